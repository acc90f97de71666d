/*
 * A probe oligo extended with a tail type and a tail phase, both zero until set. The copy
 * constructor copies both along with the superclass state.
 */
package com.braderen.common.alphaprobe.data;

import com.braderen.common.probe.data.ProbeOligo;

public class PhasedAlphaProbe extends ProbeOligo {
  /**
   * The tail-type codes run from 1 to 4, so the default of 0 matches none of them.
   */
  public final static int TAIL_TYPE_1=1;
  public final static int TAIL_TYPE_2=2;
  public final static int TAIL_TYPE_3=3;
  public final static int TAIL_TYPE_4=4;

  private int tailType=0;
  private int tailPhase=0;

  public PhasedAlphaProbe(){}

  public PhasedAlphaProbe(PhasedAlphaProbe probe) {
    super(probe);
    this.tailPhase = probe.tailPhase;
    this.tailType=probe.tailType;
  }

  public void setTailPhase(int tailPhase ){ this.tailPhase=tailPhase; }
  public int getTailPhase() { return tailPhase; }

  public void setTailType(int tailType ){this.tailType=tailType;}
  public int  getTailType() { return tailType; }

  /**
   * Only the phase is prefixed here; the tail type is not printed.
   */
  public String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("TailPhase ").append(tailPhase).append(" ");
    stringBuffer.append(super.toString());
    return stringBuffer.toString();
  }

  public boolean equals(Object obj) {
    PhasedAlphaProbe aProbe = (PhasedAlphaProbe) obj;
    // Two probes are equal when position, length and tail type match, and tail phase is ignored.
    if (getPosition() == aProbe.getPosition() && getLength() == aProbe.getLength()&&tailType==aProbe.tailType)
      return true;
    else
      return false;
  }
}
