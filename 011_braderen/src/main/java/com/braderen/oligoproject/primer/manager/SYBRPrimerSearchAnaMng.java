/*
 * Drives SYBR Green primer work for a list of selected sequences. execute picks one of three paths
 * by analysis type: an automatic pair search, an evaluation of a manually given pair, or a search
 * built around one given primer. Each path loads the sequence, SNP, homology regions and template
 * structure through DBModuleFactory and runs a PrimerSearch subclass. saveResults then writes the
 * pairs, feature usage, reaction conditions, parameters, table status and BLAST status, or an
 * error record. Each path ends by setting the progress model's error hint and calling setDone, and
 * setSearchOption rewrites the shared PrimerParameters for each sequence starting from values
 * captured in the constructor.
 */
package com.braderen.oligoproject.primer.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.analysis.ManualPrimerSearch;
import com.braderen.common.primer.analysis.MutantPrimerSearch;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/*
 * Runs SYBR Green primer design, manual primer evaluation or compatible
 * primer search for the selected sequences, depending on the analysis type.
 */

public class SYBRPrimerSearchAnaMng extends OligoAnalysisManager{
  /**
   * Search location as the parameters held it at construction. setSearchOption overwrites the
   * location on the shared parameters for each sequence, so this copy is the baseline it restores
   * first.
   */
  private int itsSelSearchOption;
  /**
   * Baseline maximum distance from the sequence end, restored for each sequence before
   * setSearchOption narrows it.
   */
  private int itsMaxBasesFromEnd;
    
  /**
   * Smaller of the two primer length bounds, computed the same way as itsMinProdLen.
   */
  private int itsMinPrimerLen;
  /**
   * Smaller of the two product length bounds, so swapped bounds still yield the lower one; for
   * example, min 120 and max 80 give 80. setSearchOption uses it to limit how far from the end a
   * search may start.
   */
  private int itsMinProdLen;
   
  /**
   * Range starts for sequences searched with location 5, consumed in selection order. Index i
   * pairs with the same index in itsRangeEndPosList, and each entry must be an Integer.
   */
  private List itsRangeStartPosList = new ArrayList();
  private List itsRangeEndPosList= new ArrayList();
  
  /**
   * Set after a manual evaluation with no errors. saveResults then removes the feature usage it
   * recorded instead of adding mutant primers.
   */
  private boolean isManualPrimerAnalysis = false; 
  
  protected PrimerParameters itsParameter;
  /**
   * Copied from the last manual evaluation. Both flags start false and only evaluatePrimer sets
   * them; saveResults turns each true flag into an extra error record.
   */
  private boolean isInHomologyRegion = false;
  private boolean isInSecondaryRegion = false;
  
  private final int OLIGOEXISTS = 0;
  private final int OLIGONOTEXISTS = 1;
 
