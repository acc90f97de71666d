/*
 * Holds the primer-search settings for beacon primer design on top of PrimerParameters. Each
 * constructor writes a constant into an inherited default field and then copies it into the
 * matching working field, so default and current values start equal. The search-type constructor
 * sets only Ta, product-length and GC clamp defaults, then records the search type and, for the
 * NASBA search, lets setNASBADefaultParams overwrite run length, oligo length and product length
 * limits. A purine sequence, an added flag and two indexes are extra state with plain accessors,
 * carried over by the copy constructor.
 */
package com.braderen.common.primer.data;

import com.braderen.common.general.data.IAppParameters;

public class BeaconPrimerParams extends PrimerParameters {

    /**
     * Both the no-argument and the search-type constructor start with Tm optimization turned off.
     */
    public final boolean OPT_TM_DEFAULT = false;

    public static final float IDEALTA_PRIMER_DEFAULT = 55f;

    /**
     * Lower limit of the ideal Ta range, 6 below the 55 default.
     */
    public final float IDEALTA_PRIMER_LOWER_RANGE = 49;
    
    public final int MIN_PRODLEN_LOWER_RANGE = 50;

    public final int MAX_PRODLEN_DEFAULT = 200;

     /**
      * Static and not final, so a change here applies to every later call of setNASBADefaultParams
      * on any instance.
      */
     public static int MAX_PRODLEN_DEFAULT_NASBA = 250;

     public static int MIN_PRODLEN_DEFAULT_NASBA = 120;

     public static int MAX_PRODLEN_DEFAULT_STD = 200;

     public static int MIN_PRODLEN_DEFAULT_STD = 100;

    public final int MAX_PRODLEN_LOWER_RANGE = 50;

    /**
     * Read only by the search-type constructor, which gives a GC clamp default of 2.
     */
    public  int MINGC_CLAMP_DEFAULT = 2;

     public static final int MAX_RUNLEN_NASBA = 3;

    public static final int MIN_LENGTH_DEFAULT_NASBA = 20;

    public static final int MAX_LENGTH_DEFAULT_NASBA = 24;
    
     public final float CROSS_DIMER_3END_DEFAULT_STANDARD = 7f;

    public final float CROSS_DIMER_INT_DEFAULT_STANDARD = 8f;

    public final float MAX_TMMISMATCH_DEFAULT_STANDARD = 4f;

     public final float HAIRPIN_INT_DEFAULT_STANDARD = 5f;

     public final float HAIRPIN_3END_DEFAULT_STANDARD = 3f;
    
     public final float SELF_DIMER_INT_DEFAULT_STANDARD = 8f;

     public final float SELF_DIMER_3END_DEFAULT_STANDARD = 6f;

     public final int MAX_RUNLEN_DEFAULT_STANDARD = 5;
    
     public final float DGLIMIT3END_DEFAULT_STANDARD = 12;

     public static final int MAX_LENGTH_DEFAULT_STANDARD = 25;

     public final int ALTERNATE_OLIGO_DEFAULT_STANDARD = 5;

     /**
      * Read by the no-argument constructor, which gives a GC clamp default of 1 instead of 2.
      */
     public  int MINGC_CLAMP_DEFAULT_STANDARD = 1;


    /**
     * Starts as six A bases and is sent to the superclass by no constructor.
     */
    protected String  itsPurineSeq = "AAAAAA";

    protected boolean isPurineAdded = true;

    /**
     * Both indexes start at 0 until a caller sets them.
     */
    protected int itsPurineIndex = 0;

