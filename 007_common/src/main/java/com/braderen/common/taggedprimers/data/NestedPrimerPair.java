package com.braderen.common.taggedprimers.data;

import com.braderen.common.primer.data.PrimerPair;

import java.util.ArrayList;
import java.util.List;

/**
 * A primer pair of a nested PCR design, either an outer pair or an inner pair lying within an
 * outer one. Each pair lists the numbers of the pairs of the other kind it can be combined with,
 * and keeps one of them as its selected partner; 0 means none yet.
 */
public class NestedPrimerPair extends PrimerPair {

    public static final int OUTER_PRIMERPAIR = 1;
    public static final int INNER_PRIMERPAIR = 2;

    /**
     * 0 until set, which is neither OUTER_PRIMERPAIR nor INNER_PRIMERPAIR.
     */
    private int itsType = 0;
    private int itsSelAssociatedPrimerPair = 0;
    /**
     * Pair numbers (Integer) in the order they were linked; stored whole in the database.
     */
    private ArrayList itsAssociatedPrimerPairList = new ArrayList();

    /**
     * Copies the pair's values; the two Primer objects are shared with it.
     */
    public NestedPrimerPair(PrimerPair pair) {
        super(pair);
    }

    public int getType() {
        return itsType;
    }

    public void setType(int type) {
        itsType = type;
    }

    public int getSelAssociatedPrimerPair() {
        return itsSelAssociatedPrimerPair;
    }

    public void setSelAssociatedPrimerPair(int primerPairNo) {
        itsSelAssociatedPrimerPair = primerPairNo;
    }

    /**
     * The live list is returned, so changing it changes this pair.
     */
    public List getAssociatedPrimerPairList() {
        return itsAssociatedPrimerPairList;
    }

    /**
     * A number already listed is not added again.
     */
    public void addAssociatedPrimerPair(int primerPairNo) {
        // contains compares Integer values, so a repeated number is found even though it is a new
        // object.
        Integer no = new Integer(primerPairNo);
        if (!itsAssociatedPrimerPairList.contains(no)) {
            itsAssociatedPrimerPairList.add(no);
        }
    }

    /**
     * Keeps only the first maxCount associated pairs.
     */
    public void optimizeAssoPrimersList(int maxCount) {
        // Removing from the end keeps the earliest linked pairs. A maxCount of 0 or less empties
        // the list.
        while (itsAssociatedPrimerPairList.size() > maxCount) {
            itsAssociatedPrimerPairList.remove(itsAssociatedPrimerPairList.size() - 1);
        }
    }
}
