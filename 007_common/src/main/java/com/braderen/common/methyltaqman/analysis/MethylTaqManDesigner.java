package com.braderen.common.methyltaqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.methyltaqman.MethylTaqManBundle;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.analysis.MethylProbeSearcher;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;

/**
 * Evaluates a given MethyLight TaqMan probe on one converted strand: the probe, or its reverse
 * complement, is located in the given range and scored there. inAmplicon tells that the range is
 * the amplicon of a given primer pair, which only changes the message when the probe is missing.
 */
public class MethylTaqManDesigner extends MethylTaqManSearch {

    private String probeSequence;
    private boolean inAmplicon;

    public MethylTaqManDesigner(String convertedSeq, String originalSeq, Snp snp,
                                SearchProgressModel progressModel, MethylTaqManParameters params,
                                ReactionConditions conditions, SelectedSeqInfo seqInfo, int index,
                                String probeSeq, boolean inAmplicon) {
        super(convertedSeq, originalSeq, snp, progressModel, params, conditions, seqInfo, index,
              new HomologyAvoidRegions());
        // Upper-cased because the range it is matched against is upper-cased too; otherwise a
        // lower-case probe would never be found.
        probeSequence = probeSeq.toUpperCase();
        this.inAmplicon = inAmplicon;
    }

    /**
     * Scores the probe within start to end (1-based, inclusive) of the converted strand. A probe
     * found on neither strand of the range sets TAQMAN_NOT_FOUND (or TAQMAN_NOT_FOUND_IN_AMPL for an
     * amplicon) and no probe.
     *
     * @return the number of error messages
     */
    public int designProbes(int start, int end) {
        // Cleared first, so a probe that is not found leaves no probes from an earlier call.
        methylTaqMans = new ArrayList();
        itsNumErrorMsgs = 0;
        // Bounds outside the strand, or a range shorter than the probe, count as not found instead
        // of failing in substring. Example: a 20-base probe needs end - start of at least 19.
        if (start < 1 || end > itsOrigSeq.length() || end - start + 1 < probeSequence.length()) {
            return notFound();
        }
        String range = itsOrigSeq.substring(start - 1, end).toUpperCase();
        // Either orientation counts, because the probe may lie on the other strand.
        if (range.indexOf(probeSequence) == -1
                && range.indexOf(GeneralUtils.reverseComplement(probeSequence)) == -1) {
            return notFound();
        }
        // Only the given probe is scored, within the same range; any errors it reports replace the
        // not-found check.
        MethylProbeSearcher probeSearch = new MethylProbeSearcher(itsOrigSeq, itsOriginalUnconvertedBases,
                itsSnp, itsSearchPrgModel, methylParams, conditions, itsSelectedSeqInfo, probeSequence);
        itsNumErrorMsgs = probeSearch.searchRange(start, end);
        // Probes are kept only when the scoring raised no error; otherwise its message becomes
        // this designer's.
        if (itsNumErrorMsgs == 0) {
            methylTaqMans.addAll(probeSearch.genResultData());
        } else {
            setErrorMsg(probeSearch.getErrorMsg());
        }
        return itsNumErrorMsgs;
    }

    private int notFound() {
        // setErrorMsg also sets the error count to 1.
        setErrorMsg(MethylTaqManBundle.getValue(inAmplicon ? "TAQMAN_NOT_FOUND_IN_AMPL" : "TAQMAN_NOT_FOUND"));
        return itsNumErrorMsgs;
    }
}
