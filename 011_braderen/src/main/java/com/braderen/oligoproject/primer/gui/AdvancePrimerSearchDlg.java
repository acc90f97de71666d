/*
 * Edits the advanced limits held in a PrimerParameters object through range-checked float and
 * integer fields. The constructor builds all eleven fields once, from the current values, bounds
 * and defaults of the parameters. Each showAdvanceParamDlg call saves the texts of the chosen
 * part, lays out only that part and then calls showDlg. getFields is the one table that ties a
 * part to its fields, and layout, enabling, Default and Cancel all go through it. The state these
 * calls share is the shown part, the enabled flag of each part and the texts saved at opening.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The advanced primer parameters of a primer search dialog, in two parts that the search dialog
 * opens separately: the primer parameters (PRIMER_PARAM: hairpin and self dimer limits, 3' end
 * stability, runs and repeats, G/C clamp) and the primer pair parameters (PRIMER_PAIR_PARAM:
 * ambiguous bases in the amplicon, Tm mismatch and cross dimer limits).
 * <p>
 * The fields keep the values between openings; OK keeps the edited values, Cancel restores
 * those shown when the dialog opened. setAdvanceValues writes the fields into the parameters,
 * fetchAllValues reads them back.
 */
public class AdvancePrimerSearchDlg extends AbstractAdvDlg {

	/**
	 * Both part constants also index isPartEnabled, so they must stay 0 and 1.
	 */
	public static final int PRIMER_PARAM = 0;

	public static final int PRIMER_PAIR_PARAM = 1;

	/**
	 * Text width of every field; floatField also passes it as the last FloatField constructor
	 * argument.
	 */
	private static final int COL_SIZE = 6;

	/**
	 * setPrimerParams can replace this object without rebuilding the fields, so the bounds and
	 * defaults of the fields stay those of the object given to the constructor.
	 */
	protected PrimerParameters itsPrimerParams;

	private String itsHelpFileName;

	private String itsHelpIndex;

	/** Whether the dialog offers its own Default button */
	private boolean isDefaultBtnShown = true;

	/** The part shown: PRIMER_PARAM or PRIMER_PAIR_PARAM */
	private int itsShownParam = PRIMER_PARAM;

	/**
	 * Kept per part so each later setLayout applies the state again, and so Default leaves a
	 * disabled part alone.
	 */
	private boolean[] isPartEnabled = { true, true };

	private JButton itsDefaultBtn;

	/**
	 * Primer part, in the order that getFields and getLabels list them.
	 */
	private FloatField itsHairpinIntrTxtFld;
	private FloatField itsHairpin3EndTxtFld;
	private FloatField itsSelfDimerIntrTxtFld;
	private FloatField itsSelfDimer3EndTxtFld;
	private FloatField its3EndDGLimitTxtFld;
	private IntegerField itsMaxRunLenTxtFld;
	private IntegerField itsMinGCClampTxtFld;

	/**
	 * Primer pair part, in getFields order.
	 */
	private IntegerField itsMaxAmpliconNTxtFld;
	private FloatField itsMaxTmMismatchTxtFld;
	private FloatField itsCrossDimerIntrTxtFld;
	private FloatField itsCrossDimer3EndTxtFld;

	/** Text of the shown fields when the dialog opened, restored on Cancel */
	private String[] itsShownTexts;

	public AdvancePrimerSearchDlg(PrimerParameters aPrimerParams, JDialog aParentDlg, String aHelpFileName,
			String aHelpIndex) {
		this(aPrimerParams, aParentDlg, aHelpFileName, aHelpIndex, true);
	}

