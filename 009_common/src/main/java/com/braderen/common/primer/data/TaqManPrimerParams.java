/*
 * Supplies the TaqMan search settings in two flavours. The no-arg constructor sets a single-assay
 * set with a product window of 70 to 200. The int constructor sets a multiplex set with a window
 * of 100 to 150. In initDefaults, search types 2 and 3 select the multiplex flavour; the
 * PrimerParameters copy constructor calls it last, so the default fields match the copied search
 * type while the copied current values stay. The class also keeps a multiplex minimum GC clamp
 * with its own default, a 0 to 2 range and a current value, which no constructor takes from
 * another instance.
 */
package com.braderen.common.primer.data;

/**
 * Contains the parameter set defaults, min, and max for taqman searches
 */
public class TaqManPrimerParams extends PrimerParameters {

	
	/**
	 * Identifies the serialized form; changing it breaks deserialization of instances stored under
	 * the old value.
	 */
	static final long serialVersionUID = -6720773929816302901L;

	
	public static final int MIN_LENGTH_DEFAULT = 18;
	
	
	public static final int MAX_LENGTH_DEFAULT = 25;
	
	
	public final float IDEALTM_DEFAULT = 59.0f;
	
	
	public final float TMTOLERANCE_DEFAULT = 5.0f;
	
	
	public final float MAX_TMMISMATCH_DEFAULT = 3.0f;
	
	
	public final float MAX_TMMISMATCH_UPPER_RANGE = 5.0f;
	
	
	/**
	 * Mutable per instance; initDefaults reads it at call time for search types other than 2 and
	 * 3.
	 */
	public int MINGC_CLAMP_DEFAULT = 1;
	
	
	public int MIN_PRODLEN_DEFAULT = 70;
	
	
    /**
     * Multiplex minimum product length, used by the int constructor and by initDefaults for search
     * types 2 and 3; it raises the single-assay minimum of 70 to 100.
     */
    public int MIN_MUX_PRODLEN_DEFAULT = 100;

	
	public int MAX_PRODLEN_DEFAULT = 200;
	
	
	/**
	 * Multiplex maximum product length, lowering the single-assay maximum of 200 to 150, so the
	 * multiplex window is 100 to 150.
	 */
	public int MAX_MUX_PRODLEN_DEFAULT = 150;
	
	
	public static final int MUXMINGC_CLAMP_DEFAULT = 1;
	
	
	public static final int MUXMINGC_CLAMP_LOWER_RANGE = 0;
	
	
	public static final int MUXMINGC_CLAMP_UPPER_RANGE = 2;
	
	
	public final float DGLIMIT3END_DEFAULT = 12f;
	
	
	public final float CROSS_DIMER_INT_DEFAULT = 8f;
	
	
	public final float HAIRPIN_INT_DEFAULT = 6f;
	
	
	public final float SELF_DIMER_INT_DEFAULT = 10f;
	
	
	public final int MAX_RUNLEN_DEFAULT = 5;
	
	
	/** Default multiplex min GC clamp */
	protected int itsMuxMinGCClampDefault= MUXMINGC_CLAMP_DEFAULT;
	/** Lower range of the multiplex min GC clamp */
	protected int itsMuxMinGCClampLR = MUXMINGC_CLAMP_LOWER_RANGE;
	/** Upper range of the multiplex min GC clamp */
	protected int itsMuxMinGCClampUR = MUXMINGC_CLAMP_UPPER_RANGE;
	
	/** Selected multiplex min GC clamp */
	protected int itsMuxMinGCClamp = itsMuxMinGCClampDefault;

	/**
	 * Default constructor.
	 */
	public TaqManPrimerParams()
	{
		// Each default is written before the current value that copies it, so the two start equal.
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
		itsMaxProductLen= itsMaxProdLenDefault;

		// These run before the internal values are assigned further down, so the 3End values take
		// whatever internal values the base constructor left, not HAIRPIN_INT_DEFAULT,
		// SELF_DIMER_INT_DEFAULT or CROSS_DIMER_INT_DEFAULT; moving these lines below would change
		// the result.
		itsHPDG3End = itsHPDGIntr;

		itsDimerDG3End = itsDimerDGIntr;

		itsCrossDimer3EndDG  = itsCrossDimerInternalDG;

		// Both avoidance flags are switched on through their setters; they have no default field
		// here, and initDefaults does not reset them.
		setAvoidCHomology(true);

		setAvoidTemplateStruct(true);
		
		itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		itsMinGCClamp = itsMinGCClampDefault;

		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;

		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG= itsCrossDimer_IntrDefault;

		itsHPDGIntrDefault= HAIRPIN_INT_DEFAULT;
		itsHPDGIntr = itsHPDGIntrDefault;
		
		itsDimerDGIntrDefault= SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr = itsDimerDGIntrDefault;
		
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
		itsMaxRunLen = itsMaxRunLenDefault;
	}
	
