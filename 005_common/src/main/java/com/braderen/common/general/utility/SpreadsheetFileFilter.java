/*
 * Swing file-chooser filter that switches between two export extensions from GeneralBundle by a
 * flag. When the flag is set, it matches the OUTPUT_EXTENSION value; otherwise it matches
 * OUTPUT_EXTENSION_CSV. accept and getDescription read the flag each time they are called, so
 * setXlsFormat changes both the listed files and the label right away.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SpreadsheetFileFilter extends FileFilter {

    /**
     * True selects the xls branch in accept and getDescription; false selects the CSV one.
     */
    private boolean isXlsFormat = true; // by default

    public SpreadsheetFileFilter() {
    }

    @Override
    public boolean accept(File f) {
        String ext;
        if (isXlsFormat) {
            // Directories are accepted in both modes so navigation works whichever format is
            // chosen.
            if (f.isDirectory()) {
                return true;
            }
            ext = getFileExtension(f);
            if (ext.equals(GeneralBundle.getValue("OUTPUT_EXTENSION"))) {
                return true;
            }
            return false;
        } else {
            if (f.isDirectory()) {
                return true;
            }
            ext = getFileExtension(f);
            // The match uses equals, so case must agree exactly with the bundle value.
            if (ext.equals(GeneralBundle.getValue("OUTPUT_EXTENSION_CSV"))) {
                return true;
            }
            return false;
        }
    }

    public String getFileExtension(File f) {
        String sExt = "";
        String s = f.getName();

        // Everything after the last dot counts as the extension, so "a.b.xls" gives "xls";
        // a name whose only dot is leading gives "".
        int i = s.lastIndexOf(".");

        // A leading-dot name like ".csv" has its dot at index 0 and is treated as having no
        // extension.
        if (i > 0) {
            sExt = s.substring(i + 1);
        }
        return sExt;
    }

    @Override
    public String getDescription() {
        String sDesc = "";
        if (isXlsFormat) {
            sDesc = GeneralBundle.getValue("EXPORT_FILE_FILTER") + " (*." +
                            GeneralBundle.getValue("OUTPUT_EXTENSION_XLS") + ")";
        } else {
            // For example, a filter text "Export" with extension "csv" reads "Export (*.csv)".
            sDesc = GeneralBundle.getValue("EXPORT_FILE_FILTER") + " (*." +
                            GeneralBundle.getValue("OUTPUT_EXTENSION_CSV") + ")";
        }
        return sDesc;
    }

    public void setXlsFormat(boolean p) {
        // Takes effect on the next accept or getDescription call; no other state changes.
        isXlsFormat = p;
    }

    public boolean getXlsFormat() {
        return isXlsFormat;
    }
}
