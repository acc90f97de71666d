package com.braderen.common.probe.data;

import com.braderen.common.oligo.data.OligoRecord;

/**
 * Probe record that adds shift, span, copy count, gaps and its own sequence to the oligo data.
 */
public class ProbeOligo extends OligoRecord {

  private int shift = 0 ;
  private int span = 0 ;
  /**
   * A new probe counts as a single copy.
   */
  private int copies = 1;
  private int gaps = 0;
  private String sequence ;

  /**
   * Constructor for the ProbeOligo object.
   */
  public ProbeOligo() {
  }

  /**
   * Constructor to create a copy of the passed in ProbeOligo.
   */
  public ProbeOligo(ProbeOligo orig) {
    // Copies every field of the original; the sequence string is shared, which is harmless because
    // strings are immutable.
    super(orig);
    shift = orig.getShift() ;
    span = orig.getSpan() ;
    copies = orig.getCopies();
    gaps = orig.gaps;
    sequence = orig.sequence;
  }

  public String getSequence() {
    return sequence;
  }

  public void setSequence(String seq) {
    sequence = seq;
  }
  /**
   * Accessor method.
   *
   * @return shift of this oligo.
   */
  public int getShift() {
    return shift ;
  }

  /**
   * Accessor method.
   *
   * @return span of this oligo.
   */
  public int getSpan() {
    return span ;
  }

  /**
    * Accessor method.
    *
    * @return number of copies of this oligo.
    */
   public int getCopies() {
     return copies;
   }

  /**
     * Accessor method.
     *
     * @return gaps of this oligo.
     */
   public int getGaps() {
     return gaps ;
   }

  /**
   * Setter method to store the shift.
   */
  public void setShift(int shift) {
    this.shift = shift ;
  }

  /**
   * Setter method to store the value of the span
   */
  public void setSpan(int s) {
    span = s;
  }

  /**
    * Setter method to store the number of copies.
    */
   public void setCopies(int copies) {
     this.copies = copies;
   }

  /**
    * Setter method to store the gaps.
    */
   public void setGaps(int gaps) {
     this.gaps = gaps;
   }

  /**
     * Constructor passing all values on to the OligoRecord.
     */
  public ProbeOligo(int start, int gap, String sequence, float dgScore, float dhScore, int pos, float tm, float rating) {
     super(start, gap, sequence, dgScore, dhScore, pos, tm, rating);
  }

  /**
   * Method to print all the information in this object.
   */
  @Override
  public String toString() {
     // Reports only the parent's fields; shift, span, copies, gaps and sequence are not included.
     String str = super.toString() ;
     return str ;
   }
}
