/*
 * Runs the AlphaScreen search chain end to end on one fixed 400-base sequence: a primer search,
 * separate donor and acceptor probe searches, pairing by AlphaProbeCombiner, then grouping by
 * AlphaProbeGroupBuilder. The steps share one progress model, one set of reaction conditions and
 * one sequence info. Each step consumes the result lists of the steps before it, so they must run
 * in this order. A helper maps the probe numbers a group holds back to probe objects, and the gap
 * between the paired probes is checked against the parameter limits.
 */
package com.braderen.common.alphaprobe.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class AlphaProbeSearchTest {

	/**
	 * Built once for the class, so every test searches the same bases.
	 */
	private static final String SEQ = sequence();

	private static String sequence() {
		// Seed 7 fixes the sequence, and changing it changes which probes and groups are found,
		// which can break the assertions.
		Random random = new Random(7);
		StringBuffer seq = new StringBuffer();
		for (int i = 0; i < 400; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		return seq.toString();
	}

	/**
	 * As the AlphaScreen analysis runs it: donor and acceptor probes are searched with their
	 * tails, paired, and grouped with a primer pair; the first group's probes keep the allowed gap.
	 */
	@Test
	void findsADonorAcceptorPairWithAPrimerPair() {
		SelectedSeqInfo info = new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, SEQ.length(), 0, "", new CDSInfo());
		SearchProgressModel progress = new SearchProgressModel("AlphaScreen");
		ReactionConditions conditions = new ReactionConditions(1);
		AlphaProbeParameters params = new AlphaProbeParameters();
		List tails = new ArrayList();
		tails.add(new AlphaProbeTail("CA", 8, AlphaProbe.DONOR));
		tails.add(new AlphaProbeTail("GA", 8, AlphaProbe.ACCEPTOR));

		PrimerSearch primers = new PrimerSearch(SEQ, new Snp(), progress, new PrimerParameters(), conditions, info,
				new HomologyAvoidRegions(), new TemplateStruct());
		// The test treats a return of 0 as a search that finished without failure; the same check
		// follows for both probe searches.
		assertEquals(0, primers.search());
		AlphaProbeSearch donors = new AlphaProbeSearch(SEQ, new Snp(), progress, params, conditions, info, tails, 0,
				AlphaProbe.DONOR);
		assertEquals(0, donors.search());
		AlphaProbeSearch acceptors = new AlphaProbeSearch(SEQ, new Snp(), progress, params, conditions, info, tails, 1,
				AlphaProbe.ACCEPTOR);
		assertEquals(0, acceptors.search());
		List left = donors.genResultData();
		// Result lists are taken only after all three searches have returned, and they feed both
		// the combiner and the builder.
		List right = acceptors.genResultData();

		AlphaProbeCombiner combiner = new AlphaProbeCombiner(progress, left, right, 10, conditions, false, params, info);
		combiner.searchPairs();
		// Grouping proceeds only if pairing reported failure code 0.
		assertEquals(0, combiner.getFailureCode());
		// Both probe lists are cut to at most 300 entries before grouping, and the helper looks
		// probes up in these cut lists, so a group's probe numbers must fall within them.
		left = left.subList(0, Math.min(300, left.size()));
		right = right.subList(0, Math.min(300, right.size()));
		// The pair results are put into a new list before the builder takes them, and the primer
		// pairs come from the primer search's result data.
		AlphaProbeGroupBuilder builder = new AlphaProbeGroupBuilder(progress, new ArrayList(combiner.getResults()),
				primers.genResultData(), conditions, left, right, null, params, info);
		builder.buildGroups();

		assertFalse(builder.getGroups().isEmpty());
		AlphaProbeGroup group = (AlphaProbeGroup) builder.getGroups().get(0);
		// A group is expected to hold exactly two probe numbers: the donor at index 0 and the
		// acceptor at index 1.
		assertEquals(2, group.getProbeIndexSet().size());
		AlphaProbe donor = probe(left, group, 0);
		AlphaProbe acceptor = probe(right, group, 1);
		// The gap counts the bases between the donor's end and the acceptor's start; a donor at
		// 100 with length 25 ends before 125, so an acceptor at 140 gives a gap of 15.
		int gap = acceptor.getstartPos() - (donor.getstartPos() + donor.getLength());
		assertTrue(gap >= params.getMinAlphaProbesDist() && gap <= params.getMaxAlphaProbesDist(), "gap " + gap);
	}

	/** The group holds probe numbers once numbered. */
	private static AlphaProbe probe(List probes, AlphaProbeGroup group, int index) {
		// The set holds Integer probe numbers, not list positions, so the probe is found by a
		// linear scan comparing getProbeNo.
		int number = ((Integer) group.getProbeIndexSet().get(index)).intValue();
		for (int i = 0; i < probes.size(); i++) {
			if (((AlphaProbe) probes.get(i)).getProbeNo() == number) {
				return (AlphaProbe) probes.get(i);
			}
		}
		// Fails the test when the number is not among the given probes, for example when it was
		// cut off by the 300-entry limit.
		throw new AssertionError("no probe " + number);
	}
}
