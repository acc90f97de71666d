package com.braderen.common.sequence;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Messages of the sequence file readers (GenBank/FASTA, RepeatMasker and masked sequence files).
 */
public class SequenceBundle extends ListResourceBundle {

    /**
     * The base name is this class itself, so lookups go through getContents below.
     */
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.braderen.common.sequence.SequenceBundle");

    /**
     * Pairs of key and message; ListResourceBundle reads them through getContents, so a key
     * missing here makes getValue throw MissingResourceException.
     */
    static final Object[][] itsGenralContents = {
        {"FILE_INV_FORMAT", "Selected sequence is not in GenBank/FASTA format."},
        {"NOT_NUCLEOTIDE", "Selected sequence is not a nucleotide sequence."},
        {"MASKED_FILE_INV_FORMAT", "Selected sequence is not in RepeatMasker masked sequence format."},
        {"INV_MASKING_FORMAT", "Selected sequence holds characters other than bases and masking characters (N or X)."}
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
