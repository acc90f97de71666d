/*
 * Scores candidate primer pairs in which the antisense primer carries the sequence stored in
 * BeaconBundle under "T7RNAPOLYMERASE", optionally followed by a short purine prefix, in front of
 * the reverse complement of its template segment. evaluateSense and evaluateAntiSense each run a
 * chain of checks. A failing check raises a failure counter and leaves the candidate at
 * DISQUALIFY. A passing candidate gets a sum of weighted, mostly squared demerits. Sense hairpin
 * and dimer energies come from one scan in findAllHairpinsAndDimers. Antisense energies are
 * computed per candidate, only after calcPyrimidineFraction has set purineLengths, so they include
 * the added bases. The same purineLengths table is later read by calcCrossDimerDG and
 * setAntiSenseProperties.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The overrides below report through base-class state: counters such as itsNumSense and
 * itsFailedRun, and tables such as itsTm, itsOligo3EndDG and the hairpin and dimer arrays. Their
 * contents therefore depend on the order in which these methods run.
 */
public class BeaconPrimerSearch extends PrimerAnalysisBase {
    /**
     * Number of purine bases to prefix for each antisense candidate. Rows are absolute template
     * start positions and columns are oligo length indexes. Zero means no prefix, and every entry
     * is zero right after initialize.
     */
    private int[][] purineLengths;
    private String purineSeq;
    /**
     * Scratch output of calcPyrimidineFraction. evaluateAntiSense reads it straight after that
     * call, so another call in between would overwrite the value first.
     */
    private int purineLength = 0;
    /**
     * Rounds free-energy values to at most one decimal place when a value is formatted and then
     * parsed back to a float, for example -7.46 becomes -7.5.
     */
    DecimalFormat format = new DecimalFormat("###0.#;-##0.#");
    public BeaconPrimerSearch(String baseSeq, Snp snp, SearchProgressModel searchParamsModel, BeaconPrimerParams beaconPrimerParams, ReactionConditions reactionConditions, SelectedSeqInfo primerSeqInfo, AvoidRegions avoidRegions, TemplateStruct templateStruct) {
        super(baseSeq, snp, searchParamsModel, beaconPrimerParams, reactionConditions, primerSeqInfo, avoidRegions, templateStruct);
        // Both constructors widen the demerit limits the same way: +0.5 for sense and +1.5 for
        // antisense. Antisense sums can carry up to 1.0 of purine demerit on top of the 0.5
        // end-base term. setAntiSenseProperties also divides by this raised limit when it computes
        // ratings.
        itsSenseDemeritLim += 0.5f;
        itsAntiSenseDemeritLim += 1.5f;
    }

    public BeaconPrimerSearch(SearchProgressModel searchParamsModel, BeaconPrimerParams beaconPrimerParams, ReactionConditions reactionConditions, SelectedSeqInfo primerSeqInfo, String baseSeq, AvoidRegions avoidRegions, TemplateStruct templateStruct) {
        super(searchParamsModel, beaconPrimerParams, reactionConditions, primerSeqInfo, baseSeq, avoidRegions, templateStruct);
        // Keep this adjustment identical to the other constructor, or the two entry points will
        // accept different primer sets.
        itsSenseDemeritLim += 0.5f;
        itsAntiSenseDemeritLim += 1.5f;
    }

    /**
     * Allocates purineLengths after the base setup. Its row count is itsAntiSenseOligoBufLen, so
     * every antisense start position used as a row index must be below that size.
     */
    @Override
    protected void initialize() {
        super.initialize();
        purineLengths = new int[itsAntiSenseOligoBufLen][itsNumOligoLengths];
    }
    /**
     * Counts the pyrimidines in the last 10 bases of the primer and returns the resulting
     * purine demerit. Also sets the length of the purine sequence to add.
     */
    private float calcPyrimidineFraction(int primerStartPos, int oligoInd, int PrimerLengthWithTag) {
        // Count of T and C bases in the 10-base window, not a fraction despite the name.
        int pyrimidineFraction = 0;
        float calculatedFraction=0.0f;
        // The window covers the last ten template bases of the candidate. The given length must be
        // at least 10 and the start plus length must not exceed the sequence length, or substring
        // throws.
        String oligoSeq10 = itsBaseSeq.substring(primerStartPos+PrimerLengthWithTag-10, (primerStartPos + PrimerLengthWithTag));
        for (int baseCounter = 0; baseCounter<oligoSeq10.length(); baseCounter++){
            // Only upper-case T and C count; lower-case bases are ignored.
            if (oligoSeq10.charAt(baseCounter)=='T'
                    ||oligoSeq10.charAt(baseCounter)=='C'){
            pyrimidineFraction++;
            }
        }
        // Maps the count to a demerit that falls as pyrimidines rise. Worked values: 0 gives 1.0,
        // 2 gives 0.6, 4 gives 0.2, 5 gives 0.1, and 6 or more leave 0.0.
        if (pyrimidineFraction<=5) {
        	calculatedFraction = (5.0f-pyrimidineFraction)/5.0f;
        	// Without this override a count of 5 would score 0 and, since callers store a prefix
        	// only for a positive demerit, no prefix would be recorded.
        	if (pyrimidineFraction == 5) {
        		calculatedFraction = 0.1f;
        	}
        }

        // Two or fewer pyrimidines ask for a six-base purine prefix; any other count asks for
        // three. The value is set even when the returned demerit is 0.
        if (pyrimidineFraction <= 2) {
            purineLength = 6;
        }

        else {
            purineLength = 3;
        }
        return calculatedFraction;

    }



