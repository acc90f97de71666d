/*
 * Draws a centred title in a filled, bordered cell, using the fill shape and the centring helper
 * of AbstractCellComponent with the model's font and colours.
 */
package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The title cell above a report table.
 */
public class TitleCellComponent extends AbstractCellComponent {

	public TitleCellComponent(String title, Rectangle boundRect, TextAttributeModel compModel) {
		super(compModel);
		itsString = title;
		itsBoundRect = boundRect;
	}

	public void draw(Graphics2D g) {
		g.setFont(itsCompModel.getFont());
		g.setColor(itsCompModel.getBackColor());
		g.fill(calFillShape(itsBoundRect));
		g.setColor(itsCompModel.getForeColor());
		g.draw(itsBoundRect);
		Rectangle2D strBounds = g.getFontMetrics().getStringBounds(itsString, g);
		Point start = calContentStartPos(ValueCellComponent.CENTER, itsBoundRect.width, strBounds);
		// The baseline sits at the cell's vertical middle plus a third of the text height: a cell
		// 30 high at y 100 with text 12 high puts it at 100 + 15 + 4 = 119.
		g.drawString(itsString, itsBoundRect.x + start.x,
				itsBoundRect.y + (int) (itsBoundRect.getHeight() / 2.0) + (int) (strBounds.getHeight() / 3.0));
	}
}
