/*
 * Keeps the settings of one search as plain fields, in groups of four per criterion: current
 * value, default, lower bound and upper bound, all seeded from the static constants. Field
 * initializers run in textual order, so each current value is read from its default field before
 * any subclass initializer or constructor runs. The copy constructor carries across only the
 * current values and flags, and it shares the import list by reference. toString gives a one-line
 * dump of the current values.
 */
package com.braderen.common.oligo.data;

import java.io.Serializable;
import java.util.List;

/**
 * The design criteria every oligo search shares, primers and probes alike: the length range, the
 * ideal Tm and its tolerance, the longest allowed run, the hairpin and self-dimer dG limits, the
 * number of alternate and multiple oligos to report, how far from the end oligos may lie, and
 * which regions to avoid. The dG limits are positive: a structure whose dG is below the negated
 * limit fails.
 *
 * Each value has a current value, a default and lower and upper bounds (LR and UR). Subclasses
 * put their own defaults into the its...Default fields and the current values in their
 * constructors. The setters never check the bounds; callers do.
 */
public class OligoParameters implements Serializable {
    /**
     * Fixed so that objects serialized earlier can still be read back; changing it makes Java
     * reject those stored objects with an InvalidClassException.
     */
    static final long serialVersionUID = 3570519830204581204L;

    /**
     * The default length window is 18 to 24 bases. The minimum and the maximum length share the
     * same 7..70 bounds, so the bounds alone do not keep the minimum at or below the maximum.
     */
    public static final int MIN_LENGTH_DEFAULT = 18;
    public static final int MAX_LENGTH_DEFAULT = 24;
    public static final int LENGTH_LOWER_RANGE = 7;
    public static final int LENGTH_UPPER_RANGE = 70;

    public static final float IDEALTM_DEFAULT = 60.0f;
    public static final float IDEALTM_LOWER_RANGE = 20.0f;
    public static final float IDEALTM_UPPER_RANGE = 99.9f;

    /**
     * The tolerance bounds start at 0.1, so a tolerance of zero lies outside the range returned by
     * getTmToleranceLR.
     */
    public static final float TMTOLERANCE_DEFAULT = 5.0f;
    public static final float TMTOLERANCE_LOWER_RANGE = 0.1f;
    public static final float TMTOLERANCE_UPPER_RANGE = 99.9f;

    public static final int MAX_RUNLEN_DEFAULT = 4;
    public static final int MAX_RUNLEN_LOWER_RANGE = 1;
    public static final int MAX_RUNLEN_UPPER_RANGE = 99;

    /**
     * Default dG limits, given as positive numbers. With the internal hairpin limit of 5.0, a
     * hairpin of dG -5.5 lies below -5.0 and fails, while one of -4.8 passes. The 3' end limits
     * are stricter than the internal ones (3.0 against 5.0 for hairpins, 5.0 against 6.0 for
     * self-dimers), so a 3' hairpin of -3.5 fails although it would pass as internal.
     */
    public static final float HAIRPIN_INT_DEFAULT = 5.0f;
    public static final float HAIRPIN_3END_DEFAULT = 3.0f;
    public static final float SELF_DIMER_INT_DEFAULT = 6.0f;
    public static final float SELF_DIMER_3END_DEFAULT = 5.0f;
    /**
     * One pair of bounds serves all four dG limits; a limit within 0.1..99.9 is above zero, so its
     * negation is a negative threshold.
     */
    public static final float DG_LOWER_RANGE = 0.1f;
    public static final float DG_UPPER_RANGE = 99.9f;

    public static final int ALTERNATE_OLIGO_DEFAULT = 5;
    /**
     * Zero alternates lies within the bounds, unlike the multiple oligo count, whose lower bound
     * is 1.
     */
    public static final int ALTERNATE_OLIGO_LOWRANGE = 0;
    /**
     * Upper bound of the alternate oligos of a single search; multiplex searches raise it.
     */
    public static final int ALTERNATE_OLIGO_UPPRANGE = 50;

    public static final int MULTIPLE_OLIGO_DEFAULT = 1;
    public static final int MULTIPLE_OLIGO_LOWRANGE = 1;
    public static final int MULTIPLE_OLIGO_UPPRANGE = 50;

    /**
     * The default distance limit is 100 bases, with bounds 1..10000; the value is stored and
     * copied whether or not the check flag is on.
     */
    public static final int MAX_BASES_FROMEND_DEFAULT = 100;
    public static final int MAX_BASES_FROMEND_LOWRANGE = 1;
    public static final int MAX_BASES_FROMEND_UPPRANGE = 10000;

