package com.braderen.common.methyltaqman.data;

import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;

import java.io.Serializable;

/**
 * Container for all MethylTaqMan search parameters.
 */
public class MethylTaqManSearchParameters
        implements Serializable, Comparable {
    static final long serialVersionUID = 478163225966457531L;
    /**
     * Maximum Amplicon length difference.
     */
    public static final int PRIMER_MAX_PROD_LEN_DIFF = 500;
    /**
     * Default max counts for MethylTaqMan primer search.
     */
    public static final int MAX_PRIMER_TAQ_COUNT = 51;
    /**
     * Default max counts for  primer TaqProbe.
     */
    public static final int MAX_METHYL_TAQ_COUNT = 80;
    /**
     * Search effort for MethylTaqMan analysis.
     */
    public static final int TAQ_ANALYSIS_SEARCH_EFFORT = 100;
    /**
     * Maximum number of oligos to be filtered.
     */
    public static final int TQPRI_MAX_COUNT = 10000;
    /**
     * Combination codes used as switch cases by both parameter classes and held in the methylated
     * search type array.
     */
    public static final int M_COMBINATION = 0;
    public static final int M_UM_COMBINATION = 1;
    public static final int M_UT_COMBINATION = 2;
    public static final int M_UM_UT_COMBINATION = 3;
    public static final boolean SENSE_STRAND_SELECTED = true;

    /**
     * Is the Sense Strand Selected (true = sense strand selected, false =
     * anti sense strand selected)
     */
    private boolean isSenseStrandSelected = SENSE_STRAND_SELECTED;
    /**
     * Default Oligo Count For TaqMan
     */
    private final int ALTERNATE_OLIGO_DEFAULT_METHYLIGHTASSAY = 5;
    /**
     * Alternate assay count.
     */
    protected int itsAltAssayCountDefault = ALTERNATE_OLIGO_DEFAULT_METHYLIGHTASSAY;
    /**
     * Alternate assay count.
     */
    private int itsMethylightAssayCount = itsAltAssayCountDefault;
    /**
     * MethylTaqManPrimerParameters.
     */
    private MethylTaqManPrimerParams itsMethylTaqManPrimerParameters =
            new MethylTaqManPrimerParams();
    /**
     * MethylTaqManParameters.
     */
    private MethylTaqManParameters itsMethylTaqManParameters =
            new MethylTaqManParameters();
    /* it will be either -1 (not selected), or 0 ,1 ,2 or 3 store above nos. according to combination*/
    private int[] itsMethylatedSearchType;
    /**
     * To indicate Unmethylated
     */
    private boolean isUnmethylatedSel = false;
    /**
     * To indicate Untreated
     */
    private boolean isUntreatedSel = false;
    /**
     * to indicate Both the Strands Selected
     */
    private boolean isBothStrandsSelected = false;
    /**
     * Defaults for the position criteria and CpG count difference, one per combination;
     * setDefaultValuesForDiffMUmUtCombinations picks among them.
     */
    public static final int POSITION_CRITERIA_M_UM_DEFAULT = 3;
    public static final int POSITION_CRITERIA_M_UT_DEFAULT = 7;
    public static final int POSITION_CRITERIA_M_UM_UT_DEFAULT = 7;
    public static final int CPG_COUNT_DIFF_M_UM_DEFAULT = 0;
    public static final int CPG_COUNT_DIFF_M_UT_DEFAULT = 0;
    public static final int CPG_COUNT_DIFF_M_UM_UT_DEFAULT = 3;
    private int itsPositionCriteriaDefault = POSITION_CRITERIA_M_UM_DEFAULT;
    private int itsCPGCountDiffDefault = CPG_COUNT_DIFF_M_UM_DEFAULT;
    private int itsPositionCriteria = itsPositionCriteriaDefault;
    private int itsCPGCountDiff = itsCPGCountDiffDefault;

    /**
     * Is the methylated-unmethylate unmethylated selected?
     *
     * @return boolean
     */
    public boolean isUnmethylatedSel() {
        return isUnmethylatedSel;
    }

    /**
     * Set the methylated-unmethylated unmethylated selected
     *
     * @param needUnmethylatedSel
     */
    public void setUnmethylatedSel(boolean needUnmethylatedSel) {
        isUnmethylatedSel = needUnmethylatedSel;
    }

    /**
     * Is the methylated-unmethylated untreated or treated is selected?
     *
     * @return boolean
     */
    public boolean isUntreatedSel() {
        return isUntreatedSel;
    }

    /**
     * Set the methylated-unmethylated untreated selected
     *
     * @param needUnTreatedSel
     */
    public void setUntreatedSel(boolean needUnTreatedSel) {
        isUntreatedSel = needUnTreatedSel;
    }

    /**
     * Is the Sense Strand Selected (true = sense strand selected, false =
     * anti sense strand selected)
     */
    public boolean isSenseStrandSelected() {
        return isSenseStrandSelected;
    }

    /**
     * Set the isSenseStrandSelected to true or to false. (true = sense strand selected, false =
     * anti sense strand selected)
     */
    public void setSenseStrandSelected(boolean aSenseStrandSelected) {
        isSenseStrandSelected = aSenseStrandSelected;
    }

    /**
     * The nested parameter objects are returned and stored by reference, so changes through a
     * returned object affect this container.
     */
    public MethylTaqManPrimerParams getMethylTaqManPrimerParameters() {
        return itsMethylTaqManPrimerParameters;
    }

    public void setMethylTaqManPrimerParameters(MethylTaqManPrimerParams aMethylTaqManPrimerParameters) {
        itsMethylTaqManPrimerParameters = aMethylTaqManPrimerParameters;
    }

    public MethylTaqManParameters getMethylTaqManParameters() {
        return itsMethylTaqManParameters;
    }

    public void setMethylTaqManParameters(MethylTaqManParameters aItsMethylTaqManParameters) {
        itsMethylTaqManParameters = aItsMethylTaqManParameters;
    }

    /**
     * Compares the search parameters with the Object passed in.
     *
     * @return 0 if all compared parameters are equal, otherwise -1
     */
    public int compareTo(Object aMethylTaqManSearchParams) {
        // This returns 0 only when every listed Tm, product length, dimer, run, clamp and CG
        // setting matches; any difference, or another type, gives -1, so it tests equality rather
        // than order.
        if (!(aMethylTaqManSearchParams instanceof MethylTaqManSearchParameters)) {
            return -1;
        }
        MethylTaqManSearchParameters taqSearchParams = (MethylTaqManSearchParameters) aMethylTaqManSearchParams;
        // Compares MethylTaqMan Search parameters
        if ((taqSearchParams.getMethylTaqManParameters().getIdealTm() == this.getMethylTaqManParameters().getIdealTm()) &&
                (taqSearchParams.getMethylTaqManParameters().getTmTolerance() == this.getMethylTaqManParameters().getTmTolerance()) &&
                (taqSearchParams.getMethylTaqManParameters().getMethylTqPrmTmDiffTol() ==
                        this.getMethylTaqManParameters().getMethylTqPrmTmDiffTol()) &&
                (taqSearchParams.getMethylTaqManParameters().getMethylTqPrmTmDiff() ==
                        this.getMethylTaqManParameters().getMethylTqPrmTmDiff()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMinProductLen() ==
                        this.getMethylTaqManPrimerParameters().getMinProductLen()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMaxProductLen() ==
                        this.getMethylTaqManPrimerParameters().getMaxProductLen()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getHairpinInternalDG() ==
                        this.getMethylTaqManPrimerParameters().getHairpinInternalDG()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getSelfDimerInternalDG() ==
                        this.getMethylTaqManPrimerParameters().getSelfDimerInternalDG()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMaxRunLen() ==
                        this.getMethylTaqManPrimerParameters().getMaxRunLen()) &&
                (taqSearchParams.getMethylTaqManParameters().getMultiplexDGlimit() ==
                        this.getMethylTaqManParameters().getMultiplexDGlimit()) &&
                (taqSearchParams.getMethylTaqManParameters().getMaxPriMethylTqDiff() ==
                        this.getMethylTaqManParameters().getMaxPriMethylTqDiff()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().get3EndDGlimit() ==
                        this.getMethylTaqManPrimerParameters().get3EndDGlimit()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMinGCClamp() ==
                        this.getMethylTaqManPrimerParameters().getMinGCClamp()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMaxAmpliconN() ==
                        this.getMethylTaqManPrimerParameters().getMaxAmpliconN()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMaxTmMismatch() ==
                        this.getMethylTaqManPrimerParameters().getMaxTmMismatch()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getCrossDimerInternalDG() ==
                        this.getMethylTaqManPrimerParameters().getCrossDimerInternalDG()) &&
                (taqSearchParams.getMethylTaqManParameters().getMethylTaqManMinCGcount() ==
                        this.getMethylTaqManParameters().getMethylTaqManMinCGcount()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMinimumSenseCGcount() ==
                        this.getMethylTaqManPrimerParameters().getMinimumSenseCGcount()) &&
                (taqSearchParams.getMethylTaqManPrimerParameters().getMinimumAntiSenseCGcount() ==
                        this.getMethylTaqManPrimerParameters().getMinimumAntiSenseCGcount())
                ) {
            return 0;
        }
        return -1;
    }

    /**
     * Set the methylated-unmethylated type (0,1,2 or 3)
     *
     * @param aMethylatedSearchType
     */
    public void setMethylatedSearchType(int[] aMethylatedSearchType) {
        // The array is kept as given; per its field comment each entry is -1 for not selected or a
        // combination code 0 to 3. It stays null until this is called.
        itsMethylatedSearchType = aMethylatedSearchType;
    }

    /**
     * Return the Methylated Search Type
     *
     * @return methyl search type
     */
    public int[] getMethylatedSearchType() {
        return itsMethylatedSearchType;
    }

    /**
     * Return true if there is a selection for both strands
     */
    public boolean isBothStrandsSelected() {
        return isBothStrandsSelected;
    }

    /**
     * Set the user selection of both strands
     *
     * @param BothStrands : true or false
     */
    public void setBothStrandsSelected(boolean BothStrands) {
        isBothStrandsSelected = BothStrands;
    }

    public int getMethylightAssayCount() {
        return itsMethylightAssayCount;
    }

    /**
     * No range check is made; the starting default is 5.
     */
    public void setMethylightAssayCount(int anInt) {
        itsMethylightAssayCount = anInt;
    }

    public int getAltAssayCountDefault() {
        return itsAltAssayCountDefault;
    }

    public int getCPGCountDiffDefault() {
        return itsCPGCountDiffDefault;
    }

    public int getPositionCriteriaDefault() {
        return itsPositionCriteriaDefault;
    }

    public int getCPGCountDiff() {
        return itsCPGCountDiff;
    }

    public void setCPGCountDiff(int anInt) {
        itsCPGCountDiff = anInt;
    }

    /**
     * get the getPositionCriteria
     */
    public int getPositionCriteria() {
        return itsPositionCriteria;
    }

    /**
     * set the setPositionCriteria
     */
    public void setPositionCriteria(int anInt) {
        itsPositionCriteria = anInt;
    }

    /**
     * M_COMBINATION shares the Methylation-Unmethylation defaults. Only the defaults change; the current
     * position criteria and CpG count difference are left as they were, and any unknown state
     * changes nothing.
     */
    public void setDefaultValuesForDiffMUmUtCombinations(int anMUmUtCombinationState) {
        switch (anMUmUtCombinationState) {
            case M_COMBINATION:
            case M_UM_COMBINATION://MethylUnmethylation
                itsPositionCriteriaDefault = POSITION_CRITERIA_M_UM_DEFAULT;
                itsCPGCountDiffDefault = CPG_COUNT_DIFF_M_UM_DEFAULT;
                break;
            case M_UT_COMBINATION://MethylUntreated
                itsPositionCriteriaDefault = POSITION_CRITERIA_M_UT_DEFAULT;
                itsCPGCountDiffDefault = CPG_COUNT_DIFF_M_UT_DEFAULT;
                break;
            case M_UM_UT_COMBINATION://MethylUnmethylationUntreated
                itsPositionCriteriaDefault = POSITION_CRITERIA_M_UM_UT_DEFAULT;
                itsCPGCountDiffDefault = CPG_COUNT_DIFF_M_UM_UT_DEFAULT;
                break;
        }//end of switch
    }

}
