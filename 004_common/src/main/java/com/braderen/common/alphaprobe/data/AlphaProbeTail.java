/*
 * Holds one repeat unit of a probe tail and the values the constructor derives from it once: its
 * length, its complement and bead-oligo forms from SequenceUtils, and the full tail built by
 * repeating the unit. This class never changes the fields after construction, and toString lists
 * them one per line.
 */
package com.braderen.common.alphaprobe.data;

import com.braderen.common.general.utility.SequenceUtils;

import java.io.Serializable;

/**
 * <p>Description: the responding tail of single probe </p>
 */

public class AlphaProbeTail implements Serializable{
  /**
   * Stored as given; the constructor does not check it.
   */
  protected int itsTailProbeType=0;

  protected String itsTailRepeatRegion="";
  protected int itsTailRepeateCount=0;
  protected int itsTailRepeatLength=0;

  protected String itsCompTailRptRegion = "";
  protected String itsBeadOligoRptRegion = "";
  protected String itsTail ="";

  public AlphaProbeTail(String tailRepeatRegion, int tailRepeatCount, int tailProbeType) {
    itsTailRepeatRegion = tailRepeatRegion;
    itsTailRepeateCount = tailRepeatCount;
    itsTailProbeType = tailProbeType;
    // The length is of one repeat unit, not of the full tail.
    itsTailRepeatLength = itsTailRepeatRegion.length();
    itsCompTailRptRegion = SequenceUtils.toComplement(itsTailRepeatRegion);
    itsBeadOligoRptRegion = SequenceUtils.toBeadOligo(itsTailRepeatRegion);

    // The full tail is the unit concatenated count times, so region "AC" with count 3 gives
    // "ACACAC"; a count of zero or less leaves it empty.
    StringBuffer tail = new StringBuffer();
    for (int i = 0; i < itsTailRepeateCount; i++) {
      tail.append(itsTailRepeatRegion);
    }
    itsTail = tail.toString();
  }
  public String getTailRepeatRegion(){return itsTailRepeatRegion;}
  public int getTailRepeateCount(){return itsTailRepeateCount;}
  public int getTailRepeatLength(){return itsTailRepeatLength;}
  public String getCompTailRptRegion(){return itsCompTailRptRegion;}
  public String getBeadOligoRptRegion(){return itsBeadOligoRptRegion;}
  public String getTail(){return itsTail;}
  public int getTailProbeType(){ return itsTailProbeType;}
  public String  toString(){
    StringBuilder buffer = new StringBuilder();
    buffer.append("TailRepeatRegion ").append(itsTailRepeatRegion).append("\n");
    buffer.append("TailRepeateCount ").append(itsTailRepeateCount).append("\n");
    buffer.append("TailRepeatLength ").append(itsTailRepeatLength).append("\n");
    buffer.append("CompTailRptRegion ").append(itsCompTailRptRegion).append("\n");
    buffer.append("BeadOligoRptRegion ").append(itsBeadOligoRptRegion).append("\n");
    buffer.append("TailProbeType ").append(itsTailProbeType).append("\n");
    // Tail is the last entry, so the output has no trailing newline.
    buffer.append("Tail ").append(itsTail);
    return buffer.toString();
  }
}
