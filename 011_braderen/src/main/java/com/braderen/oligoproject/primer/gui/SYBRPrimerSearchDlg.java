package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The SYBR Green primer search dialog. On its Search Range tab the user picks where on the
 * selected sequences the primers are searched (a primer location bias, or a range per sequence)
 * and whether cross homologies and template structures are avoided; on its Primer Parameters tab
 * the primer Tm or annealing temperature, the primer and amplicon lengths and the number of
 * alternate pairs, with the advanced primer and pair parameters behind the Advanced buttons.
 * <p>
 * The parameters are SYBRGreenPrimerParams, kept in the data file between searches. For a range
 * search (search location 5) getRangeStartPosList and getRangeEndPosList give the range of each
 * selected sequence, in selection order.
 * <p>
 * The search dialog of an assay whose primers are searched the same way (the FRET probe search)
 * extends this one through the protected constructor, adding its tabs and options.
 */
public class SYBRPrimerSearchDlg extends PAbstractDlg {

	/**
	 * Tab indices; tabs added by a subclass in addTabs come after these, at index 2 and up.
	 */
	public static final int SEARCH_PARAM_TAB = 0;
	public static final int PRIMER_PARAM_TAB = 1;

	private static final int COL_WIDTH = 6;

	/** The primer length range (max - min) must stay below this */
	private static final int LENGTH_RANGE = 25;

	/** Search location codes of PrimerParameters */
	private static final int LOC_ANYWHERE = 2, LOC_SNP = 4, LOC_RANGE = 5, LOC_3END_BIAS = 7, LOC_5END_BIAS = 8;

	/** The primer parameters shown */
	protected PrimerParameters itsPrimerParams;
	/** What getParameters returns and the data file keeps: the primer parameters, or a holder */
	protected Object itsSearchParams;
	private File itsParamFile;
	private AdvancePrimerSearchDlg itsAdvanceDlg;

	protected List itsSelectedSeqList;
	/**
	 * Size of the selection when the dialog opens; the range field arrays are built for exactly
	 * this many sequences.
	 */
	protected int itsSelSeqCount;
	/** Number of selected sequences whose SNP is selected */
	protected int itsSNPCount;
	private List itsBlastNotPerformedSeqList;
	private List itsTemplateNotPerformedSeqList;
	private List itsAccNoListNoTemplate;
	private List itsAccNoListNoCHomology;
	/**
	 * Indexed like itsSelectedSeqList; they may be shorter than the selection, and -1 marks a
	 * sequence without a template range.
	 */
	private int[] itsTemplateFromArr;
	private int[] itsTemplateToArr;

	private String itsAdvHelpFile;
	private String itsAdvHelpIndex;
	private String itsHelpFile;

	protected JTabbedPane itsParamTabPane;
	/**
	 * The tab to return to when leaving a tab is refused.
	 */
	private int itsLastSelectedTab = SEARCH_PARAM_TAB;

	private JRadioButton itsPrimerLocationRBtn;
	private JRadioButton itsSeqRangeRBtn;
	private JComboBox itsPrimerLocCmbBox;
	private JCheckBox itsAvoidCHomologyChkBox;
	private JCheckBox itsAvoidTempStructChkBox;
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

	private JButton itsDefaultButton;
	private JButton itsPrimerAdvBtn;
	private JButton itsPairAdvBtn;

	/**
	 * Non-null from the start, so the getters return empty lists after a cancel; saveValues fills
	 * them only for a range search.
	 */
	private List itsRangeStartPosList = new ArrayList();
	private List itsRangeEndPosList = new ArrayList();

	/**
	 * @param aTopFrame the main window
	 * @param aSNPCount number of selected sequences whose SNP is selected
	 * @param aBlastNotPerformedSeqList selected sequences without cross homology (BLAST) results
	 * @param aTemplateNotPerformedSeqList selected sequences without template structure results
	 * @param anAccNoListNoTemplate their accession numbers, for the messages
	 * @param anAccNoListNoCHomology accession numbers of the sequences without BLAST results
	 * @param aTemplateFromArr start of the template structure range of each sequence (-1: none)
	 * @param aTemplateToArr end of the template structure range of each sequence (-1: none)
	 * @param anAdvHelpFile help file of the advanced parameters
	 * @param anAdvHelpIndex help index of the advanced parameters
	 * @param aHelpFile help file of the dialog
	 */
	public SYBRPrimerSearchDlg(TopFrame aTopFrame, int aSNPCount, List aBlastNotPerformedSeqList,
			List aTemplateNotPerformedSeqList, List anAccNoListNoTemplate, List anAccNoListNoCHomology,
			int[] aTemplateFromArr, int[] aTemplateToArr, String anAdvHelpFile, String anAdvHelpIndex,
			String aHelpFile) {
		// The static helpers run before super, so the parameters are read from the same file that
		// writePrimerParam later overwrites.
		this(aTopFrame, MSGBundle.getValue("PRIMER_PARAM_DLG_TITLE"), paramFile(), readPrimerParam(), null, aSNPCount,
				aBlastNotPerformedSeqList, aTemplateNotPerformedSeqList, anAccNoListNoTemplate, anAccNoListNoCHomology,
				aTemplateFromArr, aTemplateToArr, anAdvHelpFile, anAdvHelpIndex, aHelpFile);
	}

