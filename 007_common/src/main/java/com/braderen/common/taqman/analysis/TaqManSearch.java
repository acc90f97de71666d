/*
 * Finds TaqMan probe candidates in one user range of a sequence by scoring every start position
 * and length window with a demerit sum, and keeps the windows that score under a cutoff. search()
 * runs the steps in order: it bounds the substring, builds the numeric, thermodynamic, run and G/C
 * prefix arrays, then scans and scores windows, then wraps the ranked probes as TaqMan objects.
 * Outside SNP mode, each window goes to the sense or anti-sense set according to its G/C balance.
 * In SNP mode (location 4), only the output strand is scanned. createMutantProbes then rescores
 * each wild-type probe on the sequence with the SNP base put in, and returns wild and mutant
 * probes as pairs. The scan reject counters end up in genSearchErrStr.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.analysis.AbstractProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.TaqManBundle;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TaqManSearch extends AbstractProbeSearch {
	/**
	 * itsOligoSearchLocation value that gets a positional demerit based on the plain window start
	 * i.
	 */
	private final int ONE = 1;

	/**
	 * Numeric base code in itsNumericSeq that is treated as C by the anti-sense 3' end check and
	 * by the prefix counts.
	 */
	private final int C_CODE = 2;

	/**
	 * Numeric base code treated as G by the 5' start check and by the prefix counts.
	 */
	private final int G_CODE = 3;

	/**
	 * itsOligoSearchLocation value for a search centred on the SNP location, which is also a case
	 * label in calculateSearchPositions.
	 */
	private final int SNP_MODE = 4;
	
	private TaqManParameters taqManParameters;
	
	/**
	 * collectTaqMans appends to this list and never clears it, so every search() call adds to the
	 * results that getTaqMans returns.
	 */
	protected List taqMans = new ArrayList();

	/**
	 * The two prefix arrays are rebuilt by computePrefixCounts and must exist before any scan
	 * method runs.
	 */
	private int[] prefixGCounts;

	private int[] prefixCCounts;

	/**
	 * gStartRejects counts both sense windows that start with G and anti-sense windows that end
	 * with C; all three counters are reported by genSearchErrStr.
	 */
	private int gStartRejects = 0;

	private int gExcessRejects = 0;

	private int cExcessRejects = 0;

	/**
	 * Selects which entry of the parameter start and end range arrays this search uses.
	 */
	private int rangeIndex;

	/**
	 * Stores the range index and sets the LNA design parameter. probePairLimit caps
	 * createMutantProbes at 51 wild/mutant pairs, and itsOligoName is the label used in the error
	 * messages.
	 */
	public TaqManSearch(String theGeneRecord, Snp snp,
			SearchProgressModel status, TaqManParameters taqManParams,
			ReactionConditions reactionConditions, 
			SelectedSeqInfo inputSeqInfo,
			int index, AvoidRegions avoidReg) {
		super(theGeneRecord, snp, status, taqManParams, reactionConditions, 
				inputSeqInfo, avoidReg);
		taqManParameters = taqManParams;
		this.setDesignParameters(taqManParameters.getLNADesignParameter());
		rangeIndex = index;
		avoidCHomology = false;
		probePairLimit = 51;
		itsOligoName = TaqManBundle.getValue("TAQMAN");

	}

	@Override
	public int search() {
		// Progress budget is a tenth of the sequence length: for 2000 bases the target is
		// current+200, but only 20 is added now and the rest is topped up after collection.
		int searchPProgValue = (10 * itsSelectedSeqInfo.getSeqLength()) / 100;
		int newSearchPProgValue = itsSearchPrgModel.getCurrentValue()
				+ searchPProgValue;

		searchPProgValue = (searchPProgValue * 10) / 100;
		itsSearchPrgModel.updateCurrentValue(searchPProgValue);

		updateSearchLocation();
		// A nonzero error count skips every array build and scan, but collectTaqMans still runs
		// below.
		if (calculateSearchPositions() == 0) {
			initialize();

			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset,
					itsNumOligoLengths, itsMinLen);

			// Later steps read itsNumericSeq, so the translation must come first;
			// computePrefixCounts in particular depends on it.
			TranslateBaseToNumeric();

			calcCumulativeDHandDS();

			findRuns();

			computePrefixCounts();

			setAmbiguousBaseArray();

			// With maxLength 11 the hairpin and dimer arrays are filled up front. Otherwise they
			// start zeroed here and the evaluate methods fill them one window at a time through
			// buildSecStructures.
			if (maxLength == 11) {
				findInternalHairpinsAndDimers();
			} else {
				itsHpinLen = new int[itsSeqLen][itsNumOligoLengths];
				itsDimerLen = new int[itsSeqLen][itsNumOligoLengths];
				itsHpinDG = new float[itsSeqLen][itsNumOligoLengths];
				itsDimerDG = new float[itsSeqLen][itsNumOligoLengths];
			}
			scanOligos();

			// Clears the position failures counted during the SNP scan before select() and the
			// error reporting read them.
			if (itsOligoSearchLocation == SNP_MODE) {
				itsFailedPos = 0;
			}

			select();
		}
		collectTaqMans();
		int currPProgValue = itsSearchPrgModel.getCurrentValue();

		// Top up the progress to the expected value once the search is done
		if ((newSearchPProgValue - currPProgValue) > 0) {
			itsSearchPrgModel.updateCurrentValue((newSearchPProgValue)
					- currPProgValue);
		}

		return itsNumErrorMsgs;
	}

	/**
	 * Outside SNP mode every window is placed by its G/C balance. When G count <= C count it is
	 * tried as sense, otherwise as anti-sense. For example, a window with 3 G and 5 C is tried as
	 * sense, and if its first base is G it is rejected.
	 */
	protected int scanOligos() {
		if (itsOligoSearchLocation == SNP_MODE) {
			if (getOutputStrand() == 0) {
				return scanSenseGc();
			} else {
				return scanAntiSenseGc();
			}
		}

		for (int i = 0; i < itsSeqLen; i++) {
			for (int j = 0; j < itsNumOligoLengths; j++) {
				int oligoLen = j + itsMinLen;
				if ((i < 0) || (i + oligoLen > itsSeqLen)) {
					continue;
				}
				if ((prefixGCounts[i + oligoLen] - prefixGCounts[i]) <= (prefixCCounts[i
						+ oligoLen] - prefixCCounts[i])) {
					// A sense candidate whose first base is G is rejected and counted in
					// gStartRejects, which is reported as a 5' G start.
					if (itsNumericSeq[i] != G_CODE) {
						demerits[i][j] = evaluateSense(i, j);
						if (demerits[i][j] < demeritCutoff) {
							// The demerit is a sum of squares, so adding 0.01 makes every stored
							// demerit strictly positive.
							demerits[i][j] += .01f;
							itsOligoSetArray[0].add(new TPrimer(i, j,
									demerits[i][j]));
						}
					} else {
						gStartRejects++;
					}
				} else {
					// For anti-sense, the last base of the window becomes the 5' end after reverse
					// complement, so a C there is rejected the same way as a G start.
					if (itsNumericSeq[i + oligoLen - 1] != C_CODE) {
						demerits[i][j] = evaluateAntiSense(i, j);
						if (demerits[i][j] < demeritCutoff) {
							demerits[i][j] += .01f;
							itsOligoSetArray[1].add(new TPrimer(i, j,
									demerits[i][j]));
						}
					} else {
						gStartRejects++;
					}
				}
			}
		}
		// The raised cutoff is the divisor that createMutantProbes later uses for its ratings.
		demeritCutoff++;

		// Outside SNP mode the search only fails when both strand sets are empty.
		if ((itsOligoSetArray[0].size() < 1)
				&& (itsOligoSetArray[1].size() < 1)) {
			itsNumErrorMsgs = 1;
		}
		return itsNumErrorMsgs;
	}

	/**
	 * SNP-mode scan for output strand 0. When the G/C check is off every window is eligible. When
	 * it is on, a window with more G than C is counted in gExcessRejects and is not scored.
	 */
	protected int scanSenseGc() {
		boolean gc_check = taqManParameters.isGCCheck();
		for (int i = 0; i < itsSeqLen; i++) {
			for (int j = 0; j < itsNumOligoLengths; j++) {
				int oligoLen = j + itsMinLen;
				if ((i < 0) || (i + oligoLen > itsSeqLen)) {
					continue;
				}
				int gCount = prefixGCounts[i + oligoLen] - prefixGCounts[i];
				int cCount = prefixCCounts[i + oligoLen] - prefixCCounts[i];
				if (!gc_check || (gc_check && (gCount <= cCount))) {
					if (itsNumericSeq[i] != G_CODE) {
						demerits[i][j] = evaluateSense(i, j);
						if (demerits[i][j] < demeritCutoff) {
							demerits[i][j] += .01f;
							itsOligoSetArray[0].add(new TPrimer(i, j,
									demerits[i][j]));
						}
					} else {
						gStartRejects++;
					}
				} else {
					gExcessRejects++;
				}
			}
		}
		demeritCutoff++;

		// scanOligos calls this only when the output strand is 0, so this tests the sense set that
		// was just filled.
		if ((itsOligoSetArray[getOutputStrand()].size() < 1)) {
			itsNumErrorMsgs = 1;
		}
		return itsNumErrorMsgs;
	}

	// Scan used when the output strand is the anti-sense one
	protected int scanAntiSenseGc() {
		boolean gc_check = taqManParameters.isGCCheck();
		for (int i = 0; i < itsSeqLen; i++) {
			for (int j = 0; j < itsNumOligoLengths; j++) {
				int oligoLen = j + itsMinLen;
				if ((i < 0) || (i + oligoLen > itsSeqLen)) {
					continue;
				}
				int gCount = prefixGCounts[i + oligoLen] - prefixGCounts[i];
				int cCount = prefixCCounts[i + oligoLen] - prefixCCounts[i];
				// An equal G/C count passes here as well as in the sense scan. Windows with fewer
				// G than C count as cExcessRejects, which is reported as "Gs < Cs".
				if (!gc_check || (gc_check && (gCount >= cCount))) {
					if (itsNumericSeq[i + oligoLen - 1] != C_CODE) {
						demerits[i][j] = evaluateAntiSense(i, j);
						if (demerits[i][j] < demeritCutoff) {
							demerits[i][j] += .01f;
							itsOligoSetArray[1].add(new TPrimer(i, j,
									demerits[i][j]));
						}
					} else {
						gStartRejects++;
					}
				} else {
					cExcessRejects++;
				}
			}
		}
		demeritCutoff++;

		if ((itsOligoSetArray[getOutputStrand()].size() < 1)) {
			itsNumErrorMsgs = 1;
		}
		return itsNumErrorMsgs;
	}

	@Override
	protected boolean select() {
		boolean success = true;
		if (itsOligoSearchLocation == SNP_MODE) {
			if (itsOligoSetArray[getOutputStrand()].size() < 1) {
				success = false;
			}
		} else if ((itsOligoSetArray[0].size() < 1)
				&& (itsOligoSetArray[1].size() < 1)) {
			success = false;
		}
		if (!success) {
			setErrorMsg(formatRejectedErrMsg(itsOligoName));
			return false;
		}
		return success;
	}

	/**
	 * Wraps the leading probes as TaqMan objects. The limit is min(size, 100 * floor(sqrt(1 +
	 * size/itsNumOligoLengths))) using integer division. For example, 5000 probes and 10 lengths
	 * give 100 * floor(sqrt(501)) = 2200, and 500 probes give min(500, 700) = 500.
	 */
	public void collectTaqMans() {
		List probes = genResultData();
		int probesSize = probes.size();

		int limit = Math.min(
				probesSize,
				100 * ((int) Math.sqrt(1 + (probesSize / itsNumOligoLengths))));
		for (Iterator it = probes.subList(0, limit).iterator(); it.hasNext();) {
			Probe probe = (Probe) it.next();
			TaqMan taqman = new TaqMan(probe);
			
			taqMans.add(taqman);

		}
	}

	@Override
	protected void initialize() {
		setupSearchArrays();
	}

	private void computePrefixCounts() {
		prefixGCounts = new int[itsSeqLen + 1];
		prefixCCounts = new int[itsSeqLen + 1];

		// Init the first values
		prefixGCounts[0] = 0;
		prefixCCounts[0] = 0;

		// Running counts
		int prevGCount = 0;
		int prevCCount = 0;

		// Cumulative G and C counts up to each position
		for (int k = 1; k <= itsSeqLen; k++) {
			// Prefix arrays hold one more slot than the sequence, so the G or C count of window
			// [i, i+len) is prefix[i+len] - prefix[i]; for example a window from 2 to 7 subtracts
			// prefix[2] from prefix[7]. G_CODE is counted as G and C_CODE as C, matching
			// the G start checks in the scans.
			if (itsNumericSeq[k - 1] == G_CODE) {
				// Codes other than G_CODE and C_CODE add to neither count, but their slot still
				// repeats the previous totals.
				prevGCount++;
			} else if (itsNumericSeq[k - 1] == C_CODE) {
				prevCCount++;
			}
			prefixGCounts[k] = prevGCount;
			prefixCCounts[k] = prevCCount;
		}		
	}

	@Override
	public List collectProbes() {
		List probes = new ArrayList();

		if (itsOligoSearchLocation == SNP_MODE) {
			probes = createMutantProbes();
		} else {
			probes = createProbes(0);
			probes
					.addAll(createProbes(1));

			Collections.sort(probes, new CandidateComparator());
		}

		return probes;
	}
	
	/**
	 * Checks that there is room for a sense primer before Pos and an anti-sense primer after it.
	 * With itsMinLen 18 and a min primer gap of 2, Pos below 28 fails the first test and Pos above
	 * itsOrigSeqLen - 26 fails the second. Callers treat a nonzero return as failure.
	 */
	private int checkPrimerBounds(int Pos) {

		if (Pos + 2 - (itsMinLen / 2 + 1) - (itsMinLen + taqManParameters.getMinPriTqDiff()) < 0) {
			setErrorMsg(TaqManBundle.getValue("NO_TQ_SENSE_PRI_SEARCHED"));
		} else if (Pos - 2 + (itsMinLen / 2 - itsMinLen % 2 - 1) + (itsMinLen + taqManParameters.getMinPriTqDiff()) > itsOrigSeqLen) {
			setErrorMsg(TaqManBundle.getValue("NO_TQ_ANTI_PRI_SEARCHED"));
		}
		return itsNumErrorMsgs;
	}

	// Calculate position of sense and anti-sense strands using the range(s)
	// entered by user
	@Override
	protected int calculateSearchPositions() {
		taqManParameters.getMaxBasesFromEnd();
		int seqLen = itsOrigSeq.length();

		// The whole sequence must hold at least 3*itsMinLen+2 bases, for example 56 when itsMinLen
		// is 18.
		if (seqLen < (3 * itsMinLen + 2)) {
			setErrorMsg(TaqManBundle.getValue("SEQ_LEN_SMALL1") + seqLen
					+ TaqManBundle.getValue("TQ_SEQ_LEN_SMALL2"));
			itsNumErrorMsgs = 1;
			return itsNumErrorMsgs;
		}

		// The start range is 1-based: the offset is its 0-based form, and itsSenseStartPos stays
		// 1-based.
		itsSubStringOffset = taqManParameters.getStartRange()[rangeIndex] - 1;

		itsSenseStartPos = itsSubStringOffset + 1;

		// Cases 0, 1 and 3 leave itsSenseEndPos as it already is.
		switch (itsOligoSearchLocation) {
		case 0:
			break;

		case 1:
			break;

		case 2: // Set start/end positions for user specified range
			itsSenseEndPos = taqManParameters.getEndRange()[rangeIndex];

			// The inclusive user range must meet the same 3*itsMinLen+2 minimum as the whole
			// sequence.
			if (itsSenseEndPos - itsSenseStartPos + 1 < (3 * itsMinLen + 2)) {
				setErrorMsg(TaqManBundle.getValue("SMALL_BP_RANGE_SELECTED"));
				return itsNumErrorMsgs;
			}
			break;

		case 3:

			break;

		case 4: // Range around the SNP location
			int loc = itsSnp.getSNPLocation();
			if ((loc + 2 - (itsMinLen / 2 + 1) >= 0)
					&& (loc - 2 + (itsMinLen / 2 - itsMinLen % 2 - 1) <= seqLen)) {

				if (checkPrimerBounds(loc) != 0)
					return itsNumErrorMsgs;

				// The window spans about half the maximum length plus 2 bases on each side of the
				// SNP, clamped to the sequence. For loc 100 and itsMaxLen 20 it covers 87..113
				// with offset 86.
				itsSenseStartPos = Math.max(1, loc - (itsMaxLen / 2 + 1) - 2);
				itsSenseEndPos = Math.min(seqLen, loc + (itsMaxLen / 2) + 1 + 2);
				itsSubStringOffset = itsSenseStartPos - 1;
			} else {
				setErrorMsg(TaqManBundle.getValue("NO_TAQMAN_SEARCHED"));
				return itsNumErrorMsgs;
			}
			break;

		}
		// Turns the 1-based inclusive positions into substring bounds, so 87..113 becomes
		// substring(86, 113), which is 27 bases.
		itsBaseSeq = itsOrigSeq
				.substring(itsSenseStartPos - 1, itsSenseEndPos);
		itsSeqLen = itsBaseSeq.length();

		return itsNumErrorMsgs;
	}

	public int getSearchLocation3() {
		return itsOligoSearchLocation;
	}

	/**
	 * Each call adds the scan reject total to itsRejectedOligos and appends one labelled count for
	 * each nonzero counter.
	 */
	@Override
	protected String genSearchErrStr() {
		StringBuffer str = new StringBuffer(super.genSearchErrStr());
		int total = gStartRejects + gExcessRejects + cExcessRejects;

		if (total > 0) {
			itsRejectedOligos += total;
			if (gStartRejects > 0) {
				str.append("  5' End starts with G: ");
				str.append(integerFormat.format(gStartRejects));
			}
			if (gExcessRejects > 0) {
				str.append("  Gs > Cs: ");
				str.append(integerFormat.format(gExcessRejects));
			}
			if (cExcessRejects > 0) {
				str.append("  Gs < Cs: ");
				str.append(integerFormat.format(cExcessRejects));
			}

		}
		return str.toString();
	}

	public List getTaqMans() {
		return taqMans;
	}

	/**
	 * Runs a chain of gates: position, run length, hairpin, dimer, then Tm. Each gate squares a
	 * weighted term, and a square >= 1 increments that gate's failure counter and leaves
	 * DISQUALIFY. A window that passes every gate scores the sum of all squares. Windows that are
	 * out of bounds or in an avoided region return DISQUALIFY without counting.
	 */
	@Override
	protected float evaluateSense(int i, int j) {
		float tempDemerit = 0.0f;
		float dg_htm3 = 0.0f;
		float dg_dtm3 = 0.0f;
		float pdemerit = 0.0f;
		float demerit = DISQUALIFY;

		if ((i < 0) || (i + itsMinLen + j > itsSeqLen)
				|| itsAvoidRegions.isInAvoidedRegion(i, j)) {
		} else {
			if (itsHasAmbiguousBase[i][j]) {
				itsFailedAmbig++;
			} else {

				int oligoLen = itsMinLen + j;

				if ((itsOligoSearchLocation == ONE)
						|| (itsOligoSearchLocation == 0)
						|| (itsOligoSearchLocation == SNP_MODE)) {

					// The position index is i for location 1, the bases from the window end to the
					// sequence end for location 0, and the window centre's offset from the SNP in
					// SNP mode. For example, i 5, offset 86, length 20 and SNP 100 give
					// 5+86+11-100 = 2.
					int index = i;

					if (itsOligoSearchLocation == SNP_MODE) {
						int loc = itsSnp.getSNPLocation();
						index = i + itsSubStringOffset + (oligoLen / 2 + 1)
								- loc;
					} else if (itsOligoSearchLocation == 0) {
						index = itsSeqLen - (i + oligoLen);
					}

					tempDemerit = itsPosWt * index;
					pdemerit = tempDemerit * tempDemerit;
				}

				if ((i < 0) || (i + oligoLen > itsSeqLen) || (pdemerit >= 1.0)) {
					itsFailedPos++;
				} else {
					int temp = itsRunLen[i][j];
					if (temp > 0 && temp <= oligoParams2.getMaxRunLen()) {
						temp -= 1;
					}
					tempDemerit = itsRunLenWt * temp;
					float rdemerit = tempDemerit * tempDemerit;

					if (rdemerit >= 1.0) {
						itsFailedRun++;
					} else {

						if (maxLength != 11) {
							buildSecStructures(i, j, true);
						}

						float hpDG = 0.0f;
						float dimerDG = 0.0f;

						// In location 3, only windows starting before the SNP use the internal and
						// 3' dG values; later windows keep zero hairpin and dimer terms.
						if (itsOligoSearchLocation == 3) {
							if (i < itsSeqSnpLocation - itsSubStringOffset) {
								hpDG = itsSenseHPInternalDG[i][j];
								dimerDG = itsSenseDimerInternalDG[i][j];

								dg_htm3 = its3EndHairpinWt * itsSenseHP3EndDG[i][j];
								dg_htm3 = dg_htm3 * dg_htm3;
								dg_dtm3 = itsSelf3EndDimerWt * itsSenseDimer3EndDG[i][j];
								dg_dtm3 = dg_dtm3 * dg_dtm3;
								
							}
						} else {
							hpDG = itsHpinDG[i][j];
							dimerDG = itsDimerDG[i][j];
						}

						// hairpin dG threshold

						tempDemerit = itsHairpinWt * hpDG;
						float hdemerit = tempDemerit * tempDemerit;

						if (hdemerit >= 1.0 || dg_htm3 >= 1.0) {
							itsFailedHpin++;
						} else {

							// dimer dG threshold
							tempDemerit = itsSelfDimerWt * dimerDG;
							float ddemerit = tempDemerit * tempDemerit;
							if (ddemerit >= 1.0 || dg_dtm3 >= 1.0) {
								itsFailedDimer++;
							} else {
								itsTm[i][j] = calcTm(i, i + oligoLen - 1);

								tempDemerit = itsTmWt
										* (itsTm[i][j] - itsIdealTm);

								if (tempDemerit >= 1.0) {
									itsFailedHiTm++;
								}
								if (tempDemerit <= -1.0) {
									itsFailedLoTm++;
								}
								float tdemerit = tempDemerit * tempDemerit;

								// A Tm of exactly 100, which calcTm returns when LNA placement
								// gives an empty string, takes one back from itsFailedHiTm.
								if (maxLength != 11 && itsTm[i][j] == 100.f) {
									itsFailedHiTm--;
								}
								if (tdemerit < 1.0) {

									demerit = rdemerit + tdemerit + hdemerit
											+ ddemerit + pdemerit + dg_htm3
											+ dg_dtm3;
								}
							}
						}
					}
				}
			}
		}
		return demerit;
	}

	/**
	 * Mirrors evaluateSense with two differences. Location 0 uses the plain start i as the
	 * position index. Location 3 reads the anti-sense arrays shifted by itsAntiSenseStartPos, with
	 * no test for which side of the SNP the window is on.
	 */
	@Override
	protected float evaluateAntiSense(int i, int j) {
		float tempDemerit = 0.0f;
		float dg_htm3 = 0.0f;
		float dg_dtm3 = 0.0f;
		float pdemerit = 0.0f;
		float demerit = DISQUALIFY;

		if ((i < 0) || (i + itsMinLen + j > itsSeqLen)
				|| itsAvoidRegions.isInAvoidedRegion(i, j)) {
		} else {
			if (itsHasAmbiguousBase[i][j]) {
				itsFailedAmbig++;
			} else {
				int oligoLen = itsMinLen + j;

				if ((itsOligoSearchLocation == ONE)
						|| (itsOligoSearchLocation == 0)
						|| (itsOligoSearchLocation == SNP_MODE)) {
					int index = i;
					if (itsOligoSearchLocation == SNP_MODE) {
						int loc = itsSnp.getSNPLocation();
						index = i + itsSubStringOffset + (oligoLen / 2 + 1)
								- loc;
					}
					tempDemerit = itsPosWt * index;
					pdemerit = tempDemerit * tempDemerit;
				}

				if (pdemerit >= 1.0) {
					itsFailedPos++;
				} else {
					int temp = itsRunLen[i][j];
					if (temp > 0 && temp <= oligoParams2.getMaxRunLen()) {
						temp -= 1;
					}
					tempDemerit = itsRunLenWt * temp;
					float rdemerit = tempDemerit * tempDemerit;

					if (rdemerit >= 1.0) {
						itsFailedRun++;
					} else {

						float hpDG = 0.0f;
						float dimerDG = 0.0f;

						if (maxLength != 11) {
							buildSecStructures(i, j, false);
						}

						if (itsOligoSearchLocation == 3) {
							hpDG = itsAntiSenseHPInternalDG[i
									- itsAntiSenseStartPos][j];
							dimerDG = itsAntiSenseDimerInternalDG[i
									- itsAntiSenseStartPos][j];
							dg_htm3 = its3EndHairpinWt
									* itsAntiSenseHP3EndDG[i
											- itsAntiSenseStartPos][j];
							dg_htm3 = dg_htm3 * dg_htm3;
							dg_dtm3 = itsSelf3EndDimerWt
									* itsAntiSenseDimer3EndDG[i
											- itsAntiSenseStartPos][j];
							dg_dtm3 = dg_dtm3 * dg_dtm3;

						} else {
							hpDG = itsHpinDG[i][j];
							dimerDG = itsDimerDG[i][j];
						}

						// hairpin dG threshold
						tempDemerit = itsHairpinWt * hpDG;
						float hdemerit = tempDemerit * tempDemerit;

						if (hdemerit >= 1.0 || dg_htm3 >= 1.0) {
							itsFailedHpin++;
						} else {
							// dimer dG threshold

							tempDemerit = itsSelfDimerWt * dimerDG;
							float ddemerit = tempDemerit * tempDemerit;
							if (ddemerit >= 1.0 || dg_dtm3 >= 1.0) {
								itsFailedDimer++;
							} else {
								itsTm[i][j] = calcTm(i, i + oligoLen - 1);

								tempDemerit = itsTmWt
										* (itsTm[i][j] - itsIdealTm);

								if (tempDemerit >= 1.0) {
									itsFailedHiTm++;
								}
								if (tempDemerit <= -1.0) {
									itsFailedLoTm++;
								}
								float tdemerit = tempDemerit * tempDemerit;

								if (maxLength != 11 && itsTm[i][j] == 100.f) {
									itsFailedHiTm--;
								}
								if (tdemerit < 1.0) {

									demerit = rdemerit + tdemerit + hdemerit
											+ ddemerit + pdemerit + dg_htm3
											+ dg_dtm3;
								}
							}
						}
					}
				}
			}
		}
		return demerit;
	}

	@Override
	protected float evaluateMutantProbe(int i, int j) {
		float tempDemerit;
		float pdemerit = 0.0f;
		float dg_htm3 = 0.0f;
		float demerit = DISQUALIFY;

		if (itsHasAmbiguousBase[i][j]) {
			itsFailedAmbig++;
		} else {
			int index = i;
			int loc = itsSnp.getSNPLocation();
			index = i + itsSubStringOffset + ((itsMinLen + j) / 2 + 1) - loc;

			tempDemerit = itsPosWt * index;
			pdemerit = tempDemerit * tempDemerit;

			if (pdemerit >= 1.0) {
				itsFailedPos++;
			} else {
				int temp = itsRunLen[i][j];
				if (temp > 0 && temp <= oligoParams2.getMaxRunLen()) {
					temp -= 1;
				}
				tempDemerit = itsRunLenWt * temp;
				float rdemerit = tempDemerit * tempDemerit;

				if (rdemerit >= 1.0) {
					itsFailedRun++;
				} else {
					if (maxLength != 11) {
						boolean isSense = getOutputStrand() == 0;
						buildSecStructures(i, j, isSense);
					}

					// Hairpin demerit value based on dG
					tempDemerit = itsHairpinWt * itsHpinDG[i][j];
					float hdemerit = tempDemerit * tempDemerit;
					if (hdemerit >= 1.0) {
						itsFailedHpin++;
					} else {

						// Self to self dimer demerit value based on dG
						tempDemerit = itsSelfDimerWt * itsDimerDG[i][j];
						float ddemerit = tempDemerit * tempDemerit;

						if (ddemerit >= 1.0) {
							itsFailedDimer++;
						} else {
							itsTm[i][j] = calcTm(i, i + itsMinLen + j - 1);
							tempDemerit = itsTmWt
									* (itsTm[i][j] - itsIdealTm);

							if (tempDemerit >= 1.0) {
								itsFailedHiTm++;
							}
							if (tempDemerit <= -1.0) {
								itsFailedLoTm++;
							}
							float tdemerit = tempDemerit * tempDemerit;

							if (maxLength != 11 && itsTm[i][j] == 100.f) {
								itsFailedHiTm--;
							}
							if (tdemerit < 1.0) {

								demerit = rdemerit + tdemerit + pdemerit
										+ hdemerit + ddemerit;
							}
						}
					}
				}
			}
		}

		return demerit;
	}

	@Override
	protected ArrayList createMutantProbes() {
		ArrayList probes = new ArrayList();
		String tempTqString = "";
		String tempPriForString = "";
		String tempPriRevString = "";
		List wtTaqMan = null;

		int outputStrand = getOutputStrand();

		wtTaqMan = createProbes(outputStrand);
		Iterator iterPair = wtTaqMan.iterator();

		StringBuffer mutantSeq = new StringBuffer(itsBaseSeq);

		String strTemp = itsSnp.getBase();
		// Converts the SNP position to a 0-based index in the substring. For example, SNP 100 with
		// offset 86 replaces the character range [13, 14).
		int strRangeStart = itsSeqSnpLocation - itsSubStringOffset - 1;
		int strRangeEnd = strRangeStart + 1;

		mutantSeq.replace(strRangeStart, strRangeEnd, strTemp);
		itsBaseSeq = mutantSeq.toString();

		TranslateBaseToNumeric();

		calcCumulativeDHandDS();

		findRuns();

		setAmbiguousBaseArray();

		if (this.maxLength == 11) {
			findInternalHairpinsAndDimers();
		} else {
			itsHpinLen = new int[itsSeqLen][itsNumOligoLengths];
			itsDimerLen = new int[itsSeqLen][itsNumOligoLengths];
			itsHpinDG = new float[itsSeqLen][itsNumOligoLengths];
			itsDimerDG = new float[itsSeqLen][itsNumOligoLengths];
		}

		String mutantTqString = "";

		while (iterPair.hasNext()) {
			Probe tOligWild = (Probe) iterPair.next();

			int type;

			// Type codes: wild is 2 on sense and 4 on anti-sense; the mutant copies below get 3
			// and 5.
			if (outputStrand == 0)
				type = 2;
			else
				type = 4;

			tOligWild.setType(type);

			int myOfWI;

			int j = tOligWild.getLength() - itsMinLen;
			if (getOutputStrand() == 0) {
				myOfWI = tOligWild.getstartPos() - itsSubStringOffset - 1;
			} else {
				// On the anti-sense strand startPos is the high end of the window. For example,
				// startPos 110, offset 86 and length 20 give index 4, so the window covers 4..23
				// and 23 = 110-86-1.
				myOfWI = tOligWild.getstartPos() - itsSubStringOffset - j
						- itsMinLen;
			}

			float demerit = evaluateMutantProbe(myOfWI, j);
			if (demerit == DISQUALIFY) {
				continue;
			}
			probes.add(new Probe(tOligWild));
			Probe tOligMutant = new Probe(tOligWild); // make a copy of wild

			tOligMutant.setDemerit(demerit);

			float rating;

			/*
			 * sqrt(deme/dCut) doesn't change the relative ratings.
			 */

			rating = (float) (100.0 * (1.0 - Math.sqrt(demerit / demeritCutoff)));
			try {

				rating = oneDecimalFormat.parse(oneDecimalFormat.format(rating))
						.floatValue();
				tOligMutant.setRating(rating); // rating on a scale where 100 is
				// ideal, 0 is rejected

				tOligMutant.setStatus(GeneralUtils.statusForPercent(rating));

				tOligMutant.setRunLength(itsRunLen[myOfWI][j]);

				float tm = oneDecimalFormat.parse(
						oneDecimalFormat.format(itsTm[myOfWI][j]))
						.floatValue();

				tOligMutant.setTm(tm);

				float gc = oneDecimalFormat.parse(
						oneDecimalFormat.format(calcGCPercent(myOfWI, j)))
						.floatValue();
				tOligMutant.setGCPer(gc);

				float dg;
				tOligMutant.setDimerBondIntr((byte) itsDimerLen[myOfWI][j]);

				dg = oneDecimalFormat.parse(
						oneDecimalFormat.format(itsDimerDG[myOfWI][j]))
						.floatValue();
				tOligMutant.setDimerDgIntr(dg);

				tOligMutant.setHPBondIntr(itsHpinLen[myOfWI][j]);

				dg = oneDecimalFormat.parse(
						oneDecimalFormat.format(itsHpinDG[myOfWI][j]))
						.floatValue();
				tOligMutant.setHPDgIntr(dg);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (outputStrand == 0) {
				tOligMutant.setBases(itsBaseSeq.substring(myOfWI, myOfWI
						+ itsMinLen + j));
				tOligMutant.setType(3); // mutant
			}
			if (outputStrand == 1) {
				tOligMutant
						.setBases(GeneralUtils.reverseComplement(itsBaseSeq
								.substring(myOfWI, myOfWI + itsMinLen + j)));
				tOligMutant.setType(5); // mutant
			}
			probes.add(tOligMutant);

			// Pairs so far: the loop stops once probePairLimit pairs have been added.
			int GSize = probes.size() / 2;

			if (GSize == this.probePairLimit) {
				break;
			}

		}

		if (probes.isEmpty()) {
			setErrorMsg(formaSearchErrMsg("Mutant " + itsOligoName));
		}

		return probes;

	}

	@Override
	protected float calcTm(int start, int stop) {

		float result = 0.0f;
		int adjust = 0;
		int tmp;
		String tmpBaseSeq;

		if (stop < start) {
			tmp = start;
			start = stop;
			stop = tmp;
		}

		if (maxLength != 11) {
			// adjust is the SNP's offset within the window; on the anti-sense strand it is
			// mirrored, so length 20 and adjust 7 become 12.
			if (maxLength == 14) {
				adjust = itsSnp.getSNPLocation()
						- (itsSubStringOffset + start + 1);
			}
			tmpBaseSeq = itsBaseSeq.substring(start, stop + 1);

			// use modified formula

			if (maxLength == 14) {
				boolean isSense = getOutputStrand() == 0;

				if (!isSense) {
					tmpBaseSeq = GeneralUtils.reverseComplement(tmpBaseSeq);
					adjust = tmpBaseSeq.length() - adjust - 1;
				}

				tmpBaseSeq = applyLnaAroundPosition(tmpBaseSeq, adjust,
						getDesignParameters());
				if (tmpBaseSeq == "") {
					return 100.f; // this must fail Tm check
				}

			} else {

				tmpBaseSeq = applyLna(tmpBaseSeq, getDesignParameters());
			}

			result = calculateTmModified(tmpBaseSeq);
			return result;
		}

		// The cumulative differences give the stacked terms. The end bases add row 0 table terms,
		// and the salt correction scales with stop-start. Subtracting 273.15 converts kelvin to
		// Celsius.
		float dH = itsCumDH[stop] - itsCumDH[start];
		float dS = itsCumDS[stop] - itsCumDS[start];
		dH = dH + (deltaHTable[0][itsNumericSeq[start]]
				+ deltaHTable[0][itsNumericSeq[stop]]);
		dS = (float) (dS + (deltaSTable[0][itsNumericSeq[start]]
				+ deltaSTable[0][itsNumericSeq[stop]]) + .000368
				* (stop - start) * logSaltEquiv);
		result = (dH / (dS + rtLogConcForward)) - 273.15f;
		result = dH / (dS + rtLogConcForward) - 273.15f;

		return result;
	}
}
