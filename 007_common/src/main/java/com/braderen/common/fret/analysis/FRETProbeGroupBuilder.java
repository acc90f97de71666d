package com.braderen.common.fret.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TProbe;
import com.braderen.common.oligo.data.TProbePair;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Pairs candidate probes that lie 1 to 5 bases apart, scores each pair by a demerit where lower is
 * better, and builds FRETProbeGroups from the best pairs. Instances keep mutable per-run state,
 * such as the scratch pair, counters and result lists, and have no synchronisation.
 */
public class FRETProbeGroupBuilder {
	
	// SNP analysis
	private int snpIndex; // index into sequence (position-1 with offset)
	protected AbstractRBundle bundle;
	
	/**
	 * Flag for single probe or SNP analysis mode 
	 */
	protected boolean snpMode = false;
	
	/**
	 * List of SNP probes (TProbes)
	 */
	protected List snpProbes;
	
	/**
	 * List of Internal SNP probes (TProbes)
	 */
	protected List internalProbes;
	
	/**
	 * SNP base code
	 */
	private int snpBase;
	
	/**
	 * Alternate SNP base code
	 */
	private int altSnpBase;
	
	/**
	 * SNP position (actual, non-zero based)
	 */
	private int snpPosition;
	
	protected DecimalFormat decimalFormat;
	
	protected List fretProbes; 

	/**
	 * Limit passed to the probe fill calculations
	 */
	protected float crossDimerLimit;
	
	/**
	 * Denominator of the group rating, set by the constructors from the calculator's maximum
	 * demerit.
	 */
	protected float maxDemerit;
	
	/**
	 * Scale factor for DG demerit
	 */
	protected float dgScale = 0;

	/**
	 * Scale factor for Tm demerit
	 */
	protected float tmScale = 0;
	
	/**
	 * Value assigned to demerit for reject
	 */
	public static final float INVALID_DEMERIT = 99.9f;
	
	/**
	 * Upper bound on the pairs kept per probe in currentPairs. addPair sorts the list once it
	 * reaches this size and keeps it sorted from then on.
	 */
	int maxPairs = 25;
	
	/**
	 * Probe list
	 */
	protected List probes;
	
	
	/**
	 * Best pairs found for the current probe
	 */
	protected List currentPairs;
	
	/**
	 * Best pairs collected over all probes
	 */
	protected List results = new ArrayList();
		
	/**
	 * Parameters for FRET Probe calculations
	 */
	protected FRETProbeParameters params;
	
	/*
	 * minimum probe length, added to the stored TProbe lengths
	 */
	protected int minLength; 
	
	/**
	 * Reused as the output of makePair and makeSnpPair to avoid an allocation per candidate. Its
	 * contents hold only until the next make call. addPair either copies it, or keeps it and takes
	 * the dropped pair as the new scratch object.
	 */
	private TProbePair scratchPair = new TProbePair();
	
	/**
	 * Counters accumulate over every generate call on this instance and feed getRejectionReport.
	 * Nothing here resets them.
	 */
	protected int tmRejected = 0;
	protected int crossDimerRejected = 0;
	protected int positionRejected = 0;
	protected int avoidGRejected = 0;
	
	protected FRETProbeSearch calc;

	/**
	 * Probe starts (iB) become indexes into getNumericSeq and calcCrossDimerDgSS by subtracting
	 * this offset.
	 */
	protected int subStringOffset = 0;

	
	/**
	 * Constructor for reverse and forward device probes
	 * 
	 * @param probes - set of potential TProbes
	 * @param conditions
	 * @param params
	 * @param optParams
	 * @param calc
	 * @param bundle - resource bundle
	 */
	public FRETProbeGroupBuilder(TreeSet probes,
			ReactionConditions conditions, FRETProbeParameters params,
			FRETOptPrimerParameters optParams, FRETProbeSearch calc, AbstractRBundle bundle) {
	    
		// Delegation first installs a default FRETProbeBundle, which the given bundle then
		// replaces.
		this(probes, conditions, params, optParams, calc);
		this.bundle = bundle;
	}
	
	
	/**
	 * Constructor for reverse and forward device probes
	 * 
	 * @param probes - set of potential TProbes
	 * @param conditions
	 * @param params
	 * @param optParams
	 * @param calc
	 */
	public FRETProbeGroupBuilder(TreeSet probes,
			ReactionConditions conditions, FRETProbeParameters params,
			FRETOptPrimerParameters optParams, FRETProbeSearch calc) {
		
		this.calc = calc;
		
		// A pair demerit is two probe demerits plus tmsq and dgsq, each below 1. Example: a
		// calculator maximum of 5 gives 5*2+2 = 12.
		maxDemerit = calc.getMaxDemerit()*2+2;
		
		
		// Copied in TreeSet iteration order. generatePairs leaves its inner loop at the first gap
		// above 5, which relies on this order being by ascending start.
		this.probes = new ArrayList(probes);
		
		crossDimerLimit = calc.getMaxDemerit();
		
		this.params = params;
		// The squared scaled DG must stay below 1, so a pair is rejected once the magnitude of the
		// lower DG reaches getMulMaxDG()/0.999. Example: getMulMaxDG() of 10 gives 0.0999, and a
		// DG of -5 scores 0.2495.
		dgScale = 0.999f/this.params.getMulMaxDG();
		
		// Accepts a Tm difference below 2/0.999, about 2.002. Example: a difference of 1.5 gives
		// ptm 0.749 and tmsq about 0.561.
		tmScale = 0.9990f/2;
		
		minLength = this.params.getMinLength();
		
		subStringOffset = calc.getSubStringOffset();
		
		decimalFormat = new DecimalFormat("###0.#;-##0.#");
		
		bundle = new FRETProbeBundle();

	}

	/**
	 * Constructor for single base extension probes and SNP analysis
	 * 
	 * @param probes - list of TProbes
	 * @param snpProbes - list of SNP TProbes
	 * @param internalProbes - internal TProbes, one for each SNP probe
	 * @param conditions
	 * @param params - FRETProbes parameters
	 * @param optParams
	 * @param calc - object for DG calculations
	 * @param bundle - resource bundle
	 */
	public FRETProbeGroupBuilder(List probes, List snpProbes,
			List internalProbes, ReactionConditions conditions,
			FRETProbeParameters params, FRETOptPrimerParameters optParams,
			FRETProbeSearch calc, AbstractRBundle bundle) {
		
		this(probes, snpProbes, internalProbes, conditions, params, optParams, calc);
		this.bundle = bundle;

	}
	
