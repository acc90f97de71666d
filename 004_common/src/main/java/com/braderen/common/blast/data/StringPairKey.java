package com.braderen.common.blast.data;

/**
 * A StringPairKey object represents a specialized pair of Strings
 */
public class StringPairKey implements Comparable {
	private String first;
	private String second;
	
	/** Creates a new instance of StringPairKey */
	public StringPairKey(String first, String second) {
		this.first = first;
		this.second = second;
	}
	
	//methods	
	public int compareTo(Object obj){
		// Compares the joined strings in reverse order, so keys sort descending. Pairs that join
		// the same way, such as ("ab","c") and ("a","bc"), compare as equal.
		String s1 = first + second;
		String s2 = ((StringPairKey)obj).first + ((StringPairKey)obj).second; 
		
		return s2.compareTo(s1);
	}
	
	public String toString() {
		return first + second;
	}
    
    public boolean equals(Object obj) {
    	String s1 = first + second;
    	// Casts without a type check, so a non-StringPairKey argument throws ClassCastException.
    	String s2 = ((StringPairKey)obj).first + ((StringPairKey)obj).second;
        return s1.equals(s2);
    }

    public int hashCode() {
        // Summing the hashes can give different codes for pairs that equals treats as equal, such
        // as ("ab","c") and ("a","bc").
        return first.hashCode() + second.hashCode();
    }
}
