/*
 * Shows the alternate FRET probe groups of the first selected sequence in an upper table and, for
 * the group selected there, its candidate primer pairs in a lower table, so a replacement can be
 * picked. fetchData fills the upper table during construction, and each selection there runs
 * selectionChanged, which calls showPrimers to re-query the primer pairs for that group's
 * primer-pair set. Each upper row holds twelve display cells, then the primer-pair set, the
 * selected pair number and the group number at columns 12 to 14, which the static column indexes
 * point at. On replace, updateSelIndexes stores the chosen pair and group numbers for
 * getNewPrimerNum and getNewFRETProbeGroupNum before the parent's replace runs.
 */
package com.braderen.oligoproject.fret.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.RadioButtonPanel;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.StructureRenderer;

import java.awt.Color;
import java.awt.Component;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AlternateFRETProbeDlg extends AlternateOligoDlg {

	/**
	 * Model of the lower primer table; showPrimers replaces its rows each time the upper selection
	 * changes.
	 */
	private TableModel itsPrimerTableModel;

	private JTable itsPrimerTbl;

	private JButton itsPrimerAllStructBtn;

	/**
	 * Starts as the constructor flag but is cleared by fetchData when a group has exactly two
	 * probes, and then decides the upper row height.
	 */
	private boolean isSNP;

	/**
	 * Last highlighted upper row, so selectionChanged can paint it back to white; -1 means none
	 * yet.
	 */
	private int PREVIOUS_SEL_INDEX1 = -1;

	/**
	 * Static, so every instance shares it; the constructor sets it to 12 and SEL_PPAIR_COL_INDEX
	 * to 13 to match the row layout fetchData builds.
	 */
	public static int PPAIRSET_COL_INDEX = 0;

	public static int SEL_PPAIR_COL_INDEX = 0;

	/**
	 * Column of the group number, the fifteenth value fetchData appends to each upper row.
	 */
	public static int FRET_PROBE_GRP_NUM_INDEX = 14;

	private int itsPrevPrimerNum;

	private int itsNewPrimerNum;

	private int itsNewFRETProbeGroupNum;

	private Color itsColor = Color.red;

	private final int PROBE_SENSE_COL_INDEX = 12;

	private int itsSelectedVal = -1;

	/**
	 * itsPrimerTbl is created only in init, so init must already have run inside the parent
	 * constructor for the setModel call below to work.
	 */
	public AlternateFRETProbeDlg(TopFrame frame, String title,
			TableModel tableModel, TableModel primerTableModel,
			IOligoManager oligoManager, String btnTxt, String helpBtnTxt,
			boolean btnAlignLeft, int maxRow, int maxColumn, boolean flag) {

		super(frame, title, tableModel, oligoManager, btnTxt, helpBtnTxt,
				btnAlignLeft, maxRow, maxColumn, flag);

		// Assigned after super returns, so anything the parent constructor does with these static
		// indexes still sees their earlier values.
		PPAIRSET_COL_INDEX = 12;

		SEL_PPAIR_COL_INDEX = 13;

		itsPrimerTableModel = primerTableModel;
		itsPrimerTbl.setModel(itsPrimerTableModel);

		this.isSNP = flag;

		// Every primer column gets a StructureRenderer because each cell is a StructureOligoData
		// that stacks sense, antisense and pair values.
		for (int col = 0; col < itsPrimerTbl.getColumnCount(); col++) {
			itsPrimerTbl.getColumnModel().getColumn(col).setCellRenderer(
					new StructureRenderer());
		}

		itsTable.setFont(new Font("Courier New",Font.PLAIN,14));

		// Set the Column size for the Table
		super.setColumnSize(itsPrimerTbl);

		// Closing goes through closeDialog, and opening scrolls the selected primer row into view.
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				closeDialog();
			}

			public void windowOpened(WindowEvent we) {
				scrollRectVisible();

			}
		});

		// Load the data
		fetchData();

		// Two-probe groups use 35-pixel rows; other groups keep the flag's value, and with isSNP
		// still true rows are 50 pixels for three stacked values.
		int rowHeight = 35;

		if (isSNP)
			rowHeight = 50;

		itsTable.setRowHeight(rowHeight);

		// Selecting row 0 fires the selection listener, so the primer table is filled straight
		// away.
		if(itsTable.getRowCount() > 0){
			itsTable.setRowSelectionInterval(0, 0);
        }
		
		// Installed after fetchData so the header listener sees the final primer-table column set.
		setTableHeaderListener(itsPrimerTbl);
	}
	
	
	/**
	 * Sizes the first 11 columns to their header text. Each width is the pixel width of the label
	 * in the dialog's font plus 5, so a label measuring 40 pixels gets a preferred width of 45.
	 */
	public void setColumnSize(JTable table){

		TableColumnModel tcm = table.getColumnModel();
		String[] columnNames = new String[12];
		String str = "Count";
		columnNames[0] = str;
		columnNames[1] = " Mutant Sensor Probe ";
		columnNames[2] = "Rating";
		columnNames[3] = "Sequence";
		columnNames[4] = "Position";
		columnNames[5] = "Length";
		columnNames[6] = " Tm   ";
		columnNames[7] = "GC% ";
		columnNames[8] = "Hair Pin dG";
		columnNames[9] = "Self Dimer dG";
		columnNames[10] = "Run/Repeats";
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(this.getFont());
		int width = 0;
		// Only indexes 0 to 10 are measured, so columnNames[11] is never read and stays null.
		for (int i = 0; i < 11; i++) {	
			width = fm.stringWidth(columnNames[i]);
			tcm.getColumn(i).setPreferredWidth(width + 5 );
		}
	}

	/**
	 * Builds both tables and the primer structure button before setLayout places them.
	 */
	protected void init() {

		itsPrimerAllStructBtn = new JButton(MenuBundle
				.getValue("VIEW_SEC_STRUCT_BTN"));
		itsPrimerAllStructBtn.setMnemonic(KeyEvent.VK_A);
		itsPrimerAllStructBtn.addActionListener(itsBtnListener);
		// This command string is what actions matches to show the primer secondary structures.
		itsPrimerAllStructBtn.setActionCommand("Primer Sec Struct");
		itsPrimerAllStructBtn.setDefaultCapable(false);

		itsPrimerTbl = new JTable();
		// Column reordering is off because the selection and data code address cells by fixed
		// column indexes.
		JTableHeader itsPrimTblHeader = itsPrimerTbl.getTableHeader();
		itsPrimTblHeader.setReorderingAllowed(false);
		itsPrimTblHeader.setPreferredSize(new Dimension(itsPrimTblHeader
				.getWidth(), 38));

		itsPrimerTbl.setRowHeight(50);
		// The selection model comes from a fresh JList and carries the parent's primer listener,
		// which routes primer-row changes to selectPrimerRows.
		ListSelectionModel primerRowSM = new JList().getSelectionModel();
		primerRowSM
				.addListSelectionListener(new AlternateOligoDlg.PrimerTableSelectionListener());
		itsPrimerTbl.setSelectionModel(primerRowSM);
		itsPrimerTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		itsTable = new JTable();
		itsTable.setModel(itsTableModel);

		super.initTableHeaderRenderer(itsTable);

		byte columnNum = 11;
		int rowHeight = 35;

		// Only columns 0 to 10 get StructureRenderer here.
		for (int col = 0; col < columnNum; col++) {
			itsTable.getColumnModel().getColumn(col).setCellRenderer(
					new StructureRenderer());
		}

		// Upper-row changes reach selectionChanged through the parent's TableSelectionListener.
		ListSelectionModel rowSM = new JList().getSelectionModel();
		rowSM.addListSelectionListener(new AlternateOligoDlg.TableSelectionListener());
		itsTable.setSelectionModel(rowSM);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Stacks the probe-group panel over the primer panel in a split pane, with OK, Cancel and Help
	 * along the bottom.
	 */
	protected void setLayout() {

		JScrollPane scrollPane = new JScrollPane(itsTable);
		JPanel structPanel = new JPanel();
		structPanel.setLayout(new BoxLayout(structPanel, BoxLayout.Y_AXIS));

		// The radio labels depend on the parent's isSNPFlag, not on this class's isSNP field,
		// which fetchData can change.
		if (isSNPFlag) {
			String labels[] = { "Sensor Probe", "Anchor Probe" };
			structPanel.add(new RadioButtonPanel(labels, itsParentFrame));
		} else {
			String labels[] = { "Probe 1", "Probe 2" };
			structPanel.add(new RadioButtonPanel(labels, itsParentFrame));
		}

		structPanel.add(scrollPane);

		JPanel sp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		sp.add(itsAllStructBtn);
		structPanel.add(sp);

		structPanel.setBorder(BorderFactory.createTitledBorder(FRETMenuBundle
				.getValue("FRET_PROBE_TITLE")));

		JScrollPane primerScrollPanel = new JScrollPane(itsPrimerTbl);

		JPanel primerPanel = new JPanel();
		primerPanel.setLayout(new BoxLayout(primerPanel, BoxLayout.Y_AXIS));

		String labels[] = { "Sense Primer", "AntiSense Primer", "Product " };
		primerPanel.add(new RadioButtonPanel(labels, itsParentFrame));

		primerPanel.add(primerScrollPanel);

		JPanel primAllStructPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		primAllStructPanel.add(itsPrimerAllStructBtn);
		primerPanel.add(primAllStructPanel);

		primerPanel.setBorder(BorderFactory
				.createTitledBorder(MenuBundle
						.getValue("ALLPRIMER_BORDER_TITLE")));

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				structPanel, primerPanel);
		splitPane.setOneTouchExpandable(true);
		// The divider starts 225 pixels down, giving the upper probe table that much height.
		splitPane.setDividerLocation(225);

		JPanel okRollBackPrev = new JPanel();
		okRollBackPrev.setLayout(new FlowLayout(FlowLayout.RIGHT));
		okRollBackPrev.add(itsOkBtn);
		okRollBackPrev.add(itsCancelBtn);
		okRollBackPrev.add(itsHelpBtn);

		// itsPrimerAllStructBtn already received the same listener in init, so all three buttons
		// are handled by actions.
		itsOkBtn.addActionListener(itsBtnListener);
		itsAllStructBtn.addActionListener(itsBtnListener);
		itsAllStructBtn.setDefaultCapable(false);
		this.getContentPane().add(splitPane, "Center");
		this.getContentPane().add(okRollBackPrev, "South");
	}

	/*******************************************************************************************************************
	 * Fills the primer table with the primer pairs of the selected probe group, using the selected
	 * sequence no
	 ******************************************************************************************************************/

	private void showPrimers() {
		// Only the first entry of the selected-sequence list is used.
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsParentFrame
				.getSelectedSeqInfo().get(0);

		// Assumes an upper row is selected; selectionChanged only calls this when the selection is
		// not empty.
		int selectedRow = itsTable.getSelectedRow();

		// Column 12 holds the list of primer-pair numbers for the selected probe group, which
		// bounds the primer query.
		List primeSet = (ArrayList) itsTableModel.getValueAt(selectedRow, PPAIRSET_COL_INDEX);

		// Fill in the Table
		ResultSet rs = DBModuleFactory.getFRETPrimerModule()
				.getPrimerRS(seqInfo.getSeqNo(), primeSet);

		int primCounter = 1;
		Vector rowData = new Vector();
		// Type 2 marks primer cells; fetchData gives probe cells type 1.
		int primerFlag = 2;// 1 is probe, 2 is normal primer
		try {
			// Each result row becomes one primer row: ten StructureOligoData cells followed by the
			// raw primer pair number.
			while (rs.next()) {
				// Sense / antisense rating in the upper and middle part,
				// pair rating in the lower part of the StructurePanel
				StructureOligoData primerCount = new StructureOligoData();
				primerCount.setUpperVal(CommonUtils.formatDouble(rs.getDouble("SENSERATING")),
						true);
				primerCount.setMidVal(CommonUtils.formatDouble(rs.getDouble("ANTIRATING")), false);
				primerCount.setLowerVal(CommonUtils.formatDouble(rs.getDouble("PAIRRATING")));
				primerCount.setType(primerFlag);

				// This is used to show the Sense and AntiSense Seq Bases in the
				// upper and middle part of the StructurePanel
				StructureOligoData seqBase = new StructureOligoData();
				seqBase.setUpperVal(rs.getString("SENSESEQBASE"), true);
				seqBase.setMidVal(rs.getString("ANTISEQBASE"), false);
				seqBase.setLowerVal("  ");
				seqBase.setCompFlag(true);
				seqBase.setType(primerFlag);

				StructureOligoData seqPos = new StructureOligoData();
				seqPos.setUpperVal(Integer.toString(rs.getInt("SENSEPOS")),
						true);
				seqPos.setMidVal(Integer.toString(rs.getInt("ANTIPOS")), false);
				seqPos.setLowerVal("  ");
				seqPos.setType(primerFlag);

				StructureOligoData seqLen = new StructureOligoData();
				seqLen.setUpperVal(Integer.toString(rs.getInt("SENSELENGTH")),
						true);
				seqLen.setMidVal(Integer.toString(rs.getInt("ANTILENGTH")),
						false);
				seqLen.setLowerVal(Integer.toString(rs.getInt("PRODLENGTH")));
				seqLen.setType(primerFlag);

				StructureOligoData seqTM = new StructureOligoData();
				seqTM.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SENSETM")),
						true);
				seqTM.setMidVal(CommonUtils.formatFloat(rs.getFloat("ANTITM")), false);
				seqTM.setLowerVal(CommonUtils.formatFloat(rs.getFloat("PRODTM")));
				seqTM.setType(primerFlag);

				StructureOligoData seqGc = new StructureOligoData();
				seqGc.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SENSEGCPER")),
						true);
				seqGc.setMidVal(CommonUtils.formatFloat(rs.getFloat("ANTISENSEGCPER")),
						false);
				seqGc.setLowerVal("  ");
				seqGc.setType(primerFlag);

				StructureOligoData shpDG = new StructureOligoData();
				// The hairpin cell shows the lower of the internal and 3'-end free energies; with
				// -2.1 internal and -3.4 at the 3' end, -3.4 is shown.
				shpDG.setUpperVal(CommonUtils.formatFloat(Math.min(rs
						.getFloat("SENSEHPDGINTR"), rs.getFloat("SENSEHPDG3END"))), true);

				shpDG.setMidVal(CommonUtils.formatFloat(Math.min(rs
						.getFloat("ANTIHPDGINTR"), rs.getFloat("ANTIHPDG3END"))), false);
				shpDG.setLowerVal(" ");
				shpDG.setType(primerFlag);

				StructureOligoData selfDG = new StructureOligoData();
				selfDG.setUpperVal(CommonUtils.formatFloat(Math
						.min(rs.getFloat("SENSEDIMERDGINTR"), rs
								.getFloat("SENSEDIMERDG3END".toUpperCase()))), true);
				selfDG.setMidVal(CommonUtils.formatFloat(Math
						.min(rs.getFloat("ANTIDIMERDGINTR"), rs
								.getFloat("ANTIDIMERDG3END".toUpperCase()))),
						false);
				selfDG.setLowerVal(" ");
				selfDG.setType(primerFlag);

				StructureOligoData crossDimerDG = new StructureOligoData();
				crossDimerDG.setUpperVal(" ");
				crossDimerDG.setMidVal(" ");
				crossDimerDG.setLowerVal(CommonUtils.formatFloat(Math
						.min(rs.getFloat("CROSSDIMERDGINTR"), rs
								.getFloat("CROSSDIMERDG3END"))));
				crossDimerDG.setType(primerFlag);

				StructureOligoData count = new StructureOligoData();
				count.setUpperVal(" ");
				// The running counter labels rows " 1.", " 2." and so on, in the order the query
				// returns them.
				count.setMidVal(" " + (primCounter++) + ".");
				count.setLowerVal(" ");
				count.setType(primerFlag);
				count.setCompFlag(true);

				// Mark the row as checked if it is the selected primer pair
				// of a checked probe group
				Integer ppairNoSet = (Integer) rs
						.getObject("PRIMERPAIRNO");

				// Rows are marked only when the group's count cell in column 0 is checked and this
				// pair's number equals the group's selected pair in column 13; a null PRIMERPAIRNO
				// throws here and ends the loop.
				if ((((StructureOligoData) itsTableModel.getValueAt(
						selectedRow, 0)).getChecked() == IAppParameters.CHECKED)
						&& ppairNoSet
								.compareTo((Integer) itsTableModel.getValueAt(
										selectedRow, SEL_PPAIR_COL_INDEX)) == 0) {

					int checkVal = 1;

					primerCount.setChecked(checkVal);
					seqBase.setChecked(checkVal);
					seqPos.setChecked(checkVal);
					seqLen.setChecked(checkVal);
					seqTM.setChecked(checkVal);
					seqGc.setChecked(checkVal);
					shpDG.setChecked(checkVal);
					selfDG.setChecked(checkVal);
					crossDimerDG.setChecked(checkVal);
					count.setChecked(checkVal);
				}

				// The cell order here must match the primer table columns; index 10 holds the pair
				// number and is not a display cell.
				Vector tmp = new Vector();
				tmp.add(count);
				tmp.add(primerCount);
				tmp.add(seqBase);
				tmp.add(seqPos);
				tmp.add(seqLen);
				tmp.add(seqTM);
				tmp.add(seqGc);
				tmp.add(shpDG);
				tmp.add(selfDG);
				tmp.add(crossDimerDG);
				tmp.add(ppairNoSet);

				rowData.add(tmp);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		((PDefaultTableModel) itsPrimerTableModel).setModel(rowData);

		// The row of the group's selected primer pair is selected, or the first row when that
		// pair is not in the table. An empty primer table gets no selection.
		int tmpIndex = primeSet
				.indexOf((Integer) itsTableModel.getValueAt(itsTable
						.getSelectedRow(), SEL_PPAIR_COL_INDEX));

		if (tmpIndex < 0 || tmpIndex >= itsPrimerTbl.getRowCount()) {
			tmpIndex = 0;
		}

		if (itsPrimerTbl.getRowCount() > 0) {
			itsPrimerTbl.setRowSelectionInterval(tmpIndex, tmpIndex);
		}

		// Keeps the selected primer row visible after the table is rebuilt.
		scrollRectVisible();
	}

	/**
	 * Scrolls to the selected primer row's second cell; any exception is printed and the view is
	 * left as it was.
	 */
	public void scrollRectVisible() {
		try {
			Rectangle cellRect = itsPrimerTbl.getCellRect(itsPrimerTbl
					.getSelectedRow(), 1, false);
			itsPrimerTbl.scrollRectToVisible(cellRect);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/******************************************************************************************************************
	 * This method is used to highlight the selected Oligo row.
	 ******************************************************************************************************************/
	protected void selectionChanged(ListSelectionModel rowSM) {
		// Highlighting works by fetching each column's renderer component for a row and
		// recolouring it directly, rather than by repainting through the model.
		if (!rowSM.isSelectionEmpty()) {
			int index = rowSM.getMinSelectionIndex();

			TableColumnModel tcm = itsTable.getColumnModel();
			for (int i = 0; i < itsTable.getColumnCount(); i++) {
				// The try is per column, so a renderer that is not a StructurePanel leaves the
				// other columns to be recoloured.
				try {
					Component c = tcm
							.getColumn(i)
							.getCellRenderer()
							.getTableCellRendererComponent(itsTable, null,
									true, true, index, i);

					((StructurePanel) c).setBackground(itsTable
							.getSelectionBackground());
					((StructurePanel) c).setLabelForeground(itsTable
							.getSelectionForeground());
					// The previous row is reset only when it differs from the new one and the
					// table has more than one row, so a single row keeps its highlight.
					if (itsTable.getRowCount() > 1
							&& index != PREVIOUS_SEL_INDEX1) {
						Component com = tcm
								.getColumn(i)
								.getCellRenderer()
								.getTableCellRendererComponent(itsTable, null,
										true, true, PREVIOUS_SEL_INDEX1, i);
						((StructurePanel) com).setBackground(Color.white);
						((StructurePanel) com).resetColor();
					}

				} catch (Exception e) {
				}
			}
			// Stored after the loop so every column compares against the same previous row.
			PREVIOUS_SEL_INDEX1 = index;

			if (itsTable.getRowCount() > 0) {
				// Rebuilds the primer table for the newly selected group; OK is enabled only when
				// the parent's isReplaceBtnEnb allows replacement.
				showPrimers();
				itsAllStructBtn.setEnabled(true);
				itsOkBtn.setEnabled(isReplaceBtnEnb);
			}
		} else { // No row is selected

			// With no upper selection nothing can be replaced or inspected, so both buttons are
			// disabled and the last row is reset to white.
			itsAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);

			for (int i = 0; i < itsTable.getColumnCount(); i++) {
				Component com = itsTable.getColumnModel().getColumn(i)
						.getCellRenderer().getTableCellRendererComponent(
								itsTable, null, true, true,
								PREVIOUS_SEL_INDEX1, i);
				((StructurePanel) com).setBackground(Color.white);
				((StructurePanel) com).resetColor();
			}
		}
	}

	/******************************************************************************************************************
	 * This method is used to highlight the Primer Pairs row.
	 ******************************************************************************************************************/
	protected void selectPrimerRows(ListSelectionModel rowSM) {
		// Mirrors selectionChanged for the primer table but tracks the parent's
		// PREVIOUS_SEL_INDEX, and paints with the upper table's selection colours so both tables
		// look alike.
		if (!rowSM.isSelectionEmpty()) {

			// OK needs a row selected in both tables, because updateSelIndexes reads both
			// selections.
			if (itsTable.getSelectedRow() >= 0) {
				itsOkBtn.setEnabled(isReplaceBtnEnb);
			}

			itsPrimerAllStructBtn.setEnabled(true);

			int index = rowSM.getMinSelectionIndex();

			TableColumnModel tcm = itsPrimerTbl.getColumnModel();
			for (int i = 0; i < itsPrimerTbl.getColumnCount(); i++) {
				try {
					Component c = tcm.getColumn(i).getCellRenderer()
							.getTableCellRendererComponent(itsPrimerTbl, null,
									true, true, index, i);

					((StructurePanel) c).setBackground(itsTable
							.getSelectionBackground());
					((StructurePanel) c).setLabelForeground( itsTable
							.getSelectionForeground());
					if (itsPrimerTbl.getRowCount() > 1
							&& index != PREVIOUS_SEL_INDEX) {
						Component com = tcm
								.getColumn(i)
								.getCellRenderer()
								.getTableCellRendererComponent(itsPrimerTbl,
										null, true, true, PREVIOUS_SEL_INDEX,
										i);
						((StructurePanel) com).setBackground(Color.white);
						((StructurePanel) com).resetColor();
					}
				} catch (Exception e) {
				}

			}
			// Remembered so the next primer selection can reset this row to white.
			PREVIOUS_SEL_INDEX = index;
		} else {
			itsPrimerAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);

			// The reset is skipped on an empty table, where no row component exists.
			if (itsPrimerTbl.getRowCount() > 0) {
				for (int i = 0; i < itsPrimerTbl.getColumnCount(); i++) {
					Component com = itsPrimerTbl.getColumnModel().getColumn(i)
							.getCellRenderer().getTableCellRendererComponent(
									itsPrimerTbl, null, true, true,
									PREVIOUS_SEL_INDEX, i);
					((StructurePanel) com).setBackground(Color.white);
					((StructurePanel) com).resetColor();
				}
			}
		}
	}

	/******************************************************************************************************************
	 * This method updates the index to the new selected primer pair and the index to the new oligo selected
	 ******************************************************************************************************************/
	private void updateSelIndexes() {
		// Needs a row selected in both tables. The primer row index is used as a position in the
		// group's pair-set list, so with a set of [7, 3, 9] and primer row 2 the new primer number
		// is 9.
		itsNewPrimerNum = (Integer) ((ArrayList) itsTableModel.getValueAt(itsTable.getSelectedRow(),
				PPAIRSET_COL_INDEX)).get(itsPrimerTbl.getSelectedRow());
		
		// Column 14 holds the group number appended by fetchData.
		itsNewFRETProbeGroupNum = (Integer) itsTableModel
				.getValueAt(itsTable.getSelectedRow(), FRET_PROBE_GRP_NUM_INDEX);

	}

	/**
	 * Indexes are updated before the parent's replace so the getters already return the chosen
	 * values when it runs.
	 */
	protected void replace() {

		// Update Indexes
		updateSelIndexes();

		super.replace();
	}

	public int getNewFRETProbeGroupNum() {
		return itsNewFRETProbeGroupNum;
	}

	public int getNewPrimerNum() {
		return itsNewPrimerNum;
	}

	protected void actions(ActionEvent evt) {
		// The parent handles the shared commands first; only the primer structure command is added
		// here.
		super.actions(evt);

		String command = evt.getActionCommand();
		if (command.equals("Primer Sec Struct")) {
			// Shows secondary structures for the selected primer row using the primer table model.
			itsParentFrame.getPrimerManager().showSecStructure(itsPrimerTbl
					.getSelectedRow(), itsPrimerTableModel);
		}
	}

	/**
	 * Keeps the primer structure button in step with the parent's structure button.
	 */
	protected void setSecStructBtnEnabled(boolean isEnabled) {
		super.setSecStructBtnEnabled(isEnabled);

		itsPrimerAllStructBtn.setEnabled(isEnabled);
	}

	/**
	 * Column 1 is the rating cell, and its lower value is the formatted pair rating, parsed back
	 * to a float.
	 */
	public float getPrimerRating() {
		return CommonUtils.parseFloat(((StructureOligoData) itsPrimerTableModel
				.getValueAt(itsPrimerTbl.getSelectedRow(), 1)).getLowerVal());
	}

	/**
	 * Marks the cell with chkVal, then writes the formatted value into the upper, middle or lower
	 * slot for type 1, 2 or 3; any other type changes only the checked state. isRotated applies
	 * only to the upper and middle slots.
	 */
	private void addInfo(StructureOligoData dataArr, Object obj, int type,
			boolean isRotated, int chkVal) {
		dataArr.setChecked(chkVal);
		switch (type) {
		case 1:
			dataArr.setUpperVal(CommonUtils.formatValue(obj),isRotated);
			break;
		case 2:
			dataArr.setMidVal(CommonUtils.formatValue(obj),isRotated);
			break;
		case 3:
			dataArr.setLowerVal(CommonUtils.formatValue(obj));
			break;
		}
	}

	/**
	 * Builds one upper row per alternate group of the first selected sequence and installs them
	 * all at once.
	 */
	private void fetchData() {
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsParentFrame
				.getSelectedSeqInfo().get(0);

		// Fill in the Table
		ResultSet rs = DBModuleFactory.getFRETProbeModuleInstance()
				.getAlternateRS(seqInfo.getSeqNo());

		Vector rowData = new Vector();
		try {
			int count = 0;
			while (rs.next()) {
				count++;
				// PROBENOSET lists the group's probe numbers; getProbeDataVector returns one value
				// vector per probe.
				ArrayList primerPairSetWithProbe = (ArrayList) rs
						.getObject("PROBENOSET");
				Vector probeData = DBModuleFactory.getFRETProbeModuleInstance()
						.getProbeDataVector(seqInfo.getSeqNo(), primerPairSetWithProbe);

				// A group with exactly two probes clears isSNP, which makes the constructor use
				// the shorter row height.
				if (probeData.size() == 2) {
					isSNP = false;
				}

				Vector tmp = new Vector();

				// Twelve cells per row: cell 0 is the count label and cells 1 to 11 take probe
				// values 0 to 10.
				StructureOligoData seqInfoArr[] = new StructureOligoData[12];
				for (int colCount = 0; colCount < seqInfoArr.length; colCount++) {
					seqInfoArr[colCount] = new StructureOligoData();

					if (colCount == 0) {
						seqInfoArr[colCount].setCompFlag(true);
					}

					seqInfoArr[colCount].setType(1);
					tmp.add(seqInfoArr[colCount]);

				}// end of for loop

				int count2 = 1;

				boolean toShow = false;

				// Element 12 of the first probe's vector chooses the rotation of the count label;
				// 0 turns it on.
				if (((Integer) ((Vector) probeData.get(0)).get(12)).intValue() == 0)
					toShow = true;

				// The label goes into the middle slot as " 1.", " 2." and so on, and takes the
				// group's CHECKED value, which showPrimers later tests.
				addInfo(seqInfoArr[0], (" "+new Integer(count) + "."),2, toShow, rs.getInt("CHECKED"));

				// Add the probes to the Vector
				for (Iterator itr = probeData.iterator(); itr.hasNext();) {

					Vector struct = (Vector) itr.next();

					toShow = false;

					if (((Integer) struct.get(12)).intValue() == 0)
						toShow = true;

					for (int index = 1; index < seqInfoArr.length; index++) {
						addInfo(seqInfoArr[index], struct.get(index - 1),count2,  toShow, rs.getInt("CHECKED"));
					}
					count2++;
				}// end of for
				// Add the set of primer pair nos, the selected primer pair no
				// and the group no to the Vector

				tmp.add(rs.getObject("PRIMERPAIRNOSET"));
				tmp.add(new Integer(rs.getInt("SELPRIMERPAIRNO")));
				tmp.add(new Integer(rs.getInt("GROUPNO")));
				rowData.add(tmp);
			}// while rs.next

			((PDefaultTableModel) itsTableModel).setModel(rowData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Finds the column whose identifier equals the header built from the RATING title, maps it to
	 * its model index, and parses the upper value of the selected row's cell there;
	 * JTable.getColumn throws IllegalArgumentException if no column has that identifier.
	 */
	public float getRatingLvl() {
		HeaderUnitModel unitModel ;
		String title = MenuBundle.getValue("RATING") ;
		unitModel = new HeaderUnitModel(title) ;	
		int index = itsTable.getColumn(unitModel.toString()).getModelIndex() ;
		return CommonUtils.parseFloat(
				((StructureOligoData) itsTableModel.getValueAt(
						getSelectedRow(),index )).getUpperVal());
	}

}
