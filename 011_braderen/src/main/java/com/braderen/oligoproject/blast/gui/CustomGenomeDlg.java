package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Lets the user pick the genome to BLAST against for the search type chosen in the BLAST search
 * dialog: the genomes of each genome group of that type, one titled group per genome group, one
 * genome selectable. OK hands the choice to the search dialog, which shows the genome, lists its
 * databases and takes its advanced parameters.
 */
public class CustomGenomeDlg extends AbstractAdvDlg {

	private BlastSearchDialog itsBlastSearchDialog;
	private BlastDataModel itsBlastDataModel;
	private BlastSelectionModel itsBlastSelectionModel;
	private String itsSearchType;
	/** One array of genome buttons per genome group. */
	private JRadioButton[][] itsGenomeRBtns;

	public CustomGenomeDlg(BlastSearchDialog aBlastSearchDialog, TopFrame aParent) {
		super(aParent, MenuBundle.getValue("GENOME_DLG_TITLE"));
		itsBlastSearchDialog = aBlastSearchDialog;
		itsBlastDataModel = aBlastSearchDialog.getBlastDataModel();
		itsBlastSelectionModel = aBlastSearchDialog.getBlastSelectionModel();
		// This group name is the key that every data model lookup in the dialog uses.
		itsSearchType = itsBlastSelectionModel.getSupportedGenomeGrpName();
		initializeComponents();
		setLayout();
		pack();
		setLocationRelativeTo(aBlastSearchDialog);
	}

	protected void initializeComponents() {
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("SELECT_GENOME_BTN"));
		String[] groups = itsBlastDataModel.getGenomeGroups(itsSearchType);
		// One ButtonGroup spans all genome groups, so only one genome in the whole dialog can be
		// selected, not one per group.
		ButtonGroup genomeGroup = new ButtonGroup();
		itsGenomeRBtns = new JRadioButton[groups.length][];
		for (int group = 0; group < groups.length; group++) {
			String[] genomes = itsBlastDataModel.getAllGenomesAt(itsSearchType, group);
			itsGenomeRBtns[group] = new JRadioButton[genomes.length];
			for (int genome = 0; genome < genomes.length; genome++) {
				JRadioButton btn = new JRadioButton(genomes[genome]);
				genomeGroup.add(btn);
				itsGenomeRBtns[group][genome] = btn;
			}
		}
		// The kept group and genome are preselected only when both are in range, so a -1 index is
		// skipped. Otherwise the first genome of the first group is selected, and nothing when
		// there are no groups or the first group is empty.
		int selGroup = itsBlastSelectionModel.getGenomeGrpIndex();
		int selGenome = itsBlastSelectionModel.getGenomeIndex();
		if (selGroup >= 0 && selGroup < itsGenomeRBtns.length && selGenome >= 0
				&& selGenome < itsGenomeRBtns[selGroup].length) {
			itsGenomeRBtns[selGroup][selGenome].setSelected(true);
		} else if (itsGenomeRBtns.length > 0 && itsGenomeRBtns[0].length > 0) {
			itsGenomeRBtns[0][0].setSelected(true);
		}
	}

	protected void setLayout() {
		// The groups are fetched again for the titles; groups[group] must line up with the buttons
		// built in initializeComponents, in count and order.
		String[] groups = itsBlastDataModel.getGenomeGroups(itsSearchType);
		JPanel groupsPanel = new JPanel();
		groupsPanel.setLayout(new BoxLayout(groupsPanel, BoxLayout.Y_AXIS));
		for (int group = 0; group < itsGenomeRBtns.length; group++) {
			// Two columns of genomes per group.
			JPanel genomePanel = new JPanel(new GridLayout(0, 2));
			for (int genome = 0; genome < itsGenomeRBtns[group].length; genome++)
				genomePanel.add(itsGenomeRBtns[group][genome]);
			genomePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
					groups[group]));
			groupsPanel.add(genomePanel);
		}

		JPanel btnPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.add(btnPanel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(groupsPanel), BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			// The shared ButtonGroup leaves at most one genome selected, so selectGenome runs at
			// most once. With none selected the search dialog is not changed.
			for (int group = 0; group < itsGenomeRBtns.length; group++) {
				for (int genome = 0; genome < itsGenomeRBtns[group].length; genome++) {
					if (itsGenomeRBtns[group][genome].isSelected()) {
						selectGenome(group, genome);
					}
				}
			}
			// OK is returned even when no genome was selected.
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
	}

	/**
	 * Hands the genome to the search dialog: the selection model takes the group and genome, and
	 * the dialog shows the genome's name and databases and its advanced parameters (the defaults
	 * of the genome when none were kept for it).
	 */
	private void selectGenome(int aGroup, int aGenome) {
		String genomeName = itsBlastDataModel.getGenome(itsSearchType, aGroup, aGenome);
		// The indices, group name and genome name are all set in the selection model before the
		// search dialog is updated.
		itsBlastSelectionModel.setGenomeGrpIndex(aGroup);
		itsBlastSelectionModel.setGenomeIndex(aGenome);
		itsBlastSelectionModel.setGenomeGrpName(itsBlastDataModel.getGenomeGroups(itsSearchType)[aGroup]);
		itsBlastSelectionModel.setGenomeName(genomeName);
		// The database is reset to the default of the new genome.
		itsBlastSelectionModel.setDatabaseIndex(itsBlastDataModel.getDefDbIndx(itsSearchType, aGroup, aGenome));
		itsBlastSearchDialog.setGenomeTxt(genomeName);
		itsBlastSearchDialog.reinitialseDbCombo();
		itsBlastSearchDialog.setAdvanceParameter();
	}
}
