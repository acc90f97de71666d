/*
 * Holds one BLAST hit: its reference, definition, score and e-value as text, an optional link, an
 * identities figure, and a list of HomologyRegion objects. The five-argument constructor parses
 * the e-value and clears the checked flag when it is zero or below. getRegionsSet merges the
 * positions of the listed regions into one sorted integer set, but only while that flag is set. A
 * HomologyRegion adds positions only if its own flag is also set, so both levels must be checked
 * for a position to appear.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CHomologySeq  implements Serializable{
  static final long serialVersionUID = 130799030220706303L;

  private String itsLink="";
public String getLink() {
  return itsLink;
}
public void setLink(String link) {
  this.itsLink = link;
}
  
  private String itsSeqReference="";
  private String itsSeqDefinition="";
  private String itsScore="";
  private String itsEValue = "";
  private List itsHomologyRegionList;
  private boolean isChecked=true;
  /**
   * Threshold for the constructor's check: an e-value that parses to 0 or less, such as "0.0",
   * starts the hit unchecked, while "1e-5" leaves it checked.
   */
  public static final float MIN_EVALUE = 0;
  private float itsIdentities;
  
    public CHomologySeq(){
  }
  
  public CHomologySeq(String seqReference,String seqDefinition,String eValue,List homologyRegionList,String score){
    itsSeqReference=seqReference;
    itsSeqDefinition=seqDefinition;
    itsEValue=eValue;
    itsHomologyRegionList=homologyRegionList;
    itsScore=score;

    try{
      double value = Double.parseDouble(itsEValue.trim());
      //evaluation check
      if(value<= MIN_EVALUE){
        isChecked=false;
      }
    }catch(NumberFormatException nfe){
      nfe.printStackTrace();
      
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
    return itsEValue ;
  }

  public void setHomologyRegionList(List homologyRegionList){
    itsHomologyRegionList=homologyRegionList;
  }

  public void setSeqReference(String seqReference){
    itsSeqReference=seqReference;
  }

  public void setSeqDefinition(String seqDefinition){
     itsSeqDefinition=seqDefinition;
   }
   
  public void setScore(String score){
    itsScore=score;
  }

  public void setEValue(String eval){
    itsEValue = eval;
  }

  public void setChecked(boolean check){
    this.isChecked=check;
  }

  //return a integer set which is included in homology regions
  public Set getRegionsSet(){
    // The region list must be set first, because the no-argument constructor leaves it null.
    // Regions 3-5 and 4-7 give {3, 4, 5, 6, 7}, since the TreeSet drops repeats and sorts.
    int size=itsHomologyRegionList.size();
    TreeSet set=new TreeSet();

    for(int i=0;i<size;i++){
      if(isChecked){
        HomologyRegion tmpSeq=(HomologyRegion)itsHomologyRegionList.get(i);
        set.addAll(tmpSeq.getRegionSet());
      }
    }
    return set;
  }

  public float getIdentities(){
    return itsIdentities;
  }

  public void setIdentities(float identities){
    itsIdentities=identities;
  }
  
  public String toString(){
    String debug="";
    debug+="\n"+"seqReference"+"\t"+itsSeqReference+"\n";
    debug+="seqDefinition"+"\t"+itsSeqDefinition+"\n";
    debug+="score"+"\t"+itsScore+"\n";
    debug+="eValue"+"\t"+itsEValue+"\n";
    debug+="homologyRegionList"+"\t"+itsHomologyRegionList+"\n";
    debug+="isChecked"+"\t"+isChecked;
    return debug;
  }
  
}
