package com.braderen.toolkit300.activation;

import java.util.ResourceBundle;

/**
 * What the activation wrapper (Application) needs from a product: the product starts its user
 * interface in launchProduct, unpacks its bundled files in extractFiles and answers a request
 * forwarded by a second start in handleNewAppRequest. The platform handler (MacAppHandler) calls
 * the About, Preferences and Exit entries.
 * <p>
 * RES_FILES names the toolkit's files, folders and server addresses; RES_MSG holds its messages.
 */
public interface IApplication {

	/**
	 * Both bundles load when the interface is initialised. If either bundle is missing, getBundle
	 * throws, and the first use of these constants fails.
	 */
	ResourceBundle RES_FILES = ResourceBundle.getBundle("com.braderen.toolkit300.activation.ToolkitFiles");
	ResourceBundle RES_MSG = ResourceBundle.getBundle("com.braderen.toolkit300.activation.ToolkitMessages");

	void launchProduct();

	void extractFiles();

	void handleNewAppRequest(String aArg);

	boolean isShowPreferencesOption();

	void showAboutBox();

	void showPrefsBox();

	void exitApplication();
}
