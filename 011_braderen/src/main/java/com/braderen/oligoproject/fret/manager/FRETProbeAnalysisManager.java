package com.braderen.oligoproject.fret.manager;

import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.analysis.FRETProbeGroupBuilder;
import com.braderen.common.fret.analysis.FRETProbeSearch;
import com.braderen.common.fret.analysis.FRETProbeSearcher;
import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.fret.data.FRETSearchParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.oligo.data.TProbePair;
import com.braderen.common.primer.analysis.ManualPrimerSearch;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;
import com.braderen.oligoproject.primer.database.PrimerParameterModule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.table.TableModel;

/**
 * Runs the FRET probe search, or the evaluation of given FRET probes, on the selected sequences.
 *
 * <p>Search: the primer pairs are searched with the FRET optimized primer parameters (or taken
 * from the imported SYBR Green primers), the FRET probes are searched with a target Tm above the
 * best pair's Tm, adjacent probes are paired (around the SNP, sensor and anchor probes), and every
 * probe pair becomes a group holding the primer pairs whose amplicon contains both probes.
 *
 * <p>Evaluation: the given probe (its partner is then searched next to it) or both probes are
 * located and scored as a pair, with the given, imported or searched primer pairs.
 *
 * <p>The groups (the first selected), their probes and the primer pairs are stored through the
 * FRET modules with the reaction conditions, and the FRET and primer search status of the
 * sequence is updated; a failed search stores its message.
 */
public class FRETProbeAnalysisManager extends OligoAnalysisManager {

	/** Analysis types: the search, and the evaluation of given probes. */
	public static final int SEARCH = 5;
	public static final int EVALUATE = 8;

	/** Reaction conditions record of the FRET results. */
	private static final int RCOND_TYPE = 8;

	/** Key of the predefined oligos (imported primer pairs) in the map given to the constructor. */
	private static final Integer PREDEFINED_PRIMERS_KEY = new Integer(1);

	/** Tm tolerance of the partner of a single evaluated probe: a pair may differ by about 2 C. */
	private static final float PARTNER_TM_TOLERANCE = 2f;

	/** Search location of the probe search around a SNP. */
	private static final int SNP_LOCATION = 4;

	private FRETSearchParameters itsSearchParams;
	private EvaluateFRETSearchParameters itsEvalParams;
	private FRETProbeParameters itsProbeParams;
	private FRETOptPrimerParameters itsPrimerParams;
	/** The imported primer pairs (TPrimerPairs) of the first selected sequence, or null. */
	private List itsImportedPairs;
	/** The search range of the primer parameters as given, for the sequences without a range. */
	private int[] itsGivenRange;

	public FRETProbeAnalysisManager(List aSelSeqInfoList, SearchProgressModel aSearchPrgModel,
			ReactionConditions aRConds, TableModel aTableModel, FRETSearchParameters aParams) {
		this(aSelSeqInfoList, aSearchPrgModel, aRConds, aTableModel, aParams, null);
	}

	/**
	 * @param aPredefinedOligos imported primer pairs under key 1, used when the primer parameters
	 *                          say primers are imported
	 */
	public FRETProbeAnalysisManager(List aSelSeqInfoList, SearchProgressModel aSearchPrgModel,
			ReactionConditions aRConds, TableModel aTableModel, FRETSearchParameters aParams,
			Map aPredefinedOligos) {
		super(aSelSeqInfoList, aSearchPrgModel, aRConds, aTableModel, SEARCH);
		itsSearchParams = aParams;
		itsProbeParams = aParams.getFRETParameters();
		itsPrimerParams = aParams.getFRETOptPrimerParameters();
		itsImportedPairs = importedPairs(aPredefinedOligos);
	}

	/**
	 * @param anAnalysisType    EVALUATE (8)
	 * @param aPredefinedOligos imported primer pairs under key 1, used when the primer parameters
	 *                          say primers are imported
	 */
	public FRETProbeAnalysisManager(List aSelSeqInfoList, SearchProgressModel aSearchPrgModel,
			ReactionConditions aRConds, TableModel aTableModel, int anAnalysisType,
			EvaluateFRETSearchParameters aParams, Map aPredefinedOligos) {
		super(aSelSeqInfoList, aSearchPrgModel, aRConds, aTableModel, anAnalysisType);
		itsEvalParams = aParams;
		itsProbeParams = aParams.getFRETParameters();
		itsPrimerParams = aParams.getFRETOptPrimerParameters();
		itsImportedPairs = importedPairs(aPredefinedOligos);
	}

