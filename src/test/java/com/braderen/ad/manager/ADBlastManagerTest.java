/*
 * Drives BLAST through the running AD program against a local StandInServer that receives its HTTP
 * requests through the proxy settings and answers from a one-entry nucleotide store. Each test
 * reuses the single main window from ArrayDesignerRun. It adds a fresh sequence, picks a menu
 * item, and then waits for table status cells, files or dialogs to appear; the helpers
 * blastedFragment, search and shownPage chain these steps. Order matters: the program must start
 * before the proxy properties are set, and shownPage deletes the output page first so its wait
 * only sees a page from the current choice.
 */
package com.braderen.ad.manager;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.app.ArrayDesignerRun;
import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.blast.gui.ExportXMLResultDlg;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.resequencing.manager.ReseqSearchAnaManager;
import com.braderen.toolkit300.activation.Application;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

/**
 * BLAST from the main window's menus, answered by the network stand-in (the HTTP proxy), whose
 * store holds the test sequence; then what the program shows and exports of the stored results.
 */
class ADBlastManagerTest {

	/**
	 * The query of both BLAST tests and the only entry of the store, so a search with it can find
	 * the stored record TS000001.1.
	 */
	private static final String BASES = "CATGCCTTCTGTGCGAGCCCCCGCTCGGAGTCTGGGGAGTCTCCCTCTTACGGTATCTCTACAGCTACATTTCTTCGTGCGGGCTATCCTATAAGTTTTTCCCCGGTAAGCCCGACCCGA";
	/**
	 * Relative to the working folder; shownPage reads what the details menu items write here.
	 */
	private static final File PAGE = new File("Output", "output.htm");
	/**
	 * Shared by every test of the class; created in startStandIn and stopped in stopStandIn.
	 */
	private static StandInServer itsServer;

	@BeforeAll
	static void startStandIn(@TempDir Path aStore) throws Exception {
		// The start applies the program's Internet settings; the stand-in is set as the proxy after.
		ArrayDesignerRun.mainWindow();
		// The server is given the temporary folder, and blast/nt.fa inside it is the FASTA store
		// the searches are answered from.
		Files.createDirectories(aStore.resolve("blast"));
		Files.writeString(aStore.resolve("blast/nt.fa"), ">TS000001.1 stored test sequence\n" + BASES + "\n");
		// Port 0 lets the server take a free port, which getPort reads back for the proxy setting.
		itsServer = new StandInServer(aStore.toFile(), 0);
		// Java's HTTP connections read these system properties, so the program's requests go to
		// the local server from here on.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(itsServer.getPort()));
	}

	@AfterAll
	static void stopStandIn() {
		// Cleared before stopping, so no later code in this JVM sends HTTP to the stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		itsServer.stop();
	}

	@Test
	void blastDetailsShowTheResultOfTheSelectedSequence() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		SwingUtilities.invokeAndWait(() -> frame.getSeqInfoTabPane().setSelectedIndex(1));
		ArrayDesignerRun.addAndSelect(frame, "BLAST details test sequence", BASES);
		// Read after addAndSelect, so the status lambda below watches the BLAST cell of the
		// sequence just added.
		int row = frame.getSearchStatusTable().getSelectedRow();
		ArrayDesignerRun.choose(frame, "BLAST Search Sequence...");
		// Returns once that cell reads Good and no download progress dialog is showing.
		search(() -> frame.getSearchStatusTable().getModel().getValueAt(row, GUIConstants.BLAST_COLUMN_INDEX));

