/*
 * Holds one key and value pair attached to a feature, plus that feature's number. The fields are
 * set one by one, and toString prints them separated by tabs.
 */
package com.braderen.common.sequence.data;

public class Qualifier {
  private String itsQualKey;
  private String itsValue;
  private int itsFeatureNo;
  public Qualifier() {

  }
  public void setQualkey(String theQualkey) {
    itsQualKey = theQualkey;
  }
  public void setValue(String theValue) {
    itsValue = theValue;
  }
  public void setFeatureNo(int theFeatureNo) {
    itsFeatureNo = theFeatureNo;
  }
  public String getQualkey() {
    return itsQualKey;
  }
  public String getValue() {
    return itsValue;
  }
  public int getFeatureNo(int theFeatureNo) {
    return itsFeatureNo;
  }
  public String toString() {
    return "\tQualkey: "+itsQualKey+"\tValue: "+itsValue+"\tFeatureNo: "+itsFeatureNo;
  }
}
