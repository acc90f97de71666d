package com.braderen.oligoproject.scorpion.gui;

import com.braderen.bd.gui.BDTopFrame;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.primer.data.ScorpionPrimerParams;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.common.scorpion.data.ScorpionSearchParams;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.EmailIDField;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The Scorpions primer search dialog: the Scorpions primers (length, Tm or annealing
 * temperature, amplicon, avoided regions, the primers designed in SYBR Green mode to be used
 * instead), the probe (length, Tm, the Tm of its beacon, the stem sequences, its distance to the
 * Scorpions primer, the cross dimer limit and the Scorpions dG range) and the output (number of
 * alternate Scorpions, on a SNP sense or antisense probes, and the e-mail address the fold server
 * answers to). The design parameters are in a ScorpionParamPanel. getParameters gives the ScorpionSearchParams the dialog was opened with, changed.
 */
public class ScorpionSearchDlg extends PAbstractDlg {

	/** The length ranges (max - min) must stay below this */
	private static final int LENGTH_RANGE = 25;

	private ScorpionSearchParams itsParams;
	private boolean isSnpMarked;
	private boolean isPrimerImported;
	private List itsBlastNotPerformedSeqList;
	private List itsTemplateNotPerformedSeqList;
	private List itsAccNoListNoTemplate;
	private List itsAccNoListNoBlast;
	private String itsHelpFileName;
	private String itsAdvHelpIndex;

	private ScorpionParamPanel itsParamPanel;
	private JCheckBox itsImportPrimersChkBox, itsAvoidTempStructChkBox, itsAvoidCHomologyChkBox;
	private IntegerField itsAltScorpionsFld;
	private JRadioButton itsSenseRBtn, itsAntiSenseRBtn;
	private EmailIDField itsEmailFld;
	private JButton itsDefaultBtn;

	/**
	 * @param aTopFrame the main window
	 * @param aSeqLength length of the first selected sequence
	 * @param isSnpMarked whether a SNP of the first selected sequence is selected
	 * @param anImport the primers designed in SYBR Green mode
	 * @param aBlastNotPerformedSeqList selected sequences without cross homology results
	 * @param aTemplateNotPerformedSeqList selected sequences without template structure results
	 * @param anAccNoListNoTemplate the sequences without template structure results, for the messages
	 * @param anAccNoListNoBlast the sequences without BLAST results, for the messages
	 * @param aHelpFileName help file of the dialog
	 * @param aPrimerAdvIndex help index of the advanced primer parameters
	 * @param aProbeAdvIndex help index of the probe parameters
	 * @param aParams the parameters to show and change
	 * @param isResultExist whether the sequence has Scorpions results already
	 */
	public ScorpionSearchDlg(TopFrame aTopFrame, int aSeqLength, boolean isSnpMarked, IOligoImport anImport,
			List aBlastNotPerformedSeqList, List aTemplateNotPerformedSeqList, List anAccNoListNoTemplate,
			List anAccNoListNoBlast, String aHelpFileName, String aPrimerAdvIndex, String aProbeAdvIndex,
			ScorpionSearchParams aParams, boolean isResultExist) {
		super(aTopFrame, ProbeBundle.getValue("SCORPION_DLG_TITLE"));
		this.isSnpMarked = isSnpMarked;
		// A null import counts as not imported.
		isPrimerImported = anImport != null && anImport.isImported();
		itsBlastNotPerformedSeqList = aBlastNotPerformedSeqList;
		itsTemplateNotPerformedSeqList = aTemplateNotPerformedSeqList;
		itsAccNoListNoTemplate = anAccNoListNoTemplate;
		itsAccNoListNoBlast = anAccNoListNoBlast;
		itsHelpFileName = aHelpFileName;
		itsAdvHelpIndex = aPrimerAdvIndex;
		itsParams = aParams;
		// The probes are searched over the whole sequence (imported primers narrow it to their span).
		itsParams.getScorpionProbeParameters().setProbeStartRange(1);
		itsParams.getScorpionProbeParameters().setProbeEndRange(aSeqLength);
		// Without stored results nothing has been imported yet; stored settings keep their choice.
		if (!isResultExist || !isPrimerImported) {
			itsParams.getScorpionPrimerParams().setImportPrimers(false);
		}
		// Components are built before the layout uses them; pack sizes the finished layout.
		initializeComponents();
		setLayout();
		pack();
	}

