/*
 * Builds one EvaluateScorpionSearchParams for evaluating a predesigned Scorpions assay. The combo
 * box index (EVAL_BOTH, EVAL_PRIMER, EVAL_PROBE) drives updateEvalType, which enables the entry
 * fields for the oligos that are given and the ScorpionParamPanel parts for the oligos that are
 * designed. The panel writes into the primer and probe parameter objects of that same
 * EvaluateScorpionSearchParams. OK runs setValues, which checks the focused numeric field, the
 * oligo lengths and the stem length and then copies everything into the parameters. It then checks
 * the panel's length ranges and the amplicon length for the chosen type before disposing the
 * dialog. A selected SNP preconfigures the probe parameters and disables primer import, template
 * structure and cross homology.
 */
package com.braderen.oligoproject.scorpion.gui;

import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.primer.data.ScorpionPrimerParams;
import com.braderen.common.scorpion.data.EvaluateScorpionSearchParams;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Evaluates a predesigned Scorpions assay on the selected sequence: the Scorpions probe (the
 * beacon with its stem), the primer pair, or both. What is not given is designed with the
 * parameters below (the primers for a given probe, the probe for a given primer pair). The
 * primers can be taken from those designed in SYBR Green mode. getParameters gives the
 * EvaluateScorpionSearchParams.
 */
public class EvaluateScorpionDlg extends PAbstractDlg {

	/**
	 * Combo box indices; they must match the order of the three strings given to the combo box in
	 * initializeComponents.
	 */
	public static final int EVAL_BOTH = 0;
	public static final int EVAL_PRIMER = 1;
	public static final int EVAL_PROBE = 2;

	/**
	 * Bases accepted by the oligo fields in either case; setValues uppercases the text it stores.
	 */
	private static final char[] ALLOWED_CHARS = { 'a', 't', 'g', 'c', 'A', 'T', 'G', 'C' };
	/** The length ranges (max - min) must stay below this */
	private static final int LENGTH_RANGE = 25;
	/**
	 * Primer text length limits for the StringFields. The minimum is checked again on OK with a
	 * message.
	 */
	private static final int MIN_PRIMER_LEN = 10;
	private static final int MAX_PRIMER_LEN = 60;
	/**
	 * Beacon text length limits. The minimum is checked again on OK, together with the stem
	 * length.
	 */
	private static final int MIN_BEACON_LEN = 20;
	private static final int MAX_BEACON_LEN = 100;
	/**
	 * Stem length range and default; setValues also requires twice the stem to be shorter than the
	 * beacon.
	 */
	private static final int MIN_STEM_LEN = 3;
	private static final int MAX_STEM_LEN = 10;
	private static final int DEFAULT_STEM_LEN = 5;

	/**
	 * Created once per dialog and returned by getParameters. Its primer and probe parameter parts
	 * are passed to ScorpionParamPanel, so the panel's settings and setValues write into the same
	 * objects.
	 */
	private EvaluateScorpionSearchParams itsParams = new EvaluateScorpionSearchParams();
	/**
	 * Sense primer at index 0 and antisense at index 1, as the import checkbox uses them.
	 */
	private String[] itsImportedPrimers;
	private boolean isPrimerImported;
	private boolean isSnp;
	private boolean isTParamExist;
	private boolean isBlastParamExist;
	private String itsHelpFileName;
	private String itsAdvHelpFile;
	private String itsPrimerAdvIndex;

	private JComboBox itsEvalTypeCmbBox;
	private StringField itsBeaconFld;
	private IntegerField itsStemLenFld;
	private StringField itsSensePrimerFld, itsAntiSensePrimerFld;
	private JCheckBox itsImportPrimersChkBox, itsAvoidTempStructChkBox, itsAvoidCHomologyChkBox;
	private ScorpionParamPanel itsParamPanel;
	private IntegerField itsAltScorpionsFld;
	private JRadioButton itsSenseRBtn, itsAntiSenseRBtn;
	private JButton itsDefaultBtn;