	/**
	 * Constructor for single base extension probes and SNP analysis
	 * 
	 * @param probes - list of TProbes
	 * @param snpProbes - list of SNP TProbes
	 * @param internalProbes - internal TProbes, one for each SNP probe
	 * @param conditions
	 * @param params
	 * @param optParams
	 * @param calc - object for DG calculations
	 */
	public FRETProbeGroupBuilder(List probes, List snpProbes,
			List internalProbes, ReactionConditions conditions,
			FRETProbeParameters params, FRETOptPrimerParameters optParams,
			FRETProbeSearch calc) {
		
		this.calc = calc;
		// The caller's list itself is kept, not a copy.
		this.probes = probes;
		this.snpProbes = snpProbes;
		this.internalProbes = internalProbes;
		
		// Equals 3*max+1; SNP pair demerits also include the internal probe's demerit. Example: a
		// maximum of 5 gives 16.
		maxDemerit = calc.getMaxDemerit()*3-1+2;
		
		crossDimerLimit = calc.getMaxDemerit();
				
		this.params = params;
		dgScale = 0.999f/this.params.getMulMaxDG(); 
		
		// A Tm difference equal to the SNP upper limit gives tmsq of 0.998, just under 1. Example:
		// a limit of 10 and a difference of 5 give 0.2495.
		tmScale = 0.999f/this.params.getFRETProbeTm_MaxLim_SNP();
		
		minLength = this.params.getMinLength();
		
		subStringOffset = calc.getSubStringOffset();
		
		decimalFormat = new DecimalFormat("###0.#;-##0.#");
		
		bundle = new FRETProbeBundle(); // default

	}

	
	/***
	 * Generate probe pairs from the probe list. For each probe, the best
	 * pairs (up to maxPairs) with a gap of 1 to 5 bases are added to the results.
	 */
	public void generatePairs(){
		
		int maxGap = 6;
		int minGap = 0;
		
		TProbe probe = null;
		TProbe otherProbe = probe;
		
		Iterator itr = this.probes.iterator();
		boolean clamp=false;
		int gap=0;
		
		int size = probes.size();
		// Each probe is paired only with probes after it, so each unordered pair is tried once and
		// the last probe needs no outer pass.
		for (int ith = 0; ith < size-1; ith++) {
			currentPairs = new ArrayList();
			probe = (TProbe)probes.get(ith);
			
			for (int jth = ith+1; jth < size; jth++) {

				otherProbe = (TProbe)probes.get(jth);
				
				// Probes with the same start cannot form a pair. They are skipped without counting
				// as a position rejection.
				if (probe.iB == otherProbe.iB)
					continue;
				
				// Stored lengths exclude minLength, so a probe ends at iB+iL+minLength. Example:
				// iB 100, iL 5 and minLength 20 end at 125, and a partner starting at 128 has a
				// gap of 3.
				gap = otherProbe.iB - (probe.iB + probe.iL + minLength);
				
				// With probes ordered by start, no later partner can have a gap of 5 or less.
				if (gap > 5)
					break;
				
				// Accepts gaps 1 to 5. Touching or overlapping probes, with a gap of 0 or below,
				// count as position rejections.
				if (gap > minGap && gap < maxGap) {
									
					/**
					 * Avoid G bases at probe ends
					 */
					clamp = false;
					if (params.isAvoidGBase()) {
						clamp = hasAvoidedBase(probe, otherProbe);
						
						if (clamp)
							avoidGRejected++;
					}
					
					if (clamp == false) {

						// newPair is the scratch pair, so it must reach addPair before the next
						// makePair call overwrites it.
						TProbePair newPair = makePair(probe, otherProbe);

						if (newPair.itsDemerit != INVALID_DEMERIT) {
							addPair(newPair);
						}

					}
				} else 
					this.positionRejected++;

			}
			// sort list on demerit
			results.addAll(currentPairs);
			// results grows across probes, each adding at most maxPairs. Sorting after every probe
			// keeps it ordered by demerit, and Collections.sort keeps ties in their existing
			// order.
			Collections.sort(results, new DemeritPairComparator());
		}


	}
	
	
	/**
	 * Generate probe pairs between the SNP probes and the probe list,
	 * scoring each pair together with the matching internal probe.
	 * The gap between the probes must be 1 to 5 bases.
	 */
	public void generatePairsWithSnp() {
		
		/**
		 * SNP mode - different variables and execution branch for SNP diagnostic options
		 * 
		 */
		snpMode = true;
		// Must run before the SNP build methods, which read snpMode, snpBase, altSnpBase and
		// snpPosition set here.
		snpPosition = calc.getSNPPosition();
		// Converts the 1-based position to an index into the substring. Example: position 150 with
		// offset 100 gives index 49.
		snpIndex = snpPosition - 1 - subStringOffset; // index into sequence
		float targetTm = params.getIdealTm()+params.getTmTolerance(); // upper limit 
				
		// Read before any setSNPBase call made in this method.
		snpBase = calc.getNumericSeq()[snpIndex];
		altSnpBase = calc.snpBaseCode();
		
		int maxGap = 6;
		int minGap = 0;
		
		boolean clamp = false;
		
		TProbe probe= null;
		TProbe otherProbe = probe;
		
		
		Iterator itr = this.probes.iterator();
		boolean ordered = false;
		int gap=0;
		
		// Every SNP probe is tried against every listed probe, with no early break, since the
		// partner may lie on either side.
		for (int ith = 0; ith < snpProbes.size(); ith++) {
			currentPairs = new ArrayList();
			
			probe = (TProbe)snpProbes.get(ith);

			for (int jth = 0; jth < probes.size(); jth++) {
				
				otherProbe = (TProbe)probes.get(jth);
				
				// ordered is true when the partner lies before the SNP probe. The gap is then
				// measured from the partner's end to the SNP probe's start.
				if (probe.iB > otherProbe.iB) {
					ordered = true;
					gap = probe.iB - (otherProbe.iB+otherProbe.iL+minLength);
				} else {
					ordered = false;
					gap = otherProbe.iB - (probe.iB+probe.iL+minLength);
				}

				if (gap > minGap && gap < maxGap) {
					
					// filter on probe Tm against the target Tm

					if (otherProbe.itsTm > targetTm || probe.itsTm > (targetTm-params.getFRETProbeTm_MaxLim_SNP())) {
						// Reached when the partner is above the upper target Tm, or the SNP probe
						// is above that target less the SNP upper Tm limit.
						tmRejected++;
						continue;
					}
					clamp = false;
					if (params.isAvoidGBase()) {
						clamp = hasAvoidedBaseOrdered(probe, otherProbe, ordered);
						if (clamp)
							avoidGRejected++;
					}
					
					if (clamp)
						continue;
					
					// internalProbes is indexed in parallel with snpProbes. Both lists must share
					// their order, and internalProbes must have at least as many entries.
					TProbePair newPair = makeSnpPair(probe, otherProbe,
							(TProbe) internalProbes.get(ith), ordered);
					
					if (newPair.itsDemerit != INVALID_DEMERIT) {
						addPair(newPair);
					}
				} else
					this.positionRejected++;

			}
			
			// sort list on demerit
			results.addAll(currentPairs);
			Collections.sort(results, new DemeritPairComparator());
			
		}
		
	}
	
	
	/**
	 * Walk through the given list.
	 * @param scanList
	 * @param probels
	 */
	public void scanList(String scanList, List probels) {
		
		Iterator itr = probels.iterator();
		while (itr.hasNext()) {
			itr.next();
		}
		
		
	}

