/*
 * Holds an inclusive range of positions from one homology hit, with a checked flag, an e-value
 * string and an identities figure. getRegionSet expands the range into integers, which
 * CHomologySeq merges. Equality and ordering depend only on the two bounds.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public class HomologyRegion  implements Serializable,Comparable{
  
  static final long serialVersionUID = 7525778449285563857L;

  private String itsEVal="";
  private boolean isChecked=true;
  private int itsFromVal=0;
  private int itsToVal=0;

  private float itsIdentities;
  
  public HomologyRegion() {
  }
  
  public HomologyRegion(int fromVal,int toVal){
    itsFromVal=fromVal;
    itsToVal=toVal;

  }
  
  public int getFromVal(){
    return itsFromVal;
   }

  public int getToVal(){
    return itsToVal;
  }

  public void setFromVal(int fromVal){
    itsFromVal=fromVal;
  }
  
  public void setToVal(int toVal){
    itsToVal=toVal;
  }

  public boolean isChecked(){
    return isChecked;
  }

  public void setChecked(boolean isChecked){
    this.isChecked=isChecked;
  }

  public String getEVal(){
    return itsEVal;
  }

  public void setEVal(String eval){
    itsEVal = eval;
  }

  /**
   * From 3 to 5 yields {3, 4, 5}; an unchecked region, or one whose start exceeds its end, yields
   * an empty set.
   */
  public Set getRegionSet(){
     TreeSet set=new TreeSet();
     if(isChecked)
     for(int i=itsFromVal;i<=itsToVal;i++){
        set.add(new Integer(i));
     }
     return set;
   }
  
  public String toString(){
    String str= "";
    str+=itsFromVal+" - "+itsToVal ;
    
    return str;
   }


  /**
   * Orders regions by start, then by end.
   */
  public int compareTo(Object region){
    HomologyRegion reg=(HomologyRegion)region;
    if(itsFromVal!=reg.itsFromVal)return itsFromVal<reg.itsFromVal?-1:1;
    if(itsToVal!=reg.itsToVal)return itsToVal<reg.itsToVal?-1:1;
    return 0;
  }

  public float getIdentities(){
    return itsIdentities;
   }

  public void setIdentities(float identities){
    itsIdentities=identities;
  }
  
  public boolean equals(Object obj){
    // Because of the cast, an argument that is not a HomologyRegion throws ClassCastException
    // rather than returning false.
    HomologyRegion reg=(HomologyRegion)obj;
    if(itsFromVal==reg.itsFromVal&&reg.itsToVal==itsToVal)return true;
    return false;
  }

  /**
   * A constant hash stays consistent with equals, since regions with equal bounds share it.
   */
  public int hashCode(){
    return 1;
  }

}
