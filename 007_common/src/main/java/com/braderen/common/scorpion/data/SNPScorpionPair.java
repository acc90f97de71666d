package com.braderen.common.scorpion.data;

/**
 * Class used to hold a Wild and Mutant Scorpion side-by-side in the results. 
 *  
 */
public class SNPScorpionPair implements Comparable{

  private Scorpion itsWildScorpion;
  private Scorpion itsMutantScorpion;

  public SNPScorpionPair(){}

  /**
   * Creates Wild and Mutant pair.
   * @param itsWildScorpion Wild-type(Unmutated) Scorpion.
   * @param itsMutantScorpion Mutated-type Scorpion.
   */
  public SNPScorpionPair(Scorpion itsWildScorpion, Scorpion itsMutantScorpion) {
    this.itsWildScorpion = itsWildScorpion;
    this.itsMutantScorpion = itsMutantScorpion;
  }

  /**
   * Set the Wild Scorpion.
   * @param itsWildScorpion The Wild Scorpion to set.
   */
  public void setWildScorpion(Scorpion itsWildScorpion) {
    this.itsWildScorpion = itsWildScorpion;
  }
  /**
   * Set the Mutant Scorpion.
   * @param itsMutantScorpion The Mutant Scorpion to set.
   */
  public void setMutantScorpion(Scorpion itsMutantScorpion) {
    this.itsMutantScorpion = itsMutantScorpion;
  }
    
  /**
   * Gets the Wild Scorpion.
   * @return The Wild Scorpion.
   */
  public Scorpion getWildScorpion() {
    return itsWildScorpion;
  }
  
  /**
   * Gets the Mutant Scorpion.
   * @return The Mutant Scorpion.
   */
  public Scorpion getMutantScorpion() {
    return itsMutantScorpion;
  }

/**
 * Pairs sort by the wild Scorpion only, so they follow its descending-rating order; a null wild
 * Scorpion throws.
 */
public int compareTo(Object o) {
	return itsWildScorpion.compareTo(((SNPScorpionPair)o).getWildScorpion());
}

/**
 * Equality looks only at the wild Scorpion and casts without a type check, and hashCode is not
 * overridden to match.
 */
@Override
public boolean equals(Object o) {
	return itsWildScorpion.equals(((SNPScorpionPair)o).getWildScorpion());
}
}
