/*
 * Holds the parameters for a TaqMan primer search on top of PrimerParameters: length, Tm, product
 * length, G/C clamp, dG limits and run length, mostly as a current value plus a default. It adds a
 * 3'-end G/C count check and a 3'-end T-base rule. The no-arg constructor fills values and
 * defaults with non-multiplex figures. The int constructor does the same but takes product length
 * from the search type: 100–150 for MUX_LNA or MUX_DEFAULT, 70–200 otherwise. The copy constructor
 * copies the source's values through the setters, then calls initDefaults with the source's search
 * type, which rewrites only the default fields.
 */
package com.braderen.common.primer.data;

import com.braderen.common.taqman.data.TaqManParamsFactory;

public class TaqManPrimerParams extends PrimerParameters{

	static final long serialVersionUID = -6720773929816302901L;

	public static final boolean IS_GC_COUNT_CHECKED = true;
	/**
	 * The max 3'-end G/C count defaults to 2 with bounds 1 and 4. getMaxGCCountDefault,
	 * getMaxGCCountLR and getMaxGCCountUR return these static constants directly. setMaxGCCount
	 * stores any int without comparing it to them.
	 */
	public static final int MAX_GC_COUNT_DEFAULT = 2;
	public static final int MAX_GC_COUNT_LOWER_RANGE = 1;
	public static final int MAX_GC_COUNT_UPPER_RANGE = 4;
	
	public static final int MIN_LENGTH_DEFAULT = 18;
	public static final int MAX_LENGTH_DEFAULT = 25;

	/**
	 * Unlike the static constants above, these defaults are final instance fields, so each object
	 * carries its own copy; the constructors and initDefaults read them.
	 */
	public final float IDEALTM_DEFAULT = 59.0f;
	public final float TMTOLERANCE_DEFAULT = 5.0f;
	
	
	/**
	 * max Tm mismatch; the maximum allowable difference between the
	 * annealing temperatures of a set of primers
	 * 
	 * <p>
	 * default: 3.0; range: 0.0 - 5.0
	 * 
	 * @see #setMaxTmMismatch()
	 * @see #getMaxTmMismatch()
	 */
	public final float MAX_TMMISMATCH_DEFAULT = 3.0f;
	public final float MAX_TMMISMATCH_UPPER_RANGE = 5.0f;


	private int itsMaxGCCountDefault = MAX_GC_COUNT_DEFAULT;
	private int itsMaxGCCountUR = MAX_GC_COUNT_UPPER_RANGE;
	private int itsMaxGCCountLR = MAX_GC_COUNT_LOWER_RANGE;
	private int itsMaxGCCount = MAX_GC_COUNT_DEFAULT;;

	/**
	 * These are public and non-final, so a caller can change them on one object. Field
	 * initializers run before any constructor body, so constructors always see the initial
	 * numbers, but a later initDefaults call reads whatever the fields hold then. Multiplex
	 * searches use 100 to 150 for product length, others 70 to 200.
	 */
	public int MINGC_CLAMP_DEFAULT = 1;
	public int MIN_PRODLEN_DEFAULT = 70;
	public int MIN_MUX_PRODLEN_DEFAULT = 100;
	public int MAX_PRODLEN_DEFAULT = 200;
	public int MAX_MUX_PRODLEN_DEFAULT = 150;
	
	//MUX primers GC Clamp
	public static final int MUXMINGC_CLAMP_DEFAULT = 1;
	/**
	 * The multiplex G/C clamp has default 1 and bounds 0 and 2, reported by the getMuxMinGCClamp*
	 * getters; setMuxMinGCClamp does not check them.
	 */
	public static final int MUXMINGC_CLAMP_LOWER_RANGE = 0;
	public static final int MUXMINGC_CLAMP_UPPER_RANGE = 2;

	public final float DGLIMIT3END_DEFAULT = 12.0f;  
	public final float CROSS_DIMER_INT_DEFAULT = 9.0f;
	public final float HAIRPIN_INT_DEFAULT = 6.0f;
	public final float SELF_DIMER_INT_DEFAULT = 10.0f;
	public final int MAX_RUNLEN_DEFAULT = 4;
	
	
	protected int itsMuxMinGCClampDefault = MUXMINGC_CLAMP_DEFAULT;
	protected int itsMuxMinGCClampLR = MUXMINGC_CLAMP_LOWER_RANGE;
	protected int itsMuxMinGCClampUR = MUXMINGC_CLAMP_UPPER_RANGE;
	protected int itsMuxMinGCClamp = itsMuxMinGCClampDefault;
	
