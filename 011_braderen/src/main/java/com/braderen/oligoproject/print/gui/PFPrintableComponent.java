package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.CellComponent;
import com.braderen.oligoproject.print.data.PFPage;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Iterator;

/**
 * Prints one report page: draws the page's components in the imageable area of the page format.
 * Each page of a report is a Printable of its own in the print job's book, and the preview draws
 * its pages through it as well.
 */
public class PFPrintableComponent implements Printable {
	private PFPage itsPage;
	private PageFormat itsPageFormat;

	public PFPrintableComponent(PFPage page, PageFormat pageFormat) {
		itsPage = page;
		itsPageFormat = pageFormat;
	}

	/**
	 * Draws the page in the imageable area of the format it was made for; the page index is the
	 * page's place in the book, which holds this page alone under it.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		// Works on a copy so the translation does not carry over into the caller's graphics, such
		// as the preview's scaled one.
		Graphics2D g = (Graphics2D) graphics.create();
		try {
			g.translate(itsPageFormat.getImageableX(), itsPageFormat.getImageableY());
			Iterator it = itsPage.getComponents().iterator();
			while (it.hasNext()) {
				((CellComponent) it.next()).draw(g);
			}
		} finally {
			g.dispose();
		}
		// Always PAGE_EXISTS, whatever the index. The origin comes from the format given at
		// construction, not from the pageFormat argument.
		return PAGE_EXISTS;
	}
}
