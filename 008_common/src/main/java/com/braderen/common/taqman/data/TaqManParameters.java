package com.braderen.common.taqman.data;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.probe.data.ProbeParameters;

/** This class contains the properties of a TaqManProbe
 */
public class TaqManParameters extends ProbeParameters implements Comparable{


    static final long serialVersionUID = -8406106037356413588L;	

    /*TaqMan primer cross dimer delta G default value */
    public final float CROSS_DIMERDG_DEFAULT        = 8.0F ;

    /*TaqMan primer cross dimer delta G lower range limit */
    public final float CROSS_DIMERDG_LOWER_RANGE    = 0.1F ;

    /*TaqMan primer cross dimer delta G upper range limit */
    public final float CROSS_DIMERDG_UPPER_RANGE    = 99.9F ;

    /*TaqMan primer TM tolerance default value */
    public final float TM_DEFAULT =  3 ;

    /*TaqMan primer TM tolerance lower range limit */
    public final float TM_LOWER_RANGE = 1 ;

    /*TaqMan primer TM tolerance upper range limit */
    public final float TM_UPPER_RANGE =  6 ;

    /*TaqMan difference in TM between both primers */
    public final float TQ_PRI_TM_DIFF_DEFAULT =  10F ;

    /*TaqMan Lower bound for the difference in TM between both primers */
    public final float TQ_PRI_TM_DIFF_LR =  5F ;
    
    /*Taq-Man Lower bound for the difference in TM between Snp Probe primers */
    public final float TQ_PRI_TM_DIFF_SNP_LR =  2F ;

    /*TaqMan Upper bound for the difference in TM between both primers */
    public final float TQ_PRI_TM_DIFF_UR =    15F ;


    /*TaqMan default tolerance for the difference in TM between both primers */
    public final float TQ_PRI_TM_DIFF_TOL_DEFAULT =  5F ;

    /*TaqMan Lower bound for the tolerance of the difference in TM between both primers */
    public final float TQ_PRI_TM_DIFF_TOL_LR =  0.1F ;

    /*TaqMan Upper bound for the tolerance of the difference in TM between both primers */
    public final float TQ_PRI_TM_DIFF_TOL_UR =    10F ;


    /*LNA primer ideal TM  for primer pair*/
    public final float LNA_IDEALTM_DEFAULT =  69 ;
    /*Constant to maintain consistency */
    public static final boolean GCCHECK =  true ;

    /* Default value for the minimum length */
    public static final int MIN_LENGTH_DEFAULT =  20 ;

    /* Default value for the maximum length */
    public static final int MAX_LENGTH_DEFAULT =  27 ;

    /* Default lower range value for minimum difference between TaqMan and primers */
    public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_LR       =  1 ;

    /* Default upper range value for minimum difference between TaqMan and primers */
    public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_UR       =  25 ;

    /* Default value for minimum difference between TaqMan and primers */
    public static final int TAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT  =  1 ;

    /* Default lower range value for maximum difference between TaqMan and primers */
    public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_LR       =  1 ;

    /* Default upper range value for maximum difference between TaqMan and primers */
    public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_UR      =  2500 ;

    /* Default value for maximum difference between TaqMan and primer pairs */
    public static final int TAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT  =  20 ;

    /* Defines the default value for number of probes to be output */
    public final  int ALTERNATE_OLIGO_DEFAULT =  5 ;

    /*Defines the default value for minimum Delta G for internal 
     Hairpins ( G at 37ºC) */
    public final float HAIRPIN_INT_DEFAULT =  6 ;


    /*Defines the default value for minimum Delta G for internal 
     Self Dimers ( G at 37ºC) */
    public final float SELF_DIMER_INT_DEFAULT =  10 ;

    /* Defines maximum number of identical bases
     * to be allowed at a stretch */
    public final  int MAX_RUNLEN_DEFAULT =  4 ;



    /*Ideal Annealing temparature for evaluation */
    public final float EVAL_IDEALTM_DEFAULT =  69 ;

    /* Contains the Ideal Annealing temperature for evaluation */
    private float itsEvalIdealTm 										= EVAL_IDEALTM_DEFAULT;

    /*Maximum Taq-Man Probe Length */
    private static final int MAX_LENGTH_DEFAULT_LNA 					=  19	;
    
    /*Minimum default Taq-Man Probe Length */
    private static final int MIN_LENGTH_DEFAULT_LNA 					=  13 ;
    
    /* Default temperature difference between snp probe primers */
    private static final int TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP 			=  7 ;
    
    /*Minimum Lower Range of Taq-Man Probe Length */
    private static final int LENGHT_LOWER_RANGE_LNA 					=  7 	;
    
    /**
     * Upper Range for both minimum and maximum Taq-Man Probe Length 
     *  
     */
    private static final int LENGHT_UPPER_RANGE_LNA						=  40	;
    
    /* Number of designs that are to be output*/
    private static final int ALTERNATE_OLIGO_DEFAULT_LNA 				=  2	;
    
    /* Minimum difference in tms of taqman and primers of snp probe */
    private float itsTqSnpPrmTmDiffDefault 	= TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP;
    /**
     * This starts equal to the SNP default of 7. Only the LNA_EVAL constructor path reassigns it,
     * and there is no setter here.
     */
    private float itsTqSnpPrmTmDiff			= itsTqSnpPrmTmDiffDefault;
    
    /* Default multiplex Delta G for the primer pair */
    private float itsMultiplexDgDefault       = CROSS_DIMERDG_DEFAULT;
    
