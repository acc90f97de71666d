/*
 * Holds the settings for a primer design run on top of the inherited oligo settings, mostly as
 * groups of a current value, a default, a lower range (LR) and an upper range (UR). Setters store
 * values as given, and no method here compares a value with its bounds; the LR and UR getters only
 * expose them. The copy constructor first lets super(p) copy the base settings, then copies the
 * primer settings and recomputes the alternate-oligo upper bound from the multiplex flag, a step
 * setMultiplex also performs. The GC percentage getters replace a stored zero with the built-in
 * default.
 */
package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.OligoParameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every non-static, non-transient field goes into the serialized form, including
 * the per-instance copies of defaults and ranges.
 */
public class PrimerParameters extends OligoParameters implements Serializable {

	/**
	 * Serialization checks this value against the one in the stream, so changing it makes
	 * previously serialized instances unreadable.
	 */
	static final long serialVersionUID = -3892839188490236848L;
	// Ta optimization, enabled by default. Default Ta is 48 C
	public final boolean OPT_TM_DEFAULT = true;
	/**
	 * These public final instance fields act as per-object constants; the its... fields further
	 * down copy them once, when the instance is built.
	 */
	public final float IDEALTA_PRIMER_DEFAULT = 48.0f;
	public final float IDEALTA_PRIMER_LOWER_RANGE = 40.0f;
	public final float IDEALTA_PRIMER_UPPER_RANGE = 99.9f;
	// Default is 5
	public final float TATOLRENCE_PRIMER_DEFAULT = 5.0f;
	public final float TATOLRENCE_PRIMER_LOWER_RANGE = 0.1f;
	public final float TATOLRENCE_PRIMER_UPPER_RANGE = 99.9f;
	/**
	 * Unlike the float settings, these int defaults and ranges are public and not final, so other
	 * code can reassign them. The its... fields below take their values only at construction, so a
	 * later reassignment does not reach them.
	 */
	public int MINGC_CLAMP_DEFAULT = 1;
	public int MINGC_CLAMP_LOWER_RANGE = 0;
	public int MINGC_CLAMP_UPPER_RANGE = 3;
	// Oligo delta G limit at 3' end.
	public final float DGLIMIT3END_DEFAULT = 10.0f;
	public final float DGLIMIT3END_LOWER_RANGE = 4.0f;
	public final float DGLIMIT3END_UPPER_RANGE = 99.9f;
	// at most 3 degree C mismatch by default
	public final float MAX_TMMISMATCH_DEFAULT = 3.0f;
	public final float MAX_TMMISMATCH_LOWER_RANGE = 0.1f;
	public final float MAX_TMMISMATCH_UPPER_RANGE = 99.9f;
	public int MAXAMPLICON_DEFAULT = 0;
	public int MAXAMPLICON_LOWER_RANGE = 0;
	public int MAXAMPLICON_UPPER_RANGE = 999;
	public int MIN_PRODLEN_DEFAULT = 100;
	public int MIN_PRODLEN_LOWER_RANGE = 50;
	public int MIN_PRODLEN_UPPER_RANGE = 5000;
	public int MAX_PRODLEN_DEFAULT = 500;
	public int MAX_PRODLEN_LOWER_RANGE = 50;
	public int MAX_PRODLEN_UPPER_RANGE = 5000;
	public int SEARCHEFF_PRIMER_DEFAULT = 20;
	public int SEARCHEFF_PRIMER_LOWER_RANGE = 0;
	public int SEARCHEFF_PRIMER_UPPER_RANGE = 100;
	public final float CROSS_DIMER_INT_DEFAULT = 6.0f;
	public final float CROSS_DIMER_INT_LOWER_RANGE = 0.1f;
	public final float CROSS_DIMER_INT_UPPER_RANGE = 99.9f;
	public final float CROSS_DIMER_3END_DEFAULT = 5.0f;
	public final float CROSS_DIMER_3END_LOWER_RANGE = 0.1f;
	public final float CROSS_DIMER_3END_UPPER_RANGE = 99.9f;

