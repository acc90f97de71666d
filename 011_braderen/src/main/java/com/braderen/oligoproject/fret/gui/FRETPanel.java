package com.braderen.oligoproject.fret.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

/**
 * The probe table of the FRET assay: the two probes (or sensor and anchor probes) of the selected
 * group, with the BLAST status in column 10. The first item of the popup menu copies the FRET probes.
 */
public class FRETPanel extends ViewPanel {

    /** Model column holding the strand type of the row (beyond the shown columns). */
    private static final int STRAND_TYPE_COL = 12;

    /**
     * The popup first gets the probe items, then the FRET copy item, so the copy item is added
     * after them.
     */
    public FRETPanel(PDefaultTableModel aTableModel) {
        super(aTableModel);
        JTableHeader header = itsTable.getTableHeader();
        header.setPreferredSize(new Dimension(header.getWidth(), 40));
        addProbePopupMenu();
        itsPopupMenu.add(new PMenuItem(BDMenuBundle.getValue("POPUP_FRET_COPY")));
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setLayout(new BorderLayout());
        // In a scroll pane the table shows its header, including the 40-pixel header height set
        // above.
        add(new JScrollPane(itsTable), BorderLayout.CENTER);
    }

    /**
     * Sense rows (strand types 0, 2 and 3: sense, wild, mutant) are drawn in the sense colour,
     * antisense rows (types 1, 4 and 5) in the antisense colour.
     */
    @Override
    protected void setForegroundColor(Component aComp, int aRow, int aCol) {
        // The strand type sits in model column 12, so it is read from the model, not from the
        // table's columns.
        Object type = itsTableModel.getValueAt(aRow, STRAND_TYPE_COL);
        // A row whose strand type is null or not an Integer keeps the foreground it already has.
        if (!(type instanceof Integer)) {
            return;
        }
        switch (((Integer) type).intValue()) {
            case 1:
            case 4:
            case 5:
                aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            // Every other type, including values outside 0 to 5, gets the sense colour.
            default:
                aComp.setForeground(IToolkitConstants.SENSE_COLOR);
                break;
        }
    }
}
