/*
 * Supplies the SYBR Green defaults for the shared primer parameter set: oligo and product length,
 * Tm tolerance, ideal Ta, run length, hairpin and dimer ΔG limits, GC clamp, alternate oligo
 * count, 3' end ΔG limit and Tm mismatch. The no-argument constructor writes each constant into a
 * default field and also starts the matching current value from it. The copy constructor takes the
 * current values from another instance through its accessors. It then calls initDefaults, which
 * rewrites only the default fields.
 */
package com.braderen.common.primer.data;

public class SYBRGreenPrimerParams extends PrimerParameters {
	
	final static  long serialVersionUID = -1955461161011915093L;
	
	public final static int	MIN_LENGTH_DEFAULT = 18;
	public final static int	MAX_LENGTH_DEFAULT = 24;
	public final static float IDEALTA_PRIMER_DEFAULT = 55.0f;		
	/**
	 * From here on the defaults are instance fields, not static. Their initializers run after the
	 * superclass constructor and before each constructor body, so the bodies below can read them.
	 */
	public final float TMTOLERANCE_DEFAULT = 5.0f;
	public final boolean OPT_TM_DEFAULT = false;
	public final float IDEALTA_PRIMER_LOWER_RANGE = 49.0f;
	/**
	 * This field, MAX_PRODLEN_DEFAULT and MINGC_CLAMP_DEFAULT are not final. A change to them on
	 * one instance changes what that instance's initDefaults writes.
	 */
	public int MIN_PRODLEN_DEFAULT = 75;
	public int MAX_PRODLEN_DEFAULT = 200;
	public final float HAIRPIN_INT_DEFAULT = 5.0f;
	public final float HAIRPIN_3END_DEFAULT = 3.0f;
	public final float SELF_DIMER_INT_DEFAULT = 6.0f;
	public final float SELF_DIMER_3END_DEFAULT = 5.0f;
	public final int MAX_RUNLEN_DEFAULT = 4;
	public final float CROSS_DIMER_INT_DEFAULT = 6.0f;
	public final float CROSS_DIMER_3END_DEFAULT = 5.0f;
	public int MINGC_CLAMP_DEFAULT = 1;
	public final int ALTERNATE_OLIGO_DEFAULT = 5;
	public final float DGLIMIT3END_DEFAULT = 12.0f;
	public final float MAX_TMMISMATCH_DEFAULT = 4.0f;
	
	public SYBRGreenPrimerParams(){
		super();
		// Each pair sets the default field first and then copies it into the current value, so the
		// two agree once construction ends; for example, itsMinLength becomes 18.
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLength = itsMinLengthDefault;
		
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;
		
		itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
		itsTmTolerance = itsTmToleranceDefault;
		
		// The optimize-Tm flag starts off, matching OPT_TM_DEFAULT.
		isOptimizeTm = false;
	
		itsIdealTaDefault=IDEALTA_PRIMER_DEFAULT;
		// The lower ideal Ta bound of 49 has no default field. initDefaults never touches it, so
		// only the constructors set it.
		itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
		itsIdealTa = itsIdealTaDefault;
		
		itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
		itsMinProductLen = itsMinProdLenDefault;
		
		itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
		itsMaxProductLen = itsMaxProdLenDefault;
		
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
		itsMaxRunLen = itsMaxRunLenDefault;
		
		itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
		itsDimerDG3End = itsDimerDG3EndDefault;
		
		itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr = itsDimerDGIntrDefault;
		
		itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
		itsHPDG3End = itsHPDG3EndDefault;
		
		itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
		itsHPDGIntr = itsHPDGIntrDefault;
		
		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
		
		itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
		itsCrossDimer3EndDG = itsCrossDimer3EndDefault;
		
		itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		itsMinGCClamp = itsMinGCClampDefault;
		
		// This uses the literal 5, equal to ALTERNATE_OLIGO_DEFAULT, so changing that constant
		// alone does not change this value.
		itsAltOligoCountDefault = 5;
		itsAltOligoCount = itsAltOligoCountDefault;
		
		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;
		
		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTmMismatch = itsMaxTMMismatchDefault;
		
	}
	
