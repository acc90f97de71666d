/*
 * Designs MethyLight probe and primer-pair assays for the selected sequences on converted strands
 * and stores every result, status and error through the database modules. execute chooses one of
 * two paths. The automatic search runs a probe search and then a primer search for each selected
 * entry and pairs them with group. The manual evaluation checks supplied probe or primer sequences
 * and searches for the missing partner. Both paths pass their lists to genResult, which puts the
 * chosen probe first and renumbers the primer pairs into compact lists, and then save them.
 * createMethylAssaySets and updateMethylAssaySearchStatus finish by building assay sets from the
 * stored rows and writing the sequence status into the table.
 */
package com.braderen.oligoproject.methyltaqman.manager;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.RangeData;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.methylprimer.data.ManualMethylPrimerParams;
import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;
import com.braderen.common.methyltaqman.MethylTaqManBundle;
import com.braderen.common.methyltaqman.analysis.MethylTaqManDesigner;
import com.braderen.common.methyltaqman.data.EvaluateMethylTaqManSearchParameters;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.common.methyltaqman.data.MethylTaqManSearchParameters;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.data.PrimerIndexes;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.general.utility.sort.OligoListComparator;
import com.braderen.oligoproject.methyltaqman.database.MethylTaqManModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.TableModel;

public class MethylTaqManSearchManager extends OligoAnalysisManager {

    
    /**
     * Set only by the automatic-search constructor and null in evaluation mode;
     * getSelectedSequenceErrorsStatus tests it for null to decide which parameter object supplies
     * the strand types.
     */
    private MethylTaqManSearchParameters itsParameter;
    /**
     * Set only by the evaluation constructor; manualSearch and createMethylAssaySets in evaluation
     * mode read strand types, probe and primer sequences and the assay count from it.
     */
    private EvaluateMethylTaqManSearchParameters itsEvalTqSrchParam;
    /**
     * Settings from the previous automatic search; manualSearch copies the current strand flags,
     * CG minimums and ranges into it, and evaluatePrimer and evaluateTaqMan swap its parameter
     * objects into the fields below.
     */
    private MethylTaqManSearchParameters itsLastMethylTaqSearchParams;
    /**
     * Held by reference, not copied, so every setter called on this object during a search changes
     * the shared search parameters that were passed in.
     */
    private MethylTaqManParameters itsMethylTaqManParam;
    /**
     * Primer parameters shared in the same way; evaluatePrimer and evaluateTaqMan may replace this
     * reference with the last-search object for the rest of the run.
     */
    private PrimerParameters itsMethylTqPrimerParams;
    
    /**
     * Counts primer pairs rejected by group for a Tm mismatch; reset for each entry by
     * zeroFailuerCount and reported by genSearchErrStr.
     */
    private int itsFailInTMMatch = 0;
    /**
     * Counts primer pairs rejected by group because their position relative to the probe failed
     * the distance rules.
     */
    private int itsFailInTqPriDist = 0;
    /**
     * Counts primer pairs rejected by group because a probe-primer heterodimer score fell below
     * itsCDimerDgLimit.
     */
    private int itsFailInTQPriCD = 0;
    /**
     * Counts pairs dropped because they do not lie on a CpG island; only manualSearch reads it, to
     * pick its error text, and it is not part of the rejection summary.
     */
    private int itsFailToLieOnIsland = 0;
  
    /**
     * Running total that genSearchErrStr raises by the three group counters each time it is
     * called; formaSearchErrMsg prints it.
     */
    private int itsRejectedTaqGroup;    
    
    /**
     * Filled by genResult with one list per chosen probe group, the chosen probe first; the save
     * methods read it right after genResult.
     */
    private List[] itsTaqManResultListArr;
    /**
     * One in-silico status per genResult group; it is never cleared, so callers index it by a
     * running counter (statusIndex) or by an offset from its end.
     */
    private List itsPrimerStatusList = new ArrayList();
    /**
     * Filled by genResult with only the primer pairs used by the group, in ascending order of
     * their old indexes.
     */
    private List[] itsPrimerResultListArr;
        
    /**
     * Probe Tm minus the expected primer Tm, and the allowed deviation; a pair passes when both
     * primer Tms lie in [probeTm - diff - tol, probeTm - diff + tol].
     */
    private float itsTmDiff, itsTmTolerance;
    /**
     * Negated multiplex dG limit; isPassInMux accepts a heterodimer score only when it is greater
     * than or equal to this value.
     */
    private float itsCDimerDgLimit;
    
    /**
     * Built from the reaction conditions and used only to score probe-primer heterodimers.
     */
    private ThermoCalculator itsAnalysis;
    /**
     * The CpG island chosen by the caller; the automatic search records its number with each
     * search-info row.
     */
    private CpGIsland itsSelectedCpGIsland;
    
    /**
     * Primer error text carried from searchPrimer to the error record written in manualSearch;
     * reset to the not-performed status text at the start of each entry.
     */
    private String itsPrimerErrMessage_EvalProbe = "";

    List itsPrimerSeqList; 



    /**
     * Constructor for this class. 
     */
    public MethylTaqManSearchManager(List selSeqInfoList, SearchProgressModel searchPrgModel,
            ReactionConditions rConds, TableModel tableModel, int analysisType, 
            MethylTaqManSearchParameters  aParameter, CpGIsland aSelCpGIsland) {

        // Automatic-search constructor: itsEvalTqSrchParam and itsLastMethylTaqSearchParams stay
        // null, so only the automatic path (execute with METHYL_TAQMAN_SEARCH) may be used with
        // this instance.
        super(selSeqInfoList, searchPrgModel, rConds, tableModel, analysisType);
        
        itsParameter = aParameter;
        // The probe and primer parameter objects are taken out of the search parameters by
        // reference, so flags set on them in search() are visible through itsParameter as well.
        itsMethylTaqManParam = itsParameter.getMethylTaqManParameters();
        itsMethylTqPrimerParams = itsParameter.getMethylTaqManPrimerParameters();
        itsSelectedCpGIsland = aSelCpGIsland;
        
        itsAnalysis = new ThermoCalculator(itsRConds);
        itsTmDiff = itsMethylTaqManParam.getMethylTqPrmTmDiff();
        itsTmTolerance = itsMethylTaqManParam.getMethylTqPrmTmDiffTol();
        // Negating the stored multiplex limit turns it into a floor for heterodimer scores: a
        // limit of 9 becomes -9, so a score of -7.5 passes and -10 fails.
        itsCDimerDgLimit = -itsMethylTaqManParam.getMultiplexDGlimit();
    }
    
    /**
     * Contructor to invoke constructor of the super class
     * 
     * @param selSeqInfoList
     * @param searchPrgModel
     * @param rConds
     * @param tableModel
     * @param analysisType
     * @param aSearchParam
     * @param lastMethylTaqSearchparam
     * @param cpgIsland
     */
    public MethylTaqManSearchManager(List selSeqInfoList, SearchProgressModel searchPrgModel,
            ReactionConditions rConds, TableModel tableModel, int analysisType, 
            EvaluateMethylTaqManSearchParameters  aSearchParam,
            MethylTaqManSearchParameters lastMethylTaqSearchparam, CpGIsland cpgIsland) {

        // Evaluation constructor: itsParameter stays null, which getSelectedSequenceErrorsStatus
        // and createMethylAssaySets (called with true) rely on.
        super(selSeqInfoList, searchPrgModel, rConds, tableModel, analysisType);
        
        itsEvalTqSrchParam = aSearchParam;
        itsMethylTaqManParam = itsEvalTqSrchParam.getMethylTaqManParameters();
        itsMethylTqPrimerParams = itsEvalTqSrchParam.getMethylTaqManPrimerParameters();
        // Must not be null, because manualSearch writes the current evaluation settings into it
        // for every entry.
        itsLastMethylTaqSearchParams = lastMethylTaqSearchparam;
        itsSelectedCpGIsland = cpgIsland;
        
        itsAnalysis = new ThermoCalculator(itsRConds);
        itsTmDiff = itsMethylTaqManParam.getMethylTqPrmTmDiff();
        itsTmTolerance = itsMethylTaqManParam.getMethylTqPrmTmDiffTol();
        itsCDimerDgLimit = -itsMethylTaqManParam.getMultiplexDGlimit();
    }

    /**
     * Does a TaqMan-Primer Search and evaluate the search
     * 
     */
    public void execute() { 
        // Any analysis type other than the two handled constants does nothing and leaves the
        // progress model unfinished.
        switch(itsAnalysisType) {
        
        case IAppParameters.METHYL_TAQMAN_SEARCH:
            methylTaqManSearch();
            break;
        
        case IAppParameters.MANNUAL_TAQMAN_SEARCH:
            mannualTaqManSearch();
            break;
        }
    }   
    
    /**
     * Does a TaqMan-Primer Search 
     * 
     */
    public void methylTaqManSearch() {   
        
        try {
            // The short pause precedes the search; an interruption or any exception from search()
            // is printed and the progress model is still finalised below.
            Thread.sleep(200L);
        	search(); 	                   	
        } catch(Exception ex){
            ex.printStackTrace();
        }
        // Runs even after a failure, so the error hint and the done state reflect whatever was
        // stored before the exception.
        itsSearchPrgModel.setShowHintForError( getSelectedSequenceErrorsStatus( getSelSeqInfoList() ) );
        itsSearchPrgModel.setDone();
    }   
    
