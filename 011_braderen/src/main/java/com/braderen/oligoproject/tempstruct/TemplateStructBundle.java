package com.braderen.oligoproject.tempstruct;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Text and settings of the template structure search: the dialog's labels and messages, the
 * file its parameters are kept in (in the Data folder) and the address of the fold server, whose
 * servlet answers the posted sequence with its structures (RNAML).
 */
public class TemplateStructBundle extends ListResourceBundle {

	/**
	 * Loaded once, under this class's own name; the lookup instantiates this class and reads its
	 * contents on the first key. An unknown key throws MissingResourceException.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle
			.getBundle("com.braderen.oligoproject.tempstruct.TemplateStructBundle");

	/**
	 * Rows of key and text or setting. The search and load dialogs share one title.
	 * TEMPLATE_STRUCT_PARAM_FILE is a file name, so changing it changes where the search
	 * parameters are kept.
	 */
	static final Object[][] itsContents = {
			{ "TEMPLATE_STRUCT_SEARCH_DLG_TITLE", "Template Structure Search" },
			{ "TEMPLATE_STRUCT_LOAD_TITLE", "Template Structure Search" },
			{ "TEMPLATE_STRUCT_RESULT", "Searching template structures..." },
			{ "PARAMS_PANEL_TITLE", "Search Parameters" },
			{ "EMAIL_ADDRS_LBL", "E-mail Address:" },
			{ "FOLDING_TEMPERATURE_LBL", "Folding Temperature (\u00baC):" },
			{ "LAUNCH_RES_CHKBOX_VAL", "Launch result page after search" },
			{ "SENSE_STRAND", "Sense Strand" },
			{ "ANTISENSE_STRAND", "Anti-sense Strand" },
			{ "BOTH_STRAND", "Both Strands" },
			{ "INVALID_SEQ_RANGE_MSG", "The length of the search range must be between " },
			{ "INVALID_SEQ_RANGE_TITLE", "Invalid Search Range" },
			{ "TEMPLATE_STRUCT_PARAM_FILE", "TemplateStructParam.dat" },
			// The fold server's servlet: the search posts the sequence to this address and reads
			// the structures back; the same address opened with no sequence checks the server.
			{ "QUIKFOLD_SERVER_BASE_ADDRESS",
					"http://www.foldservice.example/fold/servlet/com.braderen.tempstruct.services.TemplateStructServlet" },
			{ "CGI_NAME", "" },
			{ "QUERY_EXTENSION", "/mfoldq/" },
			{ "TEXT_FILE_EXTENSION", ".out.html" } };

	/**
	 * For callers that need the bundle itself rather than single strings.
	 */
	public static ResourceBundle getRBInstance() {
		return itsResourceBundle;
	}

	/**
	 * There is no fallback text for a key absent from the table.
	 */
	public static String getValue(String aKey) {
		return itsResourceBundle.getString(aKey);
	}

	/**
	 * Called by the bundle lookup. Every instance returns the same static table.
	 */
	public Object[][] getContents() {
		return itsContents;
	}
}
