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
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Evaluates sense and antisense primers for manual primer design.
 * Antisense primers are evaluated together with the polymerase tag
 * (bundle key "T7RNAPOLYMERASE"); their dimers and hairpins are scanned
 * on the tagged sequence.
 */

public class PrimerEvaluator extends ManualPrimerSearch {

    /**
     * flag set when the purine penalty of an antisense primer is above zero
     */
    private boolean[][] isPurine;
    private String debugOut1;
    DecimalFormat dgFormat = new DecimalFormat("###0.#;-##0.#");

    /**
     * Constructs a new <code>PrimerEvaluator</code> instance
     *
     * @param baseSequence - basic sequence
     * @param snp          - the Snp object
     * @param coder        - the search progress model
     * @param properties   - the manual primer parameters
     * @param oligoData    reaction condition parameters
     * @param boxRange     - the selected sequence information
     */
    public PrimerEvaluator(String baseSequence, Snp snp, SearchProgressModel coder,
                           ManualPrimerParams properties, ReactionConditions oligoData,
                           SelectedSeqInfo boxRange) {

        super(baseSequence, snp, coder, properties, oligoData, boxRange);
        // adjust the demerit limits
        super.itsSenseDemeritLim += 0.5f;
        super.itsAntiSenseDemeritLim += 1.5f;
    }

    public PrimerEvaluator(String baseSequence,
                           Snp snp,
                           SearchProgressModel coder,
                           ManualPrimerParams properties,
                           ReactionConditions oligoData,
                           SelectedSeqInfo boxRange,
                           AvoidRegions avoidRegions,
                           TemplateStruct templateStruct) {
        super(baseSequence, snp, coder, properties, oligoData, boxRange, avoidRegions, templateStruct);
        // adjust the demerit limits
        super.itsSenseDemeritLim += 0.5f;
        super.itsAntiSenseDemeritLim += 1.5f;
    }

    public PrimerEvaluator(String baseSequence,
                           Snp snp,
                           SearchProgressModel coder,
                           ManualPrimerParams properties,
                           ReactionConditions oligoData,
                           SelectedSeqInfo boxRange,
                           List primers) {
        super(baseSequence, snp, coder, properties, oligoData, boxRange, primers);
        // adjust the demerit limits
        super.itsSenseDemeritLim += 0.5f;
        super.itsAntiSenseDemeritLim += 1.5f;
    }

    /**
     * Initializes tables before the main loop and allocates the
     * purine flag table for the antisense oligos.
     */
    @Override
    protected void initialize() {
        super.initialize();
        // Rows cover the antisense oligo buffer and columns cover each length index. A purine flag
        // stays false unless evaluateAntiSense finds a positive penalty.
        isPurine = new boolean[itsAntiSenseOligoBufLen][itsNumOligoLengths];
    }

    /**
     * Creates a penalty when fewer than five of the nine bases before the
     * last base of the oligo are purines.
     *
     * @param a_Begin  - 5' position of the oligo
     * @param Index    - oligo index, 1 .. (maxLen - minLen + 1)
     * @param a_OliLen - length of current oligo
     * @return the calculated purine penalty
     */
    private float purinePenalty(int a_Begin, int Index, int a_OliLen) {
        int PurineCount = 0;
        float Demerit = 0;
        // Takes the nine bases just before the last base: e.g. a_Begin=100, a_OliLen=20 gives
        // substring(110, 119). Needs a_Begin + a_OliLen >= 10, or substring throws.
        String TerminalBases = itsBaseSeq.substring(a_Begin + a_OliLen - 10, a_Begin + a_OliLen - 1);
        for (int i = 0; i < TerminalBases.length(); i++) {
            if (TerminalBases.charAt(i) == 'A' || TerminalBases.charAt(i) == 'G') {
                PurineCount++;
            }
        }
        // The penalty falls linearly from 1.0 at zero purines to 0 at five. For example, 2 purines
        // give (5-2)/5 = 0.6. Five or more give no penalty.
        if (PurineCount < 5) {
            Demerit = ((float) (5.0 - PurineCount) / (float) (5.0));
        }
        return Demerit;
    }

