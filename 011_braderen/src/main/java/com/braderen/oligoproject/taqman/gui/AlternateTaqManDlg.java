/*
 * Shows two tables for the first selected sequence: alternate TaqMan probe designs in the upper
 * table, and the primer pairs linked to the chosen probe in the lower table. It also records which
 * probe and primer pair the user picks as a replacement. fetchData fills the probe table once,
 * during construction, from the TaqMan database module. Selecting a probe row runs
 * selectionChanged, which highlights the row and calls showPrimers to reload the primer table from
 * that row's primer-pair list. Layout depends on itsColumnNo: with 11, two database records merge
 * into one multi-line row with a strand column; otherwise each record is its own row. replace
 * stores the chosen TaqMan and primer-pair numbers, which getNewTqNum and getNewPrimerNum then
 * return.
 */
package com.braderen.oligoproject.taqman.gui;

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
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Builds on AlternateOligoDlg, which supplies itsTable, itsTableModel, itsColumnNo, the OK,
 * Cancel, Help and all-structure buttons, and the shared button listener used below.
 */
public class AlternateTaqManDlg extends AlternateOligoDlg {

	/**
	 * Main-table row that selectionChanged highlighted last, so it can be reset to white when
	 * another row is chosen; -1 until the first selection.
	 */
	private int PREVIOUS_SEL_INDEX1=-1;
	/**
	 * Model column holding each probe row's primer-pair list. The field is static, so init on any
	 * instance reassigns it for every dialog: 12 when itsColumnNo is 11, otherwise 11.
	 */
	public static int PPAIRSET_COL_INDEX = 11;
	/**
	 * Model column holding the probe row's selected primer-pair number, always one past
	 * PPAIRSET_COL_INDEX (13 or 12).
	 */
	public static int SEL_PPAIR_COL_INDEX = 12;
	private TableModel itsPrimerTableModel;
	private JTable itsPrimerTbl;
	private JButton itsPrimerAllStructBtn;
	/**
	 * itsNewPrimerNum and itsNewTqNum are written only by updateSelIndexes, just before
	 * super.replace.
	 */
	private int itsPrevPrimerNum, itsNewPrimerNum, itsNewTqNum;


