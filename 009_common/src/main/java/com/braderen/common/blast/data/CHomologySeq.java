/*
 * Holds one BLAST hit: reference, definition, score and E-value as strings, its list of
 * HomologyRegion objects, and a checked flag that decides whether its regions count. The
 * five-argument constructor unchecks a hit whose E-value parses to zero or less, and getRegionsSet
 * merges the positions of its checked regions into one sorted set.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class is used to store Homology sequence details.
 *
 */
public class CHomologySeq implements Serializable{

	static final long serialVersionUID = 130799030220706303L;
	
	private String itsLink = "";
	private String itsSeqDefinition = "";
	private String itsSeqReference = "";
	private String itsScore = "";
	private String itsEValue = "";
	private List itsHomologyRegionList;
	/**
	 * True by default; only the five-argument constructor derives it from the E-value, setEValue
	 * leaves it unchanged, and setChecked overrides it directly.
	 */
	private boolean isChecked = true;
	public final static float MIN_EVALUE = 0f;
	private float itsIdentities;
	private String itsAccession;
	private int itsHitLength;
	
	public String getLink() {
		return itsLink;
	}
	public void setLink(String aLink) {
		this.itsLink = aLink;
	}
	public CHomologySeq() {
	}
	public CHomologySeq(String aSeqReference, String aSeqDefinition, String aEValue, 
			List aHomologyRegionList, String aScore) {
		itsSeqReference = aSeqReference;
		itsSeqDefinition = aSeqDefinition;
		itsEValue = aEValue;
		itsHomologyRegionList = aHomologyRegionList;
		itsScore = aScore;
		try {
			// For example "0.0" parses to 0 and unchecks the hit, while "1e-5" keeps it checked.
			// aEValue must not be null, since trim would throw a NullPointerException that is not
			// caught here.
			if(Double.parseDouble(itsEValue.trim()) <= MIN_EVALUE) {
				isChecked = false;
			}
        }
		catch (NumberFormatException e) {
			e.printStackTrace();
        }
	}
	
	public boolean isChecked(){
		return isChecked;
	}
	
	public List getHomologyRegionList(){
		return itsHomologyRegionList;
	}
	
	public String getSeqReference(){
		return itsSeqReference;
	}
	
	public String getSeqDefinition(){
		return itsSeqDefinition;
	}
	
	public String getScore(){
		return itsScore;
	}
	
	
	public String getEValue(){
		return itsEValue;
	}
	
	public void setHomologyRegionList(List regionList){
		itsHomologyRegionList = regionList;
	}
	
	public void setSeqReference(String seqReference){
		itsSeqReference = seqReference;
	}
	
	public void setSeqDefinition(String seqDefinition){
		itsSeqDefinition = seqDefinition;
	}
	
	public void setScore(String score){
		itsScore = score;
	}
	
	public void setEValue(String aValue){
		itsEValue = aValue;
	}
	
	public void setChecked(boolean aIsChecked){
		isChecked = aIsChecked;
	}
	/**
	 * This method returns Set containing all valid region
	 * @return Set containing valid region.
	 */
	public Set getRegionsSet(){
		// The region list must be set first, because the no-argument constructor leaves it null;
		// each element must be a HomologyRegion for the cast below.
		int regionListSize = itsHomologyRegionList.size();
		// The TreeSet sorts positions ascending and drops duplicates, so regions 3-5 and 4-6 merge
		// into 3, 4, 5, 6; a region that is itself unchecked adds nothing.
		Set regionSet = new TreeSet();
	    for (int i = 0; i < regionListSize; i++)
        {
	    	// regions are collected only while this sequence is checked
	    	if(isChecked)
			regionSet.addAll((
					(HomologyRegion)itsHomologyRegionList.get(i)).getRegionSet());
        }
	    return regionSet;
	}
	/**
	 * @return the identities
	 */
	public float getIdentities() {
		return itsIdentities;
	}
	/**
	 * @param identities the identities to set
	 */
	public void setIdentities(float identities) {
		this.itsIdentities = identities;
	}
	/**
	 * @return the accession
	 */
	public String getAccession() {
		return itsAccession;
	}
	/**
	 * @param accession the accession to set
	 */
	public void setAccession(String accession) {
		this.itsAccession = accession;
	}
	
	/**
	 * @param hitLength the hit length to set
	 */
	public void setHitLength(int hitLength) {
		this.itsHitLength = hitLength;
	}
	
	/**
	* @return Hit Length
	*/
	public int getHitLength() {
		return itsHitLength;
	}
	
	/* 
	 * Returns string containing all details about Homology Seq
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\nseqReference\t"+itsSeqReference+"\n");
		sb.append("seqDefinition"+"\t"+itsSeqDefinition+"\n");
		sb.append("score"+"\t"+itsScore+"\n");
		sb.append("eValue"+"\t"+itsEValue+"\n");
		sb.append("homologyRegionList"+"\t"+itsHomologyRegionList+"\n");
		sb.append("isChecked"+"\t"+isChecked);
		return sb.toString();
	}
}
