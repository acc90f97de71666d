/*
 * Evaluates one user-given primer pair against a source sequence and reports how well it suits
 * separating wild and mutant amplicons by melting temperature. runSearch drives a fixed order.
 * calculateSearchPositions finds both primers in the original sequence and cuts the working base
 * sequence to the product they span. Lookup tables are then built. scoreSensePrimers and
 * scoreAntiSensePrimers score each primer with evaluateSense/evaluateAntiSense. select calls
 * buildCandidates, which combines both scores into one TPrimerPair with its mutant amplicons.
 * genResultData then turns that pair into PrimerPair results with ratings. Failure flags set
 * during scoring persist in fields until buildErrorMessage reads them, and setMutation must
 * precede runSearch so the mutant bases are known.
 */
package com.braderen.common.hrm.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.hrm.data.HRMManualPrimerParams;
import com.braderen.common.hrm.data.HRMMutantAmpData;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Mutation;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is an extension of <code>HrmPrimerSearch</code>
 * class. It evaluates a given primer pair for a source sequence.
 *
 */
public class HrmPrimerPairSearch extends HrmPrimerSearch
{
	/**
	 * Set only by evaluateSense, when the sense primer lies in an avoided region; nothing in this
	 * class clears it.
	 */
	boolean avoidRegionHit = false;
	/**
	 * Set by either evaluate method when a primer inside the template range has a structure score
	 * of 1 or more.
	 */
	boolean rangeHit = false;
	private HRMManualPrimerParams manualParams;
	protected int senseOffset = 0;
	protected int antiSenseOffset = 0;
	/**
	 * Index 0 is the sense primer as found on the given strand; index 1 is the antisense primer,
	 * whose reverse complement is searched for.
	 */
	protected String[] primerSeqs;
	/**
	 * Becomes true once any mutant amplicon's Tm lies within the allowed wild/mutant difference of
	 * the wild product Tm.
	 */
	private boolean ampliconTmDiffFound;
	private List pairList2;
	private List senseOligoList;
	private List antiSenseOligoList;
	public final int SENSE_STRAND = 0;
	public final int ANTISENSE_STRAND = 1;
	private boolean mutantFound = false;
	/**
	 * Reset at the start of genResultData and set there when a primer end comes too close to the
	 * SNP; it replaces the whole error message.
	 */
	private boolean snpEvalFailed;
	/**
	 * Starts as an empty Mutation; its feature name, wild bases and mutant base list drive the
	 * mutant amplicons built in buildCandidates.
	 */
	protected Mutation mutation = new Mutation();
	TemplateStruct templateStruct;
	/**
	 * The sense failure flags are set when a squared demerit term passes 1 (or a GC% or 3' dG
	 * limit is broken) and are never reset, so they accumulate across evaluations.
	 */
	private boolean senseRunsFail;
	private boolean senseGcClampFail;
	private boolean senseHairpinFail;
	private boolean senseHairpin3EndFail;
	private boolean senseSelfDimerFail;
	private boolean senseSelfDimer3EndFail;
	private boolean senseTmFail;
	private boolean senseTaFail;
	private boolean sense3EndDgFail;
	private  boolean senseGcPercentFail;
	/**
	 * Antisense counterparts of the sense failure flags, read by buildErrorMessage with the same
	 * letter codes.
	 */
	private boolean antiSenseRunsFail;
	private boolean antiSenseGcClampFail;
	private boolean antiSenseHairpinFail;
	private boolean antiSenseHairpin3EndFail;
	private boolean antiSenseSelfDimerFail;
	private boolean antiSenseSelfDimer3EndFail;
	private boolean antiSenseTmFail;
	private boolean antiSenseTaFail;
	private boolean antiSense3EndDgFail;
	private boolean antiSenseGcPercentFail;
	private String amplicon;
	/**
	 * Total count of G/C among the last five bases from the latest countGcClamp call.
	 */
	private int gcClampCount;

	public boolean isAvoidRegionHit() {
		return avoidRegionHit;
	}

	public boolean isRangeHit() {
		return rangeHit;
	}

	/**
	 * Constructor.
	 * @param sequence input sequence.
	 */
	public HrmPrimerPairSearch(String sequence,Snp sn, SearchProgressModel progressModel,
			HRMManualPrimerParams manualPrimerParams,
			ReactionConditions reactionConds,
			SelectedSeqInfo selSeqInfo, AvoidRegions avoidRegions,
			TemplateStruct templateStruct) {

		super(sequence,sn,progressModel,manualPrimerParams,
				reactionConds,selSeqInfo,avoidRegions,templateStruct);
		this.templateStruct = templateStruct;
		this.manualParams=manualPrimerParams;
		primerSeqs=manualParams.getPrimers();
		// A single slot, because buildCandidates produces exactly one pair.
		pairCandidates = new TPrimerPair [1];
		itsMaxOutputPairs = manualParams.getAlternateOligoCount()+1;
		itsMaxBasesFromEnd=manualParams.getMaxBasesFromEnd();
		optimizeTm = manualParams.getOptimizeTm();
		idealTa =manualParams.getIdealTa();
		// Overwritten from the manual parameters by resetState when runSearch starts.
		itsOligoSearchLocation = 2;
		// Weights are 0.999 divided by the tolerance, so a deviation equal to the tolerance scores
		// just under 1. With tolerance 5, a Tm 5 degrees off gives 0.999 (squared 0.998, passes).
		// A Tm 6 degrees off gives 1.199 (squared 1.437, fails). A zero tolerance makes the float
		// weight infinite.
		itsTmWt  			= 0.999f / manualParams.getTmTolerance();
		itsTaWt  			= 0.999f / manualParams.getTaTolrence();
		itsCrossDimerIntrWt = 0.999f / manualParams.getCrossDimerInternalDG();
		itsCrossDimer3EndWt = 0.999f / manualParams.getCrossDimer3EndDG();
		// With one fixed pair, position along the sequence contributes nothing.
		itsPosWt			= 0.0f;
		minProductLen       = manualParams.getMinProductLen();
		maxProductLen       = manualParams.getMaxProductLen();
		// Keeps min not greater than max, so the midpoint below is well defined.
		if(minProductLen > maxProductLen){
			int swap=minProductLen;
			minProductLen = maxProductLen;
			maxProductLen = swap;
		}
		// For example 80 and 120 give 100. calculateSearchPositions later resets all three values
		// to the actual product length.
		midProductLen       = (minProductLen + maxProductLen) / 2;
		// Per-primer demerits are capped just below these limits, and buildCandidates sums them
		// into the pair limit.
		itsSenseDemeritLim = 8.0f;
		itsAntiSenseDemeritLim = 8.0f;
	}

	/**
	 * Leaves the original sequence as given; the working substring is cut in
	 * calculateSearchPositions instead.
	 */
	@Override
	protected void initializeOrgSeq() {
	// Do nothing here

	}

