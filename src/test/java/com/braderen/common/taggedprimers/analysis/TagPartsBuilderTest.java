/*
 * Checks that TagPartsBuilder, given tag type 1, an other antisense tag sequence and the stop
 * codon check, returns the reverse complement of that sequence as its first antisense sequence.
 */
package com.braderen.common.taggedprimers.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.braderen.common.primer.data.GenTaggedPrimerParams;

class TagPartsBuilderTest {

    /**
     * An other tag keeps its antisense sequence reverse-complemented with the stop codon check on.
     */
    @Test
    void otherAntisenseTagIsReverseComplementedWithStopCodonCheck() {
        // An anonymous subclass with an instance initializer sets the parameter fields directly,
        // before the stop codon flag is set through its setter.
        GenTaggedPrimerParams params = new GenTaggedPrimerParams() {
            {
                itsTagType = 1;
                itsOtherAntiSTagSeq = "AAACCCGGG";
            }
        };
        params.setCheckStopCodon(true);
        TagPartsBuilder builder = new TagPartsBuilder(params, Arrays.asList("TAA", "TAG", "TGA"));

        builder.buildTags();

        // AAACCCGGG reversed is GGGCCCAAA, and its complement is CCCGGGTTT.
        assertEquals("CCCGGGTTT", builder.getAntiSenseSeqs().get(0));
    }
}
