package com.braderen.common.scorpion.data;

import com.braderen.common.primer.data.ScorpionPrimerParams;

import java.io.Serializable;

/**
 * Settings of a Scorpion search: the Scorpion probe settings and the settings of the primers
 * designed with it. They are stored with the search results of each sequence.
 */
public class ScorpionSearchParams implements Serializable {

	/**
	 * Fixed so that the settings stored with each sequence's results stay readable.
	 */
	static final long serialVersionUID = -7467392218407461285L;

	protected ScorpionProbeParameters itsScorpionProbeParameters = new ScorpionProbeParameters();
	protected ScorpionPrimerParams itsScorpionPrimerParams = new ScorpionPrimerParams();

	public ScorpionProbeParameters getScorpionProbeParameters() {
		return itsScorpionProbeParameters;
	}

	public ScorpionPrimerParams getScorpionPrimerParams() {
		return itsScorpionPrimerParams;
	}

	/**
	 * Prepares the settings for a sequence with a selected SNP. Default settings (nothing stored
	 * for the sequence yet) search the wild/mutant Scorpions with the SNP in the centre of the
	 * probe; stored settings keep the SNP location chosen before.
	 */
	public void changeForSNP(boolean isDefaultParams) {
		// Only the default case changes anything. Stored settings are left exactly as they are, so
		// the SNP location chosen before survives.
		if (isDefaultParams) {
			itsScorpionProbeParameters.setSnpCentreLocation(true);
			itsScorpionProbeParameters.setSNPProbeSearchLocation(4);
		}
	}
}
