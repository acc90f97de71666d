/*
 * Holds the settings for a primer search on top of the oligo settings it inherits. Most settings
 * come as four fields: a default, a lower and an upper bound taken from the public constants, and
 * a current value that starts at the default. Callers read the bounds through the LR/UR getters
 * and the current value through the plain getter. The setters store values as given, and the copy
 * constructor carries most current values into a new instance. Turning multiplex mode on or off
 * also changes the inherited upper bound on the alternate-oligo count.
 */
package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.OligoParameters;

import java.io.Serializable;

public class PrimerParameters extends OligoParameters implements Serializable {
    /**
     * The serialization runtime reads this field whatever its access modifier, so keeping the
     * value lets streams written by matching class definitions still deserialize.
     */
    static final long serialVersionUID = -3892839188490236848L;
    /**
     * These are final instance fields, not static ones, so each object carries its own copy and
     * they are serialized with it. Each group of three gives a default and the lower and upper
     * bound, copied once into the its* fields below.
     */
    public final boolean OPT_TM_DEFAULT = true;
    public final float IDEALTA_PRIMER_DEFAULT = 48.0f;
    public final float IDEALTA_PRIMER_LOWER_RANGE = 40.0f;
    public final float IDEALTA_PRIMER_UPPER_RANGE = 99.9f;
    public final float TATOLRENCE_PRIMER_DEFAULT = 5.0f;
    public final float TATOLRENCE_PRIMER_LOWER_RANGE = 0.1f;
    public final float TATOLRENCE_PRIMER_UPPER_RANGE = 99.9f;
    /**
     * The int constants here are public and not final, but they are read only by the field
     * initializers below. Assigning them after an object exists leaves that object's its* fields
     * unchanged.
     */
    public int MINGC_CLAMP_DEFAULT = 1;
    public int MINGC_CLAMP_LOWER_RANGE = 0;
    public int MINGC_CLAMP_UPPER_RANGE = 3;
    public final float DGLIMIT3END_DEFAULT = 10.0f;
    public final float DGLIMIT3END_LOWER_RANGE = 4.0f;
    public final float DGLIMIT3END_UPPER_RANGE = 99.9f;
    public final float MAX_TMMISMATCH_DEFAULT = 3.0f;
    public final float MAX_TMMISMATCH_LOWER_RANGE = 0.1f;
    public final float MAX_TMMISMATCH_UPPER_RANGE = 99.9f;
    /**
     * A default of 0 lies at the lower bound of the 0..999 range.
     */
    public int MAXAMPLICON_DEFAULT = 0;
    public int MAXAMPLICON_LOWER_RANGE = 0;
    public int MAXAMPLICON_UPPER_RANGE = 999;
    /**
     * The minimum and maximum product lengths default to 100 and 500 and share the 50..5000 range.
     * Nothing in this class checks that the minimum stays at or below the maximum.
     */
    public int MIN_PRODLEN_DEFAULT = 100;
    public int MIN_PRODLEN_LOWER_RANGE = 50;
    public int MIN_PRODLEN_UPPER_RANGE = 5000;
    public int MAX_PRODLEN_DEFAULT = 500;
    public int MAX_PRODLEN_LOWER_RANGE = 50;
    public int MAX_PRODLEN_UPPER_RANGE = 5000;
    public int SEARCHEFF_PRIMER_DEFAULT = 20;
    public int SEARCHEFF_PRIMER_LOWER_RANGE = 0;
    public int SEARCHEFF_PRIMER_UPPER_RANGE = 100;
    public final float CROSS_DIMER_INT_DEFAULT = 6.0f;
    public final float CROSS_DIMER_INT_LOWER_RANGE = 0.1f;
    public final float CROSS_DIMER_INT_UPPER_RANGE = 99.9f;
    public final float CROSS_DIMER_3END_DEFAULT = 5.0f;
    public final float CROSS_DIMER_3END_LOWER_RANGE = 0.1f;
    public final float CROSS_DIMER_3END_UPPER_RANGE = 99.9f;
    /**
     * Both values are 0 and seed the multiplex length-range fields declared further down.
     */
    public final int LENGTHRANGE_TO = 0;
    public final int LENGTHRANGE_FROM = 0;