	/**
	 * Constructor using the multiplex product length and GC clamp defaults.
	 * @param searchType search type (not evaluated)
	 */
	public TaqManPrimerParams(int searchType)
	{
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
		
		// The int argument is never read; this constructor always takes the multiplex product
		// window of 100 to 150.
		itsMinProdLenDefault = MIN_MUX_PRODLEN_DEFAULT;
		itsMinProductLen = itsMinProdLenDefault;

		itsMaxProdLenDefault = MAX_MUX_PRODLEN_DEFAULT;
		itsMaxProductLen= itsMaxProdLenDefault;

		// Same order as in the no-arg constructor: these copy the base class internal values
		// before those are replaced below.
		itsHPDG3End = itsHPDGIntr;

		itsDimerDG3End = itsDimerDGIntr;

		itsCrossDimer3EndDG  = itsCrossDimerInternalDG;

		setAvoidCHomology(true);

		setAvoidTemplateStruct(true);
		
		// The default field takes the static MUXMINGC_CLAMP_DEFAULT while the current value takes
		// the instance field itsMuxMinGCClampDefault; both hold 1 here.
		itsMinGCClampDefault = MUXMINGC_CLAMP_DEFAULT;
		itsMinGCClamp = itsMuxMinGCClampDefault;

		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
		its3EndDGlimit = itsDefaultDGLimit3End;

		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
		itsCrossDimerInternalDG= itsCrossDimer_IntrDefault;

		itsHPDGIntrDefault= HAIRPIN_INT_DEFAULT;
		itsHPDGIntr = itsHPDGIntrDefault;
		
		itsDimerDGIntrDefault= SELF_DIMER_INT_DEFAULT;
		itsDimerDGIntr = itsDimerDGIntrDefault;
		
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
		itsMaxRunLen = itsMaxRunLenDefault;
	
	}
	
	
	
	/**
	 * This constructor initializes all values to parameter values in primerParams.
	 * @param primerParams The PrimerParameters to be copied.
	 */
	public TaqManPrimerParams(PrimerParameters primerParams)
	{
		// copy all primer param values:
		int searchType = primerParams.getPrimerSearchType();
		// The search type is read before any setter runs and is passed to initDefaults at the end,
		// so the default fields follow the source's search type. Only the values listed here are
		// copied; all other fields, the multiplex GC clamp included, keep what the base no-arg
		// constructor and the field initializers set, since neither of the other TaqMan
		// constructors runs.
		set3EndDGlimit(primerParams.get3EndDGlimit());
		setAlternateOligoCount(primerParams.getAlternateOligoCount());
		setAvoidCHomology(primerParams.isAvoidCHomology());
		setAvoidTemplateStruct(primerParams.isAvoidTemplateStruct());
		setBPEndRange(primerParams.getBPEndRange());
		setBPStartRange(primerParams.getBPStartRange());
		setCrossDimer3EndDG(primerParams.getCrossDimer3EndDG());
		setCrossDimerInternalDG(primerParams.getCrossDimerInternalDG());
		setEntireSeq(primerParams.getEntireSeq());
		setHairpin3EndDG(primerParams.getHairpin3EndDG());
		setHairpinInternalDG(primerParams.getHairpinInternalDG());
		setIdealTa(primerParams.getIdealTa());
		setIdealTm(primerParams.getIdealTm());
		setImportOligo(primerParams.getImportOligo());
		setImportPrimers(primerParams.isImportPrimers());
		setLengthRangeFrom(primerParams.getLengthRangeFrom());
		setLengthRangeTo(primerParams.getLengthRangeTo());
		setMaxAmpliconN(primerParams.getMaxAmpliconN());
		setMaxBasesFromEnd(primerParams.getMaxBasesFromEnd());
		setMaxLength(primerParams.getMaxLength());
		setMaxProductLen(primerParams.getMaxProductLen());
		setMaxRunLen(primerParams.getMaxRunLen());
		setMaxTmMismatch(primerParams.getMaxTmMismatch());
		setMinGCClamp(primerParams.getMinGCClamp());
		setMinLength(primerParams.getMinLength());
		setMinProductLen(primerParams.getMinProductLen());
		setMultipleOligoCount(primerParams.getMultipleOligoCount());
		setMultiplex(primerParams.isMultiplexing());
		setMultiplexDGlimit(primerParams.getMultiplexDGlimit());
		setOptimizeTm(primerParams.getOptimizeTm());
		setPrimerSearchFor(primerParams.getPrimerSearchFor());
		setPrimerSearchType(primerParams.getPrimerSearchType());
		setSearchEffort(primerParams.getSearchEffort());
		setSearchLocation(primerParams.getSearchLocation());
		setSelfDimerDG3EndDG(primerParams.getSelfDimer3EndDG());
		setSelfDimerInternalDG(primerParams.getSelfDimerInternalDG());
		setSense(primerParams.isSense());
		setSinglePrimer(primerParams.getSinglePrimer());
		setTaTolrence(primerParams.getTaTolrence());
		setTmTolerance(primerParams.getTmTolerance());

		// do this last to ensure defaults are set correctly:
		initDefaults(searchType);
	}
	
