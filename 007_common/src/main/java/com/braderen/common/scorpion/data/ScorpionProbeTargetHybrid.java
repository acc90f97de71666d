/*
 * Holds one candidate pairing of a beacon and a primer pair, together with the sequence,
 * structure, melting temperature, free energies, rating and bookkeeping numbers computed for it.
 * Callers build it with both parts, or set them later, and then fill in the scores through
 * setters; nothing here computes them. Instances sort by rating, highest first. Equality and
 * hashing use only the primer pair number and the beacon number, so they draw on different fields
 * from the ordering.
 */
package com.braderen.common.scorpion.data;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.primer.data.PrimerPair;

public class ScorpionProbeTargetHybrid implements Comparable { 

private Beacon itsBeacon;
private PrimerPair itsPrimerPair;
private int itsSeqNo; // the sequence for which the primerpair and scorpion were computed
private int itsBeaconNo;
private int itsPPNo;

private String itsScorpionProbeTargetHybridSeq;
private String itsStructure;
private float itsScorpionPTHTm;
private float itsCrossDimerDg;
/**
 * Starts at 0.0 until a rating is set; compareTo orders on this value alone.
 */
private float itsScorpionRating = 0.0f;
private int itsScorpionLength = 0;
private float itsHPDgIntr = 0.0f;
private float itsDimerDgIntr = 0.0f;
private int itsRunLength = 0;
private int itsChecked = 0;
private float itsDeltaG = 0.0f;

private float itsScorpionSelDemerit = 0.0f;
private String itsAllStructure;
private String itsStatus;
private int itsStructureNo;
private String itsExtraBases;


public String getStatus() {
	return itsStatus;
}

public void setStatus (String theStatus) {
	itsStatus = theStatus;	
}

public ScorpionProbeTargetHybrid () {}

/**
 * Leaves the numbers, sequence and scores at their defaults, and stores the beacon and primer pair
 * references as given rather than copying them.
 */
public ScorpionProbeTargetHybrid (Beacon theBeacon,PrimerPair thePrimerPair) {
	itsBeacon = theBeacon;
	itsPrimerPair = thePrimerPair;
}

