/*
 * Shows the BLAST homology hits for the first selected sequence in a modal dialog with two linked
 * tables, and saves the user's choices back to the hit objects and the database. The left table
 * holds one row per CHomologySeq in the given list, with a check flag, an underlined reference, a
 * description and an e-value. The right table shows the homology regions of the selected left row,
 * with a check flag, a from-to range and an identity value. Changing the left selection first
 * writes the right table's checks into the regions of the row shown until then (itsPrvIndex), then
 * loads the new row's regions. Ticking a left row enables that row's region controls. The
 * constructor loads the thresholds and the identity map before building the components. OK
 * validates the input, writes the identity and expect values to the database, copies every check
 * into the list objects and closes; getCheckedValues then exposes the left-table flags.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.blast.utility.BlastUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.LaunchApp;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Row i of the left table is element i of itsHomologySeqList, because addData inserts rows in list
 * order. save, getFromToTbl and the selection listener all rely on that index match.
 */
public class ViewMicobialCHThresholdDlg extends PAbstractDlg {

    /**
     * Filled only by save() when OK is accepted, with one entry per left row. Until then it is a
     * zero-length array, and that is what getCheckedValues returns.
     */
    private boolean[] isChecked = new boolean[0];
    /**
     * Index of the left row whose regions are shown in the right table. getFromToTbl and save
     * write the right table's check column back into that sequence's regions, so it must be
     * updated only after that write-back.
     */
    private int itsPrvIndex = 0;
    /**
     * Column indexes of the left table model. CHECKED_COLUMN (0) is also used as the check column
     * of the right table.
     */
    public static final int CHECKED_COLUMN = 0;
    public static final int REFERENCE_COLUMN = 1;
    public static final int DESCRIPTION_COLUMN = 2;
    public static final int THRESHOLD_COLUMN = 3;
    public static final int FROM_TO_COLUMN = 4;


    /**
     * Column indexes of the right table, whose columns are check (0), from-to range (1) and
     * identities (2). getFromToTbl fills column 2 with HomologyRegion.getIdentities values, and
     * updateAlignChkStatus compares the identity threshold against that column.
     */
    public static final int INDIVIDUAL_EVAL_COLUMN = 2;
    public static final int FROMTO_COLUMN = 1;

    private HomologyTable itsCrossHomologyTbl;
    private FromToTable itsFromToTbl;

    /**
     * List of CHomologySeq objects passed in by the caller. Their checked flags and their regions'
     * checked flags are updated in place by save and getFromToTbl, so the caller sees the changes
     * through the same objects.
     */
    private List itsHomologySeqList;

    private JButton itsBlastDetailsBtn;

    private JButton itsClearAllBtn;
    private JButton itsCheckAllBtn;
    private JButton itsReselectBtn;
    private JButton itsSelectBtn;
    private JButton itsClearBtn;
    private JButton itsRightReselectBtn;

    JCheckBox[] itsCheckArray;
    private int itsRowSelected = 0;

    private JPanel itsRangePanel;
    private JScrollPane itsRangeScroll;
    private JCheckBox itsChBx;
    private Vector itsColVec;

    JLabel itsRightCrsHybLbl;
    JLabel itsRightPercentLbl;
    JLabel itsLessEqualLbl;

    /*Help File*/
    private String itsHelpFile = "";

    private FloatField itsIdentityValTxtFld;
    private JTextField itsRangeExpectValueTxtFld;
    private SelectedSeqInfo itsSelectedSeqInfo;

    /**
     * Expect threshold, taken from the last PROJECTEXPECT row in the constructor, or 0.0 if there
     * is none. It seeds the expect field, and setValues restores it when the typed value is
     * rejected.
     */
    double itsThresholdValue = 0.0;
    /**
     * Identity threshold in percent, taken from IDENTITYVALUE. It stays 70 if no parameter row is
     * returned, and it seeds the FloatField.
     */
    float itsRightThresholdValue = 70;


    boolean aLeftBtn = false; /* If standard left buttons*/

    private int itsBlastId; // Holds the itsBlastId for the selected seqno
    /**
     * Filled in the constructor as HSEQNO to IDENTITY. updateAlignChkStatus then stores entries
     * keyed by left row index, and the selection listener and the OK handler read entries by
     * integer index.
     */
    private Map itsIdentityMap;


    /**
     * Constructor
     */

    public ViewMicobialCHThresholdDlg(TopFrame aTopFrame, List aHomologySeqList, String aHelpFile) {
        super(aTopFrame);
        itsParentFrame = aTopFrame;
        itsHomologySeqList = aHomologySeqList;
        itsHelpFile = aHelpFile;

        //To get the value to texfield to get updated to
        itsSelectedSeqInfo = (SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0);

        //To get the threshold value for mircobes threshold settings
        ResultSet aParamsRS = DBModuleFactory.getBlastParameterModule().getBlastParamRS(itsSelectedSeqInfo.getSeqNo());
        try {
            // Each row overwrites both thresholds, so the last row's values win. With no rows, the
            // field defaults stay. A parse failure is printed, and any value already assigned is
            // kept.
            while (aParamsRS.next()) {
                itsThresholdValue = Double.valueOf(aParamsRS.getString("PROJECTEXPECT"));
                itsRightThresholdValue = Float.valueOf(aParamsRS.getString("IDENTITYVALUE"));
            }
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }

        //Retreive blastid for selected
        try {
            // This uses getMSeqNo, while the Blast details button looks up its id with getSeqNo
            // and the same mode argument. On failure itsBlastId stays 0 and the identity query
            // below runs with it.
            itsBlastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeqNoAndMode(itsSelectedSeqInfo.getMSeqNo(), 1);
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }
        // Builds the identity map from the BLAST result rows, with Integer keys and Integer
        // values, so that later lookups with new Integer(index) find entries by value equality.
        ResultSet aIdentityRS = DBModuleFactory.getBlastModuleInstance().getHSeqNoIdentity(itsBlastId);
        itsIdentityMap = new HashMap();
        try {
            while (aIdentityRS.next()) {
                Integer aHSeqno = new Integer(aIdentityRS.getInt("HSEQNO"));
                Integer aIdentity = new Integer(aIdentityRS.getInt("IDENTITY"));
                itsIdentityMap.put(aHSeqno, aIdentity);
            }
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }


        //Initialize components
        initializeComponents();

        /* Title */
        setTitle(MenuBundle.getValue("CHYBRIDIZATION_DLG_TITLE"));
        setModal(true);
        setResizable(true);

        // Computes the right table's width. setDefaultSize adds that width to the left table's
        // width, which was computed inside initializeComponents.
        itsFromToTbl.setColumnSize();
        setDefaultSize();

        //Centering the Dialog over the screen
        Dimension aScreenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension aDlgSize = getSize();
        setLocation((aScreenDim.width / 2) - (aDlgSize.width / 2),
                (aScreenDim.height / 2) - (aDlgSize.height / 2));

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window through its frame calls the inherited closeDialog, not the
                // Cancel listener from btnPanel.
                closeDialog();
            }

