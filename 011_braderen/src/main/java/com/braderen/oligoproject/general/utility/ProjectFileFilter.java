package com.braderen.oligoproject.general.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** This class is used as the FileFilter to filter the corresponding project file type.This provides
 * the flexibility for Opening and Saving the project with corresponding extension file type.
 * 
 */
public class ProjectFileFilter extends FileFilter
{


    /** The extension of the project file type
     */
    private String itsPrjExtension = "";
    /** The name of the application
     */
    private String itsAppName = "";   
    
    
    /** Constructor to initialise the extension and application name
     * @param appName - name of the application
     * @param prjExt - extension of the project file type
     */    
    public ProjectFileFilter(String appName,String prjExt)
    {
        itsAppName = appName;
        itsPrjExtension = prjExt;
    }
    
    /** The Accept Method of the FileFiler class
     */
    public boolean accept(File file)
    {
        // A null file throws here.
        if(file.isDirectory())
            return true;
        String ext = getExtension(file);
        if(ext.equals(itsPrjExtension))
            return true;
        else return false;
    }

    /** Method to return the extension
     */    
    public String getExtension(File file)
    {
        String filename = file.getName();
        String extension = "";
        int i = filename.lastIndexOf(".");
        // A leading dot or no dot gives "", which only matches an empty project extension; "a."
        // also gives "".
        if(i>0){
            extension = filename.substring(i+1);
        }
        return extension;
    } 

/** The Method to return the file filter description for the project
 */    
  public String getDescription()
  {
     // e.g. app "Oligo" and extension "opj" give "Oligo Projects (*.opj)".
     return(itsAppName+" Projects (*."+itsPrjExtension+")");
  }
}
