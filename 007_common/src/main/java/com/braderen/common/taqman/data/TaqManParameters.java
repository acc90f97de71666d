/*
 * Holds the settings for a TaqMan search on top of ProbeParameters, where most tunable values come
 * as a current value plus default, lower-range and upper-range fields. The no-argument constructor
 * sets standard defaults: lengths 18 to 25 and five alternates. The integer constructor sets LNA
 * defaults: lengths 13 to 19 within 7 to 40 and two alternates, with type 14 lowering the Tm
 * difference to 7 and type 13 setting ideal Tm 69. The copy constructor copies the source and then
 * reapplies defaults by type, so the order of its last steps matters. Ordering and equality look
 * only at the minimum and maximum lengths.
 */
package com.braderen.common.taqman.data;

import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.probe.data.ProbeParameters;

/**
 * The parameter 'itsTaqManParamType' lets this setup be reused for different
 * types of taqman searchs.
 */
public class TaqManParameters extends ProbeParameters implements Comparable
{
	/**
	 * SerialVersionUID is used for the version control of the serailized
	 * class. It is used by the JVM to identify the ojbect while loading.
	 */
	static final long serialVersionUID = -8406106037356413588L;
	
	/**
	 * These are instance fields, not static, so each object holds its own copy; the first three
	 * seed the multiplex dG default of 8 and its range of 0.1 to 99.9.
	 */
	public final float CROSS_DIMERDG_DEFAULT = 8f;
	public final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;
	public final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;
	public final float TM_DEFAULT = 3f;
	public final float TM_LOWER_RANGE = 1f;
	public final float TM_UPPER_RANGE = 6f;
	/**
	 * Default 10 with range 5 to 15; the separate lower bound of 2 is read only through
	 * getTqPrmSnpTmDiffLR.
	 */
	public final float TQ_PRI_TM_DIFF_DEFAULT = 10f;
	public final float TQ_PRI_TM_DIFF_LR = 5f;
	public final float TQ_PRI_TM_DIFF_SNP_LR = 2f;
	public final float TQ_PRI_TM_DIFF_UR = 15f;
	
	/**
	 * Tolerance default 5, with range 0.1 to 10.
	 */
	public final float TQ_PRI_TM_DIFF_TOL_DEFAULT = 5f;
	public final float TQ_PRI_TM_DIFF_TOL_LR =  0.1f;
	public final float TQ_PRI_TM_DIFF_TOL_UR = 10.0f;

	public final float LNA_IDEALTM_DEFAULT = 69f;
	
	public static final boolean GCCHECK = true;

	/**
	 * Standard length defaults, applied by the no-argument constructor and by initDefaults.
	 */
	public static final int MIN_LENGTH_DEFAULT = 18;
	public static final int MAX_LENGTH_DEFAULT = 25;
	
	/**
	 * Integer limits for itsMinPriTqDiff (default 1, range 1 to 25) and itsMaxPriTqDiff (default
	 * 20, range 1 to 250).
	 */
	public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_LR = 1;
	public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_UR = 25;
	public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT = 1;
	public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_LR = 1;
	public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_UR = 250;
	public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT = 20;
	
	public final int ALTERNATE_OLIGO_DEFAULT = 5;
	
	/**
	 * LNA values, applied by the integer constructor and by initDefaultsLNA. The 7 to 40 range is
	 * used for both the minimum and the maximum length.
	 */
	private static final int MAX_LENGTH_DEFAULT_LNA = 19;
	private static final int MIN_LENGTH_DEFAULT_LNA = 13;
	private static final int TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP = 7;
	private static final int LENGHT_LOWER_RANGE_LNA = 7;
	private static final int LENGHT_UPPER_RANGE_LNA = 40;
	private static final int ALTERNATE_OLIGO_DEFAULT_LNA = 2;

	/**
	 * Field initializers run before any constructor body, so these start from the instance
	 * constants above, and the current limit starts equal to the default of 8.
	 */
	private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
	private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE;
	private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;
	private float itsMultiplexDGlimit = itsMultiplexDgDefault;
	
	private boolean isHouseKeep = false;	// By default it is false.
	
