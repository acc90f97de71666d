package com.braderen.common.scorpion.data;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.ProbeParameters;

import java.io.Serializable;

public class ScorpionProbeParameters extends ProbeParameters implements Serializable
{
    /**
     * Keep this value fixed so that serialized instances written earlier still deserialize into
     * this class.
     */
    static final long serialVersionUID = -4956723634651843688L;

//------------------------------ constants -----------------------------
    // probe length limits
    public static final int MAX_LENGTH_DEFAULT = 26;   //default maximum probe length
    public static final int MIN_LENGTH_DEFAULT = 14;   //default minimum probe length

    // ideal Tm of the probe in degree centigrade
    public final float IDEAL_TM_PROBE_DEFAULT = 60.0f;   //default ideal probe Tm
    public final float IDEAL_TM_PROBE_LOWER_RANGE = 40.0f;    //lower range
    public final float IDEAL_TM_PROBE_UPPER_RANGE = 99.0f;   //upper range

    // Tm tolerance of the probe in degrees
    public final float TMTOLERANCE_PROBE_DEFAULT = 10.0f;   //default probe Tm tolerance
    public final float TMTOLERANCE_PROBE_LOWER_RANGE = 0.1f;    //lower range
    public final float TMTOLERANCE_PROBE_UPPER_RANGE = 10.0f;   //upper range

    // minimal beacon Tm
    public final float IDEAL_BEACON_TM_MIN_DEFAULT = 5.0f;   //default minimal beacon Tm
    public final float IDEAL_BEACON_TM_MIN_LOWER_RANGE = 5.0f;    //lower range
    public final float IDEAL_BEACON_TM_MIN_UPPER_RANGE = 10.0f;   //upper range
    
    // maximal beacon Tm
    public final float IDEAL_BEACON_TM_MAX_DEFAULT = 10.0f;   //default maximal beacon Tm
    public final float IDEAL_BEACON_TM_MAX_LOWER_RANGE = 5.0f;    //lower range
    public final float IDEAL_BEACON_TM_MAX_UPPER_RANGE = 10.0f;   //upper range   
    
    public final float CROSS_DIMERDG_DEFAULT = 6.0f;   //ideal DG
    public final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;    //a lower range
    public final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;   //an upper range
    
    //////////////////////////////////////Attribute Values///////////////////////////////////////////////////////
    
    //the default stem sequence
    public static final String DEFAULT_STEM_5_SEQ = "CGCACG";
   
    public static final String DEFAULT_STEM_6_SEQ = "CCCATGCC";
    
    public static final String DEFAULT_STEM_6_ADD_SEQ = "CCGCGC";
    
    public static final String DEFAULT_STEM_7_SEQ = "GGTCACCG";
    
    /**
     * This field is static and not final, so changing it affects only objects created afterwards.
     * Objects that already exist keep the address they copied when they were built.
     */
    public static String DEFAULT_EMAILADD = "";
    
    public final boolean OUTPUT_SENSE_BEACON = true;
    
    /**
     * This field is static and not final. Each new object copies its current value into
     * isDesignOptPrimers when it is built.
     */
    public static boolean IS_DESIGN_PRIMRES = true;
    
    public static final int MAX_WILDMUTANT_PAIR = 50; 
    
    public static final int MAXBEACONSFORMFOLD = 100; 
    
    public final int PROBE_SCORPPRIMER_DISTANCE_DEFAULT = 7;
    
    public final int PROBE_SCORPPRIMER_DISTANCE_LOWRANGE = 3;
    
    public final int PROBE_SCORPPRIMER_DISTANCE_UPRANGE = 15;
    
    public final int PROBE_SCORPPRIMER_DISTANCE_TOL_DEFAULT = 3; 
    
    public final int PROBE_SCORPPRIMER_DISTANCE_TOL_LOWRANGE = 1;
    
    public final int PROBE_SCORPPRIMER_DISTANCE_TOL_UPRANGE = 5;
    
    /**
     * The value is the integer 2, widened to 2.0f. The constructors use it as the default for both
     * the internal hairpin dG and the 3'-end hairpin dG.
     */
    public final float HAIRPIN_INT_DEFAULT = 2;

    public final float HAIRPIN_INT_LOWRANGE = 1.5f;

    public final float HAIRPIN_INT_UPPRANGE = 3f;	
    
