/*
 * Shows the shared message document read-only in a scrolling pane of a modal dialog, with a
 * one-line message and OK and Cancel buttons below it. showLog prepares the dialog and blocks
 * while it is visible. The OK button, the Cancel button and the window's close box all go through
 * close, which records the answer in itsOption and hides the dialog. Hiding it lets showLog return
 * that answer.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Shows the program's message log (PApplication.itsMessageDoc) in a modal dialog, with an
 * optional question above the buttons. showLog returns JOptionPane.OK_OPTION (0) when the user
 * pressed OK and JOptionPane.CANCEL_OPTION when he pressed Cancel or closed the dialog.
 */
public class ViewLog extends JDialog
{
    private JLabel itsMessageLabel = new JLabel();

    private JButton itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_OK"));

    private JButton itsCancelBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL"));

    /**
     * Starts as Cancel so that a dialog dismissed without a button press reports Cancel.
     */
    private int itsOption = JOptionPane.CANCEL_OPTION;

    public ViewLog(TopFrame theParent)
    {
        super(theParent, PApplication.APP_TITLE, true);

        JTextPane aLogPane = new JTextPane();
        // The pane displays the application's own document rather than a copy, so text added to
        // that document shows up here too.
        aLogPane.setDocument(PApplication.itsMessageDoc);
        aLogPane.setEditable(false);
        JScrollPane aScrollPane = new JScrollPane(aLogPane);
        aScrollPane.setPreferredSize(new Dimension(500, 250));

        itsOkBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                close(JOptionPane.OK_OPTION);
            }
        });
        itsCancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent theEvent)
            {
                close(JOptionPane.CANCEL_OPTION);
            }
        });
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent theEvent)
            {
                close(JOptionPane.CANCEL_OPTION);
            }
        });
        // The close box does nothing by itself; the window listener above handles it through
        // close, so the answer is recorded as Cancel before the dialog hides.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(itsCancelBtn);

        JPanel aSouthPanel = new JPanel(new BorderLayout());
        aSouthPanel.add(itsMessageLabel, BorderLayout.CENTER);
        aSouthPanel.add(aBtnPanel, BorderLayout.SOUTH);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(aScrollPane, BorderLayout.CENTER);
        getContentPane().add(aSouthPanel, BorderLayout.SOUTH);
    }

    /**
     * Sets the question shown below the log.
     */
    public void setMessageOptions(String theMessage)
    {
        // The leading space keeps the text off the dialog's left edge.
        itsMessageLabel.setText(" " + theMessage);
    }

    public void setOkCancelBtnTxt(String theOkText, String theCancelText)
    {
        itsOkBtn.setText(theOkText);
        itsCancelBtn.setText(theCancelText);
    }

    /**
     * Shows the log until the user closes it; with theShowCancel false only the OK button is
     * shown.
     */
    public int showLog(boolean theShowCancel)
    {
        itsCancelBtn.setVisible(theShowCancel);
        // Reset on every showing, because the same dialog can be shown again and would otherwise
        // still hold the previous answer.
        itsOption = JOptionPane.CANCEL_OPTION;
        pack();
        setLocationRelativeTo(getParent());
        // The dialog is modal, so this call returns only after close has hidden it, and itsOption
        // then holds the user's answer.
        setVisible(true);
        return itsOption;
    }

    private void close(int theOption)
    {
        // The answer is stored before hiding, since hiding is what releases showLog to read it.
        itsOption = theOption;
        setVisible(false);
    }
}
