package com.braderen.common.alphaprobe.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.OligoControl;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.analysis.ProbeSearchBase;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlphaProbeSearch extends ProbeSearchBase {

	private List tails;

	protected int tailIndex; // index of the tail we are trying to build
	// a probe for

	protected int beadDimerCount = 0;
	protected int tailPhaseCount = 0;

	// this is an optimization for the dimerdg to energy conversion for the
	// alphaProbe
	protected float dimerScale = 0;

	// selects the probe type: 4 for gamma probes, otherwise alpha probes
	protected int probeMode;

	private OligoParameters oligoParams;

	// analyzer for dimers at the lower (25 C) temperature
	protected OligoAnalyzer oligoAnalyzer;

	// returned when no tail phase is found
	private final int noPhase = -1;

	public AlphaProbeSearch(String baseSequence, Snp snp,
			SearchProgressModel spm, OligoParameters oligoParameters,
			ReactionConditions reactionConditions,
			SelectedSeqInfo selectedSeqInfo, List tailSequences, int index,
			int probeMode) {

		super(baseSequence, snp, spm, oligoParameters, reactionConditions,
				selectedSeqInfo, new OligoControl());

		this.oligoParams = oligoParameters;
		this.tails = tailSequences;
		this.tailIndex = index;
		this.probeMode = probeMode;
		
		// note DimerDG is a neg number, use 0.999 as high score limit
		dimerScale = 0.999f / ((AlphaProbeParameters) this.oligoParams).getCDimerDG();

		this.itsOligoName = "AlphaProbe";
		this.itsFlagged = false;
		this.itsRejectedList = new ArrayList();

		// Dimers are judged at 25 C with the same salt and nucleic acid concentrations as the
		// reaction.
		ReactionConditions lowTemp = new ReactionConditions(2);

		lowTemp.setMgConc(reactionConditions.getMgConc());
		lowTemp.setMonovalentConc(reactionConditions.getMonovalentConc());
		lowTemp.setNucleicAcidConc(reactionConditions.getNucleicAcidConc());
		lowTemp.setTemperature(25.0f);
		this.oligoAnalyzer = new OligoAnalyzer(lowTemp);
	}

	public AlphaProbeSearch(String baseSequence, Snp snp,
			SearchProgressModel spm, OligoParameters oligoParameters,
			ReactionConditions reactionConditions,
			SelectedSeqInfo selectedSeqInfo, List tailSequences, int index,
			int probeMode, AvoidRegions avoidRegions) {

		this(baseSequence, snp, spm, oligoParameters, reactionConditions,
				selectedSeqInfo, tailSequences, index, probeMode);
		this.itsAvoidRegions = avoidRegions;
	}

	@Override
	protected void initialize() {
		super.initializeScores();

		// Location 4 is the SNP search, which is the same case that produces mutant probes in
		// getProbeList.
		if (this.itsOligoSearchLocation == 4)
			this.itsPosWt = 0.333f;

		// The limit is raised by 1.0 because accepted candidates can add a squared dimer penalty
		// of up to just under 1.0 to their base score.
		this.itsScoreLimit += 1.0f;
	}

	/*
	 * @see com.braderen.common.probe.analysis.ProbeSearchBase#search()
	 */
	@Override
	public int search() {
		int errMsg = 0;

		int currProgress = this.itsSelectedSeqInfo.getSeqLength() / 6 / 2;
		this.itsSearchPrgModel.updateCurrentValue(currProgress);

		resetSearch();

		if (calculateSearchPositions() == 0) {

			initialize();

			// Initialize avoid regions
			this.itsAvoidRegions.calculateArrays(this.itsSeqLen,
					this.itsSubStringOffset, this.itsNumOligoLengths,
					this.itsMinLen);

			TranslateBaseToNumeric();
			calcCumulativeDHandDS();
			findRuns();
			setAmbiguousBaseArray();
			findInternalHairpinsAndDimers();

			// score the sense probes
			this.searchSense();

			// antisense
			this.searchAntiSense();

			// For SNP location searches, failures are cleared before selection.
			if (this.itsOligoSearchLocation == 4)
				this.itsFailedPos = 0;

			select();
		}

		this.itsSearchPrgModel.updateCurrentValue(currProgress);

		errMsg = this.itsNumErrorMsgs;
		return errMsg;
	}

	/*
	 * 
	 * @see com.braderen.common.probe.analysis.ProbeSearchBase#createProbes(int)
	 */
	@Override
	protected ArrayList createProbes(int direction) {

		ArrayList list = new ArrayList();
		Iterator tPrimerIt = this.itsOligoSetArray[direction].iterator();

		// run through the tprimers from this search
		TPrimer tprimer;
		AlphaProbe alphaProbe;
		while (tPrimerIt.hasNext()) {

			tprimer = (TPrimer) tPrimerIt.next();

			// 99.9 marks a primer that was already rejected.
			if (this.isExcludedPosition(tprimer.iB, tprimer.iL) || tprimer.itsDemerit == 99.9f)
				continue;

			
			alphaProbe = new AlphaProbe();
			alphaProbe.setType(direction);
			
			if (probeMode == 4)
				alphaProbe.setProbeType(4);
			else 
				alphaProbe.setProbeType(3);


				if (direction == 0)
				this.setSenseProperties(tprimer.iB, tprimer.iL, alphaProbe); 
			else
				this.setAntiSenseProperties(tprimer.iB, tprimer.iL, alphaProbe); 

			alphaProbe.setStatus(CommonUtils.getSearchStatus(alphaProbe.getRating()));
			list.add(alphaProbe);
		}

		return list;
	}

	/**
	 * Returns the mutant probes when searching at the SNP location, otherwise
	 * the probes for the output direction.
	 * 
	 * @return ArrayList
	 */
	@Override
	public List getProbeList() {
		ArrayList list = new ArrayList();
		if (this.itsOligoSearchLocation == 4)
			list = createMutantProbes();
		else
			list = createProbes(getOutputDirection());
		return list;
	}


	/**
	 * 
	 * createMutantProbes method This method is responsible for: (1) changing
	 * the wild base seq into a mutant base seq (2) creating the probes based on
	 * this mutant seq (3) identifying the probes for output.
	 * 
	 * @return ArrayList
	 */
	@Override
	protected ArrayList createMutantProbes() {
		ArrayList mutantProbeList = new ArrayList();
		String snpTxt = "";
		String primerSite = "";
		String wellTxt = "";

		// first -- store the dir of the mutant probe
		int direction = getOutputDirection();

		// second -- create probes from base seqence for WT first,
		// so as to make use of the returned list for offset determination.
		ArrayList list = createProbes(direction);
		Iterator probeIt = list.iterator();

		// third -- convert the mutant base seq and reset the index as wells as
		// the run arrays. The list of probe will still surve the mutant probes.
		String mutantBase = this.itsSnp.getBase();

		// change itsBase into mutantbase
		StringBuffer newBase = new StringBuffer(this.itsBaseSeq);

		// itsSeqSnpLocation counts from 1 in the full sequence, while itsBaseSeq starts at
		// itsSubStringOffset. The offset therefore removes both of these to give a 0-based index
		// into itsBaseSeq.
		int baseOffset = this.itsSeqSnpLocation - this.itsSubStringOffset - 1;

		newBase.replace(baseOffset, baseOffset + 1, mutantBase);
		this.itsBaseSeq = newBase.toString();

		// reset the failure count for the mutant base seq
		this.zeroTheFailureCount();

		// create the necessary for base seq
		this.TranslateBaseToNumeric();
		this.calcCumulativeDHandDS();
		this.findRuns();
		this.setAmbiguousBaseArray();
		this.findInternalHairpinsAndDimers();

		int mutantRank = 0;
		String dbId = "";
		// 4th - create mutant probe from the mutant base seq
		while (probeIt.hasNext()) {
			mutantRank++;

			AlphaProbe wtProbe = (AlphaProbe) probeIt.next();
			
			if (direction == 0) {
				wtProbe.setType(2);
			} else {
				wtProbe.setType(4);
			}
			// len is the rotation beyond the minimum length, which is the second index into the
			// per-position arrays. A 20-base probe with itsMinLen 18 gives len 2.
			int len = wtProbe.getLength() - this.itsMinLen;
			int startPos;

			// we need to change this to the base seq and use baseseq and len to
			// get
			// the sequence back.
			if (getOutputDirection() == 0) {
				startPos = wtProbe.getstartPos() - this.itsSubStringOffset - 1;
			} else {
				// For antisense output the stored start is treated as the far end of the probe, so
				// stepping back the full length (len + itsMinLen) gives the sense-strand index of
				// its first base.
				startPos = wtProbe.getstartPos() - this.itsSubStringOffset
						- len - this.itsMinLen;
			}

			// Mutant probes are scored against tails.get(tailIndex + 1), so the tail list must
			// hold an entry after tailIndex.
			float score = scoreWithTails(startPos, len, wtProbe.getBases());
			if (score == 99.9f) {
				continue;
			}

			// create the WT probe again to bring in the primer info
			AlphaProbe wtProbe2 = new AlphaProbe(wtProbe);
			wtProbe2.setProbeType(1);
			wtProbe2.setType(direction);
			mutantProbeList.add(wtProbe2);

			// copy the initial info from wtProbe to
			// create a mutant probe
			AlphaProbe mtProbe = new AlphaProbe(wtProbe);
			mtProbe.setDemerit(score);

			try {
				// The demerit is converted to a rating from 0 to 100. A score of 0 gives 100, and
				// a score equal to itsScoreLimit gives 0.
				float rating = (float) (100.0 * (1.0 - Math.sqrt(score
						/ this.itsScoreLimit)));
				// The format-and-parse round trip rounds each value to the number format's
				// precision before it is stored.
				rating = this.itsNumberFormat.parse(
						this.itsNumberFormat.format(rating)).floatValue();
				mtProbe.setRating(rating);
				mtProbe.setStatus(CommonUtils.getSearchStatus(rating));
	
				mtProbe.setRunLength(this.itsRunLen[startPos][len]);
				mtProbe.setTm(this.itsNumberFormat.parse(
						this.itsNumberFormat.format(this.itsTm[startPos][len]))
						.floatValue());
				mtProbe.setGCPer(this.itsNumberFormat
						.parse(this.itsNumberFormat.format(this
								.calcGCPercent(startPos, len))).floatValue());
				mtProbe.setDimerBondIntr((byte) this.itsDimerLen[startPos][len]);
				mtProbe.setDimerDgIntr(this.itsNumberFormat.parse(
						this.itsNumberFormat.format(this.itsDimerDG[startPos][len]))
						.floatValue());
				mtProbe.setHPBondIntr(this.itsHpinLen[startPos][len]);
				mtProbe.setHPDgIntr(this.itsNumberFormat.parse(
						this.itsNumberFormat.format(this.itsHpinDG[startPos][len]))
						.floatValue());
			}

			catch (ParseException e) {
				e.printStackTrace();
			}
			
				
			// store the SNP info, which is needed if DB entry is desired
		
			if (direction == 0) {
				mtProbe.setBases(this.itsBaseSeq.substring(startPos, startPos
						+ this.itsMinLen + len));
				mtProbe.setType(3);
				mtProbe.setTailPhase(findTailPhaseAfter(startPos, len, (AlphaProbeTail) this.tails.get(tailIndex + 1)));

			}
			if (direction == 1) {
				mtProbe.setBases(CommonUtils.reverseComplement(this.itsBaseSeq
				.substring(startPos, startPos + this.itsMinLen + len)));
			
				mtProbe.setType(5);
				mtProbe.setTailPhase(findTailPhaseBefore(startPos, len, (AlphaProbeTail) this.tails.get(tailIndex + 1)));

			}
			

			
			
			mtProbe.setProbeType(2);
			mtProbe.setType(direction);

			mutantProbeList.add(mtProbe);

		} // while (probeIt.hasNext())

		// adjust the error msg if necessary
		if (mutantProbeList.isEmpty())
			this.setErrorMsg(this.formaSearchErrMsg("Mutant "
					+ this.itsOligoName));

		return mutantProbeList;
	}

	/**
	 * Returns the strongest (most negative) dG of the sequence against the doubled bead oligo
	 * repeat regions of tails 0 and 1. It starts at 0, so a positive dG never counts.
	 */
	private float minBeadDimer(String probeSeq) {
		// check dimers between it and the bead oligos
		float minBeadDimer = 0;
		float dimer;
		AlphaProbeTail tailA = (AlphaProbeTail) tails.get(0);
		AlphaProbeTail tailB = (AlphaProbeTail) tails.get(1);
		String[] beads = {
				tailB.getBeadOligoRptRegion() + tailB.getBeadOligoRptRegion(),
				tailA.getBeadOligoRptRegion() + tailA.getBeadOligoRptRegion() };
		for (int i = 0; i < beads.length; i++) {
			dimer = oligoAnalyzer.calcDimerDG(probeSeq, beads[i]);
			if (dimer < minBeadDimer)
				minBeadDimer = dimer;
		}
		return minBeadDimer;
	}

	

	/**
	 * Each other tail's bead repeat region is doubled before the dimer check. The tail at
	 * tailIndex is skipped, and with only one tail the result is 0.
	 */
	private float minOtherTailDimer(String s) {
		// check dimers with the other tails (we want the 'strongest' dimer
		// (lowest deltaG))
		float minTailDimer = 0;
		float dimer;
		int i = 0;
		for (i = 0; i < tails.size(); i++) {
			if (i == tailIndex)
				continue;
			AlphaProbeTail otherTail = (AlphaProbeTail) tails.get(i);
			String probe = otherTail.getBeadOligoRptRegion()
					+ otherTail.getBeadOligoRptRegion();
			dimer = oligoAnalyzer.calcDimerDG(s, probe);
			if (dimer < minTailDimer)
				minTailDimer = dimer;
		}
		return minTailDimer;
	}

	
	
	@Override
	protected float evaluateSense(int itsBasePos, int probeRotation) {
		// if the base score passes, check the tail phase and then the
		// strongest (lowest deltaG) dimer with the other tails' bead
		// oligos, and add the scaled dimer score.
		float rscore = itsScoreLimit;
		float score;

		int tailIndex = this.tailIndex;
		score = super.evaluateSense(itsBasePos, probeRotation);

		if (score < itsScoreLimit && itsBasePos >= 0
				&& itsBasePos + itsMinLen + probeRotation <= itsSeqLen) {

			AlphaProbeTail tail = (AlphaProbeTail) tails.get(tailIndex);

			int phase = findTailPhaseAfter(itsBasePos, probeRotation, tail);

			if (phase != noPhase) {

				float aprscore = minOtherTailDimer(TranslateNumericToBase(
						itsBasePos, itsBasePos + itsMinLen + probeRotation - 1));

				float scaleddscore = dimerScale * aprscore;
				// Squaring makes the sign of the scaled dimer irrelevant. dimerScale and a dimer
				// dG are both normally negative, so a dimer with dG -8 against a limit of -10
				// gives 0.0999 * -8 = -0.8, squared 0.64, which passes; a dimer stronger than the
				// limit squares to 1.0 or more and is counted as a bead dimer instead.
				if ((scaleddscore = scaleddscore * scaleddscore) < 1.0f) {
					rscore = score + scaleddscore;
				} else
					beadDimerCount++;
			} else
				tailPhaseCount++;

		}
		return rscore;

	}

	@Override
	protected float evaluateAntiSense(int itsBasePos, int probeRotation) {

		float rscore = itsScoreLimit;
		float score;

		int tailIndex = this.tailIndex;

		score = super.evaluateAntiSense(itsBasePos, probeRotation);

		// This branch runs only when the base score is below itsScoreLimit, as in the
		// sense test. When it does not run, the result stays at itsScoreLimit.
		if (score < itsScoreLimit && itsBasePos >= 0
				&& itsBasePos + itsMinLen + probeRotation <= itsSeqLen) {

			AlphaProbeTail tail = (AlphaProbeTail) tails.get(tailIndex);

			int phase = findTailPhaseBefore(itsBasePos, probeRotation, tail);

			if (phase != noPhase) {

				float aprscore = minOtherTailDimer(CommonUtils
						.reverseComplement(TranslateNumericToBase(itsBasePos,
								itsBasePos + itsMinLen + probeRotation - 1)));

				float scaleddscore = dimerScale * aprscore;
				if ((scaleddscore = scaleddscore * scaleddscore) < 1.0f) {
					rscore = score + scaleddscore;
				} else
					beadDimerCount++;
			} else
				tailPhaseCount++;

		}
		return rscore;
	}

	/*
	 * Scores a probe against the next tail: checks the tail phase, then adds
	 * the scaled strongest dimer of the probe with the given sequence and
	 * with the bead oligos.
	 */
	protected float scoreWithTails(int startPos, int len, String probeSequence) {
		// A value of 99.9 means the probe failed the base score, the phase check or the dimer
		// check.
		float value = 99.9f;

		// basic scoring call for alpha probe (uses super)
		float score = super.scoreProbe(startPos, len);

		if (score != 99.9f) {
			int phase;
			String probe;

			if (getOutputDirection() == 0) {
				phase = findTailPhaseAfter(startPos, len,
						(AlphaProbeTail) tails.get(tailIndex + 1));
				probe = this.itsBaseSeq.substring(startPos, startPos
						+ this.itsMinLen + len);
			} else {
				phase = findTailPhaseBefore(startPos, len,
						(AlphaProbeTail) this.tails.get(tailIndex + 1));
				probe = CommonUtils.reverseComplement(this.itsBaseSeq
						.substring(startPos, startPos + this.itsMinLen + len));
			}

			if (phase != noPhase) {
				// The dimer compared here is the weaker (larger dG) of the given sequence and the
				// bead dimers only if bt is smaller; the lowest of the two is kept.
				float dimer = oligoAnalyzer.calcDimerDG(probeSequence, probe);

				float bt = minBeadDimer(probe);
				if (bt < dimer)
					dimer = bt;

				float sdimer = dimerScale * dimer;
				sdimer = sdimer * sdimer;
				if (sdimer < 1.0f) {
					value = score + sdimer;
				} else
					beadDimerCount++;
			}

			else
				tailPhaseCount++;
		}
		return value;
	}

	@Override
	protected void setSenseProperties(int BasePos, int Rotation, Oligo pProbe) {

		try {
			AlphaProbe alphaProbe = (AlphaProbe) pProbe;
			super.setSenseProperties(BasePos, Rotation, pProbe);
			int tailIndex = this.tailIndex;
			int phase = findTailPhaseAfter(BasePos, Rotation,
					(AlphaProbeTail) tails.get(tailIndex));
			alphaProbe.setTailPhase(phase);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	@Override
	protected void setAntiSenseProperties(int BasePos, int Rotation,
			Oligo pProbe) {

		try {
			AlphaProbe alphaProbe = (AlphaProbe) pProbe;
			super.setAntiSenseProperties(BasePos, Rotation, pProbe);
			int tailIndex = this.tailIndex;

			int phase = findTailPhaseBefore(BasePos, Rotation,
					(AlphaProbeTail) tails.get(tailIndex));

			alphaProbe.setTailPhase(phase);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;

	}

	private int findTailPhaseAfter(int itsBasePos, int probeRotation,
			AlphaProbeTail tail) {
		// The probe covers itsBasePos through itsBasePos + itsMinLen + probeRotation - 1, so pos
		// is the first base after its 3' end. With itsBasePos 10, itsMinLen 18 and rotation 2, pos
		// is 30.
		int pos = itsBasePos + this.itsMinLen + probeRotation;
		if (pos < this.itsSeqLen) {
			char c = itsBaseSeq.charAt(pos);
			String s = tail.getCompTailRptRegion();
			// The phase is the first index in the complementary tail repeat whose character
			// differs from the adjacent base. When every repeat character matches that base, no
			// phase is found. The repeat string must be at least getTailRepeatLength() characters
			// long.
			for (int i = 0; i < tail.getTailRepeatLength(); i++) {
				if (c != s.charAt(i))
					return i;
			}
			return noPhase;
		} else
			return noPhase;
	}

	private int findTailPhaseBefore(int itsBasePos, int probeRotation,
			AlphaProbeTail tail) {
		int pos = itsBasePos - 1;
		// pos 0 is rejected as well as negative values, so a probe starting at base 1 never gets a
		// phase.
		if (pos > 0) {
			char c = itsBaseSeq.charAt(pos);
			String s = tail.getCompTailRptRegion();
			for (int i = 0; i < tail.getTailRepeatLength(); i++) {
				if (c != s.charAt(i))
					return i;
			}
			return noPhase;
		} else
			return noPhase;
	}

	/**
	 * getOutputDirection method This method returns the output direction of
	 * the probe search.
	 * 
	 * @return int -- 0 for sense, 1 for antisense
	 */
	@Override
	public int getOutputDirection() {
		return ((ProbeParameters) this.oligoParams).isOutputSenseProbe() ? 0 : 1;
	}
	
	/**
	 * isMutantSearch method
	 * 
	 * @return boolean -- if true mutant probes have been specified for the
	 *         search
	 */
	@Override
	public boolean isMutantSearch() {
		return false;
	}

	/**
	 * getNumNonOverlapProbes method
	 * 
	 * @return int -- the number of non overlapping probes specified for output
	 */
	@Override
	public int getNumNonOverlapProbes() {
		return ((ProbeParameters) this.oligoParams).getNumNonOverlapProbes();
	}

	/**
	 * setNumNonOverlapProbes method
	 * 
	 * @param num
	 *            - int -- the number of non overlapping probes specified for
	 *            output
	 */
	@Override
	public void setNumNonOverlapProbes(int num) {
		((ProbeParameters) this.oligoParams).setNumNonOverlapProbes(num);
	}

	@Override
	protected String genSearchErrStr() {

		StringBuffer searchErrStr = new StringBuffer();

		searchErrStr.append(super.genSearchErrStr());
		// Rejections counted by this class are added to itsRejectedOligos each time this method
		// runs, so calling it twice counts them twice.
		int failureCount = beadDimerCount + tailPhaseCount;
		if (failureCount > 0) {
			itsRejectedOligos += (failureCount);
			if (beadDimerCount > 0) {
				searchErrStr.append("  Bead Cross Dimer: ");
				searchErrStr.append(beadDimerCount);
			}
			if (tailPhaseCount > 0) {
				searchErrStr.append("  Phase with tail: ");
				searchErrStr.append(tailPhaseCount);
			}
		}
		return searchErrStr.toString();
	}

	@Override
	protected void zeroTheFailureCount() {
		super.zeroTheFailureCount();
		beadDimerCount = 0;
		tailPhaseCount = 0;
	}

}
