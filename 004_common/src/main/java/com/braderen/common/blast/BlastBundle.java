/*
 * Supplies three fixed strings as a ListResourceBundle. The static bundle is loaded by this
 * class's own name, so getValue resolves keys through ResourceBundle and throws
 * MissingResourceException for an unknown key.
 */
package com.braderen.common.blast;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class BlastBundle extends ListResourceBundle {
	
	private static ResourceBundle bundle = ResourceBundle.getBundle( "com.braderen.common.blast.BlastBundle");
	
	static final Object contents[][] = 
					{	{"NO_SIG_SIM_FOUND", "No significant similarity found."},
						{"NO_SIG_ALG_FOUND", "No significant alignments found."},
						{"TEMP_DIR", "temp"}
					};
	
	public BlastBundle() {
	}
	
	public static ResourceBundle getResourceBundle() {
		return bundle;
	}
	
	public static String getValue( String key) {
		return bundle.getString( key);
	}
	
	public Object[][] getContents() {
		return contents;
	}

}
