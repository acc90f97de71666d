/*
 * Builds and manages the inputs for a genome probe search: target Tm and length-range fields, a
 * tabbed location and output area, a specification-file browse row, and a modal advanced dialog
 * for hairpin, self-dimer and run-length limits. The constructor stores the caller's parameters,
 * dialog, listener, SNP count and flags, and then initializeComponents creates every range-checked
 * field from the parameter object's value, lower limit, upper limit and default. The layout
 * methods only arrange these prebuilt components. getFinalPanel must run before
 * reInitializeComponents is called or the browse button is pressed. setValues copies every field
 * back into the shared parameter object and caps max bases from end at half the owning dialog's
 * maximum fragment length.
 */
package com.braderen.oligoproject.genomeprobe.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.genomeprobe.data.GenomeProbeParameterFactory;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldFocusManager;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class GenomeProbeTypePanel extends JPanel
{
    /**
     * Read-only text box that shows the chosen specification file path. setValues copies its
     * trimmed text into the parameters, but only in position fragment mode.
     */
    public JTextField itsBrowseText = new JTextField(10);
    public String itsBrowseTxtFld = "";
    /**
     * Frame used to create the file chooser. Only getFinalPanel sets it, so the browse button
     * depends on that call having run first.
     */
    private TopFrame itsTopFrame;
    /**
     * Parameter object passed to the constructor. initializeComponents receives it and keeps it
     * again as itsProbeSearchParams, which the rest of the class reads and writes.
     */
    private GenomeProbeParameters itsProbeParameters;
    protected TKFldFocusManager itsTKFldFocusManager;
    /**
     * Works with itsSnpCount to decide whether the multiplex check box is enabled. It must be
     * above one while the SNP count is zero or one.
     */
    private int itsNumSelectedSeqs = 1;
    private JCheckBox itsMultiplexChkBox;
    private String itsParamFileName =  FileBundle.getValue("PROBE_PARAM");
    private static final int BASE = 0;
    /**
     * Result codes, matching those declared again inside AdvanceDlg.
     */
    public static final int SEARCH_OPTION = 0;
    public static final int CANCEL_OPTION = 1;
    public static final int DEFAULT_OPTION = 3;
    /**
     * Passed as the last argument to every FloatField constructor in this class.
     */
    private final int MAX_DIGITES = 6;
    /**
     * Column width applied to most numeric fields so their boxes line up across rows.
     */
    private final int MAX_SIZE_TEXTFIEDLD = 6;
    /**
     * Starting value of itsLengthRangeDiff.
     */
    private final int LENGTH_RANGE = 25;
    /**
     * Advanced dialog first built in initializeComponents. The Advanced button replaces it with a
     * new instance every time it opens one.
     */
    private AdvanceDlg itsAdvanceDlg;
    private boolean isRedrawn = false;
    private JButton itsSearchBtn;
    private JButton itsDefaultBtn;
    private JButton itsAdvanceBtn;
    
    private IntegerField itsMinProbeLenTextFld;
    private IntegerField itsMaxProbeLenTextFld;
    private FloatField itsSelfDimer3EndDGlimTextFld;
    private FloatField itsInternalSelfDimerDGlimTextFld;
    private FloatField itsHairpin3EndDGlimTextFld;
    private FloatField itsInternalHairpinDGlimTextFld;

    private FloatField itsTargetTMTextFld;
    private FloatField itsTmToleranceTextFld;
    private IntegerField itsMaxRunLenTextFld;;
    private IntegerField itsProbeNoTxtFld;
    
    private JRadioButton itsOutputSensePRBtn;
    private JRadioButton itsOutputAntisensePRBtn;
    private JCheckBox itsPerformBlastChkBox;
    private JLabel itsNoOfProbesLbl;
    private JLabel itsBpUnitLbl;
    /**
     * Number of SNPs passed to the constructor. Zero, one and any other value each select a
     * different set of enabled SNP, expression, design and output controls.
     */
    private int itsSnpCount;
    /**
     * Working parameter object that every field is built from and that setValues writes into.
     * reInitializeComponents swaps in a different one.
     */
    private GenomeProbeParameters itsProbeSearchParams;
    GenomeProbeParameterFactory itsProbeParameterFactory;
    private boolean hasBlastResult;
    private boolean hasSNPResult;
    private int SNPCOUNT;
    private boolean isMultiplexEnabled = false;
    private JLabel itsCDimerUnitLbl;
    private IntegerField itsMaxBasesFromEndTextFld;
    private JLabel itsSnpLbl;
    private JLabel itsExpressionLbl;
    private JLabel itsMinProbeDistLbl;
    private IntegerField itsMultProbeTxtFld;
    private IntegerField itsMinProbeDistField;
    private JRadioButton itsCentreRBtn;
    private JRadioButton itsUpStreamRBtn;
    
    private JRadioButton itsDesignBestRBtn;
    private JRadioButton itsDesignMultipleRBtn;
    
    private JComboBox itsExpressionCmbBox;
    private JCheckBox itsMaxBpCheckBox;
    /**
     * Empty left-aligned panel placed in the output layout. probeParamPanel uses its preferred
     * size for the probe type cell.
     */
    JPanel aMinProbeDistLblPnl;
    
    private JComboBox itsProbeTypeCmbBx;
    
    /**
     * Dialog that hosts this panel. setValues validates its current focus owner, its background
     * colours the browse box, and it is the parent of the advanced dialog.
     */
    private JDialog itsParent;
    private ActionListener itsBtnListener;
    /**
     * Component captured at construction. The Advanced button validates this component, not the
     * dialog's current focus owner.
     */
    private Component itsFocusOwner;
    private String itsHelpIndex;
    private String itsAdvHelpIndex;
    /**
     * While false, the multiple-design radio button stays disabled.
     */
    private boolean isMultiple = false;
    private int itsLengthRangeDiff = LENGTH_RANGE;
    /**
     * Directory the file chooser opens in. It is replaced by the chooser's current directory after
     * each approved selection.
     */
    private String itsLastOpenedDir = "";
    private JLabel itsBrowseLbl;
    private JButton itsBrowseBtn;
    /**
     * Titled parameter panel built by getFinalPanel. reInitializeComponents retitles it, so it
     * must already exist when that method is called.
     */
    JPanel itsProbeParamPanel;
    /**
     * Owning search dialog. It supplies the maximum fragment length, the annotation value and the
     * fragment mode that this panel both reads and clamps against.
     */
    private GenomeProbeSearchDlg itsGenomeProbeSearchDlg;
    
    public GenomeProbeTypePanel(GenomeProbeParameters parmas,JDialog parent,ActionListener al,TKFldFocusManager  fm,Component comp,boolean bResult,boolean sResult,int sCount,boolean isMultiple,String helpIndex,String advHelpIndex,GenomeProbeSearchDlg genomeProbeSearchDlg)
    {   
    	// Every value that initializeComponents reads (SNP count, multiple flag, parent, owning
    	// dialog, button listener and help indexes) is stored before it runs. Calling it earlier
    	// would build components from unset fields.
    	this.itsGenomeProbeSearchDlg=genomeProbeSearchDlg;
        this.itsHelpIndex = helpIndex;
        this.itsAdvHelpIndex = advHelpIndex;
        this.isMultiple = isMultiple;
        this.hasBlastResult = bResult;
        this.hasSNPResult = sResult;
        this.itsSnpCount = sCount;
        this.itsProbeParameters = parmas;
        this.itsParent = parent;
        this.itsBtnListener = al;
        this.itsTKFldFocusManager = fm;
        this.itsFocusOwner = comp;
        // The default directory sits under the working directory and is created when absent. mkdir
        // creates only the last path level and its result is not checked, so itsLastOpenedDir is
        // set whether or not creation succeeded.
        File lastOpenedDir = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+PApplication.DEFAULT_PATH);
        if(!lastOpenedDir.exists()){
	    	lastOpenedDir.mkdir();
	    }
	    itsLastOpenedDir = lastOpenedDir.getAbsolutePath();
        initializeComponents(itsProbeParameters);
        
    }
    
  
    public JPanel getTabPanel(int mode){
        // Holds two tabs: location options, built by locationPanel with the given mode, and output
        // options. getFinalPanel passes its wizard flag here, so mode 1 means the read-only wizard
        // view.
        JPanel tabPanel = new JPanel();
        JTabbedPane probeTypePane = new JTabbedPane();
        probeTypePane.addTab(MenuBundle.getValue("PROBELOC_BORDER_TITLE"), locationPanel(mode));
        probeTypePane.addTab(MenuBundle.getValue("PROBE_OUTPUT_BORDER"), outputOptionsPanel());
        tabPanel.add(probeTypePane);
        return tabPanel;
    }

	protected void initializeComponents(GenomeProbeParameters aProbeSearchParams) {
		// Created first because probeParamPanel reads its preferred size and outputOptionsPanel
		// places it.
		aMinProbeDistLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsProbeSearchParams = aProbeSearchParams;
        try
        {
            itsCDimerUnitLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
            itsBpUnitLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
            itsMultiplexChkBox = new JCheckBox(MenuBundle.getValue("MULTIPLEX_TAQMAN"));
            itsMultiplexChkBox.setMnemonic(KeyEvent.VK_M);
            itsMultiplexChkBox.setSelected(itsProbeSearchParams.isMultiplexing());
            // Multiplexing is offered only when more than one sequence is selected and there is at
            // most one SNP. The unit label follows the same enabled state.
            if(itsNumSelectedSeqs >1 && (itsSnpCount == 1 || itsSnpCount ==0))
            {
                isMultiplexEnabled=true;
            }
            else
            {
                isMultiplexEnabled=false;
            }
            itsMultiplexChkBox.setEnabled(isMultiplexEnabled);
            itsCDimerUnitLbl.setEnabled(isMultiplexEnabled);
            // Each numeric field receives the current value, lower limit, upper limit and default
            // from the parameters, and validates its text when it loses focus.
            itsTargetTMTextFld = new FloatField(itsProbeSearchParams.getIdealTm(),itsProbeSearchParams.getIdealTmLR(),itsProbeSearchParams.getIdealTmUR(),itsProbeSearchParams.getIdealTmDefault(),MAX_DIGITES);
            itsTargetTMTextFld.validateOnFocusLost(true);
            itsTmToleranceTextFld = new FloatField(itsProbeSearchParams.getTmTolerance(),itsProbeSearchParams.getTmToleranceLR(),itsProbeSearchParams.getTmToleranceUR(),itsProbeSearchParams.getTmToleranceDefault(),MAX_DIGITES);
            itsTmToleranceTextFld.validateOnFocusLost(true);
            itsMinProbeLenTextFld = new IntegerField(itsProbeSearchParams.getMinLength(),itsProbeSearchParams.getMinLengthLR(),itsProbeSearchParams.getMinLengthUR(),itsProbeSearchParams.getMinLengthDefault()) ;
            itsMinProbeLenTextFld.validateOnFocusLost(true);
            itsMaxProbeLenTextFld = new IntegerField(itsProbeSearchParams.getMaxLength(),itsProbeSearchParams.getMaxLengthLR(),itsProbeSearchParams.getMaxLengthUR(),itsProbeSearchParams.getMaxLengthDefault());
            itsMaxProbeLenTextFld.validateOnFocusLost(true);
            itsHairpin3EndDGlimTextFld = new FloatField(itsProbeSearchParams.getHairpin3EndDG(),itsProbeSearchParams.getHPDG3EndLR(),itsProbeSearchParams.getHPDG3EndUR(),itsProbeSearchParams.getHPDG3EndDefault(),MAX_DIGITES);
            itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
            itsInternalHairpinDGlimTextFld = new FloatField(itsProbeSearchParams.getHairpinInternalDG(),itsProbeSearchParams.getHPDGIntrLR(),itsProbeSearchParams.getHPDGIntrUR(),itsProbeSearchParams.getHPDGIntrDefault(),MAX_DIGITES);
            itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
            itsSelfDimer3EndDGlimTextFld = new FloatField(itsProbeSearchParams.getSelfDimer3EndDG(),itsProbeSearchParams.getDimerDG3EndLR(),itsProbeSearchParams.getDimerDG3EndUR(),itsProbeSearchParams.getDimerDG3EndDefault(),MAX_DIGITES);
            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
            itsInternalSelfDimerDGlimTextFld = new FloatField(itsProbeSearchParams.getSelfDimerInternalDG(),itsProbeSearchParams.getDimerDGIntrLR(),itsProbeSearchParams.getDimerDGIntrUR(),itsProbeSearchParams.getDimerDGIntrDefault(),MAX_DIGITES);
            itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
            itsMaxRunLenTextFld = new IntegerField(itsProbeSearchParams.getMaxRunLen(),itsProbeSearchParams.getMaxRunLenLR(),itsProbeSearchParams.getMaxRunLenUR(),itsProbeSearchParams.getMaxRunLenDefault());
            itsMaxRunLenTextFld.validateOnFocusLost(true);
            
			// The adjacent probe distance goes back to its default when it exceeds half the
			// maximum fragment length. Integer division applies: a length of 401 gives 200, so a
			// distance of 250 is reset and a distance of 200 is kept.
			if(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2<itsProbeSearchParams.getAdjacentProbeDist()){
				itsProbeSearchParams.setAdjacentProbeDist(itsProbeSearchParams.getAdjacentProbeDistDefault());
			}
            // The path can only be set through the chooser. Giving the box the parent's background
            // makes the read-only field blend into the dialog.
            itsBrowseText.setEditable(false);
            itsBrowseText.setBackground(itsParent.getBackground());
            
            itsPerformBlastChkBox = new JCheckBox(MenuBundle.getValue("PERFORM_BLAST_CHKBOX"));
            itsPerformBlastChkBox.setMnemonic(KeyEvent.VK_C);
            itsPerformBlastChkBox.setSelected(itsProbeSearchParams.isPerformBlast());
            
            itsOutputSensePRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTSENSE_PROBELBL"));
            itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_S);
            itsOutputAntisensePRBtn = new JRadioButton(MenuBundle.getValue("OUTPUTANTISENSE_PROBELBL"));
            itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_I);
            itsOutputSensePRBtn.setSelected(itsProbeSearchParams.isOutputSenseProbe());
            itsOutputAntisensePRBtn.setSelected(itsProbeSearchParams.isOutputAntiSenseProbe());
            // The group makes sense and antisense output mutually exclusive.
            ButtonGroup itsProbeTypeBtnGroup = new ButtonGroup();
            itsProbeTypeBtnGroup.add(itsOutputSensePRBtn);
            itsProbeTypeBtnGroup.add(itsOutputAntisensePRBtn);
            
            itsProbeNoTxtFld = new IntegerField(itsProbeSearchParams.getAlternateOligoCount(),itsProbeSearchParams.getAltOligoCountLR(),itsProbeSearchParams.getAltOligoCountUR(),itsProbeSearchParams.getAltOligoCountDefault());
            itsProbeNoTxtFld.validateOnFocusLost(true);
            itsProbeNoTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);
            itsNoOfProbesLbl = new JLabel(MenuBundle.getValue("NO_OF_PROBES"));
            itsNoOfProbesLbl.setDisplayedMnemonic(KeyEvent.VK_N);
            itsNoOfProbesLbl.setLabelFor(itsProbeNoTxtFld);
            
            itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
            itsSearchBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            // Not default-capable, so pressing Enter never fires the Advanced button.
            itsAdvanceBtn.setDefaultCapable(false);
            itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);
            itsAdvanceBtn.addActionListener(new AdvanceBtnListener());
            itsSnpLbl = new JLabel(MenuBundle.getValue("SNP_PROBE_LBL"));
            itsExpressionLbl = new JLabel(MenuBundle.getValue("EXPRESSION_LBL"));
            
            itsMaxBpCheckBox = new JCheckBox(MenuBundle.getValue("MAX_BP_LBL")+"  ");
            // Keeps the max-bases field enabled exactly while its check box is ticked.
            itsMaxBpCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());
                }
            });
            itsMaxBpCheckBox.setSelected(itsProbeSearchParams.isMaxBasesFromEndCheck());
            
			// The upper limit of this field is half the current maximum fragment length, not a
			// parameter upper range as for the other fields. A stored value above that limit is
			// first replaced by the default. For example, a fragment length of 300 gives a limit
			// of 150, and a stored 180 becomes the default.
			if(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2<itsProbeSearchParams.getMaxBasesFromEnd()){
				itsProbeSearchParams.setMaxBasesFromEnd(itsProbeSearchParams.getMaxBasesFromEndDefault());
			}
            itsMaxBasesFromEndTextFld = new IntegerField(itsProbeSearchParams.getMaxBasesFromEnd(),itsProbeSearchParams.getMaxBasesFromEndLR(),this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2,itsProbeSearchParams.getMaxBasesFromEndDefault());
            itsMaxBasesFromEndTextFld.validateOnFocusLost(true);
            itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());
            itsExpressionCmbBox = new JComboBox();
            // The order of the items defines the indices stored in the parameters: 0 is the 3' end
            // item, 1 the 5' end item and 2 the anywhere item. setSelectedIndex throws
            // IllegalArgumentException for any index below -1 or above 2.
            itsExpressionCmbBox.addItem(MenuBundle.getValue("3END_COMBOBOX_ITEM"));
            itsExpressionCmbBox.addItem(MenuBundle.getValue("5END_COMBOBOX_ITEM"));
            itsExpressionCmbBox.addItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
            itsExpressionCmbBox.setSelectedIndex(itsProbeSearchParams.getExpProbeSearchLocation());
            
            itsCentreRBtn = new JRadioButton(MenuBundle.getValue("CENTRE_SNP_RBTN"));
            itsUpStreamRBtn = new JRadioButton(MenuBundle.getValue("UPSTREAM_SNP_RBTN"));
            itsCentreRBtn.setMnemonic(KeyEvent.VK_S);
            itsUpStreamRBtn.setMnemonic(KeyEvent.VK_U);
            // The upstream button gets both OutputListener and AdvanceBtnListener, and both change
            // the enabled state of the sense and antisense buttons. The centre button gets only
            // AdvanceBtnListener.
            itsUpStreamRBtn.addActionListener(new OutputListener());
            itsCentreRBtn.addActionListener(new AdvanceBtnListener());
            itsUpStreamRBtn.addActionListener(new AdvanceBtnListener());
            // Exactly one SNP position is selected, taken from the centre-location flag.
            itsCentreRBtn.setSelected(itsProbeSearchParams.isSnpCentreLocation());
            itsUpStreamRBtn.setSelected(!itsProbeSearchParams.isSnpCentreLocation());
            
            ButtonGroup itsSNPBtnGroup = new ButtonGroup();
            itsSNPBtnGroup.add(itsCentreRBtn);
            itsSNPBtnGroup.add(itsUpStreamRBtn);
            
            // Built only after the SNP radio buttons exist, because its constructor snapshots the
            // current advanced values and lays out its content by reading itsUpStreamRBtn.
            itsAdvanceDlg = new AdvanceDlg(itsParent,itsHelpIndex,itsAdvHelpIndex);
            
            itsExpressionCmbBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Compares the displayed text with the localized anywhere label. Choosing that
                    // item disables the max-bases check box and field. Any other item re-enables
                    // the check box, and the field again follows the check box.
                    if(((String)((JComboBox)e.getSource()).getSelectedItem()).equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM")))
                    {
                        itsMaxBpCheckBox.setEnabled(false);
                        itsMaxBasesFromEndTextFld.setEnabled(false);
                    }
                    else
                    {
                        itsMaxBpCheckBox.setEnabled(true);
                        itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());
                        setFocusOrder();
                    }
                }
            });
            // Minimum distance and probe count used when several probes are designed per target.
            itsMinProbeDistField = new IntegerField(itsProbeSearchParams.getMinProbesDist(),itsProbeSearchParams.getMinProbeDistLR(),itsProbeSearchParams.getMinProbeDistUR(),itsProbeSearchParams.getMinProbeDistDefault()) ;
            itsMinProbeDistField.validateOnFocusLost(true);
            itsMultProbeTxtFld = new IntegerField(itsProbeSearchParams.getMultipleOligoCount(),itsProbeSearchParams.getMultipleOligoCountLR(),itsProbeSearchParams.getMultipleOligoCountUR(),itsProbeSearchParams.getMultipleOligoCountDefault());
            itsMultProbeTxtFld.validateOnFocusLost(true);
            itsMinProbeDistField.setColumns(MAX_SIZE_TEXTFIEDLD);
            itsMultProbeTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);
            itsMinProbeDistLbl = new JLabel(MenuBundle.getValue("MIN_OVERLAPPING_DIST"));
            
            itsMinProbeDistLbl.setDisplayedMnemonic(KeyEvent.VK_B);
            itsMinProbeDistLbl.setLabelFor(itsMinProbeDistField);
            itsDesignBestRBtn = new JRadioButton(MenuBundle.getValue("PROBE_BESTDESIGN_OPT"));
            itsDesignBestRBtn.setMnemonic(KeyEvent.VK_E);
            itsDesignBestRBtn.addActionListener(new AdvanceBtnListener());
            
            itsDesignMultipleRBtn = new JRadioButton(MenuBundle.getValue("PROBE_MULT_DESIGN_OPT"));
            itsDesignMultipleRBtn.addActionListener(new AdvanceBtnListener());
            itsDesignMultipleRBtn.setMnemonic(KeyEvent.VK_M);
            // The multiple-design option is unavailable unless the constructor's multiple flag was
            // true.
            itsDesignMultipleRBtn.setEnabled(isMultiple);
            ButtonGroup designTypeBtnGroup = new ButtonGroup();
            designTypeBtnGroup.add(itsDesignBestRBtn);
            designTypeBtnGroup.add(itsDesignMultipleRBtn);
            // The design radio buttons also notify the caller's listener, in addition to the
            // AdvanceBtnListener added above.
            itsDesignBestRBtn.addActionListener(itsBtnListener);
            itsDesignMultipleRBtn.addActionListener(itsBtnListener);
            // The multiple-probe count, the minimum distance field and their labels are usable
            // only under multiple design.
            if(itsProbeSearchParams.isBestProbeSearch())
            {
                itsDesignBestRBtn.setSelected(true);
                itsDesignMultipleRBtn.setSelected(false);
                itsMultProbeTxtFld.setEnabled(false);
                itsMinProbeDistField.setEnabled(false);
                itsMinProbeDistLbl.setEnabled(false);
                itsBpUnitLbl.setEnabled(false);
            }
            else
            {
                itsDesignMultipleRBtn.setSelected(true);
                itsDesignBestRBtn.setSelected(false);
                itsMultProbeTxtFld.setEnabled(true);
                itsMinProbeDistField.setEnabled(true);
                itsMinProbeDistLbl.setEnabled(true);
                itsBpUnitLbl.setEnabled(true);
            }
            // Runs after the design block, so the anywhere choice overrides the check box's own
            // enabled state.
            if(((String)itsExpressionCmbBox.getSelectedItem()).equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM")))
            {
                itsMaxBasesFromEndTextFld.setEnabled(false);
                itsMaxBpCheckBox.setEnabled(false);
            }
            // For a SNP count of 0, the SNP position buttons are disabled and the expression
            // location is enabled. For 1, SNP position is enabled and expression location, design
            // choice, probe counts and max-bases controls are disabled, and the output buttons too
            // when upstream is selected. Any other count, negatives included, enables SNP
            // position, expression location and both output buttons.
            switch(itsSnpCount)
            {
                case 0:
                    itsCentreRBtn.setEnabled(false);
                    itsUpStreamRBtn.setEnabled(false);
                    itsSnpLbl.setEnabled(false);
                    itsExpressionCmbBox.setEnabled(true);
                    itsExpressionLbl.setEnabled(true);
                    break;
                case 1:
                    itsCentreRBtn.setEnabled(true);
                    itsUpStreamRBtn.setEnabled(true);
                    itsSnpLbl.setEnabled(true);
                    itsExpressionCmbBox.setEnabled(false);
                    itsExpressionLbl.setEnabled(false);
                    itsDesignBestRBtn.setEnabled(false);
                    itsDesignMultipleRBtn.setEnabled(false);
                    itsMultProbeTxtFld.setEnabled(false);
                    itsMinProbeDistField.setEnabled(false);
                    itsMinProbeDistLbl.setEnabled(false);
                    itsBpUnitLbl.setEnabled(false);
                    itsProbeNoTxtFld.setEnabled(false);
                    itsNoOfProbesLbl.setEnabled(false);
                    itsMaxBpCheckBox.setEnabled(false);
                    itsMaxBasesFromEndTextFld.setEnabled(false);
                    if(itsUpStreamRBtn.isSelected())
                    {
                        itsOutputAntisensePRBtn.setEnabled(false);
                        itsOutputSensePRBtn.setEnabled(false);
                    }
                    break;
                default:
                    itsCentreRBtn.setEnabled(true);
                    itsUpStreamRBtn.setEnabled(true);
                    itsExpressionCmbBox.setEnabled(true);
                    itsSnpLbl.setEnabled(true);
                    itsExpressionLbl.setEnabled(true);
                    itsOutputAntisensePRBtn.setEnabled(true);
                    itsOutputSensePRBtn.setEnabled(true);
                    break;
            }
        }
        catch(TKOutOfRangeException ex)
        {
            ex.printStackTrace();
        }
        setFocusOrder();
	}
	
	public void initFieldsOnFragLength(int fragLength){
        try{
	        // Lowers the current value first so that it already fits the new maximum. For example,
	        // a fragment length of 201 gives a cap of 100, and a value of 150 becomes 100 before
	        // the maximum is set.
	        if(itsMaxBasesFromEndTextFld.getValue() > fragLength/2){
				itsMaxBasesFromEndTextFld.setValue(fragLength/2);
			}
			itsMaxBasesFromEndTextFld.setMaximumValue(fragLength/2);
	        itsMaxBasesFromEndTextFld.repaint();
        }catch (Exception e) {
			e.printStackTrace();
		}
        setFocusOrder();
    }

	public void reInitializeComponents(GenomeProbeParameters aParameters, String mersLength)
    {
        // Later setValues calls write into this new object, not the one the panel was built with.
        itsProbeSearchParams = aParameters;
        // Uses the same title format as probeParamPanel, so the shown mer length follows the new
        // parameters.
        itsProbeParamPanel.setBorder(BorderFactory.createTitledBorder(
                 BorderFactory.createEtchedBorder(),
                 ProbeBundle.getValue("SEARCH_PARAMETERS") + " ("+ mersLength +" mer)" ));
        try
        {
            // For every field, the limits and default are replaced before the value, so the value
            // is checked against the new range. The same five-step pattern repeats for each field
            // below.
            itsTargetTMTextFld.setMaximumValue(itsProbeSearchParams.getIdealTmUR());
            itsTargetTMTextFld.setMinimumValue(itsProbeSearchParams.getIdealTmLR());
            itsTargetTMTextFld.setDefaultValue(itsProbeSearchParams.getIdealTmDefault());
            itsTargetTMTextFld.setValue(itsProbeSearchParams.getIdealTm());
            itsTargetTMTextFld.validateOnFocusLost(true);
            itsTargetTMTextFld.repaint();
            
            itsTmToleranceTextFld.setMaximumValue(itsProbeSearchParams.getTmToleranceUR());
            itsTmToleranceTextFld.setMinimumValue(itsProbeSearchParams.getTmToleranceLR());
            itsTmToleranceTextFld.setDefaultValue(itsProbeSearchParams.getTmToleranceDefault());
            itsTmToleranceTextFld.setValue(itsProbeSearchParams.getTmTolerance());
            itsTmToleranceTextFld.validateOnFocusLost(true);
            itsTmToleranceTextFld.repaint();
            
            itsMinProbeLenTextFld.setMaximumValue(itsProbeSearchParams.getMinLengthUR());
            itsMinProbeLenTextFld.setMinimumValue(itsProbeSearchParams.getMinLengthLR());
            itsMinProbeLenTextFld.setDefaultValue(itsProbeSearchParams.getMinLengthDefault());
            itsMinProbeLenTextFld.setValue(itsProbeSearchParams.getMinLength());
            itsMinProbeLenTextFld.validateOnFocusLost(true);
            itsMinProbeLenTextFld.repaint();
            
            itsMaxProbeLenTextFld.setMaximumValue(itsProbeSearchParams.getMaxLengthUR());
            itsMaxProbeLenTextFld.setMinimumValue(itsProbeSearchParams.getMaxLengthLR());
            itsMaxProbeLenTextFld.setDefaultValue(itsProbeSearchParams.getMaxLengthDefault());
            itsMaxProbeLenTextFld.setValue(itsProbeSearchParams.getMaxLength());
            itsMaxProbeLenTextFld.validateOnFocusLost(true);
            itsMaxProbeLenTextFld.repaint();
            
            itsHairpin3EndDGlimTextFld.setMaximumValue(itsProbeSearchParams.getHPDG3EndUR());
            itsHairpin3EndDGlimTextFld.setMinimumValue(itsProbeSearchParams.getHPDG3EndLR());
            itsHairpin3EndDGlimTextFld.setDefaultValue(itsProbeSearchParams.getHPDG3EndDefault());
            itsHairpin3EndDGlimTextFld.setValue(itsProbeSearchParams.getHairpin3EndDG());
            itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);
            itsHairpin3EndDGlimTextFld.repaint();
            
            itsInternalHairpinDGlimTextFld.setMaximumValue(itsProbeSearchParams.getHPDGIntrUR());
            itsInternalHairpinDGlimTextFld.setMinimumValue(itsProbeSearchParams.getHPDGIntrLR());
            itsInternalHairpinDGlimTextFld.setDefaultValue(itsProbeSearchParams.getHPDGIntrDefault());
            itsInternalHairpinDGlimTextFld.setValue(itsProbeSearchParams.getHairpinInternalDG());
            itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);
            itsInternalHairpinDGlimTextFld.repaint();
            
            itsSelfDimer3EndDGlimTextFld.setMaximumValue(itsProbeSearchParams.getDimerDG3EndUR());
            itsSelfDimer3EndDGlimTextFld.setMinimumValue(itsProbeSearchParams.getDimerDG3EndLR());
            itsSelfDimer3EndDGlimTextFld.setDefaultValue(itsProbeSearchParams.getDimerDG3EndDefault());
            itsSelfDimer3EndDGlimTextFld.setValue(itsProbeSearchParams.getSelfDimer3EndDG());
            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
            itsSelfDimer3EndDGlimTextFld.repaint();
            
            itsInternalSelfDimerDGlimTextFld.setMaximumValue(itsProbeSearchParams.getDimerDGIntrUR());
            itsInternalSelfDimerDGlimTextFld.setMinimumValue(itsProbeSearchParams.getDimerDGIntrLR());
            itsInternalSelfDimerDGlimTextFld.setDefaultValue(itsProbeSearchParams.getDimerDGIntrDefault());
            itsInternalSelfDimerDGlimTextFld.setValue(itsProbeSearchParams.getSelfDimerInternalDG());
            itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);
            itsInternalSelfDimerDGlimTextFld.repaint();
            
            itsMaxRunLenTextFld.setMaximumValue(itsProbeSearchParams.getMaxRunLenUR());
            itsMaxRunLenTextFld.setMinimumValue(itsProbeSearchParams.getMaxRunLenLR());
            itsMaxRunLenTextFld.setDefaultValue(itsProbeSearchParams.getMaxRunLenDefault());
            itsMaxRunLenTextFld.setValue(itsProbeSearchParams.getMaxRunLen());
            itsMaxRunLenTextFld.validateOnFocusLost(true);
            itsMaxRunLenTextFld.repaint();
            
            // Only the check boxes and output buttons are refreshed here, plus the expression
            // index below. The SNP and design radio buttons keep their current state.
            itsPerformBlastChkBox.setSelected(itsProbeSearchParams.isPerformBlast());
            itsOutputSensePRBtn.setSelected(itsProbeSearchParams.isOutputSenseProbe());
            itsOutputAntisensePRBtn.setSelected(itsProbeSearchParams.isOutputAntiSenseProbe());
            
            itsMaxBpCheckBox.setSelected(itsProbeSearchParams.isMaxBasesFromEndCheck());
			// Here an oversized max-bases value is clamped to half the fragment length, not reset
			// to the default as initializeComponents does. For example, with a fragment length of
			// 300, a stored 180 becomes 150.
			if(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2<itsProbeSearchParams.getMaxBasesFromEnd()){
				itsProbeSearchParams.setMaxBasesFromEnd(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2);
			}
            itsMaxBasesFromEndTextFld.setMaximumValue(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2);
            itsMaxBasesFromEndTextFld.setMinimumValue(itsProbeSearchParams.getMaxBasesFromEndLR());
            itsMaxBasesFromEndTextFld.setDefaultValue(itsProbeSearchParams.getMaxBasesFromEndDefault());
            itsMaxBasesFromEndTextFld.setValue(itsProbeSearchParams.getMaxBasesFromEnd());
            itsMaxBasesFromEndTextFld.validateOnFocusLost(true);
            itsMaxBasesFromEndTextFld.repaint();
            itsExpressionCmbBox.setSelectedIndex(itsProbeSearchParams.getExpProbeSearchLocation());
            // As in initializeComponents, the anywhere choice disables both max-bases controls,
            // whatever the check box says.
            if(((String)itsExpressionCmbBox.getSelectedItem()).equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))){
                itsMaxBasesFromEndTextFld.setEnabled(false);
                itsMaxBpCheckBox.setEnabled(false);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
    }

    public void setLengthRangeDiff(int diff){
       itsLengthRangeDiff = diff;
    }

    public int getLengthRangeDiff(){
         return itsLengthRangeDiff;
    }
    
    public void setFocusOnLengthRangeField(){
        itsMaxProbeLenTextFld.grabFocus();
    }

    public void setFocusOnBrowseTxtField(){
		itsBrowseText.grabFocus();
    }
    
    public JPanel getPanel(){
		// Returns this panel itself.
		return this;
	}
    
    public JPanel outputOptionsPanel(){
        JPanel outputPanel = new JPanel(new GridLayout(6,0,0,0));
        
        outputPanel.add(new JLabel());
        outputPanel.add(new JLabel());
        outputPanel.add(itsBpUnitLbl);
        outputPanel.add(new JLabel());
        outputPanel.add(new JLabel());
        outputPanel.add(new JLabel());
        
        JPanel overlappingDistancePnl = new JPanel();
        JPanel bestPnl = new JPanel(new GridLayout(4,0,0,0));
        bestPnl.add(new JLabel(""));
        JPanel lengthRangePnl2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lengthRangePnl2.add(itsMultProbeTxtFld);
        bestPnl.add(lengthRangePnl2);
        JPanel lengthRangePnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        lengthRangePnl.add(itsMinProbeDistField);
        lengthRangePnl.add(itsBpUnitLbl);
        bestPnl.add(lengthRangePnl);
        JPanel mulProbePnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mulProbePnl.add(itsProbeNoTxtFld);
        bestPnl.add(mulProbePnl);
        overlappingDistancePnl.setLayout(new GridLayout(4,0,0,0));
        JPanel presentRBpnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        presentRBpnl.add(itsDesignBestRBtn);
        overlappingDistancePnl.add(presentRBpnl);
        JPanel multiRBpnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        multiRBpnl.add(itsDesignMultipleRBtn);
        overlappingDistancePnl.add(multiRBpnl);   
        overlappingDistancePnl.add(aMinProbeDistLblPnl);
        JPanel numRBpnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        numRBpnl.add(itsNoOfProbesLbl);
        overlappingDistancePnl.add(numRBpnl);
        
        JPanel sensePnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
        sensePnl.add(itsOutputSensePRBtn);
        JPanel temp = new JPanel(new GridLayout(4,0,0,0));
        JLabel tempLbl = new JLabel("");
        tempLbl.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());
        temp.add(tempLbl);
        temp.add(new JLabel(""));
        temp.add(new JLabel(""));
        temp.add(new JLabel(""));
        JPanel temp2 = new JPanel(new GridLayout(4,0,0,0));
        JLabel tempLbl2 = new JLabel("");
        tempLbl2.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());
        temp2.add(tempLbl2);
        temp2.add(new JLabel(""));
        temp2.add(new JLabel(""));
        temp2.add(new JLabel(""));
        
        // The returned panel stacks the sense and antisense buttons vertically, each in its own
        // left-aligned row.
        JPanel antisensePnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
        antisensePnl.add(itsOutputAntisensePRBtn);
        JPanel probeTypePnl = new JPanel();
        probeTypePnl.setLayout(new BoxLayout(probeTypePnl,BoxLayout.Y_AXIS));
        probeTypePnl.add(sensePnl);
        probeTypePnl.add(antisensePnl);
        
        JPanel combinedPnl=new JPanel();
        combinedPnl.setLayout(new BoxLayout(combinedPnl,BoxLayout.Y_AXIS));
        combinedPnl.add(probeTypePnl);
        
        return combinedPnl;
    }
    
     
	public JPanel locationPanel(int mode) {
		// Mnemonics and the column width are applied each time this panel is built.
		itsExpressionLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		itsExpressionLbl.setLabelFor(itsExpressionCmbBox);
		itsMaxBpCheckBox.setMnemonic(KeyEvent.VK_M);
		itsMaxBasesFromEndTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		
		JPanel expressionPanel = new JPanel();
        expressionPanel.setLayout(new BoxLayout(expressionPanel, BoxLayout.Y_AXIS));
        
        JPanel comboPanel =  new JPanel(new FlowLayout(FlowLayout.LEFT));
        comboPanel.add(itsExpressionCmbBox);
		
		// Mode 1 is the read-only wizard view, in which the expression combo cannot be changed.
		if(mode == 1){
			itsExpressionCmbBox.setEnabled(false);			
		}

        expressionPanel.add(comboPanel);
        
        JPanel maxBpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        maxBpPanel.add(itsMaxBasesFromEndTextFld);

        expressionPanel.add(maxBpPanel);

        
        JPanel expressionLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		expressionLabelPanel.add(itsExpressionLbl);
		JLabel temp = new JLabel(MenuBundle.getValue("MAX_BP_LBL"));
		JPanel maxBpCheckPanel = new JPanel(new GridLayout(1,0));
		maxBpCheckPanel.add(itsMaxBpCheckBox);
		JLabel l1 = new JLabel();
		// Blank labels sized like the max-bases field fill the trailing columns, so both rows of
		// the location tab line up.
		l1.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		JPanel tempPnl1 = new JPanel(new GridLayout(2,0));
		tempPnl1.add(l1);
		tempPnl1.add(new JLabel(""));
		JLabel l2 = new JLabel();
		l2.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		JPanel tempPnl2 = new JPanel(new GridLayout(2,0));
		tempPnl2.add(l2);
		tempPnl2.add(new JLabel(""));
		JLabel l3 = new JLabel();
		l3.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		JPanel tempPnl3 = new JPanel(new GridLayout(2,0));
		tempPnl3.add(l3);
		tempPnl3.add(new JLabel(""));
		JLabel l4 = new JLabel();
		l4.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
		JPanel tempPnl4 = new JPanel(new GridLayout(2,0));
		tempPnl4.add(l4);
		tempPnl4.add(new JLabel(""));
		JPanel combPanel= new JPanel();
		combPanel.setLayout(new BoxLayout(combPanel,BoxLayout.X_AXIS));
		combPanel.add(expressionLabelPanel);
		// comboPanel was already placed in expressionPanel. Swing keeps a component only in the
		// last container it is added to, so it ends up here, and maxBpPanel likewise ends up in
		// combPanel2.
		combPanel.add(comboPanel);
		combPanel.add(tempPnl1);
		combPanel.add(tempPnl2);
		
		JPanel whole = new JPanel();
		whole.setLayout(new BoxLayout(whole, BoxLayout.X_AXIS));
		JPanel combPanel2= new JPanel();
		combPanel2.setLayout(new BoxLayout(combPanel2,BoxLayout.X_AXIS));
		if(mode == 1){
			// read-only copy of the check box for the wizard view
			JPanel maxBpLblPanel = new JPanel(new BorderLayout());
			JCheckBox temp2 = new JCheckBox();
			// The copy reflects the stored parameter flag, not the state of the live check box.
			temp2.setSelected(itsProbeSearchParams.isMaxBasesFromEndCheck());
			temp2.setEnabled(false);
			JLabel temp3 = new JLabel(MenuBundle.getValue("MAX_BP_LBL"));
			maxBpLblPanel.add(temp2,BorderLayout.WEST);
			maxBpLblPanel.add(temp3,BorderLayout.CENTER);
			combPanel2.add(maxBpLblPanel);
			
			// The live field is disabled too, so nothing on the wizard's location tab can be
			// edited.
			itsMaxBasesFromEndTextFld.setEnabled(false);
			
		}else{
			combPanel2.add(maxBpCheckPanel);
		}
		combPanel2.add(maxBpPanel);
		combPanel2.add(tempPnl3);
		combPanel2.add(tempPnl4);
		
		JPanel whole2 = new JPanel();
		whole2.setLayout(new BoxLayout(whole2,BoxLayout.Y_AXIS));
		whole2.add(combPanel);
		whole2.add(combPanel2);
		
		JPanel returnPanel = new JPanel();
		returnPanel.add(whole2);
		
		return returnPanel;
	}    

    
    public Dimension getMaxLblSize(){
       // Preferred size of a fixed text. probeParamPanel uses it to give the target Tm label the
       // width of the widest label in that column.
       JLabel lbl = new JLabel("Minimum Distance Between Probes:");
       return lbl.getPreferredSize();
    }


    public JPanel probeParamPanel(int mode, String mersLength, int wizard){
       itsTargetTMTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
       itsTmToleranceTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		JLabel lbl = new JLabel(MenuBundle.getValue("TO_LBL"));
		lbl.setLabelFor(itsMaxProbeLenTextFld);
		final JLabel itsToLbl = lbl;
        JLabel itsMaxProbeLblUnit = new JLabel(MenuBundle.getValue("BP_LBL"));
        itsMinProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		itsMaxProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
		
		JPanel temp2 = new JPanel();
		temp2.setLayout(new BoxLayout(temp2,BoxLayout.X_AXIS));
		
		JPanel temp3 = new JPanel(new GridLayout(0,2));
		
		// In mode 1 the BLAST box sits next to the Advanced button; otherwise the multiplex box
		// takes its place. The wizard flag only decides whether the BLAST box is live or a
		// disabled copy of its current state.
		if(wizard == 1){
			// read-only copy of the BLAST check box for the wizard view
			JPanel temp = new JPanel(new BorderLayout());
			JCheckBox blastCheck = new JCheckBox();
			blastCheck.setSelected(itsPerformBlastChkBox.isSelected());
			blastCheck.setEnabled(false);
			JLabel temp1 = new JLabel(MenuBundle.getValue("PERFORM_BLAST_CHKBOX"));
			temp.add(blastCheck,BorderLayout.WEST);
			temp.add(temp1,BorderLayout.CENTER);
			temp3.add(temp);
		}else{
			temp3.add(itsPerformBlastChkBox);
		}
		if( mode == 1){
			temp2.add(temp3);
		}else{
			temp2.add(itsMultiplexChkBox);
		}
		
		// The Advanced button appears in every mode.
		temp2.add(itsAdvanceBtn);
		
		JLabel itsFiledLabel = new JLabel("Probe Type");
		
		JPanel itsFieldLabelPanel = new JPanel();
		itsFieldLabelPanel.setLayout(new GridLayout(3,0));
		itsFieldLabelPanel.add(itsFiledLabel);
		
		JPanel tempTM = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tempTM.add(itsTargetTMTextFld);
		tempTM.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		tempTM.add(itsTmToleranceTextFld);
		tempTM.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		
		
		JPanel tempLR = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tempLR.add(itsMinProbeLenTextFld);
		// itsToLbl and itsMaxProbeLblUnit are added here and again further down. Because Swing
		// keeps a component only in its last container, they finally sit in lrfldPnl and l8Pnl.
		tempLR.add(itsToLbl);
		tempLR.add(Box.createHorizontalStrut(15));
		tempLR.add(itsMaxProbeLenTextFld);
		tempLR.add(itsMaxProbeLblUnit);
		JPanel tmPanel = new JPanel();
		JPanel lrPanel = new JPanel();
		
        tmPanel.setLayout(new BoxLayout(tmPanel,BoxLayout.Y_AXIS));
        tmPanel.add(tempTM);
        tmPanel.add(tempLR);	
		
		JPanel temp4 = new JPanel();
		temp4.setLayout(new BoxLayout(temp4,BoxLayout.X_AXIS));
		temp4.add(itsFieldLabelPanel);
		temp4.add(tmPanel);
		
		lbl = new JLabel(MenuBundle.getValue("TARGET_TM_LBL"));
		// Mnemonics are given only in the editable view, where the labelled fields are live.
		if(wizard ==0){
			lbl.setDisplayedMnemonic(KeyEvent.VK_T);
		}
		lbl.setLabelFor(itsTargetTMTextFld);
		final JLabel itsTargetTmLbl = lbl;
		
		lbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
		if(wizard ==0){
			lbl.setDisplayedMnemonic(KeyEvent.VK_L);
		}
		lbl.setLabelFor(itsMinProbeLenTextFld);
		final JLabel itsLengthRangeLbl = lbl;
		
		itsTargetTmLbl.setPreferredSize(getMaxLblSize());
		JPanel tmltPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmltPnl.add(itsTargetTmLbl);
		
		JPanel lrltPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lrltPnl.add(itsLengthRangeLbl);
		
		JPanel blankPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		blankPnl.add(itsFiledLabel);
		// The probe type cell is widened to a longer text so the first column matches the distance
		// label column of the output tab.
		itsFiledLabel.setPreferredSize(new JLabel("Minimum Distance between probes").getPreferredSize());
		blankPnl.setPreferredSize(aMinProbeDistLblPnl.getPreferredSize());
		
		JPanel temp7 = new JPanel();
		temp7.setLayout(new GridLayout(2,0));
		temp7.add(tmltPnl);
		temp7.add(lrltPnl);
		
		JPanel tmfldPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		// In wizard mode the Tm and length fields are replaced by labels that show their current
		// values and are sized like the fields. The tolerance field below stays editable in both
		// views.
		if(wizard ==0){
			tmfldPnl.add(itsTargetTMTextFld);
		}else{
			try{
				// getValue declares TKOutOfRangeException. When the field's value is outside its
				// limits, the exception is printed and this cell gets no value label.
				Float temp5 = new Float(itsTargetTMTextFld.getValue());
				JLabel l3 = new JLabel(temp5.toString());
				l3.setPreferredSize(itsTargetTMTextFld.getPreferredSize());
				tmfldPnl.add(l3);
			}catch(TKOutOfRangeException ex){
				ex.printStackTrace();
			}
		}
		tmfldPnl.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		JPanel lrfldPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		if(wizard ==0){
			lrfldPnl.add(itsMinProbeLenTextFld);
		}else{
			try{
				Integer temp5 = new Integer(itsMinProbeLenTextFld.getValue());
				JLabel l3 = new JLabel(temp5.toString());
				l3.setPreferredSize(itsMinProbeLenTextFld.getPreferredSize());
				lrfldPnl.add(l3);
			}catch(TKOutOfRangeException ex){
				ex.printStackTrace();
			}
		}
		
		lrfldPnl.add(itsToLbl);
		
		JPanel tmlrPnl = new JPanel();
		tmlrPnl.setLayout(new GridLayout(2,0));
		tmlrPnl.add(tmfldPnl);
		tmlrPnl.add(lrfldPnl);
		
		JLabel l1 = new JLabel("");
		l1.setPreferredSize(itsTmToleranceTextFld.getPreferredSize());
		
		JPanel l7Pnl = new JPanel();
		// The tolerance field and its degree unit form the top row of the third column. The
		// maximum length (or its label) and the bp unit form the bottom row.
		l7Pnl.add(itsTmToleranceTextFld);
		l7Pnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		JPanel l8Pnl = new JPanel();
		if(wizard ==0){
			l8Pnl.add(itsMaxProbeLenTextFld);
		}else{
			try{
				Integer temp5 = new Integer(itsMaxProbeLenTextFld.getValue());
				JLabel l3 = new JLabel(temp5.toString());
				l3.setPreferredSize(itsMaxProbeLenTextFld.getPreferredSize());
				l8Pnl.add(l3);
			}catch(TKOutOfRangeException ex){
				ex.printStackTrace();
			}
		}
		l8Pnl.add(itsMaxProbeLblUnit);
		JPanel tml7l8Pnl = new JPanel();
		tml7l8Pnl.setLayout(new GridLayout(2,0));
		tml7l8Pnl.add(l7Pnl);
		tml7l8Pnl.add(l8Pnl);
		
		JPanel whole = new JPanel();
		whole.setLayout(new BoxLayout(whole,BoxLayout.X_AXIS));
		// Three columns side by side: labels, then Tm and minimum length, then tolerance and
		// maximum length.
		whole.add(temp7);
		whole.add(tmlrPnl);
		whole.add(tml7l8Pnl);
		
		JPanel probeParamPanel = new JPanel();
		probeParamPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				ProbeBundle.getValue("SEARCH_PARAMETERS") + " ("+ mersLength +" mer)" ));
		probeParamPanel.setLayout(new BoxLayout(probeParamPanel,BoxLayout.Y_AXIS));
		
		probeParamPanel.add(whole);
		
		// The BLAST or multiplex box and the Advanced button form the bottom row under the field
		// columns.
		probeParamPanel.add(temp2);
		
		return probeParamPanel;
    }
    
    public JPanel getFinalPanel(int mode, String mersLength, int flag, TopFrame aTopFrame, int wizard){
		// Stores the frame that the browse button needs and keeps the parameter panel for
		// reInitializeComponents. The wizard flag, not mode, is what selects the location tab's
		// read-only view.
		itsTopFrame = aTopFrame;
        JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		itsProbeParamPanel = probeParamPanel(mode,mersLength,wizard);
		p.add(itsProbeParamPanel,BorderLayout.NORTH);
		p.add(getTabPanel(wizard),BorderLayout.SOUTH);
		return p;
    }
    
    public JPanel getBrowsePanel(int mode){
        JPanel p = new JPanel();
        
		p.setBorder(BorderFactory.createEmptyBorder());		
		p.setLayout(new FlowLayout());
		// The button and the label are created anew on each call, so setBrowsePanel works only
		// after this method has run.
		itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		itsBrowseBtn.setMnemonic(KeyEvent.VK_W);
        itsBrowseBtn.addActionListener(new ActionListener()	{
			public void actionPerformed(ActionEvent ae){
                
				// Uses itsTopFrame, which getFinalPanel sets. The chooser starts in the last
				// approved directory.
				PFileChooser aFileChooser = itsTopFrame.createFileChooser(GUIConstants.OPEN_GENOME_SEQUENCE_FILECHOOSER ,itsLastOpenedDir);
				int option =  JFileChooser.APPROVE_OPTION;
				option = aFileChooser.showOpenDialog(itsTopFrame) ;
              
                // Only an approved choice updates the path and the remembered directory.
                // Cancelling leaves both unchanged.
                if(option == JFileChooser.APPROVE_OPTION){
					itsLastOpenedDir = aFileChooser.getCurrentDirectory().getAbsolutePath();
				    itsBrowseText.setText( aFileChooser.getSelectedFile().getAbsoluteFile().toString());
	            }
        	}
        });
        itsBrowseLbl = new JLabel("Specification File:");
		p.add(itsBrowseLbl);
		p.add(new JSeparator());
		p.add(itsBrowseText);
		p.add(new JSeparator());
		p.add(itsBrowseBtn);
        // Mode 1 pre-fills the path from the stored parameters.
        if(mode == 1){
            itsBrowseText.setText(itsProbeSearchParams.getFileName());    
        }
        return p;
        
    }    
    public boolean setValues(){
        try{
            boolean validate = true;
            // Checks the parent's focused field first, because its latest text may not have been
            // validated yet. Invalid text makes the method return false before any parameter is
            // written, either directly or through the exception thrown by getValue.
            Component focusComp = itsParent.getFocusOwner();
            if(focusComp instanceof PJTextField){
                validate = ((PJTextField)focusComp).validateText();
                if(!validate){
                    if(focusComp instanceof IntegerField)
						((IntegerField)focusComp).getValue();
                    if(focusComp instanceof FloatField)
						((FloatField)focusComp).getValue();
                    return validate;
                }
            }
            // The best-search flag mirrors the best-design radio button. Any other state,
            // including neither button selected, counts as multiple design.
            if(itsDesignBestRBtn.isSelected())
					itsProbeSearchParams.setBestProbeSearch(true);
            else
				itsProbeSearchParams.setBestProbeSearch(false);
            itsProbeSearchParams.setSnpCentreLocation(itsCentreRBtn.isSelected());
			int selIndex = itsExpressionCmbBox.getSelectedIndex();
            itsProbeSearchParams.setExpProbeSearchLocation(selIndex);
            
            // The SNP search location is stored as code 4 for centre and 3 otherwise.
            if(itsCentreRBtn.isSelected())
				itsProbeSearchParams.setSNPProbeSearchLocation(4);
			else
				itsProbeSearchParams.setSNPProbeSearchLocation(3);
            itsProbeSearchParams.setPerformBlast(itsPerformBlastChkBox.isSelected());
			// The avoid-homology flag also follows the BLAST check box.
			itsProbeSearchParams.setAvoidCHomology(itsPerformBlastChkBox.isSelected());
			itsProbeSearchParams.setOutputSenseProbe(itsOutputSensePRBtn.isSelected());
			itsProbeSearchParams.setOutputAntiSenseProbe(itsOutputAntisensePRBtn.isSelected());
            itsProbeSearchParams.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
            itsProbeSearchParams.setHairpinInternalDG(itsInternalHairpinDGlimTextFld.getValue());
            itsProbeSearchParams.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
            itsProbeSearchParams.setSelfDimerInternalDG(itsInternalSelfDimerDGlimTextFld.getValue());
            
            try{
                // Caps the max-bases field at half the current fragment length before its value is
                // read. For example, with a length of 250, a value of 140 becomes 125.
                if(itsMaxBasesFromEndTextFld.getValue() > this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2){
                    itsMaxBasesFromEndTextFld.setValue(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue()/2);
                }
            }catch (TKOutOfRangeException tex) {
				tex.printStackTrace();
			}
			
            // Annotation type, fragment mode and fragment length come from the owning dialog, not
            // from this panel's fields.
            itsProbeSearchParams.setAnnotationType(this.itsGenomeProbeSearchDlg.getAnnotationVal());
            itsProbeSearchParams.setFragementMode(this.itsGenomeProbeSearchDlg.getFragMode());
            itsProbeSearchParams.setFragLen(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getValue());
            itsProbeSearchParams.setMaxBasesFromEnd(itsMaxBasesFromEndTextFld.getValue());
            itsProbeSearchParams.setMaxBasesFromEndCheck(itsMaxBpCheckBox.isSelected());
            itsProbeSearchParams.setMinLength(itsMinProbeLenTextFld.getValue());
            itsProbeSearchParams.setMaxLength(itsMaxProbeLenTextFld.getValue());
            itsProbeSearchParams.setMaxRunLen(itsMaxRunLenTextFld.getValue());
            itsProbeSearchParams.setAlternateOligoCount(itsProbeNoTxtFld.getValue());
            
            itsProbeSearchParams.setMinProbesDist(itsMinProbeDistField.getValue());
            itsProbeSearchParams.setMultipleOligoCount(itsMultProbeTxtFld.getValue());
			itsProbeSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
			itsProbeSearchParams.setTmTolerance(itsTmToleranceTextFld.getValue());
			
			// The file name is written only in position fragment mode. In any other mode the
			// stored name is kept.
			if(itsProbeSearchParams.getFragementMode()==GenomeProbeParameters.FRAGMENT_MODE_POSITION)
				itsProbeSearchParams.setFileName(itsBrowseText.getText().trim());
			// The advanced dialog writes its five values again, using its own focus check. Its
			// result does not change what this method returns.
			itsAdvanceDlg.setValues();
        }
        catch(TKOutOfRangeException aTKOutOfRangeException)
        {
            // An out-of-range field aborts here. Setters that already ran have still changed the
            // parameters.
            aTKOutOfRangeException.printStackTrace();
            return false;
        }
        return true;
    }
    public GenomeProbeParameters getParameters()
    {
        // Same object that setValues writes into.
        return itsProbeSearchParams;
    }
 
    public void defaultValues(){
        try{
        	// Radio buttons are changed only when enabled, so selections fixed by the SNP count
        	// stay as they are.
        	if(itsOutputSensePRBtn.isEnabled())
        		itsOutputSensePRBtn.setSelected(true);
			
			if(itsOutputAntisensePRBtn.isEnabled())
        		itsOutputAntisensePRBtn.setSelected(false);
			
			itsPerformBlastChkBox.setSelected(false);
			// Index 2 is the anywhere item.
			itsExpressionCmbBox.setSelectedIndex(2);
			
			// If a shorter fragment length lowered the max-bases limit, the limit is raised back
			// to half the default fragment length so the default value fits. For example, with a
			// default length of 1000, a limit of 150 becomes 500.
			if(itsMaxBasesFromEndTextFld.getMaximumValue() < this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getDefaultValue()/2){
				try {
					itsMaxBasesFromEndTextFld.setMaximumValue(this.itsGenomeProbeSearchDlg.getMaxFragLengthTxtF().getDefaultValue()/2);
				} catch (TKBadRangeException e) {
					e.printStackTrace();
				}
			}
			itsMaxBasesFromEndTextFld.setValue(itsMaxBasesFromEndTextFld.getDefaultValue());
			
            // Each field is set to the default it was built or reinitialized with. The five
            // advanced fields are left as they are.
            itsMinProbeLenTextFld.setValue(itsMinProbeLenTextFld.getDefaultValue());
            itsMaxProbeLenTextFld.setValue(itsMaxProbeLenTextFld.getDefaultValue());
            
            itsProbeNoTxtFld.setValue(itsProbeNoTxtFld.getDefaultValue());
            
            itsMinProbeDistField.setValue(itsMinProbeDistField.getDefaultValue());
            itsMultProbeTxtFld.setValue(itsMultProbeTxtFld.getDefaultValue());
            itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
            itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
			if(itsCentreRBtn.isEnabled())
            	itsCentreRBtn.setSelected(true);
			if(itsUpStreamRBtn.isEnabled())
				itsUpStreamRBtn.setSelected(false);
			if(itsDesignBestRBtn.isEnabled())
            	itsDesignBestRBtn.setSelected(true);
			if(itsDesignMultipleRBtn.isEnabled())
				itsDesignMultipleRBtn.setSelected(false);
            
            // Disables the multiple-design inputs to match the best-design selection. This happens
            // even when the best-design button was disabled and therefore not reselected.
            itsMultProbeTxtFld.setEnabled(false);
            itsMinProbeDistField.setEnabled(false);
            itsMinProbeDistLbl.setEnabled(false);
            itsBpUnitLbl.setEnabled(false);
        }
       catch (TKOutOfRangeException expn)
       {
           expn.printStackTrace();
       }
    }
    
    private class AdvanceBtnListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // The branches compare the action command with localized labels, so changing a
            // button's text in MenuBundle changes which branch runs.
            if(ae.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN")))
            {
                boolean validate = true;
                // Validates the component captured when the panel was built. Invalid text there
                // keeps the dialog from opening.
                Component focusComp = itsFocusOwner;
                if(focusComp instanceof PJTextField){
                    validate = ((PJTextField)focusComp).validateText();
                    try
                    {
                        if(!validate){
                            if(focusComp instanceof IntegerField)
								((IntegerField)focusComp).getValue();
                            if(focusComp instanceof FloatField)
								((FloatField)focusComp).getValue();
                        }
                    }
                    catch(TKOutOfRangeException ex)
                    {
                        ex.printStackTrace();
                    }
                }
                if(validate)
                {
					// Each opening builds a new dialog, which snapshots the current parameter
					// values for Cancel and Escape and lays out the 3' fields for the current SNP
					// position.
					itsAdvanceDlg  = new AdvanceDlg(itsParent,itsHelpIndex,itsAdvHelpIndex);
					itsAdvanceDlg.showDlg();
                }
            }
            if(ae.getActionCommand().equals(MenuBundle.getValue("PROBE_MULT_DESIGN_OPT")))
            {
                // Multiple design enables its count and distance inputs; best design disables them
                // again.
                itsMinProbeDistField.setEnabled(true);
                itsMinProbeDistLbl.setEnabled(true);
                itsBpUnitLbl.setEnabled(true);
                itsMultProbeTxtFld.setEnabled(true);
            }
            if(ae.getActionCommand().equals(MenuBundle.getValue("PROBE_BESTDESIGN_OPT")))
            {
                itsMinProbeDistField.setEnabled(false);
                itsMinProbeDistLbl.setEnabled(false);
                itsBpUnitLbl.setEnabled(false);
                itsMultProbeTxtFld.setEnabled(false);
            }
            
			// Choosing the upstream SNP position disables the sense/antisense choice, and the
			// centre position restores it.
			if(ae.getSource().equals(itsUpStreamRBtn)){
				itsOutputAntisensePRBtn.setEnabled(false);
        		itsOutputSensePRBtn.setEnabled(false);        		        		
			}
			else if(ae.getSource().equals(itsCentreRBtn)){
				itsOutputAntisensePRBtn.setEnabled(true);
			    itsOutputSensePRBtn.setEnabled(true);
			}
        }
    }
	private class OutputListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			
			// Identifies the upstream button by its text. With exactly two SNPs the output buttons
			// stay usable; any other count disables them.
			if(((JRadioButton)ae.getSource()).getText().equals(MenuBundle.getValue("UPSTREAM_SNP_RBTN")))
        	{
        		if(itsSnpCount==2){
        			itsOutputAntisensePRBtn.setEnabled(true);
        			itsOutputSensePRBtn.setEnabled(true);
        		}
        		else{
		        	itsOutputAntisensePRBtn.setEnabled(false);
		        	itsOutputSensePRBtn.setEnabled(false);
        		}
		        	
        	}
			else
			{
				// Any other button re-enables both output choices.
				itsOutputAntisensePRBtn.setEnabled(true);
				itsOutputSensePRBtn.setEnabled(true);				
			}
		}
	}
    
    private void setFocusOrder(){
        // Chains the Tab order from target Tm through tolerance to the minimum and maximum length
        // fields.
        itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
        itsTmToleranceTextFld.setNextFocusableComponent(itsMinProbeLenTextFld);
        itsMinProbeLenTextFld.setNextFocusableComponent(itsMaxProbeLenTextFld);
    }
    
    public Component getFirstComponent(){
		// The target Tm field is the first field in the Tab chain.
		return itsTargetTMTextFld;	
   	}
    
    public Color getTextFieldForGroundColor(){
		return itsTargetTMTextFld.getForeground();
	}
	
	public Color getTextFieldBakGroundColor(){
		return itsTargetTMTextFld.getBackground();
	}

    public void setBrowsePanel(boolean flag){
        // Enables or disables the whole browse row together.
        itsBrowseText.setEnabled(flag);
        itsBrowseLbl.setEnabled(flag);
        itsBrowseBtn.setEnabled(flag);
	}	
	
	protected class AdvanceDlg extends PAbstractDlg{
		/**
		 * Snapshot of the four free-energy limits (indices 0 to 3) and the run length. Cancel and
		 * Escape use it to restore the fields.
		 */
		private float previousParamFloat[] = new float[5];
		private int previousParamInt;
		private final int LENGTH_RANGE = 25;
		private static final int BASE = 0;
		public static final int OK_OPTION = 0;
		public static final int CANCEL_OPTION = 1;
		public static final int DEFAULT_OPTION = 3;
		/**
		 * Choice recorded by the button handlers. It starts as Cancel.
		 */
		private int option = CANCEL_OPTION;
		
        private JButton itsHelpBtn;
		private String itsHelpIndex;
		private String itsAdvHelpIndex;
				
		public AdvanceDlg(JDialog parentDlg,String helpIndex,String advHelpIndex)
		{
			// The snapshot is taken before the layout is built, so Cancel returns to the values
			// present when this dialog was created or last accepted with OK.
			super(parentDlg,MSGBundle.getValue("ADV_SEARCH_TITLE"));
			this.itsHelpIndex = helpIndex;
			this.itsAdvHelpIndex = advHelpIndex;
			updatePreviousValues();
			setModal(true);
			initializeComponent();
			setLayout();			
			this.addWindowListener(new WindowAdapter(){
						public void windowOpened(WindowEvent we){
						// When the dialog opens, focus goes to the base dialog's initiator
						// component, if there is one.
						Component initiator = getIntiatorComponent();
						if(initiator != null)
							initiator.requestFocus();
						}
			});
			setResizable(true);
			this.pack();
			addWindowListener(new WindowAdapter(){
								public void windowClosing(WindowEvent e)
								{
								// Closing through the window frame calls the base dialog's
								// closeDialog.
								closeDialog();
								}
							});
		}
		
		public void initializeComponent(){
			super.initializeComponents();
		}
		
		/**
		 * Adds the parameter panel and the button panel to the content pane.
		 */
		public void setLayout(){
		// The 3' end fields are enabled only when at least one SNP exists and the upstream
		// position is selected.
		boolean typeTwoSNP = false;
		if(itsSnpCount !=0){
			if(itsUpStreamRBtn.isSelected())
				typeTwoSNP = true;
		}
		
		getContentPane().add(createPanel(typeTwoSNP),BorderLayout.NORTH);
		getContentPane().add(btnPanel(),BorderLayout.SOUTH);
		}
		
		/**
		 * Rebuilds the content and shows the dialog centred on the screen.
		 */	
		public int showAdvDlg(){
			// The content is rebuilt so the 3' fields follow the current SNP choice. For example,
			// a 400 by 300 dialog on a 1920 by 1080 screen is placed at 760, 390. Because the
			// dialog is modal, setVisible blocks until it closes, and then option is returned.
			getContentPane().removeAll();
			boolean type2 = false;
			if(itsSnpCount != 0){
				if(itsUpStreamRBtn.isSelected())
					type2 = true;
			}
			getContentPane().add(createPanel(type2),BorderLayout.NORTH);
			getContentPane().add(btnPanel(),BorderLayout.SOUTH);
			pack();
			setResizable(false);
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension size =  getSize();
			this.setLocation(dim.width/2 - size.width/2,dim.height/2 - size.height/2);
			this.setVisible(true);
			return option;
		}
		
		/**
		 * Validates the focused field and copies the advanced values
		 * into the search parameters.
		 */	
		 public boolean setValues(){
			try{
				boolean validate = true;
				// Uses this dialog's own focus owner. Invalid text there returns false before any
				// parameter is written.
				Component focusComp = getFocusOwner();
				if(focusComp instanceof PJTextField){
					validate = ((PJTextField)focusComp).validateText();
					if(!validate){
						if(focusComp instanceof IntegerField)
							((IntegerField)focusComp).getValue();
						if(focusComp instanceof FloatField)
							((FloatField)focusComp).getValue();
						return validate;
					}
				}
				
				// Only the four free-energy limits and the run length are copied. The outer
				// setValues handles everything else.
				itsProbeSearchParams.setHairpin3EndDG(itsHairpin3EndDGlimTextFld.getValue());
		            itsProbeSearchParams.setHairpinInternalDG(itsInternalHairpinDGlimTextFld.getValue());
		            itsProbeSearchParams.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
		            itsProbeSearchParams.setSelfDimerInternalDG(itsInternalSelfDimerDGlimTextFld.getValue());
		            itsProbeSearchParams.setMaxRunLen(itsMaxRunLenTextFld.getValue());
            }
            catch(TKOutOfRangeException aTKOutOfRangeException){
   				aTKOutOfRangeException.printStackTrace();
   				return false;
   			}
   			
			return true;
		}
		 
		 private JPanel btnPanel(){
			 // The outer panel's Default button is reused here, with this dialog's listener
			 // attached.
			 itsHelpBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_HELP"));
			 itsHelpBtn.setMnemonic(KeyEvent.VK_H);
			 GenomeProbeTypePanel.this.itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
			 // Enter triggers OK. The other buttons are made non-default-capable so they never
			 // take that role.
			 getRootPane().setDefaultButton(itsOkBtn);
			 AdvBtnListener listener = new AdvBtnListener();
			 itsCancelBtn.addActionListener(listener);
			 GenomeProbeTypePanel.this.itsDefaultBtn.addActionListener(listener);
			 itsHelpBtn.addActionListener(listener);
			 itsHelpBtn.setDefaultCapable(false);
			 GenomeProbeTypePanel.this.itsDefaultBtn.setDefaultCapable(false);
			 itsCancelBtn.setDefaultCapable(false);
			 char mnemonic[] = {KeyEvent.VK_H,KeyEvent.VK_D};
			 int VK_Code[] = {KeyEvent.VK_ESCAPE};
			 TKFldMouseListener savemouListener = new  TKFldMouseListener();
			 itsCancelBtn.addMouseListener(savemouListener);
			 itsHelpBtn.addMouseListener(savemouListener);
			 GenomeProbeTypePanel.this.itsDefaultBtn.addMouseListener(savemouListener);
			 // Escape restores the previous values and closes the dialog
			 ActionListener btnListener = new ActionListener()
			 {
				 public void actionPerformed(ActionEvent al)
				 {
					// The snapshot is put back into the fields and then copied into the
					// parameters. option is set and the dialog disposed only when that copy
					// succeeds.
					setPreviousValues();
					if(setValues()){
						option = CANCEL_OPTION;
						dispose();
					}
				 }
			 };
			 
			 this.setRootPaneCheckingEnabled(false);
			 // Registered on the root pane for the whole window, so Escape works whichever field
			 // has focus.
			 this.getRootPane().registerKeyboardAction(btnListener,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
			 
			 JPanel pnl = new JPanel();
			 // The buttons sit in one row: Default, a blank spacer, OK, Cancel and Help.
			 pnl.setLayout(new GridLayout(1,6,5,0));
			 pnl.add(GenomeProbeTypePanel.this.itsDefaultBtn);
			 pnl.add(new JLabel());
			 pnl.add(itsOkBtn);
			 pnl.add(itsCancelBtn);
			 pnl.add(itsHelpBtn);
			 pnl.setBorder(BorderFactory.createEmptyBorder(5,3,5,3));
			 return pnl;
			 
		 }
		 
		 private JPanel createPanel(boolean isSnpTwo){
			JPanel labelPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// Five rows: internal hairpin, 3' hairpin, internal self-dimer, 3' self-dimer and run
			// length. The label, field and unit columns are filled in that same order so they stay
			// aligned.
			int i = 5;
			JLabel lbl = new JLabel(MenuBundle.getValue("MAX_HAIRPIN_LBL"));
			lbl.setDisplayedMnemonic(KeyEvent.VK_A);
			lbl.setLabelFor(itsHairpin3EndDGlimTextFld);
			JLabel itsKcalCOneLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			JLabel itsKcalCTwoLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			JLabel itsKcalCThreeLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			itsHairpin3EndDGlimTextFld.setColumns(6);
			
			JLabel itsInternalHairpinLabel = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
			itsInternalHairpinLabel.setDisplayedMnemonic(KeyEvent.VK_I);
			itsInternalHairpinLabel.setLabelFor(itsInternalHairpinDGlimTextFld);
			JLabel itsKcalLabel = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			itsInternalHairpinDGlimTextFld.setColumns(6);
			
			JLabel itsSelfDimer3EndDGLbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL"));
			itsSelfDimer3EndDGLbl.setDisplayedMnemonic(KeyEvent.VK_S);
			itsSelfDimer3EndDGLbl.setLabelFor(itsSelfDimer3EndDGlimTextFld);
			itsSelfDimer3EndDGlimTextFld.setColumns(6);
			
			JLabel itsInternalSelfDimerDGlimLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
			itsInternalSelfDimerDGlimLbl.setDisplayedMnemonic(KeyEvent.VK_E);
			itsInternalSelfDimerDGlimLbl.setLabelFor(itsInternalSelfDimerDGlimTextFld);
			itsInternalSelfDimerDGlimTextFld.setColumns(6);
			
			JLabel itsMaxRunLenLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
			itsMaxRunLenLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			itsMaxRunLenLbl.setLabelFor(itsMaxRunLenTextFld);
			JLabel itsBppLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
			itsMaxRunLenTextFld.setColumns(6);
			JPanel lblPnl = new JPanel(new GridLayout(i,1,0,14));
			JPanel textFldPnl = new JPanel(new GridLayout(i,1,0,10));
			JPanel kclPnl = new JPanel(new GridLayout(i,1,0,14));
			lblPnl.add(itsInternalHairpinLabel);
			lblPnl.add(lbl);
			lblPnl.add(itsInternalSelfDimerDGlimLbl);
			lblPnl.add(itsSelfDimer3EndDGLbl);
			lblPnl.add(itsMaxRunLenLbl);
			textFldPnl.add(itsInternalHairpinDGlimTextFld);
			textFldPnl.add(itsHairpin3EndDGlimTextFld);
			textFldPnl.add(itsInternalSelfDimerDGlimTextFld);
			textFldPnl.add(itsSelfDimer3EndDGlimTextFld);
			textFldPnl.add(itsMaxRunLenTextFld);
			
			// Four kcal unit labels, then the bp unit for run length.
			kclPnl.add(itsKcalLabel);
			kclPnl.add(itsKcalCTwoLbl);
			kclPnl.add(itsKcalCThreeLbl);
			kclPnl.add(itsKcalCOneLbl);
			
			kclPnl.add(itsBppLbl);
 
			// the 3' end limits only apply to upstream SNP probes
			if(!isSnpTwo){
				itsKcalCTwoLbl.setEnabled(false);
				itsKcalCOneLbl.setEnabled(false);
				lbl.setEnabled(false);
				itsSelfDimer3EndDGLbl.setEnabled(false);
				// Disabled 3' fields take the panel's background. Enabling them copies the
				// internal self-dimer field's background back.
				itsHairpin3EndDGlimTextFld.setBackground(kclPnl.getBackground());
				itsHairpin3EndDGlimTextFld.setEnabled(false);
				itsSelfDimer3EndDGlimTextFld.setBackground(kclPnl.getBackground());
				itsSelfDimer3EndDGlimTextFld.setEnabled(false);
				
			}
			else{
				itsHairpin3EndDGlimTextFld.setBackground(itsInternalSelfDimerDGlimTextFld.getBackground());
				itsSelfDimer3EndDGlimTextFld.setBackground(itsInternalSelfDimerDGlimTextFld.getBackground());
				itsHairpin3EndDGlimTextFld.setEnabled(true);
				itsSelfDimer3EndDGlimTextFld.setEnabled(true);
			}
			
			JPanel probeGeneralPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			probeGeneralPnl.add(lblPnl);
			probeGeneralPnl.add(textFldPnl);
			probeGeneralPnl.add(kclPnl);
			probeGeneralPnl.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),ProbeBundle.getValue("ADV_PROBE_BORDER")));
			
			return probeGeneralPnl;
			
		 }

		 
		 private void updatePreviousValues()
		 {
			try
			{
				// Read from the parameter object, not the fields, so unsaved edits are not part of
				// the snapshot.
				previousParamFloat[0] = itsProbeSearchParams.getHairpin3EndDG();
				previousParamFloat[1] = itsProbeSearchParams.getHairpinInternalDG();
				previousParamFloat[2] = itsProbeSearchParams.getSelfDimer3EndDG();
				previousParamFloat[3] = itsProbeSearchParams.getSelfDimerInternalDG();
				previousParamInt = itsProbeSearchParams.getMaxRunLen();
			
			}
			catch(Exception aException)
			{
				aException.printStackTrace();
			}
		 }
		 
		 private void setPreviousValues()
		{
			// Restores the snapshot as text, which setValues then parses and range-checks.
			itsHairpin3EndDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[0]));
			itsInternalHairpinDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[1]));
			itsSelfDimer3EndDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[2]));
			itsInternalSelfDimerDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[3]));
			itsMaxRunLenTextFld.setText(Integer.toString(previousParamInt));
		}
      
      private void defaultValues()
      {
         try
         {
            // Resets only the five advanced fields. The parameters change only when setValues runs
            // afterwards.
            itsHairpin3EndDGlimTextFld.setValue(itsHairpin3EndDGlimTextFld.getDefaultValue());
            itsInternalHairpinDGlimTextFld.setValue(itsInternalHairpinDGlimTextFld.getDefaultValue());
            itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
            itsInternalSelfDimerDGlimTextFld.setValue(itsInternalSelfDimerDGlimTextFld.getDefaultValue());
            itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
         }
         catch (TKOutOfRangeException expn)
         {
            expn.printStackTrace();
         }
      }
		
		public void actions(ActionEvent ae){
			
			// Same branches as AdvBtnListener, except that the Help branch does nothing.
			if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
			{
				if(setValues()){
					updatePreviousValues();
					setVisible(false);
					option = OK_OPTION;
				}
			}
		
			if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
			{
				defaultValues();
				option = DEFAULT_OPTION;
			}
		
			if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL")))
			{
				setPreviousValues();
				if(setValues()){
					option = CANCEL_OPTION;
					dispose();
				}
			}
			if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
			{
			}
		}
		

		
		/**
		 * Shows the dialog and returns the chosen option.
		 */
	 public int showDlg()
	 {
		 // On macOS the base dialog's mnemonics are set up before showing. The value returned is
		 // the inherited itsOption.
		 if(PApplication.itsOS ==IAppParameters.MAC_OS)
		 {
			 CommonUtils.setDialogMnemonics(this);
			 setVisible(true);	 
		 }
		else 
			setVisible(true);
		return itsOption;
	 }
	 
	 	private class AdvBtnListener implements ActionListener
		{
			public void actionPerformed(ActionEvent ae)
			{
				// OK copies the values, refreshes the snapshot so a later Cancel returns to these
				// accepted values, and only hides the dialog.
				if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
				{
					if(setValues()){
						updatePreviousValues();
						setVisible(false);
						option = OK_OPTION;
					}
				}
			
				if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
				{
					// Default resets the advanced fields but keeps the dialog open.
					defaultValues();
					option = DEFAULT_OPTION;
				}
			
				if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_CANCEL")))
				{
					// Cancel puts the snapshot back and writes it, so the parameters end as they
					// were at the last OK or at creation.
					setPreviousValues();
					if(setValues()){
						option = CANCEL_OPTION;
						dispose();
					}
				}
				if(ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
				{
					try
					{
						// Opens help with both the general and the advanced help index. Any
						// failure is printed.
						itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpIndex,itsAdvHelpIndex);
						itsHelpDialog.showHelp();
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		
	}
}
