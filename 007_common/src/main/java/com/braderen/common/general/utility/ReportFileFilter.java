package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files whose extension equals REPORT_EXTENSION.
 */
public class ReportFileFilter extends FileFilter
{
   //**********************************************************************
   //                            Methods
   //**********************************************************************

   /**
    * Whether the given file is accepted by this filter.
    *
    */
   public boolean accept(File f)
   {
       if (f.isDirectory())
       {
           return true;
       }

        String extension = getExtension(f);
            if (extension.equals(GeneralBundle.getValue("REPORT_EXTENSION")))
            {

                return true;
            }

            return false;
   }

   /**
    * Takes the text after the last dot, giving "" for names that end with a dot or whose only dot
    * is leading.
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

   public String getDescription()
   {
       String description="";
       return(GeneralBundle.getValue("REPORT_FILE_FILTER")+" (*."+ GeneralBundle.getValue("REPORT_EXTENSION") + ")");
   }
}
