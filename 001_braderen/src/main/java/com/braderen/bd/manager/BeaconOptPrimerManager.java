/*
 * Runs the primer side of a beacon assay. It starts primer searches and manual primer additions
 * through BeaconOptPrimerSearchAnaMng and loads stored rows into the primer table. It lets the
 * user replace the default pair from an alternates dialog, scores cross-dimers between the default
 * pairs of several sequences, shows secondary structure and exports results. Nearly every action
 * reads the top frame's selected sequences and their primer status strings from the search-status
 * table, and uses the first selected sequence to pick the search type. Because searches and the
 * multiplex check read reaction conditions from the application, updateReactionCondition is called
 * before them. The purine sequence field is filled by showSecStructure just before secondaryStruct
 * reads it.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.BeaconPrimerParamFactory;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.Tools;
import com.braderen.oligoproject.primer.gui.BeaconOptPrimerAlternateDlg;
import com.braderen.oligoproject.primer.gui.BeaconOptPrimerSearchDlg;
import com.braderen.oligoproject.primer.gui.ManualPrimerDlg;
import com.braderen.oligoproject.primer.manager.AssayPrimerManager;
import com.braderen.oligoproject.primer.manager.BeaconOptPrimerSearchAnaMng;
import com.braderen.oligoproject.sybrgreen.data.SYBRGreenImport;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Primer manager for beacon searches, handling both the optimal beacon search (search type DEFAULT_PRIMER_SEARCH) and
 * the NASBA beacon search (NASBA_PRIMER_SEARCH). Whenever the search type is NASBA_PRIMER_SEARCH, tables get one extra
 * "Tm with tag" column, and every column index below depends on that.
 */
public class BeaconOptPrimerManager extends AssayPrimerManager {

    /**
     * Purine sequence of the antisense primer of the pair whose structure was last requested. Both
     * showSecStructure overloads set it, and secondaryStruct passes it to SecStructure. It stays
     * empty until one of them runs.
     */
    private String itsPurineSeq = "";

    /**
     * Passes the beacon primer module to the base manager and builds both help file names by
     * appending ".htm" to bundle values. multiplexPrimer may later overwrite the multiplex name
     * depending on search type.
     */
    public BeaconOptPrimerManager(TopFrame aTopFrame) {
        super(aTopFrame, DBModuleFactory.getBeaconPrimerModule(), 1);
        setMultiplexingHlpFileName(BDFileBundle.getValue("BEACON_PRIMER_MULTIPLEX_HELP_INDEX") + ".htm");
        setSecStructHlpFileName(BDFileBundle.getValue("BEACON_PRIMER_SEC_STRUCTURE_HELP_INDEX")+".htm");
    }

