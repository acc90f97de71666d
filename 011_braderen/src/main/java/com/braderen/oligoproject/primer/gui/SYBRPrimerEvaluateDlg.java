/*
 * Dialog for entering a sense and an antisense primer for the first selected sequence and
 * evaluating the sense primer, the antisense primer or both, with editable primer and primer-pair
 * parameters. The constructor loads saved evaluation parameters from a serialized file and the
 * stored primer pair from the database, then builds fields, panels and buttons. The combo-box
 * listener points itsActualPrimerParams at the file-loaded parameters for single-primer modes or
 * at the caller's search parameters for both, and refills and enables fields to match. On OK,
 * actions validates and orders the inputs, copies them into the parameters, disposes the dialog,
 * and writes the pair and the parameters back.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Window and button handling come from PAbstractDlg; this class supplies the panels, the
 * actions(ActionEvent) dispatch on action-command strings, and the persistence of the primer pair
 * and the evaluation parameters.
 */
public class SYBRPrimerEvaluateDlg extends PAbstractDlg

{


    /**
     * Character set handed to both primer StringFields, upper and lower case, so the fields accept
     * only these letters.
     */
    private final char ALLOWED_CHARS[] = {
        'A', 'T', 'G', 'C', 'N', 'a', 't', 'g', 'c', 'n'
    };
    /**
     * Column count given to every numeric parameter field.
     */
    public static final int COL_WIDTH = 6;
    private final int MAX_DIGITES = 6;
    /**
     * Public page indices; actions passes the same literal values 0 and 1 to the advanced dialog
     * for the primer page and the pair page.
     */
    public static final int PRIMER_PARAM = 0;
    public static final int PRIMER_PAIR_PARAM = 1;
    private final int LENGTH_RANGE = 25;
    /**
     * Indices of the three entries in itsOligoTypeCmbBox, in the order the labels are put into the
     * combo box in initializeComponents.
     */
    private final int EVAL_SENSE_PRIMER = 0;
    private final int EVAL_ANTISENSE_PRIMER = 1;
    private final int EVAL_BOTH = 2;

    
    private JButton itsDefaultButton;

    private JButton itsPrimerAdvBtn;
    private JButton itsPairAdvBtn;

    private JRadioButton itsOptTARadioBtn;
    private JRadioButton itsOptTMRadioBtn;
    private JRadioButton itsPrimerLocationRBtn;
    private JRadioButton itsSeqLengthRBtn;
    private FloatField itsTargetTATextFld;
    private FloatField itsTargetTMTextFld;
    private FloatField itsTaToleranceTextFld;
    private FloatField itsTmToleranceTextFld;
    private IntegerField itsMinPrimerLenTextFld;
    private IntegerField itsMaxPrimerLenTextFld;
    private IntegerField itsMinProductTextFld;
    private IntegerField itsMaxProductTextFld;
    private IntegerField itsPrimerNoTxtFld;
    /**
     * Points at either itsEvalPrimerParams (sense-only or antisense-only mode) or
     * itsSearchPrimerParams (both mode); every read into the fields and every write from them goes
     * through this reference, so switching mode switches which object is edited and later saved.
     */
    private PrimerParameters itsActualPrimerParams;
    /**
     * Parameters deserialized from the evaluation data file, or fresh SYBRGreenPrimerParams
     * defaults when the file cannot be read; also the object the advanced dialog is built on.
     */
    private PrimerParameters itsEvalPrimerParams;
    /**
     * Parameters supplied by the caller; used only in both mode.
     */
    private PrimerParameters itsSearchPrimerParams;
    private AdvancePrimerSearchDlg itsAdvanceDlg;
    private JLabel itsTmPlusMinusLbl;
    private JLabel itsTaPlusMinusLbl;
    private JLabel itsTmDgrLbl;
    private JLabel itsTaDgrLbl;
    private JLabel itsLenRangeFromLbl;
    private JLabel itsLenRangeToLbl;
    private JLabel itsLenRangeBPLbl;
    private JLabel itsAmpliconLenRangeFromLbl;
    private JLabel itsAmpliconLenRangeToLbl;
    private JLabel itsAmpliconLenRangeBPLbl;
    private JLabel itsAlternatePrimerPairsLbl;
    private JPanel itsPrimerParamPanel;
    private JPanel itsPrimerPairParamPanel;
    private JPanel itsPrimerInputPanel;
    private JPanel itsBtnPanel;
    private JTextField itsAccessionNumberFld;
    /**
     * Declared with empty lists but not read or written by the code shown.
     */
    private List itsPrimerPairList = new ArrayList();
    private StringField itsSenseTxtFld;
    private StringField itsAntiSenseTxtFld;
    private String itsAccessionNumber;
    /**
     * Stored primers read from the database row for this sequence, or empty strings when no row
     * exists; used to refill the fields when the mode changes.
     */
    protected String itsSensePrimer;
    protected String itsAntiSensePrimer;
    /**
     * Bounds read from the MIN_RANGE and MAX_RANGE bundle entries; they bound both StringFields,
     * and itsMinValue is also the minimum base count checked when OK is pressed.
     */
    private int itsMinValue;
    private int itsMaxValue;
    private String itsAdvPrimerSearchHelpFile = "";
    private String itsAdvPrimerSearchHelpIndex = "";
    private String itsHelpFileName;
    private boolean isPrimerImported = false;
    private boolean isSelectedSNP = false;
    private JRadioButton itsDefaultPrimerRBtn;
    private JRadioButton itsNASBAPrimerRBtn;
    private int itsPrimerSearchType = IAppParameters.DEFAULT_PRIMER_SEARCH;
    /**
     * itsModeType is set to 5 in the constructor and itsSeqNo to the first selected sequence;
     * together with itsSearchType they form the key for reading and writing the primer pair row.
     */
    int itsPSearchType;
    int itsModeType;
    int itsSeqNo;
    /**
     * Still at the int default 0 when readPrimerPair builds its query, then replaced by the stored
     * row's search type if a row is found.
     */
    int itsSearchType;
    private List itsSelectedSeqList = new ArrayList();
    boolean itsPrimerSearchTypeChanged = true;
    /**
     * Set by readPrimerPair when a stored row was found, one flag per search type; writePrimerPair
     * uses them to choose between update and insert.
     */
    boolean itsStdCheck;
    boolean itsNasbaCheck;
    private int itsChange;
    private String itsStdSensePrimer;
    private String itsStdAntiSensePrimer;
    private String itsAltSensePrimer;
    private String itsAltAntiSensePrimer;
    private JCheckBox itsAvoidTempStructChkBox;
    private JCheckBox itsAvoidCHomologyChkBox;
    private boolean isTemplateSearchedOnSeq;
    private boolean isCHomologySearchedOnSeq;
    /**
     * Replaced with new empty lists in setValues each time OK is accepted.
     */
    private List itsRangeStartPosList;
    private List itsRangeEndPosList;
    private JComboBox itsOligoTypeCmbBox;
    
    /**
     * Created at field initialization so setLabelForDefault and setLabelForNASBA can retarget
     * their text and mnemonics without rebuilding the panel.
     */
    JLabel itsSensePrimerLbl = new JLabel();
    JLabel itsAntiSensePrimerLbl = new JLabel();
    
