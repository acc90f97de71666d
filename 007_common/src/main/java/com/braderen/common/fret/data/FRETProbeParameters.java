/*
 * Supplies FRET-probe settings on top of the base probe parameters. It replaces the base length
 * and alternate-oligo defaults and ranges. It adds its own settings for an additional FRET probe's
 * Tm and Tm tolerance, a multiplex dG limit, an avoid-G-base flag and the SNP Tm-difference
 * window. Most settings come as a default, a lower and upper range, and a current value that
 * starts at the default. Setters store values as given without checking them against the range
 * fields. The copy constructor copies the current values but resets the inherited length, oligo
 * and Tm tolerance settings to fixed defaults.
 */
package com.braderen.common.fret.data;

import com.braderen.common.probe.data.ProbeParameters;

public class FRETProbeParameters extends ProbeParameters
{
  // FRETPROBE length range
  public static final int MIN_LENGTH_DEFAULT = 25;

  /**
   * The default lengths give a 25 to 35 base window, and both ends may be raised to at most 70.
   */
  public static final int MIN_LENGTH_UPPER_RANGE = 70;
  public static final int MAX_LENGTH_DEFAULT = 35;
  public static final int MAX_LENGTH_UPPER_RANGE = 70;

  // Range and default for the number of alternate oligos
  public final int ALTERNATE_OLIGO_UPPRANGE = 50;
  /**
   * These limits are instance finals, not static, so they can only be read through an object.
   */
  public final int ALTERNATE_OLIGO_DEFAULT = 5;

  public static final boolean AVOID_GBASE = true;

  public final float ADD_FRETPROBE_TM_DEFAULT = 8.0f;
  /**
   * The additional probe's Tm default of 8.0 sits in the 5.0 to 20.0 range, and its tolerance
   * default of 3.0 in the 0.1 to 20 range.
   */
  public final float ADD_FRETPROBE_TM_LOWER_RANGE = 5.0f;
  public final float ADD_FRETPROBE_TM_UPPER_RANGE = 20.0f;
  // Tm tolerance for the additional FRET probe
  public final float ADD_FRETPROBE_TMTOL_DEFAULT = 3.0f;
  public final float ADD_FRETPROBE_TMTOL_LOWER_RANGE = 0.1f;
  public final float ADD_FRETPROBE_TMTOL_UPPER_RANGE = 20f;
  
  // Multiplex max dG limit
  public final float MULPLX_MAX_DG_DEFAULT = 6f;
  /**
   * The multiplex dG limit defaults to 6 within the range 0.1 to 99.9.
   */
  public final float MULPLX_MAX_DG_LOWER_RANGE = 0.1f;
  public final float MULPLX_MAX_DG_UPPER_RANGE = 99.9f;

  /*SNP parameters */

  // SNP FRET probe Tm difference limits
  // Required min temp difference
  public final float FRETPROBES_TM_DIFF_MIN_LIM__SNP_DEFAULT = 5.0f;
  /**
   * With the defaults the required Tm difference is at least 5.0 and at most 8.0. The minimum may
   * move within 3.0 to 7.0 and the maximum within 6.0 to 10.0, so the two ranges overlap between
   * 6.0 and 7.0.
   */
  public final float FRETPROBES_TM_DIFF_MIN_LOWER_LIM_SNP = 3.0f;
  public final float FRETPROBES_TM_DIFF_MIN_UPPER_LIM_SNP = 7.0f;

  // Required max temp difference
  public final float FRETPROBES_TM_DIFF_MAX_LIM_SNP_DEFAULT = 8.0f;
  public final float FRETPROBES_TM_DIFF_MAX_LOWER_LIM_SNP = 6.0f;
  public final float FRETPROBE_TM_DIFF_MAX_UPPER_LIM_SNP = 10.0f;

  protected boolean isAvoidGBase = AVOID_GBASE;

