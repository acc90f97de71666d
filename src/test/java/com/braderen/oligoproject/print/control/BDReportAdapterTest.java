/*
 * Builds an AppReport through the report ObjectFactory, with a sequence of two oligos, a multiplex
 * set that has a title but no properties, one probe with one property and one reaction condition.
 * It then wraps the report in a BDReportAdapter and checks what the adapter derives from it. Both
 * the table list and the oligo position models come from the same adapter instance, so the
 * expectations about order, dropped tables and "na" fillers all refer to one build of the report.
 */
package com.braderen.oligoproject.print.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.app.report.AppReport;
import com.braderen.app.report.AppReportType;
import com.braderen.app.report.ObjectFactory;
import com.braderen.app.report.ParameterType;
import com.braderen.app.report.ProbeType;
import com.braderen.app.report.PropertyType;
import com.braderen.common.print.data.OligoModel;
import com.braderen.oligoproject.print.data.TableData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The tables and oligos a report gives for printing.
 */
class BDReportAdapterTest {

	@Test
	void reportGivesTablesInPrintOrderWithoutEmptyOnes() throws Exception {
		ObjectFactory factory = new ObjectFactory();
		AppReport report = factory.createAppReport();
		// The page format is filled in as in the other report tests; ReportFileTest shows that a
		// report file without one is refused when read.
		report.setPageFormat("0");
		AppReportType.SequenceType sequence = factory.createAppReportTypeSequenceType();
		sequence.setAccessionNo("L22214");
		sequence.setLength("300");
		sequence.setOligos(factory.createAppReportTypeSequenceTypeOligosType());
		// The oligos are added out of position order, antisense at 150 before sense at 40, so the
		// assertions on oligosPosModel at the end show that the adapter does not keep insertion
		// order.
		sequence.getOligos().getOligo().add(oligo(factory, "ANTISENSETYPE", "150"));
		sequence.getOligos().getOligo().add(oligo(factory, "SENSETYPE", "40"));
		report.setSequence(sequence);
		// a multiplex set without properties, as the exporter writes it for a single assay
		AppReportType.MultiplexSetType multiplex = factory.createAppReportTypeMultiplexSetType();
		// Only a title is set, so the multiplex set carries no rows; the expected title list below
		// has no entry for it.
		multiplex.setTitle("Multiplex Set Information");
		report.setMultiplexSet(multiplex);
		AppReportType.ProbesType probes = factory.createAppReportTypeProbesType();
		ProbeType probe = factory.createProbeType();
		PropertyType tm = factory.createPropertyType();
		tm.setName("Tm");
		// The unit is empty and no second value is ever set; the assertions on the probe table
		// expect both to come back as "na".
		tm.setUnit("");
		tm.setValue("68.1");
		probe.getProperty().add(tm);
		probes.getProbe().add(probe);
		report.setProbes(probes);
		AppReportType.SearchParametersType search = factory.createAppReportTypeSearchParametersType();
		search.setReactionConditions(factory.createAppReportTypeSearchParametersTypeReactionConditionsType());
		search.getReactionConditions().setTitle("Reaction Conditions");
		ParameterType conc = factory.createParameterType();
		conc.setName("Primer Conc.");
		conc.setUnit("nM");
		conc.setValue("250.0");
		search.getReactionConditions().getParameter().add(conc);
		report.setSearchParameters(search);

		// The adapter is built once from the finished report, so every setter above must run
		// before this line for its data to be seen.
		BDReportAdapter adapter = new BDReportAdapter(report);

		List tables = adapter.getTableDataList();
		List titles = new ArrayList();
		for (Object table : tables) {
			titles.add(((TableData) table).getTitle());
		}
		// Three tables remain in print order: sequence, probe, reaction conditions. The title-only
		// multiplex set is left out.
		assertEquals(Arrays.asList("Sequence", "Probe", "Reaction Conditions"), titles);
		// without a definition no cell takes a row of its own
		assertEquals("F1", ((TableData) tables.get(0)).getFormat());
		// Index 1 is the probe table because the multiplex set took no slot between the sequence
		// table and it.
		TableData probeTable = (TableData) tables.get(1);
		// Index 0 is the Tm property, the only property the probe has.
		assertEquals("na", probeTable.getUnitsAr()[0]);
		assertEquals("na", probeTable.getValues2Ar()[0]);
		List oligos = adapter.oligosPosModel();
		assertEquals("SENSETYPE", ((OligoModel) oligos.get(0)).getOligoType());
		// The second model is the antisense oligo; its end position is the start plus the length,
		// 150 + 20 = 170.
		assertEquals(170, ((OligoModel) oligos.get(1)).getOligoEndPos());
	}

	/**
	 * Makes an oligo named after its type with a fixed 20-base sequence, so the length of "20"
	 * matches the bases and only the start varies between calls.
	 */
	private static AppReportType.SequenceType.OligosType.OligoType oligo(ObjectFactory factory, String type,
			String start) throws Exception {
		AppReportType.SequenceType.OligosType.OligoType oligo = factory.createAppReportTypeSequenceTypeOligosTypeOligoType();
		oligo.setName(type);
		oligo.setSequence("ACGTACGTACGTACGTACGT");
		oligo.setStartPosition(start);
		oligo.setLength("20");
		return oligo;
	}
}
