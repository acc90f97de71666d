package com.braderen.oligoproject.scorpion.manager;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.analysis.ManualPrimerSearch;
import com.braderen.common.primer.analysis.SnpPrimerSearch;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.common.primer.data.ScorpionPrimerParams;
import com.braderen.common.scorpion.ScorpionBundle;
import com.braderen.common.scorpion.analysis.ScorpionAnalysis;
import com.braderen.common.scorpion.data.EvaluateScorpionSearchParams;
import com.braderen.common.scorpion.data.SNPScorpionPair;
import com.braderen.common.scorpion.data.Scorpion;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.common.scorpion.data.ScorpionProbeTargetHybrid;
import com.braderen.common.scorpion.data.ScorpionSearchParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.scorpion.database.ScorpionModule;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.table.TableModel;

public class ScorpionSearchManager extends OligoAnalysisManager
{
  // scorpion analysis used in manual search
  private ScorpionAnalysis itsScorpAnalysis;

  // counters for the failure reasons
  private int itsFailInTMMatch = 0 ;
  private int itsFailInTqPriDist = 0;
  private int itsFailInTQPriCD = 0;

  private int itsRejectedScorGroup  = 0 ;

  // members for rating the oligos.
  private float itsSenseDemeritLimit = 0;
  private float itsAntiSenseDemeritLimit = 0;

  //indicates numerror(1 or 0) of msgs
  private int itsNumErrorMsg = 1;

  private ScorpionSearchParams itsLastScorpSearchParams;
  private ScorpionSearchParams itsParameter;
  private EvaluateScorpionSearchParams itsEvalScorpSrchParam;
  private ScorpionPrimerParams itsScorpPrimerParams;
  private ScorpionProbeParameters itsScorpProbeParams;

  // fail type.
  private int itsFailType;

  //list containing primer status list
  private List itsPrimerStatusList = new ArrayList();

  private float itsCDimerDgLimit; // dimer calculation members

  private ThermoCalculator itsAnalysis;

  private float itsTmDiff , itsTmTolerance, itsTmDiffLimit= 0.0F;

  List itsPrimerSeqList, itsSequencePrimerList;

  Set itsPrimerPairSet = new HashSet();  //set of primer pairs on seq
  List itsBcnPrimerList = new ArrayList();                //primer pair groups of the beacons on seq
  List itsPrimerPairResultList = new ArrayList();         //list of primer pairs on seq
  List itsBeaconResultList = new ArrayList();             //list of beacons on seq

  private int itsStartPos, itsEndPos;

  public final int SYBR_PARAM = 1;

  private int itsNumOutputPairs = 0;
  private int itsFailedPairTmMismatch = 0;
  private int itsFailedProductLen = 0;
  private int itsFailedPairHiTaOpt = 0;
  private int itsFailedPairLoTaOpt = 0;
  private int itsFailedAmpliconN = 0;
  private int itsFailedCrossDimer = 0;
  private int itsFailedPairBeaconRegion =0;
  private int itsFailedPairSYBRRegion =0;
  private int itsFailedHiTa;
  private int itsFailedLoTa;
  private int itsFailedPos;
  private int itsFailedRun;
  private int itsFailedAmbig;
  private int itsFailedHpin;
  private int itsFailedDimer;
  private int itsFailedHiTm;
  private int itsFailedLoTm;
  private int itsFailedGCClamp;
  private int itsFailed3EndDG;
  private int  itsFailedSecStruct;
  private int  itsFailedPairSecRegion;
  private int  itsFailedAvoidRegion;
  private int  itsNumSensePrimer;
  private int  itsNumAntiSensePrimer;

  // To save error /warning in specific format.
  protected DecimalFormat itsDf0;
  protected DecimalFormat itsDf1;
  protected DecimalFormat itsDf2;

  private boolean isInHomologyRegion =false;
  private boolean isInSecondaryRegion=false;

  private int itsRejectedPTHCount=0 ;

  // The Constructor.
  public ScorpionSearchManager( List selectedSeqInfoList, SearchProgressModel aSearchPrgModel
      , ReactionConditions aRCond, TableModel aTableModel, int analysisType
      , ScorpionSearchParams searchParams)
  {
    super(selectedSeqInfoList, aSearchPrgModel, aRCond, aTableModel, analysisType) ;
    itsParameter = searchParams;
    itsScorpProbeParams = itsParameter.getScorpionProbeParameters();
    itsScorpPrimerParams = itsParameter.getScorpionPrimerParams();
    itsAnalysis = new ThermoCalculator(itsRConds);
    // The cross dimer limit is stored negated, so a setting of 9 becomes -9. isPassInMux passes a
    // dimer DG at or above it, so -7.5 passes and -10 fails.
    itsCDimerDgLimit = -itsScorpProbeParams.getCrossDimerDGlimit() ;

    // The one-decimal and two-decimal patterns drop trailing zeros, so 2.50 prints as "2.5" and
    // 3.0 prints as "3".
    itsDf0 = new DecimalFormat("###0;-##0");
    itsDf1 = new DecimalFormat("###0.#;-##0.#");
    itsDf2 = new DecimalFormat("###0.##;-##0.##");

  }


  public ScorpionSearchManager( List selectedSeqInfoList, SearchProgressModel aSearchPrgModel,
        ReactionConditions aRCond, TableModel aTableModel, int analysisType
      , ScorpionSearchParams searchParams, Map primerPairMap)
  {
    super(selectedSeqInfoList, aSearchPrgModel, aRCond, aTableModel, analysisType) ;
    itsParameter = searchParams;
    itsScorpProbeParams = itsParameter.getScorpionProbeParameters();
    itsScorpPrimerParams = itsParameter.getScorpionPrimerParams();
    itsLastScorpSearchParams = readScorpionParams();
    itsLastScorpSearchParams.getScorpionProbeParameters().setEMailAdd(itsScorpProbeParams.getEMailAdd());
    itsAnalysis = new ThermoCalculator(itsRConds);
    itsCDimerDgLimit = -itsScorpProbeParams.getCrossDimerDGlimit() ;

    if(itsScorpPrimerParams.isImportPrimers())
    {
      // Here the map entry under 1 is a list whose first element is the imported primer list. The
      // evaluation constructor instead reads the map entry as the primer list itself.
      itsSequencePrimerList = (List)primerPairMap.get(new Integer(1));
      itsPrimerSeqList = (List)itsSequencePrimerList.get(0);
    }

    itsDf0 = new DecimalFormat("###0;-##0");
    itsDf1 = new DecimalFormat("###0.#;-##0.#");
    itsDf2 = new DecimalFormat("###0.##;-##0.##");

  }


  public ScorpionSearchManager( List selectedSeqInfoList, SearchProgressModel aSearchPrgModel,
        ReactionConditions aRCond, TableModel aTableModel, int analysisType
      , EvaluateScorpionSearchParams evalSrchParam, Map primerPairMap)
  {
    super(selectedSeqInfoList, aSearchPrgModel, aRCond, aTableModel, analysisType) ;
    itsEvalScorpSrchParam = evalSrchParam;
    itsScorpProbeParams = itsEvalScorpSrchParam.getScorpionProbeParameters();
    itsScorpPrimerParams = itsEvalScorpSrchParam.getScorpionPrimerParameters();
    itsLastScorpSearchParams = readScorpionParams();
    itsLastScorpSearchParams.getScorpionProbeParameters().setEMailAdd(itsScorpProbeParams.getEMailAdd());
    itsAnalysis = new ThermoCalculator(itsRConds);
    itsCDimerDgLimit = -itsScorpProbeParams.getCrossDimerDGlimit() ;

    if(itsScorpPrimerParams.isImportPrimers())
    {
      itsPrimerSeqList = (List)primerPairMap.get(new Integer(1));
    }

    itsDf0 = new DecimalFormat("###0;-##0");
    itsDf1 = new DecimalFormat("###0.#;-##0.#");
    itsDf2 = new DecimalFormat("###0.##;-##0.##");

  }

  //read the parameters of the previous scorpion search.
  private ScorpionSearchParams readScorpionParams()
  {
    // Any failure while reading leaves the parameters null, and a fresh parameter object is
    // returned.
    ScorpionSearchParams oldSearchParams = null;
    String newQuery = "" ;

    try
    {
      String lQuery = PAppDataBase.getQueryManager().getQuery ( "PRIMERPARAMETERS", "GET_RESULT_ON_SCORPION_SEQNO_QRY");

      HashMap values = new HashMap();

      // The previous parameters are looked up for the first selected sequence only, with mode type
      // 10 and analysis type 0. Column 2 holds the stored object.
      int seqNo = ((SelectedSeqInfo)itsSelSeqInfoList.get(0)).getSeqNo();

      values.put ( "#SEQNO#", seqNo+ "" );
      values.put ( "#MODETYPE#", "10" );
      values.put ( "#ANALYSISTYPE#", "0" );
      newQuery = PAppDataBase.getQueryManager().getQuery ( lQuery, values);

      ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(newQuery);

      if( resultSet.next() )
      {
        oldSearchParams = (ScorpionSearchParams) resultSet.getObject(2);
      }
    }
    catch(Exception e)
    {
    }
    if(oldSearchParams == null)
    {
      // if the parameter does not exist then create the new parameters.
      oldSearchParams = new ScorpionSearchParams();
    }
    return oldSearchParams;
  }


  // Over ride execute method.
  public void execute ()
  {
    try
    {
      // Analysis type 0 runs the full search and 1 runs the manual one; any other value does
      // nothing.
      switch(itsAnalysisType)
      {
        case IAppParameters.SCORPION_SEARCH:
        {
          search ();
        }
          break;
        case IAppParameters.MANUAL_SCORPION_SEARCH:
          manualScorpionSearch ();
          break;
      }
    }
    catch ( Exception ex )
    {
      ex.printStackTrace ();
      itsSearchPrgModel.setDone ();
    }
  }

  public void search() throws Exception
  {
    String lSeqInService = getSeqFromDB(itsSelSeqInfo.getSeqNo()) ;
    if(itsScorpPrimerParams.isImportPrimers())
    {
      // With imported primers the probe search range is narrowed to the span of the imported
      // pairs.
      setRange(itsPrimerSeqList);
      itsScorpPrimerParams.setImportPrimers(true);
      itsScorpProbeParams.setProbeStartRange(itsStartPos);
      itsScorpProbeParams.setProbeEndRange(itsEndPos);
    }

    ScorpionAnalysis lScorpionSearch = new ScorpionAnalysis(lSeqInService, getSnpFromDB(itsSelSeqInfo)
          ,itsSearchPrgModel, itsScorpProbeParams ,itsRConds, itsSelSeqInfo, new com.braderen.common.oligo.control.HomologyAvoidRegions() );

    lScorpionSearch.search ();

    // Check for Error message. or cancled by the user.
    if(itsSearchPrgModel.getContinueSearch() && lScorpionSearch.getNumErrorMsg() != 0)
    {
      saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(), lScorpionSearch.getErrorMsg());
      itsSearchPrgModel.incrementNumSeqsProcessed(1);
      itsSearchPrgModel.incrementNumErrorMsgs(1);
      // Initialize the show hint for Error for search action.
      itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
      itsSearchPrgModel.setDone ();
      return ;
    }

    List beaconList = lScorpionSearch.getBeaconResults();

    List lSelSeqInfoList = itsSelSeqInfoList;
    String lDatasFolderPath="";
    ListIterator beaconIterator = beaconList.listIterator();
    itsPrimerPairSet = new HashSet();
    itsBcnPrimerList = new ArrayList();
    SelectedSeqInfo lSelSeqInfo = null;

