/*
 * Scores one probe whose bases must match a given target string exactly, inside a 1-based window
 * of a longer sequence. searchRange cuts the window into itsBaseSeq, and findTargetIndex finds the
 * target there (forward first, then reverse complement) and records the chosen start in
 * candidatePos. searchRange then runs the inherited table-building steps, and evaluateSenseStrands
 * scores only that single candidate. The antisense set is made the same object as the sense set,
 * so both strands hold the one result. searchRange must run before getProbe, which builds probes
 * using the snpFlag left by the search.
 */
package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

/**
 * The target length fixes the probe length, so each search yields at most one candidate instead of
 * a scan over positions and lengths.
 */
public class ExactProbeSearch extends AbstractProbeSearch {
    protected ProbeParameters probeParams;
    protected String targetSeq;
    /**
     * 0-based start of the chosen target hit within itsBaseSeq; the search methods read it back
     * after findTargetIndex sets it.
     */
    protected int candidatePos = 0;
    /**
     * Extra length beyond itsMinLen; it stays 0 here because the probe is exactly the target.
     */
    protected int candidateOffset = 0;
    /**
     * True when the target was found only as its reverse complement; getOutputStrand and the
     * snpFlag handling depend on it.
     */
    protected boolean reverseComplemented = false;
    protected int targetIndex;

    public ExactProbeSearch(String targetSequence, Snp snp,
            SearchProgressModel searchProgressModel,
            ProbeParameters probeParams, ReactionConditions reactionConditions,
            SelectedSeqInfo selectedSeqInfo, String targetSeq) {
        super(targetSequence, snp, searchProgressModel, probeParams,
                reactionConditions, selectedSeqInfo, new HomologyAvoidRegions());
        this.targetSeq = targetSeq;
        this.probeParams = probeParams;
        // minLen is determined by the target length
        itsMinLen = this.targetSeq.length();
        // Both limits are 4, and each scoring method clamps a score at or above its limit to 3.9,
        // so the single exact candidate always gets a score below the limit.
        itsSenseDemeritLim = 4;
        itsAntiSenseDemeritLim = 4;
    }

    /**
     * Accepts a 1-based inclusive window, for example start 101 and stop 200. If the window is
     * invalid or the target is not found, it returns early with the error count; otherwise it
     * builds the search tables and scores the one target position.
     */
    @Override
    public int searchRange(int senseStrandStart, int senseStrandStop) {
        // Check Sequence length
        if (itsSelectedSeqInfo.getSeqLength() <= senseStrandStart
                || senseStrandStop <= senseStrandStart) {

            // returns error, too small
            setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
            // An empty, reversed or out-of-range window stops here, before itsBaseSeq or any table
            // is set up.
            return itsNumErrorMsgs;
        }

        itsOligoSearchLocation = 2;

        // Converts the 1-based start to a 0-based offset: start 101 gives offset 100, which is
        // added back when positions are reported.
        itsSubStringOffset = senseStrandStart - 1;
        itsSenseStartPos = senseStrandStart;
        itsSenseEndPos = senseStrandStop;

        // Retrieve the sequence only for the part that we are
        // searching

        itsBaseSeq = itsOrigSeq.substring(senseStrandStart - 1,
                senseStrandStop);

        // With start 101 and stop 200, the substring(100, 200) taken above is 100 bases long.
        itsSeqLen = itsBaseSeq.length();

        // The target must be located before the tables are built, because evaluateSenseStrands
        // reads candidatePos, which this call sets.
        if (findTargetIndex() == 1) {
            return itsNumErrorMsgs;
        }

        // Sets up the search arrays; the steps that follow and the scoring all index into them.
        initialize();

        TranslateBaseToNumeric();

        calcCumulativeDHandDS();

        findRuns();

        setAmbiguousBaseArray();

        // Calculate hairpins and dimers
        findInternalHairpinsAndDimers();

        // Score and Add Primers
        evaluateSenseStrands();
        // evaluateSenseStrands reads itsRunLen, itsHpinDG and itsDimerDG at the candidate cell, so
        // it must come after the table-building calls above.
        evaluateAntiSenseStrands();

        select();

        return itsNumErrorMsgs;
    }

