/*
 * Holds the primer-search settings for methyl TaqMan design, extending PrimerParameters with
 * minimum CG counts on the sense and antisense strands, plus a default and a current value for
 * most settings. The no-argument constructor sets each current value it handles from its default.
 * The copy constructor takes current values from another instance but re-seeds the defaults from
 * this class's constants. setDefaultValuesForDiffMUmUtCombinations later moves the Tm, tolerance
 * and product-length defaults between three preset groups without touching the current values.
 */
package com.braderen.common.methylprimer.data;

import com.braderen.common.primer.data.PrimerParameters;

public class MethylTaqManPrimerParams extends PrimerParameters {
    public static final int MIN_LENGTH_DEFAULT = 24;
    public static final int MAX_LENGTH_DEFAULT = 30;

    /**
     * These per-instance constants come in groups (M_UM, M_UT, M_UM_UT), and
     * setDefaultValuesForDiffMUmUtCombinations copies one group into the inherited default fields.
     */
    public final float IDEALTM_DEFAULT = 59.0f;
    public final float IDEALTM_M_UM_UT_DEFAULT = 65.0f;
    public final float IDEALTM_M_UM_DEFAULT = 58.0f;
    public final float IDEALTM_M_UT_DEFAULT = 65.0f;

    public final float TMTOLERANCE_DEFAULT = 2.0f;
    public final float TMTOLERANCE_M_UM_UT_DEFAULT = 8.0f;
    public final float TMTOLERANCE_M_UM_DEFAULT = 3.0f;
    public final float TMTOLERANCE_M_UT_DEFAULT = 5.0f;

    /**
     * The upper range becomes itsMaxTMMismatchUR in both constructors, so it caps the Tm mismatch
     * at 5.0 while the default is 2.0.
     */
    public final float MAX_TMMISMATCH_DEFAULT = 2.0f;
    public final float MAX_TMMISMATCH_UPPER_RANGE = 5.0f;

    public int MINGC_CLAMP_DEFAULT = 2;

    public int MIN_PRODLEN_DEFAULT = 75;
    public int MAX_PRODLEN_DEFAULT = 150;

    public int MIN_PRODLEN_M_UM_UT_DEFAULT = 75;
    public int MIN_PRODLEN_M_UM_DEFAULT = 75;
    public int MIN_PRODLEN_M_UT_DEFAULT = 75;

    public int MAX_PRODLEN_M_UM_UT_DEFAULT = 300;
    public int MAX_PRODLEN_M_UM_DEFAULT = 200;
    public int MAX_PRODLEN_M_UT_DEFAULT = 300;

    /**
     * The 0 and 12 bounds reach callers only through the LR/UR getters; the setters below store
     * any value without checking it.
     */
    public static final int SENSE_CGNUMBER_DEFAULT = 1;
    public static final int SENSE_CGNUMBER_LOWER_RANGE = 0;
    public static final int SENSE_CGNUMBER_UPPER_RANGE = 12;

    /**
     * These initializers run after the superclass constructor and before either constructor body.
     * The LR and UR fields are never reassigned here, so they stay 0 and 12 in every instance.
     */
    protected int itsMinSenseCGcountDefault = SENSE_CGNUMBER_DEFAULT;
    protected int itsMinSenseCGcountLR = SENSE_CGNUMBER_LOWER_RANGE;
    protected int itsMinSenseCGcountUR = SENSE_CGNUMBER_UPPER_RANGE;
    /**
     * Relies on declaration order: the default field above must already be initialized when this
     * line runs, or the count would start at 0.
     */
    protected int itsMinSenseCGcount = itsMinSenseCGcountDefault;

    public static final int ANTISENSE_CGNUMBER_DEFAULT = 1;
    public static final int ANTISENSE_CGNUMBER_LOWER_RANGE = 0;
    public static final int ANTISENSE_CGNUMBER_UPPER_RANGE = 12;

    protected int itsMinAntiSenseCGcountDefault = ANTISENSE_CGNUMBER_DEFAULT;
    protected int itsMinAntiSenseCGcountLR = ANTISENSE_CGNUMBER_LOWER_RANGE;
    protected int itsMinAntiSenseCGcountUR = ANTISENSE_CGNUMBER_UPPER_RANGE;
    protected int itsMinAntiSenseCGcount = itsMinAntiSenseCGcountDefault;

