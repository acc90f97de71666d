/*
 * Finds Scorpion probe candidates in a short window beside one primer of a primer pair, then packs
 * stem-loop queries for them into size-limited blocks. search() first fixes the window with
 * calculateSearchPositions, which must succeed before initialize sizes the per-position tables
 * from itsSeqLen. The inherited analysis steps then run, one evaluate method keeps candidates
 * under the demerit cutoff, and select() picks from them. buildSQObjects wraps each created probe
 * in three stems, screens it, and numbers the results into blocks that sendSQueryBlock submits one
 * at a time.
 */
package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.SQObject;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.analysis.AbstractProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** 
 *  Searches for Scorpion probes next to one primer of a primer pair
 *  (sense probe next to the anti-sense primer, anti-sense probe next to
 *  the sense primer) and builds the stem-loop queries for the found probes.
 */
public class ScorpionBeaconSearch extends AbstractProbeSearch{
	
	private BeaconParameters beaconParameters;	
	/**
	 * Both constructors set this to true; when true the probe sits before the antisense primer and
	 * candidate set 0 is used, otherwise it sits after the sense primer and set 1 is used.
	 */
	boolean       		       senseOrientation = true;
	int 				       offsetCount=0;
    
    //**Minimum length of each stem **//
	static final int MIN_STEM_LEN = 3;
	
	//**Maximum length of the Probe **//
	static final int MAX_PROBE_LEN = 11;
   
    protected PrimerPair  primerPair;
    
    /**
     * Constructor 
     */
    public  ScorpionBeaconSearch (String pOrigSequence,Snp pSnp,SearchProgressModel pSearchProgressModel,
             			  BeaconParameters pParameters, ReactionConditions pReactionConditions,
             			  SelectedSeqInfo pSeqInfo, PrimerPair PrimerPair)  {
    	
    	//Call to the parent class constructor 
    	super(pOrigSequence, pSnp, pSearchProgressModel, pParameters, pReactionConditions, pSeqInfo,
    		 						new HomologyAvoidRegions());
    	
    	senseOrientation 				= true;
        this.itsOligoName               = "ScorpionProbe"; 
        avoidCHomology                  = false;
        bestProbeSearch                 = false;
        this.beaconParameters 			= pParameters;
        // Tm deviations are weighted so that one equal to the full tolerance scores about 1.
        this.itsTmWt   	= 0.999F/this.beaconParameters.getTmTolerance(); 
        this.primerPair					= PrimerPair;
        probePairLimit 					= 8;
      
    }
    
    /**
     * Constructor with the given avoid regions
     */ 
    public ScorpionBeaconSearch (String pOrigSequence,Snp pSnp,SearchProgressModel pSearchProgressModel,
    		  BeaconParameters pParameters, ReactionConditions pReactionConditions,
    		  SelectedSeqInfo pSeqInfo, PrimerPair pPrimerPair,AvoidRegions pAvoidRegions )  {
    	
    	// Same setup as the other constructor, but with caller-supplied avoid regions instead of a
    	// new HomologyAvoidRegions.
    	super(pOrigSequence, pSnp, pSearchProgressModel, pParameters, pReactionConditions, pSeqInfo,
        			pAvoidRegions);   
    	
    	senseOrientation 				= true;
    	this.itsOligoName               = "ScorpionProbe";
    	avoidCHomology                  = false;
    	bestProbeSearch                 = false;
    	this.beaconParameters           = pParameters;
    	this.itsTmWt   	= 0.999F/this.beaconParameters.getTmTolerance();
    	this.primerPair					= pPrimerPair;
    	probePairLimit 					= 8;
    }

    /**
     * Initializes the oligo sets, the arrays and the search limits
     */
    @Override
    protected void initialize() {    	
         
    	// Index 0 collects sense candidates and index 1 antisense candidates; each TreeSet keeps
    	// them in TPrimer's natural ordering.
    	itsOligoSetArray[0] = new TreeSet();
        itsOligoSetArray[1] = new TreeSet();
        // Both tables are indexed [start in itsBaseSeq][length - itsMinLen], so itsSeqLen must
        // already have been set by calculateSearchPositions.
        itsTm      			= new float[itsSeqLen][itsNumOligoLengths]; 
        demerits   			=  new float[itsSeqLen][itsNumOligoLengths];
         
        bestProbeSearch 	= false;
        // Adds to the alternate count rather than setting it, so the count grows with each
        // initialize call.
        alternateOligoCount += beaconParameters.getMultipleOligoCount();
        
        zeroTheFailureCount();
        itsNumErrorMsgs = 0;
        itsPosWt = 0;
        // Only oligos with a demerit below 6 enter the candidate sets.
        demeritCutoff = 6;    //the cutoff Demerit level for the results to be accepted      
    }

