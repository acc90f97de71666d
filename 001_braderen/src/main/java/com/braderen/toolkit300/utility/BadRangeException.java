package com.braderen.toolkit300.utility;

/**
 * Thrown by dialogs that build their range-checked fields from parameter ranges, when such a
 * range can't be used.
 */
public class BadRangeException extends Exception {

	public BadRangeException(String aMessage) {
		super(aMessage);
	}
}
