package com.braderen.common.general.data;

/**
 * The progress of one analysis (one sequence, or the multiplexing step) inside a search. It runs
 * up to its own maximum; every step is also added to the search's model, which the progress dialog
 * shows, and the analysis stops when the search is interrupted.
 */
public class AnalysisProgressModel extends SearchProgressModel {

	private SearchProgressModel itsSearchModel;

	public AnalysisProgressModel(SearchProgressModel searchModel, int maxValue) {
		super(searchModel.getOligoName(), searchModel.getMessage());
		itsSearchModel = searchModel;
		itsMaxValue = maxValue;
	}

	@Override
	public int updateCurrentValue(int incValue) {
		// The search's model is advanced by the same step first, so the dialog's total grows with
		// every analysis; the value returned is this analysis's own count.
		itsSearchModel.updateCurrentValue(incValue);
		return super.updateCurrentValue(incValue);
	}

	@Override
	public boolean isIntrupted() {
		// Interruption is read only from the search's model, so interrupting the search stops
		// every analysis in it.
		return itsSearchModel.isIntrupted();
	}

	@Override
	public boolean getContinueSearch() {
		return itsSearchModel.getContinueSearch();
	}
}
