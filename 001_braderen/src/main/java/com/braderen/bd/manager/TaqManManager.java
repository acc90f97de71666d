/*
 * Drives the TaqMan probe results of the sequences selected in the top frame: it fills the probe
 * table, opens the search, evaluation, alternate-result and secondary-structure dialogs, runs
 * multiplex checks, and produces exports, sequence images and XML reports. Most actions read the
 * selection from itsTopFrame.getSelectedSeqInfo() and the TaqMan and primer status cells of the
 * search-status table, then fetch data through the DBModuleFactory modules. Searches take
 * TaqManSearchParameters from a dialog, switch the application reaction conditions with
 * updateReactionCondition, and hand a TaqManSearchManager and its SearchProgressModel to a
 * SearchProgressDialog. Exports run on a worker thread that marks a ProgressBarModel done while a
 * progress dialog is shown. Report state (itsTaqManAssayPrintParam, itsParamToInclude,
 * isBlastParamToInclude) is loaded by readTaqManAssayPrintParam before prepareAppReportRoot builds
 * the report through fetchDataForXML.
 */
package com.braderen.bd.manager;

import com.braderen.app.report.AppReport;
import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.bd.gui.PrintPrefDlg;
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
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.data.EvaluateTaqManSearchParameters;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.control.Report;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.Tools;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.probe.data.ProbeAssayPrintParam;
import com.braderen.oligoproject.probe.data.ProbePrintParameters;
import com.braderen.oligoproject.seqview.ImageData;
import com.braderen.oligoproject.seqview.export.SeqViewExporter;
import com.braderen.oligoproject.seqview.export.data.OligoExportData;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.sybrgreen.data.SYBRGreenImport;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.oligoproject.taqman.database.TaqManModule;
import com.braderen.oligoproject.taqman.gui.AlternateTaqManDlg;
import com.braderen.oligoproject.taqman.gui.EvaluateTaqManDlg;
import com.braderen.oligoproject.taqman.gui.TaqManSearchDlg;
import com.braderen.oligoproject.taqman.manager.TaqManSearchManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/** 
 * Manager that performs all Search and other operations for the
 * TaqMan probes.
 */
public class TaqManManager extends AbstractManager implements IOligoManager {
	/**
	 * Report settings handed to fetchDataForXML, which stores them here and then adds reaction
	 * conditions, oligo column names and the SNP under the key constants below before building the
	 * Report.
	 */
	ReportInfo itsReportInfo;
	/**
	 * Database column names for the sense primer, the probe and the antisense primer, rebuilt on
	 * each fetchDataForXML call and stored in the report under OLIGO_DB_COL_NAMES. The probe names
	 * are present only when the first sequence has a TaqMan result.
	 */
	List itsOligosDBColNames;
	
	/**
	 * Keys under which fetchDataForXML and prepareAppReportRoot put values into a ReportInfo. SNP
	 * is also compared with the probe header names to decide whether the used SNP is added to the
	 * report.
	 */
	final String SNP = "SNP";
	final String RC_HEADERS = "RC_HEADERS";
	final String RC_VALUES = "RC_VALUES";
	final String RC_UNITS = "RC_UNITS";
	final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";
	final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";
	final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";
	final String TM_TA = "TM_TA";
		
	/**
	 * Panel holding the probe and primer tables and the status line. It is assigned only through
	 * setAssayPanel, so that call must come before load, clearResults, the secondary-structure
	 * views, fetchDataForXML and getOligoImageData.
	 */
	protected AssayPanel itsAssayPanel;
	/**
	 * Selects which search-parameter groups the report includes. readTaqManAssayPrintParam and the
	 * preferences dialog overwrite it. prepareAppReportRoot sets it to 39 when the first sequence
	 * has no primer parameters, and that value then stays for later reports.
	 */
	private int itsParamToInclude = 38;
	/**
	 * Whether BLAST parameters go into the report. prepareAppReportRoot clears it when the first
	 * selected sequence has no BLAST parameters in use. The print entry points set it to true, and
	 * readTaqManAssayPrintParam then replaces it with the saved value.
	 */
	private boolean isBlastParamToInclude = true;
	/**
	 * Print parameters loaded from the saved file or returned by the preferences dialog. The field
	 * is null until one of those runs, while updateProjectPrintInfo and prepareAppReportRoot
	 * dereference it.
	 */
	private OligoAssayPrintParam itsTaqManAssayPrintParam;
	/**
	 * Search type handed to the search and evaluation dialogs. search(int) and
	 * manaulTaqManSearch(int) set it for the length of one call and reset it to 0 afterwards.
	 */
	private int itsTaqManSearchType = 0;
	
	public void setAssayPanel(AssayPanel assayPanel) {
		itsAssayPanel = assayPanel;
	}
	
	/**
	 * Column of itsTableModel holding the probe number of a result row. showAlternetResults parses
	 * it to tell the module which probe is replaced. Index 11 is one past the last of the eleven
	 * headers built by init.
	 */
	public static int PROBENUM_COL = 11;
	/**
	 * Index of the BLAST status header, the eleventh and last column built by init and
	 * getColNameVector.
	 */
	public static final int BLAST_STATUS = 10;
		
	/**
	 * Search-status table of the top frame, one row per sequence. Its TaqMan, primer, template and
	 * BLAST columns drive the branch choices in this class. load and the search methods re-read it
	 * from itsTopFrame before use.
	 */
	protected JTable itsSeqTable;
	/**
	 * Per-sequence search parameters and reaction conditions keyed by Integer sequence number,
	 * filled by mulAndHouseKeepSearch and passed to its dialog. A repeated sequence number
	 * replaces its entry, and entries from earlier calls stay in the maps.
	 */
	private Map itsTaqParamMap = new HashMap();
	private Map itsReactionCondMap = new HashMap();
	private List itsTaqPrimerParamList = new ArrayList();
	
	/**
	 * One flag per selected sequence, in selection order, set by readTaqManParam. A flag is true
	 * when stored primer parameters were found for that sequence. search passes the array to
	 * TaqManSearchDlg.
	 */
	boolean itsSeqNoCheck[];

	/**
	 * Constructor
	 * @param frame An instance of top frame for accessing it public methods
	 * by the manager
	 */
	public TaqManManager(TopFrame frame) {
		// The frame's search-status table is captured here, and load and the search methods
		// refresh it later. init then builds the empty probe model.
		super(frame);
		itsSeqTable = frame.getSearchStatusTable();
		init();

	}
	
