/*
 * Supplies the SYBR Green search settings. The default constructor writes each constant below into
 * both the matching default field and the current value inherited from PrimerParameters, so a
 * fresh instance starts at its defaults. The copy constructor instead reads current values from
 * another instance through its getters and feeds them to the setters. It then calls initDefaults,
 * so the default fields hold this class's constants rather than what the base no-arg constructor
 * left. initDefaults writes default fields only, so it can run after the copy without overwriting
 * the copied selections.
 */
package com.braderen.common.primer.data;

/**
 * Contains the parameter set defaults, min, and max for sybr green searches
 */
public class SYBRGreenPrimerParams extends PrimerParameters {

	/**
	 * Identifies the serialized form; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	static final long serialVersionUID = -1955461161011915093L;

	
	/**
	 * Static and read by both the default constructor and initDefaults; with MAX_LENGTH_DEFAULT it
	 * gives a default length window of 18 to 22.
	 */
	public static final int MIN_LENGTH_DEFAULT = 18;
	
	public static final int MAX_LENGTH_DEFAULT = 22;
	
	
	/**
	 * Paired with IDEALTA_PRIMER_LOWER_RANGE, so the default ideal Ta of 55 sits 6 above the lower
	 * range of 49.
	 */
	public static final float IDEALTA_PRIMER_DEFAULT = 55.0f;
	
	
	public final float TMTOLERANCE_DEFAULT = 5.0f;
	
	
	public final boolean OPT_TM_DEFAULT = true;
	
	
	public final float IDEALTA_PRIMER_LOWER_RANGE = 49f;
	
	
	/**
	 * Not final, so each instance holds its own copy, and initDefaults reads it at call time: a
	 * value changed on the instance becomes the default at the next initDefaults call. Together
	 * with MAX_PRODLEN_DEFAULT it gives a default product window of 100 to 500.
	 */
	public int MIN_PRODLEN_DEFAULT = 100;
	
	
	public int MAX_PRODLEN_DEFAULT = 500;
	
	
	public final float HAIRPIN_INT_DEFAULT = 5f;
	
	
	public final float HAIRPIN_3END_DEFAULT = 3f;
	
	
	public final float SELF_DIMER_INT_DEFAULT = 6f;
	
	
	public final float SELF_DIMER_3END_DEFAULT = 5f;
	
	
	public final int MAX_RUNLEN_DEFAULT = 3;
	
	
	public final float CROSS_DIMER_INT_DEFAULT = 6f;
	
	
	public final float CROSS_DIMER_3END_DEFAULT = 5f;
	
	
	/**
	 * Mutable per instance like the product length defaults, and likewise reread by initDefaults.
	 */
	public int MINGC_CLAMP_DEFAULT = 1;
	
	
	public final int ALTERNATE_OLIGO_DEFAULT = 5;
	
	
	public final float DGLIMIT3END_DEFAULT = 9f;
	
	
	public final float MAX_TMMISMATCH_DEFAULT = 4f;

	
	/**
	 * Default constructor.
	 */
	public SYBRGreenPrimerParams()
	{
		

		// Each pair sets the default first and then copies it into the current value, so both
		// start equal; setters can later move the current value while the default stays as the
		// reference.
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLength = itsMinLengthDefault;

		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;

		itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
		itsTmTolerance = itsTmToleranceDefault;

		// Optimize Tm has no default field here; only the current flag is set, and initDefaults
		// does not touch it.
		isOptimizeTm = OPT_TM_DEFAULT;

		itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;

		// The lower Ta range is written only here and in the copy constructor; initDefaults leaves
		// it as it is.
		itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;

		itsIdealTa = itsIdealTaDefault;

		itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
		itsMinProductLen = itsMinProdLenDefault;
		
		itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
		itsMaxProductLen= itsMaxProdLenDefault;
		
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT; 
		itsMaxRunLen= itsMaxRunLenDefault;
		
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

		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
		itsAltOligoCount = itsAltOligoCountDefault;  

		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;

		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTmMismatch = itsMaxTMMismatchDefault;
	}
	
	
	/**
	 * This constructor initializes all values to parameter values in sybrGreen.
	 * @param sybrGreen sybr green parameters to copy.
	 */
	public SYBRGreenPrimerParams(SYBRGreenPrimerParams sybrGreen)
	{
		// copy all param values:

		set3EndDGlimit(sybrGreen.get3EndDGlimit());
		setAlternateOligoCount(sybrGreen.getAlternateOligoCount());
		setAvoidCHomology(sybrGreen.isAvoidCHomology());
		setAvoidTemplateStruct(sybrGreen.isAvoidTemplateStruct());
		setCrossDimer3EndDG(sybrGreen.getCrossDimer3EndDG());
		setCrossDimerInternalDG(sybrGreen.getCrossDimerInternalDG());
		setHairpin3EndDG(sybrGreen.getHairpin3EndDG());
		setHairpinInternalDG(sybrGreen.getHairpinInternalDG());
		setIdealTa(sybrGreen.getIdealTa());
		// Assigned straight to the field rather than through a setter, unlike the surrounding
		// values.
		itsLowerIdealTa = sybrGreen.getIdealTaLR();
		setIdealTm(sybrGreen.getIdealTm());
		setImportOligo(sybrGreen.getImportOligo());
		setImportPrimers(sybrGreen.isImportPrimers());
		setLengthRangeFrom(sybrGreen.getLengthRangeFrom());
		setLengthRangeTo(sybrGreen.getLengthRangeTo());
		setMaxAmpliconN(sybrGreen.getMaxAmpliconN());
		setMaxBasesFromEnd(sybrGreen.getMaxBasesFromEnd());
		setMaxBasesFromEndCheck(sybrGreen.isMaxBasesFromEndCheck());
		setMaxLength(sybrGreen.getMaxLength());
		setMaxProductLen(sybrGreen.getMaxProductLen());
		setMaxRunLen(sybrGreen.getMaxRunLen());
		setMaxTmMismatch(sybrGreen.getMaxTmMismatch());
		setMinGCClamp(sybrGreen.getMinGCClamp());
		setMinLength(sybrGreen.getMinLength());
		setMinProductLen(sybrGreen.getMinProductLen());
		setMultipleOligoCount(sybrGreen.getMultipleOligoCount());
		setMultiplex(sybrGreen.isMultiplexing());
		setMultiplexDGlimit(sybrGreen.getMultiplexDGlimit());
		setOptimizeTm(sybrGreen.getOptimizeTm());
		setPrimerSearchFor(sybrGreen.getPrimerSearchFor());
		setPrimerSearchType(sybrGreen.getPrimerSearchType());
		setSearchEffort(sybrGreen.getSearchEffort());
		setSearchLocation(sybrGreen.getSearchLocation());
		setSelfDimerDG3EndDG(sybrGreen.getSelfDimer3EndDG());
		setSelfDimerInternalDG(sybrGreen.getSelfDimerInternalDG());
		setSense(sybrGreen.isSense());
		setSinglePrimer(sybrGreen.getSinglePrimer());
		setTaTolrence(sybrGreen.getTaTolrence());
		setTmTolerance(sybrGreen.getTmTolerance());
		setMinAmpliconGap(sybrGreen.getMinAmpliconGap());
		setBPEndRange(sybrGreen.getBPEndRange());
		setBPStartRange(sybrGreen.getBPStartRange());
		setEntireSeq(sybrGreen.getEntireSeq());
		setGCPerChecked(sybrGreen.isGCPerChecked());
		setGCpercentageMax(sybrGreen.getGCpercentageMax());
		setGCpercentageMin(sybrGreen.getGCpercentageMin());
		setMaxBasesFromSnp(sybrGreen.getMaxBasesFromSnp());
		setSnpSpecificEvaluate(sybrGreen.isSnpSpecificEvaluate());
		setMisMatch(sybrGreen.getMisMatch());
				
		// do this last to ensure defaults are set correctly:
		initDefaults();

	}

	/**
	 * Set the default constants.
	 */
	public void initDefaults()
	{
		// In the copy constructor this runs last because the implicit super() ran only the base
		// no-arg constructor, not this class's default constructor, so the default fields still
		// need this class's constants. Current values are never written here, so values copied
		// from another instance survive.
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;

		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;

		itsTmToleranceDefault = TMTOLERANCE_DEFAULT;

		itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;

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

		itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;

		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;

		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
	}
	
	public String toString(){
		// Adds nothing of its own; the text comes entirely from PrimerParameters.toString.
		return super.toString();
	}

}
