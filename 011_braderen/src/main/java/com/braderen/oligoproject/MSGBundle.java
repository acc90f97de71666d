package com.braderen.oligoproject;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Message table for the application's dialog titles, status-bar hints, tooltips and error text,
 * served through the standard ResourceBundle lookup. Many entries are sentence fragments such as
 * "Please enter" and "bases.", which callers join with numbers or names around them. Changing the
 * spacing or punctuation in one fragment can therefore break the assembled sentence.
 */
public class MSGBundle extends ListResourceBundle {
	/**
	 * This loads a bundle under this class's own name, which makes ResourceBundle create an
	 * instance of this class while the class is still being initialized. The bundle is looked up
	 * once with the default locale in effect at that moment. Changing the locale later does not
	 * affect this field. The array below is declared after this field, so it is still null here.
	 * This works because ListResourceBundle reads getContents only on the first key lookup, which
	 * happens after static initialization has finished. Nothing in this initializer may look up a
	 * key.
	 */
	private static ResourceBundle itsResourceBundle = ResourceBundle
			.getBundle("com.braderen.oligoproject.MSGBundle");

	static final Object[][] itsGenralContents = {
			{ "PROBE_DLG_TITLE", "Probe Search" },
			{ "GENOME_PROBE_DLG_TITLE", "Whole Genome Probe Search" },
			{ "FRAGMENT_GENOME_PROBE_DLG_TITLE",
					"Whole Genome Probe Redesign" },
			{ "TILING_PRIMER_DLG_TITLE", "Tiling Primer Search" },
			{ "TILING_PROBE_DLG_TITLE", "Tiling Probe Search" },
			{ "FRAGMENT_TILING_DLG_TITLE", "Tiling Primer Redesign" },
			{ "NO_PRIMER_MUX_NASBA",
					"Results of dissimilar assays cannot be multiplexed." },
			{ "NO_PRIMER_MUX_NASBA_TITLE", "Dissimilar Assays" },
			{ "OUT_OF_RANGE_DIFF_PROBE",
					"The probe length range difference should be less than" },
			{ "OUT_OF_RANGE_DIFF",
					"The primer length range difference should be less than" },
			{ "AMPLEN_SMALL_DOUBEL_PRIMERLEN",
					"Minimum amplicon length must exceed twice of minimum primer length." },
			{ "ADV_SEARCH_TITLE", "Advanced Search Parameters" },
			{ "INVALID_SEQ_MSG", "Please enter valid sequence bases." },
			{ "EMPTY_SEQ", "Invalid Sequence" },
			{ "EMPTY_FIELD_NUMBER", "Please enter a valid SNP position." },
			{ "INVALIDNUMBER", "Invalid SNP position" },
			{ "VALID_RANGE", "Please enter SNP position between" },
			{ "AND", "and" }, { "OUT_OF_RANGE_TITLE", "Value Out of Range" },
			{ "VALID_BASE_POS",
					"Please enter a valid Mutant base and a SNP position." },
			{ "INVALID_BASE_POSITION", "Invalid SNP Position and Mutant Base" },
			{ "EMPTY_FIELD_CHARACTER", "Please enter a valid base." },
			{ "INVALIDCHARACTER", "Invalid Base" },
			{ "DUPLICACY_IN_WILD_MUTANT",
					"The mutant and wild bases cannot be the same." },
			{ "EXISTINGCHARACTER", "Existing Base" },
			{ "BEACON_DLG_TITLE", "Beacon Search" },
			{ "MAIL_ADD", "Please enter valid E-mail address." },
			{ "INVALID_MAILADD", "Invalid E-mail Address" },
			{ "INVALID_FIELD_BASES1", "Please enter" },
			{ "INVALID_FIELD_BASES2", "bases." },
			{ "INVALID_STEM", "Invalid Stem" },
			{ "NOT_REVERSE_COMPLEMENT",
					"Please enter reverse complementary stems." },
			{ "MANUAL_BEACON_DLG_TITLE", "Evaluate Beacon" },
			{ "MIN_BASES1", "Please enter at least" },
			{ "SENSE_MIN_BASES2", "bases for the Sense primer." },
			{ "ANTISENSE_MIN_BASES2", "bases for the Anti-sense primer." },
			{ "STANDARD_MIN_BASES2", "bases for the Standard primer." },
			{ "SCORPION_MIN_BASES2", "bases for the Scorpions\u00AE primer." },
			{ "MIN_BEACON_BASES2", "bases for the beacon sequence." },
			{ "MIN_PROBE_BASES2", "bases for the probe sequence." },
			{ "MIN_BEACON_RANGE", "20" }, { "STEM_5", "5" },
			{ "STEM_6", "6" }, { "STEM_7", "7" }, { "READY", "Ready" },
			{ "CONFIRM_FILE_REPLACE", "Confirm File Replace" },
			{ "REPLACE_EXIST_FILE",
					"already exists. \nDo you want to replace it?" },
			{ "EX_FILENAME_BLANK", "Please enter valid path/file name." },
			{ "EX_FILENAME_INVALID", "Please enter valid path/file name." },
			{ "EX_INVALID_PATH_FILE_TITLE", "Invalid Path/File Name" },
			{ "RESEND_CONFIRM", "Would you like to resend the query?" },
			{ "TAQMAN_PROBE_DLG_TITLE", "TaqMan\u00AE Probe Search" },
			{ "MUX_TAQMAN_SET_DLG_TITLE", "Multiplex Search" },
			{
					"SMALL_TQ_PROD_LEN",
					"Minimum amplicon length must exceed one plus 3 times of minimum TaqMan\u00AE length." },
			{ "OUT_OF_LENGTH_RANGE_DIFF",
					"The length range difference should be less than" },
			{ "OUT_OF_PROD_RANGE_DIFF",
					"The amplicon length range should be less than" },
			{ "INVALID_RANGE", "Invalid Range" },
			{ "INVALID_LENGTH", "Invalid Length" },
			{ "NO_SET_NAME_TITLE", "Incomplete Values" },
			{ "NO_SET_NAME", "Please specify a name." },
			{ "DUPLICATE_SET_NAME_TITLE", "Duplicate Set Name" },
			{ "DUPLICATE_SET_NAME",
					"already exists. Please specify another name." },
			{
					"NO_REFGENE_MUX",
					"The 'Search type' used for a reference gene and the \n'Search type' selected for this search must be identical." },
			{ "NO_TAQMAN_MUX_LNA_TITLE", "Dissimilar Assays" },
			{ "AMPLICON_LBL", "Specify Amplicon Length:" },
			{ "TAQMAN_MAX_LENGTH_RANGE", "50000" },
			{ "MAX_SUPPORTED_RANGE", "10000" },
			{ "SEQ_LENGTH_RANGE_DIFF",
					"Maximum sequence length range supported is" },
			{ "UPDATING_RESULT", "Updating..." },
			{ "TAQMAN_MUX_FAIL",
					"No suitable TaqMan\u00AE found: Rejected in multiplexing." },
			{
					"TQ_PRI_NOT_ASSO",
					"No suitable TaqMan\u00AE found: Failed in designing optimum primer pair." },
			{
					"EVAL_TQ_PRI_NOT_ASSO",
					"No suitable TaqMan\u00AE found: Failed in designing optimum TaqMan\u00AE for specified primer pair" },
			{ "PRIMER_PARAM_DLG_TITLE", "Primer Search" },
			{
					"SMALL_PROD_LEN",
					"Minimum amplicon length must exceed the twice of minimum primer length." },
			{ "REACTIONCONDITION_DLG_TITLE", "Reaction Conditions" },
			{ "EXPORT_BEACON", "Beacon_Result_Export" },
			{ "TAQMAN_EXPORT", "TaqMan_R__Result_Export" },
			{ "EXPORT_PRIMER_TITLE", "Export Primer Results" },
			{ "EXPORT_PROBE_TITLE", "Export Probe Results" },
			{ "EXPORT_BEACON_TITLE", "Export Beacon Results" },
			{ "EXPORT_TAQMAN_TITLE", "Export TaqMan\u00AE Results" },
			{ "EXPORT_TAQMAN_MUX_TITLE", "Export Multiplex Set Results" },
			{ "EXPORT_METHYL_TAQMAN_TITLE",
					"Export MethyLight TaqMan\u00AE Results" },
			{ "EXPORT_SCORPION_TITLE", "Export Scorpions\u00AE Results" },
			{
					"USER_OFFLINE",
					"Connection with the server could not be established, check the network connection." },
			{ "SEARCH_PROGRESS", "Search Progress..." },
			{ "TOOLTIP_HELP_CONTENTS", "Help Contents" },
			{ "DEACTIVATED_IN_DEMO", "This function is not available in Demo mode." },
			{ "DELETE_SNP","Delete SNP"},
			{ "STATUSBAR_DELETE_SNP","Delete SNPs on the selected sequence"},
			{"ADDSNP_DLG_TITLE","Add SNPs"},
			{ "STATUSBAR_LOAD_DBSNP","Opens sequences from dbSNP"},
			{ "STATUSBAR_ADD_TEXT_SEQ","Adds a new sequence"},
			{ "STATUSBAR_ADD_SNP","Adds SNPs on the selected sequence"},
			{ "TOOLTIP_HELP_CONTENTS", "Help Contents" } ,
			{ "SEARCH_QLTY_STATUSBAR", "Poor: 0-50 Good: 50-75 Best: 75-100" },
			{ "STATUSBAR_NEWPROJECT", "Creates a new project" },
			{ "STATUSBAR_OPENPROJECT", "Opens a project" },
			{ "STATUSBAR_OPEN_FILE_LOCALDISK", "Opens sequences from file" },
			{ "STATUSBAR_OPEN_FILE_ENTREZ", "Opens sequences from Entrez" },
			{ "STATUSBAR_DELETE_SEQ", "Deletes selected sequences" },
			{ "STATUSBAR_DELETE_SET", "Deletes selected set" },
			{ "STATUSBAR_PRIMER",
					"Searches for optimal primers on selected sequences" },
			{
					"STATUSBAR_BEACON_PRIMER",
					"Searches for optimal Standard/NASBA primers on selected sequences" },
			{ "STATUSBAR_PRIMER_SEARCH", "Searching primers..." },
			{ "STATUSBAR_MULTIPLEX", "Multiplex primers" },
			{ "STATUSBAR_BLAST", "BLAST search the selected sequences" },
			{ "STATUSBAR_HELP", "Displays help topics" },
			{ "MULTIPLEX_TITLE", "Multiplexing" },
			{ "READY", "Ready" },
			{ "STATUSBAR_BEACON",
					"Designs molecular beacons for selected sequences" },
			{ "STATUSBAR_BEACON_EXPORT",
					"Exports Beacon results of the selected sequences" },
			{ "STATUSBAR_TAQMAN_EXPORT",
					"Exports TaqMan\u00AE results of the selected sequences" },
			{
					"STATUSBAR_METHYLIGHT_EXPORT",
					"Exports MethyLight TaqMan\u00AE results of the selected sequences" },
			{ "STATUSBAR_TAQMAN_MUX_EXPORT",
					"Exports Multiplex Set results of the selected set" },
			{
					"STATUSBAR_SYBR_EXPORT",
					"Exports SYBR\u00AE Green results of the selected sequences" },
			{ "MODE_STATUSBAR",
					"Select to design Beacon or TaqMan\u00AE" },
			{
					"STATUSBAR_TAQMAN",
					"Searches for Standard/LNA\u2122 TaqMan\u00AE on selected sequences" },
			{
					"STATUSBAR_METHYLIGHT_SEARCH",
					"Searches for MethyLight TaqMan\u00AE on the selected sequence" },
			{
					"STATUSBAR_SCORPION_SEARCH",
					"Searches for Scorpions\u00AE Primers on the selected sequence" },
			{
					"STATUSBAR_MULTIPLEX_TAQMAN",
					"Multiplex search for Standard/LNA\u2122 TaqMan\u00AE on selected sequences" },
			{
					"STATUSBAR_REMULTIPLEX_TAQMAN",
					"Multiplex search for Standard/LNA\u2122 TaqMan\u00AE  on selected set" },
			{ "STATUSBAR_ADD_PRIMER",
					"Evaluates primers on the selected sequence" },
			{ "STATUSBAR_ADD_BEACON_PRIMER",
					"Evaluates Standard/NASBA primers on the selected sequence" },
			{ "STATUSBAR_ADD_BEACON",
					"Evaluates beacon on the selected sequence" },
			{ "STATUSBAR_MUX_BEACON", "Multiplex Beacons-Primers" },
			{ "STATUSBAR_MUX_TAQMAN", "Multiplex TaqMan\u00AE Probes - Primers" },
			{ "STATUSBAR_MUX_METHYLIGHT",
					"Multiplex MethyLight TaqMan\u00AE Probes - Primers" },
			{ "STATUSBAR_MUX_SCORPION", "Multiplex Scorpions\u00AE - Primers" },
			{ "TOOLTIP_FILE_NEWPROJECT", "New Project" },
			{ "TOOLTIP_FILE_OPENPROJECT", "Open Project" },
			{ "TOOLTIP_FILE_LOADSEQUENCE_GENBANK", "Open Sequences From Entrez" },
			{ "TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK", "Open Sequences From File" },
			{ "TOOLTIP_EDIT_DELETE", "Delete Sequences" },
			{ "TOOLTIP_SET_DELETE", "Delete Set" },
			{ "TOOLTIP_PRIMER_SEARCH", "Primer Search" },
			{ "TOOLTIP_BEACON_PRIMER_SEARCH",
					"Standard/NASBA Primer Search" },
			{ "TOOLTIP_BLAST_SEARCH", "BLAST Search Sequence" },
			{ "TOOLTIP_METHYLIGHT_BLAST_SEARCH", "BLAST Search Strand" },
			{ "TOOLTIP_MULTIPLEX", "Multiplex Primers" },
			{ "TOOLTIP_BEACON_SEARCH", "Beacon Search" },
			{ "TOOLTIP_BEACON_SEARCH", "Beacon Search" },
			{ "TOOLTIP_ADD_TEXT_SEQ", "New Sequence" },
			{ "TOOLTIP_BEACON_EXPORT", "Export Beacon Results" },
			{ "TOOLTIP_EXPORT_SEQVIEW", "Export Sequences" },
			{ "STATUSBAR_EXPORT_SEQVIEW", "Exports Selected Set Sequences" },
			{ "TOOLTIP_TAQMAN_SEARCH", "Standard/LNA\u2122 TaqMan\u00AE Search" },
			{ "TOOLTIP_METHYLIGHT_SEARCH", "MethyLight TaqMan\u00AE Search" },
			{ "TOOLTIP_STOOLTIP_MULTIPLEX_METHYLIGHTCORPION_SEARCH",
					"Scorpions\u00AE Primer Search" },
			{ "TOOLTIP_CPGISLAND_SEARCH", "CpG Island Search" },
			{ "TOOLTIP_CPGISLAND_MANUAL_ADDITION", "Add CpG Islands" },
			{ "TOOLTIP_CPGISLAND_DELETE", "Delete CpG Island" },
			{ "TOOLTIP_TAQMAN_EXPORT", "Export TaqMan\u00AE Results" },
			{ "TOOLTIP_TAQMAN_MUX_EXPORT", "Export Multiplex Set Results" },
			{ "TOOLTIP_TAQMAN_MUX_EXPORT_SEQVIEW",
					"Export Set Sequences" },
			{ "STATUSBAR_TAQMAN_MUX_EXPORT_SEQVIEW",
					"Exports Selected Set Sequences" },
			{ "MODE_TOOLTIP", "Mode" },
			{ "TOOLTIP_MULTIPLEX_BEACON", "Multiplex Beacons-Primers" },
			{ "TOOLTIP_MULTIPLEX_TAQMAN",
					"Multiplex TaqMan\u00AE Probes - Primers" },
			{ "TOOLTIP_MULTIPLEX_METHYLIGHT",
					"Multiplex MethyLight TaqMan\u00AE Probes - Primers" },
			{ "TOOLTIP_SCORPION_SEARCH",
					"Scorpions\u00AE Primer Search" },
			{ "TOOLTIP_MULTIPLEX_SCORPION",
					"Multiplex Scorpions\u00AE - Primers" },
			{ "TOOLTIP_MULTIPLEX_SET_SEARCH",
					"Multiplex Standard/LNA\u2122 TaqMan\u00AE Search" },
			{ "TOOLTIP_ADD_PRIMER", "Predesigned Primers" },
			{ "TOOLTIP_BEACON_ADD_PRIMER",
					"Evaluate Standard/NASBA Primers" },
			{ "TOOLTIP_ADD_BEACON", "Evaluate Beacon" },
			{ "TOOLTIP_DELETE_SNP", "Delete SNPs" },
			{ "PROJECT_NOT_VALID1", "cannot read this project." },
			{ "PROJECT_NOT_VALID3",
					"Some of the supporting files are missing." },
			{
					"DUPLICATE_PROJECT",
					"A project with the name you specified already exists. Specify a different project name." },
			{
					"UPDATION_WARNING",
					"In projects made in versions earlier than 3.10 it would not be \n"
							+ "possible to include parameters of search that is performed \n"
							+ "before updation of the project. " },
			{
					"DELETE_CONFIRM_SINGLE",
					"Are you sure you want to delete the selected sequence?" },
			{
					"DELETE_CONFIRM_MULTIPLE",
					"Are you sure you want to delete the selected sequences?" },
			{ "DELETING_SEQ_SINGLE", "Deleting sequence..." },
			{ "DELETING_SEQ_MULTIPLE", "Deleting sequences..." },
			{ "SEQ_LOAD_TITLE", "Loading sequences..." },
			{ "LOADING_SEQ", "Loading..." },
			{ "UPDATING_RESULT", "Updating..." },
			{ "ENTREZ_DIALOG_TITLE", "Open Sequences From Entrez" },
			{ "SEQ_EXIST1_SINGLE", "Not replacing existing sequence (" },
			{
					"SEQ_EXIST2_SINGLE",
					"To replace the sequence and related results, please delete the sequence first." },
			{ "SEQ_EXIST1_MULTIPLE", "Not replacing existing sequences (" },
			{
					"SEQ_EXIST2_MULTIPLE",
					"To replace the sequences and related results, please delete the sequences first." },
			{ "PROJECT_NOT_VALID1", "cannot read this project." },
			{ "PROJECT_NOT_VALID3",
					"Some of the supporting files are missing." },
			{
					"PROJECT_NOT_FOUND1",
					"cannot reopen the last project."
							+ "Either its location " },
			{ "PROJECT_NOT_FOUND2",
					"has changed or some of the supporting files are missing." },
			{
					"DUPLICATE_PROJECT",
					"A project with the name you specified already exists. Specify a different project name." },
			{ "INVALID_PRJ_NAME", "cannot create project" },
			{ "UPDATE_PRJ_MSG1", "Project" },
			{ "UPDATE_PRJ_MSG2", "must be converted to be " },
			{ "UPDATE_PRJ_MSG3", "version format." },
			{ "UPDATE_PRJ_MSG4",
					"The original project will be backed up as" },
			{ "UPDATE_PRJ_MSG5", "Do you want to update the project?" },
			{ "CANNOT_UPDATE_PRJ_MSG1", "Project" },
			{ "CANNOT_UPDATE_PRJ_MSG2", " created using " },
			{ "CANNOT_UPDATE_PRJ_MSG3", "or earlier cannot be converted." },
			{ "CANNOT_UPDATE_PRJ_MSG4", "Please write to " },
			{ "CANNOT_UPDATE_PRJ_MSG5",
					"support@labsoftware.example for assistance." },
			{ "UPDATE_PRJ", "Updating project..." },
			{ "NOT_UPDATE_HIGHER_PRJ_MSG1", "This project" },
			{ "NOT_UPDATE_HIGHER_PRJ_MSG2", "was created using" },
			{ "NOT_UPDATE_HIGHER_PRJ_MSG3", "The" },
			{ "NOT_UPDATE_HIGHER_PRJ_MSG4",
					"does not support the projects created in" },

			{ "NOT_UPDATE_MAC_PRJ_MSG1", "This project" },
			{ "NOT_UPDATE_MAC_PRJ_MSG2",
					"was created on another platform." },
			{ "NOT_UPDATE_MAC_PRJ_MSG3", "The" },
			{ "NOT_UPDATE_MAC_PRJ_MSG4",
					"does not support the projects created on another platform." },

			// DesktopBlast

			{ "BKUP_PRJ_SUFFIX", "_old" },
			{ "FILE_NOT_FOUND", " not found." },
			{ "DEFAULT_TMP_IN_USE",
					"Please choose a folder other than \"DesktopBLAST\"." },
			{ "INVALID_TMP_LOC_TITLE", "Invalid temp location" },
			{ "BLAST_RESULT", "Waiting for BLAST results..." },
			{ "BLAST_LOAD_TITLE", "Executing BLAST Search..." },
			{ "DELETESNP", "Are you sure you want to delete SNP?" },
			{ "NO_PRIMER_MUX_SINGLE",
					"Before multiplexing please search for primers for " },
			{ "NO_PRIMER_MUX_MULTIPLE",
					"Before multiplexing please search for primers for " },
			{ "INVALID_COMBINATION_MUX",
					"Multiplexing can either be performed on fragments or main sequences." },
			{ "INVALID_TILING_COMBINATION_MUX",
					"Multiplexing can either be performed on subsequences or main sequences." },
			{ "NOT_SEARCHED", "not searched." },
			{ "STATUSBAR_PRIMER_SEARCH", "Searching primers..." },
			{ "TOOLTIP_PRIMER_EXPORT", "Export Primer Results" },
			{ "STATUSBAR_PRIMER_EXPORT",
					"Exports Primer results of the selected sequences" },
			{ "TOOLTIP_PROBE_EXPORT", "Export Probe Results" },
			{ "STATUSBAR_PROBE_EXPORT",
					"Exports Probe results of the selected sequences" },
			{ "EXPORTING_RESULT", "Exporting..." },
			{ "ALTPRIMER_DLG_TITLE", "All Primers" },
			{ "ALLPRIMER_DLG_TITLE", "All Primers" },
			{ "BCN_ERR_PRMR_NOTFOUND",
					"Beacon could not be added. No optimum primers found." },
			{ "DB_GENOME_ASSOCIATE",
					"Genome group is not set for the selected database.\n"
							+ "Do you want to set the genome group for it?" },
			{ "GENOME_GP_CHANGE1", "database is associated with" },
			{ "GENOME_GP_CHANGE2", "genome group." },
			{ "GENOME_GP_CHANGE3", "Association with" },
			{ "GENOME_GP_CHANGE4",
					"genome group will remove previous association." },
			{ "GENOME_GP_CHANGE5", "Do you want to continue?" },
			{ "MANUAL_TAQMAN_DLG_TITLE", "Add TaqMan\u00AE" },
			{ "MIN_TAQMAN_BASES2", "bases for the TaqMan\u00AE." },
			{
					"EXCEL_NOT_FOUND",
					"could not find Excel installed, please set the spreadsheet program to 'other'." },
			{ "EXCEL_ERROR_TITLE", "Excel Spreadsheet Not Found" },
			{ "NO_START_STOP",
					"Selected sequence is not a valid open reading frame" },
			{ "LARGE_PORT_NO", "Please enter a port number less than" },
			{ "INVALID_PORT", "Please enter a valid proxy server port." },
			{ "INVALID_HOST",
					"Please enter a valid proxy server name/IP address." },
			{ "INVALID_HOST_PORT",
					"Please enter a valid proxy server address and port." },
			{ "INTERNET_SETTING_DLG_TITLE", "Internet Settings" },
			{ "PROXY_CONNECT",
					"The proxy internet settings provided are verified successfully." },

			{
					"PROXY_DISCONNECT",
					"Connection with the server could not be established, check the proxy internet settings." },
			{ "PROXY_VERIFY_TITLE", "Proxy Settings Verification" },
			{ "PROXY_VERIFY",
					"Do you want to verify the proxy internet settings?" },
			{ "PROXY_VERIFYING_TITLE", "Verifying Internet Connection..." },
			{ "LOCAL_NW_VERIFYING_TITLE", "Verifying Network Connection..." },
			{ "PROXY_AUTH_DLG_TITLE", "Authenticate Proxy" },
			{ "INVALID_PORT_RANGE",
					"Please enter a proxy server port between " },
			{ "OPEN_PRJ_TITLE", "Opening..." },
			{ "OPEN_PRJ_MSG", "Initializing Project..." },
			{ "CLOSE_PRJ_TITLE", "Closing Project..." },
			{ "CLOSE_PRJ_MSG", "Saving..." },
			{ "INVALID_HOST_TITLE", "Invalid Server Name/IP Address" },
			{ "VALID_HOSTADD", "Please specify valid server name/IP address." },
			{ "TOOLTIP_BASES_PER_BLOCK", "Bases per Block" },
			{ "TOOLTIP_SEQUENCE_STRAND", "Sequence Strands" },
			{ "COPY_TOOLTIP", "Copy" },
			{ "GROUP_TOOLTIP", "Copy" },
			{ "GROUP", "3/10" },
			{ "DOUBLE", "Double" },
			{ "COPY", "Copy" },
			{
					"TEMPLATE_INVALIDFORMT",
					"Template Structure searched on selected sequence is not in valid RNAML format" },
			{ "BEFORAVOIDCROSSHOMOLOGY", "To avoid cross homologies " },
			{ "AND", "and " },
			{ "TEMPLATESTRUCTURE_N", "template structures, \n" },
			{ "PERFORMBLASTON", "please BLAST search " },
			{ "PERFORMBLASTON_MSG_STARTING", "Please BLAST search " },
			{ "ANDTEMPLATESEARCHON", "and run a Template Structure search on " },
			{ "AVOID_CROSS_HOMOLOGY", "\"Avoid Cross Homology\". " },
			{ "TEMPLATESTRUCTURE_N", "template structures,\n" },
			{ "PERFORM_BLAST_ON", "please BLAST search " },
			{ "ANDTEMPLATESEARCHON", "and run a Template Structure search for " },
			{ "SEQUENCE_N1", " sequence\n" },
			{ "SEQUENCE_N2", " sequences\n" }, { "SEQUENCE1", " sequence." },
			{ "SEQUENCE2", " sequences." }, { "SEQUENCE_NOS1", " sequence,\n" },
			{ "SEQUENCE_NOS2", " sequences,\n" },
			{ "BEFORAVOIDCROSSHOMOLOGY_N", "To avoid Cross Homology\n" },
			{
					"BEFORAVOIDTEMPLATESTRUCTURE_N",
					"To avoid Template Structure please perform\n" },
			{ "TEMPLATESEARCHON", "Template Structure search on " },
			{ "TEMPLATE_SEARCH_ON",
					"Please run a Template Structure search for " },
			{ "AVOID_TEMPLATE_SEARCH", "\"Avoid Template Structure\"." },
			{
					"BEACON_SELECT_BEFORE_SECONDARY",
					"Please select alternate beacon sequence for viewing its secondary structures." },
			{ "BEACON_SELECT_BEFORE_REPLACE",
					"Please select alternate beacon sequence before replacing it." },
			{
					"FRET_SELECT_BEFORE_SECONDARY",
					"Please select alternate FRET sequence for viewing its secondary structures." },
			{ "FRET_SELECT_BEFORE_REPLACE",
					"Please select alternate FRET sequence before replacing it." },
			{
					"SCORPION_SELECT_BEFORE_SECONDARY",
					"Please select alternate Scorpions\u00AE sequence for viewing its secondary structures." },
			{
					"SCORPION_SELECT_BEFORE_REPLACE",
					"Please select alternate Scorpions\u00AE sequence before replacing it." },
			{ "TAQMAN_SELECT_BEFORE_REPLACE",
					"Please select alternate TaqMan\u00AE sequence before replacing it." },
			{ "MUXSET_SELECT_BEFORE_REPLACE",
					"Please select alternate multiplex set before replacing it." },
			{
					"TAQMAN_SELECT_BEFORE_SECONDARY",
					"Please select alternate TaqMan\u00AE sequence for viewing its secondary structures." },
			{ "UNCHECK", "or uncheck " },
			{ "UNSELECTCHKBX1", "or unselect the corresponding" },
			{ "UNSELECTCHKBX2",
					"to proceed with primer search." },
			{ "UNSELECTCHKBX3",
					"to proceed with TaqMan\u00AE search." },
			{
					"NOT_SUPPORTED_ORGANISM",
					"Selected sequence is not a valid eukaryotic mRNA or prokaryotic mRNA single gene sequence." },
			{
					"STATUSBAR_FIND_SEQ",
					"Finds sequence on the basis of accession number/name or sequence definition" },
			{ "TOOLTIP_FIND", "Find Accession Number/Name or Definition" },
			{ "TOOLTIP_PRINT", "Print" },
			{ "TOOLTIP_PRINT_PREVIEW", "Print Preview" },
			{ "TOOLTIP_GENERATEREPORT", "Generate Report" },
			{ "PRINT_PREVIEW_DLG_TITLE", "Print Preview" },
			{ "STATUSBAR_PRINT", "Prints the results of selected sequence" },
			{
					"STATUSBAR_PRINT_PREVIEW",
					"Generates the print preview of results of selected sequence" },
			{
					"STATUSBAR_GENERATEREPORT",
					"Generates the report of the results of the selected sequence" },
			{ "STATUSBAR_MUX_GENERATEREPORT",
					"Generates the report of the results of the selected set" },
			{ "REPLACE_BEACON_DLG_TITLE", "Confirm BLAST Results Delete" },
			{
					"BEACON_REPLACE_MSG",
					"BLAST results will be deleted for these probes.\nDo you want to replace the probe?" },
			{ "BLAST_MESSAGE_SENSE_STRAND", "BLAST Result for Sense Strand" },
			{ "BLAST_MESSAGE_ANTISENSE_STRAND",
					"BLAST Result for Anti-sense Strand" },
			{ "CONFIRM_DBSNP_DLG_MSG", "Please enter valid Assay IDs." },
			{ "CONFIRM_GB_DLG_MSG",
					"Please enter valid Accession/GI numbers." },
			{ "CONFIRM_DBSNP_DLG_TITLE", "Invalid Assay IDs" },
			{ "CONFIRM_GB_DLG_TITLE", "Invalid Accession/GI Numbers" },
			{ "FRAGMENT_NOT_EXIST_MSG",
					"No fragments exist for this sequence." },
			{
					"SEARCH_FAILED",
					"Search failed: Reason unknown. Inadequate memory may cause such a failure." },
			{ "PRE_MIN_FRAG", "Minimum fragment length must be " },
			{ "BASES", " bases." }, { "RANGE_TITLE", "Out of Range" },
			{ "ADJACENT_AMP_DIFF",
					"Length of gap between adjacent amplicons can't be less than 2." },
			{ "BLAST_SEARCH_MSG", "Search is not performed on sequence  No. " },
			{ "CHECKED_PARAM_MSG",
					"Parameters of the locked Sequences are different." },
			{ "INVALID_PARAM", "Value Out of Range" },
			{
					"CHECKED_REACTIONCOND_MSG",
					"Reaction conditions used for all reference genes \n"
							+ "must be identical and will be used for this search." },
			{ "INVALID_REACTIONCOND", "Different Reaction Conditions" },
			{
					"HIGHER_PHASE_VAL_MSG",
					"LNA\u2122 probes must have at least one LNA\u2122. Please increase \n"
							+ "the probe length or decrease the LNA\u2122 free region." },
			{ "INVALID_PHASE", "LNA\u2122 Free Region" },
			{
					"HIGHER_FREQUENCY_MSG",
					"LNA\u2122 probes must have at least one LNA\u2122. Please increase \n"
							+ "the probe length or decrease the LNA\u2122 free region." },
			{ "INVALID_FREQUENCY", "LNA\u2122 Base Substitution" },
			{ "LNA_BASES_NUM_MSG",
					"Too many LNA\u2122 bases. Please change the parameter combination." },
			{ "INVALID_BASE_NUM", "LNA\u2122 Parameters" },
			{ "LNA_REGION_MSG", "LNA\u2122 free region must be at least 2 bp." },
			{ "ATLEAST_ONE_LNA_MSG",
					"LNA\u2122 probes must have at least one LNA\u2122." },
			{ "CONSECUTIVE_LNA_MSG", "LNA\u2122 bases cannot be adjacent." },
			{ "TITLE_SAVE_AS_DIALOG", "Save As" },
			{ "PRJ_FILE_EXSIST", " Project Already exists" },
			{ "PRJ_FILE_NOT_EXSIST", "Project File does not exists" },
			{ "DUPICATE_ACCESSION_NO_MSG",
					" already exists. Please specify another name." },
			{
					"ALLSEQ_CHECKED_MSG",
					"All the sequences are selected as reference genes.\n"
							+ "Please unselect at least one sequence." },
			{ "INVALID_CHECKED", "All Sequences Selected" },
			{ "DELETE_SET_CONFIRM",
					"Are you sure you want to delete the selected set?" },
			{ "DELETING_SET", "Deleting set..." },
			{
					"MUX_RESULT_NOTFOUND",
					" Multiplexing failed: A primer-probe set suitable for a multiplex reaction could not be designed for " },
			{ "MULTIPLEXING_FAILED", "failed in multiplexing" },
			{ "MULTIPLEXING_NOTDONE",
					" Multiplexing cannot be performed: Results not available on " },
			{ "REF_GENE_MSG_PRIMER1", "The reference gene primer Tm " },
			{ "REF_GENE_MSG_PRIMER2", "The reference gene primer Tms " },
			{ "REF_GENE_MSG_PROBE1", "The reference gene probe Tm " },
			{ "REF_GENE_MSG_PROBE2", "The reference gene probe Tms " },
			{ "REF_GENE_MSG_AMPLEN", "The reference gene amplicon length " },
			{
					"MUX_SENSETM_OUTOFRANGE1",
					" is not within the \n"
							+ "specified range. Please alter the Tm specifications or choose \n"
							+ "a primer pair with compliant Tms for the reference genes." },
			{
					"MUX_SENSETM_OUTOFRANGE2",
					" \nare not within the specified range. Please alter the Tm specifications \n"
							+ "or choose a primer pair with compliant Tms for the reference genes." },
			{
					"MUX_ANTISENSETM_OUTOFRANGE1",
					" is not within the \n"
							+ "specified range. Please alter the Tm specifications or choose \n"
							+ "a primer pair with compliant Tms for the reference genes." },
			{
					"MUX_ANTISENSETM_OUTOFRANGE2",
					" \nare not within the specified range. Please alter the Tm specifications \n"
							+ "or choose a primer pair with compliant Tms for the reference genes." },
			{
					"MUX_PROBETM_OUTOFRANGE1",
					" is not within the \n"
							+ "specified range. Please alter the Tm specifications or choose \n"
							+ "probes with compliant Tm for the reference genes." },
			{
					"MUX_PROBETM_OUTOFRANGE2",
					" are \n"
							+ "not within the specified range. Please alter the Tm specifications \n"
							+ "or choose probes with compliant Tm for the reference genes." },
			{
					"MUX_AMPLICONLEN_OUTOFRANGE1",
					" is not within the \n"
							+ "specified amplicon length range. Please alter the specifications." },
			{
					"MUX_AMPLICONLEN_OUTOFRANGE2",
					" are not \n"
							+ "within the specified amplicon length range. Please alter the specifications." },
			{ "MUX_SEQ_OUTOFRANGE", " sequences." },
			{ "TAQMAN_PROBE_SEL_TITLE", "TaqMan\u00AE Probe Selection" },
			{ "INVALID_ROOTDB_TITLE", "Invalid Root Directory" },
			{ "VALID_HOSTADD", "Please specify valid server name/IP address." },
			{
					"VALID_ROOTDB_ADD",
					"Either the selected location is not valid or \n"
							+ "the given location does not contain any .fa or .txt files. \n"
							+ "Do you want to select the root location again." },
			{
					"METHYLTAQMAN_SELECT_BEFORE_SECONDARY",
					"Please select alternate MethyLight TaqMan\u00AE sequence for viewing its secondary structures." },
			{
					"METHYLTAQMAN_SELECT_BEFORE_REPLACE",
					"Please select alternate MethyLight TaqMan\u00AE sequence before replacing it." },
			{
					"METHYL_SMALL_TQ_PROD_LEN",
					"Minimum amplicon length must exceed one plus 3 times of minimum MethyLight TaqMan\u00AE length." },
			{ "CPGISLAND_SEARCH_DLG_TITLE", "CpG Island Search" },
			{ "CPGISLAND_ADD_DLG_TITLE", "Add CpG Islands" },
			{ "INVALID_CPGISLAND_POSITION_TITLE",
					"Invalid CpG Island Position" },
			{ "INVALID_CPGISLAND_POSITION",
					"Please enter the CpG island Range." },
			{ "VALID_CPGISLAND_RANGE", "Please enter values between 1 and " },
			{ "SAME_CPGISLAND_RANGE_TITLE", "Invalid CpG Island Positions" },
			{ "SAME_CPGISLAND_RANGE",
					"Search range must be greater than zero." },
			{ "INVALID_CPGISLAND_RANGE_TITLE", "Invalid CpG Island Range" },
			{ "INVALID_CPGISLAND_RANGE",
					"The CpG island should be a minimum of 200 bases." },
			{ "INVALID_CPGISLAND_TITLE", "Invalid CpG Island" },
			{ "INVALID_CPGISLAND",
					"This region does not meet the criterion: " },
			{ "OVERLAP_CPGISLAND_TITLE", "Overlapping CpG Island Range" },
			{ "OVERLAP_CPGISLAND",
					"The CpG island specified overlaps with another island." },
			{ "INVALID_FILENAME_TITLE", "Invalid File Name" },
			{ "INVALID_FILENAME", "Please specify a file name." },
			{
					"MIN_CRITERIA_LOGMSG",
					"Failed minimum criteria[Window size >= 200, GC% >= 50% and"
							+ " CG frequency >= 0.6]:\n" },
			{ "OVERLAP_LOGMSG", "Overlapping islands:\n" },
			{ "SAME_RANGE_LOGMSG", "Same start and end positions:\n" },
			{ "OUTOFRANGE_LOGMSG", "Out of range:\n" },
			{ "INVALID_FILE_FORMAT",
					"Invalid file format. Please view help for details on valid formats." },
			{ "SELECT_FILECHOOSER_DLG_TITLE",
					"Select CpG Island File Location" },
			{ "WINDOWSIZE_GREATER", "Please enter a value between 200 and " },
			{ "TEMPLATESEARCH_NOT_PERFORMED1",
					"Please run Template Structure Search for " },
			{
					"TEMPLATESEARCH_NOT_PERFORMED2",
					" or uncheck the \"Avoid Template Structure\" option." },
			{
					"TEMPLATESEARCH_NOT_PERFORMED3",
					"Template Structure Search range must lie within the selected CpG island." },
			{ "BLAST_NOT_PERFORMED1", "Please BLAST search the " },
			{ "BLAST_NOT_PERFORMED2",
					" or uncheck the \"Avoid Cross Homology\" option." },
			{ "NO_RESULT_SENSE", " sense strand." },
			{ "NO_RESULT_ANTISENSE", " anti-sense strand." },
			{ "NO_RESULT_BOTH", " sense and anti-sense strands." },
			{ "NO_RESULT_BOTH_BLAST", " sense and anti-sense strands of " },
			{ "BLAST_NOT_PERFORMED_STRAND1", "Please BLAST search " },
			{ "BLAST_NOT_PERFORMED_STRAND2",
					" or uncheck \"Avoid Cross Homology\"." },
			{ "BLAST_RESULTS_NOT_AVAILABLE",
					"BLAST search results not available for " },
			{ "CONFIRM_BLAST_SEARCH_SINGLE",
					"Would you like to BLAST search the sequence?" },
			{ "CONFIRM_BLAST_SEARCH_MULTIPLE",
					"Would you like to BLAST search these sequences?" },
			{ "TEMPLATE_STRUCT_RESULTS_NOT_AVAILABLE",
					"Template Structure search results not available for " },
			{ "CONFIRM_TEMPLATE_SEARCH",
					"Would you like to run Template Structure search ?" },
			{ "TEMPLATESEARCH_NOT_PERFORMED_STRAND1",
					"Please perform a Template Structure search for " },
			{ "TEMPLATESEARCH_NOT_PERFORMED_STRAND2",
					" or uncheck \"Avoid Template Structure\"." },
			{ "RESULT_NOT_AVAILABLE_SENSE",
					"MethyLight results are not available for sense strand" },
			{
					"RESULT_NOT_AVAILABLE_ANTISENSE",
					"MethyLight results are not available for anti-sense strand" },
			{
					"BLAST_RESULT_NOT_AVAILABLE_SENSE",
					"MethyLight results are not available for the sense strand" },
			{
					"BLAST_RESULT_NOT_AVAILABLE_ANTISENSE",
					"MethyLight results are not available for the anti-sense strand" },
			{ "RESULT_NOT_AVAILABLE_ON_STRAND",
					"MethyLight results are not available for selected strand type." },
			{ "BLAST_RESULTS_NOT_AVAILABLE_SEQ_MULTIPLE", "\nof " },
			{ "BLAST_RESULTS_NOT_AVAILABLE_SEQ_SINGLE", "\nof " },
			{
					"NO_SCORP_PRIMER_MUX_SINGLE_SEQ",
					"Before multiplexing please design primers on the following sequence):" },
			{
					"NO_SCORP_PRIMER_MUX_MULTIPLE_SEQ",
					"Before multiplexing please design primers on the following sequences:" },
			{ "BLAST_MESSAGE_METHYL_SENSE_STRAND",
					"BLAST Result for Methylated Sense Strand" },
			{ "BLAST_MESSAGE_METHYL_ANTI_SENSE_STRAND",
					"BLAST Result for Methylated Anti-sense Strand" },
			{ "BLAST_MESSAGE_UNMETHYL_SENSE_STRAND",
					"BLAST Result for Unmethylated Sense Strand" },
			{ "BLAST_MESSAGE_UNMETHYL_ANTI_SENSE_STRAND",
					"BLAST Result for Unmethylated Anti-sense Strand" },
			{ "BLAST_MESSAGE_UNTREATED_SENSE_STRAND",
					"BLAST Result for Untreated Sense Strand" },
			{ "BLAST_MESSAGE_UNTREATED_ANTI_SENSE_STRAND",
					"BLAST Result for Untreated Anti-sense Strand" },
			{ "M_SENSE_MIN_BASES",
					"bases for the Methylated sense primer." },
			{ "UM_SENSE_MIN_BASES",
					"bases for the Unmethylated sense primer." },
			{ "UT_SENSE_MIN_BASES",
					"bases for the Untreated sense primer." },
			{ "M_ANTISENSE_MIN_BASES",
					"bases for the Methylated anti-sense primer." },
			{
					"UM_ANTISENSE_MIN_BASES",
					"bases for the Unmethylated anti-sense primer." },
			{
					"UT_ANTISENSE_MIN_BASES",
					"bases for the Untreated anti-sense primer." },
			{ "METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_PART1",
					"MethyLight results are not available for " },
			{ "METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_SENES_SUBPART",
					"sense strand " },
			{ "METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_PART2",
					"\nand for " },
			{
					"METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_ANTISENSE_SUBPART",
					"anti-sense strand " },
			{ "METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NO_SEQ_SELECTED_ERR",
					"Please select a strand." },
			{
					"METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_SEQ_MULTIPLE",
					"of the sequences" },
			{
					"METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_SEQ_SINGLE",
					"of the sequence" }, { "M_SENSE", "Methylated sense" },
			{ "M_ANTI_SENSE", "Methylated anti-sense" },
			{ "UM_SENSE", "bisulphite treated unmethylated sense" },
			{ "UM_ANTI_SENSE",
					"bisulphite treated unmethylated anti-sense" },
			{ "UT_SENSE", "untreated sense" },
			{ "UT_ANTI_SENSE", "untreated anti-sense" },
			{ "SENSE_ERROR_STR", "sense." },
			{ "ANTI_SENSE_ERROR_STR", "anti-sense." },
			{ "CPG_COUNT_TOLERENCE", "Diff. Of CpG Count: " },
			{ "POSITIONAL_CRITERIA TOLERENCE",
					"M/UM/UT Oligos Position Criteria Tolerance: " },
			{
					"UNMETHYLATED_RESULTS_NOT_AVAILABLE_ERR",
					"No primer-probe group found for the methylated sequence. Unable to design"
							+ " compatible oligos for the unmethylated sequence." },
			{
					"UNTREATED_RESULTS_NOT_AVAILABLE_ERR",
					"No primer-probe group found for the methylated sequence. Unable to design"
							+ " compatible oligos for the untreated sequence." },
			{
					"M_UM_UT_RESULTS_NOT_AVAILABLE_ERR",
					"No MethyLight results found: Primer-probe of methylated, unmethylated and untreated "
							+ "sequences are incompatible with each other." },
			{ "NO_METHYLIGHT_RESULTS_AVAILABLE_ERR",
					"No MethyLight results found: " },
			{ "NO_METHYLIGHT_RESULTS_AVAILABLE_ERR_PART1",
					"Primers and probes of methylated and " },
			{ "NO_METHYLIGHT_RESULTS_AVAILABLE_ERR_PART2",
					" sequences are incompatible." },
			{ "NO_METHYLIGHT_EVAL_RESULTS_AVAILABLE_ERR_PART1",
					"The primers and probe of the " },
			{
					"NO_METHYLIGHT_EVAL_RESULTS_AVAILABLE_ERR_PART2",
					" sequence are incompatible with those of the methylated sequence." },
			{ "UNMETHYLATED_MSG_STR", "unmethylated" },
			{ "UNTREATED_MSG_STR", "untreated" },
			{
					"COMPATIBLE_PRIMER_SEARCH_LENGTH_VALIDATION_ERR_MSG_SENSE",
					"Length of sense primer does not meet the specified length criteria. Continue? " },
			{
					"COMPATIBLE_PRIMER_SEARCH_LENGTH_VALIDATION_ERR_MSG_ANTISENSE",
					"Length of anti-sense primer does not meet the specified length criteria. Continue? " },
			{ "PRIMER_LENGTH_VALIDATION_ERR_MSG_LOWER",
					"The length of the primer sequence entered is less than the lower limit.\n"
							+ "Adjust the limit? " },
			{
					"PRIMER_LENGTH_VALIDATION_ERR_MSG_UPPER",
					"The length of the primer sequence entered exceeds the upper limit.\n"
							+ "Adjust the limit? " },
			{ "SCORP_RC_MSG",
					"Mg++ ion concentration must be greater than the dNTP concentration." },
			{ "SCORP_RC_ERR_TITLE", "Incompatible values" },
			{
					"TOO_MANY_DATA_HINT",
					"<br> .........</br><b><br><FONT COLOR= '#bf004d'>Search results "
							+ "are too large to display completely.</FONT></b><br><FONT "
							+ "COLOR= 'green'><U>Hint</U>:</FONT>Use <b>\"View>Cross "
							+ "Homology\"</b> menu to view the summary of the homologies "
							+ "identified in BLAST results." },
			{ "STATUS_MSG_NOT_HOMOLOGUS_SENSE_PRIMER",
					"The primer sequence entered is not homologous to the template." },
			{
					"STATUS_MSG_NOT_HOMOLOGUS_ANTISENSE_PRIMER",
					"The primer sequence entered is not homologous to the template." },
			{ "RESEQ_PROBE_DLG_TITLE", "Resequencing Probe Search" },
			{ "RESEQ_ANALYSIS_STREACH_LENGTH_RANGE_DENY_MSG",
					"The region to resequence must reach at least half the probe length into the sequence." },
			{ "CHOOSE_A_FILE", "Please choose a file." },
			{ "FILE_SIZE_TOOLTIP", "For more details, click here." }

	};

	/**
	 * Returns the bundle created when the class was loaded. Every call returns the same instance,
	 * never a new lookup.
	 */
	public static ResourceBundle getRBInstance() {
		return itsResourceBundle;
	}

	/**
	 * Looks up a message by key. An unknown key throws MissingResourceException, and a null key
	 * throws NullPointerException, so callers get an exception rather than an empty string.
	 */
	public static String getValue(String pKey) {
		return itsResourceBundle.getString(pKey);
	}

	/**
	 * Supplies the table that ListResourceBundle turns into its lookup map on first use.
	 */
	@Override
	public Object[][] getContents() {
		// This returns the shared static array itself on every call, not a copy.
		return itsGenralContents;
	}

}
