/*
 * A Swing dialog for editing reaction conditions: nucleic acid, monovalent ion, free Mg and dNTP
 * concentrations, plus two temperatures. It edits one set of conditions, or two sets on tabs (slot
 * 0 is the standard tab, slot 1 the other tab). Fields are built per slot from ReactionConditions
 * objects. Switching tabs copies the tab being left into its conditions object and loads the tab
 * being shown. A document listener keeps a read-only Na-equivalent field up to date as
 * concentrations are typed. OK writes the visible tab into its object, Default resets the visible
 * tab, and closing restores the snapshot taken when the dialog opened.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every per-field array below has two slots. Index 0 backs the first (standard) panel and index 1
 * backs the second tab. Slot 1 is built only by the constructors and mode branches that fill both
 * slots.
 */
public class ReactionConditionDlg extends PAbstractDlg {

    /**
     * Passed to every FloatField both as its maximum digit count and as its column width.
     */
    private final int MAX_DIGITES = 6;

    /**
     * Stored in itsOption when Default is pressed; OK stores 0 instead.
     */
    public static final int DEFAULT_OPTION = 2;

    /**
     * Rebuilt on each initializeComponents call, so the instance that btnPanel wires up is the one
     * from the last call.
     */
    private JButton itsDefaultBtn;

    private FloatField[] itsFreeEnergyTempTextFld = new FloatField[2];

    private FloatField[] itsBeaconFEngTempTxFld = new FloatField[2];

    private FloatField[] itsMonovalentIonTextFld = new FloatField[2];

    private FloatField[] itsNucleicAcidConcTextFld = new FloatField[2];

    private FloatField[] itsFreeMgConcTextFld = new FloatField[2];

    private FloatField[] itsDNTPConcTextFld = new FloatField[2];

    /**
     * Display-only fields holding the computed sodium equivalent in mM; they are written by the
     * calSaltEqui helpers and TextDocumentListener, never by the user.
     */
    private JTextField[] itsEquivNaTextFld = new JTextField[2];

    /**
     * The live conditions objects. setValues and TabChangeListener write field values into them,
     * and closeDialog writes the opening values back into them.
     */
    public ReactionConditions itsReactionConditionParam[] = new ReactionConditions[2];

    // The values each slot held when the dialog opened, which Cancel puts back.
    private ReactionConditions itsOpenedRCParam[] = new ReactionConditions[2];

    /**
     * Count of slots in the per-field arrays.
     */
    public int itsRCArrayCount = 2;

    /**
     * Values for itsOtherRCType. They choose the second tab's title and which default and
     * Na-equivalent helpers run for it.
     */
    public static final int NO_OTHER_RC = 0;

    public static final int NASBA_BEACON = 1;

    public static final int LNA_TAQMAN = 2;

    private int itsOtherRCType = NO_OTHER_RC;

    /**
     * Set from the application only by the first constructor; the other constructors leave it at
     * DEFAULT_MODE.
     */
    public int itsCurrentMode = IAppParameters.DEFAULT_MODE;

    /**
     * True while tab 1 is shown. setValues, the Default action, the Na listener and
     * getIntiatorComponent use it to pick the slot.
     */
    private boolean isOtherTabSelected = false;

    /**
     * When true, the concentration and temperature fields and the Default button are disabled, and
     * only one tab is enabled.
     */
    private boolean isTaqManMux = false;

    /**
     * Compared with 11 to decide which slot holds the caller's conditions.
     */
    private int isTaqManType;

    private JTabbedPane aNewTabbedPane;

