package com.braderen.toolkit300.utility;

import java.math.BigDecimal;

/**
 * Text field for a decimal number within a range [minimum, maximum] with a default value. Only
 * digits, one point and (when the range allows negative numbers) a leading minus can be typed,
 * at most the field's number of characters. validateText warns the user and restores the last
 * valid value when the text is not a number in the range; getValue throws TKOutOfRangeException
 * then.
 */
public class FloatField extends NumberField {

	/**
	 * An empty field for any number, such as a field that only shows results.
	 */
	public FloatField() throws TKOutOfRangeException {
		// -Float.MAX_VALUE is the lowest float. Float.MIN_VALUE is the smallest positive one and
		// would forbid negatives.
		super(true, -Float.MAX_VALUE, Float.MAX_VALUE, 0, 20, true);
	}

	/**
	 * A field showing aValue, for numbers from aMin to aMax, whose default is aDefault, in which
	 * at most aMaxChars characters can be typed.
	 * @throws TKOutOfRangeException when aMin lies above aMax or aValue outside [aMin, aMax]
	 */
	public FloatField(float aValue, float aMin, float aMax, float aDefault, int aMaxChars) throws TKOutOfRangeException {
		super(true, aMin, aMax, aDefault, aMaxChars, true);
		// Runs after super so the range and document exist; a value outside the range makes the
		// constructor throw.
		setValue(aValue);
	}

	/**
	 * The text of a value: plain notation, at least one decimal (50 shows as 50.0).
	 */
	String format(double aValue) {
		// Going through Float.toString keeps the float's own digits: 0.1f prints "0.1", not
		// "0.100000001490116...". For 50: "50.0" strips to 5E+1, and plain notation gives "50".
		String aText = new BigDecimal(Float.toString((float) aValue)).stripTrailingZeros().toPlainString();
		return aText.indexOf('.') < 0 ? aText + ".0" : aText;
	}

	/**
	 * The number in the field.
	 * @throws TKOutOfRangeException when the text is not a number from minimum to maximum
	 */
	public float getValue() throws TKOutOfRangeException {
		// value() parsed the text with Float.parseFloat, so the cast back loses nothing.
		return (float) value();
	}

	/**
	 * Shows aValue in the field.
	 * @throws TKOutOfRangeException when aValue lies outside [minimum, maximum]
	 */
	public void setValue(float aValue) throws TKOutOfRangeException {
		show(aValue);
	}

	public float getMinimumValue() {
		return (float) minimum();
	}

	/**
	 * @throws TKBadRangeException when aMin lies above the maximum
	 */
	public void setMinimumValue(float aMin) throws TKBadRangeException {
		setMinimum(aMin);
	}

	public float getMaximumValue() {
		return (float) maximum();
	}

	/**
	 * @throws TKBadRangeException when aMax lies below the minimum
	 */
	public void setMaximumValue(float aMax) throws TKBadRangeException {
		setMaximum(aMax);
	}

	public float getDefaultValue() {
		return (float) defaultValue();
	}

	public void setDefaultValue(float aDefault) {
		setDefault(aDefault);
	}

	/**
	 * Shows the default value.
	 */
	public void setToDefaultValue() throws TKOutOfRangeException {
		setValue(getDefaultValue());
	}
}
