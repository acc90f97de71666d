/*
 * Lets a Swing file chooser show directories and files whose extension equals the bundle's
 * HTML_REPORT_EXTENSION, and labels the filter with the bundle's text plus that extension.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HtmlReportFileFilter extends FileFilter {

	
	public boolean accept(File f) {
		if(f.isDirectory()) {
		    return true;
		}
	    
		
		String extension = extensionOf(f);
		
		if (extension.equals(GeneralBundle.getValue("HTML_REPORT_EXTENSION")) ) {
		return true;}
		
		return false;
	}

	
	public String extensionOf(File f) {
	    	    // Everything after the last dot counts, so "x.y.html" yields "html".
	    	    String s = f.getName();
	        String extension = "";

	        int i = s.lastIndexOf(".");

	        // If the only dot is the first character, or there is no dot, the extension stays
	        // empty.
	        if (i > 0) {
	            extension = s.substring(i+1);
	        }
	        
	        return extension;
	}
	 public String getDescription() {
		 String description = "";

		 return GeneralBundle.getValue("HTML_REPORT_FILE_FILTER") + " (*." +  GeneralBundle.getValue("HTML_REPORT_EXTENSION") + ")";
	}

}
