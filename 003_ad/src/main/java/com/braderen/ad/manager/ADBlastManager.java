/*
 * Drives BLAST searches for the selected sequences from the GUI and handles their stored results.
 * Each search entry point shows a parameter dialog, then passes the chosen sequences to
 * blastSearch, which builds one list of BlastSearchInfo per sequence and runs a LoadManager on a
 * worker thread behind a progress dialog, repeating while the log dialog asks for a retry. Stored
 * results are read back per sequence and per probe, primer pair or BLAST id from the BLAST module
 * and merged by processOutputXML. They are then either written to one local output file opened
 * through SiteLauncher, or exported as one XML file per item. The field isBlastAllChkProbes
 * carries the all-probes choice from the probe dialog into blastSearch, and blastResultState
 * carries the export outcome from item to item.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.data.ADBlastUtility;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ADBlastSearchDlg;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.blast.utility.BlastFiles;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.blast.gui.CrossHomologyDlg;
import com.braderen.oligoproject.blast.gui.ExportXMLResultDlg;
import com.braderen.oligoproject.blast.gui.MicrobCHomologyDlg;
import com.braderen.oligoproject.blast.gui.ProjectBlastDlg;
import com.braderen.oligoproject.blast.gui.ViewMicobialCHThresholdDlg;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.blast.manager.ProjectBlastSearchJobHandler;
import com.braderen.oligoproject.general.control.BatchQuery;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 *  A manager for handling BLAST search.
 */
public class ADBlastManager extends BlastManager {
  
  /**
   * Set from the probe BLAST dialog just before the dialog-driven search; blastSearch reads it to
   * choose all or only selected probes for sequences whose probe type is 0.
   */
  boolean isBlastAllChkProbes = false;
  
  /**
   * Written by each export worker in turn; it holds 0, NOT_FOUND or FOUND, and its final value
   * decides whether failed items are reported.
   */
  public int blastResultState;

  /**
   * Codes for blastResultState; 0 is left free as the unset state, so neither code can be mistaken
   * for it.
   */
  private final int NOT_FOUND = 1;

  private final int FOUND = 2;

  /**
   * Create a new instance.
   * @param aTopFrame The top GUI container.
   */
  public ADBlastManager(TopFrame aTopFrame) {
    super(aTopFrame);
  }
  
