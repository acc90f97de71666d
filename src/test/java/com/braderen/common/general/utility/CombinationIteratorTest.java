package com.braderen.common.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CombinationIteratorTest {

    /**
     * Multiplex search tries one candidate of each group per step: every choice must come up
     * exactly once, within the size of its group (digit i against the group counted from the end).
     */
    @Test
    void everyChoiceOfOnePerGroupComesUpOnce() {
        int[] groupSizes = {5, 7, 10};
        CombinationIterator choices = new CombinationIterator(groupSizes);
        Set seen = new HashSet();
        // advance() must be called before each nextValue().
        while (choices.advance()) {
            int[] choice = choices.nextValue();
            for (int i = 0; i < choice.length; i++) {
                // The bounds run in reverse: choice[0] stays below 10 and choice[2] below 5.
                assertTrue(choice[i] < groupSizes[groupSizes.length - 1 - i]);
            }
            assertTrue(seen.add(Arrays.toString(choice)));
        }
        // 5 * 7 * 10 = 350 choices.
        assertEquals(350, seen.size());
        assertEquals(350, choices.total);
    }
}
