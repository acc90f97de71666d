/*
 * Extends the probe record with an integer probe number set after construction; every constructor
 * leaves the number at zero.
 */
package com.braderen.common.fret.data;

import com.braderen.common.probe.data.ProbeOligo;

public class NumberedProbe
    extends ProbeOligo {
  private int probeNo;

  public NumberedProbe() {
    super();
  }

  public NumberedProbe(ProbeOligo newProbe) {
    super(newProbe);
  }

  public NumberedProbe(NumberedProbe newProbe) {
    super(newProbe);
  }

  public void setProbeNo(int num) {
    this.probeNo = num;
  }

  public int getProbeNo() {
    return this.probeNo;
  }

  /**
   * Produces one tab-separated line: the span, the parent's text, then the number, ending in a
   * newline.
   */
  public String toString() {
    return "Probe No " + getSpan() + "\t" + super.toString() +
        "\t" + probeNo + "\n";
  }
}
