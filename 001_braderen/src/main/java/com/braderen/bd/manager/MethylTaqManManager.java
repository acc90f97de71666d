/*
 * Drives the MethyLight TaqMan assay tab: it builds the result table headers and loads the sense
 * and antisense probe rows for the first selected sequence from the database modules into table
 * models. It also opens the dialogs for design search, manual evaluation, alternate assay choice,
 * secondary structure, multiplex dimer checking, export and print preferences. Most actions first
 * read the selected sequence's status cells in the top frame's search status table, and they stop,
 * or send the user to the CpG island steps, when that status reads not performed or not found.
 * State is shared through fields: the selected tab index picks the strand, readMethylTaqManParam
 * sets the flag the search dialog needs, and setPrintPref stores the print parameters and strand
 * types that the report builder reads later.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.BDTopFrame;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.bd.gui.PrintPrefDlg;
import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methyltaqman.data.EvaluateMethylTaqManSearchParameters;
import com.braderen.common.methyltaqman.data.MethylAssayProbeSet;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.methyltaqman.data.MethylTaqManSearchParameters;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.SequenceExportParameters;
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
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.MethyLightXMLExporter;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.Tools;
import com.braderen.oligoproject.methyltaqman.MethylTaqManBundle;
import com.braderen.oligoproject.methyltaqman.database.MethylTaqManModule;
import com.braderen.oligoproject.methyltaqman.gui.AlternateMethylTaqManDlg;
import com.braderen.oligoproject.methyltaqman.gui.EvaluateMethylTaqManDlg;
import com.braderen.oligoproject.methyltaqman.gui.MethylTaqManSearchDlg;
import com.braderen.oligoproject.methyltaqman.gui.MultiplexStrandSelectionDlg;
import com.braderen.oligoproject.methyltaqman.manager.MethylTaqManSearchManager;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.probe.data.ProbeAssayPrintParam;
import com.braderen.oligoproject.probe.data.ProbePrintParameters;
import com.braderen.oligoproject.seqview.ImageData;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Controller for the MethyLight TaqMan results. Nearly every public method works on entry 0 of the
 * top frame's selected-sequence list. Only showAlternetResults, copyProbeSeq and the two
 * image-data methods check that list for emptiness; the others index it directly, so callers must
 * have a sequence selected.
 */
public class MethylTaqManManager extends AbstractManager implements IOligoManager{
		/**
		 * Search status table taken from the top frame; load, search and manaulTaqManSearch fetch
		 * it again before reading status cells, so a replaced table is picked up.
		 */
		protected JTable itsSeqTable;
		/**
		 * Selects which strand's rows are shown: 0 loads the sense vector and 1 the antisense
		 * vector. It is set through setSelectedTabIndex and read by load, showAlternetResults and
		 * setAssayPanelErrorStatus.
		 */
		int itsSelectedTabIndex = 0;
	    /**
	     * Marker that checkTemplateStructureRange writes into both range arrays when a selected
	     * region only partly overlaps the CpG island template.
	     */
	    private static final int TEMPLATE_SEARCH_NOT_WITHIN_RANGE = -2;
	    /**
	     * Marker written when the selected start lies before the template start and the downstream
	     * value lies after the template end, so the selection spans the whole template.
	     */
	    private static final int TEMPLATE_SEARCH_BEYOND_RANGE = -3;
	    public static int PROBENUM_COL = 12;
	    /**
	     * Column index handed to the alternate-results dialog as the BLAST status column; it
	     * equals the 0-based position of the last of the twelve headers built in init.
	     */
	    public static final int BLAST_STATUS = 11;
	    
	    /**
	     * Table and model for the MethyLight sub-results; both are injected through setters and
	     * must be set before loadMethyLightSubPanelResults or setAssayPanelErrorStatus run.
	     */
	    protected JTable itsMethylLightResTable;
	    protected PDefaultTableModel itsMethylLightResTableModel;
	    protected AssayPanel itsAssayPanel;
	    
	    /**
	     * Report selector passed to getMethylReportInfo and getPrintRS. The value 39 makes
	     * prepareAppReportRoot skip the Ta optimization lookup and makes fetchDataForXML leave out
	     * the parameter groups under keys 19, 22, 25, 28, 31 and 34. The default 38 is replaced by
	     * readMethylTaqManAssayPrintParam or by the print preference dialog.
	     */
	    private int itsParamToInclude = 38;
	    /**
	     * Whether BLAST parameters go into the report. setPrintPref and print reset it to true,
	     * the stored print parameters then overwrite it, and prepareAppReportRoot clears it when
	     * no BLAST parameters were used for the sequence.
	     */
	    private boolean isBlastParamToInclude = true;
	    /**
	     * Print parameters deserialized by readReportParam; readMethylTaqManAssayPrintParam must
	     * run before prepareAppReportRoot and updateProjectPrintInfo, which dereference this
	     * field.
	     */
	    private OligoAssayPrintParam itsMethylTaqManAssayPrintParam;
	    
	    /**
	     * Holds the report info passed to fetchDataForXML; prepareAppReportRoot builds its own
	     * local copy of the same name and hands it over through that call.
	     */
	    ReportInfo itsReportInfo;
	    /**
	     * Database column names for the report's oligo rows, rebuilt from scratch on every
	     * fetchDataForXML call and stored in the report info under OLIGO_DB_COL_NAMES.
	     */
	    List itsOligosDBColNames; 
	    
		final String SNP = "SNP";
		/**
		 * Keys under which fetchDataForXML and prepareAppReportRoot put values into ReportInfo for
		 * the report exporter to read.
		 */
		final String RC_HEADERS = "RC_HEADERS";
		final String RC_VALUES = "RC_VALUES";
		final String RC_UNITS = "RC_UNITS";
		final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";
		final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";
		final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";
		final String TM_TA = "TM_TA";
	    /**
	     * These match the button order of the option dialog in continueCpGIsland: the search
	     * button is index 0 and the addition button is index 1; the cancel button is index 2.
	     */
	    private static final int ADD_CPG_ISLAND = 1;
	    private static final int SEARCH_CPG_ISLAND = 0;
	    /**
	     * While true, load skips setAssayPanelErrorStatus, which reads the MethyLight result table
	     * and therefore needs setMethylLightResTable to have been called first.
	     */
	    boolean isInitializationStep = true;
		/**
		 * Set by readMethylTaqManParam to true when a stored parameter row exists for the
		 * sequence, and false when the query returns no row. It is passed to
		 * MethylTaqManSearchDlg, so readMethylTaqManParam must run before that dialog is built.
		 */
		private boolean itsSeqNoCheck;
		
	    /**
	     * Strand type codes chosen in the print preference dialog. fetchDataForXML builds one
	     * print result set per entry, so an empty list gives the report no probe rows.
	     */
	    List itsMethylSeqStrandTypeList = new ArrayList();
	    
	    /**
	     * Stays -1 until setPrintPref copies the dialog's choice. prepareAppReportRoot maps
	     * SENSE_STRAND to 0, ANTISENSE_STRAND to 1 and any other value to -1 for its BLAST
	     * parameter check.
	     */
	    int itsStrandTypeSelected = -1;
		
		/**
		 * The search status table must already exist on the frame; init then creates an empty
		 * table model with the twelve headers.
		 */
		public MethylTaqManManager(TopFrame aTopFrame){
			super(aTopFrame);
			itsSeqTable = aTopFrame.getSearchStatusTable();
			init();
		}
		
		/**
		 * Replaces itsTableModel with a new, row-less model whose twelve headers match
		 * getColNameVector. updateTableHeaders calls this again, so every call discards the old
		 * model and its rows.
		 */
		private void init(){
			//Adds the table columns specific to this tab
			Vector colmsList = new Vector();
			// The blank header leaves column 0 untitled. Headers built with a second bundle value
			// pair a label with its unit label, such as base pairs, degrees or kcal.
			colmsList.add(new HeaderUnitModel());
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("CPG")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
			colmsList.add(new HeaderUnitModel(MenuBundle.getValue("BLASTSTATUS")));
			
			Vector rowList = new Vector();
			itsTableModel = new PDefaultTableModel(rowList, colmsList);
		}
		
		public void setAssayPanel(AssayPanel anAssayPanel){
			itsAssayPanel = anAssayPanel;
		}
		
		/**
		 * Empties the shared result model and blanks the status line of the panel given to
		 * setAssayPanel; the panel must be set first.
		 */
		public void clearResults(){
			((PDefaultTableModel)itsTableModel).deleteAllRows();
			itsAssayPanel.setStatus("");
		}
		
		/**
		 * Works on the panel passed in rather than the stored one; the header renderer is reset
		 * after the rows are deleted so the emptied table redraws its headers.
		 */
		public void clearResults(AssayPanel anAssayPanel){
			anAssayPanel.getProbePanel().getModel().deleteAllRows();
			anAssayPanel.setStatus("");
			anAssayPanel.getProbePanel().initTableHeaderRenderer();
		}   
		
		/**
		 * Fetches both strand vectors for the first selected sequence and puts the one matching
		 * itsSelectedTabIndex into the model; tab values other than 0 or 1 reset the headers but
		 * leave the rows as they were. It then refreshes the probe panel header, clears the status
		 * line and selects the first probe row.
		 */
		public void load(){
			SelectedSeqInfo aSelectedSeqInfo = 
				(SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
			itsSeqTable = itsTopFrame.getSearchStatusTable();
			String aFileName = "";
			Vector aSenseTaqManVect = new Vector();
			Vector anAntisenseTaqManVect = new Vector();
			String aTPSearchStatus = (String)itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
				// The second argument picks the strand, 0 for sense and 1 for antisense. Both
				// vectors are read on every call even though only one is displayed.
				aSenseTaqManVect = DBModuleFactory.getMethylTaqManModuleInstance().getDataVector(aSelectedSeqInfo.getSeqNo(),0);
				anAntisenseTaqManVect = DBModuleFactory.getMethylTaqManModuleInstance().getDataVector(aSelectedSeqInfo.getSeqNo(),1);
				((PDefaultTableModel)itsTableModel).setColumnIdentifiers(getColNameVector());
				if(itsSelectedTabIndex == 0)
					((PDefaultTableModel)itsTableModel).setModel(aSenseTaqManVect);
				else if(itsSelectedTabIndex == 1)
					((PDefaultTableModel)itsTableModel).setModel(anAntisenseTaqManVect);
			
			itsAssayPanel.getProbePanel().initTableHeaderRenderer();
			itsAssayPanel.setStatus("");
			JTable probePanelTable = itsAssayPanel.getProbePanel().getTable();
			JTable primerPanelTable = itsAssayPanel.getPrimerPanel().getTable();
			// Selecting row 0 after loading gives copyProbeSeq and showSecStructure a selected row
			// to read whenever the table has rows.
			if(probePanelTable.getRowCount() > 0) probePanelTable.addRowSelectionInterval(0,0);
			// Skipped during initialization, because setAssayPanelErrorStatus needs the MethyLight
			// result table; setInitializationStepFlag(false) enables it.
			if(!isInitializationStep){
				setAssayPanelErrorStatus();
			}
		}
	    public void setInitializationStepFlag(boolean aFlag){
	    	isInitializationStep = aFlag;
	    }
	    
	    /**
	     * Fills the MethyLight sub-result table from the CpG island module's sub-data for the
	     * first selected sequence, and leaves it empty when the CpG island column reads not found.
	     * Single selection mode is set only when rows were loaded.
	     */
	    public void loadMethyLightSubPanelResults(){
            SelectedSeqInfo aSelectedSeqInfo = 
				(SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
            JTable aSeqTable = itsTopFrame.getSearchStatusTable();
			String aCPGResult = (String) aSeqTable.getModel().getValueAt(
			                                                             aSeqTable.getSelectedRow(),
			                                                             GUIConstants.CPGISLAND_COLUMN_INDEX);
			Vector aVect = new Vector();
			// Example: a CpG cell equal to SEARCH_STATUS[NOT_FOUND] gives an empty vector and an
			// empty table; any other text, including not performed, triggers the database read.
			if(aCPGResult.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
			         aVect = new Vector();
			else
			aVect = DBModuleFactory.getCpGIslandModuleInstance().
			            getSubDataVector(aSelectedSeqInfo.getSeqNo());
			itsMethylLightResTableModel.setModel(aVect);
			if(itsMethylLightResTable.getModel().getRowCount() > 0) {
				itsMethylLightResTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
	    }
		
		/**
		 * Returns a new vector of the same twelve header models init builds, in the same order;
		 * load uses it to reset the column identifiers on each load so header and data columns
		 * stay aligned.
		 */
		public Vector getColNameVector(){
			Vector aColNameVect = new Vector();
			int aSeqNo = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();
			aColNameVect.add(new HeaderUnitModel());
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),MenuBundle.getValue("BP_LBL")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("CPG")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("TM"),MenuBundle.getValue("C_DEGREE_LBL")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),MenuBundle.getValue("BP_LBL")));
			aColNameVect.add(new HeaderUnitModel(MenuBundle.getValue("BLASTSTATUS")));
			
			return aColNameVect;
		}
		