    /**
     * Returns 1 and sets the error count to 1 when the target appears on neither strand. Otherwise
     * it picks the occurrence nearest the window's midpoint. The reverse complement is tried only
     * when there is no forward hit at all.
     */
    protected int findTargetIndex() {
        targetIndex = itsBaseSeq.indexOf(targetSeq);

        if (targetIndex <= -1) {
            // try the reverse complement
            targetIndex = itsBaseSeq.indexOf(GeneralUtils
                    .reverseComplement(targetSeq));

            if (targetIndex < 0) {
                // target not found on either strand
                itsNumErrorMsgs = 1;

                return 1;
            }

            // find the one closest to the middle
            int mdPt = itsBaseSeq.length() / 2;
            int index = targetIndex;
            int leastDistance = Math.abs(mdPt - index);

            // Walks every later occurrence and keeps the closest one. For example, in a 100-base
            // window the midpoint is 50; with hits at 10 and 45 the distances are 40 and 5, so the
            // hit at 45 wins. Ties keep the earlier hit.
            while (index != -1) {
                index = itsBaseSeq.indexOf(GeneralUtils
                        .reverseComplement(targetSeq), index + 1);

                int testDistance = Math.abs(mdPt - index);

                if (testDistance < leastDistance) {
                    leastDistance = testDistance;
                    targetIndex = index;
                }
            }

            // These values mark a reverse-strand hit, so getOutputStrand returns 1 and
            // createProbes receives snpFlag 1.
            reverseComplemented = true;
            candidatePos = targetIndex;
            snpFlag = 1;
            // Later code compares and scores against itsBaseSeq, so targetSeq is replaced by the
            // reverse-complement form that actually matched.
            targetSeq = GeneralUtils.reverseComplement(targetSeq);
        } else {
            // find the one closest to the middle
            int mdPt = itsBaseSeq.length() / 2;
            int index = targetIndex;
            int leastDistance = Math.abs(mdPt - index);

            while (index != -1) {
                index = itsBaseSeq.indexOf(targetSeq, index + 1);

                int testDistance = Math.abs(mdPt - index);

                if (testDistance < leastDistance) {
                    leastDistance = testDistance;
                    targetIndex = index;
                }
            }

            // For a forward hit the flag is cleared, so a previous reverse-strand search does not
            // leave it set.
            snpFlag = 0;
            candidatePos = targetIndex;
            candidateOffset = 0;
        }

        return itsNumErrorMsgs;
    }

    @Override
    protected float evaluateSense(int primerPos, int primerOffset) {
        // Stores its arguments in the shared candidate fields, so a call with other values also
        // changes what evaluateSenseStrands later reads.
        candidatePos = primerPos;
        candidateOffset = primerOffset;

        float primerDemerits = DISQUALIFY;

        // Primer lengths
        if ((candidatePos < 0)
                || ((candidatePos + itsMinLen + candidateOffset) > itsSeqLen)) {
            // A probe running past the window end is disqualified. For example, with itsSeqLen 100
            // and itsMinLen 20, position 85 reaches 105, which exceeds 100.
            return primerDemerits;
        }

        int primerLen = itsMinLen + candidateOffset;

        // Runs
        int intRunLen = itsRunLen[candidatePos][candidateOffset];

        // A run no longer than the allowed maximum is reduced by one before weighting: a run of 3
        // with a maximum of 4 is scored as 2. Longer runs are scored in full.
        if ((intRunLen > 0) && (intRunLen <= probeParams.getMaxRunLen())) {
            intRunLen--;
        }

        float runLenDmrt = itsRunLenWt * intRunLen;
        float runLenDmrt2 = runLenDmrt * runLenDmrt;

        float dgHPEnd = 0;
        float dgDimerEnd = 0;

        float dgHP = itsHpinDG[candidatePos][candidateOffset];
        float dgDimer = itsDimerDG[candidatePos][candidateOffset];

        // Hairpins
        float HPDmrt = itsHairpinWt * dgHP;
        float HPDmrt2 = HPDmrt * HPDmrt;

        // Self dimers
        float dimerDmrt = itsSelfDimerWt * dgDimer;
        float dimerDmrt2 = dimerDmrt * dimerDmrt;

        // Melting Temperature
        itsTm[candidatePos][candidateOffset] = calcTm(candidatePos, candidatePos
                + primerLen - 1);
        // The Tm is computed over the inclusive base range from candidatePos to candidatePos +
        // primerLen - 1. It is cached in itsTm and penalised by its squared weighted distance from
        // itsIdealTm.
        float tmDmrt = itsTmWt
                * (itsTm[candidatePos][candidateOffset] - itsIdealTm);

        float tmDmrt2 = tmDmrt * tmDmrt;

        // The total is the sum of four squared weighted terms, so a deviation in either direction
        // adds to the demerits.
        primerDemerits = runLenDmrt2 + tmDmrt2 + HPDmrt2 + dimerDmrt2;

        // For example, a sum of 7.2 against a limit of 4 is stored as 3.9.
        if (primerDemerits >= itsSenseDemeritLim) {
            primerDemerits = itsSenseDemeritLim - .1f;
        }

        return primerDemerits;
    }

