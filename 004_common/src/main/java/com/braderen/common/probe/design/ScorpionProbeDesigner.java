/*
 * Scores one fixed target sequence inside an amplicon instead of searching for probe candidates.
 * designCandidates cuts the amplicon and calls findTarget to locate the target, or its complement,
 * nearest the amplicon center. It then builds the inherited tables that scoreCandidate reads,
 * records the single located candidate and shares its list between both strands. bestStart,
 * bestGap, strand and useComplement are set by findTarget and read later by recordCandidate,
 * getProbe and getResultCode, so those calls only make sense after designCandidates.
 */
package com.braderen.common.probe.design;

import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.factory.DefaultOligoFactory;
import com.braderen.common.oligo.data.AlignmentCandidate;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.ProbeOligo;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

public class ScorpionProbeDesigner extends AbstractProbeDesigner {
  protected int bestStart = 0;   // Start and gap of the chosen candidate.
  protected int bestGap = 0;
  /**
   * Set when the target was found only as its complement; getResultCode and recordCandidate depend
   * on it.
   */
  protected boolean useComplement = false;

  protected ProbeParameters settings;
  /**
   * Holds the given target, or its complement once findTarget falls back to the other strand.
   */
  protected String target;
  protected int targetIndex;

  /**
   * The probe length is fixed to the target length, and both score limits are 4, so any in-range
   * score is capped at 3.9.
   */
  public ScorpionProbeDesigner(String aSequence, Snp snpSite, Progress progress,
                               ProbeParameters probeParams, ReactionConditions conditions, TableIndex tableManager, String target) {
    super(aSequence, snpSite, progress, probeParams, conditions, tableManager,  new DefaultOligoFactory());
    settings = probeParams;
    this.target = target;
    probeLength = this.target.length();
    leftScoreLimit = 4;
    rightScoreLimit = 4;
  }

  @Override
  public int designCandidates(int amplSt, int amplEn)  {
    // amplSt is 1-based, which is why the substring below starts at amplSt - 1.
    if (tableIndex.getSize() <= amplSt || amplEn <= amplSt) {
      // The amplicon is too small to search for probes.
      reportError(ProbeBundle.getValue("SMALL_AMPLICON"));
      return status;
    }
    siteType = 2;
    ampliconOffset = amplSt - 1;
    ampliconStart = amplSt;
    ampliconEnd = amplEn;
    amplicon = sequence.substring(amplSt-1, amplEn);
    ampliconLength = amplicon.length();
    // Returns 1 when neither the target nor its complement occurs in the amplicon; status is then
    // 1 as well.
    int errCode = findTarget();
    if (errCode == 1) {
      return status;
    }
    // The tables must be built before recordCandidate, because scoreCandidate reads runTable,
    // gcTable and gtTable at the located position.
    alignSequences();
    buildRunTable();
    buildCompositionTables();
    buildStructureTables();
    buildTmTables();
    buildPenaltyTables();
    recordCandidate();
    finalizeCandidates();
    rankCandidates();
    return status;
  }

  /**
   * Locates the target in the amplicon, on the given strand or else on the complementary one,
   * preferring the occurrence closest to the amplicon's center.
   */
  protected int findTarget() {
    targetIndex = amplicon.indexOf(target);
    if (targetIndex > -1) {
      int centerAmpl = amplicon.length()/2;
      int index = targetIndex;
      int minimalDist = Math.abs(centerAmpl - index);
      // Scans every further occurrence and keeps the one whose start is closest to the amplicon's
      // middle; with length 100 and hits at 10 and 45, index 45 (distance 5) wins over 10
      // (distance 40).
      while (index != -1) {
        index = amplicon.indexOf(target, index + 1);
        int dist = Math.abs(centerAmpl - index);
        if (dist < minimalDist) {
          minimalDist = dist;
          targetIndex = index;
        }
      }
      strand = 0;
      bestStart = targetIndex;
      bestGap = 0;
    } else {
      targetIndex = amplicon.indexOf(SequenceUtils.complement(target));
      if (targetIndex < 0) {
        status = 1;
        return 1;
      }
      int centerAmpl = amplicon.length()/2;
      int index = targetIndex;
      int minimalDist = Math.abs(centerAmpl - index);
      while (index != -1) {
        index = amplicon.indexOf(SequenceUtils.complement(target), index + 1);
        int dist = Math.abs(centerAmpl - index);
        if (dist < minimalDist) {
          minimalDist = dist;
          targetIndex = index;
        }
      }
      useComplement = true;
      bestStart = targetIndex;
      // From here on the stored target is the complement, so later length-based work uses the
      // strand actually found.
      target = SequenceUtils.complement(target);
      strand = 1;
    }
    return status;
  }


