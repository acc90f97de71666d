/*
 * Extends the base probe parameters with limits for methylation TaqMan design: a multiplex DG
 * limit, a primer Tm difference and its tolerance, minimum and maximum primer differences, a
 * minimum CG count, start and end ranges, and several flags. Most settings come as a group of
 * default, LR, UR and current value, where the current value starts at the default and only the
 * current value has a setter. The no-arg constructor resets the inherited length limits to 24 and
 * 30, and those two lengths alone drive equals and compareTo.
 * setDefaultValuesForDiffMUmUtCombinations switches the Tm-difference defaults between
 * combinations.
 */
package com.braderen.common.methyltaqman.data;

import com.braderen.common.probe.data.ProbeParameters;

/**
 * Holds the constraint set when designing a set of assay probes for methylation Taqman
 * ie values for the assay probe e.g. temperature, primer difference, oligo length, between probes.
 * It can be set by the user or use some predefined defaults.
 */
public class MethylTaqManParameters extends ProbeParameters implements Comparable
{
    /**
     * These constants are instance fields rather than static ones, so every object carries them;
     * they seed the multiplex default, LR and UR fields below.
     */
    public final float CROSS_DIMERDG_DEFAULT  = 6.0f;
    public final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;
    public final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;

    public final float TM_DEFAULT = 3.0f;
    public final float TM_LOWER_RANGE = 1.0f;
    public final float TM_UPPER_RANGE = 6.0f;

    public final float METHYLTQ_PRI_TM_DIFF_DEFAULT = 10.0f;

    public final float METHYLTQ_PRI_TM_DIFF_M_UM_UT_DEFAULT = 10.0f;

    /**
     * Per-combination Tm difference defaults chosen by setDefaultValuesForDiffMUmUtCombinations:
     * 9.0 for argument 0 or 1, and 10.0 for arguments 2 and 3.
     */
    public final float METHYLTQ_PRI_TM_DIFF_M_UM_DEFAULT = 9.0f;
    public final float METHYLTQ_PRI_TM_DIFF_M_UT_DEFAULT = 10.0f;

    public final float METHYLTQ_PRI_TM_DIFF_LR = 5.0f;
    public final float METHYLTQ_PRI_TM_DIFF_UR = 15.0f;

    public final float METHYLTQ_PRI_TM_DIFF_TOL_DEFAULT = 2f;

    public final float METHYLTQ_PRI_TM_DIFF_TOL_M_UM_UT_DEFAULT = 5f;

    /**
     * Matching tolerance defaults: 2 for arguments 0 and 1, and 5 for arguments 2 and 3, where
     * argument 3 reuses the M_UM_UT tolerance constant.
     */
    public final float METHYLTQ_PRI_TM_DIFF_TOL_M_UM_DEFAULT = 2f;
    public final float METHYLTQ_PRI_TM_DIFF_TOL_M_UT_DEFAULT = 5f;

    public final float METHYLTQ_PRI_TM_DIFF_TOL_LR = 0.1f;
    public final float METHYLTQ_PRI_TM_DIFF_TOL_UR = 10.0f;

    /**
     * Static default copied into isGCCheck, so every new object starts with the GC check off.
     */
    public static final boolean GCCHECK = false;

    /**
     * Applied to the inherited length fields by the no-arg constructor, giving a 24 to 30 length
     * range.
     */
    public static final int MIN_LENGTH_DEFAULT = 24;
    public static final int  MAX_LENGTH_DEFAULT = 30;

    public static final int METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_LR = 1;
    public static final int METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_UR = 25;
    public static final int METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT = 1;

    /**
     * Bounds and default for the maximum primer difference, so the current value starts at 10
     * within 1 to 250; the minimum group above starts at 1 within 1 to 25.
     */
    public static final int METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_LR = 1;
    public static final int METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_UR = 250;
    public static final int METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT = 10;

    /**
     * Protected so subclasses can read or set it directly; the copy constructor carries it over.
     */
    protected boolean isToConsiderRepeatedOligoFiltration = false; //default is false


    private boolean isToConsiderConversionSitesCount = true; //default is true

    private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
    private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE ;
    private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;

    /**
     * The current multiplex limit, which starts at the 6.0 default and is the only multiplex value
     * that setMultiplexDGlimit or the copy constructor changes.
     */
    private float itsMultiplexDGlimit = itsMultiplexDgDefault;

    private boolean isHouseKeep = false;

