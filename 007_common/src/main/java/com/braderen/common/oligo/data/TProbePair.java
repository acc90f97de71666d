/*
 * Holds a scored sense/antisense probe pair: the start, length, Tm and demerit of each probe,
 * taken from two TProbe objects, plus a demerit for the pair itself. Pairs sort by ascending pair
 * demerit. isRedundant lets a caller drop pairs that lie close to one already kept.
 */
package com.braderen.common.oligo.data;

public class TProbePair
    implements Comparable {
    public static final float DISQUALIFY = (float) 99.9;
    public static final int MIN_BASE_DIF = 5;

    public int iB0, iL0, iB1, iL1; //location of sense[0] and antisense[1]
    public float itsTm0, itsTm1; //Tm of sense[0] and antisense[1]
    public float itsDm0, itsDm1; //Demerit of sense[0] and antisense[1]
    public float itsDemerit; //demerit of the pair itself

    /**
     * A blank pair gets the DISQUALIFY demerit of 99.9 and positions of -100, marking it as not
     * yet set.
     */
    public TProbePair() {
      itsDemerit = DISQUALIFY;
      iB0 = iB1 =iL0 = iL1 = -100;
    }

    public void setDemerit(float dm){
      this.itsDemerit =  dm;
    }

    public TProbePair(TProbe t0, TProbe t1, float d) {
      iB0 = t0.iB;         iB1 = t1.iB;
      iL0 = t0.iL;         iL1 = t1.iL;
      itsTm0 = t0.itsTm;        itsTm1 = t1.itsTm;
      itsDm0 = t0.itsDemerit;        itsDm1 = t1.itsDemerit;
      itsDemerit = d;
    }

    public TProbePair(TProbePair toCopy) {
      iB0 = toCopy.iB0;         iB1 = toCopy.iB1;
      iL0 = toCopy.iL0;         iL1 = toCopy.iL1;
      itsTm0 = toCopy.itsTm0;        itsTm1 = toCopy.itsTm1;
      itsDm0 = toCopy.itsDm0;        itsDm1 = toCopy.itsDm1;
      itsDemerit = toCopy.itsDemerit;
    }

    public void set(TProbePair other) {
      iB0 = other.iB0;        iB1 = other.iB1;
      iL0 = other.iL0;        iL1 = other.iL1;
      itsTm0 = other.itsTm0;  itsTm1 = other.itsTm1;
      itsDm0 = other.itsDm0;  itsDm1 = other.itsDm1;
      itsDemerit = other.itsDemerit;
    }

    public void set(TProbe t0, TProbe t1, float d) {
      iB0 = t0.iB;         iB1 = t1.iB;
      iL0 = t0.iL;         iL1 = t1.iL;
      itsTm0 = t0.itsTm;        itsTm1 = t1.itsTm;
      itsDm0 = t0.itsDemerit;        itsDm1 = t1.itsDemerit;
      itsDemerit = d;
    }

    /**
     * Redundant only when both starts and both lengths each differ by less than MIN_BASE_DIF (5).
     * Starts 10 and 13, antisense starts 100 and 104, and lengths 20 and 22 give true; antisense
     * starts 100 and 105 give false.
     */
    public boolean isRedundant(TProbePair other) {
      if (Math.abs(iB0 - other.iB0) < MIN_BASE_DIF) {
        if (Math.abs(iB1 - other.iB1) < MIN_BASE_DIF) {
          if (Math.abs(iL0 - other.iL0) < MIN_BASE_DIF &&
              Math.abs(iL1 - other.iL1) < MIN_BASE_DIF) {
            return true;
          }
          else return false;
        }
        else return false;
      }

      return false;
    }

    /** implementation of interface 'Comparable'
    * smallest demerit first
     */
    public int compareTo(Object obj) {
      // Compares the pair demerit only; the lower one sorts first, and the per-probe demerits are
      // ignored.
      TProbePair other = (TProbePair) obj;
      if(itsDemerit == other.itsDemerit)
                return 0;
      else if(itsDemerit < other.itsDemerit)
          return -1;
            else
                  return 1;
    }

    public String toString(){
        return iB0 + " " + iL0 + " " + iB1 + " " + iL1 +
                "    " + this.itsDemerit;
    }

}
