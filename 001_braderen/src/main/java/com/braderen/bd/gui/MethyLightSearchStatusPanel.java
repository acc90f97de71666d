/*
 * Gives the MethyLight search status table its own column header icons and tooltips.
 * setHeaderImages puts the model's SortButtonRenderer on every column, then assigns each column
 * index its up, down and idle images. setHeaderToolTips is driven by a mouse event and sets the
 * tooltip for the column under the pointer. Both methods read itsTable and cast its model to
 * PDefaultTableModel.
 */
package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.table.TableModel;

/**
 * Search status table of the MethyLight mode: accession number, CpG island search, MethyLight
 * TaqMan search, and the BLAST and template structure status of the strands.
 */
public class MethyLightSearchStatusPanel extends BDSearchStatusPanel
{
	public MethyLightSearchStatusPanel(PDefaultTableModel model, TableModel tableModel, boolean flag)
	{
		super(model, tableModel, flag);
	}

	protected void setHeaderImages()
	{
		// A single renderer object serves all columns, so its images are registered per column
		// index rather than per column object.
		SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
		for (int iCol = 0; iCol < itsTable.getColumnModel().getColumnCount(); iCol++)
		{
			itsTable.getColumnModel().getColumn(iCol).setHeaderRenderer(headerRenderer);
			// Columns other than these four get the generic sort arrows and no idle image.
			if (iCol == GUIConstants.CPGISLAND_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "CpGUp.gif", "CpGDown.gif", "CpG.gif");
			else if (iCol == GUIConstants.METHYLTAQMAN_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "MethyLightUp.gif", "MethyLightDown.gif", "MethyLight.gif");
			else if (iCol == GUIConstants.BLAST_STRAND_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "BlastUp.gif", "BlastDown.gif", "Blast.gif");
			else if (iCol == GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "TemplateUp.gif", "TemplateDown.gif", "Template.gif");
			else
				headerRenderer.setImages(iCol, "ArrowUp.gif", "ArrowDown.gif", "");
		}
	}

	protected void setHeaderToolTips(MouseEvent e)
	{
		try
		{
			SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
			int iColumn = itsTable.columnAtPoint(e.getPoint());
			// The renderer is asked for the component of the hovered column, and the tooltip is
			// set on it; a renderer that returned anything but a JButton would fail this cast.
			JButton aButton = (JButton) headerRenderer.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumn);

			// The accession tooltip comes from BDMenuBundle and the rest from MenuBundle; any
			// other column gets a null tooltip, so it shows none.
			if (iColumn == GUIConstants.ACCNNO_COLUMN_INDEX)
				aButton.setToolTipText(BDMenuBundle.getValue("ACC_NO_TOOLTIP"));
			else if (iColumn == GUIConstants.CPGISLAND_COLUMN_INDEX)
				aButton.setToolTipText(MenuBundle.getValue("CPGISLAND_TOOLTIP"));
			else if (iColumn == GUIConstants.METHYLTAQMAN_COLUMN_INDEX)
				aButton.setToolTipText(MenuBundle.getValue("METHYLIGHT_SEARCH_TOOLTIP"));
			else if (iColumn == GUIConstants.BLAST_STRAND_COLUMN_INDEX)
				aButton.setToolTipText(MenuBundle.getValue("METHYLIGHT_BLAST_SEARCH_TOOLTIP"));
			else if (iColumn == GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX)
				aButton.setToolTipText(MenuBundle.getValue("METHYLIGHT_TEMPLATE_SEARCH_TOOLTIP"));
			else
				aButton.setToolTipText(null);
		}
		catch (Exception ex)
		{
			// Any failure here, such as a bad cast, is only printed, so moving the mouse over the
			// header never throws out of this handler.
			ex.printStackTrace();
		}
	}
}
