/*
 * Lets the user add CpG island ranges by hand for the selected sequence, either as one typed
 * From/To pair at a time or as a batch of ranges read from a text file. Each candidate range goes
 * through the same checks: it must lie inside the sequence, not be a single point, span at least
 * 200 bases, not overlap an existing island, and meet the GC percentage and CG observed/expected
 * thresholds of CpGIslandSearchParameters. Accepted ranges become CpGIsland objects collected in
 * itsAllCpGIslandList and are shown as rows in the dialog's own table, and the OK button is
 * enabled once the first one is accepted. Typed ranges report each failure in a message box, while
 * file ranges gather failures into lists that are written to the message log. After OK hides the
 * modal dialog, the caller reads the accepted islands through getCpGIslandList.
 */
package com.braderen.oligoproject.cpgisland.gui;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.Range;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class CpGIslandAddDlg extends PAbstractDlg {
    /**
     * Column width given to every text field in the dialog.
     */
    private final int COL_SIZE = 6;
    private JLabel itsAccNumLbl, itsRangeLbl, itsFromLbl, itsToLbl;
    private JLabel itsUploadLbl;
    private StringField itsAccNumTxtFld;
    private StringField itsUploadTxtFld;
    private IntegerField itsFromTxtFld, itsToTxtFld;
    /**
     * Declared but not assigned anywhere in this class.
     */
    private List itsSelSeqList;
    private String itsHelpFileName = "";
    private JButton itsAddBtn;
    private JButton itsBrowseBtn;

    private JTable itsCpGIslandTbl;
    private JRadioButton itsSearchRangeRBtn, itsUploadRBtn;
    private ButtonGroup itsCpGBtnGrp;

    private SelectedSeqInfo itsSelSeqInfo;
    private TopFrame itsTopFrame;
    /**
     * itsCpGIslandCount is the number shown in the "#" column for the next accepted row and starts
     * at 1; itsCpGIslandPanelCount is the row count of the caller's panel model when the dialog
     * opens and decides which numbering scheme manual islands get.
     */
    private int itsCpGIslandCount = 1, itsCpGIslandPanelCount = 0;
    private String itsOrgSeqBases = "";
    /**
     * Every island accepted during this dialog session, in acceptance order; this is the list
     * returned by getCpGIslandList.
     */
    private List itsAllCpGIslandList;
    /**
     * Ranges parsed from the chosen upload file; it stays empty until a file is parsed, and also
     * after a parse that fails.
     */
    private List itsCpGIslandList;

    /**
     * Per-range outcome lists filled by validateFileLocations. They are recreated on every call,
     * so they only describe the most recent range checked.
     */
    private List itsCriteriaFailList;
    private List itsOverlapList;
    private List itsSameRangeList;
    private List itsOutofRangeList;

    DefaultTableModel itsCpGPanelModel;
    /**
     * Last CpG island number already stored for the sequence; -1 until the constructor reads it,
     * which it does only when the panel model has rows.
     */
    private int itsLastCpGNo = -1;
    /**
     * Counter for numbering manual islands when no search was found and the panel started empty;
     * the first accepted island gets 1.
     */
    private int itsCpGCount=0;

public CpGIslandAddDlg(TopFrame topFrame, SelectedSeqInfo selSeqInfo, DefaultTableModel cpgPanelModel,String inHelpFileName) {
    super(topFrame, MSGBundle.getValue("CPGISLAND_ADD_DLG_TITLE"));
    itsTopFrame = topFrame;
    itsSelSeqInfo = selSeqInfo;
    itsCpGPanelModel = cpgPanelModel;
    // Captured before any islands are added, so later additions do not change which numbering
    // branch is used.
    itsCpGIslandPanelCount = itsCpGPanelModel.getRowCount();
    itsAllCpGIslandList = new ArrayList();
    itsCpGIslandList = new ArrayList();
    itsHelpFileName = inHelpFileName;

    // Components must exist before setLayout places them and before pack sizes the window.
    initializeComponents();
    setLayout();
    pack();
    // Loads this sequence's stored CpG island rows so the highest existing number can be
    // continued.
    Vector cpgRS = DBModuleFactory.getCpGIslandModuleInstance().getDataVector(itsSelSeqInfo.getSeqNo());
    if(cpgPanelModel.getRowCount() > 0)
        itsLastCpGNo = Integer.parseInt(((Vector)cpgRS.get(cpgRS.size() - 1)).get(3).toString());
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            closeDialog();
        }
        public void windowOpened(WindowEvent event) {
            // Puts the cursor in the From field once the dialog first shows, since typed-range
            // mode is selected by default.
            itsFromTxtFld.requestFocus();
        }
    });
}
protected void initializeComponents() {
    super.initializeComponents();

    itsCpGBtnGrp = new ButtonGroup();
    itsSearchRangeRBtn = new JRadioButton(MenuBundle.getValue("CPGISLAND_RANGE_LBL") + " ");
    itsSearchRangeRBtn.setMnemonic(KeyEvent.VK_G);
    itsSearchRangeRBtn.setSelected(true);
    // Both radio buttons share a ButtonGroup, so selecting one clears the other; the listener then
    // enables the inputs for the chosen mode.
    itsSearchRangeRBtn.addActionListener(new RadioButtonListener());
    itsCpGBtnGrp.add(itsSearchRangeRBtn);
    itsUploadRBtn = new JRadioButton(MenuBundle.getValue("UPLOAD_FROM_FILE_LBL") + "   ");
    itsUploadRBtn.setMnemonic(KeyEvent.VK_U);
    itsUploadRBtn.addActionListener(new RadioButtonListener());
    itsCpGBtnGrp.add(itsUploadRBtn);
    itsAccNumLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL") + " ");
    itsFromLbl = new JLabel(MenuBundle.getValue("FROM_LBL"));
    itsToLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
    // The field constructors declare TKOutOfRangeException; it is only printed, and the statements
    // after the block assume every field was created.
    try {
        itsAccNumTxtFld = new StringField();
        itsAccNumTxtFld.setColumns(COL_SIZE);
        itsFromTxtFld = new IntegerField();
        itsFromTxtFld.setColumns(COL_SIZE);
        itsToTxtFld = new IntegerField();
        itsToTxtFld.setColumns(COL_SIZE);
        itsUploadTxtFld = new StringField();
        itsUploadTxtFld.setColumns(COL_SIZE);
    } catch (TKOutOfRangeException e) {
        e.printStackTrace();
    }
    itsFromLbl.setLabelFor(itsFromTxtFld);
    itsToLbl.setLabelFor(itsToTxtFld);
    // The accession number is shown read-only, painted with the dialog background so it reads as a
    // label.
    itsAccNumTxtFld.setText(itsSelSeqInfo.getAccNo());
    itsAccNumTxtFld.setEditable(false);
    itsAccNumTxtFld.setBackground(getBackground());

    // The upload path is filled only by the file chooser, never by typing.
    itsUploadTxtFld.setEditable(false);
    itsUploadTxtFld.setBackground(getBackground());

    // Buttons
    itsAddBtn = new JButton(MenuBundle.getValue("ADD_CPGISLAND_BTN"));
    itsAddBtn.setMnemonic(KeyEvent.VK_A);
    itsAddBtn.setDefaultCapable(false);
    itsAddBtn.addActionListener(itsBtnListener);

    itsBrowseBtn = new JButton(MenuBundle.getValue("BROWSE_FILE_LOCATION_BTN"));
    itsBrowseBtn.setMnemonic(KeyEvent.VK_B);
    itsBrowseBtn.setDefaultCapable(false);
    itsBrowseBtn.addActionListener(itsBtnListener);

    // Browse stays disabled until the upload radio button is chosen.
    itsBrowseBtn.setEnabled(false);

    itsAddBtn.setPreferredSize(itsBrowseBtn.getPreferredSize());
    itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
    // OK stays disabled until at least one island has been accepted, so an OK with nothing added
    // is not possible.
    itsOkBtn.setEnabled(false);
    itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());

    // Message Table
    Vector columnNames = new Vector();
    columnNames.add(" # ");
    columnNames.add(MenuBundle.getValue("FROM_COL"));
    columnNames.add(MenuBundle.getValue("TO_COL"));

    Vector mrs = new Vector();
    DefaultTableModel cpgTblModel = new DefaultTableModel(mrs, columnNames);
    // Cells are never editable; rows change only through addRow when a range is accepted.
    itsCpGIslandTbl = new JTable() {
        public boolean isCellEditable(int rowIndex, int vColIndex) {
            return false;
        }
    };
    itsCpGIslandTbl.setModel(cpgTblModel);
    itsCpGIslandTbl.getTableHeader().setReorderingAllowed(false);
    // A default list selection model is used for the table and restricted to single-row selection.
    ListSelectionModel rowSM = new JList().getSelectionModel();
    itsCpGIslandTbl.setSelectionModel(rowSM);
    itsCpGIslandTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

}
protected void setLayout() {
    JPanel tablePanel = new JPanel();
    tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
    tablePanel.add(new JScrollPane(itsCpGIslandTbl));
    tablePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    // The panels stack vertically: the input panel, the table of accepted ranges, then the
    // OK/Cancel/Help row.
    mainPanel.add(createCpgPanel());
    mainPanel.add(tablePanel);
    mainPanel.add(createButtonPanel());

    getContentPane().add(mainPanel, BorderLayout.CENTER);

}
private JPanel createCpgPanel() {
    // This panel is built here but is not added to the returned panel.
    JPanel empPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    empPanel.add(itsAccNumLbl);

    JPanel accNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    accNumPanel.add(itsAccNumLbl);
    accNumPanel.add(new JPanel());  // Add space
    accNumPanel.add(itsAccNumTxtFld);

    JPanel srcPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    srcPanel.add(itsSearchRangeRBtn);
    srcPanel.add(new JPanel());
    srcPanel.add(new JPanel());
    srcPanel.add(itsFromLbl);
    srcPanel.add(itsFromTxtFld);
    srcPanel.add(itsToLbl);
    srcPanel.add(itsToTxtFld);
    srcPanel.add(new JLabel("bp"));

    JPanel uploadPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    uploadPanel.add(itsUploadRBtn);
    uploadPanel.add(new JPanel());
    uploadPanel.add(new JPanel());
    uploadPanel.add(itsUploadTxtFld);
    uploadPanel.add(new JPanel());
    uploadPanel.add(new JLabel(" "));
    uploadPanel.add(itsBrowseBtn);

    JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 22, 7));
    btnPanel.add(itsAddBtn);

    // Stacks the accession row, the typed-range row, the upload row and the Add button row top to
    // bottom inside a raised bevel border.
    JPanel oligoPanel = new JPanel();
    oligoPanel.setLayout(new BoxLayout(oligoPanel, BoxLayout.Y_AXIS));
    oligoPanel.add(accNumPanel);
    oligoPanel.add(srcPanel);
    oligoPanel.add(uploadPanel);
    oligoPanel.add(btnPanel);
    oligoPanel.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(5, 5, 5, 5),
            BorderFactory.createRaisedBevelBorder()));

    return oligoPanel;
}
/**
 * Create the button panel at the bottom of the dialog.
 * @return  the button panel of the dialog
 */
