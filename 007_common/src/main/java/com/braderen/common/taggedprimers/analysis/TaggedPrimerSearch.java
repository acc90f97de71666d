package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.taggedprimers.data.TaggedPrimer;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.List;

/**
 * Primer pair search for cloning a coding region with tagged primers: the sense primer starts at
 * the first base of the CDS and the antisense primer ends at its last base, so the amplicon is the
 * coding region; only the primer lengths are searched. The primers are scored on their
 * template-binding part; each primer of a result pair is then a TaggedPrimer carrying the name of
 * its tag and the Tm of the whole tagged sequence. The tags, with the bases that keep the reading
 * frame, are built by TagPartsBuilder.
 */
public class TaggedPrimerSearch extends PrimerSearch {

    private CDSInfo cdsInfo;
    private TagPartsBuilder tagBuilder;

    /* 0-based positions of the first and the last base of the coding region */
    private int cdsStart;
    private int cdsEnd;

    /**
     * @param sequence     the sequence searched; its CDS positions are those of cdsInfo
     * @param originalSeq  the whole sequence, of which sequence may hold only the two CDS ends
     * @param stopCodons   stop codons (String) that the frame-keeping tag bases must not form
     */
    public TaggedPrimerSearch(SearchProgressModel progressModel, GenTaggedPrimerParams params,
                              ReactionConditions conditions, SelectedSeqInfo seqInfo,
                              String sequence, String originalSeq, List stopCodons,
                              CDSInfo cdsInfo, AvoidRegions avoidRegions) {
        super(progressModel, params, conditions, seqInfo, sequence, avoidRegions, new TemplateStruct());
        this.cdsInfo = cdsInfo;
        tagBuilder = new TagPartsBuilder(params, stopCodons);
    }

    @Override
    public int search() {
        // The tags are built before the search, so their lists are filled by the time
        // genResultData reads them.
        tagBuilder.buildTags();
        return super.search();
    }

    /**
     * The sense primer has one start, the first CDS base; the antisense starts are those from
     * which a primer of the allowed lengths ends on the last CDS base.
     */
    @Override
    protected int calculateSearchPositions() {
        itsOligoSearchLocation = 2;
        itsBaseSeq = itsOrigSeq;
        itsSubStringOffset = 0;
        itsSeqLen = itsBaseSeq.length();
        // CDS positions are 1-based. The end is clamped to the sequence, so a CDS running past it
        // stops on the last base. For example, CDS 10..300 in a 250-base sequence gives cdsStart
        // 9, cdsEnd 249 and cdsLen 241.
        cdsStart = cdsInfo.getCDSStartPos() - 1;
        cdsEnd = Math.min(cdsInfo.getCDSEndPos(), itsSeqLen) - 1;
        int cdsLen = cdsEnd - cdsStart + 1;
        // Both primers must fit in the CDS without overlapping. A negative length is shown as 0 in
        // the message.
        if (cdsStart < 0 || cdsLen < 2 * itsMinLen) {
            setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + Math.max(cdsLen, 0)
                        + PrimerBundle.getValue("SEQ_LEN_SMALL2"));
            return itsNumErrorMsgs;
        }
        itsSenseStartPos = cdsStart;
        itsSenseEndPos = cdsStart;
        // Antisense starts run from where a longest primer ends on cdsEnd to where a shortest one
        // does. For example, lengths 18-24 and cdsEnd 249 give starts 226..232. No start lies
        // before cdsStart.
        itsAntiSenseStartPos = Math.max(cdsStart, cdsEnd - itsMaxLen + 1);
        itsAntiSenseEndPos = cdsEnd - itsMinLen + 1;
        // The amplicon is the coding region itself, so every product length of the pairs built
        // here is allowed.
        minProductLen = cdsLen;
        maxProductLen = cdsLen;
        midProductLen = cdsLen;
        itsNumSenseOligos = 1;
        itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
        itsSenseOligoBufLen = 1 + itsSenseEndPos;
        itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
        return itsNumErrorMsgs;
    }

    @Override
    protected float evaluateAntiSense(int pos, int len) {
        // Each start keeps only the one length that ends exactly on cdsEnd. For example, start 226
        // with minimum length 18 passes only for len 6, a 24-mer.
        if (pos + itsMinLen + len - 1 != cdsEnd) {
            return DISQUALIFY;
        }
        return super.evaluateAntiSense(pos, len);
    }

    /**
     * The pairs of PrimerSearch, with both primers given as TaggedPrimers. The tag before each
     * primer is the additional tag, then the (frame-keeping) tag; antisense tags are held as the
     * reverse complement of what the antisense primer carries.
     */
    @Override
    public List genResultData() {
        List results = super.genResultData();
        // Only the first sequence of each tag list is used, and the same tags go on every pair.
        String senseTag = (String) tagBuilder.getAddiSenseSeqs().get(0) + tagBuilder.getSenseSeqs().get(0);
        String antiSenseTag = GeneralUtils.reverseComplement(
                (String) tagBuilder.getAntiSenseSeqs().get(0) + tagBuilder.getAddiAntiSeqs().get(0));
        for (int i = 0; i < results.size(); i++) {
            PrimerPair pair = (PrimerPair) results.get(i);
            // Index i of outputPairs and of results must be the same pair.
            TPrimerPair tPair = outputPairs[i];

            TaggedPrimer sense = new TaggedPrimer();
            setSenseProperties(tPair.iB0, tPair.iL0, sense);
            sense.setTaggedName(tagBuilder.getSenseTagName());
            sense.setTaggedTm(taggedTm(senseTag + sense.getBases()));
            pair.setSensePrimer(sense);

            TaggedPrimer antiSense = new TaggedPrimer();
            setAntiSenseProperties(tPair.iB1, tPair.iL1, antiSense);
            antiSense.setTaggedName(tagBuilder.getAntiSenseTagName());
            antiSense.setTaggedTm(taggedTm(antiSenseTag + antiSense.getBases()));
            pair.setAntiSensePrimer(antiSense);
        }
        return results;
    }

    /**
     * Tm of the whole tagged primer, rounded to one decimal.
     */
    private float taggedTm(String taggedSeq) {
        float tm = calculateTm(taggedSeq.toUpperCase());
        // For example, 61.46 becomes 61.5.
        return Math.round(tm * 10f) / 10f;
    }
}
