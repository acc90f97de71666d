package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * File names, folder names and help topic ids of the AD program, looked up by key.
 */
public class ADFileBundle extends ListResourceBundle {

    /**
     * Loaded once when the class initialises, under this class's own name. ListResourceBundle
     * reads the contents on the first lookup, so the array below may be assigned after this.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.ad.ADFileBundle");

    /**
     * INTERNET_SET_HELP_INDEX is kept without .htm, and ADTopFrame adds it. Values containing '#'
     * already hold a page and an anchor within it.
     */
    static final Object[][] itsGenralContents = {
        {"ACTIVATION_INFO_FILE", "ArrayDesigner.dat"},
        {"HISTORY_FILE", "ADProperties.dat"},
        {"DEFAULT_PROJ_DIR", "ADProjects"},
        {"PROJ_EXT", "adp"},
        {"AD_HELPFILE", "Array_Designer_Help.hs"},
        {"INTERNET_SET_HELP_INDEX", "Internet_Setting"},
        {"JWS_FOLDER", "Java Web Start"},
        {"JWS_RESOURCES_FOLDER", "resources"},
        {"XML_BLAST_RESULT_TAG", "XMLBlastResults"},
        {"BLAST_Search_Parameters", "BLAST_Search_Parameters"},
        {"BLAST_ADV_HELP_INDEX", "Advanced"},
        {"BLAST_CHOMOLOGY_HELP_INDEX", "View_Cross_Homology"},
        {"BLAST_LOCAL_GENOME_HELP_FILE", "BLAST_Search_Parameters.htm#Local_BLAST"},
        {"BLAST_LOCAL_HELP_FILE", "Troubleshooting.htm#Specify_valid_Server_name_IP_address_"},
        {"CROSS_HYBRID_HELP", "Cross_Hybridization"},
        {"PROJECT_BLAST_HELP", "Project_BLAST"},
        {"PROJECT_BLAST_ADV_HELP", "Project_BLAST.htm#Advanced"},
        {"PROBE_EXPORT_HELP_INDEX", "Probe_Result_Export"},
        {"PROBE_SEC_STRUCTURE_HELP_INDEX", "View_Secondary_Structures"},
        {"RESEQ_PROBE_PARAM_HELP_INDEX", "Resequencing_Probe_Search_Parameters"},
        {"RESEQ_PROBE_ADV_PARAM_HELP_INDEX", "Resequencing_Probe_Search_Parameters.htm#Advanced"},
        {"TILING_PROBE_HELP_INDEX", "Tiling_Probe_Search_Parameters"},
        {"TILING_PROBE_ADV_HELP_INDEX", "Tiling_Probe_Search_Parameters.htm#Advanced"}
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

    /**
     * ListResourceBundle reads this array on the first lookup.
     */
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