    /**
     * Chooses the slot contents from the application mode and the application's RCond map, not
     * only from the argument.
     */
    public ReactionConditionDlg(TopFrame aParentFrame, ReactionConditions reactionConditions) {

        super(aParentFrame, MSGBundle.getValue("REACTIONCONDITION_DLG_TITLE"));

        // Must be set before initializeRCArray, which switches on it.
        itsCurrentMode = itsParentFrame.getApp().getAppMode();

        // Runs before setLayout because reactionPanel links labels to fields created here, and
        // setLayout reads itsOtherRCType set here.
        initializeRCArray(reactionConditions);

        setLayout();

        if (PApplication.itsOS == IAppParameters.MAC_OS)
            CommonUtils.setDialogMnemonics(this);

        // Sizes the dialog only after both the field panels and the button panel are in place.
        pack();
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {

                closeDialog();
            }

            // Puts the caret in the first field of the standard panel when the dialog first shows.
            public void windowOpened(WindowEvent e) {

                itsNucleicAcidConcTextFld[0].grabFocus();
            }
        });
    }

    /**
     * Fills the slots and builds their fields. Beacon and TaqMan modes take both slots from the
     * application's RCond map and ignore the argument. Any other mode uses the argument as the
     * only slot.
     */
    private void initializeRCArray(ReactionConditions reactionConditions) {

        switch (itsCurrentMode) {
            case IAppParameters.BEACON_MODE:
                itsReactionConditionParam[0] = (ReactionConditions) itsParentFrame.getApp().getRCondMap().get(
                                                   "BEACON_RCOND");
                itsReactionConditionParam[1] = (ReactionConditions) itsParentFrame.getApp().getRCondMap().get(
                                                   "NASBA_RCOND");
                itsOtherRCType = NASBA_BEACON;
                // Slot 0 is built first because initializeComponents(1) computes the Na equivalent
                // by reading slot 0's fields.
                initializeComponents(0);
                initializeComponents(1);
                break;

            case IAppParameters.TAQMAN_MODE:
                itsReactionConditionParam[0] = (ReactionConditions) itsParentFrame.getApp().getRCondMap().get(
                                                   "TAQMAN_RCOND");
                itsReactionConditionParam[1] = (ReactionConditions) itsParentFrame.getApp().getRCondMap().get(
                                                   "LNA_RCOND");
                itsOtherRCType = LNA_TAQMAN;
                initializeComponents(0);
                initializeComponents(1);
                break;

            // Only slot 0 is filled here, and slot 1 arrays stay null. setLayout reads the same
            // application mode and then builds the single-panel layout, which needs only slot 0.
            default:
                itsReactionConditionParam[0] = reactionConditions;
                itsOtherRCType = NO_OTHER_RC;
                initializeComponents(0);
                break;
        }
    }

    /**
     * The caller supplies both slots directly. itsOtherRCType stays NO_OTHER_RC, so if tabs are
     * shown, the second tab gets the LNA_PRIMER title and the NASBA-specific helpers are never
     * chosen.
     */
    public ReactionConditionDlg(TopFrame aParentFrame, ReactionConditions reactionConditions, ReactionConditions reactionConditions1) {

        super(aParentFrame, MSGBundle.getValue("REACTIONCONDITION_DLG_TITLE"));

        itsReactionConditionParam[0] = reactionConditions;

        itsReactionConditionParam[1] = reactionConditions1;

        initializeComponents(0);

        initializeComponents(1);

        setLayout();

        if (PApplication.itsOS == IAppParameters.MAC_OS)
            CommonUtils.setDialogMnemonics(this);

        pack();
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {

                closeDialog();
            }

            public void windowOpened(WindowEvent e) {

                itsNucleicAcidConcTextFld[0].grabFocus();
            }
        });
    }

    /**
     * With taqManType 11, the caller's conditions go into slot 0 and LNA_RCOND fills slot 1. Any
     * other type puts TAQMAN_RCOND in slot 0 and the caller's conditions in slot 1.
     */
    public ReactionConditionDlg(TopFrame aParentFrame, ReactionConditions reactionConditions, int taqManType, boolean taqManMux) {

        super(aParentFrame, MSGBundle.getValue("REACTIONCONDITION_DLG_TITLE"));

        // Must be set before initializeComponents, which reads it to disable fields.
        isTaqManMux = (taqManMux) ? true : false;

        isTaqManType = taqManType;

        if (isTaqManType == 11) {
            itsReactionConditionParam[0] = reactionConditions;
            itsReactionConditionParam[1] = (ReactionConditions) itsParentFrame.getApp().getRCondMap().get(
                                               "LNA_RCOND");
        } else {
            itsReactionConditionParam[0] = (ReactionConditions) itsParentFrame.getApp().getRCondMap().get(
                                               "TAQMAN_RCOND");
            itsReactionConditionParam[1] = reactionConditions;
        }

        initializeComponents(0);

        initializeComponents(1);

        setLayout();

        if (PApplication.itsOS == IAppParameters.MAC_OS)
            CommonUtils.setDialogMnemonics(this);

        pack();
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {

                closeDialog();
            }

            public void windowOpened(WindowEvent e) {

                itsNucleicAcidConcTextFld[0].grabFocus();
            }
        });
    }

    /**
     * Uses tabs only in TaqMan or Beacon mode, because those paths build slot 1. Every other mode
     * shows slot 0's panel alone. The buttons go along the bottom in both cases.
     */
    protected void setLayout() {

        getContentPane().setLayout(new BorderLayout());
        if (itsParentFrame.getApp().getAppMode() == IAppParameters.TAQMAN_MODE || itsParentFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE) {
            aNewTabbedPane = new JTabbedPane();
            aNewTabbedPane.addTab("Standard", reactionPanel(0));
            // NASBA_BEACON gives the second tab the NASBA title; every other type, including
            // NO_OTHER_RC from the two-slot constructors, gets the LNA primer title.
            if (itsOtherRCType == NASBA_BEACON)
                aNewTabbedPane.addTab("NASBA", reactionPanel(1));
            else
                aNewTabbedPane.addTab(MenuBundle.getValue("LNA_PRIMER"), reactionPanel(1));

            // The listener is added before setSelectedIndex(1) below, so that call fires it: it
            // sets isOtherTabSelected, stores slot 0's fields into its object, and loads slot 1.
            aNewTabbedPane.addChangeListener(new TabChangeListener());
            getContentPane().add(aNewTabbedPane, BorderLayout.CENTER);

            // In mux mode only the tab holding the caller's conditions stays enabled. Type 11
            // keeps tab 0; any other type keeps tab 1 and selects it.
            if (isTaqManMux) {
                if (isTaqManType == 11)
                    aNewTabbedPane.setEnabledAt(1, false);
                else {
                    aNewTabbedPane.setEnabledAt(0, false);
                    aNewTabbedPane.setSelectedIndex(1);
                }
            }
        } else
            getContentPane().add(reactionPanel(0), BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
     * Builds slot n's fields from itsReactionConditionParam[n]. Each FloatField takes the current
     * value, lower bound, upper bound, default and MAX_DIGITES, and validates when it loses focus.
     * The parent setup runs on every call, so it runs twice when two slots are built.
     */
    protected void initializeComponents(int n) {

        super.initializeComponents();
        int i = n;

        try {
            itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));

            itsFreeEnergyTempTextFld[i] = new FloatField(itsReactionConditionParam[i].getTemperature(), itsReactionConditionParam[i].getTemperatureLR(),
                                          itsReactionConditionParam[i].getTemperatureUR(), itsReactionConditionParam[i].getTemperatureDefault(), MAX_DIGITES);
            itsFreeEnergyTempTextFld[i].validateOnFocusLost(true);

            itsBeaconFEngTempTxFld[i] = new FloatField(itsReactionConditionParam[i].getBeaconTemperature(), itsReactionConditionParam[i].getBeaconTempLR(),
                                        itsReactionConditionParam[i].getBeaconTempUR(), itsReactionConditionParam[i].getBeaconTempDefault(), MAX_DIGITES);
            itsBeaconFEngTempTxFld[i].validateOnFocusLost(true);

            itsMonovalentIonTextFld[i] = new FloatField(itsReactionConditionParam[i].getMonovalentConc(), itsReactionConditionParam[i].getMonovalentConcLR(),
                                         itsReactionConditionParam[i].getMonovalentConcUR(), itsReactionConditionParam[i].getMonovalentConcDefault(), MAX_DIGITES);
            itsMonovalentIonTextFld[i].validateOnFocusLost(true);
            // One listener per slot is shared by the monovalent, Mg and dNTP fields, the only
            // inputs to the Na equivalent. It is attached after the fields are created with their
            // start values, so construction itself fires no update.
            TextDocumentListener aTxLstner = new TextDocumentListener();
            itsMonovalentIonTextFld[i].getDocument().addDocumentListener(aTxLstner);

            itsNucleicAcidConcTextFld[i] = new FloatField(itsReactionConditionParam[i].getNucleicAcidConc(), itsReactionConditionParam[i].getNucleicAcidConcLR(),
                                           itsReactionConditionParam[i].getNucleicAcidConcUR(), itsReactionConditionParam[i].getNucleicAcidConcDefault(), MAX_DIGITES);
            itsNucleicAcidConcTextFld[i].validateOnFocusLost(true);

            itsFreeMgConcTextFld[i] = new FloatField(itsReactionConditionParam[i].getMgConc(), itsReactionConditionParam[i].getMgConcLR(),
                                      itsReactionConditionParam[i].getMgConcUR(), itsReactionConditionParam[i].getMgConcDefault(), MAX_DIGITES);
            itsFreeMgConcTextFld[i].validateOnFocusLost(true);
            itsFreeMgConcTextFld[i].getDocument().addDocumentListener(aTxLstner);

            itsDNTPConcTextFld[i] = new FloatField(itsReactionConditionParam[i].getDNTPConc(), itsReactionConditionParam[i].getDNTPConcLR(),
                                    itsReactionConditionParam[i].getDNTPConcUR(), itsReactionConditionParam[i].getDNTPConcDefault(), MAX_DIGITES);
            itsDNTPConcTextFld[i].validateOnFocusLost(true);
            itsDNTPConcTextFld[i].getDocument().addDocumentListener(aTxLstner);

            itsEquivNaTextFld[i] = new JTextField();
            // Both branches write only slot 0's Na field, so slot 1's Na field stays empty until a
            // listened field of slot 1 changes, such as when TabChangeListener loads it.
            if (itsOtherRCType == NASBA_BEACON && isOtherTabSelected)
                calSaltEquiDefault();
            else
                calSaltEqui();
            // Disabled so it cannot be edited; the dialog background and black disabled text keep
            // it looking like a read-only value.
            itsEquivNaTextFld[i].setEnabled(false);
            itsEquivNaTextFld[i].setBackground(this.getBackground());
            itsEquivNaTextFld[i].setDisabledTextColor(Color.black);
            itsFreeEnergyTempTextFld[i].setColumns(MAX_DIGITES);
            itsBeaconFEngTempTxFld[i].setColumns(MAX_DIGITES);
            itsMonovalentIonTextFld[i].setColumns(MAX_DIGITES);
            itsNucleicAcidConcTextFld[i].setColumns(MAX_DIGITES);
            itsFreeMgConcTextFld[i].setColumns(MAX_DIGITES);
            itsDNTPConcTextFld[i].setColumns(MAX_DIGITES);
            itsEquivNaTextFld[i].setColumns(MAX_DIGITES);
            // Snapshot of the values the slot's fields start with, which closeDialog puts back on
            // cancel or window close.
            itsOpenedRCParam[i] = new ReactionConditions(0);
            saveOldValue(itsOpenedRCParam[i], i);
            // The beacon temperature field is not in this list, so it stays editable in mux mode.
            if (isTaqManMux) {
                itsNucleicAcidConcTextFld[i].setEnabled(false);
                itsFreeMgConcTextFld[i].setEnabled(false);
                itsDNTPConcTextFld[i].setEnabled(false);
                itsMonovalentIonTextFld[i].setEnabled(false);
                itsFreeEnergyTempTextFld[i].setEnabled(false);
                itsDefaultBtn.setEnabled(false);
            }
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }
    }

    // Sodium equivalent (mM) from the monovalent ion, free Mg and (in Scorpion mode) dNTP concentrations.
    private void calSaltEqui() {

        // Up to two fraction digits. The default DecimalFormat also uses the locale's separators,
        // so results of 1000 mM or more get a grouping separator.
        DecimalFormat dise = new DecimalFormat();
        dise.setMaximumFractionDigits(2);
        try {
            float monoValt = itsMonovalentIonTextFld[0].getValue();
            float ferroMag = itsFreeMgConcTextFld[0].getValue();
            String s_saltEquivala = "";
            // Mode 10 adds dNTP to the formula; every other mode uses only monovalent ion and Mg.
            if (itsParentFrame.getApp().getAppMode() != 10) {
                // If any input is outside its field's bounds, the method returns and leaves the
                // previous Na text in place.
                if (monoValt > itsMonovalentIonTextFld[0].getMaximumValue() || monoValt < itsMonovalentIonTextFld[0].getMinimumValue()
                        || ferroMag > itsFreeMgConcTextFld[0].getMaximumValue() || ferroMag < itsFreeMgConcTextFld[0].getMinimumValue())
                    return;
                // Concentrations are in mM, so 0.001 converts to molar and ×1000 converts back.
                // Example: monovalent 50, Mg 3 gives 0.05 + 4·√0.003 = 0.05 + 0.21909 = 0.26909,
                // shown as 269.09.
                float saltEquivala = 0.001F * monoValt + 4.0F * (float) Math.sqrt(0.001F * ferroMag);
                s_saltEquivala = dise.format(saltEquivala * 1000);
            } else {
                float b = itsDNTPConcTextFld[0].getValue();
                if (monoValt > itsMonovalentIonTextFld[0].getMaximumValue() || monoValt < itsMonovalentIonTextFld[0].getMinimumValue()
                        || ferroMag > itsFreeMgConcTextFld[0].getMaximumValue() || ferroMag < itsFreeMgConcTextFld[0].getMinimumValue()
                        || b > itsDNTPConcTextFld[0].getMaximumValue() || b < itsDNTPConcTextFld[0].getMinimumValue())
                    return;
                // dNTP is subtracted from Mg under the root. Example: monovalent 50, Mg 3, dNTP
                // 0.8 gives 0.05 + 3.8·√0.0022 = 0.05 + 0.17824 = 0.22824, shown as 228.24. The OK
                // action rejects dNTP greater than Mg before it calls this method.
                float saltEquivala = 0.001F * monoValt + 3.8F * (float) Math.sqrt(0.001F * ferroMag - 0.001F * b);
                s_saltEquivala = dise.format(saltEquivala * 1000);
            }
            itsEquivNaTextFld[0].setText(s_saltEquivala);
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }
    }

    private void calSaltEquiDefault() {

        DecimalFormat dise = new DecimalFormat();
        dise.setMaximumFractionDigits(2);

        // The default is scaled by 1000 like the computed value above, and it is written to slot
        // 0's Na field.
        String s_saltEquivala = dise.format(1000 * itsReactionConditionParam[0].getSaltEquivDefault());
        itsEquivNaTextFld[0].setText(s_saltEquivala);
    }

    private void calSaltEquiDefaultForScorpion() {

        DecimalFormat dise = new DecimalFormat();
        dise.setMaximumFractionDigits(2);

        // Same as calSaltEquiDefault but uses the dNTP-aware default, matching the mode 10
        // formula.
        String s_saltEquivala = dise.format(1000 * itsReactionConditionParam[0].getSaltEquivForScorpionDefault());
        itsEquivNaTextFld[0].setText(s_saltEquivala);
    }

    private void calSaltEquiDefaultForNASBA() {

        DecimalFormat dise = new DecimalFormat();
        dise.setMaximumFractionDigits(2);
        // Reads the default from slot 0's conditions object but writes it into slot 1's Na field,
        // the NASBA tab.
        String s_saltEquivala = dise.format(1000 * itsReactionConditionParam[0].getSaltEquivDefaultForNASBA());
        itsEquivNaTextFld[1].setText(s_saltEquivala);
    }

    /**
     * Builds slot n's panel as two GridLayout(0, 1) columns, labels on the left and field rows on
     * the right. Rows line up only because each label and its row are added in the same order.
     */
    private JPanel reactionPanel(int n) {

        int i = n;
        // A Swing component can have only one parent, so each unit label is placed once; rows that
        // need the same unit make a new JLabel.
        JLabel nanoLbl = new JLabel(MenuBundle.getValue("NANOMOLES_LBL"));
        JLabel miliLbl = new JLabel(MenuBundle.getValue("MMOLES_LBL"));
        JLabel celciusLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
        JPanel rctnPanel = new JPanel();

        JLabel nucAcidLbl = new JLabel(MenuBundle.getValue("NUCLEICACID_LBL"));
        // setLabelFor plus the mnemonic lets the platform's mnemonic key move focus to the
        // labelled field.
        nucAcidLbl.setDisplayedMnemonic('N');
        nucAcidLbl.setLabelFor(itsNucleicAcidConcTextFld[i]);

        JLabel monoValenLbl = new JLabel(MenuBundle.getValue("MONOVALENTION_LBL"));
        monoValenLbl.setDisplayedMnemonic('M');
        monoValenLbl.setLabelFor(itsMonovalentIonTextFld[i]);

        JLabel freeMgLbl = new JLabel(MenuBundle.getValue("FREEMG_LBL"));
        freeMgLbl.setDisplayedMnemonic('F');
        freeMgLbl.setLabelFor(itsFreeMgConcTextFld[i]);

        JLabel nucAcidAskingLbl = new JLabel(MenuBundle.getValue("NAEQUI_LBL"));
        nucAcidAskingLbl.setLabelFor(itsEquivNaTextFld[i]);

        JLabel freeEngTempLbl = new JLabel(MenuBundle.getValue("FREEENERGYTEMP_LBL"));
        freeEngTempLbl.setDisplayedMnemonic('T');
        freeEngTempLbl.setLabelFor(itsFreeEnergyTempTextFld[i]);

        JLabel beaconTxtFldLbl = new JLabel(MenuBundle.getValue("BEACON_FREEENERGYTEMP_LBL"));
        beaconTxtFldLbl.setDisplayedMnemonic('B');

        // In Scorpion mode the beacon-temperature label is replaced with Scorpion wording and
        // mnemonic 'S', but it still labels the same field.
        if (itsParentFrame.getApp().getAppMode() == IAppParameters.SCORPION_MODE) {
            beaconTxtFldLbl = new JLabel(MenuBundle.getValue("SCORPION_FREEENERGYTEMP_LBL"));
            beaconTxtFldLbl.setDisplayedMnemonic('S');
        }

        beaconTxtFldLbl.setLabelFor(itsBeaconFEngTempTxFld[i]);

        JPanel lblPanel = new JPanel(new GridLayout(0, 1));
        JPanel txtFldPanel = new JPanel(new GridLayout(0, 1));

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(itsNucleicAcidConcTextFld[i]);
        panel.add(nanoLbl);
        lblPanel.add(nucAcidLbl);
        txtFldPanel.add(panel, null);

        JPanel monoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        monoPanel.add(itsMonovalentIonTextFld[i]);
        monoPanel.add(new JLabel(MenuBundle.getValue("MMOLES_LBL")));
        lblPanel.add(monoValenLbl);
        txtFldPanel.add(monoPanel);

        JPanel ferroPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ferroPanel.add(itsFreeMgConcTextFld[i]);
        ferroPanel.add(new JLabel(MenuBundle.getValue("MMOLES_LBL")));
        lblPanel.add(freeMgLbl);
        txtFldPanel.add(ferroPanel);

        // The dNTP row appears only in mode 10, the same mode in which the Na formula and the OK
        // check use dNTP.
        if (itsParentFrame.getApp().getAppMode() == 10) {
            JLabel dNTPLbl = new JLabel(MenuBundle.getValue("DNTP_LBL"));
            dNTPLbl.setDisplayedMnemonic('P');
            dNTPLbl.setLabelFor(itsDNTPConcTextFld[i]);

            JPanel dNTPPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            dNTPPanel.add(itsDNTPConcTextFld[i]);
            dNTPPanel.add(new JLabel(MenuBundle.getValue("MMOLES_LBL")));
            lblPanel.add(dNTPLbl);
            txtFldPanel.add(dNTPPanel);
        }

        JPanel equPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        equPanel.add(itsEquivNaTextFld[i]);
        equPanel.add(miliLbl);
        lblPanel.add(nucAcidAskingLbl);
        txtFldPanel.add(equPanel, null);

        JPanel freeEngTempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        freeEngTempPanel.add(itsFreeEnergyTempTextFld[i]);
        freeEngTempPanel.add(celciusLbl);
        lblPanel.add(freeEngTempLbl);
        txtFldPanel.add(freeEngTempPanel, null);

        JPanel beaconTxtFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        beaconTxtFldPanel.add(itsBeaconFEngTempTxFld[i]);
        // A copy of the Celsius label, since celciusLbl already sits in the free-energy row.
        beaconTxtFldPanel.add(new JLabel(celciusLbl.getText()));

        // The beacon-temperature row is shown only for the BD application index in Beacon or
        // Scorpion mode; elsewhere the field exists but is not on screen.
        if (PApplication.APP_INDEX == IAppParameters.BD_APP_INDEX && (itsParentFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE || itsParentFrame.getApp().getAppMode() == IAppParameters.SCORPION_MODE)) {
            lblPanel.add(beaconTxtFldLbl);
            txtFldPanel.add(beaconTxtFldPanel);
        }

        JPanel panel1 = new JPanel();
        panel1.add(Box.createHorizontalStrut(2));
        rctnPanel.setLayout(new BoxLayout(rctnPanel, BoxLayout.X_AXIS));
        rctnPanel.add(panel1);
        rctnPanel.add(lblPanel);
        rctnPanel.add(txtFldPanel);
        String title = "";
        // Beacon mode gets a titled border using the dialog title; the title stays empty in other
        // modes, but they use a bevel border instead.
        if (itsParentFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE)
            title = MSGBundle.getValue("REACTIONCONDITION_DLG_TITLE");
        if (itsParentFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE)
            rctnPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
                                createEmptyBorder(2, 2, 2, 2), BorderFactory.createTitledBorder(title)));
        else
            rctnPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.
                                createEmptyBorder(4, 4, 4, 4), BorderFactory.createRaisedBevelBorder()));
        return rctnPanel;
    }

