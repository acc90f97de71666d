/*
 * Builds a Swing dialog of advanced BLAST options whose set of controls depends on the search type
 * string of the BlastDataModel taken from the owning BlastSearchDialog. The constructor creates
 * components, lays them out and then fills them. The values come either from an AdvanceParameter
 * stored per genome name in the BlastSelectionModel or from comma-separated defaults supplied by
 * the data model. That order matters because, for "nr BLAST", several controls are only created
 * during layout. On OK the chosen values are written both into the data model and into a fresh
 * AdvanceParameter handed back to the selection model and the search dialog. The Default button
 * resets the controls, and a score listener rebuilds the gap-cost list whenever the score choice
 * changes.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.AdvanceParameter;
import com.braderen.common.blast.data.BlastSelectionModel;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.data.BlastDataModel;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog whose controls vary with the search type: "nr BLAST" gets the organism, repeats, score,
 * gap cost, max target and word-size combos, "Desktop BLAST" gets a word-size text field, and
 * every other type gets only the shared option, expect, description and alignment controls.
 */
public class AdvanceDlg extends AbstractAdvDlg {

	protected JLabel itsLimitEntrezLbl;
	protected JTextField itsLimitEntrezTxt;
	/**
	 * Organism choices and the check box that decides whether the chosen organism replaces the
	 * Entrez query text on OK; both exist only for "nr BLAST".
	 */
	protected JComboBox itsOrganismCombobox;
	protected JCheckBox itsOrganismChkBox;
	protected JCheckBox itsHumanRepeatChkBox;
	protected JComboBox itsAlignmentCombobox;
	/**
	 * Source of the search type and of all option lists and default strings, taken from the search
	 * dialog at construction.
	 */
	private BlastDataModel itsBlastDataModel;
	protected JButton itsDefaultBtn;
	protected JTextField itsAdvOptionTxtFld;
	/**
	 * Read-only mirror of the chosen description for non-nr searches; its text is what is saved as
	 * the alignment value for them.
	 */
	protected JTextField itsAlignTxFld;
	/**
	 * Word size entry used only by "Desktop BLAST"; it is bounded by the range constants below.
	 */
	protected IntegerField itsWordSizeTxtFld;
	/**
	 * Range 1 to 99 and default 11 passed to the IntegerField; the default is also written
	 * literally as "11" when Desktop defaults are restored.
	 */
	final int WORD_SIZE_LOWER_VALUE = 1;
	final int WORD_SIZE_UPPER_VALUE = 99;
	final int WORD_SIZE_DEFAULT_VALUE = 11;
	final int WORD_SIZE_CURRENT_VALUE = 11;
	/**
	 * Threshold panel that is always constructed and always read when OK is pressed, even when
	 * setLayout leaves it out of the dialog.
	 */
	BlastThresholdPanel itsBlastThresholdPanel;
	protected JCheckBox itsNcbiGiChkBox;
	protected JCheckBox itsDefaultFilterChkBox;
	/**
	 * Exactly one of itsExpectTxtFld and itsExpectCmbBox is built, chosen by the same search-type
	 * test used in every method; code that reads the other one would meet null.
	 */
	protected JComboBox itsExpectCmbBox;
	protected JComboBox itsDescriptionComboBox;
	/**
	 * Shared selection state; its genome group and genome indexes select which option lists the
	 * data model returns, and it receives the new AdvanceParameter on OK.
	 */
	BlastSelectionModel itsBlastSelectionModel;
	BlastSearchDialog itsBlastSearchDialog;
	/**
	 * Help file name and index passed unchanged to HelpDialog when Help is pressed.
	 */
	private String itsHelpFileName;
	private String itsHelpFileIndex;
	/**
	 * Float entry for the expect value, used for Local Database, Desktop and nr BLAST and for
	 * Eukaryotic Genome BLAST with the "Plants" group.
	 */
	FloatField itsExpectTxtFld;

	/**
	 * The FloatField accepts values from 0.0001 to 1000 and falls back to 10 as its default.
	 */
	final float EXPECT_LOWER_VAL = 0.0001f;
	final float EXPECT_UPPER_VAL = 1000.0f;
	final float EXPECT_DEFAULT_VAL = 10.0f;
	protected JComboBox itsRepeatsCombobox;
	protected JComboBox itsScoreCombobox;
	protected JComboBox itsMaxSeqCombobox;
	protected JComboBox itsGapCostCombobox;
	/**
	 * Value strings that line up by position with the repeats combo items; OK looks the value up
	 * by the combo's selected index, so both arrays must have the same length.
	 */
	private String[] itsRepeatValues;
	private String[] itsScoreValues;
	private JComboBox itsWordSizeComboBox;
	/**
	 * Combo indexes applied by setNRDefaultValues for nr BLAST: word size item 1, score item 0 and
	 * max target item 2.
	 */
	public static final int WORD_SIZE_DEFAULT_VALUE_INDEX_NRBLAST = 1;
	public static final int SCORE_DEFAULT_VALUE_INDEX_NRBLAST = 0;
	public static final int MAX_TARGET_SEQ_DEFAULT_INDEX = 2;

