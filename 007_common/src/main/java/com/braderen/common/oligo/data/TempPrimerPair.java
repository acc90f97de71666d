/*
 * Holds a candidate primer pair during a search: the start and length of the sense and antisense
 * primers, the pair demerit, and values such as amplicon count, optimal Ta, and cross-dimer dG and
 * bond counts. Pairs sort by ascending demerit, and isRedundant compares positions to thin out
 * near-duplicates. getProdLen derives the product length using the static itsMinLen, which
 * setPrimerMinLen must set first and which all instances share.
 */
package com.braderen.common.oligo.data;

public class TempPrimerPair
    implements Comparable {
    public int iB0, iL0, iB1, iL1; //location of sense[0] and antisense[1]
    public float itsDemerit;//demerit of the pair
    public int itsAmpliconN;


    public float itsTaOpt;
    public float itsPosDemerit;
    public float itsCrossDgIntr;
    public float itsCrossDg3End;
    public int itsCrossBondsIntr;
    public int itsCrossBonds3End;

    public static final int MIN_BASE_DIF = 2;
    public static int itsMinLen;
    /**
     * A default demerit of 100 with positions of -100 marks an unset pair.
     */
    public TempPrimerPair() {
      itsDemerit = 100;
      iB0 = iB1 = iL0 = iL1 = -100;
    }

    public TempPrimerPair(float d) {
      itsDemerit = d;
     iB0 = iB1 = iL0 = iL1 = -100;
    }

    /**
     * Copies every field except itsPosDemerit, which only setPosDemerit sets;
     * setTo(TempPrimerPair) copies the same fields.
     */
    public TempPrimerPair(TempPrimerPair other) {
      itsDemerit = other.itsDemerit;
      itsAmpliconN = other.itsAmpliconN;
      itsTaOpt = other.itsTaOpt;
      itsCrossDgIntr = other.itsCrossDgIntr;
      itsCrossDg3End = other.itsCrossDg3End;
      itsCrossBondsIntr = other.itsCrossBondsIntr;
      itsCrossBonds3End = other.itsCrossBonds3End;

      iB0 = other.iB0;
      iL0 = other.iL0;
      iB1 = other.iB1;
      iL1 = other.iL1;
    }

    public static void setPrimerMinLen(int min) {
      itsMinLen = min;
    }
    public void setTo(int Presb0,
                 int Pre0L,
                 int Presb1,
                 int Pre1L,
                 float demerit,
                 int  expr,
                 float Taopt,
                 float intrDG,
                 float end3DG,
                 int  intrBond,
                 int  end3Bond
                ) {
    itsDemerit = demerit;
    itsAmpliconN = expr;
    itsTaOpt = Taopt;

    itsCrossDgIntr = intrDG;
    itsCrossDg3End = end3DG;
    itsCrossBondsIntr = intrBond;
    itsCrossBonds3End = end3Bond;

    iB0 = Presb0;
    iL0 = Pre0L;
    iB1 = Presb1;
    iL1 = Pre1L;
    }

    public void setTo(TempPrimerPair other) {
        itsDemerit = other.itsDemerit;
        itsAmpliconN = other.itsAmpliconN;
        itsTaOpt = other.itsTaOpt;
        itsCrossDgIntr = other.itsCrossDgIntr;
        itsCrossDg3End = other.itsCrossDg3End;
        itsCrossBondsIntr = other.itsCrossBondsIntr;
        itsCrossBonds3End = other.itsCrossBonds3End;

        iB0 = other.iB0;
        iL0 = other.iL0;
        iB1 = other.iB1;
        iL1 = other.iL1;
    }

    /**
     * Same sense start: redundant if the sense length differs, or if it matches and the antisense
     * starts differ by less than MIN_BASE_DIF (2). Sense starts one apart: redundant only if the
     * antisense starts are under 2 apart. Otherwise the antisense side decides: the same start
     * with a different length is redundant, the same start and length is not, and starts one apart
     * are. For example, iB0 10/10 with iL0 20/21 gives true; iB0 10/30 with iB1 200/200 and iL1
     * 20/20 gives false.
     */
    public boolean isRedundant(TempPrimerPair other) {
      if (this.iB0 == other.iB0) {
        if (iL0 == other.iL0) {
          if (Math.abs(iB1 - other.iB1) < MIN_BASE_DIF) {
            return true;
          }
          else return false;
        }
        else return true;
      }
      else if (Math.abs(iB0 - other.iB0) < MIN_BASE_DIF) {
        if (Math.abs(iB1 - other.iB1) < MIN_BASE_DIF) {
          return true;
        }
        else return false;
      }

      if (iB1 == other.iB1) {
        if (iL1 == other.iL1) {
          return false;
        }
        else return true;
      } else if (Math.abs(iB1 - other.iB1) < MIN_BASE_DIF)
      return true;

      return false;
    }

    public int getProdLen(){
      // Adds itsMinLen and iL1 to the antisense start and subtracts the sense start: iB0 10, iB1
      // 200, iL1 3 and itsMinLen 18 give 211.
      return iB1 + itsMinLen + iL1 - iB0;
    }

    public float getTaOpt(){
      return itsTaOpt;
    }

    /**
    * implementation of interface 'Comparable'
    * smallest demerit first
     */
    public int compareTo(Object obj) {
      TempPrimerPair other = (TempPrimerPair)obj;
      if(itsDemerit == other.itsDemerit)
                return 0;
      else if(itsDemerit < other.itsDemerit)
          return -1;
            else
                  return 1;
    }

    public void setPosDemerit( float posD ) {
    itsPosDemerit = posD;
  }

    public String toString(){
        return " iB0 = " + iB0 +
               " iL0 = " + iL0 +
               " iB1 = " + iB1 +
               " iL1 = " + iL1 +
               " itsPosDemerit = " + itsPosDemerit +
               " itsDemerit = " + this.itsDemerit + "\n";
    }

    public boolean equals(Object obj){
        // Compares only the four positions, so pairs with different demerits can still be equal.
        TempPrimerPair other = (TempPrimerPair)obj;
        if (iB0 == other.iB0 && iB1 == other.iB1 && iL0 == other.iL0 && iL1 == other.iL1)
          return true;
        else
          return false;
    }
}