	/** 
	 * Initialize TaqMan table model and list
	 */
	private void init() {
		// Builds eleven headers in display order: a blank first column, rating, bases, position,
		// length, Tm, GC percentage, hairpin and dimer free energy, run length and BLAST status.
		// The two-argument form adds a unit label. A new model with no rows replaces
		// itsTableModel.
		Vector columName = new Vector();
		columName.add(new HeaderUnitModel());

		columName.add(
			new HeaderUnitModel(MenuBundle.getValue("RATING")));

		columName.add(
			new HeaderUnitModel(MenuBundle.getValue("BASES")));

		columName.add(
			new HeaderUnitModel(MenuBundle.getValue("POSITION")));

		columName.add(
			new HeaderUnitModel(
				MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));

		columName.add(
			new HeaderUnitModel(
				MenuBundle.getValue("TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));

		columName.add(
			new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));

		columName.add(
			new HeaderUnitModel(
				MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("KCAL_LBL1")));

		columName.add(
			new HeaderUnitModel(
				MenuBundle.getValue("DIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		columName.add(
			new HeaderUnitModel(
				MenuBundle.getValue("RUNLENGTH"),
				MenuBundle.getValue("BP_LBL")));
		columName.add(
			new HeaderUnitModel(
				MenuBundle.getValue("BLASTSTATUS")));

		Vector rows = new Vector();
		
		itsTableModel = new PDefaultTableModel(rows, columName);

	}	
	
	public void delete() {
	}

	/**
	 * Removes every row from the probe model and blanks the status line. The header columns are
	 * kept.
	 */
	public void clearResults() {
		((PDefaultTableModel) itsTableModel).deleteAllRows();
		itsAssayPanel.setStatus("");
		
	}
	

	public void deleteAll() {
	}

	public void load() {
		// Only the first selected sequence is loaded. Its row index in the status table locates
		// the primer status cell.
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		String error = "";
		// Stays empty when the TaqMan status is NOT_FOUND, so setModel leaves the probe table with
		// no rows and only the status text describes the outcome.
		Vector vector = new Vector();
		String primer = (String) itsSeqTable.getModel().getValueAt(seqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
		TaqManModule taqModule;
		
		// The source of the status text depends on the TaqMan and primer status cells of the
		// selected sequence. Results are loaded only when the TaqMan status is not
		// SEARCH_STATUS[NOT_FOUND].
		if (!((String) itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(), GUIConstants.TAQMAN_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
			taqModule = DBModuleFactory.getTaqManModuleInstance();
			// Result rows are fetched only in this branch. The status text then comes from the
			// primer module's error. When the primer was found and the module returns null,
			// updateWarningMessage composes the text instead.
			vector = taqModule.getDataVector(seqInfo.getSeqNo());
			if (!primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
				if (DBModuleFactory.getTaqManPrimerModule().getSearchError(seqInfo.getSeqNo())== null){
					error = updateWarningMessage(DBModuleFactory.getTaqManPrimerModule(),seqInfo.getSeqNo());
				}
				else 
					error = DBModuleFactory.getTaqManPrimerModule().getSearchError(seqInfo.getSeqNo());
				
			}
			else
				error = DBModuleFactory.getTaqManPrimerModule().getSearchError(seqInfo.getSeqNo());
				
		} else if(primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
				// With neither a TaqMan result nor a primer result, the primer module's error is
				// shown.
				error = DBModuleFactory.getTaqManPrimerModule().getSearchError(seqInfo.getSeqNo());
			
		} else if(primer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])){
			// For an evaluated primer the primer error is preferred, and the TaqMan error is the
			// fallback when that text is blank.
			error = DBModuleFactory.getTaqManPrimerModule().getSearchError(seqInfo.getSeqNo());
			if(error.trim().length() == 0){
				error = DBModuleFactory.getTaqManModuleInstance().getSearchError("TaqManError", seqInfo.getSeqNo());
			}
			
		}else {
			// Any other primer status without a TaqMan result shows the TaqMan module's error
			// text.
			error = DBModuleFactory.getTaqManModuleInstance().getSearchError("TaqManError", seqInfo.getSeqNo());
		}
		
		((PDefaultTableModel) itsTableModel).setColumnIdentifiers(getColNameVector());
		
		((PDefaultTableModel) itsTableModel).setModel(vector);
		// getColNameVector runs before the rows are set, so the first header matches the regular
		// or LNA search type of this sequence. The header renderer is then re-initialised.
		itsAssayPanel.getProbePanel().initTableHeaderRenderer();
		itsAssayPanel.setStatus(error);
		JTable t = itsAssayPanel.getProbePanel().getTable();
		itsAssayPanel.getPrimerPanel().getTable();
		// Selecting the first row gives row-based actions such as showSecStructure a default
		// probe. An empty table is left without a selection.
		if(t.getRowCount() > 0){
			t.addRowSelectionInterval(0,0);
		}
	}
	
	/**
	 * Show alternate search results for selected probe
	 */
	public void showAlternetResults() {
		// The wait cursor covers header building and dialog creation. The default cursor is set at
		// the end for both an empty and a non-empty selection.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
		if (!selectedSeqInfo.isEmpty()){
	  	 
	  		// Two rows in the main probe panel mark a two-row probe result. In that case the
	  		// alternate probe table gets an extra Type header, and the probe number column passed
	  		// to the dialog is 11 instead of 10.
	  		int noOfRows = itsAssayPanel.getProbePanel().getTable().getRowCount();
	  		Vector vector1 = new Vector();

			SelectedSeqInfo seqInfo = (SelectedSeqInfo) selectedSeqInfo.get(0);
			int seqNo = seqInfo.getSeqNo();
				

			DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(seqNo);
			
	      	// Probe headers are #, the optional Type, then eight value columns. The #, Type and
	      	// bases headers are built without the ArrowUp.gif and ArrowDown.gif images that the
	      	// other headers get.
	      	vector1.add(new HeaderUnitModel(" # "));
			if(noOfRows == 2)		
				vector1.add(new HeaderUnitModel("Type")); 
						
			vector1.add(
				new HeaderUnitModel(
					MenuBundle.getValue("RATING"),
					"ArrowUp.gif",
					"ArrowDown.gif", ""));

			vector1.add(
			new HeaderUnitModel(MenuBundle.getValue("BASES")));

			vector1.add(
				new HeaderUnitModel(
					MenuBundle.getValue("POSITION"),
					"ArrowUp.gif",
					"ArrowDown.gif", ""));

			vector1.add(
				new HeaderUnitModel(
					MenuBundle.getValue("LENGTH"),
					MenuBundle.getValue("BP_LBL"),
					"ArrowUp.gif",
					"ArrowDown.gif", ""));

			vector1.add(
				new HeaderUnitModel(
					MenuBundle.getValue("TM"),
					MenuBundle.getValue("C_DEGREE_LBL"),
					"ArrowUp.gif",
					"ArrowDown.gif",""));

			vector1.add(
				new HeaderUnitModel(
					MenuBundle.getValue("GCPERCENTAGE"),
					"ArrowUp.gif",
					"ArrowDown.gif",""));

			vector1.add(
				new HeaderUnitModel(
					MenuBundle.getValue("HAIRPINDG"),
					MenuBundle.getValue("KCAL_LBL1"),
					"ArrowUp.gif",
					"ArrowDown.gif", ""));
						
						
			vector1.add(
				new HeaderUnitModel(
					MenuBundle.getValue("DIMERDG"),
					MenuBundle.getValue("KCAL_LBL1"),
					"ArrowUp.gif","ArrowDown.gif", "")); 
	  		
	  		// Alternate primer table headers
	  		
	  		Vector altPrimerRows = new Vector();
	  		Vector vector2 = new Vector();
			
	  		// Primer pair headers follow the probe layout without Type and add a cross-dimer
	  		// column last, ten columns in all.
	  		vector2.add(new HeaderUnitModel(" #"));
	  		vector2.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),
					   "ArrowUp.gif", "ArrowDown.gif", ""));
	  		vector2.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
	  		vector2.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),
			"ArrowUp.gif", "ArrowDown.gif", ""));
	  		vector2.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
			MenuBundle.getValue("BP_LBL"), "ArrowUp.gif",
			"ArrowDown.gif", ""));
	  		vector2.add(new HeaderUnitModel(
			MenuBundle.getValue("TM"),
			MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
			"ArrowDown.gif",""));
	  		vector2.add(new HeaderUnitModel(
			MenuBundle.getValue("GCPERCENTAGE"), "ArrowUp.gif",
			"ArrowDown.gif",""));
	  		vector2.add(new HeaderUnitModel(
			MenuBundle.getValue("HAIRPINDG"),
			MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif",
			"ArrowDown.gif", ""));
	  		vector2.add(new HeaderUnitModel(
			MenuBundle.getValue("DIMERDG"),
			MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif",
			"ArrowDown.gif", ""));
	  		vector2.add(new HeaderUnitModel(
			MenuBundle.getValue("CROSSDIMERDG"),
			MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif",
			"ArrowDown.gif", ""));
	  		
	  		// Both models start with no rows when they are handed to AlternateTaqManDlg, together
	  		// with this manager, the help names and the probe number column.
	  		PDefaultTableModel probeTableModel = new PDefaultTableModel(altPrimerRows, vector1);
	  		PDefaultTableModel primerTableModel = new PDefaultTableModel(new Vector(), vector2);
	  		
			TaqManModule taqModule =
				DBModuleFactory.getTaqManModuleInstance();
			itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
				
			int probeNoCol;
			if(noOfRows == 2){
				probeNoCol = 11;
			}
	      	else{
				probeNoCol = 10;
	      	}
			
			// Selected row of the main probe table. The dialog is told whether a row is selected,
			// and on OK this row's probe number is the one being replaced.
			int selecteIndx = itsAssayPanel.getProbePanel().getTable().getSelectedRow();
	      	String helpFile = null;
			String internalhelpFile = null;
				
			// 11: regular TaqMan probe, 12: LNA substituted probe
			int type = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(((SelectedSeqInfo) selectedSeqInfo.get(0)).getSeqNo());
			// Help pages follow the probe search type. For a type matching neither constant, both
			// help names stay null.
			if(type == IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
				helpFile = BDFileBundle.getValue("TAQMAN_ALTERNATE_HELP_INDEX");
				internalhelpFile = BDFileBundle.getValue("TAQMAN_ALTERNATE_HELP_INTERNAL_INDEX");
			}
			
			if(type == IAppParameters.LNA_SEARCH){
				helpFile = BDFileBundle.getValue("LNA_TAQMAN_ALTERNATE_HELP_INDEX");
				internalhelpFile = BDFileBundle.getValue("LNA_TAQMAN_ALTERNATE_HELP_INTERNAL_INDEX");
			}	
				
			AlternateTaqManDlg dlg =
				new AlternateTaqManDlg(
					itsTopFrame,
					BDMSGBundle.getValue("ALTTAQMAN_DLG_TITLE"),
					probeTableModel,
					primerTableModel,
					this, helpFile, internalhelpFile, selecteIndx >= 0, probeNoCol
					, 3);
		
			int result = dlg.showDialog();
		

			if (result == JOptionPane.OK_OPTION) {
				// The probe number of the selected main-table row identifies the old probe. With a
				// two-row result the consecutive numbers are stored, so choice 6 gives {6, 7}.
				// Otherwise the array is {6, 0}, because its second slot keeps the int default.
				int probeNo = Integer.parseInt((String)itsTableModel.getValueAt(selecteIndx, PROBENUM_COL));
				int new_probeNo = dlg.getNewTqNum();
				int new_pprimerNo = dlg.getNewPrimerNum();
				int[] probeIdx =new int[2];
				if(noOfRows == 2){
					probeIdx[0] = new_probeNo;
					probeIdx[1] = new_probeNo + 1;	
				}
				else{
					probeIdx[0] = new_probeNo;		
				}
								
				// The current primer pair number is read before the TaqMan update, so
				// updateSelectedPrimerPair receives both the old and the new pair number.
				int old_primer_num = DBModuleFactory.getTaqManPrimerModule().getPrimerPairNum(seqNo);
				taqModule.updateSelectedTaqMan(seqNo, probeNo, probeIdx, new_pprimerNo);
				DBModuleFactory.getTaqManPrimerModule().updateSelectedPrimerPair(seqNo, old_primer_num, new_pprimerNo);
					TableModel fullTableModel = itsTopFrame.getSearchStatusTable().getModel();
					// The dialog's ratings are turned into status strings. Each status is written
					// to the sequence module and to the table cell only when it differs from the
					// current text, and the per-sequence results are then redisplayed.
					String old_probe_rating = CommonUtils.getSearchStatus(dlg.getRatingLvl());
					String cur_probe_rating = (String) fullTableModel.getValueAt(seqInfo.getTableIndex(), GUIConstants.TAQMAN_COLUMN_INDEX);
				
					String old_Primer_rating =CommonUtils.getSearchStatus(dlg.getPrimerRating());
					String cur_primer_rating = (String)fullTableModel.getValueAt(seqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
					if(!cur_probe_rating.equals(old_probe_rating)){
						PApplication.itsSeqModule.updateSearchStatus(seqNo,"PROBESEARCHSTATUS",old_probe_rating);
						fullTableModel.setValueAt(old_probe_rating,seqInfo.getTableIndex(),GUIConstants.TAQMAN_COLUMN_INDEX);
					}	
					if(!cur_primer_rating.equals(old_Primer_rating)){
						PApplication.itsSeqModule.updateSearchStatus(seqNo,"TAQMANPRIMERSEARCHSTATUS",old_Primer_rating);
						fullTableModel.setValueAt(old_Primer_rating,seqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
					}	
					itsTopFrame.showResultsPerSeq();
			}
			
		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));		
	}
			
	
	/**
	 * getColNameVector(), function returns header names of probe columns
	 * 
	 * @return the probe column headers
	 */
	public Vector getColNameVector(){
		Vector vector2 = new Vector();
		// Uses the first selected sequence. The LNA search type labels the first header
		// LNA_TAQMAN, any other type leaves it blank, and the other ten headers match init.
		SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		int type = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(selSeqInfo.getSeqNo());
		
		// 12: LNA substituted probe
		if(type == IAppParameters.LNA_SEARCH){
		 	vector2.add(
				new HeaderUnitModel(
				MenuBundle.getValue("LNA_TAQMAN")));
		}
		else{
			vector2.add(
					new HeaderUnitModel());
		}
	
		
		vector2.add(
			new HeaderUnitModel(MenuBundle.getValue("RATING")));

		vector2.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));

		vector2.add(
			new HeaderUnitModel(MenuBundle.getValue("POSITION")));

		vector2.add(
			new HeaderUnitModel(
				MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));

		vector2.add(
			new HeaderUnitModel(
				MenuBundle.getValue("TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));

		vector2.add(
			new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));

		vector2.add(
			new HeaderUnitModel(
				MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("KCAL_LBL1")));

		vector2.add(
			new HeaderUnitModel(
				MenuBundle.getValue("DIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));
	
		vector2.add(
			new HeaderUnitModel(
				MenuBundle.getValue("RUNLENGTH"),
				MenuBundle.getValue("BP_LBL")));	
	vector2.add(
		new HeaderUnitModel(
			MenuBundle.getValue("BLASTSTATUS")));	
		return vector2;
	}

/**
 * Shows the secondary structure of the selected probe. It takes  
 * upper and mid value of the corresponding probe type 
 * and calls private method secondaryStruct().
 *
 */
	public void showSecStructure() {
		// Both strings start empty and both probe code slots start at -1. Each branch fills only
		// the slots of the probes it shows, so the dialog gets an empty string and -1 for an
		// absent strand.
		itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
		TaqManModule taqModule = DBModuleFactory.getTaqManModuleInstance();
		JTable probeTable = itsAssayPanel.getProbePanel().getTable();
		SelectedSeqInfo seqInfo = (SelectedSeqInfo)(itsTopFrame.getSelectedSeqInfo().get(0));
		String upperSeqString = "";
		String midSeqString = "";
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		int[] probetype = {-1, -1};	
		// TaqMan type 1: split probe shown in two rows
		if(taqModule.getTaqManType(seqInfo.getSeqNo())==1){
			upperSeqString = (String)probeTable.getValueAt(0,2);
			midSeqString = (String)probeTable.getValueAt(1,2);
			probetype[0] = ((Integer) probeTable.getModel().getValueAt(0, 12)).intValue();
			probetype[1] = ((Integer) probeTable.getModel().getValueAt(1, 12)).intValue();
		} else {
			// Without a selected row, the first row is used.
			int selectedRow = probeTable.getSelectedRow();
			if(selectedRow < 0)
				selectedRow = 0;
			int type = ((Integer) probeTable.getModel().getValueAt(selectedRow, 12)).intValue();
			// 0: sense probe, 1: antisense probe
			if(type == 0){
				upperSeqString = (String)probeTable.getValueAt(selectedRow,2);					
				probetype[0] = 0;
			} else {
				midSeqString = (String)probeTable.getValueAt(selectedRow,2);
				probetype[1] = 1;
			}
		}
				
		secondaryStruct(seqInfo, upperSeqString, midSeqString, probetype);
		// The status bar shows the view message until secondaryStruct returns and READY
		// afterwards.
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		
	}
	
	/**
	 * Shows the secondary structure of the probe in the given row of the
	 * alternate results table.
	 * @param displayIndex row of the probe in the table model
	 * @param model alternate probe table model
	 */
	public void showSecStructure(int displayIndex, TableModel model) {
		
		// The type code comes from column 11 of the alternate model when the main probe table has
		// two rows, otherwise from column 10. This is the same 11/10 choice that
		// showAlternetResults makes for probeNoCol.
		int[] probeType = {-1, -1};
		SelectedSeqInfo seqInfo = (SelectedSeqInfo)(itsTopFrame.getSelectedSeqInfo().get(0));
		int type;
		if(itsAssayPanel.getProbePanel().getTable().getRowCount() == 2){
			type = ((Integer) model.getValueAt(displayIndex, 11)).intValue();
		}
		else{
			type = ((Integer) model.getValueAt(displayIndex, 10)).intValue();
		}
		StructureOligoData displayData;		
		String upperSeqString = "";
		String midSeqString = "";
		
		// 0: sense probe, 1: antisense probe, 2-5: split probe parts
		switch (type) {
			case 0:
				// Single probes keep a StructureOligoData in column 2, and only its upper value is
				// used. A type outside 0 to 5 leaves both strings empty and both codes at -1.
				displayData = (StructureOligoData) model.getValueAt(displayIndex, 2);	
				upperSeqString = displayData.getUpperVal();
				probeType[0] = type;			
				break;
			case 1:		
				displayData = (StructureOligoData) model.getValueAt(displayIndex, 2);
				midSeqString = displayData.getUpperVal(); //mid probe
				probeType[1] = type;
				break;
			
			case 2:
			case 3:
			case 4:
			case 5:	
				// Split parts carry both strands in a StructureOligoData at column 3. The upper
				// slot takes its code from column 11. The middle slot gets 3 for type 2 and 5 for
				// types 3, 4 and 5, so type 4 gives {column 11 code, 5}.
				StructureOligoData upperData = (StructureOligoData) model.getValueAt(displayIndex, 3);
				upperSeqString = upperData.getUpperVal(); //upper probe
				midSeqString = upperData.getMidVal(); //mid probe
				probeType[0] = ((Integer) model.getValueAt(displayIndex, 11)).intValue();
				if (type == 2) {
					probeType[1] = 3;
				} else {
					probeType[1] = 5;
				}				
		}
				
		secondaryStruct(seqInfo, upperSeqString, midSeqString, probeType);
		
	}
	
	/** 
	 * Method to display the secondary structure for probe strand dialog
	 */
	private void secondaryStruct(SelectedSeqInfo seqInfo, String upperSeqString, String midSeqString,
			int[] probeType) {
		ReactionConditions rcond;
		// Reaction conditions for the sequence are looked up under 11 when the search type is not
		// the default and under 3 otherwise, the same choice fetchDataForXML makes. The search
		// type also goes to SecStructure with the two strands.
		int searchType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(seqInfo.getSeqNo());
		if(searchType!= IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			rcond = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(seqInfo.getSeqNo(), 11);
		else
			rcond = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(seqInfo.getSeqNo(), 3);
		
		SecStructure secStructure = new SecStructure(rcond, seqInfo.getAccNo(), upperSeqString,
				midSeqString, searchType);

		// The probe codes pass to the dialog unchanged, and the help index name gets .htm appended
		// here.
		ViewSecStructDlg dlgProbe = new ViewSecStructDlg(
					itsTopFrame,
					secStructure,
					probeType,
					3,
					BDFileBundle.getValue("TAQMAN_SEC_STRUCTURE_HELP_INDEX") + ".htm",
					TaqManBundle.getValue("TAQMAN_SEC_STRUCT_TITLE"));
			dlgProbe.showDlg();
	}

	/**
	 * Copies the TaqMan probe sequence of the first selected sequence.
	 */
	public void copyProbeSeq() {
		// Does nothing for an empty selection. Otherwise the module's copy text for the first
		// selected sequence goes to the clipboard as returned.
		List seqInfo = itsTopFrame.getSelectedSeqInfo();
		if(!seqInfo.isEmpty()){
			SelectedSeqInfo selectedInfo = (SelectedSeqInfo) seqInfo.get(0);
			String bestTaqSeq = DBModuleFactory.getTaqManModuleInstance().getTaqManCopySeq(selectedInfo.getSeqNo());
			CommonUtils.copyToClipboard(bestTaqSeq);
		}
	}


	/**
	 * 
	 * Checks whether the selected probe creates the compatible primers
	 * if not, it provides the user with the reason why it is not.
	 * @param searchPara
	 */
	public void compatiblePrimerSearch(TaqManSearchParameters searchPara) {
		// aSearchPara refers to the caller's object, so setting the search location to 5 also
		// changes the parameters the caller holds.
		TaqManSearchParameters aSearchPara = searchPara;
		aSearchPara.getTaqManPrimerParameters().setSearchLocation(5);
		itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_TAQMAN_SEARCH"));
		SearchProgressModel searchModel = new SearchProgressModel(BDMenuBundle.getValue("TAQMAN_SEARCHPROGRESS_LBL"));
		HashMap paramMap = new HashMap();
		// The TaqMan parameter type picks the reaction conditions. updateReactionCondition must
		// run before getReactionConditions so the manager gets the LNA or the TaqMan set.
		int taqManMode = aSearchPara.getTaqManParameters().getTaqManParamType();
		
		List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
		updateReactionCondition(taqManMode);
		ReactionConditions reactionCond = itsTopFrame.getApp().getReactionConditions();
		// An empty parameter map is passed, so no imported oligos reach this search. Progress goes
		// to searchModel, and its dialog is shown after analyze is called.
		TaqManSearchManager searchManager =
			new TaqManSearchManager(selectedSeqInfo, searchModel, reactionCond, itsSeqTable.getModel(),
					IAppParameters.COMPATIBLE_PRIMER_SEARCH, aSearchPara, paramMap);
		searchModel.setSearchType("A");
		SearchProgressDialog dlg = new SearchProgressDialog(itsTopFrame, searchModel);
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		searchManager.analyze();
		dlg.showDlg();

	}

	/**
	 * Search the TaqMan probes using the selected parameters for given sequence
	 */
	public void search() {
		
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
		List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		itsSeqTable.getSelectedRows();
				
		//Get TaqMan search type
		int searchType = CommonUtils.getSelectionState(selectedSeqs);
		CommonUtils.isSelected((SelectedSeqInfo)selectedSeqs.get(0));
		// The selection state sets the search type given to the dialog. Template and BLAST result
		// arrays are both gathered from the template column, with flags 0 and 1.
		int[] templateResult = Tools.getSeqArr(itsSeqTable.getModel(),
												selectedSeqs,
												GUIConstants.TEMPLATE_COLUMN_INDEX,
												0);
		int[] blastResult = Tools.getSeqArr(itsSeqTable.getModel(),
												selectedSeqs,
												GUIConstants.TEMPLATE_COLUMN_INDEX,
												1);
		
		
		// Sequences whose template or BLAST status counts as not performed are collected for the
		// dialog.
		List templateNotPerformed = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),selectedSeqs,GUIConstants.TEMPLATE_COLUMN_INDEX);
		List blastNotPerformed = Tools.findNotPerformedInColumnIndex(
			itsSeqTable.getModel(), selectedSeqs, GUIConstants.BLAST_COLUMN_INDEX);
		
		Iterator selectedSeqIterator = selectedSeqs.iterator();
		IOligoImport oligoImport = null;
		List imporedOligoListToSend = new ArrayList();
		// Builds one imported-oligo list per sequence in selection order until a sequence reports
		// no import. The loop stops there, so later sequences are left out, and oligoImport keeps
		// the import that stopped it, or the last one.
		while (selectedSeqIterator.hasNext()) {
			SelectedSeqInfo selectedSeqInfo =
				(SelectedSeqInfo) selectedSeqIterator.next();
			boolean isUserDefinedSNP = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(selectedSeqInfo.getSeqNo(), 6, -1);
			oligoImport = new SYBRGreenImport(selectedSeqInfo.getSeqNo(), isUserDefinedSNP);
			if(!oligoImport.isImported())
				break;
			imporedOligoListToSend.add(oligoImport.getAllOligoList());
		}

		// sequences without BLAST results, for the warning message
	   List notPerformedBlastSeq = getBlastNotPerformedSeqList();

		// sequences without mapping, for the warning message
		List notPerformedMapSeq = findNotPerformedInColumnIndex(itsSeqTable.getModel(),selectedSeqs,GUIConstants.TEMPLATE_COLUMN_INDEX);
		

		// Must run after the selection is read, because readTaqManParam also fills itsSeqNoCheck,
		// which is passed to the dialog just below.
		TaqManParamsFactory paramFactory = readTaqManParam();
		
		
		TaqManSearchDlg dlg =
			new TaqManSearchDlg(
				itsTopFrame,
				searchType, oligoImport, notPerformedBlastSeq, notPerformedMapSeq, templateNotPerformed,blastNotPerformed, 
				selectedSeqs, templateResult, blastResult,
				BDFileBundle.getValue("TAQMAN_HELP_INDEX") + ".htm",
				BDFileBundle.getValue("TAQMAN_ADV_HELP_INDEX"), itsTaqManSearchType, paramFactory, itsSeqNoCheck);
		
		// The normal cursor is back before the dialog is shown.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		int result = dlg.showDlg();	
		
		if (result == JOptionPane.OK_OPTION) {
			itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_TAQMAN_SEARCH"));
			TaqManSearchParameters para = (TaqManSearchParameters) dlg.getParameters();
			
			List selectedSequence = selectedSeqs;
			List lockList = new ArrayList();
			lockList = dlg.getLockedList();
			TaqManSearchManager searchManager = null;
			
			// As in compatiblePrimerSearch, the reaction conditions are switched for this
			// parameter type before they are read for the manager.
			int taqManMode = para.getTaqManParameters().getTaqManParamType();
			
			updateReactionCondition(taqManMode);
			ReactionConditions reactionCond = itsTopFrame.getApp().getReactionConditions();
			
			SearchProgressModel searchModel = new SearchProgressModel(BDMenuBundle.getValue("TAQMAN_SEARCHPROGRESS_LBL"));
			// Imported primers go to the manager as the per-sequence lists built above, under key
			// 1 of the parameter map. Otherwise the dialog's locked list is passed through the
			// other constructor.
			if(para.getTaqManPrimerParameters().isImportPrimers()){
				HashMap paramMap = new HashMap();
				paramMap.put(new Integer(1), imporedOligoListToSend);
				
				searchManager = new TaqManSearchManager(selectedSequence, searchModel, reactionCond, itsSeqTable.getModel(),
													IAppParameters.TAQMAN_SEARCH, para, paramMap);
					
			}else{
				searchManager = new TaqManSearchManager(selectedSequence, lockList, searchModel, reactionCond, itsSeqTable.getModel(),
													IAppParameters.TAQMAN_SEARCH, (TaqManSearchParameters)dlg.getParameters());
			}	
			
			searchModel.setSearchType(dlg.getSearchType());
			SearchProgressDialog dialog = new SearchProgressDialog(itsTopFrame, searchModel);
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			
			searchManager.analyze();
			
			dialog.showDlg();
		}
		// Results are redisplayed both after a search and after a cancel.
		itsTopFrame.showResultsPerSeq();
		
	}

	
		
	
	/**
	 * Opens the TaqMan search dialog with the parameters stored for each
	 * selected sequence and runs the search.
	 */
	public void mulAndHouseKeepSearch() {
		
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));//hourglass cursor
		itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
		List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		itsSeqTable.getSelectedRows();
		//Get TaqMan search type
		int searchType = CommonUtils.getSelectionState(selectedSeqs);
		CommonUtils.isSelected((SelectedSeqInfo)selectedSeqs.get(0));
		int[] templateResult = Tools.getSeqArr(itsSeqTable.getModel(),
	 												selectedSeqs,
													GUIConstants.TEMPLATE_COLUMN_INDEX, 0);
		int[] blastResult = Tools.getSeqArr(itsSeqTable.getModel(),
							selectedSeqs,
							GUIConstants.TEMPLATE_COLUMN_INDEX, 1);
		

		// Besides the template and BLAST lists, this variant lists the sequences whose primer or
		// TaqMan search has not been done, using findSearchNotPerformedInColumnIndex.
		List taqManPrimerNotDoneSeqs = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),
																		selectedSeqs,
																		GUIConstants.TEMPLATE_COLUMN_INDEX);

		List blastNotPerformedSeqs = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),
																	selectedSeqs,
																	GUIConstants.BLAST_COLUMN_INDEX);
		
		List primerSearchNotPerformedSeqs = Tools.findSearchNotPerformedInColumnIndex(itsSeqTable.getModel(),
																		selectedSeqs,
																		GUIConstants.PRIMER_COLUMN_INDEX);

		List taqManSearchNotPerformedSeqs = Tools.findSearchNotPerformedInColumnIndex(itsSeqTable.getModel(),
																		selectedSeqs,
																		GUIConstants.TAQMAN_COLUMN_INDEX);

		Iterator selectedSeqIterator = selectedSeqs.iterator();
		SYBRGreenImport oligoImport = null;
		ArrayList imporedOligoListToSend = new ArrayList();
		// For each sequence, the stored TaqMan and primer parameters and the reaction conditions
		// under 3 are cached in the two maps. A failure there is printed and the sequence still
		// gets its oligo import, so the maps can lack a sequence that the import list has.
		while (selectedSeqIterator.hasNext()) {
			SelectedSeqInfo selectedSeqInfo =
				(SelectedSeqInfo) selectedSeqIterator.next();
		try{
			
			TaqManSearchParameters taqmanSearchParam = new TaqManSearchParameters();
			taqmanSearchParam.setTaqManParameters(DBModuleFactory.getTaqManParameterModule().getTaqManParamObject(selectedSeqInfo.getSeqNo()));
			taqmanSearchParam.setTaqManPrimerParameters((TaqManPrimerParams)DBModuleFactory.getPrimerParameterModule().getPrimerParameterObject(selectedSeqInfo.getSeqNo(), 1));
			itsTaqParamMap.put(new Integer(selectedSeqInfo.getSeqNo()), taqmanSearchParam);			
			itsReactionCondMap.put(new Integer(selectedSeqInfo.getSeqNo()), DBModuleFactory.getRCondModuleInstance().getParam(selectedSeqInfo.getSeqNo(), 3));
		}
			catch(Exception e3){
			e3.printStackTrace();
		}
			
			boolean isUserDefinedSNP = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(selectedSeqInfo.getSeqNo(), 6, -1);
			oligoImport = new SYBRGreenImport(selectedSeqInfo.getSeqNo(), isUserDefinedSNP);
			imporedOligoListToSend.add(oligoImport.getAllOligoList());
			}

		TaqManParamsFactory paramFactory = readTaqManParam();
		
		TaqManSearchDlg dlg =
			new TaqManSearchDlg(
				itsTopFrame,
				searchType, oligoImport, taqManPrimerNotDoneSeqs, blastNotPerformedSeqs,
				 primerSearchNotPerformedSeqs, taqManSearchNotPerformedSeqs,
				 itsTaqParamMap, itsReactionCondMap, selectedSeqs, templateResult, blastResult,
				BDFileBundle.getValue("TAQMAN_HELP_INDEX") + ".htm",
				BDFileBundle.getValue("TAQMAN_ADV_HELP_INDEX"), paramFactory);
		
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		int result = dlg.showDlg();	
		
		if (result == JOptionPane.OK_OPTION) {
			
			itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_TAQMAN_SEARCH"));
			TaqManSearchParameters para = (TaqManSearchParameters) dlg.getParameters();
			
			List selectedSequence = selectedSeqs;
			List lockList = new ArrayList();
			lockList = dlg.getLockedList();
			TaqManSearchManager searchManager = null;
			
			// The reaction conditions are taken as the application currently holds them; this
			// method does not switch them by parameter type.
			ReactionConditions reactionCond = itsTopFrame.getApp().getReactionConditions();
			
			SearchProgressModel searchModel = new SearchProgressModel(BDMenuBundle.getValue("TAQMAN_SEARCHPROGRESS_LBL"));
			
			if(para.getTaqManPrimerParameters().isImportPrimers()){
				HashMap paramMap = new HashMap();
				paramMap.put(new Integer(1), imporedOligoListToSend);
				
				searchManager = new TaqManSearchManager(selectedSequence, searchModel, reactionCond, itsSeqTable.getModel(),
													IAppParameters.TAQMAN_SEARCH, para, paramMap);
					
			}else{
				
				searchManager = new TaqManSearchManager(selectedSequence, lockList, searchModel, reactionCond, itsSeqTable.getModel(),
													IAppParameters.TAQMAN_SEARCH, (TaqManSearchParameters)dlg.getParameters());
			}	
			
			searchModel.setSearchType(dlg.getSearchType());
			SearchProgressDialog dialog = new SearchProgressDialog(itsTopFrame, searchModel);
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			searchManager.analyze();
			dialog.showDlg();
		}
		itsTopFrame.showResultsPerSeq();
		
	}
	
	/**
	 * Shows multiplexing results
	 */

	public void multiplexTaqMan(){
		// Becomes true once any alignment scores below zero. Without such a score, a no-result
		// message appears instead of the dialog.
		boolean resultFound = false;
		JTable table = itsTopFrame.getSearchStatusTable();
		
		TaqManModule taqManModule = DBModuleFactory.getTaqManModuleInstance();
		
		List selectedSequence = itsTopFrame.getSelectedSeqInfo();
		// The first sequence's probe search type picks the help page and the reaction conditions,
		// and every later searched sequence is compared with it.
		int prevProbeType  = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(((SelectedSeqInfo) selectedSequence.get(0)).getSeqNo());
		String helpFileName= null;
		
		// 11: regular TaqMan probe, 12: LNA substituted probe
		if(prevProbeType == IAppParameters.DEFAULT_OLIGO_ANALYSIS){
			helpFileName = "Multiplex_TaqMan_R_.htm";	
		}
		if(prevProbeType == IAppParameters.LNA_SEARCH){
			helpFileName = "Multiplex_LNA_Substituted_T.htm";	
		}
		MultiplexResultDlg multiplexTaqManDlg = new MultiplexResultDlg(itsTopFrame, 4,
				helpFileName, MenuBundle.getValue("MULTIPLEX_TAQMAN_TITLE"));
		TableModel tableModel = table.getModel();
		
		String firstTaqStatus = (String) tableModel.getValueAt(((SelectedSeqInfo)selectedSequence.get(0)).getTableIndex(), GUIConstants.TAQMAN_COLUMN_INDEX);
		String firstPrimerStatus = (String) tableModel.getValueAt(((SelectedSeqInfo)selectedSequence.get(0)).getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
		
		// The probe-type check runs only when the first sequence has both results. It stops at the
		// first later sequence whose TaqMan status is SEARCH_STATUS[NOT_PERF] or [3].
		if(!firstTaqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) &&
			!firstTaqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) &&
			!firstPrimerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) &&
			!firstPrimerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
			
			// all searched sequences must use the same probe type
			for(int seqIndex = 1; seqIndex < selectedSequence.size(); seqIndex++){
				SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedSequence.get(seqIndex);
				int probeType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(selectedSeqInfo.getSeqNo());
				String taqStatus = (String) tableModel.getValueAt(selectedSeqInfo.getTableIndex(), GUIConstants.TAQMAN_COLUMN_INDEX);
				if(taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])||
					taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
					break;
				}
				
				if(prevProbeType!= probeType){
					JOptionPane.showMessageDialog(itsTopFrame, 
											BDMSGBundle.getValue(
										        "NO_TAQMAN_MUX_LNA"),
											BDMSGBundle.getValue(
										        "NO_TAQMAN_MUX_LNA_TITLE"),
										JOptionPane.ERROR_MESSAGE
										);
					return;
				}
			}	
		}
		
		updateReactionCondition(prevProbeType);
		ReactionConditions reactionCond = itsTopFrame.getApp().getReactionConditions();
		
		// Arrays follow selection order. primerBases holds two entries per sequence, sense at 2k
		// and antisense at 2k+1, so three sequences give six primers.
		String[] sequenceAcc = new String[selectedSequence.size()];
		String[] primerBases = new String[2 * selectedSequence.size()];	
		String[] probeBases = new String[selectedSequence.size()];
		
		PrimerPair[] primerPairs = new PrimerPair[selectedSequence.size()];
		TaqMan[] taqMan = new TaqMan[selectedSequence.size()];
		
		boolean isAllTaqManExist = true;
		
		int index = 0;
		int i = 0;
		boolean[] isSense = new boolean[selectedSequence.size()];
		
		selectedSequence.iterator();	
		StringBuffer errorBuffer = new StringBuffer();
		
		// This pass only checks. A sequence without a TaqMan or primer result, or whose best probe
		// or primer pair is null, adds its accession to errorBuffer. index advances once per
		// sequence, so filled slots line up with the selection.
		for(SelectedSeqInfo selectedSeqInfo :(List<SelectedSeqInfo>) selectedSequence){
	
			try{	
					String taqStatus = (String) tableModel.getValueAt(selectedSeqInfo.getTableIndex(), GUIConstants.TAQMAN_COLUMN_INDEX);
					String primerStatus = (String) tableModel.getValueAt(selectedSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
					
					if(taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])||
						taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])||
						primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])||
						primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
						isAllTaqManExist = false;
						errorBuffer.append(selectedSeqInfo.getAccNo()+ ", ");
						
					}
					else{
						primerPairs[index] = DBModuleFactory.getTaqManPrimerModule().getPrimerPair(selectedSeqInfo.getSeqNo());
						taqMan[index]      = taqManModule.getBestTaqMan(selectedSeqInfo.getSeqNo());	
						if(taqMan[index] == null || primerPairs[index] == null){
							errorBuffer.append(selectedSeqInfo.getAccNo() + ", ");
							isAllTaqManExist = false;
						}
					}
					
					index++;
				}catch(Exception e){e.printStackTrace();}
		}
		
		if(isAllTaqManExist == false){
				// Removes the comma of the trailing separator and appends a period, so "A1, B2, "
				// becomes "A1, B2 .".
				errorBuffer.deleteCharAt(errorBuffer.toString().lastIndexOf(","));
				errorBuffer.append(".");
				if (selectedSequence.size()==1) {
				JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue(
					"NO_TAQMAN_MUX_SINGLE_SEQ")+ "\n" + errorBuffer, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_TAQMAN_MUX_MULTIPLE_SEQ") + "\n" + errorBuffer, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				}
				return ;
				
		}
		else{
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE"));
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			index =0;
			
			// Copies the accession, probe bases and both primer bases. i advances twice per
			// sequence, so sequence k's primers land at 2k and 2k+1.
			for(SelectedSeqInfo selectedSeqInfo :(List<SelectedSeqInfo>) selectedSequence){
				try{
					
					sequenceAcc[index] = selectedSeqInfo.getAccNo();
					
					probeBases[index]  = taqMan[index].getBases();
									
					// 0, 2, 3: sense probes; 1, 4, 5: antisense probes
					switch (taqMan[index].getType()){
						// A type code outside these six leaves isSense false, the array default.
						case 0:
						case 2:				
						case 3: isSense[index] = true;
															break;		
						case 1:	
						case 4: 
						case 5:   isSense[index] = false;
																	   		
					}
					primerBases[i] = primerPairs[index].getSensePrimer().getBases();
					i++;
					primerBases[i]= primerPairs[index].getAntiSensePrimer().getBases();
					
					index++;
					i++;				
					
				}catch(Exception e){e.printStackTrace();}
			}
						
			
			// One calculator, set to the reaction temperature, scores every alignment.
			// getBestMatch is read right after the scoreAlignment call whose score is reported.
			ThermoCalculator multiplexUtils = new ThermoCalculator(reactionCond);
			multiplexUtils.setTemperature(reactionCond.getTemperature());
			
	
			// Every pair of probes (k, m) is compared: n sequences give n(n-1)/2 checks, and a
			// single sequence gives none.
			for(int k = 0;k<(probeBases.length-1); k++) {
			for(int m = k + 1;m<probeBases.length; m++) {
				// A score below zero is reported as an interaction. An exception leaves the score
				// at 0, so that pair is not reported. n sequences give n(n-1)/2 probe pairs, so 3
				// give 3.
				float taqRes =0;
				try{
					taqRes = multiplexUtils.scoreAlignment(probeBases[k], probeBases[m]);
					
				}catch(Exception e){
					e.printStackTrace();
				}
			    
				if(taqRes < 0){
					
					multiplexTaqManDlg.addRow(sequenceAcc[k],sequenceAcc[m],
							BDMenuBundle.getValue("MUX_TAQMAN"),BDMenuBundle.getValue("MUX_TAQMAN")
							,probeBases[k],probeBases[m],
							isSense[k],isSense[m],taqRes,multiplexUtils.getBestMatch());
						
					resultFound =true;
				} 
			} 
			} 
			
			
			// Every probe is then scored against every primer, including those of its own
			// sequence. n sequences give 2n² checks, so 3 give 18. m/2 maps a primer back to its
			// sequence, and an even m marks the sense primer.
			for(int k = 0;k<(probeBases.length); k++) {
				for(int m = 0; m< (primerBases.length); m++) {
					float PCRres =0;
					try {
						PCRres = multiplexUtils.scoreAlignment(probeBases[k], primerBases[m]);
					} catch(Exception e){
						e.printStackTrace();
					}
					
					boolean isSensePCR = false;
					
					if(m%2==0)
						isSensePCR = true;
											
					if(PCRres < 0){
						multiplexTaqManDlg.addRow(sequenceAcc[k],sequenceAcc[m/2],BDMenuBundle.getValue("MUX_TAQMAN"),
						MenuBundle.getValue("MUX_PRIMER"),probeBases[k],
						primerBases[m],isSense[k],isSensePCR,PCRres,multiplexUtils.getBestMatch());
							
						 resultFound = true;
					} 
				}
			}
			
				// With nothing to show, the message depends on the selection size, and the cursor
				// is reset before returning.
				if(!resultFound){
					if (selectedSequence.size()==1) {
					JOptionPane.showMessageDialog(
									itsTopFrame, 
									BDMSGBundle.getValue(
											"NO_TAQMAN_MUX_RESULT_SINGLE_SEQ"),
									PApplication.APP_TITLE,
									JOptionPane.INFORMATION_MESSAGE
									);
					} else {
						JOptionPane.showMessageDialog(
										itsTopFrame, 
										BDMSGBundle.getValue(
												"NO_TAQMAN_MUX_RESULT_MULTIPLE_SEQ"),
										PApplication.APP_TITLE,
										JOptionPane.INFORMATION_MESSAGE
										);
					}
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return;
				}
			
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			multiplexTaqManDlg.showDlg();
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));		
		}
	}


	/**
	 * @param primerTable The search status table to set.
	 */
	public void setSeqInfoTable(JTable primerTable) {
		// Replaces the table used for status lookups. load and the search methods re-read it from
		// the frame, so the replacement holds only until the next such call.
		itsSeqTable = primerTable;
	}

	/**
	 * Opens the evaluate TaqMan dialog and runs the evaluation search.
	 */
	public void manaulTaqManSearch() {
		
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
		List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		
		SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedSeqs.get(0);
		boolean isUserDefinedSNP = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(selectedSeqInfo.getSeqNo(), 6, -1);
		IOligoImport oligoImport = new SYBRGreenImport(selectedSeqInfo.getSeqNo(), isUserDefinedSNP);
		
		List probeList = DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(selectedSeqInfo.getSeqNo());
		boolean isAnySelectedFeature = false;	
	    if(probeList.size()>0){
		   isAnySelectedFeature = true;
	    }

		boolean isMappingNotPerformed = Tools.isSearchDoneOnSeq(itsSeqTable.getModel(),
				selectedSeqs,
				GUIConstants.TEMPLATE_COLUMN_INDEX);
		boolean isBLASTNotPerformed = Tools.isSearchDoneOnSeq(itsSeqTable.getModel(),
														selectedSeqs,
														GUIConstants.BLAST_COLUMN_INDEX);
		
		
		EvaluateTaqManDlg dlg =
			new EvaluateTaqManDlg(
				itsTopFrame,
				oligoImport, selectedSeqInfo.getSeqLength(),
				BDFileBundle.getValue("EVAL_TAQMAN_PARAMETERS_HELP") + ".htm",
				BDFileBundle.getValue("EVAL_TAQMAN_PRIMER_SEARCH_PARAMETERS_HELP"),
				BDFileBundle.getValue("EVAL_TAQMAN_TAQMAN_SEARCH_PARAMETERS_HELP"),
				BDFileBundle.getValue("TAQMAN_HELP_INDEX") + ".htm",
				isAnySelectedFeature,
				isMappingNotPerformed,
				isBLASTNotPerformed, 
				itsTaqManSearchType
				);	
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		int result = dlg.showDlg();
	
		if (result == JOptionPane.OK_OPTION) {
		
			// The dialog either runs a TaqMan evaluation here or, when isSinglePrimerEvaluate is
			// true, passes its compatible-primer parameters to compatiblePrimerSearch, which
			// switches reaction conditions and starts its own search.
			if(!dlg.isSinglePrimerEvaluate()){

				itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_TAQMAN_SEARCH"));
			
				SearchProgressModel searchModel = new SearchProgressModel(BDMenuBundle.getValue("TAQMAN_SEARCHPROGRESS_LBL"));
				HashMap paramMap = new HashMap();
				EvaluateTaqManSearchParameters aSearchPara = dlg.getParameters();
				updateReactionCondition(aSearchPara.getTaqManParameters().getTaqManParamType());
				ReactionConditions reactionCond = itsTopFrame.getApp().getReactionConditions();
		
				// With imported primers, key 1 carries only the oligos selected in the import, not
				// the full per-sequence lists that search sends.
				if(aSearchPara.getTaqManPrimerParameters().isImportPrimers()){
					paramMap.put(new Integer(1), oligoImport.getSelectedOlgo());
				
				}
				TaqManSearchManager searchManager =
					new TaqManSearchManager(selectedSeqs, searchModel, reactionCond, itsSeqTable.getModel(),
							IAppParameters.MANNUAL_TAQMAN_SEARCH, aSearchPara, paramMap);
				searchModel.setSearchType("A");
				SearchProgressDialog progressDlg = new SearchProgressDialog(itsTopFrame, searchModel);
				
				itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
				searchManager.analyze();
				progressDlg.showDlg();
			} else {
				compatiblePrimerSearch(dlg.getCompatiblePrimerSearchParameters());
			}
		
			
		}
		itsTopFrame.showResultsPerSeq();
	}

	protected void fetchDataAndExport(
		ExportInfo exportInfo,
		ProgressBarModel progBarModel,
		List selectedSeqInfo)
		throws Exception
	{
		// Runs on the export worker thread. Sequences are sorted by status into six groups,
		// searched ones are exported in batches of 100 by oligoExportType, each non-empty message
		// group is written, and exportComplete ends the output.
		int oligoExportType = exportInfo.getExportOutputInfo().getExportOligoType();
		Export export =
			new Export(
		itsTopFrame,
				exportInfo.getExportOutputInfo(),
				exportInfo.getHeaderList(),
				progBarModel);

		List seqParamsHeaders = exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List taqmanParamsHeaders = exportInfo.getParamsList(new Integer(ExportDlg.TAQMAN_PARAM));
		List primerParamsHeaders = exportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
		// Full header order is sequence, TaqMan, then primer parameters; the searched-result and
		// both-evaluation queries receive this list.
		List fullParamsHeaders = new ArrayList();
		fullParamsHeaders.addAll(seqParamsHeaders);
		fullParamsHeaders.addAll(taqmanParamsHeaders);
		fullParamsHeaders.addAll(primerParamsHeaders);
		List taqmanEvalParam = new ArrayList();	
		taqmanEvalParam.addAll(seqParamsHeaders);
		taqmanEvalParam.addAll(taqmanParamsHeaders);
		taqmanEvalParam.add("Error");

		// Primer-only evaluations put Error plus "' '" placeholders where TaqMan columns would be.
		// With 4 TaqMan headers that is Error and 3 blanks, so primer headers start at the same
		// offset as in fullParamsHeaders.
		List PrimerEvalParam = new ArrayList();	
		PrimerEvalParam.addAll(seqParamsHeaders);
		PrimerEvalParam.add("Error");
		if (taqmanParamsHeaders.size() > 1) {
			for (int i = 1; i < taqmanParamsHeaders.size(); i++) {
				PrimerEvalParam.add("' '");
			}
		}
		PrimerEvalParam.addAll(primerParamsHeaders);
		
		List errorParam = new ArrayList();
		errorParam.addAll(seqParamsHeaders);
		errorParam.add(" Error ");
		
		List TaqmanNotSearchedParam = new ArrayList();	
		TaqmanNotSearchedParam.addAll(seqParamsHeaders);
		// After the sequence headers, the not-searched group gets one literal column made from the
		// TaqMan® label and the NOT_SEARCHED text.
		TaqmanNotSearchedParam.add(" 'TaqMan\u00ae " + MSGBundle.getValue("NOT_SEARCHED") + "'");
		
		List selectedSeqs = new ArrayList();
		List errorSeqs = new ArrayList();
		List TaqmanNotSearchedSeqs = new ArrayList();
		List evalTaqmnSeqs = new ArrayList();
		List evalPrimerSeqs = new ArrayList();
		List bothEvaluationSeqs = new ArrayList();
		
			
		SelectedSeqInfo seqInfo;
		Iterator seqInfoIterator = selectedSeqInfo.iterator();

		while (seqInfoIterator.hasNext()) {
			seqInfo = (SelectedSeqInfo) seqInfoIterator.next();
			String taqmanStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
					seqInfo.getTableIndex(),
					GUIConstants.TAQMAN_COLUMN_INDEX);
			// For example, TaqMan NOT_FOUND with primer EVAL reaches the primer-only evaluation
			// group, while TaqMan NOT_FOUND with a found primer rating falls through to the
			// exported results.
			String primerStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
					seqInfo.getTableIndex(),
					GUIConstants.PRIMER_COLUMN_INDEX);
			// The branches are tested in order and the first match wins. The TaqMan status is
			// matched by prefix for SEARCH_STATUS[EVAL], while the primer status must match exactly.
			if (taqmanStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) && primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {//Both Errors
				errorSeqs.add(seqInfo.getSeqNoObj());

			} else if (taqmanStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) && primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {//Probe only
				errorSeqs.add(seqInfo.getSeqNoObj());

			} else if (taqmanStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {//Taqman Not Searched 
				TaqmanNotSearchedSeqs.add(seqInfo.getSeqNoObj());

			} else if (taqmanStatus.startsWith(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]) && primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])) {//both Evaluation
				bothEvaluationSeqs.add(seqInfo.getSeqNoObj());

			} else if (taqmanStatus.startsWith(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]) && !primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])) {//Probe only evaluation
				evalTaqmnSeqs.add(seqInfo.getSeqNoObj());

			} else if (!taqmanStatus.startsWith(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]) && primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])) {//Primer only evaluation
				evalPrimerSeqs.add(seqInfo.getSeqNoObj());

			} else {
				selectedSeqs.add(seqInfo.getSeqNoObj());
			}
		}
		if (selectedSeqs.size() > 0) { 
			// Batches of 100 are taken in selection order, so 250 sequences give slices [0,100),
			// [100,200) and [200,250). An interrupted progress model stops before the next batch,
			// but the message groups below are still exported.
			for (int i = 0;
				i < selectedSeqs.size() && !progBarModel.isIntrupted();
				i = i + 100) {

				List batch = new ArrayList();
				batch.addAll(
					selectedSeqs.subList(
						i,
						Math.min(i + 100, selectedSeqs.size())));
				// export type 1: most recommended probe
				if (oligoExportType == 1) {
					
					export.exportProps(
						DBModuleFactory.getTaqManModuleInstance().getExportRS(
							fullParamsHeaders,
							batch));

				}

				// export type 3: all TaqMan probes with their primers
				if (oligoExportType == 3) {
					for (int index = 0; index < batch.size(); index++){			
					
						String SNPStatus = DBModuleFactory.getTaqManModuleInstance().getSNPStatus((Integer)batch.get(index));
		
						List allTaqmPrimersList = DBModuleFactory.getTaqManModuleInstance().getAllAlternatePrimerNoList((Integer)batch.get(index));
						List allTaqmanList	= DBModuleFactory.getTaqManModuleInstance().getProbesPerSeq((Integer)batch.get(index));
								
				
					Iterator taqmPrimerIt = allTaqmPrimersList.iterator();
					Iterator taqmanIt = allTaqmanList.iterator();
					
					// With SNP status Selected, bidx runs 1, 3, 5 and so on up to the list size,
					// pairing (bidx, bidx+1) with the next primer list, so a list of 4 gives (1,2)
					// and (3,4). Otherwise each primer list is paired with the next probe number
					// from getProbesPerSeq, which must be at least as long.
					if(SNPStatus.equals("Selected")){

						for (int bidx=1; bidx <=  allTaqmPrimersList.size(); bidx+=2){
							export.exportProps(
								DBModuleFactory.getTaqManModuleInstance().getSNPExportAltProbePrimersRS(
								fullParamsHeaders,((Integer)batch.get(index)).intValue(),(List)taqmPrimerIt.next(),bidx,bidx + 1));
								
						}
					}else{
						while(taqmPrimerIt.hasNext()){
							export.exportProps(
								DBModuleFactory.getTaqManModuleInstance().getExportAltProbePrimersRS(
								fullParamsHeaders,
								((Integer)batch.get(index)).intValue(),(List)taqmPrimerIt.next(),((Integer)taqmanIt.next()).intValue()));
		
						}
					}
					}
				}


				// export type 2: best TaqMan probes with their primers
				if (oligoExportType == 2) {
					for (int index = 0; index < batch.size(); index++){			
					
						String SNPStatus = DBModuleFactory.getTaqManModuleInstance().getSNPStatus((Integer)batch.get(index));
							List allTaqmPrimersList = DBModuleFactory.getTaqManModuleInstance().getAllBestAlternatePrimerNoList((Integer)batch.get(index));
			
					Iterator taqmPrimerIt = allTaqmPrimersList.iterator();
					// With SNP status Selected, only the first best primer list is exported, and
					// the list must not be empty. Otherwise every list is exported.
					if(SNPStatus.equals("Selected")){
						export.exportProps(
							DBModuleFactory.getTaqManModuleInstance().getBestExportAltProbePrimersRS(
							fullParamsHeaders,((Integer)batch.get(index)).intValue(),(List)taqmPrimerIt.next()));		
					}else{
						while(taqmPrimerIt.hasNext()){
							export.exportProps(
								DBModuleFactory.getTaqManModuleInstance().getBestExportAltProbePrimersRS(
								fullParamsHeaders,((Integer)batch.get(index)).intValue(),(List)taqmPrimerIt.next()));
		
						}
					}
					
				}
				}

			}

		}


		// Both-evaluation sequences reuse the full-header query but are written as search
		// messages, like the other groups without regular results.
		if (bothEvaluationSeqs.size() > 0) {
			export.exportSearchMessage(
				DBModuleFactory.getTaqManModuleInstance().getExportRS(
					fullParamsHeaders,
					bothEvaluationSeqs));
		}
		if (evalTaqmnSeqs.size() > 0) {
				export.exportSearchMessage(
				DBModuleFactory.getTaqManModuleInstance().getExportEvalProbeRS(
					taqmanEvalParam,
					evalTaqmnSeqs));

		}
		if (evalPrimerSeqs.size() > 0) {
			export.exportSearchMessage(
				DBModuleFactory.getTaqManPrimerModule().getExportEvalPrimerRS(
					PrimerEvalParam,
					evalPrimerSeqs));
		}
		if (errorSeqs.size() > 0) {
			export.exportSearchMessage(
				DBModuleFactory.getTaqManModuleInstance().getExportErrorRS(
					errorParam,
					errorSeqs));
		}
		if (TaqmanNotSearchedSeqs.size() > 0) {
			export.exportSearchMessage(
				DBModuleFactory.getTaqManModuleInstance().getExportNotPerfRS(
					TaqmanNotSearchedParam,
					TaqmanNotSearchedSeqs));
		}
				
		export.exportComplete();
	}


	/**
	 * Exports the TaqMan results of the selected sequences.
	 *
	 */
	public void export() {
		itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);


		// The dialog, the selection and the progress model are final so the anonymous worker
		// thread can use them. The export runs on that thread while progDlg is shown, and both the
		// success and the error path mark the model done.
		final ExportDlg exportDlg = new ExportDlg(itsTopFrame, IAppParameters.TAQMAN_EX);
		exportDlg.setHelpFileName(
			BDFileBundle.getValue("TAQMAN_EXPORT_HELP_INDEX"));
		final List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		int result = exportDlg.showDlg();
		if (result == JOptionPane.OK_OPTION) {
			// The progress range is the number of selected sequences.
			final ProgressBarModel progBarModel =
				new ProgressBarModel(0, selectedSeqs.size());
			ProgressDlg progDlg =
				new ProgressDlg(
					itsTopFrame,
					progBarModel, 
					BDMenuBundle.getValue("EXPORT_TAQMAN_TITLE"), 
					true);
			Thread exportThread = new Thread() {
				public void run() {
					try {
						ExportInfo exportInfo = exportDlg.getExportInfo();
						fetchDataAndExport(exportInfo, progBarModel, selectedSeqs);
					} catch (Exception pse) {
						progBarModel.setDone();
						JOptionPane.showMessageDialog(
							itsTopFrame,
							pse.getLocalizedMessage(),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
						progBarModel.setDone();
						pse.printStackTrace();
						return;
					}
					progBarModel.setDone();
				}
			};
			exportThread.start();
			progDlg.showDlg();
		}
	}

	
	/**
	 * This helper  method fetches the data in the form of List and passes to the
	 * Seq Image Exporter for exporting the probe and primer 
	 * in image format based on the export type.
	 */
	protected void fetchDataAndExportSeqView(
			SeqViewExportParam seqViewExportParam, ProgressBarModel progBarModel) {
		
		// For each sequence, when oligos are requested, the best probe (with its own type code),
		// the sense primer (1) and the antisense primer (2) become OligoExportData. They are
		// sorted by their natural order and added as one inner list. Without oligos, exportList
		// stays empty.
		List exportList = new ArrayList();
		for (SelectedSeqInfo seqInfo : (List<SelectedSeqInfo>) itsTopFrame.getSelectedSeqInfo()) {
			int seqNo = seqInfo.getSeqNo();
			// The probe, both primers and the search type are fetched for every sequence, even
			// when no oligos are exported.
			TaqMan aTaqMan = DBModuleFactory.getTaqManModuleInstance().getBestTaqMan(seqNo);
			
			Primer senseAT    = DBModuleFactory.getTaqManPrimerModule().getPrimerPair(seqNo).getSensePrimer();
			Primer antisenseAT= DBModuleFactory.getTaqManPrimerModule().getPrimerPair(seqNo).getAntiSensePrimer();
			
			int type = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(seqNo);
			List innerList  = new ArrayList();
			
			
				if (seqViewExportParam.isExportWithOligos()) {
					String name = "";
					// 11: regular TaqMan probe, otherwise LNA substituted probe
					if (type == IAppParameters.DEFAULT_OLIGO_ANALYSIS) {	
						name = MenuBundle.getValue("TOOLTIP_TAQMAN");
					}
					else {
						name = MenuBundle.getValue("LNA_TAQMAN");
					}
					innerList.add( 
							 new OligoExportData(aTaqMan, aTaqMan.getType(),name)); 
						
					innerList.add(new OligoExportData(senseAT, 1,
							MenuBundle.getValue("TOOLTIP_SENSE_PRIMER")));						
					innerList.add(new OligoExportData(antisenseAT, 2,
							MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER")));
					Collections.sort(innerList);
					exportList.add(innerList);
				}
			
			
		}
		
		new SeqViewExporter(seqViewExportParam, progBarModel, exportList)
				.exportSeqView();
		
		
	}	

	/**
	 * Used to export sequences to image viewer 
	 * 
	 * @param seqViewExportParam Information regarding the matrics and other 
	 * fonts of the image to be exported.
	 */
	
	public void exportSeqView(SeqViewExportParam seqViewExportParam) {
		final SeqViewExportParam aSeqViewExportParam = seqViewExportParam;
				
		try {
			// The progress range is the base count of the first selected sequence, computed before
			// the thread starts. An exception during this setup is printed, and no dialog is
			// shown.
			final ProgressBarModel itsProgBarModel = new ProgressBarModel(0, PApplication.itsSeqModule.getBases(((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo()).length());
			itsProgBarModel.setMessage(MSGBundle.getValue("EXPORTING_RESULT"));
									
			ProgressDlg exportProgDlg =
				new ProgressDlg(
					itsTopFrame,
					itsProgBarModel,
					BDMenuBundle.getValue("EXPORT_SEQ_VIEW_TITLE"),
					true);
			Thread exportThread = new Thread() {				
				public void run() {	
					try {
														
						fetchDataAndExportSeqView(aSeqViewExportParam, itsProgBarModel);							
															
						
					} catch (Exception pse) {
						itsProgBarModel.setDone();
						JOptionPane.showMessageDialog(
							itsTopFrame,
							pse.getLocalizedMessage(),
							PApplication.APP_TITLE,
							JOptionPane.ERROR_MESSAGE);
						itsProgBarModel.setDone();
						pse.printStackTrace();
						return;
					}
					itsProgBarModel.setDone();

				}
			};
			exportThread.start();
			exportProgDlg.showDlg();

		} catch (Exception e) {			
			e.printStackTrace();
		}
	}	
	
	
	/**
	 * This method does the following :
	 * 1. Reads the print parameters from the persistent repository.
	 * 2. Generates the report for printing.
	 */
	public void print(String title) {
		// readTaqManAssayPrintParam replaces this flag with the saved value before generateReport
		// runs with argument 1.
		isBlastParamToInclude = true;
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		readTaqManAssayPrintParam(selectedSeqs);
		generateReport(title, 1);
	}

	
	/**
	 * This method generate the Preview Report. 
	 */
	public void printPreview(String title) {
		// Same steps as print, with argument 3 passed to generateReport.
		isBlastParamToInclude = true;
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		readTaqManAssayPrintParam(selectedSeqs);
		generateReport(title, 3);
	}


	/**
	 * set Print Preferences.
	 */
	public void setPrintPref() {
		isBlastParamToInclude=true;
		 itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		 List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		  readTaqManAssayPrintParam(selectedSeqs);
		  // Whether the first selected sequence has primer parameters and BLAST parameters in use
		  // is passed to the preferences dialog with the current print parameters.
		  boolean isPrimerParamExist = true;
		  boolean isBlastParamExist = true;
		  
		if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)selectedSeqs.get(0)).getSeqNo(),1))				
		 	isPrimerParamExist = false;
		if(!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)selectedSeqs.get(0)).getSeqNo(),4))
	 		isBlastParamExist = false;
			
		 PrintPrefDlg dlg =
			new PrintPrefDlg(
				itsTopFrame,
				43,
				itsTaqManAssayPrintParam,
				isPrimerParamExist,
				isBlastParamExist,
				BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX") + ".htm");
		dlg.setHelpFileName(
			BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX"));
		// OK stores the dialog's choices and runs generateReport with 2. PRINT_OPTION stores them
		// and calls print. Any other result changes nothing.
		int result = dlg.showDlg();
		if (result == JOptionPane.OK_OPTION) {
			itsTaqManAssayPrintParam = dlg.getOligoAssayPrintParam();
			itsParamToInclude = dlg.getParamToInclude();
			isBlastParamToInclude = dlg.isBlastParamToInclude();
			generateReport(BDMenuBundle.getValue("PRINT_TITLE"), 2);
		}
		if (result == PrintPrefDlg.PRINT_OPTION) {
			itsTaqManAssayPrintParam = dlg.getOligoAssayPrintParam();
			itsParamToInclude = dlg.getParamToInclude();
			isBlastParamToInclude = dlg.isBlastParamToInclude();
			print(BDMenuBundle.getValue("PRINT_TITLE"));
		}
	}


	public void generateReport() {
	}

	/**
	 * fetchDataForXML
	 * This method gather data for report and passes to Report and uses the
	 * Report exporter to export to XML format.
	 * @param reportInfo
	 * @param progBarModel
	 * @param selectedSeqInfo
	 * @return Report
	 * @throws Exception
	 */
	protected Report fetchDataForXML(		
		ReportInfo reportInfo,
		ProgressBarModel progBarModel,
		List selectedSeqInfo)
		throws Exception {
		// Reaction conditions of the first sequence go into the report as header, value and unit
		// lists. The 11/3 lookup key follows the same rule as secondaryStruct.
		itsReportInfo = reportInfo;
		SelectedSeqInfo selectedSeq = (SelectedSeqInfo) selectedSeqInfo.get(0);
		ReactionConditions rcond;
		int searchType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(selectedSeq.getSeqNo());
		if(searchType!= IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			rcond = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(selectedSeq.getSeqNo(), 11);
		else
			rcond = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(selectedSeq.getSeqNo(), 3);

		itsReportInfo.put(RC_HEADERS, rcond.getRCHeaders());
		itsReportInfo.put(RC_VALUES, rcond.getRCValues());
		itsReportInfo.put(RC_UNITS, rcond.getRCUnits());
		
		// Probe headers (key 50) are used only to detect an SNP entry. Groups 2, 4 and 3 are
		// always added, after BLAST group 47 when it is included. Groups 19 to 34 follow unless
		// itsParamToInclude is 39.
		List probeHeaders = itsReportInfo.getParamsList(new Integer(50));
		
		List paramsGroup2 = itsReportInfo.getParamsList(new Integer(2));
		List paramsGroup4 = itsReportInfo.getParamsList(new Integer(4));
		List paramsGroup3 = itsReportInfo.getParamsList(new Integer(3));
		List paramsGroup19 = itsReportInfo.getParamsList(new Integer(19));
		List paramsGroup22 = itsReportInfo.getParamsList(new Integer(22));
		List paramsGroup25 = itsReportInfo.getParamsList(new Integer(25));
		List paramsGroup28 = itsReportInfo.getParamsList(new Integer(28));
		List paramsGroup31 = itsReportInfo.getParamsList(new Integer(31));
		List paramsGroup34 = itsReportInfo.getParamsList(new Integer(34));

		
		List allParamHeaders = new ArrayList();
		if(isBlastParamToInclude)
			allParamHeaders.addAll(itsReportInfo.getParamsList(new Integer(47)));
		itsOligosDBColNames = new ArrayList();

		// Names are ordered sense primer, probe, antisense primer. The probe names are added only
		// when the first sequence's TaqMan status is neither NOT_PERF nor NOT_FOUND.
		itsOligosDBColNames.add("SENSESEQBASE");
		itsOligosDBColNames.add("SENSEPOS");
		itsOligosDBColNames.add("SENSELENGTH");
		itsOligosDBColNames.add("SENSETYPE");
		
		itsReportInfo.put(OLIGO_DB_COL_NAMES, itsOligosDBColNames);
		itsReportInfo.put(S_PRIMER_DB_COL, new String("SENSESEQBASE"));

		SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) selectedSeqInfo.get(0);
		String taqmanStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
				selSeqInfo.getTableIndex(),
				GUIConstants.TAQMAN_COLUMN_INDEX);
				int probeNo =0;
																
	if (!(taqmanStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])||taqmanStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))){
			itsOligosDBColNames.add("SEQBASE");
			itsOligosDBColNames.add("STARTPOS");
			itsOligosDBColNames.add("LENGTH");
		
			// The probe type code comes from row 0, column 12 of the probe panel's model, so it
			// reflects what load last placed there. A code outside 0 to 5 adds no probe type name.
			int prob_type = ((Integer)((itsAssayPanel.getProbePanel().getTable().getModel()).getValueAt(probeNo,12))).intValue();
	
			// 0, 2, 3: sense probes; 1, 4, 5: antisense probes
			if(prob_type == 0 || prob_type == 2 || prob_type == 3){		
				itsOligosDBColNames.add("SENSE_PROBETYPE");
			}else if(prob_type == 1 || prob_type == 4 || prob_type == 5){
				itsOligosDBColNames.add("ANTISENSE_PROBETYPE");
			}
			itsReportInfo.put(new String("PROBE_DB_COL"), new String("SEQBASE"));
	}
			

		
		itsOligosDBColNames.add("ANTISEQBASE");
		itsOligosDBColNames.add("ANTIPOS");
		itsOligosDBColNames.add("ANTILENGTH");
		itsOligosDBColNames.add("ANTISENSETYPE");
		itsReportInfo.put(A_PRIMER_DB_COL, new String("ANTISEQBASE"));

		String snpTag = "";
		boolean isSNPParam = false;
		// Any probe header equal to SNP turns on the SNP lookup. The used SNP is stored only when
		// the feature check for the sequence succeeds.
		for(int si =0; si<probeHeaders.size(); si++){
			snpTag = (String) probeHeaders.get(si);
			if(snpTag.equals(SNP))
				isSNPParam = true;
			}
						
		if(isSNPParam==true){
			boolean isSNP = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(selSeqInfo.getSeqNo(), 4, -1);
			if(isSNP){
				Snp modifiedUserSNP = DBModuleFactory.getSeqFeatureModule().getUsedSNP(selSeqInfo.getSeqNo(), 4);
				itsReportInfo.put( SNP , modifiedUserSNP);
				
			}
		}
		
		allParamHeaders.addAll(paramsGroup2);
		allParamHeaders.addAll(paramsGroup4);
		allParamHeaders.addAll(paramsGroup3);
		// 39: report without the remaining parameter groups
		if(itsParamToInclude != 39){
			allParamHeaders.addAll(paramsGroup19);
			allParamHeaders.addAll(paramsGroup22);
			allParamHeaders.addAll(paramsGroup25);
			allParamHeaders.addAll(paramsGroup28);
			allParamHeaders.addAll(paramsGroup31);
			allParamHeaders.addAll(paramsGroup34);
		}

		Report report = new Report(itsTopFrame, itsReportInfo, progBarModel);
		List selectedSeqs = new ArrayList();
		SelectedSeqInfo selectedSeqInfo1;
		Iterator seqInfoIterator = selectedSeqInfo.iterator();
		
		// Sequences without a TaqMan result print a console line and are left out of the report.
		while (seqInfoIterator.hasNext()) {
			selectedSeqInfo1 = (SelectedSeqInfo) seqInfoIterator.next();
			String taqStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
					selectedSeqInfo1.getTableIndex(),
					GUIConstants.TAQMAN_COLUMN_INDEX);		

			if (taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){		
					System.out.println("TAQMAN NOT FOUND");
			}
			else if (taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])){	
					System.out.println("TAQMAN NOT PREF");
			}
			else{
				selectedSeqs.add(selectedSeqInfo1.getSeqNoObj());		
			}
		}
		
			if (selectedSeqs.size() > 0) { 
				
				for (int i = 0;	i < selectedSeqs.size() && !progBarModel.isIntrupted();	i = i + 100) {
					List batch = new ArrayList();
					batch.addAll(selectedSeqs.subList(i,Math.min(i + 100, selectedSeqs.size())));
					// Position and length columns for all three oligos and the sequence length are
					// added when missing, so each of them appears once.
					if(!allParamHeaders.contains("SENSEPOS"))
						allParamHeaders.add("SENSEPOS");

					if(!allParamHeaders.contains("SENSELENGTH"))
						allParamHeaders.add("SENSELENGTH");

					if(!allParamHeaders.contains("STARTPOS"))
						allParamHeaders.add("STARTPOS");

					if(!allParamHeaders.contains("LENGTH"))
						allParamHeaders.add("LENGTH");

					if(!allParamHeaders.contains("ANTIPOS"))
						allParamHeaders.add("ANTIPOS");

					if(!allParamHeaders.contains("ANTILENGTH"))
						allParamHeaders.add("ANTILENGTH");
					
					allParamHeaders.add("TYPE");

					if(!allParamHeaders.contains("SEQLENGTH"))
							allParamHeaders.add("SEQLENGTH");

					// Only the batch's first sequence is queried and its rows counted. When it
					// yields more than one row, the whole batch is queried as rs2, otherwise rs2
					// stays null. Counting reads rs past its last row, so rs1 repeats the
					// first-sequence query.
					List Seqs = new ArrayList();
					Seqs.add(batch.get(0));
					
						ResultSet rs = DBModuleFactory.getTaqManModuleInstance().getPrintRS(
						allParamHeaders,
						Seqs,isBlastParamToInclude, itsParamToInclude);
										
						int rowCount = 0;
						while (rs.next()) {
							rowCount++;		
						}
							
						ResultSet rs2 = null;
										
						if(rowCount >1){
							rs2 = DBModuleFactory.getTaqManModuleInstance().getPrintRS(
										allParamHeaders,
										batch,isBlastParamToInclude, itsParamToInclude);				
						}												
					
					ResultSet rs1 = DBModuleFactory.getTaqManModuleInstance().getPrintRS(
						allParamHeaders,
						Seqs,isBlastParamToInclude, itsParamToInclude);
						
					 ((XMLExporter)report.getExporter()).createAppReportRoot(rs1, rs2, "TaqMan");
				 	}
			}
					

		return report;
	}
		
	
