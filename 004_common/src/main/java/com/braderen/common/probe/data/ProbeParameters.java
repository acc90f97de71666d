package com.braderen.common.probe.data;

import com.braderen.common.oligo.data.OligoParameters;

import java.io.Serializable;

/**
 * Search settings shared by the probe searches (TaqMan, FRET, Scorpion, beacon, AlphaScreen,
 * MethyLight probes), on top of the oligo settings: on which strand the probe is output, where it
 * is looked for (with or without a SNP), and whether one best probe or several non-overlapping
 * probes are wanted.
 */
public class ProbeParameters extends OligoParameters implements Serializable {

	/**
	 * Location of a probe without a SNP: index of the search location box, 0 near the 3' end,
	 * 1 near the 5' end, 2 anywhere.
	 */
	public static final int EXP_PROBE_SEARCH_LOCATION_DEFAULT = 2;

	/**
	 * Location of a probe with a SNP: 4 with the SNP in the probe centre, 3 upstream of the SNP.
	 */
	public static final int SNP_PROBE_SEARCH_LOCATION_DEFAULT = 4;

	public static final int MIN_PROBE_DIST_DEFAULT = 0;
	public static final int MIN_PROBE_DIST_LOWRANGE = 0;
	/**
	 * setMinProbesDist does not clamp, so callers keep the distance within 0 to 10000.
	 */
	public static final int MIN_PROBE_DIST_UPPRANGE = 10000;

	/**
	 * Sense starts on and antisense off. The setters are independent, so both or neither can be
	 * set.
	 */
	protected boolean isOutputSenseProbe = true;
	protected boolean isOutputAntiSenseProbe = false;

	/**
	 * True: design the best probe (and its alternates); false: design several non-overlapping
	 * probes (the multiple oligo count), kept apart by the minimum probe distance.
	 */
	protected boolean isBestProbeSearch = true;
	/**
	 * Stays 0 until the caller sets how many non-overlapping probes to design.
	 */
	protected int itsNumNonOverlapProbes = 0;

	protected int itsMinProbesDistDefault = MIN_PROBE_DIST_DEFAULT;
	protected int itsMinProbesDistLR = MIN_PROBE_DIST_LOWRANGE;
	protected int itsMinProbesDistUR = MIN_PROBE_DIST_UPPRANGE;
	/**
	 * Takes its start from itsMinProbesDistDefault. Field initializers run in textual order, so
	 * that field must stay declared above this one.
	 */
	protected int itsMinProbesDist = itsMinProbesDistDefault;

	protected int itsExpProbeSearchLocation = EXP_PROBE_SEARCH_LOCATION_DEFAULT;
	protected int itsSNPProbeSearchLocation = SNP_PROBE_SEARCH_LOCATION_DEFAULT;
	/**
	 * Starts true, matching the SNP location default 4 (probe centre). The setters do not keep the
	 * two in step.
	 */
	protected boolean isSnpCentreLocation = true;

	/**
	 * State of the cross homology check box; isAvoidCHomology is only true while the box is
	 * selected and enabled.
	 */
	protected boolean isAvoidChBxSelected = false;

	public ProbeParameters() {
	}

	/**
	 * Copies the current values of the given parameters.
	 */
	public ProbeParameters(ProbeParameters p) {
		// The default and range fields are not copied; the new instance keeps its own initial
		// values for them.
		super(p);
		isOutputSenseProbe = p.isOutputSenseProbe;
		isOutputAntiSenseProbe = p.isOutputAntiSenseProbe;
		isBestProbeSearch = p.isBestProbeSearch;
		itsNumNonOverlapProbes = p.itsNumNonOverlapProbes;
		itsMinProbesDist = p.itsMinProbesDist;
		itsExpProbeSearchLocation = p.itsExpProbeSearchLocation;
		itsSNPProbeSearchLocation = p.itsSNPProbeSearchLocation;
		isSnpCentreLocation = p.isSnpCentreLocation;
		isAvoidChBxSelected = p.isAvoidChBxSelected;
	}

	public boolean isOutputSenseProbe() {
		return isOutputSenseProbe;
	}

	public void setOutputSenseProbe(boolean outputSense) {
		isOutputSenseProbe = outputSense;
	}

	public boolean isOutputAntiSenseProbe() {
		return isOutputAntiSenseProbe;
	}

	public void setOutputAntiSenseProbe(boolean outputAntiSense) {
		isOutputAntiSenseProbe = outputAntiSense;
	}

	public boolean isBestProbeSearch() {
		return isBestProbeSearch;
	}

	public void setBestProbeSearch(boolean bestProbeSearch) {
		isBestProbeSearch = bestProbeSearch;
	}

	public int getNumNonOverlapProbes() {
		return itsNumNonOverlapProbes;
	}

	public void setNumNonOverlapProbes(int count) {
		itsNumNonOverlapProbes = count;
	}

	public int getMinProbesDist() {
		return itsMinProbesDist;
	}

	public void setMinProbesDist(int dist) {
		itsMinProbesDist = dist;
	}

	public int getMinProbeDistDefault() {
		return itsMinProbesDistDefault;
	}

	public int getMinProbeDistLR() {
		return itsMinProbesDistLR;
	}

	public int getMinProbeDistUR() {
		return itsMinProbesDistUR;
	}

	public int getExpProbeSearchLocation() {
		return itsExpProbeSearchLocation;
	}

	public void setExpProbeSearchLocation(int location) {
		itsExpProbeSearchLocation = location;
	}

	public int getSNPProbeSearchLocation() {
		return itsSNPProbeSearchLocation;
	}

	public void setSNPProbeSearchLocation(int location) {
		itsSNPProbeSearchLocation = location;
	}

	public boolean isSnpCentreLocation() {
		return isSnpCentreLocation;
	}

	public void setSnpCentreLocation(boolean centre) {
		isSnpCentreLocation = centre;
	}

	/**
	 * Reports only the check box state. Avoiding cross homology also needs the box to be enabled.
	 */
	public boolean isCHomologyChBxSelected() {
		return isAvoidChBxSelected;
	}

	public void setAvoidChBxSelected(boolean selected) {
		isAvoidChBxSelected = selected;
	}

	@Override
	public String toString() {
		// Prints only the strand, mode and location fields, so two instances that differ elsewhere
		// can print alike.
		return super.toString() + " OutputSense " + isOutputSenseProbe + " BestProbe " + isBestProbeSearch
				+ " ExpLocation " + itsExpProbeSearchLocation + " SnpLocation " + itsSNPProbeSearchLocation;
	}
}
