/*
 * Builds a read-only text dialog for a structure string. The constructor stores the text, creates
 * the text area, places it in a padded scroll pane above a right-aligned OK button, then sizes the
 * window to fit. Pressing OK records OK_OPTION and disposes the dialog.
 */
package com.braderen.oligoproject.scorpion.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the structure of the selected Scorpions primer as the manager formats it: one line of
 * text per structure line, in a fixed-width font so that the paired bases stay aligned.
 */
public class ViewScorpionDlg extends PAbstractDlg {

    private JTextArea itsStructArea;

    private String itsStructure;

    public ViewScorpionDlg(TopFrame aParentFrame, String aStructure) {
        super(aParentFrame, MenuBundle.getValue("VIEW_SCORPION_BTN"));
        itsStructure = aStructure;
        // The structure must be stored before initializeComponents runs, because the text area is
        // created from it; setLayout needs that area, and pack needs both.
        initializeComponents();
        setLayout();
        pack();
        setResizable(true);
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        itsStructArea = new JTextArea(itsStructure);
        itsStructArea.setFont(new Font("Courier", Font.PLAIN, 12));
        itsStructArea.setEditable(false);
        // Keeps the caret, and so the scroll view, at the start of the structure.
        itsStructArea.setCaretPosition(0);
    }

    @Override
    protected void setLayout() {
        JScrollPane aScrollPane = new JScrollPane(itsStructArea);
        // Wraps the scroll pane's own border in an 8-pixel empty margin, so the original border is
        // kept inside the padding.
        aScrollPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(8, 8, 8, 8), aScrollPane.getBorder()));
        getContentPane().add(aScrollPane, BorderLayout.CENTER);

        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aBtnPanel.add(itsOkBtn);
        getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(itsOkBtn);
    }

    @Override
    protected void actions(ActionEvent anEvent) {
        // Only OK is handled here; itsOption tells the caller the dialog was confirmed.
        if (anEvent.getSource() == itsOkBtn) {
            itsOption = JOptionPane.OK_OPTION;
            dispose();
        }
    }
}
