/*
 * Combines scored probe pairs with primer pairs into groups, then numbers the probes and primer
 * pairs those groups use. buildGroups scores each probe pair against every primer pair through
 * scoreCombination, which calls positionPenalty and then crossDimerScore, and keeps up to 51 of
 * the lowest scores in a ProbeScore set. Each nonempty set becomes an AlphaProbeGroup of probe
 * indices and primer-pair indices, and the walk stops once the group count exceeds the alternate
 * oligo count. assignProbeNumbers then rewrites those indices as running numbers, using usedProbes
 * and usedPairs so each object gets one number, and marks the first group checked.
 */
package com.braderen.common.alphaprobe.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AlphaProbeGroupBuilder {
	/**
	 * For each probe pair, addBounded keeps at most 51 primer-pair scores.
	 */
	private int maxRetained = 50 + 1;
	private SearchProgressModel progress ;
	private AlphaProbeParameters parameters;
	private List groups = new ArrayList();
	/**
	 * Shared by all groups during numbering, so a probe or primer pair met in several groups keeps
	 * the number it got first; also the source for getUsedProbes and getCheckedPairs.
	 */
	private Set usedProbes = new HashSet();
	private Set usedPairs = new HashSet();

	private int rejectedCount = 0;
	private String failureReason = "";
	private int failureCode = 0;

	private int crossDimerFails = 0;
	private int distanceFails = 0;

	private ThermoCalculator oligoAnalyzer;
	private float maxDemerit = 1000.0F;
	private float dimerScale = 0.0F;

	private List probePairs;
	private List primerPairs;
	private List leftProbes;
	private List rightProbes;
	/**
	 * Null means two-probe groups; otherwise groups hold left, middle and right probes.
	 */
	private List middleProbes = null;

	private SelectedSeqInfo seqInfo;

	public AlphaProbeGroupBuilder(
		SearchProgressModel progress,
		List pairs,
		List primers,
		ReactionConditions conditions,
		List leftProbes,
		List rightProbes,
		List middleProbes,
		AlphaProbeParameters parameters,
		SelectedSeqInfo seqInfo
	) {
		this.progress = progress;
		probePairs = pairs;
		primerPairs = primers;

		this.leftProbes = leftProbes;
		this.rightProbes = rightProbes;
		this.middleProbes = middleProbes;

		this.parameters = parameters;
		this.seqInfo = seqInfo;
		oligoAnalyzer = new ThermoCalculator(conditions);
		dimerScale = 0.999F / this.parameters.getCDimerDG();
	}

	public void buildGroups() {
		int total = seqInfo.getSeqLength()/6/2;
		progress.updateCurrentValue(total);

		int pi = 0;
		int pj = 0;
		// The cancel flag is checked once per probe pair; pj is the primer pair's list position
		// stored in each ProbeScore, and it is reset after each pass.
		for (Iterator i = probePairs.iterator(); i.hasNext()&&progress.getContinueSearch();  pi++) {
			ProbeIndexPair pair = (ProbeIndexPair)i.next();

			List pairIndex = pairIndexList(pair);
			TreeSet set = new TreeSet();

			for (Iterator j = primerPairs.iterator(); j.hasNext(); pj++) {
				PrimerPair primerPair = (PrimerPair)j.next();
				float combinationScore = scoreCombination(pair, primerPair );
				if ( combinationScore < maxDemerit ) {
					addBounded(new ProbeScore(pj, combinationScore), set);
				}
			}
			pj = 0;

			// A probe pair with no accepted primer pair produces no group.
			if ( !set.isEmpty() ) {
				AlphaProbeGroup group = new AlphaProbeGroup(pairIndex, setIndexList(set));
				groups.add(group);
			}
			// The limit is checked after every probe pair, so at most getAlternateOligoCount plus
			// one groups are built: with a count of 3, the loop stops after the fourth group.
			if ( groups.size() > parameters.getAlternateOligoCount() ) {
				break;
			}
		}
		// When the search was cancelled, numbering is skipped and the groups keep list indices
		// instead of numbers.
		if ( progress.getContinueSearch() ) {
			assignProbeNumbers();
		}
		progress.updateCurrentValue(total);
	}

	private void printSummary() {
		System.out.println("TOTAL Primer" + primerPairs.size());
		System.out.println("TOTAL Probe "+probePairs.size());
		System.out.println("TOTAL COMB  "+probePairs.size()*primerPairs.size());
		System.out.println("Fail Cross Dm : " + crossDimerFails);
		System.out.println("Fail Position : " + distanceFails);
	}

	private void assignProbeNumbers() {
		if (groups.isEmpty()) {
			recordFailure(describeNotFound("Primer-Probe Pair"));
			return;
		}

		int probeNo = 1;
		int primerPairNo = 1;
		for (Iterator it = groups.iterator(); it.hasNext(); ) {
			AlphaProbeGroup dp = (AlphaProbeGroup)it.next();
			// Primer pairs are numbered before the group's probes, and both counters carry over
			// from one group to the next.
			primerPairNo = numberPrimerPairs(dp, primerPairNo);
			probeNo = numberProbes(dp, probeNo);
		}
		((AlphaProbeGroup)groups.get(0)).setChecked(IAppParameters.CHECKED);
	}

	/**
	 * Replaces each probe index in the list from getProbeIndexSet with that probe's number, giving
	 * a probe the next number only the first time usedProbes accepts it. Example: group one with
	 * new probes A and B gives A 1 and B 2 and returns 3; group two with A and new C keeps A at 1,
	 * gives C 3, and its list becomes 1, 3.
	 */
	private int numberProbes(AlphaProbeGroup g, int probeNo) {
		List index = g.getProbeIndexSet();
		// Two entries mean left and right; otherwise the list is left, middle, right, as built by
		// pairIndexList.
		if ( index.size() == 2 ) {  // 2 Probe Pair
			int leftIndex = ( (Integer)index.get(0) ).intValue();
			AlphaProbe leftProbe = (AlphaProbe)leftProbes.get(leftIndex);
			if ( usedProbes.add(leftProbe) ) {
				leftProbe.setProbeNo(probeNo++);
			}
			index.set(0, new Integer(leftProbe.getProbeNo()));

			int rightIndex = ( (Integer)index.get(1) ).intValue();
			AlphaProbe rightProbe = (AlphaProbe)rightProbes.get(rightIndex);
			if ( usedProbes.add(rightProbe) ) {
				rightProbe.setProbeNo(probeNo++);
			}
			index.set(1, new Integer(rightProbe.getProbeNo()));

		} else { // 3 Probe Group
			int leftIndex = ( (Integer)index.get(0) ).intValue();
			AlphaProbe leftProbe = (AlphaProbe)leftProbes.get(leftIndex);
			if ( usedProbes.add(leftProbe) ) {
				leftProbe.setProbeNo(probeNo++);
			}
			index.set(0, new Integer(leftProbe.getProbeNo()));

			int middleIndex = ( (Integer)index.get(1) ).intValue();
			AlphaProbe middleProbe = (AlphaProbe)middleProbes.get(middleIndex);
			if ( usedProbes.add(middleProbe) ) {
				middleProbe.setProbeNo(probeNo++);
			}
			index.set(1, new Integer(middleProbe.getProbeNo()));

			int rightIndex = ( (Integer)index.get(2) ).intValue();
			AlphaProbe rightProbe = (AlphaProbe)rightProbes.get(rightIndex);
			if ( usedProbes.add(rightProbe) ) {
				rightProbe.setProbeNo(probeNo++);
			}
			index.set(2, new Integer(rightProbe.getProbeNo()));
		}

		return probeNo;
	}

	/**
	 * Works like numberProbes on the primer-pair indices, then stores the first entry, now a
	 * number, as the selected primer pair. That entry always exists because buildGroups creates
	 * groups only from nonempty sets, and setIndexList puts the lowest score first.
	 */
	private int numberPrimerPairs(AlphaProbeGroup g, int primerPairNo) {
		List index = g.getPrimerIndexSet();
		for (int i = 0; i < index.size(); i++) {
			int pi = ((Integer)index.get(i)).intValue();
			PrimerPair pp = (PrimerPair)primerPairs.get(pi);
			if ( usedPairs.add(pp) ) {
				pp.setPrimerPairNo(primerPairNo++);
			}
			index.set(i, new Integer(pp.getPrimerPairNo()));
		}
		g.setSelPrimerIndex((Integer)index.get(0));
		return primerPairNo;
	}

	private List pairIndexList(ProbeIndexPair pair) {
		List list = new ArrayList();
		list.add(new Integer(pair.iB));
		// The middle probe shares the left probe's index iB, here and in crossDimerScore, so
		// middleProbes must line up with leftProbes.
		if (middleProbes != null) list.add(new Integer(pair.iB));
		// The second index is stored in the field iL and is used as the right probe
		// index.
		list.add(new Integer(pair.iL));
		return list;
	}

	private List setIndexList(Set set) {
		List index = new ArrayList();
		// The TreeSet yields ProbeScore entries in increasing score order, so the list starts with
		// the best primer pair.
		for (Iterator it = set.iterator(); it.hasNext(); ) {
			ProbeScore score = (ProbeScore)it.next();
			index.add(new Integer(score.index));
		}
		return index;
	}


	private float scoreCombination(ProbeIndexPair ppi, PrimerPair pp ) {
		// A rejected combination returns maxDemerit, which the strict less-than test in
		// buildGroups discards.
		float score = maxDemerit;

		// Distance between Primer & Probe
		float distDemerit = positionPenalty(ppi, pp);
		if ( distDemerit < 1.0F ) {
			// Cross Dimer between Probe Set & Primer Pair
			float cDimer = crossDimerScore(ppi, pp) * dimerScale;
			cDimer = cDimer * cDimer;
			if (cDimer < 1.0F) {
				// distDemerit is 0 here, since positionPenalty returns only 0 or 1.
				score = distDemerit + cDimer + pp.getPairDemerit();

			} else {
				crossDimerFails++;
			}
		} else {
			distanceFails++;
		}

		return score;
	}

		private void addBounded(Object obj, TreeSet set ) {
			set.add(obj);
			// Once the set passes 51 entries, the highest score is dropped; equal scores compare
			// as equal, so an entry whose score is already present is not added.
			if ( set.size() > maxRetained ) set.remove(set.last());
		}


	private float crossDimerScore(ProbeIndexPair ppi, PrimerPair pp) {
		// Starting at 0 means only negative heterodimer scores can replace it, so the result is
		// the lowest value over every probe-primer combination and is at most 0: four calls with
		// two probes, six with three.
		float score = 0;

		AlphaProbe leftProbe = (AlphaProbe)leftProbes.get(ppi.iB);
		AlphaProbe rightProbe = (AlphaProbe)rightProbes.get(ppi.iL);
		String[] probeSeq;
		if (middleProbes == null) {
			probeSeq = new String[]{
				leftProbe.getBases(),
				rightProbe.getBases()
			};

		} else {
			AlphaProbe middleProbe = (AlphaProbe)middleProbes.get(ppi.iB);
			probeSeq = new String[]{
				leftProbe.getBases(),
				middleProbe.getBases(),
				rightProbe.getBases()
			};
		}

		Primer senseP = pp.getSensePrimer();
		Primer aSenseP = pp.getAntiSensePrimer();
		String[] primerSeq = new String[]{
			senseP.getBases(),
			aSenseP.getBases()
		};

		for ( int p=0;p<probeSeq.length; p++) {
			for ( int q=0;q<primerSeq.length; q++) {
				float dimer = oligoAnalyzer.scoreHeterodimer(probeSeq[p], primerSeq[q]);
				if (dimer < score) {
					score = dimer;
				}
			}
		}

		return score;
	}

	private float positionPenalty(ProbeIndexPair ppi, PrimerPair pair) {
		float demerit = 0;
		AlphaProbe leftProbe = (AlphaProbe)leftProbes.get(ppi.iB);
		AlphaProbe rightProbe = (AlphaProbe)rightProbes.get(ppi.iL);

		int senseDistance;
		int antiSenseDistance;
		Primer senseP = pair.getSensePrimer();
		Primer aSenseP = pair.getAntiSensePrimer();

		if (leftProbe.getType() == 0) {
			// For type 0, the sense primer's last base is start plus length minus 1: a primer at
			// 10 of length 20 ends at 29, so a left probe at 40 gives a distance of 11. The
			// antisense side takes the primer's start minus its length plus 1 and subtracts the
			// right probe's last base.
			senseDistance = leftProbe.getstartPos() - (senseP.getstartPos() + senseP.getLength() - 1 );
			antiSenseDistance = aSenseP.getstartPos() - aSenseP.getLength() + 1 - (rightProbe.getstartPos() + rightProbe.getLength() - 1 );

		} else {
			// Other types swap the probe roles: the right probe, measured back by its length,
			// faces the sense primer, and the left probe's start faces the antisense primer.
			senseDistance = rightProbe.getstartPos() - rightProbe.getLength() + 1 - (senseP.getstartPos() + senseP.getLength() - 1 );
			antiSenseDistance = aSenseP.getstartPos() - aSenseP.getLength() + 1 - leftProbe.getstartPos();

		}

		// Both primers must lie clear of the probes
		if ( senseDistance < 1 || antiSenseDistance < 1 ) demerit = 1.0F;

		return demerit;
	}

		public List getGroups() {
			return groups;
		}

		public List getUsedProbes() {
			// A new list on each call; its order follows the HashSet and is not defined.
			return new ArrayList(usedProbes);
		}

		public List getCheckedPairs() {
			AlphaProbeGroup checkedGroup  = (AlphaProbeGroup)groups.get(0);
			// Marks the pair selected in the checked group. This assumes at least one group was
			// numbered.
			List pps = new ArrayList(usedPairs);
			// After assignProbeNumbers this entry holds a primer-pair number rather than a list
			// position, so it is matched against getPrimerPairNo.
			int selNo = ((Integer)checkedGroup.getPrimerIndexSet().get(0)).intValue();
			for (Iterator it = pps.iterator(); it.hasNext(); ) {
				PrimerPair pp = (PrimerPair)it.next();
				if ( pp.getPrimerPairNo() == selNo ) {
					pp.setChecked(IAppParameters.CHECKED);
					break;
				}
			}
			return pps;
		}


		private void recordFailure( String reason ) {
			failureReason = reason;
			failureCode = 1;
		}

		public String getFailureReason() {
			return failureReason;
		}

		public int getFailureCode() {
			return failureCode;
		}

		protected String describeNotFound(String name) {
			// Example: two cross-dimer failures and no distance failures give " No Primer-Probe
			// Pair found: 2 rejected ( Cross Dimer:2 )".
			String failureSummary = summarizeFailures();

			StringBuffer buf = new StringBuffer(" No ");
			buf.append(name);
			buf.append(" found: ");
			if (rejectedCount > 0) {
				buf.append(rejectedCount);
				buf.append(" rejected (");
				buf.append(failureSummary);
				buf.append(" )");
			}
			return buf.toString();
		}

		protected String summarizeFailures() {
			StringBuffer buf = new StringBuffer();

			int count = crossDimerFails + distanceFails;
			if (count > 0) {
				// rejectedCount accumulates, so each call adds both counters again.
				rejectedCount += count;

				if (crossDimerFails > 0) {
					buf.append(" Cross Dimer:");
					buf.append(crossDimerFails);
				}
				if (distanceFails > 0) {
					buf.append(" Distance between Primer and Probes:");
					buf.append(distanceFails);
				}
			}
			return buf.toString();
		}


}
