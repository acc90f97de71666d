/*
 * Renders a table cell as a newly built StructurePanel filled from the StructureOligoData at that
 * cell. The upper, mid, second mid and lower values go into its four labels. Columns whose name
 * contains "Sequence" also get a tooltip, and checked or selected rows get their own background
 * colours.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.gui.StructurePanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StructureRenderer extends JPanel implements TableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean isFocused,
                                                   int row, int column) {

        StructurePanel structPanel = new StructurePanel();

        // The data is read from the table at this view row and column, not from value; a cell
        // holding any other type fails the cast.
        StructureOligoData soData = (StructureOligoData)table.getValueAt(row,column);

        structPanel.setUpperLabelText(soData.getUpperVal(),soData.getUpperType());
        structPanel.setMidLabelText(soData.getMidVal(),soData.getMidType());
        structPanel.setMidLabel2Text(soData.getMidVal2(),soData.getMidType1());
        structPanel.setLowerLabelText(soData.getLowerVal(),soData.getLowerType());

        //set the tooltip
        String colName = table.getColumnName(column);

        if (colName.indexOf("Sequence") != -1) {
            //only sequence columns get a tooltip

            String third = soData.getMidVal();
            String second = soData.getMidVal2();
            String first = soData.getLowerVal();

            // Cases in order: a non-blank second mid with a blank lower gives upper, mid and
            // second mid; a non-blank lower gives upper, mid and lower; a blank lower gives upper
            // and mid; the last branch is reached only when mid is null and shows upper alone.
            if (third != null && second != null &&
                !second.trim().equals("") &&
                (first == null || first.trim().equals("")))
                structPanel.setToolTipText("<HTML>" + soData.getUpperVal() + "<BR>" +
                                           soData.getMidVal() + "<BR>" +
                                           soData.getMidVal2() + "</HTML>");
            else if (third != null && first != null &&
                     !first.trim().equals("")
                )
                structPanel.setToolTipText("<HTML>" + soData.getUpperVal() + "<BR>" +
                                           soData.getMidVal() + "<BR>" +
                                           soData.getLowerVal() + "</HTML>");
            else if ( (first == null || first.trim().equals("")) &&
                     third != null) {

                // When the upper value is already HTML, the text between the first '>' and
                // "</HTML>" is taken from it and from the mid value, so the tooltip is not nested
                // HTML; a mid value without "</HTML>" is used as it is.
                if (soData.getUpperVal().indexOf("<HTML>") != -1) {

                    // Example: for "<HTML>ACGT</HTML>" the first '>' is at index 5, so line1 is
                    // the text from index 6 up to "</HTML>", which is "ACGT".
                    int startIndex = soData.getUpperVal().indexOf('>');

                    String line1 = soData.getUpperVal().substring(startIndex + 1,
                        soData.getUpperVal().indexOf("</HTML>"));

                    startIndex = soData.getMidVal().indexOf('>');

                    int endIndex = soData.getMidVal().indexOf("</HTML>");

                    String line2 = endIndex == -1 ? soData.getMidVal() :
                        soData.getMidVal().substring(startIndex + 1, endIndex);

                    structPanel.setToolTipText("<HTML>" + line1 + "<BR>" + line2 + "</HTML>");
                }
                else {
                    //consider that is not html tag
                    structPanel.setToolTipText("<HTML>" + soData.getUpperVal() + "<BR>" +
                                               soData.getMidVal() + "</HTML>");
                }
            }
            else
                structPanel.setToolTipText(soData.getUpperVal());
        }

        // Checked rows get a light grey background with the table's selection foreground on the
        // labels.
        if (soData.getChecked() == IAppParameters.CHECKED) {
            structPanel.setBackground(Color.lightGray);
            structPanel.setLabelForeground(table.getSelectionForeground());
        }

        // This runs after the checked colours, so a selected row shows the selection background
        // even when checked; only the first selected row counts, and only while row selection is
        // allowed.
        if (table.getSelectedRow() == row &&
            table.getRowSelectionAllowed()) {
            structPanel.setBackground(table.getSelectionBackground());
            structPanel.setLabelForeground(table.getSelectionForeground());
        }

        // A new panel is built on each call, so nothing carries over from one cell to the next.
        return structPanel;
    }

}