	/**
	 * Java calls the superclass no-argument constructor implicitly before these setters run.
	 */
	public SYBRGreenPrimerParams(SYBRGreenPrimerParams aParams){
		
		set3EndDGlimit(aParams.get3EndDGlimit());
		
		setAlternateOligoCount(aParams.getAlternateOligoCount());
		
		setAvoidCHomology(aParams.isAvoidCHomology());
		
		setAvoidTemplateStruct(aParams.isAvoidTemplateStruct());
		
		setCrossDimer3EndDG(aParams.getCrossDimer3EndDG());
		
		setCrossDimerInternalDG(aParams.getCrossDimerInternalDG());
		
		setHairpin3EndDG(aParams.getHairpin3EndDG());
		
		setHairpinInternalDG(aParams.getHairpinInternalDG());
		
		setIdealTa(aParams.getIdealTa());
		
		// Copied straight from the source's field rather than through an accessor pair.
		itsLowerIdealTa = aParams.itsLowerIdealTa;
		
		setIdealTm(aParams.getIdealTm());
		
		setImportOligo(aParams.getImportOligo());
		
		setImportPrimers(aParams.isImportPrimers());
		
		setLengthRangeFrom(aParams.getLengthRangeFrom());
		
		setLengthRangeTo(aParams.getLengthRangeTo());
		
		setMaxAmpliconN(aParams.getMaxAmpliconN());
		
		setMaxBasesFromEnd(aParams.getMaxBasesFromEnd());
		
		setMaxBasesFromEndCheck(aParams.isMaxBasesFromEndCheck());
		
		setMaxLength(aParams.getMaxLength());
		
		setMaxProductLen(aParams.getMaxProductLen());
		
		setMaxRunLen(aParams.getMaxRunLen());
		
		setMaxTmMismatch(aParams.getMaxTmMismatch());
		
		setMinGCClamp(aParams.getMinGCClamp());
		
		setMinLength(aParams.getMinLength());
		
		setMinProductLen(aParams.getMinProductLen());
		
		setMultipleOligoCount(aParams.getMultipleOligoCount());
		
		setMultiplex(aParams.isMultiplexing());
		
		setMultiplexDGlimit(aParams.getMultiplexDGlimit());
		
		setOptimizeTm(aParams.getOptimizeTm());
		
		setPrimerSearchFor(aParams.getPrimerSearchFor());
		
		setPrimerSearchType(aParams.getPrimerSearchType());
		
		setSearchEffort(aParams.getSearchEffort());
		
		setSearchLocation(aParams.getSearchLocation());
		
		setSelfDimerDG3EndDG(aParams.getSelfDimer3EndDG());
		
		setSelfDimerInternalDG(aParams.getSelfDimerInternalDG());
		
		setSense(aParams.isSense());
		
		setSinglePrimer(aParams.getSinglePrimer());
		
		setTaTolrence(aParams.getTaTolrence());
		
		setTmTolerance(aParams.getTmTolerance());
		
		setBPEndRange(aParams.getBPEndRange());
		
		setBPStartRange(aParams.getBPStartRange());
		
		setEntireSeq(aParams.getEntireSeq());
		
		// This runs last so it fills in the default fields, which the setters above do not copy,
		// without overwriting the copied current values.
		initDefaults();
		
	}
	
	/**
	 * Sets only the default fields to this class's constants; current settings and itsLowerIdealTa
	 * keep their values. The alternate oligo count default again uses the literal 5.
	 */
	public void initDefaults() {
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
	
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
	
		itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
	
		itsIdealTaDefault=IDEALTA_PRIMER_DEFAULT;
	
		itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
	
		itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
	
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
	
		itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
	
		itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
	
		itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
	
		itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
	
		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
	
		itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
	
		itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
	
		itsAltOligoCountDefault = 5;
	
		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		
		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		
	}
	
	@Override
	public String toString() {	
		return super.toString();
	}
	
	

}
