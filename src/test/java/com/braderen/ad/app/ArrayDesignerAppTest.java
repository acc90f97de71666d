package com.braderen.ad.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.gui.ADTopFrame;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.toolkit300.activation.Application;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/**
 * The AD program started from its working folder: unactivated, it shows the activation window;
 * Demo runs it in the trial mode, which opens the demo project in the main window.
 */
class ArrayDesignerAppTest {

	@Test
	void demoOpensTheDemoProjectInTheMainWindow() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		// Pressing Demo is expected to leave Application.MODE at 1.
		assertEquals(1, Application.MODE);
		assertTrue(frame.getTitle().endsWith("DemoProject.adp"));
		JTable sequences = frame.getSearchStatusTable();
		Set<Object> definitions = new HashSet<>();
		// Definitions are collected into a set, so the order of the rows is not part of what is
		// checked.
		for (int row = 0; row < sequences.getRowCount(); row++)
			definitions.add(sequences.getModel().getValueAt(row, GUIConstants.DEFINITION_COLUMN_INDEX));
		// containsAll rather than equality, because other tests in this JVM add their own
		// sequences to the same shared project.
		assertTrue(definitions.containsAll(Set.of("Demo sequence 1 (synthetic, 400 bp)",
				"Demo sequence 2 (synthetic, 300 bp)", "Demo sequence 3 (synthetic, 520 bp)")), definitions.toString());
	}
}