	/**	
	 * Set MuxMinGCClamp.
	 */
	public void setMuxMinGCClamp(int muxMinGCClamp)
	{
		// Callers must keep the value within the 0 to 2 range reported by getMuxMinGCClampLR and
		// getMuxMinGCClampUR; the value is stored exactly as given.
		itsMuxMinGCClamp = muxMinGCClamp;	
	}
	
	/**
	 * Return MuxMinGCClamp.
	 */
	public int getMuxMinGCClamp()
	{
		// Starts at 1, because its field initializer copies itsMuxMinGCClampDefault, which is
		// declared earlier and so initialized first; swapping the two declarations would start it
		// at 0.
		return itsMuxMinGCClamp;	
	}
	
	
	/**
	 * Return MuxMinGCClamp Default.
	 */
	public int getMuxMinGCClampDefault()
	{
		return itsMuxMinGCClampDefault;
	}
	
	
	/**
	 * Return MuxMinGCClamp lower range.
	 */
	public int getMuxMinGCClampLR()
	{
		return itsMuxMinGCClampLR;
	}
	
	
	/**
	 * Return MuxMinGCClamp upper range.
	 */
	public int getMuxMinGCClampUR()
	{
		return itsMuxMinGCClampUR;
	}
	
	public String toString(){
		// Adds no TaqMan-specific text of its own.
		return super.toString();
	}
	/**
	 * Set the default constants.
	 * @param searchType search type; 2 and 3 select the multiplex defaults
	 */
	public void initDefaults(int searchType)
	{
		// Writes default fields only and never current values, so calling it after a copy keeps
		// the copied selections; unlike the constructors it leaves the 3End values and the
		// avoidance flags alone.
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;

		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;

		itsIdealTmDefault = IDEALTM_DEFAULT;

		itsTmToleranceDefault = TMTOLERANCE_DEFAULT;

		itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;

		// Types 2 and 3 count as multiplex. Example: searchType 2 gives minimum and maximum
		// product defaults of 100 and 150 and a GC clamp default of 1; searchType 1 gives 70, 200
		// and 1.
		if(searchType == 3 ||
			searchType == 2)//multiplex
		{
			itsMinProdLenDefault = MIN_MUX_PRODLEN_DEFAULT;
		}
		else
		{
			itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
		}
		
		if(searchType == 3 ||
			searchType == 2)//multiplex 
		{
			itsMaxProdLenDefault = MAX_MUX_PRODLEN_DEFAULT;
		}
		else
		{
			itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
		}
		
		if(searchType == 3 ||
			searchType == 2)//multiplex
		{
			itsMinGCClampDefault = MUXMINGC_CLAMP_DEFAULT;
		}
		else
		{
			// Reads the mutable instance field, so the two branches give different clamp defaults
			// only if MINGC_CLAMP_DEFAULT was changed on this instance; both are 1 as declared.
			itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		}

		itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;

		itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;

		itsHPDGIntrDefault= HAIRPIN_INT_DEFAULT;

		itsDimerDGIntrDefault= SELF_DIMER_INT_DEFAULT;
	
		itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
	}
}
