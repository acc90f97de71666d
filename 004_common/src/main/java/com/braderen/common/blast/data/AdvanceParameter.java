package com.braderen.common.blast.data;

import java.io.Serializable;

public class AdvanceParameter implements Serializable {

    /**
     * Changing this id breaks deserialization of previously saved instances.
     */
    static final long serialVersionUID = -5352436716340589285L;

    private String itsAdv_AdvOptions, itsAdv_Alignment, itsAdv_Expect, itsAdv_Description, itsOrganismName;

    private int itsAdv_ExpectIndex, itsAdv_DescriptionIndex;

    private boolean itsAdv_Filter, itsAdv_NcbiGi, itsHumanRepeats;

    private int itsOrgIndex, itsAlignmentIndex, itsMaxSeqIndex, itsScoreIndex, itsGapCostIndex;

    /**
     * Starts at 651 rather than 0.
     */
    private int itsRepeatsIndex = 651;  // Default index

    private String itsRepeatValue, itsScore, itsMaxSeq, itsGapCost;

    /**
     * Word size is kept as text; the default is "11".
     */
    private String itsWordSize = String.valueOf(11);

    private boolean isOrganism;

    /**
     * The E-value threshold starts at 0 and the identity threshold at 100, and both condition
     * flags start selected.
     */
    private double itsThrshldEVal = 0;
    private float itsThrshldIdenVal = 100;
    private int itsThrshldCondVal;
    private boolean isEValCondSelected = true;
    private boolean isIValCondSelected = true;

    public AdvanceParameter() {
    }//end constructor

    /**
     * Copy Constructor
     *
     * @param advnewparam to copy the values of advance search parameters.
     */
    public AdvanceParameter(AdvanceParameter advnewparam) {
        // The filter, GI, description and expect indexes, options, alignment, human repeats,
        // organism index, alignment index and organism flag are copied, along with expect,
        // description, organism name, score, max sequences, gap cost, word size, repeat settings
        // and thresholds.
        itsAdv_Filter = advnewparam.getAdv_Filter();
        itsAdv_NcbiGi = advnewparam.getAdv_NcbiGi();
        itsAdv_DescriptionIndex = advnewparam.getAdv_DescriptionIndex();
        itsAdv_ExpectIndex = advnewparam.getAdv_ExpectIndex();
        itsAdv_AdvOptions = advnewparam.getAdv_AdvOptions();
        itsAdv_Alignment = advnewparam.getAdv_Alignment();
        itsHumanRepeats = advnewparam.getHumanRepeats();
        itsOrgIndex = advnewparam.getOrgIndex();
        itsAlignmentIndex = advnewparam.getAlignmentIndex();
        isOrganism = advnewparam.isOrganism();
        itsAdv_Expect = advnewparam.getExpect();
        itsAdv_Description = advnewparam.getDescription();
        itsOrganismName = advnewparam.getOrganismName();
        itsScore = advnewparam.getScore();
        itsMaxSeq = advnewparam.getMaxSeq();
        itsGapCost = advnewparam.getGapCost();
        itsGapCostIndex = advnewparam.getGapCostIndex();
        itsWordSize = advnewparam.getWordSize();
        itsRepeatValue = advnewparam.getRepeatValue();
        itsRepeatsIndex = advnewparam.getRepeatsIndex();
        itsThrshldEVal = advnewparam.getThrshldEVal();
        itsThrshldIdenVal = advnewparam.getThrshldIdenVal();
        itsThrshldCondVal = advnewparam.getThrshldCondVal();
        isEValCondSelected = advnewparam.isEValCondSelected();
        isIValCondSelected = advnewparam.isIValCondSelected();
    }//end constructor

    /**
     * Set the Expect value.
     */
    public void setExpect(String expect) {
        itsAdv_Expect = expect;
    }

    /**
     * Get the Expect value.
     */
    public String getExpect() {
        return itsAdv_Expect;
    }

    /**
     * Get the Description type
     */
    public String getDescription() {
        return itsAdv_Description;
    }

    /**
     * Set the Description type
     */
    public void setDescription(String selectedDescription) {
        itsAdv_Description = selectedDescription;
    }

    /**
     * Set the Organism Name.
     */
    public void setOrganismName(String orgnmval) {
        itsOrganismName = orgnmval;
    }

    /**
     * Get the Organism Name.
     */
    public String getOrganismName() {
        return itsOrganismName;
    }

    /**
     * Set the Alignment Index.
     */
    public void setAlignmentIndex(int aligni) {
        itsAlignmentIndex = aligni;
    }

    /**
     * Get the Alignment Index.
     */
    public int getAlignmentIndex() {
        return itsAlignmentIndex;
    }


    /**
     * Set value of Human Repeats.
     */
    public void setHumanRepeats(boolean human) {
        itsHumanRepeats = human;
    }

    /**
     * Get value of Human Repeats.
     */
    public boolean getHumanRepeats() {
        return itsHumanRepeats;
    }

    /**
     * Set Organism Index.
     */
    public void setOrgIndex(int i) {
        itsOrgIndex = i;
    }

    /**
     * Get Organism Index.
     */
    public int getOrgIndex() {
        return itsOrgIndex;
    }

    /**
     * Set Expect Index
     */
    public void setAdv_ExpectIndex(int index) {
        itsAdv_ExpectIndex = index;
    }

    /**
     * Get Expect Index
     */
    public int getAdv_ExpectIndex() {
        return itsAdv_ExpectIndex;
    }

