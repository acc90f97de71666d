package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.updater.UpdateManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Runs the licence check of the program. An activated copy needs no registration; an unactivated
 * one (in this build every copy, see ActivationSecurityManager) shows the activation window,
 * whose buttons Application's IS_SHOW_*_BTN flags choose: Demo runs the program in its trial mode
 * (mode 1), Evaluate and Activate ask the licence server, Exit ends the program.
 * <p>
 * Modes: 1 demo (trial), 2 evaluation, 3 activated.
 */
public class RegistrationManager {

	public static final String EVALUATE = "EVALUATE";
	public static final String ACTIVATE = "ACTIVATE";

	/**
	 * The instance is created lazily, on the first call of the synchronized getInstance.
	 */
	private static RegistrationManager itsInstance;

	private ActivationSecurityManager itsSecurityManager = new ActivationSecurityManager();
	private JFrame itsParentFrame;

	private RegistrationManager() {
	}

	public static synchronized RegistrationManager getInstance() {
		if (itsInstance == null)
			itsInstance = new RegistrationManager();
		return itsInstance;
	}

	/**
	 * The manager, asked for by a part of the program running in mode aMode; there is one manager
	 * for every mode.
	 */
	public static RegistrationManager getInstance(int aMode) {
		// aMode is not used; every caller gets the same instance.
		return getInstance();
	}

	public ActivationSecurityManager getSecurityManager() {
		return itsSecurityManager;
	}

	/**
	 * The (invisible) frame that owns the activation window while it is shown, null otherwise;
	 * a second start of the program brings it to the front.
	 */
	public JFrame getParentFrame() {
		return itsParentFrame;
	}

	/**
	 * The mode the program runs in: 3 for an activated copy; otherwise the one chosen in the
	 * activation window.
	 */
	public int checkRegistration() {
		// isPermanentActivation always returns false, so the activation window is always shown.
		if (itsSecurityManager.isPermanentActivation())
			return 3;
		return needRegistration();
	}

	/**
	 * Shows the activation window and returns the mode chosen in it: Demo gives 1. Leaving the
	 * window any other way ends the program.
	 */
	public int needRegistration() {
		// An undecorated, visible frame owns the modal window. While the window is shown,
		// getParentFrame returns this frame so that a second start can bring it forward.
		itsParentFrame = new JFrame(appTitle());
		itsParentFrame.setUndecorated(true);
		itsParentFrame.setLocationRelativeTo(null);
		itsParentFrame.setVisible(true);
		try {
			ActivationGUI aGUI = new ActivationGUI(itsParentFrame, this);
			int aMode = aGUI.showGUI();
			// Any mode below 1, that is Exit or closing the window, ends the JVM here; System.exit
			// does not return.
			if (aMode < 1)
				System.exit(0);
			return aMode;
		} finally {
			itsParentFrame.dispose();
			// The field is cleared so that getParentFrame returns null once the window is gone.
			itsParentFrame = null;
		}
	}

	/**
	 * Asks the licence server for an evaluation or an activation of this copy and returns what to
	 * tell the user. No answer activates the copy (see ActivationSecurityManager): a refusal is
	 * passed on with the server's reason; any other answer is reported as one this program can't
	 * accept.
	 * @param anAction EVALUATE or ACTIVATE
	 * @param aRegNo the registration number (for ACTIVATE; "" otherwise)
	 */
	public String requestLicence(String anAction, String anEMail, String aRegNo) {
		// LinkedHashMap keeps insertion order, so after the action the fields go out in this
		// order.
		Map aParams = new LinkedHashMap();
		aParams.put("product", prodInfo("appName"));
		aParams.put("version", prodInfo("appVer"));
		aParams.put("batchNo", prodInfo("BatchNo"));
		aParams.put("email", anEMail);
		aParams.put("regNo", aRegNo);
		aParams.put("computer", computerName());
		try {
			HashMap anAnswer = itsSecurityManager.askLicenceServer(anAction, aParams);
			String aMessage = (String) anAnswer.get("MESSAGE");
			// Only a STATUS of exactly "REFUSED" passes on the server's reason, with a missing
			// MESSAGE shown as "". Any other status is reported as not accepted, and a missing
			// status is shown as "null".
			if ("REFUSED".equals(anAnswer.get("STATUS")))
				return MessageFormat.format(Application.RES_MSG.getString("LICENCE_REFUSED"),
						aMessage == null ? "" : aMessage);
			return MessageFormat.format(Application.RES_MSG.getString("LICENCE_NOT_ACCEPTED"),
					String.valueOf(anAnswer.get("STATUS")));
		} catch (IOException e) {
			return MessageFormat.format(Application.RES_MSG.getString("LICENCE_SERVER_UNREACHABLE"),
					e.getLocalizedMessage());
		}
	}

	/**
	 * The e-mail address kept in the prospect file, "" when there is none.
	 */
	public String getEmailFromFile() {
		File aFile = new File(System.getProperty("user.dir") + File.separator
				+ Application.RES_FILES.getString("DATA_FOLDER") + File.separator
				+ Application.RES_FILES.getString("PROS_INFO_FILE"));
		// Without a prospect file, the e-mail field starts empty.
		if (!aFile.exists())
			return "";
		try {
			ObjectInputStream anIn = new ObjectInputStream(new FileInputStream(aFile));
			try {
				String anEMail = ((Prospect) anIn.readObject()).getEMailID1();
				return anEMail == null ? "" : anEMail;
			} finally {
				anIn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Brings the program's table definitions (PROD_TBLS in the data folder) up to the installed
	 * version from the update server.
	 * @return whether new definitions were installed
	 */
	public boolean initAppResources() {
		return new UpdateManager().updateAppDefs();
	}

	private static String appTitle() {
		String aTitle = prodInfo("appTitle");
		// An empty title falls back to appName; when both are missing, the result is "".
		return aTitle.length() == 0 ? prodInfo("appName") : aTitle;
	}

	static String prodInfo(String aKey) {
		// A missing product map or key gives "" instead of null.
		if (Application.PROD_INFO_HASHMAP == null || Application.PROD_INFO_HASHMAP.get(aKey) == null)
			return "";
		return Application.PROD_INFO_HASHMAP.get(aKey).toString();
	}

	private static String computerName() {
		try {
			// A failed lookup (UnknownHostException is an IOException) sends an empty computer
			// name.
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "";
		}
	}
}
