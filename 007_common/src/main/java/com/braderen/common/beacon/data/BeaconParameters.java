package com.braderen.common.beacon.data;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.data.ProbeParameters;

import java.io.Serializable;

/**
 * Settings of the molecular beacon search. The probe Tm and the beacon (stem) Tm are given
 * relative to the annealing temperature of the primer pair; the search adds them to the pair's
 * Ta. The beacons are built with a 5, 6 and 7 base stem, folded by the fold server (reached with
 * the e-mail address and registration number) and checked against the primers for cross dimers.
 * The plain defaults are those of NASBA primers (search type 14); the "_Standard" defaults are
 * those of PCR primers (search type 16).
 */
public class BeaconParameters extends ProbeParameters implements Serializable {

	static final long serialVersionUID = 3217738420964132121L;

	// probe length (NASBA beacons are shorter)
	public static final int MAX_LENGTH_DEFAULT = 30;
	/**
	 * The constructors never apply this; they set MAX_LENGTH_DEFAULT, and the NASBA value is read
	 * through getMax_Length_NabsbaDefault.
	 */
	public static final int MAX_LENGTH_NASBA_DEFAULT = 25;

	// probe Tm above the primer Ta
	public static final float IDEAL_TM_PROBE_DEFAULT = 8.0f;
	/**
	 * Bounds of the probe Tm offset in degrees above the Ta. Example: Ta 55 with the default 8
	 * aims at a probe Tm of 63.
	 */
	public static final float IDEAL_TM_PROBE_LOWER_RANGE = 0.0f;
	public static final float IDEAL_TM_PROBE_UPPER_RANGE = 30.0f;

	public static final float TMTOLERANCE_PROBE_DEFAULT = 3.0f;
	/**
	 * The PCR default is tighter than the NASBA default of 3.0.
	 */
	public static final float TMTOLERANCE_PROBE_DEFAULT_STANDARD = 2.0f;
	public static final float TMTOLERANCE_PROBE_LOWER_RANGE = 0.1f;
	public static final float TMTOLERANCE_PROBE_UPPER_RANGE = 10.0f;

	// beacon (stem) Tm above the primer Ta
	public static final float IDEAL_BEACON_TM_DEFAULT = 7.0f;
	/**
	 * Example: Ta 55 with the default 7 aims at a beacon Tm of 62, with a tolerance of 4 by
	 * default.
	 */
	public static final float IDEAL_BEACON_TM_LOWER_RANGE = 0.0f;
	public static final float IDEAL_BEACON_TM_UPPER_RANGE = 30.0f;

	public static final float TMTOLERANCE_BEACON_DEFAULT = 4.0f;
	public static final float TMTOLERANCE_BEACON_DEFAULT_STANDARD = 3.0f;
	public static final float TMTOLERANCE_BEACON_LOWER_RANGE = 0.1f;
	public static final float TMTOLERANCE_BEACON_UPPER_RANGE = 10.0f;

	// dG limit of the dimers between the beacon and the primers
	public static final float CROSS_DIMERDG_DEFAULT = 6.0f;
	/**
	 * PCR allows a larger cross dimer dG limit, 7 against the NASBA 6.
	 */
	public static final float CROSS_DIMERDG_DEFAULT_STANDARD = 7.0f;
	public static final float CROSS_DIMERDG_LOWER_RANGE = 0.1f;
	public static final float CROSS_DIMERDG_UPPER_RANGE = 99.9f;

	// PCR (standard) defaults of the advanced settings
	public static final float HAIRPIN_INT_DEFAULT_STANDARD = 4.0f;
	public static final float SELF_DIMER_INT_DEFAULT_STANDARD = 7.0f;
	public static final int MAX_RUNLEN_DEFAULT_STANDARD = 4;
	public static final int ALTERNATE_OLIGO_DEFAULT_STANDARD = 5;