	public static final boolean AVOID_T_BASE_AT_3_END_DEFAULT = true;
	/**
	 * Both rules start enabled. Package-private access lets classes in this package read and write
	 * them without the accessors.
	 */
	boolean isAvoidTBaseAt3End = AVOID_T_BASE_AT_3_END_DEFAULT;
	boolean isGCCountChecked = IS_GC_COUNT_CHECKED;
	
	// GETTERS SETTERS

	/**
	 * 
	 * @param isAvoidTBaseAt3End
	 *            whether the t-base prohibition at the 3' end should be
	 *            implemented.
	 */
	public void setAvoidTBaseAt3End(boolean isAvoidTBaseAt3End) {
		this.isAvoidTBaseAt3End = isAvoidTBaseAt3End;
	}

	public boolean getAvoidTBaseAt3End() {
		return this.isAvoidTBaseAt3End;
	}

	public boolean isAvoidTBaseAt3End() {
		return isAvoidTBaseAt3End;
	}

	/**
	 * 
	 * @param isGCCheck
	 *            whether the G/C count at the 3' end is to be checked.
	 */
	public void setGCCountChecked(boolean isGCCheck) {
		this.isGCCountChecked = isGCCheck;
	}

	public boolean getGCCountChecked() {
		return isGCCountChecked;
	}

	public boolean isGCCountChecked() {
		return isGCCountChecked;
	}

	public void setMaxGCCount(int gcCnt){
		this.itsMaxGCCount = gcCnt;
	}
	public int getMaxGCCount(){
		// A stored 0 counts as unset and is replaced by the default 2, which is kept. So
		// setMaxGCCount(0) followed by this call returns 2 and leaves the field at 2. Negative
		// values pass through unchanged. Because this getter can write the field, calling it can
		// change later toString output.
		if ( itsMaxGCCount == 0 ) {
			itsMaxGCCount = MAX_GC_COUNT_DEFAULT;
		}
		return this.itsMaxGCCount;
	}

	public int getMaxGCCountDefault() {
		return MAX_GC_COUNT_DEFAULT;
	}
	
	public int getMaxGCCountLR() {
		return MAX_GC_COUNT_LOWER_RANGE;
	}
	
	public int getMaxGCCountUR() {
		return MAX_GC_COUNT_UPPER_RANGE;
	}
	
	public void setMuxMinGCClamp(int primerGCClamp){
		this.itsMuxMinGCClamp = primerGCClamp;
	}

	public int getMuxMinGCClamp(){
		return this.itsMuxMinGCClamp;
	}
	
	public int getMuxMinGCClampDefault(){
		return MUXMINGC_CLAMP_DEFAULT;
	}
	
	public int getMuxMinGCClampLR(){
		return MUXMINGC_CLAMP_LOWER_RANGE;
	}
	
	public int getMuxMinGCClampUR(){
		return MUXMINGC_CLAMP_UPPER_RANGE;
	}
	
