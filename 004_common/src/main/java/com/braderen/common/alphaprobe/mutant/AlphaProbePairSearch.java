package com.braderen.common.alphaprobe.mutant;

import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.PhasedAlphaProbe;
import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.oligo.analysis.DimerCalculator;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * For each pair in the cross product of donor and acceptor probes, scores the pair by the
 * penalties of both probes, their distance, their cross dimer and their Tm difference, and
 * keeps the best pairs.
 */
public class AlphaProbePairSearch {
	private Progress progressMonitor;
	private AlphaProbeParameters probeParameters;

	private DimerCalculator dimerCalculator;
	private int rejectedCount = 0;
	private String failureMessage = "";
	private int failureState = 0;
	private int beadDimerFailures = 0;
	private int tmFailures = 0;
	private int positionFailures = 0;

	/** bestPairs contains the best selection of probe indexes. */
	private TreeSet bestPairs = new TreeSet();

	private boolean singlePool = true;

	private List secondaryDonors;

	/** set of probes to be searched */
	private List donors = new ArrayList();
	private List acceptors = new ArrayList();
	private final int maxBestPairs = 1000;
	
	private final float minTmDiff = 5f;
	private final float maxTmDiff = 10f; 
	
	private float bestScore = 1000.0F;
	private float dimerScale = 0;
	private int finalGroupCount = 0;

	private TableIndex designContext;
	
	/**
	 * Constructor, just sets up the probe groups
	 * 
	 * @param mp
	 */
	public AlphaProbePairSearch(Progress mp, List inDonors,
			List inAcceptors, int bestPairs,ReactionConditions sd, boolean debug, AlphaProbeParameters setting,TableIndex designContext) {
		progressMonitor = mp;
		singlePool = debug;
		probeParameters = setting;
		acceptors = inAcceptors;
		this.designContext =designContext;
		
		// Despite the parameter name, debug chooses the mode. When it is false, the donor and
		// acceptor pools are separate lists cut to 300 entries each, so at most 90,000 pairs are
		// scored. When it is true, the input list holds alternating pairs and is split.
		if (!singlePool) {
			donors = inDonors;
			//take only top 300 probes
			donors = donors.subList(0, Math.min(300, donors.size()));
			acceptors = acceptors.subList(0, Math.min(300, acceptors.size()));
		} else {
			splitInput(inDonors);
		}
		
		//calculate dimers at 25C
		ReactionConditions ds = new ReactionConditions(2);
		ds.setMgConc(sd.getMgConc());
		ds.setMonovalentConc(sd.getMonovalentConc());
		ds.setNucleicAcidConc(sd.getNucleicAcidConc());
		ds.setTemperature(25.0F);

		dimerCalculator = new DimerCalculator(ds);
		
		//normalize dimer to 0 ~ 0.999
		dimerScale = 0.999F/probeParameters.getCDimerDG();
		
	}

	/**
	 * This is where the search starts 
	 */
	public void searchPairs() {
		int designedProbes = 0;
		// Define progress monitor increments based on the design context length
		int intervals = designContext.getLength();
		int oneThirdStep = intervals / 6 / 2;

		// Report progress
		progressMonitor.updateCurrentValue(oneThirdStep);
		int index1 = 0;
		int index2 = 0;
		// Stopping the progress monitor ends the search after the current donor, but acceptors are
		// always run in full. The indexes follow the iterators, because scorePair works by index.
		for (Iterator iterator = donors.iterator(); iterator.hasNext() && progressMonitor.isRunning();) { //donors pool
			PhasedAlphaProbe p1 = (PhasedAlphaProbe) iterator.next();
			for (Iterator iterator2 = acceptors.iterator(); iterator2.hasNext();) { //acceptor pool
				PhasedAlphaProbe p2 = (PhasedAlphaProbe) iterator2.next();
				float score = scorePair(index1, index2);
				// Rejected pairs return bestScore (1000) and are never added, since the comparison
				// is strict.
				if (score < bestScore) {
					addBestPair(new ProbeIndexPair(index1, index2, score));
					designedProbes++;
				}
				index2++;

			}
			index2 = 0;
			index1++;
		}
		// finalGroupCount counts accepted pairs; when it is zero, the failure is reported and
		// bestPairs stays empty.
		if (finalGroupCount == 0) {
			setFailure(buildFailureReport("probe pair"));
			return;
		}
		progressMonitor.updateCurrentValue(oneThirdStep);
		// first() is only reached when at least one pair was added, so the set is not empty here.
		ProbeIndexPair bestPair = (ProbeIndexPair) bestPairs.first();
	}

	/**
	 * For debugging
	 *  
	 */
	private void printStatistics() {
		System.out.println("Total Probe 1 : " + donors.size());
		System.out.println("Total Probe 2 : " + acceptors.size());
		System.out.println("Toatal Group  : " + donors.size() * acceptors.size());
		System.out.println("Fail Tm Match : " + tmFailures);
		System.out.println("Fail Cross Dm : " + beadDimerFailures);
		System.out.println("Fail Position : " + positionFailures);
		System.out.println("Final  Group  : " + finalGroupCount);
	}

