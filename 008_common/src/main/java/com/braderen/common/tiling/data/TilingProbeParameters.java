package com.braderen.common.tiling.data;

import com.braderen.common.probe.data.ProbeParameters;

/**
 * Settings of a tiling probe search, which lays probes along the sequence one after another.
 * Fragment mode 0 places distinct probes with a gap of prodGap bases between neighbours; mode 1
 * lets neighbours overlap, each starting prodOverlap bases (the dialog's step size or tile phase,
 * kept below the minimum probe length) after the one before. When a specification file is named,
 * position mode takes the probe positions from it. Repeat regions are either avoided, or, when
 * not, ambiguous bases are.
 */
public class TilingProbeParameters extends ProbeParameters {

    static final long serialVersionUID = 1L;

    public static final int PROD_GAP_DEFAULT = 0;
    public static final int PROD_GAP_LOWER_RANGE = 0;
    /**
     * Gap is 0 to 1000 bases. The default of 0 makes neighbouring probes abut.
     */
    public static final int PROD_GAP_UPPER_RANGE = 1000;

    public static final int PROD_OVERLAP_DEFAULT = 5;
    /**
     * A step of at least 1 base, so each overlapping probe starts after the one before. With the
     * default step of 5, 25-base probes overlap by 20 bases.
     */
    public static final int PROD_OVERLAP_LOWER_RANGE = 1;

    /**
     * 0 spaces probes by itsProdGap, 1 steps them by itsProdOverlap; only the spacing of the
     * current mode applies.
     */
    protected int itsFragmentMode = 0;
    protected int itsProdGap = PROD_GAP_DEFAULT;
    protected int itsProdOverlap = PROD_OVERLAP_DEFAULT;

    /* Probe specification file; position mode is on while one is named */
    protected String itsFileName = "";
    /**
     * Set on its own; setFileName leaves it as it is.
     */
    protected boolean isPosMode = false;

    protected boolean isAvoidRepeatRegions = false;
    /**
     * Matters only while isAvoidRepeatRegions is false.
     */
    protected boolean isAmbiguousBaseRegions = false;

    public TilingProbeParameters() {
        super();
    }

    public int getFragementMode() {
        return itsFragmentMode;
    }

    public void setFragmentMode(int fragmentMode) {
        itsFragmentMode = fragmentMode;
    }

    public int getProdGap() {
        return itsProdGap;
    }

    public void setProdGap(int prodGap) {
        itsProdGap = prodGap;
    }

    public int getProdGapDefault() {
        return PROD_GAP_DEFAULT;
    }

    /**
     * The LR and UR values are bounds for the dialog; the setters store any value given.
     */
    public int getProdGapLR() {
        return PROD_GAP_LOWER_RANGE;
    }

    public int getProdGapUR() {
        return PROD_GAP_UPPER_RANGE;
    }

    public int getProdOverlap() {
        return itsProdOverlap;
    }

    public void setProdOverlap(int prodOverlap) {
        itsProdOverlap = prodOverlap;
    }

    public int getProdOverlapDefault() {
        return PROD_OVERLAP_DEFAULT;
    }

    public int getProdOverlapLR() {
        return PROD_OVERLAP_LOWER_RANGE;
    }

    public String getFileName() {
        return itsFileName;
    }

    public void setFileName(String fileName) {
        itsFileName = fileName;
    }

    public void setPosMode(boolean posMode) {
        isPosMode = posMode;
    }

    public boolean isAvoidRepeatRegions() {
        return isAvoidRepeatRegions;
    }

    public void setAvoidRepeatRegions(boolean avoidRepeatRegions) {
        isAvoidRepeatRegions = avoidRepeatRegions;
    }

    public void setAmbiguousBaseRegions(boolean ambiguousBaseRegions) {
        isAmbiguousBaseRegions = ambiguousBaseRegions;
    }
}