	private List importedPairs(Map aPredefinedOligos) {
		if (aPredefinedOligos == null || !itsPrimerParams.isImportPrimers()) {
			return null;
		}
		List aPairs = (List) aPredefinedOligos.get(PREDEFINED_PRIMERS_KEY);
		// An empty list counts as no import, so the pairs are searched instead.
		return aPairs == null || aPairs.isEmpty() ? null : aPairs;
	}

	public void execute() {
		itsSearchPrgModel.setSelNumSequences(itsSelSeqInfoList.size());
		int anIndex = 0;
		// The loop stops at the first check after a cancel.
		for (Iterator it = itsSelSeqInfoList.iterator(); it.hasNext() && itsSearchPrgModel.getContinueSearch(); anIndex++) {
			SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) it.next();
			setSelectedSeqInfo(aSeqInfo);
			try {
				if (itsAnalysisType == EVALUATE) {
					evaluateSequence(aSeqInfo);
				} else {
					searchSequence(aSeqInfo, anIndex);
				}
			} catch (Exception ex) {
				// A failing sequence is still counted as processed, and the loop goes on with the
				// next one.
				ex.printStackTrace();
			}
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
		}
		itsSearchPrgModel.setShowHintForError(getSelectedSequenceErrorsStatus());
		itsSearchPrgModel.setDone();
	}

	// ------------------------------------------------------------------ search

	private void searchSequence(SelectedSeqInfo aSeqInfo, int anIndex) {
		int aSeqNo = aSeqInfo.getSeqNo();
		String aSeq = getSeqFromDB(aSeqNo);
		Snp aSnp = getSnpFromDB(aSeqInfo);

		// Primer pairs: imported (first sequence only) or searched.
		List aPairs;
		// The imported pairs serve the first sequence only; the later sequences search their own
		// pairs.
		if (itsImportedPairs != null && anIndex == 0) {
			aPairs = importPairs(aSeq, aSnp, aSeqInfo);
		} else {
			aPairs = searchPairs(aSeq, aSnp, aSeqInfo, anIndex);
		}
		if (aPairs == null) {
			return;
		}

		// The probes are to melt above the primers.
		PrimerPair aBestPair = (PrimerPair) aPairs.get(0);
		// The ideal probe Tm is the mean primer Tm plus the FRET offset. For example, primers at
		// 60 and 62 with an offset of 5 give 66. The shared parameters are reset for every
		// sequence and stored with the results in this state.
		float aPrimerTm = (aBestPair.getSensePrimer().getTm() + aBestPair.getAntiSensePrimer().getTm()) / 2f;
		itsProbeParams.setIdealTm(aPrimerTm + itsProbeParams.getAddFRETProbeTm());
		itsProbeParams.setTmTolerance(itsProbeParams.getAddFRETProbeTmTol());

		FRETProbeSearch aProbeSearch = new FRETProbeSearch(aSeq, aSnp, itsSearchPrgModel, itsProbeParams, itsRConds,
				aSeqInfo, itsPrimerParams, 0, new HomologyAvoidRegions());
		aProbeSearch.search();
		// A cancelled probe search stores nothing for this sequence.
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}
		if (aProbeSearch.getNumErrorMsg() != 0) {
			saveProbeError(aSeqInfo, aPairs, firstNonEmpty(aProbeSearch.getErrorMsg(), aProbeSearch.getErrorMessage()));
			return;
		}

		// Integer.MAX_VALUE marks a sequence without a SNP location. The SNP pairing applies only
		// when the probe search also ran at the SNP location.
		boolean isSnp = aSnp.getSNPLocation() != Integer.MAX_VALUE && aProbeSearch.getSearchLocation() == SNP_LOCATION;
		FRETProbeGroupBuilder aBuilder;
		if (isSnp) {
			aBuilder = new FRETProbeGroupBuilder(new ArrayList(byPosition(aProbeSearch.getAnchorProbes())), aProbeSearch.getWildProbes(),
					aProbeSearch.getMutantProbes(), itsRConds, itsProbeParams, itsPrimerParams, aProbeSearch);
			aBuilder.generatePairsWithSnp();
		} else {
			TreeSet aProbes = new TreeSet(new PositionComparator());
			aProbes.addAll(aProbeSearch.getOligoSetArray()[0]);
			aBuilder = new FRETProbeGroupBuilder(aProbes, itsRConds, itsProbeParams, itsPrimerParams, aProbeSearch);
			aBuilder.generatePairs();
		}

		// Pairs with at least one primer pair around them, the best ones first.
		int aMaxGroups = Math.max(1, itsProbeParams.getAlternateOligoCount() + 1);
		int aMinLen = itsProbeParams.getMinLength();
		List aProbePairs = new ArrayList();
		List aPrimerLists = new ArrayList();
		for (Iterator it = aBuilder.getResults().iterator(); it.hasNext() && aProbePairs.size() < aMaxGroups;) {
			TProbePair aPair = (TProbePair) it.next();
			// The lower 0-based start plus 1, because compatiblePairs takes 1-based bases.
			int aStart = Math.min(aPair.iB0, aPair.iB1) + 1;
			// The 1-based last base of the farther probe, extended by the minimum probe length
			// before the amplicon test. For example, iB0 99 and iL0 25 give start 100 and last
			// base 124. With a minimum length of 20, the antisense primer must start after 144.
			int anEnd = Math.max(aPair.iB0 + aPair.iL0, aPair.iB1 + aPair.iL1) + aMinLen;
			List aPrimerNos = compatiblePairs(aPairs, aStart, anEnd);
			if (!aPrimerNos.isEmpty()) {
				aProbePairs.add(aPair);
				aPrimerLists.add(aPrimerNos);
			}
		}
		// If the builder gives no rejection report, the stored message is the bundle's default
		// text.
		if (aProbePairs.isEmpty()) {
			String aReason = aBuilder.getRejectionReport();
			if (aReason.length() == 0) {
				aReason = new FRETProbeBundle().getValue("NO_PROBE_GROUP_FOUND");
			}
			saveProbeError(aSeqInfo, aPairs, aReason);
			return;
		}

		// Sense probes (and the SNP sensor and anchor probes) are filled forward, antisense ones
		// reversed.
		boolean isForward = isSnp || itsProbeParams.isOutputSenseProbe();
		// The builder takes the probe pairs and primer lists index for index.
		List aGroups = aBuilder.buildGroups(aProbePairs, aPrimerLists, 0, isForward, aSeqNo);
		saveResults(aSeqInfo, aPairs, aBuilder.getFretProbes(), aGroups, false);
	}

	/**
	 * The primer pairs searched on the sequence (within its range for a range search, avoiding
	 * the cross homologies and template structures when asked), or null after storing the error.
	 */
	private List searchPairs(String aSeq, Snp aSnp, SelectedSeqInfo aSeqInfo, int anIndex) {
		int[] aStarts = itsSearchParams == null ? null : itsSearchParams.getRangeStart();
		int[] anEnds = itsSearchParams == null ? null : itsSearchParams.getRangeEnd();
		// The range is captured once because each sequence overwrites the range in
		// itsPrimerParams. Without this copy, a sequence without its own range would inherit the
		// range of the one before.
		if (itsGivenRange == null) {
			itsGivenRange = new int[] {itsPrimerParams.getBPStartRange(), itsPrimerParams.getBPEndRange()};
		}
		// A range is used only when both ends are positive and present for this index. Evaluation
		// passes -1, and itsSearchParams is null there, so the given range always applies.
		if (aStarts != null && anEnds != null && anIndex < aStarts.length && anIndex < anEnds.length
				&& aStarts[anIndex] > 0 && anEnds[anIndex] > 0) {
			itsPrimerParams.setBPStartRange(aStarts[anIndex]);
			itsPrimerParams.setBPEndRange(anEnds[anIndex]);
		} else {
			itsPrimerParams.setBPStartRange(itsGivenRange[0]);
			itsPrimerParams.setBPEndRange(itsGivenRange[1]);
		}
		boolean isSnpSelected = CommonUtils.isSelected(aSeqInfo);
		AvoidRegions anAvoidRegions = new HomologyAvoidRegions();
		// Cross homologies and template structures are not avoided when a SNP is selected.
		if (itsPrimerParams.isAvoidCHomology() && !isSnpSelected) {
			try {
				anAvoidRegions.addAvoidedRegions(HomologyAvoidRegions.HOMOLOGY_TYPE, DBModuleFactory.getBlastModuleInstance()
						.getCHomologySeqList(aSeqInfo.getSeqNo()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		TemplateStruct aTemplate = new TemplateStruct();
		if (itsPrimerParams.isAvoidTemplateStruct() && !isSnpSelected) {
			aTemplate = DBModuleFactory.getTemplateStructModule().getResult(aSeqInfo.getSeqNo());
		}
		PrimerSearch aSearch = new PrimerSearch(aSeq, aSnp, itsSearchPrgModel, itsPrimerParams, itsRConds, aSeqInfo,
				anAvoidRegions, aTemplate);
		aSearch.search();
		// execute counts the sequence and this manager its errors, so the counts that
		// PrimerSearch.search adds to the shared progress model are taken back.
		if (itsSearchPrgModel.getContinueSearch()) {
			itsSearchPrgModel.incrementNumSeqsProcessed(-1);
			itsSearchPrgModel.incrementNumErrorMsgs(-aSearch.getNumErrorMsg());
		}
		return primerResults(aSeqInfo, aSearch);
	}

	/**
	 * The imported primer pairs scored on the sequence, or null after storing the error.
	 */
	private List importPairs(String aSeq, Snp aSnp, SelectedSeqInfo aSeqInfo) {
		ManualPrimerSearch aSearch = new ManualPrimerSearch(aSeq, aSnp, itsSearchPrgModel,
				new ManualPrimerParams(itsPrimerParams, null), itsRConds, aSeqInfo, itsImportedPairs);
		aSearch.run();
		return primerResults(aSeqInfo, aSearch);
	}

	private List primerResults(SelectedSeqInfo aSeqInfo, PrimerSearch aSearch) {
		// A cancel returns null without storing, and the callers then stop for this sequence.
		if (!itsSearchPrgModel.getContinueSearch()) {
			return null;
		}
		// Any search error yields an empty list, so the stored message comes from the search. If
		// the search gave no message, the bundle's default is stored.
		List aPairs = aSearch.getNumErrorMsg() == 0 ? aSearch.genResultData() : new ArrayList();
		if (aPairs.isEmpty()) {
			String aMessage = aSearch.getErrorMsg();
			if (aMessage == null || aMessage.length() == 0) {
				aMessage = new FRETProbeBundle().getValue("NO_FRET_OPT_PPAIR_FOUND");
			}
			savePrimerError(aSeqInfo, aMessage);
			return null;
		}
		return aPairs;
	}

	// ------------------------------------------------------------------ evaluation

	private void evaluateSequence(SelectedSeqInfo aSeqInfo) {
		int aSeqNo = aSeqInfo.getSeqNo();
		String aSeq = getSeqFromDB(aSeqNo);
		Snp aSnp = getSnpFromDB(aSeqInfo);

		List aPairs;
		boolean isGivenPrimers = itsEvalParams.isEvalPPair();
		if (isGivenPrimers) {
			ManualPrimerSearch aSearch = new ManualPrimerSearch(aSeq, aSnp, itsSearchPrgModel,
					new ManualPrimerParams(itsPrimerParams, itsEvalParams.getPPairSeq()), itsRConds, aSeqInfo);
			aSearch.run();
			aPairs = primerResults(aSeqInfo, aSearch);
		} else if (itsImportedPairs != null) {
			aPairs = importPairs(aSeq, aSnp, aSeqInfo);
		} else {
			aPairs = searchPairs(aSeq, aSnp, aSeqInfo, -1);
		}
		if (aPairs == null) {
			return;
		}
		// The probes are held to the amplicon only when the primers are given or imported, not
		// when they are searched.
		boolean isInAmplicon = isGivenPrimers || itsImportedPairs != null;

		// The probes are rated against a Tm above the pair's, as the search rates them.
		PrimerPair aPair = (PrimerPair) aPairs.get(0);
		itsProbeParams.setIdealTm((aPair.getSensePrimer().getTm() + aPair.getAntiSensePrimer().getTm()) / 2f
				+ itsProbeParams.getAddFRETProbeTm());
		itsProbeParams.setTmTolerance(itsProbeParams.getAddFRETProbeTmTol());
		FRETProbeSearcher aSearcher = new FRETProbeSearcher(aSeq, aSnp, itsSearchPrgModel, itsEvalParams, itsRConds,
				aSeqInfo, aSeqNo, itsEvalParams.getProbeSeqs(), isInAmplicon);
		int aResult = aSearcher.searchFretProbes(aSeqNo);
		// A cancelled probe search stores nothing for this sequence.
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}
		if (aResult != 0) {
			saveProbeError(aSeqInfo, aPairs, firstNonEmpty(aSearcher.getErrorMessage(),
					firstNonEmpty(aSearcher.getErrorMsg(), aSearcher.getRejectionSummary())));
			return;
		}
		// With a single given probe, its partner is searched without the SNP. Index 0 takes the
		// sense candidates and 1 the antisense ones, as the output strand asks.
		if (itsEvalParams.getProbeSeqs().length < 2) {
			// The partner of the given probe is searched next to it, on the same strand, with about
			// the given probe's Tm.
			itsProbeParams.setIdealTm(aSearcher.getFirstProbe().getTm());
			// The partner's Tm is the given probe's Tm plus or minus 2 C, replacing the
			// offset-based target set above.
			itsProbeParams.setTmTolerance(PARTNER_TM_TOLERANCE);
			FRETProbeSearch aPartnerSearch = new FRETProbeSearch(aSeq, new Snp(), itsSearchPrgModel, itsProbeParams,
					itsRConds, aSeqInfo, itsPrimerParams, 0, new HomologyAvoidRegions());
			aPartnerSearch.search();
			List aCandidates = aPartnerSearch.getNumErrorMsg() == 0
					? aPartnerSearch.getFretProbes(itsProbeParams.isOutputSenseProbe() ? 0 : 1) : new ArrayList();
			aSearcher.screenProbePairs(aSearcher.getFirstProbe(), aCandidates);
		}
		List aGroups = new ArrayList(aSearcher.getProbeGroups());
		List aProbes = aSearcher.getFretProbes();
		// If the searcher gives no rejection summary, the stored message is the bundle's default
		// text.
		if (aGroups.isEmpty()) {
			String aReason = aSearcher.getRejectionSummary();
			if (aReason.length() == 0) {
				aReason = new FRETProbeBundle().getValue("NO_PROBE_GROUP_FOUND");
			}
			saveProbeError(aSeqInfo, aPairs, aReason);
			return;
		}

		// Each group keeps the primer pairs around its probes.
		List aKept = new ArrayList();
		for (Iterator it = aGroups.iterator(); it.hasNext();) {
			FRETProbeGroup aGroup = (FRETProbeGroup) it.next();
			int[] anExtent = extent(aGroup, aProbes);
			List aPrimerNos = compatiblePairs(aPairs, anExtent[0], anExtent[1]);
			if (!aPrimerNos.isEmpty()) {
				aGroup.setPPairNumsList(aPrimerNos);
				aGroup.setSelectedPrimerNo(((Integer) aPrimerNos.get(0)).intValue());
				aGroup.setChecked(IAppParameters.UNCHECKED);
				aKept.add(aGroup);
			}
		}
		// Groups exist, but none fits between the primers of any pair.
		if (aKept.isEmpty()) {
			saveProbeError(aSeqInfo, aPairs, new FRETProbeBundle().getValue("FRET_NOT_FOUND_IN_AMPL"));
			return;
		}
		((FRETProbeGroup) aKept.get(0)).setChecked(IAppParameters.CHECKED);
		saveResults(aSeqInfo, aPairs, aProbes, aKept, true);
	}

	/**
	 * First and last base (1-based) covered by the probes of a group; antisense probes are
	 * numbered from their last base.
	 */
	private static int[] extent(FRETProbeGroup aGroup, List aProbes) {
		// If no probe number of the group matches a probe, the extent stays MAX_VALUE..MIN_VALUE.
		// Both tests in compatiblePairs then hold, so every primer pair is accepted.
		int aStart = Integer.MAX_VALUE;
		int anEnd = Integer.MIN_VALUE;
		for (Iterator it = aGroup.getProbeNumsLis().iterator(); it.hasNext();) {
			int aNo = ((Integer) it.next()).intValue();
			for (Iterator pIt = aProbes.iterator(); pIt.hasNext();) {
				FRETProbe aProbe = (FRETProbe) pIt.next();
				if (aProbe.getProbeNo() != aNo) {
					continue;
				}
				// Type 1 probes hold their last base in startPos. For example, startPos 200 with
				// length 25 covers 176..200.
				int aFirst = aProbe.getType() == 1 ? aProbe.getstartPos() - aProbe.getLength() + 1 : aProbe.getstartPos();
				aStart = Math.min(aStart, aFirst);
				anEnd = Math.max(anEnd, aFirst + aProbe.getLength() - 1);
			}
		}
		return new int[] {aStart, anEnd};
	}

	// ------------------------------------------------------------------ common

	/**
	 * Numbers of the primer pairs whose amplicon holds the bases aStart..anEnd (1-based) between
	 * its primers, in the order of the pairs (best first).
	 */
	private static List compatiblePairs(List aPairs, int aStart, int anEnd) {
		List aNos = new ArrayList();
		for (Iterator it = aPairs.iterator(); it.hasNext();) {
			PrimerPair aPair = (PrimerPair) it.next();
			Primer aSense = aPair.getSensePrimer();
			int aSenseEnd = aSense.getstartPos() + aSense.getLength() - 1;
			// The antisense primer's first base is the sense start plus the product length minus
			// the antisense length. For example, a sense primer at 101 with length 20, a product
			// of 150 and an antisense length of 22 give sense end 120 and antisense start 229.
			// Both tests are strict, so the probes must lie within 121..228.
			int anAntiStart = aSense.getstartPos() + aPair.getProdLength() - aPair.getAntiSensePrimer().getLength();
			if (aSenseEnd < aStart && anEnd < anAntiStart) {
				aNos.add(Integer.valueOf(aPair.getPrimerPairNo()));
			}
		}
		return aNos;
	}

	/**
	 * Stores the primer pairs, the probes and groups (the first group selected) and the reaction
	 * conditions, and updates the status of the sequence.
	 */
	private void saveResults(SelectedSeqInfo aSeqInfo, List aPairs, List aProbes, List aGroups, boolean isEvaluation) {
		int aSeqNo = aSeqInfo.getSeqNo();
		// aGroups must be non-empty; the groups are numbered from 1 in list order.
		FRETProbeGroup aSelGroup = (FRETProbeGroup) aGroups.get(0);
		for (int i = 0; i < aGroups.size(); i++) {
			((FRETProbeGroup) aGroups.get(i)).setNumber(i + 1);
		}
		// This falls back to the best pair if no pair number matches the selected group's primer
		// number. Only the matching pair is checked.
		PrimerPair aSelPair = (PrimerPair) aPairs.get(0);
		for (Iterator it = aPairs.iterator(); it.hasNext();) {
			PrimerPair aPair = (PrimerPair) it.next();
			boolean isSelected = aPair.getPrimerPairNo() == aSelGroup.getSelectedPrimerNo();
			aPair.setChecked(isSelected ? 1 : 0);
			if (isSelected) {
				aSelPair = aPair;
			}
		}
		DBModuleFactory.getFRETPrimerModule().add(aPairs, aSeqNo);
		DBModuleFactory.getFRETProbeModuleInstance().addFRETProbe(aSeqNo, aProbes, aGroups);
		DBModuleFactory.getRCondModuleInstance().add(aSeqNo, RCOND_TYPE, itsRConds);
		DBModuleFactory.getFRETParameterModule().add(itsProbeParams, aSeqNo, null);
		// The primer parameters too, which the FRET report lists (and looks for under type 4).
		DBModuleFactory.getPrimerParameterModule().add(itsPrimerParams, aSeqNo, PrimerParameterModule.FRET_TYPE, null);

		// The selected group's status is used unless it is blank; then the status comes from its
		// rating. Evaluation always stores the evaluated status for the probes.
		String aProbeStatus = isEvaluation ? IAppParameters.SEARCH_STATUS[IAppParameters.EVAL] : aSelGroup.getStatus();
		if (aProbeStatus == null || aProbeStatus.trim().length() == 0) {
			aProbeStatus = CommonUtils.getSearchStatus(aSelGroup.getRating());
		}
		// The primer status is the evaluated status only when the evaluation was given the
		// primers. Otherwise it is rated from the selected pair.
		String aPrimerStatus = isEvaluation && itsEvalParams.isEvalPPair() ? IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]
				: CommonUtils.getSearchStatus(aSelPair.getPairRating());
		updateStatus(aSeqInfo, aProbeStatus, aPrimerStatus);
	}

	/**
	 * No primer pair: neither primers nor probes are kept, and both get the message.
	 */
	private void savePrimerError(SelectedSeqInfo aSeqInfo, String aMessage) {
		// After a cancel, nothing is stored and no error is counted.
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}
		int aSeqNo = aSeqInfo.getSeqNo();
		itsSearchPrgModel.incrementNumErrorMsgs(1);
		// The earlier primer and probe results of the sequence are deleted before the message is
		// stored, so none of them remain.
		DBModuleFactory.getFRETPrimerModule().delete(aSeqNo);
		DBModuleFactory.getFRETPrimerModule().addPrimerSearchError(aSeqNo, aMessage);
		DBModuleFactory.getFRETProbeModuleInstance().delete(aSeqNo);
		DBModuleFactory.getFRETProbeModuleInstance().addSearchError(aSeqNo, aMessage);
		updateStatus(aSeqInfo, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND], IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
	}

	/**
	 * No probe group: the primer pairs found are kept, the probes get the message.
	 */
	private void saveProbeError(SelectedSeqInfo aSeqInfo, List aPairs, String aMessage) {
		// After a cancel, nothing is stored and no error is counted.
		if (!itsSearchPrgModel.getContinueSearch()) {
			return;
		}
		int aSeqNo = aSeqInfo.getSeqNo();
		itsSearchPrgModel.incrementNumErrorMsgs(1);
		DBModuleFactory.getFRETPrimerModule().add(aPairs, aSeqNo);
		// The earlier probes of the sequence are deleted before the message, while the new primer
		// pairs are stored.
		DBModuleFactory.getFRETProbeModuleInstance().delete(aSeqNo);
		DBModuleFactory.getFRETProbeModuleInstance().addSearchError(aSeqNo, aMessage);
		// aPairs is non-empty here, because the callers return earlier on a null or empty primer
		// result.
		String aPrimerStatus = CommonUtils.getSearchStatus(((PrimerPair) aPairs.get(0)).getPairRating());
		updateStatus(aSeqInfo, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND], aPrimerStatus);
	}

	private void updateStatus(SelectedSeqInfo aSeqInfo, String aProbeStatus, String aPrimerStatus) {
		int aSeqNo = aSeqInfo.getSeqNo();
		PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "FRETPROBESTATUS", aProbeStatus);
		PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "FRETPRIMERSTATUS", aPrimerStatus);
		if (itsTableModel != null) {
			itsTableModel.setValueAt(aProbeStatus, aSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX);
			itsTableModel.setValueAt(aPrimerStatus, aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
		}
	}

	/**
	 * True when a stored FRET error of a selected sequence lists rejection counts ("(...)"), so
	 * the progress dialog offers its hint.
	 */
	private boolean getSelectedSequenceErrorsStatus() {
		for (Iterator it = itsSelSeqInfoList.iterator(); it.hasNext();) {
			String anError = DBModuleFactory.getFRETProbeModuleInstance()
					.getSearchError(((SelectedSeqInfo) it.next()).getSeqNo());
			// A '(' in the stored message marks the rejection counts.
			if (anError != null && anError.indexOf('(') != -1) {
				return true;
			}
		}
		return false;
	}

	private static String firstNonEmpty(String aFirst, String aSecond) {
		// A whitespace-only first string counts as empty.
		return aFirst != null && aFirst.trim().length() > 0 ? aFirst : aSecond;
	}

	private static TreeSet byPosition(List aProbes) {
		TreeSet aSet = new TreeSet(new PositionComparator());
		aSet.addAll(aProbes);
		return aSet;
	}

	/**
	 * Orders probes by start, then length, as the pairing expects.
	 */
	private static class PositionComparator implements Comparator {
		/**
		 * Probes with equal start and length compare as 0, so a TreeSet built with this comparator
		 * keeps only one of them.
		 */
		public int compare(Object anA, Object aB) {
			TProbe aFirst = (TProbe) anA;
			TProbe aSecond = (TProbe) aB;
			if (aFirst.iB != aSecond.iB) {
				return aFirst.iB - aSecond.iB;
			}
			return aFirst.iL - aSecond.iL;
		}
	}
}
