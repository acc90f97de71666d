/*
 * Lets the user set the AlphaScreen probe search parameters and stores them between searches. The
 * constructor reads the saved AlphaSearchParameters from the data file, or makes defaults if that
 * fails. It then builds range-checked fields from them and lays out four titled panels: probes,
 * tails, primers and output. On Search, setValues copies the fields into that same parameter
 * object, and actions then checks the length ranges and the product length. Only when every check
 * passes is the object written back, itsOption set to OK and the dialog disposed. A refused search
 * still leaves the new values in itsParams, but not in the file.
 */
package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.common.alphaprobe.data.AlphaProbeParameters;
import com.braderen.common.alphaprobe.data.AlphaSearchParameters;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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
 * The AlphaScreen probe search dialog: the donor and acceptor probes (length, Tm, the distance
 * between them and the cross dimer limit), their tails (a repeat region and its count; on a
 * selected SNP the mutant donor probe has a tail of its own), the primer pairs the probe groups
 * go with, and the output (number of alternate groups, sense or antisense probes).
 * <p>
 * getParameters gives the AlphaSearchParameters, which are kept in the data file between
 * searches.
 */
public class AlphaSearchDlg extends PAbstractDlg {

	/**
	 * The only characters a tail repeat field accepts, in either case; setValues upper-cases what
	 * was typed.
	 */
	private static final char[] ALLOWED_CHARS = { 'a', 't', 'g', 'c', 'A', 'T', 'G', 'C' };
	/**
	 * Column width of every field; floatField also passes it to the FloatField constructor.
	 */
	private static final int COL_SIZE = 6;
	/** The length ranges (max - min) must stay below this */
	private static final int LENGTH_RANGE = 25;
	/**
	 * Longest repeat region a tail field takes; tailField sets the shortest to 1.
	 */
	private static final int MAX_TAIL_REPEAT_LEN = 6;
	/**
	 * Upper bound of the three repeat count fields, whose lower bound is 1.
	 */
	private static final int MAX_TAIL_COUNT = 20;
	/**
	 * Upper bound of both donor-acceptor distance fields; their lower bound is 0, not a range from
	 * the parameter object.
	 */
	private static final int MAX_PROBES_DIST = 1000;
	/**
	 * Lower bound of the cross dimer field, whose upper bound is -1, so a saved -25 shows as -20.
	 */
	private static final float MIN_CROSS_DIMER_DG = -20f;

	/**
	 * Read once in the constructor, it seeds every field. setValues updates it in place,
	 * writeParams saves it on an accepted search, and getParameters hands out this same object.
	 */
	private AlphaSearchParameters itsParams;
	/** Whether the SNP of the sequence is selected: the donor probes are then wild and mutant */
	private boolean isSNPSelected;
	/**
	 * Help page opened by the Help button; never empty after the constructor.
	 */
	private String itsHelpFileName;

	/**
	 * Each min and max pair may be typed in either order, because setValues stores the smaller
	 * value as min and the larger as max.
	 */
	private IntegerField itsMinProbeLenFld, itsMaxProbeLenFld;
	private FloatField itsProbeTmFld, itsProbeTmTolFld;
	private IntegerField itsMinDistFld, itsMaxDistFld;
	private FloatField itsCrossDimerFld;
	/**
	 * The mutant fields are enabled only when a SNP is selected; the wild donor probe uses the
	 * donor fields.
	 */
	private StringField itsDonorTailFld, itsMutantTailFld, itsAcceptorTailFld;
	private IntegerField itsDonorCountFld, itsMutantCountFld, itsAcceptorCountFld;
	private IntegerField itsMinPrimerLenFld, itsMaxPrimerLenFld;
	private FloatField itsPrimerTmFld, itsPrimerTmTolFld;
	private IntegerField itsMinProductFld, itsMaxProductFld;
	private IntegerField itsAltGroupsFld;
	private JRadioButton itsSenseRBtn, itsAntiSenseRBtn;
	private JButton itsDefaultBtn;