    /**
     * Stays null until setSinglePrimer is called, and the copy constructor does not carry it over.
     */
    private String itsSinglePrimer;
    private boolean isSense = true;
    protected boolean isOptimizeTm = OPT_TM_DEFAULT;
    protected boolean isEntireSeq = false;
    /**
     * Java rejects an initializer that reads a field declared later by its simple name. Each
     * current value, such as itsIdealTa, must therefore stay below its default field, or the class
     * will not compile.
     */
    protected float itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
    protected float itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
    protected float itsUpperIdealTa = IDEALTA_PRIMER_UPPER_RANGE;
    protected float itsIdealTa = itsIdealTaDefault;
    protected float itsDefaultTaTolerance = TATOLRENCE_PRIMER_DEFAULT;
    protected float itsLowerTaTolerance = TATOLRENCE_PRIMER_LOWER_RANGE;
    protected float itsUpperTaTolerance = TATOLRENCE_PRIMER_UPPER_RANGE;
    protected float itsTaTolerance = itsDefaultTaTolerance;
    protected int itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
    protected int itsMinGCClampLR = MINGC_CLAMP_LOWER_RANGE;
    protected int itsMinGCClampUR = MINGC_CLAMP_UPPER_RANGE;
    protected int itsMinGCClamp = itsMinGCClampDefault;
    protected float itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
    protected float itsDGLimit3EndLR = DGLIMIT3END_LOWER_RANGE;
    protected float itsDGLimit3EndUR = DGLIMIT3END_UPPER_RANGE;
    protected float its3EndDGlimit = itsDefaultDGLimit3End;
    protected float itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
    protected float itsMaxTMMismatchLR = MAX_TMMISMATCH_LOWER_RANGE;
    protected float itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
    protected float itsMaxTmMismatch = itsMaxTMMismatchDefault;
    protected int itsDefaultMaxAmplicon = MAXAMPLICON_DEFAULT;
    protected int itsMaxAmpliconLR = MAXAMPLICON_LOWER_RANGE;
    protected int itsMaxAmpliconUR = MAXAMPLICON_UPPER_RANGE;
    protected int itsMaxAmpliconN = itsDefaultMaxAmplicon;
    public int itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
    public int itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
    public int itsMinProdLenUR = MIN_PRODLEN_UPPER_RANGE;
    protected int itsMinProductLen = itsMinProdLenDefault;
    protected int itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
    protected int itsMaxProdLenLR = MAX_PRODLEN_LOWER_RANGE;
    protected int itsMaxProdLenUR = MAX_PRODLEN_UPPER_RANGE;
    protected int itsMaxProductLen = itsMaxProdLenDefault;
    protected float itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
    protected float itsCrossDimer_Intr_LR = CROSS_DIMER_INT_LOWER_RANGE;
    protected float itsCrossDimer_Intr_UR = CROSS_DIMER_INT_UPPER_RANGE;
    protected float itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;
    protected float itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
    protected float itsCrossDimer3EndLR = CROSS_DIMER_3END_LOWER_RANGE;
    protected float itsCrossDimer3EndUR = CROSS_DIMER_3END_UPPER_RANGE;
    protected float itsCrossDimer3EndDG = itsCrossDimer3EndDefault;
    protected int itsSearchEffDefault = SEARCHEFF_PRIMER_DEFAULT;
    protected int itsSearchEffLR = SEARCHEFF_PRIMER_LOWER_RANGE;
    protected int itsSearchEffUR = SEARCHEFF_PRIMER_UPPER_RANGE;
    protected int itsSearchEffort = itsSearchEffDefault;
    /**
     * The starting search location of 2 is carried over by the copy constructor.
     */
    protected int itsSearchLocation = 2;

    /**
     * itsPrimerSearchFor starts at 1005 and is not carried over by the copy constructor, so a copy
     * resets it to 1005.
     */
    protected int itsPrimerSearchFor = 1005;
    /**
     * Both bounds start at 0 as int fields and are not carried over by the copy constructor.
     * toString prints them as SeqStartPos and SeqEndPos.
     */
    protected int itsBPStartRange;
    protected int itsBPEndRange;

    // Multiplex primer pair parameters
    public final int ALTERNATE_OLIGO_UPPRANGE_MULX = 1000;

    public final float CROSS_DIMERDG_DEFAULT = 6.0f;
    public final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;
    public final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;
    /**
     * The multiplex dG limit defaults to 6.0 within 0.1..99.9. The field is private, so only this
     * class's getters and setter reach it, and a copy starts again at 6.0.
     */
    private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
    private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE;
    private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;
    private float itsMultiplexDGlimit = itsMultiplexDgDefault;

    //Length Range in Multiplex Primer Pair
    protected int itsLengthRangeTo = LENGTHRANGE_TO;
    protected int itsLengthRangeFrom = LENGTHRANGE_FROM;


    /**
     * Starts at 16 and is neither copied by the copy constructor nor printed by toString.
     */
    private int itsPrimerSearchType = 16;


