/*
 * Runs a primer-pair search over a stored sequence one fragment at a time and saves each
 * fragment's result to the database. The constructor loads the sequence and builds a
 * SequenceFragementer whose task length sets the progress range. execute calls primerSearch, which
 * resets the search parameters for each fragment, runs a PrimerSearch and passes it to
 * saveResults. saveResults stores the fragment with its pairs or its error, then advances the
 * fragmenter. The shared GenomePrimerParameters object is changed in place throughout.
 */
package com.braderen.oligoproject.genomeprimer.manager;

import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.genomeprimer.data.GenomePrimerParameters;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.genomeseq.utility.SequenceFragementer;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public class GenomeArrSearchAnaMng extends OligoAnalysisManager
{
	/**
	 * Together with itsSelSearchOption, holds the settings that setSearchOption writes back into
	 * itsParameter before each fragment; saveResults sets the option to 1 in fragment modes 0 and
	 * 1.
	 */
	private int itsMaxBasesFromEnd;
	private int itsSelSearchOption;
	private NSequence itsSelNSequence;
	
	private SequenceFragementer itsSeqFragementer;
	
	//Search Conditions
	protected GenomePrimerParameters   itsParameter;
	private int itsMinProdLen;
	private int itsMinPrimerLen;
	
	
	@Override
	public void execute() 
	{
		primerSearch();
	}

	public GenomeArrSearchAnaMng(List aSelSeqInfoList,SearchProgressModel aSearchPrgModel,ReactionConditions aRConds,TableModel aOligoTableModel,GenomePrimerParameters aParameter)
	{	
		super(aSelSeqInfoList,aSearchPrgModel,aRConds,aOligoTableModel);
		
		itsParameter = aParameter;
			
		//case default .. For Location of Pair Search
		itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
		itsSelSearchOption = itsParameter.getSearchLocation();
		
		// Takes the smaller value of each min/max pair, so swapped bounds still give a lower
		// bound; itsMinProdLen feeds the max-bases-from-end calculation.
		itsMinProdLen = Math.min(itsParameter.getMinProductLen(),itsParameter.getMaxProductLen());
		itsMinPrimerLen = Math.min(itsParameter.getMinLength(),itsParameter.getMaxLength());
		
		itsParameter.setMultiplex(false);
		
		// itsSelSeqInfo comes from the superclass constructor, so this must follow the super call;
		// getNSeqFromDB returns null if loading fails.
		itsSelNSequence = getNSeqFromDB(itsSelSeqInfo.getSeqNo());
		
		itsSeqFragementer = new SequenceFragementer(itsSelNSequence,itsParameter);
		
		itsSearchPrgModel.setMaxValue(itsSeqFragementer.getTaskLength());
		
		System.out.println("MAX >> PRG BAR VALUE >>>> "+ itsSearchPrgModel.getMaxValue());
	}
	
	/**
	 * If the sequence is shorter than the larger product-length bound, stops with a message, since
	 * no product could fit. Otherwise marks the sequence as in progress and searches fragments
	 * until the fragmenter runs out or the progress model's continue flag is cleared. An exception
	 * ends the loop, and setDone still runs afterwards.
	 */
	public void primerSearch()
	{
		try
		{
			Thread.sleep(200);
			ReferenceQueue itsRQueue = new ReferenceQueue();
			
			SelectedSeqInfo itsSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
			
			int itsMaxPL = Math.max(itsParameter.getMaxProductLen(), itsParameter.getMinProductLen());
			
			if(itsSeqInfo.getSeqLength() <  itsMaxPL)
			{
				itsSearchPrgModel.setShowEndMsg(false);
				itsSearchPrgModel.setDone();
				MessageDialog.display(PrimerBundle.getValue("MAX_FRAGEMENT_LEN"));
				return;
			}
				
			List itsAvoidRegionList = new ArrayList();
			// Homology regions are loaded only when C homology is to be avoided; otherwise an
			// empty list is registered.
			if(itsParameter.isAvoidCHomology())
				itsAvoidRegionList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSeqInfo.getSeqNo());
			
			AvoidRegions itsAvoidRegions = new HomologyAvoidRegions();
			itsAvoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, itsAvoidRegionList);
			
			//to set primers for multiplex primers
			itsParameter.setAlternateOligoCount(0);
						
			//delete segment fragements of selected sequence
			if(itsSelNSequence.getGNSearchStatus() == NSequence.GENOME_ANALYSIS_DONE)
				deleteFragements(itsSelNSequence.getSeqNo());
			
			//analysis search option hold
			Snp it = new Snp();
			
			//To change Sequence GN search status to In Progress
			updateSeqGNStatus(itsSelNSequence.getSeqNo());
			
			int itsIndex = 0;
			
			while(itsSeqFragementer.hasNext() && itsSearchPrgModel.getContinueSearch())
			{
	        	NSequence itsFragement = (NSequence)itsSeqFragementer.next();
	        	
	        	String itsNSeqBase = itsFragement.getBases().toString();
				// The shared SelectedSeqInfo length is set to the fragment length, so the search
				// treats the fragment as the whole template; the fragment's start offset is passed
				// to PrimerSearch separately.
				itsSeqInfo.setSeqLength(itsNSeqBase.length());	
				//To Reset Search Options
				setSearchOption(it,itsNSeqBase.length());
				
		 		//clear failed primer record
		 		itsAvoidRegions.clearFailureCount();
		 		
		 		//search started on particular fragement
		 		PrimerSearch itsPrimerSearch = new PrimerSearch(itsNSeqBase,it,itsSearchPrgModel,itsParameter,itsRConds,itsSeqInfo,itsAvoidRegions,new TemplateStruct(),itsFragement.getStartFrom()); //create new object each time
		 		
		 		WeakReference itsWeakPS = new WeakReference(itsPrimerSearch,itsRQueue);
		 			
                itsPrimerSearch.search();
                
                // Incremented before saving, so fragment accession suffixes start at 1.
                itsIndex++;
                
                //save the search result and update the indices
                saveResults(itsFragement,itsPrimerSearch,itsIndex);
                
                itsPrimerSearch = null;
			}	
        }
		catch(Exception e)
		{
			e.printStackTrace();
		}
        itsSearchPrgModel.setDone();
	}
	
	/** Delete all fragements of selected sequence
	 * @param seqNo
	 */
	public void deleteFragements(int seqNo)
	{
		try
		{
			// Removes the sequence's stored fragments; it is called only when a genome analysis is
			// already done. Exceptions are printed and otherwise ignored.
			PApplication.itsSeqModule.deleteAllSeqFragements(seqNo, 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing once the search has been cancelled. With zero errors it saves the pair list
	 * with the first pair checked, uses that pair's rating as status, and places the next fragment
	 * from the antisense primer's start. With one error it clears results, stores the error, sets
	 * status to not found, and moves past the whole fragment. Other error counts save only the
	 * fragment and leave the end position at 0.
	 */
	private void saveResults(NSequence aFragement,PrimerSearch aPS,int selIndex)
	{
		int itsEndPosition = 0;
		try
		{
			 if(itsSearchPrgModel.getContinueSearch())
			 {
				//save fragement to database
				int itsFSeqId = saveSeqFragement(aFragement,selIndex);
				
                switch(aPS.getNumErrorMsg()) 
                {
                	case 0:
                	{
	                    List selList = aPS.genResultData();
	
	                    aPS.setPairs(selList);
	
	                    PrimerPair itsSelPPair = (PrimerPair)selList.get(0);
	
	                    itsSelPPair.setChecked(IAppParameters.CHECKED);
	                            
	                    String itsPPRating = CommonUtils.getSearchStatus(itsSelPPair.getPairRating());
	                    
	                    // save results in DB...
	                    DBModuleFactory.getExpPrimerModule().add(selList,itsFSeqId);
	                    
	                    //adding record of successful search for analysis
	                    DBModuleFactory.getRCondModuleInstance().add(itsFSeqId, 1, itsRConds);
	                     
	                    //update selected sequence search status
	                    PApplication.itsSeqModule.updateSearchStatus(itsFSeqId,"PRIMERSEARCHSTATUS",itsPPRating);
		            	
		            	itsEndPosition = itsSelPPair.getAntiSensePrimer().getstartPos();
		            	
		            	updateBlastStatus(itsFSeqId,false);
                        break;	
                	}
                	
                	case 1:
                	{
                		 DBModuleFactory.getExpPrimerModule().delete(itsFSeqId);
                		 
                		 //updating db for failure msg
                		 DBModuleFactory.getExpPrimerModule().addPrimerSearchError(itsFSeqId,aPS.getErrorMsg());
	                     
                		 //update selected sequence search status
	                     PApplication.itsSeqModule.updateSearchStatus(itsFSeqId, "PRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
	                     
	                     updateBlastStatus(itsFSeqId,true);
	                     
	                     itsEndPosition = itsSeqFragementer.getStartPosition() + itsSeqFragementer.getFragementLength();
                		 break;
                	}
                	default:
                		break;
                }
                
	        	// Modes 0 and 1 place the next fragment from itsEndPosition and switch all later
	        	// fragments to location option 1 with the max-bases-from-end check on; mode 2
	        	// advances without an end position; other modes do not advance here.
	        	switch(itsParameter.getFragementMode()){
	        		case 0:
	        		case 1:{
	        			itsSeqFragementer.setOligoEndPosition(itsEndPosition);
	        			itsSeqFragementer.setNextFragementSP();
	        			itsSelSearchOption = 1;
	        			itsParameter.setSearchLocation(1);
	        			itsParameter.setMaxBasesFromEndCheck(true);
	        			break;
	        		}
	        		case 2:{
	        			itsSeqFragementer.setNextFragementSP();
	        			break;
	        		}
	        	}
			 }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks the fragment as a primer fragment and derives its accession from the parent's: "ABC"
	 * with index 3 becomes "*ABC-PP3". The id returned by addFragemnetSeq is the key that
	 * saveResults uses for every later record.
	 */
	protected int saveSeqFragement(NSequence aFragement, int selIndex)
	{
		aFragement.setAccNo("*" + aFragement.getAccNo() + "-PP" + selIndex);
		aFragement.setSeqType(NSequence.PRIMER_FRAGMENT_SEQ);
		
		return PApplication.itsSeqModule.addFragemnetSeq(aFragement);
	}
	
	/**
	 * Restores the saved location settings, then narrows them for this fragment length. If the SNP
	 * location is outside 1..length, max bases from end becomes length minus minimum product
	 * length plus 1, at least 1, and is capped by itsMaxBasesFromEnd when that check is on. For
	 * example, length 1000 with minimum product 200 gives 801, capped to 50 if the limit is 50.
	 * Options 0 and 7 map to location 0, options 1 and 8 to location 1, and other options keep the
	 * restored values.
	 */
	private void setSearchOption(Snp it,int itsSelNSeqLen)
	{
		itsParameter.setMaxBasesFromEnd(itsMaxBasesFromEnd);
		itsParameter.setSearchLocation(itsSelSearchOption);
		
		int itsTempMaxBasesFromEnd = 0;
		
		if((it.getSNPLocation() <= 0) || (it.getSNPLocation() > itsSelNSeqLen)) 
        {		
			//length - minimum product length+1
			itsTempMaxBasesFromEnd = Math.max(1, itsSelNSeqLen - itsMinProdLen + 1);
			
        	//limit to max bases from 3' end if that option is checked
			if(itsParameter.isMaxBasesFromEndCheck())
            {
				itsTempMaxBasesFromEnd = Math.min(itsMaxBasesFromEnd, itsTempMaxBasesFromEnd); 
        	}
			
			if((itsSelSearchOption == 0) || (itsSelSearchOption == 7))
        	{
        		//set search location option to any location
        		itsParameter.setSearchLocation(0);
            
        		//set max bases from end to the value computed above
        		itsParameter.setMaxBasesFromEnd(itsTempMaxBasesFromEnd);
        		
        	}
        	else if((itsSelSearchOption == 1) || (itsSelSearchOption == 8))
        	{
        		//set search location option
        		itsParameter.setSearchLocation(1);
        		itsParameter.setMaxBasesFromEnd(itsTempMaxBasesFromEnd);
        	}
        }
		else
		{
			//SNP lies inside the fragement
			itsParameter.setSearchLocation(2);
		}
	}	
	
	/** Update Blast Status for Specified Fragment
	 * @param seqNo
	 * @param isOnlyComposition
	 */
	private void updateBlastStatus(int seqNo,boolean isOnlyComposition)
	{
		// Called with false after a success and true after a failure. A success records C homology
		// status, flagged 1 when homology avoidance is on; a failure deletes it. In both cases
		// both blast data sets for the fragment are deleted and their two status columns are reset
		// to not performed.
		if(isOnlyComposition){
			//Delete C Homology status
			DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 2);
		}else{
			//Add c homology status anyways
			int isSelected = 0;
			if(itsParameter.isAvoidCHomology())
				isSelected = 1;
			
			DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo, 2,isSelected);
		}
		
		//Delete Both Types of Blast Data
		DBModuleFactory.getBlastModuleInstance().delete(seqNo, 2, IBlastDataModel.BLAST_PRIMER_PAIR);
        DBModuleFactory.getBlastModuleInstance().delete(seqNo, 2, IBlastDataModel.BLAST_AMPLICON);
        
        //Blast Search Status Chnages
        List colNames = new ArrayList();
        colNames.add("PPAIRBLASTSEARCHSTATUS");
        colNames.add("AMPLICONBLASTSEARCHSTATUS");
        
        PApplication.itsSeqModule.updateSearchStatus(seqNo, colNames, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]); 
	}
	
	/** Get Seq Detail from DB
	 * @param seqNo
	 * @return
	 */
	public NSequence getNSeqFromDB(int seqNo)
	{
		// Returns null when loading throws, after printing the stack trace.
		NSequence aSequence = null;
		try{
			aSequence = PApplication.itsSeqModule.getNSequenceObj(seqNo);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return aSequence;
	}
	
	public void updateSeqGNStatus(int seqNo)
	{
		try
		{
			// Failures are printed and otherwise ignored, so the search continues even if the
			// status was not written.
			PApplication.itsSeqModule.updateSeqGNStatus(seqNo, "GNSEARCHSTATUS", 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
}
