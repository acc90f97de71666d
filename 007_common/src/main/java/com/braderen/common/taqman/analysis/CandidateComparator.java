package com.braderen.common.taqman.analysis;

import com.braderen.common.oligo.data.Oligo;

import java.util.Comparator;

/**
 * Orders the candidate probes of both strands best first: the highest rating first; candidates of
 * equal rating by the lower demerit.
 */
public class CandidateComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		Oligo p1 = (Oligo) o1;
		Oligo p2 = (Oligo) o2;
		// The arguments are reversed so that the higher rating sorts first.
		int order = Float.compare(p2.getRating(), p1.getRating());
		if (order == 0) {
			// The demerit is compared in natural order, so the lower one wins a tie.
			order = Float.compare(p1.getDemerit(), p2.getDemerit());
		}
		return order;
	}
}
