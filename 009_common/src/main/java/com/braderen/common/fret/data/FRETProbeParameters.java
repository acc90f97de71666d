/*
 * Extends ProbeParameters with FRET probe settings: probe length bounds, an alternate oligo count,
 * a G-base avoidance flag, an added probe Tm with its tolerance, a multiplex DG limit, and minimum
 * and maximum SNP Tm differences. Most numeric settings come as a default, a lower and an upper
 * range, and a current value. Field initializers set these from the constants, and each current
 * value starts at its default. Both constructors then overwrite the inherited length and
 * alternate-oligo fields, and the copy constructor also takes the FRET-specific current values
 * from its source. The accessors read or write single fields and store values as given.
 */
package com.braderen.common.fret.data;

import com.braderen.common.probe.data.ProbeParameters;

public class FRETProbeParameters extends ProbeParameters {
	public static final int MIN_LENGTH_DEFAULT = 25;
	public static final int MIN_LENGTH_UPPER_RANGE = 70;
	public static final int MAX_LENGTH_DEFAULT = 35;
	public static final int MAX_LENGTH_UPPER_RANGE = 70;
	public final int ALTERNATE_OLIGO_UPPRANGE = 50;
	public final int ALTERNATE_OLIGO_DEFAULT = 5;


	/**
	 * The isAvoidGBase flag of each new object starts from this value, true.
	 */
	public static final boolean AVOID_GBASE = true;

	public final float ADD_FRETPROBE_TM_DEFAULT = 8.0f;
	public final float ADD_FRETPROBE_TM_LOWER_RANGE = 5.0f;
	public final float ADD_FRETPROBE_TM_UPPER_RANGE = 20.0f;

	public final float ADD_FRETPROBE_TMTOL_DEFAULT = 3.0f;
	public final float ADD_FRETPROBE_TMTOL_LOWER_RANGE = 0.1f;
	public final float ADD_FRETPROBE_TMTOL_UPPER_RANGE = 20.0f;

	public final float MULPLX_MAX_DG_DEFAULT = 6.0f;
	public final float MULPLX_MAX_DG_LOWER_RANGE = 0.1f;
	public final float MULPLX_MAX_DG_UPPER_RANGE = 99.9f;

	/**
	 * The SNP Tm-difference bounds work as follows: the minimum defaults to 5.0 within 3.0 to 7.0,
	 * and the maximum defaults to 8.0 within 6.0 to 10.0. The default minimum therefore stays
	 * below the default maximum.
	 */
	public final float FRETPROBES_TM_DIFF_MIN_LIM__SNP_DEFAULT = 5.0f;
	public final float FRETPROBES_TM_DIFF_MIN_LOWER_LIM_SNP = 3.0f;
	public final float FRETPROBES_TM_DIFF_MIN_UPPER_LIM_SNP = 7.0f;
	
	public final float FRETPROBES_TM_DIFF_MAX_LIM_SNP_DEFAULT = 8.0f;
	public final float FRETPROBES_TM_DIFF_MAX_LOWER_LIM_SNP = 6.0f;
	public final float FRETPROBE_TM_DIFF_MAX_UPPER_LIM_SNP = 10.0f;
	
	/**
	 * These field initializers run before either constructor body; the copy constructor then
	 * takes the source object's values.
	 */
	protected boolean isAvoidGBase = AVOID_GBASE;
	protected float itsAddFRETProbeTmDefault = ADD_FRETPROBE_TM_DEFAULT;
	protected float itsAddFRETProbeTmLR = ADD_FRETPROBE_TM_LOWER_RANGE;
	protected float itsAddFRETProbeTmUR = ADD_FRETPROBE_TM_UPPER_RANGE;
	/**
	 * This must stay below the default's declaration, because Java rejects a simple-name read of
	 * an instance field declared further down, and instance initializers run in textual order.
	 */
	protected float itsAddFRETProbeTm = itsAddFRETProbeTmDefault;
	protected float itsAddFRETProbeTmTolDefault = ADD_FRETPROBE_TMTOL_DEFAULT;
	protected float itsAddFRETProbeTmTolLR = ADD_FRETPROBE_TMTOL_LOWER_RANGE;
	protected float itsAddFRETProbeTmTolUR = ADD_FRETPROBE_TMTOL_UPPER_RANGE;
	protected float itsAddFRETProbeTmTol = itsAddFRETProbeTmTolDefault;
	protected float itsMulMaxDGDefault = MULPLX_MAX_DG_DEFAULT;
	protected float itsMulMaxDGLR = MULPLX_MAX_DG_LOWER_RANGE;
	protected float itsMulMaxDGUR = MULPLX_MAX_DG_UPPER_RANGE;
	protected float itsMulMaxDG = itsMulMaxDGDefault;
	protected float itsFRETProbesTm_MinLim_SNP_Default = FRETPROBES_TM_DIFF_MIN_LIM__SNP_DEFAULT;
	protected float itsFRETProbesTm_MinLow_Lim_SNP = FRETPROBES_TM_DIFF_MIN_LOWER_LIM_SNP;
	protected float itsFRETProbesTm_MinUpper_Lim_SNP = FRETPROBES_TM_DIFF_MIN_UPPER_LIM_SNP;
	protected float itsFRETProbesTmDiff_MinLim_SNP = itsFRETProbesTm_MinLim_SNP_Default;
	