    /**
     * Evaluates each sense primer and returns its demerit.
     * If it fails to satisfy certain criteria the matching failure counter is increased.
     * @param oligoStartPos Starting position of the primer
     * @param oligoInd Index of the oligonucleotide in 2D array.
     * @return  Final demerit point for oligo.
     */
    @Override
    protected float evaluateSense(int oligoStartPos, int oligoInd) {
        // End-base demerit stays 0 unless the 3' base check below adds 0.5.
        float endBaseDemerit = 0.0f;
        float calculatedTmDiff = 0.0f;
        // Every early exit returns DISQUALIFY unchanged, including the avoided-region and
        // SNP-bound cases, which raise no failure counter.
        float finalSenseDemerit = DISQUALIFY;

        try {
            // Only primers ending before the SNP location are evaluated
            if (oligoStartPos + itsMinLen + oligoInd <= (itsSeqSnpLocation - itsSubStringOffset - searchPassCount - 1)) {
                // In Ta mode a product Tm is needed for calcTaOpt. Location 6 uses the product up
                // to the end of the sequence; other locations use a window of at most
                // midProductLen bases.
                if (!optimizeTm) {
                    if (itsOligoSearchLocation == 6) {
                        calculatedTmDiff = calcProdTm(oligoStartPos, itsSeqLen - 1);
                    } else {
                        // Example: start 100, midProductLen 150, itsSeqLen 200. min(150, 100) is
                        // 100, so midIndex is 199 and midSeq runs from 100 to the end. The window
                        // is clipped so it never passes the sequence end.
                        int midIndex = oligoStartPos + Math.min(midProductLen, itsSeqLen - oligoStartPos) - 1;
                        String midSeq = itsBaseSeq.substring(oligoStartPos, midIndex + 1);
                        calculatedTmDiff = calculateSaltAdjustedTm(midSeq);
                    }
                }
                if (!itsAvoidRegions.isInAvoidedRegion(oligoStartPos, oligoInd)) {
                    if (!itsHasAmbiguousBase[oligoStartPos][oligoInd]) {
                        int realOligoLength = itsMinLen + oligoInd;
                        float calculatedHpinternalDG, calculatedHp3enddDG, calculatedDimerInternalDG, calculatedDimer3EndDG;
                        // For locations 6 and 1 the demerit grows with the square of the start
                        // position. With itsPosWt 0.02, start 30 gives 0.36 and passes, while
                        // start 50 gives 1.0 and is rejected.
                        if (itsOligoSearchLocation == 6 || itsOligoSearchLocation == 1) {
                            itsPosDemerit = itsPosWt * oligoStartPos;
                            itsPosDemerit = itsPosDemerit * itsPosDemerit;
                        } else {
                            // Because the outer check already bounds the end, this branch leaves 0
                            // for candidates that reach it.
                            if (oligoStartPos + realOligoLength > (itsSeqSnpLocation - itsSubStringOffset - searchPassCount - 1)) {
                                itsPosDemerit = 1.0f;
                            } else {
                                itsPosDemerit = 0.0f;
                            }
                        }

                        if (itsPosDemerit < 1.0f) {
                            // A 5' run of length 1 up to the maximum is shortened by one, so a run
                            // of 1 costs nothing. Runs above the maximum keep their full length
                            // and so cost more. With itsRunLenWt 0.3, a run of 3 gives (0.3*2)^2 =
                            // 0.36.
                            int fivePrimeRunLen = itsRunLen[oligoStartPos][oligoInd];
                            if (fivePrimeRunLen > 0 && fivePrimeRunLen <= PrimerSettings.getMaxRunLen()) {
                                fivePrimeRunLen--;
                            }
                            float expDemerit = itsRunLenWt * fivePrimeRunLen;
                            float runDemerit = expDemerit * expDemerit;

                            if (runDemerit < 1) {
                                float gcClampDemerit;
                                float hairPinDemerit, hairPin3EndDemerit, dimerDemerit, dimer3EndDemerit, gcClamp = PrimerSettings.getMinGCClamp();
                                // With a positive clamp, more than three G/C at the 3' end scores
                                // 1.0 and is rejected. Otherwise the shortfall against the clamp
                                // is squared: clamp 2 with strength 1 gives 0.25, and strength at
                                // or above the clamp gives 0. With no clamp, only the
                                // more-than-three case is rejected, scored at 1.1.
                                if (gcClamp > 0) {
                                    if ((calculateGCAt3EndForSP(oligoStartPos + realOligoLength - 1)) > 3) {
                                        gcClampDemerit = 1.0f;
                                    } else {
                                        expDemerit = (gcClamp - itsSeqGCStrengthForSP[oligoStartPos + realOligoLength - 1]) / gcClamp;
                                        if (expDemerit < 0) {
                                            gcClampDemerit = 0.0f;
                                        } else {
                                            gcClampDemerit = expDemerit * expDemerit;
                                        }
                                    }
                                } else {
                                    if ((calculateGCAt3EndForSP(oligoStartPos + realOligoLength - 1)) > 3) {
                                        gcClampDemerit = 1.1f;
                                    } else {
                                        gcClampDemerit = 0.0f;
                                    }
                                }
                                if (gcClampDemerit < 1) {
                                    // The stored energies are weighted and squared, so a more
                                    // negative hairpin energy gives a larger demerit. Both the
                                    // internal and the 3'-end terms must stay under 1.
                                    calculatedHpinternalDG = itsHairpinWt * itsSenseHPInternalDG[oligoStartPos][oligoInd];
                                    hairPinDemerit = calculatedHpinternalDG * calculatedHpinternalDG;
                                    calculatedHp3enddDG = its3EndHairpinWt * itsSenseHP3EndDG[oligoStartPos][oligoInd];
                                    hairPin3EndDemerit = calculatedHp3enddDG * calculatedHp3enddDG;
                                    if (hairPinDemerit < 1 && hairPin3EndDemerit < 1) {
                                        // Self-dimer energies are scored the same way as hairpins,
                                        // and again both terms must stay under 1.
                                        calculatedDimerInternalDG = itsSelfDimerWt * itsSenseDimerInternalDG[oligoStartPos][oligoInd];
                                        calculatedDimer3EndDG = itsSelf3EndDimerWt * itsSenseDimer3EndDG[oligoStartPos][oligoInd];
                                        dimerDemerit = calculatedDimerInternalDG * calculatedDimerInternalDG;
                                        dimer3EndDemerit = calculatedDimer3EndDG * calculatedDimer3EndDG;
                                        if (dimerDemerit < 1 && dimer3EndDemerit < 1) {
                                            // The Tm is stored in itsTm for every candidate that
                                            // reaches this point, even if it is rejected later.
                                            itsTm[oligoStartPos][oligoInd] = calcTm(oligoStartPos, (oligoStartPos + realOligoLength - 1));
                                            float tmDiffDemerit;
                                            // Tm mode sets the shared itsTaDemerit to 0, so the
                                            // later Ta test always passes. The hi and lo counters
                                            // are judged on the signed value before squaring: a
                                            // deviation of at least one weighted unit in either
                                            // direction is counted and then squares to 1 or more.
                                            if (optimizeTm) {
                                                itsTaDemerit = 0.0f;
                                                tmDiffDemerit = itsTmWt * (itsTm[oligoStartPos][oligoInd] - itsIdealTm);
                                                if (tmDiffDemerit >= 1.0f) {
                                                    itsFailedHiTm++;
                                                }
                                                if (tmDiffDemerit <= -1.0f) {
                                                    itsFailedLoTm++;
                                                }
                                                tmDiffDemerit = tmDiffDemerit * tmDiffDemerit;
                                            } else {
                                                tmDiffDemerit = 0.0f;
                                                // Ta mode combines the primer Tm with the product Tm
                                                // chosen above. The difference from idealTa is
                                                // halved before weighting and squaring. The squared
                                                // value is kept in itsSenseTaOptDemerit for this
                                                // candidate.
                                                lastTaOpt = calcTaOpt(itsTm[oligoStartPos][oligoInd], calculatedTmDiff);
                                                itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2;
                                                if (itsTaDemerit >= 1.0f) {
                                                    itsFailedHiTa++;
                                                }

                                                if (itsTaDemerit <= -1.0f) {
                                                    itsFailedLoTa++;
                                                }
                                                itsTaDemerit = itsTaDemerit * itsTaDemerit;
                                                itsSenseTaOptDemerit[oligoStartPos][oligoInd] = itsTaDemerit;
                                            }
                                            // Free energy of the last five bases of the primer,
                                            // which form its 3' end on the sense strand.
                                            itsOligo3EndDG[oligoStartPos][oligoInd] = calcDG(oligoStartPos + realOligoLength - 5, oligoStartPos + realOligoLength - 1);
                                            float endDGDemerit;
                                            float endDGLimit = PrimerSettings.get3EndDGlimit();
                                            // An energy whose magnitude is above the limit is
                                            // rejected. An energy at or above -4 costs nothing. In
                                            // between, the demerit climbs from about 0 just below
                                            // -4 toward 1 at the limit.
                                            if (Math.abs(itsOligo3EndDG[oligoStartPos][oligoInd]) > endDGLimit) {
                                                endDGDemerit = 1.0f;
                                            } else {
                                                if (4.0f + itsOligo3EndDG[oligoStartPos][oligoInd] >= 0.0f) {
                                                    endDGDemerit = 0.0f;
                                                } else {
                                                    // Example with a limit of 9 and dG -6.5:
                                                    // (6.5-9)/(9-4) = -0.5, squared 0.25, giving a
                                                    // demerit of 0.75. A dG of -9 gives 1.0 and fails
                                                    // the next test.
                                                    endDGDemerit = 1.0f - (float) (Math.pow(
                                                            (Math.abs(itsOligo3EndDG[oligoStartPos][oligoInd]) - PrimerSettings.get3EndDGlimit()) /
                                                                    (PrimerSettings.get3EndDGlimit() - 4.0f),
                                                            (double) 2));
                                                }
                                            }
                                            if (endDGDemerit < 1) {
                                                // Rejection for Tm or Ta raises no counter here;
                                                // such cases were already counted by the hi and lo
                                                // counters above.
                                                if (tmDiffDemerit < 1 && itsTaDemerit < 1) {
                                                    // The structure penalty comes from structControl,
                                                    // with true marking the sense strand.
                                                    float structDemerit = structControl.getStructurePenalty(oligoStartPos, oligoInd, true);
                                                    if (structDemerit < 1) {
                                                        // A sense primer whose 3' base is not A pays half a
                                                        // point.
                                                        if (itsBaseSeq.charAt(oligoStartPos + realOligoLength - 1) != 'A') {
                                                            endBaseDemerit = 0.5f;
                                                        }
                                                        // The sum always stays below 11, because each of the
                                                        // 11 parts checked above is under 1. The end-base
                                                        // term adds at most 0.5 more.
                                                        finalSenseDemerit = itsPosDemerit +
                                                                runDemerit +
                                                                gcClampDemerit +
                                                                hairPinDemerit +
                                                                hairPin3EndDemerit +
                                                                dimerDemerit +
                                                                dimer3EndDemerit +
                                                                tmDiffDemerit +
                                                                itsTaDemerit +
                                                                endDGDemerit +
                                                                structDemerit +
                                                                endBaseDemerit;
                                                        itsNumSense++;
                                                    } else {
                                                        failedSecStruct++;
                                                    }
                                                }
                                            } else {
                                                failed3EndDG++;
                                            }
                                        } else {
                                            itsFailedDimer++;
                                        }
                                    } else {
                                        itsFailedHpin++;
                                    }
                                } else {
                                    itsFailedGCClamp++;
                                }
                            } else {
                                itsFailedRun++;
                            }
                        } else {
                            itsFailedPos++;
                        }
                    } else {
                        itsFailedAmbig++;
                    }
                }
            }
            return finalSenseDemerit;
        } catch (Exception exception) {
            exception.printStackTrace();
            return 100.0f;

        }
    }

