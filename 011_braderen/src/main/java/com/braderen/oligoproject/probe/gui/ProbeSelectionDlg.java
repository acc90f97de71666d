/*
 * The constructor builds the two grouped radio buttons, lays them out above the OK and Cancel
 * buttons and packs the dialog, so initializeComponents must run before setLayout. showDlg places
 * the dialog by the row component, shows it and returns itsOption. Here, actions sets itsOption
 * only for the OK button. The caller then reads the choice from getSelectedProbeType.
 */
package com.braderen.oligoproject.probe.gui;

import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks which probe of a SNP a locked sequence's primers are kept for: the wild probe (type 0) or
 * the mutant probe (type 1). The dialog opens next to the row of the sequence.
 */
public class ProbeSelectionDlg extends PAbstractDlg {

	public static final int WILD_PROBE = 0;

	public static final int MUTANT_PROBE = 1;

	private Component itsRowComponent;

	private JRadioButton itsWildRBtn;

	private JRadioButton itsMutantRBtn;

	public ProbeSelectionDlg(TopFrame aParentFrame, Component aRowComponent) {
		super(aParentFrame, ProbeBundle.getValue("PROBE_SELECTION_TITLE"));
		itsRowComponent = aRowComponent;
		initializeComponents();
		setLayout();
		pack();
		setResizable(false);
	}

	@Override
	protected void initializeComponents() {
		// Called first, since setLayout places itsOkBtn and itsCancelBtn, which this class does
		// not create.
		super.initializeComponents();
		// Wild starts selected and the ButtonGroup keeps one button selected, so there is always a
		// choice to read.
		itsWildRBtn = new JRadioButton(ProbeBundle.getValue("WILD_PROBE_RBTN"), true);
		itsWildRBtn.setMnemonic(KeyEvent.VK_W);
		itsMutantRBtn = new JRadioButton(ProbeBundle.getValue("MUTANT_PROBE_RBTN"));
		itsMutantRBtn.setMnemonic(KeyEvent.VK_M);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsWildRBtn);
		aGroup.add(itsMutantRBtn);
	}

	@Override
	protected void setLayout() {
		JPanel aChoicePanel = new JPanel(new GridLayout(0, 1));
		aChoicePanel.add(itsWildRBtn);
		aChoicePanel.add(itsMutantRBtn);
		aChoicePanel.setBorder(BorderFactory.createTitledBorder(ProbeBundle.getValue("PROBE_SELECTION_BORDER")));
		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);
		getContentPane().add(aChoicePanel, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
	}

	@Override
	public int showDlg() {
		// The dialog is positioned against the row before it is shown, and itsOption is read only
		// after setVisible returns.
		setLocationRelativeTo(itsRowComponent);
		setVisible(true);
		return itsOption;
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		if (anEvent.getSource() == itsOkBtn) {
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
	}

	/**
	 * @return WILD_PROBE or MUTANT_PROBE
	 */
	public int getSelectedProbeType() {
		// Anything other than the mutant button counts as wild, which matches the initial
		// selection.
		return itsMutantRBtn.isSelected() ? MUTANT_PROBE : WILD_PROBE;
	}

	@Override
	protected Component getIntiatorComponent() {
		return itsWildRBtn;
	}
}
