/*
 * Drives the beacon probe workflow for the sequences selected in the top frame. It fills the
 * beacon result table, runs automatic and manual beacon searches through BeaconAnalysisMng, swaps
 * in alternate beacons, and scores every beacon against every selected primer for cross dimers. It
 * also feeds export, sequence-view image, print and report code. Nearly every method starts from
 * itsTopFrame's selected-sequence list and the beacon and primer status strings in the
 * search-status table, which choose the path taken, and reads stored results through
 * DBModuleFactory modules. setAssayPanel must run before any panel-based method, and
 * readBeaconAssayPrintParam must run before prepareAppReportRoot. In search type
 * NASBA_PRIMER_SEARCH an extra beacon dG column shifts later column indices by one.
 */
package com.braderen.bd.manager;

import com.braderen.app.report.AppReport;
import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.bd.gui.PrintPrefDlg;
import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.ManualBeaconParameters;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.data.BeaconAssayPrintParam;
import com.braderen.oligoproject.beacon.data.BeaconPrintParameters;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.beacon.gui.BeaconPanel;
import com.braderen.oligoproject.beacon.gui.BeaconSearchDlg;
import com.braderen.oligoproject.beacon.gui.ManualBeaconDlg;
import com.braderen.oligoproject.beacon.manager.BeaconAnalysisMng;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.control.Report;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.primer.database.BeaconPrimerModule;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.oligoproject.seqview.ImageData;
import com.braderen.oligoproject.seqview.export.SeqViewExporter;
import com.braderen.oligoproject.seqview.export.data.OligoExportData;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.sybrgreen.data.SYBRGreenImport;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Beacon implementation of the shared manager contract. It fills the inherited itsTableModel shown
 * in the beacon panel and the inherited itsAppReport built for printing, and relies on the
 * inherited itsTopFrame for the current selection, status bar, cursor and search-status table.
 */
public class BeaconManager extends AbstractManager implements IOligoManager {

	/**
	 * <b><em>Comments:</em></b> Assay panel showing the beacon results.
	 */
	protected AssayPanel itsAssayPanel;

	/**
	 * <b><em>Comments:</em></b> report information stored
	 */
	ReportInfo itsReportInfo;

	/**
	 * Rebuilt on every fetchDataForXML call and stored in the report info under
	 * OLIGO_DB_COL_NAMES. Sense primer columns come first, then the beacon columns and probe-type
	 * column when the first sequence has a usable beacon, then the antisense primer columns.
	 */
	List itsOligosDBColNames;

	/**
	 * <b><em>Comments:</em></b> SNP key.
	 */
	final String SNP = "SNP";

	/**
	 * <b><em>Comments:</em></b> RC_HEADERS.
	 */
	final String RC_HEADERS = "RC_HEADERS";

	/**
	 * <b><em>Comments:</em></b> RC_VALUES.
	 */
	final String RC_VALUES = "RC_VALUES";

	/**
	 * <b><em>Comments:</em></b> RC_UNITS.
	 */
	final String RC_UNITS = "RC_UNITS";

	/**
	 * <b><em>Comments:</em></b> OLIGO_DB_COL_NAMES.
	 */
	final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";

	/**
	 * <b><em>Comments:</em></b> S_PRIMER_DB_COL.
	 */
	final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";

	/**
	 * <b><em>Comments:</em></b> A_PRIMER_DB_COL.
	 */
	final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";

	/**
	 * <b><em>Comments:</em></b> TM_TA.
	 */
	final String TM_TA = "TM_TA";

	/**
	 * <b><em>Comments:</em></b> OligoAssayPrintParam to hold the data to be
	 * printed.
	 */
	private OligoAssayPrintParam itsBeaconAssayPrintParam;

	/**
	 * <b><em>Comments:</em></b> parameter to hold the data to be printed.
	 */
	private int itsParamToInclude = 39;

	/**
	 * Set to true by print, printPreview and setPrintPref, then overwritten from the print
	 * parameter file by readBeaconAssayPrintParam. prepareAppReportRoot clears it when the first
	 * sequence has no BLAST parameters. When true, fetchDataForXML adds parameter group 47 to both
	 * report column lists.
	 */
	private boolean isBlastParamToInclude = false;

	/**
	 * <b><em>Comments:</em></b> BEACON_NUM_COL.
	 */
	public static int BEACON_NUM_COL = 12;

	/**
	 * <b><em>Comments:</em></b> BLAST_STATUS.
	 */
	public static final int BLAST_STATUS = 9;
	
	/**
	 * Value passed to readPrimerSearchParam to pick the SYBR primer parameter file. The same value
	 * is the map key under which search passes the imported oligo lists to BeaconAnalysisMng.
	 */
	public final int SYBR_PARAM = 1;
	
	/**
	 * The constructor does not set the panel. load, clearResults, both showSecStructure variants,
	 * showAlternetResults and fetchDataForXML dereference it, so this must be called first.
	 */
	public void setAssayPanel(AssayPanel assayPanel) {
		itsAssayPanel  =  assayPanel;
	}

	/**
	 * <b><em>Comments:</em></b> Creates a new instance of BeaconManager.
	 * 
	 * @param topFrame
	 *            The TopFrame of the application.
	 */
	public BeaconManager(TopFrame topFrame) {
		super(topFrame);
		// Runs after super so that itsTableModel exists with default headers before any load call
		// replaces them.
		init();
	}