    // Imported pairs are evaluated with the stored SYBR parameters and grouped against all beacons
    // at once. Beacons without a matching pair are removed inside group.
    if(itsScorpPrimerParams.isImportPrimers() )
    {
      itsScorpPrimerParams.setImportPrimers(true);
      PrimerParameters primerParam = readPrimerSearchParam( SYBR_PARAM );
      ManualPrimerParams tempSYBRPrimerParams = new ManualPrimerParams(primerParam, null);
      tempSYBRPrimerParams.setImportPrimers(true);
      PrimerSearch p = new ManualPrimerSearch(lSeqInService, getSnpFromDB(itsSelSeqInfo), itsSearchPrgModel
          ,tempSYBRPrimerParams, itsRConds, itsSelSeqInfo, itsPrimerSeqList);
      ((ManualPrimerSearch)p).run();
      // Copy the demerit values to local demerit to calculate limit for unselected candidates.
      itsSenseDemeritLimit = ((ManualPrimerSearch)p).getSenseDemeritLimit();
      itsAntiSenseDemeritLimit = ((ManualPrimerSearch)p).getAntiSenseDemeritLimit();

      List primers = p.genResultData();
      itsPrimerPairSet.addAll(primers);
      group(primers,beaconList,false);
      if(beaconList.isEmpty())
      {
        String errMsg = formaSearchErrMsg("Probe primer group");
        saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(), errMsg);
        // Save no beacon search status and msg in DB.
        itsSearchPrgModel.incrementNumSeqsProcessed(1);
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
        itsSearchPrgModel.setDone ();
        return ;
      }
      // The order matters. createBeaconPrimerList reads pairs by the indices set in group, which
      // only match while the nulls are still in place. updatePrimerList then removes the nulls,
      // and updateBcnPrimerIndex rewrites the indices into the order of the pair set.
      createBeaconPrimerList(primers, beaconList);
      updatePrimerList(primers);
      updateBcnPrimerIndex(beaconList);
    }
    else
    {
      TemplateStruct template = new TemplateStruct();
      if ( itsScorpPrimerParams.isAvoidTemplateStruct() )
      {
        template = DBModuleFactory.getTemplateStructModule ().getResult ( itsSelSeqInfo.getSeqNo () );
      }

      List avoidList = new ArrayList ();
      if ( itsScorpPrimerParams.isAvoidCHomology() )
      {
        avoidList = DBModuleFactory.getBlastModuleInstance ().getCHomologySeqList (itsSelSeqInfo.getSeqNo ());
      }
      AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();
      avoidRegions.addAvoidedRegions(0,avoidList);

      // The progress step splits roughly a fifteenth of the sequence length across the beacons, so
      // a 3000-base sequence with 10 beacons gives 20 per beacon. An empty beacon list makes this
      // division throw, and execute catches and prints the exception.
      int prgStepValue = itsSelSeqInfo.getSeqLength()/(15*beaconList.size());
      PrimerSearch primer = new SnpPrimerSearch(lSeqInService, getSnpFromDB(itsSelSeqInfo)
          ,itsSearchPrgModel, itsScorpPrimerParams, itsRConds, itsSelSeqInfo, avoidRegions, template);

      // A new primer finder is created for every beacon, so the failure counters of each run are
      // separate and are summed in calculateErrorProps.
      while(beaconIterator.hasNext())
      {

        itsSearchPrgModel.updateCurrentValue(prgStepValue);
        primer = new SnpPrimerSearch(lSeqInService,getSnpFromDB(itsSelSeqInfo), itsSearchPrgModel
            ,itsScorpPrimerParams, itsRConds, itsSelSeqInfo, avoidRegions, template);
        Beacon beacon = (Beacon)beaconIterator.next();
        ((SnpPrimerSearch)primer).runBeaconSearch(beacon);
        itsSenseDemeritLimit = ((SnpPrimerSearch)primer).getSenseDemeritLimit();
        itsAntiSenseDemeritLimit = ((SnpPrimerSearch)primer).getAntiSenseDemeritLimit();
        List primers = primer.genResultData();
        //two beacons are grouped with the same primer pairs for this search type
        if(lScorpionSearch.getSearchMode() == 2)
          group(primers,beacon,(Beacon)beaconIterator.next());
        else
          group(primers,beacon);
        
        if(primers.isEmpty())
        {
          calculateErrorProps((SnpPrimerSearch)primer);
          // With two beacons consumed, remove() drops the second. previous() then moves back to
          // the first so it can be removed too.
          beaconIterator.remove();
          //remove the second beacon of the group as well
          if(lScorpionSearch.getSearchMode() == 2)
          {
            beaconIterator.previous();
            beaconIterator.remove();
          }
        }
        else
        {
          itsPrimerPairSet.addAll(primers);
          // A group of two beacons adds the same pair list twice, so itsBcnPrimerList stays
          // parallel to the beacon list, one entry per beacon.
          itsBcnPrimerList.add(primers);
          //the second beacon of the group gets the same primer pairs
          if(lScorpionSearch.getSearchMode() == 2)
          {
            itsPrimerPairSet.addAll(primers);
            itsBcnPrimerList.add(primers);
          }
        }
      }

      // The detailed primer failure message is saved only when no beacon got primers and the error
      // flag was never cleared.
      if(itsBcnPrimerList.isEmpty() && (itsNumErrorMsg != 0))
      {
        String errMsg = setErrorProperties();
        saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(),errMsg);
        itsSearchPrgModel.incrementNumSeqsProcessed(1);
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
        itsSearchPrgModel.setDone ();
        return ;
      }

      // This is reached when beacons failed but the error flag was cleared, leaving the generic
      // grouping message.
      if(beaconList.isEmpty())
      {
        String errMsg = formaSearchErrMsg("Probe primer group");
        saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(),errMsg);
        itsSearchPrgModel.incrementNumSeqsProcessed(1);
        // search errors
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
        itsSearchPrgModel.setDone ();
        return ;
      }
      updateBeaconRating(beaconList);
    }

    boolean isFailedToFindScorpion=false;
    List scorpionList = null;
    if(!beaconList.isEmpty())
    {
      int numBeaconsPassPrimPairMatchFilter = beaconList.size();
      scorpionList = lScorpionSearch.analyzeWithPrimers(beaconList,itsBcnPrimerList, itsPrimerPairSet,
          itsSenseDemeritLimit,itsAntiSenseDemeritLimit);

      if(scorpionList.isEmpty())
      {
        // Every beacon that passed the primer-pair filter counts as rejected by structure when no
        // scorpion comes back.
        String errMsg = "No Scorpion found: "+numBeaconsPassPrimPairMatchFilter+" rejected (Structure: "+numBeaconsPassPrimPairMatchFilter+")";
        saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(),errMsg);
        itsSearchPrgModel.incrementNumSeqsProcessed(1);
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
        itsSearchPrgModel.setDone ();
        return ;
      }

      updateBcnPrimerIndex(beaconList);
      updateBeaconPrimerList(scorpionList, beaconList);
      genFinalResultList(scorpionList);
      // This removes duplicates and sorts the scorpions, so index 0 is the one selected below.
      getUniqueScorpion(scorpionList);

      String seqStatus = ((Scorpion)scorpionList.get(0)).getStatus();
      String primerStatus = ((Scorpion)scorpionList.get(0)).getPrimerPair().getStatus();

      //select the best scorpion, for SNP scorpions also its pair
      Scorpion selScor = (Scorpion)scorpionList.get(0);
      selScor.setChecked(IAppParameters.CHECKED);
      selScor.getBeacon().setChecked(IAppParameters.CHECKED);
      ((PrimerPair)itsPrimerPairResultList.get(itsPrimerPairResultList.indexOf(selScor.getPrimerPair()))).setChecked(IAppParameters.CHECKED);

      boolean isSNP = false;
      // Types 2 and 4 are SNP scorpions, stored as consecutive pairs, so index 1 is the partner of
      // index 0 and is selected too.
      if(selScor.getType() == 2 || selScor.getType() == 4)
      {
        isSNP = true;
        selScor = (Scorpion)scorpionList.get(1);
        selScor.setChecked(IAppParameters.CHECKED);
        selScor.getBeacon().setChecked(IAppParameters.CHECKED);
      }

      //probe-target hybrids
      List ListOfPTH = new ArrayList();
      boolean isPTHDG_InRange = false; //to confirm whether any scorpion within input "PTH DG" specified.

      boolean doCalculateDG = itsScorpProbeParams.isToCalculateDG();
      //check PTH DG range.
      if(doCalculateDG)
      {
        // The PTH list is filtered in place and then decides which scorpions stay.
        ListOfPTH = lScorpionSearch.analyzeScorpions(scorpionList, itsSelSeqInfo.getSeqNo() );
        if(!isSNP)
          isPTHDG_InRange = updateScorpPTHList(ListOfPTH);
        else
          isPTHDG_InRange = updateScorpPTHList_Snp(ListOfPTH);
      }

      if(isPTHDG_InRange)
      {
        // Only scorpions whose beacon and pair numbers match a surviving PTH are kept. The numbers
        // come from genFinalResultList, so that must run first.
        scorpionList = updateScorpionListForPTH(ListOfPTH, scorpionList);
        updateListsForPTH(ListOfPTH,scorpionList,isSNP);
      }

      PApplication.itsSeqModule.updateSearchStatus(itsSelSeqInfo.getSeqNo(),"SCORPIONPRIMERSEARCHSTATUS", primerStatus);
      PApplication.itsSeqModule.updateSearchStatus(itsSelSeqInfo.getSeqNo(),"SCORPIONSEARCHSTATUS", seqStatus);

      // Update the result in the table as well.
      itsTableModel.setValueAt(primerStatus,itsSelSeqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
      itsTableModel.setValueAt(seqStatus,itsSelSeqInfo.getTableIndex(),GUIConstants.SCORPION_COLUMN_INDEX);

      // The scorpions, pairs, beacons and reaction conditions are stored under the sequence
      // number. Mode 13 is the reaction-condition slot used here.
      DBModuleFactory.getScorpBeaconModuleInstance().add(scorpionList, itsSelSeqInfo.getSeqNo());
      DBModuleFactory.getScorpionPrimerModuleInstance().add(itsPrimerPairResultList, itsSelSeqInfo.getSeqNo());
      DBModuleFactory.getScorpBeaconModuleInstance().addBeacon(itsBeaconResultList,itsSelSeqInfo.getSeqNo());
      DBModuleFactory.getRCondModuleInstance().add(itsSelSeqInfo.getSeqNo(),13,itsRConds);

      //refresh the feature usage of the sequence.
      DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(itsSelSeqInfo.getSeqNo(), 0);
      DBModuleFactory.getSeqFeatureModule().saveFeatureUsageResults(-1, itsSelSeqInfo.getSeqNo(), 0);

      if( doCalculateDG && isPTHDG_InRange)
      {
        DBModuleFactory.getScorpBeaconModuleInstance().addScorpPTH(ListOfPTH,itsSelSeqInfo.getSeqNo());
        // update the status of ScorpPTH msg or error, if any, & if oligo is good, then set PTHsearchStatus flag as blank
        saveScorpPTHErrorResult(itsSelSeqInfo.getSeqNo(),"");
      }       
      else if(!doCalculateDG )// set flag of first PTH as blank when dont want to calculate PTH
        saveScorpPTHErrorResult(itsSelSeqInfo.getSeqNo()," ");
      else if(!isPTHDG_InRange)
      {
        String stringErrMsg = genPTHErrMessage("Probe-Target hybrid");
        //save the PTH error
        saveScorpPTHErrorResult(itsSelSeqInfo.getSeqNo(),stringErrMsg);
        // An out-of-range PTH still saves the scorpion results above but counts as a failed
        // sequence.
        isFailedToFindScorpion=true;
      }

      // save parameterss used for scorpion search
      saveScorpionParameters(itsSelSeqInfo.getSeqNo(),0);

      saveBlastParametersUsage(itsSelSeqInfo.getSeqNo());
    }
    else
    {
      isFailedToFindScorpion = true;
    }

    if(isFailedToFindScorpion)
    {
      itsSearchPrgModel.incrementNumErrorMsgs(1);
    }
    itsSearchPrgModel.incrementNumSeqsProcessed(1);
    // Initialize the show hint for Error for search action.
    itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
    itsSearchPrgModel.setDone ();
  }

  private void saveBlastParametersUsage( int seqNo )
  {
    // Usage is always cleared first and re-added only when homology regions were avoided, so the
    // stored flag matches this search.
    DBModuleFactory.getBlastParameterModule().deleteUsage(seqNo, 0);
    if(itsScorpPrimerParams.isAvoidCHomology())
    {
    // Update blast parameter usage status.
      DBModuleFactory.getBlastParameterModule().addUsage(seqNo, 0);
    }
  }

  public void manualScorpionSearch()
  {
    try
    {
      Thread.sleep(200);
      manualSearch ();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    // Initialize the show hint for Error for search action.
    itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
    itsSearchPrgModel.setDone ();
  }

  private void manualSearch()
  {
     // The first selected sequence is the only one processed. lSeqInService is read before
     // itsSelSeqInfo is reassigned, so it comes from the sequence set earlier.
     itsSelSeqInfoList = getSelSeqInfoList();
     int numSelSeqs = itsSelSeqInfoList.size() ;
     int analysisType = IAppParameters.MANUAL_SCORPION_SEARCH;
     int selectedIndex = 0;
     String lSeqInService = getSeqFromDB(itsSelSeqInfo.getSeqNo()) ;
     itsSelSeqInfo = (SelectedSeqInfo)itsSelSeqInfoList.get(0);
     setSelectedSeqInfo(itsSelSeqInfo);
     List ePrimer = new ArrayList();
     List eScorpion = new ArrayList();

    // evaluate the given primer pair.
    if(itsEvalScorpSrchParam.isEvalPPair())
    {
      ePrimer = evaluatePrimer(lSeqInService);
      //stop when nothing was found or the search was cancelled
      if(!checkForSearchStatus(ePrimer))
      {
        return ;
      }
    }

    // create a Scorpions  object from the beacon values.
    if(itsEvalScorpSrchParam.isEvalBeacon())
    {
      PrimerPair pPair = null;
      if(itsEvalScorpSrchParam.isEvalPPair()) pPair = (PrimerPair)ePrimer.get(0);
      eScorpion = evaluateScorpion(lSeqInService,pPair);
      //stop when nothing was found or the search was cancelled
      if(checkForSearchStatus(eScorpion)== false)
      {
        return ;
      }
    }

    // search primer pairs for the beacon.
    if(!itsEvalScorpSrchParam.isEvalPPair())
    {
      ePrimer = searchPrimer(lSeqInService, (Beacon)eScorpion.get(0));
      // Do not execute below statments when , no primer objects are returned.
      //stop when nothing was found or the search was cancelled
      if(checkForSearchStatus(ePrimer)== false)
      {
        return ;
      }
    }

    // search scorpions for the primer pair.
    if(!itsEvalScorpSrchParam.isEvalBeacon())
    {
      eScorpion = searchScorpion(lSeqInService, (PrimerPair)ePrimer.get(0));
      //stop when nothing was found or the search was cancelled
      if(checkForSearchStatus(eScorpion) == false)
      {
        return ;
      }
    }



     //progress step value
     int prgStepValue = itsSelSeqInfo.getSeqLength()/20;
     itsSearchPrgModel.updateCurrentValue(prgStepValue);

    // When both a pair and a beacon are given, only one pair is kept, and a mismatch halves the
    // beacon rating instead of discarding it.
    if (itsEvalScorpSrchParam.isEvalBeacon() && itsEvalScorpSrchParam.isEvalPPair())
    {
      if(!groupManualScorpPrimer(ePrimer,eScorpion)) updateRatingToPoor((Beacon)eScorpion.get(0));
    }
    else group(ePrimer, eScorpion,true);


    boolean isFailedToFindScorpion=false;
    List scorpionList = null;
    List beaconList = null;

    if( !eScorpion.isEmpty() && !ePrimer.isEmpty())
    {
      // Rate the Probes
      updateBeaconRating(eScorpion);
      // Only the first 51 beacons are used. subList is a view, so changes through it reach
      // eScorpion.
      int numOptimum_beacon_list = 51;
      
      beaconList = eScorpion.subList(0, Math.min(numOptimum_beacon_list,eScorpion.size() ));
      createBeaconPrimerList(ePrimer, beaconList);
      updatePrimerList(ePrimer);
      updateBcnPrimerIndex(beaconList);


      //generating scorpion
      scorpionList = itsScorpAnalysis.analyzeWithPrimers(beaconList, itsBcnPrimerList, new HashSet(), itsSenseDemeritLimit, itsAntiSenseDemeritLimit);


      if(scorpionList.isEmpty())isFailedToFindScorpion = true;
    }
    else isFailedToFindScorpion = true;

    if( !isFailedToFindScorpion )
    {
      updateBeaconPrimerList(scorpionList,beaconList);

      //Update the Scorpion result index
      genFinalResultList(scorpionList);

      String seqStatus = ((Scorpion)scorpionList.get(0)).getStatus();
      String primerStatus = ((Scorpion)scorpionList.get(0)).getPrimerPair().getStatus();
      Scorpion selScor = (Scorpion)scorpionList.get(0);
      selScor.setChecked(IAppParameters.CHECKED);
      // The beacon is marked by equality within the beacon list rather than through the scorpion's
      // own reference.
      setBeaconChecked(beaconList,selScor.getBeacon());
      ((PrimerPair)ePrimer.get(ePrimer.indexOf(selScor.getPrimerPair()))).setChecked(IAppParameters.CHECKED);

      boolean isSNP = false;
      if(selScor.getType() == 2 || selScor.getType() == 4 )
      {
        isSNP = true;
        selScor = (Scorpion)scorpionList.get(1);
        selScor.setChecked(IAppParameters.CHECKED);
        selScor.getBeacon().setChecked(IAppParameters.CHECKED);
      }


      // probe-target hybrids
      List ListOfPTH = new ArrayList();
      boolean isPTHDG_InRange = false; //to confirm whether any scorpion within input "PTH DG" specified.

      boolean doCalculateDG = itsScorpProbeParams.isToCalculateDG();

      //check PTH DG range.
      if(doCalculateDG)
      {
        ListOfPTH = itsScorpAnalysis.analyzeScorpions(scorpionList, itsSelSeqInfo.getSeqNo() );
        if(!isSNP)
          isPTHDG_InRange = updateScorpPTHList(ListOfPTH);
        else
          isPTHDG_InRange = updateScorpPTHList_Snp(ListOfPTH);
      }

      if(isPTHDG_InRange)
      {
        scorpionList = updateScorpionListForPTH(ListOfPTH, scorpionList);
        updateListsForPTH(ListOfPTH,scorpionList,isSNP);
      }

      PApplication.itsSeqModule.updateSearchStatus(itsSelSeqInfo.getSeqNo(),"SCORPIONPRIMERSEARCHSTATUS", primerStatus);
      PApplication.itsSeqModule.updateSearchStatus(itsSelSeqInfo.getSeqNo(),"SCORPIONSEARCHSTATUS", seqStatus);


      // Update the result in the table as well.
      itsTableModel.setValueAt(primerStatus,itsSelSeqInfo.getTableIndex(),GUIConstants.PRIMER_COLUMN_INDEX);
      itsTableModel.setValueAt( seqStatus,itsSelSeqInfo.getTableIndex(),GUIConstants.SCORPION_COLUMN_INDEX);
      DBModuleFactory.getScorpBeaconModuleInstance().add(scorpionList, itsSelSeqInfo.getSeqNo());
      DBModuleFactory.getScorpionPrimerModuleInstance().add(itsPrimerPairResultList, itsSelSeqInfo.getSeqNo());
      DBModuleFactory.getScorpBeaconModuleInstance().addBeacon(itsBeaconResultList,itsSelSeqInfo.getSeqNo());
      DBModuleFactory.getRCondModuleInstance().add(itsSelSeqInfo.getSeqNo(),13,itsRConds);

      if( doCalculateDG && isPTHDG_InRange)
      {
        DBModuleFactory.getScorpBeaconModuleInstance().addScorpPTH(ListOfPTH,itsSelSeqInfo.getSeqNo());
        // update the status of ScorpPTH msg or error, if any, & if oligo is good, then set PTHsearchStatus flag as blank
        saveScorpPTHErrorResult(itsSelSeqInfo.getSeqNo(),"");
      }
      else if(!doCalculateDG)// set flag of first PTH as blank when dont want to calculate PTH
        saveScorpPTHErrorResult(itsSelSeqInfo.getSeqNo()," ");
      else if(!isPTHDG_InRange)
      {
        String stringErrMsg = genPTHErrMessage("Probe-Target hybrid");
        // Increment the error messaage.
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        //save the PTH error
        saveScorpPTHErrorResult(itsSelSeqInfo.getSeqNo(),stringErrMsg);
      }
    }
      //Save the error msg and status in the DB for selected row.
      if( isFailedToFindScorpion )
      {
        // Increment the error messaage.
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        String errMsg = formaSearchErrMsg("Probe primer group");
        saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(),errMsg);
      }
    //Save the error msgs
    if ( isInHomologyRegion ) saveEvalOligoErrResult(itsSelSeqInfo.getSeqNo()
                  ,"Primer pair falls in homology region.",analysisType);
    if(isInSecondaryRegion) saveEvalOligoErrResult(itsSelSeqInfo.getSeqNo()
                  ,"Primer pair falls in avoid template region.",analysisType);
    // Update the progress bar usingthe remaing value.
    itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue() - itsSearchPrgModel.getCurrentValue());
    itsSearchPrgModel.incrementNumSeqsProcessed(1);
    itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(itsSelSeqInfoList));
    itsSearchPrgModel.setDone ();
    itsSearchPrgModel.updateCurrentValue(prgStepValue);
  }


  //1. checks whether the list passed to this method has elements
  //2. If list is empty or the search was cancelled, counts an error and ends the search
  //3. returns false in that case

  private boolean checkForSearchStatus( List list)
  {
    //go on only when the list has results and the search is not cancelled
    if(!list.isEmpty() && itsSearchPrgModel.getContinueSearch());
    else
    {
      itsSearchPrgModel.incrementNumSeqsProcessed(1);
      itsSearchPrgModel.incrementNumErrorMsgs(1);
      itsSearchPrgModel.setDone();
      return false;
    }
    return true;
  }


  private List evaluatePrimer( String inputSeq )
  {
    int prgStepValue = itsSelSeqInfo.getSeqLength()/15;
    itsSearchPrgModel.updateCurrentValue(prgStepValue);

    // Primer parameters are taken from the last stored scorpion search, not from the evaluation
    // parameters.
    itsScorpPrimerParams = itsLastScorpSearchParams.getScorpionPrimerParams();
    ManualPrimerSearch p;

    if ( !itsScorpPrimerParams.isImportPrimers() )
    {
      TemplateStruct template = new TemplateStruct();// create dummy template
      AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();

      template = DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());

      List avoidList = new ArrayList();
      try
      {
          avoidList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
      avoidRegions.addAvoidedRegions(0, avoidList);

      String[] tempArr = itsEvalScorpSrchParam.getPPairSeq();
      if (itsEvalScorpSrchParam.isEvalBeacon())
      {
        // When the probe is not output as sense, the two primer sequences are swapped. The stored
        // search's flag decides this when a beacon is evaluated, and the evaluation's own flag
        // decides it otherwise.
        if (!itsLastScorpSearchParams.getScorpionProbeParameters().isOutputSenseProbe())
        {
          String tempStr = "";
          tempStr = tempArr[0];
          tempArr[0] = tempArr[1];
          tempArr[1] = tempStr;
        }
      }
      else
      {
        if (!itsEvalScorpSrchParam.getScorpionProbeParameters().isOutputSenseProbe())
        {
          String tempStr = "";
          tempStr = tempArr[0];
          tempArr[0] = tempArr[1];
          tempArr[1] = tempStr;
        }
      }

      String antiPrimer = CommonUtils.reverseComplement(tempArr[1]);

      // The pair counts as found only when CommonUtils.reverseComplement of the second sequence occurs after the start of
      // the first sequence.
      int index = inputSeq.indexOf(tempArr[0]);
      int start_pos = 0, probe_pos = 0;
      boolean foundTrue = false;

      if (index != -1)
        if (inputSeq.indexOf(antiPrimer, index + 1) != -1) foundTrue = true;
      if (!foundTrue)
      {
        // The end message is suppressed because a dialog reports the failure instead.
        itsSearchPrgModel.setShowEndMsg(false);
        itsSearchPrgModel.setDone();
        MessageDialog.display(PrimerBundle.getValue("BEACON_PAIR_NOT_FOUND"));
        return new ArrayList();
      }


      ManualPrimerParams evaluateOligoParams = new ManualPrimerParams(itsScorpPrimerParams, tempArr);
      p = new ManualPrimerSearch(inputSeq, new Snp()
          ,itsSearchPrgModel, evaluateOligoParams, itsRConds
          , itsSelSeqInfo, avoidRegions, template);
    }
    else
    {
      ManualPrimerParams evaluateOligoParams = new ManualPrimerParams(itsScorpPrimerParams, null);
      p = new ManualPrimerSearch(inputSeq, new Snp()
          ,itsSearchPrgModel, evaluateOligoParams, itsRConds, itsSelSeqInfo, itsPrimerSeqList);
    }

    p.run();

    //save the error message when the evaluation reported one and the search goes on
    if(p.getNumErrorMsg()!=0 && itsSearchPrgModel.getContinueSearch()==true)
      saveScorpionPrimerErrResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(), p.getErrorMsg());


    // Copy the demerit values to local demerit to calculate limit for unselected candidates.
    itsSenseDemeritLimit = p.getSenseDemeritLimit();
    itsAntiSenseDemeritLimit = p.getAntiSenseDemeritLimit();
    List primer = p.genResultData();
    //update progress
    itsSearchPrgModel.updateCurrentValue(prgStepValue);
    //get the search result regarding the homology region fall ie for error msg
    isInHomologyRegion = p.isInHomologyRegion();
    isInSecondaryRegion=p.isInTemplateAvoidRegion();
    return primer;
  }


  private List evaluateScorpion( String inputSeq, PrimerPair primerPair)
  {
    int prgStepValue = itsSelSeqInfo.getSeqLength()/10;
    itsSearchPrgModel.updateCurrentValue(prgStepValue);
    int probeBases = 0;
    if(primerPair != null)
    {
      // With a pair given, all probe parameters come from the last search, except the PTH DG
      // settings taken from the evaluation.
      itsScorpPrimerParams = itsLastScorpSearchParams.getScorpionPrimerParams();
      itsScorpProbeParams = itsLastScorpSearchParams.getScorpionProbeParameters();
      //update with the probe-target hybrid DG settings of the evaluation
      itsScorpProbeParams.setToCalculateDG(itsEvalScorpSrchParam.getScorpionProbeParameters().isToCalculateDG());
      itsScorpProbeParams.setScorpDG_Min(itsEvalScorpSrchParam.getScorpionProbeParameters().getScorpDG_Min());
      itsScorpProbeParams.setScorpDG_Max(itsEvalScorpSrchParam.getScorpionProbeParameters().getScorpDG_Max());
    }
    else
    {
      // Without a pair, the probe-primer distance and tolerance of the current parameters are kept
      // over those of the last search.
      int tmpProbeDist    = itsScorpProbeParams.getProbeScorpPrimerDist();
      int tmpProbeDistTol = itsScorpProbeParams.getProbeScorpPrimerDistTol();

      itsScorpProbeParams = itsLastScorpSearchParams.getScorpionProbeParameters();

      itsScorpProbeParams.setProbeScorpPrimerDist(tmpProbeDist);
      itsScorpProbeParams.setProbeScorpPrimerDistTol(tmpProbeDistTol);

      //update with the probe-target hybrid DG settings of the evaluation
      itsScorpProbeParams.setToCalculateDG(itsEvalScorpSrchParam.getScorpionProbeParameters().isToCalculateDG());
      itsScorpProbeParams.setScorpDG_Min(itsEvalScorpSrchParam.getScorpionProbeParameters().getScorpDG_Min());
      itsScorpProbeParams.setScorpDG_Max(itsEvalScorpSrchParam.getScorpionProbeParameters().getScorpDG_Max());

    }

    List scorp = new ArrayList();
    // The stem length is cut from both ends to leave the probe part. A 30-base beacon with a
    // 5-base stem gives substring(5, 25), 20 bases.
    String probeSeq = itsEvalScorpSrchParam.getBeaconSeq().substring(itsEvalScorpSrchParam.getStemLen(),itsEvalScorpSrchParam.getBeaconSeq().length() - itsEvalScorpSrchParam.getStemLen());
    int index = inputSeq.indexOf(probeSeq);
    // When the probe is not sense, only CommonUtils.reverseComplement of the probe part is looked for.
    if(itsEvalScorpSrchParam.getScorpionProbeParameters().isOutputSenseProbe() == false)
      index = inputSeq.indexOf( CommonUtils.reverseComplement(probeSeq) );
    if(index != -1)
    {
      itsScorpAnalysis = new com.braderen.common.scorpion.analysis.ScorpionBeaconSearch(inputSeq, new Snp(), itsSearchPrgModel
          ,itsScorpProbeParams ,itsRConds, itsSelSeqInfo, itsEvalScorpSrchParam.getBeaconSeq(),itsEvalScorpSrchParam.getStemLen(),primerPair);
      itsScorpAnalysis.search();
      if(itsSearchPrgModel.getContinueSearch() && itsScorpAnalysis.getNumErrorMsg() != 0)
      {
        //update the error count
        itsSearchPrgModel.incrementNumErrorMsgs(1);
        //add the error msg to the corresponding seq.
        saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(), itsScorpAnalysis.getErrorMsg());
      }
      scorp = itsScorpAnalysis.getBeaconResults();
    }
    else
    {
      itsSearchPrgModel.setShowEndMsg(false);
      itsSearchPrgModel.setDone();
      MessageDialog.display(ScorpionBundle.getValue("SCORPION_NOT_FOUND"));
      return new ArrayList();
    }

    itsSearchPrgModel.updateCurrentValue(prgStepValue);

    return scorp;
  }

  // searches the primer pairs for the given beacon
  private List searchPrimer(String inputSeq, Beacon beacon)
  {
    TemplateStruct template = new TemplateStruct();// create dummy template
    AvoidRegions avoidRegions = new com.braderen.common.oligo.control.HomologyAvoidRegions();

    try
    {
        template = DBModuleFactory.getTemplateStructModule().getResult(itsSelSeqInfo.getSeqNo());

        List avoidList = new ArrayList();
        avoidList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(itsSelSeqInfo.getSeqNo());
        avoidRegions.addAvoidedRegions(0, avoidList);
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }

    // These values stay on the shared primer parameter object after this call.
    itsScorpPrimerParams.setAlternateOligoCount(10000);
    itsScorpPrimerParams.setSearchEffort(100);

    SnpPrimerSearch primerFinder = new SnpPrimerSearch(itsSearchPrgModel
        , itsScorpPrimerParams, itsRConds, itsSelSeqInfo, inputSeq, avoidRegions, template);

    primerFinder.runBeaconSearch(beacon);
    itsSenseDemeritLimit = primerFinder.getSenseDemeritLimit();
    itsAntiSenseDemeritLimit = primerFinder.getAntiSenseDemeritLimit();

    // save the error message when the primer search reported one and the search goes on
    if(primerFinder.getNumErrorMsg()!=0 && itsSearchPrgModel.getContinueSearch()==true)
      saveScorpionPrimerErrResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(), primerFinder.getErrorMsg());

    return primerFinder.genResultData();
  }


  private List searchScorpion(String inputSeq, PrimerPair primerPair)
  {
    Primer senseprimer = primerPair.getSensePrimer();
    Primer antiSenseprimer = primerPair.getAntiSensePrimer();
    // The probe range runs from the sense primer start to the antisense primer start.
    itsScorpProbeParams.setProbeStartRange(senseprimer.getstartPos());
    itsScorpProbeParams.setProbeEndRange(antiSenseprimer.getstartPos());
    itsScorpAnalysis = new ScorpionAnalysis(inputSeq, new Snp(), itsSearchPrgModel
        ,itsScorpProbeParams ,itsRConds, itsSelSeqInfo, new com.braderen.common.oligo.control.HomologyAvoidRegions() );
    itsScorpAnalysis.search();
    // Check for Error message. or cancled by the user.
    if(itsSearchPrgModel.getContinueSearch() && itsScorpAnalysis.getNumErrorMsg() != 0)
    {
      itsSearchPrgModel.incrementNumErrorMsgs(1);
      saveScorpionErrorResult(itsSelSeqInfo.getSeqNo(),itsSelSeqInfo.getTableIndex(), itsScorpAnalysis.getErrorMsg());
    }
    return itsScorpAnalysis.getBeaconResults();
  }

