/*
 * Holds a variable name and its value, printed as "name=value". Ordering, equals and hashCode use
 * only the variable name, so two pairs with the same name and different values count as equal.
 */
package com.braderen.common.blast.data;

public class ValuePair implements Comparable {
	
	String itsVar;
	String itsValue;
	
	public ValuePair(String v,String val){
		itsVar = v;
		itsValue = val;
	}
	
	public int compareTo(Object o){
		// An argument that is not a ValuePair throws ClassCastException.
		return this.itsVar.compareTo(((ValuePair) o).itsVar);
	}
	
	
	public boolean equals(Object o){
		return this.itsVar.equals(((ValuePair) o).itsVar);
	}
	
	public int hashCode(){
		return itsVar.hashCode();
	}


	
	public String getVariable() {
		return this.itsVar;
	}
	public void setVariable(String itsVar) {
		this.itsVar = itsVar;
	}
	public String getValue() {
		return this.itsValue;
	}
	public void setValue(String itsValue) {
		this.itsValue = itsValue;
	}
	
	public String toString(){
		return itsVar+"="+itsValue;
	}
}