	/**
	 * Both length-range ends start at 0; they are stored and copied, but not checked here.
	 */
	public final int LENGTHRANGE_TO = 0;
	public final int LENGTHRANGE_FROM = 0;
	public final float PROD_TM_DIFF_WILD_MUTANT_DEFAULT = 0.1f;
	public final float PROD_TM_DIFF_WILD_MUTANT_MIN = 0.01f;
	public final float PROD_TM_DIFF_WILD_MUTANT_MAX = 99.9f;
	/**
	 * Null until setSinglePrimer is called; neither the copy constructor nor toString uses it.
	 */
	private String itsSinglePrimer;
	/**
	 * True in each new instance, including copies, because the copy constructor does not read p's
	 * value.
	 */
	private boolean isSense = true;


	public final static int MIN_GCPER__LR = 1;
	public final static int MIN_GCPER__UR = 100;
	public final static int MIN_GCPER__DEFAULT = 20;
	/**
	 * Field initializers run in declaration order, so itsMinGCPercentage can start from
	 * itsMinDefaultGCPercentage only because that field is declared first. The LR and UR fields
	 * here are not read by the range getters, which return the static constants instead.
	 */
	protected float itsMinDefaultGCPercentage = MIN_GCPER__DEFAULT;
	protected float itsMinGCPercentageUR = MIN_GCPER__UR;
	protected float itsMinGCPercentageLR = MIN_GCPER__LR;
	protected float itsMinGCPercentage = itsMinDefaultGCPercentage;
	public final static int MAX_GCPER__LR = 10;
	public final static int MAX_GCPER__UR = 100;
	public final static int MAX_GCPER__DEFAULT = 80;
	protected float itsMaxDefaultGCPercentage = MAX_GCPER__DEFAULT;
	protected float itsMaxGCPercentageUR = MAX_GCPER__UR;
	protected float itsMaxGCPercentageLR = MAX_GCPER__LR;
	/**
	 * Starts at 80; getGCpercentageMax writes the constant 80 back into it whenever it reads zero.
	 */
	protected float itsMaxGCPercentage = itsMaxDefaultGCPercentage;
	public final static boolean GC_PER_CHECK_DEFAULT = true;
	private boolean isGCPerChecked = GC_PER_CHECK_DEFAULT;
	private boolean isSnpSpecificEvaluate = false;
	/**
	 * Raw list whose emptiness alone decides isJunctionPrimerSearch; it starts empty, so a new
	 * instance reports no junction search.
	 */
	protected List itsSelectedExonsList = new ArrayList();
	private boolean isExonIntronJunctionSearch = false;
	/**
	 * Static and not final, so an assignment changes the value for every instance; nothing in this
	 * class reads it.
	 */
	public static int JUNCTION_PRIMER_SEARCH_EFFORT_DEFAULT = 90;
	
