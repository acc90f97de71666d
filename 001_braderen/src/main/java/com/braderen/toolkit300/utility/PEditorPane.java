/*
 * One listener feeds each undoable edit of the current document into a single UndoManager and then
 * refreshes both actions' enabled state. setDocument moves that listener from the old document to
 * the new one and empties the history, so undo only ever applies to the document being shown. The
 * actions call the manager and refresh again.
 */
package com.braderen.toolkit300.utility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/**
 * Editor pane that keeps an undo history of its document, also after setDocument, and offers
 * Undo and Redo actions that are enabled while there is something to undo or redo.
 */
public class PEditorPane extends JEditorPane {

	private UndoManager itsUndoManager = new UndoManager();
	private UndoRedoAction itsUndoAction = new UndoRedoAction("Undo", true);
	private UndoRedoAction itsRedoAction = new UndoRedoAction("Redo", false);

	private UndoableEditListener itsUndoableListener = new UndoableEditListener() {
		public void undoableEditHappened(UndoableEditEvent e) {
			itsUndoManager.addEdit(e.getEdit());
			updateActions();
		}
	};

	public PEditorPane() {
		super();
		// While super() set the first document, the fields were still null, so setDocument skipped
		// the listener; it is attached here instead.
		getDocument().addUndoableEditListener(itsUndoableListener);
	}

	public void setDocument(Document aDoc) {
		Document anOld = getDocument();
		// JEditorPane's constructor sets a document before this object's fields exist
		if (itsUndoManager != null) {
			if (anOld != null)
				anOld.removeUndoableEditListener(itsUndoableListener);
			// Edits of the replaced document must not be undone against the new one.
			itsUndoManager.discardAllEdits();
		}
		super.setDocument(aDoc);
		if (itsUndoManager != null) {
			aDoc.addUndoableEditListener(itsUndoableListener);
			updateActions();
		}
	}

	public Action getUndoAction() {
		return itsUndoAction;
	}

	public Action getRedoAction() {
		return itsRedoAction;
	}

	private void updateActions() {
		itsUndoAction.setEnabled(itsUndoManager.canUndo());
		itsRedoAction.setEnabled(itsUndoManager.canRedo());
	}

	private class UndoRedoAction extends AbstractAction {
		private boolean isUndo;

		UndoRedoAction(String aName, boolean anIsUndo) {
			super(aName);
			isUndo = anIsUndo;
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			// The canUndo and canRedo checks let the action do nothing when fired with no history,
			// because UndoManager throws CannotUndoException or CannotRedoException otherwise.
			if (isUndo && itsUndoManager.canUndo())
				itsUndoManager.undo();
			else if (!isUndo && itsUndoManager.canRedo())
				itsUndoManager.redo();
			// For example, after the only edit is undone, Undo turns off and Redo turns on.
			updateActions();
		}
	}
}
