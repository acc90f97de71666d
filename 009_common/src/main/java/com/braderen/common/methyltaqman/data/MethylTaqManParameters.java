package com.braderen.common.methyltaqman.data;

import com.braderen.common.probe.data.ProbeParameters;

/**
 * Contains Probe specific search parameters.
 */
public class MethylTaqManParameters extends ProbeParameters implements Comparable {
    /**
     * Default Cross Dimer DG limit for all primer and TqProbes.
     */
    public final float CROSS_DIMERDG_DEFAULT = (float) 6.0;
    /**
     * Cross Dimer DG lower limit for all primer and TqProbes.
     */
    public final float CROSS_DIMERDG_LOWER_RANGE = (float) .1;
    /**
     * Cross Dimer DG upper limit for all primer and TqProbes.
     */
    public final float CROSS_DIMERDG_UPPER_RANGE = (float) 99.9;
    /**
     * The Default Tm difference between Oligos.
     */
    public final float TM_DEFAULT = (float) 3.0;
    /**
     * Lower limit of Tm difference between Oligos.
     */
    public final float TM_LOWER_RANGE = (float) 1.0;
    /**
     * Upper limit of Tm difference between Oligos.
     */
    public final float TM_UPPER_RANGE = (float) 6.0;
    //default Tq-Primer Tm difference for Methylation search
    public final float METHYLTQ_PRI_TM_DIFF_DEFAULT = (float) 10.0;
    //default methylTq-primer Tm difference for the Methylation-Unmethylation-Untreated combination
    public final float METHYLTQ_PRI_TM_DIFF_M_UM_UT_DEFAULT = (float) 10.0;
    //default methylTq-primer Tm difference for the Methylation-Unmethylation combination
    public final float METHYLTQ_PRI_TM_DIFF_M_UM_DEFAULT = (float) 9.0;
    //default methylTq-primer Tm difference for the Methylation-Untreated combination
    public final float METHYLTQ_PRI_TM_DIFF_M_UT_DEFAULT = (float) 10.0;
    /**
     * Lower and upper limits for the methylTq-primer Tm difference; the working value is not
     * clamped to them here.
     */
    public final float METHYLTQ_PRI_TM_DIFF_LR = (float) 5.0;
    public final float METHYLTQ_PRI_TM_DIFF_UR = (float) 15.0;
    //default Tq-Primer Tm difference Tolerance
    public final float METHYLTQ_PRI_TM_DIFF_TOL_DEFAULT = (float) 2.0;
    //default methylTq-primer Tm difference Tolerance for the Methylation-Unmethylation-Untreated combination
    public final float METHYLTQ_PRI_TM_DIFF_TOL_M_UM_UT_DEFAULT = (float) 5.0;
    //default methylTq-primer Tm difference Tolerance for the Methylation-Unmethylation combination
    public final float METHYLTQ_PRI_TM_DIFF_TOL_M_UM_DEFAULT = (float) 2.0;
    //default methylTq-primer Tm difference Tolerance for the Methylation-Untreated combination
    public final float METHYLTQ_PRI_TM_DIFF_TOL_M_UT_DEFAULT = (float) 5.0;
    //lower range for methylTq-primer Tm difference Tolerance
    public final float METHYLTQ_PRI_TM_DIFF_TOL_LR = (float) 0.1;
    //upper range for methylTq-primer Tm difference Tolerance
    public final float METHYLTQ_PRI_TM_DIFF_TOL_UR = (float) 10.0;
    public static final boolean GCCHECK = false;
    public static final int MIN_LENGTH_DEFAULT = 24;
    public static final int MAX_LENGTH_DEFAULT = 30;
    /* range for Taqman Primer pair Oligo differernce */
    public static final int METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_LR = 1;
    public static final int METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_UR = 25;
    public static final int METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT = 1;
    public static final int METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_LR = 1;
    public static final int METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_UR = 250;
    public static final int METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT = 10;
    /**
     * To conside the repeated oligo filtration.
     */
    protected boolean isToConsiderRepeatedOligoFiltration = false;
    /**
     * To conside the conversion sites count for unmethylated treated & untreated. Default TRUE
     */
    private boolean isToConsiderConversionSitesCount = true;
    /**
     * Multiplex G limit for TqProbe with Either Primer or TqProbe.
     */
    private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
    /**
     * These limits are exposed by getters only; setMultiplexDGlimit does not check a value against
     * them.
     */
    private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE;
    private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;
    /**
     * Multiplex G limit for TqProbe with Either Primer or TqProbe.
     */
    private float itsMultiplexDGlimit = itsMultiplexDgDefault;
    /**
     * for House keeping gene
     */
    private boolean isHouseKeep = false;
    /**
     * This starts from the Methylation-Unmethylation default of 9.0, not the general default of
     * 10.0, until setDefaultValuesForDiffMUmUtCombinations is called.
     */
    private float itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_DEFAULT;
    private float itsMethylTqPrmTmDiffUR = METHYLTQ_PRI_TM_DIFF_UR;
    private float itsMethylTqPrmTmDiffLR = METHYLTQ_PRI_TM_DIFF_LR;
    private float itsMethylTqPrmTmDiff = itsMethylTqPrmTmDiffDefault;
    /**
     * This starts from the general tolerance default of 2.0, which happens to equal the
     * Methylation-Unmethylation tolerance.
     */
    private float itsMethylTqPrmTmDiffToleranceDefault =
            METHYLTQ_PRI_TM_DIFF_TOL_DEFAULT;
    private float itsMethylTqPrmTmDiffToleranceUR =
            METHYLTQ_PRI_TM_DIFF_TOL_UR;
    private float itsMethylTqPrmTmDiffToleranceLR =
            METHYLTQ_PRI_TM_DIFF_TOL_LR;
    private float itsMethylTqPrmTmDiffTolerance =
            itsMethylTqPrmTmDiffToleranceDefault;
    /**
     * To check for GC.
     */
    private boolean isGCCheck = GCCHECK;
    /**
     * Start range.
     */
    private int[] itsStartRange = {-1};
    /**
     * End range.
     */
    private int[] itsEndRange = {-1};
    /**
     Only for Methylated Unmethylated search
     The maximum and minimum product length difference for primers, Methylated Unmethylated primers
     */
    private int itsMaxPriMethylTqDiffDefault = METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT;
    /**
     * Limits for the maximum and minimum product length difference; the setters store any int
     * without checking it against them or against each other.
     */
    private int itsMaxPriMethylTqDiffLR = METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_LR;
    private int itsMaxPriMethylTqDiffUR = METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_UR;
    private int itsMaxPriMethylTqDiff = itsMaxPriMethylTqDiffDefault;
    private int itsMinPriMethylTqDiffDefault = METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT;
    private int itsMinPriMethylTqDiffLR = METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_LR;
    private int itsMinPriMethylTqDiffUR = METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_UR;
    private int itsMinPriMethylTqDiff = itsMinPriMethylTqDiffDefault;
    //Default,Lower,Upper Limit for MinCGcount	for TQProbe only
    /**
     * Default value for the methylTq CG count
     */
    public static final int METHYLTQ_CGNUMBER_DEFAULT = 1;
    /**
     * Lower Range value for the methylTq CG count
     */
    public static final int METHYLTQ_CGNUMBER_LOWER_RANGE = 1;
    /**
     * Upper Range value for the methylTq CG count
     */
    public static final int METHYLTQ_CGNUMBER_UPPER_RANGE = 12;
    //Min number of CpG's in the TqProbe
    protected int itsMethylTaqManMinCGcountDefault = METHYLTQ_CGNUMBER_DEFAULT;
    /**
     * Limits for the minimum CG count, 1 to 12; the setter does not enforce them.
     */
    protected int itsMethylTaqManMinCGcountLR = METHYLTQ_CGNUMBER_LOWER_RANGE;
    protected int itsMethylTaqManMinCGcountUR = METHYLTQ_CGNUMBER_UPPER_RANGE;
    protected int itsMethylTaqManMinCGcount = itsMethylTaqManMinCGcountDefault;

