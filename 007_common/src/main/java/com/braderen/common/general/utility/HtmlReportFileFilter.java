/*
 * Accepts directories and files whose extension equals the bundle's HTML report extension, and
 * labels itself from the bundle.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HtmlReportFileFilter extends FileFilter {
	//**********************************************************************
	//                            Methods
	//**********************************************************************

	/**
	 * Whether the given file is accepted by this filter.
	 *
	 */
	public boolean accept(File f) {
		// Directories pass so the chooser can still navigate.
		if (f.isDirectory()) {
			return true;
		}

		String extension = getExtension(f);
		// The match against the text after the last dot is exact and case-sensitive.
		if (extension.equals(GeneralBundle.getValue("HTML_REPORT_EXTENSION"))) {

			return true;
		}

		return false;
	}

	public String getExtension(File f) {
		String ext = "";
		String s = f.getName();
		// The last dot is used, so "x.tar.htm" gives "htm".
		int i = s.lastIndexOf(".");
		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i + 1);
		}
		return ext;
	}

	/**
	 * The label has the form "filter text (*.ext)".
	 */
	public String getDescription() {
		String description = "";
		return (GeneralBundle.getValue("HTML_REPORT_FILE_FILTER") + " (*."
				+ GeneralBundle.getValue("HTML_REPORT_EXTENSION") + ")");
	}
}
