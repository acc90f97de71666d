/*
 * Holds one candidate group of FRET probes as plain mutable state: the numbers of its probes and
 * of its primer pairs, a selected primer pair, and scores such as rating, demerit, and cross-dimer
 * dG and bond counts for the internal and 3' end. Each accessor reads or writes one field with no
 * checks. toString dumps every field as tab-separated label and value pairs on one line.
 */
package com.braderen.common.fret.data;

import java.util.ArrayList;
import java.util.List;

public class FRETProbeGroup
{

  private int itsSeqNo;
  private int itsNumber;
  /**
   * Starts at 0 until setChecked is called, as itsType does until setType.
   */
  private int itsChecked = 0;
  boolean isSNPFRET = false;
  private float itsRating;
  private String itsStatus;
  private int itsSelectedPrimerNo;

  // primer pair numbers
  private List itsPPairNumsList;

  private int itsType = 0;

  private float itsDemerit;
  private float itsCrossDgIntr;
  private float itsCrossDg3End;
  private int itsCrossBondsIntr;
  private int itsCrossBonds3End;

  /**
   * Starts as an empty list, so toString prints [] before any probe numbers are set.
   */
  private List itsProbeNumsList = new ArrayList();

  /**
   * Stores the caller's list reference, not a copy, so later changes the caller makes to that list
   * show up here and in toString.
   */
  public void setProbeNumsList(List probeNumsList)
  {
    this.itsProbeNumsList = probeNumsList;
  }

  /**
   * Returns the live list, so adding to the result changes this group's contents.
   */
  public List getProbeNumsLis()
  {
    return itsProbeNumsList;
  }

  public void setDemerit(float demerit)
  {
    this.itsDemerit = demerit;
  }

  public float getDemerit()
  {
    return itsDemerit;
  }

  public void setCDDgInernal(float g)
  {
    this.itsCrossDgIntr = g;
  }

  public float getCDDgInernal()
  {
    return itsCrossDgIntr;
  }

  public void setCDDg3End(float g)
  {
    this.itsCrossDg3End = g;
  }

  public float getCDDg3End()
  {
    return itsCrossDg3End;
  }

  public void setCDBondsInternal(int count)
  {
    this.itsCrossBondsIntr = count;
  }

  public int getCDBondsInternal()
  {
    return itsCrossBondsIntr;
  }

  public void setCDBonds3End(int count)
  {
    this.itsCrossBonds3End = count;
  }

  public int getCDBonds3End()
  {
    return itsCrossBonds3End;
  }

  public void setSeqNo(int seqNo)
  {
    this.itsSeqNo = seqNo;
  }

  public int getSeqNo()
  {
    return itsSeqNo;
  }

  public void setNumber(int number)
  {
    this.itsNumber = number;
  }

  public int getNumber()
  {
    return itsNumber;
  }

  /**
   * Stores the caller's list reference as given. The field has no initializer, so until this is
   * called getPPairNumsList returns null and toString prints null.
   */
  public void setPPairNumsList(List pairList)
  {
    this.itsPPairNumsList = pairList;
  }

  public List getPPairNumsList()
  {
    return itsPPairNumsList;
  }

  public void setSelectedPrimerNo(int selectedPrimerNo)
  {
    this.itsSelectedPrimerNo = selectedPrimerNo;
  }

  public int getSelectedPrimerNo()
  {
    return itsSelectedPrimerNo;
  }

  public void setType(int type)
  {
    this.itsType = type;
  }

  public int getType()
  {
    return itsType;
  }

  public float getRating()
  {
    return itsRating;
  }

  public void setRating(float f)
  {
    this.itsRating = f;
  }

  public void setChecked(int checked)
  {
    this.itsChecked = checked;
  }

  public String getStatus()
  {
    return itsStatus;
  }

  public void setStatus(String status)
  {
    this.itsStatus = status;
  }

  public int getChecked()
  {
    return itsChecked;
  }

  @Override
  public String toString()
  {
    // Each value follows its label and is followed by a tab, and the last entry ends with a
    // newline, so several groups print as separate lines. A fresh group starts as Checked 0, tab,
    // ProbeGroupNo 0, tab, Probes [].
    StringBuffer sb = new StringBuffer();
    sb.append( "Checked " ).append( itsChecked ).append( "\t" );
    sb.append( "ProbeGroupNo " ).append( itsNumber ).append( "\t" );
    sb.append( "Probes " ).append( itsProbeNumsList ).append( "\t" );
    sb.append( "SeqNo " ).append( itsSeqNo ).append( "\t" );
    sb.append( "Status " ).append( itsStatus ).append( "\t" );
    sb.append( "Type " ).append( itsType ).append( "\t" );

    sb.append( "CrossDimerDgIntr " ).append( itsCrossDgIntr ).append( "\t" );
    sb.append( "CrossDimerDg3End " ).append( itsCrossDg3End ).append( "\t" );
    sb.append( "CrossDimerBondsIntr " ).append( itsCrossBondsIntr ).append( "\t" );
    sb.append( "CrossDimerBonds3End " ).append( itsCrossBonds3End ).append( "\t" );

    sb.append( "Selected PrimerPair" ).append( itsSelectedPrimerNo ).append( "\t" );
    sb.append( "PrimerPair List " ).append( itsPPairNumsList ).append( "\t" );

    sb.append( "PairRating " ).append( itsRating ).append( "\t" );
    sb.append( "itsPairDemerit" ).append( itsDemerit ).append( "\n" );

    return sb.toString();
  }

}
