/*
 * Holds a pair of integer positions, both ends included, and can expand it into a sorted set of
 * every position between them; compareTo tells identical bounds apart from different ones.
 */
package com.braderen.common.oligo.data;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public class RepeatRegion implements Serializable, Comparable {
    final static long serialVersionUID = -3727833116497931871L;
    private int itsFromVal = 0;
    private int itsToVal = 0;

    public RepeatRegion() {
    }

    public RepeatRegion(int i_FromVal, int i_ToVal) {
        itsFromVal = i_FromVal;
        itsToVal = i_ToVal;
    }

    public int getFromVal() {
        return itsFromVal;
    }

    public int getToVal() {
        return itsToVal;
    }

    public void setFromVal(int i_FromVal) {
        itsFromVal = i_FromVal;
    }

    public void setToVal(int i_ToVal) {
        itsToVal = i_ToVal;
    }

    /**
     * Counts from itsFromVal up to itsToVal, so bounds 3 and 5 give {3, 4, 5}; when from exceeds
     * to, the loop never runs and the set is empty.
     */
    public Set getRegionSet() {
        Set result = new TreeSet();
        for (int i_Counter = itsFromVal; i_Counter <= itsToVal; i_Counter++) {
            Integer posVal = new Integer(i_Counter);
            result.add(posVal);
        }
        return result;

    }

    /**
     * The unchecked cast throws ClassCastException for any other type; equal bounds return 0 and
     * any difference returns 1.
     */
    public int compareTo(Object obj) {

        final RepeatRegion specRR = (RepeatRegion) obj;
        if ((itsFromVal == specRR.itsFromVal) && (specRR.itsToVal == itsToVal))
            return 0;
        else
            return 1;
    }

    public String toString() {
        return itsFromVal + " - " + itsToVal;
    }
}
