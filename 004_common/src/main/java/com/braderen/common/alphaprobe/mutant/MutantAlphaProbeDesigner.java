package com.braderen.common.alphaprobe.mutant;

import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.alphaprobe.data.PhasedAlphaProbe;
import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.analysis.DimerCalculator;
import com.braderen.common.oligo.factory.DefaultOligoFactory;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.oligo.data.AlignmentCandidate;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.OligoRecord;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.design.AbstractProbeDesigner;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Designs alpha probes for a mutant. Candidates are additionally checked for cross dimers
 * against the bead oligos of the other tails.
 */
public class MutantAlphaProbeDesigner extends AbstractProbeDesigner {

	private final int noPosition = -1;

	/**
	 * mutant type 
	 */
	protected int mutantType;

	/**
	 * Probe design parameters
	 */
	private OligoParameters probeParameters;

	/**
	 * Calculates dimers at 25C
	 */
	protected DimerCalculator dimerCalculator;

	/**
	 * counts of candidates rejected for a bead cross dimer
	 */
	protected int beadDimerCount = 0;

	/**
	 * counts of candidates rejected because no tail phase was found
	 */
	protected int tailPhaseCount = 0;

	/**
	 * set the weight of dimer to total score
	 */
	protected float dimerWeight = 0;

	/**
	 * List that contains all the tails
	 */
	protected List tails;

	/**
	 * Index of the probe tail used for this designer
	 */
	protected int tailIndex;

	/**
	 * Creates a new instance of MutantAlphaProbeDesigner
	 * 
	 * @param name
	 *            name that will be assigned to probe design results
	 * @param sr
	 *            SNP record
	 * @param mp
	 *            progress monitor
	 * @param opt
	 *            OligoParameters
	 * @param sd
	 *            reaction conditions
	 * @param sbt
	 *            design context
	 * @param tail
	 *            list of tails
	 * @param tailNo
	 *            no of the tail
	 * @param mut
	 *            mutant type
	 */
	public MutantAlphaProbeDesigner(String name, Snp sr, Progress mp,
			OligoParameters opt, ReactionConditions sd, TableIndex sbt, List tail, int tailNo, int mut) {

		super(name, sr, mp, opt, sd, sbt, new DefaultOligoFactory());

		this.probeParameters = opt;
		this.tails = tail;
		this.tailIndex = tailNo;
		mutantType = mut;

		// Scales the dimer dG so that a dimer at the configured limit gives a weighted value of
		// 0.999; squared, it stays just under 1 and still passes the "< 1" checks in the scoring
		// methods.
		dimerWeight = 0.999F / ((AlphaProbeParameters) probeParameters).getCDimerDG();

		probeTypeName = "AlphaProbe";

		hybridizable = false;
		resultProbes = new ArrayList();
		//Calculate dimers at 25C
		ReactionConditions ds = new ReactionConditions(2);
		ds.setMgConc(sd.getMgConc());
		ds.setMonovalentConc(sd.getMonovalentConc());
		ds.setNucleicAcidConc(sd.getNucleicAcidConc());
		ds.setTemperature(25.0F);

		dimerCalculator = new DimerCalculator(ds);

	}
	/**
	 * Creates a new instance of MutantAlphaProbeDesigner with the given oligo factory
	 * 
	 * @param name
	 *            name that will be assigned to probe design results
	 * @param sr
	 *            SNP record
	 * @param mp
	 *            progress monitor
	 * @param opt
	 *            OligoParameters
	 * @param sd
	 *            reaction conditions
	 * @param sbt
	 *            design context
	 * @param tail
	 *            list of tails
	 * @param tailNo
	 *            no of the tail
	 * @param mut
	 *            mutant type
	 * @param oligoFactory
	 *            probe Factory for testing
	 */
	public MutantAlphaProbeDesigner(String name, Snp sr, Progress mp,
			OligoParameters opt, ReactionConditions sd, TableIndex sbt, List tail, int tailNo, int mut,
			OligoFactory oligoFactory) {
		this(name, sr, mp, opt, sd, sbt, tail, tailNo, mut);

		// Set after the chained constructor, so this factory replaces the DefaultOligoFactory
		// passed to the superclass.
		this.oligoFactory = oligoFactory;

	}