    /**
     * Evaluates a sense-strand oligo with a 5' starting position of
     * a_Begin. The oligo length is taken from the current length index
     * of the search. This method returns a demerit value for the oligo.
     *
     * @param a_Begin the 5' position of the oligo
     * @param Index   index into the per-length tables
     * @return demerit for the oligo in question
     */
    @Override
    protected float evaluateSense(int a_Begin, int Index) {
        float PurineDemerit = 0.0F;
        float GC5Demerit = 0.0F;
        float productTm = 0.0F;
        // The 99.9 demerit stands in if evaluation throws before the real value is stored.
        itsSenseDemerit[a_Begin][Index] = DISQUALIFY;
        // choose the product Tm calculation approach
        if (super.optimizeTm == false) {
            if (itsOligoSearchLocation == 6) {
                productTm = calcProdTm(a_Begin, itsSeqLen - 1);
            } else {
                // The product length is capped by the bases left after a_Begin, so the substring
                // stays in range.
                int eval_Prod_Length = Math.min(midProductLen, itsSeqLen - a_Begin);
                productTm = calculateSaltAdjustedTm(itsBaseSeq.substring(a_Begin, a_Begin + eval_Prod_Length));
            }
        }
        int oligoLen = itsMinLen + Index;
        // define wt variables
        itsPosDemerit = 0.0f;
        // __ run length _________________________________________________
        int actualRun = itsRunLen[a_Begin][Index];
        // A run within the allowed maximum costs one less than its length. For example, a run of 3
        // with a max of 4 costs 2 times the weight, before squaring.
        if (actualRun > 0 && actualRun <= manualParams.getMaxRunLen()) {
            actualRun--;
        }
        float RunDemerit = itsRunLenWt * actualRun;
        RunDemerit *= RunDemerit;
        // GC Clamp penalty
        float minClamp = manualParams.getMinGCClamp();
        if (minClamp > 0.0F) {
            // The clamp shortfall is relative to the minimum and then squared. For example, a
            // minimum of 2 and a strength of 1 give (0.5)^2 = 0.25. A clamp at or above the
            // minimum costs nothing.
            GC5Demerit = (minClamp - itsSeqGCStrengthForSP[a_Begin + oligoLen - 1]) / minClamp;
            if (GC5Demerit < 0.0F) {
                GC5Demerit = 0.0F;
            } else {
                GC5Demerit *= GC5Demerit;
            }
        }
// ______________________________________________________________________
        // advanced primer specific penalties
// __ HAIRPIN_________________________________________________
        float HairpinDemerit = itsHairpinWt * itsSenseHPInternalDG[a_Begin][Index];
        HairpinDemerit *= HairpinDemerit;
// __ HAIRPIN __ hairpin on 3'-end ______________________
        float Hairpin3EndDemerit = its3EndHairpinWt * itsSenseHP3EndDG[a_Begin][Index];
        Hairpin3EndDemerit *= Hairpin3EndDemerit;
// __ Dimer __ self-dimer internal ______________________
        float SelfDimerDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[a_Begin][Index];
        SelfDimerDemerit *= SelfDimerDemerit;
// __ Dimer __ self-dimer 3'-end ______________________
        float Self3EndDimerDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[a_Begin][Index];
        Self3EndDimerDemerit *= Self3EndDimerDemerit;
// ______________________________________________________________________
        // Tm demerit calculation
        itsTm[a_Begin][Index] = calculateTmStandard(itsBaseSeq.substring(a_Begin, a_Begin + (oligoLen)));
        // either Tm or optimal Ta demerit
        float TmDemerit;
        if (super.optimizeTm == true) {
            itsTaDemerit = 0.0F;
            // One unit of weighted Tm deviation is counted as a high or low failure before it is
            // squared.
            TmDemerit = itsTmWt * (itsTm[a_Begin][Index] - itsIdealTm);
            if (TmDemerit >= 1.0f) {
                itsFailedHiTm++;
            }
            if (TmDemerit <= -1.0F) {
                itsFailedLoTm++;
            }
            TmDemerit *= TmDemerit;
        } else {
            TmDemerit = 0.0F;
            lastTaOpt = calcTaOpt(itsTm[a_Begin][Index], productTm);
            // The Ta deviation is halved before weighting and squaring.
            itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2f;
            if (itsTaDemerit >= 1.0F) {
                itsFailedHiTa++;
            }
            if (itsTaDemerit <= -1.0F) {
                itsFailedLoTa++;
            }
            itsTaDemerit *= itsTaDemerit;
            itsSenseTaOptDemerit[a_Begin][Index] = itsTaDemerit;
        }

        // DG calculation for the last five 3'-end bases
        itsOligo3EndDG[a_Begin][Index] = calcDG(a_Begin + (oligoLen) - 5, a_Begin + (oligoLen) - 1);

        // penalize 3'-end instability (<4.0kcal/mol) and 3'-end delta-G above the limit
        float maxLimitDG = manualParams.get3EndDGlimit();
        float minLimitDG = 4.0f;
        float termDGDemerit = 0.0f;

        // A magnitude above the limit gives the full demerit of 1. A dG of -4 or higher (less
        // stable) gives 0. In between, the demerit is 1 - ((|dG| - limit)/(limit - 4))^2.
        if (Math.abs(itsOligo3EndDG[a_Begin][Index]) > maxLimitDG) {
            termDGDemerit = 1.0f;
        } else if ((minLimitDG + itsOligo3EndDG[a_Begin][Index]) >= 0) {
            termDGDemerit = 0.0f;
        } else {
            termDGDemerit = 1.0f - (float) Math.pow((Math.abs(itsOligo3EndDG[a_Begin][Index]) - manualParams.get3EndDGlimit()) / (manualParams.get3EndDGlimit() - minLimitDG), 2);
        }

        // penalize a 3'-end base other than A
        float nonPurineDemerit = 0.0f;
        if (itsBaseSeq.charAt(a_Begin + (oligoLen) - 1) != 'A') {
            nonPurineDemerit = 0.5f;
        }

        String str;
        // check if the primer lies in the avoid region
        if (itsAvoidRegions.isInAvoidedRegion(a_Begin, Index)) {
            str = "Primer pair lie in the homology region";
            // For the sense primer, a hit in an avoided region also clears the output pair count.
            itsNumOutputPairs = 0;
            inHomologyRegion = true;
        }
        float avoidDemerit = avoidTemplateDemerit(true);
        // a demerit of one or more means the primer lies in the avoided template region
        if (avoidDemerit >= 1.0f) {
            str = "Primer pair lie in the avoid template region.";
            inTemplateAvoidRegion = true;
        }

        float demeritPrimerAnneal = itsPosDemerit + RunDemerit + GC5Demerit + HairpinDemerit + Hairpin3EndDemerit + SelfDimerDemerit +
                Self3EndDimerDemerit +
                TmDemerit + itsTaDemerit +
                termDGDemerit +
                nonPurineDemerit +
                avoidDemerit;

        itsSenseDemerit[a_Begin][Index] = demeritPrimerAnneal;

        itsNumSense++;
        // Demerits are clamped just under the limit, so an oligo over the limit is still kept, at
        // limit - 0.1.
        if (itsSenseDemerit[a_Begin][Index] >= itsSenseDemeritLim) {
            itsSenseDemerit[a_Begin][Index] = itsSenseDemeritLim - 0.1F;
        }
        return itsSenseDemerit[a_Begin][Index];
    }

