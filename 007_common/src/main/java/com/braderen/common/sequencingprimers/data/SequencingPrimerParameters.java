/*
 * Extends the general primer parameters with settings for sequencing primers: product length
 * defaults, a minimum and maximum distance between forward primers, an end limit for the first
 * forward primer search, and a flag for designing on the coding sequence. Each distance or limit
 * carries a default, a lower bound and an upper bound held as instance fields, plus a current
 * value seeded from the default. The no-argument constructor overwrites several superclass fields
 * after super() runs. The copy constructor carries over only the current values a caller can
 * change.
 */
package com.braderen.common.sequencingprimers.data;

import com.braderen.common.primer.data.PrimerParameters;

import java.io.Serializable;

public class SequencingPrimerParameters  extends PrimerParameters implements Serializable {

	public final int MAX_BASES_FROMEND_LOWRANGE = 1;
    boolean isDesignPrimerOnCDS = true;

    static final long serialVersionUID = -2367179423928408102L;
    protected final float SEQUENCING_MAX_TMMISMATCH_UPPER_RANGE = 5;
 /**
     * Product Length Limits and Default Values
     */
    public final int SEQUENCING_MAX_PROD_LEN_DEFAULT = 300;
    public final int SEQUENCING_MIN_PROD_LEN_DEFAULT = 250;
    public final int SEQUENCING_MIN_PROD_LEN_LR = 3;
    public final int SEQUENCING_MAX_PROD_LEN_LR = 3;
   /**
     * Sequencing Primers
     * Min,Max Forward Primer Distance Default Limits
     */
    public final int FORWARD_PRIMER_MAX_DISTANCE_DEFAULT = 600;
    public final int FORWARD_PRIMER_MAX_DISTANCE_LR = 100;
    public final int FORWARD_PRIMER_MAX_DISTANCE_UR = 1000;

    /**
     * Max Forward Primer Distance, Default Value
     */
    protected int itsForwardPrimerMaxDefaultDistance = FORWARD_PRIMER_MAX_DISTANCE_DEFAULT;
     /**
     * Min,Max Forward Primer Distance Default Limits
     */
    protected int itsForwardPrimerMaxDistanceLR = FORWARD_PRIMER_MAX_DISTANCE_LR;
    protected int itsForwardPrimerMaxDistanceUR = FORWARD_PRIMER_MAX_DISTANCE_UR;

    /**
     * Max Forward Primer Distance, value
     */
    protected int itsForwardPrimerMaxDistance = itsForwardPrimerMaxDefaultDistance;

    /**
     * Min Forward Primer Distance Default Limits
     */
    public final int FORWARD_PRIMER_MIN_DISTANCE_DEFAULT = 500;
    public final int FORWARD_PRIMER_MIN_DISTANCE_LR = 100;
    public final int FORWARD_PRIMER_MIN_DISTANCE_UR = 1000;

    /**
     * Min Forward Primer Distance, Default Value
     */
    protected int itsForwardPrimerMinDefaultDistance = FORWARD_PRIMER_MIN_DISTANCE_DEFAULT;
     /**
     * Min Forward Primer Distance Limits
     */
    protected int itsForwardPrimerMinDistanceLR = FORWARD_PRIMER_MIN_DISTANCE_LR;
    protected int itsForwardPrimerMinDistanceUR = FORWARD_PRIMER_MIN_DISTANCE_UR;

    /**
     * Min Forward Primer Distance, value
     */
    protected int itsForwardPrimerMinDistance = itsForwardPrimerMinDefaultDistance;

    public final int FIRST_FORWARD_PRIMER_END_LIMIT_DEFAULT = 100;
    public final int FIRST_FORWARD_PRIMER_END_LIMIT_LR = 1;
    public final int FIRST_FORWARD_PRIMER_END_LIMIT_UR = 50000;

    /**
     * End limit for the first forward primer search
     */
    protected int itsEndLimitForFirstPrimerDefault = FIRST_FORWARD_PRIMER_END_LIMIT_DEFAULT;
    protected int itsEndLimitForFirstPrimerLR = FIRST_FORWARD_PRIMER_END_LIMIT_LR;
    protected int itsEndLimitForFirstPrimerUR = FIRST_FORWARD_PRIMER_END_LIMIT_UR;
    /**
     * Field initializers run in declaration order after the superclass constructor, so this reads
     * the already-set default of 100; placed above that field, it would read 0.
     */
    protected int itsEndLimitForFirstPrimerSearch = itsEndLimitForFirstPrimerDefault;