	@Override
	protected void adjustThresholds() {
		// Starts again from the initial thresholds, so running this twice never stacks the +1 on
		// the score threshold.
		super.initThresholds();
		if (designType == 4) {

			backgroundThreshold = 0.333F;

		}
		// Raising the threshold by one leaves room for the squared dimer term, which is always
		// below 1 for an accepted candidate.
		scoreThreshold += 1;
	}

	/**
	 * Runs the probe design for this designer
	 * 
	 * @return number of probes designed
	 *  
	 */
	@Override
	public int runDesign() {

		int designedProbes = 0;

		// Define progress monitor increments based on the design context length
		int intervals = designContext.getLength();
		// One twelfth of the context length; for example a length of 240 gives a step of 20. It is
		// reported once before and once after the design.
		int oneThirdStep = intervals / 6 / 2;

		// Report progress
		progressMonitor.updateCurrentValue(oneThirdStep);
		prepareDesign();

		if (getStatus() == 0) {
			adjustThresholds();

			oligoFactory.configure(sequenceLength, startOffset, maxProbeLength, minProbeLength);

			buildDimerMatrix();
			calculateDimers();
			calculateStructures();
			calculateTms();
			scoreCandidates();
			selectCandidates();
			filterCandidates();

			if (designType == 4) {
				// Spacing is cleared only after the candidates have been filtered, so it affects
				// finishDesign and not the selection.
				probeSpacing = 0;
			}
			finishDesign();
		}
		// Report progress
		progressMonitor.updateCurrentValue(oneThirdStep);

		// Returns designedCount, the field, and not the local designedProbes, which is never
		// incremented.
		return designedCount;
	}

	/** Returns the probe candidates for the given orientation
	 * 
	 * @return ArrayList of AlphaProbes which are acceptable probes
	 */
	@Override
	protected ArrayList collectCandidates(int orientation) {
		int p;
		ArrayList alphaProbes = new ArrayList();
		AlignmentCandidate candPtr;
		PhasedAlphaProbe fAlpha;
		//For each acceptable candidate, create an outPutProbe with that info
		for (Iterator pItr = candidates[orientation].iterator(); pItr.hasNext();) {
			candPtr = (AlignmentCandidate) pItr.next();
			p = candPtr.position;
			// skip excluded candidates and those that did not qualify
			if (((isExcluded(p, candPtr.length)) || (candPtr.score == 99.9F))) {
				continue;
			}
			fAlpha = new PhasedAlphaProbe();
			// At this point setCopies holds the orientation, 0 or 1; buildMutantProbes overwrites
			// it later.
			fAlpha.setCopies(orientation);
			if (mutantType == 4) {
				fAlpha.setTailType(4);
			}
			else {
				fAlpha.setTailType(3);

			}
			if (orientation == 0) {
				assignForwardTail(candPtr.position, candPtr.length, fAlpha);
			}
			else {
				assignReverseTail(candPtr.position, candPtr.length, fAlpha);
			}
			// The sequence field is filled with the formatted score, not with the bases; the bases
			// are kept in the oligo sequence.
			fAlpha.setSequence(SequenceUtils.formatScore(fAlpha.getScore()));
			alphaProbes.add(fAlpha);
		}
		return alphaProbes;
	}

	/**
	 * Returns the designed probes.
	 * 
	 * @return probeObject an ArrayList containing the probes
	 *  
	 */
	@Override
	public List getProbes() {

		ArrayList probeObject = new ArrayList();
		if (designType == 4) {
			probeObject = buildMutantProbes();

		}
		else {
			probeObject = collectCandidates(getOrientation());
		}

		return probeObject;
	}

