package com.braderen.oligoproject.resequencing;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Text of the resequencing probe search: the borders of its dialog and the status bar messages
 * of the search and of the export.
 */
public class ResequencingBundle extends ListResourceBundle {

	/**
	 * Loaded once, under this class's own name; an unknown key throws MissingResourceException.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle
			.getBundle("com.braderen.oligoproject.resequencing.ResequencingBundle");

	/**
	 * Every key read through getValue must have a row here, since getString throws
	 * MissingResourceException on a key it does not find.
	 */
	static final Object[][] itsContents = {
			{ "RESEQUENCING_SRCH_RGN", "Search Region" },
			{ "DESIGN_PROBE_LENGTH", "Probe Length" },
			{ "SEARCH_PARAMETER", "Resequencing Probe Search Parameters" },
			{ "STATUSBAR_PROBE_SEARCH", "Searching resequencing probes..." },
			{ "EXPORTING_PROBE", "Exporting resequencing probes..." },
			{ "READY", "Ready" } };

	/**
	 * The one bundle loaded when the class is first used; every caller shares it.
	 */
	public static ResourceBundle getRBInstance() {
		return itsResourceBundle;
	}

	public static String getValue(String aKey) {
		return itsResourceBundle.getString(aKey);
	}

	public Object[][] getContents() {
		return itsContents;
	}
}