    /**
     * Turns each row of the result set into one table row. Most cells are StructureOligoData with
     * the sense value on the upper line, the antisense value on the middle line and a pair-level
     * value, if any, on the lower line. The primer pair number is appended as the last element.
     * Every cell copies the row's CHECKED flag. The search type is looked up from the first
     * selected sequence, so all rows get the same layout.
     */
    protected Vector getRowVector(ResultSet aResultSet){

        Vector primerRowVector = new Vector();
        // Row labels start at 1, so the first two rows show " 1." and " 2." in the number cell.
        int primerRowCnt = 1 ;
        // Needs at least one selected sequence, because get(0) on an empty list throws before any
        // row is read.
        int seqNo = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();

        StructureOligoData organizer = null;
        
        try{
            while(aResultSet.next()) {
				// Reset on each row so that a relative-position cell built for an earlier row is
				// never added to a row whose RELPOSSENSE is null.
				organizer = null;
				StructureOligoData ratingCell = new StructureOligoData();
				// Sense rating on the upper line, antisense rating on the middle line and the pair
				// rating on the lower line, each passed through CommonUtils.formatDouble.
				ratingCell.setUpperVal(CommonUtils.formatDouble(aResultSet.getDouble("SENSERATING")), true);
				ratingCell.setMidVal(CommonUtils.formatDouble(aResultSet.getDouble("ANTIRATING")), false);
				ratingCell.setLowerVal(CommonUtils.formatDouble(aResultSet.getDouble("PAIRRATING")));
				ratingCell.setChecked(aResultSet.getInt("CHECKED"));

				StructureOligoData basesCell = new StructureOligoData();
				basesCell.setUpperVal(aResultSet.getString("SENSESEQBASE"),
						true);
				basesCell.setChecked(aResultSet.getInt("CHECKED"));
				basesCell.setCompFlag(true);

				// Read for every row but used only in the NASBA layout below.
				String purineSeq = aResultSet.getString("PURINESEQ");

				// the NASBA beacon search
				if (DBModuleFactory.getBeaconPrimerModule().getSearchType(
						seqNo) == IAppParameters.NASBA_PRIMER_SEARCH) {

					// For NASBA the antisense line is HTML: the bundle text under T7RNAPOLYMERASE
					// in green italics, then the purine sequence in black italics, then the
					// antisense bases in the toolkit's antisense colour.
					basesCell
							.setMidVal(
									"<HTML>" 
											+ "<FONT Color = green " + "<I>"
											+ BeaconBundle.getValue("T7RNAPOLYMERASE") + "</I>" + "</FONT>"
											+ "<FONT Color = black " + "<I>"
											+ purineSeq + "</I>" + "</FONT>" 
											+ "<FONT Color = "
											+ IToolkitConstants.ANTISENSE_COLOR + " >"
											+ aResultSet
													.getString("ANTISEQBASE")
											+ "</FONT>" + "</HTML>", false);
				} else {
					// In the optimal beacon layout the middle line holds only the plain antisense
					// bases.
					basesCell.setMidVal(
							aResultSet.getString("ANTISEQBASE"), false);
				}

				basesCell.setLowerVal("  ");

				StructureOligoData posCell = new StructureOligoData();
				posCell.setUpperVal(Integer.toString(aResultSet
						.getInt("SENSEPOS")), true);
				posCell.setMidVal(Integer.toString(aResultSet.getInt("ANTIPOS")),
						false);
				posCell.setLowerVal("  ");
				posCell.setChecked(aResultSet.getInt("CHECKED"));

				// The result set may not carry the relative-position columns. Any exception from
				// reading them is swallowed, and the row then simply has no relative-position
				// cell.
				try {
					if (aResultSet.getObject("RELPOSSENSE") != null) {
						StructureOligoData relPosCell = new StructureOligoData();
						relPosCell.setUpperVal(Integer.toString(aResultSet
								.getInt("RELPOSSENSE")), true);
						relPosCell.setMidVal(Integer.toString(aResultSet
								.getInt("RELPOSANTISENSE")), false);
						relPosCell.setLowerVal("  ");
						relPosCell.setChecked(aResultSet.getInt("CHECKED"));
						// Kept in organizer so the cell can be placed right after the position
						// cell when the row is assembled.
						organizer = relPosCell;
					}
				} catch (Exception ex) {
				}

				StructureOligoData lengthCell = new StructureOligoData();
				lengthCell.setUpperVal(Integer.toString(aResultSet
						.getInt("SENSELENGTH")), true);
				lengthCell.setMidVal(Integer.toString(aResultSet
						.getInt("ANTILENGTH")), false);
				// The lower line holds the product length, a value of the pair rather than of
				// either primer.
				lengthCell.setLowerVal(Integer.toString(aResultSet
						.getInt("PRODLENGTH")));
				lengthCell.setChecked(aResultSet.getInt("CHECKED"));

				StructureOligoData tmCell = new StructureOligoData();
				tmCell.setUpperVal(CommonUtils.formatFloat(aResultSet.getFloat("SENSETM")),
						true);
				tmCell.setMidVal(CommonUtils.formatFloat(aResultSet.getFloat("ANTITM")), false);
				tmCell.setLowerVal(CommonUtils.formatFloat(aResultSet.getFloat("PRODTM")));
				tmCell.setChecked(aResultSet.getInt("CHECKED"));

				// Built for every row, but the row gets it only for NASBA searches, where it sits
				// right after the Tm cell. Only the antisense line holds a value.
				StructureOligoData tmWithTagCell = new StructureOligoData();
				tmWithTagCell.setUpperVal(" ");				
				tmWithTagCell.setMidVal(CommonUtils.formatFloat(aResultSet
						.getFloat("ANTITMWITHTAG")), false);
				tmWithTagCell.setLowerVal("");
				tmWithTagCell.setChecked(aResultSet.getInt("CHECKED"));
				
				StructureOligoData gcCell = new StructureOligoData();
				gcCell.setUpperVal(CommonUtils.formatFloat(aResultSet.getFloat("SENSEGCPER")),
						true);
				gcCell.setMidVal(CommonUtils.formatFloat(aResultSet.getFloat("ANTISENSEGCPER")),
						false);
				gcCell.setLowerVal("  ");
				gcCell.setChecked(aResultSet.getInt("CHECKED"));

				StructureOligoData hairpinCell = new StructureOligoData();
				// Shows the more negative of the internal and 3' end hairpin ΔG values. For
				// example, -1.2 and -3.5 display as -3.5. The antisense line below is computed the
				// same way.
				hairpinCell
						.setUpperVal(CommonUtils.formatFloat((Math.min(
								aResultSet.getFloat("SENSEHPDGINTR"),
								aResultSet.getFloat("SENSEHPDG3END")))), true);
				hairpinCell.setMidVal(CommonUtils.formatFloat((Math.min(
						aResultSet.getFloat("ANTIHPDGINTR"),
						aResultSet.getFloat("ANTIHPDG3END")))), false);
				hairpinCell.setLowerVal(" ");
				hairpinCell.setChecked(aResultSet.getInt("CHECKED"));

				StructureOligoData dimerCell = new StructureOligoData();
				// As with hairpins, the lower of the internal and 3' end self-dimer ΔG is shown
				// for each primer.
				dimerCell.setUpperVal(CommonUtils.formatFloat((Math
						.min(aResultSet.getFloat("SENSEDIMERDGINTR"),
								aResultSet.getFloat("SENSEDIMERDG3END"
										.toUpperCase())))), true);
				dimerCell.setMidVal(CommonUtils.formatFloat((Math.min(aResultSet
						.getFloat("ANTIDIMERDGINTR"), aResultSet
						.getFloat("ANTIDIMERDG3END".toUpperCase())))), false);
				dimerCell.setLowerVal(" ");
				dimerCell.setChecked(aResultSet.getInt("CHECKED"));

				// Cross-dimer ΔG belongs to the pair, so only the lower line is filled, with the
				// minimum of the internal and 3' end values.
				StructureOligoData crossDimerCell = new StructureOligoData();
				crossDimerCell.setUpperVal(" ");
				crossDimerCell.setMidVal(" ");
				crossDimerCell
						.setLowerVal(CommonUtils
								.formatFloat(Math.min(
										aResultSet.getFloat("CROSSDIMERDGINTR"),
										aResultSet
												.getFloat("CROSSDIMERDG3END"))));
				crossDimerCell.setChecked(aResultSet.getInt("CHECKED"));

				StructureOligoData numberCell = new StructureOligoData();
				numberCell.setUpperVal(" ");
				// Post-increment: the label uses the current count, and the next row gets the
				// following number.
				numberCell.setMidVal(" " + primerRowCnt++ + ".");
				numberCell.setLowerVal(" ");
				numberCell.setChecked(aResultSet.getInt("CHECKED"));
				numberCell.setCompFlag(true);

				// The pair number is carried as the row's last element. getColNameVector gives it
				// no header, and the alternate and structure actions read it back by index.
				Integer primerPairNo = (Integer) aResultSet
						.getObject("PRIMERPAIRNO");

				// Cell order must match getColNameVector. Without a relative-position cell the
				// pair number ends at index 10, or 11 for NASBA where the Tm-with-tag cell comes
				// before it.
				Vector rowVector = new Vector();
				rowVector.add(numberCell);
				rowVector.add(ratingCell);
				rowVector.add(basesCell);
				rowVector.add(posCell);

				if (organizer != null) {
					rowVector.add(organizer);
				}

				rowVector.add(lengthCell);
				rowVector.add(tmCell);
				
				if (DBModuleFactory.getBeaconPrimerModule().getSearchType(
						seqNo) == IAppParameters.NASBA_PRIMER_SEARCH) {
					
					rowVector.add(tmWithTagCell);
				}
				
				rowVector.add(gcCell);
				rowVector.add(hairpinCell);
				rowVector.add(dimerCell);
				rowVector.add(crossDimerCell);
				rowVector.add(primerPairNo);
				primerRowVector.add(rowVector);
			}
        }
        catch(SQLException se){
            // On a database error the trace is printed, and the rows read so far are still
            // returned.
            se.printStackTrace();
        }

        return primerRowVector;
    }

