/*
 * Runs the resequencing probe workflow from the top frame. A search opens the parameter dialog for
 * the first selected sequence and hands the selection to ReseqSearchAnaManager. Stored probe rows
 * are loaded, sorted, into the oligo panel, and secondary structure is shown for one or two
 * probes. Export and delete each run their work on a worker thread while a progress dialog is
 * shown, and share a ProgressBarModel with it. The selected tab of the sequence info pane decides
 * which table, which sequence number and which messages every operation uses.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.RowComparator;
import com.braderen.oligoproject.resequencing.ResequencingBundle;
import com.braderen.oligoproject.resequencing.gui.ResequencingDlg;
import com.braderen.oligoproject.resequencing.manager.ReseqSearchAnaManager;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Reads and changes the top frame and oligo panel held by OligoManager; it keeps no result state
 * of its own beyond the two cursors.
 */
public class ResequencingManager extends OligoManager {

	/**
	 * search sets this cursor first and puts itsDefaultCursor back on each early return and on the
	 * cancel and exception paths it handles.
	 */
	private Cursor itsWaitCursor = new Cursor(Cursor.WAIT_CURSOR);

	private Cursor itsDefaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);


	public ResequencingManager(TopFrame aTopFrame) {
		super(aTopFrame);
	}


	public void showAlternetResults() {

	}


	public void showSecStructure(int aRow, TableModel aTM) {

	}


	/**
	 * Only the first selected sequence is used; the probes are read from the oligo table and
	 * passed with slot flags to secondaryStruct.
	 */
	public void showSecStructure() {
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		JTable aOligoTable = itsOligoPanel.getTable();
		List aSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) aSelSeqInfoList.get(0);

		String aProbe1 ="";
		String aProbe2 = "";

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));

		// Slot 0 belongs to the first probe and slot 1 to the second; -1 marks a slot that has no
		// probe.
		int[] aTabNo = { -1, -1 };

		// Probe type 1 means the table holds a pair: the first two rows give both probes. Column 2
		// is read through the view, while column 13 is read from the model and carries the slot
		// number.
		if (DBModuleFactory.getExpProbeModuleInstance().getProbeType(aSelSeqInfo.getSeqNo()) == 1) {
			// Probe column in row 1
			aProbe1 = (String) aOligoTable.getValueAt(0, 2);

			// Probe column in row 2
			aProbe2 = (String) aOligoTable.getValueAt(1, 2);

			aTabNo[0] = (Integer) aOligoTable.getModel().getValueAt(0, 13);
			aTabNo[1] = (Integer) aOligoTable.getModel().getValueAt(1, 13);
		} else {
			// Probe column in row.
			int aSelectedRow = aOligoTable.getSelectedRow();
			// With no selected row getSelectedRow returns -1, so the first row is used instead.
			if (aSelectedRow < 0) {
				aSelectedRow = 0;
			}
			
			// Get the run type of row
			int aRunType = ((Integer) aOligoTable.getModel().getValueAt(aSelectedRow, 13)).intValue();

			// Run type 0 fills the first slot and any other value the second; for example, run
			// type 1 leaves aProbe1 as "" and aTabNo as {-1, 1}.
			if (aRunType == 0) {
				aProbe1 = (String) aOligoTable.getValueAt(aSelectedRow, 2);
				aTabNo[0] = 0;
			} else {
				aProbe2 = (String) aOligoTable.getValueAt(aSelectedRow, 2);
				aTabNo[1] = 1;
			}
		}

		secondaryStruct(aSelSeqInfo, aProbe1, aProbe2, aTabNo);
		
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}


	/**
	 * Gets reaction conditions for the sequence and opens the secondary structure dialog for the
	 * two probes, with aTabNo telling it which slots are filled.
	 */
	private void secondaryStruct(SelectedSeqInfo aSelSeqInfo, String aProbe1, String aProbe2, int[] aTabNo) {
		ReactionConditions aRCObject = null;
		
		// On the resequencing results tab the conditions are stored under the master sequence
		// number, and elsewhere under the sequence's own number.
		if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex()==GUIConstants.RESEQUENCING_RESULTS_TAB){
			 aRCObject = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(aSelSeqInfo.getMSeqNo(),0);
		}else{
			 aRCObject = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(aSelSeqInfo.getSeqNo(),0);
		}
		SecStructure aSecStructure = new SecStructure(aRCObject, aSelSeqInfo.getAccNo(), aProbe1, aProbe2);
		ViewSecStructDlg aViewSecStructDlg = new ViewSecStructDlg(itsTopFrame, aSecStructure, aTabNo, 3,ADFileBundle.getValue("PROBE_SEC_STRUCTURE_HELP_INDEX") + ".htm",ADMenuBundle.getValue("PROBE_SECSTRUCT_TITLE"));
		aViewSecStructDlg.showDlg();		
	}


	public void generateReport() {
	}


	/**
	 * Does nothing here: the resequencing search reads the reaction conditions of the
	 * application when it starts.
	 */
	public void updateReactionCondition(int aConfigureCode) {
	}


	public void clearResults() {
		// Both the results model and its row-header model are emptied together, so their rows stay
		// aligned.
		PDefaultTableModel aTableModel = (PDefaultTableModel) itsTopFrame.getReseqResultsTable().getModel();
		aTableModel.deleteAllRows();
		itsTopFrame.getReseqTblRowHeaderModel().deleteAllRows();
	}


	/**
	 * Checks the selection and sequence length, asks for probe parameters, and on OK starts the
	 * resequencing analysis for all selected sequences.
	 */
	public void search() {
		itsTopFrame.setCursor(itsWaitCursor);
		itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
		List aSelSeqInfolist = itsTopFrame.getSelectedSeqInfo();
		// An empty selection (no fragment selected on the results tab) has nothing to search.
		if(aSelSeqInfolist.isEmpty()){
			itsTopFrame.setCursor(itsDefaultCursor);
			return;
		}
		SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		// Sequences shorter than 10 bases are refused with a message; a length of 9 stops here,
		// and 10 goes on.
		if(aSelSeqInfo.getSeqLength()<10){
			JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("RESEQUENCING_SEQ_LENGTH_SEARCH_DENY_MSG"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			itsTopFrame.setCursor(itsDefaultCursor);
			return;
		}
		CommonUtils.getSelectionState(aSelSeqInfolist);

		try {
			if (aSelSeqInfolist.size() > 0) {
				SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSelSeqInfolist.get(0);

				PApplication.itsSeqModule.getBases(aSeqInfo.getSeqNo());
				
				// The dialog is told about repeats: the flag stays true only when the sequence has
				// at least one repeat region.
				boolean aIsSeqRepeat = true;
				List aRepeatRegionsList = new ArrayList();
				aRepeatRegionsList = PApplication.itsSeqModule.getRepeatRegions(aSelSeqInfo.getSeqNo());
				if(aRepeatRegionsList.size()<=0){
					aIsSeqRepeat=false;
				}
				String aSearchStatus = "";
				// Outside the resequencing results tab, the search status is read from the
				// selected row of the status table. On that tab it stays "", so the dialog remains
				// editable.
				if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex()!=GUIConstants.RESEQUENCING_RESULTS_TAB){
					JTable aTable = itsTopFrame.getSearchStatusTable();
					aSearchStatus = (String)aTable.getModel().getValueAt(aTable.getSelectedRow(), GUIConstants.SNPSTATUS_COLUMN_INDEX);
				}
				boolean isEditable = true;
				// A search that was not performed, or that found nothing, opens the dialog
				// read-only.
				if(aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
					isEditable = false;
				}
				ResequencingDlg aRDlg = new ResequencingDlg(itsTopFrame, aIsSeqRepeat, isEditable, ADFileBundle.getValue("RESEQ_PROBE_PARAM_HELP_INDEX")+ ".htm",
															ADFileBundle.getValue("RESEQ_PROBE_ADV_PARAM_HELP_INDEX"),aSeqInfo.getSeqLength());
				int aOk = aRDlg.showDlg();
				// Any answer other than OK only restores the cursor; OK switches to the search
				// status tab before the analysis starts.
				if(aOk==JOptionPane.OK_OPTION){
					itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PERFORM_RESEQ_ANALYSIS"));
					itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
					// The application-wide reaction conditions are used here, not the stored
					// per-sequence ones that secondaryStruct reads.
					ReactionConditions aRCObject = itsTopFrame.getApp().getReactionConditions();
					String aProgressColumns[] = {MenuBundle.getValue("RESEQ_PROBE"), MenuBundle.getValue("ACCESSIONNUMBER_LABEL"),
							 					 MenuBundle.getValue("TILING_PROBE_FOUND"), MenuBundle.getValue("TIME_ESTIMATED")};

					SearchProgressModel aSPMObjectForLocal = new SearchProgressModel(MenuBundle.getValue("RESEQ_PROBE"),
							 														 MenuBundle.getValue("RESEQ_PROBE_ERR"), aProgressColumns);

					// The progress model gets four column labels, the probe name and error labels,
					// and search type "B" before the analysis manager receives it.
					aSPMObjectForLocal.setSearchType("B");
					ReseqProbeParameters aReseqProbeParameters = aRDlg.getReseqProbeParameters();

					ReseqSearchAnaManager aReseqSerachAnaManager = new ReseqSearchAnaManager(itsTopFrame, aSelSeqInfolist, aSPMObjectForLocal, aRCObject,itsTopFrame.getSearchStatusTable().getModel(), PApplication.itsSeqModule.getAppMode(),
																							 aReseqProbeParameters);

					aReseqSerachAnaManager.analyze();

				}else{
					itsTopFrame.setCursor(itsDefaultCursor);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			itsTopFrame.setCursor(itsDefaultCursor);
			JOptionPane.showMessageDialog(itsTopFrame, ex.getLocalizedMessage(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}


	/**
	 * Reads the stored probe rows and the search error of the first selected sequence, sorts the
	 * rows, loads them into the oligo panel and selects the first row.
	 */
	public void load() {

		SelectedSeqInfo aSeqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
		String aRKey = "";
		Vector aParamVector = new Vector();
		Vector aProbeResultVector = DBModuleFactory.getExpProbeModuleInstance().getDataVector(aSeqInfo.getSeqNo());
		String aSearchError = DBModuleFactory.getExpProbeModuleInstance().getSearchError(aSeqInfo.getSeqNo());
		// The anonymous comparator replaces RowComparator's comparison; each call compares two
		// whole elements of aProbeResultVector.
		Collections.sort(aProbeResultVector, new RowComparator(3, 3) {

			public int compare(Object aNewObject, Object aLastObject) {
				// The Number, Date and Boolean branches match only direct subclasses, so an
				// Integer passes but a further subclass falls through to Comparable.
				Class aNewObjectClass = aNewObject.getClass();
				// Elements of a type matched by no branch compare as 1 before any reversal.
				int aReturnValue = 1;
				if (aNewObject instanceof String) {
					aReturnValue = ((String) aNewObject).compareToIgnoreCase((String) aLastObject);
				} else if (aNewObjectClass.getSuperclass() == Number.class) {
					aReturnValue = compare((Number) aNewObject, (Number) aLastObject);
				} else if (aNewObjectClass.getSuperclass() == Date.class) {
					aReturnValue = compare((Date) aNewObject, (Date) aLastObject);
				} else if (aNewObjectClass.getSuperclass() == Boolean.class) {
					aReturnValue = compare((Boolean) aNewObject, (Boolean) aLastObject);
				} else if (aNewObject instanceof Vector) {
					String aStr1 = (String) ((Vector) aNewObject).get(0);
					String aStr2 = (String) ((Vector) aLastObject).get(0);
					aReturnValue = aStr1.compareToIgnoreCase(aStr2);
				} else if (aNewObject instanceof Comparable) {
					aReturnValue = ((Comparable) aNewObject).compareTo(aLastObject);
				}
				// Because itsNewColIndex equals itsLastColIndex here, the sign is flipped and the
				// order is descending: "abc" against "ABD" gives a negative value, which becomes
				// positive, so "ABD" sorts first.
				if (itsNewColIndex == itsLastColIndex) {
					aReturnValue = -1 * aReturnValue;
				}
				return aReturnValue;
			}


			// Compares through doubleValue, so an Integer 3 and a Double 3.0 compare as 0.
			public int compare(Number aNewNumber, Number aLastNumber) {
				double aOrdA = aNewNumber.doubleValue();
				double aOrdB = aLastNumber.doubleValue();
				if (aOrdA < aOrdB) {
					return -1;
				}
				if (aOrdA > aOrdB) {
					return 1;
				}
				return 0;
			}


			// Dates are ordered by their millisecond time values.
			public int compare(Date aNewDate, Date aLastDate) {
				long aOrdA = aNewDate.getTime();
				long aOrdB = aLastDate.getTime();
				if (aOrdA < aOrdB) {
					return -1;
				}
				if (aOrdA > aOrdB) {
					return 1;
				}
				return 0;
			}


			// false is placed before true: true against false returns 1, before the reversal in
			// the Object overload.
			public int compare(Boolean aNewBoolean, Boolean aLastBoolean) {
				boolean aNewBool = aNewBoolean.booleanValue();
				if (aNewBool == aLastBoolean.booleanValue()) {
					return 0;
				}
				if (aNewBool) {
					return 1;
				} else {
					return -1;
				}
			}
		});

		itsOligoPanel.getModel().setModel(aProbeResultVector);
		itsOligoPanel.setError(aSearchError);
		
		JTable aTable = itsOligoPanel.getTable();
		// A row is selected only when at least one row was loaded; an empty result leaves no
		// selection.
		if(aTable.getRowCount()>0){
			aTable.addRowSelectionInterval(0, 0);
		}

	}


	/**
	 * Works out which sequence numbers to export, asks for the export options, then exports on a
	 * worker thread while the progress dialog is shown.
	 */
	public void export() {

		int aExportType = IAppParameters.PROBE_EX;
		ExportDlg aExportDlg = new ExportDlg(itsTopFrame, aExportType, ADFileBundle.getValue("PROBE_EXPORT_HELP_INDEX"));

		List aFragmentSeqNoList;
		List aSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		// An empty selection stops here with a message, before the export dialog is shown.
		if (aSelSeqInfoList.size() == 0) {
			JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("NO_RESULTS_FOR_EXPORT"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		boolean isFragmentTab = false;
		SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSelSeqInfoList.get(0);
		aFragmentSeqNoList = null;
		// On any tab other than search status or sequence view, the selected fragment infos
		// themselves are exported. Otherwise only one sequence may be selected, and its fragments
		// are fetched in ascending order. The element type of the list differs between the two
		// cases: SelectedSeqInfo or NSequence.
		if (aSelSeqInfoList.size() > 0) {						
			if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.SEARCH_STATUS_TAB
					&& itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.SEQ_VIEW_TAB) {
				isFragmentTab = true;
				aFragmentSeqNoList = itsTopFrame.getSelectedSeqInfo();
			} else {
				if (aSelSeqInfoList.size() > 1) {
					JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("SELECT_CRITERIA_FOR_RESEQ_EXPORT"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				aFragmentSeqNoList = PApplication.itsSeqModule.getNSeqFragList(aSeqInfo.getSeqNo(), PApplication.itsSeqModule.getAppMode(), 2,"ASC");
			}
		}

		
		// These final copies let the anonymous thread read values that were assigned in branches.
		final List aFragmentSeqNoList1 = aFragmentSeqNoList;
		final boolean isFragmentTabSelectedForInngerClass = isFragmentTab;
		int aOK = aExportDlg.showDlg();
		/**
		 * This is called when user presses Ok on Export Dialog.
		 */
		if (aOK == JOptionPane.OK_OPTION) {
			// The starting maximum is the number of fragments; fetchAndExportSortedData resets it
			// once it knows the batch work.
			final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aFragmentSeqNoList.size());
			ProgressDlg aPrgDlg = new ProgressDlg(itsTopFrame, aPrgBarModel, ADMenuBundle.getValue("EXPORT_PROBE_TITLE"), true);
			final ExportInfo aExportInfo = aExportDlg.getExportInfo();
			itsTopFrame.getStatusBar().setStatusBarLbl(ResequencingBundle.getValue("EXPORTING_PROBE"));
			// The thread is started before aPrgDlg.showDlg is called, so the export runs while the
			// dialog is up.
			Thread aThrd = new Thread() {

				public void run() {
					try {						
						fetchAndExportSortedData(aExportInfo, aPrgBarModel, aFragmentSeqNoList1,isFragmentTabSelectedForInngerClass);
						
					} catch (Exception ex) {
						ex.printStackTrace();
						
						// String.valueOf turns a null message into "null". The text is split
						// before the first '(': "Disk full (code 5)" becomes "Disk full " and
						// "(code 5)" on the next line, and a message with no '(' keeps all its
						// text and gets a trailing newline.
						String aErrorMsg = String.valueOf(ex.getLocalizedMessage());
						int aIdx = aErrorMsg.indexOf('(');
						if (aIdx < 0) {
							aIdx = aErrorMsg.length();
						}
						StringBuffer aSBuff = new StringBuffer(aErrorMsg.substring(0, aIdx));
						aSBuff.append("\n");
						aSBuff.append(aErrorMsg.substring(aIdx));
						// The progress is marked done before the error dialog opens.
						aPrgBarModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, aSBuff.toString(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						aPrgBarModel.setDone();
						return;
					}
					// The success path also marks the progress done, after
					// fetchAndExportSortedData has already done so itself.
					aPrgBarModel.setDone();
				}
			};
			aThrd.start();
			aPrgDlg.showDlg();
		}
	}


	/**
	 * Fetches the probe results and search errors of the given sequences in batches and exports them sorted.
	 * 
	 * @param anExportInfo
	 * @param aPrgBarModel
	 * @param aFragmentSeqNoList
	 * @param isFragmentTab
	 * @throws Exception
	 */
	protected void fetchAndExportSortedData(ExportInfo anExportInfo, ProgressBarModel aPrgBarModel, List aFragmentSeqNoList,boolean isFragmentTab) throws Exception {

		// The first header is replaced by the trimmed base-position label, so the header list must
		// be non-empty and modifiable.
		anExportInfo.getHeaderList().remove(0);
		anExportInfo.getHeaderList().add(0, MenuBundle.getValue("BASE_POSITION").trim());
		
		anExportInfo.getExportOutputInfo().isExportBestOligo();
		Export anExportObject = new Export(itsTopFrame, anExportInfo.getExportOutputInfo(), anExportInfo.getHeaderList(), aPrgBarModel);

		List aNSeqParams = anExportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List aProbeParams = anExportInfo.getParamsList(new Integer(ExportDlg.PROBE_PARAM));

		// Result rows are queried with the sequence columns followed by the probe columns; error
		// rows use the sequence columns plus a literal " Error " column.
		List aFullParamNameList = new ArrayList();
		aFullParamNameList.addAll(aNSeqParams);
		aFullParamNameList.addAll(aProbeParams);

		List aParamForErrorMsg = new ArrayList();
		aParamForErrorMsg.addAll(aNSeqParams);
		aParamForErrorMsg.add(" Error ");

		List aParamForNotSearchedMsg = new ArrayList();
		aParamForNotSearchedMsg.addAll(aNSeqParams);
		aParamForNotSearchedMsg.add(" 'Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");

		List aSeqNoList = new ArrayList();
		List aNotSearchedSeqNoList = new ArrayList();

		List aSeqNoListForException = new ArrayList();

		// Each sequence number is added to the results list, the search-message list and the list
		// passed to exportSortedResults, so all three hold the same numbers in the same order.
		if (isFragmentTab) {
			SelectedSeqInfo aSSeqInfo;

			for (Iterator nFragItr = aFragmentSeqNoList.iterator(); nFragItr.hasNext();) {
				aSSeqInfo = (SelectedSeqInfo) nFragItr.next();
				aSSeqInfo.getProbeStatus();
				aNotSearchedSeqNoList.add(aSSeqInfo.getSeqNoObj());
				aSeqNoList.add(aSSeqInfo.getSeqNoObj());
				aSeqNoListForException.add(aSSeqInfo.getSeqNoObj());
			}

		} else {
			NSequence aSeqObject = null;
			for (Iterator nSeqItr = aFragmentSeqNoList.iterator(); nSeqItr.hasNext();) {
				aSeqObject = (NSequence) nSeqItr.next();
				Integer aSeqNo = new Integer(aSeqObject.getSeqNo());
				aNotSearchedSeqNoList.add(aSeqNo);
				aSeqNoList.add(aSeqNo);
				aSeqNoListForException.add(aSeqNo);
			}
		}

		// Sets the maximum progress bar value.
		aPrgBarModel.setMaxValue(aSeqNoList.size() + aNotSearchedSeqNoList.size() + 300);

		// calls the getAllExportRS method from DBModule
		if (aSeqNoList.size() > 0) {
			// Sequence numbers are queried in batches of 100 through subList, and the loop stops
			// early once the progress model is interrupted. For 250 numbers the batches are
			// [0,100), [100,200) and [200,250), and each batch adds 100 to the progress whatever
			// its size.
			for (int i = 0; i < aSeqNoList.size() && !aPrgBarModel.isIntrupted(); i = i + 100) {
				List aTempProbeRSSeqNo = new ArrayList();
				aTempProbeRSSeqNo.addAll(aSeqNoList.subList(i, Math.min(i + 100, aSeqNoList.size())));
				anExportObject.addContentToMap(DBModuleFactory.getExpProbeModuleInstance().getAllExportRS(aFullParamNameList, aTempProbeRSSeqNo));
				aPrgBarModel.updateCurrentValue(100);
			}
		}

		// Add the search error msgs in the export map.
		if (aNotSearchedSeqNoList.size() > 0) {
			// The same batching adds the stored search error messages for each sequence to the
			// export map.
			for (int i = 0; i < aNotSearchedSeqNoList.size() && !aPrgBarModel.isIntrupted(); i = i + 100) {

				List aTempProbeRSSeqNo = new ArrayList();
				aTempProbeRSSeqNo.addAll(aNotSearchedSeqNoList.subList(i, Math.min(i + 100, aNotSearchedSeqNoList.size())));
				if (aTempProbeRSSeqNo.size() > 0) {
					anExportObject.addSearchMsgToMap(DBModuleFactory.getExpProbeModuleInstance().getExportErrorRS(aParamForErrorMsg, aTempProbeRSSeqNo));
				}
				aPrgBarModel.updateCurrentValue(100);
			}
		}
		// The contents of the map are sorted and then exported.
		anExportObject.exportSortedResults(aSeqNoListForException, PApplication.itsSeqModule.getAppMode());
		anExportObject.exportComplete();
		itsTopFrame.getStatusBar().setStatusBarLbl(ResequencingBundle.getValue("READY"));
		aPrgBarModel.setDone();
	}


	public void deleteAll() {
		throw new UnsupportedOperationException("Delete All operation yet not supported");

	}


	/**
	 * Deletes the selected sequences, or on the resequencing results tab the selected base
	 * positions, after confirmation, and then reselects the first selected row.
	 */
	public void delete() {

		String aConfirmMessage = MSGBundle.getValue("DELETE_CONFIRM");
		String aConfirmTitle = MenuBundle.getValue("CONFIRM_DELETE_TITLE");

		final PDefaultTableModel aSelTableModel;
		JTable aSelResTbl;
		if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
			aSelResTbl = itsTopFrame.getSearchStatusTable();
			aSelTableModel = (PDefaultTableModel) itsTopFrame.getSearchStatusTable().getModel();
		} else {
			aSelResTbl = itsTopFrame.getReseqResultsTable();
			aSelTableModel = (PDefaultTableModel) aSelResTbl.getModel();
			aConfirmMessage = MSGBundle.getValue("DELETE_CONFIRM_BASE_POSITION");
			aConfirmTitle = MenuBundle.getValue("CONFIRM_DELETE_BASE_TITLE");
		}

		// When the application is not activated, the demo message is shown; when no project is
		// open, nothing happens.
		if (itsTopFrame.getApp().isActivated()) {
			if (Database.IS_OPEN_PROJECT) {
				int[] aRows = aSelResTbl.getSelectedRows();
				int aSelRow;
				// getSelectedRows is in ascending order, so with several rows selected the lowest
				// index is kept for reselection.
				if (aSelResTbl.getSelectedRowCount() > 1) {
					aSelRow = aRows[0];
				} else {
					aSelRow = aSelResTbl.getSelectedRow();
				}

				List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
				Vector aSelRowsVector = new Vector();
				for (Iterator aItr = aSelSeqList.iterator(); aItr.hasNext();) {
					SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) aItr.next();
					// Rows are captured by each info's table index before anything is removed,
					// because indices shift once deletion starts.
					aSelRowsVector.add(aSelTableModel.getDataVector().get(aSelSeqInfo.getTableIndex()));
				}

				int aResult = JOptionPane.showConfirmDialog(itsTopFrame, aConfirmMessage, aConfirmTitle, JOptionPane.YES_NO_OPTION);
				if (aResult == JOptionPane.YES_OPTION) {
					itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// The progress maximum covers each selected sequence together with its
					// fragments.
					int aTotalTask = PApplication.itsSeqModule.getTotalCountOfSeqWithFrags(aSelSeqList);
					final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aTotalTask);
					ProgressDlg aProgDlg = new ProgressDlg(itsTopFrame, aPrgBarModel, MenuBundle.getValue("DEL_SEQ_TITLE"), true);

					Thread aNewThrd = new Thread() {

						public void run() {

							try {
								if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
									aPrgBarModel.setMessage(MSGBundle.getValue("DELETING_SEQ"));
								} else {
									aPrgBarModel.setMessage(MSGBundle.getValue("DELETING_BASES"));
								}
								
								Vector aDeleTableDataVector = aSelTableModel.getDataVector();
								Iterator aItr = aSelSeqList.iterator();
								Iterator aSelItr = aSelRowsVector.iterator();
								Vector aTableDataVector;

								if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
									aTableDataVector = itsTopFrame.getSeqManager().getRowHeaderModel().getDataVector();
								} else {
									aTableDataVector = itsTopFrame.getReseqTblRowHeaderModel().getDataVector();
								}

								// aItr and aSelItr come from the same selection and have the same
								// length; aSelItr is advanced inside the event-thread block, one
								// step per sequence.
								while (aSelItr.hasNext() && !aPrgBarModel.isIntrupted()) {

									final SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) aItr.next();
									int aTaskEffortForSeqDeletion = PApplication.itsSeqModule.getTaskEffortForSeqDeletion(aSelSeqInfo.getSeqNo());
									int aLocalSeqNo = aSelSeqInfo.getSeqNo();
									
									// The renderer's last opened sequence is reset when that
									// sequence is being deleted.
									if(ADMSeqCellRenderer.itsLastOpenedSeq == aLocalSeqNo)
									{
										ADMSeqCellRenderer.itsLastOpenedSeq = 0;
									}

									// The delete runs on its own thread, and this worker ticks the
									// progress by 1 every 15 ms until the effort count is reached
									// or the delete finishes. With an effort of 40 and a 300 ms
									// delete, that is about 20 ticks.
									Thread aTempThrd = new Thread() {

										public void run() {
											PApplication.itsSeqModule.delete(aSelSeqInfo.getSeqNo());
										}
									};
									aTempThrd.start();

									int aCounter = 0;
									for (; aCounter < aTaskEffortForSeqDeletion && aTempThrd.isAlive(); aCounter++) {
										Thread.sleep(15);
										aPrgBarModel.updateCurrentValue(1);
									}
									// The worker waits for the delete to end before the table rows
									// are removed.
									aTempThrd.join();
									// The live table vectors are edited on the event thread, which paints them.
									SwingUtilities.invokeAndWait(new Runnable() {

										public void run() {
											// The loop iterates over a copy, so removing rows from
											// the live vector does not disturb it.
											Vector aTempDataVector = new Vector(aDeleTableDataVector);
									
											// When the sequence is its own master, every row whose
											// master column holds its number is removed. The
											// row-header vector loses one entry from its end for
											// each row removed, which keeps both vectors the same
											// length.
											if(aLocalSeqNo == aSelSeqInfo.getMSeqNo()){
										
												for (int j = 0; j < aTempDataVector.size(); j++) {
													if (((Integer) ((Vector) aTempDataVector.get(j)).get(GUIConstants.MSEQNO_COLUMN_INDEX)).intValue() == aLocalSeqNo) {
														if (aDeleTableDataVector.contains(aTempDataVector.get(j))) {
															aTableDataVector.remove(aTableDataVector.size() - 1);
															aDeleTableDataVector.removeElement(aTempDataVector.get(j));
														}
													}
												}
											}
											// The captured row is removed last, and a header entry
											// is dropped only if the row was still present, since
											// the master loop above may already have removed it.
											Object aObj = aSelItr.next();
											if (aDeleTableDataVector.contains(aObj)) {
												aTableDataVector.remove(aTableDataVector.size() - 1);
											}

											aDeleTableDataVector.remove(aObj);
										}
									});
									aPrgBarModel.updateCurrentValue(1);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
								aPrgBarModel.setDone();
								JOptionPane.showMessageDialog(itsTopFrame, ex.getLocalizedMessage(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
							}
							// The progress is marked done and the cursor restored on both the
							// normal path and the exception path.
							aPrgBarModel.setDone();
							itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}

					};
					aNewThrd.start();
					aProgDlg.showDlg();
					// Table change events are fired here, on the event thread after the modal
					// progress dialog closes, not from the worker thread.
					if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
						((PDefaultTableModel) itsTopFrame.getSearchStatusTable().getModel()).fireTableDataChanged();
						itsTopFrame.getSeqManager().getRowHeaderModel().fireTableDataChanged();
					} else {
						((PDefaultTableModel) itsTopFrame.getReseqResultsTable().getModel()).fireTableDataChanged();
						itsTopFrame.getReseqTblRowHeaderModel().fireTableDataChanged();
					}

					// When the last row is gone, the frame's results are cleared.
					if (aSelResTbl.getRowCount() == 0) {

						itsTopFrame.clearResults();
					}
				
					itsTopFrame.setAction();

					// The saved first row is reselected; after deleting rows 3 to 5, row 3 now
					// holds the next remaining row.
					int[] aSelRowArr = new int[1];
					aSelRowArr[0] = aSelRow;

					itsTopFrame.setSelectedRows(aSelRowArr);
					itsTopFrame.showResultsPerSeq();
					itsTopFrame.scrollRectVisible();
				}
			}
		} else {
			itsTopFrame.displayDemoMessage();
		}
	}

}