	// Override from HrmPrimerSearch class
	@Override
	protected boolean scoreSensePrimers()
	{
		// Fills the G/C strength table that evaluateSense reads for the clamp term at the primer's
		// 3' end.
		calculateSeqGCStrengthForSP();
		itsNumSense = 0;
		// only the given sense primer is scored
		int i = itsSenseStartPos;
		// The length index is the offset from itsMinLen, so senseOffset picks this primer's real
		// length.
		int j = senseOffset;

		itsSenseDemerit [i][j] = evaluateSense(i,j);
		//adding to the oligos to be displayed
		itsOligoSetArray[0].add(new TPrimer(i,j,itsSenseDemerit[i][j]));
		return true;
	}

	// Override from HrmPrimerSearch class
	@Override
	protected boolean scoreAntiSensePrimers()
	{
		calculateSeqGCStrengthForAP();
		// only the given antisense primer is scored
		int i = itsAntiSenseStartPos;
		// i is the antisense start within itsBaseSeq, as fixed by calculateSearchPositions.
		int j = antiSenseOffset;

		itsAntiSenseDemerit [i][j] = evaluateAntiSense(i,j);
		//adding to the oligos to be displayed
		itsOligoSetArray[1].add(new TPrimer(i,j,itsAntiSenseDemerit[i][j]));
		return(true);
	}

	@Override
	protected float evaluateSense(int i,int j)
	{
		// A product Tm is needed only when annealing temperature, not primer Tm, is optimised.
		float prodTm=0.0f;
		itsSenseDemerit[i][j] = 99.9f; // init
		if (!optimizeTm) {
			// Location 6 takes the product up to the end of the sequence. Otherwise the first
			// midProductLen bases from i are used, clipped at the sequence end.
			if (itsOligoSearchLocation == 6){
				prodTm = calcProdTm(i, itsSeqLen - 1);
			} else {
				int prodLen = Math.min(midProductLen, itsSeqLen - i);
				prodTm = calcAmpliconTm(itsBaseSeq.substring(i, i + prodLen));
			}
		}

		// oligoLen = length of oligo
		int oligoLen = itsMinLen + senseOffset;
		itsPosDemerit = 0;
		int runLen = itsRunLen[i][j];
		// A run no longer than the allowed maximum is shortened by one before weighting, which
		// lightens the penalty for acceptable runs.
		if (runLen > 0 && runLen <= manualParams.getMaxRunLen()) {
			runLen--;
		}
		float runDemerit  = itsRunLenWt * runLen;
		float runSq       = runDemerit * runDemerit;
		// Clamp term: with a minimum of 2 and a 3'-end strength of 1, cv is 0.5 and clampSq is
		// 0.25. A strength of 3 makes cv negative, so clampSq is 0. A minimum of 0 or less
		// disables the term.
		float cv = manualParams.getMinGCClamp();
		float clampSq;
		if(cv>0){
			cv = (cv - itsSeqGCStrengthForSP[i+oligoLen-1]) / cv;
			// if 3' G/C fraction is better than limit, set to 0, else square of difference from limit
			clampSq = (cv < 0) ? 0.0f : cv * cv;
		} else {
			clampSq = 0.0f;
		}

		// Each hairpin and dimer dG is weighted and squared; a square above 1 marks that criterion
		// failed below.
		float hpDemerit = itsHairpinWt * itsSenseHPInternalDG[i][j];
		float hpSq = hpDemerit * hpDemerit;
		float hp3EndDemerit = its3EndHairpinWt * itsSenseHP3EndDG[i][j];
		float hp3EndSq = hp3EndDemerit * hp3EndDemerit;
		float dimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[i][j];
		float dimerSq = dimerDemerit * dimerDemerit;
		float dimer3EndDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[i][j];
		float dimer3EndSq = dimer3EndDemerit * dimer3EndDemerit;
		itsTm[i][j] = calcOligoTm(itsBaseSeq.substring(i, i+oligoLen));

		float tmSq;
		if( optimizeTm ){
			itsTaDemerit = 0; // optimal Ta is ignored, optimize Tm instead
			// Tm deviation from the ideal is scaled by the tolerance weight, and values at or
			// beyond ±1 are counted as high or low Tm failures.
			float tabovedemerit = itsTmWt * (itsTm[i][j] - itsIdealTm);

			if (tabovedemerit >= 1.0f) itsFailedHiTm++;
			if (tabovedemerit <= -1.0f) itsFailedLoTm++;
			tmSq = tabovedemerit * tabovedemerit;
		}else{
			// use optimal Ta in its place
			tmSq=0.0f;
			// The Ta deviation is halved before squaring. With tolerance 2, a Ta 4 degrees high
			// gives 0.999*4/2 = 1.998, which counts as high Ta, and its square is about 3.99.
			lastTaOpt = calcTaOpt(itsTm[i][j], prodTm);
			itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / (float) 2;
			if (itsTaDemerit >= 1.0f) itsFailedHiTa++;
			if (itsTaDemerit <= -1.0f) itsFailedLoTa++;
			itsTaDemerit = itsTaDemerit * itsTaDemerit;
			itsSenseTaOptDemerit[i][j] = itsTaDemerit;
		}

		// dG over the last five bases, which form the sense primer's 3' end.
		itsOligo3EndDG[i][j] = calcDG( i + oligoLen - 5, i + oligoLen - 1);

		// if 3' DG is larger than limit, set to 1, else square of difference from limit
		// 4.0 is minimum 3 end DG
		float oligoDG=manualParams.get3EndDGlimit();
		float dg3;
		if (Math.abs(itsOligo3EndDG[i][j]) > oligoDG) {
			dg3 = 1.0f;
		} else {
			// Below the limit, a dG of -4 or higher scores 0. Otherwise the score is 1 minus the
			// square of (|dG| - limit)/(limit - 4). With limit 9 and dG -6.5 this gives 1 - 0.25 =
			// 0.75. A dG of exactly -9 scores 1, which the check below treats as a failure.
			dg3 = ((itsOligo3EndDG[i][j] + (float) 4) >= 0.0f) ? 0.0f :
				(1.0f - (float) Math.pow((Math.abs(itsOligo3EndDG[i][j]) - manualParams.get3EndDGlimit()) / (manualParams.get3EndDGlimit() - (float) 4), 2.0));
		}

		// Check what are the failures
		if(runSq > 1.0f){
			senseRunsFail = true;
		}
		if(clampSq > 1.0f){
			senseGcClampFail = true;
		}
		if(hpSq > 1.0f){
			senseHairpinFail = true;
		}
		if(hp3EndSq > 1.0f){
			senseHairpin3EndFail = true;
		}
		if(dimerSq > 1.0f){
			senseSelfDimerFail = true;
		}
		if(dimer3EndSq > 1.0f){
			senseSelfDimer3EndFail = true;
		}
		if(tmSq > 1.0f){
			senseTmFail = true;
		}
		if(itsTaDemerit > 1.0f){
			senseTaFail = true;
		}
		if(dg3 >= 1.0f){
			sense3EndDgFail = true;
		}

		// Only when the GC% option is on; a value outside the inclusive min–max range fails.
		if(manualParams.isGCPerChecked()){
			float gcPercentage = calcGcPercent(itsBaseSeq.substring(i, i+oligoLen));
			if(! (gcPercentage >= manualParams.getGCpercentageMin() &&
				gcPercentage <= manualParams.getGCpercentageMax())){
				senseGcPercentFail = true;
			}
		}

		// The sense demerit is the plain sum of all squared terms; itsPosDemerit is 0 here.
		itsSenseDemerit[i][j] = itsPosDemerit + runSq + clampSq + hpSq + hp3EndSq + dimerSq + dimer3EndSq + tmSq + itsTaDemerit + dg3;
		itsNumSense++;
		// put upper limit on demerit
		if (itsSenseDemerit[i][j] >= itsSenseDemeritLim) itsSenseDemerit[i][j] = itsSenseDemeritLim - 0.1f;
		//check for avoided region
		if(itsAvoidRegions.isInAvoidedRegion(i, j)){
			avoidRegionHit = true;
		}
		// check for range hit
		if(templateStruct!=null){
			int from=templateStruct.getRangeFrom();
			int to=templateStruct.getRangeTo();
			// The primer must start strictly after the range start and end strictly before the
			// range end, in original-sequence coordinates. Adding sub converts i into
			// structure-cache coordinates, that is, i + offset - from.
			if((i+itsSubStringOffset)>from && i+itsSubStringOffset+j+itsMinLen<to){
				int sub= itsSubStringOffset - from;
				float rangeScore=structCache.getStructureScore(i+sub, j, true);
				if(!(rangeScore<1.0f)){
					rangeHit = true;
				}
			}
		}
		return itsSenseDemerit[i][j];
	}

