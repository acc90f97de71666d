package com.braderen.common.general.data;

import java.io.Serializable;

/**
 * A named sequence tag (a promoter, ribosome binding site or spacer) added to a primer.
 */
public class Tag implements Serializable {

	private String itsTagName;
	private String itsTagSequence;

	/**
	 * Both values are kept as given, with no change of case and no check; the class has no
	 * setters.
	 */
	public Tag(String tagName, String tagSequence) {
		itsTagName = tagName;
		itsTagSequence = tagSequence;
	}

	public String getTagName() {
		return itsTagName;
	}

	public String getTagSequence() {
		return itsTagSequence;
	}
}
