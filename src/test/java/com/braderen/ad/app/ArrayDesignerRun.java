package com.braderen.ad.app;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.BigString;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.BindException;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import updateserver.UpdateServer;

/**
 * The AD program as its tests use it: started once per test JVM in a working folder of its own
 * (target/ad-test, laid out by workdir/MakeWorkdir.java as target/ad is; surefire runs the AD
 * tests there), unactivated, with Demo pressed in the activation window, so the main window
 * shows the demo project. Needs a display (Xvfb in CI); without one the tests are skipped.
 */
public final class ArrayDesignerRun {

	/**
	 * This is set only once the demo project shows. Every later call returns it, so all tests in
	 * the JVM share one program and one project.
	 */
	private static ADTopFrame itsMainWindow;

	private ArrayDesignerRun() {
	}

	/**
	 * The main window with the demo project open, the program started on the first call.
	 */
	public static synchronized ADTopFrame mainWindow() throws Exception {
		// This check comes before the cached return, so without a display every test is skipped
		// rather than failed.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		if (itsMainWindow != null)
			return itsMainWindow;
		// The relative path resolves against the working folder. This stops early when the tests
		// run from a folder that was not laid out.
		assertTrue(new File("Data/ProdInfo.dat").isFile(), "working folder laid out");
		// A BindException is taken to mean something already listens on 8742, as after an earlier
		// start in this JVM. The program is started anyway, and other failures propagate.
		try {
			// The start sends its system report to the update server (README: stand-ins first).
			UpdateServer.start(8742);
		} catch (BindException alreadyRunning) {
		}

		// main runs on its own thread so this method can keep polling for the activation window.
		// The thread is a daemon so it cannot keep the JVM alive once the tests end.
		Thread start = new Thread(() -> ArrayDesignerApp.main(new String[0]));
		start.setDaemon(true);
		start.start();

		// The text is taken from the program's own resource bundle, so it matches the button
		// whatever the language.
		AbstractButton demo = waitFor(() -> button(ActivationGUI.class, Application.RES_MSG.getString("ACT_DEMO")));
		SwingUtilities.invokeAndWait(demo::doClick);

		// Being visible is not enough: the project must be open and the table must list the demo's
		// three sequences.
		itsMainWindow = waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof ADTopFrame && f.isVisible() && Database.IS_OPEN_PROJECT
						&& ((ADTopFrame) f).getSearchStatusTable().getRowCount() == 3)
					return (ADTopFrame) f;
			return null;
		});
		return itsMainWindow;
	}

	/**
	 * Adds a typed sequence to the open project as the program does, lists it in the main window
	 * and selects it there; returns it with its sequence number and accession number.
	 */
	public static NSequence addAndSelect(ADTopFrame aFrame, String aDefinition, String aBases) throws Exception {
		NSequence sequence = new NSequence();
		sequence.setOriginalFormat(NSequence.FASTA);
		sequence.setSource(NSequence.LOCAL_SEQ);
		sequence.setDefinition(aDefinition);
		sequence.setBases(new BigString(aBases));
		PApplication.itsSeqModule.addSequence(sequence);
		// The accession number is read back from the module after storing, so the returned object
		// carries it.
		sequence.setAccNo(PApplication.itsSeqModule.getNSeqObjWithoutBases(sequence.getSeqNo()).getAccNo());
		// The reload and the selection run on the event thread. The row is found by sequence
		// number, since its position in the table is not known.
		SwingUtilities.invokeAndWait(() -> {
			aFrame.getSeqManager().load();
			JTable table = aFrame.getSearchStatusTable();
			for (int row = 0; row < table.getRowCount(); row++)
				if (((Integer) table.getModel().getValueAt(row, GUIConstants.SEQNO_COLUMN_INDEX)).intValue() == sequence.getSeqNo())
					table.setRowSelectionInterval(row, row);
		});
		return sequence;
	}

	/**
	 * The button with this text in a showing window of the given type.
	 */
	public static AbstractButton button(Class<? extends Window> aWindowType, String aText) {
		// The first matching button in any visible window of that type wins. Null tells waitFor
		// that it is not shown yet.
		for (Window w : Window.getWindows())
			if (aWindowType.isInstance(w) && w.isVisible()) {
				AbstractButton b = find(w, aText);
				if (b != null)
					return b;
			}
		return null;
	}

	/**
	 * Chooses the item with this text in the main window's menus, as the user does.
	 */
	public static void choose(ADTopFrame aFrame, String aText) {
		JMenuItem item = menuItem(aFrame.getJMenuBar(), aText);
		assertTrue(item != null && item.isEnabled(), aText + " offered");
		// invokeLater, not invokeAndWait: an item that opens a modal dialog would otherwise block
		// this thread until that dialog closed.
		SwingUtilities.invokeLater(item::doClick);
	}

	/**
	 * Searches menus and submenus depth first. The first item with this exact text wins, and null
	 * is returned if none has it.
	 */
	private static JMenuItem menuItem(MenuElement aMenu, String aText) {
		for (MenuElement e : aMenu.getSubElements()) {
			if (e instanceof JMenuItem && aText.equals(((JMenuItem) e).getText()))
				return (JMenuItem) e;
			JMenuItem item = menuItem(e, aText);
			if (item != null)
				return item;
		}
		return null;
	}

	/**
	 * Presses OK in the message a search shows when it has ended ("Search Completed").
	 */
	public static void closeSearchCompleted() throws Exception {
		AbstractButton ok = waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isVisible() && "Search Completed".equals(((Dialog) w).getTitle()))
					return find(w, "OK");
			return null;
		});
		SwingUtilities.invokeLater(ok::doClick);
	}

	private static AbstractButton find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = find((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/**
	 * Polls every 100 ms, up to 600 times: 600 × 100 ms = 60 s. A null from the callable means
	 * keep waiting, and an exception from it ends the wait at once.
	 */
	public static <T> T waitFor(Callable<T> what) throws Exception {
		for (int i = 0; i < 600; i++) {
			T found = what.call();
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("not shown within a minute");
	}
}
