package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.CellComponent;
import com.braderen.common.print.data.TextAttributeModel;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The frame around a page's content, drawn in the back colour of its model.
 */
public class InnerRectComponent implements CellComponent {
	private TextAttributeModel itsModel;
	private Rectangle itsRect;

	public InnerRectComponent(TextAttributeModel model, Rectangle rect) {
		itsModel = model;
		itsRect = rect;
	}

	public void draw(Graphics2D g) {
		// Uses the model's back colour, not its fore colour, and draws only the outline.
		g.setColor(itsModel.getBackColor());
		g.draw(itsRect);
	}
}
