/*
 * Walks through a series of tuples from a TupleGenerator, handing each tuple's index and values to
 * the inherited SequenceIterator stepping. When that stepping is used up, it loads the next tuple.
 * Each such switch is counted for getIterationCount.
 */
package com.braderen.common.general.utility;

public class ArrangementIterator extends SequenceIterator {
  private TupleGenerator generator = null;
  private int advanceCount = 0;

  public ArrangementIterator(int numDigits, int maxValue,
                             int[] cumCounts) {
    generator = new TupleGenerator(numDigits, maxValue, cumCounts);
    if (generator.hasNext()) {
      // Only the first tuple is loaded here; if the generator is empty, the inherited index and
      // values keep their defaults.
      WeightedTuple wt = ( (WeightedTuple) generator.next());
      this.index = wt.getIndex();
      this.values = wt.getValues();
    }
  }

  @Override
  public boolean advance() {
    boolean bHasAdvanced = super.advance();
    if (!bHasAdvanced) {
      // if exhausted values with current tuple, get new tuple
      if (generator.hasNext()) {
        WeightedTuple wt = ( (WeightedTuple) generator.next());
        this.index = wt.getIndex();
        this.values = wt.getValues();
        // Resets the inherited position so stepping starts over for the new tuple before advancing
        // into it.
        position = 0;
        bHasAdvanced = super.advance();
        advanceCount++;
      } else {
        bHasAdvanced = false;

      }
    }
    return bHasAdvanced;
  }

  public int getIterationCount() {
    // Switches after the first tuple are counted, so zero or one switch both report 1.
    return advanceCount < 1 ? 1 : advanceCount;
  }


}
