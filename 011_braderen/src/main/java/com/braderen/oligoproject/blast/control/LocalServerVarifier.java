package com.braderen.oligoproject.blast.control;

import com.braderen.toolkit300.manager.InternetSettingMng;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Checks that a host runs a local BLAST server (wwwblast): the server's blast.rc, which lists its
 * databases, must be served at http://HOST/blast/blast.rc. The request goes out with the
 * program's Internet settings: through the proxy they name, if they name one.
 */
public class LocalServerVarifier {

	/** How long the check waits for the server, in milliseconds. */
	private static final int TIMEOUT = 15000;

	/**
	 * Holds only a static check and is never instantiated.
	 */
	private LocalServerVarifier() {
	}

	/**
	 * @return true when the server answers blast.rc, false when it can't be reached or answers
	 *         with an error
	 */
	public static boolean varify(InternetSettingMng aSettingMng, String aServerName) {
		if (aServerName == null || aServerName.trim().length() == 0)
			return false;
		HttpURLConnection connection = null;
		try {
			URL url = new URL("http://" + aServerName.trim() + "/blast/blast.rc");
			// The proxy is used only when it is switched on and its host is non-empty; a
			// non-numeric port throws and yields false.
			if (aSettingMng != null && aSettingMng.isUseProxy() && aSettingMng.getProxyHost().length() > 0) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(aSettingMng.getProxyHost(),
						Integer.parseInt(aSettingMng.getProxyPort().trim())));
				connection = (HttpURLConnection) url.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			// Without these timeouts an unresponsive host could block the check indefinitely.
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any status other than 200 counts as no server.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on every path, including failures.
			if (connection != null)
				connection.disconnect();
		}
	}
}
