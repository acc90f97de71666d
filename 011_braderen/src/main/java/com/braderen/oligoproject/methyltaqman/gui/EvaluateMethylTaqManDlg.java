/*
 * Collects a MethyLight assay to evaluate (a probe, a primer pair or both), either as typed
 * sequences or as lengths and locations within the selected sequence, together with the search
 * parameters for the methylated strand and the optional unmethylated (UM) and untreated (UT)
 * variants. The constructor loads the last serialized parameter object and the oligos stored in
 * the database for the sequence, then builds every field from those values. Combo box listeners
 * swap the input and parameter panels and enable the fields that match the chosen evaluation type.
 * On OK the input passes, in order, a check of the focused field's bounds, a check of each field's
 * contents, a count of comma-separated variants and a copy into the parameter objects, then the
 * range rules. Only then are the parameters written back to the file, the oligos saved to the
 * database and the dialog disposed.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;
import com.braderen.common.methyltaqman.data.EvaluateMethylTaqManSearchParameters;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.sort.OligoListComparator;
import com.braderen.oligoproject.methyltaqman.MethylTaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

/**
 * Dialog built on AbstractAdvDlg whose fields all read from and write into three shared parameter
 * objects: the evaluation search parameters and the probe and primer parameter objects nested in
 * them. setValues copies the dialog state into them, writeTaqManSearchParam serializes them, and
 * getParameters hands the same object to the caller.
 */
public class EvaluateMethylTaqManDlg extends AbstractAdvDlg {
	private JRadioButton itsSenseStrandRBtn;
	private JRadioButton itsAntiSenseStrandRBtn;
	private ButtonGroup itsStrandTypeRBtnGrp;

	/**
	 * Indices of the evaluation-type combo box. They must keep the order of the types array built
	 * in initializeComponents, because every switch and comparison in the dialog uses these values
	 * as combo indices.
	 */
	private final int EVAL_METHYL_TAQMAN = 0;
	private final int EVAL_METHYL_PRIMER = 1;
	private final int EVAL_BOTH = 2;
	/**
	 * A primer pair always has two slots: index 0 holds the sense primer and index 1 holds the
	 * antisense primer.
	 */
	private final int PPAIR_SEQ_ARR_SIZE = 2;
	private final int SEQ_FLD_SIZE = 22;
	/**
	 * Characters the three sequence StringFields accept, passed to their constructors. The comma
	 * is included so that several variants can be typed into one field and later split by
	 * tokenCheck.
	 */
	private final char[] ALLOWED_CHARS = { 'p', 'l', 'e', 'a', 's', 'c',
			'i', 'k', 'd', '.', 't', 'n', 'r', 'b', ' ', 'g', 'A', 'T',
			'G', 'C',',' ,'P','"','o'};
	/**
	 * Column width used for most numeric fields; it is also passed to the FloatField constructors.
	 */
	private final int MAX_DIGITES = 6;
	/**
	 * Narrower column width, used only for the alternative assay count field.
	 */
	private final int LNA_MAX_DIGITS = 4;
	/**
	 * Lowest value the three location fields accept; their highest is the sequence length.
	 */
	private final int MIN_SEQ_LENGTH = 1;
	/**
	 * The sense, antisense and probe length fields all accept 10 to 99 bases.
	 */
	private final int MIN_PRIMER_LENGTH = 10;
	private final int MAX_PRIMER_LENGTH = 99;
	/**
	 * finalValCheck rejects a min/max length range whose spread is 10 or more; for example 18 to
	 * 27 passes but 18 to 28 does not.
	 */
	private final int LENGTH_RANGE_DIFF = 10;
	
	/**
	 * Parsed from the MIN_RANGE and MAX_RANGE menu values in initTxtFlds and used as the character
	 * bounds of the three sequence fields.
	 */
	private int itsMinValue;
	private int itsMaxValue;
	/**
	 * Length of the selected sequence; it caps the three location fields.
	 */
	private int itsSeqLength;
	/**
	 * Help file names and help indexes handed in by the caller, used by the Help button, by the
	 * two help icons and by the two advanced dialogs.
	 */
	private String itsHelpFileName;
	private String itsAdvMethylPrimerSearchHelpIndex;
	private String itsAdvMethylTaqManSearchHelpIndex;
	private String itsSearchMethylTaqManHelpIndex;
	private String itsHelpFileIndexForPosition;
	private String itsHelpFileIndexForCpg;

	private JComboBox itsInputTypeCmbBox;
	private JComboBox itsOligoTypeCmbBox;

	private StringField itsMethylTaqManTxtFld;
	private StringField itsSenseTxtFld;
	private StringField itsAntiSenseTxtFld;
	private IntegerField itsMethylSPrimerLenTxtFld;
	private IntegerField itsMethylSPrimerLocTxtFld;
	private IntegerField itsMethylASPrimerLenTxtFld;
	private IntegerField itsMethylASPrimerLocTxtFld;
	private IntegerField itsMethylTaqManLenTxtFld;
	private IntegerField itsMethylTaqManLocTxtFld;
	private IntegerField itsMinProductTxtFld;
	private IntegerField itsMaxProductTxtFld;
	private IntegerField itsMethylPrimerMinLenTxtFld;
	private IntegerField itsMethylPrimerMaxLenTxtFld;
	private IntegerField itsMethylTaqManMinLenTxtFld;
	private IntegerField itsMethylTaqManMaxLenTxtFld;
	private IntegerField itsMethylTaqManNoTxtFld;
	private IntegerField itsCpGInProbeTxtFld;
	private IntegerField itsCpGInSensePrimerTxtFld;
	private IntegerField itsCpGInAntiSensePrimerTxtFld;

	private FloatField itsMethylPrimerTmDIffTxtFld;
	private FloatField itsMethylPrimerTmTolDiffTxtFld;
	private FloatField itsMethylTaqManTmDiffTxtFld;
	private FloatField itsMethylTaqManTmTolDiffTxtFld;
	private StringField itsAccNoFld;

	/* Declaration of buttons */
	private JButton itsDefaultBtn;
	private JButton itsMethylPrimerAdvBtn;
	private JButton itsMethylTaqManAdvBtn;
	
	/* Labels used */
	private JLabel itsMethylPrimerTmLbl;
	private JLabel itsMethylTaqManTmLbl;
	private JLabel itsAmpliconLbl;
	private JLabel itsAltMethylTaqMansLbl;
	private JLabel itsMethylSPrimerLbl;
	private JLabel itsMethylAPrimerLbl;
	private JLabel itsMethylTaqManLbl;
	private JLabel itsAdditonalTMLbl;
	private JLabel itsAmpToLbl;
	private JLabel itsMethylPrimerTMCRangeLbl;
	private JLabel itsMethylTqTmCRangeLbl;
	private JLabel itsMethylSPrimerLenLbl;
	private JLabel itsMethylSPrimerLocLbl;
	private JLabel itsMethylASPrimerLenLbl;
	private JLabel itsMethylASPrimerLocLbl;
	private JLabel itsMethylTaqmanLenLbl;
	private JLabel itsMethylTaqmanLocLbl;
	private JLabel itsMethylPrimerLenRangeLbl;
	private JLabel its5EndMethylSPrimerLbl;
	private JLabel its5EndMethylASPrimerLbl;
	private JLabel its5EndMethylTaqManLbl;
	private JLabel its3EndMethylSPrimerLbl;
	private JLabel its3EndMethylASPrimerLbl;
	private JLabel its3EndMethylTaqManLbl;
	private JLabel itsMethylTaqManLenRangeLbl;
	private JLabel itsMethylPrimerLenRangeToLbl;
	private JLabel itsMethylTaqManLenRangeToLbl;
	private JLabel itsReductionalTMLbl;
	private JLabel itsMethylPrimerLenUnitLbl;
	private JLabel itsMethylPrimerTmUnitLbl;
	private JLabel itsAmpLenUnitLbl;
	private JLabel itsMethylTaqManLenUnitLbl;
	private JLabel itsMethylTaqManTmUnitLbl;
	private JLabel itsCpGInProbeLbl;
	private JLabel itsCpGInSensePrimerLbl;
	private JLabel itsCpGInAntiSensePrimerLbl;

	private JPanel itsInputParamPanel;
	private JPanel itsSearchParamPanel;
	private JPanel itsMethyLightTypeSelectionPanel;
	private JPanel itsMethyLightTypeAddButtonPanel;
	private JCheckBox itsMethylatedSelectionCheckBox;
	private JCheckBox itsUnMethylatedSelectionCheckBox;
	private JCheckBox itsUntreatedSelectionCheckBox;
	
	
	private JButton itsSPrimerAddButton;
	private JButton itsASPrimerAddButton;
	private JButton itsProbeAddButton;
	private JLabel itsMethyLightLbl;
	private JLabel itsUMLbl;
	private JLabel itsUTLbl;

	/**
	 * The probe and primer parameter objects are taken from the search parameters in the
	 * constructor, so changes made through these references land in the same object that is
	 * serialized on OK.
	 */
	private MethylTaqManParameters itsMethylTaqManParameters;
	private MethylTaqManPrimerParams itsMethylTaqManPrimerParameters;
	private EvaluateMethylTaqManSearchParameters itsMethylTaqManSearchParameters;

	/**
	 * Counts events from both combo boxes, starting at -1 so that the first event seen leaves it
	 * at 0 and does not swap the search parameter panel; the constructor does that swap once
	 * itself after layout.
	 */
	private int itsCounter = -1;

	/**
	 * itsModeType, itsSeqNo and itsSearchType together key the stored oligo row that
	 * readPrimerProbe reads and writePrimerProbe updates or inserts.
	 */
	int itsModeType;
	int itsSeqNo;
	int itsSearchType;

	/**
	 * The caller's list is kept by reference. setValues clears it and refills it with one entry
	 * per search type, so the caller sees that change.
	 */
	private List itsSelectedSeqList = new ArrayList();

	/**
	 * Oligos loaded from the database by readPrimerProbe; they are never null once it has run, and
	 * setValues(int) compares the field text against them.
	 */
	protected String itsSensePrimer;
	protected String itsAntiSensePrimer;
	protected String itsProbe;

	/**
	 * True when readPrimerProbe found a stored row, which makes writePrimerProbe update that row
	 * instead of inserting a new one.
	 */
	protected boolean itsSeqNoCheck;

	/**
	 * Type codes handed to EvaluateInputOligoDialog so that it knows which oligo the Add button
	 * refers to.
	 */
	public static final int SENSE_PRIMER = 0;
	public static final int ANTISENSE_PRIMER = 1;
	public static final int PROBE = 2;

	
	
	/**
	 * Filled by createArrays from the comma-separated variants in the fields and handed to the
	 * search parameters in setValues. Each primer row holds a sense and an antisense sequence.
	 */
	public String[] itsProbeSeqArr = null; 
	public String[][] itsPrimerPairSeqArr = null;

	/**
	 * Set by tokenCheck when a field has too few variants, and shown by actions when
	 * validateInputSequence returns false.
	 */
	private String itsErrMessage ;

	/**
	 * Reset at the start of setValues and set when it throws; actions then skips saving and keeps
	 * the dialog open.
	 */
	private boolean itsSetValuesFailed = false;

	/**
	 * When false, the UM and UT boxes are cleared and disabled in initializeComponents, so only
	 * the methylated search runs.
	 */
	private boolean isUMUTAvailable;
	
	/**
	 * Tolerances for positional criteria and CpG count difference. When UM or UT is selected they
	 * are stored in the search parameters and copied into the static limits of
	 * OligoListComparator.
	 */
	private IntegerField itsPositionCriteriaField;
	private IntegerField itsCPGCountDiffField;
	/**
	 * Class loader used to find the question-mark icon of the two help buttons.
	 */
	private ClassLoader itsImageLoader;
	

	
	/**
	 * Builds the dialog in a fixed order: parameters from file, oligos from the database,
	 * components, layout, and then the saved combo selections. The selected sequence list must
	 * hold at least one entry, because its first element supplies the sequence number.
	 */
	public EvaluateMethylTaqManDlg(TopFrame topFrame,
			List selectedSeqInfo, int seqLength, String helpWebFileName,
			String advPrimerHelpFile, String advTaqManHelpFile,
			String advGenMethTaqHelp, String hPosCreteria, String hCpGDiff, boolean isUMUTAvailable) {
		super(topFrame, MethylTaqManBundle.getValue("EVAL_TAQ_TITLE"));
		itsSeqLength = seqLength;
		itsHelpFileName = helpWebFileName;
		itsAdvMethylPrimerSearchHelpIndex = advPrimerHelpFile;
		itsAdvMethylTaqManSearchHelpIndex = advTaqManHelpFile;
		itsSearchMethylTaqManHelpIndex = advGenMethTaqHelp;
		itsHelpFileIndexForPosition = hPosCreteria;
		itsHelpFileIndexForCpg = hCpGDiff;
		
		// readTaqManParam never returns null; it falls back to a new parameter object when the
		// file cannot be read.
		itsMethylTaqManSearchParameters = readTaqManParam();
		itsMethylTaqManParameters = itsMethylTaqManSearchParameters
				.getMethylTaqManParameters();
		itsMethylTaqManPrimerParameters = itsMethylTaqManSearchParameters
				.getMethylTaqManPrimerParameters();
		itsSelectedSeqList = selectedSeqInfo;
		
		this.isUMUTAvailable = isUMUTAvailable;
		
		// Throws when the list is empty; the first entry also keys the database lookup below.
		itsSeqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(0)).getSeqNo();

		// Fixed mode value used as part of the key of the stored oligo row.
		itsModeType = 8;
		// Must run before initializeComponents, because initTxtFlds puts itsProbe, itsSensePrimer
		// and itsAntiSensePrimer into the sequence fields.
		this.readPrimerProbe();

