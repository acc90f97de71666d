/*
 * Collects shared constants: rating thresholds, operating-system and taskbar values, search-status
 * codes with their labels, base alphabets, design-mode, search-type and strand codes, and size and
 * thread limits. Many codes share values across groups and even within one group, so a value only
 * has meaning within the group the caller expects.
 */
package com.braderen.common.general.data;

/**
 * <p>Title: App Parameters Interface</p>
 * <p>Description: App Parameters Interface</p>
 */

public interface IAppParameters {

	public static final float MAX_POOR_RATING = 50.0f; //50.0
	public static final float MAX_GOOD_RATING = 75.0f; //75.0

	public static final int TASKBAR_SIZE_WIN = 25;
	public static final int TASKBAR_SIZE_MAC = 0;

    public static final int BASE = 0;

	public static final int WIN_OS = 1;
	public static final int MAC_OS = 2;
    public static final int LINUX_OS = 3;
    
	/**
	 * NOT_PERF through FOUND run from 0 to 6 and index SEARCH_STATUS, so SEARCH_STATUS[POOR] is
	 * "Poor"; a new status needs a label at the matching position.
	 */
	public static final int NOT_PERF = 0;
	public static final int BEST = 1;
	public static final int GOOD = 2;
	public static final int NOT_FOUND = 3;
    public static final int POOR = 4;

	public static final int EVAL = 5;
    public static final int FOUND = 6;

	public static final String[] SEARCH_STATUS = {
			" ", "Best", "Good", "Not Found", "Poor", "Evaluated" , "Found"
		};

	/**
	 * The four plain bases come first, followed by eleven further letters, fifteen in all.
	 */
	public static final char[] AMBIGOUS_BASES = {'A', 'C', 'G', 'T', 'M',
			'R', 'W', 'S', 'Y', 'K','V','H','D','B','N'
		};

	public static final int NCBI_SERVER = 1;

	public static final int DBSNP_SERVER = 2;
	/**
	 * The two strings are aligned by position, so ITGCA.charAt(IACGT.indexOf(b)) gives the partner
	 * base: "C" is at index 1 and maps to "G". The LNA strings repeat the pattern in lowercase, so
	 * "c" at index 5 maps to "g".
	 */
	public static final String IACGT = "ACGT";
	public static final String ITGCA = "TGCA";
	public static final String IACGT_LNA = "ACGTacgt";
	public static final String ITGCA_LNA = "TGCAtgca";

	public static final String FIVE_END_STRING = "5\'";
	public static final String THREE_END_STRING = "3\'";
	public static final String SPACE_CHARACTER = " ";
	/**
	 * The mode codes cover 0 to 10, with GENOME_MODE and TILING_MODE below filling 7 and 9.
	 * STANDARD_MODE and DEFAULT_MODE are both 2 and cannot be told apart.
	 */
	public static final int BEACON_MODE = 0;
	public static final int TAQMAN_MODE = 1;
    public static final int DEFAULT_MODE = 2;
    public static final int ALPHA_MODE = 3 ;
    public static final int FRET_MODE = 4 ;
	public static final int SYBRGREEN_MODE = 5 ;
	public static final int ALL_MODE = 6 ;
    public static final int METHYLIGHT_TAQMAN_MODE = 8 ;
	public static final int SCORPION_MODE = 10;  
    
	public static final String PROJECT_VERSION = "VERSION";
	/**
	 * The same 50000 also appears as MAX_LENGTH_RANGE here and as a string in GeneralBundle; each
	 * copy has to be changed on its own.
	 */
	public static final int MAX_SEQUENCE_LEN = 50000;
	public static final int GENOME_MODE = 7;
    public static final int STANDARD_MODE = 2;
    public static final int TILING_MODE = 9;
    public static final int SEQSTATUS_ENABLED = 0;
    public static final int SEQSTATUS_DISABLED = 1;
	
    /**
     * Interface fields are implicitly public, static and final, so this stays 0 and cannot be
     * assigned even though it is not marked final.
     */
    public static int itsExpDlg = 0; 

	public static final int PRIMER_EX = 0;
    public static final int PROBE_EX = 1;
    public static final int BEACON_EX = 2;
    /**
     * TAQMAN_EX and ALPHA_PROBE_EX are both 3, so a switch cannot hold them as separate cases.
     */
    public static final int TAQMAN_EX = 3;    
    public static final int ALPHA_PROBE_EX = 3;
    public static final int FRET_PROBE_EX = 4;
    public static final int MUX_TAQMAN_EX =5;
    public static final int METHYL_TAQMAN_EX = 6 ;
    public static final int SCORPION_EX = 7 ;
    
	public static final int PRIMER_SEARCH = 1;
	public static final int PROBE_SEARCH = 2;
	public static final int BEACON_SEARCH = 3;
	public static final int TAQMAN_SEARCH = 4;
    public static final int FRET_SEARCH = 5;
    public static final int SYBRGREEN_SEARCH = 6;
    public static final int METHYL_TAQMAN_SEARCH = 7 ; 
    