	protected boolean isOptimizeTm = OPT_TM_DEFAULT;
	protected boolean isEntireSeq = false;
	protected float itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
	protected float itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
	protected float itsUpperIdealTa = IDEALTA_PRIMER_UPPER_RANGE;
	protected float itsIdealTa = itsIdealTaDefault;
	protected float itsDefaultTaTolerance = TATOLRENCE_PRIMER_DEFAULT;
	protected float itsLowerTaTolerance = TATOLRENCE_PRIMER_LOWER_RANGE;
	protected float itsUpperTaTolerance = TATOLRENCE_PRIMER_UPPER_RANGE;
	protected float itsTaTolerance = itsDefaultTaTolerance;
	protected int itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
	protected int itsMinGCClampLR = MINGC_CLAMP_LOWER_RANGE;
	protected int itsMinGCClampUR = MINGC_CLAMP_UPPER_RANGE;
	protected int itsMinGCClamp = itsMinGCClampDefault;
	protected float itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
	protected float itsDGLimit3EndLR = DGLIMIT3END_LOWER_RANGE;
	protected float itsDGLimit3EndUR = DGLIMIT3END_UPPER_RANGE;
	protected float its3EndDGlimit = itsDefaultDGLimit3End;
	protected float itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
	protected float itsMaxTMMismatchLR = MAX_TMMISMATCH_LOWER_RANGE;
	protected float itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
	protected float itsMaxTmMismatch = itsMaxTMMismatchDefault;
	protected int itsDefaultMaxAmplicon = MAXAMPLICON_DEFAULT;
	protected int itsMaxAmpliconLR = MAXAMPLICON_LOWER_RANGE;
	protected int itsMaxAmpliconUR = MAXAMPLICON_UPPER_RANGE;
	protected int itsMaxAmpliconN = itsDefaultMaxAmplicon;
	public int itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
	public int itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
	public int itsMinProdLenUR = MIN_PRODLEN_UPPER_RANGE;
	protected int itsMinProductLen = itsMinProdLenDefault;
	// Default: 500
	protected int itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
	// Default: 50
	protected int itsMaxProdLenLR = MAX_PRODLEN_LOWER_RANGE;
	// Default: 5000
	protected int itsMaxProdLenUR = MAX_PRODLEN_UPPER_RANGE;
	protected int itsMaxProductLen = itsMaxProdLenDefault;
	protected float itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
	protected float itsCrossDimer_Intr_LR = CROSS_DIMER_INT_LOWER_RANGE;
	protected float itsCrossDimer_Intr_UR = CROSS_DIMER_INT_UPPER_RANGE;
	protected float itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
	protected float itsProdDiffWildMutantDefalt = PROD_TM_DIFF_WILD_MUTANT_DEFAULT;
	protected float itsProdDiffWildMutant = itsProdDiffWildMutantDefalt;
	protected float itsProdDiffWildMutantMin = PROD_TM_DIFF_WILD_MUTANT_MIN;
	protected float itsProdDiffWildMutantMax = PROD_TM_DIFF_WILD_MUTANT_MAX;
	protected float itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
	protected float itsCrossDimer3EndLR = CROSS_DIMER_3END_LOWER_RANGE;
	protected float itsCrossDimer3EndUR = CROSS_DIMER_3END_UPPER_RANGE;
	protected float itsCrossDimer3EndDG = itsCrossDimer3EndDefault;
	protected int itsSearchEffDefault = SEARCHEFF_PRIMER_DEFAULT;
	protected int itsSearchEffLR = SEARCHEFF_PRIMER_LOWER_RANGE;
	protected int itsSearchEffUR = SEARCHEFF_PRIMER_UPPER_RANGE;
	/**
	 * Initialized from the constant rather than from itsSearchEffDefault; both start at 20.
	 */
	protected int itsSearchEffort = SEARCHEFF_PRIMER_DEFAULT;
	/**
	 * The search location and search-for codes are stored and returned unchanged; no method here
	 * interprets or checks them.
	 */
	protected int itsSearchLocation = 2;
	protected int itsPrimerSearchFor = 1005;
	// sequence range
	protected int itsBPStartRange;
	/**
	 * Both ends start at 0 and appear in toString as SeqStartPos and SeqEndPos; the copy
	 * constructor leaves them at 0.
	 */
	protected int itsBPEndRange;
	// upper range of the alternate oligo count in multiplex mode
	public final int ALTERNATE_OLIGO_UPPRANGE_MULX = 1000;
	public final float CROSS_DIMERDG_DEFAULT = 6.0f;
	public final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;
	public final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;
	private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
	private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE;
	private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;
	/**
	 * Private, with no setter for the default or the bounds, so only the current limit can change;
	 * the copy constructor does not copy it.
	 */
	private float itsMultiplexDGlimit = itsMultiplexDgDefault;
	protected int itsLengthRangeTo = LENGTHRANGE_TO;
	protected int itsLengthRangeFrom = LENGTHRANGE_FROM;
	/**
	 * Reached only through its getter and setter; a copy starts at 0x10 whatever p holds.
	 */
	private int itsPrimerSearchType = 0x10;
	public final static int MAX_BASES_FROMSNP_DEFAULT = 4;
	public final int MAX_BASES_FROMSNP_LOWRANGE = 1;
	public final int MAX_BASES_FROMSNP_UPPRANGE = 100;
	private int itsMaxBasesFromSnpDefault = MAX_BASES_FROMSNP_DEFAULT;
	private int itsMaxBasesFromSnpUR = MAX_BASES_FROMSNP_UPPRANGE;
	private int itsMaxBasesFromSnpLR = MAX_BASES_FROMSNP_LOWRANGE;
	/**
	 * The setter does not hold the value within the 1 to 100 bounds that the LR and UR getters
	 * report.
	 */
	private int itsMaxBasesFromSnp = itsMaxBasesFromSnpDefault;

	/**
	 * Turns on the inherited template-structure and C-homology avoidance options. The copy
	 * constructor does not call these setters, so a copy keeps whatever super(p) sets.
	 */
	public PrimerParameters() {
		super();
		setAvoidCHomology(true);
		setAvoidTemplateStruct(true);
	}