  @Override
  protected float scoreCandidate(int start, int gap) {
    // Also overwrites bestStart and bestGap, so calling this with other arguments moves the
    // recorded candidate.
    bestStart = start;
    bestGap = gap;
    float score = 99.9f;
    // Positions whose window would run past the amplicon end keep the sentinel score 99.9.
    if (bestStart >= 0 && bestStart + probeLength + bestGap <= ampliconLength) {
      int len = probeLength + bestGap;
      int run = runTable[bestStart][bestGap];
      // A run within the allowed maximum is reduced by one before weighting; with a maximum of 4,
      // a run of 3 counts as 2 while a run of 5 counts fully.
      if (run > 0 && run <= settings.getMaxRunLen()) {
        run -= 1;
      }
      float tmpRun = runWeight*run;
      float run2 = tmpRun*tmpRun;
      float cntGC = 0;
      float cntGT = 0;
      float gcScore = gcTable[bestStart][bestGap];
      float gtScore = gtTable[bestStart][bestGap];

      tmpRun = gcWeight*gcScore;
      float gcScore2 = tmpRun*tmpRun;

      tmpRun = gtWeight*gtScore;
      float gtScore2 = tmpRun*tmpRun;

      tmTable[bestStart][bestGap] = calcTm(bestStart, bestStart + len - 1);
      tmpRun = tmWeight*(tmTable[bestStart][bestGap] - idealTm);
      float tm = tmpRun*tmpRun;
      // Sum of squared weighted deviations for run, Tm, GC and GT; a sum of 6.2 with limit 4
      // becomes 3.9.
      score = run2 + tm + gcScore2 + gtScore2;
      if (score >= leftScoreLimit) {
        score = leftScoreLimit - 0.1f;
      }
    }
    return score;
  }

  @Override
  protected float scoreCandidateRight(int start, int gap) {
    float score = 99.9f;
    if (start >= 0 && start + probeLength + gap <= ampliconLength) {
      int len = probeLength + gap;
      int run = runTable[start][gap];
      if (run > 0 && run <= settings.getMaxRunLen()) {
        run -= 1;
      }
      float tmpRun = runWeight*run;
      float run2 = tmpRun*tmpRun;
      float cntGC = 0;
      float cntGT = 0;
      float gcScore = hairpinTable[start - siteStart][gap] + dimerTable[start - siteStart][gap];
      float gtScore = gcTable[start][gap];
      float gcScore_2 = gtTable[start][gap];

      tmpRun = gcWeight*gtScore;
      float gcScore2 = tmpRun*tmpRun;

      tmpRun = gtWeight*gcScore_2;
      float gtScore2 = tmpRun*tmpRun;

      tmTable[start][gap] = calcTm(start, start + len - 1);
      tmpRun = tmWeight*(tmTable[start][gap] - idealTm);
      float tm = tmpRun*tmpRun;
      score = run2 + tm + gcScore2 + gtScore2;
      if (score >= rightScoreLimit) {
        score = rightScoreLimit - 0.1f;
      }
    }
    return score;
  }

  @Override
  protected int recordCandidate() {
    float score;
    score = scoreCandidate(bestStart, bestGap);
    scoreTable[bestStart][bestGap] = score;

    if (useComplement) {
      strand = 1;
    }
    //Tag the sequence with the best score.
    candidateLists[0].add(new AlignmentCandidate(bestStart, bestGap, score));
    return status;
  }

  @Override
  protected int finalizeCandidates() {
    // The second list shares the candidates of the first one.
    candidateLists[1] = candidateLists[0];
    return status;
  }

  /**
   * Casts the first candidate on the strand chosen by findTarget; it requires a successful
   * designCandidates run.
   */
  public ProbeOligo getProbe() {
    // Return best candidate result.
    return (ProbeOligo) candidatesForStrand(strand).get(0);
  }

  @Override
  protected void alignSequences() {
    super.alignDefault();
  }

  public void clearState() {
  }

  @Override
  public int getResultCode() {
    // Returns 0 when the target matched directly and 1 when only its complement matched.
    if (!useComplement) {
      return 0;
    }
    return 1;
  }

  public float getMeltingTemp() {
    return meltingTemp;
  }

}
