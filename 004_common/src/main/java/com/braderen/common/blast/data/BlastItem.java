package com.braderen.common.blast.data;

/**
 * An entry of a BLAST selection (a database or a set of subjects): its id, shown name and
 * state flags.
 */
public class BlastItem {
	private String itsId;
	private String itsName;
	private boolean isEnabled;
	private boolean isReadOnly;
	private boolean isParameter;

	/**
	 * Leaves the id and the name null and every flag false.
	 */
	public BlastItem() {
	}

	public BlastItem(String id, String name, boolean enabled, boolean readOnly, boolean parameter) {
		itsId = id;
		itsName = name;
		isEnabled = enabled;
		isReadOnly = readOnly;
		isParameter = parameter;
	}
}