    /**
     * Method to intiate search for match probes
     */
    @Override
    public int search() {    	
    	
       int primerLen		= 0;
        // Start the Search
        int progress = itsSelectedSeqInfo.getSeqLength()/2;
        itsSearchPrgModel.updateCurrentValue(progress);
        
        
        // updateSearchLocation runs first; itsOligoSearchLocation is read further down to choose
        // the hairpin scan.
        updateSearchLocation();      //assign the appropriate string
        // When the window is invalid the whole analysis is skipped and only the error count is
        // reported.
        if(calculateSearchPositions() == 0) {           //set the seq. positions 
            this.initialize();
            itsAvoidRegions.calculateArrays(itsSeqLen,itsSubStringOffset,itsNumOligoLengths,itsMinLen); //to set the avoid repeated regions
            TranslateBaseToNumeric();     //for faster computation
            calcCumulativeDHandDS();
            findRuns();
            setAmbiguousBaseArray();           
            // Location 3 runs the scan over all hairpins and dimers; any other location uses the
            // internal scan.
            if(itsOligoSearchLocation != 3) {
                   findInternalHairpinsAndDimers();                		   
            } else {
                 findAllHairpinsAndDimers();
            }            
            if(senseOrientation) {
            	evaluateSenseStrands();
            } else {
            	evaluateAntiSenseStrands();
            }
            select();        	
        }
        itsSearchPrgModel.updateCurrentValue(progress);
        // Probes are created and wrapped only while the progress model still allows the search,
        // using set 0 for sense and set 1 for antisense.
        if(itsSearchPrgModel.getContinueSearch() == true) {
        	if(senseOrientation) {
        		buildSQObjects(createProbes(0));
        	}else{
        		buildSQObjects(createProbes(1));
        	}
        	itsSearchPrgModel.incrementNumSeqsProcessed(1);
        	itsSearchPrgModel.incrementNumErrorMsgs(itsNumErrorMsgs);        	
        }
        return itsNumErrorMsgs;           
    }
    
    /**
     * Method to form the Error message 
     * @param pErrStr
     * @return
     */
    @Override
    protected String formaSearchErrMsg(String pErrStr) {
        // genSearchErrStr runs first because it adds avoid-region rejections to itsRejectedOligos,
        // which the test below then includes. For example, pErrStr "probes" with 4 rejections
        // gives " No probes found: 4 rejected (...)".
        String generalErrMsg = genSearchErrStr();
        StringBuffer searchErrMsg = new StringBuffer(" No ");
        searchErrMsg.append(pErrStr);
        searchErrMsg.append(" found: ");
		if(itsRejectedOligos > 0){
	        searchErrMsg.append(integerFormat.format(itsRejectedOligos));
			searchErrMsg.append(" rejected ("+generalErrMsg+" )");
		}                    
        return searchErrMsg.toString();
    }

    /**
     * Adds the avoid region rejections to the search error string
     */
    @Override
    protected String genSearchErrStr() {
        StringBuffer rejectedStr          = new StringBuffer(super.genSearchErrStr());
        int numErrorMessages  = this.itsAvoidRegions.getNumErrorMsg();

        // Avoid-region rejections are added to the rejected count each time this method runs.
        if(numErrorMessages > 0){
            this.itsRejectedOligos += numErrorMessages;
            rejectedStr.append(this.itsAvoidRegions.getErrMsg());
        }
        return rejectedStr.toString();
    } 
    

