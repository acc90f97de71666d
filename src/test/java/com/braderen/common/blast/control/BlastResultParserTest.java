/*
 * Feeds hand-written BLAST HTML result pages to BlastResultParser through a string reader and
 * checks the hits it builds: accession, definition, E-value and the query range of each alignment.
 * Most pages go through one helper with a fixed search info; the E-value test builds its own info
 * with different settings. The pages cover a hit list closed by a tag, a hit list left open before
 * the alignments, an E-value printed without a mantissa, and a page reporting no hits.
 */
package com.braderen.common.blast.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The HTML result page of a BLAST search (as NCBI's Blast.cgi serves it) read by the program's
 * parser.
 */
class BlastResultParserTest {

    private static BlastResultParser parse(String page) throws Exception {
        // The same fixed settings are used for every page parsed through this helper.
        BlastSearchInfo info = new BlastSearchInfo(1, 0, 70, 100, -1, 2);
        BlastResultParser parser = new BlastResultParser(new BufferedReader(new StringReader(page)), info);
        // Hits are read afterwards through getHomologySeqs, so the list that parseResults returns
        // is dropped here.
        parser.parseResults();
        return parser;
    }

    @Test
    void hitsGetTheirQueryRangesWithAdjoiningLinesMerged() throws Exception {
        String page = String.join("\n",
            "<HTML><BODY><PRE>",
            "<b>Query=</b> q",
            "Sequences producing significant alignments:                          (Bits)  Value",
            "",
            "AB000001.1 Homo sapiens gene A         <a href=#BL_ORD_ID:0>129</a>    3e-33",
            "</PRE>",
            "<PRE>",
            "><a name=BL_ORD_ID:0></a> AB000001.1 Homo sapiens gene A",
            " Score = 129 bits (70),  Expect = 3e-33",
            " Identities = 70/70 (100%), Gaps = 0/70 (0%)",
            "Query  1   GCTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCG  60",
            "Sbjct  5   GCTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCG  64",
            "Query  61  ATCGACTAGC  70",
            "Sbjct  65  ATCGACTAGC  74",
            "Matrix: blastn matrix 2 -3",
            "</PRE></BODY></HTML>");
        // The alignment has two Query lines, 1-60 and 61-70, and since the second starts right
        // after the first ends they form one region running from 1 to 70.
        List hits = parse(page).getHomologySeqs();

        assertEquals(1, hits.size());
        CHomologySeq hit = (CHomologySeq) hits.get(0);
        // The accession is the first token of the hit line; the definition is the text after it,
        // without the padding before the score link.
        assertEquals("AB000001.1", hit.getSeqReference());
        assertEquals("Homo sapiens gene A", hit.getSeqDefinition());
        assertEquals("3e-33", hit.getEValue());
        List regions = hit.getHomologyRegionList();
        assertEquals(1, regions.size());
        // Ranges are query positions, so the Sbjct lines that start at 5 do not shift them.
        assertEquals(1, ((HomologyRegion) regions.get(0)).getFromVal());
        assertEquals(70, ((HomologyRegion) regions.get(0)).getToVal());
    }

    @Test
    void aHitListThatNoTagClosesEndsAtTheFirstAlignment() throws Exception {
        // As Debian's blastall -T T writes it (local BLAST): no </PRE> after the hit lines.
        String page = String.join("\n",
            "<HTML><BODY><PRE>",
            "<b>Query=</b> q",
            "Sequences producing significant alignments:                          (Bits)  Value",
            "",
            "AB000001.1 gene A         <a href=#BL_ORD_ID:0>129</a>    3e-33",
            "AB000002.1 gene B         <a href=#BL_ORD_ID:1>40</a>    2e-06",
            "",
            "><a name=BL_ORD_ID:0></a> AB000001.1 gene A",
            " Score = 129 bits (70),  Expect = 3e-33",
            "Query  1   GCTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCG  60",
            "><a name=BL_ORD_ID:1></a> AB000002.1 gene B",
            " Score = 40 bits (20),  Expect = 2e-06",
            "Query  41  ATCGATCGACTAGCTAGCAT  60",
            "Matrix: blastn matrix 2 -3",
            "</PRE></BODY></HTML>");
        // Without a closing tag the hit list must end at the first alignment header, or the
        // alignment lines would be read as more hits.
        List hits = parse(page).getHomologySeqs();

        assertEquals(2, hits.size());
        HomologyRegion second = (HomologyRegion) ((CHomologySeq) hits.get(1)).getHomologyRegionList().get(0);
        assertEquals("2e-06", ((CHomologySeq) hits.get(1)).getEValue());
        // The second hit's range comes from its own Query line, 41 to 60, not from the first hit's
        // 1 to 60.
        assertEquals(41, second.getFromVal());
        assertEquals(60, second.getToVal());
    }

    @Test
    void anEValuePrintedWithoutMantissaIsComparedWithTheThreshold() throws Exception {
        // Blast.cgi prints very small E-values as "e-108"; genome type 2 compares them with the
        // E-value threshold.
        String page = String.join("\n",
            "<HTML><BODY><PRE>",
            "<b>Query=</b> q",
            "Sequences producing significant alignments:                          (Bits)  Value",
            "",
            "AB000001.1 Homo sapiens gene A         <a href=#BL_ORD_ID:0>500</a>    e-108",
            "</PRE>",
            "<PRE>",
            "><a name=BL_ORD_ID:0></a> AB000001.1 Homo sapiens gene A",
            " Score =  500 bits (252),  Expect = e-108",
            " Identities = 60/60 (100%), Gaps = 0/60 (0%)",
            "Query  1   GCTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCG  60",
            "Sbjct  5   GCTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCGATCGACTAGCTAGCATCGATCG  64",
            "Matrix: blastn matrix 2 -3",
            "</PRE></BODY></HTML>");
        // Unlike the helper's info, this one is built with 2 as its first argument and two extra
        // trailing values, the last being 1e-5.
        BlastSearchInfo info = new BlastSearchInfo(2, 0, 70, 100, -1, 2, 0f, 1e-5);
        BlastResultParser parser = new BlastResultParser(new BufferedReader(new StringReader(page)), info);
        parser.parseResults();

        List hits = parser.getHomologySeqs();
        assertEquals(1, hits.size());
        // The e-108 value must still be read, not rejected, for the hit to be built, and it is
        // expected unchecked.
        assertFalse(((CHomologySeq) hits.get(0)).isChecked());
        // The region still ends at 60, which shows parsing went on past the E-value to the
        // alignment lines.
        assertEquals(60, ((HomologyRegion) ((CHomologySeq) hits.get(0)).getHomologyRegionList().get(0)).getToVal());
    }

    @Test
    void aPageWithoutHitsGivesTheNoSimilarityMessage() throws Exception {
        // The page has no hit list and no alignments, only the no-hits line.
        String page = "<HTML><PRE>\n<b>Query=</b> q\n ***** No hits found *****\n</PRE></HTML>\n";
        BlastResultParser parser = parse(page);

        // parseResults runs a second time here on the parser the helper already ran, and only the
        // first entry of its result is compared; it must be the bundle's no-similarity message.
        assertEquals(List.of(BlastBundle.getValue("NO_SIG_SIM_FOUND")), parser.parseResults().subList(0, 1));
        // No hit objects are built for such a page.
        assertTrue(parser.getHomologySeqs().isEmpty());
    }
}
