package com.braderen.oligoproject.multiplex.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.FontMetrics;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the sequences of the selected multiplex group: accession, TaqMan probe and primer search
 * status, and, when the group has a reference gene, a mark per sequence. The manager sets the
 * columns for each group and then calls setHeaderImages and setColumnSize.
 */
public class MuxSubStatusPanel extends SearchStatusPanel
{
	public MuxSubStatusPanel(PDefaultTableModel aModel)
	{
		// As for the groups, the empty model gives a row header with no rows.
		super(aModel, new DefaultTableModel(), false);
	}

	/**
	 * Gives the columns their header renderer again, needed after the columns are replaced.
	 */
	public void setHeaderImages()
	{
		SortButtonRenderer headerRenderer = itsTableModel.getHeaderRenderer();
		for (int iCol = 0; iCol < itsTable.getColumnModel().getColumnCount(); iCol++)
		{
			itsTable.getColumnModel().getColumn(iCol).setHeaderRenderer(headerRenderer);
			// The index constants are fixed, so any new column set must keep the status columns at
			// these positions, or the images move to other columns.
			if (iCol == GUIConstants.SET_SEQTAQMANSTATUS_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "TaqmanUp.gif", "TaqmanDown.gif", "Taqman.gif");
			else if (iCol == GUIConstants.SET_SEQPRIMERSTATUS_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "PrimerUp.gif", "PrimerDown.gif", "Primer.gif");
			else
				headerRenderer.setImages(iCol, "ArrowUp.gif", "ArrowDown.gif", "");
		}
	}

	/**
	 * The accession column is as wide as its widest entry; the status and reference columns as
	 * wide as their header text.
	 */
	public void setColumnSize()
	{
		FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
		// The accession tooltip text sets the minimum width, so an empty table still gets a
		// readable accession column.
		int accWidth = fm.stringWidth(MenuBundle.getValue("ACCESSION_TOOLTIP"));
		for (int iRow = 0; iRow < itsTableModel.getRowCount(); iRow++)
		{
			Object value = itsTableModel.getValueAt(iRow, GUIConstants.SET_SEQACC_COLUMN_INDEX);
			// Null cells are skipped; every other value is measured by its toString text.
			if (value != null)
				accWidth = Math.max(accWidth, fm.stringWidth(value.toString()));
		}
		// 20 pixels of padding over the widest text: a widest text of 80 pixels gives 100.
		itsTable.getColumnModel().getColumn(GUIConstants.SET_SEQACC_COLUMN_INDEX).setPreferredWidth(accWidth + 20);
		// Starts at 1, so every column after the first, hidden ones included, is sized by its
		// header. Each gets at least 60 pixels plus 20: a 45-pixel header gives 80, a 90-pixel one
		// 110.
		for (int iCol = 1; iCol < itsTable.getColumnModel().getColumnCount(); iCol++)
		{
			String header = String.valueOf(itsTable.getColumnModel().getColumn(iCol).getHeaderValue());
			itsTable.getColumnModel().getColumn(iCol).setPreferredWidth(Math.max(fm.stringWidth(header), 60) + 20);
		}
	}

	protected void setHeaderToolTips(MouseEvent e)
	{
		SortButtonRenderer headerRenderer = itsTableModel.getHeaderRenderer();
		int iColumn = itsTable.columnAtPoint(e.getPoint());
		JButton aButton = (JButton) headerRenderer.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumn);
		if (iColumn == GUIConstants.SET_SEQACC_COLUMN_INDEX)
			aButton.setToolTipText(MenuBundle.getValue("ACCESSION_TOOLTIP"));
		else if (iColumn == GUIConstants.SET_SEQTAQMANSTATUS_COLUMN_INDEX)
			aButton.setToolTipText(MenuBundle.getValue("MUX_TAQMAN_TOOLTIP"));
		else if (iColumn == GUIConstants.SET_SEQPRIMERSTATUS_COLUMN_INDEX)
			aButton.setToolTipText(MenuBundle.getValue("MUX_PRIMER_TOOLTIP"));
		else if (iColumn == GUIConstants.SETHKG_HIDDENCOLUMN_INDEX)
			aButton.setToolTipText(MenuBundle.getValue("REFGENE_TOOLTIP"));
		else
			aButton.setToolTipText(null);
	}
}
