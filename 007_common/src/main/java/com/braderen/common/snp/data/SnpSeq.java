package com.braderen.common.snp.data;

/**
 * A class holds the SNP sequence with its SNPbase and the
 * position of that base.
 *
 */
public class SnpSeq{

  /**
   * Null until setBases runs.
   */
  private String itsBases;
  private char itsMutantBase;
  private int itsMutantBasePosition;

  /**
   * Set the SNPseq.
   */
  public void setBases( String bases){
           itsBases = bases;
  }
  public String getBases(){
           // Throws NullPointerException if setBases was never called.
           return itsBases.toString();
  }

  /**
   * setter for SNPbase. A Character.
   */
  public void setMutantBase(char base){
           itsMutantBase = base;
  }
  public char getMutantBase(){
           return itsMutantBase;
  }

  /**
   * This is the position of SNPbase in SNPseq.
   */
  public void setMutantBasePosition( int position){
           itsMutantBasePosition = position;
  }
  public int getMutantBasePosition(){
           return itsMutantBasePosition;
  }

  public String toString(){
  return "[ Bases : "+itsBases+"  SnpBase : "+itsMutantBase
  +"  SnpBasePosition : "+itsMutantBasePosition+"]";
  }
}