private JPanel createButtonPanel() {
    JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    btnPanel.add(itsOkBtn);
    btnPanel.add(itsCancelBtn);
    btnPanel.add(itsHelpBtn);

    // Enter triggers OK; Help and Cancel are kept from becoming the default button.
    getRootPane().setDefaultButton(itsOkBtn);
    itsHelpBtn.setDefaultCapable(false);
    itsCancelBtn.setDefaultCapable(false);
    return btnPanel;
}
/**
 * Overrides pack to make the dialog modal and non-resizable, fix its height at 400 pixels with a
 * width 40 pixels under the preferred width, and centre it over its parent. For example, with a
 * 1000x800 parent and a 500x400 dialog the location is (250, 200).
 */
public void pack() {
    super.pack();
    setModal(true);
    setResizable(false);
    setSize(getPreferredSize().width - 40, 400);
    Dimension pSize = getParent().getSize();
    Dimension size = getSize();
    setLocation(pSize.width / 2 - size.width / 2, pSize.height / 2 - size.height / 2);
}
/**
 * Dispatches on the button's action command. The Add branch validates either the typed pair or
 * every parsed file range, OK hides the dialog with OK_OPTION, Browse opens the file chooser, and
 * Help opens the help file given to the constructor.
 */
protected void actions(ActionEvent e) {
    if (e.getActionCommand().equals(MenuBundle.getValue("CPGISLAND_ADD_BTN"))) {
        if(itsSearchRangeRBtn.isSelected()) {
            // Both fields must hold text before any number is parsed; focus goes to whichever
            // field is empty.
            if (itsFromTxtFld.getText().length() == 0) {
                itsFromTxtFld.grabFocus();
                JOptionPane.showMessageDialog(itsParentFrame,
                    MSGBundle.getValue("INVALID_CPGISLAND_POSITION"),
                    MSGBundle.getValue("INVALID_CPGISLAND_POSITION_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
                return;
            } else if (itsToTxtFld.getText().length() == 0) {
                itsToTxtFld.grabFocus();
                JOptionPane.showMessageDialog(itsParentFrame,
                    MSGBundle.getValue("INVALID_CPGISLAND_POSITION"),
                    MSGBundle.getValue("INVALID_CPGISLAND_POSITION_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            validateLocations();
        } else {
            // With parsed ranges present, each range is validated in file order and accepted ones
            // are added to the table, while rejected ones are grouped by reason for a single log
            // report.
            if(itsCpGIslandList.size() != 0) {
                if (itsUploadTxtFld.getText().equals("")) {
                    JOptionPane.showMessageDialog(itsParentFrame,
                        MSGBundle.getValue("INVALID_FILENAME"),
                        MSGBundle.getValue("INVALID_FILENAME_TITLE"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                }

                String msgCrteria = "", msgOverlap = "", msgSame = "", msgOutofRange = "";
                // validateFileLocations resets the four lists on each call, so they are read right
                // after each range and their text is appended to the running message strings.
                for (Iterator itor = itsCpGIslandList.iterator(); itor.hasNext(); ) {
                    Range rg = (Range) itor.next();
                    validateFileLocations(rg.getStartPos(), rg.getEndPos());
                    if (itsCriteriaFailList.size() > 0)
                        msgCrteria += buildMessage(itsCriteriaFailList);
                    if (itsOverlapList.size() > 0)
                        msgOverlap += buildMessage(itsOverlapList);
                    if (itsSameRangeList.size() > 0)
                        msgSame += buildMessage(itsSameRangeList);
                    if (itsOutofRangeList.size() > 0)
                        msgOutofRange += buildMessage(itsOutofRangeList);
                }

                ViewLog vLog = new ViewLog(itsTopFrame);
                String msg = "";
                // Each group ends with a trailing ", " from buildMessage, which the substring
                // removes; e.g. "5-3, 10-10, " becomes "5-3, 10-10".
                if(msgCrteria.length() > 0) {
                    msg += MSGBundle.getValue("MIN_CRITERIA_LOGMSG") + msgCrteria.substring(0, msgCrteria.length()-2) + "\n\n";
                }
                if(msgOverlap.length() > 0) {
                    msg += MSGBundle.getValue("OVERLAP_LOGMSG") + msgOverlap.substring(0, msgOverlap.length()-2) + "\n\n";
                }
                if(msgSame.length() > 0) {
                    msg += MSGBundle.getValue("SAME_RANGE_LOGMSG") + msgSame.substring(0, msgSame.length()-2) + "\n\n";
                }
                if(msgOutofRange.length() > 0) {
                    msg += MSGBundle.getValue("OUTOFRANGE_LOGMSG") + msgOutofRange.substring(0, msgOutofRange.length()-2) + "\n";
                }
                // The report is appended to the shared message document, shown only if some range
                // was rejected, and then cleared so it does not carry into the next report.
                PApplication.itsMessageDoc.appendNormal(msg);
                if(msg.length() > 0)
                    vLog.showLog(false);

                PApplication.itsMessageDoc.clear();
            } else {
                if (itsUploadTxtFld.getText().equals("")) {
                    JOptionPane.showMessageDialog(itsParentFrame,
                        MSGBundle.getValue("INVALID_FILENAME"),
                        MSGBundle.getValue("INVALID_FILENAME_TITLE"),
                        JOptionPane.ERROR_MESSAGE);
                    return;
                } else {
                    JOptionPane.showMessageDialog(itsParentFrame,
                        MSGBundle.getValue("INVALID_FILE_FORMAT"),
                        PApplication.APP_TITLE,
                        JOptionPane.INFORMATION_MESSAGE);
                    dispose();
                }
            }
        }
    }
    // OK Button
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
        // Hiding, rather than disposing, returns control to the caller of the modal dialog, which
        // can then read itsOption and getCpGIslandList.
        setVisible(false);
        itsOption = JOptionPane.OK_OPTION;
    }
    // The Browse button has no command check of its own here apart from this one, and it is
    // enabled only in upload mode.
    if (e.getActionCommand().equals(MenuBundle.getValue("BROWSE_FILE_LOCATION_BTN")))
        showCpGIslandFileChooser();
    // Help Button
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
        try {
            // Any failure to open the help file is printed and the dialog stays open.
            itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
            itsHelpDialog.showHelp();
        } catch (Exception hex) {
            hex.printStackTrace();
        }
    }
}
/**
 * Validate positions.
 */
private void validateLocations() {

    CpGIslandSearchParameters searchParam = new CpGIslandSearchParameters();
    int seqNo = itsSelSeqInfo.getSeqNo();
    try {
        // The full sequence is loaded on every check, because the window bases are cut from it by
        // position.
        itsOrgSeqBases = PApplication.itsSeqModule.getBases(seqNo);
    } catch (Exception e) {
        e.printStackTrace();
    }
    int len_seq = itsSelSeqInfo.getSeqLength();
    // Both fields were checked to be non-empty before this method is called.
    int startPos = Integer.parseInt(itsFromTxtFld.getText().trim());
    int endPos = Integer.parseInt(itsToTxtFld.getText().trim());

    // Check if startPos & endPos are within the sequence length
    if (startPos < 1 || startPos > len_seq) { // If startPos is out of sequence length
        if (endPos < 1 || endPos > len_seq) {    // If endPos is out of sequence length
            itsFromTxtFld.grabFocus();
            JOptionPane.showMessageDialog(
                itsParentFrame,
                MSGBundle.getValue("VALID_CPGISLAND_RANGE") + len_seq,
                MSGBundle.getValue("OUT_OF_RANGE_TITLE"),
                JOptionPane.ERROR_MESSAGE);
            return;
        } else {
            itsFromTxtFld.grabFocus();
            JOptionPane.showMessageDialog(
                itsParentFrame,
                MSGBundle.getValue("VALID_CPGISLAND_RANGE") + len_seq,
                MSGBundle.getValue("OUT_OF_RANGE_TITLE"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
    } else {
        if (endPos < 1 || endPos > len_seq) { // If endPos is out of sequence length
            itsToTxtFld.grabFocus();
            JOptionPane.showMessageDialog(
                itsParentFrame,
                MSGBundle.getValue("VALID_CPGISLAND_RANGE") + len_seq + ".",
                MSGBundle.getValue("OUT_OF_RANGE_TITLE"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    // A range whose ends are equal covers a single base and is rejected before the size test.
    if (startPos == endPos) {
        itsToTxtFld.grabFocus();
        JOptionPane.showMessageDialog(itsParentFrame,
            MSGBundle.getValue("SAME_CPGISLAND_RANGE"),
            MSGBundle.getValue("SAME_CPGISLAND_RANGE_TITLE"),
            JOptionPane.ERROR_MESSAGE);
        return;                           // Return to the parent dialog
    }

    // Check Min. CpG Island size (at least 200 bases)
    boolean moreChosen = false;
    if (startPos > endPos) { // if endPos is less than startPos
        if ((startPos - endPos) > 198)
            moreChosen = true;
    } else {
        if ((endPos - startPos) > 198)
            moreChosen = true;
    }

    String curBases = "";
    if (moreChosen) {                 // If the range is long enough
        if (startPos > endPos) {      // If endPos is less than startPos, exchange two positions
            // Converts the 1-based inclusive range into substring bounds; 300 to 101 becomes
            // getWindowBases(100, 300), the 200 bases from position 101 to 300.
            curBases = getWindowBases(endPos-1, startPos);
        } else {
            curBases = getWindowBases(startPos-1, endPos);
        }

        // Check if there is overlapping or not
        DefaultTableModel model = (DefaultTableModel)itsCpGIslandTbl.getModel();
        Vector rs = model.getDataVector();

        Vector cN = new Vector();
        cN.add("No");
        cN.add("From");
        cN.add("To");

        DefaultTableModel ioModel = null;                       // Stands for selected CpG Island range overlapping model

        // When the selected sequence's search status is "Found", overlap is tested only against
        // the rows added in this dialog; otherwise it is tested against the caller's panel rows
        // plus this dialog's rows.
        if(itsTopFrame.getSearchStatusTable().getModel().getValueAt(itsTopFrame.getSearchStatusTable().getSelectedRow(), 1).equals("Found"))    // If search has been performed
            ioModel = new DefaultTableModel(model.getDataVector(), cN);
        else {
            ioModel = new DefaultTableModel(itsCpGPanelModel.getDataVector(), cN);
            if (model.getRowCount() > 0) {
                for (Iterator itor = model.getDataVector().iterator(); itor.hasNext();) {
                    // Dialog rows are [#, From, To]; they are rebuilt as [From, From, To] so that
                    // From and To sit in columns 1 and 2, where checkOverlapping reads them.
                    Vector rv = (Vector)itor.next();
                    Vector nrv = new Vector();
                    nrv.add((Integer)rv.get(1));
                    nrv.add((Integer)rv.get(1));
                    nrv.add((Integer)rv.get(2));
                    ioModel.addRow(nrv);
                }
            }
        }

        boolean overlap = checkOverlapping(ioModel, startPos, endPos);
        float gcPercentage;
        float cgFrequency;

        if (!overlap) {               // If no overlapping
            // Check min criteria
            if (startPos > endPos)       // Calculate using difference
                gcPercentage = calcGCPercentage(curBases, (startPos - endPos + 1));
            else
                gcPercentage = calcGCPercentage(curBases, (endPos - startPos + 1));

            // GC% is checked before CG frequency, so a range failing both reports only the GC
            // message.
            if (gcPercentage >= searchParam.getGCPercentage()) {
                // Calculate CpG frequency
                if (startPos > endPos)
                    cgFrequency = calcCGFrequency(curBases, (startPos - endPos + 1));
                else
                    cgFrequency = calcCGFrequency(curBases, (endPos - startPos + 1));

                if (cgFrequency >= searchParam.getCGFrequency()) {              // If size, GC% and CG frequency criteria are met and no overlapping
                    // The island is stored with start below end whatever order the user typed.
                    CpGIsland ci = new CpGIsland();
                    if (startPos > endPos) {
                        ci.setStartPosition(endPos);
                        ci.setEndPosition(startPos);
                    } else {
                        ci.setStartPosition(startPos);
                        ci.setEndPosition(endPos);
                    }
                    ci.setCGFrequency(cgFrequency);
                    ci.setGCPercentage(gcPercentage);
                    // Numbering depends on the search status: after a "Found" search it matches
                    // the dialog's own "#" column; otherwise it continues the stored numbers when
                    // the panel already had rows, or counts from 1 when it did not.
                    if(itsTopFrame.getSearchStatusTable().getModel().getValueAt(itsTopFrame.getSearchStatusTable().getSelectedRow(), 1).equals("Found"))    // If search has been performed
                        ci.setCpgIslandNumber(itsCpGIslandCount);
                    else {
	                    if(itsCpGIslandPanelCount>0){
	                        ci.setCpgIslandNumber(++itsLastCpGNo);
	                    }
	                    else{
	                        ci.setCpgIslandNumber(++itsCpGCount);
	                    }
                    }
                    // Marks the island as entered by hand rather than produced by a search.
                    ci.setIsManual(true);
                    itsAllCpGIslandList.add(ci);

                    Vector data = new Vector();
                    // The table's "#" column always uses the dialog-local counter, independent of
                    // the number set on the island above.
                    data.add(new Integer(itsCpGIslandCount));

                    if (startPos > endPos) {
                        data.add(new Integer(endPos));
                        data.add(new Integer(startPos));
                    } else {
                        data.add(new Integer(startPos));
                        data.add(new Integer(endPos));
                    }
                    model.addRow(data);
                    // The first accepted island enables OK.
                    if (!itsOkBtn.isEnabled())
                        itsOkBtn.setEnabled(true);
                    itsFromTxtFld.grabFocus();
                    // The fields are cleared for the next entry, and the counter advances only on
                    // success, so rejected ranges use up no number.
                    itsFromTxtFld.setText("");
                    itsToTxtFld.setText("");
                    itsCpGIslandCount++;
                } else {
                    itsFromTxtFld.grabFocus();
                    JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("INVALID_CPGISLAND") + "CG Frequency >= 0.6.",
                        MSGBundle.getValue("INVALID_CPGISLAND_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE);
                }

            } else {
                itsFromTxtFld.grabFocus();
                JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("INVALID_CPGISLAND") + "GC% >= 50.",
                    MSGBundle.getValue("INVALID_CPGISLAND_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);
            }

        } else { // There is a Overlapping
            itsFromTxtFld.grabFocus();
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("OVERLAP_CPGISLAND"),
                MSGBundle.getValue("OVERLAP_CPGISLAND_TITLE"),
                JOptionPane.INFORMATION_MESSAGE);
            return;
        }
    } else {
        itsFromTxtFld.grabFocus();
        JOptionPane.showMessageDialog(itsParentFrame,
            MSGBundle.getValue("INVALID_CPGISLAND_RANGE"),
            MSGBundle.getValue("INVALID_CPGISLAND_RANGE_TITLE"),
            JOptionPane.ERROR_MESSAGE);
        return;
    }
}

/**
 * Runs the same rules as validateLocations for one range from the uploaded file, but records each
 * rejection in one of four lists instead of showing a dialog. Each call recreates the lists, so at
 * most one list holds one range afterwards; the caller must read them before the next call.
 */
private void validateFileLocations(int St, int Ed) {

    CpGIslandSearchParameters searchParam = new CpGIslandSearchParameters();
    int seqNo = itsSelSeqInfo.getSeqNo();
    // Fresh lists on every call keep one range's outcome from leaking into the next range's
    // report.
    itsCriteriaFailList = new ArrayList();
    itsOverlapList = new ArrayList();
    itsSameRangeList = new ArrayList();
    itsOutofRangeList = new ArrayList();

    try {
        itsOrgSeqBases = PApplication.itsSeqModule.getBases(seqNo);
    } catch (Exception e) {
        e.printStackTrace();
    }
    int len_seq = itsSelSeqInfo.getSeqLength();
    int startPos = St;
    int endPos = Ed;

    // Check if startPos & endPos are within the sequence length
    if (startPos < 1 || startPos > len_seq) { // If startPos is out of sequence length
        // The range is recorded exactly as written in the file, so a reversed pair such as 500-300
        // is reported as 500-300.
        Range rg = new Range(startPos, endPos);
        itsOutofRangeList.add(rg);
        return;
    } else {
        if (endPos < 1 || endPos > len_seq) { // If endPos is out of sequence length
            Range rg = new Range(startPos, endPos);
            itsOutofRangeList.add(rg);
            return;
        }
    }

    if (startPos == endPos) {
        Range rg = new Range(startPos, endPos);
        itsSameRangeList.add(rg);
        return;                           // Return to the parent dialog
    }

    // Check Min. CpG Island size (at least 200 bases)
    boolean moreChosen = false;
    if (startPos > endPos) { // if endPos is less than startPos
        if ((startPos - endPos) > 198)
            moreChosen = true;
    } else {
        if ((endPos - startPos) > 198)
            moreChosen = true;
    }

    String curBases = "";
    // Same 200-base rule as for typed ranges; shorter ranges fall into the criteria-failure list
    // rather than getting a list of their own.
    if (moreChosen) {                 // If the range is long enough
        if (startPos > endPos) {      // If endPos is less than startPos, exchange two positions
            curBases = getWindowBases(endPos-1, startPos);
        } else {
            curBases = getWindowBases(startPos-1, endPos);
        }

        // Check if there is overlapping or not
        DefaultTableModel model = (DefaultTableModel)itsCpGIslandTbl.getModel();
        Vector cN = new Vector();
        cN.add("No");
        cN.add("From");
        cN.add("To");
        DefaultTableModel ioModel = null;                       // Stands for selected CpG Island range overlapping model

        // Same choice of overlap source as for typed ranges. Ranges accepted earlier in the same
        // file are already rows in the dialog table, so later file ranges are also tested against
        // them.
        if(itsTopFrame.getSearchStatusTable().getModel().getValueAt(itsTopFrame.getSearchStatusTable().getSelectedRow(), 1).equals("Found"))    // If search has been performed
            ioModel = new DefaultTableModel(model.getDataVector(), cN);
        else {
            ioModel = new DefaultTableModel(itsCpGPanelModel.getDataVector(), cN);
            if (model.getRowCount() > 0) {
                for (Iterator itor = model.getDataVector().iterator(); itor.hasNext();) {
                    Vector rv = (Vector)itor.next();
                    Vector nrv = new Vector();
                    nrv.add((Integer)rv.get(1));
                    nrv.add((Integer)rv.get(1));
                    nrv.add((Integer)rv.get(2));
                    ioModel.addRow(nrv);
                }
            }
        }

        boolean overlap = checkOverlapping(ioModel, startPos, endPos);
        float gcPercentage;
        float cgFrequency;

        if (!overlap) {               // If no overlapping
            // Check min criteria
            if (startPos > endPos)       // Calculate using difference
                gcPercentage = calcGCPercentage(curBases, (startPos - endPos + 1));
            else
                gcPercentage = calcGCPercentage(curBases, (endPos - startPos + 1));

            if (gcPercentage >= searchParam.getGCPercentage()) {
                // Calculate CpG frequency
                if (startPos > endPos)
                    cgFrequency = calcCGFrequency(curBases, (startPos - endPos + 1));
                else
                    cgFrequency = calcCGFrequency(curBases, (endPos - startPos + 1));

                if (cgFrequency >= searchParam.getCGFrequency()) {              // If size, GC% and CG frequency criteria are met and no overlapping
                    CpGIsland ci = new CpGIsland();
                    if (startPos > endPos) {
                        ci.setStartPosition(endPos);
                        ci.setEndPosition(startPos);
                    } else {
                        ci.setStartPosition(startPos);
                        ci.setEndPosition(endPos);
                    }
                    ci.setCGFrequency(cgFrequency);
                    ci.setGCPercentage(gcPercentage);
                    if(itsTopFrame.getSearchStatusTable().getModel().getValueAt(itsTopFrame.getSearchStatusTable().getSelectedRow(), 1).equals("Found"))    // If search has been performed
                        ci.setCpgIslandNumber(itsCpGIslandCount);
                    else {
	                    if(itsCpGIslandPanelCount>0){
	                        ci.setCpgIslandNumber(++itsLastCpGNo);
	                    }
	                    else{
	                        ci.setCpgIslandNumber(++itsCpGCount);
	                    }
                    }
                    ci.setIsManual(true);
                    itsAllCpGIslandList.add(ci);

                    Vector data = new Vector();
                    data.add(new Integer(itsCpGIslandCount));

                    if (startPos > endPos) {
                        data.add(new Integer(endPos));
                        data.add(new Integer(startPos));
                    } else {
                        data.add(new Integer(startPos));
                        data.add(new Integer(endPos));
                    }
                    model.addRow(data);
                    if (!itsOkBtn.isEnabled())
                        itsOkBtn.setEnabled(true);
                    // Unlike the typed path, the From/To fields are not touched, because they are
                    // disabled in upload mode.
                    itsCpGIslandCount++;
                } else {
                    Range rg = new Range(startPos, endPos);
                    itsCriteriaFailList.add(rg);
                }
            } else {
                // Failing the GC% test and failing the CG frequency test both end up in the same
                // criteria list.
                Range rg = new Range(startPos, endPos);
                itsCriteriaFailList.add(rg);
            }
        } else { // There is a Overlapping
            Range rg = new Range(startPos, endPos);
            itsOverlapList.add(rg);
        }
    } else {
        Range rg = new Range(startPos, endPos);
        itsCriteriaFailList.add(rg);
        return;
    }
}
/**
 * Takes a zero-based start (inclusive) and end (exclusive); callers pass start-1 and end to cover
 * a 1-based inclusive range.
 */
private String getWindowBases(int from, int to) {
    return itsOrgSeqBases.substring(from,to);
}
/**
 * Calculate GC percentage.
 *  @return GC percentage value
 */
private float calcGCPercentage(String curBases, int curWindowSize) {
    int c = 0;
    char b;

    for (int i = 0; i < curBases.length(); i++) {
        b = curBases.charAt(i);

        if (b == 'C' || b == 'G')
            c++;
    }

    return c * 100.0F / curWindowSize;
}
/**
 * Calculate CpG frequency.
 *  @return CpG frequency
 */
public float calcCGFrequency(String curBases, int curWindowSize) {
    int c = 0, g = 0, cg = 0;
    char b;

    for (int i = 0; i < curBases.length(); i++) {
        b = curBases.charAt(i);
        if (b == 'C') {
            c++;
            // The last character has no successor, so a trailing 'C' counts toward c but cannot
            // begin a CG pair, and charAt(i + 1) never runs past the end.
            if (i == curBases.length() - 1)
                continue;
            else {
                if (curBases.charAt(i + 1) == 'G')
                    cg++;
            }
        }
        if (b == 'G')
            g++;
    }
    // Cg/expected = cg_count*windowSize_length / c_count*g_count
    float expected = ((float) (c * g) / curWindowSize);
    float cgFrequency = ((float) cg / expected);

    double cg_tf = ((double) cg) / (double)(((float) (c * g) / curWindowSize));
    double cg_tf2 = ((double) cg) / expected;

    return cgFrequency;
}
/**
 * Check whether the given range overlaps any range in the table model.
 *  @param  model   table model holding the existing CpG Island ranges
 */
private boolean checkOverlapping(DefaultTableModel model, int inFrom, int inTo) {
    int from = -1;
    int to = -1;
    boolean result = false;

    // In case of no CpG Islands before the addition
    if(itsCpGIslandCount == 1 && model.getRowCount() == 0) {
        result=false;
        return result;
    }

    // Compare with the range in ascending order
    if (inFrom > inTo) {
        int tmp = inFrom;
        inFrom = inTo;
        inTo = tmp;
    }

    // Loop through the table model
    for (int i = 0; i < model.getRowCount();i++) {
        // Cell values are read through toString and parsed, so the cells may hold Integer or
        // String values as long as they print as plain integers.
        from = Integer.parseInt(model.getValueAt(i, 1).toString());

        to = Integer.parseInt(model.getValueAt(i, 2).toString());
        if(inFrom >= from && inFrom <= to) { //If inFrom is between the model start & end
            result=true;
            return result;
        }
        if(inTo >= from && inTo <= to) { //If inTo is between the model start & end
            result=true;
            return result;
        }
        if(from >= inFrom && from <= inTo) { //If the model start is between inFrom & inTo
            result=true;
            return result;
        }
        if(to >= inFrom && to <= inTo) { //If the model end is between inFrom & inTo
            result=true;
            return result;
        }
    }
    return result;
}
/**
 * Returns the cpGIslandList.
 *  @return java.util.List */
public List getCpGIslandList() {
        return itsAllCpGIslandList;
}
/**
 * Shows a file chooser and parses the selected CpG Island location file.
 */
private void showCpGIslandFileChooser() {
    // The chooser opens in the JVM's working directory.
    String dirName = "";
    dirName = System.getProperty("user.dir");
    PFileChooser cpgFC = itsTopFrame.createFileChooser(GUIConstants.OPEN_CPGISLAND_LOC_FILECHOOSER, dirName.trim());
    File file=new File(dirName.trim());
    // On Windows the accept-all filter is removed and added back, which places it last among the
    // filters.
    if(PApplication.itsOS==IAppParameters.WIN_OS){
        cpgFC.setDialogType(JFileChooser.OPEN_DIALOG);
        cpgFC.setDialogTitle(MSGBundle.getValue("SELECT_FILECHOOSER_DLG_TITLE"));
        cpgFC.removeChoosableFileFilter(cpgFC.getAcceptAllFileFilter());
        cpgFC.addChoosableFileFilter(cpgFC.getAcceptAllFileFilter());
    }
    if (cpgFC.showOpenDialog(itsTopFrame) == JFileChooser.APPROVE_OPTION) {
        File f = null;
            // On Windows the selected file is used; on other systems the chooser's current
            // directory is taken as the chosen path.
            if(PApplication.itsOS==IAppParameters.WIN_OS)
                f = cpgFC.getSelectedFile();
            else
                f = cpgFC.getCurrentDirectory();
        // A missing path is logged with the file's name, the log is shown, and the path field is
        // cleared so Add then reports an invalid file name.
        if (!f.exists()) {
            PApplication.itsMessageDoc.appendException(
                f.getName() + "-" + QueryBundle.getValue("FILE_NOT_FOUND") +
                System.getProperty("line.separator"));
            PApplication.itsViewLog.showLog(false);
            itsUploadTxtFld.setText("");
            itsBrowseBtn.grabFocus();
        } else {
            itsUploadTxtFld.setText(f.toString());
            itsUploadTxtFld.setToolTipText(f.toString());
            // Parsing happens immediately, so pressing Add only validates the ranges already read.
            itsCpGIslandList = parseFile(f.toString());
        }
    }
}
/**
 * Enter list of ranges after parsing the segments.
 *
 */
private List parseFile(String inFile) {
    List result = new ArrayList();
    TreeSet order = new TreeSet();

    try {
        FileReader fr = new FileReader(inFile);
        BufferedReader br = new BufferedReader(fr);
        String currLine = "";
        String lineTerm = System.getProperty("line.separator");
        StringTokenizer st = null;

        // Read characters of each chunk
        while ((currLine = br.readLine()) != null) {
            currLine = currLine.trim();

            // Skips lines that are only a line-break character or the trimmed platform line
            // separator, so they are not passed to the tokenizer.
            if((!currLine.equals("\n") && !currLine.equals("\r")) && !currLine.equals(lineTerm.trim())) {   // if it is a new line character, skip calculation

                // Tokenizing :: current line format "start - end"
                st = new StringTokenizer(currLine, ",\t- ");
                // Because '-' is a delimiter, a leading minus sign never reaches parseInt, and
                // "-5-10" reads as 5 and 10.
                int start = Integer.parseInt(st.nextToken().trim());
                int end = Integer.parseInt(st.nextToken().trim());
                Range r = new Range(start, end);
                result.add(r);
            }
        }
        return result;
    } catch (Exception fe) {
        return new ArrayList();
    }
}
/**
 * Joins ranges as "start-end, " for each entry, keeping a trailing ", " that the caller trims off;
 * e.g. ranges 5-3 and 10-10 give "5-3, 10-10, ".
 */
private String buildMessage(List inList) {
    String res = "";
    for (Iterator i = inList.iterator(); i.hasNext();) {
        Range rg = (Range) i.next();
        res += rg.getStartPos() + "-" + rg.getEndPos() + ", ";
    }
    return res;
}

    /**
     * Switches the dialog between its two input modes. A radio button's action command defaults to
     * its text, which carries appended spaces, so it is trimmed before being compared with the
     * bundle labels.
     */
    private class RadioButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().trim().equals(MenuBundle.getValue("CPGISLAND_RANGE_LBL"))) {
                itsBrowseBtn.setEnabled(false);
                itsFromTxtFld.setEnabled(true);
                itsFromTxtFld.grabFocus();
                itsToTxtFld.setEnabled(true);
                // Returning to typed-range mode clears the shown path, while the parsed range list
                // itself is kept.
                itsUploadTxtFld.setText("");
            }
            if (e.getActionCommand().trim().equals(MenuBundle.getValue("UPLOAD_FROM_FILE_LBL"))) {
                itsFromTxtFld.setEnabled(false);
                itsToTxtFld.setEnabled(false);
                // Entering upload mode clears and disables the From/To fields, so they cannot hold
                // stale values when the mode changes back.
                itsFromTxtFld.setText("");
                itsToTxtFld.setText("");
                itsBrowseBtn.setEnabled(true);
            }
        }

    }
}