    /**
     * Evaluates the sense oligos that end within the sense search range
     */
    @Override
    protected int evaluateSenseStrands() {
    	int oligoCount;
    	int maxOligoStart     = 0;
        int count = 0;        
        // Starts run up to itsSeqLen - (itsMinLen - 1), the last start at which the shortest oligo
        // fits.
        maxOligoStart = itsSeqLen - (itsMinLen - 1);        
    	oligoCount			  = 0;        
        for(int i=0;i<maxOligoStart;i++){	
          for(int j=0;j<itsNumOligoLengths;j++){            	
        	    // oligoEnd is the 1-based position of the oligo's last base in the full sequence.
        	    // For example, offset 240, i 5, j 2 and itsMinLen 18 give 265.
        	    int oligoEnd  = i + j + itsMinLen+itsSubStringOffset;            	
	            // Only oligos ending inside itsSenseStartPos..itsSenseEndPos are scored; the
	            // others are left unscored.
	            if(oligoEnd < itsSenseStartPos || oligoEnd > itsSenseEndPos) {	                	                	                
	               continue;
	            }	
	            demerits[i][j] = evaluateSense(i,j);
	         // if its demerits are less than the cutoff, save the oligo
	            if(demerits[i][j] < demeritCutoff){
	                ++count;
	                // Each kept candidate records its start, length index and demerit.
	                itsOligoSetArray[0].add(new TPrimer(i,j,demerits[i][j]));
	            }
            }	            
        }        
        System.out.println("Number of Probe passed"+count);        
    	return itsNumErrorMsgs;	    		
    }