    /**
     * Performs a TaqMan-Primer Search 
     * 
     * @throws Exception
     */
    public void search() throws Exception{
       
        // Reloads the selected entries; the i-th entry is searched with the i-th value of the
        // strand-type array and the i-th start and end range.
        itsSelSeqInfoList = getSelSeqInfoList();
              
        // Raises the alternate-oligo count and search effort on the shared primer and probe
        // parameters before every run, replacing the caller's values.
        itsMethylTqPrimerParams.setAlternateOligoCount( 10000 );
        itsMethylTqPrimerParams.setSearchEffort( 100 );
        
        itsMethylTaqManParam.setAlternateOligoCount( 10000);
        		
        // Indexes the strand-type and range arrays; it is post-incremented when the probe search
        // is built, so afterwards the current strand type is searchType[iSearch-1].
        int iSearch = 0;
        // Position in itsPrimerStatusList; it advances only when genResult has appended a status
        // for an entry, keeping it aligned with that list.
        int statusIndex = 0;
        int cnt = itsSelSeqInfoList.size();        
        // Recreated for every entry, so only the last entry's accession number reaches the
        // progress model after the loop.
        String[] acc_NoArr = new String[1];        
        Iterator iter = itsSelSeqInfoList.iterator();        
        int searchType[] = itsParameter.getMethylatedSearchType();
        
        String commaSeparatedRangeValue = "";
        ArrayList senseRangeList = new ArrayList();
        ArrayList antisenseRangeList = new ArrayList();
        
        // An all-N string as long as the first selected entry; getModifiedConvertedSeq uses it as
        // the background onto which the kept ranges of a converted sequence are copied.
        char nStrand[] = new char[((SelectedSeqInfo) itsSelSeqInfoList.get(0)).getSeqLength()];
       
        for ( int i = 0; i < nStrand.length; i++) {
         	nStrand[i] = 'N';
        }
       	 
        String nStrandStr = new String(nStrand);       
        
        // The user's minimum CG counts are captured once here and written back before every entry,
        // so strand-specific changes to them do not carry over.
        int minCgCount_Probe = itsParameter.getMethylTaqManParameters().getMethylTaqManMinCGcount();
        int minCgCount_PrimerAS = itsParameter.getMethylTaqManPrimerParameters().getMinimumAntiSenseCGcount();
        
        /*
         * boolean to handle ranges for senses probe and primers results of methylated
         * or unmethylated seq.
         */
        boolean senseRangeGoesok = false;
        // Becomes true once a range list for that strand has entries; it decides whether an
        // unmethylated or untreated search error is reported as "results not available".
        boolean antisenseRangeGoesok = false;
        // True once a methylated sense entry has been searched; createMethylAssaySets builds sense
        // assay sets only when it is set.
        boolean senseProbeFound = false;
        boolean antisenseProbeFound = false;
       
        // Stops early when the user cancels; the remaining entries are then neither searched nor
        // saved.
        while( iter.hasNext() && itsSearchPrgModel.getContinueSearch()) {
            
            List[] taqManResultListArr = new List[1];
            List[] primerListArr = new List[1];
            int[] selectedSeqNo = new int[1];
            int[] selectedTableIndices = new int[1];
            acc_NoArr = new String[1]; 

            // Clears the rejection counters so error texts report only this entry's failures.
            zeroFailuerCount();
            
            itsSelSeqInfo = (SelectedSeqInfo) iter.next();
            // Makes this entry the current one for the inherited helpers, such as getSeqFromDB.
            setSelectedSeqInfo(itsSelSeqInfo);
                 			
			// Record the methyl search info
			saveMethylSearchInfo(itsSelSeqInfo.getSeqNo(),
					itsSelectedCpGIsland.getCpgIslandNumber(),
					searchType[iSearch]);         
            
            String originalSeq = getSeqFromDB(itsSelSeqInfo.getSeqNo());                    
            // Fetches the converted bases for this strand type; for unmethylated and untreated
            // entries the result is then masked to the methylated primer ranges.
            String cpGIsland_ConvertedSeq = DBModuleFactory.getCpGIslandModuleInstance().getConvertedBases(itsSelSeqInfo.getSeqNo(), 
                    searchType[iSearch]);
            
            // Methylated strands count conversion sites and filter repeated oligos, and they
            // search the whole converted sequence without masking.
            if(searchType[iSearch] == IAppParameters.ME_SENSE_STRAND) {
               
                itsParameter.setSenseStrandSelected(true);
                itsParameter.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(true);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(true);
                
                itsParameter.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(true);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(true);
                
                senseProbeFound = true;
           }
            
            else if(searchType[iSearch] == IAppParameters.ME_ANTI_SENSE_STRAND) {
              
                itsParameter.setSenseStrandSelected(false);   
                itsParameter.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(true);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(true);
                
                itsParameter.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(true);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(true);
                
                antisenseProbeFound = true;
            }
            else if(searchType[iSearch] == IAppParameters.UM_SENSE_STRAND) {
                itsParameter.setSenseStrandSelected(true);   
                itsParameter.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                
                itsParameter.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
                
                cpGIsland_ConvertedSeq = getModifiedConvertedSeq(senseRangeList, cpGIsland_ConvertedSeq, nStrandStr);
            } 
            else if(searchType[iSearch] == IAppParameters.UM_ANTI_SENSE_STRAND)
            {
                itsParameter.setSenseStrandSelected(false);   
                itsParameter.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                itsParameter.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
                
                cpGIsland_ConvertedSeq = getModifiedConvertedSeq(antisenseRangeList, cpGIsland_ConvertedSeq, nStrandStr);
            }
            else if((searchType[iSearch] == IAppParameters.UT_SENSE_STRAND))
            {
                itsParameter.setSenseStrandSelected(true);   
                itsParameter.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                itsParameter.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
                
                cpGIsland_ConvertedSeq = getModifiedConvertedSeq(senseRangeList, cpGIsland_ConvertedSeq, nStrandStr);
            }
            else if((searchType[iSearch] == IAppParameters.UT_ANTI_SENSE_STRAND))
            {                
                itsParameter.setSenseStrandSelected(false);   
                itsParameter.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                
                itsParameter.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsParameter.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
                cpGIsland_ConvertedSeq = getModifiedConvertedSeq(antisenseRangeList, cpGIsland_ConvertedSeq, nStrandStr);
            }

            // Writes back the captured minimums; the primer sense minimum is set from the
            // antisense value.
            itsParameter.getMethylTaqManParameters().setMethylTaqManMinCGcount(minCgCount_Probe);
            itsParameter.getMethylTaqManPrimerParameters().setMinimumAntiSenseCGcount(minCgCount_PrimerAS);
            itsParameter.getMethylTaqManPrimerParameters().setMinimumSenseCGcount(minCgCount_PrimerAS);
            
            // Length of the possibly masked sequence; updateRangeDataList uses it as the upper
            // bound when widening ranges.
            int seqLength = cpGIsland_ConvertedSeq.length();
            
            // The output probe orientation is the opposite of the selected strand: a sense search
            // outputs antisense probes and an antisense search outputs sense probes.
            itsParameter.getMethylTaqManParameters().setOutputSenseProbe(!itsParameter.isSenseStrandSelected());
            itsParameter.getMethylTaqManParameters().setOutputAntiSenseProbe(itsParameter.isSenseStrandSelected());

            // The primer search window comes from the per-entry range arrays at the current index,
            // before iSearch is advanced.
            itsMethylTqPrimerParams.setBPStartRange(itsMethylTaqManParam.getStartRange()[iSearch]);
            itsMethylTqPrimerParams.setBPEndRange(itsMethylTaqManParam.getEndRange()[iSearch]);
                        
            // Search MethylTaqman
            com.braderen.common.methyltaqman.analysis.MethylTaqManSearch taqManAnalysis = 
                new com.braderen.common.methyltaqman.analysis.MethylTaqManSearch(cpGIsland_ConvertedSeq, originalSeq, new com.braderen.common.snp.data.Snp(), 
                        itsSearchPrgModel, itsMethylTaqManParam, itsRConds, itsSelSeqInfo, iSearch++, new HomologyAvoidRegions());
            
            // Runs the probe search; its probe list and search location feed the primer search
            // below.
            taqManAnalysis.search();
            // An error is recorded only while the search is still running; probes that were found
            // are still used below even when an error was reported.
            if ( itsSearchPrgModel.getContinueSearch() == true && 
            		taqManAnalysis.getNumErrorMsg() != 0) {
            	
                itsSearchPrgModel.incrementNumErrorMsgs(1);                 
                String errMsg = "";
            	// For an unmethylated or untreated strand whose methylated counterpart produced no
            	// ranges, the generic "results not available" text replaces the analysis message.
            	if((senseRangeGoesok == false && searchType[iSearch-1] == IAppParameters.UM_SENSE_STRAND) || 
            			(antisenseRangeGoesok == false && searchType[iSearch-1] == IAppParameters.UM_ANTI_SENSE_STRAND)) {
            		errMsg = MSGBundle.getValue("UNMETHYLATED_RESULTS_NOT_AVAILABLE_ERR");
            	}
            	else if((senseRangeGoesok == false && searchType[iSearch-1] == IAppParameters.UT_SENSE_STRAND) ||
            			(antisenseRangeGoesok == false && searchType[iSearch-1] == IAppParameters.UT_ANTI_SENSE_STRAND)) {
            		errMsg = MSGBundle.getValue("UNTREATED_RESULTS_NOT_AVAILABLE_ERR");
            	}
            	else {
            		errMsg = taqManAnalysis.getErrorMsg();
            	}
            	saveMethylTaqManErrorResult( 
                        itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
                        errMsg,false, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF], searchType[iSearch-1] );
            }
            // May be empty; in that case no primers are searched and the entry is only counted as
            // processed.
            taqManResultListArr[0] = taqManAnalysis.getMethylTaqMans();
            // The probe search location is handed to the primer search as its starting location.
            int gotoValue =  taqManAnalysis.getSearchLocation();
            
            if (taqManResultListArr[0].isEmpty() == false && itsSearchPrgModel.getContinueSearch() ) {
                
                // Search primer
                boolean useRecommendedPrimer = itsParameter.isSenseStrandSelected();
                TemplateStruct tempStruct  = new TemplateStruct();
            
                // Template structure is loaded only when the primer parameters ask to avoid it;
                // otherwise an empty TemplateStruct is passed.
                if((itsMethylTqPrimerParams).isAvoidTemplateStruct()){ 
                	tempStruct = DBModuleFactory.getTemplateStructModule().getStrandResult(itsSelSeqInfo.getSeqNo(), searchType[iSearch-1]);
                }
                
                List cHomologyList = new ArrayList();
                // C homology regions are loaded only when avoidance is on; otherwise an empty list
                // is added, which adds no avoided regions.
                if( (itsMethylTqPrimerParams).isAvoidCHomology()) {
                	cHomologyList = DBModuleFactory.getBlastModuleInstance().getMethylCHomologySeqList( itsSelSeqInfo.getSeqNo(), searchType[iSearch-1]);
                }
                AvoidRegions avoidedRgns = new HomologyAvoidRegions();
                // Avoid C homology regions
                avoidedRgns.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, cHomologyList);
                
                // Search Primer
                com.braderen.common.methylprimer.analysis.MethylTaqManPrimerSearch primerAnalysis = 
                    new com.braderen.common.methylprimer.analysis.MethylTaqManPrimerSearch( itsSearchPrgModel, (MethylTaqManPrimerParams)itsMethylTqPrimerParams,
                            itsRConds, itsSelSeqInfo,taqManAnalysis.getOrigSeq(), originalSeq, gotoValue, avoidedRgns,
                            tempStruct);
                
                // Searches primer pairs on the probe search's sequence; a primer error is saved
                // only while the user has not cancelled.
                primerAnalysis.search();
                if (itsSearchPrgModel.getContinueSearch()) {
                	if(primerAnalysis.getNumErrorMsg() != 0 ){                   
                		saveMethylTaqManPrimerErrResult (  
                					itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), 
                					primerAnalysis.getErrorMsg(), searchType[iSearch-1] );
                	}
                }
                // The pair list keeps its size after group, which nulls unused pairs but removes
                // none, so isEmpty still reflects what the primer search returned.
                primerListArr[0] = primerAnalysis.getPairs();                       
                
                // Group the results                

            	group( primerListArr[0], taqManResultListArr[0], false);

                itsSearchPrgModel.incrementNumSeqsProcessed(1);
                
