package com.braderen.common.oligo.data;

import com.braderen.common.probe.data.Probe;

/**
 * stores sequence position, length, Tm and demerit of a probe
 */

public class TProbe
    implements Comparable {
  public int iB;   //start position
  public int iL;        //Probe Length
  public float itsTm;
  public float itsDemerit;
  public static final int MIN_BASE_DIF = 2;

  /**
   * The very large demerit makes a default probe rank after any real candidate.
   */
  public TProbe() {
    itsDemerit = 1000000000;
  }

  public TProbe(int ib, int il, float demerit, float Tm) {
    iB = ib;
    iL = il;
    itsDemerit = demerit;
    itsTm = Tm;
  }

  public TProbe(TProbe mini) {
    iB = mini.iB;
    iL = mini.iL;
    itsTm = mini.itsTm;
    itsDemerit = mini.itsDemerit;
  }

  /*  * Constructor
   *  *  rstrip is taken off the length, lstrip off the start position
   */
  public TProbe(Probe mp, int rstrip, int lstrip) {
    if (mp.getType() == 0) {
      iB = mp.getstartPos() - 1 - lstrip;
      iL = mp.getLength() - rstrip;
    }
    else {
      iB = mp.getstartPos() - mp.getLength() - lstrip;
      iL = mp.getLength() - rstrip;
    }
    itsTm = mp.getTm();
    itsDemerit = mp.getDemerit();
  }

  public TProbe(float demerit) {
    itsDemerit = demerit;
  }

  //method

  public void setTo(int ib, int il, float demerit, float Tm) {
    itsDemerit = demerit;
    itsTm = Tm;
    iB = ib;
    iL = il;
  }

  /*  * sets this instance to be the same as another TProbe instance (for loop methods)
   */
  public void setTo(TProbe m) {
    iB = m.iB;
    iL = m.iL;
    itsDemerit = m.itsDemerit;
    itsTm = m.itsTm;
  }

  /*  *  implementation of interface : Comparable  *  compares demerit from least to 'biggest' number
   */

  public int compareTo(Object obj) {
    TProbe temp = (TProbe) obj;
    if (itsDemerit == temp.itsDemerit) {
      return 0;
    }
    else if (itsDemerit < temp.itsDemerit) {
      return -1;
    }
    else {
      return 1;
    }

  }

  /*  *  Redundant if both start at the same position and this length
   *  *  exceeds the other's by less than MIN_BASE_DIF
   */
  public boolean isRedundant(TProbe other) {
    if (iB == other.iB) {
      if (iL - other.iL < MIN_BASE_DIF) {
        return true;
      }
    }
    return false;
  }

  /**
   * Equality ignores Tm and demerit, even though compareTo orders only by demerit. hashCode is not
   * overridden, so hash-based collections cannot rely on this equality.
   */
  public boolean equals(Object obj) {
    TProbe temp = (TProbe) obj;
    if (iB == temp.iB && iL == temp.iL) {
      return true;
    }
    return false;
  }

  public String toString() {
    return iB + " " + iL;
  }

}
