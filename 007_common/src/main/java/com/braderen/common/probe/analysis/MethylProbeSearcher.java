package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Scores a single fixed probe sequence rather than searching for candidates: the min length is the
 * probe length, so only start index and length offset 0 are evaluated.
 */
public class MethylProbeSearcher extends AbstractProbeSearch {
		
	protected ProbeParameters probeParams;
	
	protected String probeSequence;
	
	protected int startIndex = 0;
	
	protected int lengthOffset = 0;
	
	protected boolean complementMatched = false;
	
	protected int matchIndex;
		
	public MethylProbeSearcher(String aSeq, String origMethyPuntreatedSequence, Snp aSnp,
			SearchProgressModel aProgressModel, ProbeParameters aParams,
			ReactionConditions aReactionCond, SelectedSeqInfo aSelectedSeqInfo,
			String aProbeSequence) {
		super(aSeq, aSnp, aProgressModel, aParams, aReactionCond, aSelectedSeqInfo, new HomologyAvoidRegions());
		probeParams = aParams;
		probeSequence = aProbeSequence;
		// itsMinLen equals the probe length, so length offset 0 describes exactly the probe.
		itsMinLen = probeSequence.length();
		itsSenseDemeritLim = 4;
		itsAntiSenseDemeritLim = itsSenseDemeritLim;
		// Overwritten again with the same value in initialize(), which runs on every searchRange
		// call.
		demeritCutoff = 6f;
		
		// Kept alongside the converted sequence because clamp scoring looks for CG in the
		// untreated bases.
		itsOriginalUnconvertedBases = origMethyPuntreatedSequence;

	}
		

	@Override
	public int searchRange(int aStartPos, int aEndPos) {
		
		// Rejects ranges that start at or past the sequence end, or whose end is not after the
		// start, before any substring is taken.
		if (itsSelectedSeqInfo.getSeqLength() <= aStartPos || aEndPos <= aStartPos) {
			setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
			return itsNumErrorMsgs;
		}
		
		itsOligoSearchLocation = 2;
		itsSubStringOffset = aStartPos-1;
		
		itsSenseStartPos = aStartPos;
		itsSenseEndPos = aEndPos;
				
		// Positions are 1-based and inclusive at both ends: start 10, end 30 gives substring(9,
		// 30), 21 bases.
		itsBaseSeq = itsOrigSeq.substring(aStartPos-1,aEndPos);
		
		// Must cover the same window as itsBaseSeq, because clamp scoring indexes both with the
		// same offsets.
		itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(aStartPos-1,aEndPos);
				
		itsSeqLen = itsBaseSeq.length();
		
		// Has to run before initialize and the evaluate steps, since it sets startIndex, snpFlag
		// and may replace probeSequence with its reverse complement.
		if(findTargetPosition() == 1){
			return itsNumErrorMsgs;
		}
		
		initialize();
		
		TranslateBaseToNumeric();
						
		calcCumulativeDHandDS();
				
		findCGDiNucAndConversionSitesCount();
		
		findRuns();
		
		setAmbiguousBaseArray();
		
		findInternalHairpinsAndDimers();
		
		// Sense evaluation adds the one candidate; antisense evaluation then reuses that same
		// list.
		evaluateSenseStrands();

		evaluateAntiSenseStrands();
					
		select();	
		
		return itsNumErrorMsgs;
	}
	