  /**
   * Method that performs Project BLAST Search.
   */
  public void projectBlastSearch() {
    // At least two selected sequences are required; with zero or one the user gets an information
    // message and nothing runs.
    if (itsTopFrame.getSelectedSeqInfo().size() <= 1) {
      JOptionPane.showMessageDialog(itsTopFrame,
          ADMSGBundle.getValue("PROJECT_BLAST_BOUNDATION"), PApplication.APP_TITLE,
          JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    
    // The main help page name gets an ".htm" suffix, while the advanced help key is passed as
    // stored in ADFileBundle.
    ProjectBlastDlg aDlg = new ProjectBlastDlg(
        itsTopFrame,
        ADFileBundle.getValue("PROJECT_BLAST_HELP")
            + ".htm",
            ADFileBundle.getValue("PROJECT_BLAST_ADV_HELP"),
            107);
    if (aDlg.showDlg() == JOptionPane.OK_OPTION) {      
      itsTopFrame.getStatusBar().setStatusBarLbl(
          ADMSGBundle.getValue("STATUSBAR_PROJECT_BLAST"));
      itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
      ProjectBlastParameter aParam = aDlg.getBlastParameter();
      // Output goes under OUT_FILES_FOLDER in the working directory; mkdir creates only that last
      // level, so the working directory itself must already exist.
      File aOutputFileDir = new File(System.getProperty("user.dir")
          + System.getProperty("file.separator")
          + FileBundle.getValue("OUT_FILES_FOLDER"));
      if (!aOutputFileDir.exists()) {
        aOutputFileDir.mkdir();
      }
      
      aDlg.getBlastFor();
      List aAllSeqInfoForProjectBlast = itsTopFrame.getSelectedSeqInfo();
      List aNSequenceList = new ArrayList();
      // The cast needs PApplication.itsSeqModule to be an ADSequenceModule; any other module type
      // throws ClassCastException here.
      ADSequenceModule aSeqModule = 
        (ADSequenceModule) PApplication.itsSeqModule;
      // Fetches the N sequence object for every selected sequence in selection order, so
      // aNSequenceList lines up index by index with aAllSeqInfoForProjectBlast.
      for (int i = 0; i < aAllSeqInfoForProjectBlast.size(); i++) {
        aNSequenceList.add(aSeqModule.getNSequenceObj(
            ((SelectedSeqInfo)
            aAllSeqInfoForProjectBlast.get(i)).getSeqNo()));
      }
      
      int aTypeOfSeq = 1;            
      PDefaultTableModel aTableModel = itsTopFrame.getSeqManager().getModel();
      
      // Clear Message document
      PApplication.itsMessageDoc.clear();
      // The handler is given the sequence table model, the selection, the matching N sequences and
      // the dialog parameters; it does the actual search when execute is called.
      final ProjectBlastSearchJobHandler aBlastSearchJobHandler =
        new ProjectBlastSearchJobHandler(
            itsTopFrame, aTableModel, aAllSeqInfoForProjectBlast,
            aNSequenceList, aParam);
      // The progress dialog is bound to the same handler object that runs the job.
      final DownLoadPrgDlg aDlg1 = new DownLoadPrgDlg(itsTopFrame, aBlastSearchJobHandler,
          MSGBundle.getValue("PROJECT_BLAST_LOAD_TITLE"));
      // The dialog and the job each start on their own thread and neither is joined, so
      // projectBlastSearch returns at once while the search is still running.
      Runnable aRunnable = new Runnable() {
        public void run() {
          aDlg1.showDownLoadPrgDlg();
        }
      };
      new Thread(aRunnable).start();
      
      Runnable aRunnable1 = new Runnable() {
        public void run() {
          aBlastSearchJobHandler.execute();
        }
      };
      new Thread(aRunnable1).start();
    }
  }

  /**
   * Shows the BLAST search dialog and runs the search for the selected sequences.
   */
  
  public void search() {
    // Keeps the resequencing results tab in front when it is already shown; any other tab is
    // switched to the search status tab.
    if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB) {
     itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
    }
    // Opened for BLAST_COMPLETE_SEQUENCE, with the help pages from ADFileBundle.
    BlastSearchDialog aDlg =
      new BlastSearchDialog(itsTopFrame,
          ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm",
          ADFileBundle.getValue("BLAST_ADV_HELP_INDEX"),
          ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE"),
          ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"),
          IBlastDataModel.BLAST_COMPLETE_SEQUENCE, false);
    if (aDlg.showDlg() == JOptionPane.OK_OPTION) {
      BlastParameter aParam = aDlg.getBlastParameter();
      // The threshold expect value comes from the dialog's advanced parameters, not from the
      // BlastParameter object.
      double aThrEVal = aDlg.getBlastSelectionModel().getAdvParam().getThrshldEVal();
      int aBlFor = aDlg.getBlastFor();
      // The threshold is stored before the search starts, so blastSearch's complete-sequence
      // branch can read a PROJECTEXPECT value back from the same BLAST parameter module.
      saveEValToDb(aThrEVal, aBlFor);
      // The whole current selection is searched here; unlike blastSearch(int), no filtering by
      // existing results is done.
      blastSearch(aParam, aBlFor,
          itsTopFrame.getSelectedSeqInfo());
      itsTopFrame.showResultsPerSeq();
    }
  }
  
  
  /**
   * Writes aEVal for every selected sequence, with 0 as the last argument, but only when aBlFor is
   * the complete sequence; for any other type the loop runs and writes nothing.
   */
  private void saveEValToDb(double aEVal, int aBlFor) {
    int aSeqNo = 0;
    for (int i = 0; i < itsTopFrame.getSelectedSeqInfo().size(); i++) {
      aSeqNo = ((SelectedSeqInfo)
          itsTopFrame.getSelectedSeqInfo().get(i)).getSeqNo();
      if (aBlFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
        DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(
            aSeqNo, aEVal, 0);
      }
    }
  }
   
  /**
   * Runs a BLAST search of the given type for the selected sequences that have results.
   */
  public void blastSearch(int aBlFor) {

	  // The selection is read from the results tab of the resequencing or tiling mode when it shows.
	  if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.RESEQUENCING_RESULTS_TAB
			  && itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.TILING_PROBE_SEARCH_TAB) { 
	     itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
	    }
	     // Brings forward the result tab that holds the searched items: the primer tab for
	     // amplicon and primer-pair searches, the probe tab for probes; any other type leaves the
	     // tab as it is.
	     switch(aBlFor) {
	     	case IBlastDataModel.BLAST_AMPLICON :
	     	case IBlastDataModel.BLAST_PRIMER_PAIR :
	     			itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
	     			break;
	     	 case IBlastDataModel.BLAST_PROBE :
	     		 	itsTopFrame.setSelectedResultTab(GUIConstants.PROBE_TAB);
	     		    break;
	     }
	     
	     // Only sequences whose status for this type is neither the NOT_FOUND text nor a single
	     // space are kept.
	     List aAllSelectedSeq = getSeqsWithResults(itsTopFrame.getSelectedSeqInfo(), aBlFor);
   
	     // With nothing left to search, the user is told why and no dialog opens.
	     if (aAllSelectedSeq.isEmpty()) {
		      // Probe searches get the probe action text; amplicon and primer-pair searches share
		      // the primer action text.
		      String aActionStr =
		        (aBlFor == IBlastDataModel.BLAST_PROBE) ?
		            ADMSGBundle.getValue("BLAST_MESSAGE_PROBESEARCH") :
		              ADMSGBundle.getValue("BLAST_MESSAGE_PRIMERSEARCH");

		      String aBlastType = "";
		      switch (aBlFor) {
		      	case IBlastDataModel.BLAST_AMPLICON  :
		        	aBlastType = ADMSGBundle.getValue("BLAST_MESSAGE_AMPLICON");
		        	break;      	
		      	case IBlastDataModel.BLAST_PRIMER_PAIR  :
		        	aBlastType = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMER");
		        	break;
		      	case IBlastDataModel.BLAST_PROBE  :
		        	aBlastType = ADMSGBundle.getValue("BLAST_MESSAGE_PROBE");
		        	break;
		      }

		      // The message is BLAST_MESSAGE_1, the action text, BLAST_MESSAGE_2, BLAST_MESSAGE_3
		      // and the type word, joined by single spaces; for any other type the type word is
		      // empty.
		      String message =
		        ADMSGBundle.getValue("BLAST_MESSAGE_1")
		        + " "
		        + aActionStr
		        + " "
		        + ADMSGBundle.getValue("BLAST_MESSAGE_2")
		        + " "
		        + ADMSGBundle.getValue("BLAST_MESSAGE_3")
		        + " "
		        + aBlastType;
		      // These checks read the tab after the switch above, which leaves both the
		      // resequencing and tiling results tabs in place, so on those tabs a dedicated
		      // message replaces the composed one.
		      if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB){
		    	  message =
		    		  ADMSGBundle.getValue("RESEQ_PROBE_BLAST_BOUNDATION");
		      }
		      if(itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB){
		    	  message =
		    		  ADMSGBundle.getValue("TILING_PROBE_BLAST_BOUNDATION");
		      }
		      JOptionPane.showMessageDialog(
		          itsTopFrame, message, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		      return;
	    }
	     
	    String aProjId = ""; 
	    ADMenuBundle.getValue("BLAST_OLIGO_DLG_TITLE");
	 
	    int aBlFor1 = 0;
	    // Copies aBlFor only for the three oligo types; for any other value the dialog is opened
	    // with 0.
	    switch(aBlFor) {
	    	case IBlastDataModel.BLAST_AMPLICON :  
	    		aBlFor1 = IBlastDataModel.BLAST_AMPLICON;
	    		break;
	     	case IBlastDataModel.BLAST_PRIMER_PAIR :
	     			aBlFor1 = IBlastDataModel.BLAST_PRIMER_PAIR;
	     			break;
	     	 case IBlastDataModel.BLAST_PROBE :
	     		aBlFor1 = IBlastDataModel.BLAST_PROBE;
	     		break;
	    }
    
	    ADBlastSearchDlg aBlastDlg =
	      new ADBlastSearchDlg(itsTopFrame,
	          ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm",
	          ADFileBundle.getValue("BLAST_ADV_HELP_INDEX"),
	          ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE"),
	          ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"), aBlFor1, false);

	    if (aBlastDlg.showDlg() == JOptionPane.OK_OPTION) {
	      // Read before blastSearch runs, because blastSearch uses this field rather than a
	      // parameter.
	      isBlastAllChkProbes = aBlastDlg.isAllProbesChecked();
	      BlastParameter aParam = aBlastDlg.getBlastParameter();
	      // Same output folder as the project search; only its last level is created.
	      File aOutputFileDir = new File(System.getProperty("user.dir") + System.getProperty("file.separator")
		          + FileBundle.getValue("OUT_FILES_FOLDER"));
		      if (!aOutputFileDir.exists()) {
		        aOutputFileDir.mkdir();
		      }
	      // Searches the filtered list from getSeqsWithResults, not the raw selection.
	      blastSearch(aParam, aBlFor, aAllSelectedSeq);
	      itsTopFrame.showResultsPerSeq();
	    } 
  }

  public void load() { }

  /**
   * Does nothing here: a BLAST search takes no reaction conditions.
   */
  public void updateReactionCondition(int aConfigureCode) {
  }

  public void export() {

  }

  /**
   * Exports the stored BLAST results of the selected sequences as XML files.
   */
  public void exportBlastXMLResutls(int aBlastType) {
    // Unless the app mode is 10 or a probe export is asked for, the view switches to the search
    // status tab.
    if (PApplication.itsSeqModule.getAppMode() != 10 &&
    	aBlastType != IBlastDataModel.BLAST_PROBE) {
      itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
    }
	
    // The dialog starts from the folder named by XML_BLAST_RESULT_TAG.
    String aDir = ADFileBundle.getValue("XML_BLAST_RESULT_TAG");    
    ExportXMLResultDlg aExportResultDlg =
      new ExportXMLResultDlg(itsTopFrame, aDir);
    // Type 1 gets the project title; every other type gets the plain title.
    if(aBlastType == 1){
    	aExportResultDlg.setTitle("Export Project BLAST Results in XML");
    } else {
    	aExportResultDlg.setTitle("Export BLAST Results in XML");
    }
    boolean isExportTilProbeRsltTab = false;

    // Only a tiling-mode export started from the tiling probe results tab counts as that tab; the
    // flag decides the radio button state, which table supplies probe status, and whether probe
    // files get suffixes.
    if(itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE && itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB){
   	 isExportTilProbeRsltTab = true;
    }
         
    // UpdateRBtn receives true only for probe exports made outside the tiling probe results tab.
    if(aBlastType == IBlastDataModel.BLAST_PROBE && !isExportTilProbeRsltTab)
    	aExportResultDlg.UpdateRBtn(true, aBlastType);
    else
    	aExportResultDlg.UpdateRBtn(false, aBlastType);
   // Copies that are never reassigned, so the anonymous worker classes below may capture them;
   // isExportTilProbeRsltTab itself is reassigned above.
   boolean isExpTilProbeRsltTab = isExportTilProbeRsltTab;
   int localBlastType = aBlastType;
   
   List aAllSeqInfo = itsTopFrame.getSelectedSeqInfo();
   // The output folder is read even when the user cancels, but it is used only after OK.
   final int dialogVal = aExportResultDlg.showDlg();
   String fileSelected = aExportResultDlg.getOutputFile();
   // Collects accession numbers, or suffixed probe file names, of items for which no file was
   // written; it feeds the summary at the end.
   final ArrayList failedAccNoList = new ArrayList();
   
    if (dialogVal == JOptionPane.OK_OPTION) {
    	
      // True means all probes of a sequence are exported; false means only the rows selected in
      // the probe panel.
      final boolean aAllOrSelected = aExportResultDlg.getParams().getAllRBtnStatus();
      
      // The bar runs from 0 to the number of selected sequences; the loop advances it once per
      // sequence, each written file advances it once more, and setDone ends it after the summary.
      final ProgressBarModel progressModel =
        new ProgressBarModel(0, aAllSeqInfo.size());
      final ProgressDlg prgDlg =
        new ProgressDlg(itsTopFrame, progressModel,     		
            ADMenuBundle.getValue("EXPORT_XML_BLAST_TITLE"), true);    
      try {
    	 
          PApplication.itsMessageDoc.clear();
          final List aAllSelSeqData = null;
          if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {
	          // All export work runs in aRun on its own thread; prgDlg.showDlg is called right
	          // after the thread starts, and the log view is checked after that call returns.
	          Runnable aRun = new Runnable() {
	            public void run() {
	                int size = itsTopFrame.getSelectedSeqInfo().size();           
	                
	                // blastResultState starts at 0, meaning neither FOUND nor NOT_FOUND, so the summary
	                // below appears only when some item explicitly set NOT_FOUND.
	                blastResultState = 0; //reset variable
	                // The selection is re-read from itsTopFrame on each pass, so each worker sees
	                // the current list.
	                for (int i = 0; i < itsTopFrame.getSelectedSeqInfo().size(); i++ ){
	                  SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(i);	 
	                // Each sequence is exported on its own thread, but the join below makes these
	                // threads run one after another. blastResultState and failedAccNoList are therefore
	                // never touched by two workers at once.
	                Thread t1 = new Thread()
	                  {	
	            	  
	                      public void run()
	                      { 	                       
                    		try {             	
                    			 String xmlData = "";
                                 List aProbeNums = null;
                                 int[] iSelRowList = null;
                                 iSelRowList = ((ADProbePanel) itsTopFrame.getProbePanel()).getTable().getSelectedRows();
                                 
                                 // Default status for sequences whose type matches no branch
                                 // below; such a sequence is treated as never searched.
                                 String aBlastStatus = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
                                 String outputFormat = null;
                                 // Read per sequence from stored parameters; the branches below
                                 // overwrite it from the text actually fetched.
                                 outputFormat = getOutputFormat(aSelSeqInfo.getSeqNo(), localBlastType);
                                 // Picks the status cell for the export type: type 1 reads the
                                 // column just before PROJECTBLAST_COLUMN_INDEX, type 0 reads
                                 // BLAST_COLUMN_INDEX, and amplicon and primer pair read their own
                                 // columns of the search status table.
                                 if(localBlastType == 1)
                                	 aBlastStatus = (String) itsTopFrame.getSearchStatusTable()
                                	 .getModel().getValueAt(aSelSeqInfo.getTableIndex(),
                                			 (GUIConstants.PROJECTBLAST_COLUMN_INDEX - 1));
                                 else if (localBlastType == 0)
                                	    aBlastStatus = (String) itsTopFrame.getSearchStatusTable()
                                	  	.getModel().getValueAt(aSelSeqInfo.getTableIndex(),
                                		GUIConstants.BLAST_COLUMN_INDEX);
                                 else if (localBlastType == IBlastDataModel.BLAST_AMPLICON)
                                	 aBlastStatus = (String) itsTopFrame.getSearchStatusTable()
                                	  	.getModel().getValueAt(aSelSeqInfo.getTableIndex(),
                                		GUIConstants.AMPBLAST_COLUMN_INDEX);
                                 else if (localBlastType == IBlastDataModel.BLAST_PRIMER_PAIR){
                                	 aBlastStatus = (String) itsTopFrame.getSearchStatusTable()
                                	  	.getModel().getValueAt(aSelSeqInfo.getTableIndex(),
                                		GUIConstants.PPBLAST_COLUMN_INDEX);
                                 }
                                 else if (localBlastType == IBlastDataModel.BLAST_PROBE){
                                	 // Probe status is read from column 2 of the search status or
                                	 // tiling results table, or, in app mode 10, from
                                	 // PROBEBLAST_COLUMN_INDEX of the resequencing results table.
                                	 if (PApplication.itsSeqModule.getAppMode() != 10) {
                                	  // From the tiling results tab the rows are those of its table.
                                	  aBlastStatus = (String) (isExpTilProbeRsltTab ? itsTopFrame.getTilingResultsTable() : itsTopFrame.getSearchStatusTable())
                                	  	.getModel().getValueAt(aSelSeqInfo.getTableIndex(), 2);
                                	 }  else{
                                		 aBlastStatus = (String) itsTopFrame.getReseqResultsTable()
                                	 		.getModel().getValueAt(aSelSeqInfo.getTableIndex(), GUIConstants.PROBEBLAST_COLUMN_INDEX);
                                	 }
                                 }
                                 // A sequence never searched is listed as failed straight away; it
                                 // lowers the state to NOT_FOUND only while nothing has been FOUND
                                 // yet.
                                 if (aBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
                                   if(blastResultState != FOUND)
                                     blastResultState = NOT_FOUND;
                                   failedAccNoList.add(aSelSeqInfo.getAccNo());
                                 }
                                 
                                // Chooses the ids to fetch: primer-pair and amplicon exports use
                                // the one pair number, types 0 and 1 the one BLAST id of the
                                // sequence, and probe exports all or only selected probes.
                                if (!aBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
                                	if ((localBlastType == IBlastDataModel.BLAST_PRIMER_PAIR)|| (localBlastType == IBlastDataModel.BLAST_AMPLICON)){
                                		int ppNo = getSelectedPPairNo(aSelSeqInfo.getSeqNo());
                                		aProbeNums = new ArrayList();
                                		Integer iPPairNo= new Integer(ppNo);
                                		aProbeNums.add(iPPairNo);
                                	}
                                	else if ((localBlastType == 0) || (localBlastType == 1)){
                                		aProbeNums = new ArrayList();                                		
                                		int blastId = getBlastIdForCompleteSequence(aSelSeqInfo.getSeqNo(),localBlastType); 
                                		Integer iBlastId= new Integer(blastId);
                                		aProbeNums.add(iBlastId);
                                	}
                                	else {
                                		aProbeNums = getSelectedProbeNo(
                                            aSelSeqInfo.getSeqNo(), aAllOrSelected);
                                	}
                                	
	                                // len is 1 for every type except probes, where it is the
	                                // number of probes chosen.
	                                int len = aProbeNums.size();
	                                // psCnt and asCnt number the sense and antisense files of this
	                                // sequence; they start at 0 for each sequence.
	                                int prCnt = 0;
	                                int psCnt = 0;
	                                int asCnt = 0;  
	                                for (int probeIndex = 0; probeIndex < len; probeIndex++) {
	                                	int aProbeNo = ((Integer)aProbeNums.get(probeIndex)).intValue();
	                                	// Oligo exports fetch one result page per id and replace
	                                	// xmlData; types 0 and 1 append to it, so the file for a
	                                	// later id of the same sequence also holds the earlier
	                                	// pages.
	                                	if ((localBlastType != 0) && 
	                                			(localBlastType != 1)){
	                                		xmlData = "" + DBModuleFactory.getBlastModuleInstance()
			                          			.getBlastResultPg(aSelSeqInfo.getSeqNo(),
			                          					PApplication.itsSeqModule.getAppMode(),                                                   		 													
			                          					localBlastType, aProbeNo);
	                                		
	                                		// This check still uses outputFormat from the stored
	                                		// parameter or from the previous id, because the
	                                		// format is detected from the text only afterwards.
	                                		if (xmlData.equals("") && (blastResultState != FOUND)) {
		                                       blastResultState = NOT_FOUND;  
		                                    } else if (outputFormat.equals("XML")) {
		                                       blastResultState = FOUND;
		                                    }
	                                		// Any "<?xml" in the text makes the format XML;
	                                		// otherwise it is HTML, which also covers an empty
	                                		// page.
	                                		int xmlIndex = xmlData.indexOf("<?xml");
	                                		if (xmlIndex != -1) {
	                                		   outputFormat = "XML";
	                                		} else {
	                                		   outputFormat = "HTML";
	                                		}
	                                      
	                                		// Concatenated XML outputs are merged into one
	                                		// document wrapped in XMLBlastOutput.
	                                		if (xmlData.length() > 0 && outputFormat.equals("XML")) {
	                                      		xmlData = processOutputXML(xmlData);
	                                		}
	                                		
	                                	}
	                                	else {
	                                		  // Types 0 and 1 use the methyl result page, keyed by
	                                		  // the id alone.
	                                		  xmlData += DBModuleFactory.getBlastModuleInstance()
                                      		  .getMethylBlastResultPg(aProbeNo);
	                                		  int xmlIndex = xmlData.indexOf("<?xml");
		                                      if (xmlIndex != -1) {
		                                         outputFormat = "XML";
		                                      } else {
		                                         outputFormat = "HTML";
		                                      }
	                                		  // Here the format is detected first, so any page
	                                		  // without "<?xml", empty or not, sets NOT_FOUND even
	                                		  // after an earlier FOUND.
	                                		  if (xmlData.equals("") && (blastResultState != FOUND)) {
	                                              blastResultState = NOT_FOUND;
	                                           } else if (outputFormat.equals("XML")) {
	                                              blastResultState = FOUND;
	                                           } else if (outputFormat.equals("HTML")) {
	                                              blastResultState = NOT_FOUND;
	                                           }
	                                	}
	                                	// Builds the base file name from the accession number with
	                                	// every '*' removed, e.g. "AB*12-3" becomes "AB12-3".
	                                	StringBuffer fNameBuff = new StringBuffer();
	                                	for (int j = 0; j < aSelSeqInfo.getAccNo().length(); j++) {                      
			                      			if (aSelSeqInfo.getAccNo().charAt(j) != '*') {
			                      			  fNameBuff.append(aSelSeqInfo.getAccNo().charAt(j));
			                      			}
			                          	}
	                                	if (localBlastType != IBlastDataModel.BLAST_PROBE){
	                                		// Non-probe names get their type tag from
	                                		// getXMLFileNameToBeExported; a type 1 export in HTML
	                                		// falls back to the raw accession number, '*'
	                                		// included.
	                                		fNameBuff = getXMLFileNameToBeExported(fNameBuff,localBlastType);                              		
	                                		if (localBlastType == 1 && outputFormat.equals("HTML")){
	                                			fNameBuff = new StringBuffer(aSelSeqInfo.getAccNo());
	                                		}
	                                	}
	                                	else {
	                                		if (!aAllOrSelected){
	                                			// With only selected probes, the counters are reset
	                                			// from the selected row for each probe: the sense
	                                			// count is its index and the antisense count its
	                                			// index minus half the row count, e.g. row 7 of 10
	                                			// gives 7 and 2, so after the increment the file is
	                                			// _SS8 or _AS3.
	                                			psCnt = itsTopFrame.getProbePanel().getTable().getSelectedRow();
	                                			asCnt = itsTopFrame.getProbePanel().getTable()
	                                            .getSelectedRow() - itsTopFrame.getProbePanel().getTable().getRowCount()/2;
	                                		}
	                                		// Sense probes get an "_SS" suffix, antisense probes an "_AS" suffix
	                                		int aProbeType = getProbeType(aSelSeqInfo.getSeqNo(), aProbeNo);
	                                		// From the tiling probe results tab no suffix is
	                                		// added, so every probe of a sequence gets the same
	                                		// file name.
	                                		if (aProbeType == 0){
	                                			psCnt++;
	                                			if(!isExpTilProbeRsltTab){
	                                				fNameBuff.append("_SS" + psCnt);	                                		
	                                			}	                                		
	                                		}	                                		
	                                		else {
	                                			asCnt++;
	                                			if(!isExpTilProbeRsltTab){
	                                				fNameBuff.append("_AS" + asCnt);
	                                			}
	                                		}
	                                	}              				
	                                // A file is written only for XML output with a search status
	                                // other than the first SEARCH_STATUS entry, while blastResultState
	                                // is not NOT_FOUND. Once any item sets NOT_FOUND before FOUND,
	                                // later items are listed as failed instead of being written.
	                                if (!(outputFormat.equals("HTML") || outputFormat == null
	                                		|| IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF].equals(aBlastStatus) || blastResultState == NOT_FOUND)) {
	                                // A file is written into the folder picked in the dialog,
	                                // named by the built name plus ".xml".
	                                String aFilePath = fileSelected + System.getProperty("file.separator") + fNameBuff + ".xml";
	                                File outssFile = new File(aFilePath);
                                    // The file is created first if missing, then
                                    // CommonUtils.writeFile writes the data to that path.
                                    if (!outssFile.exists())
                                      outssFile.createNewFile();
	                                CommonUtils.writeFile(xmlData, aFilePath);                                        
	                                progressModel.updateCurrentValue(1);
	                                }     
	                                else {
	                                	// Failures are listed by accession number, except probe
	                                	// exports outside the tiling probe results tab, which list
	                                	// the suffixed file name so the user can tell the probes
	                                	// apart.
	                                	if ((localBlastType == IBlastDataModel.BLAST_PROBE)){
		                                	if (itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE
		                                			 &&  (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB)){
		                                		failedAccNoList.add(aSelSeqInfo.getAccNo());
		                                	}
		                                	else failedAccNoList.add(fNameBuff);
	                                	}
	                                	else
	                                		failedAccNoList.add(aSelSeqInfo.getAccNo());                              		
	                                	if(blastResultState != FOUND){
	                                		blastResultState = NOT_FOUND;
	                                	}
	                                	}
	                                }                                
	                            }
                             
                            } catch (Exception ex) {
                            	// An exception ends only this sequence's worker; the loop goes on
                            	// to the next sequence.
                            	ex.printStackTrace();
                            }
	                      }
                      };
	                  t1.start();               
	                  
	                  // A worker that has already finished is simply joined below.
	                  
	                  try{
	                    //setSleep for main thread.
	                    Thread.sleep(5);
	                    // The per-sequence progress step is taken while the worker may still be
	                    // running.
	                    progressModel.updateCurrentValue(1);
	                  } catch(Exception ex){ex.printStackTrace();}
	                  
	                  try{
	                    // join waits for the worker before the loop moves on, so the next sequence
	                    // starts only after this one is done.
	                    t1.join();
	                  } catch(Exception ex){ex.printStackTrace();}	
	           
	                 
	                } //end of for loop
	                
	               // The failure summary is shown only when blastResultState ends as NOT_FOUND. If the
	               // last state was FOUND, failed items are not reported.
	               if (failedAccNoList.size() > 0 && blastResultState == NOT_FOUND) {
                      // Builds the failure list: each entry is prefixed with ", " and the leading
                      // comma is dropped, e.g. entries A and B give " A, B" with one leading
                      // space.
                      String message = "";
                      String sheetFrom = "";
                      String seqType = "";
                      for (int i = 0; i < failedAccNoList.size(); i++) {                          
                          message = message + ", " + failedAccNoList.get(i);                          
                      }                      
                      if(message.startsWith(","))
                         message = message.substring(1,message.length());
                      // Type 1 is reported as Project BLAST; every other type as plain BLAST.
                      if (localBlastType == 1) {
                         sheetFrom = " Project BLAST";
                      } else {
                         sheetFrom = " BLAST";
                      }
                      // The item word follows the app mode, and in mode 10 also the tab: base
                      // positions on the resequencing results tab, sequences otherwise.
                      if (itsTopFrame.getApp().getAppMode() == 10) {
                    	  if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.RESEQUENCING_RESULTS_TAB) {
                        	seqType = " base position(s)";
                    	  }
                    	  else
                          seqType = " sequence(s)";
		              }
		              else if (itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE) {
		                  seqType = " sub sequence(s)";
		              }                         
		              else if (itsTopFrame.getApp().getAppMode() == IAppParameters.GENOME_MODE) {                       
		                  seqType = " fragment(s)";
		              }   
		              else {
		                  seqType = " sequence(s)";
		              }  
		              // The summary goes to the shared message document, which the log view shows
		              // once the progress dialog returns.
		              PApplication.itsMessageDoc.appendError("No" + sheetFrom + " XML output is available for following" + seqType + ":\n" + message);
                   }
                  
	                // Marks the progress model done whether or not any file was written.
	                progressModel.setDone();
	            }
	          };
          
            new Thread(aRun).start();
	         
            prgDlg.showDlg();
              
            // Any text in the message document, the summary or other errors, opens the log view
            // without a cancel button.
            if (PApplication.itsMessageDoc.getLength() != 0) {
                new ViewLog(itsTopFrame).showLog(false);	              
            }

          }
	      
      } 
      catch (Exception exc) {
    	  // Failures outside the workers are only printed; the user sees no message for them.
    	  exc.printStackTrace();
      }
    }

  }
  
  /**
   * Turns a base name such as "ACC-PP3" into the export file name: text after the last '-' is
   * split off as a suffix, and a type tag is appended depending on the app mode.
   */
  public StringBuffer getXMLFileNameToBeExported(StringBuffer fNameBuff, int localBlastType) {
	  // idx > 0 needs a '-' after the first character; without one, fNameBuff1 is the caller's own
	  // buffer and the tag is appended to it in place.
	  int idx = new String(fNameBuff).lastIndexOf("-");		
	  StringBuffer fNameBuff1   				= fNameBuff;
	  String sSeqNo        				= "";
  
	  if (idx > 0) {
		  fNameBuff1   				= new StringBuffer(fNameBuff.substring(0, idx));
		  sSeqNo        				= fNameBuff.substring(idx + 1, fNameBuff.length());
	  }
	  int appMode = PApplication.itsSeqModule.getAppMode();
	  // In the default mode the split-off suffix is dropped and only the tag is added, e.g.
	  // "ACC-5" for an amplicon becomes "ACC_Amplicon"; type 0 gets no tag here.
	  if(appMode  == IAppParameters.DEFAULT_MODE){
		  switch (localBlastType) {
	    	case (IBlastDataModel.BLAST_AMPLICON):
	    			fNameBuff1.append("_Amplicon");
	    			break;
	    	case (IBlastDataModel.BLAST_PRIMER_PAIR):
	 			fNameBuff1.append("_PP");
	 			break;
	    	case (IBlastDataModel.BLAST_PROBE):
	    		fNameBuff1.append("_PR");
	    		break; 
	    	case (1):
        		fNameBuff1.append("_ProjectBLAST");	      		
        		break;
	    	 
		  }
	  }
	  else if(appMode == IAppParameters.TILING_MODE){
		  // In tiling mode the text after "PP" in the suffix is kept, e.g. "ACC-PP3" for a primer
		  // pair becomes "ACC_PP3".
		  if (sSeqNo.indexOf("PP") != -1)
			  sSeqNo = sSeqNo.substring(sSeqNo.indexOf("PP") + 2 ,
					  sSeqNo.length());	
		  
		  switch (localBlastType) {
	    	case (0):
	    			fNameBuff1.append("_Subsequence" + sSeqNo);
	    			break;
	    	case (IBlastDataModel.BLAST_AMPLICON):
    				fNameBuff1.append("_Amplicon" + sSeqNo);
    				break;
	    	case (IBlastDataModel.BLAST_PRIMER_PAIR):
	 				fNameBuff1.append("_PP" + sSeqNo);
	 				break;
	    	case (IBlastDataModel.BLAST_PROBE):
	    			fNameBuff1.append("_PR" + sSeqNo);
	    			break;
		  }
	  }
	  
	  else if(appMode == IAppParameters.GENOME_MODE){
		  
		   // In genome mode the text after "PR" is kept, e.g. "ACC-PR12" for a probe becomes
		   // "ACC_PR12".
		   if (sSeqNo.indexOf("PR") != -1)
			   sSeqNo = sSeqNo.substring(sSeqNo.indexOf("PR") + 2 , 
					               sSeqNo.length());	
		  
		  
		  switch (localBlastType) {
	    	case (0):
	    			fNameBuff1.append("_Fragment" + sSeqNo);
	    			break;
	    	case (IBlastDataModel.BLAST_AMPLICON):
				fNameBuff1.append("_Amplicon" + sSeqNo);
				break;
	    	case (IBlastDataModel.BLAST_PRIMER_PAIR):
	 			fNameBuff1.append("_PP" + sSeqNo);
	 			break;
	    	case (IBlastDataModel.BLAST_PROBE):
	    		fNameBuff1.append("_PR" + sSeqNo);
	    		break;
		  }
	  }	  
	  else if(appMode == 10){
		  
		  // In mode 10 the text before "BP" is kept, e.g. "ACC-7BP" for a probe becomes "ACC_BP7".
		  if (sSeqNo.indexOf("BP") != -1)
			   sSeqNo = sSeqNo.substring(0 , sSeqNo.indexOf("BP"));
		  
		  switch (localBlastType) {
	    	case (IBlastDataModel.BLAST_AMPLICON):
	    			fNameBuff1.append("_Amplicon" + sSeqNo);
	    			break;
	    	case (IBlastDataModel.BLAST_PRIMER_PAIR):
	 			fNameBuff1.append("_PP" + sSeqNo);
	 			break;
	    	case (IBlastDataModel.BLAST_PROBE):
	    		fNameBuff1.append("_BP" + sSeqNo);
	    		break;
	    	case (1):
	    		fNameBuff1.append("_ProjectBLAST");	      		
	    		break;
	    	 
		  }
	  }
	  // For a type with no case in its mode, or any other mode, the name has only its suffix split
	  // off.
	  return fNameBuff1;
	  
	  }
  
  
  
  /**
   * Reads the type of one probe of a sequence from the probe module; the export code treats 0 as
   * sense and anything else as antisense.
   */
  public int getProbeType(int aSeqNo, int aProbeNo) {
	    int aProbType = 0;

	      aProbType = DBModuleFactory.getExpProbeModuleInstance().getProbeType(aSeqNo, aProbeNo);
	        
	    
	    return aProbType;
	  }
  
  /**
   * Perform a blast search.
   * @param aParam The parameter object to use for search.
   * @param aBlFor The BLAST type to search for.
   * @param aAllSelectedSeq The sequences to search.
   */
  protected void blastSearch(BlastParameter aParam,
      int aBlFor,
      List aAllSelectedSeq) {

    // Search types 2 and 6 skip the internet connection check; for all other types a failed check
    // returns without searching.
    if ((aParam.getSearchType() != 2)
        && (aParam.getSearchType() != 6)) {
      if (!InternetSettingMng.getISettingMgr().verifyConnection()) {
        return;
      }
    }
    List aAllSelSeqInfo = aAllSelectedSeq;
    // An empty list ends the search before the status bar or any shared state is touched.
    if (aAllSelSeqInfo.isEmpty()) {
      return;
    }
    itsTopFrame.getStatusBar().setStatusBarLbl(
        MSGBundle.getValue("BLAST_RESULT"));
    // Sets the application-wide PApplication.MIN_THREAD to 1 before loading; it is not restored
    // here.
    PApplication.MIN_THREAD = 1;
    List aAllSearchInfo = new ArrayList();
    String[] aAllSelSeqAccNo = new String[aAllSelSeqInfo.size()];
    List strAllSeqNo = new ArrayList();

    for (int i = 0; i < aAllSelSeqInfo.size(); i++) {
      List aSearchInfo = new ArrayList();
      SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) aAllSelSeqInfo.get(i);
      aAllSelSeqAccNo[i] = aSelSeqInfo.getAccNo();

      // The complete-sequence entry is built with -1 in place of a probe number.
      int aTotProbeNum = -1;
      // Amplicon and primer-pair searches add one entry per sequence, keyed by its primer pair
      // number.
      if (aBlFor == IBlastDataModel.BLAST_AMPLICON || 
    		  aBlFor == IBlastDataModel.BLAST_PRIMER_PAIR) {
          int aPairNo = getSelectedPPairNo(aSelSeqInfo.getSeqNo());
          aSearchInfo.add(new BlastSearchInfo(aParam.getGenomeType(),
          aParam.getSearchType(), aSelSeqInfo.getSeqLength(),
          aBlFor, aPairNo, itsTopFrame.getApp().getAppMode()));
      } else if (aBlFor != IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
        List aProbeNums = null;
        // Probe type is read per sequence: type 0 follows the dialog's all-probes choice, while
        // any other type always searches all probes.
        int aProbType = DBModuleFactory.getExpProbeModuleInstance().getProbeType(aSelSeqInfo.getSeqNo());
        if (aProbType == 0) {        	      	
          aProbeNums =
            getSelectedProbeNo(aSelSeqInfo.getSeqNo(), isBlastAllChkProbes);
        }
        else {
          aProbeNums =
            getSelectedProbeNo(aSelSeqInfo.getSeqNo(), true); 
        }
        // One BlastSearchInfo is added per chosen probe, so a sequence can contribute several
        // entries.
        int len = aProbeNums.size();
        for (int j = 0; j < len; j++) {
        	int aProbeNo = ((Integer)aProbeNums.get(j)).intValue();
      		aSearchInfo.add(
      				new BlastSearchInfo(aParam.getGenomeType(),
      						aParam.getSearchType(), aSelSeqInfo.getSeqLength(),
      						aBlFor, aProbeNo, itsTopFrame.getApp().getAppMode()));
          }   
      } else {
    	  // Threshold expect value for cross-hybridization
    	  double aThrEVal = 0;
    	  try {
    	      	ResultSet aBParamRS = DBModuleFactory.getBlastParameterModule().getBlastParamRS(aSelSeqInfo.getSeqNo());
    	  	 								    		 
    	   		while (aBParamRS.next()) {  	   			
    	   			String expVal = aBParamRS.getString("PROJECTEXPECT");		
    	   			aThrEVal = Double.valueOf(expVal).doubleValue();
    	   		}	
       	
    	  	} catch (Exception ex) {
    	  		ex.printStackTrace();
    	  	}
        // The complete-sequence entry carries 0.0F and the stored threshold expect value as extra
        // arguments.
        aSearchInfo.add(
        		new BlastSearchInfo(aParam.getGenomeType(),
        				aParam.getSearchType(), aSelSeqInfo.getSeqLength(),
        				aBlFor, aTotProbeNum, itsTopFrame.getApp().getAppMode(), 0.0F, aThrEVal));
      }
      // aAllSearchInfo holds one list per sequence, index-aligned with strAllSeqNo and with the
      // selection.
      aAllSearchInfo.add(aSearchInfo);
      strAllSeqNo.add(aSelSeqInfo.getSeqNo() + "");
    }
    
    // Only XML output needs the output folder created in advance here.
    if (aParam.getOutputFormat().equals("XML")) {
      File aOutputFileDir = new File(System.getProperty("user.dir")
          + System.getProperty("file.separator")
          + FileBundle.getValue("OUT_FILES_FOLDER"));
      if (!aOutputFileDir.exists()) {
        aOutputFileDir.mkdir();
      }
    }
    ADBlastUtility aAllBlastSearchResult =
      new ADBlastUtility(strAllSeqNo, aAllSearchInfo);
    int[] iSelRowList = new int[0];

    // Status goes to the sequence table by default; probe searches in app mode 10 use the
    // resequencing results table and remember its selected rows.
    PDefaultTableModel aSeqTableModel = itsTopFrame.getSeqManager().getModel();
    if (aBlFor == IBlastDataModel.BLAST_PROBE){
      if(itsTopFrame.getApp().getAppMode() == 10){
    	  aSeqTableModel = (PDefaultTableModel)itsTopFrame.getReseqResultsTable().getModel();	
    	  iSelRowList = itsTopFrame.getReseqResultsTable().getSelectedRows();
      }                   
    }
    // A tiling-mode probe search started from the tiling probe results tab writes its status to
    // the tiling results table and remembers that table's selected rows.
    if(aBlFor == IBlastDataModel.BLAST_PROBE && itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE && itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.TILING_PROBE_SEARCH_TAB){
            System.out.println("going to set status for tilling probe");
    	  aSeqTableModel = (PDefaultTableModel)itsTopFrame.getTilingResultsTable().getModel();	
    	  iSelRowList = itsTopFrame.getTilingResultsTable().getSelectedRows();
    }
    
    // For search type 6, database files named by FormatDbRunner.databaseName are deleted before
    // the search; a failure is only printed.
    if(aParam.getSearchType() == 6) {    	
    	try {
    		BlastFiles.deleteDatabaseFiles(
    				com.braderen.common.blast.utility.FormatDbRunner.databaseName);
    	} catch (Exception exc) {
    		exc.printStackTrace();
    	}
    }
    
    int aLogDlgResult;
    int aDlgResult;
    LoadManager aLoadMgr = 
        new LoadManager(aAllSelSeqInfo, aParam, aSeqTableModel, aAllBlastSearchResult);
    // The log dialog is always offered with a cancel button, which is how the user leaves the
    // retry loop.
    final boolean isShowCancel = true;
    // Repeat the search while the log dialog asks for a retry
    do {
      // Each pass starts the loader on a fresh thread with priority 4 and shows a progress dialog
      // bound to it; the dialog result tells a stop from a normal end.
      Thread aLoadMgrThread = new Thread(aLoadMgr);
      aLoadMgrThread.setPriority(4);
      aLoadMgrThread.start();
      final DownLoadPrgDlg aDlg = new DownLoadPrgDlg(itsTopFrame, aLoadMgr,
          MSGBundle.getValue("BLAST_LOAD_TITLE"));
     
      aDlgResult = aDlg.showDownLoadPrgDlg();
      
      // An offline loader shows its IO message but still reaches the log check below.
      if (aLoadMgr.isOffLine()) {
        MessageDialog.display(aLoadMgr.getIOMessage());
      }
      
      // 1 means no retry; only OK from the log dialog repeats the loop, with a new LoadManager
      // built from the previous loader's batch query and the same selection and table model.
      aLogDlgResult = 1;
      if (aLoadMgr.isPopUpMessage()) {
        ViewLog aLogDlg = new ViewLog(itsTopFrame);
        aLogDlgResult = aLogDlg.showLog(isShowCancel);
        if (aLogDlgResult == JOptionPane.OK_OPTION) {
          BatchQuery aBQ = aLoadMgr.getBatchQuery();
          aLoadMgr =
            new LoadManager(aBQ, aAllSelSeqInfo, aSeqTableModel);
        }
      }
      // Clearing after each pass keeps the next pass's log from showing earlier messages.
      PApplication.itsMessageDoc.clear();
    } while (aLogDlgResult == JOptionPane.OK_OPTION);

    // For search type 6 the same database files are deleted again after the search.
    if(aParam.getSearchType() == 6) {    	
    	try {
    		BlastFiles.deleteDatabaseFiles(
    				com.braderen.common.blast.utility.FormatDbRunner.databaseName);
    	} catch (Exception exc) {
    		exc.printStackTrace();
    	}
    }
    
    // fireTableDataChanged clears the table's selection, so the rows remembered before the search
    // are selected again one by one.
    if (aBlFor == IBlastDataModel.BLAST_PROBE && itsTopFrame.getApp().getAppMode() == 10) {
      ((PDefaultTableModel)itsTopFrame.getReseqResultsTable().getModel()).fireTableDataChanged();
      for(int i = 0 ; i < iSelRowList.length; i++)
          itsTopFrame.getReseqResultsTable().addRowSelectionInterval(iSelRowList[i], iSelRowList[i]);
    }
    
    // Done for every tiling-mode probe search; iSelRowList is empty unless the search started from
    // the tiling probe results tab, so then only the refresh happens.
    if(aBlFor == IBlastDataModel.BLAST_PROBE && itsTopFrame.getApp().getAppMode() == IAppParameters.TILING_MODE){
    	((PDefaultTableModel)itsTopFrame.getTilingResultsTable().getModel()).fireTableDataChanged();
        for(int i = 0 ; i < iSelRowList.length; i++)
            itsTopFrame.getTilingResultsTable().addRowSelectionInterval(iSelRowList[i], iSelRowList[i]);
    }

    // Results launch only if the user did not stop the load, the parameters ask for it, and the
    // last loader did not go offline.
    if ((aDlgResult != DownLoadPrgDlg.STOP_OPTION)) {

      if (aParam.isResultLaunch() && !aLoadMgr.isOffLine()) {
        export(aBlFor);
      }
    } 
	// The status bar returns to READY whether the search ran to the end or was stopped.
	itsTopFrame.scrollRectVisible();
    
    itsTopFrame.getStatusBar().setStatusBarLbl(
        MSGBundle.getValue("READY"));
    
  }  
  
  /**
   * Shows the Cross Hybridization Homology list.
   */
  public void showCHomology() {
    // Opens the cross-hybridization list of kind 0 for the first selected sequence.
    crossHomologyAction();
  }
  
  /**
   * Shows the Cross Hybridization threshold list.
   */
  public void showCHThreshold() {
	  crossHThresholdAction();
  }
  
  	/**
  	 * Uses only the first selected sequence: the list of kind 1 is read, shown, and written back
  	 * with its check states when the dialog returns 0.
  	 */
  	private void crossHThresholdAction() {
  		try {
  		List aAllSelSeq = itsTopFrame.getSelectedSeqInfo();
  		if(aAllSelSeq.isEmpty())  
  		return;

  		SelectedSeqInfo aSelSeq = (SelectedSeqInfo) aAllSelSeq.get(0);
  		int aSeqNo = aSelSeq.getSeqNo();
  		List aCHSeqList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(aSeqNo, 1);

  		ViewMicobialCHThresholdDlg  aBlastResultDlg = new ViewMicobialCHThresholdDlg(itsTopFrame, aCHSeqList,
  		ADFileBundle.getValue("CROSS_HYBRID_HELP") + ".htm");   		
        // The dialog's detail action is the frame's BLAST result action, so rows can open their
        // BLAST details.
        aBlastResultDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
        if(  aBlastResultDlg.showDlg() == 0) {
        DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(aSeqNo, aCHSeqList, 1);
        }  
  		} catch (Exception exc) {
  		  exc.printStackTrace();
  		}
  }	
  
   /**
    * Shows Cross-Hybridiazation Homology List and 
    * Updates Db with new threshold value and CH check status  
    */
   private void crossHomologyAction() {
    // Only the first selected sequence is used; with an empty selection nothing opens.
    List aAllSelSeq = itsTopFrame.getSelectedSeqInfo();
    if(aAllSelSeq.isEmpty())
      return;
    SelectedSeqInfo aSelSeq = (SelectedSeqInfo) aAllSelSeq.get(0);
    int aSeqNo = aSelSeq.getSeqNo();
    double aThrEVal = 0;
    // The stored threshold is read as in blastSearch: the last PROJECTEXPECT row wins, and 0 is
    // used on error or when there are no rows.
    try {
    	ResultSet aBParamRS = DBModuleFactory.getBlastParameterModule().getBlastParamRS(aSeqNo);
 								    		 
 		while (aBParamRS.next()) {  	   			
 			String expVal = aBParamRS.getString("PROJECTEXPECT");		
 			aThrEVal = Double.valueOf(expVal).doubleValue();
 		}	
    	
 	} catch (Exception ex) {
 		ex.printStackTrace();
 	}
    try {
   	 List aCHSeqList = 
   	    	DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(aSeqNo, 0);
   	  // Alignment type 2 opens the microbial dialog, which writes back the list it was given; any
   	  // other type opens the plain dialog, which writes back an array of check states.
   	  int aBlType = DBModuleFactory.getBlastModuleInstance().getBlastAlignmentType(aSeqNo, 0);
 	    
   	  if(aBlType == 2) {
 		  MicrobCHomologyDlg aView = new MicrobCHomologyDlg( itsTopFrame, 
     			 aCHSeqList, 
     			 ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX") + ".htm",
     			 aThrEVal);
     			aView.setBlastDetailAction(
     			    itsTopFrame.getBlastResultAction());
     			 if(aView.showDlg() == 0){
     			     DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(aSeqNo,aCHSeqList, 0);  
     			     // On return value 0 both the check states and the threshold edited in the
     			     // dialog are saved.
     			     DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(aSeqNo, aView.getThresholdVal(), 0);
     		 	   }	    		
 		} else {
     	   CrossHomologyDlg aView = new CrossHomologyDlg( itsTopFrame, 
       			 aCHSeqList, 
       			 ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX") + ".htm",
       			 aThrEVal);
       			aView.setBlastDetailAction(
          			    itsTopFrame.getBlastResultAction());
       			 if(aView.showDlg() == 0){
      					boolean[] aChkStats = aView.getCheckedValues();
      					DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(aSeqNo, aChkStats, 0);
         				 DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(aSeqNo, aView.getThresholdVal(), 0);
       		 	   }
 		}
 	} catch(Exception ex) {
 		// Database or dialog errors are only printed; nothing is saved after a failure.
 		ex.printStackTrace();
 	}
  }

  /**
   * Get the PP number.
   * @param aSeqNo The associated sequence.
   * @return PP number.
   */
  protected int getSelectedPPairNo(int aSeqNo) {
    // The primer pair number comes from the primer module; -1 is overwritten by whatever the
    // module returns.
    int aPairNo = -1;
      aPairNo = DBModuleFactory.getExpPrimerModule().getPrimerPairNum(aSeqNo);
   return aPairNo;
  }

  /**
   * Get a list of Probe numbers for blast search.
   * @param aSeqNo The sequence associated with the probe.
   * @param aAllOrSelected flag to indicate selected or all probes.
   * @return A list of probe numbers.
   */
  protected List getSelectedProbeNo(int aSeqNo, boolean aAllOrSelected) {
    List aProbeNums = null;
    // In app mode 10 the probe list is sorted, and a selected probe panel row i maps to sorted
    // entry i, e.g. selected rows 0 and 3 give entries 0 and 3; with no selected rows the list is
    // empty.
    if(itsTopFrame.getApp().getAppMode() == 10){
    	List aTmpProbeNums = DBModuleFactory.getExpProbeModuleInstance().getSortedProbeNums(aSeqNo);
    	 aProbeNums = new ArrayList();
    	if(aAllOrSelected == true){
    		aProbeNums = aTmpProbeNums;
    	}
    	else {
    		int countSelectedRows = ((ADProbePanel) itsTopFrame.getProbePanel()).getTable().getSelectedRowCount();
    		int[] iRslt = ((ADProbePanel) itsTopFrame.getProbePanel()).getTable().getSelectedRows();
    		if(countSelectedRows > 0){	
    			for (int j = 1; j <= countSelectedRows; j++) {	 		    		
    				aProbeNums.add(j-1,aTmpProbeNums.get(iRslt[j-1]));
    			}	
    		}	
    	}
    }                                	
    	 else {
    	    // In other modes the probe module decides between all and selected probes.
    	    aProbeNums = DBModuleFactory.getExpProbeModuleInstance().getProbeNum(aSeqNo,
              																   aAllOrSelected);
    	 }                  
    return aProbeNums;
  }

  /**
   * Get a list of sequences that have a blast search performed
   * for the BLAST type specified.
   * @param aSelSeqInfo The original list of sequences.
   * @param aBlFor The BLAST search type.
   * @return A list of updated sequences.
   */
  private List getSeqsWithResults(List aSelSeqInfo, int aBlFor) {

    List aSeqWithResults = new ArrayList();
    // aCol stays 0 for any other type, so column 0 of the status model is tested.
    int aCol = 0;
    switch (aBlFor) {
      case IBlastDataModel.BLAST_AMPLICON :
      case IBlastDataModel.BLAST_PRIMER_PAIR :
        aCol = GUIConstants.PRIMER_COLUMN_INDEX;
        break;
      case IBlastDataModel.BLAST_PROBE :
        aCol = GUIConstants.PROBE_COLUMN_INDEX;
        break;
    }

    TableModel aStatusModel = 
      itsTopFrame.getSearchStatusTable().getModel();
    // On a results tab the selected rows are fragments of its table.
    int aTab = itsTopFrame.getSeqInfoTabPane().getSelectedIndex();
    // On the resequencing or tiling results tab, each selected item's table index is a row of that
    // tab's table rather than of the search status table.
    if (aTab != -1 && aTab == GUIConstants.RESEQUENCING_RESULTS_TAB)
      aStatusModel = itsTopFrame.getReseqResultsTable().getModel();
    else if (aTab != -1 && aTab == GUIConstants.TILING_PROBE_SEARCH_TAB)
      aStatusModel = itsTopFrame.getTilingResultsTable().getModel();
    // Both sides are upper-cased under Locale.ENGLISH, so the comparison ignores case and does not
    // change with the default locale.
    String aNF =
      IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND].
        toUpperCase(Locale.ENGLISH);
    // A cell holding a single space also counts as having no result.
    String aBl = " ";
    for (int i = 0; i < aSelSeqInfo.size(); i++) {
      SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSelSeqInfo.get(i);
      String aStatusInfo =
        ((String) aStatusModel.getValueAt(aSeqInfo.getTableIndex(), aCol))
          .toUpperCase(Locale.ENGLISH);
      // Sequences whose cell is neither value are kept, in selection order.
      if (aStatusInfo.equals(aNF) || aStatusInfo.equals(aBl)) {
        continue;
      } else {
        aSeqWithResults.add(aSeqInfo);
      }
    }
    return aSeqWithResults;
  }

  /**
   * Show the BLAST results.
   * @param aBlFor The type of blast report to show.
   */
  protected void viewBlastResult(int aBlFor) {
    boolean isOutputXML = false;
	String output = "";
    List aProbeNos = null;
    // Only the first selected sequence is shown; with no selection nothing happens.
    if(!itsTopFrame.getSelectedSeqInfo().isEmpty()){
      SelectedSeqInfo aSelSeqInfo =
        (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);

      try {
        int aSelProbeNo = -1;
        
        if ((aBlFor != IBlastDataModel.BLAST_COMPLETE_SEQUENCE)) {
            // Amplicon and primer-pair results are looked up by the sequence's one pair number.
            if((aBlFor == IBlastDataModel.BLAST_AMPLICON) || (aBlFor == IBlastDataModel.BLAST_PRIMER_PAIR)){
              	aSelProbeNo = getSelectedPPairNo(aSelSeqInfo.getSeqNo());
            	aProbeNos = new ArrayList();
            	aProbeNos.add(Integer.toString(aSelProbeNo));
            }
            else{
            	// Probe results are shown for the selected probes only.
            	aProbeNos = getSelectedProbeNo(aSelSeqInfo.getSeqNo(),false);	  
            }
            
          }

          if (aBlFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
        	aProbeNos = new ArrayList();
        	// The complete sequence is looked up by its one BLAST id.
        	aSelProbeNo = getBlastIdForCompleteSequence(aSelSeqInfo.getSeqNo());
        	aProbeNos.add(Integer.toString((aSelProbeNo)));
            
          }
         
          for (int probeIndex = 0; probeIndex < aProbeNos.size(); probeIndex++) {
        	  // The probe numbers of getSelectedProbeNo are Integers, the ids added above Strings.
        	  aSelProbeNo = Integer.parseInt(aProbeNos.get(probeIndex).toString());
        	  // Pages of all ids are concatenated into one text, in list order.
        	  output += DBModuleFactory.getBlastModuleInstance()
        	  			.getBlastResultPg(aSelSeqInfo.getSeqNo(), aBlFor, aSelProbeNo);        	  		
          }          
        // Every view writes to the same output file, replacing the previous view's content.
        String filePath = System.getProperty("user.dir")
        + System.getProperty("file.separator")
        + FileBundle.getValue("OUT_FILES_FOLDER")
        + System.getProperty("file.separator")
        + FileBundle.getValue("OUTPUT_FILE");
        File outssFile = new File(filePath);
        CommonUtils.writeFile(output, filePath);

        if (isOutputXML) {
          String fName = System.getProperty("user.dir")
          + System.getProperty("file.separator")
          + FileBundle.getValue("VIEWER_FLDR")
          + System.getProperty("file.separator")
          + "Blast"
          + System.getProperty("file.separator")
          + FileBundle.getValue("BLAST_VIEWER_FILE");
          BlastUtils.copyFile(new File(fName), outssFile);
        }

        // The written file is opened through SiteLauncher as a file URL.
        SiteLauncher.displaySite("file://" + filePath);
        
        
      } catch (SQLException sqlExc) {
        sqlExc.printStackTrace();
      } catch (IOException ioExc) {
        ioExc.printStackTrace();
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }

  /**
   * Shows the BLAST results.
   * @param aActionIndex The type of blast results to show.
   */
  public void viewBlastResult(int aActionIndex, int appMode, int aBlastType) {
	  boolean isOutputXML = false;
	  	String output = "";
	    List aProbeNos = null;
	    if(!itsTopFrame.getSelectedSeqInfo().isEmpty()){
	      SelectedSeqInfo aSelSeqInfo =
	        (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);

	      try {
	    	int aSelProbeNo = -1;
	    	
	    	String outputFormat = null;
	    	// The stored format decides both whether primer outputs are merged and whether the
	    	// viewer file is used below.
	    	outputFormat = getOutputFormat(aSelSeqInfo.getSeqNo(), aBlastType);
	    	
	        if ((aActionIndex != IBlastDataModel.BLAST_COMPLETE_SEQUENCE)) {
	            if((aActionIndex == IBlastDataModel.BLAST_AMPLICON) || (aActionIndex == IBlastDataModel.BLAST_PRIMER_PAIR)){
	              	aSelProbeNo = getSelectedPPairNo(aSelSeqInfo.getSeqNo());
	            	aProbeNos = new ArrayList();
	            	aProbeNos.add(Integer.toString(aSelProbeNo));
	            }
	            else{
	            	aProbeNos = getSelectedProbeNo(aSelSeqInfo.getSeqNo(),false);	  
	            }
	            
	          }

	          if (aActionIndex == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
	        	aProbeNos = new ArrayList();
	        	aSelProbeNo = getBlastIdForCompleteSequence(aSelSeqInfo.getSeqNo(), aBlastType);
	        	aProbeNos.add(Integer.toString((aSelProbeNo)));
	            
	          }
	          
	          for (int probeIndex = 0; probeIndex < aProbeNos.size(); probeIndex++) {
	        	  aSelProbeNo = Integer.parseInt(aProbeNos.get(probeIndex).toString());
	        	  // The complete sequence uses the methyl result page, keyed by the id alone;
	        	  // other types are fetched with the app mode.
	        	  if(aActionIndex == IBlastDataModel.BLAST_COMPLETE_SEQUENCE){
	        		  output += DBModuleFactory.getBlastModuleInstance()
	        		  	.getMethylBlastResultPg(aSelProbeNo);
	        	  }
	        	  else {
	        		  output += DBModuleFactory.getBlastModuleInstance()
		        	  	.getBlastResultPg(aSelSeqInfo.getSeqNo(), appMode, aActionIndex, aSelProbeNo);  
	        	  }
	        	 	  		
	        	  // The merge runs inside the loop on the whole accumulated text; amplicon and
	        	  // primer-pair lists hold one id, so it runs once.
	        	  if ((aActionIndex == IBlastDataModel.BLAST_AMPLICON || aActionIndex == IBlastDataModel.BLAST_PRIMER_PAIR)
	        			  && (outputFormat.equals("XML"))) {         
	        		  output = processOutputXML(output);
		          } 
	          }          
	        String filePath = System.getProperty("user.dir")
	        + System.getProperty("file.separator")
	        + FileBundle.getValue("OUT_FILES_FOLDER")
	        + System.getProperty("file.separator")
	        + FileBundle.getValue("OUTPUT_FILE");
	        File outssFile = new File(filePath);
	        CommonUtils.writeFile(output, filePath);
	        // For XML, the BLAST viewer file under VIEWER_FLDR and the output file are passed to
	        // BlastUtils.copyFile before the page is opened.
	        if (outputFormat.equals("XML")) {
	            isOutputXML = true;
	          }
	        if (isOutputXML) {
	          String fName = System.getProperty("user.dir")
	          + System.getProperty("file.separator")
	          + FileBundle.getValue("VIEWER_FLDR")
	          + System.getProperty("file.separator")
	          + "Blast"
	          + System.getProperty("file.separator")
	          + FileBundle.getValue("BLAST_VIEWER_FILE");
	          BlastUtils.copyFile(new File(fName), outssFile);
	        }

	        SiteLauncher.displaySite("file://" + filePath);
	        
	        
	      } catch (SQLException sqlExc) {
	        sqlExc.printStackTrace();
	      } catch (IOException ioExc) {
	        ioExc.printStackTrace();
	      } catch (Exception exc) {
	        exc.printStackTrace();
	      }
	    }
  }
  
  /**
   * Keeps every BLAST output of the data and wraps them
   * in an XMLBlastOutput element.
   */
  public String processOutputXML(String output) {
	  // Keeps the document from the first "<?xml" through the first closing BlastOutput tag, plus
	  // the BlastOutput element of every further "<?xml" block. For three concatenated outputs
	  // A, B, C the result is A followed by the BlastOutput elements of B and C.
	  int startIndex = output.indexOf("<?xml");
	  // Needs at least one "<?xml" and one closing BlastOutput tag in the text; without them
	  // substring throws.
	  String tmp = output.substring(startIndex, output.indexOf("</BlastOutput>") + "</BlastOutput>".length());
	  // These indices come from the original text, not from tmp; lastOP collects the BlastOutput
	  // element of each further concatenated block.
	  int lastOPStartIndex = output.lastIndexOf("<BlastOutput>");
	  int lastOPEndIndex = output.lastIndexOf("</BlastOutput>");
	  int lastStartIndex = output.indexOf("<?xml", startIndex + 1);
	  String lastOP = "";
	  // Each pass starts from a further "<?xml" and continues after that block's closing tag, so
	  // every block is taken once.
	  while (lastStartIndex != -1) {
	    lastOPStartIndex = output.indexOf("<BlastOutput>", lastStartIndex);
	    lastOPEndIndex = output.indexOf("</BlastOutput>", lastStartIndex);
	    lastOP += output.substring(lastOPStartIndex, lastOPEndIndex + "</BlastOutput>".length());
	    lastStartIndex = output.indexOf("<?xml", lastOPEndIndex);
	  }
	  StringBuffer xmlDataSummary = new StringBuffer(tmp + lastOP);
	  // xmlData is the same buffer as xmlDataSummary; both inserts below change that single
	  // buffer.
	  StringBuffer xmlData = xmlDataSummary;
	  
	  int strtIdx = xmlData.indexOf("<BlastOutput>");
	  // The opening tag goes before the first BlastOutput element; since the text starts with
	  // "<?xml", that element is never at index 0.
	  if ( strtIdx > 0 ) {
	    xmlData.insert(strtIdx, "<XMLBlastOutput>");						    				          
	  }						      
	  
	  // The wrapper closes right after the last closing BlastOutput tag, so all kept outputs sit
	  // inside one XMLBlastOutput element.
	  strtIdx = xmlData.toString().lastIndexOf("</BlastOutput>");
	  if ( strtIdx > 0 ) {
	    xmlData.insert(strtIdx + "</BlastOutput>".length(), "</XMLBlastOutput>");						    				          
	  }
	  return xmlData.toString();
   
	  }

  /**
   * Shows the specified BLAST Result.
   * @param aBlFor The BLAST search type.
   * @param aProbeNum The probe/oligo number.
   */
  public void viewBlastResult(int aBlFor, int aProbeNum) {
    // Fetches one result page and writes it as is, without XML merging or the viewer file.
    String output = "";
    if(!itsTopFrame.getSelectedSeqInfo().isEmpty()){
      SelectedSeqInfo aSelSeqInfo =
        (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);

      try {
        output = DBModuleFactory.getBlastModuleInstance()
        .getBlastResultPg(aSelSeqInfo.getSeqNo(), aBlFor, aProbeNum);

        String filePath = System.getProperty("user.dir")
        + System.getProperty("file.separator")
        + FileBundle.getValue("OUT_FILES_FOLDER")
        + System.getProperty("file.separator")
        + FileBundle.getValue("OUTPUT_FILE");
        CommonUtils.writeFile(output, filePath);

        SiteLauncher.displaySite("file://" + filePath);
      } catch (SQLException sqlExc) {
        sqlExc.printStackTrace();
      } catch (IOException ioExc) {
        ioExc.printStackTrace();
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }

public void viewBlastResult(int aBlFor, List aProbeNos, int aBlastType) {
		
    // Needs a selected sequence and at least one id; every entry of aProbeNos must be an Integer.
    if ((!itsTopFrame.getSelectedSeqInfo().isEmpty()) && !aProbeNos.isEmpty()) {
      SelectedSeqInfo aSelSeqInfo =
        (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
      String outputFormat = null;
      // The stored format is replaced below by the format detected from the fetched text.
      outputFormat = getOutputFormat(aSelSeqInfo.getSeqNo(), aBlastType);
      String output = "";
      try {
    	  
    	for (int probeIndex = 0; probeIndex < aProbeNos.size(); probeIndex++) {
    		int aSelProbeNo = ((Integer)aProbeNos.get(probeIndex)).intValue();
        	output += DBModuleFactory.getBlastModuleInstance()
        	  			.getBlastResultPg(aSelSeqInfo.getSeqNo(), aBlFor, aSelProbeNo);        	  		
          } 
    	
    	// Any "<?xml" in the combined text makes it XML; otherwise it is treated as HTML.
    	int xmlIndex = output.indexOf("<?xml");
        if (xmlIndex != -1) {
           outputFormat = "XML";
        } else {
           outputFormat = "HTML";
        }
    	  // Oligo results in XML are merged into one XMLBlastOutput document; an empty text is
    	  // left as it is.
    	  if ((aBlFor == IBlastDataModel.BLAST_PRIMER_PAIR || aBlFor == IBlastDataModel.BLAST_AMPLICON || aBlFor == IBlastDataModel.BLAST_PROBE)
    			  && (outputFormat.equals("XML")) && (output.length()>0)) {         
    		  output = processOutputXML(output);
          }   
        String filePath = System.getProperty("user.dir")
        + System.getProperty("file.separator")
        + FileBundle.getValue("OUT_FILES_FOLDER")
        + System.getProperty("file.separator")
        + FileBundle.getValue("OUTPUT_FILE");
        File out = new File(filePath);
        CommonUtils.writeFile(output, filePath);

        // The viewer file is used only for XML output, as in the other views.
        if (outputFormat.equals("XML")) {
          String fName = System.getProperty("user.dir")
          + System.getProperty("file.separator")
          + FileBundle.getValue("VIEWER_FLDR")
          + System.getProperty("file.separator")
          + "Blast"
          + System.getProperty("file.separator")
          + FileBundle.getValue("BLAST_VIEWER_FILE");
          BlastUtils.copyFile(new File(fName), out);
        }
       

        SiteLauncher.displaySite("file://" + filePath);
      }  catch (IOException ioExc) {
        ioExc.printStackTrace();
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }

/**
 * Returns the format stored for the sequence and BLAST type, or null when the lookup throws.
 */
public String getOutputFormat(int seqNo, int blastType) {
	String blastOutputFormat = null;
	try {
		blastOutputFormat = DBModuleFactory.getBlastParameterModule().
		getOutputFromat(seqNo, blastType);
	} catch(Exception e) {
		blastOutputFormat = null;
	}
	return blastOutputFormat;
}


}
