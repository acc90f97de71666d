package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.EvaluateTaqManSearchParameters;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class instantiates the dialog box for taqman. Here user specifies the
 * search parameters.
 */
public class EvaluateTaqManDlg extends AbstractAdvDlg {

	// LNA Nucleic Acid
	private JRadioButton itsTaqManProbeRBtn, itsLNAProbeRBtn;

	private ButtonGroup itsProbeOptionRBtnGrp;

	private IntegerField itsLNABasesNumTxtFld, itsLNAFreqTxtFld,
			itsLNAPhaseTxtFld;

	/** Index for sense primer evaluation */
	private final int EVAL_SENSE_PRIMER = 0;

	/** Index for antisense primer evaluation */
	private final int EVAL_ANTISENSE_PRIMER = 1;

	/** Index for primer pair evaluation */
	private final int EVAL_PRIMER = 2;

	/** Index for taqman evaluation */
	private final int EVAL_TAQMAN = 3;

	/** Index for both primer pair and taqman evaluation */
	private final int EVAL_BOTH = 4;

	/** primer pair seq array size */
	private final int PPAIR_SEQ_ARR_SIZE = 2;

	/** sequence field size */
	private final int SEQ_FLD_SIZE = 22;

	/** array of allowed charcaters in seq&primer box */
	private final char[] ALLOWED_CHARS = { 'a', 't', 'g', 'c', 'A', 'T', 'G',
			'C' };

	/** Maximum number of digits allowed in length and location field */
	private final int MAX_DIGITES = 8;

	/** Maximum number of digits allowed in LNA parameters field */
	private final int LNA_MAX_DIGITS = 4;

	/** Minimum allowed sequence length */
	private final int MIN_SEQ_LENGTH = 1;

	/** Minimum allowed Primer length */
	private final int MIN_PRIMER_LENGTH = 10;

	/** Maximum allowed Primer length */
	private final int MAX_PRIMER_LENGTH = 99;

	/** Length difference between Max primer length and Min primer length */
	private final int LENGTH_RANGE_DIFF = 10;

	/** Index of primer pair parameters tab */
	private final int PRIMERPAIR_PARAMETERS_TAB_INDEX = 0;

	/** Index of probe parameters tab */
	private final int PROBE_PARAMETERS_TAB_INDEX = 1;

	/** Minimum allowed value in for length & location field */
	private int itsMinValue;

	/** Maximum allowed value in for length & location field */
	private int itsMaxValue;

	/** Used to store the TaqMan SnP count. */
	private int itsSnpCount;

	/** Used to store the taqman sequence length. */
	private int itsSeqLength;

	/** Argument that tells whether user has selected SNP primer. */
	private boolean isSelectedSNP = false;

	/**
	 * Argument thats tells whether user has imported primers from primer
	 * project.
	 */
	private boolean isPrimerImported = false;

	/** file name used for help system */
	private String itsHelpFileName;

	/** Help index for advanced primer search dialog */
	private String itsAdvPrimerSearchHelpIndex;

	/** Help index for advanced TaqMan search dialog */
	private String itsAdvTaqManSearchHelpIndex;

	/** Help index for main Taqman search dialog */
	private String itsSearchTaqManHelpIndex;

	/** combo box for input type primer length & location or sequence */
	private JComboBox itsInputTypeCmbBox;

	/** combo box type for select oligo type */
	private JComboBox itsOligoTypeCmbBox;

	/** TaqMan text field */
	private StringField itsTaqManTxtFld;

	/** Sense primer text field */
	private StringField itsSenseTxtFld;

	/** AntiSense primer text field */
	private StringField itsAntiSenseTxtFld;

	/** Sense primer length text field */
	private IntegerField itsSPrimerLenTxtFld;

	/** Sense primer location text field */
	private IntegerField itsSPrimerLocTxtFld;

	/** AntiSense primer length text field */
	private IntegerField itsASPrimerLenTxtFld;

	/** AntiSense primer location text field */
	private IntegerField itsASPrimerLocTxtFld;

	/** TaqMan length text field */
	private IntegerField itsTaqManLenTxtFld;

	/** TaqMan location text field */
	private IntegerField itsTaqManLocTxtFld;

	/** Amplicon minimum length text field */
	private IntegerField itsMinProductTxtFld;

	/** Amplicon maximum length text field */
	private IntegerField itsMaxProductTxtFld;

	/** Primer Minimum length text field */
	private IntegerField itsPrimerMinLenTxtFld;

	/** Primer Maximum length text field */
	private IntegerField itsPrimerMaxLenTxtFld;

	/** TaqMan length minimum text field */
	private IntegerField itsTaqManMinLenTxtFld;

	/** TaqMan length maximum text field */
	private IntegerField itsTaqManMaxLenTxtFld;

	/** No Of Taqman text field */
	private IntegerField itsTaqManNoTxtFld;

	/** Primer Tm difference text field */
	private FloatField itsPrimerTmDIffTxtFld;

	/** Primer Tm differenec tolerence text field */
	private FloatField itsPrimerTmTolDiffTxtFld;

	/** TaqMan Tm difference text field */
	private FloatField itsTaqManTmDiffTxtFld;

	/** TaqMan Tm differenec tolerence text field */
	private FloatField itsTaqManTmTolDiffTxtFld;

	/** Target temperature text field */
	private FloatField itsPrimerTmTxtFld;

	/** imported primers string */
	private String[] itsImportedPrimers;

	/** accession number text field */
	private StringField itsAccNoFld;

	/** default button definition */
	private JButton itsDefaultBtn;

	/** primer advance button definition */
	private JButton itsPrimerAdvBtn;

	/** TaqMan advance button definition */
	private JButton itsTaqManAdvBtn;

	/** Primer Tm label */
	private JLabel itsPrimerTmLbl;

	/** Taqman Tm label */
	private JLabel itsTaqManTmLbl;

	/** Amplicon LBL label */
	private JLabel itsAmpliconLbl;

	/** number of taqmans label */
	private JLabel itsAltTaqMansLbl;

	/** sense primer label */
	private JLabel itsSPrimerLbl;

	/** antisense primer label */
	private JLabel itsAPrimerLbl;

	/** TaqMan label */
	private JLabel itsTaqManLbl;

	/** taqman additional Tm label */
	private JLabel itsAdditonalTMLbl;

	/** amplicon to label */
	private JLabel itsAmpToLbl;

	/** primer Tm range label */
	private JLabel itsPrimerTMCRangeLbl;

	/** taqman Tm range label */
	private JLabel itsTqTmCRangeLbl;

	/** Sense primer length label */
	private JLabel itsSPrimerLenLbl;

	/** Sense primer location label */
	private JLabel itsSPrimerLocLbl;

	/** AntiSense primer length label */
	private JLabel itsASPrimerLenLbl;

	/** AntiSense primer location label */
	private JLabel itsASPrimerLocLbl;

	/** TaqMan length label */
	private JLabel itsTaqmanLenLbl;

	/** TaqMan location label */
	private JLabel itsTaqmanLocLbl;

	/** Primer length range label */
	private JLabel itsPrimerLenRangeLbl;

	/** 5'End label for sense primer */
	private JLabel its5EndSPrimerLbl;

	/** 5'End label for Antisense primer */
	private JLabel its5EndASPrimerLbl;

	/** 5'End label for probe */
	private JLabel its5EndTaqManLbl;

	/** 3'End label for sense primer */
	private JLabel its3EndSPrimerLbl;

	/** 3'End label for Antisense primer */
	private JLabel its3EndASPrimerLbl;

	/** 3'End label for probe */
	private JLabel its3EndTaqManLbl;

	/** taqman length range label */
	private JLabel itsTaqManLenRangeLbl;

	/** primer length range 'to' label */
	private JLabel itsPrimerLenRangeToLbl;

	/** taqman length range 'to' label */
	private JLabel itsTaqManLenRangeToLbl;

	/** primer reductional temperature label */
	private JLabel itsReductionalTMLbl;

	/** primer length unit label */
	private JLabel itsPrimerLenUnitLbl;

	/** primer temperature unit label */
	private JLabel itsPrimerTmUnitLbl;

	/** amplicon length unit label */
	private JLabel itsAmpLenUnitLbl;

	/** taqman length unit label */
	private JLabel itsTaqManLenUnitLbl;

	/** taqman temeperature unit label */
	private JLabel itsTaqManTmUnitLbl;

	/** Create LNA base number lable */
	private JLabel itsLNABaseNumLbl;

	/** Create LNA base frequency lable */
	private JLabel itsLNAFreqLbl;

	/** Create LNA base position lable */
	private JLabel itsLNAPhaseLbl;

	/** Create LNA base lable */
	private JLabel itsLNABaseLbl, itsLNABaseLbl2;

	/** panel that contains search type panel */
	private JPanel itsInputParamPanel;

	/** panel that contains search parameters */
	private JPanel itsSearchParamPanel;

	/** import primers checkbox */
	private JCheckBox itsImportPrimersChkBox;

	/** factory for taqman parameters */
	private TaqManParamsFactory itsEvalTaqManParamsFactory;

	/** persisted LNA parameters object */
	private LNADesignParameters itsLNADesignParameters;

	/** persisted taqman parameters */
	private TaqManParameters itsTaqManParameters;

	/** persisted taqman primer parameters */
	private TaqManPrimerParams itsTaqManPrimerParameters;

	/** object that holds the evaluate search parameters for taqman */
	private EvaluateTaqManSearchParameters itsEvalTaqManSearchParameters;

	/** search parameters used for compatible primer evaluation */
	private TaqManSearchParameters itsCompatiblePrimerTaqManSearchParameters;

	/**
	 * This field tells which type of taqman search the dialog is opened for.
	 */
	private int itsTaqManSearchType = 0;

	/**
	 * Counts the events on the type selection components.
	 */
	private int itsCounter = -1;

	/**
	 * Mode type used for reading and writing primer and probe in database
	 */
	int itsModeType;

	/** Stores the current selected taqman seq no*/
	int itsSeqNo;

	/** Stores currently selected Oligo type*/
	int itsOligoType;

	/** Store current Search Type as std or alt*/
	int itsSearchType;

	/** Stores SelectedSeqInfo list */
	private List itsSelectedSeqList = new ArrayList();

	/** Avoid TaqMan impending region structures check box. */
	private JCheckBox itsAvoidTempStructChkBox;

	/** Avoid TaqMan cross homology check box. */
	private JCheckBox itsAvoidCHomologyChkBox;

	/**
	 * This field specifies that whether template structure search is done or
	 * not.
	 */
	private boolean isTemplateSearchedOnSeq;

	/**
	 * This field specifies that whether cross homology search is done or not.
	 */
	private boolean isCHomologySearchedOnSeq;

	/** Stores sense primer */
	protected String itsSensePrimer;

	/** Stores AntisSnse Primer*/
	protected String itsAntiSensePrimer;

	/** Stores Probe */
	protected String itsProbe;

	/** Stores Standard check i.e. true or false*/
	boolean itsStdCheck;

	/** Stores LNA check i.e. true or false*/
	boolean itsLNACheck;

	/** Used for Standard and Alt switching*/
	private int itsChange;

	/** Stores sense,antisense primer of standard type*/
	private String itsStdSensePrimer, itsStdAntiSensePrimer;

	/** Stores Probe of standard type*/
	private String itsStdProbe;

	/** Stores sense,antisense primer of Alternate type*/
	private String itsAltSensePrimer, itsAltAntiSensePrimer;

	/** Stores Probe of Alternate type*/
	private String itsAltProbe;

	/** used when LNA probe design selected */
	private int itsMinLengthValueForLNA;

	/** tabbed pane holding primer and probe search parameters */
	private JTabbedPane itsSearchParamTabbedPane;

	/** true when the last call to setValues copied every value */
	private boolean isValuesSet = false;

