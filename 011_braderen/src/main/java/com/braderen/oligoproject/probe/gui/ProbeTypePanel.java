/*
 * Builds and manages a Swing form that edits one ProbeParameters object for a probe search. The
 * fields are created once from the parameter values and their bounds. Layout methods then place
 * those same widgets into new container panels: a search-parameter block, a location tab and an
 * output tab. Which controls are enabled depends on the SNP count, the BLAST and SNP result flags
 * and the multiple-design flag. setValues copies the widget state back into the parameters, which
 * getParameters returns. A nested modal dialog edits the hairpin, self-dimer and run-length fields
 * of the outer panel and keeps a snapshot so that Cancel can restore them.
 */
package com.braderen.oligoproject.probe.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.probe.data.ProbeParameterFactory;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.probe.ProbeBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldFocusManager;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public class ProbeTypePanel extends JPanel {
    /**
     * Holds the constructor argument. Initialization reads it through itsProbeSearchParams, which
     * is the same object at first and is where edits are later written.
     */
    private ProbeParameters itsProbeParameters;
    protected TKFldFocusManager itsTKFldFocusManager;
    /**
     * Only set here, so it stays 1. The multiplex condition in initializeComponents therefore
     * comes out false, and the multiplex check box starts disabled.
     */
    private int itsNumSelectedSeqs = 1;
    private JCheckBox itsMultiplexChkBox;
    private JPanel itsProbeParamPanel;
    private String itsParamFileName = FileBundle.getValue("PROBE_PARAM");

    private static final int BASE = 0;
    public static final int SEARCH_OPTION = 0;
    public static final int CANCEL_OPTION = 1;
    public static final int DEFAULT_OPTION = 3;
    private final int MAX_DIGITES = 6;
    /**
     * Column width of 6, used with setColumns and as the last FloatField constructor argument.
     */
    private final int MAX_SIZE_TEXTFIEDLD = 6;
    /**
     * Starting value for itsLengthRangeDiff.
     */
    private final int LENGTH_RANGE = 25;
    
    /**
     * First built in initializeComponents. It is replaced by a new instance each time the Advanced
     * button passes validation, and setValues forwards to whichever instance is current.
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
    private IntegerField itsMaxRunLenTextFld;
    private IntegerField itsProbeNoTxtFld;
    private JRadioButton itsOutputSensePRBtn;
    private JRadioButton itsOutputAntisensePRBtn;
    private JCheckBox itsCrossHomologyChkBox;
    private JLabel itsNoOfProbesLbl;
    private JLabel itsBpUnitLbl;
    /**
     * Selects the enabling branch in initializeComponents. The value 0 means no SNP location and 1
     * means a single SNP with most search options locked; any other value takes the default
     * branch. OutputListener treats 2 separately.
     */
    private int itsSnpCount;
    /**
     * The object every edit is written into and that getParameters returns. reInitializeComponents
     * swaps it for a new object.
     */
    private ProbeParameters itsProbeSearchParams;
    ProbeParameterFactory itsProbeParameterFactory;
    /**
     * Together with hasSNPResult, decides whether the cross-homology check box can be used: only
     * when there is a BLAST result and no SNP result.
     */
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
     * Shared between the output tab, which puts the minimum-distance label in it, and
     * probeParamPanel, which copies its preferred size at the moment it runs.
     */
    JPanel aMinProbeDistLblPnl;
    private JComboBox itsProbeTypeCmbBx;
    /**
     * Owner dialog. setValues asks it for the focused component, and each AdvanceDlg is created
     * with it as parent.
     */
    private JDialog itsParent;
    /**
     * Outside listener, also notified when either design radio button fires.
     */
    private ActionListener itsBtnListener;
    /**
     * Captured once in the constructor. The Advanced button validates this component, not whatever
     * has focus when it is pressed.
     */
    private Component itsFocusOwner;
    private String itsHelpIndex;
    private String itsAdvHelpIndex;
    private boolean isMultiple=false;

    /**
     * Starts at 25. In this class it is only read and written through its getter and setter.
     */
    private int itsLengthRangeDiff = LENGTH_RANGE;

    //Constructor
    public ProbeTypePanel(ProbeParameters theProbeParameters,
                          JDialog theParent ,
                          ActionListener theBtnListener,
                          TKFldFocusManager theFocusManager,
                          Component theFocusOwner,
                          boolean hasBlastRslt,
                          boolean theHasSNPResult,
                          int numSNP,boolean isMult,String helpIndex,String advIndex) {
    	// Every argument is stored before initializeComponents runs, because that method reads the
    	// BLAST and SNP flags, the SNP count, the multiple flag, the outside listener and both
    	// help indexes.
    	this.itsHelpIndex=helpIndex;
    	this.itsAdvHelpIndex=advIndex;
    	this.isMultiple=isMult;
        hasBlastResult = hasBlastRslt;
        hasSNPResult = theHasSNPResult;
        itsSnpCount = numSNP;
        itsProbeParameters = theProbeParameters;
        itsParent = theParent;
        itsBtnListener = theBtnListener;

        itsTKFldFocusManager = theFocusManager;
        itsFocusOwner = theFocusOwner;

        // Creates all widgets but adds none of them to this panel. The layout methods return
        // separate panels that hold them.
        initializeComponents(itsProbeParameters);
    }

    public JPanel getTabPanel() {
	    // Each call builds a new tab pane around the shared widgets. A Swing component has only
	    // one parent, so the widgets move into the latest panel built.
	    JPanel tabPanel = new JPanel();
	    JTabbedPane tabPane = new JTabbedPane();
	    tabPane.addTab(MenuBundle.getValue("PROBELOC_BORDER_TITLE") , locationPanel());
	    tabPane.addTab(MenuBundle.getValue("PROBE_OUTPUT_BORDER"),outputOptionsPanel());
	    tabPanel.add(tabPane);
	    return tabPanel;
    }

    // Creates the fields and buttons from the given probe parameters
    protected void initializeComponents(ProbeParameters toolkitParams){
        // Created here, before any layout method, so that outputOptionsPanel and probeParamPanel
        // can both use the same instance.
        aMinProbeDistLblPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // From here on the passed object is the write target for setValues.
        itsProbeSearchParams = toolkitParams;

		// A TKOutOfRangeException from any field constructor ends this block. The exception is
		// only printed, and every widget after the failing step is left uncreated.
		try {
            itsCDimerUnitLbl = new JLabel( MenuBundle.getValue("KCAL_LBL") );
            itsBpUnitLbl=new JLabel(MenuBundle.getValue("BP_LBL"));
            itsMultiplexChkBox = new JCheckBox( MenuBundle.getValue("MULTIPLEX_TAQMAN") ); //Mulitplex Taqman structure
            itsMultiplexChkBox.setMnemonic(KeyEvent.VK_M);
            itsMultiplexChkBox.setSelected(itsProbeSearchParams.isMultiplexing());
            // Multiplexing needs more than one selected sequence and an SNP count of 0 or 1. For
            // example, 3 sequences with 1 SNP gives true, and 1 sequence with 0 SNPs gives false.
            if (itsNumSelectedSeqs > 1 && (itsSnpCount == 1 || itsSnpCount == 0)) {
                 isMultiplexEnabled = true;
            }else{
                 isMultiplexEnabled = false;
            }

            itsMultiplexChkBox.setEnabled(isMultiplexEnabled);
            itsCDimerUnitLbl.setEnabled(isMultiplexEnabled);

            // Arguments are the current value, then the bounds whose getters end in LR and UR,
            // then the default, then the column width. reInitializeComponents maps UR to the
            // maximum and LR to the minimum.
            itsTargetTMTextFld = new FloatField(itsProbeSearchParams.getIdealTm(),
                                                itsProbeSearchParams.getIdealTmLR(),
                                                itsProbeSearchParams.getIdealTmUR(),
                                                itsProbeSearchParams.getIdealTmDefault(),
                                                MAX_SIZE_TEXTFIEDLD);
            // Turns on the toolkit field's focus-lost validation. Every numeric field below does
            // the same, and setValues relies on it for fields that do not have focus.
            itsTargetTMTextFld.validateOnFocusLost(true);

            itsTmToleranceTextFld = new FloatField(itsProbeSearchParams.getTmTolerance(),
                                                   itsProbeSearchParams.getTmToleranceLR(),
                                                   itsProbeSearchParams.getTmToleranceUR(),
                                                   itsProbeSearchParams.getTmToleranceDefault(),
                                                   MAX_SIZE_TEXTFIEDLD);
            itsTmToleranceTextFld.validateOnFocusLost(true);

            // IntegerField takes no width argument, so the length fields get their width later, in
            // probeParamPanel.
            itsMinProbeLenTextFld = new IntegerField(itsProbeSearchParams.getMinLength(),
                                                     itsProbeSearchParams.getMinLengthLR(),
                                                     itsProbeSearchParams.getMinLengthUR(),
                                                     itsProbeSearchParams.getMinLengthDefault());
            itsMinProbeLenTextFld.validateOnFocusLost(true);

            itsMaxProbeLenTextFld = new IntegerField(itsProbeSearchParams.getMaxLength(),
                                                     itsProbeSearchParams.getMaxLengthLR(),
                                                     itsProbeSearchParams.getMaxLengthUR(),
                                                     itsProbeSearchParams.getMaxLengthDefault());
            itsMaxProbeLenTextFld.validateOnFocusLost(true);

            itsHairpin3EndDGlimTextFld = new FloatField(itsProbeSearchParams.getHairpin3EndDG(),
                                                        itsProbeSearchParams.getHPDG3EndLR(),
                                                        itsProbeSearchParams.getHPDG3EndUR(),
                                                        itsProbeSearchParams.getHPDG3EndDefault(),
                                                        MAX_SIZE_TEXTFIEDLD);
            itsHairpin3EndDGlimTextFld.validateOnFocusLost(true);

            itsInternalHairpinDGlimTextFld = new FloatField(itsProbeSearchParams.getHairpinInternalDG(),
                                                            itsProbeSearchParams.getHPDGIntrLR(),
                                                            itsProbeSearchParams.getHPDGIntrUR(),
                                                            itsProbeSearchParams.getHPDGIntrDefault(),
                                                            MAX_SIZE_TEXTFIEDLD);
            itsInternalHairpinDGlimTextFld.validateOnFocusLost(true);

            itsSelfDimer3EndDGlimTextFld = new FloatField(itsProbeSearchParams.getSelfDimer3EndDG(),
                                                          itsProbeSearchParams.getDimerDG3EndLR(),
                                                          itsProbeSearchParams.getDimerDG3EndUR(),
                                                          itsProbeSearchParams.getDimerDG3EndDefault(),
                                                          MAX_SIZE_TEXTFIEDLD);
            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);

            itsInternalSelfDimerDGlimTextFld = new FloatField(itsProbeSearchParams.getSelfDimerInternalDG(),
                                                              itsProbeSearchParams.getDimerDGIntrLR(),
                                                              itsProbeSearchParams.getDimerDGIntrUR(),
                                                              itsProbeSearchParams.getDimerDGIntrDefault(),
                                                              MAX_SIZE_TEXTFIEDLD);
            itsInternalSelfDimerDGlimTextFld.validateOnFocusLost(true);

            itsMaxRunLenTextFld = new IntegerField(itsProbeSearchParams.getMaxRunLen(),
                                                   itsProbeSearchParams.getMaxRunLenLR(),
                                                   itsProbeSearchParams.getMaxRunLenUR(),
                                                   itsProbeSearchParams.getMaxRunLenDefault());
            itsMaxRunLenTextFld.validateOnFocusLost(true);

            itsCrossHomologyChkBox = new JCheckBox( MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX") );
            itsCrossHomologyChkBox.setMnemonic(KeyEvent.VK_C);
            // The stored selection is restored even when the box ends up disabled, so setValues
            // can keep the user's choice while forcing the effective flag off.
            itsCrossHomologyChkBox.setSelected(itsProbeSearchParams.isCHomologyChBxSelected());
            // Enabled only when there is a BLAST result and no SNP result. No BLAST disables it,
            // BLAST with SNP disables it, and BLAST without SNP enables it.
            if(!hasBlastResult){
                itsCrossHomologyChkBox.setEnabled(false);
            }else{
                if(hasSNPResult){
                    itsCrossHomologyChkBox.setEnabled(false);
                }else{
                    itsCrossHomologyChkBox.setEnabled(true);
                }
            }

            itsOutputSensePRBtn = new JRadioButton( MenuBundle.getValue("OUTPUTSENSE_PROBELBL") );
            itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_S);
            itsOutputAntisensePRBtn = new JRadioButton( MenuBundle.getValue("OUTPUTANTISENSE_PROBELBL") );
            itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_I);

            // Selection is set before the buttons join the group. When both flags are true,
            // ButtonGroup.add keeps the first selected button (sense) and clears the later one.
            // When both are false, neither is selected.
            itsOutputSensePRBtn.setSelected(itsProbeSearchParams.isOutputSenseProbe());
            itsOutputAntisensePRBtn.setSelected(itsProbeSearchParams.isOutputAntiSenseProbe());

            ButtonGroup aButtonGroup = new ButtonGroup();
            aButtonGroup.add(itsOutputSensePRBtn);
            aButtonGroup.add(itsOutputAntisensePRBtn);

            itsProbeNoTxtFld = new IntegerField(itsProbeSearchParams.getAlternateOligoCount(),
                                                itsProbeSearchParams.getAltOligoCountLR(),
                                                itsProbeSearchParams.getAltOligoCountUR(),
                                                itsProbeSearchParams.getAltOligoCountDefault());
            itsProbeNoTxtFld.validateOnFocusLost(true);

            itsProbeNoTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);
            itsNoOfProbesLbl = new JLabel( MenuBundle.getValue("NO_OF_PROBES" ) );
            itsNoOfProbesLbl.setDisplayedMnemonic(KeyEvent.VK_N);
            itsNoOfProbesLbl.setLabelFor(itsProbeNoTxtFld);

            itsDefaultBtn = new JButton( MenuBundle.getValue("DIALOG_BUTTON_DEFAULT") );
            itsSearchBtn = new JButton( MenuBundle.getValue("DIALOG_BUTTON_SEARCH") );

            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            // Not default-capable, so pressing Enter in the dialog does not open the advanced
            // settings.
            itsAdvanceBtn.setDefaultCapable(false);
            itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
            itsAdvanceBtn.addActionListener(new AdvanceBtnListener());

            itsSnpLbl=new JLabel(MenuBundle.getValue("SNP_PROBE_LBL"));
            itsExpressionLbl = new JLabel( MenuBundle.getValue("EXPRESSION_LBL") );
            itsMaxBpCheckBox=new JCheckBox(MenuBundle.getValue("MAX_BP_LBL"));
            // The listener refers to the max-bases field, which is only assigned a few steps
            // later. That works because the listener runs only when the user clicks.
            itsMaxBpCheckBox.addActionListener(

                    new ActionListener() {
                                 public void actionPerformed(ActionEvent ae){
                                     itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());
                                 }

            });
            // setSelected does not fire action listeners, so the field's enabled state is set
            // explicitly just below.
            itsMaxBpCheckBox.setSelected(itsProbeSearchParams.isMaxBasesFromEndCheck());
            itsMaxBasesFromEndTextFld=new IntegerField(itsProbeSearchParams.getMaxBasesFromEnd(),
                                                       itsProbeSearchParams.getMaxBasesFromEndLR(),
                                                       itsProbeSearchParams.getMaxBasesFromEndUR(),
                                                       itsProbeSearchParams.getMaxBasesFromEndDefault());
            itsMaxBasesFromEndTextFld.validateOnFocusLost(true);
            itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());

            // The item order sets the index stored in the parameters: the 3' end key is 0, the 5'
            // end key is 1 and the anywhere key is 2.
            itsExpressionCmbBox=new JComboBox();
            itsExpressionCmbBox.addItem(MenuBundle.getValue("3END_COMBOBOX_ITEM"));
            itsExpressionCmbBox.addItem(MenuBundle.getValue("5END_COMBOBOX_ITEM"));
            itsExpressionCmbBox.addItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
            // This runs before the combo listener is added, so the listener does not react here;
            // the anywhere check further down covers that case. An index of 3 or more makes
            // JComboBox throw IllegalArgumentException, which this catch does not handle.
            itsExpressionCmbBox.setSelectedIndex(itsProbeSearchParams.getExpProbeSearchLocation());

            itsCentreRBtn=new JRadioButton(MenuBundle.getValue("CENTRE_SNP_RBTN"));
            itsUpStreamRBtn=new JRadioButton(MenuBundle.getValue("UPSTREAM_SNP_RBTN"));
            itsCentreRBtn.setMnemonic(KeyEvent.VK_S);
            itsUpStreamRBtn.setMnemonic(KeyEvent.VK_U);
            // The upstream button gets two listeners. Swing notifies action listeners from last
            // added to first, so AdvanceBtnListener runs first and OutputListener has the final
            // say on the output radio buttons.
            itsUpStreamRBtn.addActionListener(new OutputListener());
            itsCentreRBtn.addActionListener(new AdvanceBtnListener());
            itsUpStreamRBtn.addActionListener(new AdvanceBtnListener());

            itsCentreRBtn.setSelected(itsProbeSearchParams.isSnpCentreLocation());
            // Upstream is always the complement of centre, so exactly one location button starts
            // selected.
            itsUpStreamRBtn.setSelected(!itsProbeSearchParams.isSnpCentreLocation());

            ButtonGroup aButtonGroupLocation=new ButtonGroup();
            aButtonGroupLocation.add(itsCentreRBtn);
            aButtonGroupLocation.add(itsUpStreamRBtn);

            // Must come after the SNP radio buttons and the five advanced fields exist. The
            // dialog's constructor snapshots the current parameters and lays out using the
            // upstream selection.
            itsAdvanceDlg = new AdvanceDlg(itsParent,itsHelpIndex,itsAdvHelpIndex);
            // Choosing the anywhere item disables both max-bases controls. Any other item
            // re-enables the check box and lets the field follow it.
            itsExpressionCmbBox.addActionListener(new ActionListener(){
                      public void actionPerformed(ActionEvent e){
                                String selection=(String)((JComboBox)e.getSource()).getSelectedItem();
                                if(selection.equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))){
                                	itsMaxBpCheckBox.setEnabled(false);
                                	itsMaxBasesFromEndTextFld.setEnabled(false);
                                 }
                                else{
                                	itsMaxBpCheckBox.setEnabled(true);
                                	itsMaxBasesFromEndTextFld.setEnabled(itsMaxBpCheckBox.isSelected());
                                }
                      }
            });
            itsMinProbeDistField = new IntegerField(itsProbeSearchParams.getMinProbesDist(),
                                                    itsProbeSearchParams.getMinProbeDistLR(),
                                                    itsProbeSearchParams.getMinProbeDistUR(),
                                                    itsProbeSearchParams.getMinProbeDistDefault());
            itsMinProbeDistField.validateOnFocusLost(true);

            itsMultProbeTxtFld=new IntegerField(itsProbeSearchParams.getMultipleOligoCount(),
                                                itsProbeSearchParams.getMultipleOligoCountLR(),
                                                itsProbeSearchParams.getMultipleOligoCountUR(),
                                                itsProbeSearchParams.getMultipleOligoCountDefault());

            itsMultProbeTxtFld.validateOnFocusLost(true);
            itsMinProbeDistField.setColumns(MAX_SIZE_TEXTFIEDLD);
            itsMultProbeTxtFld.setColumns(MAX_SIZE_TEXTFIEDLD);

            itsMinProbeDistLbl = new JLabel(MenuBundle.getValue("MIN_OVERLAPPING_DIST"));
            itsMinProbeDistLbl.setDisplayedMnemonic(KeyEvent.VK_B);
            itsMinProbeDistLbl.setLabelFor(itsMinProbeDistField);
            itsDesignBestRBtn=new JRadioButton(MenuBundle.getValue("PROBE_BESTDESIGN_OPT"));

            itsDesignBestRBtn.setMnemonic(KeyEvent.VK_E);
            itsDesignBestRBtn.addActionListener(new AdvanceBtnListener());

            itsDesignMultipleRBtn=new JRadioButton(MenuBundle.getValue("PROBE_MULT_DESIGN_OPT"));
            itsDesignMultipleRBtn.addActionListener(new AdvanceBtnListener());
            itsDesignMultipleRBtn.setMnemonic(KeyEvent.VK_M);

            // Without the multiple flag the multiple-design button can never be chosen by the
            // user. If the parameters already ask for a multiple search, the code below still
            // selects it.
            itsDesignMultipleRBtn.setEnabled(isMultiple);
            ButtonGroup aButtonGroupMultipleProbes=new ButtonGroup();
            aButtonGroupMultipleProbes.add(itsDesignBestRBtn);
            aButtonGroupMultipleProbes.add(itsDesignMultipleRBtn);
            // The outside listener is notified along with AdvanceBtnListener, so whoever owns the
            // dialog also sees design changes.
            itsDesignBestRBtn.addActionListener(itsBtnListener);
            itsDesignMultipleRBtn.addActionListener(itsBtnListener);

            // Best-probe search disables the multiple-count field, the minimum-distance field and
            // both of their labels. Otherwise all four are enabled.
            if(itsProbeSearchParams.isBestProbeSearch()) {
                itsDesignBestRBtn.setSelected(true);
                itsDesignMultipleRBtn.setSelected(false);
                itsMultProbeTxtFld.setEnabled(false);
                itsMinProbeDistField.setEnabled(false);
                itsMinProbeDistLbl.setEnabled(false);
                itsBpUnitLbl.setEnabled(false);

            } else {
                itsDesignMultipleRBtn.setSelected(true);
                itsDesignBestRBtn.setSelected(false);
                itsMultProbeTxtFld.setEnabled(true);
                itsMinProbeDistField.setEnabled(true);
                itsMinProbeDistLbl.setEnabled(true);
                itsBpUnitLbl.setEnabled(true);
            }

            // If initial selection is anywhere, then disable the last two fields: max bases from end, checkbox
            if(((String)itsExpressionCmbBox.getSelectedItem()).equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))){
                        itsMaxBasesFromEndTextFld.setEnabled(false);
                        itsMaxBpCheckBox.setEnabled(false);
            }
            // This runs last, so it overrides the enabling done above. With 1 SNP, the design,
            // count and max-bases controls are all turned off even if the parameters asked for
            // them.
            switch (itsSnpCount) {
		            case 0:
		            		itsCentreRBtn.setEnabled(false);
		            		itsUpStreamRBtn.setEnabled(false);
		            		itsSnpLbl.setEnabled(false);
		            		itsExpressionCmbBox.setEnabled(true);
		            		itsExpressionLbl.setEnabled(true);
		                    break;

		            // With a single SNP the expression location is locked, and the output radio
		            // buttons are also disabled when upstream is selected.
		            case 1:
		            		itsCentreRBtn.setEnabled(true);
		            		itsUpStreamRBtn.setEnabled(true);
		            		itsSnpLbl.setEnabled(true);
		            		itsExpressionCmbBox.setEnabled(false);
		            		itsExpressionLbl.setEnabled(false);
		            		// Multiple probe search is not allowed here

	           				itsDesignBestRBtn.setEnabled(false);
	           				itsDesignMultipleRBtn.setEnabled(false);
	           				itsMultProbeTxtFld.setEnabled(false);
	           				itsMinProbeDistField.setEnabled(false);
	           				itsMinProbeDistLbl.setEnabled(false);
	           				itsBpUnitLbl.setEnabled(false);
		            		itsProbeNoTxtFld.setEnabled(false);
		            		itsNoOfProbesLbl.setEnabled(false);
		            		// The max bp from end field is not allowed here
		           			itsMaxBpCheckBox.setEnabled(false);
		           			itsMaxBasesFromEndTextFld.setEnabled(false);
		           			//Output probe radio buttons
		           			if (itsUpStreamRBtn.isSelected() ) {
		           				itsOutputAntisensePRBtn.setEnabled(false);
		           				itsOutputSensePRBtn.setEnabled(false);
		           			}
		                    break;
		            // Counts other than 0 and 1, negatives included, enable both location groups
		            // and the output radio buttons.
		            default:
		            		itsCentreRBtn.setEnabled(true);
		            		itsUpStreamRBtn.setEnabled(true);
		            		itsExpressionCmbBox.setEnabled(true);
		            		itsSnpLbl.setEnabled(true);
		            		itsExpressionLbl.setEnabled(true);
		            		//Output probe radio buttons
	           				itsOutputAntisensePRBtn.setEnabled(true);
            				itsOutputSensePRBtn.setEnabled(true);
		                    break;
            }

		}  catch ( TKOutOfRangeException outEx ) {
			// Only printed, so the constructor still returns with whatever widgets were built
			// before the failure.
			outEx.printStackTrace();
		}
        // Runs even after a caught exception, and depends on all four Tm and length fields having
        // been created.
        setFocusOrder();
    }

    public void setLengthRangeDiff(int lengthDiff) {
       // Only stored. Nothing in this class uses the value apart from the getter.
       itsLengthRangeDiff = lengthDiff;
    }

    public int getLengthRangeDiff() {
       return itsLengthRangeDiff;
    }

    public void setFocusOnLengthRangeField() {

       // Puts focus straight on the maximum-length field, without going through the focus order.
       itsMaxProbeLenTextFld.grabFocus();
    }

    public JPanel getPanel() {

       // Returns this panel itself, which holds no children; the widgets live in the panels the
       // layout methods build.
       return  this;
    }

    public JPanel outputOptionsPanel() {
		// This first grid is replaced before it is attached anywhere. Adding itsBpUnitLbl here
		// only parks it until the minimum-distance row takes it.
		JPanel mainPnl = new JPanel(new GridLayout(6,0,0,0));

		mainPnl.add(new JLabel());//empty
		mainPnl.add(new JLabel());//empty
		mainPnl.add(itsBpUnitLbl);//BP LABEL
		mainPnl.add(new JLabel());//empty
		mainPnl.add(new JLabel());//empty
		mainPnl.add(new JLabel());//empty

		// Middle column of four rows: empty, multiple count, minimum distance with its bp unit,
		// and number of probes. Each field lines up with the matching radio button or label in the
		// first column.
		JPanel rowPanel = new JPanel(new GridLayout(4,0,0,0));

		//multiple probe text fields
		rowPanel.add(new JLabel(""));
		mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPnl.add(itsMultProbeTxtFld);
		rowPanel.add(mainPnl);

		//minimum dist field
		mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
                mainPnl.add(itsMinProbeDistField);
                // Because a component has one parent, this moves the bp unit label out of the
                // discarded grid above.
                mainPnl.add(itsBpUnitLbl);


		rowPanel.add(mainPnl);

		//no.of probes  text field
		mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPnl.add(itsProbeNoTxtFld);
		rowPanel.add(mainPnl);

        JPanel firstColmnPanel = new JPanel();
        firstColmnPanel.setLayout(new GridLayout(4,0,0,0));
		//best design radio button
		mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPnl.add(itsDesignBestRBtn);

		firstColmnPanel.add(mainPnl);

		//multiple design check box
		mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mainPnl.add(itsDesignMultipleRBtn);
		firstColmnPanel.add(mainPnl);

		//minimum design distance label
		aMinProbeDistLblPnl.add( itsMinProbeDistLbl );
		firstColmnPanel.add(aMinProbeDistLblPnl);
		//No.Of probes
		JPanel probepanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probepanel.add(itsNoOfProbesLbl);
		firstColmnPanel.add(probepanel);

		//output radio buttons
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.add(itsOutputSensePRBtn);
		// Two blank columns whose first cell takes the probe-count field's preferred size. They
		// widen the tab to the right of the real columns.
		JPanel dummyGridPanel=new JPanel(new GridLayout(4,0));
		JLabel dummyLabel=new JLabel("");
		dummyLabel.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());
		dummyGridPanel.add(dummyLabel);
		dummyGridPanel.add(new JLabel(""));
		dummyGridPanel.add(new JLabel(""));
		dummyGridPanel.add(new JLabel(""));//empty

		JPanel dummyGridPanel1=new JPanel(new GridLayout(4,0));
		JLabel dummyLabel1=new JLabel("");
		dummyLabel1.setPreferredSize(itsProbeNoTxtFld.getPreferredSize());
		dummyGridPanel1.add(dummyLabel1);
		dummyGridPanel1.add(new JLabel(""));
		dummyGridPanel1.add(new JLabel(""));//empty
		dummyGridPanel1.add(new JLabel(""));//empty
		
		JPanel dummyPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel2.add(itsOutputAntisensePRBtn);

	    JPanel columnsPanel = new JPanel();
 		// Columns are placed side by side in order: labels and radio buttons, fields, then the two
 		// spacers.
 		columnsPanel.setLayout( new BoxLayout(columnsPanel, BoxLayout.X_AXIS));

 		columnsPanel.add(firstColmnPanel);
		columnsPanel.add(rowPanel);
		columnsPanel.add( dummyGridPanel);
		columnsPanel.add( dummyGridPanel1);
        mainPnl = new JPanel();
		// The final panel stacks the column block above the sense and antisense buttons.
		mainPnl.setLayout( new BoxLayout(mainPnl,BoxLayout.Y_AXIS));
		mainPnl.add(columnsPanel);

		rowPanel = new JPanel();
		rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.Y_AXIS));
		rowPanel.add(dummyPanel);
		rowPanel.add(dummyPanel2);
	    mainPnl.add(rowPanel);
        return  mainPnl;
	}

    public JPanel locationPanel() {

       // Mnemonics and the label-for link are attached here, so they only take effect once the
       // location tab has been built.
       itsExpressionLbl.setDisplayedMnemonic( KeyEvent.VK_E );
       itsExpressionLbl.setLabelFor( itsExpressionCmbBox );
       itsMaxBpCheckBox.setMnemonic( KeyEvent.VK_M );
       itsMaxBasesFromEndTextFld.setColumns( MAX_SIZE_TEXTFIEDLD );

       JPanel mainPnl;
       JPanel rowPanel;



       JPanel comboboxMaxBasesPanel=new JPanel();
       comboboxMaxBasesPanel.setLayout( new BoxLayout( comboboxMaxBasesPanel, BoxLayout.Y_AXIS ) );

       // These two panels go into an intermediate stack first. The later adds into the grid rows
       // move them, because a component has one parent.
       JPanel comboboxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
       comboboxPanel.add(itsExpressionCmbBox);

       comboboxMaxBasesPanel.add(comboboxPanel);

       JPanel maxBasesFromEndPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
       maxBasesFromEndPanel.add(itsMaxBasesFromEndTextFld);

       comboboxMaxBasesPanel.add(maxBasesFromEndPanel);


       JPanel labelMaxBasesPanel=new JPanel();

       rowPanel=new JPanel();

       rowPanel.add(itsExpressionLbl);

       labelMaxBasesPanel.add(rowPanel);
       rowPanel = new JPanel();
       rowPanel.add( itsMaxBpCheckBox);

       labelMaxBasesPanel.add(rowPanel);

       mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

       JPanel snpLblPanel = new JPanel();
       snpLblPanel.setLayout( new BoxLayout( snpLblPanel, BoxLayout.Y_AXIS ) );
       snpLblPanel.add(itsSnpLbl);
       snpLblPanel.add(new JLabel(""));

       // The centre and upstream buttons are stacked vertically inside the titled SNP location
       // box.
       JPanel dummyPanel=new JPanel(new VerticalFlowLayout());
       dummyPanel.add(itsCentreRBtn);
       dummyPanel.add(itsUpStreamRBtn);

       // expression combo
       JPanel firstColmnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
       // This label is only measured: its width is given to the expression label so that column
       // lines up across rows.
       JLabel leftLabel=new JLabel("Minimum distance between probes");
       itsExpressionLbl.setPreferredSize(leftLabel.getPreferredSize());
       firstColmnPanel.add(itsExpressionLbl);

       JPanel tmRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
       tmRowPanel.add(itsMaxBpCheckBox);

       // Two grid rows of label and control: expression label with the combo box, then the max-bp
       // check box with the max-bases field.
       JPanel secondColmnPanel = new JPanel(new GridLayout(0,2));
       secondColmnPanel.add(firstColmnPanel);
       secondColmnPanel.add(comboboxPanel);

       JPanel thirdColmnPanel = new JPanel(new GridLayout(0,2));
       thirdColmnPanel.add(tmRowPanel);
       thirdColmnPanel.add(maxBasesFromEndPanel);

       JLabel dummyLabel1=new JLabel();
       dummyLabel1.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
       JPanel dummyGridPanel1=new JPanel(new GridLayout(2,0));
       dummyGridPanel1.add(dummyLabel1);
       dummyGridPanel1.add(new JLabel(""));

       JLabel dummyLabel2=new JLabel();
       dummyLabel2.setPreferredSize(itsMaxBasesFromEndTextFld.getPreferredSize());
       JPanel dummyGridPanel2=new JPanel(new GridLayout(2,0));
       dummyGridPanel2.add(dummyLabel2);
       dummyGridPanel2.add(new JLabel(""));

       JPanel rowsPanel = new JPanel();
       rowsPanel.setLayout( new BoxLayout( rowsPanel, BoxLayout.Y_AXIS ) );
       rowsPanel.add( secondColmnPanel);
       rowsPanel.add( thirdColmnPanel);

       JPanel locationPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
       locationPanel.add(dummyPanel);
       locationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "SNP probe location"));

       JPanel borderPanel=new JPanel();
       // The SNP location box sits above the two expression rows.
       borderPanel.setLayout(new VerticalFlowLayout());
       borderPanel.add(locationPanel);
       borderPanel.add(rowsPanel);

       return borderPanel;

	}

   public Dimension getMaxLblSize() {
      // Preferred size of a label with this text. probeParamPanel uses it to size the target Tm
      // label.
      JLabel maxLblSize = new JLabel("Minimum Distance Between Probes:");
      return maxLblSize.getPreferredSize();
   }

   /**
    * Builds the panel with the search parameters on top and the
    * location and output tabs below.
    */
    public JPanel getFinalPanel(int mode, String probeMer) {
		// Parameter block at the top, location and output tabs at the bottom.
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());


        // Get the Probe param panel first
        itsProbeParamPanel = probeParamPanel( mode ,
                                             probeMer);
        // Kept in a field because reInitializeComponents retitles this panel, so getFinalPanel has
        // to run before that method.
        mainPanel.add( itsProbeParamPanel , BorderLayout.NORTH);

		JPanel tabPanel = getTabPanel();
		// The height is fixed at 233. The width is the parameter panel's current size, which Swing
		// reports as 0 until the panel has been laid out.
		tabPanel.setPreferredSize(new Dimension(itsProbeParamPanel.getWidth(), 233));

		mainPanel.add ( tabPanel, BorderLayout.SOUTH);

        mainPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder() ) );

        return mainPanel;
    }

    /**
     * Reloads the field ranges and values from the given probe parameters.
     */
    public void reInitializeComponents( ProbeParameters theProbeParams , String probeMer) {
        // Later calls to setValues write into this new object, not the one passed to the
        // constructor.
        itsProbeSearchParams  = theProbeParams;

        // The title gets the mer count appended. A probeMer of "20" gives the SEARCH_PARAMETERS
        // text followed by " (20 mer)".
        itsProbeParamPanel.setBorder( BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),ProbeBundle.getValue("SEARCH_PARAMETERS") +" ("+probeMer+ " mer)") );

        try {
            // For every field the bounds and default are updated before setValue. The new value,
            // which can raise TKOutOfRangeException, is therefore held to the new range rather
            // than the old one.
            itsTargetTMTextFld.setMaximumValue( itsProbeSearchParams.getIdealTmUR() );
            itsTargetTMTextFld.setMinimumValue( itsProbeSearchParams.getIdealTmLR() );
            itsTargetTMTextFld.setDefaultValue( itsProbeSearchParams.getIdealTmDefault() );
            itsTargetTMTextFld.setValue( itsProbeSearchParams.getIdealTm() );
            itsTargetTMTextFld.validateOnFocusLost( true );
            itsTargetTMTextFld.repaint();

            itsTmToleranceTextFld.setMaximumValue( itsProbeSearchParams.getTmToleranceUR() );
            itsTmToleranceTextFld.setMinimumValue( itsProbeSearchParams.getTmToleranceLR() );
            itsTmToleranceTextFld.setDefaultValue( itsProbeSearchParams.getTmToleranceDefault() );
            itsTmToleranceTextFld.setValue( itsProbeSearchParams.getTmTolerance() );
            itsTmToleranceTextFld.validateOnFocusLost( true );
            itsTmToleranceTextFld.repaint();

            itsMinProbeLenTextFld.setMaximumValue( itsProbeSearchParams.getMinLengthUR() );
            itsMinProbeLenTextFld.setMinimumValue( itsProbeSearchParams.getMinLengthLR() );
            itsMinProbeLenTextFld.setDefaultValue( itsProbeSearchParams.getMinLengthDefault() );
            itsMinProbeLenTextFld.setValue( itsProbeSearchParams.getMinLength() );
            itsMinProbeLenTextFld.validateOnFocusLost( true );
            itsMinProbeLenTextFld.repaint();

            itsMaxProbeLenTextFld.setMaximumValue( itsProbeSearchParams.getMaxLengthUR() );
            itsMaxProbeLenTextFld.setMinimumValue( itsProbeSearchParams.getMaxLengthLR() );
            itsMaxProbeLenTextFld.setDefaultValue( itsProbeSearchParams.getMaxLengthDefault() );
            itsMaxProbeLenTextFld.setValue( itsProbeSearchParams.getMaxLength() );
            itsMaxProbeLenTextFld.validateOnFocusLost( true );
            itsMaxProbeLenTextFld.repaint();

            itsHairpin3EndDGlimTextFld.setMaximumValue( itsProbeSearchParams.getHPDG3EndUR() );
            itsHairpin3EndDGlimTextFld.setMinimumValue( itsProbeSearchParams.getHPDG3EndLR() );
            itsHairpin3EndDGlimTextFld.setDefaultValue( itsProbeSearchParams.getHPDG3EndDefault() );
            itsHairpin3EndDGlimTextFld.setValue( itsProbeSearchParams.getHairpin3EndDG() );
            itsHairpin3EndDGlimTextFld.validateOnFocusLost( true );
            itsHairpin3EndDGlimTextFld.repaint();

            itsInternalHairpinDGlimTextFld.setMaximumValue( itsProbeSearchParams.getHPDGIntrUR() );
            itsInternalHairpinDGlimTextFld.setMinimumValue( itsProbeSearchParams.getHPDGIntrLR() );
            itsInternalHairpinDGlimTextFld.setDefaultValue( itsProbeSearchParams.getHPDGIntrDefault() );
            itsInternalHairpinDGlimTextFld.setValue( itsProbeSearchParams.getHairpinInternalDG() );
            itsInternalHairpinDGlimTextFld.validateOnFocusLost( true );
            itsInternalHairpinDGlimTextFld.repaint();

            itsSelfDimer3EndDGlimTextFld.setMaximumValue( itsProbeSearchParams.getDimerDG3EndUR() );
            itsSelfDimer3EndDGlimTextFld.setMinimumValue( itsProbeSearchParams.getDimerDG3EndLR() );
            itsSelfDimer3EndDGlimTextFld.setDefaultValue( itsProbeSearchParams.getDimerDG3EndDefault() );
            itsSelfDimer3EndDGlimTextFld.setValue( itsProbeSearchParams.getSelfDimer3EndDG() );
            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost( true );
            itsSelfDimer3EndDGlimTextFld.repaint();

            itsInternalSelfDimerDGlimTextFld.setMaximumValue( itsProbeSearchParams.getDimerDGIntrUR() );
            itsInternalSelfDimerDGlimTextFld.setMinimumValue( itsProbeSearchParams.getDimerDGIntrLR() );
            itsInternalSelfDimerDGlimTextFld.setDefaultValue( itsProbeSearchParams.getDimerDGIntrDefault() );
            itsInternalSelfDimerDGlimTextFld.setValue( itsProbeSearchParams.getSelfDimerInternalDG() );
            itsInternalSelfDimerDGlimTextFld.validateOnFocusLost( true );
            itsInternalSelfDimerDGlimTextFld.repaint();

            itsMaxRunLenTextFld.setMaximumValue( itsProbeSearchParams.getMaxRunLenUR() );
            itsMaxRunLenTextFld.setMinimumValue( itsProbeSearchParams.getMaxRunLenLR() );
            itsMaxRunLenTextFld.setDefaultValue( itsProbeSearchParams.getMaxRunLenDefault() );
            itsMaxRunLenTextFld.setValue( itsProbeSearchParams.getMaxRunLen() );
            itsMaxRunLenTextFld.validateOnFocusLost( true );
            itsMaxRunLenTextFld.repaint();


            // Only the fields handled in this block are reloaded. Design choice, SNP location,
            // probe counts, minimum distance and cross-homology keep their current widget state.
            itsOutputSensePRBtn.setSelected( itsProbeSearchParams.isOutputSenseProbe() );
            itsOutputAntisensePRBtn.setSelected( itsProbeSearchParams.isOutputAntiSenseProbe() );

        	// setSelected does not fire the check box's listener, so the max-bases field keeps its
        	// current enabled state unless the anywhere check below changes it.
        	itsMaxBpCheckBox.setSelected(itsProbeSearchParams.isMaxBasesFromEndCheck());
        	itsMaxBasesFromEndTextFld.setMaximumValue( itsProbeSearchParams.getMaxBasesFromEndUR() );
        	itsMaxBasesFromEndTextFld.setMinimumValue( itsProbeSearchParams.getMaxBasesFromEndLR() );
        	itsMaxBasesFromEndTextFld.setDefaultValue( itsProbeSearchParams.getMaxBasesFromEndDefault() );
        	itsMaxBasesFromEndTextFld.setValue(itsProbeSearchParams.getMaxBasesFromEnd());
        	itsMaxBasesFromEndTextFld.validateOnFocusLost( true );
        	itsMaxBasesFromEndTextFld.repaint();

            // JComboBox fires its action listeners when the selection is set in code, so the
            // listener from initializeComponents also runs here.
            itsExpressionCmbBox.setSelectedIndex(itsProbeSearchParams.getExpProbeSearchLocation());

            // If initial selection is anywhere, then disable the last two fields: max bases from end, checkbox
            if(((String)itsExpressionCmbBox.getSelectedItem()).equals(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"))){
                        itsMaxBasesFromEndTextFld.setEnabled(false);
                        itsMaxBpCheckBox.setEnabled(false);
            }
            
            
        } catch (Exception e) {
            // Any failure, such as an out-of-range value or a bad combo index, is printed and ends
            // the reload partway through.
            e.printStackTrace();
        }
    }


    public JPanel probeParamPanel(int probeMode ,String probeMer) {
        // Widths are set here rather than at construction, because IntegerField takes no column
        // argument.
        itsTargetTMTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
        itsTmToleranceTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
        JLabel toLbl = new JLabel( MenuBundle.getValue("TO_LBL") );
        toLbl.setLabelFor(itsMaxProbeLenTextFld);
        JLabel bpUnitLbl=new JLabel(MenuBundle.getValue("BP_LBL"));

        itsMinProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
        itsMaxProbeLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

        JPanel rowPanel = new JPanel();

        rowPanel.setLayout( new BoxLayout(rowPanel, BoxLayout.X_AXIS));

        JPanel tmPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmPanel1.add(itsCrossHomologyChkBox);
        // Mode 1 shows the cross-homology check box. Any other mode shows the multiplex check box
        // in the same place, next to the Advanced button.
        if (probeMode == 1) {
            rowPanel.add(tmPanel1);
        }else{
            rowPanel.add(itsMultiplexChkBox);
        }
        rowPanel.add(itsAdvanceBtn);

        JLabel probeTypeLabel = new JLabel("Probe Type");
        JPanel tmRowPanel = new JPanel();
        tmRowPanel.setLayout(new GridLayout(3,0));
        tmRowPanel.add(probeTypeLabel);

        // These first Tm and length rows are built and then dropped. The same fields are added
        // again further down into the column panels, which takes them out of these rows.
        tmPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmPanel1.add(itsTargetTMTextFld);
        tmPanel1.add( new JLabel( MenuBundle.getValue("C_RANGE_LBL") ) );
        tmPanel1.add(itsTmToleranceTextFld);
        tmPanel1.add( new JLabel( MenuBundle.getValue("C_DEGREE_LBL") ) );

        JPanel tmPanel3=new JPanel(new FlowLayout(FlowLayout.LEFT));
        tmPanel3.add(itsMinProbeLenTextFld);
        tmPanel3.add(toLbl);
        tmPanel3.add(Box.createHorizontalStrut(15));
        tmPanel3.add(itsMaxProbeLenTextFld);
        tmPanel3.add(bpUnitLbl);

        JPanel mainPnl  = new JPanel();

        JPanel tmPanel2 = new JPanel();
        tmPanel2.setLayout(new BoxLayout(tmPanel2, BoxLayout.Y_AXIS));
        tmPanel2.add(tmPanel1);
        tmPanel2.add(tmPanel3);

          JPanel tmRowP = new JPanel();
          tmRowP.setLayout( new BoxLayout( tmRowP , BoxLayout.X_AXIS) );
          tmRowP.add(tmRowPanel);
          tmRowP.add(tmPanel2);

          JLabel targetTMLbl = new JLabel( MenuBundle.getValue("TARGET_TM_LBL") );
          targetTMLbl.setDisplayedMnemonic( KeyEvent.VK_T );
          targetTMLbl.setLabelFor( itsTargetTMTextFld );
          JLabel lengthRangeLbl = new JLabel( MenuBundle.getValue("LENGTH_RANGE_LBL") );
          lengthRangeLbl.setDisplayedMnemonic( KeyEvent.VK_L );
          lengthRangeLbl.setLabelFor( itsMinProbeLenTextFld );

          // Widened to the longest label text, so the first column has the same width as in the
          // other tabs.
          targetTMLbl.setPreferredSize( getMaxLblSize( ) );


          JPanel leftPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT));
          leftPanel1.add(targetTMLbl);
          JPanel leftPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT));
          leftPanel2.add(lengthRangeLbl);
          JPanel firstColmnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
          firstColmnPanel.add(probeTypeLabel);
          // The probe type label is only given a size and placed in panels that stay outside the
          // returned result.
          probeTypeLabel.setPreferredSize(new JLabel("Minimum Distance between probes").getPreferredSize());
          firstColmnPanel.setPreferredSize(aMinProbeDistLblPnl.getPreferredSize());

          JPanel firstLabelsPanel=new JPanel();
          firstLabelsPanel.setLayout(new GridLayout(2,0));
          firstLabelsPanel.add(leftPanel1);
          firstLabelsPanel.add(leftPanel2);

          tmPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT));

          tmPanel1.add(itsTargetTMTextFld);
          JLabel celsiusLbl=new JLabel(MenuBundle.getValue("C_RANGE_LBL"));

          tmPanel1.add(celsiusLbl);

          JPanel secondLabelsPanel=new JPanel();
          secondLabelsPanel.setLayout(new GridLayout(2,0));
          secondLabelsPanel.add(tmPanel1);
          tmPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT));


          tmPanel1.add(itsMinProbeLenTextFld);
          tmPanel1.add(toLbl);

          secondLabelsPanel.add(tmPanel1);

          JLabel dummyLabel=new JLabel("");
          // Third column of two rows: Tm tolerance with its degree unit, then the maximum length
          // with the bp unit.
          JPanel rightPanel=new JPanel(new GridLayout(2,0));
          dummyLabel.setPreferredSize(itsTmToleranceTextFld.getPreferredSize());
          JPanel tmRowPb = new JPanel();
          tmRowPb.add(itsTmToleranceTextFld);
          JLabel percentageLbl=new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
          tmRowPb.add(percentageLbl);


          rightPanel.add(tmRowPb);

	        JPanel tmRowPc = new JPanel();
	        tmRowPc.add(itsMaxProbeLenTextFld);
	        tmRowPc.add(bpUnitLbl);
	        rightPanel.add(tmRowPc);

        // Three columns side by side: labels, then target Tm and minimum length with "to", then
        // tolerance and maximum length.
        JPanel rowsPanel=new JPanel();
        rowsPanel.setLayout(new BoxLayout(rowsPanel, BoxLayout.X_AXIS));

        rowsPanel.add(firstLabelsPanel);
        rowsPanel.add(secondLabelsPanel);
        rowsPanel.add(rightPanel);




        JPanel borderPanel=new JPanel();
        // Same title format as reInitializeComponents, so a later reload does not change the
        // layout, only the mer count.
        borderPanel.setBorder(BorderFactory.createTitledBorder(
                                  BorderFactory.createEtchedBorder(),
                                  ProbeBundle.getValue("SEARCH_PARAMETERS")+" ("+probeMer+ " mer)"));
        borderPanel.setLayout(new BoxLayout(borderPanel, BoxLayout.Y_AXIS));
        borderPanel.add(rowsPanel);
		// The Tm and length columns sit above the check box and Advanced button row.
		borderPanel.add(rowPanel);

        return borderPanel;
    }

    public boolean setValues() {
        try {

            // Check the validity
            boolean valid;
            // Only the component focused in the parent dialog is checked here. The other fields
            // rely on the focus-lost validation set up in initializeComponents.
            Component comp = itsParent.getFocusOwner();

            if( comp instanceof PJTextField ) {
                valid = ((PJTextField)comp).validateText();

                // An invalid focused field makes the method return false before any parameter is
                // written. Reading that field can also throw TKOutOfRangeException, which ends in
                // the same false result.
                if( !valid ) {
                    if( comp instanceof IntegerField ) {
                        int val = ((IntegerField)comp).getValue();
                    }

                    if( comp instanceof FloatField ) {
                        float val = ((FloatField)comp).getValue();
                    }

                    return ( valid );
                }
            }

            if(itsDesignBestRBtn.isSelected()) {
                itsProbeSearchParams.setBestProbeSearch(true);
            }else{
                itsProbeSearchParams.setBestProbeSearch(false);
            }
            itsProbeSearchParams.setSnpCentreLocation(itsCentreRBtn.isSelected());

            int index = itsExpressionCmbBox.getSelectedIndex();
            itsProbeSearchParams.setExpProbeSearchLocation(index);


            // Centre maps to SNP location code 4 and upstream to code 3, separately from the
            // centre flag stored just above.
            if (itsCentreRBtn.isSelected()) {
				 itsProbeSearchParams.setSNPProbeSearchLocation(4);
            }else{
				 itsProbeSearchParams.setSNPProbeSearchLocation(3);
            }

			// The effective avoid flag is forced off while the box is disabled. The next line
			// still stores the raw selection, so initializeComponents can restore it next time.
			if (itsCrossHomologyChkBox.isEnabled()) {
				itsProbeSearchParams.setAvoidCHomology(itsCrossHomologyChkBox.isSelected());
			}else{
				//Does not care
				itsProbeSearchParams.setAvoidCHomology(false);
			}
			itsProbeSearchParams.setAvoidChBxSelected(itsCrossHomologyChkBox.isSelected());
            itsProbeSearchParams.setOutputSenseProbe( itsOutputSensePRBtn.isSelected() );
            itsProbeSearchParams.setOutputAntiSenseProbe( itsOutputAntisensePRBtn.isSelected() );

			// Values are read from every field, including disabled ones. A field the user could
			// not reach still writes its current value.
			itsProbeSearchParams.setHairpin3EndDG( itsHairpin3EndDGlimTextFld.getValue() );

            itsProbeSearchParams.setHairpinInternalDG( itsInternalHairpinDGlimTextFld.getValue() );

            itsProbeSearchParams.setSelfDimerDG3EndDG( itsSelfDimer3EndDGlimTextFld.getValue() );

            itsProbeSearchParams.setSelfDimerInternalDG( itsInternalSelfDimerDGlimTextFld.getValue() );

			itsProbeSearchParams.setMaxBasesFromEnd(itsMaxBasesFromEndTextFld.getValue() );

			itsProbeSearchParams.setMaxBasesFromEndCheck(itsMaxBpCheckBox.isSelected() );

            // Minimum and maximum length are stored independently; their relative order is not
            // checked here.
            itsProbeSearchParams.setMinLength( itsMinProbeLenTextFld.getValue()  );

            itsProbeSearchParams.setMaxLength( itsMaxProbeLenTextFld.getValue()  );

            itsProbeSearchParams.setMaxRunLen( itsMaxRunLenTextFld.getValue() );

            itsProbeSearchParams.setAlternateOligoCount( itsProbeNoTxtFld.getValue() );

            itsProbeSearchParams.setMinProbesDist(itsMinProbeDistField.getValue() );

            itsProbeSearchParams.setMultipleOligoCount(itsMultProbeTxtFld.getValue());

            itsProbeSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
            itsProbeSearchParams.setTmTolerance(itsTmToleranceTextFld.getValue());

            // The dialog's boolean result does not affect this method's return value, which is
            // true once all the outer fields have been written.
            itsAdvanceDlg.setValues();
            return(true);
       }catch ( TKOutOfRangeException outEx ) {
			outEx.printStackTrace();
		}
        return (false);
    }

    public ProbeParameters getParameters() {
		 return itsProbeSearchParams;
    }

    /**
     * Resets the fields to their own stored defaults. Radio buttons and the cross-homology box are
     * only changed when enabled, so locked choices, for example with one SNP, keep their
     * selection.
     */
    public void defaultValues() {
        try {
			if (itsOutputSensePRBtn.isEnabled()) {
		            itsOutputSensePRBtn.setSelected(true);
			}
			if (itsOutputAntisensePRBtn.isEnabled()) {
		            itsOutputAntisensePRBtn.setSelected(false);
			}
			if (itsCrossHomologyChkBox.isEnabled()) {
         		itsCrossHomologyChkBox.setSelected(true);
			}
	        // Index 2 is the anywhere item. The programmatic selection fires the combo listener,
	        // which disables the max-bp check box and field.
	        itsExpressionCmbBox.setSelectedIndex(2);
	        // The five advanced fields are not reset here; AdvanceDlg.defaultValues handles them.
	        itsMaxBasesFromEndTextFld.setValue(itsMaxBasesFromEndTextFld.getDefaultValue());
	        itsMinProbeLenTextFld.setValue(itsMinProbeLenTextFld.getDefaultValue());
	        itsMaxProbeLenTextFld.setValue(itsMaxProbeLenTextFld.getDefaultValue());
	        itsProbeNoTxtFld.setValue(itsProbeNoTxtFld.getDefaultValue());
	        itsMinProbeDistField.setValue(itsMinProbeDistField.getDefaultValue());
	        itsMultProbeTxtFld.setValue(itsMultProbeTxtFld.getDefaultValue());
	        itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
	        itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());

	        if (itsCentreRBtn.isEnabled()) {
					itsCentreRBtn.setSelected(true);
	        }
	        if (itsUpStreamRBtn.isEnabled()) {
					itsUpStreamRBtn.setSelected(false);
	        }
	        if (itsDesignBestRBtn.isEnabled()) {
					itsDesignBestRBtn.setSelected(true);
	        }
	        if (itsDesignMultipleRBtn.isEnabled()) {
					itsDesignMultipleRBtn.setSelected(false);
	        }
	        // Multiple-design inputs are always disabled here to match the best-design default,
	        // even when the design buttons themselves were locked.
	        itsMultProbeTxtFld.setEnabled(false);
	        itsMinProbeDistField.setEnabled(false);
	        itsMinProbeDistLbl.setEnabled(false);
	        itsBpUnitLbl.setEnabled(false);

        }catch ( TKOutOfRangeException outEx ) {
			outEx.printStackTrace();
		}
    }

    private void setFocusOrder() {
        // Tab order runs from target Tm to tolerance to minimum length to maximum length.
        itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
        itsTmToleranceTextFld.setNextFocusableComponent(itsMinProbeLenTextFld);
        itsMinProbeLenTextFld.setNextFocusableComponent(itsMaxProbeLenTextFld);
    }

    public Component getFirstComponent() {
        // Returns the target Tm field as the first component.
        return itsTargetTMTextFld;
    }

    public Color getTextFieldForGroundColor() {
         // Colors of the target Tm field, for callers that style other fields to match.
         return  itsTargetTMTextFld.getForeground();
    }

    public Color getTextFieldBakGroundColor() {
         return  itsTargetTMTextFld.getBackground();
    }

    /**
     * Shared by the Advanced button, both SNP location buttons and both design buttons. Without an
     * explicit action command a button's command is its label text, so the MenuBundle labels
     * select the branch.
     */
    private class AdvanceBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent ae){
            if(ae.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN"))){
                // Starts as true, so when the stored focus owner is not a text field the dialog
                // opens without any check.
                boolean valid = true;
                Component comp = itsFocusOwner;

                if( comp instanceof PJTextField ) {
                    valid = ((PJTextField)comp).validateText();

                    try {
                    if( !valid ) {
                        if( comp instanceof IntegerField ) {
                            int val = ((IntegerField)comp).getValue();
                        }

                        if( comp instanceof FloatField ) {
                            float val = ((FloatField)comp).getValue();
                        }
                    }
                    } catch ( TKOutOfRangeException outEx ) {
			            outEx.printStackTrace();
		            }
                }

                // A new dialog is built each time, so its snapshot and its enabled 3' end fields
                // reflect the current parameters and upstream selection.
                if( valid ) {
                    itsAdvanceDlg = new AdvanceDlg( itsParent,itsHelpIndex,itsAdvHelpIndex);
                    itsAdvanceDlg.showDlg();
                }
            }
			// Multiple design enables the count and distance inputs, and best design disables
			// them, matching the initial state set in initializeComponents.
			if(ae.getActionCommand().equals(MenuBundle.getValue("PROBE_MULT_DESIGN_OPT"))){
				itsMinProbeDistField.setEnabled(true);
				itsMinProbeDistLbl.setEnabled(true);
				itsBpUnitLbl.setEnabled(true);
				itsMultProbeTxtFld.setEnabled(true);
			}
			if(ae.getActionCommand().equals(MenuBundle.getValue("PROBE_BESTDESIGN_OPT"))){
				itsMinProbeDistField.setEnabled(false);
				itsMinProbeDistLbl.setEnabled(false);
				itsBpUnitLbl.setEnabled(false);
				itsMultProbeTxtFld.setEnabled(false);
			}
			// Upstream disables both output radio buttons and centre re-enables them. For
			// upstream, OutputListener runs afterwards and may change this again.
			if( ae.getSource() == itsUpStreamRBtn ) {
				itsOutputAntisensePRBtn.setEnabled(false);
				itsOutputSensePRBtn.setEnabled(false);
			}
			else if( ae.getSource() == itsCentreRBtn ) {
			    itsOutputAntisensePRBtn.setEnabled(true);
			    itsOutputSensePRBtn.setEnabled(true);
			}
        }
    }


    /**
     * Modal dialog that edits the outer panel's five advanced fields. It moves those same field
     * objects into its own content pane, so the values typed here are what the outer setValues
     * later reads.
     */
    protected class AdvanceDlg extends PAbstractDlg {
			/**
			 * Snapshot for Cancel. Entries 0 to 3 hold hairpin 3' end, internal hairpin,
			 * self-dimer 3' end and internal self-dimer; previousParamInt holds the maximum run
			 * length.
			 */
			private float[] previousParamFloat=new float[5];
			private int previousParamInt;

         private final int LENGTH_RANGE        = 25;
         private static final int BASE         = 0;
         public static final int OK_OPTION      = 0;
         public static final int CANCEL_OPTION  = 1;
         public static final int DEFAULT_OPTION = 3;


         /**
          * Stays CANCEL until an OK or Default action changes it.
          */
         private int option = CANCEL_OPTION;

         private JButton itsHelpBtn;

        private String itsHelpIndex;
        private String itsAdvHelpIndex;

         public AdvanceDlg(JDialog theParent,String helpIndex,String advHelpIndex) {
            super( theParent ,  MSGBundle.getValue("ADV_SEARCH_TITLE"));
            this.itsHelpIndex=helpIndex;
            this.itsAdvHelpIndex=advHelpIndex;
            // The snapshot is taken before layout, so Cancel returns to the values the parameters
            // held when this dialog was created.
            updatePreviousValues();
            setModal( true );
            initializeComponent();
            setLayout();

            addWindowListener(
              new WindowAdapter() {
                 public void windowOpened( WindowEvent we) {
                    // If the base dialog reports a component, that component gets focus once the
                    // window opens.
                    Component comp = getIntiatorComponent();

                    if( comp != null ) {
                       comp.requestFocus();
                    }
                 }
              }
            );
            setResizable(true);
            pack();
            addWindowListener(new WindowAdapter() {

                              public void windowClosing(WindowEvent wcl) {
                                  // Closing from the title bar hands off to the base dialog's
                                  // closeDialog.
                                  closeDialog();
                              }
                          }
                          );

        }

        public void initializeComponent() {
           super.initializeComponents();
        }

        /**
         * Takes no arguments, so it sits alongside Container.setLayout(LayoutManager) rather than
         * replacing it.
         */
        public void setLayout() {
           int itsNumberRange;

           boolean isSnpForDsgn = false;

           // The 3' end fields are only editable for an SNP design with upstream selected. A count
           // of 0, or centre selected, leaves them disabled.
           if( itsSnpCount != 0 && itsUpStreamRBtn.isSelected() ) {
              isSnpForDsgn = true;
           }

           this.getContentPane().add( createPanel( isSnpForDsgn ) , BorderLayout.NORTH);
           this.getContentPane().add( btnPanel() , BorderLayout.SOUTH);
        }

        public int showAdvDlg() {
           // Clears and rebuilds the content, so the enabled state follows the current upstream
           // choice before the dialog is shown.
           getContentPane().removeAll();

           int itsNumberRange;

           boolean isSnpForDsgn = false;

           if( itsSnpCount != 0 && itsUpStreamRBtn.isSelected() ) {
              isSnpForDsgn = true;
           }

           getContentPane().add( createPanel( isSnpForDsgn ) , BorderLayout.NORTH);
           getContentPane().add( btnPanel() , BorderLayout.SOUTH);
           pack();
           setResizable(false);
           Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); //obtain screen size
           Dimension dlgSize    = getSize(); //obtain dialog size
           // Centers on screen. A 1920 by 1080 screen and a 400 by 300 dialog give a location of
           // 760, 390.
           setLocation(screenSize.width / 2 - dlgSize.width / 2, screenSize.height / 2 - dlgSize.height / 2); //center dialog
           // The dialog is modal, so this blocks until it is hidden, and the option returned is
           // the one the button handlers set.
           setVisible(true);

           return( option );
        }

        public boolean setValues() {
			try {
            	// Check the validity
            	boolean valid;
            	// Validates only this dialog's focused field, with the same early false return as
            	// the outer setValues.
            	Component comp = getFocusOwner();

				if( comp instanceof PJTextField ) {
                   valid = ((PJTextField)comp).validateText();


                   if( !valid ) {
                      if( comp instanceof IntegerField ) {
                      	int val = ((IntegerField)comp).getValue();
                      }

                      if( comp instanceof FloatField ) {
                      	float val = ((FloatField)comp).getValue();
                      }

                      return ( valid );
                   }
            	}


				// Writes the five advanced values into the outer panel's current parameter object,
				// including the values of disabled 3' end fields.
				itsProbeSearchParams.setHairpin3EndDG( itsHairpin3EndDGlimTextFld.getValue() );
	            itsProbeSearchParams.setHairpinInternalDG( itsInternalHairpinDGlimTextFld.getValue() );
				itsProbeSearchParams.setSelfDimerDG3EndDG( itsSelfDimer3EndDGlimTextFld.getValue() );
				itsProbeSearchParams.setSelfDimerInternalDG( itsInternalSelfDimerDGlimTextFld.getValue() );
       			itsProbeSearchParams.setMaxRunLen( itsMaxRunLenTextFld.getValue() );

                return( true );


			}catch ( TKOutOfRangeException outEx ) {
				outEx.printStackTrace();
			}
            return false;
        }


        private JPanel btnPanel() {

           itsHelpBtn = new JButton( MenuBundle.getValue("DIALOG_BUTTON_HELP") );

           itsHelpBtn.setMnemonic( KeyEvent.VK_H );
           itsDefaultBtn.setMnemonic( KeyEvent.VK_D );

           // Enter triggers OK, while the other buttons are made non-default-capable below.
           getRootPane().setDefaultButton(itsOkBtn);


           AdvBtnListener aBtnListener = new AdvBtnListener();
           itsCancelBtn.addActionListener( aBtnListener );
           itsDefaultBtn.addActionListener( aBtnListener );

           itsHelpBtn.addActionListener( aBtnListener );
           itsHelpBtn.setDefaultCapable(false);
           itsDefaultBtn.setDefaultCapable(false);
           itsCancelBtn.setDefaultCapable(false);

           char[] mnemonics = { 'H' , 'D' };
           int[] VKIntValues = { KeyEvent.VK_ESCAPE };

           TKFldMouseListener fldML = new TKFldMouseListener();
           itsCancelBtn.addMouseListener(fldML);
           itsHelpBtn.addMouseListener(fldML);
           itsDefaultBtn.addMouseListener(fldML);

           // Escape behaves like Cancel: it restores the snapshot into the fields, writes it back,
           // and disposes only if that write succeeds.
           ActionListener tmActionCanel = new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                   setPreviousValues();
                   if( setValues() ) {
                       option = CANCEL_OPTION;
                       dispose();
                   }
               }
           };

           this.setRootPaneCheckingEnabled(false);
           ( getRootPane() ).registerKeyboardAction( tmActionCanel ,
                                                KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE ,
					        		 										0),
                                                JComponent.WHEN_IN_FOCUSED_WINDOW);

           JPanel btnpnl = new JPanel();

           // One row of six cells with 5-pixel gaps: Default, a blank spacer, OK, Cancel and Help,
           // leaving the last cell empty.
           btnpnl.setLayout(new GridLayout(1 , 6 , 5 , 0));
           btnpnl.add( itsDefaultBtn );
           btnpnl.add(new JLabel());
           btnpnl.add(itsOkBtn);
           btnpnl.add(itsCancelBtn);
           btnpnl.add(itsHelpBtn);

           btnpnl.setBorder( BorderFactory.createEmptyBorder ( 5 , 3 ,5 , 3 ) );

           return btnpnl;
        }

        /**
         * Builds three parallel five-row columns of labels, fields and units. The different
         * vertical gaps (14, 10, 14) line the labels up with the taller field rows.
         */
        private JPanel createPanel(boolean isSnpForDsgn ) {

           JPanel mainPnl;
           mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

           JLabel aMaxHairLbl = new JLabel( MenuBundle.getValue("MAX_HAIRPIN_LBL") );
           aMaxHairLbl.setDisplayedMnemonic( KeyEvent.VK_A );
           aMaxHairLbl.setLabelFor( itsHairpin3EndDGlimTextFld );

           JLabel aKcalUnit1Lbl=new JLabel( MenuBundle.getValue("KCAL_LBL") );
           JLabel aKcalUnit2Lbl=new JLabel(MenuBundle.getValue("KCAL_LBL"));
           JLabel aKcalUnit3Lbl=new JLabel(MenuBundle.getValue("KCAL_LBL"));

           itsHairpin3EndDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
           JLabel aIntrHairLbl = new JLabel( MenuBundle.getValue("INT_HAIRPIN_LBL") );
           aIntrHairLbl.setDisplayedMnemonic( KeyEvent.VK_I );
           aIntrHairLbl.setLabelFor( itsInternalHairpinDGlimTextFld );
           JLabel aKcalUnit4Lbl=new JLabel(MenuBundle.getValue("KCAL_LBL"));
           itsInternalHairpinDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
           JLabel aSelfDimLbl = new JLabel( MenuBundle.getValue("SELF_DIMER_LBL") );
           aSelfDimLbl.setDisplayedMnemonic( KeyEvent.VK_S );
           aSelfDimLbl.setLabelFor( itsSelfDimer3EndDGlimTextFld);
           itsSelfDimer3EndDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
           JLabel aIntrDimLbl = new JLabel( MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL") );
           aIntrDimLbl.setDisplayedMnemonic( KeyEvent.VK_E );
           aIntrDimLbl.setLabelFor( itsInternalSelfDimerDGlimTextFld );
           itsInternalSelfDimerDGlimTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);
           JLabel aRunRepeat = new JLabel( MenuBundle.getValue("RUNREPEAT_LBL") );
           aRunRepeat.setDisplayedMnemonic(KeyEvent.VK_R);
           aRunRepeat.setLabelFor(itsMaxRunLenTextFld);
           JLabel aKcaUnit7=new JLabel(MenuBundle.getValue("BP_LBL"));
           itsMaxRunLenTextFld.setColumns(MAX_SIZE_TEXTFIEDLD);

           JPanel mainPnl1=new JPanel(new GridLayout(5, 1, 0, 14));
           JPanel mainPnl2=new JPanel(new GridLayout(5, 1, 0, 10));
           JPanel mainPnl3=new JPanel(new GridLayout(5, 1, 0, 14));

           // The row order is internal hairpin, hairpin 3' end, internal self-dimer, self-dimer 3'
           // end, then run length. Each unit label must be added in the same order.
           mainPnl1.add(aIntrHairLbl);
           mainPnl1.add(aMaxHairLbl);
           mainPnl1.add(aIntrDimLbl);
           mainPnl1.add(aSelfDimLbl);
           mainPnl1.add(aRunRepeat);

           mainPnl2.add(itsInternalHairpinDGlimTextFld);
           mainPnl2.add(itsHairpin3EndDGlimTextFld);
           mainPnl2.add(itsInternalSelfDimerDGlimTextFld);
           mainPnl2.add(itsSelfDimer3EndDGlimTextFld);
           mainPnl2.add(itsMaxRunLenTextFld);

           mainPnl3.add(aKcalUnit4Lbl);
           mainPnl3.add(aKcalUnit3Lbl);
           mainPnl3.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));
           mainPnl3.add(aKcalUnit1Lbl);
           mainPnl3.add(aKcaUnit7);

           // Without an SNP design, the 3' end hairpin and self-dimer rows, with their labels and
           // units, are disabled. Their fields take the panel background so they look inactive.
           if (!isSnpForDsgn) {
				      aKcalUnit3Lbl.setEnabled(false);
 				      aKcalUnit1Lbl.setEnabled(false);
              aMaxHairLbl.setEnabled(false);
              aSelfDimLbl.setEnabled(false);
				      itsHairpin3EndDGlimTextFld.setBackground(mainPnl3.getBackground());
				      itsHairpin3EndDGlimTextFld.setEnabled(false);
				      itsSelfDimer3EndDGlimTextFld.setBackground(mainPnl3.getBackground());
				      itsSelfDimer3EndDGlimTextFld.setEnabled(false);
           } else {
				      // When enabled, both 3' end fields copy the internal self-dimer field's
				      // background so all five fields look alike again.
				      itsHairpin3EndDGlimTextFld.setBackground(itsInternalSelfDimerDGlimTextFld.getBackground());
				      itsSelfDimer3EndDGlimTextFld.setBackground(itsInternalSelfDimerDGlimTextFld.getBackground());
				      itsHairpin3EndDGlimTextFld.setEnabled(true);
				      itsSelfDimer3EndDGlimTextFld.setEnabled(true);
           }


           mainPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
           mainPnl.add(mainPnl1);
           mainPnl.add(mainPnl2);
           mainPnl.add(mainPnl3);

           mainPnl.setBorder(
                BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder() ,
                                                  ProbeBundle.getValue("ADV_PROBE_BORDER")
                ) );
           return mainPnl;
        }
		/**
		 * Refreshes the Cancel snapshot from the current parameters. On failure the error is
		 * printed and earlier entries keep their values.
		 */
		private void updatePreviousValues(){
			try{
				previousParamFloat[0]=itsProbeSearchParams.getHairpin3EndDG();
				previousParamFloat[1]=itsProbeSearchParams.getHairpinInternalDG();
				previousParamFloat[2]=itsProbeSearchParams.getSelfDimer3EndDG();
				previousParamFloat[3]=itsProbeSearchParams.getSelfDimerInternalDG();
				previousParamInt=itsProbeSearchParams.getMaxRunLen();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Writes the snapshot back as plain text. The range check happens only when setValues
		 * reads the fields afterwards.
		 */
		private void setPreviousValues() {
			itsHairpin3EndDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[0]));
            itsInternalHairpinDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[1]));
            itsSelfDimer3EndDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[2]));
            itsInternalSelfDimerDGlimTextFld.setText(CommonUtils.formatFloat(previousParamFloat[3]));
            itsMaxRunLenTextFld.setText(Integer.toString(previousParamInt));
		}

		/**
		 * Resets only the five advanced fields, each to the default its own field holds.
		 */
		private void defaultValues() {
            try {
				itsHairpin3EndDGlimTextFld.setValue(itsHairpin3EndDGlimTextFld.getDefaultValue());
    	        itsInternalHairpinDGlimTextFld.setValue(itsInternalHairpinDGlimTextFld.getDefaultValue());
           	    itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
       	        itsInternalSelfDimerDGlimTextFld.setValue(itsInternalSelfDimerDGlimTextFld.getDefaultValue());
       	        itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
	    	}catch ( TKOutOfRangeException outEx ) {
				outEx.printStackTrace();
			}

		}


        /**
         * Handles the same commands as AdvBtnListener, except that Help does nothing here.
         */
        public void actions(ActionEvent e) {

           if( e.getActionCommand().equals(  MenuBundle.getValue("DIALOG_BUTTON_OK") )) {
              // After a successful OK the snapshot is refreshed, so a later Cancel goes back to
              // these values rather than the older ones.
              if( setValues() ) {
			  		updatePreviousValues();
  	            // Close the Dialog
                 this.setVisible(false);
	        		 option = OK_OPTION;
			  }
           }


           if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
              defaultValues();
	      		 option = DEFAULT_OPTION;
           }

           if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_CANCEL") ) ) {
		   // The fields are restored first, so setValues writes the snapshot back into the
		   // parameters before the dialog is disposed.
		   setPreviousValues();
		   if( setValues() ) {
		       option = CANCEL_OPTION;
		       dispose();
		   }
           }

           if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_HELP") ) ) {
           }


        }
        public int showDlg() {
            // On Mac OS the base helper sets the dialog mnemonics before showing. The returned
            // value is the base class's itsOption field.
            if( PApplication.itsOS == IAppParameters.MAC_OS ) {
               CommonUtils.setDialogMnemonics(this);
               setVisible(true);
            }else{
               setVisible(true);
            }

            return (itsOption);
        }


        /**
         * Listener registered on Cancel, Default and Help in btnPanel. It dispatches on the label
         * text of the button pressed.
         */
        private class AdvBtnListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
               if( e.getActionCommand().equals(  MenuBundle.getValue("DIALOG_BUTTON_OK") )) {
                  if( setValues() ) {
			  	updatePreviousValues();
  	                		// Close the Dialog
                     setVisible(false);
	        	     option = OK_OPTION;
	        			     }
               }


               if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
                  defaultValues();
		               option = DEFAULT_OPTION;
               }

               if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_CANCEL") ) ) {
		           setPreviousValues();
		           if( setValues() ) {
		      		    option = CANCEL_OPTION;
		  		        dispose();
		           }
               }

               if( e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_HELP") ) ) {
        		try {
        			// Opens help with both the main and advanced help indexes. Errors are printed
        			// and the dialog stays open.
        			itsHelpDialog=new HelpDialog(itsParentFrame,itsHelpIndex,itsAdvHelpIndex);
        			itsHelpDialog.showHelp();
        		} catch (Exception ex) {
        			ex.printStackTrace();
				}
               }
            }
      }
    }
	/**
	 * Registered only on the upstream button. Upstream keeps the output radio buttons enabled only
	 * when the SNP count is exactly 2 and disables them otherwise; any other label text enables
	 * them.
	 */
	private class OutputListener implements ActionListener{
		public void actionPerformed(ActionEvent ae){
   			JRadioButton button=(JRadioButton)ae.getSource();
   			String buttonText=button.getText();
			if(buttonText.equals(MenuBundle.getValue("UPSTREAM_SNP_RBTN"))){
				if(itsSnpCount == 2) {
					itsOutputAntisensePRBtn.setEnabled(true);
					itsOutputSensePRBtn.setEnabled(true);
				}
				else {
					itsOutputAntisensePRBtn.setEnabled(false);
					itsOutputSensePRBtn.setEnabled(false);
				}
			}else{
				itsOutputAntisensePRBtn.setEnabled(true);
				itsOutputSensePRBtn.setEnabled(true);
			}
		}//end of Action performed
	}

}
