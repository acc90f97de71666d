/*
 * Shows one radio button per genome name of the list's current parameter, in a two-column grid,
 * and writes the chosen name back into that parameter object when OK is pressed. Only the OK
 * button changes the parameter; the dialog reads no other values from it.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Lets the user pick the eukaryotic genome of an RNA BLAST search: one of the genomes of the
 * selected parameter of the (RNA) parameter list, which takes it on OK.
 */
public class RNAEukGenomeDlg extends PAbstractDlg {

	private BlastParameter itsBlastParam;
	private JRadioButton[] itsGenomeRBtns;

	public RNAEukGenomeDlg(TopFrame aParentFrame, BlastParameterList aParameterList) {
		super(aParentFrame, MenuBundle.getValue("GENOME_DLG_TITLE"));
		// The parameter is fetched once, so a later change to the list's selection does not reach
		// this dialog.
		itsBlastParam = aParameterList.getParameter();
		initializeComponents();
		setLayout();
		pack();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("SELECT_GENOME_BTN"));
		String[] genomes = itsBlastParam.getGenomeNameArr();
		// With no genomes the selected name is empty and no button is made. Otherwise the button
		// whose name equals the current genome starts selected, or none if no name matches.
		String selected = genomes.length > 0 ? itsBlastParam.getGenome() : "";
		ButtonGroup group = new ButtonGroup();
		itsGenomeRBtns = new JRadioButton[genomes.length];
		for (int i = 0; i < genomes.length; i++) {
			itsGenomeRBtns[i] = new JRadioButton(genomes[i], genomes[i].equals(selected));
			group.add(itsGenomeRBtns[i]);
		}
	}

	protected void setLayout() {
		// Zero rows and two columns: the grid adds rows as needed, so five genomes fill three
		// rows.
		JPanel genomePanel = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < itsGenomeRBtns.length; i++)
			genomePanel.add(itsGenomeRBtns[i]);
		genomePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("EUK_GENOME_BDRTITLE")));
		JPanel btnPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.add(btnPanel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(genomePanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			// The group lets at most one button be selected; if none is, the genome stays as it
			// was.
			for (int i = 0; i < itsGenomeRBtns.length; i++) {
				if (itsGenomeRBtns[i].isSelected())
					itsBlastParam.setGenome(itsGenomeRBtns[i].getText());
			}
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
	}
}
