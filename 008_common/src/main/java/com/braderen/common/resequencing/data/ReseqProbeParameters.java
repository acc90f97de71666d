package com.braderen.common.resequencing.data;

import com.braderen.common.probe.data.ProbeParameters;

/**
 * Settings of a resequencing probe search: probes of one fixed length are laid over every base of
 * the region from the lower to the upper range (1-based, inclusive). An upper range of 0 means not
 * set, which the search dialog reads as the end of the sequence. Cross hybridisation and repeat
 * regions can be avoided.
 */
public class ReseqProbeParameters extends ProbeParameters {

    static final long serialVersionUID = 1L;

    public static final int RESEQ_RANGE_LR_DEFAULT = 1;
    public static final int PROBE_LENGTH_DEFAULT = 25;

    protected int itsReseqLowerRange = RESEQ_RANGE_LR_DEFAULT;
    /**
     * Left at 0 until set, unlike the lower range, which starts at 1.
     */
    protected int itsReseqUpperRange = 0;

    protected int itsProbeLengthDefault = PROBE_LENGTH_DEFAULT;
    protected int itsProbeLength = PROBE_LENGTH_DEFAULT;

    protected boolean isAvoidCrsHybrid = false;
    protected boolean isAvoidRptRgn = false;

    /**
     * Keeps the 25-base length default and the ideal Tm that ProbeParameters sets.
     */
    public ReseqProbeParameters() {
        super();
    }

    /**
     * Parameters for one probe length class, with the ideal Tm that suits that length.
     */
    public ReseqProbeParameters(int probeLength, float idealTm) {
        // The default and the current value are both set. getProbeLengthDefault then reports the
        // class's own length (for example, 45 for index 3) rather than 25.
        super();
        itsProbeLengthDefault = probeLength;
        itsProbeLength = probeLength;
        itsIdealTmDefault = idealTm;
        itsIdealTm = idealTm;
    }

    public int getReseqLowerRange() {
        return itsReseqLowerRange;
    }

    public void setReseqLowerRange(int lowerRange) {
        itsReseqLowerRange = lowerRange;
    }

    /**
     * Returns the shared constant; the lower range has no per-class default.
     */
    public int getReseqRangeLRDefault() {
        return RESEQ_RANGE_LR_DEFAULT;
    }

    public int getReseqUpperRange() {
        return itsReseqUpperRange;
    }

    public void setReseqUpperRange(int upperRange) {
        itsReseqUpperRange = upperRange;
    }

    public int getProbeLength() {
        return itsProbeLength;
    }

    public void setProbeLength(int probeLength) {
        itsProbeLength = probeLength;
    }

    /**
     * A per-instance value, unlike PROBE_LENGTH_DEFAULT; the length-class constructor sets it.
     */
    public int getProbeLengthDefault() {
        return itsProbeLengthDefault;
    }

    public boolean getAvoidCrsHybrid() {
        return isAvoidCrsHybrid;
    }

    public void setAvoidCrsHybrid(boolean avoidCrsHybrid) {
        isAvoidCrsHybrid = avoidCrsHybrid;
    }

    public boolean getAvoidRptRgn() {
        return isAvoidRptRgn;
    }

    public void setAvoidRptRgn(boolean avoidRptRgn) {
        isAvoidRptRgn = avoidRptRgn;
    }
}
