package com.braderen.bd.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The search status rows of the SYBR Green mode: the database row (accession number, primer,
 * probe, BLAST, SNP and template status, definition, ...) shows BLAST, SNP and template status in
 * columns 2 to 4, where the mode reads them (not the probe status of another mode).
 */
class BDSearchStatusModelTest {

	@Test
	void sybrGreenRowsHoldBlastSnpAndTemplateInColumnsTwoToFour() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:sybrstatus", "SA", "")) {
			ResultSet row = c.createStatement().executeQuery(
					"SELECT 'X1', 'Best', 'Good', 'Found', 'Selected', 'Poor', 'Demo', 1, 420, 0 FROM (VALUES(0))");
			BDSearchStatusModel model = new BDSearchStatusModel(new Vector(), new Vector(List.of("#", "", "", "", "")));
			// Set before setModel, which lays the row out for the mode.
			model.setMode(5);
			model.setModel(row, PDefaultTableModel.AS_OBJECT);

			// BLAST, SNP and template move from columns 3 to 5 into 2 to 4, and the probe status
			// moves from 2 to 5.
			assertEquals(List.of("X1", "Best", "Found", "Selected", "Poor", "Good", "Demo"),
					model.getDataVector().get(0).subList(0, 7));
		}
	}
}