    public static final boolean AVOID_GBASE = false;	
    
    /**
     * The minimum and maximum hairpin dG share the same allowed range of 0.1 to 99.99. Only their
     * defaults differ: 4 for the minimum and 10 for the maximum.
     */
    public final float SCORP_DG_MIN_DEFAULT = 4.0f;
    
    public final float SCORP_DG_MIN_LOW = 0.1f;
    
    public final float SCORP_DG_MIN_UPPER = 99.99f;
    
    public final float SCORP_DG_MAX_DEFAULT = 10.0f;
    
    public final float SCORP_DG_MAX_LOW = 0.1f;
    
    public final float SCORP_DG_MAX_UPPER = 99.99f;
    
//------------------------------ private/protected fields -----------------------------
    //the default BeaconTmMin in degree centigrade
    private float itsIdealBeaconTmMinDefault;

    //the ideal BeaconTmMin in degree centigrade
    private float itsIdealBeaconTmMin;

    //the default BeaconTmMax in degree centigrade
    private float itsIdealBeaconTmMaxDefault;

    //the BeaconTmMax in degree centigrade
    private float itsIdealBeaconTmMax;

    //the lower range of BeaconTmMin to be tolerated
    private float itsIdealBeaconTmMinLR = IDEAL_BEACON_TM_MIN_LOWER_RANGE;

    //the upper range of BeaconTmMin to be tolerated
    private float itsIdealBeaconTmMinUR= IDEAL_BEACON_TM_MIN_UPPER_RANGE;

    //the lower range of BeaconTmMax to be tolerated
    private float itsIdealBeaconTmMaxLR = IDEAL_BEACON_TM_MAX_LOWER_RANGE;

    //the upper range of BeaconTmMax to be tolerated
    private float itsIdealBeaconTmMaxUR= IDEAL_BEACON_TM_MAX_UPPER_RANGE;
    
    //the probe start position desired by user
    private int itsProbeStartRange;
    
  //the probe end position desired by user
    private int itsProbeEndRange;

    //-------------------------------------------------------
    //the default idealTmProbe in degree centigrade
    protected float itsIdealTmProbeDefault = IDEAL_TM_PROBE_DEFAULT;

    //the lower range of idealTmProbe to be tolerated
    protected float itsIdealTmProbeLR = IDEAL_TM_PROBE_LOWER_RANGE;

    //the upper range of idealTmProbe to be tolerated
    protected float itsIdealTmProbeUR = IDEAL_TM_PROBE_UPPER_RANGE;
    
    //ideal Probe Tm in degree centigrade, can be provded by users
    protected float itsIdealProbeTm = itsIdealTmProbeDefault;
    
    //the default tmTolerance in degrees
    protected float itsProbeTmToleranceDefault = TMTOLERANCE_PROBE_DEFAULT;

    //the lower range of tmTolerance to be tolerated
    protected float itsProbeTmToleranceLR = TMTOLERANCE_PROBE_LOWER_RANGE;

    //the upper range of tmTolerance to be tolerated
    protected float itsProbeTmToleranceUR = TMTOLERANCE_PROBE_UPPER_RANGE;

    //the tolerated tmTolerence in degrees
    protected float itsProbeTmTolerance = itsProbeTmToleranceDefault;
    
    //the dG limit of formation of probe dimers
    protected float itsCrossDimerDgDefault = CROSS_DIMERDG_DEFAULT;

    //the lower range of crossDimerDG to be tolerated
    protected float itsCrossDimerDgLR = CROSS_DIMERDG_LOWER_RANGE;

    //the upper range of crossDimerDG to be tolerated
    protected float itsCrossDimerDgUR = CROSS_DIMERDG_UPPER_RANGE;

    //the tolerated dG limit of formation of probe dimers
    protected float itsCrossDimerDGlimit = itsCrossDimerDgDefault;
         
    //the stem5 sequence
    private String itsStemSeq5 = DEFAULT_STEM_5_SEQ;
    
    private String itsStemSeq5Default = DEFAULT_STEM_5_SEQ;
    
    private String itsStemSeq6 = DEFAULT_STEM_6_SEQ;
    
    private String itsStemSeq6Default = DEFAULT_STEM_6_SEQ;
    
    private String itsStemSeq6Add = DEFAULT_STEM_6_ADD_SEQ;
    
    private String itsStemSeq6AddDefault = DEFAULT_STEM_6_ADD_SEQ;
    
