package com.braderen.common.cpgisland.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.CDSInfo;

import java.util.List;

import org.junit.jupiter.api.Test;

class CpGIslandFinderTest {

	private static String repeat(String unit, int times) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times; i++)
			sb.append(unit);
		return sb.toString();
	}

	@Test
	void findsTheCpGRichStretchBetweenATRichFlanks() {
		// 300 AT bases, 200 bases of CG repeats (bases 301-500), 300 AT bases.
		String seq = repeat("AT", 150) + repeat("CG", 100) + repeat("TA", 150);
		SelectedSeqInfo info = new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, seq.length(), 0, "", new CDSInfo());
		CpGIslandFinder finder = new CpGIslandFinder(seq, info, new CpGIslandSearchParameters(),
				new SearchProgressModel("CpG island"));

		assertTrue(finder.findIslands());
		List islands = finder.getIslands();
		assertEquals(1, islands.size());
		CpGIsland island = (CpGIsland) islands.get(0);
		// 200-base windows pass once half their bases are CG: the first passes at 201-400, the
		// next (401-600) lies under 100 bases away and is merged into it.
		assertEquals(201, island.getStartPosition());
		// The island ends at 600, the end of a whole window, although the CG repeats stop at 500.
		// The sequence is 800 bases long.
		assertEquals(600, island.getEndPosition());
		// The methylated strand keeps the Cs of CpGs only; the unmethylated one converts them all.
		assertEquals("TTGATCG", finder.convertNonCpgCytosines("CTGACCG"));
		// Every C becomes T, whatever follows it.
		assertEquals("TTGATTG", finder.convertAllCytosines("CTGACCG"));
	}

	@Test
	void findsAnIslandInASequenceOfExactlyOneWindow() {
		// 200 bases of CG repeats: the one window, 1-200, ends at the sequence end.
		String seq = repeat("CG", 100);
		SelectedSeqInfo info = new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, seq.length(), 0, "", new CDSInfo());
		CpGIslandFinder finder = new CpGIslandFinder(seq, info, new CpGIslandSearchParameters(),
				new SearchProgressModel("CpG island"));

		assertTrue(finder.findIslands());
		CpGIsland island = (CpGIsland) finder.getIslands().get(0);
		// Positions are 1-based. A window that ends exactly at the sequence end must still be
		// tested.
		assertEquals(1, island.getStartPosition());
		assertEquals(200, island.getEndPosition());
	}
}