// Pairs the primer pairs with the probes.
  private boolean groupManualScorpPrimer(List pPairs, List BeaconsObjList)
  {
    // set of primer pairs used in final pairs.
    Set prim_index = new TreeSet();
    // tempList is a copy taken before grouping.
    List tempList = new ArrayList(pPairs);

    // get the first beacon
    Beacon beaconObj = null;
    TreeSet lTreeSet;
    boolean primerOK = false;
    int index=0;

    beaconObj = (Beacon)BeaconsObjList.get(0);
    // The single-beacon group removes failing pairs from pPairs itself.
    group(pPairs, beaconObj);

    if(pPairs.isEmpty()) // this means fail.
      primerOK = false;
    else  // primers are found.
      primerOK = true;

    // The beacon always gets index 0, even when no pair passed.
    lTreeSet = new TreeSet();
    lTreeSet.add(new Integer(0));
    beaconObj.setPrimerIndexSet(lTreeSet);
    // Update the PrimerSet and Index.
    prim_index.add(new Integer(index)) ;
    index++ ;

    // Make all the unselected elements as null to do further operation.
    for(int i=0; i<pPairs.size(); i++)
    {
      // Only position 0 survives; every other pair is set to null for the later null removal.
      if(!prim_index.contains(new Integer(i)))
      {
        pPairs.set(i,null);
      }
    }

    return primerOK;
  }

    protected String formaSearchErrMsg(String errMsgType)
  {
    String genErrMsgStr="";
    StringBuffer errMsg = new StringBuffer(" No ");

    genErrMsgStr = genSearchErrStr();

    errMsg.append(errMsgType).append(" found: ");
    // The rejection details are appended only when something was rejected; otherwise the message
    // ends after "found:".
    if(itsRejectedScorGroup>0)
      errMsg.append(itsRejectedScorGroup).append(" rejected (").append(genErrMsgStr).append(" )");

    return errMsg.toString();
  }


  protected String genSearchErrStr()
  {
    StringBuffer genErrMsgStr = new StringBuffer();

    int failInTMMatchTqPr = itsFailInTMMatch+itsFailInTqPriDist+itsFailInTQPriCD;
    // Each call adds the current failure counts to itsRejectedScorGroup again, so counts build up
    // over repeated calls.
    itsRejectedScorGroup = itsRejectedScorGroup+failInTMMatchTqPr;
    if(failInTMMatchTqPr>0)
    {
      if(itsFailInTMMatch >0)
        genErrMsgStr.append("  Tm Mismatch: "+itsFailInTMMatch);
      if(itsFailInTqPriDist>0)
        genErrMsgStr.append("  Distance: "+itsFailInTqPriDist);
      if(itsFailInTQPriCD >0)
        genErrMsgStr.append("  Cross Dimer: "+itsFailInTQPriCD);
    }
    return genErrMsgStr.toString();
  }

  // halves the rating of a beacon that has no matching primers
  private void updateRatingToPoor( Beacon bcnObj )
  {
    float beaconRating=0;

    beaconRating = bcnObj.getRating();
    // as there is no primers
    bcnObj.setRating(beaconRating/2);
  }

  /* Pairs the primer pairs with one probe.
   * Primer pairs failing the Tm, distance or cross dimer check are removed from the list;
   * the indices of the passing pairs are set to the probe.
   */
  private void group(List pPairs, Beacon bcnObject)
  {
    //increment no. of Cases Passed
    int icount = 0, primerIndex = 0;
    // The allowed gap runs from distance minus tolerance to distance plus tolerance. It is clamped
    // below to 1 and capped above at 15, so distance 5 with tolerance 3 gives 2..8, and distance
    // 12 with tolerance 6 gives 6..15.
    int minDist =  itsScorpProbeParams.getProbeScorpPrimerDist() - itsScorpProbeParams.getProbeScorpPrimerDistTol();
    int maxDist =  Math.min(15,itsScorpProbeParams.getProbeScorpPrimerDist() + itsScorpProbeParams.getProbeScorpPrimerDistTol());

    //check for neg dist
    if(minDist <1) minDist=1;
    //TreeSet keeps the indices in ascending order.
    TreeSet primersMatchedIndices = new TreeSet();
    TreeSet scorpMatchedIndices = new TreeSet();

    PrimerPair BcnPrimerObj;
    Primer senseprimer, anitisenseprimer;
    bcnObject.getBases();

    float bcnObjProbeTm = bcnObject.getProbeTm();

    for(Iterator myPPairs = pPairs.iterator(); myPPairs.hasNext();)
    {
      BcnPrimerObj = (PrimerPair)myPPairs.next();
      senseprimer = BcnPrimerObj.getSensePrimer();
      anitisenseprimer = BcnPrimerObj.getAntiSensePrimer();

      //both primers need a Tm not below the probe Tm
      if(senseprimer.getTm()<bcnObjProbeTm || anitisenseprimer.getTm()<bcnObjProbeTm )
      {
        itsFailInTMMatch = itsFailInTMMatch + 1;
        myPPairs.remove();
        // primerIndex still advances for removed pairs, so the stored indices count positions in
        // the list as it was before any removal, not in the shortened list.
        primerIndex++;
        continue;
      }

      // The antisense primer's start position is its highest base, so subtracting length-1 gives
      // its lowest base. A start of 200 and length 20 give 181. The sense end is the last base
      // counted upward.
      int primerStartPos = anitisenseprimer.getstartPos() - anitisenseprimer.getLength() + 1;
      int primerEndPos = senseprimer.getstartPos() + senseprimer.getLength() - 1;

      boolean isDistanceWithinRange = false;
      switch(bcnObject.getType())
      {
        case 0:
        case 2:
        case 3:
        {
          // Types 0, 2 and 3 need the probe to lie between the primers. The gap from the probe's
          // last base to the antisense primer's lowest base must be strictly between minDist and
          // maxDist, and the sense primer must end before the probe starts.
          if( primerStartPos - (bcnObject.getstartPos() + bcnObject.getLength()-1) > minDist && (primerStartPos - (bcnObject.getstartPos() + bcnObject.getLength()-1))< maxDist && primerEndPos < bcnObject.getstartPos())
          {
            isDistanceWithinRange = true;
          }
        }
        break;
        case 1:
        case 4:
        case 5:
        {
          // Types 1, 4 and 5 store the probe start at its high end. The gap from the sense
          // primer's end to the probe's lowest base must be strictly inside the range, and the
          // antisense primer must start beyond the probe start.
          if( (bcnObject.getstartPos() - bcnObject.getLength()+1) - primerEndPos > minDist && (bcnObject.getstartPos() - bcnObject.getLength()+1) -primerEndPos < maxDist && primerStartPos > bcnObject.getstartPos())
          {
            isDistanceWithinRange = true;
          }
        }
      }
      if(isDistanceWithinRange)
      {
        //check whether the dimer dg of both upstream and downstream members >  cross dimer limit
        boolean isPassInMuplexFilter = isPassInMux(bcnObject,senseprimer.getBases(),anitisenseprimer.getBases());
        if(isPassInMuplexFilter)
        {
          primersMatchedIndices.add(new Integer(primerIndex));
          scorpMatchedIndices.add(new Integer(primerIndex));
        }
        else
        {
          itsFailInTQPriCD = itsFailInTQPriCD + 1;
          myPPairs.remove();
        }

      }
      else
      {
        itsFailInTqPriDist = itsFailInTqPriDist + 1;
        myPPairs.remove();
      }
      primerIndex++;
    }
    // minError msg developement
    if(primersMatchedIndices.size()!=0)
    {
      icount++;
      // The probe keeps its old primer index set when no pair matched.
      bcnObject.setPrimerIndexSet(primersMatchedIndices);
    }

  }

  /* Pairs the primer pairs with two probes.
   * A primer pair has to pass the Tm, distance and cross dimer checks for both probes,
   * otherwise it is removed from the list; the indices of the passing pairs are set to both probes.
   */
  private void group(List pPairs, Beacon bcnObject1, Beacon bcnObject2)
  {
    //increment no. of Cases Passed
    int icount = 0, primerIndex = 0;
    int minDist =  itsScorpProbeParams.getProbeScorpPrimerDist() - itsScorpProbeParams.getProbeScorpPrimerDistTol();
    int maxDist =  Math.min(15,itsScorpProbeParams.getProbeScorpPrimerDist() + itsScorpProbeParams.getProbeScorpPrimerDistTol());

    //check for neg dist
    if(minDist <1) minDist=1;
    //TreeSet keeps the indices in ascending order.
    TreeSet primersMatchedIndices = new TreeSet();
    TreeSet scorpMatchedIndices = new TreeSet();

    PrimerPair BcnPrimerObj;
    Primer senseprimer, anitisenseprimer;
    bcnObject1.getBases();
    bcnObject2.getBases();

    float bcnObjProbeTm1 = bcnObject1.getProbeTm();
    float bcnObjProbeTm2 = bcnObject2.getProbeTm();

    for(Iterator myPPairs = pPairs.iterator(); myPPairs.hasNext();)
    {
      BcnPrimerObj = (PrimerPair)myPPairs.next();
      senseprimer = BcnPrimerObj.getSensePrimer();
      anitisenseprimer = BcnPrimerObj.getAntiSensePrimer();

      //both primers need a Tm not below the Tm of either probe
      if(senseprimer.getTm()<bcnObjProbeTm1 || anitisenseprimer.getTm()<bcnObjProbeTm1 || senseprimer.getTm()<bcnObjProbeTm2 || anitisenseprimer.getTm()<bcnObjProbeTm2)
      {
        itsFailInTMMatch = itsFailInTMMatch + 1;
        myPPairs.remove();
        primerIndex++;
        continue;
      }

      // This variant uses the antisense start minus the full length and the sense start plus the
      // full length. Its bounds are inclusive (>= and <=), and both probes must satisfy the gap
      // test.
      int primerStartPos = anitisenseprimer.getstartPos() - anitisenseprimer.getLength();
      int primerEndPos = senseprimer.getstartPos() + senseprimer.getLength();

      //primer and probe distance, checked for both probes
      boolean isDistanceWithinRange = false;

      switch(bcnObject1.getType())
      {

        case 0:
        case 2:
        case 3:
        {
          // The type of the first probe decides the orientation test for both probes of the group.
          if(  (primerStartPos - (bcnObject1.getstartPos() + bcnObject1.getLength()-1)) >= minDist && (primerStartPos - (bcnObject1.getstartPos() + bcnObject1.getLength()-1))<= maxDist && primerEndPos < bcnObject1.getstartPos()
              && (primerStartPos - (bcnObject2.getstartPos() + bcnObject2.getLength()-1)) >= minDist && (primerStartPos - (bcnObject2.getstartPos() + bcnObject2.getLength()-1))<= maxDist && primerEndPos < bcnObject2.getstartPos() )
          {
            isDistanceWithinRange = true;
          }
        }
        break;
        case 1:
        case 4:
        case 5:
        {
          if( (bcnObject1.getstartPos() - bcnObject1.getLength()+1) - primerEndPos >= minDist && (bcnObject1.getstartPos() - bcnObject1.getLength()+1) -primerEndPos <=maxDist && primerStartPos > bcnObject1.getstartPos()
             && (bcnObject2.getstartPos() - bcnObject2.getLength()+1) - primerEndPos >= minDist && (bcnObject2.getstartPos() - bcnObject2.getLength()+1) -primerEndPos <=maxDist && primerStartPos > bcnObject2.getstartPos())
          {
            isDistanceWithinRange = true;
          }
        }
      }
      if(isDistanceWithinRange)
      {
        //check whether the dimer dg of both upstream and downstream members >  cross dimer limit
        boolean isPassInMuplexFilter = isPassInMux(bcnObject1, senseprimer.getBases(),anitisenseprimer.getBases());
        //the primers have to pass the multiplex filter with both probes
        isPassInMuplexFilter = isPassInMuplexFilter && isPassInMux(bcnObject2, senseprimer.getBases(),anitisenseprimer.getBases());
        if(isPassInMuplexFilter)
        {
          primersMatchedIndices.add(new Integer(primerIndex));
          scorpMatchedIndices.add(new Integer(primerIndex));
        }
        else
        {
          itsFailInTQPriCD = itsFailInTQPriCD+1;
          myPPairs.remove();
        }
      }
      else
      {
        itsFailInTqPriDist = itsFailInTqPriDist + 1;
        myPPairs.remove();
      }
      primerIndex++;
    }
    // minError msg developement

    if(primersMatchedIndices.size()!=0)
    {
      icount++;
      bcnObject1.setPrimerIndexSet(primersMatchedIndices);
      // Both probes of the group get the same index set object, so a later change to one probe's
      // set changes the other's as well.
      bcnObject2.setPrimerIndexSet(primersMatchedIndices);
    }
  }

