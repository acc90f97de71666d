package com.braderen.oligoproject.beacon.data;

import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.primer.data.SYBRAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

/**
 * The report settings of the molecular beacon results: the sequence, beacon and primer columns
 * and, as chosen, the beacon and primer search parameters and the BLAST parameters.
 *
 * <p>Report lists, besides those of {@link SYBRAssayPrintParam#putCommonLists}: 4, 8, 9 the
 * beacon columns, titles and units; 19, 20, 21 the beacon search parameter columns, titles and
 * units.
 */
public class BeaconAssayPrintParam extends OligoAssayPrintParam {

	/**
	 * Kept fixed so that saved report settings still deserialize after the class changes.
	 */
	static final long serialVersionUID = -5402262319722658890L;

	/** Report code of the beacon assay. */
	public static final int ASSAY_CODE = 42;

	/** Which search parameters go in: none. */
	private static final int NO_PARAMS = 39;

	private BeaconPrintParameters itsBeaconPrintParam;

	public BeaconAssayPrintParam() {
		itsBeaconPrintParam = new BeaconPrintParameters();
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
		// The shared sequence and primer lists go in first; the beacon lists are added after them.
		SYBRAssayPrintParam.putCommonLists(this, itsProjectPrintInfo, info, paramToInclude, isBlastParamToInclude);
		BeaconPrintParameters beacon = itsBeaconPrintParam;
		beacon.addSelColumn(paramToInclude);
		info.put(new Integer(4), SYBRAssayPrintParam.copy(beacon.getBeaconDBColsList()));
		info.put(new Integer(8), SYBRAssayPrintParam.copy(beacon.getHeaderList()));
		info.put(new Integer(9), SYBRAssayPrintParam.copy(beacon.getBeaconUnitsList()));
		// With none chosen (39), the beacon search parameter lists 19 to 21 are left out of the
		// report.
		if (paramToInclude != NO_PARAMS) {
			info.put(new Integer(19), SYBRAssayPrintParam.copy(beacon.getBeaconParamDBColList()));
			info.put(new Integer(20), SYBRAssayPrintParam.copy(beacon.getParamHeaderList()));
			info.put(new Integer(21), SYBRAssayPrintParam.copy(beacon.getParamUnitsList()));
		}
		return info;
	}

	/**
	 * The beacon print parameters, a {@link BeaconPrintParameters}.
	 */
	public Object getProbeParameters() {
		return itsBeaconPrintParam;
	}

	/**
	 * Returns the numeric report code, not a name.
	 */
	public int getAssayName() {
		return ASSAY_CODE;
	}
}
