/*
 * Precomputes, for each probe start row and length column, whether the probe covers any homology
 * position, so that each later isInRegion call is a single array read. hasRegions tells the caller
 * whether any positions were found.
 */
package com.braderen.common.oligo.control;

import com.braderen.common.general.utility.SequenceUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class HomologyRegionFilter extends RegionAvoidance
{
    private boolean regionsFound = false;

    protected boolean[][] regionMatrix;

    public HomologyRegionFilter(List regionList, int numRow, int rowOffset, int numCol,
    						    int overlapSize)
    {
        computeRegions(regionList, numRow, numCol, rowOffset, overlapSize);
    }

    private void computeRegions(List regionList, int numRow, int numCol, int rowOffset, int overlapSize)
    {
        Set regionSet = SequenceUtils.collectHomologyRegions(regionList);
        
        if (regionSet.isEmpty())
        {
        	regionsFound = false;
            
            return;
        }
        else
        {
        	regionsFound = true;
        }

        TreeSet windowSet = new TreeSet();
        
        Set probeSubSet = new TreeSet();
        
        // 1-based coordinate
        for (int i = 0; i < numRow; i++)
        {
            // Holds positions rowOffset+1 to rowOffset+numRow, which clips every probe window
            // below to this range.
            windowSet.add(new Integer(i + 1 + rowOffset));
        }
        
        regionMatrix = new boolean[numRow][numCol];
        
        for (int i = 0; i < numRow; i++)
        {
            for (int j = 0; j < numCol; j++)
            {
                // With rowOffset 100 and overlapSize 20, row 0 and column 2 span positions 101 to
                // 122, because the upper bound is exclusive.
                probeSubSet = windowSet.subSet(new Integer(i + 1 + rowOffset), new Integer(i + overlapSize + j + 1 + rowOffset));
                
                // subSet returns a view, so retainAll also drops non-region positions from
                // windowSet; later windows then hold only region positions, and each test still
                // gives the same result.
                probeSubSet.retainAll(regionSet);
                
                if (probeSubSet.size() > 0)
                {
                    regionMatrix[i][j] = true;
                }
            }
        }
    }

    @Override
    public boolean isInRegion(int row, int column)
    {
        // This returns false when hasRegions() is false, because the matrix is never allocated
        // then.
        return regionMatrix != null && regionMatrix[row][column];
    }

    public boolean[][] getRegionMatrix()
    {
        return regionMatrix;
    }
    
    public boolean hasRegions()
    {
    	return regionsFound;
    }
}