	/**
	 * For the search dialogs of assays whose primers are searched as here, with tabs of their
	 * own: aSearchParams is what getParameters returns and aParamFile keeps (the primer
	 * parameters when null), aPrimerParams the primer parameters in it. The other arguments are
	 * those of the public constructor; the sequence lists hold SelectedSeqInfos or accession
	 * numbers.
	 */
	protected SYBRPrimerSearchDlg(TopFrame aTopFrame, String aTitle, File aParamFile, PrimerParameters aPrimerParams,
			Object aSearchParams, int aSNPCount, List aBlastNotPerformedSeqList, List aTemplateNotPerformedSeqList,
			List anAccNoListNoTemplate, List anAccNoListNoCHomology, int[] aTemplateFromArr, int[] aTemplateToArr,
			String anAdvHelpFile, String anAdvHelpIndex, String aHelpFile) {
		super(aTopFrame, aTitle);
		itsParamFile = aParamFile;
		itsPrimerParams = aPrimerParams;
		// Without a holder, the primer parameters themselves are returned by getParameters and
		// kept in the file.
		itsSearchParams = aSearchParams == null ? aPrimerParams : aSearchParams;
		itsSNPCount = aSNPCount;
		itsBlastNotPerformedSeqList = aBlastNotPerformedSeqList;
		itsTemplateNotPerformedSeqList = aTemplateNotPerformedSeqList;
		itsAccNoListNoTemplate = anAccNoListNoTemplate;
		itsAccNoListNoCHomology = anAccNoListNoCHomology;
		itsTemplateFromArr = aTemplateFromArr;
		itsTemplateToArr = aTemplateToArr;
		itsAdvHelpFile = anAdvHelpFile;
		itsAdvHelpIndex = anAdvHelpIndex;
		itsHelpFile = aHelpFile;
		itsSelectedSeqList = aTopFrame.getSelectedSeqInfo();
		itsSelSeqCount = itsSelectedSeqList.size();
		// Cross homology and template structure are not avoided around a SNP.
		if (itsSNPCount != 0) {
			itsPrimerParams.setAvoidCHomology(false);
			itsPrimerParams.setAvoidTemplateStruct(false);
		}
		// Components come first because setLayout places them; pack sizes the dialog only after
		// the layout is built.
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
		itsPrimerAdvBtn.setActionCommand("Primer");
		itsPairAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsPairAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsPairAdvBtn.setActionCommand("Primer Pair");
		JButton[] aButtons = { itsDefaultButton, itsPrimerAdvBtn, itsPairAdvBtn };
		for (int i = 0; i < aButtons.length; i++) {
			aButtons[i].addActionListener(itsBtnListener);
			// Not default-capable, so Enter keeps triggering Search, which buttonPanel makes the
			// root pane's default button.
			aButtons[i].setDefaultCapable(false);
		}
		initSearchRangeTab();
		initPrimerParamTab();
		// Built after the primer tab and sharing itsPrimerParams; setAdvanceValues writes its
		// values into the same object.
		itsAdvanceDlg = new AdvancePrimerSearchDlg(itsPrimerParams, this, itsAdvHelpFile, itsAdvHelpIndex);
	}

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