    /* Lower bound value for the multiplex Delta G */
    private float itsMultiplexDgLR            = CROSS_DIMERDG_LOWER_RANGE ;
    
    /* Upper bound value for the multiplex Delta G */
    private float itsMultiplexDgUR            = CROSS_DIMERDG_UPPER_RANGE ;

    /* This field contains the multiplex delta G limit for primer
     *  pair of one TaqMan Probe with respect to the 
     *  the primer pairs of another TaqMan probe  */
    private float itsMultiplexDGlimit         = itsMultiplexDgDefault ;

    
    /*Constant to maintain consistency */
    public static final boolean GC_PER_CHECK_DEFAULT                              =  true ;

    /*Variable to perform GC content check */
    private boolean isGCPerChecked                         = GC_PER_CHECK_DEFAULT ;

    /*Variable to perform house keep gene check */
    private boolean isHouseKeep                           = false ;

    /*TaqMan difference in TM between both primers */
    private float itsTqPrmTmDiffDefault                      = TQ_PRI_TM_DIFF_DEFAULT ;

    /*TaqMan Upper bound for the difference in TM between both primers */
    private float itsTqPrmTmDiffUR                           = TQ_PRI_TM_DIFF_UR ;

    /*TaqMan Lower bound for the difference in TM between both primers */
    private float itsTqPrmTmDiffLR                           = TQ_PRI_TM_DIFF_LR ;

    /*Taq-Man Lower bound for the difference in TM between Snp Probe primers */
    private float itsTqPrmSnpTmDiffLR						 = TQ_PRI_TM_DIFF_SNP_LR;

    /* This field contains the TM difference limit between
     *  the primer pairs of other TaqMan probes  */
    private float itsTqPrmTmDiff                             =
    									itsTqPrmTmDiffDefault ;

    /*TaqMan primer TM tolerance default value */
    private float itsTqPrmTmDiffToleranceDefault              = TQ_PRI_TM_DIFF_TOL_DEFAULT ;

    /*TaqMan primer TM tolerance upper range limit */
    private float itsTqPrmTmDiffToleranceUR                   = TQ_PRI_TM_DIFF_TOL_UR ;

    /*TaqMan primer TM tolerance lower range limit */
    private float itsTqPrmTmDiffToleranceLR                   = TQ_PRI_TM_DIFF_TOL_LR ;

    /* This field contains the tolerance of the TM difference limit between
     *  the primer pairs of other TaqMan probes  */
    private float itsTqPrmTmDiffTolerance                    = 
    		itsTqPrmTmDiffToleranceDefault ;

    /*Flag to perform the GC check */
    private boolean isGCCheck                                   = GCCHECK ;

    /*Start Region of the GC check */
    private int itsStartRange[]               = {-1} ;

    /*End Region of the GC check */
    private int itsEndRange[]                 = {-1} ;

    /*Maximum difference between TaqMan and primers */
    private int itsMaxPriTqDiffDefault   = TAQMAN_PRIMER_MAX_DIFFERENCE_DEFAULT ;

    /*Lower range of Maximum difference between TaqMan and primers */
    private int itsMaxPriTqDiffLR        = TAQMAN_PRIMER_MAX_DIFFERENCE_LR ;

    /*Upper range of Maximum difference between TaqMan and primers */
    private int itsMaxPriTqDiffUR        = TAQMAN_PRIMER_MAX_DIFFERENCE_UR ;

    private int itsMaxPriTqDiff          = itsMaxPriTqDiffDefault ;

    /*Minimum difference between TaqMan and primers */
    private int itsMinPriTqDiffDefault    = TAQMAN_PRIMER_MIN_DIFFERENCE_DEFAULT ;

    /*Lower range of Minimum difference between TaqMan and primers */
    private int itsMinPriTqDiffLR         = TAQMAN_PRIMER_MIN_DIFFERENCE_LR ;

    /*Upper range of Minimum difference between TaqMan and primers */
    private int itsMinPriTqDiffUR         = TAQMAN_PRIMER_MIN_DIFFERENCE_UR ;

    private int itsMinPriTqDiff           = itsMinPriTqDiffDefault ;
    
    /* Lower range of the minimum GC percentage */
    public static final int MIN_GCPER__LR    = 20 ;
    
    /* Upper range of the minimum GC percentage */
    public static final int MIN_GCPER__UR    = 90 ;
    
   /* Default minimum value 20 to 90*/
    public static final int MIN_GCPER__DEFAULT    = 30 ;
 
    /*Default GC percentage to be used throughout the program */
    private float itsMinDefaultGCPercentage  = MIN_GCPER__DEFAULT ;
    
    /* Minimum accepted GC Percentage upper Ranage*/
    private float itsMinGCPercentageUR  = MIN_GCPER__UR ;
   
    /* Minimum accepted GC Percentage lower Ranage*/
    private float itsMinGCPercentageLR  = MIN_GCPER__LR ;
    
   /* Minimum accepted GC Percentage*/
    private float itsMinGCPercentage  = itsMinDefaultGCPercentage ;
    
     
      /* Lower range of the maximum GC percentage */
    public static final int MAX_GCPER__LR    = 20 ;
    
    /* Upper range of the maximum GC percentage */
    public static final int MAX_GCPER__UR    = 90 ;
    
      /* Default maximum value 20 to 90*/
    public static final int MAX_GCPER__DEFAULT    = 80 ;
    
