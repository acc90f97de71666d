/*
 * The constructor reads the last evaluation's parameters from the data file and builds the probe
 * fields, the primer source choice and the primer search fields from them. The enabled fields are
 * kept in step with the chosen primer source. The search button runs saveValues, which checks the
 * sequences and the length and product ranges and copies the fields into the parameter objects. On
 * success, writeParams stores the parameters before the dialog closes with OK. The advanced
 * dialogs edit the same primer and probe parameter objects. The default button resets the number
 * fields but not the sequences or the primer source.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.AdvancePrimerSearchDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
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
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The FRET probe evaluation dialog. The user gives one FRET probe, whose partner is then searched
 * next to it, or both probes, and chooses where the primers come from: searched with the FRET
 * optimized primer settings shown, the SYBR Green primers of the sequence, or a given primer pair
 * (the probes must then lie in its amplicon). The probe length range (for the partner of a single
 * probe), the probe-probe cross dimer limit and the advanced probe and primer parameters can be
 * set too.
 *
 * <p>The parameters, an {@link EvaluateFRETSearchParameters}, are kept in the data file between
 * evaluations, with the sequences last evaluated.
 */
public class EvaluateFRETProbeDlg extends PAbstractDlg {

	/**
	 * Width in columns of every number field.
	 */
	private static final int COL_WIDTH = 6;
	/**
	 * Width in columns of every sequence field.
	 */
	private static final int SEQ_COLUMNS = 28;
	/** Bases a probe or primer sequence may hold */
	private static final String ALLOWED_BASES = "ACGTacgt";
	/** Shortest primer sequence accepted */
	private static final int MIN_PRIMER_LENGTH = 10;
	/** The probe and primer length ranges (max - min) must stay below this */
	private static final int LENGTH_RANGE = 25;

	/**
	 * May be null; the SYBR primer option is then disabled.
	 */
	private final IOligoImport itsOligoImport;
	private final String itsHelpFile;
	private final String itsPrimerHelpIndex;
	private final String itsProbeHelpIndex;
	private final String itsFRETHelpFile;
	/**
	 * Whether a variation is selected on the sequence; the dialog does not change with it, the
	 * evaluation reads the selected variation of the sequence itself.
	 */
	private final boolean hasUserVariation;

	/**
	 * Read from the data file in the constructor; saveValues writes the probe sequences and the
	 * primer pair choice into it, and writeParams stores it.
	 */
	private EvaluateFRETSearchParameters itsParams;
	private FRETOptPrimerParameters itsPrimerParams;
	private FRETProbeParameters itsProbeParams;
	/**
	 * Created at the end of initializeComponents with the primer parameters; saveValues and
	 * defaultValues pass the advanced primer and pair settings on to it.
	 */
	private AdvancePrimerSearchDlg itsAdvanceDlg;

	private StringField itsProbe1Fld;
	private StringField itsProbe2Fld;

	private JRadioButton itsSearchPrimersRBtn;
	private JRadioButton itsImportPrimersRBtn;
	private JRadioButton itsGivenPrimersRBtn;
	private StringField itsSensePrimerFld;
	private StringField itsAntiSensePrimerFld;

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

	private IntegerField itsMinProbeLenFld;
	private IntegerField itsMaxProbeLenFld;
	private FloatField itsProbeCrossDimerFld;

	private JButton itsDefaultButton;
	private JButton itsPrimerAdvBtn;
	private JButton itsPairAdvBtn;
	private JButton itsProbeAdvBtn;