    /**
     * Evaluates an antisense-strand oligo. The oligo is defined as
     * having a starting position of a_Begin, and the actual
     * length = (minLen + Index). This method returns a demerit value
     * for the oligo.
     *
     * @param a_Begin the start position of the oligo
     * @param Index   actual oligo length = minLen + Index
     * @return demerit for the oligo in question
     */
    @Override
    protected float evaluateAntiSense(int a_Begin, int Index) {
        float PurineDemerit = 0.0F;
        float GC5Demerit = 0.0F;
        float TotalDemerit = -1.0f;
        float productTm = 0.0F;
        itsAntiSenseDemerit[a_Begin][Index] = DISQUALIFY;
        if (super.optimizeTm == false) {
            if (itsOligoSearchLocation == 6) {
                productTm = calcProdTm(a_Begin, itsSeqLen - 1);
            } else {
                // Outside location mode 6, the antisense product Tm always uses the whole base
                // sequence.
                int eval_Prod_Length = itsBaseSeq.length();
                productTm = calculateSaltAdjustedTm(itsBaseSeq);
            }
        }

        int oligoLen = itsMinLen + Index;
// define wt variables
        itsPosDemerit = 0.0f;
        // __ run length _________________________________________________
        int actualRun = itsRunLen[a_Begin][Index];
        if (actualRun > 0 && actualRun <= manualParams.getMaxRunLen()) {
            actualRun--;
        }
        float RunDemerit = itsRunLenWt * actualRun;
        RunDemerit *= RunDemerit;
        // GC clamp on the 3' end of the primer
        float minClamp = manualParams.getMinGCClamp();
        if (minClamp > 0.0F) {
            // The antisense 3' end is at a_Begin, so the clamp strength is read at a_Begin and not
            // at the far end.
            GC5Demerit = (minClamp - itsSeqGCStrengthForAP[a_Begin]) / minClamp;
            if (GC5Demerit < 0.0F) {
                GC5Demerit = 0.0F;
            } else {
                GC5Demerit *= GC5Demerit;
            }
        }
        PurineDemerit = purinePenalty(a_Begin, Index, oligoLen);
        if (PurineDemerit > 0) {
            isPurine[a_Begin][Index] = true;
        }
        // scan all SS structures for the given oligo length
        scanStructures(a_Begin, Index);

// ______________________________________________________________________
        // advanced primer specific penalties
// __ HAIRPIN_________________________________________________
        float HairpinDemerit = itsHairpinWt * itsAntiSenseHPInternalDG[a_Begin - itsAntiSenseStartPos][Index];
        HairpinDemerit *= HairpinDemerit;
// __ HAIRPIN __ hairpin on 3'-end ______________________
        float Hairpin3EndDemerit = its3EndHairpinWt * itsAntiSenseHP3EndDG[a_Begin - itsAntiSenseStartPos][Index];
        Hairpin3EndDemerit *= Hairpin3EndDemerit;
// __ Dimer __ self-dimer internal ______________________
        float SelfDimerDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[a_Begin - itsAntiSenseStartPos][Index];
        SelfDimerDemerit *= SelfDimerDemerit;
// __ Dimer __ self-dimer 3'-end ______________________
        float Self3EndDimerDemerit = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[a_Begin - itsAntiSenseStartPos][Index];
        Self3EndDimerDemerit *= Self3EndDimerDemerit;
// ______________________________________________________________________
// Melting temperature calculation

        itsTm[a_Begin][Index] = calculateTmStandard(GeneralUtils.reverseComplement(itsBaseSeq.substring(a_Begin, a_Begin + (oligoLen))));
        // either Tm or optimal Ta demerit
        float TmDemerit;
        if (super.optimizeTm == true) {
            itsTaDemerit = 0.0F;
            TmDemerit = itsTmWt * (itsTm[a_Begin][Index] - itsIdealTm);
            if (TmDemerit >= 1.0f) {
                itsFailedHiTm++;
            }
            if (TmDemerit <= -1.0F) {
                itsFailedLoTm++;
            }
            TmDemerit *= TmDemerit;
        } else {
            TmDemerit = 0.0F;
            lastTaOpt = calcTaOpt(itsTm[a_Begin][Index], productTm);
            itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2f;
            if (itsTaDemerit >= 1.0F) {
                itsFailedHiTa++;
            }
            if (itsTaDemerit <= -1.0F) {
                itsFailedLoTa++;
            }
            itsTaDemerit *= itsTaDemerit;
            itsAntiSenseTaOptDemerit[a_Begin][Index] = itsTaDemerit;
        }
        // DG calculation for the last five 3'-end bases
        itsOligo3EndDG[a_Begin][Index] = calcDG(a_Begin, a_Begin + 4);

        // penalize 3'-end instability (<4.0kcal/mol) and 3'-end delta-G above the limit
        float maxLimitDG = manualParams.get3EndDGlimit();
        float minLimitDG = 4.0f;
        float termDGDemerit = 0.0f;

        if (Math.abs(itsOligo3EndDG[a_Begin][Index]) > maxLimitDG) {
            termDGDemerit = 1.0f;
        } else if ((minLimitDG + itsOligo3EndDG[a_Begin][Index]) >= 0) {
            termDGDemerit = 0.0f;
        } else {
            termDGDemerit = 1.0f - (float) Math.pow((Math.abs(itsOligo3EndDG[a_Begin][Index]) - manualParams.get3EndDGlimit()) / (manualParams.get3EndDGlimit() - minLimitDG), 2);
        }

        // penalize a 3'-end base other than A
        float nonPurineDemerit = 0.0f;
        // On the antisense strand the 3'-end base pairs with template position a_Begin, so an A reads as T there.
        if (itsBaseSeq.charAt(a_Begin) != 'T') {
            nonPurineDemerit = 0.5f;
        }
        String str;
        // check if the primer lies in the avoid region
        if (itsAvoidRegions.isInAvoidedRegion(a_Begin, Index)) {
            str = "Primer pair lie in the homology region";
            inHomologyRegion = true;
        }
        float avoidDemerit = avoidTemplateDemerit(false);
        // a demerit of one or more means the primer lies in the avoided template region
        if (avoidDemerit >= 1.0f) {
            str = "Primer pair lie in the void template region";
            inTemplateAvoidRegion = true;
        }

        float demeritPrimerAnneal = itsPosDemerit + RunDemerit + HairpinDemerit + Hairpin3EndDemerit +
                SelfDimerDemerit + Self3EndDimerDemerit + TmDemerit + itsTaDemerit +
                GC5Demerit + termDGDemerit +
                nonPurineDemerit +
                PurineDemerit +
                avoidDemerit;

        itsAntiSenseDemerit[a_Begin][Index] = demeritPrimerAnneal;

        itsNumAntiSense++;
        if (itsAntiSenseDemerit[a_Begin][Index] >= itsAntiSenseDemeritLim) {
            itsAntiSenseDemerit[a_Begin][Index] = itsAntiSenseDemeritLim - 0.1F;
        }
        return itsAntiSenseDemerit[a_Begin][Index];
    }

