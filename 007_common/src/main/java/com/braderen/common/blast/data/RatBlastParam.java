/*
 * Builds the blastn query string for rat searches, where the user picks among four databases
 * rather than among genomes. The constructor fixes the genome to "Rat" and makes "Ref RNA" the
 * current database. getRIDParam maps the current database name to its server targets, appends the
 * shared search settings and ends with "&QUERY=" for the sequence.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;

public class RatBlastParam extends BlastParameter implements Serializable {
	
	/**
	 * Serializable
	 */
	static final long serialVersionUID = 7475182947250284135L;
	
	/**
	 * constants 
	 */
	public static final String[] SUPPORTING_DATABASES_ARR = 
										{"genome", "Ref RNA", "Build RNA", "Ab initio RNA"};
	public static int DEFAULT_DATABASE_INDEX = 1;
	
	
	public RatBlastParam() {
		super();
		
		// Assigns the shared constant array itself, not a copy.
		itsDatabaseArr = SUPPORTING_DATABASES_ARR;
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		itsGenome = "Rat";
		// Makes the default the current choice, so getRIDParam finds a matching branch from the
		// start.
		setDataBase(itsDefaultDatabase);
	}

	public String getRIDParam() {
		
		String dbParams = "";
		// A name outside the four leaves dbParams empty; "Ref RNA" and "Build RNA" differ only in
		// DATABASE.
		if (this.getDataBase().equals(SUPPORTING_DATABASES_ARR[0])) {
			// genome
			dbParams += "DATABASE=contig&WWW_BLAST_TYPE=rn_genome";
		} 
		else if (this.getDataBase().equals(SUPPORTING_DATABASES_ARR[1])) {
			// Ref RNA
			dbParams += "DATABASE=rn_refm&WWW_BLAST_TYPE=rn_refm";
		} 
		else if (this.getDataBase().equals(SUPPORTING_DATABASES_ARR[2])) {
			// build RNA
			dbParams += "DATABASE=rna&WWW_BLAST_TYPE=rn_refm";
		}
		else if (this.getDataBase().equals(SUPPORTING_DATABASES_ARR[3])) {
			// ab initio RNA
			dbParams += "DATABASE=gnomon_rna&WWW_BLAST_TYPE=rn_wgs_assembly";
		}
		
		
		String params = dbParams
				+ "&DB_DIR_PREFIX=rn_genome&" + "CMD=PUT&AUTO_FORMAT=on"
				+ "&PROGRAM=blastn" + 
				"&SHOW_OVERVIEW=yes"+ 
				"&DB=" + this.getDataBase().replace(' ', '+') + 
				"&OTHER_ADVANCED="
				+ this.getAdvCmd().trim().replace(' ', '+') + "&EXPECT="
				+ this.getExpect() + "&DESCRIPTIONS=" + this.getDescription()
				+ "&ALIGNMENTS=" + this.getAlignment() + "&ALIGNMENT_VIEW="
				+ 0;
		
		if (this.getFilter()) {
			// Appends "m+L;+R+-d+rodents.lib".
			params = params + "&FILTER=" + "m L; R -d rodents.lib".replace(' ', '+');
		}
		params += "&QUERY=";
		return params;
	}

	public String[] getGenomeNameArr() {
		// Returns a new one-element array on each call.
		String[] arr = {"Rat"};
		return arr;
	}
	
}