    //the stem7 sequence
    private String itsStemSeq7 = DEFAULT_STEM_7_SEQ;
    
    private String itsStemSeq7Default = DEFAULT_STEM_7_SEQ;
    
    // e-mail address of the user
    private String itsEmailAdd = DEFAULT_EMAILADD;
    
    //the potential customer order reg. number
    protected String itsRegNo = "";
    
    //whether a sense beacon is output; default value is true
    private boolean isOutputSenseBeacon = OUTPUT_SENSE_BEACON;
 
    //a boolean value. default value is true. 
    //this means, if true, design optimized primers for the design
    private boolean isDesignOptPrimers = IS_DESIGN_PRIMRES;
    
    // primer pairs from outside, if the users provided
    protected PrimerPair[] itsPrimers;
   
    // the default distance between primer pair and Scorpion Beacon in nucleotide(base-pair).
    protected int itsProbeScorpPrimerDistDefault = PROBE_SCORPPRIMER_DISTANCE_DEFAULT;
    
    // the low range of distance between primerdesigned pair and Probe in nucleotide(base-pair).
    protected int itsProbeScorpPrimerDistLR = PROBE_SCORPPRIMER_DISTANCE_LOWRANGE;

    // the upper range of distance between primerdesigned pair and Probe in nucleotide(base-pair).
    protected int itsProbeScorpPrimerDistUR = PROBE_SCORPPRIMER_DISTANCE_UPRANGE;

    // the user defined distance between ScorpionBeacon and primer pair in nucleotide(base-pair).
    protected int itsProbeScorpPrimerDist;
    
    // the default distance tolerance between Scorpion and nearest designed primers in nucleotide.
    protected int itsProbeScorpPrimerDistTolDefault = PROBE_SCORPPRIMER_DISTANCE_TOL_DEFAULT;
    
    // the low range of distance tolerance between ScorpionBeacon and nearest designed primers in nucleotide(base-pair).
    protected int itsProbeScorpPrimerDistTolLR = PROBE_SCORPPRIMER_DISTANCE_TOL_LOWRANGE;

    // the upper range of distance tolerance between ScorpionBeacon and nearest designed primers in nucleotide(base-pair).
    protected int itsProbeScorpPrimerDistTolUR = PROBE_SCORPPRIMER_DISTANCE_TOL_UPRANGE;

    // the user defined distance tolerance between ScorpionBeacon and nearest designed primers in nucleotide(base-pair).
    protected int itsProbeScorpPrimerDistTol;
    
    //get rid of G-bases at 3' end of probe cores for which the default value is false
    protected boolean isAvoidGBase = AVOID_GBASE;
    
    //the default minimum DG (free energy) of Scorpion Beacon Hairpin
    protected float itsScorpDG_MinLim_Default = SCORP_DG_MIN_DEFAULT; 

    //the lower limit DG (free energy) of Scorpion Beacon  Hairpin
    protected float itsScorpDGMin_LowLim = SCORP_DG_MIN_LOW;

    //the upper limit DG (free energy) of Scorpion Beacon Hairpin
    protected float itsScorpDGMin_UpperLim = SCORP_DG_MIN_UPPER;

    //the user defined dG of Scorpion Beacon Hairpin
    protected float itsScorpDG_Min = itsScorpDG_MinLim_Default;
    
    //the default maximum DG (free energy) of Scorpion Beacon Hairpin
    protected float itsScorpDG_MaxLim_Default = SCORP_DG_MAX_DEFAULT;

    //the lower limit DG (free energy) of Scorpion Beacon  Hairpin
    protected float itsScorpDGMax_LowLim = SCORP_DG_MAX_LOW;

    //the upper limit DG (free energy) of Scorpion Beacon Hairpin
    protected float itsScorpDGMax_UpperLim = SCORP_DG_MAX_UPPER;

    //the user defined dG of Scorpion Beacon Hairpin
    protected float itsScorpDG_Max = itsScorpDG_MaxLim_Default;
    
