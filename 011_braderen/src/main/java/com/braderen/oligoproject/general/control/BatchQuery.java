package com.braderen.oligoproject.general.control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The queries of one load, handed out one after the other to the loader threads. The batch can be
 * rewound (setIndex(0), setNextQuery(true)) to run again what is left of it.
 */
public class BatchQuery
{
    private List itsQueryList = new ArrayList();

    /**
     * Position of the next query to hand out; every query before it has been handed out.
     */
    private int itsIndex = 0;

    /**
     * While false, hasNextQuery reports no more queries even when some are left, so a load can
     * stop without losing its position.
     */
    private boolean isNextQuery = true;

    public synchronized void addQuery(AccessQuery theQuery)
    {
        itsQueryList.add(theQuery);
    }

    public synchronized void removeQuery(AccessQuery theQuery)
    {
        // indexOf finds the first equal query, so only that one occurrence of a query added twice
        // is removed.
        int aPos = itsQueryList.indexOf(theQuery);
        if(aPos >= 0)
        {
            itsQueryList.remove(aPos);
            // A query already handed out moves the next one back by one place.
            if(aPos < itsIndex)
            {
                itsIndex--;
            }
        }
    }

    public synchronized boolean hasNextQuery()
    {
        return isNextQuery && itsIndex < itsQueryList.size();
    }

    /**
     * Returns the next query not yet handed out.
     */
    public synchronized AccessQuery getNextQuery()
    {
        // Call only after hasNextQuery returned true; past the end List.get throws
        // IndexOutOfBoundsException.
        AccessQuery aQuery = (AccessQuery) itsQueryList.get(itsIndex);
        itsIndex++;
        return aQuery;
    }

    public synchronized void setNextQuery(boolean theNext)
    {
        isNextQuery = theNext;
    }

    public synchronized void setIndex(int theIndex)
    {
        itsIndex = theIndex;
    }

    public synchronized int getQuerySize()
    {
        return itsQueryList.size();
    }

    /**
     * Iterates over all queries of the batch; removing through the iterator removes them from
     * the batch.
     */
    public Iterator getIterator()
    {
        return itsQueryList.iterator();
    }
}
