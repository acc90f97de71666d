/*
 * A lazily created single instance loads the settings once into a Properties object and installs a
 * JVM-wide Authenticator, so any later proxy challenge prompts the user. The getters read that
 * object with defaults. showISettingDlg edits it, writes it back to the file and then re-applies
 * the proxy settings through IUpdaterProperties. verifyConnection opens the check address under
 * whatever settings are then in force. The two help indexes come from their setters and are passed
 * to HelpDialog as topics by the Help buttons.
 */
package com.braderen.toolkit300.manager;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IUpdaterProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Keeps the Internet settings that the program's HTTP calls use: a direct connection or one
 * through a proxy (host and port), and the address verifyConnection tries. The settings are kept
 * in the data folder (INTERNET_SETTING_FILE) and applied to the whole program as its proxy
 * settings (see IUpdaterProperties); a proxy that asks for a user name gets it from the user.
 */
public class InternetSettingMng {

	/**
	 * Keys of itsSettings; every value is stored as a string.
	 */
	public static final String USE_PROXY = "USE_PROXY";
	public static final String PROXY_HOST = "PROXY_HOST";
	public static final String PROXY_PORT = "PROXY_PORT";
	public static final String CHECK_URL = "CHECK_URL";

	private static InternetSettingMng itsInstance;

	/**
	 * Loaded once by the constructor; afterwards it changes only when the settings dialog is
	 * accepted with OK.
	 */
	private Properties itsSettings;
	private String itsProxyDlgHelpIndex = "";
	private String itsUserNameDlgHelpIndex = "";