	/**
	 * Cull redundant probe pairs from existing list when adding probe pairs batches.
	 * 
	 * NOTE: New pairs may have lower demerit.
	 * 
	 * @param curList - the current filtered list of redundant free probe pairs
	 * @param newList - the new list of pairs from new batch of probe pairs
	 * @param culllength - the number of entries at the end of curList to check for redundancy
	 * @return number of new batch pairs not redundant with existing list 
	 */
	public int mergePairs(List curList, List newList, int culllength) {
		
		// With no cull window the whole batch is appended and its size returned.
		if (culllength == 0) {
			curList.addAll(newList);
			return newList.size();
		}
		
		TProbePair cp,np;
		
		Iterator itr = newList.iterator();
		
		// Only the last culllength entries of curList are checked. culllength must not exceed
		// curList.size(), or start goes negative and get throws.
		int
			start = curList.size()-culllength,
			end = curList.size(),
			newAdd = 0;
		
		List candidatesList = new ArrayList();
		
		while (itr.hasNext()) {
			np = (TProbePair)itr.next();
			
			boolean existMatch = false;
			// check for match to an existing pair
			
			for (int ith=start; ith<end; ith++ ) {
				cp = (TProbePair)curList.get(ith);
				
				// The first redundant match decides. A new pair with lower demerit overwrites the
				// existing entry in place, so curList keeps its length and order.
				if (np.isRedundant(cp)) {
					existMatch = true;
					if (np.itsDemerit < cp.itsDemerit) {
						cp.set(np);
						// have new low value for existing pair
					}
					break;
				}
			}
			
			// Unmatched pairs are held back and appended after the loop. Pairs of the same batch
			// are therefore never compared with each other, and duplicates within newList are all
			// added.
			if (!existMatch) {
				candidatesList.add(np);
			}
		}
		newAdd = candidatesList.size();
		curList.addAll(candidatesList);
	
		return newAdd;
	}
	
	
	
	
	/**
	 * Form a probe pair and calculate its demerit from the Tm difference
	 * and the cross dimer DG.
	 * 
	 * The shared scratch pair is reused to save on construction costs.
	 * 
	 * @param p0
	 * @param p1
	 * @return the scratch pair, with INVALID_DEMERIT if a filter fails
	 */
	private TProbePair makePair(TProbe p0, TProbe p1) {
		
		// The scratch pair is marked rejected first, so every early return hands back
		// INVALID_DEMERIT.
		scratchPair.itsDemerit = INVALID_DEMERIT;

		float tmDiff = Math.abs(p0.itsTm - p1.itsTm);
		float ptm = tmScale*tmDiff;
		float tmsq = ptm*ptm;
		
		// Written as !(x < 1) so that NaN is rejected too.
		if (!(tmsq < 1)) {
			tmRejected++;
			return scratchPair;
		}

		// CALC DIMER DG VALUES
		float dgs[] = calc.calcCrossDimerDgSS(p0.iB-subStringOffset, p0.iL + minLength,
												p1.iB-subStringOffset, p1.iL + minLength);
		
		// scale 0 to 1
		float mdgs = dgScale*Math.min(dgs[0], dgs[1]);
		// Squaring makes the sign of the DG irrelevant; only its size against the scale counts.
		float dgsq = mdgs*mdgs;
		
		if (!(dgsq < 1)) {
			crossDimerRejected++;
			return scratchPair;
		}
		
		// Example: probe demerits 1.2 and 0.8 with tmsq 0.561 and dgsq 0.2495 give 2.8105.
		float demerit = p0.itsDemerit + p1.itsDemerit+tmsq+dgsq;
				
		scratchPair.set(p0, p1, demerit);

		return scratchPair;
	}
	
	
	/**
	 * Form a SNP probe pair and calculate its demerit from the Tm penalty,
	 * the dimer penalty and the demerits of both probes and the internal probe.
	 * 
	 * @param p0 - SNP probe
	 * @param p1 - other probe
	 * @param in - internal probe for the SNP probe
	 * @param ordered - true if p1 lies before p0
	 * @return the scratch pair, with INVALID_DEMERIT if a filter fails
	 */
	private TProbePair makeSnpPair(TProbe p0, TProbe p1, TProbe in,
			boolean ordered) {
		float demerit;
		float tmsq = 0, dgsq = 0;
		
		scratchPair.itsDemerit = INVALID_DEMERIT;
		
			tmsq = tmPenalty(p0, p1, in);
			
			if (!(tmsq < 1)) {
				tmRejected++;
				return scratchPair;
			}
			
			dgsq = snpDimerPenalty(p0, p1, in);

			if (!(dgsq < 1)) {
				crossDimerRejected++;
				return scratchPair;
			}
			
			
			// The internal probe's demerit is added as well as those of both pair members.
			float demerit1 = p0.itsDemerit + in.itsDemerit+p1.itsDemerit;
			demerit = demerit1+tmsq+dgsq;
			
			scratchPair.set(p0, p1, demerit);
			
		return scratchPair;
	}
	
	/**
	 * Calculate penalty for SNP pair Tm difference.
	 * 
	 * @param p0
	 * @param p1
	 * @param in
	 * @return squared scaled Tm difference, or INVALID_DEMERIT if out of the SNP limits
	 */
	private float tmPenalty(TProbe p0, TProbe p1, TProbe in) {
		
		float tmdiff, ptm;
		float tmsq = 0;
		
		// Signed difference of the partner Tm minus the SNP probe Tm. It must lie between the SNP
		// lower and upper limits, both inclusive.
		tmdiff = (p1.itsTm - p0.itsTm);
		
		// Returning INVALID_DEMERIT (99.9) makes the caller's below-1 test reject the pair.
		if (!(tmdiff >= params.getFRETProbeTm_MinLim_SNP() && tmdiff <= params.getFRETProbeTm_MaxLim_SNP()))
			return INVALID_DEMERIT;
		
		ptm = tmScale*tmdiff;
		tmsq = ptm*ptm;
		
		return tmsq;
	}
	

	/**
	 * Calculates the dimer penalty of a SNP pair:
	 * 
	 * 1) Cross dimer of the pair with the SNP base set.
	 * 
	 * 2) Cross dimer of the internal probe and p1 with the alternate SNP base set.
	 * 
	 * @param p0
	 * @param p1
	 * @param in
	 * @return average of both squared scaled DGs, or INVALID_DEMERIT if either fails
	 */
	private float snpDimerPenalty(TProbe p0, TProbe p1, TProbe in) {
		
		// CALC DIMER DG VALUES
		calc.setSNPBase(snpIndex, snpBase);
		// calc holds the SNP base as state, so setSNPBase must precede this calculation. The first
		// dimer uses the sequence with the SNP base set.
		float[] dgs = calc.calcCrossDimerDgSS(p0.iB-subStringOffset, p0.iL + minLength,
				p1.iB-subStringOffset, p1.iL + minLength);
		
		// scale 0 to 1
		float mdgs = Math.min(dgs[0], dgs[1]);
		float pdgs = dgScale*mdgs;
		
		float dgsq = pdgs*pdgs;

		if (!(dgsq < 1))
			return INVALID_DEMERIT;
		
		// The second dimer pairs the internal probe with p1 under the alternate base. The
		// calculator still holds the alternate base on return, so each calculation here sets the
		// base it needs first.
		calc.setSNPBase(snpIndex, altSnpBase);
		dgs = calc.calcCrossDimerDgSS(in.iB-subStringOffset, in.iL + minLength,
				p1.iB-subStringOffset, p1.iL + minLength);
		
		// scale 0 to 1
		float mdgiS = Math.min(dgs[0], dgs[1]);
		float pdgiS = dgScale*mdgiS;
		float dgsqInt = pdgiS*pdgiS;
		
		if (!(dgsqInt < 1)) 
		    return INVALID_DEMERIT;	
		
		// Example: penalties 0.3 and 0.5 average to 0.4, which is added to the demerit once.
		return (dgsq + dgsqInt)/2;
	}


	/**
	 * Add pair to the current list, keeping the maxPairs pairs of lowest demerit.
	 * 
	 * @param newPair
	 */
	private void addPair(TProbePair newPair) {
		
		boolean doInsert = false; 

		// Below the limit a copy is stored, because newPair is the scratch object that the next
		// make call overwrites.
		if (currentPairs.size() < maxPairs ) {
			
			currentPairs.add(new TProbePair(newPair));
			
			// sort at limit
			if (currentPairs.size() == maxPairs )
				Collections.sort(currentPairs, new DemeritPairComparator());
			
			return;

		} 

		// insert in place 
		int i = -1;
		TProbePair curGroup;
		// The list is sorted here, so the first entry with a higher demerit is the insertion
		// point. On equal demerits the existing pair stays ahead.
		Iterator itr = currentPairs.iterator();

		while (itr.hasNext()) {
			curGroup = (TProbePair)itr.next();
			
			i++;
			
			if (newPair.itsDemerit < curGroup.itsDemerit) {
				doInsert = true;
				break;
			}

		}
		
		// A pair no better than the worst kept one is dropped, and the scratch object stays in
		// use.
		if (doInsert) {
			// newPair is the scratch object and is stored without copying. The list now holds
			// maxPairs+1 entries, so the last one is removed and reused as scratch, reset to
			// INVALID_DEMERIT.
			currentPairs.add(i, newPair);
			// the dropped last pair becomes the new scratch pair
			scratchPair = (TProbePair)currentPairs.remove(maxPairs);
			scratchPair.setDemerit(INVALID_DEMERIT);
		}
		

	}


