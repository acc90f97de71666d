package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Window of a product's help (named by its help set, such as "Beacon_Designer_Help.hs"): it shows
 * the topic asked for, a page of the help folder; a page that isn't installed is named instead.
 * The window is kept and reused for later topics.
 */
public class HelpFrame extends JFrame {

	private HelpViewer itsViewer = new HelpViewer();

	public HelpFrame(String aHelpSet) {
		super(Application.RES_MSG.getString("HELP") + (aHelpSet == null ? "" : " - " + aHelpSet));
		// Hiding instead of disposing keeps the frame, so later topics reuse the same window.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		getContentPane().add(itsViewer);
		pack();
	}

	/**
	 * Shows aTopic, placing the window near anInvoker (the control that asked for help).
	 */
	public void showHelp(Component anInvoker, String aTopic) {
		itsViewer.showTopic(aTopic, null);
		// Only a hidden window is placed near the invoker; one already open stays where the user
		// put it.
		if (!isVisible())
			setLocationRelativeTo(anInvoker);
		setVisible(true);
		// Restores the window if the user minimized it.
		setState(JFrame.NORMAL);
		toFront();
	}
}