      /* Default maximum value 20 to 90 */
    private float itsMaxDefaultGCPercentage  = MAX_GCPER__DEFAULT ;
    
    /*Maximum acceptable default GC Percentage upper range*/
    private float itsMaxGCPercentageUR  = MAX_GCPER__UR ;
      
    /*Maximum acceptable default GC Percentage lower range */
    private float itsMaxGCPercentageLR  = MAX_GCPER__LR ;
    
    /*Default maximum GC percentage*/
    private float itsMaxGCPercentage  = itsMaxDefaultGCPercentage ;
    
   /*Boolean for aviding G base at 5' end */
    public static final boolean AVOID_G_BASE_AT_5_END_DEFAULT=true;
    
    /*Boolean for aviding G base at 5' end */
    boolean isAvoidGBaseAt5End=AVOID_G_BASE_AT_5_END_DEFAULT;
    
    /*TaqMan Parameter Type*/
    private int itsTaqManParamType              =  IAppParameters.DEFAULT_OLIGO_ANALYSIS ;
    
    /*Define the parameters of LNA Probe design*/
    private LNADesignParameters itsLNADesignParameter;
    
    /*Constant used in Taq-Man design when searched with primer priority*/
    public static final boolean PRIMER_SORT_SEARCH=true;
    public static final boolean PROBE_SORT_SEARCH=false;
    private  boolean isPrimerSort=PRIMER_SORT_SEARCH;
    private  boolean isProbeSort=PROBE_SORT_SEARCH;

    
    /**
     * Default constructor for TaqManParameters.
     */
    public TaqManParameters( ){
    	// The default constructor sets up standard TaqMan design values: lengths from 20 to 27 and
    	// 5 alternate oligos. The 3' hairpin and dimer limits follow the internal limits, 6 and
    	// 10. The length ranges are left as the superclass sets them.
    	itsLNADesignParameter=new LNADesignParameters();
       itsMinLengthDefault                   =  MIN_LENGTH_DEFAULT ;
       itsMinLength                          =  itsMinLengthDefault ;
       itsMaxLengthDefault                   =  MAX_LENGTH_DEFAULT ; 
       itsMaxLength                          =  itsMaxLengthDefault ;
       itsAltOligoCountDefault               =  ALTERNATE_OLIGO_DEFAULT ;
       itsAltOligoCount                      =  itsAltOligoCountDefault ;
       isMultiplex                           =  false ;
       itsHPDGIntrDefault                    =  HAIRPIN_INT_DEFAULT ;
       itsHPDGIntr                           =  itsHPDGIntrDefault ;
       // The 3' end limit is taken from the internal limit after that limit is set. Reordering
       // these lines would copy the old superclass value instead.
       itsHPDG3End                           =  itsHPDGIntr ;
       itsDimerDGIntrDefault                 =  SELF_DIMER_INT_DEFAULT ;
       itsDimerDGIntr                        =  itsDimerDGIntrDefault ;
       // The 3' end dimer limit must be assigned after itsDimerDGIntr for the same reason.
       itsDimerDG3End                        =  itsDimerDGIntr ;
       itsMaxRunLenDefault                   =  MAX_RUNLEN_DEFAULT ;
       itsMaxRunLen 						 =  itsMaxRunLenDefault ;
    }//End of constructor

    /**
     * @param taqManParamType defines what type of Taqman Probe this is
     */
    public TaqManParameters( int taqManParamType ){
    	
    	// This constructor sets up LNA-style design: lengths from 13 to 19, both bounded to the
    	// range 7 to 40, and 2 alternate oligos. Unlike the default constructor, hairpin, dimer
    	// and run-length limits are set only for LNA_EVAL.
    	itsLNADesignParameter=new LNADesignParameters();
    	itsTaqManParamType = taqManParamType ;
       itsMaxLengthDefault                   =  MAX_LENGTH_DEFAULT_LNA ;
       itsMaxLengthLR                        =  LENGHT_LOWER_RANGE_LNA		;
       itsMaxLengthUR                        =  LENGHT_UPPER_RANGE_LNA		;
       itsMaxLength                          =  itsMaxLengthDefault ;
       itsMinLengthDefault                   =  MIN_LENGTH_DEFAULT_LNA ;
       itsMinLength                          =  itsMinLengthDefault ;
       itsMinLengthLR                        =  LENGHT_LOWER_RANGE_LNA		;
       itsMinLengthUR                        =  LENGHT_UPPER_RANGE_LNA   	;
       // LNA_SNP_SEARCH narrows the primer-to-primer Tm difference limit and its default from 10
       // to 7.
       if( taqManParamType  == IAppParameters.LNA_SNP_SEARCH ){
    	   itsTqPrmTmDiffDefault = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP   ;
    	   itsTqPrmTmDiff 		 = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP	;
       }
       // LNA_EVAL sets the separate SNP primer Tm difference to 7, which is already its initial
       // value. It also sets an ideal Tm of 69 and the standard hairpin, dimer and run-length
       // limits.
       if( taqManParamType  == IAppParameters.LNA_EVAL ){
    	   itsTqSnpPrmTmDiffDefault = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP   ;
    	   itsTqSnpPrmTmDiff 		 = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP	;
           itsIdealTm	           			=  LNA_IDEALTM_DEFAULT ;
           itsHPDGIntrDefault                    =  HAIRPIN_INT_DEFAULT ;
           itsHPDGIntr                           =  itsHPDGIntrDefault ;
           itsHPDG3End                           =  itsHPDGIntr ;
           itsDimerDGIntrDefault                 =  SELF_DIMER_INT_DEFAULT ;
           itsDimerDGIntr                        =  itsDimerDGIntrDefault ;
           itsDimerDG3End                        =  itsDimerDGIntr ;
           itsMaxRunLenDefault                   =  MAX_RUNLEN_DEFAULT ;
           itsMaxRunLen 						 =  itsMaxRunLenDefault ;
       }
       itsAltOligoCountDefault               =  ALTERNATE_OLIGO_DEFAULT_LNA ;
       itsAltOligoCount                      =  itsAltOligoCountDefault ;
       isMultiplex                           =  false ;
    }//End of constructor
    
   
    