    /**
     * super() runs first, then this class's field initializers, then the two superclass setters
     * turn both avoidance options on. This constructor does not set itsAltOligoCountUR, so it
     * keeps whatever value the superclass gives it.
     */
    public PrimerParameters() {
        super();
        setAvoidCHomology(true);
        setAvoidTemplateStruct(true);
    }


    /**
     * Copies the current value of each tuned setting. Defaults and bounds need no copying because
     * they come from the same constants. The single primer, sense flag, search-for code, base-pair
     * range, multiplex dG limit and search type are not copied, so the copy takes their
     * initializer values: null, true, 1005, 0, 6.0 and 16.
     */
    public PrimerParameters(PrimerParameters primerParameters) {
        super(primerParameters);
        isOptimizeTm = primerParameters.isOptimizeTm;
        isEntireSeq = primerParameters.isEntireSeq;
        itsIdealTa = primerParameters.itsIdealTa;
        itsTaTolerance = primerParameters.itsTaTolerance;
        itsMinGCClamp = primerParameters.itsMinGCClamp;
        its3EndDGlimit = primerParameters.its3EndDGlimit;
        itsMaxTmMismatch = primerParameters.itsMaxTmMismatch;
        itsMaxAmpliconN = primerParameters.itsMaxAmpliconN;
        itsMinProductLen = primerParameters.itsMinProductLen;
        itsMaxProductLen = primerParameters.itsMaxProductLen;
        itsCrossDimerInternalDG = primerParameters.itsCrossDimerInternalDG;
        itsCrossDimer3EndDG = primerParameters.itsCrossDimer3EndDG;
        itsSearchEffort = primerParameters.itsSearchEffort;
        itsSearchLocation = primerParameters.itsSearchLocation;
        itsLengthRangeTo = primerParameters.itsLengthRangeTo;
        itsLengthRangeFrom = primerParameters.itsLengthRangeFrom;

        // This reads isMultiplex as the superclass copy left it and applies the same rule as
        // setMultiplex. A multiplex source gives a copy with an alternate-oligo bound of 1000;
        // otherwise the bound is 50.
        if (isMultiplex) {
            itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
        } else {
            itsAltOligoCountUR = 50;
        }
    }

    public boolean getDefaultOptimizeTm() {
        return OPT_TM_DEFAULT;
    }

    public boolean getOptimizeTm() {
        return (this.isOptimizeTm);
    }

    public void setOptimizeTm(boolean isOptimizeTm) {
        this.isOptimizeTm = isOptimizeTm;
    }

    public boolean getEntireSeq() {
        return this.isEntireSeq;
    }

    public void setEntireSeq(boolean isEntireSeq) {
        this.isEntireSeq = isEntireSeq;
    }

    /**
     * Like every setter here, this one stores the argument without comparing it to the LR/UR
     * bounds. Callers that want the range kept must check getIdealTaLR (40.0) and getIdealTaUR
     * (99.9) themselves.
     */
    public void setIdealTa(float idealTa) {
        this.itsIdealTa = idealTa;
    }

    public float getIdealTa() {
        return (itsIdealTa);
    }

    public float getIdealTaDefault() {
        return (itsIdealTaDefault);
    }

    public float getIdealTaLR() {
        return (itsLowerIdealTa);
    }

    public float getIdealTaUR() {
        return (itsUpperIdealTa);
    }

    /**
     * The tolerance defaults to 5.0 within 0.1..99.9, and the setter does not check that range.
     */
    public void setTaTolrence(float tolrence) {
        this.itsTaTolerance = tolrence;
    }

    public float getTaTolrence() {
        return (this.itsTaTolerance);
    }

    public float getDefaultTaTolrence() {
        return (this.itsDefaultTaTolerance);
    }

    public float getTaTolrenceLR() {
        return (this.itsLowerTaTolerance);
    }

    public float getTaTolrenceUR() {
        return (this.itsUpperTaTolerance);
    }

    /**
     * The clamp count defaults to 1 within 0..3, and the stored value is whatever the caller
     * passes.
     */
    public void setMinGCClamp(int minGCClamp) {
        this.itsMinGCClamp = minGCClamp;
    }

    public int getMinGCClamp() {
        return (this.itsMinGCClamp);
    }

    public int getMinGCClampDefault() {
        return (this.itsMinGCClampDefault);
    }

    public int getMinGCClampLR() {
        return (this.itsMinGCClampLR);
    }

    public int getMinGCClampUR() {
        return (this.itsMinGCClampUR);
    }

