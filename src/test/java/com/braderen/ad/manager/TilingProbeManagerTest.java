/*
 * Runs a tiling probe search on a new sequence in the shared AD main window and checks the
 * fragments it stores against that sequence. The first test walks each result row, selecting it so
 * the probe panel reloads. It then checks the fragment's name, the probe's position and length,
 * its Tm, and that the tiles do not overlap. The second test opens the All Structures dialog for
 * tile 1 and checks that the dialog names that tile and shows its probe. Each test adds its own
 * sequence, so neither depends on the other's search.
 */
package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.app.ArrayDesignerRun;
import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.tiling.manager.TilingProbeSearchAnaMng;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

/**
 * A tiling probe search in the tiling mode of the main window: the probes are stored as probe
 * fragments of the sequence, and the main window lists the fragments on its results tab and
 * shows the probe of a fragment as TilingProbeManager loads it, and its secondary structures.
 */
class TilingProbeManagerTest {

	/**
	 * The sequence both tests tile; probe positions are 1-based offsets into it.
	 */
	private static final String BASES = "ATGGCTAGCTTGACCGATCGTAGGCATCCGTAACTGGTCAAGCTTACGGATCCTAGCAAGTCGATGCCTAGGTTCAGCATGGACTTCGAGTACGCTAAGC";

	@Test
	void tilesTheSequenceAndShowsTheProbeOfEachTile() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		SwingUtilities.invokeAndWait(() -> frame.switchToMode(9));
		NSequence sequence = ArrayDesignerRun.addAndSelect(frame, "Tiling test sequence", BASES);

		TilingProbeParameters params = new TilingProbeParameters();
		// Default TilingProbeParameters; execute runs on this thread, so the results table is
		// filled by the time it returns.
		new TilingProbeSearchAnaMng(frame, frame.getSelectedSeqInfo(), new SearchProgressModel("Tiling Probe"),
				frame.getApp().getReactionConditions(), frame.getSearchStatusTable().getModel(), params,
				new ArrayList(), 0).execute();

		SwingUtilities.invokeAndWait(
				() -> frame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.TILING_PROBE_SEARCH_TAB));
		JTable tiles = frame.getTilingResultsTable();
		int count = tiles.getRowCount();
		assertTrue(count >= 3, "tiles listed: " + count);
		int end = 0;
		for (int i = 0; i < count; i++) {
			final int row = i;
			// Fragments are named by an asterisk, the accession, and -TP with a 1-based index, so
			// row 0 of accession ABC is *ABC-TP1.
			assertEquals("*" + sequence.getAccNo() + "-TP" + (i + 1),
					tiles.getModel().getValueAt(row, GUIConstants.ACCNNO_COLUMN_INDEX));
			// Selecting the row reloads the probe panel with that fragment's single probe.
			SwingUtilities.invokeAndWait(() -> tiles.setRowSelectionInterval(row, row));
			TableModel probes = frame.getProbePanel().getTable().getModel();
			assertEquals(1, probes.getRowCount());
			String bases = (String) probes.getValueAt(0, 2);
			// The position is 1-based, so a probe at 5 with length 20 must equal
			// BASES.substring(4, 24).
			int position = Integer.parseInt(probes.getValueAt(0, 3).toString());
			int length = Integer.parseInt(probes.getValueAt(0, 4).toString());
			float tm = Float.parseFloat(probes.getValueAt(0, 5).toString());
			assertEquals(BASES.substring(position - 1, position - 1 + length), bases);
			assertEquals(length, bases.length());
			// The length must stay within 18-24 bases and the Tm within 5 degrees of 60, the range
			// the default parameters are expected to produce.
			assertTrue(length >= 18 && length <= 24, "length " + length);
			assertTrue(Math.abs(tm - 60) <= 5, "Tm " + tm);
			// end is the last base of the previous tile; after a tile at 1 with length 20, end is
			// 20, so the next tile must start at 21 or later.
			assertTrue(position > end, "tiles follow each other without overlap");
			end = position + length - 1;
		}
	}

	@Test
	void allStructuresShowsTheStructuresOfTheProbeOfTheSelectedTile() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		SwingUtilities.invokeAndWait(() -> frame.switchToMode(9));
		ArrayDesignerRun.addAndSelect(frame, "Tiling structures sequence", BASES);
		new TilingProbeSearchAnaMng(frame, frame.getSelectedSeqInfo(), new SearchProgressModel("Tiling Probe"),
				frame.getApp().getReactionConditions(), frame.getSearchStatusTable().getModel(),
				new TilingProbeParameters(), new ArrayList(), 0).execute();
		JTable tiles = frame.getTilingResultsTable();
		SwingUtilities.invokeAndWait(() -> {
			frame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.TILING_PROBE_SEARCH_TAB);
			// Row 1 needs at least two tiles, which the other test's count of at least 3 shows
			// this sequence gives.
			tiles.setRowSelectionInterval(1, 1);
		});
		// Column 2 of the probe panel holds the probe's bases, read after the selection has
		// reloaded the panel.
		String probe = (String) frame.getProbePanel().getTable().getValueAt(0, 2);

		// The button is found in the main window and pressed later on the event thread, while this
		// thread waits for the dialog to show.
		AbstractButton structures = ArrayDesignerRun.button(ADTopFrame.class, "All Structures");
		SwingUtilities.invokeLater(structures::doClick);
		Window dialog = ArrayDesignerRun.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof ViewSecStructDlg && w.isVisible())
					return w;
			return null;
		});
		// The dialog's first text field must hold the tile's accession, and the first row of its
		// table must show the probe written 5' to 3'.
		assertEquals(tiles.getModel().getValueAt(1, GUIConstants.ACCNNO_COLUMN_INDEX), first(dialog, JTextField.class).getText());
		assertTrue(first(dialog, JTable.class).getValueAt(0, 1).toString().contains("5' " + probe + " 3'"));
		// Disposing the dialog leaves no window open for later tests in the same JVM.
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/**
	 * Depth-first search for the first component of the given type; a match nested inside an
	 * earlier sibling comes before a direct child that appears later.
	 */
	private static <T> T first(Container aContainer, Class<T> aType) {
		for (Component child : aContainer.getComponents()) {
			T found = aType.isInstance(child) ? aType.cast(child)
					: child instanceof Container ? first((Container) child, aType) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