    /**
     * Constructs a TaqManParameters object as a copy of the given one.
     * @param taqmParam parameters to copy
     */
    public TaqManParameters( TaqManParameters taqmParam ){
    	super(taqmParam);
    	// This is overwritten by setLNADesignParameter below, so the copy ends up sharing the
    	// source's instance.
    	itsLNADesignParameter=new LNADesignParameters();
        itsTaqManParamType = taqmParam.getTaqManParamType() ;
        itsMultiplexDGlimit = taqmParam.itsMultiplexDGlimit ;
        itsTqPrmTmDiff = taqmParam.itsTqPrmTmDiff ;
        itsTqPrmTmDiffTolerance = taqmParam.itsTqPrmTmDiffTolerance ;
        isGCCheck = taqmParam.isGCCheck ;
        // The range arrays are shared with the source object, not duplicated. Writing into an
        // element here also changes the source object.
        itsStartRange = taqmParam.itsStartRange ;
        itsEndRange = taqmParam.itsEndRange ;
        itsMinPriTqDiff = taqmParam.itsMinPriTqDiff  ;
        itsMaxPriTqDiff  = taqmParam.itsMaxPriTqDiff  ;
        isMultiplex 		= taqmParam.isMultiplexing() ;   
        setAlternateOligoCount( taqmParam.getAlternateOligoCount() ) ;    
        setAvoidCHomology( taqmParam.isAvoidCHomology() ) ; 
        setAvoidTemplateStruct( taqmParam.isAvoidTemplateStruct() ) ;   
        setBestProbeSearch( taqmParam.isBestProbeSearch() ) ;   
        // This repeats the shared-reference assignment of itsEndRange made above. Setting it twice
        // has no extra effect.
        setEndRange( taqmParam.getEndRange() ) ;   
        setExpProbeSearchLocation( taqmParam.getExpProbeSearchLocation() ) ;   
        setGCCheck( taqmParam.isGCCheck() ) ;   
        setHairpin3EndDG( taqmParam.getHairpin3EndDG() ) ;   
        setHairpinInternalDG( taqmParam.getHairpinInternalDG() ) ;   
        setHouseKeeping( taqmParam.isHouseKeeping() ) ; 
        setIdealTm( taqmParam.getIdealTm() ) ;   
        setImportOligo( taqmParam.getImportOligo() ) ;    
        setImportPrimers( taqmParam.isImportPrimers() ) ;  
        // This replaces the fresh LNADesignParameters created a few lines earlier with the
        // source's instance. The copy and the source then share one LNA design object.
        setLNADesignParameter( taqmParam.getLNADesignParameter() ) ;    
        setMaxBasesFromEnd( taqmParam.getMaxBasesFromEnd() ) ;   
        setMaxBasesFromEndCheck( taqmParam.isMaxBasesFromEndCheck() ) ;
        setMaxLength( taqmParam.getMaxLength() ) ;   
        setMaxPriTqDiff( taqmParam.getMaxPriTqDiff() ) ;
        setMaxRunLen( taqmParam.getMaxRunLen() ) ;   
        setMinLength( taqmParam.getMinLength() ) ;   
        setMinPriTqDiff( taqmParam.getMinPriTqDiff() ) ;   
        setMinProbesDist( taqmParam.getMinProbesDist() ) ;   
        setMultipleOligoCount( taqmParam.getMultipleOligoCount() ) ;  
        setMultiplex( taqmParam.isMultiplexing() ) ;  
        setMultiplexDGlimit( taqmParam.getMultiplexDGlimit() ) ;  
        setNumNonOverlapProbes( taqmParam.getNumNonOverlapProbes() ) ;   
        setOutputAntiSenseProbe( taqmParam.isOutputAntiSenseProbe() ) ;   
        setOutputSenseProbe( taqmParam.isOutputSenseProbe() ) ; 
        setSelfDimerDG3EndDG( taqmParam.getSelfDimer3EndDG() ) ;   
        setSelfDimerInternalDG( taqmParam.getSelfDimerInternalDG() ) ;   
        setSnpCentreLocation( taqmParam.isSnpCentreLocation() ) ;    
        setSNPProbeSearchLocation( taqmParam.getSNPProbeSearchLocation() ) ;   
        setStartRange( taqmParam.getStartRange() ) ;   
        setTaqManParamType( taqmParam.getTaqManParamType() ) ;   
        setTmTolerance( taqmParam.getTmTolerance() ) ;   
        setTqPrmTmDiff( taqmParam.getTqPrmTmDiff() ) ;   
        setTqPrmTmDiffTol( taqmParam.getTqPrmTmDiffTol() ) ;  
        setAvoidGBaseAt5End( taqmParam.isAvoidGBaseAt5End() ) ;   
        setGCpercentageMax( taqmParam.getGCpercentageMax() ) ;   
        setGCpercentageMin( taqmParam.getGCpercentageMin() ) ;   
        setGCPerChecked( taqmParam.isGCPerChecked() ) ;   
        setPrimerSort( taqmParam.isPrimerSort() ) ;   
        setProbeSort( taqmParam.isProbeSort() ) ;   
        setEvalIdealTm( taqmParam.getEvalIdealTm() ) ;
     
        
        
        
        // Defaults are reset by parameter type after every copied value is applied. The three LNA
        // types take the LNA defaults, and every other type takes the standard defaults. The
        // copied itsTqPrmTmDiff and ideal Tm are applied again after initDefaultsLNA.
        if(itsTaqManParamType==IAppParameters.LNA_EVAL 
     		   || itsTaqManParamType==IAppParameters.LNA_SNP_SEARCH
     		   ||itsTaqManParamType==IAppParameters.LNA_SEARCH){
	       initDefaultsLNA();
	       itsTqPrmTmDiff = taqmParam.getTqPrmTmDiff() ;
	       setIdealTm( taqmParam.getIdealTm() ) ;
        }else
        	initDefaults();
        
    }//End of constructor

