package com.braderen.oligoproject.tiling.manager;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.FragmentException;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.resequencing.analysis.ResequencingAnalysis;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.table.TableModel;

/**
 * Runs a tiling probe search on the first selected sequence: probes are laid one after another
 * along the sequence (or along the regions named in the specification file), each of the length
 * within the length range that best fits the target Tm and keeps to the limits. Distinct probes
 * (fragment mode 0) leave the gap between neighbours, overlapping probes (mode 1) start one step
 * (the step size or tile phase) apart. Where no length fits, the tiling moves on by one base. With
 * repeats to be avoided, no probe touches a repeat region. Each probe is stored as a probe
 * fragment of the sequence with its probe (sense, or anti-sense when asked for), replacing the
 * fragments of an earlier tiling.
 */
public class TilingProbeSearchAnaMng extends OligoAnalysisManager {

	/** Status column of the tiling probe search. */
	private static final String STATUS_COLUMN = "TILINGPROBESEARCHSTATUS";

	private TilingProbeParameters itsParams;
	private String itsBases;
	/** Regions to tile, 0-based {from, to}, both included. */
	private List itsRegions = new ArrayList();
	/** 1-based positions no probe may touch. */
	private Set itsAvoided = new TreeSet();
	private int itsMinLen;
	private int itsMaxLen;
	/** The probes laid (Probe, start 0-based on the sequence). */
	private List itsTiles = new ArrayList();
	private List itsFailures = new ArrayList();

	/**
	 * @param aTopFrame the main window
	 * @param aSelSeqInfoList the selected sequences; the first is tiled
	 * @param aSearchPrgModel the progress model the progress dialog follows
	 * @param aRConds the reaction conditions
	 * @param aSearchStatusModel the sequence table, whose probe status is set
	 * @param aParams the search parameters
	 * @param aRepeatRegions the repeat regions (RepeatRegion) of the sequence
	 * @param aResultCount not used
	 * @throws FragmentException when the specification file can't be read or names a region
	 *             outside the sequence
	 */
	public TilingProbeSearchAnaMng(TopFrame aTopFrame, List aSelSeqInfoList, SearchProgressModel aSearchPrgModel,
			ReactionConditions aRConds, TableModel aSearchStatusModel, TilingProbeParameters aParams,
			List aRepeatRegions, int aResultCount) throws FragmentException {
		super(aSelSeqInfoList, aSearchPrgModel, aRConds, aSearchStatusModel);
		itsParams = aParams;
		setSelectedSeqInfo((SelectedSeqInfo) aSelSeqInfoList.get(0));
		// Upper-cased once, so probe stretches and stored fragments share one case.
		itsBases = getSeqFromDB(itsSelSeqInfo.getSeqNo()).toUpperCase();
		// A reversed length range is accepted; 25 and 20 tile with lengths 20 to 25.
		itsMinLen = Math.min(aParams.getMinLength(), aParams.getMaxLength());
		itsMaxLen = Math.max(aParams.getMinLength(), aParams.getMaxLength());

		// A null or blank file name means the whole sequence. An empty sequence gives no region,
		// so nothing is laid.
		String fileName = aParams.getFileName() == null ? "" : aParams.getFileName().trim();
		if (fileName.length() > 0)
			readRegions(fileName);
		else if (itsBases.length() > 0)
			itsRegions.add(new int[] {0, itsBases.length() - 1});

		// Repeats are avoided only when asked for and when regions are given.
		if (aParams.isAvoidRepeatRegions() && aRepeatRegions != null)
			itsAvoided.addAll(SequenceUtils.collectRepeatRegions(aRepeatRegions));

		// The progress maximum is the total bases of all regions, counting overlapping regions
		// twice. It is at least 1, so an empty sequence still has a range.
		int total = 0;
		for (int i = 0; i < itsRegions.size(); i++) {
			int[] region = (int[]) itsRegions.get(i);
			total += region[1] - region[0] + 1;
		}
		itsSearchPrgModel.setMaxValue(Math.max(total, 1));
	}

