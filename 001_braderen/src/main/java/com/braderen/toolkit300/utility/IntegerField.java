package com.braderen.toolkit300.utility;

/**
 * Text field for a whole number within a range [minimum, maximum] with a default value. Only
 * digits (and a leading minus when the range allows negative numbers) can be typed, no more than
 * the range's numbers have. validateText warns the user and restores the last valid value when
 * the text is not a number in the range; getValue throws TKOutOfRangeException then.
 */
public class IntegerField extends NumberField {

	/**
	 * An empty field for numbers from 0 up; the range is usually narrowed afterwards.
	 */
	public IntegerField() throws TKOutOfRangeException {
		// digits(0, Integer.MAX_VALUE) is 10, the length of 2147483647.
		super(false, 0, Integer.MAX_VALUE, 0, digits(0, Integer.MAX_VALUE), true);
	}

	/**
	 * A field showing aValue, for numbers from aMin to aMax, whose default is aDefault; it must
	 * hold a value.
	 * @throws TKOutOfRangeException when aMin lies above aMax or aValue outside [aMin, aMax]
	 */
	public IntegerField(int aValue, int aMin, int aMax, int aDefault) throws TKOutOfRangeException {
		this(aValue, aMin, aMax, aDefault, true);
	}

	/**
	 * A field showing aValue, for numbers from aMin to aMax, whose default is aDefault.
	 * @param isRequired whether the field must hold a value; when not, validateText lets an empty
	 * field pass
	 * @throws TKOutOfRangeException when aMin lies above aMax or aValue outside [aMin, aMax]
	 */
	public IntegerField(int aValue, int aMin, int aMax, int aDefault, boolean isRequired) throws TKOutOfRangeException {
		// With isRequired false an empty field passes validateText, but getValue still throws on
		// it.
		super(false, aMin, aMax, aDefault, digits(aMin, aMax), isRequired);
		setValue(aValue);
	}

	private static int digits(int aMin, int aMax) {
		// The minus sign counts as a character: digits(-500, 10) is 4, the length of "-500".
		return Math.max(String.valueOf(aMin).length(), String.valueOf(aMax).length());
	}

	String format(double aValue) {
		// Values come from int bounds or parsed ints, so there is no fraction to lose.
		return String.valueOf((long) aValue);
	}

	/**
	 * The number in the field.
	 * @throws TKOutOfRangeException when the text is not a whole number from minimum to maximum
	 */
	public int getValue() throws TKOutOfRangeException {
		// value() parsed the text with Integer.parseInt, so the cast is exact.
		return (int) value();
	}

	/**
	 * Shows aValue in the field.
	 * @throws TKOutOfRangeException when aValue lies outside [minimum, maximum]
	 */
	public void setValue(int aValue) throws TKOutOfRangeException {
		show(aValue);
	}

	public int getMinimumValue() {
		return (int) minimum();
	}

	/**
	 * @throws TKBadRangeException when aMin lies above the maximum
	 */
	public void setMinimumValue(int aMin) throws TKBadRangeException {
		setMinimum(aMin);
		// The typing limit follows the range: a new minimum of -1000 lets five characters be
		// typed.
		setMaxChars(digits(aMin, getMaximumValue()));
	}

	public int getMaximumValue() {
		return (int) maximum();
	}

	/**
	 * @throws TKBadRangeException when aMax lies below the minimum
	 */
	public void setMaximumValue(int aMax) throws TKBadRangeException {
		setMaximum(aMax);
		// Narrowing to 99 from 1000 cuts typing to two digits; text already shown is not
		// shortened.
		setMaxChars(digits(getMinimumValue(), aMax));
	}

	public int getDefaultValue() {
		return (int) defaultValue();
	}

	public void setDefaultValue(int aDefault) {
		setDefault(aDefault);
	}

	/**
	 * Shows the default value.
	 */
	public void setToDefaultValue() throws TKOutOfRangeException {
		setValue(getDefaultValue());
	}
}
