/*
 * Searches one template for ranked primer pairs. search() fixes a window of the sequence from the
 * search-location code, the SNP position or a base-pair range. It then scores every sense and
 * antisense start and length with a demerit built from squared, normalized penalty terms, where a
 * term of about 1 or more rejects the candidate. buildCandidates keeps the best primers of each
 * strand in sorted arrays, and selectPrimerPairs combines them, adding pair terms and keeping the
 * lowest-demerit non-redundant pairs that genResultData turns into rated PrimerPair objects.
 * Single-primer mode must be configured before search() to take effect.
 */
package com.braderen.common.hrm.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.OligoAnalysis;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.control.BasePairScorer;
import com.braderen.common.oligo.data.Oligo;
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

/**
 * Overrides the OligoAnalysis hooks for window selection, per-primer scoring, pair selection and
 * error text; the fields whose names start with its are declared in the superclass and shared with
 * it.
 */
public class HrmPrimerSearch extends OligoAnalysis {
	/**
	 * Progress is reported every 100 sense candidates in selectPrimerPairs; the amount added comes
	 * from progressUnits, which is 0 in this class.
	 */
	protected static final int PROGRESS_INTERVAL = 100;
	/**
	 * Supplies the structure penalty for each primer and the pairing score for each amplicon span.
	 * This default, built on an empty TemplateStruct with length 10, stays in place only with the
	 * constructor that takes no template structure; the others rebuild it from their
	 * TemplateStruct and the minimum primer length.
	 */
	protected BasePairScorer structCache = new BasePairScorer(new TemplateStruct(), 10);
	/**
	 * Counts primers whose structure penalty reached 1; both evaluate methods add to it and
	 * genSearchErrStr reports it as Sec Struct.
	 */
	protected int failedSecStruct;
	protected int failedTemplate;
	/**
	 * Reset by zeroTheFailureCount and included in the pair rejection total that select() reports.
	 */
	protected int failedSnpRegion;
	/**
	 * Source of all limits and weights. setSinglePrimerRange also writes a base-pair start and end
	 * range back into it, so single-primer setup changes this object.
	 */
	protected PrimerParameters primerParams;
	/**
	 * Returns the list last given to setPairList; genResultData adds its results to outputPairs,
	 * not to this list.
	 */
	public List getPairList() {
		return pairList;
	}

	public void setPairList(List pairList) {
		this.pairList = pairList;
	}

	protected List pairList = new ArrayList();
	/**
	 * Midpoint of the product length range with integer division; 80 and 150 give 115.
	 */
	protected int midProductLen;
	protected int minProductLen;
	protected int maxProductLen;
	protected int searchRounds;
	/**
	 * When true, each primer is scored by how far its Tm lies from itsIdealTm and no Ta term is
	 * used; when false, Ta terms are used and selectPrimerPairs shifts the demerit limits.
	 */
	protected boolean optimizeTm;
	protected float idealTa;
	protected int failedAmpliconTmDiff;
	/**
	 * Ta of the most recently evaluated primer; every evaluate call that scores Ta overwrites it.
	 */
	protected float lastTaOpt;
	/**
	 * Upper bound for a pair's total demerit and the denominator of the pair rating.
	 * applyParameters sets 4, or 5 when template structure is avoided; selectPrimerPairs then adds
	 * both strand limits and, without Tm optimization, 1 more.
	 */
	protected float pairDemeritLimit;
	/**
	 * Receives every PrimerPair built by genResultData and is not cleared in this class, so
	 * repeated calls keep adding to it.
	 */
	protected List outputPairs;
	protected int failed3EndDG;
	protected int failedTmMismatch;
	protected int failedCrossDimer;
	protected int failedHighTa;
	protected int failedLowTa;
	protected int failedProdLen;
	protected int failedAmbiguous;
	protected int failedGcPercent;
	/**
	 * Kept pairs in rising demerit order, with one extra final slot that takes the pair shifted
	 * off the end during insertion.
	 */
	protected TPrimerPair[] pairCandidates;
	/**
	 * Best sense primers in rising demerit order, sized by buildCandidates with one spare slot at
	 * the end that absorbs the entry pushed out by an insertion.
	 */
	protected TPrimer[] senseCandidates;
	/**
	 * Antisense counterpart of senseCandidates, built and filled the same way.
	 */
	protected TPrimer[] antiSenseCandidates;
	protected boolean skipValidation;
	/**
	 * Set by configureSinglePrimer; when true only the given primer is scored on its strand and
	 * structure lookups are shifted by rangeOffset.
	 */
	protected boolean singlePrimerMode;
	// if true the singlePrimer is binding at the sense strand else it binds at antisense strand
	protected boolean senseStrand;
	protected TemplateStruct templateStruct;
	/**
	 * Shift from window positions to TemplateStruct positions, set by setBpRange in single-primer
	 * mode and 0 otherwise.
	 */
	protected int rangeOffset;
	/**
	 * Length of the given sense primer; evaluateSense accepts only the length index
	 * singlePrimerLen minus itsMinLen.
	 */
	protected int singlePrimerLen;
	/**
	 * Length of the given antisense primer after reverse complementing, matched the same way by
	 * evaluateAntiSense.
	 */
	protected int antiSensePrimerLen;
	protected String singlePrimer;

	/**
	 * Each constructor sets the same defaults and then calls applyParameters, which reads
	 * primerParams and the SNP held by the superclass, so it must come after primerParams is
	 * assigned.
	 */
	public HrmPrimerSearch(final String sequence, final Snp snp, final SearchProgressModel analysisProgressModel, final PrimerParameters primerParams, final ReactionConditions aReactionConditions, final SelectedSeqInfo selectedSeqInfo, final AvoidRegions avoidRegions, final TemplateStruct templateStruct) {
		super(sequence, snp, analysisProgressModel, primerParams, aReactionConditions, selectedSeqInfo, avoidRegions);
		this.searchRounds = 1;
		this.idealTa = 0.0F;
		this.lastTaOpt = 0.0F;
		this.outputPairs = new ArrayList(itsMaxOutputPairs);
		this.skipValidation = false;
		this.singlePrimerMode = false;
		this.singlePrimer = "";
		this.senseStrand = true;
		this.rangeOffset = 0;
		this.primerParams = primerParams;
		this.applyParameters();
		this.structCache = new BasePairScorer(templateStruct, primerParams.getMinLength());
		this.templateStruct = templateStruct;
	}

	/**
	 * Same as the first constructor, but passes maxMonoValent on to the superclass.
	 */
	public HrmPrimerSearch(final String seq, final Snp snp, final SearchProgressModel searchProgressModel, final PrimerParameters params, final ReactionConditions conditions, final SelectedSeqInfo info, final AvoidRegions avoidReg, final TemplateStruct tempStruct, final int maxMonoValent) {
		super(seq, snp, searchProgressModel, params, conditions, info, avoidReg, maxMonoValent);
		this.searchRounds = 1;
		this.idealTa = 0.0F;
		this.lastTaOpt = 0.0F;
		this.outputPairs = new ArrayList(itsMaxOutputPairs);
		this.skipValidation = false;
		this.singlePrimerMode = false;
		this.singlePrimer = "";
		this.senseStrand = true;
		this.rangeOffset = 0;
		this.primerParams = params;
		this.applyParameters();
		this.structCache = new BasePairScorer(tempStruct, params.getMinLength());
		this.templateStruct = tempStruct;
	}

	/**
	 * Variant without avoid regions or template structure: it passes a new HomologyAvoidRegions,
	 * uses an empty TemplateStruct and keeps the default structCache.
	 */
	public HrmPrimerSearch(final String sequence, final Snp snp, final SearchProgressModel analysisProgressModel, final PrimerParameters primerParams, final ReactionConditions aReactionConditions, final SelectedSeqInfo selectedSeqInfo) {
		super(sequence, snp, analysisProgressModel, primerParams, aReactionConditions, selectedSeqInfo, new HomologyAvoidRegions());
		this.searchRounds = 1;
		this.idealTa = 0.0F;
		this.lastTaOpt = 0.0F;
		this.outputPairs = new ArrayList(itsMaxOutputPairs);
		this.skipValidation = false;
		this.singlePrimerMode = false;
		this.singlePrimer = "";
		this.senseStrand = true;
		this.rangeOffset = 0;
		this.primerParams = primerParams;
		this.applyParameters();
		this.templateStruct = new TemplateStruct();
	}

	/**
	 * Template-first variant; structCache can be built before applyParameters here because
	 * applyParameters neither reads nor changes it.
	 */
	public HrmPrimerSearch(final SearchProgressModel analysisProgressModel, final PrimerParameters primerParams, final ReactionConditions aReactionConditions, final SelectedSeqInfo selectedSeqInfo, final String template, final AvoidRegions aAvoidRegions, final TemplateStruct templateStruct) {
		super(analysisProgressModel, primerParams, aReactionConditions, selectedSeqInfo, template, aAvoidRegions);
		this.searchRounds = 1;
		this.idealTa = 0.0F;
		this.lastTaOpt = 0.0F;
		this.outputPairs = new ArrayList(itsMaxOutputPairs);
		this.skipValidation = false;
		this.singlePrimerMode = false;
		this.singlePrimer = "";
		this.senseStrand = true;
		this.rangeOffset = 0;
		this.primerParams = primerParams;
		this.structCache = new BasePairScorer(templateStruct, primerParams.getMinLength());
		this.applyParameters();
		this.templateStruct = templateStruct;
	}