	/**
	 * Calculates the forward alpha probe score for the given position and length. Finds the lowest
	 * dimer of the probe with the bead oligos of the other tails, weights it by the dimer weight
	 * and adds it to the score.
	 * 
	 * @param position
	 *            : The position of the probe in the sequence
	 * @param len
	 *            :The number of additional bases besides the minimum seq
	 * 
	 * @return The Alpha probe score, or the score threshold if the probe is rejected
	 */
	@Override
	protected float scoreForwardTail(int position, int len) {
		float maxScore = scoreThreshold;
		float s = 0;
		s = super.scoreForwardTail(position, len);
		// Only candidates that already beat the threshold get the tail and dimer checks. A
		// rejected candidate returns the threshold itself, so it never scores below it.
		if (s < scoreThreshold) {
			// A probe running past the end of the template has no following base to phase against.
			if (position < 0 || position + minProbeLength + len > sequenceLength) {
				return maxScore;
			}

			int phase = findForwardTailMismatch(position, len, (AlphaProbeTail) tails.get(tailIndex));

			if (phase != noPosition) {
				String probeSeq = getSubsequence(position, position + minProbeLength + len - 1);
				float maxDimer = minOtherTailDimer(probeSeq);
				// The dimer dG is zero or negative, so squaring it gives a penalty that grows with
				// the strength of the dimer. For example, a weighted value of -0.5 adds 0.25.
				float adjDG = dimerWeight * maxDimer;
				float randommut = adjDG * adjDG;
				if (randommut < 1) {
					maxScore = s + adjDG * adjDG;
				}
				else {
					beadDimerCount++;
				}

			}
			else {
				tailPhaseCount++;
			}
		}
		return maxScore;
	}

	/**
	 * Calculates the reverse alpha probe score for the given position and length. Finds the lowest
	 * dimer of the reverse complement of the probe with the bead oligos of the other tails, weights
	 * it by the dimer weight and adds it to the score.
	 * 
	 * @param position
	 *            : The position of the probe in the sequence
	 * @param len
	 *            : -The number of additional bases besides the minimum sequence length.
	 * 
	 * @return The Alpha probe score, or the score threshold if the probe is rejected
	 */
	@Override
	protected float scoreReverseTail(int position, int len) {
		float maxScore = scoreThreshold;
		float d = 0;
		d = super.scoreReverseTail(position, len);
		// The comparison here is the same as the forward case: the base reverse score must be
		// below the threshold to continue.
		if (d < scoreThreshold) {
			if (position < 0 || position + minProbeLength + len > sequenceLength) {
				return maxScore;
			}

			int phase = findReverseTailMismatch(position, len, (AlphaProbeTail) tails.get(tailIndex));
			if (phase != noPosition) {
				// The reverse complement is what is checked for dimers, because that is the strand
				// of a reverse probe.
				String probeSeq = SequenceUtils.reverseComplement(getSubsequence(position, position + minProbeLength + len - 1));
				float maxDimer = minOtherTailDimer(probeSeq);
				float adjDG = dimerWeight * maxDimer;
				float randommut = adjDG * adjDG;
				if (randommut < 1) {
					maxScore = d + adjDG * adjDG;
				}
				else {
					beadDimerCount++;
				}

			}
			else {
				tailPhaseCount++;
			}
		}
		return maxScore;
	}

	@Override
	protected void assignForwardTail(int position, int len, OligoRecord ap) {
		try {

			super.assignForwardTail(position, len, ap);

			// Phase is taken against this designer's own tail; buildMutantProbes uses tail
			// tailIndex + 1 for the tailed probe.
			int phase = findForwardTailMismatch(position, len, (AlphaProbeTail) tails.get(tailIndex));
			((PhasedAlphaProbe) ap).setTailPhase(phase);

		}
		catch (Exception x) {
			x.printStackTrace();

		}

	}

	@Override
	protected void assignReverseTail(int position, int len, OligoRecord ap) {
		try {
			super.assignReverseTail(position, len, ap);

			int phase = findReverseTailMismatch(position, len, (AlphaProbeTail) tails.get(tailIndex));
			((PhasedAlphaProbe) ap).setTailPhase(phase);

		}
		catch (Exception x) {
			x.printStackTrace();

		}

	}

