package com.braderen.common.exon.control;

/**
 * Default implementation which accepts all sites
 */
public class AcceptAllSites implements SiteAcceptor {
	/**
	 * Always accepts, so splice-site filtering has no effect.
	 */
	public boolean accept(int start, int end, boolean isDonor) {
		return true;
	}
}
