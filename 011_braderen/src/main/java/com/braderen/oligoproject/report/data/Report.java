/*
 * Serializable holder of report settings: the output file path, the author name and two flags for
 * optional report sections. The no-argument constructor fills in defaults, and the dialog saves
 * and restores whole instances through object serialization.
 */
package com.braderen.oligoproject.report.data;

import com.braderen.oligoproject.report.ReportBundle;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Report implements Serializable {

    /**
     * Defaults applied by the no-argument constructor.
     */
    public static final boolean SEARCHPARAM_SHOWN = true;
    public static final boolean RCONDITIONS_SHOWN = true;

    private String itsReportPath = "";
    private String itsAuthorName = "";
    private String itsSystemDate = "";

    private boolean isSearchParams;
    private boolean isRConditions;

    public Report(String path, String authorName, boolean searchParams, boolean rconditions) {
        itsReportPath = path;
        itsAuthorName = authorName;
        isSearchParams = searchParams;
        isRConditions = rconditions;
    }

    public Report() {
        itsReportPath = getDefaultPath();
        itsSystemDate = getSystemDate();
        itsAuthorName = "";
        isSearchParams = SEARCHPARAM_SHOWN;
        isRConditions = RCONDITIONS_SHOWN;
    }

    public void setReportPath(String path) {
        itsReportPath = path;
    }

    public String getReportPath() {
        return itsReportPath;
    }

    public void setAuthorName(String authorname) {
        itsAuthorName = authorname;
    }

    public String getAuthorName() {
        return itsAuthorName;
    }

    /**
     * Formats the current time on every call rather than returning a stored date, in the default
     * locale. The layout is full month name, two spaces, two-digit day, a comma set off by spaces,
     * then a four-digit year.
     */
    public String getSystemDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM  dd ',' yyyy");
        return dateFormat.format(new Date());
    }

    public void setSearchParams(boolean params) {
        isSearchParams = params;
    }

    public boolean isSearchParams() {
        return isSearchParams;
    }

    public void setRConditions(boolean rconditions) {
        isRConditions = rconditions;
    }

    public boolean isRConditions() {
        return isRConditions;
    }

    /**
     * The working directory, the platform separator and the file name from the report bundle,
     * recomputed on each call.
     */
    public String getDefaultPath() {
        return System.getProperty("user.dir") + System.getProperty("file.separator") +
                ReportBundle.getValue("DEFAULT_REPORT_FILE");
    }
}
