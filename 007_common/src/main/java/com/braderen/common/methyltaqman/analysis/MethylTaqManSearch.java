package com.braderen.common.methyltaqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.methyltaqman.MethylTaqManBundle;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.analysis.AbstractProbeSearch;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * MethyLight TaqMan probe search on one bisulfite-converted strand. Candidates are scored as for
 * any probe, but a probe must also cover at least the minimum number of CG di-nucleotides of the
 * untreated sequence (the sites whose methylation it reports) and, when asked for, at least three
 * conversion sites, so that it only binds the converted template.
 *
 * The search covers the range held at the given index of the parameters' start and end range
 * arrays (1-based, inclusive); an unset (non-positive) bound means the start or end of the
 * sequence.
 */
public class MethylTaqManSearch extends AbstractProbeSearch {

    /**
     * A probe with fewer conversion sites than this is rejected when conversion-site counting is
     * on, as in the MethyLight primer search.
     */
    private static final int CONVERSION_SITE_LIMIT = 3;

    protected MethylTaqManParameters methylParams;
    protected int rangeIndex;
    protected List methylTaqMans = new ArrayList();

    /**
     * Candidates rejected by the CG or conversion-site rule; reset by zeroTheFailureCount and
     * reported by genSearchErrStr.
     */
    private int failedCGCount = 0;

    public MethylTaqManSearch(String convertedSeq, String originalSeq, Snp snp,
                              SearchProgressModel progressModel, MethylTaqManParameters params,
                              ReactionConditions conditions, SelectedSeqInfo seqInfo,
                              int index, AvoidRegions avoidRegions) {
        super(convertedSeq, snp, progressModel, params, conditions, seqInfo, avoidRegions);
        methylParams = params;
        rangeIndex = index;
        // The CG positions are read from the untreated bases, which run parallel to the converted
        // sequence.
        itsOriginalUnconvertedBases = originalSeq;
        // The name must be the METHYLTAQMAN text, because AbstractProbeSearch compares against it.
        itsOligoName = MethylTaqManBundle.getValue("METHYLTAQMAN");
    }

