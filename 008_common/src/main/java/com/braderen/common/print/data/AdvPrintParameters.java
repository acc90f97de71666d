package com.braderen.common.print.data;

import java.io.Serializable;

/**
 * The report details a user enters for one project and assay in the print preferences: the
 * author the report is produced for and the comments printed at its end. They are kept per
 * project and assay in the advance print parameters file (see OligoAssayPrintParam).
 */
public class AdvPrintParameters implements Serializable {
	/**
	 * Fixed so stored advance print parameter files still deserialize after compatible changes to
	 * this class.
	 */
	static final long serialVersionUID = 3541370219856634417L;

	/**
	 * Both start empty rather than null; the setters store whatever they are given, null included.
	 */
	private String itsAuthor = "";
	private String itsComments = "";

	public String getAuthor() {
		return itsAuthor;
	}

	public void setAuthor(String author) {
		itsAuthor = author;
	}

	public String getComments() {
		return itsComments;
	}

	public void setComments(String comments) {
		itsComments = comments;
	}
}
