package com.braderen.common.oligo.data;

import java.io.Serializable;

/**
 * How locked nucleic acid (LNA) bases are placed in a probe: the number of LNA bases, the step
 * between two of them, and the phase, i.e. how many bases at each end stay unmodified. The
 * defaults fit the shortest default LNA probe: (4 - 1) * 3 + 2 * 1 + 1 = 12 bases.
 */
public class LNADesignParameters implements Serializable {

    /**
     * The setters below store any value without checking it against these MIN and MAX constants,
     * so callers must keep each value inside its bounds.
     */
    public static final int NUMBER_OF_LNA_BASES_DEFAULT = 4;
    public static final int NUMBER_OF_LNA_BASES_MIN = 1;
    public static final int NUMBER_OF_LNA_BASES_MAX = 10;

    /**
     * The frequency must stay at least 1: placing bases steps by it.
     */
    public static final int LNA_BASE_FREQUENCY_DEFAULT = 3;
    public static final int LNA_BASE_FREQUENCY_MIN = 1;
    public static final int LNA_BASE_FREQUENCY_MAX = 10;

    /**
     * A phase of 0 is allowed, so a probe can have no unmodified bases at its ends.
     */
    public static final int LNA_PHASE_VALUE_DEFAULT = 1;
    public static final int LNA_PHASE_VALUE_MIN = 0;
    public static final int LNA_PHASE_VALUE_MAX = 10;

    /**
     * With every value at its maximum, the sum in the class comment gives (10 - 1) * 10 + 2 * 10 +
     * 1 = 111 bases.
     */
    private int itsNumberOfLNABases = NUMBER_OF_LNA_BASES_DEFAULT;
    private int itsLNABaseFrequency = LNA_BASE_FREQUENCY_DEFAULT;
    private int itsLNAPhaseValue = LNA_PHASE_VALUE_DEFAULT;

    public LNADesignParameters() {
    }

    public int getNumberOfLNABases() {
        return itsNumberOfLNABases;
    }

    public void setNumberOfLNABases(int number) {
        itsNumberOfLNABases = number;
    }

    /**
     * The default, min and max getters return the static constants, so every instance reports the
     * same bounds.
     */
    public int getNumberOfLNABasesDefault() {
        return NUMBER_OF_LNA_BASES_DEFAULT;
    }

    public int getNumberOfLNABasesMin() {
        return NUMBER_OF_LNA_BASES_MIN;
    }

    public int getNumberOfLNABasesMax() {
        return NUMBER_OF_LNA_BASES_MAX;
    }

    public int getLNABaseFrequency() {
        return itsLNABaseFrequency;
    }

    public void setLNABaseFrequency(int frequency) {
        itsLNABaseFrequency = frequency;
    }

    public int getLNABaseFrequencyDefault() {
        return LNA_BASE_FREQUENCY_DEFAULT;
    }

    public int getLNABaseFrequencyMin() {
        return LNA_BASE_FREQUENCY_MIN;
    }

    public int getLNABaseFrequencyMax() {
        return LNA_BASE_FREQUENCY_MAX;
    }

    public int getLNAPhaseValue() {
        return itsLNAPhaseValue;
    }

    public void setLNAPhaseValue(int phase) {
        itsLNAPhaseValue = phase;
    }

    public int getLNAPhaseValueDefault() {
        return LNA_PHASE_VALUE_DEFAULT;
    }

    public int getLNAPhaseValueMin() {
        return LNA_PHASE_VALUE_MIN;
    }

    public int getLNAPhaseValueMax() {
        return LNA_PHASE_VALUE_MAX;
    }
}
