package com.braderen.toolkit300.utility;

/**
 * Trace output of the toolkit's programs: lines go to the standard output.
 */
public class Debug {

	public static void println(String aLine) {
		// Every call prints; nothing here turns tracing off.
		System.out.println(aLine);
	}
}
