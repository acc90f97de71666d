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
        {"EXP_FRET_PROBE_BORDER_TITLE", "FRET Probe"}
    };

    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    @Override
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
