package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Menu, tab, column and dialog texts of the AD program, looked up by key.
 */
public class ADMenuBundle extends ListResourceBundle {

    /**
     * Loaded once when the class initialises, under this class's own name. ListResourceBundle
     * reads the contents on the first lookup, so the array below may be assigned after this.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.ad.ADMenuBundle");

    /**
     * The *_STATUS_COL texts are the headers of the search status table
     * (ADTopFrame.getSearchStatusColNames, columns 1 to 7). RESEQUENCING_MODE and TILING_MODE also
     * name the mode on the status bar.
     */
    static final Object[][] itsGenralContents = {
        {"MODE_MENU", "Mode"},
        {"RESEQUENCING_MODE", "Resequencing"},
        {"TILING_MODE", "Tiling"},
        {"RESEQUENCING_RESULTS_TAB", "Resequencing Results"},
        {"TILING_RESULTS_TAB", "Tiling Results"},
        {"PRIMER_STATUS_COL", "Primer"},
        {"PROBE_STATUS_COL", "Probe"},
        {"PPAIR_BLAST_STATUS_COL", "Primer BLAST"},
        {"PROBE_BLAST_STATUS_COL", "Probe BLAST"},
        {"AMPLICON_BLAST_STATUS_COL", "Amplicon BLAST"},
        {"BLAST_STATUS_COL", "BLAST"},
        {"SNP_STATUS_COL", "SNP"},
        {"PROBE_BLAST_COL", "BLAST"},
        {"PROBE_SEARCH_MENUITEM", "Probe Search..."},
        {"PROBE_SECSTRUCT_MENUITEM", "Probe Secondary Structures..."},
        {"EXPORT_PROBE_MENUITEM", "Export Probe Results..."},
        {"BLAST_MENU", "BLAST"},
        {"PROBE_BLAST_MENUITEM", "Probe BLAST..."},
        {"PROJECT_BLAST_MENUITEM", "Project BLAST..."},
        {"PROBE_BLAST_RESULT_MENUITEM", "Probe BLAST Details"},
        {"CROSS_HOMOLOGY_MENUITEM", "Cross Homology..."},
        {"CROSS_HOMOLOGY_THRESHOLD_MENUITEM", "Cross Hybridization Threshold..."},
        {"EXPORT_XML_BLAST_MENUITEM", "Export BLAST Results in XML..."},
        {"BLAST_ALL_PROBES_CHKBOX", "BLAST all probes of the sequences"},
        {"BLAST_OLIGO_DLG_TITLE", "BLAST Search"},
        {"EXPORT_PROBE_DLG_TITLE", "Export Probe Results"},
        {"EXPORT_PROBE_TITLE", "Exporting Probe Results..."},
        {"EXPORT_XML_BLAST_TITLE", "Exporting BLAST Results in XML..."},
        {"PROBE_SECSTRUCT_TITLE", "Probe Secondary Structures"}
    };

    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Looks up a key; a key in no bundle throws MissingResourceException.
     */
    public static String getValue(String aKey) {
        // The bundle is static, so lookups need no instance of this class.
        return itsResourceBundle.getString(aKey);
    }

    public Object[][] getContents() {
        return itsGenralContents;
    }
}