  private int itsExist = OLIGOEXISTS;
       
    
  /*evaluate manual primers*/
  public void evaluatePrimer() {
        try  {
            
            // Only the first selected sequence is evaluated. An empty list throws here, and the
            // catch below prints it while progress is still marked done.
            SelectedSeqInfo aSSI = (SelectedSeqInfo) getSelSeqInfoList().get(0);
            setSelectedSeqInfo(aSSI);

            String seq = getSeqFromDB(aSSI.getSeqNo());
            
            TemplateStruct itsTemplateStruct = new TemplateStruct();
            // The template structure is always loaded on this path, whereas the search paths load
            // it only when isAvoidTemplateStruct is set.
            itsTemplateStruct = DBModuleFactory.getTemplateStructModule().getResult(aSSI.getSeqNo());

            //Get C Homology  Regions
            List itsCHomRegions = new ArrayList();
            // Homology sequences are fetched whatever isAvoidCHomology says and are added to the
            // avoid regions at offset 0.
            List cHomSeq = DBModuleFactory.getBlastModuleInstance().
                    getCHomologySeqList(aSSI.getSeqNo());
            
            
            //Add C Homology Regions
            AvoidRegions aAvoidRegions = new HomologyAvoidRegions();
            aAvoidRegions.addAvoidedRegions(
            0, cHomSeq);
            
            // The full evaluation runs only when both given primers occur on the sequence.
            if (primerSeqExistOnTarget(seq)){                
                // Requires itsParameter to be a ManualPrimerParams for this analysis type, or the
                // cast fails and the catch handles it.
                ManualPrimerSearch mpa = new ManualPrimerSearch(
                seq, getSnpFromDB(aSSI),this.itsSearchPrgModel,
                (ManualPrimerParams) itsParameter, this.itsRConds, aSSI, aAvoidRegions,itsTemplateStruct
                        
                    );
                    mpa.run();
                    // These flags are read later by saveResults, which runs after them in both
                    // branches below.
                    isInHomologyRegion = mpa.isInHomologyRegion();
                    isInSecondaryRegion = mpa.isInTemplateAvoidRegion();
               
                // Results are saved when the evaluation reports no errors; otherwise the error is
                // stored. The manual flag makes saveResults drop the feature usage it just recorded.
                if (mpa.getNumErrorMsg()==0){
                    isManualPrimerAnalysis = true; 
                    saveResults(mpa);

                  
                }
                else {
                    saveResults(mpa);
                }
                       
            }
                     
                       else				
                    {
                // When the primers are not on the sequence, a pair is built straight from the
                // given bases and stored with EVAL status. The PAIR_NOT_FOUND message is then
                // added as the sequence's error.
                List intPropList = this.calculateProps();
								saveEvalPrimerResult(intPropList);
								
								String errorMsg = PrimerBundle.getValue("PAIR_NOT_FOUND");
								saveEvalPrimerErrResult(aSSI.getSeqNo(),errorMsg);                         
                    }
                    
                    // Counts the sequence as processed on both branches.
                    this.itsSearchPrgModel.incrementNumSeqsProcessed(1);
            
            

        } catch (Exception lException) {            
            // A failure is only printed. The code after the try still sets the error hint and
            // marks the progress model done.
            lException.printStackTrace();
        }  
        
        //Finished OK
        itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
        itsSearchPrgModel.setDone();
  }
    
  public void execute(){
    // Any analysis type other than the three listed falls back to the automatic search.
    switch(this.itsAnalysisType) {
            case IAppParameters.PRIMER_SEARCH :
                this.primerSearch();
                break;
                
            case IAppParameters.MANNUAL_PRIMER_SEARCH:
                this.evaluatePrimer();
                break;
            case IAppParameters.COMPATIBLE_PRIMER_SEARCH :
                this.compatiblePrimerSearch();
                break;
            default:
                this.primerSearch();
                break;
                
        }

  }
  /*************************************************************************
  Constructor
  *************************************************************************/
  public SYBRPrimerSearchAnaMng(
    List ssiList, SearchProgressModel spm, ReactionConditions rConds,
      TableModel tM, int analysisType, PrimerParameters PP,
      List rangeStartList, List rangeEndList) {
    
 
    
    // The base class receives the selection list, progress model, reaction conditions and table
    // model used by all three paths.
    super(ssiList, spm, rConds, tM);
   
    this.itsParameter = PP;
    this.itsAnalysisType = analysisType;
    // The lists are stored as given. primerSearch reads them through a counter, so they need one
    // Integer entry per sequence searched with location 5.
    itsRangeStartPosList = rangeStartList;
    itsRangeEndPosList = rangeEndList;

    // The baselines are captured before any search runs, because setSearchOption later overwrites
    // these values on the same parameter object.
    itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
    itsSelSearchOption = itsParameter.getSearchLocation();
    
    itsMinProdLen = Math.min(itsParameter.getMinProductLen(),itsParameter.getMaxProductLen());
    
    itsMinPrimerLen = Math.min(this.itsParameter.getMinLength(), this.itsParameter.getMaxLength());
    // Multiplex is switched off on the passed object itself, not on a copy.
    itsParameter.setMultiplex(false);  
  }

