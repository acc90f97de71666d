package com.braderen.common.alphaprobe.data;

import com.braderen.common.probe.data.ProbeParameters;

import java.io.Serializable;

/**
 * Settings of the AlphaScreen probe search: on top of the probe settings, the dG limit of the
 * cross dimers between the probes of a pair (a negative dG, like the dimer energies it is compared
 * with) and the range of the gap in bases between the donor and the acceptor probe.
 */
public class AlphaProbeParameters extends ProbeParameters implements Serializable {

	static final long serialVersionUID = -6208317640283741529L;

	public static final float CROSS_DIMER_DG_DEFAULT = -6.0f;
	/**
	 * The default gap range is 0 to 50 bases. The setters do not check that the minimum stays at
	 * or below the maximum.
	 */
	public static final int MIN_ALPHA_PROBES_DIST_DEFAULT = 0;
	public static final int MAX_ALPHA_PROBES_DIST_DEFAULT = 50;

	protected float itsCDimerDG = CROSS_DIMER_DG_DEFAULT;
	protected int itsMinAlphaProbesDist = MIN_ALPHA_PROBES_DIST_DEFAULT;
	protected int itsMaxAlphaProbesDist = MAX_ALPHA_PROBES_DIST_DEFAULT;

	/**
	 * @return the dG limit of a cross dimer between two probes (negative).
	 */
	public float getCDimerDG() {
		return itsCDimerDG;
	}

	/**
	 * @return the smallest allowed gap in bases between the two probes of a pair.
	 */
	public int getMinAlphaProbesDist() {
		return itsMinAlphaProbesDist;
	}

	/**
	 * @return the largest allowed gap in bases between the two probes of a pair.
	 */
	public int getMaxAlphaProbesDist() {
		return itsMaxAlphaProbesDist;
	}

	/**
	 * The sign is not checked; a positive value is stored as given.
	 */
	public void setCDimerDG(float aCDimerDG) {
		itsCDimerDG = aCDimerDG;
	}

	public void setMinAlphaProbesDist(int aDist) {
		itsMinAlphaProbesDist = aDist;
	}

	public void setMaxAlphaProbesDist(int aDist) {
		itsMaxAlphaProbesDist = aDist;
	}
}