	public ScorpionSearchParams getParameters() {
		return itsParams;
	}

	@Override
	protected void initializeComponents() {
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		ScorpionPrimerParams p = itsParams.getScorpionPrimerParams();
		ScorpionProbeParameters q = itsParams.getScorpionProbeParameters();
		itsParamPanel = new ScorpionParamPanel(p, q, this, itsHelpFileName, itsAdvHelpIndex);
		try {
			// The count range and default come from the probe parameters.
			itsAltScorpionsFld = new IntegerField(q.getAlternateOligoCount(), q.getAltOligoCountLR(),
					q.getAltOligoCountUR(), q.getAltOligoCountDefault());
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
		itsAltScorpionsFld.setColumns(6);
		itsAltScorpionsFld.validateOnFocusLost(true);

		itsImportPrimersChkBox = new JCheckBox(MenuBundle.getValue("USE_SYBR_PRIMERS").trim());
		itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_U);
		itsImportPrimersChkBox.setSelected(p.isImportPrimers());
		// Importing is offered only when primers were imported and no SNP is marked.
		itsImportPrimersChkBox.setEnabled(isPrimerImported && !isSnpMarked);
		itsAvoidTempStructChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
		// With a SNP marked, both avoid boxes are cleared and locked.
		itsAvoidTempStructChkBox.setSelected(p.isAvoidTemplateStruct() && !isSnpMarked);
		itsAvoidTempStructChkBox.setEnabled(!isSnpMarked);
		itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
		itsAvoidCHomologyChkBox.setSelected(p.isAvoidCHomology() && !isSnpMarked);
		itsAvoidCHomologyChkBox.setEnabled(!isSnpMarked);
		ItemListener anAvoidListener = new ItemListener() {
			public void itemStateChanged(ItemEvent anEvent) {
				// Only ticking a box is checked; unticking always passes.
				if (anEvent.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (anEvent.getSource() == itsAvoidTempStructChkBox) {
					if (!offerMissingSearch(itsTemplateNotPerformedSeqList, "TEMPLATE_STRUCT_RESULTS_NOT_AVAILABLE",
							"CONFIRM_TEMPLATE_SEARCH", false)) {
						itsAvoidTempStructChkBox.setSelected(false);
					}
				} else if (!offerMissingSearch(itsBlastNotPerformedSeqList, "BLAST_RESULTS_NOT_AVAILABLE",
						"CONFIRM_BLAST_SEARCH_MULTIPLE", true)) {
					itsAvoidCHomologyChkBox.setSelected(false);
				}
			}
		};
		itsAvoidTempStructChkBox.addItemListener(anAvoidListener);
		itsAvoidCHomologyChkBox.addItemListener(anAvoidListener);

		itsSenseRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_SENSE_BEACONRBTN"));
		itsSenseRBtn.setMnemonic(KeyEvent.VK_G);
		itsAntiSenseRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_ANTI_BEACONRBTN"));
		itsAntiSenseRBtn.setMnemonic(KeyEvent.VK_I);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSenseRBtn);
		aGroup.add(itsAntiSenseRBtn);
		// Exactly one of sense and antisense is selected, following the stored choice.
		itsSenseRBtn.setSelected(q.isOutputSenseBeacon());
		itsAntiSenseRBtn.setSelected(!q.isOutputSenseBeacon());
		// Sense or antisense probes can be chosen only around a SNP.
		itsSenseRBtn.setEnabled(isSnpMarked);
		itsAntiSenseRBtn.setEnabled(isSnpMarked);

		itsEmailFld = new EmailIDField();
		itsEmailFld.setColumns(28);
		itsEmailFld.setText(q.getEMailAdd());
	}

