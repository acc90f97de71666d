/*
 * Lets the user edit the advanced probe limits of a TaqMan evaluation. The constructor builds each
 * field from the parameter object's current value, lower limit, upper limit and default, then lays
 * the fields out and packs the dialog. The parameter object is shared with the caller and is
 * written only when OK passes validation. Default resets the fields without writing anything.
 * Subclasses can reach the protected constructor with other ProbeParameters and override the G/C
 * accessors and label.
 */
package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The advanced TaqMan probe parameters of the evaluation dialog: the hairpin and self dimer
 * limits, the longest run or repeat, and whether the probe may have more G than C bases. OK
 * writes them into the probe parameters; the hairpin and self dimer limits apply to both the
 * internal and the 3' end structures.
 */
public class EvalTaqManAdvDlg extends AbstractAdvDlg {

	/**
	 * Digit limit of the two float fields, also used as the column width of all three fields.
	 */
	private static final int MAX_DIGITES = 6;

	/**
	 * Shared with the caller and changed only by setValues, when OK is pressed.
	 */
	protected ProbeParameters itsProbeParams;

	private FloatField itsHairpinTxtFld;
	private FloatField itsSelfDimerTxtFld;
	private IntegerField itsMaxRunLenTxtFld;
	private JCheckBox itsGCChkBox;
	private JButton itsDefaultBtn;

	/**
	 * Both help values stay empty until setHelpFileInfo is called, and the Help button passes them
	 * to HelpDialog as they are.
	 */
	private String itsHelpFileName = "";
	private String itsHelpFileIndex = "";

	/**
	 * The G/C accessors cast back to TaqManParameters, so only this constructor fits them without
	 * a subclass override.
	 */
	public EvalTaqManAdvDlg(JDialog aParent, TaqManParameters aTaqManParameters) {
		this(aParent, (ProbeParameters) aTaqManParameters);
	}

