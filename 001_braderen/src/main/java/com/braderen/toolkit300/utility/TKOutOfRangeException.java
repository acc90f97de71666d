package com.braderen.toolkit300.utility;

/**
 * Thrown when a value given to a toolkit field lies outside the field's range, or the field's
 * text is not a value of its kind.
 */
public class TKOutOfRangeException extends Exception {

	/**
	 * The exception carries nothing but its message, so the text has to name the value or the text
	 * that was refused.
	 */
	public TKOutOfRangeException(String aMessage) {
		super(aMessage);
	}
}
