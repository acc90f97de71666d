/*
 * Arabidopsis BLAST settings with two databases, DNA and mRNA, mRNA being the default; getRIDParam
 * turns the current settings into the request text that submits a search, ending in QUERY= for the
 * sequence to be appended.
 */
package com.braderen.common.blast.data;

public class ArabidopsisBlastParam extends BlastParameter {

	static final long serialVersionUID = 5282860933461024767L;
	
	public static int DEFAULT_DATABASE_INDEX = 1;
	/**
	 * Constructor for ArabidopsisBlastParam.
	 */
	public ArabidopsisBlastParam() {
		itsDatabaseArr = new String[2];
		itsDatabaseArr[1] = "mRNA";
		itsDatabaseArr[0] = "DNA";
		itsDefaultDatabase = itsDatabaseArr[DEFAULT_DATABASE_INDEX];
		// The base constructor already set the selected index to 1, which equals
		// DEFAULT_DATABASE_INDEX here, so only the database name needs setting.
		setDataBase(itsDefaultDatabase);
	}
	/* 
	 * (non-Javadoc)
	 * @see com.braderen.common.blast.data.BlastParameter#getGenomeNameArr()
	 */
	public String[] getGenomeNameArr() {
		return new String[]{"Arabidopsis thaliana"};
	}

	/*
	 * (non-Javadoc)
	 * @see com.braderen.common.blast.data.BlastParameter#getRIDParam()
	 */
	public String getRIDParam() {
		String parameter = "";
		// Only an exact "DNA" picks the clone database; any other name, including mRNA, takes the
		// else branch.
		if (getDataBase().equals(itsDatabaseArr[0])){
			parameter += "WWW_BLAST_TYPE=at_genome&DATABASE=ara_clone"; 
		}else{
			parameter += "WWW_BLAST_TYPE=at_refm&DATABASE=ara";	
		}
		parameter += "&DB_DIR_PREFIX=genomes&CMD=PUT&AUTO_FORMAT=on"; 
		
		parameter += "&PROGRAM=" + PROGRAM;  
		// Spaces become + so the database name stays one URL value.
		parameter += "&DB="+getDataBase().replace(' ', '+');
		parameter += "&OTHER_ADVANCED=" + getAdvCmd().trim().replace(' ', '+');
		parameter += "&EXPECT=" + getExpect() ;
		parameter += "&DESCRIPTIONS=" + getDescription() ;
		parameter += "&ALIGNMENTS=" + getAlignment();
        parameter += "&MEGABLAST=yes&ALIGNMENT_VIEW=" + 0;
		if (getFilter() == true) {
			// Written already +-encoded, unlike other subclasses that replace spaces at run time.
			String filter = "m+L;+R";
			parameter += "&FILTER=" + filter;
		}
		parameter += "&QUERY=";
		return parameter;
	}
}