    protected boolean isToConsiderRepeatedOligoFiltration = false;
    /**
     * Private with its own setter; defaults to true and is copied by the copy constructor.
     */
    private boolean isToConsiderConversionSitesCount = true;

    /**
     * Copies the source's current settings. The defaults are set again from this class's
     * constants, so a preset the source chose with setDefaultValuesForDiffMUmUtCombinations does
     * not carry over.
     */
    public MethylTaqManPrimerParams(MethylTaqManPrimerParams params) {
        super(params);

        // Each pair follows the same pattern: the default comes from a constant, and the current
        // value comes from the source's getter.
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = params.getMinLength();
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsMaxLength = params.getMaxLength();
        // The Tm default is always the M_UM value of 58.0 here, whatever default the source held.
        itsIdealTmDefault = IDEALTM_M_UM_DEFAULT;
        itsIdealTm = params.getIdealTm();

        itsTmToleranceDefault = TMTOLERANCE_M_UM_DEFAULT;
        itsTmTolerance = params.getTmTolerance();
        itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
        itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
        itsMaxTmMismatch = params.getMaxTmMismatch();

        itsMinProdLenDefault = MIN_PRODLEN_M_UM_DEFAULT;
        itsMinProductLen = params.getMinProductLen();
        itsMaxProdLenDefault = MAX_PRODLEN_M_UM_DEFAULT;
        itsMaxProductLen = params.getMaxProductLen();

        // This runs after super(params), so the 3' end thresholds are overwritten with whatever
        // the internal thresholds hold at that point.
        itsHPDG3End = itsHPDGIntr; //Default value
        itsDimerDG3End = itsDimerDGIntr; //Default value
        itsCrossDimer3EndDG = itsCrossDimerInternalDG; //Default Value

        // These two flags, repeated-oligo filtration and conversion-site counting are all
        // copied from the source.
        setAvoidCHomology(params.isAvoidCHomology());
        setAvoidTemplateStruct(params.isAvoidTemplateStruct());
        isToConsiderRepeatedOligoFiltration = params.getIsToConsiderRepeatedOligoFiltration();
        isToConsiderConversionSitesCount = params.isToConsiderConversionSitesCount();

        // The GC clamp default is always 2, but the current clamp is taken from the source.
        itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
        itsMinGCClamp = params.getMinGCClamp();

        itsMinSenseCGcountDefault = SENSE_CGNUMBER_DEFAULT;
        itsMinSenseCGcount = params.getMinimumSenseCGcount();
        itsMinAntiSenseCGcountDefault = ANTISENSE_CGNUMBER_DEFAULT;
        itsMinAntiSenseCGcount = params.getMinimumAntiSenseCGcount();
    }

    /**
     * Defaults are M_UM: 24–30 bases, Tm 58.0 ± 3.0, and products of 75–200.
     */
    public MethylTaqManPrimerParams() {
        itsMinLengthDefault = MIN_LENGTH_DEFAULT;
        itsMinLength = itsMinLengthDefault;
        itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
        itsMaxLength = itsMaxLengthDefault;
        itsIdealTmDefault = IDEALTM_M_UM_DEFAULT;
        itsIdealTm = itsIdealTmDefault;

        itsTmToleranceDefault = TMTOLERANCE_M_UM_DEFAULT;
        itsTmTolerance = itsTmToleranceDefault;
        itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
        itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
        itsMaxTmMismatch = itsMaxTMMismatchDefault;

        itsMinProdLenDefault = MIN_PRODLEN_M_UM_DEFAULT;
        itsMinProductLen = itsMinProdLenDefault;
        itsMaxProdLenDefault = MAX_PRODLEN_M_UM_DEFAULT;
        itsMaxProductLen = itsMaxProdLenDefault;

        itsHPDG3End = itsHPDGIntr; //Default value
        itsDimerDG3End = itsDimerDGIntr; //Default value
        itsCrossDimer3EndDG = itsCrossDimerInternalDG; //Default Value

        // A fresh instance enables both avoidance checks. A copy takes them from its source
        // instead.
        setAvoidCHomology(true);
        setAvoidTemplateStruct(true);

        itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
        itsMinGCClamp = itsMinGCClampDefault;

        itsMinSenseCGcountDefault = SENSE_CGNUMBER_DEFAULT;
        itsMinSenseCGcount = itsMinSenseCGcountDefault;
        itsMinAntiSenseCGcountDefault = ANTISENSE_CGNUMBER_DEFAULT;
        itsMinAntiSenseCGcount = itsMinAntiSenseCGcountDefault;
    }