            public void windowOpened(WindowEvent aEvent) {
                // Puts focus on OK when the dialog opens. OK is also the root pane's default
                // button, so Enter triggers it.
                itsOkBtn.requestFocus();
            }
        });

    }

    /**
     * Dispatches on the action command text, which is the button label read from MenuBundle. Only
     * buttons registered with itsBtnListener come here. The right table's Select/Clear buttons use
     * the same labels as the left ones but have their own listeners, so they do not reach the
     * branches below.
     */
    protected void actions(ActionEvent aEvent) {

        //OK Button.
        if (aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            // setValues checks the focused field first. If it returns false, the dialog stays open
            // and nothing is written.
            if (setValues()) {
                // 0 marks acceptance. The Cancel and Escape listener sets 1 instead.
                itsOption = 0;
                // To set the Identity value
                Double aExpectValue = new Double(itsRangeExpectValueTxtFld.getText());
                Float aIdentityValue = new Float(itsIdentityValTxtFld.getText());
                // Both thresholds are stored under the selected sequence's seq number, and the
                // expect value is written with mode argument 1.
                DBModuleFactory.getBlastParameterModule().updateIdentityValue(itsSelectedSeqInfo.getSeqNo(), aIdentityValue);
                DBModuleFactory.getBlastParameterModule().updateRgnExpectValue(itsSelectedSeqInfo.getSeqNo(), aExpectValue.doubleValue(), 1);

                // Update the identity values for each homologyseq to the database
                for (int intCtr = 0; intCtr < itsIdentityMap.size(); intCtr++) {
                    Integer aIdentityVal = new Integer(itsIdentityMap.get(new Integer(intCtr)).toString());
                    DBModuleFactory.getBlastModuleInstance().UpdateCrossHomologySeqParams(
                            itsBlastId, intCtr, aIdentityVal.intValue());
                }

                // save runs before dispose so that the list objects and isChecked hold the final
                // checks before the caller reads them.
                save();
                dispose();
            }
        }

        //Select all button for cross-hybisation
        if (aEvent.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))) {
            // Each setValueAt in setStatus fires a model update. TblMdlListener therefore also
            // re-applies the selected row's flag to the right panel.
            setStatus(true);
        }

        //Clear all button
        if (aEvent.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))) {
            setStatus(false);
        }


        // Left update button - reselect the cross-hyb rows by expect value.
        if (aEvent.getActionCommand().equals(MenuBundle.getValue("LEFT_UPDATE"))) {
            // Re-checks the left rows against the expect field, but only if setValues accepts the
            // current input.
            if (setValues()) {
                aLeftBtn = true;
                updateAvoidStatus();
            }
        }

        //Right side Re-select : Update Secondary Align data
        if (aEvent.getActionCommand().equals(MenuBundle.getValue("RIGHT_UPDATE"))) {
            // Re-checks the right rows against the identity field and records that value for the
            // selected left row.
            updateAlignChkStatus();
        }

        /*Help Button*/
        if (aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
                itsHelpDialog.showHelp();
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }
        }

    }

    /**
     * Method to save the data in Cache.
     */

    private void save() {
        // Same write-back as in getFromToTbl. The right table's rows were built in region-list
        // order, so row i's check goes to region i of the sequence at itsPrvIndex.
        int aRowSelected = itsPrvIndex;
        //Store individual alignement information
        if (itsFromToTbl.getRowCount() > 0) {
            Iterator aIterator = ((CHomologySeq) itsHomologySeqList.get(aRowSelected)).getHomologyRegionList().iterator();
            int aCounter = 0;
            while (aIterator.hasNext()) {
                boolean aValue = ((Boolean) itsFromToTbl.getValueAt(aCounter, CHECKED_COLUMN)).booleanValue();
                HomologyRegion aRegion = (HomologyRegion) aIterator.next();
                aRegion.setChecked(aValue);
                aCounter++;
            }

        }//end if


        //Calculate the no of checkbox selected over the view.
        int totalCheckbox = itsCrossHomologyTbl.getRowCount();
        // A new array is made on every call, sized to the current left row count, and each entry
        // is also copied into the matching CHomologySeq.
        isChecked = new boolean[totalCheckbox];

        for (int j = 0; j < itsCrossHomologyTbl.getRowCount(); j++) {
            isChecked[j] = ((Boolean) itsCrossHomologyTbl.getValueAt(j, CHECKED_COLUMN)).booleanValue();
            ((CHomologySeq) itsHomologySeqList.get(j)).setChecked(isChecked[j]);
        }
    }


    ///////////////////////////////////////////////////
    //  Set the table according to button selection  //
    ///////////////////////////////////////////////////


    /**
     * Method to set the Check Box in view in the particular state.
     *
     * @param aStatus
     */
    private void setStatus(boolean aStatus) {
        // Sets every left row to the same state. The identity controls on the right follow the new
        // state directly as well.
        for (int intCtr = 0; intCtr < itsCrossHomologyTbl.getRowCount(); intCtr++) {
            itsCrossHomologyTbl.setValueAt(new Boolean(aStatus), intCtr, CHECKED_COLUMN);
        }
        itsIdentityValTxtFld.setEnabled(aStatus);
        itsRightReselectBtn.setEnabled(aStatus);
        itsRightCrsHybLbl.setEnabled(aStatus);
        itsRightPercentLbl.setEnabled(aStatus);
        itsLessEqualLbl.setEnabled(aStatus);
    }


