/*
 * Shows the alternate AlphaScreen probe groups stored for the first selected sequence, and the
 * primer pairs linked to each group. fetchData reads the groups from the database into the group
 * table, adding hidden columns after the 12 shown ones. Selecting a group row runs
 * selectionChanged, which highlights the row and makes showPrimers reload the primer table from
 * that group's pair list. The group's own selected pair starts selected. Both tables share
 * highlightRow, each remembering its last highlighted row. replace turns the two selected rows
 * into a group number and a primer pair number.
 */
package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.alphaprobe.database.AlphaProbeModule;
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
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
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

/**
 * Shows the alternate AlphaScreen probe groups of the selected sequence (donor and acceptor
 * probes, or wild, mutant and acceptor probes of a SNP, one group per row) and, for the selected
 * group, the primer pairs that go with it. Replace takes the selected group and primer pair;
 * getNewAlphaProbeGPNum and getNewPrimerNum then give their numbers.
 * <p>
 * A group row holds 12 display cells, then the list of its primer pair numbers (index 12), its
 * selected primer pair number (13) and its group number (14).
 */
public class AlternateAlphaProbeDlg extends AlternateOligoDlg {

	/**
	 * replace maps primer table row i to element i of this list, so showPrimers must return rows
	 * in list order.
	 */
	public static final int PPAIRSET_COL_INDEX = 12;

	public static final int SEL_PPAIR_COL_INDEX = 13;

	public static final int ALPHA_PROBE_GRP_NUM_INDEX = 14;

	/** Field of a probe data vector holding its sense type (0 sense, 1 antisense) */
	private static final int PROBE_SENSE_FLD_INDEX = 12;

	/**
	 * Must be a PDefaultTableModel, because showPrimers casts it to replace its rows.
	 */
	private TableModel itsPrimerTableModel;

	private JTable itsPrimerTbl;

	private JButton itsPrimerAllStructBtn;

	/**
	 * Last highlighted group row, so highlightRow can reset its colours; -1 means none yet.
	 */
	private int PREVIOUS_SEL_INDEX1 = -1;

	/**
	 * Set only by replace when a group and a pair are both selected; otherwise keeps its earlier
	 * value (0 at first).
	 */
	private int itsNewPrimerNum;

	private int itsNewAlphaProbeGPNum;

	public AlternateAlphaProbeDlg(TopFrame frame, String title, TableModel tableModel,
			TableModel primerTableModel, IOligoManager oligoManager, String helpFileName,
			String helpInternalIndex, boolean isReplaceBtnEnb, int columnNo, int secStructFor) {

		// itsPrimerTbl is used right after this call, so the base construction must already have
		// run init.
		super(frame, title, tableModel, oligoManager, helpFileName, helpInternalIndex,
				isReplaceBtnEnb, columnNo, secStructFor);

		itsPrimerTableModel = primerTableModel;
		itsPrimerTbl.setModel(itsPrimerTableModel);
		// JTable builds its columns from the model on setModel, so the renderers can only be set
		// after the model.
		for (int col = 0; col < itsPrimerTbl.getColumnCount(); col++) {
			itsPrimerTbl.getColumnModel().getColumn(col).setCellRenderer(new StructureRenderer());
		}
		// A monospaced font keeps the stacked probe sequences aligned.
		itsTable.setFont(new Font("Courier New", Font.PLAIN, 14));
		super.setColumnSize(itsPrimerTbl);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}