	public AlternateTaqManDlg(TopFrame pParent, String pTitle, TableModel model, TableModel pPrimerTableModel,
			IOligoManager pOligoManager,
			String pTableName, String pColName, boolean iscolChecked, int pCol, int pNumColumns) {

		// The superclass constructor runs first; itsPrimerTbl is only created in init(), which
		// this constructor never calls itself, so the next lines need that table to exist already.
		super(pParent, pTitle, model, pOligoManager, pTableName, pColName, iscolChecked, pCol, pNumColumns);

		itsPrimerTableModel = pPrimerTableModel;
		// Every primer column gets a StructureRenderer because showPrimers fills all ten display
		// columns with StructureOligoData cells.
		itsPrimerTbl.setModel(itsPrimerTableModel);
		for(int c = 0;c<itsPrimerTbl.getColumnCount();c++){
			itsPrimerTbl.getColumnModel().getColumn(c).setCellRenderer(new StructureRenderer());
		}
		// A fixed-width font for the probe table.
		itsTable.setFont(new Font("Courier New", Font.PLAIN, 14));

		// Calls the inherited sizing, not the override below, for the primer table.
		super.setColumnSize(itsPrimerTbl);

		// Closing the window goes through closeDialog. Opening it scrolls the primer table to its
		// selected row.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
			@Override
			public void windowOpened(WindowEvent e){
				scrollRectVisible(); 
			}
		});
		// The probe table is filled here, once; no primer rows exist until a probe row is
		// selected.
		fetchData();
		//add Listeners on the column headers
		setTableHeaderListener(itsPrimerTbl);
	}

	/**
	 * Sets the preferredWidth for all the columns
	 * @param pTable
	 */
	@Override
	public void setColumnSize(JTable pTable){

		// Widths come from sample strings measured in the dialog font. "12345" sizes the
		// row-number column and "99.99 " sizes the melting-temperature column.
		TableColumnModel tcm = pTable.getColumnModel();
		String primerColName = "12345";
		String[] primerRatingStrName = {primerColName,
				MenuBundle.getValue("RATING"),
				"Sequencebases",
				MenuBundle.getValue("POSITION"),
				MenuBundle.getValue("LENGTH"),
				"99.99 ",
				MenuBundle.getValue("GCPERCENTAGE"),
				MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("DIMERDG")
		};
		int i;
		int colWidth;

		FontMetrics fmetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
		// Column 0 always gets the sample width plus 5 pixels of padding.
		int prefWidth = fmetrics.stringWidth(primerRatingStrName[0]);
		tcm.getColumn(0).setPreferredWidth(prefWidth + 5);

		// The 11-column layout has an extra strand column at index 1, so labels shift right by
		// one. Column 1 gets the rating label width plus 15, and column i uses label i-1. For
		// example, column 3 is sized by "Sequencebases" plus 5.
		if(itsColumnNo == 11){
			colWidth = fmetrics.stringWidth(primerRatingStrName[1]);
			tcm.getColumn(1).setPreferredWidth(colWidth + 15);

			// Only columns 2 to 8 are sized here; columns beyond index 8 keep their default width.
			for (i = 2; i < primerRatingStrName.length; i++) {
				colWidth = fmetrics.stringWidth(primerRatingStrName[i - 1]);
				tcm.getColumn(i).setPreferredWidth(colWidth + 5);
			}
		}else {

			// Without the strand column, column i is sized by label i with no padding, so column 2
			// gets "Sequencebases".
			for (i = 1; i < primerRatingStrName.length; i++) {
				colWidth = fmetrics.stringWidth(primerRatingStrName[i]);
				tcm.getColumn(i).setPreferredWidth(colWidth);			
			}

		}
	}

	/**
	 * Creates the Buttons for the Dialog Primer Sec Structure and also initializes
	 * primerTable. 
	 */
	@Override
	protected void init() {

		// The primer secondary-structure button shares itsBtnListener. Its action command "Primer
		// Sec Struct" is matched in actions().
		itsPrimerAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
		itsPrimerAllStructBtn.setMnemonic(KeyEvent.VK_A);
		itsPrimerAllStructBtn.addActionListener(itsBtnListener);
		itsPrimerAllStructBtn.setActionCommand("Primer Sec Struct");
		itsPrimerAllStructBtn.setDefaultCapable(false);

		itsPrimerTbl = new JTable();

		JTableHeader taqManPrimerTableHeader = itsPrimerTbl.getTableHeader();
		taqManPrimerTableHeader.setReorderingAllowed(false);
		// A 38-pixel header and 50-pixel rows leave room for the three stacked values (sense,
		// antisense, pair) in each primer cell.
		taqManPrimerTableHeader.setPreferredSize(new Dimension(taqManPrimerTableHeader.getWidth(), 38));
		itsPrimerTbl.setRowHeight(50);

		// A fresh JList supplies a stand-alone list selection model for the primer table, carrying
		// the primer selection listener.
		ListSelectionModel rowSM = new JList().getSelectionModel();
		rowSM.addListSelectionListener(new PrimerTableSelectionListener());
		itsPrimerTbl.setSelectionModel(rowSM);
		// The mode is set after setSelectionModel because JTable applies it to the model currently
		// installed; reversing the order would leave the new model in multiple-interval mode.
		itsPrimerTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The static column indexes and renderer count must match the row layout fetchData builds.
		// In the 11-column layout, 10 display cells are followed by TAQMANNO, TYPE, primer-pair
		// list and selected pair number, at model indexes 10 to 13.
		if(itsColumnNo == 11){
			PPAIRSET_COL_INDEX = 12;
			SEL_PPAIR_COL_INDEX = 13;
			itsTable = new JTable();
			itsTable.setModel(itsTableModel);
			int c;
			for (c = 0; c < 10; c++) {
				itsTable.getColumnModel().getColumn(c).setCellRenderer(new StructureRenderer());
			}
			// Taller rows hold a merged pair of records, with upper and mid values, in each cell.
			itsTable.setRowHeight(35);
		}else{
			PPAIRSET_COL_INDEX = 11;
			SEL_PPAIR_COL_INDEX = 12;
			itsTable = new JTable();
			itsTable.setModel(itsTableModel);
			int c;
			// Single-record layout: 9 display cells, then the four identifier columns at indexes 9
			// to 12.
			for (c = 0; c < 9; c++) {
				itsTable.getColumnModel().getColumn(c).setCellRenderer(new StructureRenderer());
			}
			itsTable.setRowHeight(20);
		}
		// The probe table gets its own single-selection model, built the same way; its listener
		// drives selectionChanged.
		rowSM = new JList().getSelectionModel();
		rowSM.addListSelectionListener(new TableSelectionListener());
		itsTable.setSelectionModel(rowSM);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	}

	/**
	 * Sets layouts for scrollpanes and adds the tables created in the init() to the table panes.
	 */
	@Override
	protected void setLayout() {

		// Upper pane: probe table with the all-structure button below, under a titled border.
		JScrollPane aScrollPane = new JScrollPane(itsTable);
		JPanel aContainerPan = new JPanel();
		aContainerPan.setLayout(new BoxLayout(aContainerPan, BoxLayout.Y_AXIS));
		aContainerPan.add(aScrollPane);
		JPanel alternatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		alternatePanel.add(itsAllStructBtn);

		aContainerPan.add(alternatePanel);

		aContainerPan.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ALTTAQMAN_BORDER_TITLE")));

		JScrollPane aScrollPane2 = new JScrollPane(itsPrimerTbl);
		JPanel primerContainerPan = new JPanel();
		primerContainerPan.setLayout(new BoxLayout(primerContainerPan,BoxLayout.Y_AXIS));
		// The three labels passed to the radio-button panel above the primer table, matching the
		// sense, antisense and product rows of each primer cell.
		String[] rb_strs = {"Sense Primer",
				"AntiSense Primer",
				"Product "
		};
		primerContainerPan.add(new RadioButtonPanel(rb_strs, itsParentFrame));
		primerContainerPan.add(aScrollPane2);

		JPanel primerDirectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		primerDirectionPanel.add(itsPrimerAllStructBtn);
		primerContainerPan.add(primerDirectionPanel);
		primerContainerPan.setBorder
		(BorderFactory.createTitledBorder(MenuBundle.getValue("ALLPRIMER_BORDER_TITLE")));

		// The two panes share a vertical split with the divider 225 pixels from the top,
		// collapsible with one click.
		JSplitPane itsSplitPane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				aContainerPan,primerContainerPan);

		itsSplitPane2.setOneTouchExpandable(true);
		itsSplitPane2.setDividerLocation(225);

		JPanel aBtnPanel = new JPanel();
		aBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);
		aBtnPanel.add(itsHelpBtn);
		// Listener registration and default-button opt-out for the probe structure button happen
		// here rather than in init.
		itsAllStructBtn.addActionListener(itsBtnListener);
		itsAllStructBtn.setDefaultCapable(false);

		getContentPane().add(itsSplitPane2, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);

	}

	private void showPrimers(){

		// Only the first entry of the parent's selected-sequence list is used; the list must be
		// non-empty.
		SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0);
		int selectedRow = itsTable.getSelectedRow();
		// Requires a selected probe row; the cell at PPAIRSET_COL_INDEX is cast to an ArrayList of
		// primer-pair numbers.
		ArrayList pPairSet = (ArrayList)itsTableModel.getValueAt(selectedRow, PPAIRSET_COL_INDEX);

		// Numbering restarts at 1 on each reload.
		int primerCount = 1;
		// Fetches the details of each primer pair in the list for this sequence.
		ResultSet primerdetailsRS = DBModuleFactory.getTaqManPrimerModule().getTaqManPrimerRS(seqInfo.getSeqNo(),pPairSet);
		Vector tableData = new Vector();
		Integer selPrimerPair;

		try {

			// Each result row becomes one three-line table row. Upper holds sense-primer values,
			// mid holds antisense values, lower holds pair or product values, and a blank lower
			// marks values with no pair counterpart.
			while (primerdetailsRS.next()) {

				StructureOligoData rating = new StructureOligoData();
				// Rating cell: the lower value, PAIRRATING, is what getPrimerRating reads back.
				rating.setUpperVal(CommonUtils.formatDouble(primerdetailsRS.getDouble("SENSERATING")),true);
				rating.setMidVal(CommonUtils.formatDouble(primerdetailsRS.getDouble("ANTIRATING")),false);
				rating.setLowerVal(CommonUtils.formatDouble(primerdetailsRS.getDouble("PAIRRATING")));

				StructureOligoData sequenceData = new StructureOligoData();
				sequenceData.setUpperVal(primerdetailsRS.getString("SENSESEQBASE"),true);
				sequenceData.setMidVal(primerdetailsRS.getString("ANTISEQBASE"),false);
				sequenceData.setLowerVal("  ");
				sequenceData.setCompFlag(true);

				StructureOligoData position = new StructureOligoData();
				position.setUpperVal(Integer.toString(primerdetailsRS.getInt("SENSEPOS")),true);
				position.setMidVal(Integer.toString(primerdetailsRS.getInt("ANTIPOS")),false);
				position.setLowerVal("  ");

				StructureOligoData lengthData = new StructureOligoData();
				lengthData.setUpperVal(Integer.toString(primerdetailsRS.getInt("SENSELENGTH")),true);
				lengthData.setMidVal(Integer.toString(primerdetailsRS.getInt("ANTILENGTH")),false);
				lengthData.setLowerVal(Integer.toString(primerdetailsRS.getInt("PRODLENGTH")));

				StructureOligoData tmData = new StructureOligoData();
				tmData.setUpperVal(CommonUtils.formatFloat(primerdetailsRS.getFloat("SENSETM")),true);
				tmData.setMidVal(CommonUtils.formatFloat(primerdetailsRS.getFloat("ANTITM")),false);
				tmData.setLowerVal(CommonUtils.formatFloat(primerdetailsRS.getFloat("PRODTM")));

				StructureOligoData gcData = new StructureOligoData();
				gcData.setUpperVal(CommonUtils.formatFloat(primerdetailsRS.getFloat("SENSEGCPER")),true);
				gcData.setMidVal(CommonUtils.formatFloat(primerdetailsRS.getFloat("ANTISENSEGCPER")),false);
				gcData.setLowerVal("  ");

				StructureOligoData hairpin = new StructureOligoData();
				// Hairpin shows the smaller of the interior and 3'-end free energies. For example,
				// -1.2 and -3.4 give -3.4.
				hairpin.setUpperVal(CommonUtils.formatFloat(Math.min(primerdetailsRS.getFloat("SENSEHPDGINTR"),
						primerdetailsRS.getFloat("SENSEHPDG3END"))),true);
				hairpin.setMidVal(CommonUtils.formatFloat(Math.min(primerdetailsRS.getFloat("ANTIHPDGINTR"),
						primerdetailsRS.getFloat("ANTIHPDG3END"))),false);
				hairpin.setLowerVal(" ");

				StructureOligoData dimer = new StructureOligoData();
				dimer.setUpperVal(CommonUtils.formatFloat(Math.min(primerdetailsRS.getFloat("SENSEDIMERDGINTR"),
						primerdetailsRS.getFloat("SENSEDIMERDG3END".toUpperCase()))),true);
				dimer.setMidVal(CommonUtils.formatFloat(Math.min(primerdetailsRS.getFloat("ANTIDIMERDGINTR"),
						primerdetailsRS.getFloat("ANTIDIMERDG3END".toUpperCase()))),false);
				dimer.setLowerVal(" ");
				// Cross-dimer exists only for the pair, so only the lower value is set, again as
				// the minimum of interior and 3'-end values.
				StructureOligoData cross = new StructureOligoData();
				cross.setUpperVal(" ");
				cross.setMidVal(" ");
				cross.setLowerVal(CommonUtils.formatFloat(Math.min(primerdetailsRS.getFloat("CROSSDIMERDGINTR"),
						primerdetailsRS.getFloat("CROSSDIMERDG3END"))));

				StructureOligoData count = new StructureOligoData();
				count.setUpperVal(" ");
				// Row label such as " 1." in the middle line.
				count.setMidVal(" " + primerCount++ + ".");
				count.setLowerVal(" ");
				count.setCompFlag(true);
				// The pair number goes into the hidden eleventh model column.
				selPrimerPair = (Integer)primerdetailsRS.getObject("PRIMERPAIRNO");

				// Checked flags from the database are copied only when the probe row's first cell
				// is marked CHECKED; otherwise the cells keep their default flag.
				if(((StructureOligoData)itsTableModel.getValueAt( selectedRow, 0)).getChecked()==IAppParameters.CHECKED){
					rating.setChecked(primerdetailsRS.getInt("CHECKED"));
					sequenceData.setChecked(primerdetailsRS.getInt("CHECKED"));
					position.setChecked(primerdetailsRS.getInt("CHECKED"));
					lengthData.setChecked(primerdetailsRS.getInt("CHECKED"));
					hairpin.setChecked(primerdetailsRS.getInt("CHECKED"));
					tmData.setChecked(primerdetailsRS.getInt("CHECKED"));
					gcData.setChecked(primerdetailsRS.getInt("CHECKED"));
					dimer.setChecked(primerdetailsRS.getInt("CHECKED"));
					cross.setChecked(primerdetailsRS.getInt("CHECKED"));
					count.setChecked(primerdetailsRS.getInt("CHECKED"));
				}
				Vector rowData = new Vector();
				rowData.add(count);
				rowData.add(rating);
				rowData.add(sequenceData);
				rowData.add(position);
				rowData.add(lengthData);
				rowData.add(tmData);
				rowData.add(gcData);
				rowData.add(hairpin);
				rowData.add(dimer);
				rowData.add(cross);
				rowData.add(selPrimerPair);
				tableData.add(rowData);

			}
		} catch (SQLException exp) {
			// On a database error the stack trace is printed and whatever rows were collected so
			// far are still shown.
			exp.printStackTrace();

		}

		((PDefaultTableModel) itsPrimerTableModel).setModel(tableData);
		//index of the selected primer pair within the primer pair set
		int idx = pPairSet.indexOf((Integer)itsTableModel.getValueAt(itsTable.getSelectedRow(), SEL_PPAIR_COL_INDEX));

		// if table contains no rows, then the OK and All Struct button should
		// be disabled
		if (itsPrimerTbl.getRowCount() ==0 || (itsPrimerTbl.getRowCount() < idx)){
			// Replacing or viewing structures is disabled when there are no primer rows, or when
			// the selected pair's position in the list exceeds the row count. For example, 3 rows
			// with idx 5 disables both buttons.
			itsOkBtn.setEnabled(false);
			itsPrimerAllStructBtn.setEnabled(false);
		}else {
			// Otherwise the first primer row is selected, which runs the primer selection
			// handling.
			itsPrimerTbl.setRowSelectionInterval(0,0);
		}
		// Brings the selected primer row into view.
		scrollRectVisible();		
	}


	public void scrollRectVisible(){  
		try{

			// Uses column 1 of the selected row as the target rectangle. Any exception is printed
			// and the scroll is skipped.
			Rectangle tempRect = itsPrimerTbl.getCellRect(itsPrimerTbl.getSelectedRow(),1,false);
			itsPrimerTbl.scrollRectToVisible(tempRect);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/*
	 * ItsTableSelectionListeners valueChanged() calls this method
	 */
	@Override
	protected void selectionChanged(ListSelectionModel lmodel){

		// A non-empty selection highlights the new row and reloads primers. An empty one disables
		// the buttons and, in the 11-column layout, clears the last highlight.
		if (!lmodel.isSelectionEmpty()) {

			if(itsColumnNo == 11){
				// Only the first index matters under single selection.
				int index = lmodel.getMinSelectionIndex();

				TableColumnModel tcm = itsTable.getColumnModel();

				TableCellRenderer tcr;
				int c;
				// For each of the 10 display columns, the renderer panel for the new row gets the
				// table's selection colours. Any exception in one column is swallowed so the rest
				// are still processed.
				for (c = 0; c < 10; c++) {
						try{ 	
						tcr  = tcm.getColumn(c).getCellRenderer();

						StructurePanel aStructPanel=( StructurePanel)tcr.getTableCellRendererComponent(itsTable, null, true, true, index,c);
						aStructPanel.setBackground(itsTable.getSelectionBackground());
						aStructPanel.setLabelForeground(itsTable.getSelectionForeground());
						// The previous row is reset to white only when there is more than one row
						// and the selection actually moved.
						if((itsTable.getRowCount()>1) && (index!=PREVIOUS_SEL_INDEX1) ){
							StructurePanel aStructPrevPanel=( StructurePanel)tcr.getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX1,c);
							aStructPrevPanel.setBackground(Color.white);
							aStructPrevPanel.resetColor();
						}  
						}catch(Exception ex){ 
					}

				}
				// Remembered so the next selection change can restore this row.
				PREVIOUS_SEL_INDEX1 = index;
			}
			if(itsTable.getRowCount()>0){
				itsAllStructBtn.setEnabled(true);
				// OK follows isReplaceBtnEnb rather than being forced on.
				itsOkBtn.setEnabled(isReplaceBtnEnb);
				// Every probe selection change rebuilds the primer table from the database.
				showPrimers(); 

			}			
		} else {

			itsAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			if(itsColumnNo == 11 ){
				int c;
				for (c = 0; c < 10; c++) {
					TableCellRenderer tcr = itsTable.getColumnModel().getColumn(c).getCellRenderer();
					// Resets the row recorded in PREVIOUS_SEL_INDEX1, not the current index.
					StructurePanel aStructPanel=( StructurePanel)tcr.getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX1, c);
					aStructPanel.setBackground(Color.white);
					aStructPanel.resetColor();

				}}
		}
	}

	@Override
	protected void selectPrimerRows(ListSelectionModel lmodel) {

		// Primer-table counterpart of selectionChanged. It tracks the previous row in the
		// inherited PREVIOUS_SEL_INDEX field and covers every primer column.
		if (!lmodel.isSelectionEmpty()) {
			// OK is only enabled while a probe row is also selected.
			if (itsTable.getSelectedRow()>=0){
				itsOkBtn.setEnabled(isReplaceBtnEnb);

			}
			itsPrimerAllStructBtn.setEnabled(true);



			int index = lmodel.getMinSelectionIndex();

			int b = itsPrimerTbl.getColumnCount() ;

			TableColumnModel tcm = itsPrimerTbl.getColumnModel();

			TableCellRenderer tcr;
			for (int i = 0; i < b ; i++) {
				try{ 
					tcr  = tcm.getColumn(i).getCellRenderer();

					StructurePanel aStructPanel=( StructurePanel)tcr.getTableCellRendererComponent(itsPrimerTbl, null, true, true, index,i);
					// Highlight colours are taken from the probe table so both tables look alike.
					aStructPanel.setBackground(itsTable.getSelectionBackground());
					aStructPanel.setLabelForeground(itsTable.getSelectionForeground());
					if((itsPrimerTbl.getRowCount()>1) && (index!=PREVIOUS_SEL_INDEX) ){
						StructurePanel aStructPrevPanel=( StructurePanel)tcr.getTableCellRendererComponent(itsPrimerTbl, null, true, true, PREVIOUS_SEL_INDEX,i);
						aStructPrevPanel.setBackground(Color.white);
						aStructPrevPanel.resetColor();
					}  
				}catch(Exception ex){ 
				}

			}
			PREVIOUS_SEL_INDEX = index;
		} else {

			itsPrimerAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			// Clearing the old highlight is skipped when the primer table is empty.
			if( itsPrimerTbl.getRowCount()>0){ 
				for(int j=0;j<itsPrimerTbl.getColumnCount();j++ ){
					TableCellRenderer tcr = itsPrimerTbl.getColumnModel().getColumn(j).getCellRenderer();
					StructurePanel aStructPanel=( StructurePanel)tcr.getTableCellRendererComponent(itsPrimerTbl, null, true, true, PREVIOUS_SEL_INDEX, j);
					aStructPanel.setBackground(Color.white);
					aStructPanel.resetColor();
				}
			}
		}
	}


	/**
	 * updates Taqman no and primerpair no from the selected rows*/
	private void updateSelIndexes()
	{
		// Picks the pair number at the primer table's selected-row position in the probe row's
		// list. This relies on the primer rows being in the same order as that list, and needs
		// both tables to have a selection; a -1 primer row makes ArrayList.get throw.
		itsNewPrimerNum = ((Integer) ( (ArrayList) itsTableModel.getValueAt(itsTable.
				getSelectedRow(), PPAIRSET_COL_INDEX)). get(itsPrimerTbl.getSelectedRow())).intValue();
		// With itsColumnNo 11 this reads index 10, the TAQMANNO cell in fetchData's paired layout.
		itsNewTqNum = ((Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), itsColumnNo - 1)).intValue();
	}

	@Override
	protected void replace() {

		// Without a selected probe row an information message is shown and nothing is replaced.
		if(itsTable.getSelectedRow() == -1){

			JOptionPane.showMessageDialog(this, MSGBundle.getValue("TAQMAN_SELECT_BEFORE_REPLACE"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

			return;
		}
		// The new numbers must be stored before the superclass replace runs, so callers reading
		// getNewTqNum and getNewPrimerNum see the current choice.
		updateSelIndexes();
		super.replace(); 
	}


	/**
	 * TaqMan number captured by the last replace; 0 before any replace.
	 */
	public int getNewTqNum() {
		return itsNewTqNum;
	}

	/**
	 * Primer-pair number captured by the last replace; 0 before any replace.
	 */
	public int getNewPrimerNum() {
		return itsNewPrimerNum;
	}

	@Override
	protected void actions(ActionEvent pAE) {

		// The superclass handles the shared commands first; only the primer structure command is
		// added here.
		super.actions(pAE);

		if (pAE.getActionCommand().equals("Primer Sec Struct")) {
			// Passes the selected primer row, possibly -1, and the primer model to the primer
			// manager's structure view.
			itsParentFrame.getPrimerManager().showSecStructure(itsPrimerTbl.getSelectedRow(), itsPrimerTableModel);
		}

	}

	@Override
	protected void setSecStructBtnEnabled(boolean pText) {
		// Keeps the primer structure button in step with the inherited one.
		super.setSecStructBtnEnabled(pText);
		itsPrimerAllStructBtn.setEnabled(pText);
	}

	public float getPrimerRating() {
		// Column 1 holds the rating cell. Its lower value is the formatted PAIRRATING string from
		// showPrimers, parsed back to a float. Needs a selected primer row.
		StructureOligoData aStOd = (StructureOligoData) itsPrimerTableModel.getValueAt(itsPrimerTbl.getSelectedRow(), 1);
		String rateVal = aStOd.getLowerVal();
		return CommonUtils.parseFloat(rateVal);
	}
	/**
	 * Retrieves the alternate TaqMan data of the selected sequence from the database
	 * and sets the model of the table
	 */

	private void fetchData(){

		// Reads the alternates for the first selected sequence only.
		SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0);

		ResultSet alternateTaqRS = DBModuleFactory.getTaqManModuleInstance().getAlternateRS(seqInfo.getSeqNo());
		//stores all data retrieved from the database
		Vector tableData = new Vector();

		// The cell variables are declared outside the loop so that, in the paired layout, the
		// cells made for a pair's first record are still in hand when the second record arrives.
		StructureOligoData aOligDataProberating = new StructureOligoData();
		StructureOligoData aOligoDataprobeSeq = new StructureOligoData();
		StructureOligoData aOligoDataposition = new StructureOligoData();
		StructureOligoData aOligoDatalength = new StructureOligoData();
		StructureOligoData aOligoDatatmData = new StructureOligoData();
		StructureOligoData aOligoDatagcData = new StructureOligoData();
		StructureOligoData aOligoDatahairpin = new StructureOligoData();
		StructureOligoData aOligoDatadimerDG = new StructureOligoData();
		StructureOligoData aOligoDatarowCount = new StructureOligoData();
		StructureOligoData aOligoDataTypeData = new StructureOligoData();
		boolean senseFlag = false;
		// A class-wide StructureOligoData setting applied before any cells are built; being
		// static, it affects every instance.
		StructureOligoData.setForProbe(1);
		// Every cell built here gets type 1.
		int type = 1;
		int count = 1;
		Integer typeInt;
		if (itsColumnNo == 11) {
			// 0 means the next record starts a new table row; 1 means it completes the current
			// one.
			int record = 0;

			Vector rowData = new Vector();

			try {
				while (alternateTaqRS.next()) {

					typeInt = (Integer) alternateTaqRS.getObject("TYPE");
					// TYPE chooses the sense flag passed with each value. Types 0, 2 and 3 set it;
					// 1, 4, 5 and any other value clear it. For example, TYPE 3 gives true.
					switch (typeInt.intValue()) {
					case 0:
					case 2:
					case 3:
						senseFlag = true;
						break;
					case 1:
					case 4:
					case 5:
						senseFlag = false;
						break;
					default:
						senseFlag = false;
						break;
					}

					// First record of a pair: new cells receive upper values, and the row's hidden
					// identifier columns come from this record only.
					if (record == 0) {
						rowData = new Vector();

						aOligoDatarowCount = new StructureOligoData();
						aOligoDataTypeData = new StructureOligoData();
						aOligDataProberating = new StructureOligoData();
						aOligoDataprobeSeq = new StructureOligoData();
						aOligoDataposition = new StructureOligoData();
						aOligoDatalength = new StructureOligoData();
						aOligoDatatmData = new StructureOligoData();
						aOligoDatagcData = new StructureOligoData();
						aOligoDatahairpin = new StructureOligoData();
						aOligoDatadimerDG = new StructureOligoData();
						// The row number is set once per pair, so each displayed row counts as
						// one.
						aOligoDatarowCount.setMidVal("  " + Integer.toString(count++) + ".");
						aOligoDatarowCount.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatarowCount.setType(type);
						aOligoDatarowCount.setCompFlag(true);
						// The strand label for the record's TYPE goes into the extra type column,
						// present only in this layout.
						aOligoDataTypeData.setUpperVal(CommonUtils.getStrandLabel(typeInt.intValue()), senseFlag);
						aOligoDataTypeData.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDataTypeData.setType(type);
						aOligDataProberating.setUpperVal(CommonUtils.formatFloat(alternateTaqRS.getFloat("RATING")), senseFlag);
						aOligDataProberating.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligDataProberating.setType(type);
						aOligoDataprobeSeq.setUpperVal(alternateTaqRS.getString("SEQBASE"), senseFlag);
						aOligoDataprobeSeq.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDataprobeSeq.setCompFlag(true);
						aOligoDataprobeSeq.setType(type);
						aOligoDataposition.setUpperVal(Integer.toString(alternateTaqRS
								.getInt("STARTPOS")), senseFlag);
						aOligoDataposition.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDataposition.setType(type);
						aOligoDatalength.setUpperVal(Integer.toString(alternateTaqRS
								.getInt("LENGTH")), senseFlag);
						aOligoDatalength.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatalength.setType(type);
						aOligoDatatmData.setUpperVal(CommonUtils.formatFloat(alternateTaqRS
								.getFloat("TM")), senseFlag);
						aOligoDatatmData.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatatmData.setType(type);
						aOligoDatagcData.setUpperVal(CommonUtils.formatFloat(alternateTaqRS.getFloat("GCPER")), senseFlag);
						aOligoDatagcData.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatagcData.setType(type);
						aOligoDatahairpin.setUpperVal(CommonUtils
								.formatFloat(alternateTaqRS.getFloat("HPDGINTR")), senseFlag);
						aOligoDatahairpin.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatahairpin.setType(type);
						aOligoDatadimerDG.setUpperVal(CommonUtils.formatFloat(alternateTaqRS
								.getFloat("DIMERDGINTR")), senseFlag);
						aOligoDatadimerDG.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatadimerDG.setType(type);
						rowData.add(aOligoDatarowCount);
						rowData.add(aOligoDataTypeData);
						rowData.add(aOligDataProberating);
						rowData.add(aOligoDataprobeSeq);
						rowData.add(aOligoDataposition);
						rowData.add(aOligoDatalength);
						rowData.add(aOligoDatatmData);
						rowData.add(aOligoDatagcData);
						rowData.add(aOligoDatahairpin);
						rowData.add(aOligoDatadimerDG);
						// Hidden columns: TAQMANNO at index 10 (read by updateSelIndexes), TYPE at
						// 11, the primer-pair list at 12 (PPAIRSET_COL_INDEX) and the selected
						// pair number at 13.
						rowData.add(alternateTaqRS.getObject("TAQMANNO"));
						rowData.add(typeInt);
						rowData.add(alternateTaqRS.getObject("PPAIRLIST"));
						rowData.add(new Integer(alternateTaqRS.getInt("SELPPAIRNO")));

						// Switches to waiting for the pair's second record.
						record++;
					} else {

						// Second record of a pair: writes mid values into the same cells and
						// overwrites their checked flag and type. The row-number cell is left as
						// the first record set it.
						aOligoDataTypeData.setMidVal(CommonUtils.getStrandLabel(typeInt
								.intValue()), senseFlag);
						aOligoDataTypeData.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDataTypeData.setType(type);
						aOligDataProberating.setMidVal(CommonUtils.formatFloat(alternateTaqRS
								.getFloat("RATING")), senseFlag);
						aOligDataProberating.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligDataProberating.setType(type);
						aOligoDataprobeSeq.setMidVal(alternateTaqRS.getString("SEQBASE"), senseFlag);
						aOligoDataprobeSeq.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDataprobeSeq.setCompFlag(true);
						aOligoDataprobeSeq.setType(type);
						aOligoDataposition.setMidVal(Integer.toString(alternateTaqRS
								.getInt("STARTPOS")), senseFlag);
						aOligoDataposition.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDataposition.setType(type);
						aOligoDatalength.setMidVal(Integer.toString(alternateTaqRS
								.getInt("LENGTH")), senseFlag);
						aOligoDatalength.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatalength.setType(type);
						aOligoDatatmData.setMidVal(CommonUtils.formatFloat(alternateTaqRS
								.getFloat("TM")), senseFlag);
						aOligoDatatmData.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatatmData.setType(type);
						aOligoDatagcData.setMidVal(CommonUtils.formatFloat(alternateTaqRS
								.getFloat("GCPER")), senseFlag);
						aOligoDatagcData.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatagcData.setType(type);
						aOligoDatahairpin.setMidVal(CommonUtils.formatFloat(alternateTaqRS
								.getFloat("HPDGINTR")), senseFlag);
						aOligoDatahairpin.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatahairpin.setType(type);
						aOligoDatadimerDG.setMidVal(CommonUtils.formatFloat(alternateTaqRS
								.getFloat("DIMERDGINTR")), senseFlag);
						aOligoDatadimerDG.setChecked(alternateTaqRS.getInt("CHECKED"));
						aOligoDatadimerDG.setType(type);

						// The row is added only after its second record. A final record without a
						// partner never reaches the table.
						tableData.add(rowData);
						// Resets so the next record starts a new row.
						record = 0;
					}
				}

			} catch (Exception e) {
				// Any exception, such as a null TYPE, stops reading; rows already completed are
				// still shown.
				e.printStackTrace();
			}
		} else {

			try {
				while (alternateTaqRS.next()) {

					typeInt = (Integer) alternateTaqRS.getObject("TYPE");

					// Single-record layout: only TYPE 0 counts as sense.
					if (typeInt.intValue() == 0) {
						senseFlag = true;
					} else
						senseFlag = false;

					// Fresh cells for every record; each record is one table row with no type
					// column.
					aOligoDatarowCount = new StructureOligoData();
					aOligoDataTypeData = new StructureOligoData();
					aOligDataProberating = new StructureOligoData();
					aOligoDataprobeSeq = new StructureOligoData();
					aOligoDataposition = new StructureOligoData();
					aOligoDatalength = new StructureOligoData();
					aOligoDatatmData = new StructureOligoData();
					aOligoDatagcData = new StructureOligoData();
					aOligoDatahairpin = new StructureOligoData();
					aOligoDatadimerDG = new StructureOligoData();
					Vector rowData = new Vector();
					aOligoDatarowCount.setMidVal("  " + Integer.toString(count++) + ".");
					aOligoDatarowCount.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDatarowCount.setType(type);
					aOligDataProberating.setUpperVal(CommonUtils.formatFloat(alternateTaqRS
							.getFloat("RATING")), senseFlag);
					aOligDataProberating.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligDataProberating.setType(type);
					aOligoDataprobeSeq.setUpperVal(alternateTaqRS.getString("SEQBASE"), senseFlag);
					aOligoDataprobeSeq.setCompFlag(true);
					aOligoDataprobeSeq.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDataprobeSeq.setType(type);
					aOligoDataposition.setUpperVal(Integer.toString(alternateTaqRS
							.getInt("STARTPOS")), senseFlag);
					aOligoDataposition.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDataposition.setType(type);
					aOligoDatalength.setUpperVal(Integer.toString(alternateTaqRS
							.getInt("LENGTH")), senseFlag);
					aOligoDatalength.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDatalength.setType(type);
					aOligoDatatmData.setUpperVal(CommonUtils.formatFloat(alternateTaqRS
							.getFloat("TM")), senseFlag);
					aOligoDatatmData.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDatatmData.setType(type);
					aOligoDatagcData.setUpperVal(CommonUtils.formatFloat(alternateTaqRS.getFloat("GCPER")), senseFlag);
					aOligoDatagcData.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDatagcData.setType(type);
					aOligoDatahairpin.setUpperVal(CommonUtils
							.formatFloat(alternateTaqRS.getFloat("HPDGINTR")), senseFlag);
					aOligoDatahairpin.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDatahairpin.setType(type);
					aOligoDatadimerDG.setUpperVal(CommonUtils.formatFloat(alternateTaqRS
							.getFloat("DIMERDGINTR")), senseFlag);
					aOligoDatadimerDG.setChecked(alternateTaqRS.getInt("CHECKED"));
					aOligoDatadimerDG.setType(type);
					rowData.add(aOligoDatarowCount);
					rowData.add(aOligDataProberating);
					rowData.add(aOligoDataprobeSeq);
					rowData.add(aOligoDataposition);
					rowData.add(aOligoDatalength);
					rowData.add(aOligoDatatmData);
					rowData.add(aOligoDatagcData);
					rowData.add(aOligoDatahairpin);
					rowData.add(aOligoDatadimerDG);
					// Hidden columns here: TAQMANNO at 9, TYPE at 10, primer-pair list at 11 and
					// selected pair number at 12, matching the indexes init sets for this layout.
					rowData.add(alternateTaqRS.getObject("TAQMANNO"));
					rowData.add(typeInt);
					rowData.add(alternateTaqRS.getObject("PPAIRLIST"));
					rowData.add(new Integer(alternateTaqRS.getInt("SELPPAIRNO")));
					tableData.add(rowData);
				}

			} catch (Exception e) {
				// Rows gathered before an exception are still passed to the model below.
				e.printStackTrace();
			}

		}

		((PDefaultTableModel) itsTableModel).setModel(tableData);
	}
	@Override
	public float getRatingLvl() {
		String ratingname=MenuBundle.getValue("RATING");
		HeaderUnitModel og=new HeaderUnitModel(ratingname);
		// The model index is used because the view column can differ from the model column.
		int modelindex=itsTable.getColumn(og.toString()).getModelIndex();
		String rateVal;
		if(itsColumnNo==11)
			rateVal=  ((StructureOligoData) itsTableModel.getValueAt( getSelectedRow(),modelindex)).getUpperVal();
		else
			rateVal= ((StructureOligoData) itsTableModel.getValueAt( getSelectedRow(), modelindex)).getUpperVal();
		// Returns the upper value, the first or only record's RATING, parsed to a float.
		return	CommonUtils.parseFloat(rateVal);
	}


}
