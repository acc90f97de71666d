/*
 * Dialog for editing the report settings held in a Report. The constructor loads the last saved
 * Report from a serialized file in the data folder under the working directory, falling back to
 * defaults, and fills the controls from it. On OK the author name and the path are checked, the
 * controls are copied into the Report, the Report is written back to the same file and the dialog
 * is disposed. Default only resets the controls, and Browse picks a path through a save chooser.
 * getReport exposes the Report that OK updated.
 */
package com.braderen.oligoproject.report.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.report.ReportBundle;
import com.braderen.oligoproject.report.data.Report;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ReportDlg extends AbstractDlg {
    //report class object
    private Report itsReport;

    private JButton itsBrowseBtn;
    private JButton itsDefaultBtn;
    private JCheckBox itsParamChkBox;
    private JCheckBox itsRConditionChkBox;

    private JTextField itsPathTxtFld;
    private StringField itsAuthorNameTxtFld;

    public ReportDlg(JFrame frame) {
        super(frame, ReportBundle.getValue("REPORT_DLG_TITLE"));

        // Must run before initializeComponents, which takes the path, the author and the check box
        // states from itsReport.
        itsReport = readParams();

        initializeComponents();
        setLayout();
        pack();

        // Closing the window goes to closeDialog, not through the OK branch of actions, so the OK
        // checks and the settings write are not run from here.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
        });
    }

    protected void initializeComponents() {
        super.initializeComponents();

        itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
        itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));

        itsParamChkBox = new JCheckBox(ReportBundle.getValue("REPORT_PARAM_CHKBOX"), itsReport.isSearchParams());
        itsParamChkBox.setMnemonic(KeyEvent.VK_S);

        itsRConditionChkBox = new JCheckBox(ReportBundle.getValue("REPORT_RCOND_CHKBOX"), itsReport.isRConditions());
        itsRConditionChkBox.setMnemonic(KeyEvent.VK_R);

        itsAuthorNameTxtFld = new StringField();
        itsPathTxtFld = new StringField();

        itsPathTxtFld.setText(itsReport.getReportPath());
        itsPathTxtFld.setColumns(30);

        // Bounds for the author name; OK goes on only when validateText on this field returns
        // true.
        itsAuthorNameTxtFld.setMinimumCharacters(2);
        itsAuthorNameTxtFld.setMaximumCharacters(40);
        itsAuthorNameTxtFld.setText(itsReport.getAuthorName());
        itsAuthorNameTxtFld.setColumns(23);
        itsAuthorNameTxtFld.setMessage(ReportBundle.getValue("REPORT_AUTHOR"));

        itsBrowseBtn.setDefaultCapable(false);
        itsDefaultBtn.setDefaultCapable(false);

        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
        itsBrowseBtn.setMnemonic(KeyEvent.VK_B);

        // Both extra buttons share the inherited itsBtnListener with the base dialog's buttons.
        itsBrowseBtn.addActionListener(itsBtnListener);
        itsDefaultBtn.addActionListener(itsBtnListener);
    }

    private JPanel createInfoPanel() {
        JPanel infoPanel = new JPanel();
        infoPanel.setBorder(BorderFactory.createTitledBorder(ReportBundle.getValue("REPORT_FILE_BORDERTITLE")));

        infoPanel.add(itsPathTxtFld);
        infoPanel.add(itsBrowseBtn);

        JPanel authNamePnl = new JPanel(new FlowLayout(FlowLayout.LEFT));

        JLabel label = new JLabel(ReportBundle.getValue("REPORT_AUTHOR_NAME"));
        label.setLabelFor(itsAuthorNameTxtFld);
        label.setDisplayedMnemonic(KeyEvent.VK_A);
        authNamePnl.add(label);

        authNamePnl.add(itsAuthorNameTxtFld);

        JPanel optionPanel = new JPanel();
        optionPanel.setLayout(new VerticalFlowLayout());
        optionPanel.add(itsParamChkBox);
        optionPanel.add(itsRConditionChkBox);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(infoPanel);
        panel.add(authNamePnl);
        panel.add(optionPanel);
        panel.setBorder(BorderFactory.createRaisedBevelBorder());

        return panel;
    }

    private JPanel createButtons() {
        JPanel btnsPnl = new JPanel(new GridLayout(1, 3, 5, 5));
        btnsPnl.add(itsOkBtn);
        btnsPnl.add(itsCancelBtn);
        btnsPnl.add(itsHelpBtn);

        JPanel panel = new JPanel(new BorderLayout());
        // Container.add returns the component it added, so the Default button itself is placed on
        // the west side, not the new panel.
        panel.add(new JPanel().add(itsDefaultBtn), BorderLayout.WEST);
        panel.add(btnsPnl, BorderLayout.EAST);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return panel;
    }

    protected void setLayout() {
        getContentPane().add(createInfoPanel(), BorderLayout.CENTER);
        getContentPane().add(createButtons(), BorderLayout.SOUTH);
    }

    protected void actions(ActionEvent e) {
        // The OK steps run in order and stop at the first failure: the author check, then the path
        // check, which may show messages or the chooser. Only after both pass is the Report
        // changed and saved, so a failed OK leaves the dialog open and the saved settings
        // untouched.
        if (e.getSource().equals(itsOkBtn)) {

            if (itsAuthorNameTxtFld.validateText()) {
                if (checkPath()) {
                    setValues();
                    writeParams();
                    dispose();
                }
            }
        } else if (e.getSource().equals(itsDefaultBtn)) {
            defaultValues();
        } else if (e.getSource().equals(itsBrowseBtn)) {
            selectFile();
        } else if (e.getSource().equals(itsHelpBtn)) {
            new HelpDialog(itsParentFrame, "Introduction.html").showHelp();
        }
    }

    private void setValues() {
        // Copies the controls into the shared Report; writeParams needs this to have run first so
        // the saved file holds the new values.
        itsReport.setAuthorName(itsAuthorNameTxtFld.getText());
        itsReport.setReportPath(itsPathTxtFld.getText());
        itsReport.setRConditions(itsRConditionChkBox.isSelected());
        itsReport.setSearchParams(itsParamChkBox.isSelected());
    }

    private void defaultValues() {
        // Resets only the controls; the Report and the saved file change only when OK succeeds.
        itsAuthorNameTxtFld.setText("");
        itsPathTxtFld.setText(itsReport.getDefaultPath());
        itsRConditionChkBox.setSelected(true);
        itsParamChkBox.setSelected(true);
    }

    /**
     * write values to report class serialized file
     */
    private void writeParams() {
        try {
            // The settings file lives in the data files folder under the working directory; an
            // IOException is only printed, so the dialog still closes.
            ObjectOutputStream outstream = new ObjectOutputStream(new FileOutputStream(
                    System.getProperty("user.dir") + System.getProperty("file.separator") +
                            FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") +
                            ReportBundle.getValue("REPORTFILE")));
            // The whole Report is serialized, with path, author and both flags, and readParams
            // reads it back the next time the dialog is built.
            outstream.writeObject(itsReport);
            outstream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * read values from the report class serialized file
     */
    private Report readParams() {
        try {
            ObjectInputStream instream =
                    new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") +
                            System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
                            + System.getProperty("file.separator") +
                            ReportBundle.getValue("REPORTFILE")));
            // Any failure, such as a missing file or an object of another class, lands in the
            // catch. When this runs from the constructor, itsReport is still null there, so a
            // default Report is created.
            itsReport = (Report) instream.readObject();
            instream.close();
        } catch (Exception ex) {
            if (itsReport == null) {
                itsReport = new Report();
            }
        }
        return itsReport;
    }

    /**
     * dialog to select file to save report file
     */
    private void selectFile() {
        PFileChooser filechooser = new PFileChooser();
        String selectedFilePath = "";
        
        // Removes whichever filter is current before adding the report filter built from the two
        // bundle extensions.
        filechooser.removeChoosableFileFilter(filechooser.getFileFilter());
        String[] ext = {ReportBundle.getValue("REPORT_EXTENSION1"),
                ReportBundle.getValue("REPORT_EXTENSION2")};
        filechooser.setFileFilter(new PCustomFileFilter(ext,
                ReportBundle.getValue("REPORT_EXTN_DESCP")));

        // The chooser starts at the default path, not at the path already typed in the field.
        String defPath = itsReport.getDefaultPath();
        File selFile = new File(defPath);
        filechooser.setSelectedFile(selFile);

        int val = filechooser.showSaveDialog(itsParentFrame);
        if (val == JFileChooser.APPROVE_OPTION) {
            selectedFilePath = filechooser.getSelectedFile().getAbsoluteFile().toString();
            // Appends the first extension only when neither extension occurs anywhere in the
            // chosen path, compared case-sensitively. Cancelling the chooser leaves the field as
            // it was.
            if (selectedFilePath.indexOf(ReportBundle.getValue("REPORT_EXTENSION1")) == -1 &&
                    selectedFilePath.indexOf(ReportBundle.getValue("REPORT_EXTENSION2")) == -1) {
                selectedFilePath += ReportBundle.getValue("REPORT_EXTENSION1");
            }
            itsPathTxtFld.setText(selectedFilePath);
        }
    }

    /**
     * check path file name and replace the path
     */
    private boolean checkPath() {
        boolean result;
        String path;
        path = itsPathTxtFld.getText().trim();
        // A blank or all-space path shows an error and puts focus back in the field.
        if (path.trim().equals("")) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue(
                    "EX_FILENAME_BLANK"), MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            itsPathTxtFld.grabFocus();
            return false;
        }
        // The suffix test ignores case and uses the English locale, so uppercasing does not vary
        // with the default locale. A path with neither extension gets the first one appended.
        if (!(path.toUpperCase(Locale.ENGLISH).endsWith(ReportBundle.getValue("REPORT_EXTENSION1").
                toUpperCase(Locale.ENGLISH)) ||
                path.toUpperCase(Locale.ENGLISH).endsWith(ReportBundle.getValue("REPORT_EXTENSION2").
                        toUpperCase(Locale.ENGLISH)))) {
            path += ReportBundle.getValue("REPORT_EXTENSION1");
        }
        File newf;
        try {
            newf = new File(path);
            // For an existing file, Yes accepts it, No reopens the chooser and returns false so OK
            // must be pressed again, and Cancel returns false. Closing the confirm box returns
            // none of these options, so control falls through to createNewFile, which returns
            // false for an existing file.
            if (newf.exists()) {
                String msg = path + " " + MSGBundle.getValue("REPLACE_EXIST_FILE");
                String title = MSGBundle.getValue("CONFIRM_FILE_REPLACE");
                int selVal = JOptionPane.showConfirmDialog(itsParentFrame, msg, title,
                        JOptionPane.YES_NO_CANCEL_OPTION);
                if (selVal == JOptionPane.YES_OPTION) {
                    itsPathTxtFld.setText(path);
                    return true;
                } else if (selVal == JOptionPane.NO_OPTION) {
                    selectFile();
                    return false;
                } else if (selVal == JOptionPane.CANCEL_OPTION) {
                    return false;
                }
            }
            // For a new file this creates it empty and returns true; an IOException, such as from
            // a missing folder, shows the invalid file name message.
            result = newf.createNewFile();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue(
                    "EX_FILENAME_INVALID"), MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
            result = false;
        }
        // The normalised path, with any added extension, is written back so that setValues stores
        // it.
        itsPathTxtFld.setText(path);
        return result;
    }

    /**
     * accesser for the report class object
     *
     * @return Report
     */
    public Report getReport() {
        return itsReport;
    }

    public static void main(String[] args) {
        // Standalone entry that opens the dialog over a new empty frame.
        ReportDlg rprtdlg = new ReportDlg(new JFrame());
        rprtdlg.showDlg();
    }
}