    /**
     * Evaluates each antisense primer and returns its demerit.
     * If it fails to satisfy certain criteria the matching failure counter is increased.
     * @param senseStartPos Starting position of the antisense primer on the template.
     * @param oligoInd Index of the oligonucleotide in 2D array.
     * @return  Final demerit point for oligo.
     */
    @Override
    protected float evaluateAntiSense(int senseStartPos, int oligoInd){
        float prodDemerit, runDemerit, hairpinDemerit, hairpin3EndDemerit, dimerDemerit, dimer3EndDemerit,
                tmDemerit, gcClampDemerit, endBaseDemerit = 0.0f, oligoTmDiff = 0.0f;
        int realOligoLength, fivePrimeRunLen;
        // These aliases keep the template start position and oligo index unchanged; every table
        // read below uses them, or the original parameters with the same values.
        int ASSTPos = senseStartPos;
        int ASSTOligoInd=oligoInd;
        float finalAntiSenseDemerit = DISQUALIFY;


        // In Ta mode the product Tm is taken up to the end of the sequence for location 6, or over
        // at most midProductLen bases otherwise. No try block surrounds this method, so an
        // exception propagates to the caller.
        if (!optimizeTm) {
            if (itsOligoSearchLocation == 6) {
                oligoTmDiff = calcProdTm(ASSTPos,itsSeqLen-1);
            } else {
                oligoTmDiff = calcProdTm(ASSTPos,ASSTPos+Math.min(midProductLen, itsSeqLen - ASSTPos) - 1);
            }
        }
        // Avoided regions, like candidates that would run past the sequence end, return DISQUALIFY
        // without raising any counter.
        if (!itsAvoidRegions.isInAvoidedRegion(ASSTPos, ASSTOligoInd)) {
            if (!itsHasAmbiguousBase[ASSTPos][ASSTOligoInd]) {
                realOligoLength = itsMinLen + ASSTOligoInd;
                // The primer must fit within the sequence; start plus length may equal itsSeqLen.
                if ((ASSTPos+realOligoLength) <= itsSeqLen) {
                    // For locations 6 and 0 the demerit grows with the distance from the primer's
                    // far end to the sequence end. With itsPosWt 0.02 and 20 bases left, it is
                    // 0.16.
                    if (itsOligoSearchLocation == 6 || itsOligoSearchLocation == 0) {
                        itsPosDemerit = itsPosWt * (itsSeqLen - (ASSTPos+realOligoLength));
                        itsPosDemerit = itsPosDemerit * itsPosDemerit;
                    } else {
                        itsPosDemerit = 0.0f;
                    }
                    if (itsPosDemerit < 1.0f) {
                        // The 5' run is shortened by one exactly as on the sense side, so a
                        // single-base run is free.
                        fivePrimeRunLen = itsRunLen[ASSTPos][ASSTOligoInd];

                        if (fivePrimeRunLen > 0 && fivePrimeRunLen <= PrimerSettings.getMaxRunLen()) {
                            fivePrimeRunLen--;
                        }

                        prodDemerit = itsRunLenWt * fivePrimeRunLen;
                        runDemerit = prodDemerit * prodDemerit;
                        if (runDemerit < 1) {
                            // The GC clamp is scored as on the sense side. The antisense 3' end
                            // lies at the template start position, so both the count and
                            // itsSeqGCStrengthForAP are read at ASSTPos.
                            float gcClamp = PrimerSettings.getMinGCClamp();
                            if (gcClamp > 0) {
                                if (calculateGCAt3EndForAS(ASSTPos) > 3) {
                                    gcClampDemerit = 1.0f;
                                } else {
                                    prodDemerit = (gcClamp - itsSeqGCStrengthForAP[ASSTPos]) / gcClamp;
                                    if (prodDemerit < 0) {
                                        gcClampDemerit = 0.0f;
                                    } else {
                                        gcClampDemerit = prodDemerit * prodDemerit;
                                    }
                                }
                            } else {
                                if ((calculateGCAt3EndForAS(ASSTPos)) > 3) {
                                    gcClampDemerit = 1.1f;
                                } else {
                                    gcClampDemerit = 0.0f;
                                }
                            }
                            if (gcClampDemerit < 1) {
                                // The purine demerit enters the final sum whether or not purine
                                // addition is enabled. The prefix length is recorded only when
                                // addition is on and the demerit is positive, meaning fewer than
                                // six pyrimidines.
                                float addedPurineDemerit = calcPyrimidineFraction(ASSTPos, ASSTOligoInd, realOligoLength);
                                if(PrimerSettings.getIsPurineAdded()&& addedPurineDemerit >0) {
                                    this.purineLengths[senseStartPos][oligoInd] = purineLength;
                                }
                                // This must follow the purineLengths write, because findDimers and
                                // findHairpins build the sequence with the prefix read from that
                                // table. It fills the antisense hairpin and dimer tables for this
                                // candidate only.
                                findDimersAndHairpins(ASSTPos,ASSTOligoInd);
                                // Antisense tables are indexed relative to itsAntiSenseStartPos,
                                // while purineLengths and itsTm use absolute positions.
                                hairpinDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[ASSTPos - itsAntiSenseStartPos][ASSTOligoInd];
                                hairpinDemerit = hairpinDemerit * hairpinDemerit;
                                hairpin3EndDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[ASSTPos - itsAntiSenseStartPos][ASSTOligoInd];
                                hairpin3EndDemerit = hairpin3EndDemerit * hairpin3EndDemerit;
                                if (hairpinDemerit < 1 && hairpin3EndDemerit < 1) {
                                    dimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[ASSTPos - itsAntiSenseStartPos][ASSTOligoInd];
                                    dimer3EndDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[ASSTPos - itsAntiSenseStartPos][ASSTOligoInd];
                                    dimerDemerit = dimerDemerit * dimerDemerit;
                                    dimer3EndDemerit = dimer3EndDemerit * dimer3EndDemerit;
                                    if (dimerDemerit < 1 && dimer3EndDemerit < 1) {
                                        // The Tm is computed on the template bases alone; the tag
                                        // and purine prefix are not part of this value.
                                        itsTm[ASSTPos][ASSTOligoInd] = calcTm(ASSTPos, (ASSTPos + realOligoLength - 1));
                                        if (optimizeTm) {
                                            itsTaDemerit = 0.0f;
                                            tmDemerit = itsTmWt * (itsTm[ASSTPos][ASSTOligoInd] - itsIdealTm);
                                            if (tmDemerit >= 1.0f) {
                                                itsFailedHiTm++;
                                            }

                                            if (tmDemerit <= -1.0f) {
                                                itsFailedLoTm++;
                                            }
                                            tmDemerit = tmDemerit * tmDemerit;
                                        } else {
                                            // Ta mode works as on the sense side, and the squared
                                            // value is stored in itsAntiSenseTaOptDemerit.
                                            tmDemerit = 0.0f;
                                            lastTaOpt = calcTaOpt(itsTm[ASSTPos][ASSTOligoInd], oligoTmDiff);
                                            itsTaDemerit = itsTaWt * ((lastTaOpt - idealTa) / 2);
                                            if (itsTaDemerit >= 1.0f) {
                                                itsFailedHiTa++;
                                            }

                                            if (itsTaDemerit <= -1.0f) {
                                                itsFailedLoTa++;
                                            }
                                            itsTaDemerit = itsTaDemerit * itsTaDemerit;
                                            itsAntiSenseTaOptDemerit[ASSTPos][ASSTOligoInd] = itsTaDemerit;
                                        }
                                        // The first five template bases at the start position are
                                        // the antisense primer's 3' end, so the 3'-end energy is
                                        // taken there.
                                        itsOligo3EndDG[ASSTPos][ASSTOligoInd] = calcDG(ASSTPos, ASSTPos + 4);
                                        float endDGDemerit;
                                        float endDGLimit = PrimerSettings.get3EndDGlimit();
                                        if (Math.abs(itsOligo3EndDG[ASSTPos][ASSTOligoInd]) > endDGLimit) {
                                            endDGDemerit = 1.0f;
                                        } else {
                                            if (4.0f + itsOligo3EndDG[ASSTPos][ASSTOligoInd] >= 0.0f) {
                                                endDGDemerit = 0.0f;
                                            } else {
                                                endDGDemerit = 1.0f -
                                                        (float) (Math.pow(
                                                                (Math.abs(itsOligo3EndDG[ASSTPos][ASSTOligoInd]) - PrimerSettings.get3EndDGlimit()) /
                                                                (PrimerSettings.get3EndDGlimit() - 4.0f),
                                                                2.0));
                                            }
                                        }

                                        if (endDGDemerit < 1) {
                                            if (tmDemerit < 1 && itsTaDemerit < 1) {
                                                // senseStartPos and oligoInd equal ASSTPos and
                                                // ASSTOligoInd here; false selects the antisense
                                                // structure penalty.
                                                float structDemerit = structControl.getStructurePenalty(senseStartPos, oligoInd, false);
                                                if (structDemerit < 1) {
                                                    // The primer's 3' end pairs with the template start,
                                                    // so a primer whose 3' base is not 'A' (template 'T')
                                                    // pays the half point.
                                                    if (itsBaseSeq.charAt(senseStartPos) != 'T') {
                                                        endBaseDemerit = 0.5f;
                                                    }
                                                    // Same parts as the sense sum plus the purine
                                                    // demerit, so an antisense total can reach 1.0
                                                    // higher. The +1.5 limit set in the constructors
                                                    // covers this.
                                                    finalAntiSenseDemerit = itsPosDemerit +
                                                            runDemerit +
                                                            hairpinDemerit +
                                                            hairpin3EndDemerit +
                                                            dimerDemerit +
                                                            dimer3EndDemerit +
                                                            tmDemerit +
                                                            itsTaDemerit +
                                                            gcClampDemerit +
                                                            endDGDemerit +
                                                            structDemerit +
                                                            endBaseDemerit +
                                                            addedPurineDemerit;
                                                    itsNumAntiSense++;
                                                } else {
                                                    failedSecStruct++;
                                                }
                                            }
                                        } else {
                                            failed3EndDG++;
                                        }
                                    } else {
                                        itsFailedDimer++;
                                    }
                                } else {
                                    itsFailedHpin++;
                                }
                            } else {
                                itsFailedGCClamp++;
                            }
                        } else {
                            itsFailedRun++;
                        }

                    } else {
                        itsFailedPos++;
                    }
                }
            } else {
                itsFailedAmbig++;
            }
        }
        return finalAntiSenseDemerit;
    }




