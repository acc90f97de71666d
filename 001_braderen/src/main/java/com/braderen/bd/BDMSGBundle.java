/*
 * Supplies the program's user-facing text (status bar lines, tooltips, dialog titles and error
 * messages) and a few numeric limits stored as strings, all keyed by constant names. The class is
 * both the data and its own lookup: getContents hands the key/value table to the
 * ListResourceBundle machinery. A static bundle loaded under this class's own base name serves
 * every lookup through the two static accessors. Callers ask by key and get back the matching
 * string, or turn the numeric ones into numbers themselves.
 */
package com.braderen.bd;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Being a ListResourceBundle, the class needs only to return its pairs from getContents; the
 * superclass builds the key map from them and answers getString, getKeys and the other lookups.
 */
public class BDMSGBundle extends ListResourceBundle
{
  /**
   * Loaded once, during class initialization, using the default locale at that moment, so a later
   * change to the default locale does not switch this field. getBundle searches for
   * locale-specific variants of the base name before falling back to the base one, and it creates
   * an instance of this class while its static initialization is still running. This field is
   * declared before the table below, so a lookup made during that initialization would run before
   * the table is set; lookups are expected only after the class has finished loading.
   */
  private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.bd.BDMSGBundle");

  static final Object[][] itsGenralContents =
  {
    {"STATUSBAR_BEACON_SEARCH","Designing beacons..." },
    {"STATUSBAR_TAQMAN_SEARCH","Searching TaqMan\u00AE..." },
    {"STATUSBAR_MUX_TAQMAN_SEARCH","Searching Multiplex TaqMan\u00AE Set..." },
    {"STATUSBAR_SCORPION_SEARCH","Designing scorpions\u00AE..." },
    {"MIN_MUX_SEQ","2" },
    {"MAX_MUX_SEQ","5" },
    {"MAX_TAQMANMUX_SEQ","4" },
    {"MAX_PRIMER_BLAST_SEQ","1" },
    {"MAX_TEMPLATE_SEQ","5" },
    {"MAX_TAQMAN_SEQ","4" },
    {"MAX_BEACON_SEQ","5" },
    {"MAX_SYBR_SEQ","5" },
    {"NO_SIG_SIM_FOUND","No significant similarity found." },
    {"NO_SIG_ALG_FOUND","No significant alignments found." },
    {"NOT_SAME_PRIMERTYPE_SINGLE","Before searching for beacons, please run a primer search on the selected sequence"+" for the same assay type."  },
    {"NOT_SAME_PRIMERTYPE_MULTIPLE","Before searching for beacons, please run a primer search on the selected sequences"+" for the same assay type." },
    {"NO_PRIMER_BEACON_SINGLE_SEQ","Please search for primers before searching for beacons for the following sequence:" },
    {"NO_PRIMER_BEACON_MULTIPLE_SEQ","Please search for primers before searching for beacons for the following sequences:" },
    {"NO_BEACON_MUX_SINGLE_SEQ","Before multiplexing please design beacon on the following sequence:" },
    {"NO_BEACON_MUX_MULTIPLE_SEQ","Before multiplexing please design beacon on the following sequences:" },
    {"NO_SCORPION_MUX_SINGLE_SEQ","Before multiplexing please design Scorpions\u00AE on the following sequence:" },
    {"NO_SCORPION_MUX_MULTIPLE_SEQ","Before multiplexing please design Scorpions\u00AE on the following sequences:" },
    {"ALTBEACON_DLG_TITLE","Alternate Beacons"},
    {"ALLBEACON_DLG_TITLE","All Beacons"},
    {"ALLSCORPION_DLG_TITLE","All Scorpions\u00AE"},
    {"ALTTAQMAN_DLG_TITLE","All TaqMan\u00AE Probes"},
    {"ALTTAQMAN_MUXSET_DLG_TITLE","All Multiplex Sets"},
    {"NO_TAQMAN_MUX_SINGLE_SEQ","Before multiplexing please design TaqMan\u00AE on the following sequence:" },
    {"NO_TAQMAN_MUX_MULTIPLE_SEQ","Before multiplexing please design TaqMan\u00AE on the following sequences:" },
    {"NO_TAQMAN_MUX_RESULT_SINGLE_SEQ","No multiplex results found on the sequence." },             
    {"NO_TAQMAN_MUX_RESULT_MULTIPLE_SEQ","No multiplex results found on the sequences." },
    {"NO_TAQMAN_MUX_LNA","Results of dissimilar assays cannot be multiplexed." },
    {"NO_TAQMAN_MUX_LNA_TITLE","Dissimilar Assays" },
    {"DIFF_ASSAY","Selected reference genes have dissimilar assays." },
    {"NO_REFGENE_MUX","The 'Search type' used for a reference gene and the \n'Search type' selected for this search must be identical." },
    {"TOOLTIP_ADD_TAQMAN","Predesigned Standard/LNA TaqMan\u00AE " },
    {"STATUSBAR_ADD_TAQMAN","Evaluate Standard/LNA TaqMan\u00AE on the selected sequence" },   
    {"TOOLTIP_ALPHASCREEN_PROBE_EXPORT","Export AlphaScreen Probe Results" },
    {"TOOLTIP_ALPHASCREEN_PROBE_SEARCH","AlphaScreen Probe Search" },
    {"STATUSBAR_ALPHASCREEN_PROBE_EXPORT","Exports AlphaScreen Probe results of the selected sequences" },
    {"STATUSBAR_ALPHASCREEN_PROBE_SEARCH","Searches for AlphaScreen Probe on the selected sequences" },
    {"ALT_ALPHASCREEN_PROBE_DLG_TITLE","Alternate AlphaScreen Probes" },
    {"EXCEL_NOT_FOUND", "could not find Excel installed, please set the spreadsheet program to 'other'."},
    {"EXCEL_ERROR_TITLE", "Excel Spreadsheet Not Found"},
    {"TOOLTIP_SYBRGREEN_EXPORT" , "Export SYBR\u00AEGreen Results"	 },
    {"TOOLTIP_FRET_EXPORT","Export FRET Results" },
    {"TOOLTIP_EXPORT_SEQVIEW", "Export Sequence" },
    {"STATUSBAR_EXPORT_SEQVIEW", "Exports selected sequence" },
    {"TOOLTIP_METHYLIGHT_EXPORT", "Export MethyLight TaqMan\u00AE Results" },
    {"TOOLTIP_FRET_SEARCH", "FRET Search" },
    {"TOOLTIP_MULTIPLEX_FRET", "Multiplex FRET Probes - Primers" },
    {"TOOLTIP_EVALUATE_FRET", "Evaluate FRET" },
    {"TOOLTIP_EVALUATE_METHYLIGHT", "Evaluate MethyLight TaqMan\u00AE" },
    {"TOOLTIP_EVALUATE_SCORPION" , "Predesigned Scorpions\u00AE Primer"	},
    {"STATUSBAR_EVALUATE_METHYLIGHT", "Evaluates MethyLight TaqMan\u00AE on the selected sequence" },
    {"STATUSBAR_METHYLIGHT_EXPORT", "Exports MethyLight TaqMan\u00AE results of selected sequences"},
    {"STATUSBAR_CPGISLAND_SEARCH", "Searches for CpG Islands on the selected sequence" },
    {"STATUSBAR_CPGISLAND_ADD", "Adds CpG Islands on the selected sequence" },
    {"STATUSBAR_CPGISLAND_DELETE", "Deletes CpG Island on the selected sequence" },
    {"STATUSBAR_BLASTSEARCH_STRAND", "BLAST search the selected strand of the selected sequences" },
    {"STATUSBAR_FRET_EXPORT", "Exports FRET results of the selected sequences" },
    {"STATUSBAR_FRET_SEARCH", "Searches for FRET on the selected sequence" },
    {"STATUSBAR_MUX_FRET", "Multiplex FRET Probes - Primers" },
    {"STATUSBAR_EVALUATE_FRET", "Evaluate FRET on the selected sequence"},
    {"MAX_FRET_SEARCH_SEQ", "1"},
    {"ALT_FRET_DLG_TITLE", "All FRET Probes"},
    {"STATUSBAR_TEMPLATE_FRET", "Runs a Template Structure search on the selected sequence"},
    {"STATUSBAR_OVERLOOK_SNP", "Selects/Unselects SNP information on selected sequences"},
    {"NO_FRET_MUX", "Before multiplexing please design FRET on the selected sequence "	},
    {"STATUSBAR_BASES_PER_BLOCK", "Shows the bases of the selected sequence in the group of 3 or 10" },
    {"STATUSBAR_SEQUENCE_STRAND", "Shows the selected sequence in single strand or double strand" },
    {"MODE_STATUSBAR", "Select to design Beacon or TaqMan\u00AE or FRET or SYBR\u00AE Green or Scorpions\u00AE" },
    {"AVOID_CHOMOLOGY_ERR_MSG1","Before BLAST search on "},
    {"AVOID_CHOMOLOGY_ERR_MSG2"," please perform "},
    {"AVOID_CHOMOLOGY_ERR_MSG3"," search \nby Avoiding Cross Homology."},
    {"STATUSBAR_BLAST","BLAST search the selected sequences"},
    {"BLAST_MESSAGE_PROBE","probe BLAST search"},
    {"BLAST_MESSAGE_PRIMER","primer pair BLAST search"},
    {"BLAST_MESSAGE_AMPLICON","amplicon BLAST search"},
    {"BLAST_MESSAGE_1", "Before"},
    {"BLAST_MESSAGE_2", "please perform "},
    {"BLAST_MESSAGE_3_SINGLE_SEQ", "on all the selected sequence."},
    {"BLAST_MESSAGE_3_MULTIPLE_SEQ", "on all the selected sequences."},
    {"BLAST_MESSAGE_4", ", Please perform "},
    {"BLAST_MESSAGE_5", " on these sequence(s)."},
    {"BLAST_MESSAGE_PRIMERSEARCH","primer search"},
    {"BLAST_MESSAGE_BEACON_PROBE","beacon probe BLAST search "},
    {"BLAST_MESSAGE_TAQMAN_PROBE","taqman probe BLAST search"},
    {"BLAST_MESSAGE_FRET_PROBE","fret probe BLAST search"},
    {"JAXB_ERR_MSG" , "Cannot read file. May be modified incorrectly or corrupt."},
    {"NO_SET_NAME_TITLE", "Beacon Designer 5.1"},
    {"NO_SET_NAME", "Please specify a name."},
    {"DUPLICATE_SET_NAME_TITLE", "Beacon Designer 5.1"},
    {"DUPLICATE_SET_NAME", "already exists. Please specify another name." },
    {"SEQ_TO_BE_DELETE_IN_SET_1", "Cannot delete "},
    {"SEQ_TO_BE_DELETE_IN_SET_21"," sequences. They are included in \nMultiplexed Sets. To delete them, please delete the Multiplex Sets first."},
    {"SEQ_TO_BE_DELETE_IN_SET_22"," sequences. They are \nincluded in Multiplexed Sets. To delete them, please delete the Multiplex Sets first."},
    {"SEQ_TO_BE_DELETE_IN_SET_23"," sequences. \nThey are included in Multiplexed Sets. To delete them, please delete the Multiplex Sets first."},
    {"SEQ_TO_BE_DELETE_IN_SET_24"," sequence. This is included in Multiplexed Sets. \nTo delete this, please delete the Multiplex Sets first."},
    {"SEQ_LEN_LESS", "Minimum sequence length supported is 200 bases."},
    {"NO_CPGISLAND_MSG", "No CpG Island found."},
    {"NO_CPGISLAND_SELECTED_MSG", "Please select a CpG island first." },
    {"CONFIRM_CPGISLAND_SEARCH_MSG", "The previous search results will be deleted. Would you like to proceed ?" },
    {"NO_CROSS_HOMOLOGY_FOUND_MSG", "No significant cross homologies found."},
    {"NO_CROSS_HOMOLOGY_FOUND_TITLE", "Cross Homology"},
    {"NO_METHYLTAQMAN_MUX_SINGLE_SEQ", "Before multiplexing please design MethyLight TaqMan\u00AE on the following sequence:"},
    {"NO_METHYLTAQMAN_MUX_MULTIPLE_SEQ", "Before multiplexing please design MethyLight TaqMan\u00AE on the following sequences:"},
    {"STATUSBAR_METHYLTQ_SEARCH", "Searching MethyLight TaqMan\u00AE..."},
    {"CONFIRM_CPGISLAND_DELETE_MSG", "Deleting this island will also delete the primer-probe search results.\nWould you like to proceed ?"},
    {"NO_CPGISLAND_SEARCH", "Please perform a CpG island search first."},
    {"NO_CPGISLAND_SELECTED", "Before searching methylight taqman, please select a CpG island." },
    {"NO_PRIMER_SEARCH", "Primers not searched for: \n" },
    {"NO_PROBE_SEARCH", "Probe not searched for: \n"},
    {"NO_CPGISLAND_SEARCH_BLAST", "CpG Island search not performed on :\n"},
    {"CPGISLAND_SEARCH_NOT_PERFORMED_BLAST", "CpG Island search results not available on:\n"},
    {"CONTINUE_CPG_BLAST1", "\n\nWould you like to run a CpG Island search on "},
    {"CONTINUE_CPG_BLAST2", " now?"},
    {"YES_OPTION", "Yes"},
    {"NO_OPTION", "No"},
    {"CONFIRM_BLAST_MSG", "Would you like to continue for BLAST search ?"},
    {"BLAST_SEARCH_RUN","\nBLAST search will run on :\n"},
    {"TOOLTIP_SCORPION_EXPORT", "Export Scorpions\u00AE Primer Results"},
    {"STATUSBAR_SCORPION_EXPORT", "Exports Scorpions\u00AE Primer results of selected sequences"},
    {"STATUSBAR_EVALUATE_SCORPION", "Evaluates Scorpions\u00AE on the selected sequence"},
    {"PROVIDE_CPG_INFO" , "Please provide CpG island information."}
  };

  /**
   * Gives callers the same shared bundle object on every call, for code that wants the general
   * ResourceBundle API, such as getKeys or containsKey, instead of a single string.
   */
  public static ResourceBundle getRBInstance()
  {
    // Returns the cached field rather than calling getBundle again, so every caller shares the
    // locale chosen when the class was loaded.
    return itsResourceBundle;
  }

  /**
   * Looks up one message or limit by its exact, case-sensitive key. For example
   * getValue("MAX_TAQMAN_SEQ") returns the string "4", and getValue("YES_OPTION") returns "Yes".
   */
  public static String getValue(String aStrKey)
  {
    // getString throws MissingResourceException when the key is in neither this bundle nor any
    // parent, and NullPointerException for a null key. Callers do not get a null or a default
    // value back.
    return itsResourceBundle.getString(aStrKey);
  }

  /**
   * Called by ListResourceBundle when it builds its lookup table from this class's data. Each
   * key/value row in the array becomes one entry in that table.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so any change to its rows would show up
    // in every instance that reads the table afterwards.
    return itsGenralContents;
  }

}
