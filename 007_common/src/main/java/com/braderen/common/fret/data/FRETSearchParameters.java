package com.braderen.common.fret.data;

import java.io.Serializable;

/**
 * Settings of a FRET search as the search dialog hands them to the analysis, with the settings
 * of the primers optimized for the FRET probes.
 */
public class FRETSearchParameters implements Serializable {

	static final long serialVersionUID = -2196421355036316187L;

	protected FRETOptPrimerParameters itsFRETOptPrimerParameters = new FRETOptPrimerParameters();

	public FRETOptPrimerParameters getFRETOptPrimerParameters() {
		return itsFRETOptPrimerParameters;
	}
}
