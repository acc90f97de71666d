package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.util.List;
import java.util.Vector;

/**
 * Primer manager of an assay mode (beacon, TaqMan, FRET, AlphaScreen, MethyLight, Scorpions): the
 * primer results are shown in the primer table of the mode's AssayPanel, whose status line takes
 * the search error or warning, instead of in a panel of their own.
 */
public abstract class AssayPrimerManager extends PrimerManager {

	/**
	 * Must be set through setAssayPanel before clearResults or load is called, since both write
	 * the status of this panel.
	 */
	protected AssayPanel itsAssayPanel;

	public AssayPrimerManager(TopFrame topFrame, AbstractPrimerModule aPrimerModule, int rCondType) {
		super(topFrame, aPrimerModule, rCondType);
	}

	public void setAssayPanel(AssayPanel anAssayPanel) {
		itsAssayPanel = anAssayPanel;
	}

	public AssayPanel getAssayPanel() {
		return itsAssayPanel;
	}

	/**
	 * Clears the primer table and the status of the assay panel.
	 */
	@Override
	public void clearResults() {
		((PDefaultTableModel) itsTableModel).deleteAllRows();
		itsAssayPanel.setStatus("");
	}

	/**
	 * Loads the primers of the first selected sequence and shows the search error (or, without
	 * one, the concentration warning) in the status of the assay panel.
	 */
	@Override
	public void load() {
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		// Only the first selected sequence is shown, so the selection must not be empty.
		SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		String aStatus = "";
		// Stays empty when nothing was found, so the table is cleared rather than keeping an
		// earlier sequence's rows.
		Vector aRows = new Vector();

		String aSearchStatus = (String) itsSeqTable.getModel().getValueAt(aSeqInfo.getTableIndex(),
				GUIConstants.PRIMER_COLUMN_INDEX);
		// Rows are read only when the search found something; otherwise the status shows only the
		// search error.
		if (!aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
			aRows = itsPrimerModule.getDataVector(aSeqInfo.getSeqNo());
			// A search error takes precedence over the concentration warning, so at most one of
			// them is shown.
			if (itsPrimerModule.getSearchError(aSeqInfo.getSeqNo()) == null) {
				aStatus = updateWarningMessage(itsPrimerModule, aSeqInfo.getSeqNo());
			} else {
				aStatus = itsPrimerModule.getSearchError(aSeqInfo.getSeqNo());
			}
		} else {
			aStatus = itsPrimerModule.getSearchError(aSeqInfo.getSeqNo());
		}
		((PDefaultTableModel) itsTableModel).setModel(aRows);
		itsAssayPanel.setStatus(aStatus);
	}

	public abstract void generateReport();

	/**
	 * Writes the primer results of the given sequences to the export file.
	 */
	protected abstract void fetchDataAndExport(ExportInfo anExportInfo, ProgressBarModel aProgressModel,
			List aSeqInfoList) throws Exception;
}