    protected int itsMinLengthDefault = MIN_LENGTH_DEFAULT;
    protected int itsMinLengthLR = LENGTH_LOWER_RANGE;
    protected int itsMinLengthUR = LENGTH_UPPER_RANGE;
    /**
     * This initializer runs before any subclass initializer, so a subclass that changes only
     * itsMinLengthDefault leaves itsMinLength at 18. The same holds for every current value below,
     * which is why subclasses have to set the current values again.
     */
    protected int itsMinLength = itsMinLengthDefault;

    protected int itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
    protected int itsMaxLengthLR = LENGTH_LOWER_RANGE;
    protected int itsMaxLengthUR = LENGTH_UPPER_RANGE;
    protected int itsMaxLength = itsMaxLengthDefault;

    protected float itsIdealTmDefault = IDEALTM_DEFAULT;
    protected float itsIdealTmLR = IDEALTM_LOWER_RANGE;
    protected float itsIdealTmUR = IDEALTM_UPPER_RANGE;
    protected float itsIdealTm = itsIdealTmDefault;

    protected float itsTmToleranceDefault = TMTOLERANCE_DEFAULT;
    protected float itsTmToleranceLR = TMTOLERANCE_LOWER_RANGE;
    protected float itsTmToleranceUR = TMTOLERANCE_UPPER_RANGE;
    protected float itsTmTolerance = itsTmToleranceDefault;

    protected int itsMaxRunLenDefault = MAX_RUNLEN_DEFAULT;
    protected int itsMaxRunLenLR = MAX_RUNLEN_LOWER_RANGE;
    protected int itsMaxRunLenUR = MAX_RUNLEN_UPPER_RANGE;
    protected int itsMaxRunLen = itsMaxRunLenDefault;

    /** hairpin, internal */
    protected float itsHPDGIntrDefault = HAIRPIN_INT_DEFAULT;
    protected float itsHPDGIntrLR = DG_LOWER_RANGE;
    protected float itsHPDGIntrUR = DG_UPPER_RANGE;
    protected float itsHPDGIntr = itsHPDGIntrDefault;

    /** hairpin at the 3' end */
    protected float itsHPDG3EndDefault = HAIRPIN_3END_DEFAULT;
    protected float itsHPDG3EndLR = DG_LOWER_RANGE;
    protected float itsHPDG3EndUR = DG_UPPER_RANGE;
    protected float itsHPDG3End = itsHPDG3EndDefault;

    /** self-dimer, internal */
    protected float itsDimerDGIntrDefault = SELF_DIMER_INT_DEFAULT;
    protected float itsDimerDGIntrLR = DG_LOWER_RANGE;
    protected float itsDimerDGIntrUR = DG_UPPER_RANGE;
    protected float itsDimerDGIntr = itsDimerDGIntrDefault;

    /** self-dimer at the 3' end */
    protected float itsDimerDG3EndDefault = SELF_DIMER_3END_DEFAULT;
    protected float itsDimerDG3EndLR = DG_LOWER_RANGE;
    protected float itsDimerDG3EndUR = DG_UPPER_RANGE;
    protected float itsDimerDG3End = itsDimerDG3EndDefault;

    protected int itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;
    protected int itsAltOligoCountLR = ALTERNATE_OLIGO_LOWRANGE;
    protected int itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;
    protected int itsAltOligoCount = itsAltOligoCountDefault;

    protected int itsMultipleOligoCountDefault = MULTIPLE_OLIGO_DEFAULT;
    protected int itsMultipleOligoCountLR = MULTIPLE_OLIGO_LOWRANGE;
    protected int itsMultipleOligoCountUR = MULTIPLE_OLIGO_UPPRANGE;
    protected int itsMultipleOligoCount = itsMultipleOligoCountDefault;

    protected int itsMaxBasesFromEndDefault = MAX_BASES_FROMEND_DEFAULT;
    protected int itsMaxBasesFromEndLR = MAX_BASES_FROMEND_LOWRANGE;
    protected int itsMaxBasesFromEndUR = MAX_BASES_FROMEND_UPPRANGE;
    protected int itsMaxBasesFromEnd = itsMaxBasesFromEndDefault;
    /** whether the oligos are kept within itsMaxBasesFromEnd of the end */
    protected boolean isMaxBasesFromEndCheck = false;

    /**
     * These three options start off and have no default or bound fields; the getters below read
     * them directly.
     */
    protected boolean isAvoidCHomology = false;
    protected boolean isAvoidTemplateStruct = false;
    protected boolean isMultiplex = false;

    /** whether oligos of an earlier search are imported into this one */
    protected boolean isImportPrimers = false;
    /** the imported oligos */
    protected List itsImportOligo;

    /**
     * Every value comes from the field initializers. itsImportOligo stays null until
     * setImportOligo is called or the field is copied from another object.
     */
    public OligoParameters() {
    }

