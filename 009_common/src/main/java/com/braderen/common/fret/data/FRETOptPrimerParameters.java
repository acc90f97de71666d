/*
 * Holds primer-design settings for FRET work by taking the inherited PrimerParameters fields and
 * overwriting many of them with the FRET values from the constants below. Each setting is a
 * default field plus a current value. Both constructors write the default first and then copy it
 * into the current value, so the two start equal. The copy constructor first runs super(theParams)
 * and then overwrites the listed thresholds, so the source's values for those do not carry over.
 */
package com.braderen.common.fret.data;

import com.braderen.common.primer.data.PrimerParameters;

public class FRETOptPrimerParameters extends PrimerParameters {
	public static final int MIN_LENGTH_UPPER_RANGE = 70;
	public static final int MAX_LENGTH_UPPER_RANGE = 70;
	/**
	 * These are instance fields, not static ones. Field initializers run after the implicit
	 * super() and before the constructor body, so they are already set when the body reads them.
	 */
	public int MAX_PRODLEN_DEFAULT = 200;
	public int MINGC_CLAMP_DEFAULT = 2;
	public final float MAX_TMMISMATCH_UPPER_RANGE = 99.9f;

	public final float HAIRPIN_3END_DEFAULT = 3.0f;
	public final float HAIRPIN_INT_DEFAULT = 5.0f;
	public final float SELF_DIMER_3END_DEFAULT = 6.0f;
	public final float SELF_DIMER_INT_DEFAULT = 8.0f;
	public final int MAX_RUNLEN_DEFAULT = 5;
	public final float MAX_TMMISMATCH_DEFAULT = 4.0f;
	public final float CROSS_DIMER_INT_DEFAULT = 8.0f;
	public final float CROSS_DIMER_3END_DEFAULT = 7.0f;
	public final float DGLIMIT3END_DEFAULT = 12.0f;

	/**
	 * Constructs an FRETOptPrimerParameters object initialized with the FRET
	 * primer defaults.
	 */
	public FRETOptPrimerParameters() {
		// The implicit super() has already run, so each line here replaces a value the base class
		// set; both length upper ranges become 70.
		itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;
		itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE;

		itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
		itsMaxProductLen = itsMaxProdLenDefault;

		itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		itsMinGCClamp = itsMinGCClampDefault;

		itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;

		setAvoidCHomology(true);
		setAvoidTemplateStruct(true);

		// The thresholds from here on are: hairpin 3.0 for the 3' end and 5.0 interior, self-dimer
		// 6.0 and 8.0, cross-dimer 7.0 and 8.0, and a 3' end limit of 12.0.
		itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
		itsHPDG3End = itsHPDG3EndDefault;

		itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
		itsHPDGIntr = itsHPDGIntrDefault;

		itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
		itsDimerDG3End = itsDimerDG3EndDefault;

		itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr = itsDimerDGIntrDefault;

		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
		itsMaxRunLen = itsMaxRunLenDefault;

		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTmMismatch = itsMaxTMMismatchDefault;

		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTmMismatch = itsMaxTMMismatchDefault;

		itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
		itsCrossDimer3EndDG = itsCrossDimer3EndDefault;

		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;

		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;

	}

	/**
	 * Constructs an FRETOptPrimerParameters object from an existing
	 * FRETOptPrimerParameters, then resets the FRET defaults.
	 * 
	 * @param theParams
	 *            FRETOptPrimerParameters to copy.
	 */
	public FRETOptPrimerParameters(FRETOptPrimerParameters theParams) {
		super(theParams);
		// Length ranges, product length, the Tm-mismatch upper range and the two avoid flags are
		// not assigned here, so they keep whatever super(theParams) left.
		itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		itsMinGCClamp = itsMinGCClampDefault;

		itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
		itsHPDG3End = itsHPDG3EndDefault;

		itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
		itsHPDGIntr = itsHPDGIntrDefault;

		itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
		itsDimerDG3End = itsDimerDG3EndDefault;

		itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr = itsDimerDGIntrDefault;

		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
		itsMaxRunLen = itsMaxRunLenDefault;

		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTmMismatch = itsMaxTMMismatchDefault;

		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTmMismatch = itsMaxTMMismatchDefault;

		itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
		itsCrossDimer3EndDG = itsCrossDimer3EndDefault;

		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;

		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;

	}

	public String toString() {
		// Nothing is appended, so the text equals PrimerParameters.toString().
		StringBuilder aBuf = new StringBuilder(super.toString());
		return aBuf.toString();
	}

}