	// range of the beacon's hairpin free energy (checked for NASBA beacons)
	public static final float BEACON_DG_LR_DEFAULT = 4.0f;
	/**
	 * The limits are positive numbers; the default range runs from 4 to 10.
	 */
	public static final float BEACON_DG_UR_DEFAULT = 10.0f;
	/**
	 * The lowest and highest values either hairpin dG limit may take.
	 */
	public static final float BEACON_DG_MIN_VALUE = 0.1f;
	public static final float BEACON_DG_MAX_VALUE = 99.99f;

	/**
	 * Each default stem is the shorter one plus one base, so the 5-base stem starts the 6- and
	 * 7-base stems.
	 */
	public static final String DEFAULT_STEM_5_SEQ = "CGCGA";
	public static final String DEFAULT_STEM_6_SEQ = "CGCGAT";
	public static final String DEFAULT_STEM_7_SEQ = "CGCGATC";

	public static final boolean OUTPUT_SENSE_BEACON = true;

	/**
	 * Whether optimum primers are designed around a manually entered beacon by default.
	 */
	public static boolean IS_DESIGN_PRIMRES = true;

	protected float itsIdealTmProbeDefault = IDEAL_TM_PROBE_DEFAULT;
	protected float itsIdealTmProbeLR = IDEAL_TM_PROBE_LOWER_RANGE;
	protected float itsIdealTmProbeUR = IDEAL_TM_PROBE_UPPER_RANGE;
	/**
	 * This reads the default field above it; Java allows no forward reference in a field
	 * initializer, so this line must stay after it.
	 */
	protected float itsIdealProbeTm = itsIdealTmProbeDefault;

	protected float itsProbeTmToleranceDefault = TMTOLERANCE_PROBE_DEFAULT;
	protected float itsProbeTmToleranceLR = TMTOLERANCE_PROBE_LOWER_RANGE;
	protected float itsProbeTmToleranceUR = TMTOLERANCE_PROBE_UPPER_RANGE;
	protected float itsProbeTmTolerance = itsProbeTmToleranceDefault;

	/**
	 * There are no default or bound fields for the beacon Tm here; setBeaconTmBounds puts them
	 * into the inherited ideal Tm fields.
	 */
	protected float itsIdealBeaconTm = IDEAL_BEACON_TM_DEFAULT;

	protected float itsBeaconTmToleranceDefault = TMTOLERANCE_BEACON_DEFAULT;
	protected float itsBeaconTmToleranceLR = TMTOLERANCE_BEACON_LOWER_RANGE;
	protected float itsBeaconTmToleranceUR = TMTOLERANCE_BEACON_UPPER_RANGE;
	protected float itsBeaconTmTolerance = itsBeaconTmToleranceDefault;

	protected float itsCrossDimerDgDefault = CROSS_DIMERDG_DEFAULT;
	protected float itsCrossDimerDgLR = CROSS_DIMERDG_LOWER_RANGE;
	protected float itsCrossDimerDgUR = CROSS_DIMERDG_UPPER_RANGE;
	protected float itsCrossDimerDGlimit = itsCrossDimerDgDefault;

	/**
	 * Selection state of the hairpin dG range check; it is off by default.
	 */
	protected boolean isBeaconDgChkBxSelected = false;
	protected float itsBeaconDgLR = BEACON_DG_LR_DEFAULT;
	protected float itsBeaconDgUR = BEACON_DG_UR_DEFAULT;

	protected String itsStemSeq5 = DEFAULT_STEM_5_SEQ;
	protected String itsStemSeq6 = DEFAULT_STEM_6_SEQ;
	protected String itsStemSeq7 = DEFAULT_STEM_7_SEQ;

	/**
	 * Both are empty until the user enters them; the fold server is reached with them.
	 */
	protected String itsEmailAdd = "";
	protected String itsRegNo = "";
	protected boolean isOutputSenseBeacon = OUTPUT_SENSE_BEACON;
	protected boolean isDesignOptPrimers = IS_DESIGN_PRIMRES;

	/**
	 * The primer pairs the beacons are searched for, one per selected sequence.
	 */
	protected PrimerPair[] itsPrimers;

	public BeaconParameters() {
		// The beacon maximum length of 30 replaces the probe default, and the current maximum
		// starts at it.
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		itsMaxLength = itsMaxLengthDefault;
		// Called last, so the beacon Tm bounds replace the inherited ideal Tm bounds.
		setBeaconTmBounds();
	}