    /**
     * Sets the various antisense-specific output parameters for <code>out</code>.
     *
     * @param a_Begin a_Begin position
     * @param Index   index value indicating oligo length
     * @param out     Oligo object for which antisense parameters are to
     *                be set
     */
    @Override
    protected void setAntiSenseProperties(int a_Begin, int Index, Oligo out) {
        super.setAntiSenseProperties(a_Begin, Index, out);
        float debugOut = 0.0f;
        try {
            Primer apPrimer = (Primer) out;
            float apDemerit = itsAntiSenseDemerit[a_Begin][Index];
            // set the Primer demerit
            apPrimer.setDemerit(apDemerit);
            if (isPurine[a_Begin][Index] == true) {
            }
            // primer bases with the polymerase tag
            String pribases = BeaconBundle.getValue("T7RNAPOLYMERASE") + apPrimer.getBases();
            // ___ Tm _________________________________
            apPrimer.setTmWithTag(oneDecimalFormat.parse(oneDecimalFormat.format(calculateTmStandard(pribases))).floatValue());

            // ___ Rating _____________________________
            float rating = (float) (100.0 * (1.0 - Math.sqrt(apDemerit / itsAntiSenseDemeritLim)));
            apPrimer.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue());
            // ___ Self-dimer DG Internal 3 lines ___
            int arrayIndex = a_Begin - itsAntiSenseStartPos;

            float dimerDG = oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimerInternalDG[arrayIndex][Index])).floatValue();
            apPrimer.setDimerDgIntr(dimerDG);

            byte dimerBond = itsAntiSenseDimerInternalBond[arrayIndex][Index];
            apPrimer.setDimerBondIntr(dimerBond);
            // __________________________________________________________________

            // ___ Self-dimer DG 3'-end 3 lines ___________
            apPrimer.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimer3EndDG[arrayIndex][Index])).floatValue());
            apPrimer.setDimerBond3End(itsAntiSenseDimer3EndBond[arrayIndex][Index]);
            // __________________________________________________________________

            // ___ Hairpin DG Internal 3 lines ____________
            apPrimer.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHPInternalDG[arrayIndex][Index])).floatValue());
            apPrimer.setHPBondIntr(itsAntiSenseHPInternalBond[arrayIndex][Index]);
            // __________________________________________________________________
            // ___ HairPin DG 3'-end 3 lines ______________
            apPrimer.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHP3EndDG[arrayIndex][Index])).floatValue());
            apPrimer.setHPBond3End(itsAntiSenseHP3EndBond[arrayIndex][Index]);
            // __________________________________________________________________

            // ___ GC clamp ___________________________
            int GC3end = itsSeqGCStrengthForAP[a_Begin];
            apPrimer.setGCClamp(GC3end);

            // ___ overall DG 3'-end _________________
            float dg3end = oneDecimalFormat.parse(oneDecimalFormat.format(itsOligo3EndDG[a_Begin][Index])).floatValue();
            apPrimer.set3EndDg(dg3end);
            // _______________________________________________________________
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Gets the delta-G values (in kcal/mol) for the crossdimer formed
     * between the oligo defined by (aAbPos, aAbLen) and the tagged reverse
     * complement of the oligo defined by (bAbPos, bAbLen).
     *
     * @param aAbPos primer A 5' position
     * @param aAbLen primer A length
     * @param bAbPos primer B position
     * @param bAbLen primer B length
     * @return two delta-G values (internal and 3'-end, respectively)
     */
    @Override
    protected float[] calcCrossDimerDG(int aAbPos, int aAbLen, int bAbPos, int bAbLen) {
        String aOlig = itsBaseSeq.substring(aAbPos, aAbPos + aAbLen);
        // Primer B is reverse-complemented and tagged, so cross-dimers include the tag just like
        // the self-structure scans do.
        String bOlig = BeaconBundle.getValue("T7RNAPOLYMERASE") + GeneralUtils.reverseComplement(itsBaseSeq.substring(bAbPos, bAbPos + bAbLen));
        BondsDGInfo lCDimers = this.calcCDimersAndBonds(new StringBuffer(aOlig), new StringBuffer(bOlig));

        float[] DimersDG = new float[2];
        DimersDG[0] = lCDimers.itsDgValueInternal;
        DimersDG[1] = lCDimers.itsDgValue3End;

        return DimersDG;
    }

    /**
     * Allocates the hairpin and dimer tables and scans the sense
     * strand for hairpins and dimers.
     */
    @Override
    protected void findAllHairpinsAndDimers() {
        // allocate hairpin and homodimer tables
        int numLongestOligos = itsMaxLen + itsSenseEndPos + 1;
        // Antisense rows run from itsAntiSenseStartPos to itsSeqLen inclusive.
        int numAntisenseOligos = itsSeqLen - itsAntiSenseStartPos + 1;
        itsSenseHPInternalDG = new float[numLongestOligos][itsNumOligoLengths];
        itsSenseHP3EndDG = new float[numLongestOligos][itsNumOligoLengths];
        itsSenseDimerInternalDG = new float[numLongestOligos][itsNumOligoLengths];
        itsSenseDimer3EndDG = new float[numLongestOligos][itsNumOligoLengths];
        itsSenseHPInternalBond = new byte[numLongestOligos][itsNumOligoLengths];
        itsSenseHP3EndBond = new byte[numLongestOligos][itsNumOligoLengths];
        itsSenseDimerInternalBond = new byte[numLongestOligos][itsNumOligoLengths];
        itsSenseDimer3EndBond = new byte[numLongestOligos][itsNumOligoLengths];
        itsAntiSenseHPInternalDG = new float[numAntisenseOligos][itsNumOligoLengths];
        itsAntiSenseHP3EndDG = new float[numAntisenseOligos][itsNumOligoLengths];
        itsAntiSenseDimerInternalDG = new float[numAntisenseOligos][itsNumOligoLengths];
        itsAntiSenseDimer3EndDG = new float[numAntisenseOligos][itsNumOligoLengths];
        itsAntiSenseHPInternalBond = new byte[numAntisenseOligos][itsNumOligoLengths];
        itsAntiSenseHP3EndBond = new byte[numAntisenseOligos][itsNumOligoLengths];
        itsAntiSenseDimerInternalBond = new byte[numAntisenseOligos][itsNumOligoLengths];
        itsAntiSenseDimer3EndBond = new byte[numAntisenseOligos][itsNumOligoLengths];

        // Walks each fold centre from the far end of the sense region down to 2. For each centre,
        // aFlag 0 pairs pos with pos+1 and aFlag 1 pairs pos with pos+2, skipping one base between
        // them.
        for (int pos = itsMaxLen + itsSenseEndPos; pos >= 2; pos--) {
            for (int aFlag = 0; aFlag < 2; aFlag++) {
                // Caps the arm length so that rightEnd stays inside the sequence and leftEndJ
                // stays at or above zero.
                int spanEndPos = Math.min(itsSeqLen - 1 - (pos + (aFlag + 1)), pos);
                int hairpinLen = 0;
                // bond state of the current pair; the scan goes on past the limit while bonded
                boolean bondJ = false;
                int dimerLen = 0;
                boolean isHairpin3EndBond = false;
                // The scan normally covers up to half the longest oligo plus one. It keeps going
                // past that limit only while the current pair stays bonded.
                int maxMismatchRatioForLoop = Math.min(1 + itsMaxLen / 2, spanEndPos);
                for (int distanceFromThePosition = 0; (distanceFromThePosition <= maxMismatchRatioForLoop) || (bondJ && (distanceFromThePosition < spanEndPos)); distanceFromThePosition++) {
                    int rightEnd = pos + (aFlag + 1) + distanceFromThePosition;
                    int leftEndJ = pos - distanceFromThePosition;
                    bondJ = itsBonded[itsNumericSeq[rightEnd]][itsNumericSeq[leftEndJ]];
                    if (bondJ) {
                        // this code block counts palindrome bonds
                        if (distanceFromThePosition > (1 - aFlag)) {
                            hairpinLen++;
                        }
                        // A bond directly at the fold centre with no gap marks the stretch as a
                        // 3'-end dimer.
                        if (distanceFromThePosition == 0 && aFlag == 0) {
                            isHairpin3EndBond = true;
                        }
                        // this code block counts dimer bonds
                        if (isHairpin3EndBond) {
                            // In a 3'-end dimer each bonded pair counts twice, so it reaches
                            // MIN_DIMER_LEN with half as many pairs.
                            dimerLen += 2;
                        } else {
                            dimerLen++;
                        }
                        // reached the scan limit
                        if (distanceFromThePosition == maxMismatchRatioForLoop) {
                            // detected hairpin
                            if (hairpinLen >= MIN_HAIRPIN_LEN) {
                                homologyFoundSense(2, rightEnd, leftEndJ, hairpinLen);
                            }
                            // detected dimer
                            if (dimerLen >= MIN_DIMER_LEN) {
                                homologyFoundSense(isHairpin3EndBond ? 1 : 0, rightEnd, leftEndJ, dimerLen);
                            }
                        }
                    } else {
                        // this is now unbonded
                        // detected hairpin
                        if (hairpinLen >= MIN_HAIRPIN_LEN) {
                            homologyFoundSense(2, rightEnd - 1, leftEndJ + 1, hairpinLen);
                        }
                        hairpinLen = 0;
                        // detected dimer
                        if (dimerLen >= MIN_DIMER_LEN) {
                            homologyFoundSense(isHairpin3EndBond ? 1 : 0, rightEnd - 1, leftEndJ + 1, dimerLen);
                        }
                        dimerLen = 0;
                        isHairpin3EndBond = false;
                    }
                }
            }
        }
    }

    /**
     * Scans the tagged antisense oligo for dimers and hairpins and
     * records the lowest internal and 3'-end delta-G values together
     * with their bond lengths.
     *
     * @param a_Begin aBegin value of evaluated oligo
     * @param Index   index value of evaluated oligo
     */
    public void scanStructures(int a_Begin, int Index) {
        // create list to store dimer information
        List dimersDetected = findDimers(a_Begin, Index);
        // create list to store palindrome information
        List hairpinsDetected = findHairpins(a_Begin, Index);
    }

    /**
     * Finds self-dimers of the tagged antisense oligo by sliding the
     * oligo against its complement in both directions. The lowest
     * delta-G values and bond lengths are stored in the antisense
     * dimer tables.
     *
     * @param a_Begin The a_Begin position in the array itsBaseSeq.<br>
     * @param Index   An array index value from 0 to maxLen - minLen.<br>
     * @return a List holding the best Dimer object of each alignment.<br>
     */
    public List findDimers(int a_Begin, int Index) {
        String oligStr = GeneralUtils.reverseComplement(itsBaseSeq.substring(a_Begin, a_Begin + itsMinLen + Index));
        String oligTag = BeaconBundle.getValue("T7RNAPOLYMERASE") + oligStr;
        StringBuffer oligBuffer = new StringBuffer(oligTag);
        List dimers = new ArrayList();
        StringBuffer c = new StringBuffer(SecStructure.ComplSequence(oligBuffer).toString());
        StringBuffer c_t = SecStructure.revSequence(c);
        StringBuffer sCbr = new StringBuffer(SecStructure.revSequence(oligBuffer).toString());
        int i, m, real_pos = 0, l_Lim, u_Lim, len = 0, pr_length = 0;
        float curDG = 0;
        String temp = "";
        int prev_pos = 0, first_pos = 0, last_pos = 0;
        l_Lim = 0;
        int rows = 0;
        int capacity = 0;
        rows = oligBuffer.length();
        capacity = 2 * oligBuffer.length() + 10;
        DecimalFormat df = new DecimalFormat("###0.#;-##0.#");
        for (i = 0; i < rows; i++) {
            u_Lim = 0;
            l_Lim = 0;
            if (i <= oligBuffer.length() - 3) {
                StringBuffer sCbr1 = new StringBuffer(capacity);
                StringBuffer sCbr2 = new StringBuffer(capacity);
                StringBuffer mStr = new StringBuffer(capacity);
                len = 0;
                if (i != 0) {
                    Dimer dimer = null;
                    // possible dimer: count matching runs along the alignment
                    for (m = i; m <= oligBuffer.length(); m++) {
                        // The alignment shifts the oligo against its own complement by i. When m
                        // reaches the buffer length, the test fails on purpose so that a run
                        // ending at the 3' end is still scored.
                        if ((m != oligBuffer.length()) && charsMatch(oligBuffer.charAt(m), c.charAt(oligBuffer.length() - m + i - 1))) {
                            len++;
                        } else if (len < 3 &&
                                ((len != 3) || (m < oligBuffer.length() - 3)) &&
                                ((len != 3) || (m - i > 5))) {
                            len = 0;
                        } else {
                            // Calculate dG
                            temp = oligBuffer.toString().substring(0, m);
                            temp = temp.substring(temp.length() - len);
                            // A maxLength of 11 selects calculateDeltaG; any other value uses the
                            // modified calculation.
                            float dG = (maxLength == 11) ? calculateDeltaG(temp) : calculateDeltaGModified(temp);
                            String core = temp;
                            try {
                                // The dG is rounded to one decimal through dgFormat, so stored
                                // values match the displayed text.
                                dG = dgFormat.parse(dgFormat.format(dG)).floatValue();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Only the lowest-dG run of each alignment shift is kept as that
                            // shift's Dimer.
                            if ((dimer == null) || (dG < dimer.getDg())) {
                                StringBuffer tmp1 = new StringBuffer("5' " + oligBuffer.toString() + " 3'");
                                temp = "";
                                for (int k = 0; k < i; k++) {
                                    temp = temp + " ";
                                }
                                StringBuffer tmp2 = new StringBuffer(temp + "3' " + sCbr.toString() + " 5'");
                                // marks alignment
                                for (int ii = 0; ii <= Math.max(tmp1.length(), tmp2.length()); ii++) {
                                    mStr.append(' ');
                                }
                                for (int j = i; j < oligBuffer.length(); j++) {
                                    if (charsMatch(oligBuffer.charAt(j), c.charAt(oligBuffer.length() - j + i - 1))) {
                                        mStr.setCharAt(j + 3, '¦');
                                    }
                                }

                                boolean changeTo3end = false, changeTo5end = false;
                                // The run is marked as 3'-end when it starts near the 3' label of
                                // the shifted strand, or when it ends within five characters of
                                // the oligo's 3' label.
                                if (m + 0 + 3 - len <= tmp2.toString().lastIndexOf("3") + 6) {
                                    changeTo5end = true;
                                }
                                for (int ll = 0; ll < len; ll++) {
                                    mStr.setCharAt(ll + m + 3 - len, '|');
                                }
                                // check if the bonds are close enough to be marked as 3-end bond
                                if (mStr.toString().lastIndexOf("|") >= tmp1.toString().lastIndexOf("3") - 5) {
                                    changeTo3end = true;
                                }
                                if (changeTo3end || changeTo5end) {
                                    dimer = new Dimer(tmp1.toString(),
                                            tmp2.toString(),
                                            mStr.toString(),
                                            dG, true, core);
                                    // The antisense tables hold the minimum dG over every
                                    // alignment and every tagged oligo scan. Row index a_Begin -
                                    // itsAntiSenseStartPos maps the sequence position to the
                                    // antisense row.
                                    if (itsAntiSenseDimer3EndDG[a_Begin - itsAntiSenseStartPos][Index] > dG) {
                                        itsAntiSenseDimer3EndDG[a_Begin - itsAntiSenseStartPos][Index] = dG;
                                        itsAntiSenseDimer3EndBond[a_Begin - itsAntiSenseStartPos][Index] = (byte) core.length();
                                    }
                                } else {
                                    dimer = new Dimer(tmp1.toString(),
                                            tmp2.toString(),
                                            mStr.toString(),
                                            dG, false, core);
                                    if (itsAntiSenseDimerInternalDG[a_Begin - itsAntiSenseStartPos][Index] > dG) {
                                        itsAntiSenseDimerInternalDG[a_Begin - itsAntiSenseStartPos][Index] = dG;
                                        itsAntiSenseDimerInternalBond[a_Begin - itsAntiSenseStartPos][Index] = (byte) core.length();
                                    }

                                }

                            }
                            len = 0;
                        }
                    }
                    if (dimer != null) {
                        dimers.add(dimer);
                    }
                }
            }
            // second alignment direction
            if (i > 2 && i <= oligBuffer.length() - 1) {
                StringBuffer sCbr3 = new StringBuffer(capacity);
                StringBuffer sCbr4 = new StringBuffer(capacity);
                StringBuffer mStr1 = new StringBuffer(capacity);

                len = 0;
                Dimer dimer = null;
                // possible dimer
                for (m = 0; m <= i; m++) {
                    if (charsMatch(oligBuffer.charAt(m), c_t.charAt(oligBuffer.length() - i - 1 + m))) {
                        len++;
                    }

                    // if the last bases of the direct repeat match, count them as dimer
                    if ((m == i && charsMatch(oligBuffer.charAt(m), c_t.charAt(oligBuffer.length() - i - 1 + m))) ||
                            // End of data
                            !charsMatch(oligBuffer.charAt(m), c_t.charAt(oligBuffer.length() - i - 1 + m))) {
                        // A run that reaches the alignment end at m == i is closed by bumping m.
                        // This way substring(0, m) still includes the last matched base.
                        if (m == i && charsMatch(oligBuffer.charAt(m), c_t.charAt(oligBuffer.length() - i - 1 + m))) {
                            m++;
                        }
                        // Runs shorter than three are skipped, the same as in the first direction.
                        if (!(len < 3 &&
                                ((oligBuffer.length() - i - 1 < 0) || (oligBuffer.length() - i - 1 + m - 4 > 2) || (len != 3)))) {
                            // Calculate dG
                            temp = oligBuffer.toString().substring(0, m);
                            temp = temp.substring(temp.length() - len);
                            String core = temp;
                            float dG = (maxLength == 11) ? calculateDeltaG(temp) : calculateDeltaGModified(temp);
                            try {
                                dG = df.parse(df.format(dG)).floatValue();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if ((dimer == null) || (dG < dimer.getDg())) {
                                temp = "";
                                // The padding shifts the top strand right by (length - i - 1), so
                                // that both strands line up in the drawing.
                                for (int k = 0; k < (oligBuffer.length() - i - 1); k++) {
                                    temp = temp + " ";
                                }
                                StringBuffer tmp1 = new StringBuffer(temp + "5' " + oligBuffer.toString() + " 3'");

                                StringBuffer tmp2 = new StringBuffer("3' " + sCbr.toString() + " 5'");
                                for (int ii = 0; ii <= Math.max(tmp1.length(), tmp2.length()); ii++) {
                                    mStr1.append(' ');
                                }
                                for (int j = 0; j <= i; j++) {
                                    if (charsMatch(oligBuffer.charAt(j), c_t.charAt(oligBuffer.length() - i - 1 + j))) {
                                        mStr1.setCharAt(oligBuffer.length() - i - 1 + j + 3, '¦');
                                    }
                                }
                                boolean changeTo5end = false;
                                boolean changeTo3end = false;
                                if (oligBuffer.length() - i - 1 + m + 3 - len <= tmp2.toString().lastIndexOf("3") + 6) {
                                    changeTo5end = true;
                                }

                                for (int ll = 0; ll < len; ll++) {
                                    mStr1.setCharAt(ll + oligBuffer.length() - i - 1 + m + 3 - len, '|');
                                }
                                if (mStr1.toString().lastIndexOf("|") >= tmp1.toString().lastIndexOf("3") - 5) {
                                    changeTo3end = true;
                                }
                                if (changeTo5end || changeTo3end) {
                                    dimer = new Dimer(tmp1.toString(),
                                            tmp2.toString(),
                                            mStr1.toString(),
                                            dG, true, core);
                                    if (itsAntiSenseDimer3EndDG[a_Begin - itsAntiSenseStartPos][Index] > dG) {
                                        itsAntiSenseDimer3EndDG[a_Begin - itsAntiSenseStartPos][Index] = dG;
                                        itsAntiSenseDimer3EndBond[a_Begin - itsAntiSenseStartPos][Index] = (byte) core.length();
                                    }
                                } else {
                                    dimer = new Dimer(tmp1.toString(),
                                            tmp2.toString(),
                                            mStr1.toString(),
                                            dG, false, core);
                                    if (itsAntiSenseDimerInternalDG[a_Begin - itsAntiSenseStartPos][Index] > dG) {
                                        itsAntiSenseDimerInternalDG[a_Begin - itsAntiSenseStartPos][Index] = dG;
                                        itsAntiSenseDimerInternalBond[a_Begin - itsAntiSenseStartPos][Index] = (byte) core.length();
                                    }

                                }
                            }

                        }
                        len = 0;

                    }
                }
                if (dimer != null) {
                    dimers.add(dimer);
                }
            }
        }
        return dimers;
    }

    /**
     * Finds hairpins in the tagged antisense oligo by folding it at every
     * position and comparing the left arm with the complement of the
     * right arm. The lowest delta-G values and bond lengths are stored in
     * the antisense hairpin tables.
     *
     * @param a_Begin The a_Begin position in the array itsBaseSeq.<br>
     * @param Index   An array index value from 0 to maxLen - minLen.<br>
     * @return a List holding the detected Hairpin objects.<br>
     */
    public List findHairpins(int a_Begin, int Index) {
        String oligStr = GeneralUtils.reverseComplement(itsBaseSeq.substring(a_Begin, a_Begin + itsMinLen + Index));

        String oligTag = BeaconBundle.getValue("T7RNAPOLYMERASE") + oligStr;

        StringBuffer oligBuffer = new StringBuffer(oligTag);

        String osname = System.getProperty("os.name");

        int nROS = 1;  // Windows
        // The OS name picks which bundle characters draw the hairpin corners and the bond grid.
        if (osname.toLowerCase(Locale.ENGLISH).startsWith("mac")) nROS = 2;
        if (osname.toLowerCase(Locale.ENGLISH).startsWith("linux")) nROS = 3;
        String mEdge = GeneralBundle.getValue("UP_CORNER1");
        String opEdge = GeneralBundle.getValue("DOWN_CORNER1");
        String CharGrid = GeneralBundle.getValue("MID_BOND1");

        switch (nROS) {
            // Mac OS and Linux
            case 2:
            case 3:
                    mEdge = GeneralBundle.getValue("UP_CORNER2");
                    opEdge = GeneralBundle.getValue("DOWN_CORNER2");
                    CharGrid = GeneralBundle.getValue("MID_BOND2");
                break;
            // Windows: only Windows 98/ME use the second set
            case 1:
                if ((osname.toLowerCase(Locale.ENGLISH).equals("windows 98")) ||
                        (osname.toLowerCase(Locale.ENGLISH).equals("windows me"))) {
                    mEdge = GeneralBundle.getValue("UP_CORNER2");
                    opEdge = GeneralBundle.getValue("DOWN_CORNER2");
                    CharGrid = GeneralBundle.getValue("MID_BOND2");
                }
                break;
        }
        List hairpins = new ArrayList();
        Hairpin hairpin = null;

        int m, real_pos = 0, l_Lim, u_Lim, last_pos = 0, len = 0;

        String temp = "";
        float curDG = 0;

        int prev_pos = 0;
        int first_pos = 0;
        l_Lim = 0;

        int rows = 0;
        int capacity = 0;
        boolean disp = false;
        int GLoop = 0;
        int spacing = 0;

        rows = oligBuffer.length();
        capacity = 2 * oligBuffer.length() + 1;
        StringBuffer c2 = SecStructure.ComplSequence(oligBuffer);
        StringBuffer c3 = new StringBuffer(2 * oligBuffer.length() + 1);
        StringBuffer c4 = new StringBuffer(2 * oligBuffer.length() + 1);
        StringBuffer mStr = new StringBuffer(2 * oligBuffer.length() + 1);
        StringBuffer bS = new StringBuffer(" ");
        spacing = 0;
        for (int ii = 0; ii < oligBuffer.length(); ii++) {
            mStr.append(' ');
        }
// possible hairpin
        for (int j = 3; j < oligBuffer.length() - 3; j++) {
            // the left arm is reversed so that both arms are compared from the fold outwards
            for (int flag = 0; flag <= 1; flag++) {
                // For the fold at j, the left arm is bases 0..j-1+flag, reversed so that index 0
                // sits next to the fold. The right arm starts at j+1, so flag 1 puts base j in the
                // left arm.
                StringBuffer left = new StringBuffer(oligBuffer.toString().substring(0, j - 1 + flag + 1));
                left.reverse();
                StringBuffer right = new StringBuffer(oligBuffer.toString().substring(j + 1, oligBuffer.length()));

                // bases of the stem
                StringBuffer temp1 = new StringBuffer(rows * 2 + 1);
                if (flag == 1) bS.setCharAt(0, ' ');
                else bS.setCharAt(0, oligBuffer.charAt(j));
                // first compared position of the arms
                int mModificator = flag == 1 ? 2 : 1;

                // disp stops the outer scan once a stem of three bonds has been found and
                // expanded, so each fold is expanded at most once.
                for (m = mModificator; m < left.length() && m < right.length() && disp != true; m++) {
                    if (charsMatch(left.charAt(m), SecStructure.complement(right.charAt(m)))) {
                        len++;
                        if (len >= 3) {
                            if (len == 3 && m >= right.length() - 1 - 7 + 3) {
                                disp = true;
                                spacing = 4;
                            }

                            if (len >= 3 && disp != true) {
                                disp = true;
                                spacing = 4;
                            }
                            if (disp == true) {
                                // Every stem start found by findStemPositions produces one
                                // Hairpin. validPalindromes counts down through real from its
                                // first entry.
                                int[] real = findStemPositions(left.toString(), right.toString(), mModificator);
                                int lastEndPos = 0;
                                int validPalindromes = real.length;
                                // build one hairpin per stem start
                                while (validPalindromes > 0) {
                                    len = 0;
                                    int a_BeginTemp = 0;
                                    int nextBondCount = 0;

                                    for (int i1 = 1; i1 < left.length() && i1 < right.length(); i1++) {

                                        if (charsMatch(left.charAt(i1), SecStructure.complement(right.charAt(i1)))) {
                                            // A match counts toward the current stem only if it
                                            // lies past m - spacing, follows the previous bond
                                            // directly, and is not before lastEndPos or the
                                            // current stem start. Any other match is drawn as a
                                            // weak bond.
                                            if (i1 <= m - spacing || ((i1 - a_BeginTemp != 1) && (a_BeginTemp != 0)) || i1 < lastEndPos || i1 < real[real.length - validPalindromes]) {
                                                // matching base outside the current stem
                                                mStr.setCharAt(i1, '¦');
                                            } else {
                                                len++;
                                                nextBondCount++;
                                                if (len == 1) {
                                                    first_pos = i1;
                                                }

                                                if (flag == 1 && i1 == 1) {
                                                    mStr.setCharAt(i1, '¦');
                                                } else {
                                                    mStr.setCharAt(i1, '|');
                                                    temp1.append(left.charAt(i1));
                                                }
                                                a_BeginTemp = i1;
                                            }
                                        } else {
                                            // mismatch ends a stretch
                                            if (nextBondCount >= 3) {
                                                lastEndPos = i1;
                                            }
                                            nextBondCount = 0;
                                        }

                                    }
                                    if (len != 0) {

                                        //create the hairpin object
                                        temp1.reverse();
                                        String tmp1 = temp1.toString();
                                        float dG = (maxLength == 11) ? calculateDeltaG(temp1.toString()) : calculateDeltaGModified(temp1.toString());
                                        boolean trunched = false;
                                        // A hairpin is classed as 3'-end ("trunched") when its
                                        // last bond lies within the last four positions of the
                                        // right arm.
                                        if (mStr.toString().lastIndexOf('|') >= right.length() - 4) {
                                            trunched = true;
                                        }
                                        // bondPos doubles the first stem index, minus one when
                                        // flag is 0. For example, first_pos 3 gives 6 with flag 1
                                        // and 7 with flag 0.
                                        int bondPos = (flag == 1) ? 2 * (first_pos + 1) - 2 : 2 * (first_pos + 1) + 1 - 2;
                                        String asterix;
                                        if (bS.toString().equals(" ")) {
                                            asterix = CharGrid + mStr;
                                        } else {
                                            asterix = bS.toString() + mStr;
                                        }

                                        try {
                                            hairpin = new Hairpin(
                                                    mEdge + left.toString() + " 5'",
                                                    opEdge + right.toString() + " 3'",
                                                    asterix,
                                                    bS.toString(),
                                                    dgFormat.parse(dgFormat.format(dG)).floatValue(),
                                                    trunched,
                                                    len, bondPos, tmp1);
                                            // keep the best hairpin at the end and inside
                                            if (trunched) {
                                                if (itsAntiSenseHP3EndDG[a_Begin - itsAntiSenseStartPos][Index] > dG) {
                                                    itsAntiSenseHP3EndDG[a_Begin - itsAntiSenseStartPos][Index] = dG;
                                                    itsAntiSenseHP3EndBond[a_Begin - itsAntiSenseStartPos][Index] = (byte) tmp1.length();
                                                }
                                            } else {
                                                if (itsAntiSenseHPInternalDG[a_Begin - itsAntiSenseStartPos][Index] > dG) {
                                                    itsAntiSenseHPInternalDG[a_Begin - itsAntiSenseStartPos][Index] = dG;
                                                    itsAntiSenseHPInternalBond[a_Begin - itsAntiSenseStartPos][Index] = (byte) tmp1.length();
                                                }

                                            }
                                            hairpins.add(hairpin);

                                            len = 0;
                                            --validPalindromes;

                                            temp1 = new StringBuffer(rows * 2 + 1);

                                        }// try
                                        catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                    } else {
                                        --validPalindromes;
                                    }

                                }
                            }
                        }
                    } else {
                        // mismatch
                        len = 0;
                    }
                }
                // len, disp and the marker string are reset for each fold, so stems do not carry
                // over from one fold to the next.
                len = 0;
                disp = false;
                int mStrLen = mStr.length();
                for (m = 0; m < mStrLen; m++) {
                    mStr.setCharAt(m, ' ');
                }
                hairpin = null;
            }
        }

        return hairpins;
    }

    /**
     * Compares two bases ignoring case.
     */
    private boolean charsMatch(char a, char b) {
        if (Character.toLowerCase(a) == Character.toLowerCase(b)) return true;
        return false;
    }

    /**
     * Returns the start positions of all stems of three bonded bases
     * between the LHS and the complement of the RHS, starting at st.
     */
    private int[] findStemPositions(String LHS, String RHS, int st) {
        int len;
        int m;
        int temp[];
        len = 0;
        int arrayPos = 0;
        // There can never be more stem starts than RHS.length() - 2.
        int maxTempLen = (RHS.length() - 2);
        temp = new int[maxTempLen];
        int lowerMaskLimit = (RHS.length() - 6);
        len = 0;
        for (m = st; m < LHS.length() && m < RHS.length(); m++) {
            if (charsMatch(LHS.charAt(m), SecStructure.complement(RHS.charAt(m)))) {
                len++;

                // Both branches record the same start, m - 2, when a run reaches exactly three
                // bonds. A run longer than three adds no new entry.
                if ((m - len + 1) >= lowerMaskLimit) {
                    if (len == 3) {
                        temp[arrayPos] = m - (len - 1);
                        arrayPos++;
                    }
                } else {
                    if (len == 3) {
                        temp[arrayPos] = m - (len - 1);
                        arrayPos++;
                    }
                }

            } else {
                // mismatch
                len = 0;
            }
        }
        // Clean the array
        int max = arrayPos;
        // The array is trimmed to the number of starts actually found; it is empty when no
        // three-bond stem exists.
        int[] realData = new int[max];
        for (int ii = 0; ii < max; ii++) {
            realData[ii] = temp[ii];
        }
        return realData;
    }

    @Override
    protected void setSenseProperties(int a_Begin, int Index, Oligo out) {
        super.setSenseProperties(a_Begin, Index, out);
        Primer apPrimer = (Primer) out;
        try {
            // For sense primers there is no tag, so the tagged Tm is simply the Tm of the bases.
            apPrimer.setTmWithTag(oneDecimalFormat.parse(oneDecimalFormat.format(calculateTmStandard(apPrimer.getBases()))).floatValue());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
