package com.braderen.common.blast.data;

public class AnaphGambiaeBlastParam extends BlastParameter {

	static final long serialVersionUID = 4614645992229881527L;
	
	/**
	 * Index into the database array below; the array has one entry, so any value other than 0
	 * throws ArrayIndexOutOfBoundsException at construction.
	 */
	public static int DEFAULT_DATABASE_INDEX = 0;
	/**
	 * Constructor for AnaphGambiaeBlastParam.
	 */
	public AnaphGambiaeBlastParam() {
		itsDatabaseArr = new String[1];
		itsDatabaseArr[0] = "scaffold";
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		// Needed because the base constructor sets the current database to "mrna" at index 1,
		// neither of which is in this class's list.
		setDataBase(itsDefaultDatabase);
		setSelectedDBaseIndex(DEFAULT_DATABASE_INDEX);
		
	}
	/* 
	 * (non-Javadoc)
	 * @see com.braderen.common.blast.data.BlastParameter#getGenomeNameArr()
	 */
	public String[] getGenomeNameArr() {
		return new String[]{"Anopheles gambiae"};
	}

	/*
	 * (non-Javadoc)
	 * @see com.braderen.common.blast.data.BlastParameter#getRIDParam()
	 */
	public String getRIDParam() {
		String parameter = "";
		parameter += "DB_DIR_PREFIX=genomes&DATABASE=agambiae&CMD=PUT&AUTO_FORMAT=on&WWW_BLAST_TYPE=agamb_genome&DB="; 
		
		String database = getDataBase().replace(' ', '+');
		
		parameter += database;
		parameter += "&PROGRAM=" + PROGRAM; 
		parameter += "&SHOW_OVERVIEW=yes"; 
		parameter += "&EXPECT=" + getExpect() ;
		parameter += "&DESCRIPTIONS=" + getDescription() ;
		parameter += "&ALIGNMENTS=" + getAlignment();
		parameter += "&OTHER_ADVANCED="+ getAdvCmd().trim().replace(' ', '+');
		if (getFilter() == true) {
			// Spaces become '+' so the filter reads "m+L;+R" in the query string.
			String filter = "m L; R".replace(' ', '+');
			parameter += "&FILTER=" + filter;
		}
		// The query text is appended by the caller after this trailing "QUERY=".
		parameter += "&QUERY=";
		return parameter;
	}
}
