package com.braderen.oligoproject.taqman.gui;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Dialog for setting up a TaqMan probe search.
 */
public class TaqManSearchDlg extends PAbstractDlg {
    //This variable keeps track of whether parameters can be set edited or not
    boolean isParameterSet = false;

    JLabel itsPrimerLenRangeLbl;
    JLabel itsAmpliconLabel;
    JLabel itsLNABaseNumLbl;
    JLabel itsLNAFreqLbl;
    JLabel itsLNAPhaseLbl;
    JLabel itsLNABaseLbl;
    JLabel itsLNABaseLbl2;
    ImportItemListener itsImportItemListener;
    private JRadioButton itsTaqManProbeRBtn;
    private JRadioButton itsLNAProbeRBtn;
    private ButtonGroup itsProbeOptionRBtnGrp;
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


    private List itsSelSeqList;

    //Lock seq no list
    private List itsLockList = new ArrayList();

    //Lock Seq no list corresponding to Lock right condition
    private List itsRConditionLockList = new ArrayList();

    //Holds allowed SNPs for the sequence
    private boolean[] itsSNPArray;
    private boolean[] itsSNPUsedArray;


    private LNADesignParameters itsLNADesignParameters;
    private TaqManParameters itsTaqManParameters;
    private TaqManPrimerParams itsTaqManPrimerParameters;
    private TaqManSearchParameters itsTaqManSearchParameters;
    private TaqManMultiplexParameters itsTaqManMuxParameters;

    //Buttons
    private JButton itsSearchBtn;
    private JButton itsAdvanceBtn;
    private JButton itsDefaultBtn;
    private JButton itsRConditionBtn;

    //Text fields
    private IntegerField itsMinProbeLenTxtFld;
    private IntegerField itsMaxProbeLenTxtFld;
    private IntegerField itsMinPrimerLenTxtFld;
    private IntegerField itsMaxPrimerLenTxtFld;
    private IntegerField itsMinProductTxtFld;
    private IntegerField itsMaxProductTxtFld;
    private IntegerField itsProbeNoTxtFld;
    private IntegerField itsLNABasesNumTxtFld;
    private IntegerField itsLNAFreqTxtFld;
    private IntegerField itsLNAPhaseTxtFld;
    private JTextField itsTmDiffTxtFld;
    private FloatField itsPrimerTargetTmTxtFld;
    private FloatField itsPrimerTmToleranceTxtFld;
    private FloatField itsTaqManTargetTmTxtFld;
    private FloatField itsTaqManTmToleranceTxtFld;

    private JCheckBox itsMultiplexChkBox;
    private JCheckBox itsAvoidTempStructChkBox;
    private JCheckBox itsHouseKeepChkBox;
    private JCheckBox itsAvoidCHomologyChkBox;
    private JCheckBox itsImportPrimerChkBox;
    private JRadioButton itsHouseKeepRBtn;
    private JRadioButton itsMultiplexRBtn;
    ButtonGroup itsRBtnGrp = new ButtonGroup();
    private boolean isTemplateSearchedOnSeq;
    private boolean isCHomologySearchedOnSeq;
    private boolean isHouseKeep = false;
    int itsFirstLockedSeq = -1;
    private boolean isImportedChk;
    private int itsSnpStatus;
    private IntegerField[] itsSeqLenFromFldArr;
    private IntegerField[] itsSeqLenToFldArr;
    private JTextField[] itsAccnNumTxtFldArr;
    private JCheckBox[] itsLockChkBoxArr;
    private FloatField[] itsSenseTmFldArr;
    private FloatField[] itsAntiTmFldArr;
    private FloatField[] itsProbeTmFldArr;
    private JPanel[] aCheckBoxPanel;
    private JRadioButton itsOutputSensePRBtn;
    private JRadioButton itsOutputAntisensePRBtn;
    private String[] itsAccnNumArr;
    private int itsSelSeqCount;
    private JCheckBox itsGCChkBox;
    private AdvanceDlg itsAdvanceDlg;
    private int[] itsSeqLenFromArr;
    private int[] itsSeqLenToArr;
    private String itsHelpFileName = "";
    private String itsAdvHelpFileIndex = "";
    private List itsAccessionListNoTemplate = new ArrayList();
    private List itsAccessionListNoCrossHomology = new ArrayList();
    private List itsAccessionListNoLockTaqMan = new ArrayList();
    private boolean isAllSelected = true;
    private boolean isAllUnSelected = true;
    private List itsAccessionListNoLockPrimer = new ArrayList();
    private List itsLockedTaqManPrimerParamList = new ArrayList();
    private Map itsTaqManParamMap = new HashMap();
    private Map itsPrimerParamMap = new HashMap();
    private List itsSeqNoList = new ArrayList();
    private List itsProbeTypeList = new ArrayList();
    private Map itsLockedTaqReacMap = new HashMap();
    Vector itsGrpNamesVector = new Vector();
    private int itsTabNum = -1;
    JTabbedPane itsTabbedPane;
    private boolean itsMuxStatus = false;
    private JLabel itsSetNameLbl;
    private JLabel itsSetNoLbl;
    private StringField itsSetNameTxtFld;
    private TopFrame itsTopFrame;
    private IntegerField itsSetNoTxtFld;
    private List itsLengthRangeToList = new ArrayList();
    private List itsLengthRangeFromList = new ArrayList();
    private List itsFetchLengthRangeTo = new ArrayList();
    private List itsFetchLengthRangeFrom = new ArrayList();
    /**
     * Runs during field initialisation, before any constructor body, so itsSelSeqCount is still 0
     * here and this array always starts empty. Constructor 2 replaces it with the caller's array;
     * constructor 1 leaves it empty.
     */
    private boolean[] itsSeqNoCheck = new boolean[itsSelSeqCount];
    private boolean itsTypeChanged = true;
    private List itsBlastNotPerformedSeqList;
    private List itsTemplateNotPerformedSeqList;
    private int itsTaqManSearchType = 11;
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

