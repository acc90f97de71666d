/*
 * Builds a tail sequence by repeating a short region a given number of times. It also keeps the
 * region's length, complement and reverse complement, all worked out once in the constructor. The
 * class itself only reads these fields afterwards, through getters and toString, so the derived
 * values match the constructor's inputs. toString lists every field on its own line.
 */
package com.braderen.common.alphaprobe.data;

import com.braderen.common.general.utility.GeneralUtils;

import java.io.Serializable;

public class AlphaProbeTail implements Serializable {

    protected int itsTailProbeType = 0;
    protected String itsTailRepeatRegion = "";
    protected int itsTailRepeateCount = 0;
    protected int itsTailRepeatLength = 0;
    protected String itsCompTailRptRegion = "";
    protected String itsBeadOligoRptRegion = "";
    protected String itsTail = "";

    /**
     * A null tailRegion fails at length(), and a count of zero or less leaves the tail empty; for
     * example, region "AC" with count 3 gives a repeat length of 2 and the tail "ACACAC".
     */
    public AlphaProbeTail(String tailRegion, int count, int tailProbeType){

        itsTailRepeatRegion = tailRegion;
        itsTailRepeateCount = count;
        itsTailProbeType = tailProbeType;
        // This is the length of one repeat unit, not of the whole tail, which is this length times
        // the count.
        itsTailRepeatLength = itsTailRepeatRegion.length();
        itsCompTailRptRegion = GeneralUtils.complement(itsTailRepeatRegion);
        itsBeadOligoRptRegion = GeneralUtils.reverseComplement(itsTailRepeatRegion);
        StringBuffer tl = new StringBuffer();
        for(int i = 0; i < itsTailRepeateCount; i++){

            tl.append(itsTailRepeatRegion);
        }

        itsTail = tl.toString();

    }

    public String getTailRepeatRegion() {

        return itsTailRepeatRegion;
    }

    public int getTailRepeateCount() {

        return itsTailRepeateCount;
    }

    public int getTailRepeatLength() {

        return itsTailRepeatLength;
    }

    public String getCompTailRptRegion() {

        return itsCompTailRptRegion;
    }

    public String getBeadOligoRptRegion() {

        return itsBeadOligoRptRegion;
    }

    public String getTail() {

        return itsTail;
    }

    public int getTailProbeType() {

        return itsTailProbeType;

    }

    @Override
    public String toString() {

    StringBuilder mesg = new StringBuilder();
    mesg.append("TailRepeatRegion ").append(itsTailRepeatRegion).append("\n");
    mesg.append("TailRepeateCount ").append(itsTailRepeateCount).append("\n");
    mesg.append("TailRepeatLength ").append(itsTailRepeatLength).append("\n");
    mesg.append("CompTailRptRegion ").append(itsCompTailRptRegion).append("\n");
    mesg.append("BeadOligoRptRegion ").append(itsBeadOligoRptRegion).append("\n");
    mesg.append("TailProbeType ").append(itsTailProbeType).append("\n");
    // Unlike the lines before it, the last line gets no trailing newline.
    mesg.append("Tail ").append(itsTail).append("");
    return mesg.toString();

    }
}
