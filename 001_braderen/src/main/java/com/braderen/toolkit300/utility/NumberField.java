package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.text.MessageFormat;

/**
 * What IntegerField and FloatField share: a range [minimum, maximum] with a default value,
 * typing restricted to what a number needs (NumberDocument), text set by the program taken as it
 * is, and the check of the text: validateText warns the user and restores the last valid value
 * when the text is not a number in the range (an empty field passes when it needn't hold a
 * value).
 */
abstract class NumberField extends PJTextField {

	private double itsMinimumValue;
	private double itsMaximumValue;
	private double itsDefaultValue;
	private boolean isDecimal;
	private boolean isRequired;
	private String itsPreviousText = "";
	private NumberDocument itsDocument;

	/**
	 * @throws TKOutOfRangeException when aMin lies above aMax
	 */
	NumberField(boolean isDecimal, double aMin, double aMax, double aDefault, int aMaxChars, boolean isRequired)
			throws TKOutOfRangeException {
		// format runs here before the subclass is built, so it must use no subclass fields.
		if (aMin > aMax)
			throw new TKOutOfRangeException("Bad range: " + format(aMin) + " > " + format(aMax));
		this.isDecimal = isDecimal;
		this.isRequired = isRequired;
		itsMinimumValue = aMin;
		itsMaximumValue = aMax;
		itsDefaultValue = aDefault;
		// A minus can be typed only while the minimum is negative.
		itsDocument = new NumberDocument(isDecimal, aMin < 0, aMaxChars);
		setDocument(itsDocument);
		// setDocument replaced the document PJTextField listened to, so the undo listener is
		// attached again.
		getDocument().addUndoableEditListener(itsUndoableListener);
	}

	/**
	 * The text of a value.
	 */
	abstract String format(double aValue);

	/**
	 * The number in the field.
	 * @throws TKOutOfRangeException when the text is not a number of the field's kind from
	 * minimum to maximum
	 */
	double value() throws TKOutOfRangeException {
		double aValue;
		try {
			// Surrounding spaces are ignored. Integer.parseInt refuses "12.0" and numbers beyond
			// int. A float beyond range parses as infinity and fails checkRange.
			aValue = isDecimal ? Float.parseFloat(getText().trim()) : Integer.parseInt(getText().trim());
		} catch (NumberFormatException e) {
			throw new TKOutOfRangeException("Not a number of this field: \"" + getText() + "\"");
		}
		checkRange(aValue);
		return aValue;
	}

	/**
	 * Shows aValue in the field.
	 * @throws TKOutOfRangeException when aValue lies outside [minimum, maximum]; the field keeps
	 * its text then
	 */
	void show(double aValue) throws TKOutOfRangeException {
		checkRange(aValue);
		// checkRange comes first, so a refused value leaves both the text and the last valid text
		// unchanged.
		itsPreviousText = format(aValue);
		itsDocument.setValueText(itsPreviousText);
	}

	private void checkRange(double aValue) throws TKOutOfRangeException {
		if (aValue < itsMinimumValue || aValue > itsMaximumValue)
			throw new TKOutOfRangeException(format(aValue) + " is outside " + format(itsMinimumValue) + ".."
					+ format(itsMaximumValue));
	}

	/**
	 * Text set by the program is taken as it is (only typing is restricted); getValue and
	 * validateText check it.
	 */
	public void setText(String aText) {
		// itsDocument is null until the constructor has set it; text set before then goes to the
		// plain document.
		if (itsDocument == null)
			super.setText(aText);
		else
			itsDocument.setValueText(aText == null ? "" : aText);
	}

	/**
	 * Whether the text is a number in the range (or, in a field that needn't hold a value,
	 * empty). If it isn't, and the field can be edited, the user is told the range, the last valid
	 * value comes back and the field takes the focus.
	 */
	public boolean validateText() {
		if (!isRequired && getText().trim().length() == 0) {
			// A later failure then restores an empty field.
			itsPreviousText = "";
			return true;
		}
		try {
			value();
			// Keeps the text as typed ("050", not "50") for a later restore.
			itsPreviousText = getText();
			return true;
		} catch (TKOutOfRangeException e) {
			// A disabled or read-only field just answers false: no dialog, text kept.
			if (isEnabled() && isEditable()) {
				itsDocument.setValueText(itsPreviousText);
				warn(MessageFormat.format(Application.RES_MSG.getString("OUT_RANGE_MSG"),
						format(itsMinimumValue), format(itsMaximumValue)),
						Application.RES_MSG.getString("OUT_RANGE_TITLE"));
			}
			return false;
		}
	}

	double minimum() {
		return itsMinimumValue;
	}

	/**
	 * @throws TKBadRangeException when aMin lies above the maximum
	 */
	void setMinimum(double aMin) throws TKBadRangeException {
		if (aMin > itsMaximumValue)
			throw new TKBadRangeException("Minimum " + format(aMin) + " above maximum " + format(itsMaximumValue));
		itsMinimumValue = aMin;
		// Text already in the field is not rechecked here, nor in setMaximum; getValue and
		// validateText apply the new range.
		itsDocument.setNegative(aMin < 0);
	}

	double maximum() {
		return itsMaximumValue;
	}

	/**
	 * @throws TKBadRangeException when aMax lies below the minimum
	 */
	void setMaximum(double aMax) throws TKBadRangeException {
		if (aMax < itsMinimumValue)
			throw new TKBadRangeException("Maximum " + format(aMax) + " below minimum " + format(itsMinimumValue));
		itsMaximumValue = aMax;
	}

	double defaultValue() {
		return itsDefaultValue;
	}

	void setDefault(double aDefault) {
		itsDefaultValue = aDefault;
	}

	void setMaxChars(int aMaxChars) {
		itsDocument.setMaxChars(aMaxChars);
	}
}