	/**
	 * Gets the score for the two probe index
	 * 
	 * @param probe1Index
	 *            index to the first probe
	 * @param probe2Index
	 *            index to the second probe
	 * @return the score assigned to this pair
	 */
	private float scorePair(int probe1Index, int probe2Index) {
		PhasedAlphaProbe probe1 = (PhasedAlphaProbe) donors.get(probe1Index);
		PhasedAlphaProbe probe2 = (PhasedAlphaProbe) acceptors.get(probe2Index);

		
		float score = bestScore;
		float positionFactor = 0;
		float dimerFactor = 0;
		float secondaryDimerFactor = 0;
		// The acceptor must be between 5 and 10 degrees hotter than the donor, inclusive at both
		// ends.
		float tm = probe2.getTm() - probe1.getTm();
		if (tm >= minTmDiff && tm <= maxTmDiff){	
			float positionScore = distancePenalty(probe1, probe2);
			if (positionScore < 1) {
				dimerFactor = dimerCalculator.calculateDimer(probe1.getOligoSequence(),
						probe2.getOligoSequence());
				if (singlePool) {
					// In single pool mode, each donor is also checked against its secondary donor
					// at the same index. The secondary donor's penalty is added to the score as
					// well.
					PhasedAlphaProbe probe3 = (PhasedAlphaProbe) secondaryDonors.get(probe1Index);
					secondaryDimerFactor = probe3.getPenalty();
					float dimer3 = dimerCalculator.calculateDimer(probe3.getOligoSequence(),
							probe2.getOligoSequence());
					if (dimer3<dimerFactor){
						dimerFactor = dimer3;
					}
				}

				float weightedDimer = dimerScale * dimerFactor;
				float randIdentity = weightedDimer * weightedDimer;

				if (randIdentity < 1) {
					// Lower is better. The score is the sum of both penalties, the distance
					// penalty (always 0 here), the squared scaled dimer and any secondary penalty.
					score = probe1.getPenalty() + probe2.getPenalty() + positionScore
							+ randIdentity + secondaryDimerFactor;
					finalGroupCount++;
				} else {
					beadDimerFailures++;
				}

			} else{
				positionFailures++;
			}
		} else{
			tmFailures++;
		}

		return score;
	}

	/**
	 * Add the probe pair to the best stack, keeping only the best 1000 probe pairs 
	 * 
	 * @param aProbeIndexPair
	 */
	private void addBestPair(Object aProbeIndexPair) {
		//add it to the list and sort it
		bestPairs.add(aProbeIndexPair);

		// The TreeSet is ordered by ProbeIndexPair, so last() is the entry removed once there are
		// more than 1000. Pairs that compare as equal are dropped on add.
		if (bestPairs.size() > maxBestPairs) {
			bestPairs.remove(bestPairs.last());
		}

	}

	/**
	 * Returns 1 if the distance between donor and acceptor is outside the allowed alpha probe
	 * distance, else 0.
	 */
	private float distancePenalty(PhasedAlphaProbe donor, PhasedAlphaProbe acceptor) {

		int donorStart = donor.getPosition();
		int donorLen = donor.getLength();
		int acceptorStart = acceptor.getPosition();
		int acceptorLen = acceptor.getLength();
		float penalty = 0;
		int separation;
		// A donor with copies 0 is a forward probe, so the gap is measured from its end to the
		// acceptor start. Otherwise the gap is measured the other way.
		if (donor.getCopies() == 0) {
				separation = acceptorStart - (donorStart+donorLen);
		} else {
				separation = donorStart -donorLen- acceptorStart;
			}
			if (separation < probeParameters.getMinAlphaProbesDist()
					|| separation > probeParameters.getMaxAlphaProbesDist()) {
				penalty = 1;
			}
		return penalty;
	}

	/**
	 * Get the set of best probe pairs
	 * 
	 * @return bestPairs
	 */
	public Set getBestPairs() {
		return bestPairs;
	}

	/**
	 * Splits the list of paired probes into donors and secondary donors, taking them in turn.
	 * The secondary donors are removed from the given list.
	 * @param inDonors list of paired probes
	 */
	private void splitInput(List inDonors) {
		secondaryDonors = new ArrayList();
		for (Iterator iterator = inDonors.iterator(); iterator.hasNext();) {
			donors.add(iterator.next());
			// Calls next() twice in each turn, so the list must have an even length; with an odd
			// length the second call throws NoSuchElementException. Each secondary element is
			// removed from the caller's list.
			secondaryDonors.add(iterator.next());
			iterator.remove();
		}

	}
	/**
	 * Get the secondary Donors for further check for dimer  
	 * @return List of Alpha probes
	 */
	public List getSecondaryDonors() {
		return secondaryDonors;
	}

	/**
	 * Sets the failure message for this search.
	 */
	private void setFailure(String text) {
		failureMessage = text;
		failureState = 1;

	}

	/**
	 * Gets the failure message for this search.
	 */
	public String getFailureMessage() {
		return failureMessage;
	}

	/**
	 * Returns the failure state
	 */
	public int getFailureState() {
		return failureState;
	}

	/**
	 * Returns a failure message, summarising the reasons that candidates were rejected.
	 * 
	 * @param text
	 *            message to use
	 * @return String
	 */
	protected String buildFailureReport(String text) {
		String summary = describeRejections();
		StringBuffer message = new StringBuffer(" No ");
		message.append(text);
		message.append(" found: ");
		// describeRejections adds to rejectedCount on every call, so building the report twice
		// counts the same rejections twice.
		if (rejectedCount > 0) {
			message.append(rejectedCount);
			message.append(" rejected (");
			message.append(summary);
			message.append(" )");
		}
		return message.toString();
	}

	/**
	 * Returns a summary stating the number of pairs rejected for each reason, and adds them to
	 * the rejected count.
	 * 
	 * @return String
	 */
	protected String describeRejections() {
		StringBuffer summary = new StringBuffer();
		int total = beadDimerFailures + tmFailures + positionFailures;
		if (total > 0) {
			rejectedCount += total;
			if (beadDimerFailures > 0)
				summary.append(" Bead Cross Dimer:").append(beadDimerFailures);
			if (tmFailures > 0)
				summary.append(" Tm match with Acceptor:").append(
						tmFailures);
			if (positionFailures > 0)
				summary.append(" Distance between Donor and Acceptor:").append(
						positionFailures);
		}
		return summary.toString();
	}

}
