/*
 * Merges nothing: every cell is its own visible cell, and a span of 0 adds no width in PJTable.
 */
package com.braderen.oligoproject.general.utility.table;

public class DefaultPJTableSpanInfo implements IPJTableSpanInfo
{
    public int span(int aRowIdx, int aColIdx)
    {
        return 0;
    }
    
    public int visibleCell(int aRowIdx, int aColIdx)
    {
        return aColIdx;
    }
}