// **************************************************************************************
// Creates the buttons panel. The OK, Cancel and Help buttons come from the parent
// dialog class; the Default button is created by this dialog.
// **************************************************************************************

    private JPanel btnPanel() {

        // The focus manager is told to ignore the 'H' and 'D' characters and the Escape key, the
        // Help and Default mnemonics and the close key.
        char argChars[] = new char[2];

        int key[] = new int[1];
        argChars[0] = 'H';
        argChars[1] = 'D';

        key[0] = KeyEvent.VK_ESCAPE;

        itsTKFldFocusManager.setIgnoreChars(argChars);
        itsTKFldFocusManager.setIgnoreKeyEvents(key);
        TKFldMouseListener globalActionLstener = new TKFldMouseListener();

        // The Help and Default buttons each receive two TKFldMouseListener instances, one here and
        // one below.
        itsHelpBtn.addMouseListener(globalActionLstener);
        itsDefaultBtn.addMouseListener(globalActionLstener);
        JPanel btnsPanel = new JPanel(new BorderLayout());
        btnsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JPanel mainPanel = new JPanel(new GridLayout(1, 3, 5, 5));

        TKFldMouseListener btnMouseListener = new TKFldMouseListener();

        itsDefaultBtn.addMouseListener(btnMouseListener);
        itsHelpBtn.addMouseListener(btnMouseListener);
        // The Default button's action command is its text, DIALOG_BUTTON_DEFAULT, which is the
        // string actions() matches.
        itsDefaultBtn.addActionListener(itsBtnListener);
        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
        // Not default-capable, so Enter goes to OK, the root pane's default button.
        itsDefaultBtn.setDefaultCapable(false);

        mainPanel.add(itsOkBtn);
        mainPanel.add(itsCancelBtn);
        mainPanel.add(itsHelpBtn);

        itsOkBtn.grabFocus();
        getRootPane().setDefaultButton(itsOkBtn);

        btnsPanel.add(itsDefaultBtn, BorderLayout.WEST);
        btnsPanel.add(mainPanel, BorderLayout.EAST);
        return btnsPanel;
    }

    /**
     * Resets slot 0's fields to each field's own default, taken from the conditions object when
     * the field was built. The dNTP field is left alone; the Scorpion variant below resets it too.
     */
    private void defaultValues() {

        try {

            itsBeaconFEngTempTxFld[0].setValue(itsBeaconFEngTempTxFld[0].getDefaultValue());
            itsFreeEnergyTempTextFld[0].setValue(itsFreeEnergyTempTextFld[0].getDefaultValue());
            itsMonovalentIonTextFld[0].setValue(itsMonovalentIonTextFld[0].getDefaultValue());
            itsNucleicAcidConcTextFld[0].setValue(itsNucleicAcidConcTextFld[0].getDefaultValue());
            itsFreeMgConcTextFld[0].setValue(itsFreeMgConcTextFld[0].getDefaultValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void defaultValuesForScorpion() {

        try {
            itsBeaconFEngTempTxFld[0].setValue(itsBeaconFEngTempTxFld[0].getDefaultValue());
            itsFreeEnergyTempTextFld[0].setValue(itsFreeEnergyTempTextFld[0].getDefaultValue());
            itsMonovalentIonTextFld[0].setValue(itsMonovalentIonTextFld[0].getDefaultValue());
            itsNucleicAcidConcTextFld[0].setValue(itsNucleicAcidConcTextFld[0].getDefaultValue());
            itsFreeMgConcTextFld[0].setValue(itsFreeMgConcTextFld[0].getDefaultValue());
            itsDNTPConcTextFld[0].setValue(itsDNTPConcTextFld[0].getDefaultValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Temperature and nucleic acid come from the slot 1 field defaults. Beacon temperature,
     * monovalent ion and Mg use the NASBA-specific defaults of a new ReactionConditions(10).
     */
    private void defaultValuesForNASBA() {

        try {
            ReactionConditions rc = new ReactionConditions(10);

            itsBeaconFEngTempTxFld[1].setValue(rc.getNASBABeaconTempDefault());
            itsFreeEnergyTempTextFld[1].setValue(itsFreeEnergyTempTextFld[1].getDefaultValue());
            itsMonovalentIonTextFld[1].setValue(rc.getNASBAMonovalentConcDefault());
            itsNucleicAcidConcTextFld[1].setValue(itsNucleicAcidConcTextFld[1].getDefaultValue());
            itsFreeMgConcTextFld[1].setValue(rc.getNASBAMgConcDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the NASBA reset, but it takes the plain defaults of a new ReactionConditions(11) for
     * slot 1.
     */
    private void defaultValuesForLNA() {

        try {
            ReactionConditions rc = new ReactionConditions(11);

            itsBeaconFEngTempTxFld[1].setValue(rc.getBeaconTempDefault());
            itsFreeEnergyTempTextFld[1].setValue(itsFreeEnergyTempTextFld[1].getDefaultValue());
            itsMonovalentIonTextFld[1].setValue(rc.getMonovalentConcDefault());
            itsNucleicAcidConcTextFld[1].setValue(itsNucleicAcidConcTextFld[1].getDefaultValue());
            itsFreeMgConcTextFld[1].setValue(rc.getMgConcDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the visible tab's fields into its conditions object and returns whether the dialog
     * may close. The hidden tab was already stored by TabChangeListener when the user left it.
     */
    private boolean setValues() {

        try {
            // The focused field has not lost focus yet, so its focus-lost validation has not run
            // and it is checked here. If it is invalid, getValue is called on it and, if that
            // returns, false keeps the dialog open.
            Component component = getFocusOwner();
            if (component instanceof PJTextField) {
                boolean isInFocus = ((PJTextField) component).validateText();
                if (!isInFocus) {
                    if (component instanceof IntegerField)
                        ((IntegerField) component).getValue();
                    if (component instanceof FloatField)
                        ((FloatField) component).getValue();
                    return isInFocus;
                }
            }

            if (!isOtherTabSelected) {
                itsReactionConditionParam[0].setBeaconTemperature(itsBeaconFEngTempTxFld[0].getValue());
                itsReactionConditionParam[0].setTemperature(itsFreeEnergyTempTextFld[0].getValue());
                itsReactionConditionParam[0].setMgConc(itsFreeMgConcTextFld[0].getValue());
                itsReactionConditionParam[0].setNucleicAcidConc(itsNucleicAcidConcTextFld[0].getValue());
                itsReactionConditionParam[0].setMonovalentConc(itsMonovalentIonTextFld[0].getValue());
                itsReactionConditionParam[0].setDNTPConc(itsDNTPConcTextFld[0].getValue());
            } else {
                itsReactionConditionParam[1].setBeaconTemperature(itsBeaconFEngTempTxFld[1].getValue());
                itsReactionConditionParam[1].setTemperature(itsFreeEnergyTempTextFld[1].getValue());
                itsReactionConditionParam[1].setMgConc(itsFreeMgConcTextFld[1].getValue());
                itsReactionConditionParam[1].setNucleicAcidConc(itsNucleicAcidConcTextFld[1].getValue());
                itsReactionConditionParam[1].setMonovalentConc(itsMonovalentIonTextFld[1].getValue());
            }

        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Dispatches on the action command, which for these buttons is their bundle text.
     */
    protected void actions(ActionEvent ae) {

        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            // In mode 10, dNTP above free Mg would make the Na formula take a square root of a
            // negative number, so OK shows an error and leaves the dialog open.
            if (itsParentFrame.getApp().getAppMode() == 10) {
                float l_FerroMg = CommonUtils.parseFloat(itsFreeMgConcTextFld[0].getText());
                float l_dntp = CommonUtils.parseFloat(itsDNTPConcTextFld[0].getText());
                if (l_dntp > l_FerroMg) {
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("SCORP_RC_MSG"), MSGBundle.getValue("SCORP_RC_ERR_TITLE"),
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // The Na text is recomputed before hiding, and itsOption 0 marks an OK close.
            if (setValues()) {
                if (itsOtherRCType == NASBA_BEACON && isOtherTabSelected)
                    calSaltEquiDefaultForNASBA();
                else
                    calSaltEqui();
                setVisible(false);
                itsOption = 0;
            }
        }
        // Resets only the visible tab. NASBA or LNA defaults apply on tab 1, Scorpion defaults in
        // mode 10, and plain defaults otherwise. The dialog stays open with itsOption set to
        // DEFAULT_OPTION.
        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
            if (itsOtherRCType == NASBA_BEACON && isOtherTabSelected) {
                defaultValuesForNASBA();
                calSaltEquiDefaultForNASBA();
            } else if (itsOtherRCType == LNA_TAQMAN && isOtherTabSelected) {
                defaultValuesForLNA();
                // Writes slot 0's Na field. Slot 1's Na field is refreshed by the document
                // listener as the field values above change, because isOtherTabSelected is true.
                calSaltEquiDefault();
            } else if (itsParentFrame.getApp().getAppMode() == 10) {
                defaultValuesForScorpion();
                calSaltEquiDefaultForScorpion();
            } else {
                defaultValues();
                calSaltEquiDefault();
            }
            itsOption = DEFAULT_OPTION;
        }
        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                // The help page name is the bundle index plus ".htm"; any exception while opening
                // it is only printed.
                itsHelpDialog = new HelpDialog(itsParentFrame, (FileBundle.getValue("REACTIONCONDITIONS_HELP_INDEX") + ".htm"));
                itsHelpDialog.showHelp();
            } catch (Exception e_nullPointer) {
                e_nullPointer.printStackTrace();
            }
        }
    }

    /**
     * Loads a conditions object into slot i's fields. Each setValue changes field text, so the Na
     * field of the tab chosen by isOtherTabSelected is recomputed.
     */
    private void fillValues(ReactionConditions rc, int i) {

        ReactionConditions p = rc;
        int j = i;
        try {
            itsBeaconFEngTempTxFld[j].setValue(p.getBeaconTemperature());
            itsFreeEnergyTempTextFld[j].setValue(p.getTemperature());
            itsMonovalentIonTextFld[j].setValue(p.getMonovalentConc());
            itsNucleicAcidConcTextFld[j].setValue(p.getNucleicAcidConc());
            itsFreeMgConcTextFld[j].setValue(p.getMgConc());
            itsDNTPConcTextFld[j].setValue(p.getDNTPConc());
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the nucleic-acid field of the tab on show.
     */
    protected Component getIntiatorComponent() {

        if (isOtherTabSelected)
            return itsNucleicAcidConcTextFld[1];
        else
            return itsNucleicAcidConcTextFld[0];
    }

    /**
     * Despite the name, this copies slot i's current field values into whichever object is given.
     * It serves both the opening snapshot and write-backs into the live objects.
     */
    private void saveOldValue(ReactionConditions rc, int i) {

        ReactionConditions p = rc;
        int j = i;
        try {
            p.setBeaconTemperature(itsBeaconFEngTempTxFld[j].getValue());
            p.setTemperature(itsFreeEnergyTempTextFld[j].getValue());
            p.setMonovalentConc(itsMonovalentIonTextFld[j].getValue());
            p.setNucleicAcidConc(itsNucleicAcidConcTextFld[j].getValue());
            p.setMgConc(itsFreeMgConcTextFld[j].getValue());
            p.setDNTPConc(itsDNTPConcTextFld[j].getValue());
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
        }
    }

    /**
     * A tab switch has already stored the tab left in its conditions object, so Cancel puts the
     * values every slot held on opening back into the fields and the objects.
     */
    protected void closeDialog() {

        // Slots never built have no snapshot. Each slot's fields get the opening values, and those
        // values are then copied into the live object, undoing tab-switch writes.
        for (int i = 0; i < itsOpenedRCParam.length; i++)
            if (itsOpenedRCParam[i] != null) {
                fillValues(itsOpenedRCParam[i], i);
                saveOldValue(itsReactionConditionParam[i], i);
            }
        super.closeDialog();
    }

    /**
     * Keeps the live objects in step with tab switches. The flag is set before the fields are
     * loaded, so the document events from fillValues update the Na field of the tab now shown.
     */
    public class TabChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {

            Object obj = e.getSource();
            // A negative index (no tab selected) matches neither branch, and nothing is copied.
            if (((JTabbedPane) obj).getSelectedIndex() == 1) {
                isOtherTabSelected = true;
                saveOldValue(itsReactionConditionParam[0], 0);
                fillValues(itsReactionConditionParam[1], 1);
            } else if (((JTabbedPane) obj).getSelectedIndex() == 0) {
                isOtherTabSelected = false;
                saveOldValue(itsReactionConditionParam[1], 1);
                fillValues(itsReactionConditionParam[0], 0);
            }
        }
    }

    /**
     * Recomputes the Na equivalent on every text change to the listened fields of either slot. The
     * slot comes from isOtherTabSelected, not from the field that changed.
     */
    class TextDocumentListener implements DocumentListener {

        public void changedUpdate(DocumentEvent e) {

            if (isOtherTabSelected)
                updateNaEqui(1);
            else
                updateNaEqui(0);
        }

        public void removeUpdate(DocumentEvent e) {

            if (isOtherTabSelected)
                updateNaEqui(1);
            else
                updateNaEqui(0);
        }

        public void insertUpdate(DocumentEvent e) {

            if (isOtherTabSelected)
                updateNaEqui(1);
            else
                updateNaEqui(0);
        }

        /**
         * Uses the same formulas as calSaltEqui on raw text, but it blanks the Na field instead of
         * keeping old text. It blanks it when a field is empty or fails validateText, or in mode
         * 10 when dNTP exceeds Mg.
         */
        private void updateNaEqui(int i) {

            int j = i;
            DecimalFormat dise = new DecimalFormat();
            dise.setMaximumFractionDigits(2);
            try {
                if (itsParentFrame.getApp().getAppMode() != 10) {
                    if (!itsMonovalentIonTextFld[j].getText().equals("") && !itsFreeMgConcTextFld[j].getText().equals("")) {
                        float monoValt = (float) 0.0;
                        float ferroMag = (float) 0.0;
                        try {
                            monoValt = CommonUtils.parseFloat(itsMonovalentIonTextFld[j].getText());
                            ferroMag = CommonUtils.parseFloat(itsFreeMgConcTextFld[j].getText());
                        } catch (Exception e) {}
                        if (itsMonovalentIonTextFld[j].validateText() && itsFreeMgConcTextFld[j].validateText()) {
                            // Example: monovalent 50, Mg 3 gives 0.26909 M, shown as 269.09.
                            float saltEquivala = 0.001F * monoValt + 4.0F * (float) Math.sqrt(0.001F * ferroMag);
                            String s_saltEquivala = dise.format(saltEquivala * 1000);
                            itsEquivNaTextFld[j].setText(s_saltEquivala);
                        } else
                            itsEquivNaTextFld[j].setText("");
                    } else
                        itsEquivNaTextFld[j].setText("");
                } else {
                    if (!itsMonovalentIonTextFld[j].getText().equals("") && !itsFreeMgConcTextFld[j].getText().equals("") && !itsDNTPConcTextFld[j].getText().equals("")) {
                        float monoValt = (float) 0.0;
                        float ferroMag = (float) 0.0;
                        float dntp = (float) 0.0;
                        try {
                            monoValt = CommonUtils.parseFloat(itsMonovalentIonTextFld[j].getText());
                            ferroMag = CommonUtils.parseFloat(itsFreeMgConcTextFld[j].getText());
                            dntp = CommonUtils.parseFloat(itsDNTPConcTextFld[j].getText());
                        } catch (Exception e_lNFE) {}
                        if (itsMonovalentIonTextFld[j].validateText() && itsFreeMgConcTextFld[j].validateText() && itsDNTPConcTextFld[j].validateText()) {
                            if (dntp > ferroMag)
                                itsEquivNaTextFld[j].setText("");
                            else {
                                // Example: monovalent 50, Mg 3, dNTP 0.8 gives 0.22824 M, shown as
                                // 228.24.
                                float saltEquivala = 0.001F * monoValt + 3.8F * (float) Math.sqrt(0.001F * ferroMag - 0.001F * dntp);
                                String s_saltEquivala = dise.format(saltEquivala * 1000);
                                itsEquivNaTextFld[j].setText(s_saltEquivala);
                            }
                        } else
                            itsEquivNaTextFld[j].setText("");
                    } else
                        itsEquivNaTextFld[j].setText("");
                }
            } catch (Exception e) {
            }
        }
    }
}
