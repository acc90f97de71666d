package com.braderen.toolkit300.utility;

import javax.swing.JMenu;

/**
 * Menu of the toolkit's programs.
 */
public class PMenu extends JMenu {

	/**
	 * Exactly a JMenu; only the constructor taking the text is offered.
	 */
	public PMenu(String aText) {
		super(aText);
	}
}
