/*
 * Renders a table cell as a newly built StructurePanel whose four labels show the
 * StructureOligoData stored in that cell. Cells in columns 0 and 2 also get a tooltip assembled
 * from those values. The background shows the checked state, and the table's selected row
 * overrides it.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.gui.StructurePanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This renderer sets the tooltip text of the structure panel
 */

public class MethylStructureRenderer extends JPanel implements TableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int col) {
        StructurePanel panel = new StructurePanel();

        // The value is fetched from the table and cast, so every cell using this renderer must
        // hold a StructureOligoData.
        StructureOligoData val = (StructureOligoData)table.getValueAt(row, col);
        panel.setUpperLabelText(val.getUpperVal(), val.getUpperType());
        panel.setMidLabelText(val.getMidVal(), val.getMidType());
        panel.setMidLabel2Text(val.getMidVal2(), val.getMidType1());
        panel.setLowerLabelText(val.getLowerVal(), val.getLowerType());

        int width = -1;
        String colName = table.getColumnName(col);
        // Column 2 tooltip choice: upper, mid and mid2 when mid2 is filled and lower is blank;
        // upper, mid and lower when lower is filled. Upper alone is used when mid is null.
        // Otherwise the tooltip is upper and mid.
        if (col == 2) {
            String mid = val.getMidVal();
            String mid2 = val.getMidVal2();
            String lower = val.getLowerVal();

            if ( (mid != null) && (mid2 != null) && (!mid2.trim().equals(""))
                && (lower == null || lower.trim().equals(""))) {
                panel.setToolTipText("<HTML>" + val.getUpperVal() + "<BR>" +
                                     val.getMidVal() + "<BR>" + val.getMidVal2() +
                                     "</HTML>");
            }
            else if ( (mid != null) && (lower != null) && (!lower.trim().equals(""))) {
                panel.setToolTipText("<HTML>" + val.getUpperVal() + "<BR>" +
                                     val.getMidVal() + "<BR>" +
                                     val.getLowerVal() + "</HTML>");
            }
            else if ( ((lower != null) && (!lower.trim().equals(""))) || (mid == null)) {
                panel.setToolTipText(val.getUpperVal());
            }
            else if ( (mid != null)) {
                // When the upper value is already wrapped in HTML, the inner text of both upper
                // and middle is cut out so the joined tooltip is not nested; a middle value without
                // "</HTML>" is used as it is.
                if (val.getUpperVal().indexOf("<HTML>") != -1) {
                    // Example: for upper "<HTML>a<BR>b</HTML>", indexOf('>') is 5, so str1 is
                    // "a<BR>b". A mid of "<HTML>c</HTML>" gives "c", and the tooltip becomes
                    // "<HTML>a<BR>b<BR>c</HTML>".
                    int firstIndex = val.getUpperVal().indexOf('>');
                    String str1 = val.getUpperVal().substring(firstIndex + 1,
                        val.getUpperVal().indexOf("</HTML>"));

                    firstIndex = val.getMidVal().indexOf('>');
                    int endIndex = val.getMidVal().indexOf("</HTML>");
                    String str2 = endIndex == -1 ? val.getMidVal() :
                        val.getMidVal().substring(firstIndex + 1, endIndex);
                    panel.setToolTipText("<HTML>" + str1 + "<BR>" +
                                             str2 + "</HTML>");
                }
                else
                panel.setToolTipText("<HTML>" + val.getUpperVal() + "<BR>" +
                                     val.getMidVal() + "</HTML>");
            }
        }
        else if (col == 0) {
            // Column 0 shows the upper value, or the mid value when upper is null or blank.
            if (val.getUpperVal() == null || val.getUpperVal().trim().length() == 0)
            panel.setToolTipText("<HTML>" + val.getMidVal() + "</HTML>");
            else
            panel.setToolTipText("<HTML>" + val.getUpperVal() + "</HTML>");
        }
        if (val.getChecked() == IAppParameters.CHECKED) {
            panel.setBackground(Color.lightGray);
            panel.setLabelForeground(table.getSelectionForeground());
        }

        // Applied after the checked colouring, so the selected row ends up with the selection
        // background. Selection is judged from the table's selected row, not from the isSelected
        // argument.
        if (table.getSelectedRow() == row && table.getRowSelectionAllowed()) {
            panel.setBackground(table.getSelectionBackground());
            panel.setLabelForeground(table.getSelectionForeground());
        }
        return panel;
    }
}
