/*
 * Builds the Scorpions primer and probe parameter fields from two shared parameter objects and
 * arranges them in two stacked titled panels. Each field is range-checked, and its starting value
 * is clamped into its bounds. Two listeners keep dependent fields in step: the Tm/Ta radio buttons
 * switch which temperature pair is editable, and the dG check box switches the dG range fields.
 * The owning dialog calls setValues to write the fields back, with each min/max pair put in order,
 * and only after that calls checkLengthRanges and isAmpliconLongEnough, because both read the
 * parameters rather than the fields.
 */
package com.braderen.oligoproject.scorpion.gui;

import com.braderen.common.primer.data.ScorpionPrimerParams;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.primer.gui.AdvancePrimerSearchDlg;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The design parameters of the Scorpions dialogs (search and evaluation): the Scorpions primers
 * (length, Tm or annealing temperature, amplicon, with the advanced primer parameters behind the
 * Advanced button) and the probe (length, Tm, the Tm of its beacon, the stem sequences, its
 * distance to the primer, the cross dimer limit and the Scorpions dG range). setValues writes the
 * fields into the parameters; either part can be disabled when the evaluation takes it as given.
 */
public class ScorpionParamPanel extends JPanel {

	/**
	 * Stem fields accept only the four bases, in either case; setValues uppercases the text before
	 * storing it.
	 */
	private static final char[] ALLOWED_CHARS = { 'a', 't', 'g', 'c', 'A', 'T', 'G', 'C' };
	/**
	 * Column width shared by every numeric field.
	 */
	private static final int COL_SIZE = 6;
	/**
	 * Upper length bound of each stem field and also its column width; the lower bound is 1
	 * character.
	 */
	private static final int MAX_STEM_LEN = 10;

	/**
	 * The panel keeps the parameter objects it was given and writes straight into them in
	 * setValues, so the caller sees the changes through its own references.
	 */
	private ScorpionPrimerParams itsPrimerParams;
	private ScorpionProbeParameters itsProbeParams;

	private IntegerField itsMinPrimerLenFld, itsMaxPrimerLenFld;
	private JRadioButton itsOptTMRBtn, itsOptTARBtn;
	private FloatField itsTargetTmFld, itsTmTolFld, itsTargetTaFld, itsTaTolFld;
	private IntegerField itsMinProductFld, itsMaxProductFld;
	private IntegerField itsMinProbeLenFld, itsMaxProbeLenFld;
	private FloatField itsProbeTmFld, itsProbeTmTolFld;
	private FloatField itsBeaconTmMinFld, itsBeaconTmMaxFld;
	private StringField itsStem5Fld, itsStem6Fld, itsStem7Fld;
	private IntegerField itsPrimerDistFld, itsPrimerDistTolFld;
	private FloatField itsCrossDimerFld;
	private JCheckBox itsScorpDGChkBox;
	private FloatField itsScorpDGMinFld, itsScorpDGMaxFld;
	private JCheckBox itsAvoidGBaseChkBox;
	private JButton itsAdvanceBtn;
	/**
	 * Built on the same primer parameters as this panel; setValues and defaultValues also reach it
	 * through setAdvanceValues and defaultAllAdvValues.
	 */
	private AdvancePrimerSearchDlg itsAdvanceDlg;
	private JPanel itsPrimerPanel;
	private JPanel itsProbePanel;