/**
 * Methos which takes in a beacon seq and the primer pair seq and check the cross dimer possiblity between
 * beacon and primers.
 * @param bcnObject
 * @param senseSeq
 * @param antisenseSeq
 * @return whether both cross dimer DGs are within the limit
 */
  private boolean isPassInMux( Beacon bcnObject, String senseSeq, String antisenseSeq)
  {
    boolean isPassInMuplexFilter = false;
    float senseMembDG=0, antisenseMembDG=0,cmaxDimerDG=0;

    senseMembDG = itsAnalysis.scoreAlignment(bcnObject.getBases(),senseSeq);
    antisenseMembDG = itsAnalysis.scoreAlignment(bcnObject.getBases(),antisenseSeq);

    if(senseMembDG >= itsCDimerDgLimit && antisenseMembDG >= itsCDimerDgLimit) isPassInMuplexFilter = true;

    // The lower of the two DGs is kept on the beacon whether or not the pair passed. Each call
    // overwrites it, so the value comes from the last pair checked against this beacon.
    if(antisenseMembDG < senseMembDG) senseMembDG = antisenseMembDG;

    // The stored DG is the lower, more negative of the sense and antisense values.
    bcnObject.setCrossDimerDg(senseMembDG);

    return isPassInMuplexFilter;
  }

  /**
   * Adds the cross dimer demerit to each beacon and updates its rating and status.
   * @param bObject list of beacons
   *
   * */
  private void updateBeaconRating(List bObject)
  {
    float beaconRating=0;
    float maxDemerit=6,crossDimerDGDemerit = 0;
    // Scales the cross dimer DG so that a DG equal to the limit gives a demerit of about 1. With a
    // limit of -9 the factor is about -0.111, so a DG of -9 gives 0.999 squared, about 0.998, and
    // a DG of -4.5 gives about 0.25.
    float limit = 0.999F/itsCDimerDgLimit ;
    DecimalFormat df1 = new DecimalFormat("###0.#;-##0.#");

    for ( Beacon beaconObject : (List<Beacon>) bObject )
    {
        // update the demerits
        crossDimerDGDemerit=limit*beaconObject.getCrossDimerDg();
        crossDimerDGDemerit=crossDimerDGDemerit*crossDimerDGDemerit;

        // The cross dimer demerit is added to both the selection demerit and the demerit itself,
        // so calling this twice on the same beacon adds it twice.
        beaconObject.setBeaconSelDemerit ( crossDimerDGDemerit + beaconObject.getDemerit () );
        beaconObject.setDemerit ( crossDimerDGDemerit + beaconObject.getDemerit () );

        // The rating falls from 100 at zero demerit to 0 at a demerit of 6, and goes negative
        // above 6. A demerit of 1.5 gives sqrt(0.25) = 0.5, so the rating is 50.
        beaconRating = (float) ( 100.0 * ( 1.0 - Math.sqrt ( beaconObject.getDemerit () / maxDemerit ) ) );
        try
        {
          // Formatting and then parsing with the one-decimal pattern rounds the rating to one
          // decimal, for example 49.96 becomes 50 and 49.94 becomes 49.9.
          beaconRating = df1.parse(df1.format(beaconRating)).floatValue();
        }
        catch ( ParseException e )
        {
          e.printStackTrace();
        }
        // update the properties to the beacon.
        beaconObject.setBeaconRating ( beaconRating );
        beaconObject.setStatus(CommonUtils.getSearchStatus(beaconRating));
    }
  }


  /*
   * Sets to each beacon the indices of its primer pairs in the primer pair set and updates the primer pair result list. */
  public void updateBcnPrimerIndex ( List beaconList )
  {
    // The beacon list and itsBcnPrimerList are walked in step, so itsBcnPrimerList must hold one
    // entry per beacon in the same order.
    Set aBcnPrimerList = new HashSet (  );
    TreeSet primerIndexSet;
    Iterator beaconIterateIterator = beaconList.iterator (  );
    Iterator bcnPrimerListIterator = itsBcnPrimerList.iterator (  );
    // The indices are positions in a list built from the HashSet, and the result list is copied
    // from the same list, so the indices and itsPrimerPairResultList agree.
    List pairList = new ArrayList ( itsPrimerPairSet );
    List indexesList = new ArrayList (  );
    Beacon beaconObject = null;
    int primerIndex = 0;

    List bcnPairs = null;//beacon and primers gropus
    while ( beaconIterateIterator.hasNext (  ) )
    {
      beaconObject = (Beacon) beaconIterateIterator.next (  );
      bcnPairs = (ArrayList) bcnPrimerListIterator.next (  );

      indexesList = new ArrayList (  );

      for ( int i = 0; i < bcnPairs.size (  ); i++ ) // now primers are only  pairs
      {
        primerIndex = pairList.indexOf ( bcnPairs.get ( i ) );
        indexesList.add ( new Integer ( primerIndex ) );
      }
        primerIndexSet = new TreeSet ( indexesList );
        beaconObject.setPrimerIndexSet ( primerIndexSet );
    }

        // update the Pair list to new Pair list
    itsPrimerPairResultList = new ArrayList( pairList );
  }

  /*
   * Updates the result lists of beacons and primer pairs from the scorpions. The primer indices of the beacons are updated as well. */
  private void updateBeaconPrimerList (List scorpionObjectList, List aBeaconList )
  {
    /* create Set of beacon and Pirmer objects to add */
    Set newAsortedBeaconSet = new LinkedHashSet();
    Set newAsortedPrimerSet = new HashSet();

    List newBeaconList;
    Beacon beaconObject = null;
    PrimerPair pairObject = null;

    Iterator beaconIterateIterator = scorpionObjectList.iterator();

    while(beaconIterateIterator.hasNext())
    {
      Scorpion beaconPrimerObject = (Scorpion)beaconIterateIterator.next();
      /* Add ScorpBeaconObject to Set */
      beaconObject  = beaconPrimerObject.getBeacon();
      newAsortedBeaconSet.add(beaconObject);

      pairObject = beaconPrimerObject.getPrimerPair();
      newAsortedPrimerSet.add(pairObject);

    }
    // The LinkedHashSet keeps the beacons in first-seen scorpion order and drops repeated beacons.
    // The pair set is a plain HashSet, so its order is whatever iteration gives.
    newBeaconList = new ArrayList(newAsortedBeaconSet);

    /*
     * update the index of the beacon and primers available in new beaconList and pairList
    */
    updateFinalIndexs( newBeaconList,  newAsortedPrimerSet);

    itsPrimerPairSet = newAsortedPrimerSet;
    itsPrimerPairResultList = new ArrayList(itsPrimerPairSet);
    itsBeaconResultList = newBeaconList;

    }