	/**
	 * Locates the probe sequence, or its reverse complement, in the searched range.
	 * 
	 * @return 1 if neither is found, otherwise the error message count
	 */
	protected int findTargetPosition(){
		
		// Tries the probe as given first; the reverse complement is searched only when it is
		// absent.
		matchIndex = itsBaseSeq.indexOf(probeSequence);
		
		if(matchIndex <= -1){
			
			matchIndex = itsBaseSeq.indexOf(GeneralUtils.reverseComplement(probeSequence));
			
			if(matchIndex < 0){
				// Returning 1 makes searchRange stop before any arrays are set up.
				itsNumErrorMsgs = 1;
				return itsNumErrorMsgs;
			}
			complementMatched = true;
			startIndex = matchIndex;
			
			snpFlag = 1; //complementary strand
			
			// From here on probeSequence reads in the same direction as itsBaseSeq.
			probeSequence = GeneralUtils.reverseComplement(probeSequence);
			
		}else{
			
			snpFlag = 0; //coding strand
			
			startIndex = matchIndex;
			
			lengthOffset = 0;
		}
		
		return itsNumErrorMsgs;
	}
	
	
	/**
	 * This method overrides the superclass method and evaluates the demerit weight as a function
	 * of Sum(Runlen^2, dimer potential, hairpin potential, Tm^2, CG clamp demerit).
	 * 
	 * @param aStartIndex start index of primer
	 * @param aLengthOffset offset from min length of primer
	 * @return the evaluated demerit weight
	 */
	@Override
	protected float evaluateSense(int aStartIndex, int aLengthOffset) {
		// Stored in fields as well, so later steps see the position that was last scored.
		startIndex = aStartIndex;
		lengthOffset = aLengthOffset;
		
		float weightedLnSqd, weightedTmSqd, ltDGweighted, dimerDGWeighted, clampDemerit, demerit = DISQUALIFY;
		int seqLen, cg_dinuc_count, conv_sites_count, runLen;
		
		// Out-of-range windows return the 99.9 sentinel, which createProbes treats as "not
		// evaluated" and drops.
		if (startIndex < 0 || startIndex + itsMinLen + lengthOffset > itsSeqLen)
			return demerit;
		
		seqLen = itsMinLen + lengthOffset;
		
		cg_dinuc_count = itsCGDiNucleotideCount[startIndex][lengthOffset];
		
		conv_sites_count = itsNumberOfConversionSites[startIndex][lengthOffset];
		
		runLen = itsRunLen[startIndex][lengthOffset];
		
		//if run_len <= maximum run length, eliminate it from the run length equation
		if (runLen > 0 && runLen <= probeParams.getMaxRunLen())
			runLen --;
		//penalize runs proportional to square 
		weightedLnSqd = itsRunLenWt * runLen;
		weightedLnSqd *= weightedLnSqd;
		
		float primerRevTaSum = 0, primerFwTaSum = 0;
		
		demerit = 0;
		
		ltDGweighted = itsHpinDG[startIndex][lengthOffset];
		dimerDGWeighted = itsDimerDG[startIndex][lengthOffset];
		
			
		//square the Weighted deltaG
		ltDGweighted *= itsHairpinWt;
		ltDGweighted *= ltDGweighted;			
				
		dimerDGWeighted *= itsSelfDimerWt;
		dimerDGWeighted *= dimerDGWeighted;
		
		// Tm is stored in the shared array, so later property setting reads the value computed
		// here.
		itsTm[startIndex][lengthOffset] = calcTm(startIndex, startIndex + seqLen - 1);
		
		weightedTmSqd = itsTmWt * (itsTm[startIndex][lengthOffset] - itsIdealTm);
		weightedTmSqd *= weightedTmSqd;
		
		clampDemerit = getClampDemerit(startIndex, lengthOffset);
		
		demerit += weightedLnSqd + weightedTmSqd + ltDGweighted + 
		dimerDGWeighted + clampDemerit;
		
		
		// Clamped just under the limit, so the single probe is never rejected by demerit: with
		// limit 4 it becomes 3.9.
		if (demerit >= itsSenseDemeritLim)
			demerit = itsSenseDemeritLim - 0.1f;
							
		return demerit;	
	}
	
	
	/**
	 * This method overrides the superclass method and evaluates the demerit weight as a function
	 * of Sum(Runlen^2, dimer potential, hairpin potential, Tm^2, CG clamp demerit).
	 * 
	 * @param aStartIndex start index of primer
	 * @param aLengthOffset offset from min length of primer
	 * @return the evaluated demerit weight
	 */
	@Override
	protected float evaluateAntiSense(int aStartIndex, int aLengthOffset) {

		float weightedLnSqd, weightedTmSqd, ltDGweighted, dimerDGWeighted, clampDemerit, demerit = DISQUALIFY;
		int seqLen, cg_dinuc_count, conv_sites_count, runLen;
		
		if (aStartIndex < 0 || aStartIndex + itsMinLen + aLengthOffset > itsSeqLen)
			return demerit;
		
		seqLen = itsMinLen + aLengthOffset;
		
		cg_dinuc_count = itsCGDiNucleotideCount[aStartIndex][aLengthOffset];
		
		conv_sites_count = itsNumberOfConversionSites[aStartIndex][aLengthOffset];
		
		runLen = itsRunLen[aStartIndex][aLengthOffset];
		
		//if run_len <= maximum run length, eliminate it from the run length equation
		if (runLen > 0 && runLen <= probeParams.getMaxRunLen())
			runLen --;
		
		//penalize runs proportional to square 
		weightedLnSqd = itsRunLenWt * runLen;
		weightedLnSqd *= weightedLnSqd;
		
		float primerRevTaSum = 0, primerFwTaSum = 0;
		
		demerit = 0;
		
		// Antisense arrays are indexed relative to itsAntiSenseStartPos; a start below it gives a
		// negative index.
		float hairpinInternalDG = itsAntiSenseHPInternalDG[aStartIndex - itsAntiSenseStartPos][aLengthOffset];
		float dimerInternalDG = itsAntiSenseDimerInternalDG[aStartIndex - itsAntiSenseStartPos][aLengthOffset];
		
		ltDGweighted = itsHpinDG[aStartIndex][aLengthOffset];
		dimerDGWeighted = itsDimerDG[aStartIndex][aLengthOffset];
		
		//square the Weighted deltaG
		ltDGweighted *= itsHairpinWt;
		ltDGweighted *= ltDGweighted;			
				
		dimerDGWeighted *= itsSelfDimerWt;
		dimerDGWeighted *= dimerDGWeighted;	
		
		itsTm[aStartIndex][aLengthOffset] = calcTm(aStartIndex, aStartIndex + seqLen - 1);
		
		weightedTmSqd = itsTmWt * (itsTm[aStartIndex][aLengthOffset] - itsIdealTm);
		weightedTmSqd *= weightedTmSqd;
		
		clampDemerit = getClampDemerit(aStartIndex, aLengthOffset);
		
		demerit += weightedLnSqd + weightedTmSqd + ltDGweighted + 
		dimerDGWeighted + clampDemerit;
	
		
		// Same clamp as the sense side: the result always stays below itsAntiSenseDemeritLim.
		if (demerit >= itsAntiSenseDemeritLim)
			demerit = itsAntiSenseDemeritLim - 0.1f;
		
		return demerit;	
	}	
	
	
	/**
	 * This method evaluates the probe at the matched position and adds it
	 * as the only sense candidate.
	 * 
	 * @return numErrorMsgs the number of error messages
	 */
	@Override
	protected int evaluateSenseStrands() {
		
		float demerit = evaluateSense(startIndex,lengthOffset);
		
		// Recorded so later selection sees the same demerit that was stored on the candidate.
		demerits[startIndex][lengthOffset] = demerit;

		if (complementMatched)
			snpFlag = 1;
		
		itsOligoSetArray[0].add(new TPrimer(startIndex, lengthOffset, demerit));
		
		return itsNumErrorMsgs;
	}
	
