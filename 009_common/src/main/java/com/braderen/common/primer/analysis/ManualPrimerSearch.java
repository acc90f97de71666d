/*
 * Scores one user-supplied primer pair against a template sequence rather than searching for new
 * primers, reusing the base class's thermodynamic tables. A search entry point finds the two
 * primers in itsOrigSeq, trims itsBaseSeq to the span from the sense site to the end of the
 * anti-sense site, and fixes one sense and one anti-sense position. The base-class preparation
 * steps then run, addSensePrimer and addAntiSensePrimer score each oligo into the demerit tables
 * and oligo sets, and select builds the single pair. Scoring also sets per-criterion failure flags
 * and region-hit flags, which buildErrorMessage and the hit accessors read, and genResultData
 * turns stored pairs into PrimerPair results. Positioning must run before scoring, because it sets
 * itsMinLen, the extra-length indexes and the start positions that scoring reads.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds the result state for the pair it evaluates: flags, pairs and error count.
 * The failure and hit flags are only ever set to true in this class, so reusing an instance
 * carries earlier failures into later reports.
 */
public class ManualPrimerSearch extends PrimerSearchBase {

	/**
	 * Set when an evaluated oligo lies in an avoided region; both isAvoidedRegionHit and
	 * hasAvoidedRegionHit return it.
	 */
	boolean avoidedRegionHit =false;

    /**
     * Set when the template evaluator scores an oligo lying strictly inside the template range at
     * 1 or more.
     */
    boolean templateRegionHit =false;
       
	private ManualPrimerParams manualParams;

	/**
	 * Index into the length dimension of the demerit tables for the sense oligo; its length is
	 * itsMinLen plus this value, so this is the length difference when the sense primer is the
	 * longer one and 0 otherwise.
	 */
	protected int senseExtraLen = 0;

	/**
	 * Same role for the anti-sense oligo: non-zero only when the anti-sense primer is the longer
	 * of the two.
	 */
	protected int antiSenseExtraLen = 0;

	/**
	 * Sequences from the manual parameters: index 0 is the sense primer and index 1 the anti-sense
	 * primer, which calculateSearchPositions reverse-complements before looking it up on the
	 * template.
	 */
	protected String primerSeqs[];

	/**
	 * TPrimerPair entries whose combined extent and length range computeSearchBounds turns into a
	 * search window.
	 */
	private List selectedPairs;
    
    /**
     * Sense oligos paired by index with antiSenseOligos in buildPairsFromLists.
     */
    private List senseOligos;
    
    private List antiSenseOligos;

    /**
     * Indexes into itsOligoSetArray: the sense oligo goes into slot 0 and the anti-sense oligo
     * into slot 1, and buildPairs reads the first entry of each.
     */
    public final int senseOligoSet = 0;

    public final int antiSenseOligoSet = 1;
    
    private boolean pendingFlag = false;
    
    TemplateStruct template;
    
    private List senseCandidates = new ArrayList();

    private List antiSenseCandidates = new ArrayList();
    
    /**
     * Sense failure flags, one per criterion. evaluateSense sets one when that criterion's squared
     * penalty exceeds 1, or for GC% when the percentage is out of range, and buildErrorMessage
     * turns them into text.
     */
    private boolean senseRunsFail = false;
    private boolean senseGcClampFail = false;
    private boolean senseHairpinFail = false;
    private boolean sense3EndHairpinFail = false;
    private boolean senseSelfDimerFail = false;
    private boolean sense3EndSelfDimerFail = false;
    private boolean senseTmFail = false;
    private boolean senseTaFail = false;
    private boolean sense3EndDGFail = false;
    private boolean senseGcPercentFail=false;
    
    /**
     * Anti-sense counterparts of the flags above, set by evaluateAntiSense.
     */
    private boolean antiSenseRunsFail = false;
    private boolean antiSenseGcClampFail = false;
    private boolean antiSenseHairpinFail = false;
    private boolean antiSense3EndHairpinFail = false;
    private boolean antiSenseSelfDimerFail = false;
    private boolean antiSense3EndSelfDimerFail = false;
    private boolean antiSenseTmFail = false;
    private boolean antiSenseTaFail = false;
    private boolean antiSense3EndDGFail = false;
    private boolean antiSenseGcPercentFail=false;
    /**
     * Bases from the sense start up to the anti-sense start of the last pair processed by
     * genResultData.
     */
    private String productSeq;
    /**
     * Total G/C count among the last five bases, written by countGcClamp as a second result beside
     * its return value.
     */
    private int tailGcCount;
    
	/**
	 * Reports whether any oligo evaluated on this instance touched an avoided region.
	 */
	public boolean isAvoidedRegionHit() {
		return avoidedRegionHit;
	}

	public boolean isTemplateRegionHit() {
		return templateRegionHit;
	}
	
	/**
	 * Copies the manual tolerances into base-class weights as .999 divided by the tolerance. A
	 * deviation equal to the tolerance then scores .999 and squares to just under 1, while
	 * anything beyond it squares above 1. For example, with a Tm tolerance of 5, a Tm 6 degrees
	 * off gives 0.1998*6 = 1.199, squared 1.44, which sets the Tm failure flag. itsPrimerPairs
	 * gets room for exactly one pair.
	 */
	public ManualPrimerSearch(String sequenceToSearch,

	Snp snp,

	SearchProgressModel searchProg,

			ManualPrimerParams designPrimerParams,

	ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo,

	AvoidRegions avoidRegions, TemplateStruct template) {

		super(sequenceToSearch, snp, searchProg, designPrimerParams,

		reactionConditions, selectedSeqInfo, avoidRegions,template);
		this.template = template;
		
		manualParams = (ManualPrimerParams) designPrimerParams;
		
		primerSeqs = manualParams.getPrimers();
		        
        itsPrimerPairs = new TPrimerPair[1];
        
        // Alternate count plus one, so zero alternates still allows one output pair.
        itsMaxOutputPairs = manualParams.getAlternateOligoCount() + 1;
        itsMaxBasesFromEnd = manualParams.getMaxBasesFromEnd();
        itsOptimizeTm = manualParams.getOptimizeTm();
        itsIdealTa = manualParams.getIdealTa();
        // loadSearchLocation overwrites this from the parameters at the start of each search.
        itsOligoSearchLocation = 2;
        itsTmWt = (float) .999 / manualParams.getTmTolerance();
        itsTaWt = (float) .999 / manualParams.getTaTolrence();
        itsCrossDimerIntrWt = (float) .999 / manualParams.getCrossDimerInternalDG();
        itsCrossDimer3EndWt = (float) .999 / manualParams.getCrossDimer3EndDG();
        // With a zero position weight, and itsPosDemerit reset to 0 in both evaluate methods,
        // primer position adds nothing to any demerit.
        itsPosWt = (float) 0.0;
        
        itsMinProductLen = manualParams.getMinProductLen();
        itsMaxProductLen = manualParams.getMaxProductLen();
        
        // Reversed bounds are swapped: min 300 and max 100 become 100 and 300, giving a mid length
        // of 200. The search-position methods later overwrite all three with the measured product
        // length.
        if (itsMinProductLen > itsMaxProductLen) {
        	int pt = itsMinProductLen;
            itsMinProductLen = itsMaxProductLen;
            itsMaxProductLen = pt;
        }
        
        itsMidProductLen = (itsMinProductLen + itsMaxProductLen) / 2;
        // Per-oligo demerit caps. buildPairs lowers each by one while pairing in Ta mode and
        // restores them afterwards.
        itsSenseDemeritLim = (float) 8.0;
        itsAntiSenseDemeritLim =(float) 8.0;
    }
	
	
	/**
	 * Same setup as the constructor above. It also keeps the supplied candidate lists in
	 * senseCandidates and antiSenseCandidates, in place of the empty lists the fields start with.
	 */
	public ManualPrimerSearch(String sequenceToSearch,

			Snp snp,

			SearchProgressModel searchProg,

					ManualPrimerParams designPrimerParams,

			ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo,

			AvoidRegions avoidRegions, TemplateStruct template,List senseCandidates,List antiSenseCandidates) {

				super(sequenceToSearch, snp, searchProg, designPrimerParams,

				reactionConditions, selectedSeqInfo, avoidRegions,template);
				this.template = template;
				
				manualParams = (ManualPrimerParams) designPrimerParams;
				
				primerSeqs = manualParams.getPrimers();
		        
		        this.senseCandidates = senseCandidates;
		        this.antiSenseCandidates = antiSenseCandidates;
		        itsPrimerPairs = new TPrimerPair[1];
		        
		        itsMaxOutputPairs = manualParams.getAlternateOligoCount() + 1;
		        itsMaxBasesFromEnd = manualParams.getMaxBasesFromEnd();
		        itsOptimizeTm = manualParams.getOptimizeTm();
		        itsIdealTa = manualParams.getIdealTa();
		        itsOligoSearchLocation = 2;
		        itsTmWt = (float) .999 / manualParams.getTmTolerance();
		        itsTaWt = (float) .999 / manualParams.getTaTolrence();
		        itsCrossDimerIntrWt = (float) .999 / manualParams.getCrossDimerInternalDG();
		        itsCrossDimer3EndWt = (float) .999 / manualParams.getCrossDimer3EndDG();
		        itsPosWt = (float) 0.0;
		        
		        itsMinProductLen = manualParams.getMinProductLen();
		        itsMaxProductLen = manualParams.getMaxProductLen();
		        
		        if (itsMinProductLen > itsMaxProductLen) {
		        	int pt = itsMinProductLen;
		            itsMinProductLen = itsMaxProductLen;
		            itsMaxProductLen = pt;
		        }
		        
		        itsMidProductLen = (itsMinProductLen + itsMaxProductLen) / 2;
		        itsSenseDemeritLim = (float) 8.0;
		        itsAntiSenseDemeritLim =(float) 8.0;
		    }
	
	
	/**
	 * Does nothing; the positioning methods read itsOrigSeq as it stands.
	 */
	@Override
	protected void initializeOrgSeq() {
        return;
    }
	
