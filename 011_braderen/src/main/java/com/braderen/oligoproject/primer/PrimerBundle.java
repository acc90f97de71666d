package com.braderen.oligoproject.primer;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Display text of the primer search screens: labels, borders and messages.
 */
public class PrimerBundle extends ListResourceBundle {

    /**
     * Loaded once, when the class initializes, by the base name of this class; the lookup
     * instantiates this class and reads its contents. An unknown key throws
     * MissingResourceException.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.primer.PrimerBundle");

    /**
     * Each row pairs a key with its text; getValue throws for any key not listed here.
     */
    static final Object[][] itsGenralContents = {
        {"AMPLICON_RADIOBTN", "Specify Amplicon Length and Location:"},
        {"SEARCH_LOCATION", "Search Location:"},
        {"KEEP_BEACONS_MSG", "Beacons were designed for the current primer pair.\nDo you want to keep them with the new primer pair?\n(No: the beacons are unselected and must be searched again.)"}
    };

    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    @Override
    public Object[][] getContents() {
        // The array itself is returned; ListResourceBundle reads it when the bundle is first
        // loaded.
        return itsGenralContents;
    }
}