    /**
     * Order matters: the evaluation parameters and the stored primer pair must be loaded before
     * initializeComponents, because the advanced dialog is built on itsEvalPrimerParams and the
     * primer fields are filled from itsSensePrimer and itsAntiSensePrimer. The parent must report
     * at least one selected sequence, since only element 0 of its list is read for the sequence
     * number.
     */
    public SYBRPrimerEvaluateDlg(final TopFrame parent, String itsAccessionNumber, String itsHelpFileName, PrimerParameters itsSearchPrimerParams, boolean isTemplateSearchedOnSeq, boolean isCHomologySearchedOnSeq)
    {
        super(parent, MenuBundle.getValue("MANUAL_SYBRPRIMER_DLG_TITLE"));
        this.itsRangeStartPosList = new ArrayList();
        this.itsRangeEndPosList = new ArrayList();
        this.itsAccessionNumber = itsAccessionNumber;
        this.itsHelpFileName = itsHelpFileName;
        itsAdvPrimerSearchHelpFile = "";
        itsAdvPrimerSearchHelpIndex = "";
        itsEvalPrimerParams = readPrimerEvalParam();
        this.itsSearchPrimerParams = itsSearchPrimerParams;
        this.isTemplateSearchedOnSeq = isTemplateSearchedOnSeq;
        this.isCHomologySearchedOnSeq = isCHomologySearchedOnSeq;
        // Starts on the search parameters, so initPrimerParamPanels builds its numeric fields with
        // their ranges and defaults; the combo-box listener later repoints this reference.
        this.itsActualPrimerParams = this.itsSearchPrimerParams;
        this.itsSelectedSeqList = ((TopFrame) getParent()).getSelectedSeqInfo();
        itsSeqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(0)).getSeqNo();
        itsModeType = 5;
        readPrimerPair();
        initializeComponents();
        setLayout();
        pack();
        // Closing through the window frame goes through closeDialog instead of a plain dispose,
        // and the sense field gets focus once the window is shown.
        addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosing(WindowEvent e)
            {
                SYBRPrimerEvaluateDlg.this.closeDialog();
            }

