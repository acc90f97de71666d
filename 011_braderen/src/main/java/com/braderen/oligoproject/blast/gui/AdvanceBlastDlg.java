/*
 * Shows a BLAST parameter in a dialog and writes the user's changes back into that same object.
 * The constructor builds the widgets, fills them from the parameter, lays them out and packs the
 * window; setDlgFor may be called afterwards to switch off the NCBI gi option. All buttons feed
 * one listener, and actions tells them apart by event source: OK copies every widget into the
 * parameter and closes, Default resets only the widgets, Help opens the help page.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.IBlast;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The advanced options of a BLAST search, written into the BLAST parameter of the search dialog
 * on OK: expect value, numbers of descriptions and alignments, low complexity filter, NCBI gi
 * numbers (not for a local server) and further options for the BLAST command.
 */
public class AdvanceBlastDlg extends AbstractAdvDlg {

	/** A search on a local BLAST server (setDlgFor). */
	public static final int LOCAL_SERVER_SEARCH = 2;

	/**
	 * The object handed in by the caller; only the OK branch of actions writes to it, so the
	 * caller sees the changes in its own reference.
	 */
	private BlastParameter itsBlastParam;
	private String itsHelpFileName;
	private String itsAdvHelpIndex;
	/**
	 * Stays 0 unless setDlgFor is called, so by default the NCBI gi box is enabled and its value
	 * is kept on OK.
	 */
	private int itsDlgFor = 0;

	private JComboBox itsExpectCmbBox;
	private JComboBox itsDescriptionCmbBox;
	private JComboBox itsAlignmentCmbBox;
	private JCheckBox itsFilterChkBox;
	private JCheckBox itsNcbiGiChkBox;
	private JTextField itsAdvOptionTxtFld;
	private JButton itsDefaultBtn;

	/**
	 * @param aParent the search dialog
	 * @param aBlastParam the parameter of the search, changed on OK
	 * @param aHelpFileName the help page
	 * @param anAdvHelpIndex the help index of the advanced options
	 */
	public AdvanceBlastDlg(JDialog aParent, BlastParameter aBlastParam, String aHelpFileName, String anAdvHelpIndex) {
		super(aParent, MenuBundle.getValue("ADV_SEARCH_TITLE"));
		itsBlastParam = aBlastParam;
		itsHelpFileName = aHelpFileName;
		itsAdvHelpIndex = anAdvHelpIndex;
		// The order matters: the widgets must exist before setValues fills them and setLayout
		// places them, and itsBlastParam must be set first because the expect list is read from
		// it.
		initializeComponents();
		setValues(aBlastParam);
		setLayout();
		pack();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		// The expect choices come from the parameter itself; since the box is not editable,
		// setSelectedItem in setValues changes the selection only when getExpect returns one of
		// these items.
		itsExpectCmbBox = new JComboBox(itsBlastParam.getExpectArr());
		itsDescriptionCmbBox = new JComboBox(IBlast.DESCRIPTION_VALUE_LIST);
		itsAlignmentCmbBox = new JComboBox(IBlast.ALIGN_VALUE_LIST);
		itsFilterChkBox = new JCheckBox(MenuBundle.getValue("FILTER_CHKBOX"));
		itsFilterChkBox.setMnemonic(KeyEvent.VK_L);
		itsNcbiGiChkBox = new JCheckBox(MenuBundle.getValue("NCBI_GI_CHKBOX"));
		itsNcbiGiChkBox.setMnemonic(KeyEvent.VK_N);
		itsAdvOptionTxtFld = new JTextField(20);
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// Not default-capable, so pressing Enter in the dialog does not reset the fields.
		itsDefaultBtn.setDefaultCapable(false);
		// Shares the inherited listener with OK, Cancel and Help; actions dispatches on the event
		// source.
		itsDefaultBtn.addActionListener(itsBtnListener);
	}

	private void setValues(BlastParameter aParam) {
		itsExpectCmbBox.setSelectedItem(aParam.getExpect());
		itsDescriptionCmbBox.setSelectedItem(aParam.getDescription());
		itsAlignmentCmbBox.setSelectedItem(aParam.getAlignment());
		itsFilterChkBox.setSelected(aParam.getFilter());
		itsNcbiGiChkBox.setSelected(aParam.getNcbiGi());
		itsAdvOptionTxtFld.setText(aParam.getAdvCmd());
	}