	/**
	 * Fields not assigned here keep their initial values instead of p's: search-for mode, search
	 * type, BP range, multiplex dG limit, sense flag and single primer.
	 */
	public PrimerParameters(PrimerParameters p) {
		super(p);
		this.isOptimizeTm = p.isOptimizeTm;
		this.isEntireSeq = p.isEntireSeq;
		this.itsIdealTa = p.itsIdealTa;
		this.itsTaTolerance = p.itsTaTolerance;
		this.itsMinGCClamp = p.itsMinGCClamp;
		this.its3EndDGlimit = p.its3EndDGlimit;
		this.itsMaxTmMismatch = p.itsMaxTmMismatch;
		this.itsMaxAmpliconN = p.itsMaxAmpliconN;
		this.itsMinProductLen = p.itsMinProductLen;
		this.itsMaxProductLen = p.itsMaxProductLen;
		this.itsCrossDimerInternalDG = p.itsCrossDimerInternalDG;
		this.itsCrossDimer3EndDG = p.itsCrossDimer3EndDG;
		this.itsSearchEffort = p.itsSearchEffort;
		this.itsSearchLocation = p.itsSearchLocation;
		// itsIdealTm and itsTmTolerance are inherited fields, assigned here again from p.
		this.itsIdealTm = p.itsIdealTm;
		this.itsTmTolerance = p.itsTmTolerance;
		this.itsLengthRangeTo = p.itsLengthRangeTo;
		this.itsLengthRangeFrom = p.itsLengthRangeFrom;
		this.itsProdDiffWildMutant = p.itsProdDiffWildMutant;
		// Reads this object's isMultiplex, as left by super(p), not p's own flag. It picks 1000 or
		// the inherited ALTERNATE_OLIGO_UPPRANGE as the alternate-oligo upper bound, the same
		// choice setMultiplex makes.
		if (isMultiplex)
			itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
		else
			itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;
		this.isSnpSpecificEvaluate = p.isSnpSpecificEvaluate;
		// GC and SNP values pass through p's getters and this object's setters. Because
		// getGCpercentageMin and getGCpercentageMax rewrite a zero, a p holding 0 gives the copy
		// 20 or 80 and also changes p's own field.
		this.setGCPerChecked(p.isGCPerChecked());
		this.setGCpercentageMax(p.getGCpercentageMax());
		this.setGCpercentageMin(p.getGCpercentageMin());
		this.setMaxBasesFromSnp(p.getMaxBasesFromSnp());
		this.setSnpSpecificEvaluate(p.isSnpSpecificEvaluate());
		this.setExonIntronJunctionSearch(p.isExonIntronJunctionSearch());
		// Shares p's list object instead of copying it. Adding or removing exons through either
		// instance is therefore seen by both, and their isJunctionPrimerSearch results stay equal.
		this.setSelectedExonsList(p.getSelectedExonsList());
	}

	public boolean getDefaultOptimizeTm() {
		return OPT_TM_DEFAULT;
	}

	public boolean getOptimizeTm() {
		return isOptimizeTm;
	}

	public void setOptimizeTm(boolean tm) {
		isOptimizeTm = tm;
	}

	public boolean getEntireSeq() {
		return isEntireSeq;
	}

	public void setEntireSeq(boolean entireSeq) {
		isEntireSeq = entireSeq;
	}

	/**
	 * Takes the value as given; the bounds from getIdealTaLR and getIdealTaUR (40 and 99.9) are
	 * not applied.
	 */
	public void setIdealTa(float temp) {
		itsIdealTa = temp;
	}

	public float getIdealTa() {
		return itsIdealTa;
	}

	/**
	 * For Ta, the default and range getters return the per-instance copies made at construction;
	 * no setter in this class changes them.
	 */
	public float getIdealTaDefault() {
		return itsIdealTaDefault;
	}

	public float getIdealTaLR() {
		return itsLowerIdealTa;
	}

	public float getIdealTaUR() {
		return itsUpperIdealTa;
	}

	public void setTaTolrence(float tolerance) {
		itsTaTolerance = tolerance;
	}

	public float getTaTolrence() {
		return itsTaTolerance;
	}