    /**
     * Lists every candidate pair of the first selected sequence in the alternates dialog. On OK it
     * makes the chosen row the default pair, updates the beacons according to the dialog's replace
     * option and refreshes the primer status. The wait cursor is set first and restored after
     * either outcome. Nothing happens beyond that when no sequence is selected.
     */
    public void showAlternetResults() {
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		int replaceFor = 0;

		if (!selSeqList.isEmpty()) {
			itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
			SelectedSeqInfo seqInfo = (SelectedSeqInfo) selSeqList.get(0);

			int seqNo = seqInfo.getSeqNo();
			// Default pair number before the change. It is needed both to switch the default and,
			// in replace option 3, to find the beacons tied to the old pair.
			int primerPairNo = itsPrimerModule.getPrimerPairNum(seqNo);
			ResultSet dataSet = itsPrimerModule.getAlternateRS(seqNo);
			Vector colNameVector = getColNameVector();
			Vector dataVect = new Vector();
			PDefaultTableModel dataModel = new PDefaultTableModel(dataVect,
					colNameVector);
			dataVect.addAll(getRowVector(dataSet));
			itsTopFrame.getSearchStatusTable();

			int searchType = DBModuleFactory.getBeaconPrimerModule()
					.getSearchType(
							((SelectedSeqInfo) selSeqList.get(0)).getSeqNo());
			// For a search type other than the two below, both help indexes stay null.
			String helpIndex = null;
			String bulkHelpIndex = null;
			
			// DEFAULT_PRIMER_SEARCH: optimal beacon search, NASBA_PRIMER_SEARCH: NASBA beacon search
			if (searchType == IAppParameters.DEFAULT_PRIMER_SEARCH) {
				helpIndex = BDFileBundle
				.getValue("BEACON_PRIMER_ALTERNATE_HELP_INDEX");
			
				bulkHelpIndex = BDFileBundle
						.getValue("BEACON_PRIMER_ALTERNATE_HELP_INTERNAL_INDEX");		
			}

			if (searchType == IAppParameters.NASBA_PRIMER_SEARCH) {
				helpIndex = BDFileBundle
				.getValue("NASBA_BEACON_PRIMER_ALTERNATE_HELP_INDEX");
			
				bulkHelpIndex = BDFileBundle
						.getValue("NASBA_BEACON_PRIMER_ALTERNATE_HELP_INTERNAL_INDEX");		
			}
			
			BeaconOptPrimerAlternateDlg alternatePrimerDlg = new BeaconOptPrimerAlternateDlg(
					itsTopFrame,MSGBundle.getValue("ALLPRIMER_DLG_TITLE"),
					dataModel, this, helpIndex, bulkHelpIndex,true, 0, seqInfo);

			alternatePrimerDlg.getTable();
			int result = alternatePrimerDlg.showDialog();
			if (result == JOptionPane.OK_OPTION) {
				TableModel statusModel = itsTopFrame.getSearchStatusTable()
						.getModel();
				// The number is read from the dialog's selected row at the index where
				// getRowVector placed the pair number.
				Integer selectedPrimerPairNo = 0;
				
				// the NASBA table has the extra "Tm with tag" column, so the pair number sits one column later
				if (DBModuleFactory.getBeaconPrimerModule().getSearchType(seqNo) == IAppParameters.NASBA_PRIMER_SEARCH) {
					
					selectedPrimerPairNo = (Integer) (dataModel.getValueAt(
							alternatePrimerDlg.getSelectedRow(), 11));
				} else {
					
					selectedPrimerPairNo = (Integer) (dataModel.getValueAt(
							alternatePrimerDlg.getSelectedRow(), 10));
				}

				
				// Unboxing throws if the chosen cell held no pair number.
				int newDefPrimerPairNo = selectedPrimerPairNo.intValue();
				// Read now and turned into a status string after the beacon handling below.
				float searchRatingLvl = alternatePrimerDlg.getRatingLvl();
				// Switches the stored default from the old pair number to the chosen one.
				DBModuleFactory.getBeaconPrimerModule().updateSelectedPrimerPair(
						seqNo, primerPairNo, newDefPrimerPairNo);

				// Option 1 groups the currently checked beacons under the new pair. Option 2
				// unselects all beacons and marks the beacon search not performed. Option 3 moves
				// the check marks from the old pair's beacons to the new pair's and recomputes the
				// beacon status. Any other value leaves the beacons alone.
				replaceFor = alternatePrimerDlg.getReplaceFor();

				switch (replaceFor) {

				case 1:

					List checkedBconList = DBModuleFactory
							.getBeaconModuleInstance().getCheckedBeaconNoList(
									seqNo);

					DBModuleFactory.getBeaconModuleInstance().addBconGroup(
							seqNo, newDefPrimerPairNo, checkedBconList);

					break;

				case 2:

					// The database status and the visible status cell are both updated so they
					// stay in step.
					DBModuleFactory.getBeaconModuleInstance()
							.setAllBConUnselected(seqNo);

					PApplication.itsSeqModule.updateSearchStatus(seqNo,
							"BEACONSEARCHSTATUS",
							IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);

					statusModel
							.setValueAt(
									IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF],
									seqInfo.getTableIndex(),
									GUIConstants.BEACON_COLUMN_INDEX);

					break;

				case 3:

					// Unchecks the beacons associated with the old default pair before checking
					// those of the new one.
					List assoBeaconNo = DBModuleFactory
							.getBeaconModuleInstance().getAssoBeaconNo(
									seqNo, primerPairNo);

					DBModuleFactory.getBeaconModuleInstance().setBconChceck(
							seqNo, assoBeaconNo, false);

					List assoBeaconNoNew = DBModuleFactory
							.getBeaconModuleInstance().getAssoBeaconNo(
									seqNo, newDefPrimerPairNo);

					DBModuleFactory.getBeaconModuleInstance().setBconChceck(
							seqNo, assoBeaconNoNew, true);

					// The beacon status is recomputed from the stored beacon's rating after the
					// check marks have moved.
					float beaconStatus = DBModuleFactory
							.getBeaconModuleInstance().getBeacon(seqNo)
							.getBeaconRating();

					String beaconRatingLvl = CommonUtils.getSearchStatus(beaconStatus);
					PApplication.itsSeqModule.updateSearchStatus(seqNo,
							"BEACONSEARCHSTATUS", beaconRatingLvl);

					statusModel
							.setValueAt(beaconRatingLvl, seqInfo
									.getTableIndex(),
									GUIConstants.BEACON_COLUMN_INDEX);

					break;

				default:
					break;
				}
				
				// Primer status derived from the rating level reported by the dialog.
				String statusRatingLvl = CommonUtils.getSearchStatus(searchRatingLvl);

				Object cellVal = statusModel.getValueAt(seqInfo
						.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

				// The database and the table are written only when the status changed. The cast
				// assumes the cell holds a String.
				if (!((String) cellVal).equals(statusRatingLvl)) {
					PApplication.itsSeqModule.updateSearchStatus(seqNo,
							"PRIMERSEARCHSTATUS", statusRatingLvl);
					statusModel.setValueAt(statusRatingLvl, seqInfo
							.getTableIndex(),
							GUIConstants.PRIMER_COLUMN_INDEX);
				}
				// Refreshes the per-sequence result views after the changes.
				itsTopFrame.showResultsPerSeq();

			}
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

    /**
     * Scores possible primer-dimers across the default pairs of all selected sequences. It first
     * checks that every sequence has primer results and shares the first sequence's search type.
     * It then collects each default pair, tells the user which sequences cannot take part, and
     * scores every primer against every later one. Pairs with a negative score are listed in the
     * multiplex result dialog.
     */
    public void multiplexPrimer() {

		itsSeqTable = itsTopFrame.getSearchStatusTable();
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(
				((SelectedSeqInfo) selectedSeqInfoList.get(0)).getSeqNo());

		// Only search types DEFAULT_PRIMER_SEARCH and NASBA_PRIMER_SEARCH choose a help file. Any other type keeps the name set in the
		// constructor.
		if (searchType == IAppParameters.DEFAULT_PRIMER_SEARCH) {

			// The help file name chosen here is passed to the result dialog created just below.
			itsMultiplexingHlpFileName = FileBundle
					.getValue("BEACON_PRIMER_MULTIPLEX_HELP_INDEX")
					+ ".htm";
		}

		if (searchType == IAppParameters.NASBA_PRIMER_SEARCH) {

			itsMultiplexingHlpFileName = FileBundle
					.getValue("NASBA_BEACON_PRIMER_MULTIPLEX_HELP_INDEX")
					+ ".htm";

		}

		// Created before validation, but shown only at the end once all scores are added. On an
		// early return it is never shown.
		MultiplexResultDlg multiplexingResultDlg = new MultiplexResultDlg(
				itsTopFrame, 1,
				itsMultiplexingHlpFileName, MenuBundle
						.getValue("MULTIPLEX_PRIMER_TITLE"));

		// Check for Search done.

		TableModel tblModel = itsTopFrame.getSearchStatusTable().getModel();

		SelectedSeqInfo seqInfo = (SelectedSeqInfo) selectedSeqInfoList.get(0);
		String primerSearchStatus = (String) tblModel.getValueAt(seqInfo
				.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

		// When the first sequence has no results, the type check is skipped. The collection pass
		// below still reports that sequence.
		if (primerSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
				|| primerSearchStatus
						.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
		} else {

			// Starts at index 1 because each later sequence is compared with the first sequence's
			// search type.
			for (int seqCheckCount = 1; seqCheckCount < selectedSeqInfoList
					.size(); seqCheckCount++) {

				seqInfo = (SelectedSeqInfo) selectedSeqInfoList
						.get(seqCheckCount);

				int prevSearchType = DBModuleFactory
						.getBeaconPrimerModule().getSearchType(
								seqInfo.getSeqNo());

				primerSearchStatus = (String) tblModel.getValueAt(seqInfo
						.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

				if (primerSearchStatus
						.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						|| primerSearchStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {

					// A later sequence without results ends the type check. The collection pass
					// will report it and stop.
					break;
				}

				if (searchType != prevSearchType) {
					// Mixed search types cannot be multiplexed together, so the user is told and
					// nothing is scored.
					JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
							.getValue("NO_PRIMER_MUX_NASBA"),
							MSGBundle
									.getValue("NO_PRIMER_MUX_NASBA_TITLE"),
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}
		
		// Each sequence owns two slots in the primer arrays: sense at 2k and antisense at 2k+1.
		// With three sequences the arrays hold six primers, and the second sequence's antisense
		// sits at index 3.
		String seqAccNoArr[] = new String[selectedSeqInfoList.size()];
		String primerArr[] = new String[2 * selectedSeqInfoList.size()];
		String promoterSeqPrefix[] = new String[2 * selectedSeqInfoList.size()];
		String purineSeqInfo[] = new String[2 * selectedSeqInfoList.size()];
		PrimerPair defPrimerPairArr[] = new PrimerPair[selectedSeqInfoList
				.size()];
		Iterator selSeqListIt = selectedSeqInfoList.iterator();
		int seqCount = 0;
		int seqRefCount = 0;
		boolean toContinue = true;
		StringBuffer seqCount2StrBuf = new StringBuffer();
		// Status is re-read here, for every sequence, from the same search-status table.
		TableModel seqStatusTableModel = itsSeqTable.getModel();

		while (selSeqListIt.hasNext()) {
			seqInfo = (SelectedSeqInfo) selSeqListIt.next();
			try {
				defPrimerPairArr[seqRefCount] = itsPrimerModule
						.getPrimerPair(seqInfo.getSeqNo());
				primerSearchStatus = (String) seqStatusTableModel.getValueAt(
						seqInfo.getTableIndex(),
						GUIConstants.PRIMER_COLUMN_INDEX);

				// A sequence is unusable if it has no default pair or its primer status is
				// SEARCH_STATUS[NOT_PERF] or [3]. All such accession numbers are collected so that one
				// message can list them.
				if ((defPrimerPairArr[seqRefCount] == null)
						|| primerSearchStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						|| primerSearchStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					// Unusable accession numbers are added with a trailing ", " so the list can be
					// trimmed after the loop.
					seqCount2StrBuf.append(seqInfo.getAccNo() + ", ");
					toContinue = false;
				}
				seqRefCount++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!toContinue) {
			// The last comma is removed and a period appended before the list is shown. The
			// wording differs for one selected sequence versus several.
			seqCount2StrBuf
					.deleteCharAt(seqCount2StrBuf.toString().lastIndexOf(","));
			seqCount2StrBuf.append(".");
			if (selectedSeqInfoList.size() == 1) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("NO_PRIMER_MUX_SINGLE")
						+ "\n" + seqCount2StrBuf.toString(), PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);

			}else {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
						.getValue("NO_PRIMER_MUX_MULTIPLE")
						+ "\n" + seqCount2StrBuf.toString(), PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
			}
			// Nothing is scored if any selected sequence is unusable.
			return;
		}

		itsTopFrame.getStatusBar().setStatusBarLbl(
				MSGBundle.getValue("MULTIPLEX_TITLE"));
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		selSeqListIt = selectedSeqInfoList.iterator();

		int primerArrCount = 0;
		// Every selected sequence has passed both checks by now, so they all share this search
		// type.
		int searchTypeNaba=DBModuleFactory.getBeaconPrimerModule().getSearchType(((SelectedSeqInfo) selectedSeqInfoList.get(0))
				.getSeqNo());
		
		// sense and antisense primers of each sequence are stored at consecutive indexes
		while (selSeqListIt.hasNext() && toContinue) {
			seqInfo = (SelectedSeqInfo) selSeqListIt.next();
			try {
				// seqCount indexes sequences and the pair array, while primerArrCount advances two
				// slots per sequence.
				seqAccNoArr[seqCount] = seqInfo.getAccNo();
				
				primerArr[primerArrCount] = defPrimerPairArr[seqCount]
						.getSensePrimer().getBases();
				// The sense primer never gets a promoter prefix or purine sequence, so both of its
				// slots hold empty strings.
				promoterSeqPrefix[primerArrCount] = "";
				purineSeqInfo[primerArrCount] = "";
				
				if (searchTypeNaba == IAppParameters.NASBA_PRIMER_SEARCH) {				

					// Pre-increment moves to the odd antisense slot. For NASBA the antisense
					// primer is scored with the T7RNAPOLYMERASE bundle text and its purine
					// sequence in front of its bases.
					promoterSeqPrefix[++primerArrCount] = BeaconBundle
							.getValue("T7RNAPOLYMERASE");
					purineSeqInfo[primerArrCount] = defPrimerPairArr[seqCount]
							.getAntiSensePrimer().getPurineSeq();

					primerArr[primerArrCount] = defPrimerPairArr[seqCount]
							.getAntiSensePrimer().getBases();

				} else {

					// In the optimal beacon search the antisense slot gets empty prefix and purine
					// strings, so the joined NASBA strings would equal the bare bases.
					promoterSeqPrefix[++primerArrCount] = "";
					purineSeqInfo[primerArrCount] = "";

					primerArr[primerArrCount] = defPrimerPairArr[seqCount]
							.getAntiSensePrimer().getBases();

				}

				seqCount++;
				// Moves past the antisense slot to the next sequence's sense slot.
				primerArrCount++;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
 
		// The scorer reads the application's reaction conditions, so they are set for the search
		// type before it is built.
		updateReactionCondition(searchTypeNaba);

		ReactionConditions reactionCond = itsTopFrame.getApp()
				.getReactionConditions();

		ThermoCalculator alignDlg = new ThermoCalculator(reactionCond);
		float alignScore = 0;
		// Each primer is scored against every later primer, including its own pair partner.
		// Dividing an index by 2 gives the sequence, so indexes 3 and 4 compare the second
		// sequence's antisense with the third sequence's sense.
		for (int srcCount = 0; srcCount <= primerArr.length; srcCount++) {
			for (int trgtCount = srcCount + 1; trgtCount < primerArr.length; trgtCount++) {
				String seqData[] = new String[2];
				seqData[0] = primerArr[srcCount];
				seqData[1] = primerArr[trgtCount];
				
				if (searchTypeNaba == IAppParameters.NASBA_PRIMER_SEARCH) {
					// For NASBA the full tagged strings are aligned, matching what the primer
					// table shows.
					seqData[0] = promoterSeqPrefix[srcCount] + purineSeqInfo[srcCount] + primerArr[srcCount];
					seqData[1] = promoterSeqPrefix[trgtCount] + purineSeqInfo[trgtCount] + primerArr[trgtCount];
				}
				
				// Reset on each pair so a scoring failure leaves 0 and adds no row.
				alignScore = 0;

				try {
					alignScore = alignDlg.scoreAlignmentRange(0, 1, seqData, 0,
							seqData[0].length(), 0, seqData[1].length(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Even indexes hold sense primers, so these flags tell the dialog which strand
				// each side is.
				boolean srcIndex = false;
				boolean trgtIndex = false;

				if (srcCount % 2 == 0) {
					srcIndex = true;
				}

				if (trgtCount % 2 == 0) {
					trgtIndex = true;
				}

				// Only negative alignment scores are listed in the result dialog.
				if (alignScore < 0) {
					
					if (searchTypeNaba == IAppParameters.NASBA_PRIMER_SEARCH) {						
					// The NASBA form of addRow also gets each side's promoter prefix and purine
					// sequence so the dialog can show the tagged primers.
					multiplexingResultDlg
							.addRow(seqAccNoArr[srcCount / 2],
									seqAccNoArr[trgtCount / 2],
									
									MenuBundle.getValue(
											"MUX_PRIMER"),
									MenuBundle.getValue(
											"MUX_PRIMER"),

									primerArr[srcCount], primerArr[trgtCount],

									srcIndex, trgtIndex, alignScore, alignDlg
											.getBestMatch(),
											promoterSeqPrefix[srcCount], purineSeqInfo[srcCount],
											promoterSeqPrefix[trgtCount],purineSeqInfo[trgtCount],
											true);
					} 
					
					else {
						
						multiplexingResultDlg.addRow(seqAccNoArr[srcCount / 2],
								seqAccNoArr[trgtCount / 2], MenuBundle
								        .getValue("MUX_PRIMER"),
								MenuBundle.getValue("MUX_PRIMER"),		
								primerArr[srcCount], primerArr[trgtCount],
								srcIndex, trgtIndex, alignScore, alignDlg
								.getBestMatch());

					}
				}
			}
		}
		// The cursor is restored before the result dialog is shown.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		multiplexingResultDlg.showDlg();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}  
	
    /**
     * Opens the beacon primer search dialog with lists of selected sequences that lack BLAST or
     * template results. On OK it sets reaction conditions for the chosen search type and starts
     * the analysis with the dialog's parameters and ranges. The per-sequence results are refreshed
     * whether or not the dialog was confirmed.
     */
    public void search() {

		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
		List selSeqInforList = itsTopFrame.getSelectedSeqInfo();
		itsSeqTable = itsTopFrame.getSearchStatusTable();

		// Selection state of the chosen sequences, passed to the dialog.
		int type = CommonUtils.getSelectionState(selSeqInforList);
		int withTemplateArr[] = Tools.getSeqArr(itsSeqTable.getModel(),
				selSeqInforList, GUIConstants.TEMPLATE_COLUMN_INDEX,
				0);
		int notTemplateArr[] = Tools.getSeqArr(itsSeqTable.getModel(),
				selSeqInforList, GUIConstants.TEMPLATE_COLUMN_INDEX,
				1);
		Tools.isSearchDoneOnSeq(itsSeqTable
				.getModel(), selSeqInforList, GUIConstants.TEMPLATE_COLUMN_INDEX);
		Tools.isSearchDoneOnSeq(itsSeqTable.getModel(),
				selSeqInforList, GUIConstants.BLAST_COLUMN_INDEX);
		// Uses the Tools helper, while the list two lines below uses this class's own static
		// method. That method also counts blank and not-found cells as not performed. Both lists
		// go to the dialog.
		List templateNotPerformInfoList = Tools
				.findNotPerformedInColumnIndex(itsSeqTable.getModel(),
						selSeqInforList, GUIConstants.TEMPLATE_COLUMN_INDEX);

		List blastNotPerformInfoList = Tools.findNotPerformedInColumnIndex(
				itsSeqTable.getModel(), selSeqInforList, GUIConstants.BLAST_COLUMN_INDEX);

		// A sequence counts as lacking BLAST when the BLAST module returns id -1 for it.
		List blastNotPerfromedSeqList = getBlastNotPerformedSeqList();
		
		List templateNotPerfromedSeqList = findNotPerformedInColumnIndex(itsSeqTable.getModel(), selSeqInforList, GUIConstants.TEMPLATE_COLUMN_INDEX);
				
		BeaconOptPrimerSearchDlg primerSearchDlg = 
		    new BeaconOptPrimerSearchDlg(itsTopFrame, type, blastNotPerfromedSeqList, templateNotPerfromedSeqList, 
		            								templateNotPerformInfoList, blastNotPerformInfoList, 
														withTemplateArr, notTemplateArr,
														BDFileBundle.getValue("PRIMER_PAIR_ADV_HELP_INDEX")
														+ ".htm",
														BDFileBundle.getValue("PRIMER_ADV_HELP_INDEX"),
														BDFileBundle.getValue("PRIMER_HELP_INDEX") + ".htm",
														itsPrimerSearchType);
		// The cursor is restored before the modal search dialog opens.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		if (primerSearchDlg.showDlg() == JOptionPane.OK_OPTION) {
			/* Primer Search code */
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			
			// Uses the search type chosen in the dialog, not one stored for a sequence, to pick
			// reaction conditions.
			int searchType = ((BeaconPrimerParams)primerSearchDlg.getParameters()).getPrimerSearchType();
			updateReactionCondition(searchType);
			ReactionConditions rcTemp = itsTopFrame.getApp().getReactionConditions();
		
			SearchProgressModel model = new SearchProgressModel(BDMenuBundle.getValue("PRIMER_SEARCHPROGRESS_LBL"));

			BeaconOptPrimerSearchAnaMng primerAnaMng = new BeaconOptPrimerSearchAnaMng(selSeqInforList, model,
					rcTemp, itsSeqTable.getModel(), IAppParameters.BEACON_PRIMER_SEARCH,
					(PrimerParameters) primerSearchDlg.getParameters(),
					primerSearchDlg.getRangeStartPosList(), primerSearchDlg.getRangeEndPosList());

			// The progress dialog and the analysis manager share the same progress model. The
			// analysis is started before the dialog is shown.
			SearchProgressDialog progDlg = new SearchProgressDialog(itsTopFrame, model);
			primerAnaMng.analyze();
			progDlg.showDlg();
		}

		itsTopFrame.showResultsPerSeq();
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}
    
    /**
     * Loads the stored primer rows of the first selected sequence into the primer table. When the
     * primer status is SEARCH_STATUS[NOT_FOUND], the search error is fetched instead and the table is left
     * with no rows.
     */
    public void load() {
        // The status is read from the table's selected row, while the data comes from the first
        // selected sequence.
        itsSeqTable = itsTopFrame.getSearchStatusTable();
        List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
        SelectedSeqInfo seqInfo = (SelectedSeqInfo) selectedSeqInfoList.get(0);

        Vector rowVector = new Vector();
        TableModel tModel = itsSeqTable.getModel();
        String status = (String) tModel.getValueAt(itsSeqTable
                .getSelectedRow(), GUIConstants.PRIMER_COLUMN_INDEX);
        if (!status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
            
                            // Rows come from the primer module only when the primer status is
                            // something other than NOT_FOUND.
                            rowVector = itsPrimerModule.getDataVector(seqInfo
                                    .getSeqNo());
        } else {
            
            itsPrimerModule.getSearchError(seqInfo.getSeqNo());
        }
        // The current column vector is passed on, and the headers are then replaced for the
        // sequence's search type.
        Vector headerVector = ((PDefaultTableModel) itsTableModel)
                .getColVector();

        ((PDefaultTableModel) itsTableModel)
                .setColumnIdentifiers(getColNameVector(headerVector));
        ((PDefaultTableModel) itsTableModel).setModel(rowVector);
        // Rebuilds the header renderers after the column identifiers have changed.
        itsAssayPanel.getPrimerPanel().initTableHeaderRenderer();
    }
    
    /**
     * Asks the user for a sense and antisense primer for the first selected sequence. On OK it
     * analyses them with the saved parameters for the chosen search type and shows progress. The
     * per-sequence results are refreshed afterwards in either case.
     */
    public void addManualPrimer() {

        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

        itsSeqTable = itsTopFrame.getSearchStatusTable();
        List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
        SelectedSeqInfo seqInfo = (SelectedSeqInfo) selectedSeqInfoList.get(0);

        // Whether the given feature use applies to this sequence. The result is passed to the SYBR
        // Green import helper.
        boolean isTargetRegionSelected = DBModuleFactory.getSeqFeatureModule()
                .isFeatureUsed(seqInfo.getSeqNo(),
                        6, -1);
        boolean isFeatureSelected = false;

        List featureSelected = DBModuleFactory.getSeqFeatureModule()
                .getSelectedFeatures(seqInfo.getSeqNo());
        // Any selected feature on the sequence sets the flag handed to the manual primer dialog.
        if (featureSelected.size() > 0) {
            isFeatureSelected = true;
        }

        SYBRGreenImport sybrGreenImport = new SYBRGreenImport(
                seqInfo.getSeqNo(), isTargetRegionSelected);
        Tools.isSearchDoneOnSeq(itsSeqTable
                .getModel(), selectedSeqInfoList,
                GUIConstants.TEMPLATE_COLUMN_INDEX);
        Tools.isSearchDoneOnSeq(itsSeqTable
                .getModel(), selectedSeqInfoList,
                GUIConstants.BLAST_COLUMN_INDEX);

        Tools.findNotPerformedInColumnIndex(
                itsSeqTable.getModel(), selectedSeqInfoList,
                GUIConstants.TEMPLATE_COLUMN_INDEX);
        Tools.findNotPerformedInColumnIndex(
                itsSeqTable.getModel(), selectedSeqInfoList,
                GUIConstants.BLAST_COLUMN_INDEX);

        ManualPrimerDlg manualPrimerDlg = new ManualPrimerDlg(itsTopFrame,
                seqInfo.getAccNo(), BDFileBundle.getValue("PRIMER_ADD_HELP_INDEX")
                        + ".htm", sybrGreenImport, isFeatureSelected, itsPrimerSearchType);

        if (manualPrimerDlg.showDlg() == JOptionPane.OK_OPTION) {
            
            itsTopFrame.getStatusBar().setStatusBarLbl(
                    MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(
                    1);
            // The two primers in sense, antisense order, as the manual parameters expect them.
            String manualPrimer[] = new String[] {
                    manualPrimerDlg.getSensePrimer(),
                    manualPrimerDlg.getAntiSensePrimer() };
            
            int searchType = manualPrimerDlg.getPrimerSearchType();
            // Reaction conditions follow the search type chosen in the dialog.
            updateReactionCondition(searchType);
            ReactionConditions rcTemp = itsTopFrame.getApp()
                               .getReactionConditions();
            
            // The manual run reuses the saved search parameters for the type, plus the two typed
            // primers.
            BeaconPrimerParams primerParam = readSearchParam(searchType);
    
            ManualPrimerParams manualParam = new ManualPrimerParams(primerParam, manualPrimer);
            manualParam.setPrimerSearchType(searchType);
                    
            SearchProgressModel model = new SearchProgressModel(
                    BDMenuBundle.getValue("PRIMER_SEARCHPROGRESS_LBL"));
            
            BeaconOptPrimerSearchAnaMng primerAnaMng = new BeaconOptPrimerSearchAnaMng(
                    selectedSeqInfoList, model, rcTemp, itsSeqTable.getModel(),
                    IAppParameters.MANNUAL_PRIMER_SEARCH, manualParam);
            // The manual analysis is started before the progress dialog, which watches the same
            // model, is shown.
            primerAnaMng.addManuaPrimer();
            
            SearchProgressDialog progDlg = new SearchProgressDialog(
                    itsTopFrame, model);
            
            progDlg.showDlg();
        }

        itsTopFrame.showResultsPerSeq();
        itsTopFrame.getStatusBar()
                .setStatusBarLbl(MSGBundle.getValue("READY"));
    }
    
    /**
     * Sets the search type the manual primer dialog receives, then resets it to 0. The reset
     * happens only when the call returns normally.
     */
    public void addManualPrimer(int type) {
        itsPrimerSearchType = type;
        addManualPrimer();
        itsPrimerSearchType = 0;
    }
    
    /**
     * Reads the parameter factory saved in the data files folder under the working directory.
     * Search type NASBA_PRIMER_SEARCH uses parameter set 1. Every other type uses set 0.
     */
    public BeaconPrimerParams readSearchParam(int primerSearchType) {

        // Built from the file at the working directory, then the DATA_FILES_FOLDER bundle value,
        // then the PRIMER_PARAM bundle value, joined by the platform file separator.
        BeaconPrimerParamFactory primerParamFactory = null;

        try {
            ObjectInputStream objInpStream = new ObjectInputStream(
                    new FileInputStream(System.getProperty("user.dir")
                            + System.getProperty("file.separator")
                            + FileBundle
                                    .getValue("DATA_FILES_FOLDER")
                            + System.getProperty("file.separator")
                            + FileBundle
                                    .getValue("PRIMER_PARAM")));

            // Any failure to open, read or cast the file leaves the factory null, and defaults are
            // used.
            primerParamFactory = (BeaconPrimerParamFactory) objInpStream
                    .readObject();
            objInpStream.close();
        } catch (Exception exp) {
        }

        // fall back to the default parameters when the saved file cannot be read
        if (primerParamFactory == null) {
            primerParamFactory = new BeaconPrimerParamFactory();
        }

        // Parameter set 0 is the default, and the switch below replaces it only for NASBA.
        BeaconPrimerParams primerParam = (BeaconPrimerParams) primerParamFactory.getPrimerParametere(0);

        switch (primerSearchType) {
            
            case IAppParameters.NASBA_PRIMER_SEARCH: {
                primerParam = (BeaconPrimerParams) primerParamFactory.getPrimerParametere(1);
                break;
            }
        }
        
        return primerParam;
    }
    
    public void generateReport() {
	}
    
    /**
     * Shows the primer export dialog. On OK it runs the export on a separate thread while a
     * progress dialog shows. The progress range is the number of selected sequences.
     */
    public void export() {

        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

        final ExportDlg aPrimerExportDlg = new ExportDlg(itsTopFrame,
                IAppParameters.PRIMER_EX);

        final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
        if (aPrimerExportDlg.showDlg() == JOptionPane.OK_OPTION) {

            final ProgressBarModel aPrgBarModel = new ProgressBarModel(0,aSelSeqList.size());

            final ProgressDlg progressDlg = new ProgressDlg(itsTopFrame,
                    aPrgBarModel, MenuBundle
                            .getValue("EXPORT_PRIMER_TITLE"), true);

            // The export runs off the calling thread so the progress dialog can be shown while it
            // works.
            new Thread() {

                public void run() {
                    try {
                        ExportInfo exportInfo = aPrimerExportDlg
                                .getExportInfo();
                        fetchDataAndExport(exportInfo, aPrgBarModel,
                                aSelSeqList);
                    } catch (Exception ex) {
                        
                        // On failure the progress model is marked done, the error message is shown
                        // and the thread ends.
                        aPrgBarModel.setDone();
                        JOptionPane.showMessageDialog(itsTopFrame,
                                                      ex.getLocalizedMessage(),
                                                      PApplication.APP_TITLE,
                                                      JOptionPane.ERROR_MESSAGE);
                        aPrgBarModel.setDone();
                        ex.printStackTrace();
                        return;
                    }

                    // Reached only after a successful export.
                    aPrgBarModel.setDone();
                }
            }.start();

            progressDlg.showDlg();
        }
    }

    /**
     * Column headers for the primer table. They must match the cell order in getRowVector, with
     * the extra Tm-with-tag header only for search type NASBA_PRIMER_SEARCH.
     */
    public Vector getColNameVector() {

		Vector colNameVect = new Vector();
		int propsSearchType = DBModuleFactory.getBeaconPrimerModule()
				.getSearchType(
						((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo()
								.get(0)).getSeqNo());

		colNameVect.add(new HeaderUnitModel("  #  "));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("RATING"), "ArrowUp.gif", "ArrowDown.gif",
				""));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("BASES")));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("POSITION"), "ArrowUp.gif", "ArrowDown.gif",
				""));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("LENGTH"), MenuBundle
				.getValue("BP_LBL"), "ArrowUp.gif", "ArrowDown.gif",
				""));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("TM"), MenuBundle
				.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
				"ArrowDown.gif", ""));
		
		if (propsSearchType == IAppParameters.NASBA_PRIMER_SEARCH) {

			colNameVect.add(new HeaderUnitModel(MenuBundle
					.getValue("TM_WITH_TAG"), MenuBundle
					.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
					"ArrowDown.gif", ""));
		}

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("GCPERCENTAGE"), "ArrowUp.gif",
				"ArrowDown.gif", ""));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("HAIRPINDG"), MenuBundle
				.getValue("KCAL_LBL1"), "ArrowUp.gif",
				"ArrowDown.gif", ""));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("DIMERDG"), MenuBundle
				.getValue("KCAL_LBL1"), "ArrowUp.gif",
				"ArrowDown.gif", ""));

		colNameVect.add(new HeaderUnitModel(MenuBundle
				.getValue("CROSSDIMERDG"), MenuBundle
				.getValue("KCAL_LBL1"), "ArrowUp.gif",
				"ArrowDown.gif", ""));

		return colNameVect;
	}

    /**
     * Column headers for the loaded primer table. The first header is "NASBA Primer" for search
     * type NASBA_PRIMER_SEARCH and empty otherwise.
     */
    public Vector getColNameVector(Vector headerVector) {

		Vector colNameVect = new Vector();

		int propsSearchType = DBModuleFactory.getBeaconPrimerModule()
				.getSearchType(
						((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo()
								.get(0)).getSeqNo());

		if (propsSearchType == IAppParameters.NASBA_PRIMER_SEARCH) {

			colNameVect.add(new HeaderUnitModel("NASBA Primer"));

		} else {

			colNameVect.add(new HeaderUnitModel(""));

		}

		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));

		if (propsSearchType == IAppParameters.NASBA_PRIMER_SEARCH) {

			colNameVect.add(new HeaderUnitModel(MenuBundle
					.getValue("TM_WITH_TAG"), MenuBundle
					.getValue("C_DEGREE_LBL")));
		}

		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),
				MenuBundle.getValue("BP_LBL")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"),
				MenuBundle.getValue("C_DEGREE_LBL")));
		colNameVect.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));

		return colNameVect;
	}
    
    /**
     * Splits the sequences by primer status into results, errors (SEARCH_STATUS[NOT_FOUND]) and not
     * searched (SEARCH_STATUS[NOT_PERF]), and exports each group in that order.
     */
    protected void fetchDataAndExport(ExportInfo exportInfo,
            ProgressBarModel prgBarModel, List seqInfoList) throws Exception {

        // One Export object writes all three groups below, in order, and is finished once at the
        // end.
        Export export = new Export(itsTopFrame, exportInfo
                .getExportOutputInfo(), exportInfo
                .getHeaderList(), prgBarModel);

        List seqParamList = exportInfo.getParamsList(new Integer(
                ExportDlg.SEQ_PARAM));

        List primerParamList = exportInfo.getParamsList(new Integer(
                ExportDlg.PRIMER_PARAM));

        // Result rows use the sequence columns followed by the chosen primer columns.
        List allParamList = new ArrayList();
        allParamList.addAll(seqParamList);
        allParamList.addAll(primerParamList);

        // Error and not-searched rows carry only the sequence columns plus one fixed message
        // column.
        List errorParamList = new ArrayList();
        errorParamList.addAll(seqParamList);
        errorParamList.add(" Error ");

        List notPerfParamList = new ArrayList();
        notPerfParamList.addAll(seqParamList);
        notPerfParamList.add(" 'Primer "
                + MSGBundle.getValue("NOT_SEARCHED") + "'");

        List<Integer> resultSeqList = new ArrayList<Integer>();
        List<Integer> errorSeqList = new ArrayList<Integer>();
        List<Integer> notPerfSeqList = new ArrayList<Integer>();

        // Each selected sequence falls in exactly one group by its primer status cell. Any status
        // other than NOT_FOUND or NOT_PERF counts as a result.
        for (Iterator seqCountIt = seqInfoList.iterator(); seqCountIt.hasNext();) {

            SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) seqCountIt.next();
            String primerSearchStatus = (String) itsTopFrame
                    .getSearchStatusTable().getModel().getValueAt(selSeqInfo
                            .getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

            if (primerSearchStatus
                    .equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {

                errorSeqList.add(selSeqInfo.getSeqNoObj());
            } else if (primerSearchStatus
                    .equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {

                notPerfSeqList.add(selSeqInfo.getSeqNoObj());
            } else {

                resultSeqList.add(selSeqInfo.getSeqNoObj());
            }

        }

        // export the results in batches of 100 sequences
        if (resultSeqList.size() > 0) {
            // With 250 result sequences, the batches are [0,100), [100,200) and [200,250). An
            // interrupted progress model stops further batches, but the remaining groups are still
            // exported.
            for (int i = 0; i < resultSeqList.size() && !prgBarModel.isIntrupted(); i = i
                    + 100) {
                // Copies the sublist so the batch passed to the query is a separate list from
                // resultSeqList.
                List tempList = new ArrayList();
                tempList.addAll(resultSeqList
                        .subList(
                                i,
                                Math
                                        .min(
                                                i
                                                        + 100,
                                                resultSeqList.size())));

                ResultSet resultSet = DBModuleFactory.getBeaconPrimerModule()
                        .getExportRS(allParamList, tempList);
                export.exportProps(resultSet);
            }
        }
        if (errorSeqList.size() > 0) {
            ResultSet resultSet = DBModuleFactory.getBeaconPrimerModule()
                    .getExportErrorRS(errorParamList, errorSeqList);
            export.exportSearchMessage(resultSet);
        }

        if (notPerfSeqList.size() > 0) {
            ResultSet resultSet = DBModuleFactory.getBeaconPrimerModule()
                    .getExportNotPerfRS(notPerfParamList, notPerfSeqList);
            export.exportSearchMessage(resultSet);
        }

        // Called after all groups, including when a group is empty or the batches were
        // interrupted.
        export.exportComplete();

    } 
    
    /**
     * Makes the reaction conditions for the given search type the application's current ones. Type
     * DEFAULT_PRIMER_SEARCH uses the beacon conditions, and type NASBA_PRIMER_SEARCH or any other type uses the NASBA conditions.
     */
    public void updateReactionCondition(int assayType) {

		// Starts with the NASBA key, so any type not matched below keeps it.
		String rCond = "NASBA_RCOND";

		switch (assayType) {

		case IAppParameters.DEFAULT_PRIMER_SEARCH:
			rCond = "BEACON_RCOND";
			break;

		case IAppParameters.NASBA_PRIMER_SEARCH:
			rCond = "NASBA_RCOND";
			break;
		}

		// The chosen conditions are taken from the application's map and made current. Searches
		// and the multiplex check then read them.
		ReactionConditions reactionConditionsTemp = (ReactionConditions) itsTopFrame.getApp().getRCondMap().get(rCond);
		itsTopFrame.getApp().setReactionConditions(reactionConditionsTemp);
	}
    
    /**
     * Shows the secondary structure for the stored default pair of the first selected sequence.
     * The antisense bases and purine sequence come from that pair. The sense text is read from
     * column 2 of row 0 of the primer table.
     */
    public void showSecStructure(){
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
	    itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);  
	    SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
	    
	    PrimerPair defPrimerPair = DBModuleFactory.getBeaconPrimerModule().getPrimerPair(seqInfo.getSeqNo());
        String oligoSeq = defPrimerPair.getAntiSensePrimer().getBases();
        
        // Stored for secondaryStruct, which passes it to SecStructure.
        itsPurineSeq = defPrimerPair.getAntiSensePrimer().getPurineSeq(); 
                        
	    int row = 0;
	    TableModel anaDataTableModel = itsTableModel;
        
        String primerSeqSense = (String)anaDataTableModel.getValueAt(row,2);
        
        secondaryStruct(seqInfo,primerSeqSense,oligoSeq,-1);
	    itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}
    
    /**
     * Shows the secondary structure for one row of the given table. The bases cell in column 2
     * supplies the sense text. The row's pair number, at 11 for NASBA or 10 otherwise, selects the
     * stored pair that supplies the antisense bases and purine sequence.
     */
    public void showSecStructure(int row,TableModel tModel){
	    SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
	    
	    StructureOligoData primerSense = (StructureOligoData)tModel.getValueAt(row, 2);
	    
	    Integer defPrimerPairNo = null;
	    
	    int seqNo = seqInfo.getSeqNo();
	    
	    if (DBModuleFactory.getBeaconPrimerModule().getSearchType(
				seqNo) == IAppParameters.NASBA_PRIMER_SEARCH) {
	        
	        defPrimerPairNo = (Integer)tModel.getValueAt(row,11);
	    }
	    else
	    {
	        defPrimerPairNo = (Integer)tModel.getValueAt(row,10);
	    }
	    
	    // Unboxing throws if that column held no pair number for the row.
	    PrimerPair defPrimerPair = DBModuleFactory.getBeaconPrimerModule().getPrimerPair(seqNo, defPrimerPairNo.intValue());
        String oligoSeq = defPrimerPair.getAntiSensePrimer().getBases();
        
        itsPurineSeq = defPrimerPair.getAntiSensePrimer().getPurineSeq();
	    
	    secondaryStruct(seqInfo,primerSense.getUpperVal(),oligoSeq,-1);
	}
    
    /**
     * Loads the sequence's stored reaction conditions for a type chosen by application mode,
     * builds a SecStructure for the two primers and shows it in the structure dialog. In TaqMan
     * mode the type also depends on whether the probe search type is the default oligo analysis.
     */
    protected void secondaryStruct(SelectedSeqInfo seqInfo,String primerSense,String primerAntiSense,int prbRc){
        // pick the reaction condition type from the application mode
        if(itsTopFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE){
            itsRCondType = 9;
        }else if(itsTopFrame.getApp().getAppMode() == IAppParameters.FRET_MODE){
            itsRCondType = 8;
        }else if(itsTopFrame.getApp().getAppMode() == IAppParameters.TAQMAN_MODE){
			if (DBModuleFactory.getTaqManModuleInstance()
					.getProbeSearchType(seqInfo.getSeqNo()) != IAppParameters.DEFAULT_OLIGO_ANALYSIS) {

				itsRCondType = 11;
			} else {

				itsRCondType = 3;
			}

		} else {

			itsRCondType = 1;
		}
        
        // The conditions are stored per sequence and type, so another mode reads a different set.
        ReactionConditions rcond = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(seqInfo.getSeqNo(),itsRCondType);
        SecStructure secStructure = null;        
        if(itsTopFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE){
			int searchType = DBModuleFactory.getBeaconPrimerModule()
					.getSearchType(seqInfo.getSeqNo());
			// In beacon mode a NASBA search passes its search type to SecStructure in place of the
			// application mode. Other searches and other modes pass the mode.
			if (searchType == IAppParameters.NASBA_PRIMER_SEARCH){
				secStructure = new SecStructure(rcond, searchType,
						seqInfo.getAccNo(), primerSense, primerAntiSense, itsPurineSeq);	
		
        	} else {

				secStructure = new SecStructure(rcond, itsTopFrame.getApp()
						.getAppMode(), seqInfo.getAccNo(), primerSense,
						primerAntiSense,itsPurineSeq);

			}
			
			
        } else {

			secStructure = new SecStructure(rcond, itsTopFrame.getApp().getAppMode(), seqInfo
					.getAccNo(), primerSense, primerAntiSense, itsPurineSeq);
		}
        // Indexes of the two oligos, sense then antisense, shown by the structure dialog.
        int seqIndexArr[] = new int[]{0,1};
        new ViewSecStructDlg(itsTopFrame,secStructure,seqIndexArr,1, itsSecStructHlpFileName,MenuBundle.getValue("PRIMER_SEC_STRUCT_TITLE")).showDlg();
    }
	
	/**
	 * Collects the selected sequences for which the BLAST module reports id -1. A lookup error is
	 * printed, and the value from the previous iteration is tested instead.
	 */
	private List getBlastNotPerformedSeqList() {
		List blastNotPerfromedSeqList = new ArrayList();
		int blastId = -1;
		for (SelectedSeqInfo seqInfo : ((List<SelectedSeqInfo>) itsTopFrame
				.getSelectedSeqInfo())) {
			try {
				blastId = DBModuleFactory.getBlastModuleInstance()
						.getBlastIdForSeq(seqInfo.getSeqNo());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (blastId == -1) {
				blastNotPerfromedSeqList.add(seqInfo);
			}
		}
		return blastNotPerfromedSeqList;
	}
	
	/**
	 * A sequence counts as not performed when its cell in the given column is blank or holds
	 * SEARCH_STATUS[NOT_PERF] or SEARCH_STATUS[NOT_FOUND].
	 */
	public static List findNotPerformedInColumnIndex(final TableModel tModel,
	        final List selSeqList, final int colIndex) {
	    
	    final List notPerformedList = new ArrayList();
	    
	    for (int index = 0; index < selSeqList.size(); index++) {
	        
	        SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) selSeqList
	                .get(index);
	        
	        // The cell is cast to String, so a non-String value throws. A cell of only spaces
	        // trims to length 0 and counts as not performed.
	        String str = (String) tModel.getValueAt(selSeqInfo.getTableIndex(), colIndex);
	        
	        if (str.trim().length() <= 0
	                || str.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
	                || str.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
	            
	            // Matches keep the order of the selection list.
	            notPerformedList.add(selSeqInfo);
	        }
	    }
	    return notPerformedList;
	}
}
