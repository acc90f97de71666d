/*
 * Backs the TaqMan assay primer view. It shows a sequence's alternate primer pairs and saves the
 * one the user picks. It exports primer results on a worker thread, fills the primer table for one
 * sequence, and checks the primers of several sequences for cross dimers. Column headers come from
 * getColNameVector. That method reads and then clears the isTaOptColToAdd flag, which only load
 * sets. So only the first header list built after load has the three extra columns. Multiplexing
 * first sets the application-wide reaction conditions through updateReactionCondition, then scores
 * each pair of primers.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.TaqManPrimerModule;
import com.braderen.oligoproject.primer.manager.AssayPrimerManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * This class allows create instance of TaqMan PCR assay primer search manager.
 *
 */
public class TaqManOptPrimerManager extends AssayPrimerManager {
	/**
	 * Whether the next column list includes the run length, GC clamp and
	 * optimal Ta columns.
	 */
	private boolean isTaOptColToAdd			= false;
	
	/**
	 * Constructs a TaqMan PCR assay primer manager object.
	 * @param aTopFrame The TopFrame object
	 */
	public TaqManOptPrimerManager(TopFrame	aTopFrame) {
		// The module and the value 3 go to the superclass unchanged; the manager reads and writes
		// primer data through that module as itsPrimerModule.
		super(aTopFrame, DBModuleFactory.getTaqManPrimerModule(), 3);
		
		// Help file names are the bundle value with ".htm" appended; the bundle holds only the
		// base name.
		setMultiplexingHlpFileName(BDFileBundle.getValue("TAQMAN_PRIMER_MULTIPLEX_HELP_INDEX") + 
				".htm");
		
		setSecStructHlpFileName(BDFileBundle.getValue("TAQMAN_PRIMER_SEC_STRUCTURE_HELP_INDEX") +
				".htm");
	}

	/**
	 * Shows the alternate primer pairs of the first selected sequence and
	 * stores the pair the user picks.
	 */
	public void showAlternetResults() {
		// The wait cursor is reset at the end whether or not any sequence is selected.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List <SelectedSeqInfo> aSelectedSeqInfo	= itsTopFrame.getSelectedSeqInfo();

		if (!aSelectedSeqInfo.isEmpty()) {
			itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
			
			// Only the first selected sequence is used, even when several are selected.
			SelectedSeqInfo aSSInfo = aSelectedSeqInfo.get(0);
			int aSeqNo = aSSInfo.getSeqNo();
			// Read before the user picks, so updateSelectedPrimerPair can replace this pair
			// number.
			int aCurrentPrimerPairNum = itsPrimerModule.getPrimerPairNum(aSeqNo);

			// Get alternate results.
			ResultSet aAltRS = itsPrimerModule.getAlternateRS(aSeqNo);

			try {
				// next() here only tests whether the set has rows, and it moves past the first
				// row. The alternate set is therefore fetched again so no row is lost. If it has
				// no rows, the TaqMan primer rows for parameter 1 are shown instead.
				if (!aAltRS.next()) {
					List <Integer>	aParams		= new ArrayList <Integer> ();
					
					aParams.add(new Integer(1));
					
					aAltRS = ((TaqManPrimerModule)itsPrimerModule).getTaqManPrimerRS(aSeqNo, 
								aParams);
				} else {
					aAltRS = itsPrimerModule.getAlternateRS(aSeqNo);
				}
			} catch (SQLException aExcp) {
				// On a SQL failure the stack trace is printed and the method goes on with whatever
				// aAltRS holds.
				aExcp.printStackTrace();
			}

			// The flag is normally clear here, so this dialog gets the 10-column header list.
			Vector				aColNames	= getColNameVector();
			Vector				aData		= new Vector();
			PDefaultTableModel aTableModel	= new PDefaultTableModel(aData, aColNames);

			aData.addAll(getRowVector(aAltRS));

			AlternateOligoDlg aOligoDlg = new AlternateOligoDlg(itsTopFrame,
					MSGBundle
					.getValue("ALLPRIMER_DLG_TITLE"), aTableModel, this, BDFileBundle
					.getValue("TAQMAN_PRIMER_ALTERNATE_HELP_INDEX"),
					BDFileBundle.getValue(
						"TAQMAN_PRIMER_ALTERNATE_HELP_INTERNAL_INDEX"), true, 0);
			aOligoDlg.getTable();

			if (aOligoDlg.showDialog() == JOptionPane.OK_OPTION) {
				TableModel		aRatingModel	= itsTopFrame.getSearchStatusTable().getModel();
				// The pair id is read from column 10 of the chosen row of the dialog's model, not
				// from the main table.
				Integer			aPairId			= (Integer) aTableModel.getValueAt(aOligoDlg
														.getSelectedRow(), 10);
				String			aRatingLvl		= CommonUtils.getSearchStatus(aOligoDlg.getRatingLvl());

				// The search status is written to the database and the status table only when the
				// chosen rating level differs from the one shown for this sequence.
				if (!((String)aRatingModel.getValueAt(aSSInfo.getTableIndex(), 
						GUIConstants.PRIMER_COLUMN_INDEX)).equals(aRatingLvl)) {
					PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "PRIMERSEARCHSTATUS", 
							aRatingLvl);
					aRatingModel.setValueAt(aRatingLvl, aSSInfo.getTableIndex(), 
							GUIConstants.PRIMER_COLUMN_INDEX);
				}

				// The choice is stored in both the primer module and the TaqMan module. The result
				// view is then redrawn from the stored data.
				DBModuleFactory.getTaqManPrimerModule().updateSelectedPrimerPair(aSeqNo, 
						aCurrentPrimerPairNum, aPairId);
				DBModuleFactory.getTaqManModuleInstance().updateSelectedTaqManPrimerPair(aSeqNo, 
						aPairId);
				itsTopFrame.showResultsPerSeq();
			}
		}

		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Does nothing for this manager.
	 */
	public void search() {
	}