    protected int itsPurineIndex2 = 0;
	
   
      /**
       * Within each pair the default is assigned first and then copied to the working field;
       * reversing a pair would copy the superclass value instead of the beacon one.
       */
      public BeaconPrimerParams(){
      	
        super();     
          
        isOptimizeTm = OPT_TM_DEFAULT;
                
        itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
       
        itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
        
        itsIdealTa = itsIdealTaDefault;
        
        itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
        
        itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
        
        itsMaxProdLenLR = MAX_PRODLEN_LOWER_RANGE;
       
        itsMaxProductLen = itsMaxProdLenDefault;

        itsMinGCClampDefault = MINGC_CLAMP_DEFAULT_STANDARD;
        
        itsMinGCClamp = itsMinGCClampDefault;
        
       itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT_STANDARD;
       
       itsMaxTmMismatch = itsMaxTMMismatchDefault;
       
         itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT_STANDARD;
       
         itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
       
         itsCrossDimer3EndDefault= CROSS_DIMER_3END_DEFAULT_STANDARD;
       
         itsCrossDimer3EndDG= itsCrossDimer3EndDefault;
       
        itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT_STANDARD;
         
        its3EndDGlimit = itsDefaultDGLimit3End;
        
        itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT_STANDARD;
        
        itsMaxRunLen = itsMaxRunLenDefault;
        
        itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT_STANDARD;
        
        itsDimerDG3End = itsDimerDG3EndDefault;
        
        itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT_STANDARD;
        
        itsDimerDGIntr = itsDimerDGIntrDefault;
        
        itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT_STANDARD;
        
        itsHPDG3End = itsHPDG3EndDefault;
        
        itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT_STANDARD;
        
        itsHPDGIntr = itsHPDGIntrDefault;
        
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT_STANDARD;
       
        itsMaxLength = itsMaxLengthDefault;
        
        itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT_STANDARD;
        
        itsAltOligoCount = itsAltOligoCountDefault;


       }
	/**
	 * Sets only the Ta, product-length and GC clamp defaults. The dimer, hairpin, run length and
	 * length limits keep the superclass values unless the type is the NASBA primer search.
	 */
	public BeaconPrimerParams(int searchType){          
		super(); 
               
        isOptimizeTm = OPT_TM_DEFAULT;
                
        itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
       
        itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
        
        itsIdealTa = itsIdealTaDefault;
        
        itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
        
        itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
        
        itsMaxProdLenLR = MAX_PRODLEN_LOWER_RANGE;
       
        itsMaxProductLen = itsMaxProdLenDefault;

        itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
        
        itsMinGCClamp = itsMinGCClampDefault;
       
              
		// The search type must be stored before the check, because the check reads it back through
		// getPrimerSearchType. For a NASBA search the max product length first set to 200 above
		// becomes 250, and the min becomes 120.
		setPrimerSearchType(searchType);
                
                if(getPrimerSearchType() == IAppParameters.NASBA_PRIMER_SEARCH){
                	
                    setNASBADefaultParams();
                }                
	} 
       
        
        /**
         * Public, so it can also run after construction; it resets both default and working
         * values, dropping any working value a caller changed for these five limits. Ta, GC clamp,
         * dimer and hairpin settings are left as they are.
         */
        public void setNASBADefaultParams(){
                     
                        itsMaxRunLenDefault = MAX_RUNLEN_NASBA;
        		itsMaxRunLen = itsMaxRunLenDefault;
                        
                        itsMaxLengthDefault = MAX_LENGTH_DEFAULT_NASBA;
        		itsMaxLength = itsMaxLengthDefault;
                        
                        // With these values a NASBA primer length runs from 20 to 24 and its base
                        // runs are capped at 3.
                        itsMinLengthDefault = MIN_LENGTH_DEFAULT_NASBA;
        		itsMinLength = itsMinLengthDefault;
                       
                        itsMaxProdLenDefault=  MAX_PRODLEN_DEFAULT_NASBA;
                        itsMaxProductLen = itsMaxProdLenDefault;

                        itsMinProdLenDefault=  MIN_PRODLEN_DEFAULT_NASBA;
                        itsMinProductLen = itsMinProdLenDefault;
                       
        }


        /**
         * Copies the superclass state together with the purine sequence, the flag and both
         * indexes from the source.
         */
        public BeaconPrimerParams(BeaconPrimerParams primerParams){

		super(primerParams);
		itsPurineSeq = primerParams.itsPurineSeq;
		isPurineAdded = primerParams.isPurineAdded;
		itsPurineIndex = primerParams.itsPurineIndex;
		itsPurineIndex2 = primerParams.itsPurineIndex2;
		
		
	}



    public String getPurineSeq(){

		return itsPurineSeq;
	}
	/**
	 * No check is made, so any value, including null, is stored as given.
	 */
	public void setPurineSeq(String purineSeq) {

		this.itsPurineSeq = purineSeq;
	}

    public boolean getIsPurineAdded(){

		return isPurineAdded;
	}
	public void setIsPurineAdded(boolean isAdded) {

		this.isPurineAdded = isAdded;
	}

    public int getPurineIndex(){

		return itsPurineIndex;
	}
	public void setPurineIndex(int purineIndex) {

		this.itsPurineIndex = purineIndex;
	}

      public int getPurineIndex2(){

		return itsPurineIndex2;
	}
	public void setPurineIndex2(int purineIndex) {

		this.itsPurineIndex2 = purineIndex;
	}



   /**
    * Adds none of the purine fields, so the text is the same as the superclass text.
    */
   @Override
    public String toString(){
       return super.toString();
    }

}
