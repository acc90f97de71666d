/*
 * Varies ExactProbeSearch for a target given in any letter case. The target is matched against the
 * window in upper case, and hairpin and dimer values are computed for the one candidate on demand,
 * not read from prebuilt tables. searchRange passes straight to the parent pipeline, which calls
 * the overridden findTargetIndex, evaluateSense and evaluateAntiSense. Tm comes from
 * calculateTmModified applied to targetSeq, not from a base-range calculation.
 */
package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

public class UpperCaseProbeSearch extends ExactProbeSearch {

    public UpperCaseProbeSearch(String targetSequence, Snp snp,
            SearchProgressModel searchProgressModel,
            ProbeParameters probeParams, ReactionConditions reactionConditions,
            SelectedSeqInfo selectedSeqInfo, String targetSeq) {
        super(targetSequence, snp, searchProgressModel, probeParams,
                reactionConditions, selectedSeqInfo, targetSeq);
        // The target string, in its given case, is also passed to setAlternateSequence before any
        // search runs.
        setAlternateSequence(targetSeq);
    }

    @Override
    public int searchRange(int senseStrandStart, int senseStrandStop) {
        // Delegates unchanged; the differences come from the overridden hooks that the parent
        // pipeline calls.
        return super.searchRange(senseStrandStart, senseStrandStop);
    }

    @Override
    protected float evaluateSense(int primerPos, int primerOffset) {
        // As in the parent, the arguments are written to the shared candidate fields before
        // scoring.
        candidatePos = primerPos;
        candidateOffset = primerOffset;

        float primerDemerits = DISQUALIFY;

        // Primer lengths
        if ((candidatePos < 0)
                || ((candidatePos + itsMinLen + candidateOffset) > itsSeqLen)) {
            return primerDemerits;
        }

        int primerLen = itsMinLen + candidateOffset;

        // Runs
        int intRunLen = itsRunLen[candidatePos][candidateOffset];

        // A run within the maximum is scored one shorter: a run of 4 with a maximum of 4 counts as
        // 3.
        if ((intRunLen > 0) && (intRunLen <= probeParams.getMaxRunLen())) {
            intRunLen--;
        }

        float runLenDmrt = itsRunLenWt * intRunLen;
        float runLenDmrt2 = runLenDmrt * runLenDmrt;

        float dgHPEnd = 0;
        float dgDimerEnd = 0;

        float dgHP = 0;
        float dgDimer = 0;

        // Builds the hairpin and dimer values for just this candidate, with true for the sense
        // strand. The two reads below depend on it having run first.
        buildSecStructures(candidatePos, candidateOffset, true);
        dgHP = itsHpinDG[candidatePos][candidateOffset];
        dgDimer = itsDimerDG[candidatePos][candidateOffset];

        // Hairpins
        float HPDmrt = itsHairpinWt * dgHP;
        float HPDmrt2 = HPDmrt * HPDmrt;

        // Self dimers
        float dimerDmrt = itsSelfDimerWt * dgDimer;
        float dimerDmrt2 = dimerDmrt * dimerDmrt;

        // Melting Temperature
        itsTm[candidatePos][candidateOffset] = calculateTmModified(targetSeq);
        // Tm is computed from targetSeq in its stored case rather than from the window positions.
        // The result is still cached in itsTm at the candidate cell.
        float tmDmrt = itsTmWt
                * (itsTm[candidatePos][candidateOffset] - itsIdealTm);

        float tmDmrt2 = tmDmrt * tmDmrt;

        primerDemerits = runLenDmrt2 + tmDmrt2 + HPDmrt2 + dimerDmrt2;

        // A total of 6.5 is stored as 3.9, just under the limit of 4.
        if (primerDemerits >= itsSenseDemeritLim) {
            primerDemerits = itsSenseDemeritLim - .1f;
        }

        return primerDemerits;
    }

    @Override
    protected float evaluateAntiSense(int primerPos, int primerOffset) {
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

        // Same per-candidate build with false for the antisense strand. It runs after the internal
        // antisense reads, and its table values replace them.
        buildSecStructures(primerPos, primerOffset, false);

        dgHP = itsHpinDG[primerPos][primerOffset];
        dgDimer = itsDimerDG[primerPos][primerOffset];

        // Hairpins
        float HPDmrt = itsHairpinWt * dgHP;
        float HPDmrt2 = HPDmrt * HPDmrt;

        // Self dimers
        float dimerDmrt = itsSelfDimerWt * dgDimer;
        float dimerDmrt2 = dimerDmrt * dimerDmrt;

        // Melting Temperature
        itsTm[primerPos][primerOffset] = calculateTmModified(targetSeq);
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
    protected int findTargetIndex() {
        // Only the upper-cased form is searched, so a target given as "acgT" matches the window
        // bases "ACGT"; lower-case bases in the window are not matched.
        String targetUpperCase = targetSeq.toUpperCase();
        targetIndex = itsBaseSeq.indexOf(targetUpperCase);

        if (targetIndex <= -1) {
            // try the reverse complement
            targetIndex = itsBaseSeq.indexOf(GeneralUtils
                    .reverseComplement(targetUpperCase));

            // No match on either strand gives the same error result as the parent: a count of 1
            // and a return of 1.
            if (targetIndex < 0) {
                // target not found on either strand
                itsNumErrorMsgs = 1;

                return 1;
            }

            // find the one closest to the middle
            int mdPt = itsBaseSeq.length() / 2;
            int index = targetIndex;
            int leastDistance = Math.abs(mdPt - index);

            while (index != -1) {
                index = itsBaseSeq.indexOf(GeneralUtils
                        .reverseComplement(targetUpperCase), index + 1);

                int testDistance = Math.abs(mdPt - index);

                if (testDistance < leastDistance) {
                    leastDistance = testDistance;
                    targetIndex = index;
                }
            }

            reverseComplemented = true;
            candidatePos = targetIndex;
            snpFlag = 1;
            // The stored target becomes the reverse complement of targetSeq as given, not of its
            // upper-cased form, so its case follows the caller's input.
            targetSeq = GeneralUtils.reverseComplement(targetSeq);
        } else {
            // find the one closest to the middle
            int mdPt = itsBaseSeq.length() / 2;
            int index = targetIndex;
            int leastDistance = Math.abs(mdPt - index);

            while (index != -1) {
                index = itsBaseSeq.indexOf(targetUpperCase,
                        index + 1);

                int testDistance = Math.abs(mdPt - index);

                if (testDistance < leastDistance) {
                    leastDistance = testDistance;
                    targetIndex = index;
                }
            }

            // On a forward hit targetSeq is left in its given case, and calculateTmModified later
            // receives it that way.
            snpFlag = 0;
            candidatePos = targetIndex;
            candidateOffset = 0;
        }

        return itsNumErrorMsgs;
    }

}
