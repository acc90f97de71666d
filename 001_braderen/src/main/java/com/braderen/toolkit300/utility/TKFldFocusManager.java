package com.braderen.toolkit300.utility;

import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;

/**
 * Focus manager for dialogs with toolkit fields. The keys set here are those that trigger the
 * Help, Default or Cancel button (the mnemonic letters, pressed with Alt, and keys such as
 * Escape): pressing one takes the focus from the field being edited without checking it, as
 * TKFldMouseListener does for the mouse. All other keys work as usual.
 */
public class TKFldFocusManager extends DefaultFocusManager {

	private char[] itsIgnoreChars = new char[0];
	private int[] itsIgnoreKeyEvents = new int[0];

	/**
	 * The mnemonic letters (pressed with Alt) of the buttons that must not check the field.
	 */
	public void setIgnoreChars(char[] aChars) {
		// A null array clears the list, so isIgnored never meets a null array.
		itsIgnoreChars = aChars == null ? new char[0] : aChars;
	}

	/**
	 * The key codes (KeyEvent.VK_...) of the keys that must not check the field.
	 */
	public void setIgnoreKeyEvents(int[] aKeyCodes) {
		itsIgnoreKeyEvents = aKeyCodes == null ? new int[0] : aKeyCodes;
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only the press counts. One keystroke then marks one skip, not three, since the typed and
		// released events of the same key don't mark it again.
		if (e.getID() == KeyEvent.KEY_PRESSED && isIgnored(e))
			TKFldMouseListener.skipNextCheck();
		// The event is passed on in every case; the skip only changes what the coming focus loss
		// does.
		return super.dispatchKeyEvent(e);
	}

	private boolean isIgnored(KeyEvent e) {
		for (int i = 0; i < itsIgnoreKeyEvents.length; i++) {
			if (e.getKeyCode() == itsIgnoreKeyEvents[i])
				return true;
		}
		if (e.isAltDown()) {
			for (int i = 0; i < itsIgnoreChars.length; i++) {
				// Key codes of letters equal the upper-case characters (VK_A is 'A'), hence
				// toUpperCase; digit characters match their codes as they are.
				if (e.getKeyCode() == Character.toUpperCase(itsIgnoreChars[i]))
					return true;
			}
		}
		return false;
	}
}
