package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * What the search dialogs of the managers need to know about the selected sequences: which
 * searches were done on them, read from the search status table, and the ranges of their
 * template structure results.
 */
public class Tools
{
    /** Template number of the structure result of a whole sequence. */
    private static final int SEQUENCE_STRAND = 1;

    /** Template numbers of the structure results of the converted sense and antisense strands. */
    private static final int SENSE_STRAND = 2;
    private static final int ANTISENSE_STRAND = 3;

    /**
     * Returns true when the status cell shows a result: not blank, not "not searched"
     * (SEARCH_STATUS[NOT_PERF]) and not "Not Found" (SEARCH_STATUS[NOT_FOUND]).
     */
    private static boolean isPerformed(TableModel theModel, SelectedSeqInfo theSeqInfo, int theCol)
    {
        // The row is the sequence's table index, not its position in the selected list.
        String aStatus = (String) theModel.getValueAt(theSeqInfo.getTableIndex(), theCol);
        // A status of only whitespace counts as blank. Any other status, such as "Poor", counts as
        // a result.
        return aStatus != null && aStatus.trim().length() > 0
                && !aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
                && !aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
    }

    /**
     * Returns the accession numbers of the selected sequences that have no result in the given
     * status column (the search dialogs name them in their messages).
     */
    public static List findNotPerformedInColumnIndex(TableModel theModel, List theSelSeqInfo, int theCol)
    {
        List aList = new ArrayList();
        for(int i = 0; i < theSelSeqInfo.size(); i++)
        {
            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) theSelSeqInfo.get(i);
            if(!isPerformed(theModel, aSeqInfo, theCol))
            {
                aList.add(aSeqInfo.getAccNo());
            }
        }
        return aList;
    }

    /**
     * Returns, for each selected sequence in order, 0 when it has a result in the given status
     * column and 1 when it has none.
     */
    public static List findSearchNotPerformedInColumnIndex(TableModel theModel, List theSelSeqInfo, int theCol)
    {
        List aList = new ArrayList();
        for(int i = 0; i < theSelSeqInfo.size(); i++)
        {
            boolean aPerformed = isPerformed(theModel, (SelectedSeqInfo) theSelSeqInfo.get(i), theCol);
            // A 1 marks a sequence still to be searched: three sequences with only the second done
            // give [1, 0, 1].
            aList.add(new Integer(aPerformed ? 0 : 1));
        }
        return aList;
    }

    /**
     * Returns true when every selected sequence has a result in the given status column.
     */
    public static boolean isSearchDoneOnSeq(TableModel theModel, List theSelSeqInfo, int theCol)
    {
        // An empty selection gives false rather than true.
        return !theSelSeqInfo.isEmpty()
                && findNotPerformedInColumnIndex(theModel, theSelSeqInfo, theCol).isEmpty();
    }

    /**
     * Returns, for each selected sequence in order, the start (theFromOrTo 0) or end (any other
     * value) of the range its template structure was searched in; -1 for a sequence without a
     * result in the given status column.
     */
    public static int[] getSeqArr(TableModel theModel, List theSelSeqInfo, int theCol, int theFromOrTo)
    {
        int[] aArr = new int[theSelSeqInfo.size()];
        for(int i = 0; i < theSelSeqInfo.size(); i++)
        {
            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) theSelSeqInfo.get(i);
            // -1 stays for a sequence without a result, so the array keeps one entry per selected
            // sequence in order.
            aArr[i] = -1;
            if(isPerformed(theModel, aSeqInfo, theCol))
            {
                // This always reads the whole-sequence strand result, template 1, whatever column
                // is given.
                aArr[i] = DBModuleFactory.getTemplateStructModule().getStrandResult(aSeqInfo.getSeqNo(),
                        theFromOrTo, SEQUENCE_STRAND);
            }
        }
        return aArr;
    }

    /**
     * Returns the start and end of the range the template structure of the first selected
     * sequence's converted sense (theStrand 0) or antisense (any other value) strand was searched
     * in; -1 for a value not found.
     */
    public static int[] getConvertedSeqArr(List theSelSeqInfo, int theStrand)
    {
        // Only the first selected sequence is read, and the list must not be empty.
        int aSeqNo = ((SelectedSeqInfo) theSelSeqInfo.get(0)).getSeqNo();
        int aStrandType = theStrand == 0 ? SENSE_STRAND : ANTISENSE_STRAND;
        // Index 0 is the start of the range and index 1 is the end.
        return new int[] {
            DBModuleFactory.getTemplateStructModule().getStrandResult(aSeqNo, 0, aStrandType),
            DBModuleFactory.getTemplateStructModule().getStrandResult(aSeqNo, 1, aStrandType)
        };
    }
}
