/*
 * Runs beacon primer searches over the selected sequences and writes each sequence's primer pairs
 * or error message to the database modules and to the table model. execute dispatches on the
 * analysis type to one of three paths: a search of each sequence on its own, a multiplex search,
 * or a manual evaluation of the first selected sequence. The multiplex path first collects a pair
 * list for each sequence and then lets MultiplexPrimerSearch choose one pair per sequence. The
 * shared PrimerParameters object is rewritten per sequence, and fields carry results between
 * methods: the region flags go from addManuaPrimer to saveResults, and itsPrimerMulxData goes from
 * multiplex to saveMulxResults. Each path that reaches its end reports the error-hint state and
 * calls setDone on the search progress model.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.AnalysisProgressModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.analysis.MultiplexPrimerSearch;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerEvaluator;
import com.braderen.common.primer.analysis.ManualPrimerSearch;
import com.braderen.common.primer.analysis.PrimerAnalysisBase;
import com.braderen.common.primer.analysis.BeaconPrimerSearch;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerMulxData;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.table.TableModel;

/**
 * Manages the beacon optimal primer search, including multiplexing
 * and manually added primers.
 */
public class BeaconOptPrimerSearchAnaMng extends OligoAnalysisManager
{
/**
 * Created at the start of each multiplex run; supplies both the per-sequence progress models and
 * the progress model of the joint multiplex step.
 */
PrimerSearchProgressManager itsPrimerProgressManager;
/**
 * One parameter object shared by all sequences. The search methods overwrite its search location,
 * ranges, max bases from end and alternate oligo count, so later readers see the values of the
 * last sequence handled.
 */
protected PrimerParameters itsParameter;

/**
 * The start and end lists are read in step with the selected sequence list, and only while the
 * search location is 5.
 */
private List itsRangeStartPosList = new ArrayList();
private List itsRangeEndPosList = new ArrayList();

/**
 * A multiplex run with more than MAX selected sequences ends at once with no results. The joint
 * step needs at least MIN sequences whose search produced pairs.
 */
public static int MAX_SEQ_NO_MULTIPLEXING = 5;
public static int MIN_SEQ_NO_MULTIPLEXING = 2;
/**
 * Multiplexing searches with at least 9 alternates per sequence, and at most 10 pairs per sequence
 * are handed to the multiplex analysis.
 */
public static final int MIN_PRIMER_PAIR_MULX = 9;
public static final int MAX_PRIMER_NO_MULX = 10;

/**
 * The caller's alternate count from before it was raised to MIN_PRIMER_PAIR_MULX;
 * getPrimerPairList trims each saved list back to this many alternates.
 */
private int itsOrignalAlternateOligoCount = 0;

/**
 * One row of candidate pairs per sequence, in the key order of the pair map; built in multiplex
 * and released once the joint search finishes.
 */
private PrimerPair[][] itsPPairArr = null;
/**
 * Starts as an empty object and is replaced by the multiplex result. getPrimersIndexes() gives the
 * chosen pair index for each sequence, in the same order as the rows of itsPPairArr.
 */
private PrimerMulxData  itsPrimerMulxData = new PrimerMulxData();

/**
 * Set only by addManuaPrimer. saveResults reads them to append region warnings, and they keep
 * their values for later saves on this instance.
 */
private boolean isInHomologyRegion = false;
private boolean isInSecondaryRegion = false;


/*
 * Constructor (with range start/end positions)
 */
public BeaconOptPrimerSearchAnaMng(List selSeqInfoList,
                                SearchProgressModel searchPrgModel,
                                ReactionConditions rConds,
                                TableModel theTableModel,
                                int analysisType,
                                PrimerParameters primerSearchParam,
                                List rangeStartPosList, 
								List rangeEndPosList)
{
    // The range lists must hold one Integer for each selected sequence that is searched with
    // location 5.
    super(selSeqInfoList, searchPrgModel, rConds, theTableModel, analysisType);
    itsParameter = primerSearchParam;

    itsRangeStartPosList = rangeStartPosList;
    itsRangeEndPosList = rangeEndPosList;
}

/*
 * Constructor (without range positions)
 */
public BeaconOptPrimerSearchAnaMng(List selSeqInfoList,
                                SearchProgressModel searchPrgModel,
								ReactionConditions rConds, 
								TableModel theTableModel,
								int analysisType, 
								PrimerParameters primerSearchParam)
{
    // The range lists stay empty here, so this constructor suits only searches whose location is
    // never 5.
    super(selSeqInfoList, searchPrgModel, rConds, theTableModel, analysisType);
    itsParameter = primerSearchParam;
}

/**
 * Execute Primer Search.
 * @return void.
 */
public void execute()
{
    // Other analysis types fall through, and nothing runs for them.
    switch (itsAnalysisType)
    {
        case IAppParameters.BEACON_PRIMER_SEARCH :
            if(itsParameter.isMultiplexing())
                beaconOptMultiplexPrimerSearch();
            else
                beaconOptPrimerSearch();
            break;

		case IAppParameters.MANNUAL_PRIMER_SEARCH :
			addManuaPrimer();
			break;
    }
}

/**
 * Search Primer Pairs for all selected sequences.
 * @return void.
 */
private void beaconOptPrimerSearch()
{
    try 
    {
        // An interrupt during this pause lands in the catch below, so no sequence is searched, but
        // the hint and done signals are still sent.
        Thread.sleep(200);

        // Advances only when location 5 consumes a range pair, so the range lists are read in
        // order across the sequences that use them.
        int index = 0;
        int searchLocation = itsParameter.getSearchLocation();

		TemplateStruct templateStruct;
		List cHomologySeqList;

        // Cancelling through the progress model stops the loop before the next sequence; sequences
        // not yet reached keep their earlier results.
        for (Iterator iter = getSelSeqInfoList().iterator();
                        iter.hasNext() 
					&& itsSearchPrgModel.getContinueSearch();) 
        {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)iter.next();
            setSelectedSeqInfo(aSelSeqInfo);
            // Restores the caller's location, because setSearchOption may have rewritten it for
            // the previous sequence. For example, 7 becomes 0 for one sequence and is set back to
            // 7 before the next.
            itsParameter.setSearchLocation(searchLocation);

			// This test runs before setSearchOption, so it sees the caller's location. With start
			// list [10, 50] and end list [200, 400], the first sequence searches 10..200 and the
			// second 50..400.
			if(itsParameter.getSearchLocation() == 5)
			{
				itsParameter.setBPStartRange(((Integer) itsRangeStartPosList.get(index)).intValue());
				itsParameter.setBPEndRange(((Integer) itsRangeEndPosList.get(index++)).intValue());
			}

			// Without template avoidance an empty TemplateStruct is passed, and without homology
			// avoidance an empty list gives avoid regions with no entries.
			templateStruct = new TemplateStruct();

			if(itsParameter.isAvoidTemplateStruct())
			{
				// set template struct region.
				templateStruct = DBModuleFactory.getTemplateStructModule().getResult(
							aSelSeqInfo.getSeqNo());
			}

			cHomologySeqList = new ArrayList();

			if(itsParameter.isAvoidCHomology())
			{
				cHomologySeqList = DBModuleFactory
						.getBlastModuleInstance()
						.getCHomologySeqList(aSelSeqInfo.getSeqNo());
			}

		   	AvoidRegions avoidRegions = new HomologyAvoidRegions();
		   	avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, cHomologySeqList);

            String suppliedSeq = getSeqFromDB(aSelSeqInfo.getSeqNo());
            Snp aSnp = getSnpFromDB(aSelSeqInfo);
            // This may switch the search location to SNP-based or a no-ROI variant before the
            // analysis reads the parameters; the location is restored for each sequence.
            setSearchOption(aSnp, suppliedSeq.length());

            // Find primer pairs.
            ReferenceQueue queue = new ReferenceQueue();
            PrimerSearch analysis = null;
			
			// The default type gets PrimerAnalysisBase and every other type gets
			// BeaconPrimerSearch. Both cast the parameters to BeaconPrimerParams, so a parameter
			// object of any other class throws, and the catch below ends the loop.
			if(itsParameter.getPrimerSearchType() == IAppParameters.DEFAULT_PRIMER_SEARCH)
				analysis = new PrimerAnalysisBase(suppliedSeq, aSnp,
		                             					itsSearchPrgModel, 
														(BeaconPrimerParams) itsParameter, 
											  			itsRConds, 
										  	  			aSelSeqInfo,
										  	  			avoidRegions,
										 			  	templateStruct);
			else
	        	analysis = 
	        	    new BeaconPrimerSearch(suppliedSeq, aSnp,
		                             		itsSearchPrgModel, 
											(BeaconPrimerParams) itsParameter, 
							  			    itsRConds, 
							  	  			aSelSeqInfo,
										  	avoidRegions,
							 			  	templateStruct);
	    
		    WeakReference refAnalysis = new WeakReference(analysis, queue);
		    WeakReference refSuppliedSeq = new WeakReference(suppliedSeq, queue);
	   
	        // The search runs on this thread against the shared progress model; saveResults then
	        // reads its error count and pairs.
	        analysis.search();
	        
			saveResults(analysis);

			// Dropping these locals lets the sequence text and the analysis be collected before
			// the next sequence is loaded; System.gc() is only a request.
			suppliedSeq = null;
			aSelSeqInfo = null;
	        analysis = null;
	  
	        System.gc();
        }
    }
    catch (Exception e) 
    {
        // Any exception ends the whole loop, but the hint and done signals below still run.
        e.printStackTrace();
    }

    // The hint is shown only when a stored error message of a selected sequence contains '('.
    itsSearchPrgModel.setShowHintForError(
                    getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
    itsSearchPrgModel.setDone();
}

