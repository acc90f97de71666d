/*
 * Shows a dialog where the user types a sequence definition and sequence text, then hands back a
 * cleaned sequence. The StringDocument inside the editor pane drops every typed or pasted
 * character not in ALLOWED_CHARS and upper-cases the rest. On Add, actions() reads both fields,
 * builds the sequence with makeSequence, and either hides the dialog with OK or shows an error.
 * The caller then reads getSeqDef and getSequence. The toolbar reuses the pane's own clipboard and
 * undo actions, found by name in itsActions.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PEditorPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class EditorDlg extends PAbstractDlg {

	private PEditorPane itsSeqTxPane;

	private JTextField itsSeqDefTxFld;

	/**
	 * Set only when Add succeeds, so it stays null if the dialog is cancelled.
	 */
	private String itsSeqDef;

	private String itsSequence;

	/**
	 * Characters the editor accepts: the letter codes, digits and whitespace, matched without
	 * regard to case.
	 */
	private final static String ALLOWED_CHARS = "ACGTMRWSYKVHDBN1234567890 \t\n\r\f";

	private UndoAction itsUndoAction;

	private RedoAction itsRedoAction;

	private StyledEditorKit itsEditorKit = new StyledEditorKit();

	/**
	 * Maps each editor-pane action name to its Action, and is filled by createActionTable before
	 * the toolbar looks buttons up in it.
	 */
	private Hashtable itsActions = new Hashtable();

	/**
	 * Edit history shared by UndoAction, RedoAction and MyUndoableEditListener, so each one can
	 * refresh the other's enabled state.
	 */
	private UndoManager itsUndo = new UndoManager();

	private JButton itsCutBtn;

	private JButton itsPasteBtn;

	private JButton itsCopyBtn;

	private String itsHelpFile = "";
	
	private String itsInternalHelpLink = "";

	public EditorDlg(TopFrame parent, String helpFile, String internalHelpLink) {
		super(parent, MenuBundle.getValue("ADDSEQ_DLG_TITLE"));
		itsHelpFile= helpFile;
		itsInternalHelpLink = internalHelpLink;
		// initializeComponents must run before setLayout, because the layout places the text field
		// and pane it creates and the toolbar reads its action table.
		initializeComponents();
		setLayout();
		// Gives all three buttons the preferred size of the wider of OK and Cancel so the row
		// lines up; on a tie, Cancel's size is used.
		if (itsOkBtn.getPreferredSize().width > itsCancelBtn
				.getPreferredSize().width) {
			itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
			itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
		} else {
			itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
			itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		}

		if( PApplication.itsOS == IAppParameters.MAC_OS )
			CommonUtils.setDialogMnemonics( this );
		pack(600, 400, false);
		// Moves focus to the sequence pane each time the dialog opens or is reactivated, so typing
		// goes straight into the sequence.
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				itsSeqTxPane.requestFocus();
			}

			public void windowOpened(WindowEvent e) {
				itsSeqTxPane.requestFocus();
			}
		});

	}

	// accessor
	public String getSeqDef() {
		return itsSeqDef;
	}

	public String getSequence() {
		return itsSequence;
	}

	protected void initializeComponents() {

		super.initializeComponents();

		itsSeqDefTxFld = new JTextField(MenuBundle.getValue("DEF_TEXT"), 40);
		itsSeqTxPane = new PEditorPane();
		itsSeqTxPane.setDocument(new StringDocument());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}

			public void windowOpened(WindowEvent e) {

				itsSeqTxPane.requestFocus();
			}
		});
		itsSeqTxPane.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				// When dot equals mark the caret has no selection, so there is nothing for Cut or
				// Copy to act on.
				if (e.getDot() == e.getMark()) {
					itsCutBtn.setEnabled(false);
					itsCopyBtn.setEnabled(false);
				} else {
					itsCutBtn.setEnabled(true);
					itsCopyBtn.setEnabled(true);
				}
			}
		});
		createActionTable();
	}

	protected void setLayout() {
		getContentPane().add(getSeqTxPane(), BorderLayout.CENTER);
		getContentPane().add(createToolBar(), BorderLayout.NORTH);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	private JPanel getSeqTxPane() {
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		JPanel defPanel = new JPanel();
		defPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel seqDefLbl = new JLabel(MenuBundle.getValue("SEQ_DEF_LBL"));
		seqDefLbl.setDisplayedMnemonic('S');
		seqDefLbl.setLabelFor(itsSeqDefTxFld);
		defPanel.add(seqDefLbl);
		defPanel.add(itsSeqDefTxFld);
		p.add(defPanel, BorderLayout.NORTH);

		JScrollPane scroller = new JScrollPane(itsSeqTxPane);
		scroller.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Sequence"));

		p.add(scroller);
		return p;
	}

	private JPanel btnPanel() {
		// Only the visible label changes to "Add"; actions() dispatches on the action command set
		// here, so the button is still matched as OK.
		itsOkBtn.setText("Add");
		itsOkBtn.setMnemonic(KeyEvent.VK_A);
		itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.Y_AXIS));
		JPanel p0 = new JPanel();
		p0.setLayout(new FlowLayout(FlowLayout.RIGHT));
		p0.add(itsOkBtn);
		p0.add(itsCancelBtn);
		p0.add(itsHelpBtn);
		btnPanel.add(p0);
		btnPanel.add(Box.createGlue());
		btnPanel.add(Box.createGlue());
		btnPanel.add(Box.createGlue());
		btnPanel.add(Box.createGlue());

		return btnPanel;
	}

	protected void actions(ActionEvent e) {
		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {

			itsSeqDef = itsSeqDefTxFld.getText();
			// Prefixes a space, so "my oligo" is stored as " my oligo" and an empty field gives "
			// ".
			itsSeqDef = " " + itsSeqDef;

			itsSequence = makeSequence(itsSeqTxPane.getText());
			// An empty result means no character survived makeSequence, so the dialog stays open
			// with an error instead of returning OK.
			if (itsSequence.length() != 0) {
				itsOption = JOptionPane.OK_OPTION;
				setVisible(false);
			} else {
				JOptionPane.showMessageDialog(itsParentFrame, MSGBundle
						.getValue("INVALID_SEQ_MSG"), MSGBundle
						.getValue("EMPTY_SEQ"), JOptionPane.ERROR_MESSAGE);

			}
		}

		if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				// A new HelpDialog is built on every press; any failure is only printed and the
				// dialog stays usable.
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFile,itsInternalHelpLink);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private JToolBar createToolBar() {

		ToolBarListener tbListener = new ToolBarListener();
		JToolBar tb = new JToolBar();
		tb.setFloatable(false);

		// cut
		itsCutBtn = tb.add(getActionByName("cut-to-clipboard"));
		itsCutBtn.setText("");
		// Starts disabled because nothing is selected yet; the caret listener turns it on and off
		// from then on.
		itsCutBtn.setEnabled(false);
		ClassLoader loader = getClass().getClassLoader();
		ImageIcon cascadeIcon = new ImageIcon(loader
				.getResource("images/Cut.gif"));
		itsCutBtn.setIcon(cascadeIcon);
		setToolbarBtnProp(itsCutBtn, tbListener, MenuBundle
				.getValue("CUT_TOOLTIP"));

		// copy
		itsCopyBtn = tb.add(getActionByName("copy-to-clipboard"));
		itsCopyBtn.setText("");
		itsCopyBtn.setEnabled(false);
		cascadeIcon = new ImageIcon(loader.getResource("images/Copy.gif"));
		itsCopyBtn.setIcon(cascadeIcon);
		setToolbarBtnProp(itsCopyBtn, tbListener, MenuBundle
				.getValue("COPY_TOOLTIP"));

		// paste
		itsPasteBtn = tb.add(getActionByName("paste-from-clipboard"));
		itsPasteBtn.setText("");
		cascadeIcon = new ImageIcon(loader.getResource("images/Paste.gif"));
		itsPasteBtn.setIcon(cascadeIcon);
		setToolbarBtnProp(itsPasteBtn, tbListener, MenuBundle
				.getValue("PASTE_TOOLTIP"));

		// undo
		itsUndoAction = new UndoAction();
		// The button is bound to the pane's own undo action, not to the UndoAction object created
		// on the line above.
		JButton undoButton = tb.add(itsSeqTxPane.getUndoAction());
		undoButton.setIcon(new ImageIcon(loader
				.getResource("images/Undo.gif")));
		setToolbarBtnProp(undoButton, tbListener, MenuBundle
				.getValue("UNDO_TOOLTIP"));

		// redo
		itsRedoAction = new RedoAction();
		JButton redoButton = tb.add(itsSeqTxPane.getRedoAction());
		redoButton.setIcon(new ImageIcon(loader
				.getResource("images/Redo.gif")));
		setToolbarBtnProp(redoButton, tbListener, MenuBundle
				.getValue("REDO_TOOLTIP"));

		return tb;

	}

	private void setToolbarBtnProp(JButton btn, ToolBarListener lnr,
			String tip) {
		// Caps the button at 24 by 24 pixels so the icon buttons stay compact in the toolbar.
		btn.setMaximumSize(new Dimension(24, 24));
		btn.setFocusPainted(false);
		btn.setBorderPainted(false);
		// Adds hover feedback: ToolBarListener draws the border only while the pointer is over the
		// button.
		btn.addMouseListener(lnr);
		btn.setToolTipText(tip);
	}

	class UndoAction extends AbstractAction {
		public UndoAction() {
			super("");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				itsUndo.undo();
			} catch (CannotUndoException ex) {
				ex.printStackTrace();
			}
			// Refreshes both states after the undo, because an undo can empty the undo history and
			// make a redo available.
			updateUndoState();
			itsRedoAction.updateRedoState();
		}

		protected void updateUndoState() {
			if (itsUndo.canUndo()) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
		}
	}

	class RedoAction extends AbstractAction {
		public RedoAction() {
			super("");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				itsUndo.redo();
			} catch (CannotRedoException ex) {
				ex.printStackTrace();
			}
			// After a redo, the undo side may have become possible, so both states are refreshed.
			updateRedoState();
			itsUndoAction.updateUndoState();
		}

		protected void updateRedoState() {
			if (itsUndo.canRedo()) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

		}
	}

	private void createActionTable() {
		Action[] actionsArray = itsSeqTxPane.getActions();
		for (int i = 0; i < actionsArray.length; i++) {
			Action a = actionsArray[i];
			// Keys by Action.NAME, so if two actions share a name the later one replaces the
			// earlier in the table.
			itsActions.put(a.getValue(Action.NAME), a);
		}
	}

	private Action getActionByName(String name) {
		return (Action) itsActions.get(name);
	}

	private String makeSequence(String aText) {

		// The length is read before upper-casing; the editor has already limited the text to
		// ALLOWED_CHARS, whose upper-case forms keep the same length.
		int length = aText.length();
		// Locale.ENGLISH keeps case mapping independent of the user's locale, so a lower-case 'i'
		// does not turn into a dotted capital.
		aText = aText.toUpperCase(Locale.ENGLISH);
		StringBuffer passString = new StringBuffer(length);

		char[] dnaAmbigousBases = IAppParameters.AMBIGOUS_BASES;

		for (int i = 0; i < length; i++) {
			char ch = aText.charAt(i);

			// Keeps a character only if it appears in IAppParameters.AMBIGOUS_BASES, so digits and
			// whitespace the editor accepts survive only if that array lists them.
			for (int index = 0; index < dnaAmbigousBases.length; index++) {
				if (ch == dnaAmbigousBases[index]) {
					passString.append(ch);
					break;
				}
			}
		}
		return passString.toString();
	}

	protected Component getIntiatorComponent() {
		return itsSeqTxPane;
	}

	private class StringDocument extends PlainDocument {

		public boolean isValidChar(char aChar) {
			// A blank allowed set would let every character through; otherwise the match ignores
			// case, so 'a' passes as 'A' and 'x' is rejected.
			if (ALLOWED_CHARS.trim().length() == 0) {
				return true;
			} else {
				if (ALLOWED_CHARS.toUpperCase(Locale.ENGLISH).indexOf(
						Character.toUpperCase(aChar)) == -1) {
					return false;
				}
			}
			return true;
		}

		public void insertString(int offs, String str, AttributeSet a) {
			try {
				int length = str.length();

				StringBuffer strBuff = new StringBuffer();

				// Each pasted or typed string is filtered character by character, so "acgx\n" is
				// inserted as "ACG\n".
				for (int i = 0; i < length; i++) {
					if (isValidChar(str.charAt(i))) {
						strBuff.append(str.charAt(i));
					}
				}

				super.insertString(offs, strBuff.toString().toUpperCase(Locale.ENGLISH), a);
			} catch (BadLocationException ble) {
				ble.printStackTrace();

			} catch (Exception ble) {
				ble.printStackTrace();

			}
		}
	}

	private class MyUndoableEditListener implements UndoableEditListener {

		public void undoableEditHappened(UndoableEditEvent e) {
			// Records the edit in the shared history, then refreshes both actions so their buttons
			// match canUndo and canRedo.
			itsUndo.addEdit(e.getEdit());
			itsUndoAction.updateUndoState();
			itsRedoAction.updateRedoState();
		}
	}

	private class ToolBarListener extends MouseAdapter {

		public void mouseEntered(MouseEvent me) {
			// The cast holds because setToolbarBtnProp attaches this listener only to JButtons.
			JButton btn = (JButton) me.getSource();
			if (btn.isEnabled()) {
				btn.setBorderPainted(true);
			}

		}

		public void mouseExited(MouseEvent me) {
			JButton btn = (JButton) me.getSource();
			// The border is cleared on exit even for a disabled button, so no border outline is
			// left behind.
			btn.setBorderPainted(false);

		}
	}

}