    private boolean isToCalculateDG = false;
    
//------------------------------ class constructor  -------------------------------------------------------------------------
    public ScorpionProbeParameters()
    {
    	itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        // Each default is set before the working value, because the working value is copied from
        // the default.
        itsMaxLength = itsMaxLengthDefault;
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = itsMinLengthDefault;
        
        // These two fields have no initializer, so these lines are what give them their starting
        // values of 7 and 3.
        itsProbeScorpPrimerDist = itsProbeScorpPrimerDistDefault;
        itsProbeScorpPrimerDistTol = itsProbeScorpPrimerDistTolDefault;
        
        itsIdealBeaconTmMinDefault = IDEAL_BEACON_TM_MIN_DEFAULT;
        itsIdealBeaconTmMin = itsIdealBeaconTmMinDefault;
        itsIdealBeaconTmMaxDefault = IDEAL_BEACON_TM_MAX_DEFAULT;
        itsIdealBeaconTmMax = itsIdealBeaconTmMaxDefault;
        
        // This class turns best-probe search off by default.
        isBestProbeSearch = false;
        isAvoidGBase = AVOID_GBASE;
        itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
        itsHPDGIntrUR = HAIRPIN_INT_UPPRANGE;
        itsHPDGIntrLR = HAIRPIN_INT_LOWRANGE;
        itsHPDGIntr = itsHPDGIntrDefault;
        
        itsHPDG3EndDefault = HAIRPIN_INT_DEFAULT;
        itsHPDG3EndUR = HAIRPIN_INT_UPPRANGE;
        itsHPDG3EndLR = HAIRPIN_INT_LOWRANGE;
        itsHPDG3End = itsHPDG3EndDefault;
    }
    
    /**
     * A constructor copying the ScorpionProbeParameters
     * @param  probeParameters an object of ScorpionProbeParameters
     */
    public ScorpionProbeParameters(ScorpionProbeParameters probeParameters)
    {
        super(probeParameters);
        itsIdealProbeTm = probeParameters.itsIdealProbeTm;
        itsProbeTmTolerance = probeParameters.itsProbeTmTolerance;
        itsIdealBeaconTmMinDefault = probeParameters.itsIdealBeaconTmMinDefault;
        itsIdealBeaconTmMin = probeParameters.itsIdealBeaconTmMin;
        itsIdealBeaconTmMaxDefault = probeParameters.itsIdealBeaconTmMaxDefault;
        itsIdealBeaconTmMax = probeParameters.itsIdealBeaconTmMax;
        itsCrossDimerDGlimit = probeParameters.itsCrossDimerDGlimit;
         
        isDesignOptPrimers = probeParameters.isDesignOptPrimers;
        itsEmailAdd = probeParameters.itsEmailAdd;
        itsRegNo = probeParameters.itsRegNo;
        
        isOutputSenseBeacon = probeParameters.isOutputSenseBeacon;
        // Only the reference is copied here, so both objects share the same PrimerPair array.
        // Changing an element through one object is visible through the other.
        itsPrimers = probeParameters.itsPrimers;
        itsProbeScorpPrimerDist = probeParameters.getProbeScorpPrimerDist();
        itsProbeScorpPrimerDistTol = probeParameters.getProbeScorpPrimerDistTol();
        itsScorpDG_Min = probeParameters.itsScorpDG_Min;
        itsScorpDG_Max = probeParameters.itsScorpDG_Max;
        isToCalculateDG = probeParameters.isToCalculateDG;
        
        isAvoidGBase = probeParameters.isAvoidGBase;
        itsStemSeq5 = probeParameters.itsStemSeq5;
        itsStemSeq6 = probeParameters.itsStemSeq6;
        itsStemSeq6Add = probeParameters.itsStemSeq6Add;
        
        itsStemSeq7 = probeParameters.itsStemSeq7;
        
        itsProbeStartRange  = probeParameters.getProbeStartRange();
        itsProbeEndRange  = probeParameters.getProbeEndRange();
        
        // The hairpin dG fields are reset to this class's constants instead of being taken from
        // the source object. Any values set on the source after it was built are therefore not
        // carried over.
        itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
        itsHPDGIntrUR = HAIRPIN_INT_UPPRANGE;
        itsHPDGIntrLR = HAIRPIN_INT_LOWRANGE;
        itsHPDGIntr = itsHPDGIntrDefault;
        
        itsHPDG3EndDefault = HAIRPIN_INT_DEFAULT;
        itsHPDG3EndUR = HAIRPIN_INT_UPPRANGE;
        itsHPDG3EndLR = HAIRPIN_INT_LOWRANGE;
        itsHPDG3End = itsHPDG3EndDefault;
    }
    
//------------------------------ Setter and getter methods  --------------------------------------- 
    