	public float getDefaultTaTolrence() {
		return itsDefaultTaTolerance;
	}


	public float getTaTolrenceLR() {
		return itsLowerTaTolerance;
	}


	public float getTaTolrenceUR() {
		return itsUpperTaTolerance;
	}

	/**
	 * Default 1, exposed range 0 to 3, not enforced by this setter.
	 */
	public void setMinGCClamp(int clamp) {
		itsMinGCClamp = clamp;
	}

	public int getMinGCClamp() {
		return itsMinGCClamp;
	}

	public int getMinGCClampDefault() {
		return itsMinGCClampDefault;
	}

	public int getMinGCClampLR() {
		return itsMinGCClampLR;
	}

	public int getMinGCClampUR() {
		return itsMinGCClampUR;
	}

	public void set3EndDGlimit(float limit) {
		its3EndDGlimit = limit;
	}

	public float get3EndDGlimit() {
		return its3EndDGlimit;
	}

	public float get3EndDGlimitDefault() {
		return itsDefaultDGLimit3End;
	}

	public float get3EndDGlimitLR() {
		return itsDGLimit3EndLR;
	}

	public float get3EndDGlimitUR() {
		return itsDGLimit3EndUR;
	}

	public void setMaxTmMismatch(float mismatch) {
		itsMaxTmMismatch = mismatch;
	}

	public float getMaxTmMismatch() {
		return itsMaxTmMismatch;
	}

	public float getMaxTmMismatchDefault() {
		return itsMaxTMMismatchDefault;
	}

	public float getMaxTmMismatchLR() {
		return itsMaxTMMismatchLR;
	}

	public float getMaxTmMismatchUR() {
		return itsMaxTMMismatchUR;
	}

	/**
	 * The default of 0 sits at the lower bound of the 0 to 999 range.
	 */
	public void setMaxAmpliconN(int maxAmplicon) {
		itsMaxAmpliconN = maxAmplicon;
	}

	public int getMaxAmpliconN() {
		return itsMaxAmpliconN;
	}

	public int getMaxAmpliconNDefault() {
		return itsDefaultMaxAmplicon;
	}

	public int getMaxAmpliconNLR() {
		return itsMaxAmpliconLR;
	}

	public int getMaxAmpliconNUR() {
		return itsMaxAmpliconUR;
	}

	/**
	 * The minimum and maximum product lengths are set independently, and nothing here keeps the
	 * minimum at or below the maximum. Both use the 50 to 5000 range, with defaults of 100 and
	 * 500.
	 */
	public void setMinProductLen(int minProduct) {
		itsMinProductLen = minProduct;
	}

	public int getMinProductLen() {
		return itsMinProductLen;
	}

	public int getMinProductLenDefault() {
		return itsMinProdLenDefault;
	}

	public int getMinProductLenLR() {
		return itsMinProdLenLR;
	}

	public int getMinProductLenUR() {
		return itsMinProdLenUR;
	}

	public void setMaxProductLen(int maxProduct) {
		itsMaxProductLen = maxProduct;
	}

	public int getMaxProductLen() {
		return itsMaxProductLen;
	}

	public int getMaxProductLenDefault() {
		return itsMaxProdLenDefault;
	}

	public int getMaxProductLenLR() {
		return itsMaxProdLenLR;
	}

	public int getMaxProductLenUR() {
		return itsMaxProdLenUR;
	}

	public void setCrossDimerInternalDG(float dg) {
		itsCrossDimerInternalDG = dg;
	}

	public float getCrossDimerInternalDG() {
		return itsCrossDimerInternalDG;
	}

	public float getCrossDimerInternalDGDefault() {
		return itsCrossDimer_IntrDefault;
	}

	public float getCrossDimerInternalDGLR() {
		return itsCrossDimer_Intr_LR;
	}
	
	/**
	 * Default 0.1, with a range of 0.01 to 99.9 from getProdDiffWildMutantLR and
	 * getProdDiffWildMutantUR.
	 */
	public float getProdDiffWildMutant() {
		return itsProdDiffWildMutant;
	}
	public void setProdDiffWildMutant(float dg) {
		itsProdDiffWildMutant = dg;
	}
	
	public float getProdDiffWildMutantLR() {
		return itsProdDiffWildMutantMin;
	}

	public float getProdDiffWildMutantUR() {
		return itsProdDiffWildMutantMax;
	}

