package com.braderen.oligoproject.alphaprobe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the AlphaScreen probe screens: dialog titles, labels and messages, and the name of the file keeping the search parameters.
 */
public class AlphaProbeBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.alphaprobe.AlphaProbeBundle");

    /**
     * Not all entries are display text. ALPHA_SEARCH_HELP is the base name of a help file, to
     * which AlphaSearchDlg appends ".htm". ALPHA_SEARCH_PARAM_FILE names the file that keeps the
     * search parameters, so changing either value points at a different file.
     */
    static final Object[][] itsGenralContents = {
        {"ALPHA_SEC_STRUCT_TITLE", "AlphaScreen\u00ae Probe Secondary Structures"},
        {"EXP_ALPHASCREEN_TITLE", "Export AlphaScreen\u00ae Probe Results"},
        {"DONOR_PROBE_TAB", "Donor Probe"},
        {"ACCEPTOR_PROBE_TAB", "Acceptor Probe"},
        {"ALPHA_PROBE_TITLE", "AlphaScreen\u00ae Probes"},
        {"ALPHA_SEARCH_DLG_TITLE", "AlphaScreen\u00ae Probe Search"},
        {"ALPHA_SEARCH_HELP", "AlphaScreen_Probe_Search_Parameters"},
        {"ALPHA_SEARCH_PARAM_FILE", "alphap.dat"},
        {"PROBES_DIST_LBL", "Donor-Acceptor Distance:"},
        {"TAIL_BORDER_TITLE", "Probe tails"},
        {"DONOR_TAIL_LBL", "Donor Probe Tail:"},
        {"WILD_TAIL_LBL", "Wild Donor Probe Tail:"},
        {"MUTANT_TAIL_LBL", "Mutant Donor Probe Tail:"},
        {"ACCEPTOR_TAIL_LBL", "Acceptor Probe Tail:"},
        {"ALT_GROUPS_LBL", "Alternate Probe Groups:"},
        {"PROBE_STRAND_LBL", "Probes:"},
        {"SENSE_PROBES_RBTN", "Sense"},
        {"ANTISENSE_PROBES_RBTN", "Anti-sense"},
        {"EMPTY_TAIL_MSG", "Please enter the repeat region of the tail."}
    };

    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Throws MissingResourceException for a key not in itsGenralContents.
     */
    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    @Override
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
