package com.braderen.common.genomeprimer.data;

import com.braderen.common.primer.data.PrimerParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a tiling (genome) primer search, which cuts a long sequence into fragments and
 * designs one primer pair per fragment. Fragment mode 0 lays the amplicons out apart, with a gap of
 * min to max gap bases between neighbours; mode 1 lets neighbours overlap by min to max overlap
 * bases; mode 2 takes the fragments from the range list. Each layout keeps its own product length
 * range, which the search dialog copies into the primer product length before a search.
 */
public class GenomePrimerParameters extends PrimerParameters {

    static final long serialVersionUID = 1L;

    /**
     * Values of itsFragmentMode. Each mode decides which of the gap, overlap and range fields, and
     * which product length pair, apply.
     */
    public static final int FRAGMENT_MODE_GAP = 0;
    public static final int FRAGMENT_MODE_OVERLAP = 1;
    public static final int FRAGMENT_MODE_RANGES = 2;

    /* Gap between neighbouring amplicons, in bases */
    public static final int MIN_GAP_DEFAULT = 0;
    /**
     * By default neighbouring amplicons are 0 to 50 bases apart; both bounds take values from 0 to
     * 1000.
     */
    public static final int MAX_GAP_DEFAULT = 50;
    public static final int GAP_LOWER_RANGE = 0;
    public static final int GAP_UPPER_RANGE = 1000;

    /* Overlap of neighbouring amplicons, in bases; the dialog caps it at half the product length */
    public static final int MIN_OVERLAP_DEFAULT = 20;
    /**
     * With the 300-base minimum product length, the dialog caps the overlap at 150 bases, well
     * above the 50 default.
     */
    public static final int MAX_OVERLAP_DEFAULT = 50;
    /**
     * There is no upper constant because the cap follows the product length, so the overlap has no
     * UR getter.
     */
    public static final int OVERLAP_LOWER_RANGE = 0;

    /* Product length of each layout */
    public static final int MIN_PRODLEN_FRAGMENT_DEFAULT = 300;
    public static final int MAX_PRODLEN_FRAGMENT_DEFAULT = 500;
    /**
     * Both layouts share the 50 to 5000 base range and the 300 to 500 default.
     */
    public static final int PRODLEN_FRAGMENT_LOWER_RANGE = 50;
    public static final int PRODLEN_FRAGMENT_UPPER_RANGE = 5000;

    protected int itsFragmentMode = FRAGMENT_MODE_GAP;

    protected int itsMinGapLength = MIN_GAP_DEFAULT;
    protected int itsMaxGapLength = MAX_GAP_DEFAULT;

    protected int itsMinOverlapLength = MIN_OVERLAP_DEFAULT;
    protected int itsMaxOverlapLength = MAX_OVERLAP_DEFAULT;

    /**
     * Separate pairs let switching modes keep each layout's product length; only the current
     * mode's pair is copied for a search.
     */
    protected int itsMinProductLenGap = MIN_PRODLEN_FRAGMENT_DEFAULT;
    protected int itsMaxProductLenGap = MAX_PRODLEN_FRAGMENT_DEFAULT;
    protected int itsMinProductLenOverlap = MIN_PRODLEN_FRAGMENT_DEFAULT;
    protected int itsMaxProductLenOverlap = MAX_PRODLEN_FRAGMENT_DEFAULT;

    /* Fragments given by position (mode 2), as Range objects */
    protected List itsRangeList = new ArrayList();

    /* State of the C homology check box, kept apart from whether avoidance is in force */
    protected boolean isCHomologyChBxSelected = false;

    /**
     * The range list starts empty.
     */
    public GenomePrimerParameters() {
        super();
    }

    public int getFragementMode() {
        return itsFragmentMode;
    }

    public void setFragmentMode(int fragmentMode) {
        itsFragmentMode = fragmentMode;
    }

    /**
     * Returns the list itself, so changes made through it change these parameters.
     */
    public List getRangeList() {
        return itsRangeList;
    }

    public boolean isCHomologyChBxSelected() {
        return isCHomologyChBxSelected;
    }

    /**
     * Records only the check box state, not whether avoidance is in force.
     */
    public void setAvoidChBxSelected(boolean selected) {
        isCHomologyChBxSelected = selected;
    }

