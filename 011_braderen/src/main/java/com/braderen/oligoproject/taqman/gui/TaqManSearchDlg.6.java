package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.d;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/*
 * Dialog for TaqMan and LNA probe searches: the probe type options, the
 * length and Tm fields, the per-sequence range and lock widgets, and the
 * output orientation options.
 */

public class TaqManSearchDlg extends PAbstractDlg {

	private JRadioButton itsTaqManProbeRBtn;

	private JRadioButton itsLNAProbeRBtn;

	private ButtonGroup itsProbeOptionRBtnGrp;

	private List itsSelSeqList;

	private boolean[] itsSNPArray;

	private boolean[] itsSNPUsedArray;

	private LNADesignParameters itsLNADesignParameters;

	private TaqManParameters itsTaqManParameters;

	private TaqManPrimerParams itsTaqManPrimerParameters;

	private TaqManSearchParameters itsTaqManSearchParameters;

	private TaqManMultiplexParameters itsTaqManMuxParameters;

	private JButton itsSearchBtn;

	private JButton itsAdvanceBtn;

	private JButton itsDefaultBtn;

	private JButton itsRConditionBtn;

	private IntegerField itsMinProbeLenTxtFld;

	private IntegerField itsMaxProbeLenTxtFld;

	private IntegerField itsMinPrimerLenTxtFld;

	private IntegerField itsMaxPrimerLenTxtFld;

	private IntegerField itsMinProductTxtFld;

	private IntegerField itsMaxProductTxtFld;

	private IntegerField itsProbeNoTxtFld;

	private IntegerField itsLNABasesNumTxtFld;

	private IntegerField itsLNAFreqTxtFld;

	private IntegerField itsLNAPhaseTxtFld;

	private FloatField itsPrimerTargetTmTxtFld;

	private FloatField itsPrimerTmToleranceTxtFld;

	private FloatField itsTaqManTargetTmTxtFld;

	private FloatField itsTaqManTmToleranceTxtFld;

	JLabel itsPrimerLenRangeLbl;

	JLabel itsAmpliconLabel;

	ImportItemListener itsImportItemListener;

	private JCheckBox itsAvoidTempStructChkBox;

	private JCheckBox itsAvoidCHomologyChkBox;

	private JCheckBox itsImportPrimerChkBox;

	private JRadioButton itsHouseKeepRBtn;

	private JRadioButton itsMultiplexRBtn;

	/**
	 * Builds every widget of the dialog. The parameter objects, the selected-sequence list and the
	 * two SNP arrays must be set before this runs; the SNP arrays are written by index, so each
	 * must be at least as long as the selected-sequence list.
	 */
	@Override
	public void initializeComponents() {
		super.initializeComponents();

		// Read before any field is built, because the three LNA fields take their value, bounds
		// and default from this object.
		itsLNADesignParameters = itsTaqManParameters.getLNADesignParameter();

		itsTaqManProbeRBtn = new JRadioButton(MenuBundle
				.getValue("TAQMAN_PROBE_TYPE"), true);
		itsLNAProbeRBtn = new JRadioButton(MenuBundle
				.getValue("LNA_TAQMAN_PROBE_TYPE"), false);

		itsTaqManProbeRBtn.setMnemonic(KeyEvent.VK_R);

		itsLNAProbeRBtn.setMnemonic(KeyEvent.VK_L);

		// search type 12 allows only LNA probes, 11 only TaqMan probes
		if (itsTaqManSearchType == 12) {
			itsTaqManProbeRBtn.setEnabled(false);
			itsTaqManProbeRBtn.setSelected(false);
			itsLNAProbeRBtn.setSelected(true);
		} else if (itsTaqManSearchType == 11) {
			itsTaqManProbeRBtn.setSelected(true);
			itsLNAProbeRBtn.setEnabled(false);
		} else if (itsTaqManParameters.getTaqManParamType() == 12
				|| itsTaqManParameters.getTaqManParamType() == 14) {
			itsLNAProbeRBtn.setSelected(true);
			itsTaqManProbeRBtn.setSelected(false);
		}

		// The buttons join the group only after their selection is set, so the group starts with
		// whichever button the search type or parameter type chose.
		itsProbeOptionRBtnGrp = new ButtonGroup();
		itsProbeOptionRBtnGrp.add(itsTaqManProbeRBtn);
		itsProbeOptionRBtnGrp.add(itsLNAProbeRBtn);

		TKFldMouseListener mListener = new TKFldMouseListener();
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.addMouseListener(mListener);
		itsDefaultBtn.addActionListener(itsBtnListener);

		itsSearchBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsSearchBtn.addActionListener(itsBtnListener);
		// Search, Cancel and Help copy the Default button's sizes so the button row lines up;
		// Default must be created first.
		itsSearchBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());
		itsSearchBtn.setMaximumSize(itsDefaultBtn.getMaximumSize());

		itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);
		itsAdvanceBtn.addActionListener(itsBtnListener);

		itsRConditionBtn = new JButton(MenuBundle.getValue("RCONDITION_BTN"));
		itsRConditionBtn.setMnemonic(KeyEvent.VK_C);
		itsRConditionBtn.addActionListener(itsBtnListener);

		itsCancelBtn.setMaximumSize(itsDefaultBtn.getMaximumSize());
		itsCancelBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());

		itsHelpBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsDefaultBtn.getMaximumSize());

		// Each selected sequence gets one accession field, one lock checkbox and one bordered
		// panel, all at the same index. Later loops reach these arrays by that index.
		List selSeqList = this.itsSelSeqList;
		itsAccnNumTxtFldArr = new JTextField[selSeqList.size()];
		itsLockChkBoxArr = new JCheckBox[selSeqList.size()];
		aCheckBoxPanel = new JPanel[selSeqList.size()];

		for (int i = 0; i < selSeqList.size(); i++) {
			// The result is kept per sequence; a true value later makes that row's range and
			// accession fields read-only.
			itsSNPArray[i] = d.a(
					(SelectedSeqInfo) selSeqList.get(i));

			if (itsMuxStatus) {
				// In multiplex mode this records whether feature type 4 is already used on the
				// sequence. Outside multiplex mode the entry keeps its prior value.
				itsSNPUsedArray[i] = DBModuleFactory.getSeqFeatureModule()
						.isFeatureUsed(
								((SelectedSeqInfo)selSeqList.get(i)).getSeqNo(),
								4, -1);
			}

			String accNo = ((SelectedSeqInfo) selSeqList.get(i)).getAccNo();
			int itsSeqNo = ((SelectedSeqInfo) selSeqList.get(i)).getSeqNo();
			this.itsSeqNoList.add(((SelectedSeqInfo) selSeqList.get(i))
					.getSeqNoObj());
			// Every sequence starts with probe type 0, so the probe type list stays the same
			// length as the sequence number list.
			this.itsProbeTypeList.add(new Integer(0));

			itsAccnNumTxtFldArr[i] = new JTextField(accNo);
			itsAccnNumTxtFldArr[i].setBackground(this.getBackground());
			aCheckBoxPanel[i] = new JPanel();

			itsLockChkBoxArr[i] = new JCheckBox();
			aCheckBoxPanel[i].setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(0, 0, 1, 1, Color.black),
					BorderFactory.createEmptyBorder(0, 0, 0, 0))); // add
																 // border
			aCheckBoxPanel[i].setSize(20, 20);

			itsLockChkBoxArr[i].setPreferredSize(new Dimension(14, 14));
			itsLockChkBoxArr[i].setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black),
					BorderFactory.createEmptyBorder(0, 0, 0, 0)));

			aCheckBoxPanel[i].add(itsLockChkBoxArr[i]);

			// The per-sequence lock listener is always added. The housekeeping lock listener is
			// added on top of it, so in that mode one click updates both.
			itsLockChkBoxArr[i].addItemListener(
					new SeqLockListener(i, itsSeqNo, accNo));
			if (isHouseKeep) {
				itsLockChkBoxArr[i].addItemListener(
						new LockListener(itsSeqNo, accNo));
			}
		}

		// Indexes the checkbox arrays by the position in this list, so this list must not be
		// longer than the selected-sequence list. A nonzero entry means no primer was found for
		// that sequence, and its lock checkbox is disabled.
		for (int i = 0; i < this.itsAccessionListNoLockTaqMan.size(); i++) {

			if (Integer.parseInt(this.itsAccessionListNoLockTaqMan.get(i)
					.toString()) != 0) {
				aCheckBoxPanel[i].setEnabled(false);
				aCheckBoxPanel[i].setBackground(this.getBackground());
				itsLockChkBoxArr[i].setEnabled(false);
				aCheckBoxPanel[i]
						.setToolTipText(MenuBundle.getValue("MUX_TAQMANPRIMER_NOTFOUND"));
			} else {
				// Both branches set white, so the SNP flag has no visible effect on the panel
				// here.
				if (itsSNPArray[i]) {

					aCheckBoxPanel[i].setBackground(Color.white);
				} else {
					aCheckBoxPanel[i].setBackground(Color.white);
				}
			}
		}

		itsSelSeqCount = selSeqList.size();
		itsSeqLenFromFldArr = new IntegerField[this.itsSelSeqCount];
		itsSeqLenToFldArr = new IntegerField[this.itsSelSeqCount];

		itsSenseTmFldArr = new FloatField[this.itsSelSeqCount];
		itsAntiTmFldArr = new FloatField[this.itsSelSeqCount];
		itsProbeTmFldArr = new FloatField[this.itsSelSeqCount];
		itsAccnNumArr = new String[this.itsSelSeqCount];

		// The iterator walks the same list as the loop above, in the same order, so index i
		// matches the arrays built there.
		Iterator iterator = selSeqList.iterator();
		int i = 0;

		itsHouseKeepRBtn = new JRadioButton("House Keep");
		if (isHouseKeep) {
			itsHouseKeepRBtn.addItemListener(new HouseKeepListener());
		}

		// If anything in this block throws, the stack trace is printed and building continues.
		// Fields created after the failure stay null, and later code that uses them, such as the
		// import checkbox setup, can fail.
		try {

			itsMultiplexRBtn = new JRadioButton(MenuBundle
					.getValue("MULTIPLEXING_CHKBOX_LBL"));

			itsMinProbeLenTxtFld = new IntegerField(
					itsTaqManParameters.getMinLength(),
					itsTaqManParameters.getMinLengthLR(),
					itsTaqManParameters.getMinLengthUR(),
					itsTaqManParameters.getMinLengthDefault());

			itsMinProbeLenTxtFld.setColumns(6);

			itsMinProbeLenTxtFld.validateOnFocusLost(true);

			itsMaxProbeLenTxtFld = new IntegerField(
					itsTaqManParameters.getMaxLength(),
					itsTaqManParameters.getMaxLengthLR(),
					itsTaqManParameters.getMaxLengthUR(),
					itsTaqManParameters.getMaxLengthDefault());

			itsMaxProbeLenTxtFld.setColumns(6);
			itsMaxProbeLenTxtFld.validateOnFocusLost(true);

			itsMinPrimerLenTxtFld = new IntegerField(
					itsTaqManPrimerParameters.getMinLength(),
					itsTaqManPrimerParameters.getMinLengthLR(),
					itsTaqManPrimerParameters.getMinLengthUR(),
					itsTaqManPrimerParameters.getMinLengthDefault());
			itsMinPrimerLenTxtFld.setColumns(6);
			itsMinPrimerLenTxtFld.validateOnFocusLost(true);

			itsMaxPrimerLenTxtFld = new IntegerField(
					itsTaqManPrimerParameters.getMaxLength(),
					itsTaqManPrimerParameters.getMaxLengthLR(),
					itsTaqManPrimerParameters.getMaxLengthUR(),
					itsTaqManPrimerParameters.getMaxLengthDefault());
			itsMaxPrimerLenTxtFld.setColumns(6);
			itsMaxPrimerLenTxtFld.validateOnFocusLost(true);

			itsPrimerTargetTmTxtFld = new FloatField(
					itsTaqManPrimerParameters.getIdealTm(),
					itsTaqManPrimerParameters.getIdealTmLR(),
					itsTaqManPrimerParameters.getIdealTmUR(),
					itsTaqManPrimerParameters.getIdealTmDefault(),
					6);
			itsPrimerTargetTmTxtFld.setColumns(6);
			itsPrimerTargetTmTxtFld.validateOnFocusLost(true);

			itsPrimerTmToleranceTxtFld = new FloatField(
					itsTaqManPrimerParameters.getTmTolerance(),
					itsTaqManPrimerParameters.getTmToleranceLR(),
					itsTaqManPrimerParameters.getTmToleranceUR(),
					itsTaqManPrimerParameters.getTmToleranceDefault(),
					6);

			itsPrimerTmToleranceTxtFld.setColumns(6);
			itsPrimerTmToleranceTxtFld.validateOnFocusLost(true);

			// Both branches use the same value, upper bound and default. Only the lower bound
			// differs: SNP searches take it from the SNP-specific limit.
			if (itsSnpStatus == 0) {
				itsTaqManTargetTmTxtFld = new FloatField(
						itsTaqManParameters.getTqPrmTmDiff(),
						itsTaqManParameters.getTqPrmTmDiffLR(),
						itsTaqManParameters.getTqPrmTmDiffUR(),
						itsTaqManParameters.getTqPrmTmDiffDefault(),
						6);
			} else {
				itsTaqManTargetTmTxtFld = new FloatField(
						itsTaqManParameters.getTqPrmTmDiff(),
						itsTaqManParameters.getTqPrmSnpTmDiffLR(),
						itsTaqManParameters.getTqPrmTmDiffUR(),
						itsTaqManParameters.getTqPrmTmDiffDefault(),
						6);
			}
			itsTaqManTargetTmTxtFld.setColumns(6);
			itsTaqManTargetTmTxtFld.validateOnFocusLost(true);

			itsTaqManTmToleranceTxtFld = new FloatField(
					itsTaqManParameters.getTqPrmTmDiffTol(),
					itsTaqManParameters.getTqPrmTmDiffTolLR(),
					itsTaqManParameters.getTqPrmTmDiffTolUR(),
					itsTaqManParameters.getTqPrmTmDiffTolDefault(),
					6);
			itsTaqManTmToleranceTxtFld.setColumns(6);
			itsTaqManTmToleranceTxtFld.validateOnFocusLost(true);

			itsMinProductTxtFld = new IntegerField(
					itsTaqManPrimerParameters.getMinProductLen(),
					itsTaqManPrimerParameters.getMinProductLenLR(),
					itsTaqManPrimerParameters.getMinProductLenUR(),
					itsTaqManPrimerParameters.getMinProductLenDefault());

			itsMinProductTxtFld.setColumns(6);
			itsMinProductTxtFld.validateOnFocusLost(true);

			itsMaxProductTxtFld = new IntegerField(
					itsTaqManPrimerParameters.getMaxProductLen(),
					itsTaqManPrimerParameters.getMaxProductLenLR(),
					itsTaqManPrimerParameters.getMaxProductLenUR(),
					itsTaqManPrimerParameters.getMaxProductLenDefault());
			itsMaxProductTxtFld.setColumns(6);
			itsMaxProductTxtFld.validateOnFocusLost(true);

			itsLNABasesNumTxtFld = new IntegerField(itsLNADesignParameters
					.getNumberOfLNABases(), itsLNADesignParameters
					.getNumberOfLNABasesMin(), itsLNADesignParameters
					.getNumberOfLNABasesMax(), itsLNADesignParameters
					.getNumberOfLNABasesDefault());
			itsLNABasesNumTxtFld.setColumns(6);
			itsLNABasesNumTxtFld.validateOnFocusLost(true);

			itsLNAFreqTxtFld = new IntegerField(itsLNADesignParameters
					.getLNABaseFrequency(), itsLNADesignParameters
					.getLNABaseFrequencyMin(), itsLNADesignParameters
					.getLNABaseFrequencyMax(), itsLNADesignParameters
					.getLNABaseFrequencyDefault());
			itsLNAFreqTxtFld.setColumns(6);
			itsLNAFreqTxtFld.validateOnFocusLost(true);

			itsLNAPhaseTxtFld = new IntegerField(itsLNADesignParameters
					.getLNAPhaseValue(), itsLNADesignParameters
					.getLNAPhaseValueMin(), itsLNADesignParameters
					.getLNAPhaseValueMax(), itsLNADesignParameters
					.getLNAPhaseValueDefault());
			itsLNAPhaseTxtFld.setColumns(6);
			itsLNAPhaseTxtFld.validateOnFocusLost(true);

			// The alternate set count field exists only in multiplex mode and stays null
			// otherwise.
			if (itsMuxStatus) {
				itsSetNoTxtFld = new IntegerField(itsTaqManMuxParameters
						.getAltMuxSetCount(), itsTaqManMuxParameters
						.getAltMuxSetCountLR(), itsTaqManMuxParameters
						.getAltMuxSetCountUR(), itsTaqManMuxParameters
						.getAltMuxSetCountDefault());
				itsSetNoTxtFld.setColumns(6);
				itsSetNoTxtFld.validateOnFocusLost(true);
			}

			// This dialog is built here and built again at the end of the method; the second
			// instance replaces this one.
			itsAdvanceDlg = new AdvanceDlg(itsTaqManSearchParameters, this);
			while (iterator.hasNext()) {
				SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) iterator
						.next();

				// Both flags start true, and any sequence can only clear one of them. After the
				// loop isAllUnSelected means no sequence had SNP status "Selected". An empty list
				// leaves both flags true.
				if (selectedSeqInfo.getSnpStatus().equals("Selected")) {
					isAllUnSelected = false;
				} else {
					isAllSelected = false;
				}

				int seqLen = selectedSeqInfo.getSeqLength();
				// The upper end of the range defaults to whichever is smaller, the bundle limit or
				// the sequence length. For example, with a limit of 1000 and a sequence of 600
				// bases, the default is 600. A non-numeric bundle value throws and lands in the
				// catch below.
				int maxSupportedRange = Integer.parseInt(MSGBundle
						.getValue("MAX_SUPPORTED_RANGE"));
				if (seqLen < maxSupportedRange) {
					maxSupportedRange = seqLen;
				}

				itsAccnNumArr[i] = selectedSeqInfo.getAccNo();

				int lengthRangeTo = itsTaqManPrimerParameters.getLengthRangeTo();
				int lengthRangeFrom = itsTaqManPrimerParameters.getLengthRangeFrom();

				// A saved range is reused only for a single sequence and only when both ends are
				// nonzero; a zero on either end falls back to the full default range.
				if ((itsSelSeqCount == 1) && (!(lengthRangeTo == 0))
						&& (!(lengthRangeFrom == 0))) {
					itsSeqLenFromFldArr[i] = new IntegerField(lengthRangeFrom,
							1, seqLen, 1);
					itsSeqLenToFldArr[i] = new IntegerField(lengthRangeTo, 1,
							seqLen, maxSupportedRange);
				} else if (itsMuxStatus
						&& itsTaqManMuxParameters.getMuxGroupNo() != 0) {
					// In an existing multiplex group the saved ranges come from the fetched lists,
					// which must hold an Integer at every sequence index.
					int range = ((Integer) itsFetchLengthRangeTo.get(i))
							.intValue();
					int lengthRange = ((Integer) itsFetchLengthRangeFrom.get(i))
							.intValue();
					itsSeqLenFromFldArr[i] = new IntegerField(lengthRange, 1,
							seqLen, 1);
					itsSeqLenToFldArr[i] = new IntegerField(range, 1, seqLen,
							maxSupportedRange);
				} else {
					// Default range: from base 1 to the capped length, with bounds 1 to the
					// sequence length.
					itsSeqLenFromFldArr[i] = new IntegerField(1, 1, seqLen, 1);
					itsSeqLenToFldArr[i] = new IntegerField(maxSupportedRange,
							1, seqLen, maxSupportedRange);
				}

				itsSeqLenFromFldArr[i].validateOnFocusLost(true);
				itsSeqLenToFldArr[i].validateOnFocusLost(true);

				// The three Tm fields are display-only and are shown empty at first.
				itsSenseTmFldArr[i] = new FloatField();
				itsSenseTmFldArr[i].setEditable(false);
				itsSenseTmFldArr[i].setBackground(Color.white);

				itsAntiTmFldArr[i] = new FloatField();
				itsAntiTmFldArr[i].setEditable(false);
				itsAntiTmFldArr[i].setBackground(Color.white);

				itsProbeTmFldArr[i] = new FloatField();
				itsProbeTmFldArr[i].setEditable(false);
				itsProbeTmFldArr[i].setBackground(Color.white);

				if (itsSNPArray[i]) {
					itsSeqLenFromFldArr[i].setEditable(false);
					itsSeqLenFromFldArr[i].setEnabled(false);
					itsSeqLenFromFldArr[i].setBackground(Color.white);
					itsSeqLenToFldArr[i].setEditable(false);
					itsSeqLenToFldArr[i].setEnabled(false);
					itsSeqLenToFldArr[i].setBackground(Color.white);
					itsAccnNumTxtFldArr[i].setEditable(false);
					itsAccnNumTxtFldArr[i].setEnabled(false);
					itsAccnNumTxtFldArr[i].setBackground(this.getBackground());
				}
				i++;
			}

			itsAmpliconLabel = new JLabel(MenuBundle
					.getValue("AMPLICON_LBL"));
			itsAmpliconLabel.setDisplayedMnemonic(KeyEvent.VK_M);
			itsAmpliconLabel.setLabelFor(itsMinProductTxtFld);

			itsPrimerLenRangeLbl = new JLabel(TaqManBundle
					.getValue("PRIMER_LENGTH_RANGE_LBL"));
			itsPrimerLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_E);
			itsPrimerLenRangeLbl.setLabelFor(itsMinPrimerLenTxtFld);

			itsProbeNoTxtFld = new IntegerField(itsTaqManParameters
					.getAlternateOligoCount(), itsTaqManParameters
					.getAltOligoCountLR(), itsTaqManParameters
					.getAltOligoCountUR(), itsTaqManParameters
					.getAltOligoCountDefault());
			itsProbeNoTxtFld.setColumns(6);
			itsProbeNoTxtFld.validateOnFocusLost(true);

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		itsGCChkBox = new JCheckBox(MenuBundle.getValue("GC_CHK_BOX"));
		itsGCChkBox.setMnemonic(KeyEvent.VK_T);
		itsGCChkBox.setSelected(itsTaqManParameters.isGCCheck());

		if (isHouseKeep) {
			// Multiplexing is offered only when no sequence is SNP-selected and more than one
			// sequence is selected. Otherwise the dialog is locked to housekeeping mode.
			if (isAllUnSelected && itsSelSeqCount > 1) {
				itsMultiplexRBtn.setSelected(true);
				itsHouseKeepRBtn.setEnabled(true);
			} else {
				itsMultiplexRBtn.setEnabled(false);
				itsHouseKeepRBtn.setEnabled(false);
				itsHouseKeepRBtn.setSelected(true);
			}
		}

		itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle
				.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
		itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_O);
		itsAvoidCHomologyChkBox.setEnabled(isCHomologySearchedOnSeq);
		itsAvoidCHomologyChkBox.addItemListener(new TaqmanItemListener());
		itsAvoidCHomologyChkBox.setSelected(false);

		itsAvoidTempStructChkBox = new JCheckBox(MenuBundle
				.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
		itsAvoidTempStructChkBox.setMnemonic(KeyEvent.VK_A);
		itsAvoidTempStructChkBox.setEnabled(isTemplateSearchedOnSeq);
		itsAvoidTempStructChkBox.addItemListener(new TaqmanItemListener());
		itsAvoidTempStructChkBox.setSelected(false);

		itsImportItemListener = new ImportItemListener();

		itsImportPrimerChkBox = new JCheckBox(MenuBundle
				.getValue("USE_SYBR_PRIMERS"));
		itsImportPrimerChkBox.addItemListener(itsImportItemListener);
		itsImportPrimerChkBox.setHorizontalTextPosition(JCheckBox.RIGHT);
		itsImportPrimerChkBox.setMnemonic(KeyEvent.VK_U);

		// Of these three checks, the last one sets both properties in every case, so its result is
		// the final state. The import box ends up unchecked and is enabled only when isImportedChk
		// is set and the SNP status is neither 1 nor 2. The first two checks are overridden by it.
		if (!(itsMuxStatus) && !(isHouseKeep)) {
			if (!(isAllUnSelected)) {
				itsImportPrimerChkBox.setSelected(false);
				itsImportPrimerChkBox.setEnabled(false);
			}

			if (!(isImportedChk)) {
				itsImportPrimerChkBox.setSelected(false);
				itsImportPrimerChkBox.setEnabled(false);
			}

			if ((itsSnpStatus == 1)
					|| (itsSnpStatus == 2)) {
				itsImportPrimerChkBox.setSelected(false);
				itsImportPrimerChkBox.setEnabled(false);
			} else {
				itsImportPrimerChkBox.setSelected(false);
				itsImportPrimerChkBox.setEnabled(isImportedChk);
			}
		}

		itsOutputSensePRBtn = new JRadioButton(MenuBundle
				.getValue("OUTPUT_SENSE_TQ"));
		itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_S);

		itsOutputAntisensePRBtn = new JRadioButton(MenuBundle
				.getValue("OUTPUT_ANTISENSE_TQ"));
		itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_G);

		ButtonGroup ob = new ButtonGroup();
		ob.add(itsOutputSensePRBtn);
		ob.add(itsOutputAntisensePRBtn);
		// Both output buttons are set from the parameters. If both flags are true, the group
		// leaves only the last one, antisense, selected.
		itsOutputSensePRBtn.setSelected(itsTaqManParameters
				.isOutputSenseProbe());
		itsOutputAntisensePRBtn.setSelected(itsTaqManParameters
				.isOutputAntiSenseProbe());

		// Runs after both output buttons exist, since the SNP status may change them.
		setSenseStatus(itsSnpStatus);

		itsSetNameLbl = new JLabel(TaqManBundle
				.getValue("MUX_SETNAME_LBL"));
		itsSetNameLbl.setDisplayedMnemonic(KeyEvent.VK_N);

		// Allows only lowercase letters, digits and underscore. The two numbers are passed through
		// as given; from their values they appear to be a length range of 0 to 20.
		itsSetNameTxtFld = new StringField(
				"abcdefghijklmnopqrstuvwxyz1234567890_", 0, 20);
		itsSetNameTxtFld.validateOnFocusLost(true);
		itsSetNameLbl.setLabelFor(itsSetNameTxtFld);

		// An existing multiplex group keeps its name: the field is filled in and locked.
		if (itsMuxStatus && itsTaqManMuxParameters.getMuxGroupNo() != 0) {
			itsSetNameTxtFld.setEnabled(false);
			itsSetNameTxtFld.setText(itsTaqManMuxParameters
					.getMuxGroupName());
		}

		itsSetNoLbl = new JLabel(MenuBundle
				.getValue("MUXALTSETNAME_LABEL"));
		itsSetNoLbl.setDisplayedMnemonic(KeyEvent.VK_A);

		// Neither button can become the default button, so Enter does not trigger them.
		itsAdvanceBtn.setDefaultCapable(false);
		itsDefaultBtn.setDefaultCapable(false);

		// Keeps the field focus manager from handling these chars and the Escape key, so the Help
		// and Default mnemonics and Escape still reach the dialog while a field is being edited.
		char ignoreChars[] = { KeyEvent.VK_H, KeyEvent.VK_D };
		int ignoreKeys[] = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeys);

		TKFldMouseListener tkMListener = new TKFldMouseListener();

		itsHelpBtn.addMouseListener(tkMListener);
		itsDefaultBtn.addMouseListener(tkMListener);

		itsAdvanceDlg= new AdvanceDlg(itsTaqManSearchParameters,this);

	}

	/**
	 * Keeps itsLockList in step with one sequence's lock checkbox, and is added only in
	 * housekeeping mode. Checking the box adds the sequence number and marks parameters as set;
	 * unchecking removes one occurrence but leaves isParameterSet unchanged.
	 */
	private class LockListener implements ItemListener {
		int itsSeqNumber;
		String itsLockedSeq;

		public LockListener(int seqNumber, String lockedSeq) {
			itsSeqNumber = seqNumber;
			itsLockedSeq = lockedSeq;
		}

		public void itemStateChanged(ItemEvent e) {
			JCheckBox checkBox = (JCheckBox) e.getSource();
			if (checkBox.isSelected()) {
				// No check for duplicates is made; each check event adds another entry.
				itsLockList.add(new Integer(itsSeqNumber));
				isParameterSet = true;
			} else if (!checkBox.isSelected()) {
				itsLockList.remove(new Integer(itsSeqNumber));
			}
		}

	}

	private int itsSnpStatus;

	private IntegerField itsSeqLenFromFldArr[], itsSeqLenToFldArr[];

	private JTextField itsAccnNumTxtFldArr[];

	private JCheckBox itsLockChkBoxArr[];

	private FloatField itsSenseTmFldArr[], itsAntiTmFldArr[],
			itsProbeTmFldArr[];

	private JPanel aCheckBoxPanel[];

	private JRadioButton itsOutputSensePRBtn, itsOutputAntisensePRBtn;

	private String itsAccnNumArr[];

	private int itsSelSeqCount;

	private JCheckBox itsGCChkBox;

	private AdvanceDlg itsAdvanceDlg;

	private boolean isCHomologySearchedOnSeq;

	private boolean isTemplateSearchedOnSeq;

	/**
	 * One entry per selected sequence, by position. Its toString must parse as an int, or parseInt
	 * throws.
	 */
	private List itsAccessionListNoLockTaqMan = new ArrayList();

	private boolean isAllSelected = true;

	private boolean isAllUnSelected = true;

	private boolean isHouseKeep = false;

	private JLabel itsSetNameLbl;

	private JLabel itsSetNoLbl;

	private StringField itsSetNameTxtFld;

	private IntegerField itsSetNoTxtFld;

	private List itsSeqNoList = new ArrayList();

	private List itsProbeTypeList = new ArrayList();

	private boolean itsMuxStatus = false;

	private List itsFetchLengthRangeTo = new ArrayList();

	private List itsFetchLengthRangeFrom = new ArrayList();

	/**
	 * 11 allows only TaqMan probes and 12 only LNA probes. Any other value lets the saved
	 * parameter type choose the probe type.
	 */
	private int itsTaqManSearchType = 11;

	private boolean isImportedChk;
}
