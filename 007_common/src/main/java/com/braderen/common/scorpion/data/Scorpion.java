package com.braderen.common.scorpion.data;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.primer.data.PrimerPair;

/**
 * Class used to hold Scorpion and all the information that can be popped into
 * the results for Scorpion.
 */
public class Scorpion implements Comparable {

  private Beacon itsBeacon;
  private PrimerPair itsPrimerPair;
  private int itsSeqNo;
  private int itsBeaconNo;
  private int itsPPNo;
  private String itsScorpionSeq;
  private String itsStructure;
  private float itsScorpionTm;
  private float itsCrossDimerDg;
  private float itsScorpionRating = 0.0f;
  private int itsScorpionLength = 0;
  private float itsHPDgIntr = 0.0f;
  private float itsDimerDgIntr = 0.0f;
  private int itsRunLength = 0;
  private int itsChecked = 0;
  private float itsScorpionSelDemerit = 0.0f;
  private String itsAllStructure;
  private String itsStatus;
private int itsStructureNo;

  /**
   * @return Returns the status.
   */
  public String getStatus() {
	return itsStatus;
  }

  /**
   * @param itsStatus The status to set.
   */
  public void setStatus(String itsStatus) {
	this.itsStatus = itsStatus;
  }

  
  /** Default constructor */
  public Scorpion() {
	
  }

  /**
   * Constructor which takes a Beacon and Primer Pair.
   * @param beacon The Beacon in the Scorpion.
   * @param primerPair The Primer Pair in the Scorpion.
   */
  public Scorpion(Beacon beacon, PrimerPair primerPair) {
    itsBeacon = beacon;
    itsPrimerPair = primerPair;
  }

   /**
    * Orders Scorpions by descending Scorpion Rating.
    */
   public int compareTo(Object o) {
    Scorpion s = (Scorpion) o;
    
    int ret = 0;
    
    if(itsScorpionRating < s.getScorpionRating()) ret = 1;
    else if(itsScorpionRating == s.getScorpionRating()) ret = 0;
    else ret = -1;
    
    return ret;
  }

  /**
   * Sets the Scorpion Sequence.
   * @param scorpionSeq The value of Scorpion Sequence to set.
   */
  public void setScorpionSeq(String scorpionSeq) {
    itsScorpionSeq = scorpionSeq;
  }

  /**
   * Sets the folding structure.
   * @param structure The folding structure to set.
   */
  public void setStructure(String structure) {
    itsStructure = structure;
  }

  /**
   * Sets the Scorpion Tm.
   * @param Tm The value of Tm to set.
   */
  public void setScorpionTm(float Tm) {
    itsScorpionTm = Tm;
  }
  
   /**
   * Sets the Dimer DG for the given Scorpion Sequence.   
   * @param dG The value of Dimer DG to set.
   */
  public void setCrossDimerDg(float dG) {
    itsCrossDimerDg = dG;
  }

  /**
   * Sets the Scorpion Rating.   
   * @param scorpionRating The Scorpion Rating to set.
   */
  public void setScorpionRating(float scorpionRating) {
    itsScorpionRating = scorpionRating;
  }
  
  /**
   * Sets the Scorpion Length.
   * @param scorpionLength The Scorpion Length to set.
   */
  public void setScorpionLength(int scorpionLength) {
    itsScorpionLength = scorpionLength;
  }
  
  /**
   * Sets the Hairpin Dg Intrinsic.   
   * @param hpDgIntr The value of Hairpin Dg Intrinsic to set.
   */
  public void setHPDgIntr(float hpDgIntr) {
    itsHPDgIntr = hpDgIntr;
  }

  /**
   * Sets the Dimer Dg Intrinsic.
   * @param dimerDgIntr The value of Dimer Dg Intrinsic to set.
   */
  public void setDimerDgIntr(float dimerDgIntr) {
    itsDimerDgIntr = dimerDgIntr;
  }
  
  /**
   * Sets the Scorpion Run Length.
   * @param runLength The Scorpion Run Length to set.
   */
  public void setRunLength(int runLength) {
    itsRunLength = runLength;
  }
  
  /**
   * Sets the checked value.
   * @param isChecked The checked value to set.
   */
  public void setChecked(int isChecked){
    itsChecked = isChecked;
  }
  
  /**
   * Sets the number of the sequence that this Scorpion is associated with.
   * @param operand The number of the sequence.
   */
  public void setSeqNo(int operand){
    itsSeqNo = operand;
  }

   public void setAllStructure(String str) {	
	 itsAllStructure = str;   
   }
  
  /**
   * Gets the sequence number that the Scorpion refers to.
   * @return the sequence number.
   */
  public int getSeqNo(){
    return itsSeqNo;
  }

  /**
   * Gets the Scorpion Sequence.
   * @return The Scorpion Sequence.
   */
  public String getScorpionSeq() {
    return itsScorpionSeq;
  }
  
  /**
   * Returns the folding structure.
   * @return The folding structure.
   */
  public String getStructure() {
    return itsStructure;
  }

  /**
   * Returns the Scorpion Tm.
   * @return The Scorpion Tm.
   */
  public float getScorpionTm() {
    return itsScorpionTm;
  }

  /**
   * Returns the crossdimer dG.
   * @return The crossdimer dG.
   */
  public float getCrossDimerDg() {
    return itsCrossDimerDg;
  }

