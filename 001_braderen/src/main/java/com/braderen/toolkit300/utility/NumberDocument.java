package com.braderen.toolkit300.utility;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the number fields (IntegerField, FloatField): typing lets in digits, a minus sign
 * at the start when negative values are allowed and, for decimals, one point; never more than the
 * field's number of characters. Text set by the field itself is taken as it is.
 */
class NumberDocument extends PlainDocument {

	private boolean itsDecimal;
	private boolean itsNegative;
	private int itsMaxChars;
	/**
	 * False only while setValueText runs, so program-set text bypasses the rules.
	 */
	private boolean itsTyping = true;

	NumberDocument(boolean isDecimal, boolean isNegative, int aMaxChars) {
		itsDecimal = isDecimal;
		itsNegative = isNegative;
		itsMaxChars = aMaxChars;
	}

	void setNegative(boolean isNegative) {
		itsNegative = isNegative;
	}

	void setMaxChars(int aMaxChars) {
		itsMaxChars = aMaxChars;
	}

	/**
	 * Replaces the whole text without the typing rules (used by the field's setValue).
	 */
	void setValueText(String aText) {
		itsTyping = false;
		try {
			replace(0, getLength(), aText, null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		} finally {
			itsTyping = true;
		}
	}

	public void insertString(int anOffset, String aStr, AttributeSet anAttr) throws BadLocationException {
		if (aStr == null)
			return;
		if (!itsTyping) {
			super.insertString(anOffset, aStr, anAttr);
			return;
		}
		String aText = getText(0, getLength());
		// Text before the caret plus the accepted characters, so "aNew is empty" means the minus
		// sits at the very start.
		StringBuffer aNew = new StringBuffer(aText.substring(0, anOffset));
		for (int i = 0; i < aStr.length(); i++) {
			char c = aStr.charAt(i);
			// One refused character refuses the whole insert, a paste included.
			if (Character.isDigit(c)
					|| (c == '-' && itsNegative && aNew.length() == 0 && aText.indexOf('-') < 0)
					|| (c == '.' && itsDecimal && aNew.indexOf(".") < 0 && aText.indexOf('.') < 0))
				aNew.append(c);
			else
				return;
		}
		// The length after the insert: text "12" with "34" typed at offset 2 gives 2 + 4 - 2 = 4,
		// refused when the limit is 3.
		if (aText.length() + aNew.length() - anOffset > itsMaxChars)
			return;
		// Only the part past anOffset is the inserted text.
		super.insertString(anOffset, aNew.substring(anOffset), anAttr);
	}
}
