/*
 * Searches one selected region of a sequence for TaqMan probe candidates and returns the best of
 * them as TaqMan objects. search() fixes the window in calculateSearchPositions, builds per-base
 * tables (numeric bases, runs, G/C prefix counts, ambiguity and hairpin/dimer data), then
 * scanOligos scores every start index and length with evaluateSense or evaluateAntiSense. Accepted
 * windows go into itsOligoSetArray[0] (sense) or [1] (antisense), select() checks that something
 * was found, and buildTaqManList wraps the top results. In SNP mode (location 4) only one side is
 * kept, and genMutantOligos rescores those candidates after swapping in the mutant base. Every
 * score is a demerit: a sum of squared weighted deviations, where any single term of 1 or more
 * rejects the window and 99.9 marks a rejection.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.analysis.ProbeSearchBase;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.TaqManBundle;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TaqManSearch extends ProbeSearchBase { 

	/**
	 * SNP_MODE equals the literal 4 that several branches below test directly against
	 * itsOligoSearchLocation.
	 */
	private final int SENSE_MODE = 1;
	private final int ANTISENSE_MODE = 2;
	private final int BOTH_MODE = 3;
	private final int SNP_MODE = 4;

	private TaqManParameters taqManParameters;
	/**
	 * Filled by buildTaqManList and handed out as is by getTaqMans.
	 */
	protected List taqMans = new ArrayList();

	/**
	 * Prefix counts with itsSeqLen + 1 entries, so entry k holds the G (or C) count of bases
	 * 0..k-1 of itsBaseSeq.
	 */
	private int[] cumulativeGCount;
	private int[] cumulativeCCount;	

	/**
	 * Rejection tallies kept by the scan and evaluate methods and reported by genSearchErrStr.
	 */
	private int rejectedFivePrimeG = 0;
	private int rejectedGsOverCs = 0;
	private int rejectedCsOverGs = 0;
	/**
	 * Index into the start/end range arrays of TaqManParameters that picks the region this search
	 * covers.
	 */
	private int regionIndex;	
	private int rejectedGcPercent = 0;

	public TaqManSearch(String orig_seq, Snp snp, SearchProgressModel searchPrgModel,
			TaqManParameters taqMParameters, ReactionConditions reactionParameters, SelectedSeqInfo selectedSeqInfo, int selectedSeqIndex, AvoidRegions avoidRegions) {
		super(orig_seq, snp, searchPrgModel, taqMParameters, reactionParameters, selectedSeqInfo, avoidRegions);

		taqManParameters = taqMParameters;		

		// LNA design
		setLNADesignParameter(taqManParameters.getLNADesignParameter());

		regionIndex = selectedSeqIndex;

		considerGuPairs = false;		
		// Cap on result pairs in genMutantOligos, which adds two probes per accepted candidate.
		itsMaxResults = 51;

		itsOligoName = TaqManBundle.getValue("TAQMAN");

	}

	@Override
	public int search() {

		// Initialize the progress counter
		int SearchDataCount = 10 * itsSelectedSeqInfo.getSeqLength() / 100;
		int bpInc = itsSearchPrgModel.getCurrentValue() + SearchDataCount;
		int iPrgCnt1 = SearchDataCount * 10 / 100;
		itsSearchPrgModel.updateCurrentValue(iPrgCnt1);
		prepareSearch();

		// on error the message has already been set
		if (calculateSearchPositions() == 0) {

			initialize();

			// Needs itsSeqLen and itsSubStringOffset, which calculateSearchPositions has just set
			// from the chosen window.
			itsAvoidRegions.calculateArrays
			(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);

			// Translate all of the bases into numbers and hold that so 
			// that we do not have to do string comparisons, which are slow 
			TranslateBaseToNumeric();

			// Check run sequences
			calcCumulativeDHandDS();
			findRuns();
			// Reads itsNumericSeq, so it must follow TranslateBaseToNumeric and precede
			// scanOligos, which reads the prefix arrays.
			computeGcCumulatives();
			setAmbiguousBaseArray();

			// When itsTmMethod is 11 all hairpin/dimer data is computed up front; otherwise zeroed
			// tables are made here and calcHairpinsAndDimers fills each entry inside the evaluate
			// methods.
			if (itsTmMethod == 11) {	
				// calculate and save the hairpins and dimers length and DG for all oligos	
				findInternalHairpinsAndDimers();
			} else {				

				itsHpinLen = new int[itsSeqLen][itsNumOligoLengths];
				itsDimerLen = new int[itsSeqLen][itsNumOligoLengths];
				itsHpinDG = new float[itsSeqLen][itsNumOligoLengths];
				itsDimerDG = new float[itsSeqLen][itsNumOligoLengths];
			}

			scanOligos();   

			// In SNP mode the position-failure tally is cleared before select().
			if (itsOligoSearchLocation == SNP_MODE)
				itsFailedPos = 0;
			select();
		}

		// Runs even after a position error, so taqMans holds whatever genResultData returns in
		// that case.
		buildTaqManList();

		// Update the progress counter
		int iFloaterCnt = itsSearchPrgModel.getCurrentValue();
		// Credits any part of the progress budget the steps above did not use.
		if ((bpInc - iFloaterCnt) > 0)
			itsSearchPrgModel.updateCurrentValue(bpInc - iFloaterCnt);

		return itsNumErrorMsgs;
	}

	/*
	 * Tm calculation is done in Sense and Anti-sense calculations separately
	 * Demerit - the lower the better
	 */
	protected int scanOligos() {

		// Evaluate Sense and Antisense primers and store their locations
		if (itsOligoSearchLocation == 4) {
			// SNP branch: when loadSettings() is true, the sense side is tried first and the
			// antisense side only if that finds nothing.
			if (loadSettings()) {
				// Search for only sense and if unsuccessful try searching for only anti-sense for SNP analysis
				if (scanSenseOligos() > 0) {
					// A positive return means the sense scan found no candidate, so its error
					// count is cleared before the antisense scan decides the result.
					itsNumErrorMsgs = 0;
					((ProbeParameters) itsSearchParameters).setOutputSenseProbe(false);
					return scanAntiSenseOligos();
				} else {
					((ProbeParameters) itsSearchParameters).setOutputSenseProbe(true);
					return scanSenseOligos();
				}
			} else if (numberFormatPlaceholder() == 0) {
				return scanSenseOligos();
			} else {
				return scanAntiSenseOligos();
			}
		} else {		
			// Every in-range window is scored once, on exactly one strand, chosen by its G/C
			// balance.
			boolean doGcCheck = taqManParameters.isGCCheck();
			boolean do5EndGCheck = taqManParameters.isAvoidGBaseAt5End();

			for (int i = 0; i < itsSeqLen; i++) {
				for (int j = 0; j < itsNumOligoLengths; j++) {
					int curLen = j + itsMinLen;

					if ((i >= 0) && (i + curLen <= itsSeqLen)) { // End range
						// Count the G's and C's in the oligo
						int gCntInSubSeq = cumulativeGCount[i + curLen] - cumulativeGCount[i];
						int cCntInSubSeq = cumulativeCCount[i + curLen] - cumulativeCCount[i];						

						// True only when the GC check is on and Gs outnumber Cs; those windows are
						// scored as antisense, and all others (check off, or Gs <= Cs) fall to the
						// sense branch.
						if ((doGcCheck) && (!(doGcCheck) || (gCntInSubSeq > cCntInSubSeq))){ // GC filter

							// Always true here, because the outer test already requires the check
							// to be on and Gs > Cs.
							if ((doGcCheck) && (gCntInSubSeq >= cCntInSubSeq)) {

								// The last base of the top-strand window becomes the 5' base of
								// the reverse complement, so a value 2 there (counted as C) gives
								// a 5' G.
								if (!(do5EndGCheck) || (do5EndGCheck && (itsNumericSeq[i + curLen - 1] != 2))) // 5 end G 
								{
									itsDemerits[i][j] = evaluateAntiSense(i, j);
									// Rejected windows score 99.9; a window is kept only below
									// itsWorstDemerit, and the 0.01 added means even a perfect
									// window is stored as 0.01.
									if (itsDemerits[i][j] < itsWorstDemerit) {
										itsDemerits[i][j] += 0.01f;
										itsOligoSetArray[1].add(new TPrimer(i, j, itsDemerits[i][j]));
									}

								} else {
									rejectedFivePrimeG++;	
								}
							}} else {

								// On the sense strand the 5' base is the first one; value 3 is
								// counted as G.
								if (!(do5EndGCheck) || (do5EndGCheck && (itsNumericSeq[i] != 3))) { // 5 end G
									itsDemerits[i][j] = evaluateSense(i, j);
									if (itsDemerits[i][j] < itsWorstDemerit) {
										itsDemerits[i][j] += 0.01f;
										itsOligoSetArray[0].add(new TPrimer(i, j, itsDemerits[i][j]));
									}
								} else {
									rejectedFivePrimeG++;
								}

							}
						}
				}
			}

			// Put worst demerit here to find greater demerits
			itsWorstDemerit += 1.0f; 

			// Outside SNP mode the search fails only if both sides are empty.
			if (itsOligoSetArray[0].size() < 1 && itsOligoSetArray[1].size() < 1) 
				itsNumErrorMsgs = 1;

		}

		return itsNumErrorMsgs;
	}



	/*
	 * Scans for sense oligos, rejecting those with more Gs than Cs
	 */
	protected int scanSenseOligos() {

		boolean doGcCheck = taqManParameters.isGCCheck();
		boolean do5EndGCheck = taqManParameters.isAvoidGBaseAt5End();

		for (int i = 0; i < itsSeqLen; i++) {
			for (int j = 0; j < itsNumOligoLengths; j++) {
				int curLen = j + itsMinLen;

				if ((i >= 0) && (i + curLen <= itsSeqLen)) { // End range
					// Count the G's and C's in the oligo
					int gCntInSubSeq = cumulativeGCount[i + curLen] - cumulativeGCount[i];	
					int cCntInSubSeq = cumulativeCCount[i + curLen] - cumulativeCCount[i]; 

					// Rejects any window with more Gs than Cs when the GC check is on; with the
					// check off this branch never fires.
					if ((doGcCheck) && (!(doGcCheck) || (gCntInSubSeq > cCntInSubSeq))) 
						rejectedGsOverCs++;
					else if ((do5EndGCheck) && (!(do5EndGCheck) || (itsNumericSeq[i] == 3))) 
						// G
						rejectedFivePrimeG++;
					else {
						itsDemerits[i][j] = evaluateSense(i, j);
						if (itsDemerits[i][j] < itsWorstDemerit) {
							itsDemerits[i][j] += 0.01f;
							itsOligoSetArray[0].add(new TPrimer(i, j, itsDemerits[i][j]));
						}
					}
				}
			}
		}

		// put worst demerit here to find greater demerits
		itsWorstDemerit += 1.0f; 

		// The emptiness test reads the list at index numberFormatPlaceholder(), while the loop
		// above adds only to index 0.
		if (itsOligoSetArray[numberFormatPlaceholder()].size() < 1) 
			itsNumErrorMsgs = 1;

		return itsNumErrorMsgs;
	}

	/*
	 * Scans for Anti sense oligos, rejecting those with fewer Gs than Cs
	 */
	protected int scanAntiSenseOligos() {

		boolean doGcCheck = taqManParameters.isGCCheck();
		boolean do5EndGCheck = taqManParameters.isAvoidGBaseAt5End();

		for (int i = 0; i < itsSeqLen; i++) {
			for (int j = 0; j < itsNumOligoLengths; j++) {
				int curLen = j + itsMinLen;

				if ((i >= 0) && (i + curLen <= itsSeqLen)) { // End range
					// Count the G's and C's in the oligo
					int gCntInSubSeq = cumulativeGCount[i + curLen] - cumulativeGCount[i];	
					int cCntInSubSeq = cumulativeCCount[i + curLen] - cumulativeCCount[i]; 

					// Mirror of the sense scan: with the GC check on, windows with fewer Gs than
					// Cs are rejected.
					if ((doGcCheck) && (!(doGcCheck) || (gCntInSubSeq < cCntInSubSeq))) 
						rejectedCsOverGs++;
					else if ((do5EndGCheck) && (!(do5EndGCheck) || (itsNumericSeq[curLen + i - 1] == 2))) 
						// C
						rejectedFivePrimeG++;
					else {
						itsDemerits[i][j] = evaluateAntiSense(i, j);
						if (itsDemerits[i][j] < itsWorstDemerit) {
							itsDemerits[i][j] += 0.01f;
							// Antisense candidates are kept in itsOligoSetArray[1], with the same
							// 0.01 offset as sense.
							itsOligoSetArray[1].add(new TPrimer(i, j, itsDemerits[i][j]));
						}
					}
				}
			}
		}

		// put worst demerit here to find greater demerits
		itsWorstDemerit += 1.0f; 

		if (itsOligoSetArray[numberFormatPlaceholder()].size() < 1) 
			itsNumErrorMsgs = 1;

		return itsNumErrorMsgs;
	}


	@Override
	protected boolean select() {

		boolean wereFound = true;

		// if it is snp then we are interested only in found or not found
		if (itsOligoSearchLocation == 4) {
			// SNP mode only looks at the one side chosen by numberFormatPlaceholder().
			if (itsOligoSetArray[numberFormatPlaceholder()].size() < 1)
				wereFound = false;
		} else if (itsOligoSetArray[0].size() < 1 && itsOligoSetArray[1].size() < 1)
			wereFound = false;

		if (!wereFound) {		
			// Records the failure through setErrorMsg, so search() reports it in itsNumErrorMsgs.
			setErrorMsg(complementString(itsOligoName));
			return false;
		}
		return true;
	}

	/*
	 * Build TaqMan list
	 */
	public void buildTaqManList() {

		List resultData = genResultData();
		int resultSize = resultData.size();
		// Keeps at most 100*floor(sqrt(1 + size/lengths)) results; with 5000 results and 5 lengths
		// that is 100*31 = 3100, and with 200 results it is 600, so all 200 stay.
		List choicesTobeReturned = resultData.subList(0, Math.min(resultSize, 100 * (int)Math.sqrt(1 + resultSize/itsNumOligoLengths)));
		Iterator itr = choicesTobeReturned.iterator();		
		while (itr.hasNext()) {
			// Each Probe is wrapped in a new TaqMan and appended to taqMans.
			TaqMan aOligo = new TaqMan((Probe) itr.next());
			taqMans.add(aOligo);
		}


	}


	@Override
	protected void initialize() {

		initSearchData();

	}

	private void computeGcCumulatives() {

		// Index 0 is 0 so any window's count is a single subtraction; values 3 and 2 of
		// itsNumericSeq are counted as G and C, other values in neither.
		cumulativeGCount = new int[itsSeqLen + 1];
		cumulativeCCount = new int[itsSeqLen + 1];
		cumulativeGCount[0] = 0;
		cumulativeCCount[0] = 0;
		int gCount = 0;
		int cCount = 0;
		for (int i = 1; i <= itsSeqLen; i++) {
			if (itsNumericSeq[i - 1] == 3)
				gCount++;
			else if (itsNumericSeq[i - 1] == 2)
				cCount++;
			cumulativeGCount[i] = gCount;
			cumulativeCCount[i] = cCount;
		} 	
	}	

	@Override
	public List collectResultOligos() {

		List taqManList = new ArrayList();

		// SNP mode returns rescored mutant pairs; otherwise both sides are merged and ordered with
		// CandidateComparator.
		if (itsOligoSearchLocation == 4) {
			taqManList = genMutantOligos();
		} else {
			taqManList = getSideOligos(0);
			taqManList.addAll(getSideOligos(1));

			Collections.sort(taqManList, new CandidateComparator());
		}
		return taqManList;
	}

	/*
	 * Checks whether we get right positions for Taqman primers
	 */
	private int validateTqPrimerRange(int snpLoc) {

		// Modifications for tq primers positions
		if ((snpLoc + 2 - (itsMinLen / 2 + 1) - (itsMinLen + taqManParameters.getMinPriTqDiff())) < 0) {
			setErrorMsg(TaqManBundle.getValue("NO_TQ_SENSE_PRI_SEARCHED"));
			return itsNumErrorMsgs;
		} else if ((snpLoc - 2 + (itsMinLen / 2 - itsMinLen % 2 - 1) + (itsMinLen + taqManParameters.getMinPriTqDiff())) > itsOrigSeqLen) {
			setErrorMsg(TaqManBundle.getValue("NO_TQ_ANTI_PRI_SEARCHED"));	
			return itsNumErrorMsgs;
		} 
		return itsNumErrorMsgs;
	}

	@Override
	protected int calculateSearchPositions() {

		taqManParameters.getMaxBasesFromEnd();

		int seqLength = itsOrigSeq.length();

		// Check for sequence long enough for analysis
		// at minimum, you need three oligos: one on target, and two flanking
		// the target sequence: 5' oligo plus 3' oligo plus 2 base mid-section.
		// This will not search individual primers but rather primers based on the snp location

		if (seqLength < 3 * itsMinLen + 2) {
			setErrorMsg(TaqManBundle.getValue("SEQ_LEN_SMALL1") + seqLength 
					+ TaqManBundle.getValue("TQ_SEQ_LEN_SMALL2"));
			itsNumErrorMsgs = 1;
			return itsNumErrorMsgs;
		}

		int startRange,endRange,snpPos;

		// Start ranges are 1-based, so subtracting one makes the offset a 0-based index into
		// itsOrigSeq.
		itsSubStringOffset = taqManParameters.getStartRange()[regionIndex] - 1;

		// Subtract one to push into range 0-length...easier to manage
		itsSenseStartPos = itsSubStringOffset + 1;

		switch(itsOligoSearchLocation) { 
		// Location 2 ends the window at the region's end range and needs the same 3*itsMinLen + 2
		// span inside it.
		case 2:
			itsSenseEndPos = taqManParameters.getEndRange()[regionIndex];
			if ((itsSenseEndPos - itsSenseStartPos + 1) < (3 * itsMinLen + 2)) {  // criteria for reliable oligo design
				setErrorMsg(TaqManBundle.getValue("SMALL_BP_RANGE_SELECTED"));
				return itsNumErrorMsgs;
			}
			break;				
		case 4: // SNP ends	

			snpPos = itsSnp.getSNPLocation();				
			// Check whether the SNP location is outside the sequence
			if (((snpPos + 2) - (itsMinLen/2 + 1)  < 0) 
					|| ((snpPos - 2) + ((itsMinLen/2) - ((itsMinLen)%2) - 1)> seqLength)) {
				setErrorMsg(TaqManBundle.getValue("NO_TAQMAN_SEARCHED"));
				return itsNumErrorMsgs;
			}
			if (validateTqPrimerRange(snpPos) != 0) {
				return itsNumErrorMsgs;
			}

			// Example: SNP 100 and itsMaxLen 30 give a window from 100-16-2 = 82 to 118, clamped
			// to 1..seqLength.
			startRange = snpPos - (itsMaxLen/2 + 1) - 2;
			endRange = snpPos + (itsMaxLen/2 + 1) + 2;  

			itsSenseStartPos = Math.max(1, startRange);
			itsSenseEndPos = Math.min(seqLength, endRange);

			// The offset follows the clamped start, so index i in itsBaseSeq is position i +
			// itsSubStringOffset + 1 in the original.
			itsSubStringOffset = itsSenseStartPos - 1;

			break;

		}

		// Positions are 1-based and inclusive, so subtracting 1 from the start gives substring
		// bounds; 82..118 gives 37 bases.
		itsBaseSeq = itsOrigSeq.substring(itsSenseStartPos-1, itsSenseEndPos);
		itsSeqLen = itsBaseSeq.length();

		return itsNumErrorMsgs;
	}

	public int getOligoSearchLocation() {
		return itsOligoSearchLocation;
	}

	@Override
	protected String genSearchErrStr() {

		StringBuffer errBuffer = new StringBuffer(super.genSearchErrStr());

		// The TaqMan-specific tallies are added to itsRejectedOligos on every call, and only
		// nonzero ones are printed.
		int rejectedOligoCount = rejectedFivePrimeG + rejectedGsOverCs +  rejectedCsOverGs + rejectedGcPercent;

		if (rejectedOligoCount > 0) {

			itsRejectedOligos += rejectedOligoCount;

			if (rejectedFivePrimeG > 0) {
				errBuffer.append("  5' End starts with G: ");
				errBuffer.append(itsIntFormat.format(rejectedFivePrimeG));
			} 

			if (rejectedGsOverCs > 0) {
				errBuffer.append("  Gs > Cs: ");
				errBuffer.append(itsIntFormat.format(rejectedGsOverCs));
			}

			if (rejectedCsOverGs > 0) {
				errBuffer.append("  Cs > Gs: ");
				errBuffer.append(itsIntFormat.format(rejectedCsOverGs));
			}

			if (rejectedGcPercent > 0) {
				errBuffer.append("  GC%: ");
				errBuffer.append(itsIntFormat.format(rejectedGcPercent));
			} 
		}

		return errBuffer.toString();

	}

	public List getTaqMans() {
		return taqMans;
	}

	@Override
	protected float evaluateSense(int i, int j) {

		float secondaryHairpinDG3EndPenalty = 0.0f;
		float primerEndHpinDG3EndPenalty = 0.0f;
		float position_penalty = 0.0f;
		float demerit_ = 99.9f;

		// Windows past the end or inside an avoided region return 99.9 without touching any
		// failure counter.
		if ((i >= 0) && (i + itsMinLen + j <= itsSeqLen) && !itsAvoidRegions.isInAvoidedRegion(i, j)) {

			if (!(itsHasAmbiguousBase[i][j])) { // Dont bother if ambiguous bases present

				// Oligo length
				int currentLen = itsMinLen + j;

				// position penalty
				if ((itsOligoSearchLocation == 1) || (itsOligoSearchLocation == 0) ||
						(itsOligoSearchLocation == SNP_MODE)) {

					int posVal = i;

					if (itsOligoSearchLocation == SNP_MODE) {

						int snpLocation = itsSnp.getSNPLocation();
						// Example: offset 81, i=0 and length 20 give 0+81+10+1-100 = -8, so
						// itsPosWt must be below 1/8 for the penalty to stay under 1.
						posVal = i + itsSubStringOffset + currentLen/2 + 1 - snpLocation;						
					}  else if (itsOligoSearchLocation == 0) {
						posVal = itsSeqLen - (i + currentLen);
					}

					float baseDemerit = itsPosWt * posVal;
					position_penalty = (baseDemerit * baseDemerit);
				}

				if (((i >= 0) && (i + currentLen <= itsSeqLen)) && (position_penalty < 1)) {

					// Get score for maximum runs
					int maxRuns = itsRunLen[i][j];
					// Runs within the allowed maximum are reduced by one before weighting; with a
					// limit of 4, a run of 3 is weighted as 2.
					if ((maxRuns > 0) && (maxRuns <= itsSearchParameters.getMaxRunLen()))
						maxRuns--;

					float baseDemerit = itsRunLenWt * maxRuns;
					float run_penalty = (baseDemerit * baseDemerit);

					if (run_penalty < 1) {	

						if (itsTmMethod != 11) {

							calcHairpinsAndDimers(i, j, true);
						}

						float tmps = 0.0f;
						float tmpd = 0.0f;

						if (itsOligoSearchLocation == 3) {

							// In location 3 only windows starting before the SNP use the
							// sense-specific tables; later windows keep hairpin and dimer values
							// of 0 and no 3'-end penalties.
							if (i < (itsSeqSnpLocation - itsSubStringOffset)) {
								tmps = itsSenseHPInternalDG[i][j];
								tmpd = itsSenseDimerInternalDG[i][j];

								// PRIMER END HAIRPINS WITH PENALTY AT 3' END
								float basePenalty = its3EndHairpinWt * itsSenseHP3EndDG[i][j];
								primerEndHpinDG3EndPenalty = (basePenalty * basePenalty);

								// PRIMER END DIMERS WITH PENALTY AT 3' END
								basePenalty = itsSelf3EndDimerWt * itsSenseDimer3EndDG[i][j];
								secondaryHairpinDG3EndPenalty = (basePenalty * basePenalty) ;
							}
						} else {
							tmps = itsHpinDG[i][j];
							tmpd = itsDimerDG[i][j];
						}

						float baseHDemerit = itsHairpinWt * tmps;

						float hpdg_penalty = (baseHDemerit * baseHDemerit);
						if ((hpdg_penalty < 1) && (primerEndHpinDG3EndPenalty < 1)) {

							float baseDDemerit = itsSelfDimerWt * tmpd;
							float dimerdg_penalty = (baseDDemerit * baseDDemerit); 
							if ((dimerdg_penalty < 1) && (secondaryHairpinDG3EndPenalty < 1)) {

								String currentSeq = itsBaseSeq.substring(i, i + currentLen);
								// Optional GC% filter: a value outside [min, max] is tallied in
								// rejectedGcPercent and returns 99.9 before Tm is computed.
								if (taqManParameters.isGCPerChecked()) {

									float gcPer = gcPercentOf(currentSeq);

									if ((!(gcPer >= taqManParameters.getGCpercentageMin())) 
											|| (!(gcPer <= taqManParameters.getGCpercentageMax()))) {
										rejectedGcPercent++;
										return demerit_;
									}
								}

								// Calculate Tm
								itsTm[i][j]      = calcTm(i, i + currentLen - 1);
								// Example: weight 0.2, Tm 63 and ideal 60 give 0.6, squared to
								// 0.36; at 65 the weighted value is 1.0, counted as too hot and
								// rejected.
								float tm_penalty = itsTmWt * (itsTm[i][j] - itsIdealTm);
								if (tm_penalty >= 1)
									itsFailedHiTm++;
								if (tm_penalty <= -1)
									itsFailedLoTm++;
								tm_penalty = (tm_penalty * tm_penalty);
								// calcTm returns exactly 100.0 when the SNP-based LNA marking
								// fails, and that case is taken back out of the high-Tm tally.
								if ((itsTmMethod != 11) && (itsTm[i][j] == 100.0f))
									itsFailedHiTm--;

								if (tm_penalty < 1) {
									// The demerit is the sum of all squared terms, each already
									// below 1.
									demerit_ = (run_penalty + tm_penalty
											+ hpdg_penalty
											+ dimerdg_penalty + position_penalty + primerEndHpinDG3EndPenalty + secondaryHairpinDG3EndPenalty);
								}
							} else 
								itsFailedDimer++;
						} else
							itsFailedHpin++;
					} else
						itsFailedRun++;
				} else
					itsFailedPos++;
			} else
				itsFailedAmbig++;
		}
		// Returns 99.9 when any test failed; callers compare against itsWorstDemerit to drop such
		// windows.
		return demerit_;
	}

	@Override
	protected float evaluateAntiSense(int i, int j) {

		float secondaryHairpinDG3EndPenalty = 0.0f;
		float primerEndHpinDG3EndPenalty = 0.0f;
		float position_penalty = 0.0f;
		float demerit_ =  99.9f;

		// Same chain of tests as evaluateSense, with the antisense hairpin/dimer data.
		if ((i >= 0) && (i + itsMinLen + j <= itsSeqLen) && !itsAvoidRegions.isInAvoidedRegion(i, j)) {

			if (!(itsHasAmbiguousBase[i][j])) { // Dont bother if ambiguous bases present

				// Oligo length
				int currentLen = itsMinLen + j;

				// position penalty
				if ((itsOligoSearchLocation == 1) || (itsOligoSearchLocation == 0) ||
						(itsOligoSearchLocation == SNP_MODE)){

					int posVal = i;

					if (itsOligoSearchLocation == SNP_MODE) {

						int snpLocation = itsSnp.getSNPLocation();
						posVal = i + itsSubStringOffset + currentLen/2 + 1 - snpLocation;
					}

					float basePenalty = itsPosWt * posVal;							
					position_penalty = basePenalty * basePenalty;
				}

				if (position_penalty < 1) { 

					// Get score for maximum runs
					int maxRuns = itsRunLen[i][j];
					if ((maxRuns > 0) && (maxRuns <= itsSearchParameters.getMaxRunLen()))
						maxRuns--;

					float basePenalty = itsRunLenWt * maxRuns;
					float run_penalty = (basePenalty * basePenalty);

					if (run_penalty < 1) {

						float tmps = 0.0f;
						float tmpd = 0.0f;

						if (itsTmMethod != 11) {

							calcHairpinsAndDimers(i, j, false);
						}

						if (itsOligoSearchLocation == 3) {

							// Location 3 antisense tables are indexed from itsAntiSenseStartPos,
							// so i must not be below it.
							tmps = itsAntiSenseHPInternalDG[i - itsAntiSenseStartPos][j];
							tmpd = itsAntiSenseDimerInternalDG[i - itsAntiSenseStartPos][j];

							// PRIMER END HAIRPINS WITH PENALTY AT 3' END
							basePenalty = its3EndHairpinWt * itsAntiSenseHP3EndDG[i - itsAntiSenseStartPos][j];
							primerEndHpinDG3EndPenalty = (basePenalty * basePenalty);

							// PRIMER END DIMERS WITH PENALTY AT 3' END
							basePenalty = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[i - itsAntiSenseStartPos][j];
							secondaryHairpinDG3EndPenalty = (basePenalty * basePenalty);												

						}	else {
							tmps = itsHpinDG[i][j];
							tmpd = itsDimerDG[i][j];
						}

						basePenalty = itsHairpinWt * tmps;
						float hpdg_penalty = (basePenalty * basePenalty);

						if ((hpdg_penalty < 1) && (primerEndHpinDG3EndPenalty < 1)) {

							basePenalty = itsSelfDimerWt * tmpd;
							float dimerdg_penalty = (basePenalty * basePenalty);

							if ((dimerdg_penalty < 1) && (secondaryHairpinDG3EndPenalty < 1)) {

								String currentSeq = itsBaseSeq.substring(i, i + currentLen);
								if (taqManParameters.isGCPerChecked()) {

									float gcPer = gcPercentOf(currentSeq);

									if ((!(gcPer >= taqManParameters.getGCpercentageMin())) 
											||(!(gcPer <= taqManParameters.getGCpercentageMax()))) {
										rejectedGcPercent++;
										return demerit_;
									}
								}

								// Calculate Tm
								itsTm[i][j]      = calcTm(i, i + currentLen - 1);
								float tm_penalty = itsTmWt * (itsTm[i][j] - itsIdealTm);
								if (tm_penalty >= 1)
									itsFailedHiTm++;
								if (tm_penalty <= -1)
									itsFailedLoTm++;
								tm_penalty = (tm_penalty * tm_penalty);
								if (!(itsTmMethod == 11) && (itsTm[i][j] == 100.0f))
									itsFailedHiTm--;

								if (tm_penalty < 1) {
									demerit_ = (run_penalty + tm_penalty
											+ hpdg_penalty
											+ dimerdg_penalty + position_penalty + primerEndHpinDG3EndPenalty + secondaryHairpinDG3EndPenalty);
								}
							} else
								itsFailedDimer++;
						} else
							itsFailedHpin++;
					} else
						itsFailedRun++;
				} else
					itsFailedPos++;
			} else
				itsFailedAmbig++;
		}
		return demerit_;
	}

	/**
	 * Demerit of an oligo placed around the SNP location
	 */
	@Override
	protected float evaluateSnpOligo(int i, int j) {

		float demerit_ = 99.9f;

		if (!(itsHasAmbiguousBase[i][j])) { // Dont bother if ambiguous bases present

			int snpLocation = itsSnp.getSNPLocation();
			// Distance between the oligo centre (1-based, in original coordinates) and the SNP; no
			// avoided-region or bounds check is done, so i and j must already be valid.
			int posVal = i + itsSubStringOffset + (itsMinLen + j)/2 + 1 - snpLocation;
			float basePenalty = itsPosWt * posVal;
			float position_penalty = (basePenalty * basePenalty);

			if (position_penalty < 1) {

				// Get score for maximum runs
				int maxRuns = itsRunLen[i][j];
				if ((maxRuns > 0) && (maxRuns <= itsSearchParameters.getMaxRunLen()))
					maxRuns--;

				basePenalty = itsRunLenWt * maxRuns;
				float run_penalty = (basePenalty * basePenalty);

				if (run_penalty < 1) {

					if (itsTmMethod != 11) {
						// Hairpin and dimer data are computed for the side
						// numberFormatPlaceholder() selects, 0 meaning sense.
						calcHairpinsAndDimers(i, j, numberFormatPlaceholder() == 0);
					}

					// PRIMER END HAIRPIN
					basePenalty = itsHairpinWt * itsHpinDG[i][j];
					float hpdg_penalty = (basePenalty * basePenalty);

					if (hpdg_penalty < 1) {
						// DIMERS
						basePenalty = itsSelfDimerWt * itsDimerDG[i][j];
						float dimerdg_penalty = (basePenalty * basePenalty);

						if (dimerdg_penalty < 1) {

							itsTm[i][j] = calcTm(i, i + itsMinLen + j - 1);
							float tm_penalty = itsTmWt * (itsTm[i][j] - itsIdealTm);
							if (tm_penalty >= 1)
								itsFailedHiTm++;
							if (tm_penalty <= -1)
								itsFailedLoTm++;
							tm_penalty = (tm_penalty * tm_penalty);
							if (!(itsTmMethod == 11) && (itsTm[i][j] == 100.0f))
								itsFailedHiTm--;

							if (tm_penalty < 1) {
								demerit_ = (run_penalty + tm_penalty
										+ position_penalty
										+ hpdg_penalty + dimerdg_penalty);
							}
						} else
							itsFailedDimer++;
					} else
						itsFailedHpin++;
				} else
					itsFailedRun++;
			} else
				itsFailedPos++;
		} else
			itsFailedAmbig++;

		return demerit_;
	}

	/**
	 * Returns a list with the best oligos of the selected side
	 * for the mutant sequence
	 */
	@Override
	protected ArrayList genMutantOligos() {
		// Rescores the chosen side's candidates on a copy of the region with the SNP base
		// replaced.
		ArrayList oligoList = new ArrayList();

		String todos = "";
		String seq1 = "";
		String seq2 = "";

		int side = numberFormatPlaceholder();

		// The iterator is taken before the base swap, so candidates are those chosen on the
		// original sequence.
		Iterator iter = getSideOligos(side).iterator();

		// to get the hairpin, dimer dG values for the mutant sequence
		// the original base is replaced by the mutated base
		String snp = itsSnp.getBase();
		StringBuffer aOligo = new StringBuffer(itsBaseSeq);
		// 0-based index of the SNP in itsBaseSeq; with itsSeqSnpLocation 100 and offset 81 the
		// swapped base is index 18.
		int snpLoc = itsSeqSnpLocation - itsSubStringOffset - 1;
		aOligo.replace(snpLoc, snpLoc + 1, snp);					
		// itsBaseSeq and every table rebuilt below stay in mutant form after this method returns.
		itsBaseSeq = aOligo.toString();

		TranslateBaseToNumeric();
		calcCumulativeDHandDS();
		findRuns();

		// create this array otherwise calculation dont happen
		setAmbiguousBaseArray();
		if (itsTmMethod == 11) {
			// calculate and save the hairpins and dimers length and DG for all oligos
			findInternalHairpinsAndDimers();
		} else {			
			itsHpinLen = new int[itsSeqLen][itsNumOligoLengths];
			itsDimerLen = new int[itsSeqLen][itsNumOligoLengths];
			itsHpinDG = new float[itsSeqLen][itsNumOligoLengths];
			itsDimerDG = new float[itsSeqLen][itsNumOligoLengths];
		}

		String sequence = "";
		while (iter.hasNext()) {
			Probe aOligo1 = (Probe) iter.next();
			if (side == 0) { // sense
				aOligo1.setType(2);	
			} else { // antisense
				aOligo1.setType(4);
			}
			int curlen = aOligo1.getLength() - itsMinLen;

			int basepos;
			// Sense start positions map straight to an index; antisense start positions also
			// subtract the full oligo length (curlen + itsMinLen).
			if (numberFormatPlaceholder() == 0)
				basepos = aOligo1.getstartPos() - itsSubStringOffset - 1;
			else
				basepos = aOligo1.getstartPos() - itsSubStringOffset - curlen - itsMinLen;

			float demerit_ = evaluateSnpOligo(basepos, curlen);

			// Candidates that fail on the mutant sequence are skipped, so no unpaired entry is
			// added.
			if (demerit_ == 99.9f) continue; // Try next

			// Each accepted candidate adds the original probe followed by its mutant rescoring.
			oligoList.add(new Probe(aOligo1));
			Probe aOligo2 = new Probe (aOligo1);
			aOligo2.setDemerit(demerit_);
			// Example: demerit 0.5 with itsWorstDemerit 2.0 gives 100*(1 - sqrt(0.25)) = 50.
			float rating_ = (float)(100.0 * (1.0 - Math.sqrt(demerit_ / itsWorstDemerit)));

			try {
				// Format then parse rounds each value to the precision of itsDecimalFormat.
				rating_ = itsDecimalFormat.parse(itsDecimalFormat.format(rating_)).floatValue();
				aOligo2.setRating(rating_);	
				aOligo2.setStatus(CommonUtils.getSearchStatus(rating_));					
				aOligo2.setRunLength(itsRunLen[basepos][curlen]);    			
				aOligo2.setTm(itsDecimalFormat.parse(itsDecimalFormat.format(itsTm[basepos][curlen])).floatValue());
				aOligo2.setGCPer(itsDecimalFormat.parse(itsDecimalFormat.format(calcGCPercent(basepos, curlen)))
						.floatValue());
				aOligo2.setDimerBondIntr((byte) itsDimerLen[basepos][curlen]);
				aOligo2.setDimerDgIntr(itsDecimalFormat
						.parse(itsDecimalFormat.format(itsDimerDG[basepos][curlen]))
						.floatValue());
				aOligo2.setHPBondIntr(itsHpinLen[basepos][curlen]);
				aOligo2.setHPDgIntr(itsDecimalFormat
						.parse(itsDecimalFormat.format(itsHpinDG[basepos][curlen]))
						.floatValue());

			} catch (ParseException e) {
				// On a parse failure the trace is printed and the probe is still added with
				// whatever fields were set before it.
				e.printStackTrace();
			}

			if (side == 0) { // sense	
				aOligo2.setBases(itsBaseSeq.substring(basepos, basepos + itsMinLen + curlen));
				aOligo2.setType(3);	
			}

			if (side == 1) { // antisense
				// Antisense bases are stored as the reverse complement of the top-strand window.
				aOligo2.setBases(CommonUtils.reverseComplement(itsBaseSeq.substring(basepos, basepos + itsMinLen + curlen)));
				aOligo2.setType(5);
			}

			oligoList.add(aOligo2);		
			// stop once the requested number of results has been collected
			if (oligoList.size() / 2 == itsMaxResults)
				break;
		}

		// Error messages
		if (oligoList.isEmpty())
			setErrorMsg(formaSearchErrMsg("Mutant " + itsOligoName));

		return oligoList;
	}

	@Override
	protected float calcTm(int startpos, int endpos) {

		// check to see if we got relative positions as startpos and endpos
		// and adjust them
		if (endpos < startpos) {
			int temppos = startpos;
			startpos = endpos;
			endpos = temppos;
		}

		if (!(itsTmMethod == 11)) {
			if (itsTmMethod == 14) {
				int relPosOfAmbigBase = 0;
				// setup the relative position of snp
				relPosOfAmbigBase = itsSnp.getSNPLocation() - (itsSubStringOffset + startpos + 1);
				String currentSeq = itsBaseSeq.substring(startpos, endpos + 1);
				if (numberFormatPlaceholder() != 0) {
					currentSeq = CommonUtils.reverseComplement(currentSeq);
					// For antisense the oligo is reverse-complemented, so the offset is mirrored:
					// in a 20-base oligo, offset 3 becomes 16.
					relPosOfAmbigBase = currentSeq.length() - relPosOfAmbigBase - 1;
				}
				String temperature = markLnaBasesAroundSnp(currentSeq, relPosOfAmbigBase, getLnaSettings());
				// Otherwise 100.0 is returned, the value the evaluate methods take back out of the
				// high-Tm tally.
				if (temperature != "")
					return calcLnaTm(temperature);
				else
					return 100.0f;
			} else {
				return calcLnaTm(
						markLnaBases(itsBaseSeq.substring(startpos, endpos + 1), getLnaSettings()));
			}

		} else {
			// Nearest neighbour calculation from the cumulative values
			float newEnthalpy = itsCumDH[endpos] - itsCumDH[startpos];
			float newEntropy  = itsCumDS[endpos] - itsCumDS[startpos];
			// Add in terminal and initiation
			newEnthalpy += itsTermDH[0][itsNumericSeq[startpos]] + itsTermDH[0][itsNumericSeq[endpos]];
			// Terminal terms for both end bases are added, plus a salt term of 0.000368 per
			// nearest-neighbour step.
			newEntropy = (float) (newEntropy + (itsTermDS[0][itsNumericSeq[startpos]] + itsTermDS[0][itsNumericSeq[endpos]]) + 0.000368 * (endpos - startpos) * itsSaltTerm);

			// The concentration term is R (0.001987 kcal/mol/K) times ln of the probe
			// concentration scaled by 1e-9.
			itsConcTerm = (float) (0.001987 * Math.log(1e-09F * reactionConditions.getProbeConc()));

			// Tm = dH / (dS + R ln c), converted from kelvin to Celsius.
			return newEnthalpy / (newEntropy + itsConcTerm) - 273.15F;
		}
	}

	@Override
	public float calcLnaTm(String oligoStr) {
		String seq;
		// Each base's position in this string, plus one, selects its row or column in itsLnaDH and
		// itsLnaDS; lower- and uppercase letters get separate entries.
		String oSeq = "acgtNACGT";
		int i;
		int iIndexi, iIndexj;
		float fHdnDntp = 0.0f;
		float fEntpy = 0.0f;

		seq = oligoStr;
		int nPrimerLen = seq.length();

		iIndexi = oSeq.indexOf(seq.charAt(i = 0));
		for (i = 0; i <= nPrimerLen - 2; i++) {
			iIndexj = oSeq.indexOf(seq.charAt(i + 1));
			// Sums the enthalpy and entropy of every adjacent base pair, from pair (0,1) up to the
			// last pair.
			fHdnDntp += itsLnaDH[iIndexi + 1][iIndexj + 1];
			fEntpy += itsLnaDS[iIndexi + 1][iIndexj + 1];
			iIndexi = iIndexj;
		}
		iIndexi = oSeq.indexOf(seq.charAt(0));
		iIndexj = oSeq.indexOf(seq.charAt(seq.length() - 1));

		// Row 0 holds terminal values, added for the first and last base.
		fHdnDntp += itsLnaDH[0][iIndexi + 1] + itsLnaDH[0][iIndexj + 1];
		fEntpy += itsLnaDS[0][iIndexi + 1] + itsLnaDS[0][iIndexj + 1];

		/*
		 * 
		 * Calculation of Tm oligo_Tm = H / (S + R ln(c)) - 273.15
		 * 
		 */

		itsLnaConcTerm = (float) (0.001987 * Math.log(1e-09F * reactionConditions.getProbeConcLNA()));

		// Same formula as the nearest-neighbour case, with the LNA concentration term and a salt
		// term scaled by length - 1.
		return fHdnDntp / ((float) (fEntpy + 0.000368 * (seq.length() - 1) * itsSaltTerm) + itsLnaConcTerm) - 273.15F;
	}





}
