package com.braderen.toolkit300.activation.data;

import java.io.Serializable;

/**
 * The user's registration details as kept in the prospect file (PROS_INFO_FILE in the data
 * folder): the e-mail address the program reports for an unactivated copy.
 */
public class Prospect implements Serializable {

	/**
	 * The version is fixed so that prospect files written earlier still read after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String itsEMailID1 = "";

	public String getEMailID1() {
		return itsEMailID1;
	}
}