    public SequencingPrimerParameters()
    {

     // This runs before this class's field initializers, so the distance and end-limit fields
     // already hold their defaults (500, 600, 100) by the time the body below runs.
     super();

     // Replaces the superclass product length defaults with 250 and 300, then resets the current
     // min and max to those defaults, so a new object starts with a 250 to 300 product range.
     itsMaxProdLenDefault = SEQUENCING_MAX_PROD_LEN_DEFAULT;
     itsMinProdLenDefault = SEQUENCING_MIN_PROD_LEN_DEFAULT;

     itsMinProductLen = itsMinProdLenDefault ;
     itsMaxProductLen = itsMaxProdLenDefault ;

     itsMinProdLenLR = SEQUENCING_MIN_PROD_LEN_LR;
     itsMaxProdLenLR = SEQUENCING_MAX_PROD_LEN_LR;

    // Sets the bases-from-end value to 100 and its lower bound to 1, the same value as
    // MAX_BASES_FROMEND_LOWRANGE.
    itsMaxBasesFromEnd = 100;

    itsSearchLocation = 1;
    isOptimizeTm  = true;
    isMultiplex = false;

    itsMaxBasesFromEndLR =  1;
    
   }

  

   /** Creates a copy of the parameters. **/
    public SequencingPrimerParameters(SequencingPrimerParameters primerParams) {
        // The superclass copy runs first, then the field initializers reset every distance and
        // limit to its default. The body then overwrites the three current values and the CDS flag
        // from the source. Bounds and defaults need no copying because this class never changes
        // them.
        super(primerParams);
        this.itsForwardPrimerMaxDistance = primerParams.itsForwardPrimerMaxDistance;
        this.itsForwardPrimerMinDistance = primerParams.itsForwardPrimerMinDistance;
        this.itsEndLimitForFirstPrimerSearch = primerParams.itsEndLimitForFirstPrimerSearch;
        this.isDesignPrimerOnCDS = primerParams.isDesignPrimerOnCDS;

    }
   
   


   /* below methods are written for Sequencing primers
    *
    */


     public void setForwardPrimerMaxDistance(int aNum){
     // Stores the value as given, with no check against the 100 to 1000 bounds that the LR and UR
     // getters report.
     itsForwardPrimerMaxDistance = aNum;
   }

  public int getForwardPrimerMaxDistance(){
     return itsForwardPrimerMaxDistance;
   }

  public int getForwardPrimerMaxDefaultDistance(){
     return itsForwardPrimerMaxDefaultDistance;
   }
  
  public int getForwardPrimerMaxDistanceLR(){
        return itsForwardPrimerMaxDistanceLR;
  }
  public int getForwardPrimerMaxDistanceUR(){
        return itsForwardPrimerMaxDistanceUR;
  }

  public void setForwardPrimerMinDistance(int aNum){
     itsForwardPrimerMinDistance = aNum;
   }

  public int getForwardPrimerMinDistance(){
     return itsForwardPrimerMinDistance;
   }
       public int getForwardPrimerMinDefaultDistance(){
     return itsForwardPrimerMinDefaultDistance;
   }
  
  public int getForwardPrimerMinDistanceLR(){
        return itsForwardPrimerMinDistanceLR;
  }
  public int getForwardPrimerMinDistanceUR(){
        return itsForwardPrimerMinDistanceUR;
  }

   public void setEndLimitForFirstPrimerSearch(int aNum){
     itsEndLimitForFirstPrimerSearch = aNum ;
   }
   public int getEndLimitForFirstPrimerSearch(){
     return itsEndLimitForFirstPrimerSearch ;
   }

    /**
     * Appends the two forward primer distances and the first-primer end limit to the superclass
     * text, on a new line.
     */
    public String toString(){
   return super.toString()+ "\n"
   +" MinDistanceBetweenForwardPrimers "+itsForwardPrimerMinDistance
   + ", MaxDistanceBetweenForwardPrimers "+itsForwardPrimerMaxDistance
   + ", EndSearchlimitForFirstPrimer "+itsEndLimitForFirstPrimerSearch;
  }

    public boolean isDesignPrimerOnCDS() {
        return isDesignPrimerOnCDS;
    }

    public void setDesignPrimerOnCDS(boolean isDesignPrimerOnCDS) {
        this.isDesignPrimerOnCDS = isDesignPrimerOnCDS;
    }

}