	/*
	 * Initializes the BeaconManager's data members.
	 */
	private void init() {
		// Builds the ten-column header layout without the beacon dG column. load later swaps in
		// the headers from getColNameVector, which depend on the search type of the first selected
		// sequence.
		Vector colNames = new Vector();
		colNames.add(new HeaderUnitModel("   "));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle
				.getValue("PROBETM_COL_NAME"), MenuBundle
				.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPIN_TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle
				.getValue("ALTERNATE_HAIRPIN_LBL"), MenuBundle
				.getValue("KCAL_LBL1")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("BLASTSTATUS")));

		Vector data = new Vector();
		// Each call assigns a new empty model, so rows held in the previous model are dropped and
		// any component still holding the old model no longer sees updates.
		itsTableModel = new PDefaultTableModel(data, colNames);
	}

	/**
	 * Builds the same headers as init but asks the primer module for the search type of the first
	 * selected sequence, so at least one sequence must be selected or get(0) throws. The result
	 * has 10 headers for most types and 11 in search type NASBA_PRIMER_SEARCH. This matches the
	 * row layout that getDataVector returns to load.
	 */
	public Vector getColNameVector() {

		Vector colNames = new Vector();
		colNames.add(new HeaderUnitModel("   "));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle
				.getValue("PROBETM_COL_NAME"), MenuBundle
				.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPIN_TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle
				.getValue("ALTERNATE_HAIRPIN_LBL"), MenuBundle
				.getValue("KCAL_LBL1")));

		// Column headers depend on the first selected sequence. Search type NASBA_PRIMER_SEARCH adds a beacon dG
		// column before the cross-dimer column, so every later column index moves up by one.
		List selSeqVect = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo seqInfoObj = (SelectedSeqInfo) selSeqVect.get(0);
		int seqNo = seqInfoObj.getSeqNo();
		int searchType = DBModuleFactory
				.getBeaconPrimerModule().getSearchType(seqNo);
		// NASBA beacon search adds the beacon dG column
		if (searchType == IAppParameters.NASBA_PRIMER_SEARCH) {
				// Only the beacon dG header gets the up and down arrow images, which the other
				// headers built here do not get.
				colNames.add(new HeaderUnitModel(MenuBundle
							.getValue("BEACON_DG_HEADER"), MenuBundle
							.getValue("KCAL_LBL1"),
							"ArrowUp.gif", "ArrowDown.gif",""));

		}
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("BLASTSTATUS")));
		return colNames;

	}

	/**
	 * <b><em>Comments:</em></b> empty method to be used for type reference.
	 */
	public void delete() {
	}

	/*
	 * Clears the Beacon results from memory and UI.
	 */
	public void clearResults() {
		((PDefaultTableModel) itsTableModel).deleteAllRows();
		// Clears the status text and the structure drawing along with the rows. The probe panel
		// must be a BeaconPanel, or the cast on the next line throws ClassCastException.
		itsAssayPanel.setStatus("");
		BeaconPanel beaconPanel = (BeaconPanel) itsAssayPanel.getProbePanel();
		beaconPanel.setBeaconStructure("");
	}

	/**
	 * Re-runs init, so the table goes back to an empty ten-column model. The search-type-specific
	 * headers only return on the next load.
	 */
	public void updateTableHeaders() {
		init();

	}

	/**
	 * <b><em>Comments:</em></b> empty method to be used for type reference.
	 */
	public void deleteAll() {
	}

	/**
	 * <b><em>Comments:</em></b> Loads the beacon results of the selected
	 * sequence into the beacon panel.
	 */
	public void load() {
		
		// Fills the beacon panel for the first selected sequence. If the beacon status cell is
		// NOT_FOUND, the beacon search error is shown with no rows. If the primer status is
		// NOT_FOUND, the primer search error is shown with no rows. Otherwise the stored rows, the
		// first row's structure string and either the primer search error or the inherited warning
		// text are shown. Any exception is only printed, and the panel keeps its earlier contents.
		try {

			List selSeqVect = itsTopFrame.getSelectedSeqInfo();
			SelectedSeqInfo seqInfoObj = (SelectedSeqInfo) selSeqVect.get(0);

			String statusStr = "";

			String structure = "";		
			Vector details = new Vector();
						
			JTable resultTable = itsTopFrame.getSearchStatusTable();
					
			// The cell is cast to String and compared at once, so a null status cell throws and
			// ends in the catch below without updating the panel.
			String beaconStatus =(String) resultTable.getModel().getValueAt(
										seqInfoObj.getTableIndex(),
										GUIConstants.BEACON_COLUMN_INDEX);
		
			// SEARCH_STATUS[NOT_FOUND] in the beacon column leads to the beacon search error. Otherwise
			// the primer column decides between the primer error and the stored beacon rows.
			if (!beaconStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
				
				//Primer search failed
				if(((String) resultTable.getModel().getValueAt(
								seqInfoObj.getTableIndex(),
								GUIConstants.PRIMER_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
								BeaconPrimerModule primerModule = DBModuleFactory.getBeaconPrimerModule();
								statusStr = primerModule.getSearchError(seqInfoObj.getSeqNo());																																		
								} 
					else{
						BeaconModule beaconModule1 =DBModuleFactory.getBeaconModuleInstance();
						
						// Each element is one row Vector in the same column order as
						// getColNameVector. The structure text sits in a hidden trailing cell of
						// the first row.
						details = beaconModule1.getDataVector(seqInfoObj.getSeqNo());																						
						if (DBModuleFactory.getBeaconPrimerModule()
								.getSearchType(seqInfoObj.getSeqNo())==IAppParameters.NASBA_PRIMER_SEARCH){
							// The structure cell sits at index 11 in search type NASBA_PRIMER_SEARCH and at index
							// 10 otherwise, because the extra dG column shifts it. An empty result
							// leaves the structure blank.
							if(details.size()>0)
							structure = (String)((Vector)details.get(0)).get(11) ;
						}
						else{
							if(details.size()>0)
							structure = (String)((Vector)details.get(0)).get(10) ;
						}
																		
						BeaconPrimerModule primerModule = DBModuleFactory.getBeaconPrimerModule();
						statusStr = primerModule.getSearchError(seqInfoObj.getSeqNo());
						if (statusStr == null) {
							// A null primer search error means the search ran without error, so
							// the inherited updateWarningMessage supplies the status text instead.
							statusStr = updateWarningMessage(primerModule, seqInfoObj.getSeqNo());
						} else {
							statusStr = primerModule.getSearchError(seqInfoObj.getSeqNo());						

						}
				}
			} else {
				BeaconModule beaconModule = DBModuleFactory.getBeaconModuleInstance();
				statusStr = beaconModule.getSearchError(seqInfoObj.getSeqNo());							
			}

			((PDefaultTableModel) itsTableModel).setColumnIdentifiers(getColNameVector());
			// Called after the column identifiers are replaced, so the header renderer is rebuilt
			// against the 10- or 11-column header set that matches the rows set next.
			itsAssayPanel.getProbePanel().initTableHeaderRenderer();
			((PDefaultTableModel) itsTableModel).setModel(details);		
			BeaconPanel beaconPanel = (BeaconPanel)itsAssayPanel.getProbePanel();		
			beaconPanel.setBeaconStructure(structure);
			itsAssayPanel.setStatus(statusStr);
			JTable table=itsAssayPanel.getProbePanel().getTable();
			// Selects the first row so the panel opens with the top-ranked beacon chosen. An empty
			// result leaves nothing selected.
			if(table.getRowCount()>0)
				table.addRowSelectionInterval(0,0);
		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

	/**
	 * <b><em>Comments:</em></b> Displays all the the beacon structure in a
	 * external file.
	 */
	public void showAllStructure() {
		// Writes every stored beacon structure of the first selected sequence to the output file
		// under the working directory, then opens that file through SiteLauncher with a file: URL.
		// An empty selection does nothing, and any failure is only printed.
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		if (!selSeqList.isEmpty()) {
			SelectedSeqInfo seqInfoObj = (SelectedSeqInfo) selSeqList.get(0);

			try {
				BeaconModule beaconModule = DBModuleFactory.getBeaconModuleInstance();
				String seqBases = beaconModule.getAllBeaconStructure(seqInfoObj
						.getSeqNo());
				
				// The path is the working directory, the out-files folder and the output file name
				// from FileBundle, so each call writes to the same file.
				String outFile =System.getProperty("user.dir")
				+ PApplication.FILE_SEPARATOR
				+ FileBundle.getValue("OUT_FILES_FOLDER")
				+ System.getProperty("file.separator")
				+ FileBundle.getValue("OUTPUT_FILE");

				CommonUtils.writeFile(seqBases, outFile);
				SiteLauncher.displaySite("file:"
						+ outFile);
			} catch (IOException aExp) {
				aExp.printStackTrace();
			} catch (Exception aExp) {
				aExp.printStackTrace();
			}
		}
	}

	/**
	 * <b><em>Comments:</em></b> Displays the beacon secondary structure.
	 */
	public void showSecStructure() {
		// Decides what to show from the strand label in the first cell of the first panel row, so
		// the panel needs at least one row. The strand 0 label fetches one beacon as sense. The
		// strand 1 label fetches one beacon as antisense. Any other label fetches beacons 1 and 2
		// as a sense and antisense pair.
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		List selSeqVect = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo seqInfoObj = (SelectedSeqInfo) selSeqVect.get(0);
		
		Beacon senseBeacon = null;
		Beacon antisenseBeacon = null;
		int type;
		
		JTable primerTable =  itsAssayPanel.getProbePanel().getTable();
		// Uses toString, so the first cell must be non-null.
		String probeType = primerTable.getModel().getValueAt(0,0).toString();
		
		if (probeType.equals(CommonUtils.getStrandLabel(0))) {
			senseBeacon = DBModuleFactory.getBeaconModuleInstance()
					.getBeacon(seqInfoObj.getSeqNo());
			type = senseBeacon.getType();
		} else if (probeType.equals(CommonUtils.getStrandLabel(1))) {
			antisenseBeacon = DBModuleFactory.getBeaconModuleInstance()
					.getBeacon(seqInfoObj.getSeqNo());
			type = antisenseBeacon.getType();
		}else {
			senseBeacon = DBModuleFactory.getBeaconModuleInstance()
					.getBeacon(seqInfoObj.getSeqNo(), 1);
			antisenseBeacon = DBModuleFactory.getBeaconModuleInstance()
					.getBeacon(seqInfoObj.getSeqNo(), 2);
			type = senseBeacon.getType();
		}
		
		// The type comes from the sense beacon unless only an antisense beacon was fetched.
		// Passing null for a slot tells secondaryStruct that strand is absent.
		secondaryStruct(seqInfoObj, senseBeacon, antisenseBeacon, type);
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * <b><em>Comments:</em></b> Displays the selected beacon secondary
	 * structure.
	 * 
	 * @param selRow
	 *            Selected row index in the beacon panel.
	 * @param dataModel
	 *            Beacon panel data model.
	 */
	public void showSecStructure(int selRow, TableModel dataModel) {
		// Reads the beacon number from a hidden column of the selected row: index 12 when the
		// panel shows two rows and 11 otherwise. The cell must hold an Integer. Types 0, 2 and 3
		// go into the first slot of secondaryStruct and every other type into the second slot, the
		// same grouping used elsewhere in this class.
		List selSeqVect = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo seqInfoObj = (SelectedSeqInfo) selSeqVect.get(0);
		
		Beacon beacon;
		
		int reference=0;
		// Two panel rows mean a sense and antisense pair is shown, and that layout has one more
		// leading column.
		if (itsAssayPanel.getProbePanel().getTable().getRowCount() == 2)
			reference = 12;
		else
			reference = 11;

		beacon = DBModuleFactory
						.getBeaconModuleInstance().getBeacon(seqInfoObj.getSeqNo(),
						((Integer) dataModel.getValueAt(selRow,reference)).intValue());
		
		int type = beacon.getType();
		
		if (type != 0 && type != 2 && type != 3)
			secondaryStruct(seqInfoObj, null, beacon, type);
		else
			secondaryStruct(seqInfoObj, beacon, null, type);
		
	}

	/**
	 * Builds a SecStructure from the sequence's stored reaction conditions, its accession number
	 * and up to two beacons, then opens the structure dialog with the beacon help page and title.
	 */
	private void secondaryStruct(SelectedSeqInfo seqInfoObj, Beacon beacon,
			Beacon beacon1, int type) {		

		ReactionConditions rCond;
		BeaconPrimerModule primerModule = DBModuleFactory
				.getBeaconPrimerModule();
		int searchType = primerModule.getSearchType(seqInfoObj.getSeqNo());

		// Search type NASBA_PRIMER_SEARCH reads reaction-condition set 10, and all other types read set 2.
		if (searchType == IAppParameters.NASBA_PRIMER_SEARCH) {
			rCond = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(
							seqInfoObj.getSeqNo(), 10);
		} else {
			rCond = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(
							seqInfoObj.getSeqNo(), 2);
		}

		SecStructure secStructure = new SecStructure(rCond, seqInfoObj
				.getAccNo(), beacon, beacon1);
		
		// A slot without a beacon keeps -1, so the dialog always gets two type entries. For
		// example, a lone antisense beacon of type 1 gives {-1, 1}.
		int[] types = {-1, -1};
		if(beacon!=null)
			types[0] = beacon.getType();
		
		if(beacon1!=null)
			types[1] = beacon1.getType();		

		ViewSecStructDlg dlg = new ViewSecStructDlg(itsTopFrame, secStructure,
				types, 0, BDFileBundle
						.getValue("BEACON_SEC_STRUCTURE_HELP_INDEX")
						+ ".htm", MenuBundle.getValue("BEACON_SEC_STRUCT_TITLE"));
		dlg.showDlg();

	}

	/**
	 * <b><em>Comments:</em></b> Searches the Beacon for the selected sequences.
	 */
	public void search() {
		
		// Checks the selection and then runs a beacon search. The first pass builds SYBR green
		// imports. The second pass collects each sequence's primer pair and search type. Several
		// checks can stop the run with a message: all primers perfect but search types differ,
		// imperfect primers without imported oligos, or imperfect primers while features are
		// selected. Otherwise the search dialog opens, and after OK and a passing connection check
		// BeaconAnalysisMng runs under a progress dialog. showResultsPerSeq runs unless a check
		// returned early.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		int index = 0;
		
		// One slot per selected sequence in selection order. If a lookup throws, index does not
		// advance, so the next pair moves into that slot and the last slot stays null.
		PrimerPair[] primerPairList = new PrimerPair[selSeqList.size()];
		Iterator itr = selSeqList.iterator();
		SelectedSeqInfo seqInfoObj;
		PrimerPair primerPair;
		boolean isPerfectPrimer = true;
		StringBuffer notPerfectAccNo = new StringBuffer();
		String primerSearchStatus;
		TableModel dataModel = itsTopFrame.getSearchStatusTable().getModel();
		int[] primerTypes = new int[selSeqList.size()];
		
		Iterator itr1 = selSeqList.iterator();
		// Set to 1 by the first sequence and reset to 0 by any later type mismatch. It never
		// returns to 1. Example: types A, B, B give 1, 0, 0. An empty selection leaves it 0, so
		// the type message shows.
		int ifMultiplex = 0;
		IOligoImport oligoImport = null;
		List list = new ArrayList();
		
		
		while (itr1.hasNext()) {
			SelectedSeqInfo tempObj = (SelectedSeqInfo) itr1.next();
			CommonUtils.isSelected(tempObj);
			
			// check if feature is used
			boolean isFeatureUsed = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(
					tempObj.getSeqNo(), 6, -1);

			// The feature check result selects how the import is built. The import object and the
			// list of its oligos feed the search dialog and the imported-primer branch.
			oligoImport = new SYBRGreenImport(tempObj.getSeqNo(), isFeatureUsed);
			
			// The loop stops at the first sequence whose oligos are not imported. oligoImport then
			// refers to that sequence's import, and list holds only the oligo lists of the
			// sequences before it.
			if (!(oligoImport).isImported())
				break;
			else
				list.add((oligoImport.getAllOligoList()));

		}
		
		while (itr.hasNext()) {
			seqInfoObj = (SelectedSeqInfo) itr.next();
			try {
				primerPair = ((AbstractPrimerModule) DBModuleFactory
						.getBeaconPrimerModule()).getPrimerPair(seqInfoObj
						.getSeqNo());				
				primerSearchStatus = (String) dataModel.getValueAt(seqInfoObj
						.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
			
				primerTypes[index] = DBModuleFactory.
						getBeaconPrimerModule().getSearchType(seqInfoObj.getSeqNo());
				// Reset when the sequences differ in primer search type
				if(index !=0) {
					if(primerTypes[index] != primerTypes[index -1] ) {
						ifMultiplex = 0;	
					}	
				}else
					ifMultiplex = 1;
				
				// A sequence counts as imperfect when it has no stored pair or its primer status
				// cell is NOT_PERF or NOT_FOUND. Its accession is appended with a trailing ", "
				// for the message.
				if (primerPair == null
						|| primerSearchStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						|| primerSearchStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {

					isPerfectPrimer = false;
					notPerfectAccNo.append(seqInfoObj.getAccNo() + ", ");
				}

				primerPairList[index++] = primerPair;
			
			} catch (Exception excep) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				excep.printStackTrace();
			}

		}			
		// This check only stops the run when every primer is perfect. With an imperfect primer, a
		// type mismatch does not stop the run here.
		if(isPerfectPrimer && ifMultiplex == 0){
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (selSeqList.size() == 1) 
						JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("NOT_SAME_PRIMERTYPE_SINGLE"),
									PApplication.APP_TITLE,	JOptionPane.INFORMATION_MESSAGE);
			else
						JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NOT_SAME_PRIMERTYPE_MULTIPLE"),
									PApplication.APP_TITLE,	JOptionPane.INFORMATION_MESSAGE);
			return;		
		}
			
		// Reached only with imperfect primers and the last import built not imported. The last
		// comma is deleted and "." is appended, so "A1, B2, " becomes "A1, B2 .".
		if (!isPerfectPrimer && !oligoImport.isImported()) {

			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// deleteCharAt needs at least one comma. This holds here because isPerfectPrimer is
			// false only after an accession and comma were appended.
			notPerfectAccNo.deleteCharAt(notPerfectAccNo.toString().lastIndexOf(","));
			notPerfectAccNo.append(".");
			
						
			if (selSeqList.size() == 1) {
				// Single sequence selected
				JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("NO_PRIMER_BEACON_SINGLE_SEQ")
										+ "\n" + notPerfectAccNo, PApplication.APP_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
			} else {
				// Multiple sequences selected
				JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("NO_PRIMER_BEACON_MULTIPLE_SEQ")
							+ "\n" + notPerfectAccNo, PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
			}

			return;
		}
		
		// True as soon as any selected sequence has selected features, and the loop stops there.
		// false only if none has any. An empty selection leaves it true.
		boolean isFeatureSelected = true;
		Iterator itr2 = selSeqList.iterator();
		while (itr2.hasNext()) {
			seqInfoObj = (SelectedSeqInfo) itr2.next();
			List features = DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(seqInfoObj.getSeqNo());
			if (features.size() > 0) {
				isFeatureSelected = true;
				break;
			}
			else
				isFeatureSelected =false;
		}
		// Imperfect primers combined with any selected feature stop the search with the same
		// message as the import check above.
		if (!isPerfectPrimer && isFeatureSelected) {
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			notPerfectAccNo.deleteCharAt(notPerfectAccNo.toString().lastIndexOf(","));
			notPerfectAccNo.append(".");
			
						
			if (selSeqList.size() == 1) {
				// Single sequence selected
				JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("NO_PRIMER_BEACON_SINGLE_SEQ")
										+ "\n" + notPerfectAccNo, PApplication.APP_TITLE,
										JOptionPane.INFORMATION_MESSAGE);
			} else {
				// Multiple sequences selected
				JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("NO_PRIMER_BEACON_MULTIPLE_SEQ")
							+ "\n" + notPerfectAccNo, PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
			}

			return;
			
		}
		
		
	
		// Tells the search dialog whether every selected sequence already has a perfect primer
		// pair, keyed by BEACON_OPT_PRIMER_EXIST.
		HashMap isCheckedMap = new HashMap();
		try {
			isCheckedMap.put(new Integer(IAppParameters.BEACON_OPT_PRIMER_EXIST),
					new Boolean(isPerfectPrimer));
		
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		int multiSeqType = CommonUtils.getSelectionState(selSeqList);
		
		BeaconSearchDlg beaconSearchDlg;
		
		beaconSearchDlg = new BeaconSearchDlg(itsTopFrame, multiSeqType,oligoImport, isCheckedMap, BDFileBundle
						.getValue("BEACON_HELP_INDEX")
						+ ".htm", BDFileBundle.getValue("BEACON_ADV_HELP_INDEX"),isFeatureSelected);
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		
		
		// Because of &&, the connection check only runs after OK. Cancel or a failed check skips
		// the search, but showResultsPerSeq below still refreshes the results.
		if ((beaconSearchDlg.showDlg() == JOptionPane.OK_OPTION)
				&& InternetSettingMng.getISettingMgr().verifyConnection()) {
			itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BEACON_SEARCH"));
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			BeaconParameters beaconParameters = (BeaconParameters) beaconSearchDlg.getParameters();
			beaconParameters.setPrimerPairs(primerPairList);
			// Must run before getReactionConditions, so the application holds the NASBA or beacon
			// conditions that match the primer search option chosen in the dialog.
			updateReactionCondition(beaconSearchDlg.getPrimerSearchOption());
			ReactionConditions rCond = itsTopFrame
					.getApp().getReactionConditions();			
			SearchProgressModel spm = new SearchProgressModel(
					BDMenuBundle.getValue("BEACON_SEARCHPROGRESS_LBL"));
			BeaconAnalysisMng beaconAnalysisMng = null;
				
			PrimerParameters primerParameters = null;
			
			// With imported primers, the analysis also gets primer parameters read from the SYBR
			// parameter file, marked with the chosen search type and the import flag, and the map
			// of imported oligo lists under key SYBR_PARAM.
			if (beaconParameters.isImportPrimers()){
				
				HashMap hashMap;
				
				hashMap = new HashMap();
				hashMap.put(new Integer(SYBR_PARAM), list);
				
				primerParameters = readPrimerSearchParam(SYBR_PARAM);
				primerParameters.setPrimerSearchType(beaconSearchDlg.getPrimerSearchOption());				
				primerParameters.setImportPrimers(true);					
			
				beaconAnalysisMng = new BeaconAnalysisMng(selSeqList, spm, rCond,
						itsTopFrame.getSearchStatusTable().getModel(), IAppParameters.BEACON_SEARCH, 
						beaconParameters ,primerParameters , hashMap);	
				
			}else
				beaconAnalysisMng = new BeaconAnalysisMng(selSeqList,spm, rCond,
						itsTopFrame.getSearchStatusTable().getModel(), IAppParameters.BEACON_SEARCH, 
						(BeaconParameters) beaconSearchDlg.getParameters());
			
			SearchProgressDialog searchDlg = new SearchProgressDialog(itsTopFrame, spm);
			// The analysis starts before the progress dialog is shown, and the dialog follows
			// progress through the shared SearchProgressModel.
			beaconAnalysisMng.analyze();
			searchDlg.showDlg();
		}

		itsTopFrame.showResultsPerSeq();		
	}

	/**
	 * <b><em>Comments:</em></b> Copies the beacon probe to the clipboard.
	 */
	public void copyBeaconSeq() {
		// Copies the beacon bases of the first selected sequence to the clipboard. An empty
		// selection does nothing.
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		if (!selSeqList.isEmpty()) {
			SelectedSeqInfo seqInfoObj = (SelectedSeqInfo) selSeqList.get(0);
			String probeBases = DBModuleFactory.getBeaconModuleInstance().getBeaconSeq(
					seqInfoObj.getSeqNo());
			CommonUtils.copyToClipboard(probeBases);
		}
	}

	/**
	 * <b><em>Comments:</em></b> Shows all the Beacon results associated with
	 * the selected row, in a dialog.
	 */
	public void showAlternetResults() {

		// Lists every stored beacon of the first selected sequence in AlternateOligoDlg. After OK,
		// the chosen beacon replaces the current one in the database, checked beacons are
		// regrouped with the primer pair, and the beacon rating in the status table may be
		// updated. The cursor shows WAIT while this runs and is reset at the end.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		// Two rows in the beacon panel mean a sense and antisense pair is shown. That adds a Type
		// column here and changes which hidden columns are read after OK.
		int numRow = itsAssayPanel.getProbePanel().getTable().getRowCount();
		SelectedSeqInfo tempObj = (SelectedSeqInfo) selSeqList.get(0);
		int seqNo =tempObj.getSeqNo();

		if (!selSeqList.isEmpty()) {
			Vector columnData = new Vector();
			// Column order is #, optional Type, rating, bases, position, length, probe Tm, beacon
			// Tm, alternate hairpin, dimer dG, beacon dG (NASBA only) and cross-dimer dG. Each row
			// then adds three hidden values: beacon type, beacon number and the constant 2.
			// Example: with Type and NASBA there are 12 visible columns, so type sits at 12 and
			// number at 13.
			columnData.add(new HeaderUnitModel("  #  "));
			if (numRow == 2)
				columnData.add(new HeaderUnitModel("     Type     "));

			columnData.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),
					"ArrowUp.gif", "ArrowDown.gif", ""));
			columnData.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
			columnData.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),
					"ArrowUp.gif", "ArrowDown.gif", ""));
			columnData.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
					MenuBundle.getValue("BP_LBL"), "ArrowUp.gif",
					"ArrowDown.gif", ""));
			columnData.add(new HeaderUnitModel(MenuBundle.getValue("PROBE_TM"),
					MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
					"ArrowDown.gif", ""));
			columnData.add(new HeaderUnitModel(MenuBundle.getValue("BEACON_TM"),
					MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
					"ArrowDown.gif", ""));
			columnData.add(new HeaderUnitModel(MenuBundle
					.getValue("ALTERNATE_HAIRPIN_LBL"), MenuBundle
					.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
			columnData.add(new HeaderUnitModel(MenuBundle
					.getValue("DIMERDG"), MenuBundle
					.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
			
			if (DBModuleFactory.getBeaconPrimerModule().getSearchType(seqNo)==
				IAppParameters.NASBA_PRIMER_SEARCH)
					columnData.add(new HeaderUnitModel(MenuBundle.getValue("BEACON_DG_HEADER"), MenuBundle
							.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
			
			columnData.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle
					.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
			
			Vector dataVect = new Vector();
			PDefaultTableModel tableModel = new PDefaultTableModel(dataVect,
					columnData);

			BeaconModule beaconModule = DBModuleFactory.getBeaconModuleInstance();
			ResultSet rs = beaconModule.getAlternateRS(seqNo);
			
			int count = 1;
			int type = 1;		
			boolean isCompFlag = false;
			StructureOligoData.setForProbe(1);
			
			try {
				// One StructureOligoData per visible cell. Each cell carries the row's CHECKED
				// value and the sense flag computed below, and the cell renderer uses these to
				// mark rows.
				while (rs.next()) {

					StructureOligoData hashObj0 = new StructureOligoData();
					StructureOligoData hashObj1 = new StructureOligoData();
					StructureOligoData hashObj2 = new StructureOligoData();
					StructureOligoData hashObj3 = new StructureOligoData();
					StructureOligoData hashObj4 = new StructureOligoData();
					StructureOligoData hashObj5 = new StructureOligoData();
					StructureOligoData hashObj6 = new StructureOligoData();
					StructureOligoData hashObj7 = new StructureOligoData();
					StructureOligoData hashObj8 = new StructureOligoData();
					StructureOligoData hashObj9 = new StructureOligoData();
					StructureOligoData hashObj10 = new StructureOligoData();
					StructureOligoData hashObj11 = new StructureOligoData();

					// Row labels are 1-based, so the first row reads "  1.".
					hashObj0.setMidVal("  " + Integer.toString(count++) + ".");
					hashObj0.setChecked(rs.getInt("CHECKED"));
					hashObj0.setCompFlag(true);
					
					Integer beaconType = (Integer) rs.getObject("TYPE");
					// Types 0, 2 and 3 set the sense flag and 1, 4 and 5 clear it. Any other type
					// keeps the value from the previous row, which starts as false.
					switch (beaconType.intValue()) {
					case 0:case 2: case 3:
						
						isCompFlag = true;
						break;
					case 1: case 4: case 5:
					
						isCompFlag = false;
						break;
					}
					hashObj1.setUpperVal(CommonUtils
							.getStrandLabel(beaconType.intValue()), isCompFlag);
					hashObj1.setChecked(rs.getInt("CHECKED"));		
					hashObj1.setType(type);
					
					hashObj2.setUpperVal(CommonUtils.formatValue(rs.getObject("BEACONRATING")), isCompFlag);
					hashObj2.setChecked(rs.getInt("CHECKED"));
					hashObj2.setType(type);
					
					hashObj3.setUpperVal(CommonUtils.formatValue(rs.getObject("BEACONSEQ")), isCompFlag);
					hashObj3.setCompFlag(true);
					hashObj3.setChecked(rs.getInt("CHECKED"));
					hashObj3.setType(type);
					
					hashObj4.setUpperVal(CommonUtils.formatValue(rs.getObject("BEACONPOS")), isCompFlag);
					hashObj4.setChecked(rs.getInt("CHECKED"));
					hashObj4.setType(type);
					
					hashObj5.setUpperVal(CommonUtils.formatValue(rs.getObject("LENGTH")), isCompFlag);
					hashObj5.setChecked(rs.getInt("CHECKED"));
					hashObj5.setType(type);
					
					hashObj6.setUpperVal(CommonUtils.formatValue(rs.getObject("PROBETM")), isCompFlag);
					hashObj6.setChecked(rs.getInt("CHECKED"));
					hashObj6.setType(type);
					
					hashObj7.setUpperVal(CommonUtils.formatValue(rs.getObject("BEACONTM")), isCompFlag);
					hashObj7.setChecked(rs.getInt("CHECKED"));
					hashObj7.setType(type);
					
					hashObj8.setUpperVal(CommonUtils.formatValue(rs.getObject("HPDGINTR")), isCompFlag);
					hashObj8.setChecked(rs.getInt("CHECKED"));
					hashObj8.setType(type);
					
					hashObj9.setUpperVal(CommonUtils.formatValue(rs.getObject("DIMERDGINTR")), isCompFlag);
					hashObj9.setChecked(rs.getInt("CHECKED"));
					hashObj9.setType(type);
					
					int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(seqNo);
					if (searchType == IAppParameters.NASBA_PRIMER_SEARCH){
								
							hashObj10.setUpperVal(CommonUtils.formatValue(rs.getObject("BEACONDG")), isCompFlag);
							hashObj10.setChecked(rs.getInt("CHECKED"));
							hashObj10.setType(type);
					}
					
					hashObj11.setUpperVal(CommonUtils.formatValue(rs.getObject("CROSSDIMERDG")), isCompFlag);
						hashObj11.setChecked(rs.getInt("CHECKED"));
						hashObj11.setType(type);
						
					
					Vector rowData = new Vector();
					rowData.add(hashObj0);
					if (numRow == 2)
						rowData.add(hashObj1);

					rowData.add(hashObj2);
					rowData.add(hashObj3);
					rowData.add(hashObj4);
					rowData.add(hashObj5);
					rowData.add(hashObj6);
					rowData.add(hashObj7);
					rowData.add(hashObj8);
					rowData.add(hashObj9);
					
					if (DBModuleFactory.getBeaconPrimerModule().getSearchType(seqNo)==
						IAppParameters.NASBA_PRIMER_SEARCH)
							rowData.add(hashObj10);
					rowData.add(hashObj11);
					// The hidden type and beacon number are read back after OK to choose and swap
					// the beacon, so their positions must match the column list above.
					rowData.add(beaconType);
					rowData.add(rs.getObject("BEACONNO"));			
					rowData.add(new Integer(2));					
					dataVect.add(rowData);
				}
			} catch (Exception e) {
				// A failure while reading the result set keeps the rows read so far, and the
				// dialog still opens with them.
				e.printStackTrace();
			}
			// Equals the index of the beacon-type column in the layout without beacon dG: 11 with
			// the Type column and 10 without. It is passed to the dialog.
			int selRow;
			if (numRow == 2) {
				selRow = 11;
			} else {
				selRow = 10;
			}
			// -1 when no panel row is selected. The dialog receives only whether a selection
			// exists.
			int roww = itsAssayPanel.getProbePanel().getTable()
					.getSelectedRow();
					
			int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(((SelectedSeqInfo) selSeqList.get(0))
						.getSeqNo());
			String helpIndex = null;
			String dlgTitle = null;
			
			
			// Only search types DEFAULT_PRIMER_SEARCH and NASBA_PRIMER_SEARCH set the help index and title. Other types pass null for
			// both.
			if (searchType == IAppParameters.DEFAULT_PRIMER_SEARCH) {
		    	helpIndex =BDFileBundle.getValue("BEACON_ALTERNATE_HELP_INDEX");  
		    	dlgTitle = BDFileBundle.getValue("BEACON_ALTERNATE_HELP_INTERBAL_INDEX");
		    	}
	    	
		    if (searchType == IAppParameters.NASBA_PRIMER_SEARCH) {
		    	helpIndex =BDFileBundle.getValue("NASBA_BEACON_ALTERNATE_HELP_INDEX");  
		    	dlgTitle = BDFileBundle.getValue("NASBA_BEACON_ALTERNATE_HELP_INTERNAL_INDEX");
		    	}

			AlternateOligoDlg aDlg = new AlternateOligoDlg(itsTopFrame, BDMSGBundle
					.getValue("ALLBEACON_DLG_TITLE"), tableModel, this, helpIndex, dlgTitle,
					(roww >= 0), selRow,1);
		
			// Nothing changes in the database unless the user confirms with OK.
			if ((aDlg.showDialog() == JOptionPane.OK_OPTION)) {
				String rating;
				int pairOrder = 0;
				TableModel model = itsTopFrame.getSearchStatusTable().getModel();
				// Pair layout. If the current beacon has no BLAST information, the chosen beacon
				// is swapped in directly. Otherwise the user confirms first, and answering No
				// leaves the beacons as they were, although the regrouping and rating steps below
				// still run.
				if (numRow == 2) {
					
					try {
						String beaconNo = DBModuleFactory.getBeaconModuleInstance()
								.getBeaconNo(seqNo);
						if (!DBModuleFactory.getBlastModuleInstance().isBlastInfo(seqNo, beaconNo)) {
			
							int beaconType = ((Integer) aDlg.getTable().getModel()
									.getValueAt(aDlg.getSelectedRow(), searchType == IAppParameters.NASBA_PRIMER_SEARCH ? 12 : 11))
									.intValue();

							int orderNo;
							// The slot to replace comes from the BEACON_NUM_COL cell of a panel
							// row. Types 2 and 4 use row 0. Types 3 and 5 use row 1 and set
							// pairOrder to 1. Any other type uses row 1. Example: choosing a type
							// 3 beacon replaces the row 1 beacon and later skips the rating
							// update.
							switch (beaconType) {
							case 2: case 4:
										orderNo = Integer
										.parseInt((String) itsTableModel.getValueAt(0, BEACON_NUM_COL));
										break;
							case 3: case 5:
								
										pairOrder = 1;
										orderNo = Integer
										.parseInt((String) itsTableModel.getValueAt(1,BEACON_NUM_COL));
										break;
							default:
								orderNo = Integer
										.parseInt((String) itsTableModel.getValueAt(1,BEACON_NUM_COL));
					}
							
							// Column 12 of the dialog model, or 13 in search type NASBA_PRIMER_SEARCH, is the beacon
							// number of the chosen row. This holds when the Type column is present,
							// which is always the case in this two-row branch.
							int changingBeaconNo =((Integer) tableModel
									.getValueAt(aDlg.getSelectedRow(), searchType == IAppParameters.NASBA_PRIMER_SEARCH ? 13 : 12))
									.intValue();
	
							DBModuleFactory.getBeaconModuleInstance()
									.interchangeBeacon(seqNo, changingBeaconNo, orderNo);

						} else {

							// Shown over the alternate dialog because replacing a beacon that
							// already has BLAST information needs explicit consent.
							int responce = JOptionPane.showConfirmDialog(
									aDlg, MSGBundle
											.getValue("BEACON_REPLACE_MSG"),
									MSGBundle
											.getValue("REPLACE_BEACON_DLG_TITLE"),
									JOptionPane.YES_NO_OPTION);
							if (responce == JOptionPane.YES_OPTION) {
								int beaconType = ((Integer) aDlg.getTable().getModel()
										.getValueAt(aDlg.getSelectedRow(), searchType == IAppParameters.NASBA_PRIMER_SEARCH ? 12 : 11))
										.intValue();

								int orderNo;
								switch (beaconType) {
								case 2: case 4:

											orderNo = Integer
											.parseInt((String) itsTableModel
													.getValueAt(0,BEACON_NUM_COL));
											break;
								case 3: case 5:
											pairOrder = 1;
											orderNo = Integer
											.parseInt((String) itsTableModel
														.getValueAt(1,BEACON_NUM_COL));
											break;
								default:
									orderNo = Integer
											.parseInt((String) itsTableModel
													.getValueAt(1,BEACON_NUM_COL));
								}
								DBModuleFactory.getBeaconModuleInstance()
										.interchangeBeacon(seqNo, ((Integer) tableModel
																.getValueAt(aDlg.getSelectedRow(), searchType == IAppParameters.NASBA_PRIMER_SEARCH ? 13 : 12))
																.intValue(),orderNo);

							}
						}
					} catch (Exception aExcep) {
						aExcep.printStackTrace();
					}

				}

				else {

					// Single-row layout with no Type column. Here column 11, or 12 in search type
					// NASBA_PRIMER_SEARCH, holds the hidden beacon number of the chosen row, and
					// that value is what goes to updateBeaconStatus.
					Integer selectedBeaconType = (Integer) tableModel
							.getValueAt(aDlg.getSelectedRow(), searchType == IAppParameters.NASBA_PRIMER_SEARCH ? 12 : 11);
					// Uses the row selected in the beacon panel, so a panel row must be selected
					// for this lookup.
					int newRatingRowIndex = Integer.parseInt((String) itsTableModel.getValueAt(roww, BEACON_NUM_COL));
					DBModuleFactory.getBeaconModuleInstance()
							.updateBeaconStatus(seqNo, selectedBeaconType,
									newRatingRowIndex);

				}
				
				// Runs after either branch, so the beacon group always reflects the checked
				// beacons together with the current primer pair number.
				DBModuleFactory.getBeaconModuleInstance()
						.addBconGroup(
								seqNo,
								((DBModuleFactory.getBeaconPrimerModule())
										.getPrimerPairNum(seqNo)),
								DBModuleFactory.getBeaconModuleInstance()
										.getCheckedBeaconNoList(seqNo));

				// The dialog's rating level becomes a status string. It is written to the sequence
				// module and the status table only when it differs from the current cell and
				// pairOrder is 0. A type 3 or 5 replacement therefore leaves the shown rating
				// unchanged.
				rating = CommonUtils.getSearchStatus(aDlg.getRatingLvl());
				if (!((String) model.getValueAt(tempObj
						.getTableIndex(), GUIConstants.BEACON_COLUMN_INDEX))
						.equals(rating)) {
					
					if (pairOrder == 0) {							
						PApplication.itsSeqModule.updateSearchStatus(seqNo,"BEACONSEARCHSTATUS", rating); 							
						model.setValueAt(rating,tempObj.getTableIndex(),GUIConstants.BEACON_COLUMN_INDEX); }
				}
				
				itsTopFrame.showResultsPerSeq();
			}
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * <b><em>Comments:</em></b> Adds the Beacon probe manually given by the
	 * user, and displays the selected sequence with the added Beacon probe, in
	 * the viewer panel.
	 */
	public void addManualBeacon() {
		// Lets the user enter a beacon for the first selected sequence and analyses it as a manual
		// beacon search under a progress dialog. The results view is refreshed whether the dialog
		// is confirmed or not.
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo selSeqObj = (SelectedSeqInfo) selSeqList.get(0);
		String helpFile = BDFileBundle.getValue("BEACON_ADD_HELP_INDEX")
				+ ".htm";

		ManualBeaconDlg manualBeaconDlg = new ManualBeaconDlg(itsTopFrame,
				selSeqObj.getAccNo(), helpFile);

		if (manualBeaconDlg.showDlg() == JOptionPane.OK_OPTION) {
			itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BEACON_SEARCH"));
			String manualBeacon = manualBeaconDlg.getBeaconSequence();
			// The stem length from the dialog is what ManualBeaconParameters receives as its
			// position argument.
			int position = manualBeaconDlg.getStemLen();
			
			// Loads the reaction conditions for the dialog's primer search type before they are
			// read on the next line, as in search.
			updateReactionCondition(manualBeaconDlg.getPrimerParam().getPrimerSearchType());			
			ReactionConditions rCond = itsTopFrame
					.getApp().getReactionConditions();
			ManualBeaconParameters manualBeaconParam = new ManualBeaconParameters(
					manualBeaconDlg.getBeaconParameters(), manualBeacon,
					position);

			SearchProgressModel progressModel = new SearchProgressModel(
					BDMenuBundle
							.getValue("BEACON_SEARCHPROGRESS_LBL"));
			BeaconAnalysisMng beaconAnalysisMng = new BeaconAnalysisMng(
					selSeqList, progressModel, rCond, itsTopFrame
							.getSearchStatusTable().getModel(),
					IAppParameters.MANNUAL_BEACON_SEARCH, manualBeaconParam,manualBeaconDlg.getPrimerParam());

			SearchProgressDialog searchDlg = new SearchProgressDialog(
					itsTopFrame, progressModel);
			beaconAnalysisMng.analyze();

			searchDlg.showDlg();
		
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		}
		itsTopFrame.showResultsPerSeq();
	}

	/**
	 * <b><em>Comments:</em></b> Checks the selected beacons against the
	 * primers of all selected sequences and shows the cross dimers found.
	 */
	public void multiplexBeacon() {

		// Cross-dimer check across the selection. If the first sequence's primers are usable,
		// every following sequence with usable primers must share its search type. Every sequence
		// needs a usable beacon status and a stored beacon. Each beacon is then scored against
		// both primers of every selected sequence, and only negative scores go to the result
		// dialog.
		JTable topTable = itsTopFrame.getSearchStatusTable();		
		BeaconModule manager = DBModuleFactory.getBeaconModuleInstance();
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		int primerSearchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(((SelectedSeqInfo) selSeqList
				.get(0)).getSeqNo());
		String helpString = null; 
	    
			
		// Only search types DEFAULT_PRIMER_SEARCH and NASBA_PRIMER_SEARCH get a help page. Any other type passes a null help string to
		// the dialog.
		if (primerSearchType == IAppParameters.DEFAULT_PRIMER_SEARCH) {
	    	helpString =BDFileBundle.getValue("BEACON_MULTIPLEX_HELP_INDEX")+".htm";  
	    	
	    	}
    	
	    if (primerSearchType ==	IAppParameters.NASBA_PRIMER_SEARCH) {
	    	helpString =BDFileBundle.getValue("NASBA_BEACON_MULTIPLEX_HELP_INDEX")+".htm";  
	    	
	    	}
		
		// Built before any check, so the help page follows the first sequence's search type even
		// when a later check ends the method.
		MultiplexResultDlg aMultiplexResultDlg = new MultiplexResultDlg(
				itsTopFrame, 3, helpString,MenuBundle.getValue("MULTIPLEX_BEACON_TITLE"));

		String primerStatus;
		TableModel dataModel = topTable.getModel();
		primerStatus = (String) dataModel.getValueAt(((SelectedSeqInfo) selSeqList
				.get(0)).getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
		
		// All sequences must share the primer search type of the first one
		if (!primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
				&& !primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
			// Starts at the second sequence and stops at the first one whose primer status is
			// NOT_PERF or NOT_FOUND, so sequences after that one are not compared. If the first
			// sequence's primers are imperfect, no type comparison happens at all.
			for (int x = 1; x < selSeqList.size(); x++) {
			
				SelectedSeqInfo tempObj = (SelectedSeqInfo) selSeqList.get(x);
			
				int ssType = (DBModuleFactory.getBeaconPrimerModule()
						.getSearchType(tempObj.getSeqNo()));
				primerStatus = (String) dataModel.getValueAt(tempObj
						.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
			
				if (primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
							|| primerStatus
									.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
									break;

				} else {
					if (primerSearchType != ssType) {

						JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle
								.getValue("NO_TAQMAN_MUX_LNA"), BDMSGBundle
								.getValue("NO_TAQMAN_MUX_LNA_TITLE"),
								JOptionPane.ERROR_MESSAGE);
						return;

					}
				}

			}

		}

	
		// Checks for the Beacon search
		String[] accNoList = new String[selSeqList.size()];
		// Primer arrays hold two slots per sequence, so sequence k owns slots 2k and 2k+1. Beacon,
		// accession and pair arrays hold one slot per sequence.
		String[] baseList = new String[2 * selSeqList.size()];
		String[] baseListTemp = new String[2 * selSeqList.size()];
		String[] purine5PrimeList = new String[2 * selSeqList.size()];
		String[] oligoList = new String[selSeqList.size()];
		PrimerPair[] primerPairList = new PrimerPair[selSeqList.size()];
		Beacon[] beaconList = new Beacon[selSeqList.size()];
		SelectedSeqInfo tempObj;
		boolean isCorrectBeacon = true;

		int index = 0;
		
		boolean[] isSense = new boolean[selSeqList.size()];
		String probeStatus;
		TableModel model = topTable.getModel();
		
		StringBuffer accNoStringBuf = new StringBuffer();	
		int i= 0;
							
		for (Iterator itr2 = selSeqList.iterator(); itr2.hasNext();) {				
			
			try {
				
				//Check the status of the beacon
				tempObj = (SelectedSeqInfo)itr2.next();
				probeStatus = (String) model.getValueAt(tempObj
						.getTableIndex(), GUIConstants.BEACON_COLUMN_INDEX);
				// Only a beacon status other than NOT_PERF and NOT_FOUND leads to fetching the
				// primer pair and beacon. Any other status marks the selection as unusable and
				// records the accession.
				if (!probeStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
									&& !probeStatus
											.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					primerPairList[i]=((AbstractPrimerModule) DBModuleFactory.getBeaconPrimerModule())
							.getPrimerPair(tempObj.getSeqNo());
					//check the existance of beacon
					beaconList[i] = manager.getBeacon(tempObj.getSeqNo());
					if ((beaconList[i] == null)) {
						isCorrectBeacon = false;					
						accNoStringBuf.append(tempObj.getAccNo() + ", ");
					}
				} else {
					isCorrectBeacon = false;
					accNoStringBuf.append(tempObj.getAccNo() + ", ");					
				}
					
				// Advances once per sequence, including rejected ones, so slot i keeps matching
				// the i-th selected sequence. An exception earlier in the block skips this
				// increment.
				i++;
			
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		
	}
		
		// Without beacons the operation is terminated
		if(!isCorrectBeacon)
		{
			// Same trimming as in search: "X1, Y2, " becomes "X1, Y2 .".
			accNoStringBuf.deleteCharAt(accNoStringBuf.toString().lastIndexOf(
			","));
			accNoStringBuf.append(".");

			if (selSeqList.size() == 1) {
			// Single sequence selected
			JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle
					.getValue("NO_BEACON_MUX_SINGLE_SEQ")
					+ "\n" + accNoStringBuf, PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			} else {
			// Multiple sequences selected
			JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle
					.getValue("NO_BEACON_MUX_MULTIPLE_SEQ")
					+ "\n" + accNoStringBuf, PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			}

			return;
		}
	
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle
				.getValue("MULTIPLEX_TITLE"));
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		int ssType = DBModuleFactory.getBeaconPrimerModule().getSearchType(((SelectedSeqInfo) selSeqList.get(0))
						.getSeqNo());
		
		// Every score uses the reaction conditions of the first sequence's search type.
		updateReactionCondition(ssType);		
		ReactionConditions rCond = itsTopFrame.getApp().getReactionConditions();
		i = 0;
						
			for(Iterator itr1 = selSeqList.iterator();itr1.hasNext();) {
				tempObj = (SelectedSeqInfo)itr1.next();
				
			
				try {

					accNoList[i] = tempObj.getAccNo();
					// Beacon slots follow selection order. beaconList[i] and primerPairList[i] are
					// filled here because the earlier pass returned whenever any beacon was
					// missing.
					oligoList[i] = beaconList[i].getBeaconSeq();
					int type = beaconList[i].getType();
					switch (type) {
					case 0: case 2: case 3:
							isSense[i] = true;
							break;
					case 1: case 4: case 5:
							isSense[i] = false;
							break;
					}
					// Even slots hold the sense primer, odd slots the antisense primer
					baseList[index] = primerPairList[i].getSensePrimer()
							.getBases();
					// Only antisense primers get the polymerase tag and purine prefix, and only in
					// search type NASBA_PRIMER_SEARCH. Sense slots keep both as empty strings, so joining them adds
					// nothing to the bases.
					baseListTemp[index] = "";
					purine5PrimeList[index] = "";
					index++;
					
					if (ssType == IAppParameters.NASBA_PRIMER_SEARCH) {
							// In search type NASBA_PRIMER_SEARCH the antisense primer is scored with its full 5'
							// extension, in the order polymerase tag, then purine sequence, then
							// bases. This is the same order that is concatenated at the scoring
							// call.
							baseListTemp[index] =BeaconBundle.getValue("T7RNAPOLYMERASE");
							purine5PrimeList[index] = primerPairList[i]
											.getAntiSensePrimer().getPurineSeq();
							baseList[index] = primerPairList[i]
											.getAntiSensePrimer().getBases();
								
	
					} else {
							baseListTemp[index] = "";
							purine5PrimeList[index] = "";
							baseList[index] = primerPairList[i]
									.getAntiSensePrimer().getBases();
					}
					
					i++;
					index++;	
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		// Multiplexing score of every beacon against every primer
		ThermoCalculator junctionalClass = new ThermoCalculator(rCond);	
		// Scores use the beacon temperature from the reaction conditions, not the calculator's
		// default.
		junctionalClass.setTemperature(rCond.getBeaconTemperature()); 
		
		// Every beacon meets every primer, including the primers of its own sequence. Example: 3
		// sequences give 3 beacons times 6 primers, so 18 scores.
		for (int beaconIdx = 0; beaconIdx < oligoList.length; beaconIdx++) {
			for (int primerIdx = 0; primerIdx < baseList.length; primerIdx++) {
				float score = 0;
				try {
					
					if(ssType == IAppParameters.NASBA_PRIMER_SEARCH)
						score = junctionalClass.scoreAlignment(oligoList[beaconIdx],
							baseListTemp[primerIdx]+purine5PrimeList[primerIdx]+baseList[primerIdx]);
					else
						score = junctionalClass.scoreAlignment(oligoList[beaconIdx],baseList[primerIdx]);
				} catch (Exception e) {
						e.printStackTrace();
				}
				boolean isSenseType = true;
				if (primerIdx % 2 == 0)
					isSenseType = true;
				else
					isSenseType = false;
				// Only negative scores are reported. The primer's sequence is primerIdx/2 and its
				// strand is primerIdx parity. Example: primerIdx 5 is the antisense primer of the
				// third sequence. The NASBA form also passes the tag and purine parts, so the
				// dialog can show the full 5' extension.
				if (score < 0.0) {
					if(ssType == IAppParameters.NASBA_PRIMER_SEARCH)
					aMultiplexResultDlg.addRow(accNoList[beaconIdx],accNoList[primerIdx/2], BDMenuBundle
							.getValue("MUX_BEACON"), MenuBundle
							.getValue("MUX_PRIMER"), oligoList[beaconIdx],baseList[primerIdx], isSense[beaconIdx], isSenseType,score,junctionalClass.getBestMatch(),
									""	,"",baseListTemp[primerIdx],purine5PrimeList[primerIdx],false);
					else
						aMultiplexResultDlg.addRow(accNoList[beaconIdx],accNoList[primerIdx/2], BDMenuBundle
								.getValue("MUX_BEACON"), MenuBundle
								.getValue("MUX_PRIMER"), oligoList[beaconIdx],baseList[primerIdx], isSense[beaconIdx], isSenseType,score,junctionalClass.getBestMatch());
				}

			}
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			aMultiplexResultDlg.showDlg();

		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle
				.getValue("READY"));
		

	}

	/**
	 * <b><em>Comments:</em></b> Displays the dialog to the user to choose the
	 * destination, and does the exporting of the Beacon results.
	 */
	public void export() {
		// Shows the export dialog. After OK, the export runs on a worker thread while a progress
		// dialog counts up to the number of selected sequences.
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		final ExportDlg aBeaconExportDlg = new ExportDlg(itsTopFrame,
				IAppParameters.BEACON_EX);
		aBeaconExportDlg.setHelpFileName(BDFileBundle
				.getValue("BEACON_EXPORT_HELP_INDEX"));
		final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();

		if (aBeaconExportDlg.showDlg() == JOptionPane.OK_OPTION) {

			final ProgressBarModel aPrgBarModel = new ProgressBarModel(0,
					aSelSeqList.size());
			ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame,
					aPrgBarModel, BDMenuBundle.getValue("EXPORT_BEACON_TITLE"),
					true);

			Thread aThread = new Thread() {

				// setDone is called on both the success and the failure path. An exception ends
				// the export with its message shown in an error dialog.
				public void run() {
					try {
						ExportInfo aExportInfo = aBeaconExportDlg
								.getExportInfo();
						fetchDataAndExport(aExportInfo, aPrgBarModel,
								aSelSeqList);
					} catch (Exception aExpt) {
						aPrgBarModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, aExpt
								.getLocalizedMessage(), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						aPrgBarModel.setDone();
						aExpt.printStackTrace();
						return;
					}
					aPrgBarModel.setDone();
				}
			};
			aThread.start();
			aProgressDlg.showDlg();
		}
	}

	/*
	 * Fetches the data using export parameters and exports the Beacon result.
	 */
	protected void fetchDataAndExport(ExportInfo aExportInfo,
			ProgressBarModel aProgressBarModel, List aSelSeqInfoList)
			throws Exception {

		// Sorts the selected sequences by status and exports each group with its own column list,
		// in this order: perfect beacons, imperfect beacons with usable primers, beacon errors,
		// primer errors, imperfect primers, then exportComplete. A NOT_FOUND beacon whose primer
		// is NOT_PERF or NOT_FOUND is left out entirely. An imperfect beacon goes to the
		// primer-error or primer-not-perfect list according to its primer status.
		int exportType = aExportInfo.getExportOutputInfo().getExportOligoType();
		Export aExport = new Export(itsTopFrame, aExportInfo
				.getExportOutputInfo(), aExportInfo.getHeaderList(),aProgressBarModel);

		List aSeqParamList = aExportInfo
				.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List aProbeParamList = aExportInfo
				.getParamsList(new Integer(ExportDlg.BEACON_PARAM));
		List aPrimerParamList = aExportInfo
				.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
		List aAllParamList = new ArrayList();
		aAllParamList.addAll(aSeqParamList);
		aAllParamList.addAll(aProbeParamList);
		aAllParamList.addAll(aPrimerParamList);
		// The error groups export the sequence columns plus one quoted literal entry in place of
		// result columns.
		List aOnylSeqParamList = new ArrayList();
		aOnylSeqParamList.addAll(aSeqParamList);
		aOnylSeqParamList.add(" Error ");

		List aSeqParamList2 = new ArrayList();
		aSeqParamList2.addAll(aSeqParamList);
		aSeqParamList2.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED")
				+ "'");

		List aPerfectSeqNoList = new ArrayList();
		List aSeqInfoList = new ArrayList();
		List primerErrList = new ArrayList();
		List primerNotPerfectList = new ArrayList();
		List bknErrList = new ArrayList();

		SelectedSeqInfo aSeqInfo;
		Iterator aSelSeqIterator = aSelSeqInfoList.iterator();

		String probeStatus;
		String primerStatus;
		TableModel aDataModel = null;

		// The status table is read for every sequence, so the groups follow the status strings
		// shown at export time, not the database rows.
		while (aSelSeqIterator.hasNext()) {

			aSeqInfo = (SelectedSeqInfo) aSelSeqIterator.next();
			aDataModel = itsTopFrame.getSearchStatusTable().getModel();
			probeStatus = (String) aDataModel.getValueAt(aSeqInfo
					.getTableIndex(), GUIConstants.BEACON_COLUMN_INDEX);
			primerStatus = (String) aDataModel.getValueAt(aSeqInfo
					.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

			if (probeStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
				if (primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						|| primerStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
					continue;
				bknErrList.add(aSeqInfo.getSeqNoObj());
				continue;
			}

			if (probeStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {

				if (primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						|| primerStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {

					if (primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
						primerNotPerfectList.add(aSeqInfo.getSeqNoObj());
					else
						primerErrList.add(aSeqInfo.getSeqNoObj());

				} else
					aSeqInfoList.add(aSeqInfo.getSeqNoObj());

			} else {
				aPerfectSeqNoList.add(aSeqInfo.getSeqNoObj());
			}
		}

		// Exports the perfect Beacons.
		if (aPerfectSeqNoList.size() > 0) {

			// Sequences are sent in batches of 100. Example: 250 give 0-99, 100-199 and 200-249.
			// An interrupted progress model stops before the next batch.
			for (int i = 0; i < aPerfectSeqNoList.size()
					&& !aProgressBarModel.isIntrupted(); i += 100) {

			
				List aPerfectSeqNoList1 = new ArrayList();
				aPerfectSeqNoList1.addAll(aPerfectSeqNoList.subList(i, Math
						.min(i + 100, aPerfectSeqNoList
								.size())));

				// Export type 1 writes the stored beacon properties for the whole batch in one
				// result set. Types 2 and 3 run one query per sequence over its alternate primer
				// pairs.
				if (exportType == 1) {
					ResultSet beaconResultSet = DBModuleFactory
							.getBeaconModuleInstance().getExportRS(
							aAllParamList, aPerfectSeqNoList1);
					if (aPerfectSeqNoList1.size() == 1) {
	
					SelectedSeqInfo tempObj = (SelectedSeqInfo) aSelSeqInfoList.get(0);
					JTable sTable =	itsTopFrame.getSearchStatusTable();
					String primerType =(String) sTable.getModel().getValueAt(tempObj.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
					
					if(primerType.equals("Poor-NASBA") ||primerType.equals("Good-NASBA") ||primerType.equals("Best-NASBA") )
					aExport.exportBeaconProps(beaconResultSet);
					else
							aExport.exportBeaconProps(beaconResultSet);
					
					}
					else
							aExport.exportBeaconProps(beaconResultSet);	
				
				}

				BeaconModule beaconModule = DBModuleFactory.getBeaconModuleInstance();
				
				BeaconPrimerModule sybrModule = DBModuleFactory.getBeaconPrimerModule();
				if (exportType == 2) {
					for (int j = 0; j < aPerfectSeqNoList1.size(); j++) {

						// Only alternate primer pairs whose amplicon contains the stored beacon,
						// as isAssociating decides, go into the per-sequence export list.
						Iterator iter = DBModuleFactory.getBeaconModuleInstance()
								.getAlternatePrimerNoList(
										(Integer) aPerfectSeqNoList1.get(j))
								.iterator();
						List aList = new ArrayList();
						while (iter.hasNext()) {
							int primerNo = ((Integer) iter.next()).intValue();
							// check for the associating primers and beacons
							if (isAssociating(sybrModule
									.getPrimerPair(((Integer) aPerfectSeqNoList1
											.get(j)).intValue(), primerNo),
									beaconModule
											.getBeacon(((Integer) aPerfectSeqNoList1
													.get(j)).intValue()))) {
								aList.add(new Integer(primerNo));
							}
						}
						ResultSet rs = DBModuleFactory
								.getBeaconModuleInstance().getAllPrimersExportRS(aAllParamList,
								(Integer) aPerfectSeqNoList1.get(j), aList, true);
						
						
						int searchType =  DBModuleFactory.getBeaconPrimerModule().getSearchType(
								((Integer) aPerfectSeqNoList1.get(j)).intValue());
				
						if (searchType == IAppParameters.NASBA_PRIMER_SEARCH)
							aExport.exportBeaconProps(rs);
						else
								aExport.exportBeaconProps(rs);
							
					}
					
				}

		
				if (exportType == 3) {
					for (int j = 0; j < aPerfectSeqNoList1.size(); j++) {

						Iterator beaconIter = DBModuleFactory.getBeaconModuleInstance()
								.getBeaconNoList((Integer) aPerfectSeqNoList1.get(j))
								.iterator();

						Iterator primerIter = DBModuleFactory
								.getBeaconModuleInstance().getAlternatePrimerNoList(
								(Integer) aPerfectSeqNoList1.get(j)).iterator();
						List primerList = new ArrayList();
						while (primerIter.hasNext()) {
							int primerNo = ((Integer) primerIter.next())
									.intValue();
							// check for the associating primers and beacons
							if (isAssociating(sybrModule
									.getPrimerPair(((Integer) aPerfectSeqNoList1
											.get(j)).intValue(), primerNo),
									beaconModule
											.getBeacon(((Integer) aPerfectSeqNoList1
													.get(j)).intValue()))) {
								primerList.add(new Integer(primerNo));
							}
						}
						ResultSet rs = DBModuleFactory
								.getBeaconModuleInstance().getAllPrimersExportRS(aAllParamList,
								(Integer) aPerfectSeqNoList1.get(j), primerList, false);
					
						int searchType =  DBModuleFactory.getBeaconPrimerModule().getSearchType(
								((Integer) aPerfectSeqNoList1.get(j)).intValue());
				
						
						if (searchType == IAppParameters.NASBA_PRIMER_SEARCH)
							aExport.exportBeaconProps(rs);
						else
								aExport.exportBeaconProps(rs);
							
						
					
						System.out.println(beaconIter.next());
					}
					 
					}

			}
		}

		// Imperfect-beacon rows keep the beacon columns as placeholders: one quoted "not searched"
		// literal plus one "' '" for each further beacon parameter. Example: three beacon
		// parameters give the literal and two blanks, which keeps the column count equal to the
		// full list.
		List aParamList = new ArrayList();
		aParamList.addAll(aSeqParamList);
		aParamList.add(" 'Beacon " + MSGBundle.getValue("NOT_SEARCHED") + "'");

		if (aProbeParamList.size() > 1) {
			for (int k = 1; k < aProbeParamList.size(); k++) {
				aParamList.add("' '");
			}
		}

		aParamList.addAll(aPrimerParamList);

		if (aSeqInfoList.size() > 0) {

			for (int i = 0; i < aSeqInfoList.size()
					&& !aProgressBarModel.isIntrupted(); i += 100) {

				List aSeqNoList = new ArrayList();
				aSeqNoList.addAll(aSeqInfoList.subList(i, Math.min(i
						+ 100, aSeqInfoList.size())));
				ResultSet beaconResultSet = DBModuleFactory.getBeaconModuleInstance()
						.getPrimerExportRS(aParamList, aSeqNoList);
				aExport.exportBeaconProps(beaconResultSet);
			}
				
		
		}

		// Rows for beacon errors use the sequence columns, " Error ", blank beacon fillers and the
		// primer columns, so they line up with the other groups.
		List aAllParamList1 = new ArrayList();
		aAllParamList1.addAll(aOnylSeqParamList);

		if (aProbeParamList.size() > 1) {
			for (int k = 1; k < aProbeParamList.size(); k++) {
				aAllParamList1.add("' '");
			}
		}

		aAllParamList1.addAll(aPrimerParamList);

		if (bknErrList.size() > 0) {

			for (int i = 0; i < bknErrList.size()
					&& !aProgressBarModel.isIntrupted(); i += 100) {

				List aSeqNoList = new ArrayList();
				aSeqNoList.addAll(bknErrList.subList(i, Math.min(i
						+ 100, bknErrList.size())));
				ResultSet beaconResultSet = DBModuleFactory.getBeaconModuleInstance()
						.getExportBknErrPriResRS(aAllParamList1,
								aSeqNoList);
				aExport.exportSearchMessage(beaconResultSet);
			}

		}

		// The primer-error and primer-not-perfect groups are exported in one query each, without
		// the 100-item batching used above.
		if (primerErrList.size() > 0) {
			ResultSet errRS = DBModuleFactory.getBeaconModuleInstance()
					.getExportPrimerErrRS(aOnylSeqParamList, primerErrList);
			aExport.exportSearchMessage(errRS);
		}

		if (primerNotPerfectList.size() > 0) {
			ResultSet notPerfRS = DBModuleFactory.getBeaconModuleInstance()
					.getExportNotPerfRS(aSeqParamList2, primerNotPerfectList);
			aExport.exportSearchMessage(notPerfRS);
		}

		// Exports finishes exporting
		aExport.exportComplete();
	}

	/**
	 * <b><em>Comments:</em></b> To export the seq view view image.
	 * 
	 * @param param
	 *            <code>SeqViewExportParam</code> instance.
	 */
	public void exportSeqView(final SeqViewExportParam param) {
		// The progress range is the base count of the first selected sequence. The image is built
		// on a worker thread that calls setDone on success and on failure.
		final SeqViewExportParam aSeqViewExportParam = param;
		try {
			final ProgressBarModel progressModel = new ProgressBarModel(0,
					PApplication.itsSeqModule
							.getBases(
									((SelectedSeqInfo) itsTopFrame
											.getSelectedSeqInfo().get(0))
											.getSeqNo()).length());
			progressModel.setMessage(MSGBundle
					.getValue("EXPORTING_RESULT"));
			ProgressDlg dlg = new ProgressDlg(itsTopFrame, progressModel,
					BDMenuBundle.getValue("EXPORT_SEQ_VIEW_TITLE"), true);
			Thread thread = new Thread() {
				public void run() {
					try {
						fetchDataAndExportSeqView(aSeqViewExportParam,
								progressModel);
					} catch (Exception aExcep) {
						progressModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, aExcep
								.getLocalizedMessage(), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						progressModel.setDone();
						aExcep.printStackTrace();
						return;
					}
					progressModel.setDone();
				}
			};
			thread.start();
			dlg.showDlg();
		} catch (Exception aExcep) {
			aExcep.printStackTrace();
		}
	}

	protected void fetchDataAndExportSeqView(SeqViewExportParam param,
			ProgressBarModel progressModel) {
		// Builds, for each selected sequence, a sorted list of the beacon and the two primers to
		// draw. A sequence without a stored primer pair or beacon throws here, and the calling
		// thread shows the error. If isExportWithOligos is false, every list stays empty and the
		// image is exported without oligos.
		List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
		Iterator iter = selectedSeqInfo.iterator();
		List exportOligoDataList = new ArrayList();
		int seqNo;
		while (iter.hasNext()) {
			SelectedSeqInfo seqInfoObj = (SelectedSeqInfo) iter.next();
			seqNo = seqInfoObj.getSeqNo();

			PrimerPair primerPair = DBModuleFactory
					.getBeaconPrimerModule().getPrimerPair(seqNo);
			Beacon beacon = DBModuleFactory.getBeaconModuleInstance()
					.getBeacon(seqNo);
			
			int ssType = (DBModuleFactory.getBeaconPrimerModule()
					.getSearchType(seqNo));
			
			Primer primerLeft = primerPair.getSensePrimer();
			Primer primerRight = primerPair.getAntiSensePrimer();
			List aExportOligoDataList = new ArrayList();

			if (param.isExportWithOligos()) {

				String message1 = "";
				String message2 = "";
				if (ssType == IAppParameters.DEFAULT_PRIMER_SEARCH) {
					message1 = MenuBundle.getValue("TOOLTIP_SENSE_PRIMER");
					message2 = MenuBundle
							.getValue("TOOLTIP_ANTISENSE_PRIMER");

				} else {
					message1 = MenuBundle.getValue("NASBA_SENSE");
					message2 = MenuBundle
							.getValue("NASBA_ANTISENSE");
				}

				// A beacon with start position 0 is left out of the image, while the primers are
				// always added.
				if (beacon.getstartPos() != 0) {

					aExportOligoDataList.add(new OligoExportData(beacon, beacon
							.getType(), "Beacon"));
		
				}

				aExportOligoDataList.add(new OligoExportData(primerLeft,
						1, message1));
				aExportOligoDataList.add(new OligoExportData(primerRight,
						2, message2));				
								
				// Sorts by OligoExportData's natural ordering before the per-sequence list is
				// added.
				Collections.sort(aExportOligoDataList);
				exportOligoDataList.add(aExportOligoDataList);
			}
		}

		SeqViewExporter imageExporter = new SeqViewExporter(param,
				progressModel, exportOligoDataList);
		imageExporter.exportSeqView();
	}

	/*
	 * Checks whether the Beacon lies between the sense and antisense primers.
	 */
	private boolean isAssociating(PrimerPair primerPair, Beacon beacon) {

		// True when the beacon lies strictly inside the amplicon. The sense end is start+length-1,
		// and the antisense primer counts back from its start. Example: sense 10/20 ends at 29,
		// antisense 200/22 begins at 179, and a sense beacon 50/25 covers 50-74, so the result is
		// true.
		int senseIntervalEnd;
		int antisenseIntervalStart;
		int beaconStart;
		int beaconEnd;
		senseIntervalEnd = primerPair.getSensePrimer().getstartPos()
				+ primerPair.getSensePrimer().getLength() - 1;
		antisenseIntervalStart = primerPair.getAntiSensePrimer().getstartPos()
				- primerPair.getAntiSensePrimer().getLength() + 1;
		// Beacons of types other than 0, 2 and 3 store their end position as start, so their span
		// is computed backwards like the antisense primer.
		int type = beacon.getType();
		
		if (type != 0 && type != 3 && type != 2) {
			// antisense beacon positions are counted backwards
			beaconEnd = beacon.getstartPos();
			beaconStart = beaconEnd - beacon.getLength() + 1;
		} else {
			beaconStart = beacon.getstartPos();
			beaconEnd = beaconStart + beacon.getLength() - 1;
		}

		// Strict comparisons: a beacon that touches or overlaps either primer returns false.
		if (beaconStart > senseIntervalEnd && beaconEnd < antisenseIntervalStart)
			return true;

		return false;
	}

	/**
	 * <b><em>Comments:</em></b> Fires up the print setup dialog, where the user
	 * can choose the printer setup and printprameters to be used.
	 */
	public void print(String strTitle) {
		// Loads the saved print settings and builds the report through the inherited
		// generateReport with mode 1. printPreview passes 3 and the OK path of setPrintPref passes
		// 2.
		isBlastParamToInclude = true;
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);

		List aSelectedSeqList = itsTopFrame.getSelectedSeqInfo();

		readBeaconAssayPrintParam(aSelectedSeqList);
		generateReport(strTitle, 1);
	}

	
	public void printPreview(String strTitle) {
		// Sets the static progress weights shared through PrintManager, which stay in effect after
		// this preview.
		PrintManager.itsProgressFactor[0] = 0.6F;
		PrintManager.itsProgressFactor[1] = 0.4F;
		isBlastParamToInclude = true;
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);

		List aSelectedSeqList = itsTopFrame.getSelectedSeqInfo();
		readBeaconAssayPrintParam(aSelectedSeqList);
		generateReport(strTitle, 3);
	}

	/**
	 * <b><em>Comments:</em></b> Displays a dialog to user to select/change the
	 * parameters which has to be printed.
	 */
	public void setPrintPref() {
		// Loads the saved print settings and opens the preferences dialog. The first sequence's
		// stored primer or beacon parameters and its BLAST parameters decide which options the
		// dialog offers. OK copies the chosen settings into the fields and generates the report.
		// The Print choice copies them and calls print.
		isBlastParamToInclude = true;
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List aSeqList = itsTopFrame.getSelectedSeqInfo();

		readBeaconAssayPrintParam(aSeqList);
		boolean aPrimerParamExist = false;

		// Primer options are offered when either primer parameters or beacon parameters are stored
		// for the first sequence.
		if (DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(
				((SelectedSeqInfo) aSeqList.get(0)).getSeqNo(),0))
			aPrimerParamExist = true;
		else	if(DBModuleFactory.getBeaconParameterModule().isBeaconParametersExist(
				((SelectedSeqInfo)aSeqList.get(0)).getSeqNo())	)
			aPrimerParamExist = true;
		

		// beacon param
		boolean aBlastInfoExist = true;

		// BLAST options are offered only when BLAST parameters were used for the first sequence.
		if (!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(
				((SelectedSeqInfo) aSeqList.get(0)).getSeqNo(),1))
			aBlastInfoExist = false;

		
		PrintPrefDlg aPrintPrefDlg = new PrintPrefDlg(itsTopFrame,
				42, itsBeaconAssayPrintParam,
				aPrimerParamExist, aBlastInfoExist, BDFileBundle
						.getValue("REPORT_PREFERENCES_HELP_INDEX")
						+ ".htm");
		aPrintPrefDlg.setHelpFileName(BDFileBundle
				.getValue("REPORT_PREFERENCES_HELP_INDEX"));

		int aUserChoice = aPrintPrefDlg.showDlg();
		if (aUserChoice == JOptionPane.OK_OPTION) {

			itsBeaconAssayPrintParam = aPrintPrefDlg.getOligoAssayPrintParam();
			itsParamToInclude = aPrintPrefDlg.getParamToInclude();
			isBlastParamToInclude = aPrintPrefDlg.isBlastParamToInclude();
			generateReport(BDMenuBundle.getValue("PRINT_TITLE"),
					2);
		}

		// The Print choice in the preferences dialog keeps the chosen settings and prints at once.
		if (aUserChoice == PrintPrefDlg.PRINT_OPTION) {

			itsBeaconAssayPrintParam = aPrintPrefDlg.getOligoAssayPrintParam();
			itsParamToInclude = aPrintPrefDlg.getParamToInclude();
			isBlastParamToInclude = aPrintPrefDlg.isBlastParamToInclude();
			print(BDMenuBundle.getValue("PRINT_TITLE"));
		}
	}

	/**
	 * Builds the XML report. It stores the reaction conditions and column-name lists in the report
	 * info, sorts the selected sequences by beacon and primer status, and adds one report root per
	 * batch of 100. Sequences with a usable beacon get one root with the full columns. Sequences
	 * whose beacon failed but whose primers are usable get one root with primer columns only. The
	 * remaining groups are collected but not reported.
	 */
	protected Report fetchDataForXML(ReportInfo aReportInfo,
			ProgressBarModel progressBarModel, List aSelectedSeqList) throws Exception {
		itsReportInfo = aReportInfo;

		ReactionConditions  aRCondBean = (ReactionConditions) 
			DBModuleFactory.getRCondModuleInstance().getParam(((SelectedSeqInfo)
				(itsTopFrame.getSelectedSeqInfo().get( 0 ))).getSeqNoObj(),
				1 );
		
		// The reaction-condition headers, values and units come from parameter set 1 of the first
		// selected sequence.
		itsReportInfo.put(RC_HEADERS, aRCondBean.getRCHeaders());
		itsReportInfo.put(RC_VALUES, aRCondBean.getRCValues());
		itsReportInfo.put(RC_UNITS, aRCondBean.getRCUnits());

		// Each group is fetched from the report info by its numeric id. Which groups reach the
		// report depends on itsParamToInclude and isBlastParamToInclude below.
		List aFeatureParamList = itsReportInfo.getParamsList(new Integer(50));
		List aSeqParamList = itsReportInfo.getParamsList(new Integer(2));
		List aProbeParamList = itsReportInfo.getParamsList(new Integer(4));
		List aPrimerParamList = itsReportInfo.getParamsList(new Integer(3));
		// Adds the antisense Tm with tag and the purine sequence to the primer columns used by
		// both report roots.
		aPrimerParamList.add("BEACONPRIMERRESULT.ANTITMWITHTAG");
		aPrimerParamList.add("BEACONPRIMERRESULT.PURINESEQ");
		List aLnaPrimerParamList = itsReportInfo.getParamsList(new Integer(19));
		List aMicrBdParamList = itsReportInfo.getParamsList(new Integer(22));
		List aHybParamList = itsReportInfo.getParamsList(new Integer(25));
		List aPcrPrdParamList = itsReportInfo.getParamsList(new Integer(28));
		List aGenemiRnaParamList = itsReportInfo.getParamsList(new Integer(31));
		List aSearchParamList = itsReportInfo.getParamsList(new Integer(34));
		List aReportParamList = new ArrayList();
		if (isBlastParamToInclude) {
			aReportParamList.addAll(itsReportInfo
					.getParamsList(new Integer(47)));
		}

		// Order matters: sense primer columns, then beacon columns when present, then antisense
		// columns. The report reads this list under OLIGO_DB_COL_NAMES.
		itsOligosDBColNames = new ArrayList();
		itsOligosDBColNames.add("SENSESEQBASE");
		itsOligosDBColNames.add("SENSEPOS");
		itsOligosDBColNames.add("SENSELENGTH");
		itsOligosDBColNames.add("SENSETYPE");
		itsReportInfo.put(OLIGO_DB_COL_NAMES, itsOligosDBColNames);

		itsReportInfo.put(S_PRIMER_DB_COL, new String("SENSESEQBASE"));

		SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) aSelectedSeqList.get(0);
		String probeStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelSeqInfo.getTableIndex(), GUIConstants.BEACON_COLUMN_INDEX);

		// Beacon columns are added only when the first sequence's beacon status is usable, and the
		// choice is based on that sequence alone.
		if (!probeStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) && !probeStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
			itsOligosDBColNames.add("BEACONSEQ");
			itsOligosDBColNames.add("BEACONPOS");
			itsOligosDBColNames.add("LENGTH");
			int selRow;
			JTable table = itsAssayPanel.getProbePanel().getTable();		
			int searchType =DBModuleFactory
			.getBeaconPrimerModule().getSearchType(aSelSeqInfo.getSeqNo());
			
			// probe type of the first row in the beacon panel
			if(searchType == IAppParameters.NASBA_PRIMER_SEARCH)
				selRow =(Integer) table.getModel().getValueAt(0,14);       	    				
			else				
				selRow =(Integer) table.getModel().getValueAt(0,13);       	
			// The probe type comes from a hidden cell of the first beacon-panel row, which must
			// hold an Integer. Types 0, 2 and 3 add the sense probe-type column and 1, 4 and 5 the
			// antisense one. Any other value adds neither.
			switch(selRow){
			
			case 0: case 2: case 3:
				itsOligosDBColNames.add("SENSE_PROBETYPE");
			break;
			case 1: case 4: case 5:	
				itsOligosDBColNames.add("ANTISENSE_PROBETYPE");
			break;
				}			

			
			itsReportInfo.put(new String("PROBE_DB_COL"), new String(
					"BEACONSEQ"));
		}

		itsOligosDBColNames.add("ANTISEQBASE");
		itsOligosDBColNames.add("ANTIPOS");
		itsOligosDBColNames.add("ANTILENGTH");
		itsOligosDBColNames.add("ANTISENSETYPE");
		itsReportInfo.put(A_PRIMER_DB_COL, new String("ANTISEQBASE"));

		// to check if SNP parameter has to be printed
		boolean isSNPSelected = false;
		// The SNP is reported only when a feature parameter is exactly the string "SNP" and
		// feature 1 is in use for the first sequence.
		for (int counter = 0; counter < aFeatureParamList.size(); counter++) {

			String paramName = (String) aFeatureParamList.get(counter);
			if (paramName.equals(SNP))

				isSNPSelected = true;
		}

		if (isSNPSelected
				&& DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSelSeqInfo.getSeqNo(),
						1, -1)) {
			Snp snpObj = DBModuleFactory
					.getSeqFeatureModule().getUsedSNP(aSelSeqInfo
					.getSeqNo(), 1);
			itsReportInfo.put(SNP, snpObj);
		}

		aReportParamList.addAll(aSeqParamList);
		aReportParamList.addAll(aProbeParamList);
		aReportParamList.addAll(aPrimerParamList);
		// Any value other than 39 adds the LNA, microbead, hybridisation, PCR product, gene and
		// search parameter groups.
		if (itsParamToInclude != 39) {
			aReportParamList.addAll(aLnaPrimerParamList);
			aReportParamList.addAll(aMicrBdParamList);
			aReportParamList.addAll(aHybParamList);
			aReportParamList.addAll(aPcrPrdParamList);
			aReportParamList.addAll(aGenemiRnaParamList);
			aReportParamList.addAll(aSearchParamList);
		}
		List aUnsuccessParamList = new ArrayList();
		aUnsuccessParamList.addAll(aSeqParamList);
		aUnsuccessParamList.add(" Error ");
		List aUnsuccessParamList2 = new ArrayList();
		aUnsuccessParamList2.addAll(aSeqParamList);
		aUnsuccessParamList2.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED") + "'");
		List aPerfectSeqNoList = new ArrayList();
		List aPrimerNoErrorList = new ArrayList();
		List aPrimerNoBlastList = new ArrayList();

		List aNoBlastResultSeqNoList = new ArrayList();
		String primerStatus = null;
		probeStatus = null;
		SelectedSeqInfo aSeqInfo;
		Iterator aSelSeqIterator = aSelectedSeqList.iterator();

		// Same sorting as fetchDataAndExport. A NOT_FOUND beacon with usable primers and an
		// imperfect beacon with usable primers both go to the primer-only list.
		while (aSelSeqIterator.hasNext()) {

			aSeqInfo = (SelectedSeqInfo) aSelSeqIterator.next();
			probeStatus = (String) itsTopFrame.getSearchStatusTable().getModel()
					.getValueAt(aSeqInfo.getTableIndex(),
							GUIConstants.BEACON_COLUMN_INDEX);
			primerStatus = (String) itsTopFrame.getSearchStatusTable().getModel()
					.getValueAt(aSeqInfo.getTableIndex(),
							GUIConstants.PRIMER_COLUMN_INDEX);
			
			if (probeStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
				if (primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						|| primerStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
					continue;
				aPrimerNoBlastList.add(aSeqInfo.getSeqNoObj());
				continue;
			}
			
			
			if (probeStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
				if (primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
						|| primerStatus
								.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {

					if (primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
						aNoBlastResultSeqNoList.add(aSeqInfo.getSeqNoObj());
					else
						aPrimerNoErrorList.add(aSeqInfo.getSeqNoObj());
				} else {
					aPrimerNoBlastList.add(aSeqInfo.getSeqNoObj());
				}
			} else {
				aPerfectSeqNoList.add(aSeqInfo.getSeqNoObj());
			}
		}

		Report report = new Report(itsTopFrame, itsReportInfo,
				progressBarModel);
		// The positional columns are added only if missing, so each appears once across batches.
		if (aPerfectSeqNoList.size() > 0) {

			for (int i = 0; i < aPerfectSeqNoList.size()
					&& !progressBarModel.isIntrupted(); i += 100) {

				List aSeqNoList = new ArrayList();
				aSeqNoList.addAll(aPerfectSeqNoList.subList(i, Math.min(i
						+ 100, aPerfectSeqNoList.size())));
				// Get all the report param names.
				if (!aReportParamList.contains("SENSEPOS"))
					aReportParamList.add("SENSEPOS");
				if (!aReportParamList.contains("SENSELENGTH"))
					aReportParamList.add("SENSELENGTH");
				if (!aReportParamList.contains("BEACONPOS"))
					aReportParamList.add("BEACONPOS");
				if (!aReportParamList.contains("LENGTH"))
					aReportParamList.add("LENGTH");
				if (!aReportParamList.contains("ANTIPOS"))
					aReportParamList.add("ANTIPOS");
				if (!aReportParamList.contains("ANTILENGTH"))
					aReportParamList.add("ANTILENGTH");
				aReportParamList.add("TYPE");
			
				if (!aReportParamList.contains("SEQLENGTH"))
					aReportParamList.add("SEQLENGTH");

				ResultSet beaconResultSet = DBModuleFactory.getBeaconModuleInstance()
						.getPrintRS(aReportParamList, aSeqNoList,
								isBlastParamToInclude, itsParamToInclude);
				// Counting consumes the result set, so fresh queries follow. The second result set
				// is built only when there is more than one row and is otherwise null.
				int count = 0;
				while (beaconResultSet.next())
					count++;

				ResultSet primerNoErrorRS = null;
				if (count > 1) {
					primerNoErrorRS = ( DBModuleFactory
							.getBeaconModuleInstance()).getPrintRS(
									aReportParamList, aSeqNoList,
									isBlastParamToInclude, itsParamToInclude);
				}

				ResultSet primerErrorRS = DBModuleFactory
						.getBeaconModuleInstance().getPrintRS(
						aReportParamList, aSeqNoList, isBlastParamToInclude,
						itsParamToInclude);

				// The exporter switches to the NASBA layout when the first sequence of the batch
				// uses search type NASBA_PRIMER_SEARCH.
				int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(((Integer) aSeqNoList.get(0)).intValue());
				if (searchType == IAppParameters.NASBA_PRIMER_SEARCH)
				((XMLExporter) report.getExporter())
				.setNASBA(true);
			    ((XMLExporter) report.getExporter())
				.createAppReportRoot(primerErrorRS, primerNoErrorRS,"Beacon");

			}

		}

		// Primer-only columns: BLAST parameters when included, sequence and primer columns, and
		// the optional groups except the LNA group. Beacon columns are not included.
		List aMicrBdParamList1 = new ArrayList();
		if (isBlastParamToInclude) {
			aMicrBdParamList1.addAll(itsReportInfo
					.getParamsList(new Integer(47)));
		}
		aMicrBdParamList1.addAll(aSeqParamList);
		aMicrBdParamList1.addAll(aPrimerParamList);
		if (itsParamToInclude != 39) {
			aMicrBdParamList1.addAll(aMicrBdParamList);
			aMicrBdParamList1.addAll(aHybParamList);
			aMicrBdParamList1.addAll(aPcrPrdParamList);
			aMicrBdParamList1.addAll(aGenemiRnaParamList);
			aMicrBdParamList1.addAll(aSearchParamList);
		}

		if (aPrimerNoBlastList.size() > 0) {

			for (int i = 0; i < aPrimerNoBlastList.size()
					&& !progressBarModel.isIntrupted(); i += 100) {

				List aSeqNoList = new ArrayList();
				aSeqNoList.addAll(aPrimerNoBlastList.subList(i, Math.min(i
						+ 100, aPrimerNoBlastList.size())));
				// TM_TA is set per batch from the first sequence in it and stays false when
				// itsParamToInclude is 39.
				boolean isTa = false;
				if (itsParamToInclude != 39) {
					isTa = DBModuleFactory.getPrimerParameterModule().isPrimerParamTmOptimized(
							((Integer) aSeqNoList.get(0)).intValue(), 0);
				}
				itsReportInfo.put(TM_TA, new Boolean(isTa));

				if (!aMicrBdParamList1.contains("SENSEPOS"))
					aMicrBdParamList1.add("SENSEPOS");
				if (!aMicrBdParamList1.contains("SENSELENGTH"))
					aMicrBdParamList1.add("SENSELENGTH");
				if (!aMicrBdParamList1.contains("ANTIPOS"))
					aMicrBdParamList1.add("ANTIPOS");
				if (!aMicrBdParamList1.contains("ANTILENGTH"))
					aMicrBdParamList1.add("ANTILENGTH");
				if (!aMicrBdParamList1.contains("SEQLENGTH"))
					aMicrBdParamList1.add("SEQLENGTH");

				ResultSet beaconResultSet = DBModuleFactory.getBeaconModuleInstance()
						.getPrimerPrintRS(aMicrBdParamList1, aSeqNoList,
								isBlastParamToInclude, itsParamToInclude);

				int count = 0;
				while (beaconResultSet.next())
					count++;

				ResultSet primerNoBlastRS = null;
				if (count > 1) {
					primerNoBlastRS = DBModuleFactory
							.getBeaconModuleInstance().getPrimerPrintRS(
							aMicrBdParamList1, aSeqNoList,
							isBlastParamToInclude, itsParamToInclude);
					
				}

				// Built like the perfect-beacon batch, but the root gets a null title instead of
				// "Beacon".
				ResultSet primerErrorRS = DBModuleFactory.getBeaconModuleInstance()
						.getPrimerPrintRS(aMicrBdParamList1, aSeqNoList,
								isBlastParamToInclude, itsParamToInclude);
                /*
                 * To check if the correct Scheme(LNA or NASBA) is used to generate the PDF
                 */
				
				int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(((Integer) aSeqNoList.get(0)).intValue());
				if (searchType == IAppParameters.NASBA_PRIMER_SEARCH)
				((XMLExporter) report.getExporter())
				.setNASBA(true);
			    ((XMLExporter) report.getExporter())
				.createAppReportRoot(primerErrorRS, primerNoBlastRS,null);
				

			}

		}

		return report;
	}

	/**
	 * <b><em>Comments:</em></b> It fetches the image data from the beacon
	 * results and returns it
	 * 
	 * @return List (list of <code>ImageData</code>s)
	 */
	public List getOligoImageData() {

		// Collects the shapes to draw for the first selected sequence: a SNP marker when a feature
		// is selected, both primers when the primer status is usable, and the beacon when the
		// beacon status is usable. An exception stops collection and returns the items gathered so
		// far. An empty selection returns an empty list.
		List imageDataList = new ArrayList();
		try {
			List selSeqVect = itsTopFrame.getSelectedSeqInfo();
			if (selSeqVect.isEmpty())
				return imageDataList;
			SelectedSeqInfo selSeqInfoObj = (SelectedSeqInfo) selSeqVect.get(0);
			int seqNo = selSeqInfoObj.getSeqNo();
			boolean isFeatureUsed = CommonUtils.isSelected(selSeqInfoObj);

			// isSelected decides whether the SNP result is fetched and marked.
			if (isFeatureUsed) {
				Snp aSNPBean = DBModuleFactory.getSeqFeatureModule()
						.getSNPResult(selSeqInfoObj.getSeqNo());
				imageDataList.add(new ImageData(aSNPBean.getSNPLocation(),
						1, true, 5,
						MenuBundle.getValue("TOOLTIP_SNP")));
			}

			String primerStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
					selSeqInfoObj.getTableIndex(),
					GUIConstants.PRIMER_COLUMN_INDEX);

			// The primer tooltip labels follow the search type: NASBA labels for
			// NASBA_PRIMER_SEARCH and generic sense and antisense labels otherwise.
			if (!(primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])
					|| primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))) {
				AbstractPrimerModule sybrPrimerModule = ((AbstractPrimerModule) (DBModuleFactory
						.getBeaconPrimerModule()));
				PrimerPair aPrimerPair = sybrPrimerModule
						.getPrimerPair(selSeqInfoObj.getSeqNo());
				Primer senHc = aPrimerPair.getSensePrimer();
				Primer antiSenseHc = aPrimerPair.getAntiSensePrimer();
				String senData = "";
				String antisenseData = "";

				if (DBModuleFactory.getBeaconPrimerModule()
						.getSearchType(seqNo) == IAppParameters.NASBA_PRIMER_SEARCH) {
					senData = MenuBundle.getValue("NASBA_SENSE");
					antisenseData = MenuBundle
							.getValue("NASBA_ANTISENSE");

				} else {
					senData = MenuBundle.getValue("TOOLTIP_SENSE_PRIMER");
					antisenseData = MenuBundle
							.getValue("TOOLTIP_ANTISENSE_PRIMER");
				}

				ImageData senImageData = new ImageData(senHc.getstartPos(),
						senHc.getLength(), true, 0, senData);
				ImageData antisenseImageData = new ImageData(antiSenseHc
						.getstartPos(), antiSenseHc.getLength(), false,
						0, antisenseData);
				imageDataList.add(senImageData);
				imageDataList.add(antisenseImageData);
			}

			primerStatus = (String) itsTopFrame.getSearchStatusTable()
					.getModel().getValueAt(selSeqInfoObj.getTableIndex(),
							GUIConstants.BEACON_COLUMN_INDEX);

			// The same variable now holds the beacon status, which is checked against the same two
			// failure values.
			if (!(primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])
					|| primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))) {
				Beacon beaconObj = DBModuleFactory
						.getBeaconModuleInstance().getBeacon(selSeqInfoObj
						.getSeqNo());
				boolean isSense = false;
				// Types 0, 2 and 3 are drawn as sense here, as in the other type checks in this
				// class.
				int type = beaconObj.getType();
				if (type == 0 || type == 2 || type == 3)
					isSense = true;
				
				imageDataList.add(new ImageData(beaconObj.getstartPos(),
						beaconObj.getLength(), isSense, 2,
						MenuBundle.getValue("TOOLTIP_BEACON")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imageDataList;
	}

	/*
	 * Reads report parameter from the file and returns this object.
	 */
	private Object readReportParam(String fileName) {

		// Deserialises the print settings from the data-files folder under the working directory.
		// Any failure, such as a missing file or a class mismatch, is swallowed and yields a new
		// default BeaconAssayPrintParam.
		Object obj = null;
		try {
			ObjectInputStream aInStream = new ObjectInputStream(
					new FileInputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator") + fileName));
			obj = aInStream.readObject();

			aInStream.close();
		}

		catch (Exception e) {
		}

		// A null object, from a failed read or a stored null, falls back to the default settings.
		if (obj == null)
			obj = new BeaconAssayPrintParam();

		return obj;
	}

	/**
	 * <b><em>Comments:</em></b> Returns the <code>AppReport</code>
	 * 
	 * @return always null
	 */
	public AppReport getAppReportRoot() {

		// The built report lives in the inherited itsAppReport set by prepareAppReportRoot, not in
		// this method's result.
		return null;
	}

	/**
	 * <b><em>Comments:</em></b> Creates the <code>OligoAssayPrintParam</code>
	 * bean using data in param file.
	 * 
	 * @param aSelectedSeqList
	 *            <code>List</code> of all the selected sequences
	 */
	public void readBeaconAssayPrintParam(List aSelectedSeqList) {

		// The stored object must be a BeaconAssayPrintParam, or this cast throws. The read
		// replaces both itsParamToInclude and isBlastParamToInclude, overriding any value set just
		// before the call.
		itsBeaconAssayPrintParam = (BeaconAssayPrintParam) readReportParam(FileBundle
				.getValue("BEACON_PRINT_PARAM"));
		itsParamToInclude = itsBeaconAssayPrintParam.getSearchParamToInclude();
		isBlastParamToInclude = itsBeaconAssayPrintParam
				.getIsBlastParamToInclude();
		// The project name and the first selected accession number label the printed report.
		ProjectPrintInfo aProjPrniInfo = new ProjectPrintInfo(itsTopFrame
				.getProjectManager().getProjectInfo().getProjectName(),
				((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0))
						.getAccNo(), PApplication.APP_NAME);
		
		itsBeaconAssayPrintParam.setProjectPrintInfo(aProjPrniInfo,"Beacon");

	}

	/**
	 * <b><em>Comments:</em></b> Prepares the <code>AppReport</code> with
	 * current printing data.
	 * 
	 * @param aSelectedSeqList
	 *            <code>List</code> of all the selected sequences
	 * @return boolean always true
	 */
	public boolean prepareAppReportRoot(List aSelectedSeqList, String aCurDate,
			ProgressBarModel aProgressBarModel) {

		// Prepares the print data for the first selected sequence. Without stored primer
		// parameters, itsParamToInclude is forced to 39. The column-name maps are set on the print
		// parameter beans, the BLAST flag is cleared when no BLAST parameters were used, and
		// fetchDataForXML is called. Returns false if that throws. On success, stores the
		// exporter's AppReport and returns true.
		if (!DBModuleFactory.getPrimerParameterModule()
				.isPrimerParametersExist(
						((SelectedSeqInfo) aSelectedSeqList.get(0)).getSeqNo(),0)) {
			itsParamToInclude = 39;

		}

		// This local ReportInfo is separate from the field of the same name. It only carries TM_TA
		// into the primer print parameters, while the field is set to aReportInfo inside
		// fetchDataForXML.
		ReportInfo itsReportInfo = new ReportInfo();

		boolean isSD = false;
		if (itsParamToInclude != 39) {
			isSD = DBModuleFactory.getPrimerParameterModule()
					.isPrimerParamTmOptimized( ((SelectedSeqInfo)
							aSelectedSeqList.get(0)).getSeqNo(), 0 );
		}
		itsReportInfo.put(TM_TA, new Boolean(isSD));

		HashMap aColNamesHashMap = PApplication.itsSeqModule.getColNamesMap(0);
		itsBeaconAssayPrintParam.getSeqPrintParameters().setColNamesHashMap(
				aColNamesHashMap);

		aColNamesHashMap = ( DBModuleFactory
				.getBeaconModuleInstance()).getColNamesMap(0);
		HashMap aParamColNamesHashMap =  DBModuleFactory.
					getBeaconParameterModule().getColNamesMap(0);
		((BeaconPrintParameters) itsBeaconAssayPrintParam.getProbeParameters())
				.setColNamesHashMap(aColNamesHashMap);
		((BeaconPrintParameters) itsBeaconAssayPrintParam.getProbeParameters())
				.setParamColNamesHashMap(aParamColNamesHashMap);

		aColNamesHashMap = ( DBModuleFactory
				.getBeaconPrimerModule()).getColNamesMap(0);
		aParamColNamesHashMap = DBModuleFactory.getPrimerParameterModule().getColNamesMap(0);
		itsBeaconAssayPrintParam.getPrimerParameters().setColNamesHashMap(
				aColNamesHashMap);
		itsBeaconAssayPrintParam.getPrimerParameters().setParamColNamesHashMap(
				aParamColNamesHashMap);
		itsBeaconAssayPrintParam.getPrimerParameters().setReportInfo(
				itsReportInfo);
		
		try {

			// Clears the BLAST flag when BLAST parameters were not used for the first sequence, so
			// both getReportInfo and fetchDataForXML leave out the BLAST columns.
			if (isBlastParamToInclude
					&& !DBModuleFactory
							.getBlastParameterModule().isBlastParametersUsed(
							((SelectedSeqInfo) (itsTopFrame
									.getSelectedSeqInfo().get(0))).getSeqNo(),
							1))
				isBlastParamToInclude = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		ReportInfo aReportInfo = itsBeaconAssayPrintParam.getReportInfo(
				itsParamToInclude, isBlastParamToInclude);

		Report report = null;
		// Any exception while building the report data makes the method return false and leaves
		// itsAppReport unchanged.
		try {
			report = fetchDataForXML(aReportInfo, aProgressBarModel, aSelectedSeqList);
		} catch (Exception expt) {
			expt.printStackTrace();
			return false;
		}
	
		// The exporter already holds the roots added by fetchDataForXML, and the print code reads
		// its AppReport from itsAppReport.
		itsAppReport = ( (XMLExporter) report.getExporter()).getAppReport();

		return true;
	}

	/*
	 * Reads primer search parameters from a file and returns it.
	 */
	public PrimerParameters readPrimerSearchParam( int paramType ) {

		// SYBR_PARAM reads the SYBR primer parameter file and any other value reads the default
		// primer parameter file. A failed read returns new SYBRGreenPrimerParams or
		// BeaconPrimerParams to match the requested type.
		PrimerParameters aBeaconPrimerParams = null;
		
		ObjectInputStream aInStream = null;
		String paramfileName = "";

		if ( paramType == SYBR_PARAM)
			paramfileName = FileBundle.getValue("SYBR_PRIMER_PARAM");
		else
			paramfileName = FileBundle.getValue("PRIMER_PARAM");

		try {
			aInStream = new ObjectInputStream(new FileInputStream(
					System.getProperty("user.dir")+ System
							.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ paramfileName));
			aBeaconPrimerParams = (PrimerParameters) aInStream
							.readObject();
			aInStream.close();
		} catch (Exception e) {

			// Covers a missing file as well as a stored object of another class, so callers get
			// defaults instead of an exception.
			if ( paramType == SYBR_PARAM)
				aBeaconPrimerParams = new SYBRGreenPrimerParams();
			else
				aBeaconPrimerParams = new BeaconPrimerParams();
		} 

		return aBeaconPrimerParams;
	}

	/**
	 * No-argument overload with an empty body. The print paths call the inherited generateReport
	 * that takes a title and a mode.
	 */
	public void generateReport() {
	}

	public void updateReactionCondition( int searchType ) {
		String iFileName;

		// Search type NASBA_PRIMER_SEARCH uses the NASBA reaction conditions, and every other type uses the beacon
		// set. A missing map entry sets null.
		if ( searchType == IAppParameters.NASBA_PRIMER_SEARCH )
			iFileName = "NASBA_RCOND";
		else
			iFileName = "BEACON_RCOND";

		// The looked-up conditions become the application-wide reaction conditions. search,
		// addManualBeacon and multiplexBeacon read them with getReactionConditions right after
		// calling this method.
		ReactionConditions rCondBean = (ReactionConditions) itsTopFrame.getApp()
				.getRCondMap().get(iFileName);

		itsTopFrame.getApp().setReactionConditions(rCondBean);

	}
}
