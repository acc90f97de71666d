package com.braderen.oligoproject.general.utility;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Sorting header renderer for columns whose headers are HeaderUnitModels: the header and its
 * unit are shown on the sort button.
 */
public class HeaderUnitSortButtonRenderer extends SortButtonRenderer
{
    public Component getTableCellRendererComponent(JTable theTable, Object theValue,
            boolean theIsSelected, boolean theIsFocused, int theRow, int theCol)
    {
        // The HeaderUnitModel is turned into HTML text first, so the sort button shows both the
        // header and its unit.
        return super.getTableCellRendererComponent(theTable, HeaderUnitRenderer.getHeaderText(theValue),
                theIsSelected, theIsFocused, theRow, theCol);
    }
}
