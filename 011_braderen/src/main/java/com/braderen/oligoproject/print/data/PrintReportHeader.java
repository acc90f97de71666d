package com.braderen.oligoproject.print.data;

/**
 * What the top of every report page shows: the report title, the project, the sequence's
 * accession number and the author the report is produced for.
 */
public class PrintReportHeader {
	private String itsProjectName;
	private String itsSeqAccNo;
	private String itsAuthor;
	private String itsReportTitle;

	/**
	 * Keeps the four texts as given and unchecked. The parameter order is project, accession
	 * number, author, then title.
	 */
	public PrintReportHeader(String projectName, String seqAccNo, String author, String reportTitle) {
		itsProjectName = projectName;
		itsSeqAccNo = seqAccNo;
		itsAuthor = author;
		itsReportTitle = reportTitle;
	}

	public String getProjectName() {
		return itsProjectName;
	}

	public String getSeqAccNo() {
		return itsSeqAccNo;
	}

	public String getAuthor() {
		return itsAuthor;
	}

	public String getReportTitle() {
		return itsReportTitle;
	}
}