/**
 * Add Manual Primer(s) in the first selected sequence.
 *
 * @return void.
 */
public void addManuaPrimer()
{
    try 
    {
		String suppliedSeq;
		Snp aSnp;
		TemplateStruct templateStruct;
		List cHomologySeqList;
		PrimerEvaluator manualAnalysis = null;
		ManualPrimerSearch manualSnpAnalysis = null;

		AvoidRegions avoidRegions;

  		// Only the first selected sequence is used; an empty list throws here and is caught below.
  		SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)getSelSeqInfoList().get(0);
        setSelectedSeqInfo(aSelSeqInfo);

        suppliedSeq = getSeqFromDB(aSelSeqInfo.getSeqNo());
        aSnp = getSnpFromDB(aSelSeqInfo);

		// Unlike the search paths, the template structure and the homology list are fetched
		// whatever the avoid flags say.
		templateStruct = new TemplateStruct();

        // set template struct region.
        templateStruct = DBModuleFactory.getTemplateStructModule().getResult(
                aSelSeqInfo.getSeqNo());
		
		cHomologySeqList = new ArrayList();
        cHomologySeqList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(aSelSeqInfo.getSeqNo());

        avoidRegions = new HomologyAvoidRegions();
        avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, cHomologySeqList);
		
		// NASBA parameters go to PrimerEvaluator and any other type goes to ManualPrimerSearch.
		// Both cast the parameters to ManualPrimerParams.
		if(itsParameter.getPrimerSearchType() == IAppParameters.NASBA_PRIMER_SEARCH) 
		{
	        manualAnalysis = 
	          		new PrimerEvaluator(suppliedSeq, aSnp,
			                        itsSearchPrgModel, 
									(ManualPrimerParams) itsParameter, 
				  			    	itsRConds, 
					  	  		  	aSelSeqInfo,
								  	avoidRegions,
					 			  	templateStruct); 
		
			// The region flags are read after run() and used by saveResults to add extra error
			// messages.
			manualAnalysis.run();

			isInHomologyRegion = manualAnalysis.isInHomologyRegion();
			isInSecondaryRegion = manualAnalysis.isInTemplateAvoidRegion();
			
			// When the run has any error message, nothing is saved here and no status is updated,
			// but the region flags keep the values just read.
			if(manualAnalysis.getNumErrorMsg() == 0)
		        saveResults(manualAnalysis);
		}
		else
		{
			manualSnpAnalysis = 
	          		new ManualPrimerSearch(suppliedSeq, aSnp,
			                        itsSearchPrgModel, 
									(ManualPrimerParams) itsParameter, 
				  			    	itsRConds, 
					  	  		  	aSelSeqInfo,
								  	avoidRegions,
					 			  	templateStruct);

			manualSnpAnalysis.run();

			isInHomologyRegion = manualSnpAnalysis.isInHomologyRegion();
			isInSecondaryRegion = manualSnpAnalysis.isInTemplateAvoidRegion();
						
			if(manualSnpAnalysis.getNumErrorMsg() == 0)
		        saveResults(manualSnpAnalysis);
		}
	
		// Counts the sequence as processed whether or not its pair was saved, as long as nothing
		// threw before this point.
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
    }
    catch (Exception e) 
    {
        e.printStackTrace();
    }

    itsSearchPrgModel.setShowHintForError(
                    getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
    itsSearchPrgModel.setDone();
}


