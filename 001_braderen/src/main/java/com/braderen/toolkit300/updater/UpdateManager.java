package com.braderen.toolkit300.updater;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.UtilityToolkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Asks the update server (UPDATE_SERVER, reached through the program's Internet settings)
 * whether a newer version of the product or newer table definitions are to be had, and gets
 * them. A request names the product, version, batch number and mode; the answer is lines
 * KEY=VALUE: STATUS (UPDATE_AVAILABLE or NO_UPDATE), VERSION and URL, the download page of the
 * update. Table definitions come as the XML document itself.
 */
public class UpdateManager {

	/**
	 * Tells the user that an update of aTitle is available and, if the user wants it, opens its
	 * download page in the browser.
	 */
	public void doUpdate(String aTitle) {
		// An unreachable server gives an empty answer, so nothing is shown; STATUS must be exactly
		// UPDATE_AVAILABLE and a URL must come with it.
		HashMap anAnswer = askUpdateServer(Application.RES_FILES.getString("UPDATE_CHECK_PATH"));
		if (!"UPDATE_AVAILABLE".equals(anAnswer.get("STATUS")) || anAnswer.get("URL") == null)
			return;
		int aChoice = JOptionPane.showConfirmDialog(null,
				MessageFormat.format(Application.RES_MSG.getString("UPDATE_AVAILABLE"), aTitle,
						String.valueOf(anAnswer.get("VERSION"))),
				aTitle, JOptionPane.YES_NO_OPTION);
		if (aChoice == JOptionPane.YES_OPTION)
			SiteLauncher.displaySite((String) anAnswer.get("URL"));
	}

	/**
	 * Whether the update server has an update of the product: {@link #doUpdate} gets it.
	 */
	boolean isUpdateAvailable() {
		// Only STATUS is checked here; doUpdate also needs a URL, without which it shows nothing.
		return "UPDATE_AVAILABLE".equals(askUpdateServer(Application.RES_FILES.getString("UPDATE_CHECK_PATH")).get("STATUS"));
	}

	/**
	 * Gets the table definitions of the installed version from the update server, when it has
	 * them, into the data folder (PROD_TBLS).
	 * @return whether new definitions were written
	 */
	public boolean updateAppDefs() {
		try {
			HttpURLConnection aConnection = open(Application.RES_FILES.getString("APP_DEFS_PATH"));
			String aType = aConnection.getContentType();
			// Anything but status 200 with an XML content type, such as text/xml, is ignored and
			// the definitions already there are kept.
			if (aConnection.getResponseCode() != 200 || aType == null || aType.indexOf("xml") < 0) {
				aConnection.disconnect();
				return false;
			}
			File aFile = new File(System.getProperty("user.dir") + File.separator
					+ Application.RES_FILES.getString("DATA_FOLDER") + File.separator
					+ Application.RES_FILES.getString("PROD_TBLS"));
			aFile.getParentFile().mkdirs();
			InputStream anIn = aConnection.getInputStream();
			// The download goes to a temporary file beside the target first, so a broken transfer
			// never replaces the existing definitions with a partial file.
			File aTemp = new File(aFile.getPath() + ".tmp");
			FileOutputStream anOut = new FileOutputStream(aTemp);
			boolean aDone = false;
			try {
				anIn.transferTo(anOut);
				aDone = true;
			} finally {
				anOut.close();
				anIn.close();
				// A failed copy deletes the partial temporary file; the exception still reaches
				// the catch below.
				if (!aDone)
					aTemp.delete();
			}
			// REPLACE_EXISTING is needed because the definitions file is normally there already.
			Files.move(aTemp.toPath(), aFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			System.err.println("Update server: " + e);
			return false;
		}
	}

	private static String prodInfo(String aKey) {
		Object aValue = Application.PROD_INFO_HASHMAP == null ? null : Application.PROD_INFO_HASHMAP.get(aKey);
		return aValue == null ? "" : aValue.toString();
	}

	private static HttpURLConnection open(String aPath) throws IOException {
		// Values are URL-encoded, "My App" becoming "My+App"; missing product information is sent
		// as empty parameters, and MODE as its number.
		String aQuery = "?product=" + URLEncoder.encode(prodInfo("appName"), "UTF-8")
				+ "&version=" + URLEncoder.encode(prodInfo("appVer"), "UTF-8")
				+ "&batchNo=" + URLEncoder.encode(prodInfo("BatchNo"), "UTF-8")
				+ "&mode=" + Application.MODE;
		HttpURLConnection aConnection = (HttpURLConnection) new URL(
				Application.RES_FILES.getString("UPDATE_SERVER") + aPath + aQuery).openConnection();
		// 15 seconds to connect and 30 seconds for each read.
		aConnection.setConnectTimeout(15000);
		aConnection.setReadTimeout(30000);
		return aConnection;
	}

	/**
	 * The update server's answer as KEY -> VALUE; empty when it can't be reached.
	 */
	private static HashMap askUpdateServer(String aPath) {
		try {
			// Any IOException, an HTTP error status included since getInputStream throws for it,
			// gives an empty answer.
			return UtilityToolkit.readAnswer(open(aPath).getInputStream());
		} catch (IOException e) {
			System.err.println("Update server: " + e);
			return new HashMap();
		}
	}
}
