/*
 * Supplies fixed application strings as a list resource bundle and exposes them through static
 * accessors: file extensions, default output names, user messages, display glyphs and an HTML
 * hint. One bundle is fetched when the class initializes, and getValue and getRBInstance both
 * serve from it, so callers never build the bundle themselves. Lookups resolve to the key/value
 * table returned by getContents. Every value is a String, so numeric settings such as
 * MAX_LENGTH_RANGE must be parsed by the caller.
 */
package com.braderen.common.general;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class GeneralBundle extends ListResourceBundle{

    /**
     * Looked up by this class's own fully qualified name, so ResourceBundle finds this
     * ListResourceBundle subclass and reads its table.
     */
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.braderen.common.general.GeneralBundle");


    /**
     * Each row is a key followed by its value, and keys must be unique. The corner and bond keys
     * ending in 1 hold Unicode box-drawing characters, and those ending in 2 hold plain ASCII
     * forms. TOO_MANY_DATA_HINT is the HTML that BigString appends once its string size cap is
     * passed.
     */
    static final Object[][] itsGenralContents = {
            { "MAX_LENGTH_RANGE","50000" },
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
            { "INVALID_FILE_EXCEPTION", "Request cannot be proccessed due to changes in the server." },
            { "UP_CORNER1", "\u250C" },
            { "DOWN_CORNER1", "\u2514" },
            { "MID_BOND1", "\u2502" },
            { "UP_CORNER2", "/" },
            { "DOWN_CORNER2", "\\" },
            { "MID_BOND2", "|" },
            { "HUMAN_GENOME_BLAST", "Human Genome BLAST" },
            { "MICROBIAL_BLAST", "Microbial Genome BLAST" },
            { "EUKARYOTE_BLAST", "Eukaryotic Genome BLAST" },
            { "LOCAL_BLAST", "Local Database BLAST" },
            { "REPORT_EXTENSION", "bdr" },
            { "HTML_REPORT_EXTENSION","html" },
            { "HTML_REPORT_RESULT_EXTENSION", ".html" },
            { "HTML_REPORT_FILE_FILTER", "Beacon Designer Report" },
            { "SPREADSHEET_PROGRAM_EXCEL", "Microsoft Excel" },
            { "SPREADSHEET_PROGRAM_OTHER", "Others" },
            { "RANGE_OUT_OF_BOUND_MSG", "Unable to design probes. Stop position of fragment exceeds sequence length." },
            { "RANGE_LESS_THAN_MIN_MSG", "Unable to design probes. Fragment length must be > 100 bp." },
            { "RANGE_FILE_INAVLID_FORMAT", "Invalid file format. Please view help for details on valid formats. " },
            { "INVALID_ANNOTATION_FORMAT_MSG", "Unable to analyze the annotations. Please view \n\"Whole genome probe search : By annotation\" section in help." },
            { "NO_FRAGMENT_FOUND_MSG", "No fragments formed due to repeat regions." },
            { "ANNOTATION_NOT_FOUND_MSG", "No gene or exon annotation(s) found in the selected sequence." },
            { "GENE_NOT_FOUND_MSG", "No gene annotation(s) found in the selected sequence." },
            { "EXON_NOT_FOUND_MSG", "No exon annotation(s) found in the selected sequence." },
            { "RESOURCE_NOT_FOUND_MSG", "Required  resource not found" },
            { "MAX_FRAGEMENT_LEN", "Maximum amplicon length exceeds sequence length." },

        {"TOO_MANY_DATA_HINT","<b><br><FONT COLOR= '#bf004d'>Data is too large to be displayed completely.</FONT></b><br><FONT COLOR= 'green'><U>Hint</U>:</FONT>The interpretation of the homologies identified can be accessed from <b>\"View>Cross Homology\"</b>."},
    };

    public static ResourceBundle getRBInstance() {

        return resourceBundle;
    }

    /**
     * A key that is not in the table makes getString throw MissingResourceException rather than
     * return null.
     */
    public static String getValue(String key) {

        return resourceBundle.getString(key);
    }

    /**
     * Returns the static table itself, which ListResourceBundle reads to build its key lookup.
     */
    @Override
    public Object[][] getContents() {

        return itsGenralContents;
    }

    /**
     * Both calls reach the same bundle, so both lines print 50000.
     */
    public static void main(String s[]){
        System.out.println(GeneralBundle.getRBInstance().getString("MAX_LENGTH_RANGE"));
        System.out.println(getRBInstance().getString("MAX_LENGTH_RANGE"));
    }
}
