/*
 * Tests the sequence module against a new project database that holds one 200-base sequence,
 * AB000101. Each test gets its own project in a temporary folder, opened before the test and
 * closed after it. Each test reaches the module through the application's static sequence-module
 * reference, so the project must be open before any module call. The tests cover deletion blocking
 * after a direct insert into the multiplex table, the status listing after a status update, and
 * the bases stored per feature when a sequence is added.
 */
package com.braderen.bd.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Deleting sequences (Edit > Delete Sequence) is refused for the sequences that a multiplexed set
 * holds: checkSequenceNos names them, and only them. A sequence added in MethyLight mode is listed
 * with its MethyLight TaqMan status, as the whole list is. Each feature of a new sequence is
 * stored with its own bases.
 */
class BDSequenceModuleTest {

	/**
	 * Recreated for each test; it supplies the sequence number that every test looks up.
	 */
	private TestProject itsProject;

	@BeforeEach
	void openProject(@TempDir Path dir) throws Exception {
		// The accession number given here is the one the deletion test later expects back from
		// checkSequenceNos.
		itsProject = new TestProject(dir, 1, "AB000101", TestProject.bases(3, 200));
	}

	@AfterEach
	void close() {
		// Runs after every test, failed ones included, so the next test starts from a new project.
		itsProject.close();
	}

	@Test
	void onlySequencesOfAMultiplexedSetBlockTheirDeletion() throws Exception {
		BDSequenceModule module = (BDSequenceModule) PApplication.itsSeqModule;
		List seqNos = new ArrayList();
		seqNos.add(Integer.valueOf(itsProject.getSeqNo()));

		// No multiplexed set refers to the sequence yet, so the check returns an empty collection
		// and deletion would be allowed.
		assertTrue(module.checkSequenceNos(seqNos).isEmpty());

		// The row ties the sequence to multiplex group 1 directly in the table, without building a
		// set through the module, so checkSequenceNos must find the block from this table alone.
		PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(
				"INSERT INTO MULTIPLEXSEQUENCEINFO (MUXGROUPNO, SEQNO) VALUES (?, ?)");
		stmt.setInt(1, 1);
		stmt.setInt(2, itsProject.getSeqNo());
		stmt.executeUpdate();

		// Blocked sequences come back as accession numbers, not as the sequence numbers passed in.
		assertEquals("[AB000101]", module.checkSequenceNos(seqNos).toString());
	}

	@Test
	void aNewSequenceInMethyLightModeShowsItsMethylTaqManStatus() throws Exception {
		BDSequenceModule module = (BDSequenceModule) PApplication.itsSeqModule;
		module.setAppMode(8);
		// The status is written before the listing, so the listing must show the updated column
		// value rather than an earlier one.
		module.updateSearchStatus(itsProject.getSeqNo(), "METHYLTAQMANSEARCHSTATUS", IAppParameters.SEARCH_STATUS[IAppParameters.FOUND]);

		// The argument is one below the project's sequence number, and the test relies on the
		// returned rows including that sequence, with its status in column 3.
		ResultSet aRS = module.getNewNSeqRS(itsProject.getSeqNo() - 1);
		assertTrue(aRS.next());
		assertEquals(IAppParameters.SEARCH_STATUS[IAppParameters.FOUND], aRS.getString(3));
	}

	@Test
	void aFeatureWithoutBasesIsNotStoredWithTheBasesOfTheFeatureBefore() throws Exception {
		SeqFeature aSnp = new SeqFeature();
		aSnp.setFeatureType("Snp");
		aSnp.setLocationDescription("50");
		aSnp.setStartPos(50);
		aSnp.setEndPos(50);
		// Only the SNP gets bases, and it is added before the gene, so bases carried over from one
		// feature to the next would show up on the gene.
		aSnp.setFeatureBases("A/G");
		SeqFeature aGene = new SeqFeature();
		aGene.setFeatureType("gene");
		aGene.setLocationDescription("1..200");
		aGene.setStartPos(1);
		aGene.setEndPos(200);
		List features = new ArrayList();
		features.add(aSnp);
		features.add(aGene);
		NSequence aSeq = new NSequence();
		aSeq.setAccNo("AB000102");
		aSeq.setDefinition("AB000102 test sequence");
		aSeq.setOriginalFormat(1);
		aSeq.setSource(1);
		aSeq.setBases(new BigString(TestProject.bases(4, 200)));
		aSeq.addFeatures(features);
		((BDSequenceModule) PApplication.itsSeqModule).addSequence(aSeq);

		ResultSet aRS = PAppDataBase.getDatabase().executeQuery(
				"SELECT BASES FROM FEATUREINFO WHERE SEQNO = " + aSeq.getSeqNo() + " AND FEATURETYPE = 'gene'");
		assertTrue(aRS.next());
		// A feature with no bases of its own is stored with an empty string, not with the SNP's
		// A/G.
		assertEquals("", aRS.getString(1));
	}
}
