package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.BeaconPrimerParams;

import javax.swing.JDialog;

/**
 * The advanced primer and primer pair parameters of the beacon primer search; the search dialog
 * points it at the parameters of the search type (standard or NASBA) chosen.
 */
public class AdvanceBeaconPrimerSearchDlg extends AdvancePrimerSearchDlg {

	public AdvanceBeaconPrimerSearchDlg(BeaconPrimerParams aPrimerParams, JDialog aParentDlg,
			String aHelpFileName, String aHelpIndex) {
		super(aPrimerParams, aParentDlg, aHelpFileName, aHelpIndex);
	}
}