	/**
	 * @param aTopFrame the main window
	 * @param anImport the primers designed in SYBR Green mode
	 * @param aSeqLength length of the sequence
	 * @param aHelpFileName help file of the dialog
	 * @param aPrimerAdvIndex help index of the advanced primer parameters
	 * @param aProbeAdvIndex help index of the probe parameters
	 * @param aScorpionHelpFile help file of the Scorpions search parameters
	 * @param isSnp whether a SNP of the sequence is selected
	 * @param isTParamExist whether template structure results exist
	 * @param isBlastParamExist whether cross homology (BLAST) results exist
	 */
	public EvaluateScorpionDlg(TopFrame aTopFrame, IOligoImport anImport, int aSeqLength, String aHelpFileName,
			String aPrimerAdvIndex, String aProbeAdvIndex, String aScorpionHelpFile, boolean isSnp,
			boolean isTParamExist, boolean isBlastParamExist) {
		super(aTopFrame, ProbeBundle.getValue("EVAL_SCORPION_TITLE"));
		itsImportedPrimers = anImport.getOligoSeq();
		isPrimerImported = anImport.isImported();
		itsHelpFileName = aHelpFileName;
		itsAdvHelpFile = aScorpionHelpFile;
		itsPrimerAdvIndex = aPrimerAdvIndex;
		this.isSnp = isSnp;
		this.isTParamExist = isTParamExist;
		this.isBlastParamExist = isBlastParamExist;
		// Set before initializeComponents, so the probe parameters handed to the panel there
		// already hold the SNP settings.
		if (isSnp) {
			itsParams.getScorpionProbeParameters().setSnpCentreLocation(true);
			itsParams.getScorpionProbeParameters().setSNPProbeSearchLocation(4);
		}
		initializeComponents();
		setLayout();
		pack();
		// Called after pack because it touches components that exist only after
		// initializeComponents; it sets the enabled state for index 0, where both oligos are
		// given.
		updateEvalType();
	}

	public EvaluateScorpionSearchParams getParameters() {
		return itsParams;
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);

