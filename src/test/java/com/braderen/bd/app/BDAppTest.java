package com.braderen.bd.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.braderen.bd.gui.BDTopFrame;
import com.braderen.common.database.Database;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.BindException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import updateserver.UpdateServer;

/**
 * The BD program started in its working folder (target/bd, laid out by workdir/MakeWorkdir.java;
 * surefire runs this test there, in a JVM of its own): unactivated, it shows the activation
 * window; Demo runs it in the trial mode, which opens the demo project in the main window. Needs
 * a display (Xvfb in CI).
 */
class BDAppTest {

	@Test
	void demoOpensTheDemoProjectInTheMainWindow() throws Exception {
		// Skips the test, rather than failing it, when there is no display.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		// The path is relative, so the test must run with the laid-out folder as its working
		// directory.
		assertTrue(new File("Data/ProdInfo.dat").isFile(), "working folder laid out");
		// A BindException means the port is already taken; the test goes on and uses whatever
		// listens there.
		try {
			// The start sends its system report to the update server (README: stand-ins first).
			UpdateServer.start(8742);
		} catch (BindException alreadyRunning) {
		}

		// main runs on its own thread so the test thread stays free to drive the windows; as a
		// daemon it does not keep the JVM alive afterwards.
		Thread start = new Thread(() -> BDApp.main(new String[0]));
		start.setDaemon(true);
		start.start();

		// The button text comes from the same resource bundle the window uses, so the match holds
		// in any language the bundle gives.
		AbstractButton demo = waitFor(() -> button(Application.RES_MSG.getString("ACT_DEMO")));
		SwingUtilities.invokeAndWait(demo::doClick);

		// Visible alone is not enough: the frame is taken only once the project is open and all
		// three sequences are listed, so the title and rows are final.
		BDTopFrame frame = waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof BDTopFrame && f.isVisible() && Database.IS_OPEN_PROJECT
						&& ((BDTopFrame) f).getSearchStatusTable().getRowCount() == 3)
					return (BDTopFrame) f;
			return null;
		});
		assertEquals(1, Application.MODE);
		assertTrue(frame.getTitle().endsWith("DemoProject.bdp"));
		JTable sequences = frame.getSearchStatusTable();
		// A set, so the check does not depend on row order.
		Set<Object> definitions = new HashSet<>();
		for (int row = 0; row < sequences.getRowCount(); row++)
			definitions.add(sequences.getModel().getValueAt(row, GUIConstants.DEFINITION_COLUMN_INDEX));
		assertEquals(Set.of("Demo sequence 1 (synthetic, 420 bp)", "Demo sequence 2 (synthetic, 360 bp)",
				"Demo sequence 3 (synthetic, 480 bp)"), definitions);
	}

	/** The button of the activation window with this text. */
	private static AbstractButton button(String text) {
		// Only visible activation windows are searched; null lets waitFor keep polling.
		for (Window w : Window.getWindows())
			if (w instanceof ActivationGUI && w.isVisible()) {
				AbstractButton b = find(w, text);
				if (b != null)
					return b;
			}
		return null;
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
	 * Polls every 100 ms up to 600 times: 600 × 100 ms = 60 s, the minute in the message.
	 */
	private static <T> T waitFor(Callable<T> what) throws Exception {
		for (int i = 0; i < 600; i++) {
			T found = what.call();
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("not shown within a minute");
	}
}
