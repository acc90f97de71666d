package com.braderen.common.oligo.control;

/**
 * The filter of one region type. This base filter holds no regions, so nothing is in a region;
 * the homology and repeat filters mark the cells that are.
 */
public class RegionAvoidance {

    public RegionAvoidance() {
    }

    /**
     * Returns false for every cell, so this filter on its own never drops a candidate.
     */
    public boolean isInRegion(int row, int column) {
        return false;
    }
}
