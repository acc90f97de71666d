package com.braderen.toolkit300.utility;

/**
 * Thrown when a toolkit field is given a range whose lower limit lies above its upper limit,
 * or a limit that leaves the field's current value outside the range.
 */
public class TKBadRangeException extends Exception {

	/**
	 * The exception carries nothing but its message, so the text has to say which limit failed.
	 */
	public TKBadRangeException(String aMessage) {
		super(aMessage);
	}
}
