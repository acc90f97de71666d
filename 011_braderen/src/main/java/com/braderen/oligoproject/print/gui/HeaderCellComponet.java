package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.TextAttributeModel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A header cell of a report table, centred, with its unit on a second line when it has one.
 */
public class HeaderCellComponet extends AbstractCellComponent {
	/** The unit; "na" or null for none. */
	private String itsUnit;

	public HeaderCellComponet(String header, Rectangle boundRect, TextAttributeModel compModel) {
		this(header, null, boundRect, compModel);
	}

	public HeaderCellComponet(String header, String unit, Rectangle boundRect, TextAttributeModel compModel) {
		super(compModel);
		itsString = header;
		itsUnit = unit;
		itsBoundRect = boundRect;
	}

	/**
	 * Fills first, then draws the border, so the fill inside never covers the border line.
	 */
	public void draw(Graphics2D g) {
		g.setFont(itsCompModel.getFont());
		g.setColor(itsCompModel.getBackColor());
		g.fill(calFillShape(itsBoundRect));
		g.setColor(itsCompModel.getForeColor());
		g.draw(itsBoundRect);

		Rectangle2D strBounds = g.getFontMetrics().getStringBounds(itsString, g);
		Point start = calContentStartPos(ValueCellComponent.CENTER, itsBoundRect.width, strBounds);
		if (itsUnit == null || itsUnit.equals("na")) {
			// On a single line, the baseline sits a third of the text height below the cell's
			// middle. For example, a 30-high cell at y 100 with 12-high text puts the baseline at
			// 119.
			g.drawString(itsString, itsBoundRect.x + start.x,
					itsBoundRect.y + (int) (itsBoundRect.getHeight() / 2.0) + (int) (strBounds.getHeight() / 3.0));
		} else {
			// header on the first line, unit below it, as a value cell shows two values
			g.drawString(itsString, itsBoundRect.x + start.x, itsBoundRect.y + start.y - 2);
			Rectangle2D unitBounds = g.getFontMetrics().getStringBounds(itsUnit, g);
			Point unitStart = calContentStartPos(ValueCellComponent.CENTER, itsBoundRect.width, unitBounds);
			// The unit's baseline is 15 points below the header's text height, so the cell must be
			// tall enough for two lines.
			g.drawString(itsUnit, itsBoundRect.x + unitStart.x, itsBoundRect.y + (int) strBounds.getHeight() + 15);
		}
	}
}
