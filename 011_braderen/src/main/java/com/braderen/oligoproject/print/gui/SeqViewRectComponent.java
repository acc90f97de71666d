package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.CellComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The frame around the sequence view of the report.
 */
public class SeqViewRectComponent implements CellComponent {
	private Rectangle itsRect;

	public SeqViewRectComponent(Rectangle rect) {
		itsRect = rect;
	}

	public void draw(Graphics2D g) {
		// Always gray, not taken from a model; only the outline is drawn.
		g.setColor(Color.gray);
		g.draw(itsRect);
	}
}
