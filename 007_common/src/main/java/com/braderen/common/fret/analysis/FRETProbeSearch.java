/*
 * Finds and scores FRET probe candidates in a DNA sequence, either across a trimmed window or,
 * when itsOligoSearchLocation is 4, around a SNP. search or searchInRange first sets the window
 * (itsBaseSeq, itsSubStringOffset, the sense bounds), then initialize, then the superclass tables
 * that evaluateSense reads: numeric bases, cumulative DH/DS, runs, ambiguous bases, hairpins and
 * dimers. In the general path every start and length is scored and the best go into
 * itsOligoSetArray[typeSense]. In the SNP path anchor probes are collected first, then sensor
 * probes near the SNP, which are rescored with the SNP base put into the sequence. Stored probe
 * starts are absolute, so itsSubStringOffset is subtracted to index the tables again.
 */
package com.braderen.common.fret.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.probe.analysis.AbstractProbeSearch;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class FRETProbeSearch extends AbstractProbeSearch {

	private int snpIndex;
	/**
	 * Added to the avoid-region offset and to every reported start position, so results are
	 * expressed in the caller's coordinates.
	 */
	protected int probeOffset = 0;
	
	protected AbstractRBundle messages = new FRETProbeBundle();
	/**
	 * Used both as indexes into itsOligoSetArray, as anchorMode values and as the type argument of
	 * getFretProbes.
	 */
	protected final int typeSense = 0;
	protected final int typeAntisense = 1;
	/**
	 * Read by positionPenalty in SNP mode: typeSense scores distance from the SNP, and
	 * typeAntisense gives no position penalty.
	 */
	protected int anchorMode = 0;
	protected List anchorProbes;
	protected List wildProbes;
	protected List mutantProbes;
	
	private FRETProbeParameters fretParams;
	protected PrimerParameters primerParams;
	protected int maxCandidates = 0;
	private String errorMessage = "";
	/**
	 * Filled by loadPrimerBounds; they must hold data before selectImportedSense runs.
	 */
	private int[] pairStarts;
	private int[] pairEnds;
	private List primerPairs;
	int evalCount = 0;
	/**
	 * Set by isInImportedPair to the pair that matched, so isInImportedProbe starts its scan
	 * there.
	 */
	int pairIndex = 0;
	
	public FRETProbeSearch (String name, Snp snp, SearchProgressModel prgModel, 
			FRETProbeParameters fretParams, ReactionConditions reactionCond, 
			SelectedSeqInfo selSeqInfo, PrimerParameters primerParams, int begpos, AvoidRegions avoidRegions) {
		super(name, snp, prgModel, fretParams, reactionCond, selSeqInfo, avoidRegions);
		
		probeOffset = begpos;
		this.fretParams = fretParams;
		this.primerParams = primerParams;
		messages = new FRETProbeBundle();
	}
	
	/**
	 * Only this constructor stores primerPairs, which loadPrimerBounds needs when primers are
	 * imported.
	 */
	public FRETProbeSearch (String name, Snp snp, SearchProgressModel prgModel, 
			FRETProbeParameters fretParams, ReactionConditions reactionCond, 
			SelectedSeqInfo selSeqInfo, PrimerParameters primerParams, int begpos, AvoidRegions avoidRegions, List primerPairs) {
		super(name, snp, prgModel, fretParams, reactionCond, selSeqInfo, avoidRegions);

		probeOffset = begpos;
		this.fretParams = fretParams;
		this.primerParams = primerParams;
		this.primerPairs = primerPairs;
		messages = new FRETProbeBundle();
	}
	
	/**
	 * Same as the first constructor, but error texts come from the supplied bundle.
	 */
	public FRETProbeSearch (String name, Snp snp, SearchProgressModel prgModel, 
			FRETProbeParameters fretParams, ReactionConditions reactionCond, 
			SelectedSeqInfo selSeqInfo, PrimerParameters primerParams, int begpos, AvoidRegions avoidRegions, AbstractRBundle bndl) {
		super(name, snp, prgModel, fretParams, reactionCond, selSeqInfo, avoidRegions);
		
		probeOffset = begpos;
		this.fretParams = fretParams;
		this.primerParams = primerParams;
		messages = bndl;
	}	

	/**
	 * Leaves fretParams and primerParams null, so the search methods that read them need one of
	 * the other constructors.
	 */
	public FRETProbeSearch (String orgName, ReactionConditions reactionCond, int minLen) {
		super(orgName, reactionCond);		
		this.itsMinLen = minLen;
	}
	
	@Override
	public int search() {
		// A zero from calculateSearchPositions means no error message was added, and only then
		// does the search run.
		updateSearchLocation();
		if (calculateSearchPositions() == 0) {
			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset+probeOffset,itsNumOligoLengths, itsMinLen);
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();	
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();			
			// Any location other than 4 scores the whole window. Location 4 runs the anchor and
			// sensor passes instead.
			if (itsOligoSearchLocation != 4) {
				evaluateSenseStrands();
				select();				
			}
			else {
				// anchor probes first, then the sensor probes around the SNP
				anchorMode  = typeAntisense;
				// Anchors are scored in typeAntisense mode so positionPenalty adds nothing.
				// Sensors then switch to typeSense so that distance from the SNP is penalised.
				if (searchAnchorProbes() == 0) {
					anchorMode  = typeSense;
					if (searchNearSnp() == 0)
						return itsNumErrorMsgs;
				}
				
			}
		}
		// Marks the progress model complete whether or not the checks passed.
		itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue());
		return itsNumErrorMsgs;
	}

	
	/**
	 * Runs the search on the part of the sequence between the given positions.
	 */
	public int searchInRange(int senseStart, int senseEnd) {
		updateSearchLocation();
		if (checkSenseRange(senseStart, senseEnd) == 0) {
			initialize();
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset+probeOffset,itsNumOligoLengths, itsMinLen);
			TranslateBaseToNumeric();
			calcCumulativeDHandDS();	
			findRuns();
			setAmbiguousBaseArray();
			findAllHairpinsAndDimers();
			
			// The sorted pair bounds must exist before evaluateSenseStrands, which then uses
			// selectImportedSense.
			if (primerParams.isImportPrimers())
				loadPrimerBounds();
			
			if (itsOligoSearchLocation != 4) {
				evaluateSenseStrands();
				select();	
			}
			else {
				anchorMode  = typeAntisense;
				if (searchAnchorProbes() == 0) {
					anchorMode  = typeSense;
					if (searchNearSnp() == 0)
						return itsNumErrorMsgs;
				}
			}
		}
		itsSearchPrgModel.updateCurrentValue(itsSearchPrgModel.getMaxValue());
		return itsNumErrorMsgs;
	}
	
	/**
	 * Sorts the imported primer pairs by start position and stores the
	 * start and end of each product.
	 */
	public void loadPrimerBounds() {
		// Sorts the caller's list in place. The early exit in isInImportedPair relies on starts
		// ascending.
		Collections.sort(primerPairs, new StartPosComparator());
		pairStarts = new int[primerPairs.size()];
		pairEnds = new int[primerPairs.size()];
		
		for (int i=0; i < primerPairs.size(); i++) {
			PrimerPair pair = (PrimerPair)primerPairs.get(i);
			pairStarts[i] = pair.getSensePrimer().getstartPos();
			// The end is one past the product, e.g. start 120 with product length 200 gives 320.
			pairEnds[i]   = pairStarts[i] + pair.getProdLength();
		}
		
	}

	/**
	 * Checks if the range provided is acceptable for probe search.
	 */
	protected int checkSenseRange(int senseStart, int senseEnd) {
		int primerlen = primerParams.getMinLength();
		// The shortest amplicon that fits two minimum-length probes, a gap and two primers; e.g.
		// itsMinLen 20 and primer length 18 give 40+1+10+1+36 = 88.
		int minlen   = 2 * itsMinLen + 1 + 10 + 1 + (2 * primerlen);
		int seqlen = itsOrigSeq.length();
		int amplen = Math.max(primerParams.getMinProductLen(), primerParams.getMaxProductLen());

		if (amplen < minlen) {
			errorMessage = messages.getValue("AMP_LESS_REQ_LEN");
			itsNumErrorMsgs = -1;
			return itsNumErrorMsgs;
		}
		
		// Both bounds must lie strictly inside the sequence, so start 0 or end equal to the length
		// is rejected.
		if (senseStart > 0 && senseEnd < seqlen ) {
			if (senseStart < senseEnd) {			
				if (senseEnd  - senseStart < (2*itsMinLen + 1)) {
					errorMessage = "Insufficient product length to accommodate FRET probes.";
					itsNumErrorMsgs = -1;
					return itsNumErrorMsgs;
				}				
				
				// The window is taken as given, with no primer trimming, and the offset maps
				// window indexes back to the full sequence.
				itsBaseSeq = itsOrigSeq.substring(senseStart, senseEnd);
				itsSeqLen = itsBaseSeq.length();
				itsSenseStartPos = senseStart;
				itsSenseEndPos = senseEnd;
				itsSubStringOffset = senseStart;
				// Location 2 makes initialize use cutoff 6 with 30 candidates, and positionPenalty
				// falls to its default of zero.
				itsOligoSearchLocation = 2;
				return itsNumErrorMsgs;
			}
			else  {
				errorMessage = "Insufficient product length to accommodate FRET probes.";
				itsNumErrorMsgs = -1;
				return itsNumErrorMsgs;
			}		
		} else {
			errorMessage = "Probe will ovrelap to primers";
			itsNumErrorMsgs = -1;
			return itsNumErrorMsgs;
		}				
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * Sets the position indices used by the search engine for the start
	 * and end of the DNA sequence to be searched.
	 */
	@Override
	protected int calculateSearchPositions() {
		int primlen = primerParams.getMinLength();
		int seqlen 	= itsOrigSeq.length();
		int minlen  = 2 * itsMinLen + 1 + 10 + 1 + (2 * primlen);
		int amplen  = Math.max(primerParams.getMinProductLen(), primerParams.getMaxProductLen());
		// Used in two ways: as the usable length after removing a primer length from each end,
		// and, for locations 0 and 1, as the position weight divisor.
		itsMaxBasesFromEnd = seqlen - (2 * primlen);
		if (amplen < minlen) {
			setErrorMsg(messages.getValue("AMP_LESS_REQ_LEN"));
			// Pre-increment returns the count including this error, so the caller never sees 0
			// (success) once an error message has been set.
			return ++itsNumErrorMsgs;
		}
		
		if (seqlen >= minlen &&	itsMaxBasesFromEnd >= (2 * itsMinLen + 1))	{
			// By default the window skips one primer length at each end. For a 500-base sequence
			// with primer length 18 the substring below is [18, 482), 464 bases.
			itsSubStringOffset = primlen;
			itsSenseStartPos = 1;
			switch (itsOligoSearchLocation)	{
				case 4:
					itsSeqSnpLocation = itsSnp.getSNPLocation();
					// A window reaching about a probe and a half plus slack before the SNP; e.g.
					// SNP location 200 and itsMaxLen 30 give offset 200-16-2-5-30-1 = 146,
					// snpIndex 53 and end min(seqlen, 53+16+2+5+30 = 106).
					itsSubStringOffset = Math.max(itsSeqSnpLocation - (itsMaxLen/2 + 1) - 2 - 5 - itsMaxLen - 1, 0);
					snpIndex = (itsSeqSnpLocation - 1) - itsSubStringOffset;
					itsSenseStartPos = 1;
					itsSenseEndPos = Math.min(seqlen, snpIndex + (itsMaxLen/2 + 1) + 2 + 5 + itsMaxLen);
					break;
				default:
					itsSenseEndPos = Math.min(seqlen, itsMaxBasesFromEnd);
					break;
			}
		
			if (itsSenseEndPos - itsSenseStartPos < (2 * itsMinLen + 1))	{
				setErrorMsg(messages.getValue("SMALL_SEQ"));
				return ++itsNumErrorMsgs;
			}
			
			// itsSenseEndPos acts as a length here; the end is clipped so the substring never runs
			// past the sequence.
			itsBaseSeq = itsOrigSeq.substring(itsSubStringOffset, Math.min(itsSubStringOffset + itsSenseEndPos, seqlen));
			itsSeqLen = itsBaseSeq.length();
			
			
			if ((itsOligoSearchLocation == 4)) {
				// The SNP must sit more than a primer length from each end of the window, or a
				// primer would cover it.
				if (itsSeqLen -  snpIndex < primlen) {
					setErrorMsg(messages.getValue("NO_SENSOR_PROBE") + messages.getValue("SNP_OVERLAP_APRIMER"));
					return ++itsNumErrorMsgs;				
				}
				if (snpIndex <= primlen) {
					setErrorMsg(messages.getValue("NO_SENSOR_PROBE") + messages.getValue("SNP_OVERLAP_SPRIMER"));
					return ++itsNumErrorMsgs;				
				}
				// Adds the half-probe reach of a sensor to the primer length; e.g. itsMinLen 20
				// and primer length 18 give 10+0-2+18 = 26 bases needed on each side.
				if (snpIndex < (itsMinLen /2 + itsMinLen % 2 - 2) + primlen) {
					setErrorMsg(messages.getValue("NO_SENSOR_PROBE") + messages.getValue("SENSOR_OVERLAP_SPRIMER"));
					return ++itsNumErrorMsgs;				
				}
				if (itsSeqLen - snpIndex <= (itsMinLen /2 + itsMinLen % 2 - 2) + primlen) {
					setErrorMsg(messages.getValue("NO_SENSOR_PROBE") + messages.getValue("SENSOR_OVERLAP_APRIMER"));
					return ++itsNumErrorMsgs;				
				}					
			}
			
			if (itsSeqLen < itsMinLen) {
				setErrorMsg(messages.getValue("SMALL_SEQ"));
				return ++itsNumErrorMsgs;
			}	
			return itsNumErrorMsgs;
		}
		else {
			setErrorMsg(messages.getValue("SMALL_SEQ_LEN"));
			return ++itsNumErrorMsgs;
		}
	}
	
	/**
	 * Performs initialize operations before each search.
	 *
	 */
	@Override
	protected void initialize() {
		itsOligoName = itsSearchPrgModel.getOligoName();
		// Fresh result containers for each run, so results never carry over from an earlier
		// search.
		itsOligoSetArray[0] = new TreeSet();
		itsOligoSetArray[1] = new TreeSet();
		anchorProbes = new ArrayList();
		wildProbes = new ArrayList();
		mutantProbes = new ArrayList();
		itsTm = new float[itsSeqLen][itsNumOligoLengths];
		demerits = new float[itsSeqLen][itsNumOligoLengths];
		zeroTheFailureCount();
		itsNumErrorMsgs = 0;
		itsPosWt = 0.F;
		// Each weight is 0.999 divided by its limit, so a value exactly at the limit gives a
		// squared term of about 0.998 and just passes, while anything beyond fails.
		itsSelf3EndDimerWt = 0.999F / fretParams.getSelfDimer3EndDG();
		its3EndHairpinWt = 0.999F / fretParams.getHairpin3EndDG();
		itsSelfDimerWt = 0.999F / fretParams.getSelfDimerInternalDG();
		itsHairpinWt = 0.999F / fretParams.getHairpinInternalDG();
			
		if (itsOligoSearchLocation == 1 || 
			itsOligoSearchLocation == 0 || 
			itsOligoSearchLocation == 4) {
			
			// In SNP mode a midpoint 2 bases from the SNP gives (0.4995·2)² ≈ 0.998, which passes,
			// while 3 bases gives about 2.25 and fails.
			if (itsOligoSearchLocation == 4)
				itsPosWt = (float)(0.999 / (float) 2);
			else
				itsPosWt = 0.999F / itsMaxBasesFromEnd;		
			demeritCutoff = (float)7.0;
			maxCandidates = 100;
		}
		else {
			// Range searches get a stricter cutoff and a smaller candidate cap than the
			// end-anchored and SNP searches.
			demeritCutoff = (float)6.0;
			maxCandidates = 30;
		}
	}

	/**
	 * Iterates through sequence and evaluates any possible oligo sequences.
	 *
	 */
	@Override
	protected int evaluateSenseStrands() {
		itsNumSense = 0;

		calcMaxSelected();
		// Stores a score for every start and length; failures hold DISQUALIFY, which the selectors
		// filter out using demeritCutoff.
		for (int i=0; i < itsSeqLen; i++) {
			for (int j=0; j < itsNumOligoLengths; j++) {
				demerits[i][j] = evaluateSense(i, j);
			}
		}

		// Imported primers restrict candidates to products of those pairs; otherwise the best
		// candidates of the whole window are kept.
		if (primerParams.isImportPrimers()) {
			selectImportedSense();			
		}
		else {
			selectBestSense();			
		}

		return itsNumErrorMsgs;
	}
	
	
	/**
	 * Collects the sensor probes that cover the SNP position.
	 */
	protected int searchNearSnp() {
		zeroTheFailureCount();
		itsNumSense = 0;
		
		// Sensor starts that can cover the SNP; e.g. snpIndex 53, itsMaxLen 30 and itsMinLen 20
		// give starts 36 to 46, clipped to the sense bounds.
		int startnr = Math.max(snpIndex - 2 - itsMaxLen/2, itsSenseStartPos);
		int endnr = Math.min(snpIndex +2 - itsMinLen/2 + 1, itsSenseEndPos);
		
		for (int i = startnr; i <= endnr; i++) {
			for (int j=0; j < itsNumOligoLengths; j++) {
				float demerit = evaluateSense(i, j);
				// Starts are stored as absolute positions by adding itsSubStringOffset.
				if (demerit < demeritCutoff)
					wildProbes.add(new TProbe(i+itsSubStringOffset, j, demerit, itsTm[i][j]));
			}
		}
		
		if (wildProbes.isEmpty()) {
			setErrorMsg(formaSearchErrMsg(messages.getValue("WILD_SENSOR")));
			return itsNumErrorMsgs++;
		}
		// Wild-type sensors are only kept if they also qualify with the SNP base in place.
		checkMutantSensor();
		
		return itsNumErrorMsgs;
	}

	/**
	 * Collects the anchor probes away from the SNP, using a raised ideal Tm.
	 */
	protected int searchAnchorProbes() {
		zeroTheFailureCount();
		itsNumSense = 0;		

		float idealTm = fretParams.getIdealTm();
		// evaluateSense compares against itsIdealTm, so anchors are scored as if the ideal Tm were
		// 4.5 degrees higher. The shared parameter object is restored below so later callers see
		// the original value.
		fretParams.setIdealTm(idealTm + 4.5F);
		itsIdealTm =  fretParams.getIdealTm();
		
		// Skips starts from snpIndex-itsMinLen+1 to snpIndex, e.g. 34 to 53 for snpIndex 53 and
		// itsMinLen 20, so a minimum-length anchor never covers the SNP.
		int limit1 = snpIndex - itsMinLen; 
		int limit2 = snpIndex + 1; 		
		
		for (int i = itsSenseStartPos; i <= itsSenseEndPos; i++) {
			if (i > limit1 && i < limit2)
				continue;
			for (int j=0; j < itsNumOligoLengths; j++) {
				float demerit = evaluateSense(i, j);
				// Anchors must beat a cutoff one lower than the sensors, e.g. 6 when the cutoff is
				// 7.
				if (demerit < demeritCutoff - 1)
					anchorProbes.add(new TProbe(i+itsSubStringOffset, j, demerit, itsTm[i][j]));
			}
		}
		
		fretParams.setIdealTm(idealTm);
		itsIdealTm =  fretParams.getIdealTm();		

		if (anchorProbes.isEmpty()) {
			itsNumErrorMsgs++;
			setErrorMsg(formaSearchErrMsg(messages.getValue("ANCHOR_PROBE")));			
		}	
		return itsNumErrorMsgs;
	}
	
	@Override
	protected float evaluateSense(int pos, int len) {
		float demerit;
		float posterm 	= 0;
		float hptm 		= 0;
		float dimtm 	= 0;
		float tmterm 	= 0;
		float runterm	= 0;
		float initdemerit	= DISQUALIFY;
		
		if (evalCount == 0) {
			evalCount++;
			
		}
		demerit = initdemerit;
		// The probe length is itsMinLen plus the length index, so index 0 is the shortest probe.
		int bases = len + itsMinLen;

		// The bounds check comes before the table lookups, so out-of-range positions never index
		// the arrays.
		if (pos < 0 ||	pos + itsMinLen + len > itsSeqLen ||	itsAvoidRegions.isInAvoidedRegion(pos, len)) {
			return demerit;
		}	
				
		if (itsHasAmbiguousBase[pos][len]) {
			itsFailedAmbig++;
			return demerit;
		}
		
		/* calculate the weighted position penalty */
		float tempPosTerm	= positionPenalty(pos,len);

		if (pos < 0 || pos + bases > itsSeqLen || tempPosTerm >= 1.0) {
			itsFailedPos++;
			return demerit;
		}	
		
	
		int numRuns = itsRunLen[pos][len];
		// A run count within the allowed maximum is reduced by one before weighting.
		if ((numRuns > 0) && (numRuns <= fretParams.getMaxRunLen()))
			numRuns--;    /* small reduction in penalty for allowed runs */
		runterm = itsRunLenWt * numRuns;
		runterm *= runterm;
		if (runterm >= (float)1.0) {
			itsFailedRun++;
			return demerit;
		}	

		/* calculate hairpin stability terms */
		float hairpinDG 		= 0.0f;
		float dimerDG 			= 0.0f;
		float hairpin3EndDG 	= itsSenseHPInternalDG[pos][len];
		float dimer3EndDG 		= itsSenseDimerInternalDG[pos][len];
		
		// hptm and dimtm below read the internal-DG tables; the two terms here read the 3'-end
		// tables.
		float hairpinDGTerm 	= its3EndHairpinWt * itsSenseHP3EndDG[pos][len];
		hairpinDGTerm *= hairpinDGTerm;
		float dimerDGTerm 		= itsSelf3EndDimerWt * itsSenseDimer3EndDG[pos][len];
		dimerDGTerm *= dimerDGTerm;
		
		hptm = itsHairpinWt * hairpin3EndDG;
		hptm *= hptm;
		if ((hptm >= (float)1.0) || (hairpinDGTerm >= (float) 1.0)) {
			itsFailedHpin++;
			return demerit;
		}	
			
		dimtm = itsSelfDimerWt * dimer3EndDG;
		dimtm *= dimtm;
		if ((dimtm >= (float)1.0) || (dimerDGTerm >= (float) 1.0))	{
			itsFailedDimer++;
			return demerit;
		}
		
		// The Tm is stored per start and length so TProbe and getFretProbes can report it later.
		itsTm[pos][len] = calcTm(pos, pos + bases - 1);
		tmterm = itsTmWt * (itsTm[pos][len] - itsIdealTm);
		
		// High and low Tm failures are counted before squaring, since squaring loses the sign.
		if (tmterm >= (float)1.0) {
			itsFailedHiTm++;
		}	

		if (tmterm <= (float)-1.0) {
			itsFailedLoTm++;
		}

		tmterm *= tmterm;
		if (tmterm >= (float)1.0) 	{
			return demerit;
		}	
		
		// Each term below 1 has passed its filter. The demerit is their sum, and 0 would be ideal
		// on every term.
		demerit = runterm + tmterm + hptm + dimtm + tempPosTerm + hairpinDGTerm + dimerDGTerm;

		itsNumSense += 1;
		return demerit;
	}
	
	
	/**
	 * Squared, weighted distance of the oligo from the preferred position.
	 */
	protected float positionPenalty(int i, int j) {
		int baseslen = itsMinLen + j;
		int termPos = 0;
		switch (itsOligoSearchLocation) {
			case 0:
				// Location 0 penalises distance from the window's 3' end, location 1 distance from
				// its start.
				termPos = itsSeqLen - (i + baseslen);
				break;
			case 1:
				termPos = i;
				break;
			case 4:
				if (anchorMode == typeSense) {
					// Signed distance from the probe's midpoint to the SNP in absolute
					// coordinates; squaring below makes the sign irrelevant.
					termPos = i + itsSubStringOffset + baseslen/2 + 1 - itsSnp.getSNPLocation();
					break;
				}
				return 0;
			default:
				break;
		}		
		// Any other location gives termPos 0, so no position penalty.
		float temp = itsPosWt * termPos;
		temp *= temp;
		return temp;
	}
	
	
	protected void selectBestSense() {
		int ctr = 0;
		int maxselect = calcMaxSelected();
		
		for (int i=0; i < itsSeqLen; i++) {
			for (int j=0; j < itsNumOligoLengths; j++) {
				if (demerits[i][j] < demeritCutoff) {
					ctr++;
					// Starts stored in absolute coordinates; the set's TProbe ordering decides
					// which entries survive trimming.
					itsOligoSetArray[typeSense].add(new TProbe(i+itsSubStringOffset, j, demerits[i][j], itsTm[i][j]));
					// Dropping the last element keeps at most maxselect entries.
					if (itsOligoSetArray[typeSense].size() > maxselect)
						itsOligoSetArray[typeSense].remove(itsOligoSetArray[typeSense].last());
				}
			}
		}
		
		// ctr counts every qualifying candidate, not just those kept; fewer than two is reported
		// as a failed search.
		if (ctr < 2) {
			String args = itsSearchPrgModel.getOligoName();
			if (getOutputStrand() == typeAntisense) 
				args = "anti-sense " + args;
			else
				args = "sense " + args;
			setErrorMsg(formaSearchErrMsg(args));
			itsNumErrorMsgs++;
		}
	}
	
	private boolean isInImportedPair(int pos) {
		
		// Checks the absolute position just past a minimum-length probe against each imported
		// product's open interval.
		int checkpos = pos + itsSubStringOffset + itsMinLen;
		for (int i=0; i < pairStarts.length; i++) {
			// Strict comparisons: a position equal to a product's start or end does not count as
			// inside.
			if (checkpos > pairStarts[i] && checkpos < pairEnds[i])	{
				pairIndex = i;
				return true;				
			}
			
			// Starts are sorted, so once the position is before a start no later pair can hold it.
			if (checkpos < pairStarts[i])
				return false;
		}
		return false;
	}
	
	private boolean isInImportedProbe(int pos, int len) {
		
		int checkpos = pos + itsSubStringOffset + itsMinLen + len;
		// Tests the probe's actual end, one base past its last base, starting from the pair found
		// by isInImportedPair.
		for (int i=pairIndex; i < pairStarts.length; i++) {
			if (checkpos > pairStarts[i] && checkpos < pairEnds[i])	{
				return true;				
			}
			
			if (checkpos < pairStarts[i])
				return false;
		}
		return false;
	}	
	

	protected void selectImportedSense() {
		int ctr = 0;
		int maxselect = 2 * calcMaxSelected();
		
		for (int i=0; i < itsSeqLen; i++) {
			// Every candidate that passes is kept here; no size cap is applied.
			if (isInImportedPair(i)) {
				for (int j=0; j < itsNumOligoLengths; j++) {
					if (isInImportedProbe(i, j)) {
						if (demerits[i][j] < demeritCutoff) {
							ctr++;
							itsOligoSetArray[typeSense].add(new TProbe(i+itsSubStringOffset, j, demerits[i][j], itsTm[i][j]));
						}
					}
				}
			}
		}
		
		if (ctr < 2) {
			String args = itsSearchPrgModel.getOligoName();
			if (getOutputStrand() == typeAntisense) 
				args = "anti-sense " + args;
			else
				args = "sense " + args;
			setErrorMsg(formaSearchErrMsg(args));
			itsNumErrorMsgs++;
		}
		
	}
	
	protected int calcMaxSelected() {
		// Integer division: e.g. 500 candidates over 10 lengths gives 100·floor(√51) = 700, so the
		// result is min(500, 700) = 500.
		return Math.min(itsNumSense, maxCandidates * (int)Math.sqrt(1 + itsNumSense/itsNumOligoLengths));
	}

	
	public TreeSet[] getOligoSetArray() {
		return itsOligoSetArray;
	}

	public List getFretProbes(int type) {
		List retlist = new ArrayList();
		if (type == typeSense) {
			// Both branches read the sense set; type 1 reports the same candidates as reverse
			// complements, and any other type gives an empty list.
			Object[] olgo = itsOligoSetArray[typeSense].toArray();
			for (int i=0; i < itsOligoSetArray[typeSense].size(); i++) {
				FRETProbe probe = new FRETProbe();
				fillForwardProbe(probe, (TProbe)olgo[i], probeOffset, demeritCutoff);
				retlist.add(probe);
			}				
		}
		if (type == typeAntisense) {
			Object[] olgo = itsOligoSetArray[typeSense].toArray();
			for (int i=0; i < itsOligoSetArray[typeSense].size(); i++) {
				FRETProbe probe = new FRETProbe();
				fillReverseProbe(probe, (TProbe)olgo[i], probeOffset,  demeritCutoff);
				retlist.add(probe);
			}				
		}
		
		return retlist;
	}
	
	public float getMaxDemerit() {
		return demeritCutoff;
	}
	
	class StartPosComparator implements Comparator {
		public int compare (Object obj1, Object obj2) {

			PrimerPair pair1 = (PrimerPair)obj1;
			PrimerPair pair2 = (PrimerPair)obj2;
			
    		if (pair1.getSensePrimer().getstartPos() == pair2.getSensePrimer().getstartPos())
    			return 0;
    		
    		if (pair1.getSensePrimer().getstartPos() < pair2.getSensePrimer().getstartPos())
    			return -1;
    		else
    			return 1;			
		}
	}
	
	@Override
	protected void initializeOrgSeq() {
		// A 60000-base sequence is cut to its first 50000 bases.
		int maxlen = 50000;
		 
		if (itsOrigSeq.length() > maxlen) {
			itsOrigSeq = itsOrigSeq.substring(0, maxlen);
		}
	}
	
	
	/**
	 * Re-evaluates the wild-type sensor probes on the sequence carrying the
	 * SNP base and keeps the ones that still qualify.
	 */
	protected int checkMutantSensor() {
		zeroTheFailureCount();
		// Saves the numeric code at the SNP index so it can be put back after the mutant pass.
		int tempTranslatedSNPBase = itsNumericSeq[snpIndex];
		String snpBase = itsSnp.getBase();
		StringBuffer sb = new StringBuffer(itsBaseSeq);
		// Writes the SNP base into the window, then rebuilds every derived table so evaluateSense
		// scores the mutant sequence.
		sb.replace(snpIndex, snpIndex + 1, snpBase);
		itsBaseSeq = sb.toString();
		TranslateBaseToNumeric();

		calcCumulativeDHandDS();	
		findRuns();
		setAmbiguousBaseArray();
		findAllHairpinsAndDimers();
		
		List poplist = new ArrayList();
		
		for (int i=0; i < wildProbes.size(); i++ ) {
			TProbe tprobe =  (TProbe)wildProbes.get(i);
			// Converts the stored absolute start back to a window index for the table lookups.
			int pos = tprobe.iB - itsSubStringOffset;
			int len = tprobe.iL;
			
			float demerit = evaluateSense(pos, len);
			// Wild probes that fail with the SNP base are removed after the loop; the rest are
			// added as mutant probes with their mutant demerit and Tm.
			if (demerit >= demeritCutoff) {
				poplist.add(new TProbe(tprobe));
			}			
			else {
				mutantProbes.add(new TProbe(pos+itsSubStringOffset, len, demerit, itsTm[pos][len]));				
			}	
		}
		
		// Puts back the saved numeric code at the SNP index.
		itsNumericSeq[snpIndex] = tempTranslatedSNPBase;
		
		if (!poplist.isEmpty())
			wildProbes.removeAll(poplist);
		
		if (mutantProbes.isEmpty()) {
			itsNumErrorMsgs++;
			setErrorMsg(formaSearchErrMsg(messages.getValue("MUTANT_SENSOR")));						
		}
		
		return itsNumErrorMsgs;
	}
	
	
	public void fillForwardProbe(FRETProbe fretProbe, TProbe tProbe, int begpos, float maxdmrt) {
		try {
			int fretLen = itsMinLen + tProbe.iL;
			// tProbe.iB is absolute, so the bases come from the full original sequence.
			StringBuffer sb = new StringBuffer(itsOrigSeq.substring(tProbe.iB, tProbe.iB + fretLen));
			fretProbe.setType(0);
			fretProbe.setBases(sb.toString());		
			// Converts the 0-based start to 1-based and shifts it by begpos.
			fretProbe.setStartPos(tProbe.iB + 1 + begpos);
			fretProbe.setLength(fretLen);
			
			fretProbe.setDemerit(tProbe.itsDemerit);			
			// Rounds the value by formatting it and parsing it back, which limits it to
			// decimalFormat's precision.
			float tempF = decimalFormat.parse(decimalFormat.format(tProbe.itsTm)).floatValue();
			fretProbe.setTm(tempF);
			
			tempF	= calculateGcPercent(sb.toString());
			tempF	= decimalFormat.parse(decimalFormat.format(tempF)).floatValue();
			fretProbe.setGCPer(tempF);	
			fretProbe.setRunLength(calcRuns(sb));
			
			BondsDGInfo bndgi  = calcDimersAndBonds(sb);
			
			fretProbe.setDimerBond3End(bndgi.itsBondValue3End);
			fretProbe.setDimerBondIntr(bndgi.itsBondValueInternal);
			fretProbe.setDimerDg3End(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValue3End)).floatValue());
			fretProbe.setDimerDgIntr(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValueInternal)).floatValue());
			
			bndgi = calcHairpinsAndBonds(sb);			
			fretProbe.setHPBond3End(bndgi.itsBondValue3End);
			fretProbe.setHPBondIntr(bndgi.itsBondValueInternal);
			fretProbe.setHPDg3End(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValue3End)).floatValue());
			fretProbe.setHPDgIntr(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValueInternal)).floatValue());
			
			// Rating falls with the square root of demerit over the cutoff; e.g. demerit 1.75 with
			// cutoff 7 gives 100·(1−0.5) = 50, and demerit 0 gives 100.
			double percent = (double)100 * (1.0 - Math.sqrt(tProbe.itsDemerit/maxdmrt));
			tempF	= decimalFormat.parse(decimalFormat.format((float)percent)).floatValue();
			fretProbe.setRating(tempF);
			fretProbe.setStatus(GeneralUtils.statusForPercent(fretProbe.getRating()));					
	
		} catch (Exception e) {	
			e.printStackTrace();
		}			
	}
	
	public void fillReverseProbe(FRETProbe fretProbe, TProbe tProbe, int begpos, float maxdmrt) {
		try {
			int fretLen = itsMinLen + tProbe.iL;
			String temp = itsOrigSeq.substring(tProbe.iB, tProbe.iB + fretLen);
			// Reverse-complements the same stretch of the sense strand, so the bases read from the
			// other strand.
			StringBuffer sb = new StringBuffer(GeneralUtils.reverseComplement(temp));

			fretProbe.setType(1);
			fretProbe.setBases(sb.toString());		
			// iB + fretLen is the 1-based position of the stretch's last base, where an antisense
			// probe starts.
			fretProbe.setStartPos(tProbe.iB + tProbe.iL + itsMinLen + begpos);
			fretProbe.setLength(fretLen);
			
			fretProbe.setDemerit(tProbe.itsDemerit);			
			float tempF = decimalFormat.parse(decimalFormat.format(tProbe.itsTm)).floatValue();
			fretProbe.setTm(tempF);
			
			tempF	= calculateGcPercent(sb.toString());
			tempF	= decimalFormat.parse(decimalFormat.format(tempF)).floatValue();
			fretProbe.setGCPer(tempF);	
			fretProbe.setRunLength(calcRuns(sb));
			
			BondsDGInfo bndgi  = calcDimersAndBonds(sb);
			
			fretProbe.setDimerBond3End(bndgi.itsBondValue3End);
			fretProbe.setDimerBondIntr(bndgi.itsBondValueInternal);
			fretProbe.setDimerDg3End(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValue3End)).floatValue());
			fretProbe.setDimerDgIntr(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValueInternal)).floatValue());
			
			bndgi = calcHairpinsAndBonds(sb);			
			fretProbe.setHPBond3End(bndgi.itsBondValue3End);
			fretProbe.setHPBondIntr(bndgi.itsBondValueInternal);
			fretProbe.setHPDg3End(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValue3End)).floatValue());
			fretProbe.setHPDgIntr(decimalFormat.parse(decimalFormat.format(bndgi.itsDgValueInternal)).floatValue());
			
			double percent = (double)100 * (1.0 - Math.sqrt(tProbe.itsDemerit/maxdmrt));
			tempF	= decimalFormat.parse(decimalFormat.format((float)percent)).floatValue();
			fretProbe.setRating(tempF);
			fretProbe.setStatus(GeneralUtils.statusForPercent(fretProbe.getRating()));					
	
		} catch (Exception e) {	
			e.printStackTrace();
		}			
	}	
	
	public List getAnchorProbes() {
		return anchorProbes;
	}
	
	public List getWildProbes() {
		return wildProbes;
	}
	
	public List getMutantProbes() {
		return mutantProbes;
	}
	
	/**
	 * Numeric code of the SNP base: A=1, C=2, G=3, T=4, anything else 5.
	 */
	public int snpBaseCode() {
		String snpbase = itsSnp.getBase();
		
		// Only the first character is read, and uppercasing with an English locale keeps the
		// mapping independent of the default locale; e.g. "g" gives 3.
		switch (snpbase.toUpperCase(Locale.ENGLISH).charAt(0)) {
		
			case 'A': return 1;
			case 'C': return 2;	
			case 'G': return 3;	
			case 'T': return 4;	
			default: return 5;	
		}
	}
	
	public void evaluateAnchorSense(int pos, int len) {
		float demerit;
		float posterm 	= 0;
		float hptm 		= 0;
		float dimtm 	= 0;
		float tmterm 	= 0;
		float runterm	= 0;
		float initdemerit	= DISQUALIFY;
		
		demerit = initdemerit;
		int bases = len + itsMinLen;
		
		// Takes an absolute position and converts it to a window index before the same filters as
		// evaluateSense.
		pos  = pos - itsSubStringOffset;

		if (pos < 0 ||	pos + itsMinLen + len > itsSeqLen ||	itsAvoidRegions.isInAvoidedRegion(pos, len)) {
			return;
		}	
				
		if (itsHasAmbiguousBase[pos][len]) {
			itsFailedAmbig++;
			return;
		}
			
		/* calculate the weighted position penalty */
		float tempPosTerm	= positionPenalty(pos,len);

		if (pos < 0 || pos + bases > itsSeqLen || tempPosTerm >= 1.0) {
			itsFailedPos++;
			return;
		}	
		
	
		int numRuns = itsRunLen[pos][len];
		if ((numRuns > 0) && (numRuns <= fretParams.getMaxRunLen()))
			numRuns--;    /* small reduction in penalty for allowed runs */
		runterm = itsRunLenWt * numRuns;
		runterm *= runterm;
		if (runterm >= (float)1.0) {
			itsFailedRun++;
			return;
		}	

		/* calculate hairpin stability terms */
		float hairpinDG 		= 0.0f;
		float dimerDG 			= 0.0f;
		float hairpin3EndDG 	= itsSenseHPInternalDG[pos][len];
		float dimer3EndDG 		= itsSenseDimerInternalDG[pos][len];
		
		float hairpinDGTerm 	= its3EndHairpinWt * itsSenseHP3EndDG[pos][len];
		hairpinDGTerm *= hairpinDGTerm;
		float dimerDGTerm 		= itsSelf3EndDimerWt * itsSenseDimer3EndDG[pos][len];
		dimerDGTerm *= dimerDGTerm;
		
		hptm = itsHairpinWt * hairpin3EndDG;
		hptm *= hptm;
		if ((hptm >= (float)1.0) || (hairpinDGTerm >= (float) 1.0)) {
			itsFailedHpin++;
			return;
		}	
			
		dimtm = itsSelfDimerWt * dimer3EndDG;
		dimtm *= dimtm;
		if ((dimtm >= (float)1.0) || (dimerDGTerm >= (float) 1.0))	{
			itsFailedDimer++;
			return;
		}
		
		itsTm[pos][len] = calcTm(pos, pos + bases - 1);
		tmterm = itsTmWt * (itsTm[pos][len] - itsIdealTm);
		
		if (tmterm >= (float)1.0) {
			itsFailedHiTm++;
		}	

		if (tmterm <= (float)-1.0) {
			itsFailedLoTm++;
		}

		tmterm *= tmterm;
		if (tmterm >= (float)1.0) 	{
			return;
		}	
		
		demerit = runterm + tmterm + hptm + dimtm + tempPosTerm + hairpinDGTerm + dimerDGTerm;

		itsNumSense += 1;
		// Passes the window index, the length index and the demerit on, instead of returning the
		// demerit.
		scoreAnchorCandidate(pos, len, demerit);
		
	}
	
	public void scoreAnchorCandidate(int beg, int end, float tmerit) {
		// beg is a window index and end a length index added to itsMinLen. The bonds are
		// recomputed from the bases themselves rather than read from the precomputed tables.
		StringBuffer sb = new StringBuffer(itsBaseSeq.substring(beg, beg + itsMinLen + end));
		BondsDGInfo hairpinsBond = calcHairpinsAndBonds(sb);
		BondsDGInfo dimerBond    = calcDimersAndBonds(sb);
		containsBases(sb.toString());

		/* calculate hairpin stability terms */
		float hairpinDG			= 0;
		float hairpin3EndDG 	= 0;
		float dimerDG 			= 0;
		float dimer3EndDG 		= 0;
		float hairpinDGTerm 	= 0;
		float dimerDGTerm 		= 0;	

		hairpinDG 		= hairpinsBond.itsDgValueInternal;
		dimerDG 		= dimerBond.itsDgValueInternal;
		hairpin3EndDG 	= hairpinsBond.itsDgValue3End;
		dimer3EndDG 	= dimerBond.itsDgValue3End;
		hairpinDGTerm 	= its3EndHairpinWt * hairpin3EndDG;
		hairpinDGTerm *= hairpinDGTerm;
		dimerDGTerm 	= itsSelf3EndDimerWt * dimer3EndDG;
		dimerDGTerm *= dimerDGTerm;		
	}
	
}
