/*
 * Builds a UM-keyed map and a UT-keyed map for methylated probe 1, hands both to a
 * MethylAssayProbeSetsJoiner, and reads back the methyl pair numbers of each joined set, keyed by
 * its UT probe number. The UM set carries pairs 1 and 2, UT probe 20 carries 1 and 2, and UT probe
 * 21 carries only 2.
 */
package com.braderen.oligoproject.methyltaqman.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.methyltaqman.data.MethylAssayProbeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The probe sets joined from the M with UM and the M with UT sets of one methylated probe.
 */
class MethylAssayProbeSetsJoinerTest {

    @Test
    void eachProbeSetKeepsTheMethylPairsOfItsOwnProbes() {
        Map anUMMap = new HashMap();
        // Both maps use the key 1, which is also the M probe number of every set, so the joiner
        // finds the UM set and both UT sets under one key.
        anUMMap.put(Integer.valueOf(1), new ArrayList(Arrays.asList(probeSet(10, -1, 1, 2))));
        Map anUTMap = new HashMap();
        // UT probe 21 has only pair 2, so a join that gave it the UM set's pairs {1, 2} would fail
        // the second assertion.
        anUTMap.put(Integer.valueOf(1), new ArrayList(Arrays.asList(probeSet(-1, 20, 1, 2), probeSet(-1, 21, 2))));

        MethylAssayProbeSetsJoiner aJoiner = new MethylAssayProbeSetsJoiner();
        aJoiner.combinedMap(anUMMap, anUTMap);

        Map aPairsByUT = new HashMap();
        for (Object aSet : aJoiner.getAllCombinedSetsList()) {
            MethylAssayProbeSet aProbeSet = (MethylAssayProbeSet) aSet;
            // Keying by UT probe number expects one joined set per UT probe, because a second set
            // with the same number would overwrite the first. The pairs are copied into a list so
            // they compare with Arrays.asList in iteration order.
            aPairsByUT.put(Integer.valueOf(aProbeSet.getUTProbeNo()), new ArrayList(aProbeSet.getAssociatedMPPairNoList()));
        }
        assertEquals(Arrays.asList(Integer.valueOf(1), Integer.valueOf(2)), aPairsByUT.get(Integer.valueOf(20)));
        assertEquals(Arrays.asList(Integer.valueOf(2)), aPairsByUT.get(Integer.valueOf(21)));
    }

    /** A set of methylated probe 1 with the given UM or UT probe and methylated primer pairs. */
    private static MethylAssayProbeSet probeSet(int theUM, int theUT, int... theMPPairs) {
        MethylAssayProbeSet aSet = new MethylAssayProbeSet();
        aSet.setMProbeNo(1);
        aSet.setUMProbeNo(theUM);
        aSet.setUTProbeNo(theUT);
        // A TreeSet sorts the pair numbers and drops duplicates, so probeSet(…, 2, 1) and
        // probeSet(…, 1, 2) give the same pairs.
        TreeSet aPairs = new TreeSet();
        for (int aPair : theMPPairs) {
            aPairs.add(Integer.valueOf(aPair));
        }
        aSet.setAssociatedMPPairNoList(aPairs);
        return aSet;
    }
}
