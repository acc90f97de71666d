/*
 * Serializable holder for advanced BLAST search options: text values such as expect, descriptions,
 * alignments, score, gap cost and word size, int index companions, switches for filtering, GI
 * display and human repeats, and E-value and identity thresholds. Callers fill it through setters,
 * and the copy constructor duplicates one settings object field by field. Every setter stores its
 * argument as given, so null strings and any int value are accepted.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;

public class AdvanceParameter implements Serializable{
	/**
	 * Fixed serial id keeps stored serialized copies readable after compatible edits; changing it
	 * makes those copies fail to load.
	 */
	static final long serialVersionUID = -5352436716340589285L;
	
	/**
	 * Expect and description text are read and written through getExpect/setExpect and
	 * getDescription/setDescription, without the Adv_ prefix the other accessors carry.
	 */
	private String itsAdv_Expect;
	private String itsAdv_Description;
	private String itsAdv_Alignment;
	private String itsAdv_AdvOptions;
	
	/**
	 * Index companions of the expect and description text; nothing here keeps an index in step
	 * with its text, so callers must set both.
	 */
	private int itsAdv_ExpectIndex;
	private int itsAdv_DescriptionIndex;
	
	private boolean itsAdv_Filter;
	private boolean itsAdv_NcbiGi;
	
	private boolean itsHumanRepeats;
	
	private int itsOrgIndex;
	private int itsAlignmentIndex;
	
	/**
	 * itsRepeatsIndex has no accessor; only the copy constructor reads it.
	 */
	private int itsRepeatsIndex;
	private int itsMaxSeqIndex;
	private int itsScoreIndex;
	private int itsGapCostIndex;
	
	
	private String itsOrganismName;
	private String itsRepeatValue;
	private String itsScore;
	private String itsMaxSeq;
	private String itsGapCost;
	/**
	 * Word size is kept as text and starts at "11", the same start value BlastParameter uses.
	 */
	private String itsWordSize = String.valueOf(11);
	private boolean isOrganism;
	/**
	 * Threshold starts: E-value 0.0, identity 100.0, condition value 0, and both condition flags
	 * true.
	 */
	private double itsThrshldEVal =0.0;
	private float itsThrshldIdenVal = 100.0f;
	private int itsThrshldCondVal;
	private boolean isEValCondSelected = true;
	private boolean isIValCondSelected = true;
	/**
	 * Leaves fields at their declared starts: strings other than word size are null, ints 0, and
	 * booleans false apart from the two condition flags.
	 */
	public AdvanceParameter() {
	}
	/**
	 * Copies every search and threshold setting of the given parameter.
	 */
	public AdvanceParameter(AdvanceParameter oldAdvParam){
		// A null argument throws NullPointerException here on the first read; strings are shared
		// by reference, which is harmless because String is immutable.
		itsAdv_Filter = oldAdvParam.getAdv_Filter();
		itsAdv_NcbiGi = oldAdvParam.getAdv_NcbiGi();
		itsAdv_DescriptionIndex = oldAdvParam.getAdv_DescriptionIndex();
		itsAdv_ExpectIndex = oldAdvParam.getAdv_ExpectIndex();
		itsAdv_AdvOptions = oldAdvParam.getAdv_AdvOptions();
		itsAdv_Alignment =  oldAdvParam.getAdv_Alignment();
		itsHumanRepeats = oldAdvParam.getHumanRepeats(); 
		itsOrgIndex = oldAdvParam.getOrgIndex();
		itsAlignmentIndex = oldAdvParam.getAlignmentIndex();
		isOrganism = oldAdvParam.isOrganism();
		itsAdv_Expect = oldAdvParam.getExpect();
		itsAdv_Description = oldAdvParam.getDescription();
		itsOrganismName = oldAdvParam.getOrganismName();
		itsScore = oldAdvParam.getScore();
		itsMaxSeq = oldAdvParam.getMaxSeq();
		itsGapCost = oldAdvParam.getGapCost();
		itsGapCostIndex = oldAdvParam.getGapCostIndex();
		itsWordSize = oldAdvParam.getWordSize();
		itsRepeatValue = oldAdvParam.getRepeatValue();
		// Read straight from the private field, which Java allows inside the same class, because
		// no getter exists.
		itsRepeatsIndex = oldAdvParam.itsRepeatsIndex;
		itsThrshldEVal = oldAdvParam.getThrshldEVal();
		itsThrshldIdenVal = oldAdvParam.getThrshldIdenVal();
		itsThrshldCondVal = oldAdvParam.getThrshldCondVal();
		isEValCondSelected = oldAdvParam.isEValCondSelected();
		isIValCondSelected = oldAdvParam.isIValCondSelected();
	}
	public void setExpect(String aExpect) {
		itsAdv_Expect = aExpect;
	}
	public String getExpect() {
		return itsAdv_Expect;
	}
	public String getDescription() {
		return itsAdv_Description;
	}
	public void setDescription(String adv_Description) {
		itsAdv_Description = adv_Description;
	}
	public void setOrganismName(String aOrganismName) {
		itsOrganismName = aOrganismName;
	}
	public String getOrganismName() {
		return itsOrganismName;
	}
	public void setAlignmentIndex(int aAlignIndex) {
		itsAlignmentIndex = aAlignIndex;
	}
	public int getAlignmentIndex() {
		return itsAlignmentIndex;
	}
	public void setHumanRepeats(boolean repeat) {
		itsHumanRepeats = repeat;
	}
	public boolean getHumanRepeats() {
		return itsHumanRepeats;
	}
	
	public void setOrgIndex(int aOrgIndex) {
		itsOrgIndex = aOrgIndex;
	}
	public int getOrgIndex() {
		return itsOrgIndex;
	}
	public void setAdv_ExpectIndex(int aExpectIndex) {
		itsAdv_ExpectIndex = aExpectIndex;
	}
	public int getAdv_ExpectIndex() {
		return itsAdv_ExpectIndex;
	}
	/**
	 * @param aDescriptionIndex The aDescriptionIndex to set.
	 */
	public void setAdv_DescriptionIndex(int aDescriptionIndex) {
		itsAdv_DescriptionIndex = aDescriptionIndex;
	}
	/**
	 * @return Returns the aDescriptionIndex.
	 */
	public int getAdv_DescriptionIndex() {
		return itsAdv_DescriptionIndex;
	}
	/**
	 * @param advOptions The advOptions to set.
	 */
	public void setAdv_AdvOptions(String advOptions) {
		itsAdv_AdvOptions = advOptions;
	}
	/**
	 * @return Returns the advOptions.
	 */
	public String getAdv_AdvOptions() {
		return itsAdv_AdvOptions;
	}
	/**
	 * @param alignment The alignment to set.
	 */
	public void setAdv_Alignment(String alignment) {
		itsAdv_Alignment = alignment;
	}
	/**
	 * @return Returns the alignment.
	 */
	public String getAdv_Alignment() {
		return itsAdv_Alignment;
	}
	/**
	 * @param aFilter The aFilter to set.
	 */
	public void setAdv_Filter(boolean aFilter) {
		itsAdv_Filter = aFilter;
	}
	/**
	 * @return Returns the aFilter.
	 */
	public boolean getAdv_Filter() {
		return itsAdv_Filter;
	}
	/**
	 * @param aNcbiGi The aNcbiGi to set.
	 */
	public void setAdv_NcbiGi(boolean aNcbiGi) {
		itsAdv_NcbiGi = aNcbiGi;
	}
	/**
	 * @return Returns the aNcbiGi.
	 */
	public boolean getAdv_NcbiGi() {
		return itsAdv_NcbiGi;
	}
	
	
	
	public void setRepeatValue(String aRepeatValue) {
		itsRepeatValue = aRepeatValue;
	}
	public String getRepeatValue() {
		return itsRepeatValue;
	}
	public void setScore(String aScore) {
		itsScore = aScore;
	}
	public String getScore() {
		return itsScore;
	}
	public void setMaxSeq(String aMaxSeq) {
		itsMaxSeq = aMaxSeq;
	}
	public String getMaxSeq() {
		return itsMaxSeq;
	}
	public void setGapCost(String aGapCost) {
		itsGapCost = aGapCost;
	}
	public String getGapCost() {
		return itsGapCost;
	}
	
	
	
	public void setGapCostIndex(int aGapCostIndex) {
		itsGapCostIndex = aGapCostIndex;
	}
	public int getGapCostIndex() {
		return itsGapCostIndex;
	}
	public void setWordSize(String aWordSize) {
		itsWordSize = aWordSize;
	}
	public String getWordSize() {
		return itsWordSize;
	}
	
	/**
	 * Named setOrganism/isOrganism, so bean tools see a boolean property called organism.
	 */
	public void setOrganism(boolean isOrg) {
		isOrganism = isOrg;
	}
	public boolean isOrganism() {
		return isOrganism;
	}
	/**
	 * @return the thrshldEVal
	 */
	public double getThrshldEVal() {
		return itsThrshldEVal;
	}
	/**
	 * @param eVal the thrshldEVal to set
	 */
	public void setThrshldEVal(double eVal) {
		itsThrshldEVal = eVal;
	}
	/**
	 * @return the thrshldIdenVal
	 */
	public float getThrshldIdenVal() {
		return itsThrshldIdenVal;
	}
	/**
	 * @param iVal the thrshldIdenVal to set
	 */
	public void setThrshldIdenVal(float iVal) {
		itsThrshldIdenVal = iVal;
	}
	/**
	 * @return the thrshldCondition
	 */
	public int getThrshldCondVal() {
		return itsThrshldCondVal;
	}
	/**
	 * @param thrshldCondition the thrshldCondition to set
	 */
	public void setThrshldCondVal(int thrshldCondition) {
		itsThrshldCondVal = thrshldCondition;
	}
	/**
	 * @return the isEValCondSelected
	 */
	public boolean isEValCondSelected() {
		return isEValCondSelected;
	}
	/**
	 * @param isETrue the isEValCondSelected to set
	 */
	public void setIsEValCondSelected(boolean isETrue) {
		isEValCondSelected = isETrue;
	}
	/**
	 * @return the isIValCondSelected
	 */
	public boolean isIValCondSelected() {
		return isIValCondSelected;
	}
	/**
	 * @param isITrue the isIValCondSelected to set
	 */
	public void setIsIValCondSelected(boolean isITrue) {
		isIValCondSelected = isITrue;
	}
	
}
