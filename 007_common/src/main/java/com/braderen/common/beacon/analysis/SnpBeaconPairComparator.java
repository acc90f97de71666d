package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.data.SnpBeaconPair;

import java.util.Comparator;

/**
 * Orders wild/mutant beacon pairs best first: the highest sum of the two beacon ratings first;
 * pairs of equal rating by the lower sum of demerits.
 */
public class SnpBeaconPairComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		SnpBeaconPair p1 = (SnpBeaconPair) o1;
		SnpBeaconPair p2 = (SnpBeaconPair) o2;
		// A pair ranks by the sum of both ratings, so a weak beacon can be offset by a strong
		// partner.
		float rating1 = p1.getWildBeacon().getBeaconRating() + p1.getMutantBeacon().getBeaconRating();
		float rating2 = p2.getWildBeacon().getBeaconRating() + p2.getMutantBeacon().getBeaconRating();
		// The arguments are reversed, so the higher sum sorts first; demerits only break ties.
		int order = Float.compare(rating2, rating1);
		if (order == 0) {
			float demerit1 = p1.getWildBeacon().getDemerit() + p1.getMutantBeacon().getDemerit();
			float demerit2 = p2.getWildBeacon().getDemerit() + p2.getMutantBeacon().getDemerit();
			order = Float.compare(demerit1, demerit2);
		}
		return order;
	}
}
