package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.tempstruct.data.TemplateStruct;

/**
 * Primer search for the TaqMan assays: the primer pairs for the probes found by the TaqMan
 * search, on the sequence that search worked on. For SNP assays the pairs are placed around the
 * SNP that the wild and mutant probes cover, each primer a given number of bases away from it.
 * The pairs found are kept for getPairs().
 */
public class TaqManPrimerSearch extends PrimerSearch {

	/**
	 * Result code of the probe search the primers are searched for (1 best probe, 2 SNP probes,
	 * otherwise the number of non-overlapping probes).
	 */
	protected int probeResultCode;

	public TaqManPrimerSearch(SearchProgressModel searchPrgModel, TaqManPrimerParams params, ReactionConditions cond,
			SelectedSeqInfo selectedSeq, String origSeq, int probeResultCode, AvoidRegions avoidRegions,
			TemplateStruct templateStruct) {
		super(searchPrgModel, params, cond, selectedSeq, origSeq, avoidRegions, templateStruct);
		this.probeResultCode = probeResultCode;
	}

	/**
	 * The TaqMan search manager counts the processed sequences and failed searches itself, so
	 * the counts that PrimerSearch.search adds to the shared progress model are taken back.
	 */
	@Override
	public int search() {
		// The counts are only taken back when the search was not stopped, because a stopped search
		// leaves the progress model as it is.
		super.search();
		if (itsSearchPrgModel.getContinueSearch()) {
			itsSearchPrgModel.incrementNumSeqsProcessed(-1);
			// Subtracts exactly the error count this search added.
			itsSearchPrgModel.incrementNumErrorMsgs(-itsNumErrorMsgs);
		}
		// pairs is set whether or not pairs were found.
		pairs = genResultData();
		return itsNumErrorMsgs;
	}

	/**
	 * Searches the primer pairs of a SNP assay: the sense primer ends, and the antisense primer
	 * starts, between minDist and maxDist bases away from the SNP.
	 *
	 * @param snpLoc the 1-based SNP position in the sequence
	 * @return the number of error messages (0 when pairs were found).
	 */
	public int searchSnpPrimers(int snpLoc, int minDist, int maxDist) {
		itsNumErrorMsgs = 0;
		itsBaseSeq = itsOrigSeq;
		itsSubStringOffset = 0;
		itsSeqLen = itsBaseSeq.length();
		// Converts to 0-based. For example, snpLoc 101 gives snp 100. With minDist 5, maxDist 40,
		// itsMinLen 18 and itsMaxLen 24, the sense starts run 43..72. An 18-base primer at 43 ends
		// at 60, 40 bases before the SNP, and a 24-base primer at 72 ends at 95, 5 bases before
		// it.
		int snp = snpLoc - 1;
		// A sense primer of any allowed length starting in this range ends in the allowed window.
		itsSenseStartPos = Math.max(0, snp - maxDist - itsMinLen + 1);
		itsSenseEndPos = snp - minDist - itsMaxLen + 1;
		// With the example values, the antisense starts run 105..140 unless the sequence end caps
		// them first.
		itsAntiSenseStartPos = snp + minDist;
		itsAntiSenseEndPos = Math.min(itsSeqLen - (1 + itsMinLen), snp + maxDist);
		// The search only runs when the range check finds no error.
		if (checkPreparedRange() == 0) {
			searchPreparedRange();
		}
		pairs = genResultData();
		return itsNumErrorMsgs;
	}
}
