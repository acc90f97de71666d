/*
 * Pairs an int tuple with an index and a weight, computed as the sum of (v+1)^2·100 over the
 * values. Ordering uses the weight only; for example, {0, 2} weighs 100 + 900 = 1000.
 */
package com.braderen.common.general.utility;

public class WeightedTuple implements Comparable {
  private int[] values = null;
  public int weight = 0;
  public int index = 0;

  public WeightedTuple(int[] theValues, int theIndex) {
    // The array is stored by reference, so a caller's later changes show in getValues but not in
    // weight.
    values = theValues;
    index = theIndex;
    // compute weight
    int v = 0;
    for (int ii = 0; ii < values.length; ii++) {
      v += (values[ii]+1) * (values[ii]+1)*100;
    }
    weight = v;
  }

  @Override
  public int compareTo(Object x) {
    WeightedTuple y = (WeightedTuple) x;
      // Equal weights compare as 0 even when the values differ, as with {0, 2} and {2, 0}.
      if (y.weight > weight) {
        return -1;
      }
      if (y.weight < weight) {
        return 1;
      }
      return 0;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    for (int ii = 0; ii < values.length; ii++) {
      result.append("\t" + values[ii]);
    }
    result.append("\t" + weight + "\n");
    return result.toString();
  }

  public int[] getValues() {
    return values;
  }
  public int getIndex() {
    return index;
  }
}