	/**
	 * The search dialog shows the beacon target Tm with the bounds of the ideal Tm, so these hold
	 * the bounds of the beacon Tm above the Ta.
	 */
	private void setBeaconTmBounds() {
		itsIdealTmDefault = IDEAL_BEACON_TM_DEFAULT;
		itsIdealTmLR = IDEAL_BEACON_TM_LOWER_RANGE;
		itsIdealTmUR = IDEAL_BEACON_TM_UPPER_RANGE;
	}

	/**
	 * Copies the given parameters.
	 */
	public BeaconParameters(BeaconParameters p) {
		// super(p) takes over the probe settings; the lines below take over only the beacon
		// settings.
		super(p);
		// Only the default is reset, not itsMaxLength, so the maximum length taken from p is kept.
		itsMaxLengthDefault = MAX_LENGTH_DEFAULT;
		// The bounds are reset to the beacon constants rather than taken from p.
		setBeaconTmBounds();
		// The probe Tm and tolerance defaults and bounds are not taken from p; they keep their
		// initializers, which are the same constants.
		itsIdealProbeTm = p.itsIdealProbeTm;
		itsProbeTmTolerance = p.itsProbeTmTolerance;
		itsIdealBeaconTm = p.itsIdealBeaconTm;
		itsBeaconTmTolerance = p.itsBeaconTmTolerance;
		itsCrossDimerDGlimit = p.itsCrossDimerDGlimit;
		isBeaconDgChkBxSelected = p.isBeaconDgChkBxSelected;
		itsBeaconDgLR = p.itsBeaconDgLR;
		itsBeaconDgUR = p.itsBeaconDgUR;
		itsStemSeq5 = p.itsStemSeq5;
		itsStemSeq6 = p.itsStemSeq6;
		itsStemSeq7 = p.itsStemSeq7;
		itsEmailAdd = p.itsEmailAdd;
		itsRegNo = p.itsRegNo;
		isOutputSenseBeacon = p.isOutputSenseBeacon;
		isDesignOptPrimers = p.isDesignOptPrimers;
		// The array is shared with p: changing one of its elements shows in both objects.
		itsPrimers = p.itsPrimers;
	}

	public int getMax_Length_NabsbaDefault() {
		// Always the constant, whatever this instance holds.
		return MAX_LENGTH_NASBA_DEFAULT;
	}

	public float getIdealProbeTm() {
		return itsIdealProbeTm;
	}

	public void setIdealProbeTm(float tm) {
		itsIdealProbeTm = tm;
	}

	public float getIdealTmBeaconProbeDefault() {
		return itsIdealTmProbeDefault;
	}

	public float getIdealTmBeaconProbeLR() {
		return itsIdealTmProbeLR;
	}

	public float getIdealTmBeaconProbeUR() {
		return itsIdealTmProbeUR;
	}

	public float getProbeTmTolerance() {
		return itsProbeTmTolerance;
	}

	public void setProbeTmTolerance(float tolerance) {
		itsProbeTmTolerance = tolerance;
	}

	public float getProbeTmTolrenceDefault() {
		return itsProbeTmToleranceDefault;
	}

	public float getProbeTmTolrenceLR() {
		return itsProbeTmToleranceLR;
	}

	public float getProbeTmTolrenceUR() {
		return itsProbeTmToleranceUR;
	}

	public float getBeaconProbeTmToleranceDefault_StandardPrimer() {
		// Gives the PCR constant; the instance tolerance default keeps the NASBA value.
		return TMTOLERANCE_PROBE_DEFAULT_STANDARD;
	}

	public float getIdealBeaconTm() {
		return itsIdealBeaconTm;
	}

	public void setIdealBeaconTm(float tm) {
		itsIdealBeaconTm = tm;
	}

	public float getBeaconTmTolerance() {
		return itsBeaconTmTolerance;
	}

	public void setBeaconTmTolerance(float tolerance) {
		itsBeaconTmTolerance = tolerance;
	}

	public float getTmTolrenceDefault() {
		return itsBeaconTmToleranceDefault;
	}