    // Evaluates the single sense primer at the sense start position and queues it.
    @Override
    protected boolean addSensePrimer(){

        // Fills itsSeqGCStrengthForSP first, because evaluateSense reads the GC-clamp strength at
        // the oligo's last base from it.
        calculateSeqGCStrengthForSP();

		int nextAddedOligoLength;

		int nextAddedOligoPos;

		// Reset to 0 here; evaluateSense increments it, so after this call it is 1.
		itsNumSense = 0;
       
        nextAddedOligoLength=-1;
        nextAddedOligoPos =-1;
		// Only one candidate exists: positioning sets the sense start and end to 0, and the length
		// index is the sense extra length rather than a loop over lengths.
		nextAddedOligoLength = senseExtraLen;
		nextAddedOligoPos = itsSenseStartPos;
		
		    // evaluateSense already writes this table cell and returns it, so the same value is
		    // stored again and the TPrimer copies it into the oligo set.
		    itsSenseDemerit[nextAddedOligoPos][nextAddedOligoLength] =

		    evaluateSense(nextAddedOligoPos, nextAddedOligoLength);

		    // Store values into global arrays and queues for book keeping.
        
        itsOligoSetArray[senseOligoSet].add(new TPrimer(nextAddedOligoPos,

                nextAddedOligoLength,

                itsSenseDemerit[nextAddedOligoPos][nextAddedOligoLength]));

        // Always true, so the early-return branches after this call in the search methods are not
        // reached through this class's version.
        return true;

    } // addSensePrimer()

    // Evaluates the single anti-sense primer at the anti-sense start position and queues it.
    @Override
    protected boolean addAntiSensePrimer() {

        // The anti-sense GC strength array must be filled before evaluateAntiSense reads
        // itsSeqGCStrengthForAP at the oligo start.
        calculateSeqGCStrengthForAP();

		int nextAddedOligoLength;

		int nextAddedOligoPos;

		    nextAddedOligoLength=-1;
		    nextAddedOligoPos =-1;
		    nextAddedOligoLength= antiSenseExtraLen;

		// After positioning, itsAntiSenseStartPos equals itsAntiSenseEndPos, so this is the only
		// anti-sense site, at pos1 minus pos0 in itsBaseSeq.
		nextAddedOligoPos = itsAntiSenseStartPos;

		    itsAntiSenseDemerit[nextAddedOligoPos][nextAddedOligoLength] =
		    
		    evaluateAntiSense(nextAddedOligoPos, nextAddedOligoLength);

		    // Store values into global arrays and queues for book keeping.
         itsOligoSetArray[antiSenseOligoSet].add(new TPrimer(nextAddedOligoPos,

                nextAddedOligoLength,

                itsAntiSenseDemerit[nextAddedOligoPos][nextAddedOligoLength]));
        
        // Always true, as in addSensePrimer; unlike that method, it does not reset its own oligo
        // counter first.
        return true;

    } // addAntiSensePrimer()

