package com.braderen.common.oligo.data;

/* Structure : This object is used to store Secondary Structure Information and the result of Self Dimer Analysis
 */

public class Structure
    implements Comparable {
  private String itsUpperFragment;
  private String itsLowerFragment;
  private String itsMiddleString;
  private float itsDeltaG;
  private boolean isThreePrimeEnd;
  private String itsBondString;

  public Structure(String UpperFrag, String LowerFrag, String MiddleString,
                   float DGstd, boolean isThreePrime, String BondString) {
    itsUpperFragment = UpperFrag;
    itsLowerFragment = LowerFrag;
    itsMiddleString = MiddleString;
    itsDeltaG = DGstd;
    isThreePrimeEnd = isThreePrime;
    itsBondString = BondString;
  }

  /*  *    getter method
   */
  public String getUpperFragment() {
    return itsUpperFragment;
  }

  public String getLowerFragment() {
    return itsLowerFragment;
  }

  public String getMiddleString() {
    return itsMiddleString;
  }

  public float getDg() {
    return itsDeltaG;
  }

  public boolean is3PrimeEnd() {
    return isThreePrimeEnd;
  }

  public String getBondString() {
    return itsBondString;
  }

  /*  *    implementation method for interface comparable
   *  *    used for the comparison of objects
   *   */

  public int compareTo(Object obj) {
    Structure temp = (Structure) obj;
    int result;

    if (itsDeltaG < temp.itsDeltaG)
      result = -1;

    else
      result = (itsDeltaG > temp.itsDeltaG) ? 1 : 0;

    return result;

  }

  /*  *   return string containing all details of the object
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("UpperFragment " + itsUpperFragment + " ");
    sb.append("LowerFragment " + itsLowerFragment + " ");
    // The label says BondString but the value printed is the middle string; the real bond string
    // follows at the end.
    sb.append("BondString " + itsMiddleString + " ");
    sb.append("DeltaG " + itsDeltaG + " ");
    sb.append("ThreePrimeEnd " + isThreePrimeEnd + " ");
    sb.append("BondString " + itsBondString);
    return sb.toString();
  }

}
