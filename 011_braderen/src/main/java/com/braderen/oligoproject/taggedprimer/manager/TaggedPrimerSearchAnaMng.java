/*
 * Runs a tagged or nested primer search on each sequence the user selected and records the outcome
 * in the database and the results table. execute hands off to primerSearch. For each sequence,
 * primerSearch loads and sanitizes the stored sequence and fetches its CDS region. It trims long
 * coding regions down to their two ends, optionally loads C-homology sequences, and runs a
 * NestedPrimerSearch. saveResults then writes either the primer pairs or an error record for that
 * sequence. The shared progress model decides whether to go on, counts processed sequences and
 * errors, and is marked done once the loop ends, whether it finished, was cancelled or failed.
 */
package com.braderen.oligoproject.taggedprimer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.taggedprimers.analysis.NestedPrimerSearch;
import com.braderen.common.taggedprimers.data.NestedPrimerParameters;
import com.braderen.common.taggedprimers.data.TaggedPrimerParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class TaggedPrimerSearchAnaMng extends OligoAnalysisManager
{
    /**
     * Stop codon list handed unchanged to every NestedPrimerSearch created in primerSearch.
     */
    private List itsStopCodonList;
    /**
     * Search settings; primerSearch casts this to both NestedPrimerParameters and
     * TaggedPrimerParameters, so the object passed in must be of a type that is both.
     */
    protected GenTaggedPrimerParams itsParameter;

    public TaggedPrimerSearchAnaMng(List itsSelSeqInfoList, SearchProgressModel searchPrgModel, ReactionConditions itsRConds, TableModel taggedPrimerTableModel, GenTaggedPrimerParams itsParameter, List stopCodonList)
    {
        super(itsSelSeqInfoList, searchPrgModel, itsRConds, taggedPrimerTableModel);
        itsStopCodonList = stopCodonList;
        this.itsParameter = itsParameter;
    }

    public void execute()
    {
        primerSearch();
    }

    public void primerSearch()
    {
        try
        {
            Thread.sleep(200);
            // The progress model is checked before each sequence, so a cancel request takes effect
            // between sequences, not while a search is running.
            for(Iterator userSelIter = itsSelSeqInfoList.iterator(); userSelIter.hasNext()
            && itsSearchPrgModel.getContinueSearch();)
            {
                SelectedSeqInfo seqInfo = (SelectedSeqInfo)userSelIter.next();
                // saveResults takes the sequence number and table row from itsSelSeqInfo rather
                // than from seqInfo, so this call must come before the search of the sequence.
                setSelectedSeqInfo(seqInfo);
                String originalSeq = CommonUtils.sanitizeSequence(getSeqFromDB(seqInfo.getSeqNo()));
                CDSInfo cdsInfo = PApplication.itsSeqModule.getCDSRegion(seqInfo.getSeqNo());
                // The kept flank is the larger of the primer max length and the outer primer max
                // length, plus 50 bases; e.g. 30 and 35 give outerMaxLen 85 and a search region of
                // 170.
                int outerMaxLen = itsParameter.getMaxLength();
                int optCount = ((NestedPrimerParameters)itsParameter).getOuterPrimerMaxLength();
                if(optCount > outerMaxLen)
                    outerMaxLen = optCount;
                outerMaxLen += 50;
                int searchRegionLen = 2 * outerMaxLen;
                String searchSeq = "";
                // For long coding regions keep only both ends of the CDS as search sequence
                if(cdsInfo.getCDSEndPos() - cdsInfo.getCDSStartPos() > searchRegionLen)
                {
                    // Worked case with outerMaxLen 85, CDS start 101 and end 1000 (span 899 >
                    // 170): the prefix is characters 0..184, i.e. upstream plus the first 85 CDS
                    // bases, and the suffix starts at index 915, i.e. the last 85 CDS bases plus
                    // downstream.
                    searchSeq = originalSeq.substring(0, (cdsInfo.getCDSStartPos() - 1) + outerMaxLen);
                    searchSeq = searchSeq + originalSeq.substring(cdsInfo.getCDSEndPos() - outerMaxLen);
                    // The CDS end is moved in place to match the joined sequence: 100 + 170 = 270,
                    // so the shortened CDS covers positions 101..270, while the unshortened
                    // originalSeq is still passed to the search alongside it.
                    cdsInfo.setCDSEndPos((cdsInfo.getCDSStartPos() - 1) + 2 * outerMaxLen);
                } else
                {
                    searchSeq = originalSeq;
                }
                List cHomologies = new ArrayList();
                try
                {
                    // C-homology sequences are fetched only for search type 3 with avoidance
                    // enabled; if the fetch fails the error is printed and the search goes on with
                    // an empty list.
                    if(itsParameter.getTaggedSearchType() == 3 && itsParameter.isAvoidCHomology())
                        cHomologies = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(seqInfo.getSeqNo());
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                NestedPrimerSearch taggedPrSearchAnalysis = new NestedPrimerSearch(itsSearchPrgModel, (TaggedPrimerParameters)itsParameter, itsRConds, seqInfo, searchSeq, originalSeq, itsStopCodonList, cdsInfo, cHomologies);
                taggedPrSearchAnalysis.search();
                saveResults(taggedPrSearchAnalysis);
            }

        }
        catch(Exception ex)
        {
            // Any other exception ends the loop over the remaining sequences; setDone below still
            // runs.
            ex.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }

    private void saveResults(NestedPrimerSearch taggedPrSrchAnaObj)
    {
        TableModel taggedPrimerTableModel = itsTableModel;
        int seqNo = itsSelSeqInfo.getSeqNo();
        // If the search was cancelled meanwhile, nothing is stored and no counters change for this
        // sequence.
        if(itsSearchPrgModel.getContinueSearch())
        {
            int errorLine = 0;
            // An empty result list is the only case treated as an error; errorLine is then 1,
            // which also serves as the increment for the error counter.
            if(taggedPrSrchAnaObj.getResults().size() == 0)
                errorLine = 1;
            itsSearchPrgModel.incrementNumSeqsProcessed(1);
            itsSearchPrgModel.incrementNumErrorMsgs(errorLine);
            switch(errorLine)
            {
            case 0:
                List taggedPrimerList = taggedPrSrchAnaObj.getResults();
                ((PrimerPair)taggedPrimerList.get(0)).setChecked(IAppParameters.CHECKED);
                String status = CommonUtils.getSearchStatus(((PrimerPair)taggedPrimerList.get(0)).getPairRating());
                DBModuleFactory.getTaggedPrimerModuleInstance().add(taggedPrimerList, seqNo);
                if(itsParameter.getTaggedSearchType() == 3)
                    DBModuleFactory.getTaggedPrimerModuleInstance().addNestedPrimer(seqNo, taggedPrimerList);
                // The reaction conditions used for the search are stored alongside the primers of
                // this sequence.
                DBModuleFactory.getRCondModuleInstance().add(seqNo, 5, itsRConds);
                PApplication.itsSeqModule.updateSearchStatus(seqNo, "TAGGEDPRIMERSEARCHSTATUS", status);
                taggedPrimerTableModel.setValueAt(status, itsSelSeqInfo.getTableIndex(), GUIConstants.TAGGEDPRIMER_COLUMN_INDEX);
                break;

            case 1:
                // Primers stored by an earlier search of this sequence are removed, so the new
                // error message is not kept next to them.
                DBModuleFactory.getTaggedPrimerModuleInstance().delete(seqNo);
                DBModuleFactory.getTaggedPrimerModuleInstance().addPrimerSearchError(seqNo, taggedPrSrchAnaObj.getErrorMsg());
                PApplication.itsSeqModule.updateSearchStatus(seqNo, "TAGGEDPRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
                taggedPrimerTableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND], itsSelSeqInfo.getTableIndex(), GUIConstants.TAGGEDPRIMER_COLUMN_INDEX);
                break;
            }
        }
    }
}