  /*************************************************************************
  Constructor
  *************************************************************************/
  public SYBRPrimerSearchAnaMng(
    List ssiList, SearchProgressModel spm, ReactionConditions rConds,
    TableModel tM, int analysisType, PrimerParameters PP) {
    // This form leaves both range lists as the empty defaults, so primerSearch with location 5
    // would throw on the first range lookup and the catch would end the run.
    super(ssiList, spm, rConds, tM);
    this.itsParameter = PP;
    itsMaxBasesFromEnd = itsParameter.getMaxBasesFromEnd();
    itsSelSearchOption = itsParameter.getSearchLocation();
    itsMinProdLen = Math.min(itsParameter.getMinProductLen(), itsParameter.getMaxProductLen());
    itsMinPrimerLen = Math.min(this.itsParameter.getMinLength(), this.itsParameter.getMaxLength());
    this.itsAnalysisType = analysisType;
    itsParameter.setMultiplex(false);
  }
  

/*************************************************************************
  PrimerSearch
 *************************************************************************/
  public void primerSearch() {
    try {
      int c = 0;
      Thread.sleep(200);
      boolean iscrRangeNeeded=false;
      // Sequences are handled in order, and the loop stops early once the progress model's
      // continue flag is cleared.
      for (Iterator itr = itsSelSeqInfoList.iterator();
        itr.hasNext() && this.itsSearchPrgModel.getContinueSearch(); ) {
        SelectedSeqInfo aSSI = (SelectedSeqInfo) itr.next();
        setSelectedSeqInfo(aSSI);
        //Get C Homology Regions
        List itsCHomRegions = new ArrayList();
        // Once location 5 has been seen, iscrRangeNeeded keeps range lookup on for every later
        // sequence. c advances only here, so with three such sequences the ranges read are entries
        // 0, 1 and 2.
        if ((itsParameter.getSearchLocation() == 5) || (iscrRangeNeeded == true)) {

          // The range is written into the shared parameters before the search object is created,
          // so each search sees its own sequence's bounds.
          itsParameter.setBPStartRange(((Integer) itsRangeStartPosList.get(c)).intValue());
          itsParameter.setBPEndRange(((Integer) itsRangeEndPosList.get(c++)).intValue());
          iscrRangeNeeded = true;
        }
        // Sequences whose SNP status is "Selected" skip homology avoidance and get an empty region
        // list.
        if ((itsParameter.isAvoidCHomology()) && (!aSSI.getSnpStatus().equals("Selected"))) {
          itsCHomRegions = DBModuleFactory.getBlastModuleInstance().
            getCHomologySeqList(aSSI.getSeqNo());
        }
               
        AvoidRegions aAvoidRegions = new HomologyAvoidRegions();
        aAvoidRegions.addAvoidedRegions(
          0, itsCHomRegions);
              
        String seq = getSeqFromDB(aSSI.getSeqNo());
        Snp snp = getSnpFromDB(aSSI);
        // Must run before MutantPrimerSearch is built. It resets location and end distance from
        // the baselines, then adapts them to this SNP and sequence length.
        setSearchOption(snp, seq.length());
        TemplateStruct itsTemplateStruct = new TemplateStruct();
        if (itsParameter.isAvoidTemplateStruct())
        {
          itsTemplateStruct = DBModuleFactory.getTemplateStructModule().getResult(aSSI.getSeqNo());
        }
        
        //Primer pair search:
        MutantPrimerSearch asps = new MutantPrimerSearch(
          seq, snp, this.itsSearchPrgModel, this.itsParameter, this.itsRConds, aSSI, aAvoidRegions,itsTemplateStruct);
         
        // saveResults relies on itsSelSeqInfo, which setSelectedSeqInfo set at the top of this
        // iteration.
        asps.search();
        saveResults(asps);
      }
            
     }
    catch (Exception lE) {
      // An exception abandons the remaining sequences, but the hint and done signal below still
      // run.
      lE.printStackTrace();

      };

    //Finished OK
    this.itsSearchPrgModel.setShowHintForError(
    getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
    this.itsSearchPrgModel.setDone();
        
  }
    
    
  /***************************************************************************
  Compatible primer search
  ***************************************************************************/
   public void compatiblePrimerSearch() {
    try {
      int c = 0;
      Thread.sleep(200);
      boolean iscrRangeNeeded=false;
            
      for (Iterator itr = itsSelSeqInfoList.iterator();
        itr.hasNext() && itsSearchPrgModel.getContinueSearch(); ) {
        SelectedSeqInfo aSSI = (SelectedSeqInfo) itr.next();
        setSelectedSeqInfo(aSSI);
        String seq = getSeqFromDB(aSSI.getSeqNo());
         // A search runs only when the single primer occurs in the sequence, checked through its
         // reverse complement for an antisense primer.
         if (primerSeqExistOnTarget(seq)){
            List itsCHomRegions = new ArrayList();
            if ((itsParameter.getSearchLocation() == 5)
                    || (iscrRangeNeeded == true)) {
                // The flag is set here but no range is read on this path, so location 5 leaves the
                // bounds already in the parameters.
                iscrRangeNeeded = true;
            }
            if ((itsParameter.isAvoidCHomology()) && (!aSSI.getSnpStatus().equals("Selected"))) {
                itsCHomRegions = DBModuleFactory.getBlastModuleInstance().
                        getCHomologySeqList(aSSI.getSeqNo());
            }

            AvoidRegions aAvoidRegions = new HomologyAvoidRegions();
            aAvoidRegions.addAvoidedRegions(
                    0, itsCHomRegions);                

           // A new Snp is passed instead of the one from getSnpFromDB, so neither setSearchOption
           // nor the search sees the sequence's stored SNP.
           Snp snp = new Snp();
           setSearchOption(snp, seq.length());
           TemplateStruct itsTemplateStruct = new TemplateStruct();
           if (itsParameter.isAvoidTemplateStruct())
           {
              itsTemplateStruct = DBModuleFactory.getTemplateStructModule().getResult(aSSI.getSeqNo());
           }
              
           //Primer pair search:
           MutantPrimerSearch asps = new MutantPrimerSearch(
                    seq, snp, this.itsSearchPrgModel, this.itsParameter, 
                    this.itsRConds, aSSI, aAvoidRegions,itsTemplateStruct); 
          
            
            // Template mode makes saveResults remove the feature usage it records instead of
            // adding mutant primers.
            asps.setTemplateMode(true);
            asps.search();
            saveResults(asps);
         }//if
         
         else				
          {
            // Not-found branch: the evaluation-only pair is saved, then an error naming the sense
            // or antisense primer. Both the processed count and the error count go up here.
            List intPropList = this.calculateProps();
            saveEvalPrimerResult(intPropList);
								
            PrimerPair pp = (PrimerPair)intPropList.get(0);
                                 
            String errDescription = "";
           
										
            if(this.itsParameter.isSense())
            {
              errDescription = MSGBundle.getValue("STATUS_MSG_NOT_HOMOLOGUS_SENSE_PRIMER");
            }
            else
            {
              errDescription = MSGBundle.getValue("STATUS_MSG_NOT_HOMOLOGUS_ANTISENSE_PRIMER");
            }
								
            saveEvalPrimerErrResult(aSSI.getSeqNo(),errDescription);    
            this.itsSearchPrgModel.incrementNumSeqsProcessed(1);
            this.itsSearchPrgModel.incrementNumErrorMsgs(1);
          }
      }//for loop
    }
    catch (Exception lE) {
      lE.printStackTrace();;
    }

    //Finished OK
    this.itsSearchPrgModel.setShowHintForError(
    getSelectedSequenceErrorsStatus(getSelSeqInfoList()));
    this.itsSearchPrgModel.setDone();
  }

  /***************************************************************************
  Save Results To DB
  ***************************************************************************/
  private void saveResults(PrimerSearch asps) {
    TableModel  itsTableModel = this.itsTableModel;
   
    int seqNo = this.itsSelSeqInfo.getSeqNo();        
    // Nothing is written once the progress model says to stop.
    if (itsSearchPrgModel.getContinueSearch()) {
            

      
            
      // One error message leads to an error record and zero leads to a full save. Any other count
      // matches neither case, but the homology warnings after the switch still apply.
      switch(asps.getNumErrorMsg()) {           
        case 1 : 
            // The compatible search keeps an evaluation pair alongside its error. Other types
            // replace any stored pairs with the error, set NOT_FOUND and drop the homology status.
            if (this.itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH)
          {
            List intPropList = this.calculateProps();
	    saveEvalPrimerResult(intPropList);             
            saveEvalPrimerErrResult(seqNo,asps.getErrorMsg());                    
          }
          else
          {
              DBModuleFactory.getSYBRGreenPrimerModule().delete(seqNo);
                      
              DBModuleFactory.getSYBRGreenPrimerModule().addPrimerSearchError(seqNo,
                        asps.getErrorMsg());
              PApplication.itsSeqModule.updateSearchStatus(seqNo,
              "SYBRPRIMERSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
              itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],
              itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
              updateBlastStatus(seqNo, true, itsTableModel);
          }
          break;         
        case 0 : 
        
          //Get primer pairs found:
          List pairs = asps.genResultData();		
          //Error checking
          if (asps.getNumErrorMsg() == 1) {
                     
            saveErrResults(seqNo, asps.getErrorMsg());                 
            this.itsSearchPrgModel.incrementNumErrorMsgs(1);
            break;
          }
                        
          //Evaluate the generated primer pairs
          asps.setPairs(pairs);
          //Add primer pairs to DB                          
          PrimerPair pair = (PrimerPair) pairs.get(0);
          pair.setChecked(IAppParameters.CHECKED);
          String status = CommonUtils.getSearchStatus(pair.getPairRating());
        
					
          //Record the selected features used for the primer search:
          DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo,
          6);
          List aSLst = DBModuleFactory.getSeqFeatureModule().
          getSelectedFeatures(this.itsSelSeqInfo.getSeqNo());
          for (int index = 0; index < aSLst.size(); index++) {
            int cNo = ((SeqFeature)aSLst.get(index)).getFeatureNo();
            DBModuleFactory.getSeqFeatureModule().addFeatureUsage(
              this.itsSelSeqInfo.getSeqNo(), cNo,
              6);
          }
          //Add generated primer pairs
          DBModuleFactory.getSYBRGreenPrimerModule().add(pairs, seqNo);
                  
          //Update feature usage:
          
          if (asps.isTemplateMode()) {
            // In template mode the usage just recorded is removed again.
            DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo,
            6);
          }
          else {
            if(isManualPrimerAnalysis==false){

              // Mutant primers are stored only when the feature module reports usage for this
              // sequence under code 6 and -1.
              if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo, 6, -1)){
                DBModuleFactory.getSYBRGreenPrimerModule().addMutantPrimers(((MutantPrimerSearch)asps).getPrimers(), seqNo, ((MutantPrimerSearch)asps).getMutantSideFlags());
              }
            }else{
              DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo,
              6);
            }
          }
            
          // Reaction conditions and parameters are stored under the sequence number next to its
          // pairs.
          DBModuleFactory.getRCondModuleInstance().add(seqNo,
          9, this.itsRConds);

          //Add PrimerParameters

          DBModuleFactory.getPrimerParameterModule().
          add(this.itsParameter, seqNo, 5, null);

          //Update Table status
          PApplication.itsSeqModule.updateSearchStatus(seqNo,
          "SYBRPRIMERSTATUS", status);
          // The table row at the sequence's table index shows the same status that was written to
          // the database.
          itsTableModel.setValueAt(status,
          this.itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

        //Update Blast parameters and Blast result
          this.saveBlastParametersUsage(seqNo);
          // false records the homology status with the current avoid setting instead of deleting
          // it.
          this.updateBlastStatus(seqNo, false, itsTableModel);

          break;
        default:
          break;
            
      }
      		
			// These warnings are appended after the switch for every non-compatible type. They
			// come from the flags set by evaluatePrimer.
			if(this.itsAnalysisType != IAppParameters.COMPATIBLE_PRIMER_SEARCH)
			{
				if(isInHomologyRegion)
				{
					DBModuleFactory.getSYBRGreenPrimerModule().
						addPrimerSearchError(seqNo,"Primer pair falls in homology region.");
				}
                                if(isInSecondaryRegion)
                                    DBModuleFactory.getSYBRGreenPrimerModule().
                                    addPrimerSearchError(seqNo,"Primer pair falls in avoid template region.");
			}
						
    }
  }
  