	// Scores the sense oligo at the given position and length; lower is better.
	@Override
	protected float evaluateSense(int iB0, int iL0) {
		// primeTm is needed only for Ta selection and stays 0 when itsOptimizeTm is set.
		float primeTm = 0F;
		
		// The cell reads 99.9 until the final sum below overwrites it.
		itsSenseDemerit[iB0][iL0] = (float) 99.9;
		if(!itsOptimizeTm) {
			// Location 6 takes the product Tm from iB0 to the last base. Any other location uses
			// the Tm of up to itsMidProductLen bases from iB0; for example, a mid length of 150
			// with only 120 bases left uses those 120 bases.
			if (itsOligoSearchLocation == 6) {
                primeTm = calcProdTm(iB0, itsSeqLen-1);
       		}else {
                int num = Math.min(itsMidProductLen, itsSeqLen-iB0);
                String substring = itsBaseSeq.substring(iB0, iB0+num);
                primeTm = (calcSeqProdTm(substring));
                
       		}
		}
		
        // The oligo length uses senseExtraLen rather than iL0; the two match because
        // addSensePrimer passes senseExtraLen as iL0. A 22-base sense primer against a 20-base
        // anti-sense primer gives 20 + 2 = 22.
        int oligoEnd = itsMinLen + senseExtraLen;
        itsPosDemerit = (float) 0.0;
        
        // start of run comparisons
        int numberOfRuns = (int)itsRunLen[iB0][iL0];
		// A run no longer than the allowed maximum is counted one lower. With a maximum of 4, a
		// run of 3 counts as 2, while a run of 5 keeps 5 and is weighted in full.
		if(numberOfRuns > 0 && numberOfRuns <=manualParams.getMaxRunLen()){
        	--numberOfRuns ;
        }
        float diff = itsRunLenWt*numberOfRuns; // an error count
        float runsPenalty = diff*diff;
        // With a positive minimum clamp, the penalty is the squared shortfall of the GC strength
        // at the oligo's last base relative to that minimum, floored at 0. A minimum of 2 and
        // strength 1 give 0.5 squared, 0.25; strength 2 or more gives 0. A minimum of 0 or less
        // turns the term off.
        float clampPenalty = manualParams.getMinGCClamp();
        if(clampPenalty >0){
        	
        	diff = (clampPenalty- itsSeqGCStrengthForSP[iB0+oligoEnd-1])/clampPenalty;
            if (diff<0) diff = (float) 0.00;
            clampPenalty =  diff*diff;
        }else{
        	clampPenalty = 0;
        }
        
        // start of hairpin and dimer comparisons
        
        float HPpenalty = itsHairpinWt*itsSenseHPInternalDG[iB0][iL0];
		// Each structure penalty is its weight times the stored dG, squared, so a larger dG
		// magnitude of either sign raises it.
		HPpenalty = HPpenalty*HPpenalty;
		
		float HP3EndPenalty = its3EndHairpinWt * itsSenseHP3EndDG[iB0][iL0];
        HP3EndPenalty = HP3EndPenalty*HP3EndPenalty;
        
        float DimerPenalty = itsSelfDimerWt*itsSenseDimerInternalDG
        [iB0][iL0];
        DimerPenalty = DimerPenalty*DimerPenalty;
        
        float Dimer3EndPenalty = itsSelf3EndDimerWt*
        itsSenseDimer3EndDG[iB0][iL0];
        Dimer3EndPenalty = Dimer3EndPenalty*Dimer3EndPenalty;
        // This is the Tm of the oligo itself, taken from itsBaseSeq at iB0; buildPairs later
        // compares this stored value with the anti-sense Tm.
        itsTm[iB0][iL0] = (calcTm(itsBaseSeq.substring(iB0, iB0+oligoEnd)));
        
        float thermoPenalty ;
        
        //selection by Tm
        if(itsOptimizeTm){
        	// In Tm mode, itsTaDemerit is zeroed so the Ta term drops out of the sum; the counters
        	// record weighted deviations of at least 1 in each direction.
        	itsTaDemerit = 0;
        	diff =itsTmWt*(itsTm[iB0][iL0]- itsIdealTm);
        	if(diff >=1) ++itsFailedHiTm;
        	if(diff<=-1) ++itsFailedLoTm;
            thermoPenalty = diff*diff;
        }else{//selection by Ta
        	thermoPenalty = 0;
        	itsOligoTaOpt = calcTaOpt(itsTm[iB0][iL0], primeTm);
            // In Ta mode the deviation is halved, so the Ta flag trips only past twice the
            // tolerance. A tolerance of 3 gives weight .333: a Ta 8 degrees off gives 1.332,
            // squared 1.77, while 6 degrees off gives .999, squared .998.
            diff = itsTaWt*(itsOligoTaOpt-itsIdealTa)/(float)2;
            if(diff >=1)++ itsFailedHiTa;
            if(diff<=-1) ++itsFailedLoTa;
            itsTaDemerit = diff*diff;
            
            itsSenseTaOptDemerit[iB0][iL0] = itsTaDemerit;
        }
       
        // dG of the last five bases, the oligo's 3' end, from iB0+oligoEnd-5 to iB0+oligoEnd-1.
        itsOligo3EndDG[iB0][iL0] = calcDG(iB0+oligoEnd-5,iB0+oligoEnd-1);
        float dGPenalty;
        // A magnitude beyond the limit scores 1, and -4 or above scores 0. Between those, the
        // score is 1 minus the squared fraction of the way still left to the limit. With limit 9,
        // dG -6 gives 1-((6-9)/5)^2 = 0.64, -4 gives 0 and -9 gives 1, so the three branches meet
        // without jumps.
        float psp = manualParams.get3EndDGlimit();
        
        diff = (float)Math.abs(itsOligo3EndDG[iB0][iL0]);
      if (diff > psp) {
      	dGPenalty = (float) 1; 
       } 
      //a 3'end dG of -4 or higher is not penalized
      else if (itsOligo3EndDG[iB0][iL0]+4 >= 0) { 
          dGPenalty = (float) 0.0; 
       } 
      //scaled penalty between -4 and the limit
      else { 
      	dGPenalty = 1-(float)Math.pow((Math.abs(itsOligo3EndDG[iB0][iL0])-
        		manualParams.get3EndDGlimit())/
        	   			(manualParams.get3EndDGlimit()-4),2);
       } 
        
        // Each flag marks a squared penalty above 1; for Tm, under the .999 weights, this means a
        // deviation beyond the tolerance.
        if(runsPenalty >1) senseRunsFail = true;
        if(clampPenalty >1) senseGcClampFail = true;
        if(HPpenalty > 1) senseHairpinFail = true;
        if(HP3EndPenalty >1) sense3EndHairpinFail = true;
        if(DimerPenalty >1) senseSelfDimerFail = true;
        if(Dimer3EndPenalty >1) sense3EndSelfDimerFail = true;
        if(thermoPenalty >1) senseTmFail = true;
        if(itsTaDemerit >1) senseTaFail = true;
        if(dGPenalty >1) sense3EndDGFail = true;
         // GC% is checked only when enabled, with an inclusive range at both ends, and only sets a
         // flag; it adds nothing to the demerit.
         if (manualParams.isGCPerChecked()) {
        float gcPercent = calcGCPercent( itsBaseSeq.substring(iB0,iB0+oligoEnd));
		if (!(gcPercent>=manualParams.getGCpercentageMin() && gcPercent<=manualParams.getGCpercentageMax() ))
			senseGcPercentFail = true;
		}
        // Sum of all terms; depending on the mode, at most one of thermoPenalty and itsTaDemerit
        // is non-zero.
        itsSenseDemerit[iB0][iL0] = itsPosDemerit + runsPenalty +
        clampPenalty +HPpenalty + HP3EndPenalty + DimerPenalty +
        Dimer3EndPenalty + thermoPenalty + itsTaDemerit + dGPenalty;
        ++itsNumSense;
        
        // Caps the score just under the limit, so a sum of 11.2 with the limit of 8 is stored as
        // 7.9; after that, the failure detail survives only in the flags.
        if (itsSenseDemerit[iB0][iL0] >= itsSenseDemeritLim) {

            itsSenseDemerit[iB0][iL0] = itsSenseDemeritLim - (float)0.1;

        }
        
        // For the sense oligo only the flag is set; the anti-sense version also records an error
        // message.
        if(itsAvoidRegions.isInAvoidedRegion(iB0, iL0)) avoidedRegionHit = true;
        
        // spBegin and spEnd are itsSubStringOffset plus the oligo's start and end indexes, the end
        // including itsMinLen. The primer is scored only when it lies strictly inside the template
        // range. The evaluator takes positions relative to the template start: offset 100, iB0 0
        // and range start 50 give 50. A score of 1 or more, or NaN, sets the flag.
        if (template!=null){
        	int spStart = template.getRangeFrom();
        	int spStop = template.getRangeTo();
        	int spEnd = itsSubStringOffset + iB0 + iL0 + itsMinLen;
        	int spBegin = itsSubStringOffset + iB0;
        	int subStrOffset = itsSubStringOffset - spStart;
        	
        	if(spBegin>spStart && spEnd <spStop){
        		diff = itsTemplateEvaluator.evaluatePrimer(iB0+subStrOffset , iL0, true);
        		if(!(diff < 1))
        			templateRegionHit = true; 
        		
        	}
        }

        return itsSenseDemerit[iB0][iL0];

    }

