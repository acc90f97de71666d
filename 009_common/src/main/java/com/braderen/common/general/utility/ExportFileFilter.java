/*
 * Filters a Swing file chooser so it lists folders plus files whose extension exactly equals the
 * bundle value for the current mode. xlsMode, true by default, chooses between the spreadsheet and
 * CSV extension and also the text getDescription shows.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExportFileFilter extends FileFilter{ 
    private boolean xlsMode = true;

    public boolean accept(File f) { 
        if(xlsMode) {

            // directories are always accepted
            if(f.isDirectory()) { 
                return true; 
            }
            // The extension starts after the last dot, so "a.b.xls" yields "xls". Names whose
            // only dot is leading have no extension.
            String extension = getExtension(f); 
            // String.equals makes the match case-sensitive, so an upper-case extension on disk is
            // rejected when the bundle value is lower case.
            if(extension.equals( 
                GeneralBundle.getValue("OUTPUT_EXTENSION"))) { 
                return true; 
            } 
            return false; 
        }
        else {
            // directories are always accepted
            if(f.isDirectory()) { 
                return true; 
            }
            String extension = getExtension(f); 
            if(extension.equals( 
                GeneralBundle.getValue("OUTPUT_EXTENSION_CSV"))) { 
                return true; 
            } 
            return false;         
        } 
    } 
        
    /**
     * A name with no dot, or one ending in a dot, yields an empty extension: "report" and
     * "report." both give "".
     */
    public String getExtension(File f) { 
        String filename = f.getName(); 
        String extension = ""; 
        int i = filename.lastIndexOf("."); 
        if(i > 0) { 
            extension = filename.substring(i+1); 
        } 
        return extension; 
    } 
        
    /**
     * Builds the label as the filter text followed by the mode's extension in parentheses, such as
     * " (*.csv)" in CSV mode when the bundle value is csv.
     */
    public String getDescription() {
        String desc  = ""; 
        if(xlsMode)
            desc =  GeneralBundle.
                getValue("EXPORT_FILE_FILTER") + " (*."+                    
                GeneralBundle.getValue("OUTPUT_EXTENSION_XLS")+")";  
        else
            desc =  GeneralBundle.
                getValue("EXPORT_FILE_FILTER") + " (*."+                    
                GeneralBundle.getValue("OUTPUT_EXTENSION_CSV")+")";  
        return desc; 
    } 
    public void setXlsMode(boolean isXls){
        xlsMode = isXls;
    }
    public boolean getXlsMode(){
        return xlsMode;
    }
}
