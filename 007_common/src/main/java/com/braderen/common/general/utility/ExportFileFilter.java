/*
 * Limits file chooser entries to one export extension read from GeneralBundle, picking the
 * spreadsheet or CSV key by xlsMode.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExportFileFilter extends FileFilter
{

   private boolean xlsMode=true;

   /**
    * Whether the given file is accepted by this filter.
    *
    */
   public boolean accept(File f)
   {

       // Directories always pass so the user can still browse into them. Other files must match
       // the mode's extension exactly, with case counted.
       if (xlsMode) {
           if (f.isDirectory()) {
               return true;
           }

           String extension = getExtension(f);
           if (extension.equals(GeneralBundle.getValue("OUTPUT_EXTENSION"))) {

               return true;
           }

           return false;
       }else
       {

           if (f.isDirectory()) {
               return true;
           }

           String extension = getExtension(f);
           if (extension.equals(GeneralBundle.getValue("OUTPUT_EXTENSION_CSV"))) {

               return true;
           }

           return false;
       }
   }

   /**
    * The extension is everything after the last dot, so "a.b.c" gives "c". Names whose only dot
    * is leading, or that end with a dot, give "".
    */
   public String getExtension(File f)
   {
       String ext = "";
       String s = f.getName();
       int i = s.lastIndexOf(".");
       if (i > 0 && i < s.length() - 1)
       {
           ext = s.substring(i+1);
       }
       return ext;
   }

   /**
    * Joins the bundle's filter text and the mode's extension, e.g. Export and csv give "Export
    * (*.csv)".
    */
   public String getDescription()
   {
       String description="";
       if (xlsMode)
       {
           description = GeneralBundle.getValue("EXPORT_FILE_FILTER")+" (*."+ GeneralBundle.getValue("OUTPUT_EXTENSION_XLS") + ")";

       }else
       {
           description = GeneralBundle.getValue("EXPORT_FILE_FILTER")+" (*."+ GeneralBundle.getValue("OUTPUT_EXTENSION_CSV") + ")";

       }
       return(description);
   }

   /**
    * accept and getDescription read this flag on every call, so a change takes effect at once.
    */
   public void setXlsMode(boolean xlsMode) {
       this.xlsMode = xlsMode;
   }

    public boolean isXlsMode() {
        return xlsMode;
    }
}
