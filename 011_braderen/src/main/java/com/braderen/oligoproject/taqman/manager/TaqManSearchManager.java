/*
 * Finds TaqMan probes and compatible primer pairs for the selected sequences, and stores the
 * outcome either per sequence or per multiplex group. execute picks a path from the analysis type.
 * search or houseKeepsearch, reached through taqManSearch, first locate probes and then primers in
 * the region the probe search reports. importSYBRPrimers evaluates imported primers and then
 * searches probes between them, and manualSearch, reached through mannualTaqManSearch, evaluates
 * oligos the user supplies. group and its variants link the two lists by storing, in each probe's
 * primer index set, the list positions of the pairs that fit it; genResult, or for multiplex
 * selectTaqManGroup with multiplexPriPri and genMuxResult, then fills the result fields that the
 * save methods read by slot index. Parameter objects and failure counters are fields that change
 * as each sequence is handled, so these methods depend on the order in which the paths call them.
 */
package com.braderen.oligoproject.taqman.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.analysis.TaqManPrimerSearch;
import com.braderen.common.primer.analysis.ManualPrimerSearch;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.data.EvaluateTaqManSearchParameters;
import com.braderen.common.taqman.data.PrimerIndexes;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManGroup;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.multiplex.data.TaqManMultiplexGroup;
import com.braderen.oligoproject.multiplex.data.TaqManMultiplexSet;
import com.braderen.oligoproject.multiplex.database.TaqManMultiplexModule;
import com.braderen.oligoproject.taqman.database.TaqManModule;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.table.TableModel;

public class TaqManSearchManager extends OligoAnalysisManager 
{
	/**
	 * Oligo kinds understood by primerOrProbeSeqExist and calculateProps: the pair from the
	 * evaluation parameters, the probe sequence from the evaluation parameters, and the single
	 * primer held in the primer parameters.
	 */
	private final int PRIMERPAIR = 0;
	private final int PROBE= 1;
	private final int SINGLEPRIMER= 2;
	/**
	 * Values for itsExist, which records whether the user-supplied oligo occurs in the stored
	 * sequence. It starts at OLIGOEXISTS, so paths that never test for an oligo run as if it were
	 * found.
	 */
	private final int OLIGOEXISTS = 0;
	private final int OLIGONOTEXISTS = 1;

	 
	/**
	 * Running total of rejected probe–primer combinations. genSearchErrStr adds the three failure
	 * counters below to it on each call, zeroFailuerCount resets it, and formaSearchErrMsg reports
	 * it only when it is above zero.
	 */
	private int itsRejectedTaqGroup ;      //count of taqman groups involved
	/**
	 * Per-sequence rejection counters. group and groupSnpTaqMan raise one of them for each primer
	 * pair they turn down: the pair is outside the probe's Tm window, sits at a disallowed
	 * distance, or fails the cross-dimer limit. zeroFailuerCount resets them before each sequence,
	 * and genSearchErrStr reports them.
	 */
	private int itsFailInTMMatch =0;
	private int itsFailInTqPriDist =0;
	private int itsFailInTQPriCD = 0;
	/**
	 * Stored parameters returned by readTaqParams; only the import and evaluation constructors set
	 * them. evaluatePrimer and evaluateTaqMan replace the working primer and probe parameters with
	 * the objects held here.
	 */
	private  TaqManSearchParameters itsLastTaqSearchParams;

	private TaqManSearchParameters  itsParameter;
	/**
	 * Sequences whose earlier results are kept in a housekeeping search. houseKeepsearch reads
	 * each entry both by parsing its toString and by casting it to Integer, so entries are
	 * expected to be Integer sequence numbers.
	 */
	private List itsLockedList = new ArrayList();				//List containing locked taqman-primer sequence
	/**
	 * Set only by the evaluation constructor. It supplies the user's probe and pair sequences, and
	 * which of them are evaluated, to manualSearch and the helpers it calls.
	 */
	private EvaluateTaqManSearchParameters itsEvalTqSrchParam;
	private PrimerParameters itsTqPrimerParams;
	private TaqManParameters itsTaqManParam;		
	private TaqManMultiplexParameters itsTaqManMuxParam;

	/**
	 * Set true by houseKeepsearch; genResult then takes alternates without interleaving mutant
	 * probes.
	 */
	private boolean isHouseKeep = false; // an indicator for housekeepList
	/**
	 * For each result slot, the mutant probes split off by groupSnpTaqMan, kept position for
	 * position with the wild probes of that slot. A null slot means the sequence has no SNP
	 * probes.
	 */
	private List[]  itsMutantTaqManListArr;
	/**
	 * Rebuilt for each candidate group in selectTaqManGroup. It holds, for each slot, the mutant
	 * probe at the group's chosen probe index, and is read by muxMutantTaqManPrimer and
	 * genMuxResult.
	 */
	private TaqMan[] itsMutantTaqManArr;
	/**
	 * True when search counts the multiplex selection as SNP. It turns on the mutant probe checks
	 * during group selection and during the search for primer combinations.
	 */
	private boolean isSnpMux = false;
	/**
	 * Final probe and primer lists for each slot, written by genResult or by selectTaqManGroup
	 * with genMuxResult. The save loops read them with the same slot index they use for seqNumArr.
	 */
	private List[] itsTaqManResultListArr;
	private List[] itsPrimerResultListArr;
	/**
	 * TaqManMultiplexSet objects collected by genMuxResult. search sorts and trims them, and
	 * saveMultiplexResult takes the group status from the first one.
	 */
	private List itsMultiplexSetArr;
	/**
	 * Slots of the two sequences whose multiplex check failed last, set from
	 * ProbeSearch.getCurrentPair, muxTaqManPrimer or multiplexPriPri. itsFailType records which
	 * check set them: 1 when no probe group was found, 2 for probe against primer, 3 for primer
	 * against primer.
	 */
	private int []itsErrorIndex = {-1,-1};
	private int itsFailType;
	/**
	 * One message per selected sequence in a multiplex search, indexed like allSeqNum. A null
	 * entry means the sequence has no error of its own.
	 */
	String itsErrorArr[];
	/**
	 * Status of the chosen pair for each slot. genResult appends it in slot order, and the save
	 * loops that follow read it by position.
	 */
	private List itsPrimerStatusList = new ArrayList();
	/**
	 * Negated multiplex dG limit from the probe parameters. isPassInMux and the heterodimer checks
	 * fail any score below it, and calcRating divides dimer scores by its absolute value.
	 */
	private float itsCDimerDgLimit;
	private ThermoCalculator itsAnalysis;
	/**
	 * Offset subtracted from a probe's Tm to centre the primer Tm window used by group and
	 * isTaqPrimerAssociate. itsTmTolerance is the half-width of that window.
	 */
	private float itsTmDiff;
	private float itsTmTolerance;
	/**
	 * Largest allowed Tm gap between multiplexed oligos, set only by the multiplex constructors.
	 * isPassTmDiff compares against it, and calcRating divides Tm gaps by it.
	 */
	private float itsTmDiffLimit;
	/**
	 * Imported primer sequences for the current sequence, which evaluatePrimer passes to
	 * ManualPrimerSearch. On the import path, itsSequencePrimerList holds one such list per
	 * selected sequence.
	 */
	List itsPrimerSeqList;
	List itsSequencePrimerList;
	/**
	 * Length ranges handed unchanged to saveMultiplexResult and saveMultiplexError. Only the last
	 * constructor fills them from its arguments.
	 */
	private List itsLengthRangeToList = new ArrayList();
	private List itsLengthRangeFromList = new ArrayList();
	/**
	 * Set by evaluatePrimer from the primer evaluation; manualSearch saves a primer error message
	 * for each flag that is true.
	 */
	private boolean isInHomologyRegion = false;
	private boolean isInSecondaryRegion = false;
	/**
	 * SNP position from the latest probe search in search; convertToSNPLNAForm measures each
	 * probe's SNP offset from it.
	 */
	private int itsSnpLocation = -1;
	private int itsExist = OLIGOEXISTS;
	
	
	/**
	 * Constructor
	 * @param aSelSeqInfoList - The selected sequence info list
	 * @param progressModel - The progress model
	 */
	public TaqManSearchManager(List aSelSeqInfoList, 
							  List aLockedList,
							  SearchProgressModel progressModel, 
							  ReactionConditions a_RConds,
							  TableModel aTableModel,
							  int anAnalysisType,
							  TaqManSearchParameters aTaqSearchParams)
	{
		// Plain search setup. itsTmDiffLimit stays at zero and the length range lists stay empty.
		super(aSelSeqInfoList, progressModel, a_RConds, aTableModel, anAnalysisType);
		itsParameter = aTaqSearchParams;
		itsTaqManParam = itsParameter.getTaqManParameters();
		itsTqPrimerParams = itsParameter.getTaqManPrimerParameters();
		itsTaqManMuxParam = itsParameter.getTaqManMuxParameter();		
		itsLockedList = aLockedList;
		itsAnalysis = new ThermoCalculator(itsRConds);
		itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
		itsTmTolerance   = itsTaqManParam.getTqPrmTmDiffTol();
		// The stored limit is negated so that scores can be compared with it directly. With a
		// multiplex dG limit of 9, itsCDimerDgLimit is -9, so an alignment score of -7 passes
		// isPassInMux and -10 fails.
		itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();
	}
	
	/**
	 * Multiplex TaqMan search constructor
	*/
	public TaqManSearchManager(List aSelSeqInfoList, 
									 List aLockedList,
									 SearchProgressModel progressModel, 
									 ReactionConditions a_RConds,
									 TableModel aTableModel,
									 int anAnalysisType,
									 TaqManSearchParameters aTaqSearchParams,
									 boolean anIsMultiplex)
	{
	// Same setup as the plain constructor, plus itsTmDiffLimit from the multiplex parameters.
	super(aSelSeqInfoList, progressModel, a_RConds, aTableModel, anAnalysisType);
	itsParameter = aTaqSearchParams;
	itsTaqManParam = itsParameter.getTaqManParameters();
	itsTqPrimerParams = itsParameter.getTaqManPrimerParameters();
	itsTaqManMuxParam = itsParameter.getTaqManMuxParameter();		
	itsLockedList = aLockedList;
	itsAnalysis = new ThermoCalculator(itsRConds);
	itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
	itsTmTolerance   = itsTaqManParam.getTqPrmTmDiffTol();
	itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();
	itsTmDiffLimit = itsTaqManMuxParam.getMuxTmDiffLimit();
	}
	

	/**
	 * Constructor for TaqMan search with imported primer sequences
	 * @param aSelSeqInfoList The selected seqinfo list
	 * @param progressModel  The progress model
	 * @param a_RConds  The reaction conditions
	 * @param aTableModel  The table model
	 * @param anAnalysisType the analysis type
	 * @param aTaqSearchParams  the taqman search parameters
	 * @param primerSeqMap  the imported primer sequences map
	 */
	public TaqManSearchManager(List aSelSeqInfoList,
							   SearchProgressModel progressModel, 
							   ReactionConditions a_RConds,
							   TableModel aTableModel,
							   int anAnalysisType,
							   TaqManSearchParameters aTaqSearchParams,
							   HashMap primerSeqMap)
	{
		super(aSelSeqInfoList, progressModel, a_RConds, aTableModel, anAnalysisType);
		itsParameter = aTaqSearchParams;
		itsTaqManParam = itsParameter.getTaqManParameters();
		itsTqPrimerParams = itsParameter.getTaqManPrimerParameters();
		itsTaqManMuxParam = itsParameter.getTaqManMuxParameter();		
		// readTaqParams must run after itsTaqManParam is set, because it reads the probe search
		// type from it; it also reads the selection list set up by the superclass constructor.
		itsLastTaqSearchParams = readTaqParams();
		itsAnalysis = new ThermoCalculator(itsRConds);
		itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
		itsTmTolerance   = itsTaqManParam.getTqPrmTmDiffTol();
		itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();

		if(itsTqPrimerParams.isImportPrimers())
		{
			// The map entry under key 1 holds one primer list per selected sequence. The first
			// list becomes current, and importSYBRPrimers switches to the matching list for each
			// sequence.
			itsSequencePrimerList = (List)primerSeqMap.get( new Integer(1));
			itsPrimerSeqList = (List) itsSequencePrimerList.get(0);
		}
	}

	
	/**
	 *  Constructor to evaluate TaqMan or PrimerPair or both
	 * @param aSelSeqInfoList The selected seqinfo list
	 * @param progressModel  The progress model
	 * @param aRConds  The reaction conditions
	 * @param aTableModel  The table model
	 * @param anAnalysisType the analysis type
	 * @param aEvalTqSrchParam  the taqman evaluation parameters
	 * @param primerSeqMap  the imported primer sequences map
	 */
	public TaqManSearchManager(List aSelSeqInfoList,
						 	   SearchProgressModel progressModel,
						 	 ReactionConditions aRConds, 
							 TableModel aTableModel, 
							 int anAnalysisType,
							 EvaluateTaqManSearchParameters aEvalTqSrchParam,
							 Map primerSeqMap)

	{
		super(aSelSeqInfoList, progressModel, aRConds, aTableModel, anAnalysisType);
		// Evaluation setup. No multiplex parameters or locked list are set, and itsTmDiffLimit
		// stays at zero.
		itsEvalTqSrchParam = aEvalTqSrchParam;
		itsTaqManParam = itsEvalTqSrchParam.getTaqManParameters();
		itsTqPrimerParams = itsEvalTqSrchParam.getTaqManPrimerParameters();
		itsLastTaqSearchParams = readTaqParams();
		itsAnalysis = new ThermoCalculator(itsRConds);
		itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
		itsTmTolerance   = itsTaqManParam.getTqPrmTmDiffTol();
		itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();

		if(itsTqPrimerParams.isImportPrimers())
		{
			// Here the entry under key 1 is used directly as the primer sequence list, without the
			// per-sequence nesting that the import constructor expects.
			itsPrimerSeqList = (List)primerSeqMap.get(new Integer(1));
		}
	}
	
	/**
	 * constructor particularly for multiplex
	 */
	public TaqManSearchManager(List aSelSeqInfoList, 
									 List aLockedList,
									 SearchProgressModel progressModel, 
									 ReactionConditions a_RConds,
									 TableModel aTableModel,
									 int anAnalysisType,
									 TaqManSearchParameters aTaqSearchParams,
									 boolean anIsMultiplex,
									 List lengthRangeToList,
									 List lengthRangeFromList)
	{
		super(aSelSeqInfoList, progressModel, a_RConds, aTableModel, anAnalysisType);
		itsParameter = aTaqSearchParams;
		itsTaqManParam = itsParameter.getTaqManParameters();
		itsTqPrimerParams = itsParameter.getTaqManPrimerParameters();
		itsTaqManMuxParam = itsParameter.getTaqManMuxParameter();		
		itsLockedList = aLockedList;
		itsAnalysis = new ThermoCalculator(itsRConds);
		itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
		itsTmTolerance   = itsTaqManParam.getTqPrmTmDiffTol();
		itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();
		itsTmDiffLimit = itsTaqManMuxParam.getMuxTmDiffLimit();
		itsLengthRangeFromList = lengthRangeFromList;
		itsLengthRangeToList = lengthRangeToList;
	}

	/**
	 * Runs the search that belongs to the analysis type.
	 */ 
	public void execute()
	{
		// Both full-search types go through importSYBRPrimers when primers are imported and
		// through taqManSearch otherwise. Any other analysis type does nothing.
		switch(itsAnalysisType)
		{
			case IAppParameters.TAQMAN_SEARCH:
				if(itsTqPrimerParams.isImportPrimers())
					importSYBRPrimers();
				else
					taqManSearch();
				break;

			case IAppParameters.MANNUAL_TAQMAN_SEARCH: 
				mannualTaqManSearch();
				break;
				
			case IAppParameters.COMPATIBLE_PRIMER_SEARCH: 
				if(itsTqPrimerParams.isImportPrimers())
					importSYBRPrimers();
				else
					taqManSearch();
				break;
				
			default:
				break;
		}
	}
	
