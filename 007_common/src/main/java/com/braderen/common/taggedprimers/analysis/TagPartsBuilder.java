/*
 * Builds the candidate tag sequences for the sense and antisense primers from the shared
 * parameters, according to the tag type. Tags are padded with every possible one- or two-base
 * extension, and any variant whose last three bases match a stop codon is dropped. Each list
 * starts as a single empty string, so any side that buildTags does not touch yields one empty tag
 * with offset zero. Antisense variants are reverse-complemented after extension. Callers must run
 * buildTags before reading the names, lists and offsets.
 */
package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.primer.data.GenTaggedPrimerParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagPartsBuilder {

    /**
     * Candidate suffixes: the four single bases, and all sixteen ordered base pairs.
     */
    private String nucleotides[] = {"A", "T", "G", "C"};
    private String dinucleotides[] = {"AA", "AT", "AG", "AC", "TA", "TT", "TG", "TC", "GA", "GT", "GG", "GC", "CA", "CT", "CG", "CC"};

    private String senseTagName;
    private String antiSenseTagName;

    /**
     * Each entry is compared by toString equality against the last three characters of an extended
     * tag.
     */
    private List stopCodons;
    private List senseTagSeqs = new ArrayList();
    private List addiSenseSeqs = new ArrayList();
    private List antiSenseSeqs = new ArrayList();
    private List addiAntiSeqs = new ArrayList();

    private GenTaggedPrimerParams params;

    private int senseOffset = 0;
    private int addiSenseOffset = 0;
    private int antiSenseOffset = 0;
    private int addiAntiOffset = 0;

    /**
     * Fixed at true, so both extension methods always apply the stop codon filter.
     */
    private final boolean enabled = true;

    public TagPartsBuilder(GenTaggedPrimerParams params, List stopCodons) {
        this.params = params;
        this.stopCodons = stopCodons;

        // The empty-string seed is what the getters return for a side that the chosen branch
        // leaves alone.
        senseTagSeqs.add("");
        addiSenseSeqs.add("");
        antiSenseSeqs.add("");
        addiAntiSeqs.add("");

        senseTagName = "";
        antiSenseTagName = "";
    }

    public void buildTags() {
        boolean doSense = params.isUseSenseTag();
        boolean doAntiSense = params.isUseAntiSenseTag();

        // Type 0 builds core plus additional tags. Type 2 always sets both sides from the "other"
        // tag fields, ignoring the use flags. Type 3 either pads those tags to frame or uses them
        // as given. Every other value pads both sides to frame.
        if (params.getTagType() == 0) {
            processGatewayTags(doSense, doAntiSense);
        } else if (params.getTagType() == 2) {
            senseTagName = params.getOtherSenseTagName();
            antiSenseTagName = params.getOtherAntiSTagName();
            // Drops the empty seed so that the list holds exactly the one supplied tag.
            senseTagSeqs.remove(0);
            antiSenseSeqs.remove(0);
            String sense = params.getOtherSenseTagSeq();
            senseTagSeqs.add(sense);
            // The antisense tag is stored as its reverse complement, matching what the padded
            // branches produce.
            String antiSense = GeneralUtils.reverseComplement(params.getOtherAntiSTagSeq());
            antiSenseSeqs.add(antiSense);
        } else if (params.getTagType() == 3) {
            if (params.isMaintainRFrame()) {
                // This writes to the shared params object and stays set after buildTags returns.
                params.setCheckStopCodon(false);
                processOtherTags(doSense, doAntiSense);
            } else {
                if (doSense) {
                    senseTagName = params.getOtherSenseTagName();
                    senseTagSeqs.remove(0);
                    String sense = params.getOtherSenseTagSeq();
                    senseTagSeqs.add(sense);
                }
                if (doAntiSense) {
                    antiSenseTagName = params.getOtherAntiSTagName();
                    antiSenseSeqs.remove(0);
                    String antiSense = GeneralUtils.reverseComplement(params.getOtherAntiSTagSeq());
                    antiSenseSeqs.add(antiSense);
                }
            }
        } else {
            processOtherTags(doSense, doAntiSense);
        }
    }

    private void processGatewayTags(boolean doSense, boolean doAntiSense) {
        if (doSense) {
            applyGatewaySense();
        }
        if (doAntiSense) {
            applyGatewayAntiSense();
        }
    }

    private void applyGatewaySense() {
        // get core tag attributes
        senseTagName = params.getCoreGatewaySenseTagName();
        String senseS1 = params.getCoreGatewaySenseTagSeq();
        // get core tags
        if (!senseTagName.equals("TOPO\u00AE")) {
            senseTagSeqs = extendSequence(senseS1, true);
        } else {
            senseTagSeqs = extendSequenceToFrame(senseS1);
        }
        // get additional tag attributes
        if (params.getAddiGatewaySenseTagName().trim().length() > 0) {
            // The display name joins the core and additional names with "+", but only when the
            // additional name is non-blank.
            senseTagName += ("+" + params.getAddiGatewaySenseTagName());
        }
        String addiSenseS1 = params.getAddiGatewaySenseTagSeq();
        // get additional tags
        addiSenseSeqs = extendSequenceToFrame(addiSenseS1);

        // offsets are the number of bases appended to each tag
        if (senseTagSeqs != null) {
            // The first entry is used because all entries in the list have the same length. For
            // example, a 20-base core with a base pair appended gives 22 bases, so the offset is
            // 2.
            senseOffset = senseTagSeqs.get(0).toString().length() - senseS1.length();
        }
        if (addiSenseSeqs != null) {
            addiSenseOffset = addiSenseSeqs.get(0).toString().length() - addiSenseS1.length();
        }
    }

    private void applyGatewayAntiSense() {
        String antiSenseS1 = params.getCoreGatewayAntiSTagSeq();
        antiSenseTagName = params.getCoreGatewayAntiSTagName();
        List list;
        // get core tags
        if (!antiSenseTagName.equals("TOPO\u00AE")) {
            // The antisense core gets a single base appended (four candidates), not a base pair as
            // on the sense side.
            list = extendSequence(antiSenseS1, false);
        } else {
            list = extendSequenceToFrame(antiSenseS1);
        }

        if (list != null) { // reverse complement
            Iterator iterator = list.listIterator();
            List tmp = new ArrayList();
            while (iterator.hasNext()) {
                // Each antisense variant is turned into its reverse complement after the stop
                // check, so the check sees the forward sequence.
                tmp.add(GeneralUtils.reverseComplement(iterator.next().toString()));
            }
            antiSenseSeqs = tmp;
        } else {
            antiSenseSeqs = list;
        }

        // get additional tag attributes
        if (params.getAddiGatewayAntiSTagName().trim().length() > 0) {
            // Built the same way as the sense name.
            antiSenseTagName += ("+" + params.getAddiGatewayAntiSTagName());
        }
        String addiAntiSenseS1 = params.getAddiGatewayAntiSTagSeq();
        // get additional tags
        addiAntiSeqs = extendSequenceToFrame(addiAntiSenseS1);

        // offsets are the number of bases appended to each tag
        if (antiSenseSeqs != null) {
            // The offset is measured on the stored reverse-complemented entry against the
            // unextended forward sequence.
            antiSenseOffset = antiSenseSeqs.get(0).toString().length() - antiSenseS1.length();
        }
        if (addiAntiSeqs != null) {
            addiAntiOffset = addiAntiSeqs.get(0).toString().length() - addiAntiSenseS1.length();
        }
    }

    private void processOtherTags(boolean doSense, boolean doAntiSense) {
        if (doSense) {
            applyOtherSense();
        }
        if (doAntiSense) {
            applyOtherAntiSense();
        }
    }

    private void applyOtherSense() {
        senseTagName = params.getOtherSenseTagName();
        String senseS1 = params.getOtherSenseTagSeq();
        // Unlike the Gateway path, this leaves the additional-tag list and its offset at their
        // seeded values.
        senseTagSeqs = extendSequenceToFrame(senseS1);

        if (senseTagSeqs != null) {
            senseOffset = senseTagSeqs.get(0).toString().length() - senseS1.length();
        }
    }

    private void applyOtherAntiSense() {
        // The extended antisense list is reverse-complemented, as on every other branch,
        // whether or not the stop codon check is on.
        antiSenseTagName = params.getOtherAntiSTagName();
        // The stop check runs on the forward sequence before reverse complementing. It uses the
        // same filter whether or not the stop codon flag was cleared in buildTags.
        String antiSenseS1 = params.getOtherAntiSTagSeq();
        List list = extendSequenceToFrame(antiSenseS1);

        if (list == null) {
            antiSenseSeqs = list;
        } else {
            Iterator iterator = list.listIterator();
            List tmp = new ArrayList();
            while (iterator.hasNext()) {
                tmp.add(GeneralUtils.reverseComplement(iterator.next().toString()));
            }
            antiSenseSeqs = tmp;
        }

        if (antiSenseSeqs != null) {
            // The offset counts the bases that padding added. It is zero when the tag was already
            // in frame.
            antiSenseOffset = antiSenseSeqs.get(0).toString().length() - antiSenseS1.length();
        }
    }

    public String getSenseTagName() {
        return senseTagName;
    }

    public String getAntiSenseTagName() {
        return antiSenseTagName;
    }

    public List getSenseSeqs() {
        return senseTagSeqs;
    }

    public List getAddiSenseSeqs() {
        return addiSenseSeqs;
    }

    public List getAntiSenseSeqs() {
        return antiSenseSeqs;
    }

    public List getAddiAntiSeqs() {
        return addiAntiSeqs;
    }

    public int getSenseOffset() {
        return senseOffset;
    }

    public int getAddiSenseOffset() {
        return addiSenseOffset;
    }

    public int getAntiSenseOffset() {
        return antiSenseOffset;
    }

    public int getAddiAntiOffset() {
        return addiAntiOffset;
    }

    // pads the sequence to a multiple of three, skipping extensions that end in a stop codon
    private List extendSequenceToFrame(String sequence) {
        List list = new ArrayList();
        String[] s = nucleotides;
        // The remainder picks the suffix length that reaches a multiple of three. A remainder of 2
        // takes one base, e.g. 11 + 1 = 12. A remainder of 1 takes a base pair, e.g. 10 + 2 = 12.
        int frameRemainder = sequence.length() % 3;
        if (frameRemainder == 0) {
            // A tag that is already in frame is returned alone and unchanged, with no stop codon
            // check.
            list.add(sequence);
            return list;
        }
        if (frameRemainder == 1) {
            s = dinucleotides;
        }
        int i;
        int n = s.length;

        for (i = 0; i < n; i++) {
            String seq = sequence + s[i];
            int len = seq.length();
            // Only the final codon of the padded tag is checked, since that is the codon the
            // padding created.
            String subSeq = seq.substring(len - 3);
            boolean stop = false;

            // checks with the stop codon
            if (enabled) {
                for (Iterator iterator = stopCodons.listIterator(); iterator.hasNext(); ) {
                    if (iterator.next().toString().equals(subSeq)) {
                        stop = true;
                        break;
                    }
                }
            }

            // keeps the extended sequence
            if (!stop) {
                // Surviving variants keep the order of the suffix array, so index 0 is the first
                // suffix that does not form a stop codon.
                list.add(seq);
            }
        }

        return list;
    }

    // appends one or two bases, skipping extensions that end in a stop codon
    private List extendSequence(String sequence, boolean dinucleotide) {
        List list = new ArrayList();
        // Unlike extendSequenceToFrame, this ignores the current frame and always appends the
        // chosen suffix length.
        String[] s = nucleotides;
        if (dinucleotide) {
            s = dinucleotides;
        }

        int i;
        int n = s.length;
        for (i = 0; i < n; i++) {
            String seq = sequence + s[i];
            int len = seq.length();
            // For a two-base suffix, the checked codon includes the tag's last base; for a single
            // base, it includes the tag's last two bases.
            String subSeq = seq.substring(len - 3);
            boolean stop = false;

            // checks with the stop codon
            if (enabled) {
                for (Iterator iterator = stopCodons.listIterator(); iterator.hasNext(); ) {
                    if (iterator.next().toString().equals(subSeq)) {
                        stop = true;
                        break;
                    }
                }
            }
            // keeps the extended sequence
            if (!stop) {
                list.add(seq);
            }
        }
        // The list can hold fewer than four or sixteen entries when some suffixes complete a stop
        // codon.
        return list;
    }
}
