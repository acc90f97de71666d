package com.braderen.common.oligo.control;

import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.List;

/**
 * Use paired-based abundance to estimate the probability of intra-structure
 * formation in the probe candidates
 * 
 */
public class LoopStructureScorer
{
    // per-position loop values built from the template's base pairs
    protected byte[] pairCounts;

    /**
     * A loop value of exactly 10 is treated as the maximum and triggers a penalty of 1. Values are
     * normalized against it.
     */
    private static final int MAX_WINDOW = 10;

    private static final int SCAN_LIMIT = 10;

    private int probeLength;
    
    boolean hasStructure = true;
    
    public LoopStructureScorer(TemplateStruct templateStruct, int probeLength)
    {
        this.probeLength = probeLength;
        
        List pairedList = templateStruct.getBasePairsList();
        
        if (pairedList == null || pairedList.isEmpty())
        {
        	hasStructure = false;
        }

        // range should be inclusive
        if (hasStructure)
        {
        	// The array length is rangeTo - rangeFrom + 1 because the range is inclusive. Indexes
        	// below are relative to rangeFrom.
        	pairCounts = TemplateStruct.createLoopsArray(templateStruct.getRangeTo() - templateStruct.getRangeFrom() + 1, pairedList);
        }
    }

    /**
     * Compute the weighting penalty for loop position i, i+1...i+lh
     */
    public float getStructurePenalty(int i, int lh, boolean doFlank)
    {
    	// when no structure supplied, return 0 as penalty
    	if (!hasStructure)
    	{
    		return 0;
    	}
    	
    	float penalty = 0;

        // i is used as a 0-based index
        // lh is the length between 1st & last position
        int sum = 0;

        // only check target site, not the extra portion
        for (int n = i; n < i + lh + probeLength; ++n)
        {
            // NOBP is 10, target site contains NOBP, give max penalty
            if (pairCounts[n] == MAX_WINDOW)
            {
                return 1.0f;
            }
            sum += pairCounts[n];
        }
        
        // here assume the MAX_WINDOW is always 10, so the value is normalized
        // to max_window
        // pair hit ratio, probe coverage ratio, and make them into probability
        penalty = (float) Math.pow((double) (sum) / (MAX_WINDOW * (lh + probeLength)), 2.0);
        // check the F/R whether contains NOBP

        
        penalty += getNearestPairPenalty(i, lh, doFlank);
        
        return penalty;
    }

    private float getNearestPairPenalty(int i, int lh, boolean doFlank)
    {
        // how far is the nearest NOBP position from the end of probe
        int distance = SCAN_LIMIT;
        float pairPenalty = 0.0f;
        
        int startIndex = 0;
        
        if (doFlank)
        {
            // for forward primer, search right end which is starting from target end
            startIndex = i + lh + probeLength;
            // The scan is clamped at the array end. If nothing is found, distance stays SCAN_LIMIT
            // and the flank penalty is 0.
            int stopIndex = Math.min(startIndex + SCAN_LIMIT, pairCounts.length);
            
            for (int n = startIndex; n < stopIndex; n++)
            {
                if (pairCounts[n] == MAX_WINDOW)
                {
                    distance = n - startIndex;
                    
                    break;
                }
            }
        }
        else
        {
            // for reverse primer, search to the left most position
            startIndex = i - 1;
            // The bound is exclusive, so index 0 itself is never checked. When i is 0, startIndex
            // is -1 and the loop does not run.
            int stopIndex = Math.max(startIndex - SCAN_LIMIT, 0);
            
            for (int n = startIndex; n > stopIndex; n--)
            {
                if (pairCounts[n] == MAX_WINDOW)
                {
                    distance = startIndex - n;
                    
                    break;
                }
            }
        }
        
        // Closer hits weigh more. With distance 0 the result is 1. With distance 5 it is (0.5)^2 =
        // 0.25.
        pairPenalty = (float)(SCAN_LIMIT - distance) / (float) SCAN_LIMIT;
        
        return pairPenalty * pairPenalty;
    }
    
    public float getPairDensity(int i, int j)
    {
    	// If j equals i, length is 0 and the division gives NaN.
    	int length = j - i;
    	
    	float density = 0.0f;
    	
    	// when no structure supplied, return 0 as density
    	if (!hasStructure)
    	{
    		return 0.0f;
    	}
    	
        int sum = 0;

        for (int n = i; n < j; ++n)
        {
            sum += pairCounts[n];
        }
        
        // here assume the MAX_WINDOW is always 10
        // pair hit ratio should be normalized to 1
        density = (float) Math.pow((float) sum / (MAX_WINDOW * length), 1.0);
        
        return density;
    }

    
	private void printPairs()
	{
		for (int i = 0; i < pairCounts.length; i++)
		{
			System.out.println(i + "  " + pairCounts[i]);
		}
	}
}
