package com.braderen.common.oligo.control;

import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.List;

/**
 * 
 * The class is to determine accessibility store the information of base
 * pairing, and keep a record how many base pairs that each base can
 * have. Also, provide a function to get the penalty that a primer receives
 * for potential fall within a structure.
 */
public class BasePairScorer
{
    /**
     * Each base's pair count is capped by this window. A count equal to windowSize means the base
     * is fully paired.
     */
    private static final int windowSize = 10;
    private static final int searchDistance = windowSize;

    protected byte[] pairCounts;
    private int extraLength;
    boolean hasBasePairs = true;
    
     /**
      * extraLength is added to every scored span, so callers must leave that many valid positions
      * past position+length.
      */
     public BasePairScorer(TemplateStruct structure, int extraLength)
     {
          this.extraLength = extraLength;
          
          // valid base pairs
          List l = structure.getBasePairsList();
          
          // A null or empty pair list leaves pairCounts unset. Every scoring method returns 0
          // first in that case, so it never touches the array.
          if ( l == null || l.isEmpty() )
          	hasBasePairs = false;
          
          if (hasBasePairs)
          	pairCounts = TemplateStruct.createLoopsArray(structure.getRangeTo() - structure.getRangeFrom() + 1, l);

     }
     
     /**
      * Returns the penalty for the bases starting at the given position
      * falling within a structure.
      */
     public float getStructurePenalty(int position, int length, boolean isAntisense)
     {
     	if (!hasBasePairs)
     		return 0;

          int sum = 0;

          // Indexes run from position to position+length+extraLength-1 and are not bounds-checked.
          // The caller must keep them inside pairCounts.
          for (int i = position; i < position+length+extraLength; i++)
          {
               // if one base is fully paired, then we discard the row
               if (pairCounts[i] == windowSize) 
                    return 1.0f; // DISCARD

               sum += pairCounts[i];
          }

          // average
          float penalty =  (float) Math.pow(sum / (float)(windowSize * (length+extraLength)), 2);

          penalty += getEndDistancePenalty(position, length, isAntisense);

          return penalty;
     }
     
     /**
      * Scores how near a fully paired base lies past the 3' end (antisense) or before the 5' end.
      * Nothing found within searchDistance gives 0. An adjacent hit gives 1.
      */
     private float getEndDistancePenalty(int position, int length, boolean isAntisense)
     {
          int index = windowSize;

          // find penalty for distance
          if (isAntisense)
          {
               int nucleotideAfter3End = position + length + extraLength;
               int endCoord = Math.min(nucleotideAfter3End + searchDistance, pairCounts.length);

               for (int i = nucleotideAfter3End; i < endCoord; i++)
               {
                    if (pairCounts[i] == windowSize)
                    {
                         index = i - nucleotideAfter3End;
                         break;
                    }
               }

          }
          else
          {
               int nucleotideBefore5End = position-1;
               // The loop stops above endCoord, so index 0 is never examined. On this side only
               // searchDistance-1 bases are scanned.
               int endCoord = Math.max(nucleotideBefore5End - searchDistance, 0);

               for (int i = nucleotideBefore5End; i > endCoord; i--)
               {
                    if (pairCounts[i] == windowSize)
                    {
                         index = nucleotideBefore5End - i;
                         break;
                    }
               }
          }

          // If the nearest full pair is 3 bases away, this is (10-3)/10 = 0.7, and the function
          // returns 0.49.
          float penalty = (float) (windowSize-index) / windowSize;
          return penalty * penalty;
     }
     
     /**
      * Mean occupancy over the half-open span p1 to p2. Raising to the power 1 leaves the value
      * unchanged. When p1 equals p2 the division is by zero and the result is NaN.
      */
     public float getPairingScore (int p1, int p2)
     {
     		int len = p2-p1;
     		if (!hasBasePairs)
     			return 0;

          int sum = 0;

          for (int i = p1; i < p2; i++)
          {
               sum += pairCounts[i];
          }

          // average
          return (float) Math.pow((float)sum / (windowSize * len), 1.0f);
     }

     private void printPairs()
     {
          for (int i = 0 ; i < pairCounts.length; i++)
               System.out.println(i + "  " + pairCounts[i]);

     }

}
