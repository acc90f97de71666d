package com.braderen.oligoproject.taqman.gui;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.gui.ProbeSelectionDlg;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.toolkit300.utility.VerticalFlowLayout;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for setting up a TaqMan probe search.
 *
 * This dialog displays the parameters to be entered for searching PrimerPair and Probe for
 * given input data.
 * It can be used for both the simplex and the Multiplex option.
 * The "Search" button validates the entered parameters and starts the search.
 * The Reaction conditions can be viewed or set by choosing the "Reaction Conditions" button
 * which displays the corresponding dialog.
 *
 * This class is used to display the dialogbox for the
 * paramters.
 * 1)TaqMan Primer Parameters
 * 2)TaqMan Parameters
 *
 * Dialog for TaqMan and LNA probe searches: the probe type options, the
 * length and Tm fields, the per-sequence range and lock widgets, and the
 * output orientation options.
 *
 * This class displays TaqMan search options.
 *
 * Displays TaqmanSearchDlg.
 *
 * A Dialog that will contain all the components required for searching Seviceable taqman probes and primers
 *
 * Dialog for the TaqMan search parameters. The advanced sub-dialog reads from and writes into the
 * three parameter objects below, and itsMuxStatus decides which multiplex fields and ranges it
 * shows.
 *
 * TaqMan search dialog. Holds the parameter objects and the probe-type choice that the advanced
 * dialog reads.
 */
public class TaqManSearchDlg extends PAbstractDlg {
    // Instance Variables

    //This variable keeps track of whether parameters can be set edited or not
    boolean isParameterSet = false;

    /** Primer Length label in Primer Parameters Tab */
    JLabel itsPrimerLenRangeLbl;
    /** Amplicon Label in Primer Parameter Tab */
    JLabel itsAmpliconLabel;
    /**
     * These LNA labels are created by getLNAParamPanel during setLayout, not by
     * initializeComponents, so setLNAPanelEnable, which enables or greys them together with the
     * three LNA fields, may only run after setLayout; the constructors that call it do so after
     * setLayout.
     */
    JLabel itsLNABaseNumLbl;
    JLabel itsLNAFreqLbl;
    JLabel itsLNAPhaseLbl;
    JLabel itsLNABaseLbl;
    JLabel itsLNABaseLbl2;
    /**
     * A single instance is created in initializeComponents and attached to itsImportPrimerChkBox;
     * it toggles the primer fields, the avoid check boxes and the range fields together whenever
     * the import box changes.
     */
    ImportItemListener itsImportItemListener;
    /**
     * The two probe-type radio buttons share itsProbeOptionRBtnGrp; the selected one decides,
     * through ProbeSearchTypeListener, which factory slot is current, and a forced search type
     * disables one of them in initializeComponents.
     */
    private JRadioButton itsTaqManProbeRBtn;
    private JRadioButton itsLNAProbeRBtn;
    private ButtonGroup itsProbeOptionRBtnGrp;
    /** Bean containing TaqMan specific parameters */
    private TaqManParamsFactory itsTaqManParamsFactory;

    /**
     * Represents the value for default option button
     */
    public static final int DEFAULT_OPTION = 2;
    private final int DEF_TAQMAN_START_POS = 1;
    private final int MAX_DIGITES = 6;
    private final int LENGTH_RANGE = 15;
    //Taqman parameter file name
    private String itsParamFileName = FileBundle.getValue("TAQMAN_SEARCH_PARAM");


    /**
     * This is the list which containing the selected sequences on which user wants to find the oligos.
     * List of objects of Selected Sequence Bean
     * List of the selected sequences
     */
    private List itsSelSeqList;

    //Lock seq no list
    /**
     * Lockchkbox list
     */
    private List itsLockList = new ArrayList();

    //Lock Seq no list corresponding to Lock right condition
    private List itsRConditionLockList = new ArrayList();

    //Holds allowed SNPs for the sequence
    /** Array of SNP booleans */
    private boolean[] itsSNPArray;
    /**
     * Per-row flag filled only in multiplex mode from the sequence-feature module; when a row with
     * this flag set is locked, SeqLockListener asks for a probe type with ProbeSelectionDlg. Only
     * the multiplex constructors allocate it.
     */
    private boolean[] itsSNPUsedArray;


    //Parameter in the taqman mode
    // Parameter varibles begin
    /** Bean containing LNA design parameters */
    private LNADesignParameters itsLNADesignParameters;
    /**
     * This object holds the set of parameters used for finding out the taqman oligos.
     * Bean containing TaqMan probe parameters
     */
    private TaqManParameters itsTaqManParameters;
    /** Bean containing TaqMan primer parameters */
    private TaqManPrimerParams itsTaqManPrimerParameters;
    /** Compound Bean containing all design parameters */
    private TaqManSearchParameters itsTaqManSearchParameters;
    /** Bean containing probe multiplex parameters */
    private TaqManMultiplexParameters itsTaqManMuxParameters;

    //Buttons
    private JButton itsSearchBtn;
    /** Advance Button to launch Advance Settings Dialog */
    private JButton itsAdvanceBtn;
    /**
     * Resets fields through defaultValues; which group it resets depends on itsTabNum, so pressing
     * it on the probe tab leaves the primer tab untouched and the other way round.
     */
    private JButton itsDefaultBtn;
    /** Reaction Condition Button to launch RCondition Dialog */
    private JButton itsRConditionBtn;

    //Text fields
    /** Minimum length of Probe text field in Probe Parameters tab */
    private IntegerField itsMinProbeLenTxtFld;
    /** Maximum length of Probe text field in Probe Parameters tab */
    private IntegerField itsMaxProbeLenTxtFld;
    /** Minimum length of Primer text field in Primer Parameters tab */
    private IntegerField itsMinPrimerLenTxtFld;
    /** Maximum length of Primer text field in Primer Parameters tab */
    private IntegerField itsMaxPrimerLenTxtFld;
    /** Minimum Product Length in Primer Parameters Tab */
    private IntegerField itsMinProductTxtFld;
    /** Maximum Product Length in Primer Parameters Tab */
    private IntegerField itsMaxProductTxtFld;
    /** Probe No to use text field in Probe Parameters Tab */
    private IntegerField itsProbeNoTxtFld;
    /** LNA based text field in Probe Parameter Tab */
    private IntegerField itsLNABasesNumTxtFld;
    /** LNA frequency text field in probe Parameter Tab */
    private IntegerField itsLNAFreqTxtFld;
    /** LNA Phase text field in probe Parameter Tab */
    private IntegerField itsLNAPhaseTxtFld;
    private JTextField itsTmDiffTxtFld;
    /** Primer Target tm field in Primer Parameters Tab */
    private FloatField itsPrimerTargetTmTxtFld;
    /** Primer Tm tolerance field in Primer Parameters Tab */
    private FloatField itsPrimerTmToleranceTxtFld;
    /** TaqMan Target Tm Field in Probe Parameters Tab */
    private FloatField itsTaqManTargetTmTxtFld;
    /** TaqMan Tolerance Tm field in Probe Parameters Tab */
    private FloatField itsTaqManTmToleranceTxtFld;

    private JCheckBox itsMultiplexChkBox;
    /**
     * CheckBox to Avoid Template/TaqMan Probe selfComplementarity
     * CheckBox for avoiding template structure
     */
    private JCheckBox itsAvoidTempStructChkBox;
    private JCheckBox itsHouseKeepChkBox;
    /** CheckBox to Avoid Homology with C.elegans and Viral repeat sequences */
    private JCheckBox itsAvoidCHomologyChkBox;
    /**
     * Offered only in simplex mode, because probeParamPanel leaves it out when itsMuxStatus is
     * set; checking it hands control to ImportItemListener, which greys the primer fields, clears
     * and disables both avoid boxes and fixes the range fields.
     */
    private JCheckBox itsImportPrimerChkBox;
    /**
     * The house-keeping and multiplex radio buttons form itsRBtnGrp and are only shown and wired
     * when isHouseKeep is set; selecting the house-keeping one fires HouseKeepListener, which
     * disables the Tm, tolerance and product fields.
     */
    private JRadioButton itsHouseKeepRBtn;
    private JRadioButton itsMultiplexRBtn;
    ButtonGroup itsRBtnGrp = new ButtonGroup();
    /**
     * Both flags start true and every constructor sets them false for a nonzero itsSnpStatus;
     * initializeComponents uses them as the enabled state of the avoid-template and
     * avoid-cross-homology check boxes.
     */
    private boolean isTemplateSearchedOnSeq;
    private boolean isCHomologySearchedOnSeq;
    /**
     * True only when constructor 1 built the dialog. It adds the house-keeping radio buttons,
     * attaches LockListener to each lock box, appends the lock check box column in simplex mode
     * and hides the output-orientation buttons.
     */
    private boolean isHouseKeep = false;
    int itsFirstLockedSeq = -1;
    /**
     * Copied from IOligoImport.isImported in every constructor; in simplex mode without house
     * keeping it becomes the enabled state of the import-primers box unless itsSnpStatus is 1 or
     * 2.
     */
    private boolean isImportedChk;
    /**
     * Analysis status passed by the caller: any nonzero value turns off template and
     * cross-homology avoidance, 1 requires the LNA_SNP_SEARCH parameter type in the LNA slots, and
     * 0 disables the output-orientation buttons and the GC check box through setSenseStatus.
     */
    private int itsSnpStatus;
    /**
     * Array of Length From Text Field
     * The array of text fields for the start of the sequence range
     */
    private IntegerField[] itsSeqLenFromFldArr;
    /**
     * Array of Length To Text Field
     * The array of text fields for the end of the sequence range
     */
    private IntegerField[] itsSeqLenToFldArr;
    /**
     * One read-only text field per selected sequence holding its accession number; like every
     * per-row array here it is indexed in the order of itsSelSeqList.
     */
    private JTextField[] itsAccnNumTxtFldArr;
    /**
     * Array of Lock Check Boxes
     * JCheckBox array for locking sequeences
     */
    private JCheckBox[] itsLockChkBoxArr;
    /** The arrays of text fields for the sense primer, antisense primer and probe Tm */
    private FloatField[] itsSenseTmFldArr;
    /**
     * Read-only antisense primer Tm cells; SeqLockListener fills them from the locked sequence's
     * primer pair and empties them again on unlock.
     */
    private FloatField[] itsAntiTmFldArr;
    /**
     * Read-only probe Tm cells, filled from the TaqMan object chosen by the row's probe type when
     * the row is locked.
     */
    private FloatField[] itsProbeTmFldArr;
    /**
     * Panel wrapping each lock check box. initializeComponents disables it and sets a tooltip for
     * rows whose entry in itsAccessionListNoLockTaqMan is nonzero, and SeqLockListener passes it
     * to ProbeSelectionDlg as the anchor component.
     */
    private JPanel[] aCheckBoxPanel;
    /** Radio Button for TaqMan probe only (as Output) */
    private JRadioButton itsOutputSensePRBtn;
    /** Radio Button for Primer Pair * TaqMan probe (as Output) */
    private JRadioButton itsOutputAntisensePRBtn;
    /**
     * Accession numbers in row order, used to name sequences in the validation messages of actions
     * and SeqLockListener.
     */
    private String[] itsAccnNumArr;
    /** Count of the sequences that are selected */
    private int itsSelSeqCount;
    /** CheckBox to search CGATE for GC start/end Amplicons */
    private JCheckBox itsGCChkBox;
    /** Advance Dialog to get new parameters */
    private AdvanceDlg itsAdvanceDlg;
    /** From array list for length ranges */
    private int[] itsSeqLenFromArr;
    /** To array list for length ranges */
    private int[] itsSeqLenToArr;
    /* variables for handling HTML help system */
    private String itsHelpFileName = "";
    /**
     * Help topic index for the advanced dialog; AdvanceDlg.actions replaces it with the index that
     * matches the mode and the selected probe type before opening help.
     */
    private String itsAdvHelpFileIndex = "";
    /**
     * Accessions that have no template-structure result; if the avoid-template box is enabled and
     * checked while this list is nonempty, checkForTemplateAndCrossHomology blocks the search and
     * names them.
     */
    private List itsAccessionListNoTemplate = new ArrayList();
    /**
     * Accessions that have no cross-homology result, used the same way for the
     * avoid-cross-homology box.
     */
    private List itsAccessionListNoCrossHomology = new ArrayList();
    /**
     * Read by row index in initializeComponents: each element is parsed as an integer from its
     * toString, and a nonzero value disables the lock box of the row at the same position.
     */
    private List itsAccessionListNoLockTaqMan = new ArrayList();
    /**
     * Set by initializeComponents from each row's SNP status string. isAllUnSelected stays true
     * only when no row reports "Selected", and it decides whether the multiplex radio button can
     * be chosen.
     */
    private boolean isAllSelected = true;
    private boolean isAllUnSelected = true;
    /**
     * Stored by constructor 1 only.
     */
    private List itsAccessionListNoLockPrimer = new ArrayList();
    private List itsLockedTaqManPrimerParamList = new ArrayList();
    /**
     * Maps "W" or "M" followed by a sequence number to that sequence's TaqMan object; a probe type
     * of 0 in itsProbeTypeList selects the "W" key and any other value the "M" key, e.g. sequence
     * 42 with type 0 reads "W42".
     */
    private Map itsTaqManParamMap = new HashMap();
    /**
     * Maps each sequence number, as an Integer, to its PrimerPair; read when a lock box is checked
     * and when Search validates locked reference sequences.
     */
    private Map itsPrimerParamMap = new HashMap();
    /**
     * Sequence number objects in row order, filled in initializeComponents; indexOf on it turns a
     * sequence number back into a row index, and in multiplex mode Search hands the list to the
     * multiplex parameters.
     */
    private List itsSeqNoList = new ArrayList();
    /**
     * Probe type per row, 0 for every row at start; SeqLockListener sets it from ProbeSelectionDlg
     * and resets it to 0 on unlock or cancel.
     */
    private List itsProbeTypeList = new ArrayList();
    /**
     * Maps a locked sequence number to its ReactionConditions; Search, the reaction-condition
     * button and SeqLockListener compare the entries of the locked sequences.
     */
    private Map itsLockedTaqReacMap = new HashMap();
    /**
     * Names of existing multiplex sets; on Search a new set name that matches one of them,
     * ignoring case, is rejected.
     */
    Vector itsGrpNamesVector = new Vector();
    /**
     * Index recorded by ParameterTabChanged, -1 until a change is recorded; defaultValues resets
     * the probe tab fields when it is 1 and the primer tab fields for any other value.
     */
    private int itsTabNum = -1;
    /** TabbedPane for Parameter Tabs */
    JTabbedPane itsTabbedPane;
    /** Multiplex Status for Mux file */
    private boolean itsMuxStatus = false;
    private JLabel itsSetNameLbl;
    private JLabel itsSetNoLbl;
    private StringField itsSetNameTxtFld;
    /**
     * Set by constructors 2 to 4; used as owner of the error messages and reaction-condition
     * dialogs and to reach the application's reaction conditions.
     */
    private TopFrame itsTopFrame;
    /** Alternate multiplex set count field */
    private IntegerField itsSetNoTxtFld;
    /** Length Range To List */
    private List itsLengthRangeToList = new ArrayList();
    /** Length Range From List */
    private List itsLengthRangeFromList = new ArrayList();
    /**
     * Per-row range end and start values, supplied only by constructor 4; read for each row when a
     * multiplex set already has a group number, and by setLengthRangeLocations when its flag is
     * true in multiplex mode.
     */
    private List itsFetchLengthRangeTo = new ArrayList();
    private List itsFetchLengthRangeFrom = new ArrayList();
    /**
     * Check for Sequence No
     * Runs during field initialisation, before any constructor body, so itsSelSeqCount is still 0
     * here and this array always starts empty. Constructor 2 replaces it with the caller's array;
     * constructor 1 replaces it with one false entry per selected sequence.
     */
    private boolean[] itsSeqNoCheck = new boolean[itsSelSeqCount];
    /**
     * Flipped by ProbeSearchTypeListener through setLengthRangeLocations(!itsTypeChanged) on each
     * probe-type event; when true in multiplex mode the fetched ranges are put back, otherwise the
     * range fields get their defaults.
     */
    private boolean itsTypeChanged = true;
    /**
     * SelectedSeqInfo entries without BLAST results; checkForCrossHomology offers to run that
     * search on them when the avoid-cross-homology box is checked.
     */
    private List itsBlastNotPerformedSeqList = new ArrayList();
    /**
     * SelectedSeqInfo entries without template-structure results; checkForTemplateStructure offers
     * to run that search on them when the avoid-template box is checked.
     */
    private List itsTemplateNotPerformedSeqList = new ArrayList();
    /**
     * Forced probe type: LNA_SEARCH leaves only the LNA radio button usable,
     * DEFAULT_OLIGO_ANALYSIS only the TaqMan one, and any other value lets the stored parameter
     * type choose. Constructor 1 keeps this initial value, so its LNA button is disabled.
     */
    private int itsTaqManSearchType = IAppParameters.DEFAULT_OLIGO_ANALYSIS;
    // intializes the minum length value forLNA bases
    private int itsMinLengthValueForLNA = 0;

    /**
     * Creates the TaqMan search dialog
     * @param aTopFrame Reference to top frame
     */
    // Constructor 1
    public TaqManSearchDlg(TopFrame aTopFrame, int anSnpStatus, IOligoImport anIoligoImport,
                           List anAccessionListNoTemplate, List anAccessionListNoCrossHomology,
                           List anAccessionListNoLockPrimer, List anAccessionListNoLockTaqMan,
                           Map aLockedPrimerParamMap, Map aLockedTaqReacMap,
                           List aSelSeqList, int[] aSeqLenFromArr, int[] aSeqLenToArr, String aHelpFileName,
                           String anHelpFileIndex, TaqManParamsFactory aTaqManParamsFactory) {

        // The title comes from the message bundle. Constructor 1 is the only one that sets
        // isHouseKeep, and it leaves itsMuxStatus false, so it always builds the simplex layout
        // with the house-keeping controls.
        super(aTopFrame, MSGBundle.getValue("TAQMAN_PROBE_DLG_TITLE"));

        itsSnpStatus = anSnpStatus;


        isHouseKeep = true;

        itsSelSeqList = aSelSeqList;

        // Both arrays are sized to the selection. itsSeqNoCheck stays all false here, so
        // writeTaqManSearchParam deletes and reinserts the stored parameters of every row instead
        // of updating them.
        itsSNPArray = new boolean[itsSelSeqList.size()];
        itsSeqNoCheck = new boolean[itsSelSeqList.size()];

        isImportedChk = anIoligoImport.isImported();
        itsSeqLenFromArr = aSeqLenFromArr;
        itsSeqLenToArr = aSeqLenToArr;
        itsHelpFileName = aHelpFileName;
        itsAdvHelpFileIndex = anHelpFileIndex;
        itsTaqManParamsFactory = aTaqManParamsFactory;
        // Uses the factory's current simplex mode as it stands; unlike constructor 2 this
        // constructor neither checks the LNA slot's type nor changes the current mode.
        itsTaqManSearchParameters =
                itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.
                        getCurrentModeType());
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();
        itsTaqManPrimerParameters =
                itsTaqManSearchParameters.getTaqManPrimerParameters();
        itsTaqManMuxParameters = itsTaqManSearchParameters.getTaqManMuxParameter();
        itsLockedTaqReacMap = aLockedTaqReacMap;
        // Both avoid flags start true and are cleared below for a nonzero SNP status; the primer
        // bean is updated as well, so the stored parameters agree with the disabled check boxes.
        isTemplateSearchedOnSeq = true;
        isCHomologySearchedOnSeq = true;

        //Set avoid search false when an SNP status is set
        if (itsSnpStatus != 0) {
            isTemplateSearchedOnSeq = false;
            isCHomologySearchedOnSeq = false;
            itsTaqManPrimerParameters.setAvoidCHomology(isCHomologySearchedOnSeq);
            itsTaqManPrimerParameters.
                    setAvoidTemplateStruct(isTemplateSearchedOnSeq);
        }
        itsAccessionListNoCrossHomology = anAccessionListNoCrossHomology;
        itsAccessionListNoTemplate = anAccessionListNoTemplate;
        itsAccessionListNoLockPrimer = anAccessionListNoLockPrimer;
        itsAccessionListNoLockTaqMan = anAccessionListNoLockTaqMan;
        itsAccessionListNoLockTaqMan = anAccessionListNoLockTaqMan;

        itsAccessionListNoLockTaqMan = anAccessionListNoLockTaqMan;
        // initializeComponents must come before setLayout because the layout methods only arrange
        // fields it creates, and pack must follow setLayout so the window is sized to the finished
        // content.
        initializeComponents();

        setLayout();

