/*
 * Runs a project BLAST of two demo sequences in the shared AD main window, then opens the cross
 * hybridization threshold dialog for the first sequence and checks what it lists and what OK
 * stores. The selection made on the event thread decides both the BLAST input and, through
 * getSelectedSeqInfo, which sequence counts as first. The dialog is opened with invokeLater
 * because it stays open until OK is pressed, which this thread does.
 */
package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.braderen.ad.app.ArrayDesignerRun;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.ViewMicobialCHThresholdDlg;
import com.braderen.oligoproject.blast.manager.ProjectBlastSearchJobHandler;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Project BLAST of demo sequences 1 and 2, which share a stretch (bases 61-140 of sequence 1 stand
 * at 121-200 of sequence 2), then Cross Hybridization Threshold on sequence 1 in the tiling
 * mode: the dialog lists sequence 2 with the shared region, and OK stores the check it was given.
 */
class CrossHybridizationThresholdTest {

	@Test
	void listsTheSharedStretchAndStoresItsCheck() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		JTable sequences = frame.getSearchStatusTable();
		SwingUtilities.invokeAndWait(() -> {
			frame.switchToMode(9);
			frame.getSeqInfoTabPane().setSelectedIndex(0);
			sequences.clearSelection();
			// The pattern selects Demo sequence 1 and 2 only; sequence 3 stays unselected.
			for (int row = 0; row < sequences.getRowCount(); row++)
				if (sequences.getModel().getValueAt(row, GUIConstants.DEFINITION_COLUMN_INDEX).toString().matches("Demo sequence [12] .*"))
					sequences.addRowSelectionInterval(row, row);
		});
		// Raw lists, as the handler takes them; bases holds the full sequence objects in the same
		// order as selected.
		List selected = frame.getSelectedSeqInfo();
		List bases = new ArrayList();
		for (Object info : selected)
			bases.add(((ADSequenceModule) PApplication.itsSeqModule).getNSequenceObj(((SelectedSeqInfo) info).getSeqNo()));
		// execute runs on this thread, and the checks below assume its results are stored by the
		// time it returns.
		new ProjectBlastSearchJobHandler(frame, frame.getSeqManager().getModel(), selected, bases,
				new ProjectBlastParameter()).execute();

		SelectedSeqInfo first = (SelectedSeqInfo) selected.get(0);
		// Selecting only the first sequence again makes it the sequence the threshold dialog is
		// shown for.
		SwingUtilities.invokeAndWait(() -> sequences.setRowSelectionInterval(first.getTableIndex(), first.getTableIndex()));
		SwingUtilities.invokeLater(() -> new ADBlastManager(frame).showCHThreshold());
		Window dialog = ArrayDesignerRun.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof ViewMicobialCHThresholdDlg && w.isVisible())
					return w;
			return null;
		});
		List<JTable> tables = tables(dialog, new ArrayList<>());
		// Only sequence 2 is listed, with its accession as underlined HTML in column 1; the region
		// table gives bases 61-140 of sequence 1.
		assertEquals(1, tables.get(0).getRowCount());
		assertEquals("<HTML><U>" + ((SelectedSeqInfo) selected.get(1)).getAccNo() + "</U></HTML>", tables.get(0).getValueAt(0, 1));
		assertEquals("61-140", tables.get(1).getValueAt(0, 1));

		// Unticking column 0 of the only row is the check that OK must store.
		SwingUtilities.invokeAndWait(() -> tables.get(0).setValueAt(Boolean.FALSE, 0, 0));
		SwingUtilities.invokeAndWait(ArrayDesignerRun.button(ViewMicobialCHThresholdDlg.class, "OK")::doClick);
		// OK ends the modal dialog; the manager then stores the checks on the event thread.
		SwingUtilities.invokeAndWait(() -> {
		});
		// Read back from the blast module: the check is stored as false, and the region still ends
		// at base 140.
		CHomologySeq stored = (CHomologySeq) DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(first.getSeqNo(), 1).get(0);
		assertFalse(stored.isChecked());
		assertEquals(140, ((HomologyRegion) stored.getHomologyRegionList().get(0)).getToVal());
	}

	/**
	 * Collects JTables depth-first in component order; the test relies on index 0 being the listed
	 * sequences and index 1 their regions.
	 */
	private static List<JTable> tables(Container aContainer, List<JTable> aTables) {
		for (Component child : aContainer.getComponents())
			if (child instanceof JTable)
				aTables.add((JTable) child);
			else if (child instanceof Container)
				tables((Container) child, aTables);
		return aTables;
	}
}
