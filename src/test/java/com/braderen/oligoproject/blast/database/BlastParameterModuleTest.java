/*
 * Stores human BLAST parameters for sequence 7 in a new AD project made in a temporary working
 * folder, closes and reopens the shared database connection, then reads the row back and checks
 * two of its columns. The working folder is switched through the user.dir property and put back
 * after each test.
 */
package com.braderen.oligoproject.blast.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ADDatabase;
import com.braderen.common.blast.data.HumanBlastParam;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The BLAST parameters of a sequence stored in an AD project (its table gives the project BLAST
 * columns defaults) are still there when the project is opened again.
 */
class BlastParameterModuleTest {

	/**
	 * The working folder as it was when JUnit made this test instance, so close() can put it back
	 * after the test points user.dir elsewhere.
	 */
	private final String itsUserDir = System.getProperty("user.dir");

	@AfterEach
	void close() {
		PAppDataBase.getDatabase().closeConnection();
		System.setProperty("user.dir", itsUserDir);
	}

	@Test
	void theParametersOfAnADProjectAreKept(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("Data"));
		// The table definitions are copied in, and user.dir set, before createDatabase runs, since
		// the database is made from the working folder.
		Files.copy(Paths.get("workdir/ad/Data/AppDefs.xml"), dir.resolve("Data/AppDefs.xml"));
		System.setProperty("user.dir", dir.toString());
		new ADDatabase().createDatabase(dir.toString(), "Demo", 4.5f);

		new BlastParameterModule().add(new HumanBlastParam(), 7);
		// A fresh connection for the read, so the row checked is the one stored rather than
		// anything left on the old connection.
		PAppDataBase.getDatabase().closeConnection();
		PAppDataBase.getDatabase().openConnection();

		ResultSet rs = new BlastParameterModule().getBlastParamRS(7);
		assertTrue(rs.next(), "parameters kept");
		assertEquals(0.0, rs.getDouble("PROJECTEXPECT"));
		assertEquals(70.0f, rs.getFloat("IDENTITYVALUE"));
	}
}
