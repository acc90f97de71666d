/*
 * Manages the SNP features of the sequences selected in the top frame, keeping three places in
 * step: the feature database module, the SNP-status column of the search status table and the SNP
 * panel with its table, base and position fields. A SNP is selected or unselected either for the
 * first selected sequence, through the panel's two actions, or for every selected sequence,
 * through the toggle button in overLookSnp. Loading fills the shared table model from the database
 * for the first selected sequence. Adding goes through a dialog, and deleting removes one SNP or
 * all SNPs of a sequence after confirmation.
 */
package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.snp.gui.SNPAddDlg;
import com.braderen.oligoproject.snp.gui.SNPDeletePanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class FeatureManager extends AbstractManager {

	/**
	 * Cap on how many in-use SNPs getSnpDeleteAllMsg spells out before it appends " ...".
	 */
	public static final int MAX_SNP_NO = 1;

	/**
	 * Toggle read by overLookSnp: its next state decides whether every selected sequence gets its
	 * SNP unselected or selected.
	 */
	protected PToggleBtn itsOverLookSnpTglBtn = new PToggleBtn("");

	/** actions */
	private Action itsSelectSnpAction, itsUnselectSnpAction;

	/** table for presenting sequences */
	private JTable itsSeqInfoTable;

	private int itsLastSelRow = -1;

	public PToggleBtn getOverLookSnpBtn() {
		return itsOverLookSnpTglBtn;
	}

	public void overLookSnp() {
		// A next state of 1 unselects, and any other value selects; updateState is only called
		// after the loop, so every sequence in this pass gets the same branch.
		int currentState = itsOverLookSnpTglBtn.getNextState();

		List seqSelList = itsTopFrame.getSelectedSeqInfo();
		Iterator it = seqSelList.iterator();

		while (it.hasNext()) {
			SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) it.next();
			// The status is read from the visible table cell rather than from the database, so a
			// blank cell marks a sequence that has no SNPs.
			String status = (String) itsTopFrame.getSearchStatusTable()
					.getModel().getValueAt(selSeqInfo.getTableIndex(),
							GUIConstants.SNPSTATUS_COLUMN_INDEX);
			// sequences without SNPs are skipped
			if (status.trim().equals(""))
				continue;

			// update the view
			if (currentState == 1) {
				unselectSnp(selSeqInfo);
			} else {
				selectSnp(selSeqInfo);
			}
		}
		itsOverLookSnpTglBtn.updateState();

		// update the result per seq info
		itsTopFrame.showResultsPerSeq();

	}

	private void unselectSnp(SelectedSeqInfo selSeqInfo) {

		// get the GUI componentes we want to change
		SnpPanel snpPanel = itsTopFrame.getSnpPanel();
		snpPanel.getTable();
		snpPanel.getMutantBaseTxtField().setText("");
		snpPanel.getSnpPositionTxtField().setText("");

		// get the currentSnp for selSeqInfo
		DBModuleFactory.getSnpModuleInstance();
		SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();
		// When the table model is empty, it is filled by load, which reads the first selected
		// sequence rather than selSeqInfo.
		if (itsTableModel.getRowCount() == 0)
			load();

		int seqno = selSeqInfo.getSeqNo();
		int tableIndex = selSeqInfo.getTableIndex();
		// A null result means nothing is stored as selected, so there is nothing to unselect.
		SeqFeature sf = feature.getLastSelectedFeature(seqno);
		if (sf == null)
			return;
		// The returned row is not used; only the feature number of sf feeds the database calls
		// below.
		getRowOfSelFeature(sf);
		int snpno = sf.getFeatureNo();

		// update tables and db...
		feature.updateSnpStatus(seqno, "Not selected");
		// The trailing 6 is passed unchanged, as in every add and delete selection call in this
		// class, so adds and deletes use the same value.
		feature.deleteFeatureSelection(seqno, snpno, 6);
		itsSeqInfoTable.getModel().setValueAt("Not selected",
				tableIndex, GUIConstants.SNPSTATUS_COLUMN_INDEX);
		// gui components;
		snpPanel.getUnselectBtn().setEnabled(false);
		itsTopFrame.updateViewSeqDetails();
	}

	/**
	 * Any exception thrown along the way is printed, and the steps after it are skipped.
	 */
	private void selectSnp(SelectedSeqInfo selSeqInfo) {
		try {
			SnpPanel snpPanel = itsTopFrame.getSnpPanel();
			int seqno = selSeqInfo.getSeqNo();
			int row = 0;
			int tableIndex = selSeqInfo.getTableIndex();

			SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();
			// The SNP table is always filled from this sequence.
			Vector data = feature.getDataVector(seqno);
			((PDefaultTableModel) itsTableModel).setModel(data);
			SeqFeature sf = feature.getLastSelectedFeature(seqno);
			int snpno;
			if (sf == null) {
				row = 0;
				// With no stored selection, the first row is taken, and its SNP number is read
				// from hidden column 3.
				snpno = Integer.parseInt(itsTableModel.getValueAt(row, 3)
						.toString());
			} else {
				row = getRowOfSelFeature(sf);
				snpno = sf.getFeatureNo();
			}

			// get info about the snp
			String base = itsTableModel.getValueAt(row, 1).toString();
			String pos = itsTableModel.getValueAt(row, 2).toString();
			snpPanel.getTable().setRowSelectionInterval(row, row);
			snpPanel.getMutantBaseTxtField().setText(base);
			snpPanel.getSnpPositionTxtField().setText(pos);

			snpPanel.getUnselectBtn().setEnabled(true);
			feature.addFeatureSelection(seqno, snpno, 6);
			feature.updateSnpStatus(seqno,
					"Selected");
			itsSeqInfoTable.getModel().setValueAt(
					"Selected", tableIndex,
					GUIConstants.SNPSTATUS_COLUMN_INDEX);

			itsTopFrame.updateViewSeqDetails();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Linear scan that compares sf's feature number with the SNP number in column 3 of each row;
	 * for example, rows holding 12, 15 and 20 give 1 for feature 15. The result is never negative:
	 * 0 stands both for the first row and for no match or a parse failure.
	 */
	public int getRowOfSelFeature(SeqFeature sf) {
		try {
			for (int i = 0; i < itsTableModel.getRowCount(); i++) {
				int snpno = Integer.parseInt(itsTableModel.getValueAt(i, 3)
						.toString());
				if (sf.getFeatureNo() == snpno) {
					return i;
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return 0;

	}

	/**
	 * The status table is cached here, and the no-argument selectSnp and unselectSnp fetch it
	 * again from the frame before they use it.
	 */
	public FeatureManager(TopFrame topFrame) {
		super(topFrame);
		itsSeqInfoTable = topFrame.getSearchStatusTable();
		init();
	}

	private void init() {

		// Init the Table of the Snps
		Vector columns = new Vector();
		columns.add(" # ");
		columns.add(MenuBundle.getValue("SNP_BASE_COLUMN"));
		columns.add(MenuBundle.getValue("SNP_POS_COLUMN"));
		Vector data = new Vector();

		// Column 0 is a computed 1-based row number (row 0 shows "1"), and columns 1 to 3 read
		// underlying columns 0 to 2. Column 3 has no header and is used throughout as the SNP
		// number.
		itsTableModel = new PDefaultTableModel(data, columns) {
			@Override
			public Object getValueAt(int row, int column) {
				switch (column) {
				case 1:
					return super.getValueAt(row, column - 1);
				case 2:
					return super.getValueAt(row, column - 1);
				case 3:
					return super.getValueAt(row, column - 1);
				case 0:
					return new String("" + (row + 1));
				default:
					return super.getValueAt(row, column);
				}

			}

		};

		itsSelectSnpAction = new AbstractAction(MenuBundle
				.getValue("SELECT_SNP_BTN")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectSnp();
				itsTopFrame.updateViewSeqDetails();
			}
		};

		itsUnselectSnpAction = new AbstractAction(MenuBundle
				.getValue("UNSELECT_SNP_BTN")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				unselectSnp();
				itsTopFrame.updateViewSeqDetails();
			}
		};

		// Both actions start disabled, and nothing in this class enables them.
		itsSelectSnpAction.setEnabled(false);
		itsUnselectSnpAction.setEnabled(false);
	}

	/**
	 * Acts only on the first selected sequence and on the row highlighted in the SNP panel table;
	 * with no row highlighted (-1), nothing changes.
	 */
	private void selectSnp() {
		SnpPanel snpPanel = itsTopFrame.getSnpPanel();
		itsSeqInfoTable = itsTopFrame.getSearchStatusTable();
		JTable tbl = snpPanel.getTable();
		SelectedSeqInfo selSeqInfo;
		List allSeqInfo = itsTopFrame.getSelectedSeqInfo();
		selSeqInfo = (SelectedSeqInfo) allSeqInfo.get(0);
		int seqno = selSeqInfo.getSeqNo();
		int row = tbl.getSelectedRow();
		if (row != -1) {
			String snpnotxt = itsTableModel.getValueAt(row, 3).toString();
			String base = itsTableModel.getValueAt(row, 1).toString();
			String pos = itsTableModel.getValueAt(row, 2).toString();
			snpPanel.getTable().setRowSelectionInterval(row, row);
			snpPanel.getMutantBaseTxtField().setText(base);
			snpPanel.getSnpPositionTxtField().setText("" + pos);

			// enable the unselect btn
			snpPanel.getUnselectBtn().setEnabled(true);
			int snpno = 0;
			try {
				// If the number does not parse, snpno stays 0, and that 0 is still stored as the
				// selection.
				snpno = Integer.parseInt(snpnotxt);
			} catch (Exception ee) {
			}
			if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {
				SeqFeatureModule feature = DBModuleFactory
						.getSeqFeatureModule();
				int tableIndex = selSeqInfo.getTableIndex();
				feature.addFeatureSelection(seqno, snpno,
						6);
				feature.updateSnpStatus(seqno,
						"Selected");
				itsSeqInfoTable.getModel().setValueAt(
						"Selected",
						tableIndex, GUIConstants.SNPSTATUS_COLUMN_INDEX);
			}
		}
	}

	/**
	 * Clears the panel fields even when no sequence is selected; the database and status cell are
	 * only touched for the first selected sequence.
	 */
	private void unselectSnp() {

		// get the GUI componentes we want to change
		SnpPanel snpPanel = itsTopFrame.getSnpPanel();
		itsSeqInfoTable = itsTopFrame.getSearchStatusTable();
		snpPanel.getTable();
		snpPanel.getMutantBaseTxtField().setText("");
		snpPanel.getSnpPositionTxtField().setText("");

		if (!itsTopFrame.getSelectedSeqInfo().isEmpty()) {

			SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();

			SelectedSeqInfo selSeqInfo;
			List allSeqInfo = itsTopFrame.getSelectedSeqInfo();
			selSeqInfo = (SelectedSeqInfo) allSeqInfo.get(0);
			int seqno = selSeqInfo.getSeqNo();
			int tableIndex = selSeqInfo.getTableIndex();
			// The stored selection is removed, whichever row is highlighted; with none stored, 0
			// is kept, and the status is still set to "Not selected".
			SeqFeature sf = feature.getLastSelectedFeature(seqno);
			int snpno = 0;
			if (sf != null)
				snpno = sf.getFeatureNo();

			// update tables and db...
			feature.updateSnpStatus(seqno, "Not selected");
			feature.deleteFeatureSelection(seqno, snpno, 6);

			itsSeqInfoTable.getModel().setValueAt("Not selected",
					tableIndex, GUIConstants.SNPSTATUS_COLUMN_INDEX);
			// gui components;
			snpPanel.getUnselectBtn().setEnabled(false);

		}
	}

	@Override
	public void delete() {

		// Deletion is always the interactive SNP delete flow; deleteAll and export below do
		// nothing.
		deleteSNPAction();
	}

	@Override
	public void clearResults() {
		((PDefaultTableModel) itsTableModel).deleteAllRows();

		// Only the panel's fields are cleared here; the status column and the database are left
		// unchanged.
		SnpPanel snpPanel = itsTopFrame.getSnpPanel();
		snpPanel.getMutantBaseTxtField().setText("");
		snpPanel.getSnpPositionTxtField().setText("");
	}

	@Override
	public void deleteAll() {
	}

	@Override
	public void export() {
	}

	public void setAction() {
		SnpPanel snpPanel = itsTopFrame.getSnpPanel();
		// Attaches the actions to the panel's buttons, with Alt+S and Alt+U as mnemonics; call it
		// once the top frame's SNP panel exists.
		snpPanel.getSelectBtn().setAction(itsSelectSnpAction);
		snpPanel.getSelectBtn().setMnemonic(KeyEvent.VK_S);

		snpPanel.getUnselectBtn().setAction(itsUnselectSnpAction);
		snpPanel.getUnselectBtn().setMnemonic(KeyEvent.VK_U);
	}

	@Override
	public void load() {

		// get the GUI componentes we want to change
		SnpPanel snpPanel = itsTopFrame.getSnpPanel();
		snpPanel.getMutantBaseTxtField().setText("");
		snpPanel.getSnpPositionTxtField().setText("");

		// get the currentSnp for selSeqInfo
		SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(
				0);
		SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();
		Vector data = feature.getDataVector(selSeqInfo.getSeqNo());
		((PDefaultTableModel) itsTableModel).setModel(data);
		SeqFeature sf = feature.getLastSelectedFeature(selSeqInfo.getSeqNo());

		int row = 0;
		if (sf != null) {
			row = getRowOfSelFeature(sf);
		}
		// The stored status picks the panel state: "Selected" fills the fields from the stored
		// selection, and "Not selected" highlights the row of the last selected feature (row 0 if
		// none) with unselect disabled. Any other value, such as the blank status of a sequence
		// without SNPs, disables the panel.
		String snpStatus = selSeqInfo.getSnpStatus();
		if (snpStatus.equals("Selected")) {
			if (row > -1)
				updateSnpPanel(row);
		} else if (snpStatus.equals("Not selected")) {
			snpPanel.getTable().addRowSelectionInterval(row, row);
			snpPanel.getUnselectBtn().setEnabled(false);
		} else {
			snpPanel.setEnabled(false);
		}
		// The no-argument setEnabled runs in every branch, after the per-status setup above.
		snpPanel.setEnabled();
	}

	public void updateSnpPanel(int row) {

		List allSeqInfo = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) allSeqInfo.get(0);
		int seqno = seqInfo.getSeqNo();

		SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();
		// Only the first stored selection is shown; if none is stored, the panel is left as it is.
		List snpListPerSeq = feature.getSelectedFeatures(seqno);
		if (snpListPerSeq.isEmpty())
			return;
		SeqFeature sf = (SeqFeature) snpListPerSeq.get(0);
		itsTopFrame.getSnpPanel().setSnpPosAndBase(row, sf.getFeatureBases(),
				sf.getStartPos());
	}

	@Override
	public void search() {
		addSNPAction();
	}

	/**
	 * SNPs are found without reaction conditions, so there is nothing to update.
	 */
	public void updateReactionCondition(int theConfigureCode) {
	}

	private void deleteSNPAction() {
		// The sequence-info tab at index 1 and the SNP result tab are brought to the front before
		// the dialog opens.
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
		itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
		int row = 0;
		int seqno = 0;
		List list = itsTopFrame.getSelectedSeqInfo();
		if (list.isEmpty())
			return;

		SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) list.get(row);
		String oldValue = (String) itsTopFrame.getSearchStatusTable()
				.getModel().getValueAt(selSeqInfo.getTableIndex(),
						GUIConstants.SNPSTATUS_COLUMN_INDEX);
		boolean selected = true;
		// Only the exact text "Not selected" counts as unselected, so a blank or any other status
		// is passed to the dialog as selected.
		if (oldValue.equals("Not selected"))
			selected = false;

		boolean onlyRow = false;
		if (itsTopFrame.getSnpPanel().getTable().getRowCount() == 1)
			onlyRow = true;// if the rowcount is equal to one then this is the
							// last snp
		SNPDeletePanel mainPanel = new SNPDeletePanel(selected, onlyRow);

		int answer = JOptionPane.showConfirmDialog(itsTopFrame, mainPanel,
				MenuBundle.getValue("DELETE_SNP_TITLE"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.YES_OPTION)
			return;

		seqno = selSeqInfo.getSeqNo();

		// delete just the selected SNP
		if (mainPanel.isDeletSelectedSNP()) {
			deleteSelectedSNP(seqno);
		}
		// delete all the snps
		else {
			deleteAllSNP(seqno);
		}

		itsTopFrame.showResultsPerSeq();
	}

	private void deleteAllSNP(int seqno) {
		try {
			boolean doDelete = true;
			SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(
					0);
			SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();
			// A second confirmation is asked only when some SNP of the sequence is in use; it
			// lists the usage entries through getSnpDeleteAllMsg.
			boolean fSel = feature.isFeatureUsed(seqno);
			if (fSel) {
				List featureList = feature.getFeatureUsageList();
				int answer = JOptionPane.showConfirmDialog(itsTopFrame,
						getSnpDeleteAllMsg(featureList),
						MenuBundle.getValue("DELETE_SNP_TITLE"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.YES_OPTION) {
					doDelete = false;
				}
			}
			if (doDelete) {
				// Removes every feature of type "Snp", the type that SnpAsFeature assigns, then
				// blanks the status cell and empties the table.
				feature.deleteAllFeatureType(seqno, "Snp");
				itsSeqInfoTable.getModel().setValueAt("",
						selSeqInfo.getTableIndex(),
						GUIConstants.SNPSTATUS_COLUMN_INDEX);
				((PDefaultTableModel) itsTableModel).getDataVector()
						.removeAllElements();
				((PDefaultTableModel) itsTableModel).fireTableDataChanged();

				SnpPanel snpPanel = itsTopFrame.getSnpPanel();
				snpPanel.getMutantBaseTxtField().setText("");
				snpPanel.getSnpPositionTxtField().setText("");
				itsTopFrame.disableSnp();
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	String getSnpDeleteMsg() {
		return "The selected SNP is in use.\n Do you still want to delete?";
	}

	/**
	 * Joins at most MAX_SNP_NO entries as " bases / start ", followed by " ..." when more exist;
	 * for example, three used SNPs whose first is A at 120 give "Some SNPs {  A / 120  ... } are
	 * in use". An empty list gives empty braces.
	 */
	String getSnpDeleteAllMsg(List snps) {
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < snps.size() && i < MAX_SNP_NO; i++) {
			SeqFeature sf = (SeqFeature) snps.get(i);
			strBuf.append(" " + sf.getFeatureBases() + " / "
					+ sf.getStartPos() + " ");
		}
		if (snps.size() > MAX_SNP_NO)
			strBuf.append(" ...");

		return "Some SNPs { " + strBuf.toString()
				+ " } are in use \n Do u still want to delete.";
	}

	private void deleteSelectedSNP(int seqno) {

		try {
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(1);
			itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
			SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(
					0);

			// get the snpGUI componentes we want to change
			SnpPanel snpPanel = itsTopFrame.getSnpPanel();
			snpPanel.getMutantBaseTxtField().setText("");
			snpPanel.getSnpPositionTxtField().setText("");

			// get the currentSnp for selSeqInfo
			SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();
			List featureSelList = feature.getSelectedFeatures(selSeqInfo.getSeqNo());
			// The SNP removed is the first stored selection of the sequence, not the highlighted
			// row; with no stored selection, get(0) throws, the exception is printed and nothing
			// is deleted.
			int snpno = ((SeqFeature) featureSelList.get(0)).getFeatureNo();

			boolean fSel = feature.isFeatureUsed(seqno, snpno);
			boolean doDelete = true;
			if (fSel) {
				int answer = JOptionPane.showConfirmDialog(itsTopFrame,
						getSnpDeleteMsg(), MenuBundle
								.getValue("DELETE_SNP_TITLE"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.YES_OPTION) {
					doDelete = false;
				}
			}
			if (doDelete) {
				feature.deleteFeature(seqno, snpno);
				// With more than one row, the status becomes "Not selected" and the row of the
				// deleted SNP is removed.
				if (itsTableModel.getRowCount() > 1) {
					feature.updateSnpStatus(seqno,
							"Not selected");
					itsSeqInfoTable.getModel().setValueAt(
							"Not selected",
							selSeqInfo.getTableIndex(),
							GUIConstants.SNPSTATUS_COLUMN_INDEX);
					((PDefaultTableModel) itsTableModel).getDataVector()
							.removeElementAt(getRowOfSelFeature((SeqFeature) featureSelList.get(0)));
					((PDefaultTableModel) itsTableModel).fireTableDataChanged();
				} else {
					// The last SNP is gone, so the status reverts to blank, the same value
					// overLookSnp treats as having no SNPs.
					feature.updateSnpStatus(seqno, "");
					itsSeqInfoTable.getModel().setValueAt("",
							selSeqInfo.getTableIndex(),
							GUIConstants.SNPSTATUS_COLUMN_INDEX);
					((PDefaultTableModel) itsTableModel).getDataVector()
							.removeAllElements();
					((PDefaultTableModel) itsTableModel).fireTableDataChanged();
					itsTopFrame.disableSnp();
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	private void addSNPAction() {

		JTable table = itsTopFrame.getSearchStatusTable();
		// The status table's selected rows are saved before the dialog and restored afterwards.
		int[] selrows = table.getSelectedRows();
		itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);
		itsTopFrame.setSelectedSeqTab(1);
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) seqInfoList.get(0);
		selSeqInfo.getSeqLength();
		String accNo = selSeqInfo.getAccNo();
		SNPAddDlg snpAddDlg = new SNPAddDlg(itsTopFrame, accNo, selSeqInfo,
				FileBundle.getValue("ADDSNP_HELP_INDEX") + ".htm");
		int status = snpAddDlg.showDlg();
		// Any dialog status other than 0 cancels, and nothing is stored.
		if (status != 0)
			return;

		List snpList = snpAddDlg.getSnpList();
		try {
			if (!snpList.isEmpty()) {
				itsTopFrame.getSearchStatusTable();
				SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();

				List snps = new ArrayList();
				for (int s = 0; s < snpList.size(); s++) {
					SeqFeature sf = (SeqFeature) snpList.get(s);
					snps.add(sf);
				}
				feature.addFeatures(snps);
				// The last SNP in the dialog's list becomes the selected one; its number is read
				// after addFeatures has run.
				int snpno = ((SeqFeature) snpList.get(snpList.size() - 1))
						.getFeatureNo();
				feature.addFeatureSelection(selSeqInfo.getSeqNo(), snpno, 6);
				feature.updateSnpStatus(selSeqInfo.getSeqNo(), "Selected");
				table.getModel()
						.setValueAt("Selected", selSeqInfo.getTableIndex(), GUIConstants.SNPSTATUS_COLUMN_INDEX);

			}

			// set rows again as should be selected (overywise all will be
			// unselected)
			itsTopFrame.setSelectedRows(selrows);
			// The rows are restored and the views refreshed even when the dialog returned no SNPs.
			itsTopFrame.disableSnp();
			itsTopFrame.showResultsPerSeq();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a SNP selection for every selected sequence and marks each one "Selected". The status
	 * table's selection is re-applied and the views refreshed once per sequence, inside the loop.
	 */
	public void addFeatureSel(int featureNo) {
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		for (int i = 0; i < seqInfoList.size(); i++) {
			SelectedSeqInfo selInfo = (SelectedSeqInfo) seqInfoList.get(i);
			int seqno = selInfo.getSeqNo();
			// -1 asks the module to pick the feature for each sequence in the loop.
			int seqFeatureNo = featureNo;
			if (featureNo == -1) {
				SeqFeatureModule feature = DBModuleFactory.getSeqFeatureModule();
				seqFeatureNo = feature.findFeatureNoToSel(seqno);
			}
			// 0 means no feature to select; only the current sequence is skipped.
			if (seqFeatureNo == 0)
				continue;

			DBModuleFactory.getSeqFeatureModule().addFeatureSelection(
					seqno, seqFeatureNo, 6);
			DBModuleFactory.getSeqFeatureModule().updateSnpStatus(seqno, "Selected");
			itsTopFrame.getSearchStatusTable()
					.getModel()
					.setValueAt("Selected", selInfo.getTableIndex(),
							GUIConstants.SNPSTATUS_COLUMN_INDEX);
			int[] selRows = itsTopFrame.getSearchStatusTable().getSelectedRows();
			itsTopFrame.setSelectedRows(selRows);
			itsTopFrame.disableSnp();
			itsTopFrame.showResultsPerSeq();
		}
	}

	/**
	 * Builds an in-memory feature from a SNP: start and end are both the SNP location, the
	 * location text is that number as a string, and the type is "Snp", so deleteAllSNP covers it.
	 */
	public SeqFeature SnpAsFeature(Snp snp) {
		SeqFeature feature = new SeqFeature();
		feature.setSeqNo(snp.getSeqNo());
		feature.setLocationDescription("" + snp.getSNPLocation());
		feature.setEndPos(snp.getSNPLocation());
		feature.setStartPos(snp.getSNPLocation());
		feature.setFeatureBases(snp.getBase());
		feature.setFeatureName("");
		feature.setFeatureType("Snp");
		feature.setFeatureNo(snp.getSnpNo());
		return feature;
	}

	/**
	 * Replaces the cached status table that selectSnp(SelectedSeqInfo),
	 * unselectSnp(SelectedSeqInfo) and deleteAllSNP write to; the no-argument select and unselect
	 * re-fetch it from the frame and overwrite it.
	 */
	public void setSeqInfoTable(JTable itsSeqInfoTable) {
		this.itsSeqInfoTable = itsSeqInfoTable;
	}

}
