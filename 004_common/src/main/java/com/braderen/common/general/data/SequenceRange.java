/*
 * Holds a start and end with a display label; ranges sort by start, then by end.
 */
package com.braderen.common.general.data;

public class SequenceRange implements Comparable {
  private int start;
  private int end;
  private String label;

  /**
   * Leaves start and end at 0 and the label null.
   */
  public SequenceRange() {
  }

  public SequenceRange(int start, int end) {
    this.start = start;
    this.end = end;
    // Fixed at construction: 5 and 20 give "5 - 20". Later setStart or setEnd calls do not update
    // it.
    this.label = start + " - "+ end;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getStart() {
    return start;
  }

  public void setStart(int start) {
    this.start = start;
  }

  public int getEnd() {
    return end;
  }

  public void setEnd(int end) {
    this.end = end;
  }

  /**
   * Inclusive length that ignores direction: 5–20 and 20–5 both give 16.
   */
  public int getLength() {
    return Math.abs(end - start) + 1;
  }

  public int compareTo(Object o) {
    // Any argument that is not a SequenceRange throws ClassCastException.
    SequenceRange r = (SequenceRange) o;
    if (r.getStart() == getStart()) {
      if (r.getEnd() == getEnd()) {
        return 0;
      } else {
        if (getEnd() < r.getEnd()) {
          return -1;
        }
        else return 1;
      }
    } else {
      if (getStart() < r.getStart()) {
        return -1;
      }
      else if (getStart() > r.getStart()) {
        return 1;
      }
    }
    return 0;
  }

  
}