        super(aTopFrame, MSGBundle.getValue("TAQMAN_PROBE_DLG_TITLE"));

        itsSnpStatus = anSnpStatus;


        // Only this constructor sets housekeeping on. Constructor 2 keeps the field default of
        // false.
        isHouseKeep = true;

        itsSelSeqList = aSelSeqList;

        // There is one SNP flag per selected sequence, all false at first. An empty selection
        // gives an empty array.
        itsSNPArray = new boolean[itsSelSeqList.size()];

        // The import object must be non-null. Its imported state is read only once, here.
        isImportedChk = anIoligoImport.isImported();
        itsSeqLenFromArr = aSeqLenFromArr;
        itsSeqLenToArr = aSeqLenToArr;
        itsHelpFileName = aHelpFileName;
        itsAdvHelpFileIndex = anHelpFileIndex;
        itsTaqManParamsFactory = aTaqManParamsFactory;
        // This uses the factory's current mode as it stands. Unlike constructor 2, this path
        // neither checks the parameter type against the SNP status nor changes the mode.
        itsTaqManSearchParameters =
                itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.
                        getCurrentModeType());
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();
        itsTaqManPrimerParameters =
                itsTaqManSearchParameters.getTaqManPrimerParameters();
        itsTaqManMuxParameters = itsTaqManSearchParameters.getTaqManMuxParameter();
        itsLockedTaqReacMap = aLockedTaqReacMap;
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
        // The same list is assigned three times. The two repeated assignments have no further
        // effect.
        itsAccessionListNoLockTaqMan = anAccessionListNoLockTaqMan;

        itsAccessionListNoLockTaqMan = anAccessionListNoLockTaqMan;
        initializeComponents();

        setLayout();

        pack();
        //Dispose dialog when closed
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog();
            }

            // The focus request waits for the window-opened event, because a component can only
            // take focus once its window is shown.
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

        super(aTopFrame, MSGBundle.getValue("TAQMAN_PROBE_DLG_TITLE"));

        itsSnpStatus = anSnpStatus;
        itsTopFrame = aTopFrame;
        itsSelSeqList = aSelSeqList;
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
        int temp = itsTaqManParamsFactory.getProbeParametere(1).
                getTaqManParameters().getTaqManParamType();

        //Replace the stored parameters of mode 1 when their type does not fit the SNP status
        if ((temp == 12 &&
             (itsSnpStatus == 1)) ||
                (temp == 14 &&
                 (itsSnpStatus != 1))) {

            TaqManParameters aTaqManParameters;
            // Swap the type: a stored 12 becomes 14 and a stored 14 becomes 12. The new entry gets
            // fresh primer and multiplex parameters, so any earlier mode-1 primer and multiplex
            // settings are dropped as well.
            if (temp == 12) {
                aTaqManParameters = new TaqManParameters(14);
            } else {
                aTaqManParameters = new TaqManParameters(12);
            }

            TaqManPrimerParams aTaqMenPrimerParams = new TaqManPrimerParams();
            TaqManMultiplexParameters aTaqManMuxParameter =
                    new TaqManMultiplexParameters();
            TaqManSearchParameters aTaqManSearchParameters = new
                    TaqManSearchParameters();
            aTaqManSearchParameters.setTaqManParameters(aTaqManParameters);
            aTaqManSearchParameters.setTaqManPrimerParameters(aTaqMenPrimerParams);
            aTaqManSearchParameters.setTaqManMuxParameter(aTaqManMuxParameter);
            // This must run before the reads below. Later lookups of mode 1, including the avoid
            // flags set further down, then act on the replacement rather than the discarded set.
            itsTaqManParamsFactory.setProbeParametere(aTaqManSearchParameters, 1);

        }

        // This reads the primer parameters of the factory's current mode before the mode is
        // reassigned below. The avoid flags set next therefore reach the current mode, and the
        // branch after them reaches the other mode.
        itsTaqManPrimerParameters =
                itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.
                getCurrentModeType()).getTaqManPrimerParameters();

        int aTemp = itsTaqManParamsFactory.getProbeParametere(itsTaqManParamsFactory.
                getCurrentModeType()).
                getTaqManParameters().getTaqManParamType();

        // A parameter type other than 11 in the current mode counts as mode 1. This choice only
        // decides which other mode also gets its avoid flags cleared, and the default mode when
        // the search type is neither 11 nor 12.
        int aGetCurrentModeType = 0;
        if (aTemp != 11) {
            aGetCurrentModeType = 1;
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

            // Both modes are cleared so that switching between them in the dialog does not bring
            // back the avoidance options under an SNP status.
            if (aGetCurrentModeType == 0) {
                itsTaqManParamsFactory.getProbeParametere(1).getTaqManPrimerParameters().
                        setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(1).getTaqManPrimerParameters().
                        setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            } else {
                itsTaqManParamsFactory.getProbeParametere(0).getTaqManPrimerParameters().
                        setAvoidCHomology(isCHomologySearchedOnSeq);
                itsTaqManParamsFactory.getProbeParametere(0).getTaqManPrimerParameters().
                        setAvoidTemplateStruct(isTemplateSearchedOnSeq);
            }
        }

        int aModeType = aGetCurrentModeType;

        // An explicit search type overrides the mode derived from the stored parameters. Type 12
        // selects mode 1 and type 11 selects mode 0. The field defaults to 11, so constructor 1
        // never passes through here.
        if (itsTaqManSearchType == 12) {
            aModeType = 1;
        } else if (itsTaqManSearchType == 11) {
            aModeType = 0;
        }
        // The factory's current mode is changed here as a side effect. Other code that asks the
        // factory for its current mode sees this choice even if the dialog is cancelled.
        itsTaqManParamsFactory.setCurrentModeType(aModeType);

        itsTaqManSearchParameters =
                itsTaqManParamsFactory.getProbeParametere(aModeType);
        itsTaqManParameters = itsTaqManSearchParameters.getTaqManParameters();
        // Re-read from the chosen mode, which may differ from the one read earlier. The fields
        // built by initializeComponents must reflect the mode actually being shown.
        itsTaqManPrimerParameters =
                itsTaqManSearchParameters.getTaqManPrimerParameters();

        itsAccessionListNoCrossHomology = anAccessionListNoCrossHomology;
        itsAccessionListNoTemplate = anAccessionListNoTemplate;
        // This call needs the parameter fields and accession lists assigned above, because the
        // components are filled from them.
        initializeComponents();

        setLayout();

        // The LNA fields start disabled. They are enabled only when the LNA option is both enabled
        // and selected, which depends on state set during initializeComponents and setLayout.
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


        // The listeners are attached after the initial selection has been made. Setting up the
        // radio buttons therefore does not trigger a search-type change while the dialog is being
        // built.
        itsTaqManProbeRBtn.addItemListener(new ProbeSearchTypeListener());
        itsLNAProbeRBtn.addItemListener(new ProbeSearchTypeListener());
    }
}
