/*
 * Pairs an array of part indices with a count, and orders instances by a score computed from the
 * indices.
 */
package com.braderen.common.general.utility;

public class ScoredCombination implements Comparable {
    private int[] indices=null;
    public int sortKey=0;
    public int value=0;

    public ScoredCombination(int[] in,int value)
    {
        this.indices=in;
        this.value=value;
        int sk=0;
        for (int n=0;n<indices.length;n++)
        {
            // Each index adds 100 times the square of (index plus one), so [2,2,0] scores
            // 100*(9+9+1) = 1900 and higher indices weigh more.
            sk=sk+(indices[n]+1)*(indices[n]+1)*100;
        }
        this.sortKey=sk;
    }


    /**
     * Orders ascending by sortKey, and equal keys compare as 0.
     */
    public int compareTo(Object o) {
        ScoredCombination sc=(ScoredCombination)o;
        if (sc.sortKey>sortKey)
        {
            return(-1);
        }
        if (sc.sortKey<sortKey)
        {
            return(1);
        }
        return(0);
    }

    public String toString()
    {
        StringBuffer b=new StringBuffer();
        for (int n=0;n<indices.length;n++)
        {
            b.append("\t"+indices[n]);
        }
        b.append("\t"+sortKey+""+"\n");
        return(b.toString());
    }


    public int[] getIndices() {
        return indices;
    }


    public int getValue() {
        return value;
    }
}