	protected float itsFRETProbesTm_MaxLim_SNP_Default = FRETPROBES_TM_DIFF_MAX_LIM_SNP_DEFAULT;
	protected float itsFRETProbesTm_MaxLow_Lim_SNP = FRETPROBES_TM_DIFF_MAX_LOWER_LIM_SNP;
	protected float itsFRETProbesTm_MaxUpper_Lim_SNP = FRETPROBE_TM_DIFF_MAX_UPPER_LIM_SNP;
	protected float itsFRETProbesTm_MaxLim_SNP = itsFRETProbesTm_MaxLim_SNP_Default;

	/**
	 * Constructs an FRETProbeParameters object initialized with the FRET
	 * probe defaults.
	 */
	public FRETProbeParameters() {
		// The implicit super() has already run, so these lines replace the base defaults. Lengths
		// default to 25 and 35, with an upper range of 70 for both, and alternate oligos default
		// to 5 of at most 50.
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
		itsMinLength = itsMinLengthDefault;

		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE;
		itsMaxLength = itsMaxLengthDefault;

		itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;
		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
		itsAltOligoCount = itsAltOligoCountDefault;
	}

	/**
	 * Constructs an FRETProbeParameters object from an existing
	 * FRETProbeParameters, then resets the FRET defaults.
	 * 
	 * @param theParams
	 *            FRETProbeParameters to copy.
	 */
	public FRETProbeParameters(FRETProbeParameters theParams) {
		super(theParams);
		// Length and alternate-oligo fields are reset to FRET defaults after super(theParams), so
		// the source object's values for these are replaced. The max-length upper range is not
		// reassigned here.
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
		itsMinLength = itsMinLengthDefault;

		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;

		// Tm tolerance becomes 5.0 with an upper range of 99.9. This is set only in this
		// constructor, so a default-constructed object keeps the tolerance values ProbeParameters
		// set.
		itsTmToleranceDefault = 5.0f;
		itsTmToleranceUR = 99.9f;
		itsTmTolerance = itsTmToleranceDefault;

		itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;
		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
		itsAltOligoCount = itsAltOligoCountDefault;

		// Only current values and the SNP bounds are copied. The Tm-add, tolerance and multiplex
		// DG defaults and ranges keep their field-initializer values in the new object.
		isAvoidGBase = theParams.isAvoidGBase;
		itsAddFRETProbeTm = theParams.itsAddFRETProbeTm;
		itsAddFRETProbeTmTol = theParams.itsAddFRETProbeTmTol;
		itsMulMaxDG = theParams.itsMulMaxDG;
		itsFRETProbesTm_MinLim_SNP_Default = theParams.itsFRETProbesTm_MinLim_SNP_Default;
		itsFRETProbesTm_MinLow_Lim_SNP = theParams.itsFRETProbesTm_MinLow_Lim_SNP;
		itsFRETProbesTm_MinUpper_Lim_SNP = theParams.itsFRETProbesTm_MinUpper_Lim_SNP;
		itsFRETProbesTmDiff_MinLim_SNP = theParams.itsFRETProbesTmDiff_MinLim_SNP;
		itsFRETProbesTm_MaxLim_SNP_Default = theParams.itsFRETProbesTm_MaxLim_SNP_Default;
		itsFRETProbesTm_MaxLow_Lim_SNP = theParams.itsFRETProbesTm_MaxLow_Lim_SNP;
		itsFRETProbesTm_MaxUpper_Lim_SNP = theParams.itsFRETProbesTm_MaxUpper_Lim_SNP;
		itsFRETProbesTm_MaxLim_SNP = theParams.itsFRETProbesTm_MaxLim_SNP;
	}

	public boolean isAvoidGBase() {
		return isAvoidGBase;
	}

	public void setAvoidGBase(boolean isAvoidGBase) {
		this.isAvoidGBase = isAvoidGBase;
	}

	/**
	 * The range is not checked here; getAddFRETProbeTmLR and getAddFRETProbeTmUR report 5.0 and
	 * 20.0 by default.
	 */
	public void setAddFRETProbeTm(float aAddProbeTm) {
		this.itsAddFRETProbeTm = aAddProbeTm;
	}

	public float getAddFRETProbeTm() {
		return itsAddFRETProbeTm;
	}

	public float getAddFRETProbeTmDefault() {
		return itsAddFRETProbeTmDefault;
	}

	public float getAddFRETProbeTmLR() {
		return itsAddFRETProbeTmLR;
	}

	public float getAddFRETProbeTmUR() {
		return itsAddFRETProbeTmUR;
	}
	
	public void setAddFRETProbeTmTol(float itsAddProbeTmTol) {
		this.itsAddFRETProbeTmTol = itsAddProbeTmTol;
	}

	public float getAddFRETProbeTmTol() {
		return itsAddFRETProbeTmTol;
	}

