package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.FileExtractor;

import javax.swing.JOptionPane;

/**
 * The program's updater at the start: it unpacks the updater's files and asks the update server
 * whether an update is available (UpdateManager then gets it).
 */
public class JWSLauncher {

	/**
	 * Unpacks the updater's jar (JWS_LAUNCHER_JAR) into its folder (JWS_FOLDER); a jar that isn't
	 * there is reported and skipped.
	 */
	public void extractFiles() {
		// The target folder is resolved against the working folder, so it depends on where the
		// program was started.
		new FileExtractor().extractFile(Application.RES_FILES.getString("JWS_LAUNCHER_JAR"),
				System.getProperty("user.dir") + System.getProperty("file.separator")
						+ Application.RES_FILES.getString("JWS_FOLDER"), null);
	}

	/**
	 * Whether the update server has an update of the product.
	 * @param isSilent whether the check keeps quiet (as the one at the start does); otherwise the
	 * user is told when there is no update
	 */
	public boolean checkUpdate(boolean isSilent) {
		// An update server that can't be reached reads as no update, so a check that isn't silent
		// then tells the user there is none.
		boolean isAvailable = new UpdateManager().isUpdateAvailable();
		if (!isSilent && !isAvailable)
			JOptionPane.showMessageDialog(null, Application.RES_MSG.getString("NO_UPDATE"));
		return isAvailable;
	}

	/**
	 * The Internet settings the updater connects with.
	 */
	public InternetSettingMng getInternetSettingMng() {
		// The shared instance; the first call reads the settings and installs the proxy
		// authenticator.
		return InternetSettingMng.getISettingMgr();
	}
}
