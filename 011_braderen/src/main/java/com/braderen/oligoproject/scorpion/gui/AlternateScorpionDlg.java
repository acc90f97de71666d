/*
 * Presents a three-table Swing dialog for choosing an alternative: a main table of candidate rows,
 * a table of primer pairs fetched from the database for the main row's set of pair numbers, and a
 * table of scorpions fetched for the selected pair. Selection flows downward: selectionChanged
 * refills the primer table through showPrimers, which selects its first row when there is one, and
 * selectPrimerRows refills the scorpion table through showScorpion, which does the same. A column
 * count of 12 switches to a layout in which each scorpion row joins a wild and a mutant result and
 * the main table's type and pair columns move one place right, including the two public static
 * indices that all instances share. replace() records the chosen pair number, the main row's
 * selected number and the scorpion number for the getters before handing over to the superclass.
 */
package com.braderen.oligoproject.scorpion.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.RadioButtonPanel;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.StructureRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The dialog to show multiple primers related to a scorpion.
 */
public class AlternateScorpionDlg extends AlternateOligoDlg {

    /**
     * The reference variable of the previously selected row.
     */
    private int PREVIOUS_SEL_INDEX1 = -1;

    /**
     * The index of the primer pair number column in the design table model.
     */
    public static int PPAIRSET_COL_INDEX = 11;
    
    /**
     * The index of the selected primer pair number column in the design table model.
     */
    public static int SEL_PPAIR_COL_INDEX = 12;

    /**
     * The table model for the primer table.
     */
    private TableModel itsPrimerTableModel;

    /**
     * The JTable component to show the existing primers.
     */
    private JTable itsPrimerTbl;

    /**
     * The button to show the secondary structure of the selected primer.
     */
    private JButton itsPrimerAllStructBtn;

    /**
     * The new primer number chosen by the user.
     */
    private int itsNewPrimerNum;

    /**
     * The new beacon number chosen by the user.
     */
    private int itsNewBeaconNum;

    /**
     * The new scorpion number chosen by the user.
     */
    private int itsNewScorpionNum;

    /**
     * The table model for the scorpion table.
     */
    private TableModel itsScorpionTableModel;

    /**
     * The JTable component to show the existing scorpions.
     */
    private JTable itsScorpionTbl;

    /**
     * Constructs the scorpion dialog.
     * 
     * @param frame The reference to the parent.
     * @param title The title of the dialog.
     * @param tableModel The table model.
     * @param aPrimerTableModel The table model for the primer table.
     * @param aScorpionTableModel The table model for the scorpion table.
     * @param manager The related oligo manager.
     * @param selectedRowMsg The message for the selected rows.
     * @param replaceBtnText The text on the replace button.
     * @param isReplaceBtnEnb True if the replace button should be
     *                        enabled, false otherwise.
     * @param colNo The number of columns, this value is used to choose
     *              the table layout.
     * @param aHeight The height of the dialog.
     */
    public AlternateScorpionDlg(TopFrame frame,
                                String title,
                                TableModel tableModel,
                                TableModel aPrimerTableModel,
                                TableModel aScorpionTableModel,
                                IOligoManager manager,
                                String selectedRowMsg,
                                String replaceBtnText,
                                boolean isReplaceBtnEnb,
                                int colNo,
                                int aHeight) {

        // init() and setLayout() read itsTableModel and itsColumnNo, and itsPrimerTbl and
        // itsScorpionTbl are assigned only in init(), so every line after this call depends on
        // those methods having already run during it.
        super(frame,
              title,
              tableModel,
              manager,
              selectedRowMsg,
              replaceBtnText,
              isReplaceBtnEnb,
              colNo,
              aHeight);

        // showPrimers and showScorpion later cast these two models to PDefaultTableModel and
        // replace their rows wholesale, so callers must pass models of that type.
        itsPrimerTableModel = aPrimerTableModel;
        itsPrimerTbl.setModel(itsPrimerTableModel);

        itsScorpionTableModel = aScorpionTableModel;
        itsScorpionTbl.setModel(itsScorpionTableModel);

        // Renderers are installed only after setModel because JTable, with its default auto-create
        // setting, rebuilds its columns when the model changes and would drop renderers set
        // earlier; the highlight code in selectPrimerRows casts these renderers' components to
        // StructurePanel.
        for (int i = 0; i < itsPrimerTbl.getColumnCount(); i++) {
            itsPrimerTbl.getColumnModel().getColumn(i).setCellRenderer(new StructureRenderer());
        }

        for (int i = 0; i < itsScorpionTbl.getColumnCount(); i++) {
            itsScorpionTbl.getColumnModel().getColumn(i).setCellRenderer(new StructureRenderer());
        }

        // Only the main table gets the fixed-width font; the two detail tables get their column
        // widths from the superclass setColumnSize.
        itsTable.setFont(new Font("Courier New", Font.PLAIN, 14));
        super.setColumnSize(itsPrimerTbl);
        super.setColumnSize(itsScorpionTbl);

        // On opening, scrollRectVisible brings the selected primer row into view; on closing, the
        // dialog is shut through closeDialog.
        addWindowListener(new WindowAdapter() {

                       // Close the dialog when its window is closed.
                        public void windowClosing(WindowEvent we) {
                            closeDialog();
                        }

                        public void windowOpened(WindowEvent we) {
                            scrollRectVisible();
                        }
        });

        setTableHeaderListener(itsPrimerTbl);
        setTableHeaderListener(itsScorpionTbl);
    }

