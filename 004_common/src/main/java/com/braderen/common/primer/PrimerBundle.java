/*
 * Supplies the user-facing text for primer searches as a list resource bundle keyed by constant
 * names. It also loads itself once into a static ResourceBundle, so callers can look messages up
 * with getValue.
 */
package com.braderen.common.primer;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class PrimerBundle
    extends ListResourceBundle {

	/**
	 * Loaded during class initialization; getBundle resolves the name to this class, or to a
	 * locale-specific subclass if one exists, and builds it through the public no-argument
	 * constructor.
	 */
	private static  ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.primer.PrimerBundle");

	public static ResourceBundle getResourceBundle()
	{
	  return bundle;
	}

	/**
	 * An unknown key makes getString throw MissingResourceException.
	 */
	public static String getValue(String key)
	{
	  return bundle.getString(key);
	}

  public PrimerBundle() {
    super();
  }

  /**
   * Messages ending in an open parenthesis or starting with bp) are halves meant to surround a
   * number: SEQ_LEN_SMALL1, then 35, then SEQ_LEN_SMALL2 reads Sequence length is too short
   * (35bp). Minimum sequence length must exceed the twice of minimum primer length.
   */
  static final Object[][] contents = {

      {"SENSE_PRIMERS", "sense primer"},
      {"ANTISENSE_PRIMERS", "anti-sense primer"},
      {"MIN_SENSE_PRIMER_EXCEEDS_SNP",
      "No sense primer found: Minimum length primer overlaps SNP."},
      {"MIN_ANTISENSE_PRIMER_EXCEEDS_SNP",
      "No anti-sense primer found: " +
      "Minimum length primer overlaps SNP."},
      {"SEQ_LEN_SMALL1", "Sequence length is too short ("},
      {"SEQ_LEN_SMALL2",
      "bp). Minimum sequence length must exceed " +
      "the twice of minimum primer length."},

      {"MIN_PDT_LEN",
      "Minimum amplicon length exceeds sequence length."},
      {"MIN_PDT_LEN_RANGE",
      "Minimum amplicon length exceeds sequence length range."},

      {"FAILED_LEN_CRITERIA_SENSE",
      "Sense primer length exceeds the amplicon for the specified search location."},
      {"FAILED_LEN_CRITERIA_ANTI",
      "Anti-sense primer length exceeds the amplicon for the specified search location."},


      {"SEARCH_RANGE_SMALL1", "Search range is too short ("},
      {"SEARCH_RANGE_SMALL2",
      "bp). Minimum search range must exceed the twice " +
      "of minimum primer length."},
      {"PAIR_NOT_FOUND", "The primer pair is not homologous to the sequence." },
      {"BEACON_PAIR_NOT_FOUND", "Primer pair sequences could not be found " +
       " in the template."},
      {"MSG_SENSE_CODON_DETECTED", "Sense Tag contains a stop codon."},
      {"MSG_ANTISENSE_CODON_DETECTED", "Anti-sense Tag contains a stop codon."},
      {"MAX_FRAGEMENT_LEN", "Maximum amplicon length exceeds sequence length."},
      {"MIN_SENSE_PRIMER_SNP_DIS_EXCEEDS",
      "No sense primer found: Minimum " +
      "length primer overlaps minimum SNP-primer distance."},
       {"MIN_ANTI_PRIMER_SNP_DIS_EXCEEDS",
      "No anti-sense primer found: Minimum " +
      "length primer overlaps minimum SNP-primer distance."},

      {"CDS_LEN_SMALL1", "CDS length is too short ("},
      {"CDS_LEN_SMALL2",
      "bp). Minimum CDS length must exceed " +
      "the twice of minimum primer length."},

      {"CDS_LEN_SMALL3",
      "bp). Minimum CDS length must exceed " +
      "the twice of minimum primer length excluding start and stop codon."},

      {"NO_NESTED_PP_FOUND_MSG", "No inner primer pair found on the amplicon " +
      "of outer primer pair"},
      {"SNP_BINDING_ERR_MSG", "failed ( SNP Position: 1)"}, 
      {"INVALID_PRIMER_PAIR", "Invalid primer pairing."},
      {"PRODUCT_LENGTH_MESSAGE", "Amplicons should be between 50 and 5000 bp."}



  };

  /**
   * Returns the shared array itself, which ListResourceBundle reads to build its key lookup.
   */
  public Object[][] getContents() {

    return contents;
  }

}
