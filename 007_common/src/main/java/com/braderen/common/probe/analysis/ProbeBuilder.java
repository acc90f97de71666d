/*
 * Builds a single probe record for an exact target string by scoring the target's own bases
 * directly, not through per-position tables. searchProbe cuts the 1-based window, and
 * findTargetIndex places the target, nearest the window's midpoint, on the forward or reverse
 * strand. addProbeToSet calls evaluateSense, which creates and fills the probe field as a side
 * effect and then stores it in set 0. Set 1 is then made the same object, and getProbes returns
 * the first element of the set chosen by getOutputStrand.
 */
package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.List;

public class ProbeBuilder extends AbstractProbeSearch {
    private ProbeParameters probeParams;
    private String targetSeq;

    private int candidatePos = 0;
    private int candidateOffset = 0;
    private boolean reverseComplemented = false;
    private int targetIndex;
    /**
     * Created anew by each evaluateSense call and filled by fillProbeDetails; addProbeToSet stores
     * whatever this field holds after scoring.
     */
    private Probe probe;

    public ProbeBuilder(String targetSequence, Snp snp,
            SearchProgressModel searchProgressModel,
            ProbeParameters probeParams, ReactionConditions reactionConditions,
            SelectedSeqInfo selectedSeqInfo, String targetSeq) {
        super(targetSequence, snp, searchProgressModel, probeParams,
                reactionConditions, selectedSeqInfo, new HomologyAvoidRegions());

        this.probeParams = probeParams;
        this.targetSeq = targetSeq;
        // The probe length equals the target length, so candidateOffset stays 0 and the reported
        // length is just itsMinLen.
        itsMinLen = this.targetSeq.length();
        itsSenseDemeritLim = 4;
        itsAntiSenseDemeritLim = 4;
    }

    /**
     * Follows the same window and target-location steps as ExactProbeSearch.searchRange. It skips
     * the numeric, run and hairpin table steps because evaluateSense computes those values from
     * the target string itself.
     */
    public int searchProbe(int senseStrandStart, int senseStrandStop) {
        // Check Sequence length
        if (itsSelectedSeqInfo.getSeqLength() <= senseStrandStart
                || senseStrandStop <= senseStrandStart) {

            setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
            return itsNumErrorMsgs;
        }

        itsOligoSearchLocation = 2;

        itsSubStringOffset = senseStrandStart - 1;
        itsSenseStartPos = senseStrandStart;
        itsSenseEndPos = senseStrandStop;

        // Retrieve the sequence only for the part that we are
        // searching

        itsBaseSeq = itsOrigSeq.substring(senseStrandStart - 1,
                senseStrandStop);

        itsSeqLen = itsBaseSeq.length();

        // A missing target returns the error count before any search arrays are set up.
        if (findTargetIndex() == 1) {
            return itsNumErrorMsgs;
        }

        initialize();

        // The probe must be built and added before copyOligoSet, because the copy shares set 0
        // rather than duplicating it.
        addProbeToSet();
        copyOligoSet();

        select();

        return itsNumErrorMsgs;
    }

    /**
     * Follows the same rule as ExactProbeSearch.findTargetIndex. The forward hit nearest the
     * midpoint wins; the reverse complement is searched only when there is no forward hit, and it
     * then replaces targetSeq.
     */
    private int findTargetIndex() {
        targetIndex = itsBaseSeq.indexOf(targetSeq);

        if (targetIndex <= -1) {
            targetIndex = itsBaseSeq.indexOf(GeneralUtils
                    .reverseComplement(targetSeq));

            if (targetIndex < 0) {
                itsNumErrorMsgs = 1;
                return 1;
            }

            int mdPt = itsBaseSeq.length() / 2;
            int index = targetIndex;
            int leastDistance = Math.abs(mdPt - index);

            // With a 100-base window the midpoint is 50; hits at 12 and 47 have distances 38 and
            // 3, so targetIndex becomes 47.
            while (index != -1) {
                index = itsBaseSeq.indexOf(GeneralUtils
                        .reverseComplement(targetSeq), index + 1);

                int testDistance = Math.abs(mdPt - index);

                if (testDistance < leastDistance) {
                    leastDistance = testDistance;
                    targetIndex = index;
                }
            }

            reverseComplemented = true;
            candidatePos = targetIndex;
            snpFlag = 1;
            targetSeq = GeneralUtils.reverseComplement(targetSeq);
        } else {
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

            snpFlag = 0;
            candidatePos = targetIndex;
            candidateOffset = 0;
        }

        return itsNumErrorMsgs;
    }

