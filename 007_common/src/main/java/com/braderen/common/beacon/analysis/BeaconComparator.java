package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.data.Beacon;

import java.util.Comparator;

/**
 * Orders beacons best first: the highest beacon rating first; beacons of equal rating by the
 * lower demerit.
 */
public class BeaconComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		Beacon b1 = (Beacon) o1;
		Beacon b2 = (Beacon) o2;
		// b2 is compared with b1, so the higher rating sorts first; equal ratings fall through to
		// the lower demerit.
		int order = Float.compare(b2.getBeaconRating(), b1.getBeaconRating());
		if (order == 0) {
			order = Float.compare(b1.getDemerit(), b2.getDemerit());
		}
		return order;
	}
}
