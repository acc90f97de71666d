/*
 * Builds the project BLAST options dialog from a fresh ProjectBlastParameter, whose values fill
 * the expect combo box, the filter check box and the identity field. The search button checks the
 * identity field, copies all three inputs into that same parameter object, sets the option to OK
 * and closes the dialog, after which the caller reads getBlastParameter. The default button only
 * resets the fields, taking its values from a second fresh parameter object. The help button opens
 * the help page at the advanced index.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Collects the parameters of a project BLAST, which BLASTs each selected sequence against the
 * other selected ones with the local BLAST programs: the expect value, the low complexity filter
 * and the percent identity above which a hit does not count as cross homology.
 */
public class ProjectBlastDlg extends PAbstractDlg {

	/**
	 * The identity field accepts 1 to 100 percent; the field enforces this range, and
	 * checkValidity on the search button applies it.
	 */
	private static final float IDENTITY_LOWER = 1f;
	private static final float IDENTITY_UPPER = 100f;
	/**
	 * The Default button puts this value back; the field's first value comes from the parameter
	 * object instead.
	 */
	private static final float IDENTITY_DEFAULT = 100f;

	/**
	 * Starts with the parameter class's defaults; the search button writes the user's choices into
	 * this object, and getBlastParameter returns it.
	 */
	private ProjectBlastParameter itsBlastParameter = new ProjectBlastParameter();
	/**
	 * Returned unchanged by getBlastFor for the caller.
	 */
	private int itsBlastFor;
	private String itsHelpFileName;
	private String itsAdvHelpIndex;

	private JComboBox itsExpectCmbBox;
	private JCheckBox itsFilterChkBox;
	private FloatField itsIdentityTxtFld;
	private JButton itsDefaultBtn;

	/**
	 * @param aParent the main window
	 * @param aHelpFileName help page of the dialog
	 * @param anAdvHelpIndex help index of its options
	 * @param aBlastFor what is BLASTed (107, project BLAST)
	 */
	public ProjectBlastDlg(TopFrame aParent, String aHelpFileName, String anAdvHelpIndex, int aBlastFor) {
		super(aParent, MenuBundle.getValue("PROJECT_BLAST_DLG_TITLE"));
		itsHelpFileName = aHelpFileName;
		itsAdvHelpIndex = anAdvHelpIndex;
		itsBlastFor = aBlastFor;
		// Order matters: setLayout places the components that initializeComponents creates, and
		// pack sizes the window from that layout.
		initializeComponents();
		setLayout();
		pack();
		setResizable(false);
	}

	protected void initializeComponents() {
		super.initializeComponents();
		// The inherited OK button becomes the search button; actions still recognises it as
		// itsOkBtn.
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// Not default capable, so pressing Enter never resets the fields.
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);

		// The combo box lists the parameter's expect values and starts on the current one, which
		// is selected only if it equals an item in the list.
		itsExpectCmbBox = new JComboBox(itsBlastParameter.getExpectArr());
		itsExpectCmbBox.setSelectedItem(itsBlastParameter.getExpect());
		itsFilterChkBox = new JCheckBox(MenuBundle.getValue("FILTER_CHKBOX"), itsBlastParameter.getFilter());
		itsFilterChkBox.setMnemonic(KeyEvent.VK_L);
		try {
			// Arguments are the current threshold, the lower and upper bounds, the default, and
			// the width in columns.
			itsIdentityTxtFld = new FloatField(itsBlastParameter.getThresholdValue(), IDENTITY_LOWER,
					IDENTITY_UPPER, IDENTITY_DEFAULT, 6);
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
		// The check runs when focus leaves the field, so an out-of-range entry is caught before
		// the search button is pressed.
		itsIdentityTxtFld.validateOnFocusLost(true);
		itsIdentityTxtFld.setColumns(6);
	}

	protected void setLayout() {
		JLabel expectLbl = new JLabel(MenuBundle.getValue("EXPECT_LBL"));
		expectLbl.setDisplayedMnemonic(KeyEvent.VK_X);
		expectLbl.setLabelFor(itsExpectCmbBox);
		JLabel identityLbl = new JLabel(MenuBundle.getValue("PROJECT_BLAST_IDENTITY_LBL"));
		identityLbl.setDisplayedMnemonic(KeyEvent.VK_I);
		identityLbl.setLabelFor(itsIdentityTxtFld);

		// Labels and fields sit in two parallel two-row grids so that each label lines up with its
		// field.
		JPanel lblPanel = new JPanel(new GridLayout(2, 1, 0, 10));
		lblPanel.add(expectLbl);
		lblPanel.add(identityLbl);
		JPanel fldPanel = new JPanel(new GridLayout(2, 1, 0, 5));
		JPanel expectPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		expectPanel.add(itsExpectCmbBox);
		fldPanel.add(expectPanel);
		JPanel identityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		identityPanel.add(itsIdentityTxtFld);
		identityPanel.add(new JLabel(" %"));
		fldPanel.add(identityPanel);

		JPanel valuesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		valuesPanel.add(lblPanel);
		valuesPanel.add(fldPanel);
		JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filterPanel.add(itsFilterChkBox);

		JPanel paramPanel = new JPanel();
		paramPanel.setLayout(new BoxLayout(paramPanel, BoxLayout.Y_AXIS));
		paramPanel.add(valuesPanel);
		paramPanel.add(filterPanel);
		paramPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("DATABASE_OPTION_BORDER_TITLE")));

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
		rightPanel.add(itsOkBtn);
		rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		rightPanel.add(itsCancelBtn);
		rightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		rightPanel.add(itsHelpBtn);
		JPanel leftPanel = new JPanel();
		leftPanel.add(itsDefaultBtn);
		JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.add(leftPanel, BorderLayout.WEST);
		btnPanel.add(rightPanel, BorderLayout.EAST);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(paramPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			try {
				// If the check fails, the dialog stays open; if the value cannot be read, focus
				// returns to the field so the user can correct it.
				if (!checkValidity(itsIdentityTxtFld))
					return;
				itsBlastParameter.setThresholdValue(itsIdentityTxtFld.getValue());
			} catch (TKOutOfRangeException ex) {
				itsIdentityTxtFld.grabFocus();
				return;
			}
			// The expect value is stored as the string shown in the combo box.
			itsBlastParameter.setExpect((String) itsExpectCmbBox.getSelectedItem());
			itsBlastParameter.setFilter(itsFilterChkBox.isSelected());
			// The results are kept, not opened one by one.
			itsBlastParameter.setResultLaunch(false);
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		} else if (e.getSource() == itsDefaultBtn) {
			// A fresh parameter object supplies the defaults, so itsBlastParameter is not changed
			// until the search button is pressed.
			ProjectBlastParameter defaults = new ProjectBlastParameter();
			itsExpectCmbBox.setSelectedItem(defaults.getDefaultExpect());
			itsFilterChkBox.setSelected(defaults.getFilter());
			try {
				itsIdentityTxtFld.setValue(IDENTITY_DEFAULT);
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			}
		} else if (e.getSource() == itsHelpBtn) {
			try {
				// A new help dialog opens each time, at the advanced-options index.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsAdvHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public ProjectBlastParameter getBlastParameter() {
		return itsBlastParameter;
	}

	public int getBlastFor() {
		return itsBlastFor;
	}

	protected Component getIntiatorComponent() {
		return itsExpectCmbBox;
	}
}
