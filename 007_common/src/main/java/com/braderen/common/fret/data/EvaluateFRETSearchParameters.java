package com.braderen.common.fret.data;

import java.io.Serializable;

/**
 * Settings for evaluating FRET probes given by the user: the FRET probe settings and the settings
 * of the primers optimized for them.
 */
public class EvaluateFRETSearchParameters implements Serializable {

	static final long serialVersionUID = 7730226380417154203L;

	protected FRETOptPrimerParameters itsFRETOptPrimerParameters = new FRETOptPrimerParameters();
	protected FRETProbeParameters itsFRETParameters = new FRETProbeParameters();

	public FRETProbeParameters getFRETParameters() {
		return itsFRETParameters;
	}

	public FRETOptPrimerParameters getFRETOptPrimerParameters() {
		return itsFRETOptPrimerParameters;
	}
}