    /**
     * Returns the itsIdealProbeTm.
     * @return float the itsIdealProbeTm.
     */
    public float getIdealProbeTm() 
    {
        return (itsIdealProbeTm);
    }
    
    /**
     * Sets the itsIdealProbeTm.
     * @param itsIdealProbeTm The new value of itsIdealProbeTm.
     */
    public void setIdealProbeTm(float itsIdealProbeTm)
    {
        this.itsIdealProbeTm = itsIdealProbeTm;
    }
    
    /**
     * Gets the default idealTmTarget of the probe.
     * @return the idealTmProbeDefault.
     */
    public float getIdealTmProbeDefault()
	{
		return itsIdealTmProbeDefault;
	}
    
    /**
     * Returns the itsIdealTmProbeLR
     * @return float the itsIdealTmProbeLR.
     */
    public float getIdealTmProbeLR() 
    {
        return (itsIdealTmProbeLR);
    }
    
    /**
     * Returns the itsIdealTmProbeUR
     * @return float the itsIdealTmProbeUR.
     */
    public float getIdealTmProbeUR() 
    {
        return (itsIdealTmProbeUR);
    }
    
    /**Gets the tmTolerance of the probe
     * @return tmTolerance;
     */
    public float getProbeTmTolerance()
    {
        return itsProbeTmTolerance;
    }

    /**Sets the tmTolerance of the probe
     * @param  itsProbeTmTolerance the tmTolerance
     */
    public void setProbeTmTolerance(float itsProbeTmTolerance)
    {
        this.itsProbeTmTolerance = itsProbeTmTolerance;
    }

    /**
     * Gets the default probe Tm tolerance.
     * @return the probeTmToleranceDefault.
     */
    public float getProbeTmToleranceDefault()
	{
		return itsProbeTmToleranceDefault;
	}
    
    /**
     * Returns the probeTmToleranceLR.
     * @return float the probeTmToleranceLR.
     */
    public float getProbeTmToleranceLR() 
    {
        return (itsProbeTmToleranceLR);
    }
    
    /**
     * Returns the probeTmToleranceUR.
     * @return float the probeTmToleranceUR.
     */
    public float getProbeTmToleranceUR() 
    {
        return (itsProbeTmToleranceUR);
    }
        
    /**
     * Sets the idealBeaconTmMin
     * @param idealBeaconTmMin
     */
    public void setIdealBeaconTmMin(float idealBeaconTmMin)
    {
        this.itsIdealBeaconTmMin = idealBeaconTmMin;
    }
    
    /**
     * Gets the idealBeaconTmMin
     * @return the idealBeaconTmMin
     */
    public float getIdealBeaconTmMin()
    {
        return itsIdealBeaconTmMin;
    }

    /**
     * Sets the idealBeaconTmMax
     * @param idealBeaconTmMax
     */
    public void setIdealBeaconTmMax(float idealBeaconTmMax)
    {
        this.itsIdealBeaconTmMax = idealBeaconTmMax;
    }
    
    /**
     * Gets the maxBeaconTm
     * @return the idealBeaconTmMax
     */
    public float getIdealBeaconTmMax()
    {
        return itsIdealBeaconTmMax;
    }
    
    /**Gets the default minimal beacon Tm in degree centigrade
     * @return float.
     */
    public float getIdealBeaconTmMinDefault()
    {
        return itsIdealBeaconTmMinDefault;
    }

    /**
     * Returns the idealBeaconTmMinLR.
     * @return float the idealBeaconTmMinLR.
     */
    public float getIdealBeaconTmMinLR() 
    {
        return (itsIdealBeaconTmMinLR);
    }
    
    /**
     * Returns the idealBeaconTmMinUR.
     * @return float the idealBeaconTmMinUR.
     */
    public float getIdealBeaconTmMinUR() 
    {
        return (itsIdealBeaconTmMinUR);
    }

    /**Gets the default maximal beacon Tm in degree centigrade
     * @return float.
     */
    public float getIdealBeaconTmMaxDefault()
    {
        return itsIdealBeaconTmMaxDefault;
    }
    
    /**
     * Returns the idealBeaconTmMaxLR.
     * @return float the idealBeaconTmMaxLR.
     */
    public float getIdealBeaconTmMaxLR() 
    {
        return (itsIdealBeaconTmMaxLR);
    }
    
