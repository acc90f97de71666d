/*
 * Drives the SYBR Green primer workflow for the sequences selected in the main frame. It opens the
 * search, manual-evaluation and alternate-pair dialogs, starts SYBRPrimerSearchAnaMng runs, and
 * redraws the results afterwards. Export and report building group the selected sequences by their
 * status-table text, then fetch rows through the SYBR Green primer module in slices of 100
 * sequence numbers. When a sequence uses a sequence feature, a mutant primer appears beside the
 * wild-type pair, and the headers, row layout, pair-number column and structure dialog switch to a
 * three-oligo form. Report building needs readSYBRAssayPrintParam to have loaded the print
 * settings and include flags before the report root is prepared.
 */
package com.braderen.bd.manager;

import com.braderen.app.report.AppReport;
import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.bd.gui.PrintPrefDlg;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.sybrgreen.data.SYBRSecStructure;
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
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.Tools;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.oligoproject.primer.data.SYBRAssayPrintParam;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.primer.gui.SYBRPrimerEvaluateDlg;
import com.braderen.oligoproject.primer.gui.SYBRPrimerSearchDlg;
import com.braderen.oligoproject.primer.manager.PrimerManager;
import com.braderen.oligoproject.primer.manager.SYBRPrimerSearchAnaMng;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.seqview.ImageData;
import com.braderen.oligoproject.seqview.export.SeqViewExporter;
import com.braderen.oligoproject.seqview.export.data.OligoExportData;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.sybrgreen.gui.SYBRGreenExportDlg;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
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
 * Extends PrimerManager and works through inherited state it does not declare: itsTopFrame,
 * itsSeqTable, itsPrimerModule, itsTableModel, itsOligoPanel, itsRCondType, itsAppReport and
 * itsSecStructHlpFileName. Long exports run on a worker thread while a progress dialog is shown.
 */
public class SYBRGreenManager extends PrimerManager 
{
    /**
     * Used both as a ReportInfo key for the SNP result and as the parameter name that
     * fetchDataForXML looks for in the sequence parameter group to decide whether SNP data is
     * wanted.
     */
    final String SNP = "SNP";
    /**
     * RC_HEADERS, RC_VALUES and RC_UNITS carry the headers, values and units of the first selected
     * sequence's reaction conditions into the report info.
     */
    final String RC_HEADERS = "RC_HEADERS";
    final String RC_VALUES = "RC_VALUES";
    final String RC_UNITS = "RC_UNITS";
    /**
     * Key under which fetchDataForXML stores the list of eight sense and antisense oligo column
     * names.
     */
    final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";
    /**
     * Keys naming the sense and antisense base columns (SENSESEQBASE, ANTISEQBASE) for the report;
     * the mutant base column is stored under literal forward or reverse keys instead.
     */
    final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";
    final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";
    final String M_PRIMER_DB_COL = "MUTANT_PRIMER_DB_COL";
    /**
     * Key for a Boolean TM/TA flag; prepareAppReportRoot sets it once and the second report pass
     * overwrites it per slice.
     */
    final String TM_TA = "TM_TA";
    
    /**
     * Print settings, null until readSYBRAssayPrintParam runs, so prepareAppReportRoot
     * dereferences them only after that call; setPrintPref may replace them with the dialog's
     * copy.
     */
    private OligoAssayPrintParam itsSYBRGreenAssayPrintParam;
    /**
     * Search-parameter include setting taken from the print settings. prepareAppReportRoot forces
     * it to 39 when no primer parameters are stored, and with 39 the report leaves out the
     * reaction-condition, hairpin, dimer, mutant and GC groups and skips the TM/TA lookup.
     */
    private int itsParamToInclude;
    /**
     * Whether Blast parameter columns (group 47) enter the report; reset to true by print,
     * printPreview and setPrintPref, and cleared by prepareAppReportRoot when Blast parameters
     * were not used.
     */
    private boolean isBlastParamToInclude = true;
    /**
     * Report info of the report being built, set at the start of fetchDataForXML and filled with
     * conditions, column names and SNP data there.
     */
    ReportInfo itsReportInfo;
    /**
     * Oligo column names for the current report, rebuilt on every fetchDataForXML call.
     */
    List itsOligosDBColNames;
    /**
     * Accumulator for alternate-pair table rows: getRowVector resets it, and both mutant row
     * builders append to it and return it.
     */
    Vector itsRowVector;
    
    /** Creates a new instance of SYBRGreenManager */

    public SYBRGreenManager(TopFrame aTopFrame) 
        {
            // Hands the SYBR Green primer module and the value 1 to PrimerManager before the help
            // file names are set.
            super(aTopFrame, DBModuleFactory.getSYBRGreenPrimerModule(),1);
      
            // Each help name is the bundle value with ".htm" appended.
            setMultiplexingHlpFileName(BDFileBundle.getValue("BEACON_MULTIPLEX_HELP_INDEX")+".htm");
            setSecStructHlpFileName(BDFileBundle.getValue("BEACON_PRIMER_SEC_STRUCTURE_HELP_INDEX")+".htm");
    }
    
    /**
     * add Primer for SYBR Only
     */

    public void addManualPrimer()
    {
        
        // Runs the manual primer flow for the first selected sequence. Stored parameters prefill
        // the evaluate dialog, and on OK either a manual search runs with the two typed primers or
        // the dialog parameters go to compatiblePrimerSearch. The results, status bar and cursor
        // are reset on every path, Cancel included. An empty selection makes get(0) throw before
        // any dialog opens.
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);  // Selects the Primer Tab
        
        // Refreshed here because the status checks below and compatiblePrimerSearch read
        // itsSeqTable.
        itsSeqTable = itsTopFrame.getSearchStatusTable();
        
        List aSelSeqList = itsTopFrame.getSelectedSeqInfo();        // Get the selected sequence info
        
        // Only this first sequence supplies the accession number shown in the dialog; the searched
        // flags and the search itself cover the whole selection.
        SelectedSeqInfo aSeqInfo = (SelectedSeqInfo)aSelSeqList.get(0);
        
        // Tools.isSearchDoneOnSeq is run on the template column here and on the Blast column next;
        // both results are passed to the dialog.
        boolean aTempSearched = Tools.isSearchDoneOnSeq(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX);
        
        boolean aBlastSearched = Tools.isSearchDoneOnSeq(itsSeqTable.getModel(),aSelSeqList,GUIConstants.BLAST_COLUMN_INDEX);

        // Stored search parameters of the selection prefill the dialog; when several sequences
        // have a saved row the last one wins, and defaults are used when none exists.
        PrimerParameters aPrimerParameter =  readSearchPrimerParam();
        
        // Initialize the sYBRPrimer Evaluate Dialog with the input parameters
        SYBRPrimerEvaluateDlg aSYBRPrimerEvaluateDlg = new SYBRPrimerEvaluateDlg( itsTopFrame,aSeqInfo.getAccNo(), BDFileBundle.getValue("SYBRPRIMER_ADD_HELP_INDEX"),aPrimerParameter ,aTempSearched,aBlastSearched);
       
        // Show the dialog and set the status of Action
	if(aSYBRPrimerEvaluateDlg.showDlg() == JOptionPane.OK_OPTION )
	{
	    if (!aSYBRPrimerEvaluateDlg.isSinglePrimerEvaluate()) // To Evaluate the Primer, Search will be performed with the input Evaluation Parameter.
            {
				itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));
				itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
				
				// The sense and antisense primers from the dialog, in that order, form the manual
				// primer array.
				String[] aPrimerArr = { aSYBRPrimerEvaluateDlg.getSensePrimer(), aSYBRPrimerEvaluateDlg.getAntiSensePrimer()};
				ReactionConditions aRCond = itsTopFrame.getApp().getReactionConditions() ; // Get the current reaction condition
	
				// Evaluation parameters come from the serialized data file rather than from the
				// dialog, and fall back to defaults when the file cannot be read.
				SYBRGreenPrimerParams aPrimerParam =  readEvalPrimerParam();
				ManualPrimerParams aManualPrimerParams = new ManualPrimerParams(aPrimerParam, aPrimerArr);
				
				SearchProgressModel aSearchProgressModel = new SearchProgressModel(BDMenuBundle.getValue("PRIMER_SEARCHPROGRESS_LBL"));
				
