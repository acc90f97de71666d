package com.braderen.common.scorpion;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Used to store the various strings to be used by the scorpion packages, so that they can be changed easily and
 * error free.
 */
public class ScorpionBundle extends ListResourceBundle {

  /**
   * Loaded once when the class initialises; a key missing from CONTENTS makes getValue throw
   * MissingResourceException.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle("com.braderen.common.scorpion.ScorpionBundle");

  /**
   * Returns the resource bundle
   *
   * @return the resource bundle.
   */

  public static ResourceBundle getBundle() {
    return bundle;
  }

  /**
   * Returns the string value for the given key in the ResourceBundle file.
   *
   * @param key - key for with the value is to be fetched.
   * @return the value for the given key
   */
  public static String getValue(String key) {
    return bundle.getString(key);
  }

  /**
   * The keys and their values for the resource bundle.
   */
  static final Object[][] CONTENTS = {
    {
        "BEACON",
        "probe"
    },
    {
        "INSUFF_SENSE_DIFF",
        "Invalid SNP position, insufficient difference between sense primer and probe."
    },
    {
        "SNP_IN_SENSE_PRIMER",
        "No probe found: Sense primer overlaps selected SNP."
    },
    {
        "SNP_OUT_OF_AMPLICON",
        "No probe found: Selected SNP is outside the amplicon."
    },
    {
        "INSUFF_ANTI_DIFF",
        "Invalid SNP position, insufficient difference between anti-sense primer and probe."
    },
    {
        "SNP_IN_ANTI_PRIMER",
        "No probe found: Anti-sense primer overlaps selected SNP."
    },
    {
        "SMALL_BEACON_AMPLICON",
        "Amplicon is too short to design probe."
    },
    {
        "PROBES_NOT_FOUND",
        "No qualifying probes found for this sequence."
    },
    {
        "CORNER_HAIRPIN_BOND_MSG",
        "No suitable probe found: Rejected due to complementary bases at the end."
    },
    {
        "USER_OFFLINE",
        "Connection with the server could not be established, check the network connection."
    },
    {
        "IO_EXCEPTION",
        "Error in downloading, request could not be processed by the server, try again later."
    },
    {
        "BEACON_ERROR_CROSSDIMER",
        "No suitable probe found: Failed in multiplexing (Cross Dimer \u0394G >"
    },
    {
        "BEACON_DG_LIM",
        "-6.0"
    },
    {
        "KCAL_LBL",
        "-kcal/mol"
    },
    {
        "QUIKFOLD_RESULT_URL",
        "http://frontend.bioinfo.rpi.edu/applications/mfold/results/mfoldq/"
    },
    {
        "QUIKFOLD_RESULT_EXT",
        ".out.html"

    },
    {
        "QUIKFOLD_CGI_URL",
        "http://mfold.bioinfo.rpi.edu/cgi-bin/quikfold-3.1.cgi?UNITS=mM&NA=Fold+DNA"
    },
    {
        "NASBA_QUIKFOLD_CGI_URL",
        "http://mfold.bioinfo.rpi.edu/cgi-bin/quikfold-3.1.cgi?PERCENT=100&UNITS=mM&NA=Fold+DNA"
    },
    {
        "QUIKFOLD_PAGE_URL",
        "http://www.bioinfo.rpi.edu/applications/mfold/old/rna/form3.cgi"
    },
    {
        "BCN_ADD_ERR_SMLSEQ",
        "Beacon could not be added. Sequence length is too short ("
    },
    {
        "SMALL_MANUAL_SCORPION_AMPLICON",
        "Amplicon is too short to add scorpion."
    },
    {
        "SCORPION_NOT_FOUND_IN_AMPL",
        "The specified probe sequence could not be found in the selected amplicon."
    },
    {
        "SCORPION_NOT_FOUND",
        "Selected probe is not complimentary to the template."
    },
    {
        "PROBE_FAIL_IN_TM",
        "The probe does not meet Beacon Tm criteria."
    },
    {
        "PROBE_FAIL_STRUCTURE",
        "The probe does not fold into a proper Beacon hairpin."
    }

  };

  /**
   * Returns the 2D Object array which has the keys and their values as the objects for the given file.
   *
   * @return the 2D object array containing Keys and their values as the objects in the properties file.
   */
  @Override
  public Object[][] getContents() {
    return CONTENTS;
  }
}
