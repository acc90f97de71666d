package com.braderen.oligoproject.fret.data;

import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.primer.data.SYBRAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

/**
 * The report settings of the FRET probe results: the sequence, FRET probe and primer columns and,
 * as chosen, the FRET probe and primer search parameters and the BLAST parameters.
 *
 * <p>Report lists, besides those of {@link SYBRAssayPrintParam#putCommonLists}: 4, 8, 9 the FRET
 * probe columns, titles and units; 19, 20, 21 the FRET probe search parameter columns, titles
 * and units.
 */
public class FRETAssayPrintParam extends OligoAssayPrintParam {

	/**
	 * Kept fixed so report settings stored by an earlier build still deserialize after compatible
	 * changes.
	 */
	static final long serialVersionUID = 3907421575402761355L;

	/** Report code of the FRET assay. */
	public static final int ASSAY_CODE = 44;

	/** Which search parameters go in: none. */
	private static final int NO_PARAMS = 39;

	private FRETPrintParameters itsFRETPrintParam;

	public FRETAssayPrintParam() {
		itsFRETPrintParam = new FRETPrintParameters();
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
		// The shared sequence, primer and BLAST lists go in first; the FRET probe lists are added
		// after them under their own keys.
		SYBRAssayPrintParam.putCommonLists(this, itsProjectPrintInfo, info, paramToInclude, isBlastParamToInclude);
		FRETPrintParameters probe = itsFRETPrintParam;
		probe.addSelColumn(paramToInclude);
		info.put(new Integer(4), SYBRAssayPrintParam.copy(probe.getProbeDBColsList()));
		info.put(new Integer(8), SYBRAssayPrintParam.copy(probe.getHeaderList()));
		info.put(new Integer(9), SYBRAssayPrintParam.copy(probe.getProbeUnitList()));
		// With 39, no search parameters, the lists 19 to 21 are left out of the report entirely.
		if (paramToInclude != NO_PARAMS) {
			info.put(new Integer(19), SYBRAssayPrintParam.copy(probe.getProbeParamDBColsList()));
			info.put(new Integer(20), SYBRAssayPrintParam.copy(probe.getProbeParamHeaderList()));
			info.put(new Integer(21), SYBRAssayPrintParam.copy(probe.getProbeParamUnitList()));
		}
		return info;
	}

	/**
	 * The FRET probe print parameters, a {@link FRETPrintParameters}.
	 */
	public Object getProbeParameters() {
		return itsFRETPrintParam;
	}

	public int getAssayName() {
		// The report code of the assay, 44, not a display name.
		return ASSAY_CODE;
	}
}
