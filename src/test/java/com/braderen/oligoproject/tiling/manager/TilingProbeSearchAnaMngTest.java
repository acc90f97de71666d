/*
 * Builds a complete AD project in a temporary folder, adds one sequence, runs the tiling probe
 * search with overlapping probes and reads the stored tile starts back with SQL. The project lives
 * in the temporary folder because user.dir and project.identifier are pointed there, which also
 * places the copied AppDefs.xml and the new database there. The finally block restores both
 * properties and closes the database connection.
 */
package com.braderen.oligoproject.tiling.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Overlapping tiling probes (fragment mode 1) in a new AD project: the dialog's "Step size/Tile
 * Phase" is the distance from the start of one probe to the start of the next.
 */
class TilingProbeSearchAnaMngTest {

	@TempDir
	Path itsDir;

	@Test
	void overlappingProbesStartOneStepApart() throws Exception {
		// Both properties are saved before they are overwritten, and an unset identifier is saved
		// as empty.
		String userDir = System.getProperty("user.dir");
		String identifier = System.getProperty("project.identifier", "");
		Files.createDirectories(itsDir.resolve("Data"));
		Path appDefs = null;
		// Walks up from the working folder to the first ancestor that holds
		// workdir/ad/Data/AppDefs.xml, so the test finds the file from the project root or from
		// any folder below it.
		for (Path dir = Paths.get(userDir).toAbsolutePath(); appDefs == null && dir != null; dir = dir.getParent())
			if (Files.exists(dir.resolve("workdir/ad/Data/AppDefs.xml")))
				appDefs = dir.resolve("workdir/ad/Data/AppDefs.xml");
		// The application definitions are copied into the new project's Data folder before
		// user.dir is moved there.
		try (InputStream in = Files.newInputStream(appDefs)) {
			Files.copy(in, itsDir.resolve("Data/AppDefs.xml"));
		}
		System.setProperty("user.dir", itsDir.toString());
		System.setProperty("project.identifier", "Tiling");
		Files.createDirectories(itsDir.resolve("ProxySequence/Tiling"));
		Files.createDirectories(itsDir.resolve("Tiling"));
		try {
			// The database is created in the Tiling folder, and PApplication.itsSeqModule is then
			// set to a new sequence module so the sequence below is added to this project.
			new ADDatabase().createDatabase(itsDir.resolve("Tiling").toString(), "Tiling", 4.5f);
			PApplication.itsSeqModule = new ADSequenceModule();
			PApplication.itsSeqModule.setAppMode(9);
			NSequence seq = new NSequence();
			seq.setOriginalFormat(3);
			seq.setSource(0);
			seq.setDefinition("tiling");
			String bases = TestProject.bases(9, 300);
			seq.setBases(new BigString(bases));
			PApplication.itsSeqModule.addSequence(seq);

			List selection = new ArrayList();
			// The selection spans the whole sequence, from 0 to its length.
			selection.add(new SelectedSeqInfo(Integer.valueOf(seq.getSeqNo()), "*1", 0, bases.length(), 0, "",
					new CDSInfo()));
			TilingProbeParameters params = new TilingProbeParameters();
			params.setFragmentMode(1);
			params.setProdOverlap(5);
			SearchProgressModel model = new SearchProgressModel("Tiling Probe");
			new TilingProbeSearchAnaMng(null, selection, model, new ReactionConditions(2), new DefaultTableModel(1, 20),
					params, new ArrayList(), 0).execute();

			// Tiles are read as SEQDETAIL rows that have this sequence as master (MSEQNO) and a
			// SEQNO of their own, which excludes the row of the sequence itself. ORDER BY
			// STARTFROM puts the starts in order for the gap check.
			PreparedStatement st = PAppDataBase.getDatabase().getPreparedStatement(
					"SELECT STARTFROM FROM SEQDETAIL WHERE MSEQNO = ? AND SEQNO <> MSEQNO ORDER BY STARTFROM");
			st.setInt(1, seq.getSeqNo());
			ResultSet rs = st.executeQuery();
			List starts = new ArrayList();
			while (rs.next())
				starts.add(Integer.valueOf(rs.getInt(1)));
			// Requiring more than ten tiles makes the gap check below cover many consecutive
			// probes.
			assertTrue(starts.size() > 10, "tiles: " + starts);
			int smallest = Integer.MAX_VALUE;
			// The smallest gap between consecutive starts must equal the overlap of 5 set above:
			// starts 1, 6 and 11 give gaps of 5 and 5, and a start at 9 would make the smallest
			// gap 3.
			for (int i = 1; i < starts.size(); i++)
				smallest = Math.min(smallest, ((Integer) starts.get(i)).intValue() - ((Integer) starts.get(i - 1)).intValue());
			assertEquals(5, smallest, "tiles: " + starts);
		} finally {
			// The null check lets the finally block run even when the database was never opened,
			// without a second exception hiding the first.
			if (PAppDataBase.getDatabase() != null)
				PAppDataBase.getDatabase().closeConnection();
			System.setProperty("user.dir", userDir);
			System.setProperty("project.identifier", identifier);
		}
	}
}
