/*
 * Shows a DNA sequence in a sequence-view panel, with a vertical scroll bar on its right that
 * drives which lines the panel draws. The scroll bar wraps an invisible text area. Its row count
 * copies the sequence panel's line count, so the scroll range matches the sequence. Moving the
 * viewport calls back into the sequence panel through scrollBases. The load methods push bases,
 * primer image data, CpG data or avoided regions into the sequence panel, and then call updateView
 * to choose a block size and scroll position. The block-size and strand flags kept here are
 * reapplied to the panel on every redraw.
 */
package com.braderen.oligoproject.seqview;

import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewOligoPanel extends JPanel {

    protected SeqViewPanel itsSeqPanel;
    protected SeqViewPanel itsTempRef;
    protected SeqViewMethylightPanel itsSeqViewMethylightPanel;
    protected TopFrame itsTopFrame;

    /**
     * Strand toggle state. updateStarand passes the current value to setDoubleStranded and then
     * inverts it, so true means the next toggle switches to double-stranded display.
     */
    private boolean isSingle = true;
    /**
     * Chooses 3-base blocks when true and 10-base blocks when false. updateView, updateCpGView and
     * updateState all apply it to the sequence panel.
     */
    protected boolean is3Group = false;

    protected JScrollPane itsScBar;
    protected JViewport itsViewPort;
    protected JTextArea itsTempArea;
    private boolean itsSeqTabSelected = false;
    private List itsCpGDataList = new ArrayList();
    private int itsLineNo = 0;
    int itsFromPos = -1;
    /**
     * Stays -1 until setSelectedSeqNo is called, and loadAvoidedRegionListForSeq does nothing
     * while it is -1.
     */
    int itsSelectedSeqNo = -1;

    public ViewOligoPanel() {
        initializeComponents();
        setPanelLayout();
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // An empty sequence has nothing to scroll, so the bar is hidden before the view is
                // repositioned for the new size.
                if (itsSeqPanel.getBases().length() == 0) {
                    itsScBar.setVisible(false);
                } else {
                    itsScBar.setVisible(true);
                }
                updateView();
            }
        });
    }

    public ViewOligoPanel(TopFrame pTopFrame) {
        itsTopFrame = pTopFrame;
        initializeComponents();
        setPanelLayout();
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                if (itsSeqPanel.getBases().length() == 0) {
                    itsScBar.setVisible(false);
                } else {
                    itsScBar.setVisible(true);
                }
                updateView();
            }
        });

    }

    /**
     * Loads the sequence and its primer-related data into the sequence panel.
     */
    public void load(String pBases, List pData) {
        // Bases and image data are set before isMoreThanOnePage is asked, because the page count
        // depends on them.
        itsSeqPanel.setBases(pBases);
        itsSeqPanel.setImageDataList(pData);
        itsScBar.setVisible(itsSeqPanel.isMoreThanOnePage());
        updateView();
        // Avoided regions are fetched only for a non-blank sequence. The sequence number must
        // already be set through setSelectedSeqNo.
        if (pBases.trim().length() > 0) {
            loadAvoidedRegionListForSeq();
        }
    }

    /**
     * Passes the methylight CpG data to the sequence panel.
     */
    public void loadCpG(List pCPGData) {
        if (itsSeqPanel instanceof SeqViewMethylightPanel) {
            itsSeqPanel.setCpGDataList(pCPGData);
        }
        updateView();
    }

    /**
     * Passes the sequence and methylight-related results to the sequence panel.
     */
    public void loadCpGResults(String pBases, List pCPGData, List pData, boolean isPrimerTab) {
        if (itsSeqPanel instanceof SeqViewMethylightPanel) {
            itsSeqPanel.setBases(pBases);
            itsSeqPanel.setCpGDataList(pCPGData);
            // Outside the primer tab, an empty list replaces the image data, so no primer images
            // are drawn over the CpG results.
            if (isPrimerTab) {
                itsSeqPanel.setImageDataList(pData);
            } else {
                ArrayList itsData = new ArrayList();
                itsSeqPanel.setImageDataList(itsData);
            }
        }
        updateView();
    }

    public void loadBases(String pBases) {
        itsSeqPanel.setBases(pBases);
        itsScBar.setVisible(itsSeqPanel.isMoreThanOnePage());
        updateView();
        // Image data is cleared only after updateView has run, and only when the new sequence is
        // empty.
        if (pBases.length() == 0) {
            itsSeqPanel.setImageDataList(new ArrayList());
        }
    }

    public void loadAvoidedRegionListForSeq() {
        if (itsSelectedSeqNo == -1) {
            // No sequence selected yet.
            return;
        }
        List itsBlastRegionList, itsTemplateRegionList;
        itsBlastRegionList = new ArrayList();
        itsTemplateRegionList = new ArrayList();
        // Both range lists are read before either is applied. If either database call throws,
        // neither list reaches the panel and the stack trace is printed.
        if (itsSeqPanel instanceof SeqViewAvoidRegionsPanel) {
            try {
                itsBlastRegionList = DBModuleFactory.getBlastModuleInstance().getHomologyRangeList(itsSelectedSeqNo);
                itsTemplateRegionList = DBModuleFactory.getTemplateStructModule().getTemplateRangeList(itsSelectedSeqNo);
                itsSeqPanel.setBlastRegionToFromList(itsBlastRegionList);
                //setting the template regions
                itsSeqPanel.setTemplateRegionToFromList(itsTemplateRegionList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setSelectedSeqNo(int pSelectedSeqNo) {
        itsSelectedSeqNo = pSelectedSeqNo;
    }

    protected void updateView() {
        if (!is3Group) {
            itsSeqPanel.setBasesPerBlock(10);
        } else {
            itsSeqPanel.setBasesPerBlock(3);
        }
        // Turns the line number returned for the visible oligo into a zero-based top line, then
        // clamps it so that a full page still fits within the text area's rows. Example: 40 rows,
        // 10 lines per page and a returned 36 give 35. Since 35 + 10 > 40, this becomes 30, and
        // the viewport moves to y = 30 * 25 = 750.
        int topLine = itsSeqPanel.scrollBaseToVisibleOligo() - 1;
        if (topLine + itsSeqPanel.getLinesPerPage() > itsTempArea.getRows()) {
            topLine = Math.max(itsTempArea.getRows() - itsSeqPanel.getLinesPerPage(), 0);
        } else {
            topLine = Math.max(topLine, 0);
        }

        Point curPos = itsViewPort.getViewPosition();
        Point p = new Point();
        if (topLine == 0 && (itsSeqPanel instanceof SeqViewMethylightPanel)) {
            updateCpGView(itsFromPos);
        } else {
            p = new Point(curPos.x, (topLine) * 25);
            // Setting the view position fires the viewport's change listener, which scrolls the
            // sequence panel to match.
            itsViewPort.setViewPosition(p);
        }
        itsSeqPanel.removeSelection();
    }

    protected void initializeComponents() {
        // The row height is tied to the sequence panel's character height plus 3. Each text-area
        // row therefore stands for one drawn sequence line in the scroll extent.
        itsTempArea = new JTextArea() {
            protected int getRowHeight() {
                return (itsSeqPanel.getCharHeight() + 3);
            }
        };
        itsTempArea.setBorder(null);
        itsTempArea.setEditable(false);
        // The area exists only to give the scroll pane a height. It is hidden and drawn white on
        // white.
        itsTempArea.setVisible(false);
        itsTempArea.setBackground(Color.white);
        itsTempArea.setForeground(Color.white);
        itsScBar = new JScrollPane(itsTempArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        itsScBar.setBorder(null);

        itsTempArea.setColumns(2);

        itsScBar.setPreferredSize(new Dimension((int) itsScBar.getPreferredSize().getHeight(), 2));
        itsViewPort = itsScBar.getViewport();
        itsViewPort.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                try {
                    // The panel scrolls only while this container is visible. Exceptions from
                    // scrollBases are caught and dropped.
                    if (isVisible()) {
                        itsSeqPanel.scrollBases(itsViewPort);
                    }
                } catch (Exception ex) {
                }
            }
        });

        // The sequence panel is created after the text area, whose row-height override reads it.
        // Rows are then taken from its line count.
        itsSeqPanel = new SeqViewAvoidRegionsPanel(this, 10, itsViewPort);
        itsTempArea.setRows(itsSeqPanel.getLinesCount());
    }


    public boolean updateState() {
        boolean oldState = is3Group;
        // The block size for the new state is applied before the flag flips: a true flag sets
        // 10-base blocks and then becomes false.
        if (is3Group) {
            itsSeqPanel.setBasesPerBlock(10);
        } else {
            itsSeqPanel.setBasesPerBlock(3);
        }
        is3Group = !is3Group;
        if (itsSeqPanel instanceof SeqViewMethylightPanel) {
            updateCpGView(itsFromPos);
        }
        // Returns the grouping that was in effect before the toggle.
        return oldState;
    }

    public void setIs3Group(boolean pIs3Group) {
        is3Group = pIs3Group;
    }

    public boolean updateStarand() {
        boolean oldState = isSingle;
        // A true isSingle requests double-stranded display, and the flag is then inverted to
        // match.
        itsSeqPanel.setDoubleStranded(isSingle);
        isSingle = !isSingle;

        return oldState;
    }

    public void updateMethylStrand(boolean pIsDuoble) {
        itsSeqPanel.setDoubleStranded(pIsDuoble);
    }

    public void updateSeqTab() {
        // Reapplies the stored strand setting to the panel without toggling it.
        itsSeqPanel.setDoubleStranded(!isSingle);
    }

    protected void setPanelLayout() {
        setLayout(new BorderLayout());
        itsSeqPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        add(itsSeqPanel, BorderLayout.CENTER);
        add(itsScBar, BorderLayout.EAST);
    }

    public void setLinesCount(int pLinesCount) {
        itsTempArea.setRows(Math.max(itsSeqPanel.getLinesCount(), 0));

    }

    public JTextArea getTextArea() {
        return itsTempArea;
    }

    public boolean is3Group() {
        return is3Group;
    }

    public boolean isSingleStrand() {
        return isSingle;
    }

    /**
     * Same clamping and scrolling as updateView, but it places the CpG island found from pFromPos
     * and always moves the viewport.
     */
    public void updateCpGView(int pFromPos) {
        if (!is3Group) {
            itsSeqPanel.setBasesPerBlock(10);
        } else {
            itsSeqPanel.setBasesPerBlock(3);
        }
        int topLine = itsSeqPanel.scrollBaseToVisibleIsland(pFromPos) - 1;
        if (topLine + itsSeqPanel.getLinesPerPage() > itsTempArea.getRows()) {
            topLine = Math.max(itsTempArea.getRows() - itsSeqPanel.getLinesPerPage(), 0);
        } else {
            topLine = Math.max(topLine, 0);
        }

        Point curPos = itsViewPort.getViewPosition();
        Point p = new Point(curPos.x, (topLine) * 25);
        itsViewPort.setViewPosition(p);
        itsSeqPanel.removeSelection();
    }

    public void setSeqTabSelected(boolean pIsSelected) {
        itsSeqTabSelected = pIsSelected;
    }

    public boolean isSeqTabSelected() {
        return itsSeqTabSelected;
    }

    public void setHomologyState(boolean pIsBlastSelected) {
        if (itsSeqPanel instanceof SeqViewPanel) {
            itsSeqPanel.setHomologyRegVisible(pIsBlastSelected);
        }
    }

    public void setTemplateState(boolean pIsBlastSelected) {
        if (itsSeqPanel instanceof SeqViewPanel) {
            itsSeqPanel.setTemplateRegVisible(pIsBlastSelected);
        }
    }

    public void updatePopUpMenu() {
        itsSeqPanel.updatePopUpMenu();
    }

    public TopFrame getTopFrame() {
        return itsTopFrame;
    }

    public List getImageDataList() {
        return itsSeqPanel.getImageDataList();
    }

    public boolean isOligoExist() {
        boolean isMethylExist = false;
        // True only for two or more image data entries. A list holding exactly one entry returns
        // false.
        if ((!itsSeqPanel.getImageDataList().isEmpty()) && (itsSeqPanel.getImageDataList().size() > 1)) {
            isMethylExist = true;
        }
        return isMethylExist;
    }
}