	// Scores the anti-sense oligo at the given position and length; lower is better.
	@Override
	protected float evaluateAntiSense(int iB0, int iL0) {
		int i;
		float thermoPenalty;
		float primeTm = 0F;
		
		// i and j are aliases of iB0 and iL0; the return at the end reads the same cell through
		// the original names.
		i = iB0;
        int j = iL0;
        itsAntiSenseDemerit[i][j] = (float) 99.9;
        
		// In Ta mode with any location other than 6, the product Tm covers the whole of
		// itsBaseSeq, which positioning trimmed to the product span.
		if (!itsOptimizeTm) {
			if (itsOligoSearchLocation == 6) {
                 primeTm = calcProdTm(i, itsSeqLen-1);
            }else {
                 primeTm = calcSeqProdTm(itsBaseSeq);
            }
		}
		
        // The length index j is used directly here, giving itsMinLen plus antiSenseExtraLen when
        // called from addAntiSensePrimer.
        int oligoEnd = itsMinLen + j;
        itsPosDemerit = (float) 0.0;
        
        // start of run comparisons
        int numberOfRuns = (int)itsRunLen[i][j];
		if(numberOfRuns > 0 && numberOfRuns <=manualParams.getMaxRunLen()){
        	--numberOfRuns ;
        }
        float diff = itsRunLenWt*numberOfRuns; // an error count
        float runsPenalty = diff*diff;
        float clampPenalty = manualParams.getMinGCClamp();
        if(clampPenalty >0){
        	
        	// The clamp strength is read at i, the slice start, where the sense side reads its
        	// last base.
        	diff = (clampPenalty- itsSeqGCStrengthForAP[i])/clampPenalty;
            if (diff<0) diff = (float) 0.00;
            clampPenalty =  diff*diff;
        }else{
        	clampPenalty = 0;
        }

        // start of hairpin and dimer comparisons
        
        // Internal hairpin dG
        float HPpenalty = itsHairpinWt*itsAntiSenseHPInternalDG[i-itsAntiSenseStartPos][j];
		// The anti-sense structure tables start at itsAntiSenseStartPos, so their rows are indexed
		// by distance from it; for the single oligo evaluated here, that row is 0.
		HPpenalty = HPpenalty*HPpenalty;
		// 3'end hairpin dG
		float HP3EndPenalty = its3EndHairpinWt *
		itsAntiSenseHP3EndDG[i-itsAntiSenseStartPos][j];
		HP3EndPenalty = HP3EndPenalty*HP3EndPenalty;
		
        float DimerPenalty = itsSelfDimerWt*itsAntiSenseDimerInternalDG[i-itsAntiSenseStartPos][j];
		DimerPenalty = DimerPenalty*DimerPenalty;
		
		float Dimer3EndPenalty =  itsSelf3EndDimerWt*itsAntiSenseDimer3EndDG[i-itsAntiSenseStartPos][j];
		Dimer3EndPenalty = Dimer3EndPenalty*Dimer3EndPenalty;
		// The anti-sense primer is the reverse complement of the template slice, so its Tm is
		// computed on that strand.
		itsTm[i][j] = (calcTm(SequenceUtils.reverseComplement(itsBaseSeq.substring(i, i+oligoEnd))));
		
		//selection by Tm
        if(itsOptimizeTm){
        	itsTaDemerit = 0;
        	diff =itsTmWt*(itsTm[i][j]- itsIdealTm);
        	if(diff >=1) ++itsFailedHiTm;
        	if(diff<=-1) ++itsFailedLoTm;
            thermoPenalty = diff*diff;
        }else{//selection by Ta
        	thermoPenalty = 0;
        	itsOligoTaOpt = calcTaOpt(itsTm[i][j], primeTm);
            diff = itsTaWt*(itsOligoTaOpt-itsIdealTa)/(float)2;
            if(diff >=1)++ itsFailedHiTa;
            if(diff<=-1) ++itsFailedLoTa;
            itsTaDemerit = diff*diff;
            
            itsAntiSenseTaOptDemerit[i][j] = itsTaDemerit;
        }
        // The first five bases of the slice pair with the primer's 3' end, so this is the
        // anti-sense 3' end dG.
        itsOligo3EndDG[i][j] = calcDG(i,i+4);
        float dGPenalty;
        float psp = manualParams.get3EndDGlimit();
        
        diff = (float)Math.abs(itsOligo3EndDG[i][j]);
      if (diff > psp) {
      	dGPenalty = (float) 1; 
       } 
      //a 3'end dG of -4 or higher is not penalized
      else if (itsOligo3EndDG[i][j]+4 >= 0) { 
          dGPenalty = (float) 0.0; 
       } 
      //scaled penalty between -4 and the limit
      else { 
      	dGPenalty = 1-(float)Math.pow((Math.abs(itsOligo3EndDG[i][j])-
        		manualParams.get3EndDGlimit())/
        	   			(manualParams.get3EndDGlimit()-4),2);
       } 

        if(runsPenalty >1)antiSenseRunsFail = true;
        if(clampPenalty >1) antiSenseGcClampFail = true;
        if(HPpenalty > 1) antiSenseHairpinFail = true;
        if(HP3EndPenalty >1) antiSense3EndHairpinFail = true;
        if(DimerPenalty >1) antiSenseSelfDimerFail = true;
        if(Dimer3EndPenalty >1) antiSense3EndSelfDimerFail = true;
        if(thermoPenalty >1) antiSenseTmFail = true;
        if(itsTaDemerit >1) antiSenseTaFail = true;
        if(dGPenalty >1) antiSense3EndDGFail = true;
        if (manualParams.isGCPerChecked()) {
        	// The GC percentage is taken on the forward slice; complementing does not change the
        	// G/C count.
        	float gcPercent = calcGCPercent( itsBaseSeq.substring(iB0,iB0+oligoEnd));
    		if (!(gcPercent>=manualParams.getGCpercentageMin() && gcPercent<=manualParams.getGCpercentageMax() ))
    			antiSenseGcPercentFail = true;
    		}
        itsAntiSenseDemerit[i][j] = itsPosDemerit + runsPenalty +
        HPpenalty + HP3EndPenalty + DimerPenalty + Dimer3EndPenalty
        + thermoPenalty + itsTaDemerit + clampPenalty + dGPenalty;
        ++itsNumAntiSense;

        
        if (itsAntiSenseDemerit[i][j] >= itsAntiSenseDemeritLim) {

            itsAntiSenseDemerit[i][j] = itsAntiSenseDemeritLim -
            (float)0.1;

        }
        
        // Besides setting the flag, the anti-sense side records a message through setErrorMsg.
        if(itsAvoidRegions.isInAvoidedRegion(iB0, iL0)){
        	avoidedRegionHit = true;
        	setErrorMsg("Fall in homology region");
        }
        if (template!=null){
        	int spStart = template.getRangeFrom();
        	int spStop = template.getRangeTo();
        	int spEnd = itsSubStringOffset + iB0 + iL0 + itsMinLen;
        	int spBegin = itsSubStringOffset + iB0;
        	int subStrOffset = itsSubStringOffset - spStart;
        	
        	if(spBegin>spStart && spEnd <spStop){
        		// false marks the anti-sense orientation for the template evaluator, where
        		// evaluateSense passes true.
        		diff = itsTemplateEvaluator.evaluatePrimer(iB0+subStrOffset , iL0, false);
        		if(!(diff < 1)) { 
        			templateRegionHit = true; 
        		}
        		
        	}
        }

        return itsAntiSenseDemerit[iB0][iL0];
	}
	
	// Builds the single primer pair from the first queued sense and anti-sense oligos.
	@Override
	protected int buildPairs() {

        // Shares the base oligo length with TPrimerPair before any pair is created.
        TPrimerPair.setPrimerMinLen(itsMinLen);
        
        TPrimerPair itsPrimerPair;

        float[] minCrossDimerDG = {0F, 0F};

        // The pair bound is 4 plus both oligo limits, giving 20 in Tm mode. In Ta mode the limits
        // drop to 7 and the base rises to 5, giving 19. The changes to the limits and bound are
        // undone at the end, leaving 18 in Ta mode and 20 in Tm mode for genResultData's rating.
        itsMaxPairDemerit = 4F;
        // Ta based selection lowers each oligo limit by one and raises the pair bound by one
        if (!itsOptimizeTm) {
            itsSenseDemeritLim -= 1F;
            itsAntiSenseDemeritLim -= 1F;
            itsMaxPairDemerit += 1F;
        }
        itsMaxPairDemerit += itsSenseDemeritLim + itsAntiSenseDemeritLim;
        // The Tm mismatch weight uses the same .999 scaling as the other tolerances.
        float diffTmWt = (float) .999 / manualParams.getMaxTmMismatch();
        int maxAmpliconN = manualParams.getMaxAmpliconN();
        itsNumOutputPairs = 0;

        TPrimer senseOligo = new TPrimer();

        TPrimer antiSenseOligo = new TPrimer();
        
        // Only the first oligo of each set is read; each add method queues one oligo per call.
        senseOligo = ((TPrimer)itsOligoSetArray[senseOligoSet].
			first());
       antiSenseOligo = ((TPrimer)itsOligoSetArray[antiSenseOligoSet].
		first());
        
	        int iB0_PP = senseOligo.iB;  // left end of sense oligo

	        int iL0_PP = senseOligo.iL;  // length of sense oligo

	        int iB1_PP = antiSenseOligo.iB; // left end of anti-sense oligo

	        int iL1_PP = antiSenseOligo.iL; // length of anti-sense oligo

	        float afp = Math.min(itsMaxPairDemerit,(float)99.9);    // upper demerit bound for slightly bad pairs

	        // The pair score starts from both oligo demerits, already capped, and adds the squared
	        // weighted Tm difference. With a maximum mismatch of 5 and Tms of 60 and 57, that term
	        // is (0.1998*3)^2, about 0.36.
	        float adf = itsSenseDemerit[iB0_PP][iL0_PP]

	        + itsAntiSenseDemerit[iB1_PP][iL1_PP];
	
	        float diff = diffTmWt*(itsTm[iB0_PP][iL0_PP] - itsTm[iB1_PP][iL1_PP]);
	        adf = adf + diff*diff;

	        // Product length from the sense start to the end of the anti-sense oligo, both as
	        // itsBaseSeq indexes.
	        int amplimerLen = iB1_PP + itsMinLen + iL1_PP - iB0_PP;
	        
	         // Ambiguous bases are counted only between the end of the sense oligo and the base
	         // before the anti-sense start, so bases inside either primer are not counted.
	         int first = iB0_PP + itsMinLen + iL0_PP;
	         int offset = iB1_PP-1;
	         int ampliconN = howManyAmbiguousBasesBetween(first, offset);

	        // Penalty for ambiguous bases in the amplimer.
	         float ampliconNPenalty;
	         // More than the allowed count adds 99.9, which the cap below folds into afp minus
	         // 0.2. Within the allowance the penalty is scaled: 2 of 4 allowed gives 0.4995
	         // squared, about 0.25.
	         if(ampliconN<=0)  // if no ambiguous bases
	            ampliconNPenalty = 0;
	         else if(ampliconN > maxAmpliconN) // if too many ambiguous bases
	            ampliconNPenalty = (float)99.9;
	         else{ // if not too many ambig bases
	            diff = (float).999*ampliconN/maxAmpliconN;
	            ampliconNPenalty = diff*diff;
	         }
	         adf = adf + ampliconNPenalty;

	        float prodTm = calcSeqProdTm(itsBaseSeq.substring(iB0_PP,
			                 iB0_PP+amplimerLen));
	        // The optimal Ta uses the lower of the two oligo Tms together with the product Tm; it
	        // is stored on the pair in both modes but adds to the score only in Ta mode.
	        float taOpt = calcTaOpt(Math.min(itsTm[iB0_PP][iL0_PP], itsTm[iB1_PP][iL1_PP]), prodTm);
	        
	        //if designed by Ta, calculate the Ta demerit
	        if(itsOptimizeTm)diff = 0;
	        else{   
		        // Unlike the per-oligo Ta term, this deviation is not halved.
		        diff = itsTaWt*(taOpt - itsIdealTa);
		        if (diff >= 1) ++itsFailedHiPairTa;
		        if (diff <= -1) ++itsFailedLoPairTa;
		        diff*=diff;
	        }
	        adf = adf + diff;

	        // Index 0 holds the internal cross-dimer dG and index 1 the 3' end one; each is
	        // weighted and squared into the score.
	        float[] crossDimerDG = calcCrossDimerDG(iB0_PP, itsMinLen+iL0_PP, iB1_PP,
	        		itsMinLen+iL1_PP);

	        diff = itsCrossDimerIntrWt*crossDimerDG[0];
	        diff *= diff;
	        adf = adf + diff;
	        diff = itsCrossDimer3EndWt*crossDimerDG[1];
	        diff *= diff;
	        adf = adf + diff;

	        // Caps the pair score just under the bound: with the Tm-mode bound of 20, a raw 25
	        // becomes 19.8.
	        if(adf >= afp) adf = afp - (float)0.2;

	        itsPrimerPair = new TPrimerPair();

	        itsPrimerPair.setTo(iB0_PP, iL0_PP,

	        iB1_PP, iL1_PP, adf, ampliconN,

	        taOpt, crossDimerDG[0], crossDimerDG[1],

	        itsHpinFailCount, itsDimerFailCount);
	        
	        // Only slot 0 is written, matching the one-element array the constructors create.
	        itsPrimerPairs[0] = itsPrimerPair;

        // Restores the limits lowered above. Since the bound is rebuilt from 4 on every call,
        // repeated calls do not drift.
        if (!itsOptimizeTm) {
            itsSenseDemeritLim += 1F;
            itsAntiSenseDemeritLim += 1F;
            itsMaxPairDemerit -= 1F;
        }
        
        // Returns the array length, 1, which select stores as itsNumOutputPairs.
        return itsPrimerPairs.length;

    } // buildPairs()