		initializeComponents();
		setLayout();
		// Runs after setLayout because selecting a combo index fires the type listener, which
		// removes and adds children of itsInputParamPanel and itsSearchParamPanel, and setLayout
		// is what creates those panels.
		getPersistedValues();
		itsMethylTaqManTxtFld.setShowCaps(false);
		// When the window opens, focus goes to the sense field if the saved parameters evaluate a
		// primer pair, and to the probe field otherwise.
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				if (itsMethylTaqManSearchParameters.isEvalPPair()) {
					itsSenseTxtFld.requestFocus();
				} else
					itsMethylTaqManTxtFld.requestFocus();
			}
		});
		// The overridden pack also fixes the size and centers the dialog on the screen.
		this.pack();
		this.setSize(this.getWidth(), this.getHeight());
		
		//For retrieving previous selected parameter for the methyltq assay
		itsSearchParamPanel.remove(0);
		// getSearchParamPanel built its panel before getPersistedValues chose the evaluation type,
		// so the single child is replaced with the panel for the type now selected.
		itsSearchParamPanel.add(updateSearchPanel());
		
	}

	/**
	 * Creates every component and wires the listeners. It relies on the inherited buttons, button
	 * listener and focus manager being available after the superclass initialization, and it ends
	 * by applying the current UM/UT selection to the fields.
	 */
	protected void initializeComponents() {
		super.initializeComponents();

		// The two radio buttons share a group, and exactly one starts selected, taken from the
		// saved sense-strand flag.
		itsSenseStrandRBtn = new JRadioButton(MethylTaqManBundle
				.getValue("SENSE_STRAND_TYPE"), itsMethylTaqManSearchParameters
				.isSenseStrandSelected());
		itsAntiSenseStrandRBtn = new JRadioButton(MethylTaqManBundle
				.getValue("ANTI_SENSE_STRAND_TYPE"),
				!itsMethylTaqManSearchParameters.isSenseStrandSelected());

		itsStrandTypeRBtnGrp = new ButtonGroup();
		itsStrandTypeRBtnGrp.add(itsSenseStrandRBtn);
		itsStrandTypeRBtnGrp.add(itsAntiSenseStrandRBtn);

		// Fields are created before labels because initLabels calls setLabelFor on the field
		// objects.
		initTxtFlds();
		initLabels();

		TypeSelectionListener typeSelectionListener = new TypeSelectionListener();

		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		TopFrame frame = itsParentFrame;
		JTable itsSearchStatusTable = frame.getSearchStatusTable();
		String primerSearchTypeIndex = (String) itsSearchStatusTable.getModel()
				.getValueAt(itsSearchStatusTable.getSelectedRow(),
						GUIConstants.PRIMER_COLUMN_INDEX);
		// Methyltaqman primer advance button
		itsMethylPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsMethylPrimerAdvBtn.setDefaultCapable(false);
		itsMethylPrimerAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsMethylPrimerAdvBtn.addActionListener(itsBtnListener);
		itsMethylTaqManAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsMethylTaqManAdvBtn.setDefaultCapable(false);
		itsMethylTaqManAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsMethylTaqManAdvBtn.addActionListener(itsBtnListener);

		char[] ignoreChars = { 'H', 'D' };
		int[] ignoreEvents = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreEvents);

		TKFldMouseListener tkFldMouseListener=new TKFldMouseListener();
		itsMethylPrimerAdvBtn.addMouseListener(tkFldMouseListener);
		itsMethylTaqManAdvBtn.addMouseListener(tkFldMouseListener);
		itsHelpBtn.addMouseListener(tkFldMouseListener);
		itsDefaultBtn.addMouseListener(tkFldMouseListener);
		
		// Index 0 means typed sequences and index 1 means lengths and locations; the item listener
		// rebuilds the input panel on change.
		String[] inputs = { MethylTaqManBundle.getValue("SEQ_LBL"),
				MethylTaqManBundle.getValue("LEN_LOC_LBL") };
		itsInputTypeCmbBox = new JComboBox(inputs);
		itsInputTypeCmbBox.addItemListener(typeSelectionListener);

		// The order here defines EVAL_METHYL_TAQMAN, EVAL_METHYL_PRIMER and EVAL_BOTH; an action
		// listener reacts to every selection.
		String[] types = { MethylTaqManBundle.getValue("EVAL_TAQMAN_LBL"),
				MethylTaqManBundle.getValue("EVAL_PRIMER_LBL"),
				MethylTaqManBundle.getValue("EVAL_BOTH_LBL") };
		itsOligoTypeCmbBox = new JComboBox(types);
		itsOligoTypeCmbBox.addActionListener(typeSelectionListener);

		// The accession of the frame's first selected sequence is shown read-only, with black text
		// on the dialog background.
		String accNo = ((SelectedSeqInfo) frame.getSelectedSeqInfo().get(0))
				.getAccNo();
		itsAccNoFld = new StringField(accNo);
		itsAccNoFld.setColumns(6);
		itsAccNoFld.setPreferredSize(itsOligoTypeCmbBox.getPreferredSize());
		itsAccNoFld.setEditable(false);
		itsAccNoFld.setEnabled(false);
		itsAccNoFld.setDisabledTextColor(Color.black);
		itsAccNoFld.setBackground(this.getBackground());
		itsAccNoFld.setText(accNo);
		
		// The three Add buttons open EvaluateInputOligoDialog for the sense primer, antisense
		// primer and probe. actions identifies them by source, so the action commands are only
		// labels.
		itsSPrimerAddButton = new JButton("Add...");
		itsASPrimerAddButton = new JButton("Add...");
		itsProbeAddButton = new JButton("Add...");

		
		itsSPrimerAddButton.setActionCommand("Sense Primer");
		itsASPrimerAddButton.setActionCommand("Antisense Primer");
		itsProbeAddButton.setActionCommand("Probe");

		itsSPrimerAddButton.addActionListener(itsBtnListener);
		itsSPrimerAddButton.setMnemonic(KeyEvent.VK_S);
		itsASPrimerAddButton.addActionListener(itsBtnListener);
		itsASPrimerAddButton.setMnemonic(KeyEvent.VK_I);
		itsProbeAddButton.addActionListener(itsBtnListener);
		itsProbeAddButton.setMnemonic(KeyEvent.VK_P);
		
		itsImageLoader  = this.getClass().getClassLoader();
		

		// Any exception while creating the two tolerance fields is printed, and the fields then
		// stay null.
		try
        {
			// Fields for the positional criteria and CpG count tolerances
			itsPositionCriteriaField = new IntegerField(3,1,7,3,false);
			itsPositionCriteriaField.setColumns(2);
            itsPositionCriteriaField.validateOnFocusLost(true);
           
            itsCPGCountDiffField = new IntegerField(0,0,5,0,false);
            itsCPGCountDiffField.setColumns(2);
            itsCPGCountDiffField.validateOnFocusLost(true);
           
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
      // The methylated box is always checked and disabled, because the methylated search is always
      // the first entry of the search type array.
      itsMethylatedSelectionCheckBox = new JCheckBox();
        itsMethylatedSelectionCheckBox.setSelected(true);
        itsMethylatedSelectionCheckBox.setEnabled(false);
        itsUnMethylatedSelectionCheckBox = new JCheckBox(MenuBundle.getValue("UM_CHKBX_LBL"));
        itsUntreatedSelectionCheckBox = new JCheckBox(MenuBundle.getValue("UT_CHKBX_LBL"));
        
        
        // Both UM and UT boxes share one listener that reapplies the parameters for the new
        // combination.
        MethylatedChkBxListener methylatedBxListener = new MethylatedChkBxListener();
        itsUnMethylatedSelectionCheckBox.addItemListener(methylatedBxListener);
        itsUntreatedSelectionCheckBox.addItemListener(methylatedBxListener);
        itsUnMethylatedSelectionCheckBox.setMnemonic(KeyEvent.VK_Y);
        itsUntreatedSelectionCheckBox.setMnemonic(KeyEvent.VK_U);
        
        
        //Previous selection for Um and Ut will be shown here
        itsUnMethylatedSelectionCheckBox.setSelected(itsMethylTaqManSearchParameters.isUMTypeSelected());
        itsUntreatedSelectionCheckBox.setSelected(itsMethylTaqManSearchParameters.isUTTypeSelected());
        
     // When the unmethylated and untreated searches are unavailable, the boxes are disabled and
     // cleared.
     if(!isUMUTAvailable)
     {
    	 itsUnMethylatedSelectionCheckBox.setEnabled(false);
         itsUntreatedSelectionCheckBox.setEnabled(false);
         itsUnMethylatedSelectionCheckBox.setSelected(false);
         itsUntreatedSelectionCheckBox.setSelected(false);
     }
     //Call to update the values of primer dialog on the basis of previous selection.
     updateSequenceTypeSelection(itsUnMethylatedSelectionCheckBox.isEnabled()?itsUnMethylatedSelectionCheckBox.isSelected():false , itsUntreatedSelectionCheckBox.isEnabled()?itsUntreatedSelectionCheckBox.isSelected():false );
		
	
	}

	/**
	 * Maps the saved parameters onto the two combo boxes: both evaluation flags give EVAL_BOTH,
	 * only the probe flag gives EVAL_METHYL_TAQMAN, and every other case, including both flags
	 * false, gives EVAL_METHYL_PRIMER. The selections fire the type listener, which sets the field
	 * text and enable states.
	 */
	private void getPersistedValues() {
		if (itsMethylTaqManSearchParameters.getInputType() == EvaluateMethylTaqManSearchParameters.SEQUENCE_INPUT_TYPE) {
			itsInputTypeCmbBox.setSelectedIndex(0);
		} else
			itsInputTypeCmbBox.setSelectedIndex(1);
		if (itsMethylTaqManSearchParameters.isEvalMethylTaqMan()
				&& itsMethylTaqManSearchParameters.isEvalPPair()) {
			itsOligoTypeCmbBox.setSelectedIndex(EVAL_BOTH);
		} else if (itsMethylTaqManSearchParameters.isEvalMethylTaqMan()) {
			itsOligoTypeCmbBox.setSelectedIndex(EVAL_METHYL_TAQMAN);
		} else {
			itsOligoTypeCmbBox.setSelectedIndex(EVAL_METHYL_PRIMER);
		}
	}

	private void initLabels() {
		itsMethylSPrimerLenLbl = new JLabel(MethylTaqManBundle
				.getValue("SPRIMER_LENGTH"));
		itsMethylSPrimerLenLbl.setLabelFor(itsMethylSPrimerLenTxtFld);
		itsMethylSPrimerLenLbl.setDisplayedMnemonic(KeyEvent.VK_S);

		itsMethylSPrimerLocLbl = new JLabel(MethylTaqManBundle
				.getValue("SPRIMER_LOC"));
		itsMethylSPrimerLocLbl.setLabelFor(itsMethylSPrimerLocTxtFld);
		itsMethylSPrimerLocLbl.setDisplayedMnemonic(KeyEvent.VK_N);

		itsMethylASPrimerLenLbl = new JLabel(MethylTaqManBundle.getValue("ASPRIMER_LENGTH"));
		itsMethylASPrimerLenLbl.setLabelFor(itsMethylASPrimerLenTxtFld);
		itsMethylASPrimerLenLbl.setDisplayedMnemonic(KeyEvent.VK_I);

		itsMethylASPrimerLocLbl = new JLabel(MethylTaqManBundle.getValue("ASPRIMER_LOC"));
		itsMethylASPrimerLocLbl.setLabelFor(itsMethylASPrimerLocTxtFld);
		itsMethylASPrimerLocLbl.setDisplayedMnemonic(KeyEvent.VK_O);

		itsMethylTaqmanLenLbl = new JLabel(MethylTaqManBundle
				.getValue("TAQMAN_LENGTH"));
		itsMethylTaqmanLenLbl.setLabelFor(itsMethylTaqManLenTxtFld);
		itsMethylTaqmanLenLbl.setDisplayedMnemonic(KeyEvent.VK_G);

		itsMethylTaqmanLocLbl = new JLabel(MethylTaqManBundle
				.getValue("TAQMAN_LOC"));
		itsMethylTaqmanLocLbl.setLabelFor(itsMethylTaqManLocTxtFld);
		itsMethylTaqmanLocLbl.setDisplayedMnemonic(KeyEvent.VK_Q);

		itsMethylPrimerTmLbl = new JLabel(MethylTaqManBundle
				.getValue("TARGET_TM_LBL"));
		itsMethylPrimerTmLbl.setLabelFor(itsMethylPrimerTmDIffTxtFld);
		itsMethylPrimerTmLbl.setDisplayedMnemonic(KeyEvent.VK_T);

		itsMethylTaqManTmLbl = new JLabel(MethylTaqManBundle
				.getValue("TARGET_TM_LBL"));
		itsMethylTaqManTmLbl.setLabelFor(itsMethylTaqManTmDiffTxtFld);
		itsMethylTaqManTmLbl.setDisplayedMnemonic(KeyEvent.VK_T);

		itsAdditonalTMLbl = new JLabel(MethylTaqManBundle
				.getValue("TAQMAN_TM_ADDITIONAL_VAL_LBL"), JLabel.TRAILING);

		itsReductionalTMLbl = new JLabel(MethylTaqManBundle
				.getValue("PRIMER_TM_REDUCTIONAL_VAL_LBL"));

		itsAmpliconLbl = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
		itsAmpliconLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		itsAmpliconLbl.setLabelFor(itsMinProductTxtFld);

		itsAltMethylTaqMansLbl = new JLabel(MethylTaqManBundle
				.getValue("METHYLIGHT_NO_OF_TAQMANS"));
		itsAltMethylTaqMansLbl.setDisplayedMnemonic(KeyEvent.VK_N);
		itsAltMethylTaqMansLbl.setLabelFor(itsMethylTaqManNoTxtFld);

		itsAmpToLbl = new JLabel(" " + MenuBundle.getValue("TO_LBL"));
		itsAmpToLbl.setLabelFor(itsMaxProductTxtFld);

		itsMethylPrimerTMCRangeLbl = new JLabel(" "
				+ MenuBundle.getValue("C_RANGE_LBL"));
		itsMethylPrimerTMCRangeLbl.setLabelFor(itsMethylPrimerTmTolDiffTxtFld);

		itsMethylTqTmCRangeLbl = new JLabel(" "
				+ MenuBundle.getValue("C_RANGE_LBL"));
		itsMethylTqTmCRangeLbl.setLabelFor(itsMethylTaqManTmTolDiffTxtFld);

		itsMethylSPrimerLbl = new JLabel(MenuBundle.getValue("SENSE_PRIMER_LBL"));
		itsMethylSPrimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		itsMethylSPrimerLbl.setLabelFor(itsSenseTxtFld);

		itsMethylAPrimerLbl = new JLabel(MenuBundle.getValue("ANTISENSE_PRIMER_LBL")); // Sets
																	// display
																	// label
		itsMethylAPrimerLbl.setDisplayedMnemonic(KeyEvent.VK_I);
		itsMethylAPrimerLbl.setLabelFor(itsAntiSenseTxtFld);

		itsMethylTaqManLbl = new JLabel(MethylTaqManBundle
				.getValue("TAQMAN_SEQ_LBL"));
		itsMethylTaqManLbl.setDisplayedMnemonic(KeyEvent.VK_P);
		itsMethylTaqManLbl.setLabelFor(itsMethylTaqManTxtFld);

		itsMethylPrimerLenRangeLbl = new JLabel(MethylTaqManBundle
				.getValue("LENGTH_RANGE_LBL"));
		itsMethylPrimerLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		itsMethylPrimerLenRangeLbl.setLabelFor(itsMethylPrimerMinLenTxtFld);

		itsMethylTaqManLenRangeLbl = new JLabel(MethylTaqManBundle
				.getValue("LENGTH_RANGE_LBL"));
		itsMethylTaqManLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		itsMethylTaqManLenRangeLbl.setLabelFor(itsMethylTaqManMinLenTxtFld);

		itsMethylPrimerLenRangeToLbl = new JLabel(" "
				+ MenuBundle.getValue("TO_LBL"));
		itsMethylPrimerLenRangeToLbl.setLabelFor(itsMethylPrimerMaxLenTxtFld);

		itsMethylTaqManLenRangeToLbl = new JLabel(" "
				+ MenuBundle.getValue("TO_LBL"));
		itsMethylTaqManLenRangeToLbl.setLabelFor(itsMethylTaqManMaxLenTxtFld);

		// MethylTaqman 3'/5' label
		its5EndMethylSPrimerLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		its5EndMethylASPrimerLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		its5EndMethylTaqManLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		its3EndMethylSPrimerLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
		its3EndMethylASPrimerLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
		its3EndMethylTaqManLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));

		itsMethylPrimerLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsMethylPrimerTmUnitLbl = new JLabel(" "
				+MenuBundle.getValue("C_DEGREE_LBL"));
		itsAmpLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsMethylTaqManLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsMethylTaqManTmUnitLbl = new JLabel(" "
				+ MenuBundle.getValue("C_DEGREE_LBL"));
		// CpG count labels
		itsCpGInProbeLbl = new JLabel(MethylTaqManBundle
				.getValue("PROBE_CPG_LBL"));
		itsCpGInProbeLbl.setDisplayedMnemonic(KeyEvent.VK_C);
		itsCpGInProbeLbl.setLabelFor(itsCpGInProbeTxtFld);

		itsCpGInSensePrimerLbl = new JLabel(MethylTaqManBundle
				.getValue("SENSE_CPG_LBL"));
		itsCpGInSensePrimerLbl.setDisplayedMnemonic(KeyEvent.VK_I);
		itsCpGInSensePrimerLbl.setLabelFor(itsCpGInSensePrimerTxtFld);

		itsCpGInAntiSensePrimerLbl = new JLabel(MethylTaqManBundle
				.getValue("ANTISENSE_CPG_LBL"));
		itsCpGInAntiSensePrimerLbl.setDisplayedMnemonic(KeyEvent.VK_A);
		itsCpGInAntiSensePrimerLbl.setLabelFor(itsCpGInAntiSensePrimerTxtFld);
	}

	/**
	 * Builds all entry fields inside one try block, so an exception at any step, such as a
	 * non-numeric MIN_RANGE, is printed and leaves every field after that point null.
	 */
	private void initTxtFlds() {
		try {
			itsMinValue = Integer.valueOf(MenuBundle.getValue("MIN_RANGE"))
					.intValue();
			itsMaxValue = Integer.valueOf(MenuBundle.getValue("MAX_RANGE"))
					.intValue();
			// Prompt messages name the minimum of MIN_PRIMER_LENGTH bases, giving a message of the
			// form first part, 10, second part.
			String mesgSense = MSGBundle.getValue("MIN_BASES1") + " "
					+ MIN_PRIMER_LENGTH + " "
					+ MSGBundle.getValue("SENSE_MIN_BASES2");
			String mesgAntiSense = MSGBundle.getValue("MIN_BASES1") + " "
					+ MIN_PRIMER_LENGTH + " "
					+ MSGBundle.getValue("ANTISENSE_MIN_BASES2");
			String mesgTaqMan = MSGBundle.getValue("MIN_BASES1") + " "
					+ MIN_PRIMER_LENGTH + " "
					+ MethylTaqManBundle.getValue("ADD_TAQ_BASES2_METHYLIGHT");
			// Probe textfield
			itsMethylTaqManTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
			itsMethylTaqManTxtFld.setColumns(SEQ_FLD_SIZE);
			itsMethylTaqManTxtFld.setShowCaps(false);
			itsMethylTaqManTxtFld.setForeground(Color.LIGHT_GRAY);
			itsMethylTaqManTxtFld.setMessage(mesgTaqMan);
			itsMethylTaqManTxtFld.setText(itsProbe);
			//Tooltip shows the previous value of the field
			updateTooltips(itsMethylTaqManTxtFld);
			
			itsMethylTaqManTxtFld.setEditable(false);

			// Sense primer textfield
			itsSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
			itsSenseTxtFld.setColumns(SEQ_FLD_SIZE);
			itsSenseTxtFld.setShowCaps(false);
			itsSenseTxtFld.setForeground(Color.LIGHT_GRAY);
			itsSenseTxtFld.setMessage(mesgSense);
			itsSenseTxtFld.setText(itsSensePrimer);
			updateTooltips(itsSenseTxtFld);
			
			itsSenseTxtFld.setEditable(false);

			// Antisense primer textfield
			itsAntiSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
			itsAntiSenseTxtFld.setColumns(SEQ_FLD_SIZE);
			itsAntiSenseTxtFld.setShowCaps(false);
			itsAntiSenseTxtFld.setForeground(Color.LIGHT_GRAY);
			itsAntiSenseTxtFld.setMessage(mesgAntiSense);
			itsAntiSenseTxtFld.setText(itsAntiSensePrimer);
			updateTooltips(itsAntiSenseTxtFld);
			itsAntiSenseTxtFld.setEditable(false);

			// Length fields accept 10 to 99 and location fields accept 1 to the sequence length.
			// These fields get no initial value.
			itsMethylSPrimerLenTxtFld = new IntegerField();
			itsMethylSPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsMethylSPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsMethylSPrimerLenTxtFld.setColumns(MAX_DIGITES);

			itsMethylSPrimerLocTxtFld = new IntegerField();
			itsMethylSPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsMethylSPrimerLocTxtFld.setMaximumValue(itsSeqLength);
			itsMethylSPrimerLocTxtFld.setColumns(MAX_DIGITES);

			itsMethylASPrimerLenTxtFld = new IntegerField();
			itsMethylASPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsMethylASPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsMethylASPrimerLenTxtFld.setColumns(MAX_DIGITES);

			itsMethylASPrimerLocTxtFld = new IntegerField();
			itsMethylASPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsMethylASPrimerLocTxtFld.setMaximumValue(itsSeqLength);
			itsMethylASPrimerLocTxtFld.setColumns(MAX_DIGITES);

			itsMethylTaqManLenTxtFld = new IntegerField();
			itsMethylTaqManLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsMethylTaqManLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsMethylTaqManLenTxtFld.setColumns(MAX_DIGITES);

			itsMethylTaqManLocTxtFld = new IntegerField();
			itsMethylTaqManLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsMethylTaqManLocTxtFld.setMaximumValue(itsSeqLength);
			itsMethylTaqManLocTxtFld.setColumns(MAX_DIGITES);

			// Each parameter field is created from the saved value, a lower limit, an upper limit
			// and a default taken from the primer parameters, and it validates when it loses
			// focus.
			itsMinProductTxtFld = new IntegerField(itsMethylTaqManPrimerParameters
					.getMinProductLen(),
					itsMethylTaqManPrimerParameters.getMinProductLenLR(),
					itsMethylTaqManPrimerParameters.getMinProductLenUR(),
					itsMethylTaqManPrimerParameters.getMinProductLenDefault());
			itsMinProductTxtFld.setColumns(MAX_DIGITES);
			itsMinProductTxtFld.validateOnFocusLost(true);

			itsMaxProductTxtFld = new IntegerField(itsMethylTaqManPrimerParameters
					.getMaxProductLen(),
					itsMethylTaqManPrimerParameters.getMaxProductLenLR(),
					itsMethylTaqManPrimerParameters.getMaxProductLenUR(),
					itsMethylTaqManPrimerParameters.getMaxProductLenDefault());
			itsMaxProductTxtFld.setColumns(MAX_DIGITES);
			itsMaxProductTxtFld.validateOnFocusLost(true);

			itsMethylTaqManNoTxtFld = new IntegerField(itsMethylTaqManSearchParameters
					.getMethylightAssayCount(),
					itsMethylTaqManParameters.getAltOligoCountLR(),
					itsMethylTaqManParameters.getAltOligoCountUR(),
					itsMethylTaqManSearchParameters.getAltAssayCountDefault());
			itsMethylTaqManNoTxtFld.setColumns(LNA_MAX_DIGITS);
			itsMethylTaqManNoTxtFld.validateOnFocusLost(true);

			// Both the primer Tm pair and the probe Tm pair are seeded from the same
			// MethylTqPrmTmDiff properties. setValues writes back whichever pair is enabled, so
			// both pairs edit one stored value.
			itsMethylPrimerTmDIffTxtFld = new FloatField(
					itsMethylTaqManParameters.getMethylTqPrmTmDiff(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffLR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffUR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffDefault(),
					MAX_DIGITES);
			itsMethylPrimerTmDIffTxtFld.setColumns(MAX_DIGITES);
			itsMethylPrimerTmDIffTxtFld.validateOnFocusLost(true);

			itsMethylPrimerTmTolDiffTxtFld = new FloatField(
					itsMethylTaqManParameters.getMethylTqPrmTmDiffTol(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffTolLR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffTolUR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffTolDefault(),
					MAX_DIGITES);

			itsMethylPrimerTmTolDiffTxtFld.setColumns(MAX_DIGITES);
			itsMethylPrimerTmTolDiffTxtFld.validateOnFocusLost(true);

			itsMethylTaqManTmDiffTxtFld = new FloatField(
					itsMethylTaqManParameters.getMethylTqPrmTmDiff(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffLR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffUR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffDefault(),
					MAX_DIGITES);

			itsMethylTaqManTmDiffTxtFld.setColumns(MAX_DIGITES);
			itsMethylTaqManTmDiffTxtFld.validateOnFocusLost(true);

			itsMethylTaqManTmTolDiffTxtFld = new FloatField(itsMethylTaqManParameters
					.getMethylTqPrmTmDiffTol(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffTolLR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffTolUR(),
					itsMethylTaqManParameters.getMethylTqPrmTmDiffTolDefault(),
					MAX_DIGITES);
			itsMethylTaqManTmTolDiffTxtFld.setColumns(MAX_DIGITES);
			itsMethylTaqManTmTolDiffTxtFld.validateOnFocusLost(true);

			// all primer field

			itsMethylPrimerMinLenTxtFld = new IntegerField(
					itsMethylTaqManPrimerParameters.getMinLength(),
					itsMethylTaqManPrimerParameters.getMinLengthLR(),
					itsMethylTaqManPrimerParameters.getMinLengthUR(),
					itsMethylTaqManPrimerParameters.getMinLengthDefault());
			itsMethylPrimerMinLenTxtFld.setColumns(MAX_DIGITES);
			itsMethylPrimerMinLenTxtFld.validateOnFocusLost(true);

			itsMethylPrimerMaxLenTxtFld = new IntegerField(itsMethylTaqManPrimerParameters
					.getMaxLength(),
					itsMethylTaqManPrimerParameters.getMaxLengthLR(),
					itsMethylTaqManPrimerParameters.getMaxLengthUR(),
					itsMethylTaqManPrimerParameters.getMaxLengthDefault());
			itsMethylPrimerMaxLenTxtFld.setColumns(MAX_DIGITES);
			itsMethylPrimerMaxLenTxtFld.validateOnFocusLost(true);

			// all taqman field
			itsMethylTaqManMinLenTxtFld = new IntegerField(
					itsMethylTaqManParameters.getMinLength(),
					itsMethylTaqManParameters.getMinLengthLR(),
					itsMethylTaqManParameters.getMinLengthUR(),
					itsMethylTaqManParameters.getMinLengthDefault());
			itsMethylTaqManMinLenTxtFld.setColumns(MAX_DIGITES);
			itsMethylTaqManMinLenTxtFld.validateOnFocusLost(true);

			itsMethylTaqManMaxLenTxtFld = new IntegerField(itsMethylTaqManParameters
					.getMaxLength(), itsMethylTaqManParameters.getMaxLengthLR(),
					itsMethylTaqManParameters.getMaxLengthUR(),
					itsMethylTaqManParameters.getMaxLengthDefault());
			itsMethylTaqManMaxLenTxtFld.setColumns(MAX_DIGITES);
			itsMethylTaqManMaxLenTxtFld.validateOnFocusLost(true);

			// CpG count fields
			itsCpGInProbeTxtFld = new IntegerField(itsMethylTaqManParameters
					.getMethylTaqManMinCGcount(),
					itsMethylTaqManParameters.getMethylTaqManMinCGcountLR(),
					itsMethylTaqManParameters.getMethylTaqManMinCGcountUR(),
					itsMethylTaqManParameters.getMethylTaqManMinCGcountDefault());
			itsCpGInProbeTxtFld.setColumns(MAX_DIGITES);
			itsCpGInProbeTxtFld.validateOnFocusLost(true);

			itsCpGInSensePrimerTxtFld = new IntegerField(itsMethylTaqManPrimerParameters
					.getMinimumSenseCGcount(),
					itsMethylTaqManPrimerParameters.getMinimumSenseCGcountLR(),
					itsMethylTaqManPrimerParameters.getMinimumSenseCGcountUR(),
					itsMethylTaqManPrimerParameters.getMinimumSenseCGcountDefault());
			itsCpGInSensePrimerTxtFld.setColumns(MAX_DIGITES);
			itsCpGInSensePrimerTxtFld.validateOnFocusLost(true);

			itsCpGInAntiSensePrimerTxtFld = new IntegerField(
					itsMethylTaqManPrimerParameters.getMinimumAntiSenseCGcount(),
					itsMethylTaqManPrimerParameters.getMinimumAntiSenseCGcountLR(),
					itsMethylTaqManPrimerParameters.getMinimumAntiSenseCGcountUR(),
					itsMethylTaqManPrimerParameters.getMinimumAntiSenseCGcountDefault());
			itsCpGInAntiSensePrimerTxtFld.setColumns(MAX_DIGITES);
			itsCpGInAntiSensePrimerTxtFld.validateOnFocusLost(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stacks the strand and Evaluate-for panel with the input panel at the top, the search
	 * parameter panel in the center and the buttons at the bottom. The input combo is still at
	 * index 0 here, so the sequence layout is built first and the listener switches it later if
	 * needed.
	 */
	protected void setLayout() {
		boolean isEnable = false;
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));
		optionPanel.add(probeOptionPanel());
		if (itsInputTypeCmbBox.getSelectedIndex() == 0)
			isEnable = true;
		optionPanel.add(getSearchTypePanel(isEnable));

		this.getContentPane().add(optionPanel, BorderLayout.NORTH);

		this.getContentPane().add(getSearchParamPanel(), BorderLayout.CENTER);
		this.getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Fixes the size and centers the dialog 8 pixels above the middle. For a 1920x1080 screen and
	 * a 600x700 dialog, x = 960 - 300 = 660 and y = 540 - 350 - 8 = 182.
	 */
	public void pack() {
		super.pack();
		this.setResizable(false);
//		 Center the window on the user's screen.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = this.getSize();
		this.setLocation( (screenSize.width / 2) - (dialogSize.width / 2),
											(screenSize.height / 2) - (dialogSize.height / 2) - 8);
	}
	/**
	 * Places the strand choice above the Evaluate-for panel, with its UM/UT boxes and tolerance
	 * fields.
	 */
	private JPanel probeOptionPanel() {

		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.Y_AXIS));
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 2));
		panel.add(itsSenseStrandRBtn);
		panel.add(itsAntiSenseStrandRBtn);
		panel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHOOSE_STRAND")));
		optionPanel.add(panel);
		optionPanel.add(getMethyLightTypeSelectionPanel());
		return optionPanel;
	
	}
	
	/**
	 * Dispatches every button of the dialog by event source, except the two help icons, which are
	 * matched by action command.
	 */
	protected void actions(ActionEvent e) {
		if (e.getSource().equals(itsOkBtn)) {
			// The checks run in order and stop at the first failure: the focused field's bounds,
			// then field contents, then the count of comma-separated variants. A failed variant
			// count shows the message that tokenCheck set.
			if (checkBounds() && checkInputValues()) {
				boolean validateStatus = validateInputSequence();
				if(!validateStatus){
					JOptionPane.showMessageDialog(this,itsErrMessage, "Warning", JOptionPane.INFORMATION_MESSAGE);
				}else{
					// setValues writes into the parameter objects before finalValCheck runs. When
					// the final check fails, those objects already hold the new values, but
					// nothing is saved and the dialog stays open.
					setValues();
					if (!itsSetValuesFailed && finalValCheck()) {
						writeTaqManSearchParam();
						// The inherited itsOption is set to 0 before the oligos are saved and the
						// dialog is disposed.
						this.itsOption = 0;
						writePrimerProbe();
						this.dispose();
					}
				}
			}
		} else if (e.getSource().equals(itsDefaultBtn)) {
			defaultValues();
		} else if (e.getSource().equals(itsMethylTaqManAdvBtn)) {
			// Both advanced dialogs receive the nested parameter objects themselves, so their
			// edits land directly in what this dialog later saves.
			EvalMethylTaqManAdvDlg evalMethylTaqManAdvDlg = new EvalMethylTaqManAdvDlg(
					this, itsMethylTaqManSearchParameters
							.getMethylTaqManParameters());
			evalMethylTaqManAdvDlg.setHelpFileInfo(itsSearchMethylTaqManHelpIndex, itsAdvMethylTaqManSearchHelpIndex);
			evalMethylTaqManAdvDlg.showDlg();
		} else if (e.getSource().equals(itsMethylPrimerAdvBtn)) {
			EvalMethylTaqManPrimerAdvDlg evalMethylTaqManPrimerAdvDlg = new EvalMethylTaqManPrimerAdvDlg(
					this, itsMethylTaqManSearchParameters
							.getMethylTaqManPrimerParameters(),
					itsMethylTaqManSearchParameters.getMethylTaqManParameters());
			evalMethylTaqManPrimerAdvDlg.setHelpFileInfo(itsSearchMethylTaqManHelpIndex, itsAdvMethylPrimerSearchHelpIndex);
			evalMethylTaqManPrimerAdvDlg.showDlg();
		} else if (e.getSource().equals(itsHelpBtn)) {
			HelpDialog help = new HelpDialog(itsParentFrame, itsHelpFileName);
			help.showHelp();
		}
		else if(e.getSource().equals(this.itsSPrimerAddButton)){
			// Each Add button opens EvaluateInputOligoDialog with this dialog and the oligo type
			// code; the local reference is not used afterwards.
			EvaluateInputOligoDialog evaluateInputOligoDialog = new EvaluateInputOligoDialog(this,"Evaluate Primer",SENSE_PRIMER);
		}
		else if(e.getSource().equals(this.itsASPrimerAddButton)){
			EvaluateInputOligoDialog evaluateInputOligoDialog = new EvaluateInputOligoDialog(this,"Evaluate Primer",ANTISENSE_PRIMER);
		}

		else if(e.getSource().equals(this.itsProbeAddButton)){
			EvaluateInputOligoDialog evaluateInputOligoDialog = new EvaluateInputOligoDialog(this,"Evaluate TaqMan",PROBE);
		}
		
		//Help buttons for positional criteria and cpg count difference
		else if(e.getActionCommand().equals("PositionalHelp"))
		{
			HelpDialog help = new HelpDialog(itsParentFrame, itsHelpFileIndexForPosition);
			help.showHelp();
		}
		else if(e.getActionCommand().equals("CpgHelp"))
		{
			HelpDialog help = new HelpDialog(itsParentFrame, itsHelpFileIndexForCpg);
			help.showHelp();
		}
	}

	/*
	 * when ok button is pressed this method is called to check values and
	 * reasignment and valid range
	 * 
	 */
	private boolean finalValCheck() {
		// In probe-only mode the primer parameters are shown, so their ranges are checked. A
		// product range of 80 to 600 differs by 520, which is more than 500, and is rejected.
		if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_METHYL_TAQMAN) {
			if (Math.abs(itsMethylTaqManPrimerParameters.getMaxProductLen()
					- itsMethylTaqManPrimerParameters.getMinProductLen()) > 500) {
				itsMinProductTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), MSGBundle.getValue(
						"OUT_OF_PROD_RANGE_DIFF")
						+ " " + 500, PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			} else if ((Math.abs(itsMethylTaqManPrimerParameters.getMaxLength()
					- itsMethylTaqManPrimerParameters.getMinLength()) >= LENGTH_RANGE_DIFF)) {
				itsMethylPrimerMinLenTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), MethylTaqManBundle
						.getValue("PRIMER_OUT_OF_LENGTH_RANGE_DIFF")
						+ " "
						+ LENGTH_RANGE_DIFF, PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			// The smaller ends are used in case the fields were entered in reverse order.
			int minPrLen = Math.min(itsMethylTaqManPrimerParameters.getMinLength(),
					itsMethylTaqManPrimerParameters.getMaxLength());
			int minAmpLen = Math.min(itsMethylTaqManPrimerParameters
					.getMinProductLen(), itsMethylTaqManPrimerParameters
					.getMaxProductLen());

			// The amplicon must be longer than two primers. With a minimum primer length of 18, a
			// minimum product of 36 is rejected and 37 passes.
			if (minAmpLen <= (2 * minPrLen)) {
				itsMinProductTxtFld.grabFocus();
				JOptionPane
						.showMessageDialog(
								getParent(),
								MSGBundle.getValue("SMALL_PROD_LEN"),
								MSGBundle.getValue("INVALID_LENGTH"),
								JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		} else if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_METHYL_PRIMER) {
			if ((Math.abs(itsMethylTaqManParameters.getMaxLength()
					- itsMethylTaqManParameters.getMinLength()) >= LENGTH_RANGE_DIFF)) {
				itsMethylTaqManMinLenTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), MethylTaqManBundle
						.getValue("METHYLTQ_OUT_OF_LENGTH_RANGE_DIFF")
						+ " "
						+ LENGTH_RANGE_DIFF, PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/* Restores the default parameters for the current UM/UT selection */
	private void defaultValues() 
	{
	  // The combination code is 3 for UM and UT, 1 for UM only, 2 for UT only and 0 for neither,
	  // and the same code is given to all three parameter objects before their defaults are read.
	  if (itsUnMethylatedSelectionCheckBox.isSelected()
	          && itsUntreatedSelectionCheckBox.isSelected()) {
	        itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(3);
	        itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(3);
	        itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(3);
	    } else if (itsUnMethylatedSelectionCheckBox.isSelected()) {
	        itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(1);
	        itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(1);
	        itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(1);
	    } else if (itsUntreatedSelectionCheckBox.isSelected()) {
	        itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(2);
	        itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(2);
	        itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(2);
	    } else {
	        itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(0);
	        itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(0);
	        itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(0);
	   }
	   
        try 
        {
        	// The tolerance fields get their defaults, but they are blanked again when neither UM
        	// nor UT is selected, which keeps setValues from storing them.
        	itsPositionCriteriaField.setValue(itsMethylTaqManSearchParameters.getPositionCriteriaDefault());
        	itsCPGCountDiffField.setValue(itsMethylTaqManSearchParameters.getCPGCountDiffDefault());
        	
          if(!itsUnMethylatedSelectionCheckBox.isSelected() && !itsUntreatedSelectionCheckBox.isSelected()){
          	itsPositionCriteriaField.setText("");
          	itsCPGCountDiffField.setText("");
          }
          
            // One field of each group gates the reset of that group: the primer parameter fields
            // and the probe parameter fields.
            if (itsMinProductTxtFld.isVisible()) {
                itsMinProductTxtFld.setValue(itsMethylTaqManPrimerParameters
                        .getMinProductLenDefault());
                itsMaxProductTxtFld.setValue(itsMethylTaqManPrimerParameters
                        .getMaxProductLenDefault());
                itsMethylPrimerTmDIffTxtFld
                        .setValue(itsMethylTaqManParameters.getMethylTqPrmTmDiffDefault());
                itsMethylPrimerTmTolDiffTxtFld
                        .setValue(itsMethylTaqManParameters.getMethylTqPrmTmDiffTolDefault());

                itsMethylPrimerMaxLenTxtFld
                        .setValue(itsMethylTaqManPrimerParameters
                                .getMaxLengthDefault());
                itsMethylPrimerMinLenTxtFld
                        .setValue(itsMethylTaqManPrimerParameters
                                .getMinLengthDefault());
                itsCpGInSensePrimerTxtFld
                        .setValue(itsMethylTaqManPrimerParameters
                                .getMinimumSenseCGcountDefault());
                itsCpGInAntiSensePrimerTxtFld
                        .setValue(itsMethylTaqManPrimerParameters
                                .getMinimumAntiSenseCGcountDefault());

            }
            if (itsMethylTaqManMaxLenTxtFld.isVisible()) {
                itsMethylTaqManTmDiffTxtFld
                        .setValue(itsMethylTaqManParameters
                                .getMethylTqPrmTmDiffDefault());
                itsMethylTaqManTmTolDiffTxtFld
                        .setValue(itsMethylTaqManParameters
                                .getMethylTqPrmTmDiffTolDefault());
                itsMethylTaqManNoTxtFld
                        .setValue(itsMethylTaqManSearchParameters
                                .getAltAssayCountDefault());
                itsMethylTaqManMaxLenTxtFld
                        .setValue(itsMethylTaqManParameters
                                .getMaxLengthDefault());
                itsMethylTaqManMinLenTxtFld
                        .setValue(itsMethylTaqManParameters
                                .getMinLengthDefault());
                itsCpGInProbeTxtFld.setValue(itsMethylTaqManParameters
                        .getMethylTaqManMinCGcountDefault());
            }
            
        } catch (Exception ex) 
        {
        	ex.printStackTrace();
        }
	}

	/**
	 * Copies the dialog state into the three parameter objects after the input checks have passed.
	 * Any exception, such as a location past the end of the sequence, sets itsSetValuesFailed so
	 * that actions neither saves nor closes.
	 */
	private void setValues() 
	{
		itsSetValuesFailed = false;
		try {
			String[] primer = new String[PPAIR_SEQ_ARR_SIZE];
			String methylSenseProbe ="";
			String methylAntiSenseProbe = "";
			String methylTaqManProbe = "";
			// Typed input is read raw and may hold comma-separated variants; those variants are
			// also split into itsPrimerPairSeqArr and itsProbeSeqArr by the earlier token check.
			if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
				methylSenseProbe = this.itsSenseTxtFld.getText();
				methylAntiSenseProbe = this.itsAntiSenseTxtFld.getText();
				methylTaqManProbe = this.itsMethylTaqManTxtFld.getText();

			} else {
				TopFrame frame = itsParentFrame;
				int seqno = ((SelectedSeqInfo) frame.getSelectedSeqInfo().get(0))
						.getSeqNo();
				PApplication app = frame.getApp();
				// Bases of the frame's first selected sequence, which the substrings below are cut
				// from.
				String seqBase = app.itsSeqModule.getBases(seqno);
				// Only the lengths and locations of the oligos being evaluated are read; the
				// fields of the others are disabled and may be empty.
				if (itsOligoTypeCmbBox.getSelectedIndex() != EVAL_METHYL_TAQMAN) {
					int sPrimerLen = this.itsMethylSPrimerLenTxtFld.getValue();
					int sPrimerLoc = this.itsMethylSPrimerLocTxtFld.getValue();
					int aPrimerLen = this.itsMethylASPrimerLenTxtFld.getValue();
					int aPrimerLoc = this.itsMethylASPrimerLocTxtFld.getValue();
					// The sense location is used as a zero-based start index: location 10 with
					// length 20 gives substring(10, 30). A range past the end throws, which sets
					// the failure flag.
					methylSenseProbe = seqBase.substring(sPrimerLoc,
							(sPrimerLen + sPrimerLoc));
					// For the antisense primer the location is the end point, and the start is
					// counted back from it. For example, location 50 and length 20 give
					// substring(30, 50).
					methylAntiSenseProbe = seqBase.substring(aPrimerLoc
							- aPrimerLen, aPrimerLoc);
				}
				if (itsOligoTypeCmbBox.getSelectedIndex() != EVAL_METHYL_PRIMER) {
					int taqmanLen = this.itsMethylTaqManLenTxtFld.getValue();
					int taqmanLoc = this.itsMethylTaqManLocTxtFld.getValue();
					// Only the probe taken from length and location is uppercased here; the primer
					// substrings keep the case of the stored bases.
					methylTaqManProbe = (seqBase.substring(taqmanLoc, taqmanLoc
							+ taqmanLen)).toUpperCase();
				}
			}
			
			// Tolerances are stored only when UM or UT is selected; otherwise the saved values
			// stay unchanged.
			if(itsUnMethylatedSelectionCheckBox.isSelected() || itsUntreatedSelectionCheckBox.isSelected())
			{
				itsMethylTaqManSearchParameters.setPositionCriteria(itsPositionCriteriaField.getValue());   
				itsMethylTaqManSearchParameters.setCPGCountDiff(itsCPGCountDiffField.getValue());
			}
			// Each mode sets only its own sequences. The others keep what readTaqManParam left in
			// them, which is empty strings.
			switch (itsOligoTypeCmbBox.getSelectedIndex()) {
			case EVAL_METHYL_TAQMAN:
				itsMethylTaqManSearchParameters.setMethylTaqManSeq(methylTaqManProbe);
				itsMethylTaqManSearchParameters.setEvalMethylTaqMan(true);
				itsMethylTaqManSearchParameters.setEvalPPair(false);
				break;
			case EVAL_METHYL_PRIMER:
				// In primer-only mode the pair comes from the text fields or from the
				// length/location input, whichever input type is selected.
				primer[0] = methylSenseProbe;
				primer[1] = methylAntiSenseProbe;
				itsMethylTaqManSearchParameters.setPPairSeq(primer);
				itsMethylTaqManSearchParameters.setEvalMethylTaqMan(false);
				itsMethylTaqManSearchParameters.setEvalPPair(true);
				break;
			case EVAL_BOTH:
				primer[0] = methylSenseProbe;
				primer[1] = methylAntiSenseProbe;
				itsMethylTaqManSearchParameters.setPPairSeq(primer);
				itsMethylTaqManSearchParameters.setMethylTaqManSeq(methylTaqManProbe);
				itsMethylTaqManSearchParameters.setEvalMethylTaqMan(true);
				itsMethylTaqManSearchParameters.setEvalPPair(true);
			} 
			// Primer length and product limits are copied in every mode, including when their
			// fields are disabled.
			itsMethylTaqManPrimerParameters.setMinProductLen(itsMinProductTxtFld
					.getValue());
			itsMethylTaqManPrimerParameters.setMaxProductLen(itsMaxProductTxtFld
					.getValue());

			itsMethylTaqManPrimerParameters
					.setMinLength(itsMethylPrimerMinLenTxtFld.getValue());
			itsMethylTaqManPrimerParameters
					.setMaxLength(itsMethylPrimerMaxLenTxtFld.getValue());

			// The probe Tm pair is enabled only in primer-only mode. In probe-only mode and in
			// both mode the primer pair is read instead, since in both mode both pairs are
			// disabled.
			if (itsMethylTaqManTmDiffTxtFld.isEnabled()
					&& itsMethylTaqManTmTolDiffTxtFld.isEnabled()) {
				itsMethylTaqManParameters
						.setMethylTqPrmTmDiff(itsMethylTaqManTmDiffTxtFld
								.getValue());
				itsMethylTaqManParameters
						.setMethylTqPrmTmDiffTol(itsMethylTaqManTmTolDiffTxtFld
								.getValue());
			} else {
				itsMethylTaqManParameters
						.setMethylTqPrmTmDiff(itsMethylPrimerTmDIffTxtFld
								.getValue());
				itsMethylTaqManParameters
						.setMethylTqPrmTmDiffTol(itsMethylPrimerTmTolDiffTxtFld
								.getValue());
			}

			itsMethylTaqManSearchParameters
					.setMethylightAssayCount(itsMethylTaqManNoTxtFld.getValue());
			itsMethylTaqManParameters
					.setMinLength(itsMethylTaqManMinLenTxtFld.getValue());
			itsMethylTaqManParameters
					.setMaxLength(itsMethylTaqManMaxLenTxtFld.getValue());

			// The combo index is stored as the input type, and getPersistedValues maps
			// SEQUENCE_INPUT_TYPE back to index 0, so the two must agree.
			itsMethylTaqManSearchParameters
					.setInputType(itsInputTypeCmbBox.getSelectedIndex());

			itsMethylTaqManSearchParameters
					.setSenseStrandSelected(itsSenseStrandRBtn.isSelected());
			itsMethylTaqManParameters
					.setMethylTaqManMinCGcount(itsCpGInProbeTxtFld.getValue());
			itsMethylTaqManPrimerParameters
					.setMinimumSenseCGcount(itsCpGInSensePrimerTxtFld
							.getValue());
			itsMethylTaqManPrimerParameters
					.setMinimumAntiSenseCGcount(itsCpGInAntiSensePrimerTxtFld
							.getValue());
			// fixed settings for evaluation
			itsMethylTaqManParameters.setAvoidCHomology(false);
			itsMethylTaqManParameters.setAvoidTemplateStruct(false);
			itsMethylTaqManPrimerParameters.setOptimizeTm(true);
			itsMethylTaqManParameters.setHouseKeeping(false);
			itsMethylTaqManPrimerParameters.setMultiplex(false);
			itsMethylTaqManPrimerParameters.setImportPrimers(false);
			itsMethylTaqManParameters.setGCCheck(false);
			
			// The sense-probe output flag follows the antisense radio button, and the
			// antisense-probe flag follows the sense radio button.
			itsMethylTaqManParameters.setOutputSenseProbe(this.itsAntiSenseStrandRBtn.isSelected());
			itsMethylTaqManParameters.setOutputAntiSenseProbe(this.itsSenseStrandRBtn.isSelected());
			
			boolean isUMSelected = itsUnMethylatedSelectionCheckBox.isSelected();
			boolean isUTSelected = itsUntreatedSelectionCheckBox.isSelected();
			
			itsMethylTaqManSearchParameters.setUMTypeSelected(isUMSelected);
			itsMethylTaqManSearchParameters.setUTTypeSelected(isUTSelected);
			
			 // One methylated search plus one for each of UM and UT. With UM and UT both checked
			 // the size is 3; with only UT it is 2. One radio button is always selected, so the
			 // strand condition holds.
			 int size = 1;
		        if (itsSenseStrandRBtn.isSelected() || itsAntiSenseStrandRBtn.isSelected()) {
		            if (itsUnMethylatedSelectionCheckBox.isSelected()) {
		                size++;
		            }
		            if (itsUntreatedSelectionCheckBox.isSelected()) {
		                size++;
		            }
		        }

		        int[] searchType = new int[size];

		        // Index 0 is always the methylated search on the chosen strand, followed by UM and
		        // then UT. For example, the sense strand with UM and UT gives ME_SENSE_STRAND,
		        // UM_SENSE_STRAND and UT_SENSE_STRAND.
		        if (itsSenseStrandRBtn.isSelected()) {
		            searchType[0] = IAppParameters.ME_SENSE_STRAND;
		            if (itsUnMethylatedSelectionCheckBox.isSelected()
		                    && itsUntreatedSelectionCheckBox.isSelected()) {
		                searchType[1] = IAppParameters.UM_SENSE_STRAND;
		                searchType[2] = IAppParameters.UT_SENSE_STRAND;
		            } else if (itsUnMethylatedSelectionCheckBox.isSelected()
		                    && !itsUntreatedSelectionCheckBox.isSelected()) {
		                searchType[1] = IAppParameters.UM_SENSE_STRAND;
		            } else if (!itsUnMethylatedSelectionCheckBox.isSelected()
		                    && itsUntreatedSelectionCheckBox.isSelected()) {
		                searchType[1] = IAppParameters.UT_SENSE_STRAND;
		            }
		        } else if (itsAntiSenseStrandRBtn.isSelected()) {
		            searchType[0] = IAppParameters.ME_ANTI_SENSE_STRAND;
		            if (itsUnMethylatedSelectionCheckBox.isSelected()
		                    && itsUntreatedSelectionCheckBox.isSelected()) {
		                searchType[1] = IAppParameters.UM_ANTI_SENSE_STRAND;
		                searchType[2] = IAppParameters.UT_ANTI_SENSE_STRAND;

		            } else if (itsUnMethylatedSelectionCheckBox.isSelected()
		                    && !itsUntreatedSelectionCheckBox.isSelected()) {
		                searchType[1] = IAppParameters.UM_ANTI_SENSE_STRAND;
		            } else if (!itsUnMethylatedSelectionCheckBox.isSelected()
		                    && itsUntreatedSelectionCheckBox.isSelected()) {
		                searchType[1] = IAppParameters.UT_ANTI_SENSE_STRAND;
		            }
		        }

			itsMethylTaqManSearchParameters.setMethylatedSearchType(searchType);

			int noOfSearch = itsMethylTaqManSearchParameters.getMethylatedSearchType().length;

			// The caller's list is rebuilt to hold one entry per search, each referring to the
			// same new SelectedSeqInfo copied from the first entry.
			SelectedSeqInfo info = (SelectedSeqInfo) itsSelectedSeqList.get(0);
			SelectedSeqInfo newinfo = new SelectedSeqInfo(info.getSeqNoObj(), info
					.getAccNo(), info.getSource(), info.getSeqLength() , info.getTableIndex(), info.getSnpStatus(), info.getCDSInfo());
			itsSelectedSeqList.clear();
			for (int i = 0; i < noOfSearch; i++) {
				itsSelectedSeqList.add(newinfo);
			}
			
			// start and end ranges are left unset (-1) for every search
			int[] start = new int[itsSelectedSeqList.size()];
			int[] end = new int[itsSelectedSeqList.size()];

			for (int i = 0; i < itsSelectedSeqList.size(); i++) {
				start[i] = -1;
				end[i] = -1;
			}

			itsMethylTaqManParameters.setStartRange(start);
			itsMethylTaqManParameters.setEndRange(end);
			itsMethylTaqManParameters.setGCCheck(false);
			
			//Add fields for Primer pair seq and Taqman seq
			itsMethylTaqManSearchParameters.setPrimerPairSeqArr(itsPrimerPairSeqArr);
			itsMethylTaqManSearchParameters.setProbeSeqArr(itsProbeSeqArr);
			
		 // Both fields are blank when neither UM nor UT is selected, and the static comparator
		 // limits are then left as they were. A positional tolerance of 3 gives limits of +3 and
		 // -3.
		 if (itsPositionCriteriaField.getText().length() != 0 && 
					itsCPGCountDiffField.getText().length()!= 0)
			{
				
				/*setting values for position criteria used in the sorting method*/
				OligoListComparator.UPPER_TOLERANCE_LIMIT = itsPositionCriteriaField.getValue();
				OligoListComparator.LOWER_TOLERANCE_LIMIT= -(itsPositionCriteriaField.getValue());
				
				/*setting values for cpg count difference in the sorting method*/
				OligoListComparator.CPG_COUNT_DIFF = itsCPGCountDiffField.getValue();
			
			}

		} catch (Exception e) {
			e.printStackTrace();
			itsSetValuesFailed = true;
		}
	}

	/**
	 * Enables or disables the primer sequence fields, length and location fields and their labels.
	 * Disabled fields take the dialog background; the validate methods fail for disabled fields,
	 * and setValues skips them when reading by length and location.
	 */
	private void enablePrimerInput(boolean isEnable) {
		itsSenseTxtFld.setEnabled(isEnable);
		itsAntiSenseTxtFld.setEnabled(isEnable);
		itsMethylSPrimerLbl.setEnabled(isEnable);
		itsMethylAPrimerLbl.setEnabled(isEnable);
		its5EndMethylSPrimerLbl.setEnabled(isEnable);
		its5EndMethylASPrimerLbl.setEnabled(isEnable);
		its3EndMethylSPrimerLbl.setEnabled(isEnable);
		its3EndMethylASPrimerLbl.setEnabled(isEnable);

		itsMethylSPrimerLocLbl.setEnabled(isEnable);
		itsMethylASPrimerLenLbl.setEnabled(isEnable);
		itsMethylASPrimerLocLbl.setEnabled(isEnable);

		itsMethylSPrimerLenLbl.setEnabled(isEnable);
		itsMethylSPrimerLenTxtFld.setEnabled(isEnable);
		itsMethylSPrimerLocTxtFld.setEnabled(isEnable);
		itsMethylASPrimerLenTxtFld.setEnabled(isEnable);
		itsMethylASPrimerLocTxtFld.setEnabled(isEnable);

		if (!isEnable) {
			itsMethylSPrimerLenTxtFld.setBackground(this.getBackground());
			itsMethylSPrimerLocTxtFld.setBackground(this.getBackground());
			itsMethylASPrimerLenTxtFld.setBackground(this.getBackground());
			itsMethylASPrimerLocTxtFld.setBackground(this.getBackground());
			itsSenseTxtFld.setBackground(this.getBackground());
			itsAntiSenseTxtFld.setBackground(this.getBackground());
		} else {
			itsMethylSPrimerLenTxtFld.setBackground(Color.white);
			itsMethylSPrimerLocTxtFld.setBackground(Color.white);
			itsMethylASPrimerLenTxtFld.setBackground(Color.white);
			itsMethylASPrimerLocTxtFld.setBackground(Color.white);
			itsSenseTxtFld.setBackground(Color.white);
			itsAntiSenseTxtFld.setBackground(Color.white);
		}

	}

	/**
	 * Enables or disables the probe sequence, length and location fields and their labels, with
	 * the same background rule as the primer inputs.
	 */
	private void enableMethylTaqManInput(boolean isEnable) {
		itsMethylTaqManTxtFld.setEnabled(isEnable);
		itsMethylTaqManLbl.setEnabled(isEnable);
		itsMethylTaqmanLenLbl.setEnabled(isEnable);
		itsMethylTaqmanLocLbl.setEnabled(isEnable);

		itsMethylTaqManLenTxtFld.setEnabled(isEnable);
		itsMethylTaqManLocTxtFld.setEnabled(isEnable);

		its5EndMethylTaqManLbl.setEnabled(isEnable);
		its3EndMethylTaqManLbl.setEnabled(isEnable);

		if (!isEnable) {
			itsMethylTaqManLenTxtFld.setBackground(this.getBackground());
			itsMethylTaqManLocTxtFld.setBackground(this.getBackground());
			itsMethylTaqManTxtFld.setBackground(this.getBackground());
		} else {
			itsMethylTaqManLocTxtFld.setBackground(Color.white);
			itsMethylTaqManLenTxtFld.setBackground(Color.white);
			itsMethylTaqManTxtFld.setBackground(Color.white);
		}
	}

	/**
	 * Toggles the primer search parameters, including their Advanced button. setValues reads the
	 * enabled state of the probe Tm fields to decide which Tm pair to store.
	 */
	private void enablePrimerParams(boolean isEnable) {
		itsMaxProductTxtFld.setEnabled(isEnable);
		itsMinProductTxtFld.setEnabled(isEnable);
		itsMethylPrimerTmDIffTxtFld.setEnabled(isEnable);
		itsMethylPrimerTmTolDiffTxtFld.setEnabled(isEnable);
		itsAmpliconLbl.setEnabled(isEnable);
		itsMethylPrimerTmLbl.setEnabled(isEnable);
		itsAmpToLbl.setEnabled(isEnable);
		itsMethylPrimerTMCRangeLbl.setEnabled(isEnable);
		itsMethylPrimerLenRangeLbl.setEnabled(isEnable);
		itsMethylPrimerLenRangeToLbl.setEnabled(isEnable);
		itsMethylPrimerMinLenTxtFld.setEnabled(isEnable);
		itsMethylPrimerMaxLenTxtFld.setEnabled(isEnable);
		itsMethylPrimerAdvBtn.setEnabled(isEnable);
		itsReductionalTMLbl.setEnabled(isEnable);
		itsMethylPrimerLenUnitLbl.setEnabled(isEnable);
		itsMethylPrimerTmUnitLbl.setEnabled(isEnable);
		itsAmpLenUnitLbl.setEnabled(isEnable);
		this.itsCpGInSensePrimerLbl.setEnabled(isEnable);
		this.itsCpGInAntiSensePrimerLbl.setEnabled(isEnable);
		this.itsCpGInSensePrimerTxtFld.setEnabled(isEnable);
		this.itsCpGInAntiSensePrimerTxtFld.setEnabled(isEnable);

		if (isEnable) {
			itsMaxProductTxtFld.setBackground(Color.white);
			itsMinProductTxtFld.setBackground(Color.white);
			itsMethylPrimerTmDIffTxtFld.setBackground(Color.white);
			itsMethylPrimerTmTolDiffTxtFld.setBackground(Color.white);
			itsMethylPrimerMinLenTxtFld.setBackground(Color.white);
			itsMethylPrimerMaxLenTxtFld.setBackground(Color.white);
			itsCpGInSensePrimerTxtFld.setBackground(Color.white);
			itsCpGInAntiSensePrimerTxtFld.setBackground(Color.white);
		} else {
			itsMaxProductTxtFld.setBackground(this.getBackground());
			itsMinProductTxtFld.setBackground(this.getBackground());
			itsMethylPrimerTmDIffTxtFld.setBackground(this.getBackground());
			itsMethylPrimerTmTolDiffTxtFld.setBackground(this.getBackground());
			itsMethylPrimerMinLenTxtFld.setBackground(this.getBackground());
			itsMethylPrimerMaxLenTxtFld.setBackground(this.getBackground());
			itsCpGInSensePrimerTxtFld.setBackground(this.getBackground());
			itsCpGInAntiSensePrimerTxtFld.setBackground(this.getBackground());
		}
	}

	/**
	 * Toggles the probe search parameters, the assay count and the probe Advanced button. These
	 * are enabled only in primer-only mode.
	 */
	private void enableMethylTaqManParams(boolean isEnable) {
		itsMethylTaqManTmDiffTxtFld.setEnabled(isEnable);
		itsMethylTaqManTmTolDiffTxtFld.setEnabled(isEnable);
		itsMethylTaqManTmLbl.setEnabled(isEnable);
		itsAdditonalTMLbl.setEnabled(isEnable);
		itsMethylTqTmCRangeLbl.setEnabled(isEnable);
		itsMethylTaqManNoTxtFld.setEnabled(isEnable);
		itsAltMethylTaqMansLbl.setEnabled(isEnable);
		itsMethylTaqManLenRangeLbl.setEnabled(isEnable);
		itsMethylTaqManLenRangeToLbl.setEnabled(isEnable);
		itsMethylTaqManMinLenTxtFld.setEnabled(isEnable);
		itsMethylTaqManMaxLenTxtFld.setEnabled(isEnable);
		this.itsCpGInProbeLbl.setEnabled(isEnable);
		this.itsCpGInProbeTxtFld.setEnabled(isEnable);
		itsMethylTaqManAdvBtn.setEnabled(isEnable);
		itsMethylTaqManLenUnitLbl.setEnabled(isEnable);
		itsMethylTaqManTmUnitLbl.setEnabled(isEnable);

		if (isEnable) {
			itsMethylTaqManTmDiffTxtFld.setBackground(Color.white);
			itsMethylTaqManTmTolDiffTxtFld.setBackground(Color.white);
			itsMethylTaqManNoTxtFld.setBackground(Color.white);
			itsMethylTaqManMaxLenTxtFld.setBackground(Color.white);
			itsMethylTaqManMinLenTxtFld.setBackground(Color.white);
			itsCpGInProbeTxtFld.setBackground(Color.white);
		} else {
			itsMethylTaqManTmDiffTxtFld.setBackground(this.getBackground());
			itsMethylTaqManTmTolDiffTxtFld.setBackground(this.getBackground());
			itsMethylTaqManNoTxtFld.setBackground(this.getBackground());
			itsMethylTaqManMaxLenTxtFld.setBackground(this.getBackground());
			itsMethylTaqManMinLenTxtFld.setBackground(this.getBackground());
			itsCpGInProbeTxtFld.setBackground(this.getBackground());
		}
	}

	/* This method creates the button panel appearing at bottom of the window. */
	private JPanel getBtnPanel() {
		// OK, Cancel and Help are aligned to the right, and the Default button to the left in the
		// same row.
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);

		btnPanel.add(itsHelpBtn);

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topPanel.add(itsDefaultBtn);

		JPanel combinedPanel = new JPanel();
		combinedPanel.setLayout(new BoxLayout(combinedPanel, BoxLayout.X_AXIS));
		combinedPanel.add(topPanel);
		combinedPanel.add(btnPanel);

		return combinedPanel;
	}

	private JPanel getSearchTypePanel(boolean isEnable) {
		// The panel is kept in a field because the type listener replaces its single child when
		// the input type changes.
		itsInputParamPanel = new JPanel();
		itsInputParamPanel.setLayout(new BoxLayout(itsInputParamPanel,
				BoxLayout.Y_AXIS));
		itsInputParamPanel.add(updateInputParams(isEnable));
		itsInputParamPanel.setBorder(BorderFactory
				.createTitledBorder(MethylTaqManBundle.getValue("PREDESIGNED_BDR_TITLE")));
		return itsInputParamPanel;
	}

	/**
	 * Builds a new input panel on each call and adds the existing label and field objects to it.
	 * Swing takes a component from its old parent when it is added to a new one, so the previous
	 * panel loses them.
	 */
	private JPanel updateInputParams(boolean isEnable) {
		JLabel itsAccNoLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		JLabel itsInputTypeLbl = new JLabel(MethylTaqManBundle.getValue(
				"EVALUATE_LBL").trim());
		// The Evaluate and Input type labels take the preferred size of the antisense length label
		// so that the label columns line up.
		itsInputTypeLbl.setPreferredSize(this.itsMethylASPrimerLenLbl.getPreferredSize());
		itsInputTypeLbl.setLabelFor(itsOligoTypeCmbBox);
		itsInputTypeLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		JLabel itsInputTypesLbl = new JLabel(MethylTaqManBundle.getValue("INPUT_TYPE_LBL"));
		itsInputTypesLbl.setPreferredSize(this.itsMethylASPrimerLenLbl.getPreferredSize());
		JPanel typesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		typesPanel.add(itsInputTypeCmbBox);
		JPanel inputPanel = new JPanel();
		JPanel inputParamPanel = new JPanel();
		if (!isEnable) {
			JPanel labelPanel = new JPanel(new GridLayout(0, 1, 0, 0));
			labelPanel.add(itsInputTypeLbl);
			labelPanel.add(itsMethylSPrimerLenLbl);
			labelPanel.add(itsMethylASPrimerLenLbl);
			labelPanel.add(itsMethylTaqmanLenLbl);

			JPanel methylTypePanel = new JPanel(new GridLayout(0, 1, 0, 0));
			methylTypePanel.add(getPanelFor(itsOligoTypeCmbBox));
			methylTypePanel.add(getPanelFor(itsMethylSPrimerLenTxtFld));
			methylTypePanel.add(getPanelFor(itsMethylASPrimerLenTxtFld));
			methylTypePanel.add(getPanelFor(itsMethylTaqManLenTxtFld));

			JPanel methylLbPanel = new JPanel(new GridLayout(0, 1, 0, 0));
			methylLbPanel.add(new JLabel(""));
			methylLbPanel.add(new JLabel(""));
			methylLbPanel.add(itsMethylSPrimerLocLbl);
			methylLbPanel.add(itsMethylASPrimerLocLbl);
			methylLbPanel.add(itsMethylTaqmanLocLbl);

			JPanel methyLText = new JPanel(new GridLayout(0, 1, 0, 0));
			methyLText.add(new JLabel(""));
			methyLText.add(new JLabel(""));
			methyLText.add(getPanelFor(itsMethylSPrimerLocTxtFld));
			methyLText.add(getPanelFor(itsMethylASPrimerLocTxtFld));
			methyLText.add(getPanelFor(itsMethylTaqManLocTxtFld));
		
			addInputPanel(inputPanel, labelPanel, new JPanel(),new JPanel(), methylTypePanel, methylLbPanel, methyLText);

		} else 
		{
			// Sequence layout: label column, 5'-end labels, sequence fields, 3'-end labels, then a
			// column of Add buttons. The first row of each column holds the evaluation-type combo
			// or an empty label.
			JPanel accNoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			accNoPanel.add(itsAccNoLbl);
			accNoPanel.add(Box.createHorizontalStrut(35));
			accNoPanel.add(itsAccNoFld);
			JPanel labelPanel = new JPanel(new GridLayout(0, 1, 0, 0));
			labelPanel.add(itsInputTypeLbl);
			labelPanel.add(itsMethylSPrimerLbl);
			labelPanel.add(itsMethylAPrimerLbl);
			labelPanel.add(itsMethylTaqManLbl);

			JPanel arrowLabelPanel1 = new JPanel(new GridLayout(0, 1, 0, 0));
			arrowLabelPanel1.add(new JLabel(""));
			arrowLabelPanel1.add(its3EndMethylSPrimerLbl);
			arrowLabelPanel1.add(its3EndMethylASPrimerLbl);
			arrowLabelPanel1.add(its3EndMethylTaqManLbl);


			JPanel typePanel = new JPanel(new GridLayout(0, 1, 0, 0));
			typePanel.add(getPanelFor(itsOligoTypeCmbBox));
			typePanel.add(getPanelFor(itsSenseTxtFld));
			typePanel.add(getPanelFor(itsAntiSenseTxtFld));
			typePanel.add(getPanelFor(itsMethylTaqManTxtFld));

			JPanel arrowLabelPanel2 = new JPanel(new GridLayout(0, 1, 0, 0));
			arrowLabelPanel2.add(new JLabel(""));
			arrowLabelPanel2.add(its5EndMethylSPrimerLbl);
			arrowLabelPanel2.add(its5EndMethylASPrimerLbl);
			arrowLabelPanel2.add(its5EndMethylTaqManLbl);
			addInputPanel(inputPanel, labelPanel, new JPanel(), new JPanel(), arrowLabelPanel2, typePanel, arrowLabelPanel1);
			inputPanel.add(Box.createHorizontalStrut(5));
			inputPanel.add(getMethyLightAddButtonPanel());

			inputParamPanel.setLayout(new BoxLayout(inputParamPanel, BoxLayout.Y_AXIS));
			inputParamPanel.add(inputPanel);
		}

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(inputParamPanel);

		return panel;
	}

	

	/**
	 * Lays the seven panels out left to right in the order passed; the two space panels are empty
	 * JPanels.
	 */
	private void addInputPanel(JPanel inputPanel, JPanel p1, JPanel space1,
			JPanel space2, JPanel p2, JPanel p3, JPanel p4) {
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.X_AXIS));
		inputPanel.add(p1);
		inputPanel.add(space1);
		inputPanel.add(space2);
		inputPanel.add(p2);
		inputPanel.add(p3);
		inputPanel.add(p4);
	}

	/**
	 * Wraps a component in a left-aligned flow panel so that a grid cell does not stretch it.
	 */
	private JPanel getPanelFor(JComponent comp) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(comp);
		return panel;
	}

	private JPanel getSearchParamPanel() {
		// The panel is kept in a field because its single child is replaced whenever the
		// evaluation type changes.
		itsSearchParamPanel = new JPanel();
		itsSearchParamPanel.setLayout(new BoxLayout(itsSearchParamPanel,
				BoxLayout.Y_AXIS));
		itsSearchParamPanel.add(updateSearchPanel());
		return itsSearchParamPanel;
	}

	/**
	 * Probe-only mode shows the primer parameters and the other modes show the probe parameters,
	 * matching the enable states set by the type listener.
	 */
	private JPanel updateSearchPanel() {
		if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_METHYL_TAQMAN) {
			return getPrimerSearchPanel();
		}
		return getTaqManSearchPanel();
	}

	/**
	 * Five rows of CpG sense count, CpG antisense count, length range, Tm and amplicon, in the
	 * columns label, first value, range label, second value and unit. The two CpG rows leave the
	 * last three columns empty.
	 */
	private JPanel getPrimerSearchPanel() 
	{	
		JPanel panel = new JPanel(new BorderLayout());
		// The length range label is sized like the alternative-assay label so that the columns of
		// both parameter panels line up.
		this.itsMethylPrimerLenRangeLbl.setPreferredSize(this.itsAltMethylTaqMansLbl.getPreferredSize());
		JPanel methLabelPanel = new JPanel(
				new GridLayout(0, 2, 0, 0));
		methLabelPanel.add(itsMethylPrimerTmLbl);
		methLabelPanel.add(itsReductionalTMLbl);
		
		JPanel paramLabelpanel = new JPanel(new GridLayout(0, 1, 0, 10));
		paramLabelpanel.add(this.itsCpGInSensePrimerLbl);
		paramLabelpanel.add(this.itsCpGInAntiSensePrimerLbl);
		paramLabelpanel.add(itsMethylPrimerLenRangeLbl);
		paramLabelpanel.add(methLabelPanel);
		paramLabelpanel.add(itsAmpliconLbl);

		JPanel fieldpanel = new JPanel(new GridLayout(0, 1, 0, 10));
		fieldpanel.add(this.itsCpGInSensePrimerTxtFld);
		fieldpanel.add(this.itsCpGInAntiSensePrimerTxtFld);
		fieldpanel.add(itsMethylPrimerMinLenTxtFld);
		fieldpanel.add(itsMethylPrimerTmDIffTxtFld);
		fieldpanel.add(itsMinProductTxtFld);

		JPanel rangePanel = new JPanel(new GridLayout(0, 1, 0, 10));
		rangePanel.add(new JLabel());
		rangePanel.add(new JLabel());
		rangePanel.add(itsMethylPrimerLenRangeToLbl);
		rangePanel.add(itsMethylPrimerTMCRangeLbl);
		rangePanel.add(itsAmpToLbl);

		JPanel textPanel = new JPanel(new GridLayout(0, 1, 0, 10));
		textPanel.add(new JLabel());
		textPanel.add(new JLabel());
		textPanel.add(itsMethylPrimerMaxLenTxtFld);
		textPanel.add(itsMethylPrimerTmTolDiffTxtFld);
		textPanel.add(itsMaxProductTxtFld);

		JPanel unit = new JPanel(new GridLayout(0, 1, 0, 10));
		unit.add(new JLabel());
		unit.add(new JLabel());
		unit.add(itsMethylPrimerLenUnitLbl);
		unit.add(itsMethylPrimerTmUnitLbl);
		unit.add(itsAmpLenUnitLbl);

		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsMethylPrimerAdvBtn);

		JPanel holdPanel = new JPanel();
		holdPanel.setLayout(new BoxLayout(holdPanel, BoxLayout.X_AXIS));
		holdPanel.add(paramLabelpanel);
		holdPanel.add(fieldpanel);
		holdPanel.add(rangePanel);
		holdPanel.add(textPanel);
		holdPanel.add(unit);
		JPanel combinedPanel = new JPanel();
		combinedPanel.setLayout(new BoxLayout(combinedPanel, BoxLayout.Y_AXIS));
		combinedPanel.setBorder(BorderFactory
				.createTitledBorder(MethylTaqManBundle
						.getValue("PRIMER_SRCH_PARAM_BDR_TITLE")));
		combinedPanel.add(holdPanel);
		combinedPanel.add(btnPanel);
		panel.add(combinedPanel,BorderLayout.NORTH);
		return panel;

	}

	/**
	 * Three rows of CpG count, length range and Tm, with the output options and Advanced button
	 * panel below them.
	 */
	private JPanel getTaqManSearchPanel() 
	{
		JPanel paramLabelpanel = new JPanel(new GridLayout(0, 1, 0, 5));
		paramLabelpanel.add(this.itsCpGInProbeLbl);
		paramLabelpanel.add(itsMethylTaqManLenRangeLbl);

		JPanel labelPanel1 = new JPanel(new GridLayout(0, 3, 0, 0));
		labelPanel1.add(itsMethylTaqManTmLbl);
		labelPanel1.add(new JLabel());
		labelPanel1.add(itsAdditonalTMLbl);
		paramLabelpanel.add(labelPanel1);

		JPanel fieldpanel = new JPanel(new GridLayout(0, 1, 0, 5));
		JPanel lenpanel = new JPanel();
		lenpanel.add(itsMethylTaqManMinLenTxtFld);
		JPanel tmpanel = new JPanel();
		tmpanel.add(itsMethylTaqManTmDiffTxtFld);
		JPanel cpg = new JPanel();
		cpg.add(this.itsCpGInProbeTxtFld);
		fieldpanel.add(cpg);
		fieldpanel.add(lenpanel);
		fieldpanel.add(tmpanel);

		JPanel rangePanel = new JPanel(new GridLayout(0, 1, 0, 5));
		rangePanel.add(new JLabel());
		rangePanel.add(itsMethylTaqManLenRangeToLbl);
		rangePanel.add(itsMethylTqTmCRangeLbl);

		JPanel textPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		JPanel lenPanel = new JPanel();
		lenPanel.add(itsMethylTaqManMaxLenTxtFld);
		JPanel tmTolpanel = new JPanel();
		tmTolpanel.add(itsMethylTaqManTmTolDiffTxtFld);
		textPanel.add(new JLabel());
		textPanel.add(lenPanel);
		textPanel.add(tmTolpanel);

		JPanel unit = new JPanel(new GridLayout(0, 1, 0, 5));
		unit.add(new JLabel());
		unit.add(itsMethylTaqManLenUnitLbl);
		unit.add(itsMethylTaqManTmUnitLbl);
		
		JPanel empty = new JPanel(new GridLayout(0, 1, 0, 5));
		empty.add(new JLabel("      "));
		empty.add(new JLabel("      "));

		JPanel holdPanel = new JPanel();
		holdPanel.setLayout(new BoxLayout(holdPanel, BoxLayout.X_AXIS));
		holdPanel.add(paramLabelpanel);
		holdPanel.add(fieldpanel);
		holdPanel.add(rangePanel);
		holdPanel.add(textPanel);
		holdPanel.add(unit);
		holdPanel.setBorder(BorderFactory
				.createTitledBorder(MethylTaqManBundle
						.getValue("TAQMAN_SRCH_PARAM_BDR_TITLE")));
		JPanel combinedpanel =new JPanel();
		combinedpanel.setLayout(new BoxLayout(combinedpanel,BoxLayout.Y_AXIS));
		combinedpanel.add(holdPanel);
		combinedpanel.add(getAdvBtnPanel());
		JPanel mainpanel = new JPanel(new BorderLayout());
		mainpanel.add(combinedpanel, BorderLayout.NORTH);
		return mainpanel;
	}

	/**
	 * Puts the two nested parameter objects back into the search parameters and serializes the
	 * whole object to the data folder under the working directory, at the same path
	 * readTaqManParam reads. An IOException is only printed.
	 */
	private void writeTaqManSearchParam() {
		String fileName = MethylTaqManBundle.getValue("EVAL_METHYL_TAQ_PRIMER_FILE");
		try {

			itsMethylTaqManSearchParameters
					.setMethylTaqManParameters(itsMethylTaqManParameters);
			itsMethylTaqManSearchParameters
					.setMethylTaqManPrimerParameters(itsMethylTaqManPrimerParameters);

			ObjectOutputStream methylTaqManPrimerOutputStream = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator") + fileName));
			methylTaqManPrimerOutputStream
					.writeObject(itsMethylTaqManSearchParameters);
			methylTaqManPrimerOutputStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validates only the fields that belong to the current input type and evaluation type, and
	 * returns false at the first invalid field.
	 */
	private boolean checkInputValues() {
		boolean isInputValid = true;
		boolean isValid = true;

		if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
			// Raising the minimum length of a field that still shows the prompt text makes that
			// field fail validation until a sequence is entered.
			setMinLengthOfOligoTxtFlds(itsOligoTypeCmbBox.getSelectedIndex());
			switch (itsOligoTypeCmbBox.getSelectedIndex()) {
			case EVAL_METHYL_TAQMAN:
				isValid = validateTaqManSeqFlds();
				isInputValid = isValid;
				if(isInputValid){
					// With valid input, reversed min/max pairs in the other group are put in
					// order; for example, primer lengths 30 and 20 become 20 and 30. Both mode and
					// length/location input swap nothing.
					swapFldVal(this.itsMethylPrimerMinLenTxtFld,this.itsMethylPrimerMaxLenTxtFld);
					swapFldVal(this.itsMinProductTxtFld,this.itsMaxProductTxtFld);
				}
				break;
			case EVAL_METHYL_PRIMER:
				isValid = validatePPairSeqFlds();
				isInputValid = isValid;
				if(isInputValid){
					swapFldVal(this.itsMethylTaqManMinLenTxtFld,this.itsMethylTaqManMaxLenTxtFld);
				}
				break;
			case EVAL_BOTH:
				isValid = validatePPairSeqFlds();
				if (isValid) {
					isValid = validateTaqManSeqFlds();
					isInputValid = isValid;
				} else
					isInputValid = isValid;
			}
		} else if (itsInputTypeCmbBox.getSelectedIndex() == 1) {
			switch (itsOligoTypeCmbBox.getSelectedIndex()) {
			case EVAL_METHYL_TAQMAN:
				isValid = validateTaqManLenLocFlds();
				isInputValid = isValid;
				break;
			case EVAL_METHYL_PRIMER:
				isValid = validatePPairLenLocFlds();
				isInputValid = isValid;
				break;
			case EVAL_BOTH:
				isValid = validatePPairLenLocFlds();
				if (isValid) {
					isValid = validateTaqManLenLocFlds();
					isInputValid = isValid;
				} else
					isInputValid = isValid;
			}
		}
		return isInputValid;
	}

	/**
	 * Swaps the values of two fields when the first is larger. An exception from getValue, such as
	 * an empty or out-of-range field, leaves both fields unchanged.
	 */
	private void swapFldVal(IntegerField f1,IntegerField f2){
		try{
			int f1Val = f1.getValue();
			int f2Val = f2.getValue();
			if(f1Val > f2Val){
				f1.setValue(f2Val);
				f2.setValue(f1Val);
			}
		}catch(Exception e){
			
		}
		
	}
	/**
	 * The sense and then the antisense field must each pass validateText and be enabled.
	 */
	private boolean validatePPairSeqFlds() {
		boolean isEmpty = false;
		boolean isValid = false;
		isValid = itsSenseTxtFld.validateText();
		if (!itsSenseTxtFld.isEnabled())
			isValid = false;
				if (isValid) {
					isValid = itsAntiSenseTxtFld.validateText();
					if (!itsAntiSenseTxtFld.isEnabled())
						isValid = false;
					if(!isValid){	
						return false;					
					}else return true;
				}else
					return false;
		}

	/**
	 * Checks the sense length, antisense length, sense location and antisense location in that
	 * order, and stops at the first field that is invalid or disabled.
	 */
	private boolean validatePPairLenLocFlds() {
		boolean isValid = false;
		boolean isEmpty = false;

		isValid = itsMethylSPrimerLenTxtFld.validateText();
		if (!itsMethylSPrimerLenTxtFld.isEnabled())
			isValid = false;
		if (isValid) {
			isValid = itsMethylASPrimerLenTxtFld.validateText();
			if (!itsMethylASPrimerLenTxtFld.isEnabled())
				isValid = false;
			if (isValid) {
				isValid = itsMethylSPrimerLocTxtFld.validateText();
				if (!itsMethylSPrimerLocTxtFld.isEnabled())
					isValid = false;
				if (isValid) {
					isValid = itsMethylASPrimerLocTxtFld.validateText();
					if (!itsMethylASPrimerLocTxtFld.isEnabled())
						isValid = false;
					if(!isValid){
						return false;
					}else
						return true;
				} else
					return false;
			}
			return false;
		}
		return false;
	}

	/**
	 * The probe field must pass validateText and be enabled.
	 */
	private boolean validateTaqManSeqFlds() {
		boolean isEmpty;
		boolean isValid = itsMethylTaqManTxtFld.validateText();
		if (!itsMethylTaqManTxtFld.isEnabled())
			isValid = false;
		if(!isValid){
			
			return false;
		}else
			
			return true;
		

	}

	/**
	 * A field still showing the prompt text gets a minimum length of the prompt length plus 10, so
	 * it cannot pass. Any other text gets the MIN_RANGE minimum. A 30-character prompt gives a
	 * minimum of 40.
	 */
	private void setMinLengthOfOligoTxtFlds(int selectedItem) {
		int minlen = MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT")
				.length()
				+ 10;
		switch (selectedItem) {
		case EVAL_METHYL_TAQMAN:
			if (itsMethylTaqManTxtFld.getText()
					.equalsIgnoreCase(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
				itsMethylTaqManTxtFld.setMinimumCharacters(minlen);
			} else {
				itsMethylTaqManTxtFld
						.setMinimumCharacters(new Integer(MenuBundle
								.getValue("MIN_RANGE")).intValue());
			}
			break;
		case EVAL_METHYL_PRIMER:
			if (itsSenseTxtFld.getText()
					.equalsIgnoreCase(
									MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
				itsSenseTxtFld.setMinimumCharacters(minlen);
			} else {
				itsSenseTxtFld.setMinimumCharacters(new Integer(MenuBundle
						.getValue("MIN_RANGE")).intValue());
			}
			if (itsAntiSenseTxtFld.getText()
					.equalsIgnoreCase(
									MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
				itsAntiSenseTxtFld.setMinimumCharacters(minlen);
			} else {
				itsAntiSenseTxtFld.setMinimumCharacters(new Integer(MenuBundle
						.getValue("MIN_RANGE")).intValue());
			}
			break;
		case EVAL_BOTH:
			if (itsSenseTxtFld.getText()
					.equalsIgnoreCase(
									MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
				itsSenseTxtFld.setMinimumCharacters(minlen);
			} else {
				itsSenseTxtFld.setMinimumCharacters(new Integer(MenuBundle
						.getValue("MIN_RANGE")).intValue());
			}
			if (itsAntiSenseTxtFld.getText()
					.equalsIgnoreCase(
									MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
				itsAntiSenseTxtFld.setMinimumCharacters(minlen);
			} else {
				itsAntiSenseTxtFld.setMinimumCharacters(new Integer(MenuBundle
						.getValue("MIN_RANGE")).intValue());
			}
			if (itsMethylTaqManTxtFld.getText()
					.equalsIgnoreCase(
									MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
				itsMethylTaqManTxtFld.setMinimumCharacters(minlen);
			} else {
				itsMethylTaqManTxtFld
						.setMinimumCharacters(new Integer(MenuBundle
								.getValue("MIN_RANGE")).intValue());
			}
			break;
		}
	}

	/**
	 * Probe length and then probe location must each be valid and enabled.
	 */
	private boolean validateTaqManLenLocFlds() {
		boolean isValid = false;
		boolean isEmpty;
		isValid = itsMethylTaqManLenTxtFld.validateText();
		if (!itsMethylTaqManLenTxtFld.isEnabled())
			isValid = false;
		if (isValid) {
			isValid = itsMethylTaqManLocTxtFld.validateText();
			if (!itsMethylTaqManLocTxtFld.isEnabled())
				isValid = false;
			if(!isValid){				
				return false;
			}else
				return true;
		} else
			return false;

	}

	/**
	 * Only the focused field is checked. Valid text returns true at once. Otherwise an enabled
	 * numeric field's getValue may throw an out-of-range exception, which gives false. A focus
	 * owner that is not a PJTextField passes.
	 */
	private boolean checkBounds() {
		boolean isBound = true;

		try {
			Component c = getFocusOwner();
			if (c instanceof PJTextField) {
				isBound = ((PJTextField) c).validateText();
				if (isBound)
					return isBound;
				if (c instanceof IntegerField && c.isEnabled())
					((IntegerField) c).getValue();
				if (c instanceof FloatField && c.isEnabled())
					((FloatField) c).getValue();
			}
		} catch (TKOutOfRangeException ex) {
			ex.printStackTrace();
			isBound = false;
		}
		return isBound;
	}

	/**
	 * Returns the shared parameter object, which holds the values written by setValues once OK has
	 * succeeded.
	 */
	public EvaluateMethylTaqManSearchParameters getParameters() {
		return itsMethylTaqManSearchParameters;
	}

	public static void main(String[] args) {
	}

	/**
	 * Chooses the first field from the saved primer-pair flag, not from the current combo
	 * selection.
	 */
	protected Component getIntiatorComponent() {
		Component initComponent = null;

		if (itsMethylTaqManSearchParameters.isEvalPPair())
			initComponent = itsSenseTxtFld;
		else
			initComponent = itsMethylTaqManTxtFld;
		return initComponent;
	}

	/**
	 * Only on Mac OS the dialog's mnemonics are passed to CommonUtils.setDialogMnemonics; this is
	 * called after the search panel is rebuilt.
	 */
	private void removeMnemonics() {
		if (PApplication.itsOS == IAppParameters.MAC_OS) {
			CommonUtils.setDialogMnemonics(this);
		}
	}

	/**
	 * Any error while opening or reading the file, including a class mismatch, is ignored and a
	 * new parameter object is used instead.
	 */
	private EvaluateMethylTaqManSearchParameters readTaqManParam() {
		EvaluateMethylTaqManSearchParameters evalParam = null;
		
		try {
			String primerFile = MethylTaqManBundle
					.getValue("EVAL_METHYL_TAQ_PRIMER_FILE");

			ObjectInputStream evalParameterInputStream = new ObjectInputStream(
					new FileInputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ primerFile));

			evalParam = (EvaluateMethylTaqManSearchParameters) evalParameterInputStream
					.readObject();
			evalParameterInputStream.close();

		} catch (Exception e) {
		}

		if (evalParam == null) {
			evalParam = new EvaluateMethylTaqManSearchParameters();

		}

		// Sequences are always cleared after loading, so the oligo text comes only from the
		// database through readPrimerProbe.
		evalParam.getMethylTaqManParameters().setAvoidCHomology(false);
		String[] seq = new String[2];
		for (int i = 0; i < seq.length; i++) {
			seq[i] = "";
		}
		evalParam.setPPairSeq(seq);
		evalParam.setMethylTaqManSeq("");
		return evalParam;
	}

	/**
	 * Puts the assay count in an output options panel and the probe Advanced button in an Advanced
	 * parameters panel beside it.
	 */
	public JPanel getAdvBtnPanel() {

		JPanel altMethPanel = new JPanel(
				new GridLayout(0, 1, 0, 5));
		altMethPanel.add(itsAltMethylTaqMansLbl);
		JPanel numPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		JPanel hold = new JPanel();
		hold.add(itsMethylTaqManNoTxtFld);
		numPanel.add(hold);
		JPanel btnPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		JPanel btn = new JPanel();
		btn.add(itsMethylTaqManAdvBtn);
		btnPanel.add(btn);
		
		
		JPanel combined = new JPanel();
		
		
		//Parent panel with a titled border for the output options
		JPanel parentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		
		JPanel childPanel = new JPanel();
		childPanel.setBorder(BorderFactory.createTitledBorder("Advanced parameters"));
		childPanel.add(btnPanel);
		
		//Outputoptions panel
		parentPanel.setBorder(BorderFactory.createTitledBorder(MethylTaqManBundle.getValue("TAQMAN_OUTPUT_OPTION")));
		parentPanel.add(altMethPanel);
		
		parentPanel.add(Box.createHorizontalStrut(30));
		parentPanel.add(numPanel);
		
		
		
		combined.setLayout(new BoxLayout(combined, BoxLayout.X_AXIS));
		combined.add(parentPanel);
		combined.add(childPanel);

		
		
		
	return combined;
	}

	/**
	 * Fills the placeholders #SEQNO#, #MODETYPE# and #SEARCHTYPE# of the stored PRIMERPAIRINFO
	 * query and reads the first row, taking columns 4, 5 and 6 as the probe, sense and antisense
	 * text. On any exception itsSeqNoCheck stays false, so OK inserts a new row.
	 */
	private void readPrimerProbe() {

		String primerSearchQuery = "";
		Object[] prop = null;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(
					"PRIMERPAIRINFO",
					"GET_RESULT_ON_SEQNO_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", itsSeqNo + "");
			hashMap.put("#MODETYPE#", itsModeType + "");
			hashMap.put("#SEARCHTYPE#", itsSearchType + "");
			primerSearchQuery = PAppDataBase.getQueryManager().getQuery(query,
					hashMap);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(
					primerSearchQuery);
			if (resultSet.next()) {
				itsProbe = resultSet.getString(4);
				itsSensePrimer = resultSet.getString(5);
				itsAntiSensePrimer = resultSet.getString(6);
				itsSeqNoCheck = true;
				
			} else {
				itsSeqNoCheck = false;
			}
		} catch (Exception e) {
		}
		// A missing row or a SQL NULL becomes an empty string, so later length checks and equals
		// calls can rely on non-null values.
		if (itsProbe == null) {
			itsProbe = new String();
		}
		if (itsSensePrimer == null) {
			itsSensePrimer = new String();
		}
		if (itsAntiSensePrimer == null) {
			itsAntiSensePrimer = new String();
		}
	}


	/**
	 * Saves the uppercased field text under the sequence, mode and search type key. The update
	 * statement takes the three sequences in parameters 1 to 3 and the key in 4 to 6; the insert
	 * statement takes them the other way round.
	 */
	protected void writePrimerProbe() {
		
		
		 try{
	            if(itsSeqNoCheck)
	            {
	                String  selectQuery = PAppDataBase.getQueryManager().getQuery(
	                                               "PRIMERPAIRINFO",
	                                               "UPDATE_SEL_QRY");
	                PreparedStatement statement = PAppDataBase.getDatabase().
	                                              getPreparedStatement(selectQuery);

	                statement.setInt(4,itsSeqNo);
	                statement.setInt(5,itsModeType);
	                statement.setInt(6,itsSearchType);
	        		statement.setString(1,getMethylTaqMan());
	                statement.setString(2,getSensePrimer());
	                statement.setString(3,getAntiSensePrimer());
	                statement.executeUpdate();
	            }
	            else
	            {
	                String  selectQuery = PAppDataBase.getQueryManager().getQuery(
	                                               "PRIMERPAIRINFO",
	                                               "ADD_PROPS_QRY");
	                PreparedStatement statement = PAppDataBase.getDatabase().
	                                              getPreparedStatement(selectQuery);
	                statement.setInt(1,itsSeqNo);
	                statement.setInt(2,itsModeType);
	                statement.setInt(3,itsSearchType);
	                statement.setString(4,getMethylTaqMan());
	                statement.setString(5,getSensePrimer());
                    statement.setString(6,getAntiSensePrimer());
	                statement.executeUpdate() ;
	            }
	     }catch (Exception ex){
	     	ex.printStackTrace();
	     }
	}
	
	
	/**
	 * Uppercasing with Locale.ENGLISH keeps the result independent of the default locale, and it
	 * also uppercases every comma-separated variant; "acg,tta" becomes "ACG,TTA".
	 */
	public String getSensePrimer() {
		return itsSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
	}


	
	
	public String getAntiSensePrimer() {
		return itsAntiSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
	}


	
	public String getMethylTaqMan() {
		return itsMethylTaqManTxtFld.getText().toUpperCase(Locale.ENGLISH);
	}

	
	/**
	 * Returns 0, 1 or 2, as in the EVAL_ constants.
	 */
	public int getEvaluationType() {
		return this.itsOligoTypeCmbBox.getSelectedIndex();
	}


	
	
	/**
	 * Refills the sequence fields after an evaluation-type change. A field keeps the stored oligo
	 * only when that oligo is non-empty and the field already shows exactly it; otherwise it shows
	 * the prompt text. Oligos that the mode does not use are cleared to empty strings.
	 */
	public void setValues(int selectedIndex) 
	{
		switch(selectedIndex){

		case EVAL_METHYL_TAQMAN:
			itsSenseTxtFld.setText("");
			itsAntiSenseTxtFld.setText("");
			if ((itsProbe.length() == 0)
					|| (!itsMethylTaqManTxtFld.getText().equals(itsProbe))) {	
				itsMethylTaqManTxtFld.setText(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"));
			} else {
				itsMethylTaqManTxtFld.setText(itsProbe);
			}
			break;
		case EVAL_METHYL_PRIMER:
			// In primer-only mode one mismatch in either primer resets both primer fields to the
			// prompt.
			if ((itsSensePrimer.length() == 0)
					|| (!itsSenseTxtFld.getText().equals(itsSensePrimer))
					 || (itsAntiSensePrimer.length() == 0)
							|| (!itsAntiSenseTxtFld.getText().equals(itsAntiSensePrimer))) {			   
				itsSenseTxtFld.setText(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"));
				itsAntiSenseTxtFld.setText(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"));
			} else {
				itsSenseTxtFld.setText(itsSensePrimer);
				itsAntiSenseTxtFld.setText(itsAntiSensePrimer);
			}
			this.itsAntiSenseTxtFld.grabFocus();
			itsMethylTaqManTxtFld.setText("");
			break;
		case EVAL_BOTH:
			// In both mode one mismatch among the three oligos resets all three fields to the
			// prompt.
			if ((itsSensePrimer.length() == 0)
					|| (!itsSenseTxtFld.getText().equals(itsSensePrimer))
					|| (itsAntiSensePrimer.length() == 0)
					|| (!itsAntiSenseTxtFld.getText().equals(itsAntiSensePrimer)) 
					|| (itsProbe.length() == 0)
					|| (!itsMethylTaqManTxtFld.getText().equals(itsProbe)) ) {	
				itsSenseTxtFld.setText(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"));
				itsAntiSenseTxtFld.setText(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"));
				itsMethylTaqManTxtFld.setText(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"));
			} else {
				itsSenseTxtFld.setText(itsSensePrimer);
				itsAntiSenseTxtFld.setText(itsAntiSensePrimer);
				itsMethylTaqManTxtFld.setText(itsProbe);
			}
			break;
		}	
		updateTooltips(itsSenseTxtFld);
		updateTooltips(itsAntiSenseTxtFld);
		updateTooltips(itsMethylTaqManTxtFld);
	}
	
	//Shows the field text as its tooltip
	public void updateTooltips(StringField itsField) 
	{
		if (itsField.getText().trim().length() > 0) 
		{
			itsField.setToolTipText(itsField.getText());
		} 
		else 
		{
			itsField.setToolTipText(null);
		}
	}
	
	
	/*	
	 * 	Updates the dialog when the input type or evaluation type changes
	 */
	private class TypeSelectionListener implements ActionListener, ItemListener {

		/**
		 * Both combo events raise itsCounter before the state is updated. The item listener fires
		 * once for deselection and once for selection, so an input type change rebuilds the input
		 * panel twice.
		 */
		public void actionPerformed(ActionEvent e) {
			itsCounter++;
			setComponentState(e);
		}

		public void itemStateChanged(ItemEvent e) {
			itsCounter++;
			setComponentState(e);

		}

		/**
		 * An input type change rebuilds the input panel for that layout. An evaluation type change
		 * sets the field text, then the enable states, then swaps the search panel, but only once
		 * itsCounter is above zero.
		 */
		private void setComponentState(AWTEvent e) {
			if (e.getSource().equals(itsInputTypeCmbBox)) {
				if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
					if(itsInputParamPanel.getComponentCount() > 0)
						itsInputParamPanel.remove(0);
					itsInputParamPanel.add(updateInputParams(true));
					itsInputParamPanel.updateUI();
				} else {
					itsInputParamPanel.remove(0);
					itsInputParamPanel.add(updateInputParams(false));
					itsInputParamPanel.updateUI();
				}
			}
			if (e.getSource().equals(itsOligoTypeCmbBox)) 
			{
				
				
				itsMethylTaqManTxtFld.setShowCaps(false);
				itsSenseTxtFld.setShowCaps(false);
				itsAntiSenseTxtFld.setShowCaps(false);
				setValues(itsOligoTypeCmbBox.getSelectedIndex());
				
				// Probe-only mode enables the primer parameters and the probe input; primer-only
				// mode enables the probe parameters and the primer inputs; both mode enables all
				// inputs and disables both parameter groups. Each Add button follows its input.
				switch (itsOligoTypeCmbBox.getSelectedIndex()) 
				{
				case EVAL_METHYL_TAQMAN:
					enablePrimerParams(true);
					enableMethylTaqManParams(false);
					enablePrimerInput(false);
					enableMethylTaqManInput(true);
					itsSPrimerAddButton.setEnabled(false);
					itsASPrimerAddButton.setEnabled(false);
					itsProbeAddButton.setEnabled(true);
					break;
				case EVAL_METHYL_PRIMER:
					enablePrimerParams(false);
					enableMethylTaqManParams(true);
					enablePrimerInput(true);
					enableMethylTaqManInput(false);
					itsSPrimerAddButton.setEnabled(true);
					itsASPrimerAddButton.setEnabled(true);
					itsProbeAddButton.setEnabled(false);
					break;
				case EVAL_BOTH:
					enableMethylTaqManParams(false);
					enablePrimerParams(false);
					enablePrimerInput(true);
					enableMethylTaqManInput(true);
					itsSPrimerAddButton.setEnabled(true);
					itsASPrimerAddButton.setEnabled(true);
					itsProbeAddButton.setEnabled(true);

				}	
				if (itsCounter > 0) 
				{
					if(itsSearchParamPanel.getComponentCount()>0)
						itsSearchParamPanel.remove(0);
					itsSearchParamPanel.add(updateSearchPanel());
					itsSearchParamPanel.updateUI();
					removeMnemonics();
				}
			}
			
		}
	}

	/**
	 * Sets the probe field from outside with caps display on, whereas a type change turns it off,
	 * and refreshes the tooltip.
	 */
	public void setItsMethylTaqManTxtFld(String itsMethylTaqManTxtFld) 
	{
		this.itsMethylTaqManTxtFld.setShowCaps(true);
		this.itsMethylTaqManTxtFld.setText("");
		this.itsMethylTaqManTxtFld.setText(itsMethylTaqManTxtFld);
		updateTooltips(this.itsMethylTaqManTxtFld);
	}
	
	/**
	 * Same as the probe setter, for the antisense primer field.
	 */
	public void setItsAntiSenseTxtFld(String itsAntiSenseTxtFld) 
	{
		this.itsAntiSenseTxtFld.setShowCaps(true);
		this.itsAntiSenseTxtFld.setText("");
		this.itsAntiSenseTxtFld.setText(itsAntiSenseTxtFld);
		updateTooltips(this.itsAntiSenseTxtFld);
	}

	/**
	 * Same as the probe setter, for the sense primer field.
	 */
	public void setItsSenseTxtFld(String itsSenseTxtFld) 
	{
		this.itsSenseTxtFld.setShowCaps(true);
		this.itsSenseTxtFld.setText("");
		this.itsSenseTxtFld.setText(itsSenseTxtFld);
		updateTooltips(this.itsSenseTxtFld);
	}

	//Function return true for um
	public boolean isUMSelectionChecked()
	{
		return itsUnMethylatedSelectionCheckBox.isSelected();
	}
	
	//Function return true for ut
	public boolean isUTSelecionChecked()
	{
		return itsUntreatedSelectionCheckBox.isSelected();
	}
	
	
	
	public JPanel getMethyLightTypeSelectionPanel()
	{
		// Both help icons load the same image resource through the class loader. Their action
		// commands are matched at the end of actions.
		JButton positionalHelp = new JButton(new ImageIcon(itsImageLoader.getResource("images/question1.gif")));
		JButton cpgDiffHelp = new JButton(new ImageIcon(itsImageLoader.getResource("images/question1.gif")));
		
		
		positionalHelp.setPreferredSize(new Dimension(22,22));
		cpgDiffHelp.setPreferredSize(new Dimension(22,22));
		
		positionalHelp.setFocusPainted(false);
		cpgDiffHelp.setFocusPainted(false);

		positionalHelp.setActionCommand("PositionalHelp");
		cpgDiffHelp.setActionCommand("CpgHelp");
		
		positionalHelp.addActionListener(itsBtnListener);
		cpgDiffHelp.addActionListener(itsBtnListener);
		
		JPanel combinedPanel = new JPanel();
		
		combinedPanel.setLayout(new BoxLayout(combinedPanel,BoxLayout.Y_AXIS));
		
		combinedPanel.setBorder(BorderFactory.createTitledBorder("Evaluate for"));
		
		// The disabled methylated box is followed by a separate label, then the UM and UT boxes,
		// spaced 50 pixels apart.
		itsMethyLightTypeSelectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		itsMethyLightTypeSelectionPanel.add(itsMethylatedSelectionCheckBox);
		itsMethyLightTypeSelectionPanel.add(new JLabel(MenuBundle.getValue("ME_CHKBX_LBL")));
		
		itsMethyLightTypeSelectionPanel.add(Box.createHorizontalStrut(50));
		
		itsMethyLightTypeSelectionPanel.add(itsUnMethylatedSelectionCheckBox);
		itsMethyLightTypeSelectionPanel.add(Box.createHorizontalStrut(50));
		itsMethyLightTypeSelectionPanel.add(itsUntreatedSelectionCheckBox);
		
		JPanel btnPanel= new JPanel();
		 btnPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

		 // Each tolerance field sits between its label and a help icon that opens the matching
		 // help index.
		 JLabel positionCriteriaLabel = new JLabel(MenuBundle.getValue("POSITIONAL_CRITERIA TOLERENCE"));
		 positionCriteriaLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		 positionCriteriaLabel.setLabelFor(itsPositionCriteriaField);
		 
		 JLabel cpgCountLabel = new JLabel(MenuBundle.getValue("CPG_COUNT_TOLERENCE"));
		 cpgCountLabel.setDisplayedMnemonic(KeyEvent.VK_F);
		 cpgCountLabel.setLabelFor(itsCPGCountDiffField);
		 
		 btnPanel.add(positionCriteriaLabel);
		 btnPanel.add(itsPositionCriteriaField);
		 btnPanel.add(positionalHelp);
		 btnPanel.add(Box.createHorizontalStrut(28));
		 btnPanel.add(cpgCountLabel);
		 btnPanel.add(itsCPGCountDiffField);
		 btnPanel.add(cpgDiffHelp);

		 combinedPanel.add(itsMethyLightTypeSelectionPanel);
		  combinedPanel.add(btnPanel);
		 
		  return combinedPanel;
	}
	
	
	/*
	 *Create new button panel for primer, anti sense, taqman
	 */
	public JPanel getMethyLightAddButtonPanel()
	{
		// The first row is an empty label so that the three Add buttons line up with the sense,
		// antisense and probe rows of the input panel.
		itsMethyLightTypeAddButtonPanel = new JPanel(new GridLayout(0, 1, 0, 0));
		itsMethyLightTypeAddButtonPanel.add(new JLabel(""));
		itsMethyLightTypeAddButtonPanel.add(getPanelFor(itsSPrimerAddButton));
		itsMethyLightTypeAddButtonPanel.add(getPanelFor(itsASPrimerAddButton));
		itsMethyLightTypeAddButtonPanel.add(getPanelFor(itsProbeAddButton));
		
		return itsMethyLightTypeAddButtonPanel;
	}
	
	
	/**
	 * Any UM or UT change reapplies the parameters; a disabled box is passed as unselected.
	 */
	private class MethylatedChkBxListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e) {
        	

            updateSequenceTypeSelection(itsUnMethylatedSelectionCheckBox
                    .isEnabled()
                    ? itsUnMethylatedSelectionCheckBox.isSelected()
                    : false, itsUntreatedSelectionCheckBox.isEnabled()
                    ? itsUntreatedSelectionCheckBox.isSelected()
                    : false);
        }
    }


	/**
	 * Each field of the current evaluation type must hold one variant per search: 3 with UM and
	 * UT, 2 with either, 1 with neither. The checks run sense, then antisense, then probe, and
	 * stop at the first shortfall. For example, UM only in primer-only mode with sense "AAA,CCC"
	 * and antisense "GGG" fails on the antisense field.
	 */
	public boolean validateInputSequence()
	{
		boolean isValidatedTokens = false;
		if(this.isUMSelectionChecked() && this.isUTSelecionChecked())
		{
			 if(itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_PRIMER)
			 {
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",3) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense", 3);
			 }
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_TAQMAN)
			 {
				 isValidatedTokens= tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",3);
			 }
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_BOTH)
			 {
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",3) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense", 3) && tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",3);
			 }
		}
		else if(this.isUMSelectionChecked())
		{
			if(itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_PRIMER)
			{
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",2) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense",2);
			}
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_TAQMAN)
			 {
				 isValidatedTokens= tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",2);
			 }
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_BOTH)
			 {
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",2) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense",2) && tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",2);
			 }
		}
		else if(this.isUTSelecionChecked())
		{
			if(itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_PRIMER)
			{
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",2) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense",2);
			}
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_TAQMAN)
			 {
				 isValidatedTokens= tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",2);
			 }
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_BOTH)
			 {
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",2) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense",2) && tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",2);
			 }
		}
		else
		{
			if(itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_PRIMER)
			{
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",1) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense",1);
			}
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_METHYL_TAQMAN)
			 {
				 isValidatedTokens= tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",1);
			 }
			 if(this.itsOligoTypeCmbBox.getSelectedIndex()==EVAL_BOTH)
			 {
				 isValidatedTokens= tokenCheck(getSensePrimer().trim(), ",", "Sense",1) && tokenCheck(getAntiSensePrimer().trim(), ",", "AntiSense",1) && tokenCheck(getMethylTaqMan().trim(), ",", "TaqMan",1);
			 }
		}
		
		
		return isValidatedTokens;
		
	}
	
	
	
	/**
	 * Splits the field selected by seqType on commas, trimming each variant; StringTokenizer skips
	 * empty pieces, so "A,,B" gives two. Too few variants set itsErrMessage and return false.
	 * Extra variants are dropped from the end, so "A,B,C,D" with 2 expected keeps A and B. Enough
	 * variants are stored through createArrays.
	 */
	public boolean tokenCheck(String str,String delimToken, String seqType,int noOfPattern)
	{
		ArrayList tokenList = new ArrayList();
		
		StringTokenizer st = null;
		
		if(seqType.equals("Sense"))
		{
			st = new StringTokenizer(getSensePrimer().trim(), ",");
		}
		else if(seqType.equals("AntiSense"))
		{
			st = new StringTokenizer(getAntiSensePrimer().trim(), ",");
		}
		else if(seqType.equals("TaqMan"))
		{
			st = new StringTokenizer(getMethylTaqMan().trim(), ",");
			
		}
		
		while (st.hasMoreTokens()) 
		{
			String token = st.nextToken().trim();
			tokenList.add(token);
		}
		
		if(tokenList.size() < noOfPattern)
		{
			// Missing two or more variants names both the unmethylated and untreated ones: 3
			// expected with 1 found.
			if(Math.abs(tokenList.size() - noOfPattern)> 1)
			{
				if(seqType.equals("Sense"))
				{
				itsErrMessage = " Please enter the sense primer for the unmethylated and untreated sequences.";
				}
				else if(seqType.equals("AntiSense"))
			    {
				itsErrMessage ="Please enter the anti-sense primer for the unmethylated and untreated sequences.";
			    }
				else if(seqType.equals("TaqMan"))
			    {
				itsErrMessage = "Please enter the probe for the unmethylated and untreated sequences."; 
			    }
			}
			else
			{
				// Missing one variant names the untreated one when both boxes are checked and two
				// were given; with one box checked it names that box's variant.
				if(seqType.equals("Sense"))
				{
					if(itsUnMethylatedSelectionCheckBox.isSelected() && itsUntreatedSelectionCheckBox.isSelected() && tokenList.size() == 2 )
					{
						itsErrMessage= "Please enter the sense primer for the untreated sequence.";
					}
					else if(itsUnMethylatedSelectionCheckBox.isSelected())
					{
						itsErrMessage="Please enter the sense primer for the unmethylated sequence.";
					}
					else if(itsUntreatedSelectionCheckBox.isSelected())
					{
						itsErrMessage="Please enter the sense primer for the untreated sequence.";
					}
				}
				
				else if(seqType.equals("AntiSense"))
			    {
					if(itsUnMethylatedSelectionCheckBox.isSelected() && itsUntreatedSelectionCheckBox.isSelected() && tokenList.size() == 2)
					{
					itsErrMessage="Please enter the anti-sense primer for the untreated sequence.";
					}
					else if(itsUnMethylatedSelectionCheckBox.isSelected())
					{
					itsErrMessage="Please enter the anti-sense primer for the unmethylated sequence.";
						
					}
					else if(itsUntreatedSelectionCheckBox.isSelected())
					{
					itsErrMessage="Please enter the anti-sense primer for the untreated sequence.";
					}
			    }
				else if(seqType.equals("TaqMan"))
			    {
					if(itsUnMethylatedSelectionCheckBox.isSelected() && itsUntreatedSelectionCheckBox.isSelected() && tokenList.size() == 2)
					{
						itsErrMessage="Please enter the probe for the untreated sequence.";
					}
					else if(itsUnMethylatedSelectionCheckBox.isSelected())
					{
						itsErrMessage="Please enter the probe for the unmethylated sequence.";
					}
					else if(itsUntreatedSelectionCheckBox.isSelected())
					{
						itsErrMessage="Please enter the probe for the untreated sequence.";
					}
			    }
				
			}
			return false;
		}
		else if(tokenList.size() > noOfPattern)
		{
			for(int i = tokenList.size()-1;i >= noOfPattern;i--)
			{
				tokenList.remove(i);
			}
			createArrays(seqType,noOfPattern,(String[]) tokenList.toArray(new String[noOfPattern]));
			return true;
		}
		else
		{
			createArrays(seqType,noOfPattern,(String[]) tokenList.toArray(new String[noOfPattern]));
			return true;
		}
	}
	
	/**
	 * Sense and antisense variants share rows: sense fills column 0 and antisense fills column 1.
	 * The array is reallocated, dropping existing rows, only when the variant count changes. The
	 * probe array is replaced by the token array itself.
	 */
	private void createArrays(String seqType, int noOfPattern, String[] token)
    {
       
        if(seqType.equals("Sense") || seqType.equals("AntiSense"))
        {
    	// The primer pair array is sized on its first use and resized when the count changes. Each
    	// row holds the sense token at index 0 and the antisense token at index 1.
    	if (itsPrimerPairSeqArr == null || itsPrimerPairSeqArr.length != token.length) 
	    {
    		itsPrimerPairSeqArr = new String[token.length][];
	    }
    	for(int i=0; i<token.length; i++)
    	{
    		if(itsPrimerPairSeqArr[i] == null)
    		{
        		itsPrimerPairSeqArr[i] = new String[2];
    		}
    	}
        }
        
        if(seqType.equals("Sense"))
        {
        	 for(int j=0;j< token.length; j++)
             {
                 itsPrimerPairSeqArr[j][0] =  token[j];         
             }
        }
        
        if(seqType.equals("AntiSense"))
        {
        	for(int j=0;j< token.length; j++)
            {
                itsPrimerPairSeqArr[j][1] =  token[j];         
            }
        }
            
        
        if(seqType.equals("TaqMan"))
        {
        	 this.itsProbeSeqArr = new String[token.length];
             this.itsProbeSeqArr =  token;         
        }
	
}

	/**
	 * Applies the values for the current UM/UT selection and enables or
	 * disables the positional criteria and CpG count fields.
	 */
	public void updateSequenceTypeSelection(boolean isUMSelected,boolean isUTSelected)
    {	
		// The combination code (3 for UM and UT, 1 for UM, 2 for UT, 0 for neither) comes from the
		// checkbox states rather than the arguments and selects the parameter set on all three
		// objects.
		if (itsUnMethylatedSelectionCheckBox.isSelected()
	    && itsUntreatedSelectionCheckBox.isSelected()) 
	{
			itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(3);
			itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(3);
			itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(3);
	} 
	   else if (itsUnMethylatedSelectionCheckBox.isSelected()) 
	   {
			itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(1);
			itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(1);
			itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(1);
	  } 
       else if (itsUntreatedSelectionCheckBox.isSelected()) 
       {
			itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(2);
			itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(2);
			itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(2);
	} else 
	{
			itsMethylTaqManParameters.setDefaultValuesForDiffMUmUtCombinations(0);
			itsMethylTaqManPrimerParameters.setDefaultValuesForDiffMUmUtCombinations(0);
			itsMethylTaqManSearchParameters.setDefaultValuesForDiffMUmUtCombinations(0);
	}
	/*
	 * To get the previous selection as well as get the latest selection of
	 * search type in advanced search dialog of primer and taqman.
	 */
	if ((itsMethylTaqManSearchParameters.isUMTypeSelected() == itsUnMethylatedSelectionCheckBox
	    .isSelected())
	    && (itsMethylTaqManSearchParameters.isUTTypeSelected() == itsUntreatedSelectionCheckBox
	        .isSelected())) 
	{
		try 
		{
			if (itsMinProductTxtFld.isVisible()) 
			{
				itsMinProductTxtFld.setValue(itsMethylTaqManPrimerParameters
				    .getMinProductLen());
				itsMaxProductTxtFld.setValue(itsMethylTaqManPrimerParameters
				    .getMaxProductLen());
				itsMethylPrimerTmDIffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiff());
				itsMethylPrimerTmTolDiffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiffTol());
				itsMethylPrimerMaxLenTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMaxLength());
				itsMethylPrimerMinLenTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMinLength());
				itsCpGInSensePrimerTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMinimumSenseCGcount());
				itsCpGInAntiSensePrimerTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMinimumAntiSenseCGcount());
			}
			if (itsMethylTaqManMaxLenTxtFld.isVisible()) 
			{
				itsMethylTaqManTmDiffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiff());
				itsMethylTaqManTmTolDiffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiffTol());
				itsMethylTaqManNoTxtFld
				    .setValue(itsMethylTaqManSearchParameters
				        .getMethylightAssayCount());
				itsMethylTaqManMaxLenTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMaxLength());
				itsMethylTaqManMinLenTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMinLength());
				itsCpGInProbeTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTaqManMinCGcount());
			}
			
			// An out-of-range saved value throws and is printed, and the fields after it in this
			// block keep their old values.
			itsPositionCriteriaField.setValue(itsMethylTaqManSearchParameters.getPositionCriteria());	
			itsCPGCountDiffField.setValue(itsMethylTaqManSearchParameters.getCPGCountDiff());
		}
		catch (TKOutOfRangeException e) 
		{
			e.printStackTrace();
		}
	}
	else
	{
		try 
		{
			if (itsMinProductTxtFld.isVisible()) 
			{
				itsMinProductTxtFld.setValue(itsMethylTaqManPrimerParameters
				    .getMinProductLenDefault());
				itsMaxProductTxtFld.setValue(itsMethylTaqManPrimerParameters
				    .getMaxProductLenDefault());
				itsMethylPrimerTmDIffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiffDefault());
				itsMethylPrimerTmTolDiffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiffTolDefault());
				itsMethylPrimerMaxLenTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMaxLengthDefault());
				itsMethylPrimerMinLenTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMinLengthDefault());
				itsCpGInSensePrimerTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMinimumSenseCGcountDefault());
				itsCpGInAntiSensePrimerTxtFld
				    .setValue(itsMethylTaqManPrimerParameters
				        .getMinimumAntiSenseCGcountDefault());
			}
			if (itsMethylTaqManMaxLenTxtFld.isVisible()) 
			{
				itsMethylTaqManTmDiffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiffDefault());
				itsMethylTaqManTmTolDiffTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTqPrmTmDiffTolDefault());
				itsMethylTaqManNoTxtFld
				    .setValue(itsMethylTaqManSearchParameters
				        .getAltAssayCountDefault());
				itsMethylTaqManMaxLenTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMaxLengthDefault());
				itsMethylTaqManMinLenTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMinLengthDefault());
				itsCpGInProbeTxtFld
				    .setValue(itsMethylTaqManParameters
				        .getMethylTaqManMinCGcountDefault());
			}
			
			itsPositionCriteriaField.setValue(itsMethylTaqManSearchParameters.getPositionCriteriaDefault());	
			itsCPGCountDiffField.setValue(itsMethylTaqManSearchParameters.getCPGCountDiffDefault());
			
		}	
		catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
	}
	
	
		/*
		 * When the check box for UM UT is selected/deselected then the
		 * fields are enabled/disabled.
		 */
	if (!isUMSelected && !isUTSelected) {

		// With neither UM nor UT, the tolerance fields are blanked and locked, so setValues
		// neither stores them nor changes the static comparator limits.
		itsPositionCriteriaField.setText("");
		itsCPGCountDiffField.setText("");
		itsPositionCriteriaField.setEditable(false);
		itsCPGCountDiffField.setEditable(false);
		itsPositionCriteriaField.setEnabled(false);
		itsCPGCountDiffField.setEnabled(false);

	} else 
	{
		itsPositionCriteriaField.setEnabled(true);
		itsCPGCountDiffField.setEnabled(true);
		itsPositionCriteriaField.setEditable(true);
		itsCPGCountDiffField.setEditable(true);
	}	
 }

	/**
	 * Writes the probe length fields into the current probe parameters, then rebinds both
	 * parameter references to the objects nested in the search parameters. It resets the probe
	 * length fields' limits from the lower and upper limits and reloads their values. Exceptions
	 * are printed and leave the rest of the steps undone.
	 */
	private class EvalTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e) {
			try {
				itsMethylTaqManParameters.setMinLength(itsMethylTaqManMinLenTxtFld.getValue());
				itsMethylTaqManParameters.setMaxLength(itsMethylTaqManMaxLenTxtFld.getValue());
				itsMethylTaqManParameters = itsMethylTaqManSearchParameters.getMethylTaqManParameters();
				itsMethylTaqManPrimerParameters = itsMethylTaqManSearchParameters.getMethylTaqManPrimerParameters();
				itsMethylTaqManMinLenTxtFld.setMinimumValue(itsMethylTaqManParameters.getMinLengthLR());
				itsMethylTaqManMinLenTxtFld.setMaximumValue(itsMethylTaqManParameters.getMinLengthUR());
				itsMethylTaqManMaxLenTxtFld.setMinimumValue(itsMethylTaqManParameters.getMaxLengthLR());
				itsMethylTaqManMaxLenTxtFld.setMaximumValue(itsMethylTaqManParameters.getMaxLengthUR());
				itsMethylTaqManMinLenTxtFld.setValue(itsMethylTaqManParameters.getMinLength());
				itsMethylTaqManMaxLenTxtFld.setValue(itsMethylTaqManParameters.getMaxLength());
			} catch (TKOutOfRangeException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
