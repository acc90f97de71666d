/*
 * Defines the contract for a BLAST data model: the sequence kinds and search types as constants,
 * and abstract lookups that a subclass fills in. Most lookups take the same key of search type,
 * genome group index and genome index, and resolve it to a genome name, database names, a default
 * database index, default values or a query string. The paired setters and getters for the
 * database name list and the database-to-genome map share state in the subclass, so a setter must
 * run before its getter has anything to return.
 */
package com.braderen.common.blast.data;

import java.util.Map;

public abstract class IBlastDataModel {
	
    /**
     * Ten consecutive codes, 100 to 109, one per kind of sequence to search; none overlaps the 0
     * to 3 ids in IBlast.
     */
    public static final int BLAST_COMPLETE_SEQUENCE = 100;
    public static final int BLAST_AMPLICON = 101;
    public static final int BLAST_PRIMER_PAIR = 102;
    public static final int BLAST_PROBE = 103;
    public static final int BLAST_BEACON_PROBE = 104;
    public static final int BLAST_TAQMAN_PROBE = 105;
    public static final int BLAST_FRET_PROBE = 106;
    public static final int BLAST_METHYLIGHT_PROBE = 107;
    public static final int BLAST_CONVERTED_STRAND = 108;
    public static final int BLAST_SCORPION_PROBE = 109;

	/**
	 * Search types are passed to the abstract methods as plain strings, so callers can use these
	 * constants as those keys.
	 */
	public static final String STANDARD_BLAST = "Standard BLAST";
	public static final String NR_BLAST = "nr BLAST";
	public static final String LOCAL_BLAST = "Local Database BLAST";
	public static final String DESKTOP_BLAST = "Desktop BLAST";
	public static final String EUKARYOTIC_BLAST = "Eukaryotic Genome BLAST";
	public static final String PLANTS_GENOME_GRP="Plants";
	/**
	 * 11 is the usual blastn word size.
	 */
	public static final int BLAST_WORD_SIZE_DEFAULT = 11;
	public static final String[] LOCAL_GENOMES = new String[]{"","Human","Microbe","Others"};
	public static final String MICROBIAL_BLAST = "Microbial Genome BLAST";
	public static final String HUMAN_BLAST = "Human Genome BLAST";

	public abstract String [] getSearchTypes();
	public abstract String [] getGenomeGroups(String mySearchType);
	public abstract int getNum_Genome(int gb);
	public abstract String getDefaultGenome(String sT);
	public abstract String getGenome(String mySearchType, int myBlastGroup, int myBlastGenomeIndex);
	public abstract String getGenomeForGroup(int myBlastGroup);
	public abstract int getDefDbIndx(String mySearchType, int myBlastGroup, int myBlastGenomeIndex);
	public abstract String [] genomeDBNames (String mySearchType, int myBlastGroup, int myBlastGenomeIndex);
	public abstract String[] genomeDBNames ();
	public abstract void setGenomeDBNames (String[] gdbn);
	public abstract void setDBGenomeMap(Map dbgmap);
	public abstract Map getDBGenomeMap();
	public abstract String[] getAllGenomesAt(String mySearchType, int blastEukGenomeGroup);
	public abstract void fillSelectedGenomesList(String mySearchType, int blastEukGenomeIndex);
	/**
	 * Adds a database index to the usual key; the overload further down takes a genome name
	 * instead of indexes.
	 */
	public abstract String getQuery(String mySearchType, int myBlastGroup, int myBlastGenomeIndex, int myBlastdbIndx);
	
	
	//************** these, somehow, depend upon the genome group ot group index
	public abstract String [] getExpect(String searchType, int genmeSel, int selectedPageNo);
	/**
	 * The one-argument overloads of getExpect and getDescription take only the search type, with
	 * no genome selection or page.
	 */
	public abstract String [] getExpect(String searchType);
	public abstract String [] getOrganism(String searchType, int genmeSel, int selectedPageNo);
	public abstract String [] getDescription(String searchType, int genmeSel, int selectedPageNo);
	public abstract String [] getDescription(String searchType);
	public abstract void setAdvanceParam (String myBlastGenomeExpect,
			  String myBlastGenomeNumDescription,
			  String myBlastGenomeNumAlignment,
			  String myBlastGenomeOrg,
			  boolean myBlastUseFilter,
			  boolean myBlastHumanRepeats,
			  String myBlastAlgorithmWordSize,
			  int myBlastGroup,
			  int myBlastGenomeIndex);
			  
	
	/**
	 * Unlike setAdvanceParam, this takes the description and alignment counts as ints and no
	 * genome group or index.
	 */
	public abstract void setStandardAdvanceParam (boolean ncbiGi,
			String expect, boolean filter, String organism,
			int description, int alignment);
		 
	public abstract String getDefaultValues(String mySearchType, int myBlastGroup, int myBlastGenomeIndex);
	
	public abstract String getQuery(String mySearchType, String genome);
	
	
	}
