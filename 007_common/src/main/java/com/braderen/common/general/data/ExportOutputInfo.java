package com.braderen.common.general.data;

import java.io.Serializable;

/**
 * Where and how results are exported: the format (0 plain, otherwise with plate well IDs), the
 * spreadsheet program, the file extension and the export file, and which oligos are exported
 * (1 the best, 2 all primers, 3 all probes; for multiplex sets 1 the best set, 2 all sets).
 * The export dialogs keep it in their saved settings.
 */
public class ExportOutputInfo implements Serializable {

	/**
	 * The export dialogs save this object, so changing this value makes settings saved earlier
	 * unreadable.
	 */
	static final long serialVersionUID = 1L;

	private int itsExportFormat;
	private String itsExportProgramName;
	private String itsExportExtension;
	private String itsExportFile;
	/**
	 * Defaults to 1, so a new export takes only the best oligo or the best set.
	 */
	private int itsExportOligoType = 1;
	// A plate of 8 rows and 12 columns.
	private WellPlateInfo itsWellPlateInfo = new WellPlateInfo(96, 8, 12);

	public ExportOutputInfo(int exportFormat, String exportProgramName, String exportExtension,
			String exportFile) {
		itsExportFormat = exportFormat;
		itsExportProgramName = exportProgramName;
		itsExportExtension = exportExtension;
		itsExportFile = exportFile;
	}

	public int getExportFormat() {
		return itsExportFormat;
	}

	public void setExportFormat(int exportFormat) {
		itsExportFormat = exportFormat;
	}

	public String getExportProgramName() {
		return itsExportProgramName;
	}

	public void setExportProgramName(String exportProgramName) {
		itsExportProgramName = exportProgramName;
	}

	public String getExportFile() {
		return itsExportFile;
	}

	public void setExportFile(String exportFile) {
		itsExportFile = exportFile;
	}

	public int getExportOligoType() {
		return itsExportOligoType;
	}

	public void setExportOligoType(int exportOligoType) {
		itsExportOligoType = exportOligoType;
	}

	/** Whether only the best oligo (or best set) is exported. */
	public boolean isExportBestOligo() {
		// Only type 1 counts as best; types 2 and 3 both give false.
		return itsExportOligoType == 1;
	}

	public WellPlateInfo getWellPlateInfo() {
		return itsWellPlateInfo;
	}
}
