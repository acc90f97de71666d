/*
 * Scores primer pairs that are given rather than searched for, reusing the PrimerSearch scoring
 * arrays, weights and counters. runDesign first sets the working window: either it finds one
 * sense/antisense pair from the parameters in itsOrigSeq, or it spans every pair in an imported
 * list. It then runs the superclass preparation steps and evaluates each given oligo into the
 * shared demerit and Tm arrays. Finally select scores the pairs into outputPairs. Positions are
 * relative to the window start itsSubStringOffset, and an oligo's length is itsMinLen plus a
 * length index. Extra penalties look for CG dinucleotides in the unconverted sequence, near the 3'
 * end and near the oligo's middle.
 */
package com.braderen.common.methylprimer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.methylprimer.data.ManualMethylPrimerParams;
import com.braderen.common.methyltaqman.MethylTaqManBundle;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManualMethylPrimerDesigner extends PrimerSearch {

	/**
	 * Same object as the params handed to the superclass, kept under its concrete type for the
	 * methyl-specific getters.
	 */
	protected ManualMethylPrimerParams methylParams;
	/**
	 * Index 0 is matched as written on the forward template; index 1 is matched through its
	 * reverse complement (see calculateSearchPositions).
	 */
	protected String primers[];
	/**
	 * Length offsets from itsMinLen, so an oligo is itsMinLen + index bases long;
	 * calculateSearchPositions gives the longer primer index = length difference and the shorter
	 * 0, while import mode overwrites them per pair.
	 */
	protected int senseLenIndex = 0;
	protected int antiSenseLenIndex =  0;
	/**
	 * importedPairs is the constructor input; the other two lists are filled by checkSensePrimers
	 * and checkAntiSensePrimers, in the same order, and selectBestImportedPair pairs them by
	 * index.
	 */
	private List importedPairs, senseImportedPrimers, antiSenseImportedPrimers;
	

	/**
	 * Builds a designer for the single pair in aMethylParams.getPrimers(); outputPairs holds one
	 * slot, which findPrimerPairs fills.
	 */
	public ManualMethylPrimerDesigner(String aBaseSeq, String originalUnconvertedBases, Snp snp,
			SearchProgressModel temSearchPrgModel,
			ManualMethylPrimerParams aMethylParams, ReactionConditions conditions,SelectedSeqInfo info) {
		super(aBaseSeq, snp, temSearchPrgModel, aMethylParams, conditions, info);
		methylParams = aMethylParams;
		primers = methylParams.getPrimers();
		outputPairs = new TPrimerPair[1];
		// One more than the alternate count; only buildPairs uses this bound.
		itsMaxOutputPairs = methylParams.getAlternateOligoCount()+1;
		itsOriginalUnconvertedBases = originalUnconvertedBases;
		itsMaxBasesFromEnd = methylParams.getMaxBasesFromEnd();
		
		optimizeTm = methylParams.getOptimizeTm();
		idealTa = methylParams.getIdealTa();
		itsOligoSearchLocation = 2;
		// A weight of 0.999 / tolerance scales a deviation equal to the tolerance to 0.999, which
		// squares to just under 1. Example: tolerance 5 and Tm 5 degrees off gives 0.998. A zero
		// tolerance yields an infinite weight rather than an exception, because 0.999f makes this
		// float division.
		itsTmWt = 0.999f / methylParams.getTmTolerance();
		itsTaWt = 0.999f / methylParams.getTaTolrence();
		itsCrossDimerIntrWt = 0.999f/methylParams.getCrossDimerInternalDG();
		itsCrossDimer3EndWt = 0.999f/methylParams.getCrossDimer3EndDG();
		itsPosWt = 0.0f;
		minProductLen = methylParams.getMinProductLen();
		maxProductLen = methylParams.getMaxProductLen();
		// Reversed bounds are swapped, so min <= max holds from here on; a min of 300 and a max of
		// 100 become 100 and 300.
		if (minProductLen > maxProductLen) {
			int temp = minProductLen;
			minProductLen = maxProductLen;
			maxProductLen = temp;
		}
		// Integer average, rounded down: 100 and 301 give 200.
		midProductLen = (minProductLen + maxProductLen) / 2;
		// evaluateSense and evaluateAntiSense cap oligo demerits just below these limits, and the
		// pair limit is derived from them.
		itsSenseDemeritLim = 10;
		itsAntiSenseDemeritLim = 10;
	}
	
	/**
	 * Import-mode constructor. importedPairs must be non-null; its size fixes the length of
	 * outputPairs, and primers is not read here.
	 */
	public ManualMethylPrimerDesigner(String aBaseSeq, String originalUnconvertedBases, Snp snp,
			SearchProgressModel temSearchPrgModel,
			ManualMethylPrimerParams aMethylParams, ReactionConditions conditions, SelectedSeqInfo info, List importedPairs) {
		super(aBaseSeq, snp, temSearchPrgModel, aMethylParams, conditions, info);
		methylParams = aMethylParams;
		this.importedPairs = importedPairs;
		outputPairs = new TPrimerPair[importedPairs.size()];
		itsMaxOutputPairs = methylParams.getAlternateOligoCount()+1;
		itsOriginalUnconvertedBases = originalUnconvertedBases;
		itsMaxBasesFromEnd = methylParams.getMaxBasesFromEnd();
		
		optimizeTm = methylParams.getOptimizeTm();
		idealTa = methylParams.getIdealTa();
		itsOligoSearchLocation = 2;
		itsTmWt = 0.999f / methylParams.getTmTolerance();
		itsTaWt = 0.999f / methylParams.getTaTolrence();
		itsCrossDimerIntrWt = 0.999f/methylParams.getCrossDimerInternalDG();
		itsCrossDimer3EndWt = 0.999f/methylParams.getCrossDimer3EndDG();
		itsPosWt = 0.0f;
		minProductLen = methylParams.getMinProductLen();
		maxProductLen = methylParams.getMaxProductLen();
		if (minProductLen > maxProductLen) {
			int temp = minProductLen;
			minProductLen = maxProductLen;
			maxProductLen = temp;
		}
		midProductLen = (minProductLen + maxProductLen) / 2;
		itsSenseDemeritLim = 10;
		itsAntiSenseDemeritLim = 10;
	}

	/**
	 * Left empty; runDesign builds itsBaseSeq itself, in calculateSearchPositions or
	 * calculateImportedRange.
	 */
	@Override
	protected void initializeOrgSeq() {
		//no use 
	}
	
	/**
	 * Always returns true, so runDesign's checkSensePrimers() && checkAntiSensePrimers() always
	 * reaches both calls and select. The GC strength array must be filled before evaluateSense
	 * reads it.
	 */
	@Override
	protected boolean checkSensePrimers() {
		calculateSeqGCStrengthForSP();
		itsNumSense = 0;
		if(!methylParams.isImportPrimers()){
			// Manual mode evaluates exactly one candidate, at itsSenseStartPos (0) with
			// senseLenIndex, and adds it to itsOligoSetArray[0], which findPrimerPairs reads back
			// with first().
			int tempLenIndex = senseLenIndex;
			int tempBegIndex = itsSenseStartPos;
								
			itsSenseDemerit[tempBegIndex][tempLenIndex] = evaluateSense(tempBegIndex, tempLenIndex);
			itsOligoSetArray[0].add(new TPrimer(tempBegIndex, tempLenIndex,
						itsSenseDemerit[tempBegIndex][tempLenIndex]));
		}else{
			senseImportedPrimers = new ArrayList();
			for(int t = 0; t < importedPairs.size(); t++){
				TPrimerPair tempPair = (TPrimerPair)importedPairs.get(t);
				// Converts absolute imported coordinates to window coordinates. Example: iB0 = 120
				// with itsSubStringOffset 100 gives begin 20, and iL0 = 22 with itsMinLen 18 gives
				// length index 4.
				int tempLenIndex = tempPair.iL0 - itsMinLen;
				int tempBegIndex = tempPair.iB0 - itsSubStringOffset;
				// evaluateSense takes the oligo length from the senseLenIndex field, not from its
				// aLenIndex argument, so the field must be set to this pair's index before the
				// call.
				senseLenIndex = tempLenIndex;
				itsSenseStartPos = tempBegIndex;
				itsSenseDemerit[tempBegIndex][tempLenIndex] = evaluateSense(tempBegIndex, tempLenIndex);
				
				senseImportedPrimers.add(new TPrimer(tempBegIndex, tempLenIndex, itsSenseDemerit[tempBegIndex][tempLenIndex]));
			}
		}
		return true;
	}

	/**
	 * Always returns true. Unlike the sense side, it does not reset itsNumAntiSense.
	 */
	@Override
	protected boolean checkAntiSensePrimers(){
		calculateSeqGCStrengthForAP();
		if(!methylParams.isImportPrimers()){
			int tempLenIndex = antiSenseLenIndex;
			int tempBegIndex = itsAntiSenseStartPos;
		
			itsAntiSenseDemerit[tempBegIndex][tempLenIndex] = evaluateAntiSense(tempBegIndex, tempLenIndex);
			itsOligoSetArray[1].add(new TPrimer(tempBegIndex, tempLenIndex,itsAntiSenseDemerit[tempBegIndex][tempLenIndex]));
		}else{
			antiSenseImportedPrimers = new ArrayList();
			for(int t = 0; t < importedPairs.size(); t++){
				TPrimerPair tempPair = (TPrimerPair)importedPairs.get(t);
				// The antisense begin is its left end on the forward strand, converted to window
				// coordinates like the sense begin.
				int tempLenIndex = tempPair.iL1 - itsMinLen;
				int tempBegIndex = tempPair.iB1 - itsSubStringOffset;
				antiSenseLenIndex = tempLenIndex;
				// evaluateAntiSense takes the length from aLenIndex; the antiSenseLenIndex field
				// is only kept in step with it.
				itsAntiSenseDemerit[tempBegIndex][tempLenIndex] = evaluateAntiSense(tempBegIndex, tempLenIndex);
				
				antiSenseImportedPrimers.add(new TPrimer(tempBegIndex, tempLenIndex, itsAntiSenseDemerit[tempBegIndex][tempLenIndex]));
			}
		}
		return true;
	}

	/**
	 * Sums squared penalty terms for one sense oligo, stores the sum in itsSenseDemerit and
	 * returns it; itsTm and, when Ta is scored, itsSenseTaOptDemerit are filled as side effects
	 * for later pair scoring and ranking.
	 */
	@Override
	protected float evaluateSense(int aBegIndex, int aLenIndex) {
		float prodTm = (float)0.0;
		float tempTm = 0;
		// The cell is marked DISQUALIFY first and only overwritten with the real score at the end.
		itsSenseDemerit[aBegIndex][aLenIndex] = DISQUALIFY;
		
		// A product Tm is needed only for the annealing-temperature path. With search location 6
		// the product runs from the oligo to the window end. Otherwise it is midProductLen bases,
		// cut at the window end; for example midProductLen 172, itsSeqLen 176 and begin 10 gives
		// 166 bases.
		if (!optimizeTm) {
			if (itsOligoSearchLocation == 6)
				prodTm = calcProdTm(aBegIndex, itsSeqLen - 1); 
			else {
				int len = midProductLen;
				len = Math.min(len, itsSeqLen - aBegIndex);
				prodTm = calculateSaltAdjustedTm(itsBaseSeq.substring(aBegIndex, aBegIndex
						+ len));
			}
		}
		// The length comes from the senseLenIndex field; checkSensePrimers keeps it equal to
		// aLenIndex.
		int aOligoLen = itsMinLen + senseLenIndex;
		itsPosDemerit = 0.0f;

		int dinuc = itsCGDiNucleotideCount[aBegIndex][aLenIndex];
		int bsCount = itsNumberOfConversionSites[aBegIndex][aLenIndex];
		
		int runSize = itsRunLen[aBegIndex][aLenIndex];
		// Runs from 1 up to the allowed maximum count one base less, while longer runs keep their
		// full size. With a maximum of 4, a run of 3 scores as 2, giving (itsRunLenWt*2)^2; a run
		// of 6 scores as 6.
		if (runSize > 0 && runSize <= methylParams.getMaxRunLen()) {
			runSize = runSize - 1;
		}

		float runSizeDemerit =  itsRunLenWt * runSize;
		runSizeDemerit = runSizeDemerit * runSizeDemerit;
		float minGCClamp = methylParams.getMinGCClamp();
		float GCClampDemerit = (float) 0.0;
		// A 3' GC count above 3 always costs a fixed 1.1, whatever minGCClamp is. Otherwise a
		// positive minGCClamp gives the squared relative shortfall of the GC strength at the last
		// base. A minGCClamp of zero or less gives no penalty.
		if (minGCClamp > 0.0f) {
			
			if(calculateGCAt3EndForSP(aOligoLen + aBegIndex -1) > 3){
				GCClampDemerit = (float) 1.1;
			}else{
				// Example: minGCClamp 2 and strength 1 gives (2 - 1) / 2 = 0.5, squared 0.25; a
				// strength at or above the minimum makes temp <= 0, and the penalty is 0.
				float temp = minGCClamp - itsSeqGCStrengthForSP[aOligoLen + aBegIndex - 1];
				temp = temp / minGCClamp;
				GCClampDemerit = (float) (temp < 0.0 ? 0.0 : temp * temp);
			}
			
		} else{
			if(calculateGCAt3EndForSP(aOligoLen + aBegIndex -1) > 3){
				GCClampDemerit = (float) 1.1;
			}else
				GCClampDemerit = 0.0f;
		}

		//Hairpin and self-dimer demerits
		float hpInDemerit = itsHairpinWt * itsSenseHPInternalDG[aBegIndex][aLenIndex];
		// Each structure term is weight times DG, then squared, so a DG's sign does not change the
		// penalty.
		hpInDemerit *= hpInDemerit;
		float hp3EndDemerit = its3EndHairpinWt * itsSenseHP3EndDG[aBegIndex][aLenIndex];
		hp3EndDemerit *= hp3EndDemerit;
		float selfDimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[aBegIndex][aLenIndex];
		selfDimerDemerit *= selfDimerDemerit;
		float selfDimer3EndDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[aBegIndex][aLenIndex];
		selfDimer3EndDemerit *= selfDimer3EndDemerit;
		
		// Stored in itsTm because findPrimerPairs, selectBestImportedPair and buildPairs compare
		// the two oligos' Tm values later.
		tempTm = calculateTm(itsBaseSeq.substring(aBegIndex, aBegIndex + aOligoLen));
		itsTm[aBegIndex][aLenIndex] = tempTm;
		float tmDemerit = 0.0f;
		// Exactly one of tmDemerit and itsTaDemerit is nonzero. itsTaDemerit is a shared field, so
		// it is zeroed here to keep a value left from an earlier call out of the sum. Scaled
		// deviations of 1 or more in either direction are counted as high or low failures before
		// squaring.
		if (optimizeTm) {
			itsTaDemerit = 0.0f;
			tmDemerit = itsTmWt * (itsTm[aBegIndex][aLenIndex] - itsIdealTm);
			if (tmDemerit >= 1.0)
				itsFailedHiTm++;
			if (tmDemerit <= -1.0)
				itsFailedLoTm++;
			tmDemerit = tmDemerit * tmDemerit;
		} else {
			lastTaOpt = calcTaOpt(itsTm[aBegIndex][aLenIndex], prodTm);
		
			//Get Demerit for Ta 
			itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2.0f;
			if (itsTaDemerit >= 1.0)
				itsFailedHiTa++;
			if (itsTaDemerit <= -1.0)
				itsFailedLoTa++;
			itsTaDemerit = itsTaDemerit * itsTaDemerit;
			// Stored separately so selectSenseTop can subtract the Ta part from the demerit array
			// after ranking.
			itsSenseTaOptDemerit[aBegIndex][aLenIndex] = itsTaDemerit;
		}
	
		//Get Demerit for DG at 3' end of oligo	
		itsOligo3EndDG[aBegIndex][aLenIndex] = calcDG(aBegIndex + aOligoLen - 5, aBegIndex + aOligoLen - 1);
		// DG of the last five bases, i.e. the 3' end of a sense oligo. At or above -4 the penalty
		// is 0; past the limit in magnitude it is 1. Between those it is 1 - ((|DG| - limit) /
		// (limit - 4))^2. Example: limit 9 and DG -6.5 gives (6.5 - 9) / 5 = -0.5, so the penalty
		// is 1 - 0.25 = 0.75.
		float maxDG3End = methylParams.get3EndDGlimit();
		float DG3EndDemerit = 0.0f;
		if (Math.abs(itsOligo3EndDG[aBegIndex][aLenIndex]) > maxDG3End)
			DG3EndDemerit = 1.0f;
		else {
			if (4 + itsOligo3EndDG[aBegIndex][aLenIndex] >= 0)
				DG3EndDemerit = 0.0f;
			else
				DG3EndDemerit = 1.0f - (float) Math.pow((Math
						.abs(itsOligo3EndDG[aBegIndex][aLenIndex]) - methylParams
						.get3EndDGlimit())
						/ (methylParams.get3EndDGlimit() - 4.0f), 2.0);
		}
		
		// The 3' CG term is 0, 0.25, 0.5 or 0.75 before squaring (see calcCgNearEndPenalty). The
		// middle-CG term below comes back already squared.
		float terminalCgDemerit = calcCgNearEndPenalty(aBegIndex, aLenIndex, true);
		terminalCgDemerit *= terminalCgDemerit;
		
		float terminalCgPenaltyDemerit = calcTerminalCgPenalty(aBegIndex, aLenIndex);
		
		itsSenseDemerit[aBegIndex][aLenIndex] = itsPosDemerit + runSizeDemerit + GCClampDemerit + hpInDemerit + hp3EndDemerit + 
					selfDimerDemerit + selfDimer3EndDemerit + tmDemerit + itsTaDemerit + DG3EndDemerit + terminalCgDemerit + terminalCgPenaltyDemerit;
		itsNumSense++;
		// Any sum at or over the limit is capped to limit - 0.1, so a given oligo always passes
		// the "< itsSenseDemeritLim" filter in selectSenseTop.
		if (itsSenseDemerit[aBegIndex][aLenIndex] >= itsSenseDemeritLim)
			itsSenseDemerit[aBegIndex][aLenIndex] = itsSenseDemeritLim - (float) 0.1;
		return itsSenseDemerit[aBegIndex][aLenIndex];
	}

	/**
	 * Mirror of evaluateSense for the antisense oligo. Its 3' end lies at aBegIndex on the forward
	 * window, so the GC clamp, GC strength and 3' DG are all read at the low end of the span.
	 */
	@Override
	protected float evaluateAntiSense(int aBegIndex, int aLenIndex) {
		float prodTm = 0.0f;
		float tempTm = 0;
		itsAntiSenseDemerit[aBegIndex][aLenIndex] = DISQUALIFY;
		if (!optimizeTm) {
			if (itsOligoSearchLocation == 6)
				prodTm = calcProdTm(aBegIndex, itsSeqLen - 1);
			else {
				int len = midProductLen;
				len = Math.min(len, itsBaseSeq.length());
				// Outside search location 6, the product Tm is taken over the whole window; the
				// clipped len computed above is not used.
				prodTm = calculateSaltAdjustedTm(itsBaseSeq);
			}
		}
		
		// The length comes from the aLenIndex argument here, not from the antiSenseLenIndex field.
		int aOligoLen = itsMinLen + aLenIndex;
		itsPosDemerit = 0.0f;
				
		int dinuc = itsCGDiNucleotideCount[aBegIndex][aLenIndex];
		int bsCount = itsNumberOfConversionSites[aBegIndex][aLenIndex];
		int runSize = itsRunLen[aBegIndex][aLenIndex];
		if (runSize > 0 && runSize <= methylParams.getMaxRunLen()) {
			runSize = runSize - 1;
		}
		float runSizeDemerit =  itsRunLenWt * runSize;
		runSizeDemerit = runSizeDemerit * runSizeDemerit;
		float minGCClamp = methylParams.getMinGCClamp();
		float GCClampDemerit = 0.0f;
		if (minGCClamp > 0.0f) {
			// calculateGCAt3EndForAS and itsSeqGCStrengthForAP are read at aBegIndex, the
			// antisense 3' end; the thresholds are the same as on the sense side.
			if(calculateGCAt3EndForAS(aBegIndex) > 3){
				GCClampDemerit = (float) 1.1;
			}else{
				float temp = minGCClamp - itsSeqGCStrengthForAP[aBegIndex];
				temp = temp / minGCClamp;
				GCClampDemerit = (float) (temp < 0.0 ? 0.0 : temp * temp);
			}
		} else {
			if(calculateGCAt3EndForAS(aBegIndex) > 3){
				GCClampDemerit = (float) 1.1;
			}else
				GCClampDemerit = 0.0f;
		}
		
		//Hairpin and self-dimer demerits
		float hpInDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[aBegIndex - itsAntiSenseStartPos][aLenIndex];
		// The four structure arrays are indexed relative to itsAntiSenseStartPos, while the other
		// arrays use the window index directly; aBegIndex must therefore be at least
		// itsAntiSenseStartPos.
		hpInDemerit *= hpInDemerit;
		float hp3EndDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[aBegIndex - itsAntiSenseStartPos][aLenIndex];
		hp3EndDemerit *= hp3EndDemerit;
		float selfDimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[aBegIndex - itsAntiSenseStartPos][aLenIndex];
		selfDimerDemerit *= selfDimerDemerit;
		float selfDimer3EndDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[aBegIndex - itsAntiSenseStartPos][aLenIndex];
		selfDimer3EndDemerit *= selfDimer3EndDemerit;
		
		// Tm is computed on the reverse complement, the sequence the antisense oligo actually has.
		tempTm = calculateTm(GeneralUtils.reverseComplement(itsBaseSeq.substring(aBegIndex, aBegIndex + aOligoLen)));
		itsTm[aBegIndex][aLenIndex] = tempTm;
		float tmDemerit = 0.0f;
		if (optimizeTm) {
			itsTaDemerit = 0.0f;
			tmDemerit = itsTmWt * (itsTm[aBegIndex][aLenIndex] - itsIdealTm);
			if (tmDemerit >= 1.0)
				itsFailedHiTm++;
			if (tmDemerit <= -1.0)
				itsFailedLoTm++;
			tmDemerit = tmDemerit * tmDemerit;		
		} else {
			lastTaOpt = calcTaOpt(itsTm[aBegIndex][aLenIndex], prodTm);
			
			//Get Demerit for Ta
			itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2.0f;
			if (itsTaDemerit >= 1.0)
				itsFailedHiTa++;
			if (itsTaDemerit <= -1.0)
				itsFailedLoTa++;
			itsTaDemerit = itsTaDemerit * itsTaDemerit;
			
			itsAntiSenseTaOptDemerit[aBegIndex][aLenIndex] = itsTaDemerit;
		}
		
			// Uses the first five window bases of the oligo (aBegIndex..aBegIndex+4), which form
			// the antisense 3' end; the banding is the same as in evaluateSense.
			itsOligo3EndDG[aBegIndex][aLenIndex] = calcDG(aBegIndex, aBegIndex + 4);
			float maxDG3End = methylParams.get3EndDGlimit();
			float DG3EndDemerit = 0.0f;
			if (Math.abs(itsOligo3EndDG[aBegIndex][aLenIndex]) > maxDG3End)
				DG3EndDemerit = 1.0f;
			else {
				if (4 + itsOligo3EndDG[aBegIndex][aLenIndex] >= 0)
					DG3EndDemerit = 0.0f;
				else
					DG3EndDemerit = 1.0f - (float) Math.pow((Math
							.abs(itsOligo3EndDG[aBegIndex][aLenIndex]) - methylParams
							.get3EndDGlimit())
							/ (methylParams.get3EndDGlimit() - 4.0f), 2.0);
			}
			// false makes calcCgNearEndPenalty read the reverse complement, so its 3' scan covers
			// the antisense 3' end.
			float terminalCgDemerit = calcCgNearEndPenalty(aBegIndex, aLenIndex, false);
			terminalCgDemerit *= terminalCgDemerit;

			// The middle-CG term reads the forward unconverted substring, and a centred CG is
			// symmetric on both strands.
			float terminalCgPenaltyDemerit = calcTerminalCgPenalty(aBegIndex, aLenIndex);
			
			itsAntiSenseDemerit[aBegIndex][aLenIndex] = itsPosDemerit + runSizeDemerit + hpInDemerit + hp3EndDemerit + 
					selfDimerDemerit + selfDimer3EndDemerit + tmDemerit + itsTaDemerit +  GCClampDemerit + DG3EndDemerit + terminalCgDemerit + terminalCgPenaltyDemerit ;
			itsNumAntiSense++;
			// Same cap as the sense side: the antisense oligo stays below itsAntiSenseDemeritLim
			// and is never dropped by that filter.
			if (itsAntiSenseDemerit[aBegIndex][aLenIndex] >= itsAntiSenseDemeritLim)
				itsAntiSenseDemerit[aBegIndex][aLenIndex] = itsAntiSenseDemeritLim
						- (float) 0.1;
			return itsAntiSenseDemerit[aBegIndex][aLenIndex];

	}
	
	/**
	 * Scores the single manual pair made of the first entries of the two oligo sets and stores it
	 * in outputPairs[0]. A poor pair is still output, with its demerit capped. Returns
	 * outputPairs.length, which the first constructor makes 1.
	 */
	@Override
	protected int findPrimerPairs() {
		TPrimerPair.setPrimerMinLen(itsMinLen);
		float[] dg = {0.0f, 0.0f};
		// The pair limit is 4 plus both oligo limits. Without Tm optimisation, each oligo limit is
		// lowered by one and the pair limit raised by one for the duration. Example with limits of
		// 10: optimizing Tm gives 24; otherwise 5 + 9 + 9 = 23. The oligo limits are restored at
		// the end.
		pairDemeritLimit = (float) 4.0;

		if (!optimizeTm) {
			itsSenseDemeritLim--;
			itsAntiSenseDemeritLim--;
			pairDemeritLimit++;
		}
		pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;

		// Example: a max Tm mismatch of 5 gives a weight of 0.1998; Tms of 62 and 59 add (3 *
		// 0.1998)^2 = 0.359.
		float swTmWt = (float) 0.999 / methylParams.getMaxTmMismatch();
		int maxAmbiguousBases = methylParams.getMaxAmpliconN();
		
			int senseBeg, senseLen;
			int antiSenseBeg, antiSenseLen;
			float demerit;
			itsNumOutputPairs = 0;
			float deltaTm, TaOpt, TaDemerit, maxDemerit, ambiguousBaseWt;
			int numAmbiguousBases;
			int senseProdLen;
			float prodTm;
			float dgIntrDemerit, dg3EndDemerit;

			TPrimer spTop = new TPrimer();
			TPrimer aspTop = new TPrimer();
			// In manual mode each set holds only the one oligo added by the check methods, so
			// first() is that oligo.
			spTop = (TPrimer) itsOligoSetArray[0].first();
			aspTop = (TPrimer) itsOligoSetArray[1].first();
			senseBeg = spTop.iB;
			senseLen = spTop.iL;
			antiSenseBeg = aspTop.iB;
			antiSenseLen = aspTop.iL;
			maxDemerit = Math.min(pairDemeritLimit, DISQUALIFY);
			demerit = itsSenseDemerit[senseBeg][senseLen]
					+ itsAntiSenseDemerit[antiSenseBeg][antiSenseLen];
			deltaTm = itsTm[senseBeg][senseLen] - itsTm[antiSenseBeg][antiSenseLen];
			deltaTm *= swTmWt;
			demerit += deltaTm * deltaTm;
		
			// The product spans from the sense begin to the antisense end, antiSenseBeg +
			// itsMinLen + antiSenseLen.
			senseProdLen = antiSenseBeg + itsMinLen + antiSenseLen - senseBeg;
			numAmbiguousBases = howManyAmbiguousBasesBetween(senseBeg + senseLen, antiSenseBeg - 1);
			// No ambiguous bases cost 0 and more than the maximum disqualifies; between these the
			// cost is (0.999*n/max)^2, e.g. 2 of 4 gives 0.2495. A maximum of 0 with any ambiguous
			// base takes the disqualify branch, so no division by zero occurs.
			if (numAmbiguousBases <= 0)
			{
				ambiguousBaseWt = 0.0f;
			}
			else if (numAmbiguousBases > maxAmbiguousBases)
			{
				ambiguousBaseWt = DISQUALIFY;
			}
			else
			{
				float ratio = 0.999f * numAmbiguousBases / maxAmbiguousBases;
				ambiguousBaseWt = ratio * ratio;
			}
			demerit += ambiguousBaseWt;

			// Get prodTm for Ta
			prodTm = calculateSaltAdjustedTm(itsBaseSeq.substring(senseBeg, senseBeg + senseProdLen));
			// Ta is derived from the lower of the two primer Tms. At pair level the deviation is
			// not halved, unlike the per-oligo term.
			TaOpt = calcTaOpt(Math.min(itsTm[senseBeg][senseLen], itsTm[antiSenseBeg][antiSenseLen]), prodTm);
			if (optimizeTm)
			{
				TaDemerit = 0.0f;
			}
			else
			{
				// Example: itsTaWt 0.2 and TaOpt 3 degrees below idealTa gives -0.6, squared 0.36;
				// it is not counted as low because it is above -1.
				float deltaTa = itsTaWt * (TaOpt - idealTa);
				if (deltaTa >= 1.0)
					failedHighTaOpt++;
				if (deltaTa <= -1.0)
					failedLowTaOpt++;
				TaDemerit = deltaTa * deltaTa;
			}
			demerit += TaDemerit;

			// Add cross-dimer DGs to demerit.
			dg = calcCrossDimerDG(senseBeg, itsMinLen + senseLen, antiSenseBeg, itsMinLen + antiSenseLen);
			dgIntrDemerit = itsCrossDimerIntrWt * dg[0];
			dgIntrDemerit *= dgIntrDemerit;
			dg3EndDemerit = itsCrossDimer3EndWt * dg[1];
			dg3EndDemerit *= dg3EndDemerit;
			demerit += dgIntrDemerit;
			demerit += dg3EndDemerit;
			// Capped to 0.2 below the limit, so even a disqualified pair is reported with a
			// bounded demerit.
			if (demerit >= maxDemerit)
				demerit = maxDemerit - (float) 0.2;

			TPrimerPair tpp = new TPrimerPair();
			tpp
					.setTo(senseBeg, senseLen, antiSenseBeg,
							antiSenseLen, demerit, numAmbiguousBases, TaOpt,
							dg[0], dg[1], matchLength, mismatchCount);
			// matchLength and mismatchCount are superclass fields passed through as they stand.
			outputPairs[0] = tpp;
		
		if (!optimizeTm)
		{
			itsSenseDemeritLim++;
			itsAntiSenseDemeritLim++;
		}
		// Undoes the earlier decrement so the oligo limits are back to their constructor values.
		return outputPairs.length;
	}

	/**
	 * Import-mode counterpart of findPrimerPairs. Pair r is the r-th sense and r-th antisense
	 * imported oligo, scored with the same terms and stored at outputPairs[r]. No ranking happens
	 * here, and the limit decrement is not undone. Both check methods must run first to fill the
	 * imported lists.
	 */
	protected int selectBestImportedPair(){
		TPrimerPair.setPrimerMinLen(itsMinLen);
		float[] dg = {0.0f, 0.0f};
		pairDemeritLimit = (float) 4.0;

		if (!optimizeTm) {
			itsSenseDemeritLim--;
			itsAntiSenseDemeritLim--;
			pairDemeritLimit++;
		}
		pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;

		float swTmWt = (float) 0.999 / methylParams.getMaxTmMismatch();
		int maxAmbiguousBases = methylParams.getMaxAmpliconN();
		
		int senseBeg, senseLen;
		int antiSenseBeg, antiSenseLen;
		float demerit;
		itsNumOutputPairs = 0;
		float deltaTm, TaOpt, TaDemerit, maxDemerit, ambiguousBaseWt;
		int numAmbiguousBases;
		int senseProdLen;
		float prodTm;
		float dgIntrDemerit, dg3EndDemerit;

		TPrimer nsp = new TPrimer();
		TPrimer aspTop = new TPrimer();
		// Indexes both lists by r, so they must have equal length; both are built from
		// importedPairs in the same order.
		for(int r = 0; r < senseImportedPrimers.size(); r++){
			TPrimer spTop = (TPrimer)senseImportedPrimers.get(r);
			TPrimer aspTopR = (TPrimer)antiSenseImportedPrimers.get(r);
			senseBeg = spTop.iB;
			antiSenseBeg = aspTopR.iB;
			senseLen = spTop.iL;
			antiSenseLen = aspTopR.iL;
			maxDemerit = Math.min(pairDemeritLimit, DISQUALIFY);
			// Begin and length indices are window-relative, as converted in the check methods, so
			// they index the same arrays the evaluations filled.
			demerit = itsSenseDemerit[senseBeg][senseLen]
					+ itsAntiSenseDemerit[antiSenseBeg][antiSenseLen];
			deltaTm = itsTm[senseBeg][senseLen] - itsTm[antiSenseBeg][antiSenseLen];
			deltaTm *= swTmWt;
			demerit += deltaTm * deltaTm;
	
			senseProdLen = antiSenseBeg + itsMinLen + antiSenseLen - senseBeg;
			numAmbiguousBases = howManyAmbiguousBasesBetween(senseBeg + senseLen, antiSenseBeg - 1);
			if (numAmbiguousBases <= 0)
			{
				ambiguousBaseWt = 0.0f;
			}
			else if (numAmbiguousBases > maxAmbiguousBases)
			{
				ambiguousBaseWt = DISQUALIFY;
			}
			else
			{
				float ratio = 0.999f * numAmbiguousBases / maxAmbiguousBases;
				ambiguousBaseWt = ratio * ratio;
			}
			demerit += ambiguousBaseWt;
	
				// Get prodTm for Ta
			prodTm = calculateSaltAdjustedTm(itsBaseSeq.substring(senseBeg, senseBeg + senseProdLen));
			TaOpt = calcTaOpt(Math.min(itsTm[senseBeg][senseLen], itsTm[antiSenseBeg][antiSenseLen]), prodTm);
			if (optimizeTm)
			{
				TaDemerit = 0.0f;
			}
			else
			{
				float deltaTa = itsTaWt * (TaOpt - idealTa);
				if (deltaTa >= 1.0)
					failedHighTaOpt++;
				if (deltaTa <= -1.0)
					failedLowTaOpt++;
				TaDemerit = deltaTa * deltaTa;
			}
			demerit += TaDemerit;
	
				// Add cross-dimer DGs to demerit.
			dg = calcCrossDimerDG(senseBeg, itsMinLen + senseLen, antiSenseBeg, itsMinLen + antiSenseLen);
			
			dgIntrDemerit = itsCrossDimerIntrWt * dg[0];
			dgIntrDemerit *= dgIntrDemerit;
			dg3EndDemerit = itsCrossDimer3EndWt * dg[1];
			dg3EndDemerit *= dg3EndDemerit;
				demerit += dgIntrDemerit;
				demerit += dg3EndDemerit;
				if (demerit >= maxDemerit)
					demerit = maxDemerit - (float) 0.2;
	
				TPrimerPair tpp = new TPrimerPair();
				tpp.setTo(senseBeg, senseLen, antiSenseBeg,	antiSenseLen, demerit, numAmbiguousBases, TaOpt,	dg[0], dg[1], matchLength, mismatchCount);
			// outputPairs was sized to importedPairs.size() in the constructor, so r stays within
			// bounds.
			outputPairs[r] = tpp;
		}

		// Returns the array length, which is the imported count whatever the scores are.
		return outputPairs.length;
		
	}
	
	/**
	 * Returns the number of error messages: 0 on success, or 1 when the pair is not found in the
	 * sequence or any exception is thrown.
	 */
	public int runDesign() {

		itsNumErrorMsgs = 0;// initialized to zero

		try {
			onSearchStart();
			// One of these must set itsBaseSeq, itsSubStringOffset, the length bounds and the
			// search ranges before initialize and the analysis steps below read them.
			if(methylParams.isImportPrimers()){
				calculateImportedRange();
			}else
				calculateSearchPositions();

			// Stops before any analysis; the error message is already set by
			// calculateSearchPositions.
			if (itsNumErrorMsgs != 0) {
				return (itsNumErrorMsgs);
			}

			initialize();
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findCGDiNucAndConversionSitesCount();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();

			// The && short-circuits, but both checks return true, so both always run and select is
			// always reached.
			boolean checkPrimers = checkSensePrimers()
							&& checkAntiSensePrimers();

			if (checkPrimers) {
				select();
			}// endif checkPrimers

			if (itsSearchPrgModel.getContinueSearch()) {
			}
		}
		catch (Exception e) {
			// An exception from any step, such as a substring out of range for an empty imported
			// list, becomes a single error message instead of propagating.
			e.printStackTrace();
			setErrorMsg(e.toString());
			itsNumErrorMsgs = 1;
		}

		return (itsNumErrorMsgs);
	}
	
	/**
	 * Runs first in runDesign, so the parameter's search location replaces the constructor's value
	 * of 2 before any evaluation reads itsOligoSearchLocation.
	 */
	@Override
	protected void onSearchStart(){
		itsOligoSearchLocation = methylParams.getSearchLocation();
	}
	
	/**
	 * Sets the window to cover every imported pair. The window starts at the smallest sense begin
	 * and ends just past the largest antisense end. The length bounds span every oligo length in
	 * the list. Always returns itsNumErrorMsgs unchanged.
	 */
	protected int calculateImportedRange(){
    	int itsMinIndex = 0;
        int itsMaxIndex = 0;
        int itsMaxProdLen = 0;
        int itsMinProdIndex = Integer.MAX_VALUE;
        int itsMaxProdIndex = 0;
        int itsMaxOligoLen = 0;
        int itsMinOligoLen = Integer.MAX_VALUE;
		// With an empty list, the minimum index stays Integer.MAX_VALUE and the later substring
		// throws, which runDesign turns into an error.
		for(int ii = 0; ii < importedPairs.size(); ii++){
			TPrimerPair pp = (TPrimerPair)importedPairs.get(ii);
			if(itsMinProdIndex > pp.iB0)
				itsMinProdIndex = pp.iB0;
			int tempMax  = pp.iB1 + pp.iL1;
			if(itsMaxProdIndex < tempMax)
				itsMaxProdIndex = tempMax;
			if(itsMinOligoLen > pp.iL0)
				itsMinOligoLen = pp.iL0;
			if(itsMinOligoLen > pp.iL1)
				itsMinOligoLen = pp.iL1;
			if(itsMaxOligoLen < pp.iL0)
				itsMaxOligoLen = pp.iL0;
			if(itsMaxOligoLen < pp.iL1)
				itsMaxOligoLen = pp.iL1;
		}
		
		// Makes the exclusive substring end one past the farthest antisense end. Example: pairs
		// ending at 272 and 284 give an end of 285.
		itsMaxProdIndex++;
		
		itsMinLen = itsMinOligoLen;
		itsMaxLen = itsMaxOligoLen;
		int len1 = itsMaxLen - itsMinLen;
		// Example: imported lengths 18 to 24 give 7 length indices (0..6).
		itsNumOligoLengths = Math.abs(len1) + 1;		
		itsSubStringOffset = itsMinProdIndex;
		// Starting the window at the smallest sense begin is what lets checkSensePrimers subtract
		// itsSubStringOffset to get window positions.
		itsBaseSeq = itsOrigSeq.substring(itsMinProdIndex, itsMaxProdIndex);

		itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(itsMinProdIndex, itsMaxProdIndex);

		itsSeqLen = itsBaseSeq.length();
		itsSenseStartPos = 0;
		// The sense range leaves room for at least a minimum-length product after it, and it never
		// goes negative.
		itsSenseEndPos = Math.max(0, itsSeqLen - (1 + minProductLen));
		// The antisense range starts no earlier than itsMinLen and no earlier than minProductLen -
		// itsMaxLen.
		itsAntiSenseStartPos = Math.max(itsMinLen, minProductLen - itsMaxLen);
		itsAntiSenseEndPos = Math.max(0, itsSeqLen - itsMinLen);

		itsNumSenseOligos = itsSenseEndPos - itsSenseStartPos + 1;
		itsNumAntiSenseOligos = itsAntiSenseEndPos	- itsAntiSenseStartPos + 1;
		itsSenseOligoBufLen = itsSenseEndPos + 1;
		itsAntiSenseOligoBufLen = itsAntiSenseEndPos + 1;
		return(itsNumErrorMsgs);
	}
	
	/**
	 * Finds the manual pair in itsOrigSeq. The sense primer is matched as written, and the
	 * antisense primer by its reverse complement somewhere after the sense start. The window is
	 * then fixed to the product, and the product length bounds are pinned to the single resulting
	 * value.
	 */
	@Override
	protected int calculateSearchPositions() {
		int itsMinProdIndex = 0;
		int itsMaxProdIndex = 0;
		
		// The antisense primer is given on the opposite strand, so the forward template contains
		// its reverse complement.
		String reverseAntiSenseStr = GeneralUtils.reverseComplement(primers[1]); 

		boolean found=false;
		int idx = itsOrigSeq.indexOf(primers[0]);
		if(idx!=-1){
			// The search starts at idx+1, so the antisense site must begin after the sense start;
			// either match failing leaves found false.
			itsMinProdIndex = itsOrigSeq.indexOf(reverseAntiSenseStr, idx+1);
			if(itsMinProdIndex!=-1)
				found=true;
		}

		if(!found){
			setErrorMsg(MethylTaqManBundle.getValue("PAIR_NOT_FOUND"));
			itsNumErrorMsgs = 1;
			return(itsNumErrorMsgs);
		}
		// Example: a sense of 22 and an antisense of 20 give itsMinLen 20, itsMaxLen 22,
		// senseLenIndex 2 and antiSenseLenIndex 0; equal lengths leave both indices as they were.
		int tempMin = Math.min(primers[0].length(), primers[1].length());
		int tempMax = Math.max(primers[0].length(), primers[1].length());
		itsMinLen = tempMin;
		itsMaxLen = tempMax;
		
		int len = Math.abs(primers[0].length() - primers[1].length());
		
		// Only the longer primer gets a nonzero index, so itsMinLen + index gives back each
		// primer's own length.
		if(primers[0].length() > primers[1].length()){
			senseLenIndex = len;
			antiSenseLenIndex =0;
		}
		if(primers[0].length() < primers[1].length()){
			senseLenIndex = 0;
			antiSenseLenIndex =len;
		}
		
		// One length per difference step, so the arrays have columns for both primer lengths.
		itsNumOligoLengths = len + 1;
		
		itsSubStringOffset = idx;
		// The end is clipped to the template. The unconverted substring is clipped by itsOrigSeq's
		// length, so the unconverted string must be at least that long.
		itsBaseSeq = itsOrigSeq.substring(idx,
				Math.min(itsMinProdIndex+itsMaxLen + antiSenseLenIndex, itsOrigSeq.length()));
		itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(idx,
				Math.min(itsMinProdIndex+itsMaxLen + antiSenseLenIndex, itsOrigSeq.length()));
		itsSenseStartPos = 0;
		itsSenseEndPos = 0;
		// Sense and antisense ranges are each a single position, so one candidate of each is
		// evaluated. Example: sense at 100 and antisense site at 250 give an antisense position of
		// 150.
		itsAntiSenseStartPos = itsAntiSenseEndPos = itsMinProdIndex - idx;
		itsSeqLen = itsBaseSeq.length();

		itsNumSenseOligos = itsSenseEndPos - itsSenseStartPos + 1;
		itsNumAntiSenseOligos = itsAntiSenseEndPos - itsAntiSenseStartPos + 1;
		itsSenseOligoBufLen = itsSenseEndPos + 1;
		itsAntiSenseOligoBufLen = itsAntiSenseEndPos + 1;

		// product len is
		//  anti.begin + antiLen - sense.begin
		minProductLen = itsAntiSenseStartPos
				+ (itsMinLen + antiSenseLenIndex) - itsSenseStartPos;
		// With the example above, lengths 20 and 22 on the antisense side give a product of 150 +
		// 22 = 172, which becomes the min, max and mid lengths.
		maxProductLen = minProductLen;
		midProductLen = minProductLen;
		return(itsNumErrorMsgs);
	}
	
	/**
	 * Dispatches on the import flag. The count it stores becomes itsNumOutputPairs, which in both
	 * paths is the output array length.
	 */
	@Override
	protected boolean select() {
		if(methylParams.isImportPrimers())
			itsNumOutputPairs = selectBestImportedPair();
		else
			itsNumOutputPairs = findPrimerPairs();
		return true;
	}

	/**
	 * Collects every sense cell under the demerit limit. Without Tm optimisation, it also removes
	 * the per-oligo Ta part from each stored demerit. It returns the number of entries written
	 * into senseTopPrimers.
	 */
	@Override
	protected int selectSenseTop() {
		int i, j;
		int manyPrimerCount = 0;

		List tempTPrimerList = new ArrayList(senseTopPrimers.length);
		int length1 = (itsNumOligoLengths);
		for (i = itsSenseStartPos; i <= itsSenseEndPos; i++) {
			for (j = 0; j < length1; j++) {
				float currentDemerit = itsSenseDemerit[i][j];
				// The list receives the demerit including its Ta part; the subtraction below runs
				// after the read, so only the array copy changes.
				if (currentDemerit < itsSenseDemeritLim) {
					tempTPrimerList.add(new TPrimer(i, j, currentDemerit));
					manyPrimerCount++;
				}
				
				// Applied to every scanned cell on each call. Pair scoring then adds its own
				// full-weight Ta term instead of the halved per-oligo one, and a second call would
				// subtract the Ta part again.
				if (!optimizeTm){ 
					itsSenseDemerit[i][j] = itsSenseDemerit[i][j] - itsSenseTaOptDemerit[i][j]; 
				 }
			}
		}
		
		// The cut to the array size is taken in scan order (position, then length), and only that
		// first group is then sorted.
		List tempTPrimerSubList = tempTPrimerList.subList(0, Math.min(tempTPrimerList.size(), senseTopPrimers.length));
		// Sorting a subList reorders the backing list in place; TPrimer must be Comparable for
		// this call.
		Collections.sort(tempTPrimerSubList);

		// copy the sorted candidates into the top-primer array
		for (i = 0; i<tempTPrimerSubList.size(); i++) {
			senseTopPrimers[i] = (TPrimer)tempTPrimerSubList.get(i);
		}
		// Slots in senseTopPrimers beyond the returned count keep whatever they held before.
		return tempTPrimerSubList.size();
	}

	/**
	 * Same collection, Ta subtraction and scan-order cut as selectSenseTop, over the antisense
	 * range and arrays.
	 */
	@Override
	protected int selectAntiSenseTop() {
		int i, j;
		int antiManyPrimerCount = 0;
		
		List tempTPrimerList = new ArrayList(antiSenseTopPrimers.length);
		int length1 = (itsNumOligoLengths);
		for (i = itsAntiSenseStartPos; i <= itsAntiSenseEndPos; i++) {
			for (j = 0; j<length1; j++) {
				float currentDemerit = itsAntiSenseDemerit[i][j];
				if (currentDemerit < itsAntiSenseDemeritLim) {
					tempTPrimerList.add(new TPrimer(i, j, currentDemerit));
					antiManyPrimerCount++;
				}
				
				if (!optimizeTm){
					itsAntiSenseDemerit[i][j] = itsAntiSenseDemerit[i][j] - itsAntiSenseTaOptDemerit[i][j];
				}
			}
		}
		
		List tempTPrimerSubList = tempTPrimerList.subList(0, Math.min(tempTPrimerList.size(), antiSenseTopPrimers.length));
		Collections.sort(tempTPrimerSubList);

		// copy the sorted candidates into the top-primer array
		for (i = 0; i<tempTPrimerSubList.size(); i++) {
			antiSenseTopPrimers[i] = (TPrimer)tempTPrimerSubList.get(i);
		}
		return tempTPrimerSubList.size();
	}
	
	/**
	 * Adds the CG dinucleotide count to the superclass properties, after hairpin and dimer values
	 * are collapsed to their worse case.
	 */
	@Override
	protected void setSenseProperties(int aBegIndex, int aLenIndex, Oligo oligoProps) {
		super.setSenseProperties(aBegIndex, aLenIndex, oligoProps);
		// The cast to Primer below requires the caller to pass a Primer instance, or it throws
		// ClassCastException.
		normalizeDimerAndHairpin(oligoProps);
		((Primer) oligoProps)
				.setCGDiNucleotideCount(itsCGDiNucleotideCount[aBegIndex][aLenIndex]);

	}

	@Override
	protected void setAntiSenseProperties(int aBegIndex, int aLenIndex, Oligo oligoProps){
		super.setAntiSenseProperties(aBegIndex, aLenIndex, oligoProps);
		normalizeDimerAndHairpin(oligoProps);
		((Primer) oligoProps)
				.setCGDiNucleotideCount(itsCGDiNucleotideCount[aBegIndex][aLenIndex]);
	}
	
	// report the worse of the internal and 3' end values for both
	private void normalizeDimerAndHairpin(Oligo oligoProps){
		// The lower (more negative) DG and the larger bond count are worse; e.g. an internal DG of
		// -3.2 and a 3' DG of -5.1 both become -5.1.
		float dimerDgIntr = ((Primer) oligoProps).getDimerDgIntr();
		float dimerDg3End = ((Primer) oligoProps).getDimerDg3End();
		dimerDgIntr = Math.min(dimerDgIntr, dimerDg3End);
		((Primer) oligoProps).setDimerDgIntr(dimerDgIntr); 
		((Primer) oligoProps).setDimerDg3End(dimerDgIntr); 
		
		int dimerDgIntrBonds = ((Primer) oligoProps).getDimerBondIntr();
		int dimerDg3EndBonds = ((Primer) oligoProps).getDimerBond3End();
		// Bonds take the maximum, while DG takes the minimum above, so both fields report the
		// stronger structure.
		dimerDgIntrBonds = Math.max(dimerDgIntrBonds, dimerDg3EndBonds);
		((Primer) oligoProps).setDimerBondIntr(dimerDgIntrBonds); 
		((Primer) oligoProps).setDimerBond3End(dimerDgIntrBonds); 
		
		float maxHPDg = Math.min(((Primer) oligoProps).getHPDgIntr(), ((Primer) oligoProps).getHPDg3End());
		((Primer) oligoProps).setHPDgIntr(maxHPDg); 
		((Primer) oligoProps).setHPDg3End(maxHPDg); 
		
		int maxBonds = Math.max(((Primer) oligoProps).getHPBondIntr(), ((Primer) oligoProps).getHPBond3End());
		((Primer) oligoProps).setHPBondIntr(maxBonds); 
		((Primer) oligoProps).setHPBond3End(maxBonds); 
	}
	
	/**
	 * Rounds the two cross-dimer DGs to oneDecimalFormat's precision before comparing. The worse
	 * DG and the larger bond count are then written to both the internal and the 3' fields.
	 */
	@Override
	protected void setCrossDimerProps(PrimerPair pp, TPrimerPair tpp) throws ParseException{
		// The format-then-parse round trip stores exactly the value that format shows; parse can
		// throw the declared ParseException.
		float intrDG = oneDecimalFormat.parse(oneDecimalFormat.format(tpp.itsCrossDgIntr)).floatValue();
		float endDG = oneDecimalFormat.parse(oneDecimalFormat.format(tpp.itsCrossDg3End)).floatValue();
		intrDG = Math.min(intrDG, endDG); 
		pp.setCrossDimerDgIntr(intrDG); 
		pp.setCrossDimerDg3End(intrDG); 
		
		int intrBonds = tpp.itsCrossBondsIntr;
		int endBonds = tpp.itsCrossBonds3End;
		intrBonds = Math.max(intrBonds, endBonds);
		pp.setCrossDimerBondsIntr(intrBonds); 
		pp.setCrossDimerBonds3End(intrBonds); 
	}
	
	/**
	 * Despite the name, this scores how far the nearest CG sits from the oligo's middle, read on
	 * the unconverted sequence. Odd and even lengths need different centre arithmetic.
	 */
	private float calcTerminalCgPenalty(int beg, int len){
		float penalty = 0;
		if(((itsMinLen+len) %2) == 0)
			penalty = calcEvenLengthCgPenalty(beg, len);
		else
			penalty = calcOddLengthCgPenalty(beg, len);
		
		return penalty;
	}

	/**
	 * For an odd length L, a CG whose C is at (L-3)/2 or (L-1)/2 straddles the centre and returns
	 * 0 at once; each base further out adds 0.25 in magnitude. The oligo needs at least 7 bases,
	 * or charAt goes out of range.
	 */
	private float calcOddLengthCgPenalty(int beg, int len){
		int oligoLen = itsMinLen + len;
		String oligoSeq = itsOriginalUnconvertedBaseSeq.substring(beg, beg+oligoLen);
		// Example for L = 21: middleIndex 11, upstreamIndex 10, downstreamIndex 9. The left scan
		// checks C positions 9, 8 and 7; the right scan checks 10, 11 and 12.
		int middleIndex= (oligoLen + 1) / 2;
		int upstreamIndex = middleIndex - 1; 
		int downstreamIndex = upstreamIndex-1;
		float pointsFromUpstream=1.0f;
		float pointsFromDownstream =1.0f;
		
		//upstream
		for(int i= downstreamIndex; i>= (downstreamIndex-2); i--){
			char a = oligoSeq.charAt(i);
			char b = oligoSeq.charAt(i+1);
			if(a == 'C' && b== 'G'){
				// Reduces to (2i + 3 - L) / 8. For L = 21, i = 8 gives -0.25 and i = 7 gives -0.5.
				// A later, farther match overwrites an earlier one.
				pointsFromUpstream = ((i +1 + (i +1+1)+1-(oligoLen+1))/(float)8);
				if(pointsFromUpstream==0){
					return pointsFromUpstream; 
				}  
			}
		}

		//downstream
		for(int i= upstreamIndex; i<=(upstreamIndex+2); i++){
			char a = oligoSeq.charAt(i);
			char b = oligoSeq.charAt(i+1);
			if(a== 'C' && b== 'G'){
				// Reduces to (2i + 1 - L) / 8. For L = 21, i = 11 gives 0.25 and i = 12 gives 0.5;
				// a match farther from the centre again wins.
				pointsFromDownstream = (((i+1) + (i+1+1)-1 - (oligoLen+1))/(float)8);
				if(pointsFromDownstream==0){
					return pointsFromDownstream;
				}
			}
		}
		
		// A value of exactly 1.0 cannot come from a match, so it means neither side found a CG.
		// The hypothetical C at upstreamIndex+3 scores 6/8 = 0.75, squared 0.5625.
		if(pointsFromUpstream == 1.0f && pointsFromDownstream == 1.0f){
			// no CG near the middle: score a hypothetical one just past the searched range
			int hypotheticalNucleotideIndex = upstreamIndex+3;
			float hypotheticalPointsFromDownstream = ((hypotheticalNucleotideIndex+1) + (hypotheticalNucleotideIndex+1+1)-1 - (oligoLen+1))/(float)8;
			return hypotheticalPointsFromDownstream*hypotheticalPointsFromDownstream;
		}
		
		float minPenalty =0;
		
		pointsFromUpstream *= pointsFromUpstream;
		pointsFromDownstream *= pointsFromDownstream;
		// A side with no match keeps 1.0, so the side that found a CG wins after squaring.
		// Example: a CG only at i = 8 gives 0.0625.
		minPenalty = pointsFromUpstream < pointsFromDownstream ? pointsFromUpstream : pointsFromDownstream;

		
		return minPenalty;
	}

	/**
	 * For an even length L, the centre CG has its C at L/2 - 1; both scans start there, and either
	 * match returns 0. The oligo needs at least 6 bases.
	 */
	private float calcEvenLengthCgPenalty(int beg, int len){
		int oligoLen = itsMinLen + len;
		String oligoSeq = itsOriginalUnconvertedBaseSeq.substring(beg, beg+oligoLen);
		// Example for L = 20: both indices are 9, so the left scan checks 9, 8 and 7 and the right
		// scan checks 9, 10 and 11.
		int middleIndex= (oligoLen )/ 2;
		int upstreamIndex = middleIndex - 1; 
		int downstreamIndex = middleIndex -1;
		float pointsFromUpstream=1.0f;
		float pointsFromDownstream =1.0f;
		
		//upstream
		for(int i= downstreamIndex; i>= (downstreamIndex-2); i--){
			char a = oligoSeq.charAt(i);
			char b = oligoSeq.charAt(i+1);
			if(a == 'C' && b== 'G'){
				// Reduces to (L/2 - 1 - i) / 4. For L = 20, i = 8 gives 0.25 and i = 7 gives 0.5.
				pointsFromUpstream = (float)(oligoLen-(i+1) -(downstreamIndex+1))/4;
				if(pointsFromUpstream==0){
					return pointsFromUpstream; 
				}  
			}
		}

		//downstream
		for(int i= upstreamIndex; i<=(upstreamIndex+2); i++){
			char a = oligoSeq.charAt(i);
			char b = oligoSeq.charAt(i+1);
			if(a== 'C' && b== 'G'){
				// Same formula on the right: for L = 20, i = 10 gives -0.25 and i = 11 gives -0.5,
				// which squares to 0.25.
				pointsFromDownstream = (float)(oligoLen-(i+1) -(upstreamIndex+1))/4;
				if(pointsFromDownstream==0){
					return pointsFromDownstream;
				}
			}
		}
		
		if(pointsFromUpstream == 1.0f && pointsFromDownstream == 1.0f){
			// no CG near the middle: score a hypothetical one just past the searched range
			int hypotheticalNucleotideIndex = upstreamIndex+3;
			// For L = 20, the hypothetical index 12 gives -0.75, squared 0.5625, the same value as
			// the odd-length fallback.
			float hypotheticalPointsFromDownstream = (float)(oligoLen-(hypotheticalNucleotideIndex+1) -(upstreamIndex+1))/4;
			return hypotheticalPointsFromDownstream*hypotheticalPointsFromDownstream;
		}
		
		float minPenalty =0;
		
		pointsFromUpstream *= pointsFromUpstream;
		pointsFromDownstream *= pointsFromDownstream;
		minPenalty = pointsFromUpstream < pointsFromDownstream ? pointsFromUpstream : pointsFromDownstream;

		
		return minPenalty;
	}
	
	/**
	 * Gives a raw, unsquared score by where the last CG sits near the oligo's 3' end;
	 * evaluateSense and evaluateAntiSense square it. The sense side reads the unconverted
	 * substring as is, and the antisense side reads its reverse complement.
	 */
	private float calcCgNearEndPenalty(int beg, int len, boolean isSense){
		int oligoLen = itsMinLen + len;
		String oligoSeq;
		if(isSense)
			oligoSeq= itsOriginalUnconvertedBaseSeq.substring(beg, beg+oligoLen);
		else
			oligoSeq= GeneralUtils.reverseComplement(itsOriginalUnconvertedBaseSeq.substring(beg, beg+oligoLen));
		
		// look for a CG near the 3' end, nearest first
		for(int i= oligoLen-2; i >= (oligoLen-4); i--){
			char a = oligoSeq.charAt(i);
			char b = oligoSeq.charAt(i+1);
			if(a == 'C' && b== 'G'){
				// The scan runs from L-2 toward L-4, so the CG closest to the 3' end decides. A C
				// at L-2 (CG ends the oligo) scores 0, L-3 scores 0.25 and L-4 scores 0.5.
				return calcCgPositionPenalty(i, oligoLen);
			}
		}
		// none found: score as if it were five bases from the end
		return calcCgPositionPenalty((oligoLen-5), oligoLen);
	}
	
	private float calcCgPositionPenalty(int positionOfCnucleotide, int oligoLength){
		// Equals (L - 2 - C position) / 4. The fallback position L-5 gives 3/4 = 0.75, which
		// squares to 0.5625.
		float points = (float)(oligoLength-1-positionOfCnucleotide-1)/4;
		return points;
	}

	/**
	 * Ranked search over every sense/antisense top pair, for use when these top lists drive pair
	 * building. Each pair passes a chain of checks, ordered cheapest first. Pairs that survive are
	 * inserted into outputPairs, which is kept sorted by increasing demerit. Returns how many
	 * slots hold real pairs, at most itsMaxOutputPairs.
	 */
	@Override
	protected int buildPairs()
	{
		int i, j, k;
		int senseBeg, senseLen;
		int antiSenseBeg, antiSenseLen;
		float demerit, deltaTm;
		int prodLen;
		float TaOpt;
		
		TPrimerPair.setPrimerMinLen(itsMinLen);

		// One slot beyond the maximum lets the insertion shift write outputPairs[k+1] when k is
		// the last kept slot. DISQUALIFY fillers make any real pair compare as better.
		outputPairs = new TPrimerPair[itsMaxOutputPairs + 1];
		for (k = 0; k <= (itsMaxOutputPairs); k++){
			outputPairs[k] = new TPrimerPair(DISQUALIFY);
		}

		TPrimerPair swapPair = new TPrimerPair();
		TPrimerPair tmpPair = new TPrimerPair();
		TPrimerPair tpp = new TPrimerPair();

		float pairDemerit;

		boolean found;
		float maxDemerit;
		int prodNAmbiguous;
		float ambiguousBaseWt;
		float prodTm;
		float TaDemerit;

		float[] dg = {0.0f, 0.0f};
		float dgIntrDemerit, dg3EndDemerit;

		// The decrement is added to whatever pairDemeritLimit already holds, and it is not undone
		// at the end of this method.
		if (!optimizeTm) {
			itsSenseDemeritLim--;
			itsAntiSenseDemeritLim--;
			pairDemeritLimit++;
		}
		pairDemeritLimit += itsSenseDemeritLim
				+ itsAntiSenseDemeritLim;

		float swTmWt = (float) 0.999 / primerParams.getMaxTmMismatch();
		int maxAmbiguousBases = primerParams.getMaxAmpliconN();
		itsNumOutputPairs = 0;
		
		// The last slot of each top array is excluded from the loops.
		int itsNumOligoGroups = (senseTopPrimers.length - 1);
		int itsNumAntiSenseOligoGroups = (antiSenseTopPrimers.length - 1);
        int temp_size = getProgressIncrement(itsNumOligoGroups);

		// Stops early when the progress model says the search should no longer continue. Progress
		// advances by one increment every 100 sense candidates.
		for (i = 0; i < itsNumOligoGroups && itsSearchPrgModel.getContinueSearch(); i++)
		{
			
			if ((i+1) % (100) == 0){
				itsSearchPrgModel.updateCurrentValue(temp_size);
            }
			
			senseBeg = senseTopPrimers[i].iB;
			senseLen = senseTopPrimers[i].iL;

			for (j = 0; j < itsNumAntiSenseOligoGroups; j++)
			{				
				antiSenseBeg = antiSenseTopPrimers[j].iB;
				antiSenseLen = antiSenseTopPrimers[j].iL;

				// The antisense begin must be at least two past the sense's last base. Example:
				// sense begin 0 with index 2 and itsMinLen 18 ends at 19, so an antisense
				// beginning at 20 or earlier is rejected.
				if ((senseBeg + senseLen + itsMinLen + 1 > antiSenseBeg))
				{
					// Pair is not valid because Sense and Antisense
					// overlap
					failedProdLen++;
				}
				else
				{
					// Once the list is full, the worst kept demerit bounds this pair, so weaker
					// candidates stop at the first check that pushes them over.
					maxDemerit = Math.min(pairDemeritLimit, outputPairs[itsMaxOutputPairs - 1].itsDemerit);

					// Get Demerit for the pair
					demerit = itsSenseDemerit[senseBeg][senseLen]
							+ itsAntiSenseDemerit[antiSenseBeg][antiSenseLen];
					deltaTm = itsTm[senseBeg][senseLen] - itsTm[antiSenseBeg][antiSenseLen];
					deltaTm *= swTmWt;
					deltaTm *= deltaTm;

					pairDemerit = demerit+deltaTm;
					// The squared, weighted Tm gap disqualifies above 1, i.e. when the gap exceeds
					// getMaxTmMismatch.
					if (deltaTm > 1.0) {
						failedTmMismatch++;
					}
					else if (pairDemerit < maxDemerit)
					{
						// The pairing score is taken over the product span, from the sense begin
						// to the antisense end; a score of 1 or more rejects the pair.
						float structDemerit = structControl.getPairingScore(senseBeg,
												antiSenseBeg + itsMinLen + antiSenseLen);
						pairDemerit += structDemerit;
						if (structDemerit >= (float) 1) {
							failedTemplate++;
						}
						else if (pairDemerit < maxDemerit)
						{
							prodLen = antiSenseBeg + itsMinLen + antiSenseLen - senseBeg;
							float beaconDemerit = getBeaconDemerit(prodLen);
							pairDemerit += beaconDemerit;
							if(beaconDemerit > 1.0f){
								itsFailedPairBeaconRegion++;
							}
							else if (pairDemerit < maxDemerit)
							{
								// Product-length bounds are checked only after the structure and
								// beacon terms.
								if (prodLen < minProductLen || prodLen > maxProductLen)
								{
									failedProdLen++;
								}
								else
								{
									prodNAmbiguous = howManyAmbiguousBasesBetween(senseBeg + senseLen, antiSenseBeg - 1);
									if (prodNAmbiguous <= 0)
									{
										ambiguousBaseWt = 0.0f;
									}
									else if (prodNAmbiguous > maxAmbiguousBases)
									{
										ambiguousBaseWt = DISQUALIFY;
									}
									else
									{
										float ratio = 0.999f * prodNAmbiguous / maxAmbiguousBases;
										ambiguousBaseWt = ratio * ratio;
									}
									pairDemerit += ambiguousBaseWt;

									// The ratio form stays below 1, so only the disqualifying
									// branch trips this check.
									if (ambiguousBaseWt > 1.0f)
									{
										failedAmbiguous++;
									}
									else if (pairDemerit < maxDemerit)
									{
										// Get prodTm for Ta
										prodTm = calcProdTm(senseBeg, senseBeg + prodLen - 1);
										TaOpt = calcTaOpt(Math.min(itsTm[senseBeg][senseLen], itsTm[antiSenseBeg][antiSenseLen]), prodTm);
										if (optimizeTm)
										{
											TaDemerit = 0.0f;
										}
										else
										{
											float deltaTa = itsTaWt * (TaOpt - idealTa);
											if (deltaTa >= 1.0)
												failedHighTaOpt++;
											if (deltaTa <= -1.0)
												failedLowTaOpt++;
											TaDemerit = deltaTa * deltaTa;
										}
										pairDemerit += TaDemerit;

										// A Ta term of 1 or more drops the pair; high and low
										// failures are counted just above.
										if (TaDemerit < 1.0f && pairDemerit < maxDemerit)
										{
											// Add cross-dimer DGs to demerit
											dg = calcCrossDimerDG(senseBeg, itsMinLen + senseLen, antiSenseBeg, itsMinLen + antiSenseLen);
											dgIntrDemerit = itsCrossDimerIntrWt * dg[0];
											dgIntrDemerit *= dgIntrDemerit;
											dg3EndDemerit = itsCrossDimer3EndWt * dg[1];
											dg3EndDemerit *= dg3EndDemerit;
											pairDemerit += dgIntrDemerit;
											pairDemerit += dg3EndDemerit;
											// Each cross-dimer term is rejected on its own if it
											// exceeds 1.
											if (dgIntrDemerit > (float) 1.0 || dg3EndDemerit > (float) 1.0)
											{
												failedCrossDimer++;
											}
											else if (pairDemerit < maxDemerit)
											{
												// tpp is reused for every candidate, so slots
												// receive copies through setTo; storing tpp itself
												// would make slots share one object that the next
												// candidate overwrites.
												tpp.setTo(senseBeg,
														senseLen,
														antiSenseBeg,
														antiSenseLen,
														pairDemerit,
														prodNAmbiguous,
														TaOpt,
														dg[0], dg[1],
														matchLength, mismatchCount);

												// outputPairs is kept sorted by increasing demerit
												if (itsMaxOutputPairs == 1)
												{
													// With a single slot, a new pair replaces the kept
													// one only when strictly better.
													if (tpp.itsDemerit < (outputPairs[0].itsDemerit))
													{
														outputPairs[0].setTo(tpp);
														itsNumOutputPairs = 1;
													}
												}
												else
												{
													// Insertion walks the filled slots plus one. At the
													// first slot with a higher demerit, the new pair
													// goes in, and the displaced pair is carried down by
													// swapping through k+1.
													k = 0;
													found = false;
													while ((k < itsMaxOutputPairs)
															&& (k < (itsNumOutputPairs + 1)))
													{
														if (!found)
														{
															// Ties keep the earlier pair ahead, since only a
															// strictly lower demerit inserts.
															if (tpp.itsDemerit < (outputPairs[k].itsDemerit))
															{
																found = true;
																itsNumOutputPairs++;
																swapPair.setTo(outputPairs[k]);
																outputPairs[k].setTo(tpp);
															}
															else
															{
																// With repeated-oligo filtration on, a new pair
																// redundant with a better kept pair is discarded
																// without insertion.
																if (methylParams.getIsToConsiderRepeatedOligoFiltration())
																	if (tpp.isRedundant(outputPairs[k]))
																		break;
															}
														}
														if (found)
														{
															// After insertion, the first displaced pair found
															// redundant with the new one is dropped. The count
															// goes back down, and the slots after it stay as
															// they were.
															if (methylParams.getIsToConsiderRepeatedOligoFiltration())
																if (tpp.isRedundant(swapPair))
																{
																	itsNumOutputPairs--;
																	break;
																}

															// Three-way rotation: the next slot receives the
															// carried pair, and that slot's old content becomes
															// the new carried pair.
															tmpPair.setTo(outputPairs[k + 1]);
															outputPairs[k + 1].setTo(swapPair);
															swapPair.setTo(tmpPair);
														}
														k++;
													}
												}
												// A shift can push the count one past the maximum
												// when a pair falls off the end, so it is clamped
												// back.
												if (itsNumOutputPairs > itsMaxOutputPairs)
													itsNumOutputPairs = itsMaxOutputPairs;
											}
										}
									}
								}
							}
						}
					}
				}
			} // end for (j = 0; j < itsNumAntiSenseOligoGroups; j++)
		} // end for (i = 0; i < itsNumOligoGroups; i++)

		// This counts filled, sorted slots; the remaining slots keep their DISQUALIFY fillers.
		return itsNumOutputPairs;
	}

	

	
}
