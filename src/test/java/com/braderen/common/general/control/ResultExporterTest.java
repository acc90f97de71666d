/*
 * Uses an in-memory HSQLDB database to give ResultExporter.writeResultSet a result set that is
 * already closed. It checks that the SQLException from reading that result set reaches the caller.
 */
package com.braderen.common.general.control;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.common.general.data.ProgressBarModel;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class ResultExporterTest {

	@Test
	void aDatabaseErrorWhileWritingRowsReachesTheCaller() throws Exception {
		// The named in-memory database exists while a connection is open; try-with-resources
		// closes it at the end.
		try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:resultexport", "SA", "")) {
			ResultSet rows = c.createStatement().executeQuery("SELECT 'A', 1 FROM (VALUES(0))");
			// The rows are closed before the export reads them.
			rows.close();
			ResultExporter exporter = new ResultExporter(null, new File("export.txt"), "", new ProgressBarModel());

			// The output goes to a PrintWriter over a StringWriter that is passed in directly.
			assertThrows(SQLException.class, () -> exporter.writeResultSet(new PrintWriter(new StringWriter()), rows));
		}
	}
}
