package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.UserSysInfo;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * What the program knows about its installation and the system, for the report Application
 * sends at the start: the installed version (and the versions installed before it), the
 * architecture it runs on and its Internet settings.
 */
public class UtilityToolkit {

	private static UserSysInfo itsUserSysInfo;

	/**
	 * Paths resolve against user.dir, so they depend on the folder the program is started from.
	 */
	private static File dataFile(String aKey) {
		return new File(System.getProperty("user.dir") + File.separator
				+ Application.RES_FILES.getString("DATA_FOLDER") + File.separator
				+ Application.RES_FILES.getString(aKey));
	}

	/**
	 * Sets Application.PRODUCT_VERSION from the VERSION= line of the version file of the data
	 * folder (VERSION_FILE), or, without one, from the product information's appVer.
	 */
	public static void parseVersionDatFileForProductVersion() {
		String aVersion = null;
		File aFile = dataFile("VERSION_FILE");
		if (aFile.exists()) {
			try {
				BufferedReader aReader = new BufferedReader(new FileReader(aFile));
				try {
					String aLine;
					while ((aLine = aReader.readLine()) != null) {
						// When the file holds several VERSION= lines, the last one wins.
						if (aLine.trim().startsWith("VERSION="))
							aVersion = aLine.trim().substring("VERSION=".length()).trim();
					}
				} finally {
					aReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// An empty VERSION= value counts as missing and falls back to appVer as well.
		if ((aVersion == null || aVersion.length() == 0) && Application.PROD_INFO_HASHMAP != null
				&& Application.PROD_INFO_HASHMAP.get("appVer") != null)
			aVersion = Application.PROD_INFO_HASHMAP.get("appVer").toString();
		// The version is never left null, because updateUpgradedProductVersionHistory calls
		// length() on it.
		Application.PRODUCT_VERSION = aVersion == null ? "" : aVersion;
	}

	/**
	 * Adds the running version to the version history of the data folder (VERSION_HISTORY_FILE,
	 * one version a line) when it is new there, and sets Application.UPGRADED_PROD_VER_HISTORY to
	 * the versions, oldest first, separated by commas.
	 */
	public static void updateUpgradedProductVersionHistory() {
		File aFile = dataFile("VERSION_HISTORY_FILE");
		List aVersions = new ArrayList();
		try {
			if (aFile.exists()) {
				BufferedReader aReader = new BufferedReader(new FileReader(aFile));
				try {
					String aLine;
					while ((aLine = aReader.readLine()) != null) {
						if (aLine.trim().length() > 0)
							aVersions.add(aLine.trim());
					}
				} finally {
					aReader.close();
				}
			}
			// Only a non-empty version not yet listed is appended. Restarting the same version
			// adds no line, and the file is appended to, never rewritten.
			if (Application.PRODUCT_VERSION.length() > 0 && !aVersions.contains(Application.PRODUCT_VERSION)) {
				aVersions.add(Application.PRODUCT_VERSION);
				// mkdirs creates the data folder on first use; FileWriter then creates the file
				// itself.
				aFile.getParentFile().mkdirs();
				PrintWriter aWriter = new PrintWriter(new FileWriter(aFile, true));
				aWriter.println(Application.PRODUCT_VERSION);
				aWriter.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After a read or write error the history still lists the versions read so far, plus the
		// running one if it was added to the list before the error. Example: a file with 2.0 and
		// 2.1 and a running 2.2 give "2.0,2.1,2.2".
		StringBuffer aHistory = new StringBuffer();
		for (int i = 0; i < aVersions.size(); i++)
			aHistory.append(i > 0 ? "," : "").append(aVersions.get(i));
		Application.UPGRADED_PROD_VER_HISTORY = aHistory.toString();
	}

	/**
	 * A server's answer given as lines KEY=VALUE (the licence and update servers answer so), as
	 * KEY -> VALUE; lines without '=' are left out. The stream is closed.
	 */
	public static HashMap readAnswer(InputStream anIn) throws IOException {
		HashMap anAnswer = new HashMap();
		BufferedReader aReader = new BufferedReader(new InputStreamReader(anIn, "UTF-8"));
		try {
			String aLine;
			while ((aLine = aReader.readLine()) != null) {
				int i = aLine.indexOf('=');
				// i > 0 drops lines without '=' and lines starting with '=', which would give an
				// empty key. A later equal key replaces an earlier one. Example: "STATUS = OK"
				// gives STATUS -> OK.
				if (i > 0)
					anAnswer.put(aLine.substring(0, i).trim(), aLine.substring(i + 1).trim());
			}
		} finally {
			aReader.close();
		}
		return anAnswer;
	}

	/**
	 * Synchronized so that two threads asking at once get the same UserSysInfo.
	 */
	public static synchronized UserSysInfo getUserSysInfoObject() {
		if (itsUserSysInfo == null)
			itsUserSysInfo = new UserSysInfo();
		return itsUserSysInfo;
	}

	/**
	 * The width of the Java the program runs on, as APP_ARCHITECTURE|32-bit or 64-bit.
	 */
	public static String getAppArchitectureInfo() {
		String aBits = System.getProperty("sun.arch.data.model");
		// When sun.arch.data.model is absent, an os.arch containing 64 (such as amd64) is taken as
		// 64-bit.
		if (aBits == null)
			aBits = System.getProperty("os.arch").indexOf("64") > -1 ? "64" : "32";
		return "APP_ARCHITECTURE|" + aBits + "-bit";
	}

	/**
	 * The Internet settings kept in the data folder, as INTERNET_SETTING|DIRECT or
	 * INTERNET_SETTING|PROXY (host:port).
	 */
	public static String readInternetSettingObjectFromFile() {
		Properties aSettings = InternetSettingMng.readSettings();
		// A missing USE_PROXY, or any text other than true in any case, means direct. Example:
		// host h with port 8080 gives "INTERNET_SETTING|PROXY h:8080".
		if (Boolean.valueOf(aSettings.getProperty(InternetSettingMng.USE_PROXY, "false")).booleanValue())
			return "INTERNET_SETTING|PROXY " + aSettings.getProperty(InternetSettingMng.PROXY_HOST, "") + ":"
					+ aSettings.getProperty(InternetSettingMng.PROXY_PORT, "");
		return "INTERNET_SETTING|DIRECT";
	}
}
