package com.braderen.oligoproject.report;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Texts and file names of the HTML report ("Generate Report") dialog and its settings.
 */
public class ReportBundle extends ListResourceBundle
{
    /**
     * Loaded once, when the class initializes; the lookup instantiates this class for its
     * contents.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.report.ReportBundle");

    //Provides value for the key from the resource bundle
    public static String getValue(String iKey)
    {
        // Throws MissingResourceException for an unknown key.
        return itsResourceBundle.getString(iKey);
    }

    /**
     * Each row is a key and its text. The trailing comma after the last row is allowed in a Java
     * array initializer.
     */
    static final Object[][] itsGenralContents =
    {
        {"REPORT_DLG_TITLE", "Generate Report"},
        {"REPORT_FILE_BORDERTITLE", "Report File"},
        {"REPORT_AUTHOR_NAME", "Author Name :"},
        {"REPORT_AUTHOR", "The author name must have 2 to 40 characters."},
        {"REPORT_PARAM_CHKBOX", "Include Search Parameters"},
        {"REPORT_RCOND_CHKBOX", "Include Reaction Conditions"},
        // The report settings, kept in the data files folder
        {"REPORTFILE", "Report.dat"},
        // The report is an HTML file; the first extension is the one appended to a bare name
        {"DEFAULT_REPORT_FILE", "Report.htm"},
        {"REPORT_EXTENSION1", ".htm"},
        {"REPORT_EXTENSION2", ".html"},
        {"REPORT_EXTN_DESCP", "HTML Report Files (*.htm, *.html)"},
    };

    public Object[][] getContents()
    {
        return itsGenralContents;
    }
}
