/*
 * Specializes PrimerParameters by filling in HRM-specific defaults for primer length, Tm, Ta,
 * product size, hairpin and dimer limits, GC clamp and related settings. The no-argument
 * constructor writes each HRM value into a "...Default" field and copies it into the matching live
 * field. The copying constructor instead takes every live setting from another PrimerParameters
 * through its setters. It then calls initDefaults, which replaces only the default fields. The
 * result keeps the source's current values but reports HRM values as its defaults.
 */
package com.braderen.common.hrm.data;

import com.braderen.common.primer.data.PrimerParameters;

public class HRMPrimerParams extends PrimerParameters
{
	static final long serialVersionUID = -1955461161138915093L;
	

    /*******************HRM DEFAULT VALUES *****************************/
    public final static int MIN_LENGTH_DEFAULT = 18;
    public final static int MAX_LENGTH_DEFAULT = 27;  
    //Opt primer Tm range
    public final float TMTOLERANCE_DEFAULT = 5.0f;
    //default ideal Tm
    public final float IDEALTM_DEFAULT = 57.0f;
    public final static float IDEALTA_PRIMER_DEFAULT = 55.0f;
    public final float IDEALTA_PRIMER_LOWER_RANGE = 40.0f;

    //Product size range from
    public int MIN_PRODLEN_DEFAULT = 45;
    public int MIN_PRODLEN_LOWER_RANGE = 24;
    //Compute tm options
    public final boolean OPT_TM_DEFAULT = false;
    //Max product size 
    public int MAX_PRODLEN_DEFAULT = 90;
    //Mispriming Hairpin struct
    public final float HAIRPIN_INT_DEFAULT = 5.0f;
    public final float HAIRPIN_3END_DEFAULT = 3.0f;
    //Misprining self complementarity
    public final float SELF_DIMER_INT_DEFAULT = 6.0f;
    public final float SELF_DIMER_3END_DEFAULT = 5.0f;
    //MAx allowed run length
    public final int MAX_RUNLEN_DEFAULT = 4;
    //Mispriming multiple and cross dimerization
    public final float CROSS_DIMER_INT_DEFAULT = 6.0f;
    public final float CROSS_DIMER_3END_DEFAULT = 5.0f;

    //Primer Thermodynamics
    //min GC bases to tolerate at the end
    public int MINGC_CLAMP_DEFAULT = 1;
    //number of alternate oligos
    public final int ALTERNATE_OLIGO_DEFAULT=5;
    //3'end dG limit
    public final float DGLIMIT3END_DEFAULT=12.0f;
    //Tm mismatch between oligos not greater than
    public final float MAX_TMMISMATCH_DEFAULT=4.0f;

    public HRMPrimerParams()
    {
        // After the parent constructor, each pair below replaces a parent value with the HRM one.
        // For example, itsMinLengthDefault becomes 18 and itsMinLength is then copied from it, so
        // live and default values start equal.
        super();

        //Primer sizes
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = itsMinLengthDefault;
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsMaxLength = itsMaxLengthDefault;

        //Optimal Tm range
        itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
        itsTmTolerance = itsTmToleranceDefault;
        //Compute Tm control settings for optimization
        isOptimizeTm = false;

        //Optimal annealing temperature
        itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
	// itsLowerIdealTa is set only in this constructor; initDefaults does not touch it.
	itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
        itsIdealTa = itsIdealTaDefault;

        // The ideal Tm default is assigned only here, not in initDefaults.
        itsIdealTmDefault = IDEALTM_DEFAULT;
        itsIdealTm = itsIdealTmDefault;

        //Product size range
        itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
        // Default product length range is 45 to 90 bases.
        itsMinProductLen = itsMinProdLenDefault;

        itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
        itsMaxProductLen = itsMaxProdLenDefault;

        //Mispriming rules
        itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
        itsMaxRunLen = itsMaxRunLenDefault;

        itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
        itsDimerDG3End = itsDimerDG3EndDefault;

        itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
        itsDimerDGIntr = itsDimerDGIntrDefault;

        itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
        itsHPDG3End = itsHPDG3EndDefault;

        itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
        itsHPDGIntr = itsHPDGIntrDefault;

        itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
        itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;

        itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
        itsCrossDimer3EndDG = itsCrossDimer3EndDefault;

        itsMinGCClampDefault =MINGC_CLAMP_DEFAULT;
        itsMinGCClamp = itsMinGCClampDefault;

        itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
        itsAltOligoCount = itsAltOligoCountDefault;
        itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
        its3EndDGlimit = itsDefaultDGLimit3End;
	itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
        itsMaxTmMismatch = itsMaxTMMismatchDefault;

        // Lower bound for the minimum product length, 24; like itsLowerIdealTa it is set only by
        // this constructor.
        itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
        // PROD_TM_DIFF_WILD_MUTANT_DEFAULT is inherited rather than declared in this class.
        itsProdDiffWildMutantDefalt = PROD_TM_DIFF_WILD_MUTANT_DEFAULT;
        itsProdDiffWildMutant = itsProdDiffWildMutantDefalt;
    }