	public float getProdDiffWildMutantDefault() {
		return itsProdDiffWildMutantDefalt;
	}

	public float getCrossDimerInternalDGUR() {
		return itsCrossDimer_Intr_UR;
	}

	public void setCrossDimer3EndDG(float dg) {
		itsCrossDimer3EndDG = dg;
	}

	public float getCrossDimer3EndDG() {
		return itsCrossDimer3EndDG;
	}

	public float getCrossDimer3EndDGDefault() {
		return itsCrossDimer3EndDefault;
	}

	public float getCrossDimer3EndDGLR() {
		return itsCrossDimer3EndLR;
	}

	public float getCrossDimer3EndDGUR() {
		return itsCrossDimer3EndUR;
	}

	public void setSearchEffort(int effort) {
		itsSearchEffort = effort;
	}

	public int getSearchEffort() {
		return itsSearchEffort;
	}

	public int getSearchEffortDefault() {
		return itsSearchEffDefault;
	}

	public int getSearchEffortLR() {
		return itsSearchEffLR;
	}

	public int getSearchEffortUR() {
		return itsSearchEffUR;
	}

	public int getSearchLocation() {
		return itsSearchLocation;
	}

	public void setSearchLocation(int loc) {
		itsSearchLocation = loc;
	}

	public int getPrimerSearchFor() {
		return itsPrimerSearchFor;
	}

	public void setPrimerSearchFor(int mode) {
		itsPrimerSearchFor = mode;
	}

	public int getBPStartRange() {
		return itsBPStartRange;
	}

	public void setBPStartRange(int start) {
		itsBPStartRange = start;
	}

	public int getBPEndRange() {
		return itsBPEndRange;
	}

	public void setBPEndRange(int end) {
		itsBPEndRange = end;
	}

	/**
	 * Keeps itsAltOligoCountUR in step with the flag. Multiplex raises the alternate-oligo upper
	 * bound to 1000; otherwise it returns to the inherited ALTERNATE_OLIGO_UPPRANGE. Writing
	 * isMultiplex directly would skip this update.
	 */
	@Override
	public void setMultiplex(boolean mex) {
		isMultiplex = mex;
		if (isMultiplex)
			itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
		else
			itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;
	}

	public void setMultiplexDGlimit(float limit) {
		itsMultiplexDGlimit = limit;
	}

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

	public int getLengthRangeTo() {
		return itsLengthRangeTo;
	}


	public void setLengthRangeTo(int rangeTo) {
		this.itsLengthRangeTo = rangeTo;
	}

	public int getLengthRangeFrom() {
		return itsLengthRangeFrom;
	}

	public void setLengthRangeFrom(int rangeFrom) {
		this.itsLengthRangeFrom = rangeFrom;
	}

	/**
	 * Appends the primer settings on a new line after the base class text; the GC, SNP, exon,
	 * search type and multiplex dG settings are left out.
	 */
	@Override
	public String toString() {
		return super.toString() + "\n" + "  optimizeTm " + isOptimizeTm + ", EntireSeq " + isEntireSeq + ", IdealTa "
				+ itsIdealTa + ", TaTolerance " + itsTaTolerance + ", MinGCClamp " + itsMinGCClamp + ", 3EndDGlimit "
				+ its3EndDGlimit + ", MaxTmMismatch " + itsMaxTmMismatch + ", MaxAmpliconN " + itsMaxAmpliconN
				+ ", MinProductLen " + itsMinProductLen + ", MaxProductLen " + itsMaxProductLen
				+ ", CrossDimerInternalDG " + itsCrossDimerInternalDG + ", CrossDimer3EndDG " + itsCrossDimer3EndDG
				+ ", itsSearchEffort " + itsSearchEffort + ", searchLocation " + itsSearchLocation
				+ ", itsLengthRangeTo " + itsLengthRangeTo + ", itsLengthRangeFrom " + itsLengthRangeFrom
				+ ", SeqStartPos " + itsBPStartRange + ", SeqEndPos " + itsBPEndRange + ", itsProdDiffWildMutant "
				+ itsProdDiffWildMutant;
	}

	public void setPrimerSearchType(int type) {
		this.itsPrimerSearchType = type;
	}

	public int getPrimerSearchType() {
		return this.itsPrimerSearchType;
	}