    @Override
    protected float evaluateAntiSense(int primerPos, int primerOffset) {
        // Mirrors evaluateSense, but it leaves the candidate fields alone and clamps against
        // itsAntiSenseDemeritLim.
        float primerDemerits = DISQUALIFY;

        // Primer lengths
        if ((primerPos < 0)
                || ((primerPos + itsMinLen + primerOffset) > itsSeqLen)) {
            return primerDemerits;
        }

        int primerLen = itsMinLen + primerOffset;

        // Runs
        int intRunLen = itsRunLen[primerPos][primerOffset];

        if ((intRunLen > 0) && (intRunLen <= probeParams.getMaxRunLen())) {
            intRunLen--;
        }

        float runLenDmrt = itsRunLenWt * intRunLen;
        float runLenDmrt2 = runLenDmrt * runLenDmrt;

        float dgHP = 0;
        float dgDimer = 0;

        float dgHPEnd = 0;
        float dgDimerEnd = 0;

        // Internal antisense values; replaced by the full-strand values below
        // Hairpins
        dgHP = itsAntiSenseHPInternalDG[primerPos - itsAntiSenseStartPos][primerOffset];

        // Self Dimers
        dgDimer = itsAntiSenseDimerInternalDG[primerPos
                - itsAntiSenseStartPos][primerOffset];

        dgHP = itsHpinDG[primerPos][primerOffset];
        dgDimer = itsDimerDG[primerPos][primerOffset];

        // Hairpins
        float HPDmrt = itsHairpinWt * dgHP;
        float HPDmrt2 = HPDmrt * HPDmrt;

        // Self dimers
        float dimerDmrt = itsSelfDimerWt * dgDimer;
        float dimerDmrt2 = dimerDmrt * dimerDmrt;

        // Melting Temperature
        itsTm[primerPos][primerOffset] = calcTm(primerPos, primerPos + primerLen
                - 1);
        float tmDmrt = itsTmWt
                * (itsTm[primerPos][primerOffset] - itsIdealTm);

        float tmDmrt2 = tmDmrt * tmDmrt;

        primerDemerits = runLenDmrt2 + tmDmrt2 + HPDmrt2 + dimerDmrt2;

        if (primerDemerits >= itsAntiSenseDemeritLim) {
            primerDemerits = itsAntiSenseDemeritLim - .1f;
        }

        return primerDemerits;
    }

    @Override
    protected int evaluateSenseStrands() {
        float primerDemerits;

        // Only the single position found by findTargetIndex is scored; no loop over positions or
        // lengths runs.
        primerDemerits = evaluateSense(candidatePos, candidateOffset);

        demerits[candidatePos][candidateOffset] = primerDemerits;

        // Reasserts the reverse-strand flag just before the candidate is stored, since getProbe
        // later passes snpFlag to createProbes.
        if (reverseComplemented) {
            snpFlag = 1;
        }

        TPrimer currentPrimer = new TPrimer(candidatePos, candidateOffset,
                primerDemerits);
        // The candidate always goes into set 0 whatever its score; evaluateAntiSenseStrands then
        // shares that set as set 1.
        itsOligoSetArray[0].add(currentPrimer);

        return itsNumErrorMsgs;
    }

    /*
     * The antisense set is the same as the sense set: the target is found at
     * a single position, so only one candidate exists.
     */
    @Override
    protected int evaluateAntiSenseStrands() {
        // No Evaluation necessary
        itsOligoSetArray[1] = itsOligoSetArray[0];
        return itsNumErrorMsgs;
    }

    public Probe getProbe() {
        // Valid only after a successful searchRange. It returns the first probe that createProbes
        // builds for the current snpFlag.
        return (Probe) createProbes(snpFlag).get(0);
    }

    @Override
    protected void initialize() {
        super.setupSearchArrays();
    }

    public void reset() {
    }

    @Override
    public int getOutputStrand() {
        // Both sets are the same object here, so the index mainly reports which strand the target
        // was matched on.
        return reverseComplemented ? 1 : 0;
    }

    public float getMinDemerit() {
        // Returns the inherited demeritCutoff unchanged.
        return demeritCutoff;
    }

}