	// Builds one primer pair for each index of the sense and anti-sense oligo lists.
	protected int buildPairsFromLists() {

        TPrimerPair.setPrimerMinLen(itsMinLen);
        
        TPrimerPair itsPrimerPair;

        float[] minCrossDimerDG = {0F, 0F};

        itsMaxPairDemerit = 4F;
        if (!itsOptimizeTm) {
            itsSenseDemeritLim -= 1F;
            itsAntiSenseDemeritLim -= 1F;
            itsMaxPairDemerit += 1F;
        }
        itsMaxPairDemerit += itsSenseDemeritLim + itsAntiSenseDemeritLim;
        float diffTmWt = (float) .999 / manualParams.getMaxTmMismatch();
        int maxAmpliconN = manualParams.getMaxAmpliconN();
        itsNumOutputPairs = 0;

        TPrimer senseOligo = new TPrimer();

        TPrimer antiSenseOligo = new TPrimer();
        
        // Pairs are matched by index, so antiSenseOligos must hold at least as many entries as
        // senseOligos, and itsPrimerPairs must have a slot for each index.
        for(int oi = 0; oi < senseOligos.size(); oi++){
        
        senseOligo = ((TPrimer)senseOligos.get(oi));
        	antiSenseOligo = ((TPrimer)antiSenseOligos.get(oi));
        	
	        int iB0_PP = senseOligo.iB;  // left end of sense oligo

	        int iL0_PP = senseOligo.iL;  // length of sense oligo

	        int iB1_PP = antiSenseOligo.iB; // left end of anti-sense oligo

	        int iL1_PP = antiSenseOligo.iL; // length of anti-sense oligo

	        float afp = Math.min(itsMaxPairDemerit,(float)99.9);    // upper demerit bound for slightly bad pairs

	        float adf = itsSenseDemerit[iB0_PP][iL0_PP]

	        + itsAntiSenseDemerit[iB1_PP][iL1_PP];
	
	        float diff = diffTmWt*(itsTm[iB0_PP][iL0_PP] - itsTm[iB1_PP][iL1_PP]);
	        adf = adf + diff*diff;

	        int amplimerLen = iB1_PP + itsMinLen + iL1_PP - iB0_PP;
	        
	         int first = iB0_PP +iL0_PP;
	         int offset = iB1_PP-1;
	         int ampliconN = howManyAmbiguousBasesBetween(first, offset);

	        // Penalty for ambiguous bases in the amplimer.
	         float ampliconNPenalty;
	         if(ampliconN<=0)  // if no ambiguous bases
	            ampliconNPenalty = 0;
	         else if(ampliconN > maxAmpliconN) // if too many ambiguous bases
	            ampliconNPenalty = (float)99.9;
	         else{ // if not too many ambig bases
	            diff = (float).999*ampliconN/maxAmpliconN;
	            ampliconNPenalty = diff*diff;
	         }
	         adf = adf + ampliconNPenalty;

	        float prodTm = calcSeqProdTm(itsBaseSeq.substring(iB0_PP,
			                 iB0_PP+amplimerLen));
	        float taOpt = calcTaOpt(Math.min(itsTm[iB0_PP][iL0_PP], itsTm[iB1_PP][iL1_PP]), prodTm);
	        
	        //if designed by Ta, calculate the Ta demerit
	        if(itsOptimizeTm)diff = 0;
	        else{   
		        diff = itsTaWt*(taOpt - itsIdealTa);
		        if (diff >= 1) ++itsFailedHiPairTa;
		        if (diff <= -1) ++itsFailedLoPairTa;
		        diff*=diff;
	        }
	        adf = adf + diff;

	        float[] crossDimerDG = calcCrossDimerDG(iB0_PP, itsMinLen+iL0_PP, iB1_PP,
	        		itsMinLen+iL1_PP);

	        diff = itsCrossDimerIntrWt*crossDimerDG[0];
	        diff *= diff;
	        adf = adf + diff;
	        diff = itsCrossDimer3EndWt*crossDimerDG[1];
	        diff *= diff;
	        adf = adf + diff;

	        if(adf >= afp) adf = afp - (float)0.2;

	        itsPrimerPair = new TPrimerPair();

	        itsPrimerPair.setTo(iB0_PP, iL0_PP,

	        iB1_PP, iL1_PP, adf, ampliconN,

	        taOpt, crossDimerDG[0], crossDimerDG[1],

	        itsHpinFailCount, itsDimerFailCount);
	        
	        itsPrimerPairs[oi] = itsPrimerPair;
        
        }

        // Returns the array length, not the number of list entries paired.
        return itsPrimerPairs.length;

    } // buildPairsFromLists()

