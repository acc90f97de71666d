package com.braderen.common.resequencing.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one ReseqProbeParameters per probe length class, so each class keeps its own settings,
 * and the class chosen last. Index 0 is for probes up to 24 bases, then 25-34, 35-44, 45-54,
 * 55-64 and 65 bases or more. The factory is stored per sequence in the search parameter table.
 */
public class ReseqProbeParameterFactory implements Serializable {

    static final long serialVersionUID = 1L;

    /**
     * The two arrays run in parallel and must keep the same length. Entry i gets length
     * PROBE_LENGTHS[i] and ideal Tm IDEAL_TMS[i]; for example, index 1 is 25 bases at 65.
     */
    private static final int[] PROBE_LENGTHS = {20, 25, 35, 45, 55, 65};
    private static final float[] IDEAL_TMS = {60f, 65f, 70f, 75f, 78f, 80f};

    /**
     * Index into itsParameters. 1 is the 25-34 class, whose length 25 matches
     * PROBE_LENGTH_DEFAULT.
     */
    private int itsParameterType = 1;
    private List itsParameters = new ArrayList();

    public ReseqProbeParameterFactory() {
        for (int i = 0; i < PROBE_LENGTHS.length; i++) {
            itsParameters.add(new ReseqProbeParameters(PROBE_LENGTHS[i], IDEAL_TMS[i]));
        }
    }

    public void setParameterType(int parameterType) {
        itsParameterType = parameterType;
    }

    public ReseqProbeParameters getCurrParameter() {
        return getProbeParameter(itsParameterType);
    }

    /**
     * index must be 0 to 5; any other value makes the list throw IndexOutOfBoundsException.
     */
    public ReseqProbeParameters getProbeParameter(int index) {
        return (ReseqProbeParameters) itsParameters.get(index);
    }

    /**
     * Replaces that class's entry, so the list always keeps six entries.
     */
    public void setProbeParameter(ReseqProbeParameters parameters, int index) {
        itsParameters.set(index, parameters);
    }
}
