package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MutantPrimerSearch
		extends PrimerSearch {
	public final int GC_CHECK_LEN = 5;
	public final int MAX_OUTPUT_PAIRS = 51;

	/**
	 * MODE_SENSE also equals side flag 1, which marks pairs whose sense primer ends before the
	 * SNP.
	 */
	public final int MODE_SENSE = 1;
	public final int MODE_ANTISENSE = 2;
	public final int MODE_THIRD = 3;
	public final int MODE_NONE = 0;
	public final int MODE_DEFAULT = MODE_SENSE;

	private String amplicon;
	protected int pairLimit = 1;
	private float tmMismatchWeight = 0;
	private List mutantSideFlags = new ArrayList();;
	private int rejectedCount = 0;
	private int savedMaxOutputPairs;
	private boolean senseSide2;
	private Primer[] primers;
	private boolean hasRejectedPrimer = false;

	public List getMutantSideFlags(){
		return mutantSideFlags;
	}

	public Primer[] getPrimers(){
		return primers;
	}

	/**
	 * Constructor.
	 * Calls the parent (PrimerSearch) constructor.
	 *
	 * @param origSeq   The sequence to search for primers.
	 * @param snp       the SNP.
	 * @param searchPrg Used to update the search progress.
	 * @param tp        the primer parameters for the search.
	 * @param rc        reaction conditions for the PCR reaction.
	 * @param ssi       information about a selected region of the sequence,
	 *                  if any.
	 * @param avr these regions of the template to avoid when designing primers.
	 * @param template  the template.
	 */
	public MutantPrimerSearch(String origSeq, Snp snp, SearchProgressModel searchPrg,
	                                PrimerParameters tp, ReactionConditions rc,
	                                SelectedSeqInfo ssi, AvoidRegions avr,
	                                TemplateStruct template) {

		super(origSeq, snp, searchPrg, tp, rc, ssi, avr, template);
		if(itsSeqSnpLocation != Integer.MAX_VALUE){
			// A Tm difference equal to the maximum mismatch scales to 0.999, which stays under 1
			// after squaring. Example: with a maximum of 5, a difference of 5 gives 0.998 and a
			// difference of 6 gives 1.44, which the tmDelta > 1 check rejects.
			tmMismatchWeight = (float)0.999 / primerParams.getMaxTmMismatch();
		}
	}

	/**
	 * Sets the search range; uses a window around the SNP when one is given.
	 */
	@Override
	protected int calculateSearchPositions() {

		itsSenseStartPos = 0;

		// Check for cases where there's no space for proper primers to be
		// designed:
		if (itsOrigSeqLen < (2 * itsMinLen)) {
			setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsOrigSeqLen +
									PrimerBundle.getValue("SEQ_LEN_SMALL2"));
			return itsNumErrorMsgs;
		}

		// Location values other than 0, 1, 2 and 5 leave the range as it was.
		switch (itsOligoSearchLocation) {
			case 0:
				setRangeNearEnd();
				break;
			case 1:
				setRangeNearStart();
				break;
			case 2:
				switch (itsSeqSnpLocation) {
					case (Integer.MAX_VALUE):
						setRangeLimited();
						break;
					default:
						setSnpWindow();
						break;
				}
				break;
			case 5:
				setRangeFromBP();
				break;
		}

		// Trap error of search range too small to produce primers:
		if (itsSeqLen < (2 * itsMinLen)) {
			setErrorMsg(PrimerBundle.getValue("SEARCH_RANGE_SMALL1") +
									itsSeqLen +
									PrimerBundle.getValue("SEARCH_RANGE_SMALL2")
				);
			return itsNumErrorMsgs;
		}
		// Trap error of minimum PCR product length > search range.
		// In this case, you can\'t expect to find a pair of primers.
		if (itsSeqLen < minProductLen) {
			if (primerParams.getSearchLocation() == 5) {
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
			} else {
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
			}
			return itsNumErrorMsgs;
		}

		// Number of sense oligos
		itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
		if (itsNumSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
			return itsNumErrorMsgs;
		}
		// Number of antiSense oligos
		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		if (itsNumAntiSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
			return itsNumErrorMsgs;
		}

		// One past the last start, so every start up to the end position is a valid index.
		itsSenseOligoBufLen = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;

		return itsNumErrorMsgs;
	}

	/**
	 * Distance between the SNP and the 3' end of a primer when it is
	 * between 1 and 4 bases, else -1.
	 */
	protected int calcSnpSpacing(int senseStart, int senseLen, int antiSenseStart, int antiSenseLen) {
		// SNP position in itsBaseSeq coordinates, which start itsSubStringOffset bases into the
		// original sequence.
		int gap = itsSeqSnpLocation - itsSubStringOffset;
		int spacing = -1;

		// senseStart + itsMinLen + senseLen is one past the sense 3' base. The spacing to the SNP
		// is kept only from 1 to 4, below GC_CHECK_LEN. Example: senseStart 10, itsMinLen 18,
		// senseLen 2 and gap 27 give 30 - 27 = 3. The antisense side is tried only when the sense
		// side gives no spacing in range.
		if (senseStart + itsMinLen + senseLen - gap < GC_CHECK_LEN && senseStart + itsMinLen + senseLen - gap > 0) {
			spacing = senseStart + itsMinLen + senseLen - gap;
		}
		else if (gap - antiSenseStart < GC_CHECK_LEN && gap - antiSenseStart > 0) {
			spacing = gap - antiSenseStart;
		}

		return spacing;
	}

	/**
	 * Used if the SNP has been specified
	 * Creates a 'search window' around the SNP, limited by the maximum
	 * product length, with the sense primers ending and the antisense
	 * primers starting near the SNP.
	 */
	protected void setSnpWindow(){
		int trimStart = 0;
		// Window ends are 1-based. Example: SNP 500, maxProductLen 200 and sequence length 1000
		// give sStart 300, sEnd 700, itsSeqLen 401, substring(299, 700) and offset 299.
		int sStart = Math.max(itsSeqSnpLocation - maxProductLen, 1); //start window at (SNP position - max product len) or 1 if less than 1
		int sEnd = Math.min(itsSeqSnpLocation + maxProductLen, itsOrigSeq.length()); //end window at (SNP position + max product len) or end of sequence (if less than seq length)
		itsSeqLen = sEnd - sStart + 1; //available product length within window

		// The clamps keep itsSeqLen at or below the sequence length, so this branch runs only when
		// the window leaves part of the sequence out.
		if(itsSeqLen < itsOrigSeq.length()){
			trimStart = sStart;
			itsBaseSeq = itsOrigSeq.substring(trimStart - 1, trimStart - 1 + itsSeqLen);
			itsSubStringOffset = trimStart - 1;
		}
		else{
			itsBaseSeq = itsOrigSeq;
			itsSeqLen = itsOrigSeq.length();
			itsSubStringOffset = 0;
		}

		itsSenseStartPos = 0;
		// With the example numbers, the SNP sits at 201 in window coordinates. Sense starts run 0
		// to 206 and antisense starts begin at 197, so sense starts may reach GC_CHECK_LEN past
		// the SNP and antisense starts begin 4 before it.
		itsSenseEndPos = itsSeqSnpLocation + GC_CHECK_LEN - itsSubStringOffset;
		itsAntiSenseStartPos = itsSeqSnpLocation - GC_CHECK_LEN - itsSubStringOffset + 1;
		// Last start at which an oligo of itsMinLen bases still fits in the window.
		itsAntiSenseEndPos = itsSeqLen - (itsMinLen - 1) - 1;
	}

	public void resetPairs(){
	}

	public void resetCounters(){
	}

	protected int findPrimerPairs2() {
		// search for more pairs than requested, trimmed again in genResultData()
		savedMaxOutputPairs = itsMaxOutputPairs;
		itsMaxOutputPairs = MAX_OUTPUT_PAIRS;

		int i, j;
		int senseStart, senseMinLen;
		int antiSenseStart, antiSenseMinLen;
		int maxAmbiguousBasesAllowed;
		int ambiguousBases;
		float sensePenalty;
		int nr = MAX_OUTPUT_PAIRS;

		// Initialise the array for the result
		TPrimerPair.setPrimerMinLen(itsMinLen);
		// Holds one slot more than the kept count, so the shift to nr + 1 still has room at the
		// last kept index. Every slot starts at DISQUALIFY, so any pair that passes the checks
		// beats an empty slot.
		outputPairs = new TPrimerPair[itsMaxOutputPairs + 1];
		for (i = 0; i <= itsMaxOutputPairs; i++) {
			outputPairs[i] = new TPrimerPair(DISQUALIFY);
		}
		TPrimerPair tempPrimerPair = new TPrimerPair();
		TPrimerPair tempPrimerPair2 = new TPrimerPair();
		TPrimerPair tPrimerPair = new TPrimerPair();
		float dimerDG[] = {0f, 0f};

		// when not optimizing Tm, move a margin of 1 from the single primer limits to the pair limit
		if (!optimizeTm) {
			itsSenseDemeritLim -= 1.0f;
			itsAntiSenseDemeritLim -= 1.0f;
			pairDemeritLimit += 1.0f;
		}

		pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;

		// Recomputed from the parameters, so the pair loop uses this value whether or not a SNP is
		// set.
		float tmMismatchWeight = (float)0.999 / primerParams.getMaxTmMismatch();
		maxAmbiguousBasesAllowed = primerParams.getMaxAmpliconN();


		// Initialise counter for number of output pairs of primers
		itsNumOutputPairs = 0;

		int sBuff = senseTopPrimers.length - 1;
		int aBuff = antiSenseTopPrimers.length - 1;
		int prg = 0;
		int maxPairs = sBuff;


		int increments = getProgressIncrement(maxPairs);
		int counter = 0;

		// Progress advances one increment every 100 sense primers. The search stops between sense
		// primers once getContinueSearch turns false.
		for (j = 0; (j < sBuff) && itsSearchPrgModel.getContinueSearch(); j++) {
			counter++;
			if ((counter % 100)  == 0) {
				itsSearchPrgModel.updateCurrentValue(increments);
			}
			senseStart = senseTopPrimers[j].iB;
			senseMinLen = senseTopPrimers[j].iL;
			for (i = 0; i < aBuff; i++) {
				antiSenseStart = antiSenseTopPrimers[i].iB;
				antiSenseMinLen = antiSenseTopPrimers[i].iL;


				// primers of this pair overlap, try next pair
				if (! (senseStart + senseMinLen + itsMinLen + 1 <= antiSenseStart)) {
					failedProdLen++;
					continue;
				}

				// Index itsMaxOutputPairs - 1 is the worst kept slot. Once the list is full, a
				// candidate must beat it as well as the pair limit. The running sum is tested
				// after each penalty, so a failing pair is dropped before the costlier checks.
				float limitPercent = Math.min(pairDemeritLimit, outputPairs[itsMaxOutputPairs - 1].itsDemerit);

				float senseAntiSum = itsSenseDemerit[senseStart][senseMinLen] + itsAntiSenseDemerit[antiSenseStart][antiSenseMinLen];
				float tmDelta = tmMismatchWeight * ( itsTm[senseStart][senseMinLen] - itsTm[antiSenseStart][antiSenseMinLen]);
				tmDelta = tmDelta * tmDelta;
				// add the Tm mismatch penalty to the sense and anti sense demerits
				senseAntiSum += tmDelta;

				// if difference in Tm's for both is excess of maxTmMismatch,
				// try next pair
				if (tmDelta > 1.0f) {
					failedTmMismatch++;
					continue;
				}

				if (senseAntiSum >= limitPercent) {
					continue;
				}

				if (templateMode) {
					int a = 0;
					if (templateOffset + senseStart >= 0) {
						a = senseStart + templateOffset;
					}
					int b = 0;
					// Template coordinates: a negative sense start becomes 0, and the antisense
					// end is clamped to the template range width.
					if (antiSenseStart + itsMinLen + antiSenseMinLen + templateOffset < template.getRangeTo() - template.getRangeFrom()) {
						b = antiSenseStart + itsMinLen + antiSenseMinLen + templateOffset;
					}
					else {
						b = template.getRangeTo() - template.getRangeFrom();
					}

					sensePenalty = structControl.getPairingScore(a, b);
				}
				else {
					sensePenalty = structControl.getPairingScore(senseStart, antiSenseStart + itsMinLen + antiSenseMinLen);
				}

				senseAntiSum += sensePenalty;

				if (sensePenalty >= 1.0f) {
					failedTemplate++;
					continue;
				}

				if (senseAntiSum >= limitPercent) {
					continue;
				}


				// Product length, from the sense start to the antisense 3' end.
				int primerSpacing = antiSenseStart + itsMinLen + antiSenseMinLen - senseStart;

				sensePenalty = calcSpacingPenalty(senseStart, senseMinLen, antiSenseStart, antiSenseMinLen);
				senseAntiSum += sensePenalty;

				if (sensePenalty > 1.0f) {
					failedSnpRegion++;
					continue;
				}

				if (senseAntiSum >= limitPercent) {
					continue;
				}

				if (primerSpacing < minProductLen ||
				    primerSpacing > maxProductLen) {
					failedProdLen++;
					continue;
				}

				float ambiguityPenalty = 0;
				// Only happens for sequences with embedded N (Ambiguous base calls)
				ambiguousBases = howManyAmbiguousBasesBetween(
				    senseStart + senseMinLen,
				    antiSenseStart - 1);
				// When maxAmbiguousBasesAllowed is 0, any N exceeds it, so the division below
				// never sees zero. At the limit the penalty is 0.998. Example: 2 of 4 allowed
				// gives 0.249.
				if (ambiguousBases > 0) {
					if (ambiguousBases > maxAmbiguousBasesAllowed) {
						ambiguityPenalty = DISQUALIFY;
					}
					else { // ambiguousBases <= maxAmbiguous allowed
						float temp = 0.999f * ambiguousBases / maxAmbiguousBasesAllowed;
						ambiguityPenalty += temp * temp;
					}
				} // endif ambiguousbases > 0.

				senseAntiSum += ambiguityPenalty;

				if ((ambiguityPenalty > 1.0f)) {
					failedAmbiguous++;
					continue;
				}

				if (senseAntiSum >= limitPercent) {
					continue;
				}

				float ampliconTm = calcProdTm(senseStart, senseStart + primerSpacing - 1);

				float avgTm;

				// The lower of the two primer Tms is what goes to calcTaOpt.
				if (itsTm[senseStart][senseMinLen] < itsTm[antiSenseStart][antiSenseMinLen]) {
					avgTm = itsTm[senseStart][senseMinLen];
				}
				else {
					avgTm = itsTm[antiSenseStart][antiSenseMinLen];
				}

				float avetopttm = calcTaOpt(avgTm, ampliconTm);
				float demerit;

				if (optimizeTm) {
					demerit = 0.0f;
				}
				else {
					// Counted before squaring, because squaring loses the sign that tells high
					// from low.
					demerit = itsTaWt * (avetopttm - idealTa);
					if (demerit >= 1.0f) {
						failedHighTaOpt++;
					}
					if (demerit <= -1.0f) {
						failedLowTaOpt++;
					}
					demerit *= demerit;
				}

				senseAntiSum += demerit;

				if (demerit >= 1.0f) {
					continue;
				}

				if (senseAntiSum >= limitPercent) {
					continue;
				}

				// Cross dimer check comes last among the pair checks

				dimerDG = calcCrossDimerDG(senseStart, senseMinLen + itsMinLen, antiSenseStart, antiSenseMinLen + itsMinLen);

				float dimerIntrPenalty = itsCrossDimerIntrWt * dimerDG[0];
				dimerIntrPenalty *= dimerIntrPenalty;
				float dimer3EndPenalty = itsCrossDimer3EndWt * dimerDG[1];
				dimer3EndPenalty *= dimer3EndPenalty;

				senseAntiSum += dimerIntrPenalty + dimer3EndPenalty;
				if ( (dimerIntrPenalty > 1.0f) || (dimer3EndPenalty > 1.0f)) {
					failedCrossDimer++;
					continue;
				}

				if(senseAntiSum < limitPercent){

					/* All checks passed, keep this pair */
					tPrimerPair.setTo(senseStart, senseMinLen,
					    antiSenseStart, antiSenseMinLen,
					    senseAntiSum, ambiguousBases, avetopttm, dimerDG[0], dimerDG[1], matchLength, mismatchCount);


					// Add this pair to the list of good pairs
					if (itsMaxOutputPairs == 1) {
						if (tPrimerPair.itsDemerit < outputPairs[0].itsDemerit) {
							outputPairs[0].setTo(tPrimerPair);
							itsNumOutputPairs = 1;
						}
						continue;
					}

					// Simple insertion sort. This stores the list of
					// output pairs in decreasing order of
					// goodness. We compare and insert the new one,
					// checking for duplicates while doing so.
					boolean steadyStateFlag = false;


					// Keeps outputPairs sorted by ascending demerit. The new pair takes the first
					// slot whose pair it beats, and the pair it displaced is carried in
					// tempPrimerPair, moving one slot down on each later step. A new pair that is
					// redundant with a better kept pair is dropped. A kept pair that is redundant
					// with the new, better one is dropped by undoing the count increment.
					for (nr = 0; ( (nr < itsMaxOutputPairs)
					               && (nr < itsNumOutputPairs + 1)); nr++) {

						if (!steadyStateFlag) { // not yet in steady state, just do a normal sort
							if (tPrimerPair.itsDemerit < outputPairs[nr].
							    itsDemerit) {
								steadyStateFlag = true;
								itsNumOutputPairs++;
								tempPrimerPair.setTo(outputPairs[nr]);
								outputPairs[nr].setTo(tPrimerPair);
							}
							else if (tPrimerPair.isRedundant(outputPairs[nr])) {
								break;
							}
						}

						if (steadyStateFlag) { // in steady state, shift things down
							// decrement count of # of output pairs
							// if we have hit duplicate pair
							if (tPrimerPair.isRedundant(tempPrimerPair)) {
								itsNumOutputPairs--;
								break;
							}
							tempPrimerPair2.setTo(outputPairs[nr + 1]);
							outputPairs[nr + 1].setTo(tempPrimerPair);
							tempPrimerPair.setTo(tempPrimerPair2);
						}
					} //for loop
					// itsNumOutputPairs may be > itsMaxOutputPairs if we had to put
					// an output pair at the end of the temp list
					if (itsNumOutputPairs > itsMaxOutputPairs) {
						itsNumOutputPairs = itsMaxOutputPairs;
					}
				}

			}
		}

		return itsNumOutputPairs;
	}

	/**
	 * @return list of primer pairs
	 */
	@Override
	public List genResultData(){

		PrimerPair primerPair;
		int primerNo = 1;
		float penalty = 0f;
		List mutantPrimers = new ArrayList();

		primers = new Primer[itsNumOutputPairs];
		boolean isSNPDesign = GeneralUtils.isSelected(itsSelectedSeqInfo);
		if(itsSnp.getSNPLocation() == Integer.MAX_VALUE){
			isSNPDesign = false;
		}
		boolean endLoop = true;
		for(int i=0;i<itsNumOutputPairs;i++){
			try{
				TPrimerPair tPrimerPair = outputPairs[i];
				primerPair = new PrimerPair();
				primerPair.setPrimerPairNo(primerNo++);
				int senseOligoTempNo = tPrimerPair.iB0;
				int senseOligoLen = tPrimerPair.iL0;
				int antiSenseOligoTempNo = tPrimerPair.iB1;
				int antiSenseOligoLen = tPrimerPair.iL1;
				setSenseProperties(senseOligoTempNo, senseOligoLen, primerPair.getSensePrimer());
				setAntiSenseProperties(antiSenseOligoTempNo, antiSenseOligoLen, primerPair.getAntiSensePrimer());
				penalty = 0;
				// scoreMutantPrimer reads this field for the amplicon Tm, so it must be set before
				// this pair is scored.
				amplicon = itsBaseSeq.substring(primerPair.getSensePrimer().getstartPos() - itsSubStringOffset,
				                                primerPair.getAntiSensePrimer().getstartPos() - itsSubStringOffset);

				// flag 0: the sense primer reaches the SNP, 1: it ends before the SNP
				boolean senseMutant = (primerPair.getSensePrimer().getstartPos()
				                       + primerPair.getSensePrimer().getLength()) >= itsSeqSnpLocation;
				mutantSideFlags.add(new Integer(senseMutant ? 0 : 1));

				// reset failure counters for this primer pair:
				itsFailedHpin = 0;
				itsFailedDimer = 0;

				// Flag 1 equals MODE_SENSE: the sense primer ends before the SNP, so the antisense
				// primer is mutated with the complementary base. Flag 0 mutates the sense primer
				// with the base as given.
				if(isSNPDesign){
					// get(i) matches this pair only if the list was empty when the loop began.
					if(((Integer)mutantSideFlags.get(i)).intValue() == MODE_SENSE){
						senseSide2 = false;

						penalty = scoreMutantPrimer(primerPair.getAntiSensePrimer(), i, MODE_SENSE);
					}
					else if(((Integer)mutantSideFlags.get(i)).intValue() == 0){
						senseSide2 = true;

						penalty = scoreMutantPrimer(primerPair.getSensePrimer(), i, 0);
					}
					// Nothing in this class sets hasRejectedPrimer back to false. Once it is set,
					// a penalty of 1 or more stops this pair and every later pair from being
					// added, while pairs already added stay. An exception score of 100 does not
					// set it.
					if(penalty >= 1.0F){
						if(hasRejectedPrimer == true){ //don't return any pairs across the board if a primer failed
							endLoop = false;
						}
					}
				}

				primerPair.setProdLength(tPrimerPair.getProdLen());
				primerPair.setPairDemerit(tPrimerPair.itsDemerit + penalty);

				// Pair rating: 100 * (1 - sqrt(demerit / limit))
				float percentNotDemerit = (float)(100.0*(1.0-Math.sqrt((tPrimerPair.itsDemerit + penalty)/(pairDemeritLimit + itsSenseDemeritLim))));
				// Formatting then parsing keeps only what oneDecimalFormat prints, so the stored
				// value matches the shown one.
				percentNotDemerit = oneDecimalFormat.parse(oneDecimalFormat.format(percentNotDemerit)).floatValue();
				primerPair.setPairRating(percentNotDemerit);
				primerPair.setStatus(GeneralUtils.statusForPercent(primerPair.getPairRating()));
				primerPair.setProdTaOpt( oneDecimalFormat.parse(oneDecimalFormat.format(tPrimerPair.itsTaOpt)).floatValue());

				float prodTm = calcProdTm(senseOligoTempNo, antiSenseOligoTempNo + itsMinLen + antiSenseOligoLen - 1 );
				primerPair.setProdTm(oneDecimalFormat.parse(oneDecimalFormat.format(prodTm)).floatValue());

				setCrossDimerProps(primerPair, tPrimerPair);

				primerPair.setAmbiguousBases(tPrimerPair.itsAmpliconN);

				if(endLoop == true){
					resultPairs.add(primerPair);
					mutantPrimers.add(primerPair);
				}
			}catch(ParseException px){
				px.printStackTrace();
			}
		}

		if (mutantPrimers.size() < 1) {
			// searchFlag is raised so buildFailureMessage writes a message even when
			// itsNumOutputPairs is above zero.
			setSearchFlag(true);
			buildFailureMessage();
			setSearchFlag(false);

			return mutantPrimers;
		}

		// Order pairs by rating, moving primers and side flags along with them
		if(isSNPDesign == true){
			int rating = 0;
			// Bubble sort by descending rating. Each swap moves the entries in primers,
			// mutantPrimers and mutantSideFlags together, so all three stay aligned by index.
			for(int i = 0;i < mutantPrimers.size() - 1;i++){
				for(int j = 0;j < mutantPrimers.size() - 1 - i;j++){
					if(((PrimerPair)mutantPrimers.get(j)).getPairRating() < ((PrimerPair)mutantPrimers.get(j + 1)).getPairRating()){
						Primer aPrimer = primers[j + 1];
						primers[j + 1] = primers[j];
						primers[j] = aPrimer;

						PrimerPair bPrimerPair = (PrimerPair)mutantPrimers.get(j + 1);
						// Inserting element j + 1 at j, then removing the old element j, now at j
						// + 2, swaps the two.
						mutantPrimers.add(j, bPrimerPair);
						mutantPrimers.remove(j + 1 + 1);

						for(int k = 0;k< mutantSideFlags.size();k++){
							rating = ((Integer)mutantSideFlags.get(j + 1)).intValue();

						}
						mutantSideFlags.add(j, new Integer(rating));
						mutantSideFlags.remove(j + 1 + 1);
					}
				}
			}
		}
		// Trim results to originally-specified number of output pairs
		if(itsNumOutputPairs > savedMaxOutputPairs){
			itsNumOutputPairs = savedMaxOutputPairs;

			if(isSNPDesign == true){


				// Trim number of results in primers array
				Primer acceptablePrimers[] = new Primer[itsNumOutputPairs];

				for (int i = 0; i < itsNumOutputPairs; i++) {
					acceptablePrimers[i] = primers[i];
				}
				primers = acceptablePrimers;

				int i = itsNumOutputPairs;
				while(mutantSideFlags.size() > i){
					mutantSideFlags.remove(i);
				}
			}
			// Trim number of results in primerPairsList
			int i = itsNumOutputPairs;
			while(mutantPrimers.size() > i){
				mutantPrimers.remove(i);
			}
		}
		return mutantPrimers;
	}

	/**
	 * Returns the primer's bases with the SNP base put in at the SNP position;
	 * mode 1 uses the complementary base.
	 */
	private String mutateBase(Primer replacePrimer, int mode){
		String replaceBase = itsSnp.getBase();
		int primerNuc;

		// Mode 1 mutates the antisense primer, so the SNP base is complemented. Bases other than
		// A, T, C and G pass unchanged.
		if(mode == MODE_SENSE){

			if(replaceBase.equals("A")){
				replaceBase = "T";
			}
			else if(replaceBase.equals("T")){
				replaceBase = "A";
			}
			else if(replaceBase.equals("C")){
				replaceBase = "G";
			}
			else if(replaceBase.equals("G")){
				replaceBase = "C";
			}
		}

		StringBuffer aPrimerNuc = new StringBuffer(replacePrimer.getBases());
		int start = replacePrimer.getstartPos();
		// Index of the SNP within the primer, taken as its distance from the primer start.
		if(itsSeqSnpLocation > start){
			primerNuc = itsSeqSnpLocation - start;
		}
		else{
			primerNuc = start - itsSeqSnpLocation;
		}
		aPrimerNuc.replace(primerNuc, primerNuc + 1, replaceBase);
		return aPrimerNuc.toString();
	}

	/**
	 * Scores the primer with the SNP base put in and stores the mutated primer.
	 * Returns its demerit, 1 if it is rejected or 100 on error.
	 */
	protected float scoreMutantPrimer(Primer origPrimer, int currPrimerIndex, int mode){
		String aPrimerNuc = mutateBase(origPrimer, mode);
		Primer mutatedPrimer = new Primer();
		mutatedPrimer.setBases(aPrimerNuc);

		mutatedPrimer.setStartPos(origPrimer.getstartPos());
		int baseLen = aPrimerNuc.length();
		mutatedPrimer.setLength(baseLen);
		itsPosDemerit = 0.0f;
		StringBuffer aPrimerNucStringBuffer = new StringBuffer(aPrimerNuc);

		float totalPen = 0.0f;
		float runLenDemerit,hPin, hPin3End, gCClampDemerit, dg3EndDemerit;
		float dimerPen, dimer3EndPen, tmDemerit, ta_optDemerit;

		// Each early return below gives 1.0 and sets hasRejectedPrimer. Only a primer that passes
		// every check is stored in primers.
		totalPen = DISQUALIFY;
		float ampliconTm = 0f;
		try{
			if (!optimizeTm) {
				ampliconTm = calculateSaltAdjustedTm(amplicon);
			}

			int l = calcRuns(aPrimerNucStringBuffer);
			// a run within the allowed length counts one less
			if (l > 0 && l <= primerParams.getMaxRunLen()) {
				l--;
			}

			mutatedPrimer.setRunLength(l);
			runLenDemerit = itsRunLenWt * l;
			runLenDemerit *= runLenDemerit;

			// Ensure that sequence has GC clamp at 3' end
			float minGC_Clamp = primerParams.getMinGCClamp();
			int num3EndGC = count3EndGC(aPrimerNucStringBuffer.toString());

			// reject the primer if more than 3 G/C are at the 3' end
			if(minGC_Clamp > 0f){
				if (num3EndGC > 3) {
					gCClampDemerit = 1.0f;
					failedSnpRegion++;
					hasRejectedPrimer = true;
					return 1.0f;
				}
				float gc_penal = (minGC_Clamp - num3EndGC) / minGC_Clamp;
				gCClampDemerit = gc_penal < 0.0f ? 0.0f : gc_penal * gc_penal;
			}
			else{
				gCClampDemerit = 0.0f;
			}
			mutatedPrimer.setGCClamp(num3EndGC);

			float gcPercent = calculateGcPercent(aPrimerNucStringBuffer.toString());
			gcPercent = oneDecimalFormat.parse(oneDecimalFormat.format(gcPercent)).floatValue();
			mutatedPrimer.setGCPer(gcPercent);

			BondsDGInfo hairpinInfo = calcHairpinsAndBonds(aPrimerNucStringBuffer);
			hPin = itsHairpinWt * hairpinInfo.itsDgValueInternal;
			hPin *= hPin;

			mutatedPrimer.setHPBond3End(hairpinInfo.itsBondValue3End);
			mutatedPrimer.setHPBondIntr(hairpinInfo.itsBondValueInternal);

			float hpdg3End;
			hpdg3End = hairpinInfo.itsDgValue3End;
			hpdg3End = oneDecimalFormat.parse(oneDecimalFormat.format(hpdg3End)).floatValue();
			mutatedPrimer.setHPDg3End(hpdg3End);

			gcPercent = hairpinInfo.itsDgValueInternal;
			gcPercent = oneDecimalFormat.parse(oneDecimalFormat.format(gcPercent)).floatValue();

			mutatedPrimer.setHPDgIntr(gcPercent);
			hPin3End = its3EndHairpinWt * hairpinInfo.itsDgValue3End;
			hPin3End *= hPin3End;

			if (hPin3End >= 1.0f) {
				itsFailedHpin++;
				hasRejectedPrimer = true;
				return 1.0f;
			}

			BondsDGInfo dimerInfo = calcDimersAndBonds(aPrimerNucStringBuffer);
			dimerPen = itsSelfDimerWt * dimerInfo.itsDgValueInternal;
			dimerPen *= dimerPen;
			mutatedPrimer.setDimerBond3End(dimerInfo.itsBondValue3End);
			mutatedPrimer.setDimerBondIntr(dimerInfo.itsBondValueInternal);
			gcPercent = dimerInfo.itsDgValue3End;

			gcPercent = oneDecimalFormat.parse(oneDecimalFormat.format(gcPercent)).floatValue();
			mutatedPrimer.setDimerDg3End(gcPercent);
			gcPercent = dimerInfo.itsDgValueInternal;
			gcPercent = oneDecimalFormat.parse(oneDecimalFormat.format(gcPercent)).floatValue();
			mutatedPrimer.setDimerDgIntr(gcPercent);
			dimer3EndPen = itsSelf3EndDimerWt * dimerInfo.itsDgValue3End;
			dimer3EndPen *= dimer3EndPen;

			if (dimer3EndPen >= 1.0f) {
				itsFailedDimer++;
				hasRejectedPrimer = true;
				return 1.0f;
			}

			float tm = calculateTmStandard(aPrimerNucStringBuffer.toString());

			tmDemerit = 0f;
			if(optimizeTm){
				this.itsTaDemerit = 0.0f;
				tmDemerit = itsTmWt * ( (tm) - itsIdealTm);
				tmDemerit *= tmDemerit;
			}
			else{
				lastTaOpt = calcTaOpt(tm, ampliconTm);
				// Half the Ta weight applies to a single primer. Example: weight 0.2 with TaOpt 3
				// above ideal gives 0.3^2 = 0.09.
				this.itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2.0f;
				this.itsTaDemerit *= this.itsTaDemerit;
				ta_optDemerit = this.itsTaDemerit;
			}
			mutatedPrimer.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(tm)).floatValue());

			// Uses the ΔG of the last five bases, so the primer needs at least five.
			float dg3Prim = calculateDeltaG(aPrimerNucStringBuffer.substring(aPrimerNucStringBuffer.length() - 5));
			mutatedPrimer.set3EndDg(dg3Prim);
			float auxDG_Lim = primerParams.get3EndDGlimit();

			// ΔG from -4 up gives no demerit, and beyond the limit the primer is rejected. In
			// between, the demerit rises toward 1. Example: limit 9 and ΔG -6.5 give 1 - ((6.5 -
			// 9) / (9 - 4))^2 = 0.75, while -9 gives 1 and is rejected.
			if (Math.abs(dg3Prim) > auxDG_Lim) {
				dg3EndDemerit = 1.0f;
			}
			else if (4.0f + dg3Prim >= 0) {
				dg3EndDemerit = 0.0f;
			}
			else {
				double temp = (Math.abs(dg3Prim) - primerParams.get3EndDGlimit()) / (primerParams.get3EndDGlimit() - 4.0f);
				double temp2 = Math.pow(temp, 2);
				dg3EndDemerit = 1.0f - (float) temp2;
			}
			if (dg3EndDemerit >= 1.0f) {
				failed3EndDG++;
				hasRejectedPrimer = true;
				return 1.0f;
			}

			totalPen = itsPosDemerit + runLenDemerit + gCClampDemerit + hPin + hPin3End + dimerPen + dimer3EndPen + tmDemerit + itsTaDemerit + dg3EndDemerit + 0;
			mutatedPrimer.setDemerit(totalPen);
			primers[currPrimerIndex] = mutatedPrimer;

			// Rated against the antisense single-primer limit, whichever side was mutated.
			float percentNotDemerit = (float)(100.0*(1.0-Math.sqrt(totalPen/itsAntiSenseDemeritLim)));
			percentNotDemerit = oneDecimalFormat.parse(oneDecimalFormat.format(percentNotDemerit)).floatValue();
			mutatedPrimer.setRating(percentNotDemerit);

			return totalPen;
		} catch (Exception e) {
			e.printStackTrace();
			// 100 passes every rejection threshold, so callers treat an error like a rejected
			// primer.
			return 100.0f;
		}
	}

	/**
	 * Longest run of G or C within the last five bases of the sequence.
	 */
	public int count3EndGC(String sequence){
		int gcLen = 3;
		int end = 5;
		int maxSoFar = 0;
		int last = sequence.length() - 1;
		int count = 0;

		// Walks back over the last five bases, counting only uppercase C and G. Example: a
		// sequence ending in TGCGA gives 3. Sequences shorter than five bases make charAt throw.
		for (int i = last; i > last - end; i--) {
			char base = sequence.charAt(i);
			if (base != 'C' && base != 'G') {
				if (count > maxSoFar) {
					maxSoFar = count;
				}
				count = 0;
			}
			else {
				count++;
			}
		}
		if (count > maxSoFar) {
			maxSoFar = count;
		}

		return maxSoFar;
	}

	@Override
	protected float evaluateSense(int senseSideMargin, int primerLengthVariation) {
		// demerit returned for rejected oligos
		float gCClampDemerit, demerit, dg3EndDemerit;
		float runLenDemerit, hPin, hPin3End;
		float dimerPen, dimer3EndPen, tmDemerit;
		float structDemerit = 0.0f;

		float ampliconTm = 0f;

		tmDemerit = 0f;
		demerit = DISQUALIFY;

		// In template mode, the sense side accepts only the oligo at margin 0 whose length spans
		// the template.
		if (templateMode && senseSide) {
			if (senseSideMargin != 0 || primerLengthVariation != templateLen - itsMinLen) {
				return demerit;
			}
		}
		try{
			if( !( (senseSideMargin + itsMinLen + primerLengthVariation)  <=  itsSeqLen)){
				return demerit;
			}

			if (!optimizeTm) {
				if (itsOligoSearchLocation == 6) {
					ampliconTm = calcProdTm(senseSideMargin, itsSeqLen-1);
				}
				else {
					// The amplicon Tm is estimated from at most minProductLen bases, starting at
					// this oligo.
					int ll = Math.min(minProductLen, itsSeqLen - 1);
					// amplicon range for calculateSaltAdjustedTm()
					String temp2 = itsBaseSeq.substring(senseSideMargin, senseSideMargin + ll);
					ampliconTm = calculateSaltAdjustedTm(temp2);
				}
			}

			// Check primer against each constraint
			// Does this oligo overlap an excluded region?
			if (itsAvoidRegions.isInAvoidedRegion(senseSideMargin, primerLengthVariation)) {
				return demerit;
			}

			// If ambiguity codes in this oligo then reject it
			if (itsHasAmbiguousBase[senseSideMargin][primerLengthVariation]) {
				itsFailedAmbig++;
				return demerit;
			}

			int px = itsMinLen + primerLengthVariation;

			// Position demerit only for search locations 6 and 1
			if ( (itsOligoSearchLocation == 6)
			     || (itsOligoSearchLocation == 1)) {
				itsPosDemerit = itsPosWt * senseSideMargin;
				itsPosDemerit *= itsPosDemerit;
			}
			else {
				itsPosDemerit = 0.0f;
			}
			if (itsPosDemerit >= 1.0f) {
				itsFailedPos++;
				return demerit;
			}

			int l = itsRunLen[senseSideMargin][primerLengthVariation];

			// a run within the allowed length counts one less
			if (l > 0 && l <= primerParams.getMaxRunLen()){
				l--;
			}

			runLenDemerit = itsRunLenWt * l;
			runLenDemerit *= runLenDemerit;

			if (runLenDemerit >= 1.0f) {
				itsFailedRun++;
				return demerit;
			}

			// Ensure that sequence has GC clamp at 3' end
			float minGC_Clamp = primerParams.getMinGCClamp();
			if (minGC_Clamp > 0.0f) {
				// More than 3 G/C at the 3' end always rejects, and 1.1 ensures the 1.0 test
				// catches it.
				if (calculateGCAt3EndForSP(px + senseSideMargin - 1) > 3) {
					gCClampDemerit = 1.1f;
				}
				else {
					float temp = (minGC_Clamp -
					              itsSeqGCStrengthForSP[px + senseSideMargin - 1]) /
					             minGC_Clamp;
					gCClampDemerit = temp < 0.0f ? 0.0f : temp * temp;
				}
			}
			else {
				if (calculateGCAt3EndForSP(px + senseSideMargin - 1) > 3) {
					gCClampDemerit = 1.1f;
				}
				else {
					gCClampDemerit = 0.0f;
				}
			}
			if (gCClampDemerit >= 1.0f) {
				itsFailedGCClamp++;
				return demerit;
			}

			hPin = itsHairpinWt * itsSenseHPInternalDG[senseSideMargin][primerLengthVariation];
			hPin *= hPin;
			hPin3End = its3EndHairpinWt * itsSenseHP3EndDG[senseSideMargin][primerLengthVariation];
			hPin3End *= hPin3End;

			if (hPin >= 1.0f || hPin3End >= 1.0f) {
				itsFailedHpin++;
				return demerit;
			}

			dimerPen = itsSelfDimerWt * itsSenseDimerInternalDG[senseSideMargin][primerLengthVariation];
			dimerPen *= dimerPen;
			dimer3EndPen = itsSelf3EndDimerWt * itsSenseDimer3EndDG[senseSideMargin][primerLengthVariation];
			dimer3EndPen *= dimer3EndPen;

			if (dimerPen >= 1.0f || dimer3EndPen >= 1.0f) {
				itsFailedDimer++;
				return demerit;
			}

			itsTm[senseSideMargin][primerLengthVariation] = calcTm(senseSideMargin, senseSideMargin + px - 1);

			tmDemerit = 0f;
			if(optimizeTm){
				itsTaDemerit = 0.0f;
				tmDemerit= itsTmWt * (itsTm[senseSideMargin][primerLengthVariation] - itsIdealTm);

				if (tmDemerit >= 1.0f) {
					itsFailedHiTm++;
				}

				if (tmDemerit <= -1.0f) {
					itsFailedLoTm++;
				}

				tmDemerit *= tmDemerit;
			}
			else{
				lastTaOpt = calcTaOpt(itsTm[senseSideMargin][primerLengthVariation], ampliconTm);
				itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2.0f;

				if (itsTaDemerit >= 1.0f) {
					itsFailedHiTa++;
				}
				if (itsTaDemerit <= -1.0f) {
					itsFailedLoTa++;
				}

				itsTaDemerit *= itsTaDemerit;
				itsSenseTaOptDemerit[senseSideMargin][primerLengthVariation] = itsTaDemerit;
			}

			// Takes the ΔG over the last GC_CHECK_LEN bases of the oligo.
			itsOligo3EndDG[senseSideMargin][primerLengthVariation] = calcDG(senseSideMargin + px -
				                           GC_CHECK_LEN,
				                           senseSideMargin + px - 1);
			float auxDG_Lim = primerParams.get3EndDGlimit();

			if (Math.abs(itsOligo3EndDG[senseSideMargin][primerLengthVariation]) > auxDG_Lim) {
				dg3EndDemerit = 1.0f;
			}
			else if (4.0f + itsOligo3EndDG[senseSideMargin][primerLengthVariation] >= 0) {
				dg3EndDemerit = 0.0f;
			}
			else {
				double temp = (Math.abs(itsOligo3EndDG[senseSideMargin][primerLengthVariation]) -
				               primerParams.get3EndDGlimit()) /
				              (primerParams.get3EndDGlimit() - 4.0f);
				double temp2 = Math.pow(temp, 2);
				dg3EndDemerit = 1.0f - (float) temp2;
			}
			if (dg3EndDemerit >= 1.0f) {
				failed3EndDG++;
				return demerit;
			}

			// optimizeTm leaves one of these at 0. An oligo that fails here falls through to
			// return DISQUALIFY without any counter.
			if ( (tmDemerit < 1.0f) && (itsTaDemerit < 1.0f)) {
				if (templateMode) {
					if (templateOffset + senseSideMargin >= 0 && (templateOffset + senseSideMargin + primerLengthVariation + itsMinLen < template.getRangeTo()) && (templateOffset + senseSideMargin + primerLengthVariation + itsMinLen + 1 < template.getRangeTo() - template.getRangeFrom() )) {
						structDemerit = structControl.getStructurePenalty(senseSideMargin + templateOffset, primerLengthVariation, true);
					}
					else if ( (templateOffset + senseSideMargin + itsMinLen + primerLengthVariation >= 0)
					          && (templateOffset + senseSideMargin + primerLengthVariation + itsMinLen < template.getRangeTo())
					          && (templateOffset + senseSideMargin + primerLengthVariation + itsMinLen + 1 < template.getRangeTo() - template.getRangeFrom() )) {
						structDemerit = structControl.getStructurePenalty(0, primerLengthVariation, true);
					}
				}
				else {
					structDemerit = structControl.getStructurePenalty(senseSideMargin, primerLengthVariation, true);
				}
				if (structDemerit >= 1.0f) {
					failedSecStruct++;
					return demerit;
				}

				demerit = itsPosDemerit + runLenDemerit +
				          gCClampDemerit + hPin + hPin3End +
				          dimerPen + dimer3EndPen + tmDemerit + itsTaDemerit + dg3EndDemerit + structDemerit;
				itsNumSense ++;
				return demerit;
			}
		} catch(Exception e){
			e.printStackTrace();
			return 100.0f;
		}
		return demerit;
	}

	/**
	 * Calculates penalty for spacing between primer and snp
	 * @param senseStart      start of the sense primer
	 * @param senseLen        length variation of the sense primer
	 * @param antiSenseStart  start of the antisense primer
	 * @param antiSenseLen    length variation of the antisense primer
	 * @return the penalty, 0 if no SNP is set
	 */
	public float calcSpacingPenalty(int senseStart, int senseLen, int antiSenseStart, int antiSenseLen) {
		float penalty = DISQUALIFY;

		if (itsSeqSnpLocation == Integer.MAX_VALUE) {
			return 0f;
		}

		int spacing = calcSnpSpacing(senseStart, senseLen, antiSenseStart, antiSenseLen);

		if (spacing != -1) {
			// Example: spacing 1 gives 0.00998 and spacing 4 gives 0.160. With no spacing in
			// range, DISQUALIFY is returned.
			float temp = 0.0999f * spacing;
			temp *= temp;
			penalty = temp;
		}

		return penalty;
	}

	@Override
	protected int buildPairs(){
		findPrimerPairs2();
		return itsNumOutputPairs;
	}

	public boolean isSenseSide(){
		return senseSide2;
	}

	/**
	 * Generates a message explaining why primers could
	 * not be designed.
	 */
	protected boolean buildFailureMessage() {

		StringBuffer message = new StringBuffer();

		// The message is built only when no pairs were kept or a search is running. During a
		// search the message starts with a fixed prefix.
		if (! (itsNumOutputPairs < 1) || searchFlag) {
			if (searchFlag) { // set error msg for during a search
				message = new StringBuffer(" No mutant primers found:  ");
			}
			else { // pairs were found, nothing to report
				return true;
			}
		}

		// internal oligo failure statistics:
		int numInternalOligoFailures = failedSnpRegion + itsFailedHpin + itsFailedDimer;

		// Generates the message when there is at least one internal failure:
		if (numInternalOligoFailures > 0) {
			message.append(integerFormat.format(numInternalOligoFailures));
			message.append(" rejected (");
			if (failedSnpRegion > 0) {
				message.append("  Primer-SNP spacing: ");
				message.append(oneDecimalFormat.format(failedSnpRegion));
			}
			if (itsFailedHpin > 0) {
				message.append("  Hairpin: ");
				message.append(oneDecimalFormat.format(itsFailedHpin));
			}
			if (itsFailedDimer > 0) {
				message.append("  Dimer: ");
				message.append(oneDecimalFormat.format(itsFailedDimer));
			}
			message.append(" )");
		}

		setErrorMsg(message.toString());

		return false;
	}
}