        pack();
        //Dispose dialog when closed
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }

            public void windowOpened(WindowEvent evt) {
                //To set focus on MinLen field
                itsMinPrimerLenTxtFld.requestFocus();
            }
        });


    }

    // Constructor 2
    public TaqManSearchDlg(TopFrame aTopFrame, int anSnpStatus,
                           IOligoImport anIoligoImport,
                           List anBlastNotPerformedSeqList,
                           List anTemplateNotPerformedSeqList,
                           List anAccessionListNoTemplate,
                           List anAccessionListNoCrossHomology,
                           List aSelSeqList, int[] aSeqLenFromArr,
                           int[] aSeqLenToArr, String aHelpFileName,
                           String anHelpFileIndex, int aTaqManSearchType,
                           TaqManParamsFactory aTaqManParamsFactory,
                           boolean[] anSeqNoCheck) {

        // Constructor 2 builds the simplex dialog without house keeping; it can force a probe type
        // through aTaqManSearchType and receives a flag per row telling whether parameters are
        // already stored.
        super(aTopFrame, MSGBundle.getValue("TAQMAN_PROBE_DLG_TITLE"));

        itsSnpStatus = anSnpStatus;
        itsTopFrame = aTopFrame;
        itsSelSeqList = aSelSeqList;
        // Caller-supplied per-row flags: true makes writeTaqManSearchParam update the stored row,
        // false makes it delete and insert. The array needs at least one entry per selected
        // sequence, because that method indexes it by row.
        itsSeqNoCheck = anSeqNoCheck;

        itsSNPArray = new boolean[itsSelSeqList.size()];

        isImportedChk = anIoligoImport.isImported();
        itsSeqLenFromArr = aSeqLenFromArr;
        itsSeqLenToArr = aSeqLenToArr;
        itsHelpFileName = aHelpFileName;
        itsAdvHelpFileIndex = anHelpFileIndex;
        itsTaqManSearchType = aTaqManSearchType;
        itsTaqManParamsFactory = aTaqManParamsFactory;
        itsBlastNotPerformedSeqList = anBlastNotPerformedSeqList;
        itsTemplateNotPerformedSeqList = anTemplateNotPerformedSeqList;
        // The LNA slot is checked first: its stored parameter type must be LNA_SNP_SEARCH when
        // itsSnpStatus is 1 and LNA_SEARCH for any other status.
        int lnaParamType = itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.LNA).
                getTaqManParameters().getTaqManParamType();

        //Replace the stored parameters of mode 1 when their type does not fit the SNP status
        if ((lnaParamType == IAppParameters.LNA_SEARCH &&
             (itsSnpStatus == 1)) ||
                (lnaParamType == IAppParameters.LNA_SNP_SEARCH &&
                 (itsSnpStatus != 1))) {

            // On a mismatch the LNA slot gets a fresh parameter bean of the other type, e.g. a
            // stored LNA_SEARCH set with status 1 becomes a new LNA_SNP_SEARCH set.
            TaqManParameters aTaqManParameters;
            if (lnaParamType == IAppParameters.LNA_SEARCH) {
                aTaqManParameters = new TaqManParameters(IAppParameters.LNA_SNP_SEARCH);
            } else {
                aTaqManParameters = new TaqManParameters(IAppParameters.LNA_SEARCH);
            }

            // The primer and multiplex beans are new too, so every earlier LNA primer setting is
            // dropped along with the probe settings.
            TaqManPrimerParams aTaqMenPrimerParams = new TaqManPrimerParams();
            TaqManMultiplexParameters aTaqManMuxParameter =
                    new TaqManMultiplexParameters();
            TaqManSearchParameters aTaqManSearchParameters = new
                    TaqManSearchParameters();
            aTaqManSearchParameters.setTaqManParameters(aTaqManParameters);
            aTaqManSearchParameters.setTaqManPrimerParameters(aTaqMenPrimerParams);
            aTaqManSearchParameters.setTaqManMuxParameter(aTaqManMuxParameter);
            itsTaqManParamsFactory.setProbeParametere(aTaqManSearchParameters, TaqManParamsFactory.LNA);

        }

        // Primer parameters of the mode that was current before this dialog opened; they are only
        // used to clear the avoid flags below.
        itsTaqManPrimerParameters =
                itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.
                getCurrentModeType()).getTaqManPrimerParameters();

        int currentParamType = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.
                getCurrentModeType()).
                getTaqManParameters().getTaqManParamType();

        // Any current parameter type other than DEFAULT_OLIGO_ANALYSIS counts as the LNA mode.
        int storedModeType = TaqManParamsFactory.DEFAULT;
        if (currentParamType != IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
            storedModeType = TaqManParamsFactory.LNA;
        }

        isTemplateSearchedOnSeq = true;
        isCHomologySearchedOnSeq = true;

        //Set avoid search false when an SNP status is set
        if (itsSnpStatus != 0) {
            isTemplateSearchedOnSeq = false;
            isCHomologySearchedOnSeq = false;
            itsTaqManPrimerParameters.setAvoidCHomology(isCHomologySearchedOnSeq);
            itsTaqManPrimerParameters.
                    setAvoidTemplateStruct(isTemplateSearchedOnSeq);

            // The avoid flags are also cleared in the slot that is not current, so switching the
            // probe type later does not bring them back.
            if (storedModeType == TaqManParamsFactory.DEFAULT) {
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.LNA).getTaqManPrimerParameters().
                        setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.LNA).getTaqManPrimerParameters().
                        setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            } else {
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.DEFAULT).getTaqManPrimerParameters().
                        setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.DEFAULT).getTaqManPrimerParameters().
                        setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            }
        }

        // A forced search type overrides the stored mode: LNA_SEARCH picks the LNA slot,
        // DEFAULT_OLIGO_ANALYSIS the default slot, and any other value keeps the stored one.
        int aModeType = storedModeType;

        if (itsTaqManSearchType == IAppParameters.LNA_SEARCH) {
            aModeType = TaqManParamsFactory.LNA;
        } else if (itsTaqManSearchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
            aModeType = TaqManParamsFactory.DEFAULT;
        }
        // Recording the mode in the factory makes every later lookup through getCurrentModeType,
        // including the one in writeTaqManSearchParam, use the same slot.
        itsTaqManParamsFactory.setCurrentModeType(aModeType);

        // These beans are the ones initializeComponents reads to fill the fields, so they must be
        // chosen before it runs.
        itsTaqManSearchParameters =
                itsTaqManParamsFactory.getProbeParametere(aModeType);
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();
        itsTaqManPrimerParameters =
                itsTaqManSearchParameters.getTaqManPrimerParameters();

        itsAccessionListNoCrossHomology = anAccessionListNoCrossHomology;
        itsAccessionListNoTemplate = anAccessionListNoTemplate;
        initializeComponents();

        setLayout();

        // The LNA fields start disabled and are only enabled when the LNA radio button is both
        // enabled and selected. This has to follow setLayout because the LNA labels are created
        // there.
        setLNAPanelEnable(false);
        if (itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected()) {
            setLNAPanelEnable(true);
        }
        pack();

        //Dispose dialog when closed
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }

            public void windowOpened(WindowEvent evt) {
                //To set focus on MinLen field
                itsMinPrimerLenTxtFld.requestFocus();
            }
        });


        // The probe-type listeners are attached last, after initializeComponents has set the
        // initial selection, so building the dialog never runs ProbeSearchTypeListener. Each
        // button gets its own instance, and the handler reads the buttons' state rather than the
        // event source.
        itsTaqManProbeRBtn.addItemListener(new ProbeSearchTypeListener());
        itsLNAProbeRBtn.addItemListener(new ProbeSearchTypeListener());
    }

    public TaqManSearchDlg(TopFrame aTopFrame,int analysisType,IOligoImport isImport,List aAccessionListNoTemplate,List aAccessionListNoCrossHomology,List aAccessionListNoLockTaqMan,List aSelSeqList,Map aParamMap,Map aPrimerParamMap, Map aLockedTaqReacMap, int[] seqLenFromArr, int[] seqLenToArr, String helpFileName, String advHelpFileIndex,int taqSearchType,boolean isMULTIPLEX,TaqManParamsFactory aTaqManParamsFactory,Vector aGrpNamesVector){
        // Constructors 3 and 4 build the multiplex-set dialog with its own title; itsMuxStatus
        // from the caller switches every panel to the multiplex layout and makes Search ask for a
        // set name.
        super(aTopFrame,MSGBundle.getValue("MUX_TAQMAN_SET_DLG_TITLE"));
        itsSnpStatus=analysisType;
        itsMuxStatus = isMULTIPLEX;
        
        itsTopFrame = aTopFrame;
                
        itsSelSeqList = aSelSeqList;
        itsSNPArray = new boolean [itsSelSeqList.size()];
        // Only the multiplex constructors allocate itsSNPUsedArray, which initializeComponents
        // fills when itsMuxStatus is set.
        itsSNPUsedArray = new boolean [itsSelSeqList.size()];
        isImportedChk = isImport.isImported();
        itsGrpNamesVector = aGrpNamesVector;
        itsSeqLenFromArr = seqLenFromArr;
        itsSeqLenToArr = seqLenToArr;
        itsHelpFileName = helpFileName;
        itsAdvHelpFileIndex = advHelpFileIndex;
        itsTaqManSearchType = taqSearchType;
        
        itsTaqManParamsFactory = aTaqManParamsFactory;
        TaqManSearchParameters taqManSearchParameter;
        int lightParamType;
        
        // The same type check as in constructor 2, applied to the MUX_LNA slot: status 1 needs
        // LNA_SNP_SEARCH, any other status LNA_SEARCH.
        taqManSearchParameter = itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_LNA); 
        lightParamType = taqManSearchParameter.getTaqManParameters().getTaqManParamType();
        
        if(
            (lightParamType==IAppParameters.LNA_SEARCH && itsSnpStatus==1)
            ||
            (lightParamType==IAppParameters.LNA_SNP_SEARCH && itsSnpStatus!=1)
          )
        {
            int paramType = IAppParameters.LNA_SEARCH;
            if(lightParamType==IAppParameters.LNA_SEARCH) {
                paramType = IAppParameters.LNA_SNP_SEARCH;
            }
            
            // copy the TaqMan primer and multiplex parameters into a new parameter set
            
            TaqManPrimerParams tempPrimerParam = taqManSearchParameter.getTaqManPrimerParameters();
            TaqManMultiplexParameters tempMuxPara = taqManSearchParameter.getTaqManMuxParameter();
            
            // Unlike constructor 2, the replacement set reuses the existing primer and multiplex
            // beans, so only the probe parameters return to their defaults when the type is
            // swapped.
            TaqManSearchParameters taqManSearchParameters = new TaqManSearchParameters();
            TaqManParameters  taqManParametere=null;
            taqManParametere = new TaqManParameters(paramType);
            taqManSearchParameters.setTaqManParameters(taqManParametere);
            taqManSearchParameters.setTaqManPrimerParameters(tempPrimerParam);
            taqManSearchParameters.setTaqManMuxParameter(tempMuxPara);
            
            itsTaqManParamsFactory.setProbeParametere(taqManSearchParameters, TaqManParamsFactory.MUX_LNA);
        }
        
        
        // Primer parameters and parameter type of the current multiplex mode, which the factory
        // tracks separately from the simplex mode.
        itsTaqManPrimerParameters = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManPrimerParameters();  
        lightParamType = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManParameters().getTaqManParamType();

        // taqSearch becomes MUX_LNA for any stored type other than DEFAULT_OLIGO_ANALYSIS.
        int taqSearch=TaqManParamsFactory.MUX_DEFAULT;
        if (lightParamType==IAppParameters.DEFAULT_OLIGO_ANALYSIS){
            taqSearch=TaqManParamsFactory.MUX_DEFAULT;
        }else
            taqSearch=TaqManParamsFactory.MUX_LNA;
        
        /* Template and c-homology search are switched off for an SNP analysis */
        
        isTemplateSearchedOnSeq = true;
        isCHomologySearchedOnSeq = true;
        
        if(itsSnpStatus!=0){
            isTemplateSearchedOnSeq = false;
            isCHomologySearchedOnSeq = false;
            /* Makes the c-homology and non-template param of the MuXTaqman parameters the same */
            itsTaqManPrimerParameters.setAvoidCHomology(isCHomologySearchedOnSeq);
            itsTaqManPrimerParameters.setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            // The other multiplex slot receives the same cleared flags, so a later probe-type
            // switch keeps both checks off.
            if(taqSearch==TaqManParamsFactory.MUX_DEFAULT){
                /* Makes the c-homology and template param of the other parameter set 
                                 *  same as taq Man parameter */
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_LNA).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_LNA).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            }else{
                /* Makes the c-homology and template param of the other parameter set 
                 * same as taq Man parameter */
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_DEFAULT).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_DEFAULT).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            }

        }
        
        // A forced search type wins over the stored mode, as in constructor 2.
        if(itsTaqManSearchType== IAppParameters.LNA_SEARCH) {
            taqSearch=TaqManParamsFactory.MUX_LNA;
        }else
            if(itsTaqManSearchType== IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
                taqSearch=TaqManParamsFactory.MUX_DEFAULT;
        }
        /* this setting chose the correct parameter for taqman search
                 * according to the search type */
        itsTaqManParamsFactory.setMuxCurrentModeType(taqSearch);
        itsTaqManSearchParameters = itsTaqManParamsFactory.getProbeParametere(taqSearch);
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();		
        itsTaqManPrimerParameters = itsTaqManSearchParameters.getTaqManPrimerParameters();
        // The multiplex bean must be set before initializeComponents, which reads its group
        // number, set count and limits, and before windowOpened reads the group number.
        itsTaqManMuxParameters = itsTaqManSearchParameters.getTaqManMuxParameter();
            // Per-sequence TaqMan objects, primer pairs and reaction conditions of already
            // designed sequences, used when a sequence is locked as a reference.
            itsTaqManParamMap = aParamMap;
            itsPrimerParamMap = aPrimerParamMap;
            itsLockedTaqReacMap = aLockedTaqReacMap;
        itsAccessionListNoCrossHomology = aAccessionListNoCrossHomology;
        itsAccessionListNoTemplate = aAccessionListNoTemplate;
        itsAccessionListNoLockTaqMan = aAccessionListNoLockTaqMan;
                
        initializeComponents();
        setLayout();	
        
        setLNAPanelEnable(false);
        if(itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected()) {
            setLNAPanelEnable(true);
        }		
        pack();
        
        /* Adds a window listener to this dialog box */
        addWindowListener(new WindowAdapter(){
            // A nonzero group number means the set already exists and its name field is disabled,
            // so focus goes to the set-count field; otherwise the name must be entered first.
            public void windowOpened(WindowEvent e) {
                /* Requests focus for the first field of the parameters table */
                if(itsTaqManMuxParameters.getMuxGroupNo()!=0){
                    itsSetNoTxtFld.requestFocus();
                }
                else {
                    itsSetNameTxtFld.requestFocus();
                }
            }
            public void windowClosing(WindowEvent e){
                closeDialog();
            }					  
        });
        
        itsTaqManProbeRBtn.addItemListener(new ProbeSearchTypeListener());
        itsLNAProbeRBtn.addItemListener(new ProbeSearchTypeListener());		
    }

    public TaqManSearchDlg(TopFrame aTopFrame,int analysisType,IOligoImport isImport,List aBlastNotPerformedSeqList,List aTemplateNotPerformedSeqList,List aAccessionListNoTemplate,List aAccessionListNoCrossHomology,List aAccessionListNoLockTaqMan,List aSelSeqList,Map aParamMap,Map aPrimerParamMap, Map aLockedTaqReacMap, int[] seqLenFromArr, int[] seqLenToArr, String helpFileName, String advHelpFileIndex,int taqSearchType,boolean isMULTIPLEX,TaqManParamsFactory aTaqManParamsFactory,Vector aGrpNamesVector,List aFetchRangeTo,List aFetchRangeFrom){
        // Constructor 4 repeats constructor 3 and also takes the BLAST and template lists used by
        // the avoid check boxes, plus the stored per-row ranges of an existing multiplex set.
        super(aTopFrame,MSGBundle.getValue("MUX_TAQMAN_SET_DLG_TITLE"));
        itsSnpStatus=analysisType;
        itsMuxStatus = isMULTIPLEX;
        itsTopFrame = aTopFrame;
                
        itsSelSeqList = aSelSeqList;
        itsSNPArray = new boolean [itsSelSeqList.size()];
        itsSNPUsedArray = new boolean [itsSelSeqList.size()];
        isImportedChk = isImport.isImported();
        itsGrpNamesVector = aGrpNamesVector;
        itsSeqLenFromArr = seqLenFromArr;
        itsSeqLenToArr = seqLenToArr;
        itsHelpFileName = helpFileName;
        itsAdvHelpFileIndex = advHelpFileIndex;
        itsTaqManSearchType = taqSearchType;
        
        itsTaqManParamsFactory = aTaqManParamsFactory;
        // These lists feed checkForCrossHomology and checkForTemplateStructure; constructor 3
        // leaves them empty, so in that case those checks always pass.
        itsBlastNotPerformedSeqList = aBlastNotPerformedSeqList;
        itsTemplateNotPerformedSeqList = aTemplateNotPerformedSeqList;
        TaqManSearchParameters taqManSearchParameter;
        int lightParamType;
        
        taqManSearchParameter = itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_LNA); 
        lightParamType = taqManSearchParameter.getTaqManParameters().getTaqManParamType();
        
        if(
            (lightParamType==IAppParameters.LNA_SEARCH && itsSnpStatus==1)
            ||
            (lightParamType==IAppParameters.LNA_SNP_SEARCH && itsSnpStatus!=1)
          )
        {
            int paramType = IAppParameters.LNA_SEARCH;
            if(lightParamType==IAppParameters.LNA_SEARCH) {
                paramType = IAppParameters.LNA_SNP_SEARCH;
            }
            
            // copy the TaqMan primer and multiplex parameters into a new parameter set
            
            TaqManPrimerParams tempPrimerParam = taqManSearchParameter.getTaqManPrimerParameters();
            TaqManMultiplexParameters tempMuxPara = taqManSearchParameter.getTaqManMuxParameter();
            
            TaqManSearchParameters taqManSearchParameters = new TaqManSearchParameters();
            TaqManParameters  taqManParametere=null;
            taqManParametere = new TaqManParameters(paramType);
            taqManSearchParameters.setTaqManParameters(taqManParametere);
            taqManSearchParameters.setTaqManPrimerParameters(tempPrimerParam);
            taqManSearchParameters.setTaqManMuxParameter(tempMuxPara);
            
            itsTaqManParamsFactory.setProbeParametere(taqManSearchParameters, TaqManParamsFactory.MUX_LNA);
        }
                
        itsTaqManPrimerParameters = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManPrimerParameters();  
        lightParamType = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.getMuxCurrentModeType()).getTaqManParameters().getTaqManParamType();

        int taqSearch=TaqManParamsFactory.MUX_DEFAULT;
        if (lightParamType==IAppParameters.DEFAULT_OLIGO_ANALYSIS){
            taqSearch=TaqManParamsFactory.MUX_DEFAULT;
        }else
            taqSearch=TaqManParamsFactory.MUX_LNA;
        
        /* Template and c-homology search are switched off for an SNP analysis */
        
        isTemplateSearchedOnSeq = true;
        isCHomologySearchedOnSeq = true;
        
        if(itsSnpStatus!=0){
            isTemplateSearchedOnSeq = false;
            isCHomologySearchedOnSeq = false;
            /* Makes the c-homology and non-template param of the MuXTaqman parameters the same */
            itsTaqManPrimerParameters.setAvoidCHomology(isCHomologySearchedOnSeq);
            itsTaqManPrimerParameters.setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            if(taqSearch==TaqManParamsFactory.MUX_DEFAULT){
                /* Makes the c-homology and template param of the other parameter set 
                                 *  same as taq Man parameter */
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_LNA).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_LNA).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            }else{
                /* Makes the c-homology and template param of the other parameter set 
                 * same as taq Man parameter */
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_DEFAULT).getTaqManPrimerParameters().setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(TaqManParamsFactory.MUX_DEFAULT).getTaqManPrimerParameters().setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            }

        }
        
        if(itsTaqManSearchType== IAppParameters.LNA_SEARCH) {
            taqSearch=TaqManParamsFactory.MUX_LNA;
        }else
            if(itsTaqManSearchType== IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
                taqSearch=TaqManParamsFactory.MUX_DEFAULT;
        }
        /* this setting chose the correct parameter for taqman search
                 * according to the search type */
        itsTaqManParamsFactory.setMuxCurrentModeType(taqSearch);
        itsTaqManSearchParameters = itsTaqManParamsFactory.getProbeParametere(taqSearch);
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();		
        itsTaqManPrimerParameters = itsTaqManSearchParameters.getTaqManPrimerParameters();
        itsTaqManMuxParameters = itsTaqManSearchParameters.getTaqManMuxParameter();
            itsTaqManParamMap = aParamMap;
            itsPrimerParamMap = aPrimerParamMap;
            itsLockedTaqReacMap = aLockedTaqReacMap;
        itsAccessionListNoCrossHomology = aAccessionListNoCrossHomology;
        itsAccessionListNoTemplate = aAccessionListNoTemplate;
        itsAccessionListNoLockTaqMan = aAccessionListNoLockTaqMan;
        // The fetched ranges must be stored before initializeComponents, which reads them per row
        // when the multiplex set already has a group number.
        itsFetchLengthRangeTo = aFetchRangeTo;
        itsFetchLengthRangeFrom = aFetchRangeFrom;
                
        initializeComponents();
        setLayout();	
        
        setLNAPanelEnable(false);
        if(itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected()) {
            setLNAPanelEnable(true);
        }		
        pack();
        
        /* Adds a window listener to this dialog box */
        addWindowListener(new WindowAdapter(){
            public void windowOpened(WindowEvent e) {
                /* Requests focus for the first field of the parameters table */
                if(itsTaqManMuxParameters.getMuxGroupNo()!=0){
                    itsSetNoTxtFld.requestFocus();
                }
                else {
                    itsSetNameTxtFld.requestFocus();
                }
            }
            public void windowClosing(WindowEvent e){
                closeDialog();
            }					  
        });
        
        itsTaqManProbeRBtn.addItemListener(new ProbeSearchTypeListener());
        itsLNAProbeRBtn.addItemListener(new ProbeSearchTypeListener());		
    }


    // Instance Methods

    private boolean checkForTemplateAndCrossHomology(){
        // Returns true unless an enabled and checked avoid box still has accessions without
        // results; in that case it builds one message naming them, shows it on the primer tab and
        // returns false.
        StringBuffer sBuffer = new StringBuffer("");
        
        //added for cross homology
        String crossHomologyAccessions = itsAccessionListNoCrossHomology.toString();
        //removes the enclosing []
        /* List is converted into a string */
        String crossHomologyList = crossHomologyAccessions.substring(1,crossHomologyAccessions.length()-1);
        //added for template
        String templateAccessions = itsAccessionListNoTemplate.toString();
        //removes the enclosing []
        /* List is converted into a string */
        String templateList = templateAccessions.substring(1,templateAccessions.length()-1);
        
        
        /* Check which among the checkboxes of c-homology and template is selected  */
        boolean tochkAvoidCrossHomology;
        boolean tochkAvoidTemplateStruct;
        /* Check for c-homology */
        if(itsAvoidCHomologyChkBox.isEnabled() && itsAvoidCHomologyChkBox.isSelected() && itsAccessionListNoCrossHomology.size()!=0){
            tochkAvoidCrossHomology = true;
        }
        else {
            tochkAvoidCrossHomology = false;
        }
            //Check for template;		
        if(itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected() && itsAccessionListNoTemplate.size()!=0){
            tochkAvoidTemplateStruct = true;
        }
        else {
            tochkAvoidTemplateStruct = false;
        }
                
        String chkbox = new String("checkbox");
        // With both checks failing one combined sentence is built; each list picks its singular or
        // plural suffix from its own size.
        if(tochkAvoidTemplateStruct && tochkAvoidCrossHomology) {
            sBuffer.append(MSGBundle.getValue("BEFORAVOIDCROSSHOMOLOGY")); 
            sBuffer.append(MSGBundle.getValue("AND"));
            sBuffer.append(MSGBundle.getValue("TEMPLATESTRUCTURE_N")); 
            if(itsAccessionListNoCrossHomology.size()==1){
                sBuffer.append(MSGBundle.getValue("PERFORMBLASTON") + crossHomologyList + MSGBundle.getValue("SEQUENCE_N1"));
            }
            else {
                sBuffer.append(MSGBundle.getValue("PERFORMBLASTON") + crossHomologyList + MSGBundle.getValue("SEQUENCE_N2"));
            }
            if(itsAccessionListNoTemplate.size()==1) {
                sBuffer.append(MSGBundle.getValue("ANDTEMPLATESEARCHON") + templateList + MSGBundle.getValue("SEQUENCE1"));
            }
            else {
                sBuffer.append( MSGBundle.getValue("ANDTEMPLATESEARCHON") + templateList + MSGBundle.getValue("SEQUENCE2"));
            }
            chkbox = "checkboxes";
        }
        else {
            // Otherwise each failing check adds its own sentence followed by the advice to uncheck
            // that box.
            if(tochkAvoidCrossHomology){
                //Added for cross homology
                if(itsAccessionListNoCrossHomology.size()==1){
                    sBuffer.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + crossHomologyList + MSGBundle.getValue("SEQUENCE_NOS1"));
                }
                else {
                    sBuffer.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + crossHomologyList + MSGBundle.getValue("SEQUENCE_NOS2"));
                }
                sBuffer.append(MSGBundle.getValue("UNCHECK"));
                sBuffer.append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
            }			
            if(tochkAvoidTemplateStruct){
                //	Added for template
                if(itsAccessionListNoTemplate.size()==1) {
                    sBuffer.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON")+templateList+MSGBundle.getValue("SEQUENCE_NOS1"));
                }
                else {
                    sBuffer.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON")+templateList+MSGBundle.getValue("SEQUENCE_NOS2"));
                }
                sBuffer.append(MSGBundle.getValue("UNCHECK"));
                sBuffer.append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
            }
        }
            
        // Any text means the search is blocked; tab 0 holds the avoid boxes, so it is shown before
        // the message.
        if(sBuffer.length()>0){
            itsTabbedPane.setSelectedIndex(0);
            JOptionPane.showMessageDialog(getParent(),sBuffer,PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * Validates only the component that owns focus, since the other fields validate when they lose
     * focus; returns true when focus is not on a PJTextField. For an invalid field getValue is
     * still called and any TKOutOfRangeException is printed, while the result stays the
     * validateText outcome.
     */
    private boolean checkBounds(){
        boolean chk = true;
        Component comp = getFocusOwner();
        if(comp instanceof PJTextField){
            chk = ((PJTextField) comp).validateText();
            try{
                if(!chk){
                    if(comp instanceof IntegerField){
                        ((IntegerField) comp).getValue();
                    }
                    if(comp instanceof FloatField){
                        ((FloatField) comp).getValue();
                    }
                }
            }
            catch(TKOutOfRangeException ex){
                ex.printStackTrace();
            }
        }
        return chk;
    }	

    /**
     * Handles the actions of the dialog's buttons.
     */
    protected void actions( ActionEvent event ) {

        //for validating the Min and max bounds
        if ( event.getActionCommand().equals( MenuBundle.getValue( "ADVANCE_BTN" ) ) && checkBounds() ) {
            // Commands are matched by button label text from MenuBundle, and the advanced dialog
            // only opens if the focused field is valid. With house keeping selected most advanced
            // fields are disabled, otherwise they are enabled again.
            if ( itsHouseKeepRBtn.isSelected() ) {
                changeStateAdvDlg( false );
            } else {
                changeStateAdvDlg( true );
            }
            itsAdvanceDlg.showDlg();
        }
        // Search validates in stages and returns early on the first problem; only when every stage
        // passes are the parameters written, itsOption set to 0 and the dialog hidden.
        if ( event.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_SEARCH" ) ) ) {
            if ( itsMuxStatus ) {

                // A group number of 0 means a new multiplex set, which needs a non-blank name that
                // differs, ignoring case, from every name in itsGrpNamesVector; e.g. "Set1" is
                // rejected when "SET1" exists, and the field is cleared.
                if ( itsTaqManMuxParameters.getMuxGroupNo() == 0 ) {

                    if ( itsSetNameTxtFld.getText().trim().equals( "" ) ) {
                        itsSetNameTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( itsTopFrame,
                                MSGBundle.getValue( "NO_SET_NAME" ), MSGBundle.getValue( "NO_SET_NAME_TITLE" ),
                                JOptionPane.ERROR_MESSAGE );

                        return;
                    }

                    String currSetName = itsSetNameTxtFld.getText().trim();

                    for ( int i = 0; i < itsGrpNamesVector.size(); i++ ) {

                        if ( currSetName.equalsIgnoreCase( ( String ) itsGrpNamesVector.get( i ) ) ) {
                            itsSetNameTxtFld.grabFocus();
                            JOptionPane.showMessageDialog( itsTopFrame, ( "\"" + currSetName + "\" " + MSGBundle.getValue( "DUPLICATE_SET_NAME" ) ),
                                    MSGBundle.getValue( "DUPLICATE_SET_NAME_TITLE" ),
                                    JOptionPane.ERROR_MESSAGE );
                            itsSetNameTxtFld.setText( "" );
                            return;
                        }
                    }

                }
            }

            // The template and cross-homology gate runs in both modes; when it fails nothing below
            // happens.
            if ( checkForTemplateAndCrossHomology() ) {

                if ( itsMuxStatus ) {
                    // The multiplex bean gets the row sequence numbers and probe types and starts
                    // with mux type 0; type 1 is set below when reference sequences are locked.
                    itsTaqManMuxParameters.setSeqNoList( itsSeqNoList );
                    itsTaqManMuxParameters.setMuxType( 0 );
                    itsTaqManMuxParameters.setProbeTypeList( itsProbeTypeList );

                    //if all the sequences are selected for Housekeeping genes reference assay,
                    //this message will be shown and flow goes to the first tab panel.
                    if ( itsLockList.size() > 0
                            && itsLockList.size() == itsSelSeqList.size() ) {
                        itsTabbedPane.setSelectedIndex( 0 );
                        JOptionPane.showMessageDialog( getParent(),
                                MSGBundle.getValue( "ALLSEQ_CHECKED_MSG" ),
                                MSGBundle.getValue( "INVALID_CHECKED" ), JOptionPane.ERROR_MESSAGE );
                        return;
                    }

                    // hkgNoList has one entry per row: the row's sequence number when it is
                    // locked, else -1. E.g. rows with sequence numbers 5, 7 and 9 and only 7
                    // locked give [-1, 7, -1].
                    List hkgNoList = new ArrayList();
                    for ( int i = 0; i < itsSelSeqList.size(); i++ ) {
                        if ( !itsLockList.isEmpty() ) {
                            if ( itsLockList.indexOf( ( Integer ) itsSeqNoList.get( i ) ) != -1 ) {
                                hkgNoList.add( ( Integer ) itsSeqNoList.get( i ) );
                            } else {
                                hkgNoList.add( new Integer( -1 ) );
                            }
                        } else {
                            hkgNoList.add( new Integer( -1 ) );
                        }
                    }
                    itsTaqManMuxParameters.setHKGNoList( hkgNoList );
                    //when Housekeeping sequences are locked
                    if ( itsLockList.size() > 0 ) {
                        itsTaqManMuxParameters.setMuxType( 1 );
                        List reacLockList = new ArrayList();
                        for ( int i = 0; i < itsLockList.size(); i++ ) {
                            reacLockList.add( itsLockedTaqReacMap.get( itsLockList.get( i ) ) );
                        }
                        // Locked reference sequences must fit the entered primer and probe
                        // windows; the values are read straight from the fields, because setValues
                        // has not run yet at this point.
                        int primerLen = 0,
                                prodLen = 0,
                                primerHom = 0,
                                probeHom = 0;

                        float primerTm = 0.0f,
                                primerTmTol = 0.0f,
                                probeTm = 0.0f,
                                probeTmTol = 0.0f;

                        float primerTmLo = 0.0f,
                                primerTmHi = 0.0f,
                                probeTmLo = 0.0f,
                                probeTmHi = 0.0f;

                        int minProduct = 0, maxProduct = 0;

                        try {
                            primerLen = itsMinPrimerLenTxtFld.getValue();
                            prodLen = itsMaxPrimerLenTxtFld.getValue();
                            primerHom = itsMinProbeLenTxtFld.getValue();
                            probeHom = itsMaxProbeLenTxtFld.getValue();
                            primerTm = itsPrimerTargetTmTxtFld.getValue();
                            primerTmTol = itsPrimerTmToleranceTxtFld.getValue();
                            // Each window is target plus or minus tolerance: a primer target of 60
                            // with tolerance 1 gives 59 to 61.
                            primerTmLo = primerTm + ( -primerTmTol );
                            primerTmHi = primerTm + primerTmTol;
                            probeTm = itsTaqManTargetTmTxtFld.getValue();
                            probeTmTol = itsTaqManTmToleranceTxtFld.getValue();
                            // The probe field holds a Tm offset relative to the primers, so its
                            // window is an offset range, e.g. 8 with tolerance 1 gives 7 to 9.
                            probeTmLo = probeTm + ( -probeTmTol );
                            probeTmHi = probeTm + probeTmTol;
                            minProduct = itsMinProductTxtFld.getValue();
                            maxProduct = itsMaxProductTxtFld.getValue();
                        } catch ( TKOutOfRangeException e ) {
                            // An out-of-range field is only printed; the bounds not yet read keep
                            // their initial 0 values.
                            System.out.println( e );
                        }
                        // accessStrArray is filled with the accession numbers of the checked rows
                        // in row order, and the loop below reads it by position k in itsLockList.
                        String[] accessStrArray = new String[itsLockList.size()];

                        for ( int j = 0, i = 0; i < itsSelSeqList.size(); i++ ) {
                            if ( !itsLockChkBoxArr[i].isSelected() ) {
                                continue;
                            } else {
                                accessStrArray[j++] = itsAccnNumArr[i];
                            }
                        }

                        String primerSense = new String();
                        String primerAntiSense = new String();
                        String probeSeq = new String();
                        String productLen = new String();
                        ArrayList itsProductLenList = new ArrayList();

                        boolean primerSenseFlag = false,
                                primerAntiSenseFlag = false,
                                probeSeqFlag = false,
                                productLenFlag = false;

                        int primerSenseCnt = 0,
                                primerAntiCnt = 0,
                                primerCnt = 0,
                                productLenCnt = 0;

                        // Each locked sequence lands in at most one failure group, tested in this
                        // order: sense Tm, antisense Tm, probe Tm, product length.
                        for ( int k = 0; k < itsLockList.size(); k++ ) {
                            int tempSeq = new Integer( itsLockList.get( k ).toString() ).intValue();
                            int index = itsSeqNoList.indexOf( new Integer( tempSeq ) );

                            TaqMan taqMan;
                            // The row's probe type picks the TaqMan object: 0 reads the "W" key,
                            // anything else the "M" key, e.g. "M12" for sequence 12 with a
                            // selected probe type.
                            int taqSearchType = ( ( Integer ) itsProbeTypeList.get( index ) ).intValue();
                            if ( taqSearchType == 0 ) {
                                taqMan = ( TaqMan ) itsTaqManParamMap.get( "W" + itsLockList.get( k ) );
                            } else {
                                taqMan = ( TaqMan ) itsTaqManParamMap.get( "M" + itsLockList.get( k ) );
                            }

                            PrimerPair primerPair = ( PrimerPair ) itsPrimerParamMap.get( itsLockList.get( k ) );

                            int pSenseLen = primerPair.getSensePrimer().getLength();
                            int pAntiSenseLen = primerPair.getAntiSensePrimer().getLength();
                            int taqManLen = taqMan.getLength();
                            float pSenseTm = primerPair.getSensePrimer().getTm();
                            float pAntiSenseTm = primerPair.getAntiSensePrimer().getTm();
                            float taqManTm = taqMan.getTm();
                            // The probe Tm is compared against the sum of the two windows, e.g.
                            // primer window 59 to 61 plus offset window 7 to 9 accepts 66 to 70.
                            int prodLenTmp = primerPair.getProdLength();
                            //validation of primer parameters for primer sense target Tm value
                            if ( pSenseTm >= primerTmLo && pSenseTm <= primerTmHi ) {
                                //validation of Primer antisense target Tm value
                                if ( pAntiSenseTm >= primerTmLo && pAntiSenseTm <= primerTmHi ) {
                                    //validation of Taqman Target Tm value
                                    if ( taqManTm >= primerTmLo + probeTmLo && taqManTm <= primerTmHi + probeTmHi ) {
                                        //validation of product length
                                        if ( prodLenTmp < minProduct || prodLenTmp > maxProduct ) {
                                            /*Product Length */
                                            productLen = productLen + accessStrArray[k] + ", ";
                                            // Out-of-range product lengths are kept in the same
                                            // order as their accessions, so the message below can
                                            // pair them.
                                            itsProductLenList.add( new Integer( prodLenTmp ) );
                                            productLenFlag = true;
                                            productLenCnt++;
                                        }
                                    } else {
                                        /*Taqman Target Tm */
                                        probeSeq = probeSeq + accessStrArray[k] + ", ";
                                        probeSeqFlag = true;
                                        primerCnt++;
                                    }
                                } else {
                                    /*Primer AntiSense Target Tm */
                                    primerAntiSense = primerAntiSense + accessStrArray[k] + ", ";
                                    primerAntiSenseFlag = true;
                                    primerAntiCnt++;
                                }
                            } else {
                                /*Primer Sense Target Tm */
                                primerSense = primerSense + accessStrArray[k] + ", ";
                                primerSenseFlag = true;
                                primerSenseCnt++;
                            }
                        }
                        // This block is only reached in multiplex mode, so diff is 50 here; a
                        // product range wider than 50, e.g. 100 to 160, is rejected before the
                        // per-sequence messages. Exceptions from reading the fields are ignored.
                        int diff;
                        diff = 0;
                        if ( itsMuxStatus ) {
                            diff = 50;
                        }

                        try {
                            //for product length validation
                            if ( itsMaxProductTxtFld.getValue() - itsMinProductTxtFld.getValue() > diff ) {
                                itsTabbedPane.setSelectedIndex( 0 );
                                itsMinProductTxtFld.grabFocus();
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "OUT_OF_PROD_RANGE_DIFF" ) + " " + 50 + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                                return;
                            }
                        } catch ( Exception e ) {
                        }


                        // Each collected list ends with ", "; dropping the last two characters
                        // leaves e.g. "AB1, AB2".
                        if ( primerSenseFlag ) {
                            primerSense = primerSense.substring( 0, primerSense.length() - 2 );
                        }
                        if ( primerAntiSenseFlag ) {
                            primerAntiSense = primerAntiSense.substring( 0, primerAntiSense.length() - 2 );
                        }
                        if ( probeSeqFlag ) {
                            probeSeq = probeSeq.substring( 0, probeSeq.length() - 2 );
                        }
                        if ( productLenFlag ) {
                            productLen = productLen.substring( 0, productLen.length() - 2 );
                        }

                        // Only the first failing group is reported, in the same priority as the
                        // checks; the tab and focus move to the field to correct, and the message
                        // key depends on whether one or several sequences failed.
                        if ( primerSenseFlag ) {
                            itsTabbedPane.setSelectedIndex( 0 );
                            itsPrimerTargetTmTxtFld.grabFocus();
                            if ( primerSenseCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER1" ) + "( " + primerSense + " )" + MSGBundle.getValue( "MUX_SENSETM_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER2" ) + "( " + primerSense + " )" + MSGBundle.getValue( "MUX_SENSETM_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;
                        } else if ( primerAntiSenseFlag ) {
                            itsTabbedPane.setSelectedIndex( 0 );
                            itsPrimerTargetTmTxtFld.grabFocus();
                            if ( primerAntiCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER1" ) + "( " + primerAntiSense + " )" + MSGBundle.getValue( "MUX_ANTISENSETM_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER2" ) + "( " + primerAntiSense + " )" + MSGBundle.getValue( "MUX_ANTISENSETM_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;
                        } else if ( probeSeqFlag ) {
                            itsTabbedPane.setSelectedIndex( 1 );
                            itsTaqManTargetTmTxtFld.grabFocus();
                            if ( primerCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PROBE1" ) + "( " + probeSeq + " )" + MSGBundle.getValue( "MUX_PROBETM_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PROBE2" ) + "( " + probeSeq + " )" + MSGBundle.getValue( "MUX_PROBETM_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;
                        } else if ( productLenFlag ) {
                            itsTabbedPane.setSelectedIndex( 0 );
                            itsMinProductTxtFld.grabFocus();
                            // The product message pairs accessions with lengths: "AB1, AB2" with
                            // lengths 40 and 900 gives "AB1:40bp,  AB2:900bp", since each token
                            // after a comma keeps its leading space.
                            StringTokenizer st1 = new StringTokenizer( productLen, "," );
                            String messageStr = "";
                            int i = 0;
                            while ( st1.hasMoreTokens() ) {
                                messageStr = messageStr + st1.nextToken() + ":" + itsProductLenList.get( i++ ).toString() + "bp";
                                if ( st1.hasMoreTokens() ) {
                                    messageStr = messageStr + ", ";
                                }
                            }
                            if ( productLenCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_AMPLEN" ) + "( " + messageStr + " )" + MSGBundle.getValue( "MUX_AMPLICONLEN_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_AMPLEN" ) + "( " + messageStr + " )" + MSGBundle.getValue( "MUX_AMPLICONLEN_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;

                        }
                    }

                }
                // set values for input search parameters.
                if ( setValues() ) {

                    // setValues has copied the fields into the beans with every range ordered, or
                    // has returned false. The product range may span at most 500 in simplex and 50
                    // in multiplex mode, e.g. 80 to 600 is rejected in simplex.
                    int diff;
                    diff = 500;
                    if ( itsMuxStatus ) {
                        diff = 50;
                    }

                    if ( Math.abs( itsTaqManPrimerParameters.getMaxProductLen() -
                            itsTaqManPrimerParameters.getMinProductLen() ) > diff ) {
                        itsTabbedPane.setSelectedIndex( 0 );
                        itsMinProductTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "OUT_OF_PROD_RANGE_DIFF" ) + " " + diff + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                        return;
                    }

                    // Both length spans must stay under 15: primers 18 to 30 (span 12) pass,
                    // probes 20 to 40 (span 20) fail; when a span is 15 or more the primer case is
                    // reported before the probe case.
                    if ( Math.abs( itsTaqManParameters.getMaxLength() -
                            itsTaqManParameters.getMinLength() ) < 15 &&
                            Math.abs( itsTaqManPrimerParameters.getMaxLength() -
                            itsTaqManPrimerParameters.getMinLength() ) < 15 ) {

                        // length and productLength are the shortest allowed primer and product;
                        // because setValues stores each pair in order, they are the stored minimum
                        // values.
                        int length = Math.min( itsTaqManPrimerParameters.getMinLength(),
                                itsTaqManPrimerParameters.getMaxLength() );
                        int productLength = Math.min( itsTaqManPrimerParameters.getMinProductLen(),
                                itsTaqManPrimerParameters.getMaxProductLen() );

                        // setValues has just set the entire-sequence flag of this bean to false.
                        if ( !itsTaqManPrimerParameters.getEntireSeq() ) {
                            // The product must be longer than two primers: with 18 bp primers a
                            // product of 36 or less is rejected.
                            if ( productLength <= ( 2 * length ) ) {

                                itsTabbedPane.setSelectedIndex( 0 );
                                itsMinProductTxtFld.grabFocus();
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "SMALL_PROD_LEN" ),
                                        MSGBundle.getValue( "INVALID_LENGTH" ), JOptionPane.INFORMATION_MESSAGE );
                                return;
                            }

                            // It must also fit three of the shortest probes plus 2, so with 20 bp
                            // probes products under 62 are rejected.
                            if ( productLength < ( 3 * Math.min( itsTaqManParameters.getMinLength(),
                                    itsTaqManParameters.getMaxLength() ) + 2 ) ) {

                                itsTabbedPane.setSelectedIndex( 0 );
                                itsMinProductTxtFld.grabFocus();
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "SMALL_TQ_PROD_LEN" ),
                                        MSGBundle.getValue( "INVALID_LENGTH" ), JOptionPane.ERROR_MESSAGE );
                                return;
                            }

                            // For LNA probes the LNA design values are validated against the probe
                            // length; the parameters are written first and only then is the probe
                            // minimum length raised to the value checkLNAParameterValidation
                            // computed.
                            if ( itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected() ) {
                                if ( checkLNAParameterValidation() ) {
                                    writeTaqManSearchParam();
                                    itsTaqManParameters.setMinLength( itsMinLengthValueForLNA );
                                    // itsOption 0 tells the caller that Search was accepted; the
                                    // dialog is hidden rather than disposed, so the caller can
                                    // still read getParameters and the range lists.
                                    itsOption = 0;
                                    setVisible( false );

                                }
                            } else {
                                writeTaqManSearchParam();
                                itsOption = 0;
                                setVisible( false );
                            }
                        } else {
                            // This branch runs only when the entire-sequence flag is set, and it
                            // repeats the template and cross-homology gate before writing.
                            if ( checkForTemplateAndCrossHomology() ) {
                                writeTaqManSearchParam();
                                itsOption = 0;
                                setVisible( false );
                            }
                        }
                    } else if ( Math.abs( itsTaqManPrimerParameters.getMaxLength() -
                            itsTaqManPrimerParameters.getMinLength() ) >= 15 ) {

                        itsTabbedPane.setSelectedIndex( 0 );
                        itsMinPrimerLenTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( getParent(), TaqManBundle.getValue( "PRIMER_OUT_OF_LENGTH_RANGE_DIFF" ) + " " + 15 + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                        return;
                    } else if ( Math.abs( itsTaqManParameters.getMaxLength() -
                            itsTaqManParameters.getMinLength() ) >= 15 ) {
                        itsTabbedPane.setSelectedIndex( 1 );
                        itsMinProbeLenTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( getParent(), TaqManBundle.getValue( "TAQMAN_OUT_OF_LENGTH_RANGE_DIFF" ) + " " + 15 + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                        return;
                    }
                }
            }


        }


        // Default resets one tab's fields and sets itsOption to 2, the value of DEFAULT_OPTION;
        // the dialog stays open.
        if ( event.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_DEFAULT" ) ) ) {
            defaultValues();
            itsOption = 2;
        }
        //for opening help dialog
        if ( event.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_HELP" ) ) ) {
            // The help topic follows the mode and the selected probe type; with neither radio
            // button selected the previous file name is kept.
            if ( itsMuxStatus ) {

                if ( itsTaqManProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "MUX_TAQMAN_HELP_INDEX" ) + ".htm";
                }

                if ( itsLNAProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "MUX_LNATAQMAN_HELP_INDEX" ) + ".htm";
                }
            } else {

                if ( itsTaqManProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "TAQMAN_HELP_INDEX" ) + ".htm";
                }

                if ( itsLNAProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "LNA_TAQMAN_HELP_INDEX" ) + ".htm";
                }
            }

            try {
                itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpFileName );
                itsHelpDialog.showHelp();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        //for opening reaction conditions Dialog
        if ( event.getActionCommand().equals( MenuBundle.getValue( "RCONDITION_BTN" ) ) ) {

            //validation for the "Housekeeping" related reaction conditions

            if ( itsLockList.size() > 0 ) {

                // With locked reference sequences their reaction conditions decide what is shown;
                // a single lock shows its own conditions read-only, using the probe search type
                // stored in the database for that sequence.
                List reaConList = new ArrayList();
                for ( int i = 0; i < itsLockList.size(); i++ ) {
                    reaConList.add( itsLockedTaqReacMap.get( itsLockList.get( i ) ) );
                }

                if ( itsLockList.size() == 1 ) {
                    //probe search type of the locked sequence
                    int searchType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType( Integer.parseInt( itsLockList.get( 0 ).toString() ) );
                    ReactionConditions reactionCon = ( ReactionConditions ) itsLockedTaqReacMap.get( itsLockList.get( 0 ) );
                    new ReactionConditionDlg( itsTopFrame, reactionCon, searchType, true ).showDlg();
                } else {

                    ReactionConditions reactionCon = ( ReactionConditions ) reaConList.get( 0 );
                    ReactionConditions tempReactionCon = null;
                    boolean sameReactionFlag = true;

                    // Every pair is compared, and any compareTo result other than 0 marks the
                    // conditions as different.
                    for ( int i = 0; i < reaConList.size(); i++ ) {
                        ReactionConditions reactionCon1 = ( ReactionConditions ) reaConList.get( i );
                        for ( int j = i + 1; j < reaConList.size(); j++ ) {
                            tempReactionCon = ( ReactionConditions ) reaConList.get( j );
                            if ( reactionCon1.compareTo( tempReactionCon ) != 0 ) {
                                sameReactionFlag = false;
                            }
                        }
                    }
                    //if all the conditions are the same display conditions in the read-only mode
                    if ( sameReactionFlag ) {
                        int searchType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType( Integer.parseInt( itsLockList.get( 0 ).toString() ) );
                        // When all agree, tempReactionCon holds the last locked sequence's
                        // conditions, which equal the others, and they are shown read-only; when
                        // they differ, or nothing is locked, the editable application-wide
                        // conditions are shown.
                        new ReactionConditionDlg( itsTopFrame, tempReactionCon, searchType, true ).showDlg();
                    } else {
                        new ReactionConditionDlg( itsTopFrame, itsTopFrame.getApp().getReactionConditions() ).showDlg();
                    }
                }
            } else {
                new ReactionConditionDlg( itsTopFrame, itsTopFrame.getApp().getReactionConditions() ).showDlg();
            }
        }
    }

    /**
     * checks the correctness of the LNA Design parameters
     * @return boolean value true-if lna parameters are valid else return false
     */
    private boolean checkLNAParameterValidation() 
    {
        // Works on the bean values written by setValues. Three limits are checked in order, each
        // failure shows its own message and returns false, and on success itsMinLengthValueForLNA
        // holds the probe minimum length the LNA layout needs.
        LNADesignParameters lnaDesignParameter = itsTaqManParameters.getLNADesignParameter();
        int lnaPhaseValue = lnaDesignParameter.getLNAPhaseValue();
        int lnaBaseFrequency = lnaDesignParameter.getLNABaseFrequency();
        int numberOfLNABases = lnaDesignParameter.getNumberOfLNABases();
        int lnaBasesTotalLength = 0;
        // Example used below: with a maximum probe length of 25, phase 3 and frequency 4, the
        // phase limit is (25 - 1) / 2 = 12 and the frequency limit is 25 - 6 = 19, so both pass.
        int maxProbeLength = itsTaqManParameters.getMaxLength();
        //Checks the validation of lna-phase parameter
        if(lnaPhaseValue>(maxProbeLength-1)/2)
        {
            JOptionPane.showMessageDialog(this.getParent(),MSGBundle.getValue("HIGHER_PHASE_VAL_MSG"),MSGBundle.getValue("INVALID_PHASE"),JOptionPane.ERROR_MESSAGE);
            return false;
        }
        //Checks the validation of lna-base frequency
        if(lnaBaseFrequency >(maxProbeLength-(2*lnaPhaseValue)))
        {
            JOptionPane.showMessageDialog(this.getParent(),MSGBundle.getValue("HIGHER_FREQUENCY_MSG"),MSGBundle.getValue("INVALID_FREQUENCY"),JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        // lnaBasesTotalLength is the usable span divided by the frequency, rounded up: 19 / 4
        // gives 5, so at most 5 LNA bases are allowed. A frequency of 0 passes the check above and
        // makes this modulo throw ArithmeticException.
        if(((maxProbeLength-(2*lnaPhaseValue))%lnaBaseFrequency)==0)
            lnaBasesTotalLength = (maxProbeLength-(2*lnaPhaseValue))/lnaBaseFrequency;
        else
            lnaBasesTotalLength = ((maxProbeLength-(2*lnaPhaseValue))/lnaBaseFrequency)+1;
        //Checks the validation of number of LNA bases
        if(numberOfLNABases>lnaBasesTotalLength)
        {
            JOptionPane.showMessageDialog(this.getParent(),MSGBundle.getValue("LNA_BASES_NUM_MSG"),MSGBundle.getValue("INVALID_BASE_NUM"),JOptionPane.ERROR_MESSAGE);
            return false;
        }
        //Initializing the minimum Length of LNA bases
        itsMinLengthValueForLNA = itsTaqManParameters.getMinLength();
        
        // The minimum probe length must hold all LNA bases: (bases - 1) * frequency + 2 * phase +
        // 1, e.g. 4 bases give 3 * 4 + 6 + 1 = 19, so a minimum of 18 is raised to 19, while a
        // minimum of 22 is kept.
        if(itsMinLengthValueForLNA < ((numberOfLNABases-1) * lnaBaseFrequency)+(2 * lnaPhaseValue)+1)
            itsMinLengthValueForLNA = ((numberOfLNABases-1) * lnaBaseFrequency)+(2 * lnaPhaseValue)+1;
        return true;
    }
    /**
     * Builds the primer design block as four side-by-side columns: labels, a spacer column, the
     * minimum or target fields with their joining text, and the maximum or tolerance fields with
     * units. The label and field columns hold three rows each in the same order (length, Tm,
     * amplicon), which keeps them aligned.
     */
    private JPanel primerParamPanel() {
         
        // The house-keeping and multiplex radio buttons are put in one group so selecting one
        // clears the other.
        itsRBtnGrp.add(itsHouseKeepRBtn);
        itsRBtnGrp.add(itsMultiplexRBtn);
        
//		Creating Primer design parameters panel
        JPanel designParamPanel = new JPanel();
        designParamPanel.setLayout(new BoxLayout(designParamPanel,BoxLayout.Y_AXIS));
        designParamPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "DESIGN_PARAM" ) ) );
