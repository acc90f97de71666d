package com.braderen.common.oligo.data;

/**
 * A dimer found between an oligo and itself or another oligo: the two aligned strands, the line
 * of bond marks between them, the dG of the bonded run, whether the run reaches a 3' end, and the
 * bonded bases.
 */
public class Dimer extends Structure {

    /**
     * All six values go to Structure unchanged; this type only tells a dimer apart from the other
     * structures.
     */
    public Dimer(String upperFragment, String lowerFragment, String middleString, float dg,
                 boolean isThreePrime, String bondString) {
        super(upperFragment, lowerFragment, middleString, dg, isThreePrime, bondString);
    }
}
