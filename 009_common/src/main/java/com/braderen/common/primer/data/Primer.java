/*
 * Extends Oligo with primer-level results: GC clamp, 3' end ΔG, CpG dinucleotide count, a Tm with
 * tag, a purine sequence, a search type and an orientation label. Each is plain get/set state, and
 * toString prints some of it after the Oligo text.
 */
package com.braderen.common.primer.data;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.oligoproject.MenuBundle;

public class Primer extends Oligo{
	
    /**
     * Empty by default, not the six-base sequence that BeaconPrimerParams starts with.
     */
    private String itsPurineSeq = "";
	
     private float itsTmWithTag = 0;

     /**
      * A new Primer defaults to the default primer search type, not 0.
      */
     private int itsSearchType = IAppParameters.DEFAULT_PRIMER_SEARCH;

     /**
      * Both the GC clamp and the 3' end ΔG stay 0 until their setters run.
      */
     private int itsGCClamp;

     private float its3EndDg;
	
     private int itsCGDiNucleotideCount = 0;   
	
	 /**
	  * The label is looked up from MenuBundle each time a Primer is created.
	  */
	 private String itsOrientation = MenuBundle.getValue("SAME_ORIENTATION");
	
      
    public void setGCClamp(int gcClamp){
        
        itsGCClamp = gcClamp;
        
    }
    
    public void set3EndDg(float dg3End){
        
        its3EndDg = dg3End;
        
    }
    
    public int getGCClamp(){
        
        return itsGCClamp; 
    }
    
    public float get3EndDg(){
        
        return its3EndDg; 
    }
	
     public String getPurineSeq(){
          return itsPurineSeq;
     }

     public int getSearchType(){
          return itsSearchType;
     }
     
     public void setSearchType(int searchType)
     {
     	this.itsSearchType = searchType;
     }

     public void setPurineSeq(String seq){
          this.itsPurineSeq = seq;
     }

	  public float getTmWithTag(){
		   return itsTmWithTag;
     }	  

     public void setTmWithTag(float Tm){
		   this.itsTmWithTag = Tm;
     }

     public void setCGDiNucleotideCount(int CGCount){
		   this.itsCGDiNucleotideCount = CGCount;
     }

      public int getCGDiNucleotideCount(){
		   return itsCGDiNucleotideCount;
     }
   
    public String getOrientation(){
     	
     	return itsOrientation;
     }
   
    public void setOrientation(String orientation){
     	itsOrientation = orientation;
     }
	
	/**
	 * Leaves out the purine sequence, tag Tm and search type; the superclass text follows "Super"
	 * with no space, and the result ends in a newline.
	 */
	public String toString(){
	       
	       StringBuffer buffer = new StringBuffer();
	       
	       buffer.append("Super")      
			.append(super.toString())
	        .append(" ")
	        .append("GCClamp:")
	        .append(itsGCClamp)
	        .append(" ")
	        .append("3EndDg:")
	         .append(its3EndDg)
	         .append(" ")
	        .append("CGdi-nucleotideCount:")
	        .append(itsCGDiNucleotideCount)
                .append(" ")
                .append(" Orentation: ")
                .append(itsOrientation)
	        .append("\n");
	        
	       return buffer.toString();
	}
}
