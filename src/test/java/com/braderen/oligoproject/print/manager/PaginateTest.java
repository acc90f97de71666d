/*
 * Lays reports out into pages through PrintManager and counts the component classes placed on each
 * page. Each report here has one 300-base sequence and a chosen number of primers, and each primer
 * becomes both an oligo on the sequence and a table of two properties. The manager helper sets a
 * static landscape PageFormat and measures text on a Graphics2D from a small BufferedImage, so no
 * printer is involved. The tests follow the order the manager needs: adapter and report, then
 * graphics, then paginate. A second report joins the same document through setAppReport,
 * updateReportAdapter, paginate and updatePageNoHeaders, and HTML output is written only after
 * paginate.
 */
package com.braderen.oligoproject.print.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.app.report.AppReport;
import com.braderen.app.report.AppReportType;
import com.braderen.app.report.ObjectFactory;
import com.braderen.app.report.PrimerType;
import com.braderen.app.report.PropertyType;
import com.braderen.oligoproject.print.control.BDReportAdapter;
import com.braderen.oligoproject.print.data.PFDocument;
import com.braderen.oligoproject.print.gui.HeaderCellComponet;
import com.braderen.oligoproject.print.gui.OligoTextComponent;
import com.braderen.oligoproject.print.gui.TitleCellComponent;
import com.braderen.oligoproject.print.gui.ValueCellComponent;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The pages PrintManager lays out for a report.
 */
class PaginateTest {

	@Test
	void smallResultListFitsOnePage() throws Exception {
		PFDocument document = paginate(report(2));
		assertEquals(1, document.getTotalNo());
		List page = document.getPage(0).getComponents();
		// sequence table (definition, accession, length) and two primers of two properties
		assertEquals(3, count(page, TitleCellComponent.class));
		// The sequence table has three header/value pairs and each of the two primers adds two, 3
		// + 2 × 2 = 7; the value cells below count the same way.
		assertEquals(7, count(page, HeaderCellComponet.class));
		assertEquals(7, count(page, ValueCellComponent.class));
		// There is one text component per oligo; the two 20-base oligos start at 10 and 16.
		assertEquals(2, count(page, OligoTextComponent.class));
	}

	@Test
	void reportsOfSelectedSequencesFollowOnInOneDocument() throws Exception {
		// Forty primer tables plus the sequence table give 41 titled tables, enough to run past
		// one landscape page.
		PrintManager manager = manager(report(40));
		// paginate returns true when layout succeeds; null is passed as the only argument in every
		// test here.
		assertTrue(manager.paginate(null));
		int firstPages = manager.getDocument().getTotalNo();
		assertTrue(firstPages > 1);
		// the next selected sequence, as AbstractManager.generateReport adds it
		manager.setAppReport(report(2));
		// The adapter is renewed after the new report is set, the same pairing manager() does for
		// the first report before its first paginate.
		manager.updateReportAdapter();
		assertTrue(manager.paginate(null));
		// Renumbering after the second paginate lets the appended page carry a number that follows
		// on from the first report's pages.
		manager.updatePageNoHeaders();

		PFDocument document = manager.getDocument();
		// The two-primer report fits on one page, so it adds exactly one page after the firstPages
		// pages of the first report.
		assertEquals(firstPages + 1, document.getTotalNo());
		// Page numbers start at 1, so the page at index firstPages must be numbered firstPages +
		// 1.
		assertEquals(firstPages + 1, document.getPage(firstPages).getPageNo());
		int titles = 0;
		for (int i = 0; i < document.getTotalNo(); i++) {
			titles += count(document.getPage(i).getComponents(), TitleCellComponent.class);
		}
		// The first report gives 41 titles (sequence plus 40 primers) and the second gives 3
		// (sequence plus 2 primers).
		assertEquals(41 + 3, titles);
	}

	@Test
	void htmlFileKeepsTheDefinitionRow(@TempDir Path dir) throws Exception {
		PrintManager manager = manager(report(2));
		assertTrue(manager.paginate(null));
		// itsFileName is set directly, which the test can do from the same package;
		// createHTMLPrintFile writes to that path.
		manager.itsFileName = dir.resolve("report.html").toString();
		manager.createHTMLPrintFile();
		String html = new String(Files.readAllBytes(dir.resolve("report.html")));
		// the definition, drawn on a full-width row of its own, spans the accession and length
		// pairs of the row below
		assertTrue(html.contains(">Definition</TD>"), html);
		assertTrue(html.contains("COLSPAN=3 BGCOLOR= \"#ffffff\"<FONT SIZE=3 STYLE=\"font-size: 8pt\">"
				+ "<FONT FACE=Arial>Demo sequence</TD>"), html);
	}

