/*
 * Searches a sequence for sense and antisense primer pairs placed around a SNP position and ranks
 * the pairs by accumulated penalty. validateRange picks the search window for the current search
 * mode and sets the sense and antisense start limits. scorePrimer rates one primer through a chain
 * of weighted, squared penalty tests, and on the way fills per-primer tables such as tmArray.
 * searchPrimers pairs left and right candidates, adds pair penalties to the primer scores it reads
 * from those tables, and keeps the best pairs in the shared hits array. buildResults then turns
 * the first hitCount hits into Primer objects, and checkMutantResult reports rejection counts when
 * the search comes up empty or in mutant mode.
 */
package com.braderen.common.primer.evaluation;

import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.design.OligoFactory;
import com.braderen.common.oligo.data.PrimerHit;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerCandidate;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each penalty in this class is a weighted value squared, so a weighted value of 1 gives a penalty
 * of 1, and a penalty of 1 or more usually rejects the primer or pair. 99.9 is the score given to
 * a rejected or empty entry.
 */
public class MutantPrimerSearch extends PrimerEvaluatorBase {

    /**
     * The SNP must sit strictly between 0 and this many bases from a primer end to count in
     * findSnpOffset, so only distances 1 to 4 qualify.
     */
    public final int END_WINDOW = 5;
    /**
     * Size of the ranked hit list in normal searches, where the caller's own maxHits becomes the
     * output limit instead.
     */
    public final int MAX_CANDIDATES = 51;
    public final int LOCATION_SENSE = 1;
    public final int LOCATION_ANTISENSE = 2;
    public final int LOCATION_BOTH = 3;
    public final int LOCATION_NONE = 0;
    public final int LOCATION_SENSE_ONLY = 1;
    /**
     * When gap checking is off and a minimum amplicon gap is set, both the ranked list size and
     * the output limit take this value.
     */
    public final int MAX_AMPLICON_GAP = 2000;

    private String label;
    private List primers;
    private PrimerCandidate[] candidates;
    /**
     * Upper bound on how many primers buildResults returns; searchPrimers sets it before ranking
     * begins.
     */
    private int resultLimit;
    private boolean mutantFound;

    protected int minCount = 1;
    /**
     * Both ends of this range are set to the SNP position in the constructor, and
     * setAntisenseRange builds its window outward from them.
     */
    protected int rangeStart;
    protected int rangeEnd;
    /**
     * Gap in bases kept between the SNP and the primers: sense primers must end before the SNP by
     * this much, and antisense starts begin at least this far past it.
     */
    protected int maxBasesFromSnp;

    /**
     * Per-degree scale chosen so that a Tm difference equal to the configured maximum mismatch
     * gives 0.999. It stays 0 when no SNP position is known.
     */
    private float mismatchScale;
    private boolean checkGap = false;
    private boolean cached = false;

    public List getPrimers() {
        return primers;
    }

    public PrimerCandidate[] getCandidates() {
        return candidates;
    }

    /**
     * Sets up a search centred on the SNP. The base constructor must set snpPosition first,
     * because the range and the mismatch scale are derived from it.
     */
    public MutantPrimerSearch(String seq, Snp oSnp, Progress oProgress,
                              PrimerParameters in, ReactionConditions conditions, TableIndex settings,
                              OligoFactory nn, TemplateStruct templateStruct, boolean checkGap) {

        super(seq, oSnp, oProgress, in, conditions, settings, nn, templateStruct);

        primers = new ArrayList();
        rangeStart = Integer.MAX_VALUE;
        rangeEnd = Integer.MAX_VALUE;
        // The range starts as the single SNP base. Integer.MAX_VALUE in snpPosition means that no
        // SNP position is known.
        rangeStart = snpPosition;
        rangeEnd = snpPosition;
        mismatchScale = 0.0F;

        this.checkGap = checkGap;
        if (snpPosition != Integer.MAX_VALUE) {
            // For example, a maximum Tm mismatch of 5 gives about 0.1998 per degree, so a 5-degree
            // gap maps to 0.999.
            mismatchScale = 0.999F / co.getMaxTmMismatch();
        }

        maxBasesFromSnp = in.getMaxBasesFromSnp();
    }


