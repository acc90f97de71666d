package com.braderen.toolkit300.utility;

import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of a StringField: it lets in only the characters the field allows (all characters when
 * the field names none), never more than the field's maximum number of characters, and puts
 * letters into the field's case: upper case when capitals are shown or the case is 1, lower case
 * when the case is 2.
 */
public class StringDocument extends PlainDocument {

	private StringField itsField;
	private boolean itsShowCaps = false;

	public StringDocument(StringField aField) {
		itsField = aField;
	}

	public void setShowCaps(boolean aShowCaps) {
		itsShowCaps = aShowCaps;
	}

	/**
	 * Whether the field allows the character; with capitals shown a lower-case letter is allowed
	 * when its capital is.
	 */
	public boolean isValidChar(char aChar) {
		String anAllowed = itsField.getAllowedChars();
		// A field naming no characters lets every character pass.
		if (anAllowed == null || anAllowed.length() == 0)
			return true;
		if (anAllowed.indexOf(aChar) > -1)
			return true;
		// With capitals shown, 'a' passes when 'A' is allowed; it is turned to upper case below.
		return itsShowCaps && anAllowed.indexOf(Character.toUpperCase(aChar)) > -1;
	}

	public void insertString(int anOffset, String aStr, AttributeSet anAttr) throws BadLocationException {
		if (aStr == null)
			return;
		// Refused characters are dropped one by one, unlike NumberDocument, which refuses the
		// whole insert.
		StringBuffer aValid = new StringBuffer();
		for (int i = 0; i < aStr.length(); i++) {
			if (isValidChar(aStr.charAt(i)))
				aValid.append(aStr.charAt(i));
		}
		// Room left: maximum 10 with 8 in the field keeps "ab" of "abcd"; a full field takes
		// nothing.
		int aRoom = itsField.getMaximumCharacters() - getLength();
		if (aRoom <= 0)
			return;
		if (aValid.length() > aRoom)
			aValid.setLength(aRoom);

		String aText = aValid.toString();
		// Locale.ENGLISH keeps the change of case from following the user's locale, such as the
		// Turkish dotless i.
		if (itsShowCaps || itsField.getCase() == 1)
			aText = aText.toUpperCase(Locale.ENGLISH);
		else if (itsField.getCase() == 2)
			aText = aText.toLowerCase(Locale.ENGLISH);
		super.insertString(anOffset, aText, anAttr);
	}
}
