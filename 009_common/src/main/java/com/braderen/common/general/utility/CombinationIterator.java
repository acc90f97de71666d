/*
 * Enumerates digit arrays with one digit per bound. A CombinationSequence is built from the number
 * of bounds, the largest bound and the per-value counts from countValues, and any array that fails
 * withinBounds is discarded. Callers loop on advance and read each accepted array with nextValue.
 * total holds the product of the bounds.
 */
package com.braderen.common.general.utility;

/*
     CombinationIterator walks through digit combinations and keeps only
     those whose digits stay below the bound given for each position.
 */
 
public class CombinationIterator {
    private CombinationBase generator;
    private int[] bounds;
    private int[] current;
    private boolean valid = true;
    int maxBound = 0;
       
    public long total = 1;
    public long iterations = 0;

    public CombinationIterator(int[] bounds) {
        this.bounds = bounds;
        int currentMax = 0;
        
        for (int i = 0; i < this.bounds.length; i++) {
            if (this.bounds[i] > currentMax)
                currentMax = this.bounds[i];
        }
        maxBound = currentMax;
        generator = new CombinationSequence(this.bounds.length,
            currentMax, countValues());
        total = computeTotal();
    }
    /**
     * Returns the generator's own array, which the next advance may rearrange in place, so copy it
     * to keep it. It is null until the first array has been pulled.
     */
    public int[] nextValue(){
        iterations++;
        return current;
    }
        
    public long computeTotal(){
         long prod = 1;
         for(int i = 0; i < bounds.length; i++){
            prod *= (long)bounds[i];
         }
         return prod;
    }
    /**
     * Keeps pulling arrays until one passes the bounds check or the generator runs out. On
     * exhaustion valid becomes false and current keeps the last array tried.
     */
    public boolean advance(){
        boolean withinBounds = false;
        while(!withinBounds && generator.advance()){

            current = generator.getValues();

            withinBounds = withinBounds(current);
        }           
        valid = withinBounds;
        return valid;
    }
    /**
     * Compares the digits against the bounds in reverse order: with bounds {5,7,10}, values[0]
     * must be below 10, values[1] below 7 and values[2] below 5.
     */
    private boolean withinBounds(int[] values){
        boolean ret = true;
        int index = bounds.length - 1;
        
        for(int i = 0; i < values.length; i++){
            if(values[i]  >= bounds[index]){
                ret = false;
                break;
            }
            index--;
        }
        return ret;
    }
        
    /**
     * Builds a running count from the largest value down, so instances[v-1] is the number of
     * bounds that are at least v; bounds {5,7,10} give {3,3,3,3,3,2,2,1,1,1}.
     */
    public int[] countValues(){
        int[] instances = new int[maxBound];
        int currentCount = 0;
        int currentIndex = maxBound;
        
        for( ; currentIndex > 0 ; currentIndex--){
            int tempCount = 0;
            for(int i = 0; i < bounds.length; i++){
                if(currentIndex == bounds[i])
                    tempCount++;
            }
            currentCount += tempCount;
            instances[currentIndex -1 ] = currentCount;
        }
        return instances;
    }

    public int getCount(){
        return ((CombinationSequence)generator).getCombinationCount();
    }

    /**
     * Prints from the last element to the first, so each printed column lines up with the bound at
     * the same position.
     */
    public void printCombination(int[] arr){
        System.out.println(""); 
        for(int k = arr.length - 1; k >= 0; k--){
            System.out.print("\t"+arr[k]);
        }
    }
    
    public static void main(String[] args){
        int [] test = new int[] {5,7,10};
        CombinationIterator ci = new CombinationIterator(test);
        
        while(ci.advance()){
            ci.printCombination(ci.nextValue());
        }
    }
}
