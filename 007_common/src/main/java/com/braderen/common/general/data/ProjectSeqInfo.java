/*
 * Serializable record of one sequence: an accession number, a definition text and a length, each
 * stored as given with no checks.
 */
package com.braderen.common.general.data;

import java.io.Serializable;

/**
 * This class will keep information about a single sequence.
 */
public class ProjectSeqInfo implements Serializable{
	static final long serialVersionUID = 9155514757626613303L;
	String itsSeqDef;
	String itsSeqAccno;
	int itsSeqLength;

	public ProjectSeqInfo(String seqAccno,String seqDef,int seqLength) {
		itsSeqAccno=seqAccno;
		itsSeqDef=seqDef;
		itsSeqLength=seqLength;
	}

	public String getSeqAccno() {
		return itsSeqAccno;
	}
	public String getSeqDef() {
		return itsSeqDef;
	}
	public int getSeqLength() {
		return itsSeqLength;
	}

	public void setSeqAccno(String seqAccNo)     {

		itsSeqAccno=seqAccNo;
	}
	/**
	 * Despite its name, this replaces the definition text returned by getSeqDef.
	 */
	public void setSeq(String seq) {
		itsSeqDef=seq;
	}
	
	public void setSeqLength(int seqLength) {
		itsSeqLength=seqLength;
	}

	public String toString(){
		return " accno:"+itsSeqAccno+", Def:"+itsSeqDef+", Length:"+itsSeqLength;
	}
}
