/*
 * Writes one-hit BLAST XML to a temporary file and has BlastResultParser2 read it by path. It
 * checks that the top-hit name is the hit's Hit_def text, rather than its Hit_id or Hit_accession.
 */
package com.braderen.common.blast.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.blast.data.BlastSearchInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlastResultParser2Test {

    /**
     * A fresh folder for each test, so the XML file never clashes with another run's file.
     */
    @TempDir
    Path work;

    @Test
    void topHitNamesAreTheHitDefinitions() throws Exception {
        // One hit with a single HSP. Its Hit_def "AB000001.1 gene A" differs from both Hit_id and
        // Hit_accession, so the assertion shows which of the three becomes the name.
        String xml = String.join("\n",
            "<?xml version=\"1.0\"?>",
            "<BlastOutput><BlastOutput_iterations><Iteration><Iteration_hits>",
            "<Hit><Hit_num>1</Hit_num><Hit_id>gnl|BL_ORD_ID|0</Hit_id><Hit_def>AB000001.1 gene A</Hit_def>",
            "<Hit_accession>AB000001</Hit_accession><Hit_len>500</Hit_len>",
            "<Hit_hsps><Hsp><Hsp_num>1</Hsp_num><Hsp_bit-score>60.8</Hsp_bit-score><Hsp_score>30</Hsp_score>",
            "<Hsp_evalue>2e-15</Hsp_evalue><Hsp_query-from>1</Hsp_query-from><Hsp_query-to>4</Hsp_query-to>",
            "<Hsp_hit-from>11</Hsp_hit-from><Hsp_query-frame>1</Hsp_query-frame><Hsp_hit-frame>1</Hsp_hit-frame>",
            "<Hsp_identity>4</Hsp_identity><Hsp_gaps>0</Hsp_gaps><Hsp_align-len>4</Hsp_align-len>",
            "<Hsp_qseq>ACGT</Hsp_qseq><Hsp_hseq>ACGT</Hsp_hseq><Hsp_midline>||||</Hsp_midline></Hsp></Hit_hsps></Hit>",
            "</Iteration_hits></Iteration></BlastOutput_iterations></BlastOutput>");
        Path file = work.resolve("ABC123.xml");
        Files.writeString(file, xml);
        BlastResultParser2 parser = new BlastResultParser2(file.toString(),
                new BlastSearchInfo(1, 0, 4, 100, -1, 2), "nr");

        List names = parser.getTopHitNames();

        // The name must be the whole Hit_def, accession and description together, as the only
        // element of the list.
        assertEquals(List.of("AB000001.1 gene A"), names);
    }
}
