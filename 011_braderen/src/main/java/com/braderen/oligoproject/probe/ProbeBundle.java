package com.braderen.oligoproject.probe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the probe search screens (TaqMan, genome, tiling and Scorpions probes): dialog titles, borders, labels and messages.
 */
public class ProbeBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.probe.ProbeBundle");

    /**
     * Each row is a key and its text, returned by getContents. Non-ASCII signs in the texts are
     * written as Unicode escapes.
     */
    static final Object[][] itsGenralContents = {
        {"SEARCH_PARAMETERS", "Probe Search Parameters"},
        {"ADV_PROBE_BORDER", "Advanced Probe Design Parameters"},
        {"PROBE_SELECTION_TITLE", "Probe Selection"},
        {"PROBE_SELECTION_BORDER", "Keep the primers for the"},
        {"WILD_PROBE_RBTN", "Wild Probe"},
        {"MUTANT_PROBE_RBTN", "Mutant Probe"},
        {"SCORPION_DLG_TITLE", "Scorpions\u00ae Primer Search"},
        {"PROBE_PRIMER_DIST_LBL", "Probe-Scorpions\u00ae Primer Distance:"},
        {"ABOVE_PROBE_TM_LBL", "\u00baC above Probe Tm"},
        {"SCORPION_DG_CHKBOX", "Scorpions\u00ae \u0394G:"},
        {"AVOID_GBASE_CHKBOX", "Avoid G at the probe ends"},
        {"ALT_SCORPIONS_LBL", "Alternate Scorpions\u00ae:"},
        {"EVAL_SCORPION_TITLE", "Evaluate Scorpions\u00ae Primers"},
        {"EVALUATE_LBL", "Evaluate:"},
        {"EVAL_SCORPION_BOTH", "Scorpions\u00ae Probe and Primer Pair"},
        {"EVAL_SCORPION_PRIMER", "Primer Pair"},
        {"EVAL_SCORPION_PROBE", "Scorpions\u00ae Probe"},
        {"SCORPION_PROBE_LBL", "Scorpions\u00ae Probe with Stem:"},
        {"SCORPION_PROBE_BASES", "bases for the Scorpions\u00ae probe."},
        {"PRIMER_BASES", "bases for each primer."},
        {"STEM_TOO_LONG_MSG", "The stems must be shorter than half the Scorpions\u00ae probe."}
    };

    /**
     * Returns the same bundle getValue reads, for code that takes a ResourceBundle.
     */
    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    @Override
    public Object[][] getContents() {
        // Returns the array itself, not a copy.
        return itsGenralContents;
    }
}
