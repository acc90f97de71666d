package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.SiteLauncher;

import java.awt.Desktop;
import java.io.File;

/**
 * Opens a file with the program the desktop associates with it (a spreadsheet for an exported
 * table), or a web address in the browser.
 */
public class LaunchApp {

	/**
	 * Returned (as the end of the answer) when no program could open the file.
	 */
	public static final String ERROR_IN_ASSOCIATION = "ERROR_IN_ASSOCIATION";

	/**
	 * Opens aFileOrAddress (a path, a "file:" address or a web address) and returns "OK", or
	 * ERROR_IN_ASSOCIATION when the desktop has no program for it.
	 */
	public String launchApplication(String aFileOrAddress) {
		try {
			if (!Desktop.isDesktopSupported())
				return ERROR_IN_ASSOCIATION;
			Desktop aDesktop = Desktop.getDesktop();
			// A "://" after at least one character marks a web address. "file:" addresses are
			// opened as files, not browsed.
			if (aFileOrAddress.indexOf("://") > 0 && !aFileOrAddress.regionMatches(true, 0, "file:", 0, 5)) {
				if (!aDesktop.isSupported(Desktop.Action.BROWSE))
					return ERROR_IN_ASSOCIATION;
				aDesktop.browse(SiteLauncher.toURI(aFileOrAddress));
			} else {
				if (!aDesktop.isSupported(Desktop.Action.OPEN))
					return ERROR_IN_ASSOCIATION;
				// new File(URI) accepts only absolute file addresses; any other throws and ends as
				// ERROR_IN_ASSOCIATION below.
				aDesktop.open(aFileOrAddress.regionMatches(true, 0, "file:", 0, 5)
						? new File(SiteLauncher.toURI(aFileOrAddress)) : new File(aFileOrAddress));
			}
			return "OK";
		} catch (Exception e) {
			// Every failure, a null argument too, gives ERROR_IN_ASSOCIATION rather than an
			// exception.
			e.printStackTrace();
			return ERROR_IN_ASSOCIATION;
		}
	}
}
