package com.braderen.common.methyltaqman.data;

import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;

import java.io.Serializable;

/**
 * Holds the inputs for evaluating a given MethyLight TaqMan probe and, optionally, its primer
 * pair, on the converted strands of the selected sequence. All fields start with usable defaults:
 * sequence input, probe evaluation off, primer pair evaluation on, sense strand, methylated strand
 * only.
 */
public class EvaluateMethylTaqManSearchParameters implements Serializable {

    static final long serialVersionUID = 1L;

    /*Used to set the size of the itsPPairSeq array: sense primer at 0, antisense primer at 1*/
    private static final int PPAIR_SEQ_ARR_SIZE = 2;

    /*Specifies that the sequence is provided*/
    public static final int SEQUENCE_INPUT_TYPE = 0;

    /*Specifies that the desired length and location are given*/
    public static final int LEN_LOC_INPUT_TYPE = 1;

    /**
     * Starting value of itsMethylightAssayCount and of getAltAssayCountDefault.
     */
    private static final int ALTERNATE_OLIGO_DEFAULT_METHYLIGHTASSAY = 5;

    /**
     * SEQUENCE_INPUT_TYPE or LEN_LOC_INPUT_TYPE.
     */
    protected int itsInputType = SEQUENCE_INPUT_TYPE;

    /* Boolean indicating if the MethyLight probe is being evaluated */
    protected boolean isEvalMethylTaqMan = false;

    /* Boolean indicating if primer pairs are being evaluated */
    protected boolean isEvalPPair = true;

    /* true for the sense strand, false for the antisense strand */
    private boolean isSenseStrandSelected = MethylTaqManSearchParameters.SENSE_STRAND_SELECTED;

    /* Whether the unmethylated and the untreated strands are evaluated too */
    private boolean isUMTypeSelected = false;
    /**
     * With both false, only the methylated strand is evaluated.
     */
    private boolean isUTTypeSelected = false;

    /**
     * The setters replace the whole object, so a reference taken earlier keeps the old settings.
     */
    protected MethylTaqManPrimerParams itsMethylTaqManPrimerParameters = new MethylTaqManPrimerParams();

    protected MethylTaqManParameters itsMethylTaqManParameters = new MethylTaqManParameters();

    /* Probe and primer pair being evaluated in the current pass */
    protected String itsMethylTaqManSeq = "";
    /**
     * Both slots are null until set. setPPairSeq replaces the array rather than filling it, so its
     * length is the caller's.
     */
    protected String[] itsPPairSeq = new String[PPAIR_SEQ_ARR_SIZE];

    /* One entry per strand search: the probe, and the primer pair (sense, antisense) */
    private String[] itsProbeSeqArr;
    /**
     * The three per-search arrays are null until set and should share one length, with index i
     * describing the same strand search.
     */
    private String[][] itsPrimerPairSeqArr;

    /* Strand codes of the searches: 2/3 methylated, 22/33 unmethylated, 222/333 untreated */
    private int[] itsMethylatedSearchType;

    /**
     * No setter changes this default, so it stays at 5.
     */
    private int itsAltAssayCountDefault = ALTERNATE_OLIGO_DEFAULT_METHYLIGHTASSAY;
    private int itsMethylightAssayCount = itsAltAssayCountDefault;

    /**
     * The defaults start as the M/UM pair. Changing the defaults later leaves the current values
     * as they were.
     */
    private int itsPositionCriteriaDefault = MethylTaqManSearchParameters.POSITION_CRITERIA_M_UM_DEFAULT;
    private int itsCPGCountDiffDefault = MethylTaqManSearchParameters.CPG_COUNT_DIFF_M_UM_DEFAULT;
    private int itsPositionCriteria = itsPositionCriteriaDefault;
    private int itsCPGCountDiff = itsCPGCountDiffDefault;

    public EvaluateMethylTaqManSearchParameters() {
        super();
    }

    public MethylTaqManPrimerParams getMethylTaqManPrimerParameters() {
        return itsMethylTaqManPrimerParameters;
    }

    public void setMethylTaqManPrimerParameters(MethylTaqManPrimerParams primerParams) {
        itsMethylTaqManPrimerParameters = primerParams;
    }

    public MethylTaqManParameters getMethylTaqManParameters() {
        return itsMethylTaqManParameters;
    }

    public void setMethylTaqManParameters(MethylTaqManParameters methylTaqManParams) {
        itsMethylTaqManParameters = methylTaqManParams;
    }

    public int getInputType() {
        return itsInputType;
    }

    public void setInputType(int inputType) {
        itsInputType = inputType;
    }

    public boolean isEvalMethylTaqMan() {
        return isEvalMethylTaqMan;
    }

