package com.braderen.common.genomeprobe.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one GenomeProbeParameters per parameter type, so each probe length class keeps its own
 * settings in each fragment mode, and remembers the mode and type chosen last. The factory is
 * stored per sequence in the search parameter table.
 *
 * Parameter types by probe length and mode (by length / by position / by annotation):
 * 18-24 mer 0/6/12, 25-34 mer 3/9/15, 35-44 mer 4/10/16, 45-54 mer 18/20/22, 55-64 mer 19/21/23,
 * 65-70 mer 5/11/17. Mode types: 0 by length, 1 by position, 2 by annotation.
 */
public class GenomeProbeParameterFactory implements Serializable {

    static final long serialVersionUID = 1L;

    /* Parameter types of each probe length class, one column per mode type */
    private static final int[][] TYPES = {
        {0, 6, 12}, {3, 9, 15}, {4, 10, 16}, {18, 20, 22}, {19, 21, 23}, {5, 11, 17}
    };
    private static final int[] MIN_LENGTHS = {18, 25, 35, 45, 55, 65};
    private static final int[] MAX_LENGTHS = {24, 34, 44, 54, 64, 70};
    private static final float[] IDEAL_TMS = {60f, 65f, 70f, 75f, 78f, 80f};
    /* Fragment mode of GenomeProbeParameters for each mode type */
    private static final int[] FRAGMENT_MODES = {
        GenomeProbeParameters.FRAGMENT_MODE_LENGTH,
        GenomeProbeParameters.FRAGMENT_MODE_POSITION,
        GenomeProbeParameters.FRAGMENT_MODE_ANNOTATION
    };

    private int itsModeType = 0;
    private int itsParameterType = 0;
    private Map itsParameters = new HashMap();

    public GenomeProbeParameterFactory() {
        // Builds 18 sets, six length classes times three modes. For example, types 3, 9 and 15 all
        // get 25-34 mers with an ideal Tm of 65.
        for (int len = 0; len < TYPES.length; len++) {
            for (int mode = 0; mode < FRAGMENT_MODES.length; mode++) {
                itsParameters.put(new Integer(TYPES[len][mode]),
                        new GenomeProbeParameters(MIN_LENGTHS[len], MAX_LENGTHS[len], IDEAL_TMS[len],
                                                  FRAGMENT_MODES[mode]));
            }
        }
    }

    /**
     * A deep copy: later changes to either factory's parameters do not reach the other.
     */
    public GenomeProbeParameterFactory(GenomeProbeParameterFactory factory) {
        itsModeType = factory.itsModeType;
        itsParameterType = factory.itsParameterType;
        // Each value goes through the GenomeProbeParameters copy constructor, so the two maps
        // share no parameter objects.
        for (Iterator it = factory.itsParameters.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            itsParameters.put(entry.getKey(),
                    new GenomeProbeParameters((GenomeProbeParameters) entry.getValue()));
        }
    }

    public int getModeType() {
        return itsModeType;
    }

    /**
     * Not checked against the mode table; any value is stored as given.
     */
    public void setModeType(int modeType) {
        itsModeType = modeType;
    }

    public int getParameterType() {
        return itsParameterType;
    }

    public void setParameterType(int parameterType) {
        // getCurrParameter returns null for a type with no entry in the map.
        itsParameterType = parameterType;
    }

    public GenomeProbeParameters getCurrParameter() {
        return getProbeParametere(itsParameterType);
    }

    public GenomeProbeParameters getProbeParametere(int parameterType) {
        // HashMap.get gives null for a type that has no set.
        return (GenomeProbeParameters) itsParameters.get(new Integer(parameterType));
    }

    public void setProbeParametere(GenomeProbeParameters parameters, int parameterType) {
        // Stores the given object itself, so a later change by the caller shows here.
        itsParameters.put(new Integer(parameterType), parameters);
    }

    /**
     * Fits every parameter set to a sequence whose fragments may be at most maxFragLen bases
     * (half the sequence): the upper range comes down to it when it is below the usual limit, and
     * a fragment length or default above it is lowered to it.
     */
    public void initializeFragParameters(int maxFragLen) {
        for (Iterator it = itsParameters.values().iterator(); it.hasNext();) {
            GenomeProbeParameters params = (GenomeProbeParameters) it.next();
            // The upper range only ever comes down here; a maxFragLen at or above the usual limit
            // leaves it. For example, a 3000-base sequence gives maxFragLen 1500: the upper range
            // becomes 1500, and a default of 500 is kept.
            if (maxFragLen < GenomeProbeParameters.FRAG_LEN_UPPER_RANGE) {
                params.setFragLenUR(maxFragLen);
            }
            if (params.getFragLenDefault() > maxFragLen) {
                params.setFragLenDefault(maxFragLen);
            }
            if (params.getFragLen() > maxFragLen) {
                params.setFragLen(maxFragLen);
            }
        }
    }
}
