/*
 * Holds one database's name, description and counts, prints it as a "name  description" line, and
 * orders databases by name alone.
 */
package com.braderen.common.blast.data;

/**
 * A BlastDatabase object encapsulates a BLAST database
 */
public class BlastDatabase extends BlastItem implements Comparable {	
	/** fields */
	public String name;
	public String description;
	public int sequenceCount;
	public int totalLength;
	public int volumeCount;
    public static final int FORMAT_VERSION = 2;
    
	/** methods */
	public String toString() {
		StringBuffer sb = new StringBuffer(String.valueOf(name));
		sb.append("  ");
		sb.append(description);
		sb.append("\n");
		return sb.toString();
	}
	
	public int compareTo(Object anotherObject) {
		BlastDatabase alias = (BlastDatabase)anotherObject;
		// Throws ClassCastException if the other object is not a BlastDatabase, and
		// NullPointerException if either name is null.
		return name.compareTo(alias.name); 
	}
	
}
