package com.braderen.oligoproject.alphaprobe.manager;

import com.braderen.common.alphaprobe.analysis.AlphaProbeCombiner;
import com.braderen.common.alphaprobe.analysis.AlphaProbeGroupBuilder;
import com.braderen.common.alphaprobe.analysis.AlphaProbeSearch;
import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.alphaprobe.data.AlphaSearchParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Runs the AlphaScreen probe search on the selected sequences. For each sequence the primer pairs
 * are searched first; then the donor probes (on a selected SNP the wild and mutant donor probes)
 * and the acceptor probes, each with its tail; the donor and acceptor probes are paired, and the
 * pairs are grouped with the primer pairs they fit. The groups, their probes and tails and the
 * primer pairs are stored through the AlphaScreen modules, the first group being the selected
 * one, and the search status of the sequence is updated; a failed search stores its message.
 */
public class AlphaProbeAnalysisMng extends OligoAnalysisManager {

	/** Probes beyond this many per strand are not paired (as the combiner does) */
	private static final int MAX_PAIRED_PROBES = 300;

	/** Reaction conditions record of the AlphaScreen results */
	private static final int RCOND_TYPE = 0;

	private AlphaSearchParameters itsParameters;

	public AlphaProbeAnalysisMng(List aSelSeqInfoList, SearchProgressModel aSearchPrgModel,
			ReactionConditions aRConds, TableModel aTableModel, AlphaSearchParameters aParameters) {
		super(aSelSeqInfoList, aSearchPrgModel, aRConds, aTableModel);
		itsParameters = aParameters;
	}

	/**
	 * Stops early when the search is cancelled, leaving later sequences unsearched, but always
	 * marks the progress model done.
	 */
	public void execute() {
		itsSearchPrgModel.setSelNumSequences(itsSelSeqInfoList.size());
		for (Iterator it = itsSelSeqInfoList.iterator(); it.hasNext() && itsSearchPrgModel.getContinueSearch();) {
			SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) it.next();
			setSelectedSeqInfo(aSeqInfo);
			// An exception in one sequence is printed and the loop goes on; that sequence still
			// counts as processed.
			try {
				searchSequence(aSeqInfo);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
		}
		itsSearchPrgModel.setDone();
	}

	/**
	 * The tails of the probes: donor (or wild and mutant donor on a SNP) and acceptor, each with
	 * the probe type it is stored under.
	 */
	private List buildTails(boolean isSnp) {
		List aTails = new ArrayList();
		if (isSnp) {
			aTails.add(new AlphaProbeTail(itsParameters.getDonorTailRepeat(), itsParameters.getDonorTailCount(),
					AlphaProbe.WILD_DONOR));
			aTails.add(new AlphaProbeTail(itsParameters.getMutantTailRepeat(), itsParameters.getMutantTailCount(),
					AlphaProbe.MUTANT_DONOR));
		} else {
			aTails.add(new AlphaProbeTail(itsParameters.getDonorTailRepeat(), itsParameters.getDonorTailCount(),
					AlphaProbe.DONOR));
		}
		aTails.add(new AlphaProbeTail(itsParameters.getAcceptorTailRepeat(), itsParameters.getAcceptorTailCount(),
				AlphaProbe.ACCEPTOR));
		return aTails;
	}

	private void searchSequence(SelectedSeqInfo aSeqInfo) {
		int aSeqNo = aSeqInfo.getSeqNo();
		String aSeq = getSeqFromDB(aSeqNo);
		Snp aSnp = getSnpFromDB(aSeqInfo);
		// A SNP location of Integer.MAX_VALUE means no SNP, which selects the single donor tail
		// and unlimited pairing lists.
		boolean isSnp = aSnp.getSNPLocation() != Integer.MAX_VALUE;
		AlphaProbeParameters aProbeParams = itsParameters.getAlphaProbeParameters();

		// Primer pairs
		PrimerSearch aPrimerSearch = new PrimerSearch(aSeq, aSnp, itsSearchPrgModel,
				itsParameters.getPrimerParameters(), itsRConds, aSeqInfo, new HomologyAvoidRegions(),
				new TemplateStruct());
		aPrimerSearch.search();
		// A cancelled search stores nothing for this sequence, not even an error.
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}
		if (aPrimerSearch.getNumErrorMsg() != 0) {
			saveError(aSeqNo, aPrimerSearch.getErrorMsg(), true);
			return;
		}
		List aPrimerPairs = aPrimerSearch.genResultData();