    //Default Contructor
    public MethylTaqManParameters() {
        // The subclass length defaults of 24 and 30 replace whatever the base class set, so a
        // fresh instance starts with these lengths rather than the base ones.
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = itsMinLengthDefault;
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsMaxLength = itsMaxLengthDefault;
    }

    //Copy Constructor
    public MethylTaqManParameters(MethylTaqManParameters aProbeSearchParameters) {
        //Invoke the base class copy contructor.
        super(aProbeSearchParameters);
        //Copy class members.
        itsMultiplexDGlimit = aProbeSearchParameters.itsMultiplexDGlimit;
        // The per-combination defaults set by setDefaultValuesForDiffMUmUtCombinations, the
        // house-keeping flag and both filtration flags are copied along with the current values.
        itsMethylTqPrmTmDiffDefault = aProbeSearchParameters.itsMethylTqPrmTmDiffDefault;
        itsMethylTqPrmTmDiffToleranceDefault =
                aProbeSearchParameters.itsMethylTqPrmTmDiffToleranceDefault;
        isHouseKeep = aProbeSearchParameters.isHouseKeep;
        isToConsiderRepeatedOligoFiltration = aProbeSearchParameters.isToConsiderRepeatedOligoFiltration;
        isToConsiderConversionSitesCount = aProbeSearchParameters.isToConsiderConversionSitesCount;
        itsMethylTqPrmTmDiff = aProbeSearchParameters.itsMethylTqPrmTmDiff;
        itsMethylTqPrmTmDiffTolerance =
                aProbeSearchParameters.itsMethylTqPrmTmDiffTolerance;
        isGCCheck = aProbeSearchParameters.isGCCheck;
        // The range arrays are shared, not copied, so a later change to an element through either
        // instance is seen by both.
        itsStartRange = aProbeSearchParameters.itsStartRange;
        itsEndRange = aProbeSearchParameters.itsEndRange;
        itsMinPriMethylTqDiff = aProbeSearchParameters.itsMinPriMethylTqDiff;
        itsMaxPriMethylTqDiff = aProbeSearchParameters.itsMaxPriMethylTqDiff;
        itsMethylTaqManMinCGcount = aProbeSearchParameters.itsMethylTaqManMinCGcount;
    }