/**
 * Save search results/errors in database.
 * @param analysis finished primer search analysis.
 * @return void.
 */
private void saveResults(PrimerSearch analysis)
{
    int seqNo = -1;
    boolean hasError = true;

	// After a cancel nothing is written, including the region warnings and the status updates.
	if(itsSearchPrgModel.getContinueSearch()) 
	{
		List primerPairList;

		seqNo = getSelectedSeqInfo().getSeqNo();

		// Zero errors saves the pairs and one error saves the message. Any higher count matches
		// neither case, so nothing is stored, but hasError stays true and updateStatus records a
		// failure.
		switch(analysis.getNumErrorMsg()) 
		{
        	case 0 :
          
				primerPairList = analysis.genResultData();

				// Tags each pair's sense primer with NASBA when that is the search type, and with
				// DEFAULT for every other type.
				if(itsParameter.getPrimerSearchType() == IAppParameters.NASBA_PRIMER_SEARCH)
				{
					for(Iterator itr = primerPairList.iterator(); itr.hasNext();)
						((PrimerPair) itr.next()).getSensePrimer()
									.setSearchType(IAppParameters.NASBA_PRIMER_SEARCH);  
				}
				else
				{
					for(Iterator itr = primerPairList.iterator(); itr.hasNext();)
						((PrimerPair) itr.next()).getSensePrimer()
									.setSearchType(IAppParameters.DEFAULT_PRIMER_SEARCH);  
				}

				// The tagged list is stored back on the analysis before savePrimerPairs marks
				// index 0 as checked.
				analysis.setPairs(primerPairList);

            	// save the primer pairs, the first one checked
            	savePrimerPairs(getSelectedSeqInfo(),primerPairList, 0);
            	hasError = false;
            	break;

        	case 1 :
           
				String errStr = analysis.getErrorMsg();
            	saveError(seqNo, errStr, getSelectedSeqInfo().getTableIndex(), itsTableModel);
            	hasError = true;
            	break;
		}

		// These warnings are added on top of whatever was saved above, even when pairs were
		// stored.
		if(isInHomologyRegion)
			saveError(seqNo, "Primer pair falls in homology region.");

		if(isInSecondaryRegion)
			saveError(seqNo, "Primer pair falls in avoid template region.");

		// The same hasError value decides below whether the homology status is added or removed.
		updateStatus(getSelectedSeqInfo().getSeqNo(),
						getSelectedSeqInfo().getTableIndex(),
			   			itsTableModel,
						hasError);
	}
}