//		creating primer target tm and its label
        JLabel primerTargetTmLabel = new JLabel( MenuBundle.getValue("PRIMER_TARGET_TM_LBL") );
        primerTargetTmLabel.setDisplayedMnemonic( KeyEvent.VK_T );
        primerTargetTmLabel.setLabelFor( itsPrimerTargetTmTxtFld );
        
//		creating main panel and add labels to main panel
        JPanel mainPnl = new JPanel();
        mainPnl.setLayout(new GridLayout(0,1));
        mainPnl.add(itsPrimerLenRangeLbl);
        mainPnl.add(primerTargetTmLabel);
        mainPnl.add(itsAmpliconLabel);
        
//	   Create Range Panel to add Labels
        JPanel rangePnl = new JPanel(new GridLayout(0,1));
        JLabel rangeLabel = new JLabel(" "+ MenuBundle.getValue("PRIMERTM_LBL") +"  +  ");
        rangePnl.add(new JLabel());
        rangePnl.add(new JLabel());
        rangePnl.add(new JLabel());
        rangePnl.add(new JLabel());
        
//GUI Related Stuff
// 		Creating a new panel and place primer related text fields into to label in "to"   
        JPanel firstPnl = new JPanel(new GridLayout(0,1));
        
        JPanel firstSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        firstSubPnl.add(itsMinPrimerLenTxtFld);
        firstSubPnl.add(new JLabel(MenuBundle.getValue("TO_LBL")));
        
        JPanel secondSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        secondSubPnl.add(itsPrimerTargetTmTxtFld);
        secondSubPnl.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
        
        JPanel secondPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        secondPnl.add(itsMinProductTxtFld);
        secondPnl.add(new JLabel(MenuBundle.getValue("TO_LBL")));
        
        firstPnl.add(firstSubPnl);
        firstPnl.add(secondSubPnl);
        firstPnl.add(secondPnl);

//		 	Create Third Panel to impose text Fields to label into "bp"
        JPanel thirdPnl = new JPanel(new GridLayout(0,1));
        
        JPanel thirdPnlFirstSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        thirdPnlFirstSubPnl.add(itsMaxPrimerLenTxtFld);
        thirdPnlFirstSubPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));
        
        JPanel thirdPnlSecondSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        thirdPnlSecondSubPnl.add(itsPrimerTmToleranceTxtFld);
        thirdPnlSecondSubPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
        
        JPanel thirdPnlThirdSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        thirdPnlThirdSubPnl.add(itsMaxProductTxtFld);
        thirdPnlThirdSubPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));
        
        thirdPnl.add(thirdPnlFirstSubPnl);
        thirdPnl.add(thirdPnlSecondSubPnl);
        thirdPnl.add(thirdPnlThirdSubPnl);
        
//	 	Create Main Panel & places whole GUI into it by applying BoxLayout Property	
        JPanel popupPanel = new JPanel();
        popupPanel.setLayout(new BoxLayout(popupPanel,BoxLayout.X_AXIS));
        popupPanel.add(mainPnl); 
        popupPanel.add(rangePnl);
        popupPanel.add(firstPnl);
        popupPanel.add(thirdPnl);
        designParamPanel.add(popupPanel);
        
        return designParamPanel;
    }