    /**
     * Returns the idealBeaconTmMaxUR.
     * @return float the idealBeaconTmMaxUR.
     */
    public float getIdealBeaconTmMaxUR() 
    {
        return (itsIdealBeaconTmMaxUR);
    }
    
    /**Sets the cross dimer dG of the probe
     * @param  itsCrossDimerDGlimit the crossDimerDG
     */
    public void setCrossDimerDGlimit(float itsCrossDimerDGlimit)
    {
        this.itsCrossDimerDGlimit = itsCrossDimerDGlimit;
    }
    
    /**Gets the cross dimer dG of the probe
     * @return crossDimerDG;
     */
    public float getCrossDimerDGlimit()
    {
        return itsCrossDimerDGlimit;
    }
    
    /**Gets the default cross dimer dG of the probe
     * @return crossDimerDgDefault;
     */
    public float getCrossDimerDgDefault()
    {
        return itsCrossDimerDgDefault;
    }
    
    /**
     * Returns the crossDimerDgLR.
     * @return float the crossDimerDgLR.
     */
    public float getCrossDimerDgLR() 
    {
        return (itsCrossDimerDgLR);
    }    

    /**
     * Returns the crossDimerDgUR.
     * @return float the crossDimerDgUR.
     */
    public float getCrossDimerDgUR() 
    {
        return (itsCrossDimerDgUR);
    }
        
    /**Gets the stem5 sequence of the Beacon
     * @return String of the stem5 sequence.
     */
    public String getStemSeq5()
    {
        return itsStemSeq5;
    }
    
    /**
     * Sets the stem5 sequence of the Beacon
     * @param itsStemSeq5
     */
    public void setStemSeq5(String itsStemSeq5)
    {
        this.itsStemSeq5 = itsStemSeq5;
    }
    
    public String getStemSeq5Default()
    {
        return itsStemSeq5Default;
    }
    
    /**Gets the stem6 sequence of the Beacon
     * @return String of the stem6 sequence.
     */
    public String getStemSeq6() 
    {
        return itsStemSeq6;
    }
    
    /**
     * Sets the stem6 sequence of the Beacon
     * @param itsStemSeq6
     */
    public void setStemSeq6(String itsStemSeq6)
    {
        this.itsStemSeq6 = itsStemSeq6;
    }
    
    public String getStemSeq6Default()
    {
        return itsStemSeq6Default;
    }
    
    /**Gets the stem6 additional sequence of the Beacon
     * @return String of the stem6 additional sequence.
     */
    public String getStemSeq6Add() 
    {
        return itsStemSeq6Add;
    }
    
    /**
     * Sets the stem6 additional sequence of the Beacon
     * @param itsStemSeq6Add
     */
    public void setStemSeq6Add(String itsStemSeq6Add)
    {
        this.itsStemSeq6Add = itsStemSeq6Add;
    }
    
    public String getStemSeq6AddDefault()
    {
        return itsStemSeq6AddDefault;
    }
    
    /**Gets the stem7 sequence of the Beacon
     * @return String of the stem7 sequence.
     */
    public String getStemSeq7() 
    {
        return itsStemSeq7;
    }
    
    /**
     * Sets the stem7 sequence of the Beacon
     * @param itsStemSeq7
     */
    public void setStemSeq7(String itsStemSeq7)
    {
        this.itsStemSeq7 = itsStemSeq7;
    }
    
    public String getStemSeq7Default()
    {
        return itsStemSeq7Default;
    }
    
    /**Gets the e-mail address
     * @return the e-mail address
     */
    public String getEMailAdd() 
    {
        return itsEmailAdd;
    }

    /**
     * Sets the e-mail address
     * @param itsEmailAdd
     */
    public void setEMailAdd(String itsEmailAdd)
    {
        this.itsEmailAdd = itsEmailAdd;
    }
        
    /**Gets the RegNo.
     * @return the RegNo.
     */
    public String getRegNo() 
    {
        return itsRegNo;
    }
    
    /**
     * Sets the RegNo.
     * @param itsRegNo
     */
    public void setRegNo(String itsRegNo)
    {
        this.itsRegNo = itsRegNo;
    }
    
    /**Checks whether a sense or anti-sense beacon desired
     * @return boolean isOutputSenseBeacon.
     */
    public boolean isOutputSenseBeacon() 
    {
        return isOutputSenseBeacon;
    }
    