    /**
     * Set Description Index
     */
    public void setAdv_DescriptionIndex(int index) {
        itsAdv_DescriptionIndex = index;
    }

    /**
     * Get Description Index
     */
    public int getAdv_DescriptionIndex() {
        return itsAdv_DescriptionIndex;
    }

    /**
     * Set advanced options
     */
    public void setAdv_AdvOptions(String advcmd) {
        itsAdv_AdvOptions = advcmd;
    }

    /**
     * Get advanced options
     */
    public String getAdv_AdvOptions() {
        return itsAdv_AdvOptions;
    }

    /**
     * Set Alignment
     */
    public void setAdv_Alignment(String selectedAlign) {
        itsAdv_Alignment = selectedAlign;
    }

    /**
     * Get Alignment
     */
    public String getAdv_Alignment() {
        return itsAdv_Alignment;
    }

    /**
     * Set Filter
     */
    public void setAdv_Filter(boolean adv_Filt) {
        itsAdv_Filter = adv_Filt;
    }

    /**
     * Get Filter
     */
    public boolean getAdv_Filter() {
        return itsAdv_Filter;
    }

    /**
     * Set ncbinGi value
     */
    public void setAdv_NcbiGi(boolean ncbinGi) {
        itsAdv_NcbiGi = ncbinGi;
    }

    /**
     * Get ncbinGi value
     */
    public boolean getAdv_NcbiGi() {
        return itsAdv_NcbiGi;
    }

    /**
     * Set Repeat Value
     */
    public void setRepeatValue(String repeatValue) {
        itsRepeatValue = repeatValue;
    }

    /**
     * Get Repeat Value
     */
    public String getRepeatValue() {
        return itsRepeatValue;
    }

    /**
     * Set Score
     */
    public void setScore(String score) {
        itsScore = score;
    }

    /**
     * Get Score
     */
    public String getScore() {
        return itsScore;
    }

    /**
     * Set MaxSeq
     */
    public void setMaxSeq(String maxSeq) {
        itsMaxSeq = maxSeq;
    }

    /**
     * Get MaxSeq
     */
    public String getMaxSeq() {
        return itsMaxSeq;
    }

    /**
     * Set GapCost
     */
    public void setGapCost(String gapCost) {
        itsGapCost = gapCost;
    }

    /**
     * Get GapCost
     */
    public String getGapCost() {
        return itsGapCost;
    }

    /**
     * Set Gap Cost Index
     */
    public void setGapCostIndex(int gapCost) {
        itsGapCostIndex = gapCost;
    }

    /**
     * Get Gap Cost Index
     */
    public int getGapCostIndex() {
        return itsGapCostIndex;
    }

    /**
     * Set Word Size
     */
    public void setWordSize(String wordsize) {
        itsWordSize = wordsize;
    }

    /**
     * Get Word Size
     */
    public String getWordSize() {
        return itsWordSize;
    }

    /**
     * Set Organism
     */
    public void setOrganism(boolean organism) {
        isOrganism = organism;
    }

    /**
     * Get Organism
     */
    public boolean isOrganism() {
        return isOrganism;
    }

    /**
     * Returns the threshold value of E-value to be applied to filter hits when comparing two entities.
     */
    public double getThrshldEVal() {
        return itsThrshldEVal;
    }

    /**
     * Sets the threshold value of E-value to be applied to filter hits when comparing two entities.
     *
     * @param fThrshldEVal The threshold value.
     */
    public void setThrshldEVal(double fThrshldEVal) {
        itsThrshldEVal = fThrshldEVal;
    }

    /**
     * Returns the threshold value of identity to be applied to filter hits when comparing two entities.
     */
    public float getThrshldIdenVal() {
        return itsThrshldIdenVal;
    }

    /**
     * Sets the threshold value of identity to be applied to filter hits when comparing two entities.
     *
     * @param fThrshldIdenVal The threshold value.
     */
    public void setThrshldIdenVal(float fThrshldIdenVal) {
        itsThrshldIdenVal = fThrshldIdenVal;
    }

    /**
     * Returns threshold condition value: above or equal / below or equal / above / below.
     * The method is used in filtering the hits.
     */
    public int getThrshldCondVal() {
        // The meaning of each int code is set by the callers that filter hits; this class does not
        // check its range.
        return itsThrshldCondVal;
    }

    /**
     * Sets threshold condition value.
     */
    public void setThrshldCondVal(int iThrshldCondVal) {
        itsThrshldCondVal = iThrshldCondVal;
    }

    /**
     * Returns true if the E-value condition radio button is selected and false otherwise.
     */
    public boolean isEValCondSelected() {
        return isEValCondSelected;
    }

    /**
     * Sets the E-value condition radio button selected / deselected.
     */
    public void setIsEValCondSelected(boolean bIsSelected) {
        isEValCondSelected = bIsSelected;
    }

    /**
     * Returns true if the Identity condition radio button is selected and false otherwise.
     */
    public boolean isIValCondSelected() {
        return isIValCondSelected;
    }

    /**
     * Sets the identity condition radio button selected / deselected.
     */
    public void setIsIValCondSelected(boolean bIsSelected) {
        isIValCondSelected = bIsSelected;
    }

    /**
     * Returns the repeat index value.
     */
    public int getRepeatsIndex() {
        return itsRepeatsIndex;
    }

    /**
     * Sets the repeat index value.
     */
    public void setRepeatsIndex(int iRepeats) {
        itsRepeatsIndex = iRepeats;
    }
}// end class
