/*
 * Steps through the arrangements of each generated combination in turn, loading the next sorted
 * ScoredCombination into the base cursor when the current one is used up.
 */
package com.braderen.common.general.utility;

public class CombinationIterator extends ArrangementCursor
{
    private int restartCount=0;

    private CombinationGenerator generator;
    public CombinationIterator(int inTotal,int inParts,int[] inMaxCounts)
    {
        generator=new CombinationGenerator(inTotal,inParts,inMaxCounts);
        if (generator.hasNext())
        {
            ScoredCombination sc=(ScoredCombination)generator.next();
            this.values=sc.getIndices();
            this.arrangementCount=sc.getValue();
        }
    }


    @Override
    public boolean advance()
    {
        boolean result=super.advance();
        // On exhaustion, the next combination's values and count replace the old ones, position
        // returns to 0 and the base advances again. restartCount tallies these switches, and
        // getRestartCount reports at least 1.
        if (!result)
        {
            if (generator.hasNext())
            {
                ScoredCombination sc=(ScoredCombination)generator.next();
                this.arrangementCount=sc.getValue();
                this.values=sc.getIndices();
                this.position=0;
                result=super.advance();
                restartCount++;
            }
            else
            {
                result=false;
            }

        }
        return(result);
    }


    public int getRestartCount() {
        if (restartCount<1)
        {
            return(1);
        }
        return restartCount;
    }
}
