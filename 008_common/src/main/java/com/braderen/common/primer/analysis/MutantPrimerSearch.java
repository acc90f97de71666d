/*
 * Searches a DNA sequence for a primer pair in which one primer sits next to a SNP, then rescores
 * that primer with the SNP base put in. search() sets the search window through
 * calculateSearchPositions, prepares the base-class tables and calls select() when the range and
 * pairs are valid. evaluateSense and evaluateAntiSense score each oligo into demerit arrays, and
 * selectCandidates keeps the best of each strand by insertion sort before runPairSearch calls
 * searchPairs to pair them with a SNP-distance demerit. genResultData rescores the mutant primer
 * of each pair, rates, sorts and trims the pairs, keeping the primers array and flags list aligned
 * with the results. setTemplateQuery sets mutatedSeqUsed and the BP range, which restrictToBpRange
 * and scoreMutantPrimer then read.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.exon.control.PermissiveExonControl;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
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

public class MutantPrimerSearch extends PrimerSearchBase {

	/**
	 * This variable determines distance between end of the mutant primer and the SNPs at right-side of the given input
	 */
	public final int snpEndWindow = 5;
	/**
	 * searchPairs raises the output limit to this value so that more pairs survive for mutant
	 * rescoring; genResultData later cuts the list back to the user's count.
	 */
	public final int maxPairsSearch = 51;
	public final int modeSenseOnly = 1;
	public final int modeDefault = 2;
	/**
	 * Longest G/C run allowed among the last five bases of a mutant primer; a longer run fails it
	 * outright in scoreMutantPrimer.
	 */
	public final int maxRepeats = 3;
	public final int modeNone = 0;
	public final int modeAntiSense = 1;
	protected int primerCount = 1;
	/**
	 * The original sequence with the SNP base written at the 1-based SNP location, built by
	 * setTemplateQuery; stays empty when no SNP is set.
	 */
	protected String mutatedSeq = "";
	/**
	 * True when the query primer was found only in the mutated sequence; restrictToBpRange then
	 * cuts from mutatedSeq, scoreMutantPrimer rescoring uses original bases, and genResultData
	 * swaps primers.
	 */
	protected boolean mutatedSeqUsed = false;
	/**
	 * Count of oligos outside the GC% window; reset in template-range mode and reported by
	 * genSearchErrStr.
	 */
	protected int failedGcPercent;

	/**
	 * Bases from the sense primer start up to the antisense primer start of the pair being handled
	 * in genResultData; scoreMutantPrimer derives the minimum Ta from it.
	 */
	private String senseBases;

	/**
	 * Set to 0.999 divided by the maximum Tm mismatch whenever a SNP location is set.
	 */
	private float snpDemeritWeight = 0;

	/**
	 * One Integer per result pair: 0 when the sense primer reaches the SNP and carries the mutant
	 * base, 1 when the antisense primer does; sorting and trimming keep it aligned with the
	 * results.
	 */
	private List flags = new ArrayList();

	private int pairCount = 0;

	/**
	 * The output count requested by the user, saved before searchPairs raises itsMaxOutputPairs.
	 */
	private int savedMaxOutputPairs;
	/**
	 * Set when a mutant primer fails a hard check in scoreMutantPrimer; genResultData then drops
	 * pairs whose mutant demerit reaches 1.
	 */
	private boolean snpPrimerFailed = false;
	/**
	 * True when the last mutant primer scored was the sense primer.
	 */
	private boolean senseStrand;
	/**
	 * Mutant primers indexed like the result pairs; scoreMutantPrimer stores each one at the
	 * pair's index.
	 */
	private Primer[] primers;
	/**
	 * When true, prepareSnpRange takes its bounds from the primer parameters' BP range instead of
	 * the SNP position plus or minus snpWindow.
	 */
	private boolean useRangeFromCc;

	public List getFlags() {
		return flags;
	}

	public Primer[] getPrimers() {
		return primers;
	}

	public MutantPrimerSearch(final String ori_seq, final Snp snp, final SearchProgressModel itsSearchPrgModel, final PrimerParameters primerParams, final ReactionConditions reacConds,
														final SelectedSeqInfo selectedSeqInfo, final AvoidRegions avoidRegions, TemplateStruct templateStruct) {
		super(ori_seq, snp, itsSearchPrgModel, primerParams, reacConds, selectedSeqInfo, avoidRegions, templateStruct);
		// Integer.MAX_VALUE marks "no SNP"; with a maximum Tm mismatch of 5 the weight becomes
		// about 0.2.
		if (itsSeqSnpLocation != Integer.MAX_VALUE) {
			snpDemeritWeight = 0.999F / this.primerParams.getMaxTmMismatch();
		}
	}
	public MutantPrimerSearch(final String ori_seq, final Snp snp, final SearchProgressModel itsSearchPrgModel, final PrimerParameters primerParams, final ReactionConditions reacConds,
														final SelectedSeqInfo selectedSeqInfo, final AvoidRegions avoidRegions, TemplateStruct templateStruct, String t_name) {
		super(ori_seq, snp, itsSearchPrgModel, primerParams, reacConds, selectedSeqInfo, avoidRegions, templateStruct, t_name);
		// Same setup as the other constructor; t_name goes only to the base class.
		if (itsSeqSnpLocation != Integer.MAX_VALUE) {
			snpDemeritWeight = 0.999F / this.primerParams.getMaxTmMismatch();
		}
	}

	/**
	 * Overrides Base class
	 *
	 * In mutant Primer search: Search start & end positions are set so that mutant primer would be on right side
	 * from the given input at least for 5 bases
     **/
	@Override
	protected int calculateSearchPositions() {
		// Picks the search window from the search location (0 whole sequence, 1 sense range, 2 SNP
		// window, 5 BP range) and then checks the lengths; each failure records a message and
		// returns the running error count, so callers test for zero.
		itsSenseStartPos = 0;
		// Both minimum-length primers must fit, so with itsMinLen 18 at least 36 bases are needed.
		if (itsOrigSeqLen < 2 * itsMinLen) {
			setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsOrigSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
			return (itsNumErrorMsgs);
		}
		switch (itsOligoSearchLocation) {
			case 0:
				useWholeSequence();
				break;
			case 1:
				useSenseRangeOnly();
				break;
			case 2:
				// With no SNP set the plain flank range is used; otherwise the window is built
				// around the SNP.
				switch (itsSeqSnpLocation) {
					case Integer.MAX_VALUE:
						useSnpFlankRange();
						break;
					default:
						prepareSnpRange();
						break;
				}
				break;
			case 5:
				restrictToBpRange();
				break;
			default:
				break;
		}
		// After narrowing, itsSeqLen is the length of the searched window and must still hold both
		// minimum primers.
		if (itsSeqLen < 2 * itsMinLen) {
			setErrorMsg(PrimerBundle.getValue("SEARCH_RANGE_SMALL1") + itsSeqLen + PrimerBundle.getValue("SEARCH_RANGE_SMALL2"));
			return (itsNumErrorMsgs);
		}
		// Location 5 gets a message that points at the user's BP range instead of the product
		// length alone.
		if (itsSeqLen < minProductLen) {
			if (primerParams.getSearchLocation() == 5) {
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
			} else {
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
			}
			return (itsNumErrorMsgs);
		}
		// Counts are inclusive, so start 0 and end 10 give 11 start positions; an end below the
		// start leaves none.
		itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
		if (itsNumSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
			return (itsNumErrorMsgs);
		}
		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		if (itsNumAntiSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
			return (itsNumErrorMsgs);
		}
		// Buffers cover every start position from 0 through the end position.
		itsSenseOligoBufLen = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		return (itsNumErrorMsgs);
	}

	/**
	 * @return the distance of the pair to the SNP when it lies within the SNP end window, otherwise -1
     */
	protected int findSnpWindowOffset(int pos, int len, int rightEndPos, int leftStartPos) {
		// Converts the SNP location into substring coordinates. The first test accepts a left
		// oligo whose end (pos plus itsMinLen plus len) lies 1 to 4 bases past the SNP, and it
		// wins over the second test. The second accepts a rightEndPos (the antisense start when
		// called from snpDemerit) lying 1 to 4 bases before the SNP. Example: SNP at 100, pos 80,
		// itsMinLen 18, len 4 gives an end of 102 and an offset of 2.
		int rightStartPos = itsSeqSnpLocation - itsSubStringOffset;
		int snpOffset = -1;
		// len is for left oligo

		if ((pos + itsMinLen + len - rightStartPos < snpEndWindow) && (pos + itsMinLen + len - rightStartPos > 0)) {
			// bases from the end of the left oligo past the SNP position
			snpOffset = pos + itsMinLen + len - rightStartPos;
		} else if (((rightStartPos - rightEndPos < snpEndWindow) && (rightStartPos - rightEndPos > 0))) {
			snpOffset = rightStartPos - rightEndPos;
		}

		return (snpOffset);
	}

	/**
	 * Called for search location 2 when a SNP is set. Calculates start and end points for search
	 */
	protected void prepareSnpRange() {
		// The window is the SNP plus or minus snpWindow, clamped to 1 and the sequence length
		// (1-based, inclusive). Example: SNP 300, snpWindow 250 and a sequence of 1000 give
		// 50..550, so itsSeqLen is 501.
		int bpStartRange = 0, bpEndRange = 0;
		if (useRangeFromCc) {
			bpStartRange = primerParams.getBPStartRange();
		} else {
			bpStartRange = Math.max(itsSeqSnpLocation - snpWindow, 1);
		}
		int snpEndPoint = itsSeqSnpLocation + snpWindow;

		if (useRangeFromCc) {
			bpEndRange = primerParams.getBPEndRange();
		} else {
			bpEndRange = Math.min(snpEndPoint, itsOrigSeq.length());
		}
		itsSeqLen = bpEndRange - bpStartRange + 1;
		// When the window is shorter than the sequence, the substring is taken and offset
		// bpStartRange - 1 is kept, so a substring index plus the offset gives the 0-based index
		// in the original.
		if (itsSeqLen < itsOrigSeq.length()) {
			itsBaseSeq = itsOrigSeq.substring(bpStartRange - 1, bpStartRange - 1 + itsSeqLen);
			itsSubStringOffset = bpStartRange - 1;
		} else {
			itsBaseSeq = itsOrigSeq;
			itsSeqLen = itsOrigSeq.length();
			itsSubStringOffset = 0;
		}
		itsSenseStartPos = 0;
		// positions are relative to the substring, so the SNP location is shifted by its substring offset
		itsSenseEndPos = itsSeqSnpLocation + snpEndWindow - itsSubStringOffset;

		itsAntiSenseStartPos = (itsSeqSnpLocation) - snpEndWindow - itsSubStringOffset + 1;
		// Last antisense start where a minimum-length oligo still fits: 501 bases and itsMinLen 18
		// give 483.
		itsAntiSenseEndPos = itsSeqLen - (itsMinLen - 1) - 1; // -1 is for adjustment since the results of substring methods
		// start from zero

	}


	/**
	 * Empty extension points; subclasses may override them.
	 */
	public void hookBeforeSearch() {}

	public void hookAfterSearch() {}

	/**
	 * Pairs the sense and antisense candidates and keeps the best pairs
	 */
	protected int searchPairs() {
		// Keeps the user's count and widens the list to maxPairsSearch. outputPairs gets one extra
		// slot for the pair shifted off the end during insertion, and every slot starts at 99.9 so
		// any real pair sorts ahead of it.
		savedMaxOutputPairs = itsMaxOutputPairs;
		itsMaxOutputPairs = maxPairsSearch;
		int k;
		TPrimerPair.setPrimerMinLen(itsMinLen);
		outputPairs = new TPrimerPair[itsMaxOutputPairs + 1];
		for (k = 0; k <= itsMaxOutputPairs; k++) {
			outputPairs[k] = new TPrimerPair(99.9F);
		}
		TPrimerPair boutputPairs = new TPrimerPair();
		TPrimerPair coutputPairs = new TPrimerPair();
		TPrimerPair doutputPairs = new TPrimerPair();

		int jdx, prodLen, numAmbig;
		float minS, scoreS, senseTADemerit, pairS, pairA, pairDemerit,
				secTerm_3PrimeSense, intrinsicTerm, cross3EndTerm, tmTerm, pairTaOpt;
		float[] crossDG = {0, 0};
		// With Ta optimisation on, 1 is moved from each strand limit into demeritSum, which is the
		// bound every pair must beat and later the rating denominator; limits of 5 and 5 become 4
		// and 4, and demeritSum grows by 9.
		if (!skipTaOpt) {
			itsSenseDemeritLim -= 1.0F;
			itsAntiSenseDemeritLim -= 1.0F;
			demeritSum += 1.0F;
		}
		demeritSum += itsSenseDemeritLim + itsAntiSenseDemeritLim;
		// Scales the Tm difference so that a difference equal to the maximum mismatch gives tmTerm
		// of about 0.998; anything larger exceeds 1 and fails.
		float factor = 0.999F / primerParams.getMaxTmMismatch();
		int maxNumAmbig = primerParams.getMaxAmpliconN();
		itsNumOutputPairs = 0;
		int maxNumSense = senseCandidates.length - 1; // the last slot is only used by the insertion sort
		int maxNumAntiSense = antiSenseCandidates.length - 1;
		int numPairThisBand = 0;
		int progressDelta = countProgressUnits(maxNumSense);

		// Allocated here only when search() did not already set it up.
		if (siteFlags == null) siteFlags = new int[itsSeqLen];

		// Every sense candidate is tried against every antisense candidate; progress moves every
		// 100 sense candidates, and clearing continueSearch stops the search early.
		for (int tried = 0; tried < maxNumSense; tried++) {
			if (!(itsSearchPrgModel.getContinueSearch())) {
				break;
			}
			if ((tried + 1) % 100 == 0) {
				itsSearchPrgModel.updateCurrentValue(progressDelta);
			}
			int senseBase = senseCandidates[tried].iB;
			int senseLen = senseCandidates[tried].iL;

			// pairing in antisense strand
			for (jdx = 0; jdx < maxNumAntiSense; jdx++) {
				int antiSenseBase = antiSenseCandidates[jdx].iB;
				int antiSenseLen = antiSenseCandidates[jdx].iL;
				// The antisense start must leave at least one free base after the sense oligo:
				// sense 10, senseLen 2 and itsMinLen 18 end at 30, so the antisense start must be
				// 31 or more.
				if ((senseBase + senseLen + itsMinLen + 1) >
						(antiSenseBase)) {
					skippedPairs++;
					continue;
				}
				// Once the list is full, the worst kept pair sets the bar, so only pairs that
				// would enter the list are scored further.
				minS = Math.min(demeritSum, outputPairs[itsMaxOutputPairs - 1].itsDemerit);
				// Each term below is a squared, weighted deviation; a term reaching 1 rejects the
				// pair, and after each addition the pair goes on only if its running total still
				// beats minS, so the cheaper checks run first.
				pairS = itsSenseDemerit[senseBase][senseLen] + itsAntiSenseDemerit[antiSenseBase][antiSenseLen];
				pairA = factor * (itsTm[senseBase][senseLen] - itsTm[antiSenseBase][antiSenseLen]);
				tmTerm = pairA * pairA;
				scoreS = pairS + tmTerm;
				if (tmTerm > 1) {
					failedTmSq++;
					continue;
				}
				if (scoreS < minS) {
					float snpWeight;
					// In template-range mode the amplicon ends are moved into template coordinates
					// by rangeOffset and clamped to 0 and the range length before SNP scoring.
					if (useTemplateRange) {
						int snpTemplateFrom, snpTemplateTo;
						if (rangeOffset + senseBase >= 0) {
							snpTemplateFrom = senseBase + rangeOffset;
						} else {
							snpTemplateFrom = 0;
						}
						if (antiSenseBase + itsMinLen + antiSenseLen + rangeOffset <
								templateRange.getRangeTo() - templateRange.getRangeFrom()) {
							snpTemplateTo = antiSenseBase + itsMinLen + antiSenseLen + rangeOffset;
						} else {
							snpTemplateTo = templateRange.getRangeTo() - templateRange.getRangeFrom();
						}
						snpWeight = snpScorer.scoreAmplicon(snpTemplateFrom, snpTemplateTo);
					} else {
						snpWeight = snpScorer.scoreAmplicon(senseBase, antiSenseBase + itsMinLen + antiSenseLen);
					}
					scoreS += snpWeight;
					if (snpWeight >= 1) {
						failedAmplicon++;
						continue;
					}
					if (scoreS < minS) {
						// Product length runs from the sense start to the antisense end: sense 10,
						// antisense 200, antiSenseLen 2 and itsMinLen 18 give 220 - 10 = 210.
						prodLen = antiSenseBase + itsMinLen + antiSenseLen - senseBase;
						// check whether the pair lies within the SNP window
						float snpCrossDemerit = snpDemerit(senseBase, senseLen, antiSenseBase, antiSenseLen);

						// Outside the SNP window the demerit is 99.9 and the pair fails; without a
						// SNP it adds 0.
						pairDemerit = scoreS + snpCrossDemerit;
						if (snpCrossDemerit > (float) 1) {
							failedCrossDemerit++;
							continue;
						}
						if (pairDemerit < minS) {
							// The product must lie between the minimum product length and
							// snpWindow; other lengths count as skipped.
							if ((prodLen >= minProductLen) && (prodLen <= snpWindow)) {
								// No ambiguous bases between the primers adds 0, more than the
								// maximum adds 99.9 (reject), otherwise the squared fraction is
								// added: 2 of 4 gives about 0.25.
								numAmbig = howManyAmbiguousBasesBetween(senseBase + senseLen, antiSenseBase - 1);
								if (numAmbig <= 0) {
									secTerm_3PrimeSense = 0.0F;
								} else if (numAmbig > maxNumAmbig) {
									secTerm_3PrimeSense = 99.9F;
								} else {
									pairA = (0.999F * numAmbig) / maxNumAmbig;
									secTerm_3PrimeSense = pairA * pairA;
								}

								pairDemerit = pairDemerit + secTerm_3PrimeSense;
								if (secTerm_3PrimeSense > (float) 1) {
									failedAmbigCount++;
									continue;
								}
								if (pairDemerit < minS) {
									// pairS is reused for the product Tm; the optimal Ta comes
									// from the lower primer Tm and that product Tm.
									pairS = calcProdTm(senseBase, senseBase + prodLen - 1);
									//calculate optimal annealing temperature for the pair
									float tmMin = Math.min(itsTm[senseBase][senseLen], itsTm[antiSenseBase][antiSenseLen]);
									pairTaOpt = calcTaOpt(tmMin, pairS);
									if (skipTaOpt) {
										senseTADemerit = 0;
									} else {
										senseTADemerit = itsTaWt * (pairTaOpt - targetTa);

										// Ta failures are counted by sign before squaring; a
										// squared term of 1 or more fails the check below without
										// a separate counter.
										if (senseTADemerit >= 1) {
											failedTaHigh++;
										}
										if (senseTADemerit <= -1) {
											failedTaLow++;
										}
										senseTADemerit *= senseTADemerit;
									}

									pairDemerit = pairDemerit + senseTADemerit;
									if ((senseTADemerit < (float) 1) && (pairDemerit < minS)) {
										// Lengths are passed as full lengths; index 0 is the
										// internal cross-dimer dG and index 1 the 3'-end one.
										crossDG = calcCrossDimerDG(senseBase, itsMinLen + senseLen, antiSenseBase, itsMinLen + antiSenseLen);
										intrinsicTerm = itsCrossDimerIntrWt * crossDG[0];
										intrinsicTerm = intrinsicTerm * intrinsicTerm;
										cross3EndTerm = itsCrossDimer3EndWt * crossDG[1];
										cross3EndTerm = cross3EndTerm * cross3EndTerm;
										pairDemerit = pairDemerit + intrinsicTerm + cross3EndTerm;
										if ((intrinsicTerm > (float) 1) || (cross3EndTerm > (float) 1)) {
											failedIntrCross++;
											continue;
										}
										if (pairDemerit < minS) {
											// Exon checks work in original-sequence coordinates
											// and full lengths; the pair is skipped when both
											// primers are refused or when the pair as a whole is
											// rejected.
											if (!exonControl.acceptsPrimer(itsSubStringOffset + senseBase, senseLen + itsMinLen, true, siteFlags[senseBase])
													&& !exonControl.acceptsPrimer(itsSubStringOffset + antiSenseBase, antiSenseLen + itsMinLen, false, siteFlags[antiSenseBase])) {
												redundantPairs++;
												continue;
											}
											if (exonControl.rejectsPair(itsSubStringOffset + senseBase, senseLen + itsMinLen, itsSubStringOffset + antiSenseBase, antiSenseLen + itsMinLen)) {
												redundantPairs++;
												continue;
											}
											coutputPairs.setTo(senseBase, senseLen, antiSenseBase, antiSenseLen, pairDemerit, numAmbig, pairTaOpt,
													crossDG[0], crossDG[1], antiSenseBetweenBases, ambigAntiBetweenBases);
											// With a single slot the pair simply replaces a worse
											// one.
											if (itsMaxOutputPairs == 1) {
												if (coutputPairs.itsDemerit < (outputPairs[0].itsDemerit)) {
													outputPairs[0].setTo(coutputPairs);
													itsNumOutputPairs = 1;
												}
											} else {
												// Inserts into the sorted list. Before a slot is
												// found, an equal or better kept pair that is
												// redundant with the candidate stops the insertion.
												// After insertion the displaced pairs move down one
												// slot through boutputPairs and doutputPairs. The
												// first displaced pair that is redundant with the
												// candidate is dropped, which undoes the count
												// increase and closes the gap there.
												numPairThisBand = 0;

												for (int slot = 0; (slot < itsMaxOutputPairs) && (slot < itsNumOutputPairs + 1); slot++) {
													if (numPairThisBand == 0) {
														if (coutputPairs.itsDemerit < outputPairs[slot].itsDemerit) {
															numPairThisBand = 1;
															itsNumOutputPairs++; //because new value was inserted
															boutputPairs.setTo(outputPairs[slot]);
															outputPairs[slot].setTo(coutputPairs);
														} else if (coutputPairs.isRedundant(outputPairs[slot])) {
															break;
														}
													}
													if (numPairThisBand != 0) {
														if (coutputPairs.isRedundant(boutputPairs)) {
															itsNumOutputPairs--;
															break;
														}
														doutputPairs.setTo(outputPairs[slot + 1]);
														outputPairs[slot + 1].setTo(boutputPairs);
														boutputPairs.setTo(doutputPairs);
													}
												}
											}
											// The count may pass the limit after an insertion into
											// a full list; it is capped here.
											if (itsNumOutputPairs > itsMaxOutputPairs) {
												itsNumOutputPairs = itsMaxOutputPairs;
											}
										}
									}
								}
							} else {
								skippedPairs++;
							}
						}
					}
				}
			}
		}


		return (this.itsNumOutputPairs);
	}


	/**
	 * Collects the results in structured way
	 */
	@Override
	public List genResultData() {
		// Once a failing mutant primer clears allPass, the current pair and every later pair are
		// left out of the results.
		boolean allPass = true;
		int pairNo = 1;
		float mPrimerPairDemerit = 0;
		PrimerPair pairOut;
		TPrimerPair rawPair;
		List results = new ArrayList();
		int idx;
		// Sized to the number of pairs; scoreMutantPrimer fills an entry only when its primer
		// passes every hard check.
		this.primers = new Primer[itsNumOutputPairs];
		Primer primer;

		// Mutant rescoring, sorting of primers and flags, and their trimming happen only when a
		// selection exists and a SNP is set.
		boolean inputProvided = CommonUtils.isSelected(itsSelectedSeqInfo);
		if (itsSnp.getSNPLocation() == Integer.MAX_VALUE) {
			inputProvided = false;
		}
		for (idx = 0; idx < itsNumOutputPairs; idx++) {
			try {
				rawPair = outputPairs[idx];
				pairOut = new PrimerPair();
				int numAmbig = 0;
				pairOut.setPrimerPairNo(pairNo++);

				int senseBase = rawPair.iB0;
				int senseLen = rawPair.iL0;
				int antiSenseBase = rawPair.iB1;
				int antiSenseLen = rawPair.iL1;

				setSenseProperties(senseBase, senseLen, pairOut.getSensePrimer());
				setAntiSenseProperties(antiSenseBase, antiSenseLen, pairOut.getAntiSensePrimer());

				float demerit = 0;

				// Primer start positions are in original coordinates, so subtracting the offset
				// gives substring indexes from the sense start up to the antisense start.
				senseBases = itsBaseSeq.substring(pairOut.getSensePrimer().getstartPos() - itsSubStringOffset,
						pairOut.getAntiSensePrimer().getstartPos() - itsSubStringOffset);


				int flag = 0;

				// A sense primer whose start plus length reaches the SNP carries the mutant base:
				// start 280 and length 20 reach 300, so it is chosen for SNP 300.
				if ((pairOut.getSensePrimer().getstartPos() + pairOut.getSensePrimer().getLength()) >= itsSeqSnpLocation) {
					flag = 0;
				} else
					flag = 1;
				flags.add(new Integer(flag));
				itsFailedHpin = 0;
				itsFailedDimer = 0; // Added to avoid summing the count with previous iterations fails.
				if (inputProvided) {
					if (((Integer) flags.get(idx)).intValue() == 1) {
						senseStrand = false;
						// Check value 1 makes mutatedBases use the complementary SNP base.
						demerit = scoreMutantPrimer(pairOut.getAntiSensePrimer(), idx, 1);
					} else if (((Integer) flags.get(idx)).intValue() == 0) {
						senseStrand = true;
						demerit = scoreMutantPrimer(pairOut.getSensePrimer(), idx, 0);
					}
					// Only a demerit of 1 or more, from a hard failure or the 100 returned on an
					// exception, can clear allPass.
					if (demerit >= (float) 1) {
						if (snpPrimerFailed) {
							allPass = false;
						}
					}
				}
				pairOut.setProdLength(rawPair.getProdLen());
				pairOut.setPairDemerit(rawPair.itsDemerit + demerit);
				float tmpSenseMerit = this.itsSenseDemeritLim;
				// The rating is 100 times (1 minus the square root of demerit over demeritSum plus
				// the sense limit): demerit 2.5 over 10 gives 50. The format and parse round trip
				// rounds values to decimalFormat's precision.
				float tmpRating = (rawPair.itsDemerit + demerit) / (demeritSum + tmpSenseMerit);
				float rating = (float) (100 * (1.0 - Math.sqrt(tmpRating)));
				pairOut.setPairRating(decimalFormat.parse(decimalFormat.format(rating)).floatValue());
				pairOut.setStatus(CommonUtils.getSearchStatus(pairOut.getPairRating()));
				pairOut.setProdTaOpt(decimalFormat.parse(decimalFormat.format(rawPair.itsTaOpt)).floatValue());
				// Product Tm spans the sense start through the last antisense base inclusive.
				float productTm = calcProdTm(senseBase, antiSenseBase + itsMinLen + antiSenseLen - 1);
				pairOut.setProdTm(decimalFormat.parse(decimalFormat.format(productTm)).floatValue());
				fillPairDetails(pairOut, rawPair);

				pairOut.setAmbiguousBases(rawPair.itsAmpliconN);
				if (allPass) {
					primerResults.add(pairOut);
					results.add(pairOut);
				}
			} catch (ParseException excp) {
				excp.printStackTrace();
			}
		}
		// With no results, a rejection message is built with the direction set to sense, and the
		// direction is then set back.
		if (results.size() < 1) {
			/** setup the pass/fail error messages per direction **/
			setDirection(true);
			buildRejectionMessage();
			setDirection(false);
			return (results);
		}
		/**
		 * If search is performed on mutated sequence then pair positions would be of
		 * the mutated sequence, so in order to display pair on original sequence it is
		 * required to inverse the sense and antisense primers positions.
         */
		if (mutatedSeqUsed) {
			// For a sense search the pair's sense primer is exchanged with primers at the same
			// index; otherwise the antisense primer is.
			for (idx = 0; idx < results.size(); idx++) {
				PrimerPair swapObject = ((PrimerPair) results.get(idx));
				if (isSenseSearch) {
					Primer antisenseObj = swapObject.getSensePrimer();
					swapObject.setSensePrimer(primers[idx]);
					primers[idx] = antisenseObj;
				} else {
					Primer antisenseObj = swapObject.getAntiSensePrimer();
					swapObject.setAntiSensePrimer(primers[idx]);
					primers[idx] = antisenseObj;
				}
			}
		}

		/**
		 * Sort the pairs by rating, keeping the primers and flags in step.
         */
		int oldIdx = 0;
		if (inputProvided) {
			// Bubble sort by descending rating. Adding element j+1 at index j and removing index
			// j+2 moves it forward one place, and primers and flags get the same move so all three
			// stay aligned.
			for (int splXI = 0; splXI < results.size() - 1; splXI++) {
				/* Loop partition element */
				for (int splXJ = 0; splXJ < results.size() - 1 - splXI; splXJ++) {
					if (((PrimerPair) results.get(splXJ)).getPairRating() < (((PrimerPair) results.get(splXJ + 1))
							.getPairRating())) {
						primer = primers[splXJ + 1];
						primers[splXJ + 1] = primers[splXJ];
						primers[splXJ] = primer;
						results.add(splXJ, (PrimerPair) results.get(splXJ + 1));
						results.remove(splXJ + 1 + 1);
						for (int i = 0; i < flags.size(); i++) {
							oldIdx = ((Integer) flags.get(splXJ + 1)).intValue();
						}
						flags.add(splXJ, new Integer(oldIdx));
						flags.remove(splXJ + 1 + 1);
					}
				}
			}
		}

		/**
		 * From sorted list of results only top pair sizes as required by user are
		 * returned
		 */

		if (itsNumOutputPairs > savedMaxOutputPairs) {
			itsNumOutputPairs = savedMaxOutputPairs;
			if (inputProvided) {
				Primer[] sortedPrimers = primers;
				primers = new Primer[itsNumOutputPairs];
				for (idx = 0; idx < itsNumOutputPairs; idx++) {
					primers[idx] = sortedPrimers[idx];
				}
				int newList = itsNumOutputPairs;
				while (flags.size() > newList) {
					flags.remove(newList);
				}
			}
			int newListSize = itsNumOutputPairs;
			while (results.size() > newListSize) {
				results.remove(newListSize);
			}
		}
		return (results);
	}

	/**
	 * Calculates mutated bases
	 */
	private String mutatedBases(Primer snpP, int check) {
		// For antisense primers (check 1) the SNP base is complemented; letters other than A, C, G
		// and T are kept as they are.
		String baseValue = itsSnp.getBase();
		if (check == 1) {
			// antisense case: use the complementary base
			if (baseValue.equals("A")) baseValue = "T";
			else if (baseValue.equals("T")) baseValue = "A";
			else if (baseValue.equals("C")) baseValue = "G";
			else if (baseValue.equals("G")) baseValue = "C";
		}
		StringBuffer sb = new StringBuffer(snpP.getBases());
		int position = 0;
		int start = snpP.getstartPos();
		// The index is the distance between the SNP location and the primer start: start 290 and
		// SNP 300 give 10, start 320 and SNP 300 give 20.
		if (itsSeqSnpLocation > start) {
			position = (itsSeqSnpLocation) - start;
		} else {
			position = start - (itsSeqSnpLocation);
		}
		sb.replace(position, position + 1, baseValue);
		return sb.toString();
	}


	/**
	 * Mutant primer is scored in this Method
	 *
	 * @param mutantPrimer the primer that carries the SNP
	 * @return the demerit of the mutant primer
	 */

	protected float scoreMutantPrimer(Primer mutantPrimer, int idx, int check) {
		// Scores a single primer carrying the SNP base. Failures in the GC clamp run, the 3'
		// hairpin, the 3' dimer or the 3' dG return 1 and set snpPrimerFailed; otherwise the terms
		// are summed, the primer is stored at primers[idx] and rated.
		String primerSequence = mutatedBases(mutantPrimer, check);

		/** in order to calculate reaction temperature with
		 * original sequence - SNP scenario
        */
		if (mutatedSeqUsed) {
			// After a search on the mutated sequence, bases come from the original: sense primers
			// read length bases from the 1-based start, antisense primers take the reverse
			// complement of the length bases ending at the start.
			if (check == 0) {
				primerSequence = itsOrigSeq.substring(mutantPrimer.getstartPos() - 1,
						mutantPrimer.getstartPos() + mutantPrimer.getLength() - 1);
			} else {
				primerSequence = CommonUtils.reverseComplement(
						itsOrigSeq.substring(mutantPrimer.getstartPos() - mutantPrimer.getLength(),
								mutantPrimer.getstartPos()));
			}
		}
		Primer primer = new Primer();
		primer.setBases(primerSequence);
		primer.setStartPos(mutantPrimer.getstartPos());
		primer.setLength(primerSequence.length());
		itsPosDemerit = 0.0F;
		StringBuffer seqBuf = new StringBuffer(primerSequence);

		float primerTmDemerit = 0;
		float gcClampTerm = 0;
		float primerTm = 0;
		float demeritSum = 0;
		float primerMinTa = 0.0F;

		try {

			if (!skipTaOpt) {
				// The minimum Ta is taken over the bases between the primers, set by genResultData
				// before this call.
				primerMinTa = calcMinTa(senseBases);
			}

			int primerRunLength = calcRuns(seqBuf);
			// A run within the allowed maximum counts one less, so with a maximum of 4 a run of 3
			// counts as 2.
			if (primerRunLength > 0 && primerRunLength <= primerParams.getMaxRunLen()) {
				primerRunLength--;
			}
			primer.setRunLength(primerRunLength);
			float runLenTerm = (itsRunLenWt * primerRunLength);
			runLenTerm = runLenTerm * runLenTerm;

			float minClamp = primerParams.getMinGCClamp();

			int gcClamp = countEndGc(seqBuf.toString());
			if (minClamp > 0) {
				// A G/C run longer than maxRepeats fails at once, and the failure is counted in
				// failedCrossDemerit.
				if ((gcClamp > maxRepeats)) {
					gcClampTerm = 1;
					failedCrossDemerit++;
					snpPrimerFailed = true;
					return (1);
				}
				// Shortfall from the minimum clamp, squared: minimum 2 and run 1 give 0.25; a run
				// at or above the minimum adds 0.
				gcClampTerm = (minClamp - gcClamp) / minClamp;
				if (gcClampTerm < 0.0) {
					gcClampTerm = 0;
				} else {
					gcClampTerm *= gcClampTerm;
				}
			}
			primer.setGCClamp(gcClamp);
			float gcper = gcPercent(seqBuf.toString());
			primer.setGCPer(decimalFormat.parse(decimalFormat.format(gcper)).floatValue());
			/* Score hairpins */
			/* 3' Hairpin */
			BondsDGInfo hpBondsDG = null;
			hpBondsDG = calcHairpinsAndBonds(seqBuf);

			// The internal hairpin only adds to the sum; only the 3'-end hairpin can fail the
			// primer.
			float hairpinTerm = itsHairpinWt * hpBondsDG.itsDgValueInternal;
			hairpinTerm = hairpinTerm * hairpinTerm;

			primer.setHPBond3End(hpBondsDG.itsBondValue3End);
			primer.setHPBondIntr(hpBondsDG.itsBondValueInternal);
			primer.setHPDg3End(decimalFormat.parse(decimalFormat.format(hpBondsDG.itsDgValue3End)).floatValue());
			primer.setHPDgIntr(decimalFormat.parse(decimalFormat.format(hpBondsDG.itsDgValueInternal)).floatValue());
			float hairpinEndTerm = its3EndHairpinWt * hpBondsDG.itsDgValue3End;
			hairpinEndTerm = hairpinEndTerm * hairpinEndTerm;
			if (hairpinEndTerm >= (float) 1) {
				itsFailedHpin++;
				snpPrimerFailed = true;
				return (1);
			}

			/* 3' dimer */
			BondsDGInfo dimerBondsDG = null;
			dimerBondsDG = calcDimersAndBonds(seqBuf);
			float dimerTerm = itsSelfDimerWt * dimerBondsDG.itsDgValueInternal;
			dimerTerm = dimerTerm * dimerTerm;

			primer.setDimerBond3End(dimerBondsDG.itsBondValue3End);
			primer.setDimerBondIntr(dimerBondsDG.itsBondValueInternal);
			primer.setDimerDg3End(decimalFormat.parse(decimalFormat.format(dimerBondsDG.itsDgValue3End)).floatValue());
			primer.setDimerDgIntr(decimalFormat.parse(decimalFormat.format(dimerBondsDG.itsDgValueInternal)).floatValue());

			float dimerEndTerm = itsSelf3EndDimerWt * dimerBondsDG.itsDgValue3End;
			dimerEndTerm = dimerEndTerm * dimerEndTerm;
			if (dimerEndTerm >= (float) 1) {
				itsFailedDimer++;
				snpPrimerFailed = true;
				return (1);
			}

			primerTm = calcPrimerTm(seqBuf.toString());

			// Without Ta optimisation the Tm deviation is scored; with it, the Ta deviation is
			// halved before squaring.
			if (skipTaOpt) {
				itsTaDemerit = 0;
				primerTmDemerit = itsTmWt * (primerTm - itsIdealTm);
				primerTmDemerit *= primerTmDemerit;
			} else {
				primerTmDemerit = 0;
				taOpt = calcTaOpt(primerTm, primerMinTa);
				itsTaDemerit = itsTaWt * (taOpt - targetTa) / 2;
				itsTaDemerit *= itsTaDemerit;
			}
			primer.setTm(decimalFormat.parse(decimalFormat.format(primerTm)).floatValue());
			// Uses the last five bases, so a primer shorter than five bases throws and ends in the
			// catch.
			float gc = calc3EndDg(seqBuf.substring(seqBuf.length() - 5));
			primer.set3EndDg(gc);

			float end3DgMax = primerParams.get3EndDGlimit();
			float value = 0;
			float end3DgTerm = value;
			float end_3dg = Math.abs(gc);
			// A |dG| above the limit fails; a dG of -4 or more adds 0; otherwise the term is 1
			// minus ((|dG| - limit)/(limit - 4)) squared: limit 9 and dG -6.5 give 1 - 0.25 =
			// 0.75.
			if (Math.abs(gc) > end3DgMax) {
				value = 1; // so nucleic acids that don't have this delta G can easily be excluded
			} else {
				if ((float) 4 + gc >= 0) {
					value = 0;
				} else {
					value = 1 - (float) Math.pow(((end_3dg - primerParams.get3EndDGlimit()) / (primerParams.get3EndDGlimit() - (float) 4)), 2.0);
				}
			}
			end3DgTerm = value;
			if (end3DgTerm >= (float) 1) {
				failedDg3End++;
				snpPrimerFailed = true;
				return (1);
			}

			demeritSum = itsPosDemerit + runLenTerm + gcClampTerm + hairpinTerm + hairpinEndTerm + dimerTerm + dimerEndTerm +
					primerTmDemerit + itsTaDemerit + end3DgTerm + 0;
			primer.setDemerit(demeritSum);
			primers[idx] = primer;

			// The rating uses the antisense limit as denominator: demerit 1 over limit 4 gives 100
			// times (1 - 0.5) = 50.
			float tmpSenseMerit = itsAntiSenseDemeritLim;
			float tmpRating = (demeritSum) / (tmpSenseMerit);
			float rating = (float) (100 * (1.0 - Math.sqrt(tmpRating)));
			primer.setRating(decimalFormat.parse(decimalFormat.format(rating)).floatValue());
			return (demeritSum);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception scores 100, which is 1 or more and so counts as a failed primer in
			// genResultData.
			return (100);
		}
	}

	/**
	 * Returns the longest run of G and C within the last five nucleotides
	 *
	 * @param pass the primer bases
	 * @return the longest G/C run at the 3' end
	 */
	public int countEndGc(String pass) {
		// Scans the last five characters from the end and returns the longest unbroken run of
		// uppercase G or C. For "ATGCGC" the window TGCGC gives 4. The input must have at least
		// five characters or charAt throws.
		int i;
		int maxRuns = 3;
		int windowSize = 5;
		int fiveGcCount = 0;

		// Get end of sequence
		int endSeq = pass.length() - 1;
		int runTerm = 1;
		int gcBase = 0;
		for (i = endSeq; i > (endSeq - windowSize); i--) {
			char base = pass.charAt(i);
			switch (base) {
				case 'G':
				case 'C':
					gcBase++;
					break;
				default:
					if (gcBase > fiveGcCount) {
						fiveGcCount = gcBase;
					}
					gcBase = 0;
					break;
			}
		}
		if (gcBase > fiveGcCount) {
			fiveGcCount = gcBase;
		}

		return fiveGcCount;
	}


	/**
	 * @param pos - start of the sense oligo
	 * @param len - length of the oligo relative to the minimum length
	 * @return the demerit of the sense oligo
     */
	@Override
	protected float evaluateSense(int pos, int len) {
		int primerLen, runLen;
		int rangeLen;
		float pairDemerit, val, dgDemerit, gc, primerTmDemerit, gcClampTerm, end3DgTerm, runLenTerm;
		float hpDemerit, hpEndDemerit, dimerDemerit, dimerEndDemerit;
		float snpTerm = 0;
		float senseSubstratumTa = 0;
		float demeritTotal = 99.9F;

		/**
		 * In template range mode only the full-length query primer at position 0 is evaluated,
		 * and the failure counts are reset for it.
         */

		if (useTemplateRange && isSenseSearch) {
			// In template-range sense mode only the full-length query primer at position 0 is
			// scored, and the failure counters restart so the messages describe it alone.
			if (pos != 0 || len != senseQueryLen - itsMinLen)
				return demeritTotal;
			failedDg3End = 0;
			itsFailedDimer = 0;
			itsFailedHpin = 0;
			itsFailedGCClamp = 0;
			itsFailedRun = 0;
			itsFailedPos = 0;
			itsFailedAmbig = 0;
			failedSecStruct = 0;
			itsFailedLoTm = 0;
			itsFailedHiTm = 0;
			itsFailedHiTa = 0;
			itsFailedLoTa = 0;
			failedGcPercent = 0;

		}
		try {
			// Oligos that run past the window keep the 99.9 demerit.
			if (pos + itsMinLen + len <= itsSeqLen) {
				if (!skipTaOpt) {
					/* Calculate senseSubstratumTa for Ta optimization computation */
					if (itsOligoSearchLocation == 6) {
						senseSubstratumTa = calcProdTm(pos, itsSeqLen - 1);
					} else {
						primerLen = Math.min(minProductLen, itsSeqLen - pos);
						senseSubstratumTa = calcMinTa(itsBaseSeq.substring(pos, pos + primerLen));
					}
				}

				if (!itsAvoidRegions.isInAvoidedRegion(pos, len)) {
					if (!itsHasAmbiguousBase[pos][len]) {
						primerLen = itsMinLen + len;

						/* Calculate position demerit */

						if ((itsOligoSearchLocation == 6) || (itsOligoSearchLocation == 1)) {

							// For locations 6 and 1 the demerit grows with distance from the
							// window start: weight 0.01 at pos 50 gives 0.25, and from pos 100 on
							// it reaches 1 and fails.
							itsPosDemerit = itsPosWt * pos;
							itsPosDemerit = itsPosDemerit * itsPosDemerit;
						} else {
							itsPosDemerit = 0.0F;
						}
						if (itsPosDemerit < (float) 1) {
							if (primerParams.isGCPerChecked()) {
								String primerSegment = itsBaseSeq.substring(pos, pos + primerLen);
								gc = gcPercent(primerSegment);
								if (!((gc >= primerParams.getGCpercentageMin()) &&
										(gc <= primerParams.getGCpercentageMax()))) {
									failedGcPercent++;
									// A GC% outside the window returns 99.9 at once and is counted
									// apart from the other failures.
									return demeritTotal;
								}
							}
							runLen = itsRunLen[pos][len];

							if (runLen > 0) {
								if (runLen <= primerParams.getMaxRunLen()) {
									runLen--;
								}
							}
							runLenTerm = itsRunLenWt * runLen;
							pairDemerit = runLenTerm * runLenTerm;
							if (pairDemerit < (float) 1) {
								/* Reward GC Clamping at 3' end */

								float minClamp = primerParams.getMinGCClamp();

								if (minClamp > 0) {
									// A G/C run longer than 3 at the 3' end fails with 1.1; below
									// that the shortfall from the minimum clamp is squared, and
									// with no minimum only the run check applies.
									if (calculateGCAt3EndForSP((primerLen + pos - 1)) > 3) gcClampTerm = 1.1F;
									else {
										gcClampTerm = (minClamp - itsSeqGCStrengthForSP[primerLen + pos - 1]) / minClamp;
										if (gcClampTerm < 0.0) {
											gcClampTerm = 0;
										} else {
											gcClampTerm *= gcClampTerm;
										}
									}
								} else {
									if (calculateGCAt3EndForSP((primerLen + pos - 1)) > 3) gcClampTerm = 1.1F;
									else
										gcClampTerm = 0;
								}

								if (gcClampTerm < (float) 1) {

									/* Score hairpins */

									hpDemerit = itsHairpinWt * itsSenseHPInternalDG[pos][len];
									// Hairpin and dimer terms read the precomputed dG tables for
									// this pos and len.
									hpDemerit = hpDemerit * hpDemerit;

									hpEndDemerit = its3EndHairpinWt * itsSenseHP3EndDG[pos][len];
									hpEndDemerit = hpEndDemerit * hpEndDemerit;

									if ((hpDemerit < (float) 1) && (hpEndDemerit < (float) 1)) {
										dimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[pos][len];
										dimerDemerit = dimerDemerit * dimerDemerit;

										dimerEndDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[pos][len];
										dimerEndDemerit = dimerEndDemerit * dimerEndDemerit;

										if ((dimerDemerit < (float) 1) && (dimerEndDemerit < (float) 1)) {
											// The Tm is stored so that searchPairs can compare
											// sense and antisense Tm values.
											itsTm[pos][len] = calcTm(pos, pos + primerLen - 1);
											primerTmDemerit = 0;
											/* Use tmOligo to compute demerit */

											if (skipTaOpt) {
												itsTaDemerit = 0;
												val = itsTmWt * (itsTm[pos][len] - itsIdealTm);
												if (val >= (float) 1) {
													itsFailedHiTm++;
												}
												if (val <= (float) -1) {
													itsFailedLoTm++;
												}
												primerTmDemerit = val * val;
											} else {
												primerTmDemerit = 0;

												taOpt = calcTaOpt(itsTm[pos][len], senseSubstratumTa);
												itsTaDemerit = itsTaWt * (taOpt - targetTa) / 2;
												/* Lower fixed values for TA ... */

												if (itsTaDemerit >= (float) 1) {
													itsFailedHiTa++;
												}
												if (itsTaDemerit <= (float) -1) {
													itsFailedLoTa++;
												}
												itsTaDemerit *= itsTaDemerit;
												// Stored so that collectSenseCandidates can take the
												// Ta term back out after ranking.
												itsSenseTaOptDemerit[pos][len] = itsTaDemerit;
											}
											/* Compute delta G for this 5 bp */
											itsOligo3EndDG[pos][len] = calcDG((pos + primerLen - 5), (pos + primerLen - 1));
											// The 3'-end dG covers the last five bases of the
											// oligo and uses the same curve as scoreMutantPrimer.
											dgDemerit = primerParams.get3EndDGlimit();
											val = 0;
											end3DgTerm = val;

											if (Math.abs(itsOligo3EndDG[pos][len]) > dgDemerit) {
												val = 1; // so nucleic acids that don't have this delta G can easily be excluded
											} else {

												if ((float) 4 + itsOligo3EndDG[pos][len] >= 0) {
													val = 0;
												} else {
													val = 1 - (float) Math.pow(((Math.abs(itsOligo3EndDG[pos][len]) - primerParams.get3EndDGlimit()) / (primerParams.get3EndDGlimit() - (float) 4)), 2.0);
												}
											}

											end3DgTerm = val;
											if (end3DgTerm < (float) 1) {
												/* Keep this oligo for output if its demerits are acceptable */

												if (((primerTmDemerit) < (float) 1) && (itsTaDemerit < (float) 1)) {
													if (useTemplateRange) {
														rangeLen = templateRange.getRangeTo() - templateRange.getRangeFrom();
														// In template-range mode SNP scoring moves to
														// template coordinates; when the oligo runs past the
														// range end it falls back to the minimum length,
														// then moves back by the overhang, and clamps the
														// start to 0 in the last cases.
														if ((rangeOffset + pos >= 0) && (rangeOffset + pos + len + itsMinLen <= rangeLen)) {
															snpTerm = snpScorer.scorePrimer(pos + rangeOffset, len, true);
														} else if ((rangeOffset + pos >= 0) && (rangeOffset + pos + itsMinLen <= rangeLen)) {
															snpTerm = snpScorer.scorePrimer(pos + rangeOffset, 0, true);
														} else if ((rangeOffset + pos >= 0) && (rangeOffset + pos <= rangeLen) && (rangeOffset + pos + itsMinLen > rangeLen)) {
															int ssBase = rangeLen - (rangeOffset + pos);
															int ssLen = itsMinLen - ssBase;
															snpTerm = snpScorer.scorePrimer(pos + rangeOffset - ssLen, 0, true);
														} else if (((rangeOffset + pos + itsMinLen + len) >= 0) &&
																((rangeOffset + pos + len + itsMinLen + 1) < rangeLen)) {
															snpTerm = snpScorer.scorePrimer(0, len, true);
														} else if (pos + len + itsMinLen <= rangeLen) {
															snpTerm = snpScorer.scorePrimer(pos, len, true);
														}
													} else {
														snpTerm = snpScorer.scorePrimer(pos, len, true);
													}
													if (snpTerm < 1) {
														// In template sense mode the Ta and SNP terms stay
														// out of the total.
														if (useTemplateRange && isSenseSearch) {
															demeritTotal = itsPosDemerit + pairDemerit + gcClampTerm + hpDemerit
																	+ hpEndDemerit + dimerDemerit + dimerEndDemerit + primerTmDemerit
																	+ end3DgTerm;
														} else {
															demeritTotal = itsPosDemerit + pairDemerit + gcClampTerm + hpDemerit
																	+ hpEndDemerit + dimerDemerit + dimerEndDemerit + primerTmDemerit
																	+ itsTaDemerit + end3DgTerm + snpTerm;
														}

														// Accepted oligos are counted here; selectCandidates
														// sizes its candidate arrays from this count.
														itsNumSense++;
													} else {
														failedSecStruct++;
													}
												}
											} else {
												failedDg3End++;
											}
										} else {
											itsFailedDimer++;
										}
									} else {
										itsFailedHpin++;
									}
								} else { // gcClampTerm >= 1
									itsFailedGCClamp++;
								}
							} else {
								itsFailedRun++;
							}
						} else {
							itsFailedPos++;
						}
					} else {
						itsFailedAmbig++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception scores 100, which leaves this oligo above every candidate limit.
			return (100);
		}

		return (demeritTotal);
	}

	/**
	 * Demerit for the distance of the pair to the SNP; 0 when no SNP is set
	 *
	 * @param senseStratumIndex start of the sense oligo
	 * @param senseSubstratumLen length of the sense oligo relative to the minimum length
	 * @param antiSenseStratumIndex start of the antisense oligo
	 * @param antiSenseSubstratumLen length of the antisense oligo relative to the minimum length
	 * @return the SNP demerit, 99.9 when the pair is outside the SNP window
	 */
	public float snpDemerit(int senseStratumIndex,
													int senseSubstratumLen, int antiSenseStratumIndex,
													int antiSenseSubstratumLen) {
		float snpDemerit = 99.9F;

		// With no SNP the pair is not penalised for its SNP distance.
		if (itsSeqSnpLocation == Integer.MAX_VALUE) {
			return 0;
		}

		int SnpEndOffset = findSnpWindowOffset(senseStratumIndex, senseSubstratumLen,
				antiSenseStratumIndex, antiSenseSubstratumLen);
		if (SnpEndOffset != -1) {
			// Offset d gives (0.0999 d) squared: d 1 gives about 0.01 and d 4 about 0.16, so every
			// pair inside the window stays below 1.
			snpDemerit = 0.0999F * SnpEndOffset;
			snpDemerit *= snpDemerit;
		}
		return (snpDemerit);
	}


	/**
	 * @return the number of output pairs
	 */
	@Override
	protected int runPairSearch() {
		// Returns the number of kept pairs.
		int numCandidates = searchPairs();

		return (numCandidates);

	}

	@Override
	protected String genSearchErrStr() {
		StringBuffer errStr = new StringBuffer(super.genSearchErrStr());

		// The count is added to itsRejectedOligos on each call, so each call adds it again.
		int count = itsFailedGCClamp + failedDg3End +
				itsAvoidRegions.getNumErrorMsg() + failedSecStruct + failedGcPercent;
		itsRejectedOligos += count;
		if (count > 0) {
			if (itsFailedGCClamp > 0) {
				errStr.append("  GC Clamp: ");
				errStr.append(integerFormat.format(itsFailedGCClamp));
			}
			if (failedDg3End > 0) {
				errStr.append("  3EndDG: ");
				errStr.append(integerFormat.format(failedDg3End));
			}
			if (itsAvoidRegions.getNumErrorMsg() > 0) {
				errStr.append(itsAvoidRegions.getErrMsg());
			}
			if (failedSecStruct > 0) {
				errStr.append(" Sec Struct: ");
				errStr.append(integerFormat.format(failedSecStruct));
			}
		}
		if (failedGcPercent > 0) {
			errStr.append("  GC%: ");
			errStr.append(integerFormat.format(failedGcPercent));
		}
		return (errStr.toString());
	}

	public boolean isSenseStrand() {
		return senseStrand;
	}

	/**
	 * Sets the error message when no usable pairs were found
	 *
	 * @return true when pairs were found outside the no-mutant mode
	 */
	protected boolean buildRejectionMessage() {
		StringBuffer sb = new StringBuffer();
		boolean resultStatus = true;
		// Builds a message when no pairs survived or in no-mutant mode; the prefix appears only in
		// no-mutant mode. The spacing count also includes GC clamp failures from
		// scoreMutantPrimer.
		if ((itsNumOutputPairs < 1) || noMutantMode) {
			resultStatus = false;
			if (noMutantMode) {
				sb = new StringBuffer(" No mutant primers found:  ");
			}
			int errCount = failedCrossDemerit +
					itsFailedHpin + itsFailedDimer;
			if (errCount > 0) {
				sb.append(integerFormat.format(errCount));
				sb.append(" rejected (");
				if (failedCrossDemerit > 0) {
					sb.append("  Primer-SNP spacing: ");
					sb.append(decimalFormat.format(
							failedCrossDemerit));
				}
				if (itsFailedHpin > 0) {
					sb.append("  Hairpin: ");
					sb.append(decimalFormat.format(itsFailedHpin));
				}
				if (itsFailedDimer > 0) {
					sb.append("  Dimer: ");
					sb.append(decimalFormat.format(itsFailedDimer));
				}
				sb.append(" )");
			}
			setErrorMsg(sb.toString());
		}
		return (resultStatus);
	}

	public void setUseRangeFromCc(boolean useRangeFromCc) {
		this.useRangeFromCc = useRangeFromCc;
	}

	/**
	 * Sets the search range from the query primer, found either in the original or in the mutated sequence.
	 *
	 * @param antiSenseQuery the query primer bases
	 * @param useAs true when the query is a sense primer
	 */
	@Override
	protected void setTemplateQuery(String antiSenseQuery, boolean useAs) {
		int t_from = 0, t_to = 0;
		String seq = new String();
		int startPos = 0, endPos = 0;
		int snploc = itsSnp.getSNPLocation();
		// Build the mutated sequence by placing the SNP base into the original sequence
		if (snploc != Integer.MAX_VALUE) {
			// The SNP location is 1-based, so the base replaced is at index snploc - 1.
			String newbase = itsSnp.getBase();
			StringBuffer sb = new StringBuffer(itsOrigSeq);
			sb.replace(snploc - 1, snploc, newbase);
			mutatedSeq = sb.toString();
		}

		// The query is searched for in the original first and in the mutated sequence only if
		// absent there. A sense query found at index 99 gives start 100, and with a maximum
		// product of 500 in 1000 bases the range is 100..600.
		if (useAs) {
			if (this.itsOrigSeq.indexOf(antiSenseQuery) != -1) {
				startPos = this.itsOrigSeq.indexOf(antiSenseQuery) + 1;
				mutatedSeqUsed = false;
			} else {
				startPos = mutatedSeq.indexOf(antiSenseQuery) + 1;
				mutatedSeqUsed = true;
			}
			senseQueryLen = antiSenseQuery.length();
			primerParams.setBPStartRange(startPos);
			primerParams.setBPEndRange(Math.min(itsOrigSeq.length(), (startPos + primerParams.getMaxProductLen())));
		} else {
			// An antisense query is searched for as its reverse complement. Found at index 499
			// with length 20, it ends at 519, so with a maximum product of 500 the range is
			// 20..519.
			String reverseAntiSense = CommonUtils.reverseComplement(antiSenseQuery);
			if (this.itsOrigSeq.indexOf(reverseAntiSense) != -1) {
				startPos = this.itsOrigSeq.indexOf(reverseAntiSense);
				mutatedSeqUsed = false;
			} else {
				startPos = mutatedSeq.indexOf(reverseAntiSense);
				mutatedSeqUsed = true;
			}
			antiQueryLen = reverseAntiSense.length();
			endPos = startPos + reverseAntiSense.length();
			primerParams.setBPStartRange(Math.max(1, endPos - primerParams.getMaxProductLen() + 1));
			primerParams.setBPEndRange(endPos);
		}
		// The search location is read again because the caller may have changed it.
		itsOligoSearchLocation = primerParams.getSearchLocation();

	}

	/**
	 * @param pos       -initial positon of the antisense substratum to be evaluated
	 * @param len       - length of substraqtum to be evaluated relative to pos
	 * @return demeritTotal - total demerit used to score the potential of this antisense substraqtum to be
	 * incorporated in a primer pair
     */
	@Override
	protected float evaluateAntiSense(int pos, int len) {
		int primerLen = 0;
		int runLen;
		int rangeLen, primerProdLen;
		float pairDemerit, gcClampTerm = 0, dgDemerit = 0, gc, primerTmDemerit = 0, end3DgTerm = 0, antiSenseSubstratumTa = 0, val;
		float hpDemerit, hpEndDemerit, dimerDemerit, dimerEndDemerit, runLenTerm;
		float snpTerm = 0;
		float demeritTotal = 99.9F;

		if (useTemplateRange && !isSenseSearch) {
			// In template antisense mode only query-length oligos starting at snpWindow minus the
			// query length, or ending at the last antisense start, are scored; the counters then
			// restart.
			if ((pos != snpWindow - antiQueryLen || len != antiQueryLen - itsMinLen)) {
				if (pos != itsAntiSenseEndPos - len || len != antiQueryLen - itsMinLen) {
					return 99.9F;
				}
			}
			failedDg3End = 0;
			itsFailedDimer = 0;
			itsFailedHpin = 0;
			itsFailedGCClamp = 0;
			itsFailedRun = 0;
			itsFailedPos = 0;
			itsFailedAmbig = 0;
			failedSecStruct = 0;
			itsFailedLoTm = 0;
			itsFailedHiTm = 0;
			itsFailedHiTa = 0;
			itsFailedLoTa = 0;
			failedGcPercent = 0;
		}

		if (!skipTaOpt) {
			/* Calculate antiSenseSubstratumTa for Ta optimization computation */

			if (itsOligoSearchLocation == 6) {
				antiSenseSubstratumTa = calcProdTm(pos, itsSeqLen - 1);
			} else {
				// The Ta substratum is the product Tm over up to minProductLen bases ending at the
				// oligo's end, clamped below the window end.
				primerProdLen = Math.max(0, (pos + itsMinLen + len - minProductLen));
				primerLen = pos + itsMinLen + len;
				primerLen = Math.min(primerLen, itsSeqLen - 1);
				antiSenseSubstratumTa = calcProdTm(primerProdLen, primerLen);
				primerLen = primerLen - primerProdLen;
			}
		}

		if (!itsAvoidRegions.isInAvoidedRegion(pos, len)) {
			if (!itsHasAmbiguousBase[pos][len]) {
				primerLen = itsMinLen + len;
				if (pos + primerLen <= itsSeqLen) {

					/* Calculate position demerit */

					if ((itsOligoSearchLocation == 6) || (itsOligoSearchLocation == 0)) {
						// For locations 6 and 0 the demerit grows with the distance from the oligo
						// end to the window end.
						itsPosDemerit = itsPosWt * (itsSeqLen - (pos + primerLen));
						itsPosDemerit = itsPosDemerit * itsPosDemerit;
					} else {
						itsPosDemerit = 0.0F;
					}
					if (itsPosDemerit < (float) 1) {
						if (primerParams.isGCPerChecked()) {
							String primerSegment = itsBaseSeq.substring(pos, pos + primerLen);
							gc = gcPercent(primerSegment);
							if (!((gc >= primerParams.getGCpercentageMin()) &&
									(gc <= primerParams.getGCpercentageMax()))) {
								failedGcPercent++;
								return demeritTotal;
							}
						}

						runLen = itsRunLen[pos][len];
						if (runLen > 0) {
							if (runLen <= primerParams.getMaxRunLen()) {
								runLen--;
							}
						}
						runLenTerm = itsRunLenWt * runLen;
						pairDemerit = runLenTerm * runLenTerm;
						if (pairDemerit < (float) 1) {

							/* Reward GC Clamping at 3' end */
							float minClamp = primerParams.getMinGCClamp();
							if (minClamp > 0) {
								// The 3'-end GC check for antisense oligos is taken at pos, their
								// low end.
								if (calculateGCAt3EndForAS(pos) > 3) gcClampTerm = 1.1F;
								else {
									gcClampTerm = (minClamp - itsSeqGCStrengthForAP[pos]) / minClamp;
									if (gcClampTerm < 0.0) {
										gcClampTerm = 0;
									} else {
										gcClampTerm *= gcClampTerm;
									}
								}
							} else {
								if (calculateGCAt3EndForAS(pos) > 3) gcClampTerm = 1.1F;
								else gcClampTerm = 0;
							}
							if (gcClampTerm < (float) 1) {

								/* Score hairpins */
								hpDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[pos - itsAntiSenseStartPos][len];
								hpDemerit = hpDemerit * hpDemerit;
								hpEndDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[pos - itsAntiSenseStartPos][len];
								hpEndDemerit = hpEndDemerit * hpEndDemerit;

								if ((hpDemerit < (float) 1) && (hpEndDemerit < (float) 1)) {
									dimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[pos - itsAntiSenseStartPos][len];
									dimerDemerit = dimerDemerit * dimerDemerit;
									dimerEndDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[pos - itsAntiSenseStartPos][len];
									dimerEndDemerit = dimerEndDemerit * dimerEndDemerit;
									if ((dimerDemerit < (float) 1) && (dimerEndDemerit < (float) 1)) {
										itsTm[pos][len] = calcTm(pos, pos + primerLen - 1);
										primerTmDemerit = 0;
										/* Use tmOligo to compute demerit */

										if (skipTaOpt) {
											itsTaDemerit = 0;
											val = itsTmWt * (itsTm[pos][len] - itsIdealTm);
											if (val >= (float) 1) {
												itsFailedHiTm++;
											}
											if (val <= (float) -1) {
												itsFailedLoTm++;
											}
											primerTmDemerit = val * val;
										} else {
											primerTmDemerit = 0;

											taOpt = calcTaOpt(itsTm[pos][len], antiSenseSubstratumTa);
											itsTaDemerit = itsTaWt * (taOpt - targetTa) / 2;
											/* Lower fixed values for TA ... */
											if (itsTaDemerit >= (float) 1) {
												itsFailedHiTa++;
											}
											if (itsTaDemerit <= (float) -1) {
												itsFailedLoTa++;
											}
											itsTaDemerit *= itsTaDemerit;
											itsAntiSenseTaOptDemerit[pos][len] = itsTaDemerit;
										}
										/* Compute delta G for this 5 bp */
										itsOligo3EndDG[pos][len] = calcDG(pos, (pos + 4));
										dgDemerit = primerParams.get3EndDGlimit();
										val = 0;
										end3DgTerm = val;

										if (Math.abs(itsOligo3EndDG[pos][len]) > dgDemerit) {
											val = 1;
										} else {
											if ((float) 4 + itsOligo3EndDG[pos][len] >= 0) {
												val = 0;
											} else {
												val = 1 - (float) Math.pow(((Math.abs(itsOligo3EndDG[pos][len]) - primerParams.get3EndDGlimit()) / (primerParams.get3EndDGlimit() - (float) 4)), 2.0);
											}
										}
										end3DgTerm = val;
										if (end3DgTerm < (float) 1) {
											/* Keep this oligo for output if its demerits are acceptable */

											if ((primerTmDemerit < (float) 1) && (itsTaDemerit < (float) 1)) {

												if (useTemplateRange) {
													rangeLen = templateRange.getRangeTo() - templateRange.getRangeFrom();
													if ((rangeOffset + pos >= 0) && (rangeOffset + pos + len + itsMinLen <= rangeLen)) {
														snpTerm = snpScorer.scorePrimer(pos + rangeOffset, len, false);
													} else if ((rangeOffset + pos >= 0) && (rangeOffset + pos + itsMinLen <= rangeLen)) {
														snpTerm = snpScorer.scorePrimer(pos + rangeOffset, 0, false);
													} else if ((rangeOffset + pos >= 0) && (rangeOffset + pos <= rangeLen) && (rangeOffset + pos + itsMinLen > rangeLen)) {
														int ssCross = rangeLen - (rangeOffset + pos);
														int ssLen = itsMinLen - ssCross;
														snpTerm = snpScorer.scorePrimer(pos + rangeOffset - ssLen, 0, false);
													} else if (((rangeOffset + pos + itsMinLen + len) >= 0) &&
															((rangeOffset + pos + len + itsMinLen + 1) < rangeLen)) {
														snpTerm = snpScorer.scorePrimer(0, len, false);
													} else if (pos + len + itsMinLen <= rangeLen) {
														snpTerm = snpScorer.scorePrimer(pos, len, false);
													}
												} else {
													snpTerm = snpScorer.scorePrimer(pos, len, false);
												}
												if (snpTerm < 1) {
													// In template antisense mode the Ta and SNP terms
													// stay out of the total.
													if (useTemplateRange && !isSenseSearch) {
														demeritTotal = itsPosDemerit + pairDemerit + hpDemerit + hpEndDemerit
																+ dimerDemerit + dimerEndDemerit
																+ primerTmDemerit + gcClampTerm + end3DgTerm;
													} else {
														demeritTotal = itsPosDemerit + pairDemerit + hpDemerit + hpEndDemerit
																+ dimerDemerit + dimerEndDemerit
																+ primerTmDemerit + itsTaDemerit + gcClampTerm + end3DgTerm + snpTerm;
													}
													itsNumAntiSense++;
												} else {
													failedSecStruct++;
												}
											}
										} else {
											failedDg3End++;
										}

									} else {
										itsFailedDimer++;
									}
								} else {
									itsFailedHpin++;
								}
							} else {
								itsFailedGCClamp++;
							}
						} else {
							itsFailedRun++;
						}
					} else {
						itsFailedPos++;
					}
				}
			} else {
				itsFailedAmbig++;
			}
		}
		return (demeritTotal);
	}

	/**
	 * Restricts the search to the chosen base pair range, taken from the mutated sequence when the query was found there
     */
	@Override
	protected void restrictToBpRange() {

		// The BP range is 1-based and inclusive, and rangeOffset maps substring positions into the
		// template range.
		int bpStartRange = primerParams.getBPStartRange();
		int bpEndRange = primerParams.getBPEndRange();

		if (useTemplateRange) {
			rangeOffset = bpStartRange - templateRange.getRangeFrom();
		}
		// A range whose start is not below its end leaves every position unchanged.
		if (bpStartRange < bpEndRange) {
			if (mutatedSeqUsed) {
				itsBaseSeq = mutatedSeq.substring(bpStartRange - 1, bpEndRange);
			} else {
				itsBaseSeq = itsOrigSeq.substring(bpStartRange - 1, bpEndRange);
			}
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(bpStartRange - 1, bpEndRange);
			}
			itsSubStringOffset = bpStartRange - 1;
			itsSeqLen = itsBaseSeq.length();
			// Sense starts leave room for a minimum product, and antisense starts begin at
			// itsMinLen or minProductLen - itsMaxLen, whichever is larger. Example: range 100..600
			// gives 501 bases, offset 99, and with a minimum product of 100 a sense end of 401.
			itsSenseEndPos = Math.max(0, itsSeqLen - minProductLen);

			itsAntiSenseStartPos = Math.max(itsMinLen, minProductLen - itsMaxLen);
			itsAntiSenseEndPos = Math.max(0, itsSeqLen - itsMinLen);

			// Later checks then treat the search as location 2.
			itsOligoSearchLocation = 2;

		}

	}

	@Override
	public int search(){
		int numProgress = 0;
		// Progress moves one quarter of the sequence length first and one or three quarters at the
		// end.
		int progressDelta = itsSelectedSeqInfo.getSeqLength() / 4;
		itsSearchPrgModel.updateCurrentValue(progressDelta);
		float templateStructTerm;
		// When template structures are avoided, 1 is taken from the searching strand's limit.
		if (primerParams.isAvoidTemplateStruct() && useTemplateRange) {
			if (isSenseSearch) {
				templateStructTerm = 1;
				itsSenseDemeritLim -= templateStructTerm;
			} else {
				templateStructTerm = 1;
				itsAntiSenseDemeritLim -= templateStructTerm;
			}
		}

		calculateSearchPositions();

		// Any error from calculateSearchPositions skips all table building and selection.
		if (itsNumErrorMsgs == 0) {
			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen,
					itsSubStringOffset + itsFragementStart, itsNumOligoLengths, itsMinLen);

			if (junctionType == null) {
				// Without a junction type every site flag is -1 and a permissive exon control is
				// used, so searchPairs' exon checks work on whole positions.
				siteFlags = new int[itsSeqLen];
				for (int i = 0; i < itsSeqLen; i++) siteFlags[i] = -1;
				exonControl = new PermissiveExonControl();
			} else if (junctionType.equals("JUNCTION_PRIMER_SEARCH")) {
				prepareJunctionSearch();
			}
			// The translation, cumulative dH/dS, run, ambiguity and hairpin tables are built in
			// this order before any oligo is scored.
			TranslateBaseToNumeric();

			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			if (hasValidRange() && hasValidPairs()) {
				select();
			}
		}
		if (primerParams.isMultiplexing()) {
			itsSearchPrgModel.updateCurrentValue(progressDelta);
		} else {
			itsSearchPrgModel.updateCurrentValue(progressDelta * 3);
		}
		// Processed and error counts are recorded only if the search was not cancelled.
		if (itsSearchPrgModel.getContinueSearch()) {
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			itsSearchPrgModel.incrementNumErrorMsgs(itsNumErrorMsgs);
		}
		return itsNumErrorMsgs;
	}


	/**
	 * @return numCandidates - number of Sense oligo candidates cached
	 */
	@Override
	protected int collectSenseCandidates() {
		float val;
		int numBest = 0;
		int k, tempB, tempL;
		// Insertion sort into a fixed array: an oligo below the limit goes into the first slot
		// with a higher demerit, the rest shift down through tA and tB, and the last one falls
		// into the spare slot.
		int maxSenseCandidates = (senseCandidates.length - 1);
		boolean done;
		TPrimer tA = new TPrimer();
		TPrimer tB = new TPrimer();

		for (tempB = itsSenseStartPos; tempB <= itsSenseEndPos; tempB++) {
			for (tempL = 0; tempL < itsNumOligoLengths; tempL++) {
				val = itsSenseDemerit[tempB][tempL];
				if (val < itsSenseDemeritLim) {
					done = false;
					for (k = 0; k < maxSenseCandidates; k++) {
						if (!done && (val < senseCandidates[k].itsDemerit)) {
							done = true;
							numBest++;
							tA.setTo(senseCandidates[k]);
							senseCandidates[k].setTo(tempB, tempL, val);
						}
						if (done) {
							tB.setTo(senseCandidates[k + 1]);
							senseCandidates[k + 1].setTo(tA);
							tA.setTo(tB);
						}
					}
				}
				numBest = Math.min(numBest, maxSenseCandidates);
				// After ranking, the Ta term is taken out of every table entry except in template
				// sense mode, so the ranking includes Ta but searchPairs adds its own pair-level
				// Ta term.
				if (!skipTaOpt) {
					if (useTemplateRange && isSenseSearch) {
						continue;
					} else {
						itsSenseDemerit[tempB][tempL] -= itsSenseTaOptDemerit[tempB][tempL];
					}
				}
			}
		}

		return (numBest);
	}

	/**
	 * @return - the number of antisense oligo candidates cached
	 */
	@Override
	protected int collectAntiSenseCandidates() {
		float val;
		int numBest = 0;
		int k, tempB, tempL;
		TPrimer tA = new TPrimer();
		TPrimer tB = new TPrimer();
		boolean done;
		int maxAntiSenseCandidates = (antiSenseCandidates.length - 1);

		// Same insertion sort and Ta removal as for sense candidates, applied to the antisense
		// table.
		for (tempB = itsAntiSenseStartPos; tempB <= itsAntiSenseEndPos; tempB++) {
			for (tempL = 0; tempL < itsNumOligoLengths; tempL++) {
				val = itsAntiSenseDemerit[tempB][tempL];
				if (val < itsAntiSenseDemeritLim) {
					done = false;
					for (k = 0; k < maxAntiSenseCandidates; k++) {
						if (!done && (val < antiSenseCandidates[k].itsDemerit)) {
							done = true;
							numBest++;
							tA.setTo(antiSenseCandidates[k]);

							antiSenseCandidates[k].setTo(tempB, tempL, val);
						}

						if (done) {
							tB.setTo(antiSenseCandidates[k + 1]);
							antiSenseCandidates[k + 1].setTo(tA);
							tA.setTo(tB);
						}
					}
				}
				numBest = Math.min(numBest, maxAntiSenseCandidates);
				if (!skipTaOpt) {
					if (useTemplateRange && !isSenseSearch) {
						continue;
					} else {
						itsAntiSenseDemerit[tempB][tempL] -= itsAntiSenseTaOptDemerit[tempB][tempL];
					}
				}
			}
		}

		return (numBest);
	}

	/**
	 * @return count - the number of cached pairs of primers
	 */
	@Override
	protected int selectCandidates() {
		int numBest = 0;
		// The effort plus 1 sets the trial count unless a junction search uses its setting or
		// default.
		int trialRuns = primerParams.getSearchEffort() + 1;
		String prop = CommonUtils.getSetting("JUNCTION_PRIMER_SEARCH_EFFORT");
		if (prop != null && junctionType != null) {
			trialRuns = Integer.parseInt(prop);
		} else if (junctionType != null) {
			trialRuns = PrimerParameters.JUNCTION_PRIMER_SEARCH_EFFORT_DEFAULT;
		}
		// The cap is the trial count times the floor of the square root of 1 plus oligos per
		// length: 4000 oligos, 10 lengths and effort 2 give 3 times 20 = 60. Template-range mode
		// keeps them all.
		int maxSenseCandidates = Math.min(itsNumSense, (trialRuns *
				(int) Math.sqrt(1 + (itsNumSense / itsNumOligoLengths))));
		if (useTemplateRange) maxSenseCandidates = itsNumSense;
		// Allocate an extra one for convenience of sorting algorithm
		senseCandidates = new TPrimer[maxSenseCandidates + 1];
		for (int k = 0; k <= maxSenseCandidates; k++) {
			senseCandidates[k] = new TPrimer(99.9F);
		}

		numBest = collectSenseCandidates();
		// Allocate an extra one for convenience of sorting algorithm
		int maxAntiSenseCandidates = Math.min(itsNumAntiSense, (trialRuns *
				(int) Math.sqrt(1 + (itsNumAntiSense / itsNumOligoLengths))));
		if (useTemplateRange) maxAntiSenseCandidates = itsNumAntiSense;
		antiSenseCandidates = new TPrimer[maxAntiSenseCandidates + 1];
		for (int k = 0; k <= maxAntiSenseCandidates; k++) {
			antiSenseCandidates[k] = new TPrimer(99.9F);
		}

		numBest = collectAntiSenseCandidates();
		// Both candidate lists must be filled before pairing starts.
		return (runPairSearch());
	}


}