	/**
	 * Evaluates the primers given in the parameters: positioning, base-class preparation in a
	 * fixed order, one oligo on each side, then pairing. Returns the error count, 0 on success.
	 */
	public int searchPrimerPairs() {
		itsNumErrorMsgs = 0;

		try {
			// The search location must be loaded first, since both evaluate methods read
			// itsOligoSearchLocation.
			loadSearchLocation();
			// Its return value is not used; the check below reads the field. A primer that cannot
			// be found sets the count to 1 without a message.
			calculateSearchPositions();

			// Return immediately if the primer positions could not be resolved.
			if (itsNumErrorMsgs != 0) {
				return itsNumErrorMsgs;
			}

			// calculateArrays is passed itsSeqLen, itsNumOligoLengths and itsMinLen, all of which
			// positioning sets, so this order matters.
			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset+itsFragementStart,
					itsNumOligoLengths, itsMinLen);
			
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();

			// Runs and hairpin and dimer dGs must be ready before the add methods, since the
			// evaluate methods read itsRunLen and the structure tables.
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();

			if (!addSensePrimer())
				return itsNumErrorMsgs;
			if (!addAntiSensePrimer())
				return itsNumErrorMsgs;

            // Any exception is printed and counted as an error, so the caller sees a non-zero count.
            select();

        } catch (Exception e) {

            e.printStackTrace();
            // Keeps a count already raised by earlier messages and otherwise forces it to 1, so
            // the failure still shows in the result.
            if (itsNumErrorMsgs == 0) itsNumErrorMsgs = 1;

        }