    /**
     * Copies the current values of p; defaults and bounds are those of the new object's class.
     */
    public OligoParameters(OligoParameters p) {
        // Covers every current value and flag declared in this class. A field added to the class
        // has to be added here too, or copies will keep its default instead of the source's value.
        itsMinLength = p.itsMinLength;
        itsMaxLength = p.itsMaxLength;
        itsIdealTm = p.itsIdealTm;
        itsTmTolerance = p.itsTmTolerance;
        itsMaxRunLen = p.itsMaxRunLen;
        itsHPDGIntr = p.itsHPDGIntr;
        itsHPDG3End = p.itsHPDG3End;
        itsDimerDGIntr = p.itsDimerDGIntr;
        itsDimerDG3End = p.itsDimerDG3End;
        itsAltOligoCount = p.itsAltOligoCount;
        itsMultipleOligoCount = p.itsMultipleOligoCount;
        itsMaxBasesFromEnd = p.itsMaxBasesFromEnd;
        isMaxBasesFromEndCheck = p.isMaxBasesFromEndCheck;
        isAvoidCHomology = p.isAvoidCHomology;
        isAvoidTemplateStruct = p.isAvoidTemplateStruct;
        isMultiplex = p.isMultiplex;
        isImportPrimers = p.isImportPrimers;
        // The list itself is shared, not duplicated: adding to or removing from it through either
        // object shows in both.
        itsImportOligo = p.itsImportOligo;
    }

    public int getMinLength() {
        return itsMinLength;
    }

    /**
     * Stores p as given, including zero or a negative value. The minimum and the maximum are set
     * separately, so a caller that changes both chooses the order and keeps the relation between
     * them.
     */
    public void setMinLength(int p) {
        itsMinLength = p;
    }

    public int getMinLengthDefault() {
        return itsMinLengthDefault;
    }

    public int getMinLengthLR() {
        return itsMinLengthLR;
    }

    public int getMinLengthUR() {
        return itsMinLengthUR;
    }

    public int getMaxLength() {
        return itsMaxLength;
    }

    public void setMaxLength(int p) {
        itsMaxLength = p;
    }

    public int getMaxLengthDefault() {
        return itsMaxLengthDefault;
    }

    public int getMaxLengthLR() {
        return itsMaxLengthLR;
    }

    public int getMaxLengthUR() {
        return itsMaxLengthUR;
    }

    public float getIdealTm() {
        return itsIdealTm;
    }

    public void setIdealTm(float p) {
        itsIdealTm = p;
    }

    public float getIdealTmDefault() {
        return itsIdealTmDefault;
    }

    public float getIdealTmLR() {
        return itsIdealTmLR;
    }

    public float getIdealTmUR() {
        return itsIdealTmUR;
    }

    public float getTmTolerance() {
        return itsTmTolerance;
    }

    public void setTmTolerance(float p) {
        itsTmTolerance = p;
    }

    public float getTmToleranceDefault() {
        return itsTmToleranceDefault;
    }

    public float getTmToleranceLR() {
        return itsTmToleranceLR;
    }

    public float getTmToleranceUR() {
        return itsTmToleranceUR;
    }

    public int getMaxRunLen() {
        return itsMaxRunLen;
    }

    public void setMaxRunLen(int p) {
        itsMaxRunLen = p;
    }

    public int getMaxRunLenDefault() {
        return itsMaxRunLenDefault;
    }

    public int getMaxRunLenLR() {
        return itsMaxRunLenLR;
    }

    public int getMaxRunLenUR() {
        return itsMaxRunLenUR;
    }

    /**
     * The accessors of the current value are named differently from the default and bound
     * accessors (getHPDGIntrDefault and the others), but all of them refer to the same internal
     * hairpin criterion.
     */
    public float getHairpinInternalDG() {
        return itsHPDGIntr;
    }

    public void setHairpinInternalDG(float p) {
        itsHPDGIntr = p;
    }

    public float getHPDGIntrDefault() {
        return itsHPDGIntrDefault;
    }

    public float getHPDGIntrLR() {
        return itsHPDGIntrLR;
    }

    public float getHPDGIntrUR() {
        return itsHPDGIntrUR;
    }

    public float getHairpin3EndDG() {
        return itsHPDG3End;
    }

    public void setHairpin3EndDG(float p) {
        itsHPDG3End = p;
    }

    public float getHPDG3EndDefault() {
        return itsHPDG3EndDefault;
    }

    public float getHPDG3EndLR() {
        return itsHPDG3EndLR;
    }

    public float getHPDG3EndUR() {
        return itsHPDG3EndUR;
    }

    public float getSelfDimerInternalDG() {
        return itsDimerDGIntr;
    }

    public void setSelfDimerInternalDG(float p) {
        itsDimerDGIntr = p;
    }

