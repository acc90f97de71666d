package com.braderen.oligoproject.print.data;

import com.braderen.oligoproject.general.data.ReportInfo;

/**
 * The print settings of an assay's report: what goes in the report and the report data they
 * select.
 */
public interface IOligoAssayPrintParam {

	/**
	 * The columns, titles and units of the report.
	 * @param name which search parameters go in: 37 those the user chose, 38 all, 39 none
	 * @param isReadOnly whether the BLAST search parameters go in
	 */
	public ReportInfo getReportInfo(int name, boolean isReadOnly);

	/**
	 * The assay's probe print parameters.
	 */
	public Object getProbeParameters();

	/**
	 * The assay's report code.
	 */
	public int getAssayName();
}
