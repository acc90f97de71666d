package com.braderen.common.blast.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds hit lists keyed by index.
 */
public abstract class BlastHitIndex  {

    /**
     * The map is raw; keys are decimal strings of the index, for example "5", and each value is a
     * List.
     */
    protected Map hits = new HashMap();

    public BlastHitIndex() {
    }// end constructor

    abstract public String formatPrimary(int index, BlastSearchParams bsp);

    abstract public String formatSecondary(int index, BlastSearchParams bsp);

    public List getHits(int findex) {
        // The int is converted to its string form to match the keys; this returns null when there
        // is no entry for the index.
        return (List) hits.get(new StringBuilder(String.valueOf(findex)).toString());
    }// end getHits

}// end class