    /**
     * Sets the boolean specifying whether sense or anti-sense beacon desired
     * @param isOutputSenseBeacon
     */
    public void setOutputSenseBeacon(boolean isOutputSenseBeacon)
    {
        this.isOutputSenseBeacon = isOutputSenseBeacon;
    }
    
    /**Checks whether optimized primers desired to be designed
     * @return boolean isDesignOptPrimers.
     */
    public boolean isDesignOptPrimers() 
    {
        return isDesignOptPrimers;
    }
    
    /**
     * Sets the boolean specifying whether optimized primers desired to be designed
     * @param isDesignOptPrimers
     */
    public void setDesignOptPrimers(boolean isDesignOptPrimers)
    {
        this.isDesignOptPrimers = isDesignOptPrimers;
    }
    
    /**
     * Returns the primer pairs.
     * @return PrimerPair[] the primer pairs.
     */
    public PrimerPair[] getPrimerPairs()
    {
        return itsPrimers;
    }
    
    /**
     * Sets the primer pairs.
     * @param primPairs the primer pairs
     */
    public void setPrimerPairs(PrimerPair[] primPairs)
    {
        this.itsPrimers = primPairs;
    }
        
    /**Sets the distance between primer pair and Probe
     * @param itsProbeScorpPrimerDist
     */
    public void setProbeScorpPrimerDist(int itsProbeScorpPrimerDist)
    {
        this.itsProbeScorpPrimerDist = itsProbeScorpPrimerDist;
    }

    /**
     * Gets the distance between primer pair and Probe.
     * @return the probeScorpPrimerDist.
     */
    public int getProbeScorpPrimerDist()
    {
        return itsProbeScorpPrimerDist;
    }    

    /**
     * Gets the default distance between primer pair and Probe.
     * @return the probeScorpPrimerDistDefault.
     */
    public int getProbeScorpPrimerDistDefault()
    {
        return itsProbeScorpPrimerDistDefault;
    }    

    public int getProbeScorpPrimerDistLR()
    {
        return itsProbeScorpPrimerDistLR;
    }    
    
    public int getProbeScorpPrimerDistUR()
    {
        return itsProbeScorpPrimerDistUR;
    }
    /**Sets the distance tolerance between primer pair and Probe
     * @param itsProbeScorpPrimerDistTol
     */
    public void setProbeScorpPrimerDistTol(int itsProbeScorpPrimerDistTol)
    {
        this.itsProbeScorpPrimerDistTol = itsProbeScorpPrimerDistTol;
    }
    
    public int getProbeScorpPrimerDistTol()
    {
        return itsProbeScorpPrimerDistTol;
    }
    
    public int getProbeScorpPrimerDistTolDefault()
    {
        return itsProbeScorpPrimerDistTolDefault;
    }
    
    public int getProbeScorpPrimerDistTolLR()
    {
        return itsProbeScorpPrimerDistTolLR;
    }
    
    public int getProbeScorpPrimerDistTolUR()
    {
        return itsProbeScorpPrimerDistTolUR;
    }

    public boolean isAvoidGBase() 
    {
        return isAvoidGBase;
    }
    
    /**
     * Sets the boolean specifying whether GBases need to get rid of
     * @param isAvoidGBase
     */
    public void setAvoidGBase(boolean isAvoidGBase)
    {
        this.isAvoidGBase = isAvoidGBase;
    }
    
    /**Sets the itsProbeStartRange.
     * @param itsProbeStartRange
     */
    public void setProbeStartRange(int itsProbeStartRange)
    {
        this.itsProbeStartRange = itsProbeStartRange;
    }
       
    /**Sets the itsProbeEndRange
     * @param itsProbeEndRange
     */
    public void setProbeEndRange(int itsProbeEndRange)
    {
        this.itsProbeEndRange = itsProbeEndRange;
    }

    public int getProbeStartRange()
    {
        return itsProbeStartRange;
    }
    
    public int getProbeEndRange()
    {
        return itsProbeEndRange;
    }
    
    /**
     * Sets the default idealTmTarget of the probe.
     * @param itsIdealTmProbeDefault the idealTmProbeDefault to set
     */
    public void setIdealProbeTmDefault(float itsIdealTmProbeDefault) 
    {
        this.itsIdealTmProbeDefault = itsIdealTmProbeDefault;
    }

