/*
 * Tests BlastQuery end to end. The search setup is read from Data files copied into the project's
 * working folder, and HTTP goes through a StandInServer whose store holds a FASTA file. The
 * project's 200-base sequence is submitted, and the result is loaded and then saved. The
 * assertions check the download message key, that exactly one homology is found and it names
 * NM_000001, and that BLASTSEARCHSTATUS for the sequence becomes the GOOD entry.
 */
package com.braderen.oligoproject.blast.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.blast.data.XMLBlastParameter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

/**
 * A sequence of the project searched with NCBI's web BLAST as the BLAST dialog sets it up (the
 * searches of Data/MainBlast.xml): submitted, polled and read back from the BLAST stand-in, reached
 * as the HTTP proxy, which aligns the sequence against the FASTA file of its store.
 */
class BlastQueryTest {

	private static final String SEARCH = "Human Genome BLAST";
	private StandInServer itsServer;
	private TestProject itsProject;

	@BeforeEach
	void start(@TempDir Path dir) throws Exception {
		// The query is 200 bases from seed 3, and the project below is built on these same bases.
		String bases = TestProject.bases(3, 200);
		Files.createDirectories(dir.resolve("store/blast"));
		// NM_000001 holds bases 41..160 of the query, 120 bases that match it exactly. NM_000002
		// is 150 unrelated bases from seed 4, expected not to match, which is why one homology is
		// expected.
		Files.writeString(dir.resolve("store/blast/nt.fa"), ">NM_000001.1 test mRNA\n" + bases.substring(40, 160)
				+ "\n>NM_000002.1 other mRNA\n" + TestProject.bases(4, 150) + "\n");
		itsServer = new StandInServer(dir.resolve("store").toFile(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(itsServer.getPort()));
		// The Data files go into work/Data, because work becomes the program's working folder once
		// TestProject is made.
		Files.createDirectories(dir.resolve("work/Data"));
		for (String file : new String[] {"MainBlast.xml", "HumanGenomes.xml", "URLParameters.dat"}) {
			Files.copy(Paths.get("workdir/shared/Data", file), dir.resolve("work/Data").resolve(file));
		}
		// The project is made last, after the server is running and the Data files are in place.
		itsProject = new TestProject(dir.resolve("work"), 0, "L22214", bases);
	}

	@AfterEach
	void stop() {
		System.clearProperty("http.proxyHost");
		// The proxy properties are cleared before the server stops, so later tests do not route
		// through it.
		System.clearProperty("http.proxyPort");
		itsServer.stop();
		itsProject.close();
	}

	@Test
	void theSequenceIsFoundInTheDatabaseOfTheServer() throws Exception {
		BlastDataModel model = new BlastDataModel(100);
		model.setSearchType(SEARCH);
		model.genomeDBNames(SEARCH, 0, 0);
		BlastSelectionModel selection = new BlastSelectionModel(SEARCH);
		selection.setGenomeName(model.getGenome(SEARCH, 0, 0));
		selection.setAdvParam(model.getDefaultAdvParam(SEARCH, 0, 0));
		XMLBlastParameter param = new XMLBlastParameter(model, selection);
		param.setRIDParam(model.getQuery(SEARCH, 0, 0, 0));
		BlastSearchInfo info = new BlastSearchInfo(param.getGenomeType(), param.getSearchType(), 200, 100, -1, 0);
		BlastQuery query = new BlastQuery(itsProject.getBases(), 2, itsProject.getSeqNo(), param, "L22214", info);

		// load runs before save, and the checks below read what both left behind.
		query.load(null);
		query.save();

		assertEquals("BLAST_SEARCH_SUCCESS", query.getDownLoadMsgKey());
		BlastResult result = (BlastResult) query.result();
		// The message argument shows the best results if the count differs.
		assertEquals(1, result.getCHomologyList().size(), result.getBestResultList().toString());
		assertTrue(result.getCHomologyList().get(0).toString().contains("NM_000001"), result.getCHomologyList().toString());
		// the result is kept in the project, and the sequence shows that homologies were found
		assertEquals(IAppParameters.SEARCH_STATUS[IAppParameters.GOOD],
				PApplication.itsSeqModule.getSearchStatus(itsProject.getSeqNo(), "BLASTSEARCHSTATUS"));
	}
}
