package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.utility.EmailIDField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The activation window of an unactivated copy. It shows the buttons that Application's
 * IS_SHOW_TUTORIAL_BTN, IS_SHOW_DEMO_BTN, IS_SHOW_EVALUATE_BTN and IS_SHOW_ACTIVATE_BTN name,
 * and Exit: Tutorial opens the tutorial help topic, Demo chooses the trial mode (1), Evaluate and
 * Activate send the user's details to the licence server and tell its answer, Exit (or closing
 * the window) ends the choice without a mode.
 */
public class ActivationGUI extends JDialog {

	/**
	 * Whether the copy was activated in this run, for the first time: the program then opens its
	 * default project rather than the last one.
	 */
	public static boolean isFirstTimeActivated = false;

	private RegistrationManager itsManager;
	/**
	 * This stays -1 unless Demo sets it. Exit, closing the window, Evaluate and Activate never
	 * change it, so showGUI then returns -1.
	 */
	private int itsMode = -1;

	public ActivationGUI(JFrame aParent, RegistrationManager aManager) {
		super(aParent, aParent.getTitle(), true);
		itsManager = aManager;
		// Closing the window only disposes it, like Exit, and leaves itsMode untouched.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		JPanel aPanel = new JPanel(new BorderLayout(10, 10));
		aPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		// A label shown as HTML ignores newlines, so they become <br>. The message's {0} is the
		// parent frame's title.
		aPanel.add(new JLabel("<html>" + MessageFormat.format(Application.RES_MSG.getString("ACT_INTRO"),
				aParent.getTitle()).replace("\n", "<br>") + "</html>"), BorderLayout.CENTER);

		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		if (Application.IS_SHOW_TUTORIAL_BTN)
			aBtnPanel.add(button("ACT_TUTORIAL", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new HelpFrame(getTitle()).showHelp(ActivationGUI.this,
							Application.RES_FILES.getString("TUTORIAL_TOPIC"));
				}
			}));
		if (Application.IS_SHOW_DEMO_BTN)
			aBtnPanel.add(button("ACT_DEMO", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// This must be set before dispose: showGUI resumes when the modal window
					// closes and reads the mode then.
					itsMode = 1;
					dispose();
				}
			}));
		if (Application.IS_SHOW_EVALUATE_BTN)
			aBtnPanel.add(button("ACT_EVALUATE", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Evaluate and Activate leave the window open and set no mode.
					askLicence(RegistrationManager.EVALUATE);
				}
			}));
		if (Application.IS_SHOW_ACTIVATE_BTN)
			aBtnPanel.add(button("ACT_ACTIVATE", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					askLicence(RegistrationManager.ACTIVATE);
				}
			}));
		aBtnPanel.add(button("EXIT_BTN", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}));
		aPanel.add(aBtnPanel, BorderLayout.SOUTH);
		getContentPane().add(aPanel);
		pack();
		setLocationRelativeTo(null);
	}

	private JButton button(String aKey, ActionListener aListener) {
		JButton aButton = new JButton(Application.RES_MSG.getString(aKey));
		aButton.addActionListener(aListener);
		return aButton;
	}

	/**
	 * Shows the window until a choice ends it and returns the mode chosen: 1 for Demo, -1 when
	 * none was.
	 */
	public int showGUI() {
		// The dialog is modal, so this call blocks until one of the buttons or closing the window
		// disposes it.
		setVisible(true);
		return itsMode;
	}

	/**
	 * Asks the user's e-mail address (and, to activate, the registration number), sends the
	 * request and shows the licence server's answer.
	 */
	private void askLicence(String anAction) {
		EmailIDField anEMailFld = new EmailIDField();
		anEMailFld.setText(itsManager.getEmailFromFile());
		JTextField aRegNoFld = new JTextField(20);
		boolean isActivate = RegistrationManager.ACTIVATE.equals(anAction);

		// The form has one row for the e-mail address, and a second row for the registration
		// number only when activating.
		JPanel aForm = new JPanel(new GridLayout(isActivate ? 2 : 1, 2, 5, 5));
		aForm.add(new JLabel(Application.RES_MSG.getString("ACT_EMAIL")));
		aForm.add(anEMailFld);
		if (isActivate) {
			aForm.add(new JLabel(Application.RES_MSG.getString("ACT_REG_NO")));
			aForm.add(aRegNoFld);
		}
		String aTitle = Application.RES_MSG.getString(isActivate ? "ACT_ACTIVATE" : "ACT_EVALUATE");
		// The form is shown again, keeping what was typed, until the address passes validateText.
		// Cancel or closing the form returns without sending anything.
		while (true) {
			if (JOptionPane.showConfirmDialog(this, aForm, aTitle, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return;
			if (anEMailFld.validateText())
				break;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String anAnswer;
		try {
			// This runs on the event thread, so the window does not respond until the server
			// answers or the connection's timeouts pass.
			anAnswer = itsManager.requestLicence(anAction, anEMailFld.getText().trim(), aRegNoFld.getText().trim());
		} finally {
			// The cursor is reset in finally, so it comes back even if the request throws.
			setCursor(Cursor.getDefaultCursor());
		}
		JOptionPane.showMessageDialog(this, anAnswer, aTitle, JOptionPane.INFORMATION_MESSAGE);
	}
}
