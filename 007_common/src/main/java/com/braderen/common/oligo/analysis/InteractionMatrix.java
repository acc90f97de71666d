package com.braderen.common.oligo.analysis;

/**
 * The dimer dG of every pairing between the candidates of two groups: value (i, j) belongs to
 * candidate i of the first group and candidate j of the second.
 */
class InteractionMatrix {
    private final float[][] itsValues;

    public InteractionMatrix(float[][] values) {
        // The array is kept, not copied, so later changes to it show through.
        itsValues = values;
    }

    public float getValue(int i, int j) {
        return itsValues[i][j];
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < itsValues.length; i++) {
            for (int j = 0; j < itsValues[i].length; j++) {
                // Columns are separated by tabs, with one line for each candidate of the first
                // group.
                sb.append(itsValues[i][j]).append(j + 1 < itsValues[i].length ? "\t" : "\n");
            }
        }
        return sb.toString();
    }
}
