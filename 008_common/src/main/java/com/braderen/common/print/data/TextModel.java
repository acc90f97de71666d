package com.braderen.common.print.data;

import java.awt.Color;
import java.awt.Font;

/**
 * A printed text with its look. The text may change after the page is laid out: the page number
 * headers get the page count only once the whole report is paginated.
 */
public class TextModel extends TextAttributeModel {
	private String itsString;

	public TextModel(Font font, Color foreColor, Color backColor, String string) {
		super(font, foreColor, backColor);
		itsString = string;
	}

	public String getString() {
		return itsString;
	}

	/**
	 * The text is the only part that can change, so the text at draw time may differ from the text
	 * at layout time.
	 */
	public void setString(String string) {
		itsString = string;
	}
}