	private float itsTqPrmTmDiffDefault = TQ_PRI_TM_DIFF_DEFAULT;
	private float itsTqPrmTmDiffUR = TQ_PRI_TM_DIFF_UR;
	private float itsTqPrmTmDiffLR = TQ_PRI_TM_DIFF_LR;
	private float itsTqPrmSnpTmDiffLR = TQ_PRI_TM_DIFF_SNP_LR; // TM Diff minimum minimum range for SNP TQMN search.
	private float itsTqPrmTmDiff = itsTqPrmTmDiffDefault;
	
	private float itsTqPrmTmDiffToleranceDefault = TQ_PRI_TM_DIFF_TOL_DEFAULT;
	private float itsTqPrmTmDiffToleranceUR = TQ_PRI_TM_DIFF_TOL_UR;
	private float itsTqPrmTmDiffToleranceLR = TQ_PRI_TM_DIFF_TOL_LR;
	private float itsTqPrmTmDiffTolerance = itsTqPrmTmDiffToleranceDefault;
	private boolean isGCCheck = GCCHECK;
	/**
	 * A single -1 is the starting value for both ranges. The copy constructor assigns the source's
	 * arrays, so both objects then share them and a change to an element shows in each.
	 */
	private int [] itsStartRange = {-1};
	private int [] itsEndRange = {-1};
	
	private int itsMaxPriTqDiffDefault = TAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT;
	private int itsMaxPriTqDiffLR =  TAQMAN_PRIMER_MAX_DIFFERENCE_LR;
	private int itsMaxPriTqDiffUR =  TAQMAN_PRIMER_MAX_DIFFERENCE_UR;
	private int itsMaxPriTqDiff = itsMaxPriTqDiffDefault;
	
	private int itsMinPriTqDiffDefault = TAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT;
	private int itsMinPriTqDiffLR =  TAQMAN_PRIMER_MIN_DIFFERENCE_LR;
	private int itsMinPriTqDiffUR =  TAQMAN_PRIMER_MIN_DIFFERENCE_UR;
	private int itsMinPriTqDiff = itsMinPriTqDiffDefault;
	
	/**
	 * 11 is the starting type; the copy constructor treats 12, 13 and 14 as LNA types and any
	 * other value as standard.
	 */
	private int itsTaqManParamType = 11;
	/**
	 * Each instance starts with its own LNADesignParameters, but the copy constructor replaces it
	 * with the source's object through the setter, so the two share it.
	 */
	private LNADesignParameters itsLNADesignParameter = new LNADesignParameters();
	
	/**
	 * Calls super first so these standard lengths and the alternate count replace whatever
	 * ProbeParameters set. The type stays 11, and the length range fields are left as
	 * ProbeParameters set them.
	 */
	public TaqManParameters()
	{
		super();
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLength = itsMinLengthDefault;
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;
		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
		itsAltOligoCount = itsAltOligoCountDefault;
		isMultiplex = false;
	}
	/**
	 * Applies LNA lengths, ranges and two alternates for any type passed, not only 12 to 14. For
	 * example, new TaqManParameters(14) gives lengths 13 to 19 and a Tm difference of 7, while 13
	 * instead sets ideal Tm 69.
	 */
	public TaqManParameters(int aProbeAnalysisType)
	{
		super();
		itsTaqManParamType = aProbeAnalysisType;
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT_LNA;
		itsMaxLengthLR = LENGHT_LOWER_RANGE_LNA;
		itsMaxLengthUR = LENGHT_UPPER_RANGE_LNA;
		itsMaxLength = itsMaxLengthDefault;
		itsMinLengthDefault = MIN_LENGTH_DEFAULT_LNA;
		itsMinLength = itsMinLengthDefault;
		itsMinLengthLR = LENGHT_LOWER_RANGE_LNA;
		itsMinLengthUR = LENGHT_UPPER_RANGE_LNA;
		if (aProbeAnalysisType == 14)
		{
			itsTqPrmTmDiffDefault = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP;
			itsTqPrmTmDiff = itsTqPrmTmDiffDefault;
		}
		
		if (aProbeAnalysisType == 13)
			itsIdealTm = LNA_IDEALTM_DEFAULT;
		
		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT_LNA;
		itsAltOligoCount = itsAltOligoCountDefault;
		
		isMultiplex = false;
	}
	
