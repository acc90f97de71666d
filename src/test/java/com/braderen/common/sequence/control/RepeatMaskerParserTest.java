/*
 * Checks that a masked FASTA-style file gives one sequence, returned by parse and also passed to
 * the observer as the same object. The header text after '>' becomes the definition, the lines are
 * joined with the space inside them removed, and the case of the letters is kept. The masked
 * stretches are read back from getRepeatRegions after parsing.
 */
package com.braderen.common.sequence.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.common.sequence.data.NSequence;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RepeatMaskerParserTest {

	@Test
	void readsAMaskedSequenceAndItsRepeatRegions() throws Exception {
		String file = ">seq1 masked test\n"
				+ "ACGTNNNNNA CGTacgtaAC\n"
				+ "GGCC\n";
		RepeatMaskerParser parser = new RepeatMaskerParser(new BufferedReader(new StringReader(file)));
		List reported = new ArrayList();
		parser.addObserver((observable, seq) -> reported.add(seq));

		List sequences = parser.parse();

		assertEquals(1, sequences.size());
		NSequence seq = (NSequence) sequences.get(0);
		assertSame(seq, reported.get(0));
		assertEquals("seq1 masked test", seq.getDefinition());
		// The space in the second line is dropped and the lower-case letters stay as they are.
		assertEquals("ACGTNNNNNACGTacgtaACGGCC", seq.getBases().toString());
		// N runs and lower-case (soft-masked) runs, 1-based and inclusive
		List regions = parser.getRepeatRegions();
		assertEquals(2, regions.size());
		// Traced through the joined bases: A1 C2 G3 T4, then NNNNN at 5..9, A10 C11 G12 T13, then
		// acgta at 14..18.
		assertEquals(5, ((RepeatRegion) regions.get(0)).getFromVal());
		assertEquals(9, ((RepeatRegion) regions.get(0)).getToVal());
		assertEquals(14, ((RepeatRegion) regions.get(1)).getFromVal());
		assertEquals(18, ((RepeatRegion) regions.get(1)).getToVal());
	}
}
