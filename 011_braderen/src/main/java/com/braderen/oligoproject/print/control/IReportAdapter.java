package com.braderen.oligoproject.print.control;

import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;

import java.util.List;

/**
 * What PrintManager lays out on the pages of a report, read from the report's data.
 */
public interface IReportAdapter {

	/**
	 * The page header: title, project, accession number and author.
	 */
	public PrintReportHeader headerModel();

	/**
	 * The page footer: application tag and date.
	 */
	public PrintReportFooter footerModel();

	/**
	 * The report's tables (TableData), in print order.
	 */
	public List getTableDataList();

	/**
	 * The length of the sequence the oligos lie on.
	 */
	public int getSeqLength();

	/**
	 * The oligos of the sequence view (OligoModel), in their order along the sequence.
	 */
	public List oligosPosModel();

	/**
	 * The report comments, or null when there are none.
	 */
	public String getComments();
}
