/*
 * Finds primer pairs in a DNA sequence: it narrows the sequence to a window chosen by search
 * location, SNP or base-pair range, scores every sense and antisense oligo at each start position
 * and length as a sum of squared, tolerance-scaled demerits, keeps the best few on each side, and
 * pairs them under product-length, Tm-mismatch, template, ambiguity, annealing and cross-dimer
 * checks. search sets the order: calculateSearchPositions sets the window and buffer sizes,
 * initialize sizes the arrays from them, the inherited preparation steps fill per-position data,
 * checkSensePrimers and checkAntiSensePrimers score every oligo, and select ranks pairs into
 * outputPairs. genResultData then turns those pairs into PrimerPair objects with ratings. Demerit
 * limits, product lengths and search ranges are fields shared across these steps, and some are
 * rewritten in place along the way, so each step depends on the ones before it. Failure counters
 * collect rejections by rule and feed the error messages.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.analysis.OligoAnalysis;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.BasePairScorer;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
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

public class PrimerSearch extends OligoAnalysis {
	/**
	 * Number of ranked sense entries between progress updates in buildPairs; an update is sent
	 * when the 1-based sense index is a multiple of it.
	 */
	protected static final int PROGRESS_INTERVAL = 100;

	/**
	 * Scores template secondary structure for single oligos and for pairs; three constructors
	 * replace this default with a scorer built on the caller's template and the minimum primer
	 * length, while the constructor without a template keeps it.
	 */
	protected BasePairScorer structControl = new BasePairScorer(new TemplateStruct(),10);
	/**
	 * Counts of oligos rejected for a structure penalty and of pairs rejected for a template
	 * pairing score; zeroTheFailureCount does not clear either.
	 */
	protected int failedSecStruct, failedTemplate = 0;
	protected int failedSnpRegion = 0;
	protected PrimerParameters primerParams;
	protected List pairs = new ArrayList();
	/**
	 * Product length bounds, kept with min <= max by applyParams; setFullRange overwrites min and
	 * max for a whole-sequence search.
	 */
	protected int maxProductLen;
	protected int midProductLen;
	protected int minProductLen;
	protected int searchPassCount = 1;
	/**
	 * When true, oligos are scored on Tm deviation from the ideal Tm; when false, on the deviation
	 * of their annealing temperature (TaOpt) from idealTa, and pairs then get a TaOpt term of
	 * their own.
	 */
	protected boolean optimizeTm;
	protected float idealTa = 0f;
	/**
	 * TaOpt of the last oligo scored while Tm optimisation is off; each evaluate call overwrites
	 * it.
	 */
	protected float lastTaOpt = 0f;

	/**
	 * Upper bound on a pair's total demerit: 4, plus 1 when template structure is avoided, then
	 * raised in buildPairs by both side limits; genResultData rates pairs against the raised
	 * value.
	 */
	protected float pairDemeritLimit;
	/**
	 * Collects every PrimerPair built by genResultData across calls, while the list each call
	 * returns holds only that call's pairs.
	 */
	protected List resultPairs = new ArrayList(itsMaxOutputPairs);
	/**
	 * Rejection counts by rule, reported by genSearchErrStr for single oligos and by select for
	 * pairs.
	 */
	protected int failed3EndDG = 0;
	protected int failedTmMismatch = 0;
	protected int failedCrossDimer = 0;

	protected int failedHighTaOpt=0;
	protected int failedLowTaOpt = 0;
	protected int failedProdLen = 0;
	protected int failedAmbiguous = 0;

	/**
	 * Best pairs in increasing demerit order, built by buildPairs with one slot more than
	 * itsMaxOutputPairs so the insertion shift can write one place past the last kept pair.
	 */
	protected TPrimerPair outputPairs[];

	/**
	 * Ranked candidates for each side, filled by selectSenseTop and selectAntiSenseTop; the final
	 * slot is spare room for the shift and buildPairs does not pair it.
	 */
	protected TPrimer senseTopPrimers[];
	protected TPrimer antiSenseTopPrimers[];
	protected boolean searchFlag = false;
	/**
	 * In template mode only the single given primer is accepted on its side, and window positions
	 * are mapped onto the template through templateOffset.
	 */
	protected boolean templateMode = false;
	protected String singlePrimerSeq="";
	protected boolean senseSide = true;
	protected TemplateStruct template;
	/**
	 * Shift from a window position to a template position: the BP start minus the template's range
	 * start, set in setRangeFromBP.
	 */
	protected int templateOffset = 0;
	/**
	 * Lengths of the given primer (sense) and of its reverse complement (antisense), used in
	 * template mode to accept only that one oligo.
	 */
	protected int templateLen;
	protected int antiTemplateLen;
	
	public List getPairs() {
		return pairs;
	}

	public void setPairs(List pairs) {
		this.pairs = pairs;
	}

	/**
	 * Hands sequence, SNP and avoid regions to OligoAnalysis, then derives weights and limits in
	 * applyParams before building the structure scorer on the given template; applyParams reads
	 * itsSnp, so it has to follow the super call.
	 */
	public PrimerSearch(String seq, Snp snp, SearchProgressModel searchPrgModel, PrimerParameters params, ReactionConditions cond, SelectedSeqInfo selectedSeq,AvoidRegions avoidReg,TemplateStruct templateStruct){
		super(seq, snp, searchPrgModel, params, cond, selectedSeq,avoidReg);
		this.primerParams = params;
		applyParams();
		structControl = new BasePairScorer(templateStruct,params.getMinLength());
		this.template=templateStruct;
	}
	
	/**
	 * Same as the constructor above, but also passes a search type to OligoAnalysis.
	 */
	public PrimerSearch(String seq, Snp snp, SearchProgressModel searchPrgModel, PrimerParameters params, ReactionConditions cond, SelectedSeqInfo selectedSeq,AvoidRegions avoidReg, TemplateStruct templateStruct, int searchType){
		super(seq, snp, searchPrgModel, params, cond, selectedSeq,avoidReg,searchType);
		this.primerParams = params;
		applyParams();
		structControl = new BasePairScorer(templateStruct, params.getMinLength());	
		this.template=templateStruct;
	}
	
	/**
	 * Uses a new HomologyAvoidRegions, keeps the default BasePairScorer built on an empty
	 * TemplateStruct, and leaves template null.
	 */
	public PrimerSearch(String seq, Snp snp, SearchProgressModel searchPrgModel, PrimerParameters params, ReactionConditions cond, SelectedSeqInfo selectedSeq) {
		super(seq, snp, searchPrgModel, params, cond, selectedSeq,new HomologyAvoidRegions());
		this.primerParams = params;
		applyParams();
	}
	
	/**
	 * Takes the original sequence directly and no SNP argument; here the scorer is built before
	 * applyParams, which does not read it.
	 */
	public PrimerSearch(SearchProgressModel searchPrgModel, PrimerParameters params,	ReactionConditions cond, SelectedSeqInfo selectedSeqPos, String origSeq,	AvoidRegions unwantedRegions, TemplateStruct templateStruct) {
		super(searchPrgModel, params, cond, selectedSeqPos, origSeq, unwantedRegions);
		this.primerParams= params;
		this.structControl = new BasePairScorer(templateStruct,params.getMinLength());
		applyParams();
		this.template=templateStruct;
	}

	/**
	 * Turns tolerances into weights of 0.999 / tolerance, so a deviation equal to the tolerance
	 * scores 0.999, squares to about 0.998 and still passes the < 1 test that every criterion
	 * uses, while one just past it goes over 1 and rejects. Example: a Tm tolerance of 5 gives a
	 * weight of 0.1998, so a Tm 3 degrees off scores 0.599, about 0.359 squared.
	 */
	private void applyParams(){
		itsMaxOutputPairs = primerParams.getAlternateOligoCount() + 1; // main Pair plus x alternate.
		itsMaxBasesFromEnd = primerParams.getMaxBasesFromEnd();
		optimizeTm = primerParams.getOptimizeTm();
		idealTa = primerParams.getIdealTa();
		itsTmWt = 0.999F / primerParams.getTmTolerance();
		itsTaWt = 0.999F / primerParams.getTaTolrence();
		itsCrossDimerIntrWt = 0.999F / primerParams.getCrossDimerInternalDG();
		itsCrossDimer3EndWt = 0.999F / primerParams.getCrossDimer3EndDG();
		// Base pair limit; buildPairs later adds both side limits to it.
		pairDemeritLimit = 4.0F;
		if (primerParams.isAvoidTemplateStruct()){
			pairDemeritLimit +=1.0F;
		}
		// Position weight reaches 0.999 at itsMaxBasesFromEnd; e.g. 100 bases gives 0.00999 per
		// base, so an oligo 50 bases in scores about 0.2495 after squaring. The SNP and region
		// cases below set it to zero.
		itsPosWt = 0.999F / itsMaxBasesFromEnd;
		minProductLen = primerParams.getMinProductLen();
		maxProductLen = primerParams.getMaxProductLen();
		if (minProductLen > maxProductLen) { // ensure min < max.
			int t = minProductLen;
			minProductLen = maxProductLen;
			maxProductLen = t;
		}
		// Midpoint of the product range; e.g. 100 and 300, in either order, give 200.
		midProductLen = (minProductLen + maxProductLen) / 2;
		itsSeqSnpLocation = itsSnp.getSNPLocation();
		// Integer.MAX_VALUE marks no SNP. Without an SNP the location comes from the parameters,
		// with 4 mapped to 2; any SNP forces location 2, so calculateSearchPositions then builds
		// the window around it.
		if (itsSeqSnpLocation == Integer.MAX_VALUE) {
			itsOligoSearchLocation = primerParams.getSearchLocation();
			if (itsOligoSearchLocation == 4) {
				itsOligoSearchLocation = 2;
			}
		} else {
			itsOligoSearchLocation = 2;
		}
		// Per-side demerit limits by location: 1 (near the start) raises the sense limit to 9, 0
		// (near the end) raises the antisense limit, 6 (whole sequence) raises both, and any other
		// value leaves the limits as they were.
		switch (itsOligoSearchLocation) {
		case 2: // if SNP range selected
		case 5: // if selected region selected
			// the next two only matter if the primer pair can be anywhere in
			// the given series, i.e. the above selections.
			itsSenseDemeritLim = 8.0F;
			itsAntiSenseDemeritLim = 8.0F;
			itsPosWt = 0.0F;
			break;
		case 1:
			itsSenseDemeritLim = 9.0F;
			itsAntiSenseDemeritLim = 8.0F;
			break;
		case 0:
			itsSenseDemeritLim = 8.0F;
			itsAntiSenseDemeritLim = 9.0F;
			break;
		case 6:
			itsSenseDemeritLim = 9.0F;
			itsAntiSenseDemeritLim = 9.0F;
			break;
		default:
			break;
		}
		// Avoiding template structure raises each side limit by 1, matching the raise of
		// pairDemeritLimit above.
		if(primerParams.isAvoidTemplateStruct()){
			itsSenseDemeritLim+=1.0F;
			itsAntiSenseDemeritLim+=1.0F;
		}
	}

	/**
	 * Only these three of this class's counters are cleared here, along with the superclass's own.
	 */
	@Override
	protected void zeroTheFailureCount() {
		super.zeroTheFailureCount();
		itsFailedGCClamp = 0;
		failed3EndDG = 0;
		failedSnpRegion = 0;
	}

	/** Sets the 3' end weights and allocates the per-position arrays. */
	@Override
	protected void initialize() {	
		// Weights of 0.999 / limit again, so a 3' self-dimer or 3' hairpin ΔG at its limit still
		// passes after squaring. The arrays are indexed [start position][length - itsMinLen] and
		// sized from the buffer lengths set by calculateSearchPositions or checkPreparedRange, so
		// initialize has to run after one of those.
		itsSelf3EndDimerWt = 0.999F/primerParams.getSelfDimer3EndDG(); // Self Dimer 3' End weight
		its3EndHairpinWt = 0.999F/primerParams.getHairpin3EndDG(); // HP 3' End weight
		itsSenseTaOptDemerit = new float[itsSenseOligoBufLen][itsNumOligoLengths];
		itsSenseDemerit = new float[itsSenseOligoBufLen][itsNumOligoLengths];
		itsAntiSenseTaOptDemerit = new float[itsAntiSenseOligoBufLen][itsNumOligoLengths];
		itsAntiSenseDemerit = new float[itsAntiSenseOligoBufLen][itsNumOligoLengths];
		// itsTm serves both sides but is sized by the antisense buffer, so every sense position
		// must also be below 1 + itsAntiSenseEndPos.
		itsTm = new float[itsAntiSenseOligoBufLen][itsNumOligoLengths];
		// Indexed by absolute window position for both sides, up to itsSeqLen - 1.
		itsOligo3EndDG = new float[itsSeqLen][itsNumOligoLengths];
	}
	
	/**
	 * Scores every sense start from itsSenseStartPos to itsSenseEndPos at every length;
	 * evaluateSense counts accepted oligos in itsNumSense, so a zero count means every one was
	 * rejected, and the error then lists the rejection counters.
	 */
	protected boolean checkSensePrimers() {
		// The sense GC clamp strengths have to be ready before evaluateSense reads them.
		calculateSeqGCStrengthForSP();
		itsNumSense = 0;
		int senseBufLen = 0;
		int senseBufOffset = 0;
		for (int i = itsSenseStartPos; i <= itsSenseEndPos; i++) {
			for (int j = 0; j < itsNumOligoLengths; j++) {
				itsSenseDemerit[i][j] = evaluateSense(i, j);
			}
		}
		if (itsNumSense < 1) {
			setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("SENSE_PRIMERS")));
			return false;
		}
		return true;
	}
	
	/**
	 * Same pass for the antisense range; search runs it only after the sense check has succeeded.
	 */
	protected boolean checkAntiSensePrimers() {
		calculateSeqGCStrengthForAP();
		itsNumAntiSense = 0;
		for (int i = itsAntiSenseStartPos; i <= itsAntiSenseEndPos; i++) {
			for (int j = 0; j < itsNumOligoLengths; j++) {
				itsAntiSenseDemerit[i][j] = evaluateAntiSense(i, j);
				
			}
		}
		if (itsNumAntiSense < 1) {
			setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("ANTISENSE_PRIMERS")));
			return false;
		}
		return true;
	}

		
	/** Search the selected sequence range.
	 * @return the number of error messages.<br>
	 * The search positions are calculated first, then the sense and antisense
	 * oligos are checked. If both checks succeed, a select method is invoked to choose the best primers. 
	 */
	@Override
	public int search() {
		// A quarter of the selected length is used as the progress step; e.g. a 400-base selection
		// reports 100 here and, outside multiplexing, 300 at the end.
		final int percentProcessed = (itsSelectedSeqInfo.getSeqLength() / 4);
		itsSearchPrgModel.updateCurrentValue(percentProcessed); // signal an intermediate step
		// Sets the window and buffer lengths; an error recorded here skips the search steps, but
		// the progress and counter updates below still run.
		calculateSearchPositions();
		if (itsNumErrorMsgs == 0) {
			// initialize allocates arrays sized by the ranges just set; the inherited steps that
			// follow prepare the per-position data that the two checks read, so this order has to
			// hold.
			initialize();
			// Avoid regions are mapped with the window offset plus itsFragementStart so they line
			// up with the substring being searched.
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset + itsFragementStart, itsNumOligoLengths, itsMinLen); // all regions to avoid
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			// The && skips the antisense pass when no sense oligo survives; select runs only when
			// both sides have at least one.
			if(checkSensePrimers()&& checkAntiSensePrimers()){
				select();
			}
		}
		if (primerParams.isMultiplexing()) {
			itsSearchPrgModel.updateCurrentValue(percentProcessed);
		} else {
			itsSearchPrgModel.updateCurrentValue(percentProcessed * 3); 
		}
		// Processed and error counts go to the shared model only while the search has not been
		// stopped.
		if(itsSearchPrgModel.getContinueSearch()){
			itsSearchPrgModel.incrementNumSeqsProcessed(1);
			itsSearchPrgModel.incrementNumErrorMsgs(itsNumErrorMsgs);
		}
		return itsNumErrorMsgs;
	}
	
	/**
	 * Runs the primer search on the ranges already set (sense/antisense positions, base sequence
	 * and buffer lengths) and selects the best pairs; used by the searches that set their own
	 * ranges around a probe.
	 */
	protected void searchPreparedRange() {
		// Same steps and order as search, without progress updates, and with an avoid-region
		// offset that leaves out itsFragementStart; checkPreparedRange has to set the buffer
		// lengths first, since initialize sizes its arrays from them.
		initialize();
		itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);
		TranslateBaseToNumeric();
		calcCumulativeDHandDS();
		findRuns();
		setAmbiguousBaseArray();
		findAllHairpinsAndDimers();
		if (checkSensePrimers() && checkAntiSensePrimers()) {
			select();
		}
	}

	/**
	 * Checks ranges set around a probe: the sequence must hold two minimum length primers and
	 * each side at least one start position; then sets the oligo counts and buffer lengths.
	 *
	 * @return the number of error messages.
	 */
	protected int checkPreparedRange() {
		// A window shorter than two minimum primers cannot hold a pair; e.g. an 18-base minimum
		// needs at least 36 bases.
		if (itsSeqLen < (2 * itsMinLen)) {
			setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
			return itsNumErrorMsgs;
		}
		itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
		// A negative sense end means the ranges left no room for a sense primer.
		if (itsSenseEndPos < 0 || itsNumSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
			return itsNumErrorMsgs;
		}
		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		if (itsNumAntiSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
			return itsNumErrorMsgs;
		}
		// Buffers run from 0 to the end position inclusive, so the arrays are indexed by absolute
		// position rather than by offset from the start.
		itsSenseOligoBufLen = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		return itsNumErrorMsgs;
	}

	/** Sets the sense and antisense search ranges and checks them. */
	@Override
	protected int calculateSearchPositions() {
		// The sense range always starts at window position 0; each setter picks the window, its
		// offset in the original sequence and the other three bounds.
		itsSenseStartPos = 0;
		switch (itsOligoSearchLocation) {	// set both start and end positions 
		case 0:
			setRangeNearEnd();		
			break;
		case 1:
			setRangeNearStart();
			break;
		case 2:
			switch (itsSeqSnpLocation) {
			case Integer.MAX_VALUE: // special marker for no SNP selected
				setRangeLimited();
				break;
			default:
				setSnpRange();
			}
			break;
		case 5:
			setRangeFromBP();
			break;
		case 6:
			setFullRange();
			break;
		default:
			break;
		}
		// Raises each end to its start, so an empty range becomes a single position rather than a
		// negative count.
		itsSenseEndPos = Math.max(itsSenseStartPos, itsSenseEndPos);
		itsAntiSenseEndPos = Math.max(itsAntiSenseStartPos, itsAntiSenseEndPos);
		// With an SNP, a minimum-length sense primer must end at least two bases before it and an
		// antisense primer must fit after it; e.g. an SNP at 50 with offset 0 and minimum 18
		// passes, because 18 is not above 48.
		if (itsSeqSnpLocation != Integer.MAX_VALUE) {
			if (itsMinLen > (itsSeqSnpLocation - itsSubStringOffset - 2)) {
				setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}
			if ((itsSeqSnpLocation - itsSubStringOffset + itsMinLen + 1) > itsSeqLen) {
				setErrorMsg(PrimerBundle.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}
		}
		// The same length checks as checkPreparedRange follow, after a test that the window can
		// hold the minimum product.
		if (itsSeqLen < (2 * itsMinLen)) {
			setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsSeqLen + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
			return itsNumErrorMsgs;
		}
		if (itsSeqLen < minProductLen) {
			// Location 5 gets its own message key.
			if(primerParams.getSearchLocation()==5)
			setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
			else
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
			return itsNumErrorMsgs;
		}
		itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
		if (itsNumSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
			return itsNumErrorMsgs;
		}
		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		if (itsNumAntiSenseOligos < 1) {
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
			return itsNumErrorMsgs;
		}
		itsSenseOligoBufLen = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		return itsNumErrorMsgs;
	}
	
	/**
	 * Builds the base-pair range for template mode from where the given primer sits in the
	 * original sequence and writes it into primerParams, so setRangeFromBP later searches just
	 * that range.
	 */
	protected void setTemplateRange(String primer, boolean isSense){
		int primerStart = 0;
		String primerRCSeq = new String();
		int primerEnd = 0;
		
		if(isSense){
			// The range is 1-based, so indexOf plus 1 turns the match position into a base-pair
			// number. A primer that is not found is reported as an error.
			primerStart = itsOrigSeq.indexOf(primer)+1;
			// indexOf gives -1 when the primer is absent, so the 1-based start becomes 0.
			if (primerStart < 1) {
				setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("SENSE_PRIMERS")));
				return;
			}
			templateLen=primer.length();
			primerParams.setBPStartRange(primerStart);
			// Example: a primer found at index 49 starts at base 50, and with a maximum product of
			// 300 the range is 50 to 350, cut at the sequence end.
			primerParams.setBPEndRange(Math.min(itsOrigSeq.length(),primerStart + primerParams.getMaxProductLen()));
		}else{
			// The antisense primer is looked up by its reverse complement, as it appears on the
			// given strand.
			primerRCSeq = GeneralUtils.reverseComplement(primer);
			int pos = itsOrigSeq.indexOf(primerRCSeq);
			if (pos < 0) {
				setErrorMsg(formaSearchErrMsg(PrimerBundle.getValue("ANTISENSE_PRIMERS")));
				return;
			}
			antiTemplateLen= primerRCSeq.length();
			primerEnd = pos + primerRCSeq.length();
			// The antisense range ends at the primer's reverse-complement match and reaches back
			// by the maximum product length. The start is kept at 1 or above for a primer near the
			// sequence start.
			primerParams.setBPStartRange(Math.max(1, primerEnd - primerParams.getMaxProductLen() + 1));
			// Example: a match at index 480 of length 20 ends at base 500, and with a maximum
			// product of 300 the range is 201 to 500.
			primerParams.setBPEndRange(primerEnd);
		}
		// The location is read again from the parameters, so a value of 5 sends
		// calculateSearchPositions to setRangeFromBP with the range just set.
		itsOligoSearchLocation = primerParams.getSearchLocation();
	}

	/**
	 * Searches the whole sequence: sense starts up to itsMaxBasesFromEnd, antisense starts within
	 * itsMaxBasesFromEnd of the end, and the product bounds become 2 × itsMaxLen up to the
	 * sequence length, which changes minProductLen and maxProductLen for the rest of the search.
	 */
	protected void setFullRange() {
		itsBaseSeq = itsOrigSeq;
		if (itsOriginalUnconvertedBases != null) {
			itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
		}
		itsSubStringOffset = 0;
		itsSeqLen = itsBaseSeq.length();
		// Leaves room for a full-length primer after the last sense start; Math.max keeps short
		// sequences at 0.
		itsSenseEndPos =  Math.min(itsMaxBasesFromEnd, itsSeqLen - (1 + itsMaxLen));
		itsSenseEndPos = Math.max(0, itsSenseEndPos);
		itsAntiSenseStartPos = Math.max(0, itsSeqLen - (1 + itsMaxBasesFromEnd + itsMaxLen));
		itsAntiSenseEndPos = Math.max(0, itsSeqLen - (1 + itsMinLen));
		minProductLen = 2 * itsMaxLen;
		maxProductLen = itsSeqLen;
	}

	/**
	 * Searches from the start of the sequence, cut to the MAX_LENGTH_RANGE bundle value, which
	 * Integer.parseInt requires to be an integer.
	 */
	protected void setRangeLimited() {
		int maxLenOfRange = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		if (itsOrigSeq.length() > maxLenOfRange) {
			itsBaseSeq = itsOrigSeq.substring(0, maxLenOfRange);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(0, maxLenOfRange);
			}
		} else {
			itsBaseSeq = itsOrigSeq;
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
			}
		}
		itsSubStringOffset = 0;
		itsSeqLen = itsBaseSeq.length();
		// The last sense start leaves at least minProductLen bases after it, and antisense starts
		// no earlier than the larger of itsMinLen and minProductLen - itsMaxLen.
		itsSenseEndPos = Math.max(0, itsSeqLen - (1 + minProductLen));
		itsAntiSenseStartPos = Math.max(itsMinLen, minProductLen - itsMaxLen);
		itsAntiSenseEndPos = Math.max(0, itsSeqLen - itsMinLen);
	}


	/**
	 * Builds a window that can hold any product of up to maxProductLen bases spanning the SNP.
	 * Example with the SNP at 1000 (1-based), maxProductLen 300, itsMaxLen 25 and itsMinLen 18:
	 * the window runs from 696 to 1280, 585 bases at offset 695, with sense starts 0 to 285 and
	 * antisense starts 306 to 567.
	 */
	protected void setSnpRange() {
		final int extraScanWidthAtStart = itsMaxLen - 1;
		final int numBasesNeededInSeq = (itsMinLen + 1);
		// Both ends are clamped to the sequence, the start at base 1.
		int seqOriginOfProductSearchRange = Math.max(itsSeqSnpLocation - (maxProductLen - 1) - extraScanWidthAtStart + numBasesNeededInSeq, 1);
		int seqTerminationOfProductSearchRange = Math.min(itsSeqSnpLocation + (maxProductLen - 1) - numBasesNeededInSeq, itsOrigSeq.length());
		itsSeqLen = seqTerminationOfProductSearchRange - seqOriginOfProductSearchRange + 1;
		if (itsSeqLen < itsOrigSeq.length()) {
			// substring is 0-based, so the 1-based origin is reduced by one.
			itsBaseSeq = itsOrigSeq.substring(seqOriginOfProductSearchRange - 1, seqOriginOfProductSearchRange - 1 + itsSeqLen);
			itsSubStringOffset = seqOriginOfProductSearchRange - 1;
		} else {
			itsBaseSeq = itsOrigSeq;
			itsSeqLen = itsOrigSeq.length();
			itsSubStringOffset = 0;
		}
		itsSenseStartPos = 0;
		// Sense oligos end before the SNP and antisense oligos start after it, so every pair
		// flanks the SNP.
		itsSenseEndPos = itsSeqSnpLocation - 1 - itsSubStringOffset - itsMinLen - 1;  // -1 is needed
		itsAntiSenseStartPos = itsSeqSnpLocation - itsSubStringOffset + 1;
		itsAntiSenseEndPos = itsSeqLen - (itsMinLen - 1) - 1;
	}

	/**
	 * Searches near the start: the window holds itsMaxBasesFromEnd sense starts plus a maximum
	 * product and a primer. Example with 100, 300 and 18: 419 bases are kept, one more than the
	 * 418 computed, and with a minimum product of 100 the sense starts run 0 to 99.
	 */
	protected void setRangeNearStart() {
		final int maxLenOfRange = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		if (itsMaxBasesFromEnd > maxLenOfRange) {
			itsMaxBasesFromEnd = maxLenOfRange; // do not search past max length.
		}
		itsSubStringOffset = 0;
		itsSeqLen = itsMaxBasesFromEnd + maxProductLen + itsMinLen;
		if (itsSeqLen < itsOrigSeq.length()) { // use only portion of the
			// sequence within the limits.
			itsBaseSeq = itsOrigSeq.substring(0, itsSeqLen + 1);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(0, itsSeqLen + 1);
			}
		} else { // use the whole sequence
			itsBaseSeq = itsOrigSeq;
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
			}
		}
		itsSeqLen = itsBaseSeq.length();
		itsSenseEndPos = Math.min(itsMaxBasesFromEnd-1, itsSeqLen - (1 + minProductLen));
		itsSenseEndPos = Math.max(0, itsSenseEndPos);
		// Antisense starts at least minProductLen - itsMaxLen in, but no later than leaves room
		// for a longest primer in the window.
		itsAntiSenseStartPos = Math.max(0, minProductLen - itsMaxLen);
		itsAntiSenseStartPos = Math.min(itsAntiSenseStartPos, itsSeqLen - (1 + itsMaxLen));
		// Antisense oligos end within reach of the farthest sense start plus a maximum product,
		// capped by the window.
		itsAntiSenseEndPos = itsMaxBasesFromEnd + maxProductLen -(1 + itsMinLen);
		itsAntiSenseEndPos = Math.min(itsAntiSenseEndPos, itsSeqLen - (1 + itsMinLen));
	}
	
	/**
	 * Searches near the end by keeping the last itsMinLen + itsMaxBasesFromEnd + maxProductLen
	 * bases. Example: a 1000-base sequence with 18, 100 and 300 keeps 418 bases at offset 582;
	 * with a minimum product of 100 and a 25-base maximum length, sense starts run 0 to 317 and
	 * antisense starts 292 to 399.
	 */
	protected void setRangeNearEnd() {
		final int maxLenOfRange = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
		if (itsMaxBasesFromEnd > maxLenOfRange) {
			itsMaxBasesFromEnd = maxLenOfRange; // do not search past max length.
		}
		itsSubStringOffset = itsOrigSeq.length() - (itsMinLen + itsMaxBasesFromEnd + maxProductLen);
		// A negative offset means the sequence is shorter than that span, so all of it is used.
		if (itsSubStringOffset >= 0) {
			itsBaseSeq = itsOrigSeq.substring(itsSubStringOffset);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(itsSubStringOffset);
			}
		} else { // use whole sequence
			itsBaseSeq = itsOrigSeq;
			itsSubStringOffset = 0;
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases;
			}
		}
		itsSeqLen = itsBaseSeq.length();
		itsSenseEndPos = Math.max(0, itsSeqLen - (1 + minProductLen));
		itsAntiSenseStartPos = Math.max(0, itsSeqLen - (1 + itsMaxBasesFromEnd + itsMaxLen));
		itsAntiSenseEndPos = Math.max(0, itsSeqLen - (1 + itsMinLen));
	}
	
	/**
	 * Searches the 1-based inclusive range startBP to endBP; e.g. 101 to 400 gives substring(100,
	 * 400), 300 bases at offset 100. When start is not below end, the window fields are left as
	 * they were.
	 */
	protected void setRangeFromBP() {
		int startBP = primerParams.getBPStartRange();
		int endBP = primerParams.getBPEndRange();
		if (templateMode){
			// Computed before the range test, so template mode gets its offset even when the range
			// is skipped.
			templateOffset = startBP - template.getRangeFrom();
		}
		if(startBP<endBP){
			itsBaseSeq = itsOrigSeq.substring(startBP-1,endBP);
			if (itsOriginalUnconvertedBases != null) {
				itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(startBP-1,endBP);
			}
			itsSubStringOffset = startBP-1;
			itsSeqLen = itsBaseSeq.length();
			itsSenseEndPos = Math.max(0, itsSeqLen - (1 + minProductLen));
			itsAntiSenseStartPos = Math.max(itsMinLen, minProductLen - itsMaxLen);
			itsAntiSenseEndPos = Math.max(0, itsSeqLen - itsMinLen);
			// Switching to location 2 makes evaluateSense use the SNP-relative position rule,
			// which adds no position demerit when no SNP is set.
			itsOligoSearchLocation = 2;
		}
	}
	
	/** 
	 * Evaluate a sense oligo at a given position (j) and given length (len).
	 * @return the oligo's demerit, or 99.9 if it is rejected.
	 */
	@Override
	protected float evaluateSense(int j, int len) {
		float demerit;
		float tDemerit = 0;
		// Starts as DISQUALIFY, so any path that fails a test, or falls outside the window,
		// returns it.
		demerit = DISQUALIFY;
		float prodTm = 0;
		// On the sense side, template mode accepts only position 0 at the given primer's length,
		// where setTemplateRange put the start of the range.
		if(templateMode && senseSide){
			if (j != 0 || len != (templateLen - itsMinLen)){
				return demerit;
			}
		}
		try {
			// The oligo must fit in the window; otherwise it stays at DISQUALIFY and no failure is
			// counted.
			if ((j + itsMinLen + len) <= itsSeqLen) {
					// Without Tm optimisation, the product Tm used for TaOpt comes from j to the
					// window end at location 6, and otherwise from the salt-adjusted Tm of
					// min(minProductLen, itsSeqLen - 1) bases starting at j.
					if(!optimizeTm){
						if (itsOligoSearchLocation == 6){
							prodTm = calcProdTm(j,itsSeqLen-1);
						}else{
							int seqLen = Math.min(minProductLen,itsSeqLen-1);
							prodTm = calculateSaltAdjustedTm(itsBaseSeq.substring(j,j+seqLen));
						}
					}
				if (!itsAvoidRegions.isInAvoidedRegion(j, len)) {
					if (!itsHasAmbiguousBase[j][len]) {
						int currOligoLen = itsMinLen + len;
						// At locations 6 and 1 the demerit grows with distance from the window
						// start. Elsewhere it is 1, which rejects, when the oligo's last base is
						// fewer than two bases before the SNP, and 0 with no SNP, because the
						// marker is Integer.MAX_VALUE.
						if(itsOligoSearchLocation == 6 || itsOligoSearchLocation == 1){
							itsPosDemerit = itsPosWt * j;
							itsPosDemerit *= itsPosDemerit;	// square for increased effect
						}else{
							itsPosDemerit = (j + currOligoLen) > (itsSeqSnpLocation - itsSubStringOffset - 2) ? 1.0F : 0.0F;
						}
						if (itsPosDemerit < 1.0F) {
							// Runs up to getMaxRunLen are scored one shorter; e.g. with a maximum
							// of 4, a run of 4 counts as 3 while a run of 5 counts fully, and the
							// scaled value is then squared.
							int runLenWt = itsRunLen[j][len];
							if ((runLenWt > 0) && (runLenWt <= primerParams.getMaxRunLen())) {
								runLenWt--;
							}
							float runLenScaled = itsRunLenWt * runLenWt;
							float runLenDemerit = runLenScaled * runLenScaled;
							if (runLenDemerit < 1.0F) {
								float temp;
								float gcClampCut = primerParams.getMinGCClamp();
								// A 3' end value above 3 gives 1.1 and rejects. Otherwise, with a
								// minimum clamp set, the shortfall in clamp strength is scaled and
								// squared: a minimum of 2 and a strength of 1 give 0.25, a
								// strength of 0 gives 1 and rejects, and any strength at or above
								// the minimum gives 0.
								if(gcClampCut > 0){
									if(calculateGCAt3EndForSP(j + currOligoLen -1)>3){
										temp=1.1f;
									}else{
										temp = (gcClampCut - itsSeqGCStrengthForSP[j+ currOligoLen - 1])/gcClampCut;
										temp=temp<0?0:temp*temp;								
									}
								}else{
									if(calculateGCAt3EndForSP(j + currOligoLen -1)>3){
										temp=1.1f;
									}else{
										temp=0;
									}
								}
								float gcClampDemerit = temp;
								if (gcClampDemerit < 1.0F) {
									// Precomputed hairpin and self-dimer ΔG values are weighted
									// and squared, and each term must stay below 1.
									float intrHpDemerit = itsHairpinWt * itsSenseHPInternalDG[j][len];
									intrHpDemerit *= intrHpDemerit;
								
									float hp3EndDemerit = its3EndHairpinWt * itsSenseHP3EndDG[j][len];
									hp3EndDemerit *= hp3EndDemerit;
								if (intrHpDemerit < 1.0F && hp3EndDemerit < 1.0F){
									float intrSenseDimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[j][len];
									intrSenseDimerDemerit *= intrSenseDimerDemerit;
									float senseDimer3EndDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[j][len];
									senseDimer3EndDemerit *= senseDimer3EndDemerit;
									if (intrSenseDimerDemerit < 1.0F && senseDimer3EndDemerit < 1.0F) {
										// Tm is stored per oligo because buildPairs later compares
										// the Tm values of the two oligos in a pair.
										itsTm[j][len] = calcTm(j, j + currOligoLen - 1);
										float tmDemerit;
										// With Tm optimisation the squared, weighted Tm deviation
										// is the term and TaOpt is ignored; a value of ±1 or
										// beyond before squaring is counted as a high or low Tm
										// failure.
										if (optimizeTm) {
											itsTaDemerit = 0.0f;
											float tmDeviation = itsTmWt * (itsTm[j][len] - itsIdealTm);
											if (tmDeviation >= 1.0F) {
												itsFailedHiTm++;
											}
											if (tmDeviation <= -1.0F) {
												itsFailedLoTm++;
											}
											tmDemerit = (tmDeviation* tmDeviation );
										} else {
											// Otherwise TaOpt, from the oligo Tm and product Tm,
											// is compared with idealTa, halved, squared and stored
											// per oligo so selectSenseTop can take it back out.
											// Example: a tolerance of 4 gives a weight of 0.24975,
											// so a TaOpt 6 degrees high scores 0.749, about 0.561
											// squared.
											tmDemerit = 0.0F;
											lastTaOpt = calcTaOpt(itsTm[j][len],prodTm);
											itsTaDemerit = itsTaWt * ( lastTaOpt - idealTa ) / 2;
											if (itsTaDemerit >= 1.0F) {
												itsFailedHiTa++;
											}
											if (itsTaDemerit <= -1.0F) {
												itsFailedLoTa++;
											}
											itsTaDemerit = itsTaDemerit * itsTaDemerit;
											itsSenseTaOptDemerit[j][len] = itsTaDemerit;
										}
										// The sense 3' end ΔG covers the last five bases, j +
										// length - 5 to j + length - 1.
										itsOligo3EndDG[j][len] = calcDG(j + currOligoLen - 5, j + currOligoLen - 1);
										float cut3EndDG = primerParams.get3EndDGlimit();
										float demerit3EndDG = 0.0f;
										// Beyond the limit the term is 1 and rejects; down to -4
										// it is 0; in between it is 1 - ((|ΔG| - limit) / (limit -
										// 4))². Example with a limit of 9: ΔG -6.5 gives 1 - 0.25
										// = 0.75, and ΔG -9 gives 1, which also rejects.
										if(Math.abs(itsOligo3EndDG[j][len])>cut3EndDG){
											demerit3EndDG = 1;
										}else{
											float threshold = 4.0f;
											if ((threshold+itsOligo3EndDG[j][len])>=0){
												demerit3EndDG = 0;
											}else{
												float temp1 =(Math.abs(itsOligo3EndDG[j][len])-primerParams.get3EndDGlimit())/(primerParams.get3EndDGlimit()-4);
												demerit3EndDG = 1.0F - (float) Math.pow(temp1,2);
											}
										}
										if(demerit3EndDG < 1){
										if (tmDemerit < 1 && itsTaDemerit < 1){
												// Template mode shifts the position by
												// templateOffset when the oligo lies inside the
												// template range; a second test takes oligos that
												// start before the template but end inside it and
												// scores them from template position 0; outside
												// both, no structure penalty is added.
												if(templateMode) {
													if ((templateOffset + j) >= 0 && (templateOffset + j) + len + itsMinLen < template.getRangeTo() && (templateOffset + j) + len + itsMinLen + 1 < template.getRangeTo()
												- template.getRangeFrom()) {
														tDemerit = structControl.getStructurePenalty(j + templateOffset,len, true );
													}
													else if ((templateOffset + j + itsMinLen) + len >= 0 && (templateOffset + j + itsMinLen) + len < template.getRangeTo() && (templateOffset + j + itsMinLen) + len + 1 < template.getRangeTo()
															- template.getRangeFrom()) {
														tDemerit = structControl.getStructurePenalty(0,len, true );
													}
												}else{
													tDemerit = structControl.getStructurePenalty(j,len, true );
												}
												if(tDemerit < 1){
													// Every term passed below 1, so the total stays
													// below the number of terms; selectSenseTop later
													// keeps only totals under itsSenseDemeritLim.
													demerit = (itsPosDemerit + runLenDemerit + gcClampDemerit + intrHpDemerit + hp3EndDemerit + intrSenseDimerDemerit + senseDimer3EndDemerit + tmDemerit + itsTaDemerit + demerit3EndDG + tDemerit);
													itsNumSense++;
												}else{
													failedSecStruct++;
												}
										}
										}else{
											failed3EndDG++;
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
					} else {
						itsFailedAmbig++;
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			demerit = 100 ;
		}
		return demerit;
	}
	
	/**
	 * Scores one antisense oligo with the same terms as evaluateSense, but its 3' end is at the
	 * start position: the GC clamp and 3' end ΔG are read at j, and the position demerit grows
	 * with the distance from the oligo's end to the window end. The hairpin and dimer arrays for
	 * this side are indexed from itsAntiSenseStartPos, while the demerit, Tm and 3' ΔG arrays use
	 * the absolute position. Exceptions are not caught here.
	 */
	@Override
	protected float evaluateAntiSense(int j, int len) {
		float demerit;
		float tDemerit = 0;
		demerit = DISQUALIFY;
		float prodTm  = 0;
		int tempLen = len;
		int tempJ = j;
		// In template mode only the reverse-complement match is accepted: it must end exactly at
		// the window end, which setTemplateRange made the range end, and have the given primer's
		// length.
		if(templateMode && !senseSide){
			if (j != (itsSeqLen - antiTemplateLen) || len != (antiTemplateLen -itsMinLen)){
				return demerit;
			}
		}
		
		// The product Tm spans from minProductLen before the oligo end (clamped at 0) to the oligo
		// end (clamped to the window); at location 6 it spans from j to the window end.
		if(!optimizeTm) {
			if(itsOligoSearchLocation == 6){
				prodTm = calcProdTm(tempJ,itsSeqLen-1);
			}else{
				int pos1,pos2,range;
				pos1 = Math.max(0,tempJ+itsMinLen+tempLen-minProductLen);
				pos2 = Math.min(tempJ+itsMinLen+len,itsSeqLen-1);
				prodTm = calcProdTm(pos1,pos2);
				range = pos2-pos1;
			}
		}
		
		if (!itsAvoidRegions.isInAvoidedRegion(j, len)) {
			if (!itsHasAmbiguousBase[tempJ][tempLen]) {
				int currOligoLen = itsMinLen + tempLen;
				// An oligo that does not fit in the window is skipped and no failure is counted.
				if(tempJ + currOligoLen <= itsSeqLen){
					// At locations 6 and 0 the demerit grows with the bases between the oligo end
					// and the window end; e.g. itsMaxBasesFromEnd of 100 and 50 bases left give
					// about 0.2495.
					if(itsOligoSearchLocation == 6 || itsOligoSearchLocation == 0){
						itsPosDemerit = itsPosWt * (itsSeqLen - (tempJ+ currOligoLen));
						itsPosDemerit *= itsPosDemerit;	// square for increased effect
					}else{
						itsPosDemerit = 0.0F;
					}
					if (itsPosDemerit < 1.0F){
						int runLenWt = itsRunLen[tempJ][tempLen];
						if ((runLenWt > 0) && (runLenWt <= primerParams.getMaxRunLen())) {
							runLenWt--;
						}
						float runLenScaled = itsRunLenWt * runLenWt;
						float runLenDemerit = runLenScaled * runLenScaled;
						if (runLenDemerit < 1.0F){
							float temp,gcClampDemerit;
							float gcClampCut = primerParams.getMinGCClamp();
							if (gcClampCut > 0){
								// Same clamp scoring as the sense side, read at the start
								// position.
								if(calculateGCAt3EndForAS(tempJ)>3){
									temp =1.1f;
								}else{
									temp = (gcClampCut -(itsSeqGCStrengthForAP[tempJ]))/gcClampCut;
									temp= temp<0?0:temp*temp;
								}
							}else{
								if(calculateGCAt3EndForAS(tempJ)>3){
									temp =1.1f;
								}else{
									temp = 0;
								}
							}
							gcClampDemerit = temp;
							if (gcClampDemerit < 1.0F) {
								float intrHpDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[tempJ-itsAntiSenseStartPos][tempLen];
								intrHpDemerit *= intrHpDemerit;
								
								float hp3EndDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[tempJ-itsAntiSenseStartPos][tempLen];
								hp3EndDemerit *= hp3EndDemerit;
								if(intrHpDemerit < 1.0F && hp3EndDemerit < 1.0F){								
								float intrAntiSenseDimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[tempJ-itsAntiSenseStartPos][tempLen];
								intrAntiSenseDimerDemerit *= intrAntiSenseDimerDemerit;
								float antiSenseDimer3EndDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[tempJ-itsAntiSenseStartPos][tempLen];
								antiSenseDimer3EndDemerit *= antiSenseDimer3EndDemerit;
								if(intrAntiSenseDimerDemerit < 1.0F && antiSenseDimer3EndDemerit < 1.0F){
										itsTm[tempJ][tempLen] = calcTm(tempJ, tempJ + currOligoLen - 1);
									float tmDemerit;
									if (optimizeTm) {
										itsTaDemerit = 0.0f;
										float tmDeviation = itsTmWt * (itsTm[tempJ][tempLen] - itsIdealTm);
										if (tmDeviation >= 1.0F) {
											itsFailedHiTm++;
										}
										if (tmDeviation <= -1.0F) {
											itsFailedLoTm++;
										}
										tmDemerit = (tmDeviation* tmDeviation );										
									} else {
										tmDemerit = 0.0f;
										lastTaOpt = calcTaOpt(itsTm[tempJ][tempLen],prodTm);
										itsTaDemerit = itsTaWt * (lastTaOpt -idealTa) / 2;
										if (itsTaDemerit >= 1.0F) {
											itsFailedHiTa++;
										}
										if (itsTaDemerit <= -1.0F) {
											itsFailedLoTa++;
										}
										itsTaDemerit = itsTaDemerit * itsTaDemerit ;
										itsAntiSenseTaOptDemerit[tempJ][tempLen] = itsTaDemerit;
									}
									// The 3' end ΔG here covers the first five bases, j to j + 4,
									// and is scored on the same curve as the sense side.
									itsOligo3EndDG[tempJ][tempLen] = calcDG(tempJ, tempJ + 4);
									float cut3EndDG = primerParams.get3EndDGlimit();
									float demerit3EndDG = 0.0f;
									if(Math.abs(itsOligo3EndDG[tempJ][tempLen])>cut3EndDG){
										demerit3EndDG = 1;
									}else{
										float threshold = 4.0f;
										if ((threshold+itsOligo3EndDG[tempJ][tempLen])>=0){
											demerit3EndDG = 0;
										}else{
											float temp1 =(Math.abs(itsOligo3EndDG[tempJ][tempLen])-primerParams.get3EndDGlimit())/(primerParams.get3EndDGlimit()-4);
											demerit3EndDG = 1.0F - (float) Math.pow(temp1,2);
										}
									}
									if(demerit3EndDG < 1){
									if (tmDemerit < 1 && itsTaDemerit < 1){
											// Template mapping as in evaluateSense, with the
											// antisense flag passed to the scorer.
											if(templateMode) {
												if ((templateOffset + j) >= 0 && (templateOffset + j) + len + itsMinLen + 1 < template.getRangeTo() && (templateOffset + j) + len + itsMinLen + 1 < template.getRangeTo()
												- template.getRangeFrom()) {
													tDemerit = structControl.getStructurePenalty(j + templateOffset,len, false );
												}
												else if ((templateOffset + j + itsMinLen) + len >= 0 && (templateOffset + j + itsMinLen) + len < template.getRangeTo() && (templateOffset + j + itsMinLen) + len + 1 < template.getRangeTo()
														- template.getRangeFrom()) {
													tDemerit = structControl.getStructurePenalty(0,len, false );
												}
											}else{
												tDemerit = structControl.getStructurePenalty(j,len, false );
											}
											if(tDemerit < 1){
												// Accepted oligos count toward itsNumAntiSense,
												// which checkAntiSensePrimers tests.
												demerit = (itsPosDemerit + runLenDemerit  + intrHpDemerit + hp3EndDemerit + intrAntiSenseDimerDemerit + antiSenseDimer3EndDemerit + tmDemerit + itsTaDemerit + gcClampDemerit + demerit3EndDG+ tDemerit);
												itsNumAntiSense++;
											}else{
												failedSecStruct++;
											}
										}
									}else{
										failed3EndDG++;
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
		return demerit;
	}


	/** 
	 * Generate a search error message indicating failed oligo filtering.
	 * @return the message.
	 */
	@Override
	protected String genSearchErrStr() {
		StringBuffer errStr = new StringBuffer(super.genSearchErrStr());
		// This class's rejections are appended to the superclass text and added into
		// itsRejectedOligos; because of the +=, each call adds them again.
		int totalDeletedOligos = itsFailedGCClamp + failed3EndDG +
		itsAvoidRegions.getNumErrorMsg() + failedSecStruct;
		itsRejectedOligos += totalDeletedOligos;
		if (totalDeletedOligos > 0) {
			if (itsFailedGCClamp > 0) {
				errStr.append("  GC Clamp: ");
				errStr.append(integerFormat.format(itsFailedGCClamp));
			}
			if (failed3EndDG > 0) {
				errStr.append("  3EndDG: ");
				errStr.append(integerFormat.format(failed3EndDG));
			}
			if(itsAvoidRegions.getNumErrorMsg() > 0) {
				errStr.append(itsAvoidRegions.getErrMsg());
			}
			if (failedSecStruct > 0) {
				errStr.append(" Sec Struct: ");
				errStr.append(integerFormat.format(failedSecStruct));
			}
		}
		return errStr.toString();
	}

	/**
	 * Generate an error message indicating failed primer filtering.
	 * @param type textual description of the sense or antisense oligo.
	 * @return the message.
	 */
	@Override
	protected String formaSearchErrMsg(String type) {		
		// The rejected count printed includes what genSearchErrStr has just added; the text has
		// the form " No <type> found:  N rejected (<details> )", and the count and details are
		// left out when nothing was rejected.
		String errStr = genSearchErrStr();
		StringBuffer errMsg = new StringBuffer(" No ");
		errMsg.append(type);
		errMsg.append(" found:  ");
			if (itsRejectedOligos > 0) {
				errMsg.append(integerFormat.format(itsRejectedOligos));
				errMsg.append(" rejected (");
				errMsg.append(errStr);
				errMsg.append(" )");
			}
		return errMsg.toString();
	}

	/**
	 * Generate the results list used in the Object Model.
	 */
	@Override
	public List genResultData() {
		float prodTm;
		// Pair numbers start at 1 and advance before the fields are filled, so a pair whose
		// formatting fails still uses up its number.
		int index = 1;
		TPrimerPair pPair;
		float qualRating= 0;
		List results = new ArrayList();
				
		//generate the result pairs	
		for (int i = 0; i < itsNumOutputPairs; i++) {
			try{
			// outputPairs holds the best pairs first, so results come in increasing demerit order.
			pPair = outputPairs[i];
			//create a new primer pair.	
			PrimerPair primerPair = new PrimerPair();
			primerPair.setPrimerPairNo(index++);
			//extract coordinates
			int senseStart = pPair.iB0;
			// Lengths are stored as offsets from itsMinLen, as in the demerit arrays.
			int senseLen = pPair.iL0;
			int antiSenseStart = pPair.iB1;
			int antiSenseLen = pPair.iL1;
			//set sense and antisense properties.
			setSenseProperties(senseStart, senseLen, primerPair.getSensePrimer());
			setAntiSenseProperties(antiSenseStart, antiSenseLen, primerPair.getAntiSensePrimer());
			primerPair.setProdLength(pPair.getProdLen());
			primerPair.setPairDemerit(pPair.itsDemerit);
			// Rating falls from 100 at zero demerit to 0 at pairDemeritLimit, as 100 × (1 -
			// √(demerit / limit)); e.g. a demerit of 4.75 against a limit of 19 gives 50.0.
			// Formatting and then parsing rounds it to one decimal place.
			qualRating = (float) (100*(1-Math.sqrt(pPair.itsDemerit / pairDemeritLimit)));
			qualRating=oneDecimalFormat.parse(oneDecimalFormat.format(qualRating)).floatValue();
			primerPair.setPairRating(qualRating);
			primerPair.setStatus(GeneralUtils.statusForPercent(primerPair.getPairRating()));
			//formatting
			primerPair.setProdTaOpt(oneDecimalFormat.parse(oneDecimalFormat.format(pPair.itsTaOpt)).floatValue());
			// Product Tm spans from the sense start to the antisense end, itsMinLen + antiSenseLen
			// bases after the antisense start.
			prodTm = calcProdTm(senseStart, antiSenseStart + itsMinLen + antiSenseLen - 1);
			//formatting
			primerPair.setProdTm(oneDecimalFormat.parse(oneDecimalFormat.format(prodTm)).floatValue());
			setCrossDimerProps(primerPair,pPair);
			primerPair.setAmbiguousBases(pPair.itsAmpliconN);
			resultPairs.add(primerPair);
			results.add(primerPair);
		} catch (ParseException pe) {
			   pe.printStackTrace();
		  }
		}
		return results;
	}

	/**
	 * Copies the cross-dimer ΔG values, rounded to one decimal, and the bond data from the
	 * internal pair to the result pair; a ParseException goes to the caller.
	 */
	protected void setCrossDimerProps(PrimerPair primerPair,TPrimerPair pPair) throws ParseException{
		primerPair.setCrossDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(pPair.itsCrossDgIntr)).floatValue());
		primerPair.setCrossDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(pPair.itsCrossDg3End)).floatValue());
		primerPair.setCrossDimerBondsIntr(pPair.itsCrossBondsIntr);
		primerPair.setCrossDimerBonds3End(pPair.itsCrossBonds3End);
	}
	
	/**
	 * Adds the sense oligo's demerit, rating, hairpin, dimer and 3' ΔG values, read at the
	 * absolute start and the length index, and the GC clamp read at the oligo's last base. The
	 * rating divides by itsSenseDemeritLim as changed by buildPairs, and without Tm optimisation
	 * the stored demerit has already had its TaOpt term removed. Any exception prints its trace
	 * and leaves the remaining fields unset.
	 */
	@Override
	protected void setSenseProperties(int senseStart, int senseLen, Oligo primer){
		super.setSenseProperties(senseStart, senseLen, primer);
		float qualRating= 0;
		try{
			((Primer)primer).setDemerit(itsSenseDemerit[senseStart][senseLen]);
			qualRating = (float) (100*(1-Math.sqrt(itsSenseDemerit[senseStart][senseLen] / itsSenseDemeritLim)));
			qualRating=oneDecimalFormat.parse(oneDecimalFormat.format(qualRating)).floatValue();
			((Primer)primer).setRating(qualRating);
			((Primer)primer).setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseDimerInternalDG[senseStart][senseLen])).floatValue());
			((Primer)primer).setDimerBondIntr(itsSenseDimerInternalBond[senseStart][senseLen]);
			((Primer)primer).setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseDimer3EndDG[senseStart][senseLen])).floatValue());
			((Primer)primer).setDimerBond3End(itsSenseDimer3EndBond[senseStart][senseLen]);
			((Primer)primer).setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseHPInternalDG[senseStart][senseLen])).floatValue());
			((Primer)primer).setHPBondIntr(itsSenseHPInternalBond[senseStart][senseLen]);
			((Primer)primer).setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseHP3EndDG[senseStart][senseLen])).floatValue());
			((Primer)primer).setHPBond3End(itsSenseHP3EndBond[senseStart][senseLen]);
			((Primer)primer).setGCClamp(itsSeqGCStrengthForSP[senseStart+itsMinLen+senseLen-1]);
			((Primer)primer).set3EndDg(oneDecimalFormat.parse(oneDecimalFormat.format(itsOligo3EndDG[senseStart][senseLen])).floatValue());
		}catch(Exception e){
			e.printStackTrace();	
		}
	}
	
	/**
	 * Antisense counterpart: the demerit and 3' ΔG arrays use the absolute start, the hairpin and
	 * dimer arrays use the offset from itsAntiSenseStartPos, and the GC clamp is read at the start
	 * position, which is the 3' end on this side.
	 */
	@Override
	protected void setAntiSenseProperties(int antiSenseStart, int antiSenseLen,	Oligo antiSensePrimer) {
		super.setAntiSenseProperties(antiSenseStart, antiSenseLen, antiSensePrimer);
		float qualRating= 0;
		try{
			float demerit = itsAntiSenseDemerit[antiSenseStart][antiSenseLen];
			((Primer)antiSensePrimer).setDemerit(demerit);
			qualRating = (float) (100*(1-Math.sqrt(demerit/ itsAntiSenseDemeritLim)));
			qualRating=oneDecimalFormat.parse(oneDecimalFormat.format(qualRating)).floatValue();
			((Primer)antiSensePrimer).setRating(qualRating);
			int pos = antiSenseStart - itsAntiSenseStartPos;
			((Primer)antiSensePrimer).setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimerInternalDG[pos][antiSenseLen])).floatValue());
			((Primer)antiSensePrimer).setDimerBondIntr(itsAntiSenseDimerInternalBond[pos][antiSenseLen]);
			((Primer)antiSensePrimer).setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimer3EndDG[pos][antiSenseLen])).floatValue());
			((Primer)antiSensePrimer).setDimerBond3End(itsAntiSenseDimer3EndBond[pos][antiSenseLen]);
			((Primer)antiSensePrimer).setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHPInternalDG[pos][antiSenseLen])).floatValue());
			((Primer)antiSensePrimer).setHPBondIntr(itsAntiSenseHPInternalBond[pos][antiSenseLen]);
			((Primer)antiSensePrimer).setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHP3EndDG[pos][antiSenseLen])).floatValue());
			((Primer)antiSensePrimer).setHPBond3End(itsAntiSenseHP3EndBond[pos][antiSenseLen]);
			((Primer)antiSensePrimer).setGCClamp(itsSeqGCStrengthForAP[antiSenseStart]);
			((Primer)antiSensePrimer).set3EndDg(oneDecimalFormat.parse(oneDecimalFormat.format(itsOligo3EndDG[antiSenseStart][antiSenseLen])).floatValue());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/** 
	* Select the best primer pairs.
	* @return true if suitable primer pairs were found.
	*/
	@Override
	protected boolean select() {
		// When no pair is found, all pair-level counters are summed into one message with a part
		// for each non-zero counter, that message is recorded as an error, and false is returned.
		itsNumOutputPairs = findPrimerPairs();
		if (itsNumOutputPairs < 1) {
			StringBuffer errMsg = new StringBuffer(
			" No primer pairs found:  ");
			int countErrorMsgs = failedTmMismatch + failedProdLen + failedHighTaOpt + failedLowTaOpt + failedAmbiguous +failedCrossDimer + itsFailedPairBeaconRegion + failedSnpRegion;
			if (countErrorMsgs > 0){
				errMsg.append(integerFormat.format(countErrorMsgs));
				errMsg.append(" rejected (");
				if (failedProdLen > 0){
					errMsg.append("  ProdLen: ");
					errMsg.append(integerFormat.format(failedProdLen));
				}
				if (failedTmMismatch > 0){
					errMsg.append("  TmMismatch: ");
					errMsg.append(integerFormat.format(failedTmMismatch));
				}
				if (failedAmbiguous > 0){
					errMsg.append("  Ambiguous Bases: ");
					errMsg.append(integerFormat.format(failedAmbiguous));
				}
				if (failedHighTaOpt > 0){
					errMsg.append("  High TaOpt: ");
					errMsg.append(integerFormat.format(failedHighTaOpt));
				}
				if (failedLowTaOpt > 0){
					errMsg.append("  Low TaOpt: ");
					errMsg.append(integerFormat.format(failedLowTaOpt));
				}
				if (failedCrossDimer > 0) {
					errMsg.append("  Cross Dimer: ");
					errMsg.append(integerFormat.format(failedCrossDimer));
				}
				if (itsFailedPairBeaconRegion > 0) {
					errMsg.append("  Beacon Avoided Region: ");
					errMsg.append(oneDecimalFormat.format(itsFailedPairBeaconRegion));
				}
				if (failedSnpRegion > 0) {
					errMsg.append("  SNP Region: ");
					errMsg.append(oneDecimalFormat.format(failedSnpRegion));
				}
				errMsg.append(" )");
			}
			setErrorMsg(errMsg.toString());	
			return false;
		} 
		
		return true;
	}	
	
