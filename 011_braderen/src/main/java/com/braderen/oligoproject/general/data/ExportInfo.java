package com.braderen.oligoproject.general.data;

import com.braderen.common.general.data.ExportOutputInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What an export dialog hands to its manager: the output settings, the chosen database columns
 * of each parameter group (keyed by the dialog's group number) and the column headings in the
 * order the groups were added.
 */
public class ExportInfo
{
    private ExportOutputInfo itsExportOutputInfo;

    /**
     * Group number to chosen columns; a second put for the same group replaces the earlier list.
     */
    private HashMap itsParamsMap = new HashMap();

    /**
     * Headings in the order addHeaderList was called; a group added twice shows its headings
     * twice.
     */
    private List itsHeaderList = new ArrayList();

    public ExportOutputInfo getExportOutputInfo()
    {
        return itsExportOutputInfo;
    }

    public void setExportOutputInfo(ExportOutputInfo theExportOutputInfo)
    {
        itsExportOutputInfo = theExportOutputInfo;
    }

    public void put(Integer theGroup, List theColumns)
    {
        itsParamsMap.put(theGroup, theColumns);
    }

    /**
     * Returns the columns of the group; an empty list when the dialog gave none.
     */
    public List getParamsList(Integer theGroup)
    {
        List aList = (List) itsParamsMap.get(theGroup);
        if(aList == null)
        {
            // A new list on each call and never stored, so adding to it does not change this info.
            aList = new ArrayList();
        }
        return aList;
    }

    /**
     * Appends the headings of one group after those added before.
     */
    public void addHeaderList(List theHeaders)
    {
        if(theHeaders != null)
        {
            itsHeaderList.addAll(theHeaders);
        }
    }

    public List getHeaderList()
    {
        // Returns the list itself, so changes by the caller show in the info.
        return itsHeaderList;
    }
}