    /**
     * Stored as given, so negative values or values above the upper range of 12 are kept.
     */
    public void setMinimumSenseCGcount(int pNo) {
        itsMinSenseCGcount = pNo;
    }

    public int getMinimumSenseCGcount() {
        return itsMinSenseCGcount;
    }

    public int getMinimumSenseCGcountDefault() {
        return itsMinSenseCGcountDefault;
    }

    public int getMinimumSenseCGcountLR() {
        return itsMinSenseCGcountLR;
    }

    public int getMinimumSenseCGcountUR() {
        return itsMinSenseCGcountUR;
    }

    /**
     * Works like the sense setter: the value is stored with no range check.
     */
    public void setMinimumAntiSenseCGcount(int pNo) {
        itsMinAntiSenseCGcount = pNo;
    }

    public int getMinimumAntiSenseCGcount() {
        return itsMinAntiSenseCGcount;
    }

    public int getMinimumAntiSenseCGcountDefault() {
        return itsMinAntiSenseCGcountDefault;
    }

    public int getMinimumAntiSenseCGcountLR() {
        return itsMinAntiSenseCGcountLR;
    }

    public int getMinimumAntiSenseCGcountUR() {
        return itsMinAntiSenseCGcountUR;
    }

    public void setIsToConsiderRepeatedOligoFiltration(boolean pIsTo) {
        isToConsiderRepeatedOligoFiltration = pIsTo;
    }

    public boolean getIsToConsiderRepeatedOligoFiltration() {
        return isToConsiderRepeatedOligoFiltration;
    }

    /**
     * Changes only this instance; the copy constructor reads it through
     * isToConsiderConversionSitesCount.
     */
    public void setIsToConsiderConversionSitesCount(boolean pBool) {
        isToConsiderConversionSitesCount = pBool;
    }

    public boolean isToConsiderConversionSitesCount() {
        return isToConsiderConversionSitesCount;
    }

    @Override
    public String toString() {
        // Appends only the two CG minimums to the superclass text. The flags and defaults declared
        // in this class are left out.
        return super.toString() + "\n" +
                " MinSenseCGCount " + itsMinSenseCGcount + ", MinAntiSenseCGCount " + itsMinAntiSenseCGcount;
    }

    /**
     * Example: passing 2 sets the defaults to Tm 65.0, tolerance 5.0 and products of 75–300.
     * itsIdealTm and the other current values stay as they were until a caller copies the defaults
     * into them.
     */
    public void setDefaultValuesForDiffMUmUtCombinations(int pMUmUtValue) {

        // Values 0 and 1 both select the M_UM group, which is the group the constructors use.
        if (pMUmUtValue == 1 || pMUmUtValue == 0) {
            itsIdealTmDefault = IDEALTM_M_UM_DEFAULT;
            itsTmToleranceDefault = TMTOLERANCE_M_UM_DEFAULT;
            itsMinProdLenDefault = MIN_PRODLEN_M_UM_DEFAULT;
            itsMaxProdLenDefault = MAX_PRODLEN_M_UM_DEFAULT;
        } else if (pMUmUtValue == 2) {
            itsIdealTmDefault = IDEALTM_M_UT_DEFAULT;
            itsTmToleranceDefault = TMTOLERANCE_M_UT_DEFAULT;
            itsMinProdLenDefault = MIN_PRODLEN_M_UT_DEFAULT;
            itsMaxProdLenDefault = MAX_PRODLEN_M_UT_DEFAULT;
        } else if (pMUmUtValue == 3) {
            itsIdealTmDefault = IDEALTM_M_UM_UT_DEFAULT;
            itsTmToleranceDefault = TMTOLERANCE_M_UM_UT_DEFAULT;
            itsMinProdLenDefault = MIN_PRODLEN_M_UM_UT_DEFAULT;
            itsMaxProdLenDefault = MAX_PRODLEN_M_UM_UT_DEFAULT;
        }
    }
}