  /**
   * Returns the Scorpion Rating.
   * @return The Scorpion Rating.
   */
  public float getScorpionRating() {
    return itsScorpionRating;
  }
    
  /**
   * Returns the length of the Scorpion Sequence.
   * @return The length of the Scorpion Sequence.
   */
  public int getScorpionLength() {
    return itsScorpionLength;
  }
  
  /**
   * Returns the intrinsic hairpin Dg.
   * @return The intrinsic hairpin Dg.
   */
  public float getHPDgIntr() {
    return itsHPDgIntr;
  }
  
  /**
   * Returns the intrinsic Dimer Dg.
   * @return The intrinsic Dimer Dg.
   */
  public float getDimerDgIntr() {
    return itsDimerDgIntr;
  }
  
  /**
   * Returns the Scorpion Run Length.
   * @return The Scorpion Run Length.
   */
  public int getRunLength() {
    return itsRunLength;
  }
  
  /**
   * Returns the checked value.
   * @return The checked value.
   */
  public int getChecked(){
    return itsChecked;
  }

  /**
   * @return Returns the itsAllStructure.
   */
  public String getAllStructure() {
    return itsAllStructure;
  }
 
   /**
   * Returns the Scorpion demerit for score selection.
   * @return The Scorpion demerit for score selection.
   */
  public float getScorpionSelDemerit() {
    return itsScorpionSelDemerit;
  }
  
  /**
   * Sets the Scorpion demerit for score selection.
   * @param demerit The Scorpion demerit for score selection.
  */
  public void setScorpionSelDemerit(float demerit){
    itsScorpionSelDemerit = demerit;
  }
  
  /**
   * Sets the Beacon.
   * @param beacon The Beacon to set.
   */
  public void setBeacon(Beacon beacon) {
    itsBeacon = beacon;
  }
    
  /**
   * Gets the Beacon.
   * @return The Beacon.
   */
  public Beacon getBeacon() {
    return itsBeacon;
  }
  
  /**
   * Sets the Primer Pair.
   * @param primerPair The Primer Pair to set.
   */
  public void setPrimerPair(PrimerPair primerPair) {
    itsPrimerPair = primerPair;
  }
    
  /**
   * Gets the Primer Pair.
   * @return The Primer Pair.
   */
  public PrimerPair getPrimerPair() {
    return itsPrimerPair;
  }
  
  /**
   * Sets the Beacon number.
   * @param beaconNo The Beacon number to set.
   */
  public void setBeaconNum(int beaconNo) {
    itsBeaconNo = beaconNo;
  }
    
  /**
   * Gets the Beacon number.
   * @return The Beacon number.
   */
  public int getBeaconNum() {
    return itsBeaconNo;
  }
  
  /**
   * Sets the Primer Pair number.
   * @param PPNo The Primer Pair number to set.
   */
  public void setPrimerPairNum(int PPNo) {
    itsPPNo = PPNo;
  }
    
  /**
   * Gets the Primer Pair number.
   * @return The Primer Pair number.
   */
  public int getPrimerPairNum() {
    return itsPPNo;
  }
  
  /**
   * Sets the error structure No.
   * @param structureNo The Structure No to set.
   */
  public void setStructureNo(int structureNo) {
	itsStructureNo = structureNo;
  }
	/**
	 * Gets the error structure No
	 * @return structure number
	 */
  public int getStructureNo(){
  	return itsStructureNo;
  }
  
  /**
   * Needs a beacon set; the no-argument constructor leaves it null.
   */
  public int getType(){
	  return itsBeacon.getType();
  }

  /**
   * Returns an overview of this data by printing the Beacon, Primer Pair and
   * the additional Scorpion specific information (Scorpion Seq, Scorpion Tm,
   * Cross Dimer Dg, ratings, structure and numbers). 
   *   
   *  
   * @return An explanation of the fields for this data
   */
  @Override
  public String toString() {
    // Both the primer pair and the beacon must be non-null or this throws.
    return
      "PRIMER PAIR:\n" +
      itsPrimerPair.toString() + "\n" +
      "BEACON:\n" + 
      itsBeacon.toString() + "\n" +
      "ScorpionSeq " + itsScorpionSeq +
      " CrossDimerDg " + itsCrossDimerDg +
      " ScorpionTm " + itsScorpionTm +
      " ScorpionDG " + itsCrossDimerDg + 
	  " ScorpionSelRating " + itsScorpionSelDemerit +
      " ScorpionRating " + itsScorpionRating + 
      " itsStructure " + itsStructure + "\n" + 
      " itsBeaconNo: " + itsBeaconNo +
	  " itsPPNo: " + itsPPNo + "\n";    
  }
  
  /**
   * Returns true if these objects have the same Primer Pair number and
   * Beacon number.
   * @param o
   */
  @Override
  public boolean equals(Object o){
    Scorpion s = (Scorpion) o;
    
    return ((s.getPrimerPairNum() == itsPPNo) &&
            (s.getBeaconNum() == itsBeaconNo));
  }  
  
  /**
   * Returns a "hash" number based on the Primer Pair number and the beacon number.
   */
  @Override
  public int hashCode(){
    // For example PP 3 and beacon 7 give 307; beacon numbers of 100 or more can collide with other
    // pairs, which affects only hashing, not equality.
    return 100 * itsPPNo + itsBeaconNo;     
  }
}
