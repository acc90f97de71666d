package com.braderen.common.fret.data;

import java.io.Serializable;

/**
 * Settings for evaluating FRET probes given by the user: the FRET probe settings, the settings of
 * the primers optimized for them, the one or two probe sequences to evaluate and, when the primer
 * pair is given too, its sense and antisense sequences.
 */
public class EvaluateFRETSearchParameters implements Serializable {

	static final long serialVersionUID = 7730226380417154203L;

	/**
	 * Both settings objects start with their defaults, so the getters give null only after a
	 * setter has passed null.
	 */
	protected FRETOptPrimerParameters itsFRETOptPrimerParameters = new FRETOptPrimerParameters();

	protected FRETProbeParameters itsFRETParameters = new FRETProbeParameters();

	/** The probe sequences (5' to 3'): one probe, whose partner is searched, or both probes */
	protected String[] itsProbeSeqs = new String[0];

	/** The sense (0) and antisense (1) primer sequences, when isEvalPPair */
	protected String[] itsPPairSeq = {"", ""};

	/** True when the primer pair is given; otherwise the primers are searched or imported */
	protected boolean isEvalPPair = false;

	public FRETProbeParameters getFRETParameters() {
		return itsFRETParameters;
	}

	public void setFRETParameters(FRETProbeParameters aParameters) {
		itsFRETParameters = aParameters;
	}

	public FRETOptPrimerParameters getFRETOptPrimerParameters() {
		return itsFRETOptPrimerParameters;
	}

	public void setFRETOptPrimerParameters(FRETOptPrimerParameters aParameters) {
		itsFRETOptPrimerParameters = aParameters;
	}

	public String[] getProbeSeqs() {
		return itsProbeSeqs;
	}

	public void setProbeSeqs(String[] aProbeSeqs) {
		// The array is kept as given; an empty array means there are no probe sequences.
		itsProbeSeqs = aProbeSeqs;
	}

	public String[] getPPairSeq() {
		return itsPPairSeq;
	}

	public void setPPairSeq(String[] aPPairSeq) {
		// The array is kept as given and should keep the sense-then-antisense order.
		itsPPairSeq = aPPairSeq;
	}

	public boolean isEvalPPair() {
		return isEvalPPair;
	}

	public void setEvalPPair(boolean anEvalPPair) {
		isEvalPPair = anEvalPPair;
	}
}
