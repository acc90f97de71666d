/*
 * Writes one GenBank-format record into the directory that a local StandInServer serves from and
 * makes that server the JVM's HTTP proxy. It then runs GBAccessQuery against a project that
 * already holds one sequence: query builds the URL, the test opens it and hands the reader to
 * load, and save adds the record. The proxy properties are cleared and the server stopped after
 * each test.
 */
package com.braderen.oligoproject.sequence.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

/**
 * A sequence fetched from Entrez by its accession number and added to the project, as a load of
 * accession numbers does it: the Entrez stand-in, reached as the HTTP proxy, serves the GenBank
 * record of its store.
 */
class GBAccessQueryTest {

	private StandInServer itsServer;
	private TestProject itsProject;

	@BeforeEach
	void start(@TempDir Path dir) throws Exception {
		// The directory must exist before the record is written, because Files.writeString does
		// not create parent directories.
		Files.createDirectories(dir.resolve("store/genbank"));
		Files.writeString(dir.resolve("store/genbank/tst.gb"),
				"LOCUS       TST01                     40 bp    DNA     linear   PRI 01-JAN-2020\n"
				+ "DEFINITION  Homo sapiens test gene.\n"
				+ "ACCESSION   TST01\n"
				+ "VERSION     TST01.1\n"
				+ "KEYWORDS    .\n"
				+ "  ORGANISM  Homo sapiens\n"
				+ "            Eukaryota; Metazoa.\n"
				+ "FEATURES             Location/Qualifiers\n"
				+ "     gene            5..30\n"
				+ "ORIGIN\n"
				+ "        1 acgtacgtac ggctagctag ctaggatcga tcgaacgtac\n"
				+ "//\n");
		// The server serves from "store" and the project lives in "work", two separate folders in
		// the same temporary directory.
		itsServer = new StandInServer(dir.resolve("store").toFile(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(itsServer.getPort()));
		// The project starts with accession L22214, which is why it comes before the fetched
		// accession in the list checked below.
		itsProject = new TestProject(dir.resolve("work"), 0, "L22214", TestProject.bases(1, 60));
	}

	@AfterEach
	void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		itsServer.stop();
		itsProject.close();
	}

	@Test
	void theRecordOfTheAccessionIsAddedToTheProject() throws Exception {
		GBAccessQuery query = new GBAccessQuery("TST01", VerifierFactory.getVerifier(1900), 0);
		// The test opens the URL itself and passes the reader on, so load never fetches anything
		// on its own.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(query.query()).openStream()));

		// load must run before save, since save stores what load has read.
		query.load(reader);
		query.save();

		assertEquals("FILE_DL_SUCCESS", query.getDownLoadMsgKey());
		assertEquals("[L22214, TST01]", PApplication.itsSeqModule.getAccnNoList().toString());
		// The stored bases are the four ten-base groups of the ORIGIN line joined and upper-cased,
		// 40 bases as the LOCUS line says.
		assertEquals("ACGTACGTACGGCTAGCTAGCTAGGATCGATCGAACGTAC", PApplication.itsSeqModule.getBases(2));
	}
}
