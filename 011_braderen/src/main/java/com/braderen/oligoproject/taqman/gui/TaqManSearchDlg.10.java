package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.gui.ProbeSelectionDlg;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A Dialog that will contain all the components required for searching Seviceable taqman probes and primers
 */
public class TaqManSearchDlg extends PAbstractDlg {
	private JRadioButton itsTaqManProbeRBtn;
	private JRadioButton itsLNAProbeRBtn;

	private JPanel aCheckBoxPanel[];
	private String[] itsAccnNumArr;

	/**
	 * List of the selected sequences
	 */
	private List itsSelSeqList;

	/**
	 * Lockchkbox list
	 */
	private List itsLockList = new ArrayList();
	private List itsRConditionLockList = new ArrayList();

	private boolean itsSNPUsedArray[];

	// Parameter varibles begin
	private TaqManParameters itsTaqManParameters;
	private TaqManPrimerParams itsTaqManPrimerParameters;

	boolean isParameterSet = false;

	/**
	 * CheckBox for avoiding template structure
	 */
	private JCheckBox itsAvoidTempStructChkBox;

	/** The array of text fields for the start of the sequence range */
	private IntegerField itsSeqLenFromFldArr[];

	/** The array of text fields for the end of the sequence range */
	private IntegerField itsSeqLenToFldArr[];

	/**
	 * JCheckBox array for locking sequeences
	 */
	private JCheckBox itsLockChkBoxArr[];

	/** The arrays of text fields for the sense primer, antisense primer and probe Tm */
	private FloatField itsSenseTmFldArr[];
	private FloatField itsAntiTmFldArr[];
	private FloatField itsProbeTmFldArr[];
	private Map itsTaqManParamMap = new HashMap();
	private Map itsPrimerParamMap = new HashMap();
	private List itsSeqNoList = new ArrayList();
	private List itsProbeTypeList = new ArrayList();
	private Map itsLockedTaqReacMap = new HashMap();
	private TopFrame itsTopFrame;

	private class LockListener implements ItemListener
	{

		int itsSeqNumber;
		String itsLockedSeq;

		public LockListener(int pSeqNumber, String pLockedSeq) {
			itsSeqNumber = pSeqNumber;
			itsLockedSeq = pLockedSeq;
		}

		/**
		 * Any lock makes isParameterSet true; unlocking never sets it back to false.
		 */
		public void itemStateChanged(ItemEvent e) {

			JCheckBox chkBox = (JCheckBox) e.getSource();
			if (chkBox.isSelected()) {
				itsLockList.add(new Integer(itsSeqNumber));
				isParameterSet = true;
			} else if (!chkBox.isSelected()) {
				itsLockList.remove(new Integer(itsSeqNumber));
			}
		}

	}

	private class SeqLockListener implements ItemListener {
		private int itsSeqNumber;
		private int itsChkBox;

		private String itsLockedSeq;

		public SeqLockListener(int pChkBox, int pSeqNumber,
				String pLockedSeq) {
			itsChkBox = pChkBox;
			itsSeqNumber = pSeqNumber;
			itsLockedSeq = pLockedSeq;
		}

