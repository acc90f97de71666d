/*
 * Builds the blastn query string for a microbial search against one of 22 fungal genomes. The
 * genome is chosen by position: setGenomeIndex stores an index, and getRIDParam uses it to pick
 * the matching entry of itsGenomeIDArr, which lines up one-to-one with the names in
 * SUPPORTING_GENOMES_ARR. The constructor offers a single "DNA" database. The result ends with
 * "&QUERY=", so the caller appends the sequence.
 */
package com.braderen.common.blast.data;

public class YeastsBlastParam extends BlastParameter {
	
	static final long serialVersionUID = 7325470887739152862L;

	public static int DEFAULT_DATABASE_INDEX = 0;
	
	public static int DEFAULT_GENOME_INDEX = 0;
	
	public static final String[]
	                           SUPPORTING_GENOMES_ARR = 
	{"Aspergillus nidulans FGSC A4", "Aspergillus terreus",
			"Candida albicans SC5314",
			"Coprinopsis cinerea okayama7#130", "Cryptococcus neoformans var. grubii H99",
			"Encephalitozoon cuniculi",
			"Eremothecium gossypii",
			"Gibberella zeae PH-1",
			"Kluyveromyces waltii NCYC 2644",
			"Magnaporthe grisea 70-15",
			"Naumovia castellii NRRL Y-12630",			
			"Neurospora crassa", 
			"Phanerochaete chrysosporium RP-78",
			"Saccharomyces bayanus 623-6C",
			"Saccharomyces bayanus MCYC 623",
			"Saccharomyces cerevisiae",
			"Saccharomyces kluyveri NRRL Y-12651",
			"Saccharomyces kudriavzevii IFO 1802",
			"Saccharomyces mikatae IFO 1815",
			"Saccharomyces paradoxus NRRL Y-17217",
			"Schizosaccharomyces pombe",
			"Ustilago maydis 521"};
	

	public YeastsBlastParam(){
		super();
		
		itsDatabaseArr = new String[1];
		itsDatabaseArr[0] = "DNA";
		
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
	}

	/**
	 * Parallel to SUPPORTING_GENOMES_ARR: both hold 22 entries in the same order, so a new genome
	 * must be added to both at the same position.
	 */
	protected String[] itsGenomeIDArr = 
	{"227321","33178","237561","240176","235443",
		"6035","33169","229533","262981","242507",
		"226301","5141","273507","226231","226127",
		"4932","226302","226230","226126","226125",
		"4896","237631"};
	
	protected String[] itsGenomeNameArr = SUPPORTING_GENOMES_ARR;
	
	/**
	 * Starts at 0, the first genome; an index outside 0 to 21 makes getRIDParam throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private int itsGenomeIndex = 0;
	
	protected String itsDefaultGenome = itsGenomeNameArr[DEFAULT_GENOME_INDEX];
	
	public int getGenomeIndex(){
		return itsGenomeIndex;
	}
	
	public void setGenomeIndex(int index){
		itsGenomeIndex = index;
	}

	public String getDefaultGenome(){
		return itsDefaultGenome;
	}
	
	public String[]  getGenomeNameArr(){
		return itsGenomeNameArr;
	}

	
	public String getRIDParam() {
		
		// Reads the stored index, not getGenome(); for example, index 15, "Saccharomyces
		// cerevisiae", gives "&DATABASE=4932".
		String genomeId = this.itsGenomeIDArr[this.itsGenomeIndex];
		
		String blastParams = 
			"blastprogram=1&WWW_BLAST_TYPE=Microbial" +
			"&DATABASE=" + genomeId +
			"&typeofquery=1&typeofdb=1"+
			"&CLIENT=web&SERVICE=plain&TAXID_LIST=yes"+
			"&PAGE=Nucleotides"
			;
		
		String params = blastParams+
			"&DB_DIR_PREFIX=Microbial" +
			"&CMD=PUT"+ 
			"&AUTO_FORMAT=Semiauto" +
			"&PROGRAM=blastn" +
			"&OTHER_ADVANCED=" + this.getAdvCmd().trim().replace(' ', '+') +
			"&EXPECT=" + this.getExpect() +
			"&DESCRIPTIONS=" + this.getDescription() +
			"&ALIGNMENTS=" + this.getAlignment()
			; 
		
		// Only the letter L is sent as the filter, with no extra options.
		if(this.getFilter()){
			params += "&FILTER=L";
		}
		
		params += "&QUERY=";
		
		return params;	
		
	}
}
