/*
 * Holds five numeric limits for the resequencing probe search in public fields that the owning
 * ResequencingDlg reads directly, so the fields themselves are the stored state. Each field is
 * built from the owner's current ReseqProbeParameters with that parameter's value, lower bound,
 * upper bound and default. showDlg snapshots the five texts before showing; OK validates the
 * fields and only hides the dialog, so the same instance keeps its values between openings. Cancel
 * restores the snapshot, and Default reloads the defaults from the owner's parameters as they are
 * at that moment.
 */
package com.braderen.oligoproject.resequencing.gui;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The advanced parameters of the resequencing probe search: the hairpin and self dimer maxima
 * (3' end and internal) and the maximum run length. The resequencing dialog reads the fields
 * when the search starts, whether this dialog was opened or not; Cancel puts back the values the
 * fields had when it opened.
 */
public class ReseqAdvDlg extends PAbstractDlg {

	/**
	 * Column width of the four float fields; the integer field gets it separately, because its
	 * constructor takes no column count.
	 */
	private static final int COL_SIZE = 6;

	/**
	 * Public so the resequencing dialog can read the values; nothing else copies them out of this
	 * dialog.
	 */
	public FloatField itsHairpin3EndDGlimTextFld;
	public FloatField itsInternalHairpinDGlimTextFld;
	public FloatField itsSelfDimer3EndDGlimTextFld;
	public FloatField itsInternalSelfDimerDGlimTextFld;
	public IntegerField itsMaxRunLenTextFld;

	private ResequencingDlg itsReseqDlg;
	private String itsHelpIndex;
	private String itsAdvHelpIndex;
	private JButton itsDefaultBtn;
	/**
	 * Field texts saved by showDlg, indexed 0 to 4 in the same order that showDlg and closeDialog
	 * use; all null until the first showDlg.
	 */
	private String[] itsPreviousValues = new String[5];

	/**
	 * @param aReseqDlg the resequencing dialog, whose current parameters fill the fields
	 * @param aHelpIndex the help page
	 * @param anAdvHelpIndex the help index of the advanced parameters
	 */
	public ReseqAdvDlg(ResequencingDlg aReseqDlg, String aHelpIndex, String anAdvHelpIndex) {
		super(aReseqDlg, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsReseqDlg = aReseqDlg;
		itsHelpIndex = aHelpIndex;
		itsAdvHelpIndex = anAdvHelpIndex;
		// initializeComponents must run before setLayout, because setLayout places the fields and
		// the Default button created there.
		initializeComponents();
		setLayout();
		pack();
	}

	protected void initializeComponents() {
		super.initializeComponents();
		ReseqProbeParameters params = itsReseqDlg.getReseqProbeParameters();
		// Each field gets current value, lower bound, upper bound and default. If one constructor
		// throws, the fields after it are never built.
		try {
			itsHairpin3EndDGlimTextFld = new FloatField(params.getHairpin3EndDG(), params.getHPDG3EndLR(),
					params.getHPDG3EndUR(), params.getHPDG3EndDefault(), COL_SIZE);
			itsInternalHairpinDGlimTextFld = new FloatField(params.getHairpinInternalDG(), params.getHPDGIntrLR(),
					params.getHPDGIntrUR(), params.getHPDGIntrDefault(), COL_SIZE);
			itsSelfDimer3EndDGlimTextFld = new FloatField(params.getSelfDimer3EndDG(), params.getDimerDG3EndLR(),
					params.getDimerDG3EndUR(), params.getDimerDG3EndDefault(), COL_SIZE);
			itsInternalSelfDimerDGlimTextFld = new FloatField(params.getSelfDimerInternalDG(),
					params.getDimerDGIntrLR(), params.getDimerDGIntrUR(), params.getDimerDGIntrDefault(), COL_SIZE);
			itsMaxRunLenTextFld = new IntegerField(params.getMaxRunLen(), params.getMaxRunLenLR(),
					params.getMaxRunLenUR(), params.getMaxRunLenDefault());
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
			// Only fields still null are built here, from their defaults, so fields built before
			// the failure keep their current values. For example, if the self dimer 3' value is
			// refused, both hairpin fields keep their values and the last three fields start at
			// their defaults.
			try {
				if (itsHairpin3EndDGlimTextFld == null)
					itsHairpin3EndDGlimTextFld = new FloatField(params.getHPDG3EndDefault(), params.getHPDG3EndLR(),
							params.getHPDG3EndUR(), params.getHPDG3EndDefault(), COL_SIZE);
				if (itsInternalHairpinDGlimTextFld == null)
					itsInternalHairpinDGlimTextFld = new FloatField(params.getHPDGIntrDefault(), params.getHPDGIntrLR(),
							params.getHPDGIntrUR(), params.getHPDGIntrDefault(), COL_SIZE);
				if (itsSelfDimer3EndDGlimTextFld == null)
					itsSelfDimer3EndDGlimTextFld = new FloatField(params.getDimerDG3EndDefault(),
							params.getDimerDG3EndLR(), params.getDimerDG3EndUR(), params.getDimerDG3EndDefault(), COL_SIZE);
				if (itsInternalSelfDimerDGlimTextFld == null)
					itsInternalSelfDimerDGlimTextFld = new FloatField(params.getDimerDGIntrDefault(),
							params.getDimerDGIntrLR(), params.getDimerDGIntrUR(), params.getDimerDGIntrDefault(), COL_SIZE);
				if (itsMaxRunLenTextFld == null)
					itsMaxRunLenTextFld = new IntegerField(params.getMaxRunLenDefault(), params.getMaxRunLenLR(),
							params.getMaxRunLenUR(), params.getMaxRunLenDefault());
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			}
		}
		// Each field is checked against its range when it loses focus, not only when OK is
		// pressed.
		itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
		itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
		itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
		itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
		itsMaxRunLenTextFld.validateOnFocusLost(true);
		itsMaxRunLenTextFld.setColumns(COL_SIZE);

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// Not default capable, so the root pane cannot make Default the button that Enter presses.
		itsDefaultBtn.setDefaultCapable(false);
		// Goes through the base class listener, which routes the click to actions.
		itsDefaultBtn.addActionListener(itsBtnListener);
	}

	protected void setLayout() {
		// Three parallel grids of five rows: labels, fields and units. Row i of each grid belongs
		// to the same parameter, so addRow must be called exactly once per row, in display order.
		JPanel lblPanel = new JPanel(new GridLayout(5, 1, 0, 14));
		JPanel fieldPanel = new JPanel(new GridLayout(5, 1, 0, 10));
		JPanel unitPanel = new JPanel(new GridLayout(5, 1, 0, 14));
		// Call order sets the on-screen order, internal hairpin first; the OK check in actions
		// walks the fields in the same order.
		addRow(lblPanel, fieldPanel, unitPanel, "INT_HAIRPIN_LBL", KeyEvent.VK_I, itsInternalHairpinDGlimTextFld, "KCAL_LBL");
		addRow(lblPanel, fieldPanel, unitPanel, "MAX_HAIRPIN_LBL", KeyEvent.VK_A, itsHairpin3EndDGlimTextFld, "KCAL_LBL");
		addRow(lblPanel, fieldPanel, unitPanel, "INT_SELF_DIMER_LBL", KeyEvent.VK_E, itsInternalSelfDimerDGlimTextFld, "KCAL_LBL");
		addRow(lblPanel, fieldPanel, unitPanel, "SELF_DIMER_LBL", KeyEvent.VK_S, itsSelfDimer3EndDGlimTextFld, "KCAL_LBL");
		addRow(lblPanel, fieldPanel, unitPanel, "RUNREPEAT_LBL", KeyEvent.VK_R, itsMaxRunLenTextFld, "BP_LBL");

		JPanel paramPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		paramPanel.add(lblPanel);
		paramPanel.add(fieldPanel);
		paramPanel.add(unitPanel);
		paramPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				ProbeBundle.getValue("ADV_PROBE_BORDER")));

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

	/**
	 * Adds one parameter to the same row of all three grids; setLabelFor makes the label's
	 * mnemonic move focus to its field.
	 */
	private static void addRow(JPanel aLblPanel, JPanel aFieldPanel, JPanel aUnitPanel, String aLabelKey,
			int aMnemonic, Component aField, String aUnitKey) {
		JLabel label = new JLabel(MenuBundle.getValue(aLabelKey));
		label.setDisplayedMnemonic(aMnemonic);
		label.setLabelFor(aField);
		aLblPanel.add(label);
		aFieldPanel.add(aField);
		aUnitPanel.add(new JLabel(MenuBundle.getValue(aUnitKey)));
	}

	/**
	 * Shows the dialog; the values the fields have now come back on Cancel.
	 */
	public int showDlg() {
		// Taken just before each showing, so Cancel returns to the values of this opening,
		// including any edits accepted by an earlier OK.
		itsPreviousValues[0] = itsHairpin3EndDGlimTextFld.getText();
		itsPreviousValues[1] = itsInternalHairpinDGlimTextFld.getText();
		itsPreviousValues[2] = itsSelfDimer3EndDGlimTextFld.getText();
		itsPreviousValues[3] = itsInternalSelfDimerDGlimTextFld.getText();
		itsPreviousValues[4] = itsMaxRunLenTextFld.getText();
		return super.showDlg();
	}

	/**
	 * The fields take the defaults of the parameters the resequencing dialog now has (they
	 * depend on the probe length).
	 */
	public void setDefaultValues() {
		// Parameters are fetched from the owner again rather than cached, because the defaults
		// depend on the probe length the owner now holds.
		ReseqProbeParameters params = itsReseqDlg.getReseqProbeParameters();
		itsHairpin3EndDGlimTextFld.setText(CommonUtils.formatFloat(params.getHPDG3EndDefault()));
		itsInternalHairpinDGlimTextFld.setText(CommonUtils.formatFloat(params.getHPDGIntrDefault()));
		itsSelfDimer3EndDGlimTextFld.setText(CommonUtils.formatFloat(params.getDimerDG3EndDefault()));
		itsInternalSelfDimerDGlimTextFld.setText(CommonUtils.formatFloat(params.getDimerDGIntrDefault()));
		itsMaxRunLenTextFld.setText(String.valueOf(params.getMaxRunLenDefault()));
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			try {
				// Checks stop at the first field refused; a false result or a range exception
				// keeps the dialog open with itsOption unchanged.
				if (!checkValidity(itsInternalHairpinDGlimTextFld) || !checkValidity(itsHairpin3EndDGlimTextFld)
						|| !checkValidity(itsInternalSelfDimerDGlimTextFld)
						|| !checkValidity(itsSelfDimer3EndDGlimTextFld) || !checkValidity(itsMaxRunLenTextFld))
					return;
			} catch (TKOutOfRangeException ex) {
				return;
			}
			// OK only hides the dialog; the accepted values stay in the fields for the owner to
			// read.
			itsOption = JOptionPane.OK_OPTION;
			setVisible(false);
		} else if (e.getSource() == itsDefaultBtn) {
			// Only changes the field texts; a Cancel afterwards still restores the snapshot.
			setDefaultValues();
		} else if (e.getSource() == itsHelpBtn) {
			try {
				// Help opens at the dialog's page with the advanced parameters index.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex, itsAdvHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Cancel puts back the values the fields had when the dialog opened.
	 */
	protected void closeDialog() {
		// Null only if the dialog is closed before showDlg has ever run, in which case there is
		// nothing to restore.
		if (itsPreviousValues[0] != null) {
			itsHairpin3EndDGlimTextFld.setText(itsPreviousValues[0]);
			itsInternalHairpinDGlimTextFld.setText(itsPreviousValues[1]);
			itsSelfDimer3EndDGlimTextFld.setText(itsPreviousValues[2]);
			itsInternalSelfDimerDGlimTextFld.setText(itsPreviousValues[3]);
			itsMaxRunLenTextFld.setText(itsPreviousValues[4]);
		}
		itsOption = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}

	/**
	 * Returns the internal hairpin field, which is the first row of the layout.
	 */
	protected Component getIntiatorComponent() {
		return itsInternalHairpinDGlimTextFld;
	}
}
