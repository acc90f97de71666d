/*
 * Turns an AppReport into the print models of IReportAdapter, reading the report afresh on every
 * call and caching nothing. The header and footer fall back to empty strings, and the oligos are
 * sorted into a list. getTableDataList visits the report's sections in print order. For each
 * table, addCell fills parallel header, unit and value lists, and addTable turns them into a
 * TableData, filling its second values with "na". Missing or null sections are skipped at each
 * level rather than reported.
 */
package com.braderen.oligoproject.print.control;

import com.braderen.app.report.AppReport;
import com.braderen.app.report.AppReportType;
import com.braderen.app.report.ParameterTableType;
import com.braderen.app.report.ParameterType;
import com.braderen.app.report.PropertyTableType;
import com.braderen.app.report.PropertyType;
import com.braderen.common.print.data.OligoModel;
import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;
import com.braderen.oligoproject.print.data.TableData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a report (AppReport, as the exporters build it and as a report file holds it) for
 * printing. The tables come in this order: the sequence, the multiplex set, the probes, each
 * primer pair's amplicon and primers, then the search parameters (reaction conditions, probe
 * search, each primer pair's search, BLAST). A table without rows is left out.
 */
public class BDReportAdapter implements IReportAdapter {
	/**
	 * Marks a cell without a unit, and fills every second-value slot, because these reports carry
	 * one value per cell.
	 */
	static final String NOT_AVAILABLE = "na";
	/**
	 * Format codes handed to TableData: F1 runs all pairs on in rows, F2 gives the first pair a
	 * row of its own.
	 */
	static final String FORMAT_ROWS = "F1";
	static final String FORMAT_FIRST_ROW_ALONE = "F2";

	private AppReport itsAppReport;

	public BDReportAdapter(AppReport appReport) {
		itsAppReport = appReport;
	}

	public AppReport getAppReport() {
		return itsAppReport;
	}

	public PrintReportHeader headerModel() {
		AppReportType.HeaderType header = itsAppReport.getHeader();
		// A report without a header still prints, with all four header fields empty.
		if (header == null) {
			return new PrintReportHeader("", "", "", "");
		}
		return new PrintReportHeader(header.getProjectName(), header.getSeqAccNo(), header.getAuthor(),
				header.getReportTitle());
	}

	public PrintReportFooter footerModel() {
		AppReportType.FooterType footer = itsAppReport.getFooter();
		if (footer == null) {
			return new PrintReportFooter("", "");
		}
		return new PrintReportFooter(footer.getCompanyTag(), footer.getDate());
	}

	/**
	 * The sequence length the report gives, or 0 when it gives none.
	 */
	public int getSeqLength() {
		String length = itsAppReport.getSeqLength();
		// A null or blank length yields 0; trim lets a padded value such as " 250 " parse as 250.
		if (length == null || length.trim().length() == 0) {
			return 0;
		}
		return Integer.parseInt(length.trim());
	}

	public List oligosPosModel() {
		List oligos = new ArrayList();
		AppReportType.SequenceType sequence = itsAppReport.getSequence();
		if (sequence == null || sequence.getOligos() == null) {
			return oligos;
		}
		Iterator it = sequence.getOligos().getOligo().iterator();
		while (it.hasNext()) {
			AppReportType.SequenceType.OligosType.OligoType oligo =
				(AppReportType.SequenceType.OligosType.OligoType) it.next();
			OligoModel model = new OligoModel();
			// Start and length are text in the report and are trimmed before parsing.
			int start = Integer.parseInt(oligo.getStartPosition().trim());
			model.setString(oligo.getSequence());
			model.setOligoStartPos(start);
			// The end is start plus length, so an oligo at 100 of length 20 gets end position 120.
			model.setOligoEndPos(start + Integer.parseInt(oligo.getLength().trim()));
			model.setOligoType(oligo.getName());
			oligos.add(model);
		}
		// Sorts with OligoModel's natural ordering, so every model added must be comparable with
		// the others.
		Collections.sort(oligos);
		return oligos;
	}

	public String getComments() {
		return itsAppReport.getReportComments();
	}

	public List getTableDataList() {
		List tables = new ArrayList();
		addSequenceTable(tables);
		addPropertyTable(tables, itsAppReport.getMultiplexSet(), "Multiplex Set Information");
		// Kept in a local because the probe search parameters further down are read from the same
		// element.
		AppReportType.ProbesType probes = itsAppReport.getProbes();
		if (probes != null) {
			Iterator it = probes.getProbe().iterator();
			while (it.hasNext()) {
				addPropertyTable(tables, (PropertyTableType) it.next(), "Probe");
			}
		}
		// The primer pairs are walked twice, here for result tables and below for search
		// parameters, so every pair's results come before any parameter table. getPrimerPairs is
		// iterated without a null check.
		Iterator pairs = itsAppReport.getPrimerPairs().iterator();
		while (pairs.hasNext()) {
			AppReportType.PrimerPairsType.PrimerPairType pair =
				((AppReportType.PrimerPairsType) pairs.next()).getPrimerPair();
			// An entry without a primer pair adds no result tables, but its search parameters are
			// still read in the second pass.
			if (pair != null) {
				addPropertyTable(tables, pair.getAmplicon(), "Amplicon");
				Iterator primers = pair.getPrimer().iterator();
				while (primers.hasNext()) {
					addPropertyTable(tables, (PropertyTableType) primers.next(), "Primer");
				}
			}
		}
		// Reaction conditions go before probe and primer parameters to keep the documented table
		// order.
		if (itsAppReport.getSearchParameters() != null) {
			addParameterTable(tables, itsAppReport.getSearchParameters().getReactionConditions(),
					"Reaction Conditions");
		}
		if (probes != null && probes.getSearchParameters() != null) {
			addParameterTable(tables, probes.getSearchParameters().getProbeSearchParams(),
					"Probe Search Parameters");
		}
		pairs = itsAppReport.getPrimerPairs().iterator();
		while (pairs.hasNext()) {
			AppReportType.PrimerPairsType.PrimerSearchParamsType params =
				((AppReportType.PrimerPairsType) pairs.next()).getPrimerSearchParams();
			// Each of the five addParameterTable calls skips its own null group, so a pair may
			// yield anywhere from zero to five tables.
			if (params != null) {
				addParameterTable(tables, params.getSearchOptions(), "Search Options");
				addParameterTable(tables, params.getPrimerParams(), "Primer Search Parameters");
				addParameterTable(tables, params.getAdvPrimerParams(), "Advance Primer Parameters");
				addParameterTable(tables, params.getProductParams(), "Product Parameters");
				addParameterTable(tables, params.getAdvProductParams(), "Advance Product Parameters");
			}
		}
		if (itsAppReport.getBlastSearchParameters() != null) {
			addParameterTable(tables, itsAppReport.getBlastSearchParameters().getCompleteSeqBlastParam(),
					"Blast Search Parameters");
		}
		return tables;
	}