    /**
     * Evaluates the oligos for the anti-sense probe
     */
    @Override
    protected int evaluateAntiSenseStrands() {        
    	
    	int oligoCount;
    	int maxOligoStart     = 0;
    	int count = 0;        
        // Starts stop where the longest oligo still fits, so the last few starts are not scored
        // for any length.
        maxOligoStart = itsSeqLen - (itsMaxLen - 1);        
    	oligoCount	  = 0;        
        for(int i=0;i<maxOligoStart;i++){	
          for(int j=0;j<itsNumOligoLengths;j++){            	
	            // No end-position filter applies here: the window was already cut to the range in
	            // calculateSearchPositions, and this check only drops oligos running past
	            // itsSeqLen.
	            if(i < 0 || i + itsMinLen + j > itsSeqLen){
                  continue;
                }
	            // Candidates are scored with evaluateSense and stored in set 1.
	            demerits[i][j] = evaluateSense(i,j);
	         // if its demerits are less than the cutoff, save the oligo
	            if(demerits[i][j] < demeritCutoff){
	                ++count;
	                itsOligoSetArray[1].add(new TPrimer(i,j,demerits[i][j]));
	            }
            }	            
        }        
        System.out.println("Number of Probe passed"+count);        
    	return itsNumErrorMsgs;	    		
    }
      
    
    /**
     * Sets the search range next to the primer of the chosen orientation
     */
    @Override
    protected int calculateSearchPositions() {
        itsNumErrorMsgs = 0;
        // A sequence no longer than itsMinLen cannot hold a probe, so the method stops before any
        // primer position is read.
        if (itsOrigSeq.length() <= itsMinLen) {
            setErrorMsg(BeaconBundle.getValue("SMALL_AMPLICON"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
        }
        itsSubStringOffset = 0;
        int searchPos;
        int searchEnd;
        itsSenseStartPos = 1;
        System.out.println("");
        System.out.println("                                  Accession number ----> "+itsSearchPrgModel.getAccession());
        if ( senseOrientation ) {
        	System.out.println("                              Sense Scorpian (Probe-->Sense, Primer-->AntiSense)----->");
        	// startPos minus (length - 1) gives the antisense primer's lowest base, and the probe
        	// must end 4 to 12 bases before it. For example, startPos 300 and length 20 give 281,
        	// an end range of 269..277 and, with itsMaxLen 30, a window of 240..277.
        	int anti_sense_primer_start_pos = primerPair.getAntiSensePrimer().getstartPos() -
        										(primerPair.getAntiSensePrimer().getLength()-1);
            itsSenseEndPos = anti_sense_primer_start_pos-4;	
        	searchEnd =   itsSenseEndPos;
        	itsSenseStartPos = anti_sense_primer_start_pos-12;
            searchPos = itsSenseStartPos - (itsMaxLen - 1);
            
        } else {
        	System.out.println("   Anti-Sense Scorpian (Probe-->AntiSense, Primer-->Sense)-----------> ");
        	
        	// The sense primer's last base is startPos + length - 1, and the probe must start 4 to
        	// 12 bases after it. For example, start 50 and length 20 give 69, starts 73..81, and a
        	// window reaching 81 + itsMaxLen - 1.
        	int sense_primer_end_pos = primerPair.getSensePrimer().getstartPos()+(primerPair.getSensePrimer().getLength()-1);
            itsSenseStartPos = sense_primer_end_pos +4;
            searchPos = itsSenseStartPos;
            itsSenseEndPos = sense_primer_end_pos+12;
        	
            searchEnd = itsSenseEndPos+(itsMaxLen - 1);
        }
        
        // A range reaching before the first base or past the end of the sequence is cut to the
        // sequence bounds.
        searchPos = Math.max(searchPos, 1);
        searchEnd = Math.min(searchEnd, itsOrigSeq.length());
        // In 1-based inclusive terms the window length is searchEnd - searchPos + 1; below
        // itsMinLen no oligo fits.
        if(searchEnd - (searchPos - 1) < itsMinLen) {
            this.setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
        }
        // for faster computation substring from the original sequence             
        itsSubStringOffset = searchPos-1;
        itsBaseSeq    = itsOrigSeq.substring(searchPos-1, searchEnd);       
        itsSeqLen = itsBaseSeq.length();
        if(itsSeqLen < itsMinLen) {
            this.setErrorMsg(BeaconBundle.getValue("SMALL_SEQ"));

            itsNumErrorMsgs = 1;
        }
                    
        return itsNumErrorMsgs;

    }
    
   @Override
   protected void zeroTheFailureCount() {
        super.zeroTheFailureCount();
    }    
   
   /**
    * Method to build the SQObjects of the probes with each stem sequence
    * @param pListOfProbes List of the probes
    * @return list of the SQObjects
    */
   public List buildSQObjects(List pListOfProbes) {
	   Primer   primer          = null;
	   Probe    searchedprobe   = null;
	   
	   // The primer paired with the probe lies on the opposite strand: the antisense primer for a
	   // sense probe, the sense primer otherwise.
	   if(senseOrientation){
           primer = primerPair.getAntiSensePrimer();
           System.out.println("Anti Sense Primer's start pos--> "+primer.getstartPos()+" length--> "+primer.getLength()+" Sequence -->"+primer.getBases() );
	   }else{
           primer = primerPair.getSensePrimer();
           System.out.println("Sense Primer's start pos--> "+primer.getstartPos()+" length--> "+primer.getLength()+" Sequence -->"+primer.getBases());
           
	   }
	   String stem5 = beaconParameters.getStemSeq5();
	   String stem6 = beaconParameters.getStemSeq6();
	   String stem7 = beaconParameters.getStemSeq7();
	   // Three stem variants come from the parameters, and each probe is tried with each, giving
	   // up to three objects per probe.
	   String [] stems = {stem5,stem6,stem7};	   
	   int cur_block_len = 0;	   
	   List L_sqObjects = null;	   
	   int block_num = 0;
	   
	 //Iterate through all the stems
	   block_num++;	   
	   // Blocks are numbered from 1, since block_num is incremented once before the loops.
	   L_sqObjects = new ArrayList();		   
	   // Stems form the outer loop, so objects are grouped by stem and block numbers never
	   // decrease along the list.
	   for(int i =0; i < stems.length;i++){	
		   	
		  for(int j=0; j < pListOfProbes.size();j++) {
		   
				searchedprobe = (Probe)pListOfProbes.get(j);			
				String sprobe = searchedprobe.getBases();
				
				if(senseOrientation){
					// The stem-loop is the stem, then the probe, then the reverse complement of
					// the stem; this is the same in both orientations.
					sprobe = stems[i]+sprobe+GeneralUtils.reverseComplement(stems[i]);
				}else{
					sprobe = stems[i]+sprobe+GeneralUtils.reverseComplement(stems[i]);
				}
				
				String primerBases = primer.getBases();
	   
			    // A probe passes the primer check when the magnitude of its heterodimer score is
			    // within the cross-dimer limit.
			    float pdgTest = 0.0f;
				 //check heterodimer hybridization	
				if(Math.abs(scoreHeterodimer(primerBases,sprobe)) <= beaconParameters.getCrossDimerDGlimit()) {
					    
					 Primer currentSearchedPrimer = null;
					 
					 int probeEndPos      = 0;
					 int primerStartpos   = 0; 
					 
					 int possridex        = 0;							    
					 String probeToQuench = ""; 							
					 String s_quencher 	  = "";
					 boolean isProceed    = false;
					 
					// Skip the probe when the quencher matches the base next to it
					 if(senseOrientation){									
						currentSearchedPrimer = primer;
						// With a 1-based startPos, start + length - 1 is the 0-based index of the
						// base just after the probe; the probe proceeds only when the quencher's
						// first base differs from that base.
						possridex = searchedprobe.getstartPos()+searchedprobe.getLength()-1;
						s_quencher = GeneralUtils.reverseComplement(stems[i]);
						if(s_quencher.charAt(0) != itsOrigSeq.charAt(possridex)) {	
							isProceed = true;
							probeEndPos = searchedprobe.getstartPos() -1;
							primerStartpos = currentSearchedPrimer.getstartPos();
						    // The query tail runs from the probe's first base up to, but not
						    // including, the primer's start position, and is then reverse
						    // complemented.
						    probeToQuench = itsOrigSeq.substring(probeEndPos,primerStartpos);
						    probeToQuench = GeneralUtils.reverseComplement(probeToQuench);
						}
					 }else{
						currentSearchedPrimer = primer;
						int startposition = searchedprobe.getstartPos();
						// Here startPos is the probe's highest base, so start - (length - 1) - 2
						// indexes the base just before the probe; its complement is compared with
						// the quencher's first base.
						possridex = startposition-(searchedprobe.getLength()-1)-2;
						s_quencher = GeneralUtils.reverseComplement(stems[i]); 
						if(s_quencher.charAt(0) != GeneralUtils.complementBase(itsOrigSeq.charAt(possridex))) {
							isProceed = true;
							probeEndPos = currentSearchedPrimer.getstartPos() - 1;
							primerStartpos = searchedprobe.getstartPos();
						    // The tail runs from the sense primer's start to the probe's start
						    // position, without a reverse complement.
						    probeToQuench = itsOrigSeq.substring(probeEndPos,primerStartpos);
						}
					}	
					 
					
					if(isProceed){	
						// The query string is the probe bases, then the quencher, then the tail;
						// the SQObject keeps the probe's list index j.
						String beacon_string = searchedprobe.getBases()+s_quencher+probeToQuench;                      
					  //Build a SQObject from the stem-loop sequence and the query string 						
						SQObject 	obj = new SQObject(sprobe,beacon_string,j);						
						
						// Objects are packed into a block while the running length stays under
						// 600. For example, lengths 250, 250 and 250 give blocks 1, 1 and 2, and
						// the third object starts the new block's total at 250.
						if((cur_block_len + obj.getLength()) < 600) {
							obj.setBlockNumber(block_num);
							cur_block_len	= cur_block_len + obj.getLength();
						} else {
							block_num++;
							obj.setBlockNumber(block_num);
							cur_block_len = obj.getLength();							
						}						
						L_sqObjects.add(obj);
							
						 System.out.println("");
						 if(senseOrientation) {
							 
							 System.out.println("Sense Probe's Start Pos--> "+ searchedprobe.getstartPos()+
								 					" length-->  "+ searchedprobe.getLength()+
								 					" Probe Sequence--> "+searchedprobe.getBases()+
								 					" Quencher Seq--> "+s_quencher	); 
						 }else {
							 System.out.println("Anti Sense Probe's Start Pos--> "+ searchedprobe.getstartPos()+
								 					" length-->  "+ searchedprobe.getLength()+
								 					" Probe Sequence--> "+searchedprobe.getBases()+
								 					" Quencher Seq--> "+s_quencher	); 
						 }
							 System.out.println("SQObject:-  "+obj); 
											  									
						} //if(isProceed) condition ends 
					
					}//If(HeteroDimerCheck) condition ends
				} // for(j:length:ProbesList) loop ends
             } // for(stem sequence) loop ends
	           
	   return L_sqObjects;	   
   }
   
   /**
    * Concatenates the queries of one block and submits them with the e-mail address from the
    * parameters. The loop stops at the first higher block number, so it relies on the
    * non-decreasing numbering that buildSQObjects produces. An empty list sends nothing, and
    * exceptions are only printed.
    */
   public void sendSQueryBlock(List SQObjList,int block) {
	   if(SQObjList.size() > 0) {
		   try{
			    StringBuffer sb          = new StringBuffer();
			    SQObject sqOBJ           = null;
			    QuikFoldClient qfldClient;
			    
			    for(int i=0;i<SQObjList.size();i++) {
			    	
			    	sqOBJ = (SQObject) SQObjList.get(i);
			    	if( sqOBJ.getBlockNumber() == block)	sb.append(sqOBJ.getSQuery());
			    	else if(sqOBJ.getBlockNumber() > block)	break;
			    	
			    }
			    qfldClient = new QuikFoldClient(itsSearchPrgModel,itsSelectedSeqInfo,16);					 
				qfldClient.downloadResultPage(sb.toString(),beaconParameters.getEMailAdd());				
		   }catch(Exception e){
			   e.printStackTrace();
		   }
	   }
   }
   
   
}//ScorpianBeaconSearch class ends
