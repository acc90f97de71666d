package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.Oligo;

/**
 * Adds primer-only measures to Oligo; toString prints only clamp, 3' end dG and CG count beside
 * the Oligo fields.
 */
public class Primer extends Oligo {
		
	private int itsGCClamp;
	private float its3EndDg;
	/**
	 * Starts empty rather than null, so callers can read it before any set call.
	 */
	private String itsPurineSeq="";	
	private float itsTmWithTag=0.0f;
	/**
	 * Starts at 16 until setSearchType replaces it; no other value is checked here.
	 */
	private int itsSearchType = 16;
	private int itsCGDiNucleotideCount=0;
	
	/**
	 * @param gCClamp The gCClamp to set.
	 */
	public void setGCClamp(int gCClamp) {
		itsGCClamp = gCClamp;
	}
	
	/**
	 * @param dg3End The 3EndDg to set.
	 */
	public void set3EndDg(float dg3End) {
		its3EndDg = dg3End;
	}
	
	/**
	 * @return Returns the gCClamp.
	 */
	public int getGCClamp() {
		return itsGCClamp;
	}
	
	/**
	 * @return Returns the 3EndDg.
	 */
	public float get3EndDg() {
		return its3EndDg;
	}
	
	
	/**
	 * @return Returns the purineSeq.
	 */
	public String getPurineSeq() {
		return itsPurineSeq;
	}
	
	/**
	 * @return Returns the SearchType.
	 */
	public int getSearchType() {
		return itsSearchType;
	}
	
	/**
	 * @param searchType to set
	 */
	public void setSearchType(int searchType) {
		itsSearchType = searchType;
	}
	
	/**
	 * @param purineSeq The purineSeq to set.
	 */
	public void setPurineSeq(String purineSeq) {
		itsPurineSeq = purineSeq;
	}
	/**
	 * @return Returns the tmWithTag.
	 */
	public float getTmWithTag() {
		return itsTmWithTag;
	}
	/**
	 * @param tmWithTag The tmWithTag to set.
	 */
	public void setTmWithTag(float tmWithTag) {
		itsTmWithTag = tmWithTag;
	}
	
	public void setCGDiNucleotideCount(int aCGDiNucleotideCount){
		itsCGDiNucleotideCount= aCGDiNucleotideCount;
	}
	
	public int getCGDiNucleotideCount(){
		return itsCGDiNucleotideCount;
	}
	
	public String toString(){
		// Begins with the literal "Super" ahead of the Oligo text, and ends with a newline so
		// listed primers print one per line.
		StringBuffer buf = new StringBuffer("Super").append(super.toString());
		buf.append(" ").append("GCClamp:").append(itsGCClamp).append(" ")
			.append("3EndDg:").append(its3EndDg).append(" ")
			.append("CGdi-nucleotideCount:").append(itsCGDiNucleotideCount)
			.append("\n");
		return buf.toString();
	}
}
