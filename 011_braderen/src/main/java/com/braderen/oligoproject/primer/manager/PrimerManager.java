/*
 * Manages primer search results for a sequence table. init builds the column headers and an empty
 * PDefaultTableModel. load fills that model with the stored rows and error of the first selected
 * sequence. getRowVector turns database result rows into row vectors of StructureOligoData cells.
 * The secondary-structure actions read primer bases back out of a table model and open
 * ViewSecStructDlg with reaction conditions chosen by application mode. multiplexPrimer gathers
 * the sense and antisense primer of every selected sequence from the primer module and scores
 * every pair with ThermoCalculator. The constructor calls init, so itsTableModel exists before
 * load or clearResults run.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public abstract class PrimerManager extends OligoManager {

	/**
	 * Key passed to the reaction-condition module's getParam. The constructor sets it, but every
	 * secondaryStruct call overwrites it from the current application mode.
	 */
	protected int itsRCondType;

	/**
	 * Holds the per-sequence result rows, search errors, primer pairs and primer text, each looked
	 * up by sequence number.
	 */
	protected AbstractPrimerModule itsPrimerModule;

	/**
	 * Set from the top frame in the constructor and fetched again in load and multiplexPrimer, so
	 * those methods read the frame's current status table.
	 */
	protected JTable itsSeqTable;

	protected int itsPrimerNum;

	/**
	 * Help file names handed to the secondary-structure and multiplexing dialogs. Each stays an
	 * empty string until its setter is called.
	 */
	protected String itsSecStructHlpFileName = "";

	protected String itsMultiplexingHlpFileName = "";
	
	/**
	 * Nonzero only while search(int) is running; search(int) sets it back to 0 once the inherited
	 * search returns.
	 */
	protected int itsPrimerSearchType;

	public void setSecStructHlpFileName(String aSecStructHlpFileName) {
		itsSecStructHlpFileName = aSecStructHlpFileName;
	}

	public void setMultiplexingHlpFileName(String aMultiplexingHlpFileName) {
		itsMultiplexingHlpFileName = aMultiplexingHlpFileName;
	}

	public PrimerManager(TopFrame topFrame, AbstractPrimerModule aPrimerModule, int rCondType) {
		super(topFrame);
		itsPrimerModule = aPrimerModule;
		itsRCondType = rCondType;
		itsSeqTable = topFrame.getSearchStatusTable();
		init();
	}
	
	/**
	 * Stores the search type in a field instead of passing it on, so code running inside the
	 * inherited search() can read it. The field is reset to 0 afterward, so later plain search()
	 * calls start from 0.
	 */
	public void search(int primerSearchType) {
		itsPrimerSearchType = primerSearchType;
		search();
		itsPrimerSearchType = 0;
	}

	/**
	 * Builds thirteen headers: an untitled first column, then twelve titled ones. Headers built
	 * with a second argument also carry a unit label. The data vector starts empty. Every call
	 * replaces itsTableModel, so any rows already shown are dropped.
	 */
	protected void init() {
		Vector colNames = new Vector();
		Object rowDataInitial = null;

		// Fill Column Names
		colNames.add(new HeaderUnitModel());
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));

		Vector rowData = new Vector();

		this.itsTableModel = new PDefaultTableModel(rowData, colNames);
	}

	/**
	 * Does nothing so far.
	 */
	@Override
	public void delete() {
	}

	/**
	 * Does nothing so far.
	 */
	@Override
	public void deleteAll() {
	}

	/**
	 * Clears the Table Model and error panel.
	 */
	@Override
	public void clearResults() {
		((PDefaultTableModel) itsTableModel).deleteAllRows();
		// An empty string clears the error panel.
		itsOligoPanel.setError("");
	}

	/**
	 * Loads the results and the error message of the first selected sequence.
	 */
	@Override
	public void load() {
		// Fetched again here so the row selection below is read from the frame's current table.
		itsSeqTable = itsTopFrame.getSearchStatusTable();

		// Only the first selected sequence is loaded; get(0) needs at least one selected sequence.
		SelectedSeqInfo tSelectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		String aError = "";
		Vector rowData = new Vector();
		
		// The status is read from the status table's selected row, in the primer column, and cast
		// to String.
		String searchStatus = (String)itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(), GUIConstants.PRIMER_COLUMN_INDEX);
		// For SEARCH_STATUS[NOT_FOUND] there are no result rows to show, so the table is cleared with an
		// empty vector and only the stored error is shown.
		if (!searchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {			
			rowData = itsPrimerModule.getDataVector(tSelectedSeqInfo.getSeqNo());
			// With no stored search error, a warning built by updateWarningMessage is shown in its
			// place. Otherwise the stored error text is shown.
			if (itsPrimerModule.getSearchError(tSelectedSeqInfo.getSeqNo()) == null) {
				aError = updateWarningMessage(itsPrimerModule, tSelectedSeqInfo.getSeqNo());
			}
			else {
				aError = itsPrimerModule.getSearchError(tSelectedSeqInfo.getSeqNo());
			}
		}
		else {
			aError = itsPrimerModule.getSearchError(tSelectedSeqInfo.getSeqNo());
		}

		((PDefaultTableModel) itsTableModel).setModel(rowData);
		// A null error from the module reaches setError unchanged.
		itsOligoPanel.setError(aError);
	}

	/**
	 * Copies the primer sequences of the first selected sequence.
	 */

	public void copyPrimerSeq(boolean aSTitle) {
		// With no sequence selected, nothing is copied.
		List listSelectedSeq = itsTopFrame.getSelectedSeqInfo();
		if (!listSelectedSeq.isEmpty()) {
			int seqNo = ((SelectedSeqInfo) listSelectedSeq.get(0)).getSeqNo();
			// aSTitle is passed straight to getPrimerSeq, which builds the clipboard text.
			CommonUtils.copyToClipboard(itsPrimerModule.getPrimerSeq(seqNo, aSTitle));
		}
	}

	/**
	 * Shows the secondary structure of the primers in the first two result rows.
	 */
	public void showSecStructure() {
		// The status bar shows the dialog message while the dialog is built and shown, then
		// switches back to READY.
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

		// Column 2 of rows 0 and 1 is read as the sense and antisense base strings. The model must
		// have at least two rows with String values in that column. Column index -1 is passed on.
		secondaryStruct((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0),
				(String) itsTableModel.getValueAt(0, 2), (String) itsTableModel.getValueAt(1, 2), -1);
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	@Override
	public void showSecStructure(int selectedColumn, TableModel tableModel) {
		SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		StructureOligoData sData = ((StructureOligoData) tableModel.getValueAt(selectedColumn, 2));
		secondaryStruct(selectedSeqInfo, sData.getUpperVal(), sData.getMidVal(), -1);
	}

	/**
	 * Shows the secondary structure dialog for the given sense and antisense primers.
	 */

	protected void secondaryStruct(SelectedSeqInfo aSelectedSeqInfo, String aSensePrimer, String aAntiPrimer,
			int aColIndex) {
		// reaction condition type depends on the application mode
		if (itsTopFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE) {
			itsRCondType = 9;
		} else if (itsTopFrame.getApp().getAppMode() == IAppParameters.FRET_MODE) {
			itsRCondType = 8;
		} else if (itsTopFrame.getApp().getAppMode() == IAppParameters.TAQMAN_MODE) {
			if (DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(aSelectedSeqInfo.getSeqNo()) != IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
				itsRCondType = 11;
			}
			else {
				itsRCondType = 3;
			} 
		} else if (itsTopFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			itsRCondType = 12;
		} else if (itsTopFrame.getApp().getAppMode() == IAppParameters.SCORPION_MODE) {
			itsRCondType = 13;
		} else {
			itsRCondType = 1;
		}
		
		ReactionConditions tCond;
		
		// Conditions are looked up for this sequence and the condition type just chosen.
		tCond = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(aSelectedSeqInfo.getSeqNo(),itsRCondType);

		SecStructure tSecStr = new SecStructure(tCond, aSelectedSeqInfo.getAccNo(), aSensePrimer, aAntiPrimer);
		// Dialog type 1 unless in Scorpion mode. There, 7 or 8 is chosen by comparing the first
		// cell of itsTableModel with a fixed label text.
		int dlgType = 1;

		if (itsTopFrame.getApp().getAppMode() == IAppParameters.SCORPION_MODE) {
			if (((String) ((PDefaultTableModel)itsTableModel).getValueAt(0, 0)).equals("Scorpions" + (char) 174 + " Primer")) {
				dlgType = 7;
			} else {
				dlgType = 8;
			}
		}

		int[] initialLoopBaseFirstPosArr = { 0, 1 };
		ViewSecStructDlg tDlg = new ViewSecStructDlg(itsTopFrame, tSecStr, initialLoopBaseFirstPosArr, dlgType,
				itsSecStructHlpFileName, MenuBundle.getValue("PRIMER_SEC_STRUCT_TITLE"));
		tDlg.showDlg();
	}

	/**
	 * Checks the primers of all selected sequences against each other for cross dimers.
	 * 
	 */

	public void multiplexPrimer() {
		// Fetched again so the status lookups below use the frame's current status table.
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		MultiplexResultDlg aMultiplexResultDlg = new MultiplexResultDlg(itsTopFrame, 1,
				itsMultiplexingHlpFileName, MenuBundle.getValue("MULTIPLEX_PRIMER_TITLE"));
		List aSelectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		String[] tSeqAccArr = new String[aSelectedSeqInfoList.size()];
		// Two slots per sequence: sequence k's sense primer goes at index 2k and its antisense
		// primer at 2k+1.
		String[] tPrimers = new String[2 * aSelectedSeqInfoList.size()];

		int tloopIndex = 0;
		int tprimerCounter = 0;
		PrimerPair[] tPrimerPairArr = new PrimerPair[aSelectedSeqInfoList.size()];
		boolean flag = true;
		Iterator tItr = aSelectedSeqInfoList.iterator();
		SelectedSeqInfo seqInfo;
		StringBuffer tTempString = new StringBuffer();
		TableModel tableModel = itsSeqTable.getModel();

		// get the primer pair on the basis of seqno
		while (tItr.hasNext()) {
			seqInfo = (SelectedSeqInfo) tItr.next();
			try {
				tPrimerPairArr[tprimerCounter] = itsPrimerModule.getPrimerPair(seqInfo.getSeqNo());
				String aStatus = (String) tableModel.getValueAt(seqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
				// A missing pair, or a status of SEARCH_STATUS[NOT_PERF] or SEARCH_STATUS[NOT_FOUND], marks the
				// sequence as unusable. The remaining sequences are still checked so that every
				// failing accession can be listed in one message.
				if ((tPrimerPairArr[tprimerCounter] == null) || (aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
						|| aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					flag = false;
					tTempString.append(seqInfo.getAccNo() + ", ");
				}
				// Counts every sequence that got through the lookup, failing or not, so
				// tPrimerPairArr keeps the order of the selection list.
				tprimerCounter++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Deletes the last comma of the collected list and adds a period; for example "A1, B2, "
		// becomes "A1, B2 .".
		if (flag == false) {
			tTempString.deleteCharAt(tTempString.toString().lastIndexOf(","));
			tTempString.append(".");
			JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PRIMER_MUX_MULTIPLE") + "\n" + tTempString,
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			// Returns before the wait cursor is set, so the cursor needs no reset here.
			return;
		}

		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE"));
		// Wait cursor from here until the scoring loop ends; it is reset before the result dialog
		// is shown.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		int tcounter = 0;
		// Second pass fills the arrays in list order. With two sequences, tPrimers becomes sense0,
		// anti0, sense1, anti1.
		for (Iterator iterator = aSelectedSeqInfoList.iterator(); iterator.hasNext();) {
			SelectedSeqInfo tSeqInfo = (SelectedSeqInfo) iterator.next();
			try {
				tSeqAccArr[tcounter] = tSeqInfo.getAccNo();
				tPrimers[tloopIndex] = tPrimerPairArr[tcounter].getSensePrimer().getBases();
				tloopIndex++;
				tPrimers[tloopIndex] = tPrimerPairArr[tcounter].getAntiSensePrimer().getBases();
				tcounter++;
				tloopIndex++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The search type is read for the first selected sequence only. updateReactionCondition
		// has to run before getReactionConditions so the calculator gets the updated conditions.
		int type = DBModuleFactory.getBeaconPrimerModule().getSearchType(((SelectedSeqInfo) aSelectedSeqInfoList.get(0)).getSeqNo());
		updateReactionCondition(type);

		ReactionConditions tCond = itsTopFrame.getApp().getReactionConditions();
		ThermoCalculator tDS = new ThermoCalculator(tCond);
		// The inner loop starts at i + 1, so each unordered pair is scored once and no primer is
		// paired with itself. This includes a sequence's own sense and antisense pair. Four
		// primers give six pairs.
		for (int i = 0; i <= tPrimers.length; i++)
			for (int j = i + 1; j < tPrimers.length; j++) {
				String[] tpProbe = { tPrimers[i], tPrimers[j] };
				float tDeltaGt = 0;
				try {
					// If scoring throws, tDeltaGt stays 0. That fails the < 0 test below, so no
					// row is added for that pair.
					tDeltaGt = tDS.scoreAlignmentRange(0, 1, tpProbe, 0, tpProbe[0].length(), 0, tpProbe[1].length(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// An even index marks a sense primer and an odd one an antisense primer. Index / 2
				// gives the owning sequence; for example index 3 is sequence 1's antisense primer.
				boolean tFlagSa = false, tFlagAa = false;
				if (i % 2 == 0) {
					tFlagSa = true;
				}
				if (j % 2 == 0) {
					tFlagAa = true;
				}

				if (tDeltaGt < 0)
					// delta G must be <0 else no pair formation occurs.
					aMultiplexResultDlg.addRow(tSeqAccArr[i / 2], tSeqAccArr[j / 2], MenuBundle.getValue("MUX_PRIMER"),
							MenuBundle.getValue("MUX_PRIMER"), tPrimers[i], tPrimers[j], tFlagSa, tFlagAa, tDeltaGt,
							tDS.getBestMatch());

			}

		// Restores the cursor set before scoring, then opens the collected results.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		aMultiplexResultDlg.showDlg();

		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Ten headers for the result table: "#", then the rating and property columns. Every column
	 * except "#" and the bases gets up and down arrow icons. The layout differs from the one init
	 * builds.
	 */
	public Vector getColNameVector() {
		Vector tColNames = new Vector();

		// Fill Column Names
		tColNames.add(new HeaderUnitModel("#"));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING"), "ArrowUp.gif", "ArrowDown.gif", ""));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"), "ArrowUp.gif", "ArrowDown.gif", ""));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL"), "ArrowUp.gif",
				"ArrowDown.gif", ""));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
				"ArrowDown.gif", ""));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"), "ArrowUp.gif", "ArrowDown.gif", ""));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1"),
				"ArrowUp.gif", "ArrowDown.gif", ""));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1"),
				"ArrowUp.gif", "ArrowDown.gif", ""));
		tColNames.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1"),
				"ArrowUp.gif", "ArrowDown.gif", ""));
		return tColNames;
	}

	/**
	 * Extra headers go in with Vector.add(index, ...) in array order, each one shifting the later
	 * columns right. Each index therefore refers to the vector as grown by the earlier inserts.
	 * aColIndices needs at least as many entries as aColNames.
	 */
	protected Vector addColsToVector(String[] aColNames, int[] aColIndices) {
		Vector tColNames = getColNameVector();
		for (int i = 0; i < aColNames.length; i++) {
			tColNames.add(aColIndices[i], new HeaderUnitModel(aColNames[i]));
		}
		return tColNames;
	}

	/**
	 * Turns each result row into one row vector. Each cell's upper value is the sense value, its
	 * mid value the antisense value, and its lower value a pair or product value or blank. The
	 * row's CHECKED value is copied into every cell.
	 */
	protected Vector getRowVector(ResultSet aResultSet) {
		Vector tRowData = new Vector();
		StructureOligoData optimPos = null;
		// Row numbers start at 1 and show in the first cell's mid value as " 1.", " 2." and so on.
		int tcount = 1;
		StructureOligoData anOligoData = null;

		try {

			while (aResultSet.next()) {
				optimPos = null;
				anOligoData = new StructureOligoData();

				// Fill Rating Cell
				anOligoData.setUpperVal(CommonUtils.formatDouble(aResultSet.getDouble("SENSERATING")), true);
				anOligoData.setMidVal(CommonUtils.formatDouble(aResultSet.getDouble("ANTIRATING")), false);
				anOligoData.setLowerVal(CommonUtils.formatDouble(aResultSet.getDouble("PAIRRATING")));
				anOligoData.setChecked(aResultSet.getInt("CHECKED"));

				// Fill Bases Cell
				StructureOligoData seqBases = new StructureOligoData();
				seqBases.setUpperVal(aResultSet.getString("SENSESEQBASE"), true);
				seqBases.setMidVal(aResultSet.getString("ANTISEQBASE"), false);
				seqBases.setLowerVal("  ");
				seqBases.setChecked(aResultSet.getInt("CHECKED"));
				seqBases.setCompFlag(true);

				// Fill Position Cell
				StructureOligoData tPairPos = new StructureOligoData();
				tPairPos.setUpperVal(Integer.toString(aResultSet.getInt("SENSEPOS")), true);
				tPairPos.setMidVal(Integer.toString(aResultSet.getInt("ANTIPOS")), false);
				tPairPos.setLowerVal("  ");
				tPairPos.setChecked(aResultSet.getInt("CHECKED"));

				// Relative positions are optional. If reading RELPOSSENSE throws, the exception is
				// swallowed and optimPos stays null.
				try {
					if (aResultSet.getObject("RELPOSSENSE") != null) {
						optimPos = new StructureOligoData();
						optimPos.setUpperVal(Integer.toString(aResultSet.getInt("RELPOSSENSE")), true);
						optimPos.setMidVal(Integer.toString(aResultSet.getInt("RELPOSANTISENSE")), false);
						optimPos.setLowerVal("  ");
						optimPos.setChecked(aResultSet.getInt("CHECKED"));
					}
				} catch (Exception e) {
				}

				// Fill Length Cell
				StructureOligoData tPairLen = new StructureOligoData();
				tPairLen.setUpperVal(Integer.toString(aResultSet.getInt("SENSELENGTH")), true);
				tPairLen.setMidVal(Integer.toString(aResultSet.getInt("ANTILENGTH")), false);
				tPairLen.setLowerVal(Integer.toString(aResultSet.getInt("PRODLENGTH")));
				tPairLen.setChecked(aResultSet.getInt("CHECKED"));

				// fill the Tm cell
				StructureOligoData tPairTm = new StructureOligoData();
				tPairTm.setUpperVal(CommonUtils.formatFloat(aResultSet.getFloat("SENSETM")), true);
				tPairTm.setMidVal(CommonUtils.formatFloat(aResultSet.getFloat("ANTITM")), false);
				tPairTm.setLowerVal(CommonUtils.formatFloat(aResultSet.getFloat("PRODTM")));
				tPairTm.setChecked(aResultSet.getInt("CHECKED"));

				// GC%
				StructureOligoData seqGc = new StructureOligoData();
				seqGc.setUpperVal(CommonUtils.formatFloat(aResultSet.getFloat("SENSEGCPER")), true);
				seqGc.setMidVal(CommonUtils.formatFloat(aResultSet.getFloat("ANTISENSEGCPER")), false);
				seqGc.setLowerVal("  ");
				seqGc.setChecked(aResultSet.getInt("CHECKED"));

				// Fill the hairpin delta G cell
				StructureOligoData tPairHpPG = new StructureOligoData();
				// Each strand shows the lower of its interior and 3'-end hairpin values; for
				// example -2.1 and -4.3 show -4.3.
				float tSenseHPG = Math.min(aResultSet.getFloat("SENSEHPDGINTR"),
						aResultSet.getFloat("SENSEHPDG3END"));
				float tAntiHPG = Math.min(aResultSet.getFloat("ANTIHPDGINTR"), aResultSet.getFloat("ANTIHPDG3END"));
				tPairHpPG.setUpperVal(CommonUtils.formatFloat(tSenseHPG), true);
				tPairHpPG.setMidVal(CommonUtils.formatFloat(tAntiHPG), false);
				tPairHpPG.setLowerVal(" ");
				tPairHpPG.setChecked(aResultSet.getInt("CHECKED"));

				// Fill the Dimer Delta G cell
				StructureOligoData aPairDiPG = new StructureOligoData();
				// Same rule as the hairpin cell: each strand shows the lower of its interior and
				// 3'-end dimer values.
				float tSenseDimerG = Math.min(aResultSet.getFloat("SENSEDIMERDGINTR"),
						aResultSet.getFloat("SENSEDIMERDG3END".toUpperCase()));
				float tAntiDimerG = Math.min(aResultSet.getFloat("ANTIDIMERDGINTR"),
						aResultSet.getFloat("ANTIDIMERDG3END".toUpperCase()));
				aPairDiPG.setUpperVal(CommonUtils.formatFloat(tSenseDimerG), true);
				aPairDiPG.setMidVal(CommonUtils.formatFloat(tAntiDimerG), false);
				aPairDiPG.setLowerVal(" ");
				aPairDiPG.setChecked(aResultSet.getInt("CHECKED"));

				// Fill the Cross Dimer Delta G cell
				StructureOligoData aPairCrossDiPG = new StructureOligoData();
				// the smaller of the internal and 3'-end cross-dimer values, shown as the lower val
				float tCrossDimerG = Math.min(aResultSet.getFloat("CROSSDIMERDGINTR"),
						aResultSet.getFloat("CROSSDIMERDG3END"));
				// The cross-dimer value belongs to the pair, so only the lower value is filled and
				// the sense and antisense slots stay blank.
				aPairCrossDiPG.setUpperVal(" ");
				aPairCrossDiPG.setMidVal(" ");
				aPairCrossDiPG.setLowerVal(CommonUtils.formatFloat(tCrossDimerG));
				aPairCrossDiPG.setChecked(aResultSet.getInt("CHECKED"));

				StructureOligoData tOligoNo = new StructureOligoData();
				tOligoNo.setUpperVal(" ");
				// The post-increment shows the current count, then advances it for the next row.
				tOligoNo.setMidVal(" " + tcount++ + ".");
				tOligoNo.setLowerVal(" ");
				tOligoNo.setChecked(aResultSet.getInt("CHECKED"));
				tOligoNo.setCompFlag(true);

				// The cast needs the result set to return an Integer object for PRIMERPAIRNO; a
				// null value stays null.
				Integer aPrimerPair = (Integer) aResultSet.getObject("PRIMERPAIRNO");
				Vector tRow = new Vector();
				tRow.add(tOligoNo);
				tRow.add(anOligoData);
				tRow.add(seqBases);
				tRow.add(tPairPos);
				// relative positions, if present
				if (optimPos != null) {
					tRow.add(optimPos);
				}
				tRow.add(tPairLen);
				tRow.add(tPairTm);
				tRow.add(seqGc);
				tRow.add(tPairHpPG);
				tRow.add(aPairDiPG);
				tRow.add(aPairCrossDiPG);
				// The pair number is appended last, as a raw Integer rather than a
				// StructureOligoData cell.
				tRow.add(aPrimerPair);

				tRowData.add(tRow);
			}
		} catch (SQLException e) {
			// Rows read before a failure are kept and returned.
			e.printStackTrace();
		}

		return tRowData;
	}

	/**
	 * Rebuilds the headers by calling init, which also replaces the model with an empty one.
	 */
	public void updateTableHeaders() {
		init();
	}
}
