package com.braderen.oligoproject.print.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The paginated report: its pages in print order.
 */
public class PFDocument {
	private List itsPages = new ArrayList();

	public void addPage(PFPage page) {
		itsPages.add(page);
	}

	/**
	 * @param index zero-based page index
	 */
	public PFPage getPage(int index) {
		// Indexes count from 0, while PFPage numbers count from 1. An index out of range throws
		// IndexOutOfBoundsException.
		return (PFPage) itsPages.get(index);
	}

	/**
	 * The number of pages.
	 */
	public int getTotalNo() {
		return itsPages.size();
	}
}
