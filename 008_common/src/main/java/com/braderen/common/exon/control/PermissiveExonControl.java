package com.braderen.common.exon.control;

/**
 * This class allows the users to see exon boundaries
 * regardless of the exon composition.
 */
public class PermissiveExonControl extends ExonControl{
    public PermissiveExonControl() {
        super();
    }

    public boolean hasSpliceSignal(int startPos, int endPos, boolean isDonor, int offset) {
        return true;
    }

    public boolean isWithinExon(int startExon, int endExon, int startAnn, int endAnn) {
        return false;
    }
}