    /**
     * Set the multiplex G limit value. NOTE-See TqProbe for the meaning of this
     * multiplex g value.
     */
    public void setMultiplexDGlimit(float aMultiplexGLimit) {
        // No range check is done here, so callers must keep the value within the lower and upper
        // limits themselves.
        itsMultiplexDGlimit = aMultiplexGLimit;
    }

    /**
     * Get the multiplex G limit value. NOTE-See TqProbe for the meaning of this
     * multiplex g value.
     */
    public float getMultiplexDGlimit() {
        return itsMultiplexDGlimit;
    }

    public float getMultiplexDgDefault() {
        return itsMultiplexDgDefault;
    }

    public float getMultiplexDgLR() {
        return itsMultiplexDgLR;
    }

    public float getMultiplexDgUR() {
        return itsMultiplexDgUR;
    }


    public float getMethylTqPrmTmDiff() {
        return itsMethylTqPrmTmDiff;
    }

    public void setMethylTqPrmTmDiff(float aMethylTqPrmTmDiff) {
        itsMethylTqPrmTmDiff = aMethylTqPrmTmDiff;
    }

    public float getMethylTqPrmTmDiffDefault() {
        return itsMethylTqPrmTmDiffDefault;
    }

    public float getMethylTqPrmTmDiffUR() {
        return itsMethylTqPrmTmDiffUR;
    }

    public float getMethylTqPrmTmDiffLR() {
        return itsMethylTqPrmTmDiffLR;
    }

    public float getMethylTqPrmTmDiffTol() {
        return itsMethylTqPrmTmDiffTolerance;
    }

    /**
     * Set the TqProbe Primer Tm difference tolerence.
     */
    public void setMethylTqPrmTmDiffTol(float aTqProbePrimerTmDiffTol) {
        // No range check is done here; the tolerance limits are 0.1 to 10.0.
        itsMethylTqPrmTmDiffTolerance = aTqProbePrimerTmDiffTol;
    }

    public float getMethylTqPrmTmDiffTolDefault() {
        return itsMethylTqPrmTmDiffToleranceDefault;
    }

    public float getMethylTqPrmTmDiffTolUR() {
        return itsMethylTqPrmTmDiffToleranceUR;
    }