	/**
	 * What the search is for; a search on a local server (LOCAL_SERVER_SEARCH) offers no NCBI gi
	 * numbers.
	 */
	public void setDlgFor(int aDlgFor) {
		itsDlgFor = aDlgFor;
		itsNcbiGiChkBox.setEnabled(itsDlgFor != LOCAL_SERVER_SEARCH);
	}

	protected void setLayout() {
		// Four rows to match the four addRow calls below; adding a field means raising the count
		// in both grids.
		JPanel lblPanel = new JPanel(new GridLayout(4, 1, 0, 10));
		JPanel fldPanel = new JPanel(new GridLayout(4, 1, 0, 2));
		addRow(lblPanel, fldPanel, "EXPECT_LBL", itsExpectCmbBox);
		addRow(lblPanel, fldPanel, "DESCRIPTION_LBL", itsDescriptionCmbBox);
		addRow(lblPanel, fldPanel, "ALIGNMENT_LBL", itsAlignmentCmbBox);
		addRow(lblPanel, fldPanel, "ADV_OPTIONS_TITLE", itsAdvOptionTxtFld);
		JPanel valuesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		valuesPanel.add(lblPanel);
		valuesPanel.add(fldPanel);
		JPanel chkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		chkPanel.add(itsFilterChkBox);
		chkPanel.add(itsNcbiGiChkBox);
		JPanel paramPanel = new JPanel(new BorderLayout());
		paramPanel.add(valuesPanel, BorderLayout.CENTER);
		paramPanel.add(chkPanel, BorderLayout.SOUTH);
		paramPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("BLAST_SEARCH_OPTION_BORDER_TITLE")));

		JPanel okPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		okPanel.add(itsOkBtn);
		okPanel.add(itsCancelBtn);
		okPanel.add(itsHelpBtn);
		JPanel defaultPanel = new JPanel();
		defaultPanel.add(itsDefaultBtn);
		JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.add(defaultPanel, BorderLayout.WEST);
		btnPanel.add(okPanel, BorderLayout.EAST);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(paramPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	/**
	 * Wrapping each field in a left-aligned flow panel keeps it at its preferred width, instead of
	 * letting the grid cell stretch it.
	 */
	private static void addRow(JPanel aLblPanel, JPanel aFldPanel, String aLabelKey, java.awt.Component aField) {
		JLabel label = new JLabel(MenuBundle.getValue(aLabelKey));
		label.setLabelFor(aField);
		aLblPanel.add(label);
		JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		fieldPanel.add(aField);
		aFldPanel.add(fieldPanel);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			itsBlastParam.setExpect((String) itsExpectCmbBox.getSelectedItem());
			itsBlastParam.setDescription((String) itsDescriptionCmbBox.getSelectedItem());
			itsBlastParam.setAlignment((String) itsAlignmentCmbBox.getSelectedItem());
			itsBlastParam.setFilter(itsFilterChkBox.isSelected());
			// A gi setting is stored only while the box is enabled, so a local server search
			// always stores false, even if the box was ticked before setDlgFor disabled it.
			itsBlastParam.setNcbiGi(itsNcbiGiChkBox.isEnabled() && itsNcbiGiChkBox.isSelected());
			// Trimmed so that surrounding spaces typed by the user do not end up in the BLAST
			// command.
			itsBlastParam.setAdvCmd(itsAdvOptionTxtFld.getText().trim());
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		} else if (e.getSource() == itsDefaultBtn) {
			// Only the widgets change here; the parameter keeps its old values until OK is
			// pressed.
			itsExpectCmbBox.setSelectedItem(itsBlastParam.getDefaultExpect());
			itsDescriptionCmbBox.setSelectedIndex(IBlast.DEFAULT_DESCRIPTION_INDEX);
			itsAlignmentCmbBox.setSelectedIndex(IBlast.DEFAULT_ALIGNMENT_INDEX);
			itsFilterChkBox.setSelected(IBlast.DEFAULT_FILTER);
			itsNcbiGiChkBox.setSelected(IBlast.DEFAULT_NCBI_GI);
			itsAdvOptionTxtFld.setText("");
		} else if (e.getSource() == itsHelpBtn) {
			try {
				// A failure to open help is only printed, and the dialog stays open.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsAdvHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
