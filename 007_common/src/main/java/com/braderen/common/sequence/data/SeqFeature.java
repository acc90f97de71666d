/*
 * Holds one annotated feature of a sequence: its number, owning sequence number, start and end
 * positions, bases, type, name, location text, qualifier list and, for variation features,
 * reference bases and variation text. Instances are filled through setters or copied from another
 * feature, and sort by feature number alone through compareTo. The status and checked flags are
 * plain booleans stored for callers. The qualifier list is held by reference, so a copy and its
 * source share it.
 */
package com.braderen.common.sequence.data;

import java.util.ArrayList;
import java.util.List;

public class SeqFeature implements Comparable{
   protected int itsFeatureNo;
   protected int itsSeqNo;
   protected String itsLocationDescription = "";
   protected int itsStartPos;
   protected int itsEndPos;
   protected String itsFeatureBases = "";
   protected String itsFeatureType = "";
   protected String itsFeatureName = "";
   protected int itsBlastQryNo=0;
   /** Reference bases at the feature location, for a variation feature. */
   protected String itsWildBases = "";
   /** Raw /replace or allele text of a variation feature, with its quotes. */
   protected String itsVariationStr;

   protected boolean isChecked;
	/**
	 * Starts as an empty list. setQualifierList replaces the reference and getQualifierList
	 * returns it without copying, so a caller that adds to the returned list changes this feature.
	 */
	protected List itsQualifierList = new ArrayList();

   protected boolean itsStatus = false;

   public SeqFeature(){
   }

   /**
    * Copies every value field except isChecked and itsStatus, which stay false in the new object.
    * The qualifier list is the same object as the source's, so addQualifier on either feature is
    * seen by both.
    */
   public SeqFeature(SeqFeature aFeature){
      itsBlastQryNo = aFeature.getBlastQryNo();
      itsEndPos = aFeature.getEndPos();
      itsFeatureNo = aFeature.getFeatureNo();
      itsSeqNo = aFeature.getSeqNo();
      itsStartPos = aFeature.getStartPos();
      itsFeatureBases = aFeature.getFeatureBases();
      itsFeatureName = aFeature.getFeatureName();
      itsFeatureType = aFeature.getFeatureType();
      itsLocationDescription = aFeature.getLocationDescription();
      itsWildBases = aFeature.getWildBases();
      itsVariationStr = aFeature.getVariationStr();
      itsQualifierList = aFeature.getQualifierList();
   }

   public void setFeatureNo(int feaNo){
      itsFeatureNo = feaNo;
   }

   public void setSeqNo(int seqNo){
      itsSeqNo = seqNo;
   }

   public void setStatus(boolean aStatus){
      itsStatus = aStatus;
   }

   public boolean getStatus(){
      return itsStatus;
   }

   public void setLocationDescription(String locDesc){
      itsLocationDescription = locDesc;
   }

   public void setFeatureType(String feaType){
      itsFeatureType = feaType;
   }

   public void setFeatureBases(String feaBases){
      itsFeatureBases = feaBases;
   }

   public void setFeatureName(String feaName){
      itsFeatureName = feaName;
   }

   public void setBlastQryNo(int blastQryNo){
      itsBlastQryNo = blastQryNo;
   }

   public void setChecked(boolean checked){
      isChecked = checked;
   }

   public int getFeatureNo(){
      return itsFeatureNo;
   }

   public int getSeqNo(){
      return itsSeqNo;
   }

   public String getFeatureBases(){
      return itsFeatureBases;
   }

   public String getLocationDescription(){
      return itsLocationDescription;
   }

   public String getFeatureType(){
      return itsFeatureType;
   }

   public int getStartPos(){
      return itsStartPos;
   }

   public int getEndPos(){
      return itsEndPos;
   }

   public String getFeatureName(){
      return itsFeatureName;
   }

   public int getBlastQryNo(){
      return itsBlastQryNo;
   }

   public boolean getChecked(){
      return isChecked;
   }
   /**
    * Appends to whatever list is currently held, which after copying or setQualifierList may be a
    * list shared with other code.
    */
   public void addQualifier( Qualifier qualifier ){
      itsQualifierList.add(qualifier);
   }


   public List getQualifierList(){
      return itsQualifierList;
   }
	public void setQualifierList( List qualifiers ){
		itsQualifierList = qualifiers;
	}

   public void setStartPos( int startPos ){
      itsStartPos = startPos;
   }

   public void setEndPos( int endPos ){
      itsEndPos = endPos;
   }

   public String getWildBases(){
      return itsWildBases;
   }

   public void setWildBases( String wildBases ){
      itsWildBases = wildBases;
   }

   public String getVariationStr(){
      return itsVariationStr;
   }

   public void setVariationStr( String variationStr ){
      itsVariationStr = variationStr;
   }

  /**
   * Builds a tab-indented multi-line dump that leaves out the wild bases, the variation text and
   * the status. A null qualifier list set through setQualifierList would throw here.
   */
  public String toString(){
   return "\n\n"
         +"\t\t"+"FeatureNo          : "+itsFeatureNo+"\n"
         +"\t\t"+"SeqNo              : "+itsSeqNo+"\n"
         +"\t\t"+"LocationDescription: "+itsLocationDescription+"\n"
         +"\t\t"+"StarPos : "+itsStartPos+"\n"
         +"\t\t"+"EndPos : "+itsEndPos+"\n"
         +"\t\t"+"Base : "+itsFeatureBases+"\n"
         +"\t\t"+"FeatureName        : "+itsFeatureName+"\n"
         +"\t\t"+"FeatureType         : "+itsFeatureType+"\n"
         +"\t\t"+"BlastQryNo         : "+itsBlastQryNo+"\n"
         +"\t\t"+"Checked            : "+isChecked+"\n"
         +"\t\t"+"QualifierList      : "+itsQualifierList.toString();
  }

  /**
   * Orders features by feature number only: with numbers 3 and 7 the result is -1, and two
   * features with the same number compare as 0 even when their positions or bases differ. An
   * argument that is not a SeqFeature throws ClassCastException from the cast.
   */
  public int compareTo(Object obj){
    SeqFeature other = (SeqFeature)obj ;
    return ( itsFeatureNo == other.itsFeatureNo ? 0 : ( itsFeatureNo < other.itsFeatureNo ? -1: 1));
  }

}
