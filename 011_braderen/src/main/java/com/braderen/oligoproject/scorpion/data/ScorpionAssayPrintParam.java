package com.braderen.oligoproject.scorpion.data;

import com.braderen.oligoproject.beacon.data.BeaconPrintParameters;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.primer.data.SYBRAssayPrintParam;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.util.List;

/**
 * The report settings of the Scorpions results: the sequence, beacon part, Scorpions and primer
 * columns and, as chosen, the search parameters and the BLAST parameters.
 *
 * <p>Report lists, besides those of {@link SYBRAssayPrintParam#putCommonLists}: 4, 8, 9 the
 * beacon (probe part) columns, titles and units; 69, 72, 71 the Scorpions columns, titles and
 * units; 19, 20, 21 the probe search parameter columns, titles and units, the beacon ones
 * followed by the Scorpions ones.
 */
public class ScorpionAssayPrintParam extends OligoAssayPrintParam {

	static final long serialVersionUID = 6115062271934570193L;

	/** Report code of the Scorpions assay. */
	public static final int ASSAY_CODE = 68;

	/** Which search parameters go in: none. */
	private static final int NO_PARAMS = 39;

	private BeaconPrintParameters itsBeaconPrintParam;
	private ScorpionPrintParameters itsScorpionPrintParam;

	public ScorpionAssayPrintParam() {
		itsBeaconPrintParam = new BeaconPrintParameters();
		itsScorpionPrintParam = new ScorpionPrintParameters();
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
		SYBRAssayPrintParam.putCommonLists(this, itsProjectPrintInfo, info, paramToInclude, isBlastParamToInclude);
		BeaconPrintParameters beacon = itsBeaconPrintParam;
		// The column lists are read only after addSelColumn has been given paramToInclude.
		beacon.addSelColumn(paramToInclude);
		info.put(new Integer(4), SYBRAssayPrintParam.copy(beacon.getBeaconDBColsList()));
		info.put(new Integer(8), SYBRAssayPrintParam.copy(beacon.getHeaderList()));
		info.put(new Integer(9), SYBRAssayPrintParam.copy(beacon.getBeaconUnitsList()));

		ScorpionPrintParameters scorpion = itsScorpionPrintParam;
		scorpion.addSelColumn(paramToInclude);
		info.put(new Integer(69), SYBRAssayPrintParam.copy(scorpion.getScorpionDBColsList()));
		// The titles go under 72 and the units under 71, not in key order.
		info.put(new Integer(72), SYBRAssayPrintParam.copy(scorpion.getHeaderList()));
		info.put(new Integer(71), SYBRAssayPrintParam.copy(scorpion.getScorpionUnitsList()));

		// With 39, keys 19, 20 and 21 are left out of the info altogether.
		if (paramToInclude != NO_PARAMS) {
			List cols = SYBRAssayPrintParam.copy(beacon.getBeaconParamDBColList());
			List titles = SYBRAssayPrintParam.copy(beacon.getParamHeaderList());
			List units = SYBRAssayPrintParam.copy(beacon.getParamUnitsList());
			// Beacon entries come first, then Scorpions entries, in all three lists alike, so the
			// column, title and unit at one index stay together.
			cols.addAll(SYBRAssayPrintParam.copy(scorpion.getScorpionParamDBColList()));
			titles.addAll(SYBRAssayPrintParam.copy(scorpion.getParamHeaderList()));
			units.addAll(SYBRAssayPrintParam.copy(scorpion.getParamUnitsList()));
			info.put(new Integer(19), cols);
			info.put(new Integer(20), titles);
			info.put(new Integer(21), units);
		}
		return info;
	}

	/**
	 * The print parameters of the beacon (probe) part, a {@link BeaconPrintParameters}.
	 */
	public Object getProbeParameters() {
		return itsBeaconPrintParam;
	}

	/**
	 * The print parameters of the Scorpions, a {@link ScorpionPrintParameters}.
	 */
	public Object getScorpionParameters() {
		return itsScorpionPrintParam;
	}

	public int getAssayName() {
		return ASSAY_CODE;
	}
}