//	This Method creates the panel which includes user inputs   
    private JPanel probeParamPanel() {
         
        // Builds the probe tab's design block: the optional house-keeping radio row, the
        // import-primers box in simplex mode only, and the probe length and Tm offset rows laid
        // out like the primer block.
        itsRBtnGrp.add(itsHouseKeepRBtn);
        itsRBtnGrp.add(itsMultiplexRBtn);
//		 Crate panel to add primer import check box
        JPanel designParamPanel = new JPanel();
        designParamPanel.setLayout(new BoxLayout(designParamPanel,BoxLayout.Y_AXIS));
        designParamPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "DESIGN_PARAM" ) ) );
        JLabel probeTargetTmLabel = new JLabel( MenuBundle.getValue("TAQMAN_TARGET_TM_LBL") );
        probeTargetTmLabel.setDisplayedMnemonic( KeyEvent.VK_T );
        probeTargetTmLabel.setLabelFor( itsTaqManTargetTmTxtFld );
        
        JLabel probeLabel = new JLabel( TaqManBundle.getValue("TAQMAN_LENGTH_RANGE_LBL") );
        probeLabel.setDisplayedMnemonic( KeyEvent.VK_E );
        probeLabel.setLabelFor( itsMinProbeLenTxtFld );
        //Panel for primer import check box
        JPanel primerImportPanel=new JPanel(new GridLayout(0,1,0,10));
        // Multiplex sets never import primers, so the box is cleared, disabled and left out of the
        // panel.
        if(itsMuxStatus){
            itsImportPrimerChkBox.setSelected(false);
            itsImportPrimerChkBox.setEnabled(false);
        }
        if(!itsMuxStatus)
            primerImportPanel.add(itsImportPrimerChkBox);
        // Panel for primer import check box across display 
        JPanel primerChkPanel=new JPanel();
        primerChkPanel.setLayout(new BoxLayout(primerChkPanel,BoxLayout.Y_AXIS));
        primerChkPanel.add(primerImportPanel);
        
        
        JPanel primerRadioPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Addding Radio Buttons to the panel
        if (isHouseKeep) {
              
             // House keeping needs more than one sequence, so its button is only added then.
             primerRadioPanel.add(itsMultiplexRBtn);
             if (itsSelSeqList.size() > 1)
                  primerRadioPanel.add(itsHouseKeepRBtn);
        }
        
        JPanel probeMainPanel=new JPanel();
        probeMainPanel.setLayout(new GridLayout(0,1));
        probeMainPanel.add(probeLabel);
        probeMainPanel.add(probeTargetTmLabel);
        
        JPanel probeMainRangePanel = new JPanel(new GridLayout(0,1));
        JLabel probeMainRangeLabel;
        // The multiplex variant drops the trailing spaces here and the spacer column below,
        // narrowing the block.
        if(itsMuxStatus)
            probeMainRangeLabel = new JLabel( " "+ MenuBundle.getValue("PRIMERTM_LBL") +"  +" );
        else
            probeMainRangeLabel = new JLabel(" "+ MenuBundle.getValue("PRIMERTM_LBL") +"  +  ");
        
        probeMainRangePanel.add(new JLabel());
        probeMainRangePanel.add(probeMainRangeLabel);
        
        JPanel probeProdPanel = new JPanel(new GridLayout(0,1));
        JPanel probeProdSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        probeProdSubPnl.add(itsMinProbeLenTxtFld);
        
        probeProdSubPnl.add(new JLabel(MenuBundle.getValue("TO_LBL")));
        JPanel probeProdSecndSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        probeProdSecndSubPnl.add(itsTaqManTargetTmTxtFld);
        probeProdSecndSubPnl.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
        
        probeProdPanel.add(probeProdSubPnl);
        probeProdPanel.add(probeProdSecndSubPnl);
        
        JPanel probeRangePanel = new JPanel(new GridLayout(0,1));
        JPanel probeRangeSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        probeRangeSubPnl.add(itsMaxProbeLenTxtFld );
        probeRangeSubPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));
        JPanel probeRangeSecndSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        probeRangeSecndSubPnl.add(itsTaqManTmToleranceTxtFld);
        probeRangeSecndSubPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
        
        probeRangePanel.add(probeRangeSubPnl);
        probeRangePanel.add(probeRangeSecndSubPnl);
        
        JPanel emptyPnl = new JPanel(new GridLayout(0,1));
        emptyPnl.add(new JLabel("    ")); 
        emptyPnl.add(new JLabel("    "));
        
        JPanel lbPnl =new JPanel(new GridLayout(0,1));
        lbPnl.add(new JLabel(" "));
        lbPnl.add(new JLabel(" "));
        
        JPanel probeParamPnl = new JPanel();
        probeParamPnl.setLayout(new BoxLayout(probeParamPnl,BoxLayout.X_AXIS));
        probeParamPnl.add(probeMainPanel);
        if(!itsMuxStatus)
            probeParamPnl.add(emptyPnl);
        probeParamPnl.add(probeMainRangePanel);
        probeParamPnl.add(probeProdPanel);
        probeParamPnl.add(probeRangePanel);

        designParamPanel.add(primerRadioPanel);
        
        // Adding primer import count to the main panel which includes both primer panel & primer check box
        designParamPanel.add(primerChkPanel);
        // Adding taqman design pnl with check box panel
        designParamPanel.add(probeParamPnl);
        return designParamPanel;
    }

    private JPanel seqLengthPanel()
    {
        // Builds the per-sequence table. Simplex mode shows accession, from and to columns in a
        // grid with a header row; multiplex mode adds lock, name and Tm columns, keeps the headers
        // in a fixed row and the data rows in a scroll pane. Every column is filled from the
        // per-row arrays of initializeComponents, so they must exist with one entry per sequence.
        int generic;
        JPanel baseJPanel = new JPanel(new BorderLayout());
        JPanel topJPanel = itsMuxStatus?(new JPanel()):(new JPanel(new GridLayout(1,3)));
        JPanel itsMultiplexJPanel = new JPanel(new BorderLayout());

        if(itsMuxStatus)
        {
            itsMultiplexJPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MUX_SEQ_RANGE_BORDER_TITLE")));
            topJPanel.setLayout(new BoxLayout(topJPanel, BoxLayout.X_AXIS));
        }
        else
            topJPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SEQ_RANGE_BORDER_TITLE"))); 

        JPanel itsAccnNumJPanel=new JPanel(),itsSeqLenFromJPanel=new JPanel(),itsSeqLenTOJPanel=new JPanel();
           
        if(itsMuxStatus)
        {
            itsAccnNumJPanel.setLayout(new BoxLayout(itsAccnNumJPanel, BoxLayout.Y_AXIS));
            itsSeqLenFromJPanel.setLayout(new BoxLayout(itsSeqLenFromJPanel, BoxLayout.Y_AXIS));
            itsSeqLenTOJPanel.setLayout(new BoxLayout(itsSeqLenTOJPanel, BoxLayout.Y_AXIS));
        }
        else
        {
            // One grid row per sequence plus one for the header label, e.g. 3 sequences give 4
            // rows.
            itsAccnNumJPanel=new JPanel(new GridLayout(itsSelSeqCount+1,1));
            itsSeqLenFromJPanel=new JPanel(new GridLayout(itsSelSeqCount+1,1));
            itsSeqLenTOJPanel=new JPanel(new GridLayout(itsSelSeqCount+1,1));
        }

        JPanel multiAccnPanel = new JPanel();
        multiAccnPanel.setLayout(new BorderLayout());
        JPanel multiNamePanel = new JPanel();
        multiNamePanel.setLayout(new BorderLayout());
        JPanel tmLeftPanel=new JPanel();
        tmLeftPanel.setLayout(new BoxLayout(tmLeftPanel, BoxLayout.Y_AXIS));
        JPanel tmRightPanel=new JPanel();
        tmRightPanel.setLayout(new BoxLayout(tmRightPanel, BoxLayout.Y_AXIS));
        JPanel tmMiddlePanel=new JPanel();
        tmMiddlePanel.setLayout(new BoxLayout(tmMiddlePanel, BoxLayout.Y_AXIS));
        JPanel checkBoxPanel=new JPanel();
        checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel, BoxLayout.Y_AXIS));
        JLabel itsAccnNumLbl =itsMuxStatus?
            (new JLabel(MenuBundle.getValue("MUX_ACCESSION_LBL"))):(new JLabel("  "+MenuBundle.getValue("ACCESSION_LBL")+"  "));
        JLabel itsSeqLenFromLbl = new JLabel(MenuBundle.getValue("FROM_COL")),
            itsSeqLenTOLbl = new JLabel(MenuBundle.getValue("TO_COL")),
            itsSeqLenLbl = new JLabel(MenuBundle.getValue("REFERENCE_GENE")),
            itsTmSenseLbl = new JLabel(MenuBundle.getValue("MUX_SENSE_LBL")),
            itsTmAntiLbl = new JLabel(MenuBundle.getValue("MUX_ANTISENSE_LBL")),
            itsProbeTmLbl=new JLabel(" "),
            itsNameLbl = new JLabel(MenuBundle.getValue("MUX_NAME_LBL")),
            itsMUXSelLbl = new JLabel(MenuBundle.getValue("MUX_SELECT_LBL"));

        if(itsMuxStatus)
        {
            itsAccnNumLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenFromLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenTOLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmSenseLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmAntiLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsProbeTmLbl.setHorizontalAlignment(SwingConstants.CENTER);
        }
        else
        {
            itsAccnNumLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsAccnNumLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsSeqLenLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenFromLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenFromLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsSeqLenTOLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsSeqLenTOLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsTmSenseLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmSenseLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsTmAntiLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsTmAntiLbl.setBorder(BorderFactory.createRaisedBevelBorder());
            itsProbeTmLbl.setHorizontalAlignment(SwingConstants.CENTER);
            itsProbeTmLbl.setBorder(BorderFactory.createRaisedBevelBorder());
        }
        itsNameLbl.setHorizontalAlignment(SwingConstants.CENTER);
        itsMUXSelLbl.setHorizontalAlignment(SwingConstants.CENTER);
        // Focus order is set by hand: the advance button leads to the first from field, so at
        // least one sequence must be selected.
        itsAdvanceBtn.setNextFocusableComponent(itsSeqLenFromFldArr[0]);

        for (int count=0; count < itsSelSeqCount; count++)
        {
            itsAccnNumTxtFldArr[count].setEditable(false);
            itsAccnNumTxtFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsSeqLenFromFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsSeqLenToFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsSenseTmFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsAntiTmFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            itsProbeTmFldArr[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,0,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            aCheckBoxPanel[count].setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0,1,1,1,Color.black),BorderFactory.createEmptyBorder(0,0,0,0)));
            // Within each row focus goes from the from field to the to field and then to the next
            // row; the last to field hands focus to the probe count field.
            itsSeqLenFromFldArr[count].setNextFocusableComponent(itsSeqLenToFldArr[count]);
            if((count+1)==itsSelSeqCount)
                itsSeqLenToFldArr[count].setNextFocusableComponent(itsProbeNoTxtFld);
            else
                itsSeqLenToFldArr[count].setNextFocusableComponent(itsSeqLenFromFldArr[count+1]);
        }

        //muxCheckBoxPanel
        JPanel muxCheckBoxPanel=new JPanel();
        muxCheckBoxPanel.setLayout(new BoxLayout(muxCheckBoxPanel, BoxLayout.Y_AXIS));
        JPanel checkBoxLbl = new JPanel();
        checkBoxLbl.add(itsMUXSelLbl);
        JPanel checkBoxRefeGene = new JPanel();
        checkBoxRefeGene.add(itsSeqLenLbl);
        checkBoxRefeGene.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,this.getBackground() ),
            BorderFactory.createEmptyBorder(0, 0, 0, 0)));
        muxCheckBoxPanel.add(checkBoxLbl);
        muxCheckBoxPanel.add(checkBoxRefeGene);
        //multiAccnPanel
        JPanel multiAccnPanelLabel = new JPanel();
        multiAccnPanelLabel.setLayout(new BoxLayout(multiAccnPanelLabel, BoxLayout.Y_AXIS));
        JPanel innerAccnLbl = new JPanel();
        innerAccnLbl.add(itsAccnNumLbl);
        JPanel innerNameLbl = new JPanel();
        innerNameLbl.add(itsNameLbl);
        innerNameLbl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,this.getBackground()),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        multiAccnPanelLabel.add(innerAccnLbl);
        multiAccnPanelLabel.add(innerNameLbl);
        // seq len
        JPanel seqLenHeaderPanel=new JPanel();
        seqLenHeaderPanel.setLayout(new BorderLayout());
        JLabel itsSeqRangeLbl = new JLabel(MenuBundle.getValue("MUX_LENGTH_RANGE_LBL"));
        JPanel seqLenPanelJPanel = new JPanel();
        seqLenPanelJPanel.add(itsSeqRangeLbl);
        JPanel itsSeqFromTOPanel = new JPanel();
        itsSeqFromTOPanel.setLayout(new BoxLayout(itsSeqFromTOPanel, BoxLayout.Y_AXIS));
        itsSeqFromTOPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        JPanel itsSeqLenFROMPanel = new JPanel();
        itsSeqLenFROMPanel.add(itsSeqLenFromLbl);
        itsSeqLenFROMPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,0,1,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        JPanel itsSeqLenTOPanel = new JPanel();
        itsSeqLenTOPanel.add(itsSeqLenTOLbl);
        JPanel itsSeqLenDesPanel = new JPanel();
        itsSeqLenDesPanel.setLayout(new GridLayout(0,2));
        itsSeqLenDesPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        itsSeqLenDesPanel.add(itsSeqLenFROMPanel);
        itsSeqLenDesPanel.add(itsSeqLenTOPanel);
        itsSeqFromTOPanel.add(seqLenPanelJPanel);
        itsSeqFromTOPanel.add(itsSeqLenDesPanel);
        //tm...
        JPanel itsTmLengthJPanel = new JPanel();
        itsTmLengthJPanel.setLayout(new GridLayout(0,2));
        JPanel itsTmHeaderPanel=new JPanel();
        itsTmHeaderPanel.setLayout(new BorderLayout());
        JLabel itsTmLbl = new JLabel(MenuBundle.getValue("PRIMER_TM_LBL")+" ("+MenuBundle.getValue("C_DEGREE_LBL")+")");	
        JPanel itsTmLabelJPanel = new JPanel();
        itsTmLabelJPanel.add(itsTmLbl);
        JPanel itsTmPanel = new JPanel();
        itsTmPanel.setLayout(new BoxLayout(itsTmPanel, BoxLayout.Y_AXIS));
        itsTmPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        JPanel itsTmSenseLblPanel = new JPanel();
        itsTmSenseLblPanel.add(itsTmSenseLbl);
        itsTmSenseLblPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,0,1,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        JPanel itsTmAntiPanel = new JPanel();
        itsTmAntiPanel.add(itsTmAntiLbl);
        JPanel itsTmLblDesPanel = new JPanel();
        itsTmLblDesPanel.setLayout(new GridLayout(0,2));
        itsTmLblDesPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0,Color.black),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        itsTmLblDesPanel.add(itsTmSenseLblPanel);
        itsTmLblDesPanel.add(itsTmAntiPanel);
        itsTmPanel.add(itsTmLabelJPanel);
        itsTmPanel.add(itsTmLblDesPanel);
        JPanel senseAntiPanel = new JPanel();
        senseAntiPanel.setLayout(new GridLayout(0,2));
        //itsProbePanel
        JPanel itsProbeTmHeaderPanel=new JPanel();
        itsProbeTmHeaderPanel.setLayout(new BorderLayout());
        JLabel itsProbeTmTitleLbl = new JLabel(MenuBundle.getValue("PROBE_TM_LBL")+" ("+MenuBundle.getValue("C_DEGREE_LBL")+")");
        JPanel probeLabelJPanel = new JPanel();
        probeLabelJPanel.add(itsProbeTmTitleLbl);
        JPanel itsProbeTmPanel = new JPanel();
        itsProbeTmPanel.setLayout(new BoxLayout(itsProbeTmPanel, BoxLayout.Y_AXIS));
        itsProbeTmPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        JPanel itsProbeTmDesPanel = new JPanel();
        itsProbeTmDesPanel.add(itsProbeTmLbl);
        JPanel itsProbeTmBottumJPanel = new JPanel();
        itsProbeTmBottumJPanel.setLayout(new GridLayout(0,1));
        itsProbeTmBottumJPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1,0,0,0, this.getBackground()),
            BorderFactory.createEmptyBorder(0,0,0,0)));
        itsProbeTmBottumJPanel.add(itsProbeTmDesPanel);

        itsProbeTmPanel.add(probeLabelJPanel);
        itsProbeTmPanel.add(itsProbeTmBottumJPanel);

        JPanel multiProbePanel = new JPanel();
        multiProbePanel.setLayout(new GridLayout(0,1));


        // Multiplex headers sit in the NORTH of their column panels; simplex headers become the
        // first cell of each grid column, above the data fields.
        if(itsMuxStatus)
        {
            muxCheckBoxPanel.setBorder(BorderFactory.createRaisedBevelBorder());
            multiAccnPanel.add(muxCheckBoxPanel,BorderLayout.NORTH);
            multiAccnPanelLabel.setBorder(BorderFactory.createRaisedBevelBorder());
            multiNamePanel.add(multiAccnPanelLabel,BorderLayout.NORTH);
            seqLenHeaderPanel.add(itsSeqFromTOPanel,BorderLayout.NORTH);
            itsTmHeaderPanel.add(itsTmPanel,BorderLayout.NORTH);
            itsProbeTmHeaderPanel.add(itsProbeTmPanel,BorderLayout.NORTH);
        }
        else
        {

            itsAccnNumJPanel.add(itsAccnNumLbl);
            itsSeqLenFromJPanel.add(itsSeqLenFromLbl);
            itsSeqLenTOJPanel.add(itsSeqLenTOLbl);
        }
        JPanel headerPanel=new JPanel();
        headerPanel.setLayout(new BoxLayout(headerPanel,BoxLayout.X_AXIS));
        headerPanel.add(multiAccnPanel);
        headerPanel.add(multiNamePanel);
        headerPanel.add(seqLenHeaderPanel);
        headerPanel.add(itsTmHeaderPanel);
        headerPanel.add(itsProbeTmHeaderPanel);

        for (int count=0; count < itsSelSeqCount; count++)
        {
            // Row cells take their widths from the header panels so data and headers line up: from
            // and to each get half of the range header width, sense and antisense half of the Tm
            // header width.
            aCheckBoxPanel[count].setPreferredSize(new Dimension(multiAccnPanel.getPreferredSize().width-3,aCheckBoxPanel[count].getPreferredSize().height));
            checkBoxPanel.add(aCheckBoxPanel[count]);
            itsAccnNumTxtFldArr[count].setPreferredSize(new Dimension(multiNamePanel.getPreferredSize().width,aCheckBoxPanel[count].getPreferredSize().height));
            itsAccnNumJPanel.add(itsAccnNumTxtFldArr[count]);
            itsSeqLenFromFldArr[count].setPreferredSize(new Dimension(seqLenHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            itsSeqLenFromJPanel.add(itsSeqLenFromFldArr[count]);
            itsSeqLenToFldArr[count].setPreferredSize(new Dimension(seqLenHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            itsSeqLenTOJPanel.add(itsSeqLenToFldArr[count]);
            itsSenseTmFldArr[count].setPreferredSize(new Dimension(itsTmHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            tmLeftPanel.add(itsSenseTmFldArr[count]);
            itsAntiTmFldArr[count].setPreferredSize(new Dimension(itsTmHeaderPanel.getPreferredSize().width/2,aCheckBoxPanel[count].getPreferredSize().height));
            tmRightPanel.add(itsAntiTmFldArr[count]);
            itsProbeTmFldArr[count].setPreferredSize(new Dimension(itsProbeTmHeaderPanel.getPreferredSize().width,aCheckBoxPanel[count].getPreferredSize().height));
            tmMiddlePanel.add(itsProbeTmFldArr[count]);
        }   
        // Multiplex columns are first assembled into topJPanel, but the block below adds the same
        // panels to headerPanel and rightJPanel; a Swing component added to a new container leaves
        // its old one, so the final result is the header row above a scroll pane of rows.
        if(itsMuxStatus)
        {
            multiAccnPanel.add(checkBoxPanel,BorderLayout.CENTER);
            topJPanel.add(multiAccnPanel);
            multiNamePanel.add(itsAccnNumJPanel,BorderLayout.CENTER);
            topJPanel.add(multiNamePanel);
            itsTmLengthJPanel.add(itsSeqLenFromJPanel);
            itsTmLengthJPanel.add(itsSeqLenTOJPanel);
            seqLenHeaderPanel.add(itsTmLengthJPanel,BorderLayout.CENTER);
            topJPanel.add(seqLenHeaderPanel);
            senseAntiPanel.add(tmLeftPanel);
            senseAntiPanel.add(tmRightPanel);
            itsTmHeaderPanel.add(senseAntiPanel,BorderLayout.CENTER);
            topJPanel.add(itsTmHeaderPanel);
            multiProbePanel.add(tmMiddlePanel);
            itsProbeTmHeaderPanel.add(multiProbePanel,BorderLayout.CENTER);
            topJPanel.add(itsProbeTmHeaderPanel);
        }
        else
        {
            // Simplex mode fills the three cells of topJPanel with the accession, from and to
            // columns.
            topJPanel.add(itsAccnNumJPanel);
            topJPanel.add(itsSeqLenFromJPanel);
            topJPanel.add(itsSeqLenTOJPanel);
        }
        JPanel rightJPanel=new JPanel();

        if(itsMuxStatus)
        {
            headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
            headerPanel.add(multiAccnPanel);
            headerPanel.add(multiNamePanel);
            headerPanel.add(seqLenHeaderPanel);
            headerPanel.add(itsTmHeaderPanel);
            headerPanel.add(itsProbeTmHeaderPanel);

            JPanel topJP=new JPanel(); //contain headerpanel and label behind header for making equal size
            topJP.setLayout(new BoxLayout(topJP, BoxLayout.X_AXIS));
            topJP.add(headerPanel);
            // With more than three rows the rows scroll, and a blank label pads the header row.
            if(itsSelSeqCount >3)
                topJP.add(new JLabel("      "));
            rightJPanel.setLayout(new BoxLayout(rightJPanel, BoxLayout.X_AXIS));
            rightJPanel.add(checkBoxPanel);
            rightJPanel.add(itsAccnNumJPanel);
            rightJPanel.add(itsTmLengthJPanel);
            rightJPanel.add(senseAntiPanel);
            rightJPanel.add(multiProbePanel);
            int length,height;
            // the scroll area shows at most three rows
            if(itsSelSeqCount <= 3)
            {
                // The scroll area is as wide as one from field times the number of rows and as
                // tall as min(rows, 3) field heights: 5 rows with 60 by 20 fields give 300 by 60,
                // plus 5 pixels of height.
                length  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getWidth())*itsSelSeqCount;
                height  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getHeight())*itsSelSeqCount;
                headerPanel.getPreferredSize().setSize(length/itsSelSeqCount,height/itsSelSeqCount);
            }
            else
            {
                length  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getWidth())*itsSelSeqCount;
                height  = (generic = (int)itsSeqLenFromFldArr[0].getPreferredSize().getHeight())*3;
                headerPanel.getPreferredSize().setSize(length/itsSelSeqCount,height/itsSelSeqCount);
            }

            JScrollPane scrollPane=new JScrollPane(rightJPanel);
            scrollPane.setPreferredSize(new Dimension(length, height+5));
            // Horizontal scrolling is switched off, so only vertical scrolling reveals extra rows.
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            itsMultiplexJPanel.add(topJP,BorderLayout.NORTH);
            itsMultiplexJPanel.add(scrollPane,BorderLayout.SOUTH);
        }
        if(itsMuxStatus)
            baseJPanel.add(itsMultiplexJPanel,BorderLayout.NORTH);
        else
            baseJPanel.add(topJPanel,BorderLayout.NORTH);

        // In house-keeping mode the lock check box column is appended to topJPanel; its GridLayout
        // has one fixed row, so it grows to a fourth column. The multiplex constructors never set
        // isHouseKeep, so the check boxes stay in the scroll pane there.
        if(isHouseKeep)
        {
            topJPanel.add(checkBoxPanel);
        }
        return baseJPanel;
    }

    private JPanel btnPanel()
    {
        // Places Default on the left and Search, Cancel and Help on the right; Search becomes the
        // root pane's default button, so Enter runs the search, while initializeComponents keeps
        // Advance and Default from taking that role.
        JPanel northJpanel=new JPanel();
        northJpanel.setLayout(new BorderLayout());
        JPanel JPanel = new JPanel();
        JPanel.setLayout(new BoxLayout(JPanel, BoxLayout.X_AXIS));
        JPanel defBtnJPanel=new JPanel();
        defBtnJPanel.add(itsDefaultBtn);
        JPanel.add(itsSearchBtn);
        JPanel.add(Box.createRigidArea(new Dimension(5,5)));
        JPanel.add(itsCancelBtn);
        JPanel.add(Box.createRigidArea(new Dimension(5,5)));
        JPanel.add(itsHelpBtn);
        JPanel.add(Box.createRigidArea(new Dimension(5,5)));
        this.getRootPane().setDefaultButton(itsSearchBtn);
        northJpanel.add(defBtnJPanel,BorderLayout.WEST);
        northJpanel.add(JPanel,BorderLayout.EAST);
        return  northJpanel;
    }

    @Override
    public void initializeComponents() {
        // Runs the base initialisation first, since the inherited buttons, button listener and
        // focus manager used below come from it.
        super.initializeComponents();

        // The LNA bean is taken from the TaqMan bean the constructor chose, so this must not run
        // before that choice.
        itsLNADesignParameters = itsTaqManParameters.getLNADesignParameter();

        itsTaqManProbeRBtn = new JRadioButton(MenuBundle
                .getValue("TAQMAN_PROBE_TYPE"), true);
        itsLNAProbeRBtn = new JRadioButton(MenuBundle
                .getValue("LNA_TAQMAN_PROBE_TYPE"), false);

        itsTaqManProbeRBtn.setMnemonic(KeyEvent.VK_R);

        itsLNAProbeRBtn.setMnemonic(KeyEvent.VK_L);

        // search type 12 allows only LNA probes, 11 only TaqMan probes
        if (itsTaqManSearchType == IAppParameters.LNA_SEARCH) {
            itsTaqManProbeRBtn.setEnabled(false);
            itsTaqManProbeRBtn.setSelected(false);
            itsLNAProbeRBtn.setSelected(true);
        } else if (itsTaqManSearchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS) {
            itsTaqManProbeRBtn.setSelected(true);
            itsLNAProbeRBtn.setEnabled(false);
        } else if (itsTaqManParameters.getTaqManParamType() == IAppParameters.LNA_SEARCH
                || itsTaqManParameters.getTaqManParamType() == IAppParameters.LNA_SNP_SEARCH) {
            // With no forced type the stored parameter type decides: an LNA or LNA SNP type
            // preselects the LNA button, any other type leaves TaqMan selected.
            itsLNAProbeRBtn.setSelected(true);
            itsTaqManProbeRBtn.setSelected(false);
        }

        // Grouping happens after the initial selection, so exactly one button ends up selected; a
        // disabled button stays in the group but cannot be chosen.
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

        // Per-row loop: every array and list filled here shares the row index of itsSelSeqList,
        // which later code relies on when it maps lock boxes, sequence numbers and probe types to
        // each other.
        List selSeqList = this.itsSelSeqList;
        itsAccnNumTxtFldArr = new JTextField[selSeqList.size()];
        itsLockChkBoxArr = new JCheckBox[selSeqList.size()];
        aCheckBoxPanel = new JPanel[selSeqList.size()];

        for (int i = 0; i < selSeqList.size(); i++) {
            itsSNPArray[i] = CommonUtils.isSelected(
                    (SelectedSeqInfo) selSeqList.get(i));

            // In multiplex mode a per-row flag records whether a sequence feature is in use;
            // SeqLockListener uses it to decide whether to ask for a probe type.
            if (itsMuxStatus) {
                itsSNPUsedArray[i] = DBModuleFactory.getSeqFeatureModule()
                        .isFeatureUsed(
                                ((SelectedSeqInfo)selSeqList.get(i)).getSeqNo(),
                                4, -1);
            }

            String accNo = ((SelectedSeqInfo) selSeqList.get(i)).getAccNo();
            int itsSeqNo = ((SelectedSeqInfo) selSeqList.get(i)).getSeqNo();
            this.itsSeqNoList.add(((SelectedSeqInfo) selSeqList.get(i))
                    .getSeqNoObj());
            // Every row starts with probe type 0, which selects the "W" TaqMan entry.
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

            // SeqLockListener handles locking for every row; in house-keeping mode LockListener is
            // added as well, and both add and remove the sequence number in itsLockList.
            itsLockChkBoxArr[i].addItemListener(
                    new SeqLockListener(i, itsSeqNo, accNo));
            if (isHouseKeep) {
                itsLockChkBoxArr[i].addItemListener(
                        new LockListener(itsSeqNo, accNo));
            }
        }

        // Rows are matched to itsAccessionListNoLockTaqMan by position: a nonzero entry disables
        // that row's lock box and explains why in a tooltip, and every other listed row gets a
        // white cell.
        for (int i = 0; i < this.itsAccessionListNoLockTaqMan.size(); i++) {

            if (Integer.parseInt(this.itsAccessionListNoLockTaqMan.get(i)
                    .toString()) != 0) {
                aCheckBoxPanel[i].setEnabled(false);
                aCheckBoxPanel[i].setBackground(this.getBackground());
                itsLockChkBoxArr[i].setEnabled(false);
                aCheckBoxPanel[i]
                        .setToolTipText(MenuBundle.getValue("MUX_TAQMANPRIMER_NOTFOUND"));
            } else {
                if (itsSNPArray[i]) {

                    aCheckBoxPanel[i].setBackground(Color.white);
                } else {
                    aCheckBoxPanel[i].setBackground(Color.white);
                }
            }
        }

        // itsSelSeqCount is only known from here on; the field initialiser of itsSeqNoCheck ran
        // earlier with a count of 0.
        itsSelSeqCount = selSeqList.size();
        itsSeqLenFromFldArr = new IntegerField[this.itsSelSeqCount];
        itsSeqLenToFldArr = new IntegerField[this.itsSelSeqCount];

        itsSenseTmFldArr = new FloatField[this.itsSelSeqCount];
        itsAntiTmFldArr = new FloatField[this.itsSelSeqCount];
        itsProbeTmFldArr = new FloatField[this.itsSelSeqCount];
        itsAccnNumArr = new String[this.itsSelSeqCount];

        Iterator iterator = selSeqList.iterator();
        int i = 0;

        // The house-keeping listener is attached before the radio buttons get their initial state
        // below, so that state already enables or disables the Tm and product fields.
        itsHouseKeepRBtn = new JRadioButton("House Keep");
        if (isHouseKeep) {
            itsHouseKeepRBtn.addItemListener(new HouseKeepListener());
        }

        try {

            itsMultiplexRBtn = new JRadioButton(MenuBundle
                    .getValue("MULTIPLEXING_CHKBOX_LBL"));

            // Each numeric field takes the current value, lower bound, upper bound and default
            // from the bean, and validateOnFocusLost makes it check its range when focus leaves.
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

            // For a nonzero SNP status the probe Tm offset field uses the SNP lower bound; its
            // value, upper bound and default stay the same.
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

            // The set-count field exists only in multiplex mode; setNamePanel, defaultValues,
            // fillValues and setValues only touch it when itsMuxStatus is set.
            if (itsMuxStatus) {
                itsSetNoTxtFld = new IntegerField(itsTaqManMuxParameters
                        .getAltMuxSetCount(), itsTaqManMuxParameters
                        .getAltMuxSetCountLR(), itsTaqManMuxParameters
                        .getAltMuxSetCountUR(), itsTaqManMuxParameters
                        .getAltMuxSetCountDefault());
                itsSetNoTxtFld.setColumns(6);
                itsSetNoTxtFld.validateOnFocusLost(true);
            }

            // The advanced dialog reads the beans of itsTaqManSearchParameters when built; it is
            // created again at the end of this method, and that later instance is the one actions
            // opens.
            itsAdvanceDlg = new AdvanceDlg(itsTaqManSearchParameters, this);
            while (iterator.hasNext()) {
                SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) iterator
                        .next();

                // A row counts as selected only when its SNP status string is exactly "Selected".
                if (selectedSeqInfo.getSnpStatus().equals("Selected")) {
                    isAllUnSelected = false;
                } else {
                    isAllSelected = false;
                }

                int seqLen = selectedSeqInfo.getSeqLength();
                // The range end may not exceed MAX_SUPPORTED_RANGE from the bundle or the sequence
                // length, whichever is smaller.
                int maxSupportedRange = Integer.parseInt(MSGBundle
                        .getValue("MAX_SUPPORTED_RANGE"));
                if (seqLen < maxSupportedRange) {
                    maxSupportedRange = seqLen;
                }

                itsAccnNumArr[i] = selectedSeqInfo.getAccNo();

                int lengthRangeTo = itsTaqManPrimerParameters.getLengthRangeTo();
                int lengthRangeFrom = itsTaqManPrimerParameters.getLengthRangeFrom();

                // A single sequence with a stored nonzero range reuses it, an existing multiplex
                // set reuses the fetched per-row values, and any other row gets 1 to the capped
                // length. E.g. an 800 bp sequence with a cap of 500 gets 1 to 500, field bounds 1
                // to 800 and a default end of 500.
                if ((itsSelSeqCount == 1) && (!(lengthRangeTo == 0))
                        && (!(lengthRangeFrom == 0))) {
                    itsSeqLenFromFldArr[i] = new IntegerField(lengthRangeFrom,
                            1, seqLen, 1);
                    itsSeqLenToFldArr[i] = new IntegerField(lengthRangeTo, 1,
                            seqLen, maxSupportedRange);
                } else if (itsMuxStatus
                        && itsTaqManMuxParameters.getMuxGroupNo() != 0) {
                    int range = ((Integer) itsFetchLengthRangeTo.get(i))
                            .intValue();
                    int lengthRange = ((Integer) itsFetchLengthRangeFrom.get(i))
                            .intValue();
                    itsSeqLenFromFldArr[i] = new IntegerField(lengthRange, 1,
                            seqLen, 1);
                    itsSeqLenToFldArr[i] = new IntegerField(range, 1, seqLen,
                            maxSupportedRange);
                } else {
                    itsSeqLenFromFldArr[i] = new IntegerField(1, 1, seqLen, 1);
                    itsSeqLenToFldArr[i] = new IntegerField(maxSupportedRange,
                            1, seqLen, maxSupportedRange);
                }

                itsSeqLenFromFldArr[i].validateOnFocusLost(true);
                itsSeqLenToFldArr[i].validateOnFocusLost(true);

                // The three Tm cells are display-only and stay empty until the row is locked.
                itsSenseTmFldArr[i] = new FloatField();
                itsSenseTmFldArr[i].setEditable(false);
                itsSenseTmFldArr[i].setBackground(Color.white);

                itsAntiTmFldArr[i] = new FloatField();
                itsAntiTmFldArr[i].setEditable(false);
                itsAntiTmFldArr[i].setBackground(Color.white);

                itsProbeTmFldArr[i] = new FloatField();
                itsProbeTmFldArr[i].setEditable(false);
                itsProbeTmFldArr[i].setBackground(Color.white);

                // Rows whose SNP flag is set keep fixed ranges, so their range and accession
                // fields are disabled.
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
            // An exception here is only printed, so fields created after the failing one stay
            // null.
            exception.printStackTrace();
        }

        itsGCChkBox = new JCheckBox(MenuBundle.getValue("GC_CHK_BOX"));
        itsGCChkBox.setMnemonic(KeyEvent.VK_T);
        itsGCChkBox.setSelected(itsTaqManParameters.isGCCheck());

        // If no row is marked "Selected" and there are at least two rows, multiplex is preselected
        // and house keeping may still be chosen; otherwise house keeping is forced and both
        // buttons are disabled, which through HouseKeepListener also disables the Tm and product
        // fields.
        if (isHouseKeep) {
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
        // The avoid boxes start unchecked and are only enabled when the SNP status allows the
        // checks; their listener runs the availability checks once the user checks them.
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

        // Simplex mode without house keeping: the last if/else sets the final state, disabled for
        // SNP status 1 or 2 and otherwise enabled exactly when imported data exists; the box
        // always starts unchecked.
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
        // The output orientation buttons start from the bean; setSenseStatus then disables them,
        // together with the GC check box, when itsSnpStatus is 0.
        itsOutputSensePRBtn.setSelected(itsTaqManParameters
                .isOutputSenseProbe());
        itsOutputAntisensePRBtn.setSelected(itsTaqManParameters
                .isOutputAntiSenseProbe());

        setSenseStatus(itsSnpStatus);

        itsSetNameLbl = new JLabel(TaqManBundle
                .getValue("MUX_SETNAME_LBL"));
        itsSetNameLbl.setDisplayedMnemonic(KeyEvent.VK_N);

        itsSetNameTxtFld = new StringField(
                "abcdefghijklmnopqrstuvwxyz1234567890_", 0, 20);
        itsSetNameTxtFld.validateOnFocusLost(true);
        itsSetNameLbl.setLabelFor(itsSetNameTxtFld);

        // An existing multiplex set keeps its name: the field is filled from the bean and
        // disabled, and actions skips the name checks for it.
        if (itsMuxStatus && itsTaqManMuxParameters.getMuxGroupNo() != 0) {
            itsSetNameTxtFld.setEnabled(false);
            itsSetNameTxtFld.setText(itsTaqManMuxParameters
                    .getMuxGroupName());
        }

        itsSetNoLbl = new JLabel(MenuBundle
                .getValue("MUXALTSETNAME_LABEL"));
        itsSetNoLbl.setDisplayedMnemonic(KeyEvent.VK_A);

        // Advance and Default cannot become the default button, so Enter keeps triggering Search.
        itsAdvanceBtn.setDefaultCapable(false);
        itsDefaultBtn.setDefaultCapable(false);

        // The focus manager is told to ignore these characters and the Escape key; AdvanceDlg sets
        // up its own focus manager the same way.
        char ignoreChars[] = { KeyEvent.VK_H, KeyEvent.VK_D };
        int ignoreKeys[] = { KeyEvent.VK_ESCAPE };
        itsTKFldFocusManager.setIgnoreChars(ignoreChars);
        itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeys);

        TKFldMouseListener tkMListener = new TKFldMouseListener();

        itsHelpBtn.addMouseListener(tkMListener);
        itsDefaultBtn.addMouseListener(tkMListener);

        // This is the advanced dialog that actions opens; it takes the beans of
        // itsTaqManSearchParameters as they are at this point.
        itsAdvanceDlg= new AdvanceDlg(itsTaqManSearchParameters,this);

    }

    /**
     * Used only in house-keeping mode: checking a lock box adds the row's sequence number to
     * itsLockList and sets isParameterSet, unchecking removes it; remove receives an Integer
     * object, so List.remove(Object) removes by value, not by index.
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
                itsLockList.add(new Integer(itsSeqNumber));
                isParameterSet = true;
            } else if (!checkBox.isSelected()) {
                itsLockList.remove(new Integer(itsSeqNumber));
            }
        }

    }

    /**
    * Creates Output option panel
    *
    * @return the output options panel
    */
    private JPanel outputOptionsPanel() 
    {
        // Simplex mode shows a probe-count row plus the sense and antisense buttons unless house
        // keeping is on. Multiplex mode returns only the two orientation buttons in a titled grid,
        // and the probe-count field is not added.
        if(!itsMuxStatus)
        {	
            JLabel outputLabl = new JLabel(MenuBundle.getValue("NO_OF_TAQMANS"));
            outputLabl.setDisplayedMnemonic(KeyEvent.VK_N);
            outputLabl.setLabelFor(itsProbeNoTxtFld);
        
            JPanel numberPanel = new JPanel();
            JPanel numberPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
            numberPanel1.add(outputLabl);
            numberPanel1.add(Box.createHorizontalStrut(57));
            numberPanel1.add(numberPanel);
            numberPanel1.add(itsProbeNoTxtFld);	
            
            JPanel senseantiSensePanel=new JPanel();
            senseantiSensePanel.setLayout(new BoxLayout(senseantiSensePanel,BoxLayout.Y_AXIS));			
            senseantiSensePanel.add(itsOutputSensePRBtn);
            senseantiSensePanel.add(itsOutputAntisensePRBtn);
            
            JPanel itsOuputOptionPanel = new JPanel();
            itsOuputOptionPanel.setLayout(new BoxLayout(itsOuputOptionPanel,BoxLayout.Y_AXIS));
            
            itsOuputOptionPanel.setLayout(new VerticalFlowLayout());
            
            itsOuputOptionPanel.add(numberPanel1);
            
            if(!isHouseKeep)
                itsOuputOptionPanel.add(senseantiSensePanel);
            itsOuputOptionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("OUTPUT_BORDER_TITLE")));
            return itsOuputOptionPanel;
        }
        else
        {
            JLabel outputLabl = new JLabel(MenuBundle.getValue("NO_OF_TAQMANS"));
            outputLabl.setDisplayedMnemonic(KeyEvent.VK_N);
            outputLabl.setLabelFor(itsProbeNoTxtFld);
            
            JPanel senseantiSensePanel=new JPanel();
            // More than two sequences add gaps between the two buttons.
            if(itsSelSeqList.size()>2)
                senseantiSensePanel.setLayout(new GridLayout(2,1,5,10));
            else
                senseantiSensePanel.setLayout(new GridLayout(2,1));

            senseantiSensePanel.add(itsOutputSensePRBtn);
            senseantiSensePanel.add(itsOutputAntisensePRBtn);
            
            JPanel itsOuputOptionPanel = new JPanel();
            itsOuputOptionPanel.setLayout(new BoxLayout(itsOuputOptionPanel,BoxLayout.Y_AXIS));
            itsOuputOptionPanel.setLayout(new VerticalFlowLayout());
            itsOuputOptionPanel.add(senseantiSensePanel);
            
            senseantiSensePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("OUTPUT_BORDER_TITLE")));
            return senseantiSensePanel;
        }
    }
    /**
     * set layout for search option
     */
    public void setLayout()
    {
        // Builds the content pane: probe-type options, plus the set-name row in multiplex mode, on
        // top, the parameter tabs in the centre and the buttons at the bottom. The constructors
        // call it after initializeComponents because every panel method arranges fields created
        // there.
        if(itsMuxStatus)
        {
            JPanel setPanel=new JPanel();
            setPanel.setLayout(new GridLayout(2,1));
            setPanel.add(probeOptionPanel());
            setPanel.add(setNamePanel());
            getContentPane().add(setPanel,BorderLayout.NORTH);
        }
        else
        {
            getContentPane().add(probeOptionPanel(),BorderLayout.NORTH);
        }
        getContentPane().add(parameterPanel(), BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
    * Pack method for Search Dialog
    */
    @Override
    public void pack()
    {
        // Sizes the window, fixes its size, and gives Help and the narrower of OK and Cancel the
        // preferred size of the wider one.
        super.pack();

        setResizable(false);
        if(itsOkBtn.getPreferredSize().width >  itsCancelBtn.getPreferredSize().width)
        {
            itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
            itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
        }
        else
        {
            itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
            itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        }
        
        Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
        Dimension applicationSize = getSize();
        // Centre position: a 600 by 500 dialog on a 1280 by 1024 screen gives 340, 262. With more
        // than two sequences the dialog moves there, 10 pixels higher; otherwise its location is
        // left as it is.
        int xapp = screenSize.width /2 - applicationSize.width / 2;
        int yapp = screenSize.height / 2  - applicationSize.height / 2;
        
        if(itsSelSeqCount>2)
            setLocation(xapp, yapp-10);
    }

    /**
     * Create a panel to select Search optons
     * @return panel 
     */
    private JPanel probeOptionPanel()
    {
        // The two probe-type buttons side by side under a fixed title.
        JPanel probePanel=new JPanel();
        probePanel.setLayout(new GridLayout(1,2));
        probePanel.add(itsTaqManProbeRBtn);
        probePanel.add(itsLNAProbeRBtn);
        probePanel.setBorder(BorderFactory.createTitledBorder("Search type"));
        return probePanel;
        
    }
    
    private JPanel setNamePanel()
    {
        // Only built in multiplex mode, where itsSetNoTxtFld exists; the name and count fields get
        // fixed preferred, maximum and minimum sizes so the BoxLayout row does not stretch them.
        JPanel panel=new JPanel();
        panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
        panel.add(itsSetNameLbl);
        panel.add(Box.createRigidArea(new Dimension(40,10)));
        itsSetNameTxtFld.setPreferredSize(new Dimension(72,22));
        itsSetNameTxtFld.setMaximumSize(new Dimension(155,22));
        itsSetNameTxtFld.setMinimumSize(new Dimension(6,22));
        panel.add(itsSetNameTxtFld);
        panel.add(Box.createRigidArea(new Dimension(105,10)));
        panel.add(itsSetNoLbl);
        panel.add(Box.createRigidArea(new Dimension(40,10)));
        itsSetNoTxtFld.setPreferredSize(new Dimension(72,22));
        itsSetNoTxtFld.setMaximumSize(new Dimension(155,22));
        itsSetNoTxtFld.setMinimumSize(new Dimension(6,22));
        itsSetNoLbl.setLabelFor(itsSetNoTxtFld);
        panel.add(itsSetNoTxtFld);
        panel.add(Box.createRigidArea(new Dimension(40,10)));
        panel.setBorder(BorderFactory.createTitledBorder("Multiplex set"));
        return panel;
    }
    /**
     * @return itsLockList
     */
    public List getLockedList()
    {
        // Returns the live list, so it reflects locks changed after the call.
        return itsLockList;
    }

    public List getLengthRangeToList()
    {
        // Filled by writeTaqManSearchParam with one entry per row each time it runs; the caller
        // reads it after the dialog closes.
        return itsLengthRangeToList;
    }

    public List getLengthRangeFromList()
    {
        return itsLengthRangeFromList;
    }

    /**
    * Getter method for the search parameters
    *
    * @return itsTaqManSearchParameters
    */
    public Object getParameters()
    {
        // Returns the bean of the current mode; a probe-type switch replaces the bean this field
        // holds, so callers should read it after the dialog closes.
        return itsTaqManSearchParameters ;
    }

    /**
    * Made the length range disabled for SNPs.
    *
    * @param enable, to disable or enable
    */
    public void setLengthRangeChangeable(boolean enable)
    {
        // SNP rows stay locked, and only their from field is greyed here. For other rows both
        // range fields follow enable, while accession fields stay read-only and only change their
        // enabled look.
        for(int i = 0;i < itsSelSeqList.size(); i++ )
        {
            if(itsSNPArray[i])
            {
                itsSeqLenFromFldArr[i].setEditable(false);
                
                itsSeqLenFromFldArr[i].setEnabled(false);
                itsSeqLenFromFldArr[i].setBackground(getBackground());
            }
            else
            {
                itsSeqLenFromFldArr[i].setEditable(enable);
                itsSeqLenFromFldArr[i].setEnabled(enable);
                itsSeqLenToFldArr[i].setEditable(enable);
                itsSeqLenToFldArr[i].setEnabled(enable);
                itsAccnNumTxtFldArr[i].setEditable(false);
                itsAccnNumTxtFldArr[i].setEnabled(enable);
            }
        }
    }

    /**
    * This method updates appropriate values in the taqman and primer parameter
    *
    *@return true if all values are set successfully.
    */
    private boolean setValues()
    {
        try
        {

            // The focused field is validated first because only it may hold unchecked text; a
            // failure returns false without a message of its own.
            if(!checkBounds())
                return false;

            int taqProbeLowVal = itsMinProbeLenTxtFld.getValue();
            int taqProbeHighVal= itsMaxProbeLenTxtFld.getValue();

            itsTaqManParameters.setMinLength(taqProbeLowVal);
            itsTaqManParameters.setMaxLength(taqProbeHighVal);

            // Reversed bounds are swapped in the bean only: typed values 30 and 20 are stored as
            // 20 to 30 while the fields keep showing 30 and 20.
            if(taqProbeLowVal > taqProbeHighVal)
            {
                itsTaqManParameters.setMinLength(taqProbeHighVal);
                itsTaqManParameters.setMaxLength(taqProbeLowVal);
            }

            int primerLowLen = itsMinPrimerLenTxtFld.getValue();
            int primerHighLen = itsMaxPrimerLenTxtFld.getValue();

            itsTaqManPrimerParameters.setMinLength(primerLowLen);
            itsTaqManPrimerParameters.setMaxLength(primerHighLen);

            if( primerLowLen > primerHighLen)
            {
                itsTaqManPrimerParameters.setMinLength(primerHighLen);
                itsTaqManPrimerParameters.setMaxLength(primerLowLen);
            }

            // The probe field is an offset: it is stored as the Tm difference and added to the
            // primer target for the probe's ideal Tm, e.g. 60 plus 8 gives 68, and the probe
            // tolerance becomes the sum of both tolerances, e.g. 1 plus 1 gives 2.
            itsTaqManParameters.setTqPrmTmDiff(itsTaqManTargetTmTxtFld.getValue());
            itsTaqManParameters.setIdealTm(itsPrimerTargetTmTxtFld.getValue() + itsTaqManTargetTmTxtFld.getValue());
            itsTaqManParameters.setTqPrmTmDiffTol(itsTaqManTmToleranceTxtFld.getValue());
            itsTaqManParameters.setTmTolerance(itsTaqManTmToleranceTxtFld.getValue() + itsPrimerTmToleranceTxtFld.getValue());
            itsTaqManParameters.setOutputSenseProbe(itsOutputSensePRBtn.isSelected());
            itsTaqManParameters.setOutputAntiSenseProbe(itsOutputAntisensePRBtn.isSelected());
            if(itsMuxStatus)
                itsTaqManParameters.setMultiplex(true);
            else
                itsTaqManParameters.setMultiplex(false);
            //Set house keeping parameter false, as it is taqman search.
            itsTaqManParameters.setHouseKeeping(false);
            //Set alternate oligo count
            itsTaqManParameters.setAlternateOligoCount(itsProbeNoTxtFld.getValue());
            //Set ideal TM parameters
            itsTaqManPrimerParameters.setOptimizeTm(true);
            //Set forced entire sequence parameter false;
            itsTaqManPrimerParameters.setEntireSeq(false);
            //Set primer TM
            itsTaqManPrimerParameters.setIdealTm(itsPrimerTargetTmTxtFld.getValue());
            //Set Primer TM tolerance
            itsTaqManPrimerParameters.setTmTolerance(itsPrimerTmToleranceTxtFld.getValue());

            // Product length bounds are ordered the same way as the primer and probe lengths.
            int productLenMinVal = itsMinProductTxtFld.getValue();
            int productLenMaxVal = itsMaxProductTxtFld.getValue();

            itsTaqManPrimerParameters.setMinProductLen(productLenMinVal);
            itsTaqManPrimerParameters.setMaxProductLen(productLenMaxVal);

            if(productLenMinVal > productLenMaxVal)
            {
                itsTaqManPrimerParameters.setMinProductLen(productLenMaxVal);
                itsTaqManPrimerParameters.setMaxProductLen(productLenMinVal);
            }

            itsTaqManPrimerParameters.setSearchLocation(5);

            // Disabled avoid boxes leave the bean flags alone, keeping the false value the
            // constructors set for a nonzero SNP status.
            if(itsAvoidCHomologyChkBox.isEnabled())
                itsTaqManPrimerParameters.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
            if(itsAvoidTempStructChkBox.isEnabled())
                itsTaqManPrimerParameters.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());

            //Set the length ranges.
            itsTaqManPrimerParameters.setLengthRangeTo(itsSeqLenToFldArr[0].getValue());
            // Only row 0's range goes into the primer bean here; writeTaqManSearchParam sets it
            // again for each row.
            itsTaqManPrimerParameters.setLengthRangeFrom(itsSeqLenFromFldArr[0].getValue());
            itsTaqManPrimerParameters.setMultiplex(false);
            if(!itsMuxStatus)
                itsTaqManPrimerParameters.setImportPrimers(itsImportPrimerChkBox.isSelected());
            itsTaqManParameters.setAvoidCHomology(false);
            itsTaqManParameters.setAvoidTemplateStruct(false);
            // Per-row ranges are ordered and their span must stay below MAX_SUPPORTED_RANGE: with
            // a limit of 500, 1 to 500 passes and 1 to 501 fails with a message and focus on that
            // row's to field.
            int seqLenFromArr[] = new int[itsSeqLenFromFldArr.length];
            int seqLenToArr[] = new int[itsSeqLenFromFldArr.length];
            for(int i=0;i < itsSeqLenFromFldArr.length; i++)
            {
                seqLenFromArr[i] = itsSeqLenFromFldArr[i].getValue();
                seqLenToArr[i] = itsSeqLenToFldArr[i].getValue();
                if(seqLenToArr[i] < seqLenFromArr[i])
                {
                    int tempval = seqLenToArr[i];
                    seqLenToArr[i] = seqLenFromArr[i];
                    seqLenFromArr[i] = tempval;
                }
                int maxSupportedRange = Integer.parseInt(MSGBundle.getValue("MAX_SUPPORTED_RANGE"));
                if( (seqLenToArr[i] - seqLenFromArr[i]) >= maxSupportedRange )
                {
                    JOptionPane.showMessageDialog(getParent(),
                    MSGBundle.getValue("SEQ_LENGTH_RANGE_DIFF")+" "+
                    maxSupportedRange+".",
                    MSGBundle.getValue("INVALID_RANGE"),
                    JOptionPane.ERROR_MESSAGE);
                    itsSeqLenToFldArr[i].grabFocus();
                    return false;
                }
            }
            // The ordered start and end arrays, one entry per row, go into the TaqMan bean.
            itsTaqManParameters.setStartRange(seqLenFromArr);
            itsTaqManParameters.setEndRange(seqLenToArr);
            
            //Set LNA Parameter
            itsLNADesignParameters.setLNABaseFrequency(itsLNAFreqTxtFld.getValue());
            // The LNA values are copied even when the TaqMan probe type is selected.
            itsLNADesignParameters.setLNAPhaseValue(itsLNAPhaseTxtFld.getValue());
            itsLNADesignParameters.setNumberOfLNABases(itsLNABasesNumTxtFld.getValue());
            itsTaqManParameters.setLNADesignParameter(itsLNADesignParameters);
            //set multiplex parameters
            if(itsMuxStatus)
            {
                // Multiplex sets also store the alternate set count and the set name exactly as
                // typed.
                itsTaqManMuxParameters.setAltMuxSetCount(itsSetNoTxtFld.getValue());
                itsTaqManMuxParameters.setMuxGroupName(itsSetNameTxtFld.getText());
            }
            return true;

        }
        catch(TKOutOfRangeException toe)
        {
            // A field out of range ends the copy part-way and returns false; the beans keep
            // whatever was set before the failing field.
            toe.printStackTrace();
        }
        return false;
    }

    /**
    * Sets default values for search parameters.
    *
    */
    private void defaultValues()
    {
        // Replaces the TaqMan bean with a new one of the type the current mode needs (plain, LNA
        // or LNA SNP) and resets one tab: itsTabNum 1 resets the probe and LNA fields, any other
        // value resets the primer tab, the ranges and the check boxes.
        try
        {
            if(itsMuxStatus)
            {
                if(itsTaqManParamsFactory.getMuxCurrentModeType() == TaqManParamsFactory.MUX_DEFAULT)
                {
                
                    itsTaqManParameters = new TaqManParameters();
                }
                else
                if(itsTaqManParamsFactory.getMuxCurrentModeType() == TaqManParamsFactory.MUX_LNA )
                {
                    // In the MUX_LNA mode status 1 needs the LNA SNP type; any mode other than the
                    // two multiplex ones also falls back to LNA_SEARCH.
                    if(itsSnpStatus==1)
                        itsTaqManParameters = new TaqManParameters(IAppParameters.LNA_SNP_SEARCH);
                    else
                        itsTaqManParameters = new TaqManParameters(IAppParameters.LNA_SEARCH);
                }
                else
                    itsTaqManParameters = new TaqManParameters(IAppParameters.LNA_SEARCH);
            }
            else
            {
                // Simplex: the default mode gets a plain bean, the LNA mode with status 1 an LNA
                // SNP bean, anything else an LNA bean.
                if(itsTaqManParamsFactory.getCurrentModeType() == TaqManParamsFactory.DEFAULT )
                    itsTaqManParameters = new TaqManParameters();
                else
                if(itsTaqManParamsFactory.getCurrentModeType() == TaqManParamsFactory.LNA && itsSnpStatus==1 )
                    itsTaqManParameters = new TaqManParameters(IAppParameters.LNA_SNP_SEARCH);
                else
                    itsTaqManParameters = new TaqManParameters(IAppParameters.LNA_SEARCH);
            }
            // The LNA bean is re-read from the new TaqMan bean so the LNA fields show its
            // defaults.
            itsLNADesignParameters=itsTaqManParameters.getLNADesignParameter();
            
            if(itsTabNum == 1)
            {
                itsMinProbeLenTxtFld.setValue(itsTaqManParameters.getMinLengthDefault());
                itsMaxProbeLenTxtFld.setValue(itsTaqManParameters.getMaxLengthDefault());
                itsTaqManTargetTmTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffDefault());
                itsTaqManTmToleranceTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffTolDefault());
                itsLNABasesNumTxtFld.setValue(itsLNADesignParameters.getNumberOfLNABasesDefault());
                itsLNAFreqTxtFld.setValue(itsLNADesignParameters.getLNABaseFrequencyDefault());
                itsLNAPhaseTxtFld.setValue(itsLNADesignParameters.getLNAPhaseValueDefault());
                if(itsOutputSensePRBtn.isEnabled())
                    itsOutputSensePRBtn.setSelected(true);
                if(itsOutputAntisensePRBtn.isEnabled())
                    itsOutputAntisensePRBtn.setSelected(false);
                itsProbeNoTxtFld.setValue(itsTaqManParameters.getAltOligoCountDefault());
            }
            else
            {
                itsMinPrimerLenTxtFld.setValue(itsTaqManPrimerParameters.getMinLengthDefault());
                itsMaxPrimerLenTxtFld.setValue(itsTaqManPrimerParameters.getMaxLengthDefault());
                itsPrimerTargetTmTxtFld.setValue(itsTaqManPrimerParameters.getIdealTmDefault());
                itsPrimerTmToleranceTxtFld.setValue(itsTaqManPrimerParameters.getTmToleranceDefault());
                itsMinProductTxtFld.setValue(itsTaqManPrimerParameters.getMinProductLenDefault());
                itsMaxProductTxtFld.setValue(itsTaqManPrimerParameters.getMaxProductLenDefault());
                
                // Only this branch puts the new TaqMan bean into the search bean and into the
                // factory slot of the current mode.
                itsTaqManSearchParameters.setTaqManParameters(itsTaqManParameters);
                if(itsMuxStatus)
                    itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,itsTaqManParamsFactory.getMuxCurrentModeType());
                else
                    itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,itsTaqManParamsFactory.getCurrentModeType());
                
                if(!itsMuxStatus && !isHouseKeep)
                itsImportPrimerChkBox.setSelected(false);
                List list = itsSelSeqList;

                // Ranges are reset only while no row is locked, because locked rows show the
                // primer positions.
                if(itsLockList.size() == 0)
                {

                    for(int i = 0; i < list.size(); i++)
                    {
                        // The avoid-template state is read before the box is cleared below. When
                        // checked, each row gets the caller's stored arrays, and a stored value of
                        // -1 leaves that field unchanged; otherwise each field returns to its
                        // default.
                        if(itsAvoidTempStructChkBox.isSelected())
                        {
                            int seqLenToVal = itsSeqLenFromArr[i];
                            int seqLenFromVal = itsSeqLenToArr[i];
                            
                            if(seqLenToVal != -1)
                                itsSeqLenFromFldArr[i].setValue(seqLenToVal);
                            if(seqLenFromVal != -1)
                                itsSeqLenToFldArr[i].setValue(seqLenFromVal);
                        }
                        else
                        {
                                itsSeqLenFromFldArr[i].setValue(itsSeqLenFromFldArr[i].getDefaultValue());
                                itsSeqLenToFldArr[i].setValue(itsSeqLenToFldArr[i].getDefaultValue());
                        }
                    }
                }
                // The multiplex radio button is preferred; if it is disabled, house keeping is
                // selected.
                if(itsMultiplexRBtn.isEnabled())
                    itsMultiplexRBtn.setSelected(true);
                else
                    itsHouseKeepRBtn.setSelected(true);
                // Clearing a checked avoid box fires TaqmanItemListener, which for the template
                // box resets the range fields once more.
                if(itsAvoidCHomologyChkBox.isEnabled())
                    itsAvoidCHomologyChkBox.setSelected(false);
                if(itsAvoidTempStructChkBox.isEnabled())
                    itsAvoidTempStructChkBox.setSelected(false);
                if(itsMuxStatus)
                    itsSetNoTxtFld.setValue(itsSetNoTxtFld.getDefaultValue());

            }
        }
        catch(TKOutOfRangeException toe)
        {
            toe.printStackTrace();
        }
        
    }

   /**
    * Forwards tab changes to ParameterTabChanged, which records the selected index in itsTabNum.
    */
   private class ParameterTabChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent chgEvent)
      {
         ParameterTabChanged(chgEvent);
      }
   }

   /**
    * Fill the values for text fields from TaqMan Parameter Factory Object
    */
   private void fillValues()
   {
      // Copies the current beans into the visible fields after a probe-type switch: lengths, Tm
      // values, products, LNA values and the probe count. It also clears both avoid boxes,
      // restores the single-row range when the bean holds a nonzero range, and refreshes the
      // multiplex set count.
      try
      {
         itsMinProbeLenTxtFld.setValue(
            itsTaqManParameters.getMinLength());
         itsMaxProbeLenTxtFld.setValue(
            itsTaqManParameters.getMaxLength());

         itsMinPrimerLenTxtFld.setValue(
            itsTaqManPrimerParameters.getMinLength());
         itsMaxPrimerLenTxtFld.setValue(
            itsTaqManPrimerParameters.getMaxLength());

         itsTaqManTargetTmTxtFld.setValue(
            itsTaqManParameters.getTqPrmTmDiff());
         itsTaqManTmToleranceTxtFld.setValue(
            itsTaqManParameters.getTqPrmTmDiffTol());

         itsPrimerTargetTmTxtFld.setValue(
            itsTaqManPrimerParameters.getIdealTm());
         itsPrimerTmToleranceTxtFld.setValue(
            itsTaqManPrimerParameters.getTmTolerance());

         itsMinProductTxtFld.setValue(
            itsTaqManPrimerParameters.getMinProductLen());
         itsMaxProductTxtFld.setValue(
            itsTaqManPrimerParameters.getMaxProductLen());

         itsLNABasesNumTxtFld.setValue(
            itsLNADesignParameters.getNumberOfLNABases());
         itsLNAFreqTxtFld.setValue(
            itsLNADesignParameters.getLNABaseFrequency());
         itsLNAPhaseTxtFld.setValue(
            itsLNADesignParameters.getLNAPhaseValue());

         itsProbeNoTxtFld.setValue(itsTaqManParameters.getAlternateOligoCount());

         // Clearing a checked box fires TaqmanItemListener, which resets the ranges before the
         // stored single-row range below is applied.
         itsAvoidCHomologyChkBox.setSelected(false);
            itsAvoidTempStructChkBox.setSelected(false);

            int lengthRangeFrom = itsTaqManPrimerParameters.getLengthRangeFrom();
            int lengthRangeTo = itsTaqManPrimerParameters.getLengthRangeTo();
            if (itsSelSeqCount == 1 && lengthRangeFrom != 0 && lengthRangeTo != 0)
            {
                itsSeqLenFromFldArr[0].setValue(lengthRangeFrom);
                itsSeqLenToFldArr[0].setValue(lengthRangeTo);
            }

            if (itsMuxStatus)
            {
                itsSetNoTxtFld.setValue(itsTaqManMuxParameters.getAltMuxSetCount());
            }

      }
      catch (TKOutOfRangeException ootkExp)
      {
         ootkExp.printStackTrace();
      }
   }
   /**
    * Enables or Disables the AdvDlg
    * @param status
    */
   public void changeStateAdvDlg(boolean status)
   {
      // Enables or disables the advanced dialog's fields together; the multiplex Tm field exists
      // only in multiplex mode, so it is touched only then. The GC check box is not part of this
      // group.
      itsAdvanceDlg.itsCrossDimerInternalTextFld.setEnabled(status);
      itsAdvanceDlg.itsHairpinMaxDGlimTextFld.setEnabled(status);
      itsAdvanceDlg.itsMax3EndDGLimTextFld.setEnabled(status);
      itsAdvanceDlg.itsMaxTmMismatchTextFld.setEnabled(status);

      itsAdvanceDlg.itsMultiplexingMaxDGLimTextFld.setEnabled(status);
      if (itsMuxStatus)
         itsAdvanceDlg.itsMultiplexingMaxTmLimTextFld.setEnabled(status);
      itsAdvanceDlg.itsSelfDimer3EndDGlimTextFld.setEnabled(status);
      itsAdvanceDlg.itsMaxAmpliconNTextFld.setEnabled(status);

      //Taq Man  field
      itsAdvanceDlg.itsMaxPrimerTaqManDistTxtFld.setEnabled(status);

      // GCClamp field
      itsAdvanceDlg.itsMaxAmpliconNTextFld.setEnabled(status);
      itsAdvanceDlg.itsMinGCClampTextFld.setEnabled(status);
      itsAdvanceDlg.itsMaxRunLenTextFld.setEnabled(status);
   }
   /**
    * Gets the search type
    * @return search type
    */
   public String getSearchType()
   {
      // Always returns "A".
      String type = "";
         type = "A";
      return type;
   }

   /**
    * Sets the output status
    * @param index
    */
   private void setSenseStatus(int index)
   {
      // Status 0 disables the two output-orientation buttons and the GC check box; every other
      // status enables them.
      switch (index)
      {
         case 0:
         {
            itsOutputAntisensePRBtn.setEnabled(false);
            itsOutputSensePRBtn.setEnabled(false);
            itsGCChkBox.setEnabled(false);
            break;
         }
         default:
         {
            itsOutputAntisensePRBtn.setEnabled(true);
            itsOutputSensePRBtn.setEnabled(true);
            itsGCChkBox.setEnabled(true);
            break;
         }
      }
   }

   /**
    * Writes the search parameters of each selected sequence to the
    * database.
    */
   private void writeTaqManSearchParam()
   {
        // The statements are prepared once and reused for every selected sequence. Any exception
        // stops the loop and is printed and rethrown, so sequences after the failing one are not written.
        String updateQry = PAppDataBase.getQueryManager().
                        getQuery("PRIMERPARAMETERS", "UPDATE_SEL_QRY");
        PreparedStatement prestmtUpdatePro = PAppDataBase.getDatabase().getPreparedStatement(updateQry);

        String qry = PAppDataBase.getQueryManager().
                        getQuery("PRIMERPARAMETERS", "ADD_PROPS_QRY");
        PreparedStatement preStatement = PAppDataBase.getDatabase().
                        getPreparedStatement(qry);
        String deleteQry = PAppDataBase.getQueryManager().
                        getQuery("PRIMERPARAMETERS", "DELETE_PROPS_QRY");
      try
      {
         // For each row the shared search bean gets the current TaqMan and multiplex beans and the
         // primer bean gets that row's range, so after the loop the primer bean holds the last
         // row's range; both range lists gain one entry per row.
         for (int selSeqCount = 0; selSeqCount < itsSelSeqCount; selSeqCount++ )
         {

            int iDSeq = ( (SelectedSeqInfo) itsSelSeqList.get(selSeqCount)).
               getSeqNo();

            // Update the parameter bean
            itsTaqManSearchParameters.setTaqManParameters(itsTaqManParameters);

            itsTaqManPrimerParameters.setLengthRangeTo(itsSeqLenToFldArr[
               selSeqCount].getValue());
            itsTaqManPrimerParameters.setLengthRangeFrom(itsSeqLenFromFldArr[
               selSeqCount].getValue());
            itsTaqManSearchParameters.setTaqManPrimerParameters(
               itsTaqManPrimerParameters);
            itsLengthRangeToList.add(new Integer(itsSeqLenToFldArr[
                    selSeqCount].getValue()));
            itsLengthRangeFromList.add(new Integer(itsSeqLenFromFldArr[
                    selSeqCount].getValue()));

            itsTaqManSearchParameters.setTaqManMuxParameter(itsTaqManMuxParameters);

            // if mux file then use mux search type
            if (itsMuxStatus == true)
               itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,
                   itsTaqManParamsFactory.getMuxCurrentModeType());
            else
               itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,
               itsTaqManParamsFactory.getCurrentModeType());

                // If search type is mux then dont change the value of mode type
                if (itsMuxStatus != true)
                {
                    // Check the status to insert or update in Db
                    if (itsSeqNoCheck[selSeqCount]==true)
                    {
                        // An existing row is updated: the factory object fills the first
                        // placeholder and the sequence number the second, matching the update
                        // query's order.
                        prestmtUpdatePro.setInt(2, iDSeq);
                        prestmtUpdatePro.setObject(1, itsTaqManParamsFactory);
                        prestmtUpdatePro.setInt(3, 1);
                        PAppDataBase.getDatabase().executeUpdate(prestmtUpdatePro);
                    }
                    else
                    {
                        // Otherwise the delete query, with #SEQNO# and #MODETYPE# filled in,
                        // removes any stored row for this sequence and mode before the insert, so
                        // this path never leaves two rows for one sequence.
                        preStatement.setInt(1, iDSeq);
                        preStatement.setObject(2, itsTaqManParamsFactory);
                        preStatement.setInt(3, 1);
                        HashMap hashMap = new HashMap();
                        hashMap.put("#SEQNO#", iDSeq + "");
                        hashMap.put("#MODETYPE#", "1");
                        String seqDeleteQry = PAppDataBase.getQueryManager().
                            getQuery(deleteQry, hashMap);
                        PAppDataBase.getDatabase().executeUpdate(seqDeleteQry);
                        preStatement.executeUpdate();
                    }
                }
         }
      }
      catch (Exception expSQL)
      {
         expSQL.printStackTrace();
         // The exception is printed and rethrown unchecked, so Search stops before itsOption is
         // set and the dialog stays open.
         throw new RuntimeException(expSQL);
      }
   }
   /**
    * Sets the text fields enabled or disabled depending on the status
    * @param status status of the for boolean value.
    */
   private void setRangeTextFldsValues(boolean status)
   {
      // status is true when the avoid-template box is enabled and checked, and locked rows are
      // left alone. Unlocked SNP rows get enabled = status and other unlocked rows the opposite,
      // so with avoid-template on, the non-SNP ranges are fixed.
      try
      {
         // enable or disable the fields of the unlocked sequences
         for (int selSeqCount = 0; selSeqCount < itsSelSeqCount; selSeqCount++ )
         {
            if (!itsLockChkBoxArr[selSeqCount].isSelected())
            {
               if (itsSNPArray[selSeqCount])
               {
                  itsSeqLenFromFldArr[selSeqCount].setEnabled(status);
                  itsSeqLenToFldArr[selSeqCount].setEnabled(status);
               }
               else
               {
                  itsSeqLenFromFldArr[selSeqCount].setEnabled(!status);
                  itsSeqLenToFldArr[selSeqCount].setEnabled(!status);
               }
            }
         }

         // set the values of the unlocked sequences
         for (int selSeqCount = 0; selSeqCount < itsSelSeqCount; selSeqCount++ )
         {

            // With status true each unlocked row takes the caller's stored from and to values, -1
            // meaning the field default: from 120 and to -1 give 120 and the default end. With
            // status false unlocked rows return to their defaults.
            if (status)
            {
               int fromValue = itsSeqLenFromArr[selSeqCount];
               int toValue = itsSeqLenToArr[selSeqCount];
               // if the lock check box is not checked
               if (!itsLockChkBoxArr[selSeqCount].isSelected())
               {
                  // check if from value is set or not
                  if (fromValue != -1)
                  {
                     itsSeqLenFromFldArr[selSeqCount].setValue(
                        fromValue);
                  }
                  // if length is not set use the field's default value
                  else
                  {
                     itsSeqLenFromFldArr[selSeqCount].
                        setValue(itsSeqLenFromFldArr[selSeqCount].
                                 getDefaultValue());
                  }
                  // check if to value is set or not
                  if (toValue != -1)
                  {
                     itsSeqLenToFldArr[selSeqCount].setValue(toValue);
                  }
                  // if length is not set use the field's default value
                  else
                  {
                     itsSeqLenToFldArr[selSeqCount].setValue(
                        itsSeqLenToFldArr[selSeqCount].getDefaultValue());
                  }
               }
            }
            // otherwise set the unlocked sequence fields to default values
            else
            {
               if (!itsLockChkBoxArr[selSeqCount].isSelected())
               {
                  itsSeqLenFromFldArr[selSeqCount].setValue(itsSeqLenFromFldArr[
                     selSeqCount].getDefaultValue());
                  itsSeqLenToFldArr[selSeqCount].setValue(itsSeqLenToFldArr[
                     selSeqCount].getDefaultValue());
               }
            }
         }
      }
      catch (Exception expException)
      {
         expException.printStackTrace();
      }
   }

   /**
    * sets the values of the parameter fields and Advanced Dialog from search param.
    * @param customSearchParam bean holding all custom search parameters
    */
   public void setParameterFields(TaqManSearchParameters customSearchParam)
   {
        // Copies a given bean set into the product, Tm and tolerance fields of the main dialog and
        // into the advanced dialog's fields; lengths and ranges are not changed, and any failure
        // is only printed.
        try
      {
            // Primer Parameters fields
            itsMaxProductTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxProductLen());
            itsMinProductTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getMinProductLen());

            itsPrimerTargetTmTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getIdealTm());
            itsPrimerTmToleranceTxtFld.setValue(customSearchParam.getTaqManPrimerParameters().getTmTolerance());

            itsTaqManTargetTmTxtFld.setValue(customSearchParam.getTaqManParameters().getTqPrmTmDiff());
            itsTaqManTmToleranceTxtFld.setValue(customSearchParam.getTaqManParameters().getTqPrmTmDiffTol());

            //Advance Dialog Fields
            itsAdvanceDlg.itsCrossDimerInternalTextFld.setValue(customSearchParam.
                getTaqManPrimerParameters().getCrossDimerInternalDG());
            itsAdvanceDlg.itsMaxRunLenTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxRunLen());
            itsAdvanceDlg.itsHairpinMaxDGlimTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getHairpinInternalDG());
            itsAdvanceDlg.itsMax3EndDGLimTextFld.setValue(customSearchParam.getTaqManPrimerParameters().get3EndDGlimit());
            itsAdvanceDlg.itsMaxTmMismatchTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxTmMismatch());

            itsAdvanceDlg.itsMultiplexingMaxDGLimTextFld.setValue(customSearchParam.getTaqManParameters().getMultiplexDGlimit());
            // The multiplex Tm field exists only in multiplex mode.
            if (itsMuxStatus)
                itsAdvanceDlg.itsMultiplexingMaxTmLimTextFld.setValue(customSearchParam.getTaqManMuxParameter().getMuxTmDiffLimit());

            itsAdvanceDlg.itsSelfDimer3EndDGlimTextFld.setValue(customSearchParam.getTaqManParameters().getSelfDimerInternalDG());
            itsAdvanceDlg.itsMaxAmpliconNTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMaxAmpliconN());

            // Taq Man Field
            itsAdvanceDlg.itsMaxPrimerTaqManDistTxtFld.setValue(customSearchParam.getTaqManParameters().getMaxPriTqDiff());

            //GC Clamp Field
            itsAdvanceDlg.itsMinGCClampTextFld.setValue(customSearchParam.getTaqManPrimerParameters().getMinGCClamp());
      }

      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   /**
    * Gets the initiator component for the dialog.
    * @return Component
    */
   @Override
   protected Component getIntiatorComponent()
   {
      // Focus starts on the minimum primer length field.
      return itsMinPrimerLenTxtFld;
   }
   /**
    * Enables or disables the primer parameter fields
    */
   public void setPrimerTextFld(boolean status)
   {
      // Toggles every primer tab input together with its labels; ImportItemListener calls it when
      // the import box changes.
      itsAmpliconLabel.setEnabled(status);
      itsMinProductTxtFld.setEnabled(status);
      itsMaxProductTxtFld.setEnabled(status);
      itsMinPrimerLenTxtFld.setEnabled(status);
      itsMaxPrimerLenTxtFld.setEnabled(status);
      itsPrimerLenRangeLbl.setEnabled(status);
      itsPrimerTargetTmTxtFld.setEnabled(status);
      itsPrimerTmToleranceTxtFld.setEnabled(status);

   }
   /**
    * Returns the parameter panel
    * @return JPanel
    */
   private JPanel parameterPanel()
   {
      // Tab 0 holds the primer parameters and the sequence table, tab 1 the probe, LNA and output
      // options; other methods select tabs by these indices, and the change listener keeps
      // itsTabNum current.
      JPanel steparameterPanel = new JPanel();
      steparameterPanel.setLayout(new BorderLayout());

      itsTabbedPane = new JTabbedPane();
      itsTabbedPane.addChangeListener(new ParameterTabChangeListener());

      JPanel primerParameterPanel = new JPanel();
      primerParameterPanel.setLayout(new BorderLayout());
      JPanel probeParameterPanel = new JPanel();
      probeParameterPanel.setLayout(new BoxLayout(probeParameterPanel, BoxLayout.Y_AXIS));

      itsTabbedPane.addTab("Primer Parameters", primerParameterPanel);
      itsTabbedPane.addTab("TaqMan\u00AE Probe Parameters", probeParameterPanel);

      //Add all the panels in the Primer tab
      JPanel checkBoxAndPrimerParamPnl = new JPanel(new BorderLayout());
      checkBoxAndPrimerParamPnl.add(getCheckBoxPanel(), BorderLayout.NORTH);
      checkBoxAndPrimerParamPnl.add(primerParamPanel(), BorderLayout.CENTER);

      primerParameterPanel.add(checkBoxAndPrimerParamPnl, BorderLayout.NORTH);
      primerParameterPanel.add(seqLengthPanel(), BorderLayout.CENTER);

      //Add all the panels in the Probe tab
      probeParameterPanel.add(probeParamPanel());
      probeParameterPanel.add(getLNAParamPanel());
      probeParameterPanel.add(outputOptionsPanel());

      JPanel btnPanel = new JPanel();

      // for TaqMan Single mode
      if (!itsMuxStatus)
      {
         btnPanel.setLayout(new BorderLayout());
         btnPanel.add(itsAdvanceBtn, BorderLayout.EAST);
         btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 1));
      }
      // if Multiplex then show both the Reaction Condition and Advance
      // buttons
      else
      {
         // Multiplex mode shows the reaction-condition button beside Advance, with a leading strut
         // that pushes both to the right, and Advance takes the reaction button's size.
         btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));

         // wider spacing for four selected sequences
         if (itsSelSeqCount == 4)
            btnPanel.add(Box.createRigidArea(new Dimension(270, 5)));
         else
            btnPanel.add(Box.createRigidArea(new Dimension(252, 5)));
         btnPanel.add(itsRConditionBtn);
         btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
         itsAdvanceBtn.setPreferredSize(itsRConditionBtn.getPreferredSize());
         itsAdvanceBtn.setMaximumSize(itsRConditionBtn.getMaximumSize());
         btnPanel.add(itsAdvanceBtn);

         btnPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 1));
      }
      steparameterPanel.add(itsTabbedPane, BorderLayout.CENTER);
      steparameterPanel.add(btnPanel, BorderLayout.SOUTH);

      return steparameterPanel;
   }

    public  JPanel getLNAParamPanel()
    {
      // Creates the LNA labels and lays out a label column beside a field column, then a spacer
      // strut that is wider in multiplex mode; setLNAPanelEnable depends on these labels existing.
      JPanel lnaParamPanel1 = new JPanel();
      lnaParamPanel1.setLayout(new GridLayout(0,1, 5,5));
      itsLNABaseNumLbl = new JLabel(TaqManBundle.getValue("LNA_BASE_NUM_LBL"));
      itsLNABaseNumLbl.setLabelFor(itsLNABasesNumTxtFld);
      itsLNABaseLbl = new JLabel(TaqManBundle.getValue("LNA_BASE_LBL"));
      itsLNABaseLbl2 = new JLabel(TaqManBundle.getValue("LNA_BASE_LBL"));
      itsLNAFreqLbl = new JLabel(TaqManBundle.getValue("LNA_FREQUENCY_LBL"));
      itsLNAFreqLbl.setLabelFor(itsLNAFreqTxtFld);
      itsLNAPhaseLbl = new JLabel(TaqManBundle.getValue("LNA_PHASE_LBL"));
      itsLNAPhaseLbl.setLabelFor(itsLNAPhaseTxtFld);

      itsLNABaseNumLbl.setDisplayedMnemonic(KeyEvent.VK_O);
      itsLNAFreqLbl.setDisplayedMnemonic(KeyEvent.VK_A);
      itsLNAPhaseLbl.setDisplayedMnemonic(KeyEvent.VK_F);
      lnaParamPanel1.add(itsLNABaseNumLbl);
      lnaParamPanel1.add(itsLNAFreqLbl);
      lnaParamPanel1.add(itsLNAPhaseLbl);

      JPanel lnaParamPanel2 = new JPanel();
      lnaParamPanel2.setLayout(new GridLayout(0,1,0,5));
      JPanel lnaBaseNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      lnaBaseNumPanel.add(itsLNABasesNumTxtFld);
      lnaBaseNumPanel.add(new JLabel());
      JPanel lnaFreqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      lnaFreqPanel.add(itsLNAFreqTxtFld);
      lnaFreqPanel.add(itsLNABaseLbl);
      JPanel lnaPhasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      lnaPhasePanel.add(itsLNAPhaseTxtFld);
      lnaPhasePanel.add(itsLNABaseLbl2);
      lnaParamPanel2.add(lnaBaseNumPanel);
      lnaParamPanel2.add(lnaFreqPanel);
      lnaParamPanel2.add(lnaPhasePanel);



      JPanel strutPanel1 = new JPanel();
      strutPanel1.add(new JLabel(" "));
            strutPanel1.add(new JLabel(" "));
            strutPanel1.add(new JLabel(" "));
       JPanel strutPanel2 = new JPanel();
      strutPanel2.add(new JLabel(" "));
            strutPanel2.add(new JLabel(" "));
            strutPanel2.add(new JLabel(" "));
      JPanel strutPanel3 = new JPanel();
      strutPanel3.add(new JLabel(" "));
            strutPanel3.add(new JLabel(" "));
            strutPanel3.add(new JLabel(" "));

      JPanel muxStrutPanel1 = new JPanel();
      muxStrutPanel1.add(Box.createHorizontalStrut(16));
      muxStrutPanel1.add(Box.createHorizontalStrut(16));
      muxStrutPanel1.add(Box.createHorizontalStrut(16));

      JPanel strutPanel = new JPanel();
      strutPanel.add(Box.createHorizontalStrut(6));
      strutPanel.add(Box.createHorizontalStrut(6));
      strutPanel.add(Box.createHorizontalStrut(6));



      JPanel lnaParamPanel = new JPanel();
      lnaParamPanel.setLayout(new BoxLayout(lnaParamPanel, BoxLayout.X_AXIS));
      lnaParamPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("LNA_PARAM_PANEL_TITLE")));

      if(!itsMuxStatus)
      {
        lnaParamPanel.add(lnaParamPanel1);
        lnaParamPanel.add(lnaParamPanel2);
        lnaParamPanel.add(strutPanel);
      }
      else  if(itsMuxStatus)
      {
        lnaParamPanel.add(lnaParamPanel1);
        lnaParamPanel.add(lnaParamPanel2);
        lnaParamPanel.add(muxStrutPanel1);
      }
      return lnaParamPanel;
    }

 public JPanel getCheckBoxPanel()
 {
   // Only the two avoid check boxes end up in the returned panel, side by side under a fixed
   // title.
   JPanel chkBoxAndTablePanel = new JPanel();
   chkBoxAndTablePanel.setLayout(new GridLayout(1,1));
   chkBoxAndTablePanel.setBorder(BorderFactory.createTitledBorder("Search parameters"));
   JPanel chkBoxPanel = new JPanel(new GridLayout(1,2));
 chkBoxPanel.add(itsAvoidTempStructChkBox);
 chkBoxPanel.add(itsAvoidCHomologyChkBox);

   JPanel hskeepPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

   if(isHouseKeep)
   {
      hskeepPanel.add(itsMultiplexRBtn);
      if(itsSelSeqList.size()>1)
      {
       hskeepPanel.add(itsHouseKeepRBtn);
      }
   }
   chkBoxAndTablePanel.add(chkBoxPanel);
   return chkBoxAndTablePanel;
 }