//////////////////////////////
//   Cross-Hybridistaion    //
//  Re-Select update data   //
//////////////////////////////    

    /**
     * Method to update the Mircobial Hybrisation status.
     */

    public void updateAvoidStatus() {

        // If the expect field does not parse, the threshold stays 0.0, so every row whose e-value
        // is above zero becomes checked.
        double aExpectValue = 0.0;
        try {
            aExpectValue = new Double(itsRangeExpectValueTxtFld.getText()).doubleValue();
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }

        for (int intCtr = 0; intCtr < itsCrossHomologyTbl.getRowCount(); intCtr++) {

            double aEValue = 0.0;
            try {
                // Column 3 holds the Double built in addData. It is read back through its string
                // form.
                aEValue = Double.parseDouble(itsCrossHomologyTbl.getValueAt(intCtr, THRESHOLD_COLUMN).toString());
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

            // Checks a row only when its e-value is strictly greater than the threshold. With the
            // threshold at 1.0E-5, a row at 0.001 is checked, and rows at 1.0E-5 or 1.0E-10 are
            // cleared.
            if (aEValue > aExpectValue) {
                itsCrossHomologyTbl.setValueAt(new Boolean(true), intCtr, CHECKED_COLUMN);
            } else {
                itsCrossHomologyTbl.setValueAt(new Boolean(false), intCtr, CHECKED_COLUMN);
            }

        }// end of for.
    }


    /**
     * Method to update the Right hand side check box status.
     */
    public void updateAlignChkStatus() {

        // If the FloatField cannot return a value, the exception is printed and the threshold
        // stays 0.0, which checks only regions whose value is 0 or less.
        float aIdentitValue = 0.0f;
        try {
            aIdentitValue = itsIdentityValTxtFld.getValue();
        } catch (Exception aExp) {
            aExp.printStackTrace();
        }

        for (int intCtr = 0; intCtr < itsFromToTbl.getRowCount(); intCtr++) {

            float aEValue = 0.0f;

            try {
                // Column 2 of the right table holds the region's identity value as a Float.
                aEValue = Float.parseFloat(itsFromToTbl.getValueAt(intCtr, INDIVIDUAL_EVAL_COLUMN).toString());
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }
            // A region is checked when its value is less than or equal to the threshold. With 70,
            // regions at 65 and 70 are checked and a region at 72.5 is cleared.
            if (aIdentitValue >= aEValue) {
                itsFromToTbl.setValueAt(new Boolean(true), intCtr, CHECKED_COLUMN);
            } else {
                itsFromToTbl.setValueAt(new Boolean(false), intCtr, CHECKED_COLUMN);
            }
        } // end of for loop.

        //To store the corresponding HSeqNo with the Index to itsIdentityMap

        Integer aIndex = new Integer(itsCrossHomologyTbl.getSelectedRow());
        // Parsed as a float and rounded to a whole number, since the map holds whole identity
        // values; a fractional entry such as 72.5 is accepted.
        Integer aIdentityVal = new Integer(Math.round(Float.parseFloat(itsIdentityValTxtFld.getText())));
        itsIdentityMap.put(aIndex, aIdentityVal);

    }


    /**
     * Method to intialize the itsComponents.
     */

    public void initializeComponents() {
        // Runs the base dialog setup first. The inherited OK, Cancel and Help buttons used later
        // in btnPanel come from there.
        super.initializeComponents();

        //Code to create table dynamically.

        DefaultTableModel aTableMdl = new DefaultTableModel(0, 4) {
            public Class getColumnClass(int column) {
                if (column == 0) {
                    return getValueAt(0, column).getClass();
                }
                return super.getColumnClass(column);
            }


            // Only the check column can be edited. The other columns are display only.
            public boolean isCellEditable(int row, int column) {
                if (column == 0) {
                    return true;
                }
                return false;
            }


            //Names of Column of the table.
            public String getColumnName(int column) {
                // Any column outside the four cases gets an empty header.
                String aName = "";
                switch (column) {
                    case CHECKED_COLUMN:
                        aName = "Selected";
                        break;
                    case REFERENCE_COLUMN:
                        aName = MenuBundle.getValue("REFERENCE_COLUMN");
                        break;
                    case DESCRIPTION_COLUMN:
                        aName = MenuBundle.getValue("DESCRIPTION_COLUMN");
                        break;
                    case THRESHOLD_COLUMN:
                        aName = MenuBundle.getValue("EVALUE_COLUMN");
                        break;
                }//end of switch 
                return aName;
            }

        };


        // Kept as a field because getFromToTbl passes the same column vector to setDataVector
        // whenever it reloads the right table.
        itsColVec = new Vector();
        itsColVec.add("Selected");
        itsColVec.add(MenuBundle.getValue("FROM_TO_COLUMN"));
        itsColVec.add(MenuBundle.getValue("IDENTITIES_COLUMN"));

        // Right model, starting empty, with the same column-0 class rule and the same edit rule as
        // the left model.
        DefaultTableModel aRangeMdl = new DefaultTableModel(new Vector(), itsColVec) {
            public Class getColumnClass(int column) {
                if (column == 0) {
                    return getValueAt(0, column).getClass();
                }
                return super.getColumnClass(column);
            }

            public boolean isCellEditable(int row, int column) {
                if (column == 0) {
                    return true;
                }
                return false;
            }
        };


        // Method to intialise buttons here
        itsClearBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
        itsSelectBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
        itsRightReselectBtn = new JButton(MenuBundle.getValue("RIGHT_UPDATE"));
        itsRightReselectBtn.setMnemonic('P');
        itsRightCrsHybLbl = new JLabel(MenuBundle.getValue("IDENTITIES_LBL"));
        itsRightCrsHybLbl.setDisplayedMnemonic('R');
        itsRightPercentLbl = new JLabel(MenuBundle.getValue("PERCENTAGE_LBL"));
        itsLessEqualLbl = new JLabel("<=");

        //Intializing mnemonics

        itsSelectBtn.setMnemonic('S');
        itsClearBtn.setMnemonic('C');

        //Intializing the Cross-Hybridisation Value Table.
        itsCrossHomologyTbl = new HomologyTable(aTableMdl);
        aTableMdl.addTableModelListener(new TblMdlListener());

        // Row selection is turned off, so clicks on the right table only toggle its check boxes.
        itsFromToTbl = new FromToTable(aRangeMdl);
        itsFromToTbl.setRowSelectionAllowed(false);
        itsFromToTbl.setRequestFocusEnabled(false);
        itsFromToTbl.getTableHeader().setReorderingAllowed(false);

        //Intializing the selection listener for the table

        ListSelectionModel aSelectListener = new JList().getSelectionModel();
        aSelectListener.addListSelectionListener(new TableSelectionListener());
        itsCrossHomologyTbl.setSelectionModel(aSelectListener);
        itsCrossHomologyTbl.getTableHeader().setReorderingAllowed(false);
        // Single selection keeps one row at a time, because itsPrvIndex tracks just one row.
        itsCrossHomologyTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Intializing the Blast details Button
        itsBlastDetailsBtn = new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));
        itsBlastDetailsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {

                String aOutputFileName = "";

                // With no selected sequence the button does nothing.
                if (!(itsParentFrame.getSelectedSeqInfo().isEmpty())) {
                    SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0);

                    try {

                        int aBlastId = -1;
                        // The id is looked up with getSeqNo and mode argument 1.
                        aBlastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeqNoAndMode(
                                aSelectedSeqInfo.getSeqNo(), 1);

                        // The value returned for the BLAST id is appended to an empty string and
                        // passed as the first argument of CommonUtils.writeFile, with the output
                        // path as the second.
                        aOutputFileName = aOutputFileName + DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(aBlastId);

                        //Intializing the outputfile

                        String aOutFilePath = System.getProperty("user.dir")
                                + System.getProperty("file.separator")
                                + FileBundle.getValue("OUT_FILES_FOLDER")
                                + System.getProperty("file.separator")
                                + FileBundle.getValue("OUTPUT_FILE");

                        File aOutFile = new File(aOutFilePath);

                        // The output format for the same seq number and mode decides whether the
                        // viewer page is copied.
                        String aOutFormat = DBModuleFactory.getBlastParameterModule().getOutputFromat(aSelectedSeqInfo.getSeqNo(), 1);

                        CommonUtils.writeFile(aOutputFileName, aOutFilePath);

                        // For XML output, the viewer file in VIEWER_FLDR/Blast is copied onto the
                        // same output path that was just written, and that path is the one then
                        // opened.
                        if (aOutFormat.equals("XML")) {

                            String aViewerFileName = System.getProperty("user.dir") +
                                    System.getProperty("file.separator") +
                                    FileBundle.getValue("VIEWER_FLDR") +
                                    System.getProperty("file.separator") + "Blast" +
                                    System.getProperty("file.separator") +
                                    FileBundle.getValue("BLAST_VIEWER_FILE");

                            File aViewerPage = new File(aViewerFileName);
                            // Copy the viewer file to the output file.
                            BlastUtils.copyFile(aViewerPage, aOutFile);
                        }
                        SiteLauncher.displaySite("file://" + aOutFilePath);
                    } catch (Exception aExp) {
                        aExp.printStackTrace();
                    }
                }
            }
        });


        //Intializing the Button on the panel .
        itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
        itsClearAllBtn.setMnemonic('L');
        itsCheckAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
        itsCheckAllBtn.setMnemonic('A');

        itsReselectBtn = new JButton(MenuBundle.getValue("LEFT_UPDATE"));
        itsReselectBtn.setMnemonic('U');

        try {
            // Characters accepted in the expect field: digits, both signs, e and E, and the
            // decimal point.
            String aAllowChar = "0123456789+-e.E";
            itsRangeExpectValueTxtFld = new JTextField("0.0");
            itsRangeExpectValueTxtFld.addKeyListener(new KeyAdapter() {
                public void keyTyped(java.awt.event.KeyEvent evt) {

                    char aChar = evt.getKeyChar();
                    // Any other typed character except backspace is consumed in keyTyped, so it
                    // never reaches the field.
                    if ((aAllowChar.indexOf(evt.getKeyChar()) == -1)
                            && (aChar != KeyEvent.VK_BACK_SPACE)) {
                        evt.consume();
                    } else {
                        // A sign is refused if the same sign already appears anywhere in the text.
                        // For example, typing '-' into "-1e" is consumed, so "-1e-5" cannot be
                        // typed in one pass.
                        if ((evt.getKeyChar() == '-')
                                || (evt.getKeyChar() == '+')) {
                            if (itsRangeExpectValueTxtFld.getText().indexOf(evt.getKeyChar()) != -1) {
                                evt.consume();
                            }
                        }

                        //e is entered twice.Should not be allowed
                        if ((evt.getKeyChar() == 'e') || (evt.getKeyChar() == 'E')) {
                            String aText = itsRangeExpectValueTxtFld.getText();
                            if ((aText.indexOf('e') != -1) || (aText.indexOf('E') != -1)) {
                                evt.consume();
                            }
                        }

                        // Only a lowercase 'e' counts as an exponent here. Text with no 'e',
                        // including text with 'E', refuses a second decimal point anywhere.
                        if (evt.getKeyChar() == '.') {
                            if (itsRangeExpectValueTxtFld.getText().indexOf('e') == -1) {
                                if (itsRangeExpectValueTxtFld.getText().indexOf(evt.getKeyChar()) != -1) {
                                    evt.consume();
                                }
                            } else {
                                // When an 'e' is present, the text is split around the first 'e'
                                // and each dot check is run against one of the two halves.
                                String aText = itsRangeExpectValueTxtFld.getText();
                                int aElem = aText.indexOf('e');
                                String aFirstHalf = "";
                                String aSecHalf = "";
                                if (aText.length() > 0) {
                                    aFirstHalf = aText.substring(0, aElem);
                                    aSecHalf = aText.substring(aElem + 1);
                                }

                                if ((aFirstHalf.indexOf(evt.getKeyChar()) != -1)
                                        && (aFirstHalf.indexOf(evt.getKeyChar()) > aElem)) {
                                    evt.consume();
                                }

                                if ((aSecHalf.indexOf(evt.getKeyChar()) != -1)
                                        && (aSecHalf.indexOf(evt.getKeyChar()) < aElem)) {
                                    evt.consume();
                                }
                            }
                        }
                    }//end of else
                }

                public void keyReleased(java.awt.event.KeyEvent evt) {
                    // The tooltip mirrors the field's text so that long values can be read. An
                    // empty field gets no tooltip.
                    if ((itsRangeExpectValueTxtFld.getText().length() == 0)) {
                        itsRangeExpectValueTxtFld.setToolTipText(null);
                    } else {
                        itsRangeExpectValueTxtFld.setToolTipText(itsRangeExpectValueTxtFld.getText());
                    }


                }

            });
            Double aDouble = new Double(itsThresholdValue);
            // Double.toString may produce exponent form. For example, 1.0E-5 shows as "1.0E-5",
            // which the key filter above accepts.
            itsRangeExpectValueTxtFld.setText(aDouble.toString());
            itsRangeExpectValueTxtFld.setMaximumSize(new Dimension(40, 20));
            itsRangeExpectValueTxtFld.setPreferredSize(new Dimension(40, 20));
            itsRangeExpectValueTxtFld.setMinimumSize(new Dimension(30, 20));
            itsRangeExpectValueTxtFld.setToolTipText(itsRangeExpectValueTxtFld.getText());

            /**IdentityField**/
            itsIdentityValTxtFld = new FloatField(itsRightThresholdValue, 0.0f, 100.0f, 70.00f, 5);
            itsIdentityValTxtFld.validateOnFocusLost(true);
            itsIdentityValTxtFld.setMaximumSize(new Dimension(40, 20));
            itsIdentityValTxtFld.setPreferredSize(new Dimension(50, 20));
            itsIdentityValTxtFld.setMinimumSize(new Dimension(30, 20));

        } catch (Exception aExp) {
            aExp.printStackTrace();
        }
        // Must run before row 0 is selected below, because the selection reads the rows and the
        // list that addData fills.
        addData();

        itsCrossHomologyTbl.setRequestFocusEnabled(false);
        itsCrossHomologyTbl.setColumnSize();
        // The height is raised before setDefaultSize runs, so the dialog height uses the enlarged
        // row height.
        itsCrossHomologyTbl.setRowHeight(itsCrossHomologyTbl.getRowHeight() + 2);

        // Requires a non-empty homology list. Selecting row 0 fires TableSelectionListener, which
        // loads row 0's regions into the right table and fills the identity field from the map
        // entry for index 0.
        itsCrossHomologyTbl.setRowSelectionInterval(0, 0);
        Boolean aFlag = (Boolean) itsCrossHomologyTbl.getValueAt(0, CHECKED_COLUMN);
        // Enables or disables the right panel according to row 0's check.
        setHRTableEnable(aFlag.booleanValue());


        itsCrossHomologyTbl.addMouseListener(new MouseInputAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Clicks are handled by launchBrowser, which reacts only to the reference column.
                launchBrowser(evt);
            }
        });


        ///Code for the Mouse movements over the grid
        itsCrossHomologyTbl.addMouseMotionListener(new MouseInputAdapter() {
            public void mouseMoved(MouseEvent evt) {
                int column = itsCrossHomologyTbl.columnAtPoint(evt.getPoint());
                // The hand cursor marks the underlined reference column as clickable.
                if (column == REFERENCE_COLUMN) {
                    itsCrossHomologyTbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
                } else {
                    int aRow = itsCrossHomologyTbl.rowAtPoint(evt.getPoint());
                    // Fetches the shared renderer component to set or clear its tooltip for the
                    // cell under the pointer.
                    TableCellRenderer aRenderer = itsCrossHomologyTbl.getCellRenderer(aRow, column);
                    Component aComponent = aRenderer.getTableCellRendererComponent(itsCrossHomologyTbl, null, false, false, aRow, column);
                    try {
                        if (aComponent instanceof JLabel || aComponent instanceof JTextField) {
                            if (column == FROM_TO_COLUMN) {
                                String aStr = (String) itsCrossHomologyTbl.getValueAt(aRow, column);
                                // Turns a comma-separated value into one tooltip line per item.
                                // For example, "10-50,80-120" becomes "<HTML>10-50<BR>80-120" once
                                // the trailing "<BR>" is cut.
                                StringTokenizer aStr1 = new StringTokenizer(aStr, ",");
                                String aToolTipStr = "<HTML>";
                                while (aStr1.hasMoreTokens()) {
                                    aToolTipStr += aStr1.nextToken() + "<BR>";
                                }
                                if (aToolTipStr.length() > 0) {
                                    aToolTipStr = aToolTipStr.substring(0, aToolTipStr.lastIndexOf("<BR>"));
                                }
                                ((JComponent) aComponent).setToolTipText(aToolTipStr);
                            } else {
                                ((JComponent) aComponent).setToolTipText(null);
                            }
                        }
                    } catch (Exception aExp) {
                    }

                    itsCrossHomologyTbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }

            }

        });

        itsSelectBtn.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Sets every right-table check. The regions receive these values only when the
                // selection changes or OK is pressed.
                for (int intCtr = 0; intCtr < itsFromToTbl.getRowCount(); intCtr++) {
                    itsFromToTbl.setValueAt(new Boolean(true), intCtr, CHECKED_COLUMN);
                }

            }

        });


        itsClearBtn.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {

                for (int intCtr = 0; intCtr < itsFromToTbl.getRowCount(); intCtr++) {
                    itsFromToTbl.setValueAt(new Boolean(false), intCtr, CHECKED_COLUMN);
                }

            }

        });


        // None of these can become the default button, so Enter stays bound to OK as set in
        // btnPanel.
        itsClearAllBtn.setDefaultCapable(false);
        itsClearBtn.setDefaultCapable(false);
        itsCheckAllBtn.setDefaultCapable(false);
        itsSelectBtn.setDefaultCapable(false);
        itsBlastDetailsBtn.setDefaultCapable(false);
        // Need to set the correspondingListeners.
        itsReselectBtn.addActionListener(itsBtnListener);
        itsRightReselectBtn.addActionListener(itsBtnListener);

        // Builds the panels last, because setLayout uses the table width that setColumnSize
        // computed above.
        setLayout();
    }


    /**
     * Method to set the tables in the dialog
     */

    public void setLayout() {

        JPanel aLeftTblPanel = new JPanel();
        aLeftTblPanel.setLayout(new BorderLayout());

        //Panel where the select and clear buttons are placed.
        JPanel aRightBtnPanel = new JPanel();
        aRightBtnPanel.add(itsSelectBtn);
        aRightBtnPanel.add(itsClearBtn);


        // Get the accession number of the selected sequence
        SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0);
        String aAccNo = aSelectedSeqInfo.getAccNo();

        /* Selected Sequence Panel */
        JPanel aSelectDetailPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aSelectDetailPanel.add(new JLabel(MenuBundle.getValue("RESEQ_BORDER_TITLE") + "  " + aAccNo));

        /* Homology Sequence Panel */
        JPanel aHomologySeqPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel aLabel = new JLabel(MenuBundle.getValue("SEQ_CHK_ON_ARRAY"));
        aLabel.setLabelFor(itsCrossHomologyTbl);
        aHomologySeqPanel.add(aLabel);

        /* Title Panel */
        JPanel aTitlePanel = new JPanel();
        // Two stacked rows: the accession line, then the label for the left table.
        aTitlePanel.setLayout(new GridLayout(2, 0));
        aTitlePanel.add(aSelectDetailPanel);
        aTitlePanel.add(aHomologySeqPanel);

        JScrollPane itsCrossHyb = new JScrollPane(itsCrossHomologyTbl);

        /* Cross-Hyb Table panel Where all itsComponents except title panels are adjusted */
        JPanel aLeftTable = new JPanel(new BorderLayout());
        aLeftTable.add(aTitlePanel, BorderLayout.NORTH);
        aLeftTable.add(itsCrossHyb, BorderLayout.CENTER);
        JPanel aLiolitTempPnl = new JPanel();
        aLiolitTempPnl.setLayout(new BorderLayout());
        // Below the left table: the expect threshold row at the top and the select/clear buttons
        // at the bottom.
        aLiolitTempPnl.add(getCThreshValPanel(), BorderLayout.NORTH);
        aLiolitTempPnl.add(getSelectClearPnl(), BorderLayout.SOUTH);
        aLeftTable.add(aLiolitTempPnl, BorderLayout.SOUTH);

        JScrollPane TotalTblScroll = new JScrollPane(itsFromToTbl);

        // Selected Vertical title panel
        JPanel aSelectedVerticalTitlePnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel SelectedVerticaltitleLbl = new JLabel(MenuBundle.getValue("SPOT_TABLE_HEADER"));

        SelectedVerticaltitleLbl.setLabelFor(itsFromToTbl);
        aSelectedVerticalTitlePnl.add(SelectedVerticaltitleLbl);

        JPanel aTempPanel = new JPanel(new BorderLayout());
        
        //To add the identity values.
        JPanel aPrimeTmpPanel = new JPanel();
        // A horizontal row holding the identity label, "<=", the identity field, the percent label
        // and the right re-select button, spaced by rigid areas.
        aPrimeTmpPanel.setLayout(new BoxLayout(aPrimeTmpPanel,BoxLayout.X_AXIS));
        itsRightCrsHybLbl.setLabelFor(itsIdentityValTxtFld);
        aPrimeTmpPanel.add(Box.createRigidArea(new Dimension(10,15)));
        aPrimeTmpPanel.add(itsRightCrsHybLbl);
        aPrimeTmpPanel.add(Box.createRigidArea(new Dimension(5,15)));
        aPrimeTmpPanel.add(itsLessEqualLbl);
        aPrimeTmpPanel.add(Box.createRigidArea(new Dimension(2,15)));
        aPrimeTmpPanel.add(itsIdentityValTxtFld);
        aPrimeTmpPanel.add(Box.createRigidArea(new Dimension(5,15)));
        aPrimeTmpPanel.add(itsRightPercentLbl);
        aPrimeTmpPanel.add(Box.createRigidArea(new Dimension(10,15)));
        aPrimeTmpPanel.add(itsRightReselectBtn);

        aTempPanel.add(aPrimeTmpPanel, BorderLayout.NORTH);
        // The right table's Select and Clear buttons sit under the identity row.
        aTempPanel.add(aRightBtnPanel, BorderLayout.WEST);

        // Right Table panel where all component except baseline and selected layer is adjusted.
        JPanel aRightTable = new JPanel(new BorderLayout());
        aRightTable.add(aSelectedVerticalTitlePnl, BorderLayout.NORTH);
        aRightTable.add(TotalTblScroll, BorderLayout.CENTER);
        aRightTable.add(aTempPanel, BorderLayout.SOUTH);

        /* Split Pane */
        JSplitPane aTblSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        aTblSplitPanel.add(aLeftTable, "left");
        aTblSplitPanel.add(aRightTable, "right");
        // Places the divider 20 pixels short of the left table's summed column width computed in
        // setColumnSize.
        aTblSplitPanel.setDividerLocation(itsCrossHomologyTbl.itsSize - 20);


        /* Content Panel */
        getContentPane().add(aTblSplitPanel, BorderLayout.CENTER);
        /* Button Panel */
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }


    /**
     * The layout reads as "label > field button", matching updateAvoidStatus, which checks rows
     * whose e-value is strictly greater than the field.
     */
    private JPanel getCThreshValPanel() {

        JPanel aCThreshValPnl = new JPanel();
        JLabel aLbl = new JLabel(MenuBundle.getValue("EVAL_LBL"));
        aLbl.setLabelFor(itsRangeExpectValueTxtFld);
        aLbl.setDisplayedMnemonic('E');
        JLabel aLblGrtThanSym = new JLabel(">");
        /* Panel logic */
        aCThreshValPnl.setLayout(new BoxLayout(aCThreshValPnl, BoxLayout.X_AXIS));
        aCThreshValPnl.add(Box.createRigidArea(new Dimension(10, 15)));
        aCThreshValPnl.add(aLbl);
        aCThreshValPnl.add(Box.createRigidArea(new Dimension(5, 15)));
        aCThreshValPnl.add(aLblGrtThanSym);
        aCThreshValPnl.add(Box.createRigidArea(new Dimension(10, 15)));
        aCThreshValPnl.add(itsRangeExpectValueTxtFld);
        aCThreshValPnl.add(Box.createRigidArea(new Dimension(15, 15)));
        aCThreshValPnl.add(itsReselectBtn);

        return aCThreshValPnl;
    }


    /**
     * Registers the left Select All and Clear All buttons with itsBtnListener. Each call adds the
     * listeners again, and setLayout calls this once.
     */
    private JPanel getSelectClearPnl() {

        JPanel aSelectClearPnl = new JPanel();
        aSelectClearPnl.setLayout(new BorderLayout());
        JPanel aTablClearPanel = new JPanel();
        aTablClearPanel.add(itsCheckAllBtn);
        aTablClearPanel.add(itsClearAllBtn);

        itsCheckAllBtn.addActionListener(itsBtnListener);
        itsClearAllBtn.addActionListener(itsBtnListener);

        aSelectClearPnl.add(aTablClearPanel, BorderLayout.WEST);
        return aSelectClearPnl;
    }


    /**
     * Method to launch the browser. when mouse cliecked on the table.
     */
    private void launchBrowser(MouseEvent aMouseEvent) {
        Point aPoint = aMouseEvent.getPoint();
        int column = itsCrossHomologyTbl.columnAtPoint(aPoint);
        // Only a click in the reference column opens a page.
        if (column == REFERENCE_COLUMN) {
            //Create a browser only when cliecked on the Link.
            int row = itsCrossHomologyTbl.rowAtPoint(aPoint);
            String aStr = (String) itsCrossHomologyTbl.getValueAt(row, column);
            // Splits the cell text on '|' and keeps the first two tokens. The cell text is the
            // reference wrapped in "<HTML><U>...</U></HTML>", so for a reference "a|12345|b" the
            // second token is "12345", which is appended to the ENTREZ_QUERY_URL query URL.
            StringTokenizer aStr1 = new StringTokenizer(aStr, "|");
            int count = 0;
            String[] str;
            str = new String[2];
            while (aStr1.hasMoreTokens()) {
                str[count] = aStr1.nextToken();
                count++;
                if (count == 2)
                    break;
            }
            try {
                LaunchApp aLaunchAppObj = new LaunchApp();
                aLaunchAppObj.launchApplication(QueryBundle.getValue("ENTREZ_QUERY_URL") + str[1]);
            } catch (Exception aExp) {
                aExp.printStackTrace();
            }

        }

    }


    /**
     * Method to get the button panel
     */

    private JPanel btnPanel() {

        // Blast details sits alone on the left, and OK, Cancel and Help sit on the right.
        JPanel aLeftBtnPanel = new JPanel();
        aLeftBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aLeftBtnPanel.add(itsBlastDetailsBtn);

        JPanel aRightBtnPanel = new JPanel();
        aRightBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        aRightBtnPanel.add(itsOkBtn);
        aRightBtnPanel.add(itsCancelBtn);
        aRightBtnPanel.add(itsHelpBtn);

        //Give the OK and Help buttons the Cancel button's size
        itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());

        //Mnemonics for buttons
        itsHelpBtn.setMnemonic('H');
        itsBlastDetailsBtn.setMnemonic('D');

        // for escape
        ActionListener aCancelActionListener = new ActionListener() {

            public void actionPerformed(ActionEvent aEvent) {
                itsOption = 1;
                dispose();
            }
        };
        setRootPaneCheckingEnabled(false);
        // Escape works whenever the dialog window has focus, whatever component holds it.
        getRootPane().registerKeyboardAction(aCancelActionListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().setDefaultButton(itsOkBtn);

        //Need to add listener.
        itsCancelBtn.addActionListener(aCancelActionListener);

        JPanel aTemPanel = new JPanel();
        aTemPanel.setLayout(new BorderLayout());
        aTemPanel.add(aLeftBtnPanel, BorderLayout.WEST);
        aTemPanel.add(aRightBtnPanel, BorderLayout.EAST);
        return aTemPanel;
    }


    /**
     * Does nothing.
     */
    public void setBlastDetailAction(Action aAction) {

    }


    /**
     * Method to add the data to the table
     */

    private void addData() {
        // intCtr tracks the same element that aIterator is about to return, so get(intCtr) and
        // next() refer to one CHomologySeq and rows are inserted in list order.
        int intCtr = 0;
        Iterator aIterator = itsHomologySeqList.iterator();
        while (aIterator.hasNext()) {
            String aRange = "";
            Iterator aItr = ((ArrayList) ((CHomologySeq) itsHomologySeqList.get(intCtr)).getHomologyRegionList()).iterator();
            while (aItr.hasNext()) {
                aRange = aRange + aItr.next() + ",";
            }

            if (aRange.lastIndexOf(",") != -1) {
                aRange.substring(0, aRange.lastIndexOf(","));
            }

            CHomologySeq aHomologySeq = (CHomologySeq) aIterator.next();

            String aEvalue = aHomologySeq.getEValue();

            // An e-value written with no leading number before 'e' gets a "1" prefixed so that new
            // Double can parse it. For example, "e-10" becomes "1e-10".
            if (aEvalue.indexOf("e") != -1) {
                if (aEvalue.substring(0, aEvalue.indexOf("e")).equals("")) {
                    aEvalue = "1" + aHomologySeq.getEValue();
                }
            }

            // Row layout: check flag from the sequence, reference underlined as a link,
            // definition, and the e-value as a Double for the numeric comparisons in
            // updateAvoidStatus.
            Object aData[] = new Object[]{new Boolean(aHomologySeq.isChecked()),
                    "<HTML><U>" + aHomologySeq.getSeqReference() + "</U></HTML>",
                    aHomologySeq.getSeqDefinition(),
                    new Double(aEvalue)};


            ((DefaultTableModel) itsCrossHomologyTbl.getModel()).insertRow(intCtr, aData);
            intCtr++;
        }
    }


    /**
     * Holds a cell editor per row.
     */

    private class RowEditorModel {
        Hashtable data;

        public RowEditorModel() {
            data = new Hashtable();
        }

        // Method to add the row editor
        public void addRowEditor(int row, TableCellEditor editor) {
            data.put(new Integer(row), editor);
        }

        // Method to return the rowEditor at a row.
        public TableCellEditor getRowEditor(int row) {
            return (TableCellEditor) data.get(new Integer(row));
        }

    }


    /**
     * HomologyTable Class.
     */

    private class HomologyTable extends JTable {
        private int itsHeight = 0;
        private int itsWidth = 0;
        /**
         * 20 rows fix the height that getTableDimension reports for the dialog size.
         */
        private int MAX_VISIBLE_ROWS = 20;
        /**
         * Summed preferred column widths. setColumnSize adds to it rather than resetting it, so it
         * is meant to be called once, as initializeComponents does.
         */
        private int itsSize = 0;
        protected RowEditorModel rowModel;


        /**
         * Constructor
         */

        public HomologyTable() {
            rowModel = null;
        }


        /**
         * Constructor
         *
         * @param aDm
         */

        public HomologyTable(TableModel aDm) {
            super(aDm);
            rowModel = null;
        }


        /**
         * Constructor
         *
         * @param aDm
         * @param aRM
         */

        public HomologyTable(TableModel aDm, RowEditorModel aRM) {
            super(aDm);
            rowModel = aRM;
        }


        /**
         * Method to set the RowModel.
         *
         * @param aRM
         */

        public void setRowEditor(RowEditorModel aRM) {
            rowModel = aRM;
        }


        /**
         * Returns the default renderer, showing the reference column in blue.
         */

        public TableCellRenderer getCellRenderer(int aRow, int aColumn) {
            // Picks the default renderer for the column's class, then sets its shared component's
            // foreground before the cell is painted: blue for column 1 (the reference link), black
            // for the others.
            TableCellRenderer aRenderer = getDefaultRenderer(getColumnClass(aColumn));
            Component aComponent = aRenderer.getTableCellRendererComponent(this, null, false, false, aRow, aColumn);
            if (aColumn == 1) {
                aComponent.setForeground(Color.blue);
            } else {
                aComponent.setForeground(Color.black);
            }
            return aRenderer;
        }

        public TableCellEditor getCellEditor(int row, int column) {
            TableCellEditor tmpEditor = null;
            tmpEditor = super.getCellEditor(row, column);
            return tmpEditor;
        }


        /**
         * Method to set the size of the Grid.
         */
        private void setColumnSize() {

            // Sizes each column from the pixel width of a sample label in the table font. The
            // check and e-value columns fit their padded labels, Reference gets twice the width of
            // its label, and Description three times.
            TableColumnModel aTblColMdl = itsCrossHomologyTbl.getColumnModel();
            FontMetrics aFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
            String aCheckedLbl = "   Selected  ";
            int sumWidth = aFontMetrics.stringWidth(aCheckedLbl);
            aTblColMdl.getColumn(CHECKED_COLUMN).setPreferredWidth(sumWidth);
            itsSize += aTblColMdl.getColumn(CHECKED_COLUMN).getPreferredWidth();

            String aFromToLbl = "Reference";
            sumWidth = aFontMetrics.stringWidth(aFromToLbl);
            aTblColMdl.getColumn(REFERENCE_COLUMN).setPreferredWidth(sumWidth * 2);
            itsSize += aTblColMdl.getColumn(REFERENCE_COLUMN).getPreferredWidth();


            String aIdntLbl = "Description";
            sumWidth = aFontMetrics.stringWidth(aIdntLbl);
            aTblColMdl.getColumn(DESCRIPTION_COLUMN).setPreferredWidth(sumWidth * 3);
            itsSize += aTblColMdl.getColumn(DESCRIPTION_COLUMN).getPreferredWidth();

            String aEvalLbl = "   e-Value  ";
            sumWidth = aFontMetrics.stringWidth(aEvalLbl);
            aTblColMdl.getColumn(THRESHOLD_COLUMN).setPreferredWidth(sumWidth);
            itsSize += aTblColMdl.getColumn(THRESHOLD_COLUMN).getPreferredWidth();

            JScrollBar aScrollBar = new JScrollBar();
            itsSize += aScrollBar.getWidth();

            itsWidth = itsSize;
        }


        /**
         * Method to get the table dimension.
         */

        public Dimension getTableDimension() {
            // The height is always 20 rows of the current row height. For example, a row height of
            // 18 gives 360, and the width is the sum from setColumnSize.
            itsHeight = MAX_VISIBLE_ROWS * rowHeight;
            return new Dimension(itsWidth, itsHeight);
        }

    }


    /**
     * FromTo Table class.
     */

    private class FromToTable extends JTable {
        /**
         * Summed column widths from setColumnSize, added to on each call.
         */
        int itsSize = 0;
        private int itsWidth = 0;
        private int itsHeight = 0;
        /**
         * With 0 visible rows, getTableDimension reports a height of 0, so only this table's width
         * affects the dialog size.
         */
        private int MAX_VISIBLE_ROWS = 0;
        protected RowEditorModel rowModel;


        /**
         * Constructor
         */

        public FromToTable() {
            rowModel = null;
        }


        /**
         * Constructor
         *
         * @param aDm
         */

        public FromToTable(TableModel aDm) {
            super(aDm);
            rowModel = null;
        }


        /**
         * Constructor
         *
         * @param aDm
         * @param aRm
         */

        public FromToTable(TableModel aDm, RowEditorModel aRm) {
            super(aDm);
            rowModel = aRm;
        }

        public void setRowEditor(RowEditorModel rm) {
            rowModel = rm;
        }

        /**
         * Uses the plain default renderer for the column's class, with none of the colouring that
         * the left table applies.
         */
        public TableCellRenderer getCellRenderer(int row, int column) {
            return getDefaultRenderer(getColumnClass(column));
        }

        public TableCellEditor getCellEditor(int row, int column) {

            TableCellEditor tmpEditor = null;
            // This table is built without a row editor model, so the default editor from super is
            // returned.
            if (rowModel == null) {
                tmpEditor = super.getCellEditor(row, column);
            } else {
                if (column == FROM_TO_COLUMN) {
                    tmpEditor = rowModel.getRowEditor(row);
                } else {
                    tmpEditor = super.getCellEditor(row, column);
                }
            }
            return tmpEditor;
        }


        public void setColumnSize() {
            TableColumnModel aTblColMdl = itsFromToTbl.getColumnModel();
            FontMetrics aFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
            // Column widths come from sample labels. "100000 - 100000" makes the range column wide
            // enough for two six-digit positions.
            String aCheckedLbl = "   Checked   ";
            int sumWidth = aFontMetrics.stringWidth(aCheckedLbl);
            aTblColMdl.getColumn(CHECKED_COLUMN).setPreferredWidth(sumWidth);
            itsSize += sumWidth;

            String aFromToLbl = "100000 - 100000";
            sumWidth = aFontMetrics.stringWidth(aFromToLbl);
            aTblColMdl.getColumn(FROMTO_COLUMN).setPreferredWidth(sumWidth);
            itsSize += sumWidth;


            String aIdntLbl = "  E - Value  ";
            sumWidth = aFontMetrics.stringWidth(aIdntLbl);
            aTblColMdl.getColumn(INDIVIDUAL_EVAL_COLUMN).setPreferredWidth(sumWidth);
            itsSize += sumWidth;

            JScrollBar aScrollBar = new JScrollBar();
            itsSize += aScrollBar.getWidth();

            itsWidth = itsSize;
        }

        public Dimension getTableDimension() {
            itsHeight = MAX_VISIBLE_ROWS * rowHeight;
            return new Dimension(itsWidth, itsHeight);
        }
    }


    /**
     * Returns the checked state of each homology sequence.
     */
    public boolean[] getCheckedValues() {
        // Returns the array that save last filled, not a copy. It is empty until OK has been
        // accepted.
        return isChecked;
    }
    /**
     * Stores the previous row's region checks and loads the given regions into the table.
     */

    private void getFromToTbl(ArrayList aHomologyRngLst) {

        // Called before itsPrvIndex is updated, so this index still names the row whose regions
        // are currently displayed.
        int aRowSelected = itsPrvIndex;
        //Store individual alignement information


        if (itsFromToTbl.getRowCount() > 0) {
            Iterator aIterator = ((CHomologySeq) itsHomologySeqList.get(aRowSelected)).getHomologyRegionList().iterator();
            int aCounter = 0;
            while (aIterator.hasNext()) {
                boolean aValue = ((Boolean) itsFromToTbl.getValueAt(aCounter, FROMTO_COLUMN - 1)).booleanValue();
                HomologyRegion aRegion = (HomologyRegion) aIterator.next();
                aRegion.setChecked(aValue);
                aCounter++;
            }

        }//end if

        //Get the checked status from row.
        Vector aTblData = new Vector();
        Iterator aIterator = aHomologyRngLst.iterator();

        while (aIterator.hasNext()) {
            Vector aVec = new Vector();
            HomologyRegion aHomologyRegion = ((HomologyRegion) aIterator.next());
            aVec.add(new Boolean(aHomologyRegion.isChecked()));
            // The range is shown as "from-to". For example, a region from 120 to 345 shows as
            // "120-345".
            aVec.add(aHomologyRegion.getFromVal() + "-" + aHomologyRegion.getToVal());
            aVec.add(new Float(aHomologyRegion.getIdentities()));
            aTblData.add(aVec);
        }

        ((DefaultTableModel) itsFromToTbl.getModel()).setDataVector(aTblData, itsColVec);
        // After loading, the right panel is enabled only if the selected left row is checked.
        Boolean aFlag = (Boolean) itsCrossHomologyTbl.getValueAt(itsCrossHomologyTbl.getSelectedRow(), CHECKED_COLUMN);
        setHRTableEnable(aFlag.booleanValue());

    }


    /**
     * Enables or disables the region table from the selected row's check.
     */
    private class TblMdlListener implements TableModelListener {

        /**
         * Keeps the right panel's enabled state in step with the check of the selected left row
         * whenever a left cell changes.
         */
        public void tableChanged(TableModelEvent evt) {

            // Rows added by addData raise INSERT events, and those rows must not change whether
            // the right table is enabled; every other event re-applies the selected row's check.
            if (evt.getType() == TableModelEvent.INSERT) {
                return;
            }

            int aRowSelected = itsCrossHomologyTbl.getSelectedRow();
            // With no row selected there is no flag to apply, so the right panel keeps its state.
            if (aRowSelected == -1) {
                return;
            }
            Boolean aFlag = (Boolean) itsCrossHomologyTbl.getValueAt(aRowSelected, CHECKED_COLUMN);
            setHRTableEnable(aFlag.booleanValue());
        }

    }

    private void selectCheckBox(boolean aFlag) {
        for (int intCtr = 0; intCtr < itsCheckArray.length; intCtr++) {
            itsCheckArray[intCtr].setSelected(aFlag);
        }
    }

    //Method to enable and disable the table
    private void setHRTableEnable(boolean aFlag) {

        // The right table and all its controls (Select, Clear, identity field, labels and
        // re-select button) are enabled or disabled together.
        enableCheckBox(aFlag);
        itsSelectBtn.setEnabled(aFlag);
        itsClearBtn.setEnabled(aFlag);
        itsSelectBtn.setEnabled(aFlag);
        itsIdentityValTxtFld.setEnabled(aFlag);
        itsRightCrsHybLbl.setEnabled(aFlag);
        itsRightPercentLbl.setEnabled(aFlag);
        itsLessEqualLbl.setEnabled(aFlag);
        itsRightReselectBtn.setEnabled(aFlag);
    }


    /**
     * Method to get enable/disable Check
     */

    private void enableCheckBox(boolean aFlag) {
        itsFromToTbl.setEnabled(aFlag);
        if (!aFlag) {
            // A disabled right table is also drawn in light grey. Enabling it restores the left
            // table's foreground colour.
            itsFromToTbl.setForeground(Color.lightGray);
        } else {
            itsFromToTbl.setForeground(itsCrossHomologyTbl.getForeground());
        }
    }

    /**
     * Method to set the dialog size from the table sizes.
     */

    public void setDefaultSize() {
        // Width is the sum of both tables' widths plus 115, and height is the left table's height
        // plus 30. For example, widths of 500 and 250 with a row height of 18 give a size of 865
        // by 390.
        setSize((new Dimension((int) (itsCrossHomologyTbl.getTableDimension().getWidth() +
                itsFromToTbl.getTableDimension().getWidth() + 115),
                (int) (itsCrossHomologyTbl.getTableDimension().getHeight() + 30))));

    }


    /**
     * Method to return the source of action
     */
    protected Component getIntiatorComponent() {
        return itsOkBtn;
    }

    /**
     * Method to set the Values user Entered to the cache
     */
    public boolean setValues() {
        // The checks depend on which component has focus when the button or the update action
        // fires.
        Component aComp = getFocusOwner();
        try {
            if (aComp instanceof PJTextField) {
                // A PJTextField that fails its own validation makes the whole call return false.
                boolean aValid = ((PJTextField) aComp).validateText();
                if (!aValid) {
                    if (aComp instanceof IntegerField) {
                        Integer aVal = new Integer(((IntegerField) aComp).getValue());
                    }

                    if (aComp instanceof FloatField) {
                        Float aVal = new Float(((FloatField) aComp).getValue());
                    }

                    return aValid;
                }
            }

            // If other than OK button was pressed and TextField was edited.
            if (aComp instanceof JTextField) {
                // A lone "e" or "E" is taken as 1 before parsing.
                if (itsRangeExpectValueTxtFld.getText().equalsIgnoreCase("e")) {
                    itsRangeExpectValueTxtFld.setText("1");
                }
                Double aDouble = new Double(itsRangeExpectValueTxtFld.getText());
                // A value too large for a double, such as "1e400", parses to Infinity. The user is
                // told it is out of range, the field returns to itsThresholdValue, and the call
                // returns false.
                if (aDouble.toString().equals("Infinity")) {
                    JOptionPane.showMessageDialog(itsParentFrame, "Value out of range.",
                            PApplication.RES_MSG.getString("INVALID_TITLE"),
                            JOptionPane.ERROR_MESSAGE);
                    aDouble = new Double(itsThresholdValue);
                    ((JTextField) aComp).setText(aDouble.toString());
                    itsRangeExpectValueTxtFld.setToolTipText(aDouble.toString());
                    return false;
                } else {
                    return true;
                }
            }
            //for OK button pressed, need to consider exponential
            else if (!(aComp instanceof JButton)) {
                return true;
            }
            // Focus on a button, as when OK or an update button fires, runs the same expect-field
            // check.
            if (itsRangeExpectValueTxtFld.getText().equalsIgnoreCase("e")) {
                itsRangeExpectValueTxtFld.setText("1");
            }
            Double aDouble = new Double(itsRangeExpectValueTxtFld.getText());
            if (aDouble.toString().equals("Infinity")) {
                JOptionPane.showMessageDialog(itsParentFrame, "Value out of range.",
                        PApplication.RES_MSG.getString("INVALID_TITLE"),
                        JOptionPane.ERROR_MESSAGE);
                aDouble = new Double(itsThresholdValue);
                itsRangeExpectValueTxtFld.setText(aDouble.toString());
                itsRangeExpectValueTxtFld.setToolTipText(aDouble.toString());
                return false;
            } else {
                return true;
            }

        } catch (TKOutOfRangeException aExp) {
            aExp.printStackTrace();
            return true;
        } catch (NumberFormatException aExp) {
            JOptionPane.showMessageDialog(itsParentFrame,
                    "          Not a valid number.",
                    MenuBundle.getValue("INVALID_NUMBER"),
                    JOptionPane.ERROR_MESSAGE);
            Double aDouble = new Double(itsThresholdValue);
            itsRangeExpectValueTxtFld.setText(aDouble.toString());
            itsRangeExpectValueTxtFld.setToolTipText(aDouble.toString());
        }
        return false;
    }


    /**
     * List selection listener.
     */
    private class TableSelectionListener implements ListSelectionListener {
        /**
         * On each change of the left selection, getFromToTbl saves the checks of the row shown so
         * far and loads the newly selected row's regions. itsPrvIndex is then moved to the new
         * row, and the identity field is refilled.
         */
        public void valueChanged(ListSelectionEvent aEvent) {
            int aRowSelected;
            aRowSelected = itsCrossHomologyTbl.getSelectedRow();
            if (aRowSelected != -1) {
                ArrayList aHomologyRegionList = (ArrayList) ((CHomologySeq) itsHomologySeqList.get(aRowSelected)).getHomologyRegionList();
                getFromToTbl(aHomologyRegionList);
                itsPrvIndex = itsCrossHomologyTbl.getSelectedRow();
                //Populate the identity value field for the selected row

                if (itsPrvIndex != -1) {
                    // Shows the identity stored under this row index, the same key under which
                    // updateAlignChkStatus records a new value.
                    itsIdentityValTxtFld.setText(itsIdentityMap.get(new Integer(itsPrvIndex)).toString());
                }
            }
        }
    }


}