    /**
     * These codes reuse the values 5, 6 and 7 from the search codes above, and 9, 11 and 14 each
     * appear twice further down; compare codes only within the search the caller is running.
     */
    public static final int TAQMAN_PRIMER_SEARCH = 5;
    public static final int BEACON_PRIMER_SEARCH = 5;
    public static final int MANNUAL_BEACON_SEARCH = 6;
    public static final int MANNUAL_PRIMER_SEARCH = 7;
    public static final int MANNUAL_TAQMAN_SEARCH = 8;
    public static final int COMPATIBLE_PRIMER_SEARCH = 9;
    public static final int EVALUATE_TAQMAN_PRIMER = 9;
    public static final int SEARCH_TAQMAN_ON_PRIMER = 10;
    public static final int DEFAULT_OLIGO_ANALYSIS = 11;
    public static final int LNA_SEARCH = 12;
    public static final int LNA_EVAL = 13;
    public static final int LNA_SNP_SEARCH = 14;
    
    public static final int STANDARD_PRIMER_EVAL = 17;
	public static final int NASBA_PRIMER_EVAL = 18;
       
    public static final int SYBR_PRIMER_LIST = 1;
    
	public static final int BEACON_OPT_PRIMER_EXIST = 2 ;
	
    public static final int ALPHA_PROBE_SEARCH = 11;
	public static final int AD_APP_INDEX = 0;
	public static final int BD_APP_INDEX = 1;
    public static final int XP_APP_INDEX = 2;
    /**
     * Sets how many entries History keeps.
     */
    public static final int HISTORY_ITEMS = 4;
    /**
     * The default of 10 lies within MIN_THREAD_COUNT and MAX_THREAD_COUNT, 1 to 100.
     */
    public static final int DEFAULT_THREAD_COUNT = 10;
    public static final int MAX_LENGTH_RANGE = 50000;
    public static final int MIN_THREAD_COUNT = 1;
    public static final int MAX_THREAD_COUNT = 100;
    
    public static final int UNCHECKED = 0;
    public static final int CHECKED = 1;
    
    public static final int ANALYSIS = 0;
    public static final int MULTIPLEXING = 1;

    public static final int SEARCH_START_OF_WORD = 0;
    public static final int SEARCH_END_OF_WORD = 1;
    public static final int SEARCH_ANYWHERE = 2;

    public static final int DEFAULT_ANALYSIS = 0;
    public static final int GENOME_ANALYSIS = 1;
    public static final int TILING_ANALYSIS = 2;

    public static final int NASBA_PRIMER_SEARCH = 14;
    public static final int NASBA_BEACON_SEARCH = 15;
    public static final int DEFAULT_PRIMER_SEARCH = 16;

    public static final int GENERAL_DEFAULT_MODE = 100;
    public static final int TAQMAN_MUX_MODE = 101;
        
    public static final int SENSE_STRAND = 2;

    public static final int ANTISENSE_STRAND = 3;
    
    /**
     * The scorpion search codes restart at 0 and share the values 0 and 1 with STANDARD_SEARCH and
     * ALT_SEARCH.
     */
    public static final int SCORPION_SEARCH = 0;
    public static final int MANUAL_SCORPION_SEARCH = 1;
    public static final int SCORP_BEACON_SEARCH = 2;
    
    public static final int STANDARD_SEARCH = 0; //SEARCH MODES
    public static final int ALT_SEARCH = 1;
    
    /**
     * The ME_ codes equal SENSE_STRAND and ANTISENSE_STRAND, while UM_ and UT_ repeat the digits
     * as 22/33 and 222/333, keeping them apart from every other strand code.
     */
    public static final int ME_SENSE_STRAND = 2;
    public static final int ME_ANTI_SENSE_STRAND = 3;

    public static final int UM_SENSE_STRAND = 22;
    public static final int UM_ANTI_SENSE_STRAND = 33;
    public static final int UT_SENSE_STRAND = 222;
    public static final int UT_ANTI_SENSE_STRAND = 333;
	/**
	 * The methyl oligo types use 0 and 1, and the general oligo types below start at 1, so the two
	 * sets overlap at 1.
	 */
	public static final int METHYL_STRAND_OLIGO_TYPE_SENSE = 0;
    public static final int METHYL_STRAND_OLIGO_TYPE_ANTISENSE = 1;
    
    public static final int BOTH_STRAND = 4;
    
    public static final int SENSE_OLIGO_TYPE = 1;
    public static final int ANTI_SENSE_OLIGO_TYPE = 2;
    public static final int GENERAL_OLIGO_TYPE = 3;
    public static final int OLIGO_ROW_HEADER_TYPE = 4;
    

}