	/**
	 * The sequence table: the definition on a row of its own, then the accession number, the
	 * length and the position of each feature (such as a SNP).
	 */
	private void addSequenceTable(List tables) {
		AppReportType.SequenceType sequence = itsAppReport.getSequence();
		if (sequence == null) {
			return;
		}
		List headers = new ArrayList();
		List units = new ArrayList();
		List values = new ArrayList();
		if (sequence.getDefinition() != null) {
			addCell(headers, units, values, "Definition", null, sequence.getDefinition());
		}
		if (sequence.getAccessionNo() != null) {
			addCell(headers, units, values, "Accession No.", null, sequence.getAccessionNo());
		}
		if (sequence.getLength() != null) {
			addCell(headers, units, values, "Length", "bp", sequence.getLength());
		}
		if (sequence.getFeatures() != null) {
			Iterator it = sequence.getFeatures().getFeature().iterator();
			while (it.hasNext()) {
				AppReportType.SequenceType.FeaturesType.FeatureType feature =
					(AppReportType.SequenceType.FeaturesType.FeatureType) it.next();
				// A feature without a name gets the header " Position"; its start position is kept
				// as text, not parsed.
				addCell(headers, units, values, text(feature.getName()) + " Position", null,
						feature.getStartPosition());
			}
		}
		// The definition takes the whole first row only when other cells follow it.
		String format = (sequence.getDefinition() != null && headers.size() > 1)
				? FORMAT_FIRST_ROW_ALONE : FORMAT_ROWS;
		// Worked example: definition, accession and length give three headers, so F2 is used; a
		// definition alone gives one header, so F1 is used.
		addTable(tables, "Sequence", headers, units, values, format);
	}

	private void addPropertyTable(List tables, PropertyTableType table, String defaultTitle) {
		if (table == null) {
			return;
		}
		List headers = new ArrayList();
		List units = new ArrayList();
		List values = new ArrayList();
		Iterator it = table.getProperty().iterator();
		while (it.hasNext()) {
			PropertyType property = (PropertyType) it.next();
			// Null names and values become empty strings in addCell, and a null unit becomes "na",
			// so a sparse property still fills one cell.
			addCell(headers, units, values, property.getName(), property.getUnit(), property.getValue());
		}
		// The report's own title wins; the caller's default is used only when that title is null
		// or empty.
		addTable(tables, title(table.getTitle(), defaultTitle), headers, units, values, FORMAT_ROWS);
	}

	private void addParameterTable(List tables, ParameterTableType table, String defaultTitle) {
		if (table == null) {
			return;
		}
		List headers = new ArrayList();
		List units = new ArrayList();
		List values = new ArrayList();
		Iterator it = table.getParameter().iterator();
		while (it.hasNext()) {
			ParameterType parameter = (ParameterType) it.next();
			addCell(headers, units, values, parameter.getName(), parameter.getUnit(), parameter.getValue());
		}
		addTable(tables, title(table.getTitle(), defaultTitle), headers, units, values, FORMAT_ROWS);
	}

	private void addCell(List headers, List units, List values, String header, String unit, String value) {
		headers.add(text(header));
		// An empty unit string is treated the same as a missing one.
		units.add(unit == null || unit.length() == 0 ? NOT_AVAILABLE : unit);
		values.add(text(value));
	}

	private void addTable(List tables, String title, List headers, List units, List values, String format) {
		// A table whose source had no entries is dropped here, which is why the callers never
		// check for empty tables themselves.
		if (headers.isEmpty()) {
			return;
		}
		// The second values are sized to the headers so that all four arrays of the TableData stay
		// in step, one entry per cell.
		String[] values2 = new String[headers.size()];
		for (int i = 0; i < values2.length; i++) {
			values2[i] = NOT_AVAILABLE;
		}
		tables.add(new TableData(title, (String[]) headers.toArray(new String[0]),
				(String[]) units.toArray(new String[0]), (String[]) values.toArray(new String[0]), values2,
				format));
	}

	private static String title(String title, String defaultTitle) {
		return title == null || title.length() == 0 ? defaultTitle : title;
	}

	/**
	 * Keeps null text out of the printed cells and headers.
	 */
	private static String text(String text) {
		return text == null ? "" : text;
	}
}
