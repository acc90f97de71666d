package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the accession cell of the sequence table of a program whose sequences have fragments:
 * a master sequence shows "-" when its fragments are open and "+" when they are closed, a fragment
 * is indented under its master. Only one master is open at a time: itsLastOpenedSeq holds its
 * sequence number, 0 when none is open.
 */
public class ADMSeqCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Static, so it is shared by every table that uses this renderer. Set it to 0 to show every
     * master closed.
     */
    public static int itsLastOpenedSeq = 0;

    public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean theIsSelected,
            boolean theHasFocus, int theRow, int theCol)
    {
        // Lets the default renderer apply selection and focus colours before the text is replaced.
        super.getTableCellRendererComponent(theTable, theValue, theIsSelected, theHasFocus, theRow, theCol);
        String aText = theValue == null ? "" : theValue.toString();
        // A master row has master number 0; a fragment row holds its master's number.
        int aMSeqNo = toInt(theTable.getModel().getValueAt(theRow, GUIConstants.MSEQNO_COLUMN_INDEX));
        if(aMSeqNo == 0)
        {
            int aSeqNo = toInt(theTable.getModel().getValueAt(theRow, GUIConstants.SEQNO_COLUMN_INDEX));
            // With itsLastOpenedSeq 12, master 12 shows "- " before its accession and every other
            // master shows "+ ".
            setText((aSeqNo == itsLastOpenedSeq ? "- " : "+ ") + aText);
        }
        else
        {
            setText("    " + aText);
        }
        return this;
    }

    private static int toInt(Object theValue)
    {
        try
        {
            // A null cell becomes "null" and fails to parse, so a null or non-numeric value counts
            // as 0. A row with an unreadable master number is drawn as a master.
            return Integer.parseInt(String.valueOf(theValue).trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