	/**
	 * Copies the source in three passes: direct field assignments, then setters for inherited and
	 * own settings, then defaults by type. initDefaultsLNA or initDefaults change the default
	 * fields and, for types 13 and 14, some current values. The current lengths and alternate
	 * count copied earlier survive, because those methods change only their defaults.
	 */
	public TaqManParameters(TaqManParameters aTaqManParameters) 
	{
		super(aTaqManParameters);
		itsTaqManParamType = aTaqManParameters.getTaqManParamType();
		itsMultiplexDGlimit = aTaqManParameters.itsMultiplexDGlimit;
		itsTqPrmTmDiff = aTaqManParameters.itsTqPrmTmDiff;
		itsTqPrmTmDiffTolerance =  aTaqManParameters.itsTqPrmTmDiffTolerance;
		isGCCheck = aTaqManParameters.isGCCheck;
		itsStartRange = aTaqManParameters.itsStartRange;
		itsEndRange = aTaqManParameters.itsEndRange;
		itsMinPriTqDiff = aTaqManParameters.itsMinPriTqDiff;
		itsMaxPriTqDiff = aTaqManParameters.itsMaxPriTqDiff;
		isMultiplex = aTaqManParameters.isMultiplexing();
		setAlternateOligoCount(aTaqManParameters.getAlternateOligoCount());
		setAvoidCHomology(aTaqManParameters.isAvoidCHomology());
		setAvoidTemplateStruct(aTaqManParameters.isAvoidTemplateStruct());
		setBestProbeSearch(aTaqManParameters.isBestProbeSearch());
		setEndRange(aTaqManParameters.getEndRange());
		setExpProbeSearchLocation(aTaqManParameters.getExpProbeSearchLocation());
		setGCCheck(aTaqManParameters.isGCCheck());
		setHairpin3EndDG(aTaqManParameters.getHairpin3EndDG());
		setHairpinInternalDG(aTaqManParameters.getHairpinInternalDG());
		setHouseKeeping(aTaqManParameters.isHouseKeeping());
		setIdealTm(aTaqManParameters.getIdealTm());
		setImportOligo(aTaqManParameters.getImportOligo());
		setImportPrimers(aTaqManParameters.isImportPrimers());
		setLNADesignParameter(aTaqManParameters.getLNADesignParameter());
		setMaxBasesFromEnd(aTaqManParameters.getMaxBasesFromEnd());
		setMaxBasesFromEndCheck(aTaqManParameters.isMaxBasesFromEndCheck());
		
		setMaxLength(aTaqManParameters.getMaxLength());
		setMaxPriTqDiff(aTaqManParameters.getMaxPriTqDiff());
		setMaxRunLen(aTaqManParameters.getMaxRunLen());
		setMinLength(aTaqManParameters.getMinLength());
		setMinPriTqDiff(aTaqManParameters.getMinPriTqDiff());
		setMinProbesDist(aTaqManParameters.getMinProbesDist());
		setMultipleOligoCount(aTaqManParameters.getMultipleOligoCount());
		setMultiplex(aTaqManParameters.isMultiplexing());
		setMultiplexDGlimit(aTaqManParameters.getMultiplexDGlimit());
		setNumNonOverlapProbes(aTaqManParameters.getNumNonOverlapProbes());
		setOutputAntiSenseProbe(aTaqManParameters.isOutputAntiSenseProbe());
		setOutputSenseProbe(aTaqManParameters.isOutputSenseProbe());
		setSelfDimerDG3EndDG(aTaqManParameters.getSelfDimer3EndDG());
		setSelfDimerInternalDG(aTaqManParameters.getSelfDimerInternalDG());
		setSnpCentreLocation(aTaqManParameters.isSnpCentreLocation());
		setSNPProbeSearchLocation(aTaqManParameters.getSNPProbeSearchLocation());
		setStartRange(aTaqManParameters.getStartRange());
		setTaqManParamType(aTaqManParameters.getTaqManParamType());
		setTmTolerance(aTaqManParameters.getTmTolerance());
		setTqPrmTmDiff(aTaqManParameters.getTqPrmTmDiff());
		setTqPrmTmDiffTol(aTaqManParameters.getTqPrmTmDiffTol());
		// Types 12, 13 and 14 use the LNA defaults.
		if ((itsTaqManParamType == 12) || 
			(itsTaqManParamType == 14) || 
				(itsTaqManParamType == 13))
			initDefaultsLNA();
		else
			initDefaults();
		// initDefaultsLNA overwrites the current Tm difference for type 14 and the ideal Tm for
		// type 13, so the source's values are set again last. Without these two lines, a copy of a
		// tuned type 14 or 13 object would fall back to 7 or 69.
		setTqPrmTmDiff(aTaqManParameters.getTqPrmTmDiff());
		setIdealTm(aTaqManParameters.getIdealTm());
	}
	