	@Override
	protected float evaluateAntiSense(int i,int j)
	{
		float prodTm=0.0f;
		itsAntiSenseDemerit[i][j] = 99.9f; // init
		if (!optimizeTm) {
			if (itsOligoSearchLocation == 6){
				prodTm = calcProdTm(i, itsSeqLen - 1);
			} else {
				//only one antisense primer
				prodTm = calcAmpliconTm(itsBaseSeq);
			}
		}

		// oligoLen = length of oligo
		int oligoLen = itsMinLen + j;
		itsPosDemerit = 0;
		int runLen = itsRunLen[i][j];
		if (runLen > 0 && runLen <= manualParams.getMaxRunLen()) {
			runLen--;
		}
		float runDemerit  = itsRunLenWt * runLen;
		float runSq       = runDemerit * runDemerit;
		float cv = manualParams.getMinGCClamp();
		float clampSq;
		if(cv>0){
			// The antisense primer's 3' end is its leftmost base on this strand, so the strength
			// at i is used.
			cv = (cv - itsSeqGCStrengthForAP[i]) / cv;
			// if 3' G/C fraction is better than limit, set to 0, else square of difference from limit
			clampSq = (cv < 0) ? 0.0f : cv * cv;
		} else {
			clampSq = 0.0f;
		}

		// Antisense tables are indexed relative to itsAntiSenseStartPos, so the single antisense
		// primer uses row 0.
		float hpDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[i-itsAntiSenseStartPos][j];
		float hpSq = hpDemerit * hpDemerit;
		float hp3EndDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[i-itsAntiSenseStartPos][j];
		float hp3EndSq = hp3EndDemerit * hp3EndDemerit;
		float dimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[i-itsAntiSenseStartPos][j];
		float dimerSq = dimerDemerit * dimerDemerit;
		float dimer3EndDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[i-itsAntiSenseStartPos][j];
		float dimer3EndSq = dimer3EndDemerit * dimer3EndDemerit;

		// Tm is taken from the reverse complement, which is the primer sequence itself.
		itsTm[i][j] = calcOligoTm(CommonUtils.reverseComplement(itsBaseSeq.substring(i, i+oligoLen)));

		float tmSq;
		if( optimizeTm ){
			itsTaDemerit = 0; // optimal Ta is ignored, optimize Tm instead
			float tabovedemerit = itsTmWt * (itsTm[i][j] - itsIdealTm);

			if (tabovedemerit >= 1.0f) itsFailedHiTm++;
			if (tabovedemerit <= -1.0f) itsFailedLoTm++;
			tmSq = tabovedemerit * tabovedemerit;
		}else{
			// use optimal Ta in its place
			tmSq=0.0f;
			lastTaOpt = calcTaOpt(itsTm[i][j], prodTm);
			itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / (float) 2;
			if (itsTaDemerit >= 1.0f) itsFailedHiTa++;
			if (itsTaDemerit <= -1.0f) itsFailedLoTa++;
			itsTaDemerit = itsTaDemerit * itsTaDemerit;
			itsAntiSenseTaOptDemerit[i][j] = itsTaDemerit;
		}

		// 3' end of the antisense primer lies at its start on the given strand
		itsOligo3EndDG[i][j] = calcDG( i, i+4);

		// if 3' DG is larger than limit, set to 1, else square of difference from limit
		// 4.0 is minimum 3 end DG
		float oligoDG=manualParams.get3EndDGlimit();
		float dg3;
		if (Math.abs(itsOligo3EndDG[i][j]) > oligoDG) {
			dg3 = 1.0f;
		} else {
			dg3 = ((itsOligo3EndDG[i][j] + (float) 4) >= 0.0f) ? 0.0f :
				(1.0f - (float) Math.pow((Math.abs(itsOligo3EndDG[i][j]) - manualParams.get3EndDGlimit()) / (manualParams.get3EndDGlimit() - (float) 4), 2.0));
		}

		// Check what are the failures
		if(runSq > 1.0f){
			antiSenseRunsFail = true;
		}
		if(clampSq > 1.0f){
			antiSenseGcClampFail = true;
		}
		if(hpSq > 1.0f){
			antiSenseHairpinFail = true;
		}
		if(hp3EndSq > 1.0f){
			antiSenseHairpin3EndFail = true;
		}
		if(dimerSq > 1.0f){
			antiSenseSelfDimerFail = true;
		}
		if(dimer3EndSq > 1.0f){
			antiSenseSelfDimer3EndFail = true;
		}
		if(tmSq > 1.0f){
			antiSenseTmFail = true;
		}
		if(itsTaDemerit > 1.0f){
			antiSenseTaFail = true;
		}
		if(dg3 >= 1.0f){
			antiSense3EndDgFail = true;
		}
		if(manualParams.isGCPerChecked()){
			// The forward-strand substring has the same G/C count as its reverse complement, so
			// the percentage matches the primer's.
			float gcPercentage = calcGcPercent(itsBaseSeq.substring(i, i+oligoLen));
			if(! (gcPercentage >= manualParams.getGCpercentageMin() &&
				gcPercentage <= manualParams.getGCpercentageMax())){
				antiSenseGcPercentFail = true;
			}
		}

		// Same terms as the sense demerit; antisense scoring does not touch avoidRegionHit.
		itsAntiSenseDemerit[i][j] = itsPosDemerit + runSq + hpSq + hp3EndSq + dimerSq + dimer3EndSq + tmSq + itsTaDemerit + clampSq + dg3;
		itsNumAntiSense++;
		// put upper limit on demerit
		if (itsAntiSenseDemerit[i][j] >= itsAntiSenseDemeritLim) itsAntiSenseDemerit[i][j] = itsAntiSenseDemeritLim - 0.1f;

		// check for range hit
		if(templateStruct!=null){
			int from=templateStruct.getRangeFrom();
			int to=templateStruct.getRangeTo();
			if((i+itsSubStringOffset)>from && i+itsSubStringOffset+j+itsMinLen<to){
				int sub=itsSubStringOffset-from;
				float rangeScore=structCache.getStructureScore(i+sub, j, false);
				if(!(rangeScore<1.0f)){
					rangeHit = true;
				}
			}
		}
		return itsAntiSenseDemerit[i][j];
	}

