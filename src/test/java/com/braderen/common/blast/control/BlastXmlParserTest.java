/*
 * Passes BLAST XML text through a StringReader to BlastXmlParser and to BlastOutputReader and
 * checks the CHomologySeq hits they return. Before each test, user.dir is pointed at a temporary
 * folder that holds an empty Output folder, and it is restored after each test. The first test
 * checks the regions made per HSP and the e-value kept for the hit. The second checks that a hit
 * definition containing an XML entity is read as one piece.
 */
package com.braderen.common.blast.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * BLAST XML output (blastall -m 7, Blast.cgi FORMAT_TYPE=XML) read by the program's XML parser,
 * which keeps a cleaned copy in the working folder's Output folder, and by its copy BlastOutputReader.
 */
class BlastXmlParserTest {

    @TempDir
    Path work;
    /**
     * user.dir from before the test, put back by restoreWorkingFolder.
     */
    private String userDir;

    @BeforeEach
    void useTempWorkingFolder() {
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", work.toString());
        // The folder is new for each test, so Output is always created here empty.
        new File(work.toFile(), "Output").mkdir();
    }

    @AfterEach
    void restoreWorkingFolder() {
        System.setProperty("user.dir", userDir);
    }

    @Test
    void eachHitGetsOneRegionPerHspAndTheFirstHspsEValue() throws Exception {
        // One hit with two HSPs. The first covers 1 to 33 with e-value 2e-15; the second covers 2
        // to 17 with 15 identities in an alignment of 16.
        String xml = String.join("\n",
            "<?xml version=\"1.0\"?>",
            "<!DOCTYPE BlastOutput PUBLIC \"-//NCBI//NCBI BlastOutput/EN\" \"NCBI_BlastOutput.dtd\">",
            "<BlastOutput><BlastOutput_iterations><Iteration><Iteration_hits>",
            "<Hit><Hit_num>1</Hit_num><Hit_id>gnl|BL_ORD_ID|0</Hit_id><Hit_def>AB000001.1 gene A</Hit_def>",
            "<Hit_hsps>",
            "<Hsp><Hsp_num>1</Hsp_num><Hsp_bit-score>60.8</Hsp_bit-score><Hsp_evalue>2e-15</Hsp_evalue>",
            "<Hsp_query-from>1</Hsp_query-from><Hsp_query-to>33</Hsp_query-to><Hsp_identity>33</Hsp_identity>",
            "<Hsp_align-len>33</Hsp_align-len><Hsp_midline>|||</Hsp_midline></Hsp>",
            "<Hsp><Hsp_num>2</Hsp_num><Hsp_bit-score>30.1</Hsp_bit-score><Hsp_evalue>3e-06</Hsp_evalue>",
            "<Hsp_query-from>2</Hsp_query-from><Hsp_query-to>17</Hsp_query-to><Hsp_identity>15</Hsp_identity>",
            "<Hsp_align-len>16</Hsp_align-len><Hsp_midline>|||</Hsp_midline></Hsp>",
            "</Hit_hsps></Hit>",
            "</Iteration_hits></Iteration></BlastOutput_iterations></BlastOutput>");
        BlastSearchInfo info = new BlastSearchInfo(1, 0, 33, 100, -1, 2);
        BlastXmlParser parser = new BlastXmlParser(new BufferedReader(new StringReader(xml)), info, 1);

        List hits = parser.parseResults();

        assertEquals(1, hits.size());
        CHomologySeq hit = (CHomologySeq) hits.get(0);
        assertEquals("gnl|BL_ORD_ID|0", hit.getSeqReference());
        // The hit keeps the first HSP's e-value (2e-15), not the second's (3e-06).
        assertEquals("2e-15", hit.getEValue());
        List regions = hit.getHomologyRegionList();
        assertEquals(2, regions.size());
        // The regions follow the order of the HSPs, so index 1 is the second HSP.
        assertEquals(2, ((HomologyRegion) regions.get(1)).getFromVal());
        assertEquals(17, ((HomologyRegion) regions.get(1)).getToVal());
        // Identities are stored as a percentage. 15 / 16 = 93.75, and the expected value is 93, so
        // the fraction is cut to a whole percent, not rounded to 94.
        assertEquals(93, ((HomologyRegion) regions.get(1)).getIdentities(), 0.001);
    }

    /** The other copy of the reader, BlastOutputReader, keeps a hit definition whole. */
    @Test
    void hitDefinitionWithAnEntityKeepsItsWholeText() throws Exception {
        // &amp; in Hit_def must be decoded to "&", and the text on both sides of it must stay in
        // one definition.
        String xml = String.join("\n",
            "<?xml version=\"1.0\"?>",
            "<BlastOutput><Hit><Hit_num>1</Hit_num><Hit_id>gnl|BL_ORD_ID|0</Hit_id>",
            "<Hit_def>gene A &amp; B</Hit_def></Hit></BlastOutput>");
        BlastSearchInfo info = new BlastSearchInfo(1, 0, 33, 100, -1, 2);
        BlastOutputReader reader = new BlastOutputReader(new BufferedReader(new StringReader(xml)), info, 1);

        List hits = reader.parseResults();

        assertEquals("gene A & B", ((CHomologySeq) hits.get(0)).getSeqDefinition());
    }
}