	/**
	 * @param aParentFrame the main window
	 * @param isSNPSelected whether the SNP of the sequence is selected
	 * @param aHelpFileName the help file of the dialog; empty for the AlphaScreen help
	 */
	public AlphaSearchDlg(TopFrame aParentFrame, boolean isSNPSelected, String aHelpFileName) {
		super(aParentFrame, AlphaProbeBundle.getValue("ALPHA_SEARCH_DLG_TITLE"));
		this.isSNPSelected = isSNPSelected;
		// aHelpFileName must not be null, since its length is read.
		itsHelpFileName = aHelpFileName.length() > 0 ? aHelpFileName
				: AlphaProbeBundle.getValue("ALPHA_SEARCH_HELP") + ".htm";
		// Order matters: the fields are built from itsParams, and setLayout places fields that
		// initializeComponents must already have created.
		itsParams = readParams();
		initializeComponents();
		setLayout();
		pack();
	}

	/**
	 * Returns the object itself, which is only settled after an accepted search; after Cancel it
	 * holds the saved values plus any changes from a refused Search.
	 */
	public Object getParameters() {
		return itsParams;
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		// Not default-capable, so Enter keeps going to the Search button that buttonPanel makes
		// the root pane default.
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		AlphaProbeParameters aProbe = itsParams.getAlphaProbeParameters();
		PrimerParameters aPrimer = itsParams.getPrimerParameters();
		// intField and floatField clamp each saved value into its range before building the field,
		// so a stale value from an older file shows as the nearest bound.
		try {
			itsMinProbeLenFld = intField(aProbe.getMinLength(), aProbe.getMinLengthLR(), aProbe.getMinLengthUR(),
					aProbe.getMinLengthDefault());
			itsMaxProbeLenFld = intField(aProbe.getMaxLength(), aProbe.getMaxLengthLR(), aProbe.getMaxLengthUR(),
					aProbe.getMaxLengthDefault());
			itsProbeTmFld = floatField(aProbe.getIdealTm(), aProbe.getIdealTmLR(), aProbe.getIdealTmUR(),
					aProbe.getIdealTmDefault());
			itsProbeTmTolFld = floatField(aProbe.getTmTolerance(), aProbe.getTmToleranceLR(),
					aProbe.getTmToleranceUR(), aProbe.getTmToleranceDefault());
			itsMinDistFld = intField(aProbe.getMinAlphaProbesDist(), 0, MAX_PROBES_DIST,
					AlphaProbeParameters.MIN_ALPHA_PROBES_DIST_DEFAULT);
			itsMaxDistFld = intField(aProbe.getMaxAlphaProbesDist(), 0, MAX_PROBES_DIST,
					AlphaProbeParameters.MAX_ALPHA_PROBES_DIST_DEFAULT);
			itsCrossDimerFld = floatField(aProbe.getCDimerDG(), MIN_CROSS_DIMER_DG, -1f,
					AlphaProbeParameters.CROSS_DIMER_DG_DEFAULT);
			// Tail repeats are set as saved; length and characters are checked by the field on
			// focus loss and by checkBounds.
			itsDonorTailFld = tailField(itsParams.getDonorTailRepeat());
			itsMutantTailFld = tailField(itsParams.getMutantTailRepeat());
			itsAcceptorTailFld = tailField(itsParams.getAcceptorTailRepeat());
			itsDonorCountFld = intField(itsParams.getDonorTailCount(), 1, MAX_TAIL_COUNT,
					AlphaSearchParameters.TAIL_REPEAT_COUNT_DEFAULT);
			itsMutantCountFld = intField(itsParams.getMutantTailCount(), 1, MAX_TAIL_COUNT,
					AlphaSearchParameters.TAIL_REPEAT_COUNT_DEFAULT);
			itsAcceptorCountFld = intField(itsParams.getAcceptorTailCount(), 1, MAX_TAIL_COUNT,
					AlphaSearchParameters.TAIL_REPEAT_COUNT_DEFAULT);
			itsMinPrimerLenFld = intField(aPrimer.getMinLength(), aPrimer.getMinLengthLR(), aPrimer.getMinLengthUR(),
					aPrimer.getMinLengthDefault());
			itsMaxPrimerLenFld = intField(aPrimer.getMaxLength(), aPrimer.getMaxLengthLR(), aPrimer.getMaxLengthUR(),
					aPrimer.getMaxLengthDefault());
			itsPrimerTmFld = floatField(aPrimer.getIdealTm(), aPrimer.getIdealTmLR(), aPrimer.getIdealTmUR(),
					aPrimer.getIdealTmDefault());
			itsPrimerTmTolFld = floatField(aPrimer.getTmTolerance(), aPrimer.getTmToleranceLR(),
					aPrimer.getTmToleranceUR(), aPrimer.getTmToleranceDefault());
			itsMinProductFld = intField(aPrimer.getMinProductLen(), aPrimer.getMinProductLenLR(),
					aPrimer.getMinProductLenUR(), aPrimer.getMinProductLenDefault());
			itsMaxProductFld = intField(aPrimer.getMaxProductLen(), aPrimer.getMaxProductLenLR(),
					aPrimer.getMaxProductLenUR(), aPrimer.getMaxProductLenDefault());
			itsAltGroupsFld = intField(aProbe.getAlternateOligoCount(), aProbe.getAltOligoCountLR(),
					aProbe.getAltOligoCountUR(), aProbe.getAltOligoCountDefault());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		itsSenseRBtn = new JRadioButton(AlphaProbeBundle.getValue("SENSE_PROBES_RBTN"));
		itsSenseRBtn.setMnemonic(KeyEvent.VK_G);
		itsAntiSenseRBtn = new JRadioButton(AlphaProbeBundle.getValue("ANTISENSE_PROBES_RBTN"));
		itsAntiSenseRBtn.setMnemonic(KeyEvent.VK_I);
		// The button group keeps exactly one strand selected, and it starts from
		// isOutputSenseProbe.
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSenseRBtn);
		aGroup.add(itsAntiSenseRBtn);
		itsSenseRBtn.setSelected(aProbe.isOutputSenseProbe());
		itsAntiSenseRBtn.setSelected(!aProbe.isOutputSenseProbe());
		// Disabled mutant fields are skipped by isTailEmpty, but setValues still copies their
		// values.
		itsMutantTailFld.setEnabled(isSNPSelected);
		itsMutantCountFld.setEnabled(isSNPSelected);
	}