// Inserts the acceptable sense oligos into senseTopPrimers,
// kept in increasing order of demerit.
	protected int selectSenseTop(){
		TPrimer hold0 = new TPrimer(); // to enable a swap in the insertion
		TPrimer hold1 = new TPrimer(); // to enable a swap in the insertion
		// The list is kept sorted by demerit, with every slot starting at DISQUALIFY. A candidate
		// goes in at the first slot it beats and every later entry moves down one, the last into
		// the spare slot. Example: with [2.0, 5.0, spare], 3.0 lands in slot 1 and 5.0 moves to
		// the spare slot, giving [2.0, 3.0, 5.0]; buildPairs only pairs the slots before the
		// spare.
		int endP1 = senseTopPrimers.length - 1;  // the last position is a marker
		int numOligos = 0;
		float currWeight;
		boolean currOligoUsed;
		for (int i = itsSenseStartPos; i <= itsSenseEndPos; i++){
			for (int j = 0; j < itsNumOligoLengths; j++){
				currWeight = itsSenseDemerit[i][j];
				// Only oligos under the side limit are ranked; with a limit of 8, an oligo at 8.0
				// or at DISQUALIFY is skipped.
				if(currWeight < itsSenseDemeritLim){ // save weight only if < max weight				
					currOligoUsed = false;
					for (int k = 0; k < endP1; k++){ // new top list, start at beginning
						if (!currOligoUsed &&
							(currWeight < senseTopPrimers[k].itsDemerit)){
							currOligoUsed = true;
							numOligos++;
							hold0.setTo(senseTopPrimers[k]);
							senseTopPrimers[k].setTo(i, j, currWeight);
						}
						if(currOligoUsed){
							hold1.setTo(senseTopPrimers[k + 1]);
							senseTopPrimers[k + 1].setTo(hold0);
							hold0.setTo(hold1);
						}
					}
				}
				// Counts insertions, capped at the number of ranked slots.
				numOligos = Math.min(numOligos, endP1);
				// After ranking, the oligo's own TaOpt term is taken out of its stored demerit, so
				// buildPairs scores the pair's TaOpt instead of each oligo's; this runs for every
				// position, including oligos that were not ranked.
				if(!optimizeTm)
				itsSenseDemerit[i][j] = itsSenseDemerit[i][j] - itsSenseTaOptDemerit[i][j];
			}
		}
		return numOligos;
	}
	
	protected int selectAntiSenseTop() {
		// Same ranking as selectSenseTop, over the antisense range and limit.
		TPrimer hold0 = new TPrimer(); // to enable a swap in the insertion
		TPrimer hold1 = new TPrimer(); // to enable a swap in the insertion
		int endP1 = antiSenseTopPrimers.length - 1;  // the last position is a marker
		int numOligos = 0;
		float currWeight;
		boolean currOligoUsed;
		for (int i = itsAntiSenseStartPos; i <= itsAntiSenseEndPos; i++){
			for (int j = 0; j < itsNumOligoLengths; j++){
				currWeight = itsAntiSenseDemerit[i][j];
				if(currWeight < itsAntiSenseDemeritLim){ // save weight only if < max weight				
					currOligoUsed = false;
					for (int k = 0; k < endP1; k++){ // new top list, start at beginning
						if (!currOligoUsed &&
							(currWeight < antiSenseTopPrimers[k].itsDemerit)){
							currOligoUsed = true;
							numOligos++;
							hold0.setTo(antiSenseTopPrimers[k]);
							antiSenseTopPrimers[k].setTo(i, j, currWeight);
						}
						if(currOligoUsed){
							hold1.setTo(antiSenseTopPrimers[k + 1]);
							antiSenseTopPrimers[k + 1].setTo(hold0);
							hold0.setTo(hold1);
						}
					}
				}
				numOligos = Math.min(numOligos, endP1);
				if(!optimizeTm)
				itsAntiSenseDemerit[i][j] = itsAntiSenseDemerit[i][j] - itsAntiSenseTaOptDemerit[i][j];

			}
		}
		return numOligos;
		}

	/**
	 * Limits how many top oligos each side keeps to (effort + 1) × ⌊√(1 + count / lengths)⌋, and
	 * never more than the accepted count. Example: 200 accepted sense oligos over 10 lengths at
	 * effort 4 give 5 × ⌊√21⌋ = 20 ranked slots plus one spare. Both lists are filled before
	 * buildPairs pairs them.
	 */
	protected int findPrimerPairs(){
	 	int effortFactor = primerParams.getSearchEffort();
	 	int numSenseOligosToSearch =  Math.min(itsNumSense,
				(effortFactor + 1) * (int) Math.sqrt(1 + (itsNumSense / itsNumOligoLengths)));
	 	//initialize
	 	senseTopPrimers = new TPrimer[numSenseOligosToSearch + 1];
	 	for(int i = 0; i <= numSenseOligosToSearch; i++){
	 		senseTopPrimers[i] = new TPrimer(DISQUALIFY);
	 	}
	 	selectSenseTop();
	 	int numAntiSenseOligosToSearch = Math.min(itsNumAntiSense,
				(effortFactor + 1) * (int) Math.sqrt(1 + (itsNumAntiSense / itsNumOligoLengths)));
	 	//initialize
	 	antiSenseTopPrimers = new TPrimer[numAntiSenseOligosToSearch + 1];
	 	for(int i = 0; i <= numAntiSenseOligosToSearch; i++){
	 		antiSenseTopPrimers[i] = new TPrimer(DISQUALIFY);
	 		//initial demerit is so large must not trigger global.
	 	}
	 	selectAntiSenseTop();
	 	int numPairs = buildPairs();
	 	return numPairs;
	 }

	/**
	 * Tries every ranked sense oligo against every ranked antisense oligo and keeps the best
	 * itsMaxOutputPairs in outputPairs. Each pair goes through the checks in a fixed order, adding
	 * each squared term to its weight and dropping out as soon as a term exceeds 1 or the weight
	 * reaches the current bound. Returns the number of pairs kept, with the pairs found so far
	 * when the search is cancelled.
	 */
	protected int buildPairs(){
			 	TPrimerPair pPair0;
			 	TPrimerPair pPair1;
			 	TPrimerPair cPair;
			 	int senseB;
			 	int senseL;
			 	int disposition = 0;
			 	int antiSenseB;
			 	int antiSenseL;
			 	float currPairWeight;
			 	float currMaxPairWt;
			 	float currPosWt;
			 	float currPosWt2;
			 	float currTaOpt;
			 	float currReducedTm;
			 	float currProdTm = 0;
			 	int currProdLen = 0;
			 	float tmMismatchLimit;
			 	boolean currOligoUsed;
			 	boolean Done;
			 	int currAmpliconN,maxAmpliconN;
			 	TPrimerPair.setPrimerMinLen(itsMinLen);
			 	outputPairs = new TPrimerPair[itsMaxOutputPairs + 1]; 
			 	//initialize
			 	for(int i=0;i<=itsMaxOutputPairs;i++){
			 		outputPairs[i] = new TPrimerPair(DISQUALIFY);
			 		//initial weight is so large must not trigger global
			 		} 				 
			 	pPair0 = new TPrimerPair();
			 	pPair1 = new TPrimerPair();
			 	cPair = new TPrimerPair();
			 	float CrossDimerDG[] = new float[2];
			 	// These limits change in place on each call: without Tm optimisation the per-oligo
			 	// TaOpt terms were removed in selectSenseTop, so each side limit drops by 1 and
			 	// the pair limit gains 1 for the pair TaOpt term; then the pair limit gains both
			 	// side limits. Example for location 2, no template avoidance and Tm optimisation
			 	// off: the sides go from 8 to 7 and the pair limit from 4 to 5 to 19.
			 	if(!optimizeTm){
			 		itsSenseDemeritLim = itsSenseDemeritLim-1;
			 		itsAntiSenseDemeritLim = itsAntiSenseDemeritLim-1;
			 		pairDemeritLimit += 1.0F;
			 	}
			 	pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;
				// Tm mismatch weight, 0.999 / the maximum mismatch, as for the other tolerances.
				tmMismatchLimit = 0.999F / primerParams.getMaxTmMismatch();
				maxAmpliconN = primerParams.getMaxAmpliconN();
			 	itsNumOutputPairs = 0;	
			 	int endSense = senseTopPrimers.length - 1; 
			 	int endAntiSense = antiSenseTopPrimers.length - 1; 
			 	int weightBound = 0;
			 	int searchStep = getProgressIncrement(endSense);
				// The model's continue flag is checked at each sense step, so a cancel stops
				// pairing and keeps the pairs found so far.
				for (int i = 0; (i < endSense) && itsSearchPrgModel.getContinueSearch(); i++){
					if((i + 1) % PROGRESS_INTERVAL == 0){ // indicate progress
						itsSearchPrgModel.updateCurrentValue(searchStep);
					}
					senseB = senseTopPrimers[i].iB;
					senseL = senseTopPrimers[i].iL;
					for (int j = 0; j < endAntiSense; j++){
						antiSenseB = antiSenseTopPrimers[j].iB;
						antiSenseL = antiSenseTopPrimers[j].iL;
						// The antisense oligo must start at least two bases after the sense
						// oligo's last base, or there is no product. Example: a sense oligo at 10
						// of 20 bases, with its last base at 29, needs an antisense start of 31 or
						// more.
						if((senseB+senseL+itsMinLen+1)>antiSenseB){  // products only
							failedProdLen++;
						}else{
						// The bound is the lower of the pair limit and the demerit of the worst
						// kept pair, so once the list is full a candidate has to beat its last
						// entry.
						currMaxPairWt = Math.min(pairDemeritLimit, outputPairs[itsMaxOutputPairs - 1].itsDemerit);
						currPosWt2 = itsSenseDemerit[senseB][senseL] +  itsAntiSenseDemerit[antiSenseB][antiSenseL];
						// Pair Tm mismatch, weighted and squared; e.g. a maximum mismatch of 5
						// makes a 3-degree gap score about 0.36, and a gap of just over 5 degrees
						// rejects.
						currReducedTm = tmMismatchLimit * (itsTm[senseB][senseL] - itsTm[antiSenseB][antiSenseL]);	
						currPosWt2 += currReducedTm * currReducedTm;	// save the weight if within all tolerances
						if ((currReducedTm * currReducedTm) > 1.0F) {
							failedTmMismatch++;
						}else if (currPosWt2 < currMaxPairWt) {
							float templateStruct=0;
							// In template mode the amplicon span is shifted by templateOffset and
							// clamped to 0 and to the template range length before the pairing
							// score is taken.
							if(templateMode){
								int from;
								if(templateOffset+senseB >=0){
									from = senseB+templateOffset;
								}else{
									from =0;
								}
								int to;
								if((antiSenseB + itsMinLen + antiSenseL)+templateOffset < (template.getRangeTo() - template.getRangeFrom())){
									to=(antiSenseB + itsMinLen + antiSenseL)+templateOffset;
								}else{
									to = (template.getRangeTo()-template.getRangeFrom());
								}
								templateStruct=structControl.getPairingScore(from,to);
							} else {
								templateStruct=structControl.getPairingScore(senseB,(antiSenseB + itsMinLen + antiSenseL));
							}
							currPairWeight = currPosWt2+templateStruct;
							// A pairing score of 1 or more rejects; a lower score still counts
							// toward the weight.
							if(templateStruct >= 1){
								failedTemplate++;
							}else if (currPairWeight < currMaxPairWt) {
							// Product length runs from the sense start to the antisense end; e.g.
							// a sense start at 10 and a 20-base antisense oligo at 200 give 210.
							currProdLen = (antiSenseB + itsMinLen + antiSenseL - senseB);
							// currPosWt2 is reused for the beacon term, which is 0 in this class.
							currPosWt2 = getBeaconDemerit(currProdLen);						
						currPairWeight +=currPosWt2;
							if(currPosWt2 > 1){
								itsFailedPairBeaconRegion++;
							} else if (currPairWeight < currMaxPairWt) {
								if (currProdLen < minProductLen || currProdLen > maxProductLen) {
									failedProdLen++;
								} else {
									// Ambiguous bases inside the amplicon cost nothing when there
									// are none, reject above getMaxAmpliconN, and otherwise score
									// (0.999 × N / max)²; e.g. 2 of an allowed 4 give about 0.25.
									currAmpliconN = howManyAmbiguousBasesBetween(senseB + senseL, antiSenseB - 1);
									if(currAmpliconN <= 0){
										currPosWt = 0.0f;
									}else {
										if(currAmpliconN > maxAmpliconN){
											currPosWt = DISQUALIFY;
										} else {
											currPosWt =  0.999F * currAmpliconN / maxAmpliconN;
											currPosWt *= currPosWt;
										}
									}
									currPairWeight += currPosWt;
									if (currPosWt > 1) {
										failedAmbiguous++;
									} else if (currPairWeight < currMaxPairWt) {
											// Pair TaOpt uses the lower of the two oligo Tm values
											// and the product Tm, with the full weight rather than
											// the halved one used per oligo; without Tm
											// optimisation its squared deviation from idealTa is
											// added.
											currProdTm = calcProdTm(senseB, senseB + currProdLen - 1);
											currTaOpt = calcTaOpt(Math.min(itsTm[senseB][senseL],itsTm[antiSenseB][antiSenseL]),currProdTm);
											
											if (optimizeTm) {
												currPosWt = 0;
											} else {
											currPosWt = itsTaWt * (currTaOpt -idealTa ) ;
											if (currPosWt >= 1){
												failedHighTaOpt++; //TA logic
											}
											if (currPosWt <= -1){
												failedLowTaOpt++; //TA logic
											}
											currPosWt = currPosWt * currPosWt;
											}
											currPairWeight += currPosWt;	// save the weight if within all tolerances
											if(currPosWt < 1 && currPairWeight < currMaxPairWt){
											// The cross-dimer ΔG between the two oligos gives an
											// internal term and a 3' end term, each weighted and
											// squared, and either one above 1 rejects.
											CrossDimerDG = calcCrossDimerDG(senseB, itsMinLen+senseL, antiSenseB, itsMinLen+antiSenseL);
											currPosWt = itsCrossDimerIntrWt * CrossDimerDG[0];
											currPosWt =  currPosWt * currPosWt;
											currPosWt2 = itsCrossDimer3EndWt * CrossDimerDG[1];
											currPosWt2 =  currPosWt2 * currPosWt2;
											currPairWeight += currPosWt + currPosWt2;
											
											if(currPosWt > 1 || currPosWt2 > 1){
												failedCrossDimer++;
											}
											else if (currPairWeight < currMaxPairWt) {
												// cPair takes this pair's data; with a single
												// output, only a better demerit replaces slot 0.
												cPair.setTo(senseB, senseL, antiSenseB,antiSenseL, currPairWeight, currAmpliconN,currTaOpt, CrossDimerDG[0], CrossDimerDG[1],matchLength, mismatchCount);
											if (itsMaxOutputPairs == 1) {
												if (cPair.itsDemerit < outputPairs[0].itsDemerit){
													outputPairs[0].setTo(cPair);
													itsNumOutputPairs = 1;
												}
											} else {
												// Insertion into the ranked list: while a slot is
												// being sought, meeting a pair at least as good that
												// cPair is redundant with drops cPair; once it is
												// placed, later pairs shift down one, and the first
												// displaced pair redundant with cPair is dropped
												// instead, undoing the count increase. Example: [A,
												// B, C, D] with X placed at 1 and C redundant with X
												// becomes [A, X, B, D].
												currOligoUsed = false;
												Done = false;
												for (int k = 0; (!Done && (k < itsMaxOutputPairs)) && (k < itsNumOutputPairs + 1); k++) {
													if (!currOligoUsed) {
														if (cPair.itsDemerit < outputPairs[k].itsDemerit) {
															currOligoUsed = true; // no longer looking for a
															// place to put in best list.
															itsNumOutputPairs++;
															pPair0.setTo(outputPairs[k]);
															outputPairs[k].setTo(cPair);
														} else if (cPair.isRedundant(outputPairs[k])) {
															Done = true;
														}
													}
													if (currOligoUsed) {	// a place for cPair has been found,	now search for outputPairs[k] in rest of list
														if(cPair.isRedundant(pPair0)){
															itsNumOutputPairs--;	// to here
															Done = true;
														}else{
															pPair1.setTo(outputPairs[k + 1]);
															outputPairs[k + 1].setTo(pPair0);
															pPair0.setTo(pPair1);
														}
													}
												}
											}
											// The kept count never exceeds itsMaxOutputPairs; a
											// pair pushed past that point sits only in the spare
											// slot.
											if (itsNumOutputPairs > itsMaxOutputPairs){
												itsNumOutputPairs = itsMaxOutputPairs;
											}
										}
									}
								}
								}
							}
							}
							}
						}
					}
				}
			return itsNumOutputPairs;
			
	}
	
	// no beacon penalty for a plain primer search
	protected float getBeaconDemerit(final int amplen) {
			// The product length is passed in so a subclass can penalise it; buildPairs rejects
			// only values above 1.
			return 0;
		}


	
	protected void onSearchStart() {

	}
	
	/**
	 * Reads the single primer and its side from the parameters; in template mode it writes the
	 * primer's base-pair range into primerParams, so it has to be called before search for that
	 * range to be used.
	 */
	public void setTemplateMode(boolean mode){
		templateMode = mode;
		singlePrimerSeq = primerParams.getSinglePrimer();
		senseSide = primerParams.isSense();
		if(templateMode){
			setTemplateRange(singlePrimerSeq,senseSide);
		}
	}
	
	public boolean isTemplateMode() {
		return templateMode;
	}
	/**
	 * Returns 0 here, so the periodic progress updates in buildPairs pass a step of 0 unless a
	 * subclass overrides this.
	 */
	protected int getProgressIncrement(int numberOfWork) {
		int searchStep = 0;
		return searchStep;
	}
	
	public void setSearchFlag(boolean flag){
		searchFlag = flag;
	}
}
