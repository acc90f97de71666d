/*
 * Builds the blastn query string for a search against one of two Plasmodium genomes, or both
 * together. The constructor offers a single "DNA sequence" database. getRIDParam turns the current
 * genome, advanced command, expect value, description and alignment counts, and filter flag into
 * parameters ending in "&QUERY=", ready for the sequence to be appended.
 */
package com.braderen.common.blast.data;

public class PlasmodiumBlastParam extends BlastParameter {

	static final long serialVersionUID = 11269733838170827L;

	public static int DEFAULT_DATABASE_INDEX = 0;

	public static int DEFAULT_GENOME_INDEX = 0;

	public static final String[] SUPPORTING_GENOMES_ARR = {
			"Plasmodium falciparum", "Plasmodium yoelii",
			"P. falciparum & P. yoelii" };

	public PlasmodiumBlastParam() {
		super();

		itsDatabaseArr = new String[1];
		itsDatabaseArr[0] = "DNA sequence";

		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];

	}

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

		if (genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0])) {
			genomeParams = genomeParams
					+ "DATABASE=p_falciparum&WWW_BLAST_TYPE=pfalcip_genome";
		} else if (genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1])) {
			genomeParams = genomeParams
					+ "DATABASE=p_yoelii&WWW_BLAST_TYPE=pyoelii_genome";
		} else {
			genomeParams = genomeParams
					+ "DATABASE=p_falciparum&DATABASE=p_yoelii&WWW_BLAST_TYPE=both";

		}

		// Spaces in the trimmed advanced command become '+', so "-W 11" is sent as "-W+11".
		String params = genomeParams
				+ "&DB_DIR_PREFIX=genomes&CMD=PUT&AUTO_FORMAT=on"
				+ "&PROGRAM=blastn" + "&OTHER_ADVANCED="
				+ this.getAdvCmd().trim().replace(' ', '+') + "&EXPECT="
				+ this.getExpect() + "&DESCRIPTIONS=" + this.getDescription()
				+ "&ALIGNMENTS=" + this.getAlignment() + "&ALIGNMENT_VIEW="
				+ 0;

		if (this.getFilter()) {
			params = params + "&FILTER=" + "m L; R".replace(' ', '+');
		}
		params += "&QUERY=";
		return params;
	}

}