  protected float itsAddFRETProbeTmDefault = ADD_FRETPROBE_TM_DEFAULT;
  protected float itsAddFRETProbeTmLR = ADD_FRETPROBE_TM_LOWER_RANGE;
  protected float itsAddFRETProbeTmUR = ADD_FRETPROBE_TM_UPPER_RANGE;
  /**
   * Instance fields initialize in textual order, so this reads the default assigned just above and
   * starts at 8.0. The same pattern starts the tolerance at 3.0 and the dG limit at 6.0.
   */
  protected float itsAddFRETProbeTm = itsAddFRETProbeTmDefault;
  protected float itsAddFRETProbeTmTolDefault = ADD_FRETPROBE_TMTOL_DEFAULT;
  protected float itsAddFRETProbeTmTolLR = ADD_FRETPROBE_TMTOL_LOWER_RANGE;
  protected float itsAddFRETProbeTmTolUR = ADD_FRETPROBE_TMTOL_UPPER_RANGE;
  protected float itsAddFRETProbeTmTol = itsAddFRETProbeTmTolDefault;
  protected float itsMulMaxDGDefault = MULPLX_MAX_DG_DEFAULT;
  protected float itsMulMaxDGLR = MULPLX_MAX_DG_LOWER_RANGE;
  protected float itsMulMaxDGUR = MULPLX_MAX_DG_UPPER_RANGE;
  protected float itsMulMaxDG = itsMulMaxDGDefault;

  protected float itsFRETProbesTm_MinLim_SNP_Default = FRETPROBES_TM_DIFF_MIN_LIM__SNP_DEFAULT;
  protected float itsFRETProbesTm_MinLow_Lim_SNP = FRETPROBES_TM_DIFF_MIN_LOWER_LIM_SNP;
  protected float itsFRETProbesTm_MinUpper_Lim_SNP = FRETPROBES_TM_DIFF_MIN_UPPER_LIM_SNP;

  /**
   * This is the current minimum, starting at 5.0; getFRETProbeTm_MinLim_SNP and its setter work on
   * this field, not on the default.
   */
  protected float itsFRETProbesTmDiff_MinLim_SNP = itsFRETProbesTm_MinLim_SNP_Default;

  protected float itsFRETProbesTm_MaxLim_SNP_Default = FRETPROBES_TM_DIFF_MAX_LIM_SNP_DEFAULT;
  protected float itsFRETProbesTm_MaxLow_Lim_SNP = FRETPROBES_TM_DIFF_MAX_LOWER_LIM_SNP;
  protected float itsFRETProbesTm_MaxUpper_Lim_SNP = FRETPROBE_TM_DIFF_MAX_UPPER_LIM_SNP;

  protected float itsFRETProbesTm_MaxLim_SNP = itsFRETProbesTm_MaxLim_SNP_Default;

  /**
   * Overwrites the inherited length and alternate-oligo fields with this class's values. A new
   * instance therefore has min length 25, max length 35, upper range 70 for both, and 5 alternate
   * oligos out of at most 50.
   */
  public FRETProbeParameters()
  {
    itsMinLengthDefault = MIN_LENGTH_DEFAULT;
    itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;

    itsMinLength = itsMinLengthDefault;
    itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
    itsMaxLengthUR = MAX_LENGTH_UPPER_RANGE;

    itsMaxLength = itsMaxLengthDefault;

    // alternate oligo count range and default
    itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;

    itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;

    itsAltOligoCount = itsAltOligoCountDefault;

  }