	/**
	 * Clamps aValue into [aLower, anUpper] before use: with 15 to 28, a value of 30 becomes 28 and
	 * 10 becomes 15. aDefault is the value defaultValues restores later.
	 */
	private IntegerField intField(int aValue, int aLower, int anUpper, int aDefault) throws TKOutOfRangeException {
		IntegerField aField = new IntegerField(Math.max(aLower, Math.min(anUpper, aValue)), aLower, anUpper, aDefault);
		aField.setColumns(COL_SIZE);
		aField.validateOnFocusLost(true);
		return aField;
	}

	/**
	 * Same clamping as intField, for decimal fields such as Tm and ΔG.
	 */
	private FloatField floatField(float aValue, float aLower, float anUpper, float aDefault) throws TKOutOfRangeException {
		FloatField aField = new FloatField(Math.max(aLower, Math.min(anUpper, aValue)), aLower, anUpper, aDefault, COL_SIZE);
		aField.setColumns(COL_SIZE);
		aField.validateOnFocusLost(true);
		return aField;
	}

	/**
	 * Tail field taking 1 to MAX_TAIL_REPEAT_LEN characters from ALLOWED_CHARS, shown in capitals.
	 */
	private StringField tailField(String aRepeat) throws TKOutOfRangeException {
		StringField aField = new StringField(ALLOWED_CHARS, 1, MAX_TAIL_REPEAT_LEN);
		aField.setColumns(COL_SIZE);
		aField.setShowCaps(true);
		aField.setValue(aRepeat);
		aField.validateOnFocusLost(true);
		return aField;
	}