  /**
   * Reverses the usual order so that sorting puts higher ratings first: with this rating at 2.0
   * and the other at 5.0 it returns 1, which places this one after. Equal ratings give 0. The
   * argument must be a ScorpionProbeTargetHybrid, or the cast throws ClassCastException.
   */
  public int compareTo (Object o) {
    ScorpionProbeTargetHybrid compare = (ScorpionProbeTargetHybrid)o;
    if(itsScorpionRating <compare.getScorpionRating()) return 1;
    else if(itsScorpionRating ==compare.getScorpionRating()) return 0;
    else return -1;
  }
  
public void setScorpionProbeTargetSeq(String theSeq) {
	itsScorpionProbeTargetHybridSeq = theSeq;
}

public void setStructure (String theStructure) {
	itsStructure = theStructure;
}
public void setScorpionPTHTm (float theTm) {
	itsScorpionPTHTm = theTm;
}

public void setCrossDimerDg (float theCrossDimerDg) {
	itsCrossDimerDg = theCrossDimerDg;
}
public void setScorpionRating (float theRating) {
	itsScorpionRating = theRating;
}

public void setScorpionLength (int theScorpionLength) {
	itsScorpionLength = theScorpionLength;
}

public void setHPDgIntr (float theHPDgIntr) {
	itsHPDgIntr = theHPDgIntr;
}

public void setDimerDgIntr (float theDimerDgIntr) {
	itsDimerDgIntr = theDimerDgIntr;
}

public void setRunLength (int theRunLength) {
	itsRunLength = theRunLength;
}

public void setChecked (int theChecked) {
	itsChecked = theChecked;
}

public void setSeqNo(int theSeqNo) {
	itsSeqNo = theSeqNo;
}

public void setAllStructure (String theStructure) {
	itsAllStructure = theStructure;  
}

public int getSeqNo() {

	return itsSeqNo;
}

public String getScorpionProbeTargetHybridSeq() {
	return itsScorpionProbeTargetHybridSeq;
}

public String getStructure () {
	return itsStructure;
}
public float getScorpionPTHTm () {
	return itsScorpionPTHTm;
}

public float getCrossDimerDg () {
	return itsCrossDimerDg;
}

public float getScorpionRating () {
	return itsScorpionRating;
}

public int getScorpionLength () {
	return itsScorpionLength;
}

public float getHPDgIntr () {
	return itsHPDgIntr;
}

public float getDimerDgIntr () {
	return itsDimerDgIntr;
}

public int getRunLength () {
	return itsRunLength;
}

public int getChecked () {
	return itsChecked;
}

public String getAllStructure () {
	return itsAllStructure;
}

public float getScorpionSelDemerit() {
	return itsScorpionSelDemerit;
}

public void setScorpionSelDemerit(float theSelDemerit) {

	itsScorpionSelDemerit = theSelDemerit;
}

public void setBeacon  (Beacon theBeacon) {
	itsBeacon = theBeacon;
}

public Beacon getBeacon () {
	return itsBeacon;
}

public void setPrimerPair (PrimerPair thePrimerPair) {
	itsPrimerPair = thePrimerPair;
}

public PrimerPair getPrimerPair () {
	return itsPrimerPair;
}

/**
 * Sets one of the two numbers that equals and hashCode compare; it is kept apart from the beacon
 * object held in itsBeacon.
 */
public void setBeaconNum (int theBeaconNo) {
	itsBeaconNo = theBeaconNo;
}

public int getBeaconNum ( ) {
	return itsBeaconNo;
}

public void setPrimerPairNum (int thePPNo) {
	itsPPNo = thePPNo;
}

public int getPrimerPairNum () {
	return itsPPNo;
}

public void setStructureNo(int theStructureNo) {
	itsStructureNo = theStructureNo;
}

public int getStructureNo() {
	return itsStructureNo;
}

/**
 * Delegates to the beacon, so the beacon must be set first.
 */
public int getType () {
	return itsBeacon.getType();
}

/**
 * Calls toString on both the primer pair and the beacon, so both must be set. After the
 * no-argument constructor they stay null until setBeacon and setPrimerPair run.
 */
public String toString () {
	StringBuilder sb = new StringBuilder();
	
	sb.append("PRIMER PAIR:\n");
	sb.append(itsPrimerPair.toString()).append("\n");
	sb.append("BEACON:\n");
	sb.append(itsBeacon.toString()).append("\n");

	sb.append("ScorpionSeq ").append(itsScorpionProbeTargetHybridSeq)
				  .append(" CrossDimerDg ").append(itsCrossDimerDg)
				  .append(" ScorpionTm ").append(itsScorpionPTHTm)
				  .append(" ScorpionDG ").append(itsCrossDimerDg)
				  .append(" ScorpionSelRating ").append(itsScorpionSelDemerit)
				  .append(" ScorpionRating ").append(itsScorpionRating)
				  .append(" itsStructure ").append(itsStructure).append("\n");
	
	sb.append(" itsBeaconNo: ").append(itsBeaconNo);
	sb.append(" itsPPNo: ").append(itsPPNo).append("\n"); 

	return sb.toString();
}

  /**
   * Two hybrids are equal when their primer pair numbers and beacon numbers match, whatever their
   * ratings, sequences or referenced objects.
   */
  public boolean equals (Object o) {
    ScorpionProbeTargetHybrid compare = (ScorpionProbeTargetHybrid)o;
    return  compare.getPrimerPairNum() == itsPPNo && compare.getBeaconNum() == itsBeaconNo;
              
  }
  
  
  /**
   * Combines the same two numbers that equals compares, so equal objects get equal hashes; primer
   * pair 3 with beacon 7 gives 307.
   */
  public int hashCode () {
    return 100 * itsPPNo + itsBeaconNo;
  }


public void setExtraBases(String theSeq) {
	itsExtraBases = theSeq;
	
}

public String getExtraBases() {
	
	return itsExtraBases;
}

public float getDeltaG () {
	return itsDeltaG;
}

public void setDeltaG (float deltaG) {
	itsDeltaG = deltaG;
}
}
