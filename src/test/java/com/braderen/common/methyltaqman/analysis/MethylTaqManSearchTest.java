/*
 * Exercises the MethyLight search and the single-probe designer on CONVERTED, with UNTREATED
 * passed alongside. Both share itsInfo, whose length comes from the 100-base UNTREATED. Every
 * search is built with ReactionConditions(3) and starts from wholeSequence, which sets the start
 * and end range to the single value -1. The tests read results only after search() or
 * designProbes() has run. They expect a return of 0 with results, or 1 with no results and an
 * error message.
 */
package com.braderen.common.methyltaqman.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.cpgisland.analysis.CpGIslandFinder;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.methyltaqman.MethylTaqManBundle;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;

import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class MethylTaqManSearchTest {

	private static final String UNTREATED =
			"ATGCTTAGCGATTACGGCTAGCATCGGACTTAGCCGATCGATTGCACGTTAGCCGCATTAGCGGATCCGATACGTAGCTTAGGCGATCGCTAGATCCGAT";
	// The methylated strand after bisulfite treatment: every C outside a CpG reads as T.
	private static final String CONVERTED = new CpGIslandFinder().convertNonCpgCytosines(UNTREATED);

	private final SelectedSeqInfo itsInfo =
			new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, UNTREATED.length(), 0, "", new CDSInfo());

	/**
	 * Returns a new parameter object on each call, so a test that changes it, as with the CG
	 * minimum below, does not affect other tests.
	 */
	private MethylTaqManParameters wholeSequence() {
		MethylTaqManParameters params = new MethylTaqManParameters();
		params.setStartRange(new int[] {-1});
		params.setEndRange(new int[] {-1});
		return params;
	}

	private MethylTaqManSearch search(MethylTaqManParameters params) {
		return new MethylTaqManSearch(CONVERTED, UNTREATED, new Snp(), new SearchProgressModel("MethyLight"),
				params, new ReactionConditions(3), itsInfo, 0, new HomologyAvoidRegions());
	}

	@Test
	void findsProbesOnTheConvertedStrandCoveringCpGs() {
		MethylTaqManSearch search = search(wholeSequence());

		assertEquals(0, search.search());
		List probes = search.getMethylTaqMans();
		assertFalse(probes.isEmpty());
		for (Iterator it = probes.iterator(); it.hasNext();) {
			MethylTaqMan probe = (MethylTaqMan) it.next();
			assertTrue(probe.getCGDiNucleotideCount() >= 1);
			// getstartPos is 1-based: the probe's bases must be found on the converted strand, not
			// the untreated one, one place before the reported start. Because indexOf returns the
			// first match, the check also requires that no earlier copy of the probe exists.
			assertEquals(probe.getstartPos() - 1, CONVERTED.indexOf(probe.getBases()));
		}
	}

	@Test
	void rejectsEveryProbeWithTooFewCpGs() {
		MethylTaqManParameters params = wholeSequence();
		// Raising the required CG dinucleotide count to 12 makes every candidate fail that filter.
		// The search then reports failure instead of returning an empty success.
		params.setMethylTaqManMinCGcount(12);
		MethylTaqManSearch search = search(params);

		assertEquals(1, search.search());
		assertTrue(search.getMethylTaqMans().isEmpty());
		// The error message must name the filter that removed the candidates, so it is matched by
		// substring rather than in full.
		assertTrue(search.getErrorMsg().indexOf("CG di-nucleotide Count") != -1);
	}

	@Test
	void evaluatesAGivenProbeAndReportsOneThatIsNotThere() {
		// These 24 bases are UNTREATED from index 9 with the C's of GCT, GCA and ACT read as T and
		// the CpG kept. They therefore sit at index 9 of CONVERTED, which is 1-based start 10.
		MethylTaqManDesigner found = designer("GATTACGGTTAGTATCGGATTTAG");
		assertEquals(0, found.designProbes(1, CONVERTED.length()));
		assertEquals(10, ((MethylTaqMan) found.getMethylTaqMans().get(0)).getstartPos());

		// UNTREATED has no run of ten G's, so this probe cannot appear on the converted strand.
		// The designer returns 1 with the bundle's TAQMAN_NOT_FOUND text as its message.
		MethylTaqManDesigner missing = designer("GGGGGGGGGGCCCCCCCCCCAAAA");
		assertEquals(1, missing.designProbes(1, CONVERTED.length()));
		assertEquals(MethylTaqManBundle.getValue("TAQMAN_NOT_FOUND"), missing.getErrorMsg());
	}

	private MethylTaqManDesigner designer(String probe) {
		return new MethylTaqManDesigner(CONVERTED, UNTREATED, new Snp(), new SearchProgressModel("MethyLight"),
				wholeSequence(), new ReactionConditions(3), itsInfo, 0, probe, false);
	}
}
