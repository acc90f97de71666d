package com.braderen.oligoproject.print.data;

/**
 * One table of the printed report: a title and header/value cells. The arrays run in step, one
 * entry per cell: the header, its unit ("na" for none), its value and a second value ("na" for
 * none; a cell with two values shows the internal value over the 3' end value). In format "F2"
 * the first header/value pair takes a row of its own across the page; in "F1" all pairs run on
 * in rows.
 */
public class TableData {
	private String itsTitle;
	private String[] itsHeadersAr;
	private String[] itsUnitsAr;
	private String[] itsValues1Ar;
	private String[] itsValues2Ar;
	private String itsFormat;

	/**
	 * The arrays are kept by reference, not copied, so later changes to them show in the table.
	 * They run in step and must have one entry per cell each.
	 */
	public TableData(String title, String[] headers, String[] units, String[] values1, String[] values2,
			String format) {
		itsTitle = title;
		itsHeadersAr = headers;
		itsUnitsAr = units;
		itsValues1Ar = values1;
		itsValues2Ar = values2;
		itsFormat = format;
	}

	public String getTitle() {
		return itsTitle;
	}

	/**
	 * The getters return the arrays themselves, so a caller that changes one changes this table.
	 */
	public String[] getHeadersAr() {
		return itsHeadersAr;
	}

	public String[] getUnitsAr() {
		return itsUnitsAr;
	}

	public String[] getValues1Ar() {
		return itsValues1Ar;
	}

	public String[] getValues2Ar() {
		return itsValues2Ar;
	}

	public String getFormat() {
		return itsFormat;
	}
}