    /**
     * The base properties are set first, then this method adds the demerit, purine prefix, tagged
     * Tm, rating and rounded structure values. An exception is printed, and every setter after the
     * failing one is skipped.
     */
    @Override
    protected void setAntiSenseProperties(int seqPos, int oligoInd, Oligo asPrimer) {
        super.setAntiSenseProperties(seqPos, oligoInd, asPrimer);
        float asRating;

        try {
            // The cast assumes the base search creates Primer instances for antisense oligos; any
            // other type throws here and is caught below.
            Primer newAsPrimer = (Primer) asPrimer;

            float primerDemerit = itsAntiSenseDemerit[seqPos][oligoInd];
            newAsPrimer.setDemerit(primerDemerit);
            // The prefix is the first purineLengths bases of the configured purine sequence, so
            // that sequence must be at least six bases long.
            if(purineLengths[seqPos][oligoInd]>0){
                newAsPrimer.setPurineSeq(PrimerSettings.getPurineSeq().substring(0,purineLengths[seqPos][oligoInd]));
            }
            // The tagged Tm is computed on the tag, then the purine prefix, then the primer bases,
            // and rounded to one decimal.
            String totalSeqToCalcTm = BeaconBundle.getValue("T7RNAPOLYMERASE")+newAsPrimer.getPurineSeq()+newAsPrimer.getBases();
            newAsPrimer.setTmWithTag(oneDecimalFormat.parse(oneDecimalFormat.format(
            		calculateTmStandard(totalSeqToCalcTm))).floatValue());
            // The rating falls with the square root of demerit over the limit. Demerit 0 gives
            // 100, a quarter of the limit gives 50, and the full limit gives 0.
            asRating = (float) (100.0d * (1.0d - Math.sqrt(primerDemerit / itsAntiSenseDemeritLim)));
            newAsPrimer.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(asRating)).floatValue());

            // Converts the absolute position into a row of the relative antisense tables.
            int start = seqPos - itsAntiSenseStartPos;

