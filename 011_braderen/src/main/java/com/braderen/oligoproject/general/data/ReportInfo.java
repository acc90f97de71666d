package com.braderen.oligoproject.general.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a manager hands to the report exporter: column lists keyed by parameter group number, and
 * other values (reaction conditions, database column names, the SNP used, the print information)
 * keyed by name or number.
 */
public class ReportInfo
{
    /** Key of the SNP that the reported oligos were designed around. */
    private static final String SNP = "SNP";

    /**
     * Group numbers and names share one map; a later put under the same key replaces the value.
     */
    private HashMap itsInfoMap = new HashMap();

    private boolean isSNPUsed;

    public void put(Object theKey, Object theValue)
    {
        itsInfoMap.put(theKey, theValue);
    }

    public Object getObj(Object theKey)
    {
        return itsInfoMap.get(theKey);
    }

    /**
     * Returns the list stored under the key; an empty list when none is.
     */
    public List getParamsList(Object theKey)
    {
        List aList = (List) itsInfoMap.get(theKey);
        if(aList == null)
        {
            // A new list that is not stored; a value under the key that is not a List makes the
            // cast throw ClassCastException.
            aList = new ArrayList();
        }
        return aList;
    }

    /**
     * Sets whether the oligos reported were designed around a SNP of their sequence.
     */
    public void setIsSNPUsed(boolean theIsSNPUsed)
    {
        isSNPUsed = theIsSNPUsed;
    }

    /**
     * Returns true when the oligos were designed around a SNP: as set, or when the report holds
     * the SNP.
     */
    public boolean isSNPUsed()
    {
        // Either is enough, so any non-null value stored under the SNP key keeps this true even
        // after setIsSNPUsed(false).
        return isSNPUsed || itsInfoMap.get(SNP) != null;
    }
}