/*
 * Search Primer-Beacon for all selected sequences.
 * Multiple sequences : Multiplexing.
 */
public void beaconOptMultiplexPrimerSearch()
{
    // Must initialize before running search as the primer Progess Manager is used
    // for Multiplex.
    itsPrimerProgressManager = 
                            new PrimerSearchProgressManager(itsSearchPrgModel);

    ReferenceQueue queue = new ReferenceQueue();

    SelectedSeqInfo lastSeq = null;

    // A caller count of 3, for example, is searched with 9 alternates, and getPrimerPairList later
    // keeps 3 alternates per saved list.
    itsOrignalAlternateOligoCount = itsParameter.getAlternateOligoCount();
    if(itsOrignalAlternateOligoCount < MIN_PRIMER_PAIR_MULX)
        itsParameter.setAlternateOligoCount(MIN_PRIMER_PAIR_MULX);

    try
    {
        Thread.sleep(200);
        int seqLength;
        AnalysisProgressModel aProgressModel;

		List cHomologySeqList;
		TemplateStruct templateStruct;

        Iterator iter = getSelSeqInfoList().iterator();

        // This early return skips the hint signal below, so only setDone reaches the progress
        // model.
        if(getSelSeqInfoList().size() > MAX_SEQ_NO_MULTIPLEXING)
        {
            itsSearchPrgModel.setDone();
            return;
        }

        // Holds a pair list only for sequences whose search reported no errors; its size decides
        // below between the joint search, a direct save and doing nothing.
        Map aSeqInfoNPrimerPairMap = new WeakHashMap();

        SelectedSeqInfo aSeqInfo = null;
        PrimerSearch analysis = null;
        String suppliedSeq = null;

        Snp aSnp = null;
        int index = 0;
        int searchLocation = itsParameter.getSearchLocation();

        while(iter.hasNext() && itsSearchPrgModel.getContinueSearch())
        {
			aSeqInfo = (SelectedSeqInfo)iter.next();
            setSelectedSeqInfo(aSeqInfo);
            itsParameter.setSearchLocation(searchLocation);

            suppliedSeq = getSeqFromDB(aSeqInfo.getSeqNo());
            aSnp = getSnpFromDB(aSeqInfo);
            // Here setSearchOption runs before the location-5 test, so a SNP inside the sequence
            // switches the location to 2 and that sequence's range is not applied.
            setSearchOption(aSnp, suppliedSeq.length());

			if(itsParameter.getSearchLocation() == 5)
			{
				itsParameter.setBPStartRange(((Integer) itsRangeStartPosList.get(index)).intValue());
				itsParameter.setBPEndRange(((Integer) itsRangeEndPosList.get(index)).intValue());
			}
			// Unlike the single search, the index advances for every sequence, so range entry i
			// always belongs to sequence i.
			index++;

            seqLength = aSeqInfo.getSeqLength();

			// Each sequence reports to its own progress model, sized by its length, rather than to
			// the shared search model.
			aProgressModel = itsPrimerProgressManager.getDefaultProgressModel(
                            seqLength,
							0);

		   	templateStruct = new TemplateStruct();

			if(itsParameter.isAvoidTemplateStruct())
			{
				// set template struct region.
				templateStruct = DBModuleFactory.getTemplateStructModule().getResult(
							aSeqInfo.getSeqNo());
			}

			cHomologySeqList = new ArrayList();
			if(itsParameter.isAvoidCHomology())
			{
				cHomologySeqList = DBModuleFactory
						.getBlastModuleInstance()
						.getCHomologySeqList(aSeqInfo.getSeqNo());
			}

		   	AvoidRegions avoidRegions = new HomologyAvoidRegions();
		   	avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, cHomologySeqList);

			if(itsParameter.getPrimerSearchType() == IAppParameters.DEFAULT_PRIMER_SEARCH)
				analysis = new PrimerAnalysisBase(suppliedSeq, aSnp,
		                             					aProgressModel,
														(BeaconPrimerParams) itsParameter, 
											  			itsRConds, 
										  	  			aSeqInfo,
										  	  			avoidRegions,
										 			  	templateStruct);
			else
	        	analysis = 
	        	    new BeaconPrimerSearch(suppliedSeq, aSnp,
		                             		aProgressModel,
											(BeaconPrimerParams) itsParameter, 
							  			    itsRConds, 
							  	  			aSeqInfo,
										  	avoidRegions,
							 			  	templateStruct);
			
            WeakReference refAnalysis = new WeakReference(analysis, queue);
            WeakReference refSuppliedSeq = new WeakReference(suppliedSeq, queue);

            analysis.search();

            itsSearchPrgModel.incrementNumSeqsProcessed(1);

            // With no errors the pair list waits for multiplexing. Otherwise the error is saved
            // now, and that sequence takes no part in the joint search.
            if (analysis.getNumErrorMsg() == 0) 
			{
			   	if(itsParameter.getPrimerSearchType() == IAppParameters.DEFAULT_PRIMER_SEARCH)
   					aSeqInfoNPrimerPairMap
									.put(aSeqInfo, analysis.genResultData());
			   	else
   					aSeqInfoNPrimerPairMap
									.put(aSeqInfo, analysis.genResultData());
			}
            else
            {
                saveResults(analysis);
                itsSearchPrgModel.incrementNumErrorMsgs(1);
            }

            // The last sequence searched, kept so a reference analysis can be built for the
            // multiplex step.
            lastSeq = aSeqInfo;

            aSeqInfo = null;
            suppliedSeq = null;
            analysis = null;
            System.gc();

            // Adds the remaining amount so the model ends at its maximum; with a maximum of 100
            // and a current value of 40 it adds 60.
            aProgressModel.updateCurrentValue(
                                aProgressModel.getMaxValue() - 
                                aProgressModel.
                                        getCurrentValue());                
        }

        // A cancel returns inside the try block, so neither the hint nor setDone is sent on this
        // path.
        if(!itsSearchPrgModel.getContinueSearch())
            return;

		int primerIndexSelectedForMultiplexing = 0;

        // The analysis built for the last sequence is never searched; it is handed to multiplex
        // only as context, with empty avoid regions and an empty template structure.
        if (aSeqInfoNPrimerPairMap.size() >= MIN_SEQ_NO_MULTIPLEXING)
        {
            long startTime = System.currentTimeMillis();
                 
            suppliedSeq = getSeqFromDB(lastSeq.getSeqNo());
			if(itsParameter.getPrimerSearchType() == IAppParameters.DEFAULT_PRIMER_SEARCH)
				analysis = new PrimerAnalysisBase(suppliedSeq, 
				  					getSnpFromDB(lastSeq),
				  					itsSearchPrgModel,
									(BeaconPrimerParams)itsParameter,
						  			itsRConds,
									lastSeq,
								  	new HomologyAvoidRegions(),
							 		new TemplateStruct());
			else
				analysis = new BeaconPrimerSearch(suppliedSeq, 
				  					getSnpFromDB(lastSeq),
				  					itsSearchPrgModel,
									(BeaconPrimerParams)itsParameter,
						  			itsRConds,
									lastSeq,
								  	new HomologyAvoidRegions(),
							 		new TemplateStruct());

            WeakReference refAnalysis = new WeakReference(analysis, queue);
            WeakReference refSuppliedSeq = new WeakReference(suppliedSeq, queue);

            if(!itsSearchPrgModel.getContinueSearch())
                return;

            // do multiplexing
            multiplex(aSeqInfoNPrimerPairMap, 
					   (PrimerAnalysisBase) analysis);

            if(!itsSearchPrgModel.getContinueSearch())
                return;

            long endTime = System.currentTimeMillis();
            int timeD = (int) ((endTime-startTime)/1000);

            // itsPrimerMulxData starts as a non-null object, so the error branch runs only when
            // getResult() returns null.
            if(itsPrimerMulxData != null)
			{
                saveMulxResults(aSeqInfoNPrimerPairMap);
            }
            else
                saveMulxError(aSeqInfoNPrimerPairMap);

            suppliedSeq = null;
            analysis = null;
            System.gc();
        }
        
        // A single sequence with pairs skips the joint step and is saved with index 0; with none,
        // only the errors saved earlier remain.
        if(aSeqInfoNPrimerPairMap.size() == 1)
            saveMulxResults(aSeqInfoNPrimerPairMap);

        if(itsPPairArr != null)
        {
            for(int aIndex = 0;aIndex < itsPPairArr.length;aIndex++)
            {}
        }

        // clear the selected sequence references.
        for(int i = 0;i < itsSelSeqInfoList.size(); i++) {
            itsSelSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(i);
            itsSelSeqInfo = null;
        }
        System.gc();
    }
    catch (Exception e) 
    {
        e.printStackTrace();
    }

    itsSearchPrgModel.setShowHintForError(
                getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
    itsSearchPrgModel.setDone();
}