    /**
     * The score is not used here; the call matters because evaluateSense rebuilds the probe field.
     * The target was found inside itsBaseSeq, so the bounds check in evaluateSense passes for
     * candidatePos.
     */
    protected int addProbeToSet() {
        evaluateSense(candidatePos, candidateOffset);

        if (reverseComplemented) {
            snpFlag = 1;
        }

        itsOligoSetArray[0].add(probe);
        return itsNumErrorMsgs;
    }

    /**
     * Makes set 1 the same object as set 0, so getProbes finds the probe whichever strand
     * getOutputStrand selects.
     */
    protected int copyOligoSet() {
        itsOligoSetArray[1] = itsOligoSetArray[0];
        return itsNumErrorMsgs;
    }

    /**
     * Scores targetSeq directly. Run length, hairpin and dimer values come from the superclass
     * string calculations, and the Tm comes from calculateTmStandard. The totals are squared and
     * summed as in ExactProbeSearch, and the method ends by creating and filling a new Probe.
     */
    @Override
    protected float evaluateSense(int primerPos, int primerOffset) {
        float primerDemerits = DISQUALIFY;
        StringBuffer sb = new StringBuffer(targetSeq);

        // Primer lengths
        if ((primerPos < 0)
                || ((primerPos + itsMinLen + primerOffset) > itsSeqLen)) {
            return primerDemerits;
        }

        int primerLen = itsMinLen + primerOffset;

        // Runs
        int intRunLen = super.calcRuns(sb);

        // A run within the allowed maximum counts one less: a run of 3 with a maximum of 5 is
        // scored as 2.
        if ((intRunLen > 0) && (intRunLen <= probeParams.getMaxRunLen())) {
            intRunLen--;
        }

        float runLenDmrt = itsRunLenWt * intRunLen;
        float runLenDmrt2 = runLenDmrt * runLenDmrt;

        float dgHP = 0;
        float dgDimer = 0;

        // Only the internal dG values feed the demerits, but both full results are passed on so
        // fillProbeDetails can record bonds and 3'-end values.
        BondsDGInfo bondsDGInfo = super.calcHairpinsAndBonds(sb);
        BondsDGInfo dimerDGInfo = super.calcDimersAndBonds(sb);

        dgHP = bondsDGInfo.itsDgValueInternal;
        dgDimer = dimerDGInfo.itsDgValueInternal;

        // Hairpins
        float HPDmrt = itsHairpinWt * dgHP;
        float HPDmrt2 = HPDmrt * HPDmrt;

        // Self dimers
        float dimerDmrt = itsSelfDimerWt * dgDimer;
        float dimerDmrt2 = dimerDmrt * dimerDmrt;

        // Melting Temperature
        float itsTm = calculateTmStandard(targetSeq);
        // The local itsTm shadows any inherited field of that name; only this local value is
        // scored and stored on the probe.
        float tmDmrt = itsTmWt
                * (itsTm - itsIdealTm);

        float tmDmrt2 = tmDmrt * tmDmrt;

        primerDemerits = runLenDmrt2 + tmDmrt2 + HPDmrt2 + dimerDmrt2;

        // For example, a total of 5.0 against the limit of 4 becomes 3.9.
        if (primerDemerits >= itsSenseDemeritLim) {
            primerDemerits = itsSenseDemeritLim - .1f;
        }

        probe = new Probe();

        fillProbeDetails(itsTm, primerDemerits, bondsDGInfo, dimerDGInfo);
        return primerDemerits;
    }