    /*******************HRM ******************************************
    * This constructor initializes default values with the values of the parameter passed.
    * @param p_params - Primer parameters object
    */
    public HRMPrimerParams(final PrimerParameters p_params)
    {
        // Only the implicit PrimerParameters() constructor runs before this, not the HRM
        // no-argument constructor. Every value therefore comes either from p_params through the
        // setters below or from the parent's own initialisation.
        this.set3EndDGlimit(p_params.get3EndDGlimit());
        this.setAlternateOligoCount(p_params.getAlternateOligoCount());
        this.setAvoidCHomology(p_params.isAvoidCHomology());
        this.setAvoidTemplateStruct(p_params.isAvoidTemplateStruct());
        this.setCrossDimer3EndDG(p_params.getCrossDimer3EndDG());
        this.setCrossDimerInternalDG(p_params.getCrossDimerInternalDG());
        this.setHairpin3EndDG(p_params.getHairpin3EndDG());
        this.setHairpinInternalDG(p_params.getHairpinInternalDG());
        this.setIdealTa(p_params.getIdealTa());
        this.setIdealTm(p_params.getIdealTm());
        this.setImportOligo(p_params.getImportOligo());
        this.setImportPrimers(p_params.isImportPrimers());
        this.setLengthRangeFrom(  p_params.getLengthRangeFrom() );
        this.setLengthRangeTo(p_params.getLengthRangeTo());
        this.setMaxAmpliconN(p_params.getMaxAmpliconN());
        this.setMaxBasesFromEnd(p_params.getMaxBasesFromEnd());
        this.setMaxBasesFromEndCheck(p_params.isMaxBasesFromEndCheck());
        this.setMaxLength(p_params.getMaxLength());
        this.setMaxProductLen(p_params.getMaxProductLen());
        this.setMaxRunLen(p_params.getMaxRunLen());
        this.setMaxTmMismatch(p_params.getMaxTmMismatch());
        this.setMinGCClamp(p_params.getMinGCClamp());
        this.setMinLength(p_params.getMinLength());
        this.setMinProductLen(p_params.getMinProductLen());
        this.setMultipleOligoCount(p_params.getMultipleOligoCount());

        //Primer Cross dimerization settings
        this.setMultiplex( p_params.isMultiplexing());
        this.setMultiplexDGlimit( p_params.getMultiplexDGlimit());
        this.setOptimizeTm(p_params.getOptimizeTm());
        this.setPrimerSearchFor(p_params.getPrimerSearchFor());
        this.setPrimerSearchType(p_params.getPrimerSearchType());
        this.setSearchEffort(p_params.getSearchEffort());

        this.setSearchLocation(p_params.getSearchLocation());
        this.setSelfDimerDG3EndDG(p_params.getSelfDimer3EndDG());
        this.setSelfDimerInternalDG(p_params.getSelfDimerInternalDG());
        this.setSense(p_params.isSense());
        this.setSinglePrimer(p_params.getSinglePrimer());
        this.setTaTolrence(p_params.getTaTolrence() );
        this.setTmTolerance(p_params.getTmTolerance() );

        this.setBPEndRange(p_params.getBPEndRange());
        this.setBPStartRange(p_params.getBPStartRange());
        this.setEntireSeq( p_params.getEntireSeq() );
        this.setGCPerChecked(p_params.isGCPerChecked());
        this.setGCpercentageMax(p_params.getGCpercentageMax());
        this.setGCpercentageMin(p_params.getGCpercentageMin());
        this.setMaxBasesFromSnp(p_params.getMaxBasesFromSnp());
        this.setSnpSpecificEvaluate(p_params.isSnpSpecificEvaluate());
        this.setProdDiffWildMutant(p_params.getProdDiffWildMutant());

        // Must run after the copying. It changes only the default fields, so for a source with min
        // length 20, itsMinLength stays 20 while itsMinLengthDefault becomes 18.
        initDefaults();
    }

    /**********************************************************
     * This function sets default constraints for HRM settings
     */
    public void initDefaults()
    {
        // Live values are left untouched. itsIdealTmDefault, itsLowerIdealTa and itsMinProdLenLR
        // are not set here, so after the copying constructor they keep whatever the parent gave
        // them.
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
        itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
        // Reads the current, non-final instance fields, so any change made to MIN_PRODLEN_DEFAULT,
        // MAX_PRODLEN_DEFAULT or MINGC_CLAMP_DEFAULT on this object is what gets stored.
        itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
        itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
        itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
        itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
        itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
        itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
        itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
        itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
        itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
        itsMinGCClampDefault =MINGC_CLAMP_DEFAULT;
        itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
        itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
        itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
        itsProdDiffWildMutantDefalt = PROD_TM_DIFF_WILD_MUTANT_DEFAULT;
    }

    public String toString()
    {
		// Adds no HRM-specific text; HRMManualPrimerParams builds its output on top of this.
		return super.toString();
	}

    /**Returns the default optimise tm
     *
     */
    public boolean getDefaultOptimizeTm() {
        // Always returns the constant false, independent of the current isOptimizeTm setting.
        return OPT_TM_DEFAULT;
    }
}
