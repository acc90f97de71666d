package com.braderen.oligoproject.probe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the probe search screens: borders, labels and messages.
 */
public class ProbeBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.probe.ProbeBundle");

    static final Object[][] itsGenralContents = {
        {"SEARCH_PARAMETERS", "Probe Search Parameters"},
        {"ADV_PROBE_BORDER", "Advanced Probe Design Parameters"}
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