    /**
     * This method sets the Multiplex delta g limit
     * @param multiplexDGlimit value for the Multiplex delta G limit
     */
    public void setMultiplexDGlimit(float multiplexDGlimit){
        itsMultiplexDGlimit = multiplexDGlimit ;
    }//End of setMultiplexDGlimit method

    /**
     * This method gets the Multiplex delta g limit
     * @return value of the Multiplex DG limit.
     */
    public float getMultiplexDGlimit(){
        return itsMultiplexDGlimit;
    }//End of getMultiplexDGlimit method

    /**
     * @return the itsMultiplexDgDefault
     */
    public float getMultiplexDgDefault() {
        return itsMultiplexDgDefault ;
    }

    /**
     * @return the itsMultiplexDgLR
     */
    public float getMultiplexDgLR() {
        return itsMultiplexDgLR ;
    }

    /**
     * @return the itsMultiplexDgUR
     */
    public float getMultiplexDgUR() {
        return itsMultiplexDgUR ;
    }

    /**
     * This method returns itsTqPrmTmDiff
     * @return value of itsTqPrmTmDiff.
     */
    public float getTqPrmTmDiff(){
        return itsTqPrmTmDiff;
    }
    
    /**
     * This method returns Taq-Man lower bound for the 
     * difference in TM between Snp Probe primers
     * @return value of itsTqPrmSnpTmDiffLR.
     */
    public float getTqPrmSnpTmDiffLR(){
        return itsTqPrmSnpTmDiffLR;
    }//End of getTqPrmSnpTmDiffLR method

    /**
     * This method sets itsTqPrmTmDiff
     * @param tqPrmTmDiff value for itsTqPrmTmDiff.
     */
    public void setTqPrmTmDiff(float tqPrmTmDiff){
        itsTqPrmTmDiff = tqPrmTmDiff ;
    }

    /**
     * @return the itsTqPrmTmDiffDefault
     */
    public float getTqPrmTmDiffDefault() {
        return itsTqPrmTmDiffDefault ;
    }

    /**
     * This method returns the upper range of itsTqPrmTmDiff
     * @return value of itsTqPrmTmDiffUR.
     */
    public float getTqPrmTmDiffUR(){
        return itsTqPrmTmDiffUR;
    }//End of getTqPrmTmDiffUR method

    /**
     * This method returns the lower range of itsTqPrmTmDiff
     * @return value of itsTqPrmTmDiffLR.
     */
    public float getTqPrmTmDiffLR(){
        return itsTqPrmTmDiffLR;
    }//End of getTqPrmTmDiffLR method

    /**
     * This method returns itsTqPrmTmDiffTolerance
     * @return value of itsTqPrmTmDiffTolerance.
     */
    public float getTqPrmTmDiffTol(){
        return itsTqPrmTmDiffTolerance;
    }//End of getTqPrmTmDiffTol method

    /**
     * This method set itsTqPrmTmDiffTolerance
     * @param tqPrmTmDiffTol value of itsTqPrmTmDiffTolerance.
     */
    public void setTqPrmTmDiffTol(float tqPrmTmDiffTol){
        itsTqPrmTmDiffTolerance = tqPrmTmDiffTol ;
    }//End of setTqPrmTmDiffTol method

    
    /**
     * @return the itsTqPrmTmDiffToleranceDefault of this parameter
     */
    public float getTqPrmTmDiffTolDefault() {
        return itsTqPrmTmDiffToleranceDefault ;
    }
    /**
     * This method returns the upper range of itsTqPrmTmDiffTolerance
     * @return value of itsTqPrmTmDiffToleranceUR.
     */
    public float getTqPrmTmDiffTolUR(){
        return itsTqPrmTmDiffToleranceUR;
    }//End of getTqPrmTmDiffTolUR method

    /**
     * This method returns the lower range of itsTqPrmTmDiffTolerance
     * @return value of itsTqPrmTmDiffToleranceLR.
     */
    public float getTqPrmTmDiffTolLR(){
        return itsTqPrmTmDiffToleranceLR;
    }//End of getTqPrmTmDiffTolLR method

