package com.braderen.toolkit300.data;

import java.io.Serializable;

/**
 * What the program reports about the system it runs on (operating system, Java, locale), with
 * the version and mode of the program when it last reported. Application keeps the last report
 * in the data folder (ToolkitCRM_UPDATE_FILE) and reports again when version or mode change.
 */
public class UserSysInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields are read only when the object is built. A deserialised report keeps the values
	 * of the system that wrote it.
	 */
	private String itsOSName = System.getProperty("os.name");
	private String itsOSVersion = System.getProperty("os.version");
	private String itsOSArch = System.getProperty("os.arch");
	private String itsJavaVersion = System.getProperty("java.version");
	private String itsJavaVendor = System.getProperty("java.vendor");
	private String itsLocale = java.util.Locale.getDefault().toString();
	private String itsCurrentAppVersion = "";
	/**
	 * The mode is -1 until it is set, so a stored report without a mode differs from any real mode
	 * (1 to 3).
	 */
	private int itsCurrentAppMode = -1;

	public String getCurrentAppVersion() {
		return itsCurrentAppVersion;
	}

	public void setCurrentAppVersion(String aVersion) {
		// A null version is stored as "", so comparisons with a new version never meet null.
		itsCurrentAppVersion = aVersion == null ? "" : aVersion;
	}

	public int getCurrentAppMode() {
		return itsCurrentAppMode;
	}

	public void setCurrentAppMode(int aMode) {
		itsCurrentAppMode = aMode;
	}

	/**
	 * The system as KEY|value pairs separated by ';'.
	 */
	public String getUserSysInfo() {
		// For example, "OS_NAME|Linux;OS_VERSION|…;LOCALE|en_US;". The trailing ';' lets toString
		// append APP_VERSION directly.
		return "OS_NAME|" + itsOSName + ";OS_VERSION|" + itsOSVersion + ";OS_ARCH|" + itsOSArch
				+ ";JAVA_VERSION|" + itsJavaVersion + ";JAVA_VENDOR|" + itsJavaVendor + ";LOCALE|" + itsLocale + ";";
	}

	public String toString() {
		return "UserSysInfo[" + getUserSysInfo() + "APP_VERSION|" + itsCurrentAppVersion + ";APP_MODE|"
				+ itsCurrentAppMode + "]";
	}
}
