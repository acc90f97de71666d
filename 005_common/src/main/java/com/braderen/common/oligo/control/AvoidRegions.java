package com.braderen.common.oligo.control;

import java.util.List;
import java.util.Map;

/**
 * Regions of a sequence that oligos must not fall in (cross-homology hits, repeats), kept per
 * region type. A search hands in the regions, has the avoided (position, length) cells worked
 * out for its window with calculateArrays, asks isInAvoidedRegion for each candidate, and
 * reports how many candidates were dropped.
 */
public abstract class AvoidRegions {

    /**
     * Region lists keyed by region type (Integer); subclasses read the types they know.
     */
    protected Map itsAvoidedRegionMap;

    /**
     * Candidates dropped since the last clearFailureCount.
     */
    protected int itsNumErrorMsg = 0;

    /**
     * Message built by getErrMsg.
     */
    protected String itsErrMsg = "";

    /**
     * Stores the regions of one type, replacing those stored before for that type.
     */
    public void addAvoidedRegions(int regionType, List regions) {
        // Nothing here creates the map. A subclass must set itsAvoidedRegionMap before this is
        // called, or put throws NullPointerException. The keys are boxed Integers.
        itsAvoidedRegionMap.put(Integer.valueOf(regionType), regions);
    }

    public int getNumErrorMsg() {
        return itsNumErrorMsg;
    }

    /**
     * Is the candidate at this row (start position) and column (length index) in an avoided
     * region? Counts the hit.
     */
    public abstract boolean isInAvoidedRegion(int row, int column);

    /**
     * Resets the dropped-candidate count that isInAvoidedRegion raises, so each search reports
     * only its own drops.
     */
    public abstract void clearFailureCount();

    /**
     * Works out the avoided cells of a numRow by numCol window that starts rowOffset bases into
     * the sequence, for oligos of overlapSize plus the column index bases.
     */
    public abstract void calculateArrays(int numRow, int rowOffset, int numCol, int overlapSize);

    /**
     * @return the message that tells how many candidates fell in avoided regions
     */
    public abstract String getErrMsg();
}
