/*
 * Customises a search status table for SYBR primer results by setting header icons per column,
 * tooltips for the header under the mouse, and status-dependent text colours for cells. Header
 * icons and tooltips both go through the one SortButtonRenderer held by the table's
 * PDefaultTableModel, so every column header shares that renderer and is told apart by its column
 * index. Cell colours come from looking up the cell text in the sorted status array from
 * IAppParameters. Column widths are left at their defaults by an empty method.
 */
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

public class SYBRSearchStatusPanel
    extends SearchStatusPanel
{

    public SYBRSearchStatusPanel(PDefaultTableModel model, TableModel tableModel, boolean flag)
    {
        super(model, tableModel, flag);
    }

    /**
     * Set the image for the header, i.e arrows
     */
    protected void setHeaderImages()
    {
        // One renderer instance is installed on every column, and setImages receives the column
        // index so each column keeps its own image set on that shared object.
        SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();
        for (int iCol = 0; iCol < itsTable.getModel().getColumnCount(); iCol++)
        {
            itsTable.getColumnModel().getColumn(iCol).setHeaderRenderer(headerRenderer);
            // Columns 1 to 4 get their own up, down and icon images, while column 0 and any later
            // column get plain arrows with an empty icon name.
            switch (iCol)
            {
                case 1: //Primer
                    headerRenderer.setImages(iCol, "SYBRGreenPrimerUp.gif", "SYBRGreenPrimerDown.gif", "SYBRGreenPrimer.gif");
                    break;

                case 2: //BLAST
                    headerRenderer.setImages(iCol, "BlastUp.gif", "BlastDown.gif", "Blast.gif");
                    break;

                case 3: //SNP
                    headerRenderer.setImages(iCol, "SnpUp.gif", "SnpDown.gif", "Snp.gif");
                    break;

                case 4: //Template
                    headerRenderer.setImages(iCol, "TemplateUp.gif", "TemplateDown.gif", "Template.gif");
                    break;

                default:
                    headerRenderer.setImages(iCol, "ArrowUp.gif", "ArrowDown.gif", "");
                    break;
            }
        }
    }

    /**
     * Keeps the default column widths
     */
    protected void setColumnSize()
    {
    }


    /**
     * Sets the tool tip for the header
     * @param e The mouse event
     */
    protected void setHeaderToolTips(MouseEvent e)
    {
        // Any exception raised while finding or casting the header button is printed and
        // swallowed, so hover handling does not propagate it.
        try
        {
            SortButtonRenderer headerRenderer = ((PDefaultTableModel) itsTable.getModel()).getHeaderRenderer();

            JButton aButton;
            // columnAtPoint gives -1 when the mouse is outside every column; that index reaches
            // the default case, which clears the tooltip, unless the renderer call throws first.
            int iColumn = itsTable.columnAtPoint(e.getPoint());
            // The renderer is asked for its component for this column with a null value and row 0,
            // and the result is cast to JButton so its tooltip can be changed.
            aButton = (JButton) headerRenderer.getTableCellRendererComponent(itsTable, null, false, false, 0, iColumn);

            // The accession, SNP and template tooltips come from BDMenuBundle and the primer and
            // BLAST ones from MenuBundle, with the same column numbering as setHeaderImages.
            switch (iColumn)
            {
                case 0:
                    aButton.setToolTipText(BDMenuBundle.getValue("ACC_NO_TOOLTIP"));
                    break;
                case 1:
                    aButton.setToolTipText(MenuBundle.getValue("PRIMER_SEARCH_TOOLTIP"));
                    break;
                case 2:
                    aButton.setToolTipText(MenuBundle.getValue("BLAST_SEARCH_TOOLTIP"));
                    break;
                case 3:
                    aButton.setToolTipText(BDMenuBundle.getValue("SNP_SEARCH_TOOLTIP"));
                    break;
                case 4:
                    aButton.setToolTipText(BDMenuBundle.getValue("TEMPLATE_SEARCH_TOOLTIP"));
                    break;
                default:
                    aButton.setToolTipText(null);
                    break;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Set the foreground color of the table cell
     * @param ThisComponent The component in which the formatting to be done
     * @param row The Row index
     * @param column The Column index
     */
    protected void setForegroundColor(Component ThisComponent, int row, int column)
    {
        // Only status columns, from 1 up to TEMPLATE_COLUMN_INDEX, are coloured by status; column
        // 0 and any column after the template column stay black.
        if (((column > 0)) && (column <= GUIConstants.TEMPLATE_COLUMN_INDEX))
        {
            // binarySearch needs SEARCH_STATUS to be sorted, and the index it returns picks the
            // colour; text not in the array gives a negative index and is drawn blue. The value is
            // read from itsTableModel rather than from itsTable's model.
            switch (java.util.Arrays.binarySearch(IAppParameters.SEARCH_STATUS, (String) itsTableModel.getValueAt(row, column)))
            {
                case 0:
                    ThisComponent.setForeground(Color.black);
                    break;
                // Statuses at indices 1 and 2 share the same green.
                case 1:
                    ThisComponent.setForeground(itsGreenColor);
                    break;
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
