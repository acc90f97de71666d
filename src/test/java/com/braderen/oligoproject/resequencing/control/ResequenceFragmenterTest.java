package com.braderen.oligoproject.resequencing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.BigString;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.sequence.data.NSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResequenceFragmenterTest {

	private static final String BASES = "ACCTGAGCGTTCAGTCAGGCATGTTGACAG";

	private static NSequence sequence() {
		NSequence seq = new NSequence();
		seq.setBases(new BigString(BASES));
		seq.setAccNo("X1");
		seq.setSeqNo(7);
		return seq;
	}

	private static List starts(ResequenceFragmenter fragmenter) {
		List starts = new ArrayList();
		while (fragmenter.hasNextFragment())
			starts.add(Integer.valueOf(fragmenter.getNextFragment().getStartFrom()));
		return starts;
	}

	/**
	 * Each base of the region gets the stretch of probe length with the base in its middle, moved
	 * inwards where the sequence ends.
	 */
	@Test
	void centresTheStretchOnEachBaseAndKeepsItOnTheSequence() {
		// Region 0 to 29 inclusive gives 30 bases, with stretches of 5.
		ResequenceFragmenter fragmenter = new ResequenceFragmenter(sequence(), 0, 29, 5,
				new ReseqProbeParameters(), new ArrayList(), new ArrayList());
		assertEquals(30, fragmenter.getTaskLength());
		List starts = starts(fragmenter);
		// A stretch starts two before its base, so base 9 starts at 7. Bases 0 and 2 both start at
		// 0, and base 29 starts at 30 - 5 = 25.
		assertEquals(Integer.valueOf(0), starts.get(0));
		assertEquals(Integer.valueOf(0), starts.get(2));
		assertEquals(Integer.valueOf(7), starts.get(9));
		assertEquals(Integer.valueOf(25), starts.get(29));
	}

	/**
	 * With repeats to be avoided, no stretch touches a repeat region (positions 14 and 15).
	 */
	@Test
	void leavesOutBasesWhoseStretchTouchesARepeat() {
		ReseqProbeParameters params = new ReseqProbeParameters();
		params.setAvoidRptRgn(true);
		List repeats = Arrays.asList(new Object[] {new RepeatRegion(14, 15)});
		ResequenceFragmenter fragmenter = new ResequenceFragmenter(sequence(), 9, 19, 5, params,
				new ArrayList(), repeats);
		// Bases 10 to 20: those from 12 to 17 have stretches reaching positions 14 or 15.
		assertEquals(Arrays.asList(new Object[] {Integer.valueOf(7), Integer.valueOf(8),
				Integer.valueOf(15), Integer.valueOf(16), Integer.valueOf(17)}), starts(fragmenter));
	}
}
