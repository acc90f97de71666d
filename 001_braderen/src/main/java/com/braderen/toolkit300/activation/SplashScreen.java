package com.braderen.toolkit300.activation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Window shown while the program starts: the product's title and version and a running bar.
 * The program calls setInit(true) once it is started; SplashUpdate then closes the window.
 */
public class SplashScreen extends JWindow {

	/**
	 * This is volatile because SplashUpdate polls it on its own thread while the program sets it
	 * from another.
	 */
	private volatile boolean isInit = false;
	private JProgressBar itsProgressBar = new JProgressBar(0, 100);

	public SplashScreen() {
		String aTitle = "";
		String aVersion = "";
		// Without product information, the title and the version stay blank.
		if (Application.PROD_INFO_HASHMAP != null) {
			Object o = Application.PROD_INFO_HASHMAP.get("appTitle");
			aTitle = o == null ? "" : o.toString();
			o = Application.PROD_INFO_HASHMAP.get("appVer");
			aVersion = o == null ? "" : o.toString();
		}
		JPanel aPanel = new JPanel(new BorderLayout(10, 10));
		aPanel.setBackground(Color.white);
		aPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
				BorderFactory.createEmptyBorder(30, 30, 20, 30)));
		JLabel aTitleLbl = new JLabel(aTitle, SwingConstants.CENTER);
		aTitleLbl.setFont(aTitleLbl.getFont().deriveFont(Font.BOLD, 24f));
		aPanel.add(aTitleLbl, BorderLayout.NORTH);
		aPanel.add(new JLabel(Application.RES_MSG.getString("VERSION") + " " + aVersion, SwingConstants.CENTER),
				BorderLayout.CENTER);
		aPanel.add(itsProgressBar, BorderLayout.SOUTH);
		getContentPane().add(aPanel);
		pack();
		// The window is at least 420 by 200 pixels, and larger when its contents need it.
		setSize(Math.max(getWidth(), 420), Math.max(getHeight(), 200));
		setLocationRelativeTo(null);
	}

	/**
	 * Marks the start as finished (true) or going on.
	 */
	public void setInit(boolean anInit) {
		isInit = anInit;
	}

	public boolean isInit() {
		return isInit;
	}

	/**
	 * Moves the bar one step on, starting again at the end.
	 */
	void step() {
		// The bar moves in steps of 5 modulo 101, so it does not restart at 0. For example, from
		// 100 the next value is 105 % 101 = 4.
		itsProgressBar.setValue((itsProgressBar.getValue() + 5) % (itsProgressBar.getMaximum() + 1));
	}
}
