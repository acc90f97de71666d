/*
 * Represents an integer interval ordered by its start. The setters keep diff equal to end - start,
 * unless setDiff overrides it. merge collapses overlapping intervals in a list that must already
 * be sorted by start; it edits the given list and returns that same list. Each new instance takes
 * a sequence number from a shared static counter, and toString shows that number.
 */
package com.braderen.common.general.data;

import java.util.ArrayList;
import java.util.Iterator;

public class Segment implements Comparable {
   private int start = 0;
   private int end = 0;
   private int diff = 0;
   static int instanceCounter = 0;
   private int instanceNo = 0;

   public Segment() {
      instanceCounter++;
      instanceNo = instanceCounter;
   }

   public void setStart(int s) {
      start = s;
      diff = end - start;
   }

   public int getStart() {
      return start;
   }

   public void setEnd(int e) {
      end = e;
      diff = end - start;
   }

   public int getEnd() {
      return end;
   }

   /**
    * Overrides diff directly. A later setStart or setEnd recomputes it from start and end.
    */
   public void setDiff(int d) {
      diff = d;
   }

   public int getDiff() {
      return diff;
   }

   /**
    * Equal starts compare as 0 whatever the ends are. A non-Segment argument yields -2.
    */
   public int compareTo(Object o) {
      if (o instanceof Segment) {
         Segment s = (Segment) o;
         if (start < s.getStart())
            return -1;
         if (start == s.getStart())
            return 0;
         if (start > s.getStart())
            return 1;
      }
      return -2;
   }

   public String toString() {
      return ("From : " + start + "   To : " + end + "   Diff: " + diff +
              "    Instance no.: " + instanceNo + "\n");
   }

   /**
    * Walks the list keeping segmentA as the last kept interval and segmentB as the next one. If B
    * starts at or before A's end, B is removed. When B reaches past A, A's end is first stretched
    * to B's end; with a consistent diff, the first branch means B ends inside A. For example,
    * 10–30, 25–40, 50–60 becomes 10–40, 50–60.
    */
   public ArrayList merge(ArrayList segmentList) {
      boolean firstSegment = true;
      // Placeholders that the first loop pass replaces. Creating them still advances the instance
      // counter by two.
      Segment segmentA = new Segment();
      Segment segmentB = new Segment();
      for (Iterator it = segmentList.iterator(); it.hasNext(); ) {
         if (firstSegment) {
            segmentA = (Segment) it.next();
         }
         if (!it.hasNext()) {
            break;
         }
         segmentB = (Segment) it.next();
         if (segmentA.getEnd() >= segmentB.getStart()) {           
           if (segmentA.getEnd() - segmentB.getStart() >= segmentB.getDiff()) {
            it.remove();
          } else {
            segmentA.setEnd(segmentB.getEnd());           
            it.remove();
          }
         }
         else {
            segmentA = segmentB;
         }
         firstSegment = false;
      }
      return segmentList;
   }
}
