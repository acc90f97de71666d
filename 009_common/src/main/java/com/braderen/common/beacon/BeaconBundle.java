/*
 * Supplies the beacon module's user messages, numeric limits, service addresses and fixed sequence
 * strings as one locale-independent key/value table. The static bundle is loaded by this class's
 * own base name, so for a locale with no more specific variant it resolves to this class, and the
 * static helpers read through it.
 */
package com.braderen.common.beacon;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class BeaconBundle extends ListResourceBundle {

    /**
     * Created during class initialisation, before the contents table below is assigned; this works
     * because a ListResourceBundle only calls getContents on its first key lookup, which happens
     * after initialisation finishes.
     */
    private  static ResourceBundle resourceBundle
            = ResourceBundle.getBundle("com.braderen.common.beacon.BeaconBundle");

    /**
     * Each row is a key and a String value. Some messages end mid-phrase, after an open
     * parenthesis or ">", so callers must append the rest of the text themselves.
     */
    static final Object[][] itsGenralContents = {
        {"BEACON", "beacon"},
        {"INSUFF_SENSE_DIFF", "Invalid SNP position, insufficient difference between sense primer and beacon."},
        {"SNP_IN_SENSE_PRIMER", "No beacon found: Sense primer overlaps selected SNP."},
        {"SNP_OUT_OF_AMPLICON", "No beacon found: Selected SNP is outside the amplicon."},
        {"INSUFF_ANTI_DIFF", "Invalid SNP position, insufficient difference between anti-sense primer and beacon."},
        {"SNP_IN_ANTI_PRIMER", "No beacon found: Anti-sense primer overlaps selected SNP."},
        {"SMALL_BEACON_AMPLICON", "Amplicon is too short to design beacon."},
        {"PROBES_NOT_FOUND", "No qualifying beacons found for this sequence."},
        {"CORNER_HAIRPIN_BOND_MSG", "No suitable beacon found: Rejected due to complementary bases at the end."},
        {"USER_OFFLINE", "Connection with the server could not be established, check the network connection."},
        {"IO_EXCEPTION", "Error in downloading, request could not be processed by the server, try again later."},
        {"BEACON_ERROR_CROSSDIMER", "No suitable beacon found: Failed in multiplexing (Cross Dimer \u0394G >"},
        {"BEACON_DG_LIM", "-6.0"},
        {"KCAL_LBL", "-kcal/mol"},
        {"QUIKFOLD_RESULT_URL", "http://frontend.bioinfo.rpi.edu/applications/mfold/results/mfoldq/"},
        {"QUIKFOLD_RESULT_EXT", ".out.html"},
        {"QUIKFOLD_CGI_URL", "http://mfold.bioinfo.rpi.edu/cgi-bin/quikfold-3.1.cgi?UNITS=mM&NA=Fold+DNA"},
        {"QUIKFOLD_CGI_URL_POST_METHOD", "http://www.foldservice.example/fold/servlet/com.braderen.tempstruct.services.TemplateStructServlet"},
        {"QUIKFOLD_CGI_URL_POST_METHOD_FIXED_PARAMS", "UNITS=mM&NA=Fold+DNA"},
        {"NASBA_QUIKFOLD_CGI_URL", "http://mfold.bioinfo.rpi.edu/cgi-bin/quikfold-3.1.cgi?PERCENT=100&UNITS=mM&NA=Fold+DNA"},
        {"NASBA_QUIKFOLD_CGI_URL_POST_METHOD", "http://mfold.bioinfo.rpi.edu/cgi-bin/quikfold-3.1.cgi"},
        {"NASBA_QUIKFOLD_CGI_URL_POST_METHOD_FIXED_PARAMS", "PERCENT=100&UNITS=mM&NA=Fold+DNA"},
        {"QUIKFOLD_PAGE_URL", "http://www.bioinfo.rpi.edu/applications/mfold/old/rna/form3.cgi"},
        {"BCN_ADD_ERR_SMLSEQ", "Beacon could not be added. Sequence length is too short ("},
        {"SMALL_MANUUAL_BEACON_AMPLICON", "Amplicon is too short to add beacon."},
        {"BEACON_NOT_FOUND_IN_AMPL", "The specified beacon sequence could not be found in the selected amplicon."},
        {"BEACON_NOT_FOUND", "Specified Beacon sequence could not be found in the template."},
        {"T7RNAPOLYMERASE", "AATTCTAATACGACTCACTATAGGG"},
        {"EVAL_ONLY_SENSE_BEACON_NASBA", "While evaluating Beacons for NASBA, please add sense Beacons only."}

    };

    public static ResourceBundle getRBInstance() {
        return BeaconBundle.resourceBundle;
    }

    /**
     * Throws MissingResourceException for a key absent from the table; since every value is a
     * String, the cast inside getString does not fail.
     */
    public static String getValue(String strKey) {
        return BeaconBundle.resourceBundle.getString(strKey);
    }

    /**
     * Returns the shared static array, not a copy, so any change made through it is seen by every
     * lookup.
     */
    @Override
    public Object[][] getContents() {
        return BeaconBundle.itsGenralContents;
    }

} // End BeaconBundle class
