/*
 * Holds one sequence feature record: its feature and sequence numbers, location text, key, a query
 * number, a checked flag, and the qualifiers attached to it. Qualifiers are appended one at a time
 * through addQualifier and read back as the list itself.
 */
package com.braderen.common.sequence.data;

import java.util.ArrayList;
import java.util.List;

public class Feature {
  private int itsFeatureNo;
  private int itsSeqNo;
  private String itsLocationDescription;
  private String itsFeatureKey;
  private int itsBlastQryNo;
  private boolean isChecked;
  /**
   * Starts empty, so a new feature always has a list; it keeps insertion order and allows
   * duplicates.
   */
  private List itsQualifierList  = new ArrayList(); //List of qualifiers associated with a particular feature
  public Feature() {

  }
  public void setFeatureNo(int theFeatureNo) {itsFeatureNo = theFeatureNo;}
  public void setSeqNo(int theSeqNo) {itsSeqNo = theSeqNo;}
  public void setLocationDescription(String theLocationDescription) {itsLocationDescription = theLocationDescription;}
  public void setFeatureKey(String theFeatureKey) {itsFeatureKey = theFeatureKey;}
  public void setBlastQryNo(int theBlastQryNo) {itsBlastQryNo = theBlastQryNo;}
  public void setChecked(boolean theChecked) {isChecked = theChecked;}
  public int getFeatureNo() {return itsFeatureNo;}
  public int getSeqNo() {return itsSeqNo;}
  public String getLocationDescription() {return itsLocationDescription;}
  public String getFeatureKey() {return itsFeatureKey;}
  public int getBlastQryNo() {return itsBlastQryNo;}
  public boolean getChecked() {return isChecked;}

public void addQualifier(Qualifier theQualifier) {
itsQualifierList.add(theQualifier);
}
public void setQualifier(Qualifier theQualifier) {

}
/**
 * Returns the live list, not a copy, so a caller that adds or removes entries changes this
 * feature.
 */
public List getQualifierList() {
	return itsQualifierList;
}
  /**
   * The qualifier list prints through each Qualifier's own toString.
   */
  public String toString() {
    return "\n\n\t\tFeatureNo          : "+itsFeatureNo+
    "\n\t\tSeqNo              : "+itsSeqNo+
    "\n\t\tLocationDescription: "+itsLocationDescription+
    "\n\t\tFeatureKey         : "+itsFeatureKey+
    "\n\t\tBlastQryNo         : "+itsBlastQryNo+
    "\n\t\tChecked            : "+isChecked+
    "\n\t\tQualifierList      : "+itsQualifierList.toString();
  }


}
