package com.braderen.toolkit300.utility;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for the Help, Default and Cancel buttons of a dialog with toolkit fields:
 * pressing such a button takes the focus from the field being edited without checking it, so
 * that an unfinished value doesn't stop the user from getting help, the defaults or out.
 */
public class TKFldMouseListener extends MouseAdapter {

	/**
	 * The press, not the click, is used because the field loses focus on the press, before a click
	 * arrives.
	 */
	public void mousePressed(MouseEvent e) {
		skipNextCheck();
	}

	/**
	 * The next focus loss of a toolkit field is not checked.
	 */
	static void skipNextCheck() {
		// These are static flags, so the skip applies to whichever field of either kind loses
		// focus next.
		PJTextField.VALIDATE_ON_FOCUSLOST = false;
		StringField.VALIDATE_ON_FOCUSLOST = false;
	}
}