public  void ParameterTabChanged(ChangeEvent ce)
{
  // Records the newly selected tab index for defaultValues.
  javax.swing.JTabbedPane tabPane = (javax.swing.JTabbedPane)ce.getSource();
  itsTabNum = tabPane.getSelectedIndex();
 }

 public void setMinMaxValues()
 {
   // After a probe-type switch the probe length fields take the bounds of the new TaqMan bean; all
   // other fields keep theirs.
   try
     {
    itsMinProbeLenTxtFld.setMinimumValue(itsTaqManParameters.getMinLengthLR());
    itsMinProbeLenTxtFld.setMaximumValue(itsTaqManParameters.getMinLengthUR());
    itsMaxProbeLenTxtFld.setMinimumValue(itsTaqManParameters.getMaxLengthLR());
    itsMaxProbeLenTxtFld.setMaximumValue(itsTaqManParameters.getMaxLengthUR());
     }
     catch(Exception e)
      {
         e.printStackTrace();
      }

 }


 private class HouseKeepListener implements ItemListener
 {
   /**
    * Selecting house keeping disables the primer and probe Tm, tolerance and product fields, and
    * deselecting enables them again; the length fields stay as they are.
    */
   public void itemStateChanged(ItemEvent ie)
   {
     // find out where the event is coming from
     JRadioButton target = (JRadioButton)ie.getSource();
     if (target.isSelected() )
     {
       for(int i= 0; i < itsSelSeqCount; i++)
       {
       }
       itsPrimerTargetTmTxtFld.setEnabled(false);
       itsPrimerTmToleranceTxtFld.setEnabled(false);
       itsTaqManTargetTmTxtFld.setEnabled(false);
       itsTaqManTmToleranceTxtFld.setEnabled(false);
       itsMinProductTxtFld.setEnabled(false);
       itsMaxProductTxtFld.setEnabled(false);
     }
     else if(!target.isSelected())
     {
       for(int i= 0; i < itsSelSeqCount; i++)
       {
      }
       itsPrimerTargetTmTxtFld.setEnabled(true);
       itsPrimerTmToleranceTxtFld.setEnabled(true);
       itsTaqManTargetTmTxtFld.setEnabled(true);
       itsTaqManTmToleranceTxtFld.setEnabled(true);
       itsMinProductTxtFld.setEnabled(true);
       itsMaxProductTxtFld.setEnabled(true);
      }
   }
 }
 /**
  * Resets every row's range: in multiplex mode with flag true the fetched per-row values come
  * back, otherwise each field gets its default. The fetched lists are filled only by constructor
  * 4; with empty lists get throws, and the exception is printed.
  */
 private void setLengthRangeLocations(boolean flag)
 {
  // put back the previous entered length range values
  itsTypeChanged = flag;
  try
  {
    for(int i = 0; i < itsSelSeqCount; i++)
    {
      if(itsMuxStatus && itsTypeChanged)
      {
         int lenFromValue = ((Integer)itsFetchLengthRangeFrom.get(i)).intValue();
         int lenToValue = ((Integer)itsFetchLengthRangeTo.get(i)).intValue();
         itsSeqLenFromFldArr[i].setValue(lenFromValue);
         itsSeqLenToFldArr[i].setValue(lenToValue);
      }
     else
      {
        itsSeqLenFromFldArr[i].setValue(itsSeqLenFromFldArr[i].getDefaultValue());
        itsSeqLenToFldArr[i].setValue(itsSeqLenToFldArr[i].getDefaultValue());
      }
    }
  }
  catch(Exception e)
    {
      e.printStackTrace();
    }




 }

 public void setLNAPanelEnable(boolean toBeEnabled)
 {
  // Enabled LNA fields get a white background and disabled ones the dialog background, so the
  // state is easy to see.
  itsLNABaseNumLbl.setEnabled(toBeEnabled);
  itsLNAFreqLbl.setEnabled(toBeEnabled);
  itsLNAPhaseLbl.setEnabled(toBeEnabled);
  itsLNABasesNumTxtFld.setEnabled(toBeEnabled);
  itsLNABaseLbl.setEnabled(toBeEnabled);
  itsLNABaseLbl2.setEnabled(toBeEnabled);
  itsLNAFreqTxtFld.setEnabled(toBeEnabled);
  itsLNAPhaseTxtFld.setEnabled(toBeEnabled);
  if(toBeEnabled)
  {
   itsLNABasesNumTxtFld.setBackground(Color.WHITE);
   itsLNAFreqTxtFld.setBackground(Color.WHITE);
   itsLNAPhaseTxtFld.setBackground(Color.WHITE);
  }
  else
  {
    itsLNABasesNumTxtFld.setBackground(getBackground());
    itsLNAFreqTxtFld.setBackground(getBackground());
    itsLNAPhaseTxtFld.setBackground(getBackground());
  }
 }
 private class ProbeSearchTypeListener implements ItemListener
 {
    /**
     * Switching probe type in multiplex mode first unchecks every locked row, which runs
     * SeqLockListener for each and releases the locks.
     */
    public void itemStateChanged(ItemEvent ie)
    {
      if(itsMuxStatus)
      {
       for (int i = 0; i < itsSelSeqList.size(); i++) {
                 if(itsLockChkBoxArr[i].isSelected())
       { itsLockChkBoxArr[i].setSelected(false); }
       }
      }
    // The current fields are saved into the outgoing beans before they are swapped; the return
    // value is ignored, so an invalid field only stops the copy part-way.
    setValues();

      // 11: TaqMan probe, 12: LNA probe
      int taqPrbTyp = IAppParameters.DEFAULT_OLIGO_ANALYSIS;

      // The starting mode is the current one of the active family; it changes only if a radio
      // button is selected.
      int paramModeType = itsTaqManParamsFactory.getCurrentModeType();
      if (itsMuxStatus)
      {
        paramModeType = itsTaqManParamsFactory.getMuxCurrentModeType();
      }

      // check for which probe the user wants to change the search
      if(itsTaqManProbeRBtn.isSelected())
      {
        // TaqMan selects the default slot of the family (DEFAULT or MUX_DEFAULT), disables the LNA
        // fields and resets the ranges through setLengthRangeLocations with the flipped flag.
        setLNAPanelEnable(false);
        taqPrbTyp = IAppParameters.DEFAULT_OLIGO_ANALYSIS;
        paramModeType = TaqManParamsFactory.DEFAULT;

        if(itsMuxStatus)
        {
          paramModeType= TaqManParamsFactory.MUX_DEFAULT;
        }
        setLengthRangeLocations(!itsTypeChanged);
       }
       else if(itsLNAProbeRBtn.isSelected())
       {
        // LNA selects the LNA slot of the family (LNA or MUX_LNA) with type LNA_SEARCH and enables
        // the LNA fields.
        taqPrbTyp = IAppParameters.LNA_SEARCH;
        setLNAPanelEnable(true);
         paramModeType = TaqManParamsFactory.LNA;

         if(itsMuxStatus)
         {
          paramModeType= TaqManParamsFactory.MUX_LNA;
         }
         setLengthRangeLocations(!itsTypeChanged);
        }

        // The factory records the new mode for its family, so writeTaqManSearchParam and
        // defaultValues use the new slot.
        if (itsMuxStatus)
        {
          itsTaqManParamsFactory.setMuxCurrentModeType(paramModeType);
        }
        else
        {
         itsTaqManParamsFactory.setCurrentModeType(paramModeType);
        }

        // The new slot's beans replace the dialog's references; its type is set to the chosen
        // probe type, the probe length bounds follow the new bean, the bean is stored back, and
        // fillValues shows its values.
        itsTaqManSearchParameters = itsTaqManParamsFactory.getProbeParametere(paramModeType);
        itsTaqManPrimerParameters = itsTaqManSearchParameters.getTaqManPrimerParameters();
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();
        itsTaqManParameters.setTaqManParamType(taqPrbTyp);
        itsLNADesignParameters = itsTaqManParameters.getLNADesignParameter();
        setMinMaxValues();
        itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters, paramModeType);
        fillValues();
        }
 }

 public class ImportItemListener implements ItemListener
  {
    /**
     * Reacts only to the import box. Checking it disables the primer fields, clears and disables
     * both avoid boxes and fixes the ranges; unchecking enables the primer fields again.
     */
    public void itemStateChanged(ItemEvent ie)
    {
      ItemSelectable is = ie.getItemSelectable();
      if (is == itsImportPrimerChkBox)
      {
            if (( (JCheckBox) is).isSelected())
            {
              setPrimerTextFld(false);
              itsAvoidCHomologyChkBox.setSelected(false);
              itsAvoidTempStructChkBox.setSelected(false);
              itsAvoidCHomologyChkBox.setEnabled(false);
              itsAvoidTempStructChkBox.setEnabled(false);
              setLengthRangeChangeable(false);
             }
            else
            {
                setPrimerTextFld(true);
                // The avoid boxes come back only when the parent frame's first selected sequence
                // is not SNP-selected; the ranges become editable unless the current primer bean
                // asks to avoid template structure.
                SelectedSeqInfo ssi = (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0);
                if(!CommonUtils.isSelected(ssi))
                {
                itsAvoidCHomologyChkBox.setEnabled(true);
                itsAvoidTempStructChkBox.setEnabled(true);
                itsAvoidCHomologyChkBox.setSelected(false);
                itsAvoidTempStructChkBox.setSelected(false);
                }
                setLengthRangeChangeable(!itsTaqManSearchParameters.getTaqManPrimerParameters()
                    .isAvoidTemplateStruct());
            }

            }
    }
 }