    /**
     * Starts at the M/UM value 9.0, the same value setDefaultValuesForDiffMUmUtCombinations picks
     * for argument 0 or 1.
     */
    private float itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_DEFAULT;
    private float itsMethylTqPrmTmDiffUR = METHYLTQ_PRI_TM_DIFF_UR;
    private float itsMethylTqPrmTmDiffLR = METHYLTQ_PRI_TM_DIFF_LR;
    /**
     * Takes the default once at construction, so a later change to the default does not touch this
     * current value.
     */
    private float  itsMethylTqPrmTmDiff = itsMethylTqPrmTmDiffDefault;

    private float itsMethylTqPrmTmDiffToleranceDefault =  METHYLTQ_PRI_TM_DIFF_TOL_M_UM_DEFAULT;  //2f;
    private float itsMethylTqPrmTmDiffToleranceUR = METHYLTQ_PRI_TM_DIFF_TOL_UR;
    private float itsMethylTqPrmTmDiffToleranceLR = METHYLTQ_PRI_TM_DIFF_TOL_LR;
    private float itsMethylTqPrmTmDiffTolerance = itsMethylTqPrmTmDiffToleranceDefault;

    private boolean isGCCheck = GCCHECK;

    /**
     * Single-element arrays holding -1 until a caller supplies ranges; the setters and getters
     * pass the array objects themselves.
     */
    private int[] itsStartRange= {-1};
    private int[] itsEndRange= {-1};

    private int itsMaxPriMethylTqDiffDefault = METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT;  //10
    private int itsMaxPriMethylTqDiffLR = METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_LR;
    private int itsMaxPriMethylTqDiffUR = METHYLTAQMAN_PRIMER_MAX_DIFFERENCE_UR;
    private int itsMaxPriMethylTqDiff = itsMaxPriMethylTqDiffDefault;

    private int itsMinPriMethylTqDiffDefault = METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT;
    private int itsMinPriMethylTqDiffLR = METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_LR;
    private int itsMinPriMethylTqDiffUR = METHYLTAQMAN_PRIMER_MIN_DIFFERENCE_UR;
    private int itsMinPriMethylTqDiff = itsMinPriMethylTqDiffDefault;


    /* Minimum CG count for the methylation Taqman assay */
    public final static int METHYLTQ_CGNUMBER_DEFAULT = 1;
    public final static int METHYLTQ_CGNUMBER_LOWER_RANGE = 1;
    public final static int METHYLTQ_CGNUMBER_UPPER_RANGE = 12;

    /**
     * The CG count group, running 1 to 12 with a default of 1; being protected, subclasses can
     * change even the default and bounds, while the copy constructor carries only the current
     * count.
     */
    protected int itsMethylTaqManMinCGcountDefault = METHYLTQ_CGNUMBER_DEFAULT;
    protected int itsMethylTaqManMinCGcountLR = METHYLTQ_CGNUMBER_LOWER_RANGE;
    protected int itsMethylTaqManMinCGcountUR = METHYLTQ_CGNUMBER_UPPER_RANGE;
    protected  int itsMethylTaqManMinCGcount = itsMethylTaqManMinCGcountDefault;

	/**
	 * Only the length limits are set here; every other field already holds its initializer value,
	 * for example a Tm difference of 9.0 with a tolerance of 2.0.
	 */
	public MethylTaqManParameters() {
		itsMinLengthDefault = MIN_LENGTH_DEFAULT;
		itsMinLength = itsMinLengthDefault;

		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;

    }

    /**
     * Copies the current values, the house-keeping flag, both consider-flags and the per-mode
     * defaults. The range arrays are shared, not cloned, so changing an element affects both
     * objects.
     */
    public MethylTaqManParameters(MethylTaqManParameters methylTaqManParameters)
    {
        // Base-class state is copied first, so the inherited length limits come from the source;
        // LR and UR bounds and the multiplex default are not copied and keep their initializer
        // values.
        super(methylTaqManParameters);

		itsMultiplexDGlimit = methylTaqManParameters.itsMultiplexDGlimit;
		itsMethylTqPrmTmDiffDefault = methylTaqManParameters.itsMethylTqPrmTmDiffDefault;
		itsMethylTqPrmTmDiffToleranceDefault = methylTaqManParameters.itsMethylTqPrmTmDiffToleranceDefault;
		isHouseKeep = methylTaqManParameters.isHouseKeep;
		isToConsiderRepeatedOligoFiltration = methylTaqManParameters.isToConsiderRepeatedOligoFiltration;
		isToConsiderConversionSitesCount = methylTaqManParameters.isToConsiderConversionSitesCount;
		itsMethylTqPrmTmDiff = methylTaqManParameters.itsMethylTqPrmTmDiff;
		itsMethylTqPrmTmDiffTolerance = methylTaqManParameters.itsMethylTqPrmTmDiffTolerance;
		isGCCheck = methylTaqManParameters.isGCCheck;
		itsStartRange = methylTaqManParameters.itsStartRange;
		itsEndRange = methylTaqManParameters.itsEndRange;

		itsMinPriMethylTqDiff = methylTaqManParameters.itsMinPriMethylTqDiff;
		itsMaxPriMethylTqDiff = methylTaqManParameters.itsMaxPriMethylTqDiff;

                itsMethylTaqManMinCGcount = methylTaqManParameters.itsMethylTaqManMinCGcount;

    }