    /**
     * Validates the search range and sets the sense and antisense search
     * limits according to the search mode.
     */
    @Override
    protected int validateRange() {
        senseMin = 0;

        // Two minimum-length primers must fit in the sequence, so a 30-base sequence fails when
        // primerLength is 20.
        if (seqLength < 2 * primerLength) {
            setError(PrimerBundle.getValue("SEQ_LEN_SMALL1") + seqLength
                    + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
            return result;
        }

        // Modes 0, 1, 2 and 5 each set the range differently. Any other mode leaves the range
        // fields as they are, and the checks below then run on whatever values are already there.
        switch (searchMode) {
            case 0:
                setDefaultRange();
                break;

            case 1:
                setPositionRange();
                break;

            case 2:
                // With no known SNP position the search range is laid out without one. Otherwise
                // the window is built around the SNP, or, when the range is bounded by the user, a
                // given primer's binding is checked instead.
                switch (snpPosition) {
                    case Integer.MAX_VALUE:
                        setUnlocatedSnpRange();
                        break;

                    default:
                        if (!rangeBounded) {
                            setAntisenseRange();
                        } else {
                            validateBinding();
                        }
                        break;
                }
                break;

            case 5:
                setUserRange();
                break;

            default:
                break;
        }

        // A positive result left by the range setter, for example from validateBinding, stops
        // validation before the SNP checks.
        if (result > 0) {
            return result;
        }

        // Specific validation for amplifying the SNP.
        if (snpPosition != Integer.MAX_VALUE) {
            // snpPosition - rangeOffset is the SNP's index inside searchSeq. With SNP 30 and
            // offset 15 the index is 15, so a 20-base sense primer cannot fit in front of it.
            if (primerLength > (snpPosition - rangeOffset)) {
                setError(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP"));
                return result;
            }

            // The SNP index, the spacing gap and one antisense primer must all fit inside the
            // range. With index 175, primer 20 and gap 5, rangeLength must be at least 200.
            if ((snpPosition - rangeOffset + primerLength + maxBasesFromSnp) > rangeLength) {
                setError(PrimerBundle.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
                return result;
            }

            if (senseMax < 0) {
                setError(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP"));
                return result;
            }
        }

        if (rangeLength < (2 * primerLength)) {
            setError(PrimerBundle.getValue("SEARCH_RANGE_SMALL1") + rangeLength
                    + PrimerBundle.getValue("SEARCH_RANGE_SMALL2"));
            return result;
        }

        // Search location 5 has its own message for a product length that exceeds the selected
        // range.
        if (rangeLength < minProductLength) {
            if (co.getSearchLocation() == 5) {
                setError(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
            } else {
                setError(PrimerBundle.getValue("MIN_PDT_LEN"));
            }

            return result;
        }

        // Counts are inclusive, so senseMin 0 and senseMax 9 give 10 possible sense starts. A
        // count below 1 means the limits crossed.
        senseCount = 1 + (senseMax - senseMin);

        if (senseCount < 1) {
            setError(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
            return result;
        }

        antisenseCount = 1 + (antisenseMax - antisenseMin);

        if (antisenseCount < 1) {
            setError(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
            return result;
        }

        // The limits are exclusive upper bounds, one past the last allowed start.
        senseLimit = 1 + senseMax;
        antisenseLimit = 1 + antisenseMax;
        return result;
    }


    /*
     * Returns the distance of the SNP from the 3' end of the sense primer or
     * from the start of the antisense primer when it lies within the end
     * window, otherwise -1.
     */
    protected int findSnpOffset(int leftStart, int leftLen, int rightStart,
                                int rightLen) {

        // SNP index inside searchSeq. leftStart + primerLength + leftLen is one past the sense
        // primer's 3' end.
        int length = snpPosition - rangeOffset;
        int shortDistance = -1;

        // The sense end is tested first and wins when both ends qualify. For example, leftStart
        // 10, primerLength 20 and leftLen 2 end at 32, and with the SNP index at 29 the result is
        // 3. The antisense case returns the SNP index minus rightStart, also limited to 1 to 4.
        if (((leftStart + primerLength + leftLen) - length) < END_WINDOW
                && ((leftStart + primerLength + leftLen) - length) > 0) {
            shortDistance = (leftStart + primerLength + leftLen) - length;
        } else if ((length - rightStart) < END_WINDOW
                && (length - rightStart) > 0) {
            shortDistance = length - rightStart;
        }

        return shortDistance;
    }

    /**
     * Checks that a single user-supplied primer, placed at the configured start and end range,
     * keeps the required spacing from the SNP, and then rebuilds the search window over that
     * range.
     */
    protected void validateBinding() {
        int startPos = co.getBPStartRange();
        int endPos = co.getBPEndRange();
        int primerSize = co.getSinglePrimer().length();

        if (co.isSense()) {
            String lable = "Sense primer ";

            // A sense primer must end before snpPosition - maxBasesFromSnp and must start no more
            // than snpWindow bases before the SNP. For example, start 100, length 20, gap 5 and
            // SNP 120 fail because 120 > 115.
            if (((startPos + primerSize) > (snpPosition - maxBasesFromSnp))
                    || (startPos + snpWindow) < snpPosition) {

                setError(lable + PrimerBundle.getValue("SNP_BINDING_ERR_MSG"));
                return;
            }
        } else {
            String lable = "Antisense primer ";

            // This mirrors the sense test from the other end: the antisense primer must begin
            // after the SNP plus the gap, and endPos may lie at most snpWindow past the SNP.
            if (((endPos - primerSize) < (snpPosition + maxBasesFromSnp))
                    || ((endPos - snpWindow) > snpPosition)) {

                setError(lable + PrimerBundle.getValue("SNP_BINDING_ERR_MSG"));
                return;
            }
        }

        if (rangeBounded) {
            // rangeShift turns indices in searchSeq into indices in the bounded range, and
            // scorePrimer and searchPrimers use it when calling the structure checker.
            rangeShift = startPos - rangeInfo.getRangeFrom();
        }

        if (co.isSense()) {
            // The range is 1-based and inclusive, hence substring(startPos - 1, endPos). When
            // startPos is not below endPos, no range fields are set.
            if (startPos < endPos) {
                searchSeq = sequence.substring(startPos - 1, endPos);

                if (complement != null) {
                    complementRange = complement.substring(startPos - 1, endPos);
                }

                rangeOffset = startPos - 1;
                rangeLength = searchSeq.length();
                senseMax = (snpPosition - maxBasesFromSnp) - rangeOffset;

                antisenseMin = (snpPosition + maxBasesFromSnp) - rangeOffset;
                // The last antisense start is limited at 0 so that a range shorter than one primer
                // cannot give a negative limit.
                antisenseMax = Math.max(0, (rangeLength - (1 + primerLength)));
                searchMode = 2;
            }
        } else {
            if (startPos < endPos) {
                searchSeq = sequence.substring(startPos - 1, endPos);

                if (complement != null) {
                    complementRange = complement.substring(startPos - 1, endPos);
                }

                rangeOffset = startPos - 1;
                rangeLength = searchSeq.length();
                senseMin = 0;
                senseMax = Math.max(0, (snpPosition - maxBasesFromSnp) - rangeOffset);
                // In the antisense case the antisense starts are pinned to the last primerSize
                // bases of the given range, while sense starts run from 0 up to the SNP minus the
                // gap.
                antisenseMin = endPos - rangeOffset - primerSize;
                antisenseMax = endPos - rangeOffset;
                searchMode = 2;
            }
        }
    }

    /*
     * Ensures an antisense primer is sufficiently away from the SNP
     */

    public void setAntisenseRange() {
        int startPos;
        int endPos;
        // The window lies between the SNP-centred range pushed out by snpWindow and pulled in by
        // the gap plus a primer length, limited to the sequence. For example, SNP 500, snpWindow
        // 200, gap 5 and primerLength 20 give bases 326 to 674, so rangeLength is 349 and
        // rangeOffset is 325.
        startPos = Math.max(
                (rangeStart - (snpWindow - 1)) + maxBasesFromSnp + primerLength,
                1);
        endPos = Math.min(
                (rangeEnd + snpWindow) - maxBasesFromSnp - primerLength - 1,
                sequence.length());
        rangeLength = endPos - startPos + 1;

        // When the clamped window covers the whole sequence, the sequence itself is searched with
        // no offset.
        if (rangeLength < sequence.length()) {
            searchSeq = sequence.substring(startPos - 1, (startPos - 1) + rangeLength);
            rangeOffset = startPos - 1;
        } else {
            // The whole sequence is the search space.
            searchSeq = sequence;
            rangeLength = sequence.length();
            rangeOffset = 0;
        }

        senseMin = 0;
        // Continuing the example, senseMax = 175 - 20 - 1 - 5 = 149, antisenseMin = 175 + 5 = 180,
        // and antisenseMax = 349 - 20 = 329.
        senseMax = (rangeStart - rangeOffset) - primerLength - 1 - maxBasesFromSnp;
        antisenseMin = (rangeEnd - rangeOffset) + maxBasesFromSnp;
        antisenseMax = rangeLength - primerLength;
    }

    protected void setSenseRange() {
        int startPos = 0;
        int endPos = 0;
        // The window spans snpWindow bases on each side of the SNP, limited to 1 and the sequence
        // length.
        startPos = Math.max(snpPosition - snpWindow, 1);
        endPos = Math.min(snpPosition + snpWindow, sequence.length());
        rangeLength = endPos - startPos + 1;

        if (rangeLength < sequence.length()) {
            searchSeq = sequence.substring(startPos - 1,
                    (startPos - 1) + rangeLength);
            rangeOffset = startPos - 1;
        } else {
            searchSeq = sequence;
            rangeLength = sequence.length();
            rangeOffset = 0;
        }

        senseMin = 0;
        // Sense starts may run up to five bases past the SNP, and antisense starts may begin from
        // four bases before it, so primers can cover the SNP itself. antisenseMax works out to
        // rangeLength - primerLength.
        senseMax = (snpPosition + 5) - rangeOffset;
        antisenseMin = (snpPosition - 5) - rangeOffset + 1;
        antisenseMax = rangeLength - (primerLength - 1) - 1;
    }

    public void beforeSearch() {
    }

    public void afterSearch() {
    }

    protected int searchPrimers() {
        // In a gap search without gap checking, 2000 pairs are ranked and returned. Otherwise the
        // caller's maxHits becomes the output cap, and the ranked list holds 51.
        if (!checkGap && co.getMinAmpliconGap() != 0) {
            resultLimit = MAX_AMPLICON_GAP;
            maxHits = MAX_AMPLICON_GAP;
        } else {
            resultLimit = maxHits;
            maxHits = MAX_CANDIDATES;
        }
        int i;
        int j;
        int k;
        int slot;
        int seq;
        float maxScore;
        float penalty;
        float pd1Penalty;
        float pd2Penalty;
        float sum;
        float sum2;
        float score;
        float scale;
        int ampLen;
        int nLeft;
        int nRight;
        int productSize;

        PrimerHit.setPrimerLength(primerLength);
        // The element past maxHits is spare room for shifting ranked hits.
        hits = new PrimerHit[maxHits + 1];

        // Every slot starts at the reject score, so any pair scoring below 99.9 can take an empty
        // slot.
        for (i = 0; i <= maxHits; i++) {
            hits[i] = new PrimerHit(99.9F);
        }

        PrimerHit found = new PrimerHit();
        PrimerHit tmp = new PrimerHit();
        PrimerHit candidate = new PrimerHit();

        if (!simpleScoring) {
            endPenaltyA -= 1.0F;
            endPenaltyB -= 1.0F;
            totalBase += 1.0F;
        }

        // totalBase becomes the ceiling a pair score must stay below. buildResults also divides by
        // it to turn scores into ratings.
        totalBase += endPenaltyA + endPenaltyB;

        scale = 0.999F / co.getMaxTmMismatch();
        int maxAmpliconN = co.getMaxAmpliconN();
        hitCount = 0;

        nLeft = leftCandidates.length - 1;
        nRight = rightCandidates.length - 1;

        int total = totalSteps(nLeft);

        // The outer loop stops as soon as progress reports that it is not running, and it pushes a
        // progress update every 100 left candidates.
        for (seq = 0; seq < nLeft && progress.isRunning(); seq++) {
            if ((seq + 1) % 100 == 0) {
                progress.updateCurrentValue(total);
            }

            // A sense primer covers bases i to i + primerLength + j - 1, where j is the extra
            // length beyond the minimum.
            i = leftCandidates[seq].start;
            j = leftCandidates[seq].extraLength;

            for (k = 0; k < nRight; k++) {
                int kIndex = rightCandidates[k].start;
                int kLen = rightCandidates[k].extraLength;

                // Test if this pair can overlap.
                if (i + j + primerLength + 1 > kIndex) {
                    overlapRejects++;
                    continue;
                }

                // The pair must score better than the worst hit kept so far.
                maxScore = Math.min(totalBase, hits[maxHits - 1].score);

                sum = leftScores[i][j] + rightScores[kIndex][kLen];
                // Ensure Tms are within limits.
                penalty = scale * (tmArray[i][j] - tmArray[kIndex][kLen]);
                penalty *= penalty;
                score = sum + penalty;

                if (penalty > 1.0F) {
                    homologyRejects++;
                    continue;
                }

                if (score < maxScore) {
                    float structure;
                    // In a bounded range the amplicon ends are shifted by rangeShift. The start is
                    // limited at 0 and the end at the span of the range before the structure
                    // check.
                    if (rangeBounded) {
                        int from;
                        if (rangeShift + i >= 0) {
                            from = i + rangeShift;
                        } else {
                            from = 0;
                        }

                        int to;
                        if (((kIndex + primerLength + kLen) + rangeShift) < (rangeInfo
                                .getRangeTo() - rangeInfo.getRangeFrom())) {
                            to = (kIndex + primerLength + kLen) + rangeShift;
                        } else {
                            to = rangeInfo.getRangeTo()
                                    - rangeInfo.getRangeFrom();
                        }

                        structure = structureChecker.checkAmpliconStructure(from, to);
                    } else {
                        structure = structureChecker.checkAmpliconStructure(i, kIndex + primerLength + kLen);
                    }

                    sum = score + structure;

                    if (structure >= 1.0F) {
                        rangeRejects++;
                    } else if (sum < maxScore) {

                        // The product runs from the sense start to one past the antisense end. For
                        // example, i 10, kIndex 150, primerLength 20 and kLen 2 give 162.
                        productSize = (kIndex + primerLength + kLen) - i;

                        getOverlapPenalty(i, j, kIndex, kLen);
                        float spacing = 0.0F;
                        sum2 = sum + spacing;

                        if (spacing > 1.0F) {
                            spacingRejects++;
                        } else if (sum2 < maxScore) {
                            // Products shorter than minProductLength or longer than snpWindow are
                            // counted under overlapRejects.
                            if ((productSize >= minProductLength)
                                    && (productSize <= snpWindow)) {

                                // The count from ampliconSize between the primers gives a
                                // square-law penalty: with maxAmpliconN 10 and count 5 it is
                                // 0.4995 squared, or about 0.25. A count above the maximum scores
                                // 99.9 and is rejected.
                                ampLen = ampliconSize(i + j, kIndex - 1);
                                if (ampLen <= 0) {
                                    penalty = 0.0F;
                                } else if (ampLen > maxAmpliconN) {
                                    penalty = 99.9F;
                                } else {
                                    // Square-law penalty that stays below 1 up to the maximum count.
                                    penalty = (0.999F * ampLen) / maxAmpliconN;
                                    penalty *= penalty;
                                }

                                float sum3 = sum2 + penalty;

                                if (penalty > 1.0F) {
                                    gapRejects++;
                                } else if (sum3 < maxScore) {
                                    // The pair Tm is the lower of the two primer Tms, adjusted by
                                    // the terminal energy of the whole product.
                                    float mF = terminalEnergy(i, i + productSize - 1);
                                    float finalTm = adjustedTm(Math.min(tmArray[i][j], tmArray[kIndex][kLen]), mF);
                                    // Tm as a penalty, relative to the target value.
                                    float tmPenalty;
                                    if (simpleScoring) {
                                        tmPenalty = 0.0F;
                                    } else {
                                        // The high and low counters only record a Tm at least one
                                        // weighted unit away from meanTm. Rejection itself happens
                                        // through tmPenalty < 1 below.
                                        float tmDiff = tmWeight * (finalTm - meanTm);
                                        if (tmDiff >= 1.0F) {
                                            tmHighRejects++;
                                        }
                                        if (tmDiff <= -1.0F) {
                                            tmLowRejects++;
                                        }
                                        tmPenalty = tmDiff * tmDiff;
                                    }

                                    float sum4 = sum3 + tmPenalty;
                                    if (tmPenalty < 1.0F && sum4 < maxScore) {
                                        // Check primer-dimer weight.
                                        float[] pdList = dimerScores(i, primerLength + j, kIndex, primerLength + kLen);
                                        pd1Penalty = dimer1Weight * pdList[0];
                                        pd1Penalty *= pd1Penalty;
                                        pd2Penalty = dimer2Weight * pdList[1];
                                        pd2Penalty *= pd2Penalty;

                                        float pairScore = sum4 + pd1Penalty + pd2Penalty;
                                        if (!(pd1Penalty > 1.0F) && !(pd2Penalty > 1.0F)) {
                                            if (pairScore < maxScore) {
                                                // Insert the pair into the ranked list of hits.
                                                candidate.set(i, j, kIndex, kLen,
                                                        pairScore, ampLen, finalTm, pdList[0],
                                                        pdList[1], leftMarker, rightMarker);

                                                // With a single slot, the candidate simply replaces
                                                // the kept hit when it scores lower.
                                                if (maxHits == 1) {
                                                    if (candidate.score < hits[0].score) {
                                                        hits[0].copyFrom(candidate);
                                                        hitCount = 1;
                                                    }
                                                } else {
                                                    // The scan covers the filled slots plus one, up to
                                                    // maxHits. The candidate goes into the first slot it
                                                    // beats, and found then carries the displaced hit
                                                    // down one slot per step. For example, scores [1, 3]
                                                    // with candidate 2 become [1, 2, 3]. A candidate
                                                    // equal to a kept hit that it did not beat is
                                                    // dropped.
                                                    boolean inserted = false;
                                                    for (slot = 0; (slot < maxHits)
                                                            && (slot < ((hitCount + 1))); slot++) {
                                                        if (!inserted) {
                                                            if (candidate.score < hits[slot].score) {
                                                                inserted = true;
                                                                hitCount += 1;
                                                                found.copyFrom(hits[slot]);
                                                                hits[slot].copyFrom(candidate);
                                                            } else if (candidate.isSameAs(hits[slot])) {
                                                                break;
                                                            }
                                                        }

                                                        if (inserted) {
                                                            // Stop shifting once a duplicate of the new hit is reached.
                                                            if (candidate.isSameAs(found)) {
                                                                hitCount -= 1;
                                                                break;
                                                            }

                                                            // Shift the displaced hit one slot down.
                                                            tmp.copyFrom(hits[slot + 1]);
                                                            hits[slot + 1].copyFrom(found);
                                                            found.copyFrom(tmp);
                                                        }
                                                    }
                                                }

                                                // Insertions beyond the list size push the worst hit
                                                // off the end, so hitCount can never exceed maxHits.
                                                if (hitCount > maxHits) {
                                                    hitCount = maxHits;
                                                }
                                            }
                                        } else {
                                            dimerRejects++;
                                        }
                                    }
                                }
                            } else {
                                overlapRejects++;
                            }
                        }
                    }
                }
            }     // Next right primer
        }     // Next left primer


        return hitCount;
    }

    @Override
    public List buildResults() {
        List primerList = new ArrayList();
        int primerNumber = 1;
        boolean include = true;
        int senseStart;
        int senseLength;
        int antiStart;
        int antiLength;
        float sum;
        float pa;
        SequenceUtils.prepare(workSequence);

        // Each of the first hitCount ranked hits becomes a numbered Primer with its strands,
        // score, rating, Tm, energy and N count filled in.
        for (int index = 0; index < this.hitCount; index++) {
            try {
                PrimerHit hit = hits[index];
                Primer primer = new Primer();

                primer.setNumber(primerNumber++);

                senseStart = hit.senseStart;
                senseLength = hit.senseLength;
                antiStart = hit.antiStart;
                antiLength = hit.antiLength;
                fillSenseStrand(senseStart, senseLength, primer.getSense());
                fillAntisenseStrand(antiStart, antiLength, primer.getAntisense());
                hairpinRejects = 0;
                selfDimerRejects = 0;
                primer.setQuality(hit.getQuality());
                primer.setScore(hit.score);
                // Display a percentage indicating how good the pair is.

                sum = (float) (100.0 * (1.0 - Math.sqrt(hit.score / totalBase)));
                // Formatting and then parsing rounds the value to decimalFormat's precision. A
                // ParseException skips only that hit, and its number is still used up.
                primer.setRating(decimalFormat.parse(decimalFormat.format(sum)).floatValue());
                primer.setGrade(SequenceUtils.grade(primer.getQuality()));

                primer.setTm(decimalFormat.parse(decimalFormat.format(hit.tm)).floatValue());
                // The energy spans the whole product, from the sense start to the antisense end.
                pa = terminalEnergy(senseStart, antiStart + primerLength
                        + antiLength - 1);
                primer.setEnergy(decimalFormat.parse(decimalFormat.format(pa)).floatValue());
                applyHitDetails(primer, hit);

                primer.setNCount((float) hit.nCount);

                if (include) {
                    allPrimers.add(primer);
                    primerList.add(primer);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // allPrimers keeps every primer built here, while the returned list and hitCount are cut
        // to resultLimit. For example, 51 hits with a limit of 10 give 10.
        if (this.hitCount > resultLimit) {
            this.hitCount = resultLimit;
            int block = this.hitCount;

            while (primerList.size() > block) {
                primerList.remove(block);
            }
        }

        return primerList;
    }


    /*
     * Within the last five bases at the 3' end, returns the longest run of
     * consecutive C or G bases.
     */

    public int countTrailingGC(String seq) {
        char ch;
        int lastPos = seq.length() - 1;
        int hits = 0;
        int maxHits = 0;
        int maxHitSlots = 5;

        // Only the last five characters are scanned, from the 3' end inward, so a string shorter
        // than five makes charAt throw. Only uppercase C and G count. "ATGCGAGG" ends in CGAGG:
        // the runs are GG, then A, then CG, which gives 2.
        for (int cln = lastPos; cln > (lastPos - maxHitSlots); cln--) {
            ch = seq.charAt(cln);
            if ((ch == 'C') || (ch == 'G')) {
                hits++;
            } else {
                if (hits > maxHits) {
                    maxHits = hits;
                }

                hits = 0;
            }
        }

        // A run still open when the loop ends, such as one reaching the fifth base, is counted
        // here.
        if (hits > maxHits) {
            maxHits = hits;
        }

        return maxHits;
    }

    @Override
    protected float scorePrimer(int senseStart, int senseLength) {
        // Each test below returns 99.9 at its first failure and increments the matching reject
        // counter. Only a primer that passes every test returns the sum of its penalties.
        float pR = 0.0F;
        float psQ = 0.0F;
        float scoreP = 99.9F;

        // A locked SNP only allows the primer at its fixed offset and length.
        if (rangeBounded && snpLocked
                && (senseStart != 0 || senseLength != snpOffset - primerLength)) {
            return scoreP;
        }

        try {
            // A primer running past the end of the range returns the reject score without counting
            // a reject.
            if (senseStart + primerLength + senseLength <= rangeLength) {
                if (!simpleScoring) {
                    // Mode 6 takes the terminal energy up to the end of the range, while other
                    // modes take end stability over at most minProductLength bases. If that
                    // substring runs past searchSeq, the exception handler returns 100.
                    if (searchMode == 6) {
                        psQ = terminalEnergy(senseStart, rangeLength - 1);
                    } else {
                        int stabilityLength = Math.min(minProductLength, rangeLength - 1);
                        psQ = endStability(searchSeq.substring(senseStart,
                                senseStart + stabilityLength));
                    }
                }

                if (!exclusions.isExcluded(senseStart, senseLength)) {
                    if (!excluded[senseStart][senseLength]) {
                        int primerEnd = primerLength + senseLength;

                        // A position penalty applies only in modes 1 and 6 and grows with the
                        // start. For example, weight 0.01 at start 50 gives 0.25.
                        if (searchMode != 6 && searchMode != 1) {
                            positionPenalty = 0.0F;
                        } else {
                            positionPenalty = positionWeight * senseStart;
                            positionPenalty *= positionPenalty;
                        }

                        if (positionPenalty < 1.0F) {
                            if (co.isGCPerChecked()) {
                                // A GC percentage outside the configured minimum and maximum
                                // rejects at once.
                                float p8 = gcPercent(searchSeq.substring(senseStart, senseStart + primerEnd));
                                if (!(p8 >= co.getGCpercentageMin()) || !(p8 <= co.getGCpercentageMax())) {
                                    gcRejects++;
                                    return 99.9F;
                                }
                            }

                            // A run within the allowed maximum is reduced by one before weighting,
                            // so a run of 3 under a maximum of 4 is scored as 2.
                            int run = runArray[senseStart][senseLength];
                            if (run > 0 && run <= co.getMaxRunLen()) {
                                run--;
                            }

                            float p7 = runWeight * run;
                            p7 *= p7;

                            if (p7 < 1.0F) {
                                float minClamp = co.getMinGCClamp();
                                float p6;
                                // An end run longer than 3 always rejects through 1.1. Otherwise
                                // the clamp penalty is the squared shortfall from the minimum, so
                                // minimum 2 with 1 present gives 0.25, and a clamp at or above the
                                // minimum gives 0.
                                if (minClamp > 0.0F) {
                                    if (endRunLength(primerEnd + senseStart - 1) > 3) {
                                        p6 = 1.1F;
                                    } else {
                                        float clamp = (minClamp - gcClampArray[primerEnd + senseStart - 1]) / minClamp;
                                        p6 = clamp < 0.0F ? 0.0F : clamp * clamp;
                                    }
                                } else if (endRunLength(primerEnd + senseStart - 1) > 3) {
                                    p6 = 1.1F;
                                } else {
                                    p6 = 0.0F;
                                }

                                if (p6 < 1.0F) {
                                    float p1 = hairpin1Weight * hairpin1Array[senseStart][senseLength];
                                    p1 *= p1;
                                    float p2 = hairpin2Weight * hairpin2Array[senseStart][senseLength];
                                    p2 *= p2;

                                    if (p1 < 1.0F && p2 < 1.0F) {
                                        float p3 = selfDimer1Weight * selfDimer1Array[senseStart][senseLength];
                                        p3 *= p3;
                                        float p4 = selfDimer2Weight * selfDimer2Array[senseStart][senseLength];
                                        p4 *= p4;

                                        if (p3 < 1.0F && p4 < 1.0F) {
                                            // The Tm stored here is what searchPrimers later reads
                                            // for the pair Tm difference and the final pair Tm.
                                            tmArray[senseStart][senseLength] = meltingTemp(senseStart,
                                                    senseStart + primerEnd - 1);

                                            float p5;
                                            // Simple scoring scores Tm against meanTmCross through
                                            // p5 and zeroes acrossTmPenalty. Full scoring does the
                                            // reverse, using half of tmWeight against meanTm on
                                            // the Tm adjusted by end stability.
                                            if (simpleScoring) {
                                                acrossTmPenalty = 0.0F;
                                                float crossTm = tmWeightCross
                                                        * (tmArray[senseStart][senseLength] - meanTmCross);
                                                if (crossTm >= 1.0F) {
                                                    simpleTmHighRejects++;
                                                }
                                                if (crossTm <= -1.0F) {
                                                    simpleTmLowRejects++;
                                                }
                                                p5 = crossTm * crossTm;
                                            } else {
                                                p5 = 0.0F;
                                                tmValue = adjustedTm(tmArray[senseStart][senseLength], psQ);
                                                acrossTmPenalty = tmWeight * (tmValue - meanTm) / 2.0F;
                                                if (acrossTmPenalty >= 1.0F) {
                                                    primerTmHighRejects++;
                                                }
                                                if (acrossTmPenalty <= -1.0F) {
                                                    primerTmLowRejects++;
                                                }
                                                acrossTmPenalty *= acrossTmPenalty;
                                                tmPenaltyArray[senseStart][senseLength] = acrossTmPenalty;
                                            }

                                            // The 3' energy is taken over the last five bases of
                                            // the primer.
                                            dgArray[senseStart][senseLength] = end3Energy(
                                                    senseStart + primerEnd - 5, senseStart + primerEnd - 1);
                                            float dgLimit = co.get3EndDGlimit();
                                            float dgPenalty;
                                            if (Math.abs(dgArray[senseStart][senseLength]) > dgLimit) {
                                                dgPenalty = 1.0F;
                                            } else {
                                                // The condition compares 4 + dG with 0, so any dG of
                                                // −4 or above scores 0. With limit 9 and dG −6 the
                                                // penalty is 1 − ((6 − 9) / 5)², which is 0.64.
                                                dgPenalty = 4.0F + dgArray[senseStart][senseLength] >= 0.0F ? 0.0F
                                                        : 1.0F - (float) Math.pow((Math.abs(dgArray[senseStart][senseLength])
                                                        - co.get3EndDGlimit()) / (co.get3EndDGlimit() - 4.0F), 2.0);
                                            }

                                            if (dgPenalty < 1.0F) {
                                                if (p5 < 1.0F && acrossTmPenalty < 1.0F) {
                                                    // Check 3' pair bonding structure
                                                    if (rangeBounded) {
                                                        if (rangeShift + senseStart >= 0
                                                                && rangeShift + senseStart + senseLength + primerLength < rangeInfo.getRangeTo()
                                                                && rangeShift + senseStart + senseLength + primerLength + 1
                                                                < rangeInfo.getRangeTo() - rangeInfo.getRangeFrom()) {
                                                            pR = structureChecker.checkStructure(senseStart + rangeShift,
                                                                    senseLength, true);
                                                        } else if (rangeShift + senseStart + primerLength + senseLength >= 0
                                                                && rangeShift + senseStart + senseLength + primerLength < rangeInfo.getRangeTo()
                                                                && rangeShift + senseStart + senseLength + primerLength + 1
                                                                < rangeInfo.getRangeTo() - rangeInfo.getRangeFrom()) {
                                                            pR = structureChecker.checkStructure(0, senseLength, true);
                                                        }
                                                    } else {
                                                        pR = structureChecker.checkStructure(senseStart, senseLength, true);
                                                    }

                                                    if (pR < 1.0F) {
                                                        scoreP = positionPenalty + p7 + p6 + p1 + p2 + p3 + p4 + p5
                                                                + acrossTmPenalty + dgPenalty + pR;
                                                        accepted++;
                                                        return scoreP;
                                                    }
                                                    structureRejects++;
                                                }
                                                // A Tm penalty of 1 or more ends here with the
                                                // reject score and no counter.
                                                return scoreP;
                                            }
                                            dgRejects++;
                                            return scoreP;
                                        }
                                        selfDimerRejects++;
                                        return scoreP;
                                    }
                                    hairpinRejects++;
                                    return scoreP;
                                }
                                clampRejects++;
                                return scoreP;
                            }
                            runRejects++;
                            return scoreP;
                        }
                        positionRejects++;
                        return scoreP;
                    }
                    excludeRejects++;
                    return scoreP;
                }
            }
            return scoreP;
        } catch (Exception e) {
            return 100.0F;
        }
    }

    /**
     * Turns the distance from findSnpOffset into (0.0999 × distance)², so distance 4 gives about
     * 0.16. Distances outside the end window return 99.9, and an unknown SNP returns 0.
     */
    public float getOverlapPenalty(int lLeft, int lRight, int rLeft,
                                   int rRight) {
        float penalty = 99.9F;
        int distance;

        // Without a SNP position the overlap does not hinder the pairing.
        if (snpPosition == Integer.MAX_VALUE) {
            return 0.0F;
        }

        distance = findSnpOffset(lLeft, lRight, rLeft, rRight);

        if (distance != -1) {
            float p;

            p = 0.0999F * distance;
            penalty = p * p;
            return penalty;
        }

        return penalty;
    }

    @Override
    protected int runSearch() {
        int count = searchPrimers();
        return count;
    }

    public boolean isMutantFound() {
        return mutantFound;
    }

    /**
     * Returns true only when hits exist and mutant mode is off. Otherwise it sets an error naming
     * the spacing, hairpin and dimer reject totals. In mutant mode the message starts with a fixed
     * heading, and otherwise it contains only the counts.
     */
    protected boolean checkMutantResult() {
        int rejected = 0;
        StringBuffer errorMsg = new StringBuffer();

        if ((hitCount < 1) || (mutantMode)) {
            if (mutantMode) {
                errorMsg = new StringBuffer(" No mutant primers found:  ");
            }

            rejected = (spacingRejects + hairpinRejects + selfDimerRejects);

            if (rejected > 0) {
                errorMsg.append(countFormat.format(rejected));
                errorMsg.append(" rejected (");

                if (spacingRejects > 0) {
                    errorMsg.append("  Primer-SNP spacing: ");
                    errorMsg.append(decimalFormat.format(spacingRejects));
                }

                if (hairpinRejects > 0) {
                    errorMsg.append("  Hairpin: ");
                    errorMsg.append(decimalFormat.format(hairpinRejects));
                }

                if (selfDimerRejects > 0) {
                    errorMsg.append("  Dimer: ");
                    errorMsg.append(decimalFormat.format(selfDimerRejects));
                }

                errorMsg.append(" )");
            }

            setError(errorMsg.toString());
        } else {
            return true;
        }

        return false;
    }
}
