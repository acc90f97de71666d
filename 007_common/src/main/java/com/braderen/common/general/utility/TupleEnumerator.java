/*
 * The constructor finds the largest radix, builds a table of how many radices reach each value,
 * and passes both, with the radix count, to the sequence. advance then pulls candidates until one
 * fits every radix. getCurrent returns the tuple that was kept.
 */
package com.braderen.common.general.utility;

/**
 * Enumerates tuples whose element n stays below the matching radix, taken from the end of radices.
 * Arrangements come from a CombinationSequence and those that break a radix are skipped.
 */
public class TupleEnumerator
{
    private CombinationBase cursor;
    private int[] radices;

    private int[] currentTuple;


    private boolean hasCurrent=true;

    int maxValue=0;

    /**
     * Product of all radices, computed once in the constructor; callCount tallies getCurrent
     * calls.
     */
    public long   totalCount           = 1;
    public long   callCount  = 0;


    public TupleEnumerator(int[] inRadices)
    {

        this.radices=inRadices;
        int maxValLocal=0;
        for (int n=0;n<radices.length;n++)
        {
            if (radices[n]>maxValLocal)
            {
                maxValLocal=radices[n];
            }
        }
        // buildCumulativeCounts sizes its array from this field, so it must be set first.
        this.maxValue=maxValLocal;
        cursor=new CombinationSequence(radices.length,maxValLocal,buildCumulativeCounts());
        totalCount=computeTotal();

    }


    public int[] getCurrent()
    {
        callCount++;
        return currentTuple;
    }

    public long computeTotal()
    {
        long result=1;
        for (int n=0;n<radices.length;n++)
        {
            result=result*radices[n];
        }
        return(result);
    }

    public boolean advance()
    {
        boolean found=false;
        // Every candidate, rejected ones included, overwrites currentTuple, so its content only
        // means something after a true return.
        while ((found!=true)&&cursor.advance())
        {
            currentTuple=cursor.getValues();
            found=satisfiesConstraint(currentTuple);
        }
        hasCurrent=found;
        return(hasCurrent);
    }

    private boolean satisfiesConstraint(int[] inTuple)
    {
        boolean valid=true;
        int radIndex=radices.length-1;
        for (int n=0;n<inTuple.length;n++)
        {
            // Position n is checked against radices from the end, so with radices 5, 7, 10 element
            // 0 must be below 10, element 1 below 7 and element 2 below 5.
            if (inTuple[n]>=radices[radIndex])
            {
                valid=false;
                break;
            }
            radIndex--;
        }
        return(valid);
    }

    /**
     * Entry k holds how many radices are at least k+1, counted from the top down. Radices 5, 7, 10
     * give 3 for entries 0 to 4, 2 for entries 5 and 6, and 1 for entries 7 to 9.
     */
    public int[] buildCumulativeCounts()
    {
        int[] result=new int[this.maxValue];
        int aggregate=0;
        for (int n=maxValue;n>0;n--)
        {
            int subCount=0;
            for (int m=0;m<radices.length;m++)
            {
                if (n==radices[m])
                {
                    subCount++;
                }
            }
            aggregate=aggregate+subCount;
            result[n-1]=aggregate;
        }
        return(result);
    }
    public int getRestartCount()
    {
        return(((CombinationSequence)cursor).getCombinationCount());
    }


    public void printTuple(int[] t)
    {
        System.out.println("");
        for (int n=t.length-1;n>=0;n--)
        {
            System.out.print("\t"+t[n]);
        }
    }


    //test
    public static void main(String[] args)
    {
        int[] rads=new int[3];
        rads[0]=5;
        rads[1]=7;
        rads[2]=10;

        TupleEnumerator te=new TupleEnumerator(rads);
        while (te.advance())
        {
            te.printTuple(te.getCurrent());
        }


    }


}