    public void setEvalMethylTaqMan(boolean evalMethylTaqMan) {
        isEvalMethylTaqMan = evalMethylTaqMan;
    }

    public boolean isEvalPPair() {
        return isEvalPPair;
    }

    public void setEvalPPair(boolean evalPPair) {
        isEvalPPair = evalPPair;
    }

    public boolean isSenseStrandSelected() {
        return isSenseStrandSelected;
    }

    public void setSenseStrandSelected(boolean senseStrandSelected) {
        isSenseStrandSelected = senseStrandSelected;
    }

    public boolean isUMTypeSelected() {
        return isUMTypeSelected;
    }

    public void setUMTypeSelected(boolean umTypeSelected) {
        isUMTypeSelected = umTypeSelected;
    }

    public boolean isUTTypeSelected() {
        return isUTTypeSelected;
    }

    public void setUTTypeSelected(boolean utTypeSelected) {
        isUTTypeSelected = utTypeSelected;
    }

    public String getMethylTaqManSeq() {
        return itsMethylTaqManSeq;
    }

    public void setMethylTaqManSeq(String methylTaqManSeq) {
        itsMethylTaqManSeq = methylTaqManSeq;
    }

    /**
     * The caller's array is stored as given: sense primer at index 0, antisense primer at 1.
     */
    public String[] getPPairSeq() {
        return itsPPairSeq;
    }

    public void setPPairSeq(String[] pPairSeq) {
        itsPPairSeq = pPairSeq;
    }

    public String[] getProbeSeqArr() {
        return itsProbeSeqArr;
    }

    public void setProbeSeqArr(String[] probeSeqArr) {
        itsProbeSeqArr = probeSeqArr;
    }

    public String[][] getPrimerPairSeqArr() {
        return itsPrimerPairSeqArr;
    }

    public void setPrimerPairSeqArr(String[][] primerPairSeqArr) {
        itsPrimerPairSeqArr = primerPairSeqArr;
    }

    public int[] getMethylatedSearchType() {
        return itsMethylatedSearchType;
    }

    public void setMethylatedSearchType(int[] methylatedSearchType) {
        itsMethylatedSearchType = methylatedSearchType;
    }

    public int getAltAssayCountDefault() {
        return itsAltAssayCountDefault;
    }

    public int getMethylightAssayCount() {
        return itsMethylightAssayCount;
    }

    public void setMethylightAssayCount(int assayCount) {
        itsMethylightAssayCount = assayCount;
    }

    public int getPositionCriteria() {
        return itsPositionCriteria;
    }

    public void setPositionCriteria(int positionCriteria) {
        itsPositionCriteria = positionCriteria;
    }

    public int getPositionCriteriaDefault() {
        return itsPositionCriteriaDefault;
    }

    public int getCPGCountDiff() {
        return itsCPGCountDiff;
    }

    public void setCPGCountDiff(int cpgCountDiff) {
        itsCPGCountDiff = cpgCountDiff;
    }

    public int getCPGCountDiffDefault() {
        return itsCPGCountDiffDefault;
    }

    /**
     * Picks the position criteria and CpG count difference defaults for the strand combination, as
     * MethylTaqManSearchParameters does; the current values are left as they are.
     */
    public void setDefaultValuesForDiffMUmUtCombinations(int combinationState) {
        // M alone uses the same defaults as M with UM. Any other state leaves the defaults
        // unchanged.
        switch (combinationState) {
            case MethylTaqManSearchParameters.M_COMBINATION:
            case MethylTaqManSearchParameters.M_UM_COMBINATION:
                itsPositionCriteriaDefault = MethylTaqManSearchParameters.POSITION_CRITERIA_M_UM_DEFAULT;
                itsCPGCountDiffDefault = MethylTaqManSearchParameters.CPG_COUNT_DIFF_M_UM_DEFAULT;
                break;
            case MethylTaqManSearchParameters.M_UT_COMBINATION:
                itsPositionCriteriaDefault = MethylTaqManSearchParameters.POSITION_CRITERIA_M_UT_DEFAULT;
                itsCPGCountDiffDefault = MethylTaqManSearchParameters.CPG_COUNT_DIFF_M_UT_DEFAULT;
                break;
            case MethylTaqManSearchParameters.M_UM_UT_COMBINATION:
                itsPositionCriteriaDefault = MethylTaqManSearchParameters.POSITION_CRITERIA_M_UM_UT_DEFAULT;
                itsCPGCountDiffDefault = MethylTaqManSearchParameters.CPG_COUNT_DIFF_M_UM_UT_DEFAULT;
                break;
        }
    }
}
