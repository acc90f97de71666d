/*
 * Writes query results and list rows to a caller-supplied PrintWriter as tab-separated text, one
 * line per row, and can then ask the system to open the file in Excel. The constructor fixes the
 * dialog parent frame, the output file, the chosen spreadsheet program name and a shared progress
 * model. Two of the three write methods advance that model by one per row, and openInSpreadsheet
 * marks it done when the launch fails. openInSpreadsheet only opens file.getPath(), so the caller
 * must flush and close its writer first.
 */
package com.braderen.common.general.control;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.LaunchApp;

import java.io.File;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ResultExporter {
    
    /**
     * Written after every cell, the last one included, so each line ends with a tab before the
     * line break.
     */
    public static final String TAB_SEPARATOR = "\t";

    /**
     * The format follows the default locale for the decimal separator; the constructor turns off
     * grouping and fraction rounding so values are written in full.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    private File file;
    /**
     * Compared with the bundle's SPREADSHEET_PROGRAM_EXCEL text; any other value, such as
     * "Others", makes openInSpreadsheet do nothing.
     */
    private String program = "";
    private JFrame frame;

    private ProgressBarModel progressBar ;

    public ResultExporter(JFrame frame, File file, String program, ProgressBarModel progressBar) {
        this.frame = frame;
        this.file = file;
        this.program = program;
        this.progressBar = progressBar;
        numberFormat.setGroupingUsed(false);
        // With grouping off and no fraction limit, a Double 12345.678 is written as 12345.678
        // rather than 12,345.678 in a US locale, and 1.0E7 as 10000000.
        numberFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
    }

    /**
     * openInSpreadsheet opens the exported file when the chosen program is Excel.
     */
    public void openInSpreadsheet() {        
        if (program.equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
            LaunchApp launch = new LaunchApp();

            String retVal = launch.launchApplication(file.getPath());

            // Only the string ERROR_IN_ASSOCIATION counts as failure; any other result is taken as
            // success.
            if (retVal.equals("ERROR_IN_ASSOCIATION")) {
                // The progress model is finished before the modal dialog appears, because the
                // dialog blocks until the user closes it.
                progressBar.setDone();
                JOptionPane.showMessageDialog(frame,
                        Application.PROD_INFO_HASHMAP.get("appTitle") + " " +
                        GeneralBundle.getValue("EXCEL_NOT_FOUND"),
                        GeneralBundle.getValue("EXCEL_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);

            }
        }
    }

    /**
     * writeResultSet
     * @param writer PrintWriter
     * @param resultSet ResultSet
     */
    public void writeResultSet(PrintWriter writer, ResultSet resultSet) throws SQLException {
        try {
        	int numCol = resultSet.getMetaData().getColumnCount();
            String rowLine = "";
    	    while (resultSet.next()) {
    			Object nextObj = new Object();
    			for (int i = 1; i <= numCol; i++) {
    				Object fetchedObj = resultSet.getObject(i);
    				// Numbers go through numberFormat and follow the default locale. Everything
    				// else uses toString, and SQL NULL becomes an empty cell. For example, the row
    				// (2.5, NULL, "x") is written as 2.5, tab, tab, x, tab.
    				if (fetchedObj instanceof Number) {
    					nextObj = (Object) numberFormat.format(fetchedObj);
    				}
    				else {
    					nextObj = (fetchedObj == null) ? "" : fetchedObj.toString();
    				}
                    writer.print(nextObj + TAB_SEPARATOR);
    			}
                writer.println();
    	    }
        }
        catch (Exception e) {
        	e.printStackTrace();
        	// Rethrowing the caught Exception compiles because the try block can only raise
        	// SQLException or unchecked exceptions; the trace is printed before the caller sees
        	// the exception.
        	throw e;
        }
    }
    
    /**
     * writeResultSetWithProgress method is used to fetch resultset and to print the same
     * @param writer PrintWriter
     * @param resultSet ResultSet
     */
    public void writeResultSetWithProgress(PrintWriter writer, ResultSet resultSet) throws SQLException {
        try {
        	int numCol = resultSet.getMetaData().getColumnCount();
    	    while (resultSet.next()) {
    			for (int i = 1; i <= numCol; i++) {
    				Object fetchedObj = resultSet.getObject(i);
                    // Unlike writeResultSet, numbers here use their own toString, so a Double
                    // 1.0E7 is written as 1.0E7 and a decimal point is kept whatever the locale.
                    writer.print(((fetchedObj == null) ? "" : fetchedObj.toString()) + TAB_SEPARATOR);
    			}
                writer.println();
    			// Advances one step per row, so the progress maximum should equal the row count.
    			progressBar.updateCurrentValue(1);
    	    }
        }
        catch (Exception e) {
        	e.printStackTrace();
        	throw e;
        }
    }
    
    /**
     * writeListRows
     *
     * @param writer PrintWriter
     * @param resultList List
     */
    public void writeListRows(PrintWriter writer, List resultList) {
        int rowIndex = 0;
        try {
        	int numRec = resultList.size();
    	    while (rowIndex < numRec) {
            	// Each element must itself be a List; any other type throws ClassCastException,
            	// which is printed and rethrown.
            	List rowList = (List) resultList.get(rowIndex++);
                int colIndex = 0;
                int cols = rowList.size();
                while (colIndex < cols) {
                    // Cells are joined by string concatenation, so a null element becomes the text
                    // "null" rather than the empty cell that writeResultSet writes.
                    writer.print(rowList.get(colIndex++) + TAB_SEPARATOR);
                }
                writer.println();
                progressBar.updateCurrentValue(1);
            }
        }
        catch (Exception e) {
        	e.printStackTrace();
        	throw e;
        }
    }

}