	/**
	 * Does nothing for this manager.
	 */
	public void generateReport() {
	}

	/**
	 * Exports the primer results of the selected sequences.
	 */
	public void export() {
		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

		// Built before the selection is read, so the selection is taken as it stands while the
		// dialog opens.
		final ExportDlg	aPrimerExportDlg	= new ExportDlg(itsTopFrame, IAppParameters.PRIMER_EX);
		final List <SelectedSeqInfo>		aSelSeqList		
															= itsTopFrame.getSelectedSeqInfo();
		int									aDlgStatus			= aPrimerExportDlg.showDlg();

		if (aDlgStatus == JOptionPane.OK_OPTION) {
			// Progress runs from 0 to the number of selected sequences.
			final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aSelSeqList.size());

			ProgressDlg aProgressDlg = new ProgressDlg(
					itsTopFrame, aPrgBarModel, MenuBundle.getValue(
						"EXPORT_PRIMER_TITLE"), true);

			// The export runs on a separate thread, so the progress dialog can be displayed while
			// it works. setDone is called on success and on failure so the progress model is
			// always marked finished.
			new Thread() {
				@Override
				public void run() {
					try {
						ExportInfo aExportInfo = aPrimerExportDlg.getExportInfo();
						TaqManOptPrimerManager.this.fetchDataAndExport(aExportInfo, aPrgBarModel, 
								aSelSeqList);
					} catch (Exception aExcp) {
						aPrgBarModel.setDone();
						JOptionPane.showMessageDialog(
							TaqManOptPrimerManager.this.itsTopFrame, 
							aExcp.getLocalizedMessage(), 
							PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						aPrgBarModel.setDone();
						aExcp.printStackTrace();
						return;
					}

					aPrgBarModel.setDone();
				}
			}.start();

			// Shown after start(), so the worker is already running while the dialog is up.
			aProgressDlg.showDlg();
		}
	}