		// Both bundle values must parse as integers, or the dialog cannot be built.
		int aStartPos = Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS"));
		int aMaxRangeLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
		itsAccnNumTxtFldArr = new JTextField[itsSelSeqCount];
		itsRangeFromFldArr = new IntegerField[itsSelSeqCount];
		itsRangeToFldArr = new IntegerField[itsSelSeqCount];
		for (int i = 0; i < itsSelSeqCount; i++) {
			SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) itsSelectedSeqList.get(i);
			int aSeqLen = aSeqInfo.getSeqLength();
			// Default end of a range: the sequence length capped at the maximum range length. With
			// a maximum of 500, a 1200-base sequence ends at 500 and a 300-base one at 300.
			int aDefaultTo = Math.min(aSeqLen, aMaxRangeLen);
			itsAccnNumTxtFldArr[i] = new JTextField(aSeqInfo.getAccNo());
			itsAccnNumTxtFldArr[i].setColumns(COL_WIDTH);
			itsAccnNumTxtFldArr[i].setEditable(false);
			// A stored range is reused only when one sequence is searched.
			int aFrom = aStartPos;
			int aTo = aDefaultTo;
			// A value of 0 means no range is stored. The stored range is cut to the sequence
			// length; for example, 200..900 on a 600-base sequence becomes 200..600.
			if (itsSelSeqCount == 1 && itsPrimerParams.getLengthRangeFrom() != 0
					&& itsPrimerParams.getLengthRangeTo() != 0) {
				aFrom = Math.min(itsPrimerParams.getLengthRangeFrom(), aSeqLen);
				aTo = Math.min(itsPrimerParams.getLengthRangeTo(), aSeqLen);
			}
			try {
				// The limits are aStartPos..aSeqLen. The defaults restored by the Default button
				// are the start position and the capped length, not the stored range.
				itsRangeFromFldArr[i] = new IntegerField(aFrom, aStartPos, aSeqLen, aStartPos);
				itsRangeToFldArr[i] = new IntegerField(aTo, aStartPos, aSeqLen, aDefaultTo);
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			}
			itsRangeFromFldArr[i].setColumns(COL_WIDTH);
			itsRangeFromFldArr[i].validateOnFocusLost(true);
			itsRangeToFldArr[i].setColumns(COL_WIDTH);
			itsRangeToFldArr[i].validateOnFocusLost(true);
			// The range around a selected SNP is fixed.
			if (CommonUtils.isSelected(aSeqInfo)) {
				itsRangeFromFldArr[i].setEnabled(false);
				itsRangeToFldArr[i].setEnabled(false);
				itsAccnNumTxtFldArr[i].setEnabled(false);
			}
		}

		itsAvoidCHomologyChkBox.setSelected(itsPrimerParams.isAvoidCHomology());
		itsAvoidTempStructChkBox.setSelected(itsPrimerParams.isAvoidTemplateStruct());
		// Avoiding template structures forces range mode, whatever location is stored.
		boolean isRangeSearch = itsPrimerParams.getSearchLocation() == LOC_RANGE || itsAvoidTempStructChkBox.isSelected();
		// The combo box still reflects the stored bias, so switching back to a location shows it;
		// a stored range or SNP location shows Anywhere.
		selectLocationItem(itsPrimerParams.getSearchLocation());
		itsPrimerLocationRBtn.setSelected(!isRangeSearch);
		itsSeqRangeRBtn.setSelected(isRangeSearch);
		if (itsAvoidTempStructChkBox.isSelected()) {
			// Template structures are avoided on the template ranges.
			itsPrimerLocationRBtn.setEnabled(false);
			setTemplateRanges();
		}
		// Called after the check box is set, because setRangeEnabled reads it.
		setRangeEnabled(isRangeSearch);
		// A single SNP sequence disables both avoid boxes; the constructor has already cleared
		// both options, so the boxes show them unticked.
		if (itsSNPCount != 0) {
			itsAvoidCHomologyChkBox.setEnabled(false);
			itsAvoidTempStructChkBox.setEnabled(false);
		}
		// With every selected sequence around a SNP the location is fixed by the SNP.
		if (itsSNPCount != 0 && itsSNPCount == itsSelSeqCount) {
			itsPrimerLocationRBtn.setEnabled(false);
			itsSeqRangeRBtn.setEnabled(false);
			itsPrimerLocCmbBox.setEnabled(false);
			setRangeEnabled(false);
		}

		// The listeners are attached last, so the setSelected calls above do not fire them and do
		// not offer BLAST or template searches while the dialog is being built.
		ItemListener aListener = new RangeItemListener();
		itsPrimerLocationRBtn.addItemListener(aListener);
		itsSeqRangeRBtn.addItemListener(aListener);
		itsAvoidCHomologyChkBox.addItemListener(aListener);
		itsAvoidTempStructChkBox.addItemListener(aListener);
	}

	/**
	 * A stored value outside the current limits falls back to the default (as in
	 * MethylTaqManSearchDlg), so that one such value leaves no field of the dialog unbuilt.
	 */
	protected static IntegerField intField(int aValue, int aMin, int aMax, int aDefault) throws TKOutOfRangeException {
		// Example: a stored 40 with limits 15..35 and default 20 gives a field holding 20.
		return new IntegerField(aValue < aMin || aValue > aMax ? aDefault : aValue, aMin, aMax, aDefault);
	}

	protected static FloatField floatField(float aValue, float aMin, float aMax, float aDefault) throws TKOutOfRangeException {
		return new FloatField(aValue < aMin || aValue > aMax ? aDefault : aValue, aMin, aMax, aDefault, COL_WIDTH);
	}

	private void initPrimerParamTab() {
		PrimerParameters p = itsPrimerParams;
		try {
			itsTargetTMTextFld = floatField(p.getIdealTm(), p.getIdealTmLR(), p.getIdealTmUR(), p.getIdealTmDefault());
			itsTmToleranceTextFld = floatField(p.getTmTolerance(), p.getTmToleranceLR(), p.getTmToleranceUR(),
					p.getTmToleranceDefault());
			itsTargetTATextFld = floatField(p.getIdealTa(), p.getIdealTaLR(), p.getIdealTaUR(), p.getIdealTaDefault());
			itsTaToleranceTextFld = floatField(p.getTaTolrence(), p.getTaTolrenceLR(), p.getTaTolrenceUR(),
					p.getDefaultTaTolrence());
			itsMinPrimerLenTextFld = intField(p.getMinLength(), p.getMinLengthLR(), p.getMinLengthUR(), p.getMinLengthDefault());
			itsMaxPrimerLenTextFld = intField(p.getMaxLength(), p.getMaxLengthLR(), p.getMaxLengthUR(), p.getMaxLengthDefault());
			itsMinProductTextFld = intField(p.getMinProductLen(), p.getMinProductLenLR(), p.getMinProductLenUR(),
					p.getMinProductLenDefault());
			itsMaxProductTextFld = intField(p.getMaxProductLen(), p.getMaxProductLenLR(), p.getMaxProductLenUR(),
					p.getMaxProductLenDefault());
			itsPrimerNoTxtFld = intField(p.getAlternateOligoCount(), p.getAltOligoCountLR(), p.getAltOligoCountUR(),
					p.getAltOligoCountDefault());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		PJTextField[] aFields = { itsTargetTMTextFld, itsTmToleranceTextFld, itsTargetTATextFld, itsTaToleranceTextFld,
				itsMinPrimerLenTextFld, itsMaxPrimerLenTextFld, itsMinProductTextFld, itsMaxProductTextFld, itsPrimerNoTxtFld };
		for (int i = 0; i < aFields.length; i++) {
			aFields[i].setColumns(COL_WIDTH);
			aFields[i].validateOnFocusLost(true);
		}
		itsOptTMRadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
		itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);
		itsOptTARadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
		itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsOptTMRadioBtn);
		aGroup.add(itsOptTARadioBtn);
		itsOptTMRadioBtn.setSelected(p.getOptimizeTm());
		itsOptTARadioBtn.setSelected(!p.getOptimizeTm());
		// Set directly because the listener is attached only after the initial selection.
		setTmFieldsEnabled(p.getOptimizeTm());
		ItemListener aListener = new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				// Both buttons share this listener and it reads the Tm button, so the deselect and
				// select events of one switch lead to the same state.
				setTmFieldsEnabled(itsOptTMRadioBtn.isSelected());
			}
		};
		itsOptTMRadioBtn.addItemListener(aListener);
		itsOptTARadioBtn.addItemListener(aListener);
	}

	private void selectLocationItem(int aSearchLocation) {
		// The item is chosen by its bundle text; every code except the 3' and 5' biases shows
		// Anywhere.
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
	 * Either the location bias or the ranges apply; the fields of a sequence with a selected SNP
	 * stay disabled. While template structures are avoided the ranges are those of the templates.
	 */
	private void setRangeEnabled(boolean isRange) {
		itsPrimerLocCmbBox.setEnabled(!isRange);
		// Ranges are editable only in range mode and not while template structures are avoided,
		// since those ranges come from the templates.
		boolean isEditable = isRange && !itsAvoidTempStructChkBox.isSelected();
		for (int i = 0; i < itsSelSeqCount; i++) {
			boolean isSnp = CommonUtils.isSelected((SelectedSeqInfo) itsSelectedSeqList.get(i));
			itsRangeFromFldArr[i].setEnabled(isEditable && !isSnp);
			itsRangeToFldArr[i].setEnabled(isEditable && !isSnp);
		}
	}

	private void setTmFieldsEnabled(boolean isTm) {
		itsTargetTMTextFld.setEnabled(isTm);
		itsTmToleranceTextFld.setEnabled(isTm);
		itsTargetTATextFld.setEnabled(!isTm);
		itsTaToleranceTextFld.setEnabled(!isTm);
		// The active pair gets a white background, the inactive pair the dialog's background.
		itsTargetTMTextFld.setBackground(isTm ? Color.white : getBackground());
		itsTmToleranceTextFld.setBackground(isTm ? Color.white : getBackground());
		itsTargetTATextFld.setBackground(isTm ? getBackground() : Color.white);
		itsTaToleranceTextFld.setBackground(isTm ? getBackground() : Color.white);
	}

	/**
	 * Shows the template structure range of each sequence that has one in its range fields.
	 */
	private void setTemplateRanges() {
		try {
			// Both bounds apply because the template arrays may be shorter than the selection; -1
			// in either array leaves the sequence's current range.
			for (int i = 0; i < itsSelSeqCount && i < itsTemplateFromArr.length; i++) {
				if (itsTemplateFromArr[i] != -1 && itsTemplateToArr[i] != -1) {
					// An out-of-range value ends the loop in the catch, so the remaining sequences
					// keep their ranges.
					itsRangeFromFldArr[i].setValue(itsTemplateFromArr[i]);
					itsRangeToFldArr[i].setValue(itsTemplateToArr[i]);
				}
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void setLayout() {
		itsParamTabPane = new JTabbedPane();
		itsParamTabPane.addTab(MenuBundle.getValue("RANGE_PARAM_TAB_TITLE"), searchRangePanel());
		itsParamTabPane.addTab(MenuBundle.getValue("PRIMER_PARAM_TAB_TITLE"), primerParamPanel());
		// Subclass tabs are added after the two of this dialog, so SEARCH_PARAM_TAB and
		// PRIMER_PARAM_TAB keep their indices.
		addTabs(itsParamTabPane);
		// Selected before the listener is attached, so this does not trigger validation.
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
		Component anOption = getExtraSearchOption();
		if (anOption != null) {
			anAvoidPanel.add(row(anOption, null));
		}

		JPanel aLocationPanel = new JPanel(new GridLayout(0, 2));
		aLocationPanel.add(itsPrimerLocationRBtn);
		JPanel aComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aComboPanel.add(itsPrimerLocCmbBox);
		aLocationPanel.add(aComboPanel);
		aLocationPanel.add(itsSeqRangeRBtn);
		aLocationPanel.add(new JLabel());

		// One header row plus one row per sequence, with three columns.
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

	protected JPanel row(Component aFirst, Component aSecond) {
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

		char[] anIgnoreChars = { 'H', 'D' };
		int[] anIgnoreKeys = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(anIgnoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(anIgnoreKeys);
		TKFldMouseListener aListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aListener);
		itsDefaultButton.addMouseListener(aListener);
		return aPanel;
	}

	/**
	 * Validates the field that has focus.
	 */
	private boolean checkBounds() {
		// Only the focused field is checked here; the other fields are validated when they lose
		// focus. A focus owner that is not a text field passes.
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
	 * Copies the fields into the parameters and builds the range lists. Returns false, leaving
	 * the dialog open, when a value is wrong.
	 */
	private boolean saveValues() {
		if (!checkBounds()) {
			return false;
		}
		try {
			int aMaxRangeLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
			List aStartList = new ArrayList();
			List anEndList = new ArrayList();
			for (int i = 0; i < itsSelSeqCount; i++) {
				// From and To may be entered in either order. For example, 400 and 150 give the
				// range 150..400.
				int aFrom = Math.min(itsRangeFromFldArr[i].getValue(), itsRangeToFldArr[i].getValue());
				int aTo = Math.max(itsRangeFromFldArr[i].getValue(), itsRangeToFldArr[i].getValue());
				// The limit applies only while range mode is selected and enabled. With a maximum
				// of 500, 1..500 (difference 499) passes and 1..501 is refused.
				if (itsSeqRangeRBtn.isSelected() && itsSeqRangeRBtn.isEnabled() && aTo - aFrom >= aMaxRangeLen) {
					itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
					JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("SEQ_LENGTH_RANGE_DIFF") + " "
							+ aMaxRangeLen + ".", MSGBundle.getValue("INVALID_RANGE"), JOptionPane.ERROR_MESSAGE);
					itsRangeToFldArr[i].grabFocus();
					return false;
				}
				// Built for every sequence but kept only for a range search.
				aStartList.add(Integer.valueOf(aFrom));
				anEndList.add(Integer.valueOf(aTo));
			}

			PrimerParameters p = itsPrimerParams;
			// From here on itsPrimerParams is changed even if search() later refuses a value; only
			// writePrimerParam stores the values.
			p.setOptimizeTm(itsOptTMRadioBtn.isSelected());
			p.setIdealTm(itsTargetTMTextFld.getValue());
			p.setTmTolerance(itsTmToleranceTextFld.getValue());
			p.setIdealTa(itsTargetTATextFld.getValue());
			p.setTaTolrence(itsTaToleranceTextFld.getValue());
			// Min and max are swapped when entered the wrong way round, which the checks in
			// search() rely on.
			p.setMinLength(Math.min(itsMinPrimerLenTextFld.getValue(), itsMaxPrimerLenTextFld.getValue()));
			p.setMaxLength(Math.max(itsMinPrimerLenTextFld.getValue(), itsMaxPrimerLenTextFld.getValue()));
			p.setMinProductLen(Math.min(itsMinProductTextFld.getValue(), itsMaxProductTextFld.getValue()));
			p.setMaxProductLen(Math.max(itsMinProductTextFld.getValue(), itsMaxProductTextFld.getValue()));
			p.setAlternateOligoCount(itsPrimerNoTxtFld.getValue());
			p.setEntireSeq(false);

			// Reset on each save, so a search that is not a range search leaves both lists empty.
			itsRangeStartPosList = new ArrayList();
			itsRangeEndPosList = new ArrayList();
			// With every sequence around a SNP the location is SNP, whatever the disabled radio
			// buttons show.
			if (itsSNPCount != 0 && itsSNPCount == itsSelSeqCount) {
				p.setSearchLocation(LOC_SNP);
			} else if (itsSeqRangeRBtn.isSelected() && itsSeqRangeRBtn.isEnabled()) {
				p.setSearchLocation(LOC_RANGE);
				itsRangeStartPosList = aStartList;
				itsRangeEndPosList = anEndList;
				// A range is stored only for a single sequence, matching the constructor, which
				// reuses it only then.
				if (itsSelSeqCount == 1) {
					p.setLengthRangeFrom(((Integer) aStartList.get(0)).intValue());
					p.setLengthRangeTo(((Integer) anEndList.get(0)).intValue());
				}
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
			// A disabled box (any SNP) leaves the option as the constructor set it, which is off.
			if (itsAvoidCHomologyChkBox.isEnabled()) {
				p.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
			}
			if (itsAvoidTempStructChkBox.isEnabled()) {
				p.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());
			}
			p.setMultiplex(false);
			// The advanced values are taken after the main ones and the subclass values last; a
			// false result from saveExtraValues leaves the parameters already changed.
			itsAdvanceDlg.setAdvanceValues();
			return saveExtraValues();
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Tells the user which sequences lack the cross homology or template structure results that
	 * are to be avoided; the search does not start then.
	 */
	private boolean checkAvoidResults() {
		StringBuffer aMsg = new StringBuffer();
		// Reported only for an enabled, ticked box with sequences that lack results.
		if (itsAvoidCHomologyChkBox.isEnabled() && itsAvoidCHomologyChkBox.isSelected()
				&& !itsAccNoListNoCHomology.isEmpty()) {
			aMsg.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + accNoText(itsAccNoListNoCHomology)
					+ MSGBundle.getValue(itsAccNoListNoCHomology.size() == 1 ? "SEQUENCE_NOS1" : "SEQUENCE_NOS2"));
			aMsg.append(MSGBundle.getValue("UNCHECK"));
			aMsg.append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
		}
		if (itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected()
				&& !itsAccNoListNoTemplate.isEmpty()) {
			aMsg.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON") + accNoText(itsAccNoListNoTemplate)
					+ MSGBundle.getValue(itsAccNoListNoTemplate.size() == 1 ? "SEQUENCE_NOS1" : "SEQUENCE_NOS2"));
			aMsg.append(MSGBundle.getValue("UNCHECK"));
			aMsg.append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
		}
		if (aMsg.length() > 0) {
			itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
			JOptionPane.showMessageDialog(getParent(), aMsg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * The accession numbers of a list of SelectedSeqInfos or of accession numbers.
	 */
	private static String accNoText(List aSeqList) {
		StringBuffer aText = new StringBuffer();
		for (Iterator it = aSeqList.iterator(); it.hasNext();) {
			Object anItem = it.next();
			if (aText.length() > 0) {
				aText.append(", ");
			}
			// Items may be SelectedSeqInfos or plain accession numbers; anything else is shown
			// through String.valueOf.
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
		// Nothing is missing, so the box may stay ticked.
		if (aSeqList == null || aSeqList.isEmpty()) {
			return true;
		}
		String[] anOptions = { "Yes", "No" };
		int anOption = JOptionPane.showOptionDialog(getParent(), MSGBundle.getValue(aMissingKey)
				+ accNoText(aSeqList) + ".\n" + MSGBundle.getValue(aConfirmKey),
				PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, anOptions,
				anOptions[0]);
		// Yes closes this dialog and starts the other search on just those sequences.
		if (anOption == JOptionPane.YES_OPTION) {
			dispose();
			TopFrame aFrame = itsParentFrame;
			aFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			aFrame.updatedRowSelection(aSeqList);
			if (isBlast) {
				aFrame.blastSearch();
			} else {
				aFrame.templateStructSearch();
			}
		}
		// False for either answer, so the caller unticks the box.
		return false;
	}

	private void defaultValues() {
		try {
			// Default resets only the tab being shown; tabs past PRIMER_PARAM_TAB belong to a
			// subclass.
			if (itsParamTabPane.getSelectedIndex() > PRIMER_PARAM_TAB) {
				defaultExtraValues(itsParamTabPane.getSelectedIndex());
			} else if (itsParamTabPane.getSelectedIndex() == PRIMER_PARAM_TAB) {
				itsOptTMRadioBtn.setSelected(itsPrimerParams.getDefaultOptimizeTm());
				itsOptTARadioBtn.setSelected(!itsPrimerParams.getDefaultOptimizeTm());
				FloatField[] aFloats = { itsTargetTMTextFld, itsTmToleranceTextFld, itsTargetTATextFld, itsTaToleranceTextFld };
				for (int i = 0; i < aFloats.length; i++) {
					aFloats[i].setValue(aFloats[i].getDefaultValue());
				}
				IntegerField[] anInts = { itsMinPrimerLenTextFld, itsMaxPrimerLenTextFld, itsMinProductTextFld,
						itsMaxProductTextFld, itsPrimerNoTxtFld };
				for (int i = 0; i < anInts.length; i++) {
					anInts[i].setValue(anInts[i].getDefaultValue());
				}
				itsAdvanceDlg.defaultAllAdvValues();
			} else {
				// The radio buttons are not reset; the range fields return to their field
				// defaults, not to the template ranges.
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_BIAS_COMBOBOX_ITEM"));
				// Disabled boxes are left as they are.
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

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsPrimerAdvBtn) {
			// Advanced and Help open only while the focused field holds a valid value.
			if (checkBounds()) {
				itsAdvanceDlg.showAdvanceParamDlg(AdvancePrimerSearchDlg.PRIMER_PARAM);
			}
		} else if (aSource == itsPairAdvBtn) {
			if (checkBounds()) {
				itsAdvanceDlg.showAdvanceParamDlg(AdvancePrimerSearchDlg.PRIMER_PAIR_PARAM);
			}
		} else if (aSource == itsOkBtn) {
			search();
		} else if (aSource == itsDefaultButton) {
			defaultValues();
		} else if (aSource == itsHelpBtn) {
			if (checkBounds()) {
				try {
					itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
					itsHelpDialog.showHelp();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Search: the values must be valid, the primer length range below LENGTH_RANGE and the
	 * amplicon longer than two primers.
	 */
	private void search() {
		// The avoid check comes first, so nothing is copied into the parameters while results are
		// missing. The later checks read itsPrimerParams and so see min and max in order.
		if (!checkAvoidResults() || !saveValues()) {
			return;
		}
		// Example: min 18 and max 43 differ by 25 and are refused; max 42 passes.
		if (itsPrimerParams.getMaxLength() - itsPrimerParams.getMinLength() >= LENGTH_RANGE) {
			itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
			JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("OUT_OF_RANGE_DIFF") + " " + LENGTH_RANGE + ".",
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			itsMaxPrimerLenTextFld.grabFocus();
			return;
		}
		// Example: with a minimum primer length of 20, the minimum amplicon must exceed 40; 40 is
		// refused.
		if (isPrimerSearched() && itsPrimerParams.getMinProductLen() <= 2 * itsPrimerParams.getMinLength()) {
			itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
			JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("SMALL_PROD_LEN"), PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			itsMinProductTextFld.grabFocus();
			return;
		}
		// The file is written only after every check passes, and holds itsSearchParams, the holder
		// when a subclass supplied one.
		writePrimerParam();
		// Marks the dialog as closed by a search rather than a cancel.
		itsOption = JOptionPane.OK_OPTION;
		dispose();
	}

	public Object getParameters() {
		return itsSearchParams;
	}

	public List getRangeStartPosList() {
		return itsRangeStartPosList;
	}

	public List getRangeEndPosList() {
		return itsRangeEndPosList;
	}

	private static File paramFile() {
		// Resolved against the working directory, so it depends on where the application is
		// started.
		return new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("DATA_FILES_FOLDER")
				+ File.separator + FileBundle.getValue("SYBR_PRIMER_PARAM"));
	}

	/**
	 * The parameters of the last search, or the defaults.
	 */
	private static SYBRGreenPrimerParams readPrimerParam() {
		SYBRGreenPrimerParams aParams = null;
		try {
			// Any failure, such as a missing file, a different class or unreadable content,
			// results in the default parameters.
			ObjectInputStream anIn = new ObjectInputStream(new FileInputStream(paramFile()));
			aParams = (SYBRGreenPrimerParams) anIn.readObject();
			anIn.close();
		} catch (Exception ex) {
		}
		if (aParams == null) {
			aParams = new SYBRGreenPrimerParams();
		}
		return aParams;
	}

	private void writePrimerParam() {
		try {
			ObjectOutputStream anOut = new ObjectOutputStream(new FileOutputStream(itsParamFile));
			anOut.writeObject(itsSearchParams);
			anOut.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the tabs of a subclass after the two of this dialog.
	 */
	protected void addTabs(JTabbedPane aTabPane) {
	}

	/**
	 * A further search option shown below the avoid check boxes, or null.
	 */
	protected Component getExtraSearchOption() {
		return null;
	}

	/**
	 * Takes the values of a subclass's own fields into the parameters once the primer ones are
	 * taken; false keeps the dialog open.
	 */
	protected boolean saveExtraValues() {
		return true;
	}

	/**
	 * Sets the defaults of a subclass's tab (index 2 or more).
	 */
	protected void defaultExtraValues(int aTab) throws TKOutOfRangeException {
	}

	/**
	 * Whether primers are searched; when they are taken from elsewhere the amplicon need not fit
	 * the primer lengths.
	 */
	protected boolean isPrimerSearched() {
		return true;
	}

	/**
	 * Enables or disables the search location and the avoid options, those that the SNPs of the
	 * selected sequences leave free.
	 */
	protected void setSearchOptionsEnabled(boolean isEnabled) {
		// The location stays free unless every selected sequence has a SNP; the avoid options need
		// a selection without any SNP.
		boolean isFree = itsSNPCount == 0 || itsSNPCount != itsSelSeqCount;
		// The location radio also stays off while template structures are avoided.
		itsPrimerLocationRBtn.setEnabled(isEnabled && isFree && !itsAvoidTempStructChkBox.isSelected());
		itsSeqRangeRBtn.setEnabled(isEnabled && isFree);
		itsAvoidCHomologyChkBox.setEnabled(isEnabled && itsSNPCount == 0);
		itsAvoidTempStructChkBox.setEnabled(isEnabled && itsSNPCount == 0);
		setRangeEnabled(isEnabled && itsSeqRangeRBtn.isSelected());
		itsPrimerLocCmbBox.setEnabled(isEnabled && isFree && !itsSeqRangeRBtn.isSelected());
	}

	/**
	 * Shows a message on a tab, with the focus on the field concerned; returns false.
	 */
	protected boolean fail(int aTab, Component aField, String aMessage) {
		itsParamTabPane.setSelectedIndex(aTab);
		JOptionPane.showMessageDialog(getParent(), aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		aField.requestFocus();
		return false;
	}

	@Override
	protected Component getIntiatorComponent() {
		// In range mode this is the first range field, which assumes at least one selected
		// sequence.
		return itsSeqRangeRBtn.isSelected() ? itsRangeFromFldArr[0] : itsPrimerLocationRBtn;
	}

	/**
	 * Follows the location radio buttons and the avoid check boxes.
	 */
	private class RangeItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent anEvent) {
			Object aSource = anEvent.getSource();
			if (aSource == itsAvoidTempStructChkBox) {
				if (itsAvoidTempStructChkBox.isSelected()) {
					// Template structures are avoided on the template ranges.
					itsSeqRangeRBtn.setSelected(true);
					itsPrimerLocationRBtn.setEnabled(false);
					setTemplateRanges();
					setRangeEnabled(true);
					// Unticking the box fires this listener again and runs the else branch, which
					// restores the location radio; range mode stays selected.
					if (!offerMissingSearch(itsTemplateNotPerformedSeqList, "TEMPLATE_STRUCT_RESULTS_NOT_AVAILABLE",
							"CONFIRM_TEMPLATE_SEARCH", false)) {
						itsAvoidTempStructChkBox.setSelected(false);
					}
				} else {
					// Enabled again unless every selected sequence has a SNP.
					itsPrimerLocationRBtn.setEnabled(itsSNPCount == 0 || itsSNPCount != itsSelSeqCount);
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
}