	/**
	 * Turns parameters into weights and limits. Each weight is 0.999 divided by a tolerance, so a
	 * deviation equal to the tolerance scores 0.999, just below the rejection level of 1 after
	 * squaring. Example: Tm tolerance 5 gives 0.1998; a Tm 4 away scores 0.799, squared 0.639,
	 * while 5.1 away scores above 1 and rejects.
	 */
	private void applyParameters() {
		// One best pair plus the requested alternates: 4 alternates keep up to 5 pairs.
		this.itsMaxOutputPairs = this.primerParams.getAlternateOligoCount() + 1;
		this.itsMaxBasesFromEnd = this.primerParams.getMaxBasesFromEnd();
		this.optimizeTm = this.primerParams.getOptimizeTm();
		this.idealTa = this.primerParams.getIdealTa();
		this.itsTmWt = 0.999F / this.primerParams.getTmTolerance();
		this.itsTaWt = 0.999F / this.primerParams.getTaTolrence();
		this.itsCrossDimerIntrWt = 0.999F / this.primerParams.getCrossDimerInternalDG();
		this.itsCrossDimer3EndWt = 0.999F / this.primerParams.getCrossDimer3EndDG();
		this.pairDemeritLimit = 4.0F;
		if (this.primerParams.isAvoidTemplateStruct()) {
			++this.pairDemeritLimit;
		}
		// Position weight from the allowed distance to the end: with 50 bases a start at 40 scores
		// 0.799, squared 0.639, and a start past 50 is rejected. Locations 2 and 5 reset it to 0
		// below.
		this.itsPosWt = 0.999F / this.itsMaxBasesFromEnd;
		this.minProductLen = this.primerParams.getMinProductLen();
		this.maxProductLen = this.primerParams.getMaxProductLen();
		// Swapped so later range checks can assume the minimum is not above the maximum.
		if (this.minProductLen > this.maxProductLen) {
			final int temp = this.minProductLen;
			this.minProductLen = this.maxProductLen;
			this.maxProductLen = temp;
		}
		this.midProductLen = (this.minProductLen + this.maxProductLen) / 2;
		// Integer.MAX_VALUE marks the absence of a SNP; only then is the parameter search location
		// used, with 4 treated as 2. With a SNP the location is 2, which calculateSearchPositions
		// handles as a window centred on the SNP.
		this.itsSeqSnpLocation = this.itsSnp.getSNPLocation();
		if (this.itsSeqSnpLocation == Integer.MAX_VALUE) {
			this.itsOligoSearchLocation = this.primerParams.getSearchLocation();
			if (this.itsOligoSearchLocation == 4) {
				this.itsOligoSearchLocation = 2;
			}
		}
		else {
			this.itsOligoSearchLocation = 2;
		}
		// Per-strand demerit limits. The strand whose primers get a position demerit in the
		// evaluate methods gets 9 instead of 8: antisense for location 0, sense for 1, both for 6.
		// Any other location value leaves the limits as they were.
		switch (this.itsOligoSearchLocation) {
			case 2:
			case 5: {
				this.itsSenseDemeritLim = 8.0F;
				this.itsAntiSenseDemeritLim = 8.0F;
				this.itsPosWt = 0.0F;
				break;
			}
			case 0: {
				this.itsSenseDemeritLim = 8.0F;
				this.itsAntiSenseDemeritLim = 9.0F;
				break;
			}
			case 1: {
				this.itsSenseDemeritLim = 9.0F;
				this.itsAntiSenseDemeritLim = 8.0F;
				break;
			}
			case 6: {
				this.itsSenseDemeritLim = 9.0F;
				this.itsAntiSenseDemeritLim = 9.0F;
				break;
			}
		}
		if (this.primerParams.isAvoidTemplateStruct()) {
			++this.itsSenseDemeritLim;
			++this.itsAntiSenseDemeritLim;
		}
	}

	@Override
	protected void zeroTheFailureCount() {
		super.zeroTheFailureCount();
		this.itsFailedGCClamp = 0;
		this.failed3EndDG = 0;
		this.failedSnpRegion = 0;
	}

	@Override
	protected void initialize() {
		this.itsSelf3EndDimerWt = 0.999F / this.primerParams.getSelfDimer3EndDG();
		this.its3EndHairpinWt = 0.999F / this.primerParams.getHairpin3EndDG();
		this.itsSenseTaOptDemerit = new float[this.itsSenseOligoBufLen][this.itsNumOligoLengths];
		this.itsSenseDemerit = new float[this.itsSenseOligoBufLen][this.itsNumOligoLengths];
		this.itsAntiSenseTaOptDemerit = new float[this.itsAntiSenseOligoBufLen][this.itsNumOligoLengths];
		this.itsAntiSenseDemerit = new float[this.itsAntiSenseOligoBufLen][this.itsNumOligoLengths];
		this.itsTm = new float[this.itsAntiSenseOligoBufLen][this.itsNumOligoLengths];
		this.itsOligo3EndDG = new float[this.itsSeqLen][this.itsNumOligoLengths];
	}

	/**
	 * Fills itsSenseDemerit for every start and length in the sense range; evaluateSense raises
	 * itsNumSense for each accepted primer. Returns false and records an error naming the sense
	 * strand when none is accepted.
	 */
	protected boolean scoreSensePrimers() {
		this.calculateSeqGCStrengthForSP();
		this.itsNumSense = 0;
		final int minBuf = 0;
		final int maxBuf = 0;
		for (int pos = this.itsSenseStartPos; pos <= this.itsSenseEndPos; ++pos) {
			for (int len = 0; len < this.itsNumOligoLengths; ++len) {
				// With a SNP, the sense primer's end must lie more than the allowed number of
				// bases before it. Example: SNP 200, offset 100, pos 60, minLen 18 and len 2 leave
				// 20, so with a limit of 10 the primer is scored, while pos 75 leaves 5 and is
				// disqualified. Without a SNP, MAX_VALUE makes the difference huge, so every
				// primer is scored.
				if (this.itsSeqSnpLocation - this.itsSubStringOffset - (pos + len + this.itsMinLen) > this.primerParams.getMaxBasesFromSnp()) {
					this.itsSenseDemerit[pos][len] = this.evaluateSense(pos, len);
				}
				else {
					this.itsSenseDemerit[pos][len] = DISQUALIFY;
				}
			}
		}
		if (this.itsNumSense < 1) {
			this.setErrorMsg(this.formaSearchErrMsg(PrimerBundle.getValue("SENSE_PRIMERS")));
			return false;
		}
		return true;
	}

	/**
	 * Fills itsAntiSenseDemerit the same way, without any SNP distance filter on this strand.
	 * search() calls it only after the sense strand produced at least one primer.
	 */
	protected boolean scoreAntiSensePrimers() {
		this.calculateSeqGCStrengthForAP();
		this.itsNumAntiSense = 0;
		for (int pos = this.itsAntiSenseStartPos; pos <= this.itsAntiSenseEndPos; ++pos) {
			for (int len = 0; len < this.itsNumOligoLengths; ++len) {
				this.itsAntiSenseDemerit[pos][len] = this.evaluateAntiSense(pos, len);
			}
		}
		if (this.itsNumAntiSense < 1) {
			this.setErrorMsg(this.formaSearchErrMsg(PrimerBundle.getValue("ANTISENSE_PRIMERS")));
			return false;
		}
		return true;
	}

	/**
	 * Runs one search and returns the number of error messages, 0 on success. Progress gets a
	 * quarter of the sequence length before the work, and after it another quarter with
	 * multiplexing or three quarters without.
	 */
	@Override
	public int search() {
		final int unit = 0;
		final int searchUnits = this.itsSelectedSeqInfo.getSeqLength() / 4;
		this.itsSearchPrgModel.updateCurrentValue(searchUnits);
		// A single primer not found in the sequence has already set an error and no range.
		if (this.itsNumErrorMsgs == 0) {
			this.calculateSearchPositions();
		}
		if (this.itsNumErrorMsgs == 0) {
			this.initialize();
			// The avoid-region arrays are computed for the chosen window, located by the substring
			// offset plus the fragment start.
			this.itsAvoidRegions.calculateArrays(this.itsSeqLen, this.itsSubStringOffset + this.itsFragementStart, this.itsNumOligoLengths, this.itsMinLen);
			// These steps run after initialize and before scoring, so whatever they compute is in
			// place when the evaluate methods read it.
			this.TranslateBaseToNumeric();
			this.calcCumulativeDHandDS();
			this.findRuns();
			this.setAmbiguousBaseArray();
			this.findAllHairpinsAndDimers();
			// The && skips antisense scoring and pairing once the sense strand has no primers.
			if (this.scoreSensePrimers() && this.scoreAntiSensePrimers()) {
				this.select();
			}
		}
		if (this.primerParams.isMultiplexing()) {
			this.itsSearchPrgModel.updateCurrentValue(searchUnits);
		}
		else {
			this.itsSearchPrgModel.updateCurrentValue(searchUnits * 3);
		}
		// Totals go to the shared progress model only if the search was not cancelled.
		if (this.itsSearchPrgModel.getContinueSearch()) {
			this.itsSearchPrgModel.incrementNumSeqsProcessed(1);
			this.itsSearchPrgModel.incrementNumErrorMsgs(this.itsNumErrorMsgs);
		}
		return this.itsNumErrorMsgs;
	}

