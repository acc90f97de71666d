/*
 * Supplies the English texts of probe-search error messages, keyed by short codes, as a list
 * resource bundle; getValue looks a key up in one bundle instance that is loaded by this class's
 * own name when the class initialises.
 */
package com.braderen.common.probe;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ProbeBundle extends ListResourceBundle {
	static final Object itsGenralContents[][] =
		{{"SMALL_AMPLICON", "Minimum probe length exceeds amplicon length."},
		{"SMALL_SEQ", "Sequence length is shorter than minimum probe length."},
		{"MIN_SENSE_PROBE_EXCEEDS_SNP", "No sense probe found: minimum length probe overlaps SNP."},
		{"MIN_ANTISENSE_PROBE_EXCEEDS_SNP", "No anti-sense probe found: minimum length probe overlaps SNP."},
		{"SNP_AT_END_OF_SEQ","SNP position not suitable for probe design with SNP at center."},
		{"PROBE_NOT_FOUND","The probe is not homologous to the sequence."},
		{"PROBE_PRIMER_NOT_FOUND","Both the primer pair and probe are not homologous to the sequence."},
		{"TAQMAN_PROBE","TaqMan\u00AE probe and "},
		{"TAQMAN_PRIMERPAIR_NOT_FOUND","TaqMan\u00AE probe and the primer pair are not homologous to the sequence."}
				
		};
	/**
	 * Loaded once per class; getString on it throws MissingResourceException for any key missing
	 * from the table above, so callers must pass one of its codes.
	 */
	private static ResourceBundle bundle =
				 ResourceBundle.getBundle("com.braderen.common.probe.ProbeBundle");

	/**
 	* Returns the resource bundle instance
 	*/
	static public ResourceBundle getRBInstance() {

		return bundle;
	}

	/**
 	* Returns the string for a given key
 	*/
	public static String getValue(String key) {
		return bundle.getString(key);
	}

	@Override
	public Object[][] getContents() {
		return itsGenralContents;
	}
}
