/*
 * Prepares the working-directory folders that the program's desktop BLAST uses, links formatdb and
 * blastall from /usr/bin into UserMacBlast, formats a two-sequence FASTA file into a database, and
 * searches it. Setup records which folders, files and log existed beforehand. Teardown deletes
 * everything not recorded, so a run leaves the working directory as it found it.
 */
package com.braderen.common.blast.utility;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.blast.data.StandaloneBlastParam;
import com.braderen.common.general.data.BigString;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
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
 * Desktop BLAST as the program runs it: the user's FASTA file is formatted into a database with
 * formatdb, then searched with blastall, both run from UserMacBlast in the working folder, where
 * they are Debian's ncbi-blast+-legacy programs; the report is written to Output.
 */
class BlastFilesTest {

	private static final File BLAST_DIR = new File("UserMacBlast");
	private static final File OUTPUT_DIR = new File("Output");
	/**
	 * Folders and files present before the test; teardown deletes only what is missing from this
	 * list.
	 */
	private final List<File> itsBefore = new ArrayList<>();

	@BeforeEach
	void linkBlastPrograms() throws Exception {
		for (File dir : new File[] {BLAST_DIR, OUTPUT_DIR}) {
			// mkdir returns false when the folder already exists, and then the folder and its
			// current contents are recorded and kept; a folder created here is removed in
			// teardown.
			if (!dir.mkdir()) {
				itsBefore.add(dir);
				itsBefore.addAll(Arrays.asList(dir.listFiles()));
			}
		}
		for (String program : new String[] {"formatdb", "blastall"}) {
			Path link = BLAST_DIR.toPath().resolve(program);
			// NOFOLLOW_LINKS counts an existing link even when its target is missing, so a rerun
			// does not fail by creating the link again.
			if (!Files.exists(link, LinkOption.NOFOLLOW_LINKS)) {
				Files.createSymbolicLink(link, Path.of("/usr/bin", program));
			}
		}
		// A log already present is recorded so that teardown leaves it in place.
		if (new File("formatdb.log").exists()) {
			itsBefore.add(new File("formatdb.log"));
		}
	}

	@AfterEach
	void removeWhatTheRunLeft() {
		for (File dir : new File[] {BLAST_DIR, OUTPUT_DIR}) {
			for (File f : dir.listFiles()) {
				if (!itsBefore.contains(f)) {
					// Removes the links made in setup and whatever the run wrote into the folder.
					f.delete();
				}
			}
			if (!itsBefore.contains(dir)) {
				dir.delete();
			}
		}
		if (!itsBefore.contains(new File("formatdb.log"))) {
			new File("formatdb.log").delete();
		}
	}

	@Test
	void theQueryIsFoundInTheDatabaseFormattedFromTheUsersFile(@TempDir Path tmp) throws Exception {
		Path fasta = tmp.resolve("genes.fa");
		Files.writeString(fasta, ">AB000001.1 gene A\n"
				+ "ACGTACGTAGCTAGCTAGCTAGCATCGATCGATCGACTAGCTAGCATCGACTAGCTAGCATCGATCAGCTAGCATCGA\n"
				+ ">AB000002.1 gene B\nTTTTGGGGCCCCAAAATTTTGGGGCCCCAAAATTTGGCAGCGACTTGCAGCTTTTTT\n");
		StandaloneBlastParam param = new StandaloneBlastParam();
		param.setSearchType(6);

		BlastFiles.formatDb(fasta.toString(), "my genes");
		// The query is 33 bases copied from gene A, so a full-length hit reads 33/33, and gene B
		// must not appear in the report.
		BufferedReader out = BlastFiles.runBlastSearch(param, new BigString(">q\nGCTAGCTAGCATCGATCGATCGACTAGCTAGCA\n"), 1);

		// The reader is drained and closed before the assertions, so the whole report sits in one
		// string.
		String report = out.lines().collect(Collectors.joining("\n"));
		out.close();
		assertTrue(report.contains("AB000001.1 gene A"), report);
		assertTrue(report.contains("Identities = 33/33 (100%)"), report);
		assertFalse(report.contains("AB000002.1"), report);
	}
}
