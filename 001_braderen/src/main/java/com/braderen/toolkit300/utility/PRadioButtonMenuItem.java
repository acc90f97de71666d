package com.braderen.toolkit300.utility;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

/**
 * Radio button menu item of the toolkit's programs.
 */
public class PRadioButtonMenuItem extends JRadioButtonMenuItem {

	/**
	 * Exactly a JRadioButtonMenuItem; grouping into a ButtonGroup is left to the caller.
	 */
	public PRadioButtonMenuItem(String aText) {
		super(aText);
	}

	public PRadioButtonMenuItem(Action anAction) {
		super(anAction);
	}
}
