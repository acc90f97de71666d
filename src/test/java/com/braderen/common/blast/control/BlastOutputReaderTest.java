package com.braderen.common.blast.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;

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
 * BLAST XML output read by the reader that writes a cleaned copy to the working folder's Output folder.
 */
class BlastOutputReaderTest {

    @TempDir
    Path work;
    private String userDir;

    @BeforeEach
    void useTempWorkingFolder() {
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", work.toString());
        new File(work.toFile(), "Output").mkdir();
    }

    @AfterEach
    void restoreWorkingFolder() {
        System.setProperty("user.dir", userDir);
    }

    @Test
    void hitDefinitionWithAnEntityKeepsItsWholeText() throws Exception {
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
