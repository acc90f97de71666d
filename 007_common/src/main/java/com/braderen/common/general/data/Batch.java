/*
 * Carries one batch: a list of pairs together with the start and end positions it covers. It only
 * stores values; nothing checks that start lies below end or that the list matches the range.
 */
package com.braderen.common.general.data;

import java.util.List;

public class Batch {

    int itsStartPos = 0;

    int itsEndPos = 0;

    /**
     * Raw List, so no element type is enforced; it stays null after the no-argument constructor
     * until setPairs is called.
     */
    java.util.List itsPairs = null;

    public Batch() {
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getPairs.
     */
    public Batch(List itsPairs, int itsStartPos, int itsEndPos) {
        this.itsStartPos = itsStartPos;
        this.itsEndPos = itsEndPos;
        this.itsPairs = itsPairs;
    }

    /**
     * getStartPos
     *
     * @return int
     */
    public int getStartPos() {
        return itsStartPos;
    }

    /**
     * setStartPos
     *
     * @param itsStartPos int
     */
    public void setStartPos(int itsStartPos) {
        this.itsStartPos = itsStartPos;
    }

    /**
     * getEndPos
     *
     * @return int
     */
    public int getEndPos() {
        return itsEndPos;
    }

    /**
     * setEndPos
     *
     * @param itsEndPos int
     */
    public void setEndPos(int itsEndPos) {
        this.itsEndPos = itsEndPos;
    }

    /**
     * getPairs
     *
     * @return List
     */
    public List getPairs() {
        return itsPairs;
    }

    /**
     * setPairs
     *
     * @param itsPairs List
     */
    public void setPairs(List itsPairs) {
        this.itsPairs = itsPairs;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Prints only the two positions, never the pairs.
        StringBuffer sb = new StringBuffer();
        sb.append("Start position  ").append(itsStartPos).append("\n");
        sb.append("End Position  ").append(itsEndPos);
        return sb.toString();
    }

}
