package com.braderen.common.print.data;

import java.awt.Color;
import java.awt.Font;

/**
 * How a printed text or cell looks: its font, its fore colour (text and border) and its back
 * colour (fill).
 */
public class TextAttributeModel {
	private Font itsFont;
	private Color itsForeColor;
	private Color itsBackColor;

	/**
	 * @param font the font of the text
	 * @param foreColor the colour of the text and of the border
	 * @param backColor the colour the cell is filled with
	 */
	public TextAttributeModel(Font font, Color foreColor, Color backColor) {
		// Kept as given, nulls included: OligoModel's no-argument constructor passes null for all
		// three.
		itsFont = font;
		itsForeColor = foreColor;
		itsBackColor = backColor;
	}

	public Font getFont() {
		return itsFont;
	}

	public Color getForeColor() {
		return itsForeColor;
	}

	public Color getBackColor() {
		return itsBackColor;
	}
}