		/**
		 * Opens the alternate assay dialog for the first selected sequence and current strand. It
		 * lists all stored probe rows alongside the primer pair sets that belong to the best probe
		 * set, and on OK it writes the user's chosen probe set and primer pair set back as the
		 * stored choice. The wait cursor is shown while the data loads.
		 */
		public void showAlternetResults(){
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			List aSelectedInfoList = itsTopFrame.getSelectedSeqInfo();
			SelectedSeqInfo aSelectedSeqInfo = null;
			if(!aSelectedInfoList.isEmpty()){
				Vector aColNamesVect  = new Vector();
				Vector antiSenseStrandColNamesVect = new Vector();
				aSelectedSeqInfo = ((SelectedSeqInfo)aSelectedInfoList.get(0));
				int seqNo = aSelectedSeqInfo.getSeqNo();
				// Probe list headers: ten columns, each with sort arrow icons except the bases
				// column.
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("METHYLIGHT_SEQ_TYPE_HEADER_TITLE"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),MenuBundle.getValue("BP_LBL"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("CPG"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("TM"),MenuBundle.getValue("C_DEGREE_LBL"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif", "ArrowDown.gif", ""));
				aColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif", "ArrowDown.gif", ""));
				
				// Primer set headers repeat the probe headers and add a cross-dimer column, eleven
				// columns in all.
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("METHYLIGHT_SEQ_TYPE_HEADER_TITLE"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),MenuBundle.getValue("BP_LBL"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("CPG"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("TM"),MenuBundle.getValue("C_DEGREE_LBL"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif", "ArrowDown.gif", ""));
				antiSenseStrandColNamesVect.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif", "ArrowDown.gif", ""));
				MethylTaqManModule methylTaqManModuleInstance = DBModuleFactory.getMethylTaqManModuleInstance();
			    itsTopFrame.setSelectedResultTab(GUIConstants.METHYLIGHT_TAQMAN_TAB);
				int selTab;
				// Any tab index other than 0 is treated as the antisense strand, so selTab is
				// always 0 or 1.
				if(itsSelectedTabIndex == 0)
					selTab = 0;
				else
					selTab = 1;
				Vector vectVector = methylTaqManModuleInstance.getAssayProbeDataVector(seqNo, selTab);
			    Vector selectedProbePanelRow = new Vector();
			    PDefaultTableModel selectedProbePanelModel =
			        new PDefaultTableModel(selectedProbePanelRow, aColNamesVect);
			    selectedProbePanelModel.setModel(vectVector);
			    String primerNoIndex = "";
			    List selectedIndices = new ArrayList();
			    // The best probe set's primer pair indices, formatted by
			    // CommonUtils.formatAsTuple, become the filter for the primer set query. With no
			    // best set, primerNoIndex stays the empty string and is passed on unchanged.
			    MethylAssayProbeSet  aMethylAssayProbeSet = DBModuleFactory.getMethylTaqManModuleInstance().getBestMethylAssayProbeSet(seqNo, selTab);
			    if(aMethylAssayProbeSet != null){
			    	selectedIndices = aMethylAssayProbeSet.getPrimerPairSetIndexList();
			    	primerNoIndex = CommonUtils.formatAsTuple(selectedIndices);
			    }
			    
			    Vector methyPrimerSetDataVect= new Vector();
			    methyPrimerSetDataVect =
				    DBModuleFactory.getMethylTaqManPrimerModule().getPrimerPairSetDataVector(seqNo, selTab, primerNoIndex);
			    PDefaultTableModel selectedPrimerPanelModel = null;
			    selectedPrimerPanelModel = new PDefaultTableModel(methyPrimerSetDataVect, antiSenseStrandColNamesVect);
			    int blastStatusCol = MethylTaqManManager.BLAST_STATUS;
			    // The dialog is given a fixed count of five sets to display.
			    int numOfSetsDisplayed = 5;
			    int selectedRowIndex = itsAssayPanel.getProbePanel().getTable().getRowCount();
			    List secStructData = null;
			    List snpDataDetailsList = null;
			    String helpFileName =
			        BDFileBundle.getValue("METHYLTAQMAN_ALTERNATE_HELP_INDEX");
			    String helpIndex =
			        BDFileBundle.getValue("METHYLTAQMAN_ALTERNATE_HELP_INTERNAL_INDEX");

			    AlternateMethylTaqManDlg analyzeResultDlg =
			        new AlternateMethylTaqManDlg(itsTopFrame,
			                                     MethylTaqManBundle.getValue("ALTMETHYLTAQMAN_DLG_TITLE"),
			                                     selectedProbePanelModel, selectedPrimerPanelModel,
			                                     this, helpFileName, helpIndex,
			                                     selectedRowIndex >= 0 ? true : false, blastStatusCol,
			                                     numOfSetsDisplayed, selTab);
			    // Only OK writes to the database: the dialog's probe set number and primer pair
			    // set number replace the stored ones for this sequence and strand, and
			    // showResultsPerSeq refreshes the views. Cancel leaves the stored data untouched.
			    if(analyzeResultDlg.showDialog() == JOptionPane.OK_OPTION){
			        DBModuleFactory.getMethylTaqManModuleInstance().replaceProbeSet(seqNo, analyzeResultDlg.getProbeSetNo(), selTab);
			        DBModuleFactory.getMethylTaqManPrimerModule().replacePrimerSet(seqNo, analyzeResultDlg.getPrimerPairSetNo(), selTab);
			        itsTopFrame.showResultsPerSeq();
			    }
			}
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		
		/**
		 * Shows the secondary structure of the best probe for the selected probe row, or row 0
		 * when nothing is selected. The status bar shows the progress label while the dialog is
		 * open and returns to Ready afterwards.
		 */
		public void showSecStructure(){
			itsTopFrame.setSelectedResultTab(GUIConstants.METHYLIGHT_TAQMAN_TAB);
			JTable aProbeResultTable = itsAssayPanel.getProbePanel().getTable();
			SelectedSeqInfo aSelectedSeqInfo = 
				(SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
		    String aSenseStrandStr = "";
		    String anAntisenStrandStr = "";
			StringBuffer aProgressBuffer = new StringBuffer(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
			itsTopFrame.getStatusBar().setStatusBarLbl(aProgressBuffer.toString());
		    MethylTaqManModule aTaqManModuleInstance = DBModuleFactory.getMethylTaqManModuleInstance();
			// A value of -1 marks a strand with no oligo; slot 0 is the sense strand and slot 1
			// the antisense strand.
			int selections[]={-1,-1};
		    int aSelectedRow = aProbeResultTable.getSelectedRow();
			if(aSelectedRow < 0){
				aSelectedRow = 0;
			}
		    // Column 15 of the probe model gives the type used to look up the best probe; column
		    // 14 gives the strand, where 0 means sense and any other value is treated as
		    // antisense.
		    int aType = ((Integer)aProbeResultTable.getModel().getValueAt(aSelectedRow, 15)).intValue();
			MethylTaqMan aTaqMan = aTaqManModuleInstance.getBestTaqMan(aSelectedSeqInfo.getSeqNo(),aType);
			int aStrandType = ((Integer)aProbeResultTable.getModel().getValueAt(aSelectedRow, 14)).intValue();
		    if(aStrandType == 0){
		    	aSenseStrandStr = aTaqMan.getBases();
		    	selections[0] = 0;
		    }
		    else{
		    	anAntisenStrandStr = aTaqMan.getBases();
		    	selections[1] = 1;
		    }
			secondaryStruct(aSelectedSeqInfo,aSenseStrandStr,anAntisenStrandStr,selections);
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		}
		/**
		 * Variant for rows of the alternate dialog's model: column 11 holds the strand code and
		 * column 2 a StructureOligoData whose upper value supplies the bases. Strand codes other
		 * than 0 or 1 leave both strings empty and both selections at -1.
		 */
		public void showSecStructure(int aRow,TableModel aAlternateTaqManTableModel){
			int[] selections={-1,-1};
			SelectedSeqInfo aSelectedSeqInfo = 
				(SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
		    int aStrandType = ((Integer)aAlternateTaqManTableModel.getValueAt(
															  aRow, 11)).intValue();
		    String aSenseStrandStr = "";
		    String anAntisenStrandStr = "";
		    switch(aStrandType) {
		    case 0:
		    	aSenseStrandStr = ((StructureOligoData)aAlternateTaqManTableModel.getValueAt(
																		   aRow, 2)).getUpperVal();
			    selections[0]=aStrandType;
		    	break;
		    case 1:
		    	anAntisenStrandStr = ((StructureOligoData)aAlternateTaqManTableModel.getValueAt(
																			aRow, 2)).getUpperVal();
			    selections[1]=aStrandType;
		    	break;
		    }
			secondaryStruct(aSelectedSeqInfo,aSenseStrandStr,anAntisenStrandStr,selections);
		}
		
		/**
		 * Shared by both showSecStructure variants. Reaction conditions are read from the
		 * conditions module with parameter id 12 for the sequence. SecStructure receives both
		 * strand strings, one of which is empty, and the dialog's help file name is built by
		 * appending .htm to the bundle value.
		 */
		private void secondaryStruct(SelectedSeqInfo aSelectedSeqInfo,String aSenseStrandStr,String anAntisenStrandStr,int[]selections){
			ReactionConditions aReactionConditions = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(aSelectedSeqInfo.getSeqNo(), 12);
		    SecStructure aSecStructure = 
		      new SecStructure(aReactionConditions, aSelectedSeqInfo.getAccNo(), aSenseStrandStr,anAntisenStrandStr);
		    ViewSecStructDlg aViewSecStructDlg = new ViewSecStructDlg(itsTopFrame,aSecStructure,selections, 5, BDFileBundle.getValue(
                                    "TAQMAN_SEC_STRUCTURE_HELP_INDEX") + ".htm", MethylTaqManBundle.getValue("METHYLTAQMAN_SEC_STRUCT_TITLE"));
			aViewSecStructDlg.showDlg();
		}
		
	    /**
	     * Copies the selected probe's bases to the clipboard. Column 15 of the selected row gives
	     * the probe number, and the bases are fetched from the module by sequence number and that
	     * probe number.
	     */
	    public void copyProbeSeq(){
			int aSelectedProbeRow = itsAssayPanel.getProbePanel().getTable().getSelectedRow();
			int aProbeNum = ((Integer)itsAssayPanel.getProbePanel().getTable().
								  getModel().getValueAt(aSelectedProbeRow,15)).intValue();
	        List aSelectedInfoList = itsTopFrame.getSelectedSeqInfo();
			if(!aSelectedInfoList.isEmpty()){
				SelectedSeqInfo aSelectedSeqInfo = 
					(SelectedSeqInfo)aSelectedInfoList.get(0);
				MethylTaqManModule aTaqManModuleInstance = 
					DBModuleFactory.getMethylTaqManModuleInstance();
				String aProbeBase  = aTaqManModuleInstance.getMethylTaqManSeq(aSelectedSeqInfo.getSeqNo(), aProbeNum);
				CommonUtils.copyToClipboard(aProbeBase);
			}
	    }
	    
		/**
		 * Starts an automatic MethyLight TaqMan design search for the selected sequences. It
		 * requires a completed CpG island search and a selected island with a non-zero number,
		 * clamps the chosen regions to that island, shows the search dialog, and on OK runs the
		 * search manager behind a progress dialog before refreshing the results.
		 */
		public void search(){
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
	        List aSelectedInfoList = itsTopFrame.getSelectedSeqInfo();
		   	itsSeqTable = itsTopFrame.getSearchStatusTable();
			String aTPSearchStatus = "";
			// The CpG island status gates the search: if the island search was not performed or
			// found nothing, the user is offered an island search or addition instead of a TaqMan
			// search.
			aTPSearchStatus = (String)itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),GUIConstants.CPGISLAND_COLUMN_INDEX);
		if(aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		{
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			continueCpGIsland();
		}
		else
		{
		    int[] aSelectedRows = itsSeqTable.getSelectedRows();
			SelectedSeqInfo aSelectedSeqInfo = 
				(SelectedSeqInfo)aSelectedInfoList.get(0);
			CpGIsland aCpGIsland = DBModuleFactory.getCpGIslandModuleInstance().getSelectedCpGIsland(aSelectedSeqInfo.getSeqNo());
			int cpGIslandNumber = aCpGIsland.getCpgIslandNumber();
			// An island number of 0 ends the call without showing a dialog, after the cursor has
			// been restored.
			if(cpGIslandNumber == 0) {
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return; 
			}
			else {
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            itsTopFrame.setSelectedResultTab(GUIConstants.METHYLIGHT_TAQMAN_TAB);
            // Index 0 of the converted arrays belongs to the sense strand and index 1 to the
            // antisense strand. The range arrays copy both values before
            // checkTemplateStructureRange overwrites entries of the originals with -1, -2 or -3,
            // so the dialog receives both the adjusted and the unadjusted values.
            int[] aSelectedAccNo = Tools.getConvertedSeqArr(aSelectedInfoList,0);
            int[] aSelectedDownstreamAccNo = Tools.getConvertedSeqArr(aSelectedInfoList,1);

            int[] aSelectedRange = new int[2];
            int[] aSelectedDownstreamRange = new int[2];
            aSelectedRange[0] = aSelectedAccNo[0];
            aSelectedRange[1] = aSelectedAccNo[1];
            aSelectedDownstreamRange[0] = aSelectedDownstreamAccNo[0];
            aSelectedDownstreamRange[1] = aSelectedDownstreamAccNo[1];
			checkTemplateStructureRange(aCpGIsland.getStartPosition(), aCpGIsland.getEndPosition(),aSelectedAccNo,aSelectedDownstreamAccNo);
			
            // Element 0 reports whether BLAST was run for the sense strand and element 1 for the
            // antisense strand.
            boolean[] isBlastPerformed = DBModuleFactory.getBlastModuleInstance().checkForBlastPerformed(
                                          ((SelectedSeqInfo)aSelectedInfoList.get(0)).getSeqNo());

            boolean isSenseBlastPerformed = isBlastPerformed[0];
            boolean isAntiBlastPerformed = isBlastPerformed[1];
					
			// Must come before the dialog is built, because it sets itsSeqNoCheck, which the
			// dialog receives.
			MethylTaqManSearchParameters methylTaqManParam = readMethylTaqManParam();
			
			SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)aSelectedInfoList.get(0);
			boolean isUmutAvailable = DBModuleFactory.getCpGIslandModuleInstance()
					.isUMUTAvailable(selectedSeqInfo.getSeqNo());
			
            MethylTaqManSearchDlg aTaqManSearchDlg =
                new MethylTaqManSearchDlg(itsTopFrame,
                                        isSenseBlastPerformed,
                                        isAntiBlastPerformed,
                                        aSelectedInfoList,
                                        aSelectedAccNo, aSelectedDownstreamAccNo,
                                        aSelectedRange, aSelectedDownstreamRange,
                                        BDFileBundle.getValue("METHYLTAQMAN_HELP_INDEX"),
                                        BDFileBundle.getValue("METHYLTAQMAN_ADV_HELP_INDEX"),
                                        BDFileBundle.getValue("METHYLTAQMAN_HELP_INDEX_FOR_POSITION"),
                                        BDFileBundle.getValue("METHYLTAQMAN_HELP_INDEX_FOR_CPG"),
                                        methylTaqManParam, aCpGIsland, itsSeqNoCheck, isUmutAvailable);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    MethylTaqManSearchParameters searchParameters = null;
			// The dialog's return value decides the path: only OK_OPTION reads the parameters and
			// starts the search.
			int analyzeOrCancel = aTaqManSearchDlg.showDlg();
            if(analyzeOrCancel == JOptionPane.OK_OPTION) {
                itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_METHYLTQ_SEARCH"));
                searchParameters =
                    aTaqManSearchDlg.
                    getParameters();
                
				// The argument is not read: updateReactionCondition takes the conditions from the
				// METHYLIGHT_RCOND map entry and installs them as the application's current
				// conditions, which the next line reads back.
				updateReactionCondition(7);
				ReactionConditions aRConditions = itsTopFrame.getApp().getReactionConditions();
				SearchProgressModel aSearchProgressModel = new SearchProgressModel(BDMenuBundle.getValue("METHYL_TAQMAN_SEARCHPROGRESS_LBL"));
				// The manager receives the selected sequences, the shared progress model, the
				// installed conditions, the status table model, the search type constant, the
				// dialog parameters and the island.
				MethylTaqManSearchManager aTaqManSearchManager =
				    new MethylTaqManSearchManager(aSelectedInfoList, aSearchProgressModel,
				                                  aRConditions, itsSeqTable.getModel(),
													IAppParameters.METHYL_TAQMAN_SEARCH, 
													aTaqManSearchDlg.
													getParameters(), aCpGIsland);
				aSearchProgressModel.setSearchType(aTaqManSearchDlg.getSearchType());
				SearchProgressDialog aDlg =
				    new SearchProgressDialog(itsTopFrame, aSearchProgressModel,
				                             false);
				// The sequence info pane is switched to the search status tab before analysis
				// starts.
				itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);

				// analyze is started before the progress dialog is shown; both work on the same
				// SearchProgressModel.
				aTaqManSearchManager.analyze();
				aDlg.showDlg();
            }
            if(searchParameters != null) { //Means action performed was not Cancel
				itsTopFrame.showResultsPerSeq();
				((BDTopFrame)itsTopFrame).updateMethyLightResultTableSelection(
				    searchParameters.isSenseStrandSelected(),
				    searchParameters.isBothStrandsSelected());
			}
			}
		}
		}
		
		/**
		 * Asks whether to search for a CpG island, add one, or cancel, switches to the CpG island
		 * tab whatever the answer, and passes the first two choices to BDTopFrame.
		 */
		private void continueCpGIsland()
		{
			Object[] aRebuildOptions = {MenuBundle.getValue("CONTINUE_CPG_SEARCH"),
										MenuBundle.getValue("CONTINUE_CPG_ADDITION"),
										MenuBundle.getValue("CANCEL_CONTINUE_CPG")};
			// The cancel button is the default. Closing the window returns
			// JOptionPane.CLOSED_OPTION, which matches no branch below, so only the tab switch
			// takes effect, just as with cancel.
			int aContinueCpGOption = JOptionPane.showOptionDialog(itsTopFrame, BDMSGBundle.getValue("PROVIDE_CPG_INFO"), 
																  PApplication.APP_TITLE, JOptionPane.DEFAULT_OPTION,
																  JOptionPane.QUESTION_MESSAGE, null, aRebuildOptions, 
																  aRebuildOptions[2]);
																  
			itsTopFrame.setSelectedResultTab(GUIConstants.CPGISLAND_TAB);
			if(aContinueCpGOption == SEARCH_CPG_ISLAND)
			{
				((BDTopFrame)itsTopFrame).continueCpGIslandSearch();
			}
			else if(aContinueCpGOption == ADD_CPG_ISLAND)
			{
				((BDTopFrame)itsTopFrame).continueCpGIslandAddition();
			}
			else if(aContinueCpGOption == 2)
			{
				return;
			}
		}
		
	     /**
	      * Installs the conditions stored under METHYLIGHT_RCOND in the application's map as the
	      * current reaction conditions; searchType is not used, so calls with 7 and 8 do the same
	      * thing.
	      */
	     public void updateReactionCondition(int searchType){
	     	ReactionConditions aRConditions = (ReactionConditions)itsTopFrame.getApp().getRCondMap()
	     			.get("METHYLIGHT_RCOND");
			itsTopFrame.getApp().setReactionConditions(aRConditions);	     	
	     }	
	     
	     /**
	      * Returns the MethylTaqManSearchParameters stored for the first selected sequence under
	      * mode 8, or a fresh default object when none can be read. As a side effect it sets
	      * itsSeqNoCheck from whether a row was found.
	      */
	     private MethylTaqManSearchParameters readMethylTaqManParam()
	     {
		   	  MethylTaqManSearchParameters methyTaqManParam = null;
		      String eventID = "PRIMERPARAMETERS";
		      String resultOnSeqID = "";
		      resultOnSeqID = "GET_RESULT_ON_SEQNO_QRY";
		      try{
		          // The query is built in two steps: first the template is fetched by event and
		          // query id, then its placeholders are replaced. For sequence 42, #SEQNO# becomes
		          // 42 and #MODETYPE# becomes 8.
		          String resultOnSeqIDQry = PAppDataBase.getQueryManager().getQuery(eventID,resultOnSeqID);
		          HashMap replaceStrMap = new HashMap();
		          int seqNo = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();
		          replaceStrMap.put("#SEQNO#",seqNo+"");
		          replaceStrMap.put("#MODETYPE#","8");
		          resultOnSeqIDQry = PAppDataBase.getQueryManager().getQuery(resultOnSeqIDQry,replaceStrMap);
		          ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(resultOnSeqIDQry);
		          // Only the first row is read; its second column holds the stored parameters
		          // object, cast directly to MethylTaqManSearchParameters.
		          if(resultSet.next()){
		              methyTaqManParam =
		                  (MethylTaqManSearchParameters)resultSet.getObject(2);
		              itsSeqNoCheck = true;
		          }else 
		          	itsSeqNoCheck = false;
		      }catch(Exception err){
		    	  err.printStackTrace();
		          String deleteEventID = "PRIMERPARAMETERS";
		          String deleteQry = "DELETE_SEL_QRY";
		          String deleteQryID = PAppDataBase.getQueryManager().getQuery(deleteEventID,deleteQry);
		          HashMap replaceSelMap = new HashMap();
		          replaceSelMap.put("#SEQNO#",((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo()+"");
		          replaceSelMap.put("#MODETYPE#","8");
		          deleteQryID = PAppDataBase.getQueryManager().getQuery(deleteQryID,replaceSelMap);
		          PAppDataBase.getDatabase().executeQuery(deleteQryID);
		      }
		      
		      // A missing or unreadable row yields default parameters, so callers never receive
		      // null.
		      if(methyTaqManParam == null){
		    	  methyTaqManParam = new MethylTaqManSearchParameters();
		      }
		      return methyTaqManParam;
	     }	
	     
		/**
		 * Adjusts, in place, the selected start values in selectedRange and the downstream values
		 * in downstreamRange against a CpG island template from templateStart to templateEnd.
		 * Index 0 and index 1 are handled independently by the same rules, and a pair with -1 in
		 * either array is left alone. The results are -1 for a region outside the template, -2 for
		 * a partial overlap, -3 for a region spanning the template, or the unchanged values when
		 * the region is valid.
		 */
		public void checkTemplateStructureRange(int templateStart, int templateEnd, 
				int[] selectedRange, int[] downstreamRange){
			boolean isValidRange = false;
			// Worked examples use a template from 100 to 300. Selected 100 with downstream 300
			// matches the template exactly and stays unchanged.
			if (!(selectedRange[0] == -1 || downstreamRange[0] == -1)) {
				if (selectedRange[0] == templateStart
						&& downstreamRange[0] == templateEnd) {
					isValidRange = true;
				}
				// A downstream value at or before the template start, such as 80, puts the whole
				// region before the template, so both entries become -1.
				if (downstreamRange[0] <= templateStart) {
					selectedRange[0] = -1;
					downstreamRange[0] = -1;
					isValidRange = true;
				}
				// A selected start at or after the template end, such as 300, puts the region
				// after the template, so both entries become -1.
				if (selectedRange[0] >= templateEnd) {
					selectedRange[0] = -1;
					downstreamRange[0] = -1;
					isValidRange = true;
				}
				// Selected 150 with downstream 250 lies inside the template and keeps its values.
				if ((selectedRange[0] >= templateStart && selectedRange[0] < templateEnd)
						&& (downstreamRange[0] > templateStart && downstreamRange[0] <= templateEnd)) {
					isValidRange = true;
					}
				// Reached only when no rule above matched. Selected 50 with downstream 350 spans
				// the template and becomes -3 in both arrays; selected 50 with downstream 200 only
				// overlaps it and becomes -2.
				if (!isValidRange) {
					if ((selectedRange[0] < templateStart)
							&& (downstreamRange[0] > templateEnd)) {
						selectedRange[0] = TEMPLATE_SEARCH_BEYOND_RANGE;
						downstreamRange[0] = TEMPLATE_SEARCH_BEYOND_RANGE;
					} else {
						selectedRange[0] = TEMPLATE_SEARCH_NOT_WITHIN_RANGE;
						downstreamRange[0] = TEMPLATE_SEARCH_NOT_WITHIN_RANGE;
					}
				}
			}
		
			// Same rules for the second entry of both arrays, with the same markers.
			boolean isValidDSRange = false;
			if (!(selectedRange[1] == -1 || downstreamRange[1] == -1)) {
					if (selectedRange[1] == templateStart
							&& downstreamRange[1] == templateEnd) {
						isValidDSRange = true;
					}
					if (downstreamRange[1] <= templateStart) {
						selectedRange[1] = -1;
						downstreamRange[1] = -1;
						isValidDSRange = true;
					}
					if (selectedRange[1] >= templateEnd) {
						selectedRange[1] = -1;
						downstreamRange[1] = -1;
						isValidDSRange = true;
					}
					if ((selectedRange[1] >= templateStart && selectedRange[1] < templateEnd)
							&& (downstreamRange[1] > templateStart && downstreamRange[1] <= templateEnd)) {
						isValidDSRange = true;
					}
					if (!isValidDSRange) {
						if ((selectedRange[1] < templateStart)
								&& (downstreamRange[1] > templateEnd)) {
							selectedRange[1] = TEMPLATE_SEARCH_BEYOND_RANGE;
							downstreamRange[1] = TEMPLATE_SEARCH_BEYOND_RANGE;
						} else {
							selectedRange[1] = TEMPLATE_SEARCH_NOT_WITHIN_RANGE;
							downstreamRange[1] = TEMPLATE_SEARCH_NOT_WITHIN_RANGE;
						}
					}
				}	
		}

		/**
		 * Checks the selected sequences' best MethyLight TaqMan probes and primers for
		 * cross-dimers. Every selected sequence must have a found TaqMan result. The user then
		 * picks strand types per sequence, and each sequence and strand pair becomes one entry
		 * whose best probe and primer pair are loaded. All probe pairs and all probe and primer
		 * combinations are scored with ThermoCalculator, and rows with negative free energy are
		 * listed in a multiplex result dialog.
		 */
		public void multiplexMethylTaqMan(){
			HashMap aSearchParams = new HashMap();
			JTable aSeqTable = itsTopFrame.getSearchStatusTable();
			TableModel aModel = aSeqTable.getModel();
			
			MethylTaqManModule aMethylTaqManModuleInstance = DBModuleFactory.
																	getMethylTaqManModuleInstance();
	        List aSelInfoList = itsTopFrame.getSelectedSeqInfo();
	        // Strand search status lists from the CpG island module, sense first (true) then
	        // antisense (false); the strand selection dialog receives both.
	        List senseStrandSeqStatus  = DBModuleFactory.getCpGIslandModuleInstance().getStrandSearchStatusList(true,aSelInfoList);
	        List antiSenseStrandSeqStatus  = DBModuleFactory.getCpGIslandModuleInstance().getStrandSearchStatusList(false,aSelInfoList);
	        
	        Iterator aSelInfoiter = aSelInfoList.iterator();
			SelectedSeqInfo aSelInfo = null;
			StringBuffer aNotSearchedSeqs = new StringBuffer();
			int noOfNonSearchSeqs = 0;
			// First pass: any selected sequence whose TaqMan status is not performed or not found
			// is collected by accession number, and the method stops after reporting them. An
			// exception while reading one row is printed and that row is skipped.
			while(aSelInfoiter.hasNext())
			{
				aSelInfo = (SelectedSeqInfo)aSelInfoiter.next();
				try
				{
					String aTPSearchStatus = (String)aModel.getValueAt(aSelInfo.getTableIndex(),
																		GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
					if(aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
					{
						aNotSearchedSeqs.append(aSelInfo.getAccNo()+", ");
						noOfNonSearchSeqs++;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace(); 
				}
			}
			
			if(aNotSearchedSeqs.length() > 0)
			{
				// Only the last comma is removed and a period appended, so A1, A2, becomes A1, A2
				// followed by a space and a period.
				aNotSearchedSeqs.deleteCharAt(aNotSearchedSeqs.toString().lastIndexOf(","));
				aNotSearchedSeqs.append(".");
				// The number of collected sequences picks the singular or plural message text.
				if(noOfNonSearchSeqs == 1)
				{
					JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_METHYLTAQMAN_MUX_SINGLE_SEQ")
											    +"\n"+aNotSearchedSeqs,
												PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_METHYLTAQMAN_MUX_MULTIPLE_SEQ")
												    +"\n"+aNotSearchedSeqs,
													PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				}
				return;
			}
			
			String anOligoNameLbl = MethylTaqManBundle.getValue("MULTIPLEX_METHYLTAQMAN_TITLE");
			String aMultiplexHelpIndex = BDFileBundle.getValue("METHYLTAQMAN_MULTIPLEX_METHYLIGHT_PRIMER_HELP_INDEX");
			MultiplexStrandSelectionDlg aStrandSelectionDialog;
				aStrandSelectionDialog = new MultiplexStrandSelectionDlg(itsTopFrame,aSelInfoList,
																	   senseStrandSeqStatus, 
																	   antiSenseStrandSeqStatus, 
																	   anOligoNameLbl,
																	   aMultiplexHelpIndex);
	
			int option = aStrandSelectionDialog.showDlg();
			if (option == JOptionPane.OK_OPTION) {
				
				// Maps Integer sequence numbers to lists of Integer strand type codes chosen in
				// the dialog; sequences with no entry or an empty list are left out of the
				// multiplex.
				HashMap aSelectedProbeStrandIndicesMap = aStrandSelectionDialog.getSelectedParametersMap();
				
				List selInfoListForMulti = new ArrayList();
				// This local list and selInfoListForMulti grow in step, one element each per
				// chosen strand type, so position n of one matches position n of the other. A
				// sequence with strand types 2 and 22 appears twice in a row.
				List itsMethylSeqStrandTypeList= new ArrayList();
				MultiplexResultDlg  aMultiplexDlg = new MultiplexResultDlg(itsTopFrame,7, "Multiplex_MethyLight_TaqMan.htm",
				                                       MethylTaqManBundle.getValue("MULTIPLEX_METHYLTAQMAN_TITLE"));
				ReactionConditions aReactionConditions = itsTopFrame.getApp().getReactionConditions();
				List selInfoListFromTable = new ArrayList();
			    	Iterator iter = aSelInfoList.iterator();
			    	while (iter.hasNext()) {
		    			SelectedSeqInfo selInfo = (SelectedSeqInfo)iter.next();
		    			List methylSeqTypeList = (List)aSelectedProbeStrandIndicesMap.get(
																  		new Integer(selInfo.getSeqNo()));
		                if(methylSeqTypeList != null &&  methylSeqTypeList.size() !=0){
		                	for (int x = 0; x < methylSeqTypeList.size(); x++) {
		                		int methylSeqType = ((Integer)methylSeqTypeList.get(x)).intValue();
		    					itsMethylSeqStrandTypeList.add(new Integer(methylSeqType));
		    					selInfoListForMulti.add(selInfo);					
		                	}
		    			}
			    		}
				
				// From here, entries rather than sequences size the arrays. The primer array has
				// two slots per entry, one for the sense primer and one for the antisense primer.
				aSelInfoList = selInfoListForMulti;
				String[] aSeqNumbers = new String[aSelInfoList.size()];
				String[] aPrimerSeqs = new String[aSelInfoList.size()*2];
				String[] aProbeSeqs = new String[aSelInfoList.size()];
				PrimerPair[] aPrimerPairs = new PrimerPair[aSelInfoList.size()];
				MethylTaqMan[] aMethylTaqMans = new MethylTaqMan[aSelInfoList.size()];
				boolean isAllMethylTaqManPresent = true;
				// i counts entries in the loading loop, and j counts primer slots in the filling
				// loop.
				int i = 0, j = 0;
				boolean[] isSenseMethylTaqMans = new boolean[aSelInfoList.size()];
				Iterator selInfoItera = aSelInfoList.iterator();
				Iterator seqTypesIterator = itsMethylSeqStrandTypeList.iterator();
				StringBuffer aNotSearchedSeqs1 = new StringBuffer();
				while(selInfoItera.hasNext())
				{
					aSelInfo = (SelectedSeqInfo)selInfoItera.next();
					try
					{
						String aTPSearchStatus = (String)aModel.getValueAt(aSelInfo.getTableIndex(),
																			GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
						if(!(aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) && !(aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])))
						{
						   // The strand code for this entry selects which primer pair and best
						   // probe are loaded. A missing probe marks the run incomplete and
						   // records the accession number for the message.
						   int mSeqType = ((Integer)seqTypesIterator.next()).intValue();
						   
		    			       aPrimerPairs[i] = DBModuleFactory.getMethylTaqManPrimerModule().
											getPrimerPair(aSelInfo.getSeqNo(),mSeqType);
		    			    	    	aMethylTaqMans[i] = 
						      aMethylTaqManModuleInstance.
						 							getBestTaqMan(aSelInfo.getSeqNo(),mSeqType);
						      if(aMethylTaqMans[i] == null) {
							     isAllMethylTaqManPresent = false;
							     aNotSearchedSeqs1.append(aSelInfo.getAccNo()+", ");
						      }
						}
						else
						{
							isAllMethylTaqManPresent = false;
							aNotSearchedSeqs1.append(aSelInfo.getAccNo()+", ");
						}
						i++;
					}
					catch(Exception e)
					{
					e.printStackTrace(); 
					}
				}
				
				// Equals the number of entries; it only picks the singular or plural message when
				// some entries lack a probe.
				int numberOfPrimers = aPrimerPairs.length;
				if(isAllMethylTaqManPresent)
				{
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE"));
					itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					selInfoItera = aSelInfoList.iterator();
					int seqCounter = 0;
					String seqNameLabel = "";
					// The label appended to each accession number names the strand type; codes not
					// in the switch get a single space.
					Iterator methylSeqTypeIterator = itsMethylSeqStrandTypeList.iterator();
					while(selInfoItera.hasNext())
					{
						aSelInfo = (SelectedSeqInfo)selInfoItera.next();
						int mSeqType = ((Integer)methylSeqTypeIterator.next()).intValue();
						switch(mSeqType)
						{ 	case IAppParameters.ME_SENSE_STRAND:
								seqNameLabel = " - "+MenuBundle.getValue("METHYLATED_STRAND_SENSE");
								break;
							case IAppParameters.ME_ANTI_SENSE_STRAND:
								seqNameLabel = " - "+MenuBundle.getValue("METHYLATED_STRAND_ANTI");
								break;	
							case IAppParameters.UM_SENSE_STRAND:
								seqNameLabel = " - "+MenuBundle.getValue("UNMETHYLATED_STRAND_SENSE");
								break;
							case IAppParameters.UM_ANTI_SENSE_STRAND:
								seqNameLabel = " - "+MenuBundle.getValue("UNMETHYLATED_STRAND_ANTI");
								break;
							case IAppParameters.UT_SENSE_STRAND:
								seqNameLabel = " - "+MenuBundle.getValue("UNTREATED_STRAND_SENSE");
								break;
							case IAppParameters.UT_ANTI_SENSE_STRAND:
								seqNameLabel = " - "+MenuBundle.getValue("UNTREATED_STRAND_ANTI");
								break;
							default:
								seqNameLabel = " ";
								break;	 
						}
						
						try{
							aSeqNumbers[seqCounter] = aSelInfo.getAccNo() + seqNameLabel;
							aProbeSeqs[seqCounter] = aMethylTaqMans[seqCounter].getBases();
							// Probe types 0, 2 and 3 are drawn as sense and 1, 4 and 5 as
							// antisense; any other type leaves the default false.
							switch (aMethylTaqMans[seqCounter].getType()){
							case 0:
							case 2:
							case 3:
								isSenseMethylTaqMans[seqCounter] = true;
								break;
							
							case 1:
							case 4:
							case 5:
								isSenseMethylTaqMans[seqCounter] = false;
								break;
							}
							// Primers are stored in pairs: entry n's sense primer goes to slot 2n
							// and its antisense primer to slot 2n+1, so entry 1 fills slots 2 and
							// 3.
							aPrimerSeqs[j] = aPrimerPairs[seqCounter].getSensePrimer().getBases();j++;
							aPrimerSeqs[j] = aPrimerPairs[seqCounter].getAntiSensePrimer().getBases();
							seqCounter++;
							j++;
						}
						catch (Exception e) {
							e.printStackTrace();
						}	
					}
					
		  
					// Scoring uses the application's current reaction conditions, and the
					// calculator's temperature is set from those same conditions.
					ThermoCalculator aMultiplexSearchAnalyzer;
					aMultiplexSearchAnalyzer =
					   new ThermoCalculator(aReactionConditions);
						aMultiplexSearchAnalyzer.setTemperature(aReactionConditions.getTemperature());
	
					// Probe-probe dimers are checked for every pair of entries. A run with a single
					// entry therefore makes no probe-probe checks.
					for (i = 0; i<aProbeSeqs.length-1; i++) {
					// Each unordered pair is scored once: with three entries the pairs are (0,1),
					// (0,2) and (1,2).
					for (int k = i + 1; k<aProbeSeqs.length; k++) {
						float aFreeEnergy = 0;
						try {
							aFreeEnergy =
									aMultiplexSearchAnalyzer.scoreAlignment(aProbeSeqs[i], aProbeSeqs[k]);
						} catch (Exception e) {e.printStackTrace();}
						// Only negative free energies become rows; a score of zero or above, or a
						// call that threw and left the value at 0, adds nothing.
						if(aFreeEnergy < 0.0) {
								aMultiplexDlg.addRow(aSeqNumbers[i],aSeqNumbers[k],
									    BDMenuBundle.getValue("MUX_METHYLTAQMAN"),
									    BDMenuBundle.getValue("MUX_METHYLTAQMAN"),
									    aProbeSeqs[i], aProbeSeqs[k],
									    isSenseMethylTaqMans[i],isSenseMethylTaqMans[k],aFreeEnergy,
										aMultiplexSearchAnalyzer.getBestMatch());
						}							
					}
					
					}
					// Each probe is scored against every primer, including the two primers of its
					// own entry.
					for (i = 0; i<aProbeSeqs.length; i++) {
						for (j = 0; j<aPrimerSeqs.length; j++) {
							float aFreeEnergy = 0;
							try {
								aFreeEnergy =
										aMultiplexSearchAnalyzer.scoreAlignment(aProbeSeqs[i], aPrimerSeqs[j]);
							} catch (Exception e) {e.printStackTrace();}
							boolean isSensePrimer = false;
							// Even slots hold sense primers. Slot j belongs to entry j/2: for
							// example slot 5 is entry 2's antisense primer, so row labels come
							// from aSeqNumbers[2].
							if(j%2 == 0)isSensePrimer = true;
							if(aFreeEnergy < 0.0) {
								aMultiplexDlg.addRow(aSeqNumbers[i],aSeqNumbers[j/2],
										BDMenuBundle.getValue("MUX_METHYLTAQMAN"),
										MenuBundle.getValue("MUX_PRIMER"),
										aProbeSeqs[i], aPrimerSeqs[j],
										isSenseMethylTaqMans[i],isSensePrimer, aFreeEnergy,
									aMultiplexSearchAnalyzer.getBestMatch());
							}
						}
					}
					
					itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					aMultiplexDlg.showDlg();
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				
			}
			else
			{
				// Reached when some entry lacked a probe or a found status; the collected
				// accession numbers are reported with the same trailing-comma trimming as above,
				// and no scoring is done.
				aNotSearchedSeqs1.deleteCharAt(aNotSearchedSeqs1.toString().lastIndexOf(","));
				aNotSearchedSeqs1.append(".");
				if(numberOfPrimers == 1)
					JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_METHYLTAQMAN_MUX_SINGLE_SEQ")
					                          +"\n"+aNotSearchedSeqs1,
					                          PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_METHYLTAQMAN_MUX_MULTIPLE_SEQ")
					                          +"\n"+aNotSearchedSeqs1,
					                          PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;				   
			}
		}
	}

	/**
	 * Runs a manual MethyLight TaqMan evaluation for the selected sequences. It uses the same CpG
	 * island gate as search, but without the island number or range checks and the BLAST flags.
	 * The evaluation dialog's parameters are passed to the search manager together with the stored
	 * search parameters, and on OK the search runs behind a progress dialog before the results are
	 * refreshed.
	 */
	public void manaulTaqManSearch(){
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
        List aSelectedInfoList = itsTopFrame.getSelectedSeqInfo();
	   	itsSeqTable = itsTopFrame.getSearchStatusTable();
		SelectedSeqInfo aSelectedSeqInfo = 
			(SelectedSeqInfo)aSelectedInfoList.get(0);
        // The selected island is fetched before the status check, so it is read even when the user
        // is then sent to the CpG island steps.
        CpGIsland aCpGIsland = DBModuleFactory.getCpGIslandModuleInstance().getSelectedCpGIsland(aSelectedSeqInfo.getSeqNo());
		
        String aTPSearchStatus = "";
		aTPSearchStatus = (String)itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),GUIConstants.CPGISLAND_COLUMN_INDEX);
		if(aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || aTPSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		{
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			continueCpGIsland();
		}
		else
		{
		// Called for its stored parameters and for the itsSeqNoCheck side effect; the result is
		// passed to the search manager on OK.
		MethylTaqManSearchParameters methylTaqManParam = readMethylTaqManParam();
	    SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo)aSelectedInfoList.get(0);
	    boolean isUmutAvailable = DBModuleFactory.getCpGIslandModuleInstance()
				.isUMUTAvailable(selectedSeqInfo.getSeqNo());
        EvaluateMethylTaqManDlg aTaqManSearchDlg =
            new EvaluateMethylTaqManDlg(itsTopFrame, aSelectedInfoList,
                                      aSelectedSeqInfo.getSeqLength(),
                                      BDFileBundle.getValue("EVAL_METHYLTAQMAN_PARAMETERS_HELP") +
                                      ".htm",
                                      BDFileBundle.getValue("METHYLTAQMAN_ADV_HELP_INDEX"),
                                      BDFileBundle.getValue("METHYLTAQMAN_ADV_HELP_INDEX"),
                                      BDFileBundle.getValue("METHYLTAQMAN_HELP_INDEX"),
                                      BDFileBundle.getValue("METHYLTAQMAN_HELP_INDEX_FOR_POSITION"),
                                      BDFileBundle.getValue("METHYLTAQMAN_HELP_INDEX_FOR_CPG"),
                                      isUmutAvailable);
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		EvaluateMethylTaqManSearchParameters methylSearchParameters = null;
		int analyzeOrCancel = aTaqManSearchDlg.showDlg();
        if(analyzeOrCancel == JOptionPane.OK_OPTION) {
        	itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_TAQMAN_SEARCH"));
			SearchProgressModel aSearchProgressModel = new SearchProgressModel(BDMenuBundle.getValue("TAQMAN_SEARCHPROGRESS_LBL"));
			HashMap aSearchParams = new HashMap();
			
			methylSearchParameters = aTaqManSearchDlg.getParameters();
			// As in search, the argument is not read; the METHYLIGHT_RCOND conditions are
			// installed and read back on the next line.
			updateReactionCondition(8);
			ReactionConditions aRConditions = itsTopFrame.getApp().getReactionConditions();
			MethylTaqManSearchManager aTaqManSearchManager =
			    new MethylTaqManSearchManager(aSelectedInfoList, aSearchProgressModel, aRConditions,
			         itsSeqTable.getModel(), IAppParameters.MANNUAL_TAQMAN_SEARCH, methylSearchParameters, methylTaqManParam, aCpGIsland);
			// The progress model's search type is fixed to A here, while search takes it from the
			// dialog.
			aSearchProgressModel.setSearchType("A");
			SearchProgressDialog aDlg =
			    new SearchProgressDialog(itsTopFrame, aSearchProgressModel,
			                             false);
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);

			aTaqManSearchManager.analyze();
			aDlg.showDlg();
        }
            // Passes false for the both-strands flag, so only the sense flag from the evaluation
            // parameters sets the selection.
            if(methylSearchParameters != null) { //Means action performed was not Cancel
				itsTopFrame.showResultsPerSeq();
				((BDTopFrame)itsTopFrame).updateMethyLightResultTableSelection(
				    methylSearchParameters.isSenseStrandSelected(),
				    false);
			}				
			}

}
	     
        /**
         * Writes the export for the selected sequences. Each sequence is sorted by its status
         * cells into exported, error or not-performed groups. Exported sequences are processed in
         * batches of up to 100, one result set per sequence and strand code in the way chosen by
         * the export oligo type. Error and not-performed messages are exported afterwards, and
         * exportComplete ends the export.
         */
        protected void fetchDataAndExport(ExportInfo exportInfo,
                                          ProgressBarModel prgBarModel,
                                          List aSelSeqList,
                                          SequenceExportParameters sequenceExportParameters) throws Exception {
            int aExportOligoType = exportInfo.getExportOutputInfo().getExportOligoType();
            Export anAssayExport =
                new Export(itsTopFrame, exportInfo.getExportOutputInfo(),
                           exportInfo.getHeaderList(), prgBarModel);
            List seqParamList = exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
            List designerParamList = exportInfo.getParamsList(new Integer(ExportDlg.METHYL_TAQMAN_PARAM));
            List primerParamList = exportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
            List parameterNamesList = new ArrayList();
            parameterNamesList.addAll(seqParamList);
            
            ArrayList strandTypeList = new ArrayList();
            // Strand type 0 starts with code 2 and type 1 with code 3; the UM and UT options add
            // the doubled and tripled codes such as 22 and 222. Any other strand type leaves the
            // list empty, so no data rows are exported.
            if (sequenceExportParameters.getStrandType() == 0) {
            	strandTypeList.add("2");
            	if(sequenceExportParameters.getIsToExportUMResults()){
            		strandTypeList.add("22");
            	}
            	if(sequenceExportParameters.getIsToExportUTResults()){
            		strandTypeList.add("222");
            	}
            	 
            } else  if (sequenceExportParameters.getStrandType() == 1) {
            	strandTypeList.add("3");
            	if(sequenceExportParameters.getIsToExportUMResults()){
            		strandTypeList.add("33");
            	}
            	if(sequenceExportParameters.getIsToExportUTResults()){
            		strandTypeList.add("333");
            	}
            } 
            
            // Column order of the export is sequence parameters, then designer parameters, then
            // primer parameters.
            parameterNamesList.addAll(designerParamList);
            parameterNamesList.addAll(primerParamList);
            List errMSGList = new ArrayList();
            errMSGList.addAll(seqParamList);
            List notPerformedErrMsgList = new ArrayList();
            notPerformedErrMsgList.addAll(seqParamList);
            // Not-performed messages reuse the sequence parameters and add a quoted MethyLight
            // TaqMan not searched label.
            notPerformedErrMsgList.add(" 'MethyLight TaqMan\u00AE "+MSGBundle.getValue("NOT_SEARCHED")+"'");
            List seqNoList = new ArrayList();
        	List errMSGSeqNoList = new ArrayList();
       		List notPerfSeqNoList = new ArrayList();
            // A not found TaqMan status with a primer status of not found or not performed becomes
            // an error entry. A not performed TaqMan status becomes a not-performed entry. Every
            // other combination, including not found TaqMan with a found primer status, is
            // exported.
            for (Iterator iter = aSelSeqList.iterator(); iter.hasNext(); ) {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)iter.next();
            String primerStatus = (String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelSeqInfo.getTableIndex(),GUIConstants.METHYLPRIMER_COLUMN_INDEX);
            String taqManStatus = (String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelSeqInfo.getTableIndex(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
            if (taqManStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) && primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                errMSGSeqNoList.add(aSelSeqInfo.getSeqNoObj());
                errMSGList.add("METHYLTAQMANERROR");
                continue;
            } else if(taqManStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) && primerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
                errMSGSeqNoList.add(aSelSeqInfo.getSeqNoObj());
                errMSGList.add("METHYLTAQMANERROR");
                continue;
            } else if(taqManStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
                notPerfSeqNoList.add(aSelSeqInfo.getSeqNoObj());
                continue;
            } 
            seqNoList.add(aSelSeqInfo.getSeqNoObj());
        }
            if(seqNoList.size() > 0){
                int counter =
                    0;
                int limit = 0;
                // Batches advance by 100. With 250 sequences the sublists are [0,100), [100,200)
                // and [200,250). An interruption is only noticed between batches.
                for(int cnt=0; cnt < seqNoList.size(); cnt=cnt+100) {

	                    if(prgBarModel.isIntrupted())
	                        break;

	                    limit =
	                        Math.min(counter + 100, seqNoList.size());
	                    List aTempVect =
	                        new ArrayList();
	                    aTempVect.addAll(seqNoList.subList(counter, limit));
	                    // Oligo type 1 exports one best result set per sequence and strand code.
	                    // Type 2 exports one set per best alternate primer number list. Type 3
	                    // pairs each alternate primer list with a probe number. Other values
	                    // export no data rows.
	                    if(aExportOligoType == 1){
                            for(int i=0;i<aTempVect.size();i++){
                                for(int j=0;j<strandTypeList.size();j++){
                                    List tempList = new ArrayList();
                                    List strandTypeLst = new ArrayList();
                                    tempList.add(aTempVect.get(i));
                                    strandTypeLst.add(strandTypeList.get(j));
                                    anAssayExport.exportProps(
                                        DBModuleFactory.getMethylTaqManModuleInstance().getExportRS(parameterNamesList, tempList,strandTypeLst),
                                        strandTypeList);
                                } 
                            }
	                    }else if(aExportOligoType == 2){
                            for(int i=0;i<aTempVect.size();i++){
                                for(int j=0;j<strandTypeList.size();j++){
                                    List strandList = new ArrayList();
                                    strandList.add(strandTypeList.get(j));
                                    // The strand code string is parsed back to an Integer for the
                                    // module's lookups; each element of nosList is itself a list
                                    // passed to one export call.
                                    List nosList = DBModuleFactory.getMethylTaqManModuleInstance().getAllBestAlternatePrimerNoListForStrand((Integer)aTempVect.get(i), Integer.valueOf((String)strandTypeList.get(j)));
                                    for(int n =0; n<nosList.size();n++){
                                        anAssayExport.exportProps(
                                                DBModuleFactory.getMethylTaqManModuleInstance().
                                                getBestExportAltProbePrimersRS(parameterNamesList, ((Integer)aTempVect.
                                                get(i)).intValue(), (List)nosList.get(n), strandList),
                                                strandTypeList);
                                    }
                                }
                            }
	                    } else  if(aExportOligoType == 3){
                            for(int i=0;i<aTempVect.size();i++){
                                for(int j=0;j<strandTypeList.size();j++){
                                    List strandList = new ArrayList();
                                    strandList.add(strandTypeList.get(j));
                                    // Both iterators advance together, one probe number per
                                    // alternate primer list, so PpNoList must hold at least as
                                    // many elements as listOfDataList.
                                    List listOfDataList = DBModuleFactory.getMethylTaqManModuleInstance().getAllAlternatePrimerNoStrandList((Integer)aTempVect.get(i), Integer.valueOf((String)strandTypeList.get(j)));
                                    List PpNoList = DBModuleFactory.getMethylTaqManModuleInstance().getProbesPerStrandSeq((Integer)aTempVect.get(i), Integer.valueOf((String)strandTypeList.get(j)));
                                    Iterator listOfDataListIter = listOfDataList.iterator();
                                    Iterator PpNoListIter = PpNoList.iterator();
                                    while(listOfDataListIter.hasNext()){
                                            anAssayExport.exportProps(
                                            DBModuleFactory.getMethylTaqManModuleInstance().
                                                                getExportAltProbePrimersStrandRS(parameterNamesList,
                                                                                      ((Integer)aTempVect.get(i)).intValue(),
                                                                                      (List)listOfDataListIter.next(),((Integer)PpNoListIter.next()).intValue(),strandList),
                                            strandTypeList);
                                    }
                                }
	                       }
	                    }
	                    counter=limit;
	                }
            }
            // Error messages are exported once per strand code, each time for all error sequences.
            if(errMSGSeqNoList.size() > 0){
                for(int cnt=0; cnt < strandTypeList.size(); cnt++) {
                    List strandStatusList  = new ArrayList();
                    strandStatusList.add(strandTypeList.get(cnt));
                    anAssayExport.exportSearchMessage(
                        DBModuleFactory.getMethylTaqManModuleInstance().
                                            getExportErrorRS(errMSGList,
                                                             errMSGSeqNoList,strandStatusList));
                }
            }
            // Not-performed messages are exported once, without a strand code.
            if(notPerfSeqNoList.size() > 0){
                anAssayExport.exportSearchMessage(
                    DBModuleFactory.getMethylTaqManModuleInstance().
                                        getExportNotPerfRS(notPerformedErrMsgList,
                                                         notPerfSeqNoList));
            }
            anAssayExport.exportComplete();
        }
		
	      /**
	       * Shows the export dialog for the selected sequences and, on OK, runs fetchDataAndExport
	       * on a new thread while a progress dialog tracks the shared ProgressBarModel, whose
	       * maximum is the number of selected sequences.
	       */
	      public void export() {
		            itsTopFrame.setSelectedResultTab(GUIConstants.METHYLIGHT_TAQMAN_TAB);
		            final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
		            boolean isUmutAvailable = DBModuleFactory.getCpGIslandModuleInstance()
							.isUMUTAvailable(((SelectedSeqInfo)aSelSeqList.get(0)).getSeqNo());
					final ExportDlg aMethylTaqManExportDlg =
		                new ExportDlg(itsTopFrame, isUmutAvailable, IAppParameters.METHYL_TAQMAN_EX);
		            aMethylTaqManExportDlg.setHelpFileName(BDFileBundle.getValue("METHYLTAQMAN_EXPORT_HELP_INDEX"));
		            if (aMethylTaqManExportDlg.showDlg() == JOptionPane.OK_OPTION) {
		                final ProgressBarModel aPrgBarModel;
		                aPrgBarModel =
		                        new ProgressBarModel(0, aSelSeqList.size());
                    ProgressDlg aDlg =
                        new ProgressDlg(itsTopFrame, aPrgBarModel, BDMenuBundle.getValue(
                                "EXPORT_METHYL_TAQMAN_TITLE"), true);
		                // The export runs off the calling thread; both the success and failure
		                // paths mark the progress model done.
		                new Thread() {
		                        @Override
		                        public void run() {
		                            try {
		                                ExportInfo exportInfo =
		                                    aMethylTaqManExportDlg.getExportInfo();
		                                SequenceExportParameters selectedSeqParam =
		                                    aMethylTaqManExportDlg.getSeqParams();
		                                fetchDataAndExport(exportInfo,
		                                                   aPrgBarModel,
		                                                   aSelSeqList,
		                                                   selectedSeqParam);
		                            } catch (Exception anErr) {
		                                // On failure the progress model is marked done, the
		                                // exception's message is shown and the stack trace
		                                // printed, and the thread returns.
		                                aPrgBarModel.setDone();
		                                JOptionPane.showMessageDialog(itsTopFrame,
		                                                              anErr.getLocalizedMessage(),
		                                                              PApplication.APP_TITLE,
		                                                              JOptionPane.ERROR_MESSAGE);
		                                aPrgBarModel.setDone();
		                                anErr.printStackTrace();
		                                return;
		                            }
		                            aPrgBarModel.setDone();
		                        }
		                    }.start();
		                // The progress dialog is shown after the worker starts.
		                aDlg.showDlg();
		            }
		        }

	    public void printPreview(String strFlag) {
	        // No root preview for the assay tab
	    }

	    /**
	     * Shows the print preference dialog for the first selected sequence, seeded with the saved
	     * print parameters. On OK or Print it copies the dialog's choices into the report fields
	     * and switches the inner MethyLight tab to the chosen strand, then either generates the
	     * report or prints.
	     */
	    public void setPrintPref() {
	        isBlastParamToInclude = true;
	        itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);

	        List itsSelSeqList =
                itsTopFrame.getSelectedSeqInfo();
	        SelectedSeqInfo aselseq =(SelectedSeqInfo)itsSelSeqList.get(0);
            
	        // The saved parameters are loaded before the dialog is built, so it opens with the
	        // stored settings and current project info.
	        readMethylTaqManAssayPrintParam(itsSelSeqList);
	        boolean isExisted = true;
	        boolean isblastParamExisted = true;
            
	        // Methyl sequence types for the sequence's strand 0 and strand 1, handed to the
	        // dialog.
	        List senseStrandStatusList = DBModuleFactory.getCpGIslandModuleInstance().getMethylSeqTypes(aselseq.getSeqNo(),0);
	        List antiStrandStatusList = DBModuleFactory.getCpGIslandModuleInstance().getMethylSeqTypes(aselseq.getSeqNo(),1);
	        
            // Primer parameters are checked under mode 8 and BLAST parameters under mode 7; either
            // flag is false when nothing was stored for the sequence.
            if( !DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                8)) {
	            isExisted = false;
	        }
            if( !DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                7)) {
                isblastParamExisted = false;
            }
	        
		    boolean isUmutAvailable = DBModuleFactory.getCpGIslandModuleInstance()
					.isUMUTAvailable(((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
		    
            PrintPrefDlg aPrintPrefDlg =
                new PrintPrefDlg(itsTopFrame,
                                 65,
                                 itsMethylTaqManAssayPrintParam, isExisted,
                                 isblastParamExisted,
                                 BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX"), 
                                 senseStrandStatusList, antiStrandStatusList, isUmutAvailable);
	        aPrintPrefDlg.setHelpFileName(BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX"));

	        int result = aPrintPrefDlg.showDlg();
	        // OK copies the print parameters, parameter selector, BLAST flag, strand type list and
	        // chosen strand into the fields, then generates the report with mode 2.
	        if (result == JOptionPane.OK_OPTION) {
	            itsMethylTaqManAssayPrintParam =
	                aPrintPrefDlg.getOligoAssayPrintParam();
				itsParamToInclude = aPrintPrefDlg.getParamToInclude();
				isBlastParamToInclude =
				    aPrintPrefDlg.isBlastParamToInclude();
                itsMethylSeqStrandTypeList =
                     aPrintPrefDlg.getMethylSeqStrandTypeList();
                itsStrandTypeSelected = 
                     aPrintPrefDlg.getStrandTypeSelected();
                JTabbedPane aTapbedPane = itsTopFrame.getTabbedPane();

                // SENSE_STRAND selects inner tab 0 and ANTISENSE_STRAND inner tab 1; other values
                // leave the current tab.
                if(itsStrandTypeSelected == IAppParameters.SENSE_STRAND){
                	((MethyLightAssayTabbedPanel)aTapbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(0);
                }else if(itsStrandTypeSelected == IAppParameters.ANTISENSE_STRAND){
                	((MethyLightAssayTabbedPanel)aTapbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(1);
                }
		        //Print Methyltaqman
	            generateReport(BDMenuBundle.getValue("PRINT_TITLE"),
	                           2);
	        }
	        // The Print button copies the same choices as OK and then calls print instead of
	        // generateReport.
	        if (result == PrintPrefDlg.PRINT_OPTION) {
	            itsMethylTaqManAssayPrintParam =
	                aPrintPrefDlg.getOligoAssayPrintParam();
				itsParamToInclude = aPrintPrefDlg.getParamToInclude();
				isBlastParamToInclude =
				    aPrintPrefDlg.isBlastParamToInclude();
				itsMethylSeqStrandTypeList =
                     aPrintPrefDlg.getMethylSeqStrandTypeList();	
	            itsStrandTypeSelected = 
                     aPrintPrefDlg.getStrandTypeSelected();
	            JTabbedPane aTapbedPane = itsTopFrame.getTabbedPane();
                
	            if(itsStrandTypeSelected == IAppParameters.SENSE_STRAND){
                	((MethyLightAssayTabbedPanel)aTapbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(0);
                }else if(itsStrandTypeSelected == IAppParameters.ANTISENSE_STRAND){
                	((MethyLightAssayTabbedPanel)aTapbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(1);
                }
				//Print Methyltaqman
                print(BDMenuBundle.getValue("PRINT_TITLE"));
	        }
	    }

	    public void generateReport() {
	        // Not used for the assay results
	    }
	    /**
	     * Reloads the saved print parameters and project info for the selected sequences, then
	     * generates the report with mode 1.
	     */
	    public void print(String aTitle) {
	        isBlastParamToInclude = true;
	       itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
	        
	        List itsSelSeqList =
                itsTopFrame.getSelectedSeqInfo();
	        
	        readMethylTaqManAssayPrintParam(itsSelSeqList);
	        
			//Print Methyltaqman
	        generateReport(aTitle, 1);
	    }

	    private void writeExportParam(Object obj, String seqNo){
	        // Intentionally empty
		}	

	    
	    /**
	     * Loads the serialized print parameters named by METHYL_TAQMAN_PRINT_PARAM and takes the
	     * parameter selector and BLAST flag from them. It then stamps the first selected
	     * sequence's project info onto them.
	     */
	    public void readMethylTaqManAssayPrintParam(List selectedSeqList) {
	        itsMethylTaqManAssayPrintParam =
	            (ProbeAssayPrintParam)readReportParam(FileBundle.getValue("METHYL_TAQMAN_PRINT_PARAM"));
			itsParamToInclude = itsMethylTaqManAssayPrintParam.getSearchParamToInclude();
			isBlastParamToInclude =
			    itsMethylTaqManAssayPrintParam.getIsBlastParamToInclude();
	        updateProjectPrintInfo(selectedSeqList);
	    }

	    /**
	     * Reads one serialized object from the data files folder under the working directory; for
	     * a file named p.ser the path is user.dir, separator, folder, separator, p.ser. Any
	     * failure, such as a missing file, is swallowed, and a new ProbeAssayPrintParam is
	     * returned instead.
	     */
	    private Object readReportParam(String file) {
	        Object printParam = null;
	        try {
	            ObjectInputStream aReadPrintParamStream =
	                new ObjectInputStream(new FileInputStream((System.getProperty("user.dir")) +
	                                                          (System.getProperty("file.separator")) +
	                                                          FileBundle.getValue("DATA_FILES_FOLDER") +
	                                                          System.getProperty("file.separator") +
	                                                          file));
	            printParam = aReadPrintParamStream.readObject();
	            aReadPrintParamStream.close();
	        } catch (Exception err) {}
	        if(printParam == null) {
	            printParam = new ProbeAssayPrintParam();
	        }
	        return printParam;
	        
	    }

	    /**
	     * Builds project print info from the current project name, the first selection's accession
	     * number and the application name, and stores it on the print parameters under the
	     * MethyLight TaqMan label.
	     */
	    public void updateProjectPrintInfo(List itsSeqSelections) {
	        String projectName =
	            itsTopFrame.getProjectManager().getProjectInfo().getProjectName();

	        String seqName =
	            ((SelectedSeqInfo)itsSeqSelections.get(0)).getAccNo();
	        itsTopFrame.getApp();
	        ProjectPrintInfo prjPrintInfo =
	            new ProjectPrintInfo(projectName, seqName, PApplication.APP_NAME);
	        itsMethylTaqManAssayPrintParam.setProjectPrintInfo(prjPrintInfo,
	                                                      "MethyLight TaqMan");
	    }

	    /**
	     * Builds the report for the selected sequences and stores the exporter's report in
	     * itsAppReport. It returns false only when fetching the report data throws; print
	     * parameters must already be loaded.
	     */
	    public boolean prepareAppReportRoot(List itsSeqSelections, String aFileName,
	                                        ProgressBarModel aPrgBarModel) {
	        // Without primer parameters stored under mode 8, the selector becomes 39, which skips
	        // the Ta optimization lookup below and the extra parameter groups in fetchDataForXML.
	        if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(
	                   ((SelectedSeqInfo)itsSeqSelections.get(0)).getSeqNo(),
	                   8)) {
	            itsParamToInclude = 39;
	        }

	        List selectedSeqList = itsSeqSelections;
	        ReportInfo itsReportInfo = new ReportInfo();
	        boolean isOptmizeTaAvailable = false;
	        if(itsParamToInclude != 39){
	            isOptmizeTaAvailable =
	                    DBModuleFactory.getPrimerParameterModule().
	                    isPrimerParamTmOptimized(((SelectedSeqInfo)selectedSeqList.get(0)).getSeqNo(),
	                                                                        8);
	        }
	        // Stored under TM_TA; stays false when the selector is 39.
	        itsReportInfo.put(TM_TA, new Boolean(isOptmizeTaAvailable));


	        // Column name maps for mode 0 from the sequence, probe, probe parameter, primer and
	        // primer parameter modules are attached to the matching print parameter sections.
	        HashMap aSeqColNamesHashMap =
	            PApplication.itsSeqModule.getColNamesMap(0);
	        itsMethylTaqManAssayPrintParam.getSeqPrintParameters().setColNamesHashMap(aSeqColNamesHashMap);

	        HashMap aProbeColNamesHashMap =
	            DBModuleFactory.getMethylTaqManModuleInstance().getColNamesMap(0);
	        HashMap aProbeParamColNamesHashMap =
	            DBModuleFactory.getMethylTaqManParameterModule().getColNamesMap(0);
	        ((ProbePrintParameters)itsMethylTaqManAssayPrintParam.getProbeParameters()).setColNamesHashMap(aProbeColNamesHashMap);
	        ((ProbePrintParameters)itsMethylTaqManAssayPrintParam.getProbeParameters()).setParamColNamesHashMap(aProbeParamColNamesHashMap);

	        HashMap aPrimerColNamesHashMap =
	            DBModuleFactory.getMethylTaqManPrimerModule().getColNamesMap(0);
	        HashMap aPrimerParamColNamesHashMap =
	        	DBModuleFactory.getPrimerParameterModule().getColNamesMap(0);
	        itsMethylTaqManAssayPrintParam.getPrimerParameters().setColNamesHashMap(aPrimerColNamesHashMap);
	        itsMethylTaqManAssayPrintParam.getPrimerParameters().setParamColNamesHashMap(aPrimerParamColNamesHashMap);

	        itsMethylTaqManAssayPrintParam.getPrimerParameters().setReportInfo(itsReportInfo);
            try {
                // The BLAST flag is cleared when no BLAST parameters under mode 7 were used for
                // the first selected sequence and the strand mapped from itsStrandTypeSelected; a
                // failure in the check is printed and leaves the flag unchanged.
                if (isBlastParamToInclude) {
                  int strandtype = -1;
                  if(itsStrandTypeSelected == IAppParameters.SENSE_STRAND)
                  	strandtype = 0;
                  else if(itsStrandTypeSelected == IAppParameters.ANTISENSE_STRAND)
                  	strandtype = 1;
                  
                  if (!(DBModuleFactory.getBlastParameterModule().
                             isBlastParametersUsed( (
                            (SelectedSeqInfo) itsTopFrame.
                            getSelectedSeqInfo().get(0)).getSeqNo(),
                            7,strandtype,""))) {
                      isBlastParamToInclude = false;
                  }
              }
       } catch (Exception err) {
           err.printStackTrace();
       }

	        // The report info is replaced by the one the print parameters build from the selector
	        // and BLAST flag; the earlier object remains attached to the primer parameters.
	        itsReportInfo =
	                ((ProbeAssayPrintParam)itsMethylTaqManAssayPrintParam).getMethylReportInfo(itsParamToInclude,
	                                                                                    isBlastParamToInclude, 
	                                                                                    true);
	        Report aReport = null;
        try {
            aReport =
                    fetchDataForXML(itsReportInfo, aPrgBarModel, selectedSeqList);
        } catch (Exception err) {
            err.printStackTrace();
            return false;
        }
	        // The exporter is cast to MethyLightXMLExporter, the same exporter fetchDataForXML
	        // fills.
	        itsAppReport =
	        	((MethyLightXMLExporter)(Object)aReport.getExporter()).getAppReport();
	        return true;
	    }
	    
	    /**
	     * Fills the report info with reaction conditions, parameter lists and oligo column names,
	     * then creates a Report with mode 8. For sequences whose TaqMan status is found, it adds
	     * print result sets per strand type to the exporter's report root in batches of up to 100.
	     */
	    protected Report fetchDataForXML(ReportInfo itsReportInfo, ProgressBarModel prgBarModel, List itsSeqSelections) throws Exception{
	        this.itsReportInfo = itsReportInfo;
			SelectedSeqInfo aSelInfo = (SelectedSeqInfo)itsSeqSelections.get(0);
			// Reaction condition headers, values and units come from the conditions stored with
			// parameter id 12 for the first selection.
			ReactionConditions aReactionConditions = (ReactionConditions)
			DBModuleFactory.getRCondModuleInstance().getParam(aSelInfo.getSeqNo(),12);
			this.itsReportInfo.put(this.RC_HEADERS,aReactionConditions.getRCHeaders());
			this.itsReportInfo.put(this.RC_VALUES,aReactionConditions.getRCValues());
			this.itsReportInfo.put(this.RC_UNITS,aReactionConditions.getRCUnits());
	    	
	        this.itsReportInfo.getParamsList(new Integer(50));
	        // Parameter groups are read by numeric keys; the BLAST group under key 47, when
	        // included, goes first in aParamsList.
	        List designerParamList = this.itsReportInfo.getParamsList(new Integer(2));
	        List primerParamList = this.itsReportInfo.getParamsList(new Integer(66));
	        List oligoParamList = this.itsReportInfo.getParamsList(new Integer(67));
	        List primer5ProbeParam = this.itsReportInfo.getParamsList(new Integer(19));
	        List primer53DistParam = this.itsReportInfo.getParamsList(new Integer(22));
	        List primer3ProbeParam = this.itsReportInfo.getParamsList(new Integer(25));
	        List primer5Param = this.itsReportInfo.getParamsList(new Integer(28));
	        List primer3Param = this.itsReportInfo.getParamsList(new Integer(31));
	        List primerCpGParam = this.itsReportInfo.getParamsList(new Integer(34));
	        List aParamsList = new ArrayList();
	        if(isBlastParamToInclude){
	        List primerSpecParam = this.itsReportInfo.getParamsList(new Integer(47));
	        aParamsList.addAll(primerSpecParam);
	        }
	        // Column name order: sense primer columns, then, for a found TaqMan result, probe
	        // columns, then antisense primer columns.
	        itsOligosDBColNames = new ArrayList();
	        itsOligosDBColNames.add("SENSESEQBASE");
	        itsOligosDBColNames.add("SENSEPOS");
	        itsOligosDBColNames.add("SENSELENGTH");
	        itsOligosDBColNames.add("SENSETYPE");
	        itsReportInfo.put(this.OLIGO_DB_COL_NAMES,itsOligosDBColNames);
	        itsReportInfo.put(this.S_PRIMER_DB_COL, new String("SENSESEQBASE"));
	        SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo)itsSeqSelections.get(0);
	        String aMethyltaqmanSearchStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelectedSeqInfo.getTableIndex(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
				// Not performed or not found leaves out the probe columns and the PROBE_DB_COL
				// key.
				if(aMethyltaqmanSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || aMethyltaqmanSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
				{
					
				}
				else
				{
					itsOligosDBColNames.add("SEQBASE");
					itsOligosDBColNames.add("STARTPOS");
					itsOligosDBColNames.add("LENGTH");
					// Column 13 of the probe table's first row decides the probe type column:
					// codes 0, 2 and 3 add the sense probe type, and 1, 4 and 5 add the antisense
					// one.
					int statusofprobe = Integer.parseInt((itsAssayPanel.getProbePanel().getTable().getModel().getValueAt(0,13)).toString());
					if(statusofprobe == 0 || statusofprobe == 2 || statusofprobe == 3 )
						itsOligosDBColNames.add("SENSE_PROBETYPE");
					else if(statusofprobe == 1 || statusofprobe == 4 || statusofprobe == 5 )
						itsOligosDBColNames.add("ANTISENSE_PROBETYPE");
					itsReportInfo.put(new String("PROBE_DB_COL"), new String("SEQBASE"));
				}
	        
	        itsOligosDBColNames.add("ANTISEQBASE");
	        itsOligosDBColNames.add("ANTIPOS");
	        itsOligosDBColNames.add("ANTILENGTH");
	        itsOligosDBColNames.add("ANTISENSETYPE");
	        itsReportInfo.put(this.A_PRIMER_DB_COL, new String("ANTISEQBASE"));
	        aParamsList.addAll(designerParamList);
	        aParamsList.addAll(primerParamList);
	        aParamsList.addAll(oligoParamList);
	        // A selector of 39 leaves out the groups under keys 19, 22, 25, 28, 31 and 34.
	        if (itsParamToInclude != 39) {
	        	aParamsList.addAll(primer5ProbeParam);
	        	aParamsList.addAll(primer53DistParam);
	        	aParamsList.addAll(primer3ProbeParam);
	        	aParamsList.addAll(primer5Param);
	        	aParamsList.addAll(primer3Param);
	        	aParamsList.addAll(primerCpGParam);
	        }

	        Report aReport =
	            new Report(itsTopFrame, itsReportInfo, prgBarModel, 8);

			// Only sequences whose TaqMan status is neither not found nor not performed are
			// fetched; the others are only logged to standard output.
			List aSeqNumbers = new ArrayList();
			for(Iterator selInfoIter = itsSeqSelections.iterator() ; selInfoIter.hasNext() ;)
			{
				SelectedSeqInfo aSelctedSeqInfo = (SelectedSeqInfo)selInfoIter.next();
				// Like the other checks in this class, this one reads the MethyLight TaqMan column.
				String aTaqManSearchStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelctedSeqInfo.getTableIndex(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
				if(aTaqManSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
				    System.out.println("TAQMAN NOT FOUND");
				}else if(aTaqManSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])){
				    System.out.println("TAQMAN NOT PREF");
	}else{
	aSeqNumbers.add(aSelctedSeqInfo.getSeqNoObj());
				}
			}
	        if(aSeqNumbers.size() > 0){
	        int counter =
	            0;
	        int limit = 0;
	        // Batches advance by 100 as in fetchDataAndExport, and an interruption is noticed
	        // between batches.
	        for(int cnt=0; cnt < aSeqNumbers.size(); cnt=cnt+100) {

	            if(prgBarModel.isIntrupted())
	                break;

	            limit =
	                    Math.min(counter + 100, aSeqNumbers.size());
	            List aTempVect =
	                new ArrayList();
	            aTempVect.addAll(aSeqNumbers.subList(counter, limit));
	            
                        // The contains checks keep the position, length and sequence columns from
                        // being added twice across batches.
                        if(!aParamsList.contains("SENSEPOS"))
                            	aParamsList.add("SENSEPOS");
                        if(!aParamsList.contains("SENSELENGTH"))
                            	aParamsList.add("SENSELENGTH");
                        if(!aParamsList.contains("STARTPOS"))
                            	aParamsList.add("STARTPOS");
                        if(!aParamsList.contains("LENGTH"))
                        	aParamsList.add("LENGTH");
                        if(!aParamsList.contains("ANTIPOS"))
                            	aParamsList.add("ANTIPOS");
                        if(!aParamsList.contains("ANTILENGTH"))
                            	aParamsList.add("ANTILENGTH");
                        
                        aParamsList.add("TYPE");
                        
                        if(!aParamsList.contains("SEQLENGTH"))
                        	aParamsList.add("SEQLENGTH");
                        if(!aParamsList.contains("SEQTYPE"))
                            	aParamsList.add("SEQTYPE");
                      
                        
                        List tempList = new ArrayList();
                        tempList.add(aTempVect.get(0));
           
                        List itsMethylSeqStrandTypeList = this.itsMethylSeqStrandTypeList;
                        ResultSet aTaqManRS = null;
                        Iterator seqTypeIter = itsMethylSeqStrandTypeList.iterator();
                        List rsList = new ArrayList();
                        // One print result set per strand code in the field list set by
                        // setPrintPref; all of them go to createAppReportRoot together, with
                        // aTaqManRS still null.
                        while(seqTypeIter.hasNext()){
                        	int seqType = ((Integer)seqTypeIter.next()).intValue();
                        rsList.add(DBModuleFactory.getMethylTaqManModuleInstance().
                                                                         getPrintRS(aParamsList,
                                                                                    tempList,
                                                                                    isBlastParamToInclude,itsParamToInclude,
                                                                                    seqType));
                        }

                        ((MethyLightXMLExporter)(Object)aReport.getExporter()).createAppReportRoot(rsList,aTaqManRS,MenuBundle.getValue("PRINT_TAG_TITLE"));

	            counter=limit;
	        }
            }
	        return aReport;
	    }	    
	    
	    public void delete() {}

	    public void deleteAll() {}

	    /**
	     * Returns the image data for the first selected sequence's primer pair and best probe:
	     * sense primer, then antisense primer, then probe. An empty selection or a not found or
	     * not performed TaqMan status gives an empty list, and an exception returns whatever was
	     * added so far.
	     */
	    public List getOligoImageData(){
	     	List anImageDataList = new ArrayList();
			try{
				List aSelectedInfoList = itsTopFrame.getSelectedSeqInfo();
				if(aSelectedInfoList.isEmpty())	return anImageDataList;
				SelectedSeqInfo aSelectedSeqInfo = 
					(SelectedSeqInfo)aSelectedInfoList.get(0);
				int seqNo = aSelectedSeqInfo.getSeqNo();
				String aTaqManSearchStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelectedSeqInfo.getTableIndex(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
				if(aTaqManSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) || aTaqManSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
				{
					return anImageDataList;
				}
			    else
				{  
					// This overload looks the primer pair up by sequence number alone, without a
					// strand code.
					PrimerPair aPrimerPair = 
                       ((AbstractPrimerModule)DBModuleFactory.getMethylTaqManPrimerModule()).
                                        getPrimerPair(aSelectedSeqInfo.getSeqNo());
					 Primer aSensePrimer = aPrimerPair.getSensePrimer();
					 Primer anAntisensePrimer = aPrimerPair.getAntiSensePrimer();
					 ImageData aSenseImageData = new ImageData(
							 						    aSensePrimer.getstartPos(),
														aSensePrimer.getLength(),
														true,
														0,
														MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
					 ImageData anAntisenseImageData = new ImageData(   
														anAntisensePrimer.getstartPos(),
														anAntisensePrimer.getLength(),
														false,
														0,
														MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
					 MethylTaqManModule aTaqManModuleInstance = DBModuleFactory.
																				getMethylTaqManModuleInstance();
					 MethylTaqMan aTaqMan = aTaqManModuleInstance.getBestTaqMan(aSelectedSeqInfo.getSeqNo());
					 boolean isSense = false;
					 int aRandType = aTaqMan.getType();
					// Only probe types 0 and 2 are drawn on the sense side; every other type is
					// drawn as antisense.
					switch (aRandType){
					case 0:
					case 2:
						isSense = true;
						break;
						
					}
					// The fourth ImageData argument is 6 for the probe, while both primers use 0.
					ImageData aMethylTaqManImageData = new ImageData(
					        					aTaqMan.getstartPos(),
												aTaqMan.getLength(),
												isSense,
												6,
												MenuBundle.getValue("TOOLTIP_METHYLTAQMAN"));
					 anImageDataList.add(aSenseImageData);
					 anImageDataList.add(anAntisenseImageData);
					 anImageDataList.add(aMethylTaqManImageData);
				}
			}
			catch(Exception err){
				err.printStackTrace();
			}
			return anImageDataList;
		}
	    /**
	     * Returns one element per strand code in the order 2, 3, 22, 33, 222, 333, each either a
	     * three-item image list of sense primer, antisense primer and probe, or an empty list. An
	     * exception stops the loop and returns the elements built so far.
	     */
	    public List getOligoImageDataForMethylight(){
	     	List anImageDataList = new ArrayList();
			try{
				List aSelectedInfoList = itsTopFrame.getSelectedSeqInfo();
				// An empty selection gives a list holding a single empty list rather than an empty
				// result.
				if(aSelectedInfoList.isEmpty())	{
					anImageDataList.add(new ArrayList());
					return anImageDataList;
				}
				SelectedSeqInfo aSelectedSeqInfo = 
					(SelectedSeqInfo)aSelectedInfoList.get(0);
				int seqNo = aSelectedSeqInfo.getSeqNo();
				String aTaqManSearchStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelectedSeqInfo.getTableIndex(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
				if(aTaqManSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) || aTaqManSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
				{
					// A not found or not performed status returns an empty outer list, with no
					// per-strand slots.
					return anImageDataList;
				}
			    else
				{  
					// Methylated, unmethylated and untreated sense/antisense strand types
					int methseqstypes[] = new int[]{2, 3, 22, 33, 222, 333};
					 
					for(int mseq=0; mseq<methseqstypes.length; mseq++)
					{
						List tempImageDataList = new ArrayList();
					PrimerPair aPrimerPair =  ((AbstractPrimerModule)DBModuleFactory.getMethylTaqManPrimerModule()).
	                                            getPrimerPair(aSelectedSeqInfo.getSeqNo(),methseqstypes[mseq]);

					 Primer aSensePrimer = aPrimerPair.getSensePrimer();
					 Primer anAntisensePrimer = aPrimerPair.getAntiSensePrimer();
					 ImageData aSenseImageData = new ImageData(
							 						    aSensePrimer.getstartPos(),
														aSensePrimer.getLength(),
														true,
														0,
														MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
					 ImageData anAntisenseImageData = new ImageData(   
														anAntisensePrimer.getstartPos(),
														anAntisensePrimer.getLength(),
														false,
														0,
														MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
					 MethylTaqManModule aTaqManModuleInstance = DBModuleFactory.
																		getMethylTaqManModuleInstance();
					 MethylTaqMan aTaqMan = aTaqManModuleInstance.getBestTaqMan(aSelectedSeqInfo.getSeqNo(),methseqstypes[mseq]);
					 // A strand code with no best probe still takes its slot as an empty list,
					 // keeping later slots at their positions.
					 if(aTaqMan == null){
						 anImageDataList.add(new ArrayList());
						 continue;
					 }
					 boolean isSense = false;
					 int aType = aTaqMan.getType();
					switch (aType){
					case 0:
					case 2:
						isSense = true;
						break;
						
					}
					ImageData aMethylTaqManImageData = new ImageData(
					        					aTaqMan.getstartPos(),
												aTaqMan.getLength(),
												isSense,
												6,
												MenuBundle.getValue("TOOLTIP_METHYLTAQMAN"));
					tempImageDataList.add(aSenseImageData);
					tempImageDataList.add(anAntisenseImageData);
					tempImageDataList.add(aMethylTaqManImageData);
					// A strand type with no probe, or whose primer pair number is -1, gets an
					// empty list, so the remaining strand types are still processed.
					if(aPrimerPair.getPrimerPairNo() != -1)
					anImageDataList.add(tempImageDataList);
					else
						anImageDataList.add(new ArrayList());
					}
				}
			}
			catch(Exception err){
				err.printStackTrace();
			}
			return anImageDataList;
		}
	    
	    public void setMethylLightResTable(JTable aMethylLightResTable) {
	        itsMethylLightResTable = aMethylLightResTable;
	    }

	    public void setMethylLightResTableModel(PDefaultTableModel aMethylLightResTableModel) {
	        itsMethylLightResTableModel = aMethylLightResTableModel;
	    }
	    /**
	     * Deletes all rows of the MethyLight sub-result model; the model must have been set.
	     */
	    public void clearMethylLightResults(){
			itsMethylLightResTableModel.deleteAllRows();
		}
	    public void setSelectedTabIndex(int aSelectedTabIndex){
	    	itsSelectedTabIndex = aSelectedTabIndex;
	    }
	    
	    /**
	     * Rebuilds the table model through init, which discards the existing model and its rows.
	     */
	    public void updateTableHeaders(){
	    	init();
	    }
	    
		/**
		 * Shows the CpG island module's MethyLight error text in the assay panel when the selected
		 * MethyLight result row reads not found and its strand code belongs to the current tab; in
		 * every other case with a selected row the status is cleared. With no row selected the
		 * status is left as it was.
		 */
		public void setAssayPanelErrorStatus(){
			SelectedSeqInfo aSelectedSeqInfo = 
				(SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
		    String aSenseStrandStr = "";
		    String anAntisenStrandStr = "";
			int aStrandType = -1;
			int aSelectedRow = itsMethylLightResTable.getSelectedRow();
			if(aSelectedRow != -1) {
				String aCpgIslandSearchStatus = (String)itsMethylLightResTable.getModel().getValueAt(aSelectedRow,1);
				// Column 1 of the selected row holds the status text, and column 3 holds the
				// strand code used to fetch the error text.
				int strandStatus = Integer.parseInt(itsMethylLightResTable.getModel().getValueAt(aSelectedRow,3).toString());
				String errorStatus = DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayErrorStatus(aSelectedSeqInfo.getSeqNo(),strandStatus);
					if(aCpgIslandSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
							// Tab 1 accepts codes 3, 33 and 333, and tab 0 accepts 2, 22 and 222.
							// For example, tab 0 with code 22 and a not found status shows the
							// error, while tab 0 with code 33 clears it.
							if((itsSelectedTabIndex == 1 && ((strandStatus == 3) || (strandStatus == 33) || (strandStatus == 333))) || 
								(itsSelectedTabIndex == 0 && ((strandStatus == 2) || (strandStatus == 22) || (strandStatus == 222)) ))
							itsAssayPanel.setStatus(errorStatus);
							else
							itsAssayPanel.setStatus("");
					 }else{
							itsAssayPanel.setStatus("");
					 }
				}
		    }
	}
