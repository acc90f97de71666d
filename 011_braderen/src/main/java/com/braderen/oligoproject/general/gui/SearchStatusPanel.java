package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the search status table of the sequences: one row per sequence, one column per search,
 * each cell coloured by its status. The header sorts on a click and shows an image per search;
 * subclasses choose the images, tooltips, colours and widths of their columns for the mode shown.
 * A row header numbers the rows when asked to.
 */
public class SearchStatusPanel extends ViewPanel
{
    protected Color itsGreenColor = new Color(0, 128, 0);

    protected Color itsMaroonColor = new Color(128, 0, 0);

    protected Color itsOrangeColor = new Color(255, 128, 0);

    protected JTable itsRowHeaderTable;

    protected JScrollPane itsScrollPane;

    protected int itsAppMode;

    private boolean isSerialNumTobeShown;

    public SearchStatusPanel(PDefaultTableModel theTableModel, TableModel theRowHeaderModel,
                             boolean theIsSerialNumTobeShown)
    {
        super(theTableModel);
        // The row header table is built even when it is not shown, so itsRowHeaderTable is never
        // null.
        itsRowHeaderTable = new JTable(theRowHeaderModel);
        isSerialNumTobeShown = theIsSerialNumTobeShown;
        initialize();
    }

    private void initialize()
    {
        JTableHeader aHeader = itsTable.getTableHeader();
        // Registers the model on the header so that a click on it sorts the table.
        itsTableModel.addHeaderListener(aHeader);
        aHeader.setPreferredSize(new java.awt.Dimension(aHeader.getWidth(), 20));
        // The images depend on the mode, so setAppMode calls this again.
        setHeaderImages();

        itsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // One header has only one tooltip at a time, so it is reset for the column under the mouse
        // as the mouse moves.
        aHeader.addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseMoved(MouseEvent theEvent)
            {
                setHeaderToolTips(theEvent);
            }
        });
        addProbePopupMenu();

        itsScrollPane = new JScrollPane(itsTable);
        // This needs itsScrollPane, so it must run after the scroll pane is created.
        if(isSerialNumTobeShown)
        {
            setRowHeader();
        }
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(itsScrollPane);
        // Column widths are set last, once the table is in the panel. Subclasses override
        // setColumnSize to choose them.
        setColumnSize();
    }

    /**
     * Puts the row numbers beside the rows, under a labelled corner.
     */
    private void setRowHeader()
    {
        itsRowHeaderTable.setRowSelectionAllowed(false);
        itsRowHeaderTable.setEnabled(false);
        itsRowHeaderTable.setBorder(BorderFactory.createRaisedBevelBorder());
        // A throwaway AWT Button supplies the platform button background, so the row numbers look
        // like header cells.
        itsRowHeaderTable.setBackground((new Button("")).getBackground());

        // The FlowLayout panel with no gaps keeps the row header at its preferred width instead of
        // stretching it to the viewport.
        JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        aPanel.add(itsRowHeaderTable);
        itsScrollPane.setRowHeaderView(aPanel);

        JLabel aLabel = new JLabel(MenuBundle.getValue("SEQUENCE_INDEX_HEADER"), SwingConstants.CENTER);
        aLabel.setToolTipText(MenuBundle.getValue("SEQUENCE_INDEX_TOOLTIP"));
        JPanel aCorner = new JPanel(new BorderLayout());
        aCorner.add(aLabel, BorderLayout.CENTER);
        aCorner.setBorder(BorderFactory.createRaisedBevelBorder());
        itsScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, aCorner);
    }

    /**
     * Sets the mode whose searches the table shows, and the header images of that mode.
     */
    public void setAppMode(int theAppMode)
    {
        itsAppMode = theAppMode;
        setHeaderImages();
        // Repaints so the new images show without waiting for another header event.
        itsTable.getTableHeader().repaint();
    }

    public int getAppMode()
    {
        return itsAppMode;
    }

    /**
     * Gives every column the sort renderer with plain sort arrows.
     */
    protected void setHeaderImages()
    {
        SortButtonRenderer aRenderer = itsTableModel.getHeaderRenderer();
        for(int i = 0; i < itsTable.getColumnModel().getColumnCount(); i++)
        {
            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(aRenderer);
            // One renderer serves every column, and its images are set per column index.
            aRenderer.setImages(i, "ArrowUp.gif", "ArrowDown.gif", "");
        }
    }

    /**
     * Sets the widths of the columns; the default widths are kept.
     */
    protected void setColumnSize()
    {
    }

    /**
     * Sets the tooltip of the header column under the mouse; none by default.
     */
    protected void setHeaderToolTips(MouseEvent theEvent)
    {
    }

    /**
     * Colours a status cell by its status (IAppParameters.SEARCH_STATUS): "Best" and "Good"
     * green, "Not Found" maroon, "Poor" orange, "Evaluated" and "Found" blue; other cells black.
     */
    protected void setForegroundColor(Component theComponent, int theRow, int theCol)
    {
        Object aValue = itsTableModel.getValueAt(theRow, theCol);
        int aStatus = -1;
        // Column 0 and non-text cells keep -1 and fall through to black.
        if(theCol > 0 && aValue instanceof String)
        {
            // The status is the index of the exact text in SEARCH_STATUS, and a text not in that
            // list gives -1.
            aStatus = java.util.Arrays.asList(IAppParameters.SEARCH_STATUS).indexOf(aValue);
        }
        switch(aStatus)
        {
            case IAppParameters.BEST:
            case IAppParameters.GOOD:
                theComponent.setForeground(itsGreenColor);
                break;
            case IAppParameters.NOT_FOUND:
                theComponent.setForeground(itsMaroonColor);
                break;
            case IAppParameters.POOR:
                theComponent.setForeground(itsOrangeColor);
                break;
            case IAppParameters.EVAL:
            case IAppParameters.FOUND:
                theComponent.setForeground(Color.blue);
                break;
            default:
                theComponent.setForeground(Color.black);
                break;
        }
    }

    public int getScrollValue()
    {
        // This is the pixel offset of the vertical bar. Passing it back to setScrollValue restores
        // the position.
        return itsScrollPane.getVerticalScrollBar().getValue();
    }

    public void setScrollValue(int theValue)
    {
        itsScrollPane.getVerticalScrollBar().setValue(theValue);
    }
}
