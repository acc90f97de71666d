package com.braderen.common.beacon.data;

/**
 * The two beacons of a SNP assay: the one matching the wild allele and the one matching the
 * mutant allele at the same position.
 */
public class SnpBeaconPair {

	private Beacon itsWildBeacon;
	private Beacon itsMutantBeacon;

	/**
	 * Neither beacon is checked for null, but the pair comparator reads both and fails on a
	 * missing one.
	 */
	public SnpBeaconPair(Beacon wildBeacon, Beacon mutantBeacon) {
		itsWildBeacon = wildBeacon;
		itsMutantBeacon = mutantBeacon;
	}

	public Beacon getWildBeacon() {
		return itsWildBeacon;
	}

	public Beacon getMutantBeacon() {
		return itsMutantBeacon;
	}
}