	/**
	 * The search dialog must already hold its data and selection models, because every control
	 * below is built from them.
	 */
	public AdvanceDlg(BlastSearchDialog blastSearchDialog, 
					TopFrame parent, String helpfileName, String helpIndex) {
		super(parent, MenuBundle.getValue("ADV_SEARCH_TITLE"));
		itsBlastDataModel = blastSearchDialog.getBlastDataModel();
		itsHelpFileName = helpfileName;
		itsHelpFileIndex = helpIndex;
		itsBlastSearchDialog = blastSearchDialog;
		itsBlastSelectionModel = itsBlastSearchDialog.getBlastSelectionModel();
		// Creating components first is required: setLayout places them and setPersistedValues
		// writes into them.
		initializeComponents();

		// For "nr BLAST" this step also creates the nr-only controls through initNCBIComp, so it
		// must run before setPersistedValues touches them.
		setLayout();
		// Either restores the values saved for the current genome or applies the model defaults,
		// then pack sizes the dialog to the filled controls.
		setPersistedValues();
		pack();
				
		// Closing the window goes through closeDialog, the same path as the Cancel button, so
		// nothing is saved.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
		});

	}

	/*
	 *  (non-Javadoc)
	 * @see com.braderen.oligoproject.general.gui.AbstractAdvDlg#closeDialog()
	 */
	public void closeDialog() {
		// Discards the dialog without writing anything to the data or selection model.
		dispose();

	}

	/**
	 * Default values for "nr BLAST" come from fixed indexes and constants, not from the data
	 * model's default string: filters off, NCBI gi on, expect 10 and the first organism, gap cost
	 * and repeats items.
	 */
	private void setNRDefaultValues() {

		try {

			itsHumanRepeatChkBox.setSelected(false);
			itsOrganismChkBox.setSelected(false);
			itsDefaultFilterChkBox.setSelected(false);
			itsNcbiGiChkBox.setSelected(true);
			// setSelectedIndex throws IllegalArgumentException if a list is shorter than the
			// constant index, for example a max target list with fewer than three items.
			itsWordSizeComboBox.setSelectedIndex(WORD_SIZE_DEFAULT_VALUE_INDEX_NRBLAST);
			itsOrganismCombobox.setSelectedIndex(0);
			itsScoreCombobox.setSelectedIndex(SCORE_DEFAULT_VALUE_INDEX_NRBLAST);
			// The FloatField setter declares TKOutOfRangeException; if it is thrown, the remaining
			// resets in this block are skipped and only a stack trace is printed.
			itsExpectTxtFld.setValue(EXPECT_DEFAULT_VAL);
			itsMaxSeqCombobox.setSelectedIndex(MAX_TARGET_SEQ_DEFAULT_INDEX);
			itsLimitEntrezTxt.setText(""); // reset default value;
			itsGapCostCombobox.setSelectedIndex(0);
			itsRepeatsCombobox.setSelectedIndex(0);
			// Threshold controls are reset as well, so Default clears both the option and the
			// threshold sections.
			itsBlastThresholdPanel.setDefaultVaues();

		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restores defaults for every search type other than "nr BLAST" by parsing a comma-separated
	 * string of key=value pairs from the data model.
	 */
	private void setDefaultValues() {
		String defaultVals = null;
		// Local and Desktop searches ask for defaults by genome group name only; the other types
		// also pass the group and genome indexes.
		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))) {
			defaultVals = itsBlastDataModel.getDefaultValues(itsBlastSelectionModel.getSupportedGenomeGrpName());
		} else {
			defaultVals = itsBlastDataModel.getDefaultValues(itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(), itsBlastSelectionModel.getGenomeIndex());
		}
		// The string must hold six tokens in a fixed order: advanced options, expect, filter,
		// description, alignment, NCBI gi. A shorter string makes nextToken throw
		// NoSuchElementException.
		StringTokenizer strTok = new StringTokenizer(defaultVals, ",");

		// Each value is the text after the first '=', trimmed; a token like "expect=10" gives
		// "10", and a token with no '=' gives the whole token, because indexOf returns -1.
		String advOptions = new String(strTok.nextToken());
		itsAdvOptionTxtFld.setText(advOptions.substring(advOptions.indexOf("=") + 1).trim());
		String expectStr = new String(strTok.nextToken());

		// The expect value goes to the text field or to the combo by the same rule that chose
		// which one was built; setSelectedItem leaves the combo unchanged if the value is not one
		// of its items.
		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
			||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			itsExpectTxtFld.setText(expectStr.substring(expectStr.indexOf("=") + 1).trim());
		} else {
			if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
				&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
				itsExpectTxtFld.setText(expectStr.substring(expectStr.indexOf("=") + 1).trim());
			} else {
				itsExpectCmbBox.setSelectedItem(expectStr.substring(expectStr.indexOf("=") + 1).trim());
			}

		}

		String defaultFilter = new String(strTok.nextToken());
		// The filter flag is compared untrimmed and case-sensitively, so only an exact "yes" after
		// the '=' turns the box on.
		if (defaultFilter.substring(defaultFilter.indexOf("=") + 1).equals("yes")) {
			itsDefaultFilterChkBox.setSelected(true);
		} else {
			itsDefaultFilterChkBox.setSelected(false);
		}

		String desc = new String(strTok.nextToken());
		itsDescriptionComboBox.setSelectedItem(desc.substring(desc.indexOf("=") + 1).trim());

		String align = new String(strTok.nextToken());
		itsAlignTxFld.setText(align.substring(align.indexOf("=") + 1).trim());

		String ncbiGi = new String(strTok.nextToken());
		// The NCBI gi flag follows the same exact "yes" rule as the filter.
		if (ncbiGi.substring(ncbiGi.indexOf("=") + 1).equals("yes")) {
			itsNcbiGiChkBox.setSelected(true);
		} else {
			itsNcbiGiChkBox.setSelected(false);
		}

		// The default string carries no word size, so Desktop BLAST gets the literal 11.
		if (itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))) {
			itsWordSizeTxtFld.setText("11");
		}
		itsBlastThresholdPanel.setDefaultVaues();

	}

	/**
	 * Creates the controls shared by all search types, choosing the expect control type and the
	 * description list by search type; nr-only controls are left to initNCBIComp.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		// Built before any branch, so the threshold panel is available even for searches whose
		// layout does not show it.
		itsBlastThresholdPanel = new BlastThresholdPanel(this);

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.setMnemonic('D');
		itsOkBtn.setDefaultCapable(false);
		itsHelpBtn.setDefaultCapable(false);
		itsHelpBtn.setMnemonic('H');
		// Cancel gets a new button here; setButtonsListener then attaches this dialog's listener
		// to it.
		itsCancelBtn = new JButton("Cancel");
		itsCancelBtn.setDefaultCapable(false);

		// Shown as plain black text on the dialog background; the user changes it only through the
		// description combo.
		itsAlignTxFld = new JTextField("", 6);
		//	 Uneditable Textfield, Gray color by default .
		itsAlignTxFld.setEditable(false);
		//	Uneditable Textfield can't hve focus ,Gray color by default. 
		itsAlignTxFld.setEnabled(false);
		//	Set background to UIManager default
		itsAlignTxFld.setBackground(getBackground());
		//	Set disabled text color
		itsAlignTxFld.setDisabledTextColor(Color.black);

		// A null group name is replaced with "" so the equalsIgnoreCase("Plants") tests throughout
		// the class cannot throw NullPointerException.
		if (itsBlastSelectionModel.getGenomeGrpName() == null)
			itsBlastSelectionModel.setGenomeGrpName("");

		// Initial value and current value are both 11; an out-of-range setup only prints a stack
		// trace and leaves the field null.
		try {
			itsWordSizeTxtFld =
				new IntegerField(
					WORD_SIZE_DEFAULT_VALUE,
					WORD_SIZE_LOWER_VALUE,
					WORD_SIZE_UPPER_VALUE,
					WORD_SIZE_CURRENT_VALUE);
			itsWordSizeTxtFld.validateOnFocusLost(true);
			itsWordSizeTxtFld.setColumns(6);
			itsWordSizeTxtFld.setPreferredSize(new Dimension(55, 20));

		} catch (TKOutOfRangeException e) {

			e.printStackTrace();
		}

		// The text-field search types take the stored expect string as the initial value, parsed
		// with CommonUtils.
		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			
			// In this case expect field is of type FloatField
			if(itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST")) 
					|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
					|| itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))){
			
				try {
					float itsExpectDefaultValue = CommonUtils.parseFloat(itsBlastSelectionModel.getAdvParam().getExpect());
					itsExpectTxtFld =
					new FloatField(
						itsExpectDefaultValue,
						EXPECT_LOWER_VAL,
						EXPECT_UPPER_VAL,
						EXPECT_DEFAULT_VAL,
						6);
				itsExpectTxtFld.validateOnFocusLost(true);
					itsExpectTxtFld.setColumns(6);
					itsExpectTxtFld.setPreferredSize(new Dimension(55, 20));


				} catch (TKOutOfRangeException e) {	
					e.printStackTrace();
				}
			}else {
				itsExpectCmbBox = new JComboBox(itsBlastDataModel.getExpect(itsBlastSelectionModel.getSupportedGenomeGrpName()));
			}

			// For "nr BLAST" the description list depends on group and genome indexes.
			// initNCBIComp later replaces this combo with another one built the same way.
			if(itsBlastDataModel.getSearchType().equals(new String("nr BLAST")))
				itsDescriptionComboBox =
					new JComboBox(
						itsBlastDataModel.getDescription(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex()));
			else			
				itsDescriptionComboBox =
					new JComboBox(itsBlastDataModel.getDescription(itsBlastSelectionModel.getSupportedGenomeGrpName()));
			
		} else {
			// Eukaryotic Genome BLAST with the "Plants" group is the one indexed search type that
			// still gets a float expect field.
			if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
				&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
				try {
					// Float.valueOf throws NumberFormatException for non-numeric text and
					// NullPointerException for a null expect string; neither is caught here.
					float itsExpectDefaultValue = Float.valueOf(itsBlastSelectionModel.getAdvParam().getExpect()).floatValue();

					itsExpectTxtFld =
						new FloatField(
							itsExpectDefaultValue,
							EXPECT_LOWER_VAL,
							EXPECT_UPPER_VAL,
							EXPECT_DEFAULT_VAL,
							6);
					itsExpectTxtFld.validateOnFocusLost(true);
					itsExpectTxtFld.setColumns(6);
					itsExpectTxtFld.setPreferredSize(new Dimension(55, 20));

				} catch (TKOutOfRangeException e) {

					e.printStackTrace();
				}
				itsDescriptionComboBox =
					new JComboBox(
						itsBlastDataModel.getDescription(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex()));

			} else {

				// EXPECT threshold value
				itsExpectCmbBox =
					new JComboBox(
						itsBlastDataModel.getExpect(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex()));
				itsDescriptionComboBox =
					new JComboBox(
						itsBlastDataModel.getDescription(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex()));
			

			}

		}
		// Choosing a description copies its text into the read-only alignment field, which is what
		// OK saves as the alignment for non-nr searches.
		itsDescriptionComboBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				itsAlignTxFld.setText((String) itsDescriptionComboBox.getSelectedItem());

			}
		});
		// The advanced options field's preferred size is also used to size several combos, so it
		// is created before the layout methods run.
		itsAdvOptionTxtFld = new JTextField(6);
		itsDefaultFilterChkBox = new JCheckBox(MenuBundle.getValue("FILTER_LBL"));
		itsDefaultFilterChkBox.setMnemonic('F');
		itsNcbiGiChkBox = new JCheckBox(MenuBundle.getValue("NCBI_GI_CHKBOX"));
		itsNcbiGiChkBox.setMnemonic('N');
		setButtonsListener();
	}

	/**
	 * Routes OK, Cancel and Default to actions; the help button keeps whatever listener the
	 * superclass attached.
	 */
	private void setButtonsListener() {
		ButtonListener btnLisnr = new ButtonListener();
		// The superclass listener is taken off OK first so one click is not handled twice.
		itsOkBtn.removeActionListener(itsBtnListener);
		itsOkBtn.addActionListener(btnLisnr);
		itsCancelBtn.addActionListener(btnLisnr);
		itsDefaultBtn.addActionListener(btnLisnr);
	}

	/**
	 * Thin adapter so every button event reaches the single actions method.
	 */
	class ButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			actions(e);
		}

	}

	/**
	 * Dispatches by event source. OK collects all values, Cancel closes, Default resets by search
	 * type, and Help opens the help file.
	 */
	protected void actions(ActionEvent e) {

		// OK first fills the data model, then builds an AdvanceParameter, then reads the
		// thresholds. A failed E-value check stops before dispose, with the model updates already
		// made.
		if (e.getSource().equals(itsOkBtn)) {
			String selAlign;
			String selExpect = "";
			int[] gapCost = new int[2];
			String stringGapCost;
			// nr BLAST takes alignment from its own combo; other types use the mirrored
			// description text.
			if (itsBlastDataModel.getSearchType().equals(new String("nr BLAST")))
				// for NR BLAST
				selAlign = (String) itsAlignmentCombobox.getSelectedItem();
			else
				selAlign = itsAlignTxFld.getText();

			// selExpect must be read from whichever expect control exists under the shared
			// search-type rule.
			if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
				|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
				||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
				selExpect = itsExpectTxtFld.getText();
			} else {
				if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
					&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
					selExpect = itsExpectTxtFld.getText();
				} else {
					selExpect = itsExpectCmbBox.getSelectedItem().toString();
				}
			}
			// Only nr BLAST pushes score, repeats, max target, gap cost, word size and organism
			// flag into the data model; Desktop pushes only its word size.
			if (itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
				itsBlastDataModel.setScore((String) itsScoreCombobox.getSelectedItem());
				// The repeats value stored is the parallel string from itsRepeatValues at the
				// selected index, not the visible combo text.
				itsBlastDataModel.setRepeatValue(itsRepeatValues[itsRepeatsCombobox.getSelectedIndex()]);
				itsBlastDataModel.setMaxSeq((String) itsMaxSeqCombobox.getSelectedItem());
				// The selected gap cost text is reduced to its two numbers, so a gap cost with
				// existence 11 and extension 1 is stored as "11 1".
				String stringGapCost_ = (String) itsGapCostCombobox.getSelectedItem();
				int[] gapCost_ = new int[2];
				extractString(stringGapCost_, gapCost_);
				itsBlastDataModel.setGapCost(gapCost_[0] + " " + gapCost_[1]);
				itsBlastDataModel.setWordSize((String) itsWordSizeComboBox.getSelectedItem());
				itsBlastDataModel.setOrganism(itsOrganismChkBox.isSelected());
			} else if (itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))) {
				itsBlastDataModel.setWordSize(itsWordSizeTxtFld.getText());
			}

			// Stores the shared advanced values in the data model under the current genome group,
			// group index and genome index.
			itsBlastDataModel.setAdvanceParam(
				itsAdvOptionTxtFld.getText(),
				selExpect,
				selAlign,
				itsDescriptionComboBox.getSelectedItem().toString(),
				itsDefaultFilterChkBox.isSelected(),
				itsNcbiGiChkBox.isSelected(),
				itsBlastSelectionModel.getSupportedGenomeGrpName(),
				itsBlastSelectionModel.getGenomeGrpIndex(),
				itsBlastSelectionModel.getGenomeIndex());
			// When the organism box is ticked, the chosen organism replaces whatever was typed in
			// the Entrez query field.
			if (itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
				String limitEntrezOptionStr = itsLimitEntrezTxt.getText();
				// Only the organism name is sent in that case; the typed query text is not merged
				// with it.
				if (itsOrganismChkBox.isSelected())
					limitEntrezOptionStr = (String) itsOrganismCombobox.getSelectedItem();
				itsBlastDataModel.setStandardAdvanceParam(
					limitEntrezOptionStr,
					itsHumanRepeatChkBox.isSelected(),
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex());
			}

			// A new parameter object holds the same choices again, indexes included, so
			// setPersistedValues can restore them next time.
			AdvanceParameter advParam = new AdvanceParameter();
			advParam.setAdv_AdvOptions(itsAdvOptionTxtFld.getText());
			// The expect index is recorded only for searches that use the expect combo, matching
			// the shared rule.
			if (!itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
				&& !itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
				&& !itsBlastDataModel.getSearchType().equals(new String("nr BLAST")))
				if (!(itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
					&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants")))) {
					advParam.setAdv_ExpectIndex(itsExpectCmbBox.getSelectedIndex());
				}

			advParam.setAdv_DescriptionIndex(itsDescriptionComboBox.getSelectedIndex());
			advParam.setAdv_Alignment(selAlign);
			advParam.setAdv_Filter(itsDefaultFilterChkBox.isSelected());
			advParam.setAdv_NcbiGi(itsNcbiGiChkBox.isSelected());
			// The expect text itself is saved for every search type, taken from whichever control
			// exists.
			if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
				|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
				||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
				advParam.setExpect(itsExpectTxtFld.getText());
			} else {
				if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
					&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
					advParam.setExpect(itsExpectTxtFld.getText());

				} else {
				
					advParam.setExpect(itsExpectCmbBox.getSelectedItem().toString());
				}

			}
			advParam.setDescription(itsDescriptionComboBox.getSelectedItem().toString());
			if (itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
				advParam.setOrgIndex(itsOrganismCombobox.getSelectedIndex());
				advParam.setOrganismName((String) itsOrganismCombobox.getSelectedItem());
				advParam.setHumanRepeats(itsHumanRepeatChkBox.isSelected());
				advParam.setAlignmentIndex(itsAlignmentCombobox.getSelectedIndex());
				advParam.setRepeatValue((String) itsRepeatsCombobox.getSelectedItem());
				advParam.setMaxSeq((String) itsMaxSeqCombobox.getSelectedItem());
				advParam.setScore((String) itsScoreCombobox.getSelectedItem());

				stringGapCost = (String) itsGapCostCombobox.getSelectedItem();
				extractString(stringGapCost, gapCost);
				advParam.setGapCost(gapCost[0] + " " + gapCost[1]);
				advParam.setGapCostIndex(itsGapCostCombobox.getSelectedIndex());
				advParam.setWordSize((String) itsWordSizeComboBox.getSelectedItem());
				advParam.setOrganism(itsOrganismChkBox.isSelected());
			} else if (itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))) {
				advParam.setWordSize(itsWordSizeTxtFld.getText());
			}

			// The selection model and search dialog now carry the new parameters, before the
			// threshold values below are added to the same object.
			itsBlastSelectionModel.setAdvParam(advParam);
			itsBlastSearchDialog.setBlastSelectionModel(itsBlastSelectionModel);
			double thrshldEVal = 0.0d;
			float thrshldIdenVal = 0.0f;
			//			 Check if valid EValondition  
			if(itsBlastThresholdPanel.checkEValue(0) == false) {
				return;
			}
			// Both threshold values are read even when their boxes are unticked; the ticks decide
			// what is stored.
			thrshldEVal = itsBlastThresholdPanel.getEValThrs();
			thrshldIdenVal = itsBlastThresholdPanel.getIValThrs();

			// An unticked E-value condition is stored as 0.0.
			if (itsBlastThresholdPanel.isEValChkBxSelected() == true) {
				advParam.setThrshldEVal(thrshldEVal);
			} else {
				advParam.setThrshldEVal(0.0d);
			}	
			// An unticked identity condition is stored as 100.
			if (itsBlastThresholdPanel.isIValChkBxSelected() == true) {
				advParam.setThrshldIdenVal(thrshldIdenVal);
			} else {
				advParam.setThrshldIdenVal(100.00f);
			}
		
			advParam.setThrshldCondVal(itsBlastThresholdPanel.getThrsCondition());
			advParam.setIsEValCondSelected(itsBlastThresholdPanel.isEValChkBxSelected());
			advParam.setIsIValCondSelected(itsBlastThresholdPanel.isIValChkBxSelected());
	
			// OK closes the dialog only after the threshold check passes.
			dispose();
		} // end if (e.getSource().equals(itsOkBtn))
		if (e.getSource().equals(itsCancelBtn)) {
			closeDialog();

		}
		// nr BLAST uses fixed index defaults; every other type parses the data model's default
		// string.
		if (e.getSource().equals(itsDefaultBtn)) {
			if (itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
				setNRDefaultValues();
			} else {
				setDefaultValues();
			}
		}
		// A new HelpDialog is made on each press, opened at the file and index given to the
		// constructor.
		if (e.getSource().equals(itsHelpBtn)) {
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpFileIndex);
			itsHelpDialog.showHelp();
		}
	}

	/**
	 *  Extracts gap costs values.
	 * @param stringGapCost
	 * @param gapCosts
	 */
	private void extractString(String stringGapCost, int[] gapCosts) {
		// StringTokenizer treats each character of "Existence:,Extension:" as a separate
		// delimiter, not the words. Text like "Existence: 11 Extension: 1" splits into " 11 " and
		// " 1", which trim and parse to 11 and 1.
		StringTokenizer it = new StringTokenizer(stringGapCost, "Existence:,Extension:");
		int i = 0;
		// The target array holds two values; a third number token overflows it, and any leftover
		// non-digit character makes parseInt throw NumberFormatException.
		while (it.hasMoreTokens()) {
			gapCosts[i++] = Integer.parseInt((((String) it.nextElement()).trim()));
		}

	}

	/**
	 * Stacks the option panel, the output panel and, when shown, the threshold panel, with the
	 * buttons below them.
	 */
	protected void setLayout() {
		JPanel prefsPanel = new JPanel();
		prefsPanel.setLayout(new BoxLayout(prefsPanel, BoxLayout.Y_AXIS));
		// The option panel is built before the output panel because, for nr BLAST, building it
		// creates the score, gap cost and max target combos that createFormatOptionsPanel places.
		prefsPanel.add(getAvanceOptionPanel(), BorderLayout.NORTH);
		prefsPanel.add(createFormatOptionsPanel(), BorderLayout.CENTER);
		// The threshold panel is shown only for a complete-sequence BLAST. It is still created,
		// and read on OK, in every case.
		if (itsBlastDataModel.getBlastFor() == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
			// The BorderLayout constraints given to prefsPanel are ignored by its BoxLayout, so
			// the panels simply stack in the order added.
			prefsPanel.add(itsBlastThresholdPanel, BorderLayout.SOUTH);
		}
		// prefsPanel is added without a constraint, so the content pane's BorderLayout puts it in
		// the center above the buttons.
		getContentPane().add(createAdvanceButtonPanel(), BorderLayout.PAGE_END);
		getContentPane().add(prefsPanel);

	}

	
	/*
	 * create advance option panel
	 */
	protected JPanel getAvanceOptionPanel() {

		// Only "nr BLAST" gets the extended option panel, which also creates the nr-only controls.
		if (itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			return createNCBIAdvanceOptionPanel();
		} else {
			return createAdvanceOptionPanel();
		}
	}

	/**
	 * Option panel for non-nr searches: advanced options, expect control and filter box, plus a
	 * word-size row for Desktop BLAST.
	 */
	protected JPanel createAdvanceOptionPanel() {
		JLabel advOptLable = new JLabel(MenuBundle.getValue("ADV_OPTIONS_TITLE"));
		advOptLable.setDisplayedMnemonic('A');
		advOptLable.setLabelFor(itsAdvOptionTxtFld);
		JLabel expectLable = new JLabel(MenuBundle.getValue("EXPECT_LBL"));
		expectLable.setDisplayedMnemonic('E');
		// The expect label's mnemonic target follows the same rule that chose the expect control.
		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
			||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			
			expectLable.setLabelFor(itsExpectTxtFld);
		} else {
			if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
				&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
				expectLable.setLabelFor(itsExpectTxtFld);

			} else {
				expectLable.setLabelFor(itsExpectCmbBox);;
			}

		}
		JLabel alignmentLable = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
		// The expect label borrows the alignment label's width so labels in neighbouring rows line
		// up.
		expectLable.setPreferredSize(alignmentLable.getPreferredSize());
		JPanel labelTxtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelTxtPanel.add(advOptLable);
		labelTxtPanel.add(itsAdvOptionTxtFld);
		labelTxtPanel.add(new JLabel(""));
		labelTxtPanel.add(expectLable);

		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
			||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			labelTxtPanel.add(itsExpectTxtFld);

		} else {
			if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
				&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
				labelTxtPanel.add(itsExpectTxtFld);
			} else {
				labelTxtPanel.add(itsExpectCmbBox);

			}
		}
		JPanel labelCboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelCboPanel.add(itsDefaultFilterChkBox);
		itsDefaultBtn.setMnemonic('D');
		JPanel advDefPanel = new JPanel();
		advDefPanel.setLayout(new BoxLayout(advDefPanel, BoxLayout.Y_AXIS));
		advDefPanel.add(labelTxtPanel);
		// The word-size row is added only for Desktop BLAST, the only type that builds and reads
		// itsWordSizeTxtFld.
		if (itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))) {
			JPanel labelWDSPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel wordSizelabel = new JLabel(MenuBundle.getValue("WORD_SIZE_TITLE"));
			wordSizelabel.setDisplayedMnemonic('W');
			wordSizelabel.setLabelFor(itsWordSizeTxtFld);
			// Sized like the advanced options label so the two rows start their fields at the same
			// place.
			wordSizelabel.setPreferredSize(new JLabel(MenuBundle.getValue("ADV_OPTIONS_TITLE")).getPreferredSize());
			labelWDSPanel.add(wordSizelabel);
			labelWDSPanel.add(itsWordSizeTxtFld);
			advDefPanel.add(labelWDSPanel);
		}
		advDefPanel.add(labelCboPanel);
		advDefPanel.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));
			
		return advDefPanel;
	}

	/**
	 * Option panel for nr BLAST, with three rows: Entrez query with organism choice, then word
	 * size with expect, then filters with repeats.
	 */
	protected JPanel createNCBIAdvanceOptionPanel() {
		// Must run first: the labels and rows below use controls that only initNCBIComp creates.
		initNCBIComp();
		JLabel worldSizeLable = new JLabel(MenuBundle.getValue("WORD_SIZE_TITLE"));
		worldSizeLable.setDisplayedMnemonic('W');
		worldSizeLable.setLabelFor(itsWordSizeComboBox);
		// Sized to the Entrez label so the word-size combo lines up with the query field above it.
		worldSizeLable.setPreferredSize(itsLimitEntrezLbl.getPreferredSize());

		JLabel expectLable = new JLabel(MenuBundle.getValue("EXPECT_LBL"));
		expectLable.setDisplayedMnemonic('E');
		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
			||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			expectLable.setLabelFor(itsExpectTxtFld);
		} else {
			if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
				&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
				expectLable.setLabelFor(itsExpectTxtFld);
			} else {
				expectLable.setLabelFor(itsExpectCmbBox);;
			}
		}
		JLabel alignmentLable = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
		expectLable.setPreferredSize(alignmentLable.getPreferredSize());
		JLabel orLable = new JLabel(MenuBundle.getValue("OR_LBL"));
		orLable.setDisplayedMnemonic('O');
		orLable.setLabelFor(itsOrganismCombobox);
		orLable.setPreferredSize(alignmentLable.getPreferredSize());

		//	advLabelTxtPanel
		JPanel advLabelTxtPanel = new JPanel();
		advLabelTxtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		advLabelTxtPanel.add(itsLimitEntrezLbl);
		advLabelTxtPanel.add(itsLimitEntrezTxt);
		advLabelTxtPanel.add(new JLabel(""));
		advLabelTxtPanel.add(orLable);
		advLabelTxtPanel.add(itsOrganismChkBox);
		advLabelTxtPanel.add(itsOrganismCombobox);
		//	OptionPanel
		JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		optionPanel.add(worldSizeLable);
		optionPanel.add(itsWordSizeComboBox);
		optionPanel.add(new JLabel(""));
		optionPanel.add(expectLable);
		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
			||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			optionPanel.add(itsExpectTxtFld);
		} else {
			if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
				&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
				optionPanel.add(itsExpectTxtFld);
			} else {
				optionPanel.add(itsExpectCmbBox);
			}
		}
		//	JcheckPanel
		JPanel filterpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filterpanel.add(itsDefaultFilterChkBox);
		// The filter box is widened to the Entrez text field plus a one-space label plus the
		// alignment label, so the items after it line up with the organism controls in the first
		// row.
		int width = (int) itsLimitEntrezTxt.getPreferredSize().getWidth();
		width = width + (int) (new JLabel(" ").getPreferredSize().getWidth());
		width = width + (int) alignmentLable.getPreferredSize().getWidth();
		int height = (int) itsLimitEntrezTxt.getPreferredSize().getHeight();
		Dimension comboDSize = new Dimension(width, height);
		itsDefaultFilterChkBox.setPreferredSize(comboDSize);

		//		FilterLabel
		JLabel filterLable = new JLabel("Filter:");
		// Sized to the Entrez label so the filter row's first column matches the rows above.
		filterLable.setPreferredSize(itsLimitEntrezLbl.getPreferredSize());
		filterpanel.add(filterLable);
		// Adding the same check box again moves it, since a Swing component has one parent, so it
		// ends up after the "Filter:" label.
		filterpanel.add(itsDefaultFilterChkBox);
		filterpanel.add(new JLabel(""));
		filterpanel.add(itsHumanRepeatChkBox);
		filterpanel.add(itsRepeatsCombobox);

		itsDefaultBtn.setMnemonic('D');
		JPanel prefsPanel = new JPanel();
		prefsPanel.setLayout(new BoxLayout(prefsPanel, BoxLayout.Y_AXIS));
		prefsPanel.add(advLabelTxtPanel);
		prefsPanel.add(optionPanel);
		prefsPanel.add(filterpanel);
		prefsPanel.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("ADV_OPTION_BORDER_TITLE")));
		return prefsPanel;
	}

	/**
	 * Creates the nr-only controls from the data model lists for the current group and genome. It
	 * also replaces the description combo and filter box made in initializeComponents, and builds
	 * the expect combo or the alignment combo where the branch needs them.
	 */
	private void initNCBIComp() {
		itsLimitEntrezTxt = new JTextField(6);

		itsOrganismChkBox = new JCheckBox();
		// The organism tick starts from the data model's flag; setPersistedValues may override it
		// afterwards.
		itsOrganismChkBox.setSelected(itsBlastDataModel.isOrganism());
		itsOrganismCombobox =
			new JComboBox(
				itsBlastDataModel.getOrganism(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex()));
		// The repeats labels and the values in itsRepeatValues come from two separate data model
		// calls and are matched by position.
		itsRepeatsCombobox =
			new JComboBox(
				itsBlastDataModel.getRepeats(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex()));
		//		RepeatValues
		itsRepeatValues =
			itsBlastDataModel.getRepeatsValues(
				itsBlastSelectionModel.getSupportedGenomeGrpName(),
				itsBlastSelectionModel.getGenomeGrpIndex(),
				itsBlastSelectionModel.getGenomeIndex());
		//		Score Values
		itsScoreCombobox =
			new JComboBox(
				itsBlastDataModel.getScore(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex()));
		// The score listener rebuilds the gap-cost list on every score change, so the two lists
		// stay tied by the score index.
		itsScoreCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());
		itsScoreCombobox.addItemListener(new ScoreComboListener());

		itsMaxSeqCombobox =
			new JComboBox(
				itsBlastDataModel.getMaxSeq(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex()));
		itsMaxSeqCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());

		// The initial gap-cost list is the one for score index 0, matching the score combo's first
		// item.
		itsGapCostCombobox =
			new JComboBox(
				itsBlastDataModel.getGapCost(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex(),
					0));

		// Created before the expect branch because the mnemonic is set on it at the end of this
		// method.
		itsHumanRepeatChkBox = new JCheckBox(MenuBundle.getValue("HUMANREPEATS_CHKBOX"));

		itsWordSizeComboBox =
			new JComboBox(
				itsBlastDataModel.getWordSize(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex()));
		itsWordSizeComboBox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());


		// In this case expect field is of type FloatField
		if(itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))){
			// Local Database BLAST gets a float expect field and the group-only description list,
			// and builds no alignment combo.
			try {
					float itsExpectDefaultValue = Float.valueOf(itsBlastSelectionModel.getAdvParam().getExpect()).floatValue();

					itsExpectTxtFld =
						new FloatField(
							itsExpectDefaultValue,
							EXPECT_LOWER_VAL,
							EXPECT_UPPER_VAL,
							EXPECT_DEFAULT_VAL,
							6);
					itsExpectTxtFld.validateOnFocusLost(true);
					itsExpectTxtFld.setColumns(6);
					itsExpectTxtFld.setPreferredSize(new Dimension(55, 20));
					itsExpectTxtFld.setPreferredSize(new Dimension(55, 20));

				} catch (TKOutOfRangeException e) {

					e.printStackTrace();
				}
		
			itsDescriptionComboBox =
				new JComboBox(
					itsBlastDataModel.getDescription(
						itsBlastSelectionModel.getSupportedGenomeGrpName()));			
		}
		else if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
		&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
		// For the Plants case the float expect field is rebuilt from the stored expect string and
		// the description comes from indexed lists.
		try {
				float itsExpectDefaultValue = Float.valueOf(itsBlastSelectionModel.getAdvParam().getExpect()).floatValue();

				itsExpectTxtFld =
					new FloatField(
						itsExpectDefaultValue,
						EXPECT_LOWER_VAL,
						EXPECT_UPPER_VAL,
						EXPECT_DEFAULT_VAL,
						6);
				itsExpectTxtFld.validateOnFocusLost(true);
				itsExpectTxtFld.setColumns(6);
				itsExpectTxtFld.setPreferredSize(new Dimension(55, 20));
				itsExpectTxtFld.setPreferredSize(new Dimension(55, 20));

			} catch (TKOutOfRangeException e) {

				e.printStackTrace();
			}
	
		itsDescriptionComboBox =
			new JComboBox(
				itsBlastDataModel.getDescription(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex()));
		// The alignment combo is filled from the same description list as the description combo.
		itsAlignmentCombobox =
			new JComboBox(
				itsBlastDataModel.getDescription(
					itsBlastSelectionModel.getSupportedGenomeGrpName(),
					itsBlastSelectionModel.getGenomeGrpIndex(),
					itsBlastSelectionModel.getGenomeIndex()));
		itsAlignmentCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());
			
		}
		else{ // for ncbi blast
			// EXPECT threshold value 
			itsExpectCmbBox =
				new JComboBox(
					itsBlastDataModel.getExpect(
						itsBlastSelectionModel.getSupportedGenomeGrpName(),
						itsBlastSelectionModel.getGenomeGrpIndex(),
						itsBlastSelectionModel.getGenomeIndex()));
			// Replaces the description combo made in initializeComponents; later sizing and reads
			// act on this new instance.
			itsDescriptionComboBox =
				new JComboBox(
					itsBlastDataModel.getDescription(
						itsBlastSelectionModel.getSupportedGenomeGrpName(),
						itsBlastSelectionModel.getGenomeGrpIndex(),
						itsBlastSelectionModel.getGenomeIndex()));
			itsAlignmentCombobox =
				new JComboBox(
					itsBlastDataModel.getDescription(
						itsBlastSelectionModel.getSupportedGenomeGrpName(),
						itsBlastSelectionModel.getGenomeGrpIndex(),
						itsBlastSelectionModel.getGenomeIndex()));
			itsAlignmentCombobox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());
	

		}
		// A fresh filter box with the nr wording replaces the one from initializeComponents,
		// before the panels that add it are built.
		itsDefaultFilterChkBox = new JCheckBox(MenuBundle.getValue("FILTER_CHKBOX"));
		itsLimitEntrezLbl = new JLabel(MenuBundle.getValue("LIMIT_ENTREZ_QUERY"));

		itsHumanRepeatChkBox.setMnemonic('R');
		itsLimitEntrezLbl.setDisplayedMnemonic('L');
		itsLimitEntrezLbl.setLabelFor(itsLimitEntrezTxt);
		itsDefaultFilterChkBox.setMnemonic('C');

	};

	/**
	 *  Create OK, Cancel, and Help Buttons
	 * @return JPanel returns its buttonPanel
	 */

	protected JPanel createAdvanceButtonPanel() {
		// Button bar with Default on the left and OK, Cancel and Help in an equal-width grid on
		// the right.
		JPanel bottom = new JPanel(new BorderLayout());
		JPanel buttonP = new JPanel(new GridLayout(1, 3, 5, 5));
		buttonP.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
		buttonP.add(itsOkBtn);
		buttonP.add(itsCancelBtn);
		buttonP.add(itsHelpBtn);
		JPanel itsPanelWithbuttonP = new JPanel();
		itsPanelWithbuttonP.add(itsDefaultBtn);

		// This inner panel is what gets returned and placed at the bottom of the dialog.
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.add(itsPanelWithbuttonP, BorderLayout.WEST);
		buttonPanel.add(buttonP, BorderLayout.EAST);
		bottom.add(buttonPanel, BorderLayout.EAST);
		return buttonPanel;
	}

	/**
	 *  Create outputOptionsPanel on BlastSearchDialog
	 * @return JPanel   returns JPanel the panel created
	 */
	protected JPanel createFormatOptionsPanel() {

		// Output options: nr BLAST shows score, gap cost and max target; other types show
		// description and the mirrored alignment; all show the NCBI gi box.
		JPanel alignmentSubPanel = new JPanel();
		alignmentSubPanel.setLayout(new BoxLayout(alignmentSubPanel, BoxLayout.Y_AXIS));
		JLabel alignmentLabel = new JLabel(MenuBundle.getValue("ALIGNMENT_LBL"));
		alignmentLabel.setLabelFor(itsAlignTxFld);

		JLabel descrLabel = new JLabel(MenuBundle.getValue("DESCRIPTION_LBL"));
		descrLabel.setDisplayedMnemonic('S');
		descrLabel.setLabelFor(itsDescriptionComboBox);
		descrLabel.setPreferredSize(new JLabel(MenuBundle.getValue("ADV_OPTIONS_TITLE")).getPreferredSize());

		itsDescriptionComboBox.setPreferredSize(itsAdvOptionTxtFld.getPreferredSize());

		JLabel labelMaxSeq = new JLabel(MenuBundle.getValue("MAXSEQ_LBL"));
		labelMaxSeq.setLabelFor(itsMaxSeqCombobox);
		labelMaxSeq.setDisplayedMnemonic('S');
		//	 Score label and combobox
		JLabel scoreLable = new JLabel(MenuBundle.getValue("SCORE_LBL"));
		scoreLable.setDisplayedMnemonic('M');
		scoreLable.setLabelFor(itsScoreCombobox);
		//	 GapCost label and combobox
		JLabel gapCostLable = new JLabel(MenuBundle.getValue("GAPCOST_LBL"));
		gapCostLable.setDisplayedMnemonic('G');
		gapCostLable.setLabelFor(itsGapCostCombobox);
		scoreLable.setPreferredSize(labelMaxSeq.getPreferredSize());

		JPanel prefsPanel1 = new JPanel();
		prefsPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel prefsPanel2 = new JPanel();
		prefsPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

		// This check ignores case, unlike the exact comparisons used elsewhere in the class.
		if (itsBlastDataModel.getSearchType().equalsIgnoreCase(new String("nr BLAST"))) {

			prefsPanel1.add(scoreLable);
			prefsPanel1.add(itsScoreCombobox);

			prefsPanel1.add(new JLabel("       "));
			prefsPanel1.add(gapCostLable);
			prefsPanel1.add(itsGapCostCombobox);
			prefsPanel2.add(labelMaxSeq);
			prefsPanel2.add(itsMaxSeqCombobox);

		} else {
			prefsPanel1.add(descrLabel);
			prefsPanel1.add(itsDescriptionComboBox);
			prefsPanel1.add(new JLabel(""));
			prefsPanel1.add(alignmentLabel);
			prefsPanel1.add(itsAlignTxFld);
		}
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel2.add(itsNcbiGiChkBox);

		alignmentSubPanel.add(prefsPanel1);

		// The max target row exists only in the nr layout, so it is added only then.
		if (itsBlastDataModel.getSearchType().equalsIgnoreCase(new String("nr BLAST"))) {
			alignmentSubPanel.add(prefsPanel2);
		}
		alignmentSubPanel.add(panel2);

		alignmentSubPanel.setBorder(
			BorderFactory.createTitledBorder(MenuBundle.getValue("OUTPUT_OPTION_BORDER_TITLE")));

		return alignmentSubPanel;

	}

	/**
	 *  Sets values from persisted AdvanceParameter Hash based on current organism or genome.
	 */
	public void setPersistedValues() {
		// Saved parameters are looked up by the current genome name; with none stored, the model
		// defaults are applied instead.
		if (itsBlastSelectionModel.getGenomeAdvParamMap().get(itsBlastSelectionModel.getGenomeName()) == null) {
			AdvanceParameter advParam = new AdvanceParameter();
			setDefaultValues();
			return;

		}
		// The stored value is cast to AdvanceParameter, so the map must hold only that type for
		// genome names.
		AdvanceParameter advParam =
			(AdvanceParameter) itsBlastSelectionModel.getGenomeAdvParamMap().get(
				itsBlastSelectionModel.getGenomeName());

		// Fields are restored in the order OK saved them, and each expect value goes to the
		// control that exists for the search type.
		itsAdvOptionTxtFld.setText(advParam.getAdv_AdvOptions());

		if (itsBlastDataModel.getSearchType().equals(new String("Local Database BLAST"))
			|| itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))
			||itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			itsExpectTxtFld.setText(advParam.getExpect());
		} else {
			if (itsBlastDataModel.getSearchType().equals(new String("Eukaryotic Genome BLAST"))
				&& ((itsBlastSelectionModel.getGenomeGrpName()).equalsIgnoreCase("Plants"))) {
				itsExpectTxtFld.setText(advParam.getExpect());
			} else {
				itsExpectCmbBox.setSelectedItem(advParam.getExpect());
			}
		}

		// For combos, setSelectedItem keeps the current selection when the saved text is not in
		// the list.
		itsDefaultFilterChkBox.setSelected(advParam.getAdv_Filter());
		itsDescriptionComboBox.setSelectedItem(advParam.getDescription());

		itsAlignTxFld.setText(advParam.getAdv_Alignment());
		itsNcbiGiChkBox.setSelected(advParam.getAdv_NcbiGi());
		if (itsBlastDataModel.getSearchType().equals(new String("Desktop BLAST"))) {
			itsWordSizeTxtFld.setText(advParam.getWordSize());
		}
		// nr-only controls are restored only for nr BLAST, the only case where initNCBIComp
		// created them.
		if (itsBlastDataModel.getSearchType().equals(new String("nr BLAST"))) {
			itsHumanRepeatChkBox.setSelected(advParam.getHumanRepeats());
			itsAlignmentCombobox.setSelectedItem(advParam.getAdv_Alignment());
			itsOrganismCombobox.setSelectedItem(advParam.getOrganismName());
			itsLimitEntrezTxt.setText(""); // reset default value;
			itsRepeatsCombobox.setSelectedItem(advParam.getRepeatValue());
			itsMaxSeqCombobox.setSelectedItem(advParam.getMaxSeq());
			itsScoreCombobox.setSelectedItem(advParam.getScore());
			// Score is restored first, so its listener has already rebuilt the gap-cost list
			// before the saved index is applied. An index outside that list makes setSelectedIndex
			// throw IllegalArgumentException.
			itsGapCostCombobox.setSelectedIndex(advParam.getGapCostIndex());
			itsWordSizeComboBox.setSelectedItem(advParam.getWordSize());
			itsOrganismChkBox.setSelected(advParam.isOrganism());

		}
		/*
		 * Threshold values 
		 */
		if (advParam.isEValCondSelected() == true) {
			// Restores the threshold values OK stored, using 0.0 for an unticked E value and 100
			// for an unticked identity.
			itsBlastThresholdPanel.setEValThrs(advParam.getThrshldEVal());
		} else {
			itsBlastThresholdPanel.setEValThrs(0.0d);
		}

		if (advParam.isIValCondSelected() == true) {
			itsBlastThresholdPanel.setIValThrs(advParam.getThrshldIdenVal());
		} else {
			itsBlastThresholdPanel.setIValThrs(100.00f);
		}
		// The tick states and the condition are restored after the values, from the same saved
		// object.
		itsBlastThresholdPanel.setEValChkBxSelected(advParam.isEValCondSelected());
		itsBlastThresholdPanel.setIValChkBxSelected(advParam.isIValCondSelected());
		itsBlastThresholdPanel.setThrsCondition(advParam.getThrshldCondVal());

	}

	/**
	 * Keeps the gap-cost list tied to the score choice by refilling it from the data model at the
	 * score index.
	 */
	public class ScoreComboListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {

			try {

				// Item events come for both deselection and selection, so one score change can
				// rebuild the list twice with the same result.
				int index = ((JComboBox) e.getSource()).getSelectedIndex();
				// Only score indexes 0 to 5 are handled, each passed as the last argument of
				// getGapCost. Any other index leaves the list unchanged.
				if (index == 0) {
					if (itsGapCostCombobox.getItemCount() > 0)
						itsGapCostCombobox.removeAllItems();
					String[] gapcosts =
						itsBlastDataModel.getGapCost(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex(),
							0);
					for (int i = 0; i < gapcosts.length; i++)
						itsGapCostCombobox.addItem(gapcosts[i]);
				}
				if (index == 1) {

					if (itsGapCostCombobox.getItemCount() > 0)
						itsGapCostCombobox.removeAllItems();
					String[] gapcosts =
						itsBlastDataModel.getGapCost(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex(),
							1);
					for (int i = 0; i < gapcosts.length; i++)
						itsGapCostCombobox.addItem(gapcosts[i]);
				}
				if (index == 2) {

					if (itsGapCostCombobox.getItemCount() > 0)
						itsGapCostCombobox.removeAllItems();
					String[] gapcosts =
						itsBlastDataModel.getGapCost(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex(),
							2);
					for (int i = 0; i < gapcosts.length; i++)
						itsGapCostCombobox.addItem(gapcosts[i]);
				}

				if (index == 3) {

					if (itsGapCostCombobox.getItemCount() > 0)
						itsGapCostCombobox.removeAllItems();
					String[] gapcosts =
						itsBlastDataModel.getGapCost(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex(),
							3);
					for (int i = 0; i < gapcosts.length; i++)
						itsGapCostCombobox.addItem(gapcosts[i]);
				}
				if (index == 4) {
					if (itsGapCostCombobox.getItemCount() > 0)
						itsGapCostCombobox.removeAllItems();
					String[] gapcosts =
						itsBlastDataModel.getGapCost(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex(),
							4);
					for (int i = 0; i < gapcosts.length; i++)
						itsGapCostCombobox.addItem(gapcosts[i]);
				}
				if (index == 5) {

					if (itsGapCostCombobox.getItemCount() > 0)
						itsGapCostCombobox.removeAllItems();
					String[] gapcosts =
						itsBlastDataModel.getGapCost(
							itsBlastSelectionModel.getSupportedGenomeGrpName(),
							itsBlastSelectionModel.getGenomeGrpIndex(),
							itsBlastSelectionModel.getGenomeIndex(),
							5);
					for (int i = 0; i < gapcosts.length; i++)
						itsGapCostCombobox.addItem(gapcosts[i]);
				}
			} catch (Exception exception) {
				// Any failure while refilling, such as a null list from the data model, is printed
				// and leaves the gap-cost combo partly filled or empty.
				exception.printStackTrace();
			}

		}

	}

}