	/**
	 * Reject if the avoided base lies at the junction of the two probes.
	 * 
	 * @param probe1
	 * @param probe2
	 * @return true if rejected
	 */
	private boolean hasAvoidedBase(TProbe probe1, TProbe probe2) {
		
		boolean rejected =false;
		
		// Tests the last base of the first probe and the first base of the second, the two bases
		// either side of the gap. The base code tested depends on isOutputSenseProbe.
		int seq[] = calc.getNumericSeq();
		
		if (params.isOutputSenseProbe()) {
		
			rejected = ! ((seq[probe1.iB+probe1.iL+minLength-1-subStringOffset] != 3) &&
				  		  (seq[probe2.iB-subStringOffset] != 3));
		} else {
			rejected = ! ((seq[probe1.iB+probe1.iL+minLength-1-subStringOffset] != 2) &&
		  		  (seq[probe2.iB-subStringOffset] != 2));
		}
		

		return rejected;
	}

	/**
	 * Reject if the avoided base lies at the junction of the two probes.
	 * 
	 * @param probe1
	 * @param probe2
	 * @param ordered
	 * @return true if rejected
	 */
	private boolean hasAvoidedBaseOrdered(TProbe probe1, TProbe probe2, boolean ordered) {
		
		boolean rejected =false;
		int seq[] = calc.getNumericSeq();
		
		// Same junction test as hasAvoidedBase, with the probe roles swapped when the partner
		// comes first.
		if (ordered) {
			// probe2 is prior, probe1 follows on
			if (params.isOutputSenseProbe()) {
			
				rejected = ! ((seq[probe2.iB+probe2.iL+minLength-1-subStringOffset] != 3) &&
					  		  (seq[probe1.iB-subStringOffset] != 3));
			} else {
				rejected = ! ((seq[probe2.iB+probe2.iL+minLength-1-subStringOffset] != 2) &&
			  		  (seq[probe1.iB-subStringOffset] != 2));
			}
		} else {
			// probe1 is prior, probe2 follows on
			if (params.isOutputSenseProbe()) {
				
				rejected = ! ((seq[probe1.iB+probe1.iL+minLength-1-subStringOffset] != 3) &&
					  		  (seq[probe2.iB-subStringOffset] != 3));
			} else {
				rejected = ! ((seq[probe1.iB+probe1.iL+minLength-1-subStringOffset] != 2) &&
			  		  (seq[probe2.iB-subStringOffset] != 2));
			}
		}

		return rejected;
	}



	
	/**
	 * Remove redundant pairs of higher demerit from the current list,
	 * then add the new pair.
	 * 
	 * @param insertGroup
	 */
	private void replaceRedundant(TProbePair insertGroup) {
		
		TreeSet rejects = new TreeSet();
		
		TProbePair curGroup;
		int i=0;

		while (i<currentPairs.size()) {
			
			
			curGroup = (TProbePair)currentPairs.get(i);
			
			if (curGroup.isRedundant(insertGroup)) {
				if (curGroup.itsDemerit > insertGroup.itsDemerit)
					rejects.add(curGroup);
			} 
			i++;
		}
		
		// Redundant pairs with lower or equal demerit stay, and the new pair is added either way.
		currentPairs.removeAll(rejects);
		
		currentPairs.add(insertGroup);
	}
	
	/**
	 * Finish procedures
	 * Release object references
	 * 
	 * @return
	 */
	public List finishResults() {
		
		// Afterwards calc, probes, currentPairs and snpProbes are null. Further generate or build
		// calls need new lists and setCalc first; internalProbes is kept.
		release();
		
		return results;
	}


	/**
	 * Return current list of pairs.
	 *
	 * NOTE: not released 
	 * @return
	 */
	public List getResults() {
		return results;
	}


	/**
	 * Remove references to allocated objects.
	 */
	private void release() {
		
		probes = null;
		currentPairs = null;
		calc = null;
		snpProbes = null;
		
	}


	public float getMaxDemerit() {
		
		return maxDemerit ;
	}


	/**
	 * Build report of rejections for user, in the order:
	 * 1) Cross dimers
	 * 2) Tm difference
	 * 3) Gap
	 * 4) Avoid G base
	 * 
	 * @return
	 */
	public String getRejectionReport() {
		
		StringBuffer report;
		
		// The total leaves out avoidGRejected, so with only avoid-G rejections the report is
		// empty. A positive total means one of the first three counters appends, so the trailing
		// ", " replaced below always exists.
		int total = crossDimerRejected+tmRejected+positionRejected;
				
		if (total > 0) {
			
			report = new StringBuffer(bundle.getValue("NO_PROBE_GROUP_FOUND")+
					total+" rejected ("); 
			
			if (crossDimerRejected > 0)
				report.append("Cross Dimer "+crossDimerRejected+", ");
			
			if (tmRejected > 0)
				report.append("Tm "+tmRejected+", ");
			
			if (positionRejected > 0)
				report.append("Position "+positionRejected+", ");
			
			if (avoidGRejected > 0)
				report.append("Avoid G base "+avoidGRejected+", ");
			
			// remove comma
			report.replace(report.length()-2, report.length(), ")");
			
			return report.toString();
		}
		
		
		return "";
	}


	/**
	 * @param fretCalculator the fretCalculator to set
	 */
	public void setCalc(FRETProbeSearch fretCalculator) {
		this.calc = fretCalculator;
	}

	/**
	 * Build FRETProbeGroups from probe pairs and their primer numbers.
	 * 
	 * Note: requires pPairs and pairPrimers_selected in the same order.
	 * 
	 * @param pPairs - probe pairs (TProbePairs)
	 * @param pairPrimers_selected - the primer numbers for each pair; the first is selected
	 * @param startPos - sequence start offset
	 * @param isSnpProbe - true for buildGroupsSnp, false for buildGroupsReverse
	 * @param seqNo - the number of the current user sequence
	 * @return
	 */
	public List buildGroups(List pPairs, List pairPrimers_selected, int startPos, boolean isSnpProbe, int seqNo) {
		
		fretProbes = new ArrayList();
		List fretPairs;
		
		// pPairs must not be empty, because the first returned group is marked checked.
		// pairPrimers_selected must be index-aligned with pPairs, and each entry must be a
		// non-empty list.
		if (isSnpProbe) {
			fretPairs = buildGroupsSnp(pPairs, pairPrimers_selected, startPos, seqNo);
		} else {
			fretPairs = buildGroupsReverse(pPairs, pairPrimers_selected, startPos, seqNo);
		}
		
		// mark as current
		((FRETProbeGroup)fretPairs.get(0)).setChecked(IAppParameters.CHECKED);

		return fretPairs;
	}
		
	



	public List getFretProbes() {
		return fretProbes;
	}