/**
 * @param <code>Map<code> Map containing SeqInfo as key and List of PrimerPair
 * as value.
 * @return void.
 */
private void saveMulxResults(Map aSeqInfoNPrimerPairMap)
{
    // The key iteration here must match the one in multiplex, because count indexes the
    // chosen-pair array built in that order; the map is not changed in between.
    if (itsSearchPrgModel.getContinueSearch()) 
	{
        int seqNo, primerPairIndex = 0;
        int count = 0;
		List primerPairList;

		for(Iterator iter = aSeqInfoNPrimerPairMap.keySet().iterator(); 
													iter.hasNext();) 
        {
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)iter.next();

            seqNo = seqInfo.getSeqNo();

            primerPairIndex = 0;

            // With one entry there is no multiplex result, so the first pair is chosen.
            if(aSeqInfoNPrimerPairMap.size() > 1) 
			{
				primerPairIndex = itsPrimerMulxData.getPrimersIndexes()[count];
            }

            boolean hasError = false;
            primerPairList =  (List) aSeqInfoNPrimerPairMap.get(seqInfo);
			
			// Removes the chosen pair from the list stored in the map and puts it first in the
			// returned list.
			primerPairList = getPrimerPairList(primerPairList, primerPairIndex);

            for(Iterator itr = primerPairList.iterator(); itr.hasNext();)
			{
				if(itsParameter.getPrimerSearchType() == IAppParameters.NASBA_PRIMER_SEARCH)
					((PrimerPair) itr.next()).getSensePrimer()
									.setSearchType(IAppParameters.NASBA_PRIMER_SEARCH);  
				else
   					((PrimerPair) itr.next()).getSensePrimer()
									.setSearchType(IAppParameters.DEFAULT_PRIMER_SEARCH);  
            }

			// Index 0 is the multiplex choice, because getPrimerPairList placed it first.
			savePrimerPairs(seqInfo, primerPairList, 0);
            hasError = false;

			updateStatus(seqNo, seqInfo.getTableIndex(),itsTableModel, hasError);
            count++;
        }
    }
}

