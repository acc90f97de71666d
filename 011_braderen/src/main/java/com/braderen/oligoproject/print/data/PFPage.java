package com.braderen.oligoproject.print.data;

import java.util.List;

/**
 * One printed page: the components drawn on it (CellComponents, in drawing order) and its page
 * number, counted from 1.
 */
public class PFPage {
	private List itsComponents;
	private int itsPageNo;

	public PFPage(List components, int pageNo) {
		// The list is kept as passed in, not copied, so later changes the caller makes to it show
		// on the page.
		itsComponents = components;
		itsPageNo = pageNo;
	}

	public List getComponents() {
		return itsComponents;
	}

	public int getPageNo() {
		return itsPageNo;
	}
}
