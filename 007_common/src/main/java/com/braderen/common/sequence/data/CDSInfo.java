package com.braderen.common.sequence.data;

import java.io.Serializable;

/**
 * Coding region bounds within a sequence, with -1 in every field meaning not set. The
 * serialVersionUID must stay fixed so that stored or transmitted instances still deserialize.
 */
public class CDSInfo implements Serializable, Comparable {
    static final long serialVersionUID = 776811663426010060L;
    //UTR Types
    public static final int NONE_UTR_PRESENT_TYPE =0;
    public static final int BOTH_UTR_PRESENT_TYPE =1;
    public static final int PRIME_3_UTR_PRESENT_TYPE =2;
    public static final int PRIME_5_UTR_PRESENT_TYPE=3;
    public static final int FIRST_BASE = 1;

    protected int itsCDSStartPos;
    protected int itsCDSEndPos;
    protected int itsSeqLength;

  public CDSInfo() {
      itsCDSStartPos = -1;
      itsCDSEndPos = -1;
      itsSeqLength = -1;
  }

  public CDSInfo(int theCDSStartPos,int theCDSEndPos,int theSeqLength) {
      itsCDSStartPos = theCDSStartPos;
      itsCDSEndPos = theCDSEndPos;
      itsSeqLength = theSeqLength;
  }
  public int getCDSStartPos() {return itsCDSStartPos;}
  public int getCDSEndPos() {return itsCDSEndPos;}
  public int getSeqlength() {return itsSeqLength;}
  public void setSeqLength(int theSeqLength) {itsSeqLength = theSeqLength;}
  public void setCDSStartPos(int theCDSStartPos) {itsCDSStartPos = theCDSStartPos;}
  public void setCDSEndPos(int theCDSEndPos) {itsCDSEndPos = theCDSEndPos;}

  /**
   * Sorts ascending by start position, then by end position, so overlapping regions with the same
   * start put the shorter one first.
   */
  public int compareTo (Object o)  {
      CDSInfo cdsInfo = (CDSInfo)o;
      if (cdsInfo.getCDSStartPos() < this.getCDSStartPos()) return 1;
      else  if (cdsInfo.getCDSStartPos() > this.getCDSStartPos()) return -1;
      else  if (cdsInfo.getCDSEndPos() < this.getCDSEndPos()) return 1;
      else  if (cdsInfo.getCDSEndPos() > this.getCDSEndPos()) return -1; 
      else return 0;
  }
    /**
     * Positions are 1-based: a start at FIRST_BASE means no 5' UTR, and an end equal to the
     * sequence length means no 3' UTR. For start 1, end 900 and length 1000, only the 3' UTR is
     * present, and the method returns PRIME_3_UTR_PRESENT_TYPE. An unset object (all -1) counts as
     * having both UTRs.
     */
    public int getUTRType() {
        boolean start = false; // start of the sequence
        boolean end = false; //end of the sequence
        int result =-1;
        if (this.getCDSStartPos() == FIRST_BASE) {//5'UTR absent
            start = true;
        }
          if (this.getCDSEndPos() == this.getSeqlength()) { //3' UTR absent
            end = true;
        }
        if (start && end ) {
            result = NONE_UTR_PRESENT_TYPE;
        }else if (start) {
                result = PRIME_3_UTR_PRESENT_TYPE;
        }else if (end) {
                result = PRIME_5_UTR_PRESENT_TYPE;
        }else result = BOTH_UTR_PRESENT_TYPE;
        return result;
    }
    /**
     * Prints "start...end", e.g. "120...980". When either bound is still -1 it prints a single
     * space, so empty values stay visible in listings.
     */
    public String toString() {
        String cdsInfo;
        if (itsCDSStartPos !=-1 && itsCDSEndPos !=-1)
            cdsInfo = itsCDSStartPos+"..."+itsCDSEndPos;
        else cdsInfo = " ";
        return cdsInfo;
    }
}