/***************************************************************************
  Save results in error case
  ***************************************************************************/
  private void saveErrResults(int seqNo, String errorMsg) {
    // Deleting first leaves the error as the only stored record for the sequence.
    DBModuleFactory.getSYBRGreenPrimerModule().delete(seqNo);
    DBModuleFactory.getSYBRGreenPrimerModule().
    addPrimerSearchError(seqNo, errorMsg);
    PApplication.itsSeqModule.updateSearchStatus(seqNo,
    "SYBRPRIMERSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
    this.itsTableModel.setValueAt(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND],
    this.itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
    // true removes the homology status because no pairs were kept.
    updateBlastStatus(seqNo, true, this.itsTableModel);
  }

  /***************************************************************************
  Update BlastParameter usage
  ***************************************************************************/
  private void saveBlastParametersUsage(int seqNo) {
      // Delete then re-add, so usage follows the current avoid setting; with avoidance off no
      // usage remains.
      DBModuleFactory.getBlastParameterModule().
              deleteUsage(seqNo, 6);
      
    if (this.itsParameter.isAvoidCHomology()) {
      DBModuleFactory.getBlastParameterModule().
              addUsage(seqNo, 6);
    }
  }
  private void setSearchOption(Snp snp, int seqLen) {
        
    // Restores the construction-time values first, so the previous sequence's changes do not carry
    // over.
    itsParameter.setMaxBasesFromEnd(itsMaxBasesFromEnd);
    itsParameter.setSearchLocation(itsSelSearchOption);
    boolean isSnpInSeq = false;
    // A SNP counts only when its location lies within 1 to seqLen.
    if (snp.getSNPLocation() > 0) {
      if (snp.getSNPLocation() <= seqLen) {
        isSnpInSeq = true;
      }
    }
    if (isSnpInSeq) {
      // A SNP inside the sequence forces location 2, whatever option was chosen.
      itsParameter.setSearchLocation(2);

    }
    else {
      int maxBasesFromEnd;
      // Furthest start allowed while still leaving room for the shortest product. With seqLen 500
      // and itsMinProdLen 120 this gives 381; with the end check on and a maximum of 200 it
      // becomes 200. With seqLen 100 it gives -19, clamped to 1.
      int diff = seqLen - itsMinProdLen + 1;
      diff = Math.max(1, diff);
            
      if (itsParameter.isMaxBasesFromEndCheck()) {
        maxBasesFromEnd = Math.min(itsMaxBasesFromEnd, diff);
      }
      else {
        maxBasesFromEnd = diff;
      }
      // Options 0 and 7 both map to 0, and options 1 and 8 to 1, each with the computed end
      // distance. Option 5 is kept, and any other option keeps the restored baseline.
      if ((itsSelSearchOption == 0) ||
          itsSelSearchOption == 7) {

        itsParameter.setSearchLocation(
          0);
        itsParameter.setMaxBasesFromEnd(maxBasesFromEnd);
      }
      else {
        if ((itsSelSearchOption ==
               1)
            ||itsSelSearchOption ==
            8) {
          itsParameter.setSearchLocation(1);
          itsParameter.setMaxBasesFromEnd(maxBasesFromEnd);
        }
        else if (itsSelSearchOption == 5) {
          itsParameter.setSearchLocation(5);
        }
      }
    }
  }
  private void updateBlastStatus(int seqNo, boolean delBlast, TableModel table) {
    // true deletes the homology status. false writes it with 1 when homology avoidance is on and 0
    // otherwise.
    if (delBlast) {
      DBModuleFactory.getBlastModuleInstance().
      deleteCHomologyStatus(seqNo,5);
    }
    else {
      int avoidCHomolog = 0;
      if (itsParameter.isAvoidCHomology()) {
        avoidCHomolog = 1;
      }
      DBModuleFactory.getBlastModuleInstance().addCHomologyStatus(
        seqNo, 5, avoidCHomolog);
    }
    // Stored primer BLAST results for the sequence are deleted in both cases.
    DBModuleFactory.getBlastModuleInstance().
    deletePrimerBlastResult(seqNo, 5);
  }
  private boolean primerSeqExistOnTarget(String seq){
    // Analysis types other than manual and compatible are always treated as found.
    boolean retVal = true;
    if(itsAnalysisType == IAppParameters.MANNUAL_PRIMER_SEARCH) {
      String[] aPrimers = ((ManualPrimerParams)itsParameter).getPrimers();
      String aSensePrimerBases = aPrimers[0];
      // The antisense primer is converted by CommonUtils.reverseComplement before the lookup. Both primers must occur in
      // the sequence.
      String aAntiSensePrimerBases = CommonUtils.reverseComplement(aPrimers[1]);
               // Matching is exact and case-sensitive. Unlike the compatible branch, the manual
               // primers are not upper-cased before the lookup.
               if(!(seq.indexOf(aSensePrimerBases)!=-1 && seq.indexOf(aAntiSensePrimerBases)!=-1)) {
                        
        retVal = false;
      }
      else{
        retVal = true;
      }
           
    }else if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH){    
    
        // A sense primer is looked up as given. An antisense primer is reverse-complemented first.
        // Both are upper-cased.
        String aPrimer = itsParameter.getSinglePrimer();
         if(itsParameter.isSense()){
             if(seq.indexOf(aPrimer.toUpperCase())==-1){
                 retVal = false; 
             }
             else retVal=true;
         }
         else{
            
          if(seq.indexOf(CommonUtils.reverseComplement(aPrimer).toUpperCase())==-1){
                retVal=false;
            }
        else{retVal=true;
        }
        }
             
    }
    return retVal;
  }
   private List calculateProps(){
	// Returns one pair for the manual and compatible types and an empty list otherwise. Callers
	// take element 0, so they call this only on those two paths.
	List pairs    = new ArrayList();	
	if(itsAnalysisType == IAppParameters.MANNUAL_PRIMER_SEARCH) {
		PrimerPair primerPair = new PrimerPair();
	        com.braderen.common.oligo.analysis.OligoAnalyzer primerPropertyCalculator = new com.braderen.common.oligo.analysis.OligoAnalyzer(this.itsRConds);	            
		String[] aPrimers = ((ManualPrimerParams)itsParameter).getPrimers();
		String aSensePrimerBases = aPrimers[0];
		String aAntiSensePrimerBases = CommonUtils.reverseComplement(aPrimers[1]);
		// Properties are computed on the reverse complement of the antisense primer. Its stored
		// bases are then set back to the primer as entered.
		Primer aSensePrimer = primerPropertyCalculator.analyzePrimer(aSensePrimerBases);
		Primer aAntiSensePrimer = primerPropertyCalculator.analyzePrimer(aAntiSensePrimerBases);
		aAntiSensePrimer.setBases(aPrimers[1]);
		primerPair.setSensePrimer(aSensePrimer);
		primerPair.setAntiSensePrimer(aAntiSensePrimer);	
		// One cross-dimer ΔG fills both the 3'-end and the internal field.
		float aCrossDimerDg = primerPropertyCalculator.calcDimerDg(aSensePrimer.getBases(),aAntiSensePrimer.getBases());
		primerPair.setCrossDimerDg3End(aCrossDimerDg);
		primerPair.setCrossDimerDgIntr(aCrossDimerDg);
		primerPair.setSeqNo(this.itsSelSeqInfo.getSeqNo());
			primerPair.setChecked(IAppParameters.CHECKED);	
			primerPair.setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
		pairs.add(primerPair);
	}else if(itsAnalysisType == IAppParameters.COMPATIBLE_PRIMER_SEARCH){
            PrimerPair primerPair = new PrimerPair();
            com.braderen.common.oligo.analysis.OligoAnalyzer primerPropertyCalculator = new com.braderen.common.oligo.analysis.OligoAnalyzer(this.itsRConds);
	            
            Primer aSensePrimer;
            Primer aAntiSensePrimer;
                    if(itsParameter.isSense()){
                        aSensePrimer = primerPropertyCalculator.analyzePrimer(itsParameter.getSinglePrimer());
                        aAntiSensePrimer = new Primer();
                        // The missing partner is a Primer whose bases are "-", with no analysed
                        // properties.
                        aAntiSensePrimer.setBases("-");
                    }else{
                        aAntiSensePrimer=primerPropertyCalculator.analyzePrimer(itsParameter.getSinglePrimer());
                        aSensePrimer = new Primer();
                        aSensePrimer.setBases("-");
                    }
			
            primerPair.setSensePrimer(aSensePrimer);
            primerPair.setAntiSensePrimer(aAntiSensePrimer);	
            primerPair.setSeqNo(this.itsSelSeqInfo.getSeqNo());
            primerPair.setChecked(IAppParameters.CHECKED);	
            primerPair.setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);
            pairs.add(primerPair);
        }
     return pairs;	
  }
  
  private void saveEvalPrimerResult(List pairs){
		TableModel  itsTableModel = this.itsTableModel;
		   
		int seqNo = this.itsSelSeqInfo.getSeqNo();        
		// Nothing is stored after the search has been stopped.
		if (itsSearchPrgModel.getContinueSearch()) {
				
			
			List pairList = pairs;
			//Add primer pairs to DB                          
			PrimerPair pair = (PrimerPair) pairList.get(0);
			pair.setChecked(IAppParameters.CHECKED);
                        pair.getPairRating();
                        // The status is always EVAL here, whatever the pair's rating.
                        String status = IAppParameters.SEARCH_STATUS[IAppParameters.EVAL];
						//Record the selected features used for the primer search:
						DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo,
						6);
						List aSLst = DBModuleFactory.getSeqFeatureModule().
						getSelectedFeatures(this.itsSelSeqInfo.getSeqNo());
						for (int index = 0; index < aSLst.size(); index++) {
							int cNo = ((SeqFeature)aSLst.get(index)).getFeatureNo();
							DBModuleFactory.getSeqFeatureModule().addFeatureUsage(
								this.itsSelSeqInfo.getSeqNo(), cNo,
								6);
						}
						//Add generated primer pairs
						DBModuleFactory.getSYBRGreenPrimerModule().add(pairList, seqNo);
								  
						//Update feature usage:
						DBModuleFactory.getSeqFeatureModule().deleteFeatureUsage(seqNo,
												6);
								
						// Conditions, parameters, table status and BLAST status are written the
						// same way as in a successful search.
						DBModuleFactory.getRCondModuleInstance().add(seqNo,
						9, this.itsRConds);

						//Add PrimerParameters

						DBModuleFactory.getPrimerParameterModule().
						add(this.itsParameter, seqNo, 5, null);

						//Update Table status
						PApplication.itsSeqModule.updateSearchStatus(seqNo,
						"SYBRPRIMERSTATUS", status);
						itsTableModel.setValueAt(status,
						this.itsSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

						//Update Blast parameters and Blast result
							this.saveBlastParametersUsage(seqNo);
							this.updateBlastStatus(seqNo, false, itsTableModel);
						
					
				
		}			
	}
  /***************************************************************************
  Save results in error case
  ***************************************************************************/
  private void saveEvalPrimerErrResult(int seqNo, String errorMsg) {
   
    // Only an error record is added. Stored pairs, table status and BLAST status are left as they
    // are.
    DBModuleFactory.getSYBRGreenPrimerModule().
    addPrimerSearchError(seqNo, errorMsg);
  
  }
 
   private boolean getSelectedSequenceErrorsStatus(List selSeqList) {
    // True when any stored search error for a selected sequence contains '('. The first loop stops
    // once the progress model says to stop.
    boolean retVal = false;
    List statusDetails = new ArrayList();
    int seqNo;
    
    for (Iterator itr = selSeqList.iterator();
         itr.hasNext() && itsSearchPrgModel.getContinueSearch(); ) {
      SelectedSeqInfo aSSI = (SelectedSeqInfo) itr.next();
      seqNo = aSSI.getSeqNo();
      String statusDetail = DBModuleFactory.getSYBRGreenPrimerModule().
      getSearchError(seqNo);
      // Null or empty error texts are skipped.
      if ((statusDetail != null) && (!statusDetail.equals("")))
      {
        statusDetails.add(statusDetail);
      }
    }
    for (Iterator itr = statusDetails.iterator(); itr.hasNext(); ) {
      String statusDetail = (String) itr.next();
      if ((statusDetail != null) && (statusDetail.indexOf('(') != -1))
      {
        retVal = true;
      }
    }
    return retVal;
  }
  
  
}
