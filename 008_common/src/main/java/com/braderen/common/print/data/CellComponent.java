package com.braderen.common.print.data;

import java.awt.Graphics2D;

/**
 * A piece of a printed page: a text, a table cell or a frame that draws itself in page
 * coordinates (points, measured from the top left corner of the page's imageable area).
 */
public interface CellComponent {

	/**
	 * Draws the component on the page.
	 * @param g graphics of the page, with its origin at the imageable area
	 */
	public void draw(Graphics2D g);
}
