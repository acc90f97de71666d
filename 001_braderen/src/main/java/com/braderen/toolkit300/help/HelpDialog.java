package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Dialog that shows one help topic: a page of the help folder ("Name", "Name.htm" or
 * "Name.htm#Part"), optionally at an anchor of that page. A page that isn't installed is named
 * in the dialog instead.
 */
public class HelpDialog extends JDialog {

	private HelpViewer itsViewer = new HelpViewer();
	private String itsTopic;
	private String itsIndex;

	public HelpDialog(Window aParent, String aTopic) {
		this(aParent, aTopic, null);
	}

	/**
	 * @param anIndex the anchor within the topic's page where the help starts
	 */
	public HelpDialog(Window aParent, String aTopic, String anIndex) {
		// Modeless, so the help can stay open while the window that asked for it is still used.
		super(aParent, Application.RES_MSG.getString("HELP"), Dialog.ModalityType.MODELESS);
		itsTopic = aTopic;
		itsIndex = anIndex;
		getContentPane().add(itsViewer);
		pack();
		setLocationRelativeTo(aParent);
	}

	/**
	 * Shows the topic.
	 */
	public void showHelp() {
		// The page is loaded again on every call, before the window is shown and raised.
		itsViewer.showTopic(itsTopic, itsIndex);
		setVisible(true);
		toFront();
	}
}
