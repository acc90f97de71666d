package com.braderen.oligoproject.print.data;

/**
 * What the bottom of every report page shows: the application tag and the date.
 */
public class PrintReportFooter {
	private String itsAppTag;
	private String itsDate;

	/**
	 * Both values are kept as given; nothing is checked or changed here.
	 */
	public PrintReportFooter(String appTag, String date) {
		itsAppTag = appTag;
		itsDate = date;
	}

	public String getAppTag() {
		return itsAppTag;
	}

	public String getDate() {
		return itsDate;
	}
}
