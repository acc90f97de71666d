/*
 * Extends the methyl qPCR primer settings inherited from MethylTaqManPrimerParams with primers
 * entered by hand. It keeps a two-element string array, read by toString as sense at index 0 and
 * antisense at index 1. An input type chooses between entering sequences and entering a length and
 * location. Separate location and length integers are kept for each strand.
 */
package com.braderen.common.methylprimer.data;

/**
 * Manual Methyl Primer Parameters 
 */

public class ManualMethylPrimerParams extends MethylTaqManPrimerParams{
  /**
   * toString reads both elements, so an array shorter than two throws
   * ArrayIndexOutOfBoundsException there.
   */
  private String[] itsManualMethylPrimers ={"",""} ;  
  
  // input type: sequence or length / location
  public static final int INPUT_SEQUENCE      =0;
  public static final int INPUT_LEN_LOC        =1; 

  /**
   * setInputType stores any int, without checking it against these two constants.
   */
  protected int itsInputType = INPUT_SEQUENCE;
 
  protected int itsMethylAntiSensePrimerLoc = 0;
  protected int itsMethylSensePrimerLoc = 0;
  protected int itsMethylAntiSensePrimerLength = 0;  
  protected int itsMethylSensePrimerLength = 0;
 
/**
 *  Constructor
 */ 
  public ManualMethylPrimerParams() {
    super();
  }


   /**
   * Creates the parameters from existing methyl qPCR parameters.
   * @param params The parameters of methyl qPCR to copy.
   * @param thisManualMethylPrimers The sense and anti sense primers.
   */
  public ManualMethylPrimerParams(MethylTaqManPrimerParams params, String[] thisManualMethylPrimers) {
    super(params);
    // Keeps the caller's array itself, so later changes to it show here.
    itsManualMethylPrimers = thisManualMethylPrimers;
  }
   
  public String[] getPrimers () {
    return itsManualMethylPrimers;
  }

  public String toString() {
    String primersfo = super.toString();
    primersfo += "\n";
    // For example, primers {"ACGT","TTGA"} add the line "  SENSE PRIMER ACGT, ANTI SENSE PRIMER
    // TTGA" after the superclass text.
    primersfo += "  SENSE PRIMER " + itsManualMethylPrimers[0] + ", ANTI SENSE PRIMER " + itsManualMethylPrimers[1]; 
    return primersfo;
  }
  
  public int getInputType() {
    return itsInputType;
  }
  
  public void setInputType(int val) {
    itsInputType = val;
  }
 
    
  public void setMethylAntiSensePrimerLoc(int p_val) {
    itsMethylAntiSensePrimerLoc = p_val;
  }   
    
  public int getMethylAntiSensePrimerLoc() {
    return itsMethylAntiSensePrimerLoc;
  }   

  public void setMethylSensePrimerLoc(int p_val) {
    itsMethylSensePrimerLoc = p_val;
  }   
    
  public int getMethylSensePrimerLoc() {
    return itsMethylSensePrimerLoc;
  }   

    
  public void setMethylAntiSensePrimerLength(int p_val) {
    itsMethylAntiSensePrimerLength = p_val;
  }   
    
  public int getMethylAntiSensePrimerLength() {
    return itsMethylAntiSensePrimerLength;
  }   
    
  public void setMethylSensePrimerLength(int p_val) {
    itsMethylSensePrimerLength = p_val;
  }   
    
  public int getMethylSensePrimerLength() {
    return itsMethylSensePrimerLength;
  }   
  public void setPrimers(String[] pprimers) {
    itsManualMethylPrimers = pprimers;
  }

}
