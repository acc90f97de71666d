package com.braderen.toolkit300;

import com.braderen.toolkit300.activation.Application;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Opens a web page or a local file ("file:" or "file://" followed by a path) in the desktop's
 * browser. When the desktop can't open it, the user is told the address.
 */
public class SiteLauncher {

	public static void displaySite(String anAddress) {
		try {
			URI aURI = toURI(anAddress);
			// Throwing here sends a missing browser into the catch below, so the user is told the
			// address as for any other failure.
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				throw new UnsupportedOperationException("no browser");
			Desktop.getDesktop().browse(aURI);
		} catch (Exception e) {
			e.printStackTrace();
			// A headless run can show no dialog, so only the stack trace is printed.
			if (!GraphicsEnvironment.isHeadless())
				JOptionPane.showMessageDialog(null,
						MessageFormat.format(Application.RES_MSG.getString("CANT_OPEN"), anAddress),
						Application.RES_MSG.getString("SYSTEM_ERROR"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The URI of an address: a "file:" address becomes the file's URI (the path may hold blanks);
	 * in a web address the characters a URI doesn't allow are escaped.
	 */
	public static URI toURI(String anAddress) throws Exception {
		String anAddr = anAddress.trim();
		// The match ignores case, so "FILE:" and "File:" take this branch too.
		if (anAddr.regionMatches(true, 0, "file:", 0, 5)) {
			String aPath = anAddr.substring(5);
			// "file://C:\x" and "file:///x" as well as "file:/x"
			if (aPath.startsWith("//") && !aPath.startsWith("///") && aPath.length() > 3 && aPath.charAt(3) == ':')
				aPath = aPath.substring(2);
			else if (aPath.startsWith("//"))
				aPath = aPath.substring(2);
			// File.toURI makes the path absolute and escapes blanks. For example, "/a b" gives
			// "file:/a%20b".
			return new File(aPath).toURI();
		}
		URL aURL = new URL(anAddr);
		try {
			return aURL.toURI();
		} catch (URISyntaxException e) {
			// The multi-argument constructor quotes the characters that toURI rejected. For
			// example, a blank in the path becomes %20.
			return new URI(aURL.getProtocol(), aURL.getUserInfo(), aURL.getHost(), aURL.getPort(), aURL.getPath(),
					aURL.getQuery(), aURL.getRef());
		}
	}
}
