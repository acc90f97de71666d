package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Base of the toolkit's modal dialogs. A subclass builds its components in initializeComponents
 * (after super.initializeComponents(), which makes the OK, Cancel and Help buttons), lays them
 * out in setLayout and answers its buttons in actions. Cancel, Escape and closing the window go
 * to closeDialog. showDlg shows the dialog and returns itsOption: 0 (JOptionPane.OK_OPTION) when
 * the subclass accepted it, JOptionPane.CANCEL_OPTION when it was cancelled.
 * <p>
 * itsTKFldFocusManager is the focus manager for the dialog's toolkit fields; a dialog installs it
 * with FocusManager.setCurrentManager and tells it which keys must not check the fields.
 */
public abstract class AbstractDlg extends JDialog {

	protected JFrame itsParentFrame;
	protected JButton itsOkBtn;
	protected JButton itsCancelBtn;
	protected JButton itsHelpBtn;
	protected HelpDialog itsHelpDialog;
	/**
	 * Starts as Cancel, so a dialog closed without the subclass setting OK reports that it was
	 * cancelled.
	 */
	protected int itsOption = JOptionPane.CANCEL_OPTION;
	protected TKFldFocusManager itsTKFldFocusManager = new TKFldFocusManager();

	/**
	 * Sends Cancel to closeDialog and every other button to actions.
	 */
	protected ActionListener itsBtnListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// OK and Help both reach actions, so a subclass answers Help itself.
			if (e.getSource() == itsCancelBtn)
				closeDialog();
			else
				actions(e);
		}
	};

	public AbstractDlg(JFrame aParent) {
		this(aParent, "");
	}

	public AbstractDlg(JFrame aParent, String aTitle) {
		super(aParent, aTitle, true);
		itsParentFrame = aParent;
		init();
	}

	/**
	 * A dialog opened from another dialog; its parent frame is that dialog's frame.
	 */
	public AbstractDlg(JDialog aParent, String aTitle) {
		super(aParent, aTitle, true);
		// A nested AbstractDlg takes its parent's frame; for another dialog the owner chain is
		// walked up to the first JFrame, and the frame is null when there is none.
		if (aParent instanceof AbstractDlg) {
			itsParentFrame = ((AbstractDlg) aParent).getParentFrame();
		} else {
			Window anOwner = aParent.getOwner();
			while (anOwner != null && !(anOwner instanceof JFrame))
				anOwner = anOwner.getOwner();
			itsParentFrame = (JFrame) anOwner;
		}
		init();
	}

	private void init() {
		// Closing the window goes through closeDialog by the listener below, so itsOption is set
		// to Cancel before the dialog closes.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
		});
		// WHEN_IN_FOCUSED_WINDOW makes Escape cancel whichever component has the focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "AbstractDlgCancel");
		getRootPane().getActionMap().put("AbstractDlgCancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
	}

	/**
	 * The frame the dialog belongs to (through its parent dialog, if it has one).
	 */
	public JFrame getParentFrame() {
		return itsParentFrame;
	}

	/**
	 * Makes the OK, Cancel and Help buttons; OK is the default button.
	 */
	protected void initializeComponents() {
		itsOkBtn = new JButton(Application.RES_MSG.getString("OK"));
		itsCancelBtn = new JButton(Application.RES_MSG.getString("CANCEL"));
		itsHelpBtn = new JButton(Application.RES_MSG.getString("HELP"));
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		// Cancel and Help can't become the default button, so Enter always means OK.
		itsCancelBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		itsOkBtn.addActionListener(itsBtnListener);
		itsCancelBtn.addActionListener(itsBtnListener);
		itsHelpBtn.addActionListener(itsBtnListener);
		getRootPane().setDefaultButton(itsOkBtn);
	}

	/**
	 * Places the components in the dialog.
	 */
	protected abstract void setLayout();

	/**
	 * Answers a button of the dialog other than Cancel.
	 */
	protected abstract void actions(ActionEvent e);

	/**
	 * Cancels the dialog: itsOption becomes JOptionPane.CANCEL_OPTION and the dialog closes.
	 */
	protected void closeDialog() {
		// This resets any OK set before; a subclass accepting the dialog sets itsOption and
		// disposes itself instead of calling this.
		itsOption = JOptionPane.CANCEL_OPTION;
		dispose();
	}

	/**
	 * Shows the dialog over its parent and returns, once it is closed, the option chosen.
	 */
	public int showDlg() {
		setLocationRelativeTo(getOwner());
		// The dialog is modal, so this returns only after dispose, and itsOption then holds the
		// result.
		setVisible(true);
		return itsOption;
	}
}
