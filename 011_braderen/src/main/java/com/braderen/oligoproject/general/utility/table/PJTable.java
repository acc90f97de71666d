/*
 * A JTable whose cells can cover several columns; an IPJTableSpanInfo says which visible cell a
 * column belongs to and how many columns that cell spans.
 */
package com.braderen.oligoproject.general.utility.table;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PJTable extends JTable 
{
	public IPJTableSpanInfo map;

	public PJTable(IPJTableSpanInfo map, TableModel model) 
	{
		super(model);
		this.map = map;
		setUI(new PJTableUI());
	}

	public Rectangle getCellRect(int row, int column, boolean includeSpacing) 
	{
		if (map == null)
			return super.getCellRect(row, column, includeSpacing);

		// e.g. cell (2, 1) is visually in cell (2, 3)
		column = map.visibleCell(row, column);

		Rectangle r = super.getCellRect(row, column, includeSpacing);
		// Widens the rectangle by the next span-1 columns: a span of 3 at column 1 adds the widths
		// of columns 2 and 3. Spans of 0 or 1 add nothing.
		if (map.span(row, column) != 1) 
		{
			for (int i = 1; i < map.span(row, column); i++) 
			{
				r.width += getColumnModel().getColumn(column + i).getWidth();
			}
		}
		
		return r;
	}

	public int columnAtPoint(Point p) 
	{
		int col = super.columnAtPoint(p);
		if (col < 0)
			return col;

		int row = super.rowAtPoint(p);
		// The hit column is mapped to its visible cell, so a click inside a merged cell reports
		// the cell that covers it.
		return map.visibleCell(row, col);
	}
}
