/*
 * Holds the English display text of the TaqMan screens as key/value pairs, plus one value that is
 * a file name rather than a label. ListResourceBundle reads the pairs through getContents, and the
 * static bundle loaded from this class answers lookups through getValue. Callers that need the
 * bundle object itself, rather than one string, use getRBInstance.
 */
package com.braderen.oligoproject.taqman;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the TaqMan screens: dialog titles, labels, borders and messages, and the name of the file keeping the evaluation parameters.
 */
public class TaqManBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.taqman.TaqManBundle");

    /**
     * Each row is {key, value}, and every value is a String, so getValue can return it without a
     * cast failing. Trailing colons and spaces, as in "Evaluate:   ", are part of the shown text.
     * EVAL_TAQ_PRIMER_FILE names a data file, not a label.
     */
    static final Object[][] itsGenralContents = {
        {"EVAL_TAQ_TITLE", "Evaluate TaqMan\u00ae Probes and Primers"},
        {"EVALUATE_LBL", "Evaluate:   "},
        {"INPUT_TYPE_LBL", "Input Type:"},
        {"SEQ_LBL", "Sequence"},
        {"LEN_LOC_LBL", "Length and Location"},
        {"EVAL_SENSE_PRIMER_LBL", "Compatible Primers for Sense Primer"},
        {"EVAL_ANTISENSE_PRIMER_LBL", "Compatible Primers for Anti-sense Primer"},
        {"EVAL_PRIMER_LBL", "Primer Pair"},
        {"EVAL_TAQMAN_LBL", "TaqMan\u00ae Probe"},
        {"EVAL_BOTH_LBL", "TaqMan\u00ae Probe and Primer Pair"},
        {"EVAL_TAQ_PRIMER_FILE", "evaltaqmanp.dat"},
        {"PREDESIGNED_BDR_TITLE", "Predesigned Oligos"},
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
        {"PRIMER_LENGTH_RANGE_LBL", "Primer Length:"},
        {"TAQMAN_LENGTH_RANGE_LBL", "TaqMan\u00ae Probe Length:"},
        {"NO_OF_TAQMANS", "Alternate TaqMan\u00ae Probes:"},
        {"ADD_TAQ_BASES2", "bases for TaqMan\u00ae Probe."},
        {"PRIMER_OUT_OF_LENGTH_RANGE_DIFF", "The primer length range difference should be less than"},
        {"TAQMAN_OUT_OF_LENGTH_RANGE_DIFF", "The TaqMan\u00ae Probe length range difference should be less than"},
        {"MAX_PRIMER_PROBE_DIST_LBL", "Max. Primer-Probe Distance:"},
        {"TAQMAN_OUTPUT_OPTION", "Output"},
        {"TAQMAN_SRCH_PARAM_BDR_TITLE", "TaqMan\u00ae Probe Search Parameters"},
        {"TAQMAN_SEC_STRUCT_TITLE", "TaqMan\u00ae Probe Secondary Structures"},
        {"LNA_BASE_NUM_LBL", "LNA Bases:"},
        {"LNA_BASE_LBL", "bases"},
        {"LNA_FREQUENCY_LBL", "LNA Frequency:"},
        {"LNA_PHASE_LBL", "LNA Phase:"},
        {"MUX_SETNAME_LBL", "Multiplex Set Name:"}
    };

    /**
     * Returns the one shared bundle built at class initialization, not a new one per call.
     */
    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Goes through getString, which would throw ClassCastException for a non-String value and
     * NullPointerException for a null key.
     */
    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    /**
     * ListResourceBundle calls this when it builds its lookup table.
     */
    @Override
    public Object[][] getContents() {
        // Hands out the static array itself, so a change to its rows would be seen by the bundle.
        return itsGenralContents;
    }
}