    @Override
    public int search() {
        updateSearchLocation();
        // On an error the scoring is skipped, but collectMethylTaqMans still runs, so the result
        // list is replaced either way.
        if (calculateSearchPositions() == 0) {
            initialize();
            // The avoid-region arrays are sized from the window, so they must follow
            // calculateSearchPositions.
            itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);

            TranslateBaseToNumeric();
            calcCumulativeDHandDS();
            // The CG and conversion-site counts must be ready before evaluateSense reads them.
            findCGDiNucAndConversionSitesCount();
            findRuns();
            setAmbiguousBaseArray();
            findInternalHairpinsAndDimers();

            evaluateSenseStrands();
            evaluateAntiSenseStrands();
            select();
        }
        collectMethylTaqMans();
        return itsNumErrorMsgs;
    }

    /**
     * Cuts the window out of the converted and the untreated sequence.
     */
    @Override
    protected int calculateSearchPositions() {
        int seqLength = itsOrigSeq.length();
        // The equal case is rejected too. Example: with itsMinLen 18, an 18-base sequence gives
        // SMALL_SEQ.
        if (seqLength <= itsMinLen) {
            setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
        }
        int start = 1;
        int end = seqLength;
        int[] starts = methylParams.getStartRange();
        int[] ends = methylParams.getEndRange();
        // An index past the array, or a non-positive bound, keeps the start of the sequence.
        if (starts != null && rangeIndex < starts.length && starts[rangeIndex] > 0) {
            start = starts[rangeIndex];
        }
        if (ends != null && rangeIndex < ends.length && ends[rangeIndex] > 0) {
            // Only the end is clipped to the sequence. A start past the end makes the range
            // negative, and the check below reports SMALL_AMPLICON.
            end = Math.min(ends[rangeIndex], seqLength);
        }
        // Example: start 101 and end 118 give 18 bases, the fewest accepted when itsMinLen is 18.
        if (end - start + 1 < itsMinLen) {
            setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
        }
        itsSenseStartPos = start;
        itsSenseEndPos = end;
        // Window index 0 is sequence base start, so adding the offset turns window positions back
        // into sequence positions.
        itsSubStringOffset = start - 1;
        itsBaseSeq = itsOrigSeq.substring(start - 1, end);
        // Both strings are cut at the same positions, so index i of either refers to the same
        // base. The untreated sequence must be at least as long as end.
        itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(start - 1, end);
        itsSeqLen = itsBaseSeq.length();
        return itsNumErrorMsgs;
    }

    @Override
    protected float evaluateSense(int pos, int len) {
        // The candidate spans itsMinLen + len bases. Example: with a 30-base window, itsMinLen 18
        // and len 2, pos can be at most 10.
        if (pos < 0 || (pos + itsMinLen + len) > itsSeqLen) {
            return DISQUALIFY;
        }
        // The methylation rules run before the base scoring, so a candidate rejected here is
        // counted only in failedCGCount.
        if (itsCGDiNucleotideCount[pos][len] < methylParams.getMethylTaqManMinCGcount()
                || (methylParams.isToConsiderConversionSitesCount()
                    && itsNumberOfConversionSites[pos][len] < CONVERSION_SITE_LIMIT)) {
            ++failedCGCount;
            return DISQUALIFY;
        }
        return super.evaluateSense(pos, len);
    }

    @Override
    protected void zeroTheFailureCount() {
        super.zeroTheFailureCount();
        failedCGCount = 0;
    }

    @Override
    protected String genSearchErrStr() {
        StringBuffer sb = new StringBuffer(super.genSearchErrStr());
        if (failedCGCount > 0) {
            // The CG rejections join the rejected total when the error text is built.
            itsRejectedOligos += failedCGCount;
            sb.append(" CG di-nucleotide Count: ");
            sb.append(integerFormat.format(failedCGCount));
        }
        return sb.toString();
    }

    @Override
    protected void setSenseProperties(int pos, int len, Oligo oligo) {
        super.setSenseProperties(pos, len, oligo);
        ((MethylTaqMan) oligo).setCGDiNucleotideCount(itsCGDiNucleotideCount[pos][len]);
    }

    @Override
    protected void setAntiSenseProperties(int pos, int len, Oligo oligo) {
        super.setAntiSenseProperties(pos, len, oligo);
        ((MethylTaqMan) oligo).setCGDiNucleotideCount(itsCGDiNucleotideCount[pos][len]);
    }

    /**
     * As AbstractProbeSearch.createProbes, but builds MethylTaqMan probes carrying their CG count.
     */
    @Override
    protected ArrayList createProbes(int strand) {
        ArrayList probes = new ArrayList();
        for (Iterator it = itsOligoSetArray[strand].iterator(); it.hasNext();) {
            TPrimer tPrimer = (TPrimer) it.next();
            // Skipped positions and disqualified candidates give no probe.
            if (shouldSkipPrimer(tPrimer.iB, tPrimer.iL) || tPrimer.itsDemerit == DISQUALIFY) {
                continue;
            }
            MethylTaqMan probe = new MethylTaqMan();
            probe.setType(strand);
            if (strand == 0) {
                setSenseProperties(tPrimer.iB, tPrimer.iL, probe);
            } else {
                setAntiSenseProperties(tPrimer.iB, tPrimer.iL, probe);
            }
            // The rating is filled in by the strand properties above, so the status must be set
            // after them.
            probe.setStatus(GeneralUtils.statusForPercent(probe.getRating()));
            probes.add(probe);
        }
        return probes;
    }

    /**
     * Takes the ranked probes of the output strand once the search has run without error.
     */
    protected void collectMethylTaqMans() {
        // A new list, separate from the one genResultData returned.
        methylTaqMans = new ArrayList(genResultData());
    }

    /**
     * The probes found, best first; empty when the search failed.
     */
    public List getMethylTaqMans() {
        return methylTaqMans;
    }
}
