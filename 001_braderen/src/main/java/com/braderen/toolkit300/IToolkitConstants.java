package com.braderen.toolkit300;

import java.awt.Color;

/**
 * Constants shared by the toolkit's programs: the colours in which the sense and the antisense
 * strand (and the oligos on them) are shown. The colours are used both as Colors and, in HTML
 * labels, as text ("&lt;FONT Color = " + ANTISENSE_COLOR + "&gt;"), which gives their #rrggbb form.
 */
public interface IToolkitConstants {

	HtmlColor SENSE_COLOR = new HtmlColor(0x0000CC);
	HtmlColor ANTISENSE_COLOR = new HtmlColor(0xCC0000);

	/**
	 * A colour whose text is its HTML form, #rrggbb.
	 */
	class HtmlColor extends Color {

		HtmlColor(int anRGB) {
			super(anRGB);
		}

		public String toString() {
			// The mask drops the alpha byte that getRGB sets, and %06x pads to six digits. For
			// example, 0x0000CC gives "#0000cc".
			return String.format("#%06x", getRGB() & 0xFFFFFF);
		}
	}
}
