/*
 * Pairs two strings where only the name counts for identity. equals, hashCode and compareTo all
 * use the name alone, so two pairs with the same name and different values are equal and collapse
 * into one in a set.
 */
package com.braderen.common.blast.data;

/**
 * NameValuePair object holds a pair of String type objects
 */
public class NameValuePair implements Comparable{
	String name;
	String value;
	
	//constructor
	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;		
	}
	
	//methods
	public int compareTo(Object obj) {
		return name.compareTo(((NameValuePair)obj).name);
	}
	
	public boolean equals(Object obj) {
		// Throws ClassCastException for a non-NameValuePair argument, and NullPointerException if
		// either name is null.
		return name.equals(((NameValuePair)obj).name); 
	}
	
	public int hashCode() {
		return name.hashCode();
	}
	
	//getters and setters
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getValue(){
		return value;
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	//toString
	public String toString() {
		return name + "=" + value;
	}

}