	/**
	 * This method uses the sense candidates as the antisense candidates.
	 * 
	 * @return numErrorMsgs the number of error messages
	 */
	@Override
	protected int evaluateAntiSenseStrands() {
		
		// Both strands share one list object; a change to one is seen through the other.
		itsOligoSetArray[1] = itsOligoSetArray[0];
		
		return itsNumErrorMsgs;
	}
	
	public Probe getProbe(){
		// snpFlag picks the strand list; get(0) throws IndexOutOfBoundsException if every
		// candidate was skipped.
		return (Probe)createProbes(snpFlag).get(0);
	}
	
	@Override
	protected void initialize() {
		super.setupSearchArrays();
		demeritCutoff =  6;
	}
	
	public void reset(){}

	@Override
	public int getOutputStrand() {
		//return coding strand by defualt when not complemented
		if (complementMatched == false)
			return 0;
		else
			return 1;
	}
	
	@Override
	protected void zeroTheFailureCount() {
		super.zeroTheFailureCount();
	}
	
	@Override
	protected void setSenseProperties(int i, int ii, Oligo anOligo) {
		super.setSenseProperties(i, ii, anOligo);
		
		((MethylTaqMan)anOligo).setCGDiNucleotideCount((itsCGDiNucleotideCount[i][ii]));
		
	}
	
