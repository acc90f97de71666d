package com.braderen.common.alphaprobe.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.analysis.AbstractProbeSearch;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlphaProbeSearch extends AbstractProbeSearch {
	
	private OligoParameters oligoParams3; // search parameters, cast to AlphaProbeParameters / ProbeParameters where needed
	// site stats
	protected int beadDimerCount  = 0; 
	protected int tailPhaseCount = 0;
	
	private final int noValue = -1; 

	//Calculators
	protected ThermoCalculator analyzer; 
	
	// scales a dimer dG so that a dimer at the cutoff dG gives a demerit just under 1
	protected float dimerScale = (float)0.0;
	
	protected int probeRole;
	
	protected List tails;
	protected int tailIndex;
	
	
	public AlphaProbeSearch(String seq, Snp inputSnp, SearchProgressModel itsSearchPrgModel2, OligoParameters oligoParms2,
			ReactionConditions itsRxnCond2, SelectedSeqInfo aSelSeqInfo, List _tails, int _tailIndex, int _probeRole) {
		
		super(seq, inputSnp, itsSearchPrgModel2, oligoParms2, itsRxnCond2, aSelSeqInfo,
					new HomologyAvoidRegions());
		
		oligoParams3 = oligoParms2; // alphaprobe params
		tails = _tails;
		tailIndex = _tailIndex;
		probeRole = _probeRole;
		
		// getCDimerDG() is expected to be negative like the dimer dG values, so the scale is
		// positive and a dimer exactly at the cutoff gives 0.999, squared to about 0.998, just
		// under 1. A zero cutoff makes the scale infinite.
		dimerScale = 0.999f / ((AlphaProbeParameters)oligoParams3).getCDimerDG();
		itsOligoName = "AlphaProbe";
		bestProbeSearch = false;
		probeList = new ArrayList();
		
		
		// Thermo scoring of cross dimers uses its own conditions at 25 degrees, copying only the
		// salt and strand concentrations from the reaction conditions.
		ReactionConditions thermoRxCond = new ReactionConditions(2);
		thermoRxCond.setMgConc(itsRxnCond2.getMgConc());
		thermoRxCond.setMonovalentConc(itsRxnCond2.getMonovalentConc());
		thermoRxCond.setNucleicAcidConc(itsRxnCond2.getNucleicAcidConc());
		thermoRxCond.setTemperature(25.0f);

		analyzer = new ThermoCalculator(thermoRxCond);

	}
	
	public AlphaProbeSearch(String seq, Snp inputSnp, SearchProgressModel itsSearchPrgModel, OligoParameters oligoParms,
			ReactionConditions itsRxnCond, SelectedSeqInfo aSelSeqInfo, List tails, int _tailIndex, int _probeRole, AvoidRegions avoidRegions) {

		this(seq, inputSnp, itsSearchPrgModel, oligoParms, itsRxnCond, aSelSeqInfo, tails, _tailIndex, _probeRole);
		itsAvoidRegions = avoidRegions;
		
	}
	

	@Override
	protected void initialize() {
		super.setupSearchArrays();
		
		// search location 4: lower the position weight
		if (this.itsOligoSearchLocation == 4) {
			itsPosWt = 0.333f; 
		}
		
		// loosen the demerit cutoff by one
		demeritCutoff = demeritCutoff + 1f; 
	}
	
	/***********************************
	 * search
	 * 
	 */
	@Override
 	public int search() {
	 	int selSenseCount = 0;
	
	 	// update subtotal searching indicator
	 	int subtotal = (itsSelectedSeqInfo.getSeqLength())/6/2;
	 	itsSearchPrgModel.updateCurrentValue(subtotal);
	
	 	updateSearchLocation();
	 	int calcSearchPosErr = calculateSearchPositions(); // calculate the sense and antisense starting points
	 	if (calcSearchPosErr == 0) {
		 	initialize();
		 	itsAvoidRegions.calculateArrays( itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);
		 	TranslateBaseToNumeric();
		 	calcCumulativeDHandDS();
		 	findRuns();
		 	setAmbiguousBaseArray();
		 	findInternalHairpinsAndDimers();
			 
		 	evaluateSenseStrands();
		 	evaluateAntiSenseStrands();
	
		 	if (this.itsOligoSearchLocation == 4) {
			 	// For search location 4 the failure count is cleared, because the mutant pass in
			 	// createMutantProbes does its own counting.
			 	itsFailedPos = 0;
			}
		 	select();
	 	}
	 	
	 	itsSearchPrgModel.updateCurrentValue(subtotal);
	 	
	 	return itsNumErrorMsgs;

 	} // search
	
	/***********************************
	 * createProbes
	 * @param probeType
	 * 
	 * 	turn oligo sets into probes
	 * 	assign info such as rating, runlength, etc.
	 */
	@Override
	protected ArrayList createProbes(int probeType) {
	 	ArrayList setOfOligos = new ArrayList();
	 	float probeRating;
	 	Iterator oligoIt = itsOligoSetArray[probeType].iterator();
	 	while (oligoIt.hasNext()) {
		 	TPrimer p = (TPrimer)oligoIt.next();
	
		 	if (!shouldSkipPrimer(p.iB, p.iL)) {
			 	// 99.9 marks a rejected oligo throughout this class.
			 	if (p.itsDemerit != DISQUALIFY) {
				 	AlphaProbe thisAP = new AlphaProbe();
				 	thisAP.setType(probeType);
				 	if (probeRole == AlphaProbe.ACCEPTOR)
				 		thisAP.setProbeType(AlphaProbe.ACCEPTOR); 
				 	else
				 		thisAP.setProbeType(AlphaProbe.DONOR);
				 	 
				 	if (probeType == 0)
					 	setSenseProperties(p.iB, p.iL, thisAP);
				 	else
					 	setAntiSenseProperties(p.iB, p.iL, thisAP);
			
				 	probeRating = thisAP.getRating();
				 	thisAP.setStatus(GeneralUtils.statusForPercent(probeRating));
				 	setOfOligos.add(thisAP);
			 	}
		 	}
	 	} // while	
	 	return setOfOligos;
 	} 
 	
 	/***********************************
 	 * collectProbes()
 	 * 
 	 * 
 	 * handle mutant probe filtering
 	 */
	@Override
 	public List collectProbes() {
 		List mutantProbes = new ArrayList();
 		
 		if(this.itsOligoSearchLocation == 4) {
 			// do the mutant probe selection -- this switches itsBaseSeq to the mutant sequence
 	 		mutantProbes = createMutantProbes();
 		}
 		else {
 			mutantProbes = createProbes(getOutputStrand());
 		}
 		
 		return mutantProbes;
 	}


	/***********************************
	 * evaluateSense 
	 * @param startPos
	 * @param probeLen
	 *
	 * takes the base class score and adds a demerit for dimers with the other tails' bead oligos
	 */
	@Override
	protected float evaluateSense(int startPos, int probeLen) {
	 	float probeScore = demeritCutoff; // default to the rejection score
	
	 	float baseDemerit = 0;
	 	float dimerDemerit = 0;
	 
		float superScore = super.evaluateSense(startPos, probeLen);
		
	 	if (superScore < demeritCutoff) {
		 	if ( (startPos >= 0) && (startPos + itsMinLen + probeLen <= itsSeqLen)) {
		
			 	// if probes tail phase is valid with respect to its candidate tail:
			 	// check for dimer with other tails
			 	if (find3TailMismatch(startPos, probeLen, (AlphaProbeTail)tails.get(tailIndex)) != noValue) {
			 		// Only the bead oligos of the other tails are checked here; the candidate's
			 		// own tail is skipped by minOtherTailDimer.
			 		dimerDemerit = minOtherTailDimer(
					 	TranslateNumericToBase(startPos, startPos + itsMinLen + probeLen - 1));
		
				 	// Example: with a cutoff of -10 the scale is -0.0999, so a dimer dG of -5
				 	// gives 0.4995, squared to about 0.25. A dG at or beyond the cutoff reaches 1
				 	// and rejects the probe.
				 	dimerDemerit = dimerScale * dimerDemerit;
				 	dimerDemerit = (dimerDemerit * dimerDemerit); // exponential approach of dimerScale
		
				 	// When the dimer term reaches 1 the score stays at demeritCutoff, which
				 	// rejects the probe, and the rejection is counted as a bead cross dimer.
				 	if (dimerDemerit < 1.0) {
					 	probeScore = superScore + dimerDemerit;
				 	}
												
				 	else {
					 	beadDimerCount++;
				 	}            
			 	} else { // fails to have valid tail phase
			 		// Tail phase failures are counted so that genSearchErrStr can report them with
			 		// the other rejections.
			 		tailPhaseCount++;
			 	}
			 				
		 	}
	 	}
		 	

	 	return probeScore;
 	}
	
	/***********************************
	 * evaluateAntiSense
	 * @param startPos
	 * @param probeLen
	 * 
	 *
	 */
	@Override
	protected float evaluateAntiSense(int startPos, int probeLen) { 
	 	float probeScore = demeritCutoff;
	 	float baseDemerit = 0;
	 	float dimerDemerit = 0;

	 	float superScore = super.evaluateAntiSense(startPos, probeLen);
	 	
	 	if (superScore < demeritCutoff) {
		 	if ( (startPos >= 0) && (startPos + itsMinLen + probeLen <= itsSeqLen) ) {
	
				// if probes tail phase is valid with respect to its candidate tail:
				// check for dimer with other tails			 	
			 	if (find5TailMismatch(startPos, probeLen, (AlphaProbeTail)tails.get(tailIndex)) != noValue) {
				 	// The antisense probe is the reverse complement of the site, so that strand is
				 	// the one scored against the bead oligos.
				 	dimerDemerit = minOtherTailDimer(
						 GeneralUtils.reverseComplement(
						 	TranslateNumericToBase(startPos, startPos + itsMinLen + probeLen - 1))
					);
					
				 	dimerDemerit = dimerScale * dimerDemerit;
				 	dimerDemerit = (dimerDemerit * dimerDemerit); // exponential approach of dimerScale
							
				 	if (dimerDemerit < 1.0) {
				
					 	probeScore = superScore + dimerDemerit;
					 	
				 	}
							
				 	else {
					 	beadDimerCount++;
				 	}
				 	
				 } else { // fails to have valid tail phase
			 		tailPhaseCount++;
			 	}
		 	}
	 	}
			
	 	return probeScore;
 	}

	

	/***********************************
	 * setSenseProperties
	 * @param i
	 * @param j
	 * @param oligo
	 * 
	 * set probe properties for AlphaProbes
	 */
	@Override
	protected void setSenseProperties(int i, int j, Oligo oligo) { //force through cast
		try { 
			super.setSenseProperties(i, j, oligo);
			((AlphaProbe) oligo).setTailPhase( find3TailMismatch(i, j, (AlphaProbeTail)tails.get(tailIndex)));
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/***********************************
	 * setAntiSenseProperties
	 * @param i
	 * @param j
	 * @param oligo
	 * 
	 * set probe properties for AlphaProbes
	 *
	 */
	@Override
	protected void setAntiSenseProperties(int i, int j, Oligo oligo) {//force through cast
		try {
			super.setAntiSenseProperties(i, j, oligo);
			((AlphaProbe) oligo).setTailPhase( find5TailMismatch(i, j, (AlphaProbeTail)tails.get(tailIndex)));
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	       
	/***********************************
	 * getOutputStrand
	 * @return int
	 * 
	 *  0 when sense probes are to be output, otherwise 1 (antisense)
	 * 
	 */ 
	@Override
	public int getOutputStrand() {
	 	if(((ProbeParameters)this.oligoParams3).isOutputSenseProbe()) 
		 	return 0; // sense
	 	else 
		 	return 1; // antisense
 	}
	
	/***********************************
	 * isBestProbeSearch2
	 * @return boolean
	 * 
	 * determine if probes are to be collected one strand at a time or all at once
	 *
	 */ 
	@Override
	public boolean isBestProbeSearch2() {
	 	return false;
	}
	
	/***********************************
	 * getNumNonOverlapProbes
	 * @return int
	 *
	 */ 
	@Override
	public int getNumNonOverlapProbes2() {
		return ((ProbeParameters)this.oligoParams3).getNumNonOverlapProbes();
 	}
	
	@Override
	public void setNumNonOverlapProbes2(int pdetToIgoreCand) {
	 	((ProbeParameters)this.oligoParams3).setNumNonOverlapProbes(pdetToIgoreCand);
 	}
	
	
	/***********************************
	 * genSearchErrStr
	 * @return String
	 * 
	 * 
	 */
	@Override
	protected String genSearchErrStr() {
	 	StringBuffer oligogenSearchErrStr = new StringBuffer(super.genSearchErrStr());
	 	int diff = beadDimerCount + tailPhaseCount;
	 	String tmpStr;
	 	
	 	if (diff > 0) {
		 	// The bead dimer and tail phase rejections are added to the total rejected count each
		 	// time this method runs.
		 	itsRejectedOligos += diff;
		 	if (beadDimerCount > 0) {
			 	oligogenSearchErrStr.append("  Bead Cross Dimer: ");
			 	tmpStr = Integer.toString(beadDimerCount);
			 	oligogenSearchErrStr.append(tmpStr);
		 	}
		 	if ( tailPhaseCount > 0) {
			 	oligogenSearchErrStr.append("  Phase with tail: ");
			 	tmpStr = Integer.toString(tailPhaseCount);
			 	oligogenSearchErrStr.append(tmpStr);
		 	}
	 	}
	 	return oligogenSearchErrStr.toString();
 	}

	
	/***********************************
	 * zeroTheFailureCount
	 * 
	 */
	@Override
	protected void zeroTheFailureCount() {
		super.zeroTheFailureCount();
		beadDimerCount = 0;
		tailPhaseCount = 0;
	}
	      	
	/***********************************
	 * find3TailMismatch
	 * @param startPos
	 * @param oligoSize
	 * @param tmpTail
	 * @return int
	 * 
	 * compares the base right after the probe (3' side) with the tail's complementary repeat region and
	 * returns the index of the first repeat position that differs from it, otherwise -1.
	 *
	 */
	private int find3TailMismatch(int startPos, int oligoSize, AlphaProbeTail tmpTail) {
		int nMismatch = 0;

		// This is the index of the first base after the probe, because the probe spans itsMinLen +
		// oligoSize bases from startPos. A probe that ends the sequence has no following base and
		// returns -1.
		int seqInd = startPos + itsMinLen + oligoSize;
		if (seqInd < itsSeqLen) {
			char b = itsBaseSeq.charAt(seqInd);
			String compRptReg = tmpTail.getCompTailRptRegion();
			// The result is the first repeat index whose complementary base differs from that
			// flanking base. If every repeat position matches it, -1 is returned, which callers
			// treat as an invalid phase.
			for (int j = 0; j < tmpTail.getTailRepeatLength(); j++) {
				if (b != compRptReg.charAt(j)) {
					nMismatch = j;
					return nMismatch;
				}
			}
		}
		
		return -1;
	}
	/***********************************
	 * find5TailMismatch
	 * @param startPos
	 * @param oligoSize
	 * @param tmpTail
	 * @return int
	 * 
	 * compares the base right before the probe (5' side) with the tail's complementary repeat region and
	 * returns the index of the first repeat position that differs from it, otherwise -1.
	 *
	 */
	private int find5TailMismatch(int startPos, int oligoSize, AlphaProbeTail tmpTail) {
		int nMismatch = 0;

		int seqInd = startPos - 1;
		// A probe starting at index 0 or 1 returns -1, because the test is seqInd > 0 and index 0
		// is never read.
		if (seqInd > 0) {
			char b = itsBaseSeq.charAt(seqInd);
			String compRptReg = tmpTail.getCompTailRptRegion();
			for (int j = 0; j < tmpTail.getTailRepeatLength(); j++) {
				if (b != compRptReg.charAt(j)) {
					nMismatch = j;
					return nMismatch;
				}
			}
		}
		
		return -1;
	}
       
	
        /***********************************
	 * createMutantProbes
	 * @return ArrayList of AlphaProbes
	 *
	 */
	@Override
	protected ArrayList createMutantProbes() {
	 	ArrayList mutantProbeList = new ArrayList();
		String mutantTail ="";
		String wtTail = "";
		String wtTailSS ="";
	 	int oligoType = getOutputStrand();
	 	// The wild type probes must be built before itsBaseSeq is switched, because createProbes
	 	// reads the current arrays.
	 	ArrayList probes = createProbes(oligoType);
	 	Iterator it = probes.iterator();
	 	int k =0;
	 		String base = itsSnp.getBase();
	 		
	 		StringBuffer mutantSeq = new StringBuffer(itsBaseSeq);
	 		// The SNP location is 1-based and relative to the whole sequence, so the offset and
	 		// one are subtracted to index the substring.
	 		int mutantSnpPos = itsSeqSnpLocation - itsSubStringOffset - 1;
	 		mutantSeq.replace(mutantSnpPos, mutantSnpPos + 1, base);
	 		// From this point itsBaseSeq holds the mutant sequence. The arrays below are rebuilt
	 		// from it, so every later use of itsBaseSeq sees the mutant bases.
	 		itsBaseSeq = mutantSeq.toString();
	 		
	 		// The counts are reset so that rejections reported after this step reflect only the
	 		// mutant evaluation.
	 		zeroTheFailureCount();
	 		
	 		// compute scores for mutant probe
  			TranslateBaseToNumeric();
  			calcCumulativeDHandDS();
  			findRuns();
  			setAmbiguousBaseArray();
  			findInternalHairpinsAndDimers();
  			float demerit;
			 
  			k=0;
			while(it.hasNext()) {
				k++;
				AlphaProbe probe = (AlphaProbe) it.next();
				
				if(oligoType==0)
					probe.setType(2);
				else
					probe.setType(4);
					 
		 		int startPos;
			
		 		int jj = probe.getLength() - itsMinLen;
		 		// shift the probe start to a 0-based index into the search substring
		 		if(getOutputStrand()== 0) startPos = probe.getstartPos() - itsSubStringOffset - 1;
		 		else startPos = probe.getstartPos() - itsSubStringOffset - jj - itsMinLen;
		 		
				demerit = evaluateMutantTail(startPos, jj, probe.getBases());
				
				// 99.9 marks a rejected mutant. The wild type copy is added only when its mutant
				// partner passes, so the list always holds wild type and mutant probes in pairs.
				if(demerit!=DISQUALIFY) {
					
					// add the oligoType Probe (either Sense or Antisense ; these are WT ONLY probes
					AlphaProbe probeA = new AlphaProbe(probe);
					probeA.setProbeType(AlphaProbe.WILD_DONOR);
					probeA.setType(oligoType);
					mutantProbeList.add(probeA);
					
					// add mutant probe
					AlphaProbe mutantProbe = new AlphaProbe(probe);
					mutantProbe.setDemerit(demerit);
					// The rating is 100 for a zero demerit and falls to 0 when the demerit equals
					// demeritCutoff. Example: with a demerit of 1 and a cutoff of 4, sqrt(0.25) is
					// 0.5 and the rating is 50.
					float rating = (float)(100 * (1 - Math.sqrt(demerit/demeritCutoff)));
					
					try {
						// Formatting and then parsing through oneDecimalFormat rounds the value to
						// one decimal place.
						rating = oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue(); // round to 1 decimal

						mutantProbe.setRating(rating); 
						
						mutantProbe.setStatus(GeneralUtils.statusForPercent(rating));

						mutantProbe.setRunLength(itsRunLen[startPos][jj]);
						mutantProbe.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(itsTm[startPos][jj])).floatValue());
						mutantProbe.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(calcGCPercent(startPos, jj))).floatValue());
						mutantProbe.setDimerBondIntr((byte) itsDimerLen[startPos][jj]);
						mutantProbe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[startPos][jj])).floatValue());
						mutantProbe.setHPBondIntr(itsHpinLen[startPos][jj]);
						mutantProbe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[startPos][jj])).floatValue());
					} catch (ParseException err) {
						err.printStackTrace();
					}			
					
					if(oligoType == 0) {
						mutantProbe.setBases(itsBaseSeq.substring(startPos, startPos + itsMinLen + jj));
						mutantProbe.setType(3);
						// The mutant probe is phased against the tail after the wild type one
						// (tailIndex+1), so tails must hold at least tailIndex+2 entries.
						mutantProbe.setTailPhase(find3TailMismatch(startPos
								, jj
								, (AlphaProbeTail)tails.get(tailIndex+1)));
					}
					if(oligoType == 1) {
						mutantProbe.setBases(GeneralUtils.reverseComplement(itsBaseSeq.substring(startPos, startPos + itsMinLen + jj)));
						mutantProbe.setType(5);
						mutantProbe.setTailPhase(find5TailMismatch(startPos
								, jj
								, (AlphaProbeTail)tails.get(tailIndex+1)));
					}
					mutantProbe.setProbeType(AlphaProbe.MUTANT_DONOR);
					mutantProbe.setType(oligoType);
					mutantProbeList.add(mutantProbe);
					

				}
			} // while it
		 	if(mutantProbeList.isEmpty()) setErrorMsg(formaSearchErrMsg("Mutant "+itsOligoName));
		
	 	return mutantProbeList;

	}

	// scores the mutant probe and adds a demerit for dimers with the given tail sequence and the bead oligos
	protected float evaluateMutantTail(int startPos, int probeLen, String antiMTTailSeq) {
		float wtDemerit = DISQUALIFY;
		float dimerDemerit = 0;
		float finalDemerit = 0;
		String wtOligo;
		int tailPhase;
		
		float probeScore = super.evaluateMutantProbe(startPos, probeLen);
		if (probeScore == DISQUALIFY) {
			return wtDemerit;
		}
		
		if (getOutputStrand() == 0) {
			tailPhase = find3TailMismatch(startPos, probeLen, (AlphaProbeTail)tails.get(tailIndex+1)); 
			wtOligo = itsBaseSeq.substring(startPos, startPos + itsMinLen + probeLen);
		} else {
			tailPhase = find5TailMismatch(startPos, probeLen, (AlphaProbeTail)tails.get(tailIndex+1)); 
			wtOligo = GeneralUtils.reverseComplement(itsBaseSeq.substring(startPos, startPos + itsMinLen + probeLen));
		}
		
		if (tailPhase != noValue) {
			// The more negative dG is kept, comparing the dimer with the given tail sequence
			// against the worst bead dimer.
			dimerDemerit = analyzer.scoreHeterodimer(antiMTTailSeq, wtOligo);
			wtDemerit = minTailBeadDimer(wtOligo);
			dimerDemerit = (wtDemerit < dimerDemerit) ? wtDemerit : dimerDemerit;
			dimerDemerit = dimerScale * dimerDemerit;
			dimerDemerit = (dimerDemerit * dimerDemerit); // exponential approach of dimerScale
			
			if (dimerDemerit < 1.0) {
				finalDemerit = probeScore + dimerDemerit;
			}
			else {
				beadDimerCount++;
				finalDemerit = DISQUALIFY; // set it to not best
			}
		}
		else {
			tailPhaseCount++;
			finalDemerit = DISQUALIFY; // set it to not best
		}		   	    	    	

		return finalDemerit;
	}
	// just want most stable dimers
	private float minTailBeadDimer(String wtOligo) {
		float highDimer = 0.0f;
		float tmpDimer;

		// Only the first two tails are checked here, whatever tailIndex is, so tails needs at
		// least two entries.
		AlphaProbeTail tmpTail = (AlphaProbeTail)tails.get(0);
		AlphaProbeTail tmpTail2 = (AlphaProbeTail)tails.get(1);

		// Each bead repeat region is doubled so that dimers can form across the repeat boundary.
		String[] allBeads = {
				tmpTail2.getBeadOligoRptRegion() + tmpTail2.getBeadOligoRptRegion(),
				tmpTail.getBeadOligoRptRegion() + tmpTail.getBeadOligoRptRegion()
				};
		
		for (int i = 0; i < allBeads.length; i++) {
			tmpDimer = analyzer.scoreHeterodimer(wtOligo, allBeads[i]);
			// More negative dG means a more stable dimer. The result starts at 0, so it is never
			// positive, and 0 means no stable dimer was found.
			if (tmpDimer < highDimer) {
				highDimer = tmpDimer;
			}
		}

		return highDimer;
	}
	
	private float minOtherTailDimer(String wtOligo) {
		String tmpOriginal;
		float highDimer = 0.0f;
		
		for (int i=0; i < tails.size(); i++) {
			if (i == tailIndex) {
				continue;
			}
			
			AlphaProbeTail tmpTail = (AlphaProbeTail)tails.get(i);
			
			tmpOriginal = tmpTail.getBeadOligoRptRegion() + tmpTail.getBeadOligoRptRegion();
			float tmpDimer = analyzer.scoreHeterodimer(wtOligo, tmpOriginal);
			if (tmpDimer < highDimer) {
				highDimer = tmpDimer;
			}
		}
		return highDimer;
	}
	
}
