/*
 * Runs a ResequencingAnalysis on the calling thread through executeJob for a 21-base fragment
 * placed at 11 within sequence 7. It then checks either the two strand probes returned as the job
 * result or the error recorded when the Tm falls outside the allowed window.
 */
package com.braderen.oligoproject.resequencing.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.resequencing.data.ResequencedSequence;
import com.braderen.common.snp.data.Snp;

import java.util.List;

import org.junit.jupiter.api.Test;

class ResequencingAnalysisTest {

	private static ResequencingAnalysis analyse(String aBases, ReseqProbeParameters aParams) {
		ResequencedSequence fragment = new ResequencedSequence();
		fragment.setBases(new BigString(aBases));
		// The sense probe is expected at 12, one past this startFrom of 11.
		fragment.setStartFrom(11);
		SelectedSeqInfo info = new SelectedSeqInfo(Integer.valueOf(7), "X1", 0, 100, 0, " ", null);
		ResequencingAnalysis analysis = new ResequencingAnalysis(fragment, new Snp(),
				new SearchProgressModel("Resequencing"), aParams, new ReactionConditions(1), info,
				new HomologyAvoidRegions());
		// executeJob runs the whole job before returning, so the result and the error count can be
		// read right away.
		analysis.executeJob();
		return analysis;
	}

	/**
	 * A fragment gets its probe on each strand, placed on the parent sequence.
	 */
	@Test
	void designsTheProbeOfEachStrand() {
		ResequencingAnalysis analysis = analyse("ACCTGAGCGTTCAGTCAGGCA", new ReseqProbeParameters());
		List probes = (List) analysis.getJobResult();
		assertEquals(0, analysis.getNumErrorMsg());
		assertEquals(2, probes.size());
		Probe sense = (Probe) probes.get(0);
		Probe antiSense = (Probe) probes.get(1);
		assertEquals("ACCTGAGCGTTCAGTCAGGCA", sense.getBases());
		// The antisense probe is the reverse complement of the fragment: the bases reversed, then
		// A swapped with T and C with G.
		assertEquals("TGCCTGACTGAACGCTCAGGT", antiSense.getBases());
		assertEquals(1, antiSense.getType());
		assertEquals(12, sense.getstartPos());
		assertEquals(1, sense.getChecked());
	}

	/**
	 * A probe whose Tm is outside the tolerance of the target Tm fails the fragment, and the
	 * error names the Tm.
	 */
	@Test
	void failsAFragmentWhoseTmIsOutOfRange() {
		ReseqProbeParameters params = new ReseqProbeParameters();
		params.setIdealTm(70f);
		// A target of 70 with a tolerance of 2 allows 68 to 72. The same fragment passes with
		// default parameters, so its Tm lies outside that window.
		params.setTmTolerance(2f);
		ResequencingAnalysis analysis = analyse("ACCTGAGCGTTCAGTCAGGCA", params);
		assertEquals(1, analysis.getNumErrorMsg());
		// A failed fragment gives no probes at all, not only the strand that failed.
		assertTrue(((List) analysis.getJobResult()).isEmpty());
		// The message is required to contain "Tm" after its first character, not just at its
		// start.
		assertTrue(analysis.formaSearchErrMsg("").indexOf("Tm") > 0);
	}
}
