/*
 * Abstract base for HTML reports that reads the header data once, in the constructor: the project
 * name, the accession number of the first selected sequence, the definition from the selected row
 * of the search status table, and the author and date from the given Report. createHeader opens
 * the html and body elements and lays those values out as nested label/value tables. createFooter
 * closes both elements, so a full page is the header, then the content, then the footer. Every
 * initializeTable must be matched by one closeTable for the nesting to balance.
 */
package com.braderen.oligoproject.report.control;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.report.data.Report;

public abstract class HTMLReport implements IReport {
    public static final String FONT_TYPE = "'Courier New'";
    protected TopFrame itsTopFrame;
    protected String itsProjectName;
    protected String itsAccessionNumber;
    protected String itsDefination;
    protected String itsAuthor;
    protected String itsDate;
    protected Report itsReport;

    public HTMLReport(TopFrame topFrame, Report report) {
        itsTopFrame = topFrame;
        itsReport = report;
        // All values are copied here, so later changes to the project, the selection or the Report
        // do not reach the header. The selection list must hold at least one entry. With no table
        // row selected, getSelectedRow returns -1 and that index is passed to the model as is.
        itsProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
        itsAccessionNumber = ((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0)).getAccNo();

        // get the defination from the jtable
        itsDefination = (String) itsTopFrame.getSearchStatusTable().getModel().
                getValueAt(itsTopFrame.getSearchStatusTable().getSelectedRow(), GUIConstants.DEFINITION_COLUMN_INDEX);
        itsAuthor = report.getAuthorName();
        // getSystemDate formats the current time, so the header date is the moment this object was
        // built.
        itsDate = report.getSystemDate();
    }

    /**
     * creates header part of the report
     */
    public String createHeader() {
        StringBuilder str = new StringBuilder();

        str.append("<html><head><meta http-equiv='Content-Type'" + "content='text/html; charset=iso-8859-1'>" +
                "<meta name='GENERATOR' content='Microsoft FrontPage Express 2.0'>" + "<title>"
                + "Beacon Designer Report" + "</title></head>" +
                "<body bgcolor='#FFFFFF'" +
                "<pre><font " + " size='3' "
                + " face=" + FONT_TYPE + "></font></pre>" +
                "<h2 align='center'><img src='dbimage.gif' width='434' height='65'></h2>" +
                "<h2 align='center'><strong><img src='BeaconDesignerIcon.gif'" +
                "align='left' hspace='0' " +
                "width='32' height='32'></strong><strong>"
                + "Beacon Designer Report " + "</strong></h2>" +
                "<p align='right'><strong>Date:" + itsDate + "</strong></p>");

        // Outer full-width table whose cells hold the project block, a spacer and the accession
        // block side by side; it is closed after the accession block.
        str.append(initializeTable(0, 0, 0, 100));

        str.append("<td>");
        // table containing project name and its value
        str.append(initializeTable(0, 0, 0, 100));
        str.append("<tr>");
        str.append("<td>");
        // Each block is a grey bold label table with border 2 above a white value table; the label
        // cell has border 4 and 50 percent width.
        str.append(initializeTable(2, 0, 0, 50));
        str.append(createCell("Project Name ", "#C0C0C0", true, 50, 1, 4));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");
        str.append("<tr>");
        str.append("<td>");
        str.append(initializeTable(2, 0, 0, 100));
        str.append(createCell(itsProjectName, "white", false, 100, 1, 2));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");

        str.append(closeTable());
        str.append("</td>");

        str.append("<td>");

        // spacer between the project name and accession number tables
        str.append(initializeTable(0, 0, 0, 20));
        // Three non-breaking spaces in a 20 percent table keep a gap between the two blocks.
        str.append(createCell("&nbsp&nbsp&nbsp", "white", true, 100, 1, 2));
        str.append(closeTable());
        str.append("</td>");

        str.append("<td>");
        // table containing accession number and its value
        str.append(initializeTable(0, 0, 0, 100));
        str.append("<tr>");
        str.append("<td>");
        str.append(initializeTable(2, 0, 0, 40));
        str.append(createCell("Accession Number ", "#C0C0C0", true, 50, 1, 4));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");
        str.append("<tr>");
        str.append("<td>");
        str.append(initializeTable(2, 0, 0, 100));
        str.append(createCell(itsAccessionNumber, "white", false, 100, 1, 2));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");
        str.append(closeTable());
        str.append("</td>");

        str.append(closeTable());

        str.append("<br>");

        // Author and definition use the same label/value pattern, each in its own full-width table
        // after a line break.
        str.append(initializeTable(0, 0, 0, 100));
        str.append("<tr>");
        str.append("<td>");
        str.append(initializeTable(2, 0, 0, 20));
        str.append(createCell("Author ", "#C0C0C0", true, 50, 1, 4));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");
        str.append("<tr>");
        str.append("<td>");
        str.append(initializeTable(2, 0, 0, 40));
        str.append(createCell(itsAuthor, "white", false, 100, 1, 2));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");

        str.append(closeTable());
        str.append("<br>");

        str.append(initializeTable(0, 0, 0, 100));
        str.append("<tr>");
        str.append("<td>");
        str.append(initializeTable(2, 0, 0, 20));
        str.append(createCell("Definition ", "#C0C0C0", true, 50, 1, 4));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");
        str.append("<tr>");
        str.append("<td>");
        str.append(initializeTable(2, 0, 0, 100));
        str.append(createCell(itsDefination, "white", false, 100, 1, 2));
        str.append(closeTable());
        str.append("</td>");
        str.append("</tr>");
        str.append(closeTable());

        return str.toString();
    }

