/*
 * Decides whether a probe candidate, given by a row and column of the search grid, falls in a
 * homology or repeat region, and counts those hits for reporting. calculateArrays must run first:
 * it reads the region map, keyed by HOMOLOGY_TYPE or REPEAT_TYPE, and builds one filter per type,
 * using a plain RegionAvoidance when a type has no regions. isInAvoidedRegion then queries both
 * filters and updates the shared counters. getErrMsg turns the counters into a message, and
 * clearFailureCount resets them between runs.
 */
package com.braderen.common.oligo.control;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomologyAndRepeatAvoidRegions extends AvoidRegions
{
    /**
     * Stays a plain RegionAvoidance until calculateArrays finds homology regions; repeatFilter
     * below follows the same rule.
     */
    RegionAvoidance homologyFilter = new RegionAvoidance();

    RegionAvoidance repeatFilter = new RegionAvoidance();

    public static final int HOMOLOGY_TYPE = 0;

    public static final int REPEAT_TYPE = 1;

    protected boolean[][] avoidMatrix;

    protected int homologyHits = 0;
    
    protected int repeatHits = 0;

    public HomologyAndRepeatAvoidRegions()
    {
        super();
        
        itsAvoidedRegionMap = new HashMap();
    }
    
    public HomologyAndRepeatAvoidRegions(Map regionMap)
    {
        super();
        
        itsAvoidedRegionMap = regionMap;
    }
    
    @Override
    public boolean isInAvoidedRegion(int row, int column)
    {
        boolean result = false;
        
        boolean inHomology = homologyFilter.isInRegion(row, column);
        boolean inRepeat = repeatFilter.isInRegion(row, column);
        
        // A probe in both region types raises itsNumErrorMsg by one but raises both homologyHits
        // and repeatHits, so the two type counts can add up to more than itsNumErrorMsg.
        result = (inHomology | inRepeat);
        
        if (result)
        {
            itsNumErrorMsg++;
        }
        if (inHomology)
        {
            homologyHits++;
        }
        if (inRepeat)
        {
            repeatHits++;
        }
        
        return result;
    }
    
    @Override
    public void clearFailureCount()
    {
        homologyHits = 0;
        
        repeatHits = 0;
        
        itsNumErrorMsg = 0;
    }
    
    /**
     * Put in the probes needed to avoided in given hybe position
     */
    @Override
    public void calculateArrays(int numRow, int rowOffset, int numCol, int overlapSize)
    {
        // no avoided region supplied: nothing to filter
        if (itsAvoidedRegionMap.isEmpty())
        {
        	homologyFilter = new RegionAvoidance();
        	return;
        }
        Iterator keyIterator = itsAvoidedRegionMap.keySet().iterator();
        
        while (keyIterator.hasNext())
        {
            // Keys must be Integer region types; a key of another class throws ClassCastException
            // at this cast.
            Integer regionTypeKey = (Integer) keyIterator.next();
            switch (regionTypeKey.intValue())
            {
                case HOMOLOGY_TYPE:
                    List homologyRegions = (List) itsAvoidedRegionMap.get(regionTypeKey);
                    // The filter builds its whole hit matrix here, so rows and columns later
                    // passed to isInAvoidedRegion must lie within numRow and numCol.
                    homologyFilter = new HomologyRegionFilter(homologyRegions, numRow, rowOffset, numCol, overlapSize);
                    if (!((HomologyRegionFilter)homologyFilter).hasRegions())
                    {
                        homologyFilter = new RegionAvoidance();
                    }
                    break;
                case REPEAT_TYPE:
                    List repeatRegions = (List) itsAvoidedRegionMap.get(regionTypeKey);
                    repeatFilter = new RepeatRegionFilter(repeatRegions, numRow, rowOffset, numCol, overlapSize);
                    if (!((RepeatRegionFilter)repeatFilter).hasRegions())
                    {
                        repeatFilter = new RegionAvoidance();
                    }
                    break;
                default:
                    // Any other key replaces the homology filter with one that reports no hits.
                    homologyFilter = new RegionAvoidance();
                    break;
            }
        }
    }
    
    /**
     * Return how many probes are removed from search space because they fall into
     * specified region, type of hits will be reported as well
     *
     * @return error msg
     */
    @Override
    public String getErrMsg()
    {
        // Only one type is reported: when both counts are nonzero, the message shows the homology
        // count alone.
        if (homologyHits > 0)
        {
            itsErrMsg = "  Fall in homology region: " + homologyHits;
        }
        else if (repeatHits > 0)
        {
            itsErrMsg = "  Fall in repeat region: " + repeatHits;
        }
        else
        {
            itsErrMsg = "";
        }
        
        return itsErrMsg;
    }
}
