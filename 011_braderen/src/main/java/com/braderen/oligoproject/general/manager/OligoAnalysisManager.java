package com.braderen.oligoproject.general.manager;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * Base of the managers that run a search over the selected sequences: analyze() runs the
 * subclass's execute() in a thread of its own, while the caller shows the progress dialog that
 * follows the search progress model. The sequence being searched is kept in itsSelSeqInfo; it is
 * the first selected one until the search moves on (a search of one sequence reads it as is).
 */
public abstract class OligoAnalysisManager implements Runnable
{
    protected List itsSelSeqInfoList;

    protected SelectedSeqInfo itsSelSeqInfo;

    protected SearchProgressModel itsSearchPrgModel;

    protected ReactionConditions itsRConds;

    protected TableModel itsTableModel;

    protected int itsAnalysisType;

    public OligoAnalysisManager(List theSelSeqInfoList, SearchProgressModel theSearchPrgModel,
                                ReactionConditions theRConds, TableModel theTableModel)
    {
        itsSelSeqInfoList = theSelSeqInfoList;
        itsSearchPrgModel = theSearchPrgModel;
        itsRConds = theRConds;
        itsTableModel = theTableModel;
        // A null or empty list leaves itsSelSeqInfo null, and subclasses must not read it then.
        if (theSelSeqInfoList != null && !theSelSeqInfoList.isEmpty())
        {
            itsSelSeqInfo = (SelectedSeqInfo) theSelSeqInfoList.get(0);
        }
    }

    public OligoAnalysisManager(List theSelSeqInfoList, SearchProgressModel theSearchPrgModel,
                                ReactionConditions theRConds, TableModel theTableModel,
                                int theAnalysisType)
    {
        // Without this constructor the analysis type stays 0.
        this(theSelSeqInfoList, theSearchPrgModel, theRConds, theTableModel);
        itsAnalysisType = theAnalysisType;
    }

    /**
     * Runs the search of the subclass.
     */
    public abstract void execute();

    /**
     * Starts the search in a thread of its own and returns at once.
     */
    public void analyze()
    {
        Thread aThread = new Thread(this);
        // Priority 3 is below Thread.NORM_PRIORITY (5), which leaves the event thread free to show
        // the progress dialog.
        aThread.setPriority(3);
        aThread.start();
    }

    public void run()
    {
        // This runs on the search thread, not the Swing event thread, so execute must not touch
        // Swing components directly.
        execute();
    }

    public List getSelSeqInfoList()
    {
        return itsSelSeqInfoList;
    }

    public SelectedSeqInfo getSelectedSeqInfo()
    {
        return itsSelSeqInfo;
    }

    public void setSelectedSeqInfo(SelectedSeqInfo theSelSeqInfo)
    {
        itsSelSeqInfo = theSelSeqInfo;
    }

    /**
     * Returns the bases of the sequence; an empty string when they cannot be read.
     */
    protected String getSeqFromDB(int theSeqNo)
    {
        String aBases = "";
        try
        {
            aBases = PApplication.itsSeqModule.getBases(theSeqNo);
        }
        catch (Exception e)
        {
            // The error is only printed. Callers get the empty string and must treat it as no
            // bases.
            e.printStackTrace();
        }
        return aBases;
    }

    /**
     * Returns the SNP selected for the sequence; a Snp with no location when the sequence has
     * none selected.
     */
    protected Snp getSnpFromDB(SelectedSeqInfo theSelSeqInfo)
    {
        // Only the exact status "Selected" reads from the database. A null or any other status
        // gives an empty Snp.
        if("Selected".equals(theSelSeqInfo.getSnpStatus()))
        {
            return DBModuleFactory.getSeqFeatureModule().getSNPResult(theSelSeqInfo.getSeqNo());
        }
        return new Snp();
    }
}
