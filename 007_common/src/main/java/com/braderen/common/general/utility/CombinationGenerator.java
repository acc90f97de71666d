/*
 * Enumerates every way to split a total among a fixed number of parts, keeps the splits that pass
 * the per-position limits in maxCounts, and stores each as a ScoredCombination sorted by score.
 * The constructor runs the whole enumeration at once through generateResults, which drives
 * advance, checkValid, expand and countResults over the shared counts array. Callers then read the
 * sorted results with hasNext and next.
 */
package com.braderen.common.general.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CombinationGenerator
{

    private int total;
    private int parts;
    /**
     * Current split: counts[n] is how much of the total sits in part n, and after the first
     * advance the entries sum to total.
     */
    private int[] counts;
    private  boolean started=false;
    private  int[] maxCounts;
    ScoredCombination[] results;
    int resultIndex=0;
    int resultCount=0;


    private boolean valid=true;

    public CombinationGenerator(int inTotal,int inParts,int[] inMaxCounts)
    {
        this.total=inTotal;
        this.parts=inParts;
        this.counts=new int[inParts];
        this.maxCounts=inMaxCounts;
        generateResults();
    }

    /**
     * The first call puts everything in part 0, and later calls step to the next split until the
     * last part holds the whole total. With total 2 and three parts, the calls yield [2,0,0],
     * [1,1,0], [0,2,0], [1,0,1], [0,1,1] and [0,0,2], then false.
     */
    public boolean advance()
    {
        if (this.counts[this.parts-1]==this.total)
        {
            this.started=false;
        }
        else
        if (this.started)
        {
            //increment composition
            incrementCounts();
        }else
        {
            this.counts[0]=this.total;
            this.started=true;
        }
        return(this.started);
    }

    public int[] getCounts()
    {
        return(this.counts);
    }

    /**
     * Moves one unit into the part after the first non-zero part, puts whatever is left of the
     * total into part 0, and clears the parts between them, so [0,2,0] with total 2 becomes
     * [1,0,1]. advance calls this only while the last part is below total, so that first non-zero
     * index is never the last one.
     */
    private void incrementCounts()
    {
        int lastNonZeroIndex=0;
        int revisedTotal=0;
        int nonZeroCount=0;
        while (lastNonZeroIndex<this.parts&&this.counts[lastNonZeroIndex]<=0)
        {
            lastNonZeroIndex++;
        }
         //increment the count right after the first non zero one
        this.counts[lastNonZeroIndex+1]++;
        for (int n=lastNonZeroIndex+1;n<this.parts;n++)
        {
            revisedTotal=revisedTotal+this.counts[n];
        }
        int ng=this.total-revisedTotal;
        this.counts[0]=this.total-revisedTotal;


        //set positions 1 up to the first non zero one to zero
        for (int n=1;n<=lastNonZeroIndex;n++)
        {
            this.counts[n]=0;
        }
    }

    /**
     * Writes each part index once per unit it holds, filling from the array's end, so counts
     * [1,0,2] give [2,2,0].
     */
    public int[] expand()
    {
        int[] result=new int[this.total];
        int ind=this.total-1;
        for (int n=0;n<this.parts;n++)
        {
            if (this.counts[n]>0)
            {
                for (int m=0;m<this.counts[n];m++)
                {
                    result[ind]=n;
                    ind--;
                }
            }
        }
        return(result);
    }

    /**
     * total minus the counts before n is the sum of counts from n onward, so a split is valid only
     * if that tail stays within maxCounts[n] at every n. maxCounts needs at least parts entries.
     */
    private void checkValid()
    {
        int accountedFor=0;
        valid=true;
        for (int n=0;n<this.parts;n++)
        {
            if (this.total-accountedFor>this.maxCounts[n])
            {
               valid=false;
               break;
            }
            accountedFor=accountedFor+this.counts[n];
        }
    }


    /**
     * Multiplies down from inVal, so 4 gives 4*3*2*1 = 24. Values of 1 or less give 1, and
     * anything past 12! exceeds the int range.
     */
    public int factorial(int inVal)
    {
        int result=0;
        if (inVal<=1)
        {
            result=1;
        }
        else
        {
            result=inVal;
            for (int n=inVal;n>1;n--)
            {
                result=result*(n-1);
            }
        }
        return(result);
    }


    /**
     * Counts the distinct orderings of the expanded array as total! over the product of each
     * part's factorial, so [1,0,2] gives 3!/(1!*0!*2!) = 3.
     */
    public int countResults()
    {
        int divisor=1;
        for (int n=0;n<this.counts.length;n++)
        {
           divisor=divisor*factorial(this.counts[n]);
        }
        return(factorial(this.total)/divisor);
    }

    private void generateResults()
    {
        List<ScoredCombination> working=new ArrayList<ScoredCombination>();
        while (this.advance())
        {
            this.getCounts();
            checkValid();
            if (this.valid)
            {
                int[] ex=this.expand();
                working.add(new ScoredCombination(ex,countResults()));
            }
        }
        // Sorts by ascending sortKey; Collections.sort is stable, so equal keys keep their
        // enumeration order.
        Collections.sort(working);
        Iterator it=working.iterator();
        results=new ScoredCombination[working.size()];
        int n=0;
        while (it.hasNext())
        {
            ScoredCombination sc=(ScoredCombination)it.next();
            results[n++]=sc;
        }
        this.resultIndex=0;
        this.resultCount=working.size();
    }

    public boolean hasNext()
    {
        if (resultIndex<resultCount)
        {
            return(true);
        }
        return(false);
    }


    /**
     * Has no bounds check, so call it only after hasNext returns true.
     */
    public Object next()
    {
        ScoredCombination result=this.results[resultIndex];
        resultIndex++;
        return(result);
    }

    public void printTuple(int[] t)
            {

                for (int n=t.length-1;n>=0;n--)
                {
                    System.out.print("\t"+t[n]);
                }
                System.out.println("");
            }

    /**
     * Reads counts as they stand. After construction, these hold the final split, with the whole
     * total in the last part.
     */
    public void printAll()
    {
        int[] values=expand();
        ArrangementCursor c=new ArrangementCursor(values,countResults());
        System.out.println("********************************************************** ");
        int[] temp=c.getCurrent();
        printTuple(temp);
        while(c.advance())
        {
            temp=c.getCurrent();
            printTuple(temp);
        }
        System.out.println("********************************************************** ");
        System.out.println("");

    }

    public ArrangementCursor createCursor()
    {
        int[] values=expand();
        ArrangementCursor base=new ArrangementCursor(values,countResults());
        return(base);
    }


    public static void main(String[] args)
    {
    }
}
