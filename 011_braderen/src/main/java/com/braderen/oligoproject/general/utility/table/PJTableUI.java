/*
 * Paints each table row that the clip touches, cell by cell, drawing grid lines and then the
 * editor or renderer inside the cell. paint picks the rows, paintRow picks the columns, and
 * paintCell draws one cell. When the table is a PJTable with a map, a column for which visibleCell
 * gives another column is skipped. The spanning cell is painted at the rectangle getCellRect
 * returns for its own column.
 */
package com.braderen.oligoproject.general.utility.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * Paints a PJTable: a cell that spans columns is painted once over all of them, and the cells it
 * covers are not painted.
 */
public class PJTableUI extends BasicTableUI
{
    /**
     * Returns before reading the clip when there are no rows or columns, so an empty table paints
     * nothing here.
     */
    public void paint(Graphics theGraphics, JComponent theComponent)
    {
        Rectangle aClip = theGraphics.getClipBounds();
        if(table.getRowCount() <= 0 || table.getColumnCount() <= 0)
        {
            return;
        }
        // rowAtPoint gives -1 for a point outside every row. A clip starting above the first row
        // therefore begins at row 0, and a clip ending below the last row ends at getRowCount() -
        // 1.
        int aFirstRow = table.rowAtPoint(aClip.getLocation());
        int aLastRow = table.rowAtPoint(new java.awt.Point(aClip.x, aClip.y + aClip.height - 1));
        if(aFirstRow < 0)
        {
            aFirstRow = 0;
        }
        if(aLastRow < 0)
        {
            aLastRow = table.getRowCount() - 1;
        }
        for(int aRow = aFirstRow; aRow <= aLastRow; aRow++)
        {
            paintRow(theGraphics, aClip, aRow);
        }
    }

    /**
     * The cast needs a PJTable; any other JTable given this UI fails here. Cells whose rectangle
     * misses the clip are not painted.
     */
    private void paintRow(Graphics theGraphics, Rectangle theClip, int theRow)
    {
        PJTable aTable = (PJTable) table;
        for(int aCol = 0; aCol < table.getColumnCount(); aCol++)
        {
            // A covered cell is painted with the cell spanning over it.
            if(aTable.map != null && aTable.map.visibleCell(theRow, aCol) != aCol)
            {
                continue;
            }
            Rectangle aCellRect = table.getCellRect(theRow, aCol, true);
            if(aCellRect.intersects(theClip))
            {
                paintCell(theGraphics, aCellRect, theRow, aCol);
            }
        }
    }

    private void paintCell(Graphics theGraphics, Rectangle theCellRect, int theRow, int theCol)
    {
        // Only the height of the intercell spacing is kept in a local; the width is read from the
        // table each time it is needed.
        int aSpacing = table.getIntercellSpacing().height;
        Color aOldColor = theGraphics.getColor();
        theGraphics.setColor(table.getGridColor());
        if(table.getShowHorizontalLines())
        {
            // The grid is drawn on the cell's last pixel row and column, the bottom and right
            // edges. The neighbouring cell, or the cell above, draws the other edges.
            theGraphics.drawLine(theCellRect.x, theCellRect.y + theCellRect.height - 1,
                    theCellRect.x + theCellRect.width - 1, theCellRect.y + theCellRect.height - 1);
        }
        if(table.getShowVerticalLines())
        {
            theGraphics.drawLine(theCellRect.x + theCellRect.width - 1, theCellRect.y,
                    theCellRect.x + theCellRect.width - 1, theCellRect.y + theCellRect.height - 1);
        }
        // The caller's colour is restored so the grid colour does not leak into the renderer
        // painting that follows.
        theGraphics.setColor(aOldColor);

        // The content box is shrunk by the spacing, half on each side. With a spacing of 1, the
        // integer division gives 0, so x is unchanged and the width loses 1.
        Rectangle aRect = new Rectangle(theCellRect.x + table.getIntercellSpacing().width / 2,
                theCellRect.y + aSpacing / 2,
                theCellRect.width - table.getIntercellSpacing().width,
                theCellRect.height - aSpacing);

        if(table.isEditing() && table.getEditingRow() == theRow && table.getEditingColumn() == theCol)
        {
            // The editor is only resized and validated here, not painted by this method.
            Component aEditor = table.getEditorComponent();
            aEditor.setBounds(aRect);
            aEditor.validate();
        }
        else
        {
            TableCellRenderer aRenderer = table.getCellRenderer(theRow, theCol);
            Component aComponent = table.prepareRenderer(aRenderer, theRow, theCol);
            // The final true lets the renderer pane validate the component before painting it into
            // the content box.
            rendererPane.paintComponent(theGraphics, aComponent, table,
                    aRect.x, aRect.y, aRect.width, aRect.height, true);
        }
    }
}
