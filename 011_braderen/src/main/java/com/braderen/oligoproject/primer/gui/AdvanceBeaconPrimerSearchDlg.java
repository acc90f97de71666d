package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.BeaconPrimerParams;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The advanced primer and primer pair parameters of the beacon primer search; the search dialog
 * points it at the parameters of the search type (standard or NASBA) chosen. The search dialog
 * opens a new one on the parameters at each Advanced button, so OK writes the values into them.
 */
public class AdvanceBeaconPrimerSearchDlg extends AdvancePrimerSearchDlg {

	public AdvanceBeaconPrimerSearchDlg(BeaconPrimerParams aPrimerParams, JDialog aParentDlg,
			String aHelpFileName, String aHelpIndex) {
		super(aPrimerParams, aParentDlg, aHelpFileName, aHelpIndex);
	}

	@Override
	public int showAdvanceParamDlg(int aParamType) {
		int anOption = super.showAdvanceParamDlg(aParamType);
		// OK writes the fields into the parameters at once, since the search dialog makes a new
		// dialog at each Advanced and keeps only the parameters.
		if (anOption == JOptionPane.OK_OPTION) {
			setAdvanceValues();
		}
		return anOption;
	}
}