   /**
    * Stores the value as given, without comparing it to the LR and UR bounds.
    */
   public void setMultiplexDGlimit( float aMultiplexDGlimit ){
       itsMultiplexDGlimit = aMultiplexDGlimit;
   }
   public float getMultiplexDGlimit(){
       return  itsMultiplexDGlimit;
   }

   public float getMultiplexDgDefault(){ return itsMultiplexDgDefault; }
   public float getMultiplexDgLR(){ return itsMultiplexDgLR; }
   public float getMultiplexDgUR(){ return itsMultiplexDgUR; }

   public float getMethylTqPrmTmDiff(){ return  itsMethylTqPrmTmDiff; }
   public void setMethylTqPrmTmDiff( float aMethylTqDiff ){  itsMethylTqPrmTmDiff = aMethylTqDiff;}

   public float getMethylTqPrmTmDiffDefault(){ return itsMethylTqPrmTmDiffDefault; }
   public float getMethylTqPrmTmDiffUR(){ return itsMethylTqPrmTmDiffUR; }
   public float getMethylTqPrmTmDiffLR(){ return itsMethylTqPrmTmDiffLR; }

   public float getMethylTqPrmTmDiffTol(){ return itsMethylTqPrmTmDiffTolerance; }
   public void setMethylTqPrmTmDiffTol( float aMethylTqPrmTmDiffTolerance){ itsMethylTqPrmTmDiffTolerance = aMethylTqPrmTmDiffTolerance;}

   public float getMethylTqPrmTmDiffTolDefault(){ return itsMethylTqPrmTmDiffToleranceDefault; }
   public float getMethylTqPrmTmDiffTolUR(){ return itsMethylTqPrmTmDiffToleranceUR; }
   public float getMethylTqPrmTmDiffTolLR(){ return itsMethylTqPrmTmDiffToleranceLR; }

   public boolean isGCCheck(){ return isGCCheck; }
   public void setGCCheck( boolean aGCCheck)
   {
      isGCCheck = aGCCheck;
   }

   public void setHouseKeeping( boolean aHouseKeeping)
   {
      isHouseKeep = aHouseKeeping;
   }
   public boolean isHouseKeeping()
   {
       return isHouseKeep;
   }

   public int[] getStartRange(){
         return itsStartRange;
   }
   /**
    * Keeps the caller's array, so later writes to its elements show up in this object and in any
    * copy sharing it.
    */
   public void setStartRange( int[] aStartRange ){
          itsStartRange = aStartRange;
   }
   public int[] getEndRange(){
         return itsEndRange;
   }
   public void setEndRange( int[] aEndRange ){
         itsEndRange = aEndRange;
   }

   public void setMaxPriMethylTqDiff( int aMaxPrimerDiff){
          itsMaxPriMethylTqDiff = aMaxPrimerDiff;
   }
   public int getMaxPriMethylTqDiff(){
          return itsMaxPriMethylTqDiff;
   }

   public int getMaxPriMethylTqDiffDefault(){
          return itsMaxPriMethylTqDiffDefault;
   }
   public int getMaxPriMethylTqDiffLR(){
          return itsMaxPriMethylTqDiffLR;
   }
   public int getMaxPriMethylTqDiffUR(){
          return itsMaxPriMethylTqDiffUR;
   }

   public void setMinPriMethylTqDiff( int aMinPrimerDiff){
          itsMinPriMethylTqDiff = aMinPrimerDiff;
   }
   public int getMinPriMethylTqDiff(){
          return itsMinPriMethylTqDiff;
   }

   public int getMinPriMethylTqDiffDefault(){
          return itsMinPriMethylTqDiffDefault;
   }
   public int getMinPriMethylTqDiffLR(){
          return itsMinPriMethylTqDiffLR;
   }
   public int getMinPriMethylTqDiffUR(){
          return itsMinPriMethylTqDiffUR;
   }

   public void setMethylTaqManMinCGcount( int aMethylTaqManMinCGcount){
          itsMethylTaqManMinCGcount = aMethylTaqManMinCGcount;
   }
  public int getMethylTaqManMinCGcount(){
          return itsMethylTaqManMinCGcount;
   }