	@Test
	void reportWithoutOligosIsPaginated() throws Exception {
		// With zero primers only the sequence table is laid out, and no oligo text is drawn.
		PFDocument document = paginate(report(0));
		assertEquals(1, document.getTotalNo());
		assertEquals(0, count(document.getPage(0).getComponents(), OligoTextComponent.class));
	}

	@Test
	void twoOligosOnTwoLinesArePaginated() throws Exception {
		// the second 80 base oligo does not fit on the line of the first
		PFDocument document = paginate(report(2, "ACGTACGTACGTACGTACGTACGTACGTACGTACGTACGT"
				+ "ACGTACGTACGTACGTACGTACGTACGTACGTACGTACGT"));
		// Both 80-base oligos still land on the first page, one text component each, even though
		// they need separate lines.
		assertEquals(2, count(document.getPage(0).getComponents(), OligoTextComponent.class));
	}

	private PFDocument paginate(AppReport report) {
		PrintManager manager = manager(report);
		// paginate is asserted to succeed inside the helper, so callers receive only a document
		// that was laid out.
		assertTrue(manager.paginate(null));
		return manager.getDocument();
	}

	/**
	 * A manager laying the report out on landscape pages, measuring text as on screen.
	 */
	private PrintManager manager(AppReport report) {
		PageFormat format = new PageFormat();
		format.setOrientation(PageFormat.LANDSCAPE);
		// The page format is static and shared by every PrintManager, so it is set again before
		// each manager is made.
		PrintManager.setPageFormat(format);
		PrintManager manager = new PrintManager();
		manager.setRptAdapter(new BDReportAdapter(report));
		manager.setAppReport(report);
		// The 10 × 10 image is used only to get a Graphics2D for measuring text; nothing is drawn
		// onto it for output.
		manager.setGraphics(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
		return manager;
	}

	/**
	 * A report of a 300 base sequence with the given number of primers on it.
	 */
	private AppReport report(int primers) throws Exception {
		// The default oligo is 20 bases, so oligo ends stay within the 300-base sequence even for
		// 40 primers: the last starts at 10 + 39 × 6 = 244 and ends at 264.
		return report(primers, "ACGTACGTACGTACGTACGT");
	}

	/**
	 * A report of a 300 base sequence with the given number of primers of the given bases on it.
	 */
	private AppReport report(int primers, String bases) throws Exception {
		ObjectFactory factory = new ObjectFactory();
		AppReport report = factory.createAppReport();
		report.setPageFormat("0");
		report.setSeqLength("300");
		AppReportType.SequenceType sequence = factory.createAppReportTypeSequenceType();
		sequence.setDefinition("Demo sequence");
		sequence.setAccessionNo("L22214");
		sequence.setLength("300");
		sequence.setOligos(factory.createAppReportTypeSequenceTypeOligosType());
		AppReportType.PrimerPairsType pairs = factory.createAppReportTypePrimerPairsType();
		pairs.setPrimerPair(factory.createAppReportTypePrimerPairsTypePrimerPairType());
		for (int i = 0; i < primers; i++) {
			AppReportType.SequenceType.OligosType.OligoType oligo =
				factory.createAppReportTypeSequenceTypeOligosTypeOligoType();
			// Even indexes give sense oligos and odd indexes give antisense ones, so the types
			// alternate along the sequence.
			oligo.setName(i % 2 == 0 ? "SENSETYPE" : "ANTISENSETYPE");
			oligo.setSequence(bases);
			// Starts step by 6 from 10, giving 10, 16, 22 and so on; with 80-base oligos the first
			// two end at 90 and 96 and overlap.
			oligo.setStartPosition(String.valueOf(10 + i * 6));
			// The length is taken from the bases so that it always agrees with the sequence given.
			oligo.setLength(String.valueOf(bases.length()));
			sequence.getOligos().getOligo().add(oligo);
			PrimerType primer = factory.createPrimerType();
			primer.setTitle("Primer " + (i + 1));
			primer.getProperty().add(property(factory, "Tm", "\u00baC", "60.5"));
			primer.getProperty().add(property(factory, "Length", "bp", "20"));
			pairs.getPrimerPair().getPrimer().add(primer);
		}
		report.setSequence(sequence);
		// Every primer goes into the single PrimerPair of one PrimerPairsType entry, and each
		// still yields a table of its own, as the title counts above expect.
		report.getPrimerPairs().add(pairs);
		return report;
	}

	private PropertyType property(ObjectFactory factory, String name, String unit, String value) throws Exception {
		PropertyType property = factory.createPropertyType();
		property.setName(name);
		property.setUnit(unit);
		property.setValue(value);
		return property;
	}

	/**
	 * Counting uses isInstance, so a subclass of the given component class is counted as well.
	 */
	private static int count(List components, Class type) {
		int n = 0;
		for (Iterator it = components.iterator(); it.hasNext();) {
			if (type.isInstance(it.next())) {
				n++;
			}
		}
		return n;
	}
}