/**
 * For example, with 9 pairs, index 4 and an original count of 3, the result is [p4, p0, p1, p2];
 * with a count of 12, all 8 remaining pairs follow p4. The input list loses the chosen pair.
 */
public List getPrimerPairList(List aPrimerPairList, int aPrimerPairIndex)
{
	List sortableList = new ArrayList();
	PrimerPair aPrimerPair = (PrimerPair) aPrimerPairList.remove(aPrimerPairIndex);
	aPrimerPair.setChecked(IAppParameters.CHECKED);
	sortableList.add(aPrimerPair);

	if(itsOrignalAlternateOligoCount <= aPrimerPairList.size())
		sortableList.addAll(aPrimerPairList.subList(0, itsOrignalAlternateOligoCount));
	else
		sortableList.addAll(aPrimerPairList.subList(0, aPrimerPairList.size()));

	return sortableList; 
}

private void multiplex(Map aSeqInfoNPrimerPairMap, 
					   PrimerAnalysisBase analysis)
{
    // to do the multiplexing
    ReferenceQueue queue = new ReferenceQueue();
    int count = 0, size = 0;
 
    // primerPairList -- primerPairArr
    Set seqInfoKeySet = aSeqInfoNPrimerPairMap.keySet();

    // Rows and accession numbers follow the key iteration order, which saveMulxResults relies on
    // when it reads the chosen indexes.
    itsPPairArr = 
        new PrimerPair[aSeqInfoNPrimerPairMap.size()][];

    SelectedSeqInfo selSeqInfo = null;

	String [] theAccNos = new String[aSeqInfoNPrimerPairMap.size()];
	
    // go to each seq
    for(Iterator iter = seqInfoKeySet.iterator(); iter.hasNext();) 
    {
       	selSeqInfo = (SelectedSeqInfo)iter.next();

		theAccNos[count] = selSeqInfo.getAccNo();

        List pairList = 
        	(List)aSeqInfoNPrimerPairMap.get(selSeqInfo);
                   
        // too many pairs --> 10
        size = pairList.size();
        // A list of 14 pairs contributes only its first 10.
        if(size > MAX_PRIMER_NO_MULX)
		{
            size = MAX_PRIMER_NO_MULX;  
		}

        itsPPairArr[count] = new PrimerPair[size]; // 10 max
              
        for(int i = 0;i < size; i++) 
		{
            itsPPairArr[count][i] = (PrimerPair)pairList.get(i);
		}

        count++;
    } 

	// The accession numbers and the process type are set on the shared model before the joint
	// search starts.
	itsSearchPrgModel.setAccNoArr(theAccNos);

	itsSearchPrgModel.setProcessType(1);

    // The multiplex progress model takes its maximum from the shared search model.
    AnalysisProgressModel itsMulxPrimerProgressModel = 
                                    itsPrimerProgressManager
                                                .getDefaultProgressModel(
                                                itsSearchPrgModel.getMaxValue(), 1);
   
    // upto 2 dg values
    float[] dgLimits; 

    // Both entries receive the same configured dG limit.
    dgLimits = new float[2];
 
    dgLimits[0] = itsParameter.getMultiplexDGlimit();
    dgLimits[1] = itsParameter.getMultiplexDGlimit();

    // do multiplexing
	MultiplexPrimerSearch aMultiplexPrimerBeaconAnalysis =  null;
	
	// The default type builds the search without the parameter object, and every other type passes
	// itsParameter as well.
	if(itsParameter.getPrimerSearchType() == IAppParameters.DEFAULT_PRIMER_SEARCH)
		aMultiplexPrimerBeaconAnalysis = new MultiplexPrimerSearch(itsPPairArr, 
                                   						  	analysis, 
                                      					  	dgLimits,
						              					  	itsMulxPrimerProgressModel);
	else
    	aMultiplexPrimerBeaconAnalysis = new MultiplexPrimerSearch(itsPPairArr, 
                                      			itsParameter, 
                                   						  	analysis, 
                                      					  	dgLimits,
						              					  	itsMulxPrimerProgressModel);

    WeakReference refAnalysis =  
        new WeakReference(aMultiplexPrimerBeaconAnalysis, queue);
    WeakReference refPairList = 
        new WeakReference(itsPPairArr, queue);

    // Returning before getResult leaves itsPrimerMulxData unchanged, and the caller then returns
    // on the same cancel check.
    if(!itsSearchPrgModel.getContinueSearch())
        return;

    aMultiplexPrimerBeaconAnalysis.search();

    if(!itsSearchPrgModel.getContinueSearch())
        return;

    // A null result sends the caller to saveMulxError; otherwise saveMulxResults reads the chosen
    // indexes from this object.
    itsPrimerMulxData = aMultiplexPrimerBeaconAnalysis.getResult(); 

    // The rows are not needed once the result is taken, so the array is released here.
    itsPPairArr = null;

    System.gc();
 }

