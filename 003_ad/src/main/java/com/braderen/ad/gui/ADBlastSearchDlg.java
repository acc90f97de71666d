package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The BLAST search dialog for the oligos of the selected sequences: amplicon (101), primer pair
 * (102) or probe (103). A probe BLAST can take every probe of a sequence instead of its chosen
 * ones; the manager applies that to the sense-type probes.
 */
public class ADBlastSearchDlg extends BlastSearchDialog {

	/**
	 * Made while the dialog is laid out by the superclass constructor, so it has no initializer.
	 */
	private JCheckBox itsAllProbesChkBox;

	/**
	 * @param aTopFrame the main window
	 * @param aBlastHelpFile help page of the dialog
	 * @param aAdvanceHelpFile help index of the advanced options
	 * @param aLocalBlastHelpFile help page for a local BLAST server
	 * @param aLocalGenomeHelpFile help page for the genomes of a local server
	 * @param aBlastFor what is BLASTed: 101 amplicon, 102 primer pair, 103 probes
	 * @param aIsShowLaunchResult whether the dialog offers to open the result page after the search
	 */
	public ADBlastSearchDlg(TopFrame aTopFrame, String aBlastHelpFile, String aAdvanceHelpFile,
			String aLocalBlastHelpFile, String aLocalGenomeHelpFile, int aBlastFor, boolean aIsShowLaunchResult) {
		// createTopPanel runs during this call, before anything below it in this constructor.
		super(aTopFrame, aBlastHelpFile, aAdvanceHelpFile, aLocalBlastHelpFile, aLocalGenomeHelpFile, aBlastFor,
				aIsShowLaunchResult);
	}

	/**
	 * Whether every probe of a sequence is to be BLASTed rather than its chosen ones.
	 */
	public boolean isAllProbesChecked() {
		// The box is null unless the dialog is for probes (103), and then this returns false.
		return itsAllProbesChkBox != null && itsAllProbesChkBox.isSelected();
	}

	/**
	 * The superclass's panel, with the all-probes choice below it for a probe BLAST.
	 */
	protected JPanel createTopPanel() {
		// The box is made here because this runs inside the superclass constructor. A field
		// initializer would run afterwards and wipe it.
		JPanel aPanel = super.createTopPanel();
		if (getBlastFor() == IBlastDataModel.BLAST_PROBE) {
			itsAllProbesChkBox = new JCheckBox(ADMenuBundle.getValue("BLAST_ALL_PROBES_CHKBOX"));
			JPanel aChkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aChkPanel.add(itsAllProbesChkBox);
			aPanel.add(aChkPanel);
		}
		return aPanel;
	}
}
