package com.braderen.toolkit300.utility;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Text field of the toolkit: it keeps an undo history (Ctrl+Z undoes, Ctrl+Y redoes) and can
 * check its text when it loses the focus. Subclasses say what valid text is in validateText.
 * <p>
 * VALIDATE_ON_FOCUSLOST is shared by all fields: the toolkit's mouse listener and focus manager
 * clear it when a Help, Default or Cancel button is about to take the focus, so that leaving a
 * field that way doesn't check it; the next focus loss or gain sets it back.
 */
public class PJTextField extends JTextField implements FocusListener {

	/**
	 * Static: clearing it in one field affects whichever field loses the focus next.
	 */
	public static boolean VALIDATE_ON_FOCUSLOST = true;

	protected UndoManager itsUndoManager = new UndoManager();

	protected UndoableEditListener itsUndoableListener = new UndoableEditListener() {
		public void undoableEditHappened(UndoableEditEvent e) {
			itsUndoManager.addEdit(e.getEdit());
		}
	};

	// guards against checking again while the warning of a failed check takes the focus
	private boolean itsStatus = false;

	public PJTextField() {
		super();
		// A subclass that replaces the document must attach this listener again, as NumberField
		// does.
		getDocument().addUndoableEditListener(itsUndoableListener);

		// WHEN_FOCUSED: the keys act only in the field that has the focus.
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control Z"), "PJUndo");
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("control Y"), "PJRedo");
		getActionMap().put("PJUndo", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (itsUndoManager.canUndo())
					itsUndoManager.undo();
			}
		});
		getActionMap().put("PJRedo", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (itsUndoManager.canRedo())
					itsUndoManager.redo();
			}
		});
	}

	/**
	 * Checks the text of the field. Plain text is always valid; subclasses warn the user, restore
	 * the last valid text and return false when it isn't.
	 */
	public boolean validateText() {
		return true;
	}

	/**
	 * Tells the user why the text was refused and gives the field the focus back.
	 */
	protected void warn(String aMessage, String aTitle) {
		JOptionPane.showMessageDialog(this, aMessage, aTitle, JOptionPane.ERROR_MESSAGE);
		// showMessageDialog is modal, so the focus is asked for only after the user closed it.
		requestFocus();
	}

	/**
	 * Turns the check on focus loss on or off for this field.
	 */
	public void validateOnFocusLost(boolean aValidate) {
		// Removing first means two calls with true still add the listener only once.
		removeFocusListener(this);
		if (aValidate)
			addFocusListener(this);
	}

	public void focusLost(FocusEvent fe) {
		// A cleared flag lets this one focus loss pass unchecked and is set back for the next.
		if (VALIDATE_ON_FOCUSLOST) {
			if (!itsStatus) {
				itsStatus = true;
				itsStatus = validateText();
			}
			if (itsStatus)
				itsStatus = false;
		}
		else VALIDATE_ON_FOCUSLOST = true;
	}

	public void focusGained(FocusEvent fe) {
		// Gaining the focus ends the guard of a failed check and re-arms the shared flag.
		itsStatus = false;
		VALIDATE_ON_FOCUSLOST = true;
	}
}