	/**
	 * Define what orientation to design probe in.
	 * 
	 * @return the orientation
	 */
	@Override
	public int getOrientation() {
		if (((ProbeParameters) probeParameters).isOutputSenseProbe()) {
			//sense
			return 0;

		}
		else {
			//antisense
			return 1;
		}

	}

	/**
	 * Design the probe not to overlap with the neighbours.
	 * 
	 * @return always false
	 */
	@Override
	public boolean allowsOverlap() {
		return false;
	}

	/**
	 * Get the number of non overlap probes
	 * 
	 * @return the numNonOverlapProbes
	 */
	@Override
	public int getNumNonOverlapProbes2() {
		return ((ProbeParameters) probeParameters).getNumNonOverlapProbes();
	}

	/**
	 * Set the number of non overlap probes
	 * 
	 * @param numNonOverlapProbes
	 *            the numNonOverlapProbes to set
	 */
	@Override
	public void setNumNonOverlapProbes2(int numNonOverlapProbes) {
		((ProbeParameters) probeParameters).setNumNonOverlapProbes(numNonOverlapProbes);
	}

	
	/**
	 * Returns the rejection summary, extended by the bead cross dimer and tail phase rejections.
	 */
	@Override
	protected String getSummary()
	{
		StringBuffer summary = new StringBuffer(super.getSummary());
		int total = beadDimerCount + tailPhaseCount;
		if (total > 0)
		{							
			// totalRejected grows each time this is called, so calling getSummary twice counts
			// these rejections twice.
			totalRejected += total;
			if (beadDimerCount > 0)
				summary.append("  Bead Cross Dimer: ").append(beadDimerCount);
			if (tailPhaseCount  > 0)
				summary.append("  Phase with tail: ").append(tailPhaseCount);
		}
		return summary.toString();
	}
	 	
	/**
	 * Reset any counters for any particular design paradigm
	 */
	@Override
	protected void resetCounters()
	{
		super.resetCounters();
		beadDimerCount = 0;
		tailPhaseCount = 0;
	}

	/**
	 * Finds the first position of the complementary tail repeat region that differs from the
	 * base following the probe.
	 * 
	 * @param position
	 * @param len
	 * @param tail
	 * @return the position of the mismatch, or -1 if there is none
	 */
	private int findForwardTailMismatch(int position, int len, AlphaProbeTail tail) {
		// p is the first base after the probe. The return value is the index of the first base of
		// the complementary tail repeat that differs from it; -1 means either that every base
		// matches or that the probe ends at the template end.
		int p = position + minProbeLength + len;
		//one past probe is within the template
		if (p < sequenceLength) {
			char base = sequence.charAt(p);
			String compTail = tail.getCompTailRptRegion();
			for (int i = 0; i < tail.getTailRepeatLength(); i++) {
				if (base != compTail.charAt(i)) {
					return i;
				}
			}
		}
		return noPosition;
	}

	private int findReverseTailMismatch(int position, int len, AlphaProbeTail tail) {
		int p = position - 1;
		//one before the probe is within the template
		if (p > 0) {
			char base = sequence.charAt(p);
			String compTail = tail.getCompTailRptRegion();
			for (int i = 0; i < tail.getTailRepeatLength(); i++) {
				if (base != compTail.charAt(i)) {
					return i;
				}
			}
		}
		return noPosition;
	}

