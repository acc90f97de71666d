package com.braderen.common.alphaprobe.data;

import com.braderen.common.general.utility.SequenceUtils;

import java.io.Serializable;

/**
 * Encapsulates the tail info of a probe
 */
public class AlphaProbeTail implements Serializable {
    protected int itsTailProbeType = 0;
    protected String itsTailRepeatRegion = "";
    protected int itsTailRepeateCount = 0;
    protected int itsTailRepeatLength = 0;
    protected String itsCompTailRptRegion = "";
    protected String itsBeadOligoRptRegion = "";
    protected String itsTail = "";

    /**
     * Builds the tail and sets the appropriate class fields
     * @param aTailRepeatRegion Tail repeat region in the design process
     * @param aTailRepeateCount Number of repeats
     * @param aTailProbeType Tail probe type
     */
    public AlphaProbeTail(String aTailRepeatRegion, int aTailRepeateCount, int aTailProbeType) {
        itsTailRepeatRegion = aTailRepeatRegion;
        itsTailRepeateCount = aTailRepeateCount;
        itsTailProbeType = aTailProbeType;
        // Length of a single repeat unit, not of the assembled tail; the tail length is this times
        // the repeat count.
        itsTailRepeatLength = itsTailRepeatRegion.length();
        // Complement is taken base by base without reversing, so it stays aligned with the repeat
        // region.
        itsCompTailRptRegion = SequenceUtils.complementString(itsTailRepeatRegion);
        // Reverse complement of one repeat unit, kept apart from the plain complement above.
        itsBeadOligoRptRegion = SequenceUtils.reverseComplement(itsTailRepeatRegion);
        // Tail is the region repeated itemsTailRepeateCount times, e.g. "AC" with count 3 gives
        // "ACACAC"; a count of zero or less leaves it empty.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < itsTailRepeateCount; i++)
                sb.append(itsTailRepeatRegion);
        itsTail = sb.toString();
    } // End Constructor

    public String getTailRepeatRegion() {
        return itsTailRepeatRegion;
    } // End getTailRepeatRegion method

    public int getTailRepeateCount() {
        return itsTailRepeateCount;
    } // End getTailRepeateCount method

    public int getTailRepeatLength() {
        return itsTailRepeatLength;
    } // End getTailRepeatLength method

    public String getCompTailRptRegion() {
        return itsCompTailRptRegion;
    } // End getCompTailRptRegion method

    public String getBeadOligoRptRegion() {
        return itsBeadOligoRptRegion;
    } // End getBeadOligoRptRegion method

    public String getTail() {
        return itsTail;
    } // End getTail method

    public int getTailProbeType() {
        return itsTailProbeType;
    } // End getTailProbeType method

    @Override
    public String toString() {
        return "TailRepeatRegion " + itsTailRepeatRegion + "\n"
                + "TailRepeateCount " + itsTailRepeateCount + "\n"
                + "TailRepeatLength " + itsTailRepeatLength + "\n"
                + "CompTailRptRegion " + itsCompTailRptRegion + "\n"
                + "BeadOligoRptRegion " + itsBeadOligoRptRegion + "\n"
                + "TailProbeType " + itsTailProbeType + "\n"
                + "Tail " + itsTail;
    } // End toString method
} // End AlphaProbeTail class
