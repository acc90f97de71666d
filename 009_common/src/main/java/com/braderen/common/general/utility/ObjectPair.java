package com.braderen.common.general.utility;

import java.io.Serializable;

public class ObjectPair implements Comparable, Serializable { 
	static final long serialVersionUID = 8383909085063921339L; 
	protected Object first = null;
	protected Object second = null;
	
	public ObjectPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
		
	public Object getSecond() {
		return second;
	}
	
	public Object getFirst() {
		return first;
	}
	
	/**
	 * Equality looks only at the first element; second is ignored, a non-ObjectPair argument is
	 * never equal and null firsts are equal to each other. hashCode is overridden to match.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ObjectPair)) {
			return false;
		}
		Object otherFirst = ((ObjectPair) obj).getFirst();
		return otherFirst == null ? this.first == null : otherFirst.equals(this.first);
	}
	
	public int hashCode() {
		return first == null ? 0 : first.hashCode();
	}
	
	/**
	 * Compares by the string form of first, so ordering is textual, not numeric.
	 */
	public int compareTo(Object obj) {
		ObjectPair pair = (ObjectPair) obj;
		return (this.first.toString()).compareTo(pair.getFirst().toString());
	
	}
}
