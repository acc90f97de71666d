package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.CellComponent;
import com.braderen.common.print.data.TextModel;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 * A line of text on the page, its baseline starting at the given point. The text is read when the
 * page is drawn, so a page number completed after pagination shows.
 */
public class PlainTextComponent implements CellComponent {
	private TextModel itsTextModel;
	private Point itsPoint;

	public PlainTextComponent(TextModel textModel, Point point) {
		itsTextModel = textModel;
		// Copied, so later changes to the caller's Point do not move the text.
		itsPoint = new Point(point);
	}

	public void draw(Graphics2D g) {
		g.setFont(itsTextModel.getFont());
		g.setColor(itsTextModel.getForeColor());
		// y is the baseline, so the text reaches above it.
		g.drawString(itsTextModel.getString(), itsPoint.x, itsPoint.y);
	}
}