	/**
	 * Reads the regions to tile, one a line: two 1-based positions separated by a comma, tab,
	 * hyphen or blank (in either order).
	 */
	private void readRegions(String aFileName) throws FragmentException {
		List regions = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(aFileName));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0)
						continue;
					StringTokenizer tokens = new StringTokenizer(line, ",\t- ");
					// A line with one number, or a token that is not a number, ends in
					// FragmentException(3). A position outside the sequence ends in
					// FragmentException(1).
					int first = Integer.parseInt(tokens.nextToken().trim());
					int second = Integer.parseInt(tokens.nextToken().trim());
					if (first < 1 || second < 1 || first > itsBases.length() || second > itsBases.length())
						throw new FragmentException(1);
					// Stored 0-based with the smaller position first; "50-10" becomes {9, 49}.
					regions.add(new int[] {Math.min(first, second) - 1, Math.max(first, second) - 1});
				}
			} finally {
				reader.close();
			}
		} catch (FragmentException e) {
			throw e;
		} catch (Exception e) {
			throw new FragmentException(3);
		}
		// Sorted by start only. Overlapping regions are not merged, so they are tiled twice.
		Collections.sort(regions, (a, b) -> ((int[]) a)[0] - ((int[]) b)[0]);
		itsRegions.addAll(regions);
	}

	public void execute() {
		try {
			// The search goes on after an interrupt; only the flag is restored.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		try {
			// One empty Snp is shared by every probe scored.
			Snp snp = new Snp();
			for (int i = 0; i < itsRegions.size() && itsSearchPrgModel.getContinueSearch(); i++) {
				int[] region = (int[]) itsRegions.get(i);
				tileRegion(region[0], region[1], snp);
			}
			// A cancelled search saves nothing, and earlier fragments stay.
			if (itsSearchPrgModel.getContinueSearch())
				saveResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even after an exception, so the progress dialog always ends.
		itsSearchPrgModel.setDone();
	}

	/**
	 * Lays the probes on one region.
	 */
	private void tileRegion(int aFrom, int aTo, Snp aSnp) {
		int pos = aFrom;
		// Runs while a probe of the minimum length still fits. For region 0..99 with a minimum of
		// 20, the last start is 80.
		while (pos + itsMinLen - 1 <= aTo && itsSearchPrgModel.getContinueSearch()) {
			Probe best = null;
			int bestLen = 0;
			// Near the region end, longer lengths are cut off by the end.
			int maxLen = Math.min(itsMaxLen, aTo - pos + 1);
			for (int len = itsMinLen; len <= maxLen; len++) {
				// Avoided positions are 1-based, hence pos + 1 to pos + len.
				if (touchesAvoided(pos + 1, pos + len))
					continue;
				Probe probe = buildProbe(itsBases.substring(pos, pos + len), aSnp);
				// The lowest demerit wins. On a tie the shorter length stays, since the test is
				// strict.
				if (probe != null && (best == null || probe.getDemerit() < best.getDemerit())) {
					best = probe;
					bestLen = len;
				}
			}
			int next;
			if (best == null) {
				next = pos + 1;
			} else {
				best.setStartPos(pos + 1);
				itsTiles.add(best);
				// Overlapping probes: the dialog's "Step size/Tile Phase", kept as the overlap
				// parameter, is the distance from one probe's start to the next one's.
				if (itsParams.getFragementMode() == 1)
					next = pos + itsParams.getProdOverlap();
				else
					next = pos + bestLen + itsParams.getProdGap();
				// Moves at least one base on, so an overlap or gap of zero or less cannot stall
				// the loop. An overlap of 0 gives next = pos + 1.
				next = Math.max(next, pos + 1);
			}
			// Clipped at the region end so a step past it is not counted in the progress.
			itsSearchPrgModel.updateCurrentValue(Math.min(next, aTo + 1) - pos);
			pos = next;
		}
	}

	private boolean touchesAvoided(int aFrom, int aTo) {
		// Without repeats to avoid, the position scan is skipped.
		if (itsAvoided.isEmpty())
			return false;
		for (int i = aFrom; i <= aTo; i++) {
			if (itsAvoided.contains(Integer.valueOf(i)))
				return true;
		}
		return false;
	}

	/**
	 * The probe of a stretch, on the strand asked for; null when it breaks a limit.
	 */
	private Probe buildProbe(String aStretch, Snp aSnp) {
		// Anti-sense only when anti-sense is asked for and sense is not; asking for both gives
		// sense. The start stays the sense position either way.
		boolean antiSense = itsParams.isOutputAntiSenseProbe() && !itsParams.isOutputSenseProbe();
		String bases = antiSense ? GeneralUtils.reverseComplement(aStretch) : aStretch;
		Probe probe = ResequencingAnalysis.scoreProbe(bases, aSnp, itsSearchPrgModel, itsParams, itsRConds,
				itsSelSeqInfo, itsFailures);
		if (probe != null) {
			probe.setType(antiSense ? 1 : 0);
			probe.setChecked(IAppParameters.CHECKED);
			probe.setStatus(CommonUtils.getSearchStatus(probe.getRating()));
		}
		return probe;
	}

	/**
	 * Replaces the tiling fragments of the sequence by the probes laid, and sets the probe status
	 * of the sequence: Found when a probe was laid, Not Found when none.
	 */
	private void saveResults() {
		int seqNo = itsSelSeqInfo.getSeqNo();
		// Removes every probe fragment of the sequence before the new ones are added, not only
		// those of an earlier tiling.
		PApplication.itsSeqModule.deleteAllSeqFragements(seqNo, NSequence.PROBE_FRAGMENT_SEQ);
		ExpProbeModule probeModule = DBModuleFactory.getExpProbeModuleInstance();
		for (int i = 0; i < itsTiles.size(); i++) {
			Probe probe = (Probe) itsTiles.get(i);
			// Back to 0-based. The fragment holds the sense bases even for an anti-sense probe.
			int start = probe.getstartPos() - 1;
			NSequence fragment = new NSequence();
			fragment.setBases(new BigString(itsBases.substring(start, start + probe.getLength())));
			fragment.setLength(probe.getLength());
			// Numbered in laying order from 1, so sequence AB1 gets "*AB1-TP1", "*AB1-TP2" and so
			// on.
			fragment.setAccNo("*" + itsSelSeqInfo.getAccNo() + "-TP" + (i + 1));
			fragment.setDefinition("Fragment from " + (start + 1) + " of Accession NO : " + itsSelSeqInfo.getAccNo());
			fragment.setMseqNo(seqNo);
			fragment.setStartFrom(start);
			fragment.setOriginalFormat(NSequence.FASTA);
			fragment.setSource(NSequence.LOCAL_SEQ);
			fragment.setSeqType(NSequence.PROBE_FRAGMENT_SEQ);
			fragment.setSeqMode(NSequence.TILING_MODE);
			int fragSeqNo = PApplication.itsSeqModule.addFragemnetSeq(fragment);
			List probes = new ArrayList();
			probe.setSeqNo(fragSeqNo);
			probes.add(probe);
			probeModule.add(probes, fragSeqNo);
			probeModule.addProbeSearchType(fragSeqNo, itsSearchPrgModel.getSearchType(), probe.getType());
			PApplication.itsSeqModule.updateSearchStatus(fragSeqNo, STATUS_COLUMN, probe.getStatus());
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
		}
		// The reaction conditions are stored with the sequence under type 0.
		DBModuleFactory.getRCondModuleInstance().add(seqNo, 0, itsRConds);
		String status = itsTiles.isEmpty() ? IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND] : IAppParameters.SEARCH_STATUS[IAppParameters.FOUND];
		// With no probe laid, the failures collected while scoring become the sequence's search
		// error.
		if (itsTiles.isEmpty()) {
			itsSearchPrgModel.incrementNumErrorMsgs(1);
			probeModule.addSearchError(seqNo, ResequencingAnalysis.formatSearchErrMsg("", itsFailures));
		}
		PApplication.itsSeqModule.updateSearchStatus(seqNo, STATUS_COLUMN, status);
		// Updates the probe column of the sequence's table row as well as the stored status.
		itsTableModel.setValueAt(status, itsSelSeqInfo.getTableIndex(), GUIConstants.PROBE_COLUMN_INDEX);
	}
}