	/**
	 * @param anOwner the dialog the advanced primer parameters open from
	 * @param aHelpFileName help file of the advanced primer parameters
	 * @param anAdvHelpIndex help index of the advanced primer parameters
	 */
	public ScorpionParamPanel(ScorpionPrimerParams aPrimerParams, ScorpionProbeParameters aProbeParams,
			JDialog anOwner, String aHelpFileName, String anAdvHelpIndex) {
		itsPrimerParams = aPrimerParams;
		itsProbeParams = aProbeParams;
		// The parameter fields must be set before this call, because initFields reads every
		// starting value and bound from them.
		initFields();
		itsAdvanceDlg = new AdvancePrimerSearchDlg(aPrimerParams, anOwner, aHelpFileName, anAdvHelpIndex);
		itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
		// Keeps the Advanced button from ever becoming the root pane's default button, so Enter
		// keeps going to the dialog's own default button.
		itsAdvanceBtn.setDefaultCapable(false);
		itsAdvanceBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anEvent) {
				itsAdvanceDlg.showAdvanceParamDlg(AdvancePrimerSearchDlg.PRIMER_PARAM);
			}
		});
		// Runs last because the layout places every field and the Advanced button, and all of them
		// must exist by then.
		layoutPanels();
	}

	private void initFields() {
		ScorpionPrimerParams p = itsPrimerParams;
		ScorpionProbeParameters q = itsProbeParams;
		try {
			itsMinPrimerLenFld = intField(p.getMinLength(), p.getMinLengthLR(), p.getMinLengthUR(), p.getMinLengthDefault());
			itsMaxPrimerLenFld = intField(p.getMaxLength(), p.getMaxLengthLR(), p.getMaxLengthUR(), p.getMaxLengthDefault());
			itsTargetTmFld = floatField(p.getIdealTm(), p.getIdealTmLR(), p.getIdealTmUR(), p.getIdealTmDefault());
			itsTmTolFld = floatField(p.getTmTolerance(), p.getTmToleranceLR(), p.getTmToleranceUR(), p.getTmToleranceDefault());
			itsTargetTaFld = floatField(p.getIdealTa(), p.getIdealTaLR(), p.getIdealTaUR(), p.getIdealTaDefault());
			itsTaTolFld = floatField(p.getTaTolrence(), p.getTaTolrenceLR(), p.getTaTolrenceUR(), p.getDefaultTaTolrence());
			itsMinProductFld = intField(p.getMinProductLen(), p.getMinProductLenLR(), p.getMinProductLenUR(),
					p.getMinProductLenDefault());
			itsMaxProductFld = intField(p.getMaxProductLen(), p.getMaxProductLenLR(), p.getMaxProductLenUR(),
					p.getMaxProductLenDefault());
			itsMinProbeLenFld = intField(q.getMinLength(), q.getMinLengthLR(), q.getMinLengthUR(), q.getMinLengthDefault());
			itsMaxProbeLenFld = intField(q.getMaxLength(), q.getMaxLengthLR(), q.getMaxLengthUR(), q.getMaxLengthDefault());
			itsProbeTmFld = floatField(q.getIdealProbeTm(), q.getIdealTmProbeLR(), q.getIdealTmProbeUR(),
					q.getIdealTmProbeDefault());
			itsProbeTmTolFld = floatField(q.getProbeTmTolerance(), q.getProbeTmToleranceLR(), q.getProbeTmToleranceUR(),
					q.getProbeTmToleranceDefault());
			itsBeaconTmMinFld = floatField(q.getIdealBeaconTmMin(), q.getIdealBeaconTmMinLR(), q.getIdealBeaconTmMinUR(),
					q.getIdealBeaconTmMinDefault());
			itsBeaconTmMaxFld = floatField(q.getIdealBeaconTmMax(), q.getIdealBeaconTmMaxLR(), q.getIdealBeaconTmMaxUR(),
					q.getIdealBeaconTmMaxDefault());
			itsStem5Fld = stemField(q.getStemSeq5());
			itsStem6Fld = stemField(q.getStemSeq6());
			itsStem7Fld = stemField(q.getStemSeq7());
			itsPrimerDistFld = intField(q.getProbeScorpPrimerDist(), q.getProbeScorpPrimerDistLR(),
					q.getProbeScorpPrimerDistUR(), q.getProbeScorpPrimerDistDefault());
			itsPrimerDistTolFld = intField(q.getProbeScorpPrimerDistTol(), q.getProbeScorpPrimerDistTolLR(),
					q.getProbeScorpPrimerDistTolUR(), q.getProbeScorpPrimerDistTolDefault());
			itsCrossDimerFld = floatField(q.getCrossDimerDGlimit(), q.getCrossDimerDgLR(), q.getCrossDimerDgUR(),
					q.getCrossDimerDgDefault());
			itsScorpDGMinFld = floatField(q.getScorpDG_Min(), q.getScorpDGMin_LowLim(), q.getScorpDGMin_UpperLim(),
					q.getScorpDG_MinLim_Default());
			itsScorpDGMaxFld = floatField(q.getScorpDG_Max(), q.getScorpDGMax_LowLim(), q.getScorpDGMax_UpperLim(),
					q.getScorpDG_MaxLim_Default());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		itsOptTMRBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
		itsOptTMRBtn.setMnemonic(KeyEvent.VK_T);
		itsOptTARBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
		itsOptTARBtn.setMnemonic(KeyEvent.VK_N);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsOptTMRBtn);
		aGroup.add(itsOptTARBtn);
		// The two buttons share a ButtonGroup, so exactly one of them starts selected, following
		// getOptimizeTm.
		itsOptTMRBtn.setSelected(p.getOptimizeTm());
		itsOptTARBtn.setSelected(!p.getOptimizeTm());
		ItemListener aTmListener = new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				// Checking isEnabled means a selection change while the primer part is disabled
				// leaves all four temperature fields disabled.
				setTmFieldsEnabled(itsOptTMRBtn.isEnabled(), itsOptTMRBtn.isSelected());
			}
		};
		itsOptTMRBtn.addItemListener(aTmListener);
		itsOptTARBtn.addItemListener(aTmListener);
		// Passes true for the part because the panel starts with both parts enabled.
		setTmFieldsEnabled(true, p.getOptimizeTm());

		itsScorpDGChkBox = new JCheckBox(ProbeBundle.getValue("SCORPION_DG_CHKBOX"));
		itsScorpDGChkBox.setSelected(q.isToCalculateDG());
		// The dG range fields start editable only when the parameters ask for the dG to be
		// calculated.
		itsScorpDGMinFld.setEnabled(q.isToCalculateDG());
		itsScorpDGMaxFld.setEnabled(q.isToCalculateDG());
		itsScorpDGChkBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				// The enabled check keeps the dG fields off while the probe part is disabled, even
				// if the box is ticked.
				itsScorpDGMinFld.setEnabled(itsScorpDGChkBox.isEnabled() && itsScorpDGChkBox.isSelected());
				itsScorpDGMaxFld.setEnabled(itsScorpDGChkBox.isEnabled() && itsScorpDGChkBox.isSelected());
			}
		});
		itsAvoidGBaseChkBox = new JCheckBox(ProbeBundle.getValue("AVOID_GBASE_CHKBOX"));
		itsAvoidGBaseChkBox.setSelected(q.isAvoidGBase());
	}

	private IntegerField intField(int aValue, int aLower, int anUpper, int aDefault) throws TKOutOfRangeException {
		// Clamps the stored value into [aLower, anUpper] before the field sees it; e.g. with
		// bounds 15 and 35, a stored 40 becomes min(35, 40) = 35, then max(15, 35) = 35.
		IntegerField aField = new IntegerField(Math.max(aLower, Math.min(anUpper, aValue)), aLower, anUpper, aDefault);
		aField.setColumns(COL_SIZE);
		aField.validateOnFocusLost(true);
		return aField;
	}

	private FloatField floatField(float aValue, float aLower, float anUpper, float aDefault) throws TKOutOfRangeException {
		// Same clamping as intField; the column count is also passed to the FloatField
		// constructor.
		FloatField aField = new FloatField(Math.max(aLower, Math.min(anUpper, aValue)), aLower, anUpper, aDefault, COL_SIZE);
		aField.setColumns(COL_SIZE);
		aField.validateOnFocusLost(true);
		return aField;
	}

	private StringField stemField(String aStem) throws TKOutOfRangeException {
		// Allows 1 to MAX_STEM_LEN characters, all drawn from ALLOWED_CHARS; the stored stem is
		// set as given, with no clamping.
		StringField aField = new StringField(ALLOWED_CHARS, 1, MAX_STEM_LEN);
		aField.setColumns(MAX_STEM_LEN);
		aField.setShowCaps(true);
		aField.setValue(aStem);
		aField.validateOnFocusLost(true);
		return aField;
	}

	/**
	 * A temperature field is editable only when its part is enabled and the radio choice matches
	 * it. E.g. part enabled with Tm chosen gives Tm and Tm tolerance on white, while Ta and Ta
	 * tolerance take the panel background.
	 */
	private void setTmFieldsEnabled(boolean isPartEnabled, boolean isTm) {
		itsTargetTmFld.setEnabled(isPartEnabled && isTm);
		itsTmTolFld.setEnabled(isPartEnabled && isTm);
		itsTargetTaFld.setEnabled(isPartEnabled && !isTm);
		itsTaTolFld.setEnabled(isPartEnabled && !isTm);
		Color aBackground = getBackground();
		itsTargetTmFld.setBackground(isPartEnabled && isTm ? Color.white : aBackground);
		itsTmTolFld.setBackground(isPartEnabled && isTm ? Color.white : aBackground);
		itsTargetTaFld.setBackground(isPartEnabled && !isTm ? Color.white : aBackground);
		itsTaTolFld.setBackground(isPartEnabled && !isTm ? Color.white : aBackground);
	}

	private static JLabel lbl(String aKey) {
		return new JLabel(MenuBundle.getValue(aKey));
	}

	/**
	 * A titled panel of rows: a label (or a component in its place) and the fields of the row.
	 */
	static JPanel paramPanel(String aTitle, Object[] aLabels, JComponent[][] aRows) {
		// Labels and fields go into two one-column grids of equal row count, so row i of each
		// column lines up.
		JPanel aLabelPanel = new JPanel(new GridLayout(0, 1));
		JPanel aFieldPanel = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < aRows.length; i++) {
			// A label entry may be a ready component (radio button or check box) or any object
			// shown as text with a trailing space; "" gives a blank label that keeps the row
			// aligned. aLabels must be at least as long as aRows.
			JComponent aLabel = aLabels[i] instanceof JComponent ? (JComponent) aLabels[i]
					: new JLabel(aLabels[i] + " ");
			if (aLabel instanceof JLabel) {
				((JLabel) aLabel).setLabelFor(aRows[i][0]);
			}
			aLabelPanel.add(aLabel);
			JPanel aRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
			for (int j = 0; j < aRows[i].length; j++) {
				aRow.add(aRows[i][j]);
			}
			aFieldPanel.add(aRow);
		}
		JPanel aPanel = new JPanel();
		// X_AXIS puts the label column to the left of the field column.
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
		aPanel.add(aLabelPanel);
		aPanel.add(aFieldPanel);
		aPanel.setBorder(BorderFactory.createTitledBorder(aTitle));
		return aPanel;
	}

	private void layoutPanels() {
		// Five rows, with the Tm and Ta radio buttons standing in as labels of their rows and a
		// blank label for the Advanced button row.
		itsPrimerPanel = paramPanel(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE"),
				new Object[] { MenuBundle.getValue("LENGTH_RANGE_LBL"), itsOptTMRBtn, itsOptTARBtn,
						MenuBundle.getValue("AMPLICON_LBL"), "" },
				new JComponent[][] {
						{ itsMinPrimerLenFld, lbl("TO_LBL"), itsMaxPrimerLenFld, lbl("BP_LBL") },
						{ itsTargetTmFld, lbl("C_RANGE_LBL"), itsTmTolFld, lbl("C_DEGREE_LBL") },
						{ itsTargetTaFld, lbl("C_RANGE_LBL"), itsTaTolFld, lbl("C_DEGREE_LBL") },
						{ itsMinProductFld, lbl("TO_LBL"), itsMaxProductFld, lbl("BP_LBL") },
						{ itsAdvanceBtn } });
		// Eight rows; the dG check box labels the dG range row, and the last row, with a blank
		// label, holds the avoid-G check box.
		itsProbePanel = paramPanel(MenuBundle.getValue("PROBE_BORDER_TITLE"),
				new Object[] { MenuBundle.getValue("PROBE_LEN_LABEL"), MenuBundle.getValue("TARGET_PRB_TM_LBL"),
						MenuBundle.getValue("TARGET_BEACON_TM_LBL"), MenuBundle.getValue("BEACON_STEMSEQ_LBL"),
						ProbeBundle.getValue("PROBE_PRIMER_DIST_LBL"), MenuBundle.getValue("CROSS_DIMER_LBL"),
						itsScorpDGChkBox, "" },
				new JComponent[][] {
						{ itsMinProbeLenFld, lbl("TO_LBL"), itsMaxProbeLenFld, lbl("BP_LBL") },
						{ itsProbeTmFld, lbl("C_RANGE_LBL"), itsProbeTmTolFld, lbl("C_DEGREE_LBL") },
						{ itsBeaconTmMinFld, lbl("TO_LBL"), itsBeaconTmMaxFld,
								new JLabel(ProbeBundle.getValue("ABOVE_PROBE_TM_LBL")) },
						{ itsStem5Fld, itsStem6Fld, itsStem7Fld },
						{ itsPrimerDistFld, lbl("C_RANGE_LBL"), itsPrimerDistTolFld, lbl("BP_LBL") },
						{ itsCrossDimerFld, lbl("KCAL_LBL") },
						{ itsScorpDGMinFld, lbl("TO_LBL"), itsScorpDGMaxFld, lbl("KCAL_LBL") },
						{ itsAvoidGBaseChkBox } });
		// Y_AXIS stacks the primer panel above the probe panel.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(itsPrimerPanel);
		add(itsProbePanel);
	}

	/**
	 * Enables or disables the primer part (the evaluation may take the primers as given).
	 */
	public void setPrimerPartEnabled(boolean isEnabled) {
		JComponent[] aComps = { itsMinPrimerLenFld, itsMaxPrimerLenFld, itsOptTMRBtn, itsOptTARBtn, itsMinProductFld,
				itsMaxProductFld, itsAdvanceBtn };
		for (int i = 0; i < aComps.length; i++) {
			aComps[i].setEnabled(isEnabled);
		}
		// The four temperature fields are left out of the list because their state also depends on
		// the radio choice, so setTmFieldsEnabled decides it.
		setTmFieldsEnabled(isEnabled, itsOptTMRBtn.isSelected());
	}

	/**
	 * Enables or disables the probe part (the evaluation may take the probe as given).
	 */
	public void setProbePartEnabled(boolean isEnabled) {
		JComponent[] aComps = { itsMinProbeLenFld, itsMaxProbeLenFld, itsProbeTmFld, itsProbeTmTolFld,
				itsBeaconTmMinFld, itsBeaconTmMaxFld, itsStem5Fld, itsStem6Fld, itsStem7Fld, itsPrimerDistFld,
				itsPrimerDistTolFld, itsCrossDimerFld, itsScorpDGChkBox, itsAvoidGBaseChkBox };
		for (int i = 0; i < aComps.length; i++) {
			aComps[i].setEnabled(isEnabled);
		}
		// The dG range fields follow both the part and the dG check box, matching the check box
		// listener.
		itsScorpDGMinFld.setEnabled(isEnabled && itsScorpDGChkBox.isSelected());
		itsScorpDGMaxFld.setEnabled(isEnabled && itsScorpDGChkBox.isSelected());
	}

	/**
	 * The first field of the panel.
	 */
	public JComponent getFirstField() {
		// Returned so the owning dialog can give the primer length field the first focus.
		return itsMinPrimerLenFld;
	}

	/**
	 * Writes the fields into the parameters.
	 */
	public void setValues() throws TKOutOfRangeException {
		ScorpionPrimerParams p = itsPrimerParams;
		ScorpionProbeParameters q = itsProbeParams;
		// Each min/max pair is stored in order whatever the fields hold; e.g. a min field of 30
		// and a max field of 20 store min 20 and max 30.
		p.setMinLength(Math.min(itsMinPrimerLenFld.getValue(), itsMaxPrimerLenFld.getValue()));
		p.setMaxLength(Math.max(itsMinPrimerLenFld.getValue(), itsMaxPrimerLenFld.getValue()));
		p.setOptimizeTm(itsOptTMRBtn.isSelected());
		// Both temperature pairs are written, whichever radio button is selected.
		p.setIdealTm(itsTargetTmFld.getValue());
		p.setTmTolerance(itsTmTolFld.getValue());
		p.setIdealTa(itsTargetTaFld.getValue());
		p.setTaTolrence(itsTaTolFld.getValue());
		p.setMinProductLen(Math.min(itsMinProductFld.getValue(), itsMaxProductFld.getValue()));
		p.setMaxProductLen(Math.max(itsMinProductFld.getValue(), itsMaxProductFld.getValue()));
		// Writes the advanced primer parameters in the same step. A TKOutOfRangeException from any
		// getValue propagates, and the setters before it have already been applied.
		itsAdvanceDlg.setAdvanceValues();

		q.setMinLength(Math.min(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue()));
		q.setMaxLength(Math.max(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue()));
		q.setIdealProbeTm(itsProbeTmFld.getValue());
		q.setProbeTmTolerance(itsProbeTmTolFld.getValue());
		q.setIdealBeaconTmMin(Math.min(itsBeaconTmMinFld.getValue(), itsBeaconTmMaxFld.getValue()));
		q.setIdealBeaconTmMax(Math.max(itsBeaconTmMinFld.getValue(), itsBeaconTmMaxFld.getValue()));
		// The stem fields accept lowercase, so the text is uppercased before it is stored.
		q.setStemSeq5(itsStem5Fld.getText().toUpperCase());
		q.setStemSeq6(itsStem6Fld.getText().toUpperCase());
		q.setStemSeq7(itsStem7Fld.getText().toUpperCase());
		q.setProbeScorpPrimerDist(itsPrimerDistFld.getValue());
		q.setProbeScorpPrimerDistTol(itsPrimerDistTolFld.getValue());
		q.setCrossDimerDGlimit(itsCrossDimerFld.getValue());
		q.setToCalculateDG(itsScorpDGChkBox.isSelected());
		// The dG range is stored, ordered like the other pairs, even when the dG check box is not
		// ticked.
		q.setScorpDG_Min(Math.min(itsScorpDGMinFld.getValue(), itsScorpDGMaxFld.getValue()));
		q.setScorpDG_Max(Math.max(itsScorpDGMinFld.getValue(), itsScorpDGMaxFld.getValue()));
		q.setAvoidGBase(itsAvoidGBaseChkBox.isSelected());
	}

	/**
	 * Puts the default values in the fields.
	 */
	public void defaultValues() throws TKOutOfRangeException {
		IntegerField[] anInts = { itsMinPrimerLenFld, itsMaxPrimerLenFld, itsMinProductFld, itsMaxProductFld,
				itsMinProbeLenFld, itsMaxProbeLenFld, itsPrimerDistFld, itsPrimerDistTolFld };
		for (int i = 0; i < anInts.length; i++) {
			// Each numeric field resets to the default it was built with, taken from the
			// parameters' Default getters in initFields.
			anInts[i].setValue(anInts[i].getDefaultValue());
		}
		FloatField[] aFloats = { itsTargetTmFld, itsTmTolFld, itsTargetTaFld, itsTaTolFld, itsProbeTmFld,
				itsProbeTmTolFld, itsBeaconTmMinFld, itsBeaconTmMaxFld, itsCrossDimerFld, itsScorpDGMinFld,
				itsScorpDGMaxFld };
		for (int i = 0; i < aFloats.length; i++) {
			aFloats[i].setValue(aFloats[i].getDefaultValue());
		}
		// Stem fields hold no default of their own, so the values come from the probe parameters.
		itsStem5Fld.setValue(itsProbeParams.getStemSeq5Default());
		itsStem6Fld.setValue(itsProbeParams.getStemSeq6Default());
		itsStem7Fld.setValue(itsProbeParams.getStemSeq7Default());
		// Selecting a radio button fires the shared item listener, which brings the temperature
		// fields' enabled state and background in line with the new choice.
		itsOptTMRBtn.setSelected(itsPrimerParams.OPT_TM_DEFAULT);
		itsOptTARBtn.setSelected(!itsPrimerParams.OPT_TM_DEFAULT);
		itsAvoidGBaseChkBox.setSelected(ScorpionProbeParameters.AVOID_GBASE);
		itsAdvanceDlg.defaultAllAdvValues();
	}

	/**
	 * Tells whether a length range is too wide: 1 for the primers, 2 for the probe, 0 when both
	 * are narrower than aMaxRange.
	 */
	public int checkLengthRanges(int aMaxRange) {
		// Reads the stored parameters, so setValues must run first. The test uses >=, so a spread
		// equal to aMaxRange already counts as too wide; e.g. with 25, a range of 18 to 43 returns
		// 1. The primer range is checked before the probe range.
		if (itsPrimerParams.getMaxLength() - itsPrimerParams.getMinLength() >= aMaxRange) {
			itsMaxPrimerLenFld.grabFocus();
			return 1;
		}
		if (itsProbeParams.getMaxLength() - itsProbeParams.getMinLength() >= aMaxRange) {
			itsMaxProbeLenFld.grabFocus();
			return 2;
		}
		return 0;
	}

	/**
	 * Whether the amplicon can hold the two primers; the minimum amplicon field gets focus when
	 * it can't.
	 */
	public boolean isAmpliconLongEnough() {
		// The minimum amplicon must exceed twice the minimum primer length; e.g. with an 18 base
		// minimum primer, 36 fails and 37 passes. Like checkLengthRanges, this reads the
		// parameters, so it must follow setValues.
		if (itsPrimerParams.getMinProductLen() <= 2 * itsPrimerParams.getMinLength()) {
			itsMinProductFld.grabFocus();
			return false;
		}
		return true;
	}
}