	/**
	 * Chooses the window and the start and end positions for each strand from the search location,
	 * then checks them. Location 2 uses a window centred on the SNP when one exists and the first
	 * part of the sequence otherwise; location values without a case keep sense start 0 and
	 * whatever ranges were set before. Returns the error count.
	 */
	@Override
	protected int calculateSearchPositions() {
		this.itsSenseStartPos = 0;
		switch (this.itsOligoSearchLocation) {
			case 1: {
				this.setFromEndRange();
				break;
			}
			case 0: {
				this.setTerminalRange();
				break;
			}
			case 6: {
				this.setFullSequenceRange();
				break;
			}
			case 5: {
				this.setBpRange();
				break;
			}
			case 2: {
				switch (this.itsSeqSnpLocation) {
					case Integer.MAX_VALUE: {
						this.setMaxLengthRange();
						break;
					}
					default: {
						this.setSnpCenteredRange();
						break;
					}
				}
				break;
			}
		}
		// An end before its start is raised to the start, so each strand range keeps at least one
		// position.
		this.itsSenseEndPos = Math.max(this.itsSenseStartPos, this.itsSenseEndPos);
		this.itsAntiSenseEndPos = Math.max(this.itsAntiSenseStartPos, this.itsAntiSenseEndPos);
		// A minimum-length primer must fit on both sides of the SNP. Example with offset 0 and
		// minLen 18: a SNP at 19 leaves 17 and fails the sense check; a SNP at 990 in 1000 bases
		// needs 990 + 18 + 1 = 1009 and fails the antisense check.
		if (this.itsSeqSnpLocation != Integer.MAX_VALUE) {
			if (this.itsMinLen > this.itsSeqSnpLocation - this.itsSubStringOffset - 2) {
				this.setErrorMsg(PrimerBundle.getValue("HRM_MIN_SENSE_PRIMER_EXCEEDS_SNP"));
				return this.itsNumErrorMsgs;
			}
			if (this.itsSeqSnpLocation - this.itsSubStringOffset + this.itsMinLen + 1 > this.itsSeqLen) {
				this.setErrorMsg(PrimerBundle.getValue("HRM_MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
				return this.itsNumErrorMsgs;
			}
		}
		// Two minimum-length primers must fit in the window.
		if (this.itsSeqLen < 2 * this.itsMinLen) {
			this.setErrorMsg(String.valueOf(PrimerBundle.getValue("SEQ_LEN_SMALL1")) + this.itsSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
			return this.itsNumErrorMsgs;
		}
		// The window must hold the minimum product; the message differs for a base-pair range
		// search.
		if (this.itsSeqLen < this.minProductLen) {
			if (this.primerParams.getSearchLocation() == 5) {
				this.setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
			}
			else {
				this.setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
			}
			return this.itsNumErrorMsgs;
		}
		this.itsNumSenseOligos = 1 + this.itsSenseEndPos - this.itsSenseStartPos;
		if (this.itsNumSenseOligos < 1) {
			this.setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
			return this.itsNumErrorMsgs;
		}
		this.itsNumAntiSenseOligos = 1 + this.itsAntiSenseEndPos - this.itsAntiSenseStartPos;
		if (this.itsNumAntiSenseOligos < 1) {
			this.setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
			return this.itsNumErrorMsgs;
		}
		// Positions run from index 0 to the end position, so initialize sizes the per-position
		// arrays one past it.
		this.itsSenseOligoBufLen = 1 + this.itsSenseEndPos;
		this.itsAntiSenseOligoBufLen = 1 + this.itsAntiSenseEndPos;
		return this.itsNumErrorMsgs;
	}

	/**
	 * Finds the given primer in the original sequence and writes a base-pair range into
	 * primerParams. For the sense strand it runs from the primer's 1-based start to start plus the
	 * maximum product length, capped at the sequence length: a match at index 49 with maximum
	 * product 150 gives 50 to 200.
	 */
	protected void setSinglePrimerRange(String primer, boolean senseStrand) {
		int range_from = 0;
		int range_to = 0;
		String revCompPrimer = new String();
		int index_of_primer = 0;
		int rangeStartPos = 0;
		int rangeEndPos = 0;
		if (senseStrand) { // Sense Strand
			// indexOf gives a 0-based index, and the +1 converts it to the 1-based start used by
			// the range setters. A primer that is not found is reported as an error.
			index_of_primer = itsOrigSeq.indexOf(primer) + 1;
			if (index_of_primer < 1) {
				setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("SENSE_PRIMERS")));
				return;
			}
			singlePrimerLen = primer.length();
			range_from = index_of_primer;
			range_to = range_from + primerParams.getMaxProductLen();
			primerParams.setBPStartRange(range_from);
			primerParams.setBPEndRange(Math.min(itsOrigSeq.length(), range_to));
		}
		else { // Anti Sense Strand
			// The antisense primer is located through its reverse complement. Example: a match at
			// index 300 of length 20 ends at 1-based 320, so the range is 171 to 320, 150 bases,
			// with the start held at 1 or more.
			revCompPrimer = CommonUtils.reverseComplement(primer);
			index_of_primer = itsOrigSeq.indexOf(revCompPrimer);
			if (index_of_primer < 0) {
				setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("ANTISENSE_PRIMERS")));
				return;
			}
			antiSensePrimerLen = revCompPrimer.length();
			rangeEndPos = index_of_primer + revCompPrimer.length();
			rangeStartPos = rangeEndPos - primerParams.getMaxProductLen() + 1;
			primerParams.setBPStartRange(Math.max(1, rangeStartPos));
			primerParams.setBPEndRange(rangeEndPos);
		}
		// The search location is reloaded from the parameters, replacing the mapping made in
		// applyParameters; the range written above is used only when that location is 5, which
		// selects setBpRange.
		itsOligoSearchLocation = primerParams.getSearchLocation();
	}

	/**
	 * Uses the whole sequence. Sense starts may go up to itsMaxBasesFromEnd, antisense primers
	 * must start within that distance of the end, and the product limits become twice the maximum
	 * primer length up to the sequence length. Example: 1000 bases, 50 from the end and lengths 18
	 * to 25 give sense end 50 and antisense 924 to 981.
	 */
	protected void setFullSequenceRange() {
		itsBaseSeq = itsOrigSeq;
		if (itsOriginalUnconvertedBases != null) {
			itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
		}
		itsSubStringOffset = 0;
		itsSeqLen = itsBaseSeq.length();
		itsSenseEndPos = Math.min(itsMaxBasesFromEnd, itsSeqLen - (1 + itsMaxLen));
		itsSenseEndPos = Math.max(0, itsSenseEndPos);
		itsAntiSenseStartPos = Math.max(0, itsSeqLen - (1 + itsMaxBasesFromEnd + itsMaxLen));
		itsAntiSenseEndPos = Math.max(0, itsSeqLen - (1 + itsMinLen));
		minProductLen = itsMaxLen * 2;
		maxProductLen = itsSeqLen;
	}

	/**
	 * Uses at most the first MAX_LENGTH_RANGE bases, a number read from the bundle; parseInt
	 * throws on a non-integer value. Example: 500 bases, minimum product 80 and lengths 18 to 25
	 * give sense end 419 and antisense 55 to 482.
	 */
	protected void setMaxLengthRange() {
		final int maxBpRange = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		if (itsOrigSeq.length() > maxBpRange) {
			this.itsBaseSeq = itsOrigSeq.substring(0, maxBpRange);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(0, maxBpRange);
			}
		}
		else {
			this.itsBaseSeq = itsOrigSeq;
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
			}
		}
		this.itsSubStringOffset = 0;
		this.itsSeqLen = this.itsBaseSeq.length();
		this.itsSenseEndPos = Math.max(0, this.itsSeqLen - (1 + this.minProductLen));
		this.itsAntiSenseStartPos = Math.max(this.itsMinLen, this.minProductLen - this.itsMaxLen);
		this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen - this.itsMinLen);
	}

	/**
	 * Cuts a window around the SNP wide enough for the largest product on either side. Example:
	 * SNP 500, maximum product 150, lengths 18 to 25 and 1000 bases give a 1-based window 346 to
	 * 630, 285 bases, offset 345; sense ends at 135 and antisense runs 156 to 267. The SNP sits at
	 * window index 154, so a minimum sense primer ends at 152 and antisense starts at 156, one
	 * free base on each side.
	 */
	protected void setSnpCenteredRange() {
		final int leftSearchPos = 0;
		final int rightSearchPos = 0;
		final int leftSearchPosToPass = Math.max(this.itsSeqSnpLocation - (this.maxProductLen - 1) - (this.itsMaxLen - 1) + (this.itsMinLen + 1), 1);
		final int rightSearchPosToPass = Math.min(this.itsSeqSnpLocation + (this.maxProductLen - 1) - (this.itsMinLen + 1), this.itsOrigSeq.length());
		this.itsSeqLen = rightSearchPosToPass - leftSearchPosToPass + 1;
		// The window is taken only when it is shorter than the sequence; otherwise the whole
		// sequence is used with offset 0.
		if (this.itsSeqLen < this.itsOrigSeq.length()) {
			this.itsBaseSeq = this.itsOrigSeq.substring(leftSearchPosToPass - 1, leftSearchPosToPass - 1 + this.itsSeqLen);
			this.itsSubStringOffset = leftSearchPosToPass - 1;
		}
		else {
			this.itsBaseSeq = this.itsOrigSeq;
			this.itsSeqLen = this.itsOrigSeq.length();
			this.itsSubStringOffset = 0;
		}
		this.itsSenseStartPos = 0;
		this.itsSenseEndPos = this.itsSeqSnpLocation - 1 - this.itsSubStringOffset - this.itsMinLen - 1;
		this.itsAntiSenseStartPos = this.itsSeqSnpLocation - this.itsSubStringOffset + 1;
		this.itsAntiSenseEndPos = this.itsSeqLen - (this.itsMinLen - 1) - 1;
	}

	/**
	 * Uses the first itsMaxBasesFromEnd + maxProductLen + itsMinLen + 1 bases, with the distance
	 * capped at MAX_LENGTH_RANGE. Example: 50, 150 and 18 take 219 bases; with minimum product 80
	 * and maximum length 25, sense ends at 49 and antisense runs from 55 to 181.
	 */
	protected void setFromEndRange() {
		final int maxBpRange = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		if (this.itsMaxBasesFromEnd > maxBpRange) {
			this.itsMaxBasesFromEnd = maxBpRange;
		}
		this.itsSubStringOffset = 0;
		this.itsSeqLen = this.itsMaxBasesFromEnd + this.maxProductLen + this.itsMinLen;
		if (this.itsSeqLen < this.itsOrigSeq.length()) {
			// The substring end is itsSeqLen + 1, so the window is one base longer than the sum;
			// itsSeqLen is recomputed from it below.
			this.itsBaseSeq = this.itsOrigSeq.substring(0, this.itsSeqLen + 1);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(0, this.itsSeqLen + 1);
			}
		}
		else {
			this.itsBaseSeq = this.itsOrigSeq;
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
			}
		}
		this.itsSeqLen = this.itsBaseSeq.length();
		this.itsSenseEndPos = Math.min(this.itsMaxBasesFromEnd - 1, this.itsSeqLen - (1 + this.minProductLen));
		this.itsSenseEndPos = Math.max(0, this.itsSenseEndPos);
		this.itsAntiSenseStartPos = Math.max(0, this.minProductLen - this.itsMaxLen);
		this.itsAntiSenseStartPos = Math.min(this.itsAntiSenseStartPos, this.itsSeqLen - (1 + this.itsMaxLen));
		this.itsAntiSenseEndPos = this.itsMaxBasesFromEnd + this.maxProductLen - (1 + this.itsMinLen);
		this.itsAntiSenseEndPos = Math.min(this.itsAntiSenseEndPos, this.itsSeqLen - (1 + this.itsMinLen));
	}

	/**
	 * Uses the last itsMinLen + itsMaxBasesFromEnd + maxProductLen bases, or the whole sequence
	 * when it is shorter. Example: 1000 bases with 18, 50 and 150 give offset 782 and a 218-base
	 * window; with minimum product 80 and lengths up to 25, sense ends at 137 and antisense runs
	 * from 142 to 199.
	 */
	protected void setTerminalRange() {
		final int maxBpRange = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		if (this.itsMaxBasesFromEnd > maxBpRange) {
			this.itsMaxBasesFromEnd = maxBpRange;
		}
		this.itsSubStringOffset = this.itsOrigSeq.length() - (this.itsMinLen + this.itsMaxBasesFromEnd + this.maxProductLen);
		if (this.itsSubStringOffset >= 0) {
			this.itsBaseSeq = this.itsOrigSeq.substring(this.itsSubStringOffset);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(this.itsSubStringOffset);
			}
		}
		else {
			this.itsSubStringOffset = 0;
			this.itsBaseSeq = this.itsOrigSeq;
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
			}
		}
		this.itsSeqLen = this.itsBaseSeq.length();
		this.itsSenseEndPos = Math.max(0, this.itsSeqLen - (1 + this.minProductLen));
		this.itsAntiSenseStartPos = Math.max(0, this.itsSeqLen - (1 + this.itsMaxBasesFromEnd + this.itsMaxLen));
		this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen - (1 + this.itsMinLen));
	}

	/**
	 * Uses the 1-based inclusive base-pair range from the parameters, so substring(start - 1, end)
	 * takes end - start + 1 bases. When start is not below end nothing is set and the earlier
	 * window stays. Each branch sets location 2, so the evaluate methods add no position demerit.
	 */
	protected void setBpRange() {
		final int bpStartRange = this.primerParams.getBPStartRange();
		final int bpEndRange = this.primerParams.getBPEndRange();
		if (this.singlePrimerMode) {
			this.rangeOffset = bpStartRange - this.templateStruct.getRangeFrom();
			if (this.primerParams.isSense()) {
				if (bpStartRange < bpEndRange) {
					this.itsBaseSeq = this.itsOrigSeq.substring(bpStartRange - 1, bpEndRange);
					if (itsOriginalUnconvertedBases != null) {
						itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(bpStartRange - 1, bpEndRange);
					}
					this.itsSubStringOffset = bpStartRange - 1;
					this.itsSeqLen = this.itsBaseSeq.length();
					this.itsSenseEndPos = Math.max(0, this.itsSeqLen - (1 + this.minProductLen));
					this.itsAntiSenseStartPos = Math.max(this.itsMinLen, this.minProductLen - this.itsMaxLen);
					this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen - this.itsMinLen);
					this.itsOligoSearchLocation = 2;
				}
			}
			else if (bpStartRange < bpEndRange) {
				this.itsBaseSeq = this.itsOrigSeq.substring(bpStartRange - 1, bpEndRange);
				if (itsOriginalUnconvertedBases != null) {
					itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(bpStartRange - 1, bpEndRange);
				}
				this.itsSubStringOffset = bpStartRange - 1;
				this.itsSeqLen = this.itsBaseSeq.length();
				this.itsSenseStartPos = 0;
				this.itsAntiSenseStartPos = bpEndRange - this.itsSubStringOffset - this.primerParams.getSinglePrimer().length();
				this.itsAntiSenseEndPos = bpEndRange - this.itsSubStringOffset;
				this.itsSenseEndPos = Math.max(0, this.itsAntiSenseStartPos - (this.minProductLen - (this.primerParams.getSinglePrimer().length() + this.itsMaxLen)));
				this.itsOligoSearchLocation = 2;
			}
		}
		else if (bpStartRange < bpEndRange) {
			this.itsBaseSeq = this.itsOrigSeq.substring(bpStartRange - 1, bpEndRange);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(bpStartRange - 1, bpEndRange);
			}
			this.itsSubStringOffset = bpStartRange - 1;
			this.itsSeqLen = this.itsBaseSeq.length();
			this.itsSenseEndPos = Math.max(0, this.itsSeqLen - (1 + this.minProductLen));
			this.itsAntiSenseStartPos = Math.max(this.itsMinLen, this.minProductLen - this.itsMaxLen);
			this.itsAntiSenseEndPos = Math.max(0, this.itsSeqLen - this.itsMinLen);
			this.itsOligoSearchLocation = 2;
		}
	}

	/**
	 * Scores one sense primer starting at window position pos with length itsMinLen + len. Tests
	 * run in a fixed order; the first failing test raises its counter and the primer keeps
	 * DISQUALIFY, while one passing all tests gets the sum of its terms and raises itsNumSense. In
	 * single-primer sense mode only pos 0 with the given primer's length is scored, and the
	 * per-primer counters are reset first so the error text describes that primer alone.
	 */
	@Override
	protected float evaluateSense(final int pos, final int len) {
		float absPosWt_3EndDG = 0.0F;
		float prodTm = 0.0F;
		float demerit = DISQUALIFY;
		if (this.singlePrimerMode && this.senseStrand) {
			if (pos != 0 || len != this.singlePrimerLen - this.itsMinLen) {
				return demerit;
			}
			this.failed3EndDG = 0;
			this.itsFailedDimer = 0;
			this.itsFailedHpin = 0;
			this.itsFailedGCClamp = 0;
			this.itsFailedRun = 0;
			this.itsFailedPos = 0;
			this.itsFailedAmbig = 0;
			this.failedSecStruct = 0;
			this.itsFailedLoTm = 0;
			this.itsFailedHiTm = 0;
			this.itsFailedHiTa = 0;
			this.itsFailedLoTa = 0;
		}
		try {
			if (pos + this.itsMinLen + len <= this.itsSeqLen) {
				// The product Tm is needed only for Ta scoring: location 6 takes the product from
				// pos to the window end, other locations the next minProductLen bases, or fewer
				// near the end.
				if (!this.optimizeTm) {
					if (this.itsOligoSearchLocation == 6) {
						prodTm = this.calcProdTm(pos, this.itsSeqLen - 1);
					}
					else {
						final int len2 = Math.min(this.minProductLen, this.itsSeqLen - pos);
						prodTm = this.calculateSaltAdjustedTm(this.itsBaseSeq.substring(pos, pos + len2));
					}
				}
				if (!this.itsAvoidRegions.isInAvoidedRegion(pos, len)) {
					if (!this.itsHasAmbiguousBase[pos][len]) {
						final int primerLen = this.itsMinLen + len;
						// Only full-sequence and from-start searches penalize the distance from
						// the window start.
						if (this.itsOligoSearchLocation == 6 || this.itsOligoSearchLocation == 1) {
							this.itsPosDemerit = this.itsPosWt * pos;
							this.itsPosDemerit *= this.itsPosDemerit;
						}
						else {
							this.itsPosDemerit = 0.0F;
						}
						if (this.itsPosDemerit < 1.0F) {
							// A GC percent outside the range rejects at once and is counted by
							// failedGcPercent.
							if (this.primerParams.isGCPerChecked()) {
								final float gcPercent = this.calculateGcPercent(this.itsBaseSeq.substring(pos, pos + primerLen));
								if (!(gcPercent >= this.primerParams.getGCpercentageMin()) || !(gcPercent <= this.primerParams.getGCpercentageMax())) {
									++this.failedGcPercent;
									return DISQUALIFY;
								}
							}
							// A run no longer than the allowed maximum is reduced by one before
							// weighting; a run of 4 with maximum 4 counts as 3.
							int run = this.itsRunLen[pos][len];
							if (run > 0 && run <= this.primerParams.getMaxRunLen()) {
								--run;
							}
							float wtRun = this.itsRunLenWt * run;
							wtRun *= wtRun;
							if (wtRun < 1.0F) {
								final float min3EndGCStrength = this.primerParams.getMinGCClamp();
								float wtGCClamp = 0.0F;
								// A 3' end GC value above 3 rejects through the value 1.1.
								// Otherwise, with a minimum clamp strength set, a shortfall is
								// scaled and squared: minimum 2 and strength 1 give 0.25, and
								// strength at or above the minimum gives 0.
								if (min3EndGCStrength > 0.0F) {
									if (this.calculateGCAt3EndForSP(primerLen + pos - 1) > 3) {
										wtGCClamp = 1.1F;
									}
									else {
										wtGCClamp = (min3EndGCStrength - this.itsSeqGCStrengthForSP[primerLen + pos - 1]) / min3EndGCStrength;
										wtGCClamp = ((wtGCClamp < 0.0F) ? 0.0F : (wtGCClamp * wtGCClamp));
									}
								}
								else if (this.calculateGCAt3EndForSP(primerLen + pos - 1) > 3) {
									wtGCClamp = 1.1F;
								}
								if (wtGCClamp < 1.0F) {
									float wtHP = this.itsHairpinWt * this.itsSenseHPInternalDG[pos][len];
									wtHP *= wtHP;
									float wtHP_3End = this.its3EndHairpinWt * this.itsSenseHP3EndDG[pos][len];
									wtHP_3End *= wtHP_3End;
									if (wtHP < 1.0F && wtHP_3End < 1.0F) {
										float wtDimer = this.itsSelfDimerWt * this.itsSenseDimerInternalDG[pos][len];
										wtDimer *= wtDimer;
										float wtDimer_3End = this.itsSelf3EndDimerWt * this.itsSenseDimer3EndDG[pos][len];
										wtDimer_3End *= wtDimer_3End;
										if (wtDimer < 1.0F && wtDimer_3End < 1.0F) {
											this.itsTm[pos][len] = this.calcTm(pos, pos + primerLen - 1);
											float wtTaOpt = 0.0F;
											// With Tm optimization the primer Tm is compared with
											// itsIdealTm and no Ta term is used; otherwise Ta from
											// primer and product Tm is compared with idealTa and
											// halved. Example: Ta tolerance 5 and Ta 4 above ideal
											// give 0.1998 x 4 / 2 = 0.40, squared 0.16. That Ta
											// term is also stored so collectSenseCandidates can
											// subtract it later.
											if (this.optimizeTm) {
												this.itsTaDemerit = 0.0F;
												wtTaOpt = this.itsTmWt * (this.itsTm[pos][len] - this.itsIdealTm);
												if (wtTaOpt >= 1.0F) {
													++this.itsFailedHiTm;
												}
												if (wtTaOpt <= -1.0F) {
													++this.itsFailedLoTm;
												}
												wtTaOpt *= wtTaOpt;
											}
											else {
												this.lastTaOpt = this.calcTaOpt(this.itsTm[pos][len], prodTm);
												this.itsTaDemerit = this.itsTaWt * (this.lastTaOpt - this.idealTa) / 2.0F;
												if (this.itsTaDemerit >= 1.0F) {
													++this.itsFailedHiTa;
												}
												if (this.itsTaDemerit <= -1.0F) {
													++this.itsFailedLoTa;
												}
												this.itsTaDemerit *= this.itsTaDemerit;
												this.itsSenseTaOptDemerit[pos][len] = this.itsTaDemerit;
											}
											// Free energy of the last five bases, the sense
											// primer's 3' end.
											this.itsOligo3EndDG[pos][len] = this.calcDG(pos + primerLen - 5, pos + primerLen - 1);
											final float dg3EndPriPair = this.primerParams.get3EndDGlimit();
											absPosWt_3EndDG = 0.0F;
											// Beyond the limit in magnitude the term is 1 and
											// rejects. Otherwise it is 0 for dG of -4 or higher
											// and grows toward 1 as dG nears minus the limit.
											// Example with limit 9: dG -6.5 gives 1 - ((6.5 - 9) /
											// 5)^2 = 0.75, and dG -9 gives 1, a rejection.
											if (Math.abs(this.itsOligo3EndDG[pos][len]) > dg3EndPriPair) {
												absPosWt_3EndDG = 1.0F;
											}
											else {
												absPosWt_3EndDG = (this.itsOligo3EndDG[pos][len] + 4.0F >= 0.0F) ? 0.0F
														: 1.0F - (float) Math.pow((Math.abs(this.itsOligo3EndDG[pos][len]) - this.primerParams.get3EndDGlimit()) / (this.primerParams.get3EndDGlimit() - 4.0F), 2.0);
											}
											if (absPosWt_3EndDG < 1.0F) {
												// Tm and Ta rejections add no counter here; the high
												// and low counters were raised above.
												if (wtTaOpt < 1.0F) {
													if (this.itsTaDemerit < 1.0F) {
														float wtStruct = 0.0F;
														// Without single-primer mode or SNP the window
														// position is the structure position. Otherwise pos
														// is shifted by rangeOffset and clipped to the
														// structure range: the full primer when it fits, the
														// minimum length when only that fits, or a
														// minimum-length span moved back to end at the range
														// end when it overruns, with further fallbacks; if
														// none applies the penalty stays 0. Example: range
														// length 100, offset 90, pos 5 and minLen 18 move
														// the start back 13 to 82.
														if (!this.singlePrimerMode && this.itsSeqSnpLocation == Integer.MAX_VALUE) {
															wtStruct = this.structCache.getStructurePenalty(pos, len, true);
														}
														else {
															final int rangeLen = this.templateStruct.getRangeTo() - this.templateStruct.getRangeFrom();
															if (this.rangeOffset + pos >= 0 && this.rangeOffset + pos + len + this.itsMinLen <= rangeLen) {
																wtStruct = this.structCache.getStructurePenalty(pos + this.rangeOffset, len, true);
															}
															else if (this.rangeOffset + pos >= 0 && this.rangeOffset + pos + this.itsMinLen <= rangeLen) {
																wtStruct = this.structCache.getStructurePenalty(pos + this.rangeOffset, 0, true);
															}
															else if (this.rangeOffset + pos >= 0 && this.rangeOffset + pos <= rangeLen && this.rangeOffset + pos + this.itsMinLen > rangeLen) {
																final int inclLen = rangeLen - (this.rangeOffset + pos);
																final int exclLen = this.itsMinLen - inclLen;
																wtStruct = this.structCache.getStructurePenalty(pos + this.rangeOffset - exclLen, 0, true);
															}
															else if (this.rangeOffset + pos + this.itsMinLen + len >= 0 && this.rangeOffset + pos + len + this.itsMinLen + 1 < rangeLen) {
																wtStruct = this.structCache.getStructurePenalty(0, len, true);
															}
															else if (pos + len + this.itsMinLen <= rangeLen) {
																wtStruct = this.structCache.getStructurePenalty(pos, len, true);
															}
														}
														if (wtStruct < 1.0F) {
															// The accepted demerit is the sum of all eleven
															// terms, each below 1 here; collectSenseCandidates
															// later keeps only sums below the strand limit.
															demerit = this.itsPosDemerit + wtRun + wtGCClamp + wtHP + wtHP_3End + wtDimer + wtDimer_3End + wtTaOpt + this.itsTaDemerit + absPosWt_3EndDG + wtStruct;
															++this.itsNumSense;
														}
														else {
															++this.failedSecStruct;
														}
													}
												}
											}
											else {
												++this.failed3EndDG;
											}
										}
										else {
											++this.itsFailedDimer;
										}
									}
									else {
										++this.itsFailedHpin;
									}
								}
								else {
									++this.itsFailedGCClamp;
								}
							}
							else {
								++this.itsFailedRun;
							}
						}
						else {
							++this.itsFailedPos;
						}
					}
					else {
						++this.itsFailedAmbig;
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return 100.0f;
		}
		return demerit;
	}

	/**
	 * Antisense counterpart of evaluateSense. In single-primer antisense mode only
	 * itsAntiSenseStartPos with the given length is scored. The product Tm window ends at the
	 * primer's end, the position demerit for locations 6 and 0 measures the distance to the window
	 * end, and hairpin and dimer arrays are indexed from itsAntiSenseStartPos. There is no
	 * exception handler, so errors reach the caller.
	 */
	@Override
	protected float evaluateAntiSense(final int pos, final int len) {
		float absPosWt_3EndDG = 0.0F;
		float prodTm = 0.0F;
		final int prodStart = pos;
		final int iL1 = len;
		float demerit = DISQUALIFY;
		if (this.singlePrimerMode && !this.senseStrand) {
			if (pos != this.itsAntiSenseStartPos || len != this.antiSensePrimerLen - this.itsMinLen) {
				return demerit;
			}
			this.failed3EndDG = 0;
			this.itsFailedDimer = 0;
			this.itsFailedHpin = 0;
			this.itsFailedGCClamp = 0;
			this.itsFailedRun = 0;
			this.itsFailedPos = 0;
			this.itsFailedAmbig = 0;
			this.failedSecStruct = 0;
			this.itsFailedLoTm = 0;
			this.itsFailedHiTm = 0;
			this.itsFailedHiTa = 0;
			this.itsFailedLoTa = 0;
		}
		if (!this.optimizeTm) {
			if (this.itsOligoSearchLocation == 6) {
				prodTm = this.calcProdTm(prodStart, this.itsSeqLen - 1);
			}
			else {
				// Product of up to minProductLen bases ending at the primer's end, clipped at the
				// window start.
				final int start = Math.max(0, pos + this.itsMinLen + len - this.minProductLen);
				final int end = Math.min(pos + this.itsMinLen + len, this.itsSeqLen - 1);
				prodTm = this.calcProdTm(start, end);
				final int myProdLen = end - start;
			}
		}
		if (!this.itsAvoidRegions.isInAvoidedRegion(pos, len)) {
			if (!this.itsHasAmbiguousBase[pos][len]) {
				final int iPrimerLen = this.itsMinLen + len;
				// A primer running past the window end keeps DISQUALIFY without raising any
				// counter.
				if (pos + iPrimerLen <= this.itsSeqLen) {
					if (this.itsOligoSearchLocation == 6 || this.itsOligoSearchLocation == 0) {
						this.itsPosDemerit = this.itsPosWt * (this.itsSeqLen - (pos + iPrimerLen));
						this.itsPosDemerit *= this.itsPosDemerit;
					}
					else {
						this.itsPosDemerit = 0.0F;
					}
					if (this.itsPosDemerit < 1.0F) {
						if (this.primerParams.isGCPerChecked()) {
							final float gcPercent = this.calculateGcPercent(this.itsBaseSeq.substring(pos, pos + iPrimerLen));
							if (!(gcPercent >= this.primerParams.getGCpercentageMin()) || !(gcPercent <= this.primerParams.getGCpercentageMax())) {
								++this.failedGcPercent;
								return DISQUALIFY;
							}
						}
						int run = this.itsRunLen[pos][len];
						if (run > 0 && run <= this.primerParams.getMaxRunLen()) {
							--run;
						}
						float wtRun = this.itsRunLenWt * run;
						wtRun *= wtRun;
						if (wtRun < 1.0F) {
							final float min3EndGCStrength = this.primerParams.getMinGCClamp();
							float wtGCClamp = 0.0F;
							if (min3EndGCStrength > 0.0F) {
								// The antisense primer's 3' end pairs with template position pos,
								// so the clamp is read there.
								if (this.calculateGCAt3EndForAS(pos) > 3) {
									wtGCClamp = 1.1F;
								}
								else {
									wtGCClamp = (min3EndGCStrength - this.itsSeqGCStrengthForAP[pos]) / min3EndGCStrength;
									wtGCClamp = ((wtGCClamp < 0.0F) ? 0.0F : (wtGCClamp * wtGCClamp));
								}
							}
							else if (this.calculateGCAt3EndForAS(pos) > 3) {
								wtGCClamp = 1.1F;
							}
							if (wtGCClamp < 1.0F) {
								// These arrays start at the antisense start position, so pos is
								// made relative to it.
								float wtHP = this.itsHairpinWt * this.itsAntiSenseHPInternalDG[pos - this.itsAntiSenseStartPos][len];
								wtHP *= wtHP;
								float wtHP_3End = this.its3EndHairpinWt * this.itsAntiSenseHP3EndDG[pos - this.itsAntiSenseStartPos][len];
								wtHP_3End *= wtHP_3End;
								if (wtHP < 1.0F && wtHP_3End < 1.0F) {
									float wtDimer = this.itsSelfDimerWt * this.itsAntiSenseDimerInternalDG[pos - this.itsAntiSenseStartPos][len];
									wtDimer *= wtDimer;
									float wtDimer_3End = this.itsSelf3EndDimerWt * this.itsAntiSenseDimer3EndDG[pos - this.itsAntiSenseStartPos][len];
									wtDimer_3End *= wtDimer_3End;
									if (wtDimer < 1.0F && wtDimer_3End < 1.0F) {
										this.itsTm[pos][len] = this.calcTm(pos, pos + iPrimerLen - 1);
										float wtTaOpt = 0.0F;
										if (this.optimizeTm) {
											this.itsTaDemerit = 0.0F;
											wtTaOpt = this.itsTmWt * (this.itsTm[pos][len] - this.itsIdealTm);
											if (wtTaOpt >= 1.0F) {
												++this.itsFailedHiTm;
											}
											if (wtTaOpt <= -1.0F) {
												++this.itsFailedLoTm;
											}
											wtTaOpt *= wtTaOpt;
										}
										else {
											this.lastTaOpt = this.calcTaOpt(this.itsTm[pos][len], prodTm);
											this.itsTaDemerit = this.itsTaWt * (this.lastTaOpt - this.idealTa) / 2.0F;
											if (this.itsTaDemerit >= 1.0F) {
												++this.itsFailedHiTa;
											}
											if (this.itsTaDemerit <= -1.0F) {
												++this.itsFailedLoTa;
											}
											this.itsTaDemerit *= this.itsTaDemerit;
											this.itsAntiSenseTaOptDemerit[pos][len] = this.itsTaDemerit;
										}
										// Free energy of the first five template bases, where the
										// antisense primer's 3' end binds.
										this.itsOligo3EndDG[pos][len] = this.calcDG(pos, pos + 5 - 1);
										final float dg3EndPriPair = this.primerParams.get3EndDGlimit();
										absPosWt_3EndDG = 0.0F;
										if (Math.abs(this.itsOligo3EndDG[pos][len]) > dg3EndPriPair) {
											absPosWt_3EndDG = 1.0F;
										}
										else {
											absPosWt_3EndDG = (this.itsOligo3EndDG[pos][len] + 4.0F >= 0.0F) ? 0.0F
													: 1.0F - (float) Math.pow((Math.abs(this.itsOligo3EndDG[pos][len]) - this.primerParams.get3EndDGlimit()) / (this.primerParams.get3EndDGlimit() - 4.0F), 2.0);
										}
										if (absPosWt_3EndDG < 1.0F) {
											if (wtTaOpt < 1.0F) {
												if (this.itsTaDemerit < 1.0F) {
													float wtStruct = 0.0F;
													if (!this.singlePrimerMode && this.itsSeqSnpLocation == Integer.MAX_VALUE) {
														wtStruct = this.structCache.getStructurePenalty(pos, len, false);
													}
													else {
														final int rangeLen = this.templateStruct.getRangeTo() - this.templateStruct.getRangeFrom();
														if (this.rangeOffset + pos >= 0 && this.rangeOffset + pos + len + this.itsMinLen <= rangeLen) {
															wtStruct = this.structCache.getStructurePenalty(pos + this.rangeOffset, len, false);
														}
														else if (this.rangeOffset + pos >= 0 && this.rangeOffset + pos + this.itsMinLen <= rangeLen) {
															wtStruct = this.structCache.getStructurePenalty(pos + this.rangeOffset, 0, false);
														}
														else if (this.rangeOffset + pos >= 0 && this.rangeOffset + pos <= rangeLen && this.rangeOffset + pos + this.itsMinLen > rangeLen) {
															final int inclLen = rangeLen - (this.rangeOffset + pos);
															final int exclLen = this.itsMinLen - inclLen;
															wtStruct = this.structCache.getStructurePenalty(pos + this.rangeOffset - exclLen, 0, false);
														}
														else if (this.rangeOffset + pos + this.itsMinLen + len >= 0 && this.rangeOffset + pos + len + this.itsMinLen + 1 < rangeLen) {
															wtStruct = this.structCache.getStructurePenalty(0, len, false);
														}
														else if (pos + len + this.itsMinLen <= rangeLen) {
															wtStruct = this.structCache.getStructurePenalty(pos, len, false);
														}
													}
													if (wtStruct < 1.0F) {
														demerit = this.itsPosDemerit + wtRun + wtHP + wtHP_3End + wtDimer + wtDimer_3End + wtTaOpt + this.itsTaDemerit + wtGCClamp + absPosWt_3EndDG + wtStruct;
														++this.itsNumAntiSense;
													}
													else {
														++this.failedSecStruct;
													}
												}
											}
										}
										else {
											++this.failed3EndDG;
										}
									}
									else {
										++this.itsFailedDimer;
									}
								}
								else {
									++this.itsFailedHpin;
								}
							}
							else {
								++this.itsFailedGCClamp;
							}
						}
						else {
							++this.itsFailedRun;
						}
					}
					else {
						++this.itsFailedPos;
					}
				}
			}
			else {
				++this.itsFailedAmbig;
			}
		}
		return demerit;
	}

	/**
	 * Adds this class's rejection reasons to the base text and adds their total to
	 * itsRejectedOligos; since the total is added on every call, the count grows each time the
	 * text is built.
	 */
	@Override
	protected String genSearchErrStr() {
		final StringBuffer errStrBuf = new StringBuffer(super.genSearchErrStr());
		final int allRej_forRealThisTime = this.itsFailedGCClamp + this.failed3EndDG + this.itsAvoidRegions.getNumErrorMsg() + this.failedSecStruct + this.failedGcPercent;
		this.itsRejectedOligos += allRej_forRealThisTime;
		if (allRej_forRealThisTime > 0) {
			if (this.itsFailedGCClamp > 0) {
				errStrBuf.append("  GC Clamp: ");
				errStrBuf.append(this.integerFormat.format(this.itsFailedGCClamp));
			}
			if (this.failed3EndDG > 0) {
				errStrBuf.append("  3EndDG: ");
				errStrBuf.append(this.integerFormat.format(this.failed3EndDG));
			}
			if (this.itsAvoidRegions.getNumErrorMsg() > 0) {
				errStrBuf.append(this.itsAvoidRegions.getErrMsg());
			}
			if (this.failedSecStruct > 0) {
				errStrBuf.append(" Sec Struct: ");
				errStrBuf.append(this.integerFormat.format(this.failedSecStruct));
			}
			if (this.failedGcPercent > 0) {
				errStrBuf.append("  GC%: ");
				errStrBuf.append(this.integerFormat.format(this.failedGcPercent));
			}
		}
		return errStrBuf.toString();
	}

	@Override
	protected String formaSearchErrMsg(final String oligoGen) {
		final String errorMsg = this.genSearchErrStr();
		final StringBuffer sb = new StringBuffer(" No ");
		sb.append(oligoGen);
		sb.append(" found:  ");
		if (this.itsRejectedOligos > 0) {
			sb.append(this.integerFormat.format(this.itsRejectedOligos));
			sb.append(" rejected (");
			sb.append(errorMsg);
			sb.append(" )");
		}
		return sb.toString();
	}

	@Override
	public List genResultData() {
		int pairNum = 1;
		float cumDimerDemerit = 0.0F;
		final List oRisultati = new ArrayList();
		for (int i = 0; i < this.itsNumOutputPairs; ++i) {
			try {
				final TPrimerPair oPair = this.pairCandidates[i];
				final PrimerPair oPrimerPair = new PrimerPair();
				oPrimerPair.setPrimerPairNo(pairNum++);
				final int iB0 = oPair.iB0;
				final int iL0 = oPair.iL0;
				final int iB1 = oPair.iB1;
				final int iL1 = oPair.iL1;
				this.setSenseProperties(iB0, iL0, oPrimerPair.getSensePrimer());
				this.setAntiSenseProperties(iB1, iL1, oPrimerPair.getAntiSensePrimer());
				oPrimerPair.setProdLength(oPair.getProdLen());
				oPrimerPair.setPairDemerit(oPair.itsDemerit);
				final float tmpRating = (float) (100.0 * (1.0 - Math.sqrt(oPair.itsDemerit / this.pairDemeritLimit)));
				// Values are rounded through oneDecimalFormat by formatting and reparsing. A parse
				// failure skips the pair, while the pair numbers keep counting.
				oPrimerPair.setPairRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(tmpRating)).floatValue());
				oPrimerPair.setStatus(CommonUtils.getSearchStatus(oPrimerPair.getPairRating()));
				oPrimerPair.setProdTaOpt(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(oPair.itsTaOpt)).floatValue());
				// Product Tm from the sense start to the last base of the antisense primer.
				final float tmpProdTm = this.calcProdTm(iB0, iB1 + this.itsMinLen + iL1 - 1);
				oPrimerPair.setProdTm(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(tmpProdTm)).floatValue());
				this.copyCrossDimerInfo(oPrimerPair, oPair);
				oPrimerPair.setAmbiguousBases(oPair.itsAmpliconN);
				this.outputPairs.add(oPrimerPair);
				oRisultati.add(oPrimerPair);
			}
			catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return oRisultati;
	}

	/**
	 * Rounds both cross-dimer dG values to one decimal through format and parse; a ParseException
	 * reaches genResultData, which then skips the pair.
	 */
	protected void copyCrossDimerInfo(final PrimerPair oPrimerPair, final TPrimerPair oPair) throws ParseException {
		oPrimerPair.setCrossDimerDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(oPair.itsCrossDgIntr)).floatValue());
		oPrimerPair.setCrossDimerDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(oPair.itsCrossDg3End)).floatValue());
		oPrimerPair.setCrossDimerBondsIntr(oPair.itsCrossBondsIntr);
		oPrimerPair.setCrossDimerBonds3End(oPair.itsCrossBonds3End);
	}

	/**
	 * Adds demerit, rating and structure values for a sense primer after the superclass fills the
	 * common fields. The rating is 100 x (1 - sqrt(demerit / itsSenseDemeritLim)): demerit 2 with
	 * limit 8 gives 50.0. By now collectSenseCandidates may have removed the Ta term and
	 * selectPrimerPairs may have lowered the limit. Any exception, including a failed cast when
	 * the oligo is not a Primer, is printed and leaves the remaining fields unset.
	 */
	@Override
	protected void setSenseProperties(final int pos, final int len, final Oligo seqOligo) {
		super.setSenseProperties(pos, len, seqOligo);
		float tmpRating = 0.0F;
		try {
			final Primer oPrimer = (Primer) seqOligo;
			oPrimer.setDemerit(this.itsSenseDemerit[pos][len]);
			tmpRating = (float) (100.0 * (1.0 - Math.sqrt(this.itsSenseDemerit[pos][len] / this.itsSenseDemeritLim)));
			oPrimer.setRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(tmpRating)).floatValue());
			oPrimer.setDimerDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsSenseDimerInternalDG[pos][len])).floatValue());
			oPrimer.setDimerBondIntr(this.itsSenseDimerInternalBond[pos][len]);
			oPrimer.setDimerDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsSenseDimer3EndDG[pos][len])).floatValue());
			oPrimer.setDimerBond3End(this.itsSenseDimer3EndBond[pos][len]);
			oPrimer.setHPDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsSenseHPInternalDG[pos][len])).floatValue());
			oPrimer.setHPBondIntr(this.itsSenseHPInternalBond[pos][len]);
			oPrimer.setHPDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsSenseHP3EndDG[pos][len])).floatValue());
			oPrimer.setHPBond3End(this.itsSenseHP3EndBond[pos][len]);
			// GC clamp strength is read at the primer's last base.
			oPrimer.setGCClamp(this.itsSeqGCStrengthForSP[pos + this.itsMinLen + len - 1]);
			oPrimer.set3EndDg(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsOligo3EndDG[pos][len])).floatValue());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Antisense counterpart: prodStart is the start position and pos the length index, as
	 * genResultData passes them. Structure arrays are indexed relative to itsAntiSenseStartPos,
	 * while demerit, GC strength and 3' dG arrays use the window position.
	 */
	@Override
	protected void setAntiSenseProperties(final int prodStart, final int pos, final Oligo seqOligo) {
		super.setAntiSenseProperties(prodStart, pos, seqOligo);
		float tmpRating = 0.0F;
		try {
			final Primer oPrimer = (Primer) seqOligo;
			final float demerit = this.itsAntiSenseDemerit[prodStart][pos];
			oPrimer.setDemerit(demerit);
			tmpRating = (float) (100.0 * (1.0 - Math.sqrt(demerit / this.itsAntiSenseDemeritLim)));
			oPrimer.setRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(tmpRating)).floatValue());
			oPrimer.setDimerDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsAntiSenseDimerInternalDG[prodStart - this.itsAntiSenseStartPos][pos])).floatValue());
			oPrimer.setDimerBondIntr(this.itsAntiSenseDimerInternalBond[prodStart - this.itsAntiSenseStartPos][pos]);
			oPrimer.setDimerDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsAntiSenseDimer3EndDG[prodStart - this.itsAntiSenseStartPos][pos])).floatValue());
			oPrimer.setDimerBond3End(this.itsAntiSenseDimer3EndBond[prodStart - this.itsAntiSenseStartPos][pos]);
			oPrimer.setHPDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsAntiSenseHPInternalDG[prodStart - this.itsAntiSenseStartPos][pos])).floatValue());
			oPrimer.setHPBondIntr(this.itsAntiSenseHPInternalBond[prodStart - this.itsAntiSenseStartPos][pos]);
			oPrimer.setHPDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsAntiSenseHP3EndDG[prodStart - this.itsAntiSenseStartPos][pos])).floatValue());
			oPrimer.setHPBond3End(this.itsAntiSenseHP3EndBond[prodStart - this.itsAntiSenseStartPos][pos]);
			oPrimer.setGCClamp(this.itsSeqGCStrengthForAP[prodStart]);
			oPrimer.set3EndDg(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(this.itsOligo3EndDG[prodStart][pos])).floatValue());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected boolean select() {
		this.itsNumOutputPairs = this.buildCandidates();
		if (this.itsNumOutputPairs < 1) {
			final StringBuffer sb = new StringBuffer(" No primer pairs found:  ");
			// Total of the pair rejection counters; the beacon, SNP region and amplicon Tm counts
			// below are formatted with one decimal.
			final int rejected = this.failedTmMismatch + this.failedProdLen + this.failedHighTa + this.failedLowTa + this.failedAmbiguous + this.failedCrossDimer + this.itsFailedPairBeaconRegion + this.failedSnpRegion + this.failedAmpliconTmDiff;
			if (rejected > 0) {
				sb.append(this.integerFormat.format(rejected));
				sb.append(" rejected (");
				if (this.failedProdLen > 0) {
					sb.append("  ProdLen: ");
					sb.append(this.integerFormat.format(this.failedProdLen));
				}
				if (this.failedTmMismatch > 0) {
					sb.append("  TmMismatch: ");
					sb.append(this.integerFormat.format(this.failedTmMismatch));
				}
				if (this.failedAmbiguous > 0) {
					sb.append("  Ambiguous Bases: ");
					sb.append(this.integerFormat.format(this.failedAmbiguous));
				}
				if (this.failedHighTa > 0) {
					sb.append("  High TaOpt: ");
					sb.append(this.integerFormat.format(this.failedHighTa));
				}
				if (this.failedLowTa > 0) {
					sb.append("  Low TaOpt: ");
					sb.append(this.integerFormat.format(this.failedLowTa));
				}
				if (this.failedCrossDimer > 0) {
					sb.append("  Cross Dimer: ");
					sb.append(this.integerFormat.format(this.failedCrossDimer));
				}
				if (this.itsFailedPairBeaconRegion > 0.0F) {
					sb.append("  Beacon Avoided Region: ");
					sb.append(this.oneDecimalFormat.format(this.itsFailedPairBeaconRegion));
				}
				if (this.failedSnpRegion > 0.0F) {
					sb.append("  SNP Region: ");
					sb.append(this.oneDecimalFormat.format(this.failedSnpRegion));
				}
				if (this.failedAmpliconTmDiff > 0) {
					sb.append(" Amplicon Tm Diff.: ");
					sb.append(this.oneDecimalFormat.format(this.failedAmpliconTmDiff));
				}
				sb.append(" )");
			}
			this.setErrorMsg(sb.toString());
			return false;
		}
		return true;
	}

	/**
	 * Inserts every sense primer below the strand limit into senseCandidates in rising demerit
	 * order. Slots start at DISQUALIFY, and ties keep the earlier primer ahead. Example: [1.2,
	 * 3.0, D, spare] and a new 2.0 become [1.2, 2.0, 3.0, D]; the entry pushed off the last real
	 * slot moves into the spare and the spare's old entry is lost. Returns the caught count,
	 * capped at the number of real slots.
	 */
	protected int collectSenseCandidates() {
		final int maxSense = this.senseCandidates.length - 1;
		int numCaughtSense = 0;
		final TPrimer temp = new TPrimer();
		final TPrimer temp2 = new TPrimer();
		for (int pos = this.itsSenseStartPos; pos <= this.itsSenseEndPos; ++pos) {
			for (int len = 0; len < this.itsNumOligoLengths; ++len) {
				final float demerit = this.itsSenseDemerit[pos][len];
				if (demerit < this.itsSenseDemeritLim) {
					boolean inserted = false;
					for (int i = 0; i < maxSense; ++i) {
						// Once inserted, each later step moves the displaced entry down one slot
						// through temp and temp2.
						if (!inserted && demerit < this.senseCandidates[i].itsDemerit) {
							inserted = true;
							++numCaughtSense;
							temp.setTo(this.senseCandidates[i]);
							this.senseCandidates[i].setTo(pos, len, demerit);
						}
						if (inserted) {
							temp2.setTo(this.senseCandidates[i + 1]);
							this.senseCandidates[i + 1].setTo(temp);
							temp.setTo(temp2);
						}
					}
				}
				numCaughtSense = Math.min(numCaughtSense, maxSense);
				// After ranking, which used the full demerit, the Ta term is removed from every
				// stored sense demerit; selectPrimerPairs adds a single Ta term computed for the
				// pair instead.
				if (!this.optimizeTm) {
					this.itsSenseDemerit[pos][len] -= this.itsSenseTaOptDemerit[pos][len];
				}
			}
		}
		return numCaughtSense;
	}

	/**
	 * Antisense counterpart of collectSenseCandidates with the same ordering, spare slot and Ta
	 * removal.
	 */
	protected int collectAntiSenseCandidates() {
		final TPrimer temp = new TPrimer();
		final TPrimer temp2 = new TPrimer();
		final int maxAnti = this.antiSenseCandidates.length - 1;
		int numCaughtAnti = 0;
		for (int pos = this.itsAntiSenseStartPos; pos <= this.itsAntiSenseEndPos; ++pos) {
			for (int len = 0; len < this.itsNumOligoLengths; ++len) {
				final float demerit = this.itsAntiSenseDemerit[pos][len];
				if (demerit < this.itsAntiSenseDemeritLim) {
					boolean inserted = false;
					for (int i = 0; i < maxAnti; ++i) {
						if (!inserted && demerit < this.antiSenseCandidates[i].itsDemerit) {
							inserted = true;
							++numCaughtAnti;
							temp.setTo(this.antiSenseCandidates[i]);
							this.antiSenseCandidates[i].setTo(pos, len, demerit);
						}
						if (inserted) {
							temp2.setTo(this.antiSenseCandidates[i + 1]);
							this.antiSenseCandidates[i + 1].setTo(temp);
							temp.setTo(temp2);
						}
					}
				}
				numCaughtAnti = Math.min(numCaughtAnti, maxAnti);
				if (!this.optimizeTm) {
					this.itsAntiSenseDemerit[pos][len] -= this.itsAntiSenseTaOptDemerit[pos][len];
				}
			}
		}
		return numCaughtAnti;
	}

	/**
	 * Sizes each candidate array as min(accepted, effort x floor(sqrt(1 + accepted / number of
	 * lengths))) with integer division, plus one spare slot. Example: effort setting 2 gives 3;
	 * 400 accepted over 8 lengths gives floor(sqrt(51)) = 7, so 21 candidates in 22 slots. Then
	 * collects both strands and pairs them.
	 */
	protected int buildCandidates() {
		final int effort = this.primerParams.getSearchEffort() + 1;
		final int maxSense = Math.min(this.itsNumSense, effort * (int) Math.sqrt(1 + this.itsNumSense / this.itsNumOligoLengths));
		this.senseCandidates = new TPrimer[maxSense + 1];
		for (int i = 0; i <= maxSense; ++i) {
			this.senseCandidates[i] = new TPrimer(DISQUALIFY);
		}
		this.collectSenseCandidates();
		final int maxAnti = Math.min(this.itsNumAntiSense, effort * (int) Math.sqrt(1 + this.itsNumAntiSense / this.itsNumOligoLengths));
		this.antiSenseCandidates = new TPrimer[maxAnti + 1];
		for (int j = 0; j <= maxAnti; ++j) {
			this.antiSenseCandidates[j] = new TPrimer(DISQUALIFY);
		}
		this.collectAntiSenseCandidates();
		return this.selectPrimerPairs();
	}

	/**
	 * Pairs every kept sense candidate with every kept antisense candidate, adding pair terms one
	 * at a time and dropping the pair as soon as a term is too large or the sum reaches the
	 * current bound. Returns the number of pairs kept, at most itsMaxOutputPairs.
	 */
	protected int selectPrimerPairs() {
		int i = 0;
		float demeritSum = 0.0F;
		TPrimerPair.setPrimerMinLen(this.itsMinLen);
		this.pairCandidates = new TPrimerPair[this.itsMaxOutputPairs + 1];
		for (i = 0; i <= this.itsMaxOutputPairs; ++i) {
			this.pairCandidates[i] = new TPrimerPair(DISQUALIFY);
		}
		final TPrimerPair targetPair = new TPrimerPair();
		final TPrimerPair temp = new TPrimerPair();
		final TPrimerPair canPair = new TPrimerPair();
		final float[] struct = { 0.0F, 0.0F };
		// Without Tm optimization the per-primer Ta terms were removed, so each strand limit drops
		// by 1 and the pair limit gains 1 for the pair Ta term. Example for location 2 without
		// structure avoidance: 4 + 1 + 7 + 7 = 19; with Tm optimization 4 + 8 + 8 = 20. The fields
		// change in place, so later ratings use the adjusted values.
		if (!this.optimizeTm) {
			--this.itsSenseDemeritLim;
			--this.itsAntiSenseDemeritLim;
			++this.pairDemeritLimit;
		}
		this.pairDemeritLimit += this.itsSenseDemeritLim + this.itsAntiSenseDemeritLim;
		// Example: maximum Tm mismatch 2 gives 0.4995, and primers 1.5 degrees apart score 0.749,
		// squared 0.561.
		final float primerTmDiffWt = 0.999F / this.primerParams.getMaxTmMismatch();
		final int maxAmbig = this.primerParams.getMaxAmpliconN();
		this.itsNumOutputPairs = 0;
		final int maxSense = this.senseCandidates.length - 1;
		final int maxAnti = this.antiSenseCandidates.length - 1;
		int numPairs = 0;
		final int updateUnit = this.progressUnits(maxSense);
		// The spare slot is skipped, and the loop stops once the progress model reports the search
		// was cancelled.
		for (i = 0; i < maxSense && this.itsSearchPrgModel.getContinueSearch(); ++i) {
			if ((i + 1) % PROGRESS_INTERVAL == 0) {
				this.itsSearchPrgModel.updateCurrentValue(updateUnit);
			}
			final int iB0 = this.senseCandidates[i].iB;
			final int iL0 = this.senseCandidates[i].iL;
			for (int j = 0; j < maxAnti; ++j) {
				final int iB2 = this.antiSenseCandidates[j].iB;
				final int iL2 = this.antiSenseCandidates[j].iL;
				// The antisense start must be at least two past the sense primer's last base,
				// leaving one free base; otherwise the pair counts as a product length failure.
				if (iB0 + iL0 + this.itsMinLen + 1 > iB2) {
					++this.failedProdLen;
				}
				else {
					// The bound is the smaller of the overall limit and the demerit in the last
					// kept slot, so once that slot is filled a new pair must beat the pair there.
					final float limit = Math.min(this.pairDemeritLimit, this.pairCandidates[this.itsMaxOutputPairs - 1].itsDemerit);
					demeritSum = this.itsSenseDemerit[iB0][iL0] + this.itsAntiSenseDemerit[iB2][iL2];
					float primerMismatch = primerTmDiffWt * (this.itsTm[iB0][iL0] - this.itsTm[iB2][iL2]);
					primerMismatch *= primerMismatch;
					demeritSum += primerMismatch;
					if (primerMismatch > 1.0F) {
						++this.failedTmMismatch;
					}
					else if (demeritSum < limit) {
						float demerit_bond = 0.0F;
						// In single-primer mode the amplicon span is shifted into structure
						// coordinates and clipped to 0 and to the structure range length.
						if (this.singlePrimerMode) {
							final int seq_pair_range_start = (this.rangeOffset + iB0 >= 0) ? (iB0 + this.rangeOffset) : 0;
							final int seq_pair_range_to = (iB2 + this.itsMinLen + iL2 + this.rangeOffset < this.templateStruct.getRangeTo() - this.templateStruct.getRangeFrom()) ? (iB2 + this.itsMinLen + iL2 + this.rangeOffset) : (this.templateStruct.getRangeTo() - this.templateStruct.getRangeFrom());
							demerit_bond = this.structCache.getPairingScore(seq_pair_range_start, seq_pair_range_to);
						}
						else {
							demerit_bond = this.structCache.getPairingScore(iB0, iB2 + this.itsMinLen + iL2);
						}
						demeritSum += demerit_bond;
						if (demerit_bond >= 1.0F) {
							++this.failedTemplate;
						}
						else if (demeritSum < limit) {
							// Product from the sense start to the end of the antisense primer:
							// sense at 100 and antisense at 200 with minLen 18 and length index 2
							// give 120.
							final int prodLen = iB2 + this.itsMinLen + iL2 - iB0;
							// calcBeaconDemerit returns 0 in this class, so this stage adds
							// nothing unless it is overridden.
							demerit_bond = this.calcBeaconDemerit(prodLen);
							demeritSum += demerit_bond;
							if (demerit_bond > 1.0F) {
								++this.itsFailedPairBeaconRegion;
							}
							else if (demeritSum < limit) {
								if (prodLen >= this.minProductLen && prodLen <= this.maxProductLen) {
									final int numAmbig = this.howManyAmbiguousBasesBetween(iB0 + iL0, iB2 - 1);
									// No ambiguous bases add 0, more than the maximum
									// disqualifies, and otherwise the count is scaled and squared:
									// maximum 4 with 2 found gives 0.4995, squared 0.2495. A
									// maximum of 0 with any ambiguous base takes the disqualify
									// branch, so no division by zero happens.
									if (numAmbig <= 0) {
										demerit_bond = 0.0F;
									}
									else if (numAmbig > maxAmbig) {
										demerit_bond = DISQUALIFY;
									}
									else {
										demerit_bond = 0.999F * numAmbig / maxAmbig;
										demerit_bond *= demerit_bond;
									}
									demeritSum += demerit_bond;
									if (demerit_bond > 1.0F) {
										++this.failedAmbiguous;
									}
									else if (demeritSum < limit) {
										// Pair Ta uses the lower primer Tm and the product Tm;
										// unlike the per-primer term it is not halved, and it is
										// scored only without Tm optimization.
										final float tm = this.calcProdTm(iB0, iB0 + prodLen - 1);
										float taOpt = this.calcTaOpt(Math.min(this.itsTm[iB0][iL0], this.itsTm[iB2][iL2]), tm);
										demerit_bond = 0.0F;
										if (!this.optimizeTm) {
											demerit_bond = this.itsTaWt * (taOpt - this.idealTa);
											if (demerit_bond >= 1.0F) {
												++this.failedHighTa;
											}
											if (demerit_bond <= -1.0F) {
												++this.failedLowTa;
											}
											demerit_bond *= demerit_bond;
										}
										demeritSum += demerit_bond;
										if (demerit_bond < 1.0F && demeritSum < limit) {
											float crossIntrWt = 0.0F;
											float cross3EndWt = 0.0F;
											// Index 0 holds the internal cross-dimer dG and index
											// 1 the 3' end value; both are weighted and squared
											// like the self terms.
											final float[] crossDG = this.calcCrossDimerDG(iB0, this.itsMinLen + iL0, iB2, this.itsMinLen + iL2);
											crossIntrWt = this.itsCrossDimerIntrWt * crossDG[0];
											crossIntrWt *= crossIntrWt;
											cross3EndWt = this.itsCrossDimer3EndWt * crossDG[1];
											cross3EndWt *= cross3EndWt;
											demeritSum += crossIntrWt;
											demeritSum += cross3EndWt;
											if (crossIntrWt > 1.0F || cross3EndWt > 1.0F) {
												++this.failedCrossDimer;
											}
											else if (demeritSum < limit) {
												canPair.setTo(iB0, iL0, iB2, iL2, demeritSum, numAmbig, taOpt, crossDG[0], crossDG[1], this.matchLength, this.mismatchCount);
												// With a single output slot the pair replaces slot 0
												// only when it scores lower.
												if (this.itsMaxOutputPairs == 1) {
													if (canPair.itsDemerit < this.pairCandidates[0].itsDemerit) {
														this.pairCandidates[0].setTo(canPair);
														this.itsNumOutputPairs = 1;
													}
												}
												else {
													// Sorted insertion with redundancy checks over the
													// filled slots plus one. A lower-scoring kept pair
													// that is redundant with the candidate blocks it.
													// After insertion the displaced pairs shift down one
													// slot; the first displaced pair redundant with the
													// candidate is dropped there, the shift stops and
													// the count is restored, so the candidate takes its
													// place.
													boolean inserted = false;
													int k = 0;
													while (k < this.itsMaxOutputPairs) {
														if (k >= this.itsNumOutputPairs + 1) {
															break;
														}
														if (!inserted) {
															if (canPair.itsDemerit < this.pairCandidates[k].itsDemerit) {
																inserted = true;
																++this.itsNumOutputPairs;
																targetPair.setTo(this.pairCandidates[k]);
																this.pairCandidates[k].setTo(canPair);
															}
															else if (canPair.isRedundant(this.pairCandidates[k])) {
																break;
															}
														}
														if (inserted) {
															if (canPair.isRedundant(targetPair)) {
																--this.itsNumOutputPairs;
																break;
															}
															temp.setTo(this.pairCandidates[k + 1]);
															this.pairCandidates[k + 1].setTo(targetPair);
															targetPair.setTo(temp);
															++k;
														}
														else {
															++k;
														}
													}
												}
												// A shift into the spare slot can push the count
												// past the maximum, so it is capped here.
												if (this.itsNumOutputPairs > this.itsMaxOutputPairs) {
													this.itsNumOutputPairs = this.itsMaxOutputPairs;
												}
											}
										}
									}
								}
								else {
									++this.failedProdLen;
								}
							}
						}
					}
				}
			}
		}
		return this.itsNumOutputPairs;
	}

	/**
	 * Progress amount for each update in selectPrimerPairs; 0 here, so those updates add nothing.
	 */
	protected int progressUnits(final int size) {
		return 0;
	}

	/**
	 * Beacon penalty for an amplicon length; 0 in this class.
	 */
	protected float calcBeaconDemerit(final int ampLen) {
		return 0.0F;
	}

	/**
	 * Does nothing in this class.
	 */
	protected void resetState() {
	}

	/**
	 * Reads the fixed primer and its strand from primerParams and, in single-primer mode, computes
	 * its base-pair range and writes it into primerParams. Call it before search(), which reads
	 * the mode and the range.
	 */
	public void configureSinglePrimer(final boolean singlePrimerMode) {
		this.singlePrimerMode = singlePrimerMode;
		this.singlePrimer = this.primerParams.getSinglePrimer();
		this.senseStrand = this.primerParams.isSense();
		if (this.singlePrimerMode) {
			this.setSinglePrimerRange(this.singlePrimer, this.senseStrand);
		}
	}

	public boolean isSinglePrimerMode() {
		return this.singlePrimerMode;
	}

	public void setSkipValidation(final boolean aValue) {
		this.skipValidation = aValue;
	}
}
