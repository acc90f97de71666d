/*
 * Shows the alternative multiplex sets stored for the first selected mux group and lets the user
 * pick one to replace the current set. The constructor builds both tables and the buttons, lays
 * them out and sizes the window. fetchData then loads the set list and selects its first row,
 * which fires SetTableSelectionListener; that makes showMuxSetResults build per-sequence detail
 * rows from three database queries and cache them in itsHashTable by set number. Replace records
 * the chosen row and set number, sets itsOption to 0 and disposes the dialog, after which the
 * caller reads them through the getters. The remaining buttons hand the selected row or set to
 * itsAbstractManager.
 */
package com.braderen.oligoproject.multiplex.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.multiplex.data.SelectedMuxGroupInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.HeaderUnitSortButtonRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AlternateTaqManMuxSetDlg extends PAbstractDlg {
  /**
   * Column positions in the set table rows built by fetchData: 0 is a running row number, 1 the
   * rating, 2 the set number and 3 the set status.
   */
  public static int SETNO_COL_INDEX = 2;
  public static int SETSTATUS_COL_INDEX = 3;
  /**
   * Positions 13 to 15 match the last three slots that fillProbeVector and the accession rows in
   * showMuxSetResults fill: group number, set number and sequence number.
   */
  public static int GROUPNO_COL_INDEX = 13;
  public static int SELECTEDSETNO_COL_INDEX = 14;
  public static int SEQNO_COL_INDEX = 15;
  /**
   * Row of the set table captured when Replace succeeds; getRatingLvl and getSetStatus read this
   * row, so before Replace they read row 0.
   */
  private int itsSelectedRow = 0;
  private AbstractManager itsAbstractManager;
  private TableModel itsMuxSetTableModel;
  private TableModel itsMuxSetResultTableModel;
  private JTable itsMuxSetTbl;
  private JTable itsMuxSetResultTbl;
  private JButton itsPrimerAllStructBtn;
  private JButton itsTaqManAllStructBtn;
  private JButton itsMuxPrimersResBtn;
  private JButton itsMuxTaqManPrimersResBtn;
  private JTextField itsMuxSetNameTxtFld;
  private String itsHelpFileName = "";
  protected boolean isReplaceBtnEnb;
  /**
   * Set number of the row chosen by Replace; it stays null until replace() has run with a row
   * selected.
   */
  private Integer itsNewSetNum;
  /**
   * Cache from set number (Integer) to the Vector of detail rows for that set, so reselecting a
   * set reuses its rows instead of querying the database again; Integer keys compare by value, so
   * new Integer instances still hit.
   */
  private Hashtable itsHashTable;
  /**
   * Static and shared by every instance: actions() sets it to 1 before asking for primer secondary
   * structures and to 0 for TaqMan ones, just before calling showSecStructure.
   */
  public static int itsAllStructure;


  /**
   * The order matters: components must exist before setLayout adds them, and fetchData runs last
   * because selecting its first row fires listeners that use both tables and the result-table
   * buttons.
   */
  public AlternateTaqManMuxSetDlg(TopFrame aParentFrame, String aTitle, TableModel aMuxSetTableModel,
      TableModel aMuxSetResultTableModel, AbstractManager aAbstractManager, String aHelpFileName, boolean aIsReplaceBtnEnb) {
    super(aParentFrame, aTitle);
    itsAbstractManager = aAbstractManager;
    itsHelpFileName = aHelpFileName;
    isReplaceBtnEnb = aIsReplaceBtnEnb;
    itsMuxSetTableModel = aMuxSetTableModel;
    itsMuxSetResultTableModel = aMuxSetResultTableModel;
    initializeComponents();
    setLayout();
    pack();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent aWindowEvent) {
        closeDialog();
      }

      public void windowOpened(WindowEvent e) {
        // Once the window is on screen, the result table is scrolled to its selected row, which
        // fetchData's first-row selection has already set.
        scrollRectVisible();
      }
    });
    fetchData();
  }

  protected void initializeComponents() {
    super.initializeComponents();
    // The inherited OK button is relabelled as Replace with mnemonic R; actions() dispatches on
    // the REPLACE_BTN text.
    itsOkBtn.setText(MenuBundle.getValue("REPLACE_BTN"));
    itsOkBtn.setMnemonic(KeyEvent.VK_R);
    init();
    // Only the result table gets the sortable header renderers; its model must be a
    // PDefaultTableModel or the casts in setTableHeaders fail.
    setTableHeaders(itsMuxSetResultTbl);
  }

  /**
   * Sets headers into a particular table.
   * 
   * @param aTable
   */
  public void setTableHeaders(JTable aTable) {
    ((PDefaultTableModel) aTable.getModel()).initHeaders(aTable.getTableHeader());
    // One renderer instance is shared by every column, and setImages keys the sort-arrow images by
    // column index.
    HeaderUnitSortButtonRenderer renderer = (HeaderUnitSortButtonRenderer) ((PDefaultTableModel) aTable.getModel()).getHeaderRenderer();
    HeaderUnitModel hum = null;
    for (int i = 0; i < aTable.getModel().getColumnCount(); i++) {
      aTable.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
      // The model's column vector is assumed to hold one HeaderUnitModel per column, in column
      // order.
      hum = (HeaderUnitModel) ((PDefaultTableModel) aTable.getModel()).getColVector().get(i);
      renderer.setImages(i, hum.getUpPath(), hum.getDownPath(), "");
      aTable.getColumnModel().getColumn(i).setHeaderValue(hum);
      // The identifier is the header unit's string, so a column can be found with JTable.getColumn
      // using that text.
      aTable.getColumnModel().getColumn(i).setIdentifier(hum.toString());
    }
  }

  /**
   * Sets preferred size of each column in Set Result table.
   * 
   * @param aTable
   */
  public void setColumnSize(JTable aTable) {
    // Requires at least 12 columns, since index 11 is addressed directly.
    TableColumnModel tcm = aTable.getColumnModel();
    TableColumn column = null;
    Font font = getFont();
    Toolkit tk = Toolkit.getDefaultToolkit();
    FontMetrics fm = tk.getFontMetrics(font);
    // Widths come from the dialog font's pixel width of sample text: columns 0 and 2 fit the
    // longest type label, and columns 5 to 11 fit a value like 99.99 plus a few pixels of padding.
    int width = fm.stringWidth("Mutant Sense TaqMan");
    column = tcm.getColumn(0);
    column.setPreferredWidth(width);
    column = tcm.getColumn(2);
    column.setPreferredWidth(width + 5);
    width = fm.stringWidth("99.99");
    column = tcm.getColumn(5);
    column.setPreferredWidth(width + 4);
    column = tcm.getColumn(6);
    column.setPreferredWidth(width + 5);
    column = tcm.getColumn(7);
    column.setPreferredWidth(width + 7);
    column = tcm.getColumn(8);
    column.setPreferredWidth(width + 7);
    column = tcm.getColumn(9);
    column.setPreferredWidth(width + 7);
    column = tcm.getColumn(10);
    column.setPreferredWidth(width + 8);
    column = tcm.getColumn(11);
    column.setPreferredWidth(width + 7);
  }

  /**
   * Initialize the components and their layouts.
   * 
   */
  protected void init() {
    itsHashTable = new Hashtable();
    // A standalone selection model, installed on the set table and given the listener that reloads
    // the detail rows.
    ListSelectionModel listSelectionModel = new JList().getSelectionModel();
    itsMuxSetTbl = new JTable() {
      // Every cell of the set table is given a lightGray background when its row holds the set
      // number of the first SelectedMuxGroupInfo, and white otherwise.
      public TableCellRenderer getCellRenderer(int arg0, int arg1) {
        Component c;
        TableCellRenderer tableCellRenderer = getDefaultRenderer(this.getColumnClass(arg1));
        // The default renderer is called here with a null value only to get its shared component
        // and set its background; JTable later calls it again with the real value.
        c = tableCellRenderer.getTableCellRendererComponent(this, null, false, false, arg0, arg1);
        Iterator iterator = itsParentFrame.getMuxSelectedGroupInfo().iterator();
        // Takes the first element of the parent frame's selected group list, so that list must not
        // be empty while the table paints.
        SelectedMuxGroupInfo selectedGroupInfo = (SelectedMuxGroupInfo) iterator.next();
        int selectedSetNo = selectedGroupInfo.getSetNo();
        Integer setNo = (Integer) itsMuxSetTableModel.getValueAt(arg0, SETNO_COL_INDEX);
        if (setNo.intValue() == selectedSetNo) {
          c.setBackground(Color.lightGray);
        } else {
          // The white branch is needed because the default renderer component is shared by all
          // cells, so a gray set for one row would otherwise stay for the next.
          c.setBackground(Color.white);
        }
        return tableCellRenderer;
      }
    };
    itsMuxSetTbl.setModel(itsMuxSetTableModel);
    JTableHeader setInnerTableHeader = itsMuxSetTbl.getTableHeader();
    setInnerTableHeader.setReorderingAllowed(false);
    // Keeps the header's current width and adds 3 pixels to its height; showDialog adds another 15
    // before display.
    Dimension preferredSize = new Dimension(setInnerTableHeader.getWidth(), setInnerTableHeader.getHeight() + 3);
    setInnerTableHeader.setPreferredSize(preferredSize);
    itsMuxSetTbl.setSelectionModel(listSelectionModel);
    // Single selection lets showMuxSetResults and the Replace logic work with exactly one set row.
    itsMuxSetTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listSelectionModel.addListSelectionListener(new SetTableSelectionListener());

    itsPrimerAllStructBtn = new JButton(MenuBundle.getValue("VIEW_PRIMER_SEC_STRUCT_BTN"));
    itsPrimerAllStructBtn.setMnemonic(KeyEvent.VK_A);
    itsPrimerAllStructBtn.addActionListener(itsBtnListener);
    // The action command is the button's own label text, which is what actions() compares against.
    itsPrimerAllStructBtn.setActionCommand(MenuBundle.getValue("VIEW_PRIMER_SEC_STRUCT_BTN"));
    itsPrimerAllStructBtn.setDefaultCapable(false);

    itsTaqManAllStructBtn = new JButton(MenuBundle.getValue("VIEW_TAQMAN_SEC_STRUCT_BTN"));
    itsTaqManAllStructBtn.setMnemonic(KeyEvent.VK_S);
    itsTaqManAllStructBtn.addActionListener(itsBtnListener);
    itsTaqManAllStructBtn.setActionCommand(MenuBundle.getValue("VIEW_TAQMAN_SEC_STRUCT_BTN"));
    itsTaqManAllStructBtn.setDefaultCapable(false);

    //Set the preferred size of both the buttons to be same.
    itsPrimerAllStructBtn.setPreferredSize(itsTaqManAllStructBtn.getPreferredSize());

    itsMuxPrimersResBtn = new JButton(MenuBundle.getValue("VIEW_MUX_PRIMERS_RES_BTN"));
    itsMuxPrimersResBtn.setMnemonic(KeyEvent.VK_P);
    itsMuxPrimersResBtn.addActionListener(itsBtnListener);
    itsMuxPrimersResBtn.setActionCommand(MenuBundle.getValue("VIEW_MUX_PRIMERS_RES_BTN"));
    itsMuxPrimersResBtn.setDefaultCapable(false);

    itsMuxTaqManPrimersResBtn = new JButton(MenuBundle.getValue("VIEW_MUX_TAQ_PRIMERS_RES_BTN"));
    itsMuxTaqManPrimersResBtn.setMnemonic(KeyEvent.VK_M);
    itsMuxTaqManPrimersResBtn.addActionListener(itsBtnListener);
    itsMuxTaqManPrimersResBtn.setActionCommand(MenuBundle.getValue("VIEW_MUX_TAQ_PRIMERS_RES_BTN"));
    itsMuxTaqManPrimersResBtn.setDefaultCapable(false);
    // Both result buttons are given the same preferred size, copied from the TaqMan-primers
    // button.
    itsMuxPrimersResBtn.setPreferredSize(itsMuxTaqManPrimersResBtn.getPreferredSize());

    itsMuxSetNameTxtFld = new JTextField(20);
    // Display only: the field shows the group name of the first selected group and cannot be
    // edited.
    itsMuxSetNameTxtFld.setEnabled(false);
    SelectedMuxGroupInfo selectedGroupInfo = (SelectedMuxGroupInfo) itsParentFrame.getMuxSelectedGroupInfo().get(0);
    itsMuxSetNameTxtFld.setText(selectedGroupInfo.getGroupName());

    itsMuxSetResultTbl = new JTable() {
      public TableCellRenderer getCellRenderer(int arg0, int arg1) {
        Component c;
        TableCellRenderer tableCellRenderer = getDefaultRenderer(this.getColumnClass(arg1));
        c = tableCellRenderer.getTableCellRendererComponent(this, null, false, false, arg0, arg1);
        // Colours come from the row's type text in column 0 and do not depend on the column.
        setForegroundColor(c, arg0, arg1);
        return tableCellRenderer;
      }
    };
    itsMuxSetResultTbl.setModel(itsMuxSetResultTableModel);
    JTableHeader setResultTableHeader = itsMuxSetResultTbl.getTableHeader();
    setResultTableHeader.setReorderingAllowed(false);
    // The result table header gets a fixed height of 38 pixels, whatever its own preferred height
    // is.
    Dimension prefSize = new Dimension(setResultTableHeader.getWidth(), 38);
    setResultTableHeader.setPreferredSize(prefSize);
    ListSelectionModel listSelectionModelOfResTbl = new JList().getSelectionModel();
    // The result table's listener only updates the button states; it never reloads data.
    listSelectionModelOfResTbl.addListSelectionListener(new SetResultsTableSelectionListener());
    itsMuxSetResultTbl.setSelectionModel(listSelectionModelOfResTbl);
    itsMuxSetResultTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Method to set the foreground color, Sense components - blue, Antisense components - pink, other rows - black
   * 
   * @param comp
   * @param row
   * @param column
   */
  protected void setForegroundColor(Component comp, int row, int column) {
    // Colours are decided by comparing column 0 of the row with the localized type labels that
    // getType and showMuxSetResults write there. Sense rows are blue, antisense rows pink, and
    // product rows black on white.
    Color pink = new Color(0.75f, 0.0f, 0.3f);
    // Accession rows hold the accession number in column 0, match no label and fall through to
    // black on lightGray, which sets them apart from their component rows.
    String compInfo = (String) itsMuxSetResultTableModel.getValueAt(row, 0);
    if (compInfo.equals(MenuBundle.getValue("WILD_SENSE_TAQMAN_TBL_LBL"))
        || compInfo.equals(MenuBundle.getValue("MUTANT_SENSE_TAQMAN_TBL_LBL"))
        || compInfo.equals(MenuBundle.getValue("SENSE_TAQMAN_TBL_LBL"))) {
      comp.setForeground(Color.blue);
      comp.setBackground(Color.white);
    } else if (compInfo.equals(MenuBundle.getValue("WILD_ANTI_TAQMAN_TBL_LBL"))
        || compInfo.equals(MenuBundle.getValue("MUTANT_ANTI_TAQMAN_TBL_LBL"))
        || compInfo.equals(MenuBundle.getValue("ANTISENSE_TAQMAN_TBL_LBL"))) {
      comp.setForeground(pink);
      comp.setBackground(Color.white);
    } else if (compInfo.equals(MenuBundle.getValue("SENSE_PRIMER_TBL_LBL"))) {
      comp.setForeground(Color.blue);
      comp.setBackground(Color.white);
    } else if (compInfo.equals(MenuBundle.getValue("ANTISENSE_PRIMER_TBL_LBL"))) {
      comp.setForeground(pink);
      comp.setBackground(Color.white);
    } else if (compInfo.equals(MenuBundle.getValue("PRODUCT_TBL_LBL"))) {
      comp.setForeground(Color.black);
      comp.setBackground(Color.white);
    } else {
      comp.setForeground(Color.black);
      comp.setBackground(Color.lightGray);
    }
  }

  /**
   * Sets the layout manager of this panel.
   * 
   */
  protected void setLayout() {
    // The top half of the split holds the group name, the set table and the multiplex-result
    // buttons; the bottom half holds the detail table and the secondary-structure buttons.
    JPanel topPanel = new JPanel();
    topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));

    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    namePanel.add(new JLabel(MenuBundle.getValue("MUX_SET_NAME_LBL")));
    namePanel.add(itsMuxSetNameTxtFld);

    JPanel subPanel = new JPanel(new GridLayout(1, 1));
    JScrollPane setInnerTblScrollPane = new JScrollPane(itsMuxSetTbl);
    subPanel.add(setInnerTblScrollPane);
    subPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("MUXSET_TITLE_BORDER")));

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(itsMuxPrimersResBtn);
    buttonPanel.add(itsMuxTaqManPrimersResBtn);

    topPanel.add(namePanel);
    topPanel.add(subPanel);
    topPanel.add(buttonPanel);

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
    JScrollPane setResultTblScrollPane = new JScrollPane(itsMuxSetResultTbl);
    JPanel structButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    structButtonPanel.add(itsPrimerAllStructBtn);
    structButtonPanel.add(itsTaqManAllStructBtn);

    bottomPanel.add(setResultTblScrollPane);
    bottomPanel.add(structButtonPanel);
    bottomPanel.setBorder(BorderFactory.createTitledBorder(""));

    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, bottomPanel);
    splitPane.setDividerSize(8);
    splitPane.setOneTouchExpandable(true);
    // The divider starts 200 pixels down, giving the set list that height; one-touch buttons let
    // the user collapse either side.
    splitPane.setDividerLocation(200);

    JPanel optButtonPanel = new JPanel();
    optButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    optButtonPanel.add(itsOkBtn);
    optButtonPanel.add(itsCancelBtn);
    optButtonPanel.add(itsHelpBtn);

    getContentPane().add(splitPane, BorderLayout.CENTER);
    getContentPane().add(optButtonPanel, BorderLayout.SOUTH);
  }

  /**
   * Sets the size of this and centres it on the screen.
   * 
   */
  public void pack() {
    super.pack();
    // The packed width grows by 250 pixels and the height is fixed at 500. It is then centred: on
    // a 1920x1080 screen a 1000x500 dialog goes to (460, 290).
    setSize(getPreferredSize().width + 250, 500);
    setResizable(true);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getSize();
    setLocation((screenSize.width / 2) - (frameSize.width / 2), (screenSize.height / 2) - (frameSize.height / 2));
  }

  /**
   * Displays the detailed results of the selected row in other table.
   * 
   */
  private void showMuxSetResults() {
    if (itsMuxSetTbl.getRowCount() > 0) {
      // Callers only get here with a selection, because selectionChanged checks that the selection
      // is not empty.
      int selectedSetNo = ((Integer) itsMuxSetTableModel.getValueAt(itsMuxSetTbl.getSelectedRow(), SETNO_COL_INDEX)).intValue();
      /*
       * For every set, the results of the corresponding set is computed and stored in a hash table. If the user selects the same set again, the
       * result is fetched from the hashtable instead of querying the database again.
       */
      Vector setResultTblVec = (Vector) itsHashTable.get(new Integer(selectedSetNo));
      if (setResultTblVec != null) {
        ((PDefaultTableModel) itsMuxSetResultTableModel).setModel(setResultTblVec);
        // Selecting the first detail row enables the structure buttons through the result table's
        // listener.
        itsMuxSetResultTbl.setRowSelectionInterval(0, 0);
      } else {
        SelectedMuxGroupInfo selectedGroupInfo = (SelectedMuxGroupInfo) itsParentFrame.getMuxSelectedGroupInfo().get(0);
        // The sequence result set drives the loop; the probe and primer result sets are read
        // alongside it by position, one or two probe rows and one primer row per sequence. All
        // three must therefore come back in the same sequence order.
        ResultSet seqResultSet = DBModuleFactory.getTaqManMultiplexModuleInstance().getAccnNoRS(selectedGroupInfo.getGroupNo().intValue());
        ResultSet probeResultSet = DBModuleFactory.getTaqManMultiplexModuleInstance()
            .getTaqManRS(selectedSetNo, selectedGroupInfo.getGroupNo());
        ResultSet primerResultSet = DBModuleFactory.getTaqManMultiplexModuleInstance().getPrimerRS(selectedSetNo, selectedGroupInfo.getGroupNo());
        Vector detailResultTblVector = new Vector();
        String type = "";
        // Only the sequence result set is checked for null; the probe and primer result sets are
        // used as if they were present whenever it is.
        if (seqResultSet != null) {
          boolean nextAlso = false;
          try {
            while (seqResultSet.next()) {
              // Each accession row has 16 slots, like a component row: the accession number, 12
              // blanks, then group, set and sequence numbers at columns 13 to 15.
              Vector eachAcc = new Vector();
              eachAcc.add(seqResultSet.getString("ACCNNO"));
              for (int dds = 1; dds <= 12; dds++) {
                eachAcc.add("");
              }
              eachAcc.add(selectedGroupInfo.getGroupNo().toString());
              eachAcc.add((new Integer(selectedSetNo)).toString());
              eachAcc.add((seqResultSet.getObject("SEQNO")).toString());
              detailResultTblVector.add(eachAcc);
              // nextAlso is true when the previous pass read ahead into a probe row of a different
              // sequence; that row is then used as is instead of moving the cursor again, so no
              // probe row is skipped.
              if (nextAlso == true || probeResultSet.next()) {
                nextAlso = false;
                int stored_seqno = probeResultSet.getInt("SEQNO");
                int stored_type = probeResultSet.getInt("TYPE");
                Object stored_rating = probeResultSet.getObject("RATING");
                Object stored_seqbase = probeResultSet.getObject("SEQBASE");
                Object stored_startpos = probeResultSet.getObject("STARTPOS");
                Object stored_length = probeResultSet.getObject("LENGTH");
                Object stored_tm = probeResultSet.getObject("TM");
                Object stored_gcper = probeResultSet.getObject("GCPER");
                Object stored_hpDgIntr = probeResultSet.getObject("HPDGINTR");
                Object stored_dimerDgIntr = probeResultSet.getObject("DIMERDGINTR");
                Object stored_runLength = probeResultSet.getObject("RUNLENGTH");
                Object stored_muxGroupNo = probeResultSet.getObject("MUXGROUPNO");
                Object stored_muxSetNo = probeResultSet.getObject("MUXSETNO");
                Object stored_seqNo = probeResultSet.getObject("SEQNO");
                // Reads ahead one row to see if the sequence has a second probe, for example a
                // wild and a mutant probe. If the SEQNO matches, both rows are added; otherwise
                // only the stored one is added and the read-ahead row is kept for the next
                // sequence.
                if (probeResultSet.next()) {
                  int next_seqno = probeResultSet.getInt("SEQNO");
                  // Example: probe SEQNO order 7, 7, 9. Sequence 7 adds both of its rows; for
                  // sequence 9 the cursor is advanced to the third row, the peek finds no more
                  // rows, and only that row is added.
                  if (stored_seqno == next_seqno) {
                    nextAlso = false;
                    Vector eachStoredProbe = new Vector();
                    type = getType(stored_type);
                    fillProbeVector(eachStoredProbe, type, stored_rating, stored_seqbase, stored_startpos, stored_length, stored_tm, stored_gcper,
                        stored_hpDgIntr, stored_dimerDgIntr, "", stored_runLength, "", "", stored_muxGroupNo, stored_muxSetNo, stored_seqNo);
                    detailResultTblVector.add(eachStoredProbe);
                    Vector eachProbe = new Vector();
                    type = getType(probeResultSet.getInt("TYPE"));
                    fillProbeVector(eachProbe, type, probeResultSet.getObject("RATING"), probeResultSet.getObject("SEQBASE"),
                        probeResultSet.getObject("STARTPOS"), probeResultSet.getObject("LENGTH"), probeResultSet.getObject("TM"),
                        probeResultSet.getObject("GCPER"), probeResultSet.getObject("HPDGINTR"), probeResultSet.getObject("DIMERDGINTR"), "",
                        probeResultSet.getObject("RUNLENGTH"), "", "", probeResultSet.getObject("MUXGROUPNO"), probeResultSet.getObject("MUXSETNO"),
                        probeResultSet.getObject("SEQNO"));
                    detailResultTblVector.add(eachProbe);
                  } else {
                    // The cursor now sits on the next sequence's first probe, so the following
                    // pass must not call next() before reading it.
                    nextAlso = true;
                    Vector eachStoredProbe = new Vector();
                    type = getType(stored_type);
                    fillProbeVector(eachStoredProbe, type, stored_rating, stored_seqbase, stored_startpos, stored_length, stored_tm, stored_gcper,
                        stored_hpDgIntr, stored_dimerDgIntr, "", stored_runLength, "", "", stored_muxGroupNo, stored_muxSetNo, stored_seqNo);
                    detailResultTblVector.add(eachStoredProbe);
                  }
                } else {
                  Vector eachStoredProbe = new Vector();
                  type = getType(stored_type);
                  fillProbeVector(eachStoredProbe, type, stored_rating, stored_seqbase, stored_startpos, stored_length, stored_tm, stored_gcper,
                      stored_hpDgIntr, stored_dimerDgIntr, "", stored_runLength, "", "", stored_muxGroupNo, stored_muxSetNo, stored_seqNo);
                  detailResultTblVector.add(eachStoredProbe);
                }
              }
              // One primer row becomes three table rows: sense primer, antisense primer and
              // product. A sequence with two probes therefore shows 6 rows: accession, probe,
              // probe, sense, antisense, product.
              if (primerResultSet.next()) {
                Vector senseEachPrimer = new Vector();
                type = MenuBundle.getValue("SENSE_PRIMER_TBL_LBL");
                // Primer rows put the GC clamp in the second blank slot (column 11); probe rows
                // leave the blank slots 9, 11 and 12 empty.
                fillProbeVector(senseEachPrimer, type, primerResultSet.getObject("SENSERATING"), primerResultSet.getObject("SENSESEQBASE"),
                    primerResultSet.getObject("SENSEPOS"), primerResultSet.getObject("SENSELENGTH"), primerResultSet.getObject("SENSETM"),
                    primerResultSet.getObject("SENSEGCPER"), primerResultSet.getObject("SENSEHPDGINTR"), primerResultSet.getObject("SENSEDIMERDGINTR"),
                    "", primerResultSet.getObject("SENSERUNLENGTH"), primerResultSet.getObject("SENSEGCCLAMP"), "", primerResultSet
                        .getObject("MUXGROUPNO"), primerResultSet.getObject("MUXSETNO"), primerResultSet.getObject("SEQNO"));
                detailResultTblVector.add(senseEachPrimer);

                Vector antisenseEachPrimer = new Vector();
                type = MenuBundle.getValue("ANTISENSE_PRIMER_TBL_LBL");
                fillProbeVector(antisenseEachPrimer, type, primerResultSet.getObject("ANTIRATING"), primerResultSet.getObject("ANTISEQBASE"),
                    primerResultSet.getObject("ANTIPOS"), primerResultSet.getObject("ANTILENGTH"), primerResultSet.getObject("ANTITM"),
                    primerResultSet.getObject("ANTISENSEGCPER"), primerResultSet.getObject("ANTIHPDGINTR"),
                    primerResultSet.getObject("ANTIDIMERDGINTR"), "", primerResultSet.getObject("ANTIRUNLENGTH"), primerResultSet
                        .getObject("ANTIGCCLAMP"), "", primerResultSet.getObject("MUXGROUPNO"), primerResultSet.getObject("MUXSETNO"),
                    primerResultSet.getObject("SEQNO"));
                detailResultTblVector.add(antisenseEachPrimer);

                Vector productSetVector = new Vector();
                type = MenuBundle.getValue("PRODUCT_TBL_LBL");
                // Product rows reuse the length and Tm slots for product length and Tm, and put
                // cross-dimer dG in slot 9 and optimal annealing temperature in slot 12.
                fillProbeVector(productSetVector, type, primerResultSet.getObject("PAIRRATING"), "", "", primerResultSet.getObject("PRODLENGTH"),
                    primerResultSet.getObject("PRODTM"), "", "", "", primerResultSet.getObject("CROSSDIMERDGINTR"), "", "", primerResultSet
                        .getObject("PRODTAOPT"), primerResultSet.getObject("MUXGROUPNO"), primerResultSet.getObject("MUXSETNO"), primerResultSet
                        .getObject("SEQNO"));
                detailResultTblVector.add(productSetVector);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // The vector is cached even when partial or empty, so later selections of this set reuse
          // it without querying again.
          itsHashTable.put(new Integer(selectedSetNo), detailResultTblVector);
          ((PDefaultTableModel) itsMuxSetResultTableModel).setModel(detailResultTblVector);
          itsMuxSetResultTbl.setRowSelectionInterval(0, 0);
        } else {
          ((PDefaultTableModel) itsMuxSetResultTableModel).deleteAllRows();
        }
      }
    } else {
      ((PDefaultTableModel) itsMuxSetResultTableModel).deleteAllRows();
    }

  }

  /**
   * Returns the full string of each row's type column
   * 
   * @param typeNo
   * @return
   */
  public String getType(int typeNo) {
    // Codes 0 to 5 map to the six TaqMan type labels; any other code gives an empty type, which
    // setForegroundColor draws in the lightGray style.
    String type = "";
    switch (typeNo) {
    case 0: {
      type = MenuBundle.getValue("SENSE_TAQMAN_TBL_LBL");
      break;
    }
    case 1: {
      type = MenuBundle.getValue("ANTISENSE_TAQMAN_TBL_LBL");
      break;
    }
    case 2: {
      type = MenuBundle.getValue("WILD_SENSE_TAQMAN_TBL_LBL");
      break;
    }
    case 3: {
      type = MenuBundle.getValue("MUTANT_SENSE_TAQMAN_TBL_LBL");
      break;
    }
    case 4: {
      type = MenuBundle.getValue("WILD_ANTI_TAQMAN_TBL_LBL");
      break;
    }
    case 5: {
      type = MenuBundle.getValue("MUTANT_ANTI_TAQMAN_TBL_LBL");
      break;
    }
    }
    return type;
  }

  /**
   * Adds values of each column in a set result table into a corresponding vector.
   * 
   * @param vector
   * @param type
   * @param rating
   * @param seqbase
   * @param startpos
   * @param length
   * @param tm
   * @param gcper
   * @param hpDgIntr
   * @param dimerDgIntr
   * @param emptyString1
   * @param runLength
   * @param emptyString2
   * @param emptyString3
   * @param muxGroupNo
   * @param muxSetNo
   * @param seqNo
   */
  public void fillProbeVector(Vector vector, String type, Object rating, Object seqbase, Object startpos, Object length, Object tm, Object gcper,
      Object hpDgIntr, Object dimerDgIntr, Object emptyString1, Object runLength, Object emptyString2, Object emptyString3, Object muxGroupNo,
      Object muxSetNo, Object seqNo) {
    // Appends exactly 16 values in column order, each passed through CommonUtils.formatValue; the
    // slots named emptyString1 to emptyString3 carry real values for primer and product rows.
    // Position 13 onward lines up with GROUPNO_COL_INDEX, SELECTEDSETNO_COL_INDEX and
    // SEQNO_COL_INDEX.
    vector.add(CommonUtils.formatValue(type));
    vector.add(CommonUtils.formatValue(rating));
    vector.add(CommonUtils.formatValue(seqbase));
    vector.add(CommonUtils.formatValue(startpos));
    vector.add(CommonUtils.formatValue(length));
    vector.add(CommonUtils.formatValue(tm));
    vector.add(CommonUtils.formatValue(gcper));
    vector.add(CommonUtils.formatValue(hpDgIntr));
    vector.add(CommonUtils.formatValue(dimerDgIntr));
    vector.add(CommonUtils.formatValue(emptyString1));
    vector.add(CommonUtils.formatValue(runLength));
    vector.add(CommonUtils.formatValue(emptyString2));
    vector.add(CommonUtils.formatValue(emptyString3));
    vector.add(CommonUtils.formatValue(muxGroupNo));
    vector.add(CommonUtils.formatValue(muxSetNo));
    vector.add(CommonUtils.formatValue(seqNo));
  }

  /**
   * Scrolls the result table so that the selected row is visible.
   * 
   */
  public void scrollRectVisible() {
    try {
      // Column 1 is used only to get the row's rectangle; exceptions are printed and the dialog
      // carries on.
      Rectangle rect = itsMuxSetResultTbl.getCellRect(itsMuxSetResultTbl.getSelectedRow(), 1, false);
      itsMuxSetResultTbl.scrollRectToVisible(rect);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the results of the selected set, or clears the result table when nothing is selected.
   * 
   */
  protected void selectionChanged(ListSelectionModel lsm) {
    // An empty selection clears the detail table; a non-empty one reloads it through
    // showMuxSetResults, which serves a cached set without querying again.
    if (!lsm.isSelectionEmpty()) {
      if (itsMuxSetTbl.getRowCount() > 0) {
        showMuxSetResults();
      }
    } else {
      // If is empty then delete all rows
      ((PDefaultTableModel) itsMuxSetResultTableModel).deleteAllRows();
    }
  }

  /**
   * Stores the set number of the selected row.
   * 
   */
  private void updateSelIndexes() {
    // Uses the table's live selection, so it must be called only when a row is selected; replace()
    // makes sure of that.
    Integer itsSetNo = (Integer) itsMuxSetTableModel.getValueAt(itsMuxSetTbl.getSelectedRow(), SETNO_COL_INDEX);
    itsNewSetNum = itsSetNo;
  }

  /**
   * This method is called when Replace Button is clicked.
   * 
   */
  protected void replace() {
    // Without a selected set a message is shown and the dialog stays open.
    if (itsMuxSetTbl.getSelectedRow() == -1) {
      JOptionPane.showMessageDialog(this, MSGBundle.getValue("MUXSET_SELECT_BEFORE_REPLACE"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
    } else {
      updateSelIndexes();
      // itsOption is set to 0 before dispose, so showDialog returns 0 after a Replace; the row and
      // set number are stored first so the getters can read them once the dialog is gone.
      itsOption = 0;
      itsSelectedRow = itsMuxSetTbl.getSelectedRow();
      dispose();
    }
  }

  /**
   * Returns the MuxSetNo of the set selected
   * 
   * @return
   */
  public Integer getNewSetNum() {
    return itsNewSetNum;
  }

  /**
   * Returns the row selected when replacing
   * 
   * @return
   */
  public int getSelectedRow() {
    return itsSelectedRow;
  }

  /**
   * Actions for all options.
   * 
   * @param e
   *          ActionEvent.
   */
  protected void actions(ActionEvent e) {
    // Each command is tested separately rather than with else-if, but one event matches at most
    // one label as long as the button texts differ.
    if (e.getActionCommand().equals(MenuBundle.getValue("REPLACE_BTN"))) {
      replace();
    }
    if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
      try {
        // The help file name given to the constructor gets a .htm extension.
        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName + ".htm");
        itsHelpDialog.showHelp();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    if (e.getActionCommand().equals(MenuBundle.getValue("VIEW_PRIMER_SEC_STRUCT_BTN"))) {
      // The selected detail row is passed to itsAbstractManager; these buttons are disabled when
      // no detail row is selected.
      int rowSelected = itsMuxSetResultTbl.getSelectedRow();
      itsAllStructure = 1;
      itsAbstractManager.showSecStructure(rowSelected, itsMuxSetResultTableModel);
    }
    if (e.getActionCommand().equals(MenuBundle.getValue("VIEW_TAQMAN_SEC_STRUCT_BTN"))) {
      int rowSelected = itsMuxSetResultTbl.getSelectedRow();
      itsAllStructure = 0;
      itsAbstractManager.showSecStructure(rowSelected, itsMuxSetResultTableModel);
    }
    if (e.getActionCommand().equals(MenuBundle.getValue("VIEW_MUX_PRIMERS_RES_BTN"))) {
      // The flag passed on is 1 for the primers-only result and 0 for the TaqMan-and-primers
      // result.
      showMuxTaqManResult(1);
    }
    if (e.getActionCommand().equals(MenuBundle.getValue("VIEW_MUX_TAQ_PRIMERS_RES_BTN"))) {
      showMuxTaqManResult(0);
    }
  }

  /**
   * Sets the secondary structure buttons enabled or disabled depending on the selection of the row in the table.
   */
  protected void setSecStructBtnEnabled() {
    // Replace and the two multiplex-result buttons follow the set table's selection; the two
    // structure buttons follow the detail table's selection on their own.
    if (itsMuxSetTbl.getSelectedRowCount() > 0) {
      itsMuxPrimersResBtn.setEnabled(true);
      itsMuxTaqManPrimersResBtn.setEnabled(true);
      itsOkBtn.setEnabled(true);
    } else {
      itsMuxPrimersResBtn.setEnabled(false);
      itsMuxTaqManPrimersResBtn.setEnabled(false);
      itsOkBtn.setEnabled(false);
    }
    if (itsMuxSetResultTbl.getSelectedRowCount() > 0) {
      itsPrimerAllStructBtn.setEnabled(true);
      itsTaqManAllStructBtn.setEnabled(true);
    } else {
      itsPrimerAllStructBtn.setEnabled(false);
      itsTaqManAllStructBtn.setEnabled(false);
    }
  }

  /**
   * Fetches the data to be displayed from the database. The results are then set as table model to corresponding tables.
   * 
   */
  private void fetchData() {
    /*
     * The query to get the data is written in the data base module file. Here just the values are obtained and put into model
     */
    SelectedMuxGroupInfo selectedGroupInfo = (SelectedMuxGroupInfo) itsParentFrame.getMuxSelectedGroupInfo().get(0);
    // Only the first selected group is loaded; its group number picks the sets.
    ResultSet muxSetResultSet = DBModuleFactory.getTaqManMultiplexModuleInstance().getAllSetsRS(selectedGroupInfo.getGroupNo());
    Vector setTblVector = new Vector();
    if (muxSetResultSet != null) {
      int rowCount = 0;
      try {
        while (muxSetResultSet.next() != false) {
          Vector eachSet = new Vector();
          // The first column is a 1-based running count (pre-increment gives 1 for the first row),
          // not a value read from the database.
          eachSet.add(new Integer(++rowCount));
          eachSet.add(new Float(muxSetResultSet.getFloat("RATING")));
          eachSet.add(new Integer(muxSetResultSet.getInt("MUXSETNO")));
          eachSet.add(muxSetResultSet.getString("MUXSETSTATUS"));
          setTblVector.add(eachSet);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      ((PDefaultTableModel) itsMuxSetTableModel).setModel(setTblVector);
      if (itsMuxSetTbl.getRowCount() > 0) {
        // Selecting row 0 fires SetTableSelectionListener, which loads that set's details and
        // enables the buttons.
        itsMuxSetTbl.setRowSelectionInterval(0, 0);
      }
    } else {
      ((PDefaultTableModel) itsMuxSetTableModel).deleteAllRows();
    }
  }

  /**
   * Displays the dialog to the screen.
   * 
   * @return int Option selected by the user.
   */
  public int showDialog() {
    int setInnerTableHeaderHeight = itsMuxSetTbl.getTableHeader().getHeight();
    int setInnerTableHeaderWidth = itsMuxSetTbl.getTableHeader().getWidth();
    // Adds 15 pixels to each header's height just before display.
    itsMuxSetTbl.getTableHeader().setPreferredSize(new Dimension(setInnerTableHeaderWidth, setInnerTableHeaderHeight + 15));

    int setResultTableHeaderHeight = itsMuxSetResultTbl.getTableHeader().getHeight();
    int setResultTableHeaderWidth = itsMuxSetResultTbl.getTableHeader().getWidth();
    itsMuxSetResultTbl.getTableHeader().setPreferredSize(new Dimension(setResultTableHeaderWidth, setResultTableHeaderHeight + 15));

    // On Mac OS the dialog's mnemonics are set before it is shown; both branches then show it.
    if (PApplication.itsOS == IAppParameters.MAC_OS) {
      CommonUtils.setDialogMnemonics(this);
      setVisible(true);
    } else {
      setVisible(true);
    }
    // After Replace this is 0; any other value depends on how the base dialog sets itsOption.
    return itsOption;
  }

  /**
   * Returns the rating level of the selected row.
   * 
   * @return RatingLvl
   */
  public float getRatingLvl() {
    String colName = MenuBundle.getValue("RATING");
    // The model index is used as a view index in getValueAt; this holds because column reordering
    // is turned off on the set table.
    int colIndex = itsMuxSetTbl.getColumn(colName).getModelIndex();
    // getSelectedRow here is the dialog's own getter, so the rating comes from the row stored by
    // Replace, not from the current table selection.
    Float f = (Float) itsMuxSetTbl.getValueAt(getSelectedRow(), colIndex);
    return CommonUtils.parseFloat(f.toString());
  }

  /*
   * Method returns the status of the mux set
   */
  public String getSetStatus() {
    // Like getRatingLvl, this reads the row stored by Replace, column SETSTATUS_COL_INDEX.
    return (String) itsMuxSetTableModel.getValueAt(getSelectedRow(), SETSTATUS_COL_INDEX);
  }

  protected Component getIntiatorComponent() {
    return null;
  }

  //Method to display the results of multiplexing in table
  private void showMuxTaqManResult(int aAllPrimersOnSingleSlideDished) {
    // Nothing happens when no set row is selected; if the set lookup throws NumberFormatException,
    // -1 is passed on as the set number.
    if (itsMuxSetTbl.getSelectedRow() != -1) {
      int muxSetNo = -1;
      try {
        muxSetNo = ((Integer) itsMuxSetTbl.getModel().getValueAt(itsMuxSetTbl.getSelectedRow(), SETNO_COL_INDEX)).intValue();
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      }
      itsAbstractManager.multiplexOligo(muxSetNo, aAllPrimersOnSingleSlideDished);
    }
  }

  /**
   * Listener for Table selection
   */
  public class SetResultsTableSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent aLse) {
      // Events fired while the selection is still moving are ignored, so buttons update once per
      // final selection.
      if (aLse.getValueIsAdjusting()) {
        return;
      } else {
        ListSelectionModel lsm = (ListSelectionModel) aLse.getSource();
        setSecStructBtnEnabled();
      }
    }
  }

  /**
   * Listener for Table selection
   */
  public class SetTableSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent aLse) {
      // Adjusting events are skipped so the detail rows are loaded once per final selection, not
      // for each step of a drag.
      if (aLse.getValueIsAdjusting()) {
        return;
      } else {
        ListSelectionModel lsm = (ListSelectionModel) aLse.getSource();
        // The detail rows are reloaded before the buttons are updated, so the button states
        // reflect the refreshed detail selection.
        selectionChanged(lsm);
        setSecStructBtnEnabled();
      }
    }
  }

}