	/**
	 * @param aTopFrame        the main window
	 * @param anOligoImport    the SYBR Green primers of the selected sequence
	 * @param aHelpFile        help page of the dialog
	 * @param aPrimerHelpIndex help index of the advanced primer parameters
	 * @param aProbeHelpIndex  help index of the advanced probe parameters
	 * @param aFRETHelpFile    help page holding the advanced parameters
	 * @param aUserVariation   whether a variation is selected on the sequence
	 */
	public EvaluateFRETProbeDlg(TopFrame aTopFrame, IOligoImport anOligoImport, String aHelpFile,
			String aPrimerHelpIndex, String aProbeHelpIndex, String aFRETHelpFile, boolean aUserVariation) {
		super(aTopFrame, FRETMenuBundle.getValue("EVAL_FRET_TITLE"));
		itsOligoImport = anOligoImport;
		itsHelpFile = aHelpFile;
		itsPrimerHelpIndex = aPrimerHelpIndex;
		itsProbeHelpIndex = aProbeHelpIndex;
		itsFRETHelpFile = aFRETHelpFile;
		hasUserVariation = aUserVariation;
		// The parameters must be read before initializeComponents, which fills every field from
		// them, and the fields must exist before setLayout places them.
		itsParams = readParams();
		itsPrimerParams = itsParams.getFRETOptPrimerParameters();
		itsProbeParams = itsParams.getFRETParameters();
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
		itsProbeAdvBtn.setMnemonic(KeyEvent.VK_N);
		JButton[] aButtons = { itsDefaultButton, itsPrimerAdvBtn, itsPairAdvBtn, itsProbeAdvBtn };
		for (int i = 0; i < aButtons.length; i++) {
			aButtons[i].addActionListener(itsBtnListener);
			aButtons[i].setDefaultCapable(false);
		}

		// MAX_RANGE from the menu bundle, parsed as an integer, is the longest length any sequence
		// field accepts.
		int aMaxSeq = Integer.parseInt(MenuBundle.getValue("MAX_RANGE"));
		// Probe 1 needs at least the probe parameters' lower length bound; probe 2 and both
		// primers may stay empty, so their minimum is 0.
		itsProbe1Fld = sequenceField(itsProbeParams.getMinLengthLR(), aMaxSeq);
		itsProbe2Fld = sequenceField(0, aMaxSeq);
		String[] aProbes = itsParams.getProbeSeqs();
		// A stored evaluation may hold one or two probe sequences; any that are missing show as
		// empty.
		itsProbe1Fld.setText(aProbes.length > 0 ? aProbes[0] : "");
		itsProbe2Fld.setText(aProbes.length > 1 ? aProbes[1] : "");
		itsSensePrimerFld = sequenceField(0, aMaxSeq);
		itsAntiSensePrimerFld = sequenceField(0, aMaxSeq);
		String[] aPrimers = itsParams.getPPairSeq();
		// The stored primer pair may be null or short; each missing primer shows as empty.
		itsSensePrimerFld.setText(aPrimers != null && aPrimers.length > 0 ? aPrimers[0] : "");
		itsAntiSensePrimerFld.setText(aPrimers != null && aPrimers.length > 1 ? aPrimers[1] : "");

		itsSearchPrimersRBtn = new JRadioButton(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE"));
		itsSearchPrimersRBtn.setMnemonic(KeyEvent.VK_P);
		itsImportPrimersRBtn = new JRadioButton(MenuBundle.getValue("USE_SYBR_PRIMERS").trim());
		itsImportPrimersRBtn.setMnemonic(KeyEvent.VK_U);
		itsGivenPrimersRBtn = new JRadioButton(FRETMenuBundle.getValue("EVAL_PRIMERS_CHK"));
		itsGivenPrimersRBtn.setMnemonic(KeyEvent.VK_E);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSearchPrimersRBtn);
		aGroup.add(itsImportPrimersRBtn);
		aGroup.add(itsGivenPrimersRBtn);
		// SYBR primers can be used only if an import object was given and it reports imported
		// primers.
		boolean canImport = itsOligoImport != null && itsOligoImport.isImported();
		itsImportPrimersRBtn.setEnabled(canImport);
		// A stored given pair takes priority, then stored import if import is still possible,
		// otherwise search. For example, if import was stored but no SYBR primers exist now,
		// search is chosen.
		if (itsParams.isEvalPPair()) {
			itsGivenPrimersRBtn.setSelected(true);
		} else if (canImport && itsPrimerParams.isImportPrimers()) {
			itsImportPrimersRBtn.setSelected(true);
		} else {
			itsSearchPrimersRBtn.setSelected(true);
		}

		// These fields must exist before updatePrimerSource runs, because it reads the TM radio
		// button and enables fields.
		initPrimerFields();
		initProbeFields();

		// Any change of primer source sets the enabled state of the primer fields again.
		ItemListener aSourceListener = new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				updatePrimerSource();
			}
		};
		itsSearchPrimersRBtn.addItemListener(aSourceListener);
		itsImportPrimersRBtn.addItemListener(aSourceListener);
		itsGivenPrimersRBtn.addItemListener(aSourceListener);
		// Sets the first enabled state, because the buttons were selected above before the
		// listeners were added.
		updatePrimerSource();
		itsAdvanceDlg = new AdvancePrimerSearchDlg(itsPrimerParams, this, itsFRETHelpFile, itsPrimerHelpIndex);
	}

	private StringField sequenceField(int aMin, int aMax) {
		// Accepts only the characters of ALLOWED_BASES, with a length from aMin to aMax.
		StringField aField = new StringField(ALLOWED_BASES, aMin, aMax);
		aField.setColumns(SEQ_COLUMNS);
		return aField;
	}

	private void initPrimerFields() {
		FRETOptPrimerParameters p = itsPrimerParams;
		try {
			// Each field gets the current value, the lower and upper bounds and the default from
			// the primer parameters; defaultValues later restores the default given here.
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
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		validateOnFocusLost(new PJTextField[] { itsTargetTMTextFld, itsTmToleranceTextFld, itsTargetTATextFld,
				itsTaToleranceTextFld, itsMinPrimerLenTextFld, itsMaxPrimerLenTextFld, itsMinProductTextFld,
				itsMaxProductTextFld });
		itsOptTMRadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
		itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);
		itsOptTARadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
		itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsOptTMRadioBtn);
		aGroup.add(itsOptTARadioBtn);
		// Both buttons share a group, so exactly one of Tm or Ta optimisation is chosen.
		itsOptTMRadioBtn.setSelected(p.getOptimizeTm());
		itsOptTARadioBtn.setSelected(!p.getOptimizeTm());
		// Switching between Tm and Ta runs updatePrimerSource again, which enables only the target
		// and tolerance fields of the chosen one.
		ItemListener aListener = new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				updatePrimerSource();
			}
		};
		itsOptTMRadioBtn.addItemListener(aListener);
		itsOptTARadioBtn.addItemListener(aListener);
	}

	private void initProbeFields() {
		FRETProbeParameters p = itsProbeParams;
		try {
			// The probe length bounds and the cross dimer limit come from the probe parameters in
			// the same way as the primer fields.
			itsMinProbeLenFld = new IntegerField(p.getMinLength(), p.getMinLengthLR(), p.getMinLengthUR(), p.getMinLengthDefault());
			itsMaxProbeLenFld = new IntegerField(p.getMaxLength(), p.getMaxLengthLR(), p.getMaxLengthUR(), p.getMaxLengthDefault());
			itsProbeCrossDimerFld = new FloatField(p.getMulMaxDG(), p.getMulMaxDGLR(), p.getMulMaxDGUR(),
					p.getMulMaxDGDefault(), COL_WIDTH);
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		validateOnFocusLost(new PJTextField[] { itsMinProbeLenFld, itsMaxProbeLenFld, itsProbeCrossDimerFld });
	}

	private void validateOnFocusLost(PJTextField[] aFields) {
		for (int i = 0; i < aFields.length; i++) {
			// Every number field gets the same width and is checked when focus leaves it.
			aFields[i].setColumns(COL_WIDTH);
			aFields[i].validateOnFocusLost(true);
		}
	}

	/**
	 * The primer sequences apply to a given pair, the primer search settings to searched
	 * primers; imported primers need neither.
	 */
	private void updatePrimerSource() {
		boolean isGiven = itsGivenPrimersRBtn.isSelected();
		boolean isSearch = itsSearchPrimersRBtn.isSelected();
		enable(itsSensePrimerFld, isGiven);
		enable(itsAntiSensePrimerFld, isGiven);
		// Tm fields are enabled only when searching with Tm optimisation, and Ta fields only when
		// searching with Ta. For example, with a given pair chosen, all eight search fields are
		// disabled.
		boolean isTm = itsOptTMRadioBtn.isSelected();
		itsOptTMRadioBtn.setEnabled(isSearch);
		itsOptTARadioBtn.setEnabled(isSearch);
		enable(itsTargetTMTextFld, isSearch && isTm);
		enable(itsTmToleranceTextFld, isSearch && isTm);
		enable(itsTargetTATextFld, isSearch && !isTm);
		enable(itsTaToleranceTextFld, isSearch && !isTm);
		enable(itsMinPrimerLenTextFld, isSearch);
		enable(itsMaxPrimerLenTextFld, isSearch);
		enable(itsMinProductTextFld, isSearch);
		enable(itsMaxProductTextFld, isSearch);
		// Advanced primer and pair settings apply to searched and given primers alike, so only the
		// import choice disables them.
		itsPrimerAdvBtn.setEnabled(!itsImportPrimersRBtn.isSelected());
		itsPairAdvBtn.setEnabled(!itsImportPrimersRBtn.isSelected());
	}

	private void enable(JComponent aField, boolean isEnabled) {
		aField.setEnabled(isEnabled);
		// Disabled fields take the dialog's background so they look inactive; enabled ones turn
		// white.
		aField.setBackground(isEnabled ? Color.white : getBackground());
	}

	// ------------------------------------------------------------------ layout

	@Override
	protected void setLayout() {
		// Three sections stacked top to bottom: probes, primers, buttons.
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(probePanel());
		aMainPanel.add(primerPanel());
		aMainPanel.add(buttonPanel());
		setContentPane(aMainPanel);
	}

	private JPanel probePanel() {
		// Two-column grid: each label cell is followed by the row holding its field.
		JPanel aSeqPanel = new JPanel(new GridLayout(0, 2));
		aSeqPanel.add(label(FRETMenuBundle.getValue("PROBE1_LBL"), KeyEvent.VK_1, itsProbe1Fld));
		aSeqPanel.add(row(itsProbe1Fld, null));
		aSeqPanel.add(label(FRETMenuBundle.getValue("PROBE2_LBL"), KeyEvent.VK_2, itsProbe2Fld));
		aSeqPanel.add(row(itsProbe2Fld, null));
		aSeqPanel.add(label(FRETMenuBundle.getValue("LENGTH_LBL"), KeyEvent.VK_L, itsMinProbeLenFld));
		JPanel aLenRow = row(itsMinProbeLenFld, new JLabel(MenuBundle.getValue("TO_LBL")));
		aLenRow.add(itsMaxProbeLenFld);
		aLenRow.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		aSeqPanel.add(aLenRow);
		aSeqPanel.add(label(FRETMenuBundle.getValue("PROBE_CROSS_DIMER_LBL"), KeyEvent.VK_X, itsProbeCrossDimerFld));
		aSeqPanel.add(row(itsProbeCrossDimerFld, new JLabel(MenuBundle.getValue("KCAL_LBL"))));
		// An empty label fills the left cell so the advanced probe button lands in the right
		// column.
		aSeqPanel.add(new JLabel());
		JPanel anAdvPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		anAdvPanel.add(itsProbeAdvBtn);
		aSeqPanel.add(anAdvPanel);
		aSeqPanel.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle.getValue("EVAL_PROBES_BORDER_TITLE")));
		return aSeqPanel;
	}

	private JPanel primerPanel() {
		JPanel aSourcePanel = new JPanel(new GridLayout(0, 1));
		aSourcePanel.add(itsSearchPrimersRBtn);
		aSourcePanel.add(itsImportPrimersRBtn);
		aSourcePanel.add(itsGivenPrimersRBtn);

		JPanel aGivenPanel = new JPanel(new GridLayout(0, 2));
		aGivenPanel.add(label(MenuBundle.getValue("SENSE_PRIMER_LBL"), KeyEvent.VK_S, itsSensePrimerFld));
		aGivenPanel.add(row(itsSensePrimerFld, null));
		aGivenPanel.add(label(MenuBundle.getValue("ANTISENSE_PRIMER_LBL"), KeyEvent.VK_I, itsAntiSensePrimerFld));
		aGivenPanel.add(row(itsAntiSensePrimerFld, null));

		// Three cells per row: a radio button or label, then the two fields with their unit
		// labels.
		JPanel aSearchPanel = new JPanel(new GridLayout(0, 3));
		aSearchPanel.add(itsOptTMRadioBtn);
		aSearchPanel.add(row(itsTargetTMTextFld, new JLabel(MenuBundle.getValue("C_RANGE_LBL"))));
		aSearchPanel.add(row(itsTmToleranceTextFld, new JLabel(MenuBundle.getValue("C_DEGREE_LBL"))));
		aSearchPanel.add(itsOptTARadioBtn);
		aSearchPanel.add(row(itsTargetTATextFld, new JLabel(MenuBundle.getValue("C_RANGE_LBL"))));
		aSearchPanel.add(row(itsTaToleranceTextFld, new JLabel(MenuBundle.getValue("C_DEGREE_LBL"))));
		aSearchPanel.add(label(MenuBundle.getValue("LENGTH_RANGE_LBL"), KeyEvent.VK_G, itsMinPrimerLenTextFld));
		aSearchPanel.add(row(itsMinPrimerLenTextFld, new JLabel(MenuBundle.getValue("TO_LBL"))));
		aSearchPanel.add(row(itsMaxPrimerLenTextFld, new JLabel(MenuBundle.getValue("BP_LBL"))));
		aSearchPanel.add(label(MenuBundle.getValue("AMPLICON_LBL"), KeyEvent.VK_M, itsMinProductTextFld));
		aSearchPanel.add(row(itsMinProductTextFld, new JLabel(MenuBundle.getValue("TO_LBL"))));
		aSearchPanel.add(row(itsMaxProductTextFld, new JLabel(MenuBundle.getValue("BP_LBL"))));

		JPanel anAdvPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		anAdvPanel.add(itsPrimerAdvBtn);
		anAdvPanel.add(itsPairAdvBtn);

		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(aSourcePanel);
		aPanel.add(aGivenPanel);
		aPanel.add(aSearchPanel);
		aPanel.add(anAdvPanel);
		aPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PPAIR_BORDER_TITLE")));
		return aPanel;
	}

	private static JLabel label(String aText, int aMnemonic, Component aField) {
		JLabel aLabel = new JLabel(aText);
		aLabel.setDisplayedMnemonic(aMnemonic);
		aLabel.setLabelFor(aField);
		return aLabel;
	}

	private static JPanel row(Component aFirst, Component aSecond) {
		JPanel aRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aRow.add(aFirst);
		// The second component is optional; with null, only the first is added.
		if (aSecond != null) {
			aRow.add(aSecond);
		}
		return aRow;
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
		// Enter triggers the search button.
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
		// Only the field that holds the focus is checked; if a button or no field has focus, the
		// check passes.
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField) {
			try {
				return checkValidity((PJTextField) aComp);
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
				// A range exception counts as a failed check.
				return false;
			}
		}
		return true;
	}

	private boolean fail(Component aField, String aMessage) {
		// Shows the message over the parent, moves focus to the offending field and returns false,
		// so callers can return this result directly.
		JOptionPane.showMessageDialog(getParent(), aMessage, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
		aField.requestFocus();
		return false;
	}

	private static String bases(StringField aField) {
		// Trimmed and upper-cased with the English locale, so the checks and stored sequences do
		// not depend on the default locale.
		return aField.getText().trim().toUpperCase(Locale.ENGLISH);
	}

	/**
	 * Checks the sequences and the ranges, then copies the fields into the parameters.
	 */
	private boolean saveValues() {
		if (!checkBounds()) {
			return false;
		}
		String aProbe1 = bases(itsProbe1Fld);
		String aProbe2 = bases(itsProbe2Fld);
		// Probe 1 is required. Probe 2 is optional but, if given, must meet the same minimum; with
		// a minimum of 15, probes of 20 and 12 bases fail on probe 2.
		if (aProbe1.length() == 0) {
			return fail(itsProbe1Fld, FRETMenuBundle.getValue("PROBE_SEQ_REQUIRED"));
		}
		int aMinProbe = itsProbeParams.getMinLengthLR();
		if (aProbe1.length() < aMinProbe || (aProbe2.length() > 0 && aProbe2.length() < aMinProbe)) {
			return fail(aProbe1.length() < aMinProbe ? itsProbe1Fld : itsProbe2Fld, MSGBundle.getValue("MIN_BASES1")
					+ " " + aMinProbe);
		}
		boolean isGiven = itsGivenPrimersRBtn.isSelected();
		String aSense = bases(itsSensePrimerFld);
		String anAntiSense = bases(itsAntiSensePrimerFld);
		// Primer sequences are checked only for a given pair; a 9-base sense primer fails against
		// MIN_PRIMER_LENGTH 10.
		if (isGiven) {
			if (aSense.length() == 0 || anAntiSense.length() == 0) {
				return fail(aSense.length() == 0 ? itsSensePrimerFld : itsAntiSensePrimerFld,
						FRETMenuBundle.getValue("PRIMER_SEQ_REQUIRED"));
			}
			if (aSense.length() < MIN_PRIMER_LENGTH || anAntiSense.length() < MIN_PRIMER_LENGTH) {
				return fail(aSense.length() < MIN_PRIMER_LENGTH ? itsSensePrimerFld : itsAntiSensePrimerFld,
						MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH);
			}
		}
		try {
			// Min and max are put in order, so an entry of 30 to 18 is taken as 18 to 30. The span
			// must stay under LENGTH_RANGE: 18 to 42 (span 24) passes, 18 to 43 (span 25) fails.
			int aMinLen = Math.min(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue());
			int aMaxLen = Math.max(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue());
			if (aMaxLen - aMinLen >= LENGTH_RANGE) {
				return fail(itsMaxProbeLenFld, MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE") + " " + LENGTH_RANGE + ".");
			}
			FRETOptPrimerParameters p = itsPrimerParams;
			// Search settings are copied only when primers are searched; otherwise the stored ones
			// stay as they were.
			if (itsSearchPrimersRBtn.isSelected()) {
				int aMinPrimer = Math.min(itsMinPrimerLenTextFld.getValue(), itsMaxPrimerLenTextFld.getValue());
				int aMaxPrimer = Math.max(itsMinPrimerLenTextFld.getValue(), itsMaxPrimerLenTextFld.getValue());
				int aMinProduct = Math.min(itsMinProductTextFld.getValue(), itsMaxProductTextFld.getValue());
				if (aMaxPrimer - aMinPrimer >= LENGTH_RANGE) {
					return fail(itsMaxPrimerLenTextFld, MSGBundle.getValue("OUT_OF_RANGE_DIFF") + " " + LENGTH_RANGE + ".");
				}
				// The shortest product must be longer than two shortest primers: with an 18-base
				// primer, a product of 36 fails and 37 passes.
				if (aMinProduct <= 2 * aMinPrimer) {
					return fail(itsMinProductTextFld, MSGBundle.getValue("SMALL_PROD_LEN"));
				}
				p.setOptimizeTm(itsOptTMRadioBtn.isSelected());
				p.setIdealTm(itsTargetTMTextFld.getValue());
				p.setTmTolerance(itsTmToleranceTextFld.getValue());
				p.setIdealTa(itsTargetTATextFld.getValue());
				p.setTaTolrence(itsTaToleranceTextFld.getValue());
				p.setMinLength(aMinPrimer);
				p.setMaxLength(aMaxPrimer);
				p.setMinProductLen(aMinProduct);
				// The larger of the two product fields becomes the maximum product length.
				p.setMaxProductLen(Math.max(itsMinProductTextFld.getValue(), itsMaxProductTextFld.getValue()));
			}
			p.setImportPrimers(itsImportPrimersRBtn.isSelected());
			// Multiplex, cross homology and template structure are switched off here, as they are
			// for the probe parameters below, whatever they held before.
			p.setMultiplex(false);
			p.setAvoidCHomology(false);
			p.setAvoidTemplateStruct(false);
			// The advanced dialog writes its values into the primer parameters it was created
			// with.
			itsAdvanceDlg.setAdvanceValues();

			FRETProbeParameters fp = itsProbeParams;
			fp.setMinLength(aMinLen);
			fp.setMaxLength(aMaxLen);
			fp.setMulMaxDG(itsProbeCrossDimerFld.getValue());
			fp.setAvoidCHomology(false);
			fp.setAvoidTemplateStruct(false);
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
		// Only non-empty probes are stored, so the array holds one or two entries, as
		// initializeComponents expects.
		itsParams.setProbeSeqs(aProbe2.length() > 0 ? new String[] { aProbe1, aProbe2 } : new String[] { aProbe1 });
		itsParams.setEvalPPair(isGiven);
		// For any source other than a given pair, the pair is stored as two empty strings.
		itsParams.setPPairSeq(isGiven ? new String[] { aSense, anAntiSense } : new String[] { "", "" });
		return true;
	}

	/**
	 * Resets the number fields, the Tm/Ta choice and the advanced values; the sequences and the
	 * primer source stay as they are.
	 */
	private void defaultValues() {
		try {
			FloatField[] aFloats = { itsTargetTMTextFld, itsTmToleranceTextFld, itsTargetTATextFld,
					itsTaToleranceTextFld, itsProbeCrossDimerFld };
			for (int i = 0; i < aFloats.length; i++) {
				aFloats[i].setValue(aFloats[i].getDefaultValue());
			}
			IntegerField[] anInts = { itsMinPrimerLenTextFld, itsMaxPrimerLenTextFld, itsMinProductTextFld,
					itsMaxProductTextFld, itsMinProbeLenFld, itsMaxProbeLenFld };
			for (int i = 0; i < anInts.length; i++) {
				anInts[i].setValue(anInts[i].getDefaultValue());
			}
			itsOptTMRadioBtn.setSelected(itsPrimerParams.getDefaultOptimizeTm());
			itsOptTARadioBtn.setSelected(!itsPrimerParams.getDefaultOptimizeTm());
			itsAdvanceDlg.defaultAllAdvValues();
			// Applies the enabled states again, because the Tm/Ta choice may have changed.
			updatePrimerSource();
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsPrimerAdvBtn) {
			// Each advanced or help action first requires the field that has focus to pass its
			// check.
			if (checkBounds()) {
				itsAdvanceDlg.showAdvanceParamDlg(AdvancePrimerSearchDlg.PRIMER_PARAM);
			}
		} else if (aSource == itsPairAdvBtn) {
			if (checkBounds()) {
				itsAdvanceDlg.showAdvanceParamDlg(AdvancePrimerSearchDlg.PRIMER_PAIR_PARAM);
			}
		} else if (aSource == itsProbeAdvBtn) {
			if (checkBounds()) {
				// The advanced probe dialog edits itsProbeParams, the same object saveValues
				// writes to.
				FRETProbeSearchDlg.FRETAdvProbeDlg aDlg = new FRETProbeSearchDlg.FRETAdvProbeDlg(this, itsProbeParams);
				aDlg.setHelpFileInfo(itsFRETHelpFile, itsProbeHelpIndex);
				aDlg.showDlg();
			}
		} else if (aSource == itsOkBtn) {
			// The file is written only after a successful save, so a failed check keeps the dialog
			// open and leaves the file unchanged.
			if (saveValues()) {
				writeParams();
				itsOption = JOptionPane.OK_OPTION;
				dispose();
			}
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
	 * The evaluation parameters, complete once the dialog was closed with its search button.
	 */
	public EvaluateFRETSearchParameters getParameters() {
		return itsParams;
	}

	@Override
	protected Component getIntiatorComponent() {
		return itsProbe1Fld;
	}

	private static File paramFile() {
		// Located in the data folder under the working directory, with the name from the
		// EVAL_FRET_PARAM_FILE entry.
		return new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("DATA_FILES_FOLDER")
				+ File.separator + FRETMenuBundle.getValue("EVAL_FRET_PARAM_FILE"));
	}

	/**
	 * The parameters of the last evaluation, or the defaults.
	 */
	private static EvaluateFRETSearchParameters readParams() {
		EvaluateFRETSearchParameters aParams = null;
		try {
			ObjectInputStream anIn = new ObjectInputStream(new FileInputStream(paramFile()));
			aParams = (EvaluateFRETSearchParameters) anIn.readObject();
			anIn.close();
		} catch (Exception ex) {
			// No file yet, or one of another version: the defaults.
		}
		// If the stored object lacks its probe parameters, its primer parameters or its probe
		// sequences, the whole object is replaced by defaults.
		if (aParams == null || aParams.getFRETParameters() == null || aParams.getFRETOptPrimerParameters() == null
				|| aParams.getProbeSeqs() == null) {
			aParams = new EvaluateFRETSearchParameters();
		}
		return aParams;
	}

	private void writeParams() {
		try {
			// Overwrites the file with the whole parameter object; if writing fails, the error is
			// printed and the dialog still closes with OK.
			ObjectOutputStream anOut = new ObjectOutputStream(new FileOutputStream(paramFile()));
			anOut.writeObject(itsParams);
			anOut.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