    /**
     * creates footer part of the report
     */
    public String createFooter() {
        StringBuilder str = new StringBuilder();
        str.append("<p>&nbsp;</p>");
        str.append("<hr>");
        str.append("<p align='center'><font size='1'" +
                "face='Times New Roman, Times, serif'>Copyright \u00a9 2002 Example Labs " +
                "Inc. All rights reserved</font></p></body></html>");
        return str.toString();
    }

    /**
     * builds a table row with one cell per value
     */
    protected String addRow(String[] arr, String bgcolor, boolean isHeading, int pad,
                            int boder) {
        // The pad argument becomes the width percent in createCell, and every cell gets colspan 1
        // and the same colour and border. Two values give a row with two cells; an empty array
        // gives an empty row.
        String str;
        str = "<TR>";
        for (int i = 0; i < arr.length; i++) {
            str += createCell(arr[i], bgcolor, isHeading, pad, 1, boder);
        }
        str += "</TR>";

        return str;
    }


    /**
     * builds a table cell; heading text is shown in bold
     */
    protected String createCell(String str, String color, boolean isHeading, int wid,
                                int ispan, int bord) {
        if (isHeading) {
            str = "<B>" + str + "</B>";
        }

        // Width is a percent of the table, bgcolor is written unquoted and the text goes in as is,
        // so a null value shows as the word null. For example Author, #C0C0C0, heading, 50, 1, 4
        // gives a cell with colspan 1, Border 4, width 50%, grey background and bold Author in a
        // size 2 FONT_TYPE font.
        String tempStr = "  <td colspan='" + ispan + "' Border='" + bord + "' width='" + wid + "%' bgcolor=" + color + ">"
                + "<font" + "  size="
                + "'2'" + " face=" + FONT_TYPE
                + ">"
                + str + "</font>" + "</td>";
        return tempStr;
    }

    /**
     * opens a table with the given border, padding, spacing and width in percent
     */
    protected String initializeTable(int bor, int pad, int space, int wid) {
        // The four leading spaces only indent the markup. Border, padding and spacing are pixel
        // counts, width is a percent and the border colour is fixed. For example 2, 0, 0, 50 gives
        // border 2, no padding or spacing and 50 percent width.
        String table = insertSpaces(4) + "<table border='" + bor + "' cellpadding='" + pad + "' cellspacing='" +
                space + "'" + " width='" + wid + "%' bordercolor=" + "'#008080'" + ">";
        return table;
    }

    protected String closeTable() {
        // Ends the innermost open table, so these calls must mirror initializeTable calls exactly.
        return "</table>" + insertSpaces(4);
    }

    protected String insertSpaces(int size) {
        // Builds the string one space at a time; a size of zero or less gives an empty string.
        String spacer = "";
        for (int i = 0; i < size; i++) {
            spacer += " ";
        }
        return spacer;
    }
}
