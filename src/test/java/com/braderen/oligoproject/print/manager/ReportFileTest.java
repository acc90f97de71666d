/*
 * Builds an AppReport with XMLExporter from one row of an in-memory HSQLDB table, writes it to a
 * report file with PrintManager.createXMLPrintFile and reads it back with readReport. A fresh
 * BDReportAdapter then checks author, sequence length, oligos, table titles, sequence table format
 * and comments. The ReportInfo filled in exportReport tells the exporter which result columns to
 * read and which headers and units to write. The second test feeds readReport a hand-written file
 * that has no page format and expects a JAXBException.
 */
package com.braderen.oligoproject.print.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.app.report.AppReport;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.print.data.OligoModel;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.oligoproject.print.control.BDReportAdapter;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.print.data.TableData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A report built by XMLExporter from a result row, saved as a report file and read back, checked
 * against the report schema, as PrintManager.openReport reads it.
 */
class ReportFileTest {

	/**
	 * JUnit gives each test its own temporary directory, so the report files of the two tests
	 * never meet.
	 */
	@TempDir
	Path itsDir;

	@Test
	void reportWrittenByExporterIsReadBack() throws Exception {
		AppReport report = exportReport();
		// saveReport stores the page orientation before writing
		report.setPageFormat("0");
		PrintManager manager = new PrintManager();
		manager.setRptAdapter(new BDReportAdapter(report));
		// The file name is set directly and then reused for reading, so the round trip goes
		// through the same path.
		manager.itsFileName = itsDir.resolve("report.bdr").toString();
		manager.createXMLPrintFile();

		BDReportAdapter back = new BDReportAdapter(manager.readReport(manager.itsFileName));

		assertEquals("Tester", back.headerModel().getAuthor());
		// 220 comes from the SEQLENGTH column of the single row.
		assertEquals(220, back.getSeqLength());
		List oligos = back.oligosPosModel();
		// Two oligos are expected because OLIGOS_DB_COL_NAMES names two groups of four columns,
		// one group for antisense and one for sense.
		assertEquals(2, oligos.size());
		assertEquals("ACGTACGTACGTACGTACGT", ((OligoModel) oligos.get(0)).getString());
		// The first oligo is the sense primer at 100, ahead of the antisense one at 180, although
		// the antisense group is listed first; its end is 100 + 20 = 120.
		assertEquals(120, ((OligoModel) oligos.get(0)).getOligoEndPos());
		List titles = new ArrayList();
		for (Object table : back.getTableDataList()) {
			titles.add(((TableData) table).getTitle());
		}
		// the empty multiplex and BLAST tables are left out
		assertEquals(Arrays.asList("Sequence", "Amplicon", "Forward Primer - ACGTACGTACGTACGTACGT",
				"Reverse Primer - TTGCATTGCATTGCATTGCA", "Reaction Conditions"), titles);
		TableData sequence = (TableData) back.getTableDataList().get(0);
		// The sequence has a definition here, and the format is F2 where the report without one in
		// BDReportAdapterTest gives F1.
		assertEquals("F2", sequence.getFormat());
		// The definition is the first value of the sequence table.
		assertEquals("Demo sequence", sequence.getValues1Ar()[0]);
		assertEquals("Two primers.", back.getComments());
	}

	@Test
	void fileWithoutPageFormatIsRefused() throws Exception {
		File file = itsDir.resolve("bad.bdr").toFile();
		// The file has a root and a header but no page format element.
		Files.writeString(file.toPath(), "<?xml version=\"1.0\"?>\n<appReport><header><author>x</author></header></appReport>\n");
		// readReport checks the file against the report schema, so the missing page format
		// surfaces as a JAXBException.
		assertThrows(JAXBException.class, () -> new PrintManager().readReport(file.getPath()));
	}