	@Override
	protected int buildCandidates()
	{
		TPrimer oligoBf, oligoBr;
		float ambEvalMax = 99.9f;
		float tmMismatchWt, demerit, demeritTmp,crossDimerDG[], taOpt, productTm;
		int maxN;
		TPrimerPair.setPrimerMinLen(itsMinLen);
		// coordinates of bases inside of THIS primer
		int oligoStart0,
		oligoLen0,
		oligoStart1,
		oligoLen1;
		int ambN, productLen;
		// The pair limit is 4 plus both primer limits. With optimizeTm it is 4+8+8 = 20. Without
		// it the primer limits drop to 7 and the base rises to 5, giving 19. The primer limits are
		// restored at the end of this method.
		pairDemeritLimit = 4.0f;
		if(!optimizeTm){
			itsSenseDemeritLim -=1.0f;
			itsAntiSenseDemeritLim -=1.0f;
			pairDemeritLimit+=1.0f;
		}
		pairDemeritLimit +=(itsSenseDemeritLim +
			itsAntiSenseDemeritLim);
		tmMismatchWt = 0.999f / manualParams.getMaxTmMismatch();
		maxN = manualParams.getMaxAmpliconN();
		itsNumOutputPairs = 0;

		oligoBf = new TPrimer();
		oligoBr = new TPrimer();
		// Each oligo set holds only the primer added during scoring; iB is its start and iL its
		// length index.
		oligoBf=(TPrimer)itsOligoSetArray[0].first();
		oligoBr=(TPrimer)itsOligoSetArray[1].first();
		oligoStart0 = oligoBf.iB;
		oligoLen0 = oligoBf.iL;
		oligoStart1 = oligoBr.iB;
		oligoLen1 = oligoBr.iL;
		float tmp = Math.min(pairDemeritLimit, 99.9f);
		demerit = itsSenseDemerit[oligoStart0][oligoLen0] + itsAntiSenseDemerit[oligoStart1][oligoLen1];
		// The Tm mismatch between the primers is squared. With a 5-degree maximum the weight is
		// 0.1998, so a 60 vs 57 degree pair adds about 0.36.
		demeritTmp = tmMismatchWt * (itsTm[oligoStart0][oligoLen0] - itsTm[oligoStart1][oligoLen1]);
		demeritTmp *= demeritTmp;
		demerit += demeritTmp;

		// Product length is the antisense end minus the sense start, for example 100+20-0 = 120.
		productLen = oligoStart1 + itsMinLen + oligoLen1 -(oligoStart0);
		int start, end;
		// Ambiguous bases are counted only in the gap between the sense primer's end and the
		// antisense primer's start.
		start = oligoStart0 + itsMinLen + oligoLen0;
		end = oligoStart1 - 1;

		ambN = howManyAmbiguousBasesBetween(start, end);
		// With maxN 4, two ambiguous bases add 0.4995 squared, about 0.25. More than maxN adds
		// 99.9, which pushes the pair to the cap below.
		if (ambN <= 0)    demeritTmp = 0.0f; /* number of ambiguities is acceptable */
		else if (ambN > maxN) demeritTmp = ambEvalMax;
		else{
			demeritTmp = 0.999f * ambN / maxN;
			demeritTmp *= demeritTmp;
		}
		demerit += demeritTmp;
		// adds product tm account only if option, optimizeTm == false

		productTm = calcAmpliconTm(itsBaseSeq.substring(oligoStart0, oligoStart0 + productLen));
		// Ta is derived from the lower of the two primer Tms and the product Tm. Unlike the
		// single-primer term it is not halved.
		taOpt = calcTaOpt(Math.min(itsTm[oligoStart0][oligoLen0], itsTm[oligoStart1][oligoLen1]), productTm);
		if(optimizeTm){
			demeritTmp = 0;//no need of ta optimizer if we optimize Tm
		}else{
			demeritTmp = itsTaWt * (taOpt - idealTa); /* how close contr Ta to optimal? */
			if (demeritTmp >= 1.0f) failedHighTa++;
			if (demeritTmp <= -1.0f) failedLowTa++;
			demeritTmp *= demeritTmp;
		}
		demerit += demeritTmp;

		// Index 0 holds the internal cross-dimer dG and index 1 the 3'-end cross-dimer dG; both
		// are weighted and squared.
		crossDimerDG = calcCrossDimerDG( oligoStart0, itsMinLen + oligoLen0, oligoStart1, itsMinLen + oligoLen1);

		demeritTmp = itsCrossDimerIntrWt * crossDimerDG[0];
		demeritTmp *= demeritTmp;
		demerit += demeritTmp;
		demeritTmp = itsCrossDimer3EndWt * crossDimerDG[1];
		demeritTmp *= demeritTmp;
		demerit += demeritTmp;
		if (demerit >= tmp)
			demerit = tmp - 0.2f; // make sure list discards it
		TPrimerPair pair = new TPrimerPair();
		// The wild amplicon is cut from the original sequence in absolute coordinates;
		// itsSubStringOffset is the sense start there.
		String wildSeq =  itsOrigSeq.substring(oligoStart0+itsSubStringOffset, oligoStart0+itsSubStringOffset+ productLen);
		// mutpos is the SNP location relative to the amplicon, minus 2. For example, a product
		// starting at 100 with the SNP at 150 gives 48, so the prefix keeps indices 0..48 and the
		// allele goes in at index 49.
		int mutpos = itsSeqSnpLocation  - (oligoStart0+itsSubStringOffset+2);
		int ip=0;
		List mutantAmpDataList = new ArrayList();
		// One mutant amplicon is built per mutant allele. For Snp (any case) and MNP, the allele
		// replaces as many bases as it has. A DIP whose wild bases contain '-' inserts the allele.
		// Any other DIP with wild bases replaces that many bases. A DIP with empty wild bases
		// replaces the base at mutpos. Mixed inserts. Any other feature leaves the mutant amplicon
		// empty.
		for(int mc=0;mc< mutation.getMutantBasesList().size();mc++){
			String mutantBase=(String)mutation.getMutantBasesList().get(mc);
			String wildDP="";
			if(mutation.getFeatureName().equalsIgnoreCase("Snp")||
				mutation.getFeatureName().equals("MNP")){
				wildDP= wildSeq.substring(0,mutpos+1) + mutantBase + wildSeq.substring(mutpos+mutantBase.length()+1);
			}else if(mutation.getFeatureName().equals("DIP")){
				String refBase=mutation.getWildBases();
				if(refBase.indexOf('-')!=-1){
					//#insertion
					wildDP= wildSeq.substring(0,mutpos+1) + mutantBase + wildSeq.substring(mutpos+1);
				}else{
					if(refBase.length()>0){
						//#deletion
						wildDP= wildSeq.substring(0,mutpos+1) + mutantBase + wildSeq.substring(mutpos +refBase.length()+ 1);
					}else{
						wildDP= wildSeq.substring(0,mutpos) + mutantBase + wildSeq.substring(mutpos+1);
					}
				}
			}else if(mutation.getFeatureName().equals("Mixed")){
				wildDP= wildSeq.substring(0,mutpos+1) + mutantBase + wildSeq.substring(mutpos+1);
			}
			float mutantProdTm = calcAmpliconTm(wildDP);
			HRMMutantAmpData mutantAmpData = new HRMMutantAmpData();
			mutantAmpData.setWildAmplicon(wildSeq);
			mutantAmpData.setMutantAmplicon(wildDP);
			mutantAmpData.setMutantProdTm(mutantProdTm);
			mutantAmpDataList.add(mutantAmpData);
			// A mutant whose product Tm lies within the required wild/mutant difference of the
			// wild Tm is counted as a failure.
			if(Math.abs(productTm-mutantProdTm)<=primerParams.getProdDiffWildMutant()){
				ampliconTmDiffFound  = true;
				failedAmpliconTmDiff++;
			}
		}
		if(mutantAmpDataList.size()>0){
			pair.setMutantDataList(mutantAmpDataList);
		}
		// A second mutant amplicon uses the SNP's single base in place of the base at mutpos+1.
		String mSeq =wildSeq.substring(0, mutpos+1) + itsSnp.getBase()+
			wildSeq.substring(mutpos+2);
		// This product Tm is stored through setDemeritMutant, and genResultData reads it back as
		// the mutant product Tm.
		float pairProdTm = calcAmpliconTm(mSeq);


		pair.setWildAmpliconBases(wildSeq);
		pair.setMutantAmpliconBases(mSeq);
		pair.setDemeritMutant(pairProdTm);

		pair.setTo(oligoStart0, oligoLen0, oligoStart1, oligoLen1,
			demerit, ambN, taOpt, crossDimerDG[0], crossDimerDG[1], pairExtraFirst, pairExtraSecond);
		pairCandidates[ip++] = pair;
		// Undoes the temporary reduction made at the start, so the next call begins from the same
		// limits.
		if(!optimizeTm){
			itsSenseDemeritLim +=1.0f;
			itsAntiSenseDemeritLim +=1.0f;
		}
		// Always 1, and select stores it as itsNumOutputPairs.
		return pairCandidates.length;
	}
	/**
	 * Scores pairs formed from matching indexes of senseOligoList and antiSenseOligoList with the
	 * same terms as buildCandidates, but builds no mutant amplicons.
	 */
	protected int buildAllOutputPairs()
	{

		TPrimer oligoBf, oligoBr;
		float ambEvalMax = 99.9f;
		float tmMismatchWt, demerit, demeritTmp,crossDimerDG[], taOpt, productTm;
		int maxN;
		TPrimerPair.setPrimerMinLen(itsMinLen);
		// coordinates of bases inside of THIS primer
		int oligoStart0,
		oligoLen0,
		oligoStart1,
		oligoLen1;
		int ambN, productLen;
		int idx;
		pairDemeritLimit = 4.0f;
		if(!optimizeTm){
			itsSenseDemeritLim -=1.0f;
			itsAntiSenseDemeritLim -=1.0f;
			pairDemeritLimit+=1.0f;
		}
		pairDemeritLimit +=(itsSenseDemeritLim +
			itsAntiSenseDemeritLim);
		tmMismatchWt = 0.999f / manualParams.getMaxTmMismatch();
		maxN = manualParams.getMaxAmpliconN();
		itsNumOutputPairs = 0;

		oligoBf = new TPrimer();
		oligoBr = new TPrimer();
		for (idx = 0; idx < senseOligoList.size(); idx++){
			oligoBf=(TPrimer)senseOligoList.get(idx);
			oligoBr=(TPrimer)antiSenseOligoList.get(idx);
			oligoStart0 = oligoBf.iB;
			oligoLen0 = oligoBf.iL;
			oligoStart1 = oligoBr.iB;
			oligoLen1 = oligoBr.iL;
			float tmp = Math.min(pairDemeritLimit, 99.9f);
			demerit = itsSenseDemerit[oligoStart0][oligoLen0] + itsAntiSenseDemerit[oligoStart1][oligoLen1];
			demeritTmp = tmMismatchWt * (itsTm[oligoStart0][oligoLen0] - itsTm[oligoStart1][oligoLen1]);
			demeritTmp *= demeritTmp;
			demerit += demeritTmp;

			productLen = oligoStart1 + itsMinLen + oligoLen1 -(oligoStart0);
			int start, end;
			start = oligoStart0 + oligoLen0;
			end = oligoStart1 - 1;

			ambN = howManyAmbiguousBasesBetween(start, end);
			if (ambN <= 0)    demeritTmp = 0.0f; /* number of ambiguities is acceptable */
			else if (ambN > maxN) demeritTmp = ambEvalMax;
			else{
				demeritTmp = 0.999f * ambN / maxN;
				demeritTmp *= demeritTmp;
			}
			demerit += demeritTmp;
			// adds product tm account only if option, optimizeTm == false

			productTm = calcAmpliconTm(itsBaseSeq.substring(oligoStart0, oligoStart0 + productLen));
			taOpt = calcTaOpt(Math.min(itsTm[oligoStart0][oligoLen0], itsTm[oligoStart1][oligoLen1]), productTm);
			if(optimizeTm){
				demeritTmp = 0;//no need of ta optimizer if we optimize Tm
			}else{
				demeritTmp = itsTaWt * (taOpt - idealTa); /* how close contr Ta to optimal? */
				if (demeritTmp >= 1.0f) failedHighTa++;
				if (demeritTmp <= -1.0f) failedLowTa++;
				demeritTmp *= demeritTmp;
			}
			demerit += demeritTmp;

			crossDimerDG = calcCrossDimerDG( oligoStart0, itsMinLen + oligoLen0, oligoStart1, itsMinLen + oligoLen1);

			demeritTmp = itsCrossDimerIntrWt * crossDimerDG[0];
			demeritTmp *= demeritTmp;
			demerit += demeritTmp;
			demeritTmp = itsCrossDimer3EndWt * crossDimerDG[1];
			demeritTmp *= demeritTmp;
			demerit += demeritTmp;
			if (demerit >= tmp)
				demerit = tmp - 0.2f; // make sure list discards it
			TPrimerPair pair = new TPrimerPair();
			pair.setTo(oligoStart0, oligoLen0, oligoStart1, oligoLen1,
				demerit, ambN, taOpt, crossDimerDG[0], crossDimerDG[1], pairExtraFirst, pairExtraSecond);
			pairCandidates[idx] = pair;
		}
		return pairCandidates.length;
	}