	/**
	 * Generate list of FRETProbeGroups from the processed list of TProbePairs.
	 * 
	 * <p>mode = -1 : type 0 and type 1 groups
	 * <br>mode = 0 : type 0 groups
	 * <br>mode = 1 : type 1 groups
	 * 
	 * @param offset
	 * @param seqNo
	 * @param mode
	 * @return
	 */
	public List buildGroupsByMode(int offset, int seqNo, int mode) {
		
		List groups = new ArrayList();
		
		fretProbes = new ArrayList();
		
		// Modes other than -1, 0 and 1 return an empty list and leave fretProbes empty. Every mode
		// needs results to be non-empty, since groups.get(0) is marked checked.
		if (mode == -1) {

			Collections.sort(results, new DemeritPairComparator());
			
			groups = buildGroupsForward(offset, seqNo);
			
			// type 1 groups, their probes collected in a separate list
			ArrayList onEndGroups = new ArrayList();

			// Type 1 probe numbers continue after the probes already in fretProbes, and group
			// numbers continue after the type 0 group count.
			groups.addAll(buildGroupsType1(onEndGroups, offset, seqNo, groups.size()) );
			
			// Appended only after both builds, so the numbers given in buildGroupsType1 match
			// positions in fretProbes.
			fretProbes.addAll(onEndGroups);
			
			// Sorting after the merge interleaves both types by demerit, so the checked group has
			// the lowest demerit of either type.
			Collections.sort(groups, new DemeritGroupComparator());

			// mark as current
			((FRETProbeGroup)groups.get(0)).setChecked(IAppParameters.CHECKED);

			
		}
		if (mode == 0) {

			Collections.sort(results, new DemeritPairComparator());
			
			groups = buildGroupsForward(offset, seqNo);

			Collections.sort(groups, new DemeritGroupComparator());

			// mark as current
			((FRETProbeGroup)groups.get(0)).setChecked(IAppParameters.CHECKED);

			
		}

		if (mode == 1) {

			Collections.sort(results, new DemeritPairComparator());

			ArrayList onEndGroups = new ArrayList();
			
			groups = buildGroupsType1(onEndGroups, offset, seqNo, 0);
			
			fretProbes.addAll(onEndGroups);

			Collections.sort(groups, new DemeritGroupComparator());

			// mark as current
			((FRETProbeGroup)groups.get(0)).setChecked(IAppParameters.CHECKED);
			
		}
		
		return groups;
	}
		
	
	/**
	 * Build type 0 groups from the results, using forward fill for both probes.
	 * 
	 * @param startPos
	 * @param seqNo
	 * @return
	 */
	private List buildGroupsForward(int startPos, int seqNo) {
		
		List gList = new ArrayList();
		
		Integer[] elements;

		TProbePair pair;
		int type = 0;
		
		for (int ith = 0; ith < results.size(); ith++) {
			elements = new Integer[2];

			pair = (TProbePair)results.get(ith);
			FRETProbeGroup group = new FRETProbeGroup();
			group.setSeqNo(seqNo);
			group.setDemerit(pair.itsDemerit);
			
			group.setType(type);
			/**
			 * probe type: 	 
			 * 1: reverse
			 * 2: forward
			 */ 
			FRETProbe probe = null;
			
			// The lookup key is the 1-based start, iB+1 plus startPos, and the full length. The
			// type keeps forward and reverse probes at the same place apart.
			int no = findProbeByType(pair.iB1+1+startPos, pair.iL1+minLength, 2); 			
			
			if (no == -1) {
				// create new
				probe = new FRETProbe();
				
				// Probe numbers are 1-based positions in fretProbes. The reuse branch reads
				// fretProbes.get(no-1), so probes may only be appended.
				probe.setProbeNo((fretProbes.size()+1));

				TProbe p = new TProbe(pair.iB1, pair.iL1, pair.itsDm1, pair.itsTm1);
				
				calc.fillForwardProbe(probe, p, startPos, crossDimerLimit);
				
				elements[0] = new Integer(probe.getProbeNo());

				fretProbes.add(probe);
				
				probe.setProbeType(2); 
				
			} else 	{
				
				elements[0] = new Integer(no);
				probe = (FRETProbe) fretProbes.get(no-1);
				
			}
			
			FRETProbe probe1 = null;

			no = findProbeByType(pair.iB0+1+startPos, pair.iL0+minLength, 1); 			

			if (no == -1) {
				// create new
				probe1 = new FRETProbe();
				
				probe1.setProbeNo((fretProbes.size()+1));

				TProbe p = new TProbe(pair.iB0, pair.iL0, pair.itsDm0, pair.itsTm0);
				
				calc.fillForwardProbe(probe1, p, startPos, crossDimerLimit);
				
				elements[1] = new Integer(probe1.getProbeNo());

				probe1.setProbeType(1); 
				
				fretProbes.add(probe1);
				

			} else 	{
				
				elements[1] = new Integer(no);
				probe1 = (FRETProbe) fretProbes.get(no-1);
				
			}

			try {
	       
		        BondsDGInfo ib = calc.calcCDimersAndBonds(new StringBuffer(probe.getBases()), 
	                    			 new StringBuffer(probe1.getBases())); 
	            
		        group.setCDBonds3End(ib.itsBondValue3End);
		        group.setCDBondsInternal(ib.itsBondValueInternal);
		        // Formatting then parsing rounds to one decimal place. Example: -3.46 becomes
		        // -3.5.
		        group.setCDDg3End(decimalFormat.parse(decimalFormat.format(ib.itsDgValue3End)).floatValue());
		        group.setCDDgInernal(decimalFormat.parse(decimalFormat.format(ib.itsDgValueInternal)).floatValue());
	            
		        // rating as percentage of the maximum demerit
		        float f = (float)(100*(1.0-Math.sqrt(
		        		pair.itsDemerit/maxDemerit)));
		        
				// Example: demerit 3 with maxDemerit 12 gives 100*(1-sqrt(0.25)) = 50.
				group.setRating(decimalFormat.parse(decimalFormat.format(f)).floatValue());

				group.setStatus(GeneralUtils.statusForPercent(group.getRating()));
		        
	        } catch (Exception ex) {
	            // On any failure the group is still added, with whatever fields were set before
	            // it.
	            ex.printStackTrace();
	        }
			
			List probeNumsList = new ArrayList();
		    
		    for (int ith1 = 0; ith1 < elements.length; ith1++) {
				
		        probeNumsList.add(elements[ith1]);
	            
	        }
		    
	        group.setProbeNumsList(probeNumsList);
			gList.add(group);

		}
		
		

		return gList;
	}

	/**
	 * Builds type 0 groups from the given pairs with forward fill, adding a heterozygous probe per
	 * group in SNP mode.
	 */
	private List buildGroupsSnp(List pPairs, List pairPrimers_selected, int startPos, int seqNo) {
		
		StringBuffer origSb = new StringBuffer();
		char origSnpBase = ' ';
		char hetSnpBase = ' ';

		if (snpMode) {
			origSb = new StringBuffer(calc.getOrigSeq());
			origSnpBase = GeneralUtils.codeToBase(snpBase);
			hetSnpBase = GeneralUtils.codeToBase(altSnpBase);
		}
		
		List gList = new ArrayList();
		
		Integer[] elements;
		TProbePair pair;

		TProbe p;
		
		for (int ith = 0; ith < pPairs.size(); ith++) {
			
			if (snpMode) {
				// SNP groups list three probe numbers: [0] the probe from iB0 (type 3), [1] its
				// heterozygous copy (type 4) and [2] the probe from iB1 (type 5). Otherwise [0] is
				// type 2 and [1] type 1.
				elements = new Integer[3];
			} else {
				elements = new Integer[2];
			}
			
			pair = (TProbePair)pPairs.get(ith);
			FRETProbeGroup group = new FRETProbeGroup();
			group.setNumber(ith);
			group.setSeqNo(seqNo);
			group.setDemerit(pair.itsDemerit);
			group.setPPairNumsList((List) pairPrimers_selected.get(ith));
			// select the first primer of the list
			group.setSelectedPrimerNo(Integer.parseInt(
					((List) pairPrimers_selected.get(ith)).get(0).toString()));
			group.setType(0);
			
			// forward probe
			FRETProbe probe = null;
			
			// findProbe ignores the type, so any earlier probe with the same start and length is
			// reused.
			int no = findProbe(pair.iB1+1+startPos, pair.iL1+minLength); 			
			
			if (no == -1) {
				// create new
				
				if (snpMode) {
					probe = new FRETProbe();

					probe.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB1, pair.iL1, pair.itsDm1, pair.itsTm1);
					
					// Type 5 probes are filled with a limit one lower than the others.
					calc.fillForwardProbe(probe, p, startPos, crossDimerLimit-1);
					
					elements[2] = new Integer(probe.getProbeNo());

					probe.setProbeType(5);
					
					fretProbes.add(probe);

				} else {
					
					probe = new FRETProbe();
					
					probe.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB1, pair.iL1, pair.itsDm1, pair.itsTm1);
					
					calc.fillForwardProbe(probe, p, startPos, crossDimerLimit);
				
					elements[0] = 	new Integer(probe.getProbeNo());
					
					fretProbes.add(probe);
					
					probe.setProbeType(2); 
				}
				
			} else 	{
				
				if (snpMode) {
					elements[2] = new Integer(no);
				} else {
					elements[0] = new Integer(no);
				}
				
				probe = (FRETProbe) fretProbes.get(no-1);
				
			}
			
