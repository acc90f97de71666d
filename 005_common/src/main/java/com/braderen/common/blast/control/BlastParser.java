package com.braderen.common.blast.control;

import com.braderen.common.general.data.BigString;

import java.io.IOException;
import java.util.List;

/**
 * A reader of one BLAST result (an HTML page or XML output): it parses the hits and keeps the
 * text it has read.
 */
public interface BlastParser {

	/**
	 * Parses the result; returns the messages (HTML pages) or the hits (XML output).
	 */
	List parseResults() throws IOException, Exception;

	/**
	 * The hit sequences (CHomologySeq) found by parseResults.
	 */
	List getHomologySeqs();

	/**
	 * The text of the result as read.
	 */
	BigString getOutput();

	/**
	 * The genome type the result was read for.
	 */
	int getOutputFormat();

	boolean isInterrupted2();
}
