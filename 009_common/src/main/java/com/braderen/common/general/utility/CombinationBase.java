package com.braderen.common.general.utility;

import java.util.Arrays;

class CombinationBase{
        
    protected int   limit, // number of advances allowed for the current values
                    values[],
                    count = 0; // indicates how many times the combination has advanced
    protected boolean hasMore;
    
    public CombinationBase(){}

    public CombinationBase(int[] values, int limit){
        this.values = values;
        this.limit = limit;
    }
    
    /**
     * The first advance keeps the starting values, and each later one rotates them. The method
     * returns false once count reaches limit.
     */
    public boolean advance(){
        if(count == limit)
            hasMore = false;
        else {
            if(count > 0) 
                rotateValues();
            count++;
            hasMore = true;
        }
        return hasMore;
    }
    
    public int[] getValues(){
        return values;
    }
    
    /**
     * Finds the first value smaller than one before it, swaps it with a suitable earlier value,
     * and then puts the leading k entries into descending order.
     */
    protected void rotateValues(){
        int swapIndex1 = 0;
        int swapIndex2 = 0;
        int sorted[]; // sorted copy of the leading values
        int k;

        // k stops at the first position whose value is smaller than some earlier value. If none is
        // found, k ends at values.length.
        for(k = 1; k < values.length; k++){        
            for(swapIndex2 = 0; swapIndex2 < k; swapIndex2++){
                if(values[k] < values[swapIndex2]){
                    swapIndex1 = swapIndex2;
                    break;
                }
            }
            if(swapIndex1 == swapIndex2)
                break;
        }

        // find the next highest after high 2 but before high 1
        for(swapIndex2 = 0; swapIndex2 < k; swapIndex2++){
            if(values[swapIndex1] > values[swapIndex2] && 
                          values[swapIndex2] > values[k]){ 
                swapIndex1 = swapIndex2;
                break;
            }
        }             

        int temp = values[swapIndex1];
        values[swapIndex1] = values[k];
        values[k] = temp;
     
        int length = k;
        sorted = new int[length];
        //the copy starts at 0
        System.arraycopy(values,0,sorted,0,length);
        Arrays.sort(sorted);
     
        // copy back in descending order
        int index = 0;
        for(k=length-1;k>=0;k--){
            values[k] = sorted[index];
            index++;
        }
    }

    public int getLimit(){
        return limit;
    }
}