/**
 * Returns true when the avoid-cross-homology box is missing or unchecked, or when every sequence
 * has BLAST results. Otherwise it lists the missing accessions and asks; it returns false for
 * either answer, and on Yes it also disposes this dialog and starts a BLAST search on those
 * sequences in the top frame.
 */
private boolean checkForCrossHomology()
  {
    boolean isEligibleForRun = true;
    if (itsAvoidCHomologyChkBox != null)
     {
         boolean isAvoidCHomology = itsAvoidCHomologyChkBox.isSelected();
        if (!isAvoidCHomology)
        {
          return isEligibleForRun;

        }

        // if user wants to run cross homology
        // but blast result is not present

         String uidStr = "";
         String uidList = "";
          Iterator it = itsBlastNotPerformedSeqList.iterator();
         List uidArrList = new ArrayList();

         while(it.hasNext())
          {
            SelectedSeqInfo ssi = (SelectedSeqInfo)it.next();
            uidArrList.add(ssi.getAccNo());
          }

        String uidArrListStr = uidArrList.toString();
        // The brackets of the list text become spaces, e.g. "[AB1, AB2]" becomes " AB1, AB2 ".
        uidArrListStr = uidArrListStr.replace('[', ' ');
        uidArrListStr = uidArrListStr.replace(']',' ');

        if(itsBlastNotPerformedSeqList.size() == 0)
        {
           return isEligibleForRun;
        }

        String uidMessage;
        if (itsBlastNotPerformedSeqList.size() > 1)
         {
           uidMessage = MSGBundle.getValue("CONFIRM_BLAST_SEARCH_MULTIPLE");
          }
         else
         {
           uidMessage = MSGBundle.getValue("CONFIRM_BLAST_SEARCH_SINGLE");
         }
              // set up options dialog buttons
            final String[] options = new String[]  {"Yes", "No"};
            int retValue = JOptionPane.showOptionDialog(
                getParent(), MSGBundle.getValue("BLAST_RESULTS_NOT_AVAILABLE")+
              uidArrListStr+ "." + "\n" + uidMessage, PApplication.APP_TITLE,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null, options, options[0] );

           // the search is not run in either case once the dialog was shown
           isEligibleForRun = false;
           if (retValue == JOptionPane.YES_OPTION)
            {
             // After disposing, the top frame is switched to the search-status tab, the missing
             // rows are selected, and the BLAST search starts on them.
             dispose();
             TopFrame tpFrame = (TopFrame) getParent();
             tpFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
             tpFrame.updatedRowSelection(itsBlastNotPerformedSeqList);
             tpFrame.blastSearch();

            }

          }
    return isEligibleForRun;
  }

 /**
  * Same flow as checkForCrossHomology for the avoid-template box: true when unchecked or when
  * every sequence has template results; otherwise it asks, returns false, and on Yes disposes the
  * dialog and starts the template-structure search on the missing sequences.
  */
 private boolean checkForTemplateStructure()
 {
   boolean isEligibleForRun = true;
  if(itsAvoidTempStructChkBox != null)
   {
        boolean isTemplateSt = itsAvoidTempStructChkBox.isSelected();
        if (!isTemplateSt)
        {
           return isEligibleForRun;
         }

         // if user wants to avoid template structure
         // but template structure result is not present
         String uidStr = "";
         String uidList = "";
         Iterator it = itsTemplateNotPerformedSeqList.iterator();
         List uidArrList = new ArrayList();
         while(it.hasNext())
          {
           SelectedSeqInfo ssi = (SelectedSeqInfo)it.next();
           uidArrList.add(ssi.getAccNo());
          }

           String uidArrListStr = uidArrList.toString();
           uidArrListStr = uidArrListStr.replace('[', ' ');
           uidArrListStr = uidArrListStr.replace(']',' ');

           if(itsTemplateNotPerformedSeqList.size() == 0)
           {
           return isEligibleForRun;
            }

           String uidMessage;
           if (itsTemplateNotPerformedSeqList.size() > 1)
            {
              uidMessage = MSGBundle.getValue("CONFIRM_TEMPLATE_SEARCH");
             }
            else
               {
                uidMessage = MSGBundle.getValue("CONFIRM_TEMPLATE_SEARCH");
              }
                     // set up options dialog buttons
           final String[] options = new String[]  {"Yes", "No"};
           int retValue = JOptionPane.showOptionDialog(
                getParent(), MSGBundle.getValue("TEMPLATE_STRUCT_RESULTS_NOT_AVAILABLE")+
              uidArrListStr+ "." + "\n" + uidMessage, PApplication.APP_TITLE,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null, options, options[0] );

             // the search is not run in either case once the dialog was shown
             isEligibleForRun = false;
             if (retValue == JOptionPane.YES_OPTION)
                 {
                   dispose();
                 TopFrame tpFrame = (TopFrame) getParent();
                 tpFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
                tpFrame.updatedRowSelection(itsTemplateNotPerformedSeqList);
                  tpFrame.templateStructSearch();

       }

     }
   return isEligibleForRun;
}

    /**
     * Handles checking and unchecking one row's lock box. It checks the probe type and reaction
     * conditions of all locked sequences, may ask for a probe type, then either freezes the row
     * with the locked design's Tm values and primer positions or restores it. Rejections uncheck
     * the box, which runs this listener again for the unchecked state.
     */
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

                // k is the row of this box; with distinct sequence numbers the indexOf lookup
                // gives the same row as i.
                int index = ((Integer) itsSeqNoList.get(k)).intValue();

                int i = itsSeqNoList.indexOf(new Integer(index));
                // itsRConditionLockList holds the sequence numbers of checked rows and is updated
                // before the checks, so the new sequence is included in them.
                if (checkBox.isSelected()) {
                    itsRConditionLockList.add(new Integer(itsSeqNumber));
                } else {
                    itsRConditionLockList.remove(new Integer(itsSeqNumber));
                }
                boolean isTaqMan = itsTaqManProbeRBtn.isSelected();

                boolean isLNAProbe = itsLNAProbeRBtn.isSelected();

                // Every locked sequence's probe type from the database must match the selected
                // probe button: a TaqMan-type sequence needs the TaqMan button and an LNA-type one
                // the LNA button; otherwise the box is unchecked and the method returns.
                if (checkBox.isSelected()) {
                    for (int j = 0; j < itsRConditionLockList.size(); j++) {
                        int probeType = DBModuleFactory.getTaqManModuleInstance()
                                .getProbeSearchType(
                                        Integer.parseInt(itsRConditionLockList
                                                .get(j).toString()));
                        if (probeType == IAppParameters.DEFAULT_OLIGO_ANALYSIS && (!isTaqMan) == true) {
                            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle
                                    .getValue("NO_REFGENE_MUX"),
                                    MSGBundle.getValue("NO_TAQMAN_MUX_LNA_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
                            checkBox.setSelected(false);
                            return;
                        }

                        if (probeType == IAppParameters.LNA_SEARCH && (!isLNAProbe) == true) {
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
                // With more than one locked sequence all reaction conditions must compare equal
                // pairwise; on success the application's reaction conditions become those of the
                // last locked sequence, e.g. three locks with equal conditions set the application
                // to that shared value.
                ReactionConditions retReacCon = null;
                List lockedReacCondList = new ArrayList();
                for (int j = 0; j < itsRConditionLockList.size(); j++) {
                    lockedReacCondList.add(itsLockedTaqReacMap
                            .get(itsRConditionLockList.get(j)));
                }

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

                // Finds this box's row: a checked row whose SNP-used flag is set is remembered for
                // probe selection, and an unchecked row gets probe type 0.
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
                // For such a row ProbeSelectionDlg asks for a probe type; OK stores it for the
                // row, and any other answer unchecks the box and resets the type to 0.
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

                // A locked row shows its design: sense and antisense Tm from the PrimerPair, probe
                // Tm from the TaqMan entry chosen by the probe type, and a range frozen to the two
                // primer start positions, e.g. 101 to 250. A missing map entry causes a
                // NullPointerException, caught and printed below, before the sequence is added to
                // itsLockList.
                if (checkBox.isSelected()) {
                    TaqMan aTaqMan = null;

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
                    // Unlocking removes the sequence from itsLockList, makes the range editable
                    // again, lets setRangeTextFldsValues restore values and enabled state
                    // according to the avoid-template box, and empties the three Tm cells.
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
         * Tells the two avoid boxes apart by their label text. For the template box, checking
         * applies the caller's ranges and fixes non-SNP rows, unchecking restores defaults and
         * editable ranges; checkForTemplateStructure may then uncheck it, which runs this handler
         * again for the unchecked state.
         */
        public void itemStateChanged(ItemEvent eve) {
            if (eve.getSource() instanceof JCheckBox) {

                JCheckBox serviceCheckBox = (JCheckBox) eve.getSource();

                if (serviceCheckBox.getText().equals(
                        (MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL")))) {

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

                    // The cross-homology box is unchecked again when some sequence still lacks
                    // BLAST results.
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
     *
     * Advanced settings sub-dialog. Its layout is built from fields that init() creates, so init()
     * must run before setLayout() or any panel method.
     *
     * Advanced settings dialog. Its fields are read from and written to the enclosing dialog's
     * TaqMan, primer and multiplex parameter objects. itsMuxStatus decides whether the
     * multiplex-only values are used.
     */
    private class AdvanceDlg extends AbstractAdvDlg

    {

        private final int MAX_DIGITES = 6;

        // The various labels used in the dialog
        //Label declaration part

        private JLabel itsGCClampLbl;
        private JLabel itsMaxDGLbl;
        private JLabel itsKCalLbl;

        private JLabel itsMaxTmLbl;

        //TextField declaration part
        private FloatField itsHairpinMaxDGlimTextFld;
        private FloatField itsSelfDimer3EndDGlimTextFld;
        private IntegerField itsMaxRunLenTextFld;
        private FloatField itsMultiplexingMaxDGLimTextFld;
        /**
         * Exists only in multiplex mode; every use of it is guarded by itsMuxStatus.
         */
        private FloatField itsMultiplexingMaxTmLimTextFld;

        private FloatField itsMax3EndDGLimTextFld;
        private IntegerField itsMinGCClampTextFld;

        private IntegerField itsMaxAmpliconNTextFld;
        private FloatField itsMaxTmMismatchTextFld;
        private FloatField itsCrossDimerInternalTextFld;

        private IntegerField itsProbeNoTxtFld;
        private IntegerField itsMaxPrimerTaqManDistTxtFld;

        /**
         * The advanced dialog's own Default button, separate from the outer dialog's field of the
         * same name; here it triggers this dialog's defaultValues.
         */
        private JButton itsDefaultBtn;

        /**
         * Constructor to construct the dialog containing various attributes of
         * the TaqMan probe.
         */
        public AdvanceDlg(TaqManSearchParameters aTaqManSearchParameters,
                TaqManSearchDlg pParentDlg) {
            // Call the superclass constructor to set the title of the dialog
            super(pParentDlg, MSGBundle.getValue("ADV_SEARCH_TITLE"));

            // Before init builds its fields, the enclosing dialog's TaqMan and primer bean
            // references are pointed at the beans of the given search parameters.
            TaqManSearchDlg.this.itsTaqManParameters = aTaqManSearchParameters.getTaqManParameters();
            TaqManSearchDlg.this.itsTaqManPrimerParameters = aTaqManSearchParameters
                    .getTaqManPrimerParameters();
            // Set the parent fram ein this class to access the parent's methods
            itsParentFrame = (TopFrame) pParentDlg.getParent();

            try {

                // Base initialisation comes first, since init uses the inherited buttons and
                // button listener.
                super.initializeComponents();

                // Initialize all the components of the dialog
                init();

                addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent pEvent) {
                        closeDialog();
                    }

                    // Focus starts on the hairpin field, the first advanced field.
                    public void windowOpened(WindowEvent pEvent) {
                        itsHairpinMaxDGlimTextFld.requestFocus();
                    }

                });

            } catch (BadRangeException ex) {
                ex.printStackTrace();
            }
        }

        private void init() throws BadRangeException{
            // Creates the buttons and fields. Each field takes value, bounds and default from the
            // bean, and multiplex mode reads the GC clamp from the multiplex-specific getters. An
            // out-of-range value is only printed, leaving later fields null.
            try{
                TKFldMouseListener fldListener = new TKFldMouseListener();
                itsDefaultBtn  = new JButton( MenuBundle.getValue( "DIALOG_BUTTON_DEFAULT") );
                itsDefaultBtn.setMnemonic( KeyEvent.VK_D );
                itsDefaultBtn.addActionListener( itsBtnListener );
                itsDefaultBtn.addMouseListener( fldListener );
                itsCancelBtn.addMouseListener( fldListener );
                // Give the dialog buttons the same size as the default button
                itsCancelBtn.setMaximumSize( itsDefaultBtn.getMaximumSize() );
                itsCancelBtn.setPreferredSize( itsDefaultBtn.getPreferredSize() );
                itsHelpBtn.setPreferredSize( itsDefaultBtn.getPreferredSize() );
                itsHelpBtn.setMaximumSize( itsDefaultBtn.getMaximumSize() );
                itsOkBtn.setPreferredSize( itsDefaultBtn.getPreferredSize() );
                itsOkBtn.setMaximumSize( itsDefaultBtn.getMaximumSize() );
                // Text fields
                itsHairpinMaxDGlimTextFld = new FloatField (itsTaqManPrimerParameters.getHairpinInternalDG(),
                        itsTaqManPrimerParameters.getHPDGIntrLR(), 
                        itsTaqManPrimerParameters.getHPDGIntrUR(), 
                        itsTaqManPrimerParameters.getHPDGIntrDefault(), 6);
                itsHairpinMaxDGlimTextFld.setColumns( 6 );
                itsHairpinMaxDGlimTextFld.validateOnFocusLost( true );
                itsSelfDimer3EndDGlimTextFld = new FloatField(itsTaqManPrimerParameters.getSelfDimerInternalDG(), 
                        itsTaqManPrimerParameters.getDimerDGIntrLR(), 
                        itsTaqManPrimerParameters.getDimerDGIntrUR(), 
                        itsTaqManPrimerParameters.getDimerDGIntrDefault(), 6);
                itsSelfDimer3EndDGlimTextFld.setColumns( 6 );
                itsSelfDimer3EndDGlimTextFld.validateOnFocusLost( true );
                itsMaxRunLenTextFld = new IntegerField (itsTaqManPrimerParameters.getMaxRunLen(), 
                        itsTaqManPrimerParameters.getMaxRunLenLR(), 
                        itsTaqManPrimerParameters.getMaxRunLenUR(), 
                        itsTaqManPrimerParameters.getMaxRunLenDefault());
                itsMaxRunLenTextFld.setColumns( 6 );
                itsMaxRunLenTextFld.validateOnFocusLost( true );
                itsMultiplexingMaxDGLimTextFld = new FloatField(itsTaqManParameters.getMultiplexDGlimit(), 
                        itsTaqManParameters.getMultiplexDgLR(), 
                        itsTaqManParameters.getMultiplexDgUR(), 
                        itsTaqManParameters.getMultiplexDgDefault(), 6);
                itsMultiplexingMaxDGLimTextFld.setColumns( 6 );
                itsMultiplexingMaxDGLimTextFld.validateOnFocusLost( true );
                if (itsMuxStatus)
                {
                    itsMultiplexingMaxTmLimTextFld = new FloatField(itsTaqManMuxParameters.getMuxTmDiffLimit(), 
                            itsTaqManMuxParameters.getMuxTmDiffLimitLR(), 
                            itsTaqManMuxParameters.getMuxTmDiffLimitUR(), 
                            itsTaqManMuxParameters.getMuxTmDiffLimitDefault(), 6);
                    itsMultiplexingMaxTmLimTextFld.setColumns( 6 );
                    itsMultiplexingMaxTmLimTextFld.validateOnFocusLost( true );
                }			
                
                itsMaxPrimerTaqManDistTxtFld = new IntegerField(itsTaqManParameters.getMaxPriTqDiff(),
                        itsTaqManParameters.getMaxPriTqDiffLR(),
                        itsTaqManParameters.getMaxPriTqDiffUR(),
                        itsTaqManParameters.getMaxPriTqDiffDefault());
                itsMaxPrimerTaqManDistTxtFld.setColumns(6);
                itsMaxPrimerTaqManDistTxtFld.validateOnFocusLost(true);
                itsMax3EndDGLimTextFld = new FloatField (itsTaqManPrimerParameters.get3EndDGlimit(),
                        itsTaqManPrimerParameters.get3EndDGlimitLR(),
                        itsTaqManPrimerParameters.get3EndDGlimitUR(),
                        itsTaqManPrimerParameters.get3EndDGlimitDefault(), 6);
                itsMax3EndDGLimTextFld.setColumns( 6 );
                itsMax3EndDGLimTextFld.validateOnFocusLost( true );
                if (itsMuxStatus)
                {
                    itsMinGCClampTextFld = new IntegerField(itsTaqManPrimerParameters.getMuxMinGCClamp(),
                            itsTaqManPrimerParameters.getMuxMinGCClampLR(),
                            itsTaqManPrimerParameters.getMuxMinGCClampUR(),
                            itsTaqManPrimerParameters.getMuxMinGCClampDefault());
                    itsMinGCClampTextFld.setColumns( 6 );
                    itsMinGCClampTextFld.validateOnFocusLost( true );	
                }
                else
                {
                    itsMinGCClampTextFld = new IntegerField (itsTaqManPrimerParameters.getMinGCClamp(),
                            itsTaqManPrimerParameters.getMinGCClampLR(),
                            itsTaqManPrimerParameters.getMinGCClampUR(),
                            itsTaqManPrimerParameters.getMinGCClampDefault());
                    itsMinGCClampTextFld.setColumns( 6 );
                    itsMinGCClampTextFld.validateOnFocusLost( true );	
                }
                itsMaxAmpliconNTextFld = new IntegerField (itsTaqManPrimerParameters.getMaxAmpliconN(),
                        itsTaqManPrimerParameters.getMaxAmpliconNLR(), 
                        itsTaqManPrimerParameters.getMaxAmpliconNUR(),
                        itsTaqManPrimerParameters.getMaxAmpliconNDefault());
                itsMaxAmpliconNTextFld.setColumns( 6 );
                itsMaxAmpliconNTextFld.validateOnFocusLost( true );
                itsMaxTmMismatchTextFld = new FloatField (itsTaqManPrimerParameters.getMaxTmMismatch(),
                        itsTaqManPrimerParameters.getMaxTmMismatchLR(),
                        itsTaqManPrimerParameters.getMaxTmMismatchUR(),
                        itsTaqManPrimerParameters.getMaxTmMismatchDefault(), 6);
                itsMaxTmMismatchTextFld.setColumns( 6 );
                itsMaxTmMismatchTextFld.validateOnFocusLost( true );
                itsCrossDimerInternalTextFld = new FloatField (itsTaqManPrimerParameters.getCrossDimerInternalDG(),
                        itsTaqManPrimerParameters.getCrossDimerInternalDGLR(),
                        itsTaqManPrimerParameters.getCrossDimerInternalDGUR(),
                        itsTaqManPrimerParameters.getCrossDimerInternalDGDefault(), 6);
                itsCrossDimerInternalTextFld.setColumns( 6 );
                itsCrossDimerInternalTextFld.validateOnFocusLost( true );
                // Labels
                itsGCClampLbl = new JLabel( MenuBundle.getValue("MIN_GCCLAMP_LBL") + " ");
                itsGCClampLbl.setDisplayedMnemonic( KeyEvent.VK_G);
                itsGCClampLbl.setLabelFor(itsMinGCClampTextFld );
                // The label of the multiplexing dimer field differs between multiplex and simplex
                // mode.
                if (itsMuxStatus)
                    itsMaxDGLbl = new JLabel (MenuBundle.getValue("MULTIPLEXING_DG_LBL"));
                else
                    itsMaxDGLbl = new JLabel (MenuBundle.getValue("MULTIPLEXING_LBL"));				
                itsMaxDGLbl.setDisplayedMnemonic( KeyEvent.VK_X);
                itsMaxDGLbl.setLabelFor(itsMultiplexingMaxDGLimTextFld);
                itsMaxTmLbl = new JLabel (MenuBundle.getValue("MULTIPLEXING_TM_LBL"));				
                itsMaxTmLbl.setDisplayedMnemonic( KeyEvent.VK_U);
                itsMaxTmLbl.setLabelFor(itsMultiplexingMaxTmLimTextFld);
                itsKCalLbl = new JLabel (MenuBundle.getValue("KCAL_LBL"));	
                // Buttons
                itsDefaultBtn.setDefaultCapable(false);
            }catch(TKOutOfRangeException ex){
                ex.printStackTrace();
            }
        } 
        //Give this label the size of the GC clamp check box so the rows line up.
        private void setLblSize(JLabel lbl){
            lbl.setPreferredSize( itsGCChkBox.getPreferredSize()  );
        }
        protected void setLayout(){
            // The content pane is emptied and rebuilt on every showDlg, so repeated openings do
            // not pile up panels.
            getContentPane().setLayout( new BoxLayout ( getContentPane() , BoxLayout.Y_AXIS ) );
            getContentPane().removeAll();
            getContentPane().add( commonParamPanel() );
            getContentPane().add( advancePanel() );
            getContentPane().add( advancePairPanel() );
            getContentPane().add( btnPanel() );
        }

        @Override
        public int showDlg() {
            // Reloads the fields from the beans first, since a probe-type switch may have changed
            // them, then rebuilds, packs, fixes mnemonics on Mac OS and shows the dialog; returns
            // itsOption, which OK sets to OK_OPTION.
            try{
                fetchValues();
            }catch(Exception e){
                e.printStackTrace();
            }
            setLayout();		
            pack();
            if( PApplication.itsOS == IAppParameters.MAC_OS )
                CommonUtils.setDialogMnemonics(this);
            setVisible( true );
            return itsOption;
        }
        //===================================================================================|
        //|  Property panels                                                                  |
        //===================================================================================|
        //|
        //|  Common parameter panel displays the parameters shared by primer and probe.       |
        //|----------------------------------------------------------------------------------|
        private JPanel commonParamPanel(){
            // Label and field columns are separate grids, so every optional row must be added to
            // both: the multiplex Tm row appears in both only in multiplex mode, and the GC check
            // box faces an empty label at the end.
            JLabel intrHairpinLbl; 
            JLabel selfDimer3EndLbl; 
            JLabel maxRunLenLbl;
            JLabel maxDistFldLbl;
            JPanel lblPanel = new JPanel(new GridLayout(0, 1));
            intrHairpinLbl = new JLabel  (MenuBundle.getValue("INT_HAIRPIN_LBL"));
            intrHairpinLbl.setDisplayedMnemonic( KeyEvent.VK_N);
            intrHairpinLbl.setLabelFor( itsHairpinMaxDGlimTextFld );
            selfDimer3EndLbl = new JLabel  (MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
            selfDimer3EndLbl.setDisplayedMnemonic( KeyEvent.VK_S);
            selfDimer3EndLbl.setLabelFor( itsSelfDimer3EndDGlimTextFld );
            maxRunLenLbl = new JLabel  (MenuBundle.getValue("RUNREPEAT_LBL"));
            // The run-length label copies the GC clamp label's size to keep the label column even.
            maxRunLenLbl.setSize(itsGCClampLbl.getSize());
            maxRunLenLbl.setPreferredSize(itsGCClampLbl.getPreferredSize());
            maxRunLenLbl.setMinimumSize(itsGCClampLbl.getMinimumSize());

            maxRunLenLbl.setDisplayedMnemonic(KeyEvent.VK_R);
            maxRunLenLbl.setLabelFor( itsMaxRunLenTextFld );
            maxDistFldLbl = new JLabel (TaqManBundle.getValue("MAX_PRIMER_PROBE_DIST_LBL"));
            maxDistFldLbl.setDisplayedMnemonic( KeyEvent.VK_M );
            maxDistFldLbl.setLabelFor( itsMaxPrimerTaqManDistTxtFld );

            //Main panel holds two panels side by side: labels in one column, fields in the other
            lblPanel.add( intrHairpinLbl );
            lblPanel.add( selfDimer3EndLbl );
            lblPanel.add( maxRunLenLbl );
            lblPanel.add( itsMaxDGLbl );
            if (itsMuxStatus)
                lblPanel.add( itsMaxTmLbl );
            lblPanel.add( maxDistFldLbl );
            lblPanel.add( itsGCChkBox );
            JPanel fldPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel1.add(itsHairpinMaxDGlimTextFld);
            fldPanel1.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
            JPanel fldPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel2.add(itsSelfDimer3EndDGlimTextFld);
            fldPanel2.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
            JPanel fldPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel3.add(itsMaxRunLenTextFld);
            fldPanel3.add( new JLabel( MenuBundle.getValue("BP_LBL") ));
            JPanel fldPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel4.add(itsMultiplexingMaxDGLimTextFld);
            fldPanel4.add(itsKCalLbl);
            JPanel fldPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            if (itsMuxStatus)
            {
                fldPanel5.add(itsMultiplexingMaxTmLimTextFld);
                fldPanel5.add(new JLabel( MenuBundle.getValue("C_DEGREE_LBL")));
            }
            JPanel maxDistFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            maxDistFldPanel.add(itsMaxPrimerTaqManDistTxtFld);
            maxDistFldPanel.add(new JLabel(""));
            JPanel fldPanelLay = new JPanel(new GridLayout(0, 1));
            fldPanelLay.add( fldPanel1 );
            fldPanelLay.add( fldPanel2 );
            fldPanelLay.add( fldPanel3 );
            fldPanelLay.add( fldPanel4 );
            if (itsMuxStatus)
                fldPanelLay.add( fldPanel5 );

            fldPanelLay.add( maxDistFldPanel );
            
            //empty row facing the GC clamp check box
            fldPanelLay.add(new JLabel());
            //==========Final===============
            JPanel paraPanel1 = new JPanel ( );
            paraPanel1.setLayout( new BoxLayout (paraPanel1, BoxLayout.X_AXIS ) );
            paraPanel1.add( lblPanel );
            paraPanel1.add( fldPanelLay );
            paraPanel1.setBorder(BorderFactory.createTitledBorder("Advanced design parameters"));			
            return paraPanel1;
        }
        private JPanel advancePairPanel(){
            // Three rows, ambiguous bases, Tm mismatch and cross dimer, each label facing its
            // field.
            JLabel maxAmbiguousBaseLbl = new JLabel (MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
            setLblSize(maxAmbiguousBaseLbl );
            maxAmbiguousBaseLbl.setDisplayedMnemonic(KeyEvent.VK_A);;
            maxAmbiguousBaseLbl.setLabelFor( itsMaxAmpliconNTextFld );
            JLabel maxMisPairLbl = new JLabel  (MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
            maxMisPairLbl.setDisplayedMnemonic(KeyEvent.VK_P);
            maxMisPairLbl.setLabelFor( itsMaxTmMismatchTextFld);
            JLabel crossDimerLbl = new JLabel  (MenuBundle.getValue("CROSS_DIMER_LBL"));
            crossDimerLbl.setDisplayedMnemonic(KeyEvent.VK_C);;
            crossDimerLbl.setLabelFor( itsCrossDimerInternalTextFld );
            
            JPanel lblPanel = new JPanel(new GridLayout(0, 1));

            lblPanel.add( maxAmbiguousBaseLbl );
            lblPanel.add( maxMisPairLbl );
            lblPanel.add( crossDimerLbl );
            JPanel fldPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel1.add(itsMaxAmpliconNTextFld);
            JPanel fldPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel2.add(itsMaxTmMismatchTextFld );
            fldPanel2.add( new JLabel( MenuBundle.getValue("C_DEGREE_LBL")));
            JPanel fldPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel3.add(itsCrossDimerInternalTextFld);
            fldPanel3.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
            JPanel fldPanelLay = new JPanel(new GridLayout(0, 1));
            fldPanelLay.add( fldPanel1 );
            fldPanelLay.add( fldPanel2 );
            fldPanelLay.add( fldPanel3 );

            JPanel mainPanel1 = new JPanel ( );
            mainPanel1.setLayout( new BoxLayout (mainPanel1, BoxLayout.X_AXIS ) );
            mainPanel1.add( lblPanel );
            mainPanel1.add( fldPanelLay );
            mainPanel1.setBorder(BorderFactory.createTitledBorder( MenuBundle.getValue("ADV_PRIMERPAIR_PARAM_BORDER") ) );
            return mainPanel1;
        }
        private JPanel advancePanel(){
            // Two rows: the 3' end limit and the minimum GC clamp.
            JLabel max3EndDGLimLbl = new JLabel (MenuBundle.getValue("3END_LBL"));
            max3EndDGLimLbl.setDisplayedMnemonic( KeyEvent.VK_E);
            max3EndDGLimLbl.setLabelFor(itsMax3EndDGLimTextFld);
            setLblSize( max3EndDGLimLbl );
            JPanel lblPanel = new JPanel(new GridLayout(0,1));
            lblPanel.add( max3EndDGLimLbl );
            lblPanel.add( itsGCClampLbl );
            JPanel fldPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel1.add(itsMax3EndDGLimTextFld);
            fldPanel1.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
            //Line 2
            JPanel fldPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
            fldPanel2.add( itsMinGCClampTextFld );
            
            JPanel fldPanelLay = new JPanel(new GridLayout(0, 1));
            fldPanelLay.add( fldPanel1 );
            fldPanelLay.add( fldPanel2 );			
            JPanel secondPanel = new JPanel ( );
            secondPanel.setLayout( new BoxLayout (secondPanel, BoxLayout.X_AXIS ) );
            secondPanel.add( lblPanel );
            secondPanel.add( fldPanelLay );
            secondPanel.setBorder(BorderFactory.createTitledBorder( MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER") ));

            return secondPanel;
        }

        private JPanel btnPanel() {
            // Default sits on the left; OK, Cancel and Help sit on the right, with OK as the
            // default button.
            JPanel btn1Pnl;
            JPanel btn2Pnl;
            JPanel totalPnl = new JPanel();
            totalPnl.setLayout(new BorderLayout());
            btn2Pnl = new JPanel();
            btn2Pnl.setLayout(new BoxLayout(btn2Pnl, BoxLayout.X_AXIS));
            btn1Pnl = new JPanel();
            btn1Pnl.add(itsDefaultBtn);
            btn2Pnl.add(itsOkBtn);
            btn2Pnl.add(Box.createRigidArea(new Dimension(5, 5)));
            btn2Pnl.add(itsCancelBtn);
            btn2Pnl.add(Box.createRigidArea(new Dimension(5, 5)));
            btn2Pnl.add(itsHelpBtn);
            btn2Pnl.add(Box.createRigidArea(new Dimension(5, 5)));

            getRootPane().setDefaultButton(itsOkBtn);

            // Keys the field focus manager ignores: H, D and Escape
            char[] panelFiltarray = {KeyEvent.VK_H, KeyEvent.VK_D};
            int[] panelFiltList = {KeyEvent.VK_ESCAPE};

            itsTKFldFocusManager.setIgnoreChars(panelFiltarray);
            itsTKFldFocusManager.setIgnoreKeyEvents(panelFiltList);

            TKFldMouseListener adapter = new TKFldMouseListener();
            itsHelpBtn.addMouseListener(adapter);
            itsDefaultBtn.addMouseListener(adapter);

            totalPnl.add(btn1Pnl, BorderLayout.WEST);
            totalPnl.add(btn2Pnl, BorderLayout.EAST);
            return totalPnl;
        }

        protected void actions(ActionEvent e) {
            // OK copies the fields into the beans and only closes on success; Help picks a help
            // file and index for the mode and probe type; Default resets the fields without
            // touching the beans.
            if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                if (setValues()) {
                    itsOption = JOptionPane.OK_OPTION;
                    dispose();
                }
            }

            if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
                if (itsMuxStatus) {
                    if (itsTaqManProbeRBtn.isSelected()) {
                        itsHelpFileName = FileBundle.getValue("MUX_TAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("MUX_TAQMAN_ADV_HELP_INDEX");
                    }
                    if (itsLNAProbeRBtn.isSelected()) {
                        itsHelpFileName = FileBundle.getValue("MUX_LNATAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("MUX_LNATAQMAN_ADV_HELP_INDEX");
                    }
                } else {
                    if (itsTaqManProbeRBtn.isSelected()) {
                        itsHelpFileName = FileBundle.getValue("TAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("TAQMAN_ADV_HELP_INDEX");
                    }
                    if (itsLNAProbeRBtn.isSelected()) {
                        itsHelpFileName = FileBundle.getValue("LNA_TAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("LNA_TAQMAN_ADV_HELP_INDEX");
                    }
                }
                try {
                    itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsAdvHelpFileIndex);
                    itsHelpDialog.showHelp();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }

            if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
                defaultValues();
            }
        }

        private void defaultValues() {
            try {
                // Checks the GC box and puts every field back to its default; nothing reaches the
                // beans until OK.
                itsGCChkBox.setSelected(true);
                itsHairpinMaxDGlimTextFld.setValue(itsHairpinMaxDGlimTextFld.getDefaultValue());
                itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
                itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
                itsMultiplexingMaxDGLimTextFld.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());

                if (itsMuxStatus) {
                    itsMultiplexingMaxTmLimTextFld.setValue(itsMultiplexingMaxTmLimTextFld.getDefaultValue());
                }
                itsMax3EndDGLimTextFld.setValue(itsMax3EndDGLimTextFld.getDefaultValue());
                itsMinGCClampTextFld.setValue(itsMinGCClampTextFld.getDefaultValue());
                itsMaxAmpliconNTextFld.setValue(itsMaxAmpliconNTextFld.getDefaultValue());
                itsMaxTmMismatchTextFld.setValue(itsMaxTmMismatchTextFld.getDefaultValue());
                itsCrossDimerInternalTextFld.setValue(itsCrossDimerInternalTextFld.getDefaultValue());
                itsMaxPrimerTaqManDistTxtFld.setValue(itsMaxPrimerTaqManDistTxtFld.getDefaultValue());
            } catch (TKOutOfRangeException exp) {
                exp.printStackTrace();
            }
        }

        public boolean setValues() {
            // Rejects an invalid focused field first, then copies each field into the beans.
            try {
                Component targetComp = getFocusOwner();
                if (targetComp instanceof PJTextField) {
                    boolean isValid = ((PJTextField) targetComp).validateText();
                    if (!isValid) {
                        if (targetComp instanceof IntegerField) {
                            ((IntegerField) targetComp).getValue();
                        }
                        if (targetComp instanceof FloatField) {
                            ((FloatField) targetComp).getValue();
                        }
                        return isValid;
                    }
                }

                // The single hairpin, self-dimer and run-length values go to both the TaqMan and
                // the primer bean, and the hairpin and self-dimer values fill both the internal
                // and the 3' end limits.
                itsTaqManParameters.setGCCheck(itsGCChkBox.isSelected());
                itsTaqManParameters.setHairpinInternalDG((itsHairpinMaxDGlimTextFld.getValue()));
                itsTaqManParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());
                itsTaqManParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
                itsTaqManPrimerParameters.setHairpinInternalDG((itsHairpinMaxDGlimTextFld.getValue()));
                itsTaqManPrimerParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());
                itsTaqManPrimerParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManPrimerParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManPrimerParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());

                itsTaqManPrimerParameters.set3EndDGlimit(itsMax3EndDGLimTextFld.getValue());
                // In multiplex mode the GC clamp is stored both as the multiplex and as the normal
                // value.
                if (itsMuxStatus) {
                    itsTaqManPrimerParameters.setMuxMinGCClamp(itsMinGCClampTextFld.getValue());
                }
                itsTaqManPrimerParameters.setMinGCClamp(itsMinGCClampTextFld.getValue());

                itsTaqManPrimerParameters.setMaxAmpliconN(itsMaxAmpliconNTextFld.getValue());
                itsTaqManPrimerParameters.setMaxTmMismatch(itsMaxTmMismatchTextFld.getValue());
                itsTaqManParameters.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld.getValue());

                if (itsMuxStatus) {
                    itsTaqManMuxParameters.setMuxTmDiffLimit(itsMultiplexingMaxTmLimTextFld.getValue());
                }
                // The cross-dimer value fills both the 3' end and the internal limit.
                itsTaqManPrimerParameters.setCrossDimer3EndDG(itsCrossDimerInternalTextFld.getValue());
                itsTaqManPrimerParameters.setCrossDimerInternalDG(itsCrossDimerInternalTextFld.getValue());
                itsTaqManParameters.setMaxPriTqDiff(itsMaxPrimerTaqManDistTxtFld.getValue());
                return true;
            } catch (TKOutOfRangeException exp) {
                // An out-of-range field stops the copy part-way and returns false, so the dialog
                // stays open.
                exp.printStackTrace();
            }
            return false;
        }

        private void fetchValues() {
            // Reads the fields back from the beans: hairpin, self-dimer and run length come from
            // the primer bean, and the GC clamp comes from the multiplex getter in multiplex mode.
            try {
                itsGCChkBox.setSelected(itsTaqManParameters.isGCCheck());
                itsHairpinMaxDGlimTextFld.setValue(itsTaqManPrimerParameters.getHairpinInternalDG());
                itsSelfDimer3EndDGlimTextFld.setValue(itsTaqManPrimerParameters.getSelfDimerInternalDG());
                itsMaxRunLenTextFld.setValue(itsTaqManPrimerParameters.getMaxRunLen());
                itsMultiplexingMaxDGLimTextFld.setValue(itsTaqManParameters.getMultiplexDGlimit());
                if (itsMuxStatus) {
                    itsMultiplexingMaxTmLimTextFld.setValue(itsTaqManMuxParameters.getMuxTmDiffLimit());
                    itsMinGCClampTextFld.setValue(itsTaqManPrimerParameters.getMuxMinGCClamp());
                } else {
                    itsMinGCClampTextFld.setValue(itsTaqManPrimerParameters.getMinGCClamp());
                }
                itsMax3EndDGLimTextFld.setValue(itsTaqManPrimerParameters.get3EndDGlimit());

                itsMaxAmpliconNTextFld.setValue(itsTaqManPrimerParameters.getMaxAmpliconN());
                itsMaxTmMismatchTextFld.setValue(itsTaqManPrimerParameters.getMaxTmMismatch());
                itsCrossDimerInternalTextFld.setValue(itsTaqManPrimerParameters.getCrossDimerInternalDG());
                itsMaxPrimerTaqManDistTxtFld.setValue(itsTaqManParameters.getMaxPriTqDiff());
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }


        @Override
        protected Component getIntiatorComponent() {
            // Focus starts on the hairpin field.
            return itsHairpinMaxDGlimTextFld;
        }
    }
} //TaqManSearchDlg
