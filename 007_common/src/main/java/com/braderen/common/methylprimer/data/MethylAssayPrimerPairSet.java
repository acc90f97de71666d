package com.braderen.common.methylprimer.data;

/**
 * <p>Title: MethylAssayPrimerPairSet</p>
 * 
 * <p>Description: MethylAssayPrimerPairSet
 * 
 */
public class MethylAssayPrimerPairSet implements Comparable{

  private int itsPPairSetNo;
  private int itsProbeSetNo;   
  private int itsSeqNo;    
  /**
   * A value of -1 means no oligo is assigned; calcAndUpdateAverageSetRating counts only entries
   * that differ from -1.
   */
  private int itsMPPairNo=-1;   // M oligo
  private int itsUMPPairNo=-1;  // UM oligo
  private int itsUTPPairNo=-1;  // UT oligo

  private int itsMethylStrandOligoType;

  private int itsChecked=-1;  //for user use

  /**
   * No initializer, but a float field still starts at 0 like the other two ratings.
   */
  private float itsM_OligoRating ;   // from Oligo Rating
  private float itsUM_OligoRating=0;   // from Oligo Rating
  private float itsUT_OligoRating=0;   // from Oligo Rating
  private float itsAverageRating;

  public void setPPairSetNo(int p_no) {
    this.itsPPairSetNo = p_no;
  }

  public void setProbeSetNo(int p_no) {
    this.itsProbeSetNo = p_no;
  }

  public void setSeqNo(int p_no) {
   this.itsSeqNo = p_no;
  }  

  /**
   * Sets the PrimerNo used as M oligo. 
   */
  public void setMPPairNo(int p_no) {
    itsMPPairNo = p_no;
  }

  /**
   * Sets the PrimerNo used as UM oligo. 
   */
  public void setUMPPairNo(int p_no) {
    itsUMPPairNo = p_no;
  }

  /**
   * Sets the PrimerNo used as U/T oligo.
   * @param p_no The PrimerNo of the U/T oligo.
  */
  public void setUTPPairNo(int p_no) {
    itsUTPPairNo = p_no;
  }

  public void setMethylStrandOligoType(int p_no) {
    itsMethylStrandOligoType = p_no;
  }  

  public void setChecked(int p_value) {
    itsChecked= p_value;
  }  

  /**
   * Gets the PrimerPairSetNo.
   */
  public int getPPairSetNo() {
    return itsPPairSetNo;
  }

  /**
   * Gets the probe set number.
   */
  public int getProbeSetNo() {
      return itsProbeSetNo;
  }   

  public int getSeqNo() {
      return itsSeqNo;
  }   

  /**
   * Gets the PrimerNo used as M oligo. 
   * @return The PrimerNo used as M oligo.
   */
  public int getMPPairNo() {
    return itsMPPairNo;
  }    

  /**
   * Gets the PrimerNo used as UM oligo.
   * @return The PrimerNo used as UM oligo.
   */
  public int getUMPPairNo() {
    return itsUMPPairNo;
  }

  /**
   * Gets the PrimerNo used as U/T oligo.
   * @return The PrimerNo used as U/T oligo.
   */
  public int getUTPPairNo() {
    return itsUTPPairNo;
  }

  public int getMethylStrandOligoType() {
    return itsMethylStrandOligoType;
  }

  public int getChecked() {
    return itsChecked;
  }

  public float getAverageRating() {
    return itsAverageRating;
  }

  public void setAverageRating(float p_rate) {
    itsAverageRating = p_rate;
  }

  /**
   * get Rating of M Oligo.
   */
  public float getM_OligoRating() {
    return itsM_OligoRating;
  }   

  public void setM_OligoRating(float rate) {
    itsM_OligoRating = rate;
  }       

  /**
   * get Rating of UM Oligo.
   */
  public float getUM_OligoRating() {
    return itsUM_OligoRating;
  }
  
  public void setUM_OligoRating(float rate) {
    itsUM_OligoRating = rate;
  }     

  /**
   * Gets the Score of U/T Oligo.
   */
  public float getUT_OligoRating() {
    return itsUT_OligoRating;
  }
  
  public void setUT_OligoRating(float rate) {
    itsUT_OligoRating = rate;
  } 

 /**
   * 各オリゴのスコアからセットのスコアの平均を計算
   */  
  public void  calcAndUpdateAverageSetRating() {
    float pSets = 0;
    //Calculate the rating average of pp sets using three rating values found.
    if (itsMPPairNo != -1) pSets++;
    if (itsUMPPairNo != -1) pSets++;
    if (itsUTPPairNo != -1) pSets++;

    // All three ratings are summed even when their oligo is unset, so an unset slot must hold a
    // rating of 0 to keep the average right. Example: ratings 80, 60 and 0 with two oligos set
    // give 140 / 2 = 70. With no oligo set pSets is 0 and the result is NaN, or infinity when a
    // rating is nonzero.
    setAverageRating((getM_OligoRating()+  getUM_OligoRating()+ getUT_OligoRating())/pSets);
  }
  
  /**
   * Sorts by average rating, descending, then by M oligo rating.
   */
  public int compareTo(Object another) {
    MethylAssayPrimerPairSet pairSet = (MethylAssayPrimerPairSet) another;
    // A higher average sorts first, giving descending order.
    if (this.getAverageRating() > pairSet.getAverageRating()) return -1;
    if (this.getAverageRating() < pairSet.getAverageRating()) return 1;
    
    // Reached only when the averages are equal, or when one of them is NaN; NaN fails all three
    // comparisons and falls through to 0.
    if (this.getAverageRating() == pairSet.getAverageRating()) {
      if (this.getM_OligoRating() > pairSet.getM_OligoRating()) return -1;
      if (this.getM_OligoRating() < pairSet.getM_OligoRating()) return 1;
    }
    
    // Sets equal in both ratings compare as 0 even when their PPairSetNo differs, so ordering is
    // not consistent with equals.
    return 0;
  }

  public boolean equals(Object obj) {
    // Equality uses PPairSetNo only; a non-MethylAssayPrimerPairSet argument throws
    // ClassCastException and null throws NullPointerException. hashCode is not overridden to
    // match.
    if (this.getPPairSetNo() == ((MethylAssayPrimerPairSet)obj).getPPairSetNo()) {  
      return true;
    } else 
    return false;
  }   
    
   public String toString () {
     String strInfo = new String();
     strInfo =" PPairSetNo: " + this.itsPPairSetNo;
     strInfo += "  >MPPairNo: " + this.itsMPPairNo +"  >UMPPairNo: " + this.itsUMPPairNo + " >UTPPairNo: " + this.itsUTPPairNo;
     strInfo += " > Oligo Type: " + this.itsMethylStrandOligoType;
     strInfo += "\n";
     return strInfo;
   }  
    
}