				// Manual search mode: the analysis manager receives the whole selection, the
				// current reaction conditions and the status table model it reports into.
				SYBRPrimerSearchAnaMng aPrimerSearchMng = new SYBRPrimerSearchAnaMng(aSelSeqList,aSearchProgressModel,aRCond,itsSeqTable.getModel(),IAppParameters.MANNUAL_PRIMER_SEARCH,aManualPrimerParams);
				SearchProgressDialog aSearchProgressDlg  = new SearchProgressDialog(itsTopFrame,aSearchProgressModel);
				// analyze() is called before showDlg(); both share aSearchProgressModel, through
				// which the dialog follows the run.
				aPrimerSearchMng.analyze();
				aSearchProgressDlg.showDlg();
            }
            else
            {
				// compatiblePrimerSearch writes search location 5 into these parameters and runs
				// without another dialog; the redraw, status text and cursor reset below cover it.
				compatiblePrimerSearch(aSYBRPrimerEvaluateDlg.getPrimerParameters()); // Compatible Search will be performed
			
            }
				 
        }     
        
	// Reached after OK and Cancel alike, so the results view is redrawn even when nothing ran.
	itsTopFrame.showResultsPerSeq();
        
	itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
        
	itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  
    }
       /**
     *  shows Alternate best primer
     */
    public void showAlternetResults()
    {
        // Lets the user pick another primer pair for the first selected sequence from its
        // alternates. On OK it writes the chosen rating level to the status table and database
        // when it changed, then records the new pair as selected. The wait cursor set here is
        // reset at the end on every path, including an empty selection.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
        
        AlternateOligoDlg aAltPrimerDlg = null;
        
        if(!aSelSeqList.isEmpty())
        {
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
            
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)aSelSeqList.get(0);
            
            int aSeqNO = aSelSeqInfo.getSeqNo();
            
            // Pair number currently selected for the sequence; it is passed with the new choice to
            // updateSelectedPrimerPair.
            int aSelPrimerPairNo = itsPrimerModule.getPrimerPairNum(aSeqNO);
            
            ResultSet aAltPrimerRS = itsPrimerModule.getAlternateRS(aSeqNO);   
            
            // With a used sequence feature this returns 11 mutant headers, otherwise the
            // PrimerManager headers; the count decides below which column holds the pair number.
            Vector aColNameVector = getColNameVector();
            
            Vector aRowVector = new Vector();
            
            // The model is built over aRowVector, and the rows are appended to that same vector
            // afterwards.
            PDefaultTableModel aTableModel = new PDefaultTableModel(aRowVector,aColNameVector);
  
            // getRowVector reads the alternates result set to its end, choosing per row between
            // the sense and antisense mutant layouts, or uses the PrimerManager rows when no
            // mutant applies.
            aRowVector.addAll(getRowVector(aAltPrimerRS));
            
            aAltPrimerDlg = new AlternateOligoDlg(itsTopFrame , MSGBundle.getValue("ALLPRIMER_DLG_TITLE"),aTableModel , this ,BDFileBundle.getValue("BEACON_PRIMER_ALTERNATE_HELP_INDEX"),BDFileBundle.getValue("BEACON_PRIMER_ALTERNATE_HELP_INTERNAL_INDEX"),true,0);
            
            JTable aAllPrimerTable = aAltPrimerDlg.getTable();
            
            // Show Dialog and Check whether the Ok pressed or Cancel pressed
            
            if(aAltPrimerDlg.showDialog() == JOptionPane.OK_OPTION)
            {
                int aPairNo ;
                try
                {
                    TableModel aCurTableModel = itsTopFrame.getSearchStatusTable().getModel();

                    // The pair number column moves one to the right when the mutant columns are shown
                    if(aColNameVector.size() > 10)
                    {
                        // Mutant-layout rows hold 12 elements, the last being the PRIMERPAIRNO
                        // Integer, one past the 11 visible headers; the cast fails if that cell
                        // holds anything else.
                        aPairNo   = ((Integer) aAllPrimerTable.getModel().getValueAt(aAltPrimerDlg.getSelectedRow(),11)).intValue();
                    }
                    else 
                    {
                        aPairNo   = ((Integer) aAllPrimerTable.getModel().getValueAt(aAltPrimerDlg.getSelectedRow(),10)).intValue();
                    }

                    // The rating level picked in the dialog is turned into the status text used in
                    // the primer column.
                    String aRateLvl = CommonUtils.getSearchStatus(aAltPrimerDlg.getRatingLvl()); 

                    // Database and table are written only when the text differs; picking the level
                    // already shown leaves both untouched. A null cell throws here and is caught
                    // below, skipping the pair update.
                    if (!((String)aCurTableModel.getValueAt(aSelSeqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX)).equals(aRateLvl))
                    {
                        PApplication.itsSeqModule.updateSearchStatus(aSeqNO, "PRIMERSEARCHSTATUS",aRateLvl);
                     
                        aCurTableModel.setValueAt(aRateLvl,aSelSeqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
                    }
                   
                    String aAmpliconRating;
                    
                    aAmpliconRating = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
                    
                    if (DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(aSeqNO,IAppParameters.SYBRGREEN_MODE,IBlastDataModel.BLAST_PRIMER_PAIR,aPairNo))
                    {
                       aAmpliconRating =   IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
                    }
                    String aSenseRating;
                    
                    aSenseRating = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];

                     if (DBModuleFactory.getBlastModuleInstance().isBlastResultAvailable(aSeqNO,IAppParameters.SYBRGREEN_MODE,IBlastDataModel.BLAST_AMPLICON,aPairNo))
                     {
                        aSenseRating =  IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
                     }
                    // Replaces aSelPrimerPairNo with aPairNo as the selected pair; this runs
                    // whether or not the rating text changed.
                    DBModuleFactory.getSYBRGreenPrimerModule().updateSelectedPrimerPair(aSeqNO,aSelPrimerPairNo,aPairNo);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Runs after OK even when the update above threw, so the view shows whatever was
                // stored.
                itsTopFrame.showResultsPerSeq();
             }
        }
        
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       // Process Completed
    }
    
    
     /**
     * Design Primers for Sequences    
     */
    
    public void search()
    {
       // Opens the SYBR Green primer search dialog for the current selection and, on OK, runs a
       // primer search over all selected sequences with the dialog's parameters and range lists.
       // The lists gathered first tell the dialog which sequences lack a template search, a Blast
       // search or a Blast id; they are taken before the dialog opens.
       itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
       
       itsTopFrame.setSelectedResultTab(GUIConstants.SYBRGREEN_TAB);
       
       boolean aResetPlan = true;
       
       boolean aReSearchRestrictionAllowed = true;
        
       List aSelSeqList = itsTopFrame.getSelectedSeqInfo(); // Selected sequence List
       
       int[] aSelSeqTable = itsTopFrame.getSearchStatusTable().getSelectedRows();
       
       // Count from CommonUtils.countSelected, shown in the dialog as the number of sequences.
       int aTotalSeq = CommonUtils.countSelected(aSelSeqList);
       
       //Status Array of TempSearch
       List aTempSearchStatusList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX);
       
       // Find out if no Search is done on any sequence      
        for(int index = 0 ; index < aSelSeqTable.length ; index++)
        {
           String aBlastStatus = (String)itsSeqTable.getValueAt(aSelSeqTable[index],GUIConstants.BLAST_COLUMN_INDEX);
           
           SelectedSeqInfo aSelSeq = ((SelectedSeqInfo)aSelSeqList.get(index));
            
           if(aBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) || aBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
           {                                 //If search is not done or failed. 
               aResetPlan = false;          //means don't reset the Plan
                break;
           }
           
           if (!(aSelSeq.getSnpStatus().equals("Selected")))
               aResetPlan = false; 
      } 
       
      // Selected sequences whose Blast cell is blank, not performed or not found, as Tools returns
      // them.
      List aBlastStatusList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),aSelSeqList,GUIConstants.BLAST_COLUMN_INDEX);
      
      
      // Sequence arrays taken from the template column, with 0 as the last argument for the
      // forward array and 1 for the reverse array.
      int[] aFWSeqArr = Tools.getSeqArr(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX,0);
      int[] aRVSeqArr = Tools.getSeqArr(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX,1);
      
      /**
       * Get the Sequences on which Blast was not performed
       */
      List aNotBlastPerformedSeqList = getBlastPerformedSeqList();

      // This class's static helper applied to the template column: sequences with a blank,
      // not-performed or not-found cell go to the dialog in aRangeNotAvailableList.
      List aRangeNotAvailableList = findNotPerformedInColumnIndex(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX);
      
      
      SYBRPrimerSearchDlg aSYBRPrimerSearchDlg          = new SYBRPrimerSearchDlg(itsTopFrame , aTotalSeq ,aNotBlastPerformedSeqList, aRangeNotAvailableList,aTempSearchStatusList,aBlastStatusList,aFWSeqArr , aRVSeqArr  ,BDFileBundle.getValue("PRIMER_PAIR_ADV_HELP_INDEX")+".htm",BDFileBundle.getValue("SYBRGREEN_PRIMER_ADV_HELP_INDEX"),BDFileBundle.getValue("SYBRGREEN_PRIMER_HELP_INDEX")+".htm");
     	
      // The default cursor is restored before the modal dialog opens so the user is not shown a
      // wait cursor while choosing options.
      itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      
      itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      
       // Cancel skips the search, but the results are still redrawn and the status bar reset
       // below.
       if(aSYBRPrimerSearchDlg.showDlg() == JOptionPane.OK_OPTION)
       {
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
        // updateReactionCondition ignores its argument and installs the SYBRGREEN_RCOND entry,
        // which the next line reads back.
        updateReactionCondition(6);// Get the current reaction condition
        ReactionConditions aRCond = itsTopFrame.getApp().getReactionConditions();
        SearchProgressModel aSearchProgressModel = new SearchProgressModel("Primer");
        // PRIMER_SEARCH mode with the dialog's parameters cast to PrimerParameters and its range
        // start and end position lists.
        SYBRPrimerSearchAnaMng aPrimerSearchMng = new SYBRPrimerSearchAnaMng(aSelSeqList,aSearchProgressModel,aRCond,itsSeqTable.getModel(),IAppParameters.PRIMER_SEARCH,(PrimerParameters)aSYBRPrimerSearchDlg.getParameters(),aSYBRPrimerSearchDlg.getRangeStartPosList(),aSYBRPrimerSearchDlg.getRangeEndPosList());
        SearchProgressDialog aSearchProgressDlg  = new SearchProgressDialog(itsTopFrame,aSearchProgressModel);
        aPrimerSearchMng.analyze();
        aSearchProgressDlg.showDlg();
       }
      
       itsTopFrame.showResultsPerSeq();
       // Process Completed
       itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    }
    
    /**
     * Performs a compatible primer search with the given parameters
     */
    
    public void compatiblePrimerSearch(PrimerParameters aPrimerParameters)
    {
       // Runs a compatible primer search over all selected sequences with the given parameters,
       // without a dialog and with empty range lists. Search location 5 is written into the
       // caller's object, so the caller sees that change. addManualPrimer, the caller here,
       // redraws results and restores the cursor afterwards.
       aPrimerParameters.setSearchLocation(5);
     
       itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
       
       itsTopFrame.setSelectedResultTab(GUIConstants.SYBRGREEN_TAB);
       
       boolean aResetPlan = true;
       
       boolean aReSearchRestrictionAllowed = true;
        
       List aSelSeqList = itsTopFrame.getSelectedSeqInfo(); // Selected sequence List
       
       int[] aSelSeqTable = itsTopFrame.getSearchStatusTable().getSelectedRows();
       
       int aTotalSeq = CommonUtils.countSelected(aSelSeqList);
       
       //Status Array of TempSearch
       List aTempSearchStatusList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX);
       
       // Find out if no Search is done on any sequence      
        for(int index = 0 ; index < aSelSeqTable.length ; index++)
        {
           String aBlastStatus = (String)itsSeqTable.getValueAt(aSelSeqTable[index],GUIConstants.BLAST_COLUMN_INDEX);
           
           SelectedSeqInfo aSelSeq = ((SelectedSeqInfo)aSelSeqList.get(index));
            
           if(aBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) || aBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
           {                                 //If search is not done or failed. 
               aResetPlan = false;          //means don't reset the Plan
                break;
           }
           
           if (!(aSelSeq.getSnpStatus().equals("Selected")))
               aResetPlan = false;	
      } 
    
       
      List aBlastStatusList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),aSelSeqList,GUIConstants.BLAST_COLUMN_INDEX);
      
      int[] aFWSeqArr = Tools.getSeqArr(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX,0);
      int[] aRVSeqArr = Tools.getSeqArr(itsSeqTable.getModel(),aSelSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX,1);
      
      PrimerParameters aSYBRPrimerSearchDlPar = aPrimerParameters;

        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
        // Reaction conditions have to be installed before the next line reads them.
        updateReactionCondition(6);// Get the current reaction condition
        ReactionConditions aRCond = itsTopFrame.getApp().getReactionConditions();
        SearchProgressModel aSearchProgressModel = new SearchProgressModel("Primer");
        // Empty start and end range lists are passed because no search dialog supplied ranges.
        SYBRPrimerSearchAnaMng aPrimerSearchMng = new SYBRPrimerSearchAnaMng(aSelSeqList,aSearchProgressModel,aRCond,itsSeqTable.getModel(),IAppParameters.COMPATIBLE_PRIMER_SEARCH,aSYBRPrimerSearchDlPar , new ArrayList() , new ArrayList());
        SearchProgressDialog aSearchProgressDlg  = new SearchProgressDialog(itsTopFrame,aSearchProgressModel);
        aPrimerSearchMng.analyze();
        aSearchProgressDlg.showDlg();
    }
   
    
    /**
      * Export Dialog For Primer.
     */
     
    public void export()
    {
        // Selects the Primer tab in the result
        
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
        
        // Initializes a dialog of export
        
        SYBRGreenExportDlg aPrimerExportDlg = new SYBRGreenExportDlg(itsTopFrame, BDFileBundle.getValue("SYBR_EXPORT_RESULTS"));
        
        // Gets the Selected Sequence Name        
        
        List aSelSeqList = itsTopFrame.getSelectedSeqInfo();  
        
        // Shows the Dialog and Checks for Oprion       
        
 	if(aPrimerExportDlg.showDlg() == JOptionPane.OK_OPTION )
        {
            
            // After OK the export runs on a worker thread while the progress dialog is shown; its
            // range is the number of selected sequences, e.g. 40 sequences give 0 to 40.
            ProgressBarModel aPrgBarModel = new ProgressBarModel(0,aSelSeqList.size());
 	    ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame, aPrgBarModel, MSGBundle.getValue("EXPORT_PRIMER_TITLE"), true);
            
            // The worker reads the export settings, fetches and writes the data, and marks the
            // model done on success and on failure so the progress dialog can close either way; a
            // failure is also shown in an error box.
            new Thread()
            {
                public void run()
                {
                    try
                    {
                        ExportInfo aExportInfo = aPrimerExportDlg.getExportInfo();
                	fetchDataAndExport(aExportInfo,aPrgBarModel,aSelSeqList);  
                    }
                    catch(Exception localException)
                    {
                	aPrgBarModel.setDone();
                	JOptionPane.showMessageDialog(itsTopFrame ,localException.getLocalizedMessage() ,PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                	aPrgBarModel.setDone();
                	localException.printStackTrace();
                	return;
             	}
                   aPrgBarModel.setDone();
                }
             }.start();
            // Shown after start(), so the worker may already be updating aPrgBarModel when the
            // dialog appears.
            aProgressDlg.showDlg();
        }
    }
      
    /**
     * This method fetches data from the database and calls export object
     *
     */	
    	
    protected void fetchDataAndExport(ExportInfo aExportInfo , ProgressBarModel aPrgBarModel ,List aSelSeqList)throws Exception
    {
        // Splits the sequences by their primer status and exports each group with its own column
        // list: pair rows first, adding mutant rows where the SNP status is Selected, then error,
        // evaluation and not-performed messages, then exportComplete. Oligo type 1 selects the
        // best-pair queries; any other value selects the all-primer queries.
        int aOligoType =  aExportInfo.getExportOutputInfo().getExportOligoType();

	Export aExport = new Export(itsTopFrame,aExportInfo.getExportOutputInfo() ,aExportInfo.getHeaderList(),aPrgBarModel);
        
	List aSeqExportParamList  = aExportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
        
	List aPrimerExportParamList  = aExportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
        
	List aBestExportColNames  = new ArrayList();
        
        
        // aBestExportColNames copies the primer parameter list before remove(0) below, so it keeps
        // the first primer parameter while the evaluation list and the per-sequence mutant names
        // do not.
        aBestExportColNames.addAll(aSeqExportParamList);  aBestExportColNames.addAll(aPrimerExportParamList);
        
	List aErrExportColNames  = new ArrayList();
        
        
        // Error rows get the sequence columns plus a literal " Error " column.
        aErrExportColNames.addAll(aSeqExportParamList); aErrExportColNames.add(" Error "); //Error
          
        List aEvalExportColNames  = new ArrayList();
        
        
        aEvalExportColNames.addAll(aSeqExportParamList);  aEvalExportColNames.add("Error");
        
        // remove(0) changes aPrimerExportParamList itself, so every later use of it, including the
        // mutant name list built in the loop, lacks its first entry; an empty list makes it throw.
        aPrimerExportParamList.remove(0); aEvalExportColNames.addAll(aPrimerExportParamList); //All Primer Parameters 
        
        
        List aNotPerfExportColNames  = new ArrayList();
        
	//Not Performed
        
        aNotPerfExportColNames.addAll(aSeqExportParamList); aNotPerfExportColNames.add( " 'Primer " + MSGBundle.getValue("NOT_SEARCHED") +"'");
        
	List aBestSeqNoList = new ArrayList();
        
	List aErrorSeqNoList = new ArrayList();
        
	List aNotPerfSeqNoList = new ArrayList();
        
	List aEvalSeqNoList = new ArrayList();
        
	SelectedSeqInfo aSelSeqInfo;
        
	Iterator aSelSeqItr = aSelSeqList.iterator();
       
	while(aSelSeqItr.hasNext())
        {
            aSelSeqInfo = (SelectedSeqInfo)aSelSeqItr.next();

            // Grouping follows the primer column text: NOT_FOUND goes to errors, NOT_PERF to not
            // performed, EVAL to evaluation, and any other text, such as a best or alternate
            // rating, to the pair export.
            String aStatus =  (String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelSeqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
            
            if(aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))//Error
            {
         	aErrorSeqNoList.add(aSelSeqInfo.getSeqNoObj());
            }
            else if(aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) //Not Performed
            {
         	aNotPerfSeqNoList.add(aSelSeqInfo.getSeqNoObj());
            }
            else if(aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL])) //Evaluation
            {
                aEvalSeqNoList.add(aSelSeqInfo.getSeqNoObj());
            }
            else //Best and alterntate
            {
         	aBestSeqNoList.add(aSelSeqInfo.getSeqNoObj());
            }
 	}
 	// Sequence numbers are handled in slices of 100: with 250 best sequences the slices are 0-99,
 	// 100-199 and 200-249, and no new slice starts once the progress model reports an
 	// interruption.
 	int aMaxQueries = 100;
        
 	if(aBestSeqNoList.size() > 0)
        {
            for(int index = 0 ; index < aBestSeqNoList.size() && !aPrgBarModel.isIntrupted();index+=aMaxQueries)
            {
		List aSeqNos = new ArrayList();
                
		aSeqNos.addAll(aBestSeqNoList.subList(index,Math.min(index+aMaxQueries,aBestSeqNoList.size())));
		for(int i=0 ; i < aSeqNos.size() ; i++)
                {
                     // The SNP status is read through the TaqMan module; only the exact text
                     // "Selected" sends a sequence down the mutant path.
                     if( (DBModuleFactory.getTaqManModuleInstance().getSNPStatus((Integer)aSeqNos.get(i))).equals("Selected"))
                     {
                         List aNewBestExportColName = new ArrayList();
                         aNewBestExportColName.addAll(aSeqExportParamList); aNewBestExportColName.addAll(aPrimerExportParamList);
                         Iterator itr = aNewBestExportColName.iterator();
                         List aMutantNames = new ArrayList();
                         // true selects the sense-mutant name mapping below, false the antisense
                         // one.
                         boolean aMutantType = DBModuleFactory.getSYBRGreenPrimerModule().getMutantType(((Integer)aSeqNos.get(i)).intValue());
                         // Map the wild type column names onto the mutant primer table and columns
                         while(itr.hasNext())
                         {
                              String aName = (String)itr.next();
                              // Each name must have the form TABLE.COLUMN; without a dot indexOf
                              // gives -1 and substring throws.
                              int aIndx = aName.indexOf('.');
                              String aTableName = aName.substring(0,aIndx);
                              String aColName = aName.substring(aIndx + 1,aName.length());
                            String aActualTableName = null,aActualColName = null;
                         if(aMutantType)              // Sense Mutant
                        {
                                // For a sense mutant only columns starting with SENSE move to the
                                // mutant table: SYBRGREENPRIMERRESULT.SENSETM becomes
                                // MUTANTSYBRPRIMERRESULT.MUTANTTM, while ANTISENSE columns do not
                                // start with SENSE and keep their table and name.
                                if(aColName.startsWith("SENSE"))  // Mutant Primer
                                {
                                    aActualTableName  = aTableName.replaceAll("SYBRGREEN","MUTANTSYBR");
                                    aActualColName = aColName.replaceAll("SENSE","MUTANT");
                                }
                                else
                                {   aActualTableName  = aTableName;
                                    aActualColName = aColName;
                                }
                         }
                        else                                              // Anti Sense Mutant
                        {
                                // For an antisense mutant, columns starting with ANTI move.
                                // ANTISENSE is replaced first as a whole, so ANTISENSEGCPER
                                // becomes MUTANTGCPER rather than MUTANTSENSEGCPER, while ANTITM
                                // becomes MUTANTTM.
                                if(aColName.startsWith("ANTI"))  // Mutant Primer
                                {
                                 aActualTableName  = aTableName.replaceAll("SYBRGREEN","MUTANTSYBR");
                                 if(aColName.startsWith("ANTISENSE"))
                                     aActualColName = aColName.replaceAll("ANTISENSE","MUTANT");
                                 else
                                     aActualColName = aColName.replaceAll("ANTI","MUTANT");
                                }
                                else
                                {   aActualTableName  = aTableName;
                                    aActualColName = aColName;
                                }
                        }
                        aMutantNames.add(aActualTableName + "." + aActualColName);
                         }
                        // Type 1 exports the best-pair row and the mutant row as two separate
                        // property blocks; any other type passes the all-SNP and all-primer result
                        // sets to one exportProps call.
                        if(aOligoType == 1)
                        {
                           aExport.exportProps(DBModuleFactory.getSYBRGreenPrimerModule().getBestExportRS(aBestExportColNames , ((Integer)aSeqNos.get(i)).intValue()));
                          aExport.exportProps(DBModuleFactory.getSYBRGreenPrimerModule().getSNPExportRS(aMutantNames , ((Integer)aSeqNos.get(i)).intValue()));
                        }
                        else
                            {     aExport.exportProps(DBModuleFactory.getSYBRGreenPrimerModule().getAllSNPExportRS(aBestExportColNames , ((Integer)aSeqNos.get(i)).intValue()),DBModuleFactory.getSYBRGreenPrimerModule().getAllPrimersExportRS(aMutantNames , ((Integer)aSeqNos.get(i)).intValue()));
                             }
                       }
                     else
                     {
                          ResultSet aBestExportRS;
                           // Sequences whose SNP status is not Selected export only the wild-type
                           // columns, one query per sequence.
                           if(aOligoType == 1) 
                          {
                    		aBestExportRS =  DBModuleFactory.getSYBRGreenPrimerModule().getBestExportRS(aBestExportColNames,(Integer)aSeqNos.get(i));
                          }
                          else
                          {
                    		aBestExportRS =  DBModuleFactory.getSYBRGreenPrimerModule().getAllSNPExportRS(aBestExportColNames,(Integer)aSeqNos.get(i));
                          }
                           aExport.exportProps(aBestExportRS);
                     }
                }  
            }
        }
        // Each message group is exported with a single query over all its sequence numbers, not in
        // slices, after all pair data.
        if(aErrorSeqNoList.size() > 0)
        {
            aExport.exportSearchMessage(DBModuleFactory.getSYBRGreenPrimerModule().getExportErrorRS(aErrExportColNames,aErrorSeqNoList));
        }
         if(aEvalSeqNoList.size() > 0)
        {
            aExport.exportSearchMessage(DBModuleFactory.getSYBRGreenPrimerModule().getExportEvalRS(aEvalExportColNames,aEvalSeqNoList));
        }
        if(aNotPerfSeqNoList.size() > 0)
        {
            aExport.exportSearchMessage(DBModuleFactory.getSYBRGreenPrimerModule().getExportNotPerfRS(aNotPerfExportColNames,aNotPerfSeqNoList));
        }
        // Runs even when the pair loop stopped early on interruption.
        aExport.exportComplete();
    }
   
   /**
    * This method fetches data from the database and calls export object
    */	
    
    protected void fetchDataAndExportSeqView(SeqViewExportParam aExportParams,ProgressBarModel aProgressBarModel)
    {
        // Builds one list of two oligo entries per selected sequence, sense with id 1 and
        // antisense with id 2, and hands all the lists to SeqViewExporter. When the parameters
        // exclude oligos the export list stays empty, though each primer pair is still fetched.
        List aExportDataList  = new ArrayList();
        
        List aAllSelectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        
        SelectedSeqInfo aSelectedSeqInfo;
        
        Iterator aSelectedSeqInfoIter = aAllSelectedSeqInfo.iterator();
        
        while(aSelectedSeqInfoIter.hasNext())
        {
            aSelectedSeqInfo = (SelectedSeqInfo)aSelectedSeqInfoIter.next();
            
            int aSeqNo = aSelectedSeqInfo.getSeqNo();
            
            PrimerPair aPrimerPair = DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPair(aSeqNo);
            
            Primer aSensePrimer = aPrimerPair.getSensePrimer();
            
            Primer aAntiPrimer = aPrimerPair.getAntiSensePrimer();
            
            List aOligoExportDataList  = new ArrayList();
            
            // Checks whether the primer is to export or not
            
            if(aExportParams.isExportWithOligos())
            {
                aOligoExportDataList.add(new OligoExportData(aSensePrimer,1,MenuBundle.getValue("TOOLTIP_SENSE_PRIMER")));
                
                aOligoExportDataList.add(new OligoExportData(aAntiPrimer,2,MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER")));
            
                // After sorting, the order of the two entries follows OligoExportData's natural
                // ordering rather than insertion order.
                Collections.sort(aOligoExportDataList);
                
                aExportDataList.add(aOligoExportDataList);
            }
        }
        SeqViewExporter aExport = new SeqViewExporter(aExportParams,aProgressBarModel,aExportDataList);
        
        aExport.exportSeqView();
    }

    
    /**
    * Export SeqView
    */
    
    public void exportSeqView(final SeqViewExportParam aSeqViewExportParam)
    {
        try
        {
            // The progress range is the base count of the first selected sequence, e.g. 1200 bases
            // give 0 to 1200. An empty selection throws here and is caught by the outer handler,
            // so no dialog opens.
            final ProgressBarModel aPrgBarModel = new ProgressBarModel(0,PApplication.itsSeqModule.getBases(((SelectedSeqInfo)(itsTopFrame.getSelectedSeqInfo()).get(0)).getSeqNo()).length());
            aPrgBarModel.setMessage(MSGBundle.getValue("EXPORTING_RESULT"));
 	    ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame,aPrgBarModel,BDMenuBundle.getValue("EXPORT_SEQ_VIEW_TITLE") ,true);
 	    // The worker marks the model done on success and on failure, so the progress dialog can
 	    // close either way.
 	    new Thread()
            {
                public void run()
                {
                    try
                    {
                        fetchDataAndExportSeqView(aSeqViewExportParam,aPrgBarModel);
                    }
                    catch(Exception aExceptionLoc)
                    {
                        aPrgBarModel.setDone();
                        JOptionPane.showMessageDialog(itsTopFrame ,aExceptionLoc.getLocalizedMessage() ,PApplication.APP_TITLE ,JOptionPane.ERROR_MESSAGE);
                        aPrgBarModel.setDone();
                        aExceptionLoc.printStackTrace();
                        return;
                    }
                    aPrgBarModel.setDone();
                }
            }.start();
 	    // Shown after the thread starts, so progress may already have advanced when it appears.
 	    aProgressDlg.showDlg();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
    * To display the designated Oligos on the Sequence Panel. It return the List of Oligo Image data.
    */

    public List getOligoImageData()
    {
        // Returns markers for the first selected sequence: an SNP marker when
        // CommonUtils.isSelected accepts it, then sense and antisense primer images when a pair
        // can be drawn. Any exception is printed and the markers gathered so far are returned, so
        // callers always get a list, possibly empty.
        List aOligoImageDataList = new ArrayList();
        try
        {
            List aSelSeqList = itsTopFrame.getSelectedSeqInfo(); // Selected sequence List
            
            if(aSelSeqList.isEmpty()) return aOligoImageDataList;
            
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)aSelSeqList.get(0);
            // The SNP marker covers 1 base at the SNP location.
            if (CommonUtils.isSelected(aSelSeqInfo))
            {
                Snp aSNPResult = DBModuleFactory.getSeqFeatureModule().getSNPResult(aSelSeqInfo.getSeqNo());
                aOligoImageDataList.add(new ImageData(aSNPResult.getSNPLocation(),1,true, 5,MenuBundle.getValue("TOOLTIP_SNP")));
            }
            String aPrimerSearchStatus = ((String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelSeqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX));
            // No pair is drawn for NOT_FOUND or NOT_PERF, so only the SNP marker, if any, is
            // returned.
            if(aPrimerSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) || aPrimerSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
            {
                return aOligoImageDataList;
            }
                        
            // Fetches the Primer Pair
            
            PrimerPair aPrimerPair = ((AbstractPrimerModule)DBModuleFactory.getSYBRGreenPrimerModule()).getPrimerPair(aSelSeqInfo.getSeqNo());
            
            Primer aSensePrimer    = aPrimerPair.getSensePrimer();
            Primer aAntiPrimer     = aPrimerPair.getAntiSensePrimer();
            
            // For EVAL status the stored search error is shown on the oligo panel and no primer
            // images are added.
            if(aPrimerSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]))
            {
               String aPrimerError = DBModuleFactory.getSYBRGreenPrimerModule().getSearchError(aSelSeqInfo.getSeqNo());
               itsOligoPanel.setError(aPrimerError);
            }
            else
            {
                // Creates & adds the primer Sense Image data 
            
                ImageData aSenseImage  = new ImageData(aSensePrimer.getstartPos() , aSensePrimer.getLength() ,true ,0 ,MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
            
                // Creates & adds the primer Anti Sense Image data 
            
                ImageData aAntiSenseImage  = new ImageData(aAntiPrimer.getstartPos() , aAntiPrimer.getLength() ,false ,0 ,MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
                
                // The sense image is added before the antisense one; the boolean is true for sense
                // and false for antisense, the same split the table rows use.
                aOligoImageDataList.add(aSenseImage);
                aOligoImageDataList.add(aAntiSenseImage);
            
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return aOligoImageDataList;
    }
    
    /**
     * This method reads the stored search Primer Parameters of the selected sequences.
     */
    
    private PrimerParameters readSearchPrimerParam()
    {
        // Looks up stored parameters with mode type 5 for each selected sequence; when several
        // have a row the last one in selection order wins, e.g. rows for the first and second of
        // three sequences give the second's. An exception ends the loop and keeps what was found
        // before it. A copy of the found object is returned, or defaults when none was found.
        SYBRGreenPrimerParams aPrimerParam = null;
        
        String aQueryForParam = "";

        List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
        
        try
        {
            for(int index = 0 ; index < aSelSeqList.size() ; index++)
            {
                // The named query is a template whose #SEQNO# and #MODETYPE# placeholders are
                // filled from aQueryMap on the following lines.
                String aQuery = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS","GET_RESULT_ON_SEQNO_QRY");
                
                java.util.HashMap aQueryMap = new java.util.HashMap();
                
                int aSeqNo = ((SelectedSeqInfo)aSelSeqList.get(index)).getSeqNo();
                
                aQueryMap.put("#SEQNO#",aSeqNo+"");
                
                aQueryMap.put("#MODETYPE#","5");
                
                aQuery = PAppDataBase.getQueryManager().getQuery(aQuery,aQueryMap);
                
                ResultSet aResultSet = PAppDataBase.getDatabase().executeQuery(aQuery);
                
                if(aResultSet.next())
                {
                    // Column 2 holds the serialized parameter object; the cast fails for any other
                    // type, which ends the loop through the catch.
                    aPrimerParam = (SYBRGreenPrimerParams)aResultSet.getObject(2);
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        if(aPrimerParam == null)
        {
            return new SYBRGreenPrimerParams();
        }
        else
        {
            return new SYBRGreenPrimerParams(aPrimerParam);
        }
    }
    /**
     * This method reads the evaluation Primer Parameters from the data file.
     */
    
    public SYBRGreenPrimerParams readEvalPrimerParam()
    {
        // Deserializes parameters from the SYBR_PRIMER_PARAM file in the data folder under the
        // working directory; any failure, such as a missing file or an object of another class,
        // yields defaults.
        SYBRGreenPrimerParams aPrimerParam = null;
        
        try
        {
            ObjectInputStream aInputStream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("SYBR_PRIMER_PARAM")));

            aPrimerParam = (SYBRGreenPrimerParams) aInputStream.readObject(); 
            
            aInputStream.close();
        }
        catch (Exception localException)
        {   
            aPrimerParam = new SYBRGreenPrimerParams();        
        }
        return aPrimerParam;
    }
	
    public void generateReport()
    {
    }
    
    /**
     * Read the Export Parameters from the given file in the data folder
     * @return Object
     */
    
    private  Object readExportParam(String aFileName)
    {
	// Same path rule as readEvalPrimerParam for any file name. Read errors are swallowed, and a
	// null or unreadable file yields a default SYBRAssayPrintParam, so the cast in
	// readSYBRAssayPrintParam always receives an object.
	Object aExportParam = null;
        
 	try
        {
            ObjectInputStream aInputStream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") +
										FileBundle.getValue("DATA_FILES_FOLDER") +
			                                				System.getProperty("file.separator")+aFileName));
            aExportParam = aInputStream.readObject();
            
            aInputStream.close();
 	}
 	catch(Exception localException) 
        {
 	}
        
 	if(aExportParam == null)
        {
            aExportParam = new SYBRAssayPrintParam();
        }
 	return aExportParam;  
    }
    
    public AppReport getAppReportRoot()
    {
        return null;
    }   
    
    public void readSYBRAssayPrintParam(List aCurrSelSeqInfo)
    {
        // Loads the print settings and copies the search-parameter and Blast include settings into
        // the fields that prepareAppReportRoot and fetchDataForXML read, so it must run before
        // them.
        itsSYBRGreenAssayPrintParam = (SYBRAssayPrintParam)readExportParam(FileBundle.getValue("SYBER_PRIMER_PRINT_PARAM"));
        itsParamToInclude = itsSYBRGreenAssayPrintParam.getSearchParamToInclude();
        isBlastParamToInclude = itsSYBRGreenAssayPrintParam.getIsBlastParamToInclude();
        List aSelSeqList = aCurrSelSeqInfo;
        String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
        // Reads the frame's current selection directly; callers in this class pass that same
        // selection as the argument.
        String aTargetSeq = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getAccNo();
        String aAppName = itsTopFrame.getApp().APP_NAME;
        
        ProjectPrintInfo aProjectPrintInfo = new ProjectPrintInfo(aProjectName,aTargetSeq,aAppName);
        
        // The project name, first selected accession number and application name are stored as the
        // print header under the SYBRGreen label.
        itsSYBRGreenAssayPrintParam.setProjectPrintInfo(aProjectPrintInfo,"SYBRGreen");
    }    
    /**
     * Prepares the report root of the selected sequences
    */
    
    public boolean prepareAppReportRoot(List aSelSeqList,String aReportFilePath,ProgressBarModel aPrgBarModel)
    {
        // The check uses the first sequence of aSelSeqList with mode 5. When no primer parameters
        // exist, itsParamToInclude becomes 39 and stays so until the print settings are reloaded.
        if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)aSelSeqList.get(0)).getSeqNo(),5))
            itsParamToInclude = 39;
        
        List aSelectedSeqList = aSelSeqList;
        
        ReportInfo aPrimerReportInfo = new ReportInfo();
        
        boolean aCheckTaTm = false;
        
        // With 39 the TM/TA lookup is skipped and the flag stays false.
        if(itsParamToInclude != 39)
            aCheckTaTm = DBModuleFactory.getPrimerParameterModule().isPrimerParamTmOptimized(((SelectedSeqInfo)aSelectedSeqList.get(0)).getSeqNo(),5);

        aPrimerReportInfo.put(TM_TA,new Boolean(aCheckTaTm));
        
        HashMap aSeqHashMap = PApplication.itsSeqModule.getColNamesMap(0);
       
        // Column name maps for sequence, primer, parameter and mutant columns (module arguments 0
        // and 10) are attached to the print settings before the report info is requested from
        // them.
        itsSYBRGreenAssayPrintParam.getSeqPrintParameters().setColNamesHashMap(aSeqHashMap);
  
        HashMap aSYBRGreenPrimerHashMap = DBModuleFactory.getSYBRGreenPrimerModule().getColNamesMap(0);
        
        HashMap aSYBRGreenParamHashMap = DBModuleFactory.getPrimerParameterModule().getColNamesMap(0);
        
        itsSYBRGreenAssayPrintParam.getPrimerParameters().setColNamesHashMap(aSYBRGreenPrimerHashMap);
        
        itsSYBRGreenAssayPrintParam.getPrimerParameters().setParamColNamesHashMap(aSYBRGreenParamHashMap);
        
        HashMap aMutantPrimerHashMap = DBModuleFactory.getSYBRGreenPrimerModule().getColNamesMap(10);
        
        itsSYBRGreenAssayPrintParam.getPrimerParameters().setMutantPrimerColNamesHashMap(aMutantPrimerHashMap);
        
        itsSYBRGreenAssayPrintParam.getPrimerParameters().setReportInfo(aPrimerReportInfo);
        
        try
        {
            // The Blast check uses the frame's first selected sequence with value 6. When Blast
            // parameters were not used, Blast columns are dropped until the flag is reset at the
            // next print, preview or preferences call; a failed check leaves the flag as it was.
            if(isBlastParamToInclude)
            {
                boolean aBlastUsed = DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo(),6);
        
                if(!aBlastUsed)
                {
                    isBlastParamToInclude = false;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The report info is taken after both include checks above, so it reflects their final
        // values.
        ReportInfo aReportInfo = itsSYBRGreenAssayPrintParam.getReportInfo(itsParamToInclude,isBlastParamToInclude);
       
        Report aReportTemp = null;
        
        try
        {
            // A failure returns false and leaves itsAppReport unchanged; on success the XML
            // exporter's report becomes itsAppReport.
            aReportTemp = fetchDataForXML(aReportInfo,aPrgBarModel,aSelectedSeqList);
        }
        catch(Exception e)
        {
            e.printStackTrace();    
            return false;
        }
        
        itsAppReport = ((XMLExporter)aReportTemp.getExporter()).getAppReport();
        
        return true;
    }
    
    /**
     * To generate the report of the selected Sequences
     */
         
    protected Report fetchDataForXML(final ReportInfo aReportInfo, final ProgressBarModel aPrgBarModel ,final List aSelectedSeqList)throws Exception
    {
        // Builds the report in two passes over slices of 100 sequence numbers: one for sequences
        // in the best list and one for aNotPerfSeqNoList, the second adding mutant rows when the
        // first listed sequence uses a feature. Column groups are taken from aReportInfo by
        // number.
        itsReportInfo = aReportInfo;
        
        // Reaction conditions of type 9 for the frame's first selected sequence; their headers,
        // values and units go into the report info below.
        ReactionConditions aReaConditions = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNoObj(),9); 
        
        itsReportInfo.put(RC_HEADERS,aReaConditions.getRCHeaders());
        itsReportInfo.put(RC_VALUES,aReaConditions.getRCValues());
        itsReportInfo.put(RC_UNITS,aReaConditions.getRCUnits());
        
        // Group 50 is only searched for SNP; groups 2 and 3 always join the report columns, group
        // 47 only with Blast included, and groups 22 to 34 only when itsParamToInclude is not 39.
        List aSeqParamList = itsReportInfo.getParamsList(new Integer(50));       // Sequence Parameters
        List aPrimerParamList = itsReportInfo.getParamsList(new Integer(2)); // Primer Parameters
        List aParamList = itsReportInfo.getParamsList(new Integer(3));
        List aRCondListForward = itsReportInfo.getParamsList(new Integer(22));
        List aHairpinDGList = itsReportInfo.getParamsList(new Integer(25));
        List aDimerDGList = itsReportInfo.getParamsList(new Integer(28));
        List aMutantRCondList = itsReportInfo.getParamsList(new Integer(31));
        List aGCContentList = itsReportInfo.getParamsList(new Integer(34));

        List aExtrColList = new ArrayList();
        
        if(isBlastParamToInclude)
            aExtrColList.addAll(itsReportInfo.getParamsList(new Integer(47)));
       
        // Rebuilt on each call: four sense columns, then four antisense columns. It is stored in
        // the report info before the antisense names are added, but the stored value is this same
        // list object, so it ends with all eight.
        itsOligosDBColNames = new ArrayList();
        
        itsOligosDBColNames.add("SENSESEQBASE");
        itsOligosDBColNames.add("SENSEPOS");
        itsOligosDBColNames.add("SENSELENGTH");
        itsOligosDBColNames.add("SENSETYPE");
        
        itsReportInfo.put(OLIGO_DB_COL_NAMES,itsOligosDBColNames);
        itsReportInfo.put(S_PRIMER_DB_COL,new String("SENSESEQBASE"));
        
        SelectedSeqInfo aSelSeqInfo= ((SelectedSeqInfo)aSelectedSeqList.get(0));
        
        itsOligosDBColNames.add("ANTISEQBASE");
        itsOligosDBColNames.add("ANTIPOS");
        itsOligosDBColNames.add("ANTILENGTH");
        itsOligosDBColNames.add("ANTISENSETYPE");
        
        itsReportInfo.put(A_PRIMER_DB_COL,new String("ANTISEQBASE"));
        
        boolean isSNPIncluded = false;
        
        for(int i = 0 ; i < aSeqParamList.size();i++)
        {
            if(((String)aSeqParamList.get(i)).equals(SNP))
                isSNPIncluded = true;
        }
        
        // SNP data is added only when the sequence parameters request SNP and the first listed
        // sequence uses a feature.
        if(isSNPIncluded)
        {
            
            if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSelSeqInfo.getSeqNo(),6,-1))
            {

                Snp aSNPResult = DBModuleFactory.getSeqFeatureModule().getUsedSNP(aSelSeqInfo.getSeqNo(),6);

                itsReportInfo.put(SNP,aSNPResult);
            }
        }
      
        aExtrColList.addAll(aPrimerParamList);
        aExtrColList.addAll(aParamList);
        
        // 39 leaves out the reaction-condition, hairpin, dimer, mutant and GC groups, as in
        // prepareAppReportRoot.
        if(itsParamToInclude != 39)
        {
            aExtrColList.addAll(aRCondListForward);
            aExtrColList.addAll(aHairpinDGList);
            aExtrColList.addAll(aDimerDGList);
            aExtrColList.addAll(aMutantRCondList);
            aExtrColList.addAll(aGCContentList);
        }
        
        List aErrColNames  = new ArrayList();
        
        aErrColNames.addAll(aPrimerParamList); aErrColNames.add(" Error ");
         
        List aNotPerfExportColNames  = new ArrayList();
        
	//Not Performed
        
        aNotPerfExportColNames.addAll(aPrimerParamList); aNotPerfExportColNames.add( " 'Primer " + MSGBundle.getValue("NOT_SEARCHED") +"'");
        
	List aBestSeqNoList = new ArrayList();
        
	List aErrorSeqNoList = new ArrayList();
        
	List aNotPerfSeqNoList = new ArrayList();
        
        List aEvalSeqNoList = new ArrayList();
        
	SelectedSeqInfo aSeqInfo;
        
	Iterator aSelectedSeqItr = aSelectedSeqList.iterator();
        
	while(aSelectedSeqItr.hasNext())
        {
            aSeqInfo = (SelectedSeqInfo)aSelectedSeqItr.next();
           
            // Routing reads the BEACON column into aBlastStatus, then the primer column. Any value
            // other than NOT_PERF in the first puts the sequence in the first pass. With NOT_PERF
            // there, a primer status other than NOT_PERF and NOT_FOUND goes to the second pass,
            // NOT_PERF to aErrorSeqNoList and NOT_FOUND to aEvalSeqNoList.
            String aBlastStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSeqInfo.getTableIndex(),GUIConstants.BEACON_COLUMN_INDEX);
            String aPrimerStatus = (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSeqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
            
            if(aBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) //Not Performed
            {
         	if(!aPrimerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) && !aPrimerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))//As Primer was designed without Blast so It will go to rest primer status.
                     aNotPerfSeqNoList.add(aSeqInfo.getSeqNoObj());
                 else
                 {
                     if(aPrimerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
                        aErrorSeqNoList.add(aSeqInfo.getSeqNoObj());
                     else
                        aEvalSeqNoList.add(aSeqInfo.getSeqNoObj());
                 }
            }
            else //Best and alterntate
            {
         	aBestSeqNoList.add(aSeqInfo.getSeqNoObj());
            }
 	}
    
        ResultSet aMutantRS;
 	aMutantRS = null;
        
        Report aReport = new Report(itsTopFrame,itsReportInfo,aPrgBarModel);
        
 	// Same slicing as the export: 250 sequences give slices 0-99, 100-199 and 200-249, and an
 	// interruption stops further slices.
 	int aMaxQueries = 100;
        
        if(aBestSeqNoList.size() > 0)
 	 {
            for(int index = 0 ; index < aBestSeqNoList.size() && !aPrgBarModel.isIntrupted();index+=aMaxQueries)
            {
                List aSeqNos = new ArrayList();
                
                aSeqNos.addAll(aBestSeqNoList.subList(index,Math.min(index+aMaxQueries,aBestSeqNoList.size())));
                
                // Position, length and sequence-length columns are added once; the contains checks
                // keep later slices from adding duplicates.
                if(!aExtrColList.contains("SENSEPOS"))    
                    aExtrColList.add("SENSEPOS");
                if(!aExtrColList.contains("SENSELENGTH"))    
                    aExtrColList.add("SENSELENGTH");
                if(!aExtrColList.contains("ANTIPOS"))    
                    aExtrColList.add("ANTIPOS");
                if(!aExtrColList.contains("ANTILENGTH"))    
                    aExtrColList.add("ANTILENGTH");
                if(!aExtrColList.contains("SEQLENGTH"))    //Seq Length
                    aExtrColList.add("SEQLENGTH"); 
                
                // The first pass writes no mutant rows.
                aMutantRS = null;
                ResultSet aPrintRS =  DBModuleFactory.getSYBRGreenPrimerModule().getPrintRS(aExtrColList,aSeqNos,isBlastParamToInclude,itsParamToInclude);
                ((XMLExporter)aReport.getExporter()).createAppReportRoot(aPrintRS,aMutantRS,"SYBRGREEN"); 
	   }
        }
	List aAllOligoRSList  = new ArrayList();
        
        // The second pass starts from a fresh column list that has no Blast group.
        List aNewExtColList = new ArrayList();
        
        aNewExtColList.addAll(aPrimerParamList);
        aNewExtColList.addAll(aParamList);
        
        if(itsParamToInclude != 39)
        {
            aNewExtColList.addAll(aRCondListForward);
            aNewExtColList.addAll(aHairpinDGList);
            aNewExtColList.addAll(aDimerDGList);
            aNewExtColList.addAll(aMutantRCondList);
            aNewExtColList.addAll(aGCContentList);
        }
        
	if(aNotPerfSeqNoList.size() > 0)
 	 {
            for(int index = 0 ; index < aNotPerfSeqNoList.size() && !aPrgBarModel.isIntrupted();index+=aMaxQueries)
            {
                List aSeqNos = new ArrayList();
                
                aSeqNos.addAll(aNotPerfSeqNoList.subList(index,Math.min(index+aMaxQueries,aNotPerfSeqNoList.size())));
               
                // TM_TA is overwritten per slice with the value for the slice's first sequence
                // number, so all sequences of a slice share it.
                boolean aCheckTaTmLoc = false;
        
                if(itsParamToInclude != 39)
                    aCheckTaTmLoc = DBModuleFactory.getPrimerParameterModule().isPrimerParamTmOptimized(((Integer)aSeqNos.get(0)).intValue(),5);

                
                itsReportInfo.put(TM_TA,new Boolean(aCheckTaTmLoc));
                
                if(!aNewExtColList.contains("SENSEPOS"))    
                    aNewExtColList.add("SENSEPOS");
                if(!aNewExtColList.contains("SENSELENGTH"))    
                    aNewExtColList.add("SENSELENGTH");
                if(!aNewExtColList.contains("ANTIPOS"))    
                    aNewExtColList.add("ANTIPOS");
                if(!aNewExtColList.contains("ANTILENGTH"))    
                    aNewExtColList.add("ANTILENGTH");
                if(!aNewExtColList.contains("SEQLENGTH"))    //Seq Length
                    aNewExtColList.add("SEQLENGTH");
                aMutantRS = null;
     
		List aColNames = new ArrayList();
                
                // The feature check uses the first sequence of aSelectedSeqList for every slice,
                // so either every slice gets mutant rows or none does.
                if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSelSeqInfo.getSeqNo(),6,-1))
                {
                    // The key for the mutant base column depends on isSenseMutant, which reads the
                    // frame's first selected sequence.
                    if(isSenseMutant())
                        itsReportInfo.put("FORWARD_MUTANT_PRIMER_DB_COL",new String("MUTANTSEQBASE"));
                    else
                        itsReportInfo.put("REVERSE_MUTANT_PRIMER_DB_COL",new String("MUTANTSEQBASE"));
                    
                    // SEQNO, bases, position and length are always fetched; the other mutant
                    // columns mirror sense columns present in the report list, e.g.
                    // SYBRGREENPRIMERRESULT.SENSETM in the list adds MUTANTTM.
                    aColNames.add("SEQNO");
                    aColNames.add("MUTANTSEQBASE");
                    aColNames.add("MUTANTPOS");
                    aColNames.add("MUTANTLENGTH");
                    
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"PAIRRATING"))
                        aColNames.add("MUTANTRATING");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSETM"))
                        aColNames.add("MUTANTTM");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSEGCPER"))
                        aColNames.add("MUTANTGCPER");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSEHPDGINTR"))
                        aColNames.add("MUTANTHPDGINTR");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSEHPDG3END"))
                        aColNames.add("MUTANTHPDG3END");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSEHPDG3END"))
                        aColNames.add("MUTANTHPDG3END");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSEDIMERDGINTR"))
                        aColNames.add("MUTANTDIMERDGINTR");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSEDIMERDG3END"))
                        aColNames.add("MUTANTDIMERDG3END");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSERUNLENGTH"))
                        aColNames.add("MUTANTRUNLENGTH");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSEGCCLAMP"))
                        aColNames.add("MUTANTGCCLAMP");
                    if(aNewExtColList.contains("SYBRGREENPRIMERRESULT."+"SENSE3ENDDG"))
                        aColNames.add("MUTANT3ENDDG");
                    aMutantRS = DBModuleFactory.getSYBRGreenPrimerModule().getMutantPrintRS(aColNames,aSeqNos);
                }
                ResultSet aPrintRS =  DBModuleFactory.getSYBRGreenPrimerModule().getPrintRS(aNewExtColList,aSeqNos,isBlastParamToInclude,itsParamToInclude);
                ((XMLExporter)aReport.getExporter()).createAppReportRoot(aPrintRS,aMutantRS,"SYBRGREEN"); 
	    }
        }
        // The returned report holds the exporter whose app report prepareAppReportRoot keeps.
        return aReport;  
    }

    /**
     * To print the Report given by users
     */
    
    public void print(final String aOutputPath)
    {
        // Resets the Blast flag, reloads the print settings from file and generates the report for
        // the given path with mode 1.
        isBlastParamToInclude = true;
        itsTopFrame.setSelectedResultTab(GUIConstants.SYBRGREEN_TAB);
        
        List aCurrSelSeqInfo = itsTopFrame.getSelectedSeqInfo();
        readSYBRAssayPrintParam(aCurrSelSeqInfo);
       
        generateReport(aOutputPath,1);
    }
    
    
    /**
     * To Preview the Report given by users
     */
    
    public void printPreview(final String aOutputPath)
    {
        // Same steps as print, but generateReport receives mode 3.
        isBlastParamToInclude = true;
        itsTopFrame.setSelectedResultTab(GUIConstants.SYBRGREEN_TAB);
        
        List aCurrSelSeqInfo = itsTopFrame.getSelectedSeqInfo();
        readSYBRAssayPrintParam(aCurrSelSeqInfo);
        
        generateReport(aOutputPath,3);
    }
    
    /**
     * To set the Report given by users
     */
    
    public void setPrintPref()
    {
        // Loads the print settings and opens the preferences dialog, telling it whether the first
        // selected sequence has stored primer parameters (mode 5) and used Blast parameters (6).
        // OK generates a report with the dialog's choices and mode 2; PRINT_OPTION takes the same
        // choices and then calls print.
        isBlastParamToInclude = true;
        
        itsTopFrame.setSelectedResultTab(GUIConstants.SYBRGREEN_TAB);
        
        List aCurrSelSeqInfo = itsTopFrame.getSelectedSeqInfo();
        
        readSYBRAssayPrintParam(aCurrSelSeqInfo);
        
        boolean isAnyParamUtilized = true;
        
        boolean isBlastUtilized = true;
        
        if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)aCurrSelSeqInfo.get(0)).getSeqNo(),5))
            isAnyParamUtilized = false;
 
        if(!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)aCurrSelSeqInfo.get(0)).getSeqNo(),6))
            isBlastUtilized = false;
        
        PrintPrefDlg aPrintPrefDlg = new PrintPrefDlg(itsTopFrame, 45 , itsSYBRGreenAssayPrintParam, isAnyParamUtilized , isBlastUtilized ,BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX")+".htm" );
        
        aPrintPrefDlg.setHelpFileName(BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX"));
        
        int aAction = aPrintPrefDlg.showDlg();
        
        if(aAction == JOptionPane.OK_OPTION)
        {
            // The dialog's settings replace the loaded ones for this report.
            itsSYBRGreenAssayPrintParam = aPrintPrefDlg.getOligoAssayPrintParam();
            itsParamToInclude = aPrintPrefDlg.getParamToInclude();
            isBlastParamToInclude = aPrintPrefDlg.isBlastParamToInclude();
            generateReport(BDMenuBundle.getValue("PRINT_TITLE"),2);
        }
        if(aAction == PrintPrefDlg.PRINT_OPTION)
        {
            itsSYBRGreenAssayPrintParam = aPrintPrefDlg.getOligoAssayPrintParam();
            itsParamToInclude = aPrintPrefDlg.getParamToInclude();
            isBlastParamToInclude = aPrintPrefDlg.isBlastParamToInclude();
            // print() calls readSYBRAssayPrintParam, which reloads itsSYBRGreenAssayPrintParam and
            // both include settings from the data file before it generates the report.
            print(BDMenuBundle.getValue("PRINT_TITLE")); 
        }
        
        // Repainted after every dialog outcome, Cancel included.
        itsTopFrame.repaint();
    }
        
        /**
     * Returns  the Mutant Type in Both where Mutant is Sense or Not.
     */
        public int getMutantType(int aSeqNo)
    {
        // Returns 0 when the sequence uses no feature, else 3 for a sense mutant and 5 otherwise;
        // getRowVector and the structure dialogs use the same 3 and 5 codes. The sense check reads
        // the frame's first selected sequence, not aSeqNo.
        int aMutantType =  0;
        if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqNo,6,-1))
            {
                if(isSenseMutant())
                    aMutantType = 3;
                else
                    aMutantType = 5;
            }
            return aMutantType;
    }
   
   /**
    * This method is added to find whether the Mutant is sense or not
    */
    
 public boolean isSenseMutant()
 {
        // Asks the primer module for the mutant type of the first selected sequence. With an empty
        // list the sequence number stays -1 and is passed on as is; with a null list the result is
        // true without a lookup.
        boolean iSenseMutant = false;
        
 	int aSeqNo = -1;
        
 	List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
        
 	if(aSelSeqList != null)
        {
            if(!aSelSeqList.isEmpty())
            {
               aSeqNo = ((SelectedSeqInfo)aSelSeqList.get(0)).getSeqNo();
            }
            iSenseMutant = DBModuleFactory.getSYBRGreenPrimerModule().getMutantType(aSeqNo);
 	}
 	else
        {
            iSenseMutant = true;
        }
                
 	return iSenseMutant;
 }
    
     /**
     * To get Flag to know is Sense Mutant or NOt
     */
    
  public boolean isSenseMutant(int aSeqNo)
  {
        // Per-sequence form that goes straight to the primer module without a selection lookup.
        return DBModuleFactory.getSYBRGreenPrimerModule().getMutantType(aSeqNo);
  }
 
    public boolean isSenseMutant(int aSeqNo,int aPairNo)
    {
        // Per-pair form; showSecStructure(int, TableModel) uses it because each alternate pair may
        // have its own mutant type.
        return DBModuleFactory.getSYBRGreenPrimerModule().getMutantType(aSeqNo,aPairNo);
    }
    
        /**
     * To get Row vector
     */
    
    protected Vector getRowVector(ResultSet aOligoResult)
    {
        // Overrides the PrimerManager row builder. With no feature in use it returns the
        // superclass rows; otherwise each result row is laid out by its own MUTANTTYPE value, true
        // giving the sense layout and false the antisense one, with row numbers starting at 1.
        int aSeqNo = -1;
        
        int aMutantType = 0;
        
        List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
                
        int aRowNo = 1;
        
        if(!aSelSeqList.isEmpty())
        {
            // Side effect: selecting a sequence switches the results view to the primer tab.
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
            aSeqNo = ((SelectedSeqInfo)aSelSeqList.get(0)).getSeqNo();
            aMutantType = getMutantType(aSeqNo);
        }
        
 	// Cleared before the loop because both layout helpers append to itsRowVector and return it.
 	itsRowVector = new Vector();
        
        if(aMutantType == 0)
        {
            itsRowVector = super.getRowVector(aOligoResult);
            return itsRowVector;
        }
        
 	try
        {
            int aCurrentMutantType;
            
            // Reads the result set to its end; a SQLException keeps the rows built so far.
            while(aOligoResult.next())
            {
                if((aOligoResult.getBoolean("MUTANTTYPE")))
                    aCurrentMutantType = 3;
                else
                    aCurrentMutantType = 5;
            
                switch(aCurrentMutantType)
                {
                    case 3:
                 	itsRowVector =  getRowVectorForSense(aOligoResult,aRowNo);
                 	break;
                    case 5:
                 	itsRowVector =  getRowVectorForAntiSense(aOligoResult,aRowNo);
                 	break;
                }   
                ++aRowNo;
            }
 	}
        catch(SQLException aSQLException)
        {
            aSQLException.printStackTrace();
 	}
            
 	return itsRowVector;
    }
    
    /**
     * Builds the table row of a primer pair with a sense mutant primer and adds it to the row vector
     */
    
    public Vector getRowVectorForSense(ResultSet aOligoResult , int aRowNo)
    {
        // Builds one 12-element row from the current result row: number, type labels, rating,
        // bases, position, length, Tm, GC%, hairpin, dimer, cross-dimer and the PRIMERPAIRNO
        // Integer. Its three upper lines are wild sense, mutant sense and antisense, each flagged
        // true for sense and false for antisense; the lower line holds pair values.
        try{
            StructureOligoData aSequenceNumberData = new StructureOligoData();
            
            aSequenceNumberData.setUpperVal("Wild-Sense",true);
            aSequenceNumberData.setMidVal("Mutant-Sense",true);
            aSequenceNumberData.setMidVal2("AntiSense",false);
            
            aSequenceNumberData.setLowerVal("");
            // Every cell carries the row's CHECKED value.
            aSequenceNumberData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aSequenceRatingData = new StructureOligoData();
            
            aSequenceRatingData.setUpperVal(CommonUtils.formatDouble((aOligoResult.getDouble("SENSERATING"))),true);
            aSequenceRatingData.setMidVal(CommonUtils.formatDouble((aOligoResult.getDouble("MUTANTRATING"))),true);
            aSequenceRatingData.setMidVal2(CommonUtils.formatDouble((aOligoResult.getDouble("ANTIRATING"))),false);
            // The lower line holds pair-level values: pair rating here, product length and product
            // Tm in the cells below.
            aSequenceRatingData.setLowerVal(CommonUtils.formatDouble((aOligoResult.getDouble("PAIRRATING"))));
            aSequenceRatingData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aSeqBasesData = new StructureOligoData();
            
            aSeqBasesData.setUpperVal((aOligoResult.getString("SENSESEQBASE")),true);
            aSeqBasesData.setMidVal((aOligoResult.getString("MUTANTSEQBASE")),true);
            aSeqBasesData.setMidVal2((aOligoResult.getString("ANTISEQBASE")),false);
            aSeqBasesData.setLowerVal("  ");
            aSeqBasesData.setChecked(aOligoResult.getInt("CHECKED"));
            // Bases cells are flagged with setCompFlag(true); showSecStructure reads this cell at
            // column 3.
            aSeqBasesData.setCompFlag(true);
            
            StructureOligoData aPosData = new StructureOligoData();
            
            aPosData.setUpperVal(Integer.toString(aOligoResult.getInt("SENSEPOS")),true );
            aPosData.setMidVal(Integer.toString(aOligoResult.getInt("MUTANTPOS")),true ); 
            aPosData.setMidVal2(Integer.toString(aOligoResult.getInt("ANTIPOS")), false);
            aPosData.setLowerVal("  ");
            aPosData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aLengthData = new StructureOligoData();
            
            aLengthData.setUpperVal(Integer.toString(aOligoResult.getInt("SENSELENGTH")),true);
            aLengthData.setMidVal(Integer.toString(aOligoResult.getInt("MUTANTLENGTH")),true);
            aLengthData.setMidVal2(Integer.toString(aOligoResult.getInt("ANTILENGTH")), false);
            aLengthData.setLowerVal(Integer.toString(aOligoResult.getInt("PRODLENGTH")));
            aLengthData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aTmData = new StructureOligoData();
            
            aTmData.setUpperVal(CommonUtils.formatFloat(aOligoResult.getFloat("SENSETM")),true);
            aTmData.setMidVal(CommonUtils.formatFloat(aOligoResult.getFloat("MUTANTTM")),true);
            aTmData.setMidVal2(CommonUtils.formatFloat(aOligoResult.getFloat("ANTITM")), false);
            aTmData.setLowerVal(CommonUtils.formatFloat(aOligoResult.getFloat("PRODTM")));
            aTmData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aGCContentData = new StructureOligoData();
            
            aGCContentData.setUpperVal(CommonUtils.formatFloat(aOligoResult.getFloat("SENSEGCPER")),true);
            aGCContentData.setMidVal(CommonUtils.formatFloat(aOligoResult.getFloat("MUTANTGCPER")),true);
            aGCContentData.setMidVal2(CommonUtils.formatFloat(aOligoResult.getFloat("ANTISENSEGCPER")), false);
            aGCContentData.setLowerVal("  ");
            aGCContentData.setChecked(aOligoResult.getInt("CHECKED"));
            StructureOligoData aHairpinDGData = new StructureOligoData();
            
            // Hairpin and dimer cells show the lower of the internal and 3'-end values, e.g. -2.1
            // and -3.4 show -3.4.
            aHairpinDGData.setUpperVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("SENSEHPDGINTR"),(aOligoResult.getFloat("SENSEHPDG3END")))),true);
            aHairpinDGData.setMidVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("MUTANTHPDGINTR"),(aOligoResult.getFloat("MUTANTHPDG3END")))),true);
            aHairpinDGData.setMidVal2(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("ANTIHPDGINTR"),(aOligoResult.getFloat("ANTIHPDG3END")))), false);
            aHairpinDGData.setLowerVal(" ");
            aHairpinDGData.setChecked(aOligoResult.getInt("CHECKED"));
            StructureOligoData aDimerDGData = new StructureOligoData();
            
            aDimerDGData.setUpperVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("SENSEDIMERDGINTR"),(aOligoResult.getFloat("SENSEDIMERDG3END".toUpperCase())))),true);
            aDimerDGData.setMidVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("MUTANTDIMERDGINTR"),(aOligoResult.getFloat("MUTANTDIMERDG3END".toUpperCase())))),true);
            aDimerDGData.setMidVal2(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("ANTIDIMERDGINTR"),(aOligoResult.getFloat("ANTIDIMERDG3END".toUpperCase())))), false);
            aDimerDGData.setLowerVal(" ");
            aDimerDGData.setChecked(aOligoResult.getInt("CHECKED"));
            StructureOligoData aCrossDimerData = new StructureOligoData();
            
            aCrossDimerData.setUpperVal(" ");
            aCrossDimerData.setMidVal(" ");
            aCrossDimerData.setMidVal2(" ");
            aCrossDimerData.setChecked(aOligoResult.getInt("CHECKED"));
            
            // Cross-dimer belongs to the pair, so only the lower line is filled, again with the
            // lower of the two values.
            aCrossDimerData.setLowerVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("CROSSDIMERDGINTR"),(aOligoResult.getFloat("CROSSDIMERDG3END")))));
            
            StructureOligoData aPrimerNoData = new StructureOligoData();
            
            aPrimerNoData.setUpperVal(" ");
            
            // The running number sits on the middle line, e.g. row 2 shows " 2.".
            aPrimerNoData.setMidVal(" "+aRowNo+".");
            aPrimerNoData.setMidVal2(" ");
            
            aPrimerNoData.setLowerVal(" ");
            
            aPrimerNoData.setCompFlag(true);
            aPrimerNoData.setChecked(aOligoResult.getInt("CHECKED"));
            
            // Last element, one past the 11 headers; showAlternetResults and showSecStructure read
            // it at index 11.
            Integer aPairNoInteger = (Integer)aOligoResult.getObject("PRIMERPAIRNO");
            
            Vector aRowVector = new Vector();
            
            aRowVector.add(aPrimerNoData);
            
            aRowVector.add(aSequenceNumberData);
            aRowVector.add(aSequenceRatingData);
            
            aRowVector.add(aSeqBasesData);
            aRowVector.add(aPosData);
            aRowVector.add(aLengthData);
            aRowVector.add(aTmData);
            
            aRowVector.add(aGCContentData);
            aRowVector.add(aHairpinDGData);
            aRowVector.add(aDimerDGData);
  
            aRowVector.add(aCrossDimerData);
            aRowVector.add(aPairNoInteger);
            
            itsRowVector.add(aRowVector);
        }
        catch(SQLException aSQLException)
        {
            // On a SQLException this row is not added and itsRowVector is returned as it was.
            aSQLException.printStackTrace();
 	}
            
 	return itsRowVector;
    }
    
    /**
     * Builds the table row of a primer pair with an anti sense mutant primer and adds it to the row vector
    */
    
    public Vector getRowVectorForAntiSense(ResultSet aOligoResult , int aRowNo)
    {
        // Same 12-element row as the sense layout, but the lines are sense, wild antisense and
        // mutant antisense, with only the first line flagged as sense. showSecStructure relies on
        // this order when it reads the bases cell.
        try{
            StructureOligoData aSequenceNumberData = new StructureOligoData();
            
            aSequenceNumberData.setUpperVal("Sense",true);
            aSequenceNumberData.setMidVal("Wild-AntiSense",false);
            aSequenceNumberData.setMidVal2("Mutant-AntiSense",false);
            
            aSequenceNumberData.setLowerVal("");
            aSequenceNumberData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aSequenceRatingData = new StructureOligoData();
            
            aSequenceRatingData.setUpperVal(CommonUtils.formatDouble((aOligoResult.getDouble("SENSERATING"))),true);
            aSequenceRatingData.setMidVal(CommonUtils.formatDouble((aOligoResult.getDouble("ANTIRATING"))),false);
            aSequenceRatingData.setMidVal2(CommonUtils.formatDouble((aOligoResult.getDouble("MUTANTRATING"))),false);
            aSequenceRatingData.setLowerVal(CommonUtils.formatDouble((aOligoResult.getDouble("PAIRRATING"))));
            aSequenceRatingData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aSeqBasesData = new StructureOligoData();
            
            aSeqBasesData.setUpperVal((aOligoResult.getString("SENSESEQBASE")),true);
            aSeqBasesData.setMidVal((aOligoResult.getString("ANTISEQBASE")),false);
            aSeqBasesData.setMidVal2((aOligoResult.getString("MUTANTSEQBASE")),false);
            aSeqBasesData.setChecked(aOligoResult.getInt("CHECKED"));
            aSeqBasesData.setLowerVal("  ");
            
            StructureOligoData aPosData = new StructureOligoData();
            
            aPosData.setUpperVal(Integer.toString(aOligoResult.getInt("SENSEPOS")),true );
            aPosData.setMidVal(Integer.toString(aOligoResult.getInt("ANTIPOS")),false ); 
            aPosData.setMidVal2(Integer.toString(aOligoResult.getInt("MUTANTPOS")), false);
            aPosData.setLowerVal("  ");
            aPosData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aLengthData = new StructureOligoData();
            
            aLengthData.setUpperVal(Integer.toString(aOligoResult.getInt("SENSELENGTH")),true);
            aLengthData.setMidVal(Integer.toString(aOligoResult.getInt("ANTILENGTH")),false);
            aLengthData.setMidVal2(Integer.toString(aOligoResult.getInt("MUTANTLENGTH")), false);
            aLengthData.setLowerVal(Integer.toString(aOligoResult.getInt("PRODLENGTH")));
            aLengthData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aTmData = new StructureOligoData();
            
            aTmData.setUpperVal(CommonUtils.formatFloat(aOligoResult.getFloat("SENSETM")),true);
            aTmData.setMidVal(CommonUtils.formatFloat(aOligoResult.getFloat("ANTITM")),false);
            aTmData.setMidVal2(CommonUtils.formatFloat(aOligoResult.getFloat("MUTANTTM")), false);
            aTmData.setLowerVal(CommonUtils.formatFloat(aOligoResult.getFloat("PRODTM")));
            aTmData.setChecked(aOligoResult.getInt("CHECKED"));
            
            StructureOligoData aGCContentData = new StructureOligoData();
            
            aGCContentData.setUpperVal(CommonUtils.formatFloat(aOligoResult.getFloat("SENSEGCPER")),true);
            aGCContentData.setMidVal(CommonUtils.formatFloat(aOligoResult.getFloat("ANTISENSEGCPER")),false);
            aGCContentData.setMidVal2(CommonUtils.formatFloat(aOligoResult.getFloat("MUTANTGCPER")), false);
            aGCContentData.setLowerVal("  ");
            aGCContentData.setChecked(aOligoResult.getInt("CHECKED"));
            StructureOligoData aHairpinDGData = new StructureOligoData();
            
            aHairpinDGData.setUpperVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("SENSEHPDGINTR"),(aOligoResult.getFloat("SENSEHPDG3END")))),true);
            aHairpinDGData.setMidVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("ANTIHPDGINTR"),(aOligoResult.getFloat("ANTIHPDG3END")))),false);
            aHairpinDGData.setMidVal2(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("MUTANTHPDGINTR"),(aOligoResult.getFloat("MUTANTHPDG3END")))), false);
            aHairpinDGData.setLowerVal(" ");
            aHairpinDGData.setChecked(aOligoResult.getInt("CHECKED"));
            StructureOligoData aDimerDGData = new StructureOligoData();
            
            aDimerDGData.setUpperVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("SENSEDIMERDGINTR"),(aOligoResult.getFloat("SENSEDIMERDG3END".toUpperCase())))),true);
            aDimerDGData.setMidVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("ANTIDIMERDGINTR"),(aOligoResult.getFloat("ANTIDIMERDG3END".toUpperCase())))),false);
            aDimerDGData.setMidVal2(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("MUTANTDIMERDGINTR"),(aOligoResult.getFloat("MUTANTDIMERDG3END".toUpperCase())))), false);
            aDimerDGData.setLowerVal(" ");
            aDimerDGData.setChecked(aOligoResult.getInt("CHECKED"));
            StructureOligoData aCrossDimerData = new StructureOligoData();
            
            aCrossDimerData.setUpperVal(" ");
            aCrossDimerData.setMidVal(" ");
            aCrossDimerData.setMidVal2(" ");
            aCrossDimerData.setChecked(aOligoResult.getInt("CHECKED"));
            
            aCrossDimerData.setLowerVal(CommonUtils.formatFloat(Math.min(aOligoResult.getFloat("CROSSDIMERDGINTR"),(aOligoResult.getFloat("CROSSDIMERDG3END")))));
            
            StructureOligoData aPrimerNoData = new StructureOligoData();
            
            aPrimerNoData.setUpperVal(" ");
            
            // The row number goes on the middle line, as in the sense layout; this number cell
            // gets no comp flag.
            aPrimerNoData.setMidVal(" "+aRowNo+".");
            aPrimerNoData.setMidVal2(" ");
            
            aPrimerNoData.setLowerVal(" ");
            aPrimerNoData.setChecked(aOligoResult.getInt("CHECKED"));
            // Stored last so it stays at index 11 in both layouts.
            Integer aPairNoInteger = (Integer)aOligoResult.getObject("PRIMERPAIRNO");
            
            Vector aRowVector = new Vector();
            
            aRowVector.add(aPrimerNoData);
            
            aRowVector.add(aSequenceNumberData);
            aRowVector.add(aSequenceRatingData);
            
            aRowVector.add(aSeqBasesData);
            aRowVector.add(aPosData);
            aRowVector.add(aLengthData);
            aRowVector.add(aTmData);
            
            aRowVector.add(aGCContentData);
            aRowVector.add(aHairpinDGData);
            aRowVector.add(aDimerDGData);
  
            aRowVector.add(aCrossDimerData);
            aRowVector.add(aPairNoInteger);
            
            itsRowVector.add(aRowVector);
        }
        catch(SQLException aSQLException)
        {
            aSQLException.printStackTrace();
 	}
            
 	return itsRowVector;
    }
    
    /**
     * To display the structure
     */

    protected void secondaryStruct(SelectedSeqInfo aSelSeqInfo,String aOligoName, String aOligoBases,int aReactCondType)
    {
        // In SYBR Green mode itsRCondType becomes 9 and stays so for later calls; in other modes
        // the inherited value is used. The reaction conditions of that type feed a two-oligo
        // structure with component indexes 0 and 1.
        if (itsTopFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE)
           itsRCondType = 9; 
        // Get the current reaction condition
        ReactionConditions aRcond = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(aSelSeqInfo.getSeqNo(),itsRCondType);
        SecStructure aSecStruc = new SecStructure(aRcond,aSelSeqInfo.getAccNo(),aOligoName,aOligoBases);
        int[] aCompIndexArray = {0,1};
       // Initialise & show dialog
       ViewSecStructDlg aSecStructDlg = new ViewSecStructDlg(itsTopFrame, aSecStruc,aCompIndexArray,4,itsSecStructHlpFileName,MenuBundle.getValue("PRIMER_SEC_STRUCT_TITLE"));
       aSecStructDlg.showDlg();
    }
        
    /**
     * Get the Column Name Vector
     */

    
    public Vector getColNameVector()
    {
        Vector aColNameVector = new Vector();
 	int aSeqNo = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();
        if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqNo,6,-1))
        {
            aColNameVector.add(new HeaderUnitModel("#"));
            
            aColNameVector.add(new HeaderUnitModel("Type"));
            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),"ArrowUp.gif","ArrowDown.gif",""));
            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));

            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),"ArrowUp.gif","ArrowDown.gif",""));

            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),MenuBundle.getValue("BP_LBL"),"ArrowUp.gif","ArrowDown.gif",""));

            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("TM"),MenuBundle.getValue("C_DEGREE_LBL"),"ArrowUp.gif","ArrowDown.gif",""));
            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"),"ArrowUp.gif","ArrowDown.gif",""));
            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif","ArrowDown.gif",""));
            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif","ArrowDown.gif",""));
            
            aColNameVector.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif","ArrowDown.gif",""));
        }
        else
            aColNameVector = super.getColNameVector();
        return aColNameVector;
    }
    
    /**
     * To display the structure
     */

    protected void secondaryStruct(SelectedSeqInfo aSelSeqInfo,String aCenterOligoName, String aCenterOligoBases,String aOligoBases,int aReactCondType)
    {
        
        // Same reaction-condition choice as the two-oligo form, including the lasting change to
        // itsRCondType.
        if (itsTopFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE)
           itsRCondType = 9; 
        // Get the current reaction condition
        ReactionConditions aRcond = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(aSelSeqInfo.getSeqNo(),itsRCondType);
        SYBRSecStructure aSecStruc = null;
        int[] aArray = new int[3];
        // Code 3 passes aOligoBases before aCenterOligoBases with index array {2,3,1}; any other
        // code passes them the other way round with {0,4,5}.
        if(aReactCondType == 3)       // Sense Mutant
        {   aArray[0] = 2;
            aArray[1] = 3;
            aArray[2] = 1;
            aSecStruc = new SYBRSecStructure(aRcond,aSelSeqInfo.getAccNo(),aCenterOligoName,aOligoBases,aCenterOligoBases,3);
        }
        else 
        { 
          aArray[0] = 0;
          aArray[1] = 4;
          aArray[2] = 5;
        aSecStruc = new SYBRSecStructure(aRcond,aSelSeqInfo.getAccNo(),aCenterOligoName,aCenterOligoBases,aOligoBases,5); }
        
       // Initialise & show dialog
        
        ViewSecStructDlg aSecStructDlg = new ViewSecStructDlg(itsTopFrame, aSecStruc,aArray,4,itsSecStructHlpFileName,MenuBundle.getValue("PRIMER_SEC_STRUCT_TITLE"),true);
        
        aSecStructDlg.showDlg();
    }
    
    /**
     * To display a Secondary Structure of a Designed Oligo
     */
     
    public void showSecStructure()
    {
        // Shows the structure dialog for oligos in the inherited itsTableModel: rows 0 to 2 of
        // column 2 when the first selected sequence uses a feature, rows 0 and 1 otherwise. The
        // status bar shows the dialog label during the call and READY after it.
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
        
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
        
        SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
        
        int aMutantType = 0;
        
        if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSelectedSeqInfo.getSeqNo(),6,-1))
        {
            if(isSenseMutant())
                aMutantType = 3;
            else
                aMutantType = 5;
            
            // Row 0 goes in as the center name, row 1 as the center bases and row 2 as the third
            // oligo, with the mutant code chosen above.
            secondaryStruct(aSelectedSeqInfo,(String)itsTableModel.getValueAt(0,2),(String)itsTableModel.getValueAt(1,2),(String)itsTableModel.getValueAt(2,2),aMutantType);
        }
        else
        {
            secondaryStruct(aSelectedSeqInfo,(String)itsTableModel.getValueAt(0,2),(String)itsTableModel.getValueAt(1,2),aMutantType);
        }
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    }
    /**
     * To display a Secondary Structure of a Designed Oligo
     * @param aRow is the Selected Row by a User
     */
    
    public void showSecStructure(int aRow , TableModel aTableModel)
    {
        // Shows the structure for one alternate row. With a feature in use it reads the bases cell
        // at column 3 and uses that pair's mutant code; otherwise it passes the two lines of
        // column 2 to the PrimerManager version with code -1.
        SelectedSeqInfo aSelSeq = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
        
        int aPairNo ;
        
        // The pair number column moves one to the right when the mutant columns are shown
        if(getColNameVector().size() > 10)
        {
            aPairNo   = ((Integer) aTableModel.getValueAt(aRow,11)).intValue();
        }
        else 
        {
            aPairNo   = ((Integer) aTableModel.getValueAt(aRow,10)).intValue();
        }
        int aMutantType = 0;
        
        if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSelSeq.getSeqNo(),6,-1))
        {
            StructureOligoData aStructureOligoBases = (StructureOligoData)aTableModel.getValueAt(aRow,3);
            if(isSenseMutant(aSelSeq.getSeqNo() , aPairNo))
                aMutantType = 3;
            else
                aMutantType = 5;
            // Passes the upper, second middle and first middle lines: for a sense row that is wild
            // sense, antisense and mutant sense; for an antisense row, sense, mutant antisense and
            // wild antisense.
            secondaryStruct(aSelSeq,aStructureOligoBases.getUpperVal(),aStructureOligoBases.getMidVal2(),aStructureOligoBases.getMidVal(),aMutantType);
        }
        else
        {
            StructureOligoData aStructureOligoBases = (StructureOligoData)aTableModel.getValueAt(aRow,2);
        
            super.secondaryStruct(aSelSeq,aStructureOligoBases.getUpperVal(),aStructureOligoBases.getMidVal(),-1);
        }
    }

    /**
     * To get the reactioncondition of SYBRGREEN reaction type
     */
    
    public void updateReactionCondition(int aModel)
    {
        // Ignores aModel and installs the SYBRGREEN_RCOND entry of the application's condition map
        // as the current reaction conditions, which search and compatiblePrimerSearch read next.
        ReactionConditions aRCond = (ReactionConditions)itsTopFrame.getApp().getRCondMap().get("SYBRGREEN_RCOND");
        itsTopFrame.getApp().setReactionConditions(aRCond);   
    }
    
    /**
     * Returns the selected sequences for which no Blast id is found
     */
    
    private List getBlastPerformedSeqList()
    {
        // Collects, in selection order, each selected sequence whose getBlastIdForSeq result is
        // -1; search passes the list to its dialog.
        List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
        
        List aNewSelSeqList = new ArrayList();
        
        int aBlastId = -1;
        
        Iterator aIteratorSelSeq = aSelSeqList.iterator();
        
        while(aIteratorSelSeq.hasNext())
        {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)aIteratorSelSeq.next();
            
            try
            {
                aBlastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(aSelSeqInfo.getSeqNo());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            
            if(aBlastId == -1)
            {
                aNewSelSeqList.add(aSelSeqInfo);
            }
        }
        return aNewSelSeqList;
    }
    
     /*
       Returns the selected sequences whose status in the given column
       is empty, not performed or error
     */
    
    public static List findNotPerformedInColumnIndex(TableModel aTableModel,List aSelSeqList,int aColIndex)
    {
        // Static so it works on any table model; the result keeps selection order, e.g. cells
        // reading blank, a completed rating and NOT_PERF yield the first and third sequences.
        List aNotPerformedSeqList = new ArrayList();
        
        for(int index = 0 ; index < aSelSeqList.size() ;index++)
        {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)aSelSeqList.get(index);
            String aResult = (String) aTableModel.getValueAt(aSelSeqInfo.getTableIndex(),aColIndex); 
            
            // A cell counts as done only when it is non-blank and is neither SEARCH_STATUS[NOT_PERF] nor
            // SEARCH_STATUS[NOT_FOUND]. A blank or whitespace-only cell is listed as not performed, the
            // same as status 0 or 3. A null cell throws on trim().
            if(aResult.trim().length() > 0 && !aResult.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) && !aResult.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) continue;
            
            aNotPerformedSeqList.add(aSelSeqInfo);
        }
        return aNotPerformedSeqList;
    }
}