		// The page must name the stored record, which shows the result came from the store written
		// above.
		String page = shownPage(frame, "BLAST Details");
		assertTrue(page.contains("TS000001.1"), page);
	}

	@Test
	void probeBlastDetailsShowTheResultOfTheSelectedProbe() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		blastedFragment(frame);
		JTable probes = frame.getProbePanel().getTable();
		SwingUtilities.invokeAndWait(() -> probes.setRowSelectionInterval(1, 1));

		String page = shownPage(frame, "Probe BLAST Details");
		// Column 2 of the selected probe row holds its bases, which the details page must contain.
		assertTrue(page.contains((String) probes.getValueAt(1, 2)), page);
	}

	@Test
	void aBlastWhoseDefinitionAsksForXmlIsExportedAsXml() throws Exception {
		ADTopFrame frame = ArrayDesignerRun.mainWindow();
		// The definition file is edited in place and restored in finally, even when an assertion
		// fails, so later tests read it unchanged.
		Path definitions = Path.of("Data", "MainBlastForPP.xml");
		String given = Files.readString(definitions);
		File folder = new File("XMLBlastResults");
		try {
			// OutputFormat is inserted right after the ADVANCE_ID end tag; without such a tag the
			// replace changes nothing.
			Files.writeString(definitions, given.replace("</ADVANCE_ID>", "</ADVANCE_ID><OutputFormat>XML</OutputFormat>"));
			blastedFragment(frame);
			// mkdir returns false if the folder already exists, which is harmless; emptying it
			// next means the count of 2 below counts only this export.
			folder.mkdir();
			for (File f : folder.listFiles())
				f.delete();
			ArrayDesignerRun.choose(frame, "Export BLAST Results in XML...");
			AbstractButton ok = ArrayDesignerRun.waitFor(() -> ArrayDesignerRun.button(ExportXMLResultDlg.class, "OK"));
			SwingUtilities.invokeLater(ok::doClick);

			// Waits until exactly two files exist, then checks that each starts with an XML
			// declaration.
			File[] files = ArrayDesignerRun.waitFor(() -> folder.listFiles().length == 2 ? folder.listFiles() : null);
			for (File f : files)
				assertTrue(Files.readString(f.toPath()).startsWith("<?xml"), f.getName());
		} finally {
			Files.writeString(definitions, given);
		}
	}

	@Test
	void xmlOfSeveralProbesKeepsEveryOutput() throws Exception {
		ADBlastManager manager = new ADBlastManager(ArrayDesignerRun.mainWindow());
		// Three complete XML documents are concatenated; processOutputXML must keep the query-def
		// of each, e.g. both >P1< and >P3< must still appear.
		String output = "";
		for (String probe : new String[] { "P1", "P2", "P3" })
			output += "<?xml version=\"1.0\"?>\n<BlastOutput><BlastOutput_query-def>" + probe
					+ "</BlastOutput_query-def></BlastOutput>\n";
		String xml = manager.processOutputXML(output);
		for (String probe : new String[] { "P1", "P2", "P3" })
			assertTrue(xml.contains(">" + probe + "<"), xml);
	}

	/**
	 * A resequencing fragment of a new sequence, selected on the results tab, with its probes
	 * BLASTed (Analyze > BLAST > Probe BLAST...).
	 */
	private static void blastedFragment(ADTopFrame frame) throws Exception {
		// Mode and tab are changed together on the event thread before the sequence is added and
		// selected.
		SwingUtilities.invokeAndWait(() -> {
			frame.switchToMode(10);
			frame.getSeqInfoTabPane().setSelectedIndex(1);
		});
		ArrayDesignerRun.addAndSelect(frame, "Probe BLAST test sequence", BASES);
		ReseqProbeParameters params = new ReseqProbeParameters();
		// Both range bounds are 60 and the Tm tolerance is 20; the steps below rely on these
		// giving at least one fragment, because row 0 is selected.
		params.setReseqLowerRange(60);
		params.setReseqUpperRange(60);
		params.setTmTolerance(20f);
		ReseqSearchAnaManager probeSearch = new ReseqSearchAnaManager(frame, frame.getSelectedSeqInfo(),
				new SearchProgressModel("Resequencing Probe"), frame.getApp().getReactionConditions(),
				frame.getSearchStatusTable().getModel(), 10, params);
		// execute runs on its own thread so this thread can wait for the Search Completed message
		// and close it; join then waits up to a minute for the run to end.
		Thread run = new Thread(probeSearch::execute);
		run.start();
		ArrayDesignerRun.closeSearchCompleted();
		run.join(60000);
		JTable fragments = frame.getReseqResultsTable();
		SwingUtilities.invokeAndWait(() -> {
			// Row 0 of the results is selected before Probe BLAST is chosen, and its PROBEBLAST
			// cell is the status that is watched.
			frame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.RESEQUENCING_RESULTS_TAB);
			fragments.setRowSelectionInterval(0, 0);
		});
		ArrayDesignerRun.choose(frame, "Probe BLAST...");
		search(() -> fragments.getModel().getValueAt(0, GUIConstants.PROBEBLAST_COLUMN_INDEX));
	}

	/**
	 * Searches with what the BLAST dialog offers and waits until the search has ended with hits.
	 */
	private static void search(Callable<Object> aStatus) throws Exception {
		// Presses Search with whatever the dialog offers by default.
		AbstractButton search = ArrayDesignerRun.waitFor(() -> ArrayDesignerRun.button(BlastSearchDialog.class, "Search"));
		SwingUtilities.invokeLater(search::doClick);
		// aStatus is returned only as a non-null value that ends the wait.
		ArrayDesignerRun.waitFor(() -> "Good".equals(aStatus.call()) ? aStatus : null);
		// The null and aStatus branches are swapped here, so this wait ends when no download
		// progress dialog is visible.
		ArrayDesignerRun.waitFor(() -> Arrays.stream(Window.getWindows())
				.anyMatch(w -> w instanceof DownLoadPrgDlg && w.isVisible()) ? null : aStatus);
	}

	/**
	 * Chooses the menu item and returns the page it has the browser show; that this machine has no
	 * browser is told in a message, which is closed.
	 */
	private static String shownPage(ADTopFrame frame, String aMenuItem) throws Exception {
		// Deleting first makes length() return 0, so the wait only sees a page written after this
		// choice.
		PAGE.delete();
		ArrayDesignerRun.choose(frame, aMenuItem);
		ArrayDesignerRun.waitFor(() -> PAGE.length() > 0 ? PAGE : null);
		// Without a browser, the program shows a dialog titled with the SYSTEM_ERROR text; its OK
		// is found by searching showing windows of that dialog's class.
		AbstractButton ok = ArrayDesignerRun.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isVisible() && w instanceof Dialog
						&& Application.RES_MSG.getString("SYSTEM_ERROR").equals(((Dialog) w).getTitle()))
					return ArrayDesignerRun.button(w.getClass(), "OK");
			return null;
		});
		// invokeAndWait makes sure the message is closed before the page is read and the next test
		// begins.
		SwingUtilities.invokeAndWait(ok::doClick);
		return Files.readString(PAGE.toPath());
	}
}
