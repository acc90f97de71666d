/*
 * Holds one BLAST high-scoring pair as a mutable bean: query start and end positions, the aligned
 * query, hit and middle strings, scores, identity, gap and frame values, and an on/off check flag.
 * Regions sort and compare by start and then end position only, so sorted collections and equality
 * ignore every other field. getRegionSet turns a checked region into the set of every position it
 * covers. getStrand and the two strand tests read the stored frames, where 1 maps to Plus and -1
 * to Minus.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public class HomologyRegion implements Serializable, Comparable{
  private int itsFromVal = 0;
  private int itsToVal = 0;
  /**
   * Starts true, so a new region contributes its positions to getRegionSet until setChecked(false)
   * is called.
   */
  private boolean isChecked = true;
  private String itsEVal="";
  private float itsIdentities=0;
  private String itsQuerySeq;
  private String itsHitSeq;
  private String itsMiddleBondsSeq;
  private int itsHspQueryFrame;
  private int itsHspHitFrame;
  private double itsScore;
  private double itsBitScore;
  private int itsIdentity;
  private int itsAlignLength;
  private  int itsGaps;
  private  double itsGapsPercent;
  private int itsHitFrom;

  /**
   * A fixed value lets serialized regions be read back as long as this number stays unchanged.
   */
  static final long serialVersionUID = 7525778449285563857L;

  public HomologyRegion(){}
  
  public HomologyRegion(int from, int to){
    itsFromVal = from;
    itsToVal = to;
  }

  public int getFromVal() {
      return itsFromVal;
  }

  public int getToVal() {
      return itsToVal;
  }

  public void setFromVal(int from) {
      itsFromVal = from;
  }

  public void setToVal(int to) {
      itsToVal = to;
  }

  public boolean isChecked(){
    return isChecked;
  }

  public void setChecked(boolean checked){
    isChecked = checked;
  }

  public String getEVal() {
      return itsEVal;
  }

  public void setEVal(String to) {
      itsEVal = to;
  }


  public float getIdentities() {
      return itsIdentities;
  }

  public void setIdentities(float to) {
      itsIdentities = to;
  }

  /**
   * Builds a sorted set of every position from start to end inclusive, e.g. 3 to 5 gives {3, 4,
   * 5}; an unchecked region, or one whose start exceeds its end, gives an empty set.
   */
  public Set getRegionSet(){
		TreeSet<Integer> ht = new TreeSet<Integer>();

		if (isChecked){
			for (int x = itsFromVal; x <= itsToVal; x++) {
        ht.add(new Integer(x));
      }
      return ht;
		}
    else{
      return ht;
    }
  }

  public String toString(){
    return itsFromVal +" - "+itsToVal;
  }

  /**
   * Orders by start, then by end, so (5,10) < (5,12) < (6,1); the cast throws ClassCastException
   * for an argument of any other type.
   */
  public int compareTo(Object obj){
    HomologyRegion hr = (HomologyRegion)obj;
    if (itsFromVal != hr.itsFromVal)
      return itsFromVal < hr.itsFromVal ? -1 : 1;
    else if (itsToVal != hr.itsToVal)
      return itsToVal < hr.itsToVal ? -1 : 1;
    else
      return 0;
  }

  /**
   * Compares only the two bounds, matching compareTo; a null or non-HomologyRegion argument throws
   * from the cast or the field access.
   */
  public boolean equals(Object obj){
    HomologyRegion hr = (HomologyRegion)obj;
    if ((itsFromVal==hr.itsFromVal)&&(hr.itsToVal==itsToVal))
      return true;
    else
      return false;
  }

  /**
   * A constant hash stays consistent with equals, which looks only at the bounds.
   */
  public int hashCode(){
    return 1;
  }

  
  public String getQuerySeq(){
    return itsQuerySeq;
  }
  public void setQuerySeq(String querySeq){
    itsQuerySeq = querySeq;
  }

  public String getHitSeq(){
    return itsHitSeq;
  }
  public void setHitSeq(String hitSeq){
    itsHitSeq = hitSeq;
  }

  public String getMiddleBondsSeq(){
    return itsMiddleBondsSeq;
  }
  public void setMiddleBondsSeq(String middleBondsSeq){
    itsMiddleBondsSeq = middleBondsSeq;
  }
  
  public void setScore(double score){
    itsScore = score;
  }
  public void setBitScore(double bitScore){
    itsBitScore = bitScore;
  }

  public double getScore(){
    return itsScore;
  }
  public double getBitScore(){
    return itsBitScore;
  }
  
  public void setIdentity(int identity){
    itsIdentity = identity;
  }
  public int getIdentity(){
    return itsIdentity;
  }
    
  public void setAlignLength(int alignLength){
    itsAlignLength = alignLength;
  }
  public int getAlignLength(){
    return itsAlignLength;
  }
    
  public void setGaps(int gaps){
    itsGaps = gaps;
  }
  public int getGaps(){
    return itsGaps;
  }
    
  public void setGapsPercent(double gapsPercent){
    itsGapsPercent= gapsPercent;
  }
  public double getGapsPercent(){
    return itsGapsPercent;
  }
  
  public void setHspQueryFrame(int hspQueryFrame){
    itsHspQueryFrame = hspQueryFrame;
  }
  public int getHspQueryFrame(){
    return itsHspQueryFrame;
  }
  
  public void setHspHitFrame(int hspHitFrame){
    itsHspHitFrame = hspHitFrame;
  }
  public int getHspHitFrame(){
    return itsHspHitFrame;
  }

  /**
   * Only the frame values 1 and -1 are mapped; any other pairing, including the unset default 0,
   * yields an empty string.
   */
  public String getStrand(){
    String positive = "Plus";
    String negative = "Minus";
    if ((itsHspQueryFrame==1)&&(itsHspHitFrame==1))
      return positive+"/"+positive;
    else if ((itsHspQueryFrame==1)&&(itsHspHitFrame==-1))
      return positive+"/"+negative;
    else if ((itsHspQueryFrame==-1)&&(itsHspHitFrame==1))
      return negative+"/"+positive;
    else if ((itsHspQueryFrame==-1)&&(itsHspHitFrame==-1))
      return negative+"/"+negative;
    return "";
  }
  
  public void setHitFromVal(int hitFrom) {
    itsHitFrom= hitFrom;
  }
  public int getHitFromVal() {
    return itsHitFrom;
  }

  /**
   * Only frame 1 counts as positive, so both -1 and the unset 0 give false.
   */
  public boolean isQueryInPositiveStrand(){
    if (itsHspQueryFrame==1)
      return true;
    else
      return false;
  }

  public boolean isHitInPositiveStrand(){
    if (itsHspHitFrame==1)
      return true;
    else
      return false;
  }
}
