package com.braderen.common.snp;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Messages of the SNP file parser.
 */
public class SnpBundle extends ListResourceBundle {

    /**
     * The base name is this class itself, so lookups go through getContents below.
     */
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.braderen.common.snp.SnpBundle");

    /**
     * The only key this bundle serves; any other key passed to getValue throws
     * MissingResourceException.
     */
    static final Object[][] itsGenralContents = {
        {"SNPFILE_INV_FORMAT", "Selected sequence is not in SNP file format."}
    };

    /**
     * Returns the one bundle loaded when the class initializes.
     */
    public static ResourceBundle getRBInstance() {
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
        return itsGenralContents;
    }
}
