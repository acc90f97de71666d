/*
 * Runs the inherited primer search pipeline over one base string with no SNP and returns the error
 * count that the steps accumulate. The constructor hands the superclass a fresh Snp, whose
 * location is Integer.MAX_VALUE and whose numbers are -1. search then calls the inherited steps in
 * a fixed order and stops early on errors.
 */
package com.braderen.common.sequencingprimers.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;

public class SequencingPrimerAnalysis extends PrimerSearch {

    private PrimerParameters primerParameters;


    /** Constructor. Sets up the primer search over the given bases. */
    public SequencingPrimerAnalysis( SearchProgressModel searchProgressModel,
        PrimerParameters PrimerParams, ReactionConditions ReactionConditions, SelectedSeqInfo selectedSeqInfo,
        String bases ) {
        super( bases, new Snp(), searchProgressModel, PrimerParams, ReactionConditions, selectedSeqInfo);
        primerParameters = PrimerParams;
    }


    /** Runs the primer search. Returns the number of error messages occured. */
    public int search(){
        int primernum = 0;
        // Search positions come first. If they already produced errors, the rest of the pipeline
        // is skipped and the count is returned, with the messages available through
        // getErrorMessage.
        calculateSearchPositions();
        if (itsNumErrorMsgs != 0){
            return itsNumErrorMsgs; // error -already reported
        }
        initialize();
        TranslateBaseToNumeric();
        calcCumulativeDHandDS();
        findRuns();
        setAmbiguousBaseArray();
        findAllHairpinsAndDimers();

        // A false result from the sense check skips both the antisense check and select, so select
        // runs only when both checks pass.
        if (checkSensePrimers() == false)
        {
            return itsNumErrorMsgs;
        }
        else if (checkAntiSensePrimers() == false)
        {
            return itsNumErrorMsgs;
        }
        select();

        return itsNumErrorMsgs;
    }

    public String getErrorMessage()
    {
      return getErrorMsg();
    }




}
