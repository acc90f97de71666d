/*
 * Runs a resequencing probe search on the first selected sequence. The sequence, its homology list
 * and its repeat regions are loaded and handed to a fragmenter. A job scheduler is built with this
 * object as its handler. nextJob turns each fragment into an analysis job, and saveJobResult
 * stores each finished fragment with its probes and status. execute first deletes fragments left
 * by an earlier search, then starts the scheduler and polls until no job runs. The progress
 * model's continue flag is read by both the main flow and the handler methods to stop early.
 */
package com.braderen.oligoproject.resequencing.manager;

import com.braderen.ad.database.ADSequenceModule;
import com.braderen.common.general.control.IJob;
import com.braderen.common.general.control.IMultipleJobHandler;
import com.braderen.common.general.control.MultipleJobScheduler;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.resequencing.data.ResequencedSequence;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.resequencing.ResequencingBundle;
import com.braderen.oligoproject.resequencing.analysis.ResequencingAnalysis;
import com.braderen.oligoproject.resequencing.control.ResequenceFragmenter;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public class ReseqSearchAnaManager extends OligoAnalysisManager implements IMultipleJobHandler {
	
	private ReseqProbeParameters itsReseqParameter;
	private NSequence itsBaseSequence;
	private ResequenceFragmenter itsSeqFragmenter;
	private long itsTotalProbes = 0;
	private int itsProbeType = 0;
	private final int MAX_ALLOWED_JOB_INSTANCE = 15;
	/**
	 * Passed to the scheduler as its job limit of 15.
	 */
	private int itsMaxJobAllowed = MAX_ALLOWED_JOB_INSTANCE;
	private MultipleJobScheduler itsMultipleJobScheduler;
	private boolean itsHasNextJob = false;	
	private boolean itsToContinueScheduling = false;
	private TopFrame itsTopFrame;
	
/**
 * ReseqSearchAnaManager constructor
 */	
	public ReseqSearchAnaManager (TopFrame topFrame,
								  java.util.List pSelectedSeqList,
								  SearchProgressModel pSearchPrgModel,
								  ReactionConditions PRConds,
								  TableModel pSearchStatusTblModel,
								  int pProbeSearch,
								  ReseqProbeParameters reseqParameter) {
		super(pSelectedSeqList, pSearchPrgModel, PRConds, pSearchStatusTblModel, pProbeSearch);		
		itsReseqParameter = reseqParameter;
		itsTopFrame = topFrame;
		init();
	}

	private void init() {
		// Only the first selected sequence is used, so an empty list throws here. This call must
		// come first because the lines below read itsSelSeqInfo.
		setSelectedSeqInfo((SelectedSeqInfo)getSelSeqInfoList().get(0));
		itsBaseSequence = new NSequence();
		itsBaseSequence.setBases(new BigString(getSeqFromDB(itsSelSeqInfo.getSeqNo())));
		itsBaseSequence.setAccNo(itsSelSeqInfo.getAccNo());
		itsBaseSequence.setLength(itsSelSeqInfo.getSeqLength());
		itsBaseSequence.setSeqNo(itsSelSeqInfo.getSeqNo());
		itsBaseSequence.setPrimerStatus(itsSelSeqInfo.getPrimerStatus());
		itsBaseSequence.setProbeStatus(itsSelSeqInfo.getProbeStatus());
		
		java.util.List repeate = new ArrayList();
		try{
			// If the lookup fails, the fragmenter gets the empty list created above and works with
			// no homology regions.
			repeate = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo(),1);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		java.util.List repeatsWithNoExcRegsForATR = new ArrayList();
		java.util.List repeatsWithoutExcRegs = PApplication.itsSeqModule.getRepeatRegions(itsBaseSequence.getSeqNo());
		
		// Both range ends are passed one lower than stored, so a range of 1 to 100 reaches the
		// fragmenter as 0 to 99.
		itsSeqFragmenter = new ResequenceFragmenter(itsBaseSequence, itsReseqParameter.
				getReseqLowerRange()-1, itsReseqParameter.getReseqUpperRange()-1, 
				itsReseqParameter.getProbeLength(), itsReseqParameter,repeate, repeatsWithoutExcRegs); 
		itsMultipleJobScheduler = new MultipleJobScheduler(this, itsMaxJobAllowed);
	}
	
/**
 * @see com.braderen.oligoproject.general.manager.OligoAnalysisManager#execute()
 */
	public void execute() {
		resequencing();
	}
	

	private void resequencing() {
		Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
		Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {			
			e.printStackTrace();
		}
		// If the progress model already says stop, nothing below runs and the model is not marked
		// done.
		if(itsSearchPrgModel.getContinueSearch()) {
			itsSearchPrgModel.setMaxValue(itsSeqFragmenter.getTaskLength());
			com.braderen.common.general.data.SelectedSeqInfo selectedSequence; 
			selectedSequence = (com.braderen.common.general.data.SelectedSeqInfo) 
				getSelSeqInfoList().get(0);
			itsReseqParameter.setExpProbeSearchLocation(2);
			final SearchProgressDialog aSearchPrgDlg = new SearchProgressDialog
						(itsTopFrame, itsSearchPrgModel, 3, true);
			Runnable runnableObj = new Runnable(){
				public void run() {
					aSearchPrgDlg.showDlg();
				}
			} ;
			// Runs showDlg on its own thread, so the search below goes on without waiting for that
			// call to return.
			new Thread(runnableObj).start();
			// Fragments exist only if an earlier search set the status to "Found", so they are
			// cleared before new ones are written.
			if (itsBaseSequence.getProbeStatus().equals("Found")){ 
				itsTopFrame.setCursor(waitCursor);
				itsTopFrame.getStatusBar().setStatusBarLbl(
						MenuBundle.getValue("DEL_SEQ_TITLE"));
				// remove the fragments of an earlier search in batches of 500
				int partitionSize = 500;
				int delRangeStart=0, delRangeEnd=0;
				boolean isEnd=false;
				java.util.List frgmntSeqNoList = PApplication.itsSeqModule.
							getFragementSeqNoList(itsSelSeqInfo.getSeqNo());
				while (itsSearchPrgModel.getContinueSearch() && !isEnd){
					// The last batch shrinks to what is left. For 1230 fragments the batches are
					// 500, 500 and 230, and then delRangeStart reaches 1230 and the loop ends. An
					// empty list gives one empty batch and then ends. Clearing the continue flag
					// stops deletion between batches.
					if (frgmntSeqNoList.size()-delRangeStart >= partitionSize)
						partitionSize = 500;
					else 
						partitionSize = frgmntSeqNoList.size()-delRangeStart;
					java.util.List deleteSeqList =frgmntSeqNoList.subList(
							delRangeStart, delRangeStart+partitionSize);
					DBModuleFactory.getBlastModuleInstance().delete(
							deleteSeqList);
					DBModuleFactory.getBlastParameterModule().delete(
							deleteSeqList);
					((ADSequenceModule) PApplication.itsSeqModule).deleteSeqFrmNSequence(
							deleteSeqList);
					DBModuleFactory.getSearchParamsModule().delete(
							deleteSeqList);
					DBModuleFactory.getRCondModuleInstance().delete(
							deleteSeqList);
					DBModuleFactory.getExpProbeModuleInstance().delete(
							deleteSeqList);					
					delRangeStart = delRangeStart + partitionSize;
					if(delRangeStart >= frgmntSeqNoList.size())
						isEnd = true;
				}	
				itsTopFrame.setCursor(defaultCursor);
			} 
			// If there are no fragments, the search finishes at once with nothing scheduled.
			itsSearchPrgModel.setMaxValue(itsSeqFragmenter.getTaskLength());
			if (itsSearchPrgModel.getMaxValue() == 0){
				itsSearchPrgModel.setDone();
				itsTopFrame.setCursor(defaultCursor);
				return;
			}
			if(itsSearchPrgModel.getContinueSearch()){
				itsTopFrame.getStatusBar().setStatusBarLbl(
						ResequencingBundle.getValue("STATUSBAR_PROBE_SEARCH"));
			}
			else {				
				itsSearchPrgModel.setDone();
				itsTopFrame.setCursor(defaultCursor);
				return;
			}
			// Stores the reaction conditions under the base sequence number before any job runs.
			DBModuleFactory.getRCondModuleInstance().add(itsSelSeqInfo.getSeqNo(),
					0,itsRConds);
			itsToContinueScheduling = true;
			itsHasNextJob = true;
			itsMultipleJobScheduler.startScheduler();
			
			// Polls every 1125 ms and leaves once the scheduler reports no running job.
			while (true){
				try {
				      Thread.currentThread();
				      Thread.sleep(1125);
				} catch(InterruptedException ex) {
						ex.printStackTrace();
				}
				if(!itsMultipleJobScheduler.isAnyJobRunning()) {
					break;
				}
			}
			
			// Takes back two percent of the maximum using integer division. With a maximum of 1000
			// the current value drops by 20; with a maximum under 100 it does not change.
			itsSearchPrgModel.setCurrentValue(itsSearchPrgModel.getCurrentValue()-
					2*(itsSearchPrgModel.getMaxValue()/100));
			// After a stop, waits again in 1 s steps until the running job count is zero.
			if (!itsSearchPrgModel.getContinueSearch()){
			while (true) {
				try {
				      Thread.currentThread();
				      Thread.sleep(1000);
				  } catch(InterruptedException ex) {
					  ex.printStackTrace();
				  }
				  if (itsMultipleJobScheduler.getRunningJobCount()==0) {
					  break;
				  }
				}
			}
			
    		// The base sequence is marked "Found" in the database and in the status table whether
    		// or not the search was stopped early.
    		PApplication.itsSeqModule.
    			updateSearchStatus(itsSelSeqInfo.getSeqNo(),
    			"RESEQUENCINGPROBESEARCHSTATUS", "Found");
			itsTopFrame.getSearchStatusTable().getModel().setValueAt("Found",
					getSelectedSeqInfo().getTableIndex() ,GUIConstants.PROBE_COLUMN_INDEX);	
			itsMultipleJobScheduler.stopScheduler();
			itsSearchPrgModel.setDone();
			itsSearchPrgModel.setIntrupted();
			itsTopFrame.setSelectedSeqTab(GUIConstants.RESEQUENCING_RESULTS_TAB);
			itsTopFrame.setCursor(defaultCursor);
		}
	}
	

/**
 * @return MAX_ALLOWED_JOB_INSTANCE
 */
	public int getMaximumJobInstance() {		
		// Returns the constant, not itsMaxJobAllowed; both are 15.
		return MAX_ALLOWED_JOB_INSTANCE;
	}

/**
 * @return true if there is next JOB, otherwise false
 */
	public boolean hasNextJob() {		
		return itsSeqFragmenter.hasNextFragment();
	}

	/**
	 * Reads the progress model's flag, not itsToContinueScheduling.
	 */
	public boolean isToContinueScheduling() {		
		return itsSearchPrgModel.getContinueSearch();
	}

	/**
	 * Synchronized so that results from parallel jobs are stored one at a time and the probe total
	 * and progress counters are not updated at once. The job must be a ResequencingAnalysis, or
	 * the casts fail.
	 */
	public synchronized void saveJobResult(IJob server){
		List resultList;
		int fragSeqNo;
		ExpProbeModule expProbeModule =  
			DBModuleFactory.getExpProbeModuleInstance();
		NSequence expProbeSeq = 
			((ResequencingAnalysis)server).getNSequence();
		// Each probe gets the number returned when the fragment is stored, while the status and
		// probe rows below are keyed by the fragment's own getSeqNo.
		fragSeqNo = PApplication.itsSeqModule.addFragemnetSeq
			(expProbeSeq);
		resultList = (List) server.getJobResult();
		if(resultList.size()>0){
			for(int i=0;i<resultList.size();i++){
				((Probe)resultList.get(i)).setSeqNo(fragSeqNo);
			}
			itsTotalProbes = itsTotalProbes + resultList.size();
			expProbeModule.add(resultList,expProbeSeq.getSeqNo());
			PApplication.itsSeqModule.
			updateSearchStatus(expProbeSeq.getSeqNo(), 
			"RESEQUENCINGPROBESEARCHSTATUS", "Found");	
		}
		else{			
			PApplication.itsSeqModule.
			updateSearchStatus(expProbeSeq.getSeqNo(),
			"RESEQUENCINGPROBESEARCHSTATUS", 
			IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
			itsSearchPrgModel.incrementNumErrorMsgs(1);;
		}
		// An error count of 0 records the search and probe type, and 1 records the formatted error
		// message. Any other count records neither.
		switch (((ResequencingAnalysis)server).getNumErrorMsg()) {
		case 0:
			expProbeModule.addProbeSearchType(expProbeSeq.getSeqNo(), 
			itsSearchPrgModel.getSearchType(), 
			ResequencingAnalysis.getProbeType());
			break;
		case 1:				
			expProbeModule.addSearchError(expProbeSeq.getSeqNo(), 
			((ResequencingAnalysis)server).formaSearchErrMsg(""));
			break;
		} 
		// Progress advances by one per finished fragment, against the maximum set from the
		// fragmenter's task length.
		itsSearchPrgModel.updateCurrentValue(1);
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
	}

	public IJob nextJob() {
		// Returns null once the fragmenter is exhausted. After a stop it clears
		// itsToContinueScheduling but still builds a job for the fragment it takes.
		if(itsSeqFragmenter.hasNextFragment()){
			if(!itsSearchPrgModel.getContinueSearch()) 
				itsToContinueScheduling = false;
			NSequence tempSequence = itsSeqFragmenter.getNextFragment();
			com.braderen.common.general.data.SelectedSeqInfo selectedSequence; 
			selectedSequence = (com.braderen.common.general.data.SelectedSeqInfo) 
				getSelSeqInfoList().get(0);
			Snp snp = new Snp();
			com.braderen.common.oligo.control.HomologyAvoidRegions aCntrl = new com.braderen.common.oligo.control.HomologyAvoidRegions();
			// The cast requires the fragmenter to yield ResequencedSequence objects. Each job gets
			// a new Snp and HomologyAvoidRegions but shares the progress model, parameters and
			// reaction conditions.
			return new ResequencingAnalysis((ResequencedSequence)tempSequence, snp, 
			itsSearchPrgModel, itsReseqParameter, itsRConds, selectedSequence, aCntrl );
		}
		itsHasNextJob = false;
		return null;
	}
}
