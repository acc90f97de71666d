package com.braderen.oligoproject.general.control;

import com.braderen.common.blast.data.BlastResult;
import com.braderen.oligoproject.blast.control.BlastQuery;
import com.braderen.oligoproject.tempstruct.control.QuikfoldQuery;

import java.io.BufferedReader;

/**
 * Runs one query of a load in its own thread of the load's thread group: reads the answer
 * (from the given reader, or for BLAST and structure queries from their own connection), stores
 * it, marks the sequence's row of the table for those searches, counts the query as done and
 * lets the thread creator start the next one.
 */
public class Loader extends Thread
{
    private LoadManager itsManager;

    private AccessQuery itsQuery;

    private BufferedReader itsReader;

    public Loader(LoadManager theManager, AccessQuery theQuery, BufferedReader theReader)
    {
        // Joining the load's thread group and naming the thread after the query lets a stack trace
        // show which query it ran.
        super(theManager.getThreadGroup(), "Loader " + theQuery);
        itsManager = theManager;
        itsQuery = theQuery;
        itsReader = theReader;
    }

    public void run()
    {
        try
        {
            itsQuery.load(itsReader);
            // An interrupted query is neither stored nor shown, but it is still counted and
            // reported below.
            if(!isInterrupted())
            {
                itsQuery.save();
                updateStatus();
            }
        }
        catch (Exception e)
        {
            // A failed query only prints its trace; it still falls through to be counted as done.
            e.printStackTrace();
        }
        // Reached after success, interruption and failure alike, so every started query is counted
        // once and the next one can start.
        itsManager.updateCount();
        itsManager.getSeqThreadCreator().notifyParent();
    }

    /**
     * Shows the outcome of a BLAST or structure search in the row of its sequence.
     */
    private void updateStatus()
    {
        // With no table model there is no row to mark.
        if(itsManager.getSeqTableModel() == null)
        {
            return;
        }
        if(itsQuery instanceof BlastQuery)
        {
            BlastResult aResult = (BlastResult) itsQuery.result();
            // Only a successful BLAST search that produced a result marks its row.
            if("BLAST_SEARCH_SUCCESS".equals(itsQuery.getDownLoadMsgKey()) && aResult != null)
            {
                ((BlastQuery) itsQuery).updateStatus(itsManager.getSeqTableModel(),
                        itsManager.getSeqTableIndex(aResult.getSeqNo()));
            }
        }
        else if(itsQuery instanceof QuikfoldQuery)
        {
            QuikfoldQuery aQuery = (QuikfoldQuery) itsQuery;
            aQuery.updateStatus(itsManager.getSeqTableModel(),
                    itsManager.getSeqTableIndex(aQuery.getSeqNo()));
        }
    }
}
