package com.braderen.common.blast.utility;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.blast.data.StandaloneBlastParam;
import com.braderen.common.general.data.BigString;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Desktop BLAST run locally: the program formats the user's FASTA file into a database with
 * formatdb and searches it with blastall, both run from DesktopBlast in the working folder, where
 * they are Debian's ncbi-blast+-legacy programs.
 */
class BlastExecutorTest {

    private static final File BLAST_DIR = new File("DesktopBlast");
    private List<File> itsBefore;

    @BeforeEach
    void linkBlastPrograms() throws IOException {
        BLAST_DIR.mkdir();
        itsBefore = new ArrayList<>(Arrays.asList(BLAST_DIR.listFiles()));
        for (String program : new String[] {"formatdb", "blastall"}) {
            Path link = BLAST_DIR.toPath().resolve(program);
            if (!Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
                Files.createSymbolicLink(link, Path.of("/usr/bin", program));
            }
        }
    }

    @AfterEach
    void removeWhatTheRunLeft() {
        for (File f : BLAST_DIR.listFiles()) {
            if (!itsBefore.contains(f)) {
                f.delete();
            }
        }
        BLAST_DIR.delete();
    }

    @Test
    void theQueryIsFoundInTheDatabaseFormattedFromTheUsersFile(@TempDir Path tmp) throws Exception {
        Path fasta = tmp.resolve("genes.fa");
        Files.writeString(fasta, ">AB000001.1 gene A\n"
            + "ACGTACGTAGCTAGCTAGCTAGCATCGATCGATCGACTAGCTAGCATCGACTAGCTAGCATCGATCAGCTAGCATCGA\n"
            + ">AB000002.1 gene B\nTTTTGGGGCCCCAAAATTTTGGGGCCCCAAAATTTGGCAGCGACTTGCAGCTTTTTT\n");

        new DatabaseFormatter().formatDatabase(fasta.toString(), "my genes");
        BlastExecutor blast = new BlastExecutor();
        blast.execute(new StandaloneBlastParam(), new BigString(">q\nGCTAGCTAGCATCGATCGATCGACTAGCTAGCA\n"), 1);

        String report = blast.getOutputReader().lines().collect(Collectors.joining("\n"));
        assertTrue(report.contains("AB000001.1 gene A"), report);
        assertTrue(report.contains("Identities = 33/33 (100%)"), report);
        assertFalse(report.contains("AB000002.1"), report);
    }
}
