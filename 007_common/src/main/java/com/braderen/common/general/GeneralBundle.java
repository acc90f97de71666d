/*
 * Holds the program's fixed user-facing texts, file extensions and a few numeric settings as one
 * key-to-string table, and gives static access to them. The class is both the table, through
 * getContents, and its own loader: the static bundle field is filled once, when the class is first
 * used, by ResourceBundle.getBundle for this class's own name and the default locale. getValue and
 * getRBInstance both read through that cached bundle. Every value is a String, so numeric entries
 * such as MAX_LENGTH_RANGE must be parsed by the caller.
 */
package com.braderen.common.general;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class GeneralBundle extends ListResourceBundle {
	/**
	 * Filled during static initialization, so getBundle creates an instance of this class the
	 * first time the class is touched; a failure here shows up as a class initialization error,
	 * not as an exception from getValue.
	 */
	private static ResourceBundle bundle
    = ResourceBundle.getBundle("com.braderen.common.general.GeneralBundle");
    
	/**
	 * Each row is a key and its text. Some messages begin with a space or " : " because callers
	 * put their own text in front, as openInSpreadsheet does with the application title before
	 * EXCEL_NOT_FOUND. The corner and bond entries come in two sets: the first as Unicode escapes,
	 * the second as plain ASCII characters. MAX_LENGTH_RANGE holds the same 50000 as
	 * IAppParameters.MAX_LENGTH_RANGE, and the two are kept separately.
	 */
	static final Object[][] itsGenralContents = {

		{ "MAX_LENGTH_RANGE", "50000" },
        { "OUTPUT_EXTENSION_XLS", "xls" },
        { "OUTPUT_EXTENSION_CSV", "csv" },
        { "EXPORT_FILE_FILTER", "Tab Delimited Text Files" },
        { "XML_EXTENSION", "xml" },
        { "REPORT_FILE_FILTER", "Beacon Designer Report" },
        { "REPORT_RESULT_EXTENSION", ".bdr" },
        { "OUTPUT_EXTENSION", "xls" },		
		{ "DEFAULT_OUTPUT_FILE", "Output.xls" },
        { "DEFAULT_CSV_OUTPUT_FILE", "Output.csv" },
		{ "EXPORT_RESULT_EXTENSION", ".xls" },
        { "EXPORT_OTHER_RESULT_EXTENSION", ".csv" },
        { "OUT_FILES_FOLDER", "Output" },
		{ "INVALID_FILE_EXCEPTION", "Request cannot be proccessed due to changes in the server." },
        { "UP_CORNER1", "\u250c" },
		{ "DOWN_CORNER1", "\u2514" },
		{ "MID_BOND1", "\u2502" },
        { "UP_CORNER2", "/" },
		{ "DOWN_CORNER2", "\\" },
		{ "MID_BOND2", "|" },
		{ "HUMAN_GENOME_BLAST", "Human Genome BLAST" },
		{ "MICROBIAL_BLAST", "Microbial Genome BLAST" },
		{ "EUKARYOTE_BLAST", "Eukaryotic Genome BLAST" },
		{ "LOCAL_BLAST", "Local Database BLAST" },
		{ "DESKTOP_BLAST", "Desktop BLAST" },
		{ "EXCEL_NOT_FOUND", "could not open the file in Microsoft Excel. Please check that Microsoft Excel is installed, or open the file in another spreadsheet program." },
		{ "EXCEL_ERROR_TITLE", "Microsoft Excel Not Found" },
		{ "WILD_MUTANT_SAME_MSG5", "Mutant bases must differ from the wild type bases." },
		{ "MUTATION_ERROR_MSG1", " : invalid mutant bases for the selected mutation type." },
		{ "MUTATION_ERROR_MSG2", " Enter the mutant bases with A, C, G, T, or - for a deletion, separated by \"/\"." },
		{ "HELP_LINK_CLICK_FOR_SUGGESTION", "Please view help for the valid mutation formats." },
		{ "MIXED_SINGLE_MUTANT_MSG", " : a mixed mutation needs a deletion (-) and at least one mutant of more than one base." },
		{ "REPORT_EXTENSION", "bdr" },
		{ "HTML_REPORT_EXTENSION", "html" },
		{ "HTML_REPORT_RESULT_EXTENSION", ".html" },
		{ "HTML_REPORT_FILE_FILTER", "Beacon Designer Report" },
		{ "SPREADSHEET_PROGRAM_EXCEL", "Microsoft Excel" },
		{ "SPREADSHEET_PROGRAM_OTHER", "Others" },
		{ "RANGE_OUT_OF_BOUND_MSG", "Unable to design probes. Stop position of fragment exceeds sequence length." },
		{ "RANGE_LESS_THAN_MIN_MSG", "Unable to design probes. Fragment length must be > 100 bp." },
		{ "RANGE_FILE_INAVLID_FORMAT", "Invalid file format. Please view help for details on valid formats. " },
		{ "INVALID_ANNOTATION_FORMAT_MSG", "Unable to analyze the annotations. Please view \n\"Whole genome probe search : By annotation\" section in help." },
		{ "NO_FRAGMENT_FOUND_MSG", "No fragments formed due to repeat regions." },
		{ "ANNOTATION_NOT_FOUND_MSG", "No gene or exon annotations found in the selected sequence." },
		{ "GENE_NOT_FOUND_MSG", "No gene annotations found in the selected sequence." },
		{ "EXON_NOT_FOUND_MSG", "No exon annotations found in the selected sequence." },
		{ "RESOURCE_NOT_FOUND_MSG", "Required  resource not found" },
        { "MAX_FRAGEMENT_LEN", "Maximum amplicon length exceeds sequence length." },
		{ "TOO_MANY_DATA_HINT", "<b><br><FONT COLOR= '#bf004d'>Data is too large to be displayed completely.</FONT></b><br><FONT COLOR= 'green'><U>Hint</U>:</FONT>The interpretation of the homologies identified can be accessed from <b>\"View>Cross Homology\"</b>." }
        
	};

	/**
	 * Method invoked to obtain a Resource Bundle
	 * @return ResourceBundle
	 */
	public static ResourceBundle getRBInstance() {
		return bundle;
	}
	
	/**
	 * Method which returns the String value for a given key
	 * @param itsKey
	 * @return String
	 */
	public static String getValue(String itsKey) {
		// An absent key throws MissingResourceException rather than returning null, so keys must
		// be spelled exactly as in the table.
		return bundle.getString(itsKey);
	}

    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself; ListResourceBundle reads it when the bundle
        // first needs a lookup.
        return itsGenralContents;
    }

    public static void main(String[] args) {
        // Both calls go through the same cached bundle and print 50000.
        System.out.println(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE"));
        System.out.println(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE"));
    }
}