    /**
     * The 3'-end dG limit defaults to 10.0 within 4.0..99.9.
     */
    public void set3EndDGlimit(float dg3EndLimit) {
        this.its3EndDGlimit = dg3EndLimit;
    }

    public float get3EndDGlimit() {
        return this.its3EndDGlimit;
    }

    public float get3EndDGlimitDefault() {
        return this.itsDefaultDGLimit3End;
    }

    public float get3EndDGlimitLR() {
        return this.itsDGLimit3EndLR;
    }

    public float get3EndDGlimitUR() {
        return this.itsDGLimit3EndUR;
    }

    /**
     * The Tm mismatch limit defaults to 3.0 within 0.1..99.9.
     */
    public void setMaxTmMismatch(float maxTMMismatch) {
        this.itsMaxTmMismatch = maxTMMismatch;
    }

    public float getMaxTmMismatch() {
        return this.itsMaxTmMismatch;
    }

    public float getMaxTmMismatchDefault() {
        return this.itsMaxTMMismatchDefault;
    }

    public float getMaxTmMismatchLR() {
        return this.itsMaxTMMismatchLR;
    }

    public float getMaxTmMismatchUR() {
        return this.itsMaxTMMismatchUR;
    }

    /**
     * This count defaults to 0 within 0..999.
     */
    public void setMaxAmpliconN(int maxAmpliconN) {
        this.itsMaxAmpliconN = maxAmpliconN;
    }

    public int getMaxAmpliconN() {
        return (this.itsMaxAmpliconN);
    }

    public int getMaxAmpliconNDefault() {
        return (this.itsDefaultMaxAmplicon);
    }

    public int getMaxAmpliconNLR() {
        return (this.itsMaxAmpliconLR);
    }

    public int getMaxAmpliconNUR() {
        return (this.itsMaxAmpliconUR);
    }

    /**
     * The setter accepts any int, including one above the current maximum product length.
     */
    public void setMinProductLen(int pMinProductLen) {
        itsMinProductLen = pMinProductLen;
    }

    public int getMinProductLen() {
        return this.itsMinProductLen;
    }

    public int getMinProductLenDefault() {
        return this.itsMinProdLenDefault;
    }

    public int getMinProductLenLR() {
        return this.itsMinProdLenLR;
    }

    public int getMinProductLenUR() {
        return this.itsMinProdLenUR;
    }

    public void setMaxProductLen(int pMaxProductLen) {
        itsMaxProductLen = pMaxProductLen;
    }

    public int getMaxProductLen() {
        return this.itsMaxProductLen;
    }

    public int getMaxProductLenDefault() {
        return this.itsMaxProdLenDefault;
    }

    public int getMaxProductLenLR() {
        return this.itsMaxProdLenLR;
    }

    public int getMaxProductLenUR() {
        return this.itsMaxProdLenUR;
    }

    /**
     * The internal cross-dimer dG defaults to 6.0 within 0.1..99.9, and the 3'-end one below it
     * defaults to 5.0 within the same range.
     */
    public void setCrossDimerInternalDG(float crossDimerDG) {
        this.itsCrossDimerInternalDG = crossDimerDG;
    }

    public float getCrossDimerInternalDG() {
        return (this.itsCrossDimerInternalDG);
    }

    public float getCrossDimerInternalDGDefault() {
        return (this.itsCrossDimer_IntrDefault);
    }

    public float getCrossDimerInternalDGLR() {
        return (this.itsCrossDimer_Intr_LR);
    }

    public float getCrossDimerInternalDGUR() {
        return (this.itsCrossDimer_Intr_UR);
    }

    public void setCrossDimer3EndDG(float crossDimer3EndDG) {
        this.itsCrossDimer3EndDG = crossDimer3EndDG;
    }

    public float getCrossDimer3EndDG() {
        return (this.itsCrossDimer3EndDG);
    }

    public float getCrossDimer3EndDGDefault() {
        return (this.itsCrossDimer3EndDefault);
    }

    public float getCrossDimer3EndDGLR() {
        return (this.itsCrossDimer3EndLR);
    }

    public float getCrossDimer3EndDGUR() {
        return (this.itsCrossDimer3EndUR);
    }

    /**
     * Search effort defaults to 20 within 0..100.
     */
    public void setSearchEffort(int searchEffort) {
        this.itsSearchEffort = searchEffort;
    }

    public int getSearchEffort() {
        return (this.itsSearchEffort);
    }

    public int getSearchEffortDefault() {
        return (this.itsSearchEffDefault);
    }

    public int getSearchEffortLR() {
        return (this.itsSearchEffLR);
    }

