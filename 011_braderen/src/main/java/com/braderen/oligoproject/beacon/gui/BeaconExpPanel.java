/*
 * Swing panel of eleven check boxes that choose which beacon result columns are exported. The
 * boxes start from the flags in the BeaconExpParameters passed in. setValues writes their states
 * back and then calls addSelColumn, which rebuilds two lists: table-qualified database column
 * names and export header labels. Real column names come from the column-name map passed in,
 * looked up by logical keys. getBeaconDBColsList and getHeaderList return null until setValues (or
 * addSelColumn) has run.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.common.beacon.data.BeaconExpParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BeaconExpPanel extends JPanel {

    // Variables declaration
    private List itsBeaconDBColsList;
    /**
     * Holds the export header labels in the same order as the column list. It can be shorter: in
     * scorpion mode the TYPE column is added with no header.
     */
    private List itsHeaderList;
    private JCheckBox itsQualityChkBox;
    private JCheckBox itsRatingChkBox;
    private JCheckBox itsPosChkBox;
    private JCheckBox itsLenChkBox;
    private JCheckBox itsTmChkBox;
    private JCheckBox itsCompBeaconChkBox;
    private JCheckBox itsProbeTmChkBox;
    private JCheckBox itsDimerDGChkBox;
    private JCheckBox itsHPDGChkBox;
    private JCheckBox itsRunRepeatChkBox;
    private JCheckBox itsCrossDimerDGChkBox;
    /**
     * Parameter object that these boxes read from when built and write to in setValues.
     */
    private BeaconExpParameters itsBeaconExpProp;
    /**
     * Maps logical keys such as "TABLENAME" and "BEACONSEQ" to real column names. Every key used
     * in addSelColumn is expected to be present.
     */
    protected HashMap itsColNamesHashMap;


    public BeaconExpPanel(BeaconExpParameters beaconExpProp, HashMap colNamesHashMap) {
        itsBeaconExpProp = beaconExpProp;
        itsColNamesHashMap = colNamesHashMap;
        // The check boxes are created before the layout code below adds them to the sub-panels.
        initializeComponents();

        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();
        // Lays the panel out as two side-by-side columns: six boxes on the left and five on the
        // right.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        panel1.setLayout(new VerticalFlowLayout());
        panel1.add(itsQualityChkBox);
        panel1.add(itsRatingChkBox);
        panel1.add(itsPosChkBox);
        panel1.add(itsLenChkBox);
        panel1.add(itsTmChkBox);
        panel1.add(itsCompBeaconChkBox);
        panel2.setLayout(new VerticalFlowLayout());
        panel2.add(itsProbeTmChkBox);
        panel2.add(itsDimerDGChkBox);
        panel2.add(itsHPDGChkBox);
        panel2.add(itsRunRepeatChkBox);
        panel2.add(itsCrossDimerDGChkBox);
        add(panel1);
        add(panel2);
    }

    public JPanel getBeaconPanel() {
        return this;
    }

    private void initializeComponents() {
        // Each box takes its label from MenuBundle and its starting state from the matching flag
        // in the parameter object.
        itsQualityChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"), itsBeaconExpProp.isQuality());
        itsRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"), itsBeaconExpProp.isRating());
        itsPosChkBox = new JCheckBox(MenuBundle.getValue("POS_CHKBOX"), itsBeaconExpProp.isPosition());
        itsLenChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"), itsBeaconExpProp.isLength());
        itsTmChkBox = new JCheckBox(MenuBundle.getValue("BEACON_TM"), itsBeaconExpProp.isBeaconTM());
        itsCompBeaconChkBox = new JCheckBox(MenuBundle.getValue("BEACON_COMP_SEQ"), itsBeaconExpProp.isBeaconCompSeq());
        itsProbeTmChkBox = new JCheckBox(MenuBundle.getValue("PROBE_TM"), itsBeaconExpProp.isProbeTM());
        itsDimerDGChkBox = new JCheckBox(MenuBundle.getValue("PROBE_SELFDIMER_CHKBOX"), itsBeaconExpProp.isInternalSelfDimerDg());
        itsHPDGChkBox = new JCheckBox(MenuBundle.getValue("PROBE_HAIRPIN_CHKBOX"), itsBeaconExpProp.isInternalHairpinDg());
        itsRunRepeatChkBox = new JCheckBox(MenuBundle.getValue("RUNREPEAT_CHKBOX"), itsBeaconExpProp.isRunLength());
        itsCrossDimerDGChkBox = new JCheckBox(MenuBundle.getValue("BEACON_CROSS_DIMER"), itsBeaconExpProp.isInternalCrossDimerDg());
        // Each box gets a different mnemonic letter, so Alt plus that letter toggles exactly one
        // box.
        itsQualityChkBox.setMnemonic(KeyEvent.VK_Q);
        itsRatingChkBox.setMnemonic(KeyEvent.VK_R);
        itsPosChkBox.setMnemonic(KeyEvent.VK_P);
        itsLenChkBox.setMnemonic(KeyEvent.VK_L);
        itsTmChkBox.setMnemonic(KeyEvent.VK_B);
        itsCompBeaconChkBox.setMnemonic(KeyEvent.VK_M);
        itsProbeTmChkBox.setMnemonic(KeyEvent.VK_T);
        itsDimerDGChkBox.setMnemonic(KeyEvent.VK_E);
        itsHPDGChkBox.setMnemonic(KeyEvent.VK_I);
        itsRunRepeatChkBox.setMnemonic(KeyEvent.VK_U);
        itsCrossDimerDGChkBox.setMnemonic(KeyEvent.VK_O);
    }

    /**
     * Changes only what the boxes show. The parameter object and the export lists stay as they
     * were until setValues is called.
     */
    public void selectAll(boolean flag) {
        itsQualityChkBox.setSelected(flag);
        itsRatingChkBox.setSelected(flag);
        itsPosChkBox.setSelected(flag);
        itsLenChkBox.setSelected(flag);
        itsTmChkBox.setSelected(flag);
        itsCompBeaconChkBox.setSelected(flag);
        itsProbeTmChkBox.setSelected(flag);
        itsDimerDGChkBox.setSelected(flag);
        itsHPDGChkBox.setSelected(flag);
        itsRunRepeatChkBox.setSelected(flag);
        itsCrossDimerDGChkBox.setSelected(flag);
    }

    /**
     * Must run before the list getters are used. It is the only method here that copies box states
     * into the parameter object and rebuilds the lists.
     */
    public void setValues() {
        itsBeaconExpProp.setIsQuality(itsQualityChkBox.isSelected());
        itsBeaconExpProp.setIsRating(itsRatingChkBox.isSelected());
        itsBeaconExpProp.setIsPosition(itsPosChkBox.isSelected());
        itsBeaconExpProp.setIsLength(itsLenChkBox.isSelected());
        itsBeaconExpProp.setIsBeaconTM(itsTmChkBox.isSelected());
        itsBeaconExpProp.setBeaconCompSeq(itsCompBeaconChkBox.isSelected());
        itsBeaconExpProp.setIsProbeTM(itsProbeTmChkBox.isSelected());
        itsBeaconExpProp.setIsInternalSelfDimerDg(itsDimerDGChkBox.isSelected());
        itsBeaconExpProp.setIsInternalHairpinDg(itsHPDGChkBox.isSelected());
        itsBeaconExpProp.setIsRunLength(itsRunRepeatChkBox.isSelected());
        itsBeaconExpProp.setIsInternalCrossDimerDg(itsCrossDimerDGChkBox.isSelected());
        addSelColumn();
    }

    /**
     * Standalone preview with default parameters and an empty column map. It never calls
     * setValues, so the empty map is not looked up here.
     */
    public static void main(String[] ar) {
        BeaconExpPanel BeaconExpPanel = new BeaconExpPanel(new BeaconExpParameters(), new HashMap());
        JFrame fm = new JFrame();
        fm.getContentPane().add(BeaconExpPanel);
        fm.pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dims = fm.getSize();
        fm.setLocation(((screenSize.width / 2) - (dims.width / 2)), ((screenSize.height / 2) - (dims.height / 2)));
        fm.setVisible(true);
    }

    public List getBeaconDBColsList() {
        return itsBeaconDBColsList;
    }

    public List getHeaderList() {
        return itsHeaderList;
    }

    /**
     * Builds the list of selected table columns and the matching export headers.
     */
    protected void addSelColumn() {

        // New lists are made on each call, so lists returned by earlier getter calls keep their
        // old contents.
        itsBeaconDBColsList = new ArrayList();
        itsHeaderList = new ArrayList();
        // If the table name is T, each column becomes "T." followed by the mapped name, for
        // example "T." plus the BEACONRATING entry.
        String tableName = (itsColNamesHashMap.get("TABLENAME") + ".");
        if (itsQualityChkBox.isSelected()) {
            // The quality box exports a different status column in scorpion mode than in the other
            // modes.
            if (PApplication.itsSeqModule.getAppMode() == IAppParameters.SCORPION_MODE) {
                itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("BEACONSTATUS"));
            }
            else {
                itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("STATUS"));
            }
            itsHeaderList.add(MenuBundle.getValue("EXPORT_STATUS"));
        }
        if (itsRatingChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("BEACONRATING"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
        }
        // The sequence column is always exported, whichever boxes are ticked. Only its header
        // label depends on whether the app is in beacon mode.
        itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("BEACONSEQ"));
        if (PApplication.itsSeqModule.getAppMode() == IAppParameters.BEACON_MODE) {
            itsHeaderList.add(MenuBundle.getValue("EXPORT_BEACON_SEQ"));
        }
        else {
            itsHeaderList.add(MenuBundle.getValue("EXPORT_PROBE_SEQ"));
        }
        // Export order comes from the order of these checks, not from the on-screen layout. For
        // example, probe Tm comes before beacon Tm here even though it sits in the right-hand
        // column.
        if (itsCompBeaconChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("COMPBEACONSEQ"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_BEACON_COMP_SEQ"));
        }
        if (itsPosChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("BEACONPOS"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_POS"));
        }
        if (itsLenChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("LENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
        }
        if (itsProbeTmChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("PROBETM"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_PROBE_TM"));
        }
        if (itsTmChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("BEACONTM"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_BEACON_TM"));
        }
        if (itsRunRepeatChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("RUNLENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_RUN_LEN"));
        }
        if (itsDimerDGChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("DIMERDGINTR"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_DIMER_DG_INT"));
        }
        if (itsHPDGChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("HPDGINTR"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_HP_DG_INT"));
        }
        if (itsCrossDimerDGChkBox.isSelected()) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("CROSSDIMERDG"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_CROSS_DIMER_INTR_DG"));
        }
        // In scorpion mode the TYPE column is added with no header. With only rating ticked, the
        // columns are rating, sequence and TYPE, but there are just two headers.
        if (PApplication.itsSeqModule.getAppMode() == IAppParameters.SCORPION_MODE) {
            itsBeaconDBColsList.add(tableName + itsColNamesHashMap.get("TYPE"));
        }
    }

    public BeaconExpParameters getBeaconExpParams() {
        return itsBeaconExpProp;
    }


}