	/**
	 * Builds and scores the Mutant Alpha Probes on the sequence carrying the variant base. Each
	 * accepted candidate gives one probe without tail and one probe with the next tail.
	 * 
	 * @return ArrayList of PhasedAlphaProbes
	 */
	@Override
	protected ArrayList buildMutantProbes() {
		int p;
		int l;
		float score;
		ArrayList optProbes = new ArrayList();
		PhasedAlphaProbe fAlpha;
		String s = "";
		String s1 = "";
		String tempStr = "";
		int h = getOrientation();
		ArrayList prob;
		// Candidates are collected from the reference sequence before the variant base is
		// substituted. Their positions are then reused on the changed sequence.
		prob = collectCandidates(h);
		Iterator candItr = prob.iterator();
		//put the variant base into the sequence
		String altBase = variant.getBase();
		StringBuffer sb = new StringBuffer(sequence);
		// Converts the SNP position to a 0-based index in the sequence, which suggests snpPosition
		// is 1-based and counted from the full sequence; for example, snpPosition 101 with
		// startOffset 0 gives index 100. This changes the sequence field for good, so any later
		// call sees the variant.
		int location = snpPosition - startOffset - 1;
		sb.replace(location, location + 1, altBase);
		sequence = sb.toString();
		// The counters are cleared, and the dimer, structure, Tm and score tables rebuilt, so the
		// lookups below describe the variant sequence.
		resetCounters();

		buildDimerMatrix();
		calculateDimers();
		calculateStructures();
		calculateTms();
		scoreCandidates();
		String minDimerInfo = "";
		int countPassAlpha = 0;

		//Go through the candidate list
		while (candItr.hasNext()) {
			countPassAlpha++;

			fAlpha = (PhasedAlphaProbe) candItr.next();

			if (h == 0) {
				// The copies values set here are overwritten by setCopies(h) further down before
				// either probe is stored.
				fAlpha.setCopies(2);
			}
			else {
				fAlpha.setCopies(4);
			}
			l = fAlpha.getLength() - minProbeLength;
			if (getOrientation() == 0) {
				// Converts the stored probe position back to a 0-based table index. Reverse probes
				// are stored by their 3' end, so length is subtracted as well.
				p = fAlpha.getPosition() - startOffset - 1;
			}
			else {
				p = fAlpha.getPosition() - startOffset - l - minProbeLength;
			}
			score = scoreCandidate(p, l, fAlpha.getOligoSequence());
			if (score == 99.9F) {
				continue;
			}
			// Every candidate that passes gets an untailed copy, added before the tailed one, so
			// the output alternates untailed, tailed. AlphaProbePairSearch.splitInput relies on
			// that pairing.
			PhasedAlphaProbe untailedProbe = new PhasedAlphaProbe(fAlpha);
			untailedProbe.setTailType(1);
			untailedProbe.setCopies(h);
			optProbes.add(untailedProbe);
			PhasedAlphaProbe rProbe = new PhasedAlphaProbe(fAlpha);
			rProbe.setScore(score);
			//Scale the score to a percentage of the threshold
			float dg = (float) (100.0 * (1 - Math.sqrt(score / scoreThreshold)));
			try {
				// Formats and then parses back, so the stored value is rounded to the precision of
				// numberFormat.
				float f1 = numberFormat.parse(numberFormat.format(dg)).floatValue();
				rProbe.setPercentScore(f1);
				rProbe.setSequence(SequenceUtils.formatScore(f1));
				rProbe.setTm(tmValues[p][l]);
				rProbe.setDeltaG(numberFormat.parse(numberFormat.format(deltaGValues[p][l])).floatValue());
				// Replaces the raw Tm set two lines above with the adjusted and rounded Tm.
				rProbe.setTm(numberFormat.parse(numberFormat.format(getAdjustedTm(p, l))).floatValue());
				rProbe.setStructureCode((byte) structureCodes[p][l]);
				rProbe.setSecondaryDg(numberFormat.parse(numberFormat.format(secondaryDgValues[p][l])).floatValue());
				rProbe.setMismatchCount(mismatchCounts[p][l]);
				rProbe.setDimerDg(numberFormat.parse(numberFormat.format(dimerDgValues[p][l])).floatValue());
			}
			catch (ParseException p3) {
				p3.printStackTrace();
			}
			if (h == 0) {
				int phase;
				rProbe.setOligoSequence(sequence.substring(p, p + minProbeLength + l));
				rProbe.setCopies(3);
				// The tailed probe is phased against the next tail, so tails must hold at least
				// tailIndex + 2 entries.
				phase = findForwardTailMismatch(p, l, (AlphaProbeTail) tails.get(tailIndex + 1));
				rProbe.setTailPhase(phase);

			}
			if (h == 1) { //Reverse orientation
				int phase;
				rProbe.setOligoSequence(SequenceUtils.reverseComplement(sequence.substring(p, p + minProbeLength
						+ l)));
				rProbe.setCopies(5);

				phase = findReverseTailMismatch(p, l, (AlphaProbeTail) tails.get(tailIndex + 1));
				rProbe.setTailPhase(phase);

			}
			rProbe.setTailType(2);
			rProbe.setCopies(h);

			optProbes.add(rProbe);

		}

		if (optProbes.isEmpty()) {
			reportFailure(buildFailureMessage(new StringBuilder("Mutant ")
			.append(probeTypeName).toString()));
		}
		return optProbes;
	}