	public void setMultiplexDGlimit(float aMultiplexDGlimit) 
	{
		itsMultiplexDGlimit = aMultiplexDGlimit;
	}
	
	public float getMultiplexDGlimit()
	{
		return itsMultiplexDGlimit;
	}
	
	public float getMultiplexDgDefault()
	{
		return itsMultiplexDgDefault;
	}
	
	public float getMultiplexDgLR()
	{
		return itsMultiplexDgLR;
	}
	
	public float getMultiplexDgUR()
	{
		return itsMultiplexDgUR;
	}
	
	/**
	 * @return Returns the itsTqPrmTmDiff.
	 */
	public float getTqPrmTmDiff() {
		return itsTqPrmTmDiff;
	}
	
	/**
	 * @return Returns the itsTqPrmSnpTmDiffLR.
	 */
	public float getTqPrmSnpTmDiffLR() {
		return itsTqPrmSnpTmDiffLR;
	}
	/**
	 * @param aTmDiff The itsTqPrmTmDiff to set.
	 */
	public void setTqPrmTmDiff(float aTmDiff) {
		itsTqPrmTmDiff = aTmDiff;
	}
	/**
	 * @return Returns the itsTqPrmTmDiffDefault.
	 */
	public float getTqPrmTmDiffDefault() {
		return itsTqPrmTmDiffDefault;
	}
	/**
	 * @return Returns the itsTqPrmTmDiffUR.
	 */
	public float getTqPrmTmDiffUR() {
		return itsTqPrmTmDiffUR;
	}
	/**
	 * @return Returns the itsTqPrmTmDiffLR.
	 */
	public float getTqPrmTmDiffLR() {
		return itsTqPrmTmDiffLR;
	}
	
	/**
	 * @return Returns the itsTqPrmTmDiffTolerance.
	 */
	public float getTqPrmTmDiffTol() {
		return itsTqPrmTmDiffTolerance;
	}
	/**
	 * @param aTmToleranceTMTB2 The itsTqPrmTmDiffTolerance to set.
	 */
	public void setTqPrmTmDiffTol(float aTmToleranceTMTB2) {
		itsTqPrmTmDiffTolerance = aTmToleranceTMTB2;
	}
	/**
	 * @return Returns the itsTqPrmTmDiffToleranceDefault.
	 */
	public float getTqPrmTmDiffTolDefault() {
		return itsTqPrmTmDiffToleranceDefault;
	}
	/**
	 * @return Returns the itsTqPrmTmDiffToleranceUR.
	 */
	public float getTqPrmTmDiffTolUR() {
		return itsTqPrmTmDiffToleranceUR;
	}
	/**
	 * @return Returns the itsTqPrmTmDiffToleranceLR.
	 */
	public float getTqPrmTmDiffTolLR() {
		return itsTqPrmTmDiffToleranceLR;
	}
	
	public boolean isGCCheck() {
		return isGCCheck;
	}
	public void setGCCheck(boolean aGCCheck) {
		isGCCheck = aGCCheck;
	}
	/**
	 * @param aIsHouseKeep The isHouseKeep to set.
	 */
	public void setHouseKeeping(boolean aIsHouseKeep) {
		isHouseKeep = aIsHouseKeep;
	}
	/**
	 * @return Returns the isHouseKeep.
	 */
	public boolean isHouseKeeping() {
		return isHouseKeep;
	}
	