	/**
	 * One row of a parameter panel: a label for the first component, then the components.
	 */
	private void addRow(JPanel aLabels, JPanel aFields, String aLabel, JComponent[] aComponents) {
		// The trailing space separates the label from its field; setLabelFor makes the label point
		// to the first component, so its mnemonic focuses that component.
		JLabel aLbl = new JLabel(aLabel + " ");
		aLbl.setLabelFor(aComponents[0]);
		aLabels.add(aLbl);
		JPanel aRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (int i = 0; i < aComponents.length; i++) {
			aRow.add(aComponents[i]);
		}
		aFields.add(aRow);
	}

	/**
	 * Labels and rows go in two single-column grids placed side by side. GridLayout gives every
	 * cell the same height, so label i lines up with row i. aRows needs at least as many entries
	 * as aLabels.
	 */
	private JPanel paramPanel(String aTitle, String[] aLabels, JComponent[][] aRows) {
		JPanel aLabelPanel = new JPanel(new GridLayout(0, 1));
		JPanel aFieldPanel = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < aLabels.length; i++) {
			addRow(aLabelPanel, aFieldPanel, aLabels[i], aRows[i]);
		}
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
		aPanel.add(aLabelPanel);
		aPanel.add(aFieldPanel);
		aPanel.setBorder(BorderFactory.createTitledBorder(aTitle));
		return aPanel;
	}

	/**
	 * Looks up MenuBundle keys only, not AlphaProbeBundle keys.
	 */
	private static JLabel lbl(String aKey) {
		return new JLabel(MenuBundle.getValue(aKey));
	}

	@Override
	protected void setLayout() {
		JPanel aProbePanel = paramPanel(MenuBundle.getValue("PROBE_BORDER_TITLE"),
				new String[] { MenuBundle.getValue("PROBE_LEN_LABEL"), MenuBundle.getValue("TARGET_PRB_TM_LBL"),
						AlphaProbeBundle.getValue("PROBES_DIST_LBL"), MenuBundle.getValue("CROSS_DIMER_LBL") },
				new JComponent[][] {
						{ itsMinProbeLenFld, lbl("TO_LBL"), itsMaxProbeLenFld, lbl("BP_LBL") },
						{ itsProbeTmFld, lbl("C_RANGE_LBL"), itsProbeTmTolFld, lbl("C_DEGREE_LBL") },
						{ itsMinDistFld, lbl("TO_LBL"), itsMaxDistFld, lbl("BP_LBL") },
						{ itsCrossDimerFld, lbl("KCAL_LBL1") } });
		String[] aTailLabels;
		JComponent[][] aTailRows;
		// With a SNP there are three tail rows: wild (the donor fields), mutant and acceptor.
		// Without one there are only donor and acceptor.
		if (isSNPSelected) {
			aTailLabels = new String[] { AlphaProbeBundle.getValue("WILD_TAIL_LBL"),
					AlphaProbeBundle.getValue("MUTANT_TAIL_LBL"), AlphaProbeBundle.getValue("ACCEPTOR_TAIL_LBL") };
			aTailRows = new JComponent[][] { tailRow(itsDonorTailFld, itsDonorCountFld),
					tailRow(itsMutantTailFld, itsMutantCountFld), tailRow(itsAcceptorTailFld, itsAcceptorCountFld) };
		} else {
			aTailLabels = new String[] { AlphaProbeBundle.getValue("DONOR_TAIL_LBL"),
					AlphaProbeBundle.getValue("ACCEPTOR_TAIL_LBL") };
			aTailRows = new JComponent[][] { tailRow(itsDonorTailFld, itsDonorCountFld),
					tailRow(itsAcceptorTailFld, itsAcceptorCountFld) };
		}
		JPanel aTailPanel = paramPanel(AlphaProbeBundle.getValue("TAIL_BORDER_TITLE"), aTailLabels, aTailRows);
		JPanel aPrimerPanel = paramPanel(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE"),
				new String[] { MenuBundle.getValue("LENGTH_RANGE_LBL"), MenuBundle.getValue("TARGET_TM_RADIOBTN"),
						MenuBundle.getValue("AMPLICON_LBL") },
				new JComponent[][] {
						{ itsMinPrimerLenFld, lbl("TO_LBL"), itsMaxPrimerLenFld, lbl("BP_LBL") },
						{ itsPrimerTmFld, lbl("C_RANGE_LBL"), itsPrimerTmTolFld, lbl("C_DEGREE_LBL") },
						{ itsMinProductFld, lbl("TO_LBL"), itsMaxProductFld, lbl("BP_LBL") } });
		JPanel anOutputPanel = paramPanel(MenuBundle.getValue("PROBE_OUTPUT_BORDER"),
				new String[] { AlphaProbeBundle.getValue("ALT_GROUPS_LBL"), AlphaProbeBundle.getValue("PROBE_STRAND_LBL") },
				new JComponent[][] { { itsAltGroupsFld }, { itsSenseRBtn, itsAntiSenseRBtn } });

		// The four panels stack top to bottom, with the buttons below them in the south area.
		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(aProbePanel);
		aMainPanel.add(aTailPanel);
		aMainPanel.add(aPrimerPanel);
		aMainPanel.add(anOutputPanel);
		aMainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		getContentPane().add(aMainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Shows a tail as "( repeat )  x count"; for example, repeat CA and count 10 means CA repeated
	 * ten times.
	 */
	private JComponent[] tailRow(StringField aRepeatFld, IntegerField aCountFld) {
		return new JComponent[] { new JLabel("("), aRepeatFld, new JLabel(")  x"), aCountFld };
	}

	private JPanel buttonPanel() {
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.X_AXIS));
		aPanel.add(itsDefaultBtn);
		aPanel.add(Box.createHorizontalGlue());
		aPanel.add(itsOkBtn);
		aPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		aPanel.add(itsCancelBtn);
		aPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		aPanel.add(itsHelpBtn);
		aPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Enter anywhere in the dialog runs the search through actions.
		getRootPane().setDefaultButton(itsOkBtn);
		char[] anIgnoreChars = { 'H', 'D' };
		int[] anIgnoreKeys = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(anIgnoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(anIgnoreKeys);
		TKFldMouseListener aListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(aListener);
		itsDefaultBtn.addMouseListener(aListener);
		return aPanel;
	}

	/**
	 * Validates the field that has focus; a tail shorter than its minimum counts as invalid.
	 */
	private boolean checkBounds() {
		// Only the focused field is checked, because the others validated themselves when they
		// lost focus. The focused one may not have, for example when Enter fires the default
		// button. A null or non-field focus owner passes.
		Component aComp = getFocusOwner();
		if (aComp instanceof StringField) {
			// A tail shorter than its minimum fails and focus moves to the Search button.
			if (((StringField) aComp).getText().length() < ((StringField) aComp).getMinimumCharacters()) {
				itsOkBtn.requestFocus();
				return false;
			}
		}
		// A field that is a PJTextField goes through the base dialog's checkValidity; an out of
		// range exception counts as invalid.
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

	private boolean isTailEmpty(StringField aField) {
		// Whitespace-only text counts as empty. A disabled field is never empty here, so the
		// mutant tail is checked only with a SNP.
		if (aField.isEnabled() && aField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(getParent(), AlphaProbeBundle.getValue("EMPTY_TAIL_MSG"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			aField.grabFocus();
			return true;
		}
		return false;
	}

	/**
	 * Copies the fields into the parameters; false when a value is refused.
	 */
	private boolean setValues() {
		// The checks short-circuit: at most one message shows, checking the focused field first,
		// then the donor, mutant and acceptor tails.
		if (!checkBounds() || isTailEmpty(itsDonorTailFld) || isTailEmpty(itsMutantTailFld)
				|| isTailEmpty(itsAcceptorTailFld)) {
			return false;
		}
		try {
			AlphaProbeParameters aProbe = itsParams.getAlphaProbeParameters();
			PrimerParameters aPrimer = itsParams.getPrimerParameters();
			// Entered in reverse, 30 and 20 are stored as min 20 and max 30; the same goes for
			// distance, primer length and product length.
			aProbe.setMinLength(Math.min(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue()));
			aProbe.setMaxLength(Math.max(itsMinProbeLenFld.getValue(), itsMaxProbeLenFld.getValue()));
			aProbe.setIdealTm(itsProbeTmFld.getValue());
			aProbe.setTmTolerance(itsProbeTmTolFld.getValue());
			aProbe.setMinAlphaProbesDist(Math.min(itsMinDistFld.getValue(), itsMaxDistFld.getValue()));
			aProbe.setMaxAlphaProbesDist(Math.max(itsMinDistFld.getValue(), itsMaxDistFld.getValue()));
			aProbe.setCDimerDG(itsCrossDimerFld.getValue());
			aProbe.setAlternateOligoCount(itsAltGroupsFld.getValue());
			// Both flags come from the button group, so exactly one is true.
			aProbe.setOutputSenseProbe(itsSenseRBtn.isSelected());
			aProbe.setOutputAntiSenseProbe(itsAntiSenseRBtn.isSelected());
			// Each search turns best-probe search off and sets the non-overlapping probe count to
			// 0, whatever was saved.
			aProbe.setBestProbeSearch(false);
			aProbe.setNumNonOverlapProbes(0);
			itsParams.setDonorTailRepeat(itsDonorTailFld.getText().toUpperCase());
			itsParams.setDonorTailCount(itsDonorCountFld.getValue());
			itsParams.setMutantTailRepeat(itsMutantTailFld.getText().toUpperCase());
			itsParams.setMutantTailCount(itsMutantCountFld.getValue());
			itsParams.setAcceptorTailRepeat(itsAcceptorTailFld.getText().toUpperCase());
			itsParams.setAcceptorTailCount(itsAcceptorCountFld.getValue());
			aPrimer.setMinLength(Math.min(itsMinPrimerLenFld.getValue(), itsMaxPrimerLenFld.getValue()));
			aPrimer.setMaxLength(Math.max(itsMinPrimerLenFld.getValue(), itsMaxPrimerLenFld.getValue()));
			// Primer search always optimises for Tm.
			aPrimer.setOptimizeTm(true);
			aPrimer.setIdealTm(itsPrimerTmFld.getValue());
			aPrimer.setTmTolerance(itsPrimerTmTolFld.getValue());
			aPrimer.setMinProductLen(Math.min(itsMinProductFld.getValue(), itsMaxProductFld.getValue()));
			aPrimer.setMaxProductLen(Math.max(itsMinProductFld.getValue(), itsMaxProductFld.getValue()));
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Resets each number field to the default it was built with, the tails to the class defaults
	 * and the strand to sense. itsParams and the file stay as they are until Search succeeds.
	 */
	private void defaultValues() {
		try {
			IntegerField[] anInts = { itsMinProbeLenFld, itsMaxProbeLenFld, itsMinDistFld, itsMaxDistFld,
					itsDonorCountFld, itsMutantCountFld, itsAcceptorCountFld, itsMinPrimerLenFld, itsMaxPrimerLenFld,
					itsMinProductFld, itsMaxProductFld, itsAltGroupsFld };
			for (int i = 0; i < anInts.length; i++) {
				anInts[i].setValue(anInts[i].getDefaultValue());
			}
			FloatField[] aFloats = { itsProbeTmFld, itsProbeTmTolFld, itsCrossDimerFld, itsPrimerTmFld,
					itsPrimerTmTolFld };
			for (int i = 0; i < aFloats.length; i++) {
				aFloats[i].setValue(aFloats[i].getDefaultValue());
			}
			itsDonorTailFld.setValue(AlphaSearchParameters.DONOR_TAIL_REPEAT_DEFAULT);
			itsMutantTailFld.setValue(AlphaSearchParameters.MUTANT_TAIL_REPEAT_DEFAULT);
			itsAcceptorTailFld.setValue(AlphaSearchParameters.ACCEPTOR_TAIL_REPEAT_DEFAULT);
			itsSenseRBtn.setSelected(true);
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsOkBtn) {
			if (!setValues()) {
				return;
			}
			// Reads the values setValues just ordered, so max minus min is never negative. Probe
			// lengths 18 to 43 (range 25) are refused, 18 to 42 pass.
			if (lengthRangeTooWide(itsParams.getAlphaProbeParameters().getMaxLength()
					- itsParams.getAlphaProbeParameters().getMinLength(), "OUT_OF_RANGE_DIFF_PROBE", itsMaxProbeLenFld)
					|| lengthRangeTooWide(itsParams.getPrimerParameters().getMaxLength()
							- itsParams.getPrimerParameters().getMinLength(), "OUT_OF_RANGE_DIFF", itsMaxPrimerLenFld)) {
				return;
			}
			// The minimum product must be longer than two minimum primers: with an 18-base minimum
			// primer, 36 is refused and 37 passes.
			if (itsParams.getPrimerParameters().getMinProductLen() <= 2 * itsParams.getPrimerParameters().getMinLength()) {
				JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("SMALL_PROD_LEN"), PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				itsMinProductFld.grabFocus();
				return;
			}
			// Written only after every check passes; a write failure is printed and the dialog
			// still closes with OK.
			writeParams();
			// itsOption tells the caller the search was accepted.
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		} else if (aSource == itsDefaultBtn) {
			defaultValues();
		} else if (aSource == itsHelpBtn) {
			// Help opens only if the focused field is valid.
			if (checkBounds()) {
				try {
					itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
					itsHelpDialog.showHelp();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * The message is the text under aMsgKey followed by the limit, and focus goes to the max field
	 * of the pair.
	 */
	private boolean lengthRangeTooWide(int aRange, String aMsgKey, IntegerField aField) {
		if (aRange >= LENGTH_RANGE) {
			JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue(aMsgKey) + " " + LENGTH_RANGE + ".",
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			aField.grabFocus();
			return true;
		}
		return false;
	}

	/**
	 * The path is relative to the working directory: user.dir, then the data files folder, then
	 * the file named by ALPHA_SEARCH_PARAM_FILE.
	 */
	private static File paramFile() {
		return new File(System.getProperty("user.dir") + File.separator + FileBundle.getValue("DATA_FILES_FOLDER")
				+ File.separator + AlphaProbeBundle.getValue("ALPHA_SEARCH_PARAM_FILE"));
	}

	/**
	 * The parameters of the last search, or the defaults.
	 */
	private AlphaSearchParameters readParams() {
		AlphaSearchParameters aParams = null;
		try {
			// Uses Java serialization. Any failure, such as a missing file, an incompatible class
			// or a wrong type, is swallowed and leaves aParams null, so defaults are used.
			ObjectInputStream anIn = new ObjectInputStream(new FileInputStream(paramFile()));
			aParams = (AlphaSearchParameters) anIn.readObject();
			anIn.close();
		} catch (Exception ex) {
		}
		return aParams != null ? aParams : new AlphaSearchParameters();
	}

	private void writeParams() {
		try {
			// Overwrites the file with the whole itsParams object.
			ObjectOutputStream anOut = new ObjectOutputStream(new FileOutputStream(paramFile()));
			anOut.writeObject(itsParams);
			anOut.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected Component getIntiatorComponent() {
		// The minimum probe length field is the first field in the layout.
		return itsMinProbeLenFld;
	}
}