    public int getMinGapLength() {
        return itsMinGapLength;
    }

    /**
     * The min and max setters are independent; nothing here keeps min at or below max.
     */
    public void setMinGapLength(int minGapLength) {
        itsMinGapLength = minGapLength;
    }

    public int getMinGapLengthDefault() {
        return MIN_GAP_DEFAULT;
    }

    /**
     * The min and max gap share the same bounds.
     */
    public int getMinGapLengthLR() {
        return GAP_LOWER_RANGE;
    }

    public int getMinGapLengthUR() {
        return GAP_UPPER_RANGE;
    }

    public int getMaxGapLength() {
        return itsMaxGapLength;
    }

    public void setMaxGapLength(int maxGapLength) {
        itsMaxGapLength = maxGapLength;
    }

    public int getMaxGapLengthDefault() {
        return MAX_GAP_DEFAULT;
    }

    public int getMaxGapLengthLR() {
        return GAP_LOWER_RANGE;
    }

    public int getMaxGapLengthUR() {
        return GAP_UPPER_RANGE;
    }

    public int getMinOverlapLength() {
        return itsMinOverlapLength;
    }

    public void setMinOverlapLength(int minOverlapLength) {
        itsMinOverlapLength = minOverlapLength;
    }

    public int getMinOverlapLengthDefault() {
        return MIN_OVERLAP_DEFAULT;
    }

    public int getMinOverlapLengthLR() {
        return OVERLAP_LOWER_RANGE;
    }

    public int getMaxOverlapLength() {
        return itsMaxOverlapLength;
    }

    public void setMaxOverlapLength(int maxOverlapLength) {
        itsMaxOverlapLength = maxOverlapLength;
    }

    public int getMaxOverlapLengthDefault() {
        return MAX_OVERLAP_DEFAULT;
    }

    public int getMaxOverlapLengthLR() {
        return OVERLAP_LOWER_RANGE;
    }

    public int getMinProductLenGap() {
        return itsMinProductLenGap;
    }

    public void setMinProductLenGap(int minProductLen) {
        itsMinProductLenGap = minProductLen;
    }

    public int getMinProductLenGapDefault() {
        return MIN_PRODLEN_FRAGMENT_DEFAULT;
    }

    public int getMinProductLenGapLR() {
        return PRODLEN_FRAGMENT_LOWER_RANGE;
    }

    public int getMinProductLenGapUR() {
        return PRODLEN_FRAGMENT_UPPER_RANGE;
    }

    public int getMaxProductLenGap() {
        return itsMaxProductLenGap;
    }

    public void setMaxProductLenGap(int maxProductLen) {
        itsMaxProductLenGap = maxProductLen;
    }

    public int getMaxProductLenGapDefault() {
        return MAX_PRODLEN_FRAGMENT_DEFAULT;
    }

    public int getMaxProductLenGapLR() {
        return PRODLEN_FRAGMENT_LOWER_RANGE;
    }

    public int getMaxProductLenGapUR() {
        return PRODLEN_FRAGMENT_UPPER_RANGE;
    }

    public int getMinProductLenOverlap() {
        return itsMinProductLenOverlap;
    }

    public void setMinProductLenOverlap(int minProductLen) {
        itsMinProductLenOverlap = minProductLen;
    }

    public int getMinProductLenOverlapDefault() {
        return MIN_PRODLEN_FRAGMENT_DEFAULT;
    }

    public int getMinProductLenOverlapLR() {
        return PRODLEN_FRAGMENT_LOWER_RANGE;
    }

    public int getMinProductLenOverlapUR() {
        return PRODLEN_FRAGMENT_UPPER_RANGE;
    }

    public int getMaxProductLenOverlap() {
        return itsMaxProductLenOverlap;
    }

    public void setMaxProductLenOverlap(int maxProductLen) {
        itsMaxProductLenOverlap = maxProductLen;
    }

    public int getMaxProductLenOverlapDefault() {
        return MAX_PRODLEN_FRAGMENT_DEFAULT;
    }

    public int getMaxProductLenOverlapLR() {
        return PRODLEN_FRAGMENT_LOWER_RANGE;
    }

    public int getMaxProductLenOverlapUR() {
        return PRODLEN_FRAGMENT_UPPER_RANGE;
    }
}