			// reverse probe, plus heterozygous probe in SNP mode
			int no1 = 0; 			
			FRETProbe probe1 = null;
			FRETProbe altProbe1 = null;

			no1 = findProbe(pair.iB0+1+startPos, pair.iL0+minLength); 			

			if (no1 == -1) {
				// create new
				
				if (snpMode) {
				
					probe1 = new FRETProbe();
					
					probe1.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB0, pair.iL0, pair.itsDm0, pair.itsTm0);
					
					calc.fillForwardProbe(probe1, p, startPos, crossDimerLimit);
					
					elements[0] = new Integer(probe1.getProbeNo());

					probe1.setProbeType(3);
					
					// Added before the heterozygous probe is numbered, so the heterozygous probe
					// always gets the next number. The reuse branch below depends on that.
					fretProbes.add(probe1);
					
					// make HET probe
					origSb.setCharAt(this.snpPosition-1, hetSnpBase);
					
					// The changed sequence holds only for the next fill and is restored right
					// after it.
					calc.setOrigSeq(origSb.toString());
				
					altProbe1 = new FRETProbe();
					
					altProbe1.setProbeNo((fretProbes.size()+1));

					// Looks up the internal probe with the same start and length. If none matches,
					// a new empty TProbe is filled instead.
					TProbe altProbe = findInternalProbe(p.iB, p.iL);
					
					calc.fillForwardProbe(altProbe1, altProbe, startPos, crossDimerLimit);
					
					elements[1] = new Integer(altProbe1.getProbeNo());

					altProbe1.setProbeType(4);
					
					fretProbes.add(altProbe1);
					
					// snpPosition-1 indexes the original sequence, not the substring, so
					// subStringOffset is not subtracted here.
					origSb.setCharAt(this.snpPosition-1, origSnpBase);
					
					calc.setOrigSeq(origSb.toString());
					
				} else {
					
					probe1 = new FRETProbe();
					
					probe1.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB0, pair.iL0, pair.itsDm0, pair.itsTm0);
					
					calc.fillForwardProbe(probe1, p, startPos, crossDimerLimit);
					
					elements[1] = new Integer(probe1.getProbeNo());

					probe1.setProbeType(1);
					
