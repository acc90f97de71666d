/*
 * Tests GenBank parsing the way entries reach a loader: a GenBank record held in a string is read
 * through a BufferedReader, and each parsed NSequence goes to an observer lambda that collects it.
 * Assertions then check the accession, the GI number, the joined definition, the bases and the
 * features that are kept. Before each test a TestProject holding one sequence is opened, so the
 * parsed entry is numbered after it. After each test it is closed, which closes the database
 * connection and restores user.dir. The second test checks that a location continued over three
 * lines does not swallow the feature that follows it.
 */
package com.braderen.common.sequence.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.TestProject;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A GenBank file read the way LoadManager reads a local file: each entry is handed to an observer,
 * numbered after the sequences of the open project (which holds one).
 */
class GenBankParserTest {

	/**
	 * The DEFINITION runs over two lines, so the parser has to join the continuation line. The
	 * assertion below expects the two parts joined by one space once trimmed. The ORIGIN line
	 * holds four 10-base blocks after the position number, 40 bases in all.
	 */
	private static final String FILE = "LOCUS       TST01                     40 bp    DNA     linear   PRI 01-JAN-2020\n"
			+ "DEFINITION  Homo sapiens test gene,\n"
			+ "            partial sequence.\n"
			+ "ACCESSION   TST01\n"
			+ "VERSION     TST01.1  GI:12345\n"
			+ "KEYWORDS    .\n"
			+ "SOURCE      Homo sapiens (human)\n"
			+ "  ORGANISM  Homo sapiens\n"
			+ "            Eukaryota; Metazoa.\n"
			+ "FEATURES             Location/Qualifiers\n"
			+ "     source          1..40\n"
			+ "                     /organism=\"Homo sapiens\"\n"
			+ "     gene            5..30\n"
			+ "                     /gene=\"TST\"\n"
			+ "     variation       12\n"
			+ "                     /replace=\"t\"\n"
			+ "ORIGIN\n"
			+ "        1 acgtacgtac ggctagctag ctaggatcga tcgaacgtac\n"
			+ "//\n";

	private TestProject itsProject;

	@BeforeEach
	void openProject(@TempDir Path dir) throws Exception {
		// The project holds one sequence of 60 random bases from seed 1, and the entry parsed
		// later is expected to get sequence number 2.
		itsProject = new TestProject(dir, 0, "L22214", TestProject.bases(1, 60));
	}

	@AfterEach
	void close() {
		itsProject.close();
	}

	@Test
	void readsSequenceAndFeatures() throws Exception {
		GenBankParser parser = new GenBankParser(new BufferedReader(new StringReader(FILE)));
		// This test collects the sequence only through the observer, because parse returns nothing
		// here.
		parser.setNotifyObservers(true);
		parser.setProgressModel(new ProgressBarModel());
		List reported = new ArrayList();
		parser.addObserver((observable, seq) -> reported.add(seq));

		// The result list is empty: the entry is delivered to the observer instead.
		assertTrue(parser.parse(0, 0).isEmpty());

		assertEquals(1, reported.size());
		NSequence seq = (NSequence) reported.get(0);
		assertEquals("TST01", seq.getAccNo());
		assertEquals(12345, seq.getGINo());
		assertEquals("Homo sapiens test gene, partial sequence.", seq.getDefinition().trim());
		// The position number and the block spaces are dropped and the bases come back upper-case:
		// 4 blocks of 10 give these 40 letters.
		assertEquals("ACGTACGTACGGCTAGCTAGCTAGGATCGATCGAACGTAC", seq.getBases().toString());
		// the source feature is not kept; the variation is kept as a SNP of the sequence
		List features = seq.getFeatureList();
		assertEquals(2, features.size());
		SeqFeature gene = (SeqFeature) features.get(0);
		assertEquals("gene", gene.getFeatureType());
		assertEquals(5, gene.getStartPos());
		assertEquals(30, gene.getEndPos());
		// The feature carries the number given to the parsed sequence, 2, the one after the
		// project's sequence.
		assertEquals(2, gene.getSeqNo());
		SeqFeature snp = (SeqFeature) features.get(1);
		assertEquals("Snp", snp.getFeatureType());
		assertEquals(12, snp.getStartPos());
		assertEquals("Selected", seq.getSnpStatus());
	}

	@Test
	void aMiscFeatureLocationOverThreeLinesKeepsTheFeaturesAfterIt() throws Exception {
		// The misc_feature is placed before the gene line, so the gene follows a location spread
		// over three lines. Two features still remain with the gene first, so the misc_feature is
		// not among those kept and the gene was not lost.
		String file = FILE.replace("     gene            5..30\n",
				"     misc_feature    order(1..2,3..4,\n"
				+ "                     5..6,7..8,\n"
				+ "                     9..10)\n"
				+ "                     /note=\"test\"\n"
				+ "     gene            5..30\n");
		GenBankParser parser = new GenBankParser(new BufferedReader(new StringReader(file)));
		parser.setNotifyObservers(true);
		parser.setProgressModel(new ProgressBarModel());
		List reported = new ArrayList();
		parser.addObserver((observable, seq) -> reported.add(seq));

		parser.parse(0, 0);

		assertEquals(1, reported.size());
		List features = ((NSequence) reported.get(0)).getFeatureList();
		assertEquals(2, features.size());
		assertEquals("gene", ((SeqFeature) features.get(0)).getFeatureType());
	}
}
