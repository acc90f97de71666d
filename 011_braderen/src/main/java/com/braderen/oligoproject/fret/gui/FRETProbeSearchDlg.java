package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.fret.data.FRETSearchParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.SYBRPrimerSearchDlg;
import com.braderen.oligoproject.taqman.gui.EvalTaqManAdvDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/**
 * The FRET probe search dialog: the primer search tabs of the SYBR Green primer search (where the
 * primers are searched, what is avoided, the FRET optimized primer settings), with the choice of
 * using the SYBR Green primers of the sequence instead of searching primers, and a FRET Probe
 * Parameters tab: the probe length, the probe Tm above the primer Tm, the probe-probe cross dimer
 * limit, the number of alternate probe sets, the probe strand and, around a selected SNP, the
 * sensor probe Tm below the anchor probe Tm, with the advanced probe parameters behind its
 * Advanced button.
 *
 * <p>The parameters, a {@link FRETSearchParameters}, are kept in the data file between
 * searches; for a range search the range of each selected sequence is in them.
 */
public class FRETProbeSearchDlg extends SYBRPrimerSearchDlg {

	/**
	 * Index of the FRET Probe Parameters tab, given to fail when a probe value is rejected. It
	 * must match the tab's position after the primer tabs.
	 */
	public static final int PROBE_PARAM_TAB = 2;

	/**
	 * Width, in columns, of every probe field.
	 */
	private static final int COL_WIDTH = 6;
	/** The probe length range (max - min) must stay below this */
	private static final int LENGTH_RANGE = 25;
	/** Probe search location with the SNP in the sensor probe */
	private static final int SNP_PROBE_LOCATION = 4;

	private final boolean isSNPUsed;
	private final String itsHelpFile;
	private final String itsAdvProbeHelpIndex;

	/**
	 * These fields are created in initializeComponents, called from the superclass constructor.
	 * They must get no initializers, which would run after super and set them back to null.
	 */
	private JCheckBox itsImportPrimersChkBox;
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
	private JButton itsProbeAdvBtn;

	/**
	 * @param aTopFrame                    the main window
	 * @param aSeqLength                   length of the first selected sequence
	 * @param anIsSNPUsed                  whether the SNP of the first selected sequence is selected
	 * @param anOligoImport                the SYBR Green primers of the first selected sequence
	 * @param aBlastNotPerformedSeqList    selected sequences never BLAST searched
	 * @param aTemplateNotPerformedSeqList selected sequences without template structure results
	 * @param aTemplateNotSearchedSeqList  the same, as read from the status table
	 * @param aBlastNotSearchedSeqList     selected sequences without BLAST results in the table
	 * @param aTemplateFromArr             start of the template structure range of each sequence
	 * @param aTemplateToArr               end of the template structure range of each sequence
	 * @param aHelpFile                    help page of the dialog
	 * @param anAdvPrimerHelpIndex         help page of the advanced primer parameters
	 * @param anAdvProbeHelpIndex          help page of the advanced probe parameters
	 */
	public FRETProbeSearchDlg(TopFrame aTopFrame, int aSeqLength, boolean anIsSNPUsed, IOligoImport anOligoImport,
			List aBlastNotPerformedSeqList, List aTemplateNotPerformedSeqList, List aTemplateNotSearchedSeqList,
			List aBlastNotSearchedSeqList, int[] aTemplateFromArr, int[] aTemplateToArr, String aHelpFile,
			String anAdvPrimerHelpIndex, String anAdvProbeHelpIndex) {
		// readParams is static because it runs before super. The stored parameters, or the
		// defaults, go to the private constructor.
		this(aTopFrame, readParams(), anIsSNPUsed, anOligoImport, aBlastNotPerformedSeqList,
				aTemplateNotPerformedSeqList, aTemplateNotSearchedSeqList, aBlastNotSearchedSeqList, aTemplateFromArr,
				aTemplateToArr, aHelpFile, anAdvPrimerHelpIndex, anAdvProbeHelpIndex);
	}