	public boolean isSense() {
		return isSense;
	}

	public void setSense(boolean isSense) {
		this.isSense = isSense;
	}

	public String getSinglePrimer() {
		return itsSinglePrimer;
	}

	public void setSinglePrimer(String singlePrimer) {
		this.itsSinglePrimer = singlePrimer;
	}

	public void setMaxBasesFromSnp(int value) {
		this.itsMaxBasesFromSnp = value;
	}

	public int getMaxBasesFromSnp() {
		return this.itsMaxBasesFromSnp;
	}

	public int getMaxBasesFromSnpDefault() {
		return this.itsMaxBasesFromSnpDefault;
	}

	public int getMaxBasesFromSnpLR() {
		return this.itsMaxBasesFromSnpLR;
	}

	public int getMaxBasesFromSnpUR() {
		return this.itsMaxBasesFromSnpUR;
	}

	/**
	 * Treats an exact 0 as unset: it stores and returns the default 20. For example,
	 * setGCpercentageMin(0) followed by this call yields 20 and leaves 20 in the field. Any other
	 * value, including a negative one, is returned unchanged.
	 */
	public float getGCpercentageMin() {
		if (itsMinGCPercentage == 0)
			itsMinGCPercentage = MIN_GCPER__DEFAULT;
		return itsMinGCPercentage;
	}

	/**
	 * Applies the same zero fallback with the constant 80. It does not use
	 * itsMaxDefaultGCPercentage, so a value given to setGCpercentageMaxDefault does not change
	 * what a zero becomes.
	 */
	public float getGCpercentageMax() {
		if (itsMaxGCPercentage == 0)
			itsMaxGCPercentage = MAX_GCPER__DEFAULT;
		return itsMaxGCPercentage;
	}

	/**
	 * These GC bounds and defaults come from the static constants, not the protected per-instance
	 * fields: min 1 to 100, max 10 to 100, defaults 20 and 80.
	 */
	public float getMinGCpercentageLR() {
		return MIN_GCPER__LR;
	}

	public float getMinGCpercentageUR() {
		return MIN_GCPER__UR;
	}

	public float getMaxGCpercentageUR() {
		return MAX_GCPER__UR;
	}

	public float getMaxGCpercentageLR() {
		return MAX_GCPER__LR;
	}

	public float getDefaultGCpercentageMin() {
		return MIN_GCPER__DEFAULT;
	}

	public float getDefaultGCpercentageMax() {
		return MAX_GCPER__DEFAULT;
	}

	public void setGCpercentageMin(float minGCper) {
		itsMinGCPercentage = minGCper;
	}

	public void setGCpercentageMax(float maxGCper) {
		itsMaxGCPercentage = maxGCper;
	}

	/**
	 * Changes only itsMaxDefaultGCPercentage, which no getter here returns.
	 */
	public void setGCpercentageMaxDefault(float maxGCper) {
			itsMaxDefaultGCPercentage = maxGCper;
	}

	public void setGCPerChecked(boolean perChecked) {
		this.isGCPerChecked = perChecked;
	}

	public boolean isGCPerChecked() {
		return isGCPerChecked;
	}

	public boolean getGCPerCheckedDefault() {
		return GC_PER_CHECK_DEFAULT;
	}

	public boolean isSnpSpecificEvaluate() {
		return this.isSnpSpecificEvaluate;
	}

	public void setSnpSpecificEvaluate(boolean isSpecific) {
		this.isSnpSpecificEvaluate = isSpecific;
	}

	public List getSelectedExonsList() {
		return itsSelectedExonsList;
	}

	/**
	 * Stores the reference as given; if it is null, isJunctionPrimerSearch throws
	 * NullPointerException.
	 */
	public void setSelectedExonsList(List exonsList) {
		this.itsSelectedExonsList = exonsList;
	}

	public boolean isExonIntronJunctionSearch() {
		return isExonIntronJunctionSearch;
	}

	public void setExonIntronJunctionSearch(boolean isEijs) {
		isExonIntronJunctionSearch = isEijs;
	}

	/**
	 * True whenever at least one exon is selected, whatever the isExonIntronJunctionSearch flag
	 * says. For example, a list holding one exon gives true even when that flag is false.
	 */
	public boolean isJunctionPrimerSearch() {
		return !itsSelectedExonsList.isEmpty();
	}

}
