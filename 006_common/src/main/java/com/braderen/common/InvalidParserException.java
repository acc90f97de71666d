/*
 * Checked exception whose message always starts with "Invalid Parser", optionally followed by
 * caller detail.
 */
package com.braderen.common;

public class InvalidParserException extends Exception {
	
	public InvalidParserException() {
		super("Invalid Parser.");
	}
	
	public InvalidParserException(String msg) {
		
		super("Invalid Parser : " + msg);
	}

}
