/*
 * Finds pairs of probes, one from each candidate list, whose melting temperatures, spacing and
 * cross-dimer strength fit set limits, and keeps the best-scoring ones. The constructor prepares
 * the lists, either capping both or splitting the first into left and middle probes, and builds a
 * thermodynamic calculator at 25 degrees. searchPairs scores every left-right combination through
 * scorePair, which uses positionPenalty and the calculator, and passes accepted pairs to
 * addBounded. scorePair also counts each rejection reason, and describeNotFound turns those counts
 * into the failure message when nothing passes.
 */
package com.braderen.common.alphaprobe.analysis;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AlphaProbeCombiner {

  private SearchProgressModel progress ;
  private AlphaProbeParameters parameters;

  /**
   * Grows by the sum of all three fail counters each time summarizeFailures runs.
   */
  private int rejectedCount = 0;
  private String failureReason = "";
  private int failureCode = 0;
  private int crossDimerFails = 0;
  private int tmMismatchFails = 0;
  private int positionFails = 0;
  /**
   * Accepted ProbeIndexPair entries, trimmed to maxKept by addBounded; their order comes from
   * ProbeIndexPair.
   */
  private TreeSet bestPairs = new TreeSet();
  private ThermoCalculator oligoAnalyzer;
  private boolean splitPairs = true;
  private List middleProbes;
  private List probes1 = new ArrayList();
  private List probes2 = new ArrayList();
  private final int maxKept = 1000;
  private final float minTmDiff = 5.0F;
  private final float maxTmDiff = 10.0F;
  /**
   * Score returned for a rejected pair; searchPairs keeps only scores strictly below it, so
   * rejects never enter bestPairs.
   */
  private float bestScore = 1000.0F;
  private float dimerScale = 0.0F;
  private int finalGroups = 0;

  private SelectedSeqInfo seqInfo;

  public AlphaProbeCombiner( SearchProgressModel progress, List p1, List p2, int total,
  ReactionConditions conditions, boolean split, AlphaProbeParameters parameters, SelectedSeqInfo seqInfo ) {
    this.progress = progress;
    splitPairs = split;
    this.parameters = parameters;
    probes2 = p2;
    this.seqInfo = seqInfo;
    if (!splitPairs) {
      probes1=p1;
      // Without splitting, both lists are cut to their first 300 entries; subList gives views
      // backed by the caller's lists.
      probes1 = probes1.subList(0, Math.min(300, probes1.size()));
      probes2 = probes2.subList(0, Math.min(300, probes2.size()));
    } else {
      // With splitting, p1 is read as alternating left and middle probes, and probes2 is used
      // uncapped.
      splitInterleaved(p1);
    }
    ReactionConditions temperatureConds = new ReactionConditions(2);
    temperatureConds.setMgConc(conditions.getMgConc());
    temperatureConds.setMonovalentConc(conditions.getMonovalentConc());
    temperatureConds.setNucleicAcidConc(conditions.getNucleicAcidConc());
    // Only the salt and nucleic acid concentrations are copied; dimer scoring always uses 25
    // degrees.
    temperatureConds.setTemperature(25.0F);
    oligoAnalyzer = new ThermoCalculator(temperatureConds);
    // Scales a heterodimer score so that, after squaring in scorePair, a value near the
    // getCDimerDG threshold lands near 1: with a threshold of -9, a dimer of -6 gives (-6 ×
    // -0.111)² ≈ 0.44, which passes.
    dimerScale = 0.999F / this.parameters.getCDimerDG();
  }

  public void searchPairs() {
    int total = seqInfo.getSeqLength()/6/2;
    progress.updateCurrentValue(total);
    int i = 0, j = 0, k = 0;
    // The cancel flag is checked once per left probe; i and j are the list positions scorePair
    // needs, and j is reset after each inner pass.
    for (Iterator p = probes1.iterator(); p.hasNext() && progress.getContinueSearch(); i++) {
      AlphaProbe leftProbe = (AlphaProbe)p.next();
      for (Iterator q = probes2.iterator(); q.hasNext(); j++) {
        AlphaProbe rightProbe = (AlphaProbe)q.next();
        float pairScore = scorePair(i, j);
        if (pairScore < bestScore) {
          ProbeIndexPair indexPair = new ProbeIndexPair(i, j, pairScore);
          addBounded(indexPair);
          k++;
        }
      }
      j = 0;
    }

    // finalGroups is counted inside scorePair, so zero means no combination passed every check.
    if (finalGroups == 0) {
      recordFailure(describeNotFound("probe pair"));
      return;
    }
    progress.updateCurrentValue(total);
    ProbeIndexPair best = (ProbeIndexPair)bestPairs.first();
  }

  private void printSummary() {
    System.out.println("Total Probe 1 : " + probes1.size());
    System.out.println("Total Probe 2 : " + probes2.size());
    System.out.println("Toatal Group  : " + probes1.size() * probes2.size());
    System.out.println("Fail Tm Match : " + tmMismatchFails);
    System.out.println("Fail Cross Dm : " + crossDimerFails);
    System.out.println("Fail Position : " + positionFails);
    System.out.println("Final  Group  : " + finalGroups);
  }

  private float scorePair(int leftProbeIndex, int rightProbeIndex) {
    AlphaProbe leftProbe = (AlphaProbe)probes1.get(leftProbeIndex);
    AlphaProbe rightProbe = (AlphaProbe)probes2.get(rightProbeIndex);
    float score = bestScore;
    float splitMismatchDemerit = 0;
    float tmMismatchPenalty = 0;
    float posPenalty = 0;
    float crossDimer = 0;

    // The right probe must melt 5 to 10 degrees above the left one, inclusive: left 60 and right
    // 67 gives 7 and continues, while right 58 gives -2 and counts as a Tm failure.
    float tmDiff = rightProbe.getTm() - leftProbe.getTm();
    if (tmDiff >= minTmDiff && tmDiff <= maxTmDiff) {
      posPenalty = positionPenalty(leftProbe, rightProbe);
      if (posPenalty < 1.0F) {
        crossDimer = oligoAnalyzer.scoreHeterodimer(leftProbe.getBases(), rightProbe.getBases());
        if (splitPairs) {
          // splitInterleaved fills middleProbes in step with probes1, so the left index also picks
          // the matching middle probe.
          AlphaProbe middleProbe = (AlphaProbe)middleProbes.get(leftProbeIndex);

          splitMismatchDemerit = middleProbe.getDemerit();
          float splitCrossDimer = oligoAnalyzer.scoreHeterodimer(middleProbe.getBases(), rightProbe.getBases());
          // The lower of the two dimer scores is the one tested.
          if (splitCrossDimer < crossDimer) {
            crossDimer = splitCrossDimer;
          }
        }
        crossDimer = crossDimer * dimerScale;
        // Squaring removes the sign; the pair passes only when the scaled magnitude is below 1.
        crossDimer = crossDimer * crossDimer;
        if (crossDimer < 1.0F) {
          // posPenalty is 0 here, since positionPenalty returns only 0 or 1.
          score = leftProbe.getDemerit() + rightProbe.getDemerit() + posPenalty + crossDimer + splitMismatchDemerit;
          finalGroups++;
        } else {
          crossDimerFails++;
        }
      } else {
        positionFails++;
      }
    } else {
      tmMismatchFails++;
    }

    return score;
  }

  private void addBounded(Object o) {
	  bestPairs.add(o);
	  // Once the set passes 1000 entries, its last element in the set's ordering is dropped.
	  if (bestPairs.size() > maxKept) {
		  bestPairs.remove(bestPairs.last());
	  }
  }

  private float positionPenalty(AlphaProbe leftProbe, AlphaProbe rightProbe) {
	int leftProbeEnd = leftProbe.getstartPos() + leftProbe.getLength();
	int rightProbeEnd = rightProbe.getstartPos() + rightProbe.getLength();
	float demerit = 0;
	int dist;
	// Type 0 measures from the left probe's end (start plus length) to the right probe's start:
	// left start 100, length 20 and right start 130 give 10. Other types subtract the left probe's
	// length and the right probe's start from the left probe's start.
	if (leftProbe.getType() == 0) {
	  dist = rightProbe.getstartPos() - leftProbeEnd;

	} else {
	  dist = leftProbe.getstartPos() - leftProbe.getLength() - rightProbe.getstartPos();
	}
	// A distance outside the inclusive min to max range gives the full penalty of 1, which
	// scorePair counts as a position failure.
	if (dist < parameters.getMinAlphaProbesDist() || dist > parameters.getMaxAlphaProbesDist() ) {
		demerit = 1.0F;
	}
	return demerit;

  }

  public Set getResults() {
	// Returns the live set, not a copy.
	return bestPairs;
  }

  private void splitInterleaved(List input) {
    middleProbes = new ArrayList();
    AlphaProbe p;
    AlphaProbe q;
    // Each pass takes two entries: the first goes to probes1, and the second goes to middleProbes
    // and is then removed from the input, so the caller's list ends up holding only the left
    // probes. The list must have an even length, because the second next has no hasNext check.
    for (Iterator it = input.iterator(); it.hasNext(); ) {
      p = (AlphaProbe)it.next();
      probes1.add(p);
      q = (AlphaProbe)it.next();
      middleProbes.add(q);
      it.remove();
    }
  }

  public List getMiddleProbes() {
    return middleProbes;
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

	/**
	 * Example: 3 cross-dimer and 5 Tm failures give " No probe pair found: 8 rejected ( Bead Cross
	 * Dimer:3 Tm match with Acceptor:5 )".
	 */
	protected String describeNotFound(String name) {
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

		int count = crossDimerFails + tmMismatchFails + positionFails;
		if (count > 0) {
			// rejectedCount accumulates, so every call adds the counters again.
			rejectedCount += count;

			if (crossDimerFails > 0) {
				buf.append(" Bead Cross Dimer:");
				buf.append(crossDimerFails);
			}
			if (tmMismatchFails > 0) {
				buf.append(" Tm match with Acceptor:");
				buf.append(tmMismatchFails);
			}
			if (positionFails > 0) {
				buf.append(" Distance between Donor and Acceptor:");
				buf.append(positionFails);
			}
		}
		return buf.toString();
	}


}
