package com.braderen.common.taqman.data;

import com.braderen.common.primer.data.TaqManPrimerParams;

import java.io.Serializable;

/**
 * Holds the inputs for evaluating a given TaqMan probe and, optionally, its primer pair. All
 * fields start with usable defaults: sequence input, probe evaluation off, primer pair evaluation
 * on.
 */
public class EvaluateTaqManSearchParameters implements Serializable{
   
	public static final long serialVersionUID = 582193921128366593L;	
	
	/*Used to set the size of the itsPPairSeq array*/
	private static final int PPAIR_SEQ_ARR_SIZE = 2;
	
	/*Used to specify the order of the array*/
	private static final int SENSE_INDEX = 0;
	/**
	 * Index 0 of itsPPairSeq holds the sense primer and index 1 the antisense primer. The array
	 * has PPAIR_SEQ_ARR_SIZE slots, which starts as nulls until set.
	 */
	private static final int ANTISENSE_INDEX = 1;
	
    /*Specifies that the sequence is provided*/
    public static final int SEQUENCE_INPUT_TYPE					= 0 ;
    
    /*Specifies that the desired length and location are given*/
    public static final int LEN_LOC_INPUT_TYPE					= 1 ;
    
    /*Indicates whether the sequence is provided or a location is provided*/
    protected int itsInputType									= SEQUENCE_INPUT_TYPE ;

    /* Boolean indicating if TaqMan probe is being evaluated */
    protected boolean isEvalTaqMan								= false ;

    /* Boolean indicating if primer pairs are being evaluated */ 
    protected boolean isEvalPPair								= true ;
    
    /*boolean for checking SNP Specific Evaluation*/
    private boolean isSnpSpecificEvaluate						= false;

    /* Object containing primer parameters */
    protected TaqManPrimerParams itsTaqManPrimerParams			=
    								  new TaqManPrimerParams() ;

    /* Object containing TaqMan parameters */
    protected TaqManParameters itsTaqManParameters				=
    								  new TaqManParameters() ;
    
    /* TaqMan sequence being evaluated */
    protected String itsTaqManSeq								= "" ;
    
    /* Primer pair sequences being evaluated */
    protected String[] itsPPairSeq								=
    								   new String[PPAIR_SEQ_ARR_SIZE] ;
    
    
    public EvaluateTaqManSearchParameters(){
    	super() ;
    }

    /**
     * Constructor 
     * @param taqManParamType defines what type of Taqman Probe this is
     */
    public EvaluateTaqManSearchParameters( int taqManParamType ){
    	// The one-argument TaqManParameters constructor applies the LNA length ranges and
    	// type-specific defaults, so this differs from the default constructor in more than the
    	// stored type.
    	super() ;
    	itsTaqManParameters = new TaqManParameters( taqManParamType ) ;
    }
    
    /**
     * This method is for evaluating TaqMan
     * primer params. Primer pairs can also be 
     * evalauted optionally at the same time
     * @param setTaqManSearchParameters
     */
    public void TaqManSearchParameters( int inputType,
    									boolean setTaqManSearchParameters,
    									boolean setPrimerSearchParameters){
    	
    	// Despite its name this is a setter, not a constructor. It overwrites the input type and
    	// both evaluation flags in one call, with no check that inputType is one of the two
    	// *_INPUT_TYPE values.
    	itsInputType =inputType ;
    	isEvalTaqMan 		= setTaqManSearchParameters ;
    	isEvalPPair 		= setPrimerSearchParameters ;
    
    }
    public TaqManPrimerParams getTaqManPrimerParameters() {
        return itsTaqManPrimerParams ;
    }
    public void setTaqManPrimerParameters( TaqManPrimerParams taqPrimers ) {
        itsTaqManPrimerParams = taqPrimers ;
    }
    public TaqManParameters getTaqManParameters() {
        return itsTaqManParameters ;
    }
    public void setTaqManParameters( TaqManParameters taqmParams ) {
        itsTaqManParameters = taqmParams ;
    }
    
    /**
     * @return Returns the itsInputType.
     */
    public int getInputType() {
        return itsInputType ;
    }
    /**
     * @param inputType The itsInputType to set.
     */
    public void setInputType( int inputType ) {
        itsInputType = inputType ;
    }
    
    public boolean isEvalTaqMan() {
        return isEvalTaqMan ;
    }
    public void setEvalTaqMan( boolean isEvalTaqMan ) {
        this.isEvalTaqMan = isEvalTaqMan ;
    }
    public boolean isEvalPPair() {
        return isEvalPPair ;
    }
    public void setEvalPPair( boolean isEvalPPair ) {
        this.isEvalPPair = isEvalPPair ;
    }
    
    public void setTaqManSeq(String itsTaqManSeq) {
        this.itsTaqManSeq = itsTaqManSeq ;
    }
    public String getTaqManSeq() {
        return itsTaqManSeq ;
    }
    /**
     * The caller's array is stored as given, so later changes to it through either reference are
     * seen by both. Callers expect the sense primer at index 0 and the antisense primer at index
     * 1.
     */
    public void setPPairSeq(String[] itsPPairSeq) {
        this.itsPPairSeq = itsPPairSeq;
    }
    public String[] getPPairSeq() {
        return itsPPairSeq;
    }
    
    public boolean isSnpSpecificEvaluate() {
        return isSnpSpecificEvaluate ;
    }
    public void setSnpSpecificEvaluate(boolean isSnpSpecificEvaluate) {
        this.isSnpSpecificEvaluate = isSnpSpecificEvaluate ;
    }
}
