package com.braderen.toolkit300.utility;

/**
 * StringField whose setValue takes any text: the characters the field doesn't allow are left
 * out instead of the value being refused.
 */
public class PRStringField extends StringField {

	public PRStringField() {
		super();
	}

	public PRStringField(String anAllowedChars) {
		super(anAllowedChars);
	}

	public PRStringField(char[] anAllowedChars) {
		super(anAllowedChars);
	}

	public PRStringField(String anAllowedChars, int aMinChars, int aMaxChars) {
		super(anAllowedChars, aMinChars, aMaxChars);
	}

	public PRStringField(char[] anAllowedChars, int aMinChars, int aMaxChars) {
		super(anAllowedChars, aMinChars, aMaxChars);
	}

	public PRStringField(char[] anAllowedChars, int aMinChars, int aMaxChars, int aCase) {
		super(anAllowedChars, aMinChars, aMaxChars, aCase);
	}

	public PRStringField(String anAllowedChars, int aMinChars, int aMaxChars, int aCase) {
		super(anAllowedChars, aMinChars, aMaxChars, aCase);
	}

	/**
	 * No TKOutOfRangeException leaves this method; a refused value is set as text instead of
	 * rejected.
	 */
	public void setValue(String aValue) {
		try {
			super.setValue(aValue);
		} catch (TKOutOfRangeException e) {
			// the document drops the characters that aren't allowed
			setText(aValue);
		}
	}
}
