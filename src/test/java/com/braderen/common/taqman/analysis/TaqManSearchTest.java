/*
 * Runs TaqManSearch over a fixed 400-base sequence across its whole range. It checks that the best
 * probe occurs in the sequence at its start position, lies within the Tm tolerance and is rated no
 * lower than the next probe. Then TaqManDesigner, given that probe's bases with the same
 * parameters, conditions and selection info, must return the same probe first.
 */
package com.braderen.common.taqman.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class TaqManSearchTest {

	/**
	 * The sequence comes from seed 7, so every run gets the same 400 bases and the same probes.
	 */
	private static final String SEQ = sequence();

	private static String sequence() {
		Random random = new Random(7);
		StringBuffer seq = new StringBuffer();
		for (int i = 0; i < 400; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		return seq.toString();
	}

	private final SelectedSeqInfo itsInfo =
			new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, SEQ.length(), 0, "", new CDSInfo());

	private TaqManParameters wholeSequence() {
		TaqManParameters params = new TaqManParameters();
		// The start and end ranges are one-element arrays, which gives a single region from 1 to
		// 400.
		params.setStartRange(new int[] {1});
		params.setEndRange(new int[] {SEQ.length()});
		return params;
	}

	/**
	 * The TaqMan search as the manager runs it returns probes of the sequence, best rated first,
	 * within the target Tm; the evaluation finds a given probe again.
	 */
	@Test
	void findsProbesBestFirstAndEvaluatesAGivenOne() {
		TaqManParameters params = wholeSequence();
		TaqManSearch search = new TaqManSearch(SEQ, new Snp(), new SearchProgressModel("TaqMan"), params,
				new ReactionConditions(1), itsInfo, 0, new HomologyAvoidRegions());
		// The search and the designer are each given the maximum length from the same parameter
		// type before they run.
		search.setMaxLength(params.getTaqManParamType());

		// A return value of 0 is taken as a successful search.
		assertEquals(0, search.search());
		List probes = search.getTaqMans();
		assertFalse(probes.isEmpty());
		TaqMan best = (TaqMan) probes.get(0);
		// Start positions are 1-based while indexOf is 0-based, hence the -1.
		assertEquals(best.getstartPos() - 1, SEQ.indexOf(best.getBases()));
		assertTrue(Math.abs(best.getTm() - params.getIdealTm()) <= params.getTmTolerance());
		// This needs at least two probes, because get(1) throws on a list of one.
		assertTrue(best.getRating() >= ((TaqMan) probes.get(1)).getRating());

		TaqManDesigner designer = new TaqManDesigner(SEQ, new Snp(), new SearchProgressModel("TaqMan"), params,
				new ReactionConditions(1), itsInfo, 0, best.getBases(), false);
		designer.setMaxLength(params.getTaqManParamType());
		// The designer covers the whole sequence, 1 to 400, and also returns 0 on success.
		assertEquals(0, designer.designProbes(1, SEQ.length()));
		assertEquals(best.getBases(), ((TaqMan) designer.getTaqMans().get(0)).getBases());
	}
}