		public void itemStateChanged(ItemEvent e) {
			try {

				itsAvoidTempStructChkBox.isSelected();

				int mSeqIdx = 0;
				int snpSeqIdx = -1;
				JCheckBox checkBox = (JCheckBox) e.getSource();
				int k = itsChkBox;

				// The clicked box's position k is mapped to a sequence number and then back to its
				// first index i in itsSeqNoList; i indexes itsProbeTypeList and the accession
				// list, while k indexes the row's text fields.
				int index = ((Integer) itsSeqNoList.get(k)).intValue();

				int i = itsSeqNoList.indexOf(new Integer(index));
				// The sequence is added to the reaction-condition lock list before validation;
				// when a check below clears the box again, the deselect event removes it from the
				// list.
				if (checkBox.isSelected()) {
					itsRConditionLockList.add(new Integer(itsSeqNumber));
				} else {
					itsRConditionLockList.remove(new Integer(itsSeqNumber));
				}
				boolean isTaqMan = itsTaqManProbeRBtn.isSelected();

				boolean isLNAProbe = itsLNAProbeRBtn.isSelected();

				// Probe search types 11 and 12 can only be locked while the TaqMan or LNA probe
				// button, respectively, is selected; otherwise the box is cleared and the lock is
				// undone by the resulting deselect event.
				if (checkBox.isSelected()) {
					for (int j = 0; j < itsRConditionLockList.size(); j++) {
						int probeType = DBModuleFactory.getTaqManModuleInstance()
								.getProbeSearchType(
										Integer.parseInt(itsRConditionLockList
												.get(j).toString()));
						if (probeType == 11 && (!isTaqMan) == true) {
							JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
									.getValue("NO_REFGENE_MUX"),
									MSGBundle.getValue("NO_TAQMAN_MUX_LNA_TITLE"),
									JOptionPane.ERROR_MESSAGE);
							checkBox.setSelected(false);
							return;
						}

						if (probeType == 12 && (!isLNAProbe) == true) {
							{
								JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
										.getValue("NO_REFGENE_MUX"),
										MSGBundle
												.getValue("NO_TAQMAN_MUX_LNA_TITLE"),
										JOptionPane.ERROR_MESSAGE);
								checkBox.setSelected(false);
								return;
							}
						}
					}
				}
				String accNumberStr = "";
				// Builds a comma-separated list of accession numbers for every locked row other
				// than the clicked one, trimming the final ", "; for example, rows "A1" and "B2"
				// give "A1, B2".
				if (itsRConditionLockList.size() > 0) {
					for (int j = 0; j < itsSelSeqList.size(); j++) {

						if (itsLockChkBoxArr[j].isSelected()) {
							if (j != i) {
								accNumberStr += itsAccnNumArr[j];

								accNumberStr += ", ";
							}
						}
					}
					if (accNumberStr.length() > 0)
						accNumberStr = accNumberStr.substring(0, accNumberStr
								.length() - 2);
				} // if check
				ReactionConditions retReacCon = null;
				List lockedReacCondList = new ArrayList();
				// Looks up the stored reaction conditions for each locked sequence, in lock order;
				// a sequence missing from itsLockedTaqReacMap adds null.
				for (int j = 0; j < itsRConditionLockList.size(); j++) {
					lockedReacCondList.add(itsLockedTaqReacMap
							.get(itsRConditionLockList.get(j)));
				}

				// All locked sequences must have equal reaction conditions (compareTo of 0 for
				// every pair); a mismatch clears the box. Only with two or more locks are the
				// shared conditions pushed to the application.
				if (itsRConditionLockList.size() > 1) {
					retReacCon = (ReactionConditions) lockedReacCondList.get(0);
					for (int j = 0; j < lockedReacCondList.size(); j++) {
						retReacCon = (ReactionConditions) lockedReacCondList
								.get(j);
						for (int a = j + 1; a < lockedReacCondList.size(); a++) {
							ReactionConditions reacCond2 = (ReactionConditions) lockedReacCondList
									.get(a);
							int compareResult = retReacCon
									.compareTo(reacCond2);
							if (compareResult != 0) {
								JOptionPane.showMessageDialog(getParent(),
										MSGBundle.getValue("CHECKED_REACTIONCOND_MSG"),
										MSGBundle
												.getValue("INVALID_REACTIONCOND"),
										JOptionPane.ERROR_MESSAGE);
								checkBox.setSelected(false);
								return;
							}
						}
					}
					if (lockedReacCondList.size() > 0) {
						itsTopFrame.getApp().setReactionConditions(
								retReacCon);
					}
				}