	/**
	 * Fetches the data for all the selected sequences.
	 *
	 * @param 	aExportInfo		Contains export information
	 * @param	aPrgBarModel	Model tracking the export progress
	 * @param	aSelectedSeqInfoList	A list containing the info for the selected sequences
	 *
	 * @throws Exception	If exception occurs
	 */
	protected void fetchDataAndExport(ExportInfo aExportInfo, ProgressBarModel aPrgBarModel,
			List aSelectedSeqInfoList) throws Exception {
		// The sequence and primer parameter lists are taken once and reused for all three result
		// groups. Each group gets its own column list.
		Export			aExport			= new Export(itsTopFrame, aExportInfo.getExportOutputInfo(), 
												aExportInfo.getHeaderList(), aPrgBarModel);
		List			aSeqParam		= aExportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List			aPrimerParam	= aExportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
		List			aExportParams	= new ArrayList ();

		aExportParams.addAll(aSeqParam);
		aExportParams.addAll(aPrimerParam);

		// Sequences whose search failed are exported with the sequence columns plus the literal
		// column " Error ".
		List			aExportErrParams	= new ArrayList();

		aExportErrParams.addAll(aSeqParam);
		aExportErrParams.add(" Error ");

		// Sequences never searched get the sequence columns plus a quoted "Primer" not-searched
		// text in place of primer columns.
		List			aExportNotPerfParams		= new ArrayList();

		aExportNotPerfParams.addAll(aSeqParam);
		aExportNotPerfParams.add(" 'Primer " 
			+ MSGBundle.getValue("NOT_SEARCHED")
			+ "'");

		List			aPerfList		= new ArrayList();
		List			aErrorList			= new ArrayList();
		List			aNotPerfList		= new ArrayList();

		// Each sequence is sorted by the text in its primer status cell. Any status other than not
		// found or not performed counts as performed.
		for (SelectedSeqInfo aSeqInfo : (List <SelectedSeqInfo>) aSelectedSeqInfoList) {
			String aSearchStatus = (String) itsTopFrame.getSearchStatusTable().getModel()
					.getValueAt(
						aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

			if (aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
				aErrorList.add(aSeqInfo.getSeqNoObj());
			} else if (aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
				aNotPerfList.add(aSeqInfo.getSeqNoObj());
			} else {
				aPerfList.add(aSeqInfo.getSeqNoObj());
			}
		}

		if (aPerfList.size() > 0) {
			int				aListIndex		= 0;
			final int		cMaxSeqNum		= 100;
			List			aTempList		= null;

			// Performed sequences are exported in batches of at most 100. For 250 sequences the
			// batches are 0–99, 100–199 and 200–249. Interruption is checked only between batches,
			// so a batch already started is finished.
			while (aListIndex < aPerfList.size() && !aPrgBarModel.isIntrupted()) {
				aTempList		= new ArrayList ();

				aTempList
					.addAll(aPerfList
						.subList(aListIndex, 
								Math.min(aListIndex
										+ cMaxSeqNum, aPerfList
										.size())));

				// Export the properties of all the primers.
				aExport.exportProps(

				DBModuleFactory.getTaqManPrimerModule().getExportRS(
						aExportParams, aTempList));

				aListIndex += cMaxSeqNum;
			}
		}

		// The error and not-performed groups are each exported in a single query, without
		// batching.
		if (aErrorList.size() > 0) {
			aExport.exportSearchMessage(DBModuleFactory.getTaqManPrimerModule()
					.getExportErrorRS(aExportErrParams, aErrorList));
		}

		if (aNotPerfList.size() > 0) {
			aExport.exportSearchMessage(DBModuleFactory.getTaqManPrimerModule()
					.getExportNotPerfRS(aExportNotPerfParams, aNotPerfList));
		}

		// Called last, after every group has been written.
		aExport.exportComplete();
	}

	/**
	 * Loads the primer results of the selected sequence into the table.
	 */
	@Override
	public void load() {
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		// The sequence number comes from the first selected entry. The status is read from the
		// table's selected row.
		SelectedSeqInfo	aSeqInfo		= (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		String			aSearchStatus	= "";
		Vector			aResultVect		= new Vector ();

		// For a sequence whose search failed, aResultVect stays empty. getSearchError is called,
		// but its result is not used here.
		if (!((String) itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(), GUIConstants
				.PRIMER_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
			aResultVect = itsPrimerModule.getDataVector(aSeqInfo.getSeqNo());
		} else {
			itsPrimerModule.getSearchError(aSeqInfo.getSeqNo());
		}

		// Must be set right before getColNameVector so this table gets the extended 13-column
		// headers. getColNameVector clears it again.
		isTaOptColToAdd = true;

		((PDefaultTableModel) itsTableModel).setColumnIdentifiers(getColNameVector());
		((PDefaultTableModel) itsTableModel).setModel(aResultVect);

		// Renderers are set up again after the columns are replaced, because the header models are
		// new objects.
		itsAssayPanel.getPrimerPanel().initTableHeaderRenderer();
	}

	/**
	 * Return the template table column names information.
	 *
	 * @return Vector containing column informations
	 */
	@Override
	public Vector getColNameVector() {
		Vector					aColNames	= new Vector ();
		// The return value of this call is not used.
		itsTopFrame.getSelectedSeqInfo();

		// In the extended layout the first header is empty instead of "#".
		if (isTaOptColToAdd) {
			aColNames.add(new HeaderUnitModel());
		} else {
			aColNames.add(new HeaderUnitModel("#"));
		}

		// Sortable columns carry the up and down arrow icons. Columns with a unit, such as bp, °C
		// or kcal, pass that label as the second argument.
		aColNames
				.add(new HeaderUnitModel(MenuBundle.getValue(
						"RATING"), "ArrowUp.gif", 
								"ArrowDown.gif", ""));
		aColNames.add(new HeaderUnitModel(
				MenuBundle.getValue("BASES")));
		aColNames
				.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"), 
						"ArrowUp.gif", "ArrowDown.gif", 
						""));
		aColNames
				.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), 
						MenuBundle.getValue("BP_LBL"), "ArrowUp.gif", 
						"ArrowDown.gif", ""));
		aColNames.add(new HeaderUnitModel(MenuBundle.getValue(
				"TM"), MenuBundle.getValue(
				"C_DEGREE_LBL"), "ArrowUp.gif", 
				"ArrowDown.gif", ""));
		aColNames
				.add(new HeaderUnitModel(MenuBundle.getValue(
						"GCPERCENTAGE"), "ArrowUp.gif", "ArrowDown.gif", 
						""));

		aColNames.add(new HeaderUnitModel(MenuBundle.getValue(
				"HAIRPINDG"), MenuBundle.getValue(
				"KCAL_LBL1"), "ArrowUp.gif", 
				"ArrowDown.gif", ""));
		aColNames
				.add(new HeaderUnitModel(MenuBundle
						.getValue("DIMERDG"), MenuBundle
						.getValue("KCAL_LBL1"), 
						"ArrowUp.gif", "ArrowDown.gif", 
						""));
		// The three optimisation columns sit between the dimer ΔG column and the cross-dimer ΔG
		// column, which is always last.
		if (isTaOptColToAdd) {
			aColNames.add(new HeaderUnitModel(MenuBundle
					.getValue("RUNLENGTH"), MenuBundle
					.getValue("BP_LBL"), "ArrowUp.gif", 
					"ArrowDown.gif", ""));
			aColNames.add(new HeaderUnitModel(MenuBundle
					.getValue("GCCLAMP")));
			aColNames.add(new HeaderUnitModel(MenuBundle.getValue(
					"TAOPT"), MenuBundle.getValue(
					"C_DEGREE_LBL"), "ArrowUp.gif", 
					"ArrowDown.gif", ""));
		}

		aColNames.add(new HeaderUnitModel(MenuBundle.getValue(
				"CROSSDIMERDG"), MenuBundle.getValue(
				"KCAL_LBL1"), "ArrowUp.gif", 
				"ArrowDown.gif", ""));
		// Cleared after each call, so a later call, for example from showAlternetResults, builds
		// the 10-column list unless load sets the flag again.
		isTaOptColToAdd = false;

		return aColNames;
	}

	/**
	 * Sets the application's reaction conditions for the given probe search type.
	 *
	 * @param aSearchType The probe search type
	 */
	public void updateReactionCondition(int aSearchType) {
		String aConditionType = null;
		// DEFAULT_OLIGO_ANALYSIS selects the "TAQMAN_RCOND" entry of the application's condition
		// map; any other type selects "LNA_RCOND".
		if (aSearchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			aConditionType = "TAQMAN_RCOND";
		else
			aConditionType = "LNA_RCOND";

		ReactionConditions aReactionConditions
				= (ReactionConditions) itsTopFrame.getApp().getRCondMap().get(
						aConditionType);
		// This replaces the application-wide conditions, which multiplexPrimer then reads back for
		// its ThermoCalculator.
		itsTopFrame.getApp().setReactionConditions(
				aReactionConditions);
	}

	/**
	 * Checks the primers of the selected sequences for cross dimers and shows
	 * the results.
	 */
	@Override
	public void multiplexPrimer() {
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		MultiplexResultDlg aMultiplexResultDlg = new MultiplexResultDlg(
				itsTopFrame, 1, 
				itsMultiplexingHlpFileName, MenuBundle
				.getValue("MULTIPLEX_PRIMER_TITLE"));
		
		List <SelectedSeqInfo> aSelectedSeqInfoList = itsTopFrame
				.getSelectedSeqInfo();
		// The probe search type of the first selected sequence is the reference that the others
		// are compared to.
		int		aSelectedSeqSearchType		= DBModuleFactory.getTaqManModuleInstance()
													.getProbeSearchType(
															aSelectedSeqInfoList.get(0).getSeqNo());
		TableModel		aTableModel				= itsSeqTable.getModel();
		String			aSelectedSeqStatus		= (String) aTableModel.getValueAt(
															aSelectedSeqInfoList.get(0).getTableIndex(),
															GUIConstants.PRIMER_COLUMN_INDEX);
		
		// All searched sequences must share the same probe search type.
		if ((!aSelectedSeqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
				&& (!aSelectedSeqStatus
						.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))) {
			// The check starts at index 1 and stops at the first sequence that was not searched or
			// failed. Sequences after it are not compared.
			for (int aCountVar = 1; aCountVar < aSelectedSeqInfoList.size(); aCountVar++) {
				SelectedSeqInfo		aSelectedSeqInfo		= aSelectedSeqInfoList.get(aCountVar);
				int					aMaxPrimerSearchSize	= DBModuleFactory.getTaqManModuleInstance()
																.getProbeSearchType(aSelectedSeqInfo.getSeqNo());
				String aSearchStatus = (String) aTableModel.getValueAt(
						aSelectedSeqInfo.getTableIndex(), 
						GUIConstants.PRIMER_COLUMN_INDEX);

				if ((aSearchStatus
						.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
						|| (aSearchStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))) {
					break;
				}
				// A type that differs from the first sequence's shows an error, and the method
				// stops before any primers are scored.
				if (aSelectedSeqSearchType != aMaxPrimerSearchSize) {
					JOptionPane.showMessageDialog(itsTopFrame, 
							BDMSGBundle.getValue("NO_TAQMAN_MUX_LNA"), 
							BDMSGBundle.getValue("NO_TAQMAN_MUX_LNA_TITLE"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}
		updateReactionCondition(aSelectedSeqSearchType);
		ReactionConditions		aRConditions = itsTopFrame.getApp().
				getReactionConditions();

		String[]		aSeq			= new String[aSelectedSeqInfoList.size()];
		String[]		aPrimer			= new String[ 2* aSelectedSeqInfoList.size()];
		int				aSeqIndex		= 0;
		int				aPrimerIndex	= 0;

		// Check whether all primers are filled or not.
		PrimerPair[]	aPrimerPairs		= new PrimerPair[ aSelectedSeqInfoList.size()];
		Iterator	aSelSeqInfoListIter		= aSelectedSeqInfoList.iterator();

		boolean				aAllPrimerPresent	= true;
		StringBuffer		aSeqNames			= new StringBuffer();

		while (aSelSeqInfoListIter.hasNext()) {
			SelectedSeqInfo	aSelectedSeqInfo	= (SelectedSeqInfo) aSelSeqInfoListIter.next();

			try {
				// Every sequence is checked before stopping, so the message can name all accession
				// numbers that lack a usable primer pair.
				aPrimerPairs[aSeqIndex]		= itsPrimerModule.getPrimerPair(
														aSelectedSeqInfo.getSeqNo());
				final String	cSearchStatus	= (String) aTableModel.getValueAt(
															aSelectedSeqInfo.getTableIndex(), 
															GUIConstants.PRIMER_COLUMN_INDEX);
				
				if ((aPrimerPairs[aSeqIndex] == null)
						|| (cSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
						|| (cSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))) {
					aAllPrimerPresent	= false;
					aSeqNames.append(aSelectedSeqInfo.getAccNo() + ", ");
				}
				aSeqIndex++;
			} catch (Exception aExcp) {
				aExcp.printStackTrace();
			}
		}

		if (!aAllPrimerPresent) {
			// The trailing ", " separator after the last accession number is turned into a closing
			// period.
			aSeqNames.deleteCharAt(aSeqNames.toString().lastIndexOf(","));
			aSeqNames.append(".");

			// The wording depends on whether one sequence or several were selected.
			if (aSelectedSeqInfoList.size() == 1) {
				JOptionPane.showMessageDialog(itsTopFrame, 
					MSGBundle.getValue(
						"NO_PRIMER_MUX_SINGLE") + "\n" + aSeqNames, 
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(itsTopFrame, 
					MSGBundle.getValue(
						"NO_PRIMER_MUX_MULTIPLE") + "\n" + aSeqNames, 
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}

			return;
		}

		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle
				.getValue("MULTIPLEX_TITLE"));
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		aSeqIndex = 0;

		// The primers are stored two per sequence. The sense primer of sequence i goes at index 2i
		// and the antisense primer at 2i+1, so aSeq[index / 2] gives a primer's sequence. For
		// example, primer 3 is the antisense primer of sequence 1.
		for (SelectedSeqInfo aSSInfo : aSelectedSeqInfoList) {
			try {
				aSeq[aSeqIndex]		= aSSInfo.getAccNo();
				aPrimer[aPrimerIndex] = aPrimerPairs[aSeqIndex].getSensePrimer()
														.getBases();

				aPrimerIndex++;
				aPrimer[aPrimerIndex] = aPrimerPairs[aSeqIndex].getAntiSensePrimer()
														.getBases();

				aSeqIndex++;
				aPrimerIndex++;
			} catch (Exception aExcp) {
				aExcp.printStackTrace();
			}
		}

		boolean				aMuxRowAdded		= false;
		ThermoCalculator	aPCRTempCalc			= new ThermoCalculator(aRConditions);

		// Compare every primer with every later one; even indexes are sense primers.
		for (int aFirRow = 0; aFirRow <= aPrimer.length; aFirRow++) {
			for (int aSecRow = aFirRow + 1; aSecRow < aPrimer.length; aSecRow++) {
				String[]			aTempList	= {aPrimer[aFirRow], aPrimer[aSecRow]};
				float				aResultSet	= 0f;

				try {
					// Both primers are aligned over their full lengths. If scoring throws, the
					// score stays 0 and no row is added for that pair.
					aResultSet	= aPCRTempCalc.scoreAlignmentRange(
														0,
														1,
														aTempList,
														0, 
														aTempList[0].length(), 
														0, 
														aTempList[1].length(), 
														true);
				} catch (Exception  aExcp) {
					aExcp.printStackTrace();
				}

				boolean aFirRowSense = false;
				boolean aSecRowSense = false;

				// Even indexes hold sense primers and odd indexes hold antisense primers,
				// following the fill order above.
				if (aFirRow % 2 == 0) {
					aFirRowSense = true;
				}
				if (aSecRow % 2 == 0) {
					aSecRowSense = true;
				}
				float aDGValue = aResultSet;
				// Only pairs with a negative score are reported. getBestMatch is read right after
				// scoring, so it matches the pair just scored.
				if(aDGValue < 0.0){
					aMultiplexResultDlg.addRow(aSeq[aFirRow / 2],
						aSeq[aSecRow / 2], MenuBundle.getValue("MUX_PRIMER"), 
						MenuBundle.getValue("MUX_PRIMER"), aPrimer[aFirRow], 
						aPrimer[aSecRow], aFirRowSense, aSecRowSense, aDGValue, 
						aPCRTempCalc.getBestMatch());

					aMuxRowAdded = true;	
				}
				
			}
		}

		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// If no pair scored below zero, an information message is shown instead of the result
		// dialog and the status bar goes back to ready.
		if (!aMuxRowAdded) {
			if (aSelectedSeqInfoList.size() == 1) {
				JOptionPane.showMessageDialog(itsTopFrame, 
					BDMSGBundle	.getValue("NO_TAQMAN_MUX_RESULT_SINGLE_SEQ"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(itsTopFrame, 
					BDMSGBundle.getValue("NO_TAQMAN_MUX_RESULT_MULTIPLE_SEQ"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}

			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle
					.getValue("READY"));
			return;
		}

		aMultiplexResultDlg.showDlg();

		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle
				.getValue("READY"));
	}

}
