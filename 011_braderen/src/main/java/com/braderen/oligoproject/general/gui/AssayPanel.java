package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Shows one assay of the selected sequence: its primer pair table above its probe table, the
 * accession number of the sequence, the status of the last search and the buttons of the assay.
 * The button panel holds, in this order, the view scorpion, alternate primers and alternate probes
 * buttons; the top frame removes those its assay does not use.
 */
public class AssayPanel extends JPanel
{
    private ViewPanel itsPrimerPanel;

    private ViewPanel itsProbePanel;

    private JLabel itsAccessionLabel = new JLabel();

    private JLabel itsStatusLabel = new JLabel();

    private JPanel itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    private JButton itsViewScorpionBtn = new JButton();

    private JButton itsAltPrimerBtn = new JButton();

    private JButton itsAltProbeBtn = new JButton();

    public AssayPanel(ViewPanel thePrimerPanel, ViewPanel theProbePanel)
    {
        super(new BorderLayout());
        itsPrimerPanel = thePrimerPanel;
        itsProbePanel = theProbePanel;

        JPanel aAccessionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aAccessionPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
        aAccessionPanel.add(itsAccessionLabel);

        JSplitPane aSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, thePrimerPanel, theProbePanel);
        // A resize weight of 0.5 gives the primer and probe tables equal shares of any height
        // gained or lost.
        aSplitPane.setResizeWeight(0.5);
        aSplitPane.setOneTouchExpandable(true);

        JPanel aStatusPanel = new JPanel(new BorderLayout());
        aStatusPanel.add(new JLabel("  " + MenuBundle.getValue("STATUS_LBL") + " "), BorderLayout.WEST);
        itsStatusLabel.setForeground(GUIConstants.ERROR_COLOR);
        aStatusPanel.add(itsStatusLabel, BorderLayout.CENTER);

        // The buttons appear left to right in this order. The top frame removes the ones its assay
        // does not use through getBtnPanel, so keep them in this panel.
        itsBtnPanel.add(itsViewScorpionBtn);
        itsBtnPanel.add(itsAltPrimerBtn);
        itsBtnPanel.add(itsAltProbeBtn);

        // The Y-axis BoxLayout stacks the status line above the button row in the south area.
        JPanel aSouthPanel = new JPanel();
        aSouthPanel.setLayout(new BoxLayout(aSouthPanel, BoxLayout.Y_AXIS));
        aSouthPanel.add(aStatusPanel);
        aSouthPanel.add(itsBtnPanel);

        add(aAccessionPanel, BorderLayout.NORTH);
        add(aSplitPane, BorderLayout.CENTER);
        add(aSouthPanel, BorderLayout.SOUTH);
    }

    public ViewPanel getPrimerPanel()
    {
        return itsPrimerPanel;
    }

    public ViewPanel getProbePanel()
    {
        return itsProbePanel;
    }

    /**
     * Sets only the label text, so a null or empty value leaves the label blank.
     */
    public void setAccessionNumber(String theAccessionNumber)
    {
        itsAccessionLabel.setText(theAccessionNumber);
    }

    /**
     * Shows the status of the last search; the whole text is also the tooltip.
     */
    public void setStatus(String theStatus)
    {
        itsStatusLabel.setText(theStatus);
        // A null or empty status clears the tooltip, so no empty tooltip pops up over a blank
        // label.
        itsStatusLabel.setToolTipText(theStatus == null || theStatus.length() == 0 ? null : theStatus);
    }

    /**
     * Returned so the top frame can remove the buttons its assay does not use.
     */
    public JPanel getBtnPanel()
    {
        return itsBtnPanel;
    }

    public JButton getViewScorpionBtn()
    {
        return itsViewScorpionBtn;
    }

    public JButton getAltPrimerBtn()
    {
        return itsAltPrimerBtn;
    }

    public JButton getAltProbeBtn()
    {
        return itsAltProbeBtn;
    }
}
