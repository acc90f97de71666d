package com.braderen.oligoproject.primer.data;

import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The report settings of the SYBR Green primer results: the sequence and primer columns (with
 * those of the mutant primers) and, as chosen, the primer search parameters and the BLAST
 * parameters. It also holds the report lists every assay shares, filled by
 * {@link #putCommonLists}.
 *
 * <p>Report lists, by key: 2 the sequence columns and 50 their titles (holding "SNP" when the
 * SNP goes in); 3 all primer result columns; 10, 14, 17 the sense primer columns, titles and
 * units; 11, 13, 16 the anti-sense primer ones; 12, 15, 18 the amplicon ones; 22 to 36 the
 * primer search parameter groups (search options, primer, advanced primer, product, advanced
 * product: columns, titles, units); 47 to 49 the BLAST parameters; 51 to 53 the mutant primer
 * columns, titles and units; 46 the project print information.
 */
public class SYBRAssayPrintParam extends OligoAssayPrintParam {

	/**
	 * Fixed, so saved settings still read back after the class changes.
	 */
	static final long serialVersionUID = -2741569387645502811L;

	/** Report code of the SYBR Green assay. */
	public static final int ASSAY_CODE = 45;

	/** Which search parameters go in: none. */
	private static final int NO_PARAMS = 39;

	public SYBRAssayPrintParam() {
		itsPrimerPrintParam = new PrimerPrintParameters();
		// Only the MethyLight primers have CpG counts.
		itsPrimerPrintParam.setIsCGCount(false);
		itsSeqPrintParam = new SequencePrintParameters();
	}

	/**
	 * @param paramToInclude        37 the search parameters of the reported columns, 38 all, 39
	 *                              none
	 * @param isBlastParamToInclude whether the BLAST parameters go in
	 */
	public ReportInfo getReportInfo(int paramToInclude, boolean isBlastParamToInclude) {
		ReportInfo info = new ReportInfo();
		// The common lists go in first: putCommonLists calls addSelColumn on the primer
		// parameters, so the mutant lists below are read after it.
		putCommonLists(this, itsProjectPrintInfo, info, paramToInclude, isBlastParamToInclude);
		PrimerPrintParameters primer = itsPrimerPrintParam;
		// Mutant primer lists take keys 51 to 53; a null list becomes an empty one.
		info.put(new Integer(51), copy(primer.getMutantPrimerDBColsList()));
		info.put(new Integer(52), copy(primer.getMutantPrimerHeaderList()));
		info.put(new Integer(53), copy(primer.getMutantUnitsList()));
		return info;
	}

	/**
	 * No probe in a SYBR Green assay.
	 */
	public Object getProbeParameters() {
		return null;
	}

	public int getAssayName() {
		return ASSAY_CODE;
	}

	/**
	 * Fills the lists every assay report has: the project print information, the sequence
	 * columns, the primer result columns and, unless paramToInclude is 39, the primer search
	 * parameters, and the BLAST parameters when asked. The column name maps of the sequence and
	 * primer print parameters must be set before.
	 */
	public static void putCommonLists(OligoAssayPrintParam printParam, ProjectPrintInfo printInfo, ReportInfo info,
			int paramToInclude, boolean isBlastParamToInclude) {
		// Without project information key 46 is left out, not put as null.
		if (printInfo != null) {
			info.put(new Integer(46), printInfo);
		}
		SequencePrintParameters seq = printParam.getSeqPrintParameters();
		// addSelColumn is called before any sequence list is read; the copies hold the lists as
		// they are after that call.
		seq.addSelColumn();
		info.put(new Integer(2), copy(seq.getSequenceDBColsList()));
		info.put(new Integer(50), copy(seq.getHeaderList()));

		PrimerPrintParameters primer = printParam.getPrimerParameters();
		// paramToInclude is passed on as it is. This method checks only for 39, to leave out keys
		// 22 to 36.
		primer.addSelColumn(paramToInclude);
		info.put(new Integer(3), copy(primer.getPrimerDBColsList()));
		info.put(new Integer(10), copy(primer.getSenseDBColsList()));
		info.put(new Integer(14), copy(primer.getSenseHeaderList()));
		info.put(new Integer(17), copy(primer.getSenseUnitsList()));
		info.put(new Integer(11), copy(primer.getAntiSenseDBColsList()));
		info.put(new Integer(13), copy(primer.getAntiSenseHeaderList()));
		info.put(new Integer(16), copy(primer.getAntiSenseUnitsList()));
		info.put(new Integer(12), copy(primer.getProductDBColsList()));
		info.put(new Integer(15), copy(primer.getProductHeaderList()));
		info.put(new Integer(18), copy(primer.getProductUnitsList()));
		// Any value other than 39, not just 37 or 38, puts all fifteen parameter lists.
		if (paramToInclude != NO_PARAMS) {
			info.put(new Integer(22), copy(primer.getPrimerSearchOptionsParamDBColNamesList()));
			info.put(new Integer(23), copy(primer.getPrimerSearchOptionsParamHeaderList()));
			info.put(new Integer(24), copy(primer.getPrimerSearchOptionsParamUnitsList()));
			info.put(new Integer(25), copy(primer.getPrimerParamDBColNamesList()));
			info.put(new Integer(26), copy(primer.getPrimerParamHeaderList()));
			info.put(new Integer(27), copy(primer.getPrimerParamUnitsList()));
			info.put(new Integer(28), copy(primer.getPrimerAdvParamDBColNamesList()));
			info.put(new Integer(29), copy(primer.getPrimerAdvParamHeaderList()));
			info.put(new Integer(30), copy(primer.getPrimerAdvParamUnitsList()));
			info.put(new Integer(31), copy(primer.getProductParamDBColNamesList()));
			info.put(new Integer(32), copy(primer.getProductParamHeaderList()));
			info.put(new Integer(33), copy(primer.getProductParamUnitsList()));
			info.put(new Integer(34), copy(primer.getProductAdvParamDBColNamesList()));
			info.put(new Integer(35), copy(primer.getProductAdvParamHeaderList()));
			info.put(new Integer(36), copy(primer.getProductAdvParamUnitsList()));
		}
		if (isBlastParamToInclude) {
			// The BLAST entries are put with their own keys and values, with no copy made here.
			for (Iterator it = printParam.prepareBlastSearchParams().entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				info.put(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * A copy, since the report removes entries from the lists it is given; empty for null.
	 */
	public static List copy(List list) {
		// A new list on each call, so the report never holds the print parameters' own list. Only
		// the list is new; its elements are the same objects.
		return list == null ? new ArrayList() : new ArrayList(list);
	}
}
