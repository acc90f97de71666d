package com.braderen.ad;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Messages of the AD program, looked up by key.
 */
public class ADMSGBundle extends ListResourceBundle {

    /**
     * Loaded once when the class initialises, under this class's own name. ListResourceBundle
     * reads the contents on the first lookup, so the array below may be assigned after this.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.ad.ADMSGBundle");

    /**
     * The BLAST_MESSAGE parts are sentence fragments meant to be joined, so a change of wording
     * must keep them fitting together. The lengths named in the DENY messages are plain text here.
     */
    static final Object[][] itsGenralContents = {
        {"BLAST_MESSAGE_1", "Please perform"},
        {"BLAST_MESSAGE_2", "on the selected sequences"},
        {"BLAST_MESSAGE_3", "before the"},
        {"BLAST_MESSAGE_PRIMERSEARCH", "the primer search"},
        {"BLAST_MESSAGE_PROBESEARCH", "the probe search"},
        {"BLAST_MESSAGE_AMPLICON", "amplicon BLAST search."},
        {"BLAST_MESSAGE_PRIMER", "primer pair BLAST search."},
        {"BLAST_MESSAGE_PROBE", "probe BLAST search."},
        {"RESEQ_PROBE_BLAST_BOUNDATION", "None of the selected fragments has resequencing probes to BLAST."},
        {"TILING_PROBE_BLAST_BOUNDATION", "None of the selected fragments has tiling probes to BLAST."},
        {"PROJECT_BLAST_BOUNDATION", "Please select at least two sequences for a project BLAST search."},
        {"STATUSBAR_PROJECT_BLAST", "Performing project BLAST search..."},
        {"NO_RESULTS_FOR_EXPORT", "Please select a sequence whose results are to be exported."},
        {"SELECT_CRITERIA_FOR_RESEQ_EXPORT", "Please select only one sequence to export its resequencing probes."},
        {"SEL_CRITERIA_FOR_TILINGPROBE_EXPORT", "Please select only one sequence to export its tiling probes."},
        {"RESEQUENCING_SEQ_LENGTH_SEARCH_DENY_MSG", "Resequencing probes can be designed only for sequences of 10 bases or more."},
        {"TILING_SEQ_LENGTH_SEARCH_DENY_MSG", "Tiling probes can be designed only for sequences of 200 bases or more."},
        {"TILING_PROBE_FRAGMENT_SEARCH_DENY_MSG", "Tiling probes are designed for whole sequences, not for fragments."}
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
