package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.AnalysisProgressModel;
import com.braderen.common.general.data.SearchProgressModel;

/**
 * Shares the progress bar of a primer search among its analyses: one primer search per sequence
 * and, for a multiplex search, the multiplexing step. Each analysis gets a progress model of its
 * own, whose steps also advance the search's model; the search's maximum grows by the size of each
 * analysis handed out, so that the bar is full when every analysis has run.
 */
public class PrimerSearchProgressManager {

	/** Process type of the primer search on one sequence */
	public static final int SEQUENCE_PROCESS = 0;

	/** Process type of the multiplexing of the primer pairs found */
	public static final int MULTIPLEX_PROCESS = 1;

	private SearchProgressModel itsSearchPrgModel;

	/** Sum of the sizes of the analyses handed out so far */
	private int itsTotalSize = 0;

	public PrimerSearchProgressManager(SearchProgressModel aSearchPrgModel) {
		itsSearchPrgModel = aSearchPrgModel;
	}

	/**
	 * The progress model of the next analysis.
	 * 
	 * @param aSize size of the analysis: the sequence length for a sequence search, the progress
	 *        already made for the multiplexing step
	 * @param aProcessType SEQUENCE_PROCESS or MULTIPLEX_PROCESS, shown by the progress dialog
	 */
	public AnalysisProgressModel getDefaultProgressModel(int aSize, int aProcessType) {
		// A size of 0 or less still counts as one step, so every analysis adds to the maximum and
		// the bar can fill. For example, sizes 0 and 250 give maximums of 1 and then 251.
		int aMax = Math.max(1, aSize);
		itsTotalSize += aMax;
		// The maximum is the running total, so it is final only after the last analysis has been
		// handed out.
		itsSearchPrgModel.setMaxValue(itsTotalSize);
		itsSearchPrgModel.setProcessType(aProcessType);
		return new AnalysisProgressModel(itsSearchPrgModel, aMax);
	}
}