    public float getMethylTqPrmTmDiffTolLR() {
        return itsMethylTqPrmTmDiffToleranceLR;
    }

    /**
     * Is to perform GC check
     */
    public boolean isGCCheck() {
        return isGCCheck;
    }

    /**
     * Set GC check
     */
    public void setGCCheck(boolean aGCCheck) {
        isGCCheck = aGCCheck;
    }

    /**
     * Set the House Keeping
     */
    public void setHouseKeeping(boolean anIsHouseKeeping) {
        isHouseKeep = anIsHouseKeeping;
    }

    /**
     * is the House Keeping
     */
    public boolean isHouseKeeping() {
        return isHouseKeep;
    }

    /**
     * Get Start Range
     */
    public int[] getStartRange() {
        return itsStartRange;
    }

    /**
     * Set Start Range
     */
    public void setStartRange(int[] aStartRange) {
        // The array is stored as given, so later changes the caller makes to it show through this
        // object.
        itsStartRange = aStartRange;
    }

    /**
     * Get End Range
     */
    public int[] getEndRange() {
        return itsEndRange;
    }

    /**
     * Set End Range
     */
    public void setEndRange(int[] aEndRange) {
        itsEndRange = aEndRange;
    }

    /**
     * set the MaxPriMethylTqDiff
     */
    public void setMaxPriMethylTqDiff(int anInt) {
        // Nothing keeps this at or above the minimum difference, so a caller can store a maximum
        // below the minimum.
        itsMaxPriMethylTqDiff = anInt;
    }

    /**
     * get the MaxPriMethylTqDiff
     */
    public int getMaxPriMethylTqDiff() {
        return itsMaxPriMethylTqDiff;
    }

    /**
     * get the MaxPriMethylTqDiffDefault
     */
    public int getMaxPriMethylTqDiffDefault() {
        return itsMaxPriMethylTqDiffDefault;
    }

    /**
     * get the MaxPriMethylTqDiffLR
     */
    public int getMaxPriMethylTqDiffLR() {
        return itsMaxPriMethylTqDiffLR;
    }

    /**
     * get the MaxPriMethylTqDiffUR
     */
    public int getMaxPriMethylTqDiffUR() {
        return itsMaxPriMethylTqDiffUR;
    }

    /**
     * set the MinPriMethylTqDiff
     */
    public void setMinPriMethylTqDiff(int anInt) {
        itsMinPriMethylTqDiff = anInt;
    }

    /**
     * get the MinPriMethylTqDiff
     */
    public int getMinPriMethylTqDiff() {
        return itsMinPriMethylTqDiff;
    }

    /**
     * get the MinPriMethylTqDiffDefault
     */
    public int getMinPriMethylTqDiffDefault() {
        return itsMinPriMethylTqDiffDefault;
    }

    /**
     * get the MinPriMethylTqDiffLR
     */
    public int getMinPriMethylTqDiffLR() {
        return itsMinPriMethylTqDiffLR;
    }

    /**
     * get the MinPriMethylTqDiffUR
     */
    public int getMinPriMethylTqDiffUR() {
        return itsMinPriMethylTqDiffUR;
    }

    /**
     * Set the Minimum Number of CpG's in the TqProbe
     */
    public void setMethylTaqManMinCGcount(int aCGcount) {
        itsMethylTaqManMinCGcount = aCGcount;
    }

    /**
     * Get ths Minimum Number of CpG's in the TqProbe
     */
    public int getMethylTaqManMinCGcount() {
        return itsMethylTaqManMinCGcount;
    }

    public int getMethylTaqManMinCGcountDefault() {
        return itsMethylTaqManMinCGcountDefault;
    }

    public int getMethylTaqManMinCGcountLR() {
        return itsMethylTaqManMinCGcountLR;
    }

    public int getMethylTaqManMinCGcountUR() {
        return itsMethylTaqManMinCGcountUR;
    }

    /**
     * Set the isToConsiderConversionSitesCount (used for unmethylated treated and untreated)
     *
     * @param isToConsiderCPGSitesCount : true OR false
     */
    public void setIsToConsiderConversionSitesCount(boolean isToConsiderCPGSitesCount) {
        this.isToConsiderConversionSitesCount = isToConsiderCPGSitesCount;
    }