/**
 * Returns the Oligo Image data to be drawn on the sequence
 * @return list of image data for the SNP, primers and probe
 */
	public List getOligoImageData() {
		// Any exception is printed, and the images collected so far are returned.
		SelectedSeqInfo selSeqInfo = null;
		List oligoImageDataList = new ArrayList();
		try {
			List selectedSeqInfoList =
				itsTopFrame.getSelectedSeqInfo();
			if (selectedSeqInfoList.isEmpty())
				return oligoImageDataList;
			selSeqInfo =
				(SelectedSeqInfo) selectedSeqInfoList.get(0);
			int seqNo = selSeqInfo.getSeqNo();
				
			ImageData imageData;		
				
				
			// A selected SNP is added first as a one-base image with the SNP tooltip, before the
			// status checks, so it is returned even when no probe or primers are drawn.
			if (CommonUtils.isSelected(selSeqInfo)) {
				Snp snpObj = DBModuleFactory.getSeqFeatureModule().getSNPResult(selSeqInfo.getSeqNo());
				
				imageData = new ImageData(
						snpObj.getSNPLocation(),
					1, true, 5,
						MenuBundle.getValue("TOOLTIP_SNP"));
					oligoImageDataList.add(imageData);
			}
			String taqStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
					selSeqInfo.getTableIndex(),
					GUIConstants.TAQMAN_COLUMN_INDEX);
			
			// Without a TaqMan result or, below, without a primer result, the list holds at most
			// the SNP image.
			if ((taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
					taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) )) {				
				return oligoImageDataList;
			} 
			
			String primerStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
					selSeqInfo.getTableIndex(),
					GUIConstants.PRIMER_COLUMN_INDEX);
			
			if ((primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
					primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) )) {				
				return oligoImageDataList;
			}
			
			AbstractPrimerModule primerModule = (AbstractPrimerModule) DBModuleFactory.getTaqManPrimerModule();
			PrimerPair aPrimerPair =
				primerModule.getPrimerPair(selSeqInfo.getSeqNo());
			Primer aPrimer1 = aPrimerPair.getSensePrimer();	
			Primer aPrimer2 = aPrimerPair.getAntiSensePrimer();
			TaqMan bestProbe = DBModuleFactory.getTaqManModuleInstance().getBestTaqMan(selSeqInfo.getSeqNo());
			
			// An evaluated probe or primer puts its error text in the status line and adds no
			// oligo images. The primer error is preferred, and the TaqMan error is the fallback
			// when it is blank.
			if(taqStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]) ||
						primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])){
				
				String fileName = DBModuleFactory.getTaqManPrimerModule().getSearchError(seqNo);
				if(fileName.trim().length() == 0){
					fileName = DBModuleFactory.getTaqManModuleInstance().getSearchError("TaqManError", seqNo);
				}
				
				itsAssayPanel.setStatus(fileName);
			}
			else{	
				boolean isSense = false;
				int type = bestProbe.getType();		
				// Antisense probes end at their start position and extend left, so start 120 with
				// length 20 spans 101 to 120. Sense probes span start to start+length-1, so start
				// 101 with length 20 gives the same span.
				int startPosition = bestProbe.getstartPos() - (bestProbe.getLength() - 1);
				int endPosition = bestProbe.getstartPos();
								
				// sense probes run forward from their start position
				if(type == 0 || type == 2 || type == 3){
					isSense = true;
					startPosition = bestProbe.getstartPos() ;
					endPosition = bestProbe.getstartPos() + (bestProbe.getLength() - 1);
				}
				
				// The sense primer at 50 with length 20 ends at 69, and the antisense primer at
				// 200 with length 20 begins at 181. The probe is drawn only when it lies strictly
				// between them, as 101 to 120 does.
				int sensePrimerEnd		 = aPrimer1.getstartPos() + (aPrimer1.getLength() - 1) ;
				int antisensePrimerStart = aPrimer2.getstartPos() - (aPrimer2.getLength() - 1);

				if (sensePrimerEnd < startPosition	&& endPosition < antisensePrimerStart ) {
					
						String name = "";
						int probeType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(seqNo);
						// 12: LNA substituted probe
						if (probeType == IAppParameters.LNA_SEARCH) {	
							name = MenuBundle.getValue("LNA_TAQMAN");
						}
						else {
							name = MenuBundle.getValue("TOOLTIP_TAQMAN");
						}
					
													
					//***** PROBE **************** 
					imageData =
						new ImageData(
							bestProbe.getstartPos(),
							bestProbe.getLength(),
							isSense,
							3,
							name);
					
					//***** SENSE PRIMER **************** 
					ImageData imageData1 =
						new ImageData(
							aPrimer1.getstartPos(),
							aPrimer1.getLength(),
							true,
							0,
							MenuBundle.getValue(
								"TOOLTIP_SENSE_PRIMER"));

					//******** ANTI-SENSE PRIMER ********
					ImageData imageData2 =
						new ImageData(
							aPrimer2.getstartPos(),
							aPrimer2.getLength(),
							false,
							0,
							MenuBundle.getValue(
								"TOOLTIP_ANTISENSE_PRIMER"));

					
					
					// Images are listed sense primer, antisense primer, then probe.
					oligoImageDataList.add(imageData1);
					oligoImageDataList.add(imageData2);
					oligoImageDataList.add(imageData);
							
										
				} else {
					// When the probe lies outside the primers, the TaqMan error text replaces the
					// status line and no oligos are drawn.
					String fileName = "not associated";
					fileName = DBModuleFactory.getTaqManModuleInstance().getSearchError("TaqManError", seqNo);
					itsAssayPanel.setStatus(fileName);
				}
			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oligoImageDataList;
	}

	/**
	 * Reads one serialized object from the data-files folder under the working directory. Any
	 * failure is ignored, and a null result becomes a new ProbeAssayPrintParam, so callers never
	 * receive null.
	 */
	private Object readReportParam(String fileName) {
		Object reportParam = null;
		try {
			ObjectInputStream objStream =
				new ObjectInputStream(
					new FileInputStream(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ fileName));
			reportParam = objStream.readObject();
			objStream.close();
		} catch (Exception e) { /*Do Nothing */
		}
		if (reportParam == null)
			reportParam = new ProbeAssayPrintParam();
		return reportParam;
	}

	/**
	 * Looks up stored parameters with mode type 1 for each selected sequence and records per index
	 * whether a row was found. A found factory is rebuilt through the TaqManParamsFactory and
	 * TaqManPrimerParams constructors for its current mode. With more than one sequence, no row or
	 * a failure, a new default factory is returned.
	 */
	private TaqManParamsFactory readTaqManParam() {		
		TaqManParamsFactory factory = null;

		Object object = null;
		String query = "";
		List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		int seqLength = selectedSeqInfoList.size();
		itsSeqNoCheck = new boolean[seqLength];
		
		try {
			for(int seqIndex = 0; seqIndex < seqLength; seqIndex++) {
				// The query template is fetched again on each pass because the previous pass
				// replaced query with the filled-in text for its sequence.
				query	= 
							PAppDataBase.getQueryManager().getQuery(
								"PRIMERPARAMETERS",
								"GET_RESULT_ON_SEQNO_QRY");
				HashMap hashMap = new HashMap();
				String seqLen = ((SelectedSeqInfo)selectedSeqInfoList.get(seqIndex)).getSeqNo() + "";
				hashMap.put("#SEQNO#", seqLen);
				hashMap.put("#MODETYPE#", "1");
				query =
					PAppDataBase.getQueryManager().getQuery(query, hashMap);
				ResultSet rs =
					PAppDataBase.getDatabase().executeQuery(query);

				if (rs.next()) {
					factory = (TaqManParamsFactory) rs.getObject(2);				
					factory = new TaqManParamsFactory(factory);
					
					TaqManPrimerParams primParam =
											factory.getProbeParametere(factory.getCurrentModeType()).getTaqManPrimerParameters();
					TaqManPrimerParams tempPrimParam =
						new TaqManPrimerParams(primParam);
					factory.getProbeParametere(factory.getCurrentModeType()).setTaqManPrimerParameters(tempPrimParam);
					itsSeqNoCheck[seqIndex] = true;
				}else{
					itsSeqNoCheck[seqIndex] = false;
				}
			}		
			if (seqLength > 1) {
				factory = null;
			} 
		}catch(Exception e){
				e.printStackTrace();
		}
		
		if (factory == null) {
			factory = new TaqManParamsFactory();
		}
		
		return factory;
	}
	/**
	 * Writes one serialized object to the same folder that readReportParam reads, so an object
	 * written under a file name can be read back under that name. An IOException is printed.
	 */
	private void writeExportParam(Object printParam, String fileName) {
		try {
			ObjectOutputStream outputStream =
				new ObjectOutputStream(
					new FileOutputStream(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ fileName));
			outputStream.writeObject(printParam);
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns itsAppReport, which prepareAppReportRoot sets only after fetchDataForXML has
	 * produced a report.
	 */
	public AppReport getAppReportRoot() {
		return itsAppReport;
	}

	public void readTaqManAssayPrintParam(List selectedSeqInfoList) {

		// The cast requires the saved object to be a ProbeAssayPrintParam. readReportParam
		// supplies a new one when the file is missing or unreadable. Project info for the first
		// selected sequence is then attached.
		itsTaqManAssayPrintParam =
			(ProbeAssayPrintParam)readReportParam(FileBundle.getValue("TAQMAN_PRINT_PARAM"));
		itsParamToInclude =
			itsTaqManAssayPrintParam.getSearchParamToInclude();
			isBlastParamToInclude = itsTaqManAssayPrintParam.getIsBlastParamToInclude();
		updateProjectPrintInfo(selectedSeqInfoList);
	
	}
	
		
	public void updateProjectPrintInfo(List selectedSeqInfoList) {

		// Labels the printout with the project name, the first selected sequence's accession and
		// the application name. itsTaqManAssayPrintParam must already be set.
		String pName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
		String seqName = ((SelectedSeqInfo) selectedSeqInfoList.get(0)).getAccNo();
		String appName = itsTopFrame.getApp().APP_NAME;
		ProjectPrintInfo pPrintInfo = new ProjectPrintInfo(pName, seqName, appName);
		itsTaqManAssayPrintParam.setProjectPrintInfo(pPrintInfo, "TaqMan");	
			
	}
	
	public boolean prepareAppReportRoot(List selectedSeqInfoList, 
				String action, ProgressBarModel progressBarModel) {

		// When the first sequence has no primer parameters, itsParamToInclude becomes 39. Only
		// other values look up whether the primer parameters are Tm optimised, and TM_TA records
		// that flag, or false.
		if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)selectedSeqInfoList.get(0)).getSeqNo(),1))
			itsParamToInclude = 39;				
		List selectedSeqInfo1 = selectedSeqInfoList;
			
		ReportInfo reportInfo = new ReportInfo();
		
		boolean Tm = false;
		
		if (itsParamToInclude != 39 ) {
			Tm = DBModuleFactory.getPrimerParameterModule().isPrimerParamTmOptimized(((SelectedSeqInfo)selectedSeqInfo1.get(0)).getSeqNo(),1);		
		}
			
			reportInfo.put(TM_TA, new Boolean(Tm));
			HashMap colNamesMap;
			// Column-name maps for the sequence, TaqMan, TaqMan parameter, primer and primer
			// parameter modules are attached, and the primer section gets the TM_TA report info
			// before getReportInfo builds the settings.
			colNamesMap = PApplication.itsSeqModule.getColNamesMap(0);
			itsTaqManAssayPrintParam.getSeqPrintParameters().setColNamesHashMap(colNamesMap);
			

			HashMap taqColNamesMap = DBModuleFactory.getTaqManModuleInstance().getColNamesMap(0);
			HashMap taqparamColNamesMap = DBModuleFactory.getTaqManParameterModule().getColNamesMap(0);
			((ProbePrintParameters)itsTaqManAssayPrintParam.getProbeParameters()).setColNamesHashMap(taqColNamesMap);
			((ProbePrintParameters)itsTaqManAssayPrintParam.getProbeParameters()).setParamColNamesHashMap(taqparamColNamesMap);
						
			HashMap primerColNamesMap = DBModuleFactory.getTaqManPrimerModule().getColNamesMap(0);
			HashMap primerparamColNamesMap = DBModuleFactory.getPrimerParameterModule().getColNamesMap(0);
			itsTaqManAssayPrintParam.getPrimerParameters().setColNamesHashMap(primerColNamesMap);
			itsTaqManAssayPrintParam.getPrimerParameters().setParamColNamesHashMap(primerparamColNamesMap);
			itsTaqManAssayPrintParam.getPrimerParameters().setReportInfo(reportInfo);
			
		// Check whether blast used or not
			try{
				// BLAST inclusion is turned off when the current first selected sequence has no
				// BLAST parameters in use. A failed check is printed and leaves the flag
				// unchanged.
				if(isBlastParamToInclude)
					if(!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo(),4))
						isBlastParamToInclude = false;
					
			}catch(Exception e){e.printStackTrace();}
			
			
			// A failure while building the report returns false and leaves itsAppReport as it was.
			ReportInfo rep = itsTaqManAssayPrintParam.getReportInfo(itsParamToInclude,isBlastParamToInclude);
		
			Report report = null;
			try{
				report = fetchDataForXML(rep , progressBarModel, selectedSeqInfo1);
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}   	
		
		// Reached only when fetchDataForXML returned a report.
		itsAppReport = ((XMLExporter)report.getExporter()).getAppReport();
		return true;
	}
	
	/**
	 * Sets the application reaction conditions for the given probe search type.
	 */
	public void updateReactionCondition(int probeSearchType) {
		// Any type other than the default uses the LNA conditions. The chosen set comes from the
		// application's map and becomes its current conditions, which the callers read right
		// after.
		String key= null;
		if(probeSearchType!= IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			key = "LNA_RCOND"; 
		else
			key = "TAQMAN_RCOND";
		
		ReactionConditions rc = (ReactionConditions) itsTopFrame.getApp().getRCondMap().get(key);
		itsTopFrame.getApp().setReactionConditions(rc);
		
	}
	
	/**
	 * @param searchType
	 */
	public void search(int searchType) {
		// The type lives in itsTaqManSearchType only for this call, because search reads it when
		// building the dialog. It is reset to 0 afterwards.
		itsTaqManSearchType = searchType;
		search();
		itsTaqManSearchType = 0;

	}
	
	/**
	 * @param searchType
	 */
	public void manaulTaqManSearch(int searchType) {
		// Same pattern as search(int): the evaluation dialog reads the type from the field during
		// the call.
		itsTaqManSearchType = searchType;
		manaulTaqManSearch();
		itsTaqManSearchType = 0;
	}

	public void updateTableHeaders() {
		// Replaces itsTableModel with a new empty model carrying the default headers.
		init();
	}
	/** 
	 * checks whether blast data available for each '(Accession)' selected
	 * if not available collects the accession.
	 *
	 **/
	private List getBlastNotPerformedSeqList(){
		// A sequence counts as not BLASTed when its fetched BLAST id is -1. A failed lookup is
		// printed.
		int blastId = -1;
		List blastNotDoneSeqList = new ArrayList();
		List selectedSeqs = itsTopFrame.getSelectedSeqInfo();
		for(SelectedSeqInfo selectedSeq: (List<SelectedSeqInfo>) selectedSeqs ) {
			try {
				blastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(selectedSeq.getSeqNo());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (blastId == -1) {
				blastNotDoneSeqList.add(selectedSeq);
			}
		}

		return blastNotDoneSeqList;
	}
	/**
	 * Static helper returning the SelectedSeqInfo objects, in selection order, whose status cell
	 * in the given column is blank, NOT_PERF or NOT_FOUND. search uses it on the template column.
	 */
	public static List  findNotPerformedInColumnIndex(TableModel tableModel, List selSeqInfo, int columnIndex) {
        List seqNotPerfList = new ArrayList();
       	for (int i=0; i<selSeqInfo.size(); i++ ) {
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)selSeqInfo.get(i);
            String result = (String)tableModel.getValueAt(seqInfo.getTableIndex(), columnIndex);
            // A blank status cell counts as not performed, as do SEARCH_STATUS[NOT_PERF] and [3].
            if(result.trim().length() > 0){
            	if(result.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])||result.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
            		seqNotPerfList.add(seqInfo);
            	}
            }else{
        		seqNotPerfList.add(seqInfo);
            }
        }
        return seqNotPerfList;
    }
}