	public int runSearch()
	{
		// The error count is the result: 0 means a pair was evaluated.
		itsNumErrorMsgs = 0;
		try{
			resetState();
			calculateSearchPositions();
			// Stops when either primer is not found or the SNP check fails, before any tables are
			// built.
			if(itsNumErrorMsgs !=0){
				return itsNumErrorMsgs;
			}
			initialize();
			// Avoided-region arrays are laid out from the working substring's absolute start, so
			// evaluateSense can test local (i, j) positions.
			itsAvoidRegions.calculateArrays(itsSeqLen,itsSubStringOffset+itsFragementStart,itsNumOligoLengths,
				itsMinLen);
			// These tables (numeric bases, cumulative dH/dS, runs, ambiguities, hairpins and
			// dimers) must exist before scoring, because the evaluate methods read them.
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			if((scoreSensePrimers() && scoreAntiSensePrimers())){
				select();
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return itsNumErrorMsgs;
	}

	@Override
	protected void resetState()
	{
		// Takes the search location from the manual parameters; evaluateSense checks it for the
		// value 6.
		itsOligoSearchLocation = manualParams.getSearchLocation();
	}

	/**
	 * Cuts itsBaseSeq to cover every pair in pairList2, from the smallest sense start to one past
	 * the largest antisense end. It then sets the length range and the sense and antisense windows
	 * from it.
	 */
	protected int  computeSearchRange()
	{
		int startMin = Integer.MAX_VALUE;
		int endMax  = 0;
		int lengthMax=0;
		int lengthMin = Integer.MAX_VALUE;

		for (int i = 0; i < pairList2.size(); i++) {
			TPrimerPair pair = (TPrimerPair)pairList2.get(i);
			if (startMin > pair.iB0) startMin = pair.iB0;
			int endSpan = pair.iB1 + pair.iL1;
			if (endMax < endSpan)  endMax = endSpan;
			if (lengthMin > pair.iL0)     lengthMin = pair.iL0;
			if (lengthMin > pair.iL1)     lengthMin = pair.iL1;
			if (lengthMax < pair.iL0)     lengthMax = pair.iL0;
			if (lengthMax < pair.iL1)     lengthMax = pair.iL1;
		}
		endMax++;
		itsMinLen = lengthMin;
		itsMaxLen = lengthMax;
		itsNumOligoLengths     = Math.abs(lengthMax - lengthMin) + 1;
		itsSubStringOffset = startMin;
		itsBaseSeq = itsOrigSeq.substring(startMin, endMax);
		itsSeqLen  = itsBaseSeq.length();
		itsSenseStartPos   = 0;
		// Leaves at least minProductLen + 1 bases after the last sense start.
		itsSenseEndPos     = Math.max(0, itsSeqLen - (1 + minProductLen));
		itsAntiSenseStartPos  = Math.max(itsMinLen, minProductLen -itsMaxLen);
		itsAntiSenseEndPos    = Math.max(0, itsSeqLen -itsMinLen);
		itsNumSenseOligos     = 1 + itsSenseEndPos - itsSenseStartPos;
		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		itsSenseOligoBufLen     = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		return itsNumErrorMsgs;
	}


	@Override
	protected int calculateSearchPositions() {
		int senseStartPos=0, antiSenseStartPos=-1;
		itsSnp.getSNPLocation();
		String sp =primerSeqs[0];
		// The antisense primer binds the other strand, so its reverse complement is what appears
		// in the given sequence.
		String asp=CommonUtils.reverseComplement(primerSeqs[1]);
		boolean found = false;
		senseStartPos = itsOrigSeq.indexOf(primerSeqs[0]);

		if(senseStartPos!=-1){
			// The antisense site is searched only after the end of the first sense match, so its
			// first occurrence there is used.
			if(itsOrigSeq.indexOf(asp,senseStartPos+sp.length())!=-1){
				antiSenseStartPos = itsOrigSeq.indexOf(asp,senseStartPos+sp.length());
			}
			if(antiSenseStartPos!=-1){
				found = true;
			}
		}
		if(!found){
			// No message is set here; the count of 1 alone tells runSearch to stop.
			itsNumErrorMsgs = 1;
			return itsNumErrorMsgs;
		}
		//Check that the SNP lies within the allowed span.
		if(!isSnpWithinSpan(senseStartPos,primerSeqs[0].length(),antiSenseStartPos)){
			setErrorMsg("Primer pair "+
				PrimerBundle.getValue("SNP_BINDING_ERR_MSG"));
			return itsNumErrorMsgs;
		}
		itsMinLen = Math.min(primerSeqs[0].length(), primerSeqs[1].length());
		itsMaxLen = Math.max(primerSeqs[0].length(), primerSeqs[1].length());

		int len = Math.abs(primerSeqs[0].length() -primerSeqs[1].length());

		// The longer primer gets the length difference as its length index. Equal lengths leave
		// both offsets at their previous values, initially 0.
		if(sp.length() >asp.length()){
			senseOffset  = len;
			antiSenseOffset = 0;
		}
		if(sp.length() <asp.length()){
			senseOffset  = 0;
			antiSenseOffset = len;
		}
		itsNumOligoLengths     = len + 1;
		itsSubStringOffset = senseStartPos;
		// The working sequence runs from the sense start to the antisense end, clipped at the
		// sequence end. For example, sense at 100 and a 20-base antisense site at 200 give bases
		// 100..219.
		itsBaseSeq = itsOrigSeq.substring(senseStartPos,
			Math.min(antiSenseStartPos+itsMinLen+antiSenseOffset, itsOrigSeq.length()));
		itsSenseStartPos   =0;
		itsSenseEndPos =0;

		int wtbl = mutation.getWildBases().length();
		int feml=  -1;
		if(mutation.getMutantBasesList().size()>0){
			 feml=((String)mutation.getMutantBasesList().get(0)).length();
		}
		if(mutation.getMutantBasesList().size()>1){
			for (int mc = 1; mc < mutation.getMutantBasesList().size(); mc++) {
				String mb=(String)mutation.getMutantBasesList().get(mc);
				if(mb.length()>feml){
					feml=mb.length();
				}
			}
		}
		int fl =-1;
		if(wtbl>=feml){
			fl = wtbl;
		}
		else{
			fl=feml;
		}
		// Start and end coincide, so only one antisense position is scored; with the example above
		// it is 100.
		itsAntiSenseStartPos=itsAntiSenseEndPos=antiSenseStartPos-senseStartPos;
		itsSeqLen  = itsBaseSeq.length();
		itsNumSenseOligos     = 1 + itsSenseEndPos - itsSenseStartPos;
		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		itsSenseOligoBufLen     = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		// The product length is fixed by the pair, so min, max and mid are equal (120 in the
		// example).
		minProductLen       = itsAntiSenseStartPos+itsMinLen+antiSenseOffset-itsSenseStartPos;
		maxProductLen       = itsAntiSenseStartPos+itsMinLen+antiSenseOffset-itsSenseStartPos;
		midProductLen = minProductLen;
		return itsNumErrorMsgs;
	}

	@Override
	protected boolean select()
	{
		itsNumOutputPairs=buildCandidates();
		return true;
	}

	/**
	 * Builds the failure text from the flags. Letters A–H record which criteria failed on each
	 * strand, with hairpin and 3' hairpin sharing C and the two self-dimer flags sharing D. The
	 * result is empty when nothing failed.
	 */
	public String buildErrorMessage(){

		String errMsg="";
		StringBuffer s_seqInd = new StringBuffer("");
		StringBuffer as_seqInd = new StringBuffer("");
		if(senseRunsFail ||
			senseGcClampFail ||
			senseHairpinFail ||
			senseHairpin3EndFail ||
			senseSelfDimerFail ||
			senseSelfDimer3EndFail ||
			senseTmFail || senseTaFail ||
			sense3EndDgFail || senseGcPercentFail){
			errMsg+=PrimerBundle.getValue("SENSE_PRIMER_PARAM_ERROR_MSG");
			if(senseRunsFail){
				errMsg+="runs, ";
				s_seqInd.append("A");
			}
			if(senseGcClampFail){
				errMsg+="GC clamp, ";
				s_seqInd.append("B");
			}
			if((senseHairpinFail||senseHairpin3EndFail) ){
				errMsg+="hairpin, ";
				s_seqInd.append("C");
			}
			if((senseSelfDimerFail || senseSelfDimer3EndFail)){
				errMsg+="self dimer, ";
				s_seqInd.append("D");
			}
			if(senseTmFail){
				errMsg+="Tm, ";
				s_seqInd.append("E");
			}
			if(senseTaFail){
				errMsg+="Ta, ";
				s_seqInd.append("F");
			}
			if(sense3EndDgFail){
				errMsg+="3'end dG, ";
				s_seqInd.append("G");
			}
			if(senseGcPercentFail){
				errMsg+="GC%, ";
				s_seqInd.append("H");
			}
			// Drops the trailing ", " left by the last criterion.
			errMsg=errMsg.substring(0,errMsg.length() - 2 );
			errMsg+=" criteria. ";
		}
		if(antiSenseRunsFail ||
			antiSenseGcClampFail ||
			antiSenseHairpinFail ||
			antiSenseHairpin3EndFail ||
			antiSenseSelfDimerFail ||
			antiSenseSelfDimer3EndFail ||
			antiSenseTmFail || antiSenseTaFail ||
			antiSense3EndDgFail || antiSenseGcPercentFail){
			errMsg+=PrimerBundle.getValue("ANTISENSE_PRIMER_PARAM_ERROR_MSG");
			if(antiSenseRunsFail){
				errMsg+="runs, ";
				as_seqInd.append("A");
			}
			if(antiSenseGcClampFail){
				errMsg+="GC clamp, ";
				as_seqInd.append("B");
			}
			if(antiSenseHairpinFail||antiSenseHairpin3EndFail){
				errMsg+="hairpin, ";
				as_seqInd.append("C");
			}
			if(antiSenseSelfDimerFail || antiSenseSelfDimer3EndFail){
				errMsg+="self dimer, ";
				as_seqInd.append("D");
			}
			if(antiSenseTmFail){
				errMsg+="Tm, ";
				as_seqInd.append("E");
			}
			if(antiSenseTaFail){
				errMsg+="Ta, ";
				as_seqInd.append("F");
			}
			if(antiSense3EndDgFail){
				errMsg+="3'end dG, ";
				as_seqInd.append("G");
			}
			if(antiSenseGcPercentFail){
				errMsg+="GC%, ";
				as_seqInd.append("H");
			}
			errMsg=errMsg.substring(0,errMsg.length() - 2 );
			errMsg+=" criteria.";
		}
		// same failures on both primers are reported once for the pair
		if(s_seqInd.toString().equals(as_seqInd.toString())&&
			s_seqInd. toString().length() !=0){
			errMsg=PrimerBundle.getValue("PRIMERPAIR_PARAM_ERROR_MSG");
			if(senseRunsFail){
				errMsg+="runs, ";
			}
			if(senseGcClampFail){
				errMsg+="GC clamp, ";
			}
			if((senseHairpinFail||senseHairpin3EndFail) ){
				errMsg+="hairpin, ";
			}
			if((senseSelfDimerFail || senseSelfDimer3EndFail)){
				errMsg+="self dimer, ";
			}
			if(senseTmFail){
				errMsg+="Tm, ";
			}
			if(senseTaFail){
				errMsg+="Ta, ";
			}
			if(sense3EndDgFail){
				errMsg+="3'end dG, ";
			}
			if(senseGcPercentFail){
				errMsg+="GC%, ";
			}
			errMsg=errMsg.substring(0,errMsg.length() - 2 );
			errMsg+=" criteria. ";
		}
		if(ampliconTmDiffFound ){
			errMsg+=" Amplicon Tm Diff. : "+ failedAmpliconTmDiff;
		}
		// An SNP distance failure replaces everything built above.
		if(snpEvalFailed){
			errMsg=PrimerBundle.getValue("SNP_EVAL_CRITERIA_FAILED_ERR_MSG") ;
		}
		return errMsg;
	}
	@Override
	public List genResultData(){
		int pair_cnt = 1;
		snpEvalFailed = false;
		List result = new ArrayList();
		boolean isP3primeAdded = true;
		// Mutant details are filled only for a selected sequence whose SNP location is set,
		// meaning not Integer.MAX_VALUE.
		boolean showHiddenOutput = CommonUtils.isSelected(itsSelectedSeqInfo);
		if(itsSnp.getSNPLocation()==Integer.MAX_VALUE){
			showHiddenOutput=false;
		}
		// itsNumOutputPairs is 1 after select, so one pair is converted.
		for (int i = 0; i < itsNumOutputPairs; i++) {
			try {
			TPrimerPair pair = pairCandidates[i];

			PrimerPair pp= new PrimerPair();
			pp.setPrimerPairNo(pair_cnt++);

			int oligoStart0, oligoLen0, oligoStart1,  oligoLen1;
			oligoStart0 = pair.iB0;
			oligoLen0 = pair.iL0;
			oligoStart1 = pair.iB1;
			oligoLen1 = pair.iL1;
			setSenseProperties(oligoStart0, oligoLen0, pp.getSensePrimer());



			setAntiSenseProperties(oligoStart1, oligoLen1,
				pp.getAntiSensePrimer());



			pp.setProdLength(pair.getProdLen());
			pp.setPairDemerit(pair.itsDemerit);

			amplicon = itsBaseSeq.substring(pp.getSensePrimer().getstartPos()-itsSubStringOffset,
				pp.getAntiSensePrimer().getstartPos()-itsSubStringOffset);

			int start = pp.getSensePrimer().getstartPos() + pp.getSensePrimer().getLength();
			int end = pp.getAntiSensePrimer().getstartPos() - pp.getAntiSensePrimer().getLength();

			// The sense end must not pass SNP minus the allowed distance, and the antisense inner
			// end must reach SNP plus it. With the SNP at 150 and a distance of 10, start must be
			// at most 140 and end at least 160; otherwise both primer ratings are zeroed.
			if(start > (itsSeqSnpLocation-manualParams.getMaxBasesFromSnp()) ||
				end <(itsSeqSnpLocation+manualParams.getMaxBasesFromSnp()) ){
				snpEvalFailed=true;
				pp.getSensePrimer().setRating(0.0f);
				pp.getAntiSensePrimer().setRating(0.0f);
			}
			pp.setWildAmplicon(amplicon);
			itsFailedHpin=0;
			itsFailedDimer=0;

			pp.setPairDemerit(pair.itsDemerit);
			// Rating is 100 times (1 - sqrt(demerit/limit)). Demerit 5 with limit 20 gives 50, and
			// demerit 0 gives 100. A capped demerit of 19.8 gives about 0.5.
			float pairRating = (float) (100.0 * (1.0 - Math.sqrt(pair.itsDemerit / pairDemeritLimit)));
			if(snpEvalFailed){
				pp.setPairRating(0.0f);
			}else{
				// Format-then-parse rounds the value to numberFormat's precision.
				pp.setPairRating(numberFormat.parse(numberFormat.format(pairRating))
					.floatValue());
			}
			pp.setStatus(CommonUtils.formatFloat(pp.getPairRating()));

			pp.setProdTaOpt(numberFormat.parse(numberFormat.format(pair.itsTaOpt))
				.floatValue());
			float pairTaOpt=pair.itsTaOpt;

			float productTm = calcProdTm(oligoStart0, oligoStart1 + itsMinLen + oligoLen1- 1);
			pp.setProdTm(numberFormat.parse(numberFormat.format(productTm))
				.floatValue());

			copyPairDetails(pp,pair);
			float rd;

			// Each mutant pair rating swaps the wild squared Ta term in the pair demerit for the
			// square of the mutant's Ta term, then applies the same rating formula.
			if(showHiddenOutput){
				List mutantAmpDataList = pair.getMutantDataList();
				List tmpMutantList = new ArrayList();
				for (int mc = 0; mc < mutantAmpDataList.size(); mc++) {
					//Recalculate wild ta demerit for pair rating.
					float wildPairTaOpt = pairTaOpt;
					HRMMutantAmpData mutantAmpData = (HRMMutantAmpData)mutantAmpDataList.get(mc);
					mutantAmpData.setMutantProdTm(numberFormat.parse(numberFormat.format(mutantAmpData.getMutantProdTm()))
						.floatValue());
					float wfinaltaDemerit = itsTaWt *(wildPairTaOpt-idealTa);
					wfinaltaDemerit *= wfinaltaDemerit;

					float mutantPairTaOpt = calcTaOpt(Math.min(pp.getSensePrimer().getTm(), pp.getAntiSensePrimer().getTm()),
						mutantAmpData.getMutantProdTm());
					mutantAmpData.setMutantTaOpt(numberFormat.parse(numberFormat.format(mutantPairTaOpt))
						.floatValue());
					float mfinaltaDemerit = itsTaWt *(mutantPairTaOpt-idealTa);
					// mfinaltaDemerit is still unsquared at this point, so it is squared inside
					// the formula.
					rd = (float) (100.0 * (1.0 - Math.sqrt((pair.itsDemerit-wfinaltaDemerit+mfinaltaDemerit*mfinaltaDemerit) /pairDemeritLimit)));
					mutantAmpData.setMutantPairRating(numberFormat.parse(numberFormat.format(rd))
						.floatValue());
					tmpMutantList.add(mutantAmpData);
				}
				pp.setMutantDataList(tmpMutantList);

				//Calculate datas for mutant
				int mutpos = itsSeqSnpLocation-pp.getSensePrimer().getstartPos();
				pp.setMutantAmplicon(pair.getMutantAmpliconBases().toString());

				float demeritMutant = pair.getDemeritMutant();
				float pairProdTm = numberFormat.parse(numberFormat.format(demeritMutant))
					.floatValue();
				pp.setMutantProdTm(pairProdTm);
				float finaltaDemerit = itsTaWt *(pairTaOpt-idealTa);
				finaltaDemerit *= finaltaDemerit;
				// Mutant Pair Rating
				float mutantPairTaOpt = calcTaOpt(Math.min(pp.getSensePrimer().getTm(), pp.getAntiSensePrimer().getTm()),
					pairProdTm);
				pp.setMutantPairTaOpt(numberFormat.parse(numberFormat.format(mutantPairTaOpt))
					.floatValue());

				float mfinaltaDemerit = itsTaWt *(mutantPairTaOpt-idealTa);
				// Same substitution for the single-SNP-base amplicon, whose product Tm came from
				// getDemeritMutant.
				float rd1 = (float) (100.0 * (1.0 - Math.sqrt((pair.itsDemerit-finaltaDemerit+mfinaltaDemerit*mfinaltaDemerit) /pairDemeritLimit)));
				rd1 = numberFormat.parse(numberFormat.format(rd1))
					.floatValue();

				if(snpEvalFailed){
					pp.setMutantPairRating(0.0f);
				}else{
					pp.setMutantPairRating(rd1);
				}
			}
			pp.setAmbiguousBases(pair.itsAmpliconN);
			outputPairs.add(pp);
			// isP3primeAdded is always true, so the pair goes into outputPairs on both lines and
			// into result once.
			if (isP3primeAdded){
				outputPairs.add(pp);
				result.add(pp);
			}
			}catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Looks at the last five characters, matching only uppercase G and C. cp counts consecutive
	 * G/C from the 3' end and stops at the first other base, while gcClampCount counts every G/C
	 * among the five. For "GCAGC", cp is 2 and gcClampCount is 4. Strings shorter than five
	 * characters make charAt throw.
	 */
	public int countGcClamp(String seq){
		gcClampCount=0;
		int gco = 5;
		char f;
		int cp = 0;
		int l = seq.length()- 1;
		// counts consecutive G/C bases at the 3' end in cp, all G/C in the last bases in gcClampCount
		boolean senseStrandEarlierGC = true;
		for(int i=l; i>l-gco; i--){
			f=seq.charAt(i);
			if(f=='C' || f=='G'){
				if(senseStrandEarlierGC){ cp++;}
				gcClampCount++;
			}else{
				senseStrandEarlierGC = false;
			}
		}
		return cp;
	}

	public boolean getAvoidRegionHit(){
		return avoidRegionHit;
	}
	public boolean getRangeHit(){
		return rangeHit;
	}
	/**
	 * Passes at once when SNP-specific evaluation is off. Otherwise the sense end must lie
	 * strictly below SNP minus the distance, and the antisense start plus one strictly above SNP
	 * plus it. For example, with the SNP at 150 and a distance of 10, a sense end of 122 and an
	 * antisense start of 200 pass.
	 */
	private boolean isSnpWithinSpan(int start, int length, int end) {
		boolean snpWithinSpan = false;
		int snpLocation=itsSnp.getSNPLocation();
		if(!manualParams.isSnpSpecificEvaluate()){
			return true;
		}
		if((start+length < snpLocation-manualParams.getMaxBasesFromSnp()) &&
			(end+1>snpLocation+manualParams.getMaxBasesFromSnp())){
			return true;
		}
		return snpWithinSpan;
	}

	/**
	 * Must be called before runSearch, since calculateSearchPositions and buildCandidates read the
	 * mutant bases.
	 */
	public void setMutation(Mutation mutation) {
		this.mutation = mutation;
	}
}