  public FRETProbeParameters(FRETProbeParameters param)
  {
    // The base copy runs first, and the assignments after it replace whatever it copied for
    // lengths, Tm tolerance and alternate-oligo count. A copy therefore gets min 25, max 35,
    // tolerance 5.0 and 5 oligos regardless of param's values.
    super(param);
    itsMinLengthDefault = MIN_LENGTH_DEFAULT;
    itsMinLengthUR = MIN_LENGTH_UPPER_RANGE;

    itsMinLength = itsMinLengthDefault;
    itsMaxLengthDefault = MAX_LENGTH_DEFAULT;

    itsMaxLength = itsMaxLengthDefault;

    // Only this constructor sets the Tm tolerance default to 5.0 and its upper range to 99.9; the
    // no-argument constructor leaves these fields untouched.
    itsTmToleranceDefault = 5.0f;
    itsTmToleranceUR = 99.9f;

    itsTmTolerance = itsTmToleranceDefault; // Default tolerance

    // alternate oligo count range and default
    itsAltOligoCountUR = ALTERNATE_OLIGO_UPPRANGE;

    itsAltOligoCountDefault = ALTERNATE_OLIGO_DEFAULT;

    itsAltOligoCount = itsAltOligoCountDefault;

    // Only the FRET current values and the SNP limit fields are copied. The additional-Tm and
    // multiplex default and range fields keep their declared initial values, and this class has no
    // setters for them.
    isAvoidGBase = param.isAvoidGBase;
    itsAddFRETProbeTm = param.itsAddFRETProbeTm;
    itsAddFRETProbeTmTol = param.itsAddFRETProbeTmTol;
    itsMulMaxDG = param.itsMulMaxDG;
    itsFRETProbesTm_MinLim_SNP_Default = param.itsFRETProbesTm_MinLim_SNP_Default;
    itsFRETProbesTm_MinLow_Lim_SNP = param.itsFRETProbesTm_MinLow_Lim_SNP;
    itsFRETProbesTm_MinUpper_Lim_SNP = param.itsFRETProbesTm_MinUpper_Lim_SNP;
    itsFRETProbesTmDiff_MinLim_SNP = param.itsFRETProbesTmDiff_MinLim_SNP;
    itsFRETProbesTm_MaxLim_SNP_Default = param.itsFRETProbesTm_MaxLim_SNP_Default;
    itsFRETProbesTm_MaxLow_Lim_SNP = param.itsFRETProbesTm_MaxLow_Lim_SNP;
    itsFRETProbesTm_MaxUpper_Lim_SNP = param.itsFRETProbesTm_MaxUpper_Lim_SNP;
    itsFRETProbesTm_MaxLim_SNP = param.itsFRETProbesTm_MaxLim_SNP;
  }

  public boolean isAvoidGBase()
  {
    return isAvoidGBase;
  }

  public void setAvoidGBase(boolean avoidGBase)
  {
    this.isAvoidGBase = avoidGBase;
  }

  public void setAddFRETProbeTm(float temp)
  {
    itsAddFRETProbeTm = temp;
  }

  public float getAddFRETProbeTm()
  {
    return itsAddFRETProbeTm;
  }

  /**
   * @return the itsAddFRETProbeTmDefault
   */
  public float getAddFRETProbeTmDefault()
  {
    return itsAddFRETProbeTmDefault;
  }

  /**
   * @return the itsAddFRETProbeTmLR
   */
  public float getAddFRETProbeTmLR()
  {
    return itsAddFRETProbeTmLR;
  }

  /**
   * @return the itsAddFRETProbeTmUR
   */
  public float getAddFRETProbeTmUR()
  {
    return itsAddFRETProbeTmUR;
  }

  public void setAddFRETProbeTmTol(float tolerance)
  {
    itsAddFRETProbeTmTol = tolerance;
  }

  public float getAddFRETProbeTmTol()
  {
    return itsAddFRETProbeTmTol;
  }

  /**
   * @return the itsAddFRETProbeTmTolDefault
   */
  public float getAddFRETProbeTmTolDefault()
  {
    return itsAddFRETProbeTmTolDefault;
  }

  /**
   * @return the itsAddFRETProbeTmTolLR
   */
  public float getAddFRETProbeTmTolLR()
  {
    return itsAddFRETProbeTmTolLR;
  }

