/*
 * Runs CpGIslandSearcher with default parameters on 200 bases of CG repeats. It checks that the
 * first island keeps its GC percent and its CpG observed/expected ratio in separate fields, using
 * the values worked out in the comment below.
 */
package com.braderen.common.cpgisland.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.cpgisland.data.CpGIslandSegment;
import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.sequence.data.CDSInfo;

import org.junit.jupiter.api.Test;

class CpGIslandSearcherTest {

	@Test
	void storesTheGCPercentAndTheCpGRatioInTheirOwnFields() {
		// 200 bases of CG repeats: one window, all GC (100%), 100 CG pairs against an expected
		// 100 * 100 / 200 = 50, a ratio of 2.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 100; i++)
			sb.append("CG");
		String seq = sb.toString();
		// The index covers the whole sequence, from 0 to its length of 200.
		TableIndex index = new TableIndex(Integer.valueOf(1), "TEST", 0, seq.length(), 0, "", new CDSInfo());
		CpGIslandSearcher searcher = new CpGIslandSearcher(seq, index, new CpGIslandSearchParameters(),
				new Progress("CpG island"));

		// The search must report success and leave at least one island, since get(0) follows.
		assertTrue(searcher.findIslands());
		CpGIslandSegment segment = (CpGIslandSegment) searcher.getIslands().get(0);
		assertEquals(100.0f, segment.getGcPercent(), 0.001f);
		// The values 100 and 2 differ, so a swap of the two fields would fail one of the two
		// assertions.
		assertEquals(2.0f, segment.getCgRatio(), 0.001f);
	}
}