   public int getMethylTaqManMinCGcountDefault(){
          return itsMethylTaqManMinCGcountDefault;
   }
   public int getMethylTaqManMinCGcountLR(){
          return itsMethylTaqManMinCGcountLR;
   }
   public int getMethylTaqManMinCGcountUR(){
          return itsMethylTaqManMinCGcountUR;
   }



   public void setIsToConsiderConversionSitesCount( boolean aIsToConsiderConversionSitesCount){
          this.isToConsiderConversionSitesCount = aIsToConsiderConversionSitesCount;
   }

   public boolean isToConsiderConversionSitesCount(){
          return  this.isToConsiderConversionSitesCount;
   }


    public void setIsToConsiderRepeatedOligoFiltration( boolean aIsToConsiderRepeatedOligoFiltration){
          this.isToConsiderRepeatedOligoFiltration = aIsToConsiderRepeatedOligoFiltration;
   }
   public boolean getIsToConsiderRepeatedOligoFiltration(){
          return  this.isToConsiderRepeatedOligoFiltration;
   }

    public String toString()
    {
        // Appends this class's current values to the base-class text; bounds, defaults and flags
        // are not included.
        return super.toString() +", itsMultiplexDGlimit "+ itsMultiplexDGlimit +", itsMethylTqPrmTmDiff "+itsMethylTqPrmTmDiff+", itsMethylTqPrmTmDiffTolerance "+itsMethylTqPrmTmDiffTolerance +"itsMinLength "+itsMinLength+ ", itsMethylTaqManMinCGcount "+itsMethylTaqManMinCGcount;

    }

    // used for sorting
    public int compareTo(Object o) {

	    // Returns -1 for a non-matching type; otherwise orders by min length, then by max length,
	    // and returns 0 when both lengths match.
	    if( !(o instanceof  MethylTaqManParameters)) {
                return -1;
        }
        MethylTaqManParameters mSelectedOne = (MethylTaqManParameters )o;

        // Example: this 24..30 against 24..28 has an equal minimum, so the maximum decides, and 30
        // < 28 is false, giving 1. Against 22..30 the minimum decides, and 24 < 22 is false, also
        // giving 1.
        if( mSelectedOne.getMaxLength() == this.getMaxLength() &&  mSelectedOne.getMinLength() == this.getMinLength() )
               return 0;
        else if( mSelectedOne.getMinLength() != this.getMinLength() )
            return this.getMinLength() < mSelectedOne.getMinLength() ? -1 : 1;
        else
            return this.getMaxLength() < mSelectedOne.getMaxLength() ? -1 : 1;

    } // end of compareTo(Object obj)

    // equal when min and max length match
    public boolean equals( Object obj) {
		// True exactly when compareTo would return 0: the same minimum and maximum length,
		// whatever the methylation-specific values are.
		if( !(obj instanceof  MethylTaqManParameters)) {
			return false;
		}
                MethylTaqManParameters mInputParam = (MethylTaqManParameters )obj;


                if( mInputParam.getMaxLength()  == this.getMaxLength()
                    &&   mInputParam.getMinLength()  == this.getMinLength() ) {

                      return true;
                }
                else
                     return false;


       }// end of equals(Object obj)


       /**
        * Switches only the Tm difference default and its tolerance default: argument 0 or 1 gives
        * 9.0 and 2, argument 2 gives 10.0 and 5, and argument 3 gives 10.0 and 5. Any other value
        * leaves both unchanged. The current itsMethylTqPrmTmDiff and itsMethylTqPrmTmDiffTolerance
        * are not touched, so callers see the new numbers only through the Default getters.
        */
       public void setDefaultValuesForDiffMUmUtCombinations(  int aUsenbrMandUM)
       {

           if( aUsenbrMandUM == 1 || aUsenbrMandUM == 0 )
           {
                   itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_DEFAULT;

                   itsMethylTqPrmTmDiffToleranceDefault = METHYLTQ_PRI_TM_DIFF_TOL_M_UM_DEFAULT;  //2f;
           }
           else if( aUsenbrMandUM == 2 )
           {
                   itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UM_UT_DEFAULT;
                   itsMethylTqPrmTmDiffToleranceDefault = METHYLTQ_PRI_TM_DIFF_TOL_M_UM_UT_DEFAULT;  //5f;

           }

           else if( aUsenbrMandUM == 3 )
           {
                   // Argument 3 takes the M_UT Tm default but the shared M_UM_UT tolerance, so
                   // both values equal those for argument 2.
                   itsMethylTqPrmTmDiffDefault = METHYLTQ_PRI_TM_DIFF_M_UT_DEFAULT;
                   itsMethylTqPrmTmDiffToleranceDefault = METHYLTQ_PRI_TM_DIFF_TOL_M_UM_UT_DEFAULT;  //5f;
           }

      }



}