	@Override
	protected void setLayout() {
		JPanel aChkPanel = new JPanel(new GridLayout(0, 1));
		aChkPanel.add(itsImportPrimersChkBox);
		aChkPanel.add(itsAvoidTempStructChkBox);
		aChkPanel.add(itsAvoidCHomologyChkBox);
		// The radio rows get "" labels so they line up under the count row with blank labels.
		JPanel anOutputPanel = ScorpionParamPanel.paramPanel(MenuBundle.getValue("PROBE_OUTPUT_BORDER"),
				new Object[] { ProbeBundle.getValue("ALT_SCORPIONS_LBL"), "", "", MenuBundle.getValue("EMAIL_ADD_LBL") },
				new JComponent[][] { { itsAltScorpionsFld }, { itsSenseRBtn }, { itsAntiSenseRBtn }, { itsEmailFld } });

		JPanel aMainPanel = new JPanel();
		aMainPanel.setLayout(new BoxLayout(aMainPanel, BoxLayout.Y_AXIS));
		aMainPanel.add(aChkPanel);
		aMainPanel.add(itsParamPanel);
		aMainPanel.add(anOutputPanel);
		aMainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		getContentPane().add(aMainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel(), BorderLayout.SOUTH);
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
		// Enter starts the search.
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
	 * When results to be avoided are missing, offers to run that search (BLAST or template
	 * structure) on the sequences without them instead of this one; returns whether the box may
	 * stay ticked.
	 */
	private boolean offerMissingSearch(List aSeqList, String aMissingKey, String aConfirmKey, boolean isBlast) {
		// A null or empty list means nothing is missing, so the box may stay ticked.
		if (aSeqList == null || aSeqList.isEmpty()) {
			return true;
		}
		StringBuffer anAccNos = new StringBuffer();
		for (Iterator it = aSeqList.iterator(); it.hasNext();) {
			// The first number is preceded by a space and the others by ", ", e.g. " A1, B2".
			anAccNos.append(anAccNos.length() > 0 ? ", " : " ").append(((SelectedSeqInfo) it.next()).getAccNo());
		}
		String[] anOptions = { "Yes", "No" };
		int anOption = JOptionPane.showOptionDialog(getParent(), MSGBundle.getValue(aMissingKey) + anAccNos + ".\n"
				+ MSGBundle.getValue(aConfirmKey), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, anOptions, anOptions[0]);
		// Yes closes this dialog, shows the search status tab, selects the listed sequences and
		// starts the missing search there.
		if (anOption == JOptionPane.YES_OPTION) {
			dispose();
			itsParentFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			itsParentFrame.updatedRowSelection(aSeqList);
			if (isBlast) {
				itsParentFrame.blastSearch();
			} else {
				itsParentFrame.templateStructSearch();
			}
		}
		// Both answers return false; after Yes this dialog is already closed.
		return false;
	}

	/**
	 * Tells the user which sequences lack the results to be avoided; the search does not start
	 * then.
	 */
	private boolean checkAvoidResults() {
		StringBuffer aMsg = new StringBuffer();
		// Each kind of missing result adds its own message. The singular or plural wording follows
		// the count.
		if (itsAvoidCHomologyChkBox.isSelected() && itsAccNoListNoBlast != null && !itsAccNoListNoBlast.isEmpty()) {
			aMsg.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + accNoText(itsAccNoListNoBlast)
					+ MSGBundle.getValue(itsAccNoListNoBlast.size() == 1 ? "SEQUENCE_NOS1" : "SEQUENCE_NOS2"));
			aMsg.append(MSGBundle.getValue("UNCHECK")).append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
		}
		if (itsAvoidTempStructChkBox.isSelected() && itsAccNoListNoTemplate != null && !itsAccNoListNoTemplate.isEmpty()) {
			aMsg.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON") + accNoText(itsAccNoListNoTemplate)
					+ MSGBundle.getValue(itsAccNoListNoTemplate.size() == 1 ? "SEQUENCE_NOS1" : "SEQUENCE_NOS2"));
			aMsg.append(MSGBundle.getValue("UNCHECK")).append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
		}
		if (aMsg.length() > 0) {
			JOptionPane.showMessageDialog(getParent(), aMsg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}

	private static String accNoText(List anAccNoList) {
		// List.toString gives "[a, b]"; dropping the brackets leaves "a, b".
		String aText = anAccNoList.toString();
		return aText.substring(1, aText.length() - 1);
	}

	/**
	 * Validates the field that has focus; a stem shorter than its minimum counts as invalid.
	 */
	private boolean checkBounds() {
		Component aComp = getFocusOwner();
		// A stem shorter than its minimum, such as an emptied stem field, is refused and focus
		// moves to OK.
		if (aComp instanceof StringField
				&& ((StringField) aComp).getText().length() < ((StringField) aComp).getMinimumCharacters()) {
			itsOkBtn.requestFocus();
			return false;
		}
		// The e-mail field is left out here; setValues and search check it.
		if (aComp instanceof PJTextField && !(aComp instanceof EmailIDField)) {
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
	 * Copies the fields into the parameters; false when a value is refused.
	 */
	private boolean setValues() {
		if (!checkBounds()) {
			return false;
		}
		// A blank address stops the search before any parameter is written.
		if (itsEmailFld.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("MAIL_ADD"),
					MSGBundle.getValue("INVALID_MAILADD"), JOptionPane.ERROR_MESSAGE);
			itsEmailFld.grabFocus();
			return false;
		}
		try {
			itsParamPanel.setValues();
			ScorpionPrimerParams p = itsParams.getScorpionPrimerParams();
			ScorpionProbeParameters q = itsParams.getScorpionProbeParameters();
			// A ticked but disabled import box is stored as false.
			p.setImportPrimers(itsImportPrimersChkBox.isEnabled() && itsImportPrimersChkBox.isSelected());
			p.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());
			p.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
			q.setAlternateOligoCount(itsAltScorpionsFld.getValue());
			// Without a SNP the output is always sense. The probe strand follows the beacon
			// strand.
			q.setOutputSenseBeacon(!isSnpMarked || itsSenseRBtn.isSelected());
			q.setOutputSenseProbe(q.isOutputSenseBeacon());
			q.setBestProbeSearch(false);
			q.setNumNonOverlapProbes(0);
			// The fold server answers to the registered address, as for beacons.
			Map aRegistration = BDTopFrame.getRegistrationInfoMap();
			// The typed address is replaced here; it is kept only through writeEmail.
			q.setEMailAdd((String) aRegistration.get("PIEmail"));
			q.setRegNo((String) aRegistration.get("RegNo"));
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	private void defaultValues() {
		try {
			itsParamPanel.defaultValues();
			itsAltScorpionsFld.setValue(itsAltScorpionsFld.getDefaultValue());
			// Sense is reset only when the strand choice is enabled, that is, when a SNP is
			// marked.
			if (itsSenseRBtn.isEnabled()) {
				itsSenseRBtn.setSelected(true);
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void actions(ActionEvent anEvent) {
		Object aSource = anEvent.getSource();
		if (aSource == itsOkBtn) {
			search();
		} else if (aSource == itsDefaultBtn) {
			defaultValues();
		} else if (aSource == itsHelpBtn) {
			// Help opens only when the focused field holds a valid value.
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

	private void search() {
		// The avoid check runs first. setValues writes into the parameters, so a later refusal
		// leaves them already changed.
		if (!checkAvoidResults() || !setValues() || !itsEmailFld.validateText()) {
			return;
		}
		// 0 means both ranges are narrow enough, 1 that the primer range is too wide, 2 that the
		// probe range is.
		int aWideRange = itsParamPanel.checkLengthRanges(LENGTH_RANGE);
		if (aWideRange != 0) {
			JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue(aWideRange == 1 ? "OUT_OF_RANGE_DIFF"
					: "OUT_OF_RANGE_DIFF_PROBE") + " " + LENGTH_RANGE + ".", PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (!itsParamPanel.isAmpliconLongEnough()) {
			JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue("SMALL_PROD_LEN"), PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The address is saved only once every check has passed.
		writeEmail(itsEmailFld.getText());
		itsOption = JOptionPane.OK_OPTION;
		dispose();
	}

	/**
	 * Keeps the address typed, for the next Scorpions search.
	 */
	private void writeEmail(String anEmail) {
		try {
			Map aMap = new HashMap();
			aMap.put("EMAIL", anEmail);
			// Stored as a map under the key "EMAIL", in the data folder under the working
			// directory. A failed write is only printed, and the search still goes ahead.
			ObjectOutputStream anOut = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")
					+ File.separator + FileBundle.getValue("DATA_FILES_FOLDER") + File.separator
					+ FileBundle.getValue("MISCSCORPION")));
			anOut.writeObject(aMap);
			anOut.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected Component getIntiatorComponent() {
		return itsParamPanel.getFirstField();
	}
}
