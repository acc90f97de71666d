package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ReportFileFilter extends FileFilter {

	
	public ReportFileFilter() {
	
	}

	
	/**
	 * Directories are always accepted so the chooser can still navigate into them.
	 */
	public boolean accept(File f) {
		if(f.isDirectory()) {
		    return true;
		}
	    
		
		String extension = extensionOf(f);
		
		if (extension.equals(GeneralBundle.getValue("REPORT_EXTENSION")) ) {
		return true;}
		
		return false;
	}

	
	public String extensionOf(File f) {
	    	    // Everything after the last dot counts, so "a.b.rpt" yields "rpt".
	    	    String s = f.getName();
	        String extension = "";

	        int i = s.lastIndexOf(".");

	        // A name whose only dot is leading, or with no dot, gives an empty extension.
	        if (i > 0) {
	            extension = s.substring(i+1);
	        }
	        
	        return extension;
	}
	 public String getDescription() {
		 String description = "";

		 return GeneralBundle.getValue("REPORT_FILE_FILTER") + " (*." + GeneralBundle.getValue("REPORT_EXTENSION") + ")";
	}
}
