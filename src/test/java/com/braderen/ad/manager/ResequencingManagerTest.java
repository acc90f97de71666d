/*
 * Drives the Array Designer main window in resequencing mode (mode 10) through ArrayDesignerRun
 * helpers. The first test runs ReseqSearchAnaManager on a worker thread while the test thread
 * confirms the end message. It then walks the results table, and for each fragment with probes it
 * selects the row and checks the sense and anti-sense probes shown by the probe panel. The second
 * test replaces PApplication.itsSeqModule with a module whose getBases throws, starts the search
 * from the menu, and checks the error dialog and the cursor. The original module is restored in
 * finally.
 */
package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.app.ArrayDesignerRun;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.resequencing.manager.ReseqSearchAnaManager;
import com.braderen.oligoproject.sequence.database.SequenceModule;

import java.awt.Cursor;
import java.awt.Window;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * A resequencing probe search in the resequencing mode of the main window: each base of the
 * region gets a fragment of the probe length centred on it, stored with its probes, and the main
 * window lists the fragments on its results tab and shows the sense and anti-sense probe of a
 * fragment as ResequencingManager loads them.
 */
class ResequencingManagerTest {

	/**
	 * Sixty bases, enough for a 21-base probe to centre on any base from 21 to 30.
	 */
	private static final String BASES = "GGATCCAGTTCGACTGAACGTTAGCCTGACATGCAGTCGATCGGACTTAGCAGGTCACA";
	/**
	 * An odd length, so each probe has 10 bases on each side of its centre base.
	 */
	private static final int PROBE_LENGTH = 21;

	@Test
	void designsAProbePairForEachBaseOfTheRegion() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		SwingUtilities.invokeAndWait(() -> frame.switchToMode(10));
		NSequence sequence = ArrayDesignerRun.addAndSelect(frame, "Resequencing test sequence", BASES);

		ReseqProbeParameters params = new ReseqProbeParameters();
		// Bases 21 to 30 inclusive give the 10 fragments the test expects below.
		params.setReseqLowerRange(21);
		params.setReseqUpperRange(30);
		params.setProbeLength(PROBE_LENGTH);
		params.setIdealTm(60f);
		// A Tm window of 60 ± 20 lets most fragments find probes; at least five are required.
		params.setTmTolerance(20f);
		ReseqSearchAnaManager search = new ReseqSearchAnaManager(frame, frame.getSelectedSeqInfo(),
				new SearchProgressModel("Resequencing Probe"), frame.getApp().getReactionConditions(),
				frame.getSearchStatusTable().getModel(), 10, params);
		// The search ends on the results tab of the mode, once its end message is confirmed.
		Thread run = new Thread(search::execute);
		// execute runs off the test thread so that closeSearchCompleted can confirm the end
		// message. join then waits up to 60 s for the search to finish.
		run.start();
		ArrayDesignerRun.closeSearchCompleted();
		run.join(60000);

		JTable fragments = frame.getReseqResultsTable();
		assertEquals(10, fragments.getRowCount());
		int checked = 0;
		for (int i = 0; i < 10; i++) {
			final int row = i;
			// Row i stands for base 21 + i. For example, row 0 is expected to hold the accession
			// "*" + accNo + "-B21".
			int base = 21 + i;
			assertEquals("*" + sequence.getAccNo() + "-B" + base,
					fragments.getModel().getValueAt(row, GUIConstants.ACCNNO_COLUMN_INDEX));
			// Rows whose probe column is not "Found" have no probes to check and are skipped.
			// checked counts the rows that were checked.
			if (!"Found".equals(fragments.getModel().getValueAt(row, GUIConstants.PROBE_COLUMN_INDEX)))
				continue;
			// Runs on the Swing event thread. Selecting the row on the resequencing results tab
			// makes the probe panel show that fragment's probes.
			SwingUtilities.invokeAndWait(() -> {
				frame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.RESEQUENCING_RESULTS_TAB);
				fragments.setRowSelectionInterval(row, row);
			});
			TableModel probes = frame.getProbePanel().getTable().getModel();
			assertEquals(2, probes.getRowCount());
			// Turns the 1-based centre base into a 0-based start. For base 21: 21 - 1 - 10 = 10,
			// so the stretch is BASES[10..31), centred on index 20.
			int start = base - 1 - (PROBE_LENGTH - 1) / 2;
			String stretch = BASES.substring(start, start + PROBE_LENGTH);
			assertEquals("Sense", probes.getValueAt(0, 0));
			assertEquals(stretch, probes.getValueAt(0, 2));
			assertEquals("Anti-sense", probes.getValueAt(1, 0));
			assertEquals(reverseComplement(stretch), probes.getValueAt(1, 2));
			// Column 3 shows the 1-based start, which is 11 for base 21.
			assertEquals(String.valueOf(start + 1), probes.getValueAt(0, 3).toString());
			checked++;
		}
		assertTrue(checked >= 5, "fragments with probes: " + checked);
	}

	@Test
	void aSearchThatCannotReadTheSequenceSaysSoAndEndsTheWait() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		SwingUtilities.invokeAndWait(() -> frame.switchToMode(10));
		ArrayDesignerRun.addAndSelect(frame, "Unreadable search sequence", BASES);
		SequenceModule sequences = PApplication.itsSeqModule;
		// The project's database fails when the search reads the bases of the sequence.
		PApplication.itsSeqModule = new ADSequenceModule() {
			public String getBases(int aSeqNo) throws SQLException {
				throw new SQLException("connection does not exist");
			}
		};
		try {
			ArrayDesignerRun.choose(frame, ADMenuBundle.getValue("PROBE_SEARCH_MENUITEM"));
			// Polls until some visible dialog has a JOptionPane as the first component of its
			// content pane.
			JOptionPane error = ArrayDesignerRun.waitFor(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isVisible() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
						return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				return null;
			});
			assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
			assertEquals("connection does not exist", error.getMessage());
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(error).dispose());
			// Once the dialog is gone, the frame must be back on the default cursor, so the busy
			// wait has ended.
			assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
		} finally {
			PApplication.itsSeqModule = sequences;
		}
	}

	private static String reverseComplement(String aBases) {
		StringBuilder b = new StringBuilder();
		// Reads the bases from the end and maps each one through its position in "TGCA" to "ACGT":
		// T→A, G→C, C→G, A→T. Any other character gives index -1, and charAt then throws.
		for (int i = aBases.length() - 1; i >= 0; i--)
			b.append("ACGT".charAt("TGCA".indexOf(aBases.charAt(i))));
		return b.toString();
	}
}
