package com.braderen.common.exon.control;

/**
 * This interface allows splice site positions to be filtered by other methods
 */
public interface SiteAcceptor {
    /**
     * Returns true if the site with the given bounds is kept; isDonor picks the donor or acceptor
     * side.
     */
    public boolean accept(int startPos, int endPos, boolean isDonor);
}