    /**
     * This method returns the GC check requirements
     * @return value of isGCCheck.
     */
    public boolean isGCCheck(){
        return isGCCheck;
    }//End of isGCCheck method

    /**
     * This method sets the GC check boolean
     * @param gcCheck value of isGCCheck.
     */
    public void setGCCheck( boolean gcCheck ){
        isGCCheck = gcCheck ;
    }//End of setGCCheck method


    /**
     *  This method sets the Method to Perform House keeping gene check
     * @param isHKEEP The flag  to perform house keeping gene check
     */
    public void setHouseKeeping( boolean isHKEEP ) {
        isHouseKeep = isHKEEP ;
    }

    /**
     *  This method gets the Method to perform House keeping gene check
     * @return true if to run house keeping gene check
     */
    public boolean isHouseKeeping() {
        return isHouseKeep ;
    }//End of isHouseKeeping method

    /**
     * This method gets the value of Start range
     * @return the value of itsStartRange.
     */
    public int[] getStartRange(){
        return itsStartRange;
    }//End of getStartRange method


    /**
     * This method sets the value of Start range
     * @param startRange value of itsStartRange.
     */
    public void setStartRange( int[] startRange ){
        itsStartRange = startRange;
    }//End of setStartRange method


    /**
     * This method gets the value of EndRange
     * @return value of itsEndRange.
     */
    public int[] getEndRange(){
        return itsEndRange;
    }//End of getEndRange method


    /**
     * This method sets the value of End range
     * @param end value of itsEndRange.
     */
    public void setEndRange( int[] end ){
        itsEndRange = end;
    }//End of setEndRange method


    /**
     * This method sets the difference in TM values of primers and TaqMan probe
     * This field is used to check for secondary hybridisation sites
     * @param maxPriTqDiff Maximum difference in TM between taqman and primers
     */
    public void setMaxPriTqDiff( int maxPriTqDiff ){
        itsMaxPriTqDiff = maxPriTqDiff ;
    }//End of setMaxPriTqDiff


    /**
     * This method returns the maximum difference in TM values of primers
     * and taqman probe
     * @return  Maximum difference in TM between taqman and primers
     */
    public int getMaxPriTqDiff( ){
        return itsMaxPriTqDiff ;
    }//End of getMaxPriTqDiff

    /**
     * This method gets the default TaqMan maximum primer difference
     * @return value of itsMaxPriTqDiffDefault
     */
    public int getMaxPriTqDiffDefault( ){
        return itsMaxPriTqDiffDefault;
    }//End of getMaxPriTqDiffDefault method

    /**
     * This method gets the TaqMan maximum primer difference lower range 
     * @return value of itsMaxPriTqDiffLR
     */
    public int getMaxPriTqDiffLR( ){
        return itsMaxPriTqDiffLR;
    }//End of getMaxPriTqDiffLR method


    /**
     * This method gets the TaqMan maximum primer difference upper range 
     * @return value of itsMaxPriTqDiffUR
     */
    public int getMaxPriTqDiffUR( ){
        return itsMaxPriTqDiffUR;
    }//End of getMaxPriTqDiffUR method
    
    /**
     * This method gets the minimum GC percentage, falling back to the
     * default when it is unset
     * @return value of itsMinGCPercentage
     */
    public float getGCpercentageMin( ){
    	// Zero means unset. The first read writes the default of 30 back into the field, so this
    	// getter has a side effect. An explicit minimum of 0 can therefore never be kept.
    	if(itsMinGCPercentage==0)
    		itsMinGCPercentage=MIN_GCPER__DEFAULT;
        return itsMinGCPercentage;
    }//End of getGCpercentageMin method
    
    /**
     * This method gets the maximum GC percentage, falling back to the
     * default when it is unset
     * @return value of itsMaxGCPercentage
     */
    public float getGCpercentageMax( ){
    	// Zero means unset. The first read stores the default of 80 into the field, so a maximum
    	// of 0 is silently replaced.
    	if(itsMaxGCPercentage==0)
    		itsMaxGCPercentage=MAX_GCPER__DEFAULT;
        return itsMaxGCPercentage;
    }//End of getGCpercentageMax method
    
    /**
     * This method gets the minimum GC percentage lower range
     * @return value of MIN_GCPER__LR
     */
    public float getMinGCpercentageLR( ){
        return MIN_GCPER__LR;
    }//End of getMinGCpercentageLR method
    
   /**
    * This method gets the minimum GC percentage upper range
    * @return value of MIN_GCPER__UR
    */
   public float getMinGCpercentageUR( ){
	   return MIN_GCPER__UR;
   }//End of getMinGCpercentageUR method
   
   /**
    * This method gets the maximum GC percentage upper range
    * @return value of MAX_GCPER__UR
    */
    public float getMaxGCpercentageUR( ){
    	
    	return MAX_GCPER__UR;
    }//End of getMaxGCpercentageUR method
    
    /**
     * This method gets the maximum GC percentage lower range
     * @return value of MAX_GCPER__LR
     */
    public float getMaxGCpercentageLR( ){
    	
    	return MAX_GCPER__LR;
    }
    
    /**
     * This method gets the default minimum GC percentage
     * @return value of MIN_GCPER__DEFAULT
     */
    public float getDefaultGCpercentageMin( ){
        return MIN_GCPER__DEFAULT;
    }
    
    /**
     * This method gets the default maximum GC percentage
     * @return value of MAX_GCPER__DEFAULT
     */
    public float getDefaultGCpercentageMax( ){
        return MAX_GCPER__DEFAULT;
    }
    
