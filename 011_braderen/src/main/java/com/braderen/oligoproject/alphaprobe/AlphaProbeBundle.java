package com.braderen.oligoproject.alphaprobe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the AlphaScreen probe screens: dialog titles, labels and messages.
 */
public class AlphaProbeBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.alphaprobe.AlphaProbeBundle");

    static final Object[][] itsGenralContents = {
        {"ALPHA_SEC_STRUCT_TITLE", "AlphaScreen\u00ae Probe Secondary Structures"},
        {"EXP_ALPHASCREEN_TITLE", "Export AlphaScreen\u00ae Probe Results"}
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