				// Finds the clicked row and records it as an SNP row when it is locked and its
				// sequence uses an SNP; unlocking it resets its probe type to 0.
				for (int j = 0; j < itsSelSeqList.size(); j++) {

					if (itsLockChkBoxArr[j] == checkBox) {
						if (itsLockChkBoxArr[j].isSelected()) {
							if (itsSNPUsedArray[j]) {
								snpSeqIdx = j;
							}
						} else {
							itsProbeTypeList.set(i, new Integer(0));
						}
					}

					if (itsLockChkBoxArr[j].isSelected()) {
						mSeqIdx = j;
					}

				}
				int selectedProbeType = 0;
				// For an SNP row, the user picks a probe type; cancelling clears the lock and
				// resets the type to 0.
				if (snpSeqIdx != -1) {

					ProbeSelectionDlg aProbeSelectionDlg = new ProbeSelectionDlg(
							itsTopFrame, aCheckBoxPanel[snpSeqIdx]);
					int k1 = aProbeSelectionDlg.showDlg();

					if (k1 == JOptionPane.OK_OPTION) {
						selectedProbeType = aProbeSelectionDlg
								.getSelectedProbeType();

						itsProbeTypeList.set(i, new Integer(selectedProbeType));
					} else {
						checkBox.setSelected(false);
						itsProbeTypeList.set(i, new Integer(0));
					}

				}

				if (checkBox.isSelected()) {
					TaqMan aTaqMan = null;

					// Probe type 0 selects the "W"-prefixed TaqMan entry for the sequence; any
					// other type selects the "M"-prefixed one.
					if (selectedProbeType == 0) {
						aTaqMan = (TaqMan) itsTaqManParamMap.get("W"
								+ itsSeqNumber);
					} else {
						aTaqMan = (TaqMan) itsTaqManParamMap.get("M"
								+ itsSeqNumber);
					}
					int dbProbeSearchtye = DBModuleFactory
							.getTaqManModuleInstance().getProbeSearchType(
									itsSeqNumber);

					// A locked row shows the stored primer pair's Tm values and start positions in
					// read-only fields, so its range cannot be edited while locked.
					PrimerPair primerPair = (PrimerPair) itsPrimerParamMap
							.get(new Integer(itsSeqNumber));
					itsSenseTmFldArr[k].setValue(primerPair.getSensePrimer()
							.getTm());
					itsSenseTmFldArr[k].setEditable(false);
					itsSenseTmFldArr[k].setBackground(Color.white);
					itsAntiTmFldArr[k].setValue(primerPair.getAntiSensePrimer()
							.getTm());
					itsAntiTmFldArr[k].setEditable(false);
					itsAntiTmFldArr[k].setBackground(Color.white);
					itsProbeTmFldArr[k].setValue(aTaqMan.getTm());
					itsProbeTmFldArr[k].setEditable(false);
					itsProbeTmFldArr[k].setBackground(Color.white);

					itsSeqLenFromFldArr[k].setBackground(getBackground());
					itsSeqLenFromFldArr[k].setEnabled(false);
					itsSeqLenFromFldArr[k].setEditable(false);

					itsSeqLenToFldArr[k].setBackground(getBackground());
					itsSeqLenToFldArr[k].setEnabled(false);
					itsSeqLenToFldArr[k].setEditable(false);

					itsSeqLenFromFldArr[k].setValue(primerPair.getSensePrimer()
							.getstartPos());
					itsSeqLenFromFldArr[k].setEditable(false);
					itsSeqLenFromFldArr[k].setEnabled(false);
					itsSeqLenToFldArr[k].setEnabled(false);
					itsSeqLenToFldArr[k].setValue(primerPair
							.getAntiSensePrimer().getstartPos());
					itsSeqLenToFldArr[k].setEditable(false);
					itsLockList.add(new Integer(itsSeqNumber));
					if (!isParameterSet) {
					}

				}

				else {
					// Unlocking makes the range fields editable again, recomputes the ranges for
					// the current template-structure setting, and blanks the Tm fields.
					itsLockList.remove(new Integer(itsSeqNumber));
					itsSeqLenFromFldArr[k].setEditable(true);
					itsSeqLenFromFldArr[k].setBackground(Color.white);
					itsSeqLenToFldArr[k].setBackground(Color.white);
					itsSeqLenToFldArr[k].setEditable(true);
					setRangeTextFldsValues(itsAvoidTempStructChkBox
							.isEnabled()
							&& itsAvoidTempStructChkBox.isSelected());

					try {

						itsSenseTmFldArr[k].setText("");
						itsAntiTmFldArr[k].setText("");
						itsProbeTmFldArr[k].setText("");
						itsSenseTmFldArr[k].setEditable(false);
						itsSenseTmFldArr[k].setBackground(Color.white);
						itsAntiTmFldArr[k].setEditable(false);
						itsAntiTmFldArr[k].setBackground(Color.white);
						itsProbeTmFldArr[k].setEditable(false);
						itsProbeTmFldArr[k].setBackground(Color.white);

					} catch (Exception ex) {
					}

				} // else
			} // try

