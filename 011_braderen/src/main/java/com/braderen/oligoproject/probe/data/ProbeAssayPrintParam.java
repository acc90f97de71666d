package com.braderen.oligoproject.probe.data;

import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.primer.data.SYBRAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

/**
 * The report settings of the TaqMan probe results (also of the multiplex TaqMan sets and the
 * MethyLight TaqMan assays): the sequence, probe and primer columns and, as chosen, the probe and
 * primer search parameters and the BLAST parameters.
 *
 * <p>Report lists, besides those of {@link SYBRAssayPrintParam#putCommonLists}: 4, 8, 9 the probe
 * columns, titles and units; 19, 20, 21 the probe search parameter columns, titles and units.
 * The MethyLight report also has the probe columns under 66 and the primer columns under 67.
 */
public class ProbeAssayPrintParam extends OligoAssayPrintParam {

	/**
	 * Fixed so that saved report settings still read back after the class changes.
	 */
	static final long serialVersionUID = 4218834117208215472L;

	/** Report code of the TaqMan assay. */
	public static final int ASSAY_CODE = 43;

	/** Which search parameters go in: none. */
	private static final int NO_PARAMS = 39;

	private ProbePrintParameters itsProbePrintParam;

	public ProbeAssayPrintParam() {
		itsProbePrintParam = new ProbePrintParameters();
		// itsPrimerPrintParam and itsSeqPrintParam are inherited fields.
		itsPrimerPrintParam = new PrimerPrintParameters();
		// CpG counts go in for the MethyLight assays only (getMethylReportInfo).
		itsProbePrintParam.setIsCGCount(false);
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
		// The common lists go in first; the probe lists below are added to the same info.
		SYBRAssayPrintParam.putCommonLists(this, itsProjectPrintInfo, info, paramToInclude, isBlastParamToInclude);
		ProbePrintParameters probe = itsProbePrintParam;
		// Applied to the kept probe parameters on every call, before their lists are copied below.
		probe.addSelColumn(paramToInclude);
		info.put(new Integer(4), SYBRAssayPrintParam.copy(probe.getProbeDBColsList()));
		info.put(new Integer(8), SYBRAssayPrintParam.copy(probe.getHeaderList()));
		info.put(new Integer(9), SYBRAssayPrintParam.copy(probe.getProbeUnitList()));
		// With 39 (none), keys 19 to 21 are left out entirely rather than put in empty.
		if (paramToInclude != NO_PARAMS) {
			info.put(new Integer(19), SYBRAssayPrintParam.copy(probe.getProbeParamDBColsList()));
			info.put(new Integer(20), SYBRAssayPrintParam.copy(probe.getProbeParamHeaderList()));
			info.put(new Integer(21), SYBRAssayPrintParam.copy(probe.getProbeParamUnitList()));
		}
		return info;
	}

	/**
	 * The report lists of the MethyLight TaqMan assays: as getReportInfo, the probe columns
	 * being those of the MethyLight probes when isMethylMode, and the probe and primer columns
	 * also under 66 and 67.
	 */
	public ReportInfo getMethylReportInfo(int paramToInclude, boolean isBlastParamToInclude, boolean isMethylMode) {
		// These mode and CpG flags stay set on the kept parameters for later getReportInfo calls.
		itsProbePrintParam.setIsMethylMode(isMethylMode);
		// CpG counts are columns of the MethyLight probes and primers only.
		itsProbePrintParam.setIsCGCount(isMethylMode);
		itsPrimerPrintParam.setIsCGCount(isMethylMode);
		ReportInfo info = getReportInfo(paramToInclude, isBlastParamToInclude);
		// Read after getReportInfo, so 66 and 67 hold this call's probe (4) and primer (3)
		// columns.
		info.put(new Integer(66), SYBRAssayPrintParam.copy(info.getParamsList(new Integer(4))));
		info.put(new Integer(67), SYBRAssayPrintParam.copy(info.getParamsList(new Integer(3))));
		return info;
	}

	/**
	 * The probe print parameters, a {@link ProbePrintParameters}.
	 */
	public Object getProbeParameters() {
		return itsProbePrintParam;
	}

	/**
	 * Returns the report code, always 43, not a name.
	 */
	public int getAssayName() {
		return ASSAY_CODE;
	}
}