	public float getAddFRETProbeTmTolDefault() {
		return itsAddFRETProbeTmTolDefault;
	}

	public float getAddFRETProbeTmTolLR() {
		return itsAddFRETProbeTmTolLR;
	}

	public float getAddFRETProbeTmTolUR() {
		return itsAddFRETProbeTmTolUR;
	}

	/**
	 * The multiplex DG limit defaults to 6.0 within 0.1 to 99.9; this setter stores any value as
	 * given.
	 */
	public void setMulMaxDG(float itsMultiplexDG) {
		this.itsMulMaxDG = itsMultiplexDG;
	}

	public float getMulMaxDG() {
		return itsMulMaxDG;
	}

	public float getMulMaxDGDefault() {
		return itsMulMaxDGDefault;
	}

	public float getMulMaxDGLR() {
		return itsMulMaxDGLR;
	}

	public float getMulMaxDGUR() {
		return itsMulMaxDGUR;
	}

	/**
	 * Returns itsFRETProbesTmDiff_MinLim_SNP, the current minimum, not the default returned by
	 * getFRETProbeTm_MinLim_SNP_Default.
	 */
	public float getFRETProbeTm_MinLim_SNP() {
		return itsFRETProbesTmDiff_MinLim_SNP;
	}

	public void setFRETProbeTm_MinLim_SNP(float aAddFRETProbesTmDiffLim) {
		this.itsFRETProbesTmDiff_MinLim_SNP = aAddFRETProbesTmDiffLim;
	}

	public float getFRETProbeTm_MinLim_SNP_Default() {
		return itsFRETProbesTm_MinLim_SNP_Default;
	}

	/**
	 * Changes only the stored default; the current minimum read by getFRETProbeTm_MinLim_SNP keeps
	 * its value.
	 */
	public void setFRETProbeTmMinDefault(float aAddFRETProbesTm_MinLim_SNP_Default) {
		this.itsFRETProbesTm_MinLim_SNP_Default = aAddFRETProbesTm_MinLim_SNP_Default;
	}
	
	public float getFRETProbeTm_MinLow_Lim_SNP() {
		return itsFRETProbesTm_MinLow_Lim_SNP;
	}

	public void setFRETProbeTm_MinLow_Lim_SNP(float aAddFRETProbesTm_MinLow_Lim_SNP) {
		this.itsFRETProbesTm_MinLow_Lim_SNP = aAddFRETProbesTm_MinLow_Lim_SNP;
	}
	
	public float getFRETProbeTm_MaxLim_SNP(){
		return itsFRETProbesTm_MaxLim_SNP;
	}
	
	public void setFRETProbeTm_MaxLim_SNP(float aAddFRETProbesTm_MaxLim_SNP){
		this.itsFRETProbesTm_MaxLim_SNP = aAddFRETProbesTm_MaxLim_SNP;
	}
	

	public float getFRETProbeTm_MaxLim_SNP_Default() {
		return itsFRETProbesTm_MaxLim_SNP_Default;
	}

	/**
	 * Like the minimum-default setter, this leaves the current maximum unchanged.
	 */
	public void setFRETProbeTm_MaxLim_SNP_Default(float aAddFRETProbesTm_MaxLim_SNP_Default) {
		this.itsFRETProbesTm_MaxLim_SNP_Default = aAddFRETProbesTm_MaxLim_SNP_Default;
	}
	
	public float getFRETProbeTm_MaxLow_Lim_SNP() {
		return itsFRETProbesTm_MaxLow_Lim_SNP;
	}

	public void setFRETProbeTm_MaxLow_Lim_SNP(float aAddFRETProbesTm_MaxLow_Lim_SNP) {
		this.itsFRETProbesTm_MaxLow_Lim_SNP = aAddFRETProbesTm_MaxLow_Lim_SNP;
	}
	public float getFRETProbeTm_MaxUpper_Lim_SNP() {
		return itsFRETProbesTm_MaxUpper_Lim_SNP;
	}

	public void setFRETProbeTm_MaxUpper_Lim_SNP(float aAddFRETProbesTm_MaxUpper_Lim_SNP) {
		this.itsFRETProbesTm_MaxUpper_Lim_SNP = aAddFRETProbesTm_MaxUpper_Lim_SNP;
	}
	
	public float getFRETProbeTm_MinUpper_Lim_SNP() {
		return itsFRETProbesTm_MinUpper_Lim_SNP;
	}

	public void setFRETProbeTm_MinUpper_Lim_SNP(float aAddFRETProbesTm_MinUpper_Lim_SNP) {
		this.itsFRETProbesTm_MinUpper_Lim_SNP = aAddFRETProbesTm_MinUpper_Lim_SNP;
	}
	
	public String toString() {
		StringBuilder aResult = new StringBuilder(super.toString());

		// The label is appended straight after the base text with no separator, so a default
		// object's text ends with sMultiplexDGlimit 6.0.
		aResult.append("sMultiplexDGlimit ").append(itsMulMaxDG);

		return aResult.toString();
	}

}
