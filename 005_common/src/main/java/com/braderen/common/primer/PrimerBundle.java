/*
 * Supplies the English text for primer-design messages, such as primer or amplicon length
 * failures, SNP overlaps and stop codons in tags, as a list-based resource bundle. One bundle
 * instance is loaded when the class initialises and is shared by the static accessors, so callers
 * look up text by key without loading the bundle themselves.
 */
package com.braderen.common.primer;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PrimerBundle extends ListResourceBundle {

    /**
     * Looked up by this class's fully qualified name, so the standard loader resolves it to this
     * bundle class for the default locale; every later lookup reuses this one instance.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.primer.PrimerBundle");

    /**
     * Each row is a key and its text. Entries ending in "(" pair with a following entry starting
     * "bp).", so a caller places the length between them, e.g. "Sequence length is too short (" +
     * 30 + "bp). ...".
     */
    static final Object[][] itsGenralContents = {
        {"SENSE_PRIMERS", "sense primer"},
        {"ANTISENSE_PRIMERS", "anti-sense primer"},
        {"MIN_SENSE_PRIMER_EXCEEDS_SNP", "No sense primer found: Minimum length primer overlaps SNP."},
        {"MIN_ANTISENSE_PRIMER_EXCEEDS_SNP", "No anti-sense primer found: Minimum length primer overlaps SNP."},
        {"SEQ_LEN_SMALL1", "Sequence length is too short ("},
        {"SEQ_LEN_SMALL2", "bp). Minimum sequence length must exceed the twice of minimum primer length."},
        {"MIN_PDT_LEN", "Minimum amplicon length exceeds sequence length."},
        {"MIN_PDT_LEN_RANGE", "Minimum amplicon length exceeds sequence length range."},
        {"FAILED_LEN_CRITERIA_SENSE", "Sense primer length exceeds the amplicon for the specified search location."},
        {"FAILED_LEN_CRITERIA_ANTI", "Anti-sense primer length exceeds the amplicon for the specified search location."},
        {"SEARCH_RANGE_SMALL1", "Search range is too short ("},
        {"SEARCH_RANGE_SMALL2", "bp). Minimum search range must exceed the twice of minimum primer length."},
        {"PAIR_NOT_FOUND", "Primer pair sequence(s) could not be found  in the template."},
        {"MSG_SENSE_CODON_DETECTED", "Sense Tag contains a stop codon."},
        {"MSG_ANTISENSE_CODON_DETECTED", "Anti-sense Tag contains a stop codon."},
        {"MAX_FRAGEMENT_LEN", "Maximum amplicon length exceeds sequence length."},
        {"MIN_SENSE_PRIMER_SNP_DIS_EXCEEDS", "No sense primer found: Minimum length primer overlaps minimum SNP-primer distance."},
        {"MIN_ANTI_PRIMER_SNP_DIS_EXCEEDS", "No anti-sense primer found: Minimum length primer overlaps minimum SNP-primer distance."},
        {"CDS_LEN_SMALL1", "CDS length is too short ("},
        {"CDS_LEN_SMALL2", "bp). Minimum CDS length must exceed the twice of minimum primer length."},
        {"CDS_LEN_SMALL3", "bp). Minimum CDS length must exceed the twice of minimum primer length excluding start and stop codon."},
        {"NO_NESTED_PP_FOUND_MSG", "No inner primer pair found on the amplicon of outer primer pair"},};

    /**
     * Returns the bundle loaded for this class.
     *
     * @return ResourceBundle: loaded bundle
     */
    public static ResourceBundle getRBInstance() {
        return bundle;
    }

    /**
     * Delegates to the shared bundle's getString, so a key absent from the table raises
     * MissingResourceException and a null key raises NullPointerException rather than returning
     * null.
     */
    public static String getValue(String messageKey) {
        return bundle.getString(messageKey);
    }

    /**
     * Returns the shared table itself, not a copy; the base class reads it to build its key
     * lookup.
     */
    @Override
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