	/**
	 * Constructor.
	 * 
	 * @param frame
	 *            parent frame.
	 * @param ioi
	 *            imported oligo information.
	 * @param SeqLen
	 *            sequnce length.
	 * @param helpFileName
	 *            help name.
	 * @param advPrimerSearchHelpIndex
	 * @param advTaqManSearchHelpIndex
	 * @param taqManSearchHelpIndex
	 * @param isSelectedSNP
	 * @param isTemplateSearched
	 * @param isCHomologySearched
	 * @param TaqManDbSearchType
	 */
	public EvaluateTaqManDlg(TopFrame frame, 
			IOligoImport ioi, int SeqLen, String helpFileName, 
			String advPrimerSearchHelpIndex,
			String advTaqManSearchHelpIndex,
			String taqManSearchHelpIndex, 
			boolean isSelectedSNP,
			boolean isTemplateSearched, 
			boolean isCHomologySearched,
			int TaqManDbSearchType) {
		super(frame, TaqManBundle.getValue("EVAL_TAQ_TITLE"));
		
		itsImportedPrimers = ioi.getOligoSeq();
		isPrimerImported = ioi.isImported();
		
		this.isSelectedSNP = isSelectedSNP;
		isTemplateSearchedOnSeq = isTemplateSearched;
		isCHomologySearchedOnSeq = isCHomologySearched;
		itsSeqLength = SeqLen;
		itsHelpFileName = helpFileName;
		itsAdvPrimerSearchHelpIndex = advPrimerSearchHelpIndex;
		itsAdvTaqManSearchHelpIndex = advTaqManSearchHelpIndex;
		itsSearchTaqManHelpIndex = taqManSearchHelpIndex;
		itsTaqManSearchType = TaqManDbSearchType;
		itsEvalTaqManParamsFactory = readTaqManParam();
		int index;

		// A search type of 13 forces LNA mode (index 1), and 11 forces standard mode (index 0).
		// Any other value uses the persisted mode, where 0 and 2 count as standard and 1 and 3 as
		// LNA.
		if (this.itsTaqManSearchType == IAppParameters.LNA_EVAL) {
			index = 1;
			itsSearchType = 1;
		} else if (this.itsTaqManSearchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
			index = 0;
			itsSearchType = 0;
		} else {
			index = itsEvalTaqManParamsFactory.getCurrentModeType();
			if (index == 1 || index == 3) {
				itsSearchType = 1;
			} else if (index == 0 || index == 2) {
				itsSearchType = 0;
			}

		}
		
		// check whether to evaluate primer pair or taqman sequence 
		if (index == 2 || index == 3) {
			
			// get persisted values for compatible primer parameters	
			itsCompatiblePrimerTaqManSearchParameters = itsEvalTaqManParamsFactory
					.getProbeParametere(index);
			// get taq parameters
			itsTaqManParameters = itsCompatiblePrimerTaqManSearchParameters
					.getTaqManParameters();
			// get taq primer parameters
			itsTaqManPrimerParameters = itsCompatiblePrimerTaqManSearchParameters
					.getTaqManPrimerParameters();
		} else {
			// get persisted evaluation parameters
			itsEvalTaqManSearchParameters = itsEvalTaqManParamsFactory
					.getEvalProbeParameters(index);
			itsTaqManParameters = itsEvalTaqManSearchParameters
					.getTaqManParameters();
			itsTaqManPrimerParameters = itsEvalTaqManSearchParameters
					.getTaqManPrimerParameters();
		}
		//get LNA design parameters
		itsLNADesignParameters = itsTaqManParameters.getLNADesignParameter();
		// The parent must have at least one selected sequence. Only the first one is used.
		itsSelectedSeqList = ((TopFrame) getParent()).getSelectedSeqInfo();
		itsSeqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(0)).getSeqNo();
		// Mode type 1 is the key used for every read and write of primers and probes in the
		// database.
		itsModeType = 1;
		// read primer probe seq from database
		readPrimerProbe();
		initializeComponents();
		getPersistedValues();
		setLayout();
		enableLNAParams(false);
		// set case of text field if lna probe design is selected
		itsTaqManTxtFld.setShowCaps(true);
		// The probe field shows its own case only in LNA mode, so that the user can see which
		// bases are LNA.
		if (itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected()) {
			itsTaqManTxtFld.setShowCaps(false);
			// LNA params stay disabled when both primer pair and taqman
			// are evaluated
			if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) {
				enableLNAParams(false);
			} else {
				enableLNAParams(true);
			}
		}

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// by default cursor should be set on sense primer text field
				// if oligo type selected is primer pair or both
				if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
						|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH
						|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER) {
					itsSenseTxtFld.requestFocus();
				} else if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
					itsAntiSenseTxtFld.requestFocus();
				} else if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN) {
					itsTaqManTxtFld.requestFocus();
				}
			}
		});
		
		// Add event listeners
		itsTaqManProbeRBtn.addItemListener(new EvalTypeListener());		
		itsLNAProbeRBtn.addItemListener(new EvalTypeListener());		
		pack();
		// The size is set again after pack, which already centred the dialog and made it
		// non-resizable.
		setSize(getWidth(), getHeight());
	}

	/**
	 * Wrapper method for initializeing all the components.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		// LNA Nucleic Acid
		itsTaqManProbeRBtn = new JRadioButton(MenuBundle
				.getValue("TAQMAN_PROBE_TYPE"), true);
		itsLNAProbeRBtn = new JRadioButton(MenuBundle
				.getValue("LNA_TAQMAN_PROBE_TYPE"), false);
		// Set mnemonic
		itsTaqManProbeRBtn.setMnemonic(KeyEvent.VK_R);
		itsLNAProbeRBtn.setMnemonic(KeyEvent.VK_L);
		// initialize text fields
		initTxtFlds();

		// With type 13 the standard button is disabled and LNA is preselected. With type 11 the
		// LNA button is disabled.
		if (itsTaqManSearchType == IAppParameters.LNA_EVAL) {
			itsTaqManProbeRBtn.setEnabled(false);
			itsTaqManProbeRBtn.setSelected(false);
			itsLNAProbeRBtn.setSelected(true);
			if (itsSearchType == 1) {
				setTextValues();
			}
		} else if (itsTaqManSearchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
			itsLNAProbeRBtn.setEnabled(false);
			if (itsSearchType == 0) {
				setTextValues();
			}
		} else {
			// For persisted mode 1, setTextValues runs twice here: once inside this branch and
			// once below.
			if (itsEvalTaqManParamsFactory.getCurrentModeType() == TaqManParamsFactory.LNA) {
				if (itsSearchType == 1) {
					setTextValues();
				}
				itsTaqManProbeRBtn.setSelected(false);
				itsLNAProbeRBtn.setSelected(true);
			}
			setTextValues();
		}
		
		// Group the radio buttons

		itsProbeOptionRBtnGrp = new ButtonGroup();
		itsProbeOptionRBtnGrp.add(itsTaqManProbeRBtn);
		itsProbeOptionRBtnGrp.add(itsLNAProbeRBtn);
		// initialize labels
		initLabels();
		//create type selection listener
		TypeSelectionListener aTypeSelectionListener = new TypeSelectionListener();
		// button panel Creation
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.addActionListener(itsBtnListener);
		TopFrame aTopFrame = itsParentFrame;
		JTable aJtable = aTopFrame.getSearchStatusTable();
		// A row must be selected in the search status table. With no row selected, getSelectedRow
		// returns -1.
		String aSelTaqAccNo = (String) aJtable.getModel().getValueAt(
				aJtable.getSelectedRow(), GUIConstants.PRIMER_COLUMN_INDEX);
		itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsPrimerAdvBtn.setDefaultCapable(false);
		itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsPrimerAdvBtn.addActionListener(itsBtnListener);

		itsTaqManAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
		itsTaqManAdvBtn.setDefaultCapable(false);
		itsTaqManAdvBtn.setMnemonic(KeyEvent.VK_V);
		itsTaqManAdvBtn.addActionListener(itsBtnListener);

		itsImportPrimersChkBox = new JCheckBox(MenuBundle
				.getValue("IMPORT_SYBRGREEN_PRIMER"));
		itsImportPrimersChkBox.setMnemonic(KeyEvent.VK_I);

		// H and D are ignored, as well as key code 27 (Escape), when the field focus manager
		// handles keystrokes.
		char[] aKeys = { 'H', 'D' };
		int[] selKeyCodes = { 27 };
		itsTKFldFocusManager.setIgnoreChars(aKeys);
		itsTKFldFocusManager.setIgnoreKeyEvents(selKeyCodes);
		TKFldMouseListener mouseListener = new TKFldMouseListener();
		itsPrimerAdvBtn.addMouseListener(mouseListener);
		itsTaqManAdvBtn.addMouseListener(mouseListener);
		itsHelpBtn.addMouseListener(mouseListener);
		itsDefaultBtn.addMouseListener(mouseListener);

		// INPUT TYPE DROP DOWN LIST
		String[] aInputTypeList = {
				TaqManBundle.getValue("SEQ_LBL"),
				TaqManBundle.getValue("LEN_LOC_LBL") };

		itsInputTypeCmbBox = new JComboBox(aInputTypeList);
		itsInputTypeCmbBox.addItemListener(aTypeSelectionListener);
		//add corresponding item to combo box
		ComboItem[] aOligoTypeList = {
				new ComboItem(TaqManBundle.getValue("EVAL_SENSE_PRIMER_LBL")),
				new ComboItem(TaqManBundle.getValue("EVAL_ANTISENSE_PRIMER_LBL")),
				new ComboItem(TaqManBundle.getValue("EVAL_PRIMER_LBL")),
				new ComboItem(TaqManBundle.getValue("EVAL_TAQMAN_LBL")),
				new ComboItem(TaqManBundle.getValue("EVAL_BOTH_LBL")) };

		itsOligoTypeCmbBox = new JComboBox(aOligoTypeList);
		// The oligo combo box uses an ActionListener, while the input-type combo box and the
		// checkbox use item events. Both kinds of event feed the same counter.
		itsOligoTypeCmbBox.addActionListener(aTypeSelectionListener);
		itsOligoTypeCmbBox.setRenderer(new OligoTypeComboRenderer());
		itsImportPrimersChkBox.addItemListener(aTypeSelectionListener);
		// get account number and add it into account number text field
		String accNo = ((SelectedSeqInfo) (itsParentFrame)
				.getSelectedSeqInfo().get(0)).getAccNo();
		itsAccNoFld = new StringField(accNo);
		itsAccNoFld.setColumns(MAX_DIGITES);
		itsAccNoFld.setPreferredSize(itsOligoTypeCmbBox.getPreferredSize());
		// make account number field in un editable mode
		itsAccNoFld.setEditable(false);
		// The accession field is disabled rather than just non-editable. The text colour is forced
		// to black so it still reads as normal text.
		itsAccNoFld.setEnabled(false);
		itsAccNoFld.setDisabledTextColor(Color.black);
		itsAccNoFld.setBackground(getBackground());
		itsAccNoFld.setText(accNo);
		// avoid chomology check box 
		itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle
				.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
		itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_O);
		// avoid struture check box
		itsAvoidTempStructChkBox = new JCheckBox(MenuBundle
				.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
		itsAvoidTempStructChkBox.setMnemonic(KeyEvent.VK_A);
		// the check boxes are disabled by default
		itsAvoidCHomologyChkBox.setSelected(isCHomologySearchedOnSeq);
		itsAvoidTempStructChkBox.setSelected(isTemplateSearchedOnSeq);
		itsAvoidCHomologyChkBox.setEnabled(false);
		itsAvoidTempStructChkBox.setEnabled(false);
		// create search parameter panel which will be added to frame
		itsSearchParamPanel = getSearchParamPanel();

	}

	/**
	 * Restoring old values
	 *
	 */
	private void getPersistedValues() {
		// OligoTypes
		if (itsEvalTaqManSearchParameters != null) {
			// The persisted flags decide the initial oligo type. Setting the index fires the combo
			// box listener, which loads the matching mode parameters and rebuilds the tab.
			if (itsEvalTaqManSearchParameters.isEvalTaqMan()
					&& (itsEvalTaqManSearchParameters.isEvalPPair())) { // Both
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_BOTH);

			} else if ((itsEvalTaqManSearchParameters.isEvalTaqMan())) { // Taqman
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_TAQMAN);

			} else {// PrimerPair
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_PRIMER);

			}
		}
		else{
			// Without evaluation parameters, the dialog is in compatible-primer mode, and the
			// persisted sense flag picks sense or antisense.
			if(itsCompatiblePrimerTaqManSearchParameters.getTaqManPrimerParameters().isSense()){
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_SENSE_PRIMER);
			}else{
				itsOligoTypeCmbBox.setSelectedIndex(EVAL_ANTISENSE_PRIMER);	
			}
		}
		//if user having selected LNA mode then set enable to oligo type according to mode
		if(itsLNAProbeRBtn.isSelected()){
			((ComboItem)itsOligoTypeCmbBox.getItemAt(EVAL_SENSE_PRIMER)).setEnabled(false);
			((ComboItem)itsOligoTypeCmbBox.getItemAt(EVAL_ANTISENSE_PRIMER)).setEnabled(false);
		}
	}

	/**
	 * method for initialzing labels
	 */
	private void initLabels() {

		// INITIALIZATION OF SENSE PRIMER LENGTH LABEL
		itsSPrimerLenLbl = new JLabel(TaqManBundle
				.getValue("SPRIMER_LENGTH"));
		itsSPrimerLenLbl.setLabelFor(itsSPrimerLenTxtFld);
		itsSPrimerLenLbl.setDisplayedMnemonic(KeyEvent.VK_S);

		// INITIALIZATION OF SENSE PRIMER LOCATION LABEL
		itsSPrimerLocLbl = new JLabel(TaqManBundle
				.getValue("SPRIMER_LOC"));
		itsSPrimerLocLbl.setLabelFor(itsSPrimerLocTxtFld);
		itsSPrimerLocLbl.setDisplayedMnemonic(KeyEvent.VK_N);

		// INITIALIZATION OF ANTISENSE PRIMER LENGTH LABEL
		itsASPrimerLenLbl = new JLabel(TaqManBundle
				.getValue("ASPRIMER_LENGTH"));
		itsASPrimerLenLbl.setLabelFor(itsASPrimerLenTxtFld);
		itsASPrimerLenLbl.setDisplayedMnemonic(KeyEvent.VK_I);

		// INITIALIZATION OF ANTISENSE PRIMER LOCATION LABEL
		itsASPrimerLocLbl = new JLabel(TaqManBundle
				.getValue("ASPRIMER_LOC"));
		itsASPrimerLocLbl.setLabelFor(itsASPrimerLocTxtFld);
		itsASPrimerLocLbl.setDisplayedMnemonic(KeyEvent.VK_O);

		// INITIALIZATION OF TAQMAN LENGTH LABEL
		itsTaqmanLenLbl = new JLabel(TaqManBundle
				.getValue("TAQMAN_LENGTH"));
		itsTaqmanLenLbl.setLabelFor(itsTaqManLenTxtFld);
		itsTaqmanLenLbl.setDisplayedMnemonic(KeyEvent.VK_G);

		// INITIALIZATION OF TAQMAN LOCATION LABEL
		itsTaqmanLocLbl = new JLabel(TaqManBundle
				.getValue("TAQMAN_LOC"));
		itsTaqmanLocLbl.setLabelFor(itsTaqManLocTxtFld);
		itsTaqmanLocLbl.setDisplayedMnemonic(KeyEvent.VK_Q);

		// INITIALIZATION OF PRIMER TM LABEL
		itsPrimerTmLbl = new JLabel(TaqManBundle.getValue("TARGET_TM_LBL"));
		itsPrimerTmLbl.setLabelFor(itsPrimerTmDIffTxtFld);
		itsPrimerTmLbl.setDisplayedMnemonic(KeyEvent.VK_T);

		// INITIALIZATION OF TAQ TM LABEL
		itsTaqManTmLbl = new JLabel(TaqManBundle.getValue("TARGET_TM_LBL"));
		itsTaqManTmLbl.setLabelFor(itsTaqManTmDiffTxtFld);
		itsTaqManTmLbl.setDisplayedMnemonic(KeyEvent.VK_T);

		// INITIALIZATION OF ADDITIONALVAL
		itsAdditonalTMLbl = new JLabel(TaqManBundle
				.getValue("TAQMAN_TM_ADDITIONAL_VAL_LBL"));
		itsReductionalTMLbl = new JLabel(TaqManBundle
				.getValue("PRIMER_TM_REDUCTIONAL_VAL_LBL"));
		itsAdditonalTMLbl.setPreferredSize(itsReductionalTMLbl
				.getPreferredSize());

		// INITIALIZATION OF AMPLICON LABEL
		itsAmpliconLbl = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
		itsAmpliconLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		itsAmpliconLbl.setLabelFor(itsMinProductTxtFld);

		itsAltTaqMansLbl = new JLabel(TaqManBundle
				.getValue("NO_OF_TAQMANS")
				+ System.getProperty("space") + System.getProperty("space"));
		itsAltTaqMansLbl.setDisplayedMnemonic(KeyEvent.VK_N);
		itsAltTaqMansLbl.setLabelFor(itsTaqManNoTxtFld);
		// INITIALIZATION OF AMPLICON TO LABEL
		itsAmpToLbl = new JLabel(" " + MenuBundle.getValue("TO_LBL"));
		itsAmpToLbl.setLabelFor(itsMaxProductTxtFld);

		// INITIALIZATION OF PRIMER TM RANGE LABEL
		itsPrimerTMCRangeLbl = new JLabel(" "
				+ MenuBundle.getValue("C_RANGE_LBL"));
		itsPrimerTMCRangeLbl.setLabelFor(itsPrimerTmTolDiffTxtFld);

		// INITIALIZATION OF TAQ TM RANGE LABEL
		itsTqTmCRangeLbl = new JLabel(" " + MenuBundle.getValue("C_RANGE_LBL"));
		itsTqTmCRangeLbl.setLabelFor(itsTaqManTmTolDiffTxtFld);

		// INITIALIZATION OF SENSE PRIMER LABEL
		itsSPrimerLbl = new JLabel(MenuBundle.getValue("SENSE_PRIMER_LBL"));
		itsSPrimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		itsSPrimerLbl.setLabelFor(itsSenseTxtFld);

		// INITIALIZATION OF ANTI SENSE PRIMER LABEL
		itsAPrimerLbl = new JLabel(MenuBundle.getValue("ANTISENSE_PRIMER_LBL"));
		itsAPrimerLbl.setDisplayedMnemonic(KeyEvent.VK_A);
		itsAPrimerLbl.setLabelFor(itsAntiSenseTxtFld);

		// INITIALIZATION OF TAQMAN LABEL
		itsTaqManLbl = new JLabel(TaqManBundle.getValue("TAQMAN_SEQ_LBL"));
		itsTaqManLbl.setDisplayedMnemonic(KeyEvent.VK_P);
		itsTaqManLbl.setLabelFor(itsTaqManTxtFld);
		// INITIALIZATION OF PRIMER LENGTH RANGE LABEL
		itsPrimerLenRangeLbl = new JLabel(TaqManBundle
				.getValue("LENGTH_RANGE_LBL"));
		itsPrimerLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		itsPrimerLenRangeLbl.setLabelFor(itsPrimerMinLenTxtFld);

		// INITIALIZATION OF TAQ MAN LENGTH LABEL
		itsTaqManLenRangeLbl = new JLabel(TaqManBundle
				.getValue("LENGTH_RANGE_LBL"));
		itsTaqManLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_G);
		itsTaqManLenRangeLbl.setLabelFor(itsTaqManMinLenTxtFld);

		// INITIALIZATION OF PRIMER LENGTH 'TO' LABEL
		itsPrimerLenRangeToLbl = new JLabel(" "
				+ MenuBundle.getValue("TO_LBL"));
		itsPrimerLenRangeToLbl.setLabelFor(itsPrimerMaxLenTxtFld);

		// INITIALIZATION OF TAQ MAN LENGTH 'TO' LABEL
		itsTaqManLenRangeToLbl = new JLabel(" "
				+ MenuBundle.getValue("TO_LBL"));
		itsTaqManLenRangeToLbl.setLabelFor(itsTaqManMaxLenTxtFld);

		// initialization of '5 end' labels
		its5EndSPrimerLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		its5EndASPrimerLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		its5EndTaqManLbl = new JLabel(MenuBundle.getValue("5END_LBL"));

		// initialization of '3 end' labels
		its3EndSPrimerLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
		its3EndASPrimerLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
		its3EndTaqManLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));

		// initialization of primer lenth units
		itsPrimerLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsPrimerTmUnitLbl = new JLabel(" "
				+ MenuBundle.getValue("C_DEGREE_LBL"));
		itsAmpLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsTaqManLenUnitLbl = new JLabel(" " + MenuBundle.getValue("BP_LBL"));
		itsTaqManTmUnitLbl = new JLabel(" "
				+ MenuBundle.getValue("C_DEGREE_LBL"));
		// Create LNA base number lable
		itsLNABaseNumLbl = new JLabel(TaqManBundle.getValue("LNA_BASE_NUM_LBL"));
		itsLNAFreqLbl = new JLabel(TaqManBundle.getValue("LNA_FREQUENCY_LBL"));
		itsLNAPhaseLbl = new JLabel(TaqManBundle.getValue("LNA_PHASE_LBL"));
		itsLNABaseNumLbl.setDisplayedMnemonic(KeyEvent.VK_O);
		itsLNABaseLbl = new JLabel(TaqManBundle.getValue("LNA_BASE_LBL"));
		itsLNABaseLbl2 = new JLabel(TaqManBundle.getValue("LNA_BASE_LBL"));
		itsLNAFreqLbl.setDisplayedMnemonic(KeyEvent.VK_Y);
		itsLNAPhaseLbl.setDisplayedMnemonic(KeyEvent.VK_F);
	}

	/**
	 * Method for initializing text fields
	 *
	 */
	private void initTxtFlds() {
		try {
			// Initialization of sequence field range
			itsMinValue = Integer.valueOf(MenuBundle.getValue("MIN_RANGE"))
					.intValue();
			itsMaxValue = Integer.valueOf(MenuBundle.getValue("MAX_RANGE"))
					.intValue();
			String aSenseErrorMsg = MSGBundle
					.getValue("MIN_BASES1")
					+ " "
					+ MIN_PRIMER_LENGTH
					+ " "
					+ MSGBundle.getValue("SENSE_MIN_BASES2");
			String aAntiSenseErrorMsg = MSGBundle
					.getValue("MIN_BASES1")
					+ " "
					+ MIN_PRIMER_LENGTH
					+ " "
					+ MSGBundle.getValue("ANTISENSE_MIN_BASES2");
			String aTaqManErrorMsg = MSGBundle
					.getValue("MIN_BASES1")
					+ " "
					+ MIN_PRIMER_LENGTH
					+ " "
					+ TaqManBundle.getValue("ADD_TAQ_BASES2");

			// taqman text field
			itsTaqManTxtFld = new StringField(ALLOWED_CHARS, itsMinValue,
					itsMaxValue);
			itsTaqManTxtFld.setColumns(SEQ_FLD_SIZE);
			itsTaqManTxtFld.setShowCaps(false);
			itsTaqManTxtFld.setMessage(aTaqManErrorMsg);

			// sense Primer text field
			itsSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue,
					itsMaxValue);
			itsSenseTxtFld.setColumns(SEQ_FLD_SIZE);
			itsSenseTxtFld.setShowCaps(true);
			itsSenseTxtFld.setMessage(aSenseErrorMsg);

			// antisense primer text field
			itsAntiSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue,
					itsMaxValue);
			itsAntiSenseTxtFld.setColumns(SEQ_FLD_SIZE);
			itsAntiSenseTxtFld.setShowCaps(true);
			itsAntiSenseTxtFld.setMessage(aAntiSenseErrorMsg);

			// Initialization of Primer Length Taqman pair
			itsSPrimerLenTxtFld = new IntegerField();
			itsSPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsSPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsSPrimerLenTxtFld.setColumns(MAX_DIGITES);

			// Initialization of Primer Location Taqman pair
			itsSPrimerLocTxtFld = new IntegerField();
			itsSPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsSPrimerLocTxtFld.setMaximumValue(itsSeqLength);
			itsSPrimerLocTxtFld.setColumns(MAX_DIGITES);

			// Initialization of Antisense Primer Length Taqman pair
			itsASPrimerLenTxtFld = new IntegerField();
			itsASPrimerLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsASPrimerLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsASPrimerLenTxtFld.setColumns(MAX_DIGITES);

			// Initialization of Antisense Primer Location Taqman pair
			itsASPrimerLocTxtFld = new IntegerField();
			itsASPrimerLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsASPrimerLocTxtFld.setMaximumValue(itsSeqLength);
			itsASPrimerLocTxtFld.setColumns(MAX_DIGITES);

			// Initialization of TaqMan Length Taqman pair
			itsTaqManLenTxtFld = new IntegerField();
			itsTaqManLenTxtFld.setMinimumValue(MIN_PRIMER_LENGTH);
			itsTaqManLenTxtFld.setMaximumValue(MAX_PRIMER_LENGTH);
			itsTaqManLenTxtFld.setColumns(MAX_DIGITES);

			// Initialization of TaqMan Location Taqman pair
			itsTaqManLocTxtFld = new IntegerField();
			itsTaqManLocTxtFld.setMinimumValue(MIN_SEQ_LENGTH);
			itsTaqManLocTxtFld.setMaximumValue(itsSeqLength);
			itsTaqManLocTxtFld.setColumns(MAX_DIGITES);

			// Initialization of Amplicon length primer pair
			itsMinProductTxtFld = new IntegerField(itsTaqManPrimerParameters
					.getMinProductLen(), itsTaqManPrimerParameters
					.getMinProductLenLR(), itsTaqManPrimerParameters
					.getMinProductLenUR(), itsTaqManPrimerParameters
					.getMinProductLenDefault());
			itsMinProductTxtFld.setColumns(MAX_DIGITES);
			itsMinProductTxtFld.validateOnFocusLost(true);

			// Initialization of Amplicon length primer pair
			itsMaxProductTxtFld = new IntegerField(itsTaqManPrimerParameters
					.getMaxProductLen(), itsTaqManPrimerParameters
					.getMaxProductLenLR(), itsTaqManPrimerParameters
					.getMaxProductLenUR(), itsTaqManPrimerParameters
					.getMaxProductLenDefault());
			itsMaxProductTxtFld.setColumns(MAX_DIGITES);
			itsMaxProductTxtFld.validateOnFocusLost(true);

			itsTaqManNoTxtFld = new IntegerField(itsTaqManParameters
					.getAlternateOligoCount(), itsTaqManParameters
					.getAltOligoCountLR(), itsTaqManParameters
					.getAltOligoCountUR(), itsTaqManParameters
					.getAltOligoCountDefault());
			itsTaqManNoTxtFld.setColumns(4);
			itsTaqManNoTxtFld.validateOnFocusLost(true);

			// Initialization of Primer pair Tm difference
			itsPrimerTmDIffTxtFld = new FloatField(itsTaqManParameters
					.getTqPrmTmDiff(), itsTaqManParameters.getTqPrmTmDiffLR(),
					itsTaqManParameters.getTqPrmTmDiffUR(), itsTaqManParameters
							.getTqPrmTmDiffDefault(), MAX_DIGITES);
			itsPrimerTmDIffTxtFld.setColumns(MAX_DIGITES);
			itsPrimerTmDIffTxtFld.validateOnFocusLost(true);

			// Initialization oF Tm toleranve
			itsPrimerTmTolDiffTxtFld = new FloatField(
					itsTaqManPrimerParameters.getTmTolerance(),
					itsTaqManPrimerParameters.getTmToleranceLR(),
					itsTaqManParameters.getTmToleranceUR(),
					itsTaqManParameters.getTmToleranceDefault(), MAX_DIGITES);
			itsPrimerTmTolDiffTxtFld.setColumns(MAX_DIGITES);
			itsPrimerTmTolDiffTxtFld.validateOnFocusLost(true);

			// Initialization of TaqMan Tm difference
			itsTaqManTmDiffTxtFld = new FloatField(itsTaqManParameters
					.getTqPrmTmDiff(), itsTaqManParameters.getTqPrmTmDiffLR(),
					itsTaqManParameters.getTqPrmTmDiffUR(), itsTaqManParameters
							.getTqPrmTmDiffDefault(), MAX_DIGITES);
			itsTaqManTmDiffTxtFld.setColumns(MAX_DIGITES);
			itsTaqManTmDiffTxtFld.validateOnFocusLost(true);

			// Initialization oF Tm toleranve
			itsTaqManTmTolDiffTxtFld = new FloatField(itsTaqManParameters
					.getTqPrmTmDiffTol(), itsTaqManParameters
					.getTqPrmTmDiffTolLR(), itsTaqManParameters
					.getTqPrmTmDiffTolUR(), itsTaqManParameters
					.getTqPrmTmDiffTolDefault(), MAX_DIGITES);
			itsTaqManTmTolDiffTxtFld.setColumns(MAX_DIGITES);
			itsTaqManTmTolDiffTxtFld.validateOnFocusLost(true);

			// target Tm
			itsPrimerTmTxtFld = new FloatField(itsTaqManPrimerParameters
					.getIdealTm(), itsTaqManParameters.getIdealTmLR(),
					itsTaqManParameters.getIdealTmUR(), itsTaqManParameters
							.getIdealTmDefault(), MAX_DIGITES);
			itsPrimerTmTxtFld.setColumns(MAX_DIGITES);
			itsPrimerTmTxtFld.validateOnFocusLost(true);
			
			//Initialization of Primer pair minimum length
			itsPrimerMinLenTxtFld = new IntegerField(itsTaqManPrimerParameters
					.getMinLength(), itsTaqManPrimerParameters.getMinLengthLR(),
					itsTaqManPrimerParameters.getMinLengthUR(),
					itsTaqManPrimerParameters.getMinLengthDefault());
			itsPrimerMinLenTxtFld.setColumns(MAX_DIGITES);
			itsPrimerMinLenTxtFld.validateOnFocusLost(true);

			// Initialization of Primer pair Maximum length
			itsPrimerMaxLenTxtFld = new IntegerField(itsTaqManPrimerParameters
					.getMaxLength(), itsTaqManPrimerParameters.getMaxLengthLR(),
					itsTaqManPrimerParameters.getMaxLengthUR(),
					itsTaqManPrimerParameters.getMaxLengthDefault());
			itsPrimerMaxLenTxtFld.setColumns(MAX_DIGITES);
			itsPrimerMaxLenTxtFld.validateOnFocusLost(true);

			// Initialization of Taqman minimum length
			itsTaqManMinLenTxtFld = new IntegerField(itsTaqManParameters
					.getMinLength(), itsTaqManParameters.getMinLengthLR(),
					itsTaqManParameters.getMinLengthUR(),
					itsTaqManParameters.getMinLengthDefault());
			itsTaqManMinLenTxtFld.setColumns(MAX_DIGITES);
			itsTaqManMinLenTxtFld.validateOnFocusLost(true);

			// Initialization of Taqman maximum length
			itsTaqManMaxLenTxtFld = new IntegerField(itsTaqManParameters
					.getMaxLength(), itsTaqManParameters.getMaxLengthLR(),
					itsTaqManParameters.getMaxLengthUR(), itsTaqManParameters
							.getMaxLengthDefault());
			itsTaqManMaxLenTxtFld.setColumns(MAX_DIGITES);
			itsTaqManMaxLenTxtFld.validateOnFocusLost(true);

			// LNA Nucleic Acid : Initialization of Persisted LNA params
			itsLNABasesNumTxtFld = new IntegerField(itsLNADesignParameters
					.getNumberOfLNABases(), itsLNADesignParameters
					.getNumberOfLNABasesMin(), itsLNADesignParameters
					.getNumberOfLNABasesMax(), itsLNADesignParameters
					.getNumberOfLNABasesDefault());
			itsLNABasesNumTxtFld.setColumns(LNA_MAX_DIGITS);
			itsLNABasesNumTxtFld.validateOnFocusLost(true);

			itsLNAFreqTxtFld = new IntegerField(itsLNADesignParameters
					.getLNABaseFrequency(), itsLNADesignParameters
					.getLNABaseFrequencyMin(), itsLNADesignParameters
					.getLNABaseFrequencyMax(), itsLNADesignParameters
					.getLNABaseFrequencyDefault());
			itsLNAFreqTxtFld.setColumns(LNA_MAX_DIGITS);
			itsLNAFreqTxtFld.validateOnFocusLost(true);

			itsLNAPhaseTxtFld = new IntegerField(itsLNADesignParameters
					.getLNAPhaseValue(), itsLNADesignParameters
					.getLNAPhaseValueMin(), itsLNADesignParameters
					.getLNAPhaseValueMax(), itsLNADesignParameters
					.getLNAPhaseValueDefault());
			itsLNAPhaseTxtFld.setColumns(LNA_MAX_DIGITS);
			itsLNAPhaseTxtFld.validateOnFocusLost(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * method for setting layout of dlog
	 *
	 */
	protected void setLayout() {
		boolean isSeqInput = false;
		JPanel paramPanel = new JPanel();
		paramPanel.setLayout(new BoxLayout(paramPanel, BoxLayout.Y_AXIS));
		paramPanel.add(probeOptionPanel());
		if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
			isSeqInput = true;
		}
		paramPanel.add(getSearchTypePanel(isSeqInput));
		getContentPane().add(paramPanel, BorderLayout.NORTH);

		// CENTER PANEL CREATION FOR PRIMER PAIR SEARCH PARAM. PANEL
		getContentPane().add(itsSearchParamPanel, BorderLayout.CENTER);

		// SOUTH PANEL CREATION FOR BUTTONS
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH);

	}

	/**
	 * Packs the dialog and centers it on the screen
	 */
	public void pack() {
		super.pack();
		setResizable(false);
		// Get the screen size
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Get the dialog size
		Dimension dlgSize = getSize();
		// Center the window
		setLocation(screenSize.width / 2 - dlgSize.width / 2, screenSize.height
				/ 2 - dlgSize.height / 2 - 8);
	}

	// LNA Nucleic Acid
	/**
	 * Add probe option panel components in to the panel.
	 */
	private JPanel probeOptionPanel() {
		JPanel rottedPrmerTaqManPanel = new JPanel();
		rottedPrmerTaqManPanel.setLayout(new GridLayout(0, 2));
		rottedPrmerTaqManPanel.add(itsTaqManProbeRBtn);
		rottedPrmerTaqManPanel.add(itsLNAProbeRBtn);
		rottedPrmerTaqManPanel.setBorder(BorderFactory
				.createTitledBorder("Search type"));
		return rottedPrmerTaqManPanel;
	}

	/**
	 * This handles actions for components which are inherited from parent class.
	 */
	protected void actions(ActionEvent event) {
		if (event.getSource().equals(itsOkBtn)) {
			// The checks run in this order: the focused field's range, then the required inputs
			// (this step may swap min and max fields), then copying into the parameters, then the
			// cross-field checks that read those parameters.
			if (checkBounds()) {
				if (checkInputValues()) {
					setValues();
					if (isValuesSet && finalValCheck()) {
						// writing to file
						// only if LNA probe design selected 
						// then set minimum length computed for LNA
						writeTaqManSearchParam();
						// The parameters are written to the file before the LNA minimum length is
						// applied. The persisted file therefore keeps the user's minimum, and only
						// the in-memory parameters get the computed value.
						if (itsLNAProbeRBtn.isEnabled()
								&& itsLNAProbeRBtn.isSelected()) {
							if (itsEvalTaqManSearchParameters.isEvalPPair()) {
								itsTaqManParameters
										.setMinLength(itsMinLengthValueForLNA);
							}
						}
						// An option value of 0 tells the caller that OK was accepted. It is set
						// only after every check has passed.
						itsOption = 0;
						dispose();
					}
				}
			}
		} else if (event.getSource().equals(itsDefaultBtn)) {
			defaultValues();
		} else if (event.getSource().equals(itsTaqManAdvBtn)) {
			EvalTaqManAdvDlg aTaqManAdvDlg = new EvalTaqManAdvDlg(this,
					itsTaqManParameters);
			if (itsLNAProbeRBtn.isSelected()) {
				itsSearchTaqManHelpIndex = FileBundle
						.getValue("LNA_TAQMAN_HELP_INDEX")
						+ ".htm";
				itsAdvTaqManSearchHelpIndex = FileBundle
						.getValue("LNA_TAQMAN_ADV_HELP_INDEX");
			}
			if (itsTaqManProbeRBtn.isSelected()) {
				itsSearchTaqManHelpIndex = FileBundle
						.getValue("TAQMAN_HELP_INDEX")
						+ ".htm";
				itsAdvTaqManSearchHelpIndex = FileBundle
						.getValue("TAQMAN_ADV_HELP_INDEX");
			}
			aTaqManAdvDlg.setHelpFileInfo(itsSearchTaqManHelpIndex,
					itsAdvTaqManSearchHelpIndex);
			aTaqManAdvDlg.showDlg();
		} else if (event.getSource().equals(itsPrimerAdvBtn)) {
			EvalTaqManPrimerAdvDlg aPrimerAdvDlg = new EvalTaqManPrimerAdvDlg(
					this, itsTaqManPrimerParameters, itsTaqManParameters);
			aPrimerAdvDlg.setHelpFileInfo(itsSearchTaqManHelpIndex,
					itsAdvPrimerSearchHelpIndex);
			aPrimerAdvDlg.showDlg();
		} else if (event.getSource().equals(itsHelpBtn)) {
			if (itsTaqManProbeRBtn.isSelected()) {
				itsHelpFileName = FileBundle
						.getValue("EVAL_TAQMAN_PARAMETERS_HELP");
			}
			if (itsLNAProbeRBtn.isSelected()) {
				itsHelpFileName = FileBundle
						.getValue("LNA_EVAL_TAQMAN_PARAMETERS_HELP");
			}
			new HelpDialog(itsParentFrame, itsHelpFileName).showHelp();
		}
	}
	/**
	 * Final validation check for taqsearch parameters
	 * @return true if all validations or search parametrs is proper
	 */
	private boolean finalValCheck() {
		// validation of imp search parameter
		// min product len is greater than max plen
		if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN) {
			// The amplicon range may span at most 500 bases, measured as an absolute difference so
			// that the order of the two fields does not matter.
			if ((Math.abs(itsTaqManPrimerParameters.getMaxProductLen()
					- itsTaqManPrimerParameters.getMinProductLen()) <= 500)) {
				// The primer length range must differ by less than LENGTH_RANGE_DIFF (10). For
				// example, 18 to 27 passes and 18 to 28 is rejected.
				if ((Math.abs(itsTaqManPrimerParameters.getMaxLength()
						- itsTaqManPrimerParameters.getMinLength()) < LENGTH_RANGE_DIFF)) {
					// minimum product length is greater than twice the minimum primer length.
					int aMaxPrimerLength = Math.min(itsTaqManPrimerParameters
							.getMinLength(), itsTaqManPrimerParameters
							.getMaxLength());
					int aMinProdLen = Math.min(itsTaqManPrimerParameters
							.getMinProductLen(), itsTaqManPrimerParameters
							.getMaxProductLen());
					// The minimum product must be longer than twice the shorter primer length
					// bound, so that the two primers fit without overlapping. For example, primer
					// lengths of 18 to 22 need a minimum product greater than 36.
					if (aMinProdLen > 2 * aMaxPrimerLength) {
						if (itsLNAProbeRBtn.isEnabled()
								&& itsLNAProbeRBtn.isSelected()) {
							// validate LNA bases of the probe string
							if (itsEvalTaqManSearchParameters.isEvalTaqMan()
									&& chkLNABasesValidity(itsTaqManTxtFld
											.getText())) {
								return true;
							}
							return false;
						}
						return true;
					} else {// Amplicon length and Primer length is improper.
						itsMinProductTxtFld.grabFocus();
						JOptionPane.showMessageDialog(getParent(),
								MSGBundle.getValue("SMALL_PROD_LEN"), MSGBundle
										.getValue("INVALID_LENGTH"),
								JOptionPane.INFORMATION_MESSAGE);
						return false;
					}
				} else {
					itsPrimerMinLenTxtFld.grabFocus();
					JOptionPane
							.showMessageDialog(
									getParent(),
									TaqManBundle
											.getValue("PRIMER_OUT_OF_LENGTH_RANGE_DIFF")
											+ " "
											+ LENGTH_RANGE_DIFF,
									PApplication.APP_TITLE,
									JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
			} else {// length diff check
				itsMinProductTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), MSGBundle
						.getValue("OUT_OF_PROD_RANGE_DIFF")
						+ " " + "500", PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		} else if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER) {// if primer pair selcted
			// When a primer pair is evaluated, it is the probe length range that must stay
			// narrower than LENGTH_RANGE_DIFF.
			if ((Math.abs(itsTaqManParameters.getMaxLength()
					- itsTaqManParameters.getMinLength()) < LENGTH_RANGE_DIFF)) {
				// validate LNA parameters if LNA designpage selected
				if (itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected()) {
					if (checkLNAParameterValidation()) {
						return true;
					} else {
						return false;
					}
				}
					return true;
			} else {// check for difference in length
				itsTaqManMinLenTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), TaqManBundle
						.getValue("TAQMAN_OUT_OF_LENGTH_RANGE_DIFF")
						+ " " + LENGTH_RANGE_DIFF, PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		// Single-primer and combined evaluations have no extra final checks.
		return true;
	}

	/**
	 * Validates LNA bases in string.
	 *
	 * @param  aProbStr probe string 	
	 * @return true if bases are proper
	 */
	private boolean chkLNABasesValidity(String aProbStr) {
		// In an LNA probe, uppercase letters mark LNA bases. The first and last phase-minimum
		// characters at each end must stay lowercase. The loop reads from both ends and stops at
		// the end of a shorter probe.
		int aProbeTermBases = itsLNADesignParameters.getLNAPhaseValueMin();
		int aProbeLen = aProbStr.length();
		for (int i = 0; i < Math.min(aProbeTermBases, aProbeLen); i++) {
			if (Character.isUpperCase(aProbStr.charAt(i))) {
				itsTaqManTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), MSGBundle
						.getValue("LNA_REGION_MSG"), PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}

			if (Character.isUpperCase(aProbStr.charAt(aProbeLen
					- (i + 1)))) {
				itsTaqManTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), MSGBundle
						.getValue("LNA_REGION_MSG"), PApplication.APP_TITLE,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		// At least one uppercase (LNA) base is required anywhere in the probe.
		boolean islnaBasePresent = false;
		for (int i = 0; i < aProbStr.length(); i++) {
			if (Character.isUpperCase(aProbStr.charAt(i))) {
				islnaBasePresent = true;
				break;
			}
		}
		if (!islnaBasePresent) {
			itsTaqManTxtFld.grabFocus();
			JOptionPane.showMessageDialog(getParent(), MSGBundle
					.getValue("ATLEAST_ONE_LNA_MSG"), PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// Two LNA bases may not sit next to each other. The loop stops one short of the end so
		// that i + 1 stays in range.
		for (int i = 0; i < aProbStr.length() - 1; i++) {
			if ((Character.isUpperCase(aProbStr.charAt(i)))
					&& (Character.isUpperCase(aProbStr.charAt(i + 1)))) {
				itsTaqManTxtFld.grabFocus();
				JOptionPane.showMessageDialog(getParent(), MSGBundle
						.getValue("CONSECUTIVE_LNA_MSG"),
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		return true;
	}

	/**
	 * Check LNA parameters for its validity.
	 *
	 * @return true if parameters are proper
	 * 
	 */
	private boolean checkLNAParameterValidation() {
		int aMinValue, aMaxValue;
		int aTemp;
		LNADesignParameters aLNADesignParams = itsTaqManParameters
				.getLNADesignParameter();
		int aPhaseValue = aLNADesignParams.getLNAPhaseValue();
		int aBaseFrequency = aLNADesignParams.getLNABaseFrequency();
		int aNumLNABases = aLNADesignParams.getNumberOfLNABases();
		aMinValue = 0;
		aTemp = 0;
		aMaxValue = itsTaqManParameters.getMaxLength();
		// The phase must leave at least one base between the two end margins. With integer
		// division, a maximum length of 25 allows a phase of up to 12.
		if (aPhaseValue > (aMaxValue - 1) / 2) {
			JOptionPane.showMessageDialog(getParent(), MSGBundle
					.getValue("HIGHER_PHASE_VAL_MSG"), MSGBundle
					.getValue("INVALID_PHASE"), JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (aBaseFrequency > (aMaxValue - 2 * aPhaseValue)) {
			JOptionPane.showMessageDialog(getParent(), MSGBundle
					.getValue("HIGHER_FREQUENCY_MSG"), MSGBundle
					.getValue("INVALID_FREQUENCY"), JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			// This is a ceiling division: the number of LNA slots that fit between the two phase
			// margins. For example, a maximum length of 25, phase 2 and frequency 4 leave 21
			// bases, and 21/4 rounds up to 6. A frequency of zero would divide by zero here, so
			// the earlier checks and the field range are relied on to keep it positive.
			if ((aMaxValue - 2 * aPhaseValue) % aBaseFrequency == 0) {
				aTemp = (aMaxValue - 2 * aPhaseValue) / aBaseFrequency;
			} else {
				aTemp = (aMaxValue - 2 * aPhaseValue) / aBaseFrequency + 1;
			}
			if (aNumLNABases > aTemp) {
				JOptionPane.showMessageDialog(getParent(), MSGBundle
						.getValue("LNA_BASES_NUM_MSG"), MSGBundle
						.getValue("INVALID_BASE_NUM"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// The LNA minimum length starts at the user's minimum and is only ever raised, never
		// lowered.
		aMinValue = itsTaqManParameters.getMinLength();
		itsMinLengthValueForLNA = aMinValue;
		// minimum probe length needed to hold the requested LNA bases
		int aPrimerLength = (aNumLNABases - 1) * aBaseFrequency + 2
				* aPhaseValue + 1;
		if (aMinValue < aPrimerLength) {
			itsMinLengthValueForLNA = aPrimerLength;
		}
		return true;
	}

	/**
	 * method to set defuat values for search parameters
	 */
	private void defaultValues() {
		try {
			// The default button resets only the fields that are enabled for the current
			// evaluation type. Single-primer types reset both groups of fields.
			if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN
					|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
					|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
				itsMinProductTxtFld
						.setValue(itsTaqManPrimerParameters
								.getMinProductLenDefault());
				itsMaxProductTxtFld
						.setValue(itsTaqManPrimerParameters
								.getMaxProductLenDefault());
				itsPrimerTmDIffTxtFld.setValue(itsTaqManParameters
						.getTqPrmTmDiffDefault());
				itsPrimerTmTolDiffTxtFld.setValue(itsTaqManParameters
						.getTqPrmTmDiffTolDefault());
				itsPrimerMaxLenTxtFld.setValue(itsTaqManPrimerParameters
						.getMaxLengthDefault());
				itsPrimerMinLenTxtFld.setValue(itsTaqManPrimerParameters
						.getMinLengthDefault());
			}
			if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER
					|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
					|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
				itsTaqManTmDiffTxtFld.setValue(itsTaqManParameters
						.getTqPrmTmDiffDefault());
				itsTaqManTmTolDiffTxtFld.setValue(itsTaqManParameters
						.getTqPrmTmDiffTolDefault());
				itsTaqManNoTxtFld.setValue(itsTaqManParameters
						.getAltOligoCountDefault());
				itsTaqManMaxLenTxtFld.setValue(itsTaqManParameters
						.getMaxLengthDefault());
				itsTaqManMinLenTxtFld.setValue(itsTaqManParameters
						.getMinLengthDefault());
				// LNA params
				itsLNABasesNumTxtFld.setValue(itsLNADesignParameters
						.getNumberOfLNABasesDefault());
				itsLNAFreqTxtFld.setValue(itsLNADesignParameters
						.getLNABaseFrequencyDefault());
				itsLNAPhaseTxtFld.setValue(itsLNADesignParameters
						.getLNAPhaseValueDefault());
			}
			if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
					|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
				itsPrimerTmTxtFld.setValue(itsTaqManPrimerParameters
						.getIdealTmDefault());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Add taqman LNA Nucleic acid parameters in to the panel.
	 *
	 * @return JPanel
	 */
	public JPanel getLNAParamPanel() {
		JPanel lnaTaqManParamPanel = new JPanel();
		JPanel madeVace = new JPanel();
		madeVace.add(new JLabel(" "));
		madeVace.add(new JLabel(" "));
		madeVace.add(new JLabel(" "));
		madeVace.add(new JLabel(" "));
		madeVace.add(new JLabel(" "));
		madeVace.add(new JLabel("  "));
		lnaTaqManParamPanel.setLayout(new BoxLayout(lnaTaqManParamPanel,
				BoxLayout.X_AXIS));
		JPanel lnaParamNumberPhasePanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		JPanel lnaParamNameNumberofLNAPanel = new JPanel(new GridLayout(0, 1,
				0, 5));
		lnaParamNameNumberofLNAPanel.add(itsLNABaseNumLbl);
		lnaParamNameNumberofLNAPanel.add(itsLNAPhaseLbl);
		lnaParamNumberPhasePanel.add(new JLabel("    "));
		lnaParamNumberPhasePanel.add(itsLNABasesNumTxtFld);
		lnaParamNumberPhasePanel.add(itsLNAFreqLbl);
		lnaParamNumberPhasePanel.add(itsLNAFreqTxtFld);
		lnaParamNumberPhasePanel.add(itsLNABaseLbl2);
		JPanel lnaParamPhaseNumberPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		lnaParamPhaseNumberPanel.add(new JLabel("    "));
		lnaParamPhaseNumberPanel.add(itsLNAPhaseTxtFld);
		lnaParamPhaseNumberPanel.add(itsLNABaseLbl);
		JPanel lnaParamFPNumBasePanel = new JPanel(new GridLayout(0, 1, 0, 5));
		lnaParamFPNumBasePanel.add(lnaParamNumberPhasePanel);
		lnaParamFPNumBasePanel.add(lnaParamPhaseNumberPanel);
		lnaTaqManParamPanel.add(lnaParamNameNumberofLNAPanel);
		lnaTaqManParamPanel.add(lnaParamFPNumBasePanel);
		return lnaTaqManParamPanel;
	}

	/**
	 * method for setting values for search parameters depends on combination
	 */
	private void setValues() {
		isValuesSet = false;
		try {
			String[] aSeqArr = new String[PPAIR_SEQ_ARR_SIZE];
			String aTaqManSeq = "", aSensePrimerSeq = "", aAntiSensePrimerSeq = "";
			if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
				aSensePrimerSeq = itsSenseTxtFld.getText();
				aAntiSensePrimerSeq = itsAntiSenseTxtFld.getText();
				// LNA Nucleic Acid
				if (itsLNAProbeRBtn.isSelected()) {
					// An LNA probe keeps its mixed case, because the uppercase letters mark the
					// LNA bases. A standard probe is normalised to uppercase.
					aTaqManSeq = itsTaqManTxtFld.getText();
				} else {
					aTaqManSeq = itsTaqManTxtFld.getText().toUpperCase();
				}

			} else {
				// Getting seq no of the selected Sequence
				TopFrame topFrame = itsParentFrame;
				int SeqNo = ((SelectedSeqInfo) topFrame.getSelectedSeqInfo()
						.get(0)).getSeqNo();
				topFrame.getApp();
				String bases = PApplication.itsSeqModule.getBases(SeqNo);
				int aOligoType = itsOligoTypeCmbBox.getSelectedIndex();
				// Only the lengths and locations of the oligos being evaluated are read; the
				// fields of the others are disabled and may be empty.
				if (aOligoType == EVAL_PRIMER || aOligoType == EVAL_BOTH) {
					int senseprimerlength = itsSPrimerLenTxtFld.getValue();
					int senseprimerstart = itsSPrimerLocTxtFld.getValue();
					int antisenseprimerlength = itsASPrimerLenTxtFld.getValue();
					int antisenseprimerstart = itsASPrimerLocTxtFld.getValue();
					// The sense location is used directly as the substring start, and the primer
					// extends forward by its length. For example, location 100 and length 20 take
					// characters 100 to 119.
					aSensePrimerSeq = bases.substring(senseprimerstart,
							senseprimerstart + senseprimerlength);
					// The antisense location marks the far end, and the primer is read backwards
					// from it. For example, location 100 and length 20 take characters 80 to 99
					// (the end index is exclusive).
					aAntiSensePrimerSeq = bases.substring(antisenseprimerstart
							- antisenseprimerlength, antisenseprimerstart);
				}
				if (aOligoType == EVAL_TAQMAN || aOligoType == EVAL_BOTH) {
					int taqseqmerlength = itsTaqManLenTxtFld.getValue();
					int taqmanstart = itsTaqManLocTxtFld.getValue();
					// The standard probe sequence is stored in uppercase. In this branch the LNA
					// case marking is lost even when LNA is selected.
					aTaqManSeq = bases.substring(taqmanstart,
							taqmanstart + taqseqmerlength).toUpperCase();
				}
			}
			int[] aStartRange = new int[1], aEndRange = new int[1];
			aStartRange[0] = 1;
			aEndRange[0] = ((SelectedSeqInfo) itsSelectedSeqList.get(0))
					.getSeqLength();

			switch (itsOligoTypeCmbBox.getSelectedIndex()) {
			case EVAL_SENSE_PRIMER:
				itsTaqManPrimerParameters.setSense(true);
				itsTaqManPrimerParameters.setSinglePrimer(itsSenseTxtFld
						.getText());
				// LNA Nucleic Acid
				if (itsLNAProbeRBtn.isSelected()) {
					itsLNADesignParameters.setLNABaseFrequency(itsLNAFreqTxtFld
							.getValue());
					itsLNADesignParameters.setLNAPhaseValue(itsLNAPhaseTxtFld
							.getValue());
					itsLNADesignParameters
							.setNumberOfLNABases(itsLNABasesNumTxtFld
									.getValue());
					itsTaqManParameters
							.setLNADesignParameter(itsLNADesignParameters);
				}
				itsTaqManParameters
						.setTqPrmTmDiff(itsTaqManTmDiffTxtFld.getValue());
				itsTaqManParameters.setTqPrmTmDiffTol(itsTaqManTmTolDiffTxtFld
						.getValue());
				itsTaqManPrimerParameters.setIdealTm(itsPrimerTmTxtFld
						.getValue());
				// The probe's ideal Tm is derived as the primer's ideal Tm plus the
				// probe-to-primer Tm difference. For example, 60.0 plus 8.0 gives 68.0.
				itsTaqManParameters.setIdealTm(itsTaqManPrimerParameters
						.getIdealTm()
						+ itsTaqManTmDiffTxtFld.getValue());
				// Single-primer evaluation always spans the whole sequence, from base 1 to the
				// sequence length.
				itsTaqManParameters.setStartRange(aStartRange);
				itsTaqManParameters.setEndRange(aEndRange);
				break;
			case EVAL_ANTISENSE_PRIMER:
				itsTaqManPrimerParameters.setSense(false);
				itsTaqManPrimerParameters.setSinglePrimer(itsAntiSenseTxtFld
						.getText());
				// LNA Nucleic Acid
				if (itsLNAProbeRBtn.isSelected()) {
					itsLNADesignParameters.setLNABaseFrequency(itsLNAFreqTxtFld
							.getValue());
					itsLNADesignParameters.setLNAPhaseValue(itsLNAPhaseTxtFld
							.getValue());
					itsLNADesignParameters
							.setNumberOfLNABases(itsLNABasesNumTxtFld
									.getValue());
					itsTaqManParameters
							.setLNADesignParameter(itsLNADesignParameters);
				}
				itsTaqManParameters
						.setTqPrmTmDiff(itsTaqManTmDiffTxtFld.getValue());
				itsTaqManParameters.setTqPrmTmDiffTol(itsTaqManTmTolDiffTxtFld
						.getValue());
				itsTaqManPrimerParameters.setIdealTm(itsPrimerTmTxtFld
						.getValue());
				itsTaqManParameters.setIdealTm(itsTaqManPrimerParameters
						.getIdealTm()
						+ itsTaqManTmDiffTxtFld.getValue());
				itsTaqManParameters.setStartRange(aStartRange);
				itsTaqManParameters.setEndRange(aEndRange);
				break;
			case EVAL_PRIMER:
				aSeqArr[0] = aSensePrimerSeq;
				aSeqArr[1] = aAntiSensePrimerSeq;
				itsEvalTaqManSearchParameters.setPPairSeq(aSeqArr);
				itsEvalTaqManSearchParameters.setEvalTaqMan(false);
				itsEvalTaqManSearchParameters.setEvalPPair(true);
				if (itsLNAProbeRBtn.isSelected()) {
					itsLNADesignParameters.setLNABaseFrequency(itsLNAFreqTxtFld
							.getValue());
					itsLNADesignParameters.setLNAPhaseValue(itsLNAPhaseTxtFld
							.getValue());
					itsLNADesignParameters
							.setNumberOfLNABases(itsLNABasesNumTxtFld
									.getValue());
					itsTaqManParameters
							.setLNADesignParameter(itsLNADesignParameters);
				}
				itsTaqManParameters
						.setTqPrmTmDiff(itsTaqManTmDiffTxtFld.getValue());
				itsTaqManParameters.setTqPrmTmDiffTol(itsTaqManTmTolDiffTxtFld
						.getValue());
				break;
			case EVAL_TAQMAN:
				itsEvalTaqManSearchParameters.setTaqManSeq(aTaqManSeq);
				itsEvalTaqManSearchParameters.setEvalTaqMan(true);
				itsEvalTaqManSearchParameters.setEvalPPair(false);
				itsTaqManParameters
						.setTqPrmTmDiff(itsPrimerTmDIffTxtFld.getValue());
				itsTaqManParameters
						.setTqPrmTmDiffTol(itsPrimerTmTolDiffTxtFld.getValue());
				break;
			case EVAL_BOTH:
				aSeqArr[0] = aSensePrimerSeq;
				aSeqArr[1] = aAntiSensePrimerSeq;
				itsEvalTaqManSearchParameters.setPPairSeq(aSeqArr);
				itsEvalTaqManSearchParameters.setTaqManSeq(aTaqManSeq);
				itsEvalTaqManSearchParameters.setEvalTaqMan(true);
				itsEvalTaqManSearchParameters.setEvalPPair(true);
			}

			itsTaqManPrimerParameters.setMinProductLen(itsMinProductTxtFld
					.getValue());
			itsTaqManPrimerParameters.setMaxProductLen(itsMaxProductTxtFld
					.getValue());
			itsTaqManPrimerParameters.setMinLength(itsPrimerMinLenTxtFld
					.getValue());
			itsTaqManPrimerParameters.setMaxLength(itsPrimerMaxLenTxtFld
					.getValue());
			itsTaqManParameters
					.setAlternateOligoCount(itsTaqManNoTxtFld.getValue());
			itsTaqManParameters.setMinLength(itsTaqManMinLenTxtFld.getValue());
			itsTaqManParameters.setMaxLength(itsTaqManMaxLenTxtFld.getValue());
			itsTaqManParameters.setMultiplex(false);
			itsTaqManPrimerParameters.setMultiplex(false);
			// 11 and 13 are the same codes the constructor receives as the search type: 11 for a
			// standard probe and 13 for an LNA probe.
			if(itsTaqManProbeRBtn.isSelected()){
				itsTaqManParameters.setTaqManParamType(IAppParameters.DEFAULT_OLIGO_ANALYSIS);
			}else{
				itsTaqManParameters.setTaqManParamType(IAppParameters.LNA_EVAL);
			}
			// A checkbox's state is copied only while it is enabled. A disabled box leaves the
			// stored flag as it was.
			if (itsAvoidCHomologyChkBox.isEnabled()) {
				itsTaqManPrimerParameters
						.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
			}
			if (itsAvoidTempStructChkBox.isEnabled()) {
				itsTaqManPrimerParameters
						.setAvoidTemplateStruct(itsAvoidTempStructChkBox
								.isSelected());
			}
			isValuesSet = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * method for enabling and disbling primer pair fields
	 * @param aFlag true if primer fields to be enabled else false
	 */
	private void enablePrimerInput(boolean aFlag) {
		enableSensePrimerInput(aFlag);
		enableAntiSensePrimerInput(aFlag);
		// The import checkbox can only be enabled when an imported sense primer exists and no SNP
		// primer was selected. It is always left unchecked.
		if (itsImportedPrimers[0].length() != 0) {
			if (isSelectedSNP == false)
				itsImportPrimersChkBox.setEnabled(aFlag);
			else
				itsImportPrimersChkBox.setEnabled(false);
		} else
			itsImportPrimersChkBox.setEnabled(false);
		itsImportPrimersChkBox.setSelected(false);
	}

	/**
	 * method for enabing components related to sense primer 
	 * @param aFlag true if to be enabled
	 */
	private void enableSensePrimerInput(boolean aFlag) {
		itsSenseTxtFld.setEnabled(aFlag);
		itsSPrimerLbl.setEnabled(aFlag);
		its5EndSPrimerLbl.setEnabled(aFlag);
		its3EndSPrimerLbl.setEnabled(aFlag);
		itsSPrimerLocLbl.setEnabled(aFlag);
		itsSPrimerLenLbl.setEnabled(aFlag);
		itsSPrimerLenTxtFld.setEnabled(aFlag);
		itsSPrimerLocTxtFld.setEnabled(aFlag);

		// Changing either primer's input always disables and clears the import checkbox.
		// enablePrimerInput re-enables it afterwards if that is allowed.
		itsImportPrimersChkBox.setEnabled(false);
		itsImportPrimersChkBox.setSelected(false);
		if (aFlag == false) {
			itsSPrimerLenTxtFld.setBackground(getBackground());
			itsSPrimerLocTxtFld.setBackground(getBackground());
			itsSenseTxtFld.setBackground(getBackground());
		} else {
			itsSPrimerLenTxtFld.setBackground(Color.white);
			itsSPrimerLocTxtFld.setBackground(Color.white);
			itsSenseTxtFld.setBackground(Color.white);
		}
	}

	/**
	 * Enables Antisense primer componeents
	 * @param aFlag true if to be enabled
	 */
	private void enableAntiSensePrimerInput(boolean aFlag) {
		itsAntiSenseTxtFld.setEnabled(aFlag);
		itsAPrimerLbl.setEnabled(aFlag);
		its5EndASPrimerLbl.setEnabled(aFlag);
		its3EndASPrimerLbl.setEnabled(aFlag);
		itsASPrimerLenLbl.setEnabled(aFlag);
		itsASPrimerLocLbl.setEnabled(aFlag);
		itsASPrimerLenTxtFld.setEnabled(aFlag);
		itsASPrimerLocTxtFld.setEnabled(aFlag);
		itsImportPrimersChkBox.setEnabled(false);
		itsImportPrimersChkBox.setSelected(false);
		if (aFlag == false) {
			itsASPrimerLenTxtFld.setBackground(getBackground());
			itsASPrimerLocTxtFld.setBackground(getBackground());
			itsAntiSenseTxtFld.setBackground(getBackground());
		} else {
			itsASPrimerLenTxtFld.setBackground(Color.white);
			itsASPrimerLocTxtFld.setBackground(Color.white);
			itsAntiSenseTxtFld.setBackground(Color.white);
		}
	}

	/**
	 * Enables taqman components when taqman enabling option selcted
	 * @param aFlag true if to be enabled
	 */
	private void enableTaqManInput(boolean aFlag) {
		itsTaqManTxtFld.setEnabled(aFlag);
		itsTaqManLbl.setEnabled(aFlag);
		itsTaqmanLenLbl.setEnabled(aFlag);
		itsTaqmanLocLbl.setEnabled(aFlag);
		itsTaqManLenTxtFld.setEnabled(aFlag);
		itsTaqManLocTxtFld.setEnabled(aFlag);
		its5EndTaqManLbl.setEnabled(aFlag);
		its3EndTaqManLbl.setEnabled(aFlag);
		if (aFlag == false) {
			itsTaqManLenTxtFld.setBackground(getBackground());
			itsTaqManLocTxtFld.setBackground(getBackground());
			itsTaqManTxtFld.setBackground(getBackground());
		} else {
			itsTaqManLocTxtFld.setBackground(Color.white);
			itsTaqManLenTxtFld.setBackground(Color.white);
			itsTaqManTxtFld.setBackground(Color.white);
		}
	}
/**
 * Enables and disables Primer Search paramter componens
 * @param aFlag true if to be enabled
 */
	private void enablePrimerParams(boolean aFlag) {
		itsMaxProductTxtFld.setEnabled(aFlag);
		itsMinProductTxtFld.setEnabled(aFlag);
		itsPrimerTmDIffTxtFld.setEnabled(aFlag);
		itsPrimerTmTolDiffTxtFld.setEnabled(aFlag);
		itsAmpliconLbl.setEnabled(aFlag);
		itsPrimerTmLbl.setEnabled(aFlag);
		itsAmpToLbl.setEnabled(aFlag);
		itsPrimerTMCRangeLbl.setEnabled(aFlag);
		itsPrimerLenRangeLbl.setEnabled(aFlag);
		itsPrimerLenRangeToLbl.setEnabled(aFlag);
		itsPrimerMinLenTxtFld.setEnabled(aFlag);
		itsPrimerMaxLenTxtFld.setEnabled(aFlag);
		itsPrimerAdvBtn.setEnabled(aFlag);
		itsReductionalTMLbl.setEnabled(aFlag);
		itsPrimerLenUnitLbl.setEnabled(aFlag);
		itsPrimerTmUnitLbl.setEnabled(aFlag);
		itsAmpLenUnitLbl.setEnabled(aFlag);
		if (aFlag == true) {
			itsMaxProductTxtFld.setBackground(Color.white);
			itsMinProductTxtFld.setBackground(Color.white);
			itsPrimerTmDIffTxtFld.setBackground(Color.white);
			itsPrimerTmTolDiffTxtFld.setBackground(Color.white);
			itsPrimerMinLenTxtFld.setBackground(Color.white);
			itsPrimerMaxLenTxtFld.setBackground(Color.white);
		} else {
			itsMaxProductTxtFld.setBackground(getBackground());
			itsMinProductTxtFld.setBackground(getBackground());
			itsPrimerTmDIffTxtFld.setBackground(getBackground());
			itsPrimerTmTolDiffTxtFld.setBackground(getBackground());
			itsPrimerMinLenTxtFld.setBackground(getBackground());
			itsPrimerMaxLenTxtFld.setBackground(getBackground());
		}
	}
	/**
	 * Enables and disables taqman search paramter componens
	 * @param aFlag true if to be enabled
	 */
	private void enableTaqManParams(boolean aFlag) {

		itsTaqManTmDiffTxtFld.setEnabled(aFlag);
		itsTaqManTmTolDiffTxtFld.setEnabled(aFlag);
		itsTaqManTmLbl.setEnabled(aFlag);
		itsAdditonalTMLbl.setEnabled(aFlag);
		itsTqTmCRangeLbl.setEnabled(aFlag);
		itsTaqManNoTxtFld.setEnabled(aFlag);
		itsAltTaqMansLbl.setEnabled(aFlag);
		itsTaqManLenRangeLbl.setEnabled(aFlag);
		itsTaqManLenRangeToLbl.setEnabled(aFlag);
		itsTaqManMinLenTxtFld.setEnabled(aFlag);
		itsTaqManMaxLenTxtFld.setEnabled(aFlag);
		itsTaqManAdvBtn.setEnabled(aFlag);
		itsTaqManLenUnitLbl.setEnabled(aFlag);
		itsTaqManTmUnitLbl.setEnabled(aFlag);
		if (aFlag == true) {
			itsTaqManTmDiffTxtFld.setBackground(Color.white);
			itsTaqManTmTolDiffTxtFld.setBackground(Color.white);
			itsTaqManNoTxtFld.setBackground(Color.white);
			itsTaqManMaxLenTxtFld.setBackground(Color.white);
			itsTaqManMinLenTxtFld.setBackground(Color.white);
		} else {
			itsTaqManTmDiffTxtFld.setBackground(getBackground());
			itsTaqManTmTolDiffTxtFld.setBackground(getBackground());
			itsTaqManNoTxtFld.setBackground(getBackground());
			itsTaqManMaxLenTxtFld.setBackground(getBackground());
			itsTaqManMinLenTxtFld.setBackground(getBackground());
		}
	}

/**
 * enable/disable primer parameter tab 
 * @param aFlag true if tabb to be enabled
 */
	private void enablePrimerParametersTab(boolean aFlag) {
		itsSearchParamTabbedPane.setEnabledAt(PRIMERPAIR_PARAMETERS_TAB_INDEX,
				aFlag);
	}
/**
 * enables/disables probe parameters tabb
 * @param aFlag true if tabb to be enabled
 */
	private void enableProbeParametersTab(boolean aFlag) {
		itsSearchParamTabbedPane.setEnabledAt(PROBE_PARAMETERS_TAB_INDEX,
				aFlag);
	}

	/**
	 * enables/disables check boxes
	 * @param aFlag true if tabb to be enabled
	 */
	private void enableAvoidRegionsCheckBox(boolean aFlag) {
		// A checkbox can be turned on only if its search was already done on the sequence.
		// Otherwise it stays disabled whatever the flag says.
		if (isCHomologySearchedOnSeq)
			itsAvoidCHomologyChkBox.setEnabled(aFlag);
		if (isTemplateSearchedOnSeq)
			itsAvoidTempStructChkBox.setEnabled(aFlag);
	}

	/**
	 * method for creating button panel
	 * @return panel object
	 */
	private JPanel getBtnPanel() {
		// BUTTON PANEL CREATION
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(itsOkBtn);
		buttonPanel.add(itsCancelBtn);
		buttonPanel.add(itsHelpBtn);
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		btnPanel.add(itsDefaultBtn);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(btnPanel);
		panel.add(buttonPanel);
		return panel;
	}

	/**
	 * Add search parameter panels to the frame.
	 * @param isSeqInput true if sequence input is seleceted
	 * @return panel object
	 */
	private JPanel getSearchTypePanel(boolean isSeqInput) {
		// PRIMER PAIRS PANEL CREATION
		itsInputParamPanel = new JPanel();
		itsInputParamPanel.setLayout(new BoxLayout(itsInputParamPanel,
				BoxLayout.Y_AXIS));
		itsInputParamPanel.add(updateInputParams(isSeqInput));
		itsInputParamPanel.setBorder(BorderFactory
				.createTitledBorder(TaqManBundle
						.getValue("PREDESIGNED_BDR_TITLE")));
		return itsInputParamPanel;
	}

	/**
	 * method for udating component in search param panel
	 * @param isSeqInput true if sequence input is seleceted
	 * @return panel object
	 */
	private JPanel updateInputParams(boolean isSeqInput) {

		JLabel accNoLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		JLabel evaluateLbl = new JLabel(TaqManBundle.getValue("EVALUATE_LBL").trim());
		evaluateLbl.setPreferredSize(itsASPrimerLenLbl.getPreferredSize());
		evaluateLbl.setLabelFor(itsOligoTypeCmbBox);
		evaluateLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		JLabel inputTypeLbl = new JLabel(TaqManBundle
				.getValue("INPUT_TYPE_LBL"));
		inputTypeLbl.setPreferredSize(itsASPrimerLenLbl.getPreferredSize());
		// Add Input type combo box in to panel
		JPanel inputTypeFlowlayout = new JPanel(new FlowLayout(FlowLayout.LEFT));
		inputTypeFlowlayout.add(itsInputTypeCmbBox);
		JPanel accountNumberPanel = new JPanel(new GridLayout(1, 2));
		JPanel accNoFlowlayout = new JPanel();
		accNoFlowlayout.setLayout(new FlowLayout(FlowLayout.LEFT));
		accNoFlowlayout.add(accNoLbl);
		accNoFlowlayout.add(itsAccNoFld);
		JPanel checkBoxPanel = new JPanel();
		checkBoxPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		checkBoxPanel.add(itsImportPrimersChkBox);
		checkBoxPanel.add(new JLabel(""));
		accountNumberPanel.add(accNoFlowlayout, BorderLayout.WEST);
		accountNumberPanel.add(checkBoxPanel, BorderLayout.EAST);
		JPanel aPlainPanel = new JPanel();
		if (!isSeqInput) {
			JPanel lenLbl = new JPanel(new GridLayout(0, 1, 0, 1));
			lenLbl.add(evaluateLbl);
			lenLbl.add(itsSPrimerLenLbl);
			lenLbl.add(itsASPrimerLenLbl);
			lenLbl.add(itsTaqmanLenLbl);
			JPanel lenFld = new JPanel(new GridLayout(0, 1, 0, 1));
			lenFld.add(getPanelFor(itsOligoTypeCmbBox));
			lenFld.add(getPanelFor(itsSPrimerLenTxtFld));
			lenFld.add(getPanelFor(itsASPrimerLenTxtFld));
			lenFld.add(getPanelFor(itsTaqManLenTxtFld));
			JPanel lblLoc = new JPanel(new GridLayout(0, 1, 0, 1));
			lblLoc.add(new JLabel(""));
			lblLoc.add(itsSPrimerLocLbl);
			lblLoc.add(itsASPrimerLocLbl);
			lblLoc.add(itsTaqmanLocLbl);
			JPanel locFld = new JPanel(new GridLayout(0, 1, 0, 1));
			locFld.add(new JLabel(""));
			locFld.add(getPanelFor(itsSPrimerLocTxtFld));
			locFld.add(getPanelFor(itsASPrimerLocTxtFld));
			locFld.add(getPanelFor(itsTaqManLocTxtFld));
			aPlainPanel.setLayout(new BoxLayout(aPlainPanel, BoxLayout.X_AXIS));
			aPlainPanel.add(lenLbl);
			aPlainPanel.add(new JPanel());
			aPlainPanel.add(new JPanel());
			aPlainPanel.add(lenFld);
			aPlainPanel.add(lblLoc);
			aPlainPanel.add(locFld);
			
		} else {
			JPanel lblLbl = new JPanel(new GridLayout(4, 0, 0, 1));
			lblLbl.add(evaluateLbl);
			lblLbl.add(itsSPrimerLbl);
			lblLbl.add(itsAPrimerLbl);
			lblLbl.add(itsTaqManLbl);
			JPanel endLbl = new JPanel(new GridLayout(4, 0, 0, 1));
			endLbl.add(new JLabel(""));
			endLbl.add(its3EndSPrimerLbl);
			endLbl.add(its3EndASPrimerLbl);
			endLbl.add(its3EndTaqManLbl);
			JPanel lblTxt = new JPanel(new GridLayout(4, 0, 0, 1));
			lblTxt.add(getPanelFor(itsOligoTypeCmbBox));
			lblTxt.add(getPanelFor(itsSenseTxtFld));
			lblTxt.add(getPanelFor(itsAntiSenseTxtFld));
			lblTxt.add(getPanelFor(itsTaqManTxtFld));
			JPanel lbl5End = new JPanel(new GridLayout(4, 0, 0, 1));
			lbl5End.add(new JLabel(""));
			lbl5End.add(its5EndSPrimerLbl);
			lbl5End.add(its5EndASPrimerLbl);
			lbl5End.add(its5EndTaqManLbl);
			aPlainPanel.setLayout(new BoxLayout(aPlainPanel, BoxLayout.X_AXIS));
			aPlainPanel.add(lblLbl);
			aPlainPanel.add(new JPanel());
			aPlainPanel.add(new JPanel());
			aPlainPanel.add(lbl5End);
			aPlainPanel.add(lblTxt);
			aPlainPanel.add(endLbl);
			
		}
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
		inputPanel.add(accountNumberPanel);
		inputPanel.add(aPlainPanel);
		return inputPanel;

	}
/**
 * Method for getting flow layout panel
 * @param aComp component to be created in flow layout panel
 * @return panel holding the component
 */
	private JPanel getPanelFor(JComponent aComp) {
		JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPanel.add(aComp);
		return aPanel;
	}

	/**
	 * method for creating search param panel.
	 * @return search param panel
	 */
	private JPanel getSearchParamPanel() {
		JPanel pprimerpanel = new JPanel();
		pprimerpanel.setLayout(new BoxLayout(pprimerpanel, BoxLayout.Y_AXIS));
		itsSearchParamTabbedPane = new JTabbedPane();
		itsSearchParamTabbedPane.add("Primer Search Parameters",
				updatePrimerParamSearchPanel());
		itsSearchParamTabbedPane
				.add("Probe Search Parameters", combinedTaqManSearchPanel());
		pprimerpanel.add(itsSearchParamTabbedPane);
		return pprimerpanel;
	}
	/**
	 * method for updating search param panel when evaluation type changes
	 * @return primer search param panel
	 */
	private JPanel updatePrimerParamSearchPanel() {
		JPanel aPanel = new JPanel();
		// Both panels place the same field objects. Rebuilding the tab moves those components into
		// the new panel instead of creating new ones.
		if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN
				|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER
				|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) {
			aPanel = getPrimerSearchPanel();
		} else if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
				|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
			aPanel = getCompatiblePrimerSearchPanel();
		}
		return aPanel;
	}

	/**
	 * Update the primer and taqman search parameter panel text field 
	 * depending on the combination of search parameters
	 */
	private void updateAllSearchParamPanelTxtFlds() {
		updatePrimerSearchParamPanelTxtFlds();
		updateCompatiblePrimerSearchParamPanelTxtFlds();
		updateTaqManSearchParamPanelTxtFlds();
	}

	/**
	 * method for creating panel for combined search paneel
	 * which consists of LNA panel and avanced panel
	 * @return combined search panel
	 */
	private JPanel combinedTaqManSearchPanel() {
		JPanel aCombinedTaqManSearchPanel = new JPanel();
		aCombinedTaqManSearchPanel.setLayout(new BorderLayout());
		aCombinedTaqManSearchPanel.add(getLNATaqManPanel(), BorderLayout.NORTH);
		aCombinedTaqManSearchPanel.add(getAdvBtnPanel(), BorderLayout.SOUTH);
		return aCombinedTaqManSearchPanel;
	}

	/**
	 * Add primer pair search parameter panels.
	 *
	 * @return panel object
	 */
	private JPanel getPrimerSearchPanel() {

		JPanel primerMasterPanel = new JPanel(new BorderLayout());
		JPanel panelDesign = new JPanel();
		itsPrimerLenRangeLbl.setPreferredSize(itsAltTaqMansLbl
				.getPreferredSize());

		JPanel primerNamePanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerNamePanel.add(itsPrimerLenRangeLbl);
		primerNamePanel.add(itsPrimerTmLbl);
		primerNamePanel.add(itsAmpliconLbl);

		JPanel primerReductionalPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerReductionalPanel.add(new JLabel());
		primerReductionalPanel.add(itsReductionalTMLbl);
		primerReductionalPanel.add(new JLabel());

		JPanel primerMinPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerMinPanel.add(itsPrimerMinLenTxtFld);
		primerMinPanel.add(itsPrimerTmDIffTxtFld);
		primerMinPanel.add(itsMinProductTxtFld);

		JPanel primerTOPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerTOPanel.add(itsPrimerLenRangeToLbl);
		primerTOPanel.add(itsPrimerTMCRangeLbl);
		primerTOPanel.add(itsAmpToLbl);

		JPanel primerMaxPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerMaxPanel.add(itsPrimerMaxLenTxtFld);
		primerMaxPanel.add(itsPrimerTmTolDiffTxtFld);
		primerMaxPanel.add(itsMaxProductTxtFld);

		JPanel primerUnitPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerUnitPanel.add(itsPrimerLenUnitLbl);
		primerUnitPanel.add(itsPrimerTmUnitLbl);
		primerUnitPanel.add(itsAmpLenUnitLbl);

		JPanel primerButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		primerButtonPanel.add(itsPrimerAdvBtn);

		JPanel buttonLinePanel = new JPanel();
		buttonLinePanel.setLayout(new BoxLayout(buttonLinePanel, BoxLayout.X_AXIS));
		buttonLinePanel.add(primerNamePanel);
		buttonLinePanel.add(primerReductionalPanel);
		buttonLinePanel.add(primerMinPanel);
		buttonLinePanel.add(primerTOPanel);
		buttonLinePanel.add(primerMaxPanel);
		buttonLinePanel.add(primerUnitPanel);

		panelDesign.setLayout(new BoxLayout(panelDesign, BoxLayout.Y_AXIS));
		panelDesign.setBorder(BorderFactory.createTitledBorder(MenuBundle
				.getValue("DESIGN_PARAM")));
		panelDesign.add(buttonLinePanel);
		panelDesign.add(primerButtonPanel);

		JPanel preOrgSeqDBAvoidRegionPanel = new JPanel();
		preOrgSeqDBAvoidRegionPanel.setLayout(new BoxLayout(
				preOrgSeqDBAvoidRegionPanel, BoxLayout.Y_AXIS));
		preOrgSeqDBAvoidRegionPanel.add(getAvoidRegionsPanel());
		preOrgSeqDBAvoidRegionPanel.add(panelDesign);

		primerMasterPanel.add(preOrgSeqDBAvoidRegionPanel, BorderLayout.NORTH);
		return primerMasterPanel;
	}

	/**
	 * Add Compatible Primer
	 * search parameter panels.
	 * @return panel object
	 */
	private JPanel getCompatiblePrimerSearchPanel() {

		JPanel compatiblePrimerMasterPanel = new JPanel(new BorderLayout());
		JPanel panelDesign = new JPanel();
		itsPrimerLenRangeLbl.setPreferredSize(itsAltTaqMansLbl
				.getPreferredSize());

		JPanel primerNamePanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerNamePanel.add(itsPrimerLenRangeLbl);
		primerNamePanel.add(itsPrimerTmLbl);
		primerNamePanel.add(itsAmpliconLbl);

		JPanel primerReductionalPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerReductionalPanel.add(new JLabel());
		primerReductionalPanel
				.add(new JLabel("                                        "));
		primerReductionalPanel.add(new JLabel());

		JPanel primerMinPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerMinPanel.add(itsPrimerMinLenTxtFld);
		// The compatible-primer panel shows the primer's ideal Tm in place of the primer-to-probe
		// Tm difference.
		primerMinPanel.add(itsPrimerTmTxtFld);
		primerMinPanel.add(itsMinProductTxtFld);

		JPanel primerTOPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerTOPanel.add(itsPrimerLenRangeToLbl);
		primerTOPanel.add(itsPrimerTMCRangeLbl);
		primerTOPanel.add(itsAmpToLbl);

		JPanel primerMaxPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerMaxPanel.add(itsPrimerMaxLenTxtFld);
		primerMaxPanel.add(itsPrimerTmTolDiffTxtFld);
		primerMaxPanel.add(itsMaxProductTxtFld);

		JPanel primerUnitPanel = new JPanel(new GridLayout(3, 0, 0, 10));
		primerUnitPanel.add(itsPrimerLenUnitLbl);
		primerUnitPanel.add(itsPrimerTmUnitLbl);
		primerUnitPanel.add(itsAmpLenUnitLbl);

		JPanel primerButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		primerButtonPanel.add(itsPrimerAdvBtn);

		JPanel buttonLinePanel = new JPanel();
		buttonLinePanel
				.setLayout(new BoxLayout(buttonLinePanel, BoxLayout.X_AXIS));
		buttonLinePanel.add(primerNamePanel);
		buttonLinePanel.add(primerReductionalPanel);
		buttonLinePanel.add(primerMinPanel);
		buttonLinePanel.add(primerTOPanel);
		buttonLinePanel.add(primerMaxPanel);
		buttonLinePanel.add(primerUnitPanel);

		panelDesign.setLayout(new BoxLayout(panelDesign, BoxLayout.Y_AXIS));
		panelDesign.setBorder(BorderFactory.createTitledBorder(MenuBundle
				.getValue("DESIGN_PARAM")));
		panelDesign.add(buttonLinePanel);
		panelDesign.add(primerButtonPanel);

		JPanel preOrgSeqDBAvoidRegionPanel = new JPanel();
		preOrgSeqDBAvoidRegionPanel.setLayout(new BoxLayout(
				preOrgSeqDBAvoidRegionPanel, BoxLayout.Y_AXIS));
		preOrgSeqDBAvoidRegionPanel.add(getAvoidRegionsPanel());
		preOrgSeqDBAvoidRegionPanel.add(panelDesign);

		compatiblePrimerMasterPanel.add(preOrgSeqDBAvoidRegionPanel,BorderLayout.NORTH);
		return compatiblePrimerMasterPanel;
	}

	/**
	 * Add taqman search parameter panels.
	 *
	 * @return panel object
	 */
	private JPanel getTaqManSearchPanel() {
		JPanel taqTargetNamePanel = new JPanel(new GridLayout(2, 0, 0, 2));
		taqTargetNamePanel.add(itsTaqManLenRangeLbl);
		taqTargetNamePanel.add(itsTaqManTmLbl);

		JPanel taqReductionalPanel = new JPanel(new GridLayout(2, 0, 0, 2));
		taqReductionalPanel.add(new JLabel());
		taqReductionalPanel.add(itsAdditonalTMLbl);

		JPanel uppePanel = new JPanel(new GridLayout(2, 0, 0, 2));
		JPanel upperminLengthPanel = new JPanel();
		upperminLengthPanel.add(itsTaqManMinLenTxtFld);
		JPanel uppermaxTmPanel = new JPanel();
		uppermaxTmPanel.add(itsTaqManTmDiffTxtFld);
		uppePanel.add(upperminLengthPanel);
		uppePanel.add(uppermaxTmPanel);

		JPanel taqTOPanel = new JPanel(new GridLayout(2, 0, 0, 2));
		taqTOPanel.add(itsTaqManLenRangeToLbl);
		taqTOPanel.add(itsTqTmCRangeLbl);

		JPanel taqMaxPanel = new JPanel(new GridLayout(2, 0, 0, 2));
		JPanel taqMaxLenPanel = new JPanel();
		taqMaxLenPanel.add(itsTaqManMaxLenTxtFld);
		JPanel taqTmPanel = new JPanel();
		taqTmPanel.add(itsTaqManTmTolDiffTxtFld);
		taqMaxPanel.add(taqMaxLenPanel);
		taqMaxPanel.add(taqTmPanel);

		JPanel taqUnitPanel = new JPanel(new GridLayout(2, 0, 0, 2));
		taqUnitPanel.add(itsTaqManLenUnitLbl);
		taqUnitPanel.add(itsTaqManTmUnitLbl);

		JPanel blankePanel1 = new JPanel(new GridLayout(2, 0, 0, 2));
		blankePanel1.add(new JLabel("    "));
		blankePanel1.add(new JLabel("     "));
		JPanel blankPanel2 = new JPanel(new GridLayout(2, 0, 0, 2));
		blankPanel2.add(new JLabel("  "));
		blankPanel2.add(new JLabel("  "));

		JPanel buttonLinePanel = new JPanel();
		buttonLinePanel
				.setLayout(new BoxLayout(buttonLinePanel, BoxLayout.X_AXIS));
		buttonLinePanel.add(taqTargetNamePanel);
		buttonLinePanel.add(blankePanel1);
		buttonLinePanel.add(taqReductionalPanel);
		buttonLinePanel.add(uppePanel);
		buttonLinePanel.add(taqTOPanel);
		buttonLinePanel.add(taqMaxPanel);
		buttonLinePanel.add(taqUnitPanel);

		JPanel panelDesign = new JPanel();
		panelDesign.setLayout(new BoxLayout(panelDesign, BoxLayout.Y_AXIS));
		panelDesign.add(buttonLinePanel);

		JPanel preOrgSeqDBAvoidRegionPanel = new JPanel(new BorderLayout());
		preOrgSeqDBAvoidRegionPanel.add(panelDesign, BorderLayout.NORTH);
		return preOrgSeqDBAvoidRegionPanel;
	}

	/**
	 * Update primer pair serch parameter panels text fields 
	 * when 	alternate search or primer pair only selceted
	 */
	private void updatePrimerSearchParamPanelTxtFlds() {
		try {
			// Primer Minimum Length Field Update
			itsPrimerMinLenTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMinLengthLR());
			itsPrimerMinLenTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMinLengthUR());
			itsPrimerMinLenTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMinLengthDefault());
			itsPrimerMinLenTxtFld.setValue(itsTaqManPrimerParameters
					.getMinLength());

			// Primer Maximum Length Field Update
			itsPrimerMaxLenTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMaxLengthLR());
			itsPrimerMaxLenTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMaxLengthUR());
			itsPrimerMaxLenTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMaxLengthDefault());
			itsPrimerMaxLenTxtFld.setValue(itsTaqManPrimerParameters
					.getMaxLength());

			// Taqman pair Tm Difference Update
			itsPrimerTmDIffTxtFld.setMinimumValue(itsTaqManParameters
					.getTqPrmTmDiffLR());
			itsPrimerTmDIffTxtFld.setMaximumValue(itsTaqManParameters
					.getTqPrmTmDiffUR());
			itsPrimerTmDIffTxtFld.setDefaultValue(itsTaqManParameters
					.getTqPrmTmDiffDefault());
			itsPrimerTmDIffTxtFld.setValue(itsTaqManParameters
					.getTqPrmTmDiff());

			// Taq pair Tm Difference Toleranve Update
			itsPrimerTmTolDiffTxtFld.setMinimumValue(itsTaqManParameters
					.getTqPrmTmDiffTolLR());
			itsPrimerTmTolDiffTxtFld.setMaximumValue(itsTaqManParameters
					.getTqPrmTmDiffTolUR());
			itsPrimerTmTolDiffTxtFld.setDefaultValue(itsTaqManParameters
					.getTqPrmTmDiffTolDefault());
			itsPrimerTmTolDiffTxtFld.setValue(itsTaqManParameters
					.getTqPrmTmDiffTol());

			// Taq pair Minimum Product Update
			itsMinProductTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMinProductLenLR());
			itsMinProductTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMinProductLenUR());
			itsMinProductTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMinProductLenDefault());
			itsMinProductTxtFld.setValue(itsTaqManPrimerParameters
					.getMinProductLen());

			// Taq pair Maximum Product Update
			itsMaxProductTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMaxProductLenLR());
			itsMaxProductTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMaxProductLenUR());
			itsMaxProductTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMaxProductLenDefault());
			itsMaxProductTxtFld.setValue(itsTaqManPrimerParameters
					.getMaxProductLen());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Update search parameter panels specified text fields when Compatible Primers Tm, 
	 * Compatible Primers Length SRC Parametere selected. 
	 */
	private void updateCompatiblePrimerSearchParamPanelTxtFlds() {
		try {
			// Primer Minimum Length Field Update
			itsPrimerMinLenTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMinLengthLR());
			itsPrimerMinLenTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMinLengthUR());
			itsPrimerMinLenTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMinLengthDefault());
			itsPrimerMinLenTxtFld.setValue(itsTaqManPrimerParameters
					.getMinLength());

			// Primer Maximum Length Field Update
			itsPrimerMaxLenTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMaxLengthLR());
			itsPrimerMaxLenTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMaxLengthUR());
			itsPrimerMaxLenTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMaxLengthDefault());
			itsPrimerMaxLenTxtFld.setValue(itsTaqManPrimerParameters
					.getMaxLength());

			// Primer pair Tm Update
			itsPrimerTmTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getIdealTmLR());
			itsPrimerTmTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getIdealTmUR());
			itsPrimerTmTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getIdealTmDefault());
			itsPrimerTmTxtFld.setValue(itsTaqManPrimerParameters.getIdealTm());

			// Taq pair Tm Difference Toleranve Update
			itsPrimerTmTolDiffTxtFld.setMinimumValue(itsTaqManParameters
					.getTqPrmTmDiffTolLR());
			itsPrimerTmTolDiffTxtFld.setMaximumValue(itsTaqManParameters
					.getTqPrmTmDiffTolUR());
			itsPrimerTmTolDiffTxtFld.setDefaultValue(itsTaqManParameters
					.getTqPrmTmDiffTolDefault());
			itsPrimerTmTolDiffTxtFld.setValue(itsTaqManParameters
					.getTqPrmTmDiffTol());

			// Primer Minimum Product Update
			itsMinProductTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMinProductLenLR());
			itsMinProductTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMinProductLenUR());
			itsMinProductTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMinProductLenDefault());
			itsMinProductTxtFld.setValue(itsTaqManPrimerParameters
					.getMinProductLen());

			// Primer Maximum Product Update
			itsMaxProductTxtFld.setMinimumValue(itsTaqManPrimerParameters
					.getMaxProductLenLR());
			itsMaxProductTxtFld.setMaximumValue(itsTaqManPrimerParameters
					.getMaxProductLenUR());
			itsMaxProductTxtFld.setDefaultValue(itsTaqManPrimerParameters
					.getMaxProductLenDefault());
			itsMaxProductTxtFld.setValue(itsTaqManPrimerParameters
					.getMaxProductLen());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Updating search parameter panels specified text fields.
	 * 
	 */
	private void updateTaqManSearchParamPanelTxtFlds() {
		try {

			// TaqMan Minimum Length Field Update
			itsTaqManMinLenTxtFld.setMinimumValue(itsTaqManParameters
					.getMinLengthLR());
			itsTaqManMinLenTxtFld.setMaximumValue(itsTaqManParameters
					.getMinLengthUR());
			itsTaqManMinLenTxtFld.setDefaultValue(itsTaqManParameters
					.getMinLengthDefault());
			itsTaqManMinLenTxtFld.setValue(itsTaqManParameters.getMinLength());

			// TaqMan Maximum Length Field Update
			itsTaqManMaxLenTxtFld.setMinimumValue(itsTaqManParameters
					.getMaxLengthLR());
			itsTaqManMaxLenTxtFld.setMaximumValue(itsTaqManParameters
					.getMaxLengthUR());
			itsTaqManMaxLenTxtFld.setDefaultValue(itsTaqManParameters
					.getMaxLengthDefault());
			itsTaqManMaxLenTxtFld.setValue(itsTaqManParameters.getMaxLength());

			// TaqMan Tm Update
			itsTaqManTmDiffTxtFld.setMinimumValue(itsTaqManParameters
					.getTqPrmTmDiffLR());
			itsTaqManTmDiffTxtFld.setMaximumValue(itsTaqManParameters
					.getTqPrmTmDiffUR());
			itsTaqManTmDiffTxtFld.setDefaultValue(itsTaqManParameters
					.getTqPrmTmDiffDefault());
			itsTaqManTmDiffTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiff());

			// TaqMan Tm Difference Toleranve Update
			itsTaqManTmTolDiffTxtFld.setMinimumValue(itsTaqManParameters
					.getTqPrmTmDiffTolLR());
			itsTaqManTmTolDiffTxtFld.setMaximumValue(itsTaqManParameters
					.getTqPrmTmDiffTolUR());
			itsTaqManTmTolDiffTxtFld.setDefaultValue(itsTaqManParameters
					.getTqPrmTmDiffTolDefault());
			itsTaqManTmTolDiffTxtFld.setValue(itsTaqManParameters
					.getTqPrmTmDiffTol());

			// LNA Nucleic Acid
			// Minimum No of LNA Bases
			itsLNABasesNumTxtFld.setMinimumValue(itsLNADesignParameters
					.getNumberOfLNABasesMin());
			itsLNABasesNumTxtFld.setMaximumValue(itsLNADesignParameters
					.getNumberOfLNABasesMax());
			itsLNABasesNumTxtFld.setDefaultValue(itsLNADesignParameters
					.getNumberOfLNABasesDefault());
			itsLNABasesNumTxtFld.setValue(itsLNADesignParameters
					.getNumberOfLNABases());
			// Minimum LNA Base Frequency
			itsLNAFreqTxtFld.setMinimumValue(itsLNADesignParameters
					.getLNABaseFrequencyMin());
			itsLNAFreqTxtFld.setMaximumValue(itsLNADesignParameters
					.getLNABaseFrequencyMax());
			itsLNAFreqTxtFld.setDefaultValue(itsLNADesignParameters
					.getLNABaseFrequencyDefault());
			itsLNAFreqTxtFld.setValue(itsLNADesignParameters
					.getLNABaseFrequency());
			// Minimum LNA Position
			itsLNAPhaseTxtFld.setMinimumValue(itsLNADesignParameters
					.getLNAPhaseValueMin());
			itsLNAPhaseTxtFld.setMaximumValue(itsLNADesignParameters
					.getLNAPhaseValueMax());
			itsLNAPhaseTxtFld.setDefaultValue(itsLNADesignParameters
					.getLNAPhaseValueDefault());
			itsLNAPhaseTxtFld.setValue(itsLNADesignParameters
					.getLNAPhaseValue());
			// No of taqman

			itsTaqManNoTxtFld.setMinimumValue(itsTaqManParameters
					.getAltOligoCountLR());
			itsTaqManNoTxtFld.setMaximumValue(itsTaqManParameters
					.getAltOligoCountUR());
			itsTaqManNoTxtFld.setDefaultValue(itsTaqManParameters
					.getAltOligoCountDefault());
			itsTaqManNoTxtFld.setValue(itsTaqManParameters
					.getAlternateOligoCount());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writing taqman search parameters to the data file
	 */
	private void writeTaqManSearchParam() {

		String aFileName = TaqManBundle.getValue("EVAL_TAQ_PRIMER_FILE");
		try {
			// If compititable primer option is selected
			if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
					|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
				itsCompatiblePrimerTaqManSearchParameters.setTaqManParameters(
						itsTaqManParameters);
				itsCompatiblePrimerTaqManSearchParameters.setTaqManPrimerParameters(
						itsTaqManPrimerParameters);
				itsEvalTaqManParamsFactory.setProbeParametere(
						itsCompatiblePrimerTaqManSearchParameters, itsEvalTaqManParamsFactory.getCurrentModeType());
			} else {
				itsEvalTaqManSearchParameters.setTaqManParameters(itsTaqManParameters);
				itsEvalTaqManSearchParameters.setTaqManPrimerParameters(itsTaqManPrimerParameters);
				itsEvalTaqManParamsFactory.setEvalProbeParameters(
						itsEvalTaqManSearchParameters,itsEvalTaqManParamsFactory.getCurrentModeType());
			}
			
			// The whole factory is serialised, including the parameters for all modes, and it
			// replaces the previous file.
			ObjectOutputStream objOutputStream = new ObjectOutputStream(
					new FileOutputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator") + aFileName));
			objOutputStream.writeObject(itsEvalTaqManParamsFactory);
			objOutputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This method checks for mandatory fields of the input types
	 *
	 * @return true if test is valid
	 */
	private boolean checkInputValues() {
		boolean isValied = true;
		/*** INPUT TYPE IS SEQUENCE */
		if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
			switch (itsOligoTypeCmbBox.getSelectedIndex()) {
			case EVAL_SENSE_PRIMER:
				// validating sense primer text field
				boolean valied = validateSensePrimerSeqFld();
				if (!valied) {
					return valied;
				}
				// Reversed min and max entries are swapped before validation, so a user who types
				// 25 to 18 is treated as having typed 18 to 25.
				swapFldVal(itsPrimerMinLenTxtFld, itsPrimerMaxLenTxtFld);
				swapFldVal(itsMinProductTxtFld, itsMaxProductTxtFld);
				isValied = validatePrimerLength(true);
				break;
			case EVAL_ANTISENSE_PRIMER:
				// validating antisense primer text field
				valied = validateAntiSensePrimerSeqFld();
				if (!valied) {
					return valied;
				}
				swapFldVal(itsPrimerMinLenTxtFld, itsPrimerMaxLenTxtFld);
				swapFldVal(itsMinProductTxtFld, itsMaxProductTxtFld);
				isValied = validatePrimerLength(false);
				break;
			case EVAL_PRIMER:
				// validating sense anti sense seq fields
				isValied = validatePPairSeqFlds();
				if (!isValied) {
					return isValied;
				}
				swapFldVal(itsTaqManMinLenTxtFld, itsTaqManMaxLenTxtFld);
				break;
			case EVAL_TAQMAN:
				// validating taqman text field
				isValied = validateTaqManSeqFlds();
				if (!isValied) {
					return isValied;
				}
				swapFldVal(itsPrimerMinLenTxtFld, itsPrimerMaxLenTxtFld);
				swapFldVal(itsMinProductTxtFld, itsMaxProductTxtFld);
				break;
			case EVAL_BOTH:
				// validating sense anti sense seq fields
				valied = validatePPairSeqFlds();
				if (valied) {
					// validating taqman text field
					isValied = validateTaqManSeqFlds();
					if (!isValied) {
						return isValied;
					}
				} else {
					return valied;
				}
				break;
			}
			/*** INPUT TYPE IS LENGTH LOCAION */
		} else if (itsInputTypeCmbBox.getSelectedIndex() == 1) {
			switch (itsOligoTypeCmbBox.getSelectedIndex()) {
			case EVAL_PRIMER:
				// validating length location primer pair
				isValied = validatePPairLenLocFlds();
				if (!isValied) {
					return isValied;
				}
				break;

			case EVAL_TAQMAN:
				// validating length location taqman pair
				isValied = validateTaqManLenLocFlds();
				if (!isValied) {
					return isValied;
				}
				break;

			case EVAL_BOTH:
				// validating length location primer pair
				boolean valied = validatePPairLenLocFlds();
				if (valied) {
					// validating length location taqman pair
					isValied = validateTaqManLenLocFlds();
					if (!isValied) {
						return isValied;
					}
				} else {
					return valied;
				}
				break;
			}
		}
		return isValied;
	}

	/**
	 * interchange values if MinimumLength > MaximumLength 
	 * and MinimumProduct > MaximumProduct
	 * @param aMinFld minimum Int value field
	 * @param aMaxFld max int value field
	 */
	private void swapFldVal(IntegerField aMinFld, IntegerField aMaxFld) {
		try {
			int minVal = aMinFld.getValue();
			int maxVal = aMaxFld.getValue();
			if (minVal > maxVal) {
				aMinFld.setValue(maxVal);
				aMaxFld.setValue(minVal);
			}
			// Any exception from reading or setting a field is ignored, which leaves both fields
			// unchanged.
			return;
		} catch (Exception ex) {
		} // ignore exception
	}

	/**
	 * validate sense and antisense sequence fields
	 * 
	 * @return true if both fields are valid and enabled
	 */
	private boolean validatePPairSeqFlds() {
		boolean isValied = false;
		if (itsSenseTxtFld.validateText() && itsSenseTxtFld.isEnabled()) {
			isValied = true;
		} else {
			return false;
		}

		if (itsAntiSenseTxtFld.validateText() && itsAntiSenseTxtFld.isEnabled()) {
			isValied = true;
		} else {
			return false;
		}
		return isValied;
	}


	/**
	 * validate sense primer text field
	 * @return true if primer seq text is correct
	 */
	private boolean validateSensePrimerSeqFld() {
		boolean isValied = false;
		if (itsSenseTxtFld.validateText() && itsSenseTxtFld.isEnabled()) {
			isValied = true;
		} else {
			isValied = false;
		}
		return isValied;
	}

	/**
	 * Validate sense primer and Anti Sense primer specified Lengths when user 
	 * Tries to Evaluate Compatible Sense or Compatable AntiSense.
	 *
	 * @param isSensePrimer 	True if sense primer is present
	 * 
	 * @return 				True/False   
	 */
	private boolean validatePrimerLength(boolean isSensePrimer) {
		boolean isValied = false;
		int aSeqLen, errorType = -1;
		if (isSensePrimer){
			aSeqLen=itsSenseTxtFld.getText().trim().length();
		}
		else{
			aSeqLen=itsAntiSenseTxtFld.getText().trim().length();
		}
		try {
			if (aSeqLen >= itsPrimerMinLenTxtFld.getValue() && aSeqLen <= itsPrimerMaxLenTxtFld.getValue()) {
				isValied = true;
			} else {
				isValied = false;
				// errorType is set only when the sequence is too long. Any other failure is
				// treated as too short.
				if (aSeqLen > itsPrimerMaxLenTxtFld.getValue()) {
					errorType = 1;
				}
			}
			if (!isValied) {
				int selction;
				if (errorType != -1) {
					selction = JOptionPane.showConfirmDialog(this, MSGBundle
							.getValue("PRIMER_LENGTH_VALIDATION_ERR_MSG_UPPER" ), PApplication.APP_TITLE,
						JOptionPane.YES_NO_OPTION);
				} else {
					selction = JOptionPane.showConfirmDialog(this, MSGBundle
							.getValue("PRIMER_LENGTH_VALIDATION_ERR_MSG_LOWER"), PApplication.APP_TITLE,
							JOptionPane.YES_NO_OPTION);
				}
				// If the user accepts, the primer range is widened to include the entered sequence
				// length. Either the minimum or the maximum is set to that length.
				if (selction == JOptionPane.YES_OPTION) {
					isValied = true;
					if (aSeqLen <= itsPrimerMinLenTxtFld.getValue()) {
						itsPrimerMinLenTxtFld.setValue(aSeqLen);
					} else if (aSeqLen >= itsPrimerMaxLenTxtFld.getValue()) {
						itsPrimerMaxLenTxtFld.setValue(aSeqLen);
					}
				}

				if (isSensePrimer) {
					itsSenseTxtFld.requestFocus();
				} else {
					itsAntiSenseTxtFld.requestFocus();
				}

			}
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
		return isValied;
	}
	
	/**
	 * validate the anti sense primer sequnce field
	 * @return true if input is proper
	 */
	private boolean validateAntiSensePrimerSeqFld() {
		boolean isValied = false;
		if (itsAntiSenseTxtFld.validateText() && itsAntiSenseTxtFld.isEnabled()) {
			isValied = true;
		} else {
			isValied = false;
		}
		return isValied;
	}

	/**
	 * validate the length location fields of the primer pair
	 * @return true if input is proper
	 */
	private boolean validatePPairLenLocFlds() {
		boolean isValied = false;
		if (!itsSPrimerLenTxtFld.validateText() || !itsSPrimerLenTxtFld.isEnabled()) {
			return false;
		}

		if (!itsASPrimerLenTxtFld.validateText() || !itsASPrimerLenTxtFld.isEnabled()) {
			return false;
		}
		if (!itsSPrimerLocTxtFld.validateText() || !itsSPrimerLocTxtFld.isEnabled()) {
			return false;
		}
		if (!itsASPrimerLocTxtFld.validateText() || !itsASPrimerLocTxtFld.isEnabled()) {
			return false;
		} else {
			isValied = true;
		}
		return isValied;
	}

	/**
	 * validate input in taq man sequnce field
	 * @return true if input is proper
	 */
	private boolean validateTaqManSeqFlds() {
		boolean isValied = false;
		if (itsTaqManTxtFld.validateText() && itsTaqManTxtFld.isEnabled()) {
			isValied = true;
		} else {
			return false;
		}
		return isValied;
	}

	/**
	 * validate input in taq man length location  field
	 * @return true if input is proper
	 */
	private boolean validateTaqManLenLocFlds() {
		boolean isValied = false;
		if (itsTaqManLenTxtFld.validateText() && itsTaqManLenTxtFld.isEnabled()) {
			isValied = true;
		} else {
			return false;
		}

		if (itsTaqManLocTxtFld.validateText() && itsTaqManLocTxtFld.isEnabled()) {
			isValied = true;
		} else {
			return false;
		}
		return isValied;
	}

	/**
	 * check the range of the focused text field
	 *
	 * @return true if input is proper
	 */
	private boolean checkBounds() {
		boolean isValied = false;
		try {
			Component aFocusedComp = getFocusOwner();
			// if the component which has focus is not text field
			if (!(aFocusedComp instanceof PJTextField)) {
				// don't do any checking
				return true;
			}

			// Only the field that currently has focus is range-checked. Any other focus owner
			// passes.
			isValied = ((PJTextField) aFocusedComp).validateText();

			if (isValied == true) {
				return true;
			} else {
				// When validation fails, the value is read so that an out-of-range entry raises
				// TKOutOfRangeException. That exception makes this method return false.
				if ((aFocusedComp instanceof IntegerField) && aFocusedComp.isEnabled()) {
					int i = ((IntegerField) aFocusedComp).getValue();
				}
				if ((aFocusedComp instanceof FloatField) && aFocusedComp.isEnabled()) {
					float f = ((FloatField) aFocusedComp).getValue();
				}
			}
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
			return false;
		}
		return isValied;
	}

	/**
	 * returns true if user wants to search only compatible primer.
	 *
	 * @return seltection
	 */
	public boolean isSinglePrimerEvaluate() {
		boolean isSingle = false;
		if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
				|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
			isSingle = true;
		}
		return isSingle;
	}

	/**
	 * Returns the taqman search parameter object to the caller.
	 * 
	 * @return TaqManSearchParameters
	 */
	public TaqManSearchParameters getCompatiblePrimerSearchParameters() {
		return this.itsCompatiblePrimerTaqManSearchParameters;
	}

	/**
	 * Returns the evaluate taqman search parameters to the caller.
	 *
	 * @return EvaluateTaqManSearchParameters
	 */
	public EvaluateTaqManSearchParameters getParameters() {
		return this.itsEvalTaqManSearchParameters;
	}

	/**
	 * Main method.
	 *
	 * @param args
	 *            arguments
	 */
	public static void main(String[] args) {

	}

	/**
	 * @see com.braderen.oligoproject.general.gui.AbstractAdvDlg#getIntiatorComponent()
	 */
	protected Component getIntiatorComponent() {
		Component aIntiatorComp = null;
		// see if user request for primer pair or taqman sequence search
		if (itsEvalTaqManSearchParameters.isEvalPPair() == true) {
			aIntiatorComp = itsSenseTxtFld;
		} else {
			aIntiatorComp = itsTaqManTxtFld;
		}
		return aIntiatorComp;
	}

	/**
	 * Removes the mnemonics of the dialog for OS type 2.
	 *
	 */
	private void removeMnemonics() {
		if (PApplication.itsOS == IAppParameters.MAC_OS) {
			CommonUtils.setDialogMnemonics(this);
		}
	}

	/**
	 * Reads the TaqMan Search Parameter from the data file.
	 *
	 * @return        TaqManParamsFactory object
	 */
	private TaqManParamsFactory readTaqManParam() {
		TaqManParamsFactory aTaqManParamsFactory = null;
		try {
			String aFileName = TaqManBundle.getValue("EVAL_TAQ_PRIMER_FILE");
			ObjectInputStream objInputStream = new ObjectInputStream(
					new FileInputStream(System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator") + aFileName));
			aTaqManParamsFactory = (TaqManParamsFactory) objInputStream
					.readObject();
			objInputStream.close();
		} catch (Exception ex) {
			// If you get exception while reading from the file,
			// then TaqManParams will be null so
			// create a TaqManParams.
		}
		// If the data file is missing or unreadable, a fresh factory is built with 13 as its
		// argument.
		if (aTaqManParamsFactory == null) {
			aTaqManParamsFactory = new TaqManParamsFactory(IAppParameters.LNA_EVAL);
		}
		// reset avoid cross homology and the stored sequences for evaluation modes
		if ((aTaqManParamsFactory.getCurrentModeType() == TaqManParamsFactory.DEFAULT)
				|| (aTaqManParamsFactory.getCurrentModeType() == TaqManParamsFactory.LNA)) {
			EvaluateTaqManSearchParameters aTaqManSearchParameters = aTaqManParamsFactory.getEvalProbeParameters(aTaqManParamsFactory.getCurrentModeType());
			aTaqManSearchParameters.getTaqManParameters().setAvoidCHomology(false);
			String[] aSeqs=new String[2];
			for(int i=0;i<aSeqs.length;i++){
			aSeqs[i]="";
			}
			aTaqManSearchParameters.setPPairSeq(aSeqs);
			aTaqManSearchParameters.setTaqManSeq("");
		}
		return aTaqManParamsFactory;
	}

	/**
	 * enables and disbles LNA params on change in evaluation type
	 * @param aFlag true if to be enbled else false
	 */
	private void enableLNAParams(boolean aFlag) {
		itsLNABaseNumLbl.setEnabled(aFlag);
		itsLNAFreqLbl.setEnabled(aFlag);
		itsLNAPhaseLbl.setEnabled(aFlag);
		itsLNABaseLbl.setEnabled(aFlag);
		itsLNABaseLbl2.setEnabled(aFlag);
		itsLNABasesNumTxtFld.setEnabled(aFlag);
		itsLNAFreqTxtFld.setEnabled(aFlag);
		itsLNAPhaseTxtFld.setEnabled(aFlag);
		if (aFlag == true) {
			itsLNABasesNumTxtFld.setBackground(Color.WHITE);
			itsLNAFreqTxtFld.setBackground(Color.WHITE);
			itsLNAPhaseTxtFld.setBackground(Color.WHITE);
		} else {
			itsLNABasesNumTxtFld.setBackground(getBackground());
			itsLNAFreqTxtFld.setBackground(getBackground());
			itsLNAPhaseTxtFld.setBackground(getBackground());
		}
	}

	/**
	 * method for creating adv button  panel with all components for a left side
	 * @return panel object
	 */
	public JPanel getAdvBtnPanel() {

		JPanel TaqManPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		TaqManPanel.add(itsAltTaqMansLbl);

		JPanel TaqManMaxPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		JPanel TaqManMaxLenPanel = new JPanel();
		TaqManMaxLenPanel.add(itsTaqManNoTxtFld);
		TaqManMaxPanel.add(TaqManMaxLenPanel);

		JPanel aTaqManAdvBtnPanel = new JPanel(new GridLayout(0, 1, 0, 5));
		JPanel TaqManAdvBtnPanel = new JPanel();
		TaqManAdvBtnPanel.add(itsTaqManAdvBtn);
		aTaqManAdvBtnPanel.add(TaqManAdvBtnPanel);

		JPanel secondPanel = new JPanel();
		JPanel advPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JPanel advButtonPanel = new JPanel();
		advButtonPanel.setBorder(BorderFactory.createTitledBorder("Advanced parameters"));
		advButtonPanel.add(aTaqManAdvBtnPanel);

		advPanel.setBorder(BorderFactory.createTitledBorder(TaqManBundle
				.getValue("TAQMAN_OUTPUT_OPTION")));
		advPanel.add(TaqManPanel);

		JPanel blanked = new JPanel();
		advPanel.add(Box.createHorizontalStrut(50));
		advPanel.add(TaqManMaxPanel);
		secondPanel.setLayout(new BoxLayout(secondPanel, BoxLayout.X_AXIS));
		secondPanel.add(advPanel);
		secondPanel.add(advButtonPanel);
		return secondPanel;
	}

	/**
	 * method for creating lna panel.
	 * @return panel
	 */
	public JPanel getLNATaqManPanel() {
		JPanel lnaNucleicAcid = new JPanel(new BorderLayout());
		lnaNucleicAcid.setBorder(BorderFactory.createTitledBorder(TaqManBundle
				.getValue("TAQMAN_SRCH_PARAM_BDR_TITLE")));
		lnaNucleicAcid.add(getTaqManSearchPanel(), BorderLayout.CENTER);
		lnaNucleicAcid.add(getLNAParamPanel(), BorderLayout.SOUTH);
		return lnaNucleicAcid;
	}

	/**
	 * returns true if the avoid template structure check box is selected.
	 *
	 * @return selection
	 */
	public boolean isTemplateSearchChecked() {
		return itsAvoidTempStructChkBox.isSelected();
	}

	/**
	 * returns true if the avoid cross homology check box is selected.
	 *
	 * @return selection
	 */
	public boolean isAvoidCHomologyChecked() {
		return itsAvoidCHomologyChkBox.isSelected();
	}

	/**
	 * method for getting the avoid regions panel for structure and homology search
	 * @return panel
	 */
	private JPanel getAvoidRegionsPanel() {
		JPanel avoidRegionsPanel = new JPanel(new GridLayout(1, 2));
		avoidRegionsPanel.setBorder(BorderFactory
				.createTitledBorder("Search parameters"));

		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel.add(itsAvoidTempStructChkBox);

		JPanel avoidPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		avoidPanel.add(itsAvoidCHomologyChkBox);

		avoidRegionsPanel.add(labelPanel);
		avoidRegionsPanel.add(avoidPanel);

		return avoidRegionsPanel;
	}

	/**
	 * Read the selected sequence info of the database.
	 *
	 */
	private void readPrimerProbe() {

		String query = "";
		ResultSet result = null;
		try {

			query = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO",
					"GET_RESULT_ON_SEQNO_QRY");
			HashMap hashmap = new HashMap();
			// These placeholders are replaced textually in the query. The values are integers
			// converted to strings.
			hashmap.put("#SEQNO#", "" + itsSeqNo);
			hashmap.put("#MODETYPE#", "" + itsModeType);
			hashmap.put("#SEARCHTYPE#", "" + itsSearchType);

			query = PAppDataBase.getQueryManager().getQuery(query, hashmap);

			result = PAppDataBase.getDatabase().executeQuery(query);
			
			// A matching row records that a database entry exists for the current search type.
			// writePrimerProbe relies on this to choose between an update and an insert.
			if (result.next()) {
				itsProbe = result.getString(4);
				itsSensePrimer = result.getString(5);
				itsAntiSensePrimer = result.getString(6);
				if (itsSearchType == 0) {
					itsStdCheck=true;
				}
				else{
					itsLNACheck=true;	
				}			
				
			} else {
				itsProbe = "";
				itsSensePrimer = "";
				itsAntiSensePrimer = "";
				itsStdCheck=false;
				itsLNACheck=false;			
			}
		} catch (Exception e) {
			/* Ignore Exception */
		}
	}

	/**
	 * method to keep the values in data base
	 */
	protected void writePrimerProbe() {
		try {
			// The row is updated if the read found one for this search type. Otherwise a new row
			// is inserted.
			if (itsSearchType == 0 && itsStdCheck
					|| itsSearchType == 1 && itsLNACheck) {

				String query = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO", "UPDATE_SEL_QRY");
				PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(query);
				// In the update statement, the three sequences are parameters 1 to 3 and the key
				// columns are 4 to 6. The insert statement puts the keys first.
				ps.setInt(4, itsSeqNo);
				ps.setInt(5, itsModeType);
				ps.setInt(6, itsSearchType);
				ps.setString(1, getTaqMan());
				ps.setString(2, getSensePrimer());
				ps.setString(3, getAntiSensePrimer());
				ps.executeUpdate();
			} else {
				
				String query = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO", "ADD_PROPS_QRY");
				PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(query);
				ps.setInt(1, itsSeqNo);
				ps.setInt(2, itsModeType);
				ps.setInt(3, itsSearchType);
				ps.setString(4, getTaqMan());
				ps.setString(5, getSensePrimer());
				ps.setString(6, getAntiSensePrimer());
				ps.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * get the sense primer sequenece
	 * @return primer name
	 */
	public String getSensePrimer() {
		return itsSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
	}
	/**
	 * get antisense sequenece
	 * @return primer name
	 */
	public String getAntiSensePrimer() {
		return itsAntiSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
	}
	/**
	 * get taqman sequenece
	 * @return probe name
	 */
	public String getTaqMan() {
		// This mirrors setValues: only the standard probe is uppercased, so the LNA markers
		// survive into the database.
		if(itsTaqManProbeRBtn.isSelected()) {
			return itsTaqManTxtFld.getText().toUpperCase(Locale.ENGLISH);
		} 
		else{ 
			return itsTaqManTxtFld.getText();
		}		
	}

	/**
	 * get the current evaluation type
	 * @return evaluation type in integer
	 */
	public int getEvaluationType() {
		return itsOligoTypeCmbBox.getSelectedIndex();
	}
	/**
	 * method to set the string in text fields of primer and taqsequnces
	 * @param aOligoType
	 */
	public void setValues(int aOligoType) {
		// Switching the oligo type clears the sequences that the new type does not use. The
		// combined type keeps everything.
		switch (aOligoType) {
		case EVAL_PRIMER:
			itsTaqManTxtFld.setText("");
			break;
		case EVAL_TAQMAN:
			itsSenseTxtFld.setText("");
			itsAntiSenseTxtFld.setText("");
			break;
		case EVAL_BOTH:			
			break;
		default:
			itsSenseTxtFld.setText("");
			itsAntiSenseTxtFld.setText("");
			itsTaqManTxtFld.setText("");
			break;
		}
	}
	/**
	 * method to swap the values of primer and taqman sequence text field when there is 
	 * transaxction between standard and alt   
	 */
	public void setTextValues() {
		// This is called after itsSearchType has already switched, so the current field text
		// belongs to the other type. With type 0 it is saved into the alternate slots, and with
		// type 1 into the standard slots.
		if(itsSearchType == 0){
			itsAltSensePrimer=itsSenseTxtFld.getText();
			itsAltAntiSensePrimer=itsAntiSenseTxtFld.getText();
			itsAltProbe=itsTaqManTxtFld.getText();
		}
		else{
			itsStdSensePrimer=itsSenseTxtFld.getText();
			itsStdAntiSensePrimer=itsAntiSenseTxtFld.getText();
			itsStdProbe=itsTaqManTxtFld.getText();
		}
			
		// Only enabled fields are overwritten, so hidden inputs keep their text.
		if (itsSenseTxtFld.isEnabled()) {
			itsSenseTxtFld.setText(itsSensePrimer);
		}
		if (itsAntiSenseTxtFld.isEnabled()) {
			itsAntiSenseTxtFld.setText(itsAntiSensePrimer);
		}
		if (itsTaqManTxtFld.isEnabled()) {
			itsTaqManTxtFld.setText(itsProbe);
		}
	}
	
	/**
	 * 
	 *This class is used to provide enable/disbled feature to combo items
	 */
	class ComboItem {
		Object obj;

		boolean isEnable;

		// Constructor
		ComboItem(Object obj, boolean isEnable) {
			this.obj = obj;
			this.isEnable = isEnable;
		}

		ComboItem(Object obj) {
			this(obj, true);
		}

		public boolean isEnabled() {
			return isEnable;
		}

		public void setEnabled(boolean isEnable) {
			this.isEnable = isEnable;
		}

		public String toString() {
			return obj.toString();
		}
	}

	// This is the renderer for the ("Oligo Type" Combo Box)
	class OligoTypeComboRenderer extends JLabel implements ListCellRenderer {
		public OligoTypeComboRenderer() {
			setOpaque(true);
			setBorder(new EmptyBorder(1, 1, 1, 1));
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// Disabled items keep the normal background, even when highlighted, so they do not
			// look selectable.
			boolean isEnable = ((ComboItem) value).isEnabled();
			if (!isEnable) {
				setBackground(list.getBackground());
				setForeground(UIManager.getColor("Label.disabledForeground"));
			}
			setFont(list.getFont());
			setText((value == null) ? "" : value.toString());
			return this;
		}
	}

	/**
	 * This class handles events when search Type is changed
	 * 
	 */
	private class EvalTypeListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			// counts the probe type changes
			itsChange++;
			try {
				// The probe length range is saved into the outgoing parameters before they are
				// replaced by those of the new mode.
				itsTaqManParameters.setMinLength(itsTaqManMinLenTxtFld
						.getValue());
				itsTaqManParameters.setMaxLength(itsTaqManMaxLenTxtFld
						.getValue());

				// handle for type of selection from taqman probe or lna probe
				if (itsTaqManProbeRBtn.isSelected()) {

					if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
							|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
						itsEvalTaqManParamsFactory
								.setCurrentModeType(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_DEFAULT);

						itsCompatiblePrimerTaqManSearchParameters = itsEvalTaqManParamsFactory
								.getProbeParametere(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_DEFAULT);
						// update primer pair information to temp var when
						// information is wrritten to taqmanparams and taqman
						// primer parameter
						itsTaqManParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManParameters();
						itsTaqManPrimerParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManPrimerParameters();
					} else {
						if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) {
							itsEvalTaqManParamsFactory.setCurrentModeType(TaqManParamsFactory.DEFAULT);

							itsEvalTaqManSearchParameters = itsEvalTaqManParamsFactory
									.getEvalProbeParameters(TaqManParamsFactory.DEFAULT);
							// update primer pair information to temp var when
							// information is wrritten to taqmanparams and taqman
							// primer parameter
							itsTaqManParameters = itsEvalTaqManSearchParameters
									.getTaqManParameters();
							itsTaqManPrimerParameters = itsEvalTaqManSearchParameters
									.getTaqManPrimerParameters();
						}
					}
					itsLNADesignParameters = itsTaqManParameters
							.getLNADesignParameter();
					// set the text case
					itsTaqManTxtFld.setShowCaps(true);
					enableLNAParams(false);
					itsSearchType=0;
					//enable oligo type items
					((ComboItem)itsOligoTypeCmbBox.getItemAt(EVAL_SENSE_PRIMER)).setEnabled(true);
					((ComboItem)itsOligoTypeCmbBox.getItemAt(EVAL_ANTISENSE_PRIMER)).setEnabled(true);
				} else { //LNA selected get correspomding values

					if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
							|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
						itsEvalTaqManParamsFactory
								.setCurrentModeType(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_LNA);
						itsCompatiblePrimerTaqManSearchParameters = itsEvalTaqManParamsFactory
								.getProbeParametere(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_LNA);
						// update primer pair information to temp var when
						// information is wrritten to taqmanparams and taqman
						// primer parameter
						itsTaqManParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManParameters();
						itsTaqManPrimerParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManPrimerParameters();
					} else {
						if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) {
							itsEvalTaqManParamsFactory
									.setCurrentModeType(TaqManParamsFactory.LNA);
							itsEvalTaqManSearchParameters = itsEvalTaqManParamsFactory
									.getEvalProbeParameters(TaqManParamsFactory.LNA);
							// update primer pair information to temp var when
							// information is wrritten to taqmanparams and taqman
							// primer parameter
							itsTaqManParameters = itsEvalTaqManSearchParameters
									.getTaqManParameters();
							itsTaqManPrimerParameters = itsEvalTaqManSearchParameters
									.getTaqManPrimerParameters();
						}
					}
					itsLNADesignParameters = itsTaqManParameters
							.getLNADesignParameter();
					// set the text case
					itsTaqManTxtFld.setShowCaps(false);
					// if taqman and both selected for lna search then it will disbe
					if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH
							|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN) {
						// disabling LNA params
						enableLNAParams(false);
					} else {
						// enabling LNA params
						enableLNAParams(true);
					}
					itsSearchType=1;
					((ComboItem)itsOligoTypeCmbBox.getItemAt(EVAL_SENSE_PRIMER)).setEnabled(false);
					((ComboItem)itsOligoTypeCmbBox.getItemAt(EVAL_ANTISENSE_PRIMER)).setEnabled(false);
					// LNA mode does not allow single-primer evaluation. Such a selection is moved
					// to primer pair, which fires the combo box listener again.
					if(itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
							|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER){
						itsOligoTypeCmbBox.setSelectedIndex(EVAL_PRIMER);
					}
				}
				// update the text fields and temp var
				updateAllSearchParamPanelTxtFlds();
				itsOligoType = itsOligoTypeCmbBox.getSelectedIndex();
				// swapping
				if (itsChange % 2 == 0) {			
					// The first completed switch reloads from the database, because nothing has
					// been cached yet. Later switches restore the text cached by setTextValues.
					if (itsChange == 2) {
						readPrimerProbe();
					} else {
						if (itsSearchType == 1) {
							itsSensePrimer = itsAltSensePrimer;
							itsAntiSensePrimer = itsAltAntiSensePrimer;
							itsProbe = itsAltProbe;
						} else {
							itsSensePrimer = itsStdSensePrimer;
							itsAntiSensePrimer = itsStdAntiSensePrimer;
							itsProbe = itsStdProbe;
						}
					}
					setTextValues();
				}
			} catch (TKOutOfRangeException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 *
	 * This class handles events when type is changed from seq to locs or vice versa 
	 * and also when taqman evaluation type is changed
	 */
	private class TypeSelectionListener implements ItemListener, ActionListener {
		/**
		 * This holds the last enabled item, which is restored when a disabled item is picked. It
		 * starts as a separate object, so restoring it before any enabled pick matches no list
		 * entry.
		 */
		private Object itsCurrentComboItem= new ComboItem(TaqManBundle.getValue("EVAL_SENSE_PRIMER_LBL"));
		public void actionPerformed(ActionEvent ae) {
			//increemnting when event on combo occurs
			itsCounter++;
			// set parameter on combobox
			if (itsOligoTypeCmbBox.getSelectedIndex() != -1) {
				Object selectedItem = itsOligoTypeCmbBox.getSelectedItem();
				//if slected item is not enabled then set current item as selected item
				if (!((ComboItem) selectedItem).isEnabled()) {
					itsOligoTypeCmbBox.setSelectedItem(itsCurrentComboItem);
				}else{
				itsCurrentComboItem = selectedItem;
				}
			}
			//setlayout accordingly
			setComponentState(ae);
		}

		public void itemStateChanged(ItemEvent e) {
			//increemnting when event on combo occurs
			itsCounter++;
			//setlayout accordingly
			setComponentState(e);
		}

		/**
		 * @param ae
		 */
		private void setComponentState(AWTEvent ae) {

			if (ae.getSource().equals(itsInputTypeCmbBox)) {
				// hdraw panel if sequence field is to be drawn
				if (itsInputTypeCmbBox.getSelectedIndex() == 0) {
					if (itsInputParamPanel.getComponentCount() > 0) {
						itsInputParamPanel.remove(0);
					}
					itsInputParamPanel.add(updateInputParams(true));
					itsInputParamPanel.updateUI();
				} else {
					// This assumes the panel already holds its single child component.
					itsInputParamPanel.remove(0);
					itsInputParamPanel.add(updateInputParams(false));
					itsInputParamPanel.updateUI();
				}
			}
			if (ae.getSource().equals(itsImportPrimersChkBox)) {

				if (isSelectedSNP) {
					itsImportPrimersChkBox.setEnabled(false);
				}
				// Importing only works when primers were imported. Otherwise the checkbox disables
				// itself on the first event.
				if (isPrimerImported == false) {
					itsImportPrimersChkBox.setEnabled(false);
				} else {
					if (itsImportPrimersChkBox.isSelected()) {
						itsSenseTxtFld.setText(itsImportedPrimers[0]);
						itsAntiSenseTxtFld.setText(itsImportedPrimers[1]);
						itsTaqManPrimerParameters
								.setImportPrimers(itsImportPrimersChkBox
										.isSelected());

					} else {
						itsSenseTxtFld.setText("");
						itsAntiSenseTxtFld.setText("");
					}
				}
			}

			if (ae.getSource().equals(itsOligoTypeCmbBox)) {
				// evaluation type is Taqman probe
				if (itsTaqManProbeRBtn.isSelected()) {
					// get persisted values from temp var
					if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
							|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
						itsEvalTaqManParamsFactory
								.setCurrentModeType(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_DEFAULT);
						
						itsCompatiblePrimerTaqManSearchParameters = itsEvalTaqManParamsFactory
								.getProbeParametere(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_DEFAULT);
						// update primer pair information to temp var when
						// information is wrritten to taqmanparams and taqman
						// primer parameter
						itsTaqManParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManParameters();
						itsTaqManPrimerParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManPrimerParameters();
					} else {
						if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) {
							itsEvalTaqManParamsFactory
									.setCurrentModeType(TaqManParamsFactory.DEFAULT);
							itsEvalTaqManSearchParameters = itsEvalTaqManParamsFactory
									.getEvalProbeParameters(TaqManParamsFactory.DEFAULT);
							// update primer pair information to temp var when
							// information is wrritten to taqmanparams and taqman
							// primer parameter
							itsTaqManParameters = itsEvalTaqManSearchParameters
									.getTaqManParameters();
							itsTaqManPrimerParameters = itsEvalTaqManSearchParameters
									.getTaqManPrimerParameters();
						}
					}
				}
				// lna design page must be selected 
				else {
					// get persisted values from temp var
					if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER
							|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
						itsEvalTaqManParamsFactory
								.setCurrentModeType(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_LNA);
						itsCompatiblePrimerTaqManSearchParameters = itsEvalTaqManParamsFactory
								.getProbeParametere(TaqManParamsFactory.EVAL_COMPATIBLE_PRIMER_SEARCH_LNA);
						// update primer pair information to temp var when
						// information is wrritten to taqmanparams and taqman
						// primer parameter
						itsTaqManParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManParameters();
						itsTaqManPrimerParameters = itsCompatiblePrimerTaqManSearchParameters
								.getTaqManPrimerParameters();
					}else {
						if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_TAQMAN
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER
								|| itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) {
							itsEvalTaqManParamsFactory
									.setCurrentModeType(TaqManParamsFactory.LNA);
							itsEvalTaqManSearchParameters = itsEvalTaqManParamsFactory
									.getEvalProbeParameters(TaqManParamsFactory.LNA);
							// update primer pair information to temp var when
							// information is wrritten to taqmanparams and taqman
							// primer parameter
							itsTaqManParameters = itsEvalTaqManSearchParameters
									.getTaqManParameters();
							itsTaqManPrimerParameters = itsEvalTaqManSearchParameters
									.getTaqManPrimerParameters();
						}
					}
				}
				// The LNA parameters must be re-read after the mode switch, because each mode
				// holds its own probe parameters.
				itsLNADesignParameters = itsTaqManParameters.getLNADesignParameter();

				// update taqmanparams
				updateAllSearchParamPanelTxtFlds();
				
				// Each oligo type enables only the inputs and tabs it uses. Primer-pair-only
				// evaluation shows the probe tab, and the combined type disables both tabs.
				switch (itsOligoTypeCmbBox.getSelectedIndex()) {
				case EVAL_SENSE_PRIMER:
					enableTaqManParams(true);
					enablePrimerParams(true);
					enableSensePrimerInput(true);
					enableAntiSensePrimerInput(false);
					enableTaqManInput(false);
					enableAvoidRegionsCheckBox(true);
					if (itsLNAProbeRBtn.isSelected()) {
						enableLNAParams(true);
					} else {
						enableLNAParams(false);
					}
					enablePrimerParametersTab(true);
					enableProbeParametersTab(true);
					itsSearchParamTabbedPane
							.setSelectedIndex(PRIMERPAIR_PARAMETERS_TAB_INDEX);
					itsSenseTxtFld.requestFocus();
					break;
				case EVAL_ANTISENSE_PRIMER:
					enableTaqManParams(true);
					enablePrimerParams(true);
					enableAntiSensePrimerInput(true);
					enableSensePrimerInput(false);
					enableTaqManInput(false);
					enableAvoidRegionsCheckBox(true);
					if (itsLNAProbeRBtn.isSelected()) {
						enableLNAParams(true);
					} else {
						enableLNAParams(false);
					}
					enablePrimerParametersTab(true);
					enableProbeParametersTab(true);
					itsSearchParamTabbedPane.setSelectedIndex(0);
					itsAntiSenseTxtFld.requestFocus();
					break;
				case EVAL_PRIMER:
					enablePrimerParams(false);
					enableTaqManParams(true);
					enablePrimerInput(true);
					enableTaqManInput(false);
					enableAvoidRegionsCheckBox(false);
					if (itsLNAProbeRBtn.isSelected()) {
						enableLNAParams(true);
					} else {
						enableLNAParams(false);
					}

					enablePrimerParametersTab(false);
					enableProbeParametersTab(true);
					itsSearchParamTabbedPane
							.setSelectedIndex(PROBE_PARAMETERS_TAB_INDEX);
					itsSenseTxtFld.requestFocus();
					break;
				case EVAL_TAQMAN:
					enablePrimerParams(true);
					enableTaqManParams(false);
					enablePrimerInput(false);
					enableTaqManInput(true);
					enableAvoidRegionsCheckBox(false);
					enableLNAParams(false);
					enablePrimerParametersTab(true);
					enableProbeParametersTab(false);
					itsSearchParamTabbedPane
							.setSelectedIndex(PRIMERPAIR_PARAMETERS_TAB_INDEX);
					itsTaqManTxtFld.requestFocus();
					break;
				case EVAL_BOTH:
					enableTaqManParams(false);
					enablePrimerParams(false);
					enablePrimerInput(true);
					enableTaqManInput(true);
					enableAvoidRegionsCheckBox(false);
					enableLNAParams(false);
					enablePrimerParametersTab(false);
					enableProbeParametersTab(false);
					itsSearchParamTabbedPane
							.setSelectedIndex(PRIMERPAIR_PARAMETERS_TAB_INDEX);
					itsSenseTxtFld.requestFocus();
					break;
				}
				itsOligoType = itsOligoTypeCmbBox.getSelectedIndex();
				setValues(itsOligoType);				
				
				// The counter is incremented before this check, so after any event the primer tab
				// is removed and rebuilt for the current type. Its enabled state is then set
				// again, because a new tab starts out enabled.
				if (itsCounter!= -1) {
					itsSearchParamTabbedPane
							.removeTabAt(PRIMERPAIR_PARAMETERS_TAB_INDEX);
					itsSearchParamTabbedPane.add(updatePrimerParamSearchPanel(),
							PRIMERPAIR_PARAMETERS_TAB_INDEX);
					itsSearchParamTabbedPane.setTitleAt(
							PRIMERPAIR_PARAMETERS_TAB_INDEX,
							"Primer Search Parameters");
					itsSearchParamTabbedPane.revalidate();
					removeMnemonics();
					if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_PRIMER) {
						enablePrimerParametersTab(false);
						itsSearchParamTabbedPane
								.setSelectedIndex(PROBE_PARAMETERS_TAB_INDEX);
					}
					if (itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) {
						enablePrimerParametersTab(false);
						enableProbeParametersTab(false);
						itsSearchParamTabbedPane
								.setSelectedIndex(PRIMERPAIR_PARAMETERS_TAB_INDEX);
					}
				}

			}
		}
	}

}