            @Override
            public void windowOpened(WindowEvent e)
            {
                SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.requestFocus();
            }
        });

    }

    /**
     * Stacks the input, primer and primer-pair panels vertically in the centre with the button row
     * at the bottom; the panel fields must already have been built by initializeComponents.
     */
    protected void setLayout()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(this.itsPrimerInputPanel);
        panel.add(this.itsPrimerParamPanel);
        panel.add(this.itsPrimerPairParamPanel);

        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(this.itsBtnPanel, BorderLayout.SOUTH);
    }

    /**
     * Builds the read-only accession field, the two primer fields, the mode combo box and the
     * avoid-region check boxes, then the four panels, and only then wires listeners and selects
     * the first mode, since the listener touches labels and buttons that the panel methods create.
     */
    protected void initializeComponents()
    {
        super.initializeComponents();
        this.itsMinValue = (Integer.valueOf(MenuBundle.getValue("MIN_RANGE"))).intValue();
        this.itsMaxValue = (Integer.valueOf(MenuBundle.getValue("MAX_RANGE"))).intValue();
        itsAccessionNumberFld = new JTextField(18);
        itsAccessionNumberFld.setMinimumSize(new Dimension(150, 21));
        itsAccessionNumberFld.setMaximumSize(new Dimension(150, 21));
        itsAccessionNumberFld.setPreferredSize(new Dimension(150, 21));
        // Shown as disabled but with black text so the accession number stays readable while it
        // cannot be changed.
        itsAccessionNumberFld.setEditable(false);
        itsAccessionNumberFld.setEnabled(false);
        itsAccessionNumberFld.setDisabledTextColor(Color.black);
        itsAccessionNumberFld.setText(this.itsAccessionNumber);
        itsAccessionNumberFld.setBackground(getBackground());
        itsSenseTxtFld = new StringField(ALLOWED_CHARS, this.itsMinValue, this.itsMaxValue);
        itsSenseTxtFld.setColumns(18);
        // Fields are bounded by the bundle MIN_RANGE and MAX_RANGE values and restricted to
        // ALLOWED_CHARS.
        itsSenseTxtFld.setShowCaps(true);
        itsSenseTxtFld.setMinimumSize(new Dimension(150, 21));
        itsSenseTxtFld.setMaximumSize(new Dimension(150, 21));
        itsSenseTxtFld.setPreferredSize(new Dimension(150, 21));

        itsSenseTxtFld.setText(itsSensePrimer);
        itsAntiSenseTxtFld = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
        itsAntiSenseTxtFld.setColumns(18);
        itsAntiSenseTxtFld.setShowCaps(true);
        itsAntiSenseTxtFld.setMinimumSize(new Dimension(150, 21));
        itsAntiSenseTxtFld.setMaximumSize(new Dimension(150, 21));
        itsAntiSenseTxtFld.setPreferredSize(new Dimension(150, 21));

        itsAntiSenseTxtFld.setText(itsAntiSensePrimer);
        TypeSelectionListener cmbBoxListener = new TypeSelectionListener();
        String oligoTypes[] = {
            TaqManBundle.getValue("EVAL_SENSE_PRIMER_LBL"), TaqManBundle.getValue("EVAL_ANTISENSE_PRIMER_LBL"),
            TaqManBundle.getValue("EVAL_PRIMER_LBL")
        };
        itsOligoTypeCmbBox = new JComboBox(oligoTypes);

        itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
        itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_O);
        itsAvoidTempStructChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
        itsAvoidTempStructChkBox.setMnemonic(KeyEvent.VK_A);
        // The check boxes start with the caller's flags but disabled; enableAvoidRegionsCheckBox
        // may enable them later, and only for a search that was actually run on the sequence.
        itsAvoidTempStructChkBox.setSelected(this.isTemplateSearchedOnSeq);
        itsAvoidCHomologyChkBox.setSelected(this.isCHomologySearchedOnSeq);
        itsAvoidTempStructChkBox.setEnabled(false);
        itsAvoidCHomologyChkBox.setEnabled(false);
        initPrimerParamPanels();
        itsPrimerInputPanel = manualPrimerPanel();
        itsPrimerParamPanel = primerPanel();
        itsPrimerPairParamPanel = primerPairPanel();
        itsBtnPanel = btnPanel();

        itsPairAdvBtn.addActionListener(this.itsBtnListener);
        itsPrimerAdvBtn.addActionListener(this.itsBtnListener);
        itsOligoTypeCmbBox.addActionListener(cmbBoxListener);

        // The advanced buttons are kept out of default-button handling so pressing Enter does not
        // open the advanced dialog.
        itsPrimerAdvBtn.setDefaultCapable(false);
        itsPairAdvBtn.setDefaultCapable(false);//no default button for advanced button

        // Done last so the mode state is applied after all panels and listeners exist.
        this.itsOligoTypeCmbBox.setSelectedIndex(EVAL_SENSE_PRIMER);
    }

    /**
     * Creates the shared labels, both advanced buttons and the advanced dialog, and every numeric
     * field; each field takes its current value, lower bound, upper bound and default from
     * itsActualPrimerParams, and validates itself when focus leaves it.
     */
    protected void initPrimerParamPanels()
    {
        try
        {
            this.itsTmPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
            this.itsTaPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
            this.itsTmDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
            this.itsTaDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
            // Built on itsEvalPrimerParams, not on the reference that the combo box switches, with
            // empty help file and help index.
            itsAdvanceDlg = new AdvancePrimerSearchDlg(this.itsEvalPrimerParams, this, this.itsAdvPrimerSearchHelpFile, this.itsAdvPrimerSearchHelpIndex, false);
            this.itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            this.itsPairAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            this.itsPrimerAdvBtn.setMnemonic(KeyEvent.VK_N);
            this.itsPairAdvBtn.setMnemonic(KeyEvent.VK_V);
            // These command strings are what actions matches to tell the primer-page button from
            // the pair-page button, since both show the same label.
            this.itsPrimerAdvBtn.setActionCommand("Primer");
            this.itsPairAdvBtn.setActionCommand("Primer Pair");
            this.itsMinPrimerLenTextFld = new IntegerField(this.itsActualPrimerParams.getMinLength(), this.itsActualPrimerParams.getMinLengthLR(), this.itsActualPrimerParams.getMinLengthUR(), this.itsActualPrimerParams.getMinLengthDefault());
            this.itsMinPrimerLenTextFld.setColumns(COL_WIDTH);
            this.itsMinPrimerLenTextFld.validateOnFocusLost(true);
            this.itsMaxPrimerLenTextFld = new IntegerField(this.itsActualPrimerParams.getMaxLength(), this.itsActualPrimerParams.getMaxLengthLR(), this.itsActualPrimerParams.getMaxLengthUR(), this.itsActualPrimerParams.getMaxLengthDefault());
            this.itsMaxPrimerLenTextFld.setColumns(COL_WIDTH);
            this.itsMaxPrimerLenTextFld.validateOnFocusLost(true);
            this.itsTargetTATextFld = new FloatField(this.itsActualPrimerParams.getIdealTa(), this.itsActualPrimerParams.getIdealTaLR(), this.itsActualPrimerParams.getIdealTaUR(), this.itsActualPrimerParams.getIdealTaDefault(), COL_WIDTH);
            this.itsTargetTATextFld.setColumns(COL_WIDTH);
            this.itsTargetTATextFld.validateOnFocusLost(true);
            this.itsTargetTMTextFld = new FloatField(this.itsActualPrimerParams.getIdealTm(), this.itsActualPrimerParams.getIdealTmLR(), this.itsActualPrimerParams.getIdealTmUR(), this.itsActualPrimerParams.getIdealTmDefault(), COL_WIDTH);
            this.itsTargetTMTextFld.setColumns(COL_WIDTH);
            this.itsTargetTMTextFld.validateOnFocusLost(true);
            this.itsTaToleranceTextFld = new FloatField(this.itsActualPrimerParams.getTaTolrence(), this.itsActualPrimerParams.getTaTolrenceLR(), this.itsActualPrimerParams.getTaTolrenceUR(), this.itsActualPrimerParams.getDefaultTaTolrence(), COL_WIDTH);
            this.itsTaToleranceTextFld.setColumns(COL_WIDTH);
            this.itsTaToleranceTextFld.validateOnFocusLost(true);
            this.itsTmToleranceTextFld = new FloatField(this.itsActualPrimerParams.getTmTolerance(), this.itsActualPrimerParams.getTmToleranceLR(), this.itsActualPrimerParams.getTmToleranceUR(), this.itsActualPrimerParams.getTmToleranceDefault(), COL_WIDTH);
            this.itsTmToleranceTextFld.setColumns(COL_WIDTH);
            this.itsTmToleranceTextFld.validateOnFocusLost(true);
            this.itsOptTARadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
            this.itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);
            this.itsOptTMRadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
            this.itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_T);
            // The TM and TA radio buttons share a group, so exactly one target is active; their
            // initial selection follows the optimize-Tm flag, and setPrimerTMTextFldEnabled
            // enables only the matching field pair.
            ButtonGroup buttonGroup = new ButtonGroup();
            buttonGroup.add(this.itsOptTARadioBtn);
            buttonGroup.add(this.itsOptTMRadioBtn);
            TATMRBListener tATMRBListenerObj = new TATMRBListener();
            this.itsOptTARadioBtn.addItemListener(tATMRBListenerObj);
            this.itsOptTMRadioBtn.addItemListener(tATMRBListenerObj);
            this.itsOptTARadioBtn.setSelected(!this.itsActualPrimerParams.getOptimizeTm());
            this.itsOptTMRadioBtn.setSelected(this.itsActualPrimerParams.getOptimizeTm());
            this.setPrimerTMTextFldEnabled(this.itsActualPrimerParams.getOptimizeTm());
            this.itsMinProductTextFld = new IntegerField(this.itsActualPrimerParams.getMinProductLen(), this.itsActualPrimerParams.getMinProductLenLR(), this.itsActualPrimerParams.getMinProductLenUR(), this.itsActualPrimerParams.getMinProductLenDefault());
            this.itsMinProductTextFld.setColumns(COL_WIDTH);
            this.itsMinProductTextFld.validateOnFocusLost(true);
            this.itsMaxProductTextFld = new IntegerField(this.itsActualPrimerParams.getMaxProductLen(), this.itsActualPrimerParams.getMaxProductLenLR(), this.itsActualPrimerParams.getMaxProductLenUR(), this.itsActualPrimerParams.getMaxProductLenDefault());
            this.itsMaxProductTextFld.setColumns(COL_WIDTH);
            this.itsMaxProductTextFld.validateOnFocusLost(true);
            this.itsPrimerNoTxtFld = new IntegerField(this.itsActualPrimerParams.getAlternateOligoCount(), this.itsActualPrimerParams.getAltOligoCountLR(), this.itsActualPrimerParams.getAltOligoCountUR(), this.itsActualPrimerParams.getAltOligoCountDefault());
            this.itsPrimerNoTxtFld.setColumns(COL_WIDTH);
            this.itsPrimerNoTxtFld.validateOnFocusLost(true);
            
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    
    /**
     * Upper-cases with a fixed locale so the stored and evaluated sequence does not depend on the
     * user's default locale.
     */
    public String getSensePrimer()
    {
        return itsSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
    }

    public String getAntiSensePrimer()
    {
        return itsAntiSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
    }

    
    /**
     * Retitles the two primer labels and their mnemonics for NASBA while keeping them attached to
     * the same text fields.
     */
    public void setLabelForNASBA()
    {
        itsSensePrimerLbl.setText(MenuBundle.getValue("NASBA_SENSE_LBL"));
        itsSensePrimerLbl.setDisplayedMnemonic(KeyEvent.VK_2);
        itsSensePrimerLbl.setLabelFor(itsSenseTxtFld);
        
        itsAntiSensePrimerLbl.setText(MenuBundle.getValue("NASBA_ANTISENSE_LBL"));
        itsAntiSensePrimerLbl.setDisplayedMnemonic(KeyEvent.VK_1);
        itsAntiSensePrimerLbl.setLabelFor(itsAntiSenseTxtFld);
    }

    
    /**
     * Restores the standard primer labels; called while the input panel is built so the labels
     * have text before layout.
     */
    public void setLabelForDefault()
    {        
        itsSensePrimerLbl.setText(MenuBundle.getValue("SENSE_PRIMER_LBL"));
        itsSensePrimerLbl.setDisplayedMnemonic(KeyEvent.VK_E);
        itsSensePrimerLbl.setLabelFor(itsSenseTxtFld);        
        itsAntiSensePrimerLbl.setText(MenuBundle.getValue("ANTISENSE_PRIMER_LBL"));
        itsAntiSensePrimerLbl.setDisplayedMnemonic(KeyEvent.VK_T);
        itsAntiSensePrimerLbl.setLabelFor(itsAntiSenseTxtFld);
    }

    /**
     * Builds a two-column "Evaluate" box: the left grid holds the type, sense and antisense
     * labels, the right grid the combo box and the two primer fields framed by their end labels;
     * both grids have one column and equal row heights, so each label lines up with its field.
     */
    private JPanel manualPrimerPanel()
    {
        JLabel accessionNoLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
        accessionNoLbl.setLabelFor(itsAccessionNumberFld);
        
        setLabelForDefault();
        
        JLabel startPosLbl1 = new JLabel(MenuBundle.getValue("5END_LBL"));
        JLabel startPosLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
        JLabel directionLblEnd = new JLabel(MenuBundle.getValue("5END_LBL"));
        JLabel endPosLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
                
        JPanel ltLPanel = new JPanel();        
        ltLPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        ltLPanel.add(accessionNoLbl);        

        JPanel ltLPanel1 = new JPanel();        
        ltLPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        ltLPanel1.add(itsSensePrimerLbl);
        
        JPanel ltLPanel2 = new JPanel();
        ltLPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        ltLPanel2.add(itsAntiSensePrimerLbl);

        JPanel ltPanel = new JPanel();
        ltPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        ltPanel.add(Box.createHorizontalStrut(10));
        ltPanel.add(itsAccessionNumberFld);

        JPanel basePanel = new JPanel();
        basePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        basePanel.add(startPosLbl1);
        basePanel.add(itsSenseTxtFld);
        basePanel.add(startPosLbl);

        JPanel basePanel1 = new JPanel();
        basePanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        basePanel1.add(directionLblEnd);        
        basePanel1.add(itsAntiSenseTxtFld);
        basePanel1.add(endPosLbl);

        // Two empty labels that are created but not added to any panel.
        JLabel useSNPsLbl = new JLabel();
        JLabel isPolymorphicLbls = new JLabel();

        
        JPanel oligoTypePanel = new JPanel( new FlowLayout(FlowLayout.LEFT));
        JLabel typeLbl = new JLabel(TaqManBundle.getValue("EVALUATE_LBL"));
        typeLbl.setLabelFor(itsOligoTypeCmbBox);
        typeLbl.setDisplayedMnemonic(KeyEvent.VK_E);
        oligoTypePanel.add(typeLbl);
        
        
        JPanel oligoTypePanel1 = new JPanel( new FlowLayout(FlowLayout.LEFT));
        oligoTypePanel1.add(Box.createHorizontalStrut(10));
        
        // Gives the combo box the same height as the primer fields so the rows of the two grids
        // line up.
        itsOligoTypeCmbBox.setPreferredSize(new Dimension(150, itsSenseTxtFld.getPreferredSize().height));

        oligoTypePanel1.add(itsOligoTypeCmbBox);

        JPanel oligoTypePanel2 = new JPanel( new GridLayout(0, 1));
        oligoTypePanel2.add(oligoTypePanel);
        oligoTypePanel2.add(ltLPanel1);
        oligoTypePanel2.add(ltLPanel2);
        
        JPanel oligoTypePanel3 = new JPanel( new GridLayout(0, 1));
        oligoTypePanel3.add(oligoTypePanel1);
        oligoTypePanel3.add(basePanel);
        oligoTypePanel3.add(basePanel1);
          
        JPanel primerPanel = new JPanel();
        primerPanel.setLayout(new BoxLayout(primerPanel, BoxLayout.X_AXIS));
        primerPanel.add(oligoTypePanel2);
        primerPanel.add(oligoTypePanel3);
        primerPanel.setBorder(BorderFactory.createTitledBorder("Evaluate"));
        return primerPanel;
    }

    /**
     * Lays out Tm and Ta targets, tolerances and the length range in a grid with rows=1;
     * GridLayout then ignores the column count of 3 and makes one column per child, so the four
     * children below get four equal columns, the second an empty spacer.
     */
    private JPanel primerPanel()
    {
        this.itsLenRangeFromLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
        this.itsLenRangeFromLbl.setDisplayedMnemonic(KeyEvent.VK_L);
        itsLenRangeFromLbl.setLabelFor(itsMinPrimerLenTextFld);
        this.itsLenRangeToLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
        this.itsLenRangeToLbl.setLabelFor(itsMaxPrimerLenTextFld);

        // Fourth row is an empty label so this column has the same four rows as the field columns.
        JPanel ltLPanel = new JPanel(new GridLayout(4, 1));
        ltLPanel.add(this.itsOptTMRadioBtn);
        ltLPanel.add(this.itsOptTARadioBtn); 
        ltLPanel.add(this.itsLenRangeFromLbl);
        ltLPanel.add(new JLabel());

        JPanel ltRPanel = new JPanel(new GridLayout(4, 1));
        JPanel tmPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmPanel.add(itsTargetTMTextFld);
        tmPanel.add(itsTmPlusMinusLbl);

        JPanel taPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        taPanel.add(itsTargetTATextFld);
        taPanel.add(itsTaPlusMinusLbl);


        JPanel endPosPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        endPosPanel.add(this.itsMinPrimerLenTextFld);
        endPosPanel.add(this.itsLenRangeToLbl);

        ltRPanel.add(tmPanel);
        ltRPanel.add(taPanel);

        ltRPanel.add(endPosPanel);
        ltRPanel.add(new JLabel());

        // Primer-page advanced button sits in the fourth row of the rightmost column.
        JPanel rtLPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rtLPanel.add(itsPrimerAdvBtn);

        JPanel rtRPanel = new JPanel(new GridLayout(4, 1));

        JPanel tmToleranceRPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmToleranceRPanel.add(this.itsTmToleranceTextFld);
        tmToleranceRPanel.add(this.itsTmDgrLbl);

        JPanel taToleranceRPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        taToleranceRPanel.add(this.itsTaToleranceTextFld);
        taToleranceRPanel.add(this.itsTaDgrLbl);

        JPanel lenRangeRPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lenRangeRPanel.add(itsMaxPrimerLenTextFld);
        this.itsLenRangeBPLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
        lenRangeRPanel.add(this.itsLenRangeBPLbl);

        rtRPanel.add(tmToleranceRPanel);
        rtRPanel.add(taToleranceRPanel);
        rtRPanel.add(lenRangeRPanel);
        rtRPanel.add(rtLPanel);

        JPanel primerParamPanel = new JPanel();
        primerParamPanel.setLayout(new GridLayout(1, 3));
        primerParamPanel.add(ltLPanel);
        primerParamPanel.add(new JPanel());
        primerParamPanel.add(ltRPanel);
        primerParamPanel.add(rtRPanel);

        primerParamPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE")));
        return primerParamPanel;
    }

    /**
     * Builds the primer-pair box: avoid-region check boxes on top, then labels on the left and the
     * amplicon range, alternate-pair count and pair advanced button on the right.
     */
    private JPanel primerPairPanel()
    {
        this.itsAmpliconLenRangeToLbl = new JLabel(MenuBundle.getValue("TO_LBL") + " ");
        this.itsAmpliconLenRangeToLbl.setLabelFor(itsMaxProductTextFld);
        this.itsAlternatePrimerPairsLbl = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
        this.itsAlternatePrimerPairsLbl.setDisplayedMnemonic(KeyEvent.VK_P);
        this.itsAlternatePrimerPairsLbl.setLabelFor(itsPrimerNoTxtFld);

        JPanel basePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        basePanel.add(itsMinProductTextFld); // amplicon min
        basePanel.add(itsAmpliconLenRangeToLbl);
        basePanel.add(Box.createHorizontalStrut(17));
        basePanel.add(itsMaxProductTextFld); // amplicon max
        this.itsAmpliconLenRangeBPLbl = new JLabel(MenuBundle.getValue("BP_LBL") + " ");
        basePanel.add(this.itsAmpliconLenRangeBPLbl);

        JPanel efectPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        efectPanel.add(itsPrimerNoTxtFld); //Pair no text
        this.itsAmpliconLenRangeFromLbl = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
        this.itsAmpliconLenRangeFromLbl.setDisplayedMnemonic(KeyEvent.VK_M);
        this.itsAmpliconLenRangeFromLbl.setLabelFor(itsMinProductTextFld);
        JPanel rtLPanel = new JPanel(new GridLayout(0, 1));
        rtLPanel.add(this.itsAmpliconLenRangeFromLbl);
        rtLPanel.add(this.itsAlternatePrimerPairsLbl);
        rtLPanel.add(new JLabel(" "));


        JPanel rtRPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        rtRPanel.add(itsPairAdvBtn); //Advanced button panel

        JPanel ltRPanel = new JPanel(new GridLayout(0, 1));

        ltRPanel.add(basePanel);
        ltRPanel.add(efectPanel);
        ltRPanel.add(rtRPanel);

        JPanel primerPairPanel = new JPanel();
        primerPairPanel.setLayout(new BoxLayout(primerPairPanel,
                BoxLayout.Y_AXIS));
        primerPairPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PPAIR_BORDER_TITLE")));
        JPanel mainPrimerPairPanel = new JPanel();
        mainPrimerPairPanel.setLayout(new GridLayout(1, 2));
        mainPrimerPairPanel.add(rtLPanel);
        mainPrimerPairPanel.add(ltRPanel);
        primerPairPanel.add(getAvoidRegionsPanel());
        primerPairPanel.add(mainPrimerPairPanel);
        // Placed in the NORTH of a BorderLayout so the box keeps its preferred height rather than
        // stretching.
        JPanel tempPanel = new JPanel(new BorderLayout());
        tempPanel.add(primerPairPanel, BorderLayout.NORTH);
        return tempPanel;
    }

    /**
     * Makes Help and OK the same size as Cancel, puts the Defaults button at the left and OK,
     * Cancel, Help at the right; the three standard buttons come from the base dialog and must
     * already exist.
     */
    private JPanel btnPanel()
    {
        Dimension bSize = this.itsCancelBtn.getPreferredSize();
        this.itsHelpBtn.setPreferredSize(bSize);
        this.itsHelpBtn.setMinimumSize(bSize);
        this.itsHelpBtn.setMaximumSize(bSize);
        this.itsOkBtn.setPreferredSize(bSize);
        this.itsOkBtn.setMinimumSize(bSize);
        this.itsOkBtn.setMaximumSize(bSize);
        this.itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        this.itsDefaultButton.setMnemonic(KeyEvent.VK_D);
        this.itsDefaultButton.addActionListener(this.itsBtnListener);
        // Not default-capable, so Enter does not reset the fields.
        this.itsDefaultButton.setDefaultCapable(false); 
        JPanel subPanel = new JPanel();
        subPanel.add(this.itsDefaultButton);

        JPanel besePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        besePanel.add(this.itsOkBtn);
        besePanel.add(this.itsCancelBtn);
        besePanel.add(this.itsHelpBtn);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BorderLayout());
        btnPanel.add(subPanel, BorderLayout.WEST);
        btnPanel.add(besePanel, BorderLayout.EAST);

        return btnPanel;
    }

    /**
     * Only arranges the two check boxes; their state is set in initializeComponents and
     * enableAvoidRegionsCheckBox.
     */
    private JPanel getAvoidRegionsPanel()
    {
        JPanel regionsPanel = new JPanel();
        regionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        regionsPanel.add(this.itsAvoidTempStructChkBox);
        regionsPanel.add(this.itsAvoidCHomologyChkBox);
        return regionsPanel;        
    }
    
    //This method read Data for NASBA and default from database
    private void readPrimerPair()
    {
        String qry = "";
        ResultSet rs = null;
        try
        {
            String selectQnQry = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO", "GET_RESULT_ON_SEQNO_QRY");
            Map var = new HashMap();
            var.put("#SEQNO#", itsSeqNo + "");
            var.put("#MODETYPE#", itsModeType + "");
            var.put("#SEARCHTYPE#", itsSearchType + "");
            String selectQry = PAppDataBase.getQueryManager().getQuery(selectQnQry, var);
            rs = PAppDataBase.getDatabase().executeQuery(selectQry);
            if (rs.next())
            {
                this.itsSearchType = rs.getInt(3);
                this.itsSensePrimer = rs.getString(5);
                this.itsAntiSensePrimer = rs.getString(6);
                if (this.itsSearchType == 0)
                {
                   itsStdCheck = true;
                }
                else
                {
                   itsNasbaCheck = true;
                }
            }
            else
            {
                this.itsSensePrimer = "";
                this.itsAntiSensePrimer = "";
                this.itsStdCheck = false;
                this.itsNasbaCheck = false;
            }
        }
        catch(Exception e)
        {
        }
    }
    /**
     * Reads one serialized object from the data folder under the working directory; a missing
     * file, a read failure or an object that is not SYBRGreenPrimerParams all end in a new
     * SYBRGreenPrimerParams with its own defaults, so the result is never null.
     */
    private PrimerParameters readPrimerEvalParam()
    {
         PrimerParameters primerParam = null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "EvalSybrPrmP.dat"));
            primerParam = (SYBRGreenPrimerParams) in.readObject();
            in.close();
        } catch (Exception e) {
        }
        if (primerParam == null) {
            primerParam = new SYBRGreenPrimerParams();
        }
        return primerParam;
    }
    /**
     * Updates the existing row when one was read for the current search type, otherwise inserts a
     * new one. The update statement takes the empty string and the two primers as its first three
     * parameters and the key values as 4 to 6; the insert takes the key values first and the
     * strings as 4 to 6. Primers are written upper-cased through getSensePrimer and
     * getAntiSensePrimer. Failures are only printed.
     */
    protected void writePrimerPair() 
    {
        try {
            if ((this.itsSearchType == 0 && this.itsStdCheck) || (this.itsSearchType == 1 && this.itsNasbaCheck)) {
                String updatequn = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO", "UPDATE_SEL_QRY");
                PreparedStatement updateStatment = PAppDataBase.getDatabase().getPreparedStatement(updatequn);
                updateStatment.setInt(4, this.itsSeqNo);
                updateStatment.setInt(5, this.itsModeType);
                updateStatment.setInt(6, this.itsSearchType);
                updateStatment.setString(1, "");
                updateStatment.setString(2, getSensePrimer());
                updateStatment.setString(3, getAntiSensePrimer());
                updateStatment.executeUpdate();
            } else {
                String insertQuery = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO", "ADD_PROPS_QRY");
                PreparedStatement insertStatment = PAppDataBase.getDatabase().getPreparedStatement(insertQuery);
                insertStatment.setInt(1, this.itsSeqNo);
                insertStatment.setInt(2, this.itsModeType);
                insertStatment.setInt(3, this.itsSearchType);
                insertStatment.setString(4, "");
                insertStatment.setString(5, getSensePrimer());
                insertStatment.setString(6, getAntiSensePrimer());
                insertStatment.executeUpdate();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
    
/**
 * Serializes whatever object itsActualPrimerParams refers to at OK time, into the same file
 * readPrimerEvalParam reads: the file-loaded evaluation parameters in single-primer modes, the
 * caller's search parameters in both mode.
 */
private void writePrimerEvalParam() {
        String filename = "EvalSybrPrmP.dat";
        ObjectOutputStream out;
        try {
            out = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + filename));
            out.writeObject(this.itsActualPrimerParams);
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets every numeric field to the default it was constructed with and the radio buttons to
     * the parameters' default optimize-Tm flag; the parameters themselves change only when OK is
     * accepted. An out-of-range value stops the reset at that field.
     */
    public void defaultValues()
    {
        try
        {
            this.itsOptTARadioBtn.setSelected(!this.itsActualPrimerParams.getDefaultOptimizeTm());
            this.itsOptTMRadioBtn.setSelected(this.itsActualPrimerParams.getDefaultOptimizeTm());
            this.itsTargetTMTextFld.setValue(this.itsTargetTMTextFld.getDefaultValue());
            this.itsTargetTATextFld.setValue(this.itsTargetTATextFld.getDefaultValue());
            this.itsTmToleranceTextFld.setValue(this.itsTmToleranceTextFld.getDefaultValue());
            this.itsTaToleranceTextFld.setValue(this.itsTaToleranceTextFld.getDefaultValue());
            this.itsMinPrimerLenTextFld.setValue(this.itsMinPrimerLenTextFld.getDefaultValue());
            this.itsMaxPrimerLenTextFld.setValue(this.itsMaxPrimerLenTextFld.getDefaultValue());
            this.itsPrimerNoTxtFld.setValue(this.itsPrimerNoTxtFld.getDefaultValue());
            this.itsMinProductTextFld.setValue(this.itsMinProductTextFld.getDefaultValue());
            this.itsMaxProductTextFld.setValue(this.itsMaxProductTextFld.getDefaultValue());
        }
        catch (TKOutOfRangeException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads every field and the radio buttons from itsActualPrimerParams; the combo-box listener
     * calls it after repointing that reference so the fields show the newly chosen object.
     */
    public void updateValues()
    {
        try {
            this.itsOptTARadioBtn.setSelected(!this.itsActualPrimerParams.getOptimizeTm());
            this.itsOptTMRadioBtn.setSelected(this.itsActualPrimerParams.getOptimizeTm());
            this.itsTargetTMTextFld.setValue(this.itsActualPrimerParams.getIdealTm());
            this.itsTargetTATextFld.setValue(this.itsActualPrimerParams.getIdealTa());
            this.itsTmToleranceTextFld.setValue(this.itsActualPrimerParams.getTmTolerance());
            this.itsTaToleranceTextFld.setValue(this.itsActualPrimerParams.getTaTolrence());
            this.itsMinPrimerLenTextFld.setValue(this.itsActualPrimerParams.getMinLength());
            this.itsMaxPrimerLenTextFld.setValue(this.itsActualPrimerParams.getMaxLength());
            this.itsPrimerNoTxtFld.setValue(this.itsActualPrimerParams.getAlternateOligoCount());
            this.itsMinProductTextFld.setValue(this.itsActualPrimerParams.getMinProductLen());
            this.itsMaxProductTextFld.setValue(this.itsActualPrimerParams.getMaxProductLen());
        } catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Enables or disables the parameter labels, fields and buttons together, but for the target
     * fields only touches the pair of the selected radio button. Example: in both mode with Tm
     * selected, the Tm field and tolerance are disabled and the Ta pair is left as
     * setPrimerTMTextFldEnabled set it, already disabled; switching back re-enables only the Tm
     * pair.
     */
    private void enableComponentsState(final boolean isTrue)
    {
        this.itsTmPlusMinusLbl.setEnabled(isTrue);
        this.itsTaPlusMinusLbl.setEnabled(isTrue);
        this.itsTmDgrLbl.setEnabled(isTrue);
        this.itsTaDgrLbl.setEnabled(isTrue);
        this.itsLenRangeFromLbl.setEnabled(isTrue);
        this.itsLenRangeToLbl.setEnabled(isTrue);
        this.itsLenRangeBPLbl.setEnabled(isTrue);
        this.itsAmpliconLenRangeFromLbl.setEnabled(isTrue);
        this.itsAmpliconLenRangeToLbl.setEnabled(isTrue);
        this.itsAmpliconLenRangeBPLbl.setEnabled(isTrue);
        this.itsAlternatePrimerPairsLbl.setEnabled(isTrue);
        itsDefaultButton.setEnabled(isTrue);
        this.itsPrimerAdvBtn.setEnabled(isTrue);
        this.itsPairAdvBtn.setEnabled(isTrue);
        this.itsOptTARadioBtn.setEnabled(isTrue);
        this.itsOptTMRadioBtn.setEnabled(isTrue);
        if (itsOptTMRadioBtn.isSelected()) {
            this.itsTargetTMTextFld.setEnabled(isTrue);
            this.itsTmToleranceTextFld.setEnabled(isTrue);
        }
        if (itsOptTARadioBtn.isSelected()) {
            this.itsTargetTATextFld.setEnabled(isTrue);
            this.itsTaToleranceTextFld.setEnabled(isTrue);
        }        

        this.itsMinPrimerLenTextFld.setEnabled(isTrue);
        this.itsMaxPrimerLenTextFld.setEnabled(isTrue);
        this.itsPrimerNoTxtFld.setEnabled(isTrue);
        this.itsMinProductTextFld.setEnabled(isTrue);
        this.itsMaxProductTextFld.setEnabled(isTrue);
        
        // Enabled fields get a white background and disabled ones the dialog background, matching
        // setPrimerTMTextFldEnabled.
        if (isTrue)
        {
            if (itsOptTMRadioBtn.isSelected()) {
                this.itsTargetTMTextFld.setBackground(Color.white);
                this.itsTmToleranceTextFld.setBackground(Color.white);
            }
            
            if (itsOptTARadioBtn.isSelected()) {
                this.itsTargetTATextFld.setBackground(Color.white);
                this.itsTaToleranceTextFld.setBackground(Color.white);
            }
            this.itsMinPrimerLenTextFld.setBackground(Color.white);
            this.itsMaxPrimerLenTextFld.setBackground(Color.white);
            this.itsPrimerNoTxtFld.setBackground(Color.white);
            this.itsMinProductTextFld.setBackground(Color.white);
            this.itsMaxProductTextFld.setBackground(Color.white);
        }
        else
        {
            if (itsOptTMRadioBtn.isSelected()) {
                this.itsTargetTMTextFld.setBackground(getBackground());
                this.itsTmToleranceTextFld.setBackground(getBackground());
            }
            
            if (itsOptTARadioBtn.isSelected()) {
                this.itsTargetTATextFld.setBackground(getBackground());
                this.itsTaToleranceTextFld.setBackground(getBackground());
            }
            this.itsMinPrimerLenTextFld.setBackground(getBackground());
            this.itsMaxPrimerLenTextFld.setBackground(getBackground());
            this.itsPrimerNoTxtFld.setBackground(getBackground());
            this.itsMinProductTextFld.setBackground(getBackground());
            this.itsMaxProductTextFld.setBackground(getBackground());
        }
    }

    /**
     * Only a check box whose search was run on the sequence can be enabled; the others stay
     * disabled from initializeComponents whatever the argument.
     */
    private void enableAvoidRegionsCheckBox(final boolean isTrue)
    {
        if (this.isCHomologySearchedOnSeq)
        {
            this.itsAvoidCHomologyChkBox.setEnabled(isTrue);
        }
        if (this.isTemplateSearchedOnSeq)
        {
            this.itsAvoidTempStructChkBox.setEnabled(isTrue);
        }
    }

    /**
     * True restores the stored primers into both fields; false clears both.
     */
    protected void setPrimerPair(final boolean b)
    {
        if (b)
        {
            this.itsSenseTxtFld.setText(this.itsSensePrimer);
            this.itsAntiSenseTxtFld.setText(this.itsAntiSensePrimer);
        }
        else
        {
            this.itsSenseTxtFld.setText("");
            this.itsAntiSenseTxtFld.setText("");
        }
    }


    /**
     * Dispatches on the action command: the two advanced buttons, OK, Defaults and Help. The
     * advanced page is opened only if the focused field passes checkBounds, with its text fields
     * enabled for single-primer evaluation and disabled for both.
     */
    protected void actions(ActionEvent e)
    {
        boolean bool = true;
        String space = System.getProperty("space");
        if (e.getActionCommand().equals("Primer"))
        {
            if (checkBounds())
            {
            if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER || this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER)
            {
            	// Second argument is the page: 0 for the primer page here, 1 for the pair page
            	// below.
            	itsAdvanceDlg.setIsEnabledTextFields(true, 0);
            }
            else if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH)
            { 	
            	itsAdvanceDlg.setIsEnabledTextFields(false, 0);
            }
            itsAdvanceDlg.showAdvanceParamDlg(0);
            // Returns focus to the target field that is active for the selected radio button.
            if (itsOptTMRadioBtn.isSelected()) {
                this.itsTargetTMTextFld.grabFocus();
            } else {
                this.itsTargetTATextFld.grabFocus();
            }
            }
        }
        if (e.getActionCommand().equals("Primer Pair") && checkBounds())
        {
        	if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER || this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER)
            { 	
	        	itsAdvanceDlg.setIsEnabledTextFields(true, 1);
            }
        	else if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH)
            { 	
	        	itsAdvanceDlg.setIsEnabledTextFields(false, 1);
            }
            itsAdvanceDlg.showAdvanceParamDlg(1);
            this.itsMinProductTextFld.grabFocus();
        }
        
        // OK path: check primer length against the bundle minimum, order both ranges, check a
        // single primer against the length range, then copy values; the dialog is disposed and
        // data written only when every step passes.
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
        {        
            // Sense is checked in sense-only and both modes, antisense in antisense-only and both;
            // with a minimum of 15, a 12-base sense primer shows the error, focuses the sense
            // field and leaves the dialog open.
            if	((this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER || this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) 
            		&& this.itsSenseTxtFld.getText().length() < itsMinValue)
            {           	           			
                String str = MSGBundle.getValue("MIN_BASES1") + space + itsMinValue + space + MSGBundle.getValue("SENSE_MIN_BASES2");
                JOptionPane.showMessageDialog(this.itsParentFrame, str, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                this.itsSenseTxtFld.grabFocus();
                bool = false;
                return;
            }
            else if	((this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER || this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_BOTH) 
            		&& this.itsAntiSenseTxtFld.getText().length() < this.itsMinValue)
            {            		           			
                String definition = MSGBundle.getValue("MIN_BASES1") + space +
                        this.itsMinValue + space +
                        MSGBundle.getValue("ANTISENSE_MIN_BASES2");
                JOptionPane.showMessageDialog(this.itsParentFrame, definition, PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                this.itsAntiSenseTxtFld.grabFocus();
                bool = false;
                return;
            }
            // Swapping before validation means a reversed range such as 30 to 18 is treated as 18
            // to 30 by validatePrimerLength and setValues.
            swapFldVal(itsMinPrimerLenTextFld, itsMaxPrimerLenTextFld);
            swapFldVal(itsMinProductTextFld, itsMaxProductTextFld);
            // Validate the primer length when a single primer is evaluated
            if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER) {
                bool = validatePrimerLength(true);
            } else if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
                bool = validatePrimerLength(false);
            }
            // Order matters: itsOption is set to 0 after dispose, and writePrimerPair and
            // writePrimerEvalParam run only after setValues has copied the fields into the
            // parameters.
            if (bool && setValues())
            {
                dispose();
                this.itsOption = 0;
                writePrimerPair();
                writePrimerEvalParam();
            }
        }
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
        {            
            defaultValues();
        }
        if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
        {
            try {
                // A new help dialog is built from the help file name given to the constructor each
                // time Help is pressed.
                this.itsHelpDialog = new HelpDialog(this.itsParentFrame, this.itsHelpFileName);
                this.itsHelpDialog.showHelp();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies every field into itsActualPrimerParams, marks the search as not covering the entire
     * sequence, sets search location 5, and for single-primer modes records the strand and the
     * primer text. Avoid-region flags are copied only from enabled check boxes, so in both mode
     * they keep their previous values. The advanced dialog applies its own values last. Returns
     * false if the focused field fails checkBounds or a field is out of range.
     */
    private boolean setValues()
    {
        try {
            if (!checkBounds())
            {
                return false;
            }
            this.itsActualPrimerParams.setOptimizeTm(this.itsOptTMRadioBtn.isSelected());
            this.itsActualPrimerParams.setIdealTm(this.itsTargetTMTextFld.getValue());
            this.itsActualPrimerParams.setIdealTa(this.itsTargetTATextFld.getValue());
            this.itsActualPrimerParams.setTmTolerance(this.itsTmToleranceTextFld.getValue());
            this.itsActualPrimerParams.setTaTolrence(this.itsTaToleranceTextFld.getValue());
            this.itsActualPrimerParams.setMinLength(this.itsMinPrimerLenTextFld.getValue());
            this.itsActualPrimerParams.setMaxLength(this.itsMaxPrimerLenTextFld.getValue());
            this.itsActualPrimerParams.setAlternateOligoCount(this.itsPrimerNoTxtFld.getValue());
            this.itsActualPrimerParams.setMinProductLen(this.itsMinProductTextFld.getValue());
            this.itsActualPrimerParams.setMaxProductLen(this.itsMaxProductTextFld.getValue());
            this.itsActualPrimerParams.setEntireSeq(false);
            this.itsActualPrimerParams.setSearchLocation(5);
            if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER) {
                this.itsActualPrimerParams.setSense(true);
                this.itsActualPrimerParams.setSinglePrimer(this.itsSenseTxtFld.getText());
            } else if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER) {
                this.itsActualPrimerParams.setSense(false);
                this.itsActualPrimerParams.setSinglePrimer(this.itsAntiSenseTxtFld.getText());
            }            
          
            this.itsRangeStartPosList = new ArrayList();
            this.itsRangeEndPosList = new ArrayList();
            if (this.itsAvoidCHomologyChkBox.isEnabled())
            {
                this.itsActualPrimerParams.setAvoidCHomology(this.itsAvoidCHomologyChkBox.isSelected());
            }
            if (this.itsAvoidTempStructChkBox.isEnabled())
            {
                this.itsActualPrimerParams.setAvoidTemplateStruct(this.itsAvoidTempStructChkBox.isSelected());
            }            
            
            itsAdvanceDlg.setAdvanceValues();
            return true;
        } catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Compares the trimmed primer length with the length range. Outside it, the user is asked
     * whether to continue; Yes widens the range to fit. Example with range 18 to 25: a 30-base
     * primer gets the upper-limit message and Yes sets the maximum to 30; a 15-base primer gets
     * the lower-limit message and Yes sets the minimum to 15. No returns false and focus returns
     * to the primer field.
     */
    private boolean validatePrimerLength(boolean isPrimer) {
        boolean isOK = false;
        boolean isUpper = false;
        int option = -1;
        int len;
        if (isPrimer) {
            len = this.itsSenseTxtFld.getText().trim().length();
        } else {
            len = this.itsAntiSenseTxtFld.getText().trim().length();
        }
        try {
            if ((len >= this.itsMinPrimerLenTextFld.getValue()) && (len <= this.itsMaxPrimerLenTextFld.getValue())) {
                isOK = true;
            } else {
                isOK = false;
                if (len > this.itsMaxPrimerLenTextFld.getValue()) {
                    isUpper = true;
                }
            }
            if (!isOK) {
                option = JOptionPane.CLOSED_OPTION;
                if (isUpper) {
                    option = JOptionPane.showConfirmDialog(this, MSGBundle.getValue("PRIMER_LENGTH_VALIDATION_ERR_MSG_UPPER"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                } else {
                    option = JOptionPane.showConfirmDialog(this, MSGBundle.getValue("PRIMER_LENGTH_VALIDATION_ERR_MSG_LOWER"), PApplication.APP_TITLE, JOptionPane.YES_NO_OPTION);
                }
                if (option == JOptionPane.YES_OPTION) {
                    isOK = true;
                    // The check uses inclusive comparisons, so the bound on the side the length
                    // crossed is the one moved to the length.
                    if (len <= this.itsMinPrimerLenTextFld.getValue()) {
                        this.itsMinPrimerLenTextFld.setValue(len);
                    } else if (len >= this.itsMaxPrimerLenTextFld.getValue()) {
                        this.itsMaxPrimerLenTextFld.setValue(len);
                    }
                }
                if (isPrimer) {
                    this.itsSenseTxtFld.requestFocus();
                } else {
                    this.itsAntiSenseTxtFld.requestFocus();
                }
            }
        } catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
        return isOK;
    }

    /**
     * Swaps the two values only when the first is larger, e.g. 300 and 100 become 100 and 300;
     * equal values are left alone, and any read or write failure is ignored.
     */
    private void swapFldVal(final IntegerField tn01, final IntegerField tn02)
    {
        try
        {
            int fldVal1 = tn01.getValue();
            int fldVal2 = tn02.getValue();
            if (fldVal1 > fldVal2)
            {
                tn01.setValue(fldVal2);
                tn02.setValue(fldVal1);
            }
        }
        catch (Exception e)
        {
        }
    }    

    /**
     * Returns the object currently selected by the mode, which after OK holds the accepted values.
     */
    public PrimerParameters getPrimerParameters()
    {
        return this.itsActualPrimerParams;
    }

    protected Component getIntiatorComponent()
    {
        return this.itsSenseTxtFld;
    }   

    public int getPrimerSearchType()
    {
        return this.itsPrimerSearchType;
    }

    public void setPrimerSearchType(int type)
    {
        this.itsPrimerSearchType = type;
    }  
        
    /**
     * Report the check boxes' selection even when they are disabled.
     */
    public boolean isTemplateSearchChecked() {
        return this.itsAvoidTempStructChkBox.isSelected();
    }

    public boolean isAvoidCHomologyChecked() {
        return this.itsAvoidCHomologyChkBox.isSelected();
    }

    /**
     * Keeps the current field text in one of two saved pairs, chosen by itsSearchType (0 stores
     * into the alternate pair, anything else into the standard pair), then refills both fields
     * with the stored primers.
     */
    public void setTextValues()
    {
        if (this.itsSearchType == 0)
        {
            this.itsAltSensePrimer = this.itsSenseTxtFld.getText();
            this.itsAltAntiSensePrimer = this.itsAntiSenseTxtFld.getText();
        }
        else
        {
            this.itsStdSensePrimer = this.itsSenseTxtFld.getText();
            this.itsStdAntiSensePrimer = this.itsAntiSenseTxtFld.getText();
        }
        this.itsSenseTxtFld.setText(this.itsSensePrimer);
        this.itsAntiSenseTxtFld.setText(this.itsAntiSensePrimer);
    }
    
    /**
     * True for the sense-only and antisense-only modes, false for both.
     */
    public boolean isSinglePrimerEvaluate()
    {
        boolean bResult = false;
        if (this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_SENSE_PRIMER || this.itsOligoTypeCmbBox.getSelectedIndex() == EVAL_ANTISENSE_PRIMER)
        {
            bResult = true;
        }
        return bResult;
    }
    
    /**
     * Validates only the focused field, and only if it is a PJTextField; with focus elsewhere it
     * returns true. For an invalid integer or float field getValue is called and its result
     * discarded, and an out-of-range exception from it is only printed; the return value is the
     * validateText result.
     */
    private boolean checkBounds() {
        boolean rangeOK = true;
        Component comp = SYBRPrimerEvaluateDlg.this.getFocusOwner();
        if (comp instanceof PJTextField) {
            rangeOK = ((PJTextField) comp).validateText();
            try {
                if (!rangeOK) {
                    if (comp instanceof IntegerField) {
                        ((IntegerField) comp).getValue();
                    }
                    if (comp instanceof FloatField) {
                        ((FloatField) comp).getValue();
                    }
                }
            } catch (TKOutOfRangeException ex) {
                ex.printStackTrace();
            }
        }
        return rangeOK;
    }

    /**
     * Reacts only to the SELECTED event, so the deselection of the other grouped button does
     * nothing; the source is identified by comparing its text with the bundle labels.
     */
    private class TATMRBListener implements ItemListener
    {        
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() instanceof JRadioButton)
            {
                JRadioButton jRB = (JRadioButton) e.getSource();
                if (jRB.getText().equals(MenuBundle.getValue("TARGET_TA_RADIOBTN")))
                {
                    SYBRPrimerEvaluateDlg.this.setPrimerTMTextFldEnabled(false);
                }
                else if (jRB.getText().equals(MenuBundle.getValue("TARGET_TM_RADIOBTN")))
                {
                    SYBRPrimerEvaluateDlg.this.setPrimerTMTextFldEnabled(true);
                }
            }
        }

    }

    /**
     * Keeps the Tm and Ta groups mutually exclusive: true enables the Tm target, tolerance and
     * labels and disables the Ta group, false does the reverse; enabled fields get a white
     * background, disabled ones the dialog background.
     */
    private void setPrimerTMTextFldEnabled(boolean isTrue)
    {
        this.itsTmPlusMinusLbl.setEnabled(isTrue);
        this.itsTmDgrLbl.setEnabled(isTrue);
        this.itsTargetTMTextFld.setEnabled(isTrue);
        this.itsTmToleranceTextFld.setEnabled(isTrue);
        this.itsTargetTATextFld.setEnabled(!isTrue);
        this.itsTaToleranceTextFld.setEnabled(!isTrue);
        this.itsTaPlusMinusLbl.setEnabled(!isTrue);
        this.itsTaDgrLbl.setEnabled(!isTrue);
        if (isTrue)
        {
            this.itsTargetTMTextFld.setBackground(Color.white);
            this.itsTmToleranceTextFld.setBackground(Color.white);
            
            this.itsTargetTATextFld.setBackground(getBackground());
            this.itsTaToleranceTextFld.setBackground(getBackground());
        }
        else
        {
            this.itsTargetTMTextFld.setBackground(getBackground());
            this.itsTmToleranceTextFld.setBackground(getBackground());

            this.itsTargetTATextFld.setBackground(Color.white);
            this.itsTaToleranceTextFld.setBackground(Color.white);
        }
    }
 

    /**
     * Listener that switches the parameters and the enabled primer fields
     * according to the selected evaluation type.
     */
    private class TypeSelectionListener implements ItemListener, ActionListener
    {

        /**
         * Both event routes run the same state update; it is registered on the combo box as an
         * action listener.
         */
        public void actionPerformed(ActionEvent e)
        {
            setComponentState(e);
        }

        public void itemStateChanged(ItemEvent e)
        {
            setComponentState(e);
        }


        /**
         * Applies the selected mode: single-primer modes switch to the evaluation parameters,
         * reset and disable the other primer field, and enable the parameter controls; both mode
         * switches to the search parameters, enables both primer fields and disables the parameter
         * controls and avoid-region check boxes. updateValues runs after the switch so the fields
         * show the chosen object.
         */
        private void setComponentState(final AWTEvent e)
        {
            switch (SYBRPrimerEvaluateDlg.this.itsOligoTypeCmbBox.getSelectedIndex())
            {
                case EVAL_SENSE_PRIMER:
                {
                    itsActualPrimerParams = itsEvalPrimerParams;
                    // The unused strand is reset to the stored antisense primer, so pressing OK
                    // keeps that primer and single sense evaluation does not use the field.
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.setText(itsAntiSensePrimer);
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.setEnabled(false);
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.setBackground(getBackground());
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.setEnabled(true);
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.setBackground(Color.white);
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.requestFocus();
                    updateValues();
                    enableComponentsState(true);
                    enableAvoidRegionsCheckBox(true);
                    break;
                }
                case EVAL_ANTISENSE_PRIMER:
                {
                    itsActualPrimerParams = itsEvalPrimerParams;
                    // The unused strand is reset to the stored sense primer, so pressing OK
                    // keeps that primer and single antisense evaluation does not use the field.
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.setText(itsSensePrimer);
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.setEnabled(false);
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.setBackground(getBackground());
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.setEnabled(true);
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.setBackground(Color.white);
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.requestFocus();
                    updateValues();
                    enableComponentsState(true);
                    enableAvoidRegionsCheckBox(true);
                    break;
                }
                case EVAL_BOTH:
                {
                    // In both mode the fields are refilled from the search parameters and then
                    // disabled, so those values are shown but cannot be edited here.
                    itsActualPrimerParams = itsSearchPrimerParams;
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.setEnabled(true);
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.setBackground(Color.white);
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.setEnabled(true);
                    SYBRPrimerEvaluateDlg.this.itsAntiSenseTxtFld.setBackground(Color.white);
                    SYBRPrimerEvaluateDlg.this.itsSenseTxtFld.requestFocus();
                    updateValues();
                    enableComponentsState(false);
                    enableAvoidRegionsCheckBox(false);
                    break;
                }
            }
        }
    }    
}