	/**
	 * Scores a candidate against the next tail: the lowest dimer of the candidate with the given
	 * probe and with the bead oligos is weighted and added to the base score.
	 * 
	 * @return the score, or 99.9 if the candidate is rejected
	 */
	protected float scoreCandidate(int position, int len, String probe) {
		int mutation = noPosition;
		float maxDimer = 0;
		float adjDG = 0;
		float s = 0;
		s = super.baseScore(position, len);
		if (s != 99.9F) {
			String tail;

			if (getOrientation() == 0) {
				mutation = findForwardTailMismatch(position, len, (AlphaProbeTail) tails.get(tailIndex + 1));
				tail = sequence.substring(position, position + minProbeLength + len);
			}
			else {
				mutation = findReverseTailMismatch(position, len, (AlphaProbeTail) tails.get(tailIndex + 1));
				tail = SequenceUtils.reverseComplement(sequence.substring(position, position + minProbeLength
						+ len));

			}
			if (mutation != noPosition) {
				// The dimer with the given probe and the bead dimer are compared, and the more
				// negative value is kept.
				maxDimer = dimerCalculator.calculateDimer(probe, tail);

				float bMaxDimer = minBeadDimer(tail);
				if (bMaxDimer < maxDimer) {
					maxDimer = bMaxDimer;
				}
				adjDG = dimerWeight * maxDimer;
				float randMut = adjDG * adjDG;

				if (randMut < 1) {
					return s + adjDG * adjDG;
				}
				else {
					beadDimerCount++;
				}

			}
			else {
				tailPhaseCount++;
			}
		}

		// 99.9 is returned both for a base score rejection and for a dimer or phase rejection.
		return 99.9F;

	}

	/**
	 * Find the lowest dimer of the sequence with the bead oligos of the first two tails
	 * 
	 * @param tail
	 *            the sequence to check
	 * @return the min of the dimers
	 */
	private float minBeadDimer(String tail) {
		float maxDimer = 0;
		AlphaProbeTail hT = (AlphaProbeTail) tails.get(0);
		AlphaProbeTail tT = (AlphaProbeTail) tails.get(1);

		//find the lowest dimer from the two tails.
		String[] beads = new String[2];
		// Each bead repeat region is doubled before the dimer is computed. This uses only tails 0
		// and 1, whatever the value of tailIndex.
		beads[0] = tT.getBeadOligoRptRegion() + tT.getBeadOligoRptRegion();
		beads[1] = hT.getBeadOligoRptRegion() + hT.getBeadOligoRptRegion();

		for (int i = 0; i < beads.length; i++) {
			float d = dimerCalculator.calculateDimer(tail, beads[i]);
			if (d < maxDimer) {
				maxDimer = d;
			}
		}

		return maxDimer;

	}

	/**
	 * Find the lowest dimer of the sequence with the bead oligos of all tails other than the
	 * tail of this designer
	 * 
	 * @param tail
	 *            the sequence to check
	 * @return the min of the dimers
	 */
	private float minOtherTailDimer(String tail) {
		// Starts at 0, so the result is never positive: a positive dimer dG is treated as no
		// dimer.
		float maxDimer = 0;

		for (int j = 0; j < tails.size(); j++) {
			if(j!=tailIndex){
				AlphaProbeTail tT = (AlphaProbeTail) tails.get(j);
				String bead =  tT.getBeadOligoRptRegion() + tT.getBeadOligoRptRegion();

				float d = dimerCalculator.calculateDimer(tail, bead);
				if (d < maxDimer) {
					maxDimer = d;
				}
			}
		}

		return maxDimer;

	}

}
