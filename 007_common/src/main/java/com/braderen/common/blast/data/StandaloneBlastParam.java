/*
 * Builds the parameter string for a local blastn run, naming the database as DATALIB and ending
 * with "&SEQUENCE=" so the caller can append the query. It also carries a database-to-genome
 * HashMap that is set from outside.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.HashMap;

public class StandaloneBlastParam extends BlastParameter implements Serializable {

	static final long serialVersionUID = -1897710027035627512L;
	
	public static final String[] EXPECT_LIST = {"0.0001","0.01","1","10","100","1000"};
	/**
	 * Index 3 selects "10" from EXPECT_LIST.
	 */
	public static int DEFAULT_EXPECT_INDEX = 3;
	public static int DEFAULT_DATABASE_INDEX = 0;
	
	
	private HashMap itsDBGenomeMap;
	
	public String getRIDParam() {
		
		String params = 
			"PROGRAM=blastn" +
			"&DATALIB=" + this.getDataBase() +
			"&OTHER_ADVANCED=" + this.getAdvCmd().replace(' ', '+') +
			"&EXPECT=" + this.getExpect() +
			"&DESCRIPTIONS=" + this.getDescription() +
			"&ALIGNMENTS=" + this.getAlignment() +
			"&ALIGNMENT_VIEW=" + 0;
		
		if(this.getFilter()){
			params += "&FILTER=L";
		}
		
		params += "&SEQUENCE=";
		
		return params;	
		
	}

	public StandaloneBlastParam() {
		super();
		itsDBGenomeMap = new HashMap();
	}
	
	public void setDBGenomeMap(HashMap map) {
		itsDBGenomeMap = map;
	}
	
	public HashMap getDBGenomeMap(){
		return itsDBGenomeMap;
	}
}
