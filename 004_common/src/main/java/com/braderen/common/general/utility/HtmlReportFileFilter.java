/*
 * Filters a file chooser so that it shows folders plus files whose extension matches the HTML
 * report extension from GeneralBundle.
 */
package com.braderen.common.general.utility;

import com.braderen.common.general.GeneralBundle;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *
 * <code>HtmlReportFileFilter</code> is the file filter class for Html report
 *
 */

public class HtmlReportFileFilter extends FileFilter
{
    @Override
    public boolean accept(File aFile)
    {
        if (aFile.isDirectory())
        {
            return true;
        }
        else if (getExtension(aFile).equals(GeneralBundle.getValue("HTML_REPORT_EXTENSION")))
        {
            return true;
        }
        return false;
    }


    public String getExtension(File aFile)
    {
        String fileName = aFile.getName();
        String extn = "";
        int i = fileName.lastIndexOf(".");
        // Requiring an index above 0 means a name starting with a dot, such as ".html", gives an
        // empty extension. "report.html" yields "html".
        if(i>0)
        {
            return fileName.substring(i+1);
        }
        return extn;
    }


    @Override
    public String getDescription()
    {
        String fileDescription = "";
        StringBuilder sb=new StringBuilder();
        // The result reads as the bundle's filter text followed by " (*.ext)", where ext is the
        // same extension used by accept().
        sb.append(GeneralBundle.getValue("HTML_REPORT_FILE_FILTER"));
        sb.append(" (*.").append((GeneralBundle.getValue("HTML_REPORT_EXTENSION"))).append(")");
        return sb.toString();
    }

}
