/*
 * Records one repeated sequence, its start position and its repeat count, and orders such records
 * so the most-repeated come first.
 */
package com.braderen.common.oligo.data;

public class RepeatRun implements Comparable {
    private int itsStartPos;
    private int itsRepeatCounts;
    private String itsRepeatSeq;

    /**
     * Stores the arguments as given; afterwards only the start position can change, through
     * setStartPos.
     */
    public RepeatRun(int i_StartPos, int i_RepeatCounts,
                     String i_RepeatSeq) {
        itsStartPos = i_StartPos;
        itsRepeatCounts = i_RepeatCounts;
        itsRepeatSeq = i_RepeatSeq;
    }

    public String getRepeatSeq() {
        return itsRepeatSeq;
    }

    public int getNoOfRepeat() {
        return itsRepeatCounts;
    }

    public int getStartPos() {
        return itsStartPos;
    }

    public void setStartPos(int i_StartPos) {
        itsStartPos = i_StartPos;
    }

    /**
     * Orders by descending repeat count, then by ascending start position.
     */
    public int compareTo(Object obj) {

        // A count of 5 at position 10 sorts before a count of 3 at position 2, and runs with count
        // 4 at positions 7 and 9 put 7 first. The sequence is not compared, so equal count and
        // start return 0.
        final RepeatRun specRR = (RepeatRun) obj;

        //First Criteria is no of repetition
        if (itsRepeatCounts > specRR.itsRepeatCounts) {
            return -1;
        } else if (itsRepeatCounts == specRR.itsRepeatCounts) {
            //Second Criteria is start pos
            if (itsStartPos > specRR.itsStartPos) {
                return 1;
            } else {
                return (itsStartPos < specRR.itsStartPos) ? -1 : 0;
            }
        } else {
            return 1;
        }
    }

    public String toString() {
        return "StartPos " + itsStartPos + " " +
                "RepeatCounts " + itsRepeatCounts + " " +
                "RepeatSeq " + itsRepeatSeq;
    }
}