    /**
     * Copies the scores onto the probe. The start position converts back to a 1-based coordinate
     * in the full sequence: candidatePos 20 with itsSubStringOffset 100 gives 121. Floats are
     * formatted with oneDecimalFormat and parsed back, so the stored value matches the formatted
     * text.
     */
    public void fillProbeDetails(float tm, float demerit,
            BondsDGInfo bondsDGInfo, BondsDGInfo dimerDGInfo) {
        try {
            // fill the information on the probe
            probe.setStartPos(candidatePos + itsSubStringOffset + 1);

            // For a reverse-strand hit, targetSeq already holds the reverse complement, so the
            // stored bases are those that matched itsBaseSeq.
            probe.setBases(targetSeq);

            probe.setLength(itsMinLen + candidateOffset);

            probe.setRunLength(calcRuns(new StringBuffer(targetSeq)));

            String tmStr = oneDecimalFormat.format(tm);
            tm = oneDecimalFormat.parse(tmStr).floatValue();

            probe.setTm(tm);

            float GCper = calculateGcPercent(targetSeq);

            String GCperStr = oneDecimalFormat.format(GCper);
            GCper = oneDecimalFormat.parse(GCperStr).floatValue();

            probe.setGCPer(GCper);

            float rating;

            probe.setDemerit(demerit);

            // Maps demerits onto a percentage that falls as demerits rise. For example, demerit 1
            // with a cutoff of 4 gives 100 × (1 − √0.25) = 50; demerit 0 gives 100.
            rating = (float) (100 * (1 - (Math.sqrt(demerit / demeritCutoff))));

            String ratingStr = oneDecimalFormat.format(rating);
            rating = oneDecimalFormat.parse(ratingStr).floatValue();
            probe.setRating(rating);

            String dimerDgStr;
            String hPDgStr;

            // searchProbe sets itsOligoSearchLocation to 2, so on that path only the internal
            // dimer and hairpin values are stored. From here on tm is reused as a scratch variable
            // and no longer holds the melting temperature.
            if (itsOligoSearchLocation == 3) {
                dimerDgStr = oneDecimalFormat.format(dimerDGInfo.itsDgValueInternal);
                tm = oneDecimalFormat.parse(dimerDgStr).floatValue();

                probe.setDimerDgIntr(tm);
                probe.setDimerBondIntr(dimerDGInfo.itsBondValueInternal);

                dimerDgStr = oneDecimalFormat.format(dimerDGInfo.itsDgValue3End);
                tm = oneDecimalFormat.parse(dimerDgStr).floatValue();

                probe.setDimerDg3End(tm);
                probe.setDimerBond3End(dimerDGInfo.itsBondValue3End);

                hPDgStr = oneDecimalFormat.format(bondsDGInfo.itsDgValueInternal);
                tm = oneDecimalFormat.parse(hPDgStr).floatValue();

                probe.setHPDgIntr(tm);
                probe.setHPBondIntr(bondsDGInfo.itsBondValueInternal);

                hPDgStr = oneDecimalFormat.format(bondsDGInfo.itsDgValue3End);
                tm = oneDecimalFormat.parse(hPDgStr).floatValue();

                probe.setHPDg3End(tm);
                probe.setHPBond3End(bondsDGInfo.itsBondValue3End);
            } else {
                probe.setDimerBondIntr((byte) dimerDGInfo.itsBondValueInternal);

                dimerDgStr = oneDecimalFormat.format(
                        dimerDGInfo.itsDgValueInternal);

                tm = oneDecimalFormat.parse(dimerDgStr).floatValue();
                probe.setDimerDgIntr(tm);

                probe.setHPBondIntr(bondsDGInfo.itsBondValueInternal);

                hPDgStr = oneDecimalFormat.format(bondsDGInfo.itsDgValueInternal);
                tm = oneDecimalFormat.parse(hPDgStr).floatValue();
                probe.setHPDgIntr(tm);
            }

        } catch (Exception e) {
            // Any exception, such as a ParseException from parse, is printed. The remaining
            // setters are skipped, so the probe keeps only the fields filled before the failure.
            e.printStackTrace();
        }
    }

    @Override
    protected void initialize() {
        super.setupSearchArrays();
    }

    /**
     * Valid only after a successful searchProbe. It returns a new one-element list holding the
     * first entry of the selected set.
     */
    public List getProbes() {
        Probe probe = (Probe) itsOligoSetArray[getOutputStrand()].first();
        List<Probe> probes = new ArrayList<Probe>();
        probes.add(probe);
        return probes;
    }

    @Override
    public int getOutputStrand() {
        // 1 means the target matched as its reverse complement, 0 means it matched as given.
        return reverseComplemented ? 1 : 0;
    }

}