		itsEvalTypeCmbBox = new JComboBox(new String[] { ProbeBundle.getValue("EVAL_SCORPION_BOTH"),
				ProbeBundle.getValue("EVAL_SCORPION_PRIMER"), ProbeBundle.getValue("EVAL_SCORPION_PROBE") });
		itsEvalTypeCmbBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anEvent) {
				// Each change of evaluation type re-runs updateEvalType to switch the enabled
				// inputs.
				updateEvalType();
			}
		});
		itsBeaconFld = new StringField(ALLOWED_CHARS, MIN_BEACON_LEN, MAX_BEACON_LEN);
		itsBeaconFld.setColumns(30);
		itsBeaconFld.setShowCaps(true);
		itsSensePrimerFld = new StringField(ALLOWED_CHARS, MIN_PRIMER_LEN, MAX_PRIMER_LEN);
		itsSensePrimerFld.setColumns(30);
		itsSensePrimerFld.setShowCaps(true);
		itsAntiSensePrimerFld = new StringField(ALLOWED_CHARS, MIN_PRIMER_LEN, MAX_PRIMER_LEN);
		itsAntiSensePrimerFld.setColumns(30);
		itsAntiSensePrimerFld.setShowCaps(true);
		ScorpionProbeParameters q = itsParams.getScorpionProbeParameters();
		try {
			// Stem field: value 5, range 3 to 10, default 5. The alternate count field takes
			// value, bounds and default from the probe parameters.
			itsStemLenFld = new IntegerField(DEFAULT_STEM_LEN, MIN_STEM_LEN, MAX_STEM_LEN, DEFAULT_STEM_LEN);
			itsAltScorpionsFld = new IntegerField(q.getAlternateOligoCount(), q.getAltOligoCountLR(),
					q.getAltOligoCountUR(), q.getAltOligoCountDefault());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		// Both numeric fields get the same width and are validated when they lose focus.
		PJTextField[] aFields = { itsStemLenFld, itsAltScorpionsFld };
		for (int i = 0; i < aFields.length; i++) {
			aFields[i].setColumns(6);
			aFields[i].validateOnFocusLost(true);
		}

		itsImportPrimersChkBox = new JCheckBox(MenuBundle.getValue("USE_SYBR_PRIMERS").trim());
		itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_U);
		// Import needs SYBR Green primers to exist and no SNP to be selected; updateEvalType also
		// requires the primers to be given.
		itsImportPrimersChkBox.setEnabled(isPrimerImported && !isSnp);
		itsImportPrimersChkBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				// Checking fills both primer fields from the imported pair and makes them
				// read-only. Unchecking clears them, so any primers typed earlier are lost.
				boolean isImport = itsImportPrimersChkBox.isSelected();
				itsSensePrimerFld.setText(isImport ? itsImportedPrimers[0] : "");
				itsAntiSensePrimerFld.setText(isImport ? itsImportedPrimers[1] : "");
				itsSensePrimerFld.setEditable(!isImport);
				itsAntiSensePrimerFld.setEditable(!isImport);
			}
		});
		itsAvoidTempStructChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
		// Enabled only when template structure results exist and no SNP is selected.
		itsAvoidTempStructChkBox.setEnabled(isTParamExist && !isSnp);
		itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
		// Enabled only when cross homology (BLAST) results exist and no SNP is selected.
		itsAvoidCHomologyChkBox.setEnabled(isBlastParamExist && !isSnp);

		itsParamPanel = new ScorpionParamPanel(itsParams.getScorpionPrimerParameters(), q, this, itsAdvHelpFile,
				itsPrimerAdvIndex);

		// Sense is preselected; the ButtonGroup keeps the two choices exclusive.
		itsSenseRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_SENSE_BEACONRBTN"), true);
		itsSenseRBtn.setMnemonic(KeyEvent.VK_G);
		itsAntiSenseRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_ANTI_BEACONRBTN"));
		itsAntiSenseRBtn.setMnemonic(KeyEvent.VK_I);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSenseRBtn);
		aGroup.add(itsAntiSenseRBtn);
	}

	/**
	 * Enables the inputs of what is evaluated and the parameters of what is designed.
	 */
	private void updateEvalType() {
		// For example, with EVAL_PROBE (2) the probe is given and the primers are not. Beacon and
		// stem are enabled, the primer fields and import are disabled, the panel's primer part is
		// enabled for design, its probe part is disabled, and the alternate count is enabled. With
		// EVAL_BOTH nothing is designed, so the alternate count is disabled.
		int aType = itsEvalTypeCmbBox.getSelectedIndex();
		boolean isProbeGiven = aType != EVAL_PRIMER;
		boolean isPrimerGiven = aType != EVAL_PROBE;
		itsBeaconFld.setEnabled(isProbeGiven);
		itsStemLenFld.setEnabled(isProbeGiven);
		itsSensePrimerFld.setEnabled(isPrimerGiven);
		itsAntiSensePrimerFld.setEnabled(isPrimerGiven);
		itsImportPrimersChkBox.setEnabled(isPrimerGiven && isPrimerImported && !isSnp);
		itsParamPanel.setPrimerPartEnabled(!isPrimerGiven);
		itsParamPanel.setProbePartEnabled(!isProbeGiven);
		itsAltScorpionsFld.setEnabled(aType != EVAL_BOTH);
		// The strand of a given probe follows from where it is found; only a designed probe's
		// strand is chosen, and only around a SNP.
		itsSenseRBtn.setEnabled(!isProbeGiven && isSnp);
		itsAntiSenseRBtn.setEnabled(!isProbeGiven && isSnp);
	}

	@Override
	protected void setLayout() {
		// Label array and component rows are parallel, one label per row; the empty label leaves
		// the import checkbox unlabelled.
		JPanel anInputPanel = ScorpionParamPanel.paramPanel(MenuBundle.getValue("EVALUATE_FOR"),
				new Object[] { ProbeBundle.getValue("EVALUATE_LBL"), ProbeBundle.getValue("SCORPION_PROBE_LBL"),
						MenuBundle.getValue("STEM_LEN_LBL"), MenuBundle.getValue("SENSE_PRIMER_LBL"),
						MenuBundle.getValue("ANTISENSE_PRIMER_LBL"), "" },
				new JComponent[][] { { itsEvalTypeCmbBox }, { itsBeaconFld }, { itsStemLenFld },
						{ itsSensePrimerFld }, { itsAntiSensePrimerFld }, { itsImportPrimersChkBox } });
		// Zero rows means one column with as many rows as components.
		JPanel aChkPanel = new JPanel(new GridLayout(0, 1));
		aChkPanel.add(itsAvoidTempStructChkBox);
		aChkPanel.add(itsAvoidCHomologyChkBox);
		JPanel anOutputPanel = ScorpionParamPanel.paramPanel(MenuBundle.getValue("PROBE_OUTPUT_BORDER"),
				new Object[] { ProbeBundle.getValue("ALT_SCORPIONS_LBL"), "", "" },
				new JComponent[][] { { itsAltScorpionsFld }, { itsSenseRBtn }, { itsAntiSenseRBtn } });

		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(anInputPanel);
		aMainPanel.add(aChkPanel);
		aMainPanel.add(itsParamPanel);
		aMainPanel.add(anOutputPanel);
		aMainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new BoxLayout(aBtnPanel, BoxLayout.X_AXIS));
		aBtnPanel.add(itsDefaultBtn);
		aBtnPanel.add(Box.createHorizontalGlue());
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		aBtnPanel.add(itsCancelBtn);
		aBtnPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		aBtnPanel.add(itsHelpBtn);
		aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Enter presses OK, even while a text field has focus.
		getRootPane().setDefaultButton(itsOkBtn);
		char[] anIgnoreChars = { 'H', 'D' };
		int[] anIgnoreKeys = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(anIgnoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(anIgnoreKeys);
		TKFldMouseListener aListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aListener);
		itsDefaultBtn.addMouseListener(aListener);

		getContentPane().add(aMainPanel, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
	}

	/**
	 * The focused field has not lost focus yet, so its focus-loss validation has not run; it is
	 * checked here. StringFields are skipped because setValues checks the oligo lengths itself.
	 */
	private boolean checkBounds() {
		Component aComp = getFocusOwner();
		if (aComp instanceof PJTextField && !(aComp instanceof StringField)) {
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
	 * A given oligo must have at least its minimum number of bases.
	 */
	private boolean isOligoTooShort(StringField aField, int aMinLength, String aWhat) {
		// Measures the trimmed text; when it is too short, shows the minimum, moves focus to the
		// field and returns true.
		if (aField.getText().trim().length() < aMinLength) {
			JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("MIN_BASES1") + " " + aMinLength + " "
					+ aWhat, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			aField.grabFocus();
			return true;
		}
		return false;
	}

	/**
	 * Copies the inputs and parameters into the evaluation parameters; false when one is refused.
	 */
	private boolean setValues() {
		if (!checkBounds()) {
			return false;
		}
		int aType = itsEvalTypeCmbBox.getSelectedIndex();
		boolean isProbeGiven = aType != EVAL_PRIMER;
		boolean isPrimerGiven = aType != EVAL_PROBE;
		try {
			if (isProbeGiven) {
				if (isOligoTooShort(itsBeaconFld, MIN_BEACON_LEN, ProbeBundle.getValue("SCORPION_PROBE_BASES"))) {
					return false;
				}
				int aStemLen = itsStemLenFld.getValue();
				// Both stems must leave room for a loop. A 20-base beacon with stem 10 gives 20 ≥
				// 20 and is refused; stem 9 gives 18 and passes.
				if (2 * aStemLen >= itsBeaconFld.getText().trim().length()) {
					JOptionPane.showMessageDialog(getParent(), ProbeBundle.getValue("STEM_TOO_LONG_MSG"),
							PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					itsStemLenFld.grabFocus();
					return false;
				}
			}
			// Checked only when primers are given; a short sense primer stops the check before the
			// antisense one.
			if (isPrimerGiven && (isOligoTooShort(itsSensePrimerFld, MIN_PRIMER_LEN, ProbeBundle.getValue("PRIMER_BASES"))
					|| isOligoTooShort(itsAntiSensePrimerFld, MIN_PRIMER_LEN, ProbeBundle.getValue("PRIMER_BASES")))) {
				return false;
			}
			// Every refusal above happens before anything is written, so a refused OK leaves
			// itsParams as it was.
			itsParamPanel.setValues();
			itsParams.setEvalBeacon(isProbeGiven);
			itsParams.setEvalPPair(isPrimerGiven);
			// When the probe is designed, the beacon is stored empty and the stem as 0. The primer
			// pair is copied in every mode, whatever the fields hold.
			itsParams.setBeaconSeq(isProbeGiven ? itsBeaconFld.getText().trim().toUpperCase() : "");
			itsParams.setStemLen(isProbeGiven ? itsStemLenFld.getValue() : 0);
			itsParams.setPPairSeq(new String[] { itsSensePrimerFld.getText().trim().toUpperCase(),
					itsAntiSensePrimerFld.getText().trim().toUpperCase() });
			ScorpionPrimerParams p = itsParams.getScorpionPrimerParameters();
			// Import counts only when the primers are given, even if the checkbox was left
			// selected.
			p.setImportPrimers(isPrimerGiven && itsImportPrimersChkBox.isSelected());
			p.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());
			p.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
			ScorpionProbeParameters q = itsParams.getScorpionProbeParameters();
			q.setAlternateOligoCount(itsAltScorpionsFld.getValue());
			// Sense unless antisense is selected; the value is copied in every mode, so it stays
			// sense unless the buttons were enabled.
			q.setOutputSenseBeacon(!itsAntiSenseRBtn.isSelected());
			q.setOutputSenseProbe(!itsAntiSenseRBtn.isSelected());
			// Fixed for evaluation: no best probe search and no count of non-overlapping probes.
			q.setBestProbeSearch(false);
			q.setNumNonOverlapProbes(0);
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsOkBtn) {
			if (!setValues()) {
				return;
			}
			int aType = itsEvalTypeCmbBox.getSelectedIndex();
			// A result of 1 is refused only when primers are designed (EVAL_PROBE), and 2 only
			// when the probe is designed (EVAL_PRIMER). Any other result, and every result with
			// EVAL_BOTH, passes.
			int aWideRange = itsParamPanel.checkLengthRanges(LENGTH_RANGE);
			if ((aWideRange == 1 && aType == EVAL_PROBE) || (aWideRange == 2 && aType == EVAL_PRIMER)) {
				JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue(aWideRange == 1 ? "OUT_OF_RANGE_DIFF"
						: "OUT_OF_RANGE_DIFF_PROBE") + " " + LENGTH_RANGE + ".", PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// The amplicon length is checked only when the primers are to be designed.
			if (aType == EVAL_PROBE && !itsParamPanel.isAmpliconLongEnough()) {
				JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("SMALL_PROD_LEN"),
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			itsOption = JOptionPane.OK_OPTION;
			// Disposed rather than hidden; getParameters still returns the filled itsParams
			// afterwards.
			dispose();
		} else if (aSource == itsDefaultBtn) {
			try {
				// Resets the panel, the stem length and the alternate count to their defaults,
				// then re-applies the enabled states for the current type.
				itsParamPanel.defaultValues();
				itsStemLenFld.setValue(DEFAULT_STEM_LEN);
				itsAltScorpionsFld.setValue(itsAltScorpionsFld.getDefaultValue());
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			}
			updateEvalType();
		} else if (aSource == itsHelpBtn) {
			try {
				// Help opens with the dialog's help file only, not an advanced index.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected Component getIntiatorComponent() {
		// Returns the evaluation type combo box, the first component of the layout.
		return itsEvalTypeCmbBox;
	}
}