	/**
	 * @param isDefaultBtnShown false when the parent dialog's Default button resets these values
	 *        too and the dialog shows none of its own
	 */
	public AdvancePrimerSearchDlg(PrimerParameters aPrimerParams, JDialog aParentDlg, String aHelpFileName,
			String aHelpIndex, boolean isDefaultBtnShown) {
		// initializeComponents comes after the assignments because it reads itsPrimerParams to
		// build the fields.
		super(aParentDlg, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsPrimerParams = aPrimerParams;
		itsHelpFileName = aHelpFileName;
		itsHelpIndex = aHelpIndex;
		this.isDefaultBtnShown = isDefaultBtnShown;
		initializeComponents();
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		// The Default button is built even when it is hidden; setLayout decides whether it is
		// placed. It is not default-capable, so Enter goes to OK.
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		TKFldMouseListener fldListener = new TKFldMouseListener();
		itsDefaultBtn.addMouseListener(fldListener);
		itsHelpBtn.addMouseListener(fldListener);
		itsCancelBtn.addMouseListener(fldListener);
		try {
			PrimerParameters p = itsPrimerParams;
			// Arguments run value, lower bound, upper bound, default; a TKOutOfRangeException here
			// skips the fields still to be built.
			itsHairpinIntrTxtFld = floatField(p.getHairpinInternalDG(), p.getHPDGIntrLR(), p.getHPDGIntrUR(),
					p.getHPDGIntrDefault());
			itsHairpin3EndTxtFld = floatField(p.getHairpin3EndDG(), p.getHPDG3EndLR(), p.getHPDG3EndUR(),
					p.getHPDG3EndDefault());
			itsSelfDimerIntrTxtFld = floatField(p.getSelfDimerInternalDG(), p.getDimerDGIntrLR(),
					p.getDimerDGIntrUR(), p.getDimerDGIntrDefault());
			itsSelfDimer3EndTxtFld = floatField(p.getSelfDimer3EndDG(), p.getDimerDG3EndLR(), p.getDimerDG3EndUR(),
					p.getDimerDG3EndDefault());
			its3EndDGLimitTxtFld = floatField(p.get3EndDGlimit(), p.get3EndDGlimitLR(), p.get3EndDGlimitUR(),
					p.get3EndDGlimitDefault());
			itsMaxRunLenTxtFld = integerField(p.getMaxRunLen(), p.getMaxRunLenLR(), p.getMaxRunLenUR(),
					p.getMaxRunLenDefault());
			itsMinGCClampTxtFld = integerField(p.getMinGCClamp(), p.getMinGCClampLR(), p.getMinGCClampUR(),
					p.getMinGCClampDefault());
			itsMaxAmpliconNTxtFld = integerField(p.getMaxAmpliconN(), p.getMaxAmpliconNLR(), p.getMaxAmpliconNUR(),
					p.getMaxAmpliconNDefault());
			itsMaxTmMismatchTxtFld = floatField(p.getMaxTmMismatch(), p.getMaxTmMismatchLR(),
					p.getMaxTmMismatchUR(), p.getMaxTmMismatchDefault());
			itsCrossDimerIntrTxtFld = floatField(p.getCrossDimerInternalDG(), p.getCrossDimerInternalDGLR(),
					p.getCrossDimerInternalDGUR(), p.getCrossDimerInternalDGDefault());
			itsCrossDimer3EndTxtFld = floatField(p.getCrossDimer3EndDG(), p.getCrossDimer3EndDGLR(),
					p.getCrossDimer3EndDGUR(), p.getCrossDimer3EndDGDefault());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	private FloatField floatField(float aValue, float aLower, float anUpper, float aDefault)
			throws TKOutOfRangeException {
		FloatField aField = new FloatField(aValue, aLower, anUpper, aDefault, COL_SIZE);
		aField.setColumns(COL_SIZE);
		// A field is checked when it loses focus; checkBounds covers the field that still holds
		// focus when OK is pressed.
		aField.validateOnFocusLost(true);
		return aField;
	}

	private IntegerField integerField(int aValue, int aLower, int anUpper, int aDefault)
			throws TKOutOfRangeException {
		IntegerField aField = new IntegerField(aValue, aLower, anUpper, aDefault);
		aField.setColumns(COL_SIZE);
		aField.validateOnFocusLost(true);
		return aField;
	}

	/**
	 * Builds a new array on each call; any value other than PRIMER_PAIR_PARAM gives the primer
	 * part. Its order must match getLabels row for row.
	 */
	private PJTextField[] getFields(int aParamType) {
		if (aParamType == PRIMER_PAIR_PARAM) {
			return new PJTextField[] { itsMaxAmpliconNTxtFld, itsMaxTmMismatchTxtFld, itsCrossDimerIntrTxtFld,
					itsCrossDimer3EndTxtFld };
		}
		return new PJTextField[] { itsHairpinIntrTxtFld, itsHairpin3EndTxtFld, itsSelfDimerIntrTxtFld,
				itsSelfDimer3EndTxtFld, its3EndDGLimitTxtFld, itsMaxRunLenTxtFld, itsMinGCClampTxtFld };
	}

	/**
	 * Each row pairs a label key with a unit key; an empty unit key adds no unit label.
	 */
	private String[][] getLabels(int aParamType) {
		if (aParamType == PRIMER_PAIR_PARAM) {
			return new String[][] { { "MAX_AMBIGUOUSBASES_LBL", "" }, { "MAX_PRIMERMISMATCH_LBL", "C_DEGREE_LBL" },
					{ "CDIMER_INTERNAL_LBL", "KCAL_LBL" }, { "CDIMER_3END_LBL", "KCAL_LBL" } };
		}
		return new String[][] { { "INTERNAL_HAIRPIN_LBL", "KCAL_LBL" }, { "MAX_HAIRPIN_LBL", "KCAL_LBL" },
				{ "INT_SELF_DIMER_LBL", "KCAL_LBL" }, { "SELF_DIMER_LBL", "KCAL_LBL" }, { "3END_LBL", "KCAL_LBL" },
				{ "RUNREPEAT_LBL", "BP_LBL" }, { "MIN_GCCLAMP_LBL", "" } };
	}

	/**
	 * Lays out the part being shown: a label column, a field column and the buttons.
	 */
	@Override
	protected void setLayout() {
		// The same field components are moved into new panels at each opening, so the old panels
		// are removed first.
		getContentPane().removeAll();
		getContentPane().setLayout(new BorderLayout());
		PJTextField[] aFields = getFields(itsShownParam);
		String[][] aLabels = getLabels(itsShownParam);
		JPanel aLblPanel = new JPanel(new GridLayout(0, 1));
		JPanel aFldPanel = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < aFields.length; i++) {
			JLabel aLabel = new JLabel(MenuBundle.getValue(aLabels[i][0]) + " ");
			aLabel.setLabelFor(aFields[i]);
			aLblPanel.add(aLabel);
			JPanel aFieldRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aFieldRow.add(aFields[i]);
			if (aLabels[i][1].length() > 0) {
				aFieldRow.add(new JLabel(MenuBundle.getValue(aLabels[i][1])));
			}
			aFldPanel.add(aFieldRow);
			// A part disabled by setIsEnabledTextFields stays disabled at each new opening.
			aFields[i].setEnabled(isPartEnabled[itsShownParam]);
		}
		JPanel aParamPanel = new JPanel();
		aParamPanel.setLayout(new BoxLayout(aParamPanel, BoxLayout.X_AXIS));
		aParamPanel.add(aLblPanel);
		aParamPanel.add(aFldPanel);
		aParamPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle
				.getValue(itsShownParam == PRIMER_PAIR_PARAM ? "ADV_PRIMERPAIR_PARAM_BORDER" : "ADV_PRIMER_PARAM_BORDER")));

		JPanel aBtnPanel = new JPanel(new BorderLayout());
		if (isDefaultBtnShown) {
			JPanel aDefaultPanel = new JPanel();
			aDefaultPanel.add(itsDefaultBtn);
			aBtnPanel.add(aDefaultPanel, BorderLayout.WEST);
		}
		JPanel anOkPanel = new JPanel();
		anOkPanel.setLayout(new BoxLayout(anOkPanel, BoxLayout.X_AXIS));
		anOkPanel.add(itsOkBtn);
		anOkPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		anOkPanel.add(itsCancelBtn);
		anOkPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		anOkPanel.add(itsHelpBtn);
		aBtnPanel.add(anOkPanel, BorderLayout.EAST);
		aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Enter presses OK, which runs the bounds check.
		getRootPane().setDefaultButton(itsOkBtn);

		getContentPane().add(aParamPanel, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
	}

	/**
	 * Shows the primer parameters (PRIMER_PARAM) or the primer pair parameters
	 * (PRIMER_PAIR_PARAM).
	 */
	public int showAdvanceParamDlg(int aParamType) {
		// The part must be set before the texts are saved; opening PRIMER_PAIR_PARAM, for example,
		// saves 4 texts and PRIMER_PARAM saves 7.
		itsShownParam = aParamType;
		PJTextField[] aFields = getFields(itsShownParam);
		itsShownTexts = new String[aFields.length];
		for (int i = 0; i < aFields.length; i++) {
			itsShownTexts[i] = aFields[i].getText();
		}
		// pack after setLayout sizes the window to the part just laid out.
		setLayout();
		pack();
		setResizable(false);
		return showDlg();
	}

	/**
	 * Enables or disables the fields of one part (PRIMER_PARAM or PRIMER_PAIR_PARAM).
	 */
	public void setIsEnabledTextFields(boolean isEnabled, int aParamType) {
		// aParamType must be 0 or 1; any other value fails on the array index.
		isPartEnabled[aParamType] = isEnabled;
		PJTextField[] aFields = getFields(aParamType);
		for (int i = 0; i < aFields.length; i++) {
			aFields[i].setEnabled(isEnabled);
		}
	}

	/**
	 * Points the dialog at another parameter object; fetchAllValues shows its values.
	 */
	public void setPrimerParams(PrimerParameters aPrimerParams) {
		// The fields keep their old texts until fetchAllValues is called.
		itsPrimerParams = aPrimerParams;
	}

	/**
	 * Writes the values of the fields into the parameters.
	 */
	public void setAdvanceValues() {
		// Writes both parts, whichever is shown. If a getValue throws, the writes after it are
		// skipped and those parameters keep their earlier values.
		try {
			itsPrimerParams.setHairpinInternalDG(itsHairpinIntrTxtFld.getValue());
			itsPrimerParams.setHairpin3EndDG(itsHairpin3EndTxtFld.getValue());
			itsPrimerParams.setSelfDimerInternalDG(itsSelfDimerIntrTxtFld.getValue());
			itsPrimerParams.setSelfDimerDG3EndDG(itsSelfDimer3EndTxtFld.getValue());
			itsPrimerParams.set3EndDGlimit(its3EndDGLimitTxtFld.getValue());
			itsPrimerParams.setMaxRunLen(itsMaxRunLenTxtFld.getValue());
			itsPrimerParams.setMinGCClamp(itsMinGCClampTxtFld.getValue());
			itsPrimerParams.setMaxAmpliconN(itsMaxAmpliconNTxtFld.getValue());
			itsPrimerParams.setMaxTmMismatch(itsMaxTmMismatchTxtFld.getValue());
			itsPrimerParams.setCrossDimerInternalDG(itsCrossDimerIntrTxtFld.getValue());
			itsPrimerParams.setCrossDimer3EndDG(itsCrossDimer3EndTxtFld.getValue());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows the values of the parameters in the fields.
	 */
	public void fetchAllValues() {
		try {
			PrimerParameters p = itsPrimerParams;
			// setValue throws when a stored value lies outside the field's bounds; the fields
			// after it keep their old values.
			itsHairpinIntrTxtFld.setValue(p.getHairpinInternalDG());
			itsHairpin3EndTxtFld.setValue(p.getHairpin3EndDG());
			itsSelfDimerIntrTxtFld.setValue(p.getSelfDimerInternalDG());
			itsSelfDimer3EndTxtFld.setValue(p.getSelfDimer3EndDG());
			its3EndDGLimitTxtFld.setValue(p.get3EndDGlimit());
			itsMaxRunLenTxtFld.setValue(p.getMaxRunLen());
			itsMinGCClampTxtFld.setValue(p.getMinGCClamp());
			itsMaxAmpliconNTxtFld.setValue(p.getMaxAmpliconN());
			itsMaxTmMismatchTxtFld.setValue(p.getMaxTmMismatch());
			itsCrossDimerIntrTxtFld.setValue(p.getCrossDimerInternalDG());
			itsCrossDimer3EndTxtFld.setValue(p.getCrossDimer3EndDG());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Puts the default value in every field of both parts.
	 */
	public void defaultAllAdvValues() {
		// Resets the fields only; the parameters change only when setAdvanceValues runs.
		defaultValues(PRIMER_PARAM);
		defaultValues(PRIMER_PAIR_PARAM);
	}

	private void defaultValues(int aParamType) {
		PJTextField[] aFields = getFields(aParamType);
		try {
			for (int i = 0; i < aFields.length; i++) {
				// Every field is a FloatField or an IntegerField, so this instanceof test picks
				// the right getDefaultValue.
				if (aFields[i] instanceof FloatField) {
					((FloatField) aFields[i]).setValue(((FloatField) aFields[i]).getDefaultValue());
				} else {
					((IntegerField) aFields[i]).setValue(((IntegerField) aFields[i]).getDefaultValue());
				}
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The field that has focus may hold an unchecked entry; it is validated before closing.
	 */
	private boolean checkBounds() {
		// If a button or another component has focus, there is no pending entry and the check
		// passes.
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField) {
			try {
				return checkValidity((PJTextField) aComp);
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
				return false;
			}
		}
		return true;
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsOkBtn) {
			if (checkBounds()) {
				// When the check fails, itsOption is left unchanged and the dialog stays open.
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		} else if (aSource == itsDefaultBtn) {
			// Resets only the part being shown, and only when that part is enabled.
			if (isPartEnabled[itsShownParam]) {
				defaultValues(itsShownParam);
			}
		} else if (aSource == itsHelpBtn) {
			try {
				// Builds a new help dialog for each press of Help.
				itsHelpDialog = new HelpDialog(this, itsHelpFileName, itsHelpIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Cancel puts back the values the fields had when the dialog opened.
	 */
	@Override
	protected void closeDialog() {
		// The texts are null until the first showAdvanceParamDlg call. Restoring by text returns
		// each field exactly to what it showed at opening.
		if (itsShownTexts != null) {
			PJTextField[] aFields = getFields(itsShownParam);
			for (int i = 0; i < aFields.length; i++) {
				aFields[i].setText(itsShownTexts[i]);
			}
		}
		super.closeDialog();
	}

	@Override
	protected Component getIntiatorComponent() {
		// The first field of the part being shown; for PRIMER_PARAM this is the internal hairpin
		// field.
		return getFields(itsShownParam)[0];
	}
}
