package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.fret.data.FRETSearchParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.AdvancePrimerSearchDlg;
import com.braderen.oligoproject.taqman.gui.EvalTaqManAdvDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The FRET probe search dialog. Its Search Parameters tab says where the primers are searched on
 * the selected sequences (a location bias or a range per sequence), whether cross homologies and
 * template structures are avoided, and whether the SYBR Green primers of the sequence are used
 * instead of a primer search; its Primer Parameters tab holds the FRET optimized primer
 * settings, with the advanced primer and pair parameters behind the Advanced buttons; its FRET
 * Probe Parameters tab the probe length, the probe Tm above the primer Tm, the probe-probe cross
 * dimer limit, the number of alternate probe sets and, around a selected SNP, the sensor probe Tm
 * below the anchor probe Tm, with the advanced probe parameters behind its Advanced button.
 *
 * <p>The parameters, a {@link FRETSearchParameters}, are kept in the data file between
 * searches; for a range search the range of each selected sequence is in them.
 */
public class FRETProbeSearchDlg extends PAbstractDlg {

	public static final int SEARCH_PARAM_TAB = 0;
	public static final int PRIMER_PARAM_TAB = 1;
	public static final int PROBE_PARAM_TAB = 2;

	private static final int COL_WIDTH = 6;
	/** The primer and probe length ranges (max - min) must stay below this */
	private static final int LENGTH_RANGE = 25;
	/** Search location codes of PrimerParameters */
	private static final int LOC_ANYWHERE = 2, LOC_SNP = 4, LOC_RANGE = 5, LOC_3END_BIAS = 7, LOC_5END_BIAS = 8;
	/** Probe search location with the SNP in the sensor probe */
	private static final int SNP_PROBE_LOCATION = 4;

	private FRETSearchParameters itsParams;
	private FRETOptPrimerParameters itsPrimerParams;
	private FRETProbeParameters itsProbeParams;
	private AdvancePrimerSearchDlg itsAdvanceDlg;

	private final int itsSeqLength;
	private final boolean isSNPUsed;
	private final IOligoImport itsOligoImport;
	private final List itsBlastNotPerformedSeqList;
	private final List itsTemplateNotPerformedSeqList;
	private final List itsTemplateNotSearchedSeqList;
	private final List itsBlastNotSearchedSeqList;
	private final int[] itsTemplateFromArr;
	private final int[] itsTemplateToArr;
	private final String itsHelpFile;
	private final String itsAdvPrimerHelpIndex;
	private final String itsAdvProbeHelpIndex;
	private final List itsSelectedSeqList;
	private final int itsSelSeqCount;

	private JTabbedPane itsParamTabPane;
	private int itsLastSelectedTab = SEARCH_PARAM_TAB;

	private JRadioButton itsPrimerLocationRBtn;
	private JRadioButton itsSeqRangeRBtn;
	private JComboBox itsPrimerLocCmbBox;
	private JCheckBox itsAvoidCHomologyChkBox;
	private JCheckBox itsAvoidTempStructChkBox;
	private JCheckBox itsImportPrimersChkBox;
	private JTextField[] itsAccnNumTxtFldArr;
	private IntegerField[] itsRangeFromFldArr;
	private IntegerField[] itsRangeToFldArr;

	private JRadioButton itsOptTMRadioBtn;
	private JRadioButton itsOptTARadioBtn;
	private FloatField itsTargetTMTextFld;
	private FloatField itsTmToleranceTextFld;
	private FloatField itsTargetTATextFld;
	private FloatField itsTaToleranceTextFld;
	private IntegerField itsMinPrimerLenTextFld;
	private IntegerField itsMaxPrimerLenTextFld;
	private IntegerField itsMinProductTextFld;
	private IntegerField itsMaxProductTextFld;
	private IntegerField itsPrimerNoTxtFld;

	private IntegerField itsMinProbeLenFld;
	private IntegerField itsMaxProbeLenFld;
	private FloatField itsProbeTmAddFld;
	private FloatField itsProbeTmTolFld;
	private FloatField itsProbeCrossDimerFld;
	private IntegerField itsAltProbeSetsFld;
	private FloatField itsSnpTmMinFld;
	private FloatField itsSnpTmMaxFld;
	private JRadioButton itsSenseProbeRBtn;
	private JRadioButton itsAntiSenseProbeRBtn;

	private JButton itsDefaultButton;
	private JButton itsPrimerAdvBtn;
	private JButton itsPairAdvBtn;
	private JButton itsProbeAdvBtn;

