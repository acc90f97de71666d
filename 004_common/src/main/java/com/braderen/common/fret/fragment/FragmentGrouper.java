/*
 * Groups a list of oligos, taken in list order, into runs whose widened coverage fits within
 * maxGap. Each call to next returns one Record built from a run and its covered start and end.
 * Each oligo's span is widened by probeLength - 1 plus an offset, on the right for the forward
 * strand and on the left for the reverse. The constructor reads the first element ahead, and next
 * keeps the element that broke a run as the seed of the following run. An empty list makes hasNext
 * false from the start.
 */
package com.braderen.common.fret.fragment;

import com.braderen.common.general.data.Record;
import com.braderen.common.general.utility.Cursor;
import com.braderen.common.oligo.data.Oligo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentGrouper implements Cursor {
  int maxGap = 0;
  boolean hasMore = false;
  boolean forward = true;
  int probeLength = 0;
  int curStart = 0,
      curEnd = 0;
  java.util.Iterator iterator;
  Oligo current;

  public FragmentGrouper(List list, int maxGap, int probeLength, boolean isForward) {
    this.maxGap = maxGap;
    this.forward = isForward;
    this.probeLength = probeLength;
    iterator = list.iterator();
    if (iterator.hasNext()) {
      hasMore = true;
      current = (Oligo) iterator.next();
      // Reverse example: startPos 500, startOffset 3, probeLength 20 gives curStart 500 - (3 + 19)
      // = 478.
      curStart = forward ? current.startPos : current.startPos - (current.startOffset + this.probeLength - 1);
      curEnd = forward ? current.endPos + (current.endOffset + this.probeLength - 1) : current.endPos;
    }
  }

  @Override
  public boolean hasNext() {
    return hasMore;
  }

  @Override
  public Record next() {
    int start = 0;
    int end = 0;
    List list = new ArrayList();
    list.add(current);
    while (iterator.hasNext()) {
      Oligo cur = (Oligo) iterator.next();
      int left = forward ? cur.startPos : cur.startPos - (cur.startOffset + probeLength - 1);
      int right = forward ? cur.endPos + (cur.endOffset + probeLength - 1) : cur.endPos;
      start = Math.min(left, curStart);
      end = Math.max(right, curEnd);
      // With group 100–160, an oligo reaching 230 and maxGap 120, the width is 130 > 120, so the
      // group closes unchanged and this oligo seeds the next one.
      if (end - start > maxGap) {
        Record ret = new Record(list,
                                curStart,
                                curEnd);
        current = cur;
        curStart = left;
        curEnd = right;
        return ret;
      } else {
        curStart = start;
        curEnd = end;
        list.add(cur);
      }
    }
    Record ret = new Record(list,
                            curStart,
                            curEnd);
    // Input ran out inside this run, so it is the last group returned.
    hasMore = false;
    return ret;
  }

}
