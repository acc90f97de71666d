package com.braderen.common.methyltaqman;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Texts of the MethyLight TaqMan probe and primer searches. METHYLTAQMAN is also the oligo name a
 * MethyLight probe search runs under, which AbstractProbeSearch compares against.
 */
public class MethylTaqManBundle extends ListResourceBundle {

    /**
     * The base name is this class itself, so lookups go through getContents below.
     */
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.braderen.common.methyltaqman.MethylTaqManBundle");

    /**
     * getValue looks keys up exactly as they are spelled here, so callers must use the same
     * spelling.
     */
    static final Object[][] itsGenralContents = {
        {"METHYLTAQMAN", "MethyLight TaqMan\u00ae"},
        {"PAIR_NOT_FOUND", "Primer pair sequence(s) could not be found in the converted template."},
        {"TAQMAN_NOT_FOUND", "Specified MethyLight TaqMan\u00ae sequence could not be found in the converted template."},
        {"TAQMAN_NOT_FOUND_IN_AMPL", "The specified MethyLight TaqMan\u00ae sequence could not be found in the selected amplicon."},
        {"METYHLATED_PRIMERPAIR_NOT_FOUND", "Specified primer pair could not be found in the methylated strands of the template."},
        {"METYHLATED_TAQMAN_NOT_FOUND", "Specified MethyLight TaqMan\u00ae sequence could not be found in the methylated strands of the template."}
    };

    public static ResourceBundle getRBInstance() {
        // One bundle for every caller, loaded once when the class is initialised.
        return resourceBundle;
    }

    /**
     * Throws MissingResourceException for an unknown key.
     */
    public static String getValue(String key) {
        return resourceBundle.getString(key);
    }

    @Override
    public Object[][] getContents() {
        // ListResourceBundle reads these pairs into its lookup table on the first lookup.
        return itsGenralContents;
    }
}
