package com.braderen.common.snp;

import java.util.ResourceBundle;

/**
 * Message accessor of the SNP details file reader; the texts are those of SnpBundle.
 */
public class SnpMessages {

    /**
     * Loaded once, when the class is initialized. A missing bundle makes that initialization fail,
     * and the class then cannot be used.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle("com.braderen.common.snp.SnpBundle");

    private SnpMessages() {
    }

    /**
     * Throws MissingResourceException for an unknown key.
     */
    public static String getString(String key) {
        return RESOURCE_BUNDLE.getString(key);
    }
}
