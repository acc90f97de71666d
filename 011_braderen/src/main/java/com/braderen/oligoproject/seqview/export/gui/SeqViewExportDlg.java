package com.braderen.oligoproject.seqview.export.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Export dialog for the sequence view: the output file panel it is handed, with Export, Cancel
 * and Help. On Export the file in the panel is checked and becomes the export parameters'
 * file location (SeqViewExporter writes to it).
 */
public class SeqViewExportDlg extends PAbstractDlg {

    private SeqViewOutputOptPanel itsOutputOptPanel;

    /**
     * Help passes this name to HelpDialog, so setHelpFileName has to be called before Help is
     * pressed.
     */
    private String itsHelpFileName = "";

    public SeqViewExportDlg(TopFrame p_parentFrame, SeqViewOutputOptPanel outputOptPanel) {
        super(p_parentFrame, MenuBundle.getValue("SEQ_VIEW_EXPORT_DLG_TITLE"));
        // Assigned before initializeComponents and setLayout, since setLayout adds this panel.
        itsOutputOptPanel = outputOptPanel;

        // Creates the output folder ahead of time, so that the default file offered by the panel
        // can be written to.
        File folder = new File(System.getProperty("user.dir") + System.getProperty("file.separator")
                + FileBundle.getValue("OUT_FILES_FOLDER"));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Runs after the output folder exists, so the panel's default file lies in an existing
        // folder when the dialog is shown.
        initializeComponents();
        setLayout();
        pack();
        setResizable(false);
    }

    protected void initializeComponents() {
        super.initializeComponents();
        itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
    }

    protected void setLayout() {
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(itsOkBtn);
        btnPanel.add(itsCancelBtn);
        btnPanel.add(itsHelpBtn);

        getContentPane().add(itsOutputOptPanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
    }

    protected void actions(ActionEvent ev) {
        if (ev.getSource() == itsOkBtn) {
            // If the path check fails, the dialog stays open.
            if (!itsOutputOptPanel.checkPath()) {
                return;
            }
            // The file location is copied into the export parameters only after the path check
            // passes. Cancel leaves them unchanged.
            itsOutputOptPanel.getSeqViewExportParam().setExportFileLoc(itsOutputOptPanel.getOutputFilePath());
            itsOption = JOptionPane.OK_OPTION;
            // Hides rather than disposes; the panel and its parameters stay reachable through
            // getSeqViewExportParam after the dialog closes.
            setVisible(false);
        } else if (ev.getSource() == itsHelpBtn) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
                itsHelpDialog.showHelp();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setHelpFileName(String p_helpfn) {
        itsHelpFileName = p_helpfn;
    }

    /**
     * The same parameters object that Export writes the file location into.
     */
    public SeqViewExportParam getSeqViewExportParam() {
        return itsOutputOptPanel.getSeqViewExportParam();
    }

    protected Component getIntiatorComponent() {
        return itsOutputOptPanel.getOutputFileTextFld();
    }
}
