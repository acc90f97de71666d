/*
 * Runs FRETProbeSearch on a fixed 400-base sequence and checks what it finds. The first test
 * passes the search's first oligo set to FRETProbeGroupBuilder, calls generatePairs, and checks
 * the spacing of every pair it returns. The second test places a SNP at location 200 and checks
 * the anchor probes against it. In both tests search() runs before its results are read or handed
 * to the builder. Both tests share SEQ, which is built once per class load.
 */
package com.braderen.common.fret.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.oligo.data.TProbePair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class FRETProbeSearchTest {

	private static final String SEQ = sequence();

	/**
	 * Seed 7 gives the same bases on every run, so a failing pair or anchor position can be
	 * reproduced; each base is drawn evenly from A, C, G and T.
	 */
	private static String sequence() {
		Random random = new Random(7);
		StringBuffer seq = new StringBuffer();
		for (int i = 0; i < 400; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		return seq.toString();
	}

	/**
	 * FRET probes are searched and paired: the two probes of a pair lie one to five bases apart on
	 * the same strand, so that the dyes at their facing ends can transfer energy.
	 */
	@Test
	void pairsProbesOneToFiveBasesApart() {
		SelectedSeqInfo info = new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, SEQ.length(), 0, "", new CDSInfo());
		FRETProbeParameters params = new FRETProbeParameters();
		FRETOptPrimerParameters primerParams = new FRETOptPrimerParameters();
		FRETProbeSearch search = new FRETProbeSearch(SEQ, new Snp(), new SearchProgressModel("FRET"), params,
				new ReactionConditions(1), info, primerParams, 0, new HomologyAvoidRegions());

		// The test takes a return of 0 from search() as success; the oligo sets read on the next
		// line exist only after this call.
		assertEquals(0, search.search());
		FRETProbeGroupBuilder builder = new FRETProbeGroupBuilder(search.getOligoSetArray()[0], new ReactionConditions(1),
				params, primerParams, search, new FRETProbeBundle());
		builder.generatePairs();

		// The builder's results are raw TProbePair objects; the test asserts there is at least
		// one, so the loop below cannot pass vacuously.
		List pairs = builder.getResults();
		assertFalse(pairs.isEmpty());
		for (Iterator it = pairs.iterator(); it.hasNext();) {
			TProbePair pair = (TProbePair) it.next();
			// The gap is iB1 minus the sum of iB0, iL0 and the minimum length: with iB0 = 10, iL0
			// = 3 and a minimum of 20 that sum is 33, so iB1 = 35 gives a gap of 2, inside the
			// allowed 1 to 5.
			int gap = pair.iB1 - (pair.iB0 + pair.iL0 + params.getMinLength());
			assertTrue(gap >= 1 && gap <= 5, "gap " + gap);
		}
	}

	/**
	 * With a SNP the anchor probes are searched away from it: no anchor's shortest probe covers
	 * the SNP, which only the sensor probes cover.
	 */
	@Test
	void keepsTheAnchorProbesOffTheSnp() {
		SelectedSeqInfo info = new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, SEQ.length(), 0, "Selected", new CDSInfo());
		Snp snp = new Snp();
		// The test treats location 200 as string index 199, as the base lookup on the next line
		// and the check in the loop show.
		snp.setSNPLocation(200);
		// The SNP base always differs from the sequence's base at that spot: it is G where the
		// sequence has A, and A everywhere else.
		snp.setBase(SEQ.charAt(199) == 'A' ? "G" : "A");
		FRETProbeParameters params = new FRETProbeParameters();
		FRETProbeSearch search = new FRETProbeSearch(SEQ, snp, new SearchProgressModel("FRET"), params,
				new ReactionConditions(1), info, new FRETOptPrimerParameters(), 0, new HomologyAvoidRegions());

		search.search();
		List anchors = search.getAnchorProbes();
		assertFalse(anchors.isEmpty());
		for (Iterator it = anchors.iterator(); it.hasNext();) {
			TProbe anchor = (TProbe) it.next();
			// An anchor fails when index 199 lies in the half-open span from iB to iB plus the
			// minimum length. For example, iB = 185 with a minimum of 20 spans 185 to 204 and
			// would fail.
			assertFalse(anchor.iB <= 199 && 199 < anchor.iB + params.getMinLength(), "anchor at " + anchor.iB);
		}
	}
}