					fretProbes.add(probe1);
					
				}
			} else {
				
				if (snpMode) {
					elements[0] = new Integer(no1);
					// The heterozygous probe was numbered right after probe1, so it sits at index
					// no1, with number no1+1.
					elements[1] = new Integer(no1+1);
					probe1 = (FRETProbe) fretProbes.get(no1-1);
					altProbe1 = (FRETProbe) fretProbes.get(no1);
				} else {
					elements[1] = new Integer(no1);
					probe1 = (FRETProbe) fretProbes.get(no1-1);
				}
				
			}
			
			try {
				
				if (snpMode) {
					
			        BondsDGInfo ib = calc.calcCDimersAndBonds(new StringBuffer(probe.getBases()), 
		                    			 new StringBuffer(probe1.getBases())); 
			        
			        BondsDGInfo ib1 = calc.calcCDimersAndBonds(new StringBuffer(altProbe1.getBases()), 
			       			 new StringBuffer(probe1.getBases())); 
			        
			        float dg3=0, dgInt=0;
			        int b3=0, bInt=0;
			        
			        // Keeps the lower 3' DG of the two dimers, with its bond count; ties take the
			        // heterozygous dimer. The 3' end and internal values are chosen separately, so
			        // they may come from different dimers.
			        if (ib.itsDgValue3End < ib1.itsDgValue3End) {
			        	dg3 = ib.itsDgValue3End;
			        	b3 = ib.itsBondValue3End;
			        } else {
			        	dg3 = ib1.itsDgValue3End;
			        	b3 = ib1.itsBondValue3End;
			        }

			        if (ib.itsDgValueInternal < ib1.itsDgValueInternal) {
			        	dgInt = ib.itsDgValueInternal;
			        	bInt = ib.itsBondValueInternal;
			        } else {
			        	dgInt = ib1.itsDgValueInternal;
			        	bInt = ib1.itsBondValueInternal;
			        }
			            
					float dg3end = decimalFormat.parse(decimalFormat.format(dg3)).floatValue();
					float dgint = decimalFormat.parse(decimalFormat.format(dgInt)).floatValue();

					// lowest of both
					group.setCDBonds3End(b3);
					group.setCDBondsInternal(bInt);
					group.setCDDg3End(dg3end);
					group.setCDDgInernal(dgint);
				} else {
					
					BondsDGInfo ib = calc.calcCDimersAndBonds(new StringBuffer(probe.getBases()), 
		                    			 new StringBuffer(probe1.getBases())); 
		            
					group.setCDBonds3End(ib.itsBondValue3End);
					group.setCDBondsInternal(ib.itsBondValueInternal);
					group.setCDDg3End(decimalFormat.parse(decimalFormat.format(ib.itsDgValue3End)).floatValue());
					group.setCDDgInernal(decimalFormat.parse(decimalFormat.format(ib.itsDgValueInternal)).floatValue());

				}
		        // rating as percentage of the maximum demerit
		        float f = (float)(100*(1.0-Math.sqrt(
		        		pair.itsDemerit/maxDemerit)));
		        
				group.setRating(decimalFormat.parse(decimalFormat.format(f)).floatValue());

				group.setStatus(GeneralUtils.statusForPercent(group.getRating()));
		        
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
			
			List probeNumsList = new ArrayList();
		    
		    for (int ith1 = 0; ith1 < elements.length; ith1++) {
				
		        probeNumsList.add(elements[ith1]);
	            
	        }
		    
	        group.setProbeNumsList(probeNumsList);
			gList.add(group);
		}
		
	
		
		return gList;
	}

	/**
	 * Builds type 1 groups from the given pairs with reverse fill, adding a heterozygous probe per
	 * group in SNP mode.
	 */
	private List buildGroupsReverse(List pPairs, List pairPrimers_selected, int startPos, int seqNo) {
		
		StringBuffer origSb = new StringBuffer();
		char origSnpBase = ' ';
		char hetSnpBase = ' ';

		if (snpMode) {
			origSb = new StringBuffer(calc.getOrigSeq());
			origSnpBase = GeneralUtils.codeToBase(snpBase);
			hetSnpBase = GeneralUtils.codeToBase(altSnpBase);
		}
		
		List gList = new ArrayList();
		
		Integer[] elements;
		TProbePair pair;
		TProbe p;
		
		for (int ith = 0; ith < pPairs.size(); ith++) {
			
			if (snpMode) {
				elements = new Integer[3];
			} else {
				elements = new Integer[2];
			}
			
			pair = (TProbePair)pPairs.get(ith);
			FRETProbeGroup group = new FRETProbeGroup();
			group.setNumber(ith);
			group.setSeqNo(seqNo);
			group.setDemerit(pair.itsDemerit);
			group.setPPairNumsList((List) pairPrimers_selected.get(ith));
			// select the first primer of the list
			group.setSelectedPrimerNo(Integer.parseInt(
					((List) pairPrimers_selected.get(ith)).get(0).toString()));
			group.setType(1);
			
			// first probe of the pair, plus heterozygous probe in SNP mode
			FRETProbe probe = null;
			FRETProbe altProbe = null;
			
			// Reverse probes are keyed by iB+iL+minLength plus startPos, not by the 1-based start
			// used for forward probes.
			int no = findProbe(pair.iB0+minLength+pair.iL0+startPos, pair.iL0+minLength); 			
			
			if (no == -1) {
				// create new
				
				if (snpMode) {
					probe = new FRETProbe();

					probe.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB0, pair.iL0, pair.itsDm0, pair.itsTm0);
					
					calc.fillReverseProbe(probe, p, startPos, crossDimerLimit);
					
					elements[0] = new Integer(probe.getProbeNo());

					probe.setProbeType(3);
					
					fretProbes.add(probe);

					// make HET probe
					origSb.setCharAt(this.snpPosition-1, hetSnpBase);
					
					calc.setOrigSeq(origSb.toString());
				
					altProbe = new FRETProbe();
					
					altProbe.setProbeNo((fretProbes.size()+1));

					TProbe altProbe1 = findInternalProbe(p.iB, p.iL);
					
					calc.fillReverseProbe(altProbe, altProbe1, startPos, crossDimerLimit);
					
					elements[1] = new Integer(altProbe.getProbeNo());

					altProbe.setProbeType(4);
					
					fretProbes.add(altProbe);
					
					origSb.setCharAt(this.snpPosition-1, origSnpBase);
					
					calc.setOrigSeq(origSb.toString());
					
				} else {
					
					probe = new FRETProbe();
					
					probe.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB0, pair.iL0, pair.itsDm0, pair.itsTm0);
					
					calc.fillReverseProbe(probe, p, startPos, crossDimerLimit);
					
					elements[0] = 	new Integer(probe.getProbeNo());
					
					probe.setProbeType(2); 
					
					fretProbes.add(probe);

				}
				
			} else 	{
				
				if (snpMode) {
					elements[0] = new Integer(no);
					elements[1] = new Integer(no+1);
					probe = (FRETProbe) fretProbes.get(no-1);
					// The heterozygous probe was numbered right after its probe, so it sits at
					// index no.
					altProbe = (FRETProbe) fretProbes.get(no);
				} else {
					elements[0] = new Integer(no);
					probe = (FRETProbe) fretProbes.get(no-1);
				}
				
			}
			
			// second probe of the pair
			int no1 = 0; 			
			FRETProbe probe1 = null;

			no1 = findProbe(pair.iB1+minLength+pair.iL1+startPos, pair.iL1+minLength); 			

			if (no1 == -1) {
				// create new
				
				if (snpMode) {
				
					probe1 = new FRETProbe();
					
					probe1.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB1, pair.iL1, pair.itsDm1, pair.itsTm1);
					
					calc.fillReverseProbe(probe1, p, startPos, crossDimerLimit-1);
					
					elements[2] = new Integer(probe1.getProbeNo());

					probe1.setProbeType(5);
					
					fretProbes.add(probe1);
					
				} else {
					
					probe1 = new FRETProbe();
					
					probe1.setProbeNo((fretProbes.size()+1));

					p = new TProbe(pair.iB1, pair.iL1, pair.itsDm1, pair.itsTm1);
					
					calc.fillReverseProbe(probe1, p, startPos, crossDimerLimit);
					
					elements[1] = new Integer(probe1.getProbeNo());

					probe1.setProbeType(1);
					
					fretProbes.add(probe1);
					
				}
			} else {
				
				if (snpMode) {
					elements[2] = new Integer(no1);
				} else {
					elements[1] = new Integer(no1);
				}
				
				probe1 = (FRETProbe) fretProbes.get(no1-1);
				
			}
			
			try {
				
				if (snpMode) {
					
			        BondsDGInfo ib = calc.calcCDimersAndBonds(new StringBuffer(probe.getBases()), 
		                    			 new StringBuffer(probe1.getBases())); 
			        
			        BondsDGInfo ib1 = calc.calcCDimersAndBonds(new StringBuffer(altProbe.getBases()), 
			       			 new StringBuffer(probe1.getBases())); 
			        
			        float dg3=0, dgInt=0;
			        int b3=0, bInt=0;
			        
			        if (ib.itsDgValue3End < ib1.itsDgValue3End) {
			        	dg3 = ib.itsDgValue3End;
			        	b3 = ib.itsBondValue3End;
			        } else {
			        	dg3 = ib1.itsDgValue3End;
			        	b3 = ib1.itsBondValue3End;
			        }

			        if (ib.itsDgValueInternal < ib1.itsDgValueInternal) {
			        	dgInt = ib.itsDgValueInternal;
			        	bInt = ib.itsBondValueInternal;
			        } else {
			        	dgInt = ib1.itsDgValueInternal;
			        	bInt = ib1.itsBondValueInternal;
			        }
			            
					float dg3end = decimalFormat.parse(decimalFormat.format(dg3)).floatValue();
					float dgint = decimalFormat.parse(decimalFormat.format(dgInt)).floatValue();

					// lowest of both
					group.setCDBonds3End(b3);
					group.setCDBondsInternal(bInt);
					group.setCDDg3End(dg3end);
					group.setCDDgInernal(dgint);
					
				} else {
					
			        BondsDGInfo ib = calc.calcCDimersAndBonds(new StringBuffer(probe.getBases()), 
		                    			 new StringBuffer(probe1.getBases())); 
		            
					group.setCDBonds3End(ib.itsBondValue3End);
					group.setCDBondsInternal(ib.itsBondValueInternal);
					group.setCDDg3End(decimalFormat.parse(decimalFormat.format(ib.itsDgValue3End)).floatValue());
					group.setCDDgInernal(decimalFormat.parse(decimalFormat.format(ib.itsDgValueInternal)).floatValue());
				
				}
				
		        // rating as percentage of the maximum demerit
		        float f = (float)(100*(1.0-Math.sqrt(
		        		pair.itsDemerit/maxDemerit)));
		        
				group.setRating(decimalFormat.parse(decimalFormat.format(f)).floatValue());

				group.setStatus(GeneralUtils.statusForPercent(group.getRating()));
		        
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
			
			List probeNumsList = new ArrayList();
		    
		    for (int ith1 = 0; ith1 < elements.length; ith1++) {
				
		        probeNumsList.add(elements[ith1]);
	            
	        }
		    
	        group.setProbeNumsList(probeNumsList);
			gList.add(group);

			probe = null;
			probe1 = null;
		}
		
		

		return gList;

	}
	
	/**
	 * Build type 1 groups from the results, using reverse fill.
	 * New probes are added to the given list and numbered after fretProbes.
	 * 
	 * @param thisList - list receiving the new probes
	 * @param startPos
	 * @param seqNo
	 * @param offsetNum - offset for the group numbers
	 * @return
	 */
	private List buildGroupsType1(List thisList, int startPos, int seqNo, int offsetNum) {
		
		List gList = new ArrayList();

		List fList = thisList; 
		
		Integer[] elements;

		TProbePair pair;
		
		for (int ith = 0; ith < results.size(); ith++) {
			elements = new Integer[2];

			pair = (TProbePair)results.get(ith);
			FRETProbeGroup group = new FRETProbeGroup();
			// Group numbers start after offsetNum, which is the type 0 group count in mode -1.
			group.setNumber(ith+offsetNum);
			group.setSeqNo(seqNo);
			group.setDemerit(pair.itsDemerit);
			
			group.setType(1);
			/**
			 * probe type: 	 
			 * 1: reverse
			 * 2: forward
			 */ 
			FRETProbe probe = null;
			
			// Searches only the type 1 list, so type 1 groups never share probes with type 0
			// groups.
			int no = findProbeInList(pair.iB0+minLength+pair.iL0+startPos, pair.iL0+minLength, fList, 2); 			
			
			if (no == -1) {
				// create new
				probe = new FRETProbe();
				
				// Numbers continue after fretProbes. fretProbes must not change during this call,
				// because the reuse branch turns a number back into an index by subtracting
				// fretProbes.size()+1.
				int scopeSize = fList.size()+fretProbes.size();
				probe.setProbeNo((scopeSize+1));

				TProbe p = new TProbe(pair.iB0, pair.iL0, pair.itsDm0, pair.itsTm0);
				
				calc.fillReverseProbe(probe, p, startPos, crossDimerLimit);
				
				elements[0] = new Integer(probe.getProbeNo());
				
				probe.setProbeType(2);
				
				fList.add(probe);
				
			} else 	{
				
				elements[0] = new Integer(no);
				// Example: with 10 probes in fretProbes, number 13 maps to index 2 of fList.
				probe = (FRETProbe) fList.get(no-fretProbes.size()-1);
				
			}
			
			FRETProbe probe1 = null;

			no = findProbeInList(pair.iB1+minLength+pair.iL1+startPos, pair.iL1+minLength, fList, 1); 			

			if (no == -1) {
				// create new
				probe1 = new FRETProbe();
				int scopeSize = fList.size()+fretProbes.size();
				probe1.setProbeNo((scopeSize+1));

				TProbe p = new TProbe(pair.iB1, pair.iL1, pair.itsDm1, pair.itsTm1);
				
				calc.fillReverseProbe(probe1, p, startPos, crossDimerLimit);
				
				elements[1] = new Integer(probe1.getProbeNo());

				probe1.setProbeType(1);
				
				fList.add(probe1);
				

			} else 	{
				
				elements[1] = new Integer(no);
				probe1 = (FRETProbe) fList.get(no-fretProbes.size()-1); 
				
			}

			try {
	       
		        BondsDGInfo ib = calc.calcCDimersAndBonds(new StringBuffer(probe.getBases()), 
	                    			 new StringBuffer(probe1.getBases())); 
	            
		        group.setCDBonds3End(ib.itsBondValue3End);
		        group.setCDBondsInternal(ib.itsBondValueInternal);
		        group.setCDDg3End(decimalFormat.parse(decimalFormat.format(ib.itsDgValue3End)).floatValue());
		        group.setCDDgInernal(decimalFormat.parse(decimalFormat.format(ib.itsDgValueInternal)).floatValue());
	            
		        // rating as percentage of the maximum demerit
		        float f = (float)(100 * (1.0 - Math.sqrt(
		        		pair.itsDemerit/maxDemerit)));
		        
				group.setRating(decimalFormat.parse(decimalFormat.format(f)).floatValue());

				group.setStatus(GeneralUtils.statusForPercent(group.getRating()));
		        
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
			
			List probeNumsList = new ArrayList();
		    
		    for (int ith1 = 0; ith1 < elements.length; ith1++) {
				
		        probeNumsList.add(elements[ith1]);
	            
	        }
		    
	        group.setProbeNumsList(probeNumsList);
			gList.add(group);

		}
		
		

		return gList;
	}

	
	/**
	 * Find probe by start position and length.
	 * 
	 * @param startPos
	 * @param length
	 * @return probe number, or -1 if not found
	 */
	private int findProbe(int startPos, int length) {

		FRETProbe fretComp = null;
		
		if (fretProbes.isEmpty())
			return -1;
		
		for (int ith = 0; ith < fretProbes.size(); ith++) {

			fretComp = (FRETProbe)fretProbes.get(ith);
			
			int b = fretComp.getstartPos(); 
			
			int l = fretComp.getLength();
			
			// Matches on start and length only, and the first match wins.
			if ((startPos == b) && (length == l))
				return fretComp.getProbeNo();
		}
		
		return -1;
	}
	
	/**
	 * Find probe by start position, length and probe type.
	 * 
	 * @param startPos
	 * @param length
	 * @param type : 1 is reverse(group type 0), 2 is forward(group type 0)
	 * @return probe number, or -1 if not found
	 */
	private int findProbeByType(int startPos, int length, int type) {

		FRETProbe fretComp = null;
		
		if (fretProbes.isEmpty())
			return -1;
		
		for (int ith = 0; ith < fretProbes.size(); ith++) {

			fretComp = (FRETProbe)fretProbes.get(ith);
			
			int b = fretComp.getstartPos(); 
			
			int l = fretComp.getLength();
			
			if ((startPos == b) && 
					(length == l)) {
				if (type == fretComp.getProbeType()) {
					return fretComp.getProbeNo();
				}
			}
		}
		
		return -1;
	}
	

	
	/**
	 * Find probe (in list) by start position, length and probe type.
	 * 
	 * @param startPos
	 * @param length
	 * @param list
	 * @param type : 1 : reverse(group type 0), 2 : forward(group type 0) 
	 * @return probe number, or -1 if not found
	 */
	private int findProbeInList(int startPos, int length, List list, 
			int type) {

		FRETProbe fretComp = null;
		
		if (list.isEmpty())
			return -1;
		
		for (int ith = 0; ith < list.size(); ith++) {

			fretComp = (FRETProbe)list.get(ith);
			
			int b = fretComp.getstartPos(); 
			
			int l = fretComp.getLength();
			
			if ((startPos == b) && 
					(length == l)) {
				if (type == fretComp.getProbeType()) {
					return fretComp.getProbeNo();
				}
			}
		}
		
		return -1;
	}

	
	/**
	 * Internal probes for SNP analysis.
	 * 
	 * @return
	 */
	public List getSnpProbes() {
		
		return internalProbes;
	}


	/**
	 * Find the internal probe with the given start and length.
	 * 
	 * @param start
	 * @param length
	 * @return the matching probe, or a new empty TProbe
	 */
	private TProbe findInternalProbe(int start, int length) {
		
		TProbe other;

		for (int ith = 0; ith < internalProbes.size(); ith++) {
			
			other = (TProbe)internalProbes.get(ith);
			
			if (other.iB == start && other.iL == length)
				return other;	
		}
		
		// Never returns null.
		return new TProbe();
	}

	
	/**
	 * Returns negative,0 or positive value (0 = equal)
	 *
	 */
	class DemeritGroupComparator implements Comparator {
		
		public int compare(Object o1, Object o2) {
			
			FRETProbeGroup p1 = (FRETProbeGroup) o1;
			FRETProbeGroup p2 = (FRETProbeGroup) o2;

			// Equal demerits compare as 0, so a stable sort keeps their incoming order.
			return (p1.getDemerit() == p2.getDemerit() ? 0 :
				(p1.getDemerit() < p2.getDemerit() ? -1 : 1));
		}
	}

	
	/**
	 * Returns negative,0 or positive value (0 = equal)
	 *
	 */
	class DemeritPairComparator implements Comparator {
		
		public int compare(Object o1, Object o2) {
			
			TProbePair p1 = (TProbePair) o1;
			TProbePair p2 = (TProbePair) o2;
			
			return (p1.itsDemerit == p2.itsDemerit ? 0 :
				(p1.itsDemerit < p2.itsDemerit ? -1 : 1));
		}
	}


}
