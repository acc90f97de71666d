package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.HeaderUnitModel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer that shows a HeaderUnitModel as its header with its unit on a second
 * line, in the font size set.
 */
public class HeaderUnitRenderer extends JLabel implements TableCellRenderer
{
    /**
     * -1 keeps the header's own font size, and any value up to 0 does the same.
     */
    private int itsFontSize = -1;

    public HeaderUnitRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setOpaque(true);
    }

    public void setFontSize(int theFontSize)
    {
        itsFontSize = theFontSize;
    }

    public Component getTableCellRendererComponent(JTable theTable, Object theValue,
            boolean theIsSelected, boolean theHasFocus, int theRow, int theCol)
    {
        // Without a table or header, the colours and font stay as they were last set.
        if(theTable != null && theTable.getTableHeader() != null)
        {
            setForeground(theTable.getTableHeader().getForeground());
            setBackground(theTable.getTableHeader().getBackground());
            Font aFont = theTable.getTableHeader().getFont();
            setFont(itsFontSize > 0 ? aFont.deriveFont((float) itsFontSize) : aFont);
        }
        setText(getHeaderText(theValue));
        return this;
    }

    /**
     * Returns the text shown for a header value: for a HeaderUnitModel its header and, when it
     * has one, its unit below it; for any other value its string.
     */
    public static String getHeaderText(Object theValue)
    {
        if(theValue instanceof HeaderUnitModel)
        {
            HeaderUnitModel aModel = (HeaderUnitModel) theValue;
            String aHeader = aModel.getHeader() == null ? "" : aModel.getHeader();
            String aUnit = aModel.getUnit() == null ? "" : aModel.getUnit();
            // With no unit there is no line break, so the header keeps to one line.
            if(aUnit.length() == 0)
            {
                return "<html><center>" + aHeader + "</center></html>";
            }
            // HTML text lets the label centre the text and break it: header Tm with unit °C shows
            // Tm above °C.
            return "<html><center>" + aHeader + "<br>" + aUnit + "</center></html>";
        }
        return theValue == null ? "" : theValue.toString();
    }
}
