package com.braderen.oligoproject.cpgisland.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the MethyLight results of the selected sequence: one row per converted sequence
 * (methylated, unmethylated and untreated, sense and anti-sense strand) with the status of its
 * MethyLight TaqMan probe and primer searches, each coloured by the status. The column after the
 * primer status (the sequence type as a number) is not shown.
 */
public class MethyLightResultsPanel extends SearchStatusPanel
{
	private JLabel itsMethyLightResultLbl;

	public MethyLightResultsPanel(PDefaultTableModel aModel)
	{
		super(aModel, new DefaultTableModel(), false);

		itsMethyLightResultLbl = new JLabel(MenuBundle.getValue("METHYLIGHT_RESULTS_LBL"));
		JPanel lblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lblPanel.add(itsMethyLightResultLbl);

		// Drops the layout the base panel built and keeps only its scroll pane, with the results
		// label above it.
		removeAll();
		setLayout(new BorderLayout());
		add(lblPanel, BorderLayout.NORTH);
		add(itsScrollPane, BorderLayout.CENTER);
	}

	public JLabel getMethyLightResultLable()
	{
		return itsMethyLightResultLbl;
	}

	protected void setHeaderImages()
	{
		SortButtonRenderer headerRenderer = itsTableModel.getHeaderRenderer();
		for (int iCol = 0; iCol < itsTable.getColumnModel().getColumnCount(); iCol++)
		{
			itsTable.getColumnModel().getColumn(iCol).setHeaderRenderer(headerRenderer);
			// Columns 1 and 2, the probe and primer search status, get their own header icons;
			// every other column gets the plain arrow images.
			switch (iCol)
			{
				case 1:
					headerRenderer.setImages(iCol, "MethyLightUp.gif", "MethyLightDown.gif", "MethyLight.gif");
					break;
				case 2:
					headerRenderer.setImages(iCol, "PrimerUp.gif", "PrimerDown.gif", "Primer.gif");
					break;
				default:
					headerRenderer.setImages(iCol, "ArrowUp.gif", "ArrowDown.gif", "");
					break;
			}
		}
	}

	protected void setHeaderToolTips(MouseEvent e)
	{
		SortButtonRenderer headerRenderer = itsTableModel.getHeaderRenderer();
		int iColumn = itsTable.columnAtPoint(e.getPoint());
		// The header renderer is shared by all columns; asking it for the column under the mouse
		// gives the button whose tooltip is shown.
		JButton aButton = (JButton) headerRenderer.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumn);
		switch (iColumn)
		{
			case 0:
				aButton.setToolTipText(MenuBundle.getValue("METHYLIGHT_SEQ_TYPE_TOOLTIP"));
				break;
			case 1:
				aButton.setToolTipText(MenuBundle.getValue("METHYLIGHT_SEARCH_TOOLTIP"));
				break;
			case 2:
				aButton.setToolTipText(MenuBundle.getValue("PRIMER_SEARCH_TOOLTIP"));
				break;
			default:
				// Clears the tooltip left by another column, so columns past 2 show none.
				aButton.setToolTipText(null);
				break;
		}
	}
}
