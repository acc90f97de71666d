/*
 * Holds the display strings of the FRET screens as a ListResourceBundle of key and text pairs,
 * reached through static helpers. getValue looks up a key in the bundle loaded when the class
 * initializes, and that bundle gets its pairs from getContents. Besides labels, titles and
 * messages, two entries name the files where the FRET search and evaluation parameters are saved.
 */
package com.braderen.oligoproject.fret;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the FRET probe screens: row labels of the result tables, dialog titles and labels.
 */
public class FRETMenuBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.fret.FRETMenuBundle");

    static final Object[][] itsGenralContents = {
        {"PROBE1", "FRET Probe 1"},
        {"PROBE2", "FRET Probe 2"},
        {"WILD_SENSOR", "Wild Sensor FRET Probe"},
        {"MUTANT_SENSOR", "Mutant Sensor FRET Probe"},
        {"ANCHOR", "Anchor FRET Probe"},
        {"SENSOR_PROBE", "Sensor FRET Probe"},
        {"ANCHOR_PROBE", "Anchor FRET Probe"},
        {"FRET_PROBE_TITLE", "FRET Probes"},
        {"FRET_SEC_STRUCT_TITLE", "FRET Probe Secondary Structures"},
        {"VIEW_ALT_FRET", "Viewing alternate FRET probes..."},
        {"EXP_FRET_TITLE", "Export FRET Results"},
        {"EXP_FRET_PROBE_BORDER_TITLE", "FRET Probe"},
        {"FRET_SEARCH_TITLE", "FRET Probe Search"},
        {"FRET_SEARCH_PARAM_FILE", "FRETSearch.dat"},
        {"FRET_PARAM_TAB_TITLE", "FRET Probe Parameters"},
        {"FRET_PROBE_BORDER_TITLE", "FRET Probes"},
        {"LENGTH_LBL", "Length:"},
        {"TM_ABOVE_PRIMER_LBL", "Tm above Primer Tm:"},
        {"PROBE_CROSS_DIMER_LBL", "Probe-Probe Cross Dimer Maximum \u0394G:"},
        {"ALT_FRET_LBL", "Alternate FRET Probe Sets:"},
        {"PROBE_STRAND_LBL", "Probe Strand:"},
        {"SNP_TM_BORDER_TITLE", "Sensor Probe Tm below Anchor Probe Tm"},
        {"SNP_TM_MIN_LBL", "Minimum:"},
        {"SNP_TM_MAX_LBL", "Maximum:"},
        {"AVOID_G_BASE_CHK", "Avoid G bases at the facing ends of the probes"},
        {"EVAL_FRET_TITLE", "Evaluate FRET Probes"},
        {"EVAL_FRET_PARAM_FILE", "EvalFRET.dat"},
        {"EVAL_PROBES_BORDER_TITLE", "FRET Probes to Evaluate"},
        {"PROBE1_LBL", "FRET Probe 1:"},
        {"PROBE2_LBL", "FRET Probe 2 (optional):"},
        {"EVAL_PRIMERS_CHK", "Evaluate with this primer pair"},
        {"PROBE_SEQ_REQUIRED", "Please enter the sequence of FRET Probe 1."},
        {"PRIMER_SEQ_REQUIRED", "Please enter the sense and anti-sense primer sequences."},
        {"SENSE_RBTN", "Sense"},
        {"ANTISENSE_RBTN", "Anti-sense"}
    };

    /**
     * Returns the shared bundle loaded at class initialization, for callers that need the
     * ResourceBundle itself.
     */
    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Looks up the text of a key in the shared bundle; for example, "PROBE1_LBL" gives "FRET Probe
     * 1:".
     */
    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    @Override
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
