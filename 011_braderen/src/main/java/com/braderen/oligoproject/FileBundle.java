package com.braderen.oligoproject;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Bundle whose keys map to file and folder names, file extensions, help topic names and a few
 * settings; every value is a String.
 */
public class FileBundle extends ListResourceBundle
{

    /**
     * Runs during class initialisation, before itsGenralContents below is assigned. This only
     * works because ListResourceBundle reads getContents() lazily, on the first lookup. Nothing
     * may read the contents from inside this initialiser, or it would get a null array.
     */
    private static ResourceBundle itsResourceBundle = ResourceBundle.getBundle("com.braderen.oligoproject.FileBundle");

    //Provides instance of resource bundle
    public static ResourceBundle getRBInstance()
    {
        return itsResourceBundle;
    }

    //Provides value for the key from the resource bundle
    public static String getValue(String iKey)
    {
        return itsResourceBundle.getString(iKey);
        
    }

    /**
     * Each row is {key, value}. When the table is loaded, a later row with the same key replaces
     * an earlier one. DEFAULT_PROJ_DIR appears twice with the same value, so it resolves to
     * "BDProjects" either way.
     */
    static final Object[][] itsGenralContents =
    {
        // File location related paramaters
        {"DATA_FILES_FOLDER", "Data"},
        {"PROXY_FILES_FOLDER", "ProxySequence"},
        {"OUT_FILES_FOLDER", "Output"},
        {"BLAST_URL_FILE", "BlastURL.txt"}, // first line: the web BLAST address to use
        // Search paramater files
        {"PROBE_PARAM", "probep.dat"}, //Probe
        {"GENOME_PROBE_PARAM", "genprobep.dat"},
        {"PROBE_EXPORT_PARAM", "probeex.dat"},
        {"PROBE_HELP_INDEX", "Probe_Search_Parameters"},
        {"SEARCH_PARAM_FILE", "Params.dat"},
        {"SYBR_PRIMER_PARAM", "sybrprimerp.dat"}, // Primer
        {"PRIMER_PARAM", "primerp.dat"},
        {"GENOME_PRIMER_PARAM", "genprimerp.dat"},
        {"BEACON_PARAM", "beaconp.dat"}, // Beacon
        {"TAQMAN_SEARCH_PARAM", "taqmanp.dat"}, //TaqMan
        {"TAQMAN_EXPORT_PARAM", "taqmanEx.dat"},
        {"METHYL_TAQMAN_EXPORT_PARAM", "methyltaqmanEx.dat"},
        {"SCORPION_EXPORT_PARAM", "scorpionEx.dat"}, //Scorpion
        {"TAQMAN_MUX_EXPORT_PARAM", "taqmanMuxEx.dat"},
        {"CPGISLAND_SEARCH_PARAM", "cpgislandp.dat"}, //CpG Island
        {"BEACON_EXPORT_PARAM", "beaconex.dat"},  // Beacon
        {"PRIMER_EXPORT_PARAM", "primerex.dat"}, //Primer
        {"OUTPUT_FILE", "output.htm"},
        {"ADV_BLAST_PARAM", "advBlast.dat"}, //Advance blast
        {"CODON_PARAM", "codon.dat"},
        {"INTERNET_SETT_FILE", "ISetting.dat"},
        {"FRET_EXPORT_PARAM", "FRETEx.dat"}, //FRET
        {"EVAL_BQ_FILE", "EValBcon.dat"},
        {"MISC_FILE", "Misc.dat"},
        {"XML_EXTENSION", "xml"},
        {"OUTPUT_EXTENSION", "xls"},
        {"DEFAULT_OUTPUT_FILE", "Output.xls"},
        {"DEFAULT_CSV_OUTPUT_FILE","Output.csv"},
    
        {"EXPORT_RESULT_EXTENSION", ".xls"},
        {"EXPORT_OTHER_RESULT_EXTENSION",".csv"},
        {"REPORT_RESULT_EXTENSION", ".bdr"},
        {"DEFAULT_PROJECT", "DefaultProject"},
        {"DEMO_PROJECT","DemoProject"}, //Demo project file name
        {"MAX_PORT_NO", "65535"},
        // Help file for the FRET results export (none set)
        {"EXPORT_FRET_HELPFILE", ""},
        {"CONN_PARAM", "conn.dat"}, //connection properties file
        {"OPEN_FROM_DBSNP","Open_Sequence_from__dbSNP"},
        {"REACTIONCONDITIONS_HELP_INDEX", "Reaction_Conditions"}, //input param reaction condition
        {"ADDSNP_HELP_INDEX","Add_SNP"},
        {"ENTREZ_OPEN_HELP_INDEX","Open_Sequence_from_Entrez"},
        {"ENTREZ_OPEN_HELP_INDEX_ADD_TEXT_SEQ","Add_Text__Sequence"},
        {"ENTREZ_OPEN_HELP_INDEX_FROM_DB_SNP","Open_Sequence_from__dbSNP"},
        {"SEARCH_SEQ_HELP_INDEX","Search_Sequence"},
        {"DEFAULT_REPORT_FILE","Report.bdr"},
        
        {"BEACON_PRINT_PARAM", "BeaconPrintParam.dat"},
        {"TAQMAN_PRINT_PARAM", "TaqManPrintParam.dat"},
        {"SCORPION_PRINT_PARAM", "ScorpionPrintParam.dat"},
        {"SYBER_PRIMER_PRINT_PARAM", "SybrPrimerPrintParam.dat"},
        {"FRET_PRINT_PARAM","FRETPrintParam.dat"},
        {"TAQMAN_MUX_PRINT_PARAM","TaqManMuxPrintParam.dat"},
        {"METHYL_TAQMAN_PRINT_PARAM","MethylTaqManPrintParam.dat"},
        
        {"GENOME_PRIMER_DISTINCT_HELP_INDEX", "Distinct_Amplicon_Type"}, //input param Primer for Genome
        {"GENOME_PRIMER_OVERLAP_HELP_INDEX", "Overlapping__Amplicon_Type"},
        {"GENOME_PROBE_STANDARD_HELP_INDEX", "Tiling_Probe_Design_By_Leng"},  //input param Probe for Genome
        {"GENOME_PROBE_CUTOMIZED_HELP_INDEX", "Tiling_Probe_Design___By_Po"},
        {"ADVANCE_PRINT_PARAM", "PrjNamAdvParam.dat"},
        {"PRINT_PREVIEW_HELP_INDEX","Print_Preview"},
        {"REPORT_PREFERENCES_HELP_INDEX","Generate_Report"},


        {"HTML_REPORT_RESULT_EXTENSION", ".html"},
        {"PRIMER_HELP_INDEX", "Primer_Search_Parameters"}, //input param Primer search
        {"NASBA_PRIMER_HELP_INDEX", "Primer_Search_Parameters_Fo"}, //input param Primer search for nasba
        {"ADVANCE_NASBA_PRIMER_HELP_INDEX","advance"}, //input param Primer search for nasba with advance params
        {"PRIMER_ADD_HELP_INDEX","Add_Primers"}, //input param Primer add primers
        {"NASBA_PRIMER_ADD_HELP_INDEX","Evaluate_NASBA_Primers"},//input param Primer add primers for nasba
        {"BEACON_HELP_INDEX", "Beacon_Search_Parameters"}, //input param Beacon search
        {"NASBA_BEACON_HELP_INDEX", "Design_Beacons_For_NASBA"}, //input param Beacon search for nasba
        {"BEACON_ADD_HELP_INDEX", "Add_Beacon"}, //input param Beacon add
        {"NASBA_BEACON_ADD_HELP_INDEX", "Evaluate_Beacons_For_NASBA"}, //input param Beacon add for nasba
        {"BEACON_PRIMER_MULTIPLEX_HELP_INDEX", "Multiplex_Primers"}, //input param multiplex primers
        {"NASBA_BEACON_PRIMER_MULTIPLEX_HELP_INDEX", "Multiplex_NASBA_Primers"}, //input param multiplex primers for nasba
        {"TAQMAN_HELP_INDEX", "TaqMan_R__Search_Parameters"}, //input param TaqMan search
        {"TAQMAN_ADV_HELP_INDEX", "AdvanceDe"}, //input param TaqMan advanced search
        {"LNA_TAQMAN_HELP_INDEX","LNA_Substituted_TaqMan(R)_S"}, //input param lna TaqMan search
        {"LNA_TAQMAN_ADV_HELP_INDEX", "_Advanced_Option__lna"}, //input param lna TaqMan advanced search
        {"EVAL_TAQMAN_PARAMETERS_HELP","Predesigned_TaqMan_Probe_Assay.htm"}, //input param Taqman pre defined probe primer search
        {"LNA_EVAL_TAQMAN_PARAMETERS_HELP","Predesigned_LNA_Substituted_TaqMan_Probe_Assay.htm"}, 
        {"TAQMAN_ALTERNATE_HELP_INDEX", "_TaqMan_R__Probe_Search_Res"}, //input param taqman alternate probes
        {"LNA_TAQMAN_ALTERNATE_HELP_INDEX", "LNA_Substituted_TaqMan(R)_S.htm#_Advanced_Option__lna"},

        {"DEFAULT_PROJ_DIR","BDProjects"},
        {"MUX_TAQMAN_HELP_INDEX", "Multiplex_Search_Parameters_For_Taqman_Assay"}, //input param Taqman mul probe primer search
        {"MUX_LNATAQMAN_HELP_INDEX", "Multiplex_Search_Parameters_For_LNA_Substituted_Taqman_R__Assay"}, 
        {"MUX_TAQMAN_ADV_HELP_INDEX", "Multiplex_Standard_Advanced_Design_Parameters"},
        {"MUX_LNATAQMAN_ADV_HELP_INDEX", "Multiplex_LNA_Advanced_Design_Parameters"},
        
        {"METHYL_TAQMAN_SEARCH_PARAM","methylTQ.dat"}, //Methylation TaqMan
        {"MISCSCORPION","miscScorpion.dat"}, //Scorpion
        {"SEQUENCEVIEW_AVOIDREGIONS_PARAM","seqviewp.dat"}, //SequenceView

        {"EXPORT_HTML_EXT_SHORT", ".htm"},
        {"EXPORT_HTML_EXT_FULL", ".html"},

        {"APP_PREF_FILE","AppPref.dat"},
        {"DEFAULT_PROJ_DIR","BDProjects"}, // Default Projects
        {"APP_PREF_HELP_INDEX", "Application_Preferences.htm"}, //App Preferences
        
        // Sequence view export help files
        {"VIEWER_FLDR", "Viewer"}, //folder of the result viewer pages
        {"BLAST_VIEWER_FILE", "BlastViewer.htm"}, //page that shows a BLAST XML result
        {"TAQMAN_EXPORT_SEQVIEW_HELP_INDEX", "TaqMan_R__Result_Export.htm#ExSeqView"}, //taqman seqview export
        {"BEACON_EXPORT_SEQVIEW_HELP_INDEX", "Beacon_Result_Export.htm#ExSeqView"}, //beacon seqview export
        {"FRET_EXPORT_SEQVIEW_HELP_INDEX", "FRET_Probes_Result_Export.htm#ExSeqView"}, //FRET seqview export
        {"SCORPION_EXPORT_SEQVIEW_HELP_INDEX", "Scorpions__Primer_Result_Export.htm#ExSeqView"}, //Scorpion seqview export
        {"SYBR_EXPORT_SEQVIEW_HELP_INDEX", "SYBR_Green_primers_Result_E.htm#ExSeqView"} //sybr green seqview export

    };

    //Returns the key/value pairs of this bundle
    @Override
    public Object[][] getContents()
    {
        return itsGenralContents;
    }
}