        return itsNumErrorMsgs;

    } // searchPrimerPairs()  
	
	/**
	 * Same steps as searchPrimerPairs, but the positions come from the given Primer objects' start
	 * positions and bases rather than a text search for the sense primer.
	 */
	public int searchWithPrimers(Primer spr, Primer asp) {
		itsNumErrorMsgs = 0;

		try {
			loadSearchLocation();
			computeSearchPositionsFromPrimers(spr, asp);

			// Return immediately if the primer positions could not be resolved.
			if (itsNumErrorMsgs != 0) {
				return itsNumErrorMsgs;
			}

			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset+itsFragementStart,
					itsNumOligoLengths, itsMinLen);
			
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();

			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();

			if (!addSensePrimer())
				return itsNumErrorMsgs;
			if (!addAntiSensePrimer())
				return itsNumErrorMsgs;

            select();

        } catch (Exception e) {

            e.printStackTrace();
            if (itsNumErrorMsgs == 0) itsNumErrorMsgs = 1;

        }

        return itsNumErrorMsgs;

    } // searchWithPrimers()  

	/**
	 * Replaces the constructor's location of 2 with the parameter value.
	 */
	@Override
	protected void loadSearchLocation() {
		itsOligoSearchLocation = manualParams.getSearchLocation();
	}
	
	/**
	 * Derives a search window from selectedPairs: from the leftmost sense start to the rightmost
	 * anti-sense end, plus the range of oligo lengths used. It needs at least one pair; with none,
	 * the left bound stays at Integer.MAX_VALUE and the substring call throws.
	 */
	protected int computeSearchBounds() {
		int lPositionOfSNP = 0;
        int startPosition = 0;
        int endPosition = 0;
        int minLeftPosInSearch = Integer.MAX_VALUE;
        int maxRightPosInSearch = 0;
        int minSizeOfPrimer=0;
        int maxSizeOfPrimer=Integer.MAX_VALUE;

    	// Find minLeftPosandRightPos
    	for (int currentPair = 0; currentPair < selectedPairs.size(); currentPair++) {
			TPrimerPair currentAdapterPair = (TPrimerPair) selectedPairs.get(currentPair);
			
			if (minLeftPosInSearch > currentAdapterPair.iB0)
				minLeftPosInSearch = currentAdapterPair.iB0;
			int currentRightPosInSearch = currentAdapterPair.iB1+ currentAdapterPair.iL1 - 1;
			if (maxRightPosInSearch < currentRightPosInSearch)
				maxRightPosInSearch = currentRightPosInSearch;
			// maxSizeOfPrimer keeps the smallest length seen and minSizeOfPrimer the largest.
			// Lengths 18 and 22 give itsMinLen 18, itsMaxLen 22 and 5 oligo lengths.
			if(maxSizeOfPrimer > currentAdapterPair.iL0)
				maxSizeOfPrimer = currentAdapterPair.iL0; 
			if(maxSizeOfPrimer > currentAdapterPair.iL1)
				maxSizeOfPrimer = currentAdapterPair.iL1;
			if(minSizeOfPrimer < currentAdapterPair.iL0)
				minSizeOfPrimer = currentAdapterPair.iL0; 
			if(minSizeOfPrimer < currentAdapterPair.iL1)
				minSizeOfPrimer = currentAdapterPair.iL1; 
		}
    	
    	// Made exclusive for the substring call below.
    	maxRightPosInSearch = maxRightPosInSearch+1;
    	
    	itsMinLen = maxSizeOfPrimer;
        itsMaxLen = minSizeOfPrimer;
        
        itsNumOligoLengths = Math.abs(minSizeOfPrimer-maxSizeOfPrimer)+1;
			
        itsSubStringOffset = minLeftPosInSearch;
		itsBaseSeq = itsOrigSeq.substring(minLeftPosInSearch, maxRightPosInSearch);
		itsSeqLen = itsBaseSeq.length();
	    
		// Sense oligos may start anywhere that leaves room for the minimum product; anti-sense
		// oligos start no earlier than itsMinLen or the minimum product minus itsMaxLen. For
		// example, 400 bases with a minimum product of 100 allow sense starts 0 to 299.
		itsSenseStartPos = 0;
		itsSenseEndPos   = Math.max(0,(itsSeqLen - (1+itsMinProductLen)));
		
		itsAntiSenseStartPos = Math.max(itsMinLen,(itsMinProductLen-itsMaxLen));
	    itsAntiSenseEndPos   = Math.max(0,(itsSeqLen - itsMinLen));
	    itsNumSenseOligos =  1 + itsSenseEndPos - itsSenseStartPos;
	    itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
	    
	    // Buffer lengths are one past the last start, so the tables can be indexed directly by
	    // start position.
	    itsSenseOligoBufLen = 1 + itsSenseEndPos;
	    itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		
		return itsNumErrorMsgs;
	}

	/**
	 * Finds the parameter primers on itsOrigSeq and fixes the single sense and anti-sense
	 * positions. The sense primer is the first exact match. The anti-sense primer is found as its
	 * reverse complement, searching only from the end of the sense match, so the two sites cannot
	 * overlap. Failing to find either sets the error count to 1 without a message.
	 */
	@Override
	protected int calculateSearchPositions() {

        String spString;

        String aspString;
        
	    String aspStringRev;

	    int pos1 =-1;
	    int pos0 =0;

        boolean isUnulabelledPrimer = false;

        int lPositionOfSNP = itsSnp.getSNPLocation();


        spString = primerSeqs[0];

        aspString = primerSeqs[1];
        aspStringRev = SequenceUtils.reverseComplement(aspString);
        
        
	    // Seeking for primer pair position on the orginal sequence

        int temp = itsOrigSeq.indexOf(primerSeqs[0]);
        pos0 =temp;

        if (temp!= -1) {

        	if(itsOrigSeq.indexOf(aspStringRev, temp+spString.length())!= -1){
        		pos1=itsOrigSeq.indexOf(aspStringRev, temp+spString.length());
        	}

	            if (pos1!= -1)
	                isUnulabelledPrimer =true;

        }

        if (isUnulabelledPrimer ){

            // Check pair is hitting SNP on equal positon/range-and-both-primer-inside

            if(!isSnpInRange(pos0, primerSeqs[0].length(), pos1)){
            	// With SNP-specific evaluation on and the SNP not lying between the primers, this
            	// returns early with a message.
            	setErrorMsg("Primer pair "+PrimerBundle.getValue("SNP_BINDING_ERR_MSG"));
            	return itsNumErrorMsgs;
            }

                // Set up instance variable for calculate search position
                    
                int diff;
                
                // With primers of 22 and 20 bases, itsMinLen is 20, itsMaxLen 22 and diff 2, and
                // the sense primer gets extra length 2, so its length index yields 20 + 2 = 22.
                // Equal lengths leave both extra lengths at their current values, 0 on a new
                // instance.
                itsMinLen = Math.min(primerSeqs[0].length(), primerSeqs[1].length());
                itsMaxLen = Math.max(primerSeqs[0].length(), primerSeqs[1].length());
                diff = Math.abs(primerSeqs[0].length()- primerSeqs[1].length());
                
               if(spString.length()> aspStringRev.length()){
            	   senseExtraLen = diff;
            	   antiSenseExtraLen = 0;
               }
               if(spString.length()< aspStringRev.length()){
            	   senseExtraLen = 0;
            	   antiSenseExtraLen = diff;
               }
               
                itsNumOligoLengths = diff + 1;
                
                itsSubStringOffset = pos0;
                // itsBaseSeq runs from the sense start to the end of the anti-sense site, limited
                // by the sequence end. A sense site at 100 and a 20-base anti-sense site at 250
                // give bases 100 to 269, an anti-sense start of 150 and a product length of 170.
                itsBaseSeq = itsOrigSeq.substring(pos0, Math.min(pos1+itsMinLen+antiSenseExtraLen, itsOrigSeq.length()));
                itsSenseStartPos = 0;
                itsSenseEndPos   =0;
                itsAntiSenseStartPos = itsAntiSenseEndPos = pos1-pos0;
                itsSeqLen = itsBaseSeq.length();
                itsNumSenseOligos =  1 + itsSenseEndPos - itsSenseStartPos;
                itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
                
                itsSenseOligoBufLen = 1 + itsSenseEndPos;
                itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
                // The min, max and mid product lengths are all set to the measured product,
                // replacing the constructor's values.
                itsMinProductLen = itsMaxProductLen = itsAntiSenseStartPos + (itsMinLen + antiSenseExtraLen) - itsSenseStartPos;
                itsMidProductLen = itsMinProductLen; 
		} else {
			
			itsNumErrorMsgs = 1;
			return itsNumErrorMsgs;
		}

		return itsNumErrorMsgs;
	}
	
	
	/**
	 * Works like calculateSearchPositions, but the sense start is taken from spr rather than
	 * searched for, and the product length is checked against the parameter bounds.
	 */
	protected int computeSearchPositionsFromPrimers(Primer spr, Primer asp) {

        String spString;

        String aspString;
        
	    String aspStringRev;

	    int pos1 =-1;
	    int pos0 =-1;

        boolean isUnulabelledPrimer = false;

        int lPositionOfSNP = itsSnp.getSNPLocation();


        spString = spr.getBases();

        aspString = asp.getBases();
        aspStringRev = SequenceUtils.reverseComplement(aspString);
        
        
	    // Seeking for primer pair position on the orginal sequence

        int temp = spr.getstartPos();
        pos0 =temp;

        // The anti-sense site is first searched for after the sense end. If found, a second search
        // from one before asp's own start position replaces it when that search succeeds, so asp's
        // position is preferred while the first hit is kept otherwise.
        if (temp!= -1) {
        	if(itsOrigSeq.indexOf(aspStringRev, temp+spString.length())!= -1){
        		pos1=itsOrigSeq.indexOf(aspStringRev, temp+spString.length());
        	}

	            if (pos1!= -1){
	            		if(itsOrigSeq.indexOf(aspStringRev, asp.getstartPos()-1)!= -1){
	                		pos1=itsOrigSeq.indexOf(aspStringRev, asp.getstartPos()-1);
	                	}
	            		if (pos1!= -1)
	            			isUnulabelledPrimer =true;
	            }

        }

        // A missing anti-sense site sets the count to 1 with a message. Otherwise the product
        // length, asp's start plus length minus spr's start, must lie within the lower and upper
        // bounds inclusive; starts 100 and 250 with a 20-base asp give 170.
        if (!isUnulabelledPrimer ) {
        	itsNumErrorMsgs = 1;
			setErrorMsg(PrimerBundle.getValue("INVALID_PRIMER_PAIR"));
			return itsNumErrorMsgs;
		} else if( ((asp.getstartPos()+ asp.getLength())-spr.getstartPos()<manualParams.getMinProductLenLR()) ||
        			((asp.getstartPos()+ asp.getLength())-spr.getstartPos()>manualParams.getMaxProductLenUR())){
        	setErrorMsg(PrimerBundle.getValue("PRODUCT_LENGTH_MESSAGE"));
			return itsNumErrorMsgs;
        }else {
            
            // Check pair is hitting SNP on equal positon/range-and-both-primer-inside

            if(!isSnpInRange(pos0, spr.getBases().length(), pos1)){
            	setErrorMsg("Primer pair "+PrimerBundle.getValue("SNP_BINDING_ERR_MSG"));
            	return itsNumErrorMsgs;
            }

                // Set up instance variable for calculate search position
                    
                int diff;
                
                // The length setup and trimming below match calculateSearchPositions.
                itsMinLen = Math.min(spr.getBases().length(), asp.getBases().length());
                itsMaxLen = Math.max(spr.getBases().length(), asp.getBases().length());
                diff = Math.abs(spr.getBases().length()- asp.getBases().length());
                
               if(spString.length()> aspStringRev.length()){
            	   senseExtraLen = diff;
            	   antiSenseExtraLen = 0;
               }
               if(spString.length()< aspStringRev.length()){
            	   senseExtraLen = 0;
            	   antiSenseExtraLen = diff;
               }
               
                itsNumOligoLengths = diff + 1;
                
                itsSubStringOffset = pos0;
                itsBaseSeq = itsOrigSeq.substring(pos0, Math.min(pos1+itsMinLen+antiSenseExtraLen, itsOrigSeq.length()));
                itsSenseStartPos = 0;
                itsSenseEndPos   =0;
                itsAntiSenseStartPos = itsAntiSenseEndPos = pos1-pos0;
                itsSeqLen = itsBaseSeq.length();
                itsNumSenseOligos =  1 + itsSenseEndPos - itsSenseStartPos;
                itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
                
                itsSenseOligoBufLen = 1 + itsSenseEndPos;
                itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
                itsMinProductLen = itsMaxProductLen = itsAntiSenseStartPos + (itsMinLen + antiSenseExtraLen) - itsSenseStartPos;
                itsMidProductLen = itsMinProductLen; 
		}

		return itsNumErrorMsgs;
	}

	/**
	 * Pairs the single queued sense and anti-sense oligos, so itsNumOutputPairs becomes 1.
	 */
	@Override
	protected boolean select() {

        itsNumOutputPairs = buildPairs();

        return true;

    } // select()

	/**
	 * Turns the failure flags into a sense sentence and an anti-sense sentence, each listing
	 * criteria after a bundle prefix. Hairpin and 3'-end hairpin share one entry, as do the two
	 * self-dimer flags. Each criterion also appends a letter from A to H so the two sides can be
	 * compared. Returns an empty string when no flag is set.
	 */
	public String buildErrorMessage(){
		String msg = "";
		StringBuffer senseFailedParam = new StringBuffer("");
		StringBuffer antisenseFailedParam = new StringBuffer("");
		
		if(senseRunsFail || senseGcClampFail || senseHairpinFail || sense3EndHairpinFail || senseSelfDimerFail 
				|| sense3EndSelfDimerFail || senseTmFail || senseTaFail || sense3EndDGFail||senseGcPercentFail){
			msg = msg + MSGBundle.getValue("SENSE_PRIMER_PARAM_ERROR_MSG");
			if(senseRunsFail){
				msg = msg + "runs, ";
				senseFailedParam.append("A");
			}
			if(senseGcClampFail){
				msg = msg + "GC clamp, ";
				senseFailedParam.append("B");
			}
			if(senseHairpinFail || sense3EndHairpinFail){
				msg = msg + "hairpin, ";
				senseFailedParam.append("C");
			}
			if(senseSelfDimerFail|| sense3EndSelfDimerFail){
				msg = msg + "self dimer, ";
				senseFailedParam.append("D");
			}
			if(senseTmFail){
				msg = msg + "Tm, ";
				senseFailedParam.append("E");
			}
			if(senseTaFail){
				msg = msg + "Ta, ";
				senseFailedParam.append("F");
			}
			if(sense3EndDGFail){
				msg = msg + "3'end dG, ";
				senseFailedParam.append("G");
			}
			if(senseGcPercentFail){
				msg = msg + "GC%, ";
				senseFailedParam.append("H");
			}
			// drop the trailing separator
			msg = msg.substring(0,msg.length()-2);
			msg = msg + " criteria. ";
		}
		if(antiSenseRunsFail || antiSenseGcClampFail || antiSenseHairpinFail || antiSense3EndHairpinFail || antiSenseSelfDimerFail 
				|| antiSense3EndSelfDimerFail || antiSenseTmFail || antiSenseTaFail || antiSense3EndDGFail||antiSenseGcPercentFail){
			msg = msg + MSGBundle.getValue("ANTISENSE_PRIMER_PARAM_ERROR_MSG");
			if(antiSenseRunsFail){
				msg = msg + "runs, ";
				antisenseFailedParam.append("A");
			}
			if(antiSenseGcClampFail){
				msg = msg + "GC clamp, ";
				antisenseFailedParam.append("B");
			}
			if(antiSenseHairpinFail || antiSense3EndHairpinFail){
				msg = msg + "hairpin, ";
				antisenseFailedParam.append("C");
			}
			if(antiSenseSelfDimerFail|| antiSense3EndSelfDimerFail){
				msg = msg + "self dimer, ";
				antisenseFailedParam.append("D");
			}
			if(antiSenseTmFail){
				msg = msg + "Tm, ";
				antisenseFailedParam.append("E");
			}
			if(antiSenseTaFail){
				msg = msg + "Ta, ";
				antisenseFailedParam.append("F");
			}
			if(antiSense3EndDGFail){
				msg = msg + "3'end dG, ";
				antisenseFailedParam.append("G");
			}
			if(antiSenseGcPercentFail){
				msg = msg + "GC%, ";
				antisenseFailedParam.append("H");
			}
			// drop the trailing separator
			msg = msg.substring(0,msg.length()-2);
			msg = msg + " criteria.";
		}
		
		// Both primers failed the same criteria: report them once for the pair.
		if (senseFailedParam.toString().equals(antisenseFailedParam.toString()) && senseFailedParam.toString().length() != 0){
			// The letter strings match only when both sides failed the same set, for example both
			// "AE" for runs and Tm. The earlier sentences are then replaced by one pair sentence
			// built from the sense flags.
			msg = MSGBundle.getValue("PRIMERPAIR_PARAM_ERROR_MSG");
			if(senseRunsFail){
				msg = msg + "runs, ";
			}
			if(senseGcClampFail){
				msg = msg + "GC clamp, ";
			}
			if(senseHairpinFail || sense3EndHairpinFail){
				msg = msg + "hairpin, ";
			}
			if(senseSelfDimerFail|| sense3EndSelfDimerFail){
				msg = msg + "self dimer, ";
			}
			if(senseTmFail){
				msg = msg + "Tm, ";
			}
			if(senseTaFail){
				msg = msg + "Ta, ";
			}
			if(sense3EndDGFail){
				msg = msg + "3'end dG, ";
			}
			if(senseGcPercentFail){
				msg = msg + "GC%, ";
			}
			// drop the trailing separator
			msg = msg.substring(0,msg.length()-2);
			msg = msg + " criteria. ";
		}
		return msg;
	}
	
	/**
	 * Converts each built TPrimerPair into a PrimerPair, filling positions, product data, rating
	 * and status, and adds it both to itsResultPairs and to the returned list.
	 */
	@Override
	public List genResultData() {
		int n = 1;
		float pairPenalty = 0;
		List seqLines = new ArrayList();
		
		int numOfPairs = itsNumOutputPairs;
		TPrimerPair tPair;
		PrimerPair pair;
		boolean fastaOnly = true;

		SequenceUtils.isSelected(itsSelectedSeqInfo);
		boolean isLabelledPrimer  = false;
	    
	    if(itsSnp.getSNPLocation()!=Integer.MAX_VALUE){
	    	isLabelledPrimer  = true;
	    }
		
		for (int i = 0; i < numOfPairs; i++) {
			try {
				// Only the first itsNumOutputPairs slots are read; select sets that count.
				tPair = (TPrimerPair) itsPrimerPairs[i];
				pair = new PrimerPair();
				pair.setPrimerPairNo(n++);
				//SetSense
				int spStartPos = tPair.iB0;
                int spLen = tPair.iL0;
                int aspStartPos = tPair.iB1;
                int aspLen = tPair.iL1;
	        	
	            setSenseProperties(spStartPos, spLen, pair.getSensePrimer());            
	            setAntiSenseProperties(aspStartPos, aspLen, pair.getAntiSensePrimer());
	            
				pair.setProdLength(tPair.getProdLen());
	            pair.setPairDemerit(tPair.itsDemerit);

	            // Runs from the sense start to the anti-sense start; subtracting
	            // itsSubStringOffset turns the pair's start positions into itsBaseSeq indexes.
	            productSeq = itsBaseSeq.substring(pair.getSensePrimer().getstartPos()-itsSubStringOffset,pair.getAntiSensePrimer().getstartPos()-itsSubStringOffset);
				          
	            this.itsFailedHpin = 0;
	            this.itsFailedDimer = 0;

	            pair.setPairDemerit(tPair.itsDemerit);
                // The rating falls with the square root of the demerit's share of the pair bound.
                // A demerit of 5 with the Tm-mode bound of 20 gives 100*(1-0.5) = 50, and a
                // demerit at the cap of bound minus 0.2 rates just above 0.
                float rt = (float)(100.0*(1-Math.sqrt(tPair.itsDemerit/itsMaxPairDemerit)));
	            // Formatting and then parsing rounds the value to itsNumberFormat's precision. A
	            // ParseException skips the rest of this pair, so that pair is added to neither
	            // list.
	            pair.setPairRating(itsNumberFormat.parse(itsNumberFormat.format(rt)).floatValue());
                pair.setStatus(SequenceUtils.searchStatusFor(pair.getPairRating()));
				pair.setProdTaOpt(itsNumberFormat.parse(itsNumberFormat.format(tPair.itsTaOpt)).floatValue());
				// The product Tm spans from the sense start to the last base of the anti-sense
				// oligo.
				float prodTm = calcProdTm(spStartPos, aspStartPos
						+ itsMinLen + aspLen - 1);
				pair.setProdTm(itsNumberFormat.parse(itsNumberFormat.format(prodTm)).floatValue());

				setPairDetails(pair, tPair);
				pair.setAmbiguousBases(tPair.itsAmpliconN);
				// Each pair is added to itsResultPairs once, here.
				itsResultPairs.add(pair);
				// fastaOnly is always true here, so each pair also goes into the returned list.
				if(fastaOnly){
					seqLines.add(pair);
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return seqLines;
	}	
	
	// Counts the unbroken run of G/C at the 3' end within the last five bases;
	// the total G/C count of those bases is kept in tailGcCount.
	public int countGcClamp(String startPrimer) {
		// Scans backwards over the last five characters. For example, "ATGCAGGC" reads C, G, G, A,
		// C, giving a clamp of 3 and tailGcCount 4. Only upper-case G and C count, and strings
		// shorter than five characters make charAt fail with a negative index.
		int count = 0;
		int primerEndLen = 5;
		boolean preble = true;
		
		tailGcCount=0;
		for(int i = startPrimer.length()-1; i > startPrimer.length()-1-primerEndLen;i--){
			char c = startPrimer.charAt(i);
			if(c=='C' || c=='G'){
				if(preble){
					count++;
				}
				tailGcCount++;
			}
			else {
				preble = false;
			}
		}
		
		return count;
	}
	
	/**
	 * Duplicates isAvoidedRegionHit; hasTemplateRegionHit likewise duplicates isTemplateRegionHit.
	 */
	public boolean hasAvoidedRegionHit() {
        return avoidedRegionHit; 
    } 
    public boolean hasTemplateRegionHit(){
    	return templateRegionHit;
    }
    
    /**
     * With SNP-specific evaluation off, any placement passes. Otherwise the sense primer must end
     * more than maxBasesFromSnp before the SNP, and the anti-sense start plus one must lie more
     * than that distance after it. With the SNP at 200 and a distance of 10, sense start plus
     * length must be below 190 and the anti-sense start must be 210 or more.
     */
    private boolean isSnpInRange(int senseStartPos, int senseLen, int antiSenseStartPos) {
        boolean inRange = false;
        
        int pLocationOfSNP = itsSnp.getSNPLocation();

        
        if(!manualParams.isSnpSpecificEvaluate()) return true;
        
        if ((((senseStartPos+senseLen) < (pLocationOfSNP - manualParams.getMaxBasesFromSnp()))) 
            && ((antiSenseStartPos+1) > (pLocationOfSNP + manualParams.getMaxBasesFromSnp()))) {
                inRange = true;
        }
            return inRange;
        }

	
}
