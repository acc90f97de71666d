package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.util.regex.Pattern;

/**
 * Text field for an e-mail address: validateText accepts name@domain.tld (no blanks, one @, a
 * point in the domain) and otherwise warns the user and keeps the focus in the field.
 */
public class EmailIDField extends PJTextField {

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");

	public boolean validateText() {
		// Leading and trailing blanks are ignored for the check, but the field's text is left as
		// typed.
		if (EMAIL.matcher(getText().trim()).matches())
			return true;
		warn(Application.RES_MSG.getString("INVALID_EMAIL"), Application.RES_MSG.getString("INVALID_TITLE"));
		return false;
	}
}
