package com.braderen.common.genomeprobe.data;

import com.braderen.common.probe.data.ProbeParameters;

/**
 * Settings of a genome (tiling) probe search, which cuts a long sequence into fragments and
 * designs probes in each. Fragment mode 3 cuts fragments of the fragment length, stepping by the
 * adjacent probe distance; mode 2 reads the fragment positions from a file; mode 4 takes the
 * annotated exon or gene regions of the given annotation type.
 */
public class GenomeProbeParameters extends ProbeParameters {

    static final long serialVersionUID = 1L;

    public static final int FRAGMENT_MODE_POSITION = 2;
    public static final int FRAGMENT_MODE_LENGTH = 3;
    public static final int FRAGMENT_MODE_ANNOTATION = 4;

    /* Fragment length, in bases; the search dialog lowers the upper range to half the sequence */
    public static final int FRAG_LEN_DEFAULT = 500;
    public static final int FRAG_LEN_LOWER_RANGE = 100;
    public static final int FRAG_LEN_UPPER_RANGE = 10000;

    /* Step between neighbouring fragments, in bases; at most half the fragment length is used */
    public static final int ADJACENT_PROBE_DIST_DEFAULT = 100;

    /**
     * A new object cuts fragments by length.
     */
    protected int itsFragmentMode = FRAGMENT_MODE_LENGTH;

    /**
     * The default and the current fragment length start equal. initializeFragParameters lowers
     * both when the sequence is short.
     */
    protected int itsFragLenDefault = FRAG_LEN_DEFAULT;
    protected int itsFragLenLR = FRAG_LEN_LOWER_RANGE;
    /**
     * The upper range is the only range bound that is lowered, by
     * GenomeProbeParameterFactory.initializeFragParameters.
     */
    protected int itsFragLenUR = FRAG_LEN_UPPER_RANGE;
    protected int itsFragLen = FRAG_LEN_DEFAULT;

    protected int itsAdjacentProbeDist = ADJACENT_PROBE_DIST_DEFAULT;

    /* File holding the fragment positions (mode 2) */
    protected String itsFileName = "";
    /* Annotation whose regions are searched (mode 4) */
    protected String itsAnnotationType = "";

    protected boolean isPerformBlast = false;

    public GenomeProbeParameters() {
        super();
    }

    /**
     * Parameters for one probe length class: min to max probe length, the ideal Tm that suits it
     * and the fragment mode the parameter type belongs to (see GenomeProbeParameterFactory).
     */
    public GenomeProbeParameters(int minLength, int maxLength, float idealTm, int fragmentMode) {
        // The default and current values start equal, both for the length range and for the ideal
        // Tm.
        super();
        itsMinLengthDefault = minLength;
        itsMinLength = minLength;
        itsMaxLengthDefault = maxLength;
        itsMaxLength = maxLength;
        itsIdealTmDefault = idealTm;
        itsIdealTm = idealTm;
        itsFragmentMode = fragmentMode;
    }

    public GenomeProbeParameters(GenomeProbeParameters p) {
        // Only the fields listed here are copied after the superclass copy. A field added to this
        // class must be added here too, or copies made by GenomeProbeParameterFactory lose it.
        super(p);
        itsFragmentMode = p.itsFragmentMode;
        itsFragLenDefault = p.itsFragLenDefault;
        itsFragLenLR = p.itsFragLenLR;
        itsFragLenUR = p.itsFragLenUR;
        itsFragLen = p.itsFragLen;
        itsAdjacentProbeDist = p.itsAdjacentProbeDist;
        itsFileName = p.itsFileName;
        itsAnnotationType = p.itsAnnotationType;
        isPerformBlast = p.isPerformBlast;
    }

    public int getFragementMode() {
        return itsFragmentMode;
    }

    public void setFragementMode(int fragmentMode) {
        itsFragmentMode = fragmentMode;
    }

    public int getFragLen() {
        return itsFragLen;
    }

    public void setFragLen(int fragLen) {
        itsFragLen = fragLen;
    }

    public int getFragLenDefault() {
        return itsFragLenDefault;
    }

    public void setFragLenDefault(int fragLenDefault) {
        itsFragLenDefault = fragLenDefault;
    }

    public int getFragLenLR() {
        return itsFragLenLR;
    }

    public int getFragLenUR() {
        return itsFragLenUR;
    }

    public void setFragLenUR(int fragLenUR) {
        itsFragLenUR = fragLenUR;
    }

    public int getAdjacentProbeDist() {
        return itsAdjacentProbeDist;
    }

    public void setAdjacentProbeDist(int adjacentProbeDist) {
        itsAdjacentProbeDist = adjacentProbeDist;
    }

    public int getAdjacentProbeDistDefault() {
        // Returns the constant, not a value stored per object.
        return ADJACENT_PROBE_DIST_DEFAULT;
    }

    public String getFileName() {
        return itsFileName;
    }

    public void setFileName(String fileName) {
        itsFileName = fileName;
    }

    public void setAnnotationType(String annotationType) {
        itsAnnotationType = annotationType;
    }

    public boolean isPerformBlast() {
        return isPerformBlast;
    }

    public void setPerformBlast(boolean performBlast) {
        isPerformBlast = performBlast;
    }
}
