package com.braderen.common.general.utility;

/*
 * Used to return all combinations for an array of integers
 * for each iteration a weightedCombination will be returned by the
 * input combination iterator which is used to create a single index
 * combination and a digits of array combination 
 */
 
public class CombinationSequence extends CombinationBase{
    private CombinationGenerator src;
    private int advanceCount = 0;
   
    /**
     * The generator's first weighted combination sets the starting digits and the number of
     * advances allowed for them.
     */
    public CombinationSequence(int numberOfIncrements, int limit,
        int[] availableCount){
        
        src = new CombinationGenerator(numberOfIncrements, limit,
            availableCount);
       
        if(src.hasNext()){
            WeightedCombination firstValue = (WeightedCombination)src.next();
            values = firstValue.getDigits();
            this.limit = firstValue.getIndex(); 
        }
    }

    /**
     * When the current digits are used up, loads the next weighted combination, resets count and
     * advances once more. Each switch adds one to advanceCount.
     */
    public boolean advance(){
        boolean hasNext = super.advance();
        
        if(!hasNext){
            if(src.hasNext()){
                WeightedCombination wc = (WeightedCombination)src.next();
                limit = wc.getIndex();
                values = wc.getDigits();
                count = 0;
                hasNext = super.advance();
                advanceCount++;
            }
            else
                hasNext = false;
        }
        return hasNext;       
    }
    /**
     * Reports at least 1, even when the generator never switched combinations.
     */
    public int getCombinationCount(){
        if(advanceCount < 1)
            return 1;
        else 
            return advanceCount;
    }

}