/*
 * Method to update correct indexs of beacon and primerPair
 */
private void updateFinalIndexs(List beaconList, Set primerIndexSet)
{
  PrimerPair finalResultPrimer=null;
  List newAsortedPrimerList = new ArrayList(primerIndexSet);
  // Each old index is looked up in the current pair set's order and then mapped to its position in
  // the new set.
  List primerPairList = new ArrayList(itsPrimerPairSet);
  Iterator beaconListIterate = beaconList.iterator();
  int resultPrimer=-1;

  while(beaconListIterate.hasNext())
  {
    Beacon tempBeaconObj = (Beacon)beaconListIterate.next();
    TreeSet beaconPrimerIndexes = tempBeaconObj.getPrimerIndexSet() ;
    TreeSet currentNewindexSet = new TreeSet();
    Iterator currentIndexIterate = beaconPrimerIndexes.iterator();

    while(currentIndexIterate.hasNext())
    {
      Integer ind = (Integer)currentIndexIterate.next();

      finalResultPrimer = (PrimerPair)primerPairList.get(ind.intValue());

      resultPrimer = newAsortedPrimerList.indexOf(finalResultPrimer);

      if(resultPrimer != -1)
      {
        currentNewindexSet.add(new Integer(resultPrimer));
      }
      else currentIndexIterate.remove();

    }
    //check if the primer set is empty then remove the beacon from List and update the primerindexes with new indexes (where ever necessory)
    if( beaconPrimerIndexes.isEmpty() ) beaconListIterate.remove();
    else  tempBeaconObj.setPrimerIndexSet(currentNewindexSet);
  }

}