                // group may have removed every probe; that case falls to the error branch below.
                if(taqManResultListArr[0].isEmpty() == false){

                	
                	// Keeps at most 80 groups; subList returns a view, so genResult's removal of
                	// the chosen probe also removes it from the underlying list.
                	List subTaqManList = taqManResultListArr[0].subList(0, Math.min(80, taqManResultListArr[0].size()));  

                	
                	selectedSeqNo[0] = itsSelSeqInfo.getSeqNo();
                	selectedTableIndices[0] = itsSelSeqInfo.getTableIndex();
                	acc_NoArr[0] = itsSelSeqInfo.getAccNo();
                	taqManResultListArr[0] = subTaqManList;
                	
                    // Generate results for the TableFrame and status table
                    int[] primerSelectedIndexArr = new int[1];
                    MethylTaqMan[] chosenProbeGroupArr = new MethylTaqMan [1];
                    
                    // The first group after filtering is the chosen one, so index 0 is both the
                    // chosen probe and the chosen position in its primer set.
                    int primerIndex = 0;
                    primerSelectedIndexArr[0] = primerIndex;
                    
                    MethylTaqMan chosenProbeGroup = (MethylTaqMan)taqManResultListArr[0].get(primerIndex);                    
                    // genResult replaces the list probes' index sets with renumbered ones, so this
                    // copy with its own TreeSet keeps the original indexes it needs to find the
                    // best primer pair.
                    chosenProbeGroupArr[0] = new MethylTaqMan(chosenProbeGroup);                
                    chosenProbeGroupArr[0].setPrimerIndexSet( new TreeSet (chosenProbeGroup.getPrimerIndexSet())); 
                    
                    genResult(chosenProbeGroupArr , taqManResultListArr, primerListArr,
                            new PrimerIndexes(primerSelectedIndexArr), primerSelectedIndexArr);
                    
                    // genResult has just appended one status, which sits at statusIndex because
                    // exactly one status is added per entry that reaches here.
                    String status = (String) itsPrimerStatusList.get(statusIndex);
                    // Record the results in database
                    saveMethylTaqParameters(selectedSeqNo[0], 0);
                    // saveMethylTaqResult first deletes earlier results for methylated strand
                    // types, so this replaces, rather than adds to, a previous methylated result.
                    saveMethylTaqResult(itsTaqManResultListArr[0],
                            selectedSeqNo[0], selectedTableIndices[0], searchType[iSearch - 1]);
                    savePrimerResult(itsPrimerResultListArr[0],
                            selectedSeqNo[0], selectedTableIndices[0], status, searchType[iSearch - 1]);
                    
                    // Only the first methylated sense result fills the sense range list; each pair
                    // covers its sense start to start plus product length, e.g. start 120 and
                    // product 95 give [120, 215).
                    if(senseRangeList.isEmpty() && searchType[iSearch-1] == IAppParameters.ME_SENSE_STRAND) {
                    
	                    // itsPrimerResultListArr holds only the pairs used by the group, so none
	                    // of them is null.
	                    Iterator iterator = itsPrimerResultListArr[0].iterator();
	                    RangeData rangedata = new RangeData();
	                    while(iterator.hasNext()) {
	                    	PrimerPair primerPair = (PrimerPair)iterator.next();
	                    	rangedata = new RangeData();
	                    	rangedata.setFromPosition(primerPair.getSensePrimer().getstartPos());
	                    	rangedata.setToPosition(primerPair.getSensePrimer().getstartPos()+primerPair.getProdLength());
	                    	senseRangeList.add(rangedata);
	                    	
	                    	commaSeparatedRangeValue += primerPair.getSensePrimer().getstartPos()+" - "+(primerPair.getSensePrimer().getstartPos()+primerPair.getProdLength())+"  :   ";
	
	                    }
	                    //filterRanges
	                    Collections.sort(senseRangeList);
	                    // The last RangeData created, or a fresh one when no pairs exist, is used
	                    // only to call filterOverlappingRegions on the whole list.
	                    senseRangeList = (ArrayList) updateRangeDataList(rangedata.filterOverlappingRegions(senseRangeList), seqLength);
	                    
                    }
                    
                    // The antisense range list is filled the same way from the first methylated
                    // antisense result and later masks unmethylated and untreated antisense
                    // searches.
                    if(antisenseRangeList.isEmpty() && searchType[iSearch-1] == IAppParameters.ME_ANTI_SENSE_STRAND) {
                        
	                    Iterator iterator = itsPrimerResultListArr[0].iterator();
	                    RangeData rangedata = new RangeData();
	                    while(iterator.hasNext()) {
	                    	PrimerPair primerPair = (PrimerPair)iterator.next();
	                    	rangedata = new RangeData();
	                    	rangedata.setFromPosition(primerPair.getSensePrimer().getstartPos());
	                    	rangedata.setToPosition(primerPair.getSensePrimer().getstartPos()+primerPair.getProdLength());
	                    	antisenseRangeList.add(rangedata);
	                    	commaSeparatedRangeValue += primerPair.getSensePrimer().getstartPos()+" - "+(primerPair.getSensePrimer().getstartPos()+primerPair.getProdLength())+"  :   ";
	
	                    	
	                    }
	                    Collections.sort(antisenseRangeList);
	                    antisenseRangeList = (ArrayList) updateRangeDataList(rangedata.filterOverlappingRegions(antisenseRangeList), seqLength);
                    }
                    // Advances only after genResult ran, matching the one status entry added to
                    // itsPrimerStatusList.
                    statusIndex++;
                } 
                else {
                    // Every probe was rejected by group; the message lists the rejection counts
                    // and the primer status is set to not found only if the primer search itself
                    // found nothing.
                    itsSearchPrgModel.incrementNumErrorMsgs(1);
                    // Moves the progress bar by a fifth of the sequence length for the skipped
                    // work.
                    itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength() / 5);
                    // No MethylTaqMan found for associating with the primer pair found
                    saveMethylTaqManErrorResult(  
                            itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),                             
                            formaSearchErrMsg("MethyLight primer-probe group"),
                            primerListArr[0].isEmpty(),
                            primerAnalysis.getErrorMsg(), searchType[iSearch-1]);
                }
                
                // Remember whether ranges were found for each strand
                if(senseRangeList.size() > 0)
                	senseRangeGoesok = true;
                	
                if(antisenseRangeList.size() > 0)
                	antisenseRangeGoesok = true;
            }
            else {
                // No probes: the entry counts as processed, and any error from the probe search
                // was already saved above.
                itsSearchPrgModel.incrementNumSeqsProcessed(1);
            }
        }
        
        // Holds only the last entry's accession number, because the array is recreated on each
        // pass.
        itsSearchPrgModel.setAccNoArr(acc_NoArr);
        // Fills half of the remaining progress: with max 1000 and current 600 it adds 200;
        // createMethylAssaySets then adds half of what is left and the final call adds the rest.
        int valueToSet = itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue();
        itsSearchPrgModel.updateCurrentValue(valueToSet / 2);
        // Uses itsSelSeqInfo, which still refers to the last entry processed by the loop.
        createMethylAssaySets(senseProbeFound, antisenseProbeFound, searchType, false);
        updateMethylAssaySearchStatus();
        itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue());
    }
    
    /*
     * Creates the methyl assay sets after the MethyLight probe and primer pair
     * search of the selected sequence. If no probe or primer pair was stored for
     * a strand, only the search results status is saved.
     */
    public void createMethylAssaySets(boolean senseSearch, boolean antisenseSearch, 
            int[] searchTypeArr, boolean isEvaluationTqPrimer) {
        
        // Sums the incompatible-sequence counts from each strand's assay-set creation and adds
        // them to the error count at the end.
        int totalErrCount = 0;
        int cntMethylAssaySet = 0;
        
        // The flag must match the constructor used, because the parameter object it reads is null
        // for the other mode.
        if(isEvaluationTqPrimer == true){
            cntMethylAssaySet = itsEvalTqSrchParam.getMethylightAssayCount();
        }
        else{
            cntMethylAssaySet = itsParameter.getMethylightAssayCount();
        }
        /* 
         * cntMethylAssaySet = MethylLightAssayCount (Maximum number of methyl assay to be formed 
         * with the number of MethylLight probe-primer pairs generated). 
         */

        MethylAssaySetsCreator methylAssaySetCreator 
        	= new MethylAssaySetsCreator(isEvaluationTqPrimer, cntMethylAssaySet);
        
        // For the sense strand, probes and primer pairs are read back from the database for strand
        // codes 2, 22 and 222; the code 2 lists are fetched twice and passed in two argument
        // positions.
        if(senseSearch){
            List tqAssoCandidateGroupListNoCpG = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 2);
            List tqAssoCandidateGroupListFullDNAConverted = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 2);
            List tqAssoCandidateGroupListCPGIslandConvertedSeq = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 22);
            List tqAssoCandidateGroupListFullSeqConverted = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 222);
            
            List primerPairListNoCpG = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 2);
            List primerPairListFullDNAConverted = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 2);
            List primerPairListCPGIslandConvertedSeq = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 22);
            List primerPairListFullSeqConverted = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 222);
      
            
            // Assay sets are built only when both code 2 lists have entries; otherwise only an
            // empty search-results status is saved for strand index 0.
            if(tqAssoCandidateGroupListNoCpG.size() > 0 && primerPairListNoCpG.size() > 0) {
	            methylAssaySetCreator.createAndUpdateMethylAssaySets(tqAssoCandidateGroupListNoCpG, 
	                    tqAssoCandidateGroupListCPGIslandConvertedSeq, tqAssoCandidateGroupListFullSeqConverted, primerPairListNoCpG, primerPairListCPGIslandConvertedSeq,
	                    primerPairListFullSeqConverted, tqAssoCandidateGroupListFullDNAConverted, primerPairListFullDNAConverted, searchTypeArr, 0, itsSelSeqInfo.getSeqNo());   	
	            totalErrCount = totalErrCount + methylAssaySetCreator.getIncompatibleSeqErrCount();
            }
            else {
            	List methylAssaySetList= new ArrayList();
                List cpGIslandList = new ArrayList();            
                methylAssaySetCreator.saveAndUpdateSearchResultsStatus(itsSelSeqInfo.getSeqNo(),methylAssaySetList,cpGIslandList,searchTypeArr, 0);
            }
        }
        
        // Moves progress halfway through what remains, between the two strands.
        int vlu2set = itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue();
        itsSearchPrgModel.updateCurrentValue(vlu2set/2);
        
        //Check for antisense strand
        if(antisenseSearch){
        	
            List tqAssoCandidateGroupListNoCpG = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 3);
            List tqAssoCandidateGroupListFullDNAConverted = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 3);
            List tqAssoCandidateGroupListCPGIslandConvertedSeq = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 33);
            List tqAssoCandidateGroupListFullSeqConverted = DBModuleFactory.getMethylTaqManModuleInstance().getAllMethylTaqManListForStrand(itsSelSeqInfo.getSeqNo(), 333);
            
            List primerPairListNoCpG = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 3);
            List primerPairListFullDNAConverted = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 3);
            List primerPairListCPGIslandConvertedSeq = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 33);
            List primerPairListFullSeqConverted = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(itsSelSeqInfo.getSeqNo(), 333);
           
            // Assay sets are built only when both code 3 lists have entries; otherwise an empty
            // search-results status is saved for strand index 1.
            if(tqAssoCandidateGroupListNoCpG.size() > 0 && primerPairListNoCpG.size() > 0) {
		            methylAssaySetCreator.createAndUpdateMethylAssaySets(tqAssoCandidateGroupListNoCpG, 
		                    tqAssoCandidateGroupListCPGIslandConvertedSeq,tqAssoCandidateGroupListFullSeqConverted, primerPairListNoCpG, primerPairListCPGIslandConvertedSeq,
		                    primerPairListFullSeqConverted,tqAssoCandidateGroupListFullDNAConverted,primerPairListFullDNAConverted, searchTypeArr,1, itsSelSeqInfo.getSeqNo());   
		            
		            totalErrCount = totalErrCount + methylAssaySetCreator.getIncompatibleSeqErrCount();
        	}
            else {
            	List methylAssaySetList= new ArrayList();
                List cpGIslandList = new ArrayList();              
                methylAssaySetCreator.saveAndUpdateSearchResultsStatus(itsSelSeqInfo.getSeqNo(),methylAssaySetList,cpGIslandList , searchTypeArr, 1);
            }
            
        }
        
        //Used to show error count and status of cpgIsland in table.
        itsSearchPrgModel.incrementNumErrorMsgs(totalErrCount);
    }
    
    /**
     * Updates the MethyLight search status of the selected sequence.
     */
    public void updateMethylAssaySearchStatus(){
        
        // Counts assay search status rows for the current sequence: any positive count gives FOUND
        // and zero gives NOT_FOUND.
        int cntMethylAssaySet = DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(itsSelSeqInfo.getSeqNo());
        String status = "";
        if (cntMethylAssaySet > 0){
            status = IAppParameters.SEARCH_STATUS[IAppParameters.FOUND];
        }
        else{
            status = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND];
        }

        // The status is written both to the sequence record and to the results table row of the
        // current entry, so the table updates without a reload.
        PApplication.itsSeqModule.
        updateSearchStatus(itsSelSeqInfo.getSeqNo(), "METHYLTAQMANSEARCHSTATUS", status);
        itsTableModel.setValueAt(status, itsSelSeqInfo.getTableIndex(), 
                GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
    }
    
    /**
     * Deletes prevoius search results (both probe and primers) of particular sequence and
     * updates search status in cpgisland table
     * 
     */
    public void deleteProbePrimerResultsAndUpdateSearchStatus(int seqNo, int searchStrandType){
        
    	// Only methylated sense and antisense types delete anything; unmethylated and untreated
    	// types leave the stored results and statuses unchanged.
    	if(searchStrandType == IAppParameters.ME_SENSE_STRAND){
    	     DBModuleFactory.getMethylTaqManModuleInstance().delete(seqNo, IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE);                            
    	}
    	else if(searchStrandType == IAppParameters.ME_ANTI_SENSE_STRAND){
    	     DBModuleFactory.getMethylTaqManModuleInstance().delete(seqNo, IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE);
    	}
    	
    	// Primer rows for the same oligo type are removed after the probe rows, so neither can
    	// outlive the other.
    	if(searchStrandType == IAppParameters.ME_SENSE_STRAND){
    		DBModuleFactory.getMethylTaqManPrimerModule().delete(seqNo, IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE);
    	}
    	else if(searchStrandType == IAppParameters.ME_ANTI_SENSE_STRAND){
    		DBModuleFactory.getMethylTaqManPrimerModule().delete(seqNo, IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE);
    	}
    	
    	// A new methylated sense result resets the probe and primer statuses of the methylated,
    	// unmethylated and untreated sense entries to not performed and clears all six error
    	// texts, since the others depend on its ranges.
    	if(searchStrandType == IAppParameters.ME_SENSE_STRAND){
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLTAQMANSEARCHSTATUS", IAppParameters.ME_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLTAQMANSEARCHSTATUS", IAppParameters.UM_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLTAQMANSEARCHSTATUS", IAppParameters.UT_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLPRIMERSEARCHSTATUS", IAppParameters.ME_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLPRIMERSEARCHSTATUS", IAppParameters.UM_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLPRIMERSEARCHSTATUS", IAppParameters.UT_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLTAQMANERROR", IAppParameters.ME_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLTAQMANERROR", IAppParameters.UM_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLTAQMANERROR", IAppParameters.UT_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLPRIMERERROR", IAppParameters.ME_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLPRIMERERROR", IAppParameters.UM_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLPRIMERERROR", IAppParameters.UT_SENSE_STRAND, "");
    	}
    	else if(searchStrandType == IAppParameters.ME_ANTI_SENSE_STRAND){
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLTAQMANSEARCHSTATUS", IAppParameters.ME_ANTI_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLTAQMANSEARCHSTATUS", IAppParameters.UM_ANTI_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLTAQMANSEARCHSTATUS", IAppParameters.UT_ANTI_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLPRIMERSEARCHSTATUS", IAppParameters.ME_ANTI_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLPRIMERSEARCHSTATUS", IAppParameters.UM_ANTI_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(seqNo, 
                    "METHYLPRIMERSEARCHSTATUS", IAppParameters.UT_ANTI_SENSE_STRAND, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLTAQMANERROR", IAppParameters.ME_ANTI_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLTAQMANERROR", IAppParameters.UM_ANTI_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLTAQMANERROR", IAppParameters.UT_ANTI_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLPRIMERERROR", IAppParameters.ME_ANTI_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLPRIMERERROR", IAppParameters.UM_ANTI_SENSE_STRAND, "");
    		
    		DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus(seqNo, 
                    "METHYLPRIMERERROR", IAppParameters.UT_ANTI_SENSE_STRAND, "");
    	}
    }
    
    
    /**
     * Starts from the all-N string and copies the converted bases of each [from, to) range over
     * it; with nStrand "NNNNNN", converted "ACGTAC" and range [1, 3) the result is "NCGNNN". Each
     * range must fit inside convertedSequence, or substring throws; with an empty list the result
     * is all N.
     */
    public String getModifiedConvertedSeq(ArrayList RangeList, String convertedSequence, String nStrandStr) {
    	
		StringBuffer stringbuffer = new StringBuffer(nStrandStr);
		RangeData tempRange = new RangeData();
		for (int i = 0; i < RangeList.size(); i++) {
			tempRange = ((RangeData) RangeList.get(i));
			stringbuffer.replace(tempRange.getFromPosition(), tempRange
					.getToPosition(), convertedSequence.substring(
					tempRange.getFromPosition(), tempRange.getToPosition()));
		}
		return stringbuffer.toString();
	}
    
    /**
     * Widens each range in place by 10 plus the comparator's upper tolerance and returns the same
     * list. A side that would cross 0 or sequenceLength is left as is rather than clamped: with a
     * widening of 30 and length 500, [120, 215) becomes [90, 245) but [20, 480) stays [20, 480).
     */
    private List updateRangeDataList(List rangeDataList, int sequenceLength) {
    
    	List newFilterRangeDataList = rangeDataList;
    	
    	// Widen each range by the upper tolerance limit plus 10 bp on both sides
    	int adjustRangeByBP = 10;
    	adjustRangeByBP+=OligoListComparator.UPPER_TOLERANCE_LIMIT;
    	
    	for(int i=0; i<newFilterRangeDataList.size(); i++) {
    		RangeData range = (RangeData) newFilterRangeDataList.get(i);
    		
    		if(range.getFromPosition() >= adjustRangeByBP) {
    			range.setFromPosition(range.getFromPosition() - adjustRangeByBP);
    		}
    		else{
    			range.setFromPosition(range.getFromPosition());
    		}
    		
    		if(range.getToPosition() <= (sequenceLength-adjustRangeByBP)) {
    			range.setToPosition(range.getToPosition() + adjustRangeByBP);
    		}
    		else{
    			range.setToPosition(range.getToPosition());
    		}
    	}
    	return newFilterRangeDataList;
    }
    
    /**
     * Checks tempHDiff, number of MethylTaqMan Groups selected, primer pair Tm, 
     * TaqMan-primer dist and cross dimerisation.
     * Limits the number of MethylTaqMan Groups to 80.
     * 
     * @param primerList ArrayList - the original primer list
     * @param taqManList ArrayList - the original MethylTaqManList
     * @param checkIsland boolean - true, if to check CpG island
     */
    
    private void group(List primerList, List taqManList, boolean checkIsland) {
        
        // Counts probes that received at least one pair; after 80 such groups the remaining probes
        // are not examined.
        int numTaqManGroupFormed=0;
        
        //Vars for primer-TaqMan distance
        int minDistTaqPrm = itsMethylTaqManParam.getMinPriMethylTqDiff();        
        int maxDistTaqPrm = itsMethylTaqManParam.getMaxPriMethylTqDiff();
               
        // Collects every primer index used by any kept probe, so unused pairs can be nulled at the
        // end.
        TreeSet allUsedPrimerList = new TreeSet();
        
        for (Iterator it1 = taqManList.iterator(); it1.hasNext();) {
            MethylTaqMan aMethylTaqMan = (MethylTaqMan) it1.next();
            String taqManBases = aMethylTaqMan.getBases();
            
            // Tm window for both primers: a probe at 68 with diff 8 and tolerance 2 accepts
            // primers from 58 to 62.
            float minTm = aMethylTaqMan.getTm() - itsTmDiff - itsTmTolerance;
            float maxTm = aMethylTaqMan.getTm() - itsTmDiff +  itsTmTolerance;
            
            // Indexes of the primer pairs associated with this probe
            TreeSet atindex = new TreeSet();
            int indexPosOfPrm = 0;
            
            //Iterating primer
            for (Iterator it2 = primerList.iterator(); it2.hasNext(); indexPosOfPrm++) {
                
                PrimerPair aPrimerPair = (PrimerPair) it2.next(); 
                // Check primer Tm
                Primer forePrimer = aPrimerPair.getSensePrimer();
                Primer revePrimer = aPrimerPair.getAntiSensePrimer(); 

                // Each check below runs only if the earlier ones passed, so a pair is counted in
                // exactly one failure counter.
                if ( ! (forePrimer.getTm() >= minTm
                        && forePrimer.getTm() <= maxTm
                        && revePrimer.getTm() >= minTm
                        && revePrimer.getTm() <= maxTm)){
                    itsFailInTMMatch++;
                    continue;
                }
                
                // Both values come from the primers' start positions and lengths: the reverse
                // primer's start minus its length and the forward primer's start plus its length.
                int primerStart = revePrimer.getstartPos() - revePrimer.getLength();
                int primerEnd = forePrimer.getstartPos() + forePrimer.getLength();
                
                // Check the distance between the MethylTaqMan/primer
                boolean isPass = false;
                // Types 0, 2 and 3 need the probe start to lie min to max bases after primerEnd
                // and before primerStart; e.g. primerEnd 120, probe at 130 of length 25 and
                // primerStart 178 pass with min 5 and max 40. Types 1, 4 and 5 use the mirrored
                // test, and any other type always fails.
                switch (aMethylTaqMan.getType()) {
                	case 0:
                	case 2:
                	case 3:
                		 if (aMethylTaqMan.getstartPos() - primerEnd >= minDistTaqPrm
	                                && aMethylTaqMan.getstartPos() - primerEnd <= maxDistTaqPrm
	                                && primerStart >= aMethylTaqMan.getstartPos() + aMethylTaqMan.getLength()) {
	                                isPass = true;
	                     }
                         break;
                     case 1:
                     case 4:
                     case 5:
                    	if (primerStart - aMethylTaqMan.getstartPos() >= minDistTaqPrm
                                 && primerStart - aMethylTaqMan.getstartPos() <= maxDistTaqPrm
                                 && primerEnd <= aMethylTaqMan.getstartPos() - aMethylTaqMan.getLength()) {
                                 isPass = true;
                     }
                     break;
                }
                
                if (!isPass) {
                    itsFailInTqPriDist++;
                    continue;
                }
                
                // Check cross dimer
                if ( !isPassInMux( taqManBases, forePrimer.getBases(), revePrimer.getBases())){
                    itsFailInTQPriCD++;
                    continue;
                }
                
                //for sequence which is being evaluated 
                if(checkIsland){
                    boolean onIsland = isOnCpGIsland(aPrimerPair);
                    if(onIsland){
                        atindex.add( new Integer( indexPosOfPrm));
                        allUsedPrimerList.add( new Integer(indexPosOfPrm));
                    }
                    else{
                        itsFailToLieOnIsland++;
                    }
                }
                
                else{
                	atindex.add( new Integer( indexPosOfPrm));
                    allUsedPrimerList.add( new Integer(indexPosOfPrm));
                }
                
                // Stop once more than 50 primer pairs are associated
                if ( atindex.size() >= 51) {
                    break;
                }                
            }//End of iterating primer
            
            // Removing through the iterator keeps the loop valid; only probes with at least one
            // pair stay in the list.
            if( atindex.size() == 0) {
                it1.remove();
            }
            else {
                numTaqManGroupFormed++;
                aMethylTaqMan.setPrimerIndexSet( atindex);
            }

            // Stops after the 80th kept group; the unexamined probes that follow are dropped by
            // the truncation below.
            if ( numTaqManGroupFormed >= 80) {
                break;
            }
        }
        
        // Because failing probes were removed, the first 80 entries are exactly the formed groups;
        // the tail is copied first so removeAll does not read a view of the list it is changing.
        if (taqManList.size() > 80) {
            // Copy the tail before removing it from the list
            List subList = new ArrayList( taqManList.subList(80, taqManList.size()));
            taqManList.removeAll( subList);
        }
        
        // This "minus" action will clear up the unused primer in the primerList
        for ( int i = 0; i < primerList.size(); ++i) {
            Integer iI = new Integer(i);
            if ( ! allUsedPrimerList.contains( iI)){
                primerList.set( i, null);
            }
        }        
    }
    
    /**
     * Stores the search error of the MethylTaqMan search into the database.
     * 
     * @param selectedSeqNo int - the selected sequence number
     * @param tableIndex int - the table index
     * @param errMsg String - the MethylTaqMan error message
     * @param primerListIsEmpty boolean - true, if no primer pair was found
     * @param primerErrMsg String - the primer error message
     * @param searchType int - the search type
     */
    private void saveMethylTaqManErrorResult( int selectedSeqNo, int tableIndex, 
            String errMsg, boolean primerListIsEmpty, String primerErrMsg, int searchType){
        
        // Nothing is written once the user has cancelled.
        if(itsSearchPrgModel.getContinueSearch()){
            
            // Clears earlier results first (methylated types only), so the error replaces any
            // previous success for this strand.
            deleteProbePrimerResultsAndUpdateSearchStatus(selectedSeqNo, searchType);

            DBModuleFactory.getMethylTaqManModuleInstance();
            // Primer search status
            if(primerListIsEmpty){
                DBModuleFactory.getCpGIslandModuleInstance().
                updateMethylAssaySearchStatus(selectedSeqNo, 
                        "METHYLPRIMERSEARCHSTATUS",
                        searchType, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
                
                DBModuleFactory.getCpGIslandModuleInstance().
                updateMethylAssaySearchErrStatus( selectedSeqNo, 
                        "METHYLPRIMERERROR", 
                        searchType, primerErrMsg);
            }
            
            // The probe search status is always set to not found, with the probe error text.
            DBModuleFactory.getCpGIslandModuleInstance().
            updateMethylAssaySearchStatus(selectedSeqNo, 
                    "METHYLTAQMANSEARCHSTATUS",
                    searchType, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
             // MethylTaqMan error status
             DBModuleFactory.getCpGIslandModuleInstance().
             updateMethylAssaySearchErrStatus( selectedSeqNo, 
                    "METHYLTAQMANERROR", 
                    searchType, errMsg);
             // Store R conditions
             DBModuleFactory.getRCondModuleInstance().add(selectedSeqNo, 12, itsRConds);
             
             DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(selectedSeqNo, 7);
             // Record the search error
             DBModuleFactory.getMethylTaqManModuleInstance().addSearchError("METHYLSEARCHINFO", 
                                selectedSeqNo, searchType , errMsg);
             
        }
    }
        
    /**
     * Stores the MethylTaqMan result list in the database. 
     */
     private void saveMethylTaqResult ( List itsTaqManList, 
                                        int selectedSeqNo, int tableIndex, int searchType){
        
        // Nothing is stored once the user has cancelled.
        if ( itsSearchPrgModel.getContinueSearch()) {
            
            deleteProbePrimerResultsAndUpdateSearchStatus(selectedSeqNo, searchType);

            MethylTaqManModule methylTaqManModule = DBModuleFactory.getMethylTaqManModuleInstance();
    
            // Get MethylTaqMan status before it is to be put in database and shown on UI            
            MethylTaqMan tqprmgroup = (MethylTaqMan) itsTaqManList.get(0);
            String tqResultStatus = tqprmgroup.getStatus();
            
            // Locate the selected sequence in the list
            int iCount = 0;
            while( iCount < itsSelSeqInfoList.size()
                    && ((SelectedSeqInfo) itsSelSeqInfoList.get(iCount)).getSeqNo() != selectedSeqNo ){
                iCount++;
            }
            
            // Adds every probe in the list for this sequence and strand type after the earlier
            // rows were deleted.
            methylTaqManModule.add( itsTaqManList, selectedSeqNo, searchType ,true);
            DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(selectedSeqNo, 
                    "METHYLTAQMANSEARCHSTATUS", searchType, tqResultStatus);
            // Both error texts are cleared, because this strand now has a stored result.
            DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus( selectedSeqNo, 
                    "METHYLTAQMANERROR", searchType, "");
            
            DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus( selectedSeqNo, 
                    "METHYLPRIMERERROR", searchType, "");
            
            // Store R conditions			
			DBModuleFactory.getRCondModuleInstance().add(
						selectedSeqNo, 12, itsRConds);
			// delete feature usage
			DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(
				selectedSeqNo, 7);	
			//To store paramters used for blast.
			saveBlastParametersUsage(selectedSeqNo, searchType);	
        }
    }
     
     /**
      * Saves values related to methylsearch in database table
      * @param selectedSeqNo
      */
     private void saveMethylSearchInfo(int selectedSeqNo, int isLand, int searchType){
    	 
    	//add methyl search related data in database
 		DBModuleFactory.getCpGIslandModuleInstance().
 						addMethylSearchInfo(selectedSeqNo, isLand, searchType);
    }
     
     /**
      * Saves the BLAST parameter usage for C homology avoidance.
      * 
      * @param selectedSeqNo -- Selected sequence number
      */
     
     private void saveBlastParametersUsage(int selectedSeqNo, int searchStrandType){
    	 
    	//delete prviously saved methylBlast usage for current search methyl results
    	 DBModuleFactory.getBlastParameterModule().deleteMethylBlastUsage(selectedSeqNo, 
    			7, searchStrandType);
    	 	//save primer parameter values used for blast!
     		if( (itsMethylTqPrimerParams).isAvoidCHomology()) { 		
     			DBModuleFactory.getBlastParameterModule().addMethylUsage(selectedSeqNo, 
     					7, searchStrandType);
     		}        	 
    }
     
    /**
     * Stores Taq parameter into the database.   
     */
     public void saveMethylTaqParameters( int seqNo, int searchType){
    	 
        // Probe parameters are stored under the given search type; primer parameters always use
        // code 8 and the true flag.
        DBModuleFactory.getMethylTaqManParameterModule().add( itsMethylTaqManParam, seqNo, searchType, null);
        
        DBModuleFactory.getPrimerParameterModule().add( (MethylTaqManPrimerParams)itsMethylTqPrimerParams, seqNo, 8, null, true );
     }
    
    /**
     * Store primer information into the database .
     */
     private void savePrimerResult ( List primerList,  
             int selectedSeqNo, int tableIndex, String status, int searchType){
        
    	 // 1 when C homology avoidance was on, else 0; stored with code 8 next to the primer
    	 // results.
    	 int isAvoidCHomology = 0;

         
    		if(itsMethylTqPrimerParams.isAvoidCHomology())
    			isAvoidCHomology = 1;

         
    	 
    	 // Record whether C homology was avoided
    	 DBModuleFactory.getBlastModuleInstance().
    	 							addCHomologyStatus( selectedSeqNo, 8, isAvoidCHomology );
    	 
    	 //second delete prvious result used for avoiding CHomology.
    	 DBModuleFactory.getBlastModuleInstance()
    	 							.deletePrimerBlastResult(selectedSeqNo, 8);    	 
    	 	 	
        if ( itsSearchPrgModel.getContinueSearch()) {

            // Adds the group's primer pairs and sets the primer status to the chosen pair's
            // in-silico status.
            DBModuleFactory.getMethylTaqManPrimerModule().add( primerList, 
            		selectedSeqNo, searchType);
            DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchStatus(selectedSeqNo, 
                    "METHYLPRIMERSEARCHSTATUS", searchType, status);
            
            DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus( selectedSeqNo, 
                    "METHYLTAQMANERROR", searchType, "");
            
            DBModuleFactory.getCpGIslandModuleInstance().updateMethylAssaySearchErrStatus( selectedSeqNo, 
                    "METHYLPRIMERERROR", searchType, "");
        }
     }
     
     /**
      * Saves the primer search error of the sequence.
      * 
      * @param selectedSeqNo
      * @param tableIndex
      * @param errMsg
      * @param searchType
      */
     private void saveMethylTaqManPrimerErrResult( int selectedSeqNo, int tableIndex,
             String errMsg, int searchType ){
     	
        // Unlike the other save methods, this one writes even after a cancel; it records the
        // primer error and removes the homology status, BLAST result and feature usage.
        DBModuleFactory.getMethylTaqManPrimerModule().
        				addPrimerSearchError(selectedSeqNo, errMsg, searchType);
        
        DBModuleFactory.getBlastModuleInstance().
        deleteCHomologyStatus( selectedSeqNo, 8);
        
        DBModuleFactory.getBlastModuleInstance().
        deletePrimerBlastResult( selectedSeqNo, 8);  
        
        DBModuleFactory.getSeqFeatureModule().
        							deleteFeatureUsage(selectedSeqNo, 7);
        
        //update search status
        DBModuleFactory.getCpGIslandModuleInstance().
							updateMethylAssaySearchStatus(selectedSeqNo, 
							 "METHYLPRIMERSEARCHSTATUS", 
							 searchType, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
        
        DBModuleFactory.getCpGIslandModuleInstance().
        							updateMethylAssaySearchErrStatus( selectedSeqNo, 
        							"METHYLPRIMERERROR", searchType, errMsg);
        
        DBModuleFactory.getCpGIslandModuleInstance().
        							updateMethylAssaySearchErrStatus( selectedSeqNo, 
        							"METHYLTAQMANERROR", searchType, "");
    }
    
     /**
      * Generates the final results.
      * 
      * @param bestTaqManGroupArr MethylTaqMan[]
      * @param itsTaqManResultListArr List[]
      * @param primerListArr List[]
      * @param primerIndexes PrimerIndexes
      * @param primerSelectedIndexArr int[]
      */
     
     private void genResult( MethylTaqMan[] bestTaqManGroupArr, List[] itsTaqManResultListArr,
             List[] primerListArr, PrimerIndexes primerIndexes, int[] primerSelectedIndexArr){
        
        // Positions of the chosen primer within each chosen probe's index set; both callers pass
        // 0, the first and lowest index.
        int[] tempPrimerIndexes = primerIndexes.getPrimerIndexArr();
        // The unqualified name itsTaqManResultListArr in this method is the parameter (the input
        // lists); this. selects the field holding the output lists.
        this.itsTaqManResultListArr = new List[ bestTaqManGroupArr.length];
        this.itsPrimerResultListArr = new List[bestTaqManGroupArr.length];
        
        // Prepare result
        for( int i = 0; i < bestTaqManGroupArr.length; ++i) {
            this.itsTaqManResultListArr[i] = new ArrayList();
            // aList is the caller's input list for group i; removing from it also changes the list
            // it may be a view of.
            List aList = itsTaqManResultListArr[i];
            
            // arrange Taq primer list, put the best TaqMan at top            
            MethylTaqMan best = (MethylTaqMan) aList.remove( primerSelectedIndexArr[i]);
 
            // Mark the best probe
            best.setChecked(IAppParameters.CHECKED);
            // The copy still has original indexes, so the chosen probe is pointed at its lowest
            // original pair index before renumbering.
            best.setSelectedPrimerNo( ((Integer)(bestTaqManGroupArr[i].getPrimerIndexSet().first())).intValue());
            
            this.itsTaqManResultListArr[i].add( best);
            
            // The other probes follow the chosen one, up to the alternate-oligo count.
            int size = Math.min( itsMethylTaqManParam.getAlternateOligoCount(), aList.size());
            this.itsTaqManResultListArr[i].addAll( aList.subList(0, size));
            
            // Need to go thru other result and put them into the ladder
            int counter = 0;
            TreeSet primerNumList = new TreeSet();
            for( Iterator it = this.itsTaqManResultListArr[i].iterator(); it.hasNext(); ) {
                MethylTaqMan resumt = (MethylTaqMan) it.next();
                TreeSet results = resumt.getPrimerIndexSet();
                
                // The first element is the chosen probe, whose selection was set above; every
                // other probe selects its lowest pair index.
                if( counter++ != 0) {
                    resumt.setSelectedPrimerNo( ((Integer)results.first()).intValue());
                }
                
                // Union of pair indexes used by any probe in the output list.
                primerNumList.addAll( resumt.getPrimerIndexSet());
            }
            
            // Put primer list into ladder            
            Hashtable newTable = new Hashtable(); // to store the new primer number
            // Old indexes are renumbered in ascending order starting at 1, e.g. {3, 7, 12} becomes
            // 3→1, 7→2, 12→3, and the output pair list holds those three pairs in that order.
            int newNumber = 1;
            Iterator it = primerNumList.iterator();
            this.itsPrimerResultListArr[i] = new ArrayList();
            while( it.hasNext()) {
                Integer number = (Integer) it.next();
                // Map the old primer index to the next consecutive number
                newTable.put( number, new Integer( newNumber++));
                
                int oldInteger = number.intValue();
                // These indexes were kept by group, so the pairs read here are not the nulled
                // ones.
                this.itsPrimerResultListArr[i].add(primerListArr[i].get( oldInteger));
            }
            
            // Now renumber the primers of every result
            for( Iterator it2 = this.itsTaqManResultListArr[i].iterator(); it2.hasNext(); ) {
                MethylTaqMan recaleResult = (MethylTaqMan) it2.next();
                TreeSet recaleSet = new TreeSet();
                
                for( Iterator it3 = recaleResult.getPrimerIndexSet().iterator(); it3.hasNext(); ) {
                    Integer oldInt = (Integer) it3.next();
                    Integer newInt = (Integer) newTable.get( oldInt);
                    recaleSet.add( newInt);
                }
                recaleResult.setPrimerIndexSet( recaleSet);
                recaleResult.setSelectedPrimerNo( ((Integer) newTable.get(
                        new Integer(recaleResult.getSelectedPrimerNo()))).intValue());                
            }
            
            // make the best primer checked            
            int primerNum = ((Integer) bestTaqManGroupArr[i].getPrimerIndexSet().toArray()[tempPrimerIndexes[i]]).intValue();
            PrimerPair bestPP = (PrimerPair) primerListArr[i].get( primerNum);
            bestPP.setChecked(IAppParameters.CHECKED);
            
            // Take note of in-silico status of the "best" taqman
            itsPrimerStatusList.add( bestPP.getStatus());
        }
    }
     
   /**
    * Checks for CpDimer condition
    * @param tqBase
    * @param prmFrwd
    * @param prmRev
    * @return
    */
    private boolean isPassInMux (String tqBase, String prmFrwd, String prmRev) {
        
        // Scores probe-forward and probe-reverse heterodimers and passes only when both are at or
        // above the floor; with a floor of -9, scores -6 and -8 pass while -6 and -9.5 fail.
        boolean ok = false;
        float tqToFwd = itsAnalysis.scoreHeterodimer( tqBase, prmFrwd);
        float tqToRev = itsAnalysis.scoreHeterodimer( tqBase, prmRev);
    	
        if ((tqToFwd >= itsCDimerDgLimit) && ( tqToRev >= itsCDimerDgLimit)) {
    		ok =true;
    	}

        return ok;
    }
    
    /*
     * Runs the evaluation search and marks the search progress as done. 
     */
    public void mannualTaqManSearch() {   
    	// Same wrapper as methylTaqManSearch: exceptions are printed and the progress model is
    	// still finalised.
    	try {
		 	Thread.sleep(200L);
		 	manualSearch(); 
        } catch(Exception ex){
            ex.printStackTrace();
        }
        itsSearchPrgModel.setShowHintForError( getSelectedSequenceErrorsStatus( getSelSeqInfoList() ) );
        itsSearchPrgModel.setDone();    
    }   

     
    /*
     * This method evaluates existing primer or probe or both.
     * It accordingly call/not call methylight probe or primer pair search and group 
     * methylight probe and primer pair sets over methylated and unmethylated sequence. 
     */
    private void manualSearch() {  
        
        itsSelSeqInfoList = getSelSeqInfoList();
        	       
        // cnt sizes the per-entry arrays, but selCount restarts at 0 for each entry, so only slot
        // 0 is filled on each pass.
        int cnt = itsSelSeqInfoList.size();
        // Starts at -1 and is incremented per entry, so the i-th entry reads index i of the
        // strand-type, probe and primer-pair arrays.
        int cnt_queries=-1;
        List[] taqManResultListArr = new List[cnt];
        List[] primerListArr = new List[cnt];
        String[] acc_NoArr = new String[cnt];
        int selectedSeqNo[]  = new int[cnt];
        int[] selectedTableIndices = new int[cnt];
        int[] selectedPrimerIndices = new int[cnt];

        // The user's CG minimums are captured once and restored for every entry below.
        int minCgCount_Probe = itsEvalTqSrchParam.getMethylTaqManParameters().getMethylTaqManMinCGcount();
        int minCgCount_PrimerAS = itsEvalTqSrchParam.getMethylTaqManPrimerParameters().getMinimumAntiSenseCGcount();
                
        /*
         * boolean to handle ranges for senses probe and primers results of methylated
         * or unmethylated seq.
         */
        boolean senseProbeFound = false;
        boolean antisenseProbeFound = false;
        
        int searchTypeArr[] = itsEvalTqSrchParam.getMethylatedSearchType();
        String[] evalMethylTqProbePairArr = itsEvalTqSrchParam.getProbeSeqArr();
        String[][] primerPairArr = itsEvalTqSrchParam.getPrimerPairSeqArr();
		for (Iterator seqItr = itsSelSeqInfoList.iterator();seqItr.hasNext();) {
             
            // Reset so an entry whose primers were not searched reports the not-performed status
            // as its primer error.
            itsPrimerErrMessage_EvalProbe = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
            int selCount = 0;

            itsSelSeqInfo = (SelectedSeqInfo) seqItr.next();
            
            cnt_queries++;
            setSelectedSeqInfo(itsSelSeqInfo);
            
            // Set false by any failed check, which skips to the next entry with continue.
            boolean proceedForAssociation = true;
            
            String originalSeq = getSeqFromDB(itsSelSeqInfo.getSeqNo());
            String cpGIsland_ConvertedBases = "";
            
            // Strand flags are set as in the automatic search; the methylated sense entry also
            // enables sense assay-set creation.
            if(searchTypeArr[cnt_queries] == IAppParameters.ME_SENSE_STRAND) {
               
            	itsEvalTqSrchParam.setSenseStrandSelected(true);
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(true);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(true);
                
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(true);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(true);
                
                senseProbeFound = true;
           }
            
            else if(searchTypeArr[cnt_queries] == IAppParameters.ME_ANTI_SENSE_STRAND) {
              
                itsEvalTqSrchParam.setSenseStrandSelected(false);   
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(true);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(true);
                
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(true);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(true);
                
                antisenseProbeFound = true;
                
            }
            else if(searchTypeArr[cnt_queries] == IAppParameters.UM_SENSE_STRAND) {
            	
            	itsEvalTqSrchParam.getMethylTaqManParameters().setMethylTaqManMinCGcount(0);
            	itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setMinimumAntiSenseCGcount(0);
            	itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setMinimumSenseCGcount(0);
            	
                itsEvalTqSrchParam.setSenseStrandSelected(true);   
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
            } 
            
            else if(searchTypeArr[cnt_queries] == IAppParameters.UM_ANTI_SENSE_STRAND) {
            	
            	itsEvalTqSrchParam.getMethylTaqManParameters().setMethylTaqManMinCGcount(0);
            	itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setMinimumAntiSenseCGcount(0);
            	itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setMinimumSenseCGcount(0);
            	
                itsEvalTqSrchParam.setSenseStrandSelected(false);   
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
            }
            else if((searchTypeArr[cnt_queries] == IAppParameters.UT_SENSE_STRAND)){
            
            	itsEvalTqSrchParam.setSenseStrandSelected(true);   
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
            }
            else if((searchTypeArr[cnt_queries] == IAppParameters.UT_ANTI_SENSE_STRAND)){
            
            	itsEvalTqSrchParam.setSenseStrandSelected(false);   
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderConversionSitesCount(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderConversionSitesCount(false);
                itsEvalTqSrchParam.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(false);
                itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setIsToConsiderRepeatedOligoFiltration(false);
            }

            // Writes the captured minimums back for every strand type; the primer sense minimum
            // takes the antisense value.
            itsEvalTqSrchParam.getMethylTaqManParameters().setMethylTaqManMinCGcount(minCgCount_Probe);
            itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setMinimumAntiSenseCGcount(minCgCount_PrimerAS);
            itsEvalTqSrchParam.getMethylTaqManPrimerParameters().setMinimumSenseCGcount(minCgCount_PrimerAS);

            itsEvalTqSrchParam.getMethylTaqManParameters().setOutputSenseProbe(!itsEvalTqSrchParam.isSenseStrandSelected());
            itsEvalTqSrchParam.getMethylTaqManParameters().setOutputAntiSenseProbe(itsEvalTqSrchParam.isSenseStrandSelected());
            
            // Copies this entry's CG minimums, strand selection, filtering flags and ranges into
            // the last-search parameters, which evaluatePrimer and evaluateTaqMan switch to.
            itsLastMethylTaqSearchParams.getMethylTaqManParameters()
            							.setMethylTaqManMinCGcount(itsEvalTqSrchParam.getMethylTaqManParameters().getMethylTaqManMinCGcount());
            itsLastMethylTaqSearchParams.getMethylTaqManPrimerParameters()
            							.setMinimumAntiSenseCGcount(itsEvalTqSrchParam.getMethylTaqManPrimerParameters()
            							.getMinimumAntiSenseCGcount());
            
            itsLastMethylTaqSearchParams.getMethylTaqManPrimerParameters()
            							.setMinimumSenseCGcount(itsEvalTqSrchParam.
            									getMethylTaqManPrimerParameters().getMinimumSenseCGcount());
            
            itsLastMethylTaqSearchParams.setSenseStrandSelected(
            		itsEvalTqSrchParam.isSenseStrandSelected());
            
            itsLastMethylTaqSearchParams.getMethylTaqManParameters()
        									.setIsToConsiderConversionSitesCount(itsEvalTqSrchParam.
        																		 getMethylTaqManParameters().isToConsiderConversionSitesCount());
            itsLastMethylTaqSearchParams.getMethylTaqManPrimerParameters()
												.setIsToConsiderConversionSitesCount(itsEvalTqSrchParam.
																getMethylTaqManPrimerParameters().isToConsiderConversionSitesCount());
            
            itsLastMethylTaqSearchParams.getMethylTaqManParameters().setIsToConsiderRepeatedOligoFiltration(
            		itsEvalTqSrchParam.getMethylTaqManParameters().getIsToConsiderRepeatedOligoFiltration());
            itsLastMethylTaqSearchParams.getMethylTaqManPrimerParameters()
            		.setIsToConsiderRepeatedOligoFiltration(itsEvalTqSrchParam.getMethylTaqManPrimerParameters()
            				.getIsToConsiderRepeatedOligoFiltration());
            
            // Output probe orientation is again the opposite of the selected strand.
            itsLastMethylTaqSearchParams.getMethylTaqManParameters().setOutputSenseProbe(!itsLastMethylTaqSearchParams.isSenseStrandSelected());
            itsLastMethylTaqSearchParams.getMethylTaqManParameters().setOutputAntiSenseProbe(itsLastMethylTaqSearchParams.isSenseStrandSelected());
       
            itsLastMethylTaqSearchParams.getMethylTaqManParameters().setStartRange(itsEvalTqSrchParam.getMethylTaqManParameters().getStartRange());
            itsLastMethylTaqSearchParams.getMethylTaqManParameters().setEndRange(itsEvalTqSrchParam.getMethylTaqManParameters().getEndRange());
            
            // A failure to read the converted bases is printed and the entry continues with an
            // empty sequence.
            try {
            	cpGIsland_ConvertedBases = DBModuleFactory.getCpGIslandModuleInstance().
            						getConvertedBases(itsSelSeqInfo.getSeqNo(), searchTypeArr[cnt_queries]);
            } catch(Exception e){
            	e.printStackTrace();
            }
            
            PrimerPair itsprmpair =null;
            List primerList = new ArrayList();
            List tqList = new ArrayList();
            
            int cntnextlevel=0;
           
            // The primer pair is evaluated first so a probe search can be bounded by it.
            if(itsEvalTqSrchParam.isEvalPPair()) {  // primer pair to be evaluated

                itsEvalTqSrchParam.setPPairSeq(primerPairArr[cnt_queries]);
                primerList = evaluatePrimer(cpGIsland_ConvertedBases, originalSeq, searchTypeArr[cnt_queries]);
                
                // A null list means the primer pair was not found on a converted strand
                if(primerList == null){
                    itsSearchPrgModel.setShowEndMsg(false);
                    itsSearchPrgModel.setDone();
                    MessageDialog.display( MethylTaqManBundle.getValue("METYHLATED_PRIMERPAIR_NOT_FOUND"));
                    return;
                }
                // An empty list or a cancel marks the entry as processed and moves to the next
                // one.
                proceedForAssociation = checkForSearchStatus( primerList);
                
                if(proceedForAssociation == false)
                	continue;
            }
            
            if(itsEvalTqSrchParam.isEvalMethylTaqMan()) {  // probe to be evaluated
            	
            	itsEvalTqSrchParam.setMethylTaqManSeq(evalMethylTqProbePairArr[cnt_queries]);
            	// When both are evaluated, the first evaluated pair bounds the region in which the
            	// probe is designed.
            	if(itsEvalTqSrchParam.isEvalPPair()){
            		itsprmpair = (PrimerPair) primerList.get(cntnextlevel); 
            	}
	            
	            tqList = evaluateTaqMan(cpGIsland_ConvertedBases, originalSeq, itsprmpair, searchTypeArr[cnt_queries]);	            
	            
	            // A null list means the probe was not found on a converted strand
	            if(tqList == null) {
	                itsSearchPrgModel.setShowEndMsg(false);
	                itsSearchPrgModel.setDone();
	                MessageDialog.display( MethylTaqManBundle.getValue("METYHLATED_TAQMAN_NOT_FOUND"));
	                return;
	            }
	            proceedForAssociation = checkForSearchStatus( tqList);
	            
	            if(proceedForAssociation == false)
	            	continue;
            }    
            
            // Only the probe was given: primers are searched around the first evaluated probe,
            // which the earlier check guarantees exists.
            if(itsEvalTqSrchParam.isEvalPPair() == false) {
                // Search primer
                primerList = searchPrimer(cpGIsland_ConvertedBases, originalSeq, 
                		(MethylTaqMan) tqList.get(0), cnt_queries, searchTypeArr[cnt_queries]);
            }
            
            // Only the pair was given: probes are searched between the primers of the first pair.
            if(itsEvalTqSrchParam.isEvalMethylTaqMan() == false) {
                // Search TaqMan
                tqList = searchTaqMan(cpGIsland_ConvertedBases, originalSeq, 
                		(PrimerPair) (primerList.get(cntnextlevel)), cnt_queries, searchTypeArr[cnt_queries]);
                
                proceedForAssociation = checkForSearchStatus( tqList);
                
                if(proceedForAssociation == false)
                	continue;
            }

            // Advances progress by a tenth of the sequence length after the searches.
            int seqLength = (itsSelSeqInfo.getSeqLength() / 10);
            itsSearchPrgModel.updateCurrentValue(seqLength);

            // When both are given, only the first probe and pair are tested, and a failed test
            // halves the probe's rating instead of dropping it.
            if(itsEvalTqSrchParam.isEvalMethylTaqMan() && itsEvalTqSrchParam.isEvalPPair()) {
                // associate MethylTaqMan and primer
                proceedForAssociation = groupManualTqPrimer( primerList, tqList);
                
              //If tqprmgrp not associates with primer pair, change status to Poor in case  
                if(proceedForAssociation == false) {
                	updateRatingToPoor( (MethylTaqMan) tqList.get(cntnextlevel));
                }
            } 
            else {
                // Group the results                
                group( primerList, tqList, true);
            }

            // A non-empty list puts this entry into slot 0 for the result block below.
            if(tqList.isEmpty() == false){
            	
            	// Keeps at most 80 probes, counting from index 0.
            	List subTaqManList = tqList.subList(cntnextlevel, Math.min(80, tqList.size())); 
            	selectedSeqNo[selCount] = itsSelSeqInfo.getSeqNo();
                selectedTableIndices[selCount] = itsSelSeqInfo.getTableIndex();
                selectedPrimerIndices[selCount] = cntnextlevel;
                acc_NoArr[selCount] = itsSelSeqInfo.getAccNo();
                primerListArr[selCount] = primerList;
                
                taqManResultListArr[selCount++] = subTaqManList; 
            }
            else{            
                
                String errorMsg = "";
                // Island failures take precedence; otherwise the text names what was searched, and
                // when both parts were searched the probe message overwrites the primer one.
                if( itsFailToLieOnIsland > 0) {
                	errorMsg = "Probe- Primer pair could not be found on any CpG Island";
                }                
                else {
                    if(itsEvalTqSrchParam.isEvalPPair() == false){
                        errorMsg = formaSearchErrMsg("TaqMan® optimized Primer pair");
                    }
                    
                    if(itsEvalTqSrchParam.isEvalMethylTaqMan() == false){
                        errorMsg = formaSearchErrMsg("associated TaqMan®");
                    }
                    
                }
                
                itsSearchPrgModel.incrementNumErrorMsgs(1);                 
                itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getSeqLength() / 5);
                
                // Records the failure, marking the primer status not found only if no pair exists.
                saveMethylTaqManErrorResult( itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), 
                        errorMsg, primerList.isEmpty(), itsPrimerErrMessage_EvalProbe, searchTypeArr[cnt_queries]);
             }
        
            
        // Generate results for the TableFrame and status table
        int[] primerSelectedIndexArr = new int[selCount];
        MethylTaqMan[] chosenProbeGroupArr = new MethylTaqMan [selCount];
        // Chooses the first probe of each filled slot and copies it, keeping the original pair
        // indexes for genResult.
        for( int i = 0; i < selCount; ++i ) {
                int primerIndex = 0;
                primerSelectedIndexArr[i] = primerIndex;
        
                MethylTaqMan chosenProbeGroup = (MethylTaqMan)taqManResultListArr[i].get(primerIndex);                    
                chosenProbeGroupArr[i] = new MethylTaqMan(chosenProbeGroup);                
                chosenProbeGroupArr[i].setPrimerIndexSet( new TreeSet (chosenProbeGroup.getPrimerIndexSet()));
        }
        genResult(chosenProbeGroupArr , taqManResultListArr, primerListArr,
                new PrimerIndexes(primerSelectedIndexArr), primerSelectedIndexArr);

        itsSearchPrgModel.updateCurrentValue(
        		itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue());
        
        itsSearchPrgModel.incrementNumSeqsProcessed(1);

        // Record the results in database
        int statusOffset = itsPrimerStatusList.size() - selCount;
        for(int i = 0; i < selCount; ++i){

            String status = (String) itsPrimerStatusList.get(statusOffset + i);
            // Parameters are stored with the entry counter as the search type argument.
            saveMethylTaqParameters(selectedSeqNo[i], cnt_queries);
            
            saveMethylTaqResult(itsTaqManResultListArr[i],
                    selectedSeqNo[i], selectedTableIndices[i], searchTypeArr[cnt_queries]);

            savePrimerResult(itsPrimerResultListArr[i],
                    selectedSeqNo[i], selectedTableIndices[i], status, searchTypeArr[cnt_queries]);

        }

        // Update progress
           int waitTime = itsSelSeqInfo.getSeqLength() / 10;
           itsSearchPrgModel.updateCurrentValue(waitTime);
        }
        
        // Runs after every entry has been processed, for the strands flagged above and for the
        // last entry.
        createMethylAssaySets(senseProbeFound, antisenseProbeFound, searchTypeArr, true);
        updateMethylAssaySearchStatus();
    }    

    /*
     * After TaqMan and primer pair search completed, method check for their status   
     * so computation for same can be continued if no error in search; 
     * otherwise the sequence is counted as processed. 
     */
    private boolean checkForSearchStatus(List primerList) {
		// Takes any result list: a non-empty list while the search continues allows further work;
		// otherwise the entry is counted as processed.
		if ( primerList.isEmpty() == false && itsSearchPrgModel.getContinueSearch()) {
	        return true;
		}else{
			
	        itsSearchPrgModel.incrementNumSeqsProcessed(1);
			return false;
		} 
    }

    /*
     * Evaluates the given primer pair on the converted sequence.
     * Returns null if the pair is not found on a converted strand;
     * other failures are stored as search errors. 
     */    
    private List evaluatePrimer(String cpGIsland_ConvertedBases, 
    		String originalSeq, int searchType) {
    	
        // The primer parameters are switched to the last-search object, and the field keeps that
        // reference for later searches and saves in this run.
        ManualMethylPrimerParams params;
        int number = itsSelSeqInfo.getSeqLength();
        // Progress moves by a fifth of the sequence length before and after the design.
        int waitTime = number / 5;
        itsSearchPrgModel.updateCurrentValue( waitTime); 
        
        //restore previous primer param
        itsMethylTqPrimerParams = itsLastMethylTaqSearchParams.getMethylTaqManPrimerParameters();
        
        com.braderen.common.methylprimer.analysis.ManualMethylPrimerDesigner primerAnalysis;
        // Imported primers are designed without a given pair sequence (null); otherwise the
        // evaluated pair sequence is passed in.
        if(itsMethylTqPrimerParams.isImportPrimers() == false){

        	params = new ManualMethylPrimerParams((MethylTaqManPrimerParams)
            		itsMethylTqPrimerParams, itsEvalTqSrchParam.getPPairSeq());
            
            primerAnalysis 
            = new com.braderen.common.methylprimer.analysis.ManualMethylPrimerDesigner( cpGIsland_ConvertedBases, 
            		originalSeq,new com.braderen.common.snp.data.Snp(), itsSearchPrgModel,
                    params, itsRConds, itsSelSeqInfo);
        }

        
        else{
        	params = new ManualMethylPrimerParams((MethylTaqManPrimerParams)
            		itsMethylTqPrimerParams, null);
        	
            primerAnalysis 
            = new com.braderen.common.methylprimer.analysis.ManualMethylPrimerDesigner( cpGIsland_ConvertedBases, 
            		originalSeq,new com.braderen.common.snp.data.Snp(), itsSearchPrgModel, 
            		params, itsRConds, itsSelSeqInfo);
        }        
        
        primerAnalysis.runDesign();
        List primerList = primerAnalysis.genResultData();
        itsSearchPrgModel.updateCurrentValue( waitTime); 
        
        /* If primer pair not found then store error results else further process
        for associating probe with primer pair. 
        */
        if(primerList.isEmpty() == true) {
            
          if ( primerAnalysis.getErrorMsg().equalsIgnoreCase(
                MethylTaqManBundle.getValue("PAIR_NOT_FOUND"))&&
                (	searchType == IAppParameters.ME_SENSE_STRAND ||
                	searchType == IAppParameters.ME_ANTI_SENSE_STRAND)){
        	  
        	  primerList = null;
          }
            else{
                // Saves the probe error record, with primer status not found, and then the primer
                // error record for the same strand.
                saveMethylTaqManErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(),
                primerAnalysis.getErrorMsg(), true, primerAnalysis.getErrorMsg(),
                searchType);
                saveMethylTaqManPrimerErrResult (  
                        itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(), 
                        primerAnalysis.getErrorMsg(), searchType );
            }
        }
        return primerList;
    }
     
    /*
     * Evaluates the given MethylTaqMan probe on the converted sequence.
     * Returns null if the probe is not found on a converted strand;
     * other failures are stored as search errors. 
     */        
    private List evaluateTaqMan(String cpGIsland_ConvertedBases, 
    		String originalSeq, PrimerPair itsprmpair, int searchType){
             
        int number = itsSelSeqInfo.getSeqLength();
        int waitTime = number / 5;
        itsSearchPrgModel.updateCurrentValue( waitTime);
        
        //Set region where TaqMan probe to be search.
        
        int len = cpGIsland_ConvertedBases.length();
        // Index passed to the probe designer; it is always 0 here.
        int i = 0;

        // Without a primer pair the probe may be designed anywhere from 1 to the sequence length.
        int probeStart=1;
        int probeEnd=len;

        if( itsprmpair != null) {       

            Primer forPrimer = itsprmpair.getSensePrimer();
            Primer revPrimer = itsprmpair.getAntiSensePrimer();

            // The probe region lies between the primers: forward start 100 and length 20 give 120,
            // and reverse start 260 and length 22 give 238.
            probeStart = forPrimer.getstartPos() + itsprmpair.getSensePrimer().getLength();
            probeEnd= (revPrimer.getstartPos() - itsprmpair.getAntiSensePrimer().getLength());

            // Switches to the last-search parameter objects and reloads the Tm and dimer fields
            // from them before the probe design.
            itsMethylTqPrimerParams = itsLastMethylTaqSearchParams.getMethylTaqManPrimerParameters();
            itsMethylTaqManParam = itsLastMethylTaqSearchParams.getMethylTaqManParameters();

			itsTmDiff = itsMethylTaqManParam.getMethylTqPrmTmDiff();
			itsTmTolerance = itsMethylTaqManParam.getMethylTqPrmTmDiffTol();
			itsCDimerDgLimit = -itsMethylTaqManParam.getMultiplexDGlimit();

            // The probe Tm target is the primer ideal Tm plus the difference, and its tolerance is
            // the primer tolerance plus the Tm tolerance.
            itsMethylTaqManParam.setIdealTm(itsMethylTqPrimerParams.getIdealTm()+ itsTmDiff);
            itsMethylTaqManParam.setTmTolerance(itsMethylTqPrimerParams.getTmTolerance()+ itsTmTolerance);

		}
        else {
	            
            // Without a pair the difference, tolerance and limits are read from the current probe
            // parameters before switching objects.
            itsTmDiff = itsMethylTaqManParam.getMethylTqPrmTmDiff();
            itsTmTolerance =itsMethylTaqManParam.getMethylTqPrmTmDiffTol();
            itsCDimerDgLimit = -itsMethylTaqManParam.getMultiplexDGlimit();                                                                     
            float multiplexDGLimit = itsMethylTaqManParam.getMultiplexDGlimit();
            int distBetPriMethylTq = itsMethylTaqManParam.getMaxPriMethylTqDiff();
            
            itsMethylTaqManParam = itsLastMethylTaqSearchParams.getMethylTaqManParameters();
            
            // Primer ideal Tm becomes the probe ideal Tm minus the difference, for the later
            // primer search.
            itsMethylTqPrimerParams.setIdealTm(itsLastMethylTaqSearchParams.getMethylTaqManParameters().
            							getIdealTm()- itsTmDiff);
            itsMethylTaqManParam.setMethylTqPrmTmDiff(itsTmDiff);
            itsMethylTaqManParam.setMethylTqPrmTmDiffTol(itsTmTolerance);
            // The limit is first set to the negated value and then to the original one, so the
            // stored limit keeps its original sign.
            itsMethylTaqManParam.setMultiplexDGlimit(itsCDimerDgLimit);
            
            itsMethylTaqManParam.setMaxPriMethylTqDiff(distBetPriMethylTq);
            itsMethylTaqManParam.setMultiplexDGlimit(multiplexDGLimit);
         }
        
        // The designer receives the evaluated probe sequence and whether a pair is evaluated;
        // designProbes limits it to the region computed above.
        MethylTaqManDesigner tqAnalysis = new MethylTaqManDesigner( cpGIsland_ConvertedBases, originalSeq,
        					  new com.braderen.common.snp.data.Snp(), 
        					  itsSearchPrgModel, itsMethylTaqManParam, itsRConds,
        					  itsSelSeqInfo, i , itsEvalTqSrchParam.getMethylTaqManSeq(),
        					  					itsEvalTqSrchParam.isEvalPPair());
        
        tqAnalysis.designProbes(probeStart, probeEnd);

        List tqList = tqAnalysis.getMethylTaqMans();

        itsSearchPrgModel.updateCurrentValue( waitTime);

        // An empty list becomes null only for the probe-not-found text on a methylated strand;
        // other failures are saved and the empty list is returned.
        if(tqList.isEmpty() == true)
        {
            if ( tqAnalysis.getErrorMsg().equalsIgnoreCase(
                    MethylTaqManBundle.getValue("TAQMAN_NOT_FOUND")) &&
                    ( searchType == IAppParameters.ME_SENSE_STRAND ||
                      searchType == IAppParameters.ME_ANTI_SENSE_STRAND)){
            	tqList = null;
            }
            else{
            
                // false leaves the primer status untouched in the error record.
                boolean primerListIsEmpty = false;
                saveMethylTaqManErrorResult( 
                        itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
                        tqAnalysis.getErrorMsg(),primerListIsEmpty , 
                        IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF],searchType);
            }
        }

        return tqList;
    }     
        
    /*
     * Searches primer pairs around the given MethylTaqMan probe.
     */
     private List searchPrimer(String cpGIsland_ConvertedBases, String originalSeq,
             MethylTaqMan aMethylTaqMan, int searchIndex, int searchType) {

        // Probe types other than the six handled ones keep -1 for both bounds.
        int startRange = -1;
        int endRange = -1;

        switch (aMethylTaqMan.getType()) {
            case 0:
            case 2:
            case 3:
                // For types 0, 2 and 3 the primers lie before the probe: with probe start 400, max
                // primer length 30, min distance 5, min length 18, max product 200 and length
                // 1000, the range is 119 to 576.
                startRange = Math.max(1, aMethylTaqMan.getstartPos() - 250 - itsMethylTqPrimerParams.getMaxLength() - 1);
                endRange = Math.min(Math.max(1,
                        aMethylTaqMan.getstartPos() - itsMethylTaqManParam.getMinPriMethylTqDiff()
                        - itsMethylTqPrimerParams.getMinLength() - 1) + itsMethylTqPrimerParams.getMaxProductLen(),
                        cpGIsland_ConvertedBases.length());
                itsMethylTqPrimerParams.setBPStartRange(startRange);
                itsMethylTqPrimerParams.setBPEndRange(endRange);
                break;
            case 1:
            case 4:
            case 5:
                // For types 1, 4 and 5 it is mirrored: with the same numbers the range is 224 to
                // 680.
                endRange = Math.min(cpGIsland_ConvertedBases.length(),
                        aMethylTaqMan.getstartPos() + 250 + itsMethylTqPrimerParams.getMaxLength());
                startRange = Math.max(1,
                        Math.min(cpGIsland_ConvertedBases.length(),
                        aMethylTaqMan.getstartPos() + itsMethylTaqManParam.getMinPriMethylTqDiff()
                        + itsMethylTqPrimerParams.getMinLength()) - itsMethylTqPrimerParams.getMaxProductLen() + 1);
                itsMethylTqPrimerParams.setBPStartRange(startRange);
                itsMethylTqPrimerParams.setBPEndRange(endRange);
                break;
        }

        // The range is also written into the probe parameters at this entry's index, which must
        // exist in those arrays.
        itsMethylTaqManParam.getStartRange()[searchIndex] = startRange;
        itsMethylTaqManParam.getEndRange()[searchIndex] = endRange;

        itsMethylTqPrimerParams.setSearchLocation(5);
        // The primer Tm target is the probe Tm minus the difference, with the difference tolerance
        // as the primer tolerance.
        itsMethylTqPrimerParams.setIdealTm(aMethylTaqMan.getTm() - itsMethylTaqManParam.getMethylTqPrmTmDiff());
        itsMethylTqPrimerParams.setTmTolerance(itsMethylTaqManParam.getMethylTqPrmTmDiffTol());
        // C homology and template structure avoidance are turned off, and the search begins at
        // location 5 from start position 0.
        itsMethylTqPrimerParams.setAvoidCHomology(false);
        itsMethylTqPrimerParams.setAvoidTemplateStruct(false);
        itsMethylTqPrimerParams.setAlternateOligoCount(10000);
        itsMethylTqPrimerParams.setSearchEffort(100);

        com.braderen.common.methylprimer.analysis.MethylTaqManPrimerSearch primerAnalysis =
            new com.braderen.common.methylprimer.analysis.MethylTaqManPrimerSearch( itsSearchPrgModel, (MethylTaqManPrimerParams)itsMethylTqPrimerParams,
                    itsRConds, itsSelSeqInfo, cpGIsland_ConvertedBases, originalSeq, 0, new HomologyAvoidRegions(),
                    new TemplateStruct());

        primerAnalysis.search();
        if (primerAnalysis.getNumErrorMsg() != 0 && itsSearchPrgModel.getContinueSearch()) {
            // Kept so the error record written in manualSearch for an entry without probes carries
            // the primer error.
            itsPrimerErrMessage_EvalProbe = primerAnalysis.getErrorMsg();
            saveMethylTaqManPrimerErrResult( itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
                    primerAnalysis.getErrorMsg(), searchType);
        }
        // May be empty; the caller passes it on to group without checking.
        return primerAnalysis.getPairs();
     }

    /*
     * Searches MethylTaqMan probes between the primers of the given primer pair.
     */
     private List searchTaqMan(String cpGIsland_ConvertedBases, String originalSeq,
             PrimerPair aPrimerPair, int searchIndex, int searchType) {

        Primer forPrimer = aPrimerPair.getSensePrimer();
        Primer revPrimer = aPrimerPair.getAntiSensePrimer();
        int senseStart = forPrimer.getstartPos();
        int antiSenseStart = revPrimer.getstartPos();

        // Stores the sense and antisense primer start positions as the probe range for this
        // entry's index.
        itsMethylTaqManParam.getStartRange()[searchIndex] = senseStart;
        itsMethylTaqManParam.getEndRange()[searchIndex] = antiSenseStart;

        // Probe Tm is derived from the mean primer Tm
        float meanPrimerTm = (forPrimer.getTm() + revPrimer.getTm()) / 2.0F;
        float halfPrimerTmDiff = Math.abs(forPrimer.getTm() - revPrimer.getTm()) / 2.0F;
        float idealTm = meanPrimerTm + itsMethylTaqManParam.getMethylTqPrmTmDiff();
        float tmTolerance = halfPrimerTmDiff + itsMethylTaqManParam.getMethylTqPrmTmDiffTol();
        itsMethylTaqManParam.setIdealTm(idealTm);
        itsMethylTaqManParam.setTmTolerance(tmTolerance);

        com.braderen.common.methyltaqman.analysis.MethylTaqManSearch taqManAnalysis =
            new com.braderen.common.methyltaqman.analysis.MethylTaqManSearch(cpGIsland_ConvertedBases, originalSeq, new Snp(),
                    itsSearchPrgModel, itsMethylTaqManParam, itsRConds, itsSelSeqInfo, searchIndex, new HomologyAvoidRegions());

        taqManAnalysis.search();
        // An error is counted and saved only while the search continues; the list is returned
        // either way.
        if ( itsSearchPrgModel.getContinueSearch() && taqManAnalysis.getNumErrorMsg() != 0) {
            itsSearchPrgModel.incrementNumErrorMsgs(1);
            saveMethylTaqManErrorResult( itsSelSeqInfo.getSeqNo(), itsSelSeqInfo.getTableIndex(),
                    taqManAnalysis.getErrorMsg(), false, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF], searchType);
        }
        return taqManAnalysis.getMethylTaqMans();
     }

    /*
     * Associate MethylTaqMan with primer pair, performs tm check and distance check
     * from start point of primer pair.  
     */
     private boolean groupManualTqPrimer(List primerList, List tqList) {

        // Holds only index 0, so every pair after the first is nulled below.
        TreeSet allUsedPrimerSet = new TreeSet();
    
        TreeSet tqtreeSet = new TreeSet();
    
        int cntTaqGroup = 0;
        // Only the first probe and the first pair are tested; both lists must be non-empty.
        MethylTaqMan aMethylTaqMan = (MethylTaqMan) tqList.get(cntTaqGroup);
        PrimerPair aPrimerPair = (PrimerPair) primerList.get(cntTaqGroup);
        
        // Try to associate the MethylTaqMan to the primer pair
        boolean isPass = isTaqPrimerAssociate( aMethylTaqMan, aPrimerPair);
        
        // The evaluated primer pair is always kept with the probe
        tqtreeSet.add( new Integer(cntTaqGroup));
        aMethylTaqMan.setPrimerIndexSet( tqtreeSet);
    
        allUsedPrimerSet.add( new Integer( cntTaqGroup));
        cntTaqGroup++;
        
        // put the useless primer pair into null
        for ( int k = 0; k < primerList.size(); ++k) {
            Integer iK = new Integer(k);
            if ( ! allUsedPrimerSet.contains( iK)){
                primerList.set( k, null);
            }
        }
        return isPass;
    }
    
    /**
     * Check for TM of MethylTaqMan probe with primers
     * Calls isPassInMux for checking dimer condition.
     */
     private boolean isTaqPrimerAssociate( MethylTaqMan aMethylTaqMan, PrimerPair aPrimerPair) {
        
        // Get necessary infomation
        Primer forPrimer = aPrimerPair.getSensePrimer();
        Primer revPrimer = aPrimerPair.getAntiSensePrimer();
        
        // Same tests as group, except the maximum distance is fixed at 250 and no failure counters
        // are updated.
        String taqManBase = aMethylTaqMan.getBases();
        
        float minTm = aMethylTaqMan.getTm() - itsTmDiff - itsTmTolerance;
        float maxTm = aMethylTaqMan.getTm() - itsTmDiff + itsTmTolerance;
        int primerTaqManMinDist = itsMethylTaqManParam.getMinPriMethylTqDiff();
        // Fixed upper distance used instead of the maximum from the probe parameters.
        int primerTaqManMaxDist = 250;
        
        boolean isPass = true;
        if ( ! (forPrimer.getTm() >= minTm
                && forPrimer.getTm() <= maxTm
                && revPrimer.getTm() >= minTm
                && revPrimer.getTm() <= maxTm)){
            isPass = false;
        }
        else {
            int primerStart = revPrimer.getstartPos() - revPrimer.getLength();
            int primerEnd = forPrimer.getstartPos() + forPrimer.getLength();
            
            // Check the distance between the MethylTaqMan/primer
            isPass  = false;
            // Same distance rules as group: types 0, 2 and 3 need the probe after the forward
            // primer and before primerStart, types 1, 4 and 5 the mirror, and other types fail.
            switch (aMethylTaqMan.getType()) {
            	
            	case 0:
            	case 2:
            	case 3:
            		 if (aMethylTaqMan.getstartPos() - primerEnd >= primerTaqManMinDist
                                    && aMethylTaqMan.getstartPos() - primerEnd <= primerTaqManMaxDist
                                    && primerStart >= aMethylTaqMan.getstartPos() + aMethylTaqMan.getLength()) {
                                    isPass = true;
                         }
                     break;
                 case 1:
                 case 4:
                 case 5:
                	if (primerStart - aMethylTaqMan.getstartPos() >= primerTaqManMinDist
                             && primerStart - aMethylTaqMan.getstartPos() <= primerTaqManMaxDist
                             && primerEnd <= aMethylTaqMan.getstartPos() - aMethylTaqMan.getLength()) {
                             isPass = true;
                 }
                 break;
            }
                        
            // The dimer check runs only when Tm and distance passed.
            if ( isPass) {
                // Check cross dimer
                isPass = isPassInMux( taqManBase, forPrimer.getBases(), 
						revPrimer.getBases());
            }
        }
        
        return isPass;
        
    }
     
     /**
     * Sets all the int value related to error condition to zero.
     *
     */
     private void zeroFailuerCount() {
        // The island counter is reset too, though genSearchErrStr does not report it.
        itsFailInTMMatch = 0;
        itsFailInTqPriDist = 0;
        itsFailInTQPriCD = 0;
        itsRejectedTaqGroup=0;
        itsFailToLieOnIsland = 0;
        
     }

     
     /**
     * Forms the error message for searching not successful or reason for not getting results
     * @param errorMsg
     * @return
     */
    protected String formaSearchErrMsg (String errorMsg){
        
        // genSearchErrStr runs first because it adds this entry's counters to itsRejectedTaqGroup;
        // with 3 Tm and 2 distance failures the result is " No X found: 5 rejected (  Tm Mismatch:
        // 3  Distance: 2 )".
        String errString = genSearchErrStr();
        StringBuffer buffer = new StringBuffer(" No ");
        
        buffer.append( errorMsg);
        buffer.append( " found: ");

        // Without any rejection the text ends after "found: " and contains no parenthesis, which
        // getSelectedSequenceErrorsStatus treats as no detailed error.
        if ( itsRejectedTaqGroup > 0){
            buffer.append( itsRejectedTaqGroup);
            buffer.append( " rejected (")
                    .append(errString)
                    .append( " )");
        }
        return buffer.toString();  
    }
    
    /**
     * Forms a message of all the errors possible  in searching or the reason of not getting results.
     * @return
     */
    protected String genSearchErrStr(){
        
    	StringBuffer buffer = new StringBuffer();
        // Sums the three group counters and adds them to the running total, so calling this twice
        // for one entry counts its failures twice.
        int localcount = itsFailInTMMatch + itsFailInTqPriDist + itsFailInTQPriCD;
        
        itsRejectedTaqGroup += localcount;
    
        if ( localcount > 0){
             
            if ( itsFailInTMMatch > 0){
                buffer.append( "  Tm Mismatch: "+itsFailInTMMatch);
            }

            if ( itsFailInTqPriDist > 0){
                buffer.append( "  Distance: "+itsFailInTqPriDist);
            }

            if ( itsFailInTQPriCD > 0){
                buffer.append( "  Cross Dimer: "+itsFailInTQPriCD);
            }
        }
        return buffer.toString();   
    }
    /**
     * Halves the probe's rating, e.g. 8.0 becomes 4.0.
     */
    private void updateRatingToPoor( MethylTaqMan aTqMan) {
        float oldRating = aTqMan.getRating() / 2.0F;
        aTqMan.setRating( oldRating);
    }
    /**
     * Converts every C that is not followed by G into T.
     * @param seq the sequence
     * @return the converted sequence
     */
     public String convertCBasesToT( String seq) {
        // Changes uppercase C to T unless the next base is G; a final C is kept, so "ACGCAC"
        // becomes "ACGTAC".
        StringBuffer newSeq = new StringBuffer( seq);
        
        for ( int j = 0; j < newSeq.length(); ++j) {
        	
            if ( newSeq.charAt(j) == 'C'
                    && (j != newSeq.length() - 1)
                    && newSeq.charAt( j + 1) != 'G') {
                
            	newSeq.setCharAt( j, 'T');
            }
        }
        return newSeq.toString();
    }
    
    /**
     * Check if Probe -Primer pair lies on a CpG Island
     * @param pp
     * @return
     */
    private boolean isOnCpGIsland( PrimerPair pp) {
         
        // True when the sense primer start and antisense primer start both fall inside one island,
        // bounds included; an empty island list gives false.
        List islandList = DBModuleFactory.getCpGIslandModuleInstance().
        			getCpGIslandList(itsSelSeqInfo.getSeqNo());
        Iterator it = islandList.iterator();
        boolean success = false;
        CpGIsland island = null;
        int primerStart = pp.getSensePrimer().getstartPos();
        int primerEnd = pp.getAntiSensePrimer().getstartPos();
        
         while( it.hasNext()) {
 
            island = (CpGIsland)it.next();
            if (primerStart >= island.getStartPosition() && 
               	primerEnd <= island.getEndPosition()) {
                
            	success = true;
                break;
            }
        }
        return success;
    }
      
	/**
	 * @return true, if an error status of the selected sequences contains a rejection detail
	 */
	private boolean getSelectedSequenceErrorsStatus ( List selSeq ){
		List statusList = new ArrayList();
		Iterator iter = selSeq.iterator();
        String errStatus = null;
        boolean hasError = false;
        int[] strandType = null;
        
        // itsParameter is null in evaluation mode, so the strand types come from the evaluation
        // parameters there.
        if(itsParameter!=null){
        	strandType = itsParameter.getMethylatedSearchType();
        }
        else{
        	strandType = itsEvalTqSrchParam.getMethylatedSearchType();
        }
		int seqNo = -1;
		// Stops collecting when the user cancels, so later sequences are not checked.
		while( iter.hasNext()  && itsSearchPrgModel.getContinueSearch() ){
            seqNo = ( (SelectedSeqInfo) iter.next() ).getSeqNo();
            for( int i = 0; i < strandType.length; i++ ){
				errStatus = DBModuleFactory.getCpGIslandModuleInstance().
											getMethyLightAssayErrorStatus( seqNo, strandType[i] );
				// Null and empty error texts are skipped; every other text is kept for the check
				// below.
				if( errStatus != null && !errStatus.equals("") ){
					statusList.add( errStatus );
				}
            }
		}
		Iterator iterator = statusList.iterator();
		while( iterator.hasNext() ){
			errStatus = (String) iterator.next();
			// A '(' marks a message built by formaSearchErrMsg with a rejection breakdown, which
			// turns the error hint on.
			if( errStatus != null && errStatus.indexOf( '(' ) != -1 ){
				hasError = true;
			}
		}
		return hasError;
	}
}
