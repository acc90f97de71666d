/*
 * Builds the query string for a blastn search against one of seven fixed plant genomes, and
 * adjusts which database choices are offered for the selected genome. The constructor fills two
 * fixed database lists and a working list. Each update call replaces the working list with a fresh
 * copy of one fixed list: both choices when the genome at index 3 is selected, only "DNA sequence"
 * otherwise. getRIDParam reads the current genome and database and returns parameters ending in
 * "&QUERY=", so the caller appends the sequence.
 */
package com.braderen.common.blast.data;

import java.util.Observable;

public class PlantsBlastParam extends BlastParameter {
	
	static final long serialVersionUID = -7593865676526296628L;

	public static int DEFAULT_DATABASE_INDEX = 0;
	

	public static int DEFAULT_GENOME_INDEX = 0;

	public static final String[] SUPPORTING_GENOMES_ARR = { "Avena sativa (oat)",
			"Glycine max (soybean)", "Hordeum vulgare (barley)", "Oryza sativa (rice)",
			"Triticum aestivum (wheat)","Zea mays (corn)","Lycopersicon esculentum (tomato)"};
		
	/**
	 * Source lists for update: this one-entry list serves every genome except the one at index 3
	 * of itsGenomeNameArr, which gets the two-entry list below.
	 */
	private String[] itsDatabaseArr_1;
	private String[] itsDatabaseArr_2;
	
	public PlantsBlastParam(){
		super();
		
		itsDatabaseArr_1 = new String[1];
		itsDatabaseArr_1[0] = "DNA sequence";
		
		itsDatabaseArr_2 = new String[2];
		itsDatabaseArr_2[0] = "mRNA";
		itsDatabaseArr_2[1] = "DNA sequence";
		
		// Starts with both choices, so before any update call the default at index 0 is "mRNA".
		itsDatabaseArr = new String[2];
		itsDatabaseArr[0] = "mRNA";
		itsDatabaseArr[1] = "DNA sequence";
		
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		
	}
	
	/**
	 * Field initializers run after super() and before the constructor body, so the default genome
	 * is the oat entry at index 0; a later setGenomeNameArr call does not change itsDefaultGenome.
	 */
	protected String[] itsGenomeNameArr = SUPPORTING_GENOMES_ARR;

	protected String itsDefaultGenome = itsGenomeNameArr[DEFAULT_GENOME_INDEX];

	public String getDefaultGenome() {
		return itsDefaultGenome;
	}

	public String[] getGenomeNameArr() {
		return itsGenomeNameArr;
	}

	public String getRIDParam() {
		String genome = getGenome();

		String genomeParams = "";
		
		// A genome matching none of the seven names leaves genomeParams empty, so the result then
		// starts with "&DB_DIR_PREFIX".
		if (genome
						.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0])) {
			genomeParams = genomeParams
									+ "DATABASE=oat&WWW_BLAST_TYPE=oat_genome";
				}else if (genome
						.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1])) {
					genomeParams = genomeParams
									+ "DATABASE=soybean&WWW_BLAST_TYPE=soy_genome";
				}else if (genome
						.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[2])) {
					genomeParams = genomeParams
									+ "DATABASE=barley&WWW_BLAST_TYPE=barley_genome";
				}else if (genome
						.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[3])) {
					// Only rice has two database targets: a current database equal to index 0 of
					// the working list ("mRNA" after update) picks the mRNA target, and anything
					// else picks the genome target.
					if(getDataBase().equals(itsDatabaseArr[0])){
						genomeParams = genomeParams
										+ "DATABASE=rice_mrna&WWW_BLAST_TYPE=rice_mrna";
					}else{
						genomeParams = genomeParams
										+ "DATABASE=rice&WWW_BLAST_TYPE=rice_genome";
					}
				}else if (genome
						.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[4])) {
					genomeParams = genomeParams
									+ "DATABASE=wheat&WWW_BLAST_TYPE=wheat_genome";
				}else if (genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[5])) {
					genomeParams = genomeParams
									+ "DATABASE=corn&WWW_BLAST_TYPE=corn_genome";
				}else if (genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[6])) {	
					genomeParams = genomeParams
									+ "DATABASE=tomato&WWW_BLAST_TYPE=tomato_genome";
				}

		
		// The advanced command is trimmed and its spaces turned into '+', so " -W 11 " becomes
		// "-W+11".
		String params = genomeParams
				+ "&DB_DIR_PREFIX=genomes&CMD=PUT&AUTO_FORMAT=on"
				+ "&PROGRAM=blastn" + "&OTHER_ADVANCED="
				+ this.getAdvCmd().trim().replace(' ', '+') + "&EXPECT="
				+ this.getExpect() + "&DESCRIPTIONS=" + this.getDescription()
				+ "&ALIGNMENTS=" + this.getAlignment() + "&ALIGNMENT_VIEW="
				+ 0;
		
		if (this.getFilter()) {
			// Appends the literal "m+L;+R".
			params = params + "&FILTER=" + "m L; R".replace(' ', '+');
		}
		params += "&QUERY=";
		return params;
	}
	
	public void setGenomeNameArr(String[] arr){
		itsGenomeNameArr = arr;
	}
	
	/**
	 * Observer callback that compares against the instance name array, so the rice check follows
	 * any array passed to setGenomeNameArr. The default database is then reset to index 0 of the
	 * new list.
	 */
	public void update(Observable obs, Object o) {
		
		if(getGenome().equalsIgnoreCase(itsGenomeNameArr[3])){
			itsDatabaseArr = arrayCopy(itsDatabaseArr_2,itsDatabaseArr);
		}else{
			itsDatabaseArr = arrayCopy(itsDatabaseArr_1,itsDatabaseArr);
		}
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		
	}
	
	/**
	 * Copies temp element by element into a new array of the same length, so later edits to the
	 * returned list never reach the fixed source lists.
	 */
	private String[] arrayCopy(String[] temp, String[] arr) {
		int len = temp.length;
		String[] newArr = new String[len];
		for(int i = 0; i<len;i++){
			newArr[i] = temp[i];
		}
		return newArr;
	}
	
}
