/*
 * Holds one SNP: its location, sequence number, base and SNP number. The location defaults to
 * Integer.MAX_VALUE and both numbers default to -1 until setters run. Instances sort by SNP number
 * alone.
 */
package com.braderen.common.snp.data;

import java.io.Serializable;

public class Snp implements Serializable, Comparable {

  public static String DEFAULT_ACCESSION_NUMBER = "";
  public static int DEFAULT_SNP_POSITION = 0;
  private int itsSnpLocation = Integer.MAX_VALUE;
  private int itsSeqNo = -1;
  private String itsBase = "";
  private int itsSnpNo = -1;

  public Snp(){
  }

  public void setSeqNo( int seqNo ){
    itsSeqNo = seqNo;
  }
  public void setSnpNo( int SNPNo ){
    itsSnpNo = SNPNo;
  }
  public void setBase( String base ){
    itsBase = base;
  }

  public void setSNPLocation(int location){
    itsSnpLocation = location;
  }

  public int getSeqNo(){
    return itsSeqNo;
  }
  public int getSnpNo(){
    return itsSnpNo;
  }
  public String getBase(){
    return itsBase;
  }
  public int getSNPLocation(){
    return itsSnpLocation;
  }
  public String toString(){
    return " snpLocation "+itsSnpLocation+" seqNo "+itsSeqNo+" base "+itsBase
          +" snpNo "+itsSnpNo;
  }

  /**
   * Compares only SNP numbers, so two SNPs both left at -1 compare equal. A non-Snp argument
   * throws ClassCastException.
   */
  public int compareTo(Object obj){
    Snp other = (Snp)obj ;
    return ( itsSnpNo == other.itsSnpNo ? 0 : ( itsSnpNo < other.itsSnpNo ? -1: 1));
  }
}
