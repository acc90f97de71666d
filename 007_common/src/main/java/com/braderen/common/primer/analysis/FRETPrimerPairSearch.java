/*
 * Scores one user-supplied primer pair against a template, then matches the scored pair to FRET
 * probe groups. runSearch fills primerSeqs either from two typed-in sequences, which
 * findPrimerPositions locates in the template, or from the coordinates of each imported
 * TPrimerPair. designPair then validates positions, scores each primer with scorePrimer and
 * combines them in scorePair, which passes the summed demerit to buildPairs. Demerits are sums of
 * squared weighted terms, and ratings are 100·(1 − √(demerit/limit)). The selectGroups methods
 * then filter pairs against probe groups by position, probe spacing, Tm window and heterodimer
 * scores, and gather survivors in probePrimerPairs, which genResultData returns.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FRETPrimerPairSearch extends FRETPrimerSearch {
    /**
     * Lengths of primerSeqs[0] and [1], set when the pair is located; the two primer setters copy
     * them into the Primer objects.
     */
    protected int senseLen = 0;
    protected int antiSenseLen = 0;
    /**
     * Slot 0 holds the sense primer as it reads on the template. Slot 1 holds the anti-sense
     * primer, the reverse complement of its top-strand site. scorePrimer picks the setter by
     * comparing its argument to slot 0.
     */
    protected String[] primerSeqs;
    /**
     * Scored primers, filled by setSensePrimer and setAntiSensePrimer; designPair treats a null
     * slot as a failed primer and builds no pair.
     */
    private Primer[] primers;
    /**
     * Template stretch from the first base of the sense primer to the end of the anti-sense site;
     * its length is the product length, and its Tm feeds both primer and pair scoring.
     */
    private String ampliconSeq;
    /**
     * Assigned only on failure paths and never cleared here, so it describes the most recent
     * failure.
     */
    private String errorMsg;
    /**
     * Collects pairs from every imported TPrimerPair in runSearch, while resultPairs holds only
     * the latest designPair result.
     */
    private List pairResults;
    /**
     * Holds TPrimerPair objects in import mode, or else two primer strings, sense first; runSearch
     * chooses by isImportPrimers.
     */
    private List importedPairs;
    AbstractRBundle messageBundle = new FRETProbeBundle();

    /**
     * Hands all arguments except the list to the base search and starts with two empty primer
     * slots.
     */
    public FRETPrimerPairSearch(String str, Snp snp, SearchProgressModel searchProgressModel, FRETOptPrimerParameters fRETOptPrimerParameters, FRETProbeParameters fRETProbeParameters, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo, int i2, AvoidRegions avoidRegions, TemplateStruct templateStruct, List list) {
        super(str, snp, searchProgressModel, fRETOptPrimerParameters, fRETProbeParameters, reactionConditions, selectedSeqInfo, i2, avoidRegions, templateStruct);
        this.importedPairs = list;
        this.primers = new Primer[2];
    }

    /**
     * Runs validate, initialize, score each primer, then score the pair. Later steps read the
     * positions and lengths that validatePair stores in fields, so this order must hold. Returns
     * itsNumErrorMsgs, which the failure paths set to -1.
     */
    public int designPair(TPrimerPair tPrimerPair) {
        // Splits the progress range into alternateOligoCount + 3 steps; for example, a maximum of
        // 100 with 2 alternates gives steps of 20, which the selectGroups methods add.
        this.progressStep = this.itsSearchPrgModel.getMaxValue() / (this.probeParams.getAlternateOligoCount() + 3);
        if (validatePair(tPrimerPair) == 0) {
            initialize();
            scorePrimer(this.primerSeqs[0]);
            scorePrimer(this.primerSeqs[1]);
            // A slot stays null if scorePrimer threw before storing a primer. It also stays null
            // if both sequences are equal, since both calls then store into slot 0. Either case
            // yields an empty result list.
            if (this.primers[0] != null && this.primers[1] != null) {
                scorePair();
            } else {
                this.resultPairs = new ArrayList();
            }
        }
        return this.itsNumErrorMsgs;
    }

    public int runSearch() {
        this.pairResults = new ArrayList();
        this.primerSeqs = new String[2];
        if (this.primerParams.isImportPrimers()) {
            // Each imported pair is located, scored and appended in turn, reusing the shared
            // primerSeqs array.
            for (int i2 = 0; i2 < this.importedPairs.size(); i2++) {
                TPrimerPair tPrimerPair = (TPrimerPair) this.importedPairs.get(i2);
                // TPrimerPair coordinates are offset by seqOffset from itsOrigSeq indexes; for
                // example, iB0 = 1010, offset 1000 and iL0 = 20 give substring(10, 30).
                int senseStart = tPrimerPair.iB0 - this.seqOffset;
                int antiSenseStart = tPrimerPair.iB1 - this.seqOffset;
                int senseEnd = senseStart + tPrimerPair.iL0;
                int antiSenseEnd = antiSenseStart + tPrimerPair.iL1;
                this.primerSeqs[0] = this.itsOrigSeq.substring(senseStart, senseEnd);
                // The anti-sense site is reverse-complemented so the stored primer reads 5'→3'
                // like the sequence a user would type.
                this.primerSeqs[1] = GeneralUtils.reverseComplement(this.itsOrigSeq.substring(antiSenseStart, antiSenseEnd));
                // Fresh slots for each pair, so a primer left from the previous pair cannot pass
                // the null check in designPair.
                this.primers = new Primer[2];
                designPair(tPrimerPair);
                this.pairResults.addAll(getPrimerPairs());
            }
        } else {
            // In typed-in mode the two strings are used as given. The empty TPrimerPair goes
            // unused, because validatePair reads it only in import mode.
            this.primerSeqs[0] = (String) this.importedPairs.get(0);
            this.primerSeqs[1] = (String) this.importedPairs.get(1);
            designPair(new TPrimerPair());
        }
        return this.itsNumErrorMsgs;
    }

    public List getPairResults() {
        return this.pairResults;
    }

    protected int validatePair(TPrimerPair tPrimerPair) {
        this.itsOligoSearchLocation = this.primerParams.getSearchLocation();
        // The configured search location is read, then replaced by 2, so the value used here is
        // always 2.
        this.itsOligoSearchLocation = 2;
        // Position weight is zeroed, and scorePrimer also resets itsPosDemerit, so position adds
        // nothing to primer demerits.
        this.itsPosWt = 0.0f;
        if (!this.primerParams.isImportPrimers()) {
            // Typed-in primers must first be found in the template; that search also sets every
            // position, length and product field.
            if (findPrimerPositions() != 0) {
                return -1;
            }
            if (this.itsSeqLen < this.minProductLen) {
                this.errorMsg = this.primerBundle.getValue("SMALL_AMP_LEN");
                this.itsNumErrorMsgs = -1;
                return -1;
            }
        } else {
            initFromPair(tPrimerPair);
        }
        // Caps maxProductLen at the template length when the template exceeds the minimum product
        // length.
        if (this.itsSeqLen > this.minProductLen && this.maxProductLen > this.itsSeqLen) {
            this.maxProductLen = this.itsSeqLen;
        }
        // Copies the located positions into the pair and probe-search fields that later stages
        // read.
        this.pairAntiSenseStartPos = this.itsAntiSenseStartPos;
        this.pairSenseStartPos = this.itsSenseStartPos;
        this.pairSenseEndPos = this.itsSenseEndPos;
        this.probeSearchAntiSenseStartPos = this.itsAntiSenseStartPos;
        this.probeSearchAntiSenseEndPos = this.itsAntiSenseEndPos;
        return this.itsNumErrorMsgs;
    }

    /**
     * Takes positions from imported coordinates instead of searching. It expects runSearch to have
     * already filled primerSeqs from the same coordinates, because the lengths come from those
     * strings.
     */
    private int initFromPair(TPrimerPair tPrimerPair) {
        int senseStart = tPrimerPair.iB0 - this.seqOffset;
        int antiSenseStart = tPrimerPair.iB1 - this.seqOffset;
        int i4 = 0;
        this.itsMinLen = Math.min(this.primerSeqs[0].length(), this.primerSeqs[1].length());
        this.itsMaxLen = Math.max(this.primerSeqs[0].length(), this.primerSeqs[1].length());
        this.senseLen = this.primerSeqs[0].length();
        this.antiSenseLen = this.primerSeqs[1].length();
        this.itsSubStringOffset = 0;
        this.itsBaseSeq = this.itsOrigSeq;
        this.itsSenseStartPos = senseStart;
        this.itsSenseEndPos = senseStart + this.senseLen;
        // itsAntiSenseStartPos is the index just past the anti-sense site, which is the 5' end of
        // the anti-sense primer. A site at 100 of length 22 gives 122; with a sense start of 10
        // the amplicon is substring(10, 122), 112 bases.
        this.itsAntiSenseStartPos = antiSenseStart + this.antiSenseLen;
        this.itsSeqLen = this.itsBaseSeq.length();
        this.itsNumSenseOligos = 1;
        this.itsNumAntiSenseOligos = 1;
        this.ampliconSeq = this.itsBaseSeq.substring(this.itsSenseStartPos, this.itsAntiSenseStartPos);
        int length = this.ampliconSeq.length();
        // Maximum, minimum and mid product lengths all become the single amplicon length, since
        // only one pair is evaluated.
        this.maxProductLen = length;
        this.minProductLen = length;
        this.midProductLen = this.minProductLen;
        return this.itsNumErrorMsgs;
    }

    /**
     * Finds the first exact, case-sensitive occurrence of the sense primer, then the first
     * occurrence of the reverse-complemented anti-sense primer. If either is missing, it reports
     * PAIR_NOT_FOUND and returns -1; otherwise it sets the same fields as initFromPair.
     */
    private int findPrimerPositions() {
        boolean found = false;
        String reverseComplement = GeneralUtils.reverseComplement(this.primerSeqs[1]);
        int senseIndex = this.itsOrigSeq.indexOf(this.primerSeqs[0]);
        int antiSenseIndex = 0;
        int i4 = 0;
        if (senseIndex != -1) {
            // the anti-sense site is searched downstream of the sense primer
            antiSenseIndex = this.itsOrigSeq.indexOf(reverseComplement, senseIndex + 1);
            if (antiSenseIndex != -1) {
                found = true;
            }
        }
        if (!found) {
            this.errorMsg = this.messageBundle.getValue("PAIR_NOT_FOUND");
            this.itsNumErrorMsgs = -1;
            return -1;
        }
        this.itsMinLen = Math.min(this.primerSeqs[0].length(), this.primerSeqs[1].length());
        this.itsMaxLen = Math.max(this.primerSeqs[0].length(), this.primerSeqs[1].length());
        this.senseLen = this.primerSeqs[0].length();
        this.antiSenseLen = this.primerSeqs[1].length();
        this.itsSubStringOffset = 0;
        this.itsBaseSeq = this.itsOrigSeq;
        this.itsSenseStartPos = senseIndex;
        this.itsSenseEndPos = senseIndex + this.senseLen;
        // Uses the same convention as initFromPair: the end of the anti-sense site, exclusive,
        // bounds the amplicon.
        this.itsAntiSenseStartPos = antiSenseIndex + this.antiSenseLen;
        this.itsSeqLen = this.itsBaseSeq.length();
        this.itsNumSenseOligos = 1;
        this.itsNumAntiSenseOligos = 1;
        this.ampliconSeq = this.itsBaseSeq.substring(this.itsSenseStartPos, this.itsAntiSenseStartPos);
        int length = this.ampliconSeq.length();
        this.maxProductLen = length;
        this.minProductLen = length;
        this.midProductLen = this.minProductLen;
        return this.itsNumErrorMsgs;
    }

    /**
     * Builds the pair demerit from the two primer demerits plus squared terms for Tm mismatch,
     * ambiguous bases, annealing temperature and cross-dimers. It must run after both primers are
     * scored and always reports one output pair.
     */
    protected int scorePair() {
        this.itsMaxOutputPairs = 0;
        int maxDemerit = 100;
        float[] weights = {0.0f, 0.0f};
        // With optimizeTm off, each primer limit drops by 1 and the pair limit rises by 1. The
        // primer ratings were already computed with the unreduced limits, since scorePrimer ran
        // first.
        if (!this.optimizeTm) {
            this.itsSenseDemeritLim -= 1.0f;
            this.itsAntiSenseDemeritLim -= 1.0f;
            this.pairDemeritLimit += 1.0f;
        }
        // The pair limit then absorbs both primer limits, and buildPairs adds 1 more. Primer
        // limits 3 and 3 with pair limit 2 and optimizeTm off become 2, 2 and 3 + 4 = 7, then 8
        // for the rating.
        this.pairDemeritLimit += this.itsSenseDemeritLim + this.itsAntiSenseDemeritLim;
        // Scales the Tm gap so a gap equal to the allowed maximum scores just under 1. With a
        // maximum of 5 and Tms of 60 and 57: 0.1998 × 3 ≈ 0.599, squared ≈ 0.359.
        float maxTmMismatch = 0.999f / this.primerParams.getMaxTmMismatch();
        int maxAmpliconN = this.primerParams.getMaxAmpliconN();
        this.itsNumOutputPairs = 1;
        Math.min(this.pairDemeritLimit, maxDemerit);
        float demerit = this.primers[0].getDemerit() + this.primers[1].getDemerit();
        float tm = maxTmMismatch * (this.primers[0].getTm() - this.primers[1].getTm());
        float tmDemerit = demerit + (tm * tm) + 0.0f;
        this.ampliconSeq.length();
        float lengthDemerit = tmDemerit + 0.0f;
        int countAmbiguousBases = countAmbiguousBases(this.ampliconSeq);
        float ambiguousDemerit;
        if (countAmbiguousBases <= 0) {
            ambiguousDemerit = 0.0f;
        } else {
            // Scales the N count against the allowed maximum; for example, 2 Ns with a maximum of
            // 4 gives 0.4995, squared ≈ 0.2495.
            float ambiguousRatio = 0.999f * countAmbiguousBases / maxAmpliconN;
            ambiguousDemerit = ambiguousRatio * ambiguousRatio;
        }
        float ambiguousTotal = lengthDemerit + ambiguousDemerit;
        float productTm = calculateSaltAdjustedTm(this.ampliconSeq);
        // The optimal annealing temperature comes from the lower primer Tm and the product Tm. It
        // is stored on the pair even when optimizeTm skips its demerit.
        float calcTaOpt = calcTaOpt(Math.min(this.primers[0].getTm(), this.primers[1].getTm()), productTm);
        float taDemerit;
        if (this.optimizeTm) {
            taDemerit = 0.0f;
        } else {
            float taDiff = itsTaWt * (calcTaOpt - this.idealTa);
            taDemerit = taDiff * taDiff;
        }
        float taTotal = ambiguousTotal + taDemerit;
        // Cross-dimer ΔG between the two primers, anti-sense argument first; the internal and
        // 3'-end values are each weighted and squared into the total.
        BondsDGInfo calcCDimersAndBonds = calcCDimersAndBonds(new StringBuffer(this.primerSeqs[1]), new StringBuffer(this.primerSeqs[0]));
        float crossDimerIntr = itsCrossDimerIntrWt * calcCDimersAndBonds.itsDgValueInternal;
        float crossDimerIntrDemerit = crossDimerIntr * crossDimerIntr;
        float crossDimer3End = itsCrossDimer3EndWt * calcCDimersAndBonds.itsDgValue3End;
        buildPairs(taTotal + crossDimerIntrDemerit + crossDimer3End * crossDimer3End, calcTaOpt, productTm, calcCDimersAndBonds, countAmbiguousBases);
        return this.itsNumOutputPairs;
    }

    public List getPrimerPairs() {
        return this.resultPairs;
    }

    public String getErrorMessage() {
        return this.errorMsg;
    }

    /**
     * Wraps the current primers in exactly one PrimerPair and replaces resultPairs with a list
     * holding it. Each float goes through a format-then-parse round trip with oneDecimalFormat, so
     * it keeps that format's precision.
     */
    public List buildPairs(float pairDemerit, float taOpt, float productTm, BondsDGInfo bondsDGInfo, int ambiguousBases) {
        // This increment makes the rating limit 1 larger than the limit scorePair finished with.
        this.pairDemeritLimit += 1.0f;
        int pairCount = 1;
        this.resultPairs = new ArrayList(pairCount);
        int pairNo = 0;
        float f6 = 0.0f;
        for (int i5 = 0; i5 < pairCount; i5++) {
            try {
                PrimerPair primerPair = new PrimerPair(this.primers[0], this.primers[1]);
                primerPair.setPrimerPairNo(pairNo++);
                primerPair.setProdLength(this.ampliconSeq.length());
                primerPair.setPairDemerit(pairDemerit);
                // For example, demerit 2 with limit 8 gives 100 × (1 − 0.5) = 50. A demerit above
                // the limit gives a negative rating.
                float rating = (float) (100.0 * (1.0 - Math.sqrt(pairDemerit / this.pairDemeritLimit)));
                primerPair.setPairRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(rating)).floatValue());
                primerPair.setStatus(GeneralUtils.statusForPercent(primerPair.getPairRating()));
                primerPair.setProdTaOpt(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(taOpt)).floatValue());
                primerPair.setProdTm(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(productTm)).floatValue());
                primerPair.setCrossDimerDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(bondsDGInfo.itsDgValueInternal)).floatValue());
                primerPair.setCrossDimerDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(bondsDGInfo.itsDgValue3End)).floatValue());
                primerPair.setCrossDimerBondsIntr(bondsDGInfo.itsBondValueInternal);
                primerPair.setCrossDimerBonds3End(bondsDGInfo.itsBondValue3End);
                primerPair.setAmbiguousBases(ambiguousBases);
                this.resultPairs.add(primerPair);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
        return this.resultPairs;
    }

    /**
     * Sums squared weighted terms for runs, GC clamp, hairpins, self-dimers, Tm or annealing
     * temperature and 3'-end ΔG. It stores the primer through the matching setter and returns the
     * sum. Any exception is printed and 100 is returned without storing a primer.
     */
    protected float scorePrimer(String str) {
        this.itsPosDemerit = 0.0f;
        StringBuffer stringBuffer = new StringBuffer(str);
        float f12 = 0.0f;
        float productTm = 0.0f;
        float f14 = 99.9f;
        try {
            // Product Tm is needed only for the annealing-temperature branch below.
            if (!this.optimizeTm) {
                productTm = calculateSaltAdjustedTm(this.ampliconSeq);
            }
            int calcRuns = calcRuns(stringBuffer);
            // A run within the allowed maximum is charged one base less. With a maximum of 4, a
            // run of 3 scores as 2, while a run of 6 stays 6.
            if (calcRuns > 0 && calcRuns <= this.primerParams.getMaxRunLen()) {
                calcRuns--;
            }
            float runWeighted = itsRunLenWt * calcRuns;
            float runDemerit = runWeighted * runWeighted;
            float minGCClamp = this.primerParams.getMinGCClamp();
            int countGCClamp = countGCClamp(stringBuffer.toString());
            float gcClampDemerit;
            if (minGCClamp > 0.0f) {
                // Charges the share of the required clamp that is missing. With a minimum of 2, a
                // clamp of 1 gives 0.25, and a clamp of 3 goes negative and is clamped to 0.
                float gcClampRatio = (minGCClamp - countGCClamp) / minGCClamp;
                gcClampDemerit = gcClampRatio < 0.0f ? 0.0f : gcClampRatio * gcClampRatio;
            } else {
                gcClampDemerit = 0.0f;
            }
            BondsDGInfo calcHairpinsAndBonds = calcHairpinsAndBonds(stringBuffer);
            float hairpinIntr = itsHairpinWt * calcHairpinsAndBonds.itsDgValueInternal;
            float hairpinIntrDemerit = hairpinIntr * hairpinIntr;
            float hairpin3End = its3EndHairpinWt * calcHairpinsAndBonds.itsDgValue3End;
            float hairpin3EndDemerit = hairpin3End * hairpin3End;
            BondsDGInfo calcDimersAndBonds = calcDimersAndBonds(stringBuffer);
            float dimerIntr = itsSelfDimerWt * calcDimersAndBonds.itsDgValueInternal;
            float dimerIntrDemerit = dimerIntr * dimerIntr;
            float dimer3End = itsSelf3EndDimerWt * calcDimersAndBonds.itsDgValue3End;
            float dimer3EndDemerit = dimer3End * dimer3End;
            float calculateTmStandard = calculateTmStandard(stringBuffer.toString());
            float tmDemerit;
            // With optimizeTm on, the primer is scored against the ideal Tm and the
            // annealing-temperature demerit is cleared. Otherwise it is scored by annealing
            // temperature instead.
            if (this.optimizeTm) {
                this.itsTaDemerit = 0.0f;
                float tmDiff = itsTmWt * (calculateTmStandard - this.itsIdealTm);
                tmDemerit = tmDiff * tmDiff;
            } else {
                tmDemerit = 0.0f;
                lastTaOpt = calcTaOpt(calculateTmStandard, productTm);
                // The weighted Ta gap is halved before squaring, giving a quarter of the full
                // square per primer. lastTaOpt keeps the value for this primer.
                this.itsTaDemerit = itsTaWt * (lastTaOpt - this.idealTa) / 2.0f;
                this.itsTaDemerit *= this.itsTaDemerit;
                float itsTaDemerit = this.itsTaDemerit;
            }
            // Uses the last five bases; a primer shorter than five throws here and ends in the
            // catch.
            float calculateDeltaG = calculateDeltaG(stringBuffer.substring(stringBuffer.length() - 5));
            float d3EndDGlimit = this.primerParams.get3EndDGlimit();
            float endDgUnused = 0.0f;
            float endDgDemerit;
            if (Math.abs(calculateDeltaG) > d3EndDGlimit) {
                endDgDemerit = 1.0f;
            } else {
                // The condition parses as (4 + ΔG) >= 0, so ΔG ≥ −4 costs 0. With limit 9 and ΔG
                // −6: (6 − 9)/(9 − 4) = −0.6, squared 0.36, giving 0.64. The cost rises to 1 as
                // |ΔG| reaches the limit.
                endDgDemerit = 4.0f + calculateDeltaG >= 0.0f ? 0.0f
                        : 1.0f
                        - (float) Math.pow((Math.abs(calculateDeltaG) - this.primerParams.get3EndDGlimit()) / (this.primerParams.get3EndDGlimit() - 4.0f), 2.0);
            }
            float totalDemerit = this.itsPosDemerit + runDemerit + gcClampDemerit + hairpinIntrDemerit + hairpin3EndDemerit
                    + dimerIntrDemerit + dimer3EndDemerit + tmDemerit + this.itsTaDemerit + endDgDemerit + 0.0f;
            // The slot is chosen by sequence equality, so two identical primers both land in slot
            // 0.
            if (str.equals(this.primerSeqs[0])) {
                setSensePrimer(totalDemerit, calculateTmStandard, calcHairpinsAndBonds, calcDimersAndBonds, calculateDeltaG, countGCClamp);
            } else {
                setAntiSensePrimer(totalDemerit, calculateTmStandard, calcHairpinsAndBonds, calcDimersAndBonds, calculateDeltaG, countGCClamp);
            }
            return totalDemerit;
        } catch (Exception e) {
            e.printStackTrace();
            return 100.0f;
        }
    }

    /**
     * Stores the 1-based start (itsSenseStartPos + 1) and a rating against itsSenseDemeritLim; for
     * example, demerit 0.75 with limit 3 gives 50. A failure part-way is printed, and the partly
     * filled primer is still stored.
     */
    protected void setSensePrimer(float demerit, float tm, BondsDGInfo hairpinInfo, BondsDGInfo dimerInfo, float endDg, int gcClamp) {
        String str = this.primerSeqs[0];
        Primer primer = new Primer();
        float f5 = 0.0f;
        try {
            primer.setStartPos(this.itsSenseStartPos + 1);
            primer.setBases(this.primerSeqs[0]);
            primer.setLength(this.senseLen);
            primer.setRunLength(calcRuns(new StringBuffer(str)));
            primer.setTm(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(tm)).floatValue());
            primer.setGCPer(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(calculateGcPercent(str))).floatValue());
            primer.setDemerit(demerit);
            float rating = (float) (100.0 * (1.0 - Math.sqrt(demerit / this.itsSenseDemeritLim)));
            primer.setRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(rating)).floatValue());
            primer.setDimerDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(dimerInfo.itsDgValueInternal)).floatValue());
            primer.setDimerBondIntr(dimerInfo.itsBondValueInternal);
            primer.setDimerDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(dimerInfo.itsDgValue3End)).floatValue());
            primer.setDimerBond3End(dimerInfo.itsBondValue3End);
            primer.setHPDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(hairpinInfo.itsDgValueInternal)).floatValue());
            primer.setHPBondIntr(hairpinInfo.itsBondValueInternal);
            primer.setHPDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(hairpinInfo.itsDgValue3End)).floatValue());
            primer.setHPBond3End(hairpinInfo.itsBondValue3End);
            primer.setGCClamp(gcClamp);
            primer.set3EndDg(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(endDg)).floatValue());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.primers[0] = primer;
    }

    /**
     * Uses the same layout as the sense setter, with a rating against itsAntiSenseDemeritLim. The
     * start is itsAntiSenseStartPos, which as a 1-based position is the last top-strand base of
     * the site, the 5' end of the primer: 122 for a site at 0-based 100–121.
     */
    protected void setAntiSensePrimer(float demerit, float tm, BondsDGInfo hairpinInfo, BondsDGInfo dimerInfo, float endDg, int gcClamp) {
        float f5 = 0.0f;
        Primer primer = new Primer();
        String str = this.primerSeqs[1];
        try {
            primer.setStartPos(this.itsAntiSenseStartPos);
            primer.setLength(this.antiSenseLen);
            primer.setBases(str);
            primer.setRunLength(calcRuns(new StringBuffer(str)));
            primer.setTm(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(tm)).floatValue());
            primer.setGCPer(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(calculateGcPercent(str))).floatValue());
            primer.setDemerit(demerit);
            float rating = (float) (100.0 * (1.0 - Math.sqrt(demerit / this.itsAntiSenseDemeritLim)));
            primer.setRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(rating)).floatValue());
            primer.setDimerDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(dimerInfo.itsDgValueInternal)).floatValue());
            primer.setDimerBondIntr(dimerInfo.itsBondValueInternal);
            primer.setDimerDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(dimerInfo.itsDgValue3End)).floatValue());
            primer.setDimerBond3End(dimerInfo.itsBondValue3End);
            primer.setHPDgIntr(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(hairpinInfo.itsDgValueInternal)).floatValue());
            primer.setHPBondIntr(hairpinInfo.itsBondValueInternal);
            primer.setHPDg3End(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(hairpinInfo.itsDgValue3End)).floatValue());
            primer.setHPBond3End(hairpinInfo.itsBondValue3End);
            primer.setGCClamp(gcClamp);
            primer.set3EndDg(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(endDg)).floatValue());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.primers[1] = primer;
    }

    // counts the consecutive G/C bases at the 3' end, looking at no more than three bases
    public int countGCClamp(String str) {
        int maxBases = 3;
        int count = 0;
        int last = str.length() - 1;
        // Stops at the first base that is not G or C, so "ATTGC" gives 2 and "ATGCG" gives 3; only
        // uppercase letters count. An empty string, or one shorter than three made entirely of G
        // and C, reaches charAt(-1) and throws.
        for (int pos = last; pos > last - maxBases; pos--) {
            char charAt = str.charAt(pos);
            if (charAt != 'C' && charAt != 'G') {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Counts uppercase 'N' only: "ANNGN" gives 3, and an empty string gives 0.
     */
    public int countAmbiguousBases(String str) {
        int i2 = 0;
        for (int i3 = 0; i3 < str.length(); i3++) {
            if (str.charAt(i3) == 'N') {
                i2++;
            }
        }
        return i2;
    }

    /**
     * The arguments are the scored pairs, the candidate probe groups and the probes. Groups are
     * taken in order until probeGroups holds alternateOligoCount + 1 of them. Each pair is tested
     * against each group, and a group is kept only if at least one pair passes. Returns the
     * distinct probes of the kept groups.
     */
    public List selectGroupsByPairs(List list, List list2, List list3) {
        int groupNo = 0;
        // Both lists are rebuilt on each call; here pairNumbers gets one list of pair numbers per
        // kept group.
        this.probePrimerPairs = new ArrayList();
        this.pairNumbers = new ArrayList();
        List arrayList = new ArrayList();
        int alternateOligoCount = this.probeParams.getAlternateOligoCount();
        try {
            for (int i3 = 0; i3 < list2.size() && this.probeGroups.size() < alternateOligoCount + 1; i3++) {
                FRETProbeGroup fRETProbeGroup = (FRETProbeGroup) list2.get(i3);
                List groupPairs = new ArrayList();
                List probeNumsLis = fRETProbeGroup.getProbeNumsLis();
                // Probe numbers are resolved by lookup. An unknown number yields null, and the
                // exception that follows ends the whole search through the outer catch.
                FRETProbe probe = findProbeByNo(list3, (Integer) probeNumsLis.get(1));
                FRETProbe probe2 = findProbeByNo(list3, (Integer) probeNumsLis.get(0));
                // Swaps the two probes so that probe holds the type-1 probe whenever the second
                // one is type 1.
                if (probe.getProbeType() != 1) {
                    FRETProbe fRETProbe = probe;
                    probe = probe2;
                    probe2 = fRETProbe;
                }
                for (int i4 = 0; i4 < list.size(); i4++) {
                    PrimerPair primerPair = new PrimerPair((PrimerPair) list.get(i4));
                    Primer sensePrimer = primerPair.getSensePrimer();
                    Primer antiSensePrimer = primerPair.getAntiSensePrimer();
                    // All positions are 1-based. senseEnd is the last base of the sense primer;
                    // antiSenseStart is one base left of the anti-sense site, since that primer's
                    // start is its right-hand end.
                    int probeStart = probe.getstartPos() - 1;
                    int probe2End = probe2.getstartPos() + probe2.getLength() - 1;
                    int senseEnd = sensePrimer.getstartPos() + sensePrimer.getLength() - 1;
                    int antiSenseStart = antiSensePrimer.getstartPos() - antiSensePrimer.getLength();
                    if (fRETProbeGroup.getType() == 0) {
                        // For group type 0 the probes must clear the sense primer by more than 10
                        // and the anti-sense primer by more than 1. With senseEnd 30 and a probe
                        // at 45 (probeStart 44), 40 < 44 passes.
                        if (senseEnd + 10 >= probeStart || probe2End + 1 >= antiSenseStart) {
                            this.itsFailedPos++;
                            continue;
                        }
                    } else {
                        // For other group types, probe coordinates are read the way anti-sense
                        // primer coordinates are, and the 1 and 10 margins swap sides.
                        int probe2Start = probe2.getstartPos() - probe2.getLength() - 1;
                        int probeEnd = probe.getstartPos() - 1;
                        if (senseEnd + 1 >= probe2Start || probeEnd + 10 >= antiSenseStart) {
                            this.itsFailedPos++;
                            continue;
                        }
                    }
                    // Spacing of 1 or more counts as a position failure; a smaller value is added
                    // to the pair demerit, and the rating and status are recomputed.
                    float probeSpacingDemerit = probeSpacingDemerit(probe, probe2, primerPair);
                    if (probeSpacingDemerit < 1.0f) {
                        try {
                            primerPair.setPairDemerit(primerPair.getPairDemerit() + probeSpacingDemerit);
                            float rating = (float) (100.0 * (1.0 - Math.sqrt(primerPair.getPairDemerit() / this.pairDemeritLimit)));
                            primerPair.setPairRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(rating)).floatValue());
                            primerPair.setStatus(GeneralUtils.statusForPercent(primerPair.getPairRating()));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if (tmWithinRange(probe, probe2, primerPair)) {
                            boolean compatible = false;
                            if (basesCompatible(primerPair, probe, probe2)) {
                                compatible = true;
                            }
                            if (compatible) {
                                // Numbers run across all kept groups: with 3 pairs already kept,
                                // this group's pairs get 3, 4 and so on, matching their indexes in
                                // probePrimerPairs.
                                primerPair.setPrimerPairNo(this.probePrimerPairs.size() + groupPairs.size());
                                groupPairs.add(primerPair);
                            } else {
                                this.failedDimerCount++;
                            }
                        } else {
                            this.failedTmCount++;
                        }
                    } else {
                        this.itsFailedPos++;
                    }
                }
                if (groupPairs.size() > 0) {
                    List pairNos = new ArrayList();
                    for (int i5 = 0; i5 < groupPairs.size(); i5++) {
                        PrimerPair primerPair2 = (PrimerPair) groupPairs.get(i5);
                        pairNos.add(new Integer(primerPair2.getPrimerPairNo()));
                        this.probePrimerPairs.add(primerPair2);
                    }
                    fRETProbeGroup.setNumber(groupNo);
                    fRETProbeGroup.setPPairNumsList(pairNos);
                    this.pairNumbers.add(pairNos);
                    // The first pair number of each kept group becomes its selected pair.
                    fRETProbeGroup.setSelectedPrimerNo(Integer.parseInt(pairNos.get(0).toString()));
                    this.probeGroups.add(fRETProbeGroup);
                    if (!arrayList.contains(probe2)) {
                        arrayList.add(probe2);
                    }
                    if (!arrayList.contains(probe)) {
                        arrayList.add(probe);
                    }
                    // Progress advances once per kept group.
                    this.itsSearchPrgModel.updateCurrentValue(this.progressStep);
                    groupNo++;
                }
            }
            if (this.probeGroups.size() != 0) {
                ((FRETProbeGroup) this.probeGroups.get(0)).setChecked(IAppParameters.CHECKED);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Loops pairs first, then groups, keeping up to alternateOligoCount + 1 matching groups per
     * pair. The same pair can be added once for each group it matches, and a group can collect
     * pairs from several input pairs. Returns the distinct probes of the matched groups.
     */
    public List selectGroupsByProbe(List list, List list2, List list3) {
        int groupNo = 0;
        this.probePrimerPairs = new ArrayList();
        this.pairNumbers = new ArrayList();
        int alternateOligoCount = this.probeParams.getAlternateOligoCount();
        List arrayList = new ArrayList();
        try {
            for (int i2 = 0; i2 < list.size(); i2++) {
                List matchedGroups = new ArrayList();
                int i3 = 0;
                for (int i4 = 0; i4 < list2.size() && matchedGroups.size() < alternateOligoCount + 1; i4++) {
                    FRETProbeGroup fRETProbeGroup = (FRETProbeGroup) list2.get(i4);
                    List probeNumsLis = fRETProbeGroup.getProbeNumsLis();
                    FRETProbe probe = findProbeByNo(list3, (Integer) probeNumsLis.get(1));
                    FRETProbe probe2 = findProbeByNo(list3, (Integer) probeNumsLis.get(0));
                    if (probe.getProbeType() != 1) {
                        FRETProbe fRETProbe = probe;
                        probe = probe2;
                        probe2 = fRETProbe;
                    }
                    PrimerPair primerPair = new PrimerPair((PrimerPair) list.get(i2));
                    Primer sensePrimer = primerPair.getSensePrimer();
                    Primer antiSensePrimer = primerPair.getAntiSensePrimer();
                    int probeStart = probe.getstartPos() - 1;
                    int probe2End = probe2.getstartPos() + probe2.getLength() - 1;
                    int senseEnd = sensePrimer.getstartPos() + sensePrimer.getLength() - 1;
                    int antiSenseStart = antiSensePrimer.getstartPos() - antiSensePrimer.getLength();
                    if (fRETProbeGroup.getType() == 0) {
                        if (senseEnd + 10 >= probeStart || probe2End + 1 >= antiSenseStart) {
                            this.itsFailedPos++;
                            continue;
                        }
                    } else if (senseEnd + 1 >= probeStart || probe2End + 10 >= antiSenseStart) {
                        this.itsFailedPos++;
                        continue;
                    }
                    float probeSpacingDemerit = probeSpacingDemerit(probe, probe2, primerPair);
                    if (probeSpacingDemerit < 1.0f) {
                        try {
                            primerPair.setPairDemerit(primerPair.getPairDemerit() + probeSpacingDemerit);
                            float rating = (float) (100.0 * (1.0 - Math.sqrt(primerPair.getPairDemerit() / this.pairDemeritLimit)));
                            primerPair.setPairRating(this.oneDecimalFormat.parse(this.oneDecimalFormat.format(rating)).floatValue());
                            primerPair.setStatus(GeneralUtils.statusForPercent(primerPair.getPairRating()));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if (tmWithinRange(probe, probe2, primerPair)) {
                            boolean compatible = false;
                            if (basesCompatible(primerPair, probe, probe2)) {
                                compatible = true;
                            }
                            if (compatible) {
                                // Each accepted pair takes the next index in probePrimerPairs.
                                primerPair.setPrimerPairNo(this.probePrimerPairs.size());
                                this.probePrimerPairs.add(primerPair);
                                // A group seen for the first time gets the next group number and
                                // an empty pair list; a group met again keeps both and appends.
                                if (!this.probeGroups.contains(fRETProbeGroup)) {
                                    fRETProbeGroup.setNumber(this.probeGroups.size());
                                    fRETProbeGroup.setPPairNumsList(new ArrayList());
                                }
                                fRETProbeGroup.getPPairNumsList().add(new Integer(primerPair.getPrimerPairNo()));
                                fRETProbeGroup.setSelectedPrimerNo(Integer.parseInt(fRETProbeGroup.getPPairNumsList().get(0).toString()));
                                // Here pairNumbers holds single Integers, not per-group lists as
                                // in selectGroupsByPairs.
                                this.pairNumbers.add(new Integer(primerPair.getPrimerPairNo()));
                                matchedGroups.add(fRETProbeGroup);
                                if (!this.probeGroups.contains(fRETProbeGroup)) {
                                    this.probeGroups.add(fRETProbeGroup);
                                }
                                if (!arrayList.contains(probe2)) {
                                    arrayList.add(probe2);
                                }
                                if (!arrayList.contains(probe)) {
                                    arrayList.add(probe);
                                }
                            } else {
                                this.failedDimerCount++;
                            }
                        } else {
                            this.failedTmCount++;
                        }
                    } else {
                        this.itsFailedPos++;
                    }
                }
                // Progress advances once per input pair, whatever matched.
                this.itsSearchPrgModel.updateCurrentValue(this.progressStep);
            }
            if (this.probeGroups.size() != 0) {
                ((FRETProbeGroup) this.probeGroups.get(0)).setChecked(IAppParameters.CHECKED);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public List genResultData() {
        return this.probePrimerPairs;
    }

    /**
     * Measures how far the probe midpoint lies from the product centre, using integer halves. For
     * example, sense start 11 and product length 112 give centre 67. A type-0 probe at 70 of
     * length 25 gives 82, a distance of 15, and weight 0.05 gives 0.5625. A negative distance
     * returns DISQUALIFY.
     */
    private float probeSpacingDemerit(FRETProbe fRETProbe, FRETProbe fRETProbe2, PrimerPair primerPair) {
        Primer sensePrimer = primerPair.getSensePrimer();
        primerPair.getAntiSensePrimer();
        int productCenter = sensePrimer.getstartPos() + primerPair.getProdLength() / 2;
        int distance;
        // The branch follows the probe's own type, not the group type.
        if (fRETProbe.getType() == 0) {
            distance = fRETProbe.getstartPos() + fRETProbe.getLength() / 2 - productCenter;
            if (distance < 0) {
                return DISQUALIFY;
            }
        } else {
            // The odd-length remainder moves the midpoint one base right; for example, length 25
            // adds 12 + 1.
            int oddLength = fRETProbe2.getLength() % 2;
            distance = productCenter - (fRETProbe2.getstartPos() + fRETProbe2.getLength() / 2 + oddLength);
            if (distance < 0) {
                return DISQUALIFY;
            }
        }
        float f2 = this.probeSpacingWt * distance;
        return f2 * f2;
    }

    /**
     * Linear search returning the first probe with that number, or null if none has it.
     */
    FRETProbe findProbeByNo(List list, Integer num) {
        for (int i2 = 0; i2 < list.size(); i2++) {
            FRETProbe fRETProbe = (FRETProbe) list.get(i2);
            if (num.intValue() == fRETProbe.getProbeNo()) {
                return fRETProbe;
            }
        }
        return null;
    }

    /**
     * Both primer Tms must lie in an inclusive window built from the lower and higher probe Tms.
     * For example, probe Tms 68 and 70 with an offset of 5 and tolerance 2 give [61, 67]. Primers
     * at 62 and 66 pass, but 60 fails.
     */
    private boolean tmWithinRange(FRETProbe fRETProbe, FRETProbe fRETProbe2, PrimerPair primerPair) {
        float tm = primerPair.getSensePrimer().getTm();
        float tm2 = primerPair.getAntiSensePrimer().getTm();
        float tm3 = fRETProbe.getTm();
        float tm4 = fRETProbe2.getTm();
        if (tm3 > tm4) {
            float swap = tm3;
            tm3 = tm4;
            tm4 = swap;
        }
        float addFRETProbeTm = (tm3 - this.probeParams.getAddFRETProbeTm()) - this.probeParams.getAddFRETProbeTmTol();
        float addFRETProbeTm2 = (tm4 - this.probeParams.getAddFRETProbeTm()) + this.probeParams.getAddFRETProbeTmTol();
        if (tm >= addFRETProbeTm && tm <= addFRETProbeTm2 && tm2 >= addFRETProbeTm && tm2 <= addFRETProbeTm2) {
            return true;
        }
        return false;
    }

    /**
     * All four primer–probe heterodimer scores must reach minDimerScore; one low score rejects the
     * pair.
     */
    private boolean basesCompatible(PrimerPair primerPair, FRETProbe fRETProbe, FRETProbe fRETProbe2) {
        boolean compatible = false;
        Primer sensePrimer = primerPair.getSensePrimer();
        Primer antiSensePrimer = primerPair.getAntiSensePrimer();
        float scoreHeterodimer = scoreHeterodimer(sensePrimer.getBases(), fRETProbe.getBases());
        float scoreHeterodimer2 = scoreHeterodimer(antiSensePrimer.getBases(), fRETProbe.getBases());
        float scoreHeterodimer3 = scoreHeterodimer(sensePrimer.getBases(), fRETProbe2.getBases());
        float scoreHeterodimer4 = scoreHeterodimer(antiSensePrimer.getBases(), fRETProbe2.getBases());
        if (scoreHeterodimer >= this.minDimerScore && scoreHeterodimer2 >= this.minDimerScore && scoreHeterodimer3 >= this.minDimerScore && scoreHeterodimer4 >= this.minDimerScore) {
            compatible = true;
        }
        return compatible;
    }
}
