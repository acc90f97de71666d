package com.braderen.common.general.utility;

/**
 * Lists every tuple where digit i ranges over 0 to limits[i]-1, taking the order from
 * ArrangementIterator and skipping tuples that break a limit.
 */
public class MixedRadixIterator {

  private SequenceIterator generator = null;
  private int[] limits = null;
  private int[] current = null;
  private boolean valid = true;
  int maxValue = 0; // maxlimit for any digit
  public long total = 1; // total number of outputs
  // number of tuples handed out through getCurrent
  public long count = 0;

  public MixedRadixIterator(int[] limits) {
    this.limits = limits;
    int max = 0;
    for (int iL = 0; iL < this.limits.length; iL++) {
      if (this.limits[iL] > max) {
        max = this.limits[iL];
      }
    }
    maxValue = max;

    // Compute range of distinct values in limits and count of each unique range value
    this.generator = new ArrangementIterator(this.limits.length, maxValue, computeCumulativeCounts());
    // total is the product of the limits, e.g. {5,7,10} gives 350; a zero limit makes it 0.
    this.total = computeTotal();
  }

  public int[] getCurrent() {
    // count only rises when callers fetch the tuple, so it matches total only if getCurrent is
    // called once per advance.
    count++; // using this method means the user is looping through returned values,
    // increment counter so it can later be compared to total
    return current;
  }

  public long computeTotal() {
    long result = 1;
    for (int ii = 0; ii < this.limits.length; ii++) {
      result *= this.limits[ii];
    }
    return result;
  }

  public boolean advance() {
    boolean bHasAdvanced = false;
    // Skips generated tuples that exceed a limit until one passes or the generator runs out.
    while (!bHasAdvanced && this.generator.advance()) {
      current = this.generator.getTuple();
      bHasAdvanced = isValidTuple(current);
    }
    valid = bHasAdvanced;
    return valid;
  }

  // returns true if each number in the tuple is within the range of limits
  private boolean isValidTuple(int[] tuple) {
    // Limits are read from the end, so tuple[0] is checked against the last limit.
    int currentLim = this.limits.length - 1;
    for (int i = 0; i < tuple.length; i++) {
      // * check limits
      if (tuple[i] >= this.limits[currentLim]) {
        return false;
      }
      currentLim--;
    }
    return true;
  }

  /**
   * result[s-1] is the number of limits that are at least s; for {5,7,10}, result[4]=3 and
   * result[6]=2.
   */
  public int[] computeCumulativeCounts() {
    int[] result = new int[maxValue];
    int count = 0;
    for (int s = maxValue; s > 0; --s) {
      int numActiveAtThisIndex = 0;
      for (int n = 0; n < limits.length; n++) {
        if (s == this.limits[n]) {
          numActiveAtThisIndex++;
        }
      }
      count += numActiveAtThisIndex;
      result[s - 1] = count;
    }
    return result;
  }

  public int getIterationCount() {
    return ( (ArrangementIterator) this.generator).getIterationCount();
  }

  public void printTuple(int[] aTuple) {
    System.out.println("");
    for (int ii = aTuple.length - 1; ii >= 0; --ii) {
      System.out.print("\t" + aTuple[ii]);
    }
  }

  public static void demo(String[] args) {
    int[] mydata = new int[] {
        5, 7, 10};
    MixedRadixIterator demo = new MixedRadixIterator(mydata);

    while (demo.advance()) {
      int[] tuple = demo.getCurrent();
      demo.printTuple(tuple);
    }

  }

}