	private FRETProbeSearchDlg(TopFrame aTopFrame, FRETSearchParameters aParams, boolean anIsSNPUsed,
			IOligoImport anOligoImport, List aBlastNotPerformedSeqList, List aTemplateNotPerformedSeqList,
			List aTemplateNotSearchedSeqList, List aBlastNotSearchedSeqList, int[] aTemplateFromArr,
			int[] aTemplateToArr, String aHelpFile, String anAdvPrimerHelpIndex, String anAdvProbeHelpIndex) {
		// The primer settings come from the same parameter object as the probe settings. The count
		// passed is the number of entries for which CommonUtils.isSelected holds.
		super(aTopFrame, FRETMenuBundle.getValue("FRET_SEARCH_TITLE"), paramFile(), aParams.getFRETOptPrimerParameters(),
				aParams, snpCount(aTopFrame.getSelectedSeqInfo()), aBlastNotPerformedSeqList,
				aTemplateNotPerformedSeqList, aTemplateNotSearchedSeqList, aBlastNotSearchedSeqList, aTemplateFromArr,
				aTemplateToArr, aHelpFile, anAdvPrimerHelpIndex, aHelpFile);
		// These final fields are set only after super returns, so isSNPUsed is still false while
		// the components are built.
		isSNPUsed = anIsSNPUsed;
		itsHelpFile = aHelpFile;
		itsAdvProbeHelpIndex = anAdvProbeHelpIndex;
		// The SYBR Green primers of the first sequence are used for one sequence only.
		boolean canImport = anOligoImport != null && anOligoImport.isImported() && itsSelSeqCount == 1;
		itsImportPrimersChkBox.setEnabled(canImport);
		// The stored import choice applies only when importing is possible now.
		itsImportPrimersChkBox.setSelected(canImport && itsPrimerParams.isImportPrimers());
		// While the SYBR Green primers are used, the primer search options are disabled; the
		// listener keeps this in step with the box.
		setSearchOptionsEnabled(!itsImportPrimersChkBox.isSelected());
		itsImportPrimersChkBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				setSearchOptionsEnabled(!itsImportPrimersChkBox.isSelected());
			}
		});
		// The sensor probe Tm limits matter only around a selected SNP.
		itsSnpTmMinFld.setEnabled(isSNPUsed);
		itsSnpTmMaxFld.setEnabled(isSNPUsed);
		// Around a SNP the sensor and anchor probes are designed on the sense strand.
		itsSenseProbeRBtn.setEnabled(!isSNPUsed);
		itsAntiSenseProbeRBtn.setEnabled(!isSNPUsed);
	}

	/**
	 * Counts the entries that CommonUtils.isSelected accepts; an empty list gives 0.
	 */
	private static int snpCount(List aSeqInfoList) {
		int aCount = 0;
		for (Iterator it = aSeqInfoList.iterator(); it.hasNext();) {
			if (CommonUtils.isSelected((SelectedSeqInfo) it.next())) {
				aCount++;
			}
		}
		return aCount;
	}

	/**
	 * The cast holds because the parameters passed to super are a FRETSearchParameters.
	 */
	private FRETSearchParameters getFRETParams() {
		return (FRETSearchParameters) itsSearchParams;
	}

	// ------------------------------------------------------------------ components

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		itsImportPrimersChkBox = new JCheckBox(MenuBundle.getValue("USE_SYBR_PRIMERS").trim());
		itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_U);
		itsProbeAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsProbeAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsProbeAdvBtn.setDefaultCapable(false);
		itsProbeAdvBtn.addActionListener(itsBtnListener);

		FRETProbeParameters p = getFRETParams().getFRETParameters();
		try {
			// A stored value outside the current limits falls back to the default.
			itsMinProbeLenFld = intField(p.getMinLength(), p.getMinLengthLR(), p.getMinLengthUR(), p.getMinLengthDefault());
			itsMaxProbeLenFld = intField(p.getMaxLength(), p.getMaxLengthLR(), p.getMaxLengthUR(), p.getMaxLengthDefault());
			itsProbeTmAddFld = floatField(p.getAddFRETProbeTm(), p.getAddFRETProbeTmLR(), p.getAddFRETProbeTmUR(),
					p.getAddFRETProbeTmDefault());
			itsProbeTmTolFld = floatField(p.getAddFRETProbeTmTol(), p.getAddFRETProbeTmTolLR(),
					p.getAddFRETProbeTmTolUR(), p.getAddFRETProbeTmTolDefault());
			itsProbeCrossDimerFld = floatField(p.getMulMaxDG(), p.getMulMaxDGLR(), p.getMulMaxDGUR(),
					p.getMulMaxDGDefault());
			itsAltProbeSetsFld = intField(p.getAlternateOligoCount(), p.getAltOligoCountLR(),
					p.getAltOligoCountUR(), p.getAltOligoCountDefault());
			itsSnpTmMinFld = floatField(p.getFRETProbeTm_MinLim_SNP(), p.getFRETProbeTm_MinLow_Lim_SNP(),
					p.getFRETProbeTm_MinUpper_Lim_SNP(), p.getFRETProbeTm_MinLim_SNP_Default());
			itsSnpTmMaxFld = floatField(p.getFRETProbeTm_MaxLim_SNP(), p.getFRETProbeTm_MaxLow_Lim_SNP(),
					p.getFRETProbeTm_MaxUpper_Lim_SNP(), p.getFRETProbeTm_MaxLim_SNP_Default());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		// All eight fields must exist here, since each one is dereferenced below.
		PJTextField[] aFields = { itsMinProbeLenFld, itsMaxProbeLenFld, itsProbeTmAddFld, itsProbeTmTolFld,
				itsProbeCrossDimerFld, itsAltProbeSetsFld, itsSnpTmMinFld, itsSnpTmMaxFld };
		for (int i = 0; i < aFields.length; i++) {
			aFields[i].setColumns(COL_WIDTH);
			aFields[i].validateOnFocusLost(true);
		}

		itsSenseProbeRBtn = new JRadioButton(FRETMenuBundle.getValue("SENSE_RBTN"));
		itsAntiSenseProbeRBtn = new JRadioButton(FRETMenuBundle.getValue("ANTISENSE_RBTN"));
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSenseProbeRBtn);
		aGroup.add(itsAntiSenseProbeRBtn);
		// Both buttons share one group, so exactly one is selected, taken from the stored sense
		// flag.
		itsSenseProbeRBtn.setSelected(p.isOutputSenseProbe());
		itsAntiSenseProbeRBtn.setSelected(!p.isOutputSenseProbe());
	}

	@Override
	protected Component getExtraSearchOption() {
		return itsImportPrimersChkBox;
	}

	@Override
	protected void addTabs(JTabbedPane aTabPane) {
		aTabPane.addTab(FRETMenuBundle.getValue("FRET_PARAM_TAB_TITLE"), probeParamPanel());
	}

	private JPanel probeParamPanel() {
		// Two columns with any number of rows: each label is followed by the row of its fields.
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
		aProbePanel.add(row(itsSenseProbeRBtn, itsAntiSenseProbeRBtn));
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
		// The label's mnemonic moves the focus to this field.
		aLabel.setLabelFor(aField);
		return aLabel;
	}

	// ------------------------------------------------------------------ values

	@Override
	protected boolean isPrimerSearched() {
		// Primers are searched unless the SYBR Green primers are used instead.
		return !itsImportPrimersChkBox.isSelected();
	}

	/**
	 * Takes the import choice, the ranges of a range search and the probe fields into the
	 * parameters.
	 */
	@Override
	protected boolean saveExtraValues() {
		FRETSearchParameters aParams = getFRETParams();
		// A disabled box never saves true.
		itsPrimerParams.setImportPrimers(itsImportPrimersChkBox.isEnabled() && itsImportPrimersChkBox.isSelected());
		// An empty or absent range list is stored as null.
		aParams.setRangeStart(toArray(getRangeStartPosList()));
		aParams.setRangeEnd(toArray(getRangeEndPosList()));
		FRETProbeParameters fp = aParams.getFRETParameters();
		try {
			// The two length fields may be entered in either order. For example, 30 and 18 give
			// min 18 and max 30, a difference of 12, which is accepted.
			int aMinLen = Math.min(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue());
			int aMaxLen = Math.max(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue());
			// A difference of 25 or more, for example 15 to 40, is rejected. This check comes
			// before any probe value is set, so a rejection leaves them unchanged.
			if (aMaxLen - aMinLen >= LENGTH_RANGE) {
				return fail(PROBE_PARAM_TAB, itsMaxProbeLenFld, MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE") + " "
						+ LENGTH_RANGE + ".");
			}
			fp.setMinLength(aMinLen);
			fp.setMaxLength(aMaxLen);
			fp.setAddFRETProbeTm(itsProbeTmAddFld.getValue());
			fp.setAddFRETProbeTmTol(itsProbeTmTolFld.getValue());
			fp.setMulMaxDG(itsProbeCrossDimerFld.getValue());
			fp.setAlternateOligoCount(itsAltProbeSetsFld.getValue());
			// Cross homology and template structure are always switched off for these probes.
			fp.setAvoidCHomology(false);
			fp.setAvoidTemplateStruct(false);
			// Around a SNP, the Tm limits are ordered as in the length check, the SNP is placed in
			// the sensor probe and only sense probes are output, whatever the buttons show.
			if (isSNPUsed) {
				fp.setFRETProbeTm_MinLim_SNP(Math.min(itsSnpTmMinFld.getValue(), itsSnpTmMaxFld.getValue()));
				fp.setFRETProbeTm_MaxLim_SNP(Math.max(itsSnpTmMinFld.getValue(), itsSnpTmMaxFld.getValue()));
				fp.setSNPProbeSearchLocation(SNP_PROBE_LOCATION);
				fp.setOutputSenseProbe(true);
				fp.setOutputAntiSenseProbe(false);
			} else {
				// The buttons share one group, so exactly one of the two flags is true.
				fp.setOutputSenseProbe(itsSenseProbeRBtn.isSelected());
				fp.setOutputAntiSenseProbe(itsAntiSenseProbeRBtn.isSelected());
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			// The probe values set before the failing field stay in the parameters.
			return false;
		}
		return true;
	}

	private static int[] toArray(List aValues) {
		if (aValues == null || aValues.isEmpty()) {
			return null;
		}
		int[] anArray = new int[aValues.size()];
		for (int i = 0; i < anArray.length; i++) {
			// Each element must be an Integer.
			anArray[i] = ((Integer) aValues.get(i)).intValue();
		}
		return anArray;
	}

	@Override
	protected void defaultExtraValues(int aTab) throws TKOutOfRangeException {
		FloatField[] aFloats = { itsProbeTmAddFld, itsProbeTmTolFld, itsProbeCrossDimerFld, itsSnpTmMinFld, itsSnpTmMaxFld };
		for (int i = 0; i < aFloats.length; i++) {
			aFloats[i].setValue(aFloats[i].getDefaultValue());
		}
		IntegerField[] anInts = { itsMinProbeLenFld, itsMaxProbeLenFld, itsAltProbeSetsFld };
		for (int i = 0; i < anInts.length; i++) {
			anInts[i].setValue(anInts[i].getDefaultValue());
		}
		// Around a SNP the strand buttons are disabled, so their selection is left as it is.
		if (!isSNPUsed) {
			itsSenseProbeRBtn.setSelected(true);
		}
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		if (anEvent.getSource() == itsProbeAdvBtn) {
			// The advanced dialog gets the probe parameters of this search; the casts inside it
			// need a FRETProbeParameters.
			EvalTaqManAdvDlg aDlg = new FRETAdvProbeDlg(this, getFRETParams().getFRETParameters());
			aDlg.setHelpFileInfo(itsHelpFile, itsAdvProbeHelpIndex);
			aDlg.showDlg();
		} else {
			super.actions(anEvent);
		}
	}

	private static File paramFile() {
		// Relative to the working directory: user.dir, then the data files folder, then the FRET
		// parameter file.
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
			// Any failure to open, read or cast leaves aParams null, so the defaults are used.
			aParams = (FRETSearchParameters) anIn.readObject();
			anIn.close();
		} catch (Exception ex) {
			// No file yet, or one of another version: the defaults.
		}
		// Both nested parts are dereferenced while the dialog is built, so a stored object lacking
		// either is replaced by the defaults.
		if (aParams == null || aParams.getFRETParameters() == null || aParams.getFRETOptPrimerParameters() == null) {
			aParams = new FRETSearchParameters();
		}
		return aParams;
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
			// The inherited G/C check box stands here for avoiding G bases.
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
