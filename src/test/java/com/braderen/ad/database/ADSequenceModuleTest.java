package com.braderen.ad.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.common.general.data.BigString;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A sequence of a new AD project searched in both modes: the results tab of each mode lists the
 * probe fragments of that mode only.
 */
class ADSequenceModuleTest {

	@TempDir
	Path itsDir;

	@Test
	void eachModeListsItsOwnFragments() throws Exception {
		String userDir = System.getProperty("user.dir");
		String identifier = System.getProperty("project.identifier", "");
		Path appDefs = null;
		for (Path dir = Paths.get(userDir).toAbsolutePath(); appDefs == null && dir != null; dir = dir.getParent())
			if (Files.exists(dir.resolve("workdir/ad/Data/AppDefs.xml")))
				appDefs = dir.resolve("workdir/ad/Data/AppDefs.xml");
		Files.createDirectories(itsDir.resolve("Data"));
		try (InputStream in = Files.newInputStream(appDefs)) {
			Files.copy(in, itsDir.resolve("Data/AppDefs.xml"));
		}
		Files.createDirectories(itsDir.resolve("ProxySequence/Modes"));
		Files.createDirectories(itsDir.resolve("Modes"));
		System.setProperty("user.dir", itsDir.toString());
		System.setProperty("project.identifier", "Modes");
		try {
			new ADDatabase().createDatabase(itsDir.resolve("Modes").toString(), "Modes", 4.5f);
			ADSequenceModule module = new ADSequenceModule();
			PApplication.itsSeqModule = module;
			NSequence seq = new NSequence();
			seq.setOriginalFormat(3);
			seq.setSource(0);
			seq.setDefinition("modes");
			seq.setBases(new BigString(TestProject.bases(3, 60)));
			module.addSequence(seq);
			module.addFragemnetSeq(fragment(seq, "-TP1", NSequence.TILING_MODE));
			module.addFragemnetSeq(fragment(seq, "-B1", NSequence.DEFAULT_MODE));

			assertEquals(List.of("*1-TP1"), accessions(module.getTilingResultsRS(seq.getSeqNo())));
			assertEquals(List.of("*1-B1"), accessions(module.getReseqResultsRS(seq.getSeqNo())));
		} finally {
			if (PAppDataBase.getDatabase() != null)
				PAppDataBase.getDatabase().closeConnection();
			System.setProperty("user.dir", userDir);
			System.setProperty("project.identifier", identifier);
		}
	}

	@Test
	void aFragmentTheTableRefusesIsNotTakenAsStored() throws Exception {
		String userDir = System.getProperty("user.dir");
		String identifier = System.getProperty("project.identifier", "");
		Path appDefs = null;
		for (Path dir = Paths.get(userDir).toAbsolutePath(); appDefs == null && dir != null; dir = dir.getParent())
			if (Files.exists(dir.resolve("workdir/ad/Data/AppDefs.xml")))
				appDefs = dir.resolve("workdir/ad/Data/AppDefs.xml");
		Files.createDirectories(itsDir.resolve("Data"));
		try (InputStream in = Files.newInputStream(appDefs)) {
			Files.copy(in, itsDir.resolve("Data/AppDefs.xml"));
		}
		Files.createDirectories(itsDir.resolve("Refused"));
		System.setProperty("user.dir", itsDir.toString());
		System.setProperty("project.identifier", "Refused");
		try {
			new ADDatabase().createDatabase(itsDir.resolve("Refused").toString(), "Refused", 4.5f);
			ADSequenceModule module = new ADSequenceModule();
			PApplication.itsSeqModule = module;
			NSequence seq = new NSequence();
			seq.setOriginalFormat(3);
			seq.setSource(0);
			seq.setDefinition("refused");
			seq.setBases(new BigString(TestProject.bases(3, 60)));
			module.addSequence(seq);
			NSequence stored = fragment(seq, "-B1", NSequence.DEFAULT_MODE);
			module.addFragemnetSeq(stored);
			// A definition longer than the table's DEFINITION column (8192) cannot be written.
			String tooLong = "x".repeat(9000);
			NSequence refused = fragment(seq, "-B2", NSequence.DEFAULT_MODE);
			refused.setDefinition(tooLong);
			stored.setDefinition(tooLong);

			assertThrows(RuntimeException.class, () -> module.addFragemnetSeq(refused));
			assertThrows(RuntimeException.class, () -> module.updateFragmentInfo(stored));
		} finally {
			if (PAppDataBase.getDatabase() != null)
				PAppDataBase.getDatabase().closeConnection();
			System.setProperty("user.dir", userDir);
			System.setProperty("project.identifier", identifier);
		}
	}

	/** A probe fragment of the first 20 bases, as the searches of the mode store it. */
	private static NSequence fragment(NSequence aSeq, String aName, int aMode) {
		NSequence fragment = new NSequence();
		fragment.setBases(new BigString(aSeq.getBases().toString().substring(0, 20)));
		fragment.setLength(20);
		fragment.setAccNo("*1" + aName);
		fragment.setDefinition(aName);
		fragment.setMseqNo(aSeq.getSeqNo());
		fragment.setStartFrom(0);
		fragment.setOriginalFormat(NSequence.FASTA);
		fragment.setSource(NSequence.LOCAL_SEQ);
		fragment.setSeqType(NSequence.PROBE_FRAGMENT_SEQ);
		fragment.setSeqMode(aMode);
		return fragment;
	}

	private static List accessions(ResultSet aResults) throws Exception {
		List list = new ArrayList();
		while (aResults.next())
			list.add(aResults.getString(1));
		return list;
	}
}