	@Override
	protected void setAntiSenseProperties(int basePos, int len, Oligo anOligo) {
		super.setAntiSenseProperties(basePos, len, anOligo);
		
		((MethylTaqMan)anOligo).setCGDiNucleotideCount((itsCGDiNucleotideCount[basePos][len]));
	}
	
	/**
	 * This method returns the probes that were selected for the passed in strand
	 * (0 for sense, otherwise antisense).
	 * @param strand The strand to return.
	 * @return The probe list.
	 */
	@Override
	protected ArrayList createProbes(int strand){
		
		int i, ii;
		
		ArrayList probayHolder = new ArrayList();
		
		//oligo strand
		Iterator itr = itsOligoSetArray[strand].iterator();
		
		TPrimer tempOligo;
		
		while (itr.hasNext()) {
			
			tempOligo = (TPrimer)itr.next();
			
			i  = tempOligo.iB;
			
			ii = tempOligo.iL;
			
			if(shouldSkipPrimer(i, ii)) continue;
			
			//check to see if oligo's demerit is set to default
			if(tempOligo.itsDemerit == DISQUALIFY) continue;
			
			MethylTaqMan aMethyl = new MethylTaqMan();
			
			aMethyl.setType(strand);
			
			if (strand == 0)
				setSenseProperties(i,ii, aMethyl);
			else 
				setAntiSenseProperties(i,ii, aMethyl);
			
            aMethyl.setStatus(GeneralUtils.statusForPercent(aMethyl.getRating()));
            
            probayHolder.add(aMethyl);
           
		}
		
		return probayHolder;
	}
	
	
	/**
	 * Get the clamping demerit
	 * @param aLeft - the 5' side index
	 * @param aLength - length offset from itsMinLen
	 * @return the clamp demerit
	 */
	private float getClampDemerit(int aLeft, int aLength){
		
		float demerit = 0f;
		
		// Even and odd lengths have different middles, so the distance of a CG from the centre is
		// measured differently.
		if((itsMinLen + aLength) % 2 == 0)
			demerit = getEvenLengthClampDemerit(aLeft, aLength);
		else
			demerit = getOddLengthClampDemerit(aLeft, aLength);
		
		return demerit;
	}
	private float getOddLengthClampDemerit(int aLeft, int aLength){
		
		float leftDemerit = 1f, rightDemerit = 1f;
		int seqLen = itsMinLen
			+aLength;
		
		// Indices are relative to the oligo start, and the CG test reads the unconverted bases.
		String searchedOligo = itsOriginalUnconvertedBaseSeq.substring(aLeft, aLeft+seqLen);
		
		//median
		int half = (seqLen+1)/2;
		int leftHalf = half - 1, rightHalf = half;
		
		leftHalf = leftHalf - 1;
		rightHalf = rightHalf - 1;
		
		int right;
		int left;
		// Checks up to three CG positions stepping left from the middle; a demerit of 0 returns at
		// once.
		for(left = leftHalf; left >= (leftHalf - 2); left--){
			if(searchedOligo.charAt(left) == 'C' && searchedOligo.charAt(left + 1) == 'G'){
				right = (left+1) + (left+1 + 1) ;
				// For 21 bases, half is 11 and leftHalf is 9; CG at 9 gives right = 10 + 11 = 21
				// and (22 - 22) / 8 = 0.
				leftDemerit = (right+1-(seqLen+1))/8f;
				if(leftDemerit == 0f){
					return leftDemerit;
				}
			}
		}
		for(right = rightHalf; right <= (rightHalf + 2); right++){
			if(searchedOligo.charAt(right) == 'C' && searchedOligo.charAt(right + 1) == 'G'){
				left = (right+1) + (right+1 + 1) ;
				rightDemerit = (left-1-(seqLen+1))/8f;
				if(rightDemerit == 0f){
					return rightDemerit;
				}
			}
		}
		// With no CG near the middle, the penalty is that of a CG just beyond the right window: 21
		// bases gives right 13, left 29, (28 - 22) / 8 = 0.75, squared 0.5625.
		if(leftDemerit == 1f && rightDemerit == 1f){
			right = rightHalf+3;
			left = (right+1) + (right+1 + 1) ;
			leftDemerit = (left-1-(seqLen+1))/8f;
			leftDemerit = leftDemerit * leftDemerit;
			return leftDemerit;
		}else{
			// Demerits are squared before comparison, so the sign of the offset does not matter
			// and the smaller penalty wins.
			leftDemerit = leftDemerit * leftDemerit;
			rightDemerit = rightDemerit * rightDemerit;
			if(leftDemerit < rightDemerit){
				return leftDemerit;
			}else{
				return rightDemerit;
			}
		}
	}
	private float getEvenLengthClampDemerit(int aLeft, int aLength){
		
		float leftDemerit = 1f, rightDemerit = 1f;
		int seqLen = itsMinLen
			+aLength;
		
		String searchedOligo = itsOriginalUnconvertedBaseSeq.substring(aLeft, aLeft+seqLen);
		
		//median
		int half = seqLen/2;
		// Zero-based index of the last base of the left half: 20 bases gives 9.
		half = half - 1;
		int right;
		int left;
		for(left = half; left >= (half - 2); left--){
			if(searchedOligo.charAt(left) == 'C' && searchedOligo.charAt(left + 1) == 'G'){
				// For 20 bases: CG at 9 gives (20 - 10 - 10) / 4 = 0; CG at 8 gives 0.25.
				leftDemerit = (seqLen-(left+1)-(half+1))/4f;
				if(leftDemerit == 0f){
					return leftDemerit;
				}
			}
		}
		// Starts at the same index as the left loop, so a CG at the exact middle is found by the
		// left loop first.
		for(right = half; right <= (half + 2); right++){
			if(searchedOligo.charAt(right) == 'C' && searchedOligo.charAt(right + 1) == 'G'){
				rightDemerit = (seqLen-(right+1)-(half+1))/4f;
				if(rightDemerit == 0f){
					return rightDemerit;
				}
			}
		}
		// With no nearby CG, 20 bases gives right 12 and (20 - 13 - 10) / 4 = -0.75, squared
		// 0.5625.
		if(leftDemerit == 1f && rightDemerit == 1f){
			right = half+3;
			leftDemerit = (seqLen-(right+1)-(half+1))/4f;
			leftDemerit = leftDemerit * leftDemerit;
			return leftDemerit;
		}else{
			leftDemerit = leftDemerit * leftDemerit;
			rightDemerit = rightDemerit * rightDemerit;
			if(leftDemerit < rightDemerit){
				return leftDemerit;
			}else{
				return rightDemerit;
			}
		}
		
	}
	
}