	public float getTmTolrenceLR() {
		return itsBeaconTmToleranceLR;
	}

	public float getTmTolrenceUR() {
		return itsBeaconTmToleranceUR;
	}

	public float getBeaconTmToleranceDefault_StandardPrimer() {
		return TMTOLERANCE_BEACON_DEFAULT_STANDARD;
	}

	public float getCrossDimerDGlimit() {
		return itsCrossDimerDGlimit;
	}

	public void setCrossDimerDGlimit(float limit) {
		itsCrossDimerDGlimit = limit;
	}

	public float getCrossDimerDgDefault() {
		return itsCrossDimerDgDefault;
	}

	public float getCrossDimerDgLR() {
		return itsCrossDimerDgLR;
	}

	public float getCrossDimerDgUR() {
		return itsCrossDimerDgUR;
	}

	public float getCrossDimerDefault_Standard() {
		return CROSS_DIMERDG_DEFAULT_STANDARD;
	}

	public float getHaippinIntDefault_Standard() {
		return HAIRPIN_INT_DEFAULT_STANDARD;
	}

	public float getSelfDimerIntDefault_Standard() {
		return SELF_DIMER_INT_DEFAULT_STANDARD;
	}

	public int getMaxRunLengthDefault_Standard() {
		return MAX_RUNLEN_DEFAULT_STANDARD;
	}

	public int getAlternateOligoDeafault_Standard() {
		return ALTERNATE_OLIGO_DEFAULT_STANDARD;
	}

	public boolean isBeaconDgChkBxSelected() {
		return isBeaconDgChkBxSelected;
	}

	public void setBeaconDgChkBxSelected(boolean selected) {
		isBeaconDgChkBxSelected = selected;
	}

	/**
	 * @return the lower limit of the beacon's hairpin dG (as a positive number).
	 */
	public float getBeaconDgLR() {
		return itsBeaconDgLR;
	}

	public void setBeaconDgLR(float dg) {
		itsBeaconDgLR = dg;
	}

	/**
	 * @return the upper limit of the beacon's hairpin dG (as a positive number).
	 */
	public float getBeaconDgUR() {
		return itsBeaconDgUR;
	}

	public void setBeaconDgUR(float dg) {
		itsBeaconDgUR = dg;
	}

	public float getBeaconDgLRDefault() {
		return BEACON_DG_LR_DEFAULT;
	}

	public float getBeaconDgURDefault() {
		return BEACON_DG_UR_DEFAULT;
	}

	public float getBeaconDgMinValue() {
		return BEACON_DG_MIN_VALUE;
	}

	public float getBeaconDgMaxValue() {
		return BEACON_DG_MAX_VALUE;
	}

	public String getStemSeq5() {
		return itsStemSeq5;
	}

	public void setStemSeq5(String stem) {
		itsStemSeq5 = stem;
	}

	public String getStemSeq6() {
		return itsStemSeq6;
	}

	public void setStemSeq6(String stem) {
		itsStemSeq6 = stem;
	}

	public String getStemSeq7() {
		return itsStemSeq7;
	}

	public void setStemSeq7(String stem) {
		itsStemSeq7 = stem;
	}

	public String getEMailAdd() {
		return itsEmailAdd;
	}

	public void setEMailAdd(String emailAdd) {
		itsEmailAdd = emailAdd;
	}

	public String getRegNo() {
		return itsRegNo;
	}

	public void setRegNo(String regNo) {
		itsRegNo = regNo;
	}

	public boolean isOutputSenseBeacon() {
		return isOutputSenseBeacon;
	}

	public void setOutputSenseBeacon(boolean outputSense) {
		isOutputSenseBeacon = outputSense;
	}

	public boolean isDesignOptPrimers() {
		return isDesignOptPrimers;
	}

	public void setDesignOptPrimers(boolean design) {
		isDesignOptPrimers = design;
	}

	public PrimerPair[] getPrimerPairs() {
		return itsPrimers;
	}

	public void setPrimerPairs(PrimerPair[] primers) {
		itsPrimers = primers;
	}
}
