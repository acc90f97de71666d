package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.utility.UtilityToolkit;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The licence side of the activation: it talks to the licence server and says what licence this
 * copy holds.
 * <p>
 * A request goes by HTTP POST (form fields action, product, version, batchNo, email, regNo,
 * computer) to the licence server named by HostInfo, through the program's Internet settings;
 * the answer is lines KEY=VALUE, of which STATUS and MESSAGE are read.
 * <p>
 * This build holds no licence and grants none: the licence server (in this installation a
 * stand-in that refuses every request) is asked, but no answer turns the copy into an evaluation
 * or activated one, and nothing is written to disk. So the copy is never permanently activated,
 * may not take updates as an activated copy, and its licence response is empty.
 */
public class ActivationSecurityManager {

	/**
	 * This class never fills the map, so getResponse always returns it empty. Callers get this
	 * same map, not a copy.
	 */
	private HashMap itsResponse = new HashMap();

	/**
	 * The licence details granted to this copy (e-mail, batch and registration number, machine);
	 * empty, since no licence is granted.
	 */
	public HashMap getResponse() {
		return itsResponse;
	}

	/**
	 * Whether this copy holds a permanent licence: it never does in this build.
	 */
	public boolean isPermanentActivation() {
		return false;
	}

	/**
	 * Whether this copy's licence lets it take updates as an activated copy: it holds none.
	 */
	public boolean canUpgrade() {
		return false;
	}

	/**
	 * Sends a request to the licence server and returns its answer as KEY -> VALUE.
	 * @param anAction EVALUATE or ACTIVATE
	 * @throws IOException when the server can't be reached or answers with an HTTP error
	 */
	HashMap askLicenceServer(String anAction, Map aParams) throws IOException {
		String aHost = HostInfo.HOST_NAME;
		// A null or blank HOST_NAME falls back to the server configured in the bundle.
		if (aHost == null || aHost.trim().length() == 0)
			aHost = HostInfo.getFinalHost();
		aHost = aHost.trim();
		if (aHost.indexOf("://") < 0)
			aHost = "http://" + aHost;
		// The request path is appended as it stands, so it has to supply the "/" between the host
		// and the path.
		URL aURL = new URL(aHost + Application.RES_FILES.getString("LICENCE_REQUEST_PATH"));

		// The action field goes first, then the parameters in the map's iteration order.
		// String.valueOf turns a null key or value into the text "null".
		StringBuffer aForm = new StringBuffer("action=" + URLEncoder.encode(anAction, "UTF-8"));
		for (Iterator it = aParams.entrySet().iterator(); it.hasNext();) {
			Map.Entry anEntry = (Map.Entry) it.next();
			aForm.append('&').append(URLEncoder.encode(String.valueOf(anEntry.getKey()), "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(anEntry.getValue()), "UTF-8"));
		}

		HttpURLConnection aConnection = (HttpURLConnection) aURL.openConnection();
		// The timeouts are in milliseconds: 15 seconds to connect and 30 seconds to read.
		aConnection.setConnectTimeout(15000);
		aConnection.setReadTimeout(30000);
		aConnection.setRequestMethod("POST");
		aConnection.setDoOutput(true);
		aConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream anOut = aConnection.getOutputStream();
		anOut.write(aForm.toString().getBytes("UTF-8"));
		anOut.close();

		// For an HTTP error status, getInputStream throws an IOException, so no answer is parsed.
		return UtilityToolkit.readAnswer(aConnection.getInputStream());
	}
}