	/**
	 * @param aTopFrame                 the main window
	 * @param aSeqLength                length of the first selected sequence
	 * @param anIsSNPUsed               whether the SNP of the first selected sequence is selected
	 * @param anOligoImport             the SYBR Green primers of the first selected sequence
	 * @param aBlastNotPerformedSeqList selected sequences never BLAST searched
	 * @param aTemplateNotPerformedSeqList selected sequences without template structure results
	 * @param aTemplateNotSearchedSeqList  the same, as read from the status table
	 * @param aBlastNotSearchedSeqList  selected sequences without BLAST results in the status table
	 * @param aTemplateFromArr          start of the template structure range of each sequence, -1
	 * @param aTemplateToArr            end of the template structure range of each sequence, -1
	 * @param aHelpFile                 help page of the dialog
	 * @param anAdvPrimerHelpIndex      help page of the advanced primer parameters
	 * @param anAdvProbeHelpIndex       help page of the advanced probe parameters
	 */
	public FRETProbeSearchDlg(TopFrame aTopFrame, int aSeqLength, boolean anIsSNPUsed, IOligoImport anOligoImport,
			List aBlastNotPerformedSeqList, List aTemplateNotPerformedSeqList, List aTemplateNotSearchedSeqList,
			List aBlastNotSearchedSeqList, int[] aTemplateFromArr, int[] aTemplateToArr, String aHelpFile,
			String anAdvPrimerHelpIndex, String anAdvProbeHelpIndex) {
		super(aTopFrame, FRETMenuBundle.getValue("FRET_SEARCH_TITLE"));
		itsSeqLength = aSeqLength;
		isSNPUsed = anIsSNPUsed;
		itsOligoImport = anOligoImport;
		itsBlastNotPerformedSeqList = aBlastNotPerformedSeqList;
		itsTemplateNotPerformedSeqList = aTemplateNotPerformedSeqList;
		itsTemplateNotSearchedSeqList = aTemplateNotSearchedSeqList;
		itsBlastNotSearchedSeqList = aBlastNotSearchedSeqList;
		itsTemplateFromArr = aTemplateFromArr;
		itsTemplateToArr = aTemplateToArr;
		itsHelpFile = aHelpFile;
		itsAdvPrimerHelpIndex = anAdvPrimerHelpIndex;
		itsAdvProbeHelpIndex = anAdvProbeHelpIndex;
		itsSelectedSeqList = aTopFrame.getSelectedSeqInfo();
		itsSelSeqCount = itsSelectedSeqList.size();

		itsParams = readParams();
		itsPrimerParams = itsParams.getFRETOptPrimerParameters();
		itsProbeParams = itsParams.getFRETParameters();
		// Cross homology and template structure are not avoided around a SNP.
		if (isSNPUsed) {
			itsPrimerParams.setAvoidCHomology(false);
			itsPrimerParams.setAvoidTemplateStruct(false);
		}
		initializeComponents();
		setLayout();
		pack();
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultButton.setMnemonic(KeyEvent.VK_D);
		itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_C);
		itsPairAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsPairAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsProbeAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsProbeAdvBtn.setMnemonic(KeyEvent.VK_V);
		JButton[] aButtons = { itsDefaultButton, itsPrimerAdvBtn, itsPairAdvBtn, itsProbeAdvBtn };
		for (int i = 0; i < aButtons.length; i++) {
			aButtons[i].addActionListener(itsBtnListener);
			aButtons[i].setDefaultCapable(false);
		}
		initSearchRangeTab();
		initPrimerParamTab();
		initProbeParamTab();
		itsAdvanceDlg = new AdvancePrimerSearchDlg(itsPrimerParams, this, itsHelpFile, itsAdvPrimerHelpIndex);
	}

	// ------------------------------------------------------------------ search range tab

	private void initSearchRangeTab() {
		itsPrimerLocationRBtn = new JRadioButton(MenuBundle.getValue("ANYWHERE_RBTN"));
		itsPrimerLocationRBtn.setMnemonic(KeyEvent.VK_E);
		itsSeqRangeRBtn = new JRadioButton(MenuBundle.getValue("SEQ_RANGE"));
		itsSeqRangeRBtn.setMnemonic(KeyEvent.VK_R);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsPrimerLocationRBtn);
		aGroup.add(itsSeqRangeRBtn);

		itsPrimerLocCmbBox = new JComboBox();
		itsPrimerLocCmbBox.addItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
		itsPrimerLocCmbBox.addItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
		itsPrimerLocCmbBox.addItem(MenuBundle.getValue("ANYWHERE_BIAS_COMBOBOX_ITEM"));

		itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
		itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_O);
		itsAvoidTempStructChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
		itsAvoidTempStructChkBox.setMnemonic(KeyEvent.VK_A);
		// The SYBR Green primers of the first sequence are used for one sequence only.
		itsImportPrimersChkBox = new JCheckBox(MenuBundle.getValue("USE_SYBR_PRIMERS").trim());
		itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_U);
		boolean canImport = itsOligoImport != null && itsOligoImport.isImported() && itsSelSeqCount == 1;
		itsImportPrimersChkBox.setEnabled(canImport);
		itsImportPrimersChkBox.setSelected(canImport && itsPrimerParams.isImportPrimers());

		int aStartPos = Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS"));
		int aMaxRangeLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
		itsAccnNumTxtFldArr = new JTextField[itsSelSeqCount];
		itsRangeFromFldArr = new IntegerField[itsSelSeqCount];
		itsRangeToFldArr = new IntegerField[itsSelSeqCount];
		int[] aStoredFrom = itsParams.getRangeStart();
		int[] aStoredTo = itsParams.getRangeEnd();
		for (int i = 0; i < itsSelSeqCount; i++) {
			SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) itsSelectedSeqList.get(i);
			int aSeqLen = i == 0 && itsSeqLength > 0 ? itsSeqLength : aSeqInfo.getSeqLength();
			int aDefaultTo = Math.min(aSeqLen, aMaxRangeLen);
			itsAccnNumTxtFldArr[i] = new JTextField(aSeqInfo.getAccNo());
			itsAccnNumTxtFldArr[i].setColumns(COL_WIDTH);
			itsAccnNumTxtFldArr[i].setEditable(false);
			// A stored range is reused only when one sequence is searched.
			int aFrom = aStartPos;
			int aTo = aDefaultTo;
			if (itsSelSeqCount == 1 && aStoredFrom != null && aStoredTo != null && aStoredFrom.length == 1
					&& aStoredTo.length == 1 && aStoredFrom[0] > 0 && aStoredTo[0] > 0) {
				aFrom = Math.min(aStoredFrom[0], aSeqLen);
				aTo = Math.min(aStoredTo[0], aSeqLen);
			}
			try {
				itsRangeFromFldArr[i] = new IntegerField(aFrom, aStartPos, aSeqLen, aStartPos);
				itsRangeToFldArr[i] = new IntegerField(aTo, aStartPos, aSeqLen, aDefaultTo);
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			}
			itsRangeFromFldArr[i].setColumns(COL_WIDTH);
			itsRangeFromFldArr[i].validateOnFocusLost(true);
			itsRangeToFldArr[i].setColumns(COL_WIDTH);
			itsRangeToFldArr[i].validateOnFocusLost(true);
		}

		boolean isRangeSearch = itsPrimerParams.getSearchLocation() == LOC_RANGE;
		selectLocationItem(itsPrimerParams.getSearchLocation());
		itsPrimerLocationRBtn.setSelected(!isRangeSearch);
		itsSeqRangeRBtn.setSelected(isRangeSearch);

		itsAvoidCHomologyChkBox.setSelected(itsPrimerParams.isAvoidCHomology());
		itsAvoidTempStructChkBox.setSelected(itsPrimerParams.isAvoidTemplateStruct());
		if (isSNPUsed) {
			// Around the SNP the location is fixed and nothing is avoided.
			itsAvoidCHomologyChkBox.setEnabled(false);
			itsAvoidTempStructChkBox.setEnabled(false);
			itsPrimerLocationRBtn.setEnabled(false);
			itsSeqRangeRBtn.setEnabled(false);
		}
		setRangeEnabled(isRangeSearch && !isSNPUsed);
		updateImportState();

		ItemListener aListener = new RangeItemListener();
		itsPrimerLocationRBtn.addItemListener(aListener);
		itsSeqRangeRBtn.addItemListener(aListener);
		itsAvoidCHomologyChkBox.addItemListener(aListener);
		itsAvoidTempStructChkBox.addItemListener(aListener);
		itsImportPrimersChkBox.addItemListener(aListener);
	}

	private void selectLocationItem(int aSearchLocation) {
		switch (aSearchLocation) {
			case LOC_3END_BIAS:
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
				break;
			case LOC_5END_BIAS:
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
				break;
			default:
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_BIAS_COMBOBOX_ITEM"));
		}
	}

	/**
	 * Either the location bias or the ranges apply; while template structures are avoided the
	 * ranges are those of the templates.
	 */
	private void setRangeEnabled(boolean isRange) {
		itsPrimerLocCmbBox.setEnabled(!isRange && !isSNPUsed && !itsImportPrimersChkBox.isSelected());
		boolean isEditable = isRange && !itsAvoidTempStructChkBox.isSelected() && !itsImportPrimersChkBox.isSelected();
		for (int i = 0; i < itsSelSeqCount; i++) {
			itsRangeFromFldArr[i].setEnabled(isEditable);
			itsRangeToFldArr[i].setEnabled(isEditable);
		}
	}

	/**
	 * With the SYBR Green primers imported no primer is searched: the primer location and the
	 * primer search parameters do not apply.
	 */
	private void updateImportState() {
		boolean isImport = itsImportPrimersChkBox.isSelected();
		boolean canSetLocation = !isImport && !isSNPUsed;
		itsPrimerLocationRBtn.setEnabled(canSetLocation && !itsAvoidTempStructChkBox.isSelected());
		itsSeqRangeRBtn.setEnabled(canSetLocation);
		itsAvoidCHomologyChkBox.setEnabled(!isImport && !isSNPUsed);
		itsAvoidTempStructChkBox.setEnabled(!isImport && !isSNPUsed);
		setRangeEnabled(itsSeqRangeRBtn.isSelected() && !isSNPUsed);
	}

	private void setTemplateRanges() {
		try {
			for (int i = 0; i < itsSelSeqCount && itsTemplateFromArr != null && i < itsTemplateFromArr.length
					&& i < itsTemplateToArr.length; i++) {
				if (itsTemplateFromArr[i] != -1 && itsTemplateToArr[i] != -1) {
					itsRangeFromFldArr[i].setValue(itsTemplateFromArr[i]);
					itsRangeToFldArr[i].setValue(itsTemplateToArr[i]);
				}
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	// ------------------------------------------------------------------ primer tab

	private void initPrimerParamTab() {
		FRETOptPrimerParameters p = itsPrimerParams;
		try {
			itsTargetTMTextFld = new FloatField(p.getIdealTm(), p.getIdealTmLR(), p.getIdealTmUR(), p.getIdealTmDefault(), COL_WIDTH);
			itsTmToleranceTextFld = new FloatField(p.getTmTolerance(), p.getTmToleranceLR(), p.getTmToleranceUR(),
					p.getTmToleranceDefault(), COL_WIDTH);
			itsTargetTATextFld = new FloatField(p.getIdealTa(), p.getIdealTaLR(), p.getIdealTaUR(), p.getIdealTaDefault(), COL_WIDTH);
			itsTaToleranceTextFld = new FloatField(p.getTaTolrence(), p.getTaTolrenceLR(), p.getTaTolrenceUR(),
					p.getDefaultTaTolrence(), COL_WIDTH);
			itsMinPrimerLenTextFld = new IntegerField(p.getMinLength(), p.getMinLengthLR(), p.getMinLengthUR(), p.getMinLengthDefault());
			itsMaxPrimerLenTextFld = new IntegerField(p.getMaxLength(), p.getMaxLengthLR(), p.getMaxLengthUR(), p.getMaxLengthDefault());
			itsMinProductTextFld = new IntegerField(p.getMinProductLen(), p.getMinProductLenLR(), p.getMinProductLenUR(),
					p.getMinProductLenDefault());
			itsMaxProductTextFld = new IntegerField(p.getMaxProductLen(), p.getMaxProductLenLR(), p.getMaxProductLenUR(),
					p.getMaxProductLenDefault());
			itsPrimerNoTxtFld = new IntegerField(p.getAlternateOligoCount(), p.getAltOligoCountLR(), p.getAltOligoCountUR(),
					p.getAltOligoCountDefault());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		validateOnFocusLost(new PJTextField[] { itsTargetTMTextFld, itsTmToleranceTextFld, itsTargetTATextFld,
				itsTaToleranceTextFld, itsMinPrimerLenTextFld, itsMaxPrimerLenTextFld, itsMinProductTextFld,
				itsMaxProductTextFld, itsPrimerNoTxtFld });
		itsOptTMRadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
		itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);
		itsOptTARadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
		itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsOptTMRadioBtn);
		aGroup.add(itsOptTARadioBtn);
		itsOptTMRadioBtn.setSelected(p.getOptimizeTm());
		itsOptTARadioBtn.setSelected(!p.getOptimizeTm());
		setTmFieldsEnabled(p.getOptimizeTm());
		ItemListener aListener = new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				setTmFieldsEnabled(itsOptTMRadioBtn.isSelected());
			}
		};
		itsOptTMRadioBtn.addItemListener(aListener);
		itsOptTARadioBtn.addItemListener(aListener);
	}

	private void setTmFieldsEnabled(boolean isTm) {
		itsTargetTMTextFld.setEnabled(isTm);
		itsTmToleranceTextFld.setEnabled(isTm);
		itsTargetTATextFld.setEnabled(!isTm);
		itsTaToleranceTextFld.setEnabled(!isTm);
		itsTargetTMTextFld.setBackground(isTm ? Color.white : getBackground());
		itsTmToleranceTextFld.setBackground(isTm ? Color.white : getBackground());
		itsTargetTATextFld.setBackground(isTm ? getBackground() : Color.white);
		itsTaToleranceTextFld.setBackground(isTm ? getBackground() : Color.white);
	}

	// ------------------------------------------------------------------ probe tab

	private void initProbeParamTab() {
		FRETProbeParameters p = itsProbeParams;
		try {
			itsMinProbeLenFld = new IntegerField(p.getMinLength(), p.getMinLengthLR(), p.getMinLengthUR(), p.getMinLengthDefault());
			itsMaxProbeLenFld = new IntegerField(p.getMaxLength(), p.getMaxLengthLR(), p.getMaxLengthUR(), p.getMaxLengthDefault());
			itsProbeTmAddFld = new FloatField(p.getAddFRETProbeTm(), p.getAddFRETProbeTmLR(), p.getAddFRETProbeTmUR(),
					p.getAddFRETProbeTmDefault(), COL_WIDTH);
			itsProbeTmTolFld = new FloatField(p.getAddFRETProbeTmTol(), p.getAddFRETProbeTmTolLR(),
					p.getAddFRETProbeTmTolUR(), p.getAddFRETProbeTmTolDefault(), COL_WIDTH);
			itsProbeCrossDimerFld = new FloatField(p.getMulMaxDG(), p.getMulMaxDGLR(), p.getMulMaxDGUR(),
					p.getMulMaxDGDefault(), COL_WIDTH);
			itsAltProbeSetsFld = new IntegerField(p.getAlternateOligoCount(), p.getAltOligoCountLR(),
					p.getAltOligoCountUR(), p.getAltOligoCountDefault());
			itsSnpTmMinFld = new FloatField(p.getFRETProbeTm_MinLim_SNP(), p.getFRETProbeTm_MinLow_Lim_SNP(),
					p.getFRETProbeTm_MinUpper_Lim_SNP(), p.getFRETProbeTm_MinLim_SNP_Default(), COL_WIDTH);
			itsSnpTmMaxFld = new FloatField(p.getFRETProbeTm_MaxLim_SNP(), p.getFRETProbeTm_MaxLow_Lim_SNP(),
					p.getFRETProbeTm_MaxUpper_Lim_SNP(), p.getFRETProbeTm_MaxLim_SNP_Default(), COL_WIDTH);
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		validateOnFocusLost(new PJTextField[] { itsMinProbeLenFld, itsMaxProbeLenFld, itsProbeTmAddFld,
				itsProbeTmTolFld, itsProbeCrossDimerFld, itsAltProbeSetsFld, itsSnpTmMinFld, itsSnpTmMaxFld });
		itsSnpTmMinFld.setEnabled(isSNPUsed);
		itsSnpTmMaxFld.setEnabled(isSNPUsed);

		itsSenseProbeRBtn = new JRadioButton(FRETMenuBundle.getValue("SENSE_RBTN"));
		itsAntiSenseProbeRBtn = new JRadioButton(FRETMenuBundle.getValue("ANTISENSE_RBTN"));
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSenseProbeRBtn);
		aGroup.add(itsAntiSenseProbeRBtn);
		itsSenseProbeRBtn.setSelected(p.isOutputSenseProbe());
		itsAntiSenseProbeRBtn.setSelected(!p.isOutputSenseProbe());
		// Around a SNP the sensor and anchor probes are designed on the sense strand.
		itsSenseProbeRBtn.setEnabled(!isSNPUsed);
		itsAntiSenseProbeRBtn.setEnabled(!isSNPUsed);
	}

	private void validateOnFocusLost(PJTextField[] aFields) {
		for (int i = 0; i < aFields.length; i++) {
			aFields[i].setColumns(COL_WIDTH);
			aFields[i].validateOnFocusLost(true);
		}
	}

	// ------------------------------------------------------------------ layout

	@Override
	protected void setLayout() {
		itsParamTabPane = new JTabbedPane();
		itsParamTabPane.addTab(MenuBundle.getValue("RANGE_PARAM_TAB_TITLE"), searchRangePanel());
		itsParamTabPane.addTab(MenuBundle.getValue("PRIMER_PARAM_TAB_TITLE"), primerParamPanel());
		itsParamTabPane.addTab(FRETMenuBundle.getValue("FRET_PARAM_TAB_TITLE"), probeParamPanel());
		itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
		itsParamTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent anEvent) {
				// A tab is left only when the field that has focus holds a valid value.
				if (itsParamTabPane.getSelectedIndex() != itsLastSelectedTab) {
					if (checkBounds()) {
						itsLastSelectedTab = itsParamTabPane.getSelectedIndex();
					} else {
						itsParamTabPane.setSelectedIndex(itsLastSelectedTab);
					}
				}
			}
		});
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(itsParamTabPane);
		aMainPanel.add(buttonPanel());
		setContentPane(aMainPanel);
	}

	private JPanel searchRangePanel() {
		JPanel anAvoidPanel = new JPanel(new GridLayout(0, 1));
		JPanel anAvoidRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		anAvoidRow.add(itsAvoidTempStructChkBox);
		anAvoidRow.add(itsAvoidCHomologyChkBox);
		anAvoidPanel.add(anAvoidRow);
		anAvoidPanel.add(row(itsImportPrimersChkBox, null));

		JPanel aLocationPanel = new JPanel(new GridLayout(0, 2));
		aLocationPanel.add(itsPrimerLocationRBtn);
		aLocationPanel.add(row(itsPrimerLocCmbBox, null));
		aLocationPanel.add(itsSeqRangeRBtn);
		aLocationPanel.add(new JLabel());

		JPanel aTablePanel = new JPanel(new GridLayout(itsSelSeqCount + 1, 3));
		String[] aHeaders = { MenuBundle.getValue("ACCESSION_LBL"), MenuBundle.getValue("FROM_COL"),
				MenuBundle.getValue("TO_COL") };
		for (int i = 0; i < aHeaders.length; i++) {
			JLabel aHeader = new JLabel(aHeaders[i], JLabel.CENTER);
			aHeader.setBorder(BorderFactory.createRaisedBevelBorder());
			aTablePanel.add(aHeader);
		}
		for (int i = 0; i < itsSelSeqCount; i++) {
			aTablePanel.add(itsAccnNumTxtFldArr[i]);
			aTablePanel.add(itsRangeFromFldArr[i]);
			aTablePanel.add(itsRangeToFldArr[i]);
		}
		aTablePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SEQ_RANGE_BORDER_TITLE")));

		JPanel aRangePanel = new JPanel(new BorderLayout());
		aRangePanel.add(aLocationPanel, BorderLayout.NORTH);
		aRangePanel.add(aTablePanel, BorderLayout.CENTER);
		aRangePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("RANGE_PARAM_LBL")));

		JPanel aPanel = new JPanel(new BorderLayout());
		aPanel.add(anAvoidPanel, BorderLayout.NORTH);
		aPanel.add(aRangePanel, BorderLayout.CENTER);
		return aPanel;
	}

	private JPanel row(Component aFirst, Component aSecond) {
		JPanel aRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aRow.add(aFirst);
		if (aSecond != null) {
			aRow.add(aSecond);
		}
		return aRow;
	}

	private JPanel primerParamPanel() {
		JLabel aLengthLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
		aLengthLbl.setDisplayedMnemonic(KeyEvent.VK_L);
		aLengthLbl.setLabelFor(itsMinPrimerLenTextFld);
		JPanel aPrimerPanel = new JPanel(new GridLayout(0, 3));
		aPrimerPanel.add(itsOptTMRadioBtn);
		aPrimerPanel.add(row(itsTargetTMTextFld, new JLabel(MenuBundle.getValue("C_RANGE_LBL"))));
		aPrimerPanel.add(row(itsTmToleranceTextFld, new JLabel(MenuBundle.getValue("C_DEGREE_LBL"))));
		aPrimerPanel.add(itsOptTARadioBtn);
		aPrimerPanel.add(row(itsTargetTATextFld, new JLabel(MenuBundle.getValue("C_RANGE_LBL"))));
		aPrimerPanel.add(row(itsTaToleranceTextFld, new JLabel(MenuBundle.getValue("C_DEGREE_LBL"))));
		aPrimerPanel.add(aLengthLbl);
		aPrimerPanel.add(row(itsMinPrimerLenTextFld, new JLabel(MenuBundle.getValue("TO_LBL"))));
		aPrimerPanel.add(row(itsMaxPrimerLenTextFld, new JLabel(MenuBundle.getValue("BP_LBL"))));
		aPrimerPanel.add(new JLabel());
		aPrimerPanel.add(new JLabel());
		JPanel anAdvPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		anAdvPanel.add(itsPrimerAdvBtn);
		aPrimerPanel.add(anAdvPanel);
		aPrimerPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE")));

		JLabel aProductLbl = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
		aProductLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		aProductLbl.setLabelFor(itsMinProductTextFld);
		JLabel aPairNoLbl = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
		aPairNoLbl.setDisplayedMnemonic(KeyEvent.VK_P);
		aPairNoLbl.setLabelFor(itsPrimerNoTxtFld);
		JPanel aPairPanel = new JPanel(new GridLayout(0, 2));
		aPairPanel.add(aProductLbl);
		JPanel aProductRow = row(itsMinProductTextFld, new JLabel(MenuBundle.getValue("TO_LBL")));
		aProductRow.add(itsMaxProductTextFld);
		aProductRow.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		aPairPanel.add(aProductRow);
		aPairPanel.add(aPairNoLbl);
		aPairPanel.add(row(itsPrimerNoTxtFld, null));
		aPairPanel.add(new JLabel());
		JPanel aPairAdvPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aPairAdvPanel.add(itsPairAdvBtn);
		aPairPanel.add(aPairAdvPanel);
		aPairPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PPAIR_BORDER_TITLE")));

		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aPrimerPanel);
		aPanel.add(aPairPanel);
		return aPanel;
	}

	private JPanel probeParamPanel() {
		JPanel aProbePanel = new JPanel(new GridLayout(0, 2));
		aProbePanel.add(label("LENGTH_LBL", KeyEvent.VK_L, itsMinProbeLenFld));
		JPanel aLenRow = row(itsMinProbeLenFld, new JLabel(MenuBundle.getValue("TO_LBL")));
		aLenRow.add(itsMaxProbeLenFld);
		aLenRow.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		aProbePanel.add(aLenRow);
		aProbePanel.add(label("TM_ABOVE_PRIMER_LBL", KeyEvent.VK_T, itsProbeTmAddFld));
		JPanel aTmRow = row(itsProbeTmAddFld, new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		aTmRow.add(itsProbeTmTolFld);
		aTmRow.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		aProbePanel.add(aTmRow);
		aProbePanel.add(label("PROBE_CROSS_DIMER_LBL", KeyEvent.VK_X, itsProbeCrossDimerFld));
		aProbePanel.add(row(itsProbeCrossDimerFld, new JLabel(MenuBundle.getValue("KCAL_LBL"))));
		aProbePanel.add(label("ALT_FRET_LBL", KeyEvent.VK_F, itsAltProbeSetsFld));
		aProbePanel.add(row(itsAltProbeSetsFld, null));
		aProbePanel.add(new JLabel(FRETMenuBundle.getValue("PROBE_STRAND_LBL")));
		JPanel aStrandRow = row(itsSenseProbeRBtn, itsAntiSenseProbeRBtn);
		aProbePanel.add(aStrandRow);
		aProbePanel.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("FRET_PROBE_BORDER_TITLE")));

		JPanel aSnpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aSnpPanel.add(new JLabel(FRETMenuBundle.getValue("SNP_TM_MIN_LBL")));
		aSnpPanel.add(itsSnpTmMinFld);
		aSnpPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		aSnpPanel.add(Box.createHorizontalStrut(20));
		aSnpPanel.add(new JLabel(FRETMenuBundle.getValue("SNP_TM_MAX_LBL")));
		aSnpPanel.add(itsSnpTmMaxFld);
		aSnpPanel.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		aSnpPanel.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("SNP_TM_BORDER_TITLE")));

		JPanel anAdvPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		anAdvPanel.add(itsProbeAdvBtn);

		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aProbePanel);
		aPanel.add(aSnpPanel);
		aPanel.add(anAdvPanel);
		return aPanel;
	}

	private static JLabel label(String aKey, int aMnemonic, Component aField) {
		JLabel aLabel = new JLabel(FRETMenuBundle.getValue(aKey));
		aLabel.setDisplayedMnemonic(aMnemonic);
		aLabel.setLabelFor(aField);
		return aLabel;
	}

	private JPanel buttonPanel() {
		JPanel aRightPanel = new JPanel();
		aRightPanel.setLayout(new BoxLayout(aRightPanel, BoxLayout.X_AXIS));
		aRightPanel.add(itsOkBtn);
		aRightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		aRightPanel.add(itsCancelBtn);
		aRightPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		aRightPanel.add(itsHelpBtn);
		JPanel aLeftPanel = new JPanel();
		aLeftPanel.add(itsDefaultButton);
		JPanel aPanel = new JPanel(new BorderLayout());
		aPanel.add(aLeftPanel, BorderLayout.WEST);
		aPanel.add(aRightPanel, BorderLayout.EAST);
		aPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getRootPane().setDefaultButton(itsOkBtn);

		itsTKFldFocusManager.setIgnoreChars(new char[] { 'H', 'D' });
		itsTKFldFocusManager.setIgnoreKeyEvents(new int[] { KeyEvent.VK_ESCAPE });
		TKFldMouseListener aListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aListener);
		itsDefaultButton.addMouseListener(aListener);
		return aPanel;
	}

	// ------------------------------------------------------------------ values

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
	 * Copies the fields into the parameters. Returns false, leaving the dialog open, when a
	 * value is wrong.
	 */
	private boolean saveValues() {
		if (!checkBounds()) {
			return false;
		}
		try {
			int aMaxRangeLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
			int[] aStarts = new int[itsSelSeqCount];
			int[] anEnds = new int[itsSelSeqCount];
			for (int i = 0; i < itsSelSeqCount; i++) {
				int aFrom = Math.min(itsRangeFromFldArr[i].getValue(), itsRangeToFldArr[i].getValue());
				int aTo = Math.max(itsRangeFromFldArr[i].getValue(), itsRangeToFldArr[i].getValue());
				if (isRangeSearch() && aTo - aFrom >= aMaxRangeLen) {
					return fail(SEARCH_PARAM_TAB, itsRangeToFldArr[i], MSGBundle.getValue("SEQ_LENGTH_RANGE_DIFF") + " "
							+ aMaxRangeLen + ".");
				}
				aStarts[i] = aFrom;
				anEnds[i] = aTo;
			}

			FRETOptPrimerParameters p = itsPrimerParams;
			p.setOptimizeTm(itsOptTMRadioBtn.isSelected());
			p.setIdealTm(itsTargetTMTextFld.getValue());
			p.setTmTolerance(itsTmToleranceTextFld.getValue());
			p.setIdealTa(itsTargetTATextFld.getValue());
			p.setTaTolrence(itsTaToleranceTextFld.getValue());
			p.setMinLength(Math.min(itsMinPrimerLenTextFld.getValue(), itsMaxPrimerLenTextFld.getValue()));
			p.setMaxLength(Math.max(itsMinPrimerLenTextFld.getValue(), itsMaxPrimerLenTextFld.getValue()));
			p.setMinProductLen(Math.min(itsMinProductTextFld.getValue(), itsMaxProductTextFld.getValue()));
			p.setMaxProductLen(Math.max(itsMinProductTextFld.getValue(), itsMaxProductTextFld.getValue()));
			p.setAlternateOligoCount(itsPrimerNoTxtFld.getValue());
			p.setEntireSeq(false);
			p.setMultiplex(false);
			p.setImportPrimers(itsImportPrimersChkBox.isEnabled() && itsImportPrimersChkBox.isSelected());

			itsParams.setRangeStart(null);
			itsParams.setRangeEnd(null);
			if (isSNPUsed) {
				p.setSearchLocation(LOC_SNP);
			} else if (isRangeSearch()) {
				p.setSearchLocation(LOC_RANGE);
				itsParams.setRangeStart(aStarts);
				itsParams.setRangeEnd(anEnds);
			} else {
				String anItem = (String) itsPrimerLocCmbBox.getSelectedItem();
				if (anItem.equals(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"))) {
					p.setSearchLocation(LOC_3END_BIAS);
				} else if (anItem.equals(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"))) {
					p.setSearchLocation(LOC_5END_BIAS);
				} else {
					p.setSearchLocation(LOC_ANYWHERE);
				}
			}
			p.setAvoidCHomology(itsAvoidCHomologyChkBox.isEnabled() && itsAvoidCHomologyChkBox.isSelected());
			p.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected());
			itsAdvanceDlg.setAdvanceValues();

			FRETProbeParameters fp = itsProbeParams;
			fp.setMinLength(Math.min(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue()));
			fp.setMaxLength(Math.max(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue()));
			fp.setAddFRETProbeTm(itsProbeTmAddFld.getValue());
			fp.setAddFRETProbeTmTol(itsProbeTmTolFld.getValue());
			fp.setMulMaxDG(itsProbeCrossDimerFld.getValue());
			fp.setAlternateOligoCount(itsAltProbeSetsFld.getValue());
			fp.setAvoidCHomology(false);
			fp.setAvoidTemplateStruct(false);
			if (isSNPUsed) {
				fp.setFRETProbeTm_MinLim_SNP(Math.min(itsSnpTmMinFld.getValue(), itsSnpTmMaxFld.getValue()));
				fp.setFRETProbeTm_MaxLim_SNP(Math.max(itsSnpTmMinFld.getValue(), itsSnpTmMaxFld.getValue()));
				fp.setSNPProbeSearchLocation(SNP_PROBE_LOCATION);
				fp.setOutputSenseProbe(true);
				fp.setOutputAntiSenseProbe(false);
			} else {
				fp.setOutputSenseProbe(itsSenseProbeRBtn.isSelected());
				fp.setOutputAntiSenseProbe(itsAntiSenseProbeRBtn.isSelected());
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean isRangeSearch() {
		return itsSeqRangeRBtn.isSelected() && itsSeqRangeRBtn.isEnabled();
	}

	private boolean fail(int aTab, Component aField, String aMessage) {
		itsParamTabPane.setSelectedIndex(aTab);
		JOptionPane.showMessageDialog(getParent(), aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		aField.requestFocus();
		return false;
	}

	/**
	 * Tells the user which sequences lack the cross homology or template structure results that
	 * are to be avoided; the search does not start then.
	 */
	private boolean checkAvoidResults() {
		StringBuffer aMsg = new StringBuffer();
		if (itsAvoidCHomologyChkBox.isEnabled() && itsAvoidCHomologyChkBox.isSelected()
				&& !itsBlastNotSearchedSeqList.isEmpty()) {
			aMsg.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + accNoText(itsBlastNotSearchedSeqList)
					+ MSGBundle.getValue(itsBlastNotSearchedSeqList.size() == 1 ? "SEQUENCE_NOS1" : "SEQUENCE_NOS2"));
			aMsg.append(MSGBundle.getValue("UNCHECK"));
			aMsg.append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
		}
		if (itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected()
				&& !itsTemplateNotSearchedSeqList.isEmpty()) {
			aMsg.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON") + accNoText(itsTemplateNotSearchedSeqList)
					+ MSGBundle.getValue(itsTemplateNotSearchedSeqList.size() == 1 ? "SEQUENCE_NOS1" : "SEQUENCE_NOS2"));
			aMsg.append(MSGBundle.getValue("UNCHECK"));
			aMsg.append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
		}
		if (aMsg.length() > 0) {
			return fail(SEARCH_PARAM_TAB, itsAvoidCHomologyChkBox, aMsg.toString());
		}
		return true;
	}

	/**
	 * The accession numbers of a list of SelectedSeqInfos (or of accession numbers).
	 */
	private static String accNoText(List aSeqList) {
		StringBuffer aText = new StringBuffer();
		for (Iterator it = aSeqList.iterator(); it.hasNext();) {
			Object anItem = it.next();
			if (aText.length() > 0) {
				aText.append(", ");
			}
			aText.append(anItem instanceof SelectedSeqInfo ? ((SelectedSeqInfo) anItem).getAccNo() : String.valueOf(anItem));
		}
		return aText.toString();
	}

	/**
	 * When results to be avoided are missing, offers to run that search (BLAST or template
	 * structure) on the sequences without them instead of this one; returns whether the box may
	 * stay ticked.
	 */
	private boolean offerMissingSearch(List aSeqList, String aMissingKey, String aConfirmKey, boolean isBlast) {
		if (aSeqList == null || aSeqList.isEmpty()) {
			return true;
		}
		String[] anOptions = { "Yes", "No" };
		int anOption = JOptionPane.showOptionDialog(getParent(), MSGBundle.getValue(aMissingKey) + accNoText(aSeqList)
				+ ".\n" + MSGBundle.getValue(aConfirmKey), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, anOptions, anOptions[0]);
		if (anOption == JOptionPane.YES_OPTION) {
			dispose();
			TopFrame aFrame = itsParentFrame;
			aFrame.getSeqInfoTabPane().setSelectedIndex(1);
			aFrame.updatedRowSelection(aSeqList);
			if (isBlast) {
				aFrame.blastSearch();
			} else {
				aFrame.templateStructSearch();
			}
		}
		return false;
	}

	private void defaultValues() {
		try {
			switch (itsParamTabPane.getSelectedIndex()) {
				case PRIMER_PARAM_TAB:
					itsOptTMRadioBtn.setSelected(itsPrimerParams.getDefaultOptimizeTm());
					itsOptTARadioBtn.setSelected(!itsPrimerParams.getDefaultOptimizeTm());
					resetFields(new FloatField[] { itsTargetTMTextFld, itsTmToleranceTextFld, itsTargetTATextFld,
							itsTaToleranceTextFld }, new IntegerField[] { itsMinPrimerLenTextFld, itsMaxPrimerLenTextFld,
							itsMinProductTextFld, itsMaxProductTextFld, itsPrimerNoTxtFld });
					itsAdvanceDlg.defaultAllAdvValues();
					break;
				case PROBE_PARAM_TAB:
					resetFields(new FloatField[] { itsProbeTmAddFld, itsProbeTmTolFld, itsProbeCrossDimerFld,
							itsSnpTmMinFld, itsSnpTmMaxFld }, new IntegerField[] { itsMinProbeLenFld, itsMaxProbeLenFld,
							itsAltProbeSetsFld });
					if (!isSNPUsed) {
						itsSenseProbeRBtn.setSelected(true);
					}
					break;
				default:
					itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_BIAS_COMBOBOX_ITEM"));
					if (itsAvoidTempStructChkBox.isEnabled()) {
						itsAvoidTempStructChkBox.setSelected(false);
					}
					if (itsAvoidCHomologyChkBox.isEnabled()) {
						itsAvoidCHomologyChkBox.setSelected(false);
					}
					for (int i = 0; i < itsSelSeqCount; i++) {
						itsRangeFromFldArr[i].setValue(itsRangeFromFldArr[i].getDefaultValue());
						itsRangeToFldArr[i].setValue(itsRangeToFldArr[i].getDefaultValue());
					}
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	private static void resetFields(FloatField[] aFloats, IntegerField[] anInts) throws TKOutOfRangeException {
		for (int i = 0; i < aFloats.length; i++) {
			aFloats[i].setValue(aFloats[i].getDefaultValue());
		}
		for (int i = 0; i < anInts.length; i++) {
			anInts[i].setValue(anInts[i].getDefaultValue());
		}
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsPrimerAdvBtn) {
			if (checkBounds()) {
				itsAdvanceDlg.showAdvanceParamDlg(AdvancePrimerSearchDlg.PRIMER_PARAM);
			}
		} else if (aSource == itsPairAdvBtn) {
			if (checkBounds()) {
				itsAdvanceDlg.showAdvanceParamDlg(AdvancePrimerSearchDlg.PRIMER_PAIR_PARAM);
			}
		} else if (aSource == itsProbeAdvBtn) {
			if (checkBounds()) {
				EvalTaqManAdvDlg aDlg = new FRETAdvProbeDlg(this, itsProbeParams);
				aDlg.setHelpFileInfo(itsHelpFile, itsAdvProbeHelpIndex);
				aDlg.showDlg();
			}
		} else if (aSource == itsOkBtn) {
			search();
		} else if (aSource == itsDefaultButton) {
			defaultValues();
		} else if (aSource == itsHelpBtn) {
			if (checkBounds()) {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
				itsHelpDialog.showHelp();
			}
		}
	}

	/**
	 * Search: the values must be valid, the length ranges below LENGTH_RANGE and the amplicon
	 * long enough for two primers and two probes.
	 */
	private void search() {
		if (!checkAvoidResults() || !saveValues()) {
			return;
		}
		if (itsPrimerParams.getMaxLength() - itsPrimerParams.getMinLength() >= LENGTH_RANGE) {
			fail(PRIMER_PARAM_TAB, itsMaxPrimerLenTextFld, MSGBundle.getValue("OUT_OF_RANGE_DIFF") + " " + LENGTH_RANGE + ".");
			return;
		}
		if (itsProbeParams.getMaxLength() - itsProbeParams.getMinLength() >= LENGTH_RANGE) {
			fail(PROBE_PARAM_TAB, itsMaxProbeLenFld, MSGBundle.getValue("OUT_OF_RANGE_DIFF") + " " + LENGTH_RANGE + ".");
			return;
		}
		if (!itsPrimerParams.isImportPrimers() && itsPrimerParams.getMinProductLen() <= 2 * itsPrimerParams.getMinLength()) {
			fail(PRIMER_PARAM_TAB, itsMinProductTextFld, MSGBundle.getValue("SMALL_PROD_LEN"));
			return;
		}
		writeParams();
		itsOption = JOptionPane.OK_OPTION;
		dispose();
	}

	/**
	 * The search parameters, complete once Search was pressed.
	 */
	public Object getParameters() {
		return itsParams;
	}

	private static File paramFile() {
		return new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("DATA_FILES_FOLDER")
				+ File.separator + FRETMenuBundle.getValue("FRET_SEARCH_PARAM_FILE"));
	}

	/**
	 * The parameters of the last search, or the defaults.
	 */
	private static FRETSearchParameters readParams() {
		FRETSearchParameters aParams = null;
		try {
			ObjectInputStream anIn = new ObjectInputStream(new FileInputStream(paramFile()));
			aParams = (FRETSearchParameters) anIn.readObject();
			anIn.close();
		} catch (Exception ex) {
			// No file yet, or one of another version: the defaults.
		}
		if (aParams == null || aParams.getFRETParameters() == null || aParams.getFRETOptPrimerParameters() == null) {
			aParams = new FRETSearchParameters();
		}
		return aParams;
	}

	private void writeParams() {
		try {
			ObjectOutputStream anOut = new ObjectOutputStream(new FileOutputStream(paramFile()));
			anOut.writeObject(itsParams);
			anOut.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected Component getIntiatorComponent() {
		return isRangeSearch() && itsRangeFromFldArr.length > 0 ? itsRangeFromFldArr[0] : itsPrimerLocationRBtn;
	}

	/**
	 * Follows the location radio buttons and the avoid and import check boxes.
	 */
	private class RangeItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent anEvent) {
			Object aSource = anEvent.getSource();
			if (aSource == itsImportPrimersChkBox) {
				updateImportState();
			} else if (aSource == itsAvoidTempStructChkBox) {
				if (itsAvoidTempStructChkBox.isSelected()) {
					// Template structures are avoided on the template ranges.
					itsSeqRangeRBtn.setSelected(true);
					itsPrimerLocationRBtn.setEnabled(false);
					setTemplateRanges();
					setRangeEnabled(true);
					if (!offerMissingSearch(itsTemplateNotPerformedSeqList, "TEMPLATE_STRUCT_RESULTS_NOT_AVAILABLE",
							"CONFIRM_TEMPLATE_SEARCH", false)) {
						itsAvoidTempStructChkBox.setSelected(false);
					}
				} else {
					itsPrimerLocationRBtn.setEnabled(!isSNPUsed && !itsImportPrimersChkBox.isSelected());
					setRangeEnabled(itsSeqRangeRBtn.isSelected());
				}
			} else if (aSource == itsAvoidCHomologyChkBox) {
				if (itsAvoidCHomologyChkBox.isSelected()
						&& !offerMissingSearch(itsBlastNotPerformedSeqList, "BLAST_RESULTS_NOT_AVAILABLE",
								itsBlastNotPerformedSeqList.size() > 1 ? "CONFIRM_BLAST_SEARCH_MULTIPLE"
										: "CONFIRM_BLAST_SEARCH_SINGLE", true)) {
					itsAvoidCHomologyChkBox.setSelected(false);
				}
			} else if (anEvent.getStateChange() == ItemEvent.SELECTED) {
				setRangeEnabled(aSource == itsSeqRangeRBtn);
			}
		}
	}

	/**
	 * The advanced FRET probe parameters: those of a TaqMan probe, the G/C check box standing for
	 * avoiding G bases at the facing ends of the two probes.
	 */
	static class FRETAdvProbeDlg extends EvalTaqManAdvDlg {

		FRETAdvProbeDlg(JDialog aParent, ProbeParameters aParams) {
			super(aParent, aParams);
		}

		@Override
		protected boolean isGCCheck() {
			return ((FRETProbeParameters) itsProbeParams).isAvoidGBase();
		}

		@Override
		protected void setGCCheck(boolean isChecked) {
			((FRETProbeParameters) itsProbeParams).setAvoidGBase(isChecked);
		}

		@Override
		protected String getGCCheckLabel() {
			return FRETMenuBundle.getValue("AVOID_G_BASE_CHK");
		}
	}
}
