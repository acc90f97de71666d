package com.braderen.common.general.data;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.junit.jupiter.api.Test;

class RangeDataTest {

	/**
	 * The MethyLight search sorts the amplicon ranges of its primer pairs by their start; many
	 * pairs start at the same base.
	 */
	@Test
	void rangesStartingAtTheSameBaseSort() {
		// nextInt(5) gives starts 0-4, so each start is shared by about 20 of the 100 ranges. The
		// seed keeps the order of those ties fixed.
		Random aRandom = new Random(1);
		ArrayList aList = new ArrayList();
		for (int i = 0; i < 100; i++) {
			RangeData aRange = new RangeData();
			aRange.setFromPosition(aRandom.nextInt(5));
			aRange.setToPosition(200);
			aList.add(aRange);
		}
		// Collections.sort can throw when compareTo is inconsistent for equal starts, so reaching
		// the check is part of the test.
		Collections.sort(aList);
		for (int i = 1; i < aList.size(); i++) {
			assertTrue(((RangeData) aList.get(i - 1)).getFromPosition() <= ((RangeData) aList.get(i)).getFromPosition());
		}
	}
}
