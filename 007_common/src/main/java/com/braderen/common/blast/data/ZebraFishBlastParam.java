/*
 * Builds the blastn query string for zebrafish searches over two mRNA databases. The constructor
 * fixes the genome to "Zebrafish" and makes "mRNA" the current database. getRIDParam maps the
 * chosen database name to its server targets, then appends the search settings and ends with
 * "&QUERY=" for the sequence.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;

public class ZebraFishBlastParam extends BlastParameter implements Serializable {
	
	/**
	 * Serializable
	 */
	static final long serialVersionUID = 2200820722263363323L;
	
	/**
	 * constants 
	 */
	public static final String[] SUPPORTING_DATABASES_ARR = 
										{"mRNA", "Reference mRNAs"};
	public static int DEFAULT_DATABASE_INDEX = 0;
	
	public ZebraFishBlastParam() {
		super();
		
		itsDatabaseArr = SUPPORTING_DATABASES_ARR;
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		// Needed because the base constructor sets the current database to "mrna" at index 1,
		// and "mrna" is not one of this class's entries.
		setDataBase(itsDefaultDatabase);
		// Keeps the selected index at 0 to match the "mRNA" name just set.
		setSelectedDBaseIndex(DEFAULT_DATABASE_INDEX);
		itsGenome = "Zebrafish"; 
	}
	
	
	public String[] getGenomeNameArr() {
		String[] arr = {"Zebrafish"};
		return arr;
	}

	public String getRIDParam() {
		
		String dbParams = "";
		String dataBase = getDataBase();
		// Any other name leaves dbParams empty, so the result then starts with "&DB_DIR_PREFIX".
		if (dataBase.equals(SUPPORTING_DATABASES_ARR[0])) {
			// mrna
			dbParams += "DATABASE=dr_mrna&WWW_BLAST_TYPE=dr_genes";
		} 
		else if (dataBase.equals(SUPPORTING_DATABASES_ARR[1])) {
			// Reference mRNAs
			dbParams += "DATABASE=dr_refm&WWW_BLAST_TYPE=dr_refm";
		} 
		
		String params = dbParams
				+ "&DB_DIR_PREFIX=dr_genome&" + "CMD=PUT" +
				"&DB=" + dataBase.replace(' ', '+') +
				"&PROGRAM=blastn" +
				"&SHOW_OVERVIEW=yes" +
				"&EXPECT=" + this.getExpect() +
				"&DESCRIPTIONS=" + this.getDescription() +
				"&ALIGNMENTS=" + this.getAlignment() +
				"&OTHER_ADVANCED=" + this.getAdvCmd().trim().replace(' ', '+');
		
		if (this.getFilter()) {
			params = params + "&FILTER=" + 
			"m L; R -d zebrafish.lib".replace(' ', '+');
		}
		params += "&QUERY=";
		return params;
	}
}