     /**
     * This method sets the minimum GC percentage
     * @param percent minimum GC percentage
     */
    public void setGCpercentageMin( float percent){
    	itsMinGCPercentage=percent;
    }
    
    /**
     * This method sets the maximum GC percentage
     * @param percent maximum GC percentage
     */
    public void setGCpercentageMax( float percent){
    	itsMaxGCPercentage=percent;
    }
    
    /**
     * This method sets the flag for GC percentage
     * @param checked flag for GC percentage check
     */
    public void setGCPerChecked( boolean checked){
    	isGCPerChecked=checked;
    }
    
    /**
     * This method returns the flag for GC percentage
     * @return value of isGCPerChecked
     */
    public boolean isGCPerChecked( ){
        return isGCPerChecked;
    }//End of isGCPerChecked method

    /**
     * This method sets the minimum difference in TM values of primers and TaqMan probe
     * This field is used to check for secondary hybridisation sites
     * @param minPriTqDiff Minimum difference in TM between taqman and primers
     */
    public void setMinPriTqDiff( int minPriTqDiff ){
        itsMinPriTqDiff = minPriTqDiff ;
    }//End of setMinPriTqDiff


    /**
     * This method returns the Minimum difference in TM values of primers
     * and taqman probe
     * @return  Minimum difference in TM between taqman and primers
     */
    public int getMinPriTqDiff( ){
        return itsMinPriTqDiff ;
    }//End of getMinPriTqDiff

    /**
     * This method gets the default TaqMan Minimum primer difference
     * @return value of itsMinPriTqDiffDefault
     */
    public int getMinPriTqDiffDefault( ){
        return itsMinPriTqDiffDefault;
    }//End of getMinPriTqDiffDefault method

    /**
     * This method gets the TaqMan Minimum primer difference lower range 
     * @return value of itsMinPriTqDiffLR
     */
    public int getMinPriTqDiffLR( ){
        return itsMinPriTqDiffLR;
    }//End of getMinPriTqDiffLR method


    /**
     * This method gets the TaqMan Minimum primer difference upper range 
     * @return value of itsMinPriTqDiffUR
     */
    public int getMinPriTqDiffUR( ){
        return itsMinPriTqDiffUR;
    }//End of getMinPriTqDiffUR method

    /**
     * This method returns string reprasentation of the TaqManParameters
     * object
     * @return String reprasentation of the object
     */
    public String toString(){

       // Field labels are concatenated without separators in places, such as "itsEvalIdealTm" and
       // the value, so this text is for reading only and not for parsing.
       return super.toString() + 
       ", itsEvalIdealTm" + itsEvalIdealTm +
       ", itsMultiplexDGlimit " + itsMultiplexDGlimit +
        ", itsTqPrmTmDiff "+  itsTqPrmTmDiff +
       ", itsTqPrmTmDiffTolerance " + itsTqPrmTmDiffTolerance + "itsMinLength "+itsMinLength+
       "isAvoidGBaseAt5End == "+isAvoidGBaseAt5End+ "isGCPerChecked == "+isGCPerChecked+
       "isPrimerSort == "+ isPrimerSort+ "isProbeSort== "+ isProbeSort;
    }//End of toString method

    /** This variable switches on/off filtering of probes containning
     * G at 5' end
     * @param isAvoidGBaseAt5End -isAvoidGBaseAt5End
     */
    public void setAvoidGBaseAt5End(boolean isAvoidGBaseAt5End){
        this.isAvoidGBaseAt5End=isAvoidGBaseAt5End;
    }//End of setAvoidGBaseAt5End method
    
    /**
     * @return Returns the isAvoidGBaseAt5End.
     */
    public boolean isAvoidGBaseAt5End(){
        return isAvoidGBaseAt5End;
    }//End of isAvoidGBaseAt5End method
    
    /**
     * Compares the object with this one by minimum and maximum length.
	 * 
	 * @param o 
	 * 			Object to be compared. 
	 * @return 
	 * 		 0: Equal, otherwise -1 or 1
	 */
    public int compareTo(Object o ){
        
        // Orders by maximum length, then minimum length; a non-TaqManParameters argument gives -1.
        if( !(o instanceof TaqManParameters) ) {
           return -1 ;
        } 
        TaqManParameters tqParams = (TaqManParameters)o ;
        
        if( tqParams.getMaxLength() == this.getMaxLength() &&
        	tqParams.getMinLength() == this.getMinLength()){
        	return 0;
        }
        if( this.getMaxLength() != tqParams.getMaxLength() ){
        	return ( this.getMaxLength() < tqParams.getMaxLength() ) ? -1 : 1 ;
        }
        return ( this.getMinLength() < tqParams.getMinLength() ) ? -1 : 1 ;
	    
    }//End of compareTo method

    
    /**
     * Compares these parameters with the specified object.
     * 
     * @param o 
     * 			Object to be compared to these parameters.
     * @return True if equivalent, else false.
     */
    public boolean equals(Object o){

        if( !(o instanceof TaqManParameters) ) {
           return false ;
        }
        TaqManParameters tqParams = (TaqManParameters)o ;
        
        // Equality depends only on the minimum and maximum length, so parameter sets that differ
        // in every other field compare equal. hashCode is not overridden in the shown code, so
        // hash-based collections may not treat equal objects as equal.
        if( tqParams.getMaxLength() == this.getMaxLength() &&
        	tqParams.getMinLength() == this.getMinLength()){
        	return true;
        }
        return false ;
    }//End of equals method

