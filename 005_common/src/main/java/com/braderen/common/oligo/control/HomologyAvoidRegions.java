package com.braderen.common.oligo.control;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Filters candidate probes by homology regions only. The map is keyed by region type, and only
 * HOMOLOGY_TYPE builds a real filter.
 */
public class HomologyAvoidRegions extends AvoidRegions
{
    RegionAvoidance homologyFilter = new RegionAvoidance();

    public static final int HOMOLOGY_TYPE = 0;

    protected boolean[][] avoidMatrix;

    protected int homologyHits = 0;
    
    public HomologyAvoidRegions()
    {
        super();
        
        itsAvoidedRegionMap = new HashMap();
    }
    
    public HomologyAvoidRegions(Map regionMap)
    {
        super();
        
        itsAvoidedRegionMap = regionMap;
    }
    
    @Override
    public boolean isInAvoidedRegion(int row, int column)
    {
        boolean result = false;
        
        // Until calculateArrays finds regions, homologyFilter is a plain RegionAvoidance, so
        // results depend on that base class.
        boolean inHomology = homologyFilter.isInRegion(row, column);
        
        result = inHomology;
        
        if (result)
        {
            // itsNumErrorMsg and homologyHits both keep running totals until clearFailureCount
            // resets them.
            itsNumErrorMsg++;
        }
        if (inHomology)
        {
            homologyHits++;
        }
        
        return result;
    }
    
    @Override
    public void clearFailureCount()
    {
        homologyHits = 0;
        
        itsNumErrorMsg = 0;
    }
    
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
            // A key that is not an Integer throws ClassCastException.
            Integer regionTypeKey = (Integer) keyIterator.next();
            switch (regionTypeKey.intValue())
            {
                case HOMOLOGY_TYPE:
                    List homologyRegions = (List) itsAvoidedRegionMap.get(regionTypeKey);
                    homologyFilter = new HomologyRegionFilter(homologyRegions, numRow, rowOffset, numCol, overlapSize);
                    // An empty homology set replaces the filter with the plain base filter,
                    // because HomologyRegionFilter leaves its matrix null in that case and
                    // isInRegion would throw.
                    if (!((HomologyRegionFilter)homologyFilter).hasRegions())
                    {
                        homologyFilter = new RegionAvoidance();
                    }
                    break;
                // An unknown key resets the homology filter only when the map holds no homology
                // regions, so a filter built for HOMOLOGY_TYPE stays in force.
                default:
                    if (!itsAvoidedRegionMap.containsKey(Integer.valueOf(HOMOLOGY_TYPE)))
                    {
                        homologyFilter = new RegionAvoidance();
                    }
                    break;
            }
        }
    }
    
    /**
     * Return how many probes are removed from search space because they fall into
     * specified region, type of hits will be reported as well
     *@return error msg
     */
    @Override
    public String getErrMsg()
    {
        // The message reports only the count of homology hits since the last clearFailureCount.
        if (homologyHits > 0)
        {
            itsErrMsg = "  Fall in homology region: " + homologyHits;
        }
        
        else
        {
            itsErrMsg = "";
        }
        
        return itsErrMsg;
    }
}