    /**
     * Reurn isToConsiderConversionSitesCount
     */
    public boolean isToConsiderConversionSitesCount() {
        return isToConsiderConversionSitesCount;
    }

    /**
     * Set the isToConsiderRepeatedOligoFiltration
     *
     * @param anIsConsiderRepeatedOligoFiltration
     */
    public void setIsToConsiderRepeatedOligoFiltration(boolean anIsConsiderRepeatedOligoFiltration) {
        this.isToConsiderRepeatedOligoFiltration = anIsConsiderRepeatedOligoFiltration;
    }

    /**
     * return the user selection
     *
     * @return boolean
     */
    public boolean getIsToConsiderRepeatedOligoFiltration() {
        return isToConsiderRepeatedOligoFiltration;
    }

    /**
     * The length part lacks a leading comma, so it runs straight on after the tolerance value.
     */
    public String toString() {
        return super.toString() +
                ", itsMultiplexDGlimit " + itsMultiplexDGlimit +
                ", itsMethylTqPrmTmDiff " + itsMethylTqPrmTmDiff +
                ", itsMethylTqPrmTmDiffTolerance " +
                itsMethylTqPrmTmDiffTolerance + "itsMinLength " + itsMinLength +
                ", itsMethylTaqManMinCGcount " + itsMethylTaqManMinCGcount;
    }

    /**
     * Only the minimum and maximum lengths are compared, ordering by maximum then minimum length;
     * -1 is returned for a different type.
     */
    public int compareTo(Object obj) {
        if (!(obj instanceof MethylTaqManParameters)) {
            return -1;
        }
        MethylTaqManParameters TqParam = (MethylTaqManParameters) obj;
        if (this.getMaxLength() != TqParam.getMaxLength()) {
            return this.getMaxLength() < TqParam.getMaxLength() ? -1 : 1;
        }
        if (this.getMinLength() != TqParam.getMinLength()) {
            return this.getMinLength() < TqParam.getMinLength() ? -1 : 1;
        }
        return 0;
    }

    /**
     * Equality uses only the two lengths, yet hashCode is not overridden, so equal instances can
     * land in different hash buckets.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof MethylTaqManParameters)) {
            return false;
        }
        MethylTaqManParameters TqParam = (MethylTaqManParameters) obj;
        if ((TqParam.getMaxLength() == this.getMaxLength()) && (TqParam.getMinLength() == this.getMinLength())) {
            return true;
        }
        return false;
    }

    /**
     * Only the defaults change here; the current Tm difference and tolerance keep their values
     * until a caller resets them. M_COMBINATION and M_UM_COMBINATION give 9.0 and 2.0,
     * M_UT_COMBINATION and M_UM_UT_COMBINATION give 10.0 and 5.0, and any other state changes
     * nothing.
     */
    public void setDefaultValuesForDiffMUmUtCombinations(int anMUmUtCombinationState) {
        switch (anMUmUtCombinationState) {
            case MethylTaqManSearchParameters.M_COMBINATION://Methylation
                itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_DEFAULT;
                itsMethylTqPrmTmDiffToleranceDefault =
                        METHYLTQ_PRI_TM_DIFF_TOL_M_UM_DEFAULT;
                break;
            case MethylTaqManSearchParameters.M_UM_COMBINATION://MethylUnmethylation
                itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_DEFAULT;
                itsMethylTqPrmTmDiffToleranceDefault =
                        METHYLTQ_PRI_TM_DIFF_TOL_M_UM_DEFAULT;
                break;
            case MethylTaqManSearchParameters.M_UT_COMBINATION://MethylUntreated
                itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_UT_DEFAULT;
                itsMethylTqPrmTmDiffToleranceDefault =
                        METHYLTQ_PRI_TM_DIFF_TOL_M_UM_UT_DEFAULT;
                break;
            case MethylTaqManSearchParameters.M_UM_UT_COMBINATION://MethylUnmethylationUntreated
                itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_UT_DEFAULT;
                itsMethylTqPrmTmDiffToleranceDefault =
                        METHYLTQ_PRI_TM_DIFF_TOL_M_UM_UT_DEFAULT;
                break;
            default:
                break;
        }//end of switch
    }

}
