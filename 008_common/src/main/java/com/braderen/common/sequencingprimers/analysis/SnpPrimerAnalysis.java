/*
 * Runs a primer search that passes a new Snp feature to PrimerSearchBase and reports failure
 * through that base's error count.
 */
package com.braderen.common.sequencingprimers.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerSearchBase;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;

public class SnpPrimerAnalysis extends PrimerSearchBase {

	private PrimerParameters primerParameters;

	public SnpPrimerAnalysis(SearchProgressModel searchProgressModel, PrimerParameters primerParameters,
			ReactionConditions reactionConds, SelectedSeqInfo selectedSeqInfo, String blastQueryInfo) {
		super(blastQueryInfo, new Snp(), searchProgressModel, primerParameters, reactionConds, selectedSeqInfo);
		this.primerParameters = primerParameters;
	}
	
	@Override
	public int search() {
		calculateSearchPositions();
		// The analysis steps run only if computing search positions raised no error; selection
		// also needs both checks below to pass, otherwise the search returns without selecting.
		if (itsNumErrorMsgs == 0) {
			initialize();
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			if(canSelectPrimers())
				if(hasPrimerCandidates())
					select();
		}
		
		// Zero means the search succeeded; for a nonzero count, the text is available from
		// getErrorMessage.
		return itsNumErrorMsgs;
	}

	public String getErrorMessage() {
		return getErrorMsg();
	}
		

}
