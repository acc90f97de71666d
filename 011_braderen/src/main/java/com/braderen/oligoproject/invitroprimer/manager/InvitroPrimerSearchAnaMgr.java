package com.braderen.oligoproject.invitroprimer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.CodonInfoParameters;
import com.braderen.common.taggedprimers.analysis.TaggedPrimerSearch;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * <H5>
 * Description: This class is used for primer search for individual selected
 * seq and save the results in database based on its search status.
 * </H5>
 */

public class InvitroPrimerSearchAnaMgr extends OligoAnalysisManager
{ 
	
	/* primer parameters */
	protected GenTaggedPrimerParams 	itsParameter;
	protected List itsStopCodonList;
	
	/*
	 * Constructor to initialize all the parameters needed by primer search
	 * manager
	 */
	public InvitroPrimerSearchAnaMgr(List li_SelSeqInfo,
			SearchProgressModel searchprgmodel,
			ReactionConditions rconds,
			TableModel tableModel,
			GenTaggedPrimerParams primertag,List stopCodonList)
	{
		super(li_SelSeqInfo,searchprgmodel,rconds,tableModel);
		itsParameter = primertag; 
		itsStopCodonList = stopCodonList;
	}

	public void execute()
	{				
		primerSearch();
	}

	/*
	 * Function to read selected seq info from select seq manager and search for
	 * primers for the selected seq and add primer search results in database.
	 */
	public void primerSearch()
	{
		try
		{
			Thread.sleep(200);
			
			// The loop also checks the continue flag, so that stopping the search skips the
			// remaining sequences.
			for (Iterator iterator = itsSelSeqInfoList.iterator(); iterator
					.hasNext()
					&& itsSearchPrgModel.getContinueSearch();)
			{
				SelectedSeqInfo selseqinfo = (SelectedSeqInfo) iterator.next();
				try
				{
				
				// set current selected sequence for status update feature
				setSelectedSeqInfo(selseqinfo);					
					
				String originalSeq = CommonUtils.sanitizeSequence(this.getSeqFromDB(selseqinfo.getSeqNo()));
				CDSInfo cds = PApplication.itsSeqModule.getCDSRegion(selseqinfo.getSeqNo());
				
				String searchSeq = originalSeq;
				
				// Shorten the search sequence for large sequence
				int boolSum = itsParameter.getMaxLength()+50;
				// The sequence is shortened only when the CDS spans more than twice boolSum; for
				// example, with a max length of 30, boolSum is 80 and the CDS must exceed 160
				// bases.
				if ((cds.getCDSEndPos() - cds.getCDSStartPos()) > (2*boolSum))
				{
					// This keeps everything up to boolSum bases past the CDS start, then the last
					// boolSum bases of the CDS and everything after it. The interior of the CDS is
					// dropped, so the search only sees both CDS ends.
					searchSeq = originalSeq.substring(0,(cds.getCDSStartPos()-1)+boolSum)+originalSeq.substring(cds.getCDSEndPos()-boolSum);
					// The end position is moved to match the shortened sequence, where the CDS now
					// covers exactly 2*boolSum bases after its start. The change is made on the
					// CDSInfo returned for this sequence number.
					cds.setCDSEndPos(cds.getCDSStartPos()-1+(2*boolSum));
				}
				
				TaggedPrimerSearch invitroPrimerAnalysis = new TaggedPrimerSearch(itsSearchPrgModel,
	                    itsParameter,
	                    itsRConds,
	                    selseqinfo,searchSeq,originalSeq,
	                    itsStopCodonList,
	                    cds,
	                    new com.braderen.common.oligo.control.HomologyAvoidRegions());
				invitroPrimerAnalysis.search();			
				//delete existing primer records, if present
				saveResults(invitroPrimerAnalysis);
				}
				catch (Exception excep)
				{
					excep.printStackTrace();
				}
			}
		}
		catch (Exception excep)
		{
			excep.printStackTrace();
		}
		// This runs after both normal completion and an exception, so the progress model is always
		// marked done.
		itsSearchPrgModel.setDone();
		
	}

	/* Search completed and updating search progress module */
	private void saveResults(PrimerSearch analysis)
	{
		TableModel tableModel = this.itsTableModel;
		int selSeqNo = itsSelSeqInfo.getSeqNo();
		int status = 0;
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
		// Progress counters are updated even when the search was cancelled, so the processed count
		// includes the sequence that was interrupted.
		itsSearchPrgModel.incrementNumErrorMsgs(analysis.getNumErrorMsg());
		// When the search was cancelled, no result or error is written for the current sequence.
		if (itsSearchPrgModel.getContinueSearch())
		{
								
			status = analysis.getNumErrorMsg();
			
			// Only error counts of 0 and 1 are handled. Any other count leaves the database and
			// the table untouched.
			switch (status)
			{
				case 0:
					List primerResultData = analysis.genResultData();
					analysis.setPairs(primerResultData);					
					// The first entry after analysis.setPairs is stored as the checked pair, and its
					// rating becomes the sequence status. This assumes the result list is not
					// empty.
					PrimerPair bestPrmPair = (PrimerPair)primerResultData.get(0);
					bestPrmPair.setChecked(IAppParameters.CHECKED);
					String primerRating= CommonUtils.getSearchStatus(bestPrmPair.getPairRating());
					
					DBModuleFactory.getInvitroPrimerModuleInstance().add(primerResultData,selSeqNo,1);
					DBModuleFactory.getRCondModuleInstance().add(selSeqNo,7,
							itsRConds);

					PApplication.itsSeqModule.updateSearchStatus(selSeqNo,
							"INVITROPRIMERSEARCHSTATUS",
							primerRating);
					tableModel.setValueAt(primerRating, itsSelSeqInfo.getTableIndex(), GUIConstants.INVITRO_COLUMN_INDEX);
					break;
				case 1:
					// Old primer records are removed before the error is recorded, so no stale
					// primers remain next to the error status.
					DBModuleFactory.getInvitroPrimerModuleInstance().delete(selSeqNo);
					DBModuleFactory.getInvitroPrimerModuleInstance().addPrimerSearchError(selSeqNo,analysis.getErrorMsg());
					PApplication.itsSeqModule.updateSearchStatus(selSeqNo,
							"INVITROPRIMERSEARCHSTATUS",
							IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);//error
					tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND], itsSelSeqInfo.getTableIndex(), GUIConstants.INVITRO_COLUMN_INDEX);
					break;	
			}
			
		}
	}
	
	private List readCodonParam()
	{
		CodonInfoParameters codonParam;
		try
		{
			ObjectInputStream objectinputstream = new ObjectInputStream(new FileInputStream
																		(System.getProperty("user.dir")+System.getProperty("file.separator")+
																		 FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+
																		 FileBundle.getValue("CODON_PARAM")));
			codonParam = (CodonInfoParameters) objectinputstream.readObject();
			objectinputstream.close();
		}
		catch (Exception exception)
		{
			codonParam = (new CodonInfoParameters());
		}
		// If the codon file is missing or cannot be read, the stop codon list comes from a default
		// CodonInfoParameters.
		return codonParam.getStopCodonList();
	}
	
}