    public int getSearchEffortUR() {
        return (this.itsSearchEffUR);
    }

    public int getSearchLocation() {
        return (this.itsSearchLocation);
    }

    public void setSearchLocation(int searchLocation) {
        this.itsSearchLocation = searchLocation;
    }

    /**
     * There is no default getter or bound getters for this code. Only the 1005 initializer defines
     * its starting value.
     */
    public int getPrimerSearchFor() {
        return this.itsPrimerSearchFor;
    }

    public void setPrimerSearchFor(int primerSearchFor) {
        this.itsPrimerSearchFor = primerSearchFor;
    }

    /**
     * The start and end are stored independently, with no check that the start is at or below the
     * end.
     */
    public int getBPStartRange() {
        return this.itsBPStartRange;
    }

    public void setBPStartRange(int startRange) {
        this.itsBPStartRange = startRange;
    }

    public int getBPEndRange() {
        return this.itsBPEndRange;
    }

    public void setBPEndRange(int endRange) {
        this.itsBPEndRange = endRange;
    }

    /**
     * The setter stores the flag in the inherited field and then resets the alternate-oligo upper
     * bound. For example, setMultiplex(true) gives 1000 and setMultiplex(false) gives 50, whatever
     * bound was there before.
     */
    @Override
    public void setMultiplex(boolean v) {
        isMultiplex = v;
        if (isMultiplex) {
            itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
        } else {
            itsAltOligoCountUR = 50;
        }
    }

    /**
     * Stored without a range check and read back by getMultiplexDGlimit. The copy constructor and
     * toString do not use it.
     */
    public void setMultiplexDGlimit(float dG) {
        itsMultiplexDGlimit = dG;
    }

    public float getMultiplexDGlimit() {
        return (this.itsMultiplexDGlimit);
    }

    public float getMultiplexDgDefault() {
        return itsMultiplexDgDefault;
    }

    public float getMultiplexDgLR() {
        return itsMultiplexDgLR;
    }

    public float getMultiplexDgUR() {
        return itsMultiplexDgUR;
    }

    /**
     * Both ends of the length range start at 0 from the LENGTHRANGE constants and are copied by
     * the copy constructor.
     */
    public int getLengthRangeTo() {
        return (this.itsLengthRangeTo);
    }

    public void setLengthRangeTo(int lengthRangeTo) {
        itsLengthRangeTo = lengthRangeTo;
    }

    public int getLengthRangeFrom() {
        return (this.itsLengthRangeFrom);
    }

    public void setLengthRangeFrom(int lengthRangeFrom) {
        itsLengthRangeFrom = lengthRangeFrom;
    }

    /**
     * The output is the superclass text, a newline, then one comma-separated line of this class's
     * values. The sense flag, single primer, search-for code, search type and multiplex dG limit
     * are not printed.
     */
    @Override
    public String toString() {
        return (super.toString() + "\n" + "  optimizeTm " + isOptimizeTm + ", EntireSeq "
                + isEntireSeq + ", IdealTa " + itsIdealTa + ", TaTolerance " + itsTaTolerance
                + ", MinGCClamp " + itsMinGCClamp + ", 3EndDGlimit " + its3EndDGlimit
                + ", MaxTmMismatch " + itsMaxTmMismatch + ", MaxAmpliconN " + itsMaxAmpliconN
                + ", MinProductLen " + itsMinProductLen + ", MaxProductLen " + itsMaxProductLen
                + ", CrossDimerInternalDG " + itsCrossDimerInternalDG + ", CrossDimer3EndDG "
                + itsCrossDimer3EndDG + ", itsSearchEffort " + itsSearchEffort + ", searchLocation "
                + itsSearchLocation + ", itsLengthRangeTo " + itsLengthRangeTo
                + ", itsLengthRangeFrom " + itsLengthRangeFrom + ", SeqStartPos "
                + itsBPStartRange + ", SeqEndPos " + itsBPEndRange);
    }

    /**
     * The search type starts at 16 and has no bound getters.
     */
    public void setPrimerSearchType(int searchType) {
        itsPrimerSearchType = searchType;
    }

    public int getPrimerSearchType() {
        return itsPrimerSearchType;
    }

    /**
     * The sense flag starts true and is not carried over by the copy constructor.
     */
    public boolean isSense() {
        return isSense;
    }

    public void setSense(boolean isSense) {
        this.isSense = isSense;
    }

    /**
     * Returns null until a primer string has been set.
     */
    public String getSinglePrimer() {
        return itsSinglePrimer;
    }

    public void setSinglePrimer(String string) {
        itsSinglePrimer = string;
    }
}
