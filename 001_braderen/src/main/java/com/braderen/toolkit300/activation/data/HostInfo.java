package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.Application;

/**
 * Address of the licence server that evaluation and activation requests go to. Application sets
 * HOST_NAME at the start from the last line of HostInfo.txt in the working folder, or, without
 * that file, from getFinalHost.
 */
public class HostInfo {

	/**
	 * This is null until Application sets it. askLicenceServer falls back to getFinalHost when it
	 * is null or blank.
	 */
	public static String HOST_NAME;

	/**
	 * The licence server configured in the toolkit's files bundle (LICENCE_SERVER).
	 */
	public static String getFinalHost() {
		// getString throws MissingResourceException when the key is absent from the bundle.
		return Application.RES_FILES.getString("LICENCE_SERVER");
	}
}