  /**
   * @return the itsAddFRETProbeTmTolUR
   */
  public float getAddFRETProbeTmTolUR()
  {
    return itsAddFRETProbeTmTolUR;
  }

  public void setMulMaxDG(float g)
  {
    itsMulMaxDG = g;
  }

  public float getMulMaxDG()
  {
    return itsMulMaxDG;
  }

  /**
   * @return the itsMulMaxDGDefault
   */
  public float getMulMaxDGDefault()
  {
    return itsMulMaxDGDefault;
  }

  /**
   * @return the itsMulMaxDGLR
   */
  public float getMulMaxDGLR()
  {
    return itsMulMaxDGLR;
  }

  /**
   * @return the itsMulMaxDGUR
   */
  public float getMulMaxDGUR()
  {
    return itsMulMaxDGUR;
  }

  /**
   * Returns the current minimum, not the default, which has its own getter.
   */
  public float getFRETProbeTm_MinLim_SNP()
  {
    return itsFRETProbesTmDiff_MinLim_SNP;
  }

  public void setFRETProbeTm_MinLim_SNP(float temp)
  {
    this.itsFRETProbesTmDiff_MinLim_SNP = temp;
  }

  public float getFRETProbeTm_MinLim_SNP_Default()
  {
    return itsFRETProbesTm_MinLim_SNP_Default;
  }

  /**
   * Changes only the stored default, so the current minimum keeps its value.
   */
  public void setFRETProbeTmMinDefault(float temp)
  {
    this.itsFRETProbesTm_MinLim_SNP_Default = temp;
  }

  public float getFRETProbeTm_MinLow_Lim_SNP()
  {
    return itsFRETProbesTm_MinLow_Lim_SNP;
  }

  public void setFRETProbeTm_MinLow_Lim_SNP(float temp)
  {
    this.itsFRETProbesTm_MinLow_Lim_SNP = temp;
  }

  public float getFRETProbeTm_MaxLim_SNP()
  {
    return itsFRETProbesTm_MaxLim_SNP;
  }

  public void setFRETProbeTm_MaxLim_SNP(float temp)
  {
    this.itsFRETProbesTm_MaxLim_SNP = temp;
  }
  
  public float getFRETProbeTm_MaxLim_SNP_Default()
  {
    return itsFRETProbesTm_MaxLim_SNP_Default;
  }

  /**
   * Like the minimum's default setter, this leaves the current maximum unchanged.
   */
  public void setFRETProbeTm_MaxLim_SNP_Default(float temp)
  {
    this.itsFRETProbesTm_MaxLim_SNP_Default = temp;
  }

  public float getFRETProbeTm_MaxLow_Lim_SNP()
  {
    return itsFRETProbesTm_MaxLow_Lim_SNP;
  }

  public void setFRETProbeTm_MaxLow_Lim_SNP(float temp)
  {
    this.itsFRETProbesTm_MaxLow_Lim_SNP = temp;
  }

  public float getFRETProbeTm_MaxUpper_Lim_SNP()
  {
    return itsFRETProbesTm_MaxUpper_Lim_SNP;
  }

  public void setFRETProbeTm_MaxUpper_Lim_SNP(float temp)
  {
    this.itsFRETProbesTm_MaxUpper_Lim_SNP = temp;
  }

  public float getFRETProbeTm_MinUpper_Lim_SNP()
  {
    return itsFRETProbesTm_MinUpper_Lim_SNP;
  }

  public void setFRETProbeTm_MinUpper_Lim_SNP(float temp)
  {
    this.itsFRETProbesTm_MinUpper_Lim_SNP = temp;
  }

  /**
   * Appends only the multiplex dG limit to the base text, leaving the other FRET settings out.
   */
  @Override
  public String toString()
  {
    return super.toString() + "sMultiplexDGlimit " + itsMulMaxDG;
  }

}