		// Donor probes (wild and mutant, interleaved, on a SNP) and acceptor probes
		List aTails = buildTails(isSnp);
		AlphaProbeSearch aDonorSearch = new AlphaProbeSearch(aSeq, aSnp, itsSearchPrgModel, aProbeParams, itsRConds,
				aSeqInfo, aTails, 0, AlphaProbe.DONOR);
		aDonorSearch.search();
		List aDonors = aDonorSearch.genResultData();
		// An empty result counts as a failure even when no error message was raised.
		if (aDonorSearch.getNumErrorMsg() != 0 || aDonors.isEmpty()) {
			saveError(aSeqNo, aDonorSearch.getErrorMsg(), false);
			return;
		}
		// The acceptor tail is always the last one built, index 2 on a SNP and 1 otherwise; the
		// donor search takes index 0.
		AlphaProbeSearch anAcceptorSearch = new AlphaProbeSearch(aSeq, new Snp(), itsSearchPrgModel, aProbeParams,
				itsRConds, aSeqInfo, aTails, aTails.size() - 1, AlphaProbe.ACCEPTOR);
		anAcceptorSearch.search();
		List anAcceptors = anAcceptorSearch.genResultData();
		if (anAcceptorSearch.getNumErrorMsg() != 0 || anAcceptors.isEmpty()) {
			saveError(aSeqNo, anAcceptorSearch.getErrorMsg(), false);
			return;
		}
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}

		// Donor-acceptor pairs, then the groups with their primer pairs
		int aTotal = aSeqInfo.getSeqLength() / 6 / 2;
		AlphaProbeCombiner aCombiner = new AlphaProbeCombiner(itsSearchPrgModel, aDonors, anAcceptors, aTotal,
				itsRConds, isSnp, aProbeParams, aSeqInfo);
		aCombiner.searchPairs();
		if (aCombiner.getFailureCode() != 0) {
			saveError(aSeqNo, aCombiner.getFailureReason(), false);
			return;
		}
		List aLeftProbes;
		List aRightProbes;
		List aMiddleProbes = null;
		if (isSnp) {
			// The combiner has taken the mutant probes out of the donor list.
			aLeftProbes = aDonors;
			aRightProbes = anAcceptors;
			aMiddleProbes = aCombiner.getMiddleProbes();
		} else {
			// Without a SNP only the first 300 donors and acceptors go to the builder, matching
			// what the combiner pairs.
			aLeftProbes = aDonors.subList(0, Math.min(MAX_PAIRED_PROBES, aDonors.size()));
			aRightProbes = anAcceptors.subList(0, Math.min(MAX_PAIRED_PROBES, anAcceptors.size()));
		}
		// The builder gets its own copy of the combiner's result list.
		AlphaProbeGroupBuilder aBuilder = new AlphaProbeGroupBuilder(itsSearchPrgModel,
				new ArrayList(aCombiner.getResults()), aPrimerPairs, itsRConds, aLeftProbes, aRightProbes, aMiddleProbes,
				aProbeParams, aSeqInfo);
		aBuilder.buildGroups();
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}
		// An empty group list is stored as a failure, so saveResults can always take the first
		// group.
		if (aBuilder.getFailureCode() != 0 || aBuilder.getGroups().isEmpty()) {
			saveError(aSeqNo, aBuilder.getFailureReason(), false);
			return;
		}
		saveResults(aSeqInfo, aBuilder, aTails);
	}

	/**
	 * Stores the groups (the first one selected), their probes and tails and their primer pairs,
	 * the selected primer pair being the one the first group selects.
	 */
	private void saveResults(SelectedSeqInfo aSeqInfo, AlphaProbeGroupBuilder aBuilder, List aTails) {
		int aSeqNo = aSeqInfo.getSeqNo();
		List aGroups = aBuilder.getGroups();
		// Non-empty, checked before this is called.
		AlphaProbeGroup aSelGroup = (AlphaProbeGroup) aGroups.get(0);
		List aSelProbeNos = aSelGroup.getProbeIndexSet();

		List aProbes = aBuilder.getUsedProbes();
		Collections.sort(aProbes, new Comparator() {
			public int compare(Object anA, Object aB) {
				return ((AlphaProbe) anA).getProbeNo() - ((AlphaProbe) aB).getProbeNo();
			}
		});
		// Ends as the lowest-numbered probe of the selected group, whose rating gives the probe
		// status.
		AlphaProbe aFirstSelProbe = null;
		for (Iterator it = aProbes.iterator(); it.hasNext();) {
			AlphaProbe aProbe = (AlphaProbe) it.next();
			boolean isSelected = aSelProbeNos.contains(Integer.valueOf(aProbe.getProbeNo()));
			aProbe.setChecked(isSelected ? 1 : 0);
			if (isSelected && aFirstSelProbe == null) {
				aFirstSelProbe = aProbe;
			}
		}

		// The primer module numbers the pairs by their place in the list, so they are stored in
		// the order of the numbers the groups refer to.
		List aPairs = aBuilder.getCheckedPairs();
		Collections.sort(aPairs, new Comparator() {
			public int compare(Object anA, Object aB) {
				return ((PrimerPair) anA).getPrimerPairNo() - ((PrimerPair) aB).getPrimerPairNo();
			}
		});
		PrimerPair aSelPair = null;
		for (Iterator it = aPairs.iterator(); it.hasNext();) {
			PrimerPair aPair = (PrimerPair) it.next();
			// Should several pairs carry the selected number, the last one becomes the selected
			// pair.
			boolean isSelected = aPair.getPrimerPairNo() == aSelGroup.getSelPrimerIndex();
			aPair.setChecked(isSelected ? 1 : 0);
			if (isSelected) {
				aSelPair = aPair;
			}
		}

		DBModuleFactory.getAlphaPrimerModule().add(aPairs, aSeqNo);
		DBModuleFactory.getAlphaProbeModuleInstance().addAlphProbe(aSeqNo, aProbes, aTails, aGroups);
		DBModuleFactory.getRCondModuleInstance().add(aSeqNo, RCOND_TYPE, itsRConds);

		// Expects the selected group to hold a used probe and a matching primer pair; otherwise
		// the exception is caught and printed in execute.
		String aProbeStatus = CommonUtils.getSearchStatus(aFirstSelProbe.getRating());
		String aPrimerStatus = CommonUtils.getSearchStatus(aSelPair.getPairRating());
		updateStatus(aSeqInfo, aProbeStatus, aPrimerStatus);
	}

	/**
	 * Stores the message of a failed search; a failed primer search leaves no probe groups either.
	 */
	private void saveError(int aSeqNo, String aMessage, boolean isPrimerError) {
		// After cancellation no error is recorded and the stored results are left as they are.
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}
		itsSearchPrgModel.incrementNumErrorMsgs(1);
		// Earlier probe and primer results are removed before the message goes in.
		DBModuleFactory.getAlphaProbeModuleInstance().delete(aSeqNo);
		DBModuleFactory.getAlphaProbeModuleInstance().addSearchError("", aSeqNo, aMessage);
		// Primer status is "not performed" unless the primer search itself failed.
		String aPrimerStatus = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
		DBModuleFactory.getAlphaPrimerModule().delete(aSeqNo);
		if (isPrimerError) {
			DBModuleFactory.getAlphaPrimerModule().addPrimerSearchError(aSeqNo, aMessage);
			aPrimerStatus = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND];
		}
		// The selected sequence set in execute, the same one that failed.
		updateStatus(getSelectedSeqInfo(), IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND], aPrimerStatus);
	}

	private void updateStatus(SelectedSeqInfo aSeqInfo, String aProbeStatus, String aPrimerStatus) {
		int aSeqNo = aSeqInfo.getSeqNo();
		PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "ALPHAPROBESTATUS", aProbeStatus);
		PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "ALPHAPRIMERSTATUS", aPrimerStatus);
		// Without a table model only the database status is updated.
		if (itsTableModel != null) {
			itsTableModel.setValueAt(aProbeStatus, aSeqInfo.getTableIndex(), GUIConstants.ALPHA_PROBE_COL_INDEX);
			itsTableModel.setValueAt(aPrimerStatus, aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
		}
	}
}
