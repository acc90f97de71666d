package com.braderen.common.primer.analysis;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

/**
 * Primer search for molecular beacon assays (PCR primers, search type 16). It runs as a normal
 * primer search, or designs the primer pairs around a given beacon: the sense primers then end
 * before the beacon and the antisense primers start after it, each keeping the beacon's stem
 * length plus six bases clear, as the beacon search requires.
 */
public class PrimerAnalysisBase extends PrimerSearch {

	/**
	 * Bases kept free between a primer and the stem of the beacon, on top of the stem length.
	 */
	protected static final int STEM_FLANK = 6;

	protected BeaconPrimerParams PrimerSettings;

	public PrimerAnalysisBase(String seq, Snp snp, SearchProgressModel searchPrgModel, BeaconPrimerParams params,
			ReactionConditions cond, SelectedSeqInfo selectedSeq, AvoidRegions avoidRegions, TemplateStruct templateStruct) {
		super(seq, snp, searchPrgModel, params, cond, selectedSeq, avoidRegions, templateStruct);
		PrimerSettings = params;
	}

	public PrimerAnalysisBase(SearchProgressModel searchPrgModel, BeaconPrimerParams params, ReactionConditions cond,
			SelectedSeqInfo selectedSeq, String origSeq, AvoidRegions avoidRegions, TemplateStruct templateStruct) {
		super(searchPrgModel, params, cond, selectedSeq, origSeq, avoidRegions, templateStruct);
		PrimerSettings = params;
	}

	/**
	 * Designs primer pairs around the given beacon. The pairs found are kept for getPairs().
	 *
	 * @return the number of error messages (0 when pairs were found).
	 */
	public int runBeaconSearch(Beacon beacon) {
		// The count is reset so that only this search's errors are returned. The result of
		// checkPreparedRange is not used; itsNumErrorMsgs alone decides whether the search runs.
		itsNumErrorMsgs = 0;
		setBeaconRange(beacon);
		if (itsNumErrorMsgs == 0) {
			searchPreparedRange();
		}
		// pairs is set even when the range check failed and no search ran.
		pairs = genResultData();
		return itsNumErrorMsgs;
	}

	/**
	 * Sets the search ranges on the whole sequence so that the primers flank the beacon's probe.
	 * A sense probe (types 0, 2, 3) starts at its start position, an antisense probe (types 1, 4,
	 * 5) ends there; positions are 1-based.
	 */
	protected int setBeaconRange(Beacon beacon) {
		// Works on the whole original sequence with offset 0, so the ranges are in whole-sequence
		// positions.
		itsBaseSeq = itsOrigSeq;
		itsSubStringOffset = 0;
		itsSeqLen = itsBaseSeq.length();

		int probeStart;
		int probeEnd;
		switch (beacon.getType()) {
		case 1:
		case 4:
		case 5:
			// An antisense probe with start 120 and length 25 covers 95..119. A sense probe with
			// start 100 and length 25 covers 99..123. Both are 0-based.
			probeStart = beacon.getstartPos() - beacon.getLength();
			probeEnd = beacon.getstartPos() - 1;
			break;
		default:
			probeStart = beacon.getstartPos() - 1;
			probeEnd = probeStart + beacon.getLength() - 1;
			break;
		}
		// A stem of 5 gives a gap of 11. With probeStart 95 and itsMaxLen 24, itsSenseEndPos is
		// 60, so a 24-base primer there covers 60..83 and leaves 84..94 free. Near the sequence
		// start, itsSenseEndPos can fall below itsSenseStartPos, and checkPreparedRange gets that
		// range as it is.
		int gap = beacon.getStem().length() + STEM_FLANK;

		// A sense primer of any allowed length starting at or before itsSenseEndPos ends before
		// the gap; an antisense primer starting at or after itsAntiSenseStartPos begins after it.
		itsSenseEndPos = probeStart - gap - itsMaxLen;
		// Clamped to 0 at the start of the sequence.
		itsSenseStartPos = Math.max(0, probeStart - gap - maxProductLen);
		itsAntiSenseStartPos = probeEnd + gap + 1;
		// Capped so that itsMinLen + 1 bases remain after the last antisense start.
		itsAntiSenseEndPos = Math.min(itsSeqLen - (1 + itsMinLen), probeEnd + gap + maxProductLen);
		return checkPreparedRange();
	}
}
