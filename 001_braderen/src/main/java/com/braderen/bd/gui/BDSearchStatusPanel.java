package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.table.TableModel;

/**
 * Search status table of the design modes: accession number, primer search, probe search (beacon,
 * TaqMan, AlphaScreen, FRET or Scorpions, by the mode shown), BLAST, SNP and template structure
 * status of each sequence. The header image and tooltip of the probe column follow the mode.
 */
public class BDSearchStatusPanel extends SearchStatusPanel
{
	public BDSearchStatusPanel(PDefaultTableModel model, TableModel tableModel, boolean flag)
	{
		super(model, tableModel, flag);
	}

	/**
	 * Sets the header images and repaints the header after a change of the design mode.
	 */
	public void updateImageToolTip()
	{
		setHeaderImages();
		itsTable.getTableHeader().repaint();
	}

	/**
	 * Set the image for the header, i.e arrows
	 */
	protected void setHeaderImages()
	{
		// One renderer serves every column and keeps the images by column index.
		SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
		for (int iCol = 0; iCol < itsTable.getColumnModel().getColumnCount(); iCol++)
		{
			itsTable.getColumnModel().getColumn(iCol).setHeaderRenderer(headerRenderer);
			if (iCol == GUIConstants.PRIMER_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "PrimerUp.gif", "PrimerDown.gif", "Primer.gif");
			else if (iCol == GUIConstants.BEACON_COLUMN_INDEX)
			{
				String aProbe = getProbeImageName();
				// In the TaqMan mode this gives TaqmanUp.gif, TaqmanDown.gif and Taqman.gif.
				headerRenderer.setImages(iCol, aProbe + "Up.gif", aProbe + "Down.gif", aProbe + ".gif");
			}
			else if (iCol == GUIConstants.BLAST_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "BlastUp.gif", "BlastDown.gif", "Blast.gif");
			else if (iCol == GUIConstants.SNPSTATUS_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "SnpUp.gif", "SnpDown.gif", "Snp.gif");
			else if (iCol == GUIConstants.TEMPLATE_COLUMN_INDEX)
				headerRenderer.setImages(iCol, "TemplateUp.gif", "TemplateDown.gif", "Template.gif");
			else
				headerRenderer.setImages(iCol, "ArrowUp.gif", "ArrowDown.gif", "");
		}
	}

	/**
	 * The image of the probe column in the mode shown: Beacon, Taqman, Alpha, Fret or Scorpion.
	 */
	private String getProbeImageName()
	{
		// SYBR Green, MethyLight and any other mode not listed show the beacon image.
		switch (itsAppMode)
		{
			case IAppParameters.TAQMAN_MODE:
				return "Taqman";
			case IAppParameters.ALPHA_MODE:
				return "Alpha";
			case IAppParameters.FRET_MODE:
				return "Fret";
			case IAppParameters.SCORPION_MODE:
				return "Scorpion";
			default:
				return "Beacon";
		}
	}

	/**
	 * The tooltip of the probe column in the mode shown.
	 */
	private String getProbeToolTip()
	{
		switch (itsAppMode)
		{
			case IAppParameters.TAQMAN_MODE:
				return MenuBundle.getValue("TAQMAN_SEARCH_TOOLTIP");
			case IAppParameters.ALPHA_MODE:
				return BDMenuBundle.getValue("ALPHASCREEN_SEARCH_TOOLTIP");
			case IAppParameters.FRET_MODE:
				return BDMenuBundle.getValue("FRET_SEARCH_TOOLTIP");
			case IAppParameters.SCORPION_MODE:
				return MenuBundle.getValue("SCORPION_SEARCH_TOOLTIP");
			default:
				return MenuBundle.getValue("BEACON_SEARCH_TOOLTIP");
		}
	}

	/**
	 * Sets the tool tip for the header
	 * @param e The mouse event
	 */
	protected void setHeaderToolTips(MouseEvent e)
	{
		try
		{
			SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
			int iColumn = itsTable.columnAtPoint(e.getPoint());
			// The renderer is asked with a null value and row 0 only to get the button of the
			// column under the mouse; the tooltip is set on that button.
			JButton aButton = (JButton) headerRenderer.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumn);

			if (iColumn == GUIConstants.ACCNNO_COLUMN_INDEX)
				aButton.setToolTipText(BDMenuBundle.getValue("ACC_NO_TOOLTIP"));
			else if (iColumn == GUIConstants.PRIMER_COLUMN_INDEX)
				aButton.setToolTipText(MenuBundle.getValue("PRIMER_SEARCH_TOOLTIP"));
			else if (iColumn == GUIConstants.BEACON_COLUMN_INDEX)
				aButton.setToolTipText(getProbeToolTip());
			else if (iColumn == GUIConstants.BLAST_COLUMN_INDEX)
				aButton.setToolTipText(MenuBundle.getValue("BLAST_SEARCH_TOOLTIP"));
			else if (iColumn == GUIConstants.SNPSTATUS_COLUMN_INDEX)
				aButton.setToolTipText(BDMenuBundle.getValue("SNP_SEARCH_TOOLTIP"));
			else if (iColumn == GUIConstants.TEMPLATE_COLUMN_INDEX)
				aButton.setToolTipText(BDMenuBundle.getValue("TEMPLATE_SEARCH_TOOLTIP"));
			else
				aButton.setToolTipText(null);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Colours the status cells (columns 1 up to the template column) by their status; the
	 * accession number and the columns after the template column stay black.
	 */
	protected void setForegroundColor(Component ThisComponent, int row, int column)
	{
		if (column > 0 && column <= GUIConstants.TEMPLATE_COLUMN_INDEX)
		{
			// The index is the cell's position in SEARCH_STATUS: 0 gives black, 1 and 2 green, 3
			// maroon, 4 orange. A value not in the list (-1), or a later index, gives blue.
			switch (java.util.Arrays.asList(IAppParameters.SEARCH_STATUS).indexOf(itsTableModel.getValueAt(row, column)))
			{
				case 0:
					ThisComponent.setForeground(Color.black);
					break;
				case 1:
				case 2:
					ThisComponent.setForeground(itsGreenColor);
					break;
				case 3:
					ThisComponent.setForeground(itsMaroonColor);
					break;
				case 4:
					ThisComponent.setForeground(itsOrangeColor);
					break;
				default:
					ThisComponent.setForeground(Color.blue);
					break;
			}
		}
		else
		{
			ThisComponent.setForeground(Color.black);
		}
	}
}
