/*
 * Supplies the Scorpion search settings by overwriting a subset of the inherited PrimerParameters
 * fields in the default constructor, including several range limits; anything not set here keeps
 * the base class value. The copy constructor hands the whole copy to the base copy constructor and
 * applies none of these constants, because this class's default constructor body does not run.
 */
package com.braderen.common.primer.data;

/**
 * Contains the parameter set defaults, min, and max for scorpion searches
 *
 */
public class ScorpionPrimerParams extends PrimerParameters 
{
	static final long serialVersionUID = -3849839188490236848L;
	
	public final boolean OPT_TM_DEFAULT = false;
	
	public static final float IDEALTA_PRIMER_DEFAULT = 58.0f;
	
	public final float IDEALTA_PRIMER_LOWER_RANGE = 49f;
	
	/**
	 * The lower ranges for both minimum and maximum product length are 50, equal to the minimum
	 * default, so the default product window of 50 to 150 starts right at its lower limit.
	 */
	public final int MIN_PRODLEN_LOWER_RANGE = 50;
	
	public final int MIN_PRODLEN_DEFAULT = 50;
	
	public final int MAX_PRODLEN_DEFAULT = 150;
	
	public final int MAX_PRODLEN_LOWER_RANGE = 50;
	
	public final float IDEALTM_DEFAULT = 65.0f;
	
	public int MINGC_CLAMP_DEFAULT = 2;
	
	public final float DGLIMIT3END_UPPER_RANGE = 99f;
	
	public final float MAX_TMMISMATCH_UPPER_RANGE = 5f;
	
	public final float IDEALTM_UPPRANGE = 99f;
	
	public static final int MAX_LENGTH_DEFAULT = 28;
	
	public static final int MIN_LENGTH_DEFAULT = 16;
	
	/**
	 * Gives a Ta tolerance of 10 around the default ideal Ta of 58.
	 */
	public final float TATOLRENCE_PRIMER_DEFAULT = 10f;

	

	/** 
	 * Default constructor.
	 */
	public ScorpionPrimerParams()
	{
		isOptimizeTm = OPT_TM_DEFAULT;

		itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
		
		itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
		
		itsIdealTa = itsIdealTaDefault;
	
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLength = itsMinLengthDefault;
		
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;
		
		itsIdealTmDefault = IDEALTM_DEFAULT;

		itsIdealTm = itsIdealTmDefault;

		itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
		itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
		itsMinProductLen = itsMinProdLenDefault;
		
		itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
		itsMaxProdLenLR = MAX_PRODLEN_LOWER_RANGE;
		itsMaxProductLen= itsMaxProdLenDefault;
		
		itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
		itsMinGCClamp = itsMinGCClampDefault;
		
		itsDGLimit3EndUR = DGLIMIT3END_UPPER_RANGE;
		
		itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
		
		itsIdealTmUR = IDEALTM_UPPRANGE;
				
		itsDefaultTaTolerance = TATOLRENCE_PRIMER_DEFAULT;
		itsTaTolerance = itsDefaultTaTolerance;
	}
	
	/** 
	 * This constructor initializes all values to parameter values in scopionParams.
	 * @param scopionParams scopion parameters to copy.
	 */
	public ScorpionPrimerParams(ScorpionPrimerParams scopionParams)
	{
		// copy all param values:
		super(scopionParams);
		
	}
	/**
	 * Delegates straight to the base toString.
	 */
	public String toString(){
		return super.toString();
	}
}
