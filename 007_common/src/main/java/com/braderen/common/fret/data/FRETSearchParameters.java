package com.braderen.common.fret.data;

import java.io.Serializable;

/**
 * Settings of a FRET search as the search dialog hands them to the analysis: the FRET probe
 * settings, the settings of the primers optimized for the FRET probes and, for a search limited
 * to a range of each sequence (primer search location 5), the range of each selected sequence in
 * selection order.
 */
public class FRETSearchParameters implements Serializable {

	static final long serialVersionUID = -2196421355036316187L;

	/**
	 * Both settings objects start with their defaults, so a new instance can be searched with
	 * unchanged settings.
	 */
	protected FRETOptPrimerParameters itsFRETOptPrimerParameters = new FRETOptPrimerParameters();

	protected FRETProbeParameters itsFRETParameters = new FRETProbeParameters();

	/** First base (1-based) of the searched range of each selected sequence; null: no ranges */
	protected int[] itsRangeStart;

	/** Last base (1-based) of the searched range of each selected sequence; null: no ranges */
	protected int[] itsRangeEnd;

	public FRETOptPrimerParameters getFRETOptPrimerParameters() {
		return itsFRETOptPrimerParameters;
	}

	public void setFRETOptPrimerParameters(FRETOptPrimerParameters aParameters) {
		itsFRETOptPrimerParameters = aParameters;
	}

	public FRETProbeParameters getFRETParameters() {
		return itsFRETParameters;
	}

	public void setFRETParameters(FRETProbeParameters aParameters) {
		itsFRETParameters = aParameters;
	}

	/**
	 * Null unless a range search has set it.
	 */
	public int[] getRangeStart() {
		return itsRangeStart;
	}

	/**
	 * The start and end arrays are set separately; they must have the same length and sequence
	 * order.
	 */
	public void setRangeStart(int[] aRangeStart) {
		itsRangeStart = aRangeStart;
	}

	public int[] getRangeEnd() {
		return itsRangeEnd;
	}

	public void setRangeEnd(int[] aRangeEnd) {
		itsRangeEnd = aRangeEnd;
	}
}
