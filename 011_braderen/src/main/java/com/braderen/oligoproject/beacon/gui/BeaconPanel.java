/*
 * Table view of beacon results with a read-only text area for the beacon structure beside it in a
 * horizontal split pane. The constructor lets ViewPanel build the table, calls addProbePopupMenu,
 * makes the header 40 pixels tall, creates the extra components and then lays them out. Row text
 * colour is chosen from an orientation code in the last model column. Callers fill the structure
 * area through setBeaconStructure and get the view-all button through getAllStructBtn.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class BeaconPanel extends ViewPanel {


    /**
     * Shows the structure text for the beacon. It is set only by setBeaconStructure and cannot be
     * edited by the user.
     */
    private JTextArea itsBeaconStructPane;
    private JButton itsAllStructBtn;

    public BeaconPanel(PDefaultTableModel dtm) {

        super(dtm);

        addProbePopupMenu();
        JTableHeader tableHeader = itsTable.getTableHeader();
        // Keeps the current header width and changes only its height, so taller header labels have
        // room.
        Dimension preferredSize = new Dimension(tableHeader.getWidth(), 40);
        tableHeader.setPreferredSize(preferredSize);
        init();
        createBeaconPanel();

    }

    private void init() {
        // The JList is created only to borrow its selection model. The model gets the listener and
        // is installed on the table, so table row selection events reach TableSelectionListener.
        JList list = new JList();
        ListSelectionModel rowSM = list.getSelectionModel();
        rowSM.addListSelectionListener(new TableSelectionListener());
        itsTable.setSelectionModel(rowSM);
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsBeaconStructPane = new JTextArea();
        // A monospaced font one point smaller than the panel font keeps the characters of the
        // structure text lined up in columns.
        itsBeaconStructPane.setFont(new Font("Courier", Font.PLAIN, getFont().getSize() - 1));
        itsBeaconStructPane.setEditable(false);
        itsAllStructBtn = new JButton(MenuBundle.getValue("VIEW_ALL_BTN"));
        itsAllStructBtn.setMnemonic(KeyEvent.VK_L);


        // Adds a copy-beacon-sequence item to the inherited popup menu with the Ctrl+Alt+B
        // shortcut. No action is attached to it here.
        JMenuItem jtrans = itsPopupMenu.add(new JMenuItem(MenuBundle.getValue("POPUP_COPY_BEACON_SEQ")));
        jtrans.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    }

    /**
     * Colours a cell by the orientation code stored in the last model column:
     * blue for sense rows, the antisense colour for antisense rows.
     * @param comp the component to be formatted
     * @param row the row to be formatted
     * @param column the column to be formatted
     */
    @Override
    protected void setForegroundColor(Component comp, int row, int column) {
        // Finds the last column index from the length of the first data row: a row of 12 values
        // gives index 11. There must be at least one row, and that cell must hold an Integer.
        int colSize = ((((PDefaultTableModel)itsTable.getModel()).getDataVector().get(0)).size())-1;
        switch ((Integer)itsTable.getModel().getValueAt(row,colSize)) {
            case 0:
            case 2:
            case 3:
                comp.setForeground(Color.blue);
                break;
            case 1:
            case 4:
            case 5:
                comp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            // Any other code leaves the foreground as the renderer already set it.
            default:
                break;
        }
    }

    /**
     * This method creates a split pane with the table on the left and the beacon structure on the right.
     */
    private void createBeaconPanel() {
        JScrollPane tableScrollPane = new JScrollPane(itsTable);

        JLabel iBeaconStructHeading = new JLabel(MenuBundle.getValue("BEACON_STRUCTURE_LBL"));
        JPanel iStructPanel = new JPanel();
        iStructPanel.setLayout(new BorderLayout());
        iStructPanel.add(iBeaconStructHeading, BorderLayout.WEST);
        JScrollPane beaconStructScrollPane = new JScrollPane(itsBeaconStructPane);
        JPanel structPanel = new JPanel(new BorderLayout());
        structPanel.add(beaconStructScrollPane, BorderLayout.CENTER);


        // The table scroll pane goes on the left and the structure panel on the right. The button
        // is not placed in this layout and is handed to callers through getAllStructBtn.
        JSplitPane spane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScrollPane, structPanel);
        // The divider position comes from CommonUtils.getScreenSize2 with 0.77.
        spane.setDividerLocation(CommonUtils.getScreenSize2(.77, false));


        // One-touch arrows let the user collapse either side with one click.
        spane.setOneTouchExpandable(true);
        setLayout(new BorderLayout());
        add(spane, BorderLayout.CENTER);
    }

    public void setBeaconStructure(String s) {

        itsBeaconStructPane.setText(s);
    }

    /**
     * Set the column length to default table
     */
    protected void setColumnSize() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();


        FontMetrics metrics = toolkit.getFontMetrics(getFont());

        // Preferred widths are the pixel widths of these fixed labels in the panel font, matched
        // by column index. The table must have no more than ten columns, one per label.
        String[] preferredColumnName = {"Anti-Sens", "Ratin", "Sequenc", "Positio", "Length", "ProbeTm", "HairpinTm", "AlternateHairpinDG", "CrossDimerDG", "Blast Status"};
        for (int column = 0; column < itsTable.getColumnCount(); column++) {

            int width = metrics.stringWidth(preferredColumnName[column]);

            itsTable.getColumnModel().getColumn(column).setPreferredWidth(width);
        }

    }

    public JButton getAllStructBtn() {
        return itsAllStructBtn;
    }

    /**
     * Receives row selection changes from the shared selection model installed in init.
     */
    private class TableSelectionListener implements ListSelectionListener {

        public void valueChanged(final ListSelectionEvent event) {

            if (itsTable.getRowCount() > 0 && itsTable.getSelectedRow() >= 0) {


            }
        }
    }


}