	/**
	 * Returns the stored array itself, so a caller writing into it changes this object and any
	 * copy sharing the array.
	 */
	public int[] getStartRange() {
		return itsStartRange;
	}
	public void setStartRange(int[] range) {
		itsStartRange = range;
	}
	public int[] getEndRange() {
		return itsEndRange;
	}
	public void setEndRange(int[] range) {
		itsEndRange = range;
	}
	public void setMaxPriTqDiff(int aDifference) {
		itsMaxPriTqDiff = aDifference;
	}
	public int getMaxPriTqDiff() {
		return itsMaxPriTqDiff;
	}
	public int getMaxPriTqDiffDefault() {
		return itsMaxPriTqDiffDefault;
	}
	public int getMaxPriTqDiffLR() {
		return itsMaxPriTqDiffLR;
	}
	public int getMaxPriTqDiffUR() {
		return itsMaxPriTqDiffUR;
	}
	public void setMinPriTqDiff(int aDifference) {
		itsMinPriTqDiff = aDifference;
	}
	public int getMinPriTqDiff() {
		return itsMinPriTqDiff;
	}
	public int getMinPriTqDiffDefault() {
		return itsMinPriTqDiffDefault;
	}
	public int getMinPriTqDiffLR() {
		return itsMinPriTqDiffLR;
	}
	public int getMinPriTqDiffUR() {
		return itsMinPriTqDiffUR;
	}
	
	public String toString()
	{
		return super.toString()
			+ ", itsMultiplexDGlimit " + itsMultiplexDGlimit
			+ ", itsTqPrmTmDiff " + itsTqPrmTmDiff
			+ ", itsTqPrmTmDiffTolerance " + itsTqPrmTmDiffTolerance
			+ "itsMinLength " + itsMinLength;
	} // toString.
	
	/**
	 * Returns 0 only when both minimum and maximum lengths match; otherwise orders by maximum
	 * length, then minimum length. A non-TaqManParameters argument returns -1.
	 */
	public int compareTo(Object aObject)
	{
		if (!(aObject instanceof TaqManParameters))
			return -1;
		
		TaqManParameters lTaqManParams = (TaqManParameters)aObject;
		
		// Example: max 25 and min 18 against max 25 and min 20 returns -1 from the minimum test.
		// Max 19 against max 25 returns -1 whatever the minimums.
		if (lTaqManParams.getMaxLength() == this.getMaxLength() &&
				lTaqManParams.getMinLength() == this.getMinLength())
		{
			return 0;
		}
		if (this.getMaxLength() != lTaqManParams.getMaxLength())
			return (this.getMaxLength() < lTaqManParams.getMaxLength()) ? -1 : 1;
		return (this.getMinLength() < lTaqManParams.getMinLength()) ? -1 : 1;
	}
	
	/**
	 * Agrees with compareTo returning 0: two objects with the same minimum and maximum length are
	 * equal even when every other setting differs.
	 */
	public boolean equals(Object aObject)
	{
		if (!(aObject instanceof TaqManParameters))
			return false;
		TaqManParameters lTaqManParams = (TaqManParameters)aObject;
		
		if (lTaqManParams.getMaxLength() == this.getMaxLength() &&
				lTaqManParams.getMinLength() == this.getMinLength())
		{
			return true;
		}
		return false;
	}
	
	public int getTaqManParamType()
	{
		return itsTaqManParamType;
	}
	
	public void setTaqManParamType(int aTaqManParamType)
	{
		itsTaqManParamType = aTaqManParamType;
	}
	
	public LNADesignParameters getLNADesignParameter()
	{
		return itsLNADesignParameter;
	}
	
	public void setLNADesignParameter(LNADesignParameters aLNADesignParameter)
	{
		itsLNADesignParameter = aLNADesignParameter;
	}

	/**
	 * Resets only default fields, plus the current Tm difference for type 14 and the ideal Tm for
	 * type 13. Current lengths, the current alternate count and the length range fields keep their
	 * values.
	 */
	public void initDefaultsLNA()
	{
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT_LNA;
		itsMinLengthDefault = MIN_LENGTH_DEFAULT_LNA;
		if (itsTaqManParamType == 14)
			{
			itsTqPrmTmDiffDefault = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP;
			itsTqPrmTmDiff = itsTqPrmTmDiffDefault;
			}
		if (itsTaqManParamType == 13)
			itsIdealTm = LNA_IDEALTM_DEFAULT;
		
		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT_LNA;
	}


	/**
	 * Resets only the standard length and alternate defaults. The Tm difference default, ideal Tm
	 * and length ranges are not touched, so values left by an LNA setup remain.
	 */
	public void initDefaults()
	{
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;	// ProbeSearch Min Length.
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
	}
} // TaqManParameters.