	private InternetSettingMng() {
		itsSettings = readSettings();
		// setDefault replaces any authenticator installed earlier, for every connection in the
		// JVM.
		Authenticator.setDefault(new ProxyAuthenticator());
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized InternetSettingMng getISettingMgr() {
		if (itsInstance == null)
			itsInstance = new InternetSettingMng();
		return itsInstance;
	}

	/**
	 * The settings file of the data folder.
	 */
	public static File getSettingFile() {
		// The path is built from the working directory, so it depends on where the program was
		// started.
		return new File(System.getProperty("user.dir") + File.separator
				+ Application.RES_FILES.getString("DATA_FOLDER") + File.separator
				+ Application.RES_FILES.getString("INTERNET_SETTING_FILE"));
	}

	/**
	 * The settings kept in the data folder; a direct connection when there are none.
	 */
	public static Properties readSettings() {
		// Returns a new object on each call and does not touch the instance. A missing file gives
		// empty settings, which isUseProxy reads as a direct connection.
		Properties aSettings = new Properties();
		File aFile = getSettingFile();
		if (aFile.exists()) {
			try {
				// The file holds a serialized Properties object, not the text format of
				// Properties.store.
				ObjectInputStream anIn = new ObjectInputStream(new FileInputStream(aFile));
				try {
					// The cast comes before putAll, so unreadable or foreign content leaves the
					// result empty rather than partly filled.
					aSettings.putAll((Properties) anIn.readObject());
				} finally {
					// Closing in finally releases the file even when readObject or the cast
					// throws.
					anIn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return aSettings;
	}

	private void writeSettings() {
		try {
			File aFile = getSettingFile();
			// Creates the data folder on the first save. Write failures are only printed, and the
			// in-memory settings stay changed.
			aFile.getParentFile().mkdirs();
			ObjectOutputStream anOut = new ObjectOutputStream(new FileOutputStream(aFile));
			try {
				anOut.writeObject(itsSettings);
			} finally {
				anOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isUseProxy() {
		// Only the text "true" (in any case) counts as true; a missing key gives false.
		return Boolean.valueOf(itsSettings.getProperty(USE_PROXY, "false")).booleanValue();
	}

	public String getProxyHost() {
		return itsSettings.getProperty(PROXY_HOST, "");
	}

	public String getProxyPort() {
		return itsSettings.getProperty(PROXY_PORT, "");
	}

	/**
	 * The address verifyConnection tries (CONNECTION_CHECK_URL unless set otherwise).
	 */
	public String getCheckURL() {
		return itsSettings.getProperty(CHECK_URL, Application.RES_FILES.getString("CONNECTION_CHECK_URL"));
	}

	public void setProxyDlgHelpIndex(String aHelpIndex) {
		itsProxyDlgHelpIndex = aHelpIndex;
	}

	public void setUserNameDlgHelpIndex(String aHelpIndex) {
		itsUserNameDlgHelpIndex = aHelpIndex;
	}

	/**
	 * Whether the Internet can be reached with the settings: the check address must answer. If it
	 * doesn't, the user is told so (and where to change the settings).
	 */
	public boolean verifyConnection() {
		try {
			HttpURLConnection aConnection = (HttpURLConnection) new URL(getCheckURL()).openConnection();
			// Ten seconds each for connecting and reading, so an unreachable host cannot hang the
			// caller indefinitely.
			aConnection.setConnectTimeout(10000);
			aConnection.setReadTimeout(10000);
			// Sending the request is enough: any HTTP status, even an error code, counts as
			// reachable. Only an exception, such as a timeout, an unknown host, a malformed
			// address or a non-HTTP address failing the cast, leads to false.
			aConnection.getResponseCode();
			aConnection.disconnect();
			return true;
		} catch (Exception e) {
			System.err.println("No connection to " + getCheckURL() + ": " + e);
			// Without a display the failure is reported on the error stream only.
			if (!GraphicsEnvironment.isHeadless())
				JOptionPane.showMessageDialog(null,
						MessageFormat.format(Application.RES_MSG.getString("NO_CONNECTION"), getCheckURL()),
						Application.RES_MSG.getString("NO_CONNECTION_TITLE"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Lets the user change the settings; OK keeps and applies them.
	 */
	public void showISettingDlg(Component aParent) {
		// The owner is the window holding aParent, or aParent itself when it is a window. With no
		// parent the dialog has no owner.
		Window anOwner = aParent == null ? null : SwingUtilities.getWindowAncestor(aParent);
		if (aParent instanceof Window)
			anOwner = (Window) aParent;
		// Application-modal, so setVisible at the end of this method blocks until OK or Cancel
		// disposes the dialog.
		final JDialog aDlg = new JDialog(anOwner, Application.RES_MSG.getString("ISETTING_TITLE"),
				JDialog.ModalityType.APPLICATION_MODAL);

		// Both buttons start from the saved setting; the ButtonGroup keeps exactly one of them
		// selected.
		final JRadioButton aDirectRBtn = new JRadioButton(Application.RES_MSG.getString("ISETTING_DIRECT"), !isUseProxy());
		final JRadioButton aProxyRBtn = new JRadioButton(Application.RES_MSG.getString("ISETTING_PROXY"), isUseProxy());
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(aDirectRBtn);
		aGroup.add(aProxyRBtn);
		final JTextField aHostFld = new JTextField(getProxyHost(), 20);
		final JTextField aPortFld = new JTextField(getProxyPort(), 6);
		final JTextField aCheckFld = new JTextField(getCheckURL(), 30);

		// Two columns; the empty labels fill the right-hand cells so that each radio button sits
		// on its own row.
		JPanel aFields = new JPanel(new GridLayout(0, 2, 5, 5));
		aFields.add(aDirectRBtn);
		aFields.add(new JLabel());
		aFields.add(aProxyRBtn);
		aFields.add(new JLabel());
		aFields.add(new JLabel(Application.RES_MSG.getString("ISETTING_HOST")));
		aFields.add(aHostFld);
		aFields.add(new JLabel(Application.RES_MSG.getString("ISETTING_PORT")));
		aFields.add(aPortFld);
		aFields.add(new JLabel(Application.RES_MSG.getString("ISETTING_CHECK_URL")));
		aFields.add(aCheckFld);

		JButton anOkBtn = new JButton(Application.RES_MSG.getString("OK"));
		JButton aCancelBtn = new JButton(Application.RES_MSG.getString("CANCEL"));
		JButton aHelpBtn = new JButton(Application.RES_MSG.getString("HELP"));
		anOkBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String aPort = aPortFld.getText().trim();
				// The host and port are checked only when the proxy is chosen; for a direct
				// connection they are saved as typed. Example: host "proxy" with port "8080"
				// passes, port "0" or "abc" is rejected and the dialog stays open.
				if (aProxyRBtn.isSelected() && (aHostFld.getText().trim().length() == 0 || !isPort(aPort))) {
					JOptionPane.showMessageDialog(aDlg, Application.RES_MSG.getString("ISETTING_BAD_PROXY"),
							Application.RES_MSG.getString("INVALID_TITLE"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// String.valueOf writes "true" or "false", the form isUseProxy parses back.
				itsSettings.setProperty(USE_PROXY, String.valueOf(aProxyRBtn.isSelected()));
				itsSettings.setProperty(PROXY_HOST, aHostFld.getText().trim());
				itsSettings.setProperty(PROXY_PORT, aPort);
				itsSettings.setProperty(CHECK_URL, aCheckFld.getText().trim());
				// Saving comes before applying; a failed save is only printed, and the new
				// settings are still applied to the running program.
				writeSettings();
				new IUpdaterProperties().set();
				aDlg.dispose();
			}
		});
		aCancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aDlg.dispose();
			}
		});
		aHelpBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// HelpDialog is modeless, so the settings dialog stays usable while the help is
				// open.
				new HelpDialog(aDlg, itsProxyDlgHelpIndex).showHelp();
			}
		});
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(anOkBtn);
		aBtnPanel.add(aCancelBtn);
		aBtnPanel.add(aHelpBtn);

		JPanel aPanel = new JPanel(new BorderLayout(10, 10));
		aPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		aPanel.add(aFields, BorderLayout.CENTER);
		aPanel.add(aBtnPanel, BorderLayout.SOUTH);
		aDlg.getContentPane().add(aPanel);
		// Enter acts as OK and so passes through the same validation.
		aDlg.getRootPane().setDefaultButton(anOkBtn);
		aDlg.pack();
		aDlg.setLocationRelativeTo(anOwner);
		aDlg.setVisible(true);
	}

	/**
	 * Accepts 1 to 65535. Example: "65536", "-1" and an empty string give false, the last through
	 * NumberFormatException.
	 */
	private static boolean isPort(String aPort) {
		try {
			int aValue = Integer.parseInt(aPort);
			return aValue > 0 && aValue < 65536;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Asks the user for the user name and password that the proxy wants.
	 */
	private class ProxyAuthenticator extends Authenticator {
		/**
		 * Called by the JDK when a connection receives an authentication challenge. Returning null
		 * supplies no credentials, which happens for server challenges, for headless runs and when
		 * the user cancels.
		 */
		protected PasswordAuthentication getPasswordAuthentication() {
			if (getRequestorType() != RequestorType.PROXY || GraphicsEnvironment.isHeadless())
				return null;
			// The fields are created on each call, so nothing typed at an earlier prompt is shown
			// again.
			final JTextField aUserFld = new JTextField(15);
			JPasswordField aPasswordFld = new JPasswordField(15);
			JPanel aPanel = new JPanel(new GridLayout(0, 2, 5, 5));
			// getRequestingHost names the proxy that asked, as shown to the user.
			aPanel.add(new JLabel(MessageFormat.format(Application.RES_MSG.getString("PROXY_AUTH"), getRequestingHost())));
			aPanel.add(new JLabel());
			aPanel.add(new JLabel(Application.RES_MSG.getString("PROXY_USER")));
			aPanel.add(aUserFld);
			aPanel.add(new JLabel(Application.RES_MSG.getString("PROXY_PASSWORD")));
			aPanel.add(aPasswordFld);
			// Option indexes: 0 is OK, 1 is Cancel, 2 is Help.
			Object[] anOptions = { Application.RES_MSG.getString("OK"), Application.RES_MSG.getString("CANCEL"),
					Application.RES_MSG.getString("HELP") };
			while (true) {
				// With a null parent the prompt is centred on the screen. Closing it returns -1,
				// which the check below treats like Cancel.
				int aChoice = JOptionPane.showOptionDialog(null, aPanel, Application.RES_MSG.getString("ISETTING_TITLE"),
						JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, anOptions, anOptions[0]);
				if (aChoice == 2) {
					// The help window is modeless, so the loop shows the prompt again at once,
					// with the fields still filled in.
					new HelpDialog(null, itsUserNameDlgHelpIndex).showHelp();
					continue;
				}
				if (aChoice != 0)
					return null;
				// The user name is trimmed; the password is passed on as typed.
				return new PasswordAuthentication(aUserFld.getText().trim(), aPasswordFld.getPassword());
			}
		}
	}
}