			public void windowOpened(WindowEvent we) {
				scrollRectVisible();
			}
		});

		// fetchData has to run before the row height is set, because it is what sets isSNPFlag.
		// SNP rows stack three probes and need 50 px instead of 35.
		fetchData();
		itsTable.setRowHeight(isSNPFlag ? 50 : 35);
		if (itsTable.getRowCount() > 0) {
			// Selecting the first group fires the selection listener, which runs showPrimers and
			// fills the primer table.
			itsTable.setRowSelectionInterval(0, 0);
		}
		setTableHeaderListener(itsPrimerTbl);
	}

	/**
	 * Builds both tables. Each gets a new list selection model carrying the base dialog's
	 * listener, so selection changes reach selectPrimerRows or selectionChanged.
	 */
	protected void init() {
		itsPrimerAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
		itsPrimerAllStructBtn.setMnemonic(KeyEvent.VK_A);
		itsPrimerAllStructBtn.addActionListener(itsBtnListener);
		itsPrimerAllStructBtn.setActionCommand("Primer Sec Struct");
		itsPrimerAllStructBtn.setDefaultCapable(false);

		itsPrimerTbl = new JTable();
		JTableHeader primerHeader = itsPrimerTbl.getTableHeader();
		primerHeader.setReorderingAllowed(false);
		primerHeader.setPreferredSize(new Dimension(primerHeader.getWidth(), 38));
		itsPrimerTbl.setRowHeight(50);
		ListSelectionModel primerRowSM = new JList().getSelectionModel();
		primerRowSM.addListSelectionListener(new AlternateOligoDlg.PrimerTableSelectionListener());
		itsPrimerTbl.setSelectionModel(primerRowSM);
		itsPrimerTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		itsTable = new JTable();
		itsTable.setModel(itsTableModel);
		super.initTableHeaderRenderer(itsTable);
		for (int col = 0; col < itsTable.getColumnCount(); col++) {
			itsTable.getColumnModel().getColumn(col).setCellRenderer(new StructureRenderer());
		}
		ListSelectionModel rowSM = new JList().getSelectionModel();
		rowSM.addListSelectionListener(new AlternateOligoDlg.TableSelectionListener());
		itsTable.setSelectionModel(rowSM);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Group table on top and primer table below in a split pane, with the divider 225 px from the
	 * top.
	 */
	protected void setLayout() {
		JPanel probePanel = new JPanel();
		probePanel.setLayout(new BoxLayout(probePanel, BoxLayout.Y_AXIS));
		String probeLabels[] = { AlphaProbeBundle.getValue("DONOR_PROBE_TAB"),
				AlphaProbeBundle.getValue("ACCEPTOR_PROBE_TAB") };
		probePanel.add(new RadioButtonPanel(probeLabels, itsParentFrame));
		probePanel.add(new JScrollPane(itsTable));
		JPanel structBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		structBtnPanel.add(itsAllStructBtn);
		probePanel.add(structBtnPanel);
		probePanel.setBorder(BorderFactory.createTitledBorder(AlphaProbeBundle.getValue("ALPHA_PROBE_TITLE")));

		JPanel primerPanel = new JPanel();
		primerPanel.setLayout(new BoxLayout(primerPanel, BoxLayout.Y_AXIS));
		String primerLabels[] = { "Sense Primer", "AntiSense Primer", "Product " };
		primerPanel.add(new RadioButtonPanel(primerLabels, itsParentFrame));
		primerPanel.add(new JScrollPane(itsPrimerTbl));
		JPanel primerStructBtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		primerStructBtnPanel.add(itsPrimerAllStructBtn);
		primerPanel.add(primerStructBtnPanel);
		primerPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ALLPRIMER_BORDER_TITLE")));

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, probePanel, primerPanel);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(225);

		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);

		// The OK button is Replace; itsBtnListener sends its clicks to actions.
		itsOkBtn.addActionListener(itsBtnListener);
		itsAllStructBtn.addActionListener(itsBtnListener);
		itsAllStructBtn.setDefaultCapable(false);
		getContentPane().add(splitPane, "Center");
		getContentPane().add(btnPanel, "South");
	}

	/**
	 * Fills the group table with the alternate probe groups of the first selected sequence: each
	 * cell shows the value of the first probe in its upper part, of the second in its middle part
	 * and of a third (the acceptor of a SNP group) in its lower part.
	 */
	private void fetchData() {
		// Uses only the first selected sequence; at least one must be selected.
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0);
		AlphaProbeModule probeModule = DBModuleFactory.getAlphaProbeModuleInstance();
		int groupTable = AlphaProbeModule.GROUP_TBL_INDEX;
		Vector rowData = new Vector();
		try {
			ResultSet rs = probeModule.getAlphaProbeGroups(seqInfo.getSeqNo());
			int count = 0;
			// count is the 1-based group number shown in column 0.
			while (rs.next()) {
				count++;
				List probeNoSet = (List) rs.getObject(probeModule.getColumnName(groupTable, "PROBENOSET"));
				int checked = rs.getInt(probeModule.getColumnName(groupTable, "CHECKED"));
				Vector probeData = probeModule.getAltProbeDataVector(seqInfo.getSeqNo(),
						CommonUtils.formatAsTuple(probeNoSet));
				// More than two probes means a SNP group. Once set, the flag stays true for every
				// later row.
				if (probeData.size() > 2) {
					isSNPFlag = true;
				}

				Vector row = new Vector();
				// All 12 display cells are group cells (type 1); only column 0 gets the comp flag.
				StructureOligoData cells[] = new StructureOligoData[12];
				for (int col = 0; col < cells.length; col++) {
					cells[col] = new StructureOligoData();
					if (col == 0) {
						cells[col].setCompFlag(true);
					}
					cells[col].setType(1);
					row.add(cells[col]);
				}

				// Column 0 follows the first probe's orientation (sense type 0). The row number
				// goes in its middle part; an empty probe list leaves it unrotated.
				boolean isRotated = !probeData.isEmpty()
						&& ((Integer) ((Vector) probeData.get(0)).get(PROBE_SENSE_FLD_INDEX)).intValue() == 0;
				addInfo(cells[0], " " + count + ".", 2, isRotated, checked);

				int part = 1;
				// Takes at most three probes. Probe n fills part n: upper, middle, then lower.
				// Probe field k goes into cell k+1, so fields 0 to 10 fill cells 1 to 11.
				for (Iterator itr = probeData.iterator(); itr.hasNext() && part <= 3; part++) {
					Vector probe = (Vector) itr.next();
					isRotated = ((Integer) probe.get(PROBE_SENSE_FLD_INDEX)).intValue() == 0;
					for (int index = 1; index < cells.length; index++) {
						addInfo(cells[index], probe.get(index - 1), part, isRotated, checked);
					}
				}

				// Hidden columns 12 to 14 follow the display cells, in the order of the index
				// constants.
				row.add(rs.getObject(probeModule.getColumnName(groupTable, "PRIMERPAIRNOSET")));
				row.add(Integer.valueOf(rs.getInt(probeModule.getColumnName(groupTable, "SELPRIMERPAIRNO"))));
				row.add(Integer.valueOf(rs.getInt(probeModule.getColumnName(groupTable, "GROUPNO"))));
				rowData.add(row);
			}
			((PDefaultTableModel) itsTableModel).setModel(rowData);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every call sets the checked state. A part outside 1 to 3 sets only that, and the lower part
	 * has no rotation.
	 */
	private void addInfo(StructureOligoData cell, Object value, int part, boolean isRotated, int checked) {
		cell.setChecked(checked);
		switch (part) {
			case 1:
				cell.setUpperVal(CommonUtils.formatValue(value), isRotated);
				break;
			case 2:
				cell.setMidVal(CommonUtils.formatValue(value), isRotated);
				break;
			case 3:
				cell.setLowerVal(CommonUtils.formatValue(value));
				break;
		}
	}

	/**
	 * Fills the primer table with the primer pairs that go with the selected group; the group's
	 * selected pair is checked when the group itself is the checked one.
	 */
	private void showPrimers() {
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) itsParentFrame.getSelectedSeqInfo().get(0);
		int selectedRow = itsTable.getSelectedRow();
		List primerSet = (List) itsTableModel.getValueAt(selectedRow, PPAIRSET_COL_INDEX);
		Integer selPrimer = (Integer) itsTableModel.getValueAt(selectedRow, SEL_PPAIR_COL_INDEX);
		// A group counts as checked when its column 0 cell is checked.
		boolean isGroupChecked = ((StructureOligoData) itsTableModel.getValueAt(selectedRow, 0)).getChecked() == IAppParameters.CHECKED;

		ResultSet rs = DBModuleFactory.getAlphaPrimerModule().getAssoPrimerRS(seqInfo.getSeqNo(), primerSet);
		Vector rowData = new Vector();
		int counter = 1;
		// Primer cells are type 2; group cells are type 1.
		int primerFlag = 2;
		// If the group's selected pair is not among the rows, the first row is selected.
		int selIndex = 0;
		try {
			while (rs.next()) {
				StructureOligoData rating = new StructureOligoData();
				// Rating rows stack sense, antisense, then pair rating in the lower part, which
				// getPrimerRating reads back.
				rating.setUpperVal(CommonUtils.formatDouble(rs.getDouble("SENSERATING")), true);
				rating.setMidVal(CommonUtils.formatDouble(rs.getDouble("ANTIRATING")), false);
				rating.setLowerVal(CommonUtils.formatDouble(rs.getDouble("PAIRRATING")));

				StructureOligoData bases = new StructureOligoData();
				bases.setUpperVal(rs.getString("SENSESEQBASE"), true);
				bases.setMidVal(rs.getString("ANTISEQBASE"), false);
				bases.setLowerVal("  ");
				bases.setCompFlag(true);

				StructureOligoData pos = new StructureOligoData();
				pos.setUpperVal(Integer.toString(rs.getInt("SENSEPOS")), true);
				pos.setMidVal(Integer.toString(rs.getInt("ANTIPOS")), false);
				pos.setLowerVal("  ");

				StructureOligoData len = new StructureOligoData();
				len.setUpperVal(Integer.toString(rs.getInt("SENSELENGTH")), true);
				len.setMidVal(Integer.toString(rs.getInt("ANTILENGTH")), false);
				len.setLowerVal(Integer.toString(rs.getInt("PRODLENGTH")));

				StructureOligoData tm = new StructureOligoData();
				tm.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SENSETM")), true);
				tm.setMidVal(CommonUtils.formatFloat(rs.getFloat("ANTITM")), false);
				tm.setLowerVal(CommonUtils.formatFloat(rs.getFloat("PRODTM")));

				StructureOligoData gc = new StructureOligoData();
				gc.setUpperVal(CommonUtils.formatFloat(rs.getFloat("SENSEGCPER")), true);
				gc.setMidVal(CommonUtils.formatFloat(rs.getFloat("ANTISENSEGCPER")), false);
				gc.setLowerVal("  ");

				StructureOligoData hairpin = new StructureOligoData();
				// Shows the smaller ΔG of the internal and 3'-end hairpins: -2.1 and -4.3 show as
				// -4.3. The dimer cells follow the same rule.
				hairpin.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("SENSEHPDGINTR"),
						rs.getFloat("SENSEHPDG3END"))), true);
				hairpin.setMidVal(CommonUtils.formatFloat(Math.min(rs.getFloat("ANTIHPDGINTR"),
						rs.getFloat("ANTIHPDG3END"))), false);
				hairpin.setLowerVal(" ");

				StructureOligoData selfDimer = new StructureOligoData();
				selfDimer.setUpperVal(CommonUtils.formatFloat(Math.min(rs.getFloat("SENSEDIMERDGINTR"),
						rs.getFloat("SENSEDIMERDG3END"))), true);
				selfDimer.setMidVal(CommonUtils.formatFloat(Math.min(rs.getFloat("ANTIDIMERDGINTR"),
						rs.getFloat("ANTIDIMERDG3END"))), false);
				selfDimer.setLowerVal(" ");

				StructureOligoData crossDimer = new StructureOligoData();
				// Only the lower part is filled, since the cross dimer belongs to the pair.
				crossDimer.setUpperVal(" ");
				crossDimer.setMidVal(" ");
				crossDimer.setLowerVal(CommonUtils.formatFloat(Math.min(rs.getFloat("CROSSDIMERDGINTR"),
						rs.getFloat("CROSSDIMERDG3END"))));

				StructureOligoData rowNo = new StructureOligoData();
				rowNo.setUpperVal(" ");
				rowNo.setMidVal(" " + (counter++) + ".");
				rowNo.setLowerVal(" ");
				rowNo.setCompFlag(true);

				// Column order is row number, then rating; getPrimerRating and scrollRectVisible
				// rely on rating being column 1.
				StructureOligoData[] cells = { rowNo, rating, bases, pos, len, tm, gc, hairpin, selfDimer,
						crossDimer };
				Integer pairNo = (Integer) rs.getObject("PRIMERPAIRNO");
				// A pair row is checked only if its group is checked and it is the group's
				// selected pair; the pair is still preselected when the group is not checked.
				boolean isChecked = isGroupChecked && pairNo != null && pairNo.equals(selPrimer);
				if (pairNo != null && pairNo.equals(selPrimer)) {
					selIndex = rowData.size();
				}
				Vector row = new Vector();
				for (int i = 0; i < cells.length; i++) {
					cells[i].setType(primerFlag);
					if (isChecked) {
						cells[i].setChecked(IAppParameters.CHECKED);
					}
					row.add(cells[i]);
				}
				// The pair number follows the 10 display cells as hidden column 10.
				row.add(pairNo);
				rowData.add(row);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		((PDefaultTableModel) itsPrimerTableModel).setModel(rowData);
		// An empty result leaves nothing selected.
		if (itsPrimerTbl.getRowCount() > selIndex) {
			itsPrimerTbl.setRowSelectionInterval(selIndex, selIndex);
		}
		scrollRectVisible();
	}

	/**
	 * Scrolls the rating cell of the selected pair into view; does nothing when no pair is
	 * selected.
	 */
	public void scrollRectVisible() {
		if (itsPrimerTbl.getSelectedRow() >= 0) {
			Rectangle cellRect = itsPrimerTbl.getCellRect(itsPrimerTbl.getSelectedRow(), 1, false);
			itsPrimerTbl.scrollRectToVisible(cellRect);
		}
	}

	/**
	 * Highlights the selected group and fills the primer table for it.
	 */
	protected void selectionChanged(ListSelectionModel rowSM) {
		// Single selection, so the minimum index is the selected row.
		if (!rowSM.isSelectionEmpty()) {
			int index = rowSM.getMinSelectionIndex();
			highlightRow(itsTable, index, PREVIOUS_SEL_INDEX1);
			PREVIOUS_SEL_INDEX1 = index;
			if (itsTable.getRowCount() > 0) {
				showPrimers();
				itsAllStructBtn.setEnabled(true);
				// Replace is enabled only if the dialog allows it.
				itsOkBtn.setEnabled(isReplaceBtnEnb);
			}
		} else {
			itsAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			highlightRow(itsTable, -1, PREVIOUS_SEL_INDEX1);
		}
	}

	/**
	 * Highlights the selected primer pair.
	 */
	protected void selectPrimerRows(ListSelectionModel rowSM) {
		// PREVIOUS_SEL_INDEX is the base dialog's record of the last highlighted primer row.
		if (!rowSM.isSelectionEmpty()) {
			if (itsTable.getSelectedRow() >= 0) {
				itsOkBtn.setEnabled(isReplaceBtnEnb);
			}
			itsPrimerAllStructBtn.setEnabled(true);
			int index = rowSM.getMinSelectionIndex();
			highlightRow(itsPrimerTbl, index, PREVIOUS_SEL_INDEX);
			PREVIOUS_SEL_INDEX = index;
		} else {
			itsPrimerAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			highlightRow(itsPrimerTbl, -1, PREVIOUS_SEL_INDEX);
		}
	}

	/**
	 * Gives the cells of the new row the selection colours and resets those of the previous row.
	 */
	private void highlightRow(JTable table, int index, int previousIndex) {
		// Colours the component each column's renderer returns for the row; only StructurePanel
		// cells change. The previous row is reset only if it is still in range and differs from
		// the new one. Both tables use the group table's selection colours.
		TableColumnModel tcm = table.getColumnModel();
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (previousIndex >= 0 && previousIndex < table.getRowCount() && previousIndex != index) {
				Component previous = tcm.getColumn(i).getCellRenderer()
						.getTableCellRendererComponent(table, null, true, true, previousIndex, i);
				if (previous instanceof StructurePanel) {
					((StructurePanel) previous).setBackground(Color.white);
					((StructurePanel) previous).resetColor();
				}
			}
			if (index >= 0) {
				Component current = tcm.getColumn(i).getCellRenderer()
						.getTableCellRendererComponent(table, null, true, true, index, i);
				if (current instanceof StructurePanel) {
					((StructurePanel) current).setBackground(itsTable.getSelectionBackground());
					((StructurePanel) current).setLabelForeground(itsTable.getSelectionForeground());
				}
			}
		}
		table.repaint();
	}

	/**
	 * Without both a group and a pair selected, the stored numbers keep their previous values; the
	 * base replace runs either way.
	 */
	protected void replace() {
		if (itsTable.getSelectedRow() >= 0 && itsPrimerTbl.getSelectedRow() >= 0) {
			itsNewPrimerNum = ((Integer) ((List) itsTableModel.getValueAt(itsTable.getSelectedRow(),
					PPAIRSET_COL_INDEX)).get(itsPrimerTbl.getSelectedRow())).intValue();
			itsNewAlphaProbeGPNum = ((Integer) itsTableModel.getValueAt(itsTable.getSelectedRow(),
					ALPHA_PROBE_GRP_NUM_INDEX)).intValue();
		}
		super.replace();
	}

	public int getNewAlphaProbeGPNum() {
		return itsNewAlphaProbeGPNum;
	}

	public int getNewPrimerNum() {
		return itsNewPrimerNum;
	}

	protected void actions(ActionEvent evt) {
		super.actions(evt);
		if ("Primer Sec Struct".equals(evt.getActionCommand())) {
			// Shows the primer structures for the selected pair row.
			itsParentFrame.getPrimerManager().showSecStructure(itsPrimerTbl.getSelectedRow(), itsPrimerTableModel);
		}
	}

	protected void setSecStructBtnEnabled(boolean isEnabled) {
		super.setSecStructBtnEnabled(isEnabled);
		// The primer structure button follows the group button.
		itsPrimerAllStructBtn.setEnabled(isEnabled);
	}

	/**
	 * @return the pair rating of the selected primer pair
	 */
	public float getPrimerRating() {
		// A primer pair must be selected, because row -1 is not a valid model row.
		return CommonUtils.parseFloat(((StructureOligoData) itsPrimerTableModel.getValueAt(
				itsPrimerTbl.getSelectedRow(), 1)).getLowerVal());
	}

	/**
	 * @return the rating of the first probe of the selected group
	 */
	public float getRatingLvl() {
		HeaderUnitModel unitModel = new HeaderUnitModel(MenuBundle.getValue("RATING"));
		// Finds the rating column by its header text and uses its model index, so the user can
		// reorder columns; the upper value is the first probe's rating.
		int index = itsTable.getColumn(unitModel.toString()).getModelIndex();
		return CommonUtils.parseFloat(((StructureOligoData) itsTableModel.getValueAt(getSelectedRow(), index))
				.getUpperVal());
	}
}
