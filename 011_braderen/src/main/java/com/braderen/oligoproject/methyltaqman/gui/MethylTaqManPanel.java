/*
 * Shows oligo rows in a single-selection PJTable inside a scroll pane, with a right-click popup
 * menu. Even rows draw as one wide cell across the leading columns, while odd rows draw as normal
 * cells. The text colour of each cell follows the oligo type held in model column 13. The table
 * must exist before addProbePopupMenu registers its listener, and that method creates the popup
 * menu that init then fills.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.table.IPJTableSpanInfo;
import com.braderen.oligoproject.general.utility.table.PJTable;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This panel displays the view of sense, antisense or methyltaqman oligos.
 */
public class MethylTaqManPanel extends ViewPanel {

    private String itsFirstRowColor;
    private String itsSecondRowColor = "";

    public MethylTaqManPanel(PDefaultTableModel model) {
        super(model);

        // Must run before init, which adds an item to the popup menu created here.
        addProbePopupMenu();
        init();
    }

    private void init() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(new JScrollPane(itsTable));
        // Adds the TaqMan copy item and shows Ctrl+Alt+T as its accelerator.
        itsPopupMenu.add(new JMenuItem(
                MenuBundle.getValue("POPUP_TAQMAN_COPY"))).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setColumnSize();
    }

    protected void setColumnSize() {
        // Each preferred width is the pixel width of a sample string in the table's font, so the
        // twelve strings size columns 0 to 11 in order.
        String[] strings = {"123456", "Rating ", "sequences Bases        ",
            "Position", "Length", "TM ", "CpGs ", "GC % ", "Hairpin DG",
            "Self Dimer DG", "Run Length", "Blast Status"};

        FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
        int length;

        for(int index = 0; index < strings.length; index++) {
            length = fm.stringWidth(strings[index]);
            itsTable.getColumnModel().getColumn(index).setPreferredWidth(length);
        }
    }

    @Override
    public void initTableProperties(){
        IPJTableSpanInfo tblSpaninfo = new MethyLightTaqManPJTableSpanInfo();

        // Renderer and editor lookups for every cell are routed through the inherited drawCell and
        // drawCellEdit.
        itsTable = new PJTable(tblSpaninfo, itsTableModel) {
            @Override
            public TableCellRenderer getCellRenderer(int r, int c) {
                return drawCell(r, c);
            }
            @Override
            public TableCellEditor getCellEditor(int r, int c) {
                return drawCellEdit(r, c);
            }
        };

        // Column order is fixed because the code here addresses columns by index.
        itsTable.getTableHeader().setReorderingAllowed(false);
    }

    @Override
    protected void setForegroundColor(Component component, int srcRow, int srcColumn) {
        //Column 13 holds the oligo type
        int value = (Integer) itsTable.getModel().getValueAt(srcRow, 13);

        switch(value) {
            case 1:
                component.setForeground(IToolkitConstants.SENSE_COLOR);
                break;
            case 2:
                component.setForeground(IToolkitConstants.ANTISENSE_COLOR);
                break;
            case 3:
                component.setForeground(GUIConstants.PRODUCTOLIGO_COLOR);
                break;
            case 4:
                component.setForeground(GUIConstants.GENERALOLIGO_COLOR);
                break;
            default:
                component.setForeground(Color.orange);
        }
    }

    @Override
    public void addProbePopupMenu() {
        itsPopupMenu = new JPopupMenu();

        itsTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // The popup trigger is checked on press, release and click because platforms
                // differ in which of these events carries it.
                if (evt.isPopupTrigger()) {
                    showPopup(evt);
                }
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    showPopup(evt);
                }
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                if (evt.isPopupTrigger()) {
                    showPopup(evt);
                }

                //A right click also performs a left click so the row under the cursor gets selected
                if(SwingUtilities.isRightMouseButton(evt)){
                    Robot robot;
                    try {
                        robot = new Robot();
                        robot.mousePress(InputEvent.BUTTON1_MASK);
                        robot.mouseRelease(InputEvent.BUTTON1_MASK);
                    } catch (AWTException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Example: in row 4, column 0 spans 12 columns and column 7 reports cell 0 as the one drawn.
     * In row 5, every cell spans 1 and is its own visible cell.
     */
    class MethyLightTaqManPJTableSpanInfo implements IPJTableSpanInfo{

     @Override
     public int span(int row, int col){
         if(row%2 ==0 && col==0){
             return 12;
         }
         return 1;
     }

     @Override
     public int visibleCell(int row, int col){
         // Columns 0 to 12 of an even row fold into cell 0; all other columns, and every odd-row
         // cell, map to themselves.
         if(row%2==0 && col>=0 && col<=12){
           return 0;
         }
         return col;
       }

    }

  }