    public float getDimerDGIntrDefault() {
        return itsDimerDGIntrDefault;
    }

    public float getDimerDGIntrLR() {
        return itsDimerDGIntrLR;
    }

    public float getDimerDGIntrUR() {
        return itsDimerDGIntrUR;
    }

    public float getSelfDimer3EndDG() {
        return itsDimerDG3End;
    }

    /**
     * Writes the 3' end self-dimer limit that getSelfDimer3EndDG reads back.
     */
    public void setSelfDimerDG3EndDG(float p) {
        itsDimerDG3End = p;
    }

    public float getDimerDG3EndDefault() {
        return itsDimerDG3EndDefault;
    }

    public float getDimerDG3EndLR() {
        return itsDimerDG3EndLR;
    }

    public float getDimerDG3EndUR() {
        return itsDimerDG3EndUR;
    }

    public int getAlternateOligoCount() {
        return itsAltOligoCount;
    }

    public void setAlternateOligoCount(int p) {
        itsAltOligoCount = p;
    }

    public int getAltOligoCountDefault() {
        return itsAltOligoCountDefault;
    }

    public int getAltOligoCountLR() {
        return itsAltOligoCountLR;
    }

    public int getAltOligoCountUR() {
        return itsAltOligoCountUR;
    }

    public int getMultipleOligoCount() {
        return itsMultipleOligoCount;
    }

    public void setMultipleOligoCount(int p) {
        itsMultipleOligoCount = p;
    }

    public int getMultipleOligoCountDefault() {
        return itsMultipleOligoCountDefault;
    }

    public int getMultipleOligoCountLR() {
        return itsMultipleOligoCountLR;
    }

    public int getMultipleOligoCountUR() {
        return itsMultipleOligoCountUR;
    }

    public int getMaxBasesFromEnd() {
        return itsMaxBasesFromEnd;
    }

    public void setMaxBasesFromEnd(int p) {
        itsMaxBasesFromEnd = p;
    }

    public int getMaxBasesFromEndDefault() {
        return itsMaxBasesFromEndDefault;
    }

    public int getMaxBasesFromEndLR() {
        return itsMaxBasesFromEndLR;
    }

    public int getMaxBasesFromEndUR() {
        return itsMaxBasesFromEndUR;
    }

    public boolean isMaxBasesFromEndCheck() {
        return isMaxBasesFromEndCheck;
    }

    public void setMaxBasesFromEndCheck(boolean p) {
        isMaxBasesFromEndCheck = p;
    }

    public boolean isAvoidCHomology() {
        return isAvoidCHomology;
    }

    public void setAvoidCHomology(boolean p) {
        isAvoidCHomology = p;
    }

    public boolean isAvoidTemplateStruct() {
        return isAvoidTemplateStruct;
    }

    public void setAvoidTemplateStruct(boolean p) {
        isAvoidTemplateStruct = p;
    }

    /**
     * Reads isMultiplex. Nothing in this class changes itsAltOligoCountUR when the flag is set.
     */
    public boolean isMultiplexing() {
        return isMultiplex;
    }

    public void setMultiplex(boolean p) {
        isMultiplex = p;
    }

    public boolean isImportPrimers() {
        return isImportPrimers;
    }

    public void setImportPrimers(boolean p) {
        isImportPrimers = p;
    }

    /**
     * Returns null when no list was ever set or copied, because the field has no initializer.
     */
    public List getImportOligo() {
        return itsImportOligo;
    }

    public void setImportOligo(List oligos) {
        itsImportOligo = oligos;
    }

    /**
     * Starts with two spaces and lists the criteria and three of the flags, but not
     * isMaxBasesFromEndCheck, isImportPrimers or the import list. A default object gives "
     * MinLength 18, MaxLength 24, IdealTm 60.0, TmTolerance 5.0" and so on, because float fields
     * print with a decimal point.
     */
    public String toString() {
        return "  MinLength " + itsMinLength + ", MaxLength " + itsMaxLength + ", IdealTm "
            + itsIdealTm + ", TmTolerance " + itsTmTolerance + ", MaxRunLen " + itsMaxRunLen
            + ", HairpinInternalDG " + itsHPDGIntr + ", Hairpin3EndDG " + itsHPDG3End
            + ", SelfDimerInternalDG " + itsDimerDGIntr + ", SelfDimer3EndDG " + itsDimerDG3End
            + ", AlternateOligoCount " + itsAltOligoCount + ", MultipleOligoCount "
            + itsMultipleOligoCount + ", MaxBasesFromEnd " + itsMaxBasesFromEnd
            + ", AvoidCHomology " + isAvoidCHomology + ", AvoidTemplateStruct "
            + isAvoidTemplateStruct + ", Multiplex " + isMultiplex;
    }
}