    /**
     * Sets the default probeTmTolerance.
     * @param probeTmToleranceDefault the probeTmToleranceDefault to set
     */
    public void setProbeTmToleranceDefault(float probeTmToleranceDefault)
    {
        this.itsProbeTmToleranceDefault = probeTmToleranceDefault;
    }
    
    /**
     * Sets the default distance tolerance between primer pair and Probe.
     * @param probeScorpPrimerDistTolDefault the probeScorpPrimerDistTolDefault to set
     */
    public void setProbeScorpPrimerDistTolDefault(int probeScorpPrimerDistTolDefault)
    {
        this.itsProbeScorpPrimerDistTolDefault = probeScorpPrimerDistTolDefault;
    }    
    
    /**
     * @param probeScorpPrimerDistDefault the probeScorpPrimerDistDefault to set
     */
    public void setProbeScorpPrimerDistDefault(int probeScorpPrimerDistDefault) 
    {
        this.itsProbeScorpPrimerDistDefault = probeScorpPrimerDistDefault;
    }
    
    public boolean isToCalculateDG() {
		return isToCalculateDG;
	}

	public void setToCalculateDG(boolean isToCalculateDG) {
		this.isToCalculateDG = isToCalculateDG;
	}

	public float getScorpDG_Max() {
		return itsScorpDG_Max;
	}

	public void setScorpDG_Max(float itsScorpDGMax) {
		this.itsScorpDG_Max = itsScorpDGMax;
	}

	public float getScorpDG_MaxLim_Default() {
		return itsScorpDG_MaxLim_Default;
	}

	/**
	 * Changing this default does not update itsScorpDG_Max, which was copied from the old default
	 * when the object was built.
	 */
	public void setScorpDG_MaxLim_Default(float itsScorpDGMaxLimDefault) {
		this.itsScorpDG_MaxLim_Default = itsScorpDGMaxLimDefault;
	}

	public float getScorpDG_Min() {
		return itsScorpDG_Min;
	}

	public void setScorpDG_Min(float itsScorpDGMin) {
		this.itsScorpDG_Min = itsScorpDGMin;
	}

	public float getScorpDG_MinLim_Default() {
		return itsScorpDG_MinLim_Default;
	}

	/**
	 * Changing this default does not update itsScorpDG_Min, which was copied from the old default
	 * when the object was built.
	 */
	public void setScorpDG_MinLim_Default(float itsScorpDGMinLimDefault) {
		this.itsScorpDG_MinLim_Default = itsScorpDGMinLimDefault;
	}

	public float getScorpDGMax_LowLim() {
		return itsScorpDGMax_LowLim;
	}

	public void setScorpDGMax_LowLim(float itsScorpDGMaxLowLim) {
		this.itsScorpDGMax_LowLim = itsScorpDGMaxLowLim;
	}

	public float getScorpDGMax_UpperLim() {
		return itsScorpDGMax_UpperLim;
	}

	public void setScorpDGMax_UpperLim(float itsScorpDGMaxUpperLim) {
		this.itsScorpDGMax_UpperLim = itsScorpDGMaxUpperLim;
	}

	public float getScorpDGMin_LowLim() {
		return itsScorpDGMin_LowLim;
	}

	public void setScorpDGMin_LowLim(float itsScorpDGMinLowLim) {
		this.itsScorpDGMin_LowLim = itsScorpDGMinLowLim;
	}

	public float getScorpDGMin_UpperLim() {
		return itsScorpDGMin_UpperLim;
	}

	public void setScorpDGMin_UpperLim(float itsScorpDGMinUpperLim) {
		this.itsScorpDGMin_UpperLim = itsScorpDGMinUpperLim;
	}

	public String toString()
    {
        // This output starts with the superclass text and adds only the probe Tm, the beacon Tm
        // and the cross-dimer fields. The stem, distance and hairpin settings are left out.
        String str =  super.toString();
        str += "\n" + "  IdealProbeTm " + itsIdealProbeTm
                  + ", ProbeTmTolerance " + itsProbeTmTolerance + ", IdealBeaconTm " + itsIdealBeaconTmMin 
                  + ", BeaconTmTolerance " + itsIdealBeaconTmMax
                  + ", CrossDimerDGlimit " + itsCrossDimerDGlimit;                  
        return str;
    }
    
}