            newAsPrimer.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimerInternalDG[start][oligoInd])).floatValue());
            newAsPrimer.setDimerBondIntr(itsAntiSenseDimerInternalBond[start][oligoInd]);
            newAsPrimer.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimer3EndDG[start][oligoInd])).floatValue());
            newAsPrimer.setDimerBond3End(itsAntiSenseDimer3EndBond[start][oligoInd]);
            newAsPrimer.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHPInternalDG[start][oligoInd])).floatValue());
            newAsPrimer.setHPBondIntr(itsAntiSenseHPInternalBond[start][oligoInd]);
            newAsPrimer.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHP3EndDG[start][oligoInd])).floatValue());
            newAsPrimer.setHPBond3End(itsAntiSenseHP3EndBond[start][oligoInd]);
            // The GC clamp strength is indexed by absolute position, unlike the structure tables
            // above.
            newAsPrimer.setGCClamp(itsSeqGCStrengthForAP[seqPos]);
            newAsPrimer.set3EndDg(oneDecimalFormat.parse(oneDecimalFormat.format(itsOligo3EndDG[seqPos][oligoInd])).floatValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scores a dimer between the sense primer and the antisense primer as synthesized. Index 0 of
     * the result holds the internal energy and index 1 the 3'-end energy.
     */
    @Override
    protected float[] calcCrossDimerDG(int aStart, int aLen, int bStart, int bLen)
    {
        // The sense primer is read directly from the template.
        String seqA = itsBaseSeq.substring(aStart, aStart + aLen);
        // bLen - itsMinLen turns a length back into an oligo index, for example length 20 with
        // itsMinLen 18 gives column 2. The antisense start must therefore be a valid row of
        // purineLengths.
        int currAntiSenseInd = purineLengths[bStart][bLen - itsMinLen];
    	String seqB;
    	if (purineLengths[bStart][bLen-itsMinLen]>0){
        seqB = BeaconBundle.getValue("T7RNAPOLYMERASE")+PrimerSettings.getPurineSeq().substring(0,currAntiSenseInd)
                + GeneralUtils.reverseComplement(itsBaseSeq.substring(bStart, bStart + bLen));
        }else{
        seqB = BeaconBundle.getValue("T7RNAPOLYMERASE")+ GeneralUtils.reverseComplement(itsBaseSeq.substring(bStart, bStart + bLen));}
        BondsDGInfo bondDGInfo = calcCDimersAndBonds(new StringBuffer(seqA), new StringBuffer(seqB));
        float[] crossoverDG =  {0.0f, 0.0f};
        crossoverDG[0] = bondDGInfo.itsDgValueInternal;
        crossoverDG[1] = bondDGInfo.itsDgValue3End;
        return crossoverDG;
    }

    /**
     * Allocates the sense and antisense hairpin and dimer tables and scans the sense strand
     * for self-complementary runs.
     */
    @Override
    protected void findAllHairpinsAndDimers() {

        // The sense tables are sized to cover every position up to itsSenseEndPos plus the maximum
        // length, and are indexed by absolute position.
        itsSenseHPInternalDG = new float[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        itsSenseHP3EndDG = new float[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        itsSenseDimerInternalDG = new float[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        itsSenseDimer3EndDG = new float[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        itsSenseHPInternalBond = new byte[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        itsSenseHP3EndBond = new byte[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        itsSenseDimerInternalBond = new byte[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        itsSenseDimer3EndBond = new byte[itsMaxLen + itsSenseEndPos + 1][itsNumOligoLengths];
        // Reallocating the antisense tables resets them to 0. Later minimum updates only store
        // energies below 0, so a cell left at 0 means no structure was found.
        itsAntiSenseHPInternalDG = new float[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];
        itsAntiSenseHP3EndDG = new float[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];
        itsAntiSenseDimerInternalDG = new float[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];
        itsAntiSenseDimer3EndDG = new float[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];
        itsAntiSenseHPInternalBond = new byte[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];
        itsAntiSenseHP3EndBond = new byte[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];
        itsAntiSenseDimerInternalBond = new byte[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];
        itsAntiSenseDimer3EndBond = new byte[itsSeqLen-itsAntiSenseStartPos + 1][itsNumOligoLengths];

        // Only the sense strand is scanned here. Antisense cells are filled one candidate at a
        // time from evaluateAntiSense.
        int seqLen = itsMaxLen;
        // Each i is a fold centre scanned down to 2. k = 0 pairs i with i+1, and k = 1 leaves i+1
        // unpaired, giving even and odd symmetric folds.
        for (int i = seqLen + itsSenseEndPos; i >= 2; i--) {
            for (int k = 0; k < 2; k++) {
                boolean bonded = false;
                int hairPinLen = 0;
                int dimerLen = 0;
                // dimerBegin caps how far j may step out, so posA never passes itsSeqLen-1 and
                // posB never drops below 0.
                int dimerBegin = Math.min(itsSeqLen - 1 - (i + k + 1), i);
                boolean dimerStart = false;
                // The outward walk normally stops after 1 + itsMaxLen/2 steps. With itsMaxLen 30
                // that is 16 steps, unless the sequence edge comes sooner.
                int limit = Math.min(1 + (seqLen / 2), dimerBegin);

                // The walk continues past the limit while bases keep bonding, so a run crossing
                // the limit is measured in full.
                for (int j = 0; j <= limit || (bonded && j < dimerBegin); j++) {
                    int posA = i + k + 1 + j;
                    int posB = i - j;
                    // Pairing is looked up in itsBonded by the numeric codes of both bases.
                    bonded = itsBonded[itsNumericSeq[posA]][itsNumericSeq[posB]];
                    if (bonded) {
                        // Pairs at the innermost steps (j 0 and 1 when k is 0, j 0 when k is 1)
                        // are left out of the hairpin length, leaving room for a loop.
                        if (j > 1 - k)
                            hairPinLen++;
                        // A run that starts at the centre pair counts 2 per bond, and the run is
                        // passed to homologyFoundSense with code 1. Other runs count 1 per bond
                        // and use code 0. Hairpins use code 2.
                        if (j == 0 && k == 0)
                            dimerStart = true;
                        if (dimerStart)
                            dimerLen += 2;
                        else
                            dimerLen += 1;
                        // When the limit is reached while still bonded, the current run is
                        // reported at the current positions.
                        if (j == limit) {
                            if (hairPinLen >= MIN_HAIRPIN_LEN) {
                                homologyFoundSense(2, posA, posB, hairPinLen);
                            }
                            if (dimerLen >= MIN_DIMER_LEN)
                                homologyFoundSense(dimerStart ? 1 : 0, posA, posB, dimerLen);
                        }
                    } else {
                        // A break ends the run at the previous pair, so posA-1 and posB+1 are
                        // reported. All counters then reset so the next run is measured on its
                        // own.
                        if (hairPinLen >= MIN_HAIRPIN_LEN) {
                            homologyFoundSense(2, posA - 1, posB + 1, hairPinLen);
                        }
                        hairPinLen = 0;
                        if (dimerLen >= MIN_DIMER_LEN)
                            homologyFoundSense(dimerStart ? 1 : 0, posA - 1, posB + 1, dimerLen);
                        dimerLen = 0;
                        dimerStart = false;
                    }
                }
            }
        }
    }
    /**
     * Finds the antisense dimers and hairpins at the given position and updates the antisense tables.
     */
    public void findDimersAndHairpins(int startPos,int length){
        // Both scans update the antisense dimer and hairpin tables as they go, and the results
        // reach the caller through those tables.
        List dimersList = findDimers(startPos, length);
        List hairpinsList= findHairpins(startPos, length);
    }
    /**
     * Finds all antisense dimers for the given primer.
     */


    public List findDimers(int startP,int l){
        // l is an oligo index here, so the segment length is itsMinLen + l. The segment is
        // reverse-complemented to give the antisense primer.
        String seq = itsBaseSeq.substring(startP, startP+ itsMinLen + l);

        seq = GeneralUtils.reverseComplement(seq);
        // The tagged sequence is built from the same purineLengths entry evaluateAntiSense just
        // wrote, so both see the same prefix.
        int currAntiSenseInd = purineLengths[startP][l];
    	String seq2;
    	if (purineLengths[startP][l]>0){
            seq2 = BeaconBundle.getValue("T7RNAPOLYMERASE")+PrimerSettings.getPurineSeq().substring(0,currAntiSenseInd)
                    + seq;}
        else{
            seq2 = BeaconBundle.getValue("T7RNAPOLYMERASE")+ seq;
        }
            StringBuffer  c = new StringBuffer(seq2);


        // The scans compare c against the complement strings built here. seq1 is read backwards in
        // the first pass and seq1r forwards in the second, so a case-insensitive equal character
        // marks a pair. cr is the reversed c, used only for drawing.
        StringBuffer seq1 = new StringBuffer(SecStructure.ComplSequence(c).toString());
        StringBuffer seq1r = SecStructure.revSequence(seq1);
        StringBuffer cr = new StringBuffer(SecStructure.revSequence(c).toString());

        int i, j, lenseq, tmp1, tmp2, lgend;
        float dg9 = 0.0f;
        String str = "";
        int x, y, z;
        List aList = new ArrayList();
        Dimer aDimer = null;
        // lenseq covers the full tagged primer, so dimers may form within the tag and prefix as
        // well as the template part.
        lenseq = c.length();
        DecimalFormat LmodFormat = new DecimalFormat("###0.#;-##0.#");
        StringBuffer str6 = null;
        StringBuffer dt = null;
        StringBuffer dw = null;
        StringBuffer mark = null;

        // Each x is one alignment offset. At most two Dimer objects are added per offset, one from
        // each pass, each being the lowest-energy run found in that pass.
        for (x = 0; x < lenseq; x++) {
            aDimer = null;
            // The first pass runs for offsets 1 through lenseq-3; offset 0 is excluded by the
            // inner test.
            if (x <= lenseq - 3) {
                i = 0;
                j = 2*lenseq+10;
                str6 = new StringBuffer(j); // top temporary
                dt = new StringBuffer(j); // bottom temporary
                mark = new StringBuffer(j); // base pairing line

                // At offset x, base y of c is compared with seq1 at lenseq - y + x - 1. At y = x
                // that is the last position of seq1, and each later y steps one position back.
                if (x != 0) {
                    // y is allowed to reach lenseq, which acts as a forced mismatch so a run
                    // reaching the end is still closed and scored.
                    for (y = x; y <= lenseq; y++) {
                        if ((y != lenseq &&
                                basesMatch(c.charAt(y),
                                seq1.charAt(lenseq - y + x - 1)))) {
                            i++;
                        } else { // means no more bonds are possible
                            // Any run of three or more matches is scored. A shorter run is
                            // dropped, and i resets either way.
                            if ((i >= 3) || (i == 3 && y >= lenseq - 3) ||
                                    (i == 3 && -x + y > 5)) {
                                dw = new StringBuffer(c.toString().
                                                      substring(0, y));

                                str = dw.toString();
                                // The paired bases are the i characters of c just before y, that
                                // is c[y-i..y).
                                str = str.substring(
                                        str.length() - i,
                                        str.length());
                                String str7=str;
                                // maxLength 11 selects calculateDeltaG and any other value
                                // calculateDeltaGModified. The result is rounded to one decimal
                                // before it is compared or stored.
                                if(maxLength==11){
                                    dg9 = calculateDeltaG(str);}
                                    else{
                                    dg9 = calculateDeltaGModified(str);}
                                    try {
                                    dg9=format.parse(format.format(dg9)).floatValue();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                // Within one offset a later run replaces the drawn Dimer only when
                                // its energy is lower.
                                if (aDimer == null|| dg9 < aDimer.getDg()) {
                                    str6 = new StringBuffer(
                                            "5' " + c.toString() +
                                            " 3'");
                                    dt = new StringBuffer("");
                                    // The bottom strand is shifted right by x spaces to show the
                                    // offset. The leading 3 in later positions accounts for the
                                    // three-character 5' label.
                                    for (z = 0; z < x; z++) {
                                        dt.append(' ');
                                    }
                                    dt = new StringBuffer(dt + "3' " +
                                            cr.toString() +
                                            " 5'");
                                    for (z = 0; z <=
                                            Math.max(str6.length(),
                                                     dt.length()); z++) {
                                        mark.append(' ');
                                    }
                                    // Every matching position in the overlap is marked with a
                                    // broken bar. The scored run is then overwritten with solid
                                    // bars.
                                    for (z = x; z < lenseq; z++) {
                                        if (basesMatch(c.
                                                charAt(z),
                                                seq1.
                                                charAt(lenseq - z + x - 1))) {
                                            mark.setCharAt(z +
                                                    3, '\u00A6');
                                        }
                                    }
                                    tmp1 = lgend = 0;
                                    // tmp1 becomes nonzero when the run starts within six columns
                                    // past the last '3' of the bottom line.
                                    if ((y + 3 - i) <=
                                            dt.toString().lastIndexOf("3") +
                                            6) {
                                        tmp1 = i;
                                    }

                                    for (tmp2 = 0; tmp2 < i; tmp2++) {
                                        mark.setCharAt(
                                                tmp2 + y + 3 -
                                                i, '|');
                                    }

                                    tmp2 = 0;
                                    // tmp2 becomes nonzero when the last solid bar reaches within
                                    // five columns of the top strand's 3' label. Either test
                                    // classifies the dimer as a 3'-end dimer.
                                    if (mark.toString().lastIndexOf("|") >=
                                            str6.toString().lastIndexOf("3") -
                                            5) {
                                        tmp2 = i;
                                    }

                                    if (tmp1 != 0 || tmp2 != 0) {
                                        lgend = 2;
                                    }

                                    // The Dimer is built before the table check, so a 3'-end dimer
                                    // is still listed even when it does not set a new minimum.
                                    aDimer = new Dimer(str6.toString(),
                                            dt.toString(),
                                            mark.toString(), dg9, lgend != 0, str7);
                                    // The 3'-end and internal tables each keep the lowest energy
                                    // seen and its bond count. They start at 0, so only negative
                                    // energies are stored.
                                    if (lgend != 0) {
                                        if (itsAntiSenseDimer3EndDG[startP -
                                                itsAntiSenseStartPos][l] >
                                                dg9) {
                                            itsAntiSenseDimer3EndDG[
                                                    startP -
                                                    itsAntiSenseStartPos]
                                                    [l] = dg9;
                                            itsAntiSenseDimer3EndBond[
                                                    startP -
                                                    itsAntiSenseStartPos]
                                                    [l] = (byte)
                                                           str.
                                                           length();
                                        }
                                    } else if (itsAntiSenseDimerInternalDG[
                                            startP -
                                            itsAntiSenseStartPos][l] >
                                            dg9) {
                                        itsAntiSenseDimerInternalDG[
                                                startP -
                                                itsAntiSenseStartPos][
                                                l] = dg9;
                                        itsAntiSenseDimerInternalBond[
                                                startP -
                                                itsAntiSenseStartPos][
                                                l] = (byte) str.length();
                                    }
                                }
                            }
                            // The counter resets after every mismatch, so each run is measured
                            // separately.
                            i = 0;
                        }
                    }
                    // Only the best dimer for this offset is added, and aDimer is cleared so the
                    // second pass starts fresh.
                    if (aDimer != null) {
                        aList.add(aDimer);
                        aDimer = null;
                    }
                }
            }
            // The second pass covers offsets 3 through lenseq-1 and aligns the start of c with the
            // end of the partner. It compares c[y] with seq1r at lenseq-x-1+y for y from 0 to x.
            if (x > 2 && x <= lenseq - 1) {
                i = 0;
                j = 2*lenseq+10;
                str6 = new StringBuffer(j); // top temporary
                dt = new StringBuffer(j); // bottom temporary
                mark = new StringBuffer(j); // base pairing line
                aDimer = null;
                // Matches are counted before the break test, so a match at y = x is already part
                // of the run when it is closed.
                for (y = 0; y <= x; y++) {
                    if (basesMatch(c.charAt(y), seq1r.charAt(lenseq-x-1+y))) {
                            i++;
                    }

                    if ((y == x && (basesMatch(c.
                        charAt(y),
                        seq1r.charAt(lenseq-x-1+y)))) ||        !(basesMatch(c.
                        charAt(y),
                        seq1r.charAt(lenseq-x-1+y)))) {

                        // Moving y past x includes the final matching base in the substring below
                        // and also ends the loop.
                        if (y == x && (basesMatch(c.
                            charAt(y),
                            seq1r.charAt(lenseq-x-1+y)))) {
                            y++;
                        }
                        // As in the first pass, any run of at least three matches is scored.
                        if ((i >= 3) || (lenseq-x-1 >= 0 && lenseq-x-1+y-4 <= 2 && i == 3)) {
                            dw = new StringBuffer(c.toString().substring(0,
                                    y));

                            str = dw.toString();
                            str = str.substring(str.length() - i,
                                                str.length());
                            String str7=str;
                            if(maxLength==11){
                            dg9 = calculateDeltaG(str);}
                            else{
                            dg9 = calculateDeltaGModified(str);}
                            try {
                                dg9=LmodFormat.parse(LmodFormat.format(dg9)).floatValue();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            if (aDimer == null ||
                                dg9 < aDimer.getDg()) {
                                str6 = new StringBuffer("");

                                // Here the top strand is indented by lenseq-x-1 spaces, the mirror
                                // of the first pass, which indents the bottom strand.
                                for (z = 0; z < lenseq - x - 1;
                                             z++) {
                                    str6.append(' ');
                                }
                                str6 = new StringBuffer(str6 + "5' " +
                                        c.toString() +
                                        " 3'");
                                dt = new StringBuffer("3' " +
                                        cr.toString() +
                                        " 5'");

                                for (z = 0; z <=
                                        Math.max(str6.length(),
                                                 dt.length()); z++) {
                                    mark.append(' ');
                                }
                                // Matching positions are marked at lenseq-x-1+z+3 so the marks
                                // line up under the indented top strand.
                                for (z = 0; z <= x; z++) {
                                    if (basesMatch(c.
                                            charAt(z),
                                            seq1r.charAt(lenseq-x-1+z))) {
                                        mark.setCharAt(lenseq-
                                                x - 1+z + 3, '\u00A6');
                                    }
                                }
                                tmp1 = lgend = 0;
                                // 3'-end classification uses the same two column tests as the
                                // first pass, shifted by the indent.
                                if ((lenseq-x-1+y + 3 - i) <=
                                    dt.toString().lastIndexOf("3") +
                                    6) {
                                    tmp1 = i;
                                }

                                for (tmp2 = 0;
                                             tmp2 < i;
                                             tmp2++) {
                                    mark.setCharAt(
                                            tmp2 + lenseq-x-1+y + 3 - i,
                                            '|');
                                }

                                tmp2 = 0;
                                if (mark.toString().lastIndexOf("|") >=
                                    str6.toString().lastIndexOf("3") -
                                    5) {
                                    tmp2 = i;
                                }

                                if (tmp1 != 0 || tmp2 != 0) {
                                    lgend = 2;
                                }

                                aDimer = new Dimer(str6.toString(),
                                    dt.toString(),
                                    mark.toString(), dg9, lgend != 0,str7);
                                // The same minimum-energy updates are made to the antisense tables
                                // as in the first pass.
                                if (lgend != 0) {
                                    if (itsAntiSenseDimer3EndDG[
                                            startP-itsAntiSenseStartPos][l] >
                                            dg9) {
                                        itsAntiSenseDimer3EndDG[
                                                startP-itsAntiSenseStartPos][l] =
                                                dg9;
                                        itsAntiSenseDimer3EndBond[
                                                startP - itsAntiSenseStartPos][l] =
                                                (byte) str.length();
                                    }
                                } else if (itsAntiSenseDimerInternalDG[startP - itsAntiSenseStartPos][l] >
                                            dg9) {
                                    itsAntiSenseDimerInternalDG[
                                            startP - itsAntiSenseStartPos][l] =
                                            dg9;
                                    itsAntiSenseDimerInternalBond[
                                            startP - itsAntiSenseStartPos][l] =
                                            (byte) str.length();
                                }
                            }
                            i = 0;
                        } else {
                            i = 0;
                        }
                    }

                }
                // One best Dimer from the second pass is added per offset.
                if (aDimer != null) {
                    aList.add(aDimer);

                    aDimer = null;
                }
            }
        }
        // The list holds the drawn dimers; the energy tables were updated during the scan.
        return aList;
    }
    /**
     * Finds all antisense hairpins for the given primer.
     */
    public List findHairpins(int startPos,int oligoInd){

        // The primer is built exactly as in findDimers: tag, then optional purine prefix, then
        // reverse complement of the template segment.
        String seq = itsBaseSeq.substring(startPos, startPos+ itsMinLen + oligoInd);
        seq = GeneralUtils.reverseComplement(seq);
        int currAntiSenseInd = purineLengths[startPos][oligoInd];
    	String seq2;
    	if (purineLengths[startPos][oligoInd]>0){
            seq2 = BeaconBundle.getValue("T7RNAPOLYMERASE")+PrimerSettings.getPurineSeq().substring(0,currAntiSenseInd)
                    + seq;
        }
            else{
                seq2 = BeaconBundle.getValue("T7RNAPOLYMERASE")+ seq;
            }
        StringBuffer tmpC = new StringBuffer(seq2);

        // The OS name selects which set of bundle glyph keys draws the hairpin. Mac, Linux,
        // Windows 98 and Windows ME use the set ending in 2, and every other system uses the set
        // ending in 1.
        String osName = System.getProperty("os.name");
        int mode = 1;
        if (osName.toLowerCase(Locale.ENGLISH).startsWith("mac")) {
            mode = 2;
        }
        if (osName.toLowerCase(Locale.ENGLISH).startsWith("linux")) {
            mode = 3;
        }
        String upCorner = GeneralBundle.getValue("UP_CORNER1");
        String downCorner = GeneralBundle.getValue("DOWN_CORNER1");
        String midBond = GeneralBundle.getValue("MID_BOND1");
        switch (mode) {
        case 2:
        case 3:
            upCorner = GeneralBundle.getValue("UP_CORNER2");
            downCorner = GeneralBundle.getValue("DOWN_CORNER2");
            midBond = GeneralBundle.getValue("MID_BOND2");
            break;
        case 1:
            osName = osName.toLowerCase(Locale.ENGLISH);
            if (osName.equals("windows 98") ||
                osName.equals("windows me")) {
                upCorner = GeneralBundle.getValue("UP_CORNER2");
                downCorner = GeneralBundle.getValue("DOWN_CORNER2");
                midBond = GeneralBundle.getValue("MID_BOND2");
            }
            break;
        }

        List aList = new ArrayList();
        Hairpin aHairpin = null;
        int x, y, z, p, i;

        int jj = 0;
        int pstart = 0;
        int runVal = 0;
        int pstartMax = 0;
        int firstBond = 0;
        int runEnd;
        // lenseq is taken before ComplSequence is applied, and the loops below use the sequence in
        // tmpC as it stands after that call.
        int lenseq = tmpC.length();
        int g = 0;
        String str = "";
        float dg9;
        boolean found1 = false;
        int ggend;

        SecStructure.ComplSequence(tmpC);
        StringBuffer lft, rgt, mark;
        StringBuffer tmp2;
        StringBuffer str5 = null;
        // Drawing buffers are sized to twice the sequence plus one, enough for both arms.
        int strLen = 2 * tmpC.length() + 1;

        mark = new StringBuffer(strLen);
        tmp2 = new StringBuffer(" ");

        for (z = 0; z < tmpC.length(); z++) {
            mark.append(' ');
        }
        // Each x is a fold point, keeping at least three bases on each side.
        for (x = 3; x < lenseq - 3; x++) {
            found1 = false;
            // y = 0 leaves base x alone at the loop tip, shown in tmp2. y = 1 moves base x into
            // the left arm with no tip base. Example with x = 5: y = 0 first compares base 3 with
            // base 7, and y = 1 first compares base 3 with base 8.
            for (y = 0; y <= 1; y++) {
                lft = new StringBuffer(tmpC.toString().substring(0,
                        x - 1 + y + 1));
                lft.reverse();
                rgt = new StringBuffer(tmpC.toString().substring(x + 1,
                        tmpC.length()));
                str5 = new StringBuffer(strLen);
                // tmp2 holds the tip base, or a space when the fold has no single tip.
                if (y == 1) {
                    tmp2.setCharAt(0, ' ');
                } else {
                    tmp2.setCharAt(0, tmpC.charAt(x));
                }

                // firstP skips the innermost arm positions so some bases remain unpaired as a
                // loop.
                int firstP;
                if (y == 1) {
                    firstP = 2;
                } else {
                    firstP = 1;
                }

                // The first pass only looks for a run of three consecutive pairs. Once found1 is
                // set the scan stops and the stem starts are rebuilt below.
                for (p = firstP; p < lft.length() && p<rgt.length() && !found1; p++) {

                    if (basesMatch(lft.charAt(p),
                                   SecStructure.complement(rgt.charAt(p)))) {
                        jj++;
                        // A run reaching three matches always sets found1 and allows stems to
                        // extend up to four positions before p.
                        if (jj >= 3) {
                            if (jj == 3 && p >= rgt.length() - 1 - 7 + 3) {
                                found1 = true;
                                pstartMax = 4;
                            }
                            if (jj >= 3) {
                                found1 = true;
                                pstartMax = 4;
                            }
                            if (found1) {
                                // Every start of a run of three pairs from firstP is turned into
                                // its own hairpin.
                                int[] pstarts = findStemStarts(lft.toString(),
                                                         rgt.toString(), firstP);
                                int remainingStarts = pstarts.length;
                                runEnd = 0;

                                // a failed hairpin construction retries the same stem start
                                while (remainingStarts > 0) {
                                    jj = 0;
                                    pstart = 0;
                                    runVal = 0;
                                    // Matching bases join the stem only if they lie after p -
                                    // pstartMax, are contiguous with the previous stem base, are
                                    // not before runEnd, and are not before the current stem
                                    // start. Other matches are marked with broken bars only.
                                    for (i = 1; i < lft.length() && i < rgt.length(); i++) {

                                        if (basesMatch(lft.charAt(i),
                                                       SecStructure.
                                                       complement(rgt.charAt(i)))) {

                                            if (i > p - pstartMax && (i - pstart == 1 || pstart == 0) &&
                                                i >= runEnd &&
                                                i >= pstarts[pstarts.length - remainingStarts]) {
                                                jj++;
                                                runVal++;
                                                if (jj == 1) {
                                                    firstBond = i;
                                                }

                                                // With a y = 1 fold the pair at position 1 is drawn
                                                // but not added to the sequence scored for energy.
                                                if (y == 1 && i == 1) {
                                                    mark.setCharAt(i, '\u00A6');
                                                } else {
                                                    mark.setCharAt(i, '|');
                                                    str5.append(lft.charAt(i));
                                                }
                                                pstart = i;
                                            } else {
                                                mark.setCharAt(i, '\u00A6');
                                            }
                                        } else {
                                            // A run of three or more that ends here sets runEnd,
                                            // so later stems are taken only from this point on.
                                            if (runVal >= 3) {
                                                runEnd = i;
                                            }
                                            runVal = 0;
                                        }
                                    }
                                    // The stem bases, collected innermost first, are reversed
                                    // before scoring. The energy function follows the same
                                    // maxLength rule as for dimers.
                                    if (jj != 0) {
                                        str5.reverse();
                                        str = str5.toString();
                                        String str7;
                                        if(maxLength==11){
                                            dg9 = calculateDeltaG(str5.toString());}
                                        else{
                                            dg9 = calculateDeltaGModified(str5.toString());}
                                        // A stem whose last solid bar falls within the last four
                                        // positions of the right arm is flagged as a 3'-end
                                        // hairpin.
                                        if (mark.toString().lastIndexOf('|') >=
                                            rgt.length() - 4) {
                                            ggend = 2;
                                        } else {
                                            ggend = 0;
                                        }
                                        // g equals the number of unpaired loop bases inside the
                                        // first pair. A first bond at position 2 gives 4 for y = 1
                                        // and 5 for y = 0.
                                        if (y == 1) {
                                            g = 2 * (firstBond + 1) - 2;
                                        } else {
                                            g = 2 * (firstBond + 1) + 1 - 2;
                                        }
                                        str7="";
                                        // The bond line starts with the tip base, or with the
                                        // mid-bond glyph when the fold has no tip.
                                        if (tmp2.toString().equals(" ")) {
                                            str7 = midBond;
                                            str7 += mark;
                                        } else {
                                            str7 = tmp2.toString();
                                            str7 += mark;
                                        }

                                        try {
                                            // The Hairpin gets the energy rounded to one decimal,
                                            // while the tables below compare and store the
                                            // unrounded dg9.
                                            aHairpin = new Hairpin(upCorner +
                                                    lft.toString() +
                                                    " 5'",
                                                    downCorner +
                                                    rgt.toString() +
                                                    " 3'",
                                                    str7,
                                                    tmp2.toString(),
                                                    format.parse(format.
                                                    format(dg9)).
                                                    floatValue(),
                                                    ggend != 0,
                                                    jj, g, str);
                                            // As for dimers, the 3'-end and internal tables keep
                                            // only the lowest negative energy and its stem length.
                                            if (ggend != 0) {
                                                if (itsAntiSenseHP3EndDG[
                                                        startPos -
                                                        itsAntiSenseStartPos]
                                                        [oligoInd] > dg9) {
                                                    itsAntiSenseHP3EndDG[
                                                            startPos -
                                                            itsAntiSenseStartPos][
                                                            oligoInd] = dg9;
                                                    itsAntiSenseHP3EndBond[
                                                            startPos -
                                                            itsAntiSenseStartPos][
                                                            oligoInd] = (byte)
                                                            str5.length();
                                                }
                                            } else if (itsAntiSenseHPInternalDG[
                                                    startPos -
                                                    itsAntiSenseStartPos][
                                                    oligoInd] > dg9) {
                                                itsAntiSenseHPInternalDG[
                                                        startPos -
                                                        itsAntiSenseStartPos][
                                                        oligoInd] = dg9;
                                                itsAntiSenseHPInternalBond[
                                                        startPos - itsAntiSenseStartPos][
                                                        oligoInd] = (byte)str5.length();
                                            }
                                            // After a hairpin is added, the stem buffer is reset
                                            // and the next start is processed.
                                            aList.add(aHairpin);
                                            jj = 0;
                                            remainingStarts--;
                                            str5 = new StringBuffer(strLen);
                                            continue;
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            continue;
                                        }
                                    }
                                    remainingStarts--;
                                }
                            }
                        }
                    } else {
                        jj = 0;
                    }
                }

                // Flags, counters and the bond line are cleared before the next fold, so marks
                // from one fold never appear in the next drawing. p is reused here as the
                // bond-line length.
                found1 = false;
                jj = 0;
                p = mark.length();
                for (z = 0; z < p; z++) {
                    mark.setCharAt(z, ' ');
                }
            }

        }
        return aList;

    }
    /**
     * Returns the start positions of runs of three consecutive complementary bases,
     * beginning the search at the given index.
     */
    private int[] findStemStarts(String sense, String antisense,
			 int startwith) {
	// Internal structures
	int L=4;
	// n counts consecutive pairs and count the number of starts recorded so far.
	int n=0,count=0;
	// The buffer must hold at most one start per position, and antisense must be at least 2
	// characters long or the array size is negative.
	int [] gstart=new int [antisense.length()-2];
	int [] out;
	int end=antisense.length()-L-2;

	// Method variables
	int i;

	// Only positions present in both arms are compared, starting from startwith.
	for (i=startwith;i<sense.length()&&i<antisense.length();i++)
	    {

		if (basesMatch(sense.charAt(i),
			    SecStructure.complement(antisense.charAt(i)))){
		    n++;


		    // Both branches record the start when a run reaches exactly three pairs, so each run
		    // of three or more adds one start. Matches at 2 to 5 and 7 to 9 give starts 2 and 7.
		    if (i-n+1>=end){
			if (n==3){
			    gstart[count]=i-(n-1);
			    count++;}
		    }
		    else{
			if (n==3){
			    gstart[count]=i-(n-1);
			    count++;
		    }
		}}
		else{
		    n=0;
		}
	    }
	// Trims the buffer to the starts actually found; an empty array means no stem.
	out=new int [count];
	for (i=0;i<count;i++)
	    {
	    out[i]=gstart[i];
	}
	return out;
    }

    /**
     * Case-insensitive character equality. Pairing is detected only because callers compare
     * against a complemented strand, for example 'a' matches 'A'.
     */
    private boolean basesMatch(char one, char other){
        if (Character.toLowerCase(one)==Character.toLowerCase(other)){
            return true;
        }
        return false;
    }

    /**
     * The sense Tm labelled "with tag" is computed on the primer bases alone and rounded to one
     * decimal. Errors are printed, leaving the base properties in place.
     */
    @Override
    protected void setSenseProperties(int ASSTPos, int ASSTOligoInd, Oligo aPrimer){
        super.setSenseProperties(ASSTPos, ASSTOligoInd, aPrimer);
        Primer newPrimer = (Primer) aPrimer;
        try {
            newPrimer.setTmWithTag(oneDecimalFormat.parse(oneDecimalFormat.format(
                    calculateTmStandard(newPrimer.getBases()))).floatValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
