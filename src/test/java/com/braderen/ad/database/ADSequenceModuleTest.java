/*
 * Sets up a new AD project database in a JUnit temporary folder and adds one sequence through
 * ADSequenceModule. It then stores probe fragments with a chosen sequence mode and reads them back
 * through the module's per-mode result queries. newProjectWithSequence must run first in each
 * test: it points user.dir and project.identifier at the new project, creates the database and
 * installs the module as PApplication.itsSeqModule. closeProject closes the connection and
 * restores both properties after each test. fragment builds the fragments to store, and accessions
 * turns a result set into the list of its first-column values.
 */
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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A sequence of a new AD project searched in both modes: the results tab of each mode lists the
 * probe fragments of that mode only.
 */
class ADSequenceModuleTest {

	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so each test's project
	 * starts empty.
	 */
	@TempDir
	Path itsDir;

	/**
	 * The values of user.dir and project.identifier from before the test changed them.
	 * closeProject puts them back, and skips that when no project was made, which leaves
	 * itsUserDir null.
	 */
	private String itsUserDir;
	private String itsIdentifier;
	private ADSequenceModule itsModule;

	@Test
	void eachModeListsItsOwnFragments() throws Exception {
		NSequence seq = newProjectWithSequence("Modes");
		itsModule.addFragemnetSeq(fragment(seq, "-TP1", NSequence.TILING_MODE));
		itsModule.addFragemnetSeq(fragment(seq, "-B1", NSequence.DEFAULT_MODE));

		// "*1-TP1" is "*1" plus the name given to fragment. The tiling query returns only the
		// TILING_MODE fragment, and the resequencing query returns only the DEFAULT_MODE one.
		assertEquals(List.of("*1-TP1"), accessions(itsModule.getTilingResultsRS(seq.getSeqNo())));
		assertEquals(List.of("*1-B1"), accessions(itsModule.getReseqResultsRS(seq.getSeqNo())));
	}

	@Test
	void aFragmentTheTableRefusesIsNotTakenAsStored() throws Exception {
		NSequence seq = newProjectWithSequence("Refused");
		NSequence stored = fragment(seq, "-B1", NSequence.DEFAULT_MODE);
		itsModule.addFragemnetSeq(stored);
		// A definition longer than the table's DEFINITION column (8192) cannot be written.
		String tooLong = "x".repeat(9000);
		NSequence refused = fragment(seq, "-B2", NSequence.DEFAULT_MODE);
		refused.setDefinition(tooLong);
		// stored is already in the table, so changing its definition in memory only makes the
		// update below exceed the column.
		stored.setDefinition(tooLong);

		// Both writes must end in a RuntimeException rather than returning as if the row had been
		// written.
		assertThrows(RuntimeException.class, () -> itsModule.addFragemnetSeq(refused));
		assertThrows(RuntimeException.class, () -> itsModule.updateFragmentInfo(stored));
	}

	/** A new AD project of the given name, made in the temporary folder, holding one sequence. */
	private NSequence newProjectWithSequence(String aName) throws Exception {
		itsUserDir = System.getProperty("user.dir");
		itsIdentifier = System.getProperty("project.identifier", "");
		Path appDefs = null;
		// Climbs from the working folder one parent at a time until a folder holds
		// workdir/ad/Data/AppDefs.xml. If no folder on the way has it, appDefs stays null.
		for (Path dir = Paths.get(itsUserDir).toAbsolutePath(); appDefs == null && dir != null; dir = dir.getParent())
			if (Files.exists(dir.resolve("workdir/ad/Data/AppDefs.xml")))
				appDefs = dir.resolve("workdir/ad/Data/AppDefs.xml");
		// The copy lands in Data under the temporary folder, which becomes user.dir a few steps
		// below.
		Files.createDirectories(itsDir.resolve("Data"));
		try (InputStream in = Files.newInputStream(appDefs)) {
			Files.copy(in, itsDir.resolve("Data/AppDefs.xml"));
		}
		Files.createDirectories(itsDir.resolve("ProxySequence/" + aName));
		Files.createDirectories(itsDir.resolve(aName));
		// Both properties are changed before the database and the module are created, and
		// closeProject restores them.
		System.setProperty("user.dir", itsDir.toString());
		System.setProperty("project.identifier", aName);
		new ADDatabase().createDatabase(itsDir.resolve(aName).toString(), aName, 4.5f);
		itsModule = new ADSequenceModule();
		// Code that reaches the sequence module through PApplication gets this module for the rest
		// of the test.
		PApplication.itsSeqModule = itsModule;
		NSequence seq = new NSequence();
		seq.setOriginalFormat(3);
		seq.setSource(0);
		seq.setDefinition(aName);
		seq.setBases(new BigString(TestProject.bases(3, 60)));
		itsModule.addSequence(seq);
		return seq;
	}

	@AfterEach
	void closeProject() throws Exception {
		// The connection is closed after every test, because each test creates its database in a
		// new folder.
		if (PAppDataBase.getDatabase() != null)
			PAppDataBase.getDatabase().closeConnection();
		if (itsUserDir != null) {
			System.setProperty("user.dir", itsUserDir);
			System.setProperty("project.identifier", itsIdentifier);
		}
	}

	/** A probe fragment of the first 20 bases, as the searches of the mode store it. */
	private static NSequence fragment(NSequence aSeq, String aName, int aMode) {
		NSequence fragment = new NSequence();
		// Takes the parent's first 20 bases, so the parent must hold at least 20. setStartFrom(0)
		// and setLength(20) describe the same stretch.
		fragment.setBases(new BigString(aSeq.getBases().toString().substring(0, 20)));
		fragment.setLength(20);
		fragment.setAccNo("*1" + aName);
		fragment.setDefinition(aName);
		// Links the fragment to its parent's number, which is the number both result queries are
		// given in the tests.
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
		// Collects the first column of each row; the assertions compare these values with
		// accession strings.
		while (aResults.next())
			list.add(aResults.getString(1));
		return list;
	}
}
