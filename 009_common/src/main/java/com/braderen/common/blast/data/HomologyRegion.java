package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class represents one homologyRegion Details.
 */
public class HomologyRegion implements Serializable, Comparable{
	static final long serialVersionUID = 7525778449285563857L;
	private String itsEVal = "";
	private boolean isChecked = true;
	private int itsFromVal = 0;
	private int itsToVal = 0;
	private float itsIdentities;
	private String itsQuerySeq;
	private String itsHitSeq;
	private String itsMiddleBondsSeq;
	private double itsBitScore;
	private double itsScore;
	private double itsGapsPercent;
	private int itsIdentity;
	private int itsAlignLength;
	private int itsGaps;
	private int itsHitFrom;
	private int itsHspQueryFrame;
	private int itsHspHitFrame;
	
	public HomologyRegion() {
	}
	
	/**
	 * Both bounds are inclusive. For example, (3, 5) covers the positions 3, 4 and 5.
	 */
	public HomologyRegion(int aFromVal, int aToVal) {
		itsFromVal = aFromVal;
		itsToVal = aToVal;
	}
	
	/**
	 * @return the fromVal
	 */
	public int getFromVal() {
		return itsFromVal;
	}
	/**
	 * @return the toVal
	 */
	public int getToVal() {
		return itsToVal;
	}
	/**
	 * @param aFromVal the fromVal to set
	 */
	public void setFromVal(int aFromVal) {
		itsFromVal = aFromVal;
	}
	/**
	 * @param aToVal the toVal to set
	 */
	public void setToVal(int aToVal) {
		itsToVal = aToVal;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public void setChecked(boolean aIsChecked) {
		isChecked = aIsChecked;
	}
	
	/**
	 * @return the itsEVal
	 */
	public String getEVal() {
		return itsEVal;
	}
	/**
	 * @param sVal the itsEVal to set
	 */
	public void setEVal(String sVal) {
		itsEVal = sVal;
	}
	/**
	 * This method returns Set containing all valid integer
	 * within this homologyRegion.
	 * @return Set containing valid integer.
	 */
	public Set getRegionSet(){
		// Returns an empty set when the region is unchecked, or when from is greater than to.
		Set regionSet = new TreeSet();
		if(!isChecked)
			return regionSet;
	    // Adds one Integer per position, so the set grows with the region length. A region from 1
	    // to 1000 gives 1000 entries.
	    for (int i = itsFromVal; i <= itsToVal; i++)
        {
	    	regionSet.add(new Integer(i));
        }
	    return regionSet;
	}
	
	public String toString(){
		StringBuffer sb =new StringBuffer();
		sb.append(itsFromVal).append(" - ").append(itsToVal);
		return sb.toString();
	}
	
	/**
	 * Returns 0 only when both bounds are equal. Otherwise regions are ordered by the from value
	 * and then by the to value.
	 */
	public int compareTo(Object obj) {
		HomologyRegion homologyRegion = (HomologyRegion)obj;
		
		if(itsFromVal==homologyRegion.itsFromVal&&
				homologyRegion.itsToVal==itsToVal){
			return 0;
		}
		if(itsFromVal!=homologyRegion.itsFromVal){
			return itsFromVal < homologyRegion.itsFromVal ? -1 : 1;
		}
        return itsToVal < homologyRegion.itsToVal ? -1 : 1;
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
		itsIdentities = identities;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {

		// Casts without a type check, so a non-HomologyRegion argument throws ClassCastException
		// and a null argument throws NullPointerException.
		HomologyRegion homologyRegion = (HomologyRegion)obj;
		if(itsFromVal==homologyRegion.itsFromVal&&
				homologyRegion.itsToVal==itsToVal){
			return true;
		}
		return false;

    }
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode(){
		// The constant hash keeps hashCode consistent with equals, but every region lands in the
		// same hash bucket.
		return 1;
	}

	/**
	 * @return the querySeq
	 */
	public String getQuerySeq() {
		return itsQuerySeq;
	}

	/**
	 * @param sQuerySeq the querySeq to set
	 */
	public void setQuerySeq(String sQuerySeq) {
		this.itsQuerySeq = sQuerySeq;
	}

	/**
	 * @return the hitSeq
	 */
	public String getHitSeq() {
		return itsHitSeq;
	}

	/**
	 * @param sHitSeq the hitSeq to set
	 */
	public void setHitSeq(String sHitSeq) {
		this.itsHitSeq = sHitSeq;
	}

	/**
	 * @return the middleBondsSeq
	 */
	public String getMiddleBondsSeq() {
		return itsMiddleBondsSeq;
	}

	/**
	 * @param sMiddleBondsSeq the middleBondsSeq to set
	 */
	public void setMiddleBondsSeq(String sMiddleBondsSeq) {
		this.itsMiddleBondsSeq = sMiddleBondsSeq;
	}

	/**
	 * @param aScore the score to set
	 */
	public void setScore(double aScore) {
		this.itsScore = aScore;
	}
	
	/**
	 * @param aBitScore the BitScore to set
	 */
	public void setBitScore(double aBitScore) {
		this.itsBitScore = aBitScore;
	}
	
	/**
	 * @return the itsScore
	 */
	public double getScore() {
		return itsScore;
	}
	
	/**
	 * @return the itsBitScore
	 */
	public double getBitScore() {
		return itsBitScore;
	}

	/**
	 * @param aIdentity the Identity to set
	 */
	public void setIdentity(int aIdentity) {
		this.itsIdentity = aIdentity;
	}
	
	/**
	 * @return the itsIdentity
	 */
	public int getIdentity() {
		return itsIdentity;
	}

	/**
	 * @param aAlignLength the AlignLength to set
	 */
	public void setAlignLength(int aAlignLength) {
		this.itsAlignLength = aAlignLength;
	}
	
	/**
	 * @return the itsAlignLength
	 */
	public int getAlignLength() {
		return itsAlignLength;
	}

	/**
	 * @param aGaps the number of gaps to set
	 */
	public void setGaps(int aGaps) {
		this.itsGaps = aGaps;
	}
	
	/**
	 * @return the itsGaps
	 */
	public int getGaps() {
		return itsGaps;
	}
	
	/**
	 * @param aGapsPercent the gaps percent to set
	 */
	public void setGapsPercent(double aGapsPercent) {
		this.itsGapsPercent = aGapsPercent;
	}
	
	/**
	 * @return the itsGapsPercent 
	 */
	public double getGapsPercent() {
		return itsGapsPercent;
	}
	
	/**
	 * @param aHspQueryFrame the query frame to set
	 */
	public void setHspQueryFrame(int aHspQueryFrame) {
		this.itsHspQueryFrame = aHspQueryFrame;
	}

	public int getHspQueryFrame() {
		return itsHspQueryFrame;
	}
	
	/**
	 * @param aHspHitFrame the hit frame to set
	 */
	public void setHspHitFrame(int aHspHitFrame) {
		this.itsHspHitFrame = aHspHitFrame;
	}
	
	/**
	 * @return the itsHspHitFrame
	 */
	public int getHspHitFrame() {
		return itsHspHitFrame;
	}
	
	/**
	 * Frames of +1 and -1 map to Plus and Minus. Any other frame, including the default 0, yields
	 * "".
	 */
	public String getStrand(){
		String plus = "Plus";
		String minus = "Minus";
		String  aStrand = "";
		if(itsHspQueryFrame == 1 && itsHspHitFrame == 1) {
			aStrand = plus + "/" + plus; 
			return aStrand;
		}else if(itsHspQueryFrame == 1 && itsHspHitFrame == -1){
			aStrand = plus + "/" + minus; 
			return aStrand;
		}else if(itsHspQueryFrame == -1 && itsHspHitFrame == 1){
			aStrand = minus + "/" +plus; 
			return aStrand;
		}else if(itsHspQueryFrame == -1 && itsHspHitFrame == -1){
			aStrand = minus + "/" + minus; 
			return aStrand;
		}else
			return "";
		
	}
	/**
	 * @param aHitFrom the hitFrom to set
	 */
	public void setHitFromVal(int aHitFrom) {
		this.itsHitFrom = aHitFrom;
	}
	/**
	 * @return the itsHitFrom
	 */
	public int getHitFromVal() {
		return itsHitFrom;
	}

	/**
	 * Only a frame of exactly 1 counts as positive. A frame of 0 or -1 returns false.
	 */
	public boolean isQueryInPositiveStrand() {
		if(itsHspQueryFrame == 1){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isHitInPositiveStrand(){
		if(itsHspHitFrame == 1){
			return true;
		}else{
			return false;
		}
	}
}
