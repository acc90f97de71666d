/*
 * Supplies the English display text for menus, tabs, dialog titles, buttons, tooltips and
 * search-progress labels, keyed by constant-style names. The class serves as both the resource
 * bundle and the point of access to it: a static field asks ResourceBundle.getBundle for this very
 * class, and the static helpers either hand out that shared instance or look up one key in it. A
 * lookup goes from getValue through the bundle's getString into ListResourceBundle, which reads
 * the key/text table that getContents returns. Callers use only the static methods, and the table
 * itself is plain data.
 */
package com.braderen.bd;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Bundle is used to display the standard text in the form controls, menu items, buttons
 * and other UI elements.
 */
public class BDMenuBundle extends ListResourceBundle {

    /**
     * Resolved once, during class initialization, using the default locale. getBundle looks for
     * locale-specific variants of this base name first and falls back to this class. Because this
     * field is declared before the table below, getBundle runs before the table has been assigned.
     * Keys therefore must not be read from inside this static initializer, since getContents would
     * still return null at that point. Lookups made after the class has finished loading see the
     * full table.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.bd.BDMenuBundle");
    static final Object[][] itsGenralContents = {
        {"BEACON_TAB", "Beacon Properties"},
        {"SYBRGREEN_TAB", "Primer Properties"},
        {"TAQMAN_TAB", "TaqMan\u00ae Properties"},
        {"METHYLIGHT_TAB", "MethyLight TaqMan\u00ae Properties"},
        {"SCORPION_TAB", "Scorpions\u00ae Properties"},
        {"MULTIPLEX_SET_TAB", "Multiplex Properties"},
        {"BEACON_MODE", "Beacon Design"},
        {"TAQMAN_MODE", "TaqMan\u00ae Design"},
        {"METHYLIGHT_TAQMAN_MODE", "MethyLight TaqMan\u00ae Design"},
        {"SCORPION_MODE", "Scorpions\u00ae Design"},
        {"BEACON_MANUAL_PRIMER", "Evaluate Primers"},
        {"MANUAL_PRIMER", "Predesigned Primers..."},
        {"MANUAL_BEACON", "Evaluate Beacon..."},
        {"OPTION_OUTPUT_MENUITEM", "Export"},
        {"BEACON_EXPORT", "Export Beacon Results..."},
        {"EXPORT_TAQMAN", "Export TaqMan\u00ae Results..."},
        {"EXPORT_MUX_TAQMAN", "Export Multiplex Set Results..."},
        {"EXPORT_RESULTS", "Export"},
        {"OPTION__BEACON_MULTIPLEXING_MENUITEM", "Multiplex Beacons"},
        {"NASBA_PRIMER_SEARCH", "NASBA..."},
        {"STANDARD_PRIMER_SEARCH", "Standard..."},
        {"NASBA_PRIMER", "NASBA"},
        {"STANDARD_PRIMER", "Standard Primers"},
        {"BEACON_SEARCH_MENUITEM", "Beacon Search..."},
        {"TAQMAN_SEARCH", "TaqMan\u00ae Search"},
        {"METHYLIGHT_TAQMAN_SEARCH", "MethyLight TaqMan\u00ae Search"},
        {"STANDARD_TAQMAN_SEARCH", "Standard..."},
        {"LNA_TAQMAN_SEARCH", "LNA\u2122..."},
        {"OPTION_TAQ_MUX_MENUITEM", "Multiplex TaqMan\u00ae"},
        {"OPTION_TAQ_MUXSET_MENUITEM", "Multiplex Search"},
        {"OPTION_DELETE_MENUITEM", "Delete"},
        {"EDIT_COPY", "Copy"},
        {"COPY_TAQMAN", "TaqMan\u00ae Sequence"},
        {"EDIT_COPY_BEACON_SEQ", "Beacon Sequence"},
        {"EDIT_COPY_PROBE_SEQ", "Probe Sequence"},
        {"EDIT_COPY_PTH_SEQ", "Probe Target Hybrid Sequence"},
        {"EXPORT_BEACON_TITLE", "Exporting Beacon Results..."},
        {"EXPORT_TAQMAN_TITLE", "Exporting TaqMan\u00ae Results..."},
        {"EXPORT_METHYL_TAQMAN_TITLE", "Exporting MethyLight TaqMan\u00ae Results..."},
        {"EXPORT_TAQMAN_MUX_TITLE", "Exporting Multiplex Set Results..."},
        {"EXPORT_SCORPION_TITLE", "Exporting Scorpions\u00ae Results..."},
        {"EXPORT_PRIMER_DLG_TITLE", "Export Primer Results"},
        {"EXPORT_BEACON_DLG_TITLE", "Export Beacon Results"},
        {"EXPORT_TAQMAN_DLG_TITLE", "Export TaqMan\u00ae Results"},
        {"EXPORT_ALPHA_DLG_TITLE", "Export AlphaScreen Probe Results"},
        {"EXPORT_TAQMAN_MUX_DLG_TITLE", "Export Multiplex Set Results"},
        {"EXPORT_METHYL_TAQMAN_DLG_TITLE", "Export MethyLight TaqMan\u00ae Results"},
        {"EXPORT_SCORPION_DLG_TITLE", "Export Scorpions\u00ae Results"},
        {"EXPORT_MUXSET_TAB", "Multiplex Set"},
        {"EXPORT_STRAND_BORDER_TITLE", "Strand"},
        {"EXPORT_SENSE_STRAND_RBTN", "Sense strand"},
        {"EXPORT_ANTISENSE_STRAND_RBTN", "Anti-sense strand"},
        {"EXPORT_UM_RESULTS_CHKBOX", "Unmethylated strand results"},
        {"EXPORT_UT_RESULTS_CHKBOX", "Untreated strand results"},
        {"EDIT_DELETE_SEQ", "Sequence"},
        {"EDIT_DELETE_SET", "Delete Set"},
        {"PRINT_PREVIEW_TITLE", "Generating Print Preview..."},
        {"OPEN_REPORT_TITLE", "Opening Report..."},
        {"PRINT_TITLE", "Preparing Report Contents..."},
        {"BLAST_OLIGO_DLG_TITLE", "BLAST Search"},
        {"MUX_BEACON", "Beacon"},
        {"MUX_TAQMAN", "TaqMan\u00ae"},
        {"MUX_SCORPION", "Scorpions\u00ae"},
        {"RP_PROBE_LEN", "Probe Length"},
        {"RP_FROM_LBL", "From"},
        {"RP_TO_LBL", "To"},
        {"RP_PRIMER_SRCH_PRM", "Primer Search Parameters"},
        {"RP_TARGET_TA", "Target Ta"},
        {"RP_TARGET_TM", "Target Tm"},
        {"RP_MENUITEM", "Report..."},
        {"ALPHASCREEN_MODE", "AlphaScreen Probe Design"},
        {"ALPHASCREEN_SEARCH_TOOLTIP", "AlphaScreen Probe Search Status"},
        {"ALPHASCREEN_PROBE_TAB", "AlphaScreen Probe Properties"},
        {"ALPHSCREEN_PROBE_TITLE", "Alternate AlphaScreen probes"},
        {"ALPHASCREEN_PROBE_SEARCH", "AlphaScreen Probe Search..."},
        {"COPY_ALPHASCREEN_PROBE", "AlphaScreen Probe Sequence"},
        {"ALT_ALPHASCREEN_PROBE_MENUITEM", "AlphaScreen Probes..."},
        {"EXPORT_ALPHASCREEN_PROBE", "AlphaScreen Probe Results..."},
        {"POPUP_ALPHASCREEN_PROBE_COPY", "Copy AlphaScreen Probe Sequence"},
        {"ALT_ALPHASCREEN_PROBE_BTN", "Alternate AlphaScreen Probes..."},
        {"VIEW_ALPHASCREEN_PROBE_STRUCT", "AlphaScreen Probe"},
        {"METHYLIGHT_SEARCH_TOOLTIP", "MethyLight TaqMan Probe Search Status"},
        {"METHYLIGHT_PROBE_TAB", "MethyLight TaqMan Probe Properties"},
        {"METHYLIGHT_PROBE_TITLE", "Alternate MethyLight TaqMan probes"},
        {"METHYLIGHT_PROBE_SEARCH", "MethyLight TaqMan\u00ae Search..."},
        {"COPY_METHYLIGHT_PROBE", "MethyLight TaqMan\u00ae Sequence"},
        {"ALT_METHYLIGHT_PROBE_MENUITEM", "MethyLight TaqMan Probes..."},
        {"EXPORT_METHYLIGHT_PROBE", "Export MethyLight TaqMan\u00ae Probe Results..."},
        {"POPUP_METHYLIGHT_PROBE_COPY", "Copy MethyLight TaqMan Probe Sequence"},
        {"ALT_METHYLIGHT_PROBE_BTN", "Alternate MethyLight TaqMan Probes..."},
        {"VIEW_METHYLIGHT_PROBE_STRUCT", "MethyLight TaqMan Probe"},
        {"CONVERTED_SENSE_STRAND", "Bi-sul Treated Sense Strand"},
        {"CONVERTED_ANTISENSE_STRAND", "Bi-sul Treated Anti-sense Strand"},
        {"CPGISLAND_SEARCH", "CpG Island Search..."},
        {"SCORPION_PRIMER_SEARCH", "Scorpions\u00ae Primer Search..."},
        {"EXPORT_SCORPION_PRIMER", "Export Scorpions\u00ae Results..."},
        {"COPY_SCORPION", "Scorpions\u00ae Sequence"},
        {"SCORPION_MUX_MENUITEM", "Multiplex Scorpions\u00ae"},
        {"ALT_SCORPION_MENUITEM", "Scorpions\u00ae Probes..."},
        {"PROBE_PARAM_BORDER", "Probe parameters"},
        {"REPEAT_LBL", "Repeat:"},
        {"SEQ_LBL", "Sequence"},
        {"TOOLTIP_TEMPLATE_SEARCH", "Template Structure Search"},
        {"TEMPLATE_SEARCH", "Template Structure Search..."},
        {"TEMPLATE_SEARCH_DETAILS", "Template Structure Details"},
        {"TEMPLATE_SEARCH_TOOLTIP", "Template Structure Search Status"},
        {"FRET_MODE", "FRET Design"},
        {"FRET_SEARCH", "FRET Search..."},
        {"EVALUATE_FRET", "Evaluate FRET..."},
        {"COPY_FRET", "FRET Probes"},
        {"ALT_FRET_MENUITEM", "FRET..."},
        {"EXPORT_FRET", "Export FRET Results..."},
        {"FRET_MUX_MENUITEM", "Multiplex FRET"},
        {"APPLICATION_PREFERENCE_MENUITEM", "Application Preference..."},
        {"APPLICATION_PREFERENCE_TITLE", "Application Preferences"},
        {"FILECHOOSER_BORDER_TITLE", "File Chooser"},
        {"SWING_FILECHOOSER_RBTN", "Program file chooser"},
        {"SYSTEM_FILECHOOSER_RBTN", "System file dialog"},
        {"APPLICATION_PATH_BORDER_TITLE", "Projects"},
        {"APPLICATION_PATH_LBL", "Folder of the projects folder:"},
        {"METHYLIGHT_MUX_MENUITEM", "Multiplex MethyLight TaqMan\u00ae"},
        {"ALL_FRET_BTN", "All FRET Probes..."},
        {"VIEW_FRET_STRUCT", "FRET Probes"},
        {"FRET_TAB", "FRET Properties"},
        {"FRET_SEARCH_TOOLTIP", "FRET Probe Search Status"},
        {"SNP_SEARCH_TOOLTIP", "SNP Status"},
        {"SYBRGREEN_MODE", "SYBR\u00ae Green Design"},
        {"EXPORT_SYBRGREEN", "Export SYBR\u00ae Green Primer Results..."},
        {"CROSS_HOMOLOGY_ACTION_LBL", "Cross Homology..."},
        {"METHYL_CROSS_HOMOLOGY_ACTION_LBL", "Cross Homology"},
        {"POPUP_FRET_COPY", "Copy FRET Probes"},
        {"EXP_FRET_TITLE", "Export FRET Results"},
        {"SEQ_VIEW_TAB", "Sequence View"},
        {"TOOLTIP_OVERLOOK", "Select/Unselect SNP"},
        {"BEACON_EXPORT_SEQ_POPUP_LB", "Export Beacon Results..."},
        {"EXPORT_TAQMAN_SEQ_POPUP_LB", "Export TaqMan\u00ae Results..."},
        {"EXPORT_SEQ_POPUP_LB", "Export Sequence..."},
        {"EXPORT_METHYLIGHT_SEQ_POPUP_LB", "Export MethyLight TaqMan\u00ae Results..."},
        {"EXPORT_SCORPION_SEQ_POPUP_LB", "Export Scorpions\u00ae Results..."},
        {"EXPORT_FRET_SEQ_POPUP_LB", "Export FRET Results..."},
        {"SYBR_EXPORT_SEQ_POPUP_LB", "Export SYBR\u00ae Green Results..."},
        {"PRIMER_SEARCHPROGRESS_LBL", "Primer"},
        {"FRET_SEARCHPROGRESS_LBL", "FRET Probe"},
        {"BEACON_SEARCHPROGRESS_LBL", "Beacon"},
        {"TAQMAN_SEARCHPROGRESS_LBL", "TaqMan\u00ae"},
        {"ALPHA_SEARCHPROGRESS_PROBE_LBL", "AlphaScreen Probe"},
        {"CPGISLAND_SEARCHPROGRESS_LBL", "CpG Island"},
        {"METHYL_TAQMAN_SEARCHPROGRESS_LBL", "MethyLight TaqMan\u00ae"},
        {"SCORPION_SEARCHPROGRESS_LBL", "Scorpions\u00ae"},
        {"ACC_NO_TOOLTIP", "Accession Number/Name"},
        {"VIEW_SEQ_PANE", "Sequence View"},
        {"VIEW_SEQ_HOMOLOGY", "Homologous Regions"},
        {"VIEW_SEQ_TEMPLATE", "Secondary Structure Regions"},
        {"BASES_PER_BLOCK", "Bases Per Block"},
        {"SEQUENCE_STRAND", "Sequence Strands"},
        {"CPGISLAND_MENU", "CpG Island"},
        {"ADD_CPGISLAND_MENUITEM", "Add..."},
        {"DELETE_CPGISLAND_MENUITEM", "Delete"},
        {"OTHER_BLAST_SEARCH", "BLAST Search Amplicon/Primer pair..."},
        {"ABOUT_LBL", "About "},
        {"PAGE_SETUP", "Page Setup..."},
        {"PRINT", "Print..."},
        {"PRINT_PREVIEW", "Print Preview..."},
        {"PRINT_PREFERENCES", "       Print Preferences..."},
        {"REPORT_PREFERENCES", "Generate Report..."},
        {"SAVE_SEQ_AS_ACTION", "Save Sequence As..."},
        {"ACCNO_NAME_LBL", "#"},
        {"GENOME_LBL", "Genome"},
        {"DATABASE_LBL", "Database"},
        {"SEARCHSTATUS_LBL", "Search Status"},
        {"CONFIRM_CPGISLAND_ADD_TITLE", "Confirm CpG Island Addition"},
        {"CONFIRM_CPGISLAND_SEARCH_TITLE", "Confirm CpG Island Search"},
        {"CONFIRM_SEARCHCPGISLAND_DELETE_TITLE", "Confirm CpG Island Deletion"},
        {"CONFIRM_CPGISLAND_DELETE_TITLE", "Confirm CpG Island Delete"},
        {"CONVERTED_STRAND_BLAST", "MethyLight Strands.."},
        {"MUX_METHYLTAQMAN", "MethyLight TaqMan\u00ae"},
        {"METHYL_SENSE_STRAND", "Sense Strand"},
        {"METHYL_ANTISENSE_STRAND", "Anti-sense Strand"},
        {"UNMETHYL_SENSE_STRAND", "Sense Strand"},
        {"UNMETHYL_ANTISENSE_STRAND", "Anti-sense Strand"},
        {"UNTREATED_SENSE_STRAND", "Sense Strand"},
        {"UNTREATED_ANTISENSE_STRAND", "Anti-sense Strand"},
        {"METHYLATED_ACTION_LBL", "Methylated"},
        {"UNMETHYLATED_ACTION_LBL", "Unmethylated"},
        {"UNTREATED_ACTION_LBL", "Untreated"},
        {"EXPORT_SEQ_VIEW_TITLE", "Export Sequence View"},
        {"EXPORT_MUX_SEQ__LB", "Export Set Sequences"}
    };

    /**
     * Returns the shared bundle that was created when the class loaded, for callers that need a
     * ResourceBundle object rather than a single string, for example to read several keys. Every
     * call returns the same instance, so no call repeats the getBundle lookup.
     */
    public static ResourceBundle getRBInstance() {
        return itsResourceBundle;
    }

    /**
     * Delegates to getString on the shared bundle. For example, getValue("PRINT") returns
     * "Print..." and getValue("ABOUT_LBL") returns "About " with its trailing space, which lets
     * callers append a name directly. A key that is not in the table causes getString to throw
     * MissingResourceException instead of returning null, and a null key causes a
     * NullPointerException. Keys are case-sensitive, so they must match the table exactly.
     */
    public static String getValue(String aKey) {
        return itsResourceBundle.getString(aKey);
    }

    /**
     * ListResourceBundle calls this to obtain the pairs it indexes. Each call returns the same
     * static array rather than a new one, so every instance of this class shares one table. Any
     * new text becomes visible through getValue only once its row has been added to
     * itsGenralContents.
     */
    @Override
    public Object[][] getContents() {
        return itsGenralContents;
    }
}