	/** 
	 * Search the TaqMan in selected seq info list.
	 */
	public void taqManSearch()
	{
		// Exceptions from the search are printed and swallowed, so the error hint and setDone
		// below still run after a failed search.
		try
		{
			Thread.sleep(200); //To make visible change in title and message, when
								//still some of the sequence needs to be searched.
			if(itsTaqManParam.isHouseKeeping())
			{
				// Housekeeping runs treat the locked list as fixed group members; search handles
				// both single and multiplex runs otherwise.
				houseKeepsearch();
			}
			else
			{
				search();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// The hint appears when any selected sequence has a stored error containing '('.
			// formaSearchErrMsg writes that character when it reports rejected combinations.
			itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		itsSearchPrgModel.setDone();
	}

	/**
	 * Get primer pairs and probes for imported primers.
	 */
	public void importSYBRPrimers()
	{
		// Imported-primer path. For each sequence it evaluates the imported primers, searches
		// probes in the span those primers cover, links the two lists with group, and saves the
		// best probe and its pair through genResult.
		itsSelSeqInfoList = getSelSeqInfoList();
		itsSelSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
		setSelectedSeqInfo(itsSelSeqInfo);
		// These values widen the primer search and overwrite the settings in the primer parameters
		// for every sequence that follows.
		itsTqPrimerParams.setAlternateOligoCount(10000);
		itsTqPrimerParams.setSearchEffort(100);

		int seqInfoListSize = itsSelSeqInfoList.size();
		List[] taqManResultListArr     = new List[seqInfoListSize];
		List[] primerResultListArr    = new List[seqInfoListSize];
		itsMutantTaqManListArr = new List[seqInfoListSize];
		int[] seqNumArr       = new int[seqInfoListSize];
		int[] tableIndexArr   = new int[seqInfoListSize];
		int[] taqSearchTypeArr = new int[seqInfoListSize];
		String[] accNumArr  = new String[seqInfoListSize];
		
		int infoCount = 0;
		int taqSize = 0;
		Iterator iterator = itsSelSeqInfoList.iterator();
		// The range arrays and itsSequencePrimerList are indexed by infoCount, the sequence's
		// position in the selection. That is why infoCount advances on every path through the
		// loop, skips included.
		int[] startRange = itsTaqManParam.getStartRange();
		int[] endRange = itsTaqManParam.getEndRange();
		while (iterator.hasNext() && itsSearchPrgModel.getContinueSearch())
		{
			zeroFailuerCount();
			itsSelSeqInfo = (SelectedSeqInfo) iterator.next();
			setSelectedSeqInfo(itsSelSeqInfo);
			itsPrimerSeqList = (List)itsSequencePrimerList.get(infoCount);
			String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());

			itsTqPrimerParams.setBPStartRange(startRange[infoCount]);
			itsTqPrimerParams.setBPEndRange(endRange[infoCount]);
			
			int taqSearchType = 0;
			// An empty pair list or a cancelled search counts the sequence as processed in
			// checkForSearchStatus and moves on without saving anything for it.
			List pPairList = evaluatePrimer(seq);
			if(!checkForSearchStatus(pPairList)) {
				infoCount++;
				continue;
			}
			
			// The probe window runs from the leftmost sense primer start to the rightmost
			// antisense inner end, which is the antisense start minus its length. Example: sense
			// starts at 100 and 150 and an antisense primer at 300 of length 20 give a window from
			// 100 to 280.
			int minPriPos = Integer.MAX_VALUE;
			int maxPriPos = 0;
			for(int i=0; i<pPairList.size(); i++) {
				PrimerPair pPair = (PrimerPair)pPairList.get(i);
				if(minPriPos > pPair.getSensePrimer().getstartPos())
					minPriPos = pPair.getSensePrimer().getstartPos();
				int maxTemp = (pPair.getAntiSensePrimer().getstartPos() - pPair.getAntiSensePrimer().getLength());
				if(maxPriPos < maxTemp)
					maxPriPos = maxTemp;
			}
			List tqList = searchTaqMan(seq, minPriPos, maxPriPos);				
			if(!checkForSearchStatus(tqList)) {
				infoCount++;
				continue;
			}
			
			// group keeps only probes that fit at least one pair, and nulls pairs that no probe
			// uses so that list positions stay intact.
			group(pPairList, tqList, true);
			if (!tqList.isEmpty()) {
				// At most 51 probes are kept for each sequence.
				tqList = tqList.subList(0, Math.min(51, tqList.size())); 					
				
				// Results are packed at taqSize, which counts only sequences that kept probes, so
				// slot i need not be the i-th selected sequence. seqNumArr and tableIndexArr keep
				// the mapping from slot to sequence.
				seqNumArr[taqSize] = itsSelSeqInfo.getSeqNo();
				tableIndexArr[taqSize]   = itsSelSeqInfo.getTableIndex();
				taqSearchTypeArr[taqSize]= taqSearchType;
				accNumArr[taqSize]    = itsSelSeqInfo.getAccNo();
				primerResultListArr[taqSize] = pPairList;
				taqManResultListArr[taqSize++] = tqList;

			}
			else {
				String seqStr = "";
				String desc = formaSearchErrMsg("associated TaqMan®");
				itsSearchPrgModel.incrementNumErrorMsgs(1);
				itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength()/5);
				// Stored primer results are cleared along with the probe error only when the pair
				// list is empty.
				saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), desc, pPairList.isEmpty());
			}
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			infoCount++;
		}
		// Each slot's first probe is its chosen result. The copies get their own index sets, so
		// genResult can remap the originals while still reading the chosen pair through the copy.
		// The all-zero temArr selects probe position 0 and the first entry of that probe's index
		// set.
		int []temArr = new int[taqSize];
		TaqMan []m_tqArrTemp = new TaqMan[taqSize];
		for(int i=0;i<taqSize;i++) {
			temArr[i] = 0;

			TaqMan tempTq = (TaqMan) taqManResultListArr[i].get(0);
			m_tqArrTemp[i] = new TaqMan(tempTq);
			m_tqArrTemp[i].setPrimerIndexSet(new TreeSet(tempTq.getPrimerIndexSet()) );
		}
		PrimerIndexes index = new PrimerIndexes(temArr);
		
		genResult(m_tqArrTemp,taqManResultListArr,primerResultListArr,	index,temArr);
		// Adds whatever progress is left so the bar ends at its maximum.
		itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue()-itsSearchPrgModel.getCurrentValue());

		
		infoCount++;
		for(int i=0;i < taqSize; i++)
		{
			// The status comes from itsPrimerStatusList by slot, in the order genResult appended
			// it. The results are read from the fields genResult filled, not from the local
			// arrays.
			String status = (String)itsPrimerStatusList.get(i);
			saveTaqParameters(seqNumArr[i],i);
			saveTaqResult(itsTaqManResultListArr[i], seqNumArr[i], tableIndexArr[i],taqSearchTypeArr[i]);
			savePrimerResult(itsPrimerResultListArr[i], seqNumArr[i],  tableIndexArr[i],status);			
		}
		// execute calls importSYBRPrimers directly, without taqManSearch, so this method ends the
		// progress itself.
		itsSearchPrgModel.setDone();
	}

	/**
	 * To search the TaqMan on sequences.
	 * @throws Exception
	 */
	public void search() throws Exception
	{
		// Full search. Each selected sequence gets a probe search and then a primer search in the
		// region the probe search reports, and the two lists are linked. Single runs save each
		// sequence through genResult; multiplex runs pass the per-sequence lists to ProbeSearch
		// and selectTaqManGroup and save one group. In compatible primer search, a missing single
		// primer or a failed step leads to the fallback branch after the loop.
		itsSelSeqInfoList = getSelSeqInfoList();
		itsSelSeqInfo = (SelectedSeqInfo) itsSelSeqInfoList.get(0);

		itsTqPrimerParams.setAlternateOligoCount(10000);
		itsTqPrimerParams.setSearchEffort(100);
		// Reassigned for each sequence below: any non-default type becomes LNA_SNP_SEARCH or
		// LNA_SEARCH. Only its difference from DEFAULT_OLIGO_ANALYSIS therefore carries from one
		// sequence to the next.
		int taqManSearchType = itsTaqManParam.getTaqManParamType();
		boolean isMultiplex = itsTaqManParam.isMultiplexing();
		int infoCount =0;
		int taqSize =0;
		int multiplexType = 0;
		
		if(isMultiplex)
		{
			// Multiplex type 1 makes sequences found in the housekeeping list reuse their stored
			// probe and pair instead of being searched.
			multiplexType = itsTaqManMuxParam.getMuxType();
			// A positive CommonUtils.countSelected count on the selection marks the group as an SNP multiplex, which
			// enables the mutant probe checks in selectTaqManGroup.
			if(CommonUtils.countSelected(itsSelSeqInfoList) > 0)
				isSnpMux = true;
			else
				isSnpMux = false;
		}
		// seqInfoCount indexes the start and end range arrays and is passed to TaqManSearch.
		// infoCount indexes allSeqNum and itsErrorArr, and taqSize counts filled result slots.
		int seqInfoCount = 0;
		int seqInfoListSize = itsSelSeqInfoList.size();
		List[] taqManResultListArr     = new List[seqInfoListSize];
		List[] primerResultListArr    = new List[seqInfoListSize];
		itsMutantTaqManListArr = new List[seqInfoListSize];
		int[] seqNumArr       = new int[seqInfoListSize];
		// Each failing accession number is appended as " , acc". The error branch later keeps only
		// what follows the first comma. Example: "  " plus " , A1" plus " , B2" leaves " A1 , B2".
		String muxAccNumList  = "  ";
		int[] allSeqNum      = new int[seqInfoListSize];
		int[] tableIndexArr   = new int[seqInfoListSize];
		int[] taqSearchTypeArr = new int[seqInfoListSize];
		String[] accNumArr  = new String[seqInfoListSize];
		itsErrorArr = new String[seqInfoListSize];
		
		Iterator iterator = itsSelSeqInfoList.iterator();
		boolean isTaqMuxError = false; //an indicator to know if error occurs in 
										//taqman-primer multiplex group
		boolean isOkToSearchSet = true;
		// Compatible primer search clears these flags when a step fails. The run then goes to the
		// fallback branch after the loop instead of saving a set.
		boolean isOkToSearchPPair = true;
		
		while(iterator.hasNext() && itsSearchPrgModel.getContinueSearch())
		{
			itsSelSeqInfo = (SelectedSeqInfo) iterator.next();
			setSelectedSeqInfo(itsSelSeqInfo);
			// Only compatible primer search tests for the single primer. Other analysis types
			// leave itsExist as it was, which is OLIGOEXISTS unless something changed it earlier.
			if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
			{
				if(primerOrProbeSeqExist(getSeqFromDB(itsSelSeqInfo.getSeqNo()), SINGLEPRIMER))
					itsExist = OLIGOEXISTS;
				else 
					itsExist = OLIGONOTEXISTS;
			}
			
			// A sequence lacking the single primer is skipped entirely here, and the fallback
			// branch after the loop handles it.
			if(itsExist == OLIGOEXISTS)
			{
				zeroFailuerCount();
				String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());
				// The range arrays hold one entry per selected sequence and are indexed by
				// seqInfoCount. seqInfoCount advances both for housekeeping members and through
				// the TaqManSearch constructor argument.
				itsTqPrimerParams.setBPStartRange(itsTaqManParam.getStartRange()[seqInfoCount]);
				itsTqPrimerParams.setBPEndRange(itsTaqManParam.getEndRange()[seqInfoCount]);				
				allSeqNum[infoCount] = itsSelSeqInfo.getSeqNo();
	
				if(isMultiplex && multiplexType == 1)
				{
					//searches the hKGnList for the hkgLoc corresponding to 
					//seqNum obtained by iterating throw itsSelSeqInfoList. 
					List hKGnList  = itsTaqManMuxParam.getHKGNoList();
					List probeList = itsTaqManMuxParam.getProbeTypeList();
					// A housekeeping member fills its slot from the database and skips the search.
					// It takes the stored pair and the checked probe whose type is given at the
					// same slot of the probe type list.
					if(hKGnList.indexOf(itsSelSeqInfo.getSeqNoObj()) != -1)
					{
						seqNumArr[taqSize]       = itsSelSeqInfo.getSeqNo();
						tableIndexArr[taqSize]   = itsSelSeqInfo.getTableIndex();			
						accNumArr[taqSize]       = itsSelSeqInfo .getAccNo(); 	
						primerResultListArr[taqSize] = getTqPrimerListFromDB(itsSelSeqInfo.getSeqNo());
						taqManResultListArr[taqSize] = getTaqManListFromDB(itsSelSeqInfo.getSeqNo(), ((Integer)probeList.get(taqSize)).intValue());
						taqSearchTypeArr[taqSize]= ((TaqMan)taqManResultListArr[taqSize].get(0)).getType();
						taqSize++;
						infoCount++;
						seqInfoCount++;
						continue;
					}
				}
					Snp snp = null;
					// Compatible primer search looks for probes without SNP data; other searches
					// read the SNP stored for the sequence.
					if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
						snp = new Snp();
					else
						snp = getSnpFromDB(itsSelSeqInfo);
				
					// seqInfoCount++ passes the current index and then advances it.
					com.braderen.common.taqman.analysis.TaqManSearch taqAnalysis = new com.braderen.common.taqman.analysis.TaqManSearch(seq, snp, 
							itsSearchPrgModel, itsTaqManParam,itsRConds, itsSelSeqInfo, seqInfoCount++, new HomologyAvoidRegions());
				// Any type other than 11 is changed per sequence to 14 or 12, depending on CommonUtils.isSelected.
				if(taqManSearchType != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
				{
					if(CommonUtils.isSelected(itsSelSeqInfo))
						taqManSearchType = IAppParameters.LNA_SNP_SEARCH;
					else
						taqManSearchType = IAppParameters.LNA_SEARCH;
				}
				else
					taqManSearchType = IAppParameters.DEFAULT_OLIGO_ANALYSIS;
				taqAnalysis.setMaxLength(taqManSearchType);
				taqAnalysis.search();
					
					
					// Probe search errors are recorded only while the search continues. Multiplex
					// runs keep them in itsErrorArr for the group error; other runs save them at
					// once and clear the primer results.
					if(itsSearchPrgModel.getContinueSearch() && taqAnalysis.getNumErrorMsg() != 0)
					{
						itsSearchPrgModel.incrementNumErrorMsgs(1);	
						if(isMultiplex)
						{
							itsErrorArr[infoCount] = " " + taqAnalysis.getErrorMsg();
						}
						else
						{
							saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
									taqAnalysis.getErrorMsg(), true);
							
							if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
							{
								System.out.println("itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH >>> 1 >> ");
								isOkToSearchSet = false;
							}
						}
					}
					
					// The probe search's result code is handed to TaqManPrimerSearch to position
					// the primer search.
					List taqManList = taqAnalysis.getTaqMans();
					int start_end = taqAnalysis.getResultCode();
					if(!taqManList.isEmpty() && itsSearchPrgModel.getContinueSearch()) {
						int snpLoc=taqAnalysis.getSnp().getSNPLocation();
						// Kept for convertToSNPLNAForm, which groupSnpTaqMan reaches through
						// getMutantTaqmanList.
						itsSnpLocation = snpLoc;
						//to get the templateStruct associated with selected seqInfo
						TemplateStruct templateStruct = new TemplateStruct();
						// Template structure and secondary homology are loaded only when the
						// primer parameters ask to avoid them. Otherwise the primer search gets an
						// empty structure and an empty avoid list.
						if(itsTqPrimerParams.isAvoidTemplateStruct())
							templateStruct =  DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());

						//to get the secondary homology associated with selected seqInfo					
						List cHmList = new ArrayList();
						if(itsTqPrimerParams.isAvoidCHomology()) 
							cHmList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
						
						//to get the regions to be avoided 
						AvoidRegions avoidRegions = new HomologyAvoidRegions();
						avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, cHmList);

						TaqManPrimerSearch primerAnalysis = new TaqManPrimerSearch(itsSearchPrgModel, 
								(TaqManPrimerParams)itsTqPrimerParams, itsRConds,itsSelSeqInfo, taqAnalysis.getOrigSeq(), start_end,
								avoidRegions, templateStruct);

						if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
							primerAnalysis.setTemplateMode(true);
						
						List pPairList = new ArrayList();
						
						// When the probe search reports location code 4, the primer search runs
						// around snpLoc within the probe distance bounds. groupSnpTaqMan then
						// splits the probe list into wild and mutant probes while linking them to
						// pairs.
						if(taqAnalysis.getSearchLocation3() == 4) {
							primerAnalysis.searchSnpPrimers(snpLoc, itsTaqManParam.getMinPriTqDiff(), itsTaqManParam.getMaxPriTqDiff());
							if(itsSearchPrgModel.getContinueSearch() && primerAnalysis.getNumErrorMsg()!=0) {
								if(isMultiplex)
									itsErrorArr[infoCount] = primerAnalysis.getErrorMsg();
								else
									saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(),primerAnalysis.getErrorMsg());
							}
							
							pPairList = primerAnalysis.getPairs();
							// The mutant probes go to the slot this sequence will fill if it keeps
							// any probes.
							itsMutantTaqManListArr[taqSize] = groupSnpTaqMan(pPairList, taqManList);
						} else {
							primerAnalysis.search();
							if(itsSearchPrgModel.getContinueSearch() && primerAnalysis.getNumErrorMsg()!=0) {
								if(isMultiplex)
									itsErrorArr[infoCount] = primerAnalysis.getErrorMsg();
								else
									saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), primerAnalysis.getErrorMsg());
								if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
								{
									isOkToSearchPPair = false;
									isOkToSearchSet = false;
								}
							}
							
							pPairList = primerAnalysis.getPairs();
							if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
								primerResultListArr[0] = new ArrayList(pPairList);
							itsMutantTaqManListArr[taqSize] = null;
							group(pPairList, taqManList, false);
						}
						itsSearchPrgModel.incrementNumSeqsProcessed(1);
						if (!taqManList.isEmpty()) {
							// group has already trimmed the list to 51 probes. A multiplex run
							// trims it to 50 and converts bases to LNA for probe types other than
							// the default and LNA SNP.
							int tqLimit = 51;
							if(isMultiplex) {
								tqLimit = 50;
								taqManList = taqManList.subList(0, Math.min(tqLimit, taqManList.size()));								
								//Convert bases to LNA form for the other probe search types
								if(taqManSearchType != IAppParameters.DEFAULT_OLIGO_ANALYSIS
									&& taqManSearchType != IAppParameters.LNA_SNP_SEARCH)
									convertBasesToLNA(taqManList);
								
								// Each probe keeps only its first 10 primer indexes in ascending
								// order. This bounds the combinations multiplexPriPri tries: four
								// sequences give at most 10 to the power 4 index tuples.
								Iterator tqIterator = taqManList.iterator();
								TaqMan tempTq = null;
								
								while(tqIterator.hasNext()) {
									tempTq = (TaqMan) tqIterator.next();
									Object []primerIndexArr = tempTq.getPrimerIndexSet().toArray();
									TreeSet primerIndexSet = new TreeSet();
									for(int i =0; i < Math.min(10, primerIndexArr.length); i++)
										primerIndexSet.add(primerIndexArr[i]);								
									tempTq.setPrimerIndexSet(primerIndexSet);
								}
							}
							
							// Slot taqSize takes this sequence. The probe search's output strand
							// is stored as the search type saved with the probes.
							seqNumArr[taqSize]    = itsSelSeqInfo.getSeqNo();
							tableIndexArr[taqSize]   = itsSelSeqInfo.getTableIndex();			
							taqSearchTypeArr[taqSize]   = taqAnalysis.getOutputStrand();
							accNumArr[taqSize]    = itsSelSeqInfo.getAccNo(); 	
							primerResultListArr[taqSize] = pPairList;
							taqManResultListArr[taqSize++] = taqManList;
						}
						else {
							// No probe fits any pair after grouping.
							itsSearchPrgModel.incrementNumErrorMsgs(1);
							itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength()/5);
							if(isMultiplex) {
								String seqStr = "";
								// A message already stored for this sequence is kept; otherwise
								// the rejection summary is used. Either way, the group is marked
								// as failed.
								String desc = itsErrorArr[infoCount];
								if (desc == null || desc.trim().length() == 0)
									desc = formaSearchErrMsg("TaqMan®-Primer group");
								itsErrorArr[infoCount] = desc;
								isTaqMuxError = true;
								muxAccNumList += " , " + itsSelSeqInfo.getAccNo();
							}
							else {
								// removeAll with a list holding only null deletes every null entry
								// that group left behind.
								List delList = new ArrayList();
								delList.add(null);
								pPairList.removeAll(delList); //remove all null element from the list
								
								// pPairExist is true when the primer search reported an error. The
								// five-argument saveTaqManErrorResult then marks the primer column
								// NOT_FOUND instead of deleting the stored pairs.
								boolean pPairExist = false;
								boolean pPairNotExist = false;
								if(primerAnalysis.getNumErrorMsg() != 0)
									pPairExist = true;
								else
									pPairNotExist = true;
								
								String desc = formaSearchErrMsg("TaqMan®-Primer group");
								saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),	desc, pPairExist, pPairNotExist);
								if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH) {
									isOkToSearchSet = false;
								}
							}
						}
						// infoCount advances here only for sequences whose probe search returned
						// probes; the multiplex branch below advances it in the other case.
						infoCount++;
					}
					else {
						itsSearchPrgModel.incrementNumSeqsProcessed(1);
						// In multiplex, taqSize advances without the slot being filled and the
						// group is marked failed, so the error branch after the loop is taken.
						if(isMultiplex) {
							infoCount++;
							taqSize++;
							isTaqMuxError = true;
							muxAccNumList += " , " + itsSelSeqInfo.getAccNo();
						}
					}
				}
		}
		
		//store the acc.no array in itsSearchProgressModel of all selected sequences
		itsSearchPrgModel.setAccNoArr(accNumArr);		
		// Group or single results are written only when every sequence had the oligo and no
		// compatible-primer step failed.
		if(itsExist == OLIGOEXISTS && isOkToSearchSet)
		{
			if(isMultiplex) {
				if(!isTaqMuxError) {
					itsSearchPrgModel.setProcessType(1);
					int[] taqManIndexArr = {0,0,0,0};
					TaqManGroup bestGroup = new TaqManGroup(taqManIndexArr, 0);
					// ProbeSearch collects probe groups across the slots within the dG and Tm
					// limits. Only 2, 3 or 4 slots start a group search; any other taqSize starts
					// none.
					com.braderen.common.taqman.analysis.ProbeSearch groupAnalysis = new com.braderen.common.taqman.analysis.ProbeSearch(itsRConds, 
							itsTaqManParam.getMultiplexDGlimit(), itsSearchPrgModel,itsTmDiffLimit);
					long t1 = System.currentTimeMillis();

					switch(taqSize) {
						case 2:groupAnalysis.searchPairs(new ArrayList(taqManResultListArr[0]), 
									new ArrayList(taqManResultListArr[1]));
								break;
								
						case 3:groupAnalysis.searchTriples(new ArrayList(taqManResultListArr[0]), 
									new ArrayList(taqManResultListArr[1]),
									new ArrayList(taqManResultListArr[2]));
							break;
							
						case 4:groupAnalysis.searchQuadruples(new ArrayList(taqManResultListArr[0]), 
										new ArrayList(taqManResultListArr[1]),
										new ArrayList(taqManResultListArr[2]),
										new ArrayList(taqManResultListArr[3]));
							break;
					}
					itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue()-itsSearchPrgModel.getCurrentValue());
					// When no group is found, the failing pair is taken from ProbeSearch and the
					// fail type is set to 1.
					if(groupAnalysis.getGroups().isEmpty()) {
						itsErrorIndex = groupAnalysis.getCurrentPair();
						itsFailType = 1;
					}
						
					// selectTaqManGroup fills itsTaqManResultListArr, itsPrimerResultListArr and
					// itsMultiplexSetArr from the groups that pass every check.
					boolean isSuccess = selectTaqManGroup(taqManResultListArr, primerResultListArr,
							groupAnalysis.getGroups(), taqSize);
					if(itsMultiplexSetArr != null && !itsMultiplexSetArr.isEmpty()) {
						for (int i = 0; i < taqSize; ++i) {
						// Removing duplicates from the result lists
							HashSet primerListSet = new HashSet(itsPrimerResultListArr[i]);
							itsPrimerResultListArr[i] = new ArrayList(primerListSet);
	
							HashSet tqListSet = new HashSet(itsTaqManResultListArr[i]);
							itsTaqManResultListArr[i] = new ArrayList(tqListSet);
							
							// For SNP slots the list is rebuilt so that wild and mutant probes
							// alternate.
							if(itsMutantTaqManListArr != null && itsMutantTaqManListArr[i] != null
									&& (!itsMutantTaqManListArr[i].isEmpty()))
							{
								createTqResultList(taqManResultListArr[i], i);
							}
						}
						// Sets are sorted by their natural order and reversed, then cut to the
						// alternate count plus one. Example: an alternate count of 5 keeps at most
						// 6 sets.
						Collections.sort(itsMultiplexSetArr);
						Collections.reverse(itsMultiplexSetArr);
						itsMultiplexSetArr = new ArrayList(itsMultiplexSetArr.subList(0,
								Math.min(itsMultiplexSetArr.size(), itsTaqManMuxParam.getAltMuxSetCount()+1)));
						//update the  list index of multiplexset from result list;
						
						updateMuxSetIndex(taqManResultListArr, primerResultListArr, taqSize);
						int muxGroupNo;
						// A group number of 0 asks the module for a new number; any other value
						// reuses the given group.
						if(itsTaqManMuxParam.getMuxGroupNo() == 0)
							muxGroupNo = DBModuleFactory.getTaqManMultiplexModuleInstance().nextMuxGroupNo();
						else
							muxGroupNo = itsTaqManMuxParam.getMuxGroupNo();
						
						// Results are saved only if the search was not cancelled. Each sequence
						// also gets its parameters, its reaction conditions (code 11 when the
						// probe type is not the default, 3 otherwise) and refreshed feature usage,
						// all under the group number.
						if(itsSearchPrgModel.getContinueSearch())
						{
							saveMultiplexResult(muxGroupNo, seqNumArr,  tableIndexArr, itsLengthRangeToList, itsLengthRangeFromList);
							saveTaqMuxParam(muxGroupNo);
							for(int i=0; i< taqSize; i++) {
								saveTaqMuxParameters(muxGroupNo, seqNumArr[i], i);
								if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
									DBModuleFactory.getRCondModuleInstance().add(muxGroupNo, seqNumArr[i], 11, itsRConds);
								else
									DBModuleFactory.getRCondModuleInstance().add(muxGroupNo, seqNumArr[i], 3, itsRConds);
								DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(muxGroupNo, seqNumArr[i],4,true);
								DBModuleFactory.getSeqFeatureModule().saveFeatureUsageResults(muxGroupNo, seqNumArr[i],4);
								saveBlastParametersUsage(seqNumArr[i], muxGroupNo);
							}
						}	
					}
					else {
						// No set passed. updateErrorArr names the failing pair, and each sequence
						// gets probe and primer statuses for the group error record.
						if(itsSearchPrgModel.getContinueSearch()) {
							int muxGroupNo;
							if(itsTaqManMuxParam.getMuxGroupNo() == 0)
								muxGroupNo = DBModuleFactory.getTaqManMultiplexModuleInstance().nextMuxGroupNo();
							else
								muxGroupNo = itsTaqManMuxParam.getMuxGroupNo();
							
							updateErrorArr(itsErrorIndex,itsFailType,accNumArr);
							String[] errorTqStatus = new String[allSeqNum.length];	
							String[] errorPStatus = new String[allSeqNum.length];
							List hKGNoList = itsTaqManMuxParam.getHKGNoList();
							for(int i=0; i< seqNumArr.length; i++) {
								// Sequences outside the failing pair get a message naming that
								// pair and keep their best probe status. A housekeeping list entry
								// of -1 takes the pair at the probe's first primer index; any
								// other entry takes the slot's first pair.
								if(itsErrorIndex[0] != i && itsErrorIndex[1] != i) {
									errorTqStatus[i] = ((TaqMan)taqManResultListArr[i].get(0)).getStatus();
									if(!hKGNoList.isEmpty() && ((Integer)hKGNoList.get(i)).intValue() == -1)
										errorPStatus[i] = ((PrimerPair)primerResultListArr[i].get(((Integer)((TaqMan)taqManResultListArr[i].get(0)).
												getPrimerIndexSet().first()).intValue())).getStatus();
									else
										errorPStatus[i] = ((PrimerPair)primerResultListArr[i].get(0)).getStatus();
									String seqStr = "";
									
									seqStr = MSGBundle.getValue("MUX_RESULT_NOTFOUND")
												+ accNumArr[itsErrorIndex[0]] + ", " + accNumArr[itsErrorIndex[1]];
									itsErrorArr[i] = seqStr;
								}
								else {
									// A sequence in the failing pair is labelled not found when
									// its housekeeping entry is -1.
									if(!hKGNoList.isEmpty() && ((Integer)hKGNoList.get(i)).intValue() == -1) {
										errorTqStatus[i] = MenuBundle.getValue("MUX_NOT_FOUND_LBL");
										errorPStatus[i]  = "";
									}
									else {
										errorTqStatus[i] = ((TaqMan)taqManResultListArr[i].get(0)).getStatus();
										errorPStatus[i]  = ((PrimerPair)primerResultListArr[i].get(0)).getStatus();
									}
								}
							}
							saveMultiplexError(seqNumArr, itsErrorArr, errorTqStatus, errorPStatus, muxGroupNo, itsLengthRangeToList, itsLengthRangeFromList);
							
							for(int i = 0; i < taqSize; i++) {
								saveTaqMuxParameters(muxGroupNo, seqNumArr[i], i);
								if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
									DBModuleFactory.getRCondModuleInstance().add(muxGroupNo, seqNumArr[i], 11, itsRConds);
								else
									DBModuleFactory.getRCondModuleInstance().add(muxGroupNo, seqNumArr[i], 3, itsRConds);
								DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(muxGroupNo, seqNumArr[i],4,true);
								DBModuleFactory.getSeqFeatureModule().saveFeatureUsageResults(muxGroupNo, seqNumArr[i],4);
							}
						}		
					}
				}
				else  {
					// At least one sequence failed on its own. Statuses are built for each
					// selected sequence, and sequences with their own error are labelled not
					// found.
					if(itsSearchPrgModel.getContinueSearch()) {
						String[] errorTqStatus = new String[allSeqNum.length];	
						String[] errorPStatus = new String[allSeqNum.length];
						List hKGNoList = itsTaqManMuxParam.getHKGNoList();
						
						int muxGroupNo;
						if(itsTaqManMuxParam.getMuxGroupNo() == 0)
							muxGroupNo = DBModuleFactory.getTaqManMultiplexModuleInstance().nextMuxGroupNo();
						else
							muxGroupNo = itsTaqManMuxParam.getMuxGroupNo();
						
						for(int i=0; i< allSeqNum.length; i++) {
							if(itsErrorArr[i] != null) {
								errorTqStatus[i] = MenuBundle.getValue("MUX_NOT_FOUND_LBL");
								errorPStatus[i]  = "";
							}
							else {
								// Finds the slot holding this sequence by its number; the probe
								// and pair statuses are read from that slot.
								int k = 0;
								for( ; k < seqNumArr.length; k++) {
									if(allSeqNum[i] == seqNumArr[k])
										break;
								}
								errorTqStatus[i] = ((TaqMan)taqManResultListArr[k].get(0)).getStatus();
								if(!hKGNoList.isEmpty() && ((Integer)hKGNoList.get(i)).intValue() == -1)
									errorPStatus[i] = ((PrimerPair)primerResultListArr[k].get(((Integer)((TaqMan)taqManResultListArr[k].get(0)).
											getPrimerIndexSet().first()).intValue())).getStatus();
								else
									errorPStatus[i] = ((PrimerPair)primerResultListArr[k].get(0)).getStatus();
								String seqStr = "";
								// The message lists the failing accession numbers collected during
								// the loop.
								seqStr = MSGBundle.getValue("MUX_RESULT_NOTFOUND")
											+ muxAccNumList.substring(muxAccNumList.indexOf(",")+1);
								
								itsErrorArr[i] = seqStr;
								
							}
						}
						saveMultiplexError(allSeqNum, itsErrorArr, errorTqStatus, errorPStatus, muxGroupNo, itsLengthRangeToList, itsLengthRangeFromList);
						saveTaqMuxParam(muxGroupNo);
						// Parameters are saved for each sequence that reached the probe search,
						// using its position in allSeqNum.
						for(int i = 0; i < infoCount; i++) {
							saveTaqMuxParameters(muxGroupNo, allSeqNum[i], i);
							if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
								DBModuleFactory.getRCondModuleInstance().add(muxGroupNo, allSeqNum[i], 11, itsRConds);
							else
								DBModuleFactory.getRCondModuleInstance().add(muxGroupNo, allSeqNum[i], 3, itsRConds);
							DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(muxGroupNo, allSeqNum[i],4,true);
							DBModuleFactory.getSeqFeatureModule().saveFeatureUsageResults(muxGroupNo, allSeqNum[i],4);
						}						
					}		
				}
			}
			else {
				// Single search: as in importSYBRPrimers, each slot's first probe and the first
				// entry of its primer index set are the chosen result.
				int []temArr = new int[taqSize];
				TaqMan []m_tqArrTemp = new TaqMan[taqSize];
				for(int i=0;i<taqSize;i++) {
					temArr[i] = 0;
					
					TaqMan tempTq = (TaqMan) taqManResultListArr[i].get(0);
					m_tqArrTemp[i] = new TaqMan(tempTq);
					m_tqArrTemp[i].setPrimerIndexSet(new TreeSet(tempTq.getPrimerIndexSet()));
				}
				PrimerIndexes index = new PrimerIndexes(temArr);
				
				genResult(m_tqArrTemp,taqManResultListArr,primerResultListArr,
						index,temArr);
				itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue()-itsSearchPrgModel.getCurrentValue());
				
				for(int i=0;i < taqSize; i++)
				{
					String status = (String) itsPrimerStatusList.get(i);
					saveTaqParameters(seqNumArr[i],i);
					saveTaqResult(itsTaqManResultListArr[i], seqNumArr[i], tableIndexArr[i],taqSearchTypeArr[i]);
					savePrimerResult(itsPrimerResultListArr[i], seqNumArr[i],  tableIndexArr[i],status);
				}
			}		
		}
		else if(!isOkToSearchSet || itsExist == OLIGONOTEXISTS)
		{
			// Fallback. When the oligo exists and the primer search itself passed, it uses the
			// unfiltered pairs kept at slot 0. Otherwise it builds an evaluated pair from the
			// single primer alone.
			List generalPPairList = new ArrayList();
			if(itsExist != OLIGONOTEXISTS && isOkToSearchPPair && primerResultListArr[0] != null)
			{
				if(!isOkToSearchSet)
					generalPPairList = primerResultListArr[0];
			}
			else
				generalPPairList = calculateProps(SINGLEPRIMER);
			
			PrimerPair pPair = (PrimerPair)generalPPairList.get(0);
			String msg = "";
			// A zero-rated pair built for an absent primer gets a not-homologous message for the
			// primer's strand.
			if (pPair != null && pPair.getPairRating() == 0 && itsExist == OLIGONOTEXISTS) {
				if(itsTqPrimerParams.isSense())
					msg = MSGBundle.getValue("STATUS_MSG_NOT_HOMOLOGUS_SENSE_PRIMER");
				else
					msg = MSGBundle.getValue("STATUS_MSG_NOT_HOMOLOGUS_ANTISENSE_PRIMER");
			}
			// A failed primer search replaces the message with the stored primer search error.
			if(!isOkToSearchPPair)
				msg = DBModuleFactory.getTaqManPrimerModule().getSearchError(itsSelSeqInfo.getSeqNo());
			
			// && binds tighter than ||, so this branch runs for a zero-rated pair when the oligo
			// is absent, or whenever a compatible-primer step failed. In both cases the first pair
			// is saved as evaluated together with the message.
			if((itsExist == OLIGONOTEXISTS) && pPair.getPairRating() == 0 || !isOkToSearchSet)
			{
				((PrimerPair)generalPPairList.get(0)).setChecked(IAppParameters.CHECKED);
				savePrimerResult(generalPPairList, itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
				DBModuleFactory.getTaqManPrimerModule().addPrimerSearchError(itsSelSeqInfo.getSeqNo(), msg);						
				saveTaqParameters(itsSelSeqInfo.getSeqNo(),0);
				saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), msg, false);
				taqSize--;
				// Only the absent-oligo case counts a processed sequence and an error here, since
				// the loop skipped that sequence.
				if(itsExist == OLIGONOTEXISTS && pPair.getPairRating() == 0)
				{
					itsSearchPrgModel.incrementNumSeqsProcessed(1);
					itsSearchPrgModel.incrementNumErrorMsgs(1);
				}
			}
		}
	}
	
	/**
	 * Links probes to primer pairs. Each probe receives the list positions of the pairs whose
	 * sense and antisense Tm both fall in its window, whose placement meets the distance rules,
	 * and whose primers pass the cross-dimer check. Probes with no pair are removed, and pairs no
	 * probe uses are set to null so that positions stay valid. Both lists are changed in place.
	 */
	private void group(List pPairList, List tqList, boolean isRevPrimerProbe)
	{
		int taqListCount =0;
		int minPriTqDistance =itsTaqManParam.getMinPriTqDiff();
		int maxPriTqDistance =itsTaqManParam.getMaxPriTqDiff();
		TreeSet priGroupIndx = new TreeSet();
		TreeSet priIndexSet;
		Iterator tqIt = tqList.iterator();
		TaqMan taqMan;
		while(tqIt.hasNext()) {
			taqMan = (TaqMan)tqIt.next();
			String taqMCSeq = taqMan.getBases();
			// The window is centred on the probe Tm minus itsTmDiff, with half-width
			// itsTmTolerance. Example: a probe Tm of 68 with a difference of 8 and a tolerance of
			// 2 accepts primer Tms from 58 to 62.
			float taqTmLow = taqMan.getTm() - itsTmDiff - itsTmTolerance;
			float taqTmHigh = taqMan.getTm() - itsTmDiff + itsTmTolerance;
			priIndexSet = new TreeSet();
			int pPairListIndex = 0;
			Iterator pPairIt = pPairList.iterator();
			while(pPairIt.hasNext()) {
				PrimerPair pPair = (PrimerPair)pPairIt.next();
				Primer senPri = pPair.getSensePrimer();
				Primer aSenPri = pPair.getAntiSensePrimer();

				if((senPri.getTm() >= taqTmLow) && (senPri.getTm() <= taqTmHigh)
					&& (aSenPri.getTm() >= taqTmLow) && (aSenPri.getTm() <= taqTmHigh))
				{
					// An antisense primer's start minus its length gives its inner end; a sense
					// primer's start plus its length gives its inner end.
					int aSensePriEnd = (aSenPri.getstartPos() - aSenPri.getLength());
					int senPriEnd = (senPri.getstartPos() + senPri.getLength());

					boolean isTaqMPriDisPass = false;
					// Types 0, 2 and 3 measure the gap from the sense inner end to the probe
					// start, and the probe's end must not pass the antisense inner end. Example: a
					// sense primer at 100 of length 20 ends at 120; a probe at 130 of length 25
					// gives a gap of 10 and an end of 155; an antisense primer at 200 of length 20
					// ends at 180; so distance bounds of 5 to 50 pass.
					switch(taqMan.getType())
					{
						case 0:
						case 2:
						case 3:
							if ( (taqMan.getstartPos() - senPriEnd) >= minPriTqDistance &&
								(taqMan.getstartPos() - senPriEnd) <= maxPriTqDistance &&
								(aSensePriEnd >= taqMan.getstartPos()+taqMan.getLength()))
							{
								isTaqMPriDisPass = true;
							}
							break;
						// Types 1, 4 and 5 measure from the antisense inner end back to the probe
						// start. The probe runs backward by its length and must stay clear of the
						// sense inner end.
						case 1:
						case 4:
						case 5:
							if (
								(aSensePriEnd - taqMan.getstartPos()) >= minPriTqDistance &&
								(aSensePriEnd - taqMan.getstartPos()) <= maxPriTqDistance &&
								(senPriEnd <= taqMan.getstartPos() - taqMan.getLength()))
							{
								isTaqMPriDisPass = true;								
							}
							break;

						// Any other type leaves the distance check failed, so all its pairs count
						// as distance failures.
						default:
							break;
					}

					if(!isTaqMPriDisPass)
					{
						itsFailInTqPriDist++;
						pPairListIndex++;
						continue;
					}

					// Both primers must pass the cross-dimer check against the probe.
					if(!isPassInMux(taqMCSeq, senPri.getBases(), aSenPri.getBases()))
					{
						itsFailInTQPriCD++;
						pPairListIndex++;
						continue;
					}
					priIndexSet.add(new Integer(pPairListIndex));
					priGroupIndx.add(new Integer(pPairListIndex));
					// At most 51 pair positions are kept for each probe.
					if(priIndexSet.size() >= 51)
						break;
					pPairListIndex++;
				}
				else
				{
					itsFailInTMMatch++;
					pPairListIndex++;
				}
			}

			// Removing through the iterator keeps the running iteration valid.
			if(priIndexSet.size() == 0)
				tqIt.remove();
			else
			{
				taqListCount++;	
				taqMan.setPrimerIndexSet(priIndexSet);
			}

			// Stops after 51 kept probes. Rejected probes were already removed, so the probes past
			// position 51 are exactly the unexamined ones that the trim below drops.
			if(taqListCount >= 51)
				break;
		}

		if(tqList.size() > 51)
			tqList.removeAll(
				new ArrayList(tqList.subList(51,tqList.size())));
		
		// Pairs used by no kept probe are set to null rather than removed, because probes refer to
		// pairs by list position.
		for(int i=0; i < pPairList.size(); i++)
		{
			if(!priGroupIndx.contains(new Integer(i)))
				pPairList.set(i, null);
		}
	}

	/**
	 * Tests each probe group from ProbeSearch in iteration order and turns every passing group
	 * into a multiplex set. A group is skipped when its demerit is 100, when an SNP mutant probe
	 * dimerizes with another probe, when a probe leaves another sequence with no compatible pair,
	 * or when no primer combination passes multiplexPriPri. Returns true once 100 sets are made,
	 * and false if the groups run out first or the search is cancelled.
	 */
	private boolean selectTaqManGroup(List[] taqManResultListArr,
								  List[] primerResultListArr,
								  TreeSet taqManGroupList,
								  int count)
	{
		int multiplexSetCount =0;
		int taqManIndxArrCount = 0;
		Iterator iterator = taqManGroupList.iterator();
		// The result lists start empty on each call; genMuxResult appends to them once per
		// accepted set.
		itsPrimerResultListArr  = new List[count];
				
		itsTaqManResultListArr  = new List[count];
		
		for(int i=0;i<count;i++)
		{
			itsPrimerResultListArr[i] = new ArrayList();
			itsTaqManResultListArr[i] = new ArrayList();
		}
		itsMultiplexSetArr = new ArrayList();
		while(iterator.hasNext() && itsSearchPrgModel.getContinueSearch())
		{
			taqManIndxArrCount++;
			TaqManGroup group   = (TaqManGroup)iterator.next();
			
			// A demerit of exactly 100 excludes the group.
			if(group.getDemerit() == 100)
				continue;
			
			int[] taqManIndexArr = group.getTaqManIndexArr();
			TaqMan[] reqTaqManArr = new TaqMan[count];
			TaqMan tq1;
			for(int i=0; i<count; i++) {
				tq1 = (TaqMan)taqManResultListArr[i].get(taqManIndexArr[i]);
				// The working copies get fresh index sets, because muxTaqManPrimer prunes those
				// sets in place and the stored probes must keep theirs for later groups.
				reqTaqManArr[i] = new TaqMan(tq1);
				reqTaqManArr[i].setPrimerIndexSet(new TreeSet(tq1.getPrimerIndexSet()) );
			}

			if(isSnpMux)
			{
				// For each SNP slot, the mutant probe is taken at the same probe index as the wild
				// probe.
				itsMutantTaqManArr  = new TaqMan[count];
				
				for(int i=0; i<count; i++)
					if((itsMutantTaqManListArr != null) && (itsMutantTaqManListArr[i] != null))
						itsMutantTaqManArr[i] = (TaqMan)itsMutantTaqManListArr[i].get(taqManIndexArr[i]);

				if (!muxWildMutantTq(reqTaqManArr, itsMutantTaqManArr))
					continue;
			}

			if(!muxTaqManPrimer(reqTaqManArr, primerResultListArr)) {
				continue;
			}
			if(itsSearchPrgModel.getContinueSearch()) {
				// multiplexPriPri returns positions within each probe's pruned index set, or null
				// when no combination passes.
				PrimerIndexes resultObj = multiplexPriPri(reqTaqManArr, primerResultListArr);
				if(resultObj != null) {
					genMuxResult(reqTaqManArr, 
							 taqManResultListArr,
						primerResultListArr, 
						resultObj, 
						taqManIndexArr);
					
					// Stops after 100 accepted sets.
					if(++multiplexSetCount >= 100)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Saves the TaqMan search error for the sequence.
	 * @param seqNo Sequence no
	 * @param clrPrimre whether the primer results are cleared too
	 */	
	private void saveTaqManErrorResult(int seqNo, int tableIndex,
	                                   String desc, boolean clrPrimre)

	{
		// Nothing is written after a cancel. With clrPrimre, the stored pairs are deleted and the
		// primer column shows NOT_PERF. The stored probes are then deleted, the message is
		// recorded, and the probe column shows NOT_FOUND.
		if(itsSearchPrgModel.getContinueSearch())
		{
			TableModel tableModel = itsTableModel;
								
			TaqManModule tqmodule = DBModuleFactory.getTaqManModuleInstance();
			if(clrPrimre) {
				DBModuleFactory.getTaqManPrimerModule().delete(seqNo);					
				PApplication.itsSeqModule.updateSearchStatus(seqNo,"TAQMANPRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
				tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF],tableIndex,
						 GUIConstants.PRIMER_COLUMN_INDEX);				
			}
			tqmodule.delete(seqNo);	
			DBModuleFactory.getTaqManModuleInstance().addSearchError("TaqManError", seqNo,desc);			
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "PROBESEARCHSTATUS" ,IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);						
			tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],
						tableIndex,
						GUIConstants.TAQMAN_COLUMN_INDEX);
		}
	}

	/**
	 * Saves the TaqMan search error for the sequence.
	 * @param seqNo Sequence no
	 * @param pPairExist whether the primer search failed with an error
	 * @param clrPrimer whether the primer results are cleared
	 */	
	private void saveTaqManErrorResult(int seqNo, int tableIndex,
	                                   String desc, boolean pPairExist,boolean clrPrimer)

	{
		// pPairExist takes priority: the primer column is set to NOT_FOUND and the stored pairs
		// stay. Only when it is false does clrPrimer delete them and set NOT_PERF. The stored
		// probes are replaced by the error message in either case.
		if(itsSearchPrgModel.getContinueSearch())
		{
			TableModel tableModel = itsTableModel;
								
			TaqManModule tqmodule = DBModuleFactory.getTaqManModuleInstance();
			if(pPairExist) 
			{
				PApplication.itsSeqModule.updateSearchStatus(seqNo,"TAQMANPRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
				tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],tableIndex,
						 GUIConstants.PRIMER_COLUMN_INDEX);				
			}
			else if(clrPrimer) 
			{
				DBModuleFactory.getTaqManPrimerModule().delete(seqNo);
				PApplication.itsSeqModule.updateSearchStatus(seqNo,"TAQMANPRIMERSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
				tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF],tableIndex,
						 GUIConstants.PRIMER_COLUMN_INDEX);				
			}
			tqmodule.delete(seqNo);	
			DBModuleFactory.getTaqManModuleInstance().addSearchError("TaqManError", seqNo,desc);			
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "PROBESEARCHSTATUS" ,IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);						
			tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],
						tableIndex,
						GUIConstants.TAQMAN_COLUMN_INDEX);
		}
	}
	
	/**
	 * It saves the result.
	 * @param taqManList Result list
	 * @param seqNo Sequence no
	 */	
	private void saveTaqResult(List taqManList, int seqNo, int tableIndex, int taqSearchType)
	{
		// The row status comes from the first probe in the list, which is the checked best probe
		// after genResult.
		if(itsSearchPrgModel.getContinueSearch())
		{
			TaqManModule tqmodule = DBModuleFactory.getTaqManModuleInstance();
			TableModel tableModel = itsTableModel;
			String status = ((TaqMan)taqManList.get(0)).getStatus();
			
			SelectedSeqInfo seqInfo = null;
			// Finds the selection entry with this sequence number; if none matches, seqInfo ends
			// up as the last entry.
			for(int i = 0; i < itsSelSeqInfoList.size(); i++)
			{
				seqInfo = ((SelectedSeqInfo)itsSelSeqInfoList.get(i));
				if(seqInfo.getSeqNo() == seqNo)
					break;
			}
			
			int taqtype = itsTaqManParam.getTaqManParamType();
			// && binds tighter than ||, so bases become LNA for the LNA_EVAL type, or for any
			// non-default type when the sequence is not selected.
			if(taqtype == IAppParameters.LNA_EVAL || taqtype != IAppParameters.DEFAULT_OLIGO_ANALYSIS &&
					!CommonUtils.isSelected(seqInfo))
				convertBasesToLNA(taqManList);
			
			tqmodule.add(taqManList,seqNo);
			tqmodule.addTqSearchType(seqNo, itsSearchPrgModel.getSearchType(), taqSearchType);
			
			// Reaction conditions are stored with code 11 for non-default probe types and 3 for
			// the default type.
			if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
				DBModuleFactory.getRCondModuleInstance().add(seqNo, 11, itsRConds);
			else
				DBModuleFactory.getRCondModuleInstance().add(seqNo, 3, itsRConds);

			//delete the existing TaqMan locations
			DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo, 4);
			
			if(itsAnalysisType == IAppParameters.TAQMAN_SEARCH ||
					itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
			{
				//save the new TaqMan locations corresponding to the Seq no
				DBModuleFactory.getSeqFeatureModule().saveFeatureUsageResults(seqNo, 4);
			}
			
			PApplication.itsSeqModule.updateSearchStatus(seqNo, "PROBESEARCHSTATUS",status);
			tableModel.setValueAt(status,tableIndex,GUIConstants.TAQMAN_COLUMN_INDEX);
			saveBlastParametersUsage(seqNo);
		}
	}

	/** 
	 * It saves the blast paramater usage. 
	 * @param seqNo Sequence no
	 */ 
	private void saveBlastParametersUsage(int seqNo)
	{
		// Usage is cleared first and re-added only when homology avoidance is on, so the record
		// follows the current setting.
		DBModuleFactory.getBlastParameterModule().deleteUsage(seqNo, 4);
		if(itsTqPrimerParams.isAvoidCHomology()) {
			DBModuleFactory.getBlastParameterModule().addUsage(seqNo, 4);
		}
	}

	/** 
	 * It saves the blast paramater usage.
	 * @param seqNo Sequence no
	 */ 
	private void saveBlastParametersUsage(int seqNo, int groupNo)
	{
		// Same as the single-sequence form, but scoped to the multiplex group number.
		DBModuleFactory.getBlastParameterModule().deleteUsage(seqNo, 4, groupNo);
		if(itsTqPrimerParams.isAvoidCHomology()) {
			DBModuleFactory.getBlastParameterModule().addUsage(seqNo, 4, groupNo);
		}
	}
	
	/** 
	 * It saves the parameter used during search.
	 * @param seqId Seq no
	 */ 
	public void saveTaqParameters(int seqId, int seqInfoCount) 
	{
		// Group number -1 and the false flag mark a non-multiplex record; saveTaqMuxParameters
		// passes the group number and true instead.
		DBModuleFactory.getTaqManParameterModule().add(itsTaqManParam, -1, seqId, seqInfoCount, null, false);
		DBModuleFactory.getPrimerParameterModule().add(itsTqPrimerParams, seqId, 1, null);
	}
	
	/**
	 * It saves the result.
	 * @param pPairList	Result list
	 * @param seqNo Sequence no
	 */	
	private void savePrimerResult(List pPairList, int seqNo, int tableIndex, String status)
	{
		// The homology status and the blast result cleanup run even after a cancel. The pair list
		// and the status are written only while the search continues.
		int isChomology = 0;
		if(itsTqPrimerParams.isAvoidCHomology()) {
			isChomology = 1;
		} 
		DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(seqNo, 1 , isChomology);
		DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo, 1);
		if(itsSearchPrgModel.getContinueSearch())
		{
			TableModel tableModel = itsTableModel;
			//Save the pPairList with seqNo
			DBModuleFactory.getTaqManPrimerModule().add(pPairList,seqNo);
			PApplication.itsSeqModule.updateSearchStatus(seqNo,"TAQMANPRIMERSEARCHSTATUS", status);
			tableModel.setValueAt(status,tableIndex,
									GUIConstants.PRIMER_COLUMN_INDEX);
		}
	}
	
	/**
	 * Saves the primer search error for the sequence.
	 * @param seqNo Sequence no
	 */	
	private void saveTaqManPrimerErrResult(int seqNo, int tableIndex, String desc)
	{
		// Unlike the probe error methods, this runs even after a cancel. It clears stored pairs,
		// homology status, blast results and feature usage, and keeps only the message.
		TableModel tableModel = itsTableModel;
		PApplication.itsSeqModule.updateSearchStatus(seqNo, 
				"TAQMANPRIMERSEARCHSTATUS",IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
		DBModuleFactory.getTaqManPrimerModule().delete(seqNo);
		DBModuleFactory.getTaqManPrimerModule().addPrimerSearchError(seqNo, desc);
		DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo, 1 );
		DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo, 1);
		DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo, 4);
		tableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND], tableIndex,
						 	  GUIConstants.PRIMER_COLUMN_INDEX);
	}
	
	/**
	 * Saves an evaluation error message, as primer error when type is 1,
	 * else as TaqMan error.
	 * @param seqNo Sequence no
	 */	
	private void saveEvalOligoErrResult(int seqNo, String msg, int type)
	{
		if(type == 1)
			DBModuleFactory.getTaqManPrimerModule().addPrimerSearchError(seqNo, msg);
		else
			DBModuleFactory.getTaqManModuleInstance().addSearchError("TaqManError",
					seqNo, msg);
	}
	
	/**
	 * Lists every index pair (x, y) with x below lim1, y below lim2 and x + y equal to tot.
	 * Example: limits 2 and 3 with tot 2 give (0,2) and (1,1). multiplexPriPri calls it with
	 * rising totals, so combinations come in order of their summed rank.
	 */
	private List genIndx(int lim1,int lim2,int tot)
	{
		ArrayList resultList = new ArrayList();
		int [] resultArr;
		for(int x = 0; x < lim1 && x <=tot; x++) 
		{
			for(int y = 0; y < lim2 && y <=tot; y++)
			{
				if((x+y) == tot) {
					resultArr = new int[2];
					resultArr[0] = x;
					resultArr[1] = y;
					resultList.add(new PrimerIndexes(resultArr));
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Three-index form: every (x, y, z) within the limits whose sum equals tot, with x varying
	 * slowest.
	 */
	private List genIndx(int lim1,int lim2,int lim3, int tot)
	{
		ArrayList resultList = new ArrayList();
		
		int [] resultArr; 
		for(int x = 0; x < lim1 && x <= tot; x++) 
		{
			for(int y = 0; y < lim2 && y <=tot; y++)
			{
				for(int z = 0; z < lim3 && z <=tot; z++)
				{
					if((x+y+z) == tot) {
						resultArr = new int[3];
						resultArr[0] = x;
						resultArr[1] = y;
						resultArr[2] = z;
						resultList.add(new PrimerIndexes(resultArr));
					}
				}
			}
		}
		return resultList;
	}
	
	/**
	 * Four-index form, used for groups of four sequences.
	 */
	private List genIndx(int lim1,int lim2,int lim3,int lim4, int tot) {
		ArrayList resultList = new ArrayList();
		
		int [] resultArr; 
		for(int w = 0; w < lim1 && w <=tot; w++) {
			for(int x = 0; x < lim2 && x <=tot; x++) {
				for(int y = 0; y < lim3 && y <=tot; y++) {
					for(int z = 0; z < lim4 && z <=tot; z++) {
						if((w+x+y+z) == tot) {
							resultArr = new int[4];
							resultArr[0] = w;
							resultArr[1] = x;
							resultArr[2] = y;
							resultArr[3] = z;
							resultList.add(new PrimerIndexes(resultArr));
						}
					}
				}
			}
		}
		return resultList;
	}

	/**
	 * SNP variant of group. getMutantTaqmanList first splits the list into wild and mutant probes,
	 * paired by position. A pair is kept only if both primers fall in both probes' Tm windows, the
	 * wild probe's distance rules hold, and both probes pass the cross-dimer check. Wild and
	 * mutant probes are removed together and share one index set. Returns the mutant list for the
	 * caller to store in the same slot.
	 */
	private List
       groupSnpTaqMan(List pPairList,
	                  List tqList)
	{
		List mutantTaqmanList = getMutantTaqmanList(tqList);
		int taqListCount   = 0;
		int minPriTqDistance =itsTaqManParam.getMinPriTqDiff();
		int maxPriTqDistance =itsTaqManParam.getMaxPriTqDiff();
		TreeSet priGroupIndx = new TreeSet();
		TreeSet priIndexSet;
	
		Iterator tqIt = tqList.iterator();
		Iterator mutIt = mutantTaqmanList.iterator();

		TaqMan taqMan;
		// The wild and mutant lists advance together so that positions stay paired.
		while(tqIt.hasNext() && mutIt.hasNext()) {
			taqMan     = (TaqMan)tqIt.next();
			String taqMCSeq = taqMan.getBases();
			float taqTmLow  = taqMan.getTm() - itsTmDiff - itsTmTolerance;
			float taqTmHigh = taqMan.getTm() - itsTmDiff + itsTmTolerance;

			TaqMan mutantTaqMan = (TaqMan)mutIt.next();
			String mutantTqMCSeq = mutantTaqMan.getBases();
			float mutantTaqTmLow  = mutantTaqMan.getTm() - itsTmDiff - itsTmTolerance;
			float mutantTaqTmHigh = mutantTaqMan.getTm() - itsTmDiff + itsTmTolerance;
			
			priIndexSet = new TreeSet();
			int pPairListIndex = 0;		
			Iterator pPairIt   = pPairList.iterator();
			
			while(pPairIt.hasNext())
			{
				PrimerPair pPair = (PrimerPair)pPairIt.next();
				Primer senPri  = pPair.getSensePrimer();
				Primer aSenPri = pPair.getAntiSensePrimer();

				if((senPri.getTm()>=taqTmLow) && (senPri.getTm()<=taqTmHigh)
					&& (aSenPri.getTm()>=taqTmLow) && (aSenPri.getTm()<=taqTmHigh)
					&& (senPri.getTm()>=mutantTaqTmLow) && (senPri.getTm()<=mutantTaqTmHigh)
					&& (aSenPri.getTm()>=mutantTaqTmLow) && (aSenPri.getTm()<=mutantTaqTmHigh))
				{
					int aSensePriEnd = (aSenPri.getstartPos() - aSenPri.getLength());
					int senPriEnd = (senPri.getstartPos() + senPri.getLength());
					
					boolean ispridistOK = false;
					switch(taqMan.getType())
					{
					case 0:
					case 2:
					case 3:
						if ( (taqMan.getstartPos() - senPriEnd) >= minPriTqDistance &&
							(taqMan.getstartPos() - senPriEnd) <= maxPriTqDistance &&
							(aSensePriEnd >= taqMan.getstartPos()+taqMan.getLength()))
						{
							ispridistOK = true;
						}
						break;

					
					case 1:
					case 4:
					case 5:
						if (
							(aSensePriEnd - taqMan.getstartPos()) >= minPriTqDistance &&
							(aSensePriEnd - taqMan.getstartPos()) <= maxPriTqDistance &&
							(senPriEnd <= taqMan.getstartPos() - taqMan.getLength()))
						{
							ispridistOK = true;
						}
						break;

					default: break;
					}

					if(!ispridistOK)
					{
						itsFailInTqPriDist++;
						pPairListIndex++;
						continue;
					}

					if(!isPassInMux(taqMCSeq, senPri.getBases(), aSenPri.getBases()) 
						|| !isPassInMux(mutantTqMCSeq, senPri.getBases(), aSenPri.getBases()))
					{
						itsFailInTQPriCD++;
						pPairListIndex++;
						continue;
					}

					priIndexSet.add(new Integer(pPairListIndex));
					priGroupIndx.add(new Integer(pPairListIndex));

					if(priIndexSet.size() >= 51)
						break;
					pPairListIndex++;
				}
				else
				{
					itsFailInTMMatch++;
					pPairListIndex++;
				}
			}
			
			if(priIndexSet.size() == 0)
			{
				tqIt.remove();	
				// Removing both probes keeps the lists aligned position by position.
				mutIt.remove();
			}
			else
			{
				// The count rises by two per kept probe pair, so the loop stops after 26 kept
				// pairs; the trim below uses 52 as well.
				taqListCount++;
				taqMan.setPrimerIndexSet(priIndexSet);
								
				taqListCount++;
				// Both probes hold the same TreeSet object.
				mutantTaqMan.setPrimerIndexSet(priIndexSet);
			}

			if(taqListCount >= 52)
				break;
		}

		if(tqList.size() > 52)
			tqList.removeAll(
				new ArrayList(tqList.subList(52,tqList.size())));

		for(int i=0; i < pPairList.size(); i++)
		{
			if(!priGroupIndx.contains(new Integer(i)))
				pPairList.set(i, null);
		}
		return mutantTaqmanList;
	}

	/**
	 * The probe search returns wild and mutant probes in alternation. Odd positions move to the
	 * returned list, leaving tqList with the wild probes. Example: [w0, m0, w1, m1] leaves [w0,
	 * w1] and returns [m0, m1]. Non-default types get SNP LNA bases first, while each pair is
	 * still adjacent.
	 */
	private List getMutantTaqmanList(List tqList)
	{
		List mutantList = new ArrayList();
		int count = 0;

		if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			convertToSNPLNAForm(tqList);
		
		for(Iterator iter = tqList.iterator(); iter.hasNext();)
		{
			if(count%2 == 0)
				iter.next();
			else
			{
				mutantList.add(iter.next());
				iter.remove();
			}
			count++;
		}
		return mutantList;
	}

	/**
	 * Works on adjacent wild and mutant pairs; a trailing unpaired probe is left unchanged.
	 */
	private void convertToSNPLNAForm(List taqManList)
	{
		for(int i = 0; i < taqManList.size()-1; i+=2)
		{
			TaqMan wildTq = (TaqMan)taqManList.get(i);
			TaqMan mutantTq = (TaqMan)taqManList.get(i+1);

			String wildSeq = wildTq.getBases().toLowerCase();
			String mutantSeq = mutantTq.getBases().toLowerCase();

			int SNPLoc;

			// The SNP offset inside the probe depends on direction. Type 2 measures forward from
			// the probe start; other types measure backward from it. Example: a SNP at 110 gives
			// offset 10 for a type 2 probe starting at 100, and offset 20 for another type
			// starting at 130.
			if(wildTq.getType() == 2)
				SNPLoc = itsSnpLocation-wildTq.getstartPos();
			else
				SNPLoc = wildTq.getstartPos()-itsSnpLocation;

			// Both probes get LNA bases at the same offsets, so they differ only at the SNP base.
			wildSeq = convertBondStrInLNASNPStr(wildSeq, SNPLoc, itsTaqManParam.getLNADesignParameter());
			mutantSeq = convertBondStrInLNASNPStr(mutantSeq, SNPLoc, itsTaqManParam.getLNADesignParameter());

			wildTq.setBases(wildSeq);
			mutantTq.setBases(mutantSeq);

			wildTq.setProbeSearchType(IAppParameters.LNA_SEARCH);
			mutantTq.setProbeSearchType(IAppParameters.LNA_SEARCH);
		}
	}
	
	/**
	 * Builds one multiplex set from an accepted group. For each slot it takes the probe, the pair
	 * chosen through primerIndxes, and the mutant probe if there is one. The probe and pair are
	 * also appended to the slot's result lists, which search later deduplicates. The rating from
	 * calcRating sets the set's status.
	 */
	private void genMuxResult(TaqMan[] m_tqArr,
										List[] taqManIndexList,
										List[] primerIndxList,
										PrimerIndexes primerIndxes,
										int[] taqIndexArr)
	{
		int[] primerIndexArr = primerIndxes.getPrimerIndexArr();

		List primerResultList= new ArrayList();

		List seqInfoList = new ArrayList();
		List primerIndxResList = new ArrayList();
		List primerSetIndxList = new ArrayList();
		TaqMan[] m_snpTqArr = new TaqMan[m_tqArr.length];
		List m_snpTqResList = new ArrayList();

		List m_tqResList= new ArrayList();

		// Slot i is paired with the i-th entry of the selection.
		Iterator iter = getSelSeqInfoList().iterator();
		
		for(int i=0; i < m_tqArr.length; i++) {
			seqInfoList.add(iter.next());

			TaqMan taqMan   = m_tqArr[i];
			TaqMan mutantTq;
			// The mutant probe is read at the group's probe index.
			if((itsMutantTaqManArr != null) && (itsMutantTaqManListArr[i] != null) &&
			   (!itsMutantTaqManListArr[i].isEmpty()))
			{
				mutantTq = (TaqMan)itsMutantTaqManListArr[i].get(taqIndexArr[i]);
				m_snpTqResList.add(mutantTq);
				m_snpTqArr[i] = mutantTq;
			}
			else
				m_snpTqResList.add(null);
			
			TreeSet primerIndexSet = taqMan.getPrimerIndexSet();
			Object []primerIndexObjArr = primerIndexSet.toArray();

			// primerIndexArr holds a position within the probe's index set, not a pair index.
			// Example: the set {3, 7, 9} with position 1 selects pair 7.
			int primerIndex= ((Integer)primerIndexObjArr[primerIndexArr[i]]).intValue();
			PrimerPair primerPairPP= (PrimerPair)primerIndxList[i].get(primerIndex);

			primerResultList.add(primerPairPP);
			primerIndxResList.add( ((Integer)primerIndexObjArr[primerIndexArr[i]]));
			primerSetIndxList.add(new Integer(taqIndexArr[i]));
			m_tqResList.add(taqMan);


			itsTaqManResultListArr[i].add(taqMan);
			itsPrimerResultListArr[i].add(primerPairPP);
		}

		float rating = calcRating(m_tqArr, primerResultList, seqInfoList);
		TaqManMultiplexSet multiplexSet  = new TaqManMultiplexSet(
									primerSetIndxList, primerIndxResList, m_tqResList,
									primerResultList, m_snpTqResList, rating);
		multiplexSet.setStatus(getMultiplexSetStatus(rating));
		itsMultiplexSetArr.add(multiplexSet);
	}
	
	/**
	 * Rates a multiplex set from three mean squared terms: each oligo's shortfall from a perfect
	 * rating, the dimer scores divided by the dG limit, and the Tm gaps divided by itsTmDiffLimit.
	 * The result is (1 minus the square root of the average of the three) times 100, rounded to
	 * two decimals. A set with no shortfall, no dimer score and no Tm gap therefore rates 100.
	 */
	public float calcRating(TaqMan[] taqManArr, 
	                        List primerList, List seqInfoList) 
	{
		DecimalFormat formatter = new DecimalFormat("###0.##;-##0.##");

		float drMeanTm =0;
		float drHoMean = 0;
		float drCrMan = 0;
		float drHoCrDi = 0;
		float drTgt =0;
		float drTm = 0;
		int policount1= 0;
		int length = taqManArr.length;
		for(int i=0;i<length;i++)
		{
			// Adds, for each sequence, the squared shortfall of the probe, sense and antisense
			// ratings on a 0 to 100 scale.
			drMeanTm+=(1-(taqManArr[i].getRating()/100))*(1-(taqManArr[i].getRating()/100))+
				(1-((PrimerPair)primerList.get(i)).getSensePrimer().getRating()/100)*
				(1-((PrimerPair)primerList.get(i)).getSensePrimer().getRating()/100)+
				(1-((PrimerPair)primerList.get(i)).getAntiSensePrimer().getRating()/100)*
				(1-((PrimerPair)primerList.get(i)).getAntiSensePrimer().getRating()/100);
		}	
		int countTot= length+(length * 2);
		// Each probe–probe pair across sequences adds one dimer term and one Tm term.
		for(int i=0;i<length;i++)
		{
			String firAlobplex=taqManArr[i].getBases();
			String firFalobplex=((SelectedSeqInfo)seqInfoList.get(i)).getAccNo();
			for(int ii=i+1;ii<length;ii++)
			{
				String secFalobplex=((SelectedSeqInfo)seqInfoList.get(ii)).getAccNo();
				String secAlobplex=taqManArr[ii].getBases();
				float CdsMux=itsAnalysis.scoreAlignment (firAlobplex,secAlobplex);
				drHoCrDi+=(CdsMux/Math.abs(itsCDimerDgLimit))*(CdsMux/Math.abs(itsCDimerDgLimit));
				float drTmMean=Math.abs(itsAnalysis.calculateTm(firAlobplex)-itsAnalysis.calculateTm(secAlobplex));
				drTm+=(drTmMean/itsTmDiffLimit)*(drTmMean/itsTmDiffLimit);
				policount1++;
			}
		}

		// For each pair of sequences, all four primer combinations add a dimer term and a Tm term.
		for(int i=0;i<length;i++)
		{
			String firAlobplex=((PrimerPair)primerList.get(i)).getSensePrimer().getBases();
			String antfirAlobplex=((PrimerPair)primerList.get(i)).getAntiSensePrimer().getBases();
			String secFalobplex=((SelectedSeqInfo)seqInfoList.get(i)).getAccNo();
			for(int ii=i+1;ii<length;ii++)
			{
				String secAlobplex=((PrimerPair)primerList.get(ii)).getSensePrimer().getBases();
				String antsecAlobplex=((PrimerPair)primerList.get(ii)).getAntiSensePrimer().getBases();
				String secFalobplex1=((SelectedSeqInfo)seqInfoList.get(ii)).getAccNo();
				
				float CdsMux=itsAnalysis.scoreAlignment (firAlobplex,secAlobplex);
				drHoCrDi+=(CdsMux/Math.abs(itsCDimerDgLimit))*(CdsMux/Math.abs(itsCDimerDgLimit));
				
				float antCdsMux=itsAnalysis.scoreAlignment (firAlobplex,antsecAlobplex);
				drHoCrDi+=(antCdsMux/Math.abs(itsCDimerDgLimit))*(antCdsMux/Math.abs(itsCDimerDgLimit));
				
				float frFraAntSeCross=itsAnalysis.scoreAlignment(antfirAlobplex,secAlobplex);
				drHoCrDi+=(frFraAntSeCross/Math.abs(itsCDimerDgLimit))*(frFraAntSeCross/Math.abs(itsCDimerDgLimit));
				float protaCdsMux=itsAnalysis.scoreAlignment(antfirAlobplex,antsecAlobplex);
				drHoCrDi+=(protaCdsMux/Math.abs(itsCDimerDgLimit))*(protaCdsMux/Math.abs(itsCDimerDgLimit));
					
				float drTmMean=Math.abs(itsAnalysis.calculateTm(firAlobplex)-itsAnalysis.calculateTm(secAlobplex));
				drTm+=(drTmMean/itsTmDiffLimit)*(drTmMean/itsTmDiffLimit);
				float drpriPriMean=Math.abs(itsAnalysis.calculateTm(firAlobplex)-itsAnalysis.calculateTm(antsecAlobplex));
				drTm+=(drpriPriMean/itsTmDiffLimit)*(drpriPriMean/itsTmDiffLimit);
				float drpriPrimMean=Math.abs(itsAnalysis.calculateTm(antfirAlobplex)-itsAnalysis.calculateTm(secAlobplex));
				drTm+=(drpriPrimMean/itsTmDiffLimit)*(drpriPrimMean/itsTmDiffLimit);
				float drantPriPriMean=Math.abs(itsAnalysis.calculateTm(antfirAlobplex)-itsAnalysis.calculateTm(antsecAlobplex));
				drTm+=(drantPriPriMean/itsTmDiffLimit)*(drantPriPriMean/itsTmDiffLimit);
			}
		}
		
		// Each probe, checked against the two primers of every other sequence, adds two dimer
		// terms per other sequence.
		for(int i=0;i<length;i++)
		{
				String firAlobplex=taqManArr[i].getBases();
				String antsecAlobplex="";
				String secAlobplex="";
				String secFalobplex=((SelectedSeqInfo)seqInfoList.get(i)).getAccNo();
				for(int ii=0; ii<length; ii++)
				{
					String secFalobplex1=((SelectedSeqInfo)seqInfoList.get(ii)).getAccNo();
					secAlobplex=((PrimerPair)primerList.get(ii)).getSensePrimer().getBases();
					antsecAlobplex=((PrimerPair)primerList.get(ii)).getAntiSensePrimer().getBases();
		
					if(i!=ii)
					{
						float CdsMux=itsAnalysis.scoreAlignment (firAlobplex,secAlobplex);
						drHoCrDi+=(CdsMux/Math.abs(itsCDimerDgLimit))*(CdsMux/Math.abs(itsCDimerDgLimit));
						float antCdsMux=itsAnalysis.scoreAlignment (firAlobplex,antsecAlobplex);
						drHoCrDi+=(antCdsMux/Math.abs(itsCDimerDgLimit))*(antCdsMux/Math.abs(itsCDimerDgLimit));
						policount1++;
						policount1++;
					}
				}	
		}
		// The divisors match the number of terms added above. With n sequences there are 3n oligos
		// and 3n(3n-1)/2 oligo pairs, and subtracting 3n leaves the dimer term count. Example: n =
		// 2 gives 6 oligos, 15 pairs and 9 dimer terms (1 probe, 4 primer, 4 probe–primer), and
		// policount gives 5 Tm terms (1 probe, 4 primer).
		int countTot1= length+(length * 2);
		int countTot2=(countTot1*(countTot1-1))/2;

		int Count = countTot2-countTot1;
		int policount=(length*(length-1))/2+(((length * 2)*((length*2)-1))/2-length);
		
		float alobplexRating= ((1-(float)Math.sqrt((drMeanTm/countTot1+drHoCrDi/Count+drTm/policount)/3)))*100;
		try {
			// Formatting with "###0.##" and parsing back rounds the rating to two decimals; for
			// example, 87.456 becomes 87.46.
			alobplexRating=formatter.parse(formatter.format(alobplexRating)).floatValue();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return alobplexRating;
	}
	
	
	
	/**
	 * Saves the result in database, for all the tqprobes in alternate
	 * and the highest rated primerpair associated with best tqprobe in primary table
	 * @param taqIndexArr - contains list of index of taqprobe 
										in the taqmanlist
	 */
	private void genResult(TaqMan[] m_tqArr,
										List[] taqManIndexList,
										List[] primerIndxList,
										PrimerIndexes primerIndxes,
										int[] taqIndexArr)
	{
		// For each slot, it removes the chosen probe from the input list, marks it checked, and
		// records the first pair of its index set as its selection. Up to getAlternateOligoCount
		// other probes follow; for SNP slots outside housekeeping they are interleaved with mutant
		// probes. The pairs referenced by all kept probes are copied into a compact list in
		// ascending position order. Every probe's index set and selection are then rewritten to
		// 1-based positions in that list, and the chosen pair's status is appended to
		// itsPrimerStatusList.
		int [] primerIndexArr = primerIndxes.getPrimerIndexArr();

		itsTaqManResultListArr  = new List[m_tqArr.length];
		itsPrimerResultListArr    = new List[m_tqArr.length];

		for(int i=0; i < m_tqArr.length; i++) {
			itsTaqManResultListArr[i]  = new ArrayList();
			
			List tqIndxPrLst = taqManIndexList[i];
			// The input list loses the chosen probe, so the alternates are taken from what
			// remains.
			TaqMan bestTaqMan = (TaqMan)tqIndxPrLst.remove(taqIndexArr[i]);
			bestTaqMan.setChecked(IAppParameters.CHECKED);

			// Read through the copy, whose index set is not remapped below.
			int bestPriIndx = ((Integer)m_tqArr[i].getPrimerIndexSet().first()).intValue();
			bestTaqMan.setSelectedPrimerNo(bestPriIndx);
			
			itsTaqManResultListArr[i].add(bestTaqMan);

			int  count = Math.min(itsTaqManParam.getAlternateOligoCount(), tqIndxPrLst.size());			
			// Each mutant probe is removed at the same index and placed after its wild probe,
			// keeping the wild/mutant alternation in the result.
			if(!isHouseKeep && null != itsMutantTaqManListArr[i])
			{
				TaqMan mutantTaqMan = (TaqMan)itsMutantTaqManListArr[i].remove(taqIndexArr[i]);
				mutantTaqMan.setChecked(IAppParameters.CHECKED);
				mutantTaqMan.setSelectedPrimerNo(bestPriIndx);
				itsTaqManResultListArr[i].add(mutantTaqMan);

				for(int k=0; k<count; k++) {
					itsTaqManResultListArr[i].add(tqIndxPrLst.get(k));
					itsTaqManResultListArr[i].add(itsMutantTaqManListArr[i].get(k));
				}					
			}
			else
				itsTaqManResultListArr[i].addAll(tqIndxPrLst.subList(0, count));

			// The first entry, the chosen probe, keeps the selection set above; every later probe
			// selects its first pair.
			int counter = 1;
			TreeSet selectedIndexSet = new TreeSet();
			Iterator listIterator = itsTaqManResultListArr[i].iterator();
			TaqMan tqprobe;
			while(listIterator.hasNext()) {
				tqprobe = (TaqMan)listIterator.next();
				TreeSet treeSet = tqprobe.getPrimerIndexSet();
				if(counter++ != 1)
					tqprobe.setSelectedPrimerNo( ((Integer)treeSet.first()).intValue());
				selectedIndexSet.addAll(tqprobe.getPrimerIndexSet());
			}
			
			// Remaps original pair positions to 1-based positions in the compact list. Example:
			// used positions {2, 5, 9} become 1, 2 and 3, and the list holds pairs 2, 5 and 9 in
			// that order.
			Hashtable intgPrimerIndxHashtable = new Hashtable();
			Iterator idxIterator = selectedIndexSet.iterator();
			int k=1;
			itsPrimerResultListArr[i] = new ArrayList();
			while(idxIterator.hasNext()) {
				Integer intgPrimerIndxKey = (Integer)idxIterator.next();
				intgPrimerIndxHashtable.put(intgPrimerIndxKey,new Integer(k++));
				int primerIndx = intgPrimerIndxKey.intValue();
				PrimerPair primerPair = (PrimerPair)primerIndxList[i].get(primerIndx);
				itsPrimerResultListArr[i].add(primerPair);
			}
			
			listIterator = itsTaqManResultListArr[i].iterator();
			while(listIterator.hasNext()) {
				tqprobe = (TaqMan)listIterator.next();
				
				TreeSet treeSet = new TreeSet();
				Iterator primerIndexIterator = tqprobe.getPrimerIndexSet().iterator();
				while(primerIndexIterator.hasNext())
				{
					Integer key = (Integer)primerIndexIterator.next();
					treeSet.add(intgPrimerIndxHashtable.get(key));
				}
				tqprobe.setPrimerIndexSet(treeSet);	
				tqprobe.setSelectedPrimerNo(((Integer)intgPrimerIndxHashtable.get(new Integer(tqprobe.getSelectedPrimerNo()))).intValue());							
			}

			// The chosen pair is looked up by its original position through the unmodified copy.
			// It is the same object placed in the compact list, so checking it also marks the
			// result entry.
			TreeSet primerIndexSet = m_tqArr[i].getPrimerIndexSet();
			Object []primerIndexObjArr = primerIndexSet.toArray();

			int primerIndex= ((Integer)primerIndexObjArr[primerIndexArr[i]]).intValue();
			
			PrimerPair primerPairPP = (PrimerPair)primerIndxList[i].get(primerIndex);
			primerPairPP.setChecked(IAppParameters.CHECKED);
			
			itsPrimerStatusList.add(primerPairPP.getStatus());
		}
	}

	/**
	 * Fails the group when a mutant probe forms a heterodimer scoring below itsCDimerDgLimit with
	 * another sequence's mutant or wild probe. Null mutant entries are skipped.
	 */
	private boolean muxWildMutantTq(TaqMan[] m_tqArr, TaqMan[] mutantTaqmanArr) {
		for(int i=0; i<mutantTaqmanArr.length; i++) {
			if(mutantTaqmanArr[i] != null) {
				for(int j=i+1; j<mutantTaqmanArr.length; j++) {
					if(mutantTaqmanArr[j] != null)
						if (itsAnalysis.scoreHeterodimer(mutantTaqmanArr[i].getBases(),
								mutantTaqmanArr[j].getBases()) < itsCDimerDgLimit)
							return false;
				}
			}
		}

		for(int i=0; i<m_tqArr.length; i++) {
			if(mutantTaqmanArr[i] != null)
				for(int j=0; j<m_tqArr.length; j++) {
					if(i != j)
						if (itsAnalysis.scoreHeterodimer(m_tqArr[j].getBases(),
							mutantTaqmanArr[i].getBases()) < itsCDimerDgLimit)
							return false;
			}
		}
		return true;
	}

	/**
	 * Checks each mutant probe against the pairs chosen for the other sequences.
	 */
	private boolean muxMutantTaqManPrimer(PrimerPair[] primerPairs) 
	{
		for(int i=0; i<itsMutantTaqManArr.length; i++) {
			if(itsMutantTaqManArr[i] != null)
				for(int j=0; j<itsMutantTaqManArr.length; j++) {
					if(i != j)
						if(!isPassInMux(itsMutantTaqManArr[i].getBases(), 
								primerPairs[j].getSensePrimer().getBases(),
								primerPairs[j].getAntiSensePrimer().getBases()))
							return false;
			}
		}
		return true;
	}

	/**
	 * Both primers must score at or above itsCDimerDgLimit against seq. With a limit of -9, scores
	 * of -7 and -9 pass and -10 fails.
	 */
	private boolean isPassInMux(String seq, String sensePri, String antiSensePri)
	{
		boolean isSenseOK = false;
		boolean isAntiSenseOK = false;

		if ((itsAnalysis.scoreAlignment(seq, sensePri) >= itsCDimerDgLimit))
			// External dG
			// cutoff for
			// TaqMan-
			// Primer Muliplex.
			isSenseOK = true;

		if ((itsAnalysis.scoreAlignment(seq, antiSensePri) >= itsCDimerDgLimit))
			// External dG
			// cutoff for
			// TaqMan-
			// Primer Muliplex.
			isAntiSenseOK = true;

		if (isSenseOK && isAntiSenseOK)
			return true;
		else
			return false;
	}

	/**
	 * Both primer Tms must lie within itsTmDiffLimit of seq's Tm. Example: a limit of 5 around 60
	 * accepts 63 and rejects 66.
	 */
	private boolean isPassTmDiff(String seq, String sensePri, String antiSensePri) {
		boolean isSenseOK = false;
		boolean isAntiSenseOK = false;
		
		float taqManTm = itsAnalysis.calculateTm(seq);
		if(Math.abs(taqManTm - itsAnalysis.calculateTm(sensePri)) <= itsTmDiffLimit)
			isSenseOK = true;

		if(Math.abs(taqManTm - itsAnalysis.calculateTm(antiSensePri)) <= itsTmDiffLimit)
			isAntiSenseOK = true;

		if(isSenseOK && isAntiSenseOK)
			return true;
		else
			return false;
	}

	/**
	 * Checks every probe against every other sequence's candidate pairs. isTaqManPrimerMuxPass
	 * prunes the failing positions from that sequence's index set, so multiplexPriPri later sees
	 * only pairs compatible with all other probes. The first sequence left with no pair ends the
	 * check and is recorded as fail type 2.
	 */
	private boolean muxTaqManPrimer(TaqMan[] m_tqArr, List[] primerIndxList)
	{
		for (int i = 0; i < m_tqArr.length; i++)
		{
			String taqManSequence  = m_tqArr[i].getBases();

			for (int j = 0; j < m_tqArr.length; j++)
			{
				if (j == i)
					continue;
				else if(!isTaqManPrimerMuxPass(taqManSequence,
									m_tqArr[j].getPrimerIndexSet(),
									primerIndxList[j]))
				{
					itsErrorIndex[0] = i;
					itsErrorIndex[1] = j;
					itsFailType = 2;
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Removes, in place, each position whose pair fails against the probe; returns false only when
	 * no position remains.
	 */
	private boolean isTaqManPrimerMuxPass(String taqManSequece, 
								   TreeSet primerIndxList,
								   List primerList) 
	{
		Iterator iterator = primerIndxList.iterator();

		while(iterator.hasNext())
		{
			int index= ((Integer)iterator.next()).intValue();
			PrimerPair primerPair = (PrimerPair)primerList.get(index);
			if(!isPassInMux(taqManSequece,
				primerPair.getSensePrimer().getBases(),
				primerPair.getAntiSensePrimer().getBases()))
			{
				iterator.remove();
			}
		}

		if(primerIndxList.isEmpty())
			return false;
		else
			return true;
	}

	/**
	 * Each primer of the first pair is checked against both primers of the second pair, for
	 * cross-dimers and for Tm gaps.
	 */
	private boolean isPrimerPrimerMuxPass(PrimerPair primerPair1,
		PrimerPair primerPair2)
	{
		String sensePrimer=primerPair1.getSensePrimer().getBases();
		String aSensePrimer=primerPair1.getAntiSensePrimer().getBases();	
		if(!isPassInMux(sensePrimer,
			primerPair2.getSensePrimer().getBases(),
			primerPair2.getAntiSensePrimer().getBases())||
			!isPassInMux(aSensePrimer,
				primerPair2.getSensePrimer().getBases(),
				primerPair2.getAntiSensePrimer().getBases())||
			!isPassTmDiff(sensePrimer,
				primerPair2.getSensePrimer().getBases(),
				primerPair2.getAntiSensePrimer().getBases())||
			!isPassTmDiff(aSensePrimer,
				primerPair2.getSensePrimer().getBases(),
				primerPair2.getAntiSensePrimer().getBases())
			)	
			return false;
		else
			return true;

	}

	/**
	 * Looks for one pair per sequence such that every ordered pair of chosen pairs passes
	 * isPrimerPrimerMuxPass; SNP groups must also pass the mutant probe check. Combinations are
	 * tried in rising order of summed positions, so higher-ranked pairs are preferred, and the
	 * first passing one is returned. null means no combination passed. Only groups of 2, 3 or 4
	 * sequences produce combinations at all.
	 */
	private PrimerIndexes multiplexPriPri(TaqMan[] m_tqArr,List[] primerIndxList) {
		int []limArr = new int[m_tqArr.length];
		int totalSum = 0;

		for(int i=0;i<m_tqArr.length;i++)
		{
			limArr[i] = m_tqArr[i].getPrimerIndexSet().size();
			totalSum += limArr[i];
		}
		for(int i=0;i<=totalSum;i++)
		{	
			List temArrLst = new ArrayList();
			switch(m_tqArr.length)
			{
				case 2:
					temArrLst = genIndx(limArr[0],limArr[1],i);
					break;
									
				case 3:
					temArrLst = genIndx(limArr[0],limArr[1],limArr[2],i);
					break;
									
				case 4:
					temArrLst = genIndx(limArr[0],limArr[1],limArr[2],limArr[3],i);
					break;
			}
			Iterator iterator = temArrLst.iterator();
			while(iterator.hasNext()) {
				PrimerPair[] primerPairArr = new PrimerPair[m_tqArr.length];
				PrimerIndexes primerIndxes = (PrimerIndexes)iterator.next();
				int [] primerIndexArr = primerIndxes.getPrimerIndexArr();
				
				for(int j=0; j < m_tqArr.length; j++) {					
					Object []primerIndexObjArr = m_tqArr[j].getPrimerIndexSet().toArray();
					// Positions refer to the pruned index sets, as in genMuxResult.
					int primerIndex= ((Integer)primerIndexObjArr[primerIndexArr[j]]).intValue();
					primerPairArr[j] = (PrimerPair)primerIndxList[j].get(primerIndex);
				}
				// isPriPriFail stays true while every checked pair passes. The first failure
				// records its two sequences as fail type 3 and ends the checks.
				boolean isPriPriFail = true;
				
				for(int k = 0; k < primerPairArr.length && isPriPriFail; k++)
					for(int j = 0; j < primerPairArr.length && isPriPriFail; j++) {
						if (k != j)
							if(!isPrimerPrimerMuxPass(primerPairArr[k],primerPairArr[j])) {
								itsErrorIndex[0] = k;
								itsErrorIndex[1] = j;
								itsFailType = 3;
								isPriPriFail = false;
							}					
					}

				if(isPriPriFail)				
					if(isSnpMux) 
					{
						if(muxMutantTaqManPrimer(primerPairArr))
							return primerIndxes;						
					}
					else 
					{
						return primerIndxes;
					}
			}
		}
		return null;
	}
	
	
	/**
	 * Method called when search type is mannual
	 * Sets a hint message in the error status icon
	 */
	public void mannualTaqManSearch()
	{
		// As in taqManSearch, exceptions are printed, and the hint and setDone still run.
		try
		{
			Thread.sleep(200); //To make visible change in title and message,
								//when still some of the sequence needs to be searched.
			manualSearch();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		itsSearchPrgModel.setDone();
	}
	/**
	 * Manual search for TaqMan and Primer results
	 * The logic for optimized and manual search is same except
	 * the primerlist and taqmanlist generated from the previously searched results
	 */
	private void manualSearch()
	{
		// Evaluation path for one sequence. A given pair or probe is evaluated when it occurs in
		// the sequence; otherwise calculateProps builds it and it is marked absent. The missing
		// partner is then searched around what was given. Linked results go through genResult and
		// the save loop, while incompatible or absent oligos are saved as evaluated entries with
		// error messages.
		itsSelSeqInfoList = getSelSeqInfoList();
		int size = itsSelSeqInfoList.size();
		boolean isTqPFound = true;
		int taqSize  = 0;
		boolean isPairError = false;
		boolean isTqError = false;
		List [] taqManResultListArr  = new List[size];
		List [] primerResultListArr  = new List[size];
		boolean isTqPrimerAssociate = true;
		itsMutantTaqManListArr = new List[size];
		int[] seqNumArr       = new int[size];
		int[] tableIndexArr  = new int[size];
		int[] taqSearchTypeArr = new int[size];
		String[] accNumArr  = new String[size];
		// Reads the sequence using the itsSelSeqInfo already set; the next line then points
		// itsSelSeqInfo at the first selected entry.
		String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());
		itsSelSeqInfo = ((SelectedSeqInfo)itsSelSeqInfoList.get(0));
		setSelectedSeqInfo(itsSelSeqInfo);
		List taqPPairList = new ArrayList();
		List taqManList = new ArrayList();
		int taqManSearchType = 0;
		int progressVal;
		
		if(itsEvalTqSrchParam.isEvalPPair())
		{
			if(primerOrProbeSeqExist(seq,PRIMERPAIR))
		{
				// A pair that occurs but is not in forward-then-reverse order is built from its
				// properties and flagged as not associated.
				if(isValidPrimerPair(seq))
					taqPPairList =  evaluatePrimer(seq);
				else
				{
					taqPPairList = calculateProps(PRIMERPAIR);
					isTqPrimerAssociate = false;
					itsExist = OLIGONOTEXISTS;
				}
			}
			else
			{
				taqPPairList = calculateProps(PRIMERPAIR);
				itsExist = OLIGONOTEXISTS;
			}
			if(!checkForSearchStatus(taqPPairList))
				return;
		}
		
		if(itsEvalTqSrchParam.isEvalTaqMan())
		{
			PrimerPair pair = null;
			

			if(itsEvalTqSrchParam.isEvalPPair() && itsExist == OLIGOEXISTS)
			{
				pair =(PrimerPair) taqPPairList.get(0);
				Primer senPri = pair.getSensePrimer();
				Primer aSenPri = pair.getAntiSensePrimer();
				// The probe is only tied to the given pair when it, or its CommonUtils.reverseComplement form, lies
				// between the pair's primers. Otherwise the probe is evaluated without a pair.
				String primerRegion = seq.substring(senPri.getstartPos()+senPri.getLength()-1,
													aSenPri.getstartPos()-aSenPri.getLength());
				String taqManSeq = itsEvalTqSrchParam.getTaqManSeq();
				if(primerRegion.indexOf(taqManSeq) == -1 && 
						primerRegion.indexOf(CommonUtils.reverseComplement(taqManSeq)) == -1)
					pair = null;
			}
			if(primerOrProbeSeqExist(seq,PROBE))
			{
				// A probe found in the sequence is designed around the given sequence, and kept
				// inside the pair's span when pair is set.
				taqManList = evaluateTaqMan(seq, pair);
			}
			else
			{
				taqManList = calculateProps(PROBE);	
				itsExist = OLIGONOTEXISTS;
			}
			if(!checkForSearchStatus(taqManList))
				return;
		}
			
		// With only the probe given, primers are searched around it; with only the pair given,
		// probes are searched between its primers.
		if(!itsEvalTqSrchParam.isEvalPPair() && itsExist == OLIGOEXISTS)
		{
			taqPPairList = searchPrimer(seq, 
					(TaqMan)taqManList.get(0));
		}
		
		if(!itsEvalTqSrchParam.isEvalTaqMan()&& itsExist == OLIGOEXISTS)
		{
			taqManList = searchTaqMan(seq, 
					(PrimerPair)taqPPairList.get(0));
		}
		progressVal = itsSelSeqInfo.getSeqLength()/10;
		itsSearchPrgModel.updateCurrentValue(progressVal);
		// With both given, only the first probe and the first pair are tested. If they fail, the
		// probe rating is halved and the probe is marked Poor.
		if(itsEvalTqSrchParam.isEvalTaqMan() && itsEvalTqSrchParam.isEvalPPair())
		{
			
			if(!groupManualTqPrimer(taqPPairList, taqManList))
			{
				updateRatingToPoor((TaqMan)taqManList.get(0));
				isTqPFound =false; 
			}
		}
		else
		{
			if(itsEvalTqSrchParam.isEvalPPair())
			{
				// The copy restores the pairs if grouping nulls the first one.
				List tempPPairList = new ArrayList(taqPPairList);
				if(!taqManList.isEmpty())
					isTqError = true;
				group(taqPPairList, taqManList, true);
				if(((PrimerPair)taqPPairList.get(0)) == null)
				{		
					isTqPFound = false;
					taqPPairList = tempPPairList;
				}
			}
			else
			{
				// If no probe keeps a pair, the probes are restored and the pairs dropped;
				// isPairError is set when pairs had been found.
				List tempTaqList = new ArrayList(taqManList);
				group(taqPPairList, taqManList, true);
				if(taqManList.size() == 0)
				{
					isTqPFound = false;
					taqManList = tempTaqList;
					if(taqPPairList.size() > 0)
						isPairError = true;
					taqPPairList = new ArrayList();
				}
			}
		}			
		
		if (!taqManList.isEmpty()) {
			taqManList = taqManList.subList(0, Math.min(51, taqManList.size())); 
			seqNumArr[taqSize] = itsSelSeqInfo.getSeqNo();
			tableIndexArr[taqSize]   = itsSelSeqInfo.getTableIndex();
			taqSearchTypeArr[taqSize]= taqManSearchType;
			accNumArr[taqSize]    = itsSelSeqInfo.getAccNo();
			primerResultListArr[taqSize] = taqPPairList;
			taqManResultListArr[taqSize++] = taqManList;
			
			// Without pairs, the probe is saved on its own as evaluated, and taqSize is reduced so
			// genResult skips it.
			if(taqPPairList.size() == 0)
			{
				
				((Probe)taqManList.get(0)).setChecked(IAppParameters.CHECKED);
				((Probe)taqManList.get(0)).setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
				saveTaqResult(taqManList, itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),taqManSearchType);
				saveTaqParameters(itsSelSeqInfo.getSeqNo(),0);
				String desc = "";
				
				if(itsExist == OLIGONOTEXISTS)
				{
					desc = ProbeBundle.getValue("PROBE_NOT_FOUND");
					saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), 
											itsSelSeqInfo.getTableIndex(), desc);
				}
				
				if(isPairError)
				{
					desc = formaSearchErrMsg("associated Primer pair");
					saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), 
							 itsSelSeqInfo.getTableIndex(), desc);
				}
				
				taqSize--;
			}
			else {
				Probe tq = (Probe)taqManList.get(0);
				PrimerPair pPair = (PrimerPair)taqPPairList.get(0);
				String desc ="";
				int type = 0;
				// The message names whichever of probe and pair has a zero rating, or reports that
				// both are fine but incompatible. Type 1 saves the message as a primer error.
				if (tq.getRating() == 0 && pPair != null
						&& pPair.getPairRating() == 0)
					desc = ProbeBundle.getValue("PROBE_PRIMER_NOT_FOUND");
				else if (tq.getRating() == 0)
					desc = ProbeBundle.getValue("PROBE_NOT_FOUND");
				else if (pPair != null && pPair.getPairRating() == 0) {
					desc = PrimerBundle.getValue("PAIR_NOT_FOUND");
					type = 1;
				} else if (!isTqPFound)
					desc = "Primer pair and probe are not compatible"; 
			
				// && binds tighter than ||. An absent oligo with a zero rating, or an incompatible
				// pair, is saved as evaluated entries and excluded from genResult.
				if((itsExist != OLIGOEXISTS && (tq.getRating() == 0 || 
						pPair.getPairRating() == 0)) || (!isTqPFound))
				{
					
					((PrimerPair)taqPPairList.get(0)).setChecked(IAppParameters.CHECKED);
					savePrimerResult(taqPPairList, itsSelSeqInfo.getSeqNo(),
							itsSelSeqInfo.getTableIndex(), IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
					((Probe)taqManList.get(0)).setChecked(IAppParameters.CHECKED);
					((Probe)taqManList.get(0)).setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
					saveTaqResult(taqManList, itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),taqManSearchType);
					saveEvalOligoErrResult(itsSelSeqInfo.getSeqNo(), desc, type);
					saveTaqParameters(itsSelSeqInfo.getSeqNo(), 0);
					
					taqSize--;
				}
		}
		}
		else
		{
			String desc = "";
			// No probe was found. If no pair was evaluated, the message names the optimized pair
			// search. If no probe was evaluated, the pair is saved as evaluated and the message
			// depends on whether the pair occurs.
			if(!itsEvalTqSrchParam.isEvalPPair())
			{
				desc = formaSearchErrMsg("TaqMan® optimized Primer pair");
			}
			
			if(!itsEvalTqSrchParam.isEvalTaqMan())
			{
				String status = "";
				if(itsExist == OLIGOEXISTS)
				{
					desc = formaSearchErrMsg("associated TaqMan®");
					status = IAppParameters.SEARCH_STATUS[IAppParameters.EVAL];
					((PrimerPair)taqPPairList.get(0)).setChecked(IAppParameters.CHECKED);
					savePrimerResult(taqPPairList, itsSelSeqInfo.getSeqNo(), 
							itsSelSeqInfo.getTableIndex(), status);
				}
				else
				{
					desc = PrimerBundle.getValue("PAIR_NOT_FOUND");
					status = IAppParameters.SEARCH_STATUS[IAppParameters.EVAL];
					((PrimerPair)taqPPairList.get(0)).setChecked(IAppParameters.CHECKED);
					savePrimerResult(taqPPairList, itsSelSeqInfo.getSeqNo(), 
							itsSelSeqInfo.getTableIndex(), status);
					
					saveEvalOligoErrResult(itsSelSeqInfo.getSeqNo(), desc, 1);
					isTqError = true;
				}
				saveTaqParameters(itsSelSeqInfo.getSeqNo(),0);
			}
			
			// At most one error is counted here, and only if none was counted earlier.
			if(itsSearchPrgModel.getNumErrorMsgs() == 0)
				itsSearchPrgModel.incrementNumErrorMsgs(1);
			
			itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength()/5);
			
			if(isTqError)
				saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
					desc, taqPPairList.isEmpty());
			
		}
		// Reaction conditions are saved for evaluated pairs, with code 11 for non-default probe
		// types and 3 otherwise.
		if(itsEvalTqSrchParam.isEvalPPair())
		{
			if(!isTqPrimerAssociate)
				saveEvalOligoErrResult(itsSelSeqInfo.getSeqNo(), "Not a valid primer pair", 0);
			if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
				DBModuleFactory.getRCondModuleInstance().add(itsSelSeqInfo.getSeqNo(), 11, itsRConds);
			else
				DBModuleFactory.getRCondModuleInstance().add(itsSelSeqInfo.getSeqNo(), 3, itsRConds);
			
		}
		if(isTqPFound)
		{	
			
			// As in search, slot 0's first probe and first pair are chosen. taqSize is 0 when the
			// slot was already saved above, so this loop then does nothing.
			int []m_tmpArr1 = new int[taqSize];
			TaqMan []m_tqArr = new TaqMan[taqSize];
			for(int i=0; i < taqSize; i++)
			{
				m_tmpArr1[i] = 0;
				
				TaqMan tempTq = (TaqMan) taqManResultListArr[i].get(0);
				m_tqArr[i] = new TaqMan(tempTq);
				m_tqArr[i].setPrimerIndexSet(new TreeSet(tempTq.getPrimerIndexSet()) );
			}

			PrimerIndexes primerIndxes = new PrimerIndexes(m_tmpArr1);
			genResult(m_tqArr,taqManResultListArr,primerResultListArr,
				primerIndxes,m_tmpArr1);
		}
		itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue()-itsSearchPrgModel.getCurrentValue());
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
		if(isTqPFound)
		{
			for(int i=0;i<taqSize;i++) {
				String status = (String)itsPrimerStatusList.get(i);
				saveTaqParameters(seqNumArr[i],i);
				saveTaqResult(itsTaqManResultListArr[i], seqNumArr[i], tableIndexArr[i],taqSearchTypeArr[i]);
				savePrimerResult(itsPrimerResultListArr[i], seqNumArr[i], tableIndexArr[i],status);
			}	
		}
		if(isInHomologyRegion)
			saveEvalOligoErrResult(itsSelSeqInfo.getSeqNo(), "Primer pair falls in homology region.", 
				1);
		if(isInSecondaryRegion)
			saveEvalOligoErrResult(itsSelSeqInfo.getSeqNo(), "Primer pair falls in avoid template region.", 
					1);
		
		// Advances the progress again by a tenth of the sequence length.
		itsSearchPrgModel.updateCurrentValue(progressVal);	
	}
	
	/**
	 * Checks the status of the list.
	 * @param list The list
	 * @return True if in proper, else false.
	 */
	private boolean checkForSearchStatus(List list)
	{
		// A failing list or a cancel counts the sequence as processed, which keeps the progress
		// totals consistent.
		if(!list.isEmpty() && itsSearchPrgModel.getContinueSearch())
			return true;
		
		itsSearchPrgModel.incrementNumSeqsProcessed(1);
		return false;
	}
	
	/**
	 * Evaluate primerpair for a given sequence, without TaqMan
	 * @return A pPairList containing primerPair which fullfill all conditions
	 */
	private List evaluatePrimer(String seq)
	{
		// Builds a ManualPrimerSearch for the stored primer parameters. It uses the user's pair
		// sequences, or itsPrimerSeqList when primers are imported. Template structure and
		// homology regions are read whatever the avoid flags say. Afterwards it records whether
		// the pair lies in a homology region or a template avoid region.
		int progressValue = itsSelSeqInfo.getSeqLength()/5;
		itsSearchPrgModel.updateCurrentValue(progressValue);
		ManualPrimerSearch taqManPrimerEval = null;
		TemplateStruct templatestruct = new TemplateStruct();

		try 
		{
			//to get the templateStruct associated with selected seqInfo			
			templatestruct = DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());

			//to get the secondary homology associated with selected seqInfo		
			List homologylst = new ArrayList();			
			homologylst = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
		
			//to get the regions to be avoided 
			AvoidRegions  avoidRegions= new HomologyAvoidRegions();
			avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, homologylst);
			// From here on, the instance works with the stored primer parameters.
			itsTqPrimerParams = itsLastTaqSearchParams.getTaqManPrimerParameters();
			if(!itsTqPrimerParams.isImportPrimers())
			{
				ManualPrimerParams primerParam= new ManualPrimerParams(itsTqPrimerParams, 
					itsEvalTqSrchParam.getPPairSeq());
				taqManPrimerEval = new ManualPrimerSearch(seq, new Snp(), itsSearchPrgModel,
					primerParam , itsRConds, itsSelSeqInfo, avoidRegions, templatestruct);
			}
			else
			{
				ManualPrimerParams primerParam= new ManualPrimerParams(itsTqPrimerParams, 
						null);
				taqManPrimerEval = new ManualPrimerSearch(seq, new Snp(), itsSearchPrgModel,
						primerParam , itsRConds, itsSelSeqInfo,itsPrimerSeqList);
			}
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		taqManPrimerEval.run();
		List primerList = taqManPrimerEval.genResultData();
		itsSearchPrgModel.updateCurrentValue(progressValue);
		isInHomologyRegion = taqManPrimerEval.isInHomologyRegion();
		isInSecondaryRegion = taqManPrimerEval.isInTemplateAvoidRegion();
		return primerList;
	}
	
	/**
	 * Evaluate the TaqManList, for the given primerpair
	 * @param aPair the primer pair, or null
	 */
	private List evaluateTaqMan(String seq, PrimerPair aPair)
	{
		// With a pair, probes are designed between its primers using the stored parameters, with
		// the ideal Tm raised by itsTmDiff and the tolerance widened by itsTmTolerance. Example: a
		// primer ideal Tm of 60, a difference of 8, and tolerances of 2 and 1 give a probe ideal
		// Tm of 68 with tolerance 3.
		int progressValue = itsSelSeqInfo.getSeqLength()/5;
		itsSearchPrgModel.updateCurrentValue(progressValue);
		int startIndex = 0;
		PrimerPair pair =  aPair;
		int startRange = 1;
		int endRange = seq.length();
		if(pair != null)
		{
			Primer senPri = pair.getSensePrimer();
			Primer aSenPri = pair.getAntiSensePrimer();
			
			startRange = senPri.getstartPos()+pair.getSensePrimer().getLength(); //since senPri.getstartPos() indicates the starting of 5'
			endRange = aSenPri.getstartPos()-pair.getAntiSensePrimer().getLength(); //since aSenPri.getstartPos() indicates the starting of 3'
			
			itsTqPrimerParams = itsLastTaqSearchParams.getTaqManPrimerParameters();
			itsTaqManParam = itsLastTaqSearchParams.getTaqManParameters();
			itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
			itsTmTolerance = itsTaqManParam.getTqPrmTmDiffTol();
			itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();

			itsTaqManParam.setIdealTm(itsTqPrimerParams.getIdealTm() + itsTmDiff);
			itsTaqManParam.setTmTolerance(itsTqPrimerParams.getTmTolerance() + itsTmTolerance);

		}
		else
		{
			// Without a pair, values from the evaluation parameters are captured, the stored probe
			// parameters are taken, and the captured values are copied into them. The later
			// setMultiplexDGlimit call leaves the unnegated limit in place. The primer ideal Tm
			// becomes the stored probe ideal Tm minus itsTmDiff.
			itsTmDiff = itsTaqManParam.getTqPrmTmDiff();
			itsTmTolerance = itsTaqManParam.getTqPrmTmDiffTol();
			itsCDimerDgLimit = -itsTaqManParam.getMultiplexDGlimit();
			float dgLimit = itsTaqManParam.getMultiplexDGlimit();
			int maxDiff = itsTaqManParam.getMaxPriTqDiff();
			itsTaqManParam = itsLastTaqSearchParams.getTaqManParameters();
			itsTqPrimerParams.setIdealTm(itsLastTaqSearchParams.getTaqManParameters().getIdealTm()-itsTmDiff);
			itsTaqManParam.setTqPrmTmDiff(itsTmDiff);
			itsTaqManParam.setTqPrmTmDiffTol(itsTmTolerance);
			itsTaqManParam.setMultiplexDGlimit(itsCDimerDgLimit);
			itsTaqManParam.setMaxPriTqDiff(maxDiff);
			itsTaqManParam.setMultiplexDGlimit(dgLimit);
		}
		// The user's probe sequence and the pair flag steer TaqManDesigner.
		com.braderen.common.taqman.analysis.TaqManDesigner taqmanEv = new com.braderen.common.taqman.analysis.TaqManDesigner(seq, new Snp(), itsSearchPrgModel,
				itsTaqManParam, itsRConds, itsSelSeqInfo, startIndex, itsEvalTqSrchParam.getTaqManSeq(),
				itsEvalTqSrchParam.isEvalPPair());
		taqmanEv.setMaxLength(itsTaqManParam.getTaqManParamType());
		taqmanEv.designProbes(startRange, endRange);
		List seqResultList = taqmanEv.getTaqMans(); 
		itsSearchPrgModel.updateCurrentValue(progressValue);
		return seqResultList;
	}
	
	/**
	 * for single taqman search the primerpair analysis to search for associated
	 * forward and reverse primerpair
	 * @param seq the sequence
	 * @param aTaqMan the taqman probe
	 */
	private List searchPrimer(String seq, TaqMan aTaqMan) 
	{
		// Types 0, 2 and 3 look for primers at lower positions than the probe. Example: a probe at
		// 500, maximum primer length 30, minimum length 18, minimum distance 5, maximum product
		// 150 and a 1000-base sequence give a range from 219 to 626.
		switch(aTaqMan.getType())
		{
		case 0:
		case 2:
		case 3:
			int sLocStart = Math.max(1, aTaqMan.getstartPos()- 250- itsTqPrimerParams.getMaxLength()-1);
			int sLocEnd = Math.min(Math.max(1,aTaqMan.getstartPos()-itsTaqManParam.getMinPriTqDiff()-itsTqPrimerParams.getMinLength()-1
					) +itsTqPrimerParams.getMaxProductLen(),seq.length()); 			
			itsTqPrimerParams.setBPStartRange(sLocStart);
			itsTqPrimerParams.setBPEndRange(sLocEnd);
			break;

		case 1:
		case 4:
		case 5:
			// Types 1, 4 and 5 look at higher positions. With the same numbers, the range ends at
			// 780 and starts at 523 minus 150 plus 1, which is 374.
			sLocEnd = Math.min(seq.length(),aTaqMan.getstartPos()+ 250+ itsTqPrimerParams.getMaxLength());
			sLocStart = Math.max(1,Math.min(seq.length(),aTaqMan.getstartPos()+ itsTaqManParam.getMinPriTqDiff()+itsTqPrimerParams.getMinLength()
								 ) - itsTqPrimerParams.getMaxProductLen()+1);
			itsTqPrimerParams.setBPStartRange(sLocStart);
			itsTqPrimerParams.setBPEndRange(sLocEnd);
			break;

		default: break;
		}

		// The primer Tm is centred on the probe Tm minus the set difference, using search location
		// 5 and the wide effort setting.
		itsTqPrimerParams.setSearchLocation(5);
		itsTqPrimerParams.setIdealTm(aTaqMan.getTm()- itsTaqManParam.getTqPrmTmDiff());
		itsTqPrimerParams.setTmTolerance(itsTaqManParam.getTqPrmTmDiffTol());
		
		itsTqPrimerParams.setAlternateOligoCount(10000);
		itsTqPrimerParams.setSearchEffort(100);
		TemplateStruct templatestruct = new TemplateStruct();
		List homologylst = new ArrayList();
		AvoidRegions  avoidRegions= new HomologyAvoidRegions();

		try 
		{
			//to get the templateStruct associated with selected seqInfo
			if(itsTqPrimerParams.isAvoidTemplateStruct())
				templatestruct =  DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());

			//to get the secondary homology associated with selected seqInfo
			if(itsTqPrimerParams.isAvoidCHomology()) 
				homologylst = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
			avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, homologylst);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// A result code of 0 is passed here, together with the whole sequence.
		TaqManPrimerSearch primerPairSrchAnlys = new TaqManPrimerSearch(itsSearchPrgModel, 
				(TaqManPrimerParams)itsTqPrimerParams, itsRConds, itsSelSeqInfo, seq, 0, avoidRegions, templatestruct);
		primerPairSrchAnlys.search();
					
		// Search errors are saved as primer errors while the search continues.
		if (primerPairSrchAnlys.getNumErrorMsg() != 0 && itsSearchPrgModel.getContinueSearch())
			saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
									primerPairSrchAnlys.getErrorMsg());
		return primerPairSrchAnlys.getPairs();
	}
	
	/**
	 * Searches the TaqMan probes between the primers of the given primer pair
	 */
	private List searchTaqMan(String seq, PrimerPair pPair) 
	{
		// The probe Tm target is the primer mean plus the set difference, and the tolerance is
		// half the primer gap plus the set tolerance. Example: primers at 59 and 61 with a
		// difference of 8 and a tolerance of 2 give a target of 68 with tolerance 3.
		Primer fPri = pPair.getSensePrimer();
		Primer rPri = pPair.getAntiSensePrimer();
		int arr_fPri[] = {fPri.getstartPos()};
		int arr_rPri[] = {rPri.getstartPos()};
		itsTaqManParam.setStartRange(arr_fPri);
		itsTaqManParam.setEndRange(arr_rPri);
		
		float tmPPair= (fPri.getTm() + rPri.getTm())/2;	
		float tmDiffInPPair= (Math.abs(fPri.getTm()- rPri.getTm())/2);
		float taqTm = tmPPair + itsTaqManParam.getTqPrmTmDiff();
		tmDiffInPPair += itsTaqManParam.getTqPrmTmDiffTol();
		
		itsTaqManParam.setIdealTm(taqTm);
		itsTaqManParam.setTmTolerance(tmDiffInPPair);
		com.braderen.common.taqman.analysis.TaqManSearch taqManSrchAnlys = new com.braderen.common.taqman.analysis.TaqManSearch(seq, 
											new Snp(),
											itsSearchPrgModel,
											itsTaqManParam,
											itsRConds,
											itsSelSeqInfo,
											0,new HomologyAvoidRegions());
		
		taqManSrchAnlys.setMaxLength(itsTaqManParam.getTaqManParamType());
		taqManSrchAnlys.search();
								
		if(itsSearchPrgModel.getContinueSearch()
			&& taqManSrchAnlys.getNumErrorMsg() != 0)
		{
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
									taqManSrchAnlys.getErrorMsg(),false);
		}
		return taqManSrchAnlys.getTaqMans();
	}
		
	/**
	 * for single primerpair search to search the associated taqman 
	 */
	private List searchTaqMan(String seq, int startRange, int endRange) 
	{
		
		// Sets only the probe window; the Tm target and length settings stay as they are in
		// itsTaqManParam.
		int arr_start_rPri[] = {startRange};
		int arr_end_rPri[] = {endRange};
		itsTaqManParam.setStartRange(arr_start_rPri);
		itsTaqManParam.setEndRange(arr_end_rPri);

		com.braderen.common.taqman.analysis.TaqManSearch taqManSrchAnlys = new com.braderen.common.taqman.analysis.TaqManSearch(seq, 
											new Snp(),
											itsSearchPrgModel,
											itsTaqManParam,
											itsRConds,
											itsSelSeqInfo,
											0,new HomologyAvoidRegions());
		taqManSrchAnlys.search();
								
		if(itsSearchPrgModel.getContinueSearch()
			&& taqManSrchAnlys.getNumErrorMsg() != 0)
		{
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
									taqManSrchAnlys.getErrorMsg(),false);
		}
		return taqManSrchAnlys.getTaqMans();
	}
	
	/**
	 * Groups the first taqman with the first primer pair and clears the
	 * other primer pairs of the list.
	 * @param pPairList
	 * @param taqManList
	 * @return true if the taqman and the primer pair are associated
	 */
	private boolean groupManualTqPrimer(List pPairList, List taqManList)
	{
		// The probe always gets the index set {0}, and all pairs after the first are set to null,
		// whatever isTaqPrimerAssociate returns.
		TreeSet priGroupIndx = new TreeSet();
		TreeSet priIndexSet = new TreeSet();
		int pPairListIndex=0;
		TaqMan taqMan = (TaqMan)taqManList.get(pPairListIndex);
		boolean isPassTqPriPPrim = isTaqPrimerAssociate(taqMan, (PrimerPair)pPairList.get(0));
		priIndexSet.add(new Integer(pPairListIndex));
		taqMan.setPrimerIndexSet(priIndexSet);
		priGroupIndx.add(new Integer(pPairListIndex));
		pPairListIndex++;

		for(int i=0; i < pPairList.size(); i++) 
		{
			if(!priGroupIndx.contains(new Integer(i))) 
			{
				pPairList.set(i, null);
			}
		}
		
		return isPassTqPriPPrim;
	}

	/**
	 * To check the taqman has proper distance from forward and reverse primers
	 * and taqman as melting temperature between the melting temperatures of
	 * forward and reverse primers
	 * @param taqMan
	 * @param pPair
	 * @return boolean value of sucess 
	 */
	private boolean isTaqPrimerAssociate(TaqMan taqMan,
										 PrimerPair pPair)
	{
		// Applies the same Tm window, distance and cross-dimer tests as group, but with a fixed
		// maximum distance of 250.
		Primer senPri = pPair.getSensePrimer();
		Primer aSenPri = pPair.getAntiSensePrimer();
		String taqMCSeq = taqMan.getBases();
		float taqTmLow = taqMan.getTm() - itsTmDiff - itsTmTolerance;
		float taqTmHigh = taqMan.getTm() - itsTmDiff + itsTmTolerance;
		int minPriTqDistance =itsTaqManParam.getMinPriTqDiff();
		int maxPriTqDistance = 250;
		if( (senPri.getTm()>=taqTmLow) && (senPri.getTm()<=taqTmHigh)
				&& (aSenPri.getTm()>=taqTmLow) && (aSenPri.getTm()<=taqTmHigh))
			{
			  int aSensePriEnd = (aSenPri.getstartPos() - aSenPri.getLength());
			  int senPriEnd = (senPri.getstartPos() + senPri.getLength());
			  
			  boolean ispridistOK = false;
			  switch (taqMan.getType()) 
			  {
			  case 0:
			  case 2:
			  case 3:
					if ((taqMan.getstartPos() - senPriEnd) >= minPriTqDistance
					    && (taqMan.getstartPos() - senPriEnd) <= maxPriTqDistance
					    && (aSensePriEnd >= taqMan.getstartPos() + taqMan.getLength()))
					{
					  ispridistOK = true;
					}
				  break;
	
			  case 1:
			  case 4:
			  case 5:
					if ((aSensePriEnd - taqMan.getstartPos()) >= minPriTqDistance
				    && (aSensePriEnd - taqMan.getstartPos()) <= maxPriTqDistance
				    && (senPriEnd <= taqMan.getstartPos() - taqMan.getLength()))
					{
						ispridistOK = true;
					}
				  break;
	
			  default:
				   break;
			  }
			  if(ispridistOK && isPassInMux(taqMCSeq,
												senPri.getBases(),
												aSenPri.getBases()))
			  {
				  return true;
			  }
		}
		return false;
	}
	
	/**
	 * To set the Faliure count to zero
	 */
	private void zeroFailuerCount()
	{
		// Called before each sequence so that messages count only that sequence's rejections.
		itsFailInTMMatch 		= 0;
		itsFailInTqPriDist  	= 0;
		itsFailInTQPriCD    	= 0;
		itsRejectedTaqGroup  	= 0;
	}
	
	/**
	 * Helper method to forma the errormessage for primerpair alongwith 
	 * the description of Taqman search descrip(number of taqman probe getting rejected during search)
	 * @param errorValue
	 * @return formated error message
	 */
	protected String formaSearchErrMsg(String errorValue) 
	{
		// genSearchErrStr must run first because it adds to itsRejectedTaqGroup. Example: 3 Tm
		// failures and 2 distance failures give " No X found: 5 rejected (  Tm Mismatch: 3
		// Distance: 2 )".
		String desc = genSearchErrStr();
		StringBuffer errStr = new StringBuffer(" No ");
		errStr.append(errorValue).append(" found: ");
		
		if (itsRejectedTaqGroup > 0) 
		{
			errStr.append(itsRejectedTaqGroup).append(" rejected (").append(desc).append(" )");
		}
		return errStr.toString();
	}

	/**
	 * Helper method to forma the errormessage for no Taqman 
	 * the description of Taqman search descrip, number of TaqMan/Primer/TaqManPrimer group
	 * getting rejected during search
	 */ 
	protected String genSearchErrStr() 
	{
		// Each call adds the current counters to itsRejectedTaqGroup, so calling it again before
		// zeroFailuerCount counts them twice.
		StringBuffer errStr = new StringBuffer();
		int errCount = itsFailInTMMatch+itsFailInTqPriDist+itsFailInTQPriCD;
		itsRejectedTaqGroup += errCount;
		
		if (errCount > 0) 
		{
			if (itsFailInTMMatch > 0) 
			{
				errStr.append("  Tm Mismatch: "+itsFailInTMMatch);
			}
			
			if (itsFailInTqPriDist > 0) 
			{
				errStr.append("  Distance: "+itsFailInTqPriDist);
			}
			
			if (itsFailInTQPriCD > 0) 
			{
				errStr.append("  Cross Dimer: "+itsFailInTQPriCD);
			}
		}
		return errStr.toString();
	}
					
	/**
	 * updated the Rating of TaqMan to poor
	 */
	private void updateRatingToPoor(TaqMan taqMan)
	{
		// Example: a rating of 80 becomes 40, and the status becomes Poor.
		taqMan.setRating(taqMan.getRating() / 2);
		taqMan.setStatus("Poor");
	}
  
	/**
	 * House Keeping based on first step approach
	 */
	public void houseKeepsearch() throws Exception
	{
		// Housekeeping search. Locked sequences keep their stored best probe and pair and fill the
		// first slots; unlocked ones are searched as in search; then all slots are grouped with
		// ProbeSearch and selectTaqManGroup. On success only the unlocked slots are saved;
		// otherwise every slot gets the multiplex failure message.
		isHouseKeep = true;
		List selSeqInfolst = this.getSelSeqInfoList();
		itsSelSeqInfoList = selSeqInfolst;
		List unLockedSeqInfoArr =new ArrayList();
		for(int j=0;j<selSeqInfolst.size();j++)
		{
			int seqNum = ((SelectedSeqInfo)selSeqInfolst.get(j)).getSeqNo();
			boolean seqLocked = false;
			// Locked entries are matched by their parsed number.
			for(int i=0;i<itsLockedList.size();i++)
			{
				if(seqNum == Integer.parseInt((itsLockedList.get(i)
				                                               .toString())))
				{
					seqLocked =true;
					break;
				}
			}
			
			if(!seqLocked)
			{
				unLockedSeqInfoArr.add(selSeqInfolst.get(j));
			}
		}
		

        // Throws when every selected sequence is locked, because the list is then empty.
        itsSelSeqInfo = (SelectedSeqInfo)unLockedSeqInfoArr.get(0);
		itsTqPrimerParams.setAlternateOligoCount(10000);
		itsTqPrimerParams.setSearchEffort(100);

		int seqInfoCount =0;
		int taqSize =0;
		boolean isMultiplex = true;
		int infoCounter =0;
		int unLockedSeqInfoSize = unLockedSeqInfoArr.size();
		int lockedSeqInfoSize = itsLockedList.size();
		List taqManResListArr[]     = new List[unLockedSeqInfoSize + lockedSeqInfoSize];
		List primerResultList[]    = new List[unLockedSeqInfoSize + lockedSeqInfoSize];
		itsMutantTaqManListArr   = new List[unLockedSeqInfoSize];
		int[] seqNumArr       = new int[unLockedSeqInfoSize + lockedSeqInfoSize];
		int[] tableIndexArr   = new int[unLockedSeqInfoSize + lockedSeqInfoSize];
		int[] taqSearchTypeArr = new int[unLockedSeqInfoSize + lockedSeqInfoSize];
		String[] accNumArr  = new String[unLockedSeqInfoSize + lockedSeqInfoSize];
		
		Iterator iterator = unLockedSeqInfoArr.iterator();
	
		//inserting the HKG results first
		for(int i=0; i< itsLockedList.size(); i++){
			// Locked slots keep sequence number 0 and table index 0 in these arrays. Their probe
			// gets the index set {0}, which points at the single stored pair.
			seqNumArr[taqSize]    = 0;
			tableIndexArr[taqSize]= 0;
			taqSearchTypeArr[taqSize] = 0;
			accNumArr[taqSize]= null;
			List taqManList = new ArrayList();
			List primerList = new ArrayList();
			int seqNum = ((Integer)itsLockedList.get(i)).intValue();
			TaqMan taqMan = DBModuleFactory.getTaqManModuleInstance().getBestTaqMan(seqNum);
			PrimerPair primerPair = DBModuleFactory.getTaqManPrimerModule().getPrimerPair(seqNum);
			TreeSet primerIndexSet = new TreeSet();
			primerIndexSet.add(new Integer(0));
			taqMan.setPrimerIndexSet(primerIndexSet);
			taqManList.add(taqMan);
			primerList.add(primerPair);
			primerResultList[taqSize] = primerList;
			taqManResListArr[taqSize] = taqManList;
			taqSize++;
		}
		// seqInfoCount marks the first unlocked slot.
		seqInfoCount = taqSize;
	
		// processing for unlocked sequences
		while(iterator.hasNext() && itsSearchPrgModel.getContinueSearch())
		{
			zeroFailuerCount();
			itsSelSeqInfo = (SelectedSeqInfo) iterator.next();
			setSelectedSeqInfo(itsSelSeqInfo);
			//to get the index of seqInfoInfo from the list of selected
			//seqInfo for OneClick search.   
			for(int i = 0; i < itsSelSeqInfoList.size(); i++)
			{
				if(itsSelSeqInfoList.get(i) == itsSelSeqInfo)
				{
					infoCounter = i;
					break;
				}
			}
			
			String seq = getSeqFromDB(itsSelSeqInfo.getSeqNo());
			itsTqPrimerParams.setBPStartRange(itsTaqManParam.getStartRange()[infoCounter]);
			itsTqPrimerParams.setBPEndRange(itsTaqManParam.getEndRange()[infoCounter]);
			
			com.braderen.common.taqman.analysis.TaqManSearch taqAnalysis = new com.braderen.common.taqman.analysis.TaqManSearch(seq, 
							getSnpFromDB(itsSelSeqInfo), // getting SNPLocations 
							itsSearchPrgModel, 
							itsTaqManParam,
							itsRConds, 
							itsSelSeqInfo, infoCounter++,new HomologyAvoidRegions());
			
			taqAnalysis.search();

			if(itsSearchPrgModel.getContinueSearch() && taqAnalysis.getNumErrorMsg() != 0)
			{
					itsSearchPrgModel.incrementNumErrorMsgs(1);
					saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
										  taqAnalysis.getErrorMsg(),false);
			}
				
			List taqManList = taqAnalysis.getTaqMans();
			int start_end = taqAnalysis.getResultCode();
			if(!taqManList.isEmpty() && itsSearchPrgModel.getContinueSearch()) 
			{
				int snpLoc=taqAnalysis.getSnp().getSNPLocation();
				//to get the templateStruct associated with selected seqInfo
				TemplateStruct templateStruct = new TemplateStruct();
				if(itsTqPrimerParams.isAvoidTemplateStruct())
					templateStruct =  DBModuleFactory.getTemplateStructModule()
											.getResult(itsSelSeqInfo.getSeqNo());

				//to get the secondary homology associated with selected seqInfo					
				List cHmList = new ArrayList();
				if(itsTqPrimerParams.isAvoidCHomology()) 
					cHmList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
						
				//to get the regions to be avoided 
				AvoidRegions avoidRegions = new HomologyAvoidRegions();
				avoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, cHmList);

				TaqManPrimerSearch primerAnalysis = new TaqManPrimerSearch(itsSearchPrgModel, 
										(TaqManPrimerParams)itsTqPrimerParams, 
										itsRConds,
										itsSelSeqInfo, 
										taqAnalysis.getOrigSeq(), 
										start_end,
										avoidRegions, 
										templateStruct);
				
				List pPairList = new ArrayList();
				primerAnalysis.search();
				if(itsSearchPrgModel.getContinueSearch() && primerAnalysis.getNumErrorMsg()!=0)
					saveTaqManPrimerErrResult(itsSelSeqInfo.getSeqNo(), 
											  itsSelSeqInfo.getTableIndex(),
											  primerAnalysis.getErrorMsg()); 
					
				pPairList = primerAnalysis.getPairs();
				if(!isHouseKeep)
					itsMutantTaqManListArr[taqSize] = null;
				group(pPairList, taqManList, false);
					
				itsSearchPrgModel.incrementNumSeqsProcessed(1);
				if (!taqManList.isEmpty()) 
				{					
					taqManList = taqManList.subList(0, Math.min(51, 
																taqManList.size())); 					
					seqNumArr[taqSize] = itsSelSeqInfo.getSeqNo();
					tableIndexArr[taqSize]   = itsSelSeqInfo.getTableIndex();			
					taqSearchTypeArr[taqSize]= taqAnalysis.getOutputStrand();
					accNumArr[taqSize]    = itsSelSeqInfo.getAccNo(); 	
					primerResultList[taqSize] = pPairList;
					taqManResListArr[taqSize++] = taqManList;
				}
				else 
				{
					itsSearchPrgModel.incrementNumErrorMsgs(1);
					itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength()/5);
					String desc = formaSearchErrMsg("TaqMan®-Primer group");
					saveTaqManErrorResult(itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
											desc, pPairList.isEmpty());
				}
			}
			else
				itsSearchPrgModel.incrementNumSeqsProcessed(1);
		}		
			
		//store the acc.no array in itsSearchProgressModel of all selected sequences
		itsSearchPrgModel.setAccNoArr(accNumArr);
	
		if(isMultiplex) 
		{
				itsSearchPrgModel.setProcessType(1);
				int[] taqManIndexArr = {0,0,0,0};
				TaqManGroup bestGroup = new TaqManGroup(taqManIndexArr, 0);
				// Here ProbeSearch is built without a Tm difference limit.
				com.braderen.common.taqman.analysis.ProbeSearch groupAnalysis = new com.braderen.common.taqman.analysis.ProbeSearch(itsRConds, 
							itsTaqManParam.getMultiplexDGlimit(), itsSearchPrgModel);
				long t2 = System.currentTimeMillis();
				switch(taqSize) 
				{
					case 2:groupAnalysis.searchPairs(new ArrayList(taqManResListArr[0]), 
									new ArrayList(taqManResListArr[1]));
								break;
								
						case 3:groupAnalysis.searchTriples(new ArrayList(taqManResListArr[0]),
									new ArrayList(taqManResListArr[1]),
									new ArrayList(taqManResListArr[2]));
							break;
							
						case 4:groupAnalysis.searchQuadruples(new ArrayList(taqManResListArr[0]),
										new ArrayList(taqManResListArr[1]),
										new ArrayList(taqManResListArr[2]),
										new ArrayList(taqManResListArr[3]));
							break;
					}
					itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue()-itsSearchPrgModel.getCurrentValue());
					
					boolean isSuccess = selectTaqManGroup(taqManResListArr,primerResultList,
							groupAnalysis.getGroups(),taqSize);
					
					// Saving starts at seqInfoCount so that the locked sequences' stored results
					// are not rewritten. The status is taken from the first pair in each slot's
					// result list.
					if(isSuccess)
					{
						for(int i= seqInfoCount; i < taqSize; i++)
						{
							String status = ((PrimerPair)itsPrimerResultListArr[i].get(0)).getStatus();
							saveTaqParameters(seqNumArr[i],i);
							saveTaqResult(itsTaqManResultListArr[i], seqNumArr[i], tableIndexArr[i],taqSearchTypeArr[i]);
							savePrimerResult(itsPrimerResultListArr[i], seqNumArr[i],  tableIndexArr[i], status);
						}
					}
					else
					{
						// Every slot, including the locked ones, gets the failure message.
						for(int i=0; i < taqSize; i++)
						{
							String desc = MSGBundle.getValue("TAQMAN_MUX_FAIL");
							saveTaqManErrorResult(seqNumArr[i], tableIndexArr[i], desc , false);
						}
					}
				}
		}
		
	/**
	 * Reads the TaqManParameters from database for the selected sequenceInfo list.
	 * It is basically used to get the Primer parameters for the probes.
	 * @return TaqManSearchParameters
	 */
	public TaqManSearchParameters readTaqParams()
	{
		// Reads the stored parameter factory for each selected sequence and keeps the last one
		// found. Without one, fresh parameters are built for the probe type. Otherwise the LNA or
		// default probe parameters are taken from the factory, and the type is copied onto the LNA
		// ones.
		TaqManParamsFactory  taqParamsFactory = null;
		TaqManSearchParameters taqML1SearchParam = null;
		String queryStr = "";
		int size = itsSelSeqInfoList.size();
		int taqManSearchType = itsTaqManParam.getTaqManParamType();
		try
		{
			for(int i = 0; i < size; i++)
			{
				queryStr = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "GET_RESULT_ON_SEQNO_QRY");
				HashMap queryMap = new HashMap();
				int seqNo = ((SelectedSeqInfo)itsSelSeqInfoList.get(i)).getSeqNo();
				queryMap.put("#SEQNO#", seqNo + "");
				queryMap.put("#MODETYPE#", "1");
				queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,queryMap);
				ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(queryStr);
				// Column 2 of the row holds the stored factory object.
				if(resultSet.next())
					taqParamsFactory = (TaqManParamsFactory)resultSet.getObject(2);
			}
		}
		catch(Exception e)
		{
			// default parameters are used when the stored ones cannot be read
		}
		if(taqParamsFactory == null)
		{
			if(taqManSearchType != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
				taqML1SearchParam = new TaqManSearchParameters(taqManSearchType);
			else
				taqML1SearchParam = new TaqManSearchParameters();
			
			if(taqManSearchType != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
				taqML1SearchParam.getTaqManParameters().setTaqManParamType(taqManSearchType);
			
		}
		else
		{
			if(taqManSearchType != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			{
				taqML1SearchParam = taqParamsFactory
				.getProbeParametere(TaqManParamsFactory.LNA);
				taqML1SearchParam.getTaqManParameters().setTaqManParamType(taqManSearchType);
			}
			else
			{
				taqML1SearchParam = taqParamsFactory
				.getProbeParametere(TaqManParamsFactory.DEFAULT);
			}
		}
		return taqML1SearchParam;
	}

	/**
	 * Converts the bases to LNA
	 * @param taqManList
	 */
	public void convertBasesToLNA(List taqManList)
	{
		// For LNA_EVAL runs that evaluate a probe, every probe's bases are replaced by the user's
		// probe sequence; otherwise the bases are converted by the LNA design pattern. Each
		// probe's search type becomes LNA_SEARCH.
		for(int i = 0; i < taqManList.size(); i++)
		{
			TaqMan taqMan = (TaqMan)taqManList.get(i);
			String seq = taqMan.getBases();
			
			if(itsTaqManParam.getTaqManParamType()== IAppParameters.LNA_EVAL)
			{
				if(itsEvalTqSrchParam.isEvalTaqMan())
				{
					taqMan.setBases(itsEvalTqSrchParam.getTaqManSeq());
				}
				else
					taqMan.setBases(convertBondStrInLNAStr(seq, itsTaqManParam.getLNADesignParameter()));
			}
			else
				taqMan.setBases(convertBondStrInLNAStr(seq, itsTaqManParam.getLNADesignParameter()));
			taqMan.setProbeSearchType(IAppParameters.LNA_SEARCH);
		}
	}
	
	/**
	 * @param seq - the sequence string in which each second bond has to be
	 * made upper case and rest of the sequence should be lower case.
	 * @param lNADesignParameter - phase, frequency and number of the LNA bases
	 * @return modified sequence string
	 */
	public String convertBondStrInLNAStr(String seq, LNADesignParameters lNADesignParameter) 
	{
		// Lowercases the sequence, then uppercases every frequency-th base starting at the phase.
		// It stops at the phase distance from the end or after the requested number of bases.
		// Example: length 20, phase 2, frequency 3 and 4 bases uppercase positions 2, 5, 8 and 11.
		int length = seq.length();
		StringBuffer strBuff = new StringBuffer(seq.toLowerCase());
		int lnaPhaseValue = lNADesignParameter.getLNAPhaseValue();
		int lnaBaseFrequency = lNADesignParameter.getLNABaseFrequency();
		int numberOfLNABases = lNADesignParameter.getNumberOfLNABases();

		int count = 0;
		for (int i = lnaPhaseValue; i < length - lnaPhaseValue && count < numberOfLNABases; i += lnaBaseFrequency) {
			count++;
			strBuff.setCharAt(i, Character.toUpperCase(seq.charAt(i)));
		}
		
		return strBuff.toString();
	}
	/**
	 * method takes the snp string as input and gives the LNA converted string
	 * of snp sequence.Input snp location will remain as input.
	 * It gets decided whether to take the snp bases as LNA base depending on 
	 * total number of LNA bases required.
	 * @param snpStr : input snp string
	 * @param snpLoc : SNP location
	 * @param lnaDesignParameters : LNA design parameters
	 * @return
	 */
	public String convertBondStrInLNASNPStr(String snpStr, int snpLoc,
											LNADesignParameters lnaDesignParameters)
	{
		// The SNP base is uppercased first and counts as one LNA base. Further bases are added
		// outward at multiples of the frequency, lower positions first and then higher ones, until
		// the count is reached or the phase margins are passed.
		StringBuffer strBuff = new StringBuffer(snpStr.toLowerCase());
		strBuff.setCharAt(snpLoc, Character.toUpperCase(snpStr.charAt(snpLoc)));

		int lnaPhaseValue = lnaDesignParameters.getLNAPhaseValue();
		int lnaBaseFrequency = lnaDesignParameters.getLNABaseFrequency();
		int numOfLNABases = lnaDesignParameters.getNumberOfLNABases();
		int count = 1;
		boolean isOdd = false;
		// isOdd is true when the requested number of bases is even.
		if(numOfLNABases%2 == 0)
			isOdd = true;
		int SNPFwdDist = snpLoc - lnaPhaseValue;
		int SNPRevDist = snpStr.length() - lnaPhaseValue - snpLoc;
		
		// Example: length 20, SNP at 10, phase 2, frequency 2 and 4 bases. Step 2 adds positions 8
		// and 12; step 4 adds 6 and reaches four, so the alternative using 14 instead of 6 is then
		// compared.
		for (int i = lnaBaseFrequency; (i < SNPFwdDist || i < SNPRevDist) && 
											count < numOfLNABases ; i+= lnaBaseFrequency)
		{
			if (i <= SNPFwdDist)
			{
				count++;
				strBuff.setCharAt(snpLoc - i, Character.toUpperCase(snpStr
						.charAt(snpLoc - i)));
			}
			
			if (count < numOfLNABases && i < SNPRevDist)
			{
				count++;
				strBuff.setCharAt(snpLoc + i, Character.toUpperCase(snpStr
						.charAt(snpLoc + i)));
			}

			if (count == numOfLNABases)
			{
				// With an even count, the last base may sit on either side. Whichever placement
				// gives the higher LNA-modified Tm (calculateTmModified) is kept.
				if (isOdd && i < SNPRevDist)
				{
					StringBuffer strBuffMutent = new StringBuffer(strBuff.toString());
					strBuffMutent.setCharAt(snpLoc - i, Character.toLowerCase(snpStr.charAt(snpLoc - i)));
					strBuffMutent.setCharAt(snpLoc + i, Character.toUpperCase(snpStr.charAt(snpLoc + i)));

					if (isOdd)
					{
						// Keeps whichever placement has the higher calculateTmModified value; a
						// tie keeps the lower-position placement.
						ThermoCalculator tqManAnalysis = new ThermoCalculator(itsRConds);
						float wildPercentage = tqManAnalysis.calculateTmModified(strBuff.toString());
						float mutantPercentage = tqManAnalysis.calculateTmModified(strBuffMutent.toString());

						if (mutantPercentage > wildPercentage)
						{
							return strBuffMutent.toString();
						}
						else
						{
							return strBuff.toString();
						} // end if else
					} // endif
				} // endif
			}
		} // end for
		return strBuff.toString();
	}
	
	/**
	 * Rebuilds the slot list as each wild probe followed by its mutant. The mutant is found at the
	 * wild probe's position in taqManList, the search-time list that the mutant list runs parallel
	 * to.
	 */
	private void createTqResultList(List taqManList, int index) {
		List wildList = itsTaqManResultListArr[index];
		List mutantList = itsMutantTaqManListArr[index];

		List resultList = new ArrayList();
		TaqMan wildTq;
		for(int i = 0; i < wildList.size(); i++) {
			wildTq = (TaqMan)wildList.get(i);
			resultList.add(wildTq);
			resultList.add(mutantList.get(taqManList.indexOf(wildTq)));
		}
		itsTaqManResultListArr[index] = new ArrayList(resultList);
	}
	
	/**
	 * The indexes stored in each set refer to the search-time lists. They are translated to
	 * positions in the deduplicated result lists by looking up the same objects. A mutant's
	 * position is its wild probe's position plus one, matching the alternation built by
	 * createTqResultList.
	 */
	private void updateMuxSetIndex(List[] taqManList, List[] primerList, int taqSize) {
		TaqManMultiplexSet multiplexSet;

		for(Iterator it = itsMultiplexSetArr.iterator(); it.hasNext();)
		{
			multiplexSet = (TaqManMultiplexSet)it.next();

			List taqManIndx = multiplexSet.getTqIndexList();
			List primerTqIndx = multiplexSet.getTqPrimerIndexList();
			
			List newTaqManIndxList = new ArrayList();
			List newPTaqManIndxList = new ArrayList();
			List newMutantIndxList = new ArrayList(taqSize);
			int []mutantIndxArr = new int[taqSize];
			
			int index, pIndex;
			PrimerPair pPair;
			TaqMan tq;
			
			for(int i = 0; i < taqSize; i++)
			{
				index = ((Integer)taqManIndx.get(i)).intValue();
				pIndex = ((Integer)primerTqIndx.get(i)).intValue();
				tq = (TaqMan)taqManList[i].get(index);
				pPair = (PrimerPair)primerList[i].get(pIndex);

				newTaqManIndxList.add(new Integer(itsTaqManResultListArr[i].indexOf(tq)));
				newPTaqManIndxList.add(new Integer(itsPrimerResultListArr[i].indexOf(pPair)));
				
				if(itsMutantTaqManListArr != null)
				{
					if((itsMutantTaqManListArr[i] != null)
							&& (!itsMutantTaqManListArr[i].isEmpty()))
					{
						newMutantIndxList.add(new Integer(itsTaqManResultListArr[i].indexOf(tq)+1));
						mutantIndxArr[i] = itsTaqManResultListArr[i].indexOf(tq)+1;
					}
					else
						newMutantIndxList.add(null);
				}
			}
			//  Set index lists calculated for multiplexset
			multiplexSet.setTqIndexList(newTaqManIndxList);
			multiplexSet.setTqPrimerIndexList(newPTaqManIndxList);
			// Both overloads receive the mutant positions, the array form first.
			multiplexSet.setMutantTqIndexList(mutantIndxArr);
			multiplexSet.setMutantTqIndexList(newMutantIndxList);
		}
	}
	
	/**
	 * The stored message is the same for every fail type: the bundle prefix plus both accession
	 * numbers. Example: failing slots 0 and 2 with accessions A, B and C store the prefix followed
	 * by "A, C" at positions 0 and 2.
	 */
	private void updateErrorArr(int errorIndex[],int failType, String[] accNumArr) {
		String desc = "";
		switch(failType) {
			case 1:
						desc = " TaqMan-TaqMan multiplexing failed on ";
			
			case 2:
						desc = " TaqMan-Primer multiplexing failed on ";
						break;
			
			case 3:
						desc = " Primer-Primer multiplexing failed on ";
						break;

			default:
						desc = "Failed in Multplexing";	
		}
		desc = MSGBundle.getValue("MUX_RESULT_NOTFOUND") + accNumArr[errorIndex[0]]
		                                                              + ", " + accNumArr[errorIndex[1]];			
		itsErrorArr[errorIndex[0]] = desc;
		itsErrorArr[errorIndex[1]] = new String(desc);
	}

	/**
	 * Stores a group record with status Not Found, the housekeeping list, no sets, and the
	 * per-sequence messages and statuses.
	 */
	private void saveMultiplexError(int []errorSeqNumArr,
								String[] errorArr,
								String[] tqErrorArr,
								String[] pErrorArr,
								int muxGroupNo)
	throws SQLException	
	{
		List taqManList = new ArrayList();
		int length = errorSeqNumArr.length;
		for(int i = 0; i < length; i++)
			taqManList.add(new Integer(0));
		
		TaqManMultiplexModule muxModule = DBModuleFactory.getTaqManMultiplexModuleInstance();
		TaqManMultiplexGroup muxGroup = new TaqManMultiplexGroup(muxGroupNo, 
										itsTaqManMuxParam.getMuxGroupName());
			
		muxGroup.setSeqNumArr(errorSeqNumArr);

		muxGroup.setMuxGrpStatus("Not Found");

		if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			muxGroup.setMuxSearchType(IAppParameters.LNA_SEARCH);
		else
			muxGroup.setMuxSearchType(IAppParameters.DEFAULT_OLIGO_ANALYSIS);

		muxGroup.setHKGStatusList(itsTaqManMuxParam.getHKGNoList());
		muxGroup.setTaqManMuxSetList(new ArrayList());
		muxGroup.setMuxType(itsTaqManMuxParam.getMuxType());
		muxGroup.setErrorArr(errorArr);

		muxModule.addError(muxGroup, tqErrorArr, pErrorArr);
	}

	/**
	 * Same record as the five-argument form, with the length ranges passed on to addError.
	 */
	private void saveMultiplexError(int []errorSeqNumArr,
			String[] errorArr,
			String[] tqErrorArr,
			String[] pErrorArr,
			int muxGroupNo,
			List lengthTo,
			List lengthFrom)
	throws SQLException
	{
		List taqManList = new ArrayList();
		int length = errorSeqNumArr.length;
		for(int i = 0; i < length; i++)
			taqManList.add(new Integer(0));

		TaqManMultiplexModule muxModule = DBModuleFactory.getTaqManMultiplexModuleInstance();
		TaqManMultiplexGroup muxGroup = new TaqManMultiplexGroup(muxGroupNo, 
									itsTaqManMuxParam.getMuxGroupName());
		
		muxGroup.setSeqNumArr(errorSeqNumArr);
		
		muxGroup.setMuxGrpStatus("Not Found");
		
		if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
			muxGroup.setMuxSearchType(IAppParameters.LNA_SEARCH);
		else
			muxGroup.setMuxSearchType(IAppParameters.DEFAULT_OLIGO_ANALYSIS);
		
		muxGroup.setHKGStatusList(itsTaqManMuxParam.getHKGNoList());
		muxGroup.setTaqManMuxSetList(new ArrayList());
		muxGroup.setMuxType(itsTaqManMuxParam.getMuxType());
		muxGroup.setErrorArr(errorArr);
		
		muxModule.addError(muxGroup, tqErrorArr, pErrorArr, lengthTo, lengthFrom);
	}
	
	/**
	 * The group status comes from the first set, which is the highest-rated one after the sort in
	 * search.
	 */
	private void saveMultiplexResult(int muxGroupNo, 
										int[] seqArr, 
										int[] tableIndex) 
	throws SQLException
	{
			List taqManList = new ArrayList();
			int length = seqArr.length;
			for(int i = 0; i < length; i++)
				taqManList.add(new Integer(0));

			List hKGnList   = itsTaqManMuxParam.getHKGNoList();
			String status = ((TaqManMultiplexSet)itsMultiplexSetArr.get(0)).getStatus();
			TaqManMultiplexModule muxModule = DBModuleFactory.getTaqManMultiplexModuleInstance();
			TaqManMultiplexGroup muxGroup = new TaqManMultiplexGroup(muxGroupNo, 
						itsTaqManMuxParam.getMuxGroupName());
			muxGroup.setSeqNumArr(seqArr);
			muxGroup.setMuxGrpStatus(status);

			if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
				muxGroup.setMuxSearchType(IAppParameters.LNA_SEARCH);
			else
				muxGroup.setMuxSearchType(IAppParameters.DEFAULT_OLIGO_ANALYSIS);
			
			muxGroup.setHKGStatusList(itsTaqManMuxParam.getHKGNoList());
			muxGroup.setTaqManMuxSetList(itsMultiplexSetArr);
			muxGroup.setMuxType(itsTaqManMuxParam.getMuxType());
			muxModule.add(muxGroup, tableIndex);
	}	

	/**
	 * Same as the three-argument form, with the length ranges passed on.
	 */
	private void saveMultiplexResult(int muxGroupNo, 
										int[] seqArr, 
										int[] tableIndex,
										List lengthTo,
										List lengthFrom) 
	throws SQLException
	{
			List taqManList = new ArrayList();
			int length = seqArr.length;
			for(int i = 0; i < length; i++)
				taqManList.add(new Integer(0));

			List hKGnList   = itsTaqManMuxParam.getHKGNoList();
			String status = ((TaqManMultiplexSet)itsMultiplexSetArr.get(0)).getStatus();
			TaqManMultiplexModule muxModule = DBModuleFactory.getTaqManMultiplexModuleInstance();
			TaqManMultiplexGroup muxGroup = new TaqManMultiplexGroup(muxGroupNo, 
						itsTaqManMuxParam.getMuxGroupName());
			muxGroup.setSeqNumArr(seqArr);
			muxGroup.setMuxGrpStatus(status);

			if(itsTaqManParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS)
				muxGroup.setMuxSearchType(IAppParameters.LNA_SEARCH);
			else
				muxGroup.setMuxSearchType(IAppParameters.DEFAULT_OLIGO_ANALYSIS);
			
			muxGroup.setHKGStatusList(itsTaqManMuxParam.getHKGNoList());
			muxGroup.setTaqManMuxSetList(itsMultiplexSetArr);
			muxGroup.setMuxType(itsTaqManMuxParam.getMuxType());
			muxModule.add(muxGroup, tableIndex, lengthTo, lengthFrom);
	}	

	/**
	 * Returns ratingStatus of MultiplexSet.
	 * @param rating  :  rating of the multiplexed set.
	 * @return
	 */
	private String getMultiplexSetStatus(float rating)
	{
		// Example: 75 is Best, 49.5 is Good, and 49 or below is Poor.
		if(rating >= 75.0F)
			return "Best";
		else if(rating > 49.0F &&
				rating < 75.0F)
			return "Good";
		else
			return "Poor";
	}
	
	/**
	 * The list holds only the stored pair, so a probe index set of {0} points at it.
	 */
	private List getTqPrimerListFromDB(int seqNum)
	{
		List primerList = new ArrayList();
		primerList.add((DBModuleFactory.getTaqManPrimerModule().getPrimerPair(seqNum)));
		return primerList;
	}
	
	/**
	 * Returns one copied probe with the index set {0}. It is the second checked probe when there
	 * is more than one and probeType is 1, and the first otherwise.
	 */
	private List getTaqManListFromDB(int seqNum, int probeType)
	{
		List probes = DBModuleFactory.getTaqManModuleInstance().getCheckedTaqManList(seqNum);
		List resultList = new ArrayList();
		TreeSet primerIndexSet = new TreeSet();
		primerIndexSet.add(new Integer(0));
		TaqMan taqMan = new TaqMan((TaqMan)probes.get(0));
		if(probes.size() > 1 && probeType == 1)
		{
			TaqMan probe2 = new TaqMan((TaqMan)probes.get(1));
			probe2.setPrimerIndexSet(new TreeSet(primerIndexSet));
			resultList.add(probe2);
		}
		else
		{
			taqMan.setPrimerIndexSet(primerIndexSet);
			resultList.add(taqMan);
		}
		return resultList;
	}
	
	/**
	 * saving taqMultiplex parameters and probe to multiplexed oligo usage 
	 * in DB
	 * @param seqNum - sequence number
	 * @param index - sequence info index
	 */
	private void saveTaqMuxParameters(int muxGroupNo, int seqNum, int index)
	{
		// Like saveTaqParameters, but tagged with the group number and the multiplex flag.
		DBModuleFactory.getTaqManParameterModule().add(itsTaqManParam, muxGroupNo, seqNum, index, null, true);
		DBModuleFactory.getPrimerParameterModule().add(itsTqPrimerParams, muxGroupNo, seqNum, 1, null);
	}
	
	/**
	 * saving TaqManMultiplex parameters in database
	 * @param muxNum the multiplex group number
	 */
	private void saveTaqMuxParam(int muxNum) {
		// The group number is written onto the parameters before they are stored.
		itsTaqManMuxParam.setMuxGroupNo(muxNum);		
		DBModuleFactory.getTaqManMultiplexModuleInstance().addTaqManMuxParam(itsTaqManMuxParam);
	}
	
	/**
	 * Reports whether the given oligo occurs in the stored sequence. The reverse primer and, for
	 * the antisense single primer, the primer are matched after CommonUtils.reverseComplement. A probe may match as given
	 * or after CommonUtils.reverseComplement.
	 */
	private boolean primerOrProbeSeqExist(String dbSeq, int type)
	{
		String opSeq = "";
		String tempSeq = "";
		if(type == PRIMERPAIR)
		{
			String pPair[] = itsEvalTqSrchParam.getPPairSeq();
			tempSeq = pPair[0];
			opSeq = CommonUtils.reverseComplement(pPair[1]);
			
			// The given oligos are uppercased, while the stored sequence is searched as stored.
			if(dbSeq.indexOf(tempSeq.toUpperCase())  != -1 && 
					dbSeq.indexOf(opSeq.toUpperCase())   != -1)
				return true;
			else
				return false;
		}
		else if(type == SINGLEPRIMER)
		{
			tempSeq = itsTqPrimerParams.getSinglePrimer();
			// A sense primer must appear as given; an antisense primer must appear as its reverse
			// complement.
			if(itsTqPrimerParams.isSense() && dbSeq.indexOf(tempSeq.toUpperCase())   == -1)
				return false;
			
			if(!itsTqPrimerParams.isSense())
			{
				tempSeq = CommonUtils.reverseComplement(tempSeq);
				if(dbSeq.indexOf(tempSeq.toUpperCase())   == -1)
					return false;	
			}
		}
		else
		{
			tempSeq = itsEvalTqSrchParam.getTaqManSeq().toUpperCase();
			opSeq = CommonUtils.reverseComplement(tempSeq.toUpperCase());//if it is LNA seq then we dont need to
									//do the above conversion
		
			if(dbSeq.indexOf(tempSeq) == -1 && dbSeq.indexOf(opSeq) == -1 )
				return false;
		}
		
		return true;
	}
	
	/**
	 * Checks whether the forwad segment of primerpair is on 5' side and 
	 * reverse primerpair is on 3' side of anti sense strand.
	 * @param seq The sequence to be checked.
	 * @return True if valid else false.
	 */
	private boolean isValidPrimerPair(String seq)
	{
		// The forward primer must occur first and end before the reverse complement of the reverse
		// primer starts. Example: a forward primer at 100 of length 20 with the reverse complement
		// at 300 passes; with the reverse complement at 110 it fails.
		String pPair[] = itsEvalTqSrchParam.getPPairSeq();
		String fPri = pPair[0];
		String rPri = CommonUtils.reverseComplement(pPair[1]);
		int fPriPos = seq.indexOf(fPri);
		int rPriPos = seq.indexOf(rPri);
		if(fPriPos < rPriPos && (fPriPos + fPri.length() < rPriPos))
			return true;
		return false;
	}
	
	/**
	 * Builds evaluated oligo objects from the user's sequences without placing them in the
	 * sequence. Each object is marked checked, with status EVAL.
	 */
	private List calculateProps(int type)
	{
		ArrayList propsList = new ArrayList();
		if(type == PRIMERPAIR)
		{
			PrimerPair taqpPair = new PrimerPair();
			com.braderen.common.oligo.analysis.OligoAnalyzer opAnal = new com.braderen.common.oligo.analysis.OligoAnalyzer(itsRConds);
			String pPair[] = itsEvalTqSrchParam.getPPairSeq();
			String fPri = pPair[0];
			String rPri = CommonUtils.reverseComplement(pPair[1]);
			// The reverse primer is analysed as its reverse complement and then given back its
			// original bases. One dimer dG fills both the 3' and the internal value.
			Primer sensePrimer= opAnal.analyzePrimer(fPri);
			Primer antisensePrimer= opAnal.analyzePrimer(rPri);
			antisensePrimer.setBases(pPair[1]);
			taqpPair.setSensePrimer(sensePrimer);
			taqpPair.setAntiSensePrimer(antisensePrimer);
			float dg= opAnal.calcDimerDg(sensePrimer.getBases(),antisensePrimer.getBases());
			taqpPair.setCrossDimerDg3End(dg);
			taqpPair.setCrossDimerDgIntr(dg);
			taqpPair.setSeqNo(itsSelSeqInfo.getSeqNo());
			taqpPair.setChecked(IAppParameters.CHECKED);
			taqpPair.setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
			propsList.add(taqpPair);
		} 
		else if(type == SINGLEPRIMER)
		{
			PrimerPair taqpPair = new PrimerPair();
			com.braderen.common.oligo.analysis.OligoAnalyzer opAnal = new com.braderen.common.oligo.analysis.OligoAnalyzer(itsRConds);
			Primer senseP = null;
			Primer antiSenseP = null;
			// The missing partner of a single primer is a placeholder whose bases are "-".
			if(itsTqPrimerParams.isSense())
			{
				senseP = opAnal.analyzePrimer(itsTqPrimerParams.getSinglePrimer());
				antiSenseP = new Primer();
				antiSenseP.setBases("-");
			}
			else
			{
				antiSenseP = opAnal.analyzePrimer(itsTqPrimerParams.getSinglePrimer());
				senseP = new Primer();
				senseP.setBases("-");
			}
			
			taqpPair.setSensePrimer(senseP);
			taqpPair.setAntiSensePrimer(antiSenseP);
			taqpPair.setSeqNo(itsSelSeqInfo.getSeqNo());
			taqpPair.setChecked(IAppParameters.CHECKED);
			taqpPair.setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
			propsList.add(taqpPair);
		}
		else 
		{
			// The probe is analysed with the probe type and given type 0.
			Probe tqProbe = new com.braderen.common.oligo.analysis.OligoAnalyzer(itsRConds,itsTaqManParam.getTaqManParamType()).analyzeProbe(itsEvalTqSrchParam.getTaqManSeq());
			TaqMan taqMan = new TaqMan(tqProbe);

			taqMan.setSeqNo(itsSelSeqInfo.getSeqNo()); 
			taqMan.setChecked(IAppParameters.CHECKED);
			taqMan.setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
			taqMan.setType(0);
			
			propsList.add(taqMan);
		}
		
		return propsList;
	}
	/**
	 * Multiplex runs read the group's ERRORSTATUS for each sequence; single runs take the primer
	 * error, or the probe error when there is no primer error. Returns true when any message
	 * contains '('. Collection stops early if the search is cancelled.
	 */
	private boolean getSelectedSequenceErrorsStatus(List selSeqInfoList)	throws SQLException
	{
		boolean returnValue = false;
		List errorList = new ArrayList();
		for (Iterator iterator = selSeqInfoList.iterator(); iterator.hasNext()&& itsSearchPrgModel.getContinueSearch();)
		{
			SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) iterator.next();
			int seqNo = selSeqInfo.getSeqNo();
			if(itsTaqManParam.isMultiplexing())
			{
				ResultSet rsAccno = DBModuleFactory.getTaqManMultiplexModuleInstance().getAccnNoRS(
						itsTaqManMuxParam.getMuxGroupNo(), seqNo);
				if(rsAccno.next())
					errorList.add(rsAccno.getString("ERRORSTATUS"));
			}
			else
			{
				String primerSearchError = DBModuleFactory.getTaqManPrimerModule().getSearchError(seqNo);
				String tqSearchError = DBModuleFactory.getTaqManModuleInstance().getSearchError("TaqManError", seqNo);
				
				if (primerSearchError != null && !primerSearchError.equals(""))
					errorList.add(primerSearchError);
				else if(tqSearchError != null && !tqSearchError.equals(""))
					errorList.add(tqSearchError);
			}
		}

		for (Iterator iterator = errorList.iterator(); iterator.hasNext();)
		{
			String error = (String) iterator.next();

			if (error != null && error.indexOf('(') != -1){
				returnValue = true;
			}
		}
		
		return returnValue;
	}	
}
