/*
 * Shows alternate methylation TaqMan probe sets in an upper table and, below them in a vertical
 * split pane, the primer pair sets for the selected probe set. Selecting a probe row looks up that
 * probe set in the database and reloads the primer table model, re-applying renderers, row heights
 * and column widths each time. Both tables are grouped: every (itsResultRowCountForOligoType +
 * 1)-th row is a header whose first cell spans the data columns, and header rows disable the
 * structure buttons. Replace records the chosen probe set and primer pair set numbers, which
 * callers read after the dialog is disposed.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methyltaqman.data.MethylAssayProbeSet;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.table.IPJTableSpanInfo;
import com.braderen.oligoproject.general.utility.table.PJTable;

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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AlternateMethylTaqManDlg extends AlternateOligoDlg {
	
	/**
	 * Not read or written by any of the methods here.
	 */
	private int itsPreviousSelIndex = -1;
	
	/**
	 * Model column holding the list of primer pair numbers for a probe row; init() resets it to 12
	 * and SEL_PPAIR_COL_INDEX to the next column, 13, which holds the selected primer pair number.
	 */
	public static int PPAIRSET_COL_INDEX = 12;
	public static int SEL_PPAIR_COL_INDEX = 13;
	
	private TableModel itsPrimerTableModel;
	
	private JTable itsPrimerTbl;
	
	private JButton itsPrimerAllStructBtn;
	
	private int itsPrevPrimerNum;
	
	private int itsNewPrimerNum;
	
	private int itsNewTqNum;
	
	/**
	 * Strand or oligo type passed to every database query here, so probe sets, primer pair sets
	 * and the group size all come from the same type.
	 */
	private int itsMethylStrandOligoType = -1;
	
	/**
	 * Probe set number whose primers are now loaded; the starting value of -1 makes the first
	 * selection always load, and later selections reload only when the number changes.
	 */
	private int itsLastSelectedProbeSetNo = -1;
	
	/**
	 * Set only by replace() from model column 14; stays -1 when the dialog is cancelled.
	 */
	int itsProbeSetNo = -1;
	
	int itsPrimerPairSetNo = -1;
	
	/**
	 * Number of result rows per group, read by fetchData(). Every row index divisible by this plus
	 * one is a header: with 3, rows 0, 4 and 8 are headers. With 0, every row counts as a header,
	 * because x % 1 is always 0.
	 */
	int itsResultRowCountForOligoType = 0;
		
	/**
	 * Depends on init() having already built itsPrimerTbl and itsTable through
	 * initializeComponents(), since nothing in this constructor creates them.
	 */
	public AlternateMethylTaqManDlg(TopFrame parent, String title, TableModel model, 
			TableModel primerModel, IOligoManager oligoManager, String fileName,
			String helpId, boolean isReplaceEnabled, int selColumnNo, int _colNum, int methylStrandOligoType) {
		
		super(parent, title, model, oligoManager, fileName, helpId, isReplaceEnabled, selColumnNo, _colNum);
		itsMethylStrandOligoType = methylStrandOligoType;
		// Must run before updatePrimerTableProperties(), because the header-row heights there are
		// based on the group size that fetchData() reads.
		fetchData();
		itsPrimerTableModel = primerModel;
		itsPrimerTbl.setModel(itsPrimerTableModel);
		updatePrimerTableProperties(itsPrimerTbl);
		// A monospaced font makes every base in a sequence cell take the same width.
		itsTable.setFont(new Font("Courier New", Font.PLAIN, 14));
		// Calls the inherited column sizing directly, not the override below, which expects the
		// probe table's ten labels.
		super.setColumnSize(itsPrimerTbl);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
			
			public void windowOpened(WindowEvent e) {
				// Once the dialog is shown, scrolls the primer table to its selected row, which
				// updatePrimerTableProperties() has set to row 0.
				scrollRectVisible();
			}
		});
		
		initTableHeaderRendererWithoutSorting(itsPrimerTbl);
	}
	
	/**
	 * Widths come from the pixel width of fixed sample labels in the dialog font, not from real
	 * header text, and only the first ten columns are sized. Column 0 gets its label width plus
	 * 30, the sequence column (index 2) gets its label width minus 20, and "99.99 " is a sample
	 * value that sets the width of column 6.
	 */
	public void setColumnSize(JTable table) {
		TableColumnModel colModel = table.getColumnModel();
		String itsColumnNames[] = {
				"Methylated Anti-sense",
				MenuBundle.getValue("RATING"),
				"Sequencebases", MenuBundle.getValue("POSITION"),
				MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("CPG"), "99.99 ",
				MenuBundle.getValue("GCPERCENTAGE"),
				MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("DIMERDG") };

		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
		int stringWidth = fm.stringWidth(itsColumnNames[0]);
		colModel.getColumn(0).setPreferredWidth(stringWidth + 30);

		for (int i = 1; i < itsColumnNames.length; i++) {
			stringWidth = fm.stringWidth(itsColumnNames[i]);

			if (i == 2)
				colModel.getColumn(i).setPreferredWidth(stringWidth - 20);
			else
				colModel.getColumn(i).setPreferredWidth(stringWidth);
		}
	}
	
	/**
	 * Called from initializeComponents(), so itsPrimerTableModel is still unset when the primer
	 * table is built here; the constructor attaches the real model afterwards.
	 */
	protected void init() {
		
		itsPrimerAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
		itsPrimerAllStructBtn.setMnemonic(KeyEvent.VK_A);
		itsPrimerAllStructBtn.addActionListener(itsBtnListener);
		itsPrimerAllStructBtn.setActionCommand("Primer Sec Struct");
		itsPrimerAllStructBtn.setDefaultCapable(false);

		IPJTableSpanInfo myPrimerTableSpanInfo = new MethyLightPrimerPJTableSpanInfo();
		itsPrimerTbl = new PJTable(myPrimerTableSpanInfo, itsPrimerTableModel);

		JTableHeader primerTableHeader = itsPrimerTbl.getTableHeader();
		primerTableHeader.setReorderingAllowed(false);
		primerTableHeader.setPreferredSize(new Dimension(primerTableHeader.getWidth(), 38));

		// The JList is only a source of a fresh ListSelectionModel; the listener goes on that
		// model, and the same model is then given to the table, so table selection changes reach
		// selectPrimerRows() through the base-class listener.
		JList list = new JList();
		ListSelectionModel selModel = list.getSelectionModel();
		selModel.addListSelectionListener(
				new AlternateOligoDlg.PrimerTableSelectionListener());
		itsPrimerTbl.setSelectionModel(selModel);
		itsPrimerTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Restores both static column indexes on each construction, because they are public and
		// any code can change them.
		PPAIRSET_COL_INDEX = 12;
		SEL_PPAIR_COL_INDEX = PPAIRSET_COL_INDEX + 1;

		IPJTableSpanInfo myMethylTaqManSpanInfo = new MethyLightTaqManPJTableSpanInfo();
		itsTable = new PJTable(myMethylTaqManSpanInfo, itsTableModel);

		// The structure renderer draws StructureOligoData cells; only the first ten columns get
		// it, so later columns such as the primer pair list and the probe set number keep the
		// default renderer.
		for(int j = 0; j < 10; j++) {
			itsTable.getColumnModel().getColumn(j).setCellRenderer(new MethylStructureRenderer());
		}
		itsTable.setRowHeight(20);
		list = new JList();
		selModel = list.getSelectionModel();
		selModel.addListSelectionListener(new AlternateOligoDlg.TableSelectionListener());
		itsTable.setSelectionModel(selModel);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Probe table with its structure button goes in the top pane and the primer table with its own
	 * button in the bottom pane. The divider starts 225 pixels from the top, and OK, Cancel and
	 * Help sit at the bottom right.
	 */
	protected void setLayout() {
		JScrollPane oligoScroll = new JScrollPane(itsTable);
		JPanel oligoPanel = new JPanel();

		oligoPanel.setLayout(new BoxLayout(oligoPanel, BoxLayout.Y_AXIS));
		oligoPanel.add(oligoScroll);
		JPanel oligoButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		oligoButtonPanel.add(itsAllStructBtn);
		oligoPanel.add(oligoButtonPanel);
		oligoPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ALTMETHYLTQ_BORDER_TITLE")));

		JScrollPane primerScroll = new JScrollPane(itsPrimerTbl);
		JPanel primerPanel = new JPanel();
		primerPanel.setLayout(new BoxLayout(primerPanel, BoxLayout.Y_AXIS));
		primerPanel.add(primerScroll);
		JPanel primerButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		primerButtonPanel.add(itsPrimerAllStructBtn);
		primerPanel.add(primerButtonPanel);

		primerPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ALLPRIMER_BORDER_TITLE")));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, oligoPanel, primerPanel);
		split.setOneTouchExpandable(true);
		split.setDividerLocation(225);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		buttonPanel.add(itsOkBtn);
		buttonPanel.add(itsCancelBtn);
		buttonPanel.add(itsHelpBtn);

		// itsAllStructBtn is only wired here, so it sends no actions until setLayout() has run.
		itsAllStructBtn.addActionListener(itsBtnListener);
		itsAllStructBtn.setDefaultCapable(false);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Rebuilds the primer model from a direct primer query for the pair numbers stored in column
	 * PPAIRSET_COL_INDEX of the selected probe row. Row 0 is a header of fourteen empty cells.
	 * Each result row has eleven StructureOligoData cells followed by the raw PRIMERPAIRNO, in the
	 * order number, rating, sequence, position, length, CpG, Tm, GC%, hairpin, dimer and
	 * cross-dimer. Sense values go on the upper line, antisense values on the middle line, and
	 * pair or product values on the lower line.
	 */
	private void showPrimers() {
		SelectedSeqInfo seq = (SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0);
		int selectedRow = itsTable.getSelectedRow();
		
		ArrayList primerPairNos = (ArrayList) itsTableModel.getValueAt(selectedRow, PPAIRSET_COL_INDEX);
		ResultSet primerRS = DBModuleFactory.getMethylTaqManPrimerModule().getMethylTaqManPrimerRS(seq.getSeqNo(), primerPairNos);
		
		// One-based row counter shown in the first cell, as " 1.", " 2." and so on.
		int j = 1;
		
		Vector headerVector = new Vector();
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		headerVector.add(new StructureOligoData());
		
		Vector rowDataVector = new Vector();
		rowDataVector.add(headerVector);
		
		try {
			while (primerRS.next()) {
				
				StructureOligoData ratingData = new StructureOligoData();
				ratingData.setUpperVal(CommonUtils.formatDouble(primerRS.getDouble("SENSERATING")), true);
				ratingData.setMidVal(CommonUtils.formatDouble(primerRS.getDouble("ANTIRATING")), false);
				ratingData.setLowerVal(CommonUtils.formatDouble(primerRS.getDouble("PAIRRATING")));
				
				StructureOligoData seqDataObj = new StructureOligoData();
				seqDataObj.setUpperVal(primerRS.getString("SENSESEQBASE"), true);
				seqDataObj.setMidVal(primerRS.getString("ANTISEQBASE"), false);
				seqDataObj.setLowerVal("  ");
				seqDataObj.setCompFlag(true);
				
				StructureOligoData posOligoDataObj = new StructureOligoData();
				posOligoDataObj.setUpperVal(Integer.toString(primerRS.getInt("SENSEPOS")), true);
				posOligoDataObj.setMidVal(Integer.toString(primerRS.getInt("ANTIPOS")), false);
				posOligoDataObj.setLowerVal("  ");
				
				StructureOligoData lengthDataObj = new StructureOligoData();
				lengthDataObj.setUpperVal(Integer.toString(primerRS.getInt("SENSELENGTH")), true);
				lengthDataObj.setMidVal(Integer.toString(primerRS.getInt("ANTILENGTH")), false);
				lengthDataObj.setLowerVal(Integer.toString(primerRS.getInt("PRODLENGTH")));
				
				StructureOligoData cpgDataObj = new StructureOligoData();
				cpgDataObj.setUpperVal(Integer.toString(primerRS.getInt("SENSECGCOUNT")), true);
				cpgDataObj.setMidVal(Integer.toString(primerRS.getInt("ANTISENSECGCOUNT")), false);
				cpgDataObj.setLowerVal("  ");
				
				StructureOligoData tmDataObj = new StructureOligoData();
				tmDataObj.setUpperVal(CommonUtils.formatFloat(primerRS.getFloat("SENSETM")), true);
				tmDataObj.setMidVal(CommonUtils.formatFloat(primerRS.getFloat("ANTITM")), false);
				tmDataObj.setLowerVal(CommonUtils.formatFloat(primerRS.getFloat("PRODTM")));
				
				StructureOligoData gcOligoDataObj = new StructureOligoData();
				gcOligoDataObj.setUpperVal(CommonUtils.formatFloat(primerRS.getFloat("SENSEGCPER")),true);
				gcOligoDataObj.setMidVal(CommonUtils.formatFloat(primerRS.getFloat("ANTISENSEGCPER")),false);
				gcOligoDataObj.setLowerVal("  ");
				
				StructureOligoData hairPinOligoDataObj = new StructureOligoData();
				// Only the lower of the internal and 3'-end hairpin ΔG is shown. For -1.2 and -3.4
				// the cell shows the formatted -3.4.
				hairPinOligoDataObj.setUpperVal(CommonUtils.formatFloat(Math.min(primerRS.getFloat("SENSEHPDGINTR"), primerRS.getFloat("SENSEHPDG3END"))),true);
				hairPinOligoDataObj.setMidVal(CommonUtils.formatFloat(Math.min(primerRS.getFloat("ANTIHPDGINTR"), primerRS.getFloat("ANTIHPDG3END"))), false);
				hairPinOligoDataObj.setLowerVal(" ");
				
				StructureOligoData dimerFrwOligoDataObj = new StructureOligoData();
				dimerFrwOligoDataObj.setUpperVal(CommonUtils.formatFloat(Math.min(primerRS.getFloat("SENSEDIMERDGINTR"), primerRS.getFloat("SENSEDIMERDG3END".toUpperCase()))),true);
				dimerFrwOligoDataObj.setMidVal(CommonUtils.formatFloat(Math.min(primerRS.getFloat("ANTIDIMERDGINTR"), primerRS.getFloat("ANTIDIMERDG3END".toUpperCase()))),false);
				dimerFrwOligoDataObj.setLowerVal(" ");
				
				StructureOligoData crossDimerNibOligoDataObj = new StructureOligoData();
				crossDimerNibOligoDataObj.setUpperVal(" ");
				crossDimerNibOligoDataObj.setMidVal(" ");
				crossDimerNibOligoDataObj.setLowerVal(CommonUtils.formatFloat(Math.min(primerRS.getFloat("CROSSDIMERDGINTR"), primerRS.getFloat("CROSSDIMERDG3END"))));
				
				StructureOligoData numberOligoDataObj = new StructureOligoData();
				numberOligoDataObj.setUpperVal(" ");
				numberOligoDataObj.setMidVal(" " + (j++) + ".");
				numberOligoDataObj.setLowerVal(" ");
				numberOligoDataObj.setCompFlag(true);
				
				Vector primerRowDataVector = new Vector();
				Integer primerPairNo = (Integer) primerRS.getObject("PRIMERPAIRNO");
				StructureOligoData selRowVector = (StructureOligoData) itsTableModel.getValueAt(selectedRow, 0);
				
				// Checked flags are copied from the primer rows only when column 0 of the probe
				// row is itself checked; otherwise the new cells keep their default flag.
				if(selRowVector.getChecked() == IAppParameters.CHECKED) {
					ratingData.setChecked(primerRS.getInt("CHECKED"));
					seqDataObj.setChecked(primerRS.getInt("CHECKED"));
					posOligoDataObj.setChecked(primerRS.getInt("CHECKED"));
					lengthDataObj.setChecked(primerRS.getInt("CHECKED"));
					cpgDataObj.setChecked(primerRS.getInt("CHECKED"));
					hairPinOligoDataObj.setChecked(primerRS.getInt("CHECKED"));
					tmDataObj.setChecked(primerRS.getInt("CHECKED"));
					gcOligoDataObj.setChecked(primerRS.getInt("CHECKED"));
					dimerFrwOligoDataObj.setChecked(primerRS.getInt("CHECKED"));
					crossDimerNibOligoDataObj.setChecked(primerRS.getInt("CHECKED"));
					numberOligoDataObj.setChecked(primerRS.getInt("CHECKED"));
				}
				primerRowDataVector.add(numberOligoDataObj);
				primerRowDataVector.add(ratingData);
				primerRowDataVector.add(seqDataObj);
				primerRowDataVector.add(posOligoDataObj);
				primerRowDataVector.add(lengthDataObj);
				primerRowDataVector.add(cpgDataObj);
				primerRowDataVector.add(tmDataObj);
				primerRowDataVector.add(gcOligoDataObj);
				primerRowDataVector.add(hairPinOligoDataObj);
				primerRowDataVector.add(dimerFrwOligoDataObj);
				primerRowDataVector.add(crossDimerNibOligoDataObj);
				primerRowDataVector.add(primerPairNo);
				rowDataVector.add(primerRowDataVector);
			}

		} catch (SQLException e) {
			// A database error is printed and the rows read so far are still put into the model
			// below.
			e.printStackTrace();
		}
		
		((PDefaultTableModel) itsPrimerTableModel).setModel(rowDataVector);
		
		Integer selectedPrimerPairNo = (Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(), SEL_PPAIR_COL_INDEX);
		int selPrimerIndex = primerPairNos.indexOf(selectedPrimerPairNo);

		if(itsPrimerTbl.getRowCount() >= selPrimerIndex)
			itsPrimerTbl.setRowSelectionInterval(0, 0);	
		scrollRectVisible();
	}
		
	/**
	 * Scrolls to column 1 of the selected primer row; any exception from the lookup is printed and
	 * ignored, so opening the dialog never fails here.
	 */
	public void scrollRectVisible() {
		try {
			Rectangle scrollRec = itsPrimerTbl.getCellRect(itsPrimerTbl.getSelectedRow(), 1, false);
			itsPrimerTbl.scrollRectToVisible(scrollRec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs when the probe table selection changes. A header row disables the structure button, and
	 * data rows enable it. The probe set number in column 14 of the selected row is compared with
	 * the cached one; only a new number triggers the probe-set lookup and primer reload.
	 */
	protected void selectionChanged(ListSelectionModel lsm) {
		
		if (!lsm.isSelectionEmpty()) {
			int minSelInd = lsm.getMinSelectionIndex();
			if (itsTable.getRowCount() > 0) {
				
				if (minSelInd
						% (itsResultRowCountForOligoType + 1) == 0) {
					itsAllStructBtn.setEnabled(false);
				} else {
					itsAllStructBtn.setEnabled(true);
				}

				// OK is enabled for header and data rows alike, following isReplaceBtnEnb.
				itsOkBtn.setEnabled(isReplaceBtnEnb);
				Vector rowVector = ((PDefaultTableModel) itsTableModel)
						.getRowDataVector();
				
				Vector selRowVector = (Vector) rowVector.get(minSelInd);

				// Column 14 must hold a non-null Integer for every row, header rows included, or
				// the unboxing fails.
				int selectedProbeSetNo = (Integer) selRowVector.get(14);

				if (selectedProbeSetNo != itsLastSelectedProbeSetNo) {
					
					SelectedSeqInfo seq = (SelectedSeqInfo) itsParentFrame
							.getSelectedSeqInfo().get(0);
					MethylAssayProbeSet probeset = DBModuleFactory
							.getMethylTaqManModuleInstance()
							.getMethylAssayProbeSet(seq.getSeqNo(),
									itsMethylStrandOligoType,
									selectedProbeSetNo);

					String primerpairNoStr = "";
					ArrayList primerPairList = new ArrayList();

					// When no probe set is found, the tuple string stays empty and is still passed
					// to the primer query below.
					if (probeset != null) {
						primerpairNoStr = CommonUtils
								.formatAsTuple(probeset
										.getPrimerPairSetIndexList());
					}

					Vector primerDataVector = new Vector();

					primerDataVector = DBModuleFactory
							.getMethylTaqManPrimerModule()
							.getPrimerPairSetDataVector(
									seq.getSeqNo(),
									itsMethylStrandOligoType,
									primerpairNoStr);
					((PDefaultTableModel) itsPrimerTableModel).setModel(primerDataVector);
					itsPrimerTbl.setModel(itsPrimerTableModel);
					itsLastSelectedProbeSetNo = selectedProbeSetNo;
				}
				// Runs even when the cached primers are kept, so renderers, row heights and widths
				// are re-applied and row 0 is reselected on every probe-row change.
				updatePrimerTableProperties(itsPrimerTbl);
			}
		} else {
			itsAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
		}
	}
	
	/**
	 * Repaints the primer selection by asking each column's renderer for the StructurePanel of the
	 * new row and giving it selection colours, then returning the previously selected row's panel
	 * to white. This relies on the renderer handing back a panel that keeps those colour changes.
	 */
	protected void selectPrimerRows(ListSelectionModel primerlsm) {
		if (!primerlsm.isSelectionEmpty()) {
			
			int minSelInd = primerlsm.getMinSelectionIndex();
			
			if (itsTable.getSelectedRow() >= 0)
				itsOkBtn.setEnabled(isReplaceBtnEnb);
			
			// Same grouping rule as the probe table: with a group size of 3, selecting row 4
			// disables the primer structure button, while row 5 enables it.
			if (minSelInd % (itsResultRowCountForOligoType + 1) == 0)
				itsPrimerAllStructBtn.setEnabled(false);
			else
				itsPrimerAllStructBtn.setEnabled(true);

			TableColumnModel tcm = itsPrimerTbl.getColumnModel();
			
			for (int i = 0; i < itsPrimerTbl.getColumnCount(); i++) {
				try {
					StructurePanel structurePanel = (StructurePanel) tcm.getColumn(i)
							.getCellRenderer()
							.getTableCellRendererComponent(itsPrimerTbl, null, true, true, minSelInd, i);
					
					structurePanel.setBackground(itsTable.getSelectionBackground());
					
					structurePanel.setLabelForeground(itsTable.getSelectionForeground());
					
					// The old row is reset only when there is more than one row and the selection
					// has actually moved, so reselecting the same row keeps its highlight.
					if (itsPrimerTbl.getRowCount() > 1 && 
							minSelInd != PREVIOUS_SEL_INDEX) {
						
						StructurePanel prevSelStructurePanel = (StructurePanel) tcm.getColumn(i)
								.getCellRenderer().getTableCellRendererComponent(itsPrimerTbl, null, true,
										true, PREVIOUS_SEL_INDEX, i);

						prevSelStructurePanel.setBackground(Color.white);
						
						prevSelStructurePanel.resetColor();
					}
				} catch (Exception e) {
				}
			}
			// PREVIOUS_SEL_INDEX is the inherited field that records which row to reset on the
			// next change.
			PREVIOUS_SEL_INDEX = minSelInd;
		} else {
			itsPrimerAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			
			if (itsPrimerTbl.getRowCount() > 0) {
				for (int i = 0; i < itsPrimerTbl.getColumnCount(); i++) {
					StructurePanel prevSelStructurePanel = (StructurePanel) itsPrimerTbl
							.getColumnModel().getColumn(i).getCellRenderer()
							.getTableCellRendererComponent(itsPrimerTbl, null, true,
									true, PREVIOUS_SEL_INDEX, i);

					prevSelStructurePanel.setBackground(Color.white);
					prevSelStructurePanel.resetColor();
				}
			}
		}
	}
	
	/**
	 * Maps the selected primer row to an entry of the probe row's primer pair list, so primer row
	 * i selects list element i. The new probe number is read from the column just before
	 * itsColumnNo.
	 */
	private void updateSelIndexes() {
		ArrayList primerIndexList = (ArrayList) itsTableModel.getValueAt(
				itsTable.getSelectedRow(), PPAIRSET_COL_INDEX);
		itsNewPrimerNum = (Integer) primerIndexList.get(itsPrimerTbl
				.getSelectedRow());
		itsNewTqNum = (Integer) itsTableModel.getValueAt(
				itsTable.getSelectedRow(), itsColumnNo - 1);

	}
	
	/**
	 * Without a probe row selected, shows a message and leaves the dialog open. Otherwise it
	 * records OK, the probe set number from column 14 and the primer pair set number from column
	 * 12 of the primer model, then disposes the dialog.
	 */
	protected void replace() {
		if (itsTable.getSelectedRow() == -1) {
			JOptionPane.showMessageDialog(this, MSGBundle
					.getValue("METHYLTAQMAN_SELECT_BEFORE_REPLACE"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		itsOption = JOptionPane.OK_OPTION;
		itsSelectedRow = itsTable.getSelectedRow();
		itsProbeSetNo = (Integer) itsTable.getModel().getValueAt(itsSelectedRow, 14);
		int selectedRowIndex = itsPrimerTbl.getSelectedRow();
		// Column 12 of the primer model holds the primer pair set number; this assumes a primer
		// row is selected.
		itsPrimerPairSetNo = (Integer) itsPrimerTbl.getModel().getValueAt(selectedRowIndex, 12);
		dispose();
	}
	
	public int getNewTqNum() {
		return itsNewTqNum;
	}
	
	public int getNewPrimerNum() {
		return itsNewPrimerNum;
	}
	
	/**
	 * The base class handles its own commands first; only the primer button's command is handled
	 * here, showing the structure of the selected primer row through the parent frame's primer
	 * manager.
	 */
	protected void actions(ActionEvent ae) {
		super.actions(ae);
		if(ae.getActionCommand().equals("Primer Sec Struct")) {
			itsParentFrame.getPrimerManager().showSecStructure(itsPrimerTbl.getSelectedRow(), itsPrimerTableModel);
		}
	}
	
	protected void setSecStructBtnEnabled(boolean isEnabled) {
		super.setSecStructBtnEnabled(isEnabled);
		itsPrimerAllStructBtn.setEnabled(isEnabled);
	}
	
	/**
	 * Column 1 is the rating cell, and its lower line holds the pair rating in the layout
	 * showPrimers() builds.
	 */
	public float getPrimerRating() {
		StructureOligoData rowVector = (StructureOligoData) itsPrimerTableModel.getValueAt(itsPrimerTbl.getSelectedRow(), 1);
		return CommonUtils.parseFloat(rowVector.getLowerVal());
	}
	
	/**
	 * Requires the parent frame to have at least one selected sequence, because only its first
	 * entry is used.
	 */
	private void fetchData() {
		SelectedSeqInfo seq = (SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0);
		itsResultRowCountForOligoType = DBModuleFactory
				.getCpGIslandModuleInstance()
				.getMethyLightAssaySearchStatusCount(seq.getSeqNo(),
						itsMethylStrandOligoType);
	}

	/**
	 * Finds the rating column by its header label, wrapped in HeaderUnitModel so it matches the
	 * header identifier, and uses the model index. This keeps the lookup correct even if the view
	 * order differs. The rating is read from the cell's upper line.
	 */
	public float getRatingLvl() {
		String label = MenuBundle.getValue("RATING");
		HeaderUnitModel headerUnitModel = new HeaderUnitModel(label);
		TableColumn column = itsTable.getColumn(headerUnitModel.toString());
		int columnIndex = column.getModelIndex();
		
		StructureOligoData rowVector = (StructureOligoData) itsTableModel.getValueAt(
				getSelectedRow(), columnIndex);
		return CommonUtils.parseFloat(rowVector.getUpperVal());
	}
	
	/**
	 * itsAllStructBtn is created before init() and setLayout() use it. The probe table's header is
	 * then fixed at 25 pixels high, and its columns can't be reordered.
	 */
	protected void initializeComponents() {

		super.initializeComponents();
		
		itsOkBtn.setText(MenuBundle.getValue("REPLACE_BTN"));
		itsOkBtn.setMnemonic(KeyEvent.VK_R);
		
		this.itsAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
		this.itsAllStructBtn.setMnemonic(KeyEvent.VK_S);
		
		init();
		
		JTableHeader header = itsTable.getTableHeader();
		header.setReorderingAllowed(false);
		initTableHeaderRendererWithoutSorting(itsTable);
		header.setPreferredSize(new Dimension(header.getWidth(), 25));
		this.setColumnSize(this.itsTable);
	}
	
	/**
	 * setModel on a JTable with default column auto-creation rebuilds the columns, which drops the
	 * custom renderers, so they are set again after every model change. Header rows are 20 pixels
	 * high and data rows 50 pixels. Selecting row 0 needs at least one row in the model, or Swing
	 * rejects the interval.
	 */
	public void updatePrimerTableProperties(JTable _primerTbl) {
		itsPrimerTbl = _primerTbl;

		itsPrimerTbl.setModel(itsPrimerTableModel);
		for (int i = 0; i < itsPrimerTbl.getColumnCount(); i++) {
			itsPrimerTbl.getColumnModel().getColumn(i)
					.setCellRenderer(new MethylStructureRenderer());
		}

		// set row heights
		Dimension headerDim = new Dimension(30, 20);
		Dimension rowDim = new Dimension(30, 50);
		for (int i = 0; i < itsPrimerTbl.getRowCount(); i++) {
			if (i % (itsResultRowCountForOligoType + 1) == 0)
				itsPrimerTbl.setRowHeight(i, (int) headerDim.getHeight());
			else
				itsPrimerTbl.setRowHeight(i, (int) rowDim.getHeight());
		}

		itsPrimerTbl.setRowSelectionAllowed(true);
		itsPrimerTbl.setRowSelectionInterval(0, 0);

		setColSizeForPrimerTable();
	}
	
	/**
	 * Widths come from header text in the dialog font. Column 0 gets its own width plus 60, and
	 * columns 2 and 7 get their own width minus 50 and 70. Column 1 and every other column use
	 * column 1's header width minus 70 or 55. For a 100-pixel column 1 header, column 1 gets 30
	 * and column 3 gets 45.
	 */
	private void setColSizeForPrimerTable() {

		FontMetrics fontMet = Toolkit.getDefaultToolkit().getFontMetrics(
				this.getFont());

		int colWidth = fontMet.stringWidth(itsPrimerTbl.getColumnName(0));

		itsPrimerTbl.getColumnModel().getColumn(0).setPreferredWidth(
				colWidth + 60);
		

		for (int i = 1; i < itsPrimerTbl.getColumnCount(); i++) {
			colWidth = fontMet.stringWidth(itsPrimerTbl.getColumnName(1));
			if (i == 2) {
				int headerWidth = fontMet.stringWidth(itsPrimerTbl.getColumnName(i));
				itsPrimerTbl.getColumnModel().getColumn(i).setPreferredWidth(
						headerWidth - 50);
			} 
			else if (i == 1) {
				itsPrimerTbl.getColumnModel().getColumn(i).setPreferredWidth(
						colWidth - 70);
			}
			else if (i == 7) {				
				int headerWidth = fontMet.stringWidth(itsPrimerTbl
						.getColumnName(i));
				itsPrimerTbl.getColumnModel().getColumn(i).setPreferredWidth(
						(headerWidth - 70));
			}
			else {
				itsPrimerTbl.getColumnModel().getColumn(i).setPreferredWidth(
						colWidth - 55);
			}
		}

	}
	
	// Every (itsResultRowCountForOligoType + 1)-th row is a group header whose first cell spans the row.
	class MethyLightPrimerPJTableSpanInfo implements IPJTableSpanInfo {
		public int span(int rowIndex, int colIndex) {

			if (rowIndex % (itsResultRowCountForOligoType + 1) == 0
					&& colIndex == 0)
				return 11;

			return 1;
		}

		public int visibleCell(int rowIndex, int colIndex) {

			if (rowIndex % (itsResultRowCountForOligoType + 1) == 0
					&& (colIndex >= 0 && colIndex <= 11))
				return 0;

			return colIndex;
		}
	}
	
	/**
	 * Same grouping for the probe table: a header row's first cell spans 10 columns, and cells 0
	 * to 10 map to cell 0.
	 */
	class MethyLightTaqManPJTableSpanInfo implements IPJTableSpanInfo {
		public int span(int rowIndex, int colIndex) {

			if (rowIndex % (itsResultRowCountForOligoType + 1) == 0
					&& colIndex == 0)
				return 10;

			return 1;
		}

		public int visibleCell(int rowIndex, int colIndex) {

			if (rowIndex % (itsResultRowCountForOligoType + 1) == 0
					&& (colIndex >= 0 && colIndex <= 10))
				return 0;

			return colIndex;
		}
	}

	/**
	 * -1 until replace() runs; a caller should check the dialog's option before using it.
	 */
	public int getProbeSetNo() {
		return itsProbeSetNo;
	}

	public int getPrimerPairSetNo() {
		return itsPrimerPairSetNo;
	}
	
	/**
	 * After the normal pack, the width is widened by 300 pixels and the height fixed at 500. The
	 * dialog is then centred on the screen: on a 1920 by 1080 screen, an 800 by 500 dialog is
	 * placed at 560, 290.
	 */
	public void pack() {

		super.pack();

		Dimension size = this.getPreferredSize();
		this.setSize(size.width + 300, 500);
		setResizable(true);
		Dimension sD = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d = super.getSize();
		this.setLocation((sD.width / 2) - (d.width / 2), (sD.height / 2)
				- (d.height / 2));
	}
}
