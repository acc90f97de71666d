/*
 * Builds a warning panel that shows three lines of text about database size on the left and an
 * icon help button on the right. The constructor creates the button first, then lays out the
 * panel, so the right-hand column can add the already-built button. Clicking the button opens a
 * help dialog for a fixed help page, owned by the parent frame given at construction.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BlastWarningPanel extends JPanel implements ActionListener {

    private JButton itsHelpBtn;
    private ClassLoader itsImageLoader;

    private HelpDialog itsHelpDialog;  //popup help dialog
    private TopFrame itsParentFrame;

    public BlastWarningPanel(TopFrame itsParentFrame)
    {
        this.itsParentFrame = itsParentFrame;
        // Must run before setLayout(), because createRightPanel() adds itsHelpBtn and would
        // otherwise add null.
        initializeComponents();
        // Calls the no-argument overload declared here, not Swing's setLayout(LayoutManager).
        setLayout();
    }

    public void initializeComponents(){
        itsImageLoader = this.getClass().getClassLoader();
        String helpBtnImage = "images/question1.gif";

        // The image path is resolved from the class loader's root, not relative to this class's
        // package.
        itsHelpBtn = new JButton(new ImageIcon(itsImageLoader.getResource(helpBtnImage)));
        itsHelpBtn.setPreferredSize(new Dimension(26, 26));
        // actionPerformed does not check this command, so any action event it receives opens help.
        itsHelpBtn.setActionCommand("Help");
        itsHelpBtn.addActionListener(this);
        itsHelpBtn.setToolTipText(MSGBundle.getValue("FILE_SIZE_TOOLTIP"));

    }

    /**
     * this method sets the layout of the panel
     */
      public void setLayout() {
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // Center text is added before the button so the X_AXIS box places the text left and the
        // button right.
        this.add(createCenterPanel());
        this.add(createRightPanel());

    }

    /**this method organizes the panel
     *
     */
    public JPanel createRightPanel() {
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));  //set the layout for whole panel

        rightPanel.add(itsHelpBtn);
        // The blank label sits below the button so it does not fill the column alone.
        rightPanel.add(new JLabel(" "));

        return rightPanel;
    }


    /*
    *This method will create the center panel
    *
    */
    public JPanel createCenterPanel()
    {
        JPanel centerPanel = new JPanel();
        // Three rows by one column, one row per label added below.
        centerPanel.setLayout(new GridLayout(3, 1));
        JLabel line1 = new JLabel("Size of the database may be too large, and");
        JLabel line2 = new JLabel("Beacon Designer may terminate unexpectedly.    ");
        JLabel line3 = new JLabel("Continue?");
        centerPanel.add(line1);
        centerPanel.add(line2);
        centerPanel.add(line3);
        return centerPanel;
    }


    public void actionPerformed(ActionEvent e) {
        try {

            String helpName = "Desktop_Blast_Info.htm";

            // A new dialog is built on each click, replacing the previous reference.
            itsHelpDialog = new HelpDialog(itsParentFrame, helpName);

            itsHelpDialog.showHelp();

        } catch (java.lang.Exception f) {
            f.printStackTrace();
        }
    }


}
