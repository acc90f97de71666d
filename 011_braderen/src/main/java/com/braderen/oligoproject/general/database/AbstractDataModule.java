package com.braderen.oligoproject.general.database;

import java.util.HashMap;

/**
 * Base of every database module. A module reads its queries from the query manager section named
 * by itsSectionName, and the names of its table columns from the column-name map set by the
 * application: table index (Integer) mapped to a map of logical column name to column name, as
 * built by QueryManager.getTabColNamesMap.
 */
public abstract class AbstractDataModule
{
    protected String itsSectionName;

    /**
     * Replaced, not merged, by setColNamesMap; a null map is treated as having no tables.
     */
    protected HashMap itsColNamesMap = new HashMap();

    public void setColNamesMap(HashMap theColNamesMap)
    {
        itsColNamesMap = theColNamesMap;
    }

    /**
     * Returns the column map of the table with the given index; an empty map when the module has
     * no such table.
     */
    public HashMap getColNamesMap(int theTableIndex)
    {
        HashMap aMap = null;
        if(itsColNamesMap != null)
        {
            // Keys must be Integer for this lookup to match; a Long or Short key is never found.
            aMap = (HashMap) itsColNamesMap.get(new Integer(theTableIndex));
        }
        if(aMap == null)
        {
            // A new empty map, so for an unknown table every logical name maps to itself.
            aMap = new HashMap();
        }
        return aMap;
    }

    public String getColumnName(int theTableIndex, String theColName)
    {
        return getColumnName(getColNamesMap(theTableIndex), theColName);
    }

    /**
     * Returns the column stored under the logical name; a name the map does not hold is the column
     * name itself.
     */
    public String getColumnName(HashMap theColMap, String theColName)
    {
        Object aName = theColMap == null ? null : theColMap.get(theColName);
        if(aName == null)
        {
            // Example: with no entry for "VERSION", the column read is "VERSION" itself.
            return theColName;
        }
        return aName.toString();
    }

    public String getSectionName()
    {
        return itsSectionName;
    }

    /**
     * Deletes what the module holds for the given sequence.
     */
    public abstract void delete(int theSeqNo);
}
