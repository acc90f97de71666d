package com.braderen.oligoproject.multiplex.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the multiplex groups of the project: name, search status and rating of each group, the
 * status cell coloured by the status. The columns after the rating (set and group number) are
 * not shown.
 */
public class MuxStatusPanel extends SearchStatusPanel
{
	public MuxStatusPanel(PDefaultTableModel aModel)
	{
		// The groups are not numbered, so the row header is an empty model that is never shown.
		super(aModel, new DefaultTableModel(), false);
	}

	/**
	 * Sort arrows on every column; the status column shows the TaqMan image.
	 */
	protected void setHeaderImages()
	{
		SortButtonRenderer headerRenderer = itsTableModel.getHeaderRenderer();
		for (int iCol = 0; iCol < itsTable.getColumnModel().getColumnCount(); iCol++)
		{
			itsTable.getColumnModel().getColumn(iCol).setHeaderRenderer(headerRenderer);
			// Only the status column gets the TaqMan images; every other column gets the plain
			// arrows and no idle image.
			if (iCol == GUIConstants.MUXGRPSTATUS_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "TaqmanUp.gif", "TaqmanDown.gif", "Taqman.gif");
			else
				headerRenderer.setImages(iCol, "ArrowUp.gif", "ArrowDown.gif", "");
		}
	}

	protected void setHeaderToolTips(MouseEvent e)
	{
		SortButtonRenderer headerRenderer = itsTableModel.getHeaderRenderer();
		int iColumn = itsTable.columnAtPoint(e.getPoint());
		// The tip goes on the header button the renderer returns for the column under the mouse.
		JButton aButton = (JButton) headerRenderer.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumn);
		if (iColumn == GUIConstants.MUXGRPNAME_COLUMN_INDEX)
			aButton.setToolTipText(MenuBundle.getValue("SETNAME_TOOLTIP"));
		else if (iColumn == GUIConstants.MUXGRPSTATUS_COLUMN_INDEX)
			aButton.setToolTipText(MenuBundle.getValue("SET_STATUS_TOOLTIP"));
		else if (iColumn == GUIConstants.MUXGRPRATING_COLUMN_INDEX)
			aButton.setToolTipText(MenuBundle.getValue("SETRATING_TOOLTIP"));
		else
			aButton.setToolTipText(null);
	}

	/**
	 * The status cell reads e.g. "Best-Standard": it is coloured by the part before the '-'.
	 */
	protected void setForegroundColor(Component aComponent, int aRow, int aCol)
	{
		if (aCol != GUIConstants.MUXGRPSTATUS_COLUMN_INDEX)
		{
			aComponent.setForeground(Color.black);
			return;
		}
		String status = String.valueOf(itsTableModel.getValueAt(aRow, aCol));
		// Only the text before the first '-' is matched. With no '-', the whole text is matched.
		int dash = status.indexOf('-');
		if (dash >= 0)
			status = status.substring(0, dash);
		// The colour comes from the index in SEARCH_STATUS: 1 and 2 green, 3 maroon, 4 orange.
		// Index 0, any index from 5 up, and text not in the list (-1) are blue.
		switch (Arrays.asList(IAppParameters.SEARCH_STATUS).indexOf(status))
		{
			case 1:
			case 2:
				aComponent.setForeground(itsGreenColor);
				break;
			case 3:
				aComponent.setForeground(itsMaroonColor);
				break;
			case 4:
				aComponent.setForeground(itsOrangeColor);
				break;
			default:
				aComponent.setForeground(Color.blue);
				break;
		}
	}
}
