package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.CellComponent;
import com.braderen.common.print.data.TextAttributeModel;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A table cell of the printed report: a text in a bordered rectangle, filled with the back colour
 * of its model.
 */
public abstract class AbstractCellComponent implements CellComponent {
	/** Space kept between the cell border and a left or right aligned text. */
	static final int TEXT_MARGIN = 5;

	protected TextAttributeModel itsCompModel;
	protected Rectangle itsBoundRect;
	protected String itsString;

	public AbstractCellComponent(TextAttributeModel compModel) {
		itsCompModel = compModel;
	}

	/**
	 * The area inside the border of the given cell rectangle, to be filled.
	 */
	protected Shape calFillShape(Rectangle boundRect) {
		// Starts one point inside the top and left border lines so the fill leaves them visible.
		// For example, a cell at (10, 20), 100 by 30, is filled from (11, 21), 99 by 29.
		return new Rectangle(boundRect.x + 1, boundRect.y + 1, boundRect.width - 1, boundRect.height - 1);
	}

	/**
	 * Where a text of the given bounds starts in a cell of the given width, relative to the
	 * cell's top left corner: x by the alignment (ValueCellComponent.LEFT, CENTER or RIGHT), y at
	 * the text's height, the baseline of a first line.
	 */
	protected Point calContentStartPos(int align, int width, Rectangle2D strBounds) {
		int x;
		if (align == ValueCellComponent.LEFT) {
			x = TEXT_MARGIN;
		} else if (align == ValueCellComponent.RIGHT) {
			x = width - (int) strBounds.getWidth() - TEXT_MARGIN;
		} else {
			// Any align value other than LEFT or RIGHT centres the text. A text wider than the
			// cell gives a negative x.
			x = (width - (int) strBounds.getWidth()) / 2;
		}
		return new Point(x, (int) strBounds.getHeight());
	}
}