    /**
     * Initializes the components.
     */
    @Override
    protected void init() {
        // The action command "Primer Sec Struct" is the string actions() matches after running
        // super.actions; itsBtnListener is the same listener setLayout attaches to
        // itsAllStructBtn.
        itsPrimerAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
        itsPrimerAllStructBtn.setMnemonic(KeyEvent.VK_A);
        itsPrimerAllStructBtn.addActionListener(itsBtnListener);
        itsPrimerAllStructBtn.setActionCommand("Primer Sec Struct");
        // setDefaultCapable(false) keeps this button from becoming the dialog's default button, so
        // Enter does not trigger it.
        itsPrimerAllStructBtn.setDefaultCapable(false);

        // Column reordering is turned off because the highlight loops fetch renderer components by
        // view column j while the data code addresses fixed model columns; with reordering off the
        // two numberings stay equal. The taller header and 50-pixel rows leave room for cells that
        // carry upper, middle and lower values.
        itsPrimerTbl = new JTable();
        JTableHeader header = itsPrimerTbl.getTableHeader();
        header.setReorderingAllowed(false);
        header.setPreferredSize(new Dimension( header.getWidth(), 38 ));
        itsPrimerTbl.setRowHeight(50);

        // The JList serves only as the source of a selection model carrying
        // PrimerTableSelectionListener and is never added to the layout; single selection means
        // getMinSelectionIndex in selectPrimerRows is the one selected row.
        JList list = new JList();
        ListSelectionModel listModel = list.getSelectionModel();
        listModel.addListSelectionListener(new PrimerTableSelectionListener());
        itsPrimerTbl.setSelectionModel(listModel);
        itsPrimerTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The scorpion table is set up like the primer table, except that its row height is chosen
        // below together with the main table's.
        itsScorpionTbl = new JTable();
        JTableHeader sHeader = itsScorpionTbl.getTableHeader();
        sHeader.setReorderingAllowed(false);
        sHeader.setPreferredSize(new Dimension( sHeader.getWidth(), 38 ));

        JList sList = new JList();
        ListSelectionModel sListModel = sList.getSelectionModel();
        sListModel.addListSelectionListener(new ScorpionTableSelectionListener());
        itsScorpionTbl.setSelectionModel(sListModel);
        itsScorpionTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // With 12 columns the main model holds the type value at column 11, the TreeSet of pair
        // numbers at 12 and the selected number at 13; otherwise they sit at 10, 11 and 12. These
        // fields are static, so any code reading them sees the values of the most recently
        // initialised dialog, whichever instance it is working with.
        if(itsColumnNo == 12) {
            /****
             * Set the index values of the primer pair number and
             * selected pair number columns for the twelve-column model.
             */
            AlternateScorpionDlg.PPAIRSET_COL_INDEX = 12;
            AlternateScorpionDlg.SEL_PPAIR_COL_INDEX = 13;
            
            // StructureRenderer goes only on columns 0 to 10 here; the type and pair columns
            // beyond keep the default renderer.
            itsTable = new JTable();
            itsTable.setModel(itsTableModel);
            for (int i = 0;i < 11;i++) {
                itsTable.getColumnModel().getColumn(i).setCellRenderer(new StructureRenderer());
            }
            itsTable.setRowHeight(35);
            itsScorpionTbl.setRowHeight(35);
        } else {
            /***
             * Specify the index values.
             */
            AlternateScorpionDlg.PPAIRSET_COL_INDEX = 11;
            AlternateScorpionDlg.SEL_PPAIR_COL_INDEX = 12;
            
            // The other layout builds the table the same way, with StructureRenderer on columns 0
            // to 9 and 20-pixel rows.
            itsTable = new JTable();
            itsTable.setModel(itsTableModel);
            for (int i = 0;i < 10;i++) {
                itsTable.getColumnModel().getColumn(i).setCellRenderer(new StructureRenderer());
            }
            itsTable.setRowHeight(20);
            itsScorpionTbl.setRowHeight(20);
        }

        // The main table's selection model, carrying TableSelectionListener, is attached only now
        // because both branches above replace itsTable with a new JTable.
        ListSelectionModel listSelectionModel;
        list = new JList();
        listSelectionModel = list.getSelectionModel();
        listSelectionModel.addListSelectionListener(new TableSelectionListener());
        itsTable.setSelectionModel(listSelectionModel);
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Sets the layout of the components.
     */
    @Override
    protected void setLayout() {
        // The top pane holds the main table and, beneath it, the superclass's all-structure
        // button.
        JScrollPane tableScroll = new JScrollPane(itsTable);

        JPanel allStructButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        allStructButtonPanel.add(itsAllStructBtn);
        JPanel panel1 = new JPanel();
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
        panel1.add(tableScroll);
        panel1.add(allStructButtonPanel);
        panel1.setBorder(BorderFactory.createTitledBorder(
                    MenuBundle.getValue("ALLPROBES_BORDER_TITLE")));

        tableScroll = new JScrollPane(itsPrimerTbl);
        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));

        /**
         * Get the type value of the first row.
         */
        int index = -1;
        // The type value of row 0 decides the order of the radio-button labels, so the main model
        // needs at least one row and that cell's text must parse as an integer, or parseInt throws
        // NumberFormatException.
        if(itsColumnNo == 12) {
        	index = Integer.parseInt(itsTableModel.getValueAt(0, 11).toString());
        } else {
        	index = Integer.parseInt(itsTableModel.getValueAt(0, 10).toString());
        }
        String strArr[] = new String[3];

        // Types 0 and 2 list the standard primer before the scorpion primer; any other type, for
        // example 1, swaps those two; the product label is third in both cases.
        if(index == 0 || index == 2){
             strArr[0] = MenuBundle.getValue("COPY_STANDARD_PRIMER");
             strArr[1] = MenuBundle.getValue("COPY_SCORPION_PRIMER");
             strArr[2] = MenuBundle.getValue("PRODUCT");
        } else {
             strArr[0] = MenuBundle.getValue("COPY_SCORPION_PRIMER");
             strArr[1] = MenuBundle.getValue("COPY_STANDARD_PRIMER");
             strArr[2] = MenuBundle.getValue("PRODUCT");
        }

        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel3.add(itsPrimerAllStructBtn);

        // The radio-button panel sits above the primer table and receives the labels together with
        // the parent frame.
        panel2.add(new RadioButtonPanel(strArr, itsParentFrame));
        panel2.add(tableScroll);
        panel2.add(panel3);
        panel2.setBorder(BorderFactory.createTitledBorder(
                    MenuBundle.getValue("ALLPRIMER_BORDER_TITLE")));
        // The scorpion pane is placed below the split pane rather than inside it, so the divider
        // only trades space between the main and primer tables.
        tableScroll = new JScrollPane(itsScorpionTbl);
        JPanel panel4 = new JPanel();
        panel4.setLayout(new BoxLayout(panel4, BoxLayout.Y_AXIS));
        panel4.add(tableScroll);
        panel4.setPreferredSize(new Dimension(454, 114));
        panel4.setBorder(BorderFactory.createTitledBorder(
                    MenuBundle.getValue("ALLSCORPION_BORDER_TITLE")));        

