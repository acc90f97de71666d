package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.manager.InternetSettingMng;

/**
 * Applies the Internet settings (InternetSettingMng) to the whole program: with a proxy, every
 * HTTP and HTTPS connection it opens (updates, licence server, BLAST, Entrez, folding server)
 * goes through that proxy; with a direct connection none does. Addresses on this machine are
 * always reached directly (Java's default http.nonProxyHosts).
 */
public class IUpdaterProperties {

	/**
	 * Call again whenever the settings change. Clearing the properties is what makes a switch back
	 * to a direct connection take effect.
	 */
	public void set() {
		InternetSettingMng aMng = InternetSettingMng.getISettingMgr();
		String[] aSchemes = { "http", "https" };
		for (int i = 0; i < aSchemes.length; i++) {
			if (aMng.isUseProxy()) {
				System.setProperty(aSchemes[i] + ".proxyHost", aMng.getProxyHost());
				System.setProperty(aSchemes[i] + ".proxyPort", aMng.getProxyPort());
			} else {
				System.clearProperty(aSchemes[i] + ".proxyHost");
				System.clearProperty(aSchemes[i] + ".proxyPort");
			}
		}
	}
}
