package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.CellComponent;
import com.braderen.common.print.data.TextModel;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The report title at the top of each page: its text on a box of the title's back colour.
 */
public class ReportTitleComponent implements CellComponent {
	private TextModel itsTextModel;
	private Rectangle itsRect;

	public ReportTitleComponent(TextModel textModel, Rectangle rect) {
		itsTextModel = textModel;
		itsRect = rect;
	}

	public void draw(Graphics2D g) {
		g.setFont(itsTextModel.getFont());
		g.setColor(itsTextModel.getBackColor());
		// Fills the whole rectangle, with no inset and no border.
		g.fill(itsRect);
		g.setColor(itsTextModel.getForeColor());
		Rectangle2D strBounds = g.getFontMetrics().getStringBounds(itsTextModel.getString(), g);
		// Left-aligned with no margin. The baseline sits a third of the text height below the
		// box's middle.
		g.drawString(itsTextModel.getString(), itsRect.x,
				itsRect.y + (int) (itsRect.getHeight() / 2.0) + (int) (strBounds.getHeight() / 3.0));
	}
}