        // The divider starts 165 pixels down, and the one-touch arrows let the user collapse
        // either the main or the primer pane.
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                              panel1, panel2);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(165);
        splitPane.setPreferredSize(new Dimension(468, 276));

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        bottomPanel.add(itsOkBtn);
        bottomPanel.add(itsCancelBtn);
        bottomPanel.add(itsHelpBtn);
        // The all-structure button is wired to itsBtnListener here, whereas the primer button was
        // wired in init(); it is also kept from being the default button.
        itsAllStructBtn.addActionListener(itsBtnListener);
        itsAllStructBtn.setDefaultCapable(false);

        JPanel bottomPanel1 = new JPanel();
        bottomPanel1.setLayout(new BorderLayout());
        bottomPanel1.add(panel4,"Center");
        bottomPanel1.add(bottomPanel,"South");

        // The content pane's default BorderLayout accepts "Center" and "South", which are the
        // values of the BorderLayout constants.
        getContentPane().add(splitPane, "Center");
        getContentPane().add(bottomPanel1, "South");
    }

    /**
     * Packs the JDialog and sets the display location.
     */
    @Override
    public void pack() {

        // super.pack() computes the preferred sizes first; the size is then overridden to 250
        // pixels wider than preferred and a fixed 550 pixels high.
        super.pack();

        setSize(getPreferredSize().width+250,550 );
        setResizable(true);

        // The dialog is centred on the screen: on a 1920 by 1080 screen a dialog of 800 by 550 is
        // placed at (960 - 400, 540 - 275) = (560, 265); integer division rounds each half down.
        Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dSize = getSize();

        setLocation(sSize.width / 2 - dSize.width / 2, sSize.height / 2 - dSize.height / 2);
    }

    /**
     * Listens event when a selection has been made.
     */
    @Override
    protected void selectionChanged(ListSelectionModel listModel) {

        // Only the 12-column layout repaints the selected row by hand; both layouts then refill
        // the primer table when the main table has rows.
        if (!listModel.isSelectionEmpty()) {
        	
            if(itsColumnNo == 12){

            	TableCellRenderer renderer = null;
                // The row comes from listModel but is used as a row of itsTable, so listModel is
                // expected to be the main table's selection model.
                int selRow = listModel.getMinSelectionIndex();
                TableColumnModel colModel = itsTable.getColumnModel();

                // For columns 0 to 9, the renderer component for the selected row gets the table's
                // selection colours; when the table has more than one row and the selection moved,
                // the component for PREVIOUS_SEL_INDEX1 is reset to white. Any exception for one
                // column is swallowed and the loop moves on to the next.
                for (int j=0; j < 10; j++) {
                    try {
                    	renderer = colModel.getColumn(j).getCellRenderer();
                    	StructurePanel comp = (StructurePanel) renderer.getTableCellRendererComponent(itsTable, null, true, true, selRow, j);
                        comp.setBackground(itsTable.getSelectionBackground());
                        comp.setLabelForeground(itsTable.getSelectionForeground());

                        if ((itsTable.getRowCount() > 1) && (selRow != PREVIOUS_SEL_INDEX1)) {
                        	renderer = colModel.getColumn(j).getCellRenderer();
                        	comp = (StructurePanel) renderer.getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX1, j);
                        	comp.setBackground(Color.white);
                        	comp.resetColor();
                        }
                    }
                    catch (Exception e) {
                    }
                }

                // PREVIOUS_SEL_INDEX1 tracks the main table apart from the inherited
                // PREVIOUS_SEL_INDEX that selectPrimerRows uses for the primer table, so each
                // table resets only its own last row; its initial -1 means no earlier row.
                PREVIOUS_SEL_INDEX1 = selRow;
            }
        
            // OK follows isReplaceBtnEnb, and showPrimers rebuilds the primer table for the newly
            // selected row.
            if (itsTable.getRowCount() > 0) {
                itsAllStructBtn.setEnabled(true);
                itsOkBtn.setEnabled(isReplaceBtnEnb);
                showPrimers();
            }
        }
        else {
            // With no selection both buttons are disabled and, in the 12-column layout, columns 0
            // to 10 of the last selected row are reset to white; unlike the branch above, no
            // exception is caught in this loop.
            itsAllStructBtn.setEnabled(false);
            itsOkBtn.setEnabled(false);
            
            if(itsColumnNo == 12){

            	TableCellRenderer renderer = null;
                TableColumnModel colModel = itsTable.getColumnModel();

                for(int j=0; j<11; j++){
                	renderer = colModel.getColumn(j).getCellRenderer();
                	 StructurePanel comp =
                         (StructurePanel) renderer.getTableCellRendererComponent(itsTable, null, true, true,
                                 									  PREVIOUS_SEL_INDEX1, j);
                     comp.setBackground(Color.white);
                     comp.resetColor();
                }
            }
        }
    }

    /**
     * Shows the primers related to the selected scorpion.
     */
    private void showPrimers() {

    	// Only the first entry of the frame's selected-sequence list is used; its sequence number
    	// keys the database query.
    	final int SNO = 0;
        final int SELECTED_PRIMER = 0;
   	
        SelectedSeqInfo info = (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(SNO);
        int selRow = itsTable.getSelectedRow();

        Vector primerVector = new Vector();
        
        ArrayList list = new ArrayList();

        /**
         * We need to show display pairs in order. Therefore store these nos into temp
         * arraylist.
         */
        Iterator iterator  = ((TreeSet)itsTableModel.getValueAt(selRow,PPAIRSET_COL_INDEX)).iterator();
        // The TreeSet yields pair numbers in ascending order, so a set holding 9, 4 and 15 becomes
        // the list [4, 9, 15]; updateSelIndexes builds the same list and maps a primer row to a
        // pair number by position, so the result rows must come back one per number in this order.
        while(iterator.hasNext()) {
            list.add(((Integer) iterator.next()));
        }

        /********
        *   Get the scorpion primer info from the database.
        */
        ResultSet rs = DBModuleFactory.getScorpionPrimerModuleInstance().getBeaconPrimerRS(info.getSeqNo(), list);

        StructureOligoData primerData = null;

        // pairNo only numbers the displayed rows from 1 in result order; it is independent of the
        // stored pair numbers.
        int pairNo = 1;

        try {
            // Each result row becomes one table row of ten StructureOligoData cells plus the
            // stored pair number; in each cell the upper value comes from a SENSE column, the
            // middle from an ANTI column and the lower, where there is one, from a PAIR or PROD
            // column.
            while(rs.next()) {
                primerData = new StructureOligoData();
                // The lower value of this rating cell is the text getPrimerRating later parses for
                // the selected row.
                primerData.setUpperVal(CommonUtils.formatDouble(rs.getDouble("SENSERATING")), true);
                primerData.setMidVal(CommonUtils.formatDouble(rs.getDouble("ANTIRATING")), false);
                primerData.setLowerVal(CommonUtils.formatDouble(rs.getDouble("PAIRRATING")));

                StructureOligoData seqData = new StructureOligoData();
                seqData.setUpperVal(rs.getString("SENSESEQBASE"), true);
                seqData.setMidVal(rs.getString("ANTISEQBASE"), false);
                // Sequence, position and GC cells have no pair-level value, so their lower slot is
                // filled with spaces.
                seqData.setLowerVal("  ");
                seqData.setCompFlag(true);

                StructureOligoData posData = new StructureOligoData();
                posData.setUpperVal(Integer.toString(rs.getInt("SENSEPOS")), true);
                posData.setMidVal(Integer.toString(rs.getInt("ANTIPOS")), false);
                posData.setLowerVal("  ");

                StructureOligoData lengthData = new StructureOligoData();
                lengthData.setUpperVal(Integer.toString(rs.getInt("SENSELENGTH")), true);
                lengthData.setMidVal(Integer.toString(rs.getInt("ANTILENGTH")), false);
                lengthData.setLowerVal(Integer.toString(rs.getInt("PRODLENGTH")));

                StructureOligoData tmData = new StructureOligoData();
                tmData.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SENSETM")), true);
                tmData.setMidVal(CommonUtils.formatFloat(rs.getFloat("ANTITM")), false);
                tmData.setLowerVal(CommonUtils.formatFloat(rs.getFloat("PRODTM")));

                StructureOligoData gcData = new StructureOligoData();
                gcData.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SENSEGCPER")), true);
                gcData.setMidVal(CommonUtils.formatFloat(rs.getFloat("ANTISENSEGCPER")), false);
                gcData.setLowerVal("  ");

                StructureOligoData hpdgData = new StructureOligoData();
                // Each strand's hairpin value is the smaller of its INTR and 3END columns, for
                // example -1.2 and -3.4 give -3.4; the dimer values below are reduced the same
                // way.
                hpdgData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("SENSEHPDGINTR"), rs.getFloat("SENSEHPDG3END"))), true);
                hpdgData.setMidVal(CommonUtils.formatFloat(Math.min(rs.getFloat("ANTIHPDGINTR"), rs.getFloat("ANTIHPDG3END"))), false);
                hpdgData.setLowerVal(" ");

                StructureOligoData dimerdgData = new StructureOligoData();
                // toUpperCase() leaves these already upper-case column names unchanged.
                dimerdgData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("SENSEDIMERDGINTR"),
                                                      rs.getFloat("SENSEDIMERDG3END".toUpperCase()))), true);

                dimerdgData.setMidVal(CommonUtils.formatFloat(Math.min(rs.getFloat("ANTIDIMERDGINTR"),
                                                      rs.getFloat("ANTIDIMERDG3END".toUpperCase()))), false);
                dimerdgData.setLowerVal(" ");

                StructureOligoData crossdimerdgData = new StructureOligoData();
                // The cross-dimer cell fills only its lower slot, with the smaller of
                // CROSSDIMERDGINTR and CROSSDIMERDG3END.
                crossdimerdgData.setUpperVal(" ");
                crossdimerdgData.setMidVal(" ");
                crossdimerdgData.setLowerVal(CommonUtils.formatFloat(Math.min(rs.getFloat("CROSSDIMERDGINTR"),
                                                       rs.getFloat("CROSSDIMERDG3END"))));

                StructureOligoData pNumData = new StructureOligoData();
                pNumData.setUpperVal(" ");
                // The numbering cell shows the running count in its middle slot, for example " 3."
                // for the third result row; the post-increment uses the value before raising it.
                pNumData.setMidVal(" " + (pairNo++) + ".");
                pNumData.setLowerVal(" ");
                pNumData.setCompFlag(true);

                // The stored pair number becomes column 10 of the row, where showScorpion reads it
                // for the selected primer row.
                Integer pairNum = (Integer) rs.getObject("PRIMERPAIRNO");

                // Checked flags come from the CHECKED column only when the main row's first cell
                // reports IAppParameters.CHECKED; otherwise the new cells keep the
                // StructureOligoData defaults.
                if (((StructureOligoData)  itsTableModel.getValueAt(selRow,0)).getChecked() == IAppParameters.CHECKED) {
                    primerData.setChecked(rs.getInt("CHECKED"));
                    seqData.setChecked(rs.getInt("CHECKED"));
                    posData.setChecked(rs.getInt("CHECKED"));
                    lengthData.setChecked(rs.getInt("CHECKED"));
                    hpdgData.setChecked(rs.getInt("CHECKED"));
                    tmData.setChecked(rs.getInt("CHECKED"));
                    gcData.setChecked(rs.getInt("CHECKED"));
                    dimerdgData.setChecked(rs.getInt("CHECKED"));
                    crossdimerdgData.setChecked(rs.getInt("CHECKED"));
                    pNumData.setChecked(rs.getInt("CHECKED"));
                }

                Vector rowVector = new Vector();
                // The order of entries fixes the primer table's columns: 0 numbering, 1 rating, 2
                // sequence, 3 position, 4 length, 5 Tm, 6 GC, 7 hairpin, 8 dimer, 9 cross-dimer,
                // 10 pair number.
                rowVector.add(pNumData);
                rowVector.add(primerData);
                rowVector.add(seqData);
                rowVector.add(posData);
                rowVector.add(lengthData);
                rowVector.add(tmData);
                rowVector.add(gcData);
                rowVector.add(hpdgData);
                rowVector.add(dimerdgData);
                rowVector.add(crossdimerdgData);
                rowVector.add(pairNum);
                primerVector.add(rowVector);
            } // while(rs.next())
        }
        catch (SQLException ex) {
            // On an SQL error the trace is printed, and the rows built before it are still placed
            // in the table.
            ex.printStackTrace();
        }

        ((PDefaultTableModel)itsPrimerTableModel).setModel(primerVector);

        Integer selectedPrimerPairNo = (Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(),SEL_PPAIR_COL_INDEX);
        int columnNo = list.indexOf(selectedPrimerPairNo);

        // Row 0 is selected whenever the query returned rows; with none, OK and the primer
        // structure button are disabled because no primer can be chosen.
        if(itsPrimerTbl.getRowCount() != 0) {
            itsPrimerTbl.setRowSelectionInterval(SELECTED_PRIMER, SELECTED_PRIMER);
        }
        else{
            itsOkBtn.setEnabled(false);
            itsPrimerAllStructBtn.setEnabled(false);
        }
        scrollRectVisible();
    }

    /**
     * Adjusts the visible view of the scrolling pane, so that selected
     * row is displayed on the upper left corner.
     */
    public void scrollRectVisible(){

        // Scrolling to column 1 of the selected row brings that cell into view inside the
        // enclosing scroll pane; any exception is printed and ignored.
        try{
            final int COL_NO = 1;
            Rectangle rect = itsPrimerTbl.getCellRect(itsPrimerTbl.getSelectedRow(),COL_NO,false);
            itsPrimerTbl.scrollRectToVisible(rect);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Listens event when a selection has been made.
     */
    @Override
    protected void selectPrimerRows(ListSelectionModel listModel) {

        // This responds to the primer table's selection; OK is enabled, and the scorpion table
        // refilled, only while a main row is also selected.
        if (!listModel.isSelectionEmpty()) {

            if (itsTable.getSelectedRow() >= 0) {
                itsOkBtn.setEnabled(isReplaceBtnEnb);
            }

            itsPrimerAllStructBtn.setEnabled(true);

            TableCellRenderer renderer = null;
            int selRow = listModel.getMinSelectionIndex();
            TableColumnModel colModel = itsPrimerTbl.getColumnModel();

            // Same highlight scheme as selectionChanged but over every primer column and with the
            // inherited PREVIOUS_SEL_INDEX: moving from row 2 to row 0 paints row 0 in the main
            // table's selection colours and resets row 2 to white.
            for (int j=0; j < itsPrimerTbl.getColumnCount(); j++) {
                try {
                    renderer = colModel.getColumn(j).getCellRenderer();
                    StructurePanel comp = (StructurePanel) renderer.getTableCellRendererComponent
                                          (itsPrimerTbl, null, true, true, selRow, j);
                    comp.setBackground(itsTable.getSelectionBackground());
                    comp.setLabelForeground(itsTable.getSelectionForeground());

                    if ((itsPrimerTbl.getRowCount() > 1) && (selRow != PREVIOUS_SEL_INDEX)) {
                        renderer = colModel.getColumn(j).getCellRenderer();
                        comp = (StructurePanel) renderer.getTableCellRendererComponent
                               (itsPrimerTbl, null, true, true, PREVIOUS_SEL_INDEX, j);
                        comp.setBackground(Color.white);
                        comp.resetColor();
                    }
                }
                catch (Exception e) {
                }
            }

            // The previous row is updated only after the loop, so every column above compares
            // against the same earlier row.
            PREVIOUS_SEL_INDEX = selRow;

            if (itsTable.getSelectedRow() >= 0) {
               showScorpion();
            }
        }
        else {
            // With no primer selection both buttons are disabled and, if the table has rows, every
            // column of the last selected primer row is reset to white.
            itsPrimerAllStructBtn.setEnabled(false);
            itsOkBtn.setEnabled(false);

            if (itsPrimerTbl.getRowCount() > 0) {

                TableCellRenderer renderer = null;
                TableColumnModel colModel = itsPrimerTbl.getColumnModel();

                for (int j=0; j < itsPrimerTbl.getColumnCount(); j++) {
                    renderer = colModel.getColumn(j).getCellRenderer();
                    StructurePanel comp = (StructurePanel) renderer.getTableCellRendererComponent
                                          (itsPrimerTbl, null, true, true, PREVIOUS_SEL_INDEX, j);
                    comp.setBackground(Color.white);
                    comp.resetColor();
                }
            }
        }
    }

    /**
     * Shows the scorpions related to the selected primer pair.
     */
    private void showScorpion() {

       // scorpionNo and pairNo stay -1 when the main or primer table is empty, and are then passed
       // to the query as they are.
       int scorpionNo = -1;
       int pairNo = -1;
       Integer index1 = null;
       final int SNO = 0;
       boolean isCheckedValue = false;

       // The main row's type value decides isCheckedValue: types 0, 2 and 3 give true, types 1, 4
       // and 5 give false, and any other value leaves it false. The switch unboxes the Integer, so
       // a null type throws NullPointerException.
       if(itsColumnNo == 12){
	        index1 = (Integer)itsTableModel.getValueAt(itsTable.getSelectedRow(), 11);
	        switch (index1) {
	
	        case 0:
	            isCheckedValue = true;
	            break;
	
	        case 1:
	            isCheckedValue = false;
	            break;
	
	        case 2:
	            isCheckedValue = true;
	            break;
	
	        case 3:
	            isCheckedValue = true;
	            break;
	
	        case 4:
	            isCheckedValue = false;
	            break;
	
	        case 5:
	            isCheckedValue = false;
	            break;
	        }
        	
        	if(itsTable.getRowCount() > 0) {
        		// The scorpion query is keyed by the main row's selected number at
        		// SEL_PPAIR_COL_INDEX, the same value updateSelIndexes later stores as
        		// itsNewBeaconNum.
        		scorpionNo = (Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), AlternateScorpionDlg.SEL_PPAIR_COL_INDEX);
        	}
        }
        else{
        	// The other layout applies the same mapping to the type value read from column 10.
        	index1 = (Integer)itsTableModel.getValueAt(itsTable.getSelectedRow(), 10);
	        switch (index1) {
	
	        case 0:
	            isCheckedValue = true;
	            break;
	
	        case 1:
	            isCheckedValue = false;
	            break;
	
	        case 2:
	            isCheckedValue = true;
	            break;
	
	        case 3:
	            isCheckedValue = true;
	            break;
	
	        case 4:
	            isCheckedValue = false;
	            break;
	
	        case 5:
	            isCheckedValue = false;
	            break;
	        }
        	
        	if(itsTable.getRowCount() > 0) {
        		scorpionNo = (Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), AlternateScorpionDlg.SEL_PPAIR_COL_INDEX);
        	}
        }

        if(itsPrimerTbl.getRowCount() > 0) {
            // Column 10 of the primer model holds the pair number stored by showPrimers.
            pairNo = (Integer) itsPrimerTableModel.getValueAt(itsPrimerTbl.getSelectedRow(), 10);
        }

        SelectedSeqInfo info = (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(SNO);

        /********
        *   Get the scorpion info from the database.
        */
        ResultSet rs;
        if(itsColumnNo == 12){
        	// The 12-column layout uses the SNP query, whose rows the loop below consumes two at a
        	// time.
        	rs = DBModuleFactory.getScorpBeaconModuleInstance().getSNPScorpionRS(info.getSeqNo(), scorpionNo, pairNo);
        }
        else{
        	rs = DBModuleFactory.getScorpBeaconModuleInstance().getScorpionRS(info.getSeqNo(), scorpionNo, pairNo);
        }

        Vector rowVector = null;
        Vector scorpionVector = new Vector();

        StructureOligoData scorpionNumData = null;
        StructureOligoData labelData = null;
        StructureOligoData scorpionData = null;
        StructureOligoData seqData = null;
        StructureOligoData lengthData = null;
        StructureOligoData tmData = null;
        StructureOligoData hpdgData = null;
        StructureOligoData dimerdgData = null;
        StructureOligoData crossdimerData = null;

        // dataType is 1 for every cell built here, and l numbers the table rows from 1.
        int dataType = 1;
        int l = 1;
                
        if(itsColumnNo == 12){

            // Rows come in pairs: the wild scorpion first, then the mutant one.
            int scorpCount = 0;
        	
            try {
            	// A result row read while scorpCount is 0 creates fresh cells and fills their
            	// upper values; the next fills the middle values of those same cells and only then
            	// adds the row, so 4 results give 2 table rows, and with 5 the unpaired fifth is
            	// never added.
            	while(rs.next()) {
            		
            		// Column 3 of the main row holds the wild probe as its upper value and the
            		// mutant probe as its middle value; each sequence cell shows that probe
            		// followed by the part of the scorpion sequence beyond the probe's length.
            		StructureOligoData wpLabel = (StructureOligoData)itsTableModel.getValueAt(itsTable.getSelectedRow(), 3);
            		String wildProbe = wpLabel.getUpperVal();
            		String mutProbe = wpLabel.getMidVal();            		            		
            		
            		if(scorpCount == 0){
            			labelData = new StructureOligoData();
            			scorpionData = new StructureOligoData();
                        seqData = new StructureOligoData();
                        lengthData = new StructureOligoData();
                        tmData = new StructureOligoData();
                        hpdgData = new StructureOligoData();
                        dimerdgData = new StructureOligoData();
                        crossdimerData = new StructureOligoData();
            			
                        scorpionNumData = new StructureOligoData();
                        // In this layout the row number goes in the middle slot, whereas the other
                        // layout uses the upper slot.
                        scorpionNumData.setMidVal(l++ + "");
                        scorpionNumData.setChecked(rs.getInt("CHECKED"));
                        scorpionNumData.setCompFlag(true);
                        
            			labelData.setUpperVal("Wild Scorpions"+ '\u00ae', isCheckedValue);
            			labelData.setChecked(rs.getInt("CHECKED"));
            			labelData.setType(dataType);

            			scorpionData.setUpperVal(CommonUtils.formatDouble(rs.getDouble("SCORPIONRATING")), isCheckedValue);
                        scorpionData.setChecked(rs.getInt("CHECKED"));
                        scorpionData.setType(dataType);

                        String origSeq = rs.getString("SCORPIONSEQ");
                        // substring needs the scorpion sequence to be at least as long as the
                        // probe, or it throws StringIndexOutOfBoundsException; probe ACGT with
                        // sequence ACGTTTGA shows ACGT followed by a coloured TTGA, and the prefix
                        // shown is the probe text rather than the sequence's own first characters.
                        String auxString = origSeq.substring(wildProbe.length(),  origSeq.length());
                        
                        // Type 2 colours the tail maroon; every other type colours it blue.
                        if(index1.intValue() == 2){
                            seqData.setUpperVal("<HTML>" + wildProbe + "<FONT Color = maroon>" + auxString + "</FONT></HTML>", isCheckedValue);
                        }
                        else{
                            seqData.setUpperVal("<HTML>" + wildProbe + "<FONT Color = blue>" + auxString + "</FONT></HTML>", isCheckedValue);
                        }

            			seqData.setChecked(rs.getInt("CHECKED"));
            			seqData.setType(dataType);
            			seqData.setCompFlag(true);

            			lengthData.setUpperVal(Integer.toString(rs.getInt("SCORPIONLENGTH")), isCheckedValue);
            			lengthData.setChecked(rs.getInt("CHECKED"));
            			lengthData.setType(dataType);

            			tmData.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SCORPIONTM")), isCheckedValue);
            			tmData.setChecked(rs.getInt("CHECKED"));
            			tmData.setType(dataType);

            			hpdgData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("HPDGINTR"), rs.getFloat("HPDGINTR"))), isCheckedValue);
            			hpdgData.setChecked(rs.getInt("CHECKED"));
            			hpdgData.setType(dataType);

            			dimerdgData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("DIMERDGINTR"), rs.getFloat("DIMERDGINTR".toUpperCase()))), isCheckedValue);
            			dimerdgData.setChecked(rs.getInt("CHECKED"));
            			dimerdgData.setType(dataType);

            			crossdimerData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("CROSSDIMERDG"), rs.getFloat("CROSSDIMERDG".toUpperCase()))), isCheckedValue);
            			crossdimerData.setChecked(rs.getInt("CHECKED"));
            			crossdimerData.setType(dataType);

            			rowVector = new Vector();
            			rowVector.add(scorpionNumData);
            			rowVector.add(labelData);
            			rowVector.add(scorpionData);
            			rowVector.add(seqData);
            			rowVector.add(lengthData);
            			rowVector.add(tmData);
            			rowVector.add(hpdgData);
            			rowVector.add(dimerdgData);
            			rowVector.add(crossdimerData);
            			// SCORPIONNO is the last entry, column 9 in this layout, which is where
            			// updateSelIndexes reads it.
            			rowVector.add(new Integer(rs.getInt("SCORPIONNO")));

            			// Raising scorpCount makes the next result row fill the mutant half of
            			// these cells.
            			scorpCount++;
            		}            		
            		
            		else{
            			// These setters write into the cells created for the preceding wild row,
            			// so each mutant row depends on the row read just before it.
            			labelData.setMidVal("Mutant Scorpions"+ '\u00ae', isCheckedValue);
            			labelData.setChecked(rs.getInt("CHECKED"));
            			labelData.setType(dataType);
            			
            			scorpionData.setMidVal(CommonUtils.formatDouble(rs.getDouble("SCORPIONRATING")), isCheckedValue);
                        scorpionData.setChecked(rs.getInt("CHECKED"));
                        scorpionData.setType(dataType);

            			String origSeq = rs.getString("SCORPIONSEQ");
            			String auxString = origSeq.substring(mutProbe.length(),  origSeq.length());
            			
            			if(index1.intValue() == 2){
                            seqData.setMidVal("<HTML>" + mutProbe + "<FONT Color = maroon>" + auxString + "</FONT></HTML>", isCheckedValue);
                        }
                        else{
                            seqData.setMidVal("<HTML>" + mutProbe + "<FONT Color = blue>" + auxString + "</FONT></HTML>", isCheckedValue);
                        }
            			
            			seqData.setChecked(rs.getInt("CHECKED"));
            			seqData.setType(dataType);
            			seqData.setCompFlag(true);

            			lengthData.setMidVal(Integer.toString(rs.getInt("SCORPIONLENGTH")), isCheckedValue);
            			lengthData.setChecked(rs.getInt("CHECKED"));
            			lengthData.setType(dataType);

            			tmData.setMidVal(CommonUtils.formatFloat(rs.getFloat("SCORPIONTM")), isCheckedValue);
            			tmData.setChecked(rs.getInt("CHECKED"));
            			tmData.setType(dataType);

            			hpdgData.setMidVal(CommonUtils.formatFloat(Math.min(rs.getFloat("HPDGINTR"), rs.getFloat("HPDGINTR"))), isCheckedValue);
            			hpdgData.setChecked(rs.getInt("CHECKED"));
            			hpdgData.setType(dataType);

            			dimerdgData.setMidVal(CommonUtils.formatFloat(Math.min(rs.getFloat("DIMERDGINTR"), rs.getFloat("DIMERDGINTR".toUpperCase()))), isCheckedValue);
            			dimerdgData.setChecked(rs.getInt("CHECKED"));
            			dimerdgData.setType(dataType);

            			crossdimerData.setMidVal(CommonUtils.formatFloat(Math.min(rs.getFloat("CROSSDIMERDG"), rs.getFloat("CROSSDIMERDG".toUpperCase()))), isCheckedValue);
            			crossdimerData.setChecked(rs.getInt("CHECKED"));
            			crossdimerData.setType(dataType);

            			// The row is added only once both halves are filled, and scorpCount is
            			// reset to 0 so the next result starts a new pair.
            			scorpionVector.add(rowVector);
            			
            			scorpCount = 0;
            		}            		
            	}
            }

            catch (SQLException ex) {
                // On an SQL error the trace is printed and the completed rows are still shown.
                ex.printStackTrace();
            }
        }
        else{
	        try {
	            while(rs.next()) {
	                
	            	// In this layout column 2 of the main row supplies the probe text used as the
	            	// displayed prefix, and each result row yields exactly one table row.
	            	String temp = itsTableModel.getValueAt(itsTable.getSelectedRow(), 2).toString();
	            	
	                scorpionData = new StructureOligoData();
	                scorpionData.setUpperVal(CommonUtils.formatDouble(rs.getDouble("SCORPIONRATING")), isCheckedValue);
	                scorpionData.setChecked(rs.getInt("CHECKED"));
	                scorpionData.setType(dataType);
	
	                seqData = new StructureOligoData();
	                
	                String origSeq = rs.getString("SCORPIONSEQ");
	                String auxString = origSeq.substring(temp.length(),  origSeq.length());
	                
	                // Here type 0 colours the tail maroon and every other type blue, unlike the
	                // 12-column layout, which uses type 2.
	                if(index1.intValue() == 0){
	                    seqData.setUpperVal("<HTML>" + temp + "<FONT Color = maroon>" + auxString + "</FONT></HTML>", isCheckedValue);
	                }
	                else{
	                    seqData.setUpperVal("<HTML>" + temp + "<FONT Color = blue>" + auxString + "</FONT></HTML>", isCheckedValue);
	                }
	                
	                seqData.setChecked(rs.getInt("CHECKED"));
	                seqData.setType(dataType);
	                seqData.setCompFlag(true);
	
	                lengthData = new StructureOligoData();
	                lengthData.setUpperVal(Integer.toString(rs.getInt("SCORPIONLENGTH")), isCheckedValue);
	                lengthData.setChecked(rs.getInt("CHECKED"));
	                lengthData.setType(dataType);
	
	                tmData = new StructureOligoData();
	                tmData.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SCORPIONTM")), isCheckedValue);
	                tmData.setChecked(rs.getInt("CHECKED"));
	                tmData.setType(dataType);
	
	                hpdgData = new StructureOligoData();
	                hpdgData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("HPDGINTR"), rs.getFloat("HPDGINTR"))), isCheckedValue);
	                hpdgData.setChecked(rs.getInt("CHECKED"));
	                hpdgData.setType(dataType);
	
	                dimerdgData = new StructureOligoData();
	                dimerdgData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("DIMERDGINTR"), rs.getFloat("DIMERDGINTR".toUpperCase()))), isCheckedValue);
	                dimerdgData.setChecked(rs.getInt("CHECKED"));
	                dimerdgData.setType(dataType);
	                
	                crossdimerData = new StructureOligoData();
	                crossdimerData.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("CROSSDIMERDG"), rs.getFloat("CROSSDIMERDG".toUpperCase()))), isCheckedValue);
	                crossdimerData.setChecked(rs.getInt("CHECKED"));
	                crossdimerData.setType(dataType);
	
	                scorpionNumData = new StructureOligoData();
	                // The row number goes in the upper slot in this layout.
	                scorpionNumData.setUpperVal(l++ + "");
	                scorpionNumData.setChecked(rs.getInt("CHECKED"));
	                scorpionNumData.setCompFlag(true);
	
	                rowVector = new Vector();
	                rowVector.add(scorpionNumData);
	                rowVector.add(scorpionData);
	                rowVector.add(seqData);
	                rowVector.add(lengthData);
	                rowVector.add(tmData);
	                rowVector.add(hpdgData);
	                rowVector.add(dimerdgData);
	                rowVector.add(crossdimerData);
	                // SCORPIONNO is column 8 in this layout, which is where updateSelIndexes reads
	                // it.
	                rowVector.add(new Integer(rs.getInt("SCORPIONNO")));
	                scorpionVector.add(rowVector);
	            }
	        }
	        catch (SQLException ex) {
	            ex.printStackTrace();
	        }
        }

        ((PDefaultTableModel)itsScorpionTableModel).setModel(scorpionVector);

        // Selecting row 0 fires the scorpion table's selection listener, which re-checks whether
        // OK may be enabled.
        if(itsScorpionTbl.getRowCount() != 0) {
            itsScorpionTbl.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Listens events related to buttons, etc.
     *
     * @param ae the action event.
     */
    @Override
    protected void actions(ActionEvent ae) {

        // The superclass handles its own commands first; only "Primer Sec Struct", set on the
        // primer button in init(), is handled here, and the row passed is -1 when no primer is
        // selected.
        super.actions(ae);

        int selectedPrimerRow = itsPrimerTbl.getSelectedRow();

        if (ae.getActionCommand().equals("Primer Sec Struct")) {
           itsParentFrame.getPrimerManager().showSecStructure(selectedPrimerRow, itsPrimerTableModel);
        }
    }

    /**
     * Replaces the selected rows with the selected scorpion.
     */
    @Override
    protected void replace() {

       // Without a selected main row the user gets an information message and nothing is replaced.
       if (itsTable.getSelectedRow() == -1) {
           JOptionPane.showMessageDialog(this,MSGBundle.getValue("SCORPION_SELECT_BEFORE_REPLACE"),PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
       }
       else{
             // updateSelIndexes runs first, so the numbers returned by the getters are already set
             // when super.replace() runs.
             updateSelIndexes();
             super.replace();
       }
    }

    /**
     * Updates the primer and scorpion index values chosen by the user.
     */
    private void updateSelIndexes() {
        // The sorted pair-number list is rebuilt as in showPrimers and indexed by the selected
        // primer row: for pairs 4, 9 and 15 with primer row 1 selected, itsNewPrimerNum is 9. With
        // no primer row selected, list.get(-1) throws IndexOutOfBoundsException.
        ArrayList list = new ArrayList();
        Iterator iterator  = ((TreeSet)itsTableModel.getValueAt(itsTable.getSelectedRow(),AlternateScorpionDlg.PPAIRSET_COL_INDEX)).iterator();

        while(iterator.hasNext()) {
            list.add(((Integer)iterator.next()));
        }

        itsNewPrimerNum = ((Integer) list.get(itsPrimerTbl.getSelectedRow())).intValue();
        
        if(itsColumnNo == 12){
        	// The beacon number is the main row's selected number, and the scorpion number comes
        	// from column 9, the SCORPIONNO entry of the 12-column layout.
        	itsNewBeaconNum = ((Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), AlternateScorpionDlg.SEL_PPAIR_COL_INDEX)).intValue();
        	itsNewScorpionNum = ((Integer) itsScorpionTableModel.getValueAt(itsScorpionTbl.getSelectedRow(),9)).intValue();
        }
        else{
        	// In the other layout SCORPIONNO sits at column 8 of the scorpion model.
        	itsNewBeaconNum = ((Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), AlternateScorpionDlg.SEL_PPAIR_COL_INDEX)).intValue();
            itsNewScorpionNum = ((Integer) itsScorpionTableModel.getValueAt(itsScorpionTbl.getSelectedRow(),8)).intValue();
        }
    }

    /**
     * Returns the chosen new scorpion number.
     *
     * @return the chosen new scorpion number.
     */
    public int getNewScorpionNum() {
        // Stays 0, the int default, until replace() has run updateSelIndexes; the same holds for
        // the beacon and primer numbers.
        return itsNewScorpionNum;
    }

    /**
     * Returns the chosen new beacon number.
     *
     * @return the chosen new beacon number.
     */
    public int getNewBeaconNum() {
        return itsNewBeaconNum;
    }

    /**
     * Returns the chosen new primer number.
     *
     * @return the chosen new primer number.
     */
    public int getNewPrimerNum() {
        return itsNewPrimerNum;
    }
    
    /**
     * Returns the rating level of the first scorpion row.
     *
     * @return the rating level of the first scorpion row.
     */
    @Override
    public float getRatingLvl() {

        HeaderUnitModel headerUnitModel = new HeaderUnitModel(MenuBundle.getValue("RATING"));
        // The rating column is found by matching header identifiers against the HeaderUnitModel
        // text for RATING; JTable.getColumn throws IllegalArgumentException if no column matches.
        int colNum = itsScorpionTbl.getColumn(headerUnitModel.toString()).getModelIndex();
        String strValue = "";
        // Both layouts read the upper value of row 0, which in the 12-column layout is the wild
        // scorpion's rating; the scorpion table must have at least one row.
        if(itsColumnNo == 12){
        	strValue = ((StructureOligoData) itsScorpionTableModel.getValueAt(0, colNum)).getUpperVal();
        }
        else{
        	strValue = ((StructureOligoData) itsScorpionTableModel.getValueAt(0, colNum)).getUpperVal();
        }
        return CommonUtils.parseFloat(strValue);
    }

    /**
     * Returns the selected primer rating level.
     *
     * @return the selected primer rating level.
     */
    public float getPrimerRating() {
        // Column 1's lower value is the PAIRRATING text set in showPrimers, parsed back to a float
        // for the selected primer row.
        return CommonUtils.parseFloat(((StructureOligoData) itsPrimerTableModel.getValueAt(itsPrimerTbl.getSelectedRow(), 1)).getLowerVal());
    }
    
    /**
     * Listens selection changes to the scorpion table.
     */
    public class ScorpionTableSelectionListener implements ListSelectionListener {
        
    	/**
         * Listens event when a selection has been made.
         */
        public void valueChanged(ListSelectionEvent e) {

            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;

            // OK needs a selection in all three tables, and then follows
            // isReplaceBtnEnb.
            if ((itsScorpionTbl.getSelectedRow() >= 0) &&
                    (itsPrimerTbl.getSelectedRow() >= 0) &&
                    (itsTable.getSelectedRow() >= 0)) {
              itsOkBtn.setEnabled(isReplaceBtnEnb);
            }
            else {
              itsOkBtn.setEnabled(false);
            }
        }
    }
}
