package com.braderen.common.general.utility;

/**
 *
 * <code>CombinationGenerator</code> enumerates index combinations
 * bounded by a limit array
 * @see CombinationIterator
 */

public class CombinationGenerator
{

    private CombinationIterator counter;
    private int[] limits;
    private int[] current;
    private boolean hasMore = true;
    int maxValue = 0;
    public long combinationCount = 1;
    public long callCount = 0;


      /**
       * Construct a CombinationGenerator with the specification in
       * <code>aLimitArray</code>.
       * @param   aLimitArray  the enumeration specification for the generator
       */
      public CombinationGenerator (int [] aLimitArray)
      {
          // maxValue is the largest limit and sizes the counts array built for the counter.
          limits = aLimitArray;
          int maxVal = 0;
          for (int i = 0; i < limits.length; i++)
              if(limits[i] > maxVal) maxVal = limits[i];
          maxValue = maxVal;
          counter = new CombinationCounter (limits.length, maxVal, buildCounts());
          // Product of the limits; for example, {5,7,10} gives 350.
          combinationCount = computeTotal();
      }

      /**
       * Return the next enumerated value
       * @return  an array of indices into the values set
       */
      public int[] next()
      {
               callCount++;
        return current;
      }

      /**
       * Returns the product of all limits
       */
      public long computeTotal()
      {
          long total = 1;
          for(int i=0;i<limits.length;i++)
              total = total * limits[i];
          return total;
      }

      /**
       * Advance to the next value of current.  If one is found
       * return true otherwise return false to indicate that
       * the enumeration is complete
       * @return  true if next() will return a value.
       */
      public boolean advance()
      {
          // Skips counter outputs outside the limits. current holds the last accepted array, and
          // next returns it without advancing.
          boolean found = false;
          while (!found && counter.hasNext())
          {
              current = counter.next();
              found = isValid(current);
          }
          hasMore = found;
          return hasMore;
      }

      /**
       * Compared in reverse: current[0] against the last limit, current[1] against the one before,
       * and so on. printArray prints in the same reversed order.
       */
      private boolean isValid(int[] current)
      {
          int ix = limits.length -1;
          for (int i = 0; i<current.length; i++)
          {
              if (current[i] >= limits[ix] ) return false;
              ix--;
          }
          return true;
      }

      /**
       * tmp[i-1] counts the limits that are at least i. For {5,7,10}: tmp[0..4]=3, tmp[5..6]=2,
       * tmp[7..9]=1.
       */
      public int[] buildCounts()
      {
          int[] tmp = new int[maxValue];
          int total = 0;
          for(int i=maxValue; i>0; i--)
          {
              int count1 = 0;
              for (int j = 0; j < limits.length ; j++)
              {
                  if (i == limits[j] ) count1++;
              }
              total = total + count1;
              tmp[i-1] = total;
          }
          return tmp;
      }

      public int getCount()
      {
          // The cast holds because the constructor always creates a CombinationCounter.
          return ((CombinationCounter)counter).getCount();
      }

      public void printArray(int[] arr)
      {
          System.out.println("");
          for (int i=arr.length-1; i>=0;i--)
          {
              System.out.print("\t" + arr[i]);
          }
      }

      public static void demo(String[] args)
      {
        int[] limits = {5,7,10};
        CombinationGenerator cc = new CombinationGenerator(limits);
        while(cc.advance())
        {
            int[] current = cc.next();
            cc.printArray(current);
        }
      }
}