	/** * setter getters ends here * */

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String baseStr = super.toString();
		return baseStr + " itsMaxGCCount "+itsMaxGCCount +" isGCCountChecked "+isGCCountChecked+"isAvoidTBaseAt3End == "+isAvoidTBaseAt3End;
	}

	// search types MUX_DEFAULT and MUX_LNA are the multiplex searches
	public void initDefaults(int searchType) {
		// Writes only the default fields from this class's constants; current values such as
		// itsMinProductLen keep what they hold. itsMaxTMMismatchUR is not touched here. For
		// MUX_DEFAULT the product length defaults become 100 and 150; for any other type, 70 and
		// 200.
		this.itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		this.itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		this.itsIdealTmDefault = IDEALTM_DEFAULT;
		this.itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
		this.itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		if(searchType == TaqManParamsFactory.MUX_LNA || searchType == TaqManParamsFactory.MUX_DEFAULT){
			this.itsMinProdLenDefault = MIN_MUX_PRODLEN_DEFAULT;
			this.itsMaxProdLenDefault = MAX_MUX_PRODLEN_DEFAULT;
		}else{
			this.itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
			this.itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
		}
		
		// Both branches give 1 while MINGC_CLAMP_DEFAULT stays at its initial value of 1, the value
		// of MUXMINGC_CLAMP_DEFAULT. If that field changes, only non-mux searches follow it.
		if(searchType == TaqManParamsFactory.MUX_LNA || searchType == TaqManParamsFactory.MUX_DEFAULT){
			this.itsMinGCClampDefault = MUXMINGC_CLAMP_DEFAULT;
		}else{
			this.itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		}
		this.itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		this.itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		this.itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
		this.itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
		this.itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
	}

	/**
	 * Sets each default from the non-multiplex constants and copies it into the matching current
	 * value. A new object therefore starts with values equal to its defaults: length 18–25, ideal
	 * Tm 59, tolerance 5, product length 70–200, max run length 4.
	 */
	public TaqManPrimerParams() {
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLength = itsMinLengthDefault;
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;
		itsIdealTmDefault = IDEALTM_DEFAULT;
		itsIdealTm = itsIdealTmDefault;
		itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
		itsTmTolerance = itsTmToleranceDefault;
		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE; 
		itsMaxTmMismatch = itsMaxTMMismatchDefault;
		itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
		itsMinProductLen = itsMinProdLenDefault;
		itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
		itsMaxProductLen = itsMaxProdLenDefault;
		// The internal dG fields copied here are only assigned further down; the reassignments
		// after them decide what the 3'-end fields finally hold.
		itsHPDG3End = itsHPDGIntr;
		itsDimerDG3End = itsDimerDGIntr;
		itsCrossDimer3EndDG = itsCrossDimerInternalDG;
		setAvoidCHomology(true);
		setAvoidTemplateStruct(true);
		itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		itsMinGCClamp = itsMinGCClampDefault;
		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;
		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
		itsCrossDimer3EndDG = itsCrossDimerInternalDG;
		itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
		itsHPDGIntr = itsHPDGIntrDefault;
		itsHPDG3End = itsHPDGIntr;
		itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr = itsDimerDGIntrDefault;
		itsDimerDG3End = itsDimerDGIntr;
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
		itsMaxRunLen = itsMaxRunLenDefault;
		
	}

	/**
	 * 
	 * @param searchType - Primer Search type
	 */
	public TaqManPrimerParams(int searchType) {

		// Matches the no-arg constructor except that the product length defaults depend on
		// searchType and the G/C clamp value comes from the multiplex default field.
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLength = itsMinLengthDefault;
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;
		itsIdealTmDefault = IDEALTM_DEFAULT;
		itsIdealTm = itsIdealTmDefault;
		itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
		itsTmTolerance = itsTmToleranceDefault;
		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
		itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
		itsMaxTmMismatch = itsMaxTMMismatchDefault;
		itsMinProdLenDefault = (searchType == TaqManParamsFactory.MUX_LNA || searchType == TaqManParamsFactory.MUX_DEFAULT) ? MIN_MUX_PRODLEN_DEFAULT : MIN_PRODLEN_DEFAULT;
		itsMinProductLen = itsMinProdLenDefault;
		itsMaxProdLenDefault = (searchType == TaqManParamsFactory.MUX_LNA || searchType == TaqManParamsFactory.MUX_DEFAULT) ? MAX_MUX_PRODLEN_DEFAULT : MAX_PRODLEN_DEFAULT;
		itsMaxProductLen = itsMaxProdLenDefault;
		// These copy the internal dG fields before they are set below. As in the no-arg
		// constructor, they are assigned again afterwards, so only those later assignments count.
		itsHPDG3End = itsHPDGIntr;
		itsDimerDG3End = itsDimerDGIntr;
		itsCrossDimer3EndDG = itsCrossDimerInternalDG;
		setAvoidCHomology(true);
		setAvoidTemplateStruct(true);
		// Both give 1 for every search type. itsMuxMinGCClampDefault was already set by its
		// initializer, which runs before this body.
		itsMinGCClampDefault = 1;
		itsMinGCClamp = itsMuxMinGCClampDefault;
		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;
		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
		itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
		itsHPDGIntr = itsHPDGIntrDefault;
		itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr = itsDimerDGIntrDefault;
		itsHPDG3End = itsHPDGIntr;
		itsDimerDG3End = itsDimerDGIntr;
		itsCrossDimer3EndDG = itsCrossDimerInternalDG;
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
		itsMaxRunLen = itsMaxRunLenDefault;
		
	}
	
	
	/**
	 * A null source throws NullPointerException here. The search type is read first so that
	 * initDefaults, at the end, can rebuild the defaults for it.
	 */
	public TaqManPrimerParams(TaqManPrimerParams primparam) {
		
		int searchType = primparam.getPrimerSearchType();
		
		this.set3EndDGlimit(primparam.get3EndDGlimit());
		this.setAlternateOligoCount(primparam.getAlternateOligoCount());
		this.setAvoidCHomology(primparam.isAvoidCHomology());
		this.setAvoidTemplateStruct(primparam.isAvoidTemplateStruct());
		this.setBPEndRange(primparam.getBPEndRange());
		this.setBPStartRange(primparam.getBPStartRange());
		this.setCrossDimer3EndDG(primparam.getCrossDimer3EndDG());
		this.setCrossDimerInternalDG(primparam.getCrossDimerInternalDG());
		this.setEntireSeq(primparam.getEntireSeq());
		this.setHairpin3EndDG(primparam.getHairpin3EndDG());
		this.setHairpinInternalDG(primparam.getHairpinInternalDG());
		this.setIdealTa(primparam.getIdealTa());
		this.setIdealTm(primparam.getIdealTm());
		this.setImportOligo(primparam.getImportOligo());
		this.setImportPrimers(primparam.isImportPrimers());
		this.setLengthRangeFrom(primparam.getLengthRangeFrom());
		this.setLengthRangeTo(primparam.getLengthRangeTo());
		this.setMaxAmpliconN(primparam.getMaxAmpliconN());
		this.setMaxBasesFromEnd(primparam.getMaxBasesFromEnd());
		this.setMaxLength(primparam.getMaxLength());
		this.setMaxProductLen(primparam.getMaxProductLen());
		this.setMaxRunLen(primparam.getMaxRunLen());
		this.setMaxTmMismatch(primparam.getMaxTmMismatch());
		this.setMinGCClamp(primparam.getMinGCClamp());
		this.setMinLength(primparam.getMinLength());
		this.setMinProductLen(primparam.getMinProductLen());
		this.setMultipleOligoCount(primparam.getMultipleOligoCount());
		this.setMultiplex(primparam.isMultiplexing());
		this.setMultiplexDGlimit(primparam.getMultiplexDGlimit());
		this.setOptimizeTm(primparam.getOptimizeTm());
		this.setPrimerSearchFor(primparam.getPrimerSearchFor());
		this.setPrimerSearchType(primparam.getPrimerSearchType());
		this.setSearchEffort(primparam.getSearchEffort());
		this.setSearchLocation(primparam.getSearchLocation());
		this.setSelfDimerDG3EndDG(primparam.getSelfDimer3EndDG());
		this.setSelfDimerInternalDG(primparam.getSelfDimerInternalDG());
		this.setSense(primparam.isSense());
		this.setSinglePrimer(primparam.getSinglePrimer());
		this.setTaTolrence(primparam.getTaTolrence());
		this.setTmTolerance(primparam.getTmTolerance());
		this.setGCCountChecked(primparam.isGCCountChecked());
		this.setAvoidTBaseAt3End(primparam.isAvoidTBaseAt3End());
		// Reading through getMaxGCCount turns a 0 in the source into 2, both in the source and in
		// the copy.
		this.setMaxGCCount(primparam.getMaxGCCount());
		this.setMuxMinGCClamp(primparam.getMuxMinGCClamp());
		
		
		// Runs after all copying and writes only default fields, so the copied values stay as in
		// the source. Example: copying a MUX_LNA object gives product length defaults 100 and 150,
		// while the current product lengths remain the source's.
		initDefaults(searchType);
	}
}