			catch (Exception ell) {
				ell.printStackTrace();
			}

		}
	} // end of SeqLockListener

	/**
	 * private inner class that handles what to do when different items of the
	 * Advance Search parameters are selected
	 */
	private class TaqmanItemListener implements ItemListener

	{
		/**
		 * Checkboxes are told apart by their label text, so these labels must match the MenuBundle
		 * values exactly.
		 */
		public void itemStateChanged(ItemEvent eve) {
			if (eve.getSource() instanceof JCheckBox) {

				JCheckBox serviceCheckBox = (JCheckBox) eve.getSource();

				if (serviceCheckBox.getText().equals(
						(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL")))) {

					// Turning template-structure avoidance off also makes the length range
					// editable again; if the template-structure check fails, the box is cleared.
					if (serviceCheckBox.isSelected()) {
						setRangeTextFldsValues(serviceCheckBox.isEnabled()
								&& serviceCheckBox.isSelected());
					} else {
						setRangeTextFldsValues(false);
						setLengthRangeChangeable(true);
					}
					if (!checkForTemplateStructure())
						serviceCheckBox.setSelected(false);
				}

				if (serviceCheckBox.getText().equals(
						(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL")))) {

					// The cross-homology box is cleared when its check fails.
					if (!checkForCrossHomology()) {
						serviceCheckBox.setSelected(false);
					}
				}

			}
		}
	}

	/**
	 * The Avance dialog that pops up when the user presses the Advance button
	 * on the Serviceablity dialog box
	 */

	private class AdvanceDlg extends AbstractAdvDlg

	{

		private final int MAX_DIGITES = 6;

		// The various labels used in the dialog

		private JLabel itsGCClampLbl;
		private JLabel itsMaxDGLbl;
		private JLabel itsKCalLbl;

		private JLabel itsMaxTmLbl;

		private FloatField itsHairpinMaxDGlimTextFld;
		private FloatField itsSelfDimer3EndDGlimTextFld;
		private IntegerField itsMaxRunLenTextFld;
		private FloatField itsMultiplexingMaxDGLimTextFld;
		private FloatField itsMultiplexingMaxTmLimTextFld;

		private FloatField itsMax3EndDGLimTextFld;
		private IntegerField itsMinGCClampTextFld;

		private IntegerField itsMaxAmpliconNTextFld;
		private FloatField itsMaxTmMismatchTextFld;
		private FloatField itsCrossDimerInternalTextFld;

		private IntegerField itsProbeNoTxtFld;
		private IntegerField itsMaxPrimerTaqManDistTxtFld;

		private JButton itsDefaultBtn;

		/**
		 * Constructor to construct the dialog containing various attributes of
		 * the TaqMan probe.
		 */
		public AdvanceDlg(TaqManSearchParameters aTaqManSearchParameters,
				TaqManSearchDlg pParentDlg) {
			// Call the superclass constructor to set the title of the dialog
			super(pParentDlg, (String) MSGBundle.getValue("ADV_SEARCH_TITLE"));

			// Writes the search parameters into the enclosing dialog's fields before the
			// components are built, so init() can read them.
			TaqManSearchDlg.this.itsTaqManParameters = aTaqManSearchParameters.getTaqManParameters();
			TaqManSearchDlg.this.itsTaqManPrimerParameters = aTaqManSearchParameters
					.getTaqManPrimerParameters();
			// Set the parent fram ein this class to access the parent's methods
			itsParentFrame = (JFrame) pParentDlg.getParent();

			try {

				// The base components must exist before init() adds this dialog's own fields.
				super.initializeComponents();

				// Initialize all the components of the dialog
				init();

				addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent pEvent) {
						closeDialog();
					}

					// Puts focus on the first limit field when the dialog opens.
					public void windowOpened(WindowEvent pEvent) {
						itsHairpinMaxDGlimTextFld.requestFocus();
					}

				});

			} catch (BadRangeException ex) {
				ex.printStackTrace();
			}
		}
	}

}
