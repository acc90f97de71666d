/*
 * Filters the files offered by a Swing file chooser, showing every directory plus any file whose
 * extension is registered. Extensions are kept lowercased as keys of a Hashtable, so matching
 * ignores case. The description shown to the user is built lazily from a base text and the
 * extension list, then cached until an extension, the base text or the list flag changes.
 */
package com.braderen.oligoproject.general.utility;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

public class PCustomFileFilter extends FileFilter{
    private static String TYPE_UNKNOWN = "Type Unknown";
    private static String HIDDEN_FILE = "Hidden File";
    
    private Hashtable itsFilters = null;
    private String itsDescription = null;
    private String itsFullDescription = null;
    private boolean isUseExtensionsInDescription = true;
    
    public PCustomFileFilter(String extension, String description){
        this.itsFilters = new Hashtable();
        if(extension!=null)
            addExtension(extension);
        if(description!=null)
            setDescription(description);
    }

    public PCustomFileFilter(String[] ext, String description){
        this.itsFilters = new Hashtable();
        for (int i=0;i<ext.length;i++)
                addExtension(ext[i]);
        if (description!=null)
                setDescription(description);
    }
    
    //Return true if this file should be shown in the file chooser.
    public boolean accept(File f){
        if (f==null) return false;
        if (f.isDirectory())
            return true;

        String extension = getExtension(f);
        // Only key presence matters here; the stored value is the filter itself.
        if (extension!=null && itsFilters.get(getExtension(f))!=null)
            return true;

        return false;
    }
    
    public String getExtension(File f){
        if(f!=null){
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
                // A dot at index 0 or at the end yields no extension: "Data.TXT" gives "txt",
                // while ".profile" and "notes." give null and are rejected.
                if(i>0 && i<filename.length()-1)
                    return filename.substring(i+1).toLowerCase(Locale.ENGLISH);
        }
        return null;
    }
            
    public void addExtension(String extension){
        if(itsFilters == null)
            itsFilters = new Hashtable(5);
        // Re-adding an extension in any case overwrites the same key, so duplicates are harmless.
        itsFilters.put(extension.toLowerCase(Locale.ENGLISH), this);
        // Clears the cached description so the next getDescription rebuilds it with this
        // extension.
        itsFullDescription = null;
    }
    
    public String getDescription(){
        if(itsFullDescription == null){
            // With description "Text" and extensions txt and log this builds "Text (*.txt, *.log)"
            // in Hashtable key order, not insertion order; with neither it yields "()".
            if(itsDescription==null || isExtensionListInDescription()){
                itsFullDescription = itsDescription==null?"(":itsDescription + " (";
                // build the description from the extension list
                Enumeration extensions = itsFilters.keys();
                if(extensions.hasMoreElements()){
                    itsFullDescription += "*." + (String) extensions.nextElement();
                    while (extensions.hasMoreElements()) {
                        itsFullDescription += ", *." + (String) extensions.nextElement();
                    }
                }
                itsFullDescription += ")";
            }else{
                itsFullDescription = itsDescription;
            }
        }
        return itsFullDescription;
    }
    
    public void setDescription(String description){
        itsDescription = description;
        // Null here makes getDescription fall back to the bare extension list.
        itsFullDescription = null;
    }

    public void setExtensionListInDescription(boolean b){
        isUseExtensionsInDescription = b;
        itsFullDescription = null;
    }
    
    public boolean isExtensionListInDescription(){
        return isUseExtensionsInDescription;
    }
    
}