	/**
	 * The order matters: itsProbeParams must be set before initializeComponents reads it,
	 * setLayout places the fields that initializeComponents creates, and pack sizes what setLayout
	 * added.
	 */
	protected EvalTaqManAdvDlg(JDialog aParent, ProbeParameters aProbeParams) {
		super(aParent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
		itsProbeParams = aProbeParams;
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Changes only what Help opens, so it can be called after construction.
	 */
	public void setHelpFileInfo(String aHelpFileName, String aHelpFileIndex) {
		itsHelpFileName = aHelpFileName;
		itsHelpFileIndex = aHelpFileIndex;
	}

	/**
	 * Whether the probe must not have more G than C bases.
	 */
	protected boolean isGCCheck() {
		// Throws ClassCastException when the parameters are not TaqManParameters.
		return ((TaqManParameters) itsProbeParams).isGCCheck();
	}

	protected void setGCCheck(boolean isChecked) {
		((TaqManParameters) itsProbeParams).setGCCheck(isChecked);
	}

	/**
	 * The label of the G/C check box.
	 */
	protected String getGCCheckLabel() {
		return MenuBundle.getValue("GC_CHK_BOX");
	}

	@Override
	protected void initializeComponents() {
		// Goes first because the base call supplies itsBtnListener, itsOkBtn, itsCancelBtn,
		// itsHelpBtn and itsTKFldFocusManager, which are used below.
		super.initializeComponents();
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// Kept from being the default button, so Enter triggers OK, as set on the next lines.
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		getRootPane().setDefaultButton(itsOkBtn);
		// The focus manager is told to ignore the characters H and D and the Escape key.
		char[] anIgnoreChars = { 'H', 'D' };
		int[] anIgnoreKeys = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(anIgnoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(anIgnoreKeys);
		// One listener is shared by Help, Default and Cancel; OK gets none.
		TKFldMouseListener aListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aListener);
		itsDefaultBtn.addMouseListener(aListener);
		itsCancelBtn.addMouseListener(aListener);
		ProbeParameters p = itsProbeParams;
		try {
			// Each FloatField takes the current value, the lower and upper limits, the default and
			// the digit limit. IntegerField takes the same without the digit limit.
			itsHairpinTxtFld = new FloatField(p.getHairpinInternalDG(), p.getHPDGIntrLR(), p.getHPDGIntrUR(),
					p.getHPDGIntrDefault(), MAX_DIGITES);
			itsSelfDimerTxtFld = new FloatField(p.getSelfDimerInternalDG(), p.getDimerDGIntrLR(), p.getDimerDGIntrUR(),
					p.getDimerDGIntrDefault(), MAX_DIGITES);
			itsMaxRunLenTxtFld = new IntegerField(p.getMaxRunLen(), p.getMaxRunLenLR(), p.getMaxRunLenUR(),
					p.getMaxRunLenDefault());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		// The float and integer fields are set up alike through their common PJTextField type.
		// validateOnFocusLost makes each field check its value when focus leaves it.
		PJTextField[] aFields = { itsHairpinTxtFld, itsSelfDimerTxtFld, itsMaxRunLenTxtFld };
		for (int i = 0; i < aFields.length; i++) {
			aFields[i].setColumns(MAX_DIGITES);
			aFields[i].validateOnFocusLost(true);
		}
		itsGCChkBox = new JCheckBox(getGCCheckLabel());
		itsGCChkBox.setMnemonic(KeyEvent.VK_T);
		// Starts from the stored setting, not from a default.
		itsGCChkBox.setSelected(isGCCheck());
	}

	@Override
	protected void setLayout() {
		JLabel aHairpinLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
		aHairpinLbl.setDisplayedMnemonic(KeyEvent.VK_N);
		aHairpinLbl.setLabelFor(itsHairpinTxtFld);
		JLabel aSelfDimerLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		aSelfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		aSelfDimerLbl.setLabelFor(itsSelfDimerTxtFld);
		JLabel aRunLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
		aRunLbl.setDisplayedMnemonic(KeyEvent.VK_R);
		aRunLbl.setLabelFor(itsMaxRunLenTxtFld);

		// The labels and the unit rows both use one-column grids with equal cells, so each label
		// lines up with its field. Hairpin and self dimer show the KCAL unit, and run length shows
		// BP.
		JPanel aLabels = new JPanel(new GridLayout(0, 1));
		aLabels.add(aHairpinLbl);
		aLabels.add(aSelfDimerLbl);
		aLabels.add(aRunLbl);
		JPanel aValues = new JPanel(new GridLayout(0, 1));
		aValues.add(fieldRow(itsHairpinTxtFld, MenuBundle.getValue("KCAL_LBL")));
		aValues.add(fieldRow(itsSelfDimerTxtFld, MenuBundle.getValue("KCAL_LBL")));
		aValues.add(fieldRow(itsMaxRunLenTxtFld, MenuBundle.getValue("BP_LBL")));
		JPanel aParamPanel = new JPanel();
		aParamPanel.setLayout(new BoxLayout(aParamPanel, BoxLayout.X_AXIS));
		aParamPanel.add(aLabels);
		aParamPanel.add(aValues);

		JPanel aGCPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aGCPanel.add(itsGCChkBox);

		JPanel aDesignPanel = new JPanel();
		aDesignPanel.setLayout(new BoxLayout(aDesignPanel, BoxLayout.Y_AXIS));
		aDesignPanel.add(aParamPanel);
		aDesignPanel.add(aGCPanel);
		aDesignPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_DESIGN_PARAM_BORDER")));

		// Default sits on the left, and OK, Cancel and Help on the right.
		JPanel aLeftBtns = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aLeftBtns.add(itsDefaultBtn);
		JPanel aRightBtns = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aRightBtns.add(itsOkBtn);
		aRightBtns.add(itsCancelBtn);
		aRightBtns.add(itsHelpBtn);
		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.X_AXIS));
		aBtnPanel.add(aLeftBtns);
		aBtnPanel.add(aRightBtns);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(aDesignPanel);
		getContentPane().add(aBtnPanel);
	}

	private JPanel fieldRow(PJTextField aField, String aUnit) {
		JPanel aRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aRow.add(aField);
		aRow.add(new JLabel(aUnit));
		return aRow;
	}

	/**
	 * Only the focused field is checked here, since the others were checked when focus left them.
	 * Any other focus owner passes. An out-of-range value returns false, which keeps the dialog
	 * open.
	 */
	private boolean checkBounds() {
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

	/**
	 * Returns false when a field's value is out of range, so OK does not close the dialog.
	 */
	private boolean setValues() {
		try {
			itsProbeParams.setHairpinInternalDG(itsHairpinTxtFld.getValue());
			itsProbeParams.setHairpin3EndDG(itsHairpinTxtFld.getValue());
			itsProbeParams.setSelfDimerInternalDG(itsSelfDimerTxtFld.getValue());
			itsProbeParams.setSelfDimerDG3EndDG(itsSelfDimerTxtFld.getValue());
			itsProbeParams.setMaxRunLen(itsMaxRunLenTxtFld.getValue());
			setGCCheck(itsGCChkBox.isSelected());
			return true;
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Changes only the fields; nothing reaches the parameters until OK. The G/C box is always
	 * checked, whatever the stored value.
	 */
	private void defaultValues() {
		try {
			itsHairpinTxtFld.setValue(itsHairpinTxtFld.getDefaultValue());
			itsSelfDimerTxtFld.setValue(itsSelfDimerTxtFld.getDefaultValue());
			itsMaxRunLenTxtFld.setValue(itsMaxRunLenTxtFld.getDefaultValue());
			itsGCChkBox.setSelected(true);
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsOkBtn) {
			// The && runs checkBounds first, so setValues is skipped when the focused field fails.
			// itsOption becomes OK_OPTION only when both checks pass.
			if (checkBounds() && setValues()) {
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
		} else if (aSource == itsDefaultBtn) {
			defaultValues();
		} else if (aSource == itsHelpBtn) {
			try {
				// Builds a new HelpDialog on each press, using the file name and index from
				// setHelpFileInfo.
				itsHelpDialog = new HelpDialog(this, itsHelpFileName, itsHelpFileIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected Component getIntiatorComponent() {
		// Returns the hairpin field, the first field in the layout.
		return itsHairpinTxtFld;
	}
}