private void saveMulxError(Map aSeqInfoNPrimerPairMap)
{
    if (itsSearchPrgModel.getContinueSearch()) 
	{
        // Every sequence in the map gets this same message, is marked not found and has its status
        // updated as a failure.
        String errStr = "No primer pair found : failed in multiplexing";
        for(Iterator iter = 
            aSeqInfoNPrimerPairMap.keySet().iterator();iter.hasNext();) 
        {
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)iter.next();
            int seqNo = seqInfo.getSeqNo();

            saveError(seqNo, errStr, seqInfo.getTableIndex(), itsTableModel);
            updateStatus(seqNo,
                           seqInfo.getTableIndex(),
                           itsTableModel,
                           true);
        }
    }
}

/**
 * Save primer pairs in database.
 *
 * @param <code>SelectedSeqInfo<code> selected sequence info.
 * @param <code>List<code> primer pairs.
 * @param <code>int<code> index of the primer pair to check.
 * @return void.
 */
private void savePrimerPairs(SelectedSeqInfo aSelectedSeqInfo,
							 List pairs, int index)
{
    // Writes nothing once the search is cancelled.
    if(itsSearchPrgModel.getContinueSearch()) 
	{
    	TableModel tableModel = itsTableModel;

		// The pair at index is marked checked, and its rating becomes the status text stored for
		// the sequence and shown in the primer column.
		PrimerPair aPrimerPair = (PrimerPair)pairs.get(index);
		aPrimerPair.setChecked(IAppParameters.CHECKED);

		int seqNo =aSelectedSeqInfo.getSeqNo();
		List cPairs = pairs;

    	String rating = com.braderen.common.general.utility.CommonUtils.getSearchStatus(aPrimerPair.getPairRating());
		
		DBModuleFactory.getBeaconPrimerModule()
					.add(cPairs, seqNo);
		DBModuleFactory.getRCondModuleInstance()
					.add(seqNo, 1, itsRConds);	

        // The pairs, the reaction conditions and the parameters are all stored under the same
        // sequence number.
        DBModuleFactory.getPrimerParameterModule()
                    .add(itsParameter, seqNo, 0, null);
			
		// clear feature selection if any
		DBModuleFactory.getSeqFeatureModule()
				.deleteFeatureUsage(seqNo, 1);
	
		// update feature selection if any
		List seqFeatureList = DBModuleFactory.getSeqFeatureModule()
								.getSelectedFeatures(seqNo);

		int featureNo;
		// Usage rows were deleted just above, so after this loop only the currently selected
		// features are recorded.
		for(int i = 0;i < seqFeatureList.size();i++)
		{
			SeqFeature seqFeature = (SeqFeature)seqFeatureList.get(i);
			featureNo = seqFeature.getFeatureNo();

			DBModuleFactory.getSeqFeatureModule().addFeatureUsage(
					seqNo,
					featureNo,
					1);
		}

		// The database status is written before the table cell, and both use the same rating.
		saveBlastParametersUsage(seqNo);

        PApplication.itsSeqModule.updateSearchStatus(seqNo, 
              "PRIMERSEARCHSTATUS", rating);

        tableModel.setValueAt(rating, 
              aSelectedSeqInfo.getTableIndex(), 
              GUIConstants.PRIMER_COLUMN_INDEX);
    }
}

/**
 * Save Blast parameters usage in database.
 *
 * @param <code>int<code> sequence number.
 * @return void.
 */
private void saveBlastParametersUsage(int seqNo)
{
    // The usage is deleted first and added back only when homology avoidance is on, so a usage row
    // exists only for searches that avoided homology.
    DBModuleFactory.getBlastParameterModule()
		.deleteUsage(seqNo, 1);

	if(itsParameter.isAvoidCHomology())
	    DBModuleFactory.getBlastParameterModule()
			.addUsage(seqNo, 1);
}

