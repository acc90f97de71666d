package com.braderen.common.primer.data;

import com.braderen.common.general.data.IAppParameters;

import java.io.Serializable;

/**
 * Keeps the beacon primer settings of both primer types, indexed by mode: 0 for PCR primers
 * (search type 16) and 1 for NASBA primers (search type 14), and the mode last used.
 */
public class BeaconPrimerParamFactory implements Serializable {

	static final long serialVersionUID = -3337219087352619630L;

	public static final int PCR = 0;
	public static final int NASBA = 1;

	private int itsCurrentModeType = PCR;

	/**
	 * The array order must match the constants: PCR (0) holds the default primer search settings,
	 * NASBA (1) the NASBA ones.
	 */
	private PrimerParameters[] itsParameters = { new BeaconPrimerParams(IAppParameters.DEFAULT_PRIMER_SEARCH), new BeaconPrimerParams(IAppParameters.NASBA_PRIMER_SEARCH) };

	public int getCurrentModeType() {
		return itsCurrentModeType;
	}

	public void setCurrentModeType(int modeType) {
		itsCurrentModeType = modeType;
	}

	/**
	 * @return the primer settings of the given mode.
	 */
	public PrimerParameters getPrimerParametere(int modeType) {
		// modeType must be PCR or NASBA; any other value throws ArrayIndexOutOfBoundsException.
		return itsParameters[modeType];
	}

	/**
	 * Keeps the given primer settings for the given mode.
	 */
	public void setPrimerParameters(PrimerParameters params, int modeType) {
		// Any PrimerParameters can be stored, not only BeaconPrimerParams.
		itsParameters[modeType] = params;
	}
}
