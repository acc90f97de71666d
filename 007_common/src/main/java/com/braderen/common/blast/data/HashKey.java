/*
 * Combines an organism name and a database name into one key for sorting, equality and hashing.
 */
package com.braderen.common.blast.data;

public class HashKey implements Comparable {
  
  private String itsOrganism;
  private String itsDatabase;

  public HashKey( String org, String db) {
    
    this.itsOrganism = org;
    this.itsDatabase = db;
  }
  
  public int compareTo( Object key ) {
    String local = this.itsOrganism + this.itsDatabase;
    String outer = ((HashKey)key).itsOrganism + ((HashKey)key).itsDatabase;
    
    // Comparing outer to local reverses the order, so sorted keys run from high to low.
    return outer.compareTo( local );
  }
  
  public String toString() {
    return this.itsOrganism + this.itsDatabase;
  }
  
  public boolean equals( Object key ) {
    
    String local = this.itsOrganism + this.itsDatabase;
    String outer = ((HashKey)key).itsOrganism + ((HashKey)key).itsDatabase;
    
    // Equality uses the joined text, so ("ab", "c") equals ("a", "bc").
    return local.equals( outer );
  }
  
  public int hashCode() {
    
    return this.itsOrganism.hashCode() + this.itsDatabase.hashCode();
  }

}
