/*
 * Holds the display text of the MethyLight TaqMan screens as key/value pairs, served through a
 * ResourceBundle loaded once per class. Code calls getValue with a key, and the lookup ends in the
 * array getContents returns. A few values are not whole labels: callers join them with other text,
 * such as a number or an accession number.
 */
package com.braderen.oligoproject.methyltaqman;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the MethyLight TaqMan screens: dialog titles, labels, borders and messages, and the name of the file keeping the evaluation parameters.
 */
public class MethylTaqManBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.methyltaqman.MethylTaqManBundle");

    /**
     * Each row is a key and its String value; getValue and getString find a value by the first
     * element. EVAL_METHYL_TAQ_PRIMER_FILE holds a file name rather than shown text. The two
     * *_OUT_OF_LENGTH_RANGE_DIFF messages end without a number, and the search dialog appends " "
     * plus its limit, which gives "...should be less than 10". The BLAST_* values end with a space
     * because the dialog appends the accession number right after them.
     * TAQMAN_TM_ADDITIONAL_VAL_LBL is shown after TARGET_TM_LBL and a space, as in "Target Tm:
     * above primer Tm".
     */
    static final Object[][] itsGenralContents = {
        {"EVAL_TAQ_TITLE", "Evaluate MethyLight TaqMan\u00ae Probes and Primers"},
        {"EVALUATE_LBL", "Evaluate:   "},
        {"INPUT_TYPE_LBL", "Input Type:"},
        {"SEQ_LBL", "Sequence"},
        {"LEN_LOC_LBL", "Length and Location"},
        {"EVAL_PRIMER_LBL", "Primer Pair"},
        {"EVAL_TAQMAN_LBL", "TaqMan\u00ae Probe"},
        {"EVAL_BOTH_LBL", "TaqMan\u00ae Probe and Primer Pair"},
        {"EVAL_METHYL_TAQ_PRIMER_FILE", "evalmethyltaqmanp.dat"},
        {"PREDESIGNED_BDR_TITLE", "Predesigned Oligos"},
        {"SENSE_STRAND_TYPE", "Sense"},
        {"ANTI_SENSE_STRAND_TYPE", "Anti-sense"},
        {"SPRIMER_LENGTH", "Sense Primer Length:"},
        {"SPRIMER_LOC", "Sense Primer Location:"},
        {"ASPRIMER_LENGTH", "Anti-sense Primer Length:"},
        {"ASPRIMER_LOC", "Anti-sense Primer Location:"},
        {"TAQMAN_LENGTH", "TaqMan\u00ae Probe Length:"},
        {"TAQMAN_LOC", "TaqMan\u00ae Probe Location:"},
        {"TAQMAN_SEQ_LBL", "TaqMan\u00ae Probe:"},
        {"TARGET_TM_LBL", "Target Tm:"},
        {"TAQMAN_TM_ADDITIONAL_VAL_LBL", "above primer Tm"},
        {"PRIMER_TM_REDUCTIONAL_VAL_LBL", "below TaqMan\u00ae Probe Tm"},
        {"LENGTH_RANGE_LBL", "Length:"},
        {"METHYLIGHT_NO_OF_TAQMANS", "Alternate MethyLight TaqMan\u00ae Probes:"},
        {"PROBE_CPG_LBL", "CpGs in TaqMan\u00ae Probe:"},
        {"SENSE_CPG_LBL", "CpGs in Sense Primer:"},
        {"ANTISENSE_CPG_LBL", "CpGs in Anti-sense Primer:"},
        {"M_TAQ_BASES", "bases for the methylated TaqMan\u00ae Probe."},
        {"UM_TAQ_BASES", "bases for the unmethylated TaqMan\u00ae Probe."},
        {"UT_TAQ_BASES", "bases for the untreated TaqMan\u00ae Probe."},
        {"ADD_TAQ_BASES2_METHYLIGHT", "bases for MethyLight TaqMan\u00ae Probe."},
        {"PRIMER_OUT_OF_LENGTH_RANGE_DIFF", "The primer length range difference should be less than"},
        {"METHYLTQ_OUT_OF_LENGTH_RANGE_DIFF", "The MethyLight TaqMan\u00ae Probe length range difference should be less than"},
        {"MAX_PRIMER_PROBE_DIST_LBL", "Max. Primer-Probe Distance:"},
        {"PRIMER_SRCH_PARAM_BDR_TITLE", "Primer Search Parameters"},
        {"TAQMAN_SRCH_PARAM_BDR_TITLE", "TaqMan\u00ae Probe Search Parameters"},
        {"TAQMAN_OUTPUT_OPTION", "Output"},
        {"ALTMETHYLTAQMAN_DLG_TITLE", "Alternate MethyLight TaqMan\u00ae Probes"},
        {"METHYLTAQMAN_SEC_STRUCT_TITLE", "MethyLight TaqMan\u00ae Probe Secondary Structures"},
        {"MULTIPLEX_METHYLTAQMAN_TITLE", "Multiplex MethyLight TaqMan\u00ae Probes"},
        {"SEARCH_TAQ_TITLE", "MethyLight TaqMan\u00ae Probe and Primer Search"},
        {"BOTH_STRAND_TYPE", "Both"},
        {"CPG_ISLAND_LBL", "CpG Island:"},
        {"SEARCH_FOR_BDR_TITLE", "Search for"},
        {"AVOID_BDR_TITLE", "Avoid"},
        {"BLAST_SENSE_STRAND_OF", "the sense strand of "},
        {"BLAST_ANTISENSE_STRAND_OF", "the anti-sense strand of "},
        {"BLAST_BOTH_STRANDS_OF", "the sense and anti-sense strands of "}
    };

    /**
     * Returns the bundle loaded at class initialization, so every caller shares one instance.
     */
    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Looks the key up in the shared bundle; keys are case-sensitive and must match the first
     * elements of the contents array exactly.
     */
    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    /**
     * ListResourceBundle builds its lookup from this array; the array itself is returned, not a
     * copy, so changing it changes the text served.
     */
    @Override
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