/*
 * Sets the beacon and primer pair numbers of the scorpions from the result lists. */
public void genFinalResultList( List scorpionObjList)
{
  /* generate the scorpion result using newList generated abve */
  Iterator scorpionObjListIterator = scorpionObjList.iterator();
  while(scorpionObjListIterator.hasNext())
  {
    Scorpion scorpObj = (Scorpion)scorpionObjListIterator.next();
    // The numbers are positions in the result lists, or -1 if the beacon or pair is not found
    // there.
    scorpObj.setBeaconNum(itsBeaconResultList.indexOf(scorpObj.getBeacon()));
    scorpObj.setPrimerPairNum(itsPrimerPairResultList.indexOf(scorpObj.getPrimerPair()));

  }

}
  private void updatePrimerList ( List primerPairObjList )
  {
    PrimerPair pairObject = null;
    Iterator primerIterateIterator = primerPairObjList.iterator();

    /* remove the unwanted null values from List */
    primerIterateIterator = primerPairObjList.iterator();
    while(primerIterateIterator.hasNext())
    {
      pairObject = (PrimerPair)primerIterateIterator.next();
      if(pairObject == null) primerIterateIterator.remove( );
    }
    // After the nulls are removed the set holds only matched pairs. Pairs that are equal to each
    // other collapse into one.
    itsPrimerPairSet = new HashSet( primerPairObjList );
  }

  /* Pairs the primers with each beacon (by Tm, distance and cross dimer check).
   * Beacons without matching primers are removed; primer pairs matching no beacon are set to null. */
  private void group(List aPrimerObjList, List beaconList,boolean manualSearch)
  {
    //increment no. of Cases Passed
    int icount = 0;
    int minDist =  itsScorpProbeParams.getProbeScorpPrimerDist() - itsScorpProbeParams.getProbeScorpPrimerDistTol();
    int maxDist =  Math.min(15,itsScorpProbeParams.getProbeScorpPrimerDist() + itsScorpProbeParams.getProbeScorpPrimerDistTol());

    //check for neg dist
    if(minDist <1) minDist=1;

    //TreeSet keeps the indices in ascending order.
    TreeSet primersMatchedIndices = new TreeSet();
    TreeSet scorpMatchedIndices = new TreeSet();

    PrimerPair BcnPrimerObj;
    Beacon bcnObject;
    Primer senseprimer, anitisenseprimer;

    Iterator myBeaconIterator = beaconList.iterator();

    while(myBeaconIterator.hasNext())
    {

      bcnObject = (Beacon)myBeaconIterator.next();

      bcnObject.getBases( );

      float bcnObjProbeTm = bcnObject.getProbeTm();

      Iterator myPPairs = aPrimerObjList.iterator();
      // Each beacon collects its own index set, while scorpMatchedIndices builds up the union over
      // all beacons.
      primersMatchedIndices = new TreeSet();
      int primerIndex = 0;

      while(myPPairs.hasNext())
      {
        BcnPrimerObj = (PrimerPair)myPPairs.next();
        senseprimer = BcnPrimerObj.getSensePrimer();
        anitisenseprimer = BcnPrimerObj.getAntiSensePrimer();

        //both primers need a Tm not below the probe Tm
        if(senseprimer.getTm()<bcnObjProbeTm || anitisenseprimer.getTm()<bcnObjProbeTm )
        {
          itsFailInTMMatch = itsFailInTMMatch + 1;
          primerIndex++;
          continue;
        }
        int primerStartPos = anitisenseprimer.getstartPos() - anitisenseprimer.getLength();
        int primerEndPos = senseprimer.getstartPos() + senseprimer.getLength();

        boolean isDistanceWithinRange = false;

        switch(bcnObject.getType())
        {

          case 0:
          case 2:
          case 3:
          {
            if( primerStartPos - (bcnObject.getstartPos() + bcnObject.getLength()-1) >= minDist && (primerStartPos - (bcnObject.getstartPos() + bcnObject.getLength()-1))<= maxDist && primerEndPos < bcnObject.getstartPos())
            {
              isDistanceWithinRange = true;
            }
          }
          break;
          case 1:
          case 4:
          case 5:
          {
            if( (bcnObject.getstartPos() - bcnObject.getLength()+1) - primerEndPos >= minDist && (bcnObject.getstartPos() - bcnObject.getLength()+1) -primerEndPos <=maxDist && primerStartPos > bcnObject.getstartPos())
            {
              isDistanceWithinRange = true;
            }
          }
        }
        if(isDistanceWithinRange)
        {
          //check whether the dimer dg of both upstream and downstream members >  cross dimer limit
          boolean isPassInMuplexFilter = isPassInMux(bcnObject,senseprimer.getBases(),anitisenseprimer.getBases());
          if(isPassInMuplexFilter)
          {
            scorpMatchedIndices.add(new Integer(primerIndex));
            primersMatchedIndices.add(new Integer(primerIndex));
          }
          else itsFailInTQPriCD = itsFailInTQPriCD + 1;
        }
        else itsFailInTqPriDist = itsFailInTqPriDist + 1;

        primerIndex++;
      }

      // minError msg developement
      if(primersMatchedIndices.size()==0)
      {
        // A beacon with no passing pair is dropped from the list handed in.
        myBeaconIterator.remove();
        continue;
      }
      icount++;

      bcnObject.setPrimerIndexSet(primersMatchedIndices);
    }

    // Pairs matched by no beacon are set to null rather than removed, so the indices stored on the
    // beacons stay valid until updatePrimerList strips the nulls.
    for(int i=0; i<aPrimerObjList.size(); i++)
    {
      if(!scorpMatchedIndices.contains(new Integer(i)))
      {
        aPrimerObjList.set(i,null);
      }
    }


  }



  //Read the primer parameters from the data files folder based on the
  // parameter type
  public PrimerParameters readPrimerSearchParam( int parameterType )
  {
    ObjectInputStream entrystream ;
    Object temp = null;
    String str = "" ;

    String parmFileName;

    // Any read failure falls back to default SYBR or scorpion primer parameters.
    if( parameterType == SYBR_PARAM )
    {
        parmFileName = FileBundle.getValue("SYBR_PRIMER_PARAM");
    }
    else
    {
    // Read the parmeter object from data_repository directory.
        parmFileName = FileBundle.getValue("PRIMER_PARAM");
    }

    PrimerParameters primerParams;
    try
    {
      // Read the Search parameter Object.
      entrystream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")+System.getProperty("file.separator")
                               +FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+parmFileName));
      primerParams = (PrimerParameters)entrystream.readObject();
      entrystream.close();
    }
    catch(Exception e)
    {
      if( parameterType == SYBR_PARAM )
      {
        primerParams = new SYBRGreenPrimerParams();
      }
      else
      {
        primerParams = new ScorpionPrimerParams();
      }
    }
    return primerParams;
  }


  public void setRange(List primerSequencePair)
  {
    // With an empty list, start stays Integer.MAX_VALUE and end becomes 1.
    int start = Integer.MAX_VALUE,end = 0,minPriLen = 0,maxPriLen = Integer.MAX_VALUE;
    TPrimerPair tprimerPair = null;

    for(int i=0; i<primerSequencePair.size(); i++)
    {
      tprimerPair = (TPrimerPair)primerSequencePair.get(i);
      if(start > tprimerPair.iB0)
         start = tprimerPair.iB0;
      // end is the highest iB1+iL1, plus 1 after the loop. Pairs with iB0 100 and 120, and iB1+iL1
      // of 250 and 270, give a range of 100 to 271.
      if(end < tprimerPair.iB1+tprimerPair.iL1)
         end = tprimerPair.iB1+tprimerPair.iL1;
      if(maxPriLen > tprimerPair.iL0)
         maxPriLen = tprimerPair.iL0;
      if(maxPriLen > tprimerPair.iL1)
         maxPriLen = tprimerPair.iL1;
      if(minPriLen < tprimerPair.iL0)
         minPriLen = tprimerPair.iL0;
      if(minPriLen < tprimerPair.iL1)
         minPriLen = tprimerPair.iL1;
    }

    end += 1;

    itsStartPos = start;
    itsEndPos   = end;

  }

  //A list which conatains the sequence primer pair string.
  private void createBeaconPrimerList( List primerObjects, List beaconPrimerPairIndex )
  {
    List aPrimerPairList = new ArrayList();
    PrimerPair primerObject;
    Iterator indexIterator, beaconIterator;
    int rowNo;
    TreeSet primerIndexSet;
    Beacon beaconObject;

    beaconIterator = beaconPrimerPairIndex.iterator();

    while(beaconIterator.hasNext())
    {
      beaconObject = (Beacon)beaconIterator.next();
      primerIndexSet = beaconObject.getPrimerIndexSet();

      indexIterator = primerIndexSet.iterator();

      while(indexIterator.hasNext())
      {
        // The indices must point into primerObjects as it stood when they were set, before nulls
        // are removed.
        rowNo = ((Integer)indexIterator.next()).intValue();
        primerObject = (PrimerPair)primerObjects.get(rowNo);

        aPrimerPairList.add(primerObject);
      }
      itsBcnPrimerList.add(aPrimerPairList);
      // A new list is made per beacon so that the entries of itsBcnPrimerList are not shared.
      aPrimerPairList = new ArrayList();
    }
  }

  /**
   * Clears the stored scorpion results of the sequence and saves the error message.
   */

  private void saveScorpionErrorResult ( int seqNo, int tableIndex, String stringErrMsg )
  {
    // Nothing is written when the search was cancelled. Otherwise all stored results and
    // parameters of the sequence are cleared before the error is recorded, and both statuses
    // become SEARCH_STATUS[NOT_FOUND].
    if(itsSearchPrgModel.getContinueSearch())
    {
      TableModel tblModel = itsTableModel;
      ScorpionModule scorpionDBModule = DBModuleFactory.getScorpBeaconModuleInstance();
      // delete the previously stored results
      scorpionDBModule.delete(seqNo);
      scorpionDBModule.deleteBeacon(seqNo);
      //deleting previously stored scorpProbeTarget
      scorpionDBModule.deleteScorpPTH(seqNo);

      DBModuleFactory.getScorpionPrimerModuleInstance().delete(seqNo);


      DBModuleFactory.getScorpionParameterModule().delete(seqNo);
      DBModuleFactory.getPrimerParameterModule().delete(seqNo,10);

  //update msg table.
      scorpionDBModule.addSearchError("ScorpionError",seqNo, stringErrMsg);

      //Delete the Blast results from DB.
      DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo,10);
      DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo,10);

      //remove the feature usage of the sequence.
      DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage( seqNo, 0);

      // Update the search status to FAILED . in DB
       PApplication.itsSeqModule.updateSearchStatus(seqNo,"SCORPIONSEARCHSTATUS",IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
      // Update the search status to FAILED . in DB
      PApplication.itsSeqModule.updateSearchStatus(seqNo,"SCORPIONPRIMERSEARCHSTATUS",IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);

       // Update the result in the table as well.
      tblModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],tableIndex,GUIConstants.SCORPION_COLUMN_INDEX);
      tblModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],tableIndex,GUIConstants.PRIMER_COLUMN_INDEX);
    }
  }

  private void saveScorpionPrimerErrResult( int seqNo, int tableIndex, String stringErrMsg )
  {
    // Unlike saveScorpionErrorResult, this runs even when the search was cancelled, and it leaves
    // the stored PTH rows in place.
    TableModel tblModel = itsTableModel;

    /** When primer searh status is FAILED then update the search status to FAILED. in Table also*/
       //in DB
    PApplication.itsSeqModule.updateSearchStatus(seqNo,"SCORPIONPRIMERSEARCHSTATUS",IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
       //for ScorpBeacPrim Search
    PApplication.itsSeqModule.updateSearchStatus(seqNo,"SCORPIONSEARCHSTATUS",IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);

      // delete the previously stored p in DB
    DBModuleFactory.getScorpionPrimerModuleInstance().delete(seqNo);
    DBModuleFactory.getScorpBeaconModuleInstance().delete(seqNo);
    DBModuleFactory.getScorpBeaconModuleInstance().deleteBeacon(seqNo);

    DBModuleFactory.getScorpionParameterModule().delete(seqNo);
    DBModuleFactory.getPrimerParameterModule().delete(seqNo,10);
    //update msg table.
    DBModuleFactory.getScorpBeaconModuleInstance().addSearchError("ScorpionError",seqNo, stringErrMsg);

    //Delete the Blast results from DB.
    DBModuleFactory.getBlastModuleInstance().deleteCHomologyStatus(seqNo,10);
    DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(seqNo,10);

    //remove the feature usage of the sequence.
    DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage( seqNo, 0);

     // Update the search status to FAILED . in GUI
    tblModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],tableIndex,GUIConstants.PRIMER_COLUMN_INDEX);
    tblModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],tableIndex,GUIConstants.SCORPION_COLUMN_INDEX);
  }

 private void saveEvalOligoErrResult( int seqNo, String stringErrMsg , int analysisType)
 {
    // Only analysis type 1, the manual search, stores these messages.
    if( analysisType == IAppParameters.MANUAL_SCORPION_SEARCH)
      DBModuleFactory.getScorpionPrimerModuleInstance().addPrimerSearchError(seqNo, stringErrMsg);
 }
  private void calculateErrorProps ( SnpPrimerSearch primerFinder )
  {
    // itsNumErrorMsg only stays nonzero while every failing beacon reported errors; once it drops
    // to 0 it stays 0 for this search.
    if ( ( primerFinder.getNumErrorMsg (  ) != 0 ) && ( itsNumErrorMsg != 0 ) )
        {
          itsNumErrorMsg = primerFinder.getNumErrorMsg (  );
}
    else itsNumErrorMsg = 0;
    itsNumSensePrimer += primerFinder.getNumSense();
    itsNumAntiSensePrimer += primerFinder.getNumAntiSense();
    itsNumOutputPairs+= primerFinder.getNumOutputPairs();
    itsFailedPairTmMismatch+= primerFinder.getFailedTmMismatch();
    itsFailedProductLen+= primerFinder.getFailedProdLen();
    itsFailedPairHiTaOpt+= primerFinder.getFailedHighTaOpt();
    itsFailedPairLoTaOpt+= primerFinder.getFailedLowTaOpt();
    itsFailedAmpliconN+= primerFinder.getFailedAmbiguous();
    itsFailedCrossDimer+= primerFinder.getFailedCrossDimer();
    itsFailedPairBeaconRegion+= primerFinder.getFailedBeaconRegion();
    itsFailedPairSYBRRegion+= primerFinder.getFailedSnpRegion();
    itsFailedHiTa += primerFinder.getFailedHiTa();
    itsFailedLoTa += primerFinder.getFailedLoTa();
    itsFailedPos += primerFinder.getFailedPos();
    itsFailedRun += primerFinder.getFailedRun();
    itsFailedAmbig +=primerFinder.getFailedAmbig();
    itsFailedHpin +=primerFinder.getFailedHpin();
    itsFailedDimer += primerFinder.getFailedDimer();
    itsFailedHiTm += primerFinder.getFailedHiTm();
    itsFailedLoTm += primerFinder.getFailedLoTm();
    itsFailedGCClamp +=primerFinder.getFailedGCClamp();
    itsFailed3EndDG+= primerFinder.getFailedEndDG();
    itsFailedSecStruct+= primerFinder.getFailedSecStruct();
    itsFailedPairSecRegion+= primerFinder.getFailedTemplate();
    itsFailedAvoidRegion += primerFinder.getAvoidRegionErrorCount();
  }

  private String setErrorProperties (  )
  {
    // The pair-level message applies only when both sense and antisense primers were found. If
    // pairs were output, null is returned.
    if((itsNumSensePrimer >=1) && (itsNumAntiSensePrimer>=1))
    {
        if(itsNumOutputPairs<1)
        {
          //no pair left
          StringBuffer members = new StringBuffer(" No primer pairs found:  ");
          int totalprFailure = itsFailedPairTmMismatch+itsFailedProductLen+itsFailedPairHiTaOpt+itsFailedPairLoTaOpt+itsFailedAmpliconN+itsFailedCrossDimer+itsFailedPairBeaconRegion+itsFailedPairSYBRRegion;
          if(totalprFailure>0)
          {
            members.append(itsDf0.format(totalprFailure)).append(" rejected (");
            if(itsFailedProductLen>0)members.append("  ProdLen: ").append(itsDf0.format(itsFailedProductLen));
            if(itsFailedPairTmMismatch>0) members.append("  TmMismatch: ").append(itsDf0.format(itsFailedPairTmMismatch));
            if(itsFailedAmpliconN >0) members.append("  Ambiguous Bases: ").append(itsDf0.format(itsFailedAmpliconN ));
            if(itsFailedPairHiTaOpt >0) members.append("  High TaOpt: ").append(itsDf0.format(itsFailedPairHiTaOpt ));
            if(itsFailedPairLoTaOpt >0) members.append("  Low TaOpt: ").append(itsDf0.format(itsFailedPairLoTaOpt ));
            if(itsFailedCrossDimer>0) members.append("  Cross Dimer: ").append(itsDf0.format(itsFailedCrossDimer));
            if(itsFailedPairBeaconRegion >0) members.append("  Beacon Avoided Region: ").append(itsDf1.format(itsFailedPairBeaconRegion));
            if(itsFailedPairSYBRRegion >0) members.append("  SNP Region: ").append(itsDf1.format(itsFailedPairSYBRRegion));
            members.append(" )");
          }
          return members.toString();
        }
        else
          return null;
    }
    else
    {
        StringBuffer members = new StringBuffer();
        // When both sides are missing, the sense message wins.
        if(itsNumSensePrimer <1)
            members = new StringBuffer(" No sense primer found:  ");
        else
          members = new StringBuffer(" No anti sense primer found:  ");
        int percFailed = itsFailedPos+itsFailedHpin+itsFailedDimer+itsFailedRun+itsFailedAmbig+itsFailedHiTm+itsFailedLoTm+itsFailedHiTa+itsFailedLoTa+itsFailedPairBeaconRegion+itsFailedGCClamp+itsFailed3EndDG+itsFailedAvoidRegion+itsFailedSecStruct;

        if(percFailed>0)
        {
          members.append(itsDf0.format(percFailed)).append(" rejected (");

          if(itsFailedAmbig>0)members.append("  AmbiguousBase: ").append(itsDf0.format(itsFailedAmbig));
          if(itsFailedPos>0)members.append("  Position: ").append(itsDf0.format(itsFailedPos));
          if(itsFailedRun>0)members.append("  Runs: ").append(itsDf0.format(itsFailedRun));
          if(itsFailedHpin>0)members.append("  Hairpin: ").append(itsDf0.format(itsFailedHpin));
          if(itsFailedDimer>0)members.append("  Dimer: ").append(itsDf0.format(itsFailedDimer));
          if(itsFailedHiTm>0)members.append("  High Tm: ").append(itsDf0.format(itsFailedHiTm ));
          if(itsFailedLoTm>0)members.append("  Low Tm: ").append(itsDf0.format(itsFailedLoTm ));

          if(itsFailedHiTa >0)members.append("  High Ta Estimated: ").append(itsDf0.format(itsFailedHiTa ));
          if(itsFailedPairBeaconRegion >0) members.append("  Primer Falls in the Avoided region: ").append(itsDf0.format(itsFailedPairBeaconRegion ));
          if(itsFailedLoTa >0)members.append("  Low Ta Estimated: ").append(itsDf0.format(itsFailedLoTa ));
          if(itsFailedGCClamp>0)members.append("  GC Clamp: ").append(itsDf0.format(itsFailedGCClamp ));

          if(itsFailed3EndDG >0)members.append("  3EndDG: ").append(itsDf0.format(itsFailed3EndDG ));
          if(itsFailedAvoidRegion >0)members.append(" Fall in homology region: ").append(itsFailedAvoidRegion );

          if(itsFailedSecStruct >0)members.append(" Sec Struct: ").append(itsDf0.format(itsFailedSecStruct));

          members.append(" )");
        }
        return members.toString();
    }


  }


  /**
   * This method saves the scorpion and primer search parametes used to the corresponding seq.
   */
  public void saveScorpionParameters ( int seqNo, int modeType )
  {
    // save scorpion parameters
      DBModuleFactory.getScorpionParameterModule().add(itsScorpProbeParams,seqNo, null);

      // save primer parameters
       DBModuleFactory.getPrimerParameterModule().add(itsScorpPrimerParams,seqNo,10, null);
  }

  /**
   * Removes duplicate scorpions (for SNP scorpions duplicate pairs) and sorts the list.
   */
  private void getUniqueScorpion( List scorpionPairArrLst )
  {

    // Only the first scorpion's type is checked, so the list must be all SNP or all non-SNP.
    List pairArrLst = new ArrayList();
    boolean isSNP = false;
    Scorpion selScor = (Scorpion)scorpionPairArrLst.get(0);
    if(selScor.getType() == 2 || selScor.getType() == 4 )
      isSNP = true;

    //update the Scorpion, check whether NON SNP or SNP scorpion pair
    //NONSNP has one to one
    //SNP has 2 to 2
    if(isSNP)
    {
      // SNP scorpions are paired as wild at even index and mutant at the next index, so the list
      // must have an even size.
      for(int index=0; index<scorpionPairArrLst.size(); index=index+2)
      {
        pairArrLst.add( new SNPScorpionPair((Scorpion)scorpionPairArrLst.get(index),(Scorpion)scorpionPairArrLst.get(index+1)));
      }
    }
    else
      pairArrLst.addAll(scorpionPairArrLst);

    //pair of arraylist is made by now for further filteration
    Set pairArrLov = new HashSet();
    // Duplicates are judged by the pair or scorpion equality, and the sort uses their natural
    // order, which decides the scorpion selected at index 0.
    pairArrLov.addAll(pairArrLst);//the list is converted to set to avoid the duplicate entries

    pairArrLst.clear();
    pairArrLst.addAll(pairArrLov);
    Collections.sort(pairArrLst);

    // The list is rebuilt in place so the caller's reference sees the result.
    scorpionPairArrLst.clear();

    //update the full set before returning
    if(isSNP)
    {
      for(int index=0; index<pairArrLst.size(); index++)
      {
        SNPScorpionPair tempSnpScorPair = (SNPScorpionPair)pairArrLst.get(index);
        scorpionPairArrLst.add( tempSnpScorPair.getWildScorpion() );
        scorpionPairArrLst.add( tempSnpScorPair.getMutantScorpion() );
      }
    }
    else
      scorpionPairArrLst.addAll(pairArrLst);
  }

  //Set the Beacon as checked for manual Search.
  private void setBeaconChecked(List bList, Beacon bObj)
  {

    for(Beacon beacon : (List<Beacon>) bList)
    {
      if(beacon.equals(bObj))beacon.setChecked(IAppParameters.CHECKED);
    }
  }

  // Collects the stored error messages of the given sequences and tells
  // whether any of them carries rejection details to hint the user at.
  private boolean getSelectedSequenceErrorsStatus(List selSeqInfo)
  {
    boolean showHintForError = false;
    ScorpionModule dbase = DBModuleFactory.getScorpBeaconModuleInstance();
    List vList = new ArrayList();

    // get the error status for the displayed sel sequences.
    for(Iterator lItrErr = selSeqInfo.iterator();lItrErr.hasNext()&& itsSearchPrgModel.getContinueSearch();)
    {
      SelectedSeqInfo tempSelSeqInfo = (SelectedSeqInfo)lItrErr.next();
      int lSeqNo = tempSelSeqInfo.getSeqNo();
// Get the error status for the probe error and add to the vector.
      String tempErrMsg = dbase.getSearchError("ScorpionError",lSeqNo);
      String primPairErrMsg = DBModuleFactory.getScorpionPrimerModuleInstance().getSearchError(lSeqNo);
      if(tempErrMsg!=null && tempErrMsg.trim().length()!=0) vList.add(tempErrMsg);
      else if(primPairErrMsg!=null && primPairErrMsg.trim().length()!=0) vList.add(primPairErrMsg);
    }

    // Analyse the error messages and pupolate the showHintForError variable. This is to
    // show the Hint to user regarding the messages.
    for(Iterator lErrVectorItr = vList.iterator();lErrVectorItr.hasNext();)
    {
      String tempErrMsg = (String)lErrVectorItr.next();
      // An opening parenthesis marks a message that carries rejection details, which is what
      // triggers the hint.
      if(tempErrMsg!=null && (tempErrMsg.indexOf('(')!=-1))
      {
        showHintForError = true;
      }
    }

    return showHintForError;
  }


  /**
   * Method to check whether the DG obtained for the pth is in the range of user input or not.
   * Also, update the list to contain data within the range only
   *
   * @param : List ListOfPTH : list of all PTH
   * @return : whether any PTH within specified input range or not
   */
  public boolean updateScorpPTHList ( List ListOfPTH )
  {
    //remove the PTH DG not within range
    float minDGLimit = -itsScorpProbeParams.getScorpDG_Min();
    float maxDGLimit = -itsScorpProbeParams.getScorpDG_Max();

    float deltaG;
    Iterator pTHIter = null;
    ScorpionProbeTargetHybrid pTHObj = null;
    pTHIter = ListOfPTH.iterator();
    while ( pTHIter.hasNext() )
    {
      pTHObj = (ScorpionProbeTargetHybrid) pTHIter.next();
      deltaG = pTHObj.getDeltaG();

      if (deltaG < minDGLimit && deltaG > maxDGLimit) continue;
      else
      {
        //remove PTH is not within input DG range
        pTHIter.remove();
        // The rejected count builds up over calls and feeds genPTHErrMessage.
        itsRejectedPTHCount++;
      }
    }

    return (ListOfPTH.size() > 0);

  }

  /**
   * Method to check whether the DG obtained for the pth is in the range of user input or not.
   * Also, update the list to contain data within the range only
   * For SNP scorpions the pair of a rejected PTH is removed as well,
   * whether the rejected element is at even or odd position
   *
   * @param : List ListOfPTH : list of all PTH
   * @return : whether any PTH within specified input range or not
   */
  public boolean updateScorpPTHList_Snp ( List ListOfPTH )
  {
    //remove the PTH DG not within range
    float minDGLimit = -itsScorpProbeParams.getScorpDG_Min();
    float maxDGLimit = -itsScorpProbeParams.getScorpDG_Max();

    float deltaG;
    Iterator pTHIter = null;
    ScorpionProbeTargetHybrid pTHObj = null;
    pTHIter = ListOfPTH.iterator();

    int count = -1;
    List removeIndexesList = new ArrayList();

    while ( pTHIter.hasNext() )
    {
      count++;
      pTHObj = (ScorpionProbeTargetHybrid) pTHIter.next();
      deltaG = pTHObj.getDeltaG();

      if (deltaG < minDGLimit && deltaG > maxDGLimit) continue;
      else
      {
        //remove PTH is not within input DG range
        //store the index of PTH n the list for further removal
        //remove its pair also
        removeIndexesList.add( new Integer (count) );
        //for no pair condition
        int index =-1;
        //both even and odd index condition
        if ( count == 0 || count % 2 == 0)
        {
         index = count + 1;
        }
        else
        {
         index = count - 1;
        }
        removeIndexesList.add( new Integer(index) );

        itsRejectedPTHCount++;
      }
    }

    //Remove Set of touching pair
    //set used to clear duplicate entries
    Set set = new HashSet( removeIndexesList );
    List removeIndexesList_Set = new ArrayList( set );

    // Removing from the highest index down keeps the lower indices valid while the list shrinks.
    Collections.sort( removeIndexesList_Set);
    Collections.reverse(removeIndexesList_Set );

    for( Integer ind : (List<Integer>)removeIndexesList_Set )
    {
      ListOfPTH.remove( ind.intValue() );
    }

    return (ListOfPTH.size() > 0);
  }

  /**
   * Method to generate error msg for PTH
   *
   * @param : String errType : error Msg
   */
  public String genPTHErrMessage( String errType )
  {
    // An empty type gives an empty message, which saveScorpPTHErrorResult treats as nothing to
    // report.
    if( errType.length() == 0 ) return "";
    StringBuffer errMsg = new StringBuffer();
    errMsg.append( errType ).append(" free energy not within specified range: ");
    if( itsRejectedPTHCount > 0 )
      errMsg.append(  itsRejectedPTHCount ).append(" rejected. ");
    return errMsg.toString();
  }


  /**
   * Updates the check flags of the PTHs, scorpions, beacons and primer pairs
   * to the selected PTH (for SNP scorpions the selected PTH pair).
   * @param ListOfPTH
   * @param selectedscorpionList
   * @param isSNP
   */
  public void updateListsForPTH(List ListOfPTH, List selectedscorpionList,
                                boolean isSNP)
  {
    //get the correspondign primer beacon and unset its seleciton flag from primerPairresult list and itsBeaconResultList
    //and update their flags
    ScorpionProbeTargetHybrid firstPTH = (ScorpionProbeTargetHybrid)ListOfPTH.get(0);
    firstPTH.setChecked(IAppParameters.CHECKED);
    ScorpionProbeTargetHybrid secondPTH = null;
    if ( isSNP )
    {
      secondPTH = (ScorpionProbeTargetHybrid)ListOfPTH.get(1);
      secondPTH.setChecked(IAppParameters.CHECKED);
    }

    //now update the unselected Scorp_PTH flag to false as only one pair would be their
    if( isSNP )
    {
      for ( int index = 2; index< ListOfPTH.size(); index++ )
        ( (ScorpionProbeTargetHybrid)ListOfPTH.get( index ) ).setChecked(IAppParameters.UNCHECKED);
    }
    else
    {
      for ( int index = 1; index< ListOfPTH.size(); index++ )
        ( (ScorpionProbeTargetHybrid)ListOfPTH.get( index ) ).setChecked(IAppParameters.UNCHECKED);
    }

    int beaconNum = firstPTH.getBeaconNum();
    int pPairNum = firstPTH.getPrimerPairNum();
    int sBeaconNum = -1 , sPPairNum = -1;//only for SNPcase
    if( isSNP )
    {
      sBeaconNum = secondPTH.getBeaconNum();
      sPPairNum = secondPTH.getPrimerPairNum();
    }

    int tBeaconnum = -1 , tPPairNum =-1;
    int tSBeaconnum = -1 , tSPPairNum = -1;

    //for further updation to corresponding iteams in the list
    for ( int index1 = 0; index1 < selectedscorpionList.size(); index1 ++ )
    {
      Scorpion oldScor = (Scorpion)selectedscorpionList.get( index1 );
      // In the SNP case, scorpions matching neither selected PTH keep their previous checked flag;
      // only the non-SNP case clears it.
      if( oldScor.getBeaconNum() == beaconNum && oldScor.getPrimerPairNum() == pPairNum )
      {
        oldScor.setChecked(IAppParameters.CHECKED);
        tBeaconnum = itsBeaconResultList.indexOf( oldScor.getBeacon() );
        tPPairNum = itsPrimerPairResultList.indexOf( oldScor.getPrimerPair() );
      }
      else if ( isSNP )
      {
        if ( oldScor.getBeaconNum() == sBeaconNum && oldScor.getPrimerPairNum() == sPPairNum )
        {
          oldScor.setChecked(IAppParameters.CHECKED);
          tSBeaconnum = itsBeaconResultList.indexOf( oldScor.getBeacon() );
          tSPPairNum = itsPrimerPairResultList.indexOf( oldScor.getPrimerPair() );
        }
      }
      else
      {
        oldScor.setChecked(IAppParameters.UNCHECKED);
      }
    }

    //set the selected result index
    for ( int index = 0; index < itsBeaconResultList.size(); index ++ )
    {
      // -1 marks a beacon or pair not found, so no list index matches it.
      if ( index == tBeaconnum || index == tSBeaconnum )
      {
        ( (Beacon)itsBeaconResultList.get( index ) ).setChecked(IAppParameters.CHECKED);
      }
      else
      {
        ( (Beacon)itsBeaconResultList.get( index ) ).setChecked(IAppParameters.UNCHECKED);
      }
    }

    for ( int index = 0; index < itsPrimerPairResultList.size (  ); index ++ )
    {
      if ( index == tPPairNum || index == tSPPairNum )
      {
        ( (PrimerPair)itsPrimerPairResultList.get( index ) ).setChecked(IAppParameters.CHECKED);
      }
      else
      {
        ( (PrimerPair)itsPrimerPairResultList.get( index ) ).setChecked(IAppParameters.UNCHECKED);
      }
    }

  }


  /**
   * saves Scorp Probe Target hybrid error to database
   *  for both NONSNPScor and SNP scor
   * @param seqNo
   * @param stringErrMsg
   */
  private void saveScorpPTHErrorResult(int seqNo, String stringErrMsg)
  {
    if(itsSearchPrgModel.getContinueSearch())
    {
      ScorpionModule scorpionDBModule = DBModuleFactory.getScorpBeaconModuleInstance();
      //if length = 0 then no Probe rejected, hence no PTH msg to save
      if( stringErrMsg.length() != 0 )
      {
        //deleting previously stored scorpProbeTarg
        scorpionDBModule.deleteScorpPTH(seqNo);
      }
      scorpionDBModule.addPTHSearchError("ScorpionPTHError",seqNo, stringErrMsg);

    }
  }


  /**
   * Keeps the scorpions that have a matching PTH in the list.
   * @param ListOfPTH
   * @param selectedscorpionList
   * @return the scorpions with a matching PTH
   */
  public List updateScorpionListForPTH( List ListOfPTH, List selectedscorpionList )
  {
    List newScorpList = new ArrayList();
    ScorpionProbeTargetHybrid pTH;
    int beaconnum = -1;
    int ppairNum = -1;

    Scorpion scorpList;
    for ( Iterator scorpIterator = selectedscorpionList.iterator(); scorpIterator.hasNext(); )
    {
      scorpList = (Scorpion)scorpIterator.next();
      beaconnum = scorpList.getBeaconNum();
      ppairNum = scorpList.getPrimerPairNum();
      // A scorpion matched by several PTHs is added once per match, in the order of the scorpion
      // list.
      for ( Iterator pTHIterator = ListOfPTH.iterator(); pTHIterator.hasNext(); )
      {
        pTH = (ScorpionProbeTargetHybrid)pTHIterator.next();
        if ( beaconnum == pTH.getBeaconNum() && ppairNum == pTH.getPrimerPairNum() )
        {
          //add whole scorpion list if both DG are in range
          newScorpList.add(scorpList);
        }
      }
    }
    return newScorpList;
  }


}