	/**
	 * The report XMLExporter builds for one result row of a primer pair on a 220 base sequence.
	 */
	private AppReport exportReport() throws Exception {
		// The in-memory database is named for this test class and lives only as long as the JVM.
		Connection con = DriverManager.getConnection("jdbc:hsqldb:mem:reportfile", "SA", "");
		Statement st = con.createStatement();
		// The columns carry the names that follow the table prefix in the ReportInfo lists below,
		// for example ACCNNO for NSEQUENCE.ACCNNO.
		st.execute("CREATE TABLE R (ACCNNO VARCHAR(20), DEFINITION VARCHAR(80), SEQLENGTH INTEGER,"
				+ " SENSESEQBASE VARCHAR(40), SENSESTART INTEGER, SENSELEN INTEGER, SENSETM DOUBLE,"
				+ " ANTISEQBASE VARCHAR(40), ANTISTART INTEGER, ANTILEN INTEGER, ANTITM DOUBLE, PRODLEN INTEGER)");
		// The single row has a 220-base sequence, sense primer at 100 and antisense at 180, each
		// 20 bases, and a product length of 100.
		st.execute("INSERT INTO R VALUES ('L22214', 'Demo sequence', 220, 'ACGTACGTACGTACGTACGT', 100, 20, 60.5,"
				+ " 'TTGCATTGCATTGCATTGCA', 180, 20, 61.0, 100)");
		ResultSet rs = st.executeQuery("SELECT * FROM R");

		// ReportInfo is keyed both by Integer and by String, and XMLExporter looks up the entries
		// by those same keys.
		ReportInfo info = new ReportInfo();
		ProjectPrintInfo printInfo = new ProjectPrintInfo("Demo", "L22214", "BD");
		printInfo.setAuthor("Tester");
		printInfo.setComments("Two primers.");
		info.put(new Integer(46), printInfo);
		info.put(new Integer(2), list("NSEQUENCE.ACCNNO", "NSEQUENCE.DEFINITION", "NSEQUENCE.SEQLENGTH"));
		// Each group of four lists the bases column, the start column, the length column and the
		// oligo type name.
		info.put("OLIGOS_DB_COL_NAMES", list("ANTISEQBASE", "ANTISTART", "ANTILEN", "ANTISENSETYPE",
				"SENSESEQBASE", "SENSESTART", "SENSELEN", "SENSETYPE"));
		// The reaction condition header, value and unit lists are matched by position, so each
		// list has one entry here.
		info.put("RC_HEADERS", list("Primer Conc."));
		info.put("RC_VALUES", list(new Float(250.0f)));
		info.put("RC_UNITS", list("nM"));
		info.put(new Integer(12), list("NPRIMER.PRODLEN"));
		info.put(new Integer(15), list("Product Length"));
		info.put(new Integer(18), list("bp"));
		info.put("SENSE_PRIMER_DB_COL", "SENSESEQBASE");
		// For each primer, the lists of column names, headers and units are matched element by
		// element: Sequence has unit "na" and Tm has its temperature unit.
		info.put(new Integer(10), list("NPRIMER.SENSESEQBASE", "NPRIMER.SENSETM"));
		info.put(new Integer(14), list("Sequence", "Tm"));
		info.put(new Integer(17), list("na", "\u00baC"));
		info.put("ANTISENSE_PRIMER_DB_COL", "ANTISEQBASE");
		info.put(new Integer(11), list("NPRIMER.ANTISEQBASE", "NPRIMER.ANTITM"));
		info.put(new Integer(13), list("Sequence", "Tm"));
		info.put(new Integer(16), list("na", "\u00baC"));

		XMLExporter exporter = new XMLExporter(info, false, new ProgressBarModel(0, 100));
		// The exporter reads the open ResultSet, so the connection is closed only after this call
		// returns.
		exporter.createAppReportRoot(rs, null, null);
		con.close();
		return exporter.getAppReport();
	}

	/**
	 * A mutable ArrayList is returned rather than the fixed-size Arrays.asList view.
	 */
	private static List list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}
}
