/*
 * Passes each constructor's arguments to JMenuItem unchanged and adds no behaviour of its own.
 */
package com.braderen.toolkit300.utility;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu item of the toolkit's programs.
 */
public class PMenuItem extends JMenuItem {

	public PMenuItem() {
		super();
	}

	public PMenuItem(Action anAction) {
		super(anAction);
	}

	public PMenuItem(String aText) {
		super(aText);
	}

	public PMenuItem(String aText, Icon anIcon) {
		super(aText, anIcon);
	}
}
