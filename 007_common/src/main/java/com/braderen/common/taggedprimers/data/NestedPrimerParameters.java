package com.braderen.common.taggedprimers.data;

/**
 * Settings of a nested tagged primer search. The inherited primer settings are used for the inner
 * primer pairs; the outer pairs, searched second, take the outer Tm, Ta and length settings held
 * here, without tags.
 */
public class NestedPrimerParameters extends TaggedPrimerParameters {

    /**
     * Fixed so that stored nested settings stay readable after compatible changes to this class.
     */
    static final long serialVersionUID = 1L;

    public static final float OUTER_PRIMER_TM_DEFAULT = 60.0f;
    public static final float OUTER_PRIMER_TM_TOLERANCE_DEFAULT = 5.0f;
    public static final float OUTER_PRIMER_TA_DEFAULT = 48.0f;
    public static final float OUTER_PRIMER_TA_TOLERANCE_DEFAULT = 5.0f;
    public static final int OUTER_PRIMER_MIN_LENGTH_DEFAULT = 18;
    public static final int OUTER_PRIMER_MAX_LENGTH_DEFAULT = 24;

    /**
     * New objects start at the defaults. Deserialization does not run these initializers, so a
     * field missing from a stored object reads as 0.
     */
    protected float itsOuterPrimerTm = OUTER_PRIMER_TM_DEFAULT;
    protected float itsOuterPrimerTmTolerance = OUTER_PRIMER_TM_TOLERANCE_DEFAULT;
    protected float itsOuterPrimerTa = OUTER_PRIMER_TA_DEFAULT;
    protected float itsOuterPrimerTaTolerance = OUTER_PRIMER_TA_TOLERANCE_DEFAULT;
    protected int itsOuterPrimerMinLength = OUTER_PRIMER_MIN_LENGTH_DEFAULT;
    protected int itsOuterPrimerMaxLength = OUTER_PRIMER_MAX_LENGTH_DEFAULT;

    public NestedPrimerParameters() {
        super();
    }

    public float getOuterPrimerTm() {
        return itsOuterPrimerTm;
    }

    public float getOuterPrimerTmTolerance() {
        return itsOuterPrimerTmTolerance;
    }

    public float getOuterPrimerTa() {
        return itsOuterPrimerTa;
    }

    public float getOuterPrimerTaTolerance() {
        return itsOuterPrimerTaTolerance;
    }

    public int getOuterPrimerMinLength() {
        return itsOuterPrimerMinLength;
    }

    public int getOuterPrimerMaxLength() {
        return itsOuterPrimerMaxLength;
    }
}
