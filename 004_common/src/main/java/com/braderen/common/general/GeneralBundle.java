/*
 * Supplies fixed application strings through the ResourceBundle mechanism: a length limit, file
 * extensions, file-filter labels, user messages, bracket-drawing characters and BLAST search
 * labels. The static bundle is loaded by name when the class initializes, and its entries come
 * from this class's own table via getContents. getValue and getBundle both read from that single
 * shared bundle. A key that is not in the table makes getString throw MissingResourceException.
 */
package com.braderen.common.general;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class GeneralBundle extends ListResourceBundle {

  /**
   * getBundle locates this ListResourceBundle subclass by its fully qualified class name. The
   * instance is created once and reused for every lookup.
   */
  private static ResourceBundle bundle = ResourceBundle.
      getBundle("com.braderen.common.general.GeneralBundle");

  public static ResourceBundle getBundle() {
    return bundle;
  }

  /**
   * Every value in the table is a String, so getString never fails on type. It throws only for an
   * unknown key.
   */
  public static String getValue(String key) {
    return bundle.getString(key);
  }

  /**
   * Keys paired with values. Numeric limits such as MAX_LENGTH_RANGE are stored as text, so
   * callers must parse them. The _1 bracket set uses Unicode box-drawing characters: a top corner,
   * a bottom corner and a vertical bar. The _2 set draws the same bracket with plain ASCII
   * characters.
   */
  static final Object[][] CONTENTS = {
      {"MAX_LENGTH_RANGE", "50000"},
      {"OUTPUT_EXTENSION_XLS", "xls"},
      {"OUTPUT_EXTENSION_CSV", "csv"},
      {"EXPORT_FILE_FILTER", "Tab Delimited Text Files"},
      {"XML_EXTENSION", "xml"},
      {"REPORT_FILE_FILTER", "Primer Premier Report"},
      {"REPORT_RESULT_EXTENSION", ".prr"},
      {"OUTPUT_EXTENSION", "xls"},
      {"DEFAULT_OUTPUT_FILE", "Output.xls"},
      {"DEFAULT_CSV_OUTPUT_FILE", "Output.csv"},
      {"EXPORT_RESULT_EXTENSION", ".xls"},
      {"EXPORT_OTHER_RESULT_EXTENSION", ".csv"},
      {"OUT_FILES_FOLDER", "Output"},
      {"INVALID_FILE_EXCEPTION",
       "Request cannot be proccessed due to changes in the server."},
      {"UP_CORNER1", "\u250c"},
      {"DOWN_CORNER1", "\u2514"},
      {"MID_BOND1", "\u2502"},
      {"UP_CORNER2", "/"},
      {"DOWN_CORNER2", "\\"},
      {"MID_BOND2", "|"},
      {"HUMAN_GENOME_BLAST", "Human Genome BLAST"},
      {"MICROBIAL_BLAST", "Microbial Genome BLAST"},
      {"EUKARYOTE_BLAST", "Eukaryotic Genome BLAST"},
      {"LOCAL_BLAST", "Local Database BLAST"},
      {"REPORT_EXTENSION", "prr"},
      {"HTML_REPORT_EXTENSION", "html"},
      {"HTML_REPORT_RESULT_EXTENSION", ".html"},
      {"HTML_REPORT_FILE_FILTER", "Primer Premier Report"},

      {"SPREADSHEET_PROGRAM_EXCEL", "Microsoft Excel"},
      {"SPREADSHEET_PROGRAM_OTHER", "Others"},
      {"RANGE_OUT_OF_BOUND_MSG",
       "Unable to design probes. Stop position of fragment exceeds sequence length."},
      {"RANGE_LESS_THAN_MIN_MSG",
       "Unable to design probes. Fragment length must be > 100 bp."},
      {"RANGE_FILE_INAVLID_FORMAT",
       "Invalid file format. Please view help for details on valid formats. "},
      {"INVALID_ANNOTATION_FORMAT_MSG",
       "Unable to analyze the annotations. Please view \n" +
       "\"Whole genome probe search : By annotation\" section in help."},
      {"NO_FRAGMENT_FOUND_MSG", "No fragments formed due to repeat regions."},
      {"ANNOTATION_NOT_FOUND_MSG", "No gene or exon annotations found in the selected sequence."},
      {"GENE_NOT_FOUND_MSG", "No gene annotations found in the selected sequence."},
      {"EXON_NOT_FOUND_MSG", "No exon annotations found in the selected sequence."},
      {"RESOURCE_NOT_FOUND_MSG", "Required  resource not found"},
      {"MAX_FRAGEMENT_LEN", "Maximum amplicon length exceeds sequence length."},
      {"TOO_MANY_DATA_HINT",
       "<b><br><FONT COLOR= '#bf004d'>Data is too large to be displayed completely.</FONT></b><br><FONT COLOR= 'green'><U>Hint</U>:</FONT>The interpretation of the homologies identified can be accessed from <b>\"View>Cross Homology\"</b>."},
  };

  /**
   * ListResourceBundle calls this to build its lookup table. The method returns the shared static
   * array itself.
   */
  public Object[][] getContents() {
    return CONTENTS;
  }

  /**
   * Prints MAX_LENGTH_RANGE twice. Both calls read from the same cached bundle.
   */
  public static void main(String args[]) {
    System.out.println(GeneralBundle.getBundle().getString("MAX_LENGTH_RANGE"));
    System.out.println(GeneralBundle.getBundle().getString("MAX_LENGTH_RANGE"));
  }

}
