/*
 * Holds one scored primer choice as a position and offset with a main and a secondary score.
 * Candidates sort by score alone, while equality and nearness go by position and offset.
 */
package com.braderen.common.oligo.data;

import com.braderen.common.probe.data.ProbeOligo;

public class PrimerCandidate implements java.lang.Comparable {
  public int position;
  public int offset;
  public float secondaryScore;
  public float score;
  public static final int NOMINAL_SPAN = 2;

  public PrimerCandidate() {
    // A very large default score makes an unset candidate sort after any candidate with a smaller
    // score.
    score = 1.0E9F;
  }


  public PrimerCandidate(int position, int offset, float score,
                         float secondaryScore) {
    this.position = position;
    this.offset = offset;
    this.score = score;
    this.secondaryScore = secondaryScore;
  }

  public PrimerCandidate(PrimerCandidate candidate) {
    this.position = candidate.position;
    this.offset = candidate.offset;
    this.secondaryScore = candidate.secondaryScore;
    this.score = candidate.score;
  }

  /**
   * For probe position 100, length 20, upperLimit 5 and lowerLimit 18: zero copies gives position
   * 94, otherwise 75; offset is 2 either way.
   */
  public PrimerCandidate(ProbeOligo probe, int lowerLimit, int upperLimit) {

    if (probe.getCopies() == 0) {
      this.position = probe.getPosition() - 1 - upperLimit;
      this.offset = probe.getLength() - lowerLimit;
    }
    else {
      this.position = probe.getPosition() - probe.getLength() - upperLimit;
      this.offset = probe.getLength() - lowerLimit;

    }
    this.secondaryScore = probe.getSecondaryScore();
    this.score = probe.getScore();
  }

  public PrimerCandidate(float score) {
    this.score = score;
  }

  public void set(int position, int offset, float score,
                  float secondaryScore) {
    this.score = score;
    this.secondaryScore = secondaryScore;
    this.position = position;
    this.offset = offset;
  }

  public void copyFrom(PrimerCandidate candidate) {
    position = candidate.position;
    offset = candidate.offset;
    score = candidate.score;
    secondaryScore = candidate.secondaryScore;
  }

  /**
   * Ascending by score only, so candidates at different places with equal scores compare as 0.
   */
  public int compareTo(Object o) {
     PrimerCandidate t_o = (PrimerCandidate) o;

     if (score == t_o.score) {
       return 0;
     }
     return (score < t_o.score) ? -1 : 1;
 }

  /**
   * True for the same position when this offset is less than two above the other's: offsets 5 and
   * 4 give 1, near; 6 and 4 give 2, not near.
   */
  public boolean isNear(PrimerCandidate o) {
    if (position == o.position) {
      if (offset - o.offset < NOMINAL_SPAN) {
        return true;
      }
    }
    return false;
  }



  /**
   * Looks at position and offset only, so it can disagree with compareTo; an argument of another
   * type throws ClassCastException.
   */
  public boolean equals(Object o) {
    PrimerCandidate candidate = (PrimerCandidate) o;
    if (position == candidate.position &&
        offset == candidate.offset) {
      return true;
    }
    return false;
  }

  public String toString() {
    return position + " " + offset;
  }


}
