package com.braderen.common.taqman.analysis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProbeSearchTest {

	private static TaqMan probe(String bases) {
		TaqMan probe = new TaqMan();
		probe.setBases(bases);
		return probe;
	}

	/**
	 * The multiplex TaqMan search pairs probes of two sequences only when they do not pair with
	 * each other: the reverse complement of the first probe is refused, a probe of similar Tm
	 * that does not bind it is grouped.
	 */
	@Test
	void groupsOnlyProbesThatDoNotBindEachOther() {
		String first = "ACCTGAGCGTTCAGTCAGGCATG";
		// The second list's first probe is the reverse complement of the first probe. The other
		// one is not.
		List one = new ArrayList(Arrays.asList(new Object[] {probe(first)}));
		List two = new ArrayList(Arrays.asList(new Object[] {
				probe("CATGCCTGACTGAACGCTCAGGT"), probe("TGGACTTCCAGATCGTAGCCAAG")}));

		ProbeSearch search = new ProbeSearch(new ReactionConditions(1), 6.0f, new SearchProgressModel("TaqMan"));
		search.searchPairs(one, two);

		assertEquals(1, search.getGroups().size());
		// Index 0 of the first list grouped with index 1 of the second, the probe that does not
		// bind it.
		assertArrayEquals(new int[] {0, 1}, ((TaqManGroup) search.getGroups().first()).getTaqManIndexArr());
	}
}
