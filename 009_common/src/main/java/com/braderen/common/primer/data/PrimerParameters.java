package com.braderen.common.primer.data;

import com.braderen.common.oligo.data.OligoParameters;

import java.io.Serializable;

/**
 * @brief This class defines parameters in detail for
 * setting primer parameters. It's extended from OligoParameters.
 * All parameters defined in this class can be customized by user.
 * 
 * The ranges define in which, the parameters are valid values.
 */

public class PrimerParameters extends OligoParameters implements
    Serializable {
  /**
   * Keep this value unchanged so that serialized instances stay readable. The final instance
   * constants are ordinary fields and are serialized with each object.
   */
  static final long serialVersionUID = -3892839188490236848L;
  /**
   * Default value for optimizeTm, if is true, the primer tm will be optimized
   */
  public final boolean OPT_TM_DEFAULT = false;

  /**
   * Default values for internal variables idealTa, to make the value
   * corresponding to the melting temperature of primers be within a calculated
   * range. Ta is the annealing temperature Tm is the melting temperature
   */
  public final float IDEALTA_PRIMER_DEFAULT = 48.0f; // C
  /**
   * lower range for idealTa
   */
  public final float IDEALTA_PRIMER_LOWER_RANGE = 40.0f; // C
  /**
   * upper range for idealTa
   */
  public final float IDEALTA_PRIMER_UPPER_RANGE = 99.9f; // C

  /**
   * Default values for internal variables TaTolrence, if IdealTa is 73 C, and
   * TaTolrence is 5 C, Ta((Annealing temperature)) will be within (73-5) C and
   * (73+5) C.
   */
  public final float TATOLRENCE_PRIMER_DEFAULT = 5.0f; // tolerance
  /**
   * lower range for TaTolrence
   */
  public final float TATOLRENCE_PRIMER_LOWER_RANGE = 0.1f;
  /**
   * upper range for TaTolrence
   */
  public final float TATOLRENCE_PRIMER_UPPER_RANGE = 99.9f;

  /**
   * The minimum number of G/C at 3' end
   */
  public int MINGC_CLAMP_DEFAULT = 1;
  /**
   * These range fields are public and not final. Because the its* fields below copy them at
   * construction, changing one later does not affect the LR/UR that an existing object reports.
   */
  public int MINGC_CLAMP_LOWER_RANGE = 0;
  public int MINGC_CLAMP_UPPER_RANGE = 3;

  /**
   * default limit of the 3' end DG
   */
  public final float DGLIMIT3END_DEFAULT = 10.0f;
  public final float DGLIMIT3END_LOWER_RANGE = 4.0f;
  public final float DGLIMIT3END_UPPER_RANGE = 99.9f;

  /**
   * the allowed maximum difference of Tms between a pair of primers
   */
  public final float MAX_TMMISMATCH_DEFAULT = 3.0f;
  public final float MAX_TMMISMATCH_LOWER_RANGE = 0.1f;
  public final float MAX_TMMISMATCH_UPPER_RANGE = 99.9f;

  /**
   * The max num of amplicon
   */
  public int MAXAMPLICON_DEFAULT = 0;

  /**
   * The min amplicon Gap between sets of primers selected for priming
   */
  public int MINIAMPLICONGAP_DEFAULT = 0;

  /**
   * range for MINIAMPLICONGAP_DEFAULT
   */
  public int MINIAMPLICONGAP_LOWER_RANGE = 0;
  public int MINIAMPLICONGAP_UPPER_RANGE = 1000;

  /**
   * range for Max amplicon
   */
  public int MAXAMPLICON_LOWER_RANGE = 0;
  public int MAXAMPLICON_UPPER_RANGE = 999;

  /**
   * The min product length
   */
  public int MIN_PRODLEN_DEFAULT = 100;
  public int MIN_PRODLEN_LOWER_RANGE = 50;
  public int MIN_PRODLEN_UPPER_RANGE = 5000;

  /**
   * The max product length
   */
  public int MAX_PRODLEN_DEFAULT = 500;
  public int MAX_PRODLEN_LOWER_RANGE = 50;
  public int MAX_PRODLEN_UPPER_RANGE = 5000;

  /**
   * Controls how much effort should be made in searching for primers for
   * oligos, value range is (0,100)
   */
  public int SEARCHEFF_PRIMER_DEFAULT = 20;
  public int SEARCHEFF_PRIMER_LOWER_RANGE = 0;
  public int SEARCHEFF_PRIMER_UPPER_RANGE = 100;

  /**
   * cross dimer internal and 3' end DG limits
   */
  public final float CROSS_DIMER_INT_DEFAULT = 6.0f;
  public final float CROSS_DIMER_INT_LOWER_RANGE = 0.1f;
  public final float CROSS_DIMER_INT_UPPER_RANGE = 99.9f;
  public final float CROSS_DIMER_3END_DEFAULT = 5.0f;
  public final float CROSS_DIMER_3END_LOWER_RANGE = 0.1f;
  public final float CROSS_DIMER_3END_UPPER_RANGE = 99.9f;

  /**
   * Both product length bounds default to 0.
   */
  public final int LENGTHRANGE_TO = 0;
  public final int LENGTHRANGE_FROM = 0;

  private String itsSinglePrimer;

  // set true to enable feature for SNP specific oligos
  private boolean isSnpSpecificEvaluate = false;

  // Orientation, this can be set to negative (False) only when
  // single primer is provided
  private boolean isSense = true;

  /** Default GC Percentage allowed to be used in primer and Gene Specific Oligos Validations */

  public static final int MIN_GCPER__LR = 10;
  /**
   * The minimum and maximum GC percentages share the same 10 to 90 range. Nothing here keeps min
   * at or below max.
   */
  public static final int MIN_GCPER__UR = 90;
  public static final int MIN_GCPER__DEFAULT = 40;

  private float itsMinDefaultGCPercentage = MIN_GCPER__DEFAULT;
  private float itsMinGCPercentageUR = MIN_GCPER__UR;
  private float itsMinGCPercentageLR = MIN_GCPER__LR;
  /**
   * The current value is copied from the default once, when the object is built. Changing
   * itsMinDefaultGCPercentage afterwards does not move it.
   */
  private float itsMinGCPercentage = itsMinDefaultGCPercentage;

  public static final int MAX_GCPER__LR = 10;
  public static final int MAX_GCPER__UR = 90;
  public static final int MAX_GCPER__DEFAULT = 60;

  private float itsMaxDefaultGCPercentage = MAX_GCPER__DEFAULT;
  private float itsMaxGCPercentageUR = MAX_GCPER__UR;
  private float itsMaxGCPercentageLR = MAX_GCPER__LR;
  /**
   * Same rule as the minimum: the current max is only seeded from the default at construction.
   */
  private float itsMaxGCPercentage = itsMaxDefaultGCPercentage;
  /**
   * If this is set true, check for GC percentage of the input sequence and the primer
   * 
   */
  public static final boolean GC_PER_CHECK_DEFAULT = true;
  private boolean isGCPerChecked = true;

  /**
   * If the variable optimizeTm is true, it will try several possible Ta to
   * match the Ta range.
   */
  protected boolean isOptimizeTm = false;
  protected boolean isEntireSeq = false;


  /**
   * Annealing temperature for PCR primers. It will optimize melting
   * temperatures internally
   */
  protected float itsIdealTaDefault = IDEALTA_PRIMER_DEFAULT;
  protected float itsLowerIdealTa = IDEALTA_PRIMER_LOWER_RANGE;
  protected float itsUpperIdealTa = IDEALTA_PRIMER_UPPER_RANGE;
  protected float itsIdealTa = itsIdealTaDefault;

  /**
   * Optimal Melting Temperature for Primers, used by internal process. It was
   * limited by valid primers. All valid Melting Temperature should be within
   * this range. tolerance to idealTa, it's for optimizing melting temperatures
   * internally.
   */
  protected float itsDefaultTaTolerance = TATOLRENCE_PRIMER_DEFAULT;
  protected float itsLowerTaTolerance = TATOLRENCE_PRIMER_LOWER_RANGE;
  protected float itsUpperTaTolerance = TATOLRENCE_PRIMER_UPPER_RANGE;
  protected float itsTaTolerance = itsDefaultTaTolerance; // tolerance


  /**
   * the minimum number of G/Cs at 3' end of primers
   */
  protected int itsMinGCClampDefault = MINGC_CLAMP_DEFAULT;
  protected int itsMinGCClampLR = MINGC_CLAMP_LOWER_RANGE;
  protected int itsMinGCClampUR = MINGC_CLAMP_UPPER_RANGE;
  protected int itsMinGCClamp = itsMinGCClampDefault;

  /**
   * The Total DG of the 3' 5 end, kcal/mol
   */
  protected float itsDefaultDGLimit3End = DGLIMIT3END_DEFAULT;
  protected float itsDGLimit3EndLR = DGLIMIT3END_LOWER_RANGE;
  protected float itsDGLimit3EndUR = DGLIMIT3END_UPPER_RANGE;
  /**
   * The 3' end DG limit defaults to 10 and may be set anywhere from 4 to 99.9.
   */
  protected float its3EndDGlimit = itsDefaultDGLimit3End;

  /**
   * the max delta tm allowed between the 2 paired primers.
   */
  protected float itsMaxTMMismatchDefault = MAX_TMMISMATCH_DEFAULT;
  protected float itsMaxTMMismatchLR = MAX_TMMISMATCH_LOWER_RANGE;
  protected float itsMaxTMMismatchUR = MAX_TMMISMATCH_UPPER_RANGE;
  /**
   * The default allows a 3 degree Tm difference between the two primers of a pair.
   */
  protected float itsMaxTmMismatch = itsMaxTMMismatchDefault;

  /**
   * the Max amplicon sets of primers wanted
   */
  protected int itsDefaultMaxAmplicon = MAXAMPLICON_DEFAULT;
  protected int itsMaxAmpliconLR = MAXAMPLICON_LOWER_RANGE;
  protected int itsMaxAmpliconUR = MAXAMPLICON_UPPER_RANGE;
  /**
   * A default of 0 lies at the lower end of the 0 to 999 range.
   */
  protected int itsMaxAmpliconN = itsDefaultMaxAmplicon;

  /**
   * the minimum gap between amplified sets of primers selected for priming
   */
  protected int itsDefaultMinAmpliconGap = MINIAMPLICONGAP_DEFAULT;
  protected int itsMinAmpliconGapLR = MINIAMPLICONGAP_LOWER_RANGE;
  protected int itsMinAmpliconGapUR = MINIAMPLICONGAP_UPPER_RANGE;
  protected int itsMinAmpliconGap = itsDefaultMinAmpliconGap;

  /**
   * the minimum and maximum amplicon products' length
   */
  public int itsMinProdLenDefault = MIN_PRODLEN_DEFAULT;
  /**
   * Unlike the other range fields, these three are public, so callers can change the product
   * length limits directly.
   */
  public int itsMinProdLenLR = MIN_PRODLEN_LOWER_RANGE;
  public int itsMinProdLenUR = MIN_PRODLEN_UPPER_RANGE;
  protected int itsMinProductLen = itsMinProdLenDefault;

  protected int itsMaxProdLenDefault = MAX_PRODLEN_DEFAULT;
  protected int itsMaxProdLenLR = MAX_PRODLEN_LOWER_RANGE;
  protected int itsMaxProdLenUR = MAX_PRODLEN_UPPER_RANGE;
  /**
   * Nothing ties the max product length to the min; both share the 50 to 5000 range.
   */
  protected int itsMaxProductLen = itsMaxProdLenDefault;

  /**
   * User can set the cross dimer internal DG of primers, from user input form.
   */
  protected float itsCrossDimer_IntrDefault = CROSS_DIMER_INT_DEFAULT;
  protected float itsCrossDimer_Intr_LR = CROSS_DIMER_INT_LOWER_RANGE;
  protected float itsCrossDimer_Intr_UR = CROSS_DIMER_INT_UPPER_RANGE;
  protected float itsCrossDimerInternalDG = itsCrossDimer_IntrDefault;

  /**
   * User can set the cross dimer 3 end DG of primers, from user input form.
   */
  protected float itsCrossDimer3EndDefault = CROSS_DIMER_3END_DEFAULT;
  protected float itsCrossDimer3EndLR = CROSS_DIMER_3END_LOWER_RANGE;
  protected float itsCrossDimer3EndUR = CROSS_DIMER_3END_UPPER_RANGE;
  protected float itsCrossDimer3EndDG = itsCrossDimer3EndDefault;

  /**
   * This value controls how much effort should be made in searching for primers
   * for oligos, should be [0,100]
   */
  protected int itsSearchEffDefault = SEARCHEFF_PRIMER_DEFAULT;
  protected int itsSearchEffLR = SEARCHEFF_PRIMER_LOWER_RANGE;
  protected int itsSearchEffUR = SEARCHEFF_PRIMER_UPPER_RANGE;
  /**
   * Initialised from the constant rather than from itsSearchEffDefault; both hold the same value
   * at construction.
   */
  protected int itsSearchEffort = SEARCHEFF_PRIMER_DEFAULT;

  /**
   * Determine where to go to retrieve DNA sequence.
   */
  protected int itsSearchLocation = 2;

  protected int itsPrimerSearchFor = 1005;
  protected int itsBPStartRange;
  protected int itsBPEndRange;


  // A value at which we stop searching for additional alternate oligos.
  public final int ALTERNATE_OLIGO_UPPRANGE_MULX = 1000;

  // Multiplex - for multiplex run CrossDimerDGLimit, default
  public final float CROSS_DIMERDG_DEFAULT = 6.0f;
  public final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;
  public final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;
  private float itsMultiplexDgDefault = CROSS_DIMERDG_DEFAULT;
  private float itsMultiplexDgLR = CROSS_DIMERDG_LOWER_RANGE;
  private float itsMultiplexDgUR = CROSS_DIMERDG_UPPER_RANGE;
  private float itsMultiplexDGlimit = itsMultiplexDgDefault;

  /**
   * Product length range to
   */
  protected int itsLengthRangeTo = LENGTHRANGE_TO;

  /**
   * Product length range from
   */
  protected int itsLengthRangeFrom = LENGTHRANGE_FROM;

  private int itsPrimerSearchType = 16;

  /**
   * SNP definitions related
   */
  public static final int MAX_BASES_FROMSNP_DEFAULT = 3;// by systems for suggestion
  public final int MAX_BASES_FROMSNP_LOWRANGE = 1;
  public final int MAX_BASES_FROMSNP_UPPRANGE = 100; // max allowed
  private int itsMaxBasesFromSnpDefault = MAX_BASES_FROMSNP_DEFAULT;
  private int itsMaxBasesFromSnpUR = MAX_BASES_FROMSNP_UPPRANGE;
  private int itsMaxBasesFromSnpLR = MAX_BASES_FROMSNP_LOWRANGE;
  /**
   * Defaults to 3, with a range of 1 to 100.
   */
  private int itsMaxBasesFromSnp = itsMaxBasesFromSnpDefault;

  public final int MISMATCH_BASES_ALLOWED_DEFAULT = 0;
  public final int MISMATCH_BASES_ALLOWED_MIN = 0;
  public final int MISMATCH_BASES_ALLOWED_MAX = 5;


  /**
   * mismatch base allowed during searching for primers
   */
  protected int itsMisMatchDefault = MISMATCH_BASES_ALLOWED_DEFAULT;
  protected int itsMisMatchMin = MISMATCH_BASES_ALLOWED_MIN;
  protected int itsMisMatchMax = MISMATCH_BASES_ALLOWED_MAX;
  /**
   * Allowed mismatches default to 0, with a range of 0 to 5.
   */
  protected int itsMisMatch = itsMisMatchDefault;


  // ----------------------------------------------------------------------------
  /**
   * default contrustor
   */
  public PrimerParameters() {
    super();
    setAvoidCHomology(true);
    setAvoidTemplateStruct(true);
  }

  /**
   * Copy constructor. It copies the current values from p, but every default, LR and UR field is
   * rebuilt from this class's constants, so a default changed on p (for example through
   * setGCpercentageMaxDefault) is not carried over.
   */
  public PrimerParameters(PrimerParameters p) {
    super(p);
    isOptimizeTm = p.isOptimizeTm;
    isEntireSeq = p.isEntireSeq;
    itsIdealTa = p.itsIdealTa;
    itsTaTolerance = p.itsTaTolerance;
    itsMinGCClamp = p.itsMinGCClamp;
    its3EndDGlimit = p.its3EndDGlimit;
    itsMaxTmMismatch = p.itsMaxTmMismatch;
    itsMaxAmpliconN = p.itsMaxAmpliconN;
    itsMinProductLen = p.itsMinProductLen;
    itsMaxProductLen = p.itsMaxProductLen;
    itsCrossDimerInternalDG = p.itsCrossDimerInternalDG;
    itsCrossDimer3EndDG = p.itsCrossDimer3EndDG;
    itsSearchEffort = p.itsSearchEffort;
    itsSearchLocation = p.itsSearchLocation;
    itsMultiplexDGlimit = p.itsMultiplexDGlimit;
    itsSinglePrimer = p.itsSinglePrimer;
    isSense = p.isSense;
    itsPrimerSearchType = p.itsPrimerSearchType;
    itsBPStartRange = p.itsBPStartRange;
    itsBPEndRange = p.itsBPEndRange;

    // itsIdealTm and itsTmTolerance are declared in OligoParameters. They are assigned again here,
    // after super(p) has run.
    itsIdealTm = p.itsIdealTm;
    itsTmTolerance = p.itsTmTolerance;
    itsLengthRangeTo = p.itsLengthRangeTo;
    itsLengthRangeFrom = p.itsLengthRangeFrom;

    isSnpSpecificEvaluate = p.isSnpSpecificEvaluate;


    // isMultiplex here is whatever super(p) left in this object, not read from p directly. The
    // alternate oligo upper range is 1000 for multiplex and 50 otherwise, the same rule
    // setMultiplex applies.
    if (isMultiplex) {
      itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
    } else {
      itsAltOligoCountUR = 50;
    }

    // These values are copied through setters rather than by field access. Each of these setters
    // only assigns, so the result is the same.
    setGCPerChecked(p.isGCPerChecked());
    setGCpercentageMax(p.getGCpercentageMax());
    setGCpercentageMin(p.getGCpercentageMin());
    setMaxBasesFromSnp(p.getMaxBasesFromSnp());
    // This repeats the field copy of isSnpSpecificEvaluate made above; the final value is p's
    // either way.
    setSnpSpecificEvaluate(p.isSnpSpecificEvaluate());
    setMisMatch(p.getMisMatch());
    setMinAmpliconGap(p.getMinAmpliconGap());

  }// eof constructor



  public boolean getDefaultOptimizeTm() {
    return OPT_TM_DEFAULT;
  }

  public boolean getOptimizeTm() {
    return isOptimizeTm;
  }

  public void setOptimizeTm(boolean p) {
    isOptimizeTm = p;
  }

  public boolean getEntireSeq() {
    return isEntireSeq;
  }

  public void setEntireSeq(boolean p) {
    isEntireSeq = p;
  }

  /**
   * Setters store values as given, with no range check. Callers are expected to test against the
   * matching LR/UR getters before setting.
   */
  public void setIdealTa(float p) {
    itsIdealTa = p;
  }

  public float getIdealTa() {
    return itsIdealTa;
  }

  public float getIdealTaDefault() {
    return itsIdealTaDefault;
  }

  public float getIdealTaLR() {
    return itsLowerIdealTa;
  }

  public float getIdealTaUR() {
    return itsUpperIdealTa;
  }


  public void setTaTolrence(float p) {
    itsTaTolerance = p;
  }

  public float getTaTolrence() {
    return itsTaTolerance;
  }

  public float getDefaultTaTolrence() {
    return itsDefaultTaTolerance;
  }

  public float getTaTolrenceLR() {
    return itsLowerTaTolerance;
  }

  public float getTaTolrenceUR() {
    return itsUpperTaTolerance;
  }

  public void setMinGCClamp(int p) {
    itsMinGCClamp = p;
  }

  public int getMinGCClamp() {
    return itsMinGCClamp;
  }

  public int getMinGCClampDefault() {
    return itsMinGCClampDefault;
  }

  public int getMinGCClampLR() {
    return itsMinGCClampLR;
  }

  public int getMinGCClampUR() {
    return itsMinGCClampUR;
  }



  public void set3EndDGlimit(float p) {
    its3EndDGlimit = p;
  }

  public float get3EndDGlimit() {
    return its3EndDGlimit;
  }

  public float get3EndDGlimitDefault() {
    return itsDefaultDGLimit3End;
  }

  public float get3EndDGlimitLR() {
    return itsDGLimit3EndLR;
  }

  public float get3EndDGlimitUR() {
    return itsDGLimit3EndUR;
  }

  public void setMaxTmMismatch(float p) {
    itsMaxTmMismatch = p;
  }

  public float getMaxTmMismatch() {
    return itsMaxTmMismatch;
  }

  public float getMaxTmMismatchDefault() {
    return itsMaxTMMismatchDefault;
  }

  public float getMaxTmMismatchLR() {
    return itsMaxTMMismatchLR;
  }

  public float getMaxTmMismatchUR() {
    return itsMaxTMMismatchUR;
  }

  public void setMaxAmpliconN(int p) {
    itsMaxAmpliconN = p;
  }

  public int getMaxAmpliconN() {
    return itsMaxAmpliconN;
  }

  public int getMaxAmpliconNDefault() {
    return itsDefaultMaxAmplicon;
  }

  public int getMaxAmpliconNLR() {
    return itsMaxAmpliconLR;
  }

  public int getMaxAmpliconNUR() {
    return itsMaxAmpliconUR;
  }

  // minimum amplicon gap
  public int getMinAmpliconGap() {
    return itsMinAmpliconGap;
  }

  public void setMinAmpliconGap(int p) {
    itsMinAmpliconGap = p;
  }

  public int getMinAmpliconGapUR() {
    return itsMinAmpliconGapUR;
  }

  public int getMinAmpliconGapLR() {
    return itsMinAmpliconGapLR;
  }

  public int getDefaultMinAmpliconGap() {
    return itsDefaultMinAmpliconGap;
  }

  public void setMinProductLen(int p) {
    itsMinProductLen = p;
  }

  public int getMinProductLen() {
    return itsMinProductLen;
  }

  public int getMinProductLenDefault() {
    return itsMinProdLenDefault;
  }

  public int getMinProductLenLR() {
    return itsMinProdLenLR;
  }

  public int getMinProductLenUR() {
    return itsMinProdLenUR;
  }

  public void setMaxProductLen(int p) {
    itsMaxProductLen = p;
  }

  public int getMaxProductLen() {
    return itsMaxProductLen;
  }

  public int getMaxProductLenDefault() {
    return itsMaxProdLenDefault;
  }

  public int getMaxProductLenLR() {
    return itsMaxProdLenLR;
  }

  public int getMaxProductLenUR() {
    return itsMaxProdLenUR;
  }

  public void setCrossDimerInternalDG(float p) {
    itsCrossDimerInternalDG = p;
  }

  public float getCrossDimerInternalDG() {
    return itsCrossDimerInternalDG;
  }

  public float getCrossDimerInternalDGDefault() {
    return itsCrossDimer_IntrDefault;
  }

  public float getCrossDimerInternalDGLR() {
    return itsCrossDimer_Intr_LR;
  }

  public float getCrossDimerInternalDGUR() {
    return itsCrossDimer_Intr_UR;
  }

  public void setCrossDimer3EndDG(float p) {
    itsCrossDimer3EndDG = p;
  }

  public float getCrossDimer3EndDG() {
    return itsCrossDimer3EndDG;
  }

  public float getCrossDimer3EndDGDefault() {
    return itsCrossDimer3EndDefault;
  }

  public float getCrossDimer3EndDGLR() {
    return itsCrossDimer3EndLR;
  }

  public float getCrossDimer3EndDGUR() {
    return itsCrossDimer3EndUR;
  }

  public void setSearchEffort(int p) {
    itsSearchEffort = p;
  }

  public int getSearchEffort() {
    return itsSearchEffort;
  }

  public int getSearchEffortDefault() {
    return itsSearchEffDefault;
  }

  public int getSearchEffortLR() {
    return itsSearchEffLR;
  }

  public int getSearchEffortUR() {
    return itsSearchEffUR;
  }

  public int getSearchLocation() {
    return itsSearchLocation;
  }

  public void setSearchLocation(int p) {
    itsSearchLocation = p;
  }

  public int getPrimerSearchFor() {
    return itsPrimerSearchFor;
  }

  public void setPrimerSearchFor(int p) {
    itsPrimerSearchFor = p;
  }

  public int getBPStartRange() {
    return itsBPStartRange;
  }

  public void setBPStartRange(int p) {
    itsBPStartRange = p;
  }

  public int getBPEndRange() {
    return itsBPEndRange;
  }

  public void setBPEndRange(int p) {
    itsBPEndRange = p;
  }

  /**
   * Keep itsAltOligoCountUR in step with isMultiplex. Code that assigns isMultiplex directly skips
   * this and leaves the old upper range.
   */
  @Override
  public void setMultiplex(boolean mpx) {
    isMultiplex = mpx;
    if (isMultiplex) {
      itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE_MULX;
    } else
      itsAltOligoCountUR = 50;
  }

  public void setMultiplexDGlimit(float mpxdg) {
    itsMultiplexDGlimit = mpxdg;
  }

  public float getMultiplexDGlimit() {
    return itsMultiplexDGlimit;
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

  public int getLengthRangeTo() {
    return itsLengthRangeTo;
  }

  public void setLengthRangeTo(int p) {
    itsLengthRangeTo = p;
  }

  public int getLengthRangeFrom() {
    return itsLengthRangeFrom;
  }

  public void setLengthRangeFrom(int p) {
    itsLengthRangeFrom = p;
  }


  @Override
  public String toString() {
    // The GC percentage, SNP, sense, single primer and multiplex DG fields are not part of this
    // string.
    return super.toString() + "\n" + "  optimizeTm " + isOptimizeTm + ", EntireSeq " + isEntireSeq
        + ", IdealTa " + itsIdealTa + ", TaTolerance " + itsTaTolerance + ", MinGCClamp "
        + itsMinGCClamp + ", 3EndDGlimit " + its3EndDGlimit + ", MaxTmMismatch " + itsMaxTmMismatch
        + ", MaxAmpliconN " + itsMaxAmpliconN + ", MinProductLen " + itsMinProductLen
        + ", MaxProductLen " + itsMaxProductLen + ", CrossDimerInternalDG "
        + itsCrossDimerInternalDG + ", CrossDimer3EndDG " + itsCrossDimer3EndDG
        + ", itsSearchEffort " + itsSearchEffort + ", searchLocation " + itsSearchLocation
        + ", itsLengthRangeTo " + itsLengthRangeTo + ", itsLengthRangeFrom " + itsLengthRangeFrom
        + ", SeqStartPos " + itsBPStartRange + ", SeqEndPos " + itsBPEndRange + ", itsMisMatch "
        + itsMisMatch + ", itsMinAmpliconGap" + itsMinAmpliconGap;
  }


  public void setPrimerSearchType(int stype) {
    itsPrimerSearchType = stype;
  }

  public int getPrimerSearchType() {
    return itsPrimerSearchType;
  }


  public boolean isSense() {
    return isSense;
  }

  public void setSense(boolean sense) {
    isSense = sense;
  }


  public String getSinglePrimer() {
    return itsSinglePrimer;
  }

  public void setSinglePrimer(String ssi) {
    itsSinglePrimer = ssi;
  }

  public void setMaxBasesFromSnp(int maxbps) {
    itsMaxBasesFromSnp = maxbps;
  }

  public int getMaxBasesFromSnp() {
    return itsMaxBasesFromSnp;
  }

  public int getMaxBasesFromSnpDefault() {
    return itsMaxBasesFromSnpDefault;
  }

  public int getMaxBasesFromSnpLR() {
    return itsMaxBasesFromSnpLR;
  }

  public int getMaxBasesFromSnpUR() {
    return itsMaxBasesFromSnpUR;
  }

  public float getGCpercentageMin() {
    return itsMinGCPercentage;
  }

  public float getGCpercentageMax() {
    return itsMaxGCPercentage;
  }

  public float getMinGCpercentageLR() {
    return itsMinGCPercentageLR;
  }

  public float getMinGCpercentageUR() {
    return itsMinGCPercentageUR;
  }

  public float getMaxGCpercentageUR() {
    return itsMaxGCPercentageUR;
  }

  public float getMaxGCpercentageLR() {
    return itsMaxGCPercentageLR;
  }

  public float getDefaultGCpercentageMin() {
    return itsMinDefaultGCPercentage;
  }

  public float getDefaultGCpercentageMax() {
    return itsMaxDefaultGCPercentage;
  }

  public void setGCpercentageMin(float p) {
    itsMinGCPercentage = p;
  }

  public void setGCpercentageMax(float p) {
    itsMaxGCPercentage = p;
  }

  /**
   * This changes only what getDefaultGCpercentageMax returns. The current maximum from
   * getGCpercentageMax is left as it is.
   */
  public void setGCpercentageMaxDefault(float p) {
    itsMaxDefaultGCPercentage = p;
  }

  public void setGCPerChecked(boolean p) {
    isGCPerChecked = p;
  }

  public boolean isGCPerChecked() {
    return isGCPerChecked;
  }

  public boolean getGCPerCheckedDefault() {
    return GC_PER_CHECK_DEFAULT;
  }

  public boolean isSnpSpecificEvaluate() {
    return isSnpSpecificEvaluate;
  }

  public void setSnpSpecificEvaluate(boolean p) {
    isSnpSpecificEvaluate = p;
  }


  public void setMisMatch(int p) {
    itsMisMatch = p;
  }

  public int getMisMatch() {
    return itsMisMatch;
  }

  public int getMisMatchDefault() {
    return itsMisMatchDefault;
  }

  public int getMisMatchMin() {
    return itsMisMatchMin;
  }

  public int getMisMatchMax() {
    return itsMisMatchMax;
  }


} // end class PrimerParameters