    /**
     * @return the taqManParamType
     */
    public int getTaqManParamType() {
        return itsTaqManParamType ;
    }
    
    /**
     * @param taqManParamType the taqManParamType to set
     */
    public void setTaqManParamType( int taqManParamType ) {
        itsTaqManParamType = taqManParamType ;
    }
    /**
     * @return the lNADesignParameter
     */
    public LNADesignParameters getLNADesignParameter() {
        return itsLNADesignParameter;
    }
    /**
     * @param lNADesignParameter the lNADesignParameter to set
     */
    public void setLNADesignParameter( LNADesignParameters lNADesignParameter ) {
        itsLNADesignParameter = lNADesignParameter ;
    }
    
    /** 
     * Assigns the default values fr LNA Taqman design
     */
    public void initDefaultsLNA(){
        
       // Only the length and alternate-oligo defaults are reset here, not itsMinLength,
       // itsMaxLength or itsAltOligoCount. Current values set by the caller are kept, except that
       // LNA_SNP_SEARCH also resets the current itsTqPrmTmDiff.
       itsMaxLengthDefault              =  MAX_LENGTH_DEFAULT_LNA  ;
       itsMinLengthDefault              =  MIN_LENGTH_DEFAULT_LNA ;
       if( itsTaqManParamType  == IAppParameters.LNA_SNP_SEARCH ){
    	   itsTqPrmTmDiffDefault = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP   ;
    	   itsTqPrmTmDiff 		 = TQ_PRM_TM_DIFF_DEFAULT_LNA_SNP	;
       }  
       if( itsTaqManParamType  == IAppParameters.LNA_EVAL ){
           itsIdealTm	= LNA_IDEALTM_DEFAULT	;
       }
       itsAltOligoCountDefault          =  ALTERNATE_OLIGO_DEFAULT_LNA ;
        
    }
    
    /** 
     * Assigns the default values for standard Taqman design
     */
    public void initDefaults(){
        
       // Only the defaults change. The current lengths and oligo count keep whatever values were
       // copied or set.
       itsMinLengthDefault              =  MIN_LENGTH_DEFAULT ;
       itsMaxLengthDefault              =  MAX_LENGTH_DEFAULT ; 
       itsAltOligoCountDefault          =  ALTERNATE_OLIGO_DEFAULT ;
        
    }
    /**
     * @param evalIdealTm the evalIdealTm to set
     */
    public void setEvalIdealTm( float evalIdealTm ) {
        itsEvalIdealTm = evalIdealTm ;
    }
    /**
     * @return the evalIdealTm
     */
    public float getEvalIdealTm() {
        return itsEvalIdealTm ;
    }

    /**
     * @return the itsTqSnpPrmTmDiffDefault
     */
    public float getTqSnpPrmTmDiffDefault() {
        return itsTqSnpPrmTmDiffDefault ;
    }
    /**
     * @return the itsTqSnpPrmTmDiff
     */
    public float getTqSnpPrmTmDiff() {
        return itsTqSnpPrmTmDiff ;
    }
    /**
     * @return the isPrimerSort
     */
    public boolean isPrimerSort() {
        return isPrimerSort ;
    }
    /**
     * @param isPrimerSort the isPrimerSort to set
     */
    public void setPrimerSort( boolean isPrimerSort ) {
        this.isPrimerSort = isPrimerSort ;
    }
    /**
     * @return the isProbeSort
     */
    public boolean isProbeSort() {
        return isProbeSort ;
    }
    /**
     * @param isProbeSort the isProbeSort to set
     */
    public void setProbeSort( boolean isProbeSort ) {
        this.isProbeSort = isProbeSort ;
    }
    
    /**
     * Length-and-location input bounds the minimum length to 7 to 40. Any other input type widens
     * it to 10 to 99.
     */
    public void setMinLengthLR(int inputType){
        if(inputType==EvaluateTaqManSearchParameters.LEN_LOC_INPUT_TYPE)
            itsMinLengthLR=LENGHT_LOWER_RANGE_LNA;
        else
            itsMinLengthLR=10;
    }   
    
    /**
     * The upper bound is 40 for length-and-location input and 99 otherwise. It should be kept
     * consistent with setMinLengthLR for the same input type.
     */
    public void setMinLengthUR(int inputType){
        if(inputType==EvaluateTaqManSearchParameters.LEN_LOC_INPUT_TYPE)
            itsMinLengthUR=LENGHT_UPPER_RANGE_LNA;
        else
            itsMinLengthUR=99;
    }
    
    /**
     * The maximum length range follows the same rule as the minimum: a lower bound of 7 for
     * length-and-location input, 10 otherwise.
     */
    public void setMaxLengthLR(int inputType){
        if(inputType==EvaluateTaqManSearchParameters.LEN_LOC_INPUT_TYPE)
            itsMaxLengthLR=LENGHT_LOWER_RANGE_LNA;
        else
            itsMaxLengthLR=10;
    }
    
    /**
     * The upper bound of the maximum length is 40 for length-and-location input, otherwise 99.
     */
    public void setMaxLengthUR(int inputType){
        if(inputType==EvaluateTaqManSearchParameters.LEN_LOC_INPUT_TYPE)
            itsMaxLengthUR=LENGHT_UPPER_RANGE_LNA;
        else
            itsMaxLengthUR=99;
    }
}
