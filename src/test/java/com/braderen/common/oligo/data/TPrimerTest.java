package com.braderen.common.oligo.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class TPrimerTest {

    /**
     * Searches keep their candidates in sorted sets; two oligos with the same demerit must both
     * stay, best demerit first.
     */
    @Test
    void sortedSetKeepsCandidatesOfEqualDemerit() {
        // TreeSet with no comparator orders by TPrimer's own compareTo, so that ordering decides
        // both what counts as a duplicate and which element comes first.
        TreeSet candidates = new TreeSet();
        // The first two share demerit 0.5. A set that compared on demerit alone would drop one of
        // them, and the size would be 2.
        candidates.add(new TPrimer(40, 2, 0.5f));
        candidates.add(new TPrimer(12, 0, 0.5f));
        candidates.add(new TPrimer(7, 1, 0.25f));

        assertEquals(3, candidates.size());
        // 0.25 is the lowest demerit, so the oligo built with 7 must come first.
        assertEquals(7, ((TPrimer) candidates.first()).iB);
    }
}
