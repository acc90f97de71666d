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
	 * Equality looks only at the first element; second is ignored and any non-ObjectPair argument
	 * throws ClassCastException.
	 */
	public boolean equals(Object obj) {
		ObjectPair pair = (ObjectPair) obj;
		return(pair.getFirst().equals(this.first));
	}
	
	/**
	 * Compares by the string form of first, so ordering is textual, not numeric.
	 */
	public int compareTo(Object obj) {
		ObjectPair pair = (ObjectPair) obj;
		return (this.first.toString()).compareTo(pair.getFirst().toString());
	
	}
}
