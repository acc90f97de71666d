/*
 * Holds a genome's name, taxonomy id and three integer flags, and orders genomes by name.
 */
package com.braderen.common.blast.data;

public class GenomeElement extends AbstractGenomeElement implements Comparable {
  
  public String itsName;
  public String itsTaxid;
  
  public int isFinished;
  public int isAA;
  public int isNA;
  
  public final static int FINISHED = 2;
  
  public String toString() {
    return itsName + "  " + itsTaxid + "\n";
  }
  
  /**
   * Case-sensitive order on itsName alone; the id and flags are ignored.
   */
  public int compareTo( Object obj) {
    GenomeElement name = (GenomeElement)obj;
    return this.itsName.compareTo(name.itsName);
  }

}
