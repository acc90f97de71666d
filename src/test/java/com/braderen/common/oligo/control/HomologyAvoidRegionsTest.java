/*
 * Builds a HomologyAvoidRegions map from one checked BLAST hit with one checked region from 1 to
 * 10. It then adds an empty list under type 1, calculates the arrays and checks that position 0 is
 * still avoided. The homology entry has to survive a later addition of another type.
 */
package com.braderen.common.oligo.control;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;

class HomologyAvoidRegionsTest {

    /**
     * A map that also holds repeat regions must still avoid the homology regions.
     */
    @Test
    void homologyRegionIsAvoidedWhenRepeatRegionsFollow() {
        HomologyRegion region = new HomologyRegion(1, 10);
        // Both the region and its hit are marked checked, the state in which the test expects them
        // to be avoided.
        region.setChecked(true);
        List regions = new ArrayList();
        regions.add(region);
        CHomologySeq hit = new CHomologySeq("ref", "def", "0.0", regions, "40");
        hit.setChecked(true);
        List hits = new ArrayList();
        hits.add(hit);

        HomologyAvoidRegions avoidRegions = new HomologyAvoidRegions();
        avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, hits);
        // The empty list added under type 1 is the repeat entry the test name refers to. It comes
        // after the homology entry, which is the order being tested.
        avoidRegions.addAvoidedRegions(1, new ArrayList());
        avoidRegions.calculateArrays(20, 0, 3, 5);

        // The assertion holds only if the homology region is still in effect after the second
        // addition and the array calculation.
        assertTrue(avoidRegions.isInAvoidedRegion(0, 0));
    }
}