/**
 * Save error in database and set the primer search status.
 * @param <code>int<code> selected sequence no.
 * @param <code>String<code> error string.
 * @param <code>int<code> table Index.
 * @return void.
 */
private void saveError(int theSeqNo, String errStr, int tableIndex, TableModel tableModel) 
{
   	// Existing primer results are deleted before the error is written, so a sequence does not keep
   	// earlier pairs next to a new error.
   	DBModuleFactory.getBeaconPrimerModule().delete(theSeqNo);
   	DBModuleFactory.getBeaconPrimerModule().addPrimerSearchError(theSeqNo, errStr);

   	PApplication.itsSeqModule.updateSearchStatus(theSeqNo, 
         "PRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
   
   	tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND], tableIndex, GUIConstants.PRIMER_COLUMN_INDEX);
}

/**
 * Save only the error message in database.
 * @param <code>int<code> selected sequence no.
 * @param <code>String<code> error string.
 * @return void.
 */
private void saveError(int seqNo, String errStr) 
{
	// Adds the message without deleting pairs or changing any status, so it can be called after
	// pairs have been saved.
	DBModuleFactory.getBeaconPrimerModule()
				.addPrimerSearchError(seqNo, errStr);
}

/**
 * Update homology status, clear primer blast and beacon results
 * and reset the beacon search status.
 * @param <code>int<code> sequence no.
 * @param <code>int<code> table index.
 * @param <code>TableModel<code> table model.
 * @param <code>boolean<code> whether the search failed.
 * @return void.
 */
private void updateStatus(int seqNo, int tableIndex, TableModel tableModel, boolean hasError)
{
    // update homology error status, clear primer blast results
   	if(hasError)
	{
		// A failed search removes the homology status. A successful one records it with 1 when
		// homology avoidance was on and 0 otherwise.
		DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(
             		seqNo, 0);
	}
	else
	{
		int avoidCHomology = 0;

   		if(itsParameter.isAvoidCHomology())
			avoidCHomology = 1;

		DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(
             		seqNo, 0, avoidCHomology);
	}

   	// On every outcome the earlier primer blast results and beacon results are removed and the
   	// beacon status is reset to not performed, so beacon results from an earlier primer set do not
   	// remain.
   	DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(
             		seqNo, 0);
  
 	DBModuleFactory.getBeaconModuleInstance().delete(seqNo); 
    PApplication.itsSeqModule.updateSearchStatus(seqNo, 
            "BEACONSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF], tableIndex, GUIConstants.BEACON_COLUMN_INDEX);
}

private void setSearchOption(Snp aSnp, int lengthOfsuppliedSeq)
{
    // A SNP location counts only when it lies within 1..length; a location of 0, or 1200 on a
    // 1000-base sequence, falls to the branch below.
    if(aSnp.getSNPLocation() > 0 && aSnp.getSNPLocation() <= lengthOfsuppliedSeq)
		// snp based search.
    	itsParameter.setSearchLocation(2);
	else
	{
    	// Location 7 becomes 0 and 8 becomes 1; any other location is left as it is.
    	int location = itsParameter.getSearchLocation();

    	switch(location) 
		{
       		 case 7 :
				// No ROI
            	itsParameter.setSearchLocation(0);
            	break;

           	 case 8 :
				// No ROI
            	itsParameter.setSearchLocation(1);
            	break;
    	}

        // Set only when no SNP applies; a SNP-based search keeps its earlier max bases from end.
        itsParameter.setMaxBasesFromEnd(lengthOfsuppliedSeq);
	}
}

/**
 * Checks the search errors of the selected sequences.
 * @return boolean  true if any error message contains '('; otherwise, false.
 *
 */
private boolean getSelectedSequenceErrorsStatus(List selSeqInfoList) {
    // Reads each sequence's stored error and skips null or empty ones; a cancel stops the scan
    // early, and the scan then reports only the errors read so far.
    boolean hasError = false;

    List errList = new ArrayList();

    for (Iterator cSeqItr = selSeqInfoList.iterator();
            cSeqItr.hasNext() && itsSearchPrgModel.getContinueSearch();) {

        SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) cSeqItr.next();
        int seqNo = selSeqInfo.getSeqNo();
        String errStr = DBModuleFactory.getBeaconPrimerModule()
                    .getSearchError(seqNo);

        if (errStr == null || errStr.equals("")) {
            continue;
        }
        errList.add(errStr);
    }

    String aErrStr = null;
    for (Iterator aErrItr = errList.iterator(); aErrItr.hasNext();) {
        aErrStr = (String) aErrItr.next();
        // For example, "No primer pair found : failed in multiplexing" has no '(' and so does not
        // turn the hint on.
        if ((aErrStr != null) && (aErrStr.indexOf('(') != -1)) {
            hasError = true;
        }
    }

    return hasError;
}
}
