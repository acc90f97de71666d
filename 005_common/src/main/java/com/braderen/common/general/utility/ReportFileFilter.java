/*
 * Swing file-chooser filter that lists directories plus files whose extension exactly equals
 * GeneralBundle's REPORT_EXTENSION. Its description pairs the REPORT_FILE_FILTER text with that
 * extension.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ReportFileFilter extends FileFilter {

    public ReportFileFilter() {
        super();
    }

    @Override
    public boolean accept(File f) {
        String ext;
        // Directories are accepted regardless of name so the user can browse into them.
        if (f.isDirectory()) {
            return true;
        }
        ext = getFileExtension(f);
        // equals makes the match case-sensitive, and a file with no dot yields "" and is rejected.
        if (ext.equals(GeneralBundle.getValue("REPORT_EXTENSION"))) {
            return true;
        }
        return false;
    }

    public String getFileExtension(File f) {
        String sExt = "";
        String s = f.getName();

        // Uses the text after the last dot, so a multi-dot name such as "r.v1.rpt" gives "rpt".
        int i = s.lastIndexOf(".");

        // Index 0 is excluded, so a name such as ".rpt" counts as having no extension.
        if (i > 0) {
            sExt = s.substring(i + 1);
        }
        return sExt;
    }

    @Override
    public String getDescription() {
        String sDesc = "";
        sDesc = GeneralBundle.getValue("REPORT_FILE_FILTER") + " (*." +
                        GeneralBundle.getValue("REPORT_EXTENSION") + ")";
        return sDesc;
    }
}
