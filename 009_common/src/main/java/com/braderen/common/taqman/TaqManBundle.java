/*
 * Supplies TaqMan-related user messages as a list resource bundle keyed by message code. One
 * bundle is looked up by this class's own base name when the class initializes. getValue and
 * getRBInstance read from that shared bundle, while getContents hands the key/value table to the
 * ResourceBundle machinery.
 */
package com.braderen.common.taqman;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class TaqManBundle extends ListResourceBundle {
    /**
     * Looked up once for the default locale during static initialization; getBundle finds this
     * class by name and creates an instance through the public no-argument constructor, so that
     * constructor must stay public.
     */
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.braderen.common.taqman.TaqManBundle");

    static final Object[][] itsGenralContents = { { "TAQMAN", "TaqMan\u00ae" },
                                                  { "NO_TQ_SENSE_PRI_SEARCHED",
                                                          "Sense primer could not be searched for selected SNP." },
                                                  { "NO_TQ_ANTI_PRI_SEARCHED",
                                                          "Anti-sense primer could not be searched for selected SNP." },
                                                  { "SEQ_LEN_SMALL1", "Sequence length is too short (" },
                                                  { "TQ_SEQ_LEN_SMALL2",
                                                          "bp). Minimum sequence length must exceed one plus 3 times of minimum TaqMan\u00ae length." },
                                                  { "SMALL_BP_RANGE_SELECTED",
                                                          "Product length range must exceed one plus 3 times of minimum TaqMan\u00ae length." },
                                                  { "NO_TAQMAN_SEARCHED",
                                                          "TaqMan\u00ae could not be searched for selected SNP." },
                                                  { "TAQMAN_ADD_ERR_SMLSEQ",
                                                          "TaqMan\u00ae could not be added. Sequence length is too short (" },
                                                  { "SMALL_MANUUAL_TAQMAN_AMPLICON",
                                                          "Amplicon is too short to add TaqMan\u00ae." },
                                                  { "TAQMAN_NOT_FOUND_IN_AMPL",
                                                          "The specified TaqMan\u00ae sequence could not be found in the selected amplicon." },
                                                  { "TAQMAN_NOT_FOUND",
                                                          "Specified TaqMan\u00ae sequence could not be found in the template." } };

    public TaqManBundle() {
        super();
    }

    /**
     * Return the instance
     */
    public static ResourceBundle getRBInstance() {
        return resourceBundle;
    }

    /**
     * Returns the defined value of the input key
     */
    public static String getValue(String InKey) {
        // Throws MissingResourceException when the key is not in the table, and
        // NullPointerException when the key is null.
        return resourceBundle.getString(InKey);
    }

    /**
     * get the defined key/value pairs
     */
    @Override
    public Object[][] getContents() {
        // ListResourceBundle reads this table to build its key lookup, so every key must be a
        // String.
        return itsGenralContents;
    }

}
