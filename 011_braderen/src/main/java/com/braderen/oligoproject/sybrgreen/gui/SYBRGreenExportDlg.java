/*
 * Builds a dialog for exporting SYBR Green primer pairs with sequence columns. It has a primer tab
 * panel, a sequence panel, an options panel and an output file panel, each seeded from a settings
 * map that readExportParam loads from a serialized file or fills with defaults. On OK the output
 * path is checked, setValues copies the panels' state into an ExportInfo and writes the settings
 * back to that file, and the dialog hides with itsOption set to OK_OPTION so the caller can read
 * getExportInfo. initializeComponents must run before setLayout, which places the panels and
 * buttons it creates.
 */
package com.braderen.oligoproject.sybrgreen.gui;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.ExpOptionsPanel;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SYBRGreenExportDlg extends PAbstractDlg {
    /**
     * Numbers the keys below in declaration order: OUTPUT_PARAM is 0, SEQ_PARAM 1 and PRIMER_PARAM
     * 2. They key the saved settings map and the ExportInfo column lists.
     */
    private static int          itsBase                     = 0;
    public static final int     OUTPUT_PARAM                = itsBase++;

    public static final int     SEQ_PARAM                   = itsBase++;

    public static final int     PRIMER_PARAM                = itsBase++;

    private ExportInfo          itsExportInfo;

    private JButton             itsSelectAllBtn, itsClearAllBtn;;

    private JTabbedPane         itsBeaconTabPane;

    private OutputOptPanel      itsOutputOptPanel;

    private SequenceExpPanel      itsSeqExpPanel;

    private ExpOptionsPanel     itsExpOptionsPanel;

    private PrimerPairExpPanel  itsPrimerExpPanel;

    /**
     * Never assigned in this class, so it stays 0 and only the case 0 branches of setLayout and
     * setValues run.
     */
    private int                 itsExpDlgFor;

    private String              itsHelpIndex                = "";

    final private boolean       SHOW_INTERNAL_FREE_ENGS     = false;

    final private boolean       SHOW__ONLY_INTERNAL_FREE_ENGS      = true;

    private int itsSelectedPanelIndex = 0;
    
    private JTabbedPane itsPrimerTabPane;

    
    public SYBRGreenExportDlg(TopFrame p_parentFrame, String helpID) {
        super(p_parentFrame);
        itsParentFrame = p_parentFrame;
        // Joins the working directory, OUT_FILES_FOLDER and DEFAULT_OUTPUT_FILE with the platform
        // separator; with user.dir "/work" on Unix the parent is "/work/" plus the folder. Only
        // that parent folder is used here, and it is created if missing.
        String outFile = System.getProperty("user.dir")
        + System.getProperty("file.separator")
        + FileBundle.getValue("OUT_FILES_FOLDER")
        + System.getProperty("file.separator")
        + FileBundle.getValue("DEFAULT_OUTPUT_FILE");
        itsHelpIndex = helpID;

        File file = new File(outFile);

        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        initializeComponents();
        setLayout();

        pack();

        // Enter anywhere in the dialog presses the export button.
        getRootPane().setDefaultButton(itsOkBtn);
        itsOkBtn.grabFocus();

        // On open and on each reactivation, focus goes to the output file field.
        addWindowListener(new WindowAdapter() {

            public void windowActivated(WindowEvent _ev) {
                itsOutputOptPanel.getOutputFileTextFld().requestFocus();
            }


            public void windowOpened(WindowEvent _ev) {
                itsOutputOptPanel.getOutputFileTextFld().requestFocus();
            }
        });
    }


    /**
     * The panels are created before super.initializeComponents() runs; itsOkBtn and the other
     * inherited buttons are used only after it.
     */
    protected void initializeComponents() {
        createPanels();

        super.initializeComponents();

        itsExportInfo = new ExportInfo();

        // The OK button shows the export label but keeps the DIALOG_BUTTON_OK command that actions
        // compares against. The two new buttons get no explicit command, so Swing reports their
        // label text, which matches the EDIT_SELECTALL and CLEARALL_BTN checks.
        itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
        itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));
        itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
        itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);

        itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
        itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
        itsSelectAllBtn.addActionListener(itsBtnListener);
        itsClearAllBtn.addActionListener(itsBtnListener);

        itsSelectAllBtn.setDefaultCapable(false);
        itsClearAllBtn.setDefaultCapable(false);

        
    }


    /**
     * OUTPUT_PARAM seeds both the output and the options panel, SEQ_PARAM seeds the sequence panel
     * with the sequence module's column names, and PRIMER_PARAM seeds the primer panel with the
     * SYBR Green primer module's column names.
     */
    private void createPanels() {
        HashMap primerColNames, seqColNames;
        seqColNames = PApplication.itsSeqModule.getColNamesMap(0);


        setTitle(MSGBundle.getValue("EXPORT_PRIMER_TITLE"));

        HashMap exportParams = (HashMap)readExportParam(FileBundle
                .getValue("PRIMER_EXPORT_PARAM"));

        SequenceExportParameters p_sep = new SequenceExportParameters();
        itsOutputOptPanel = new OutputOptPanel((ExportOutputInfo)exportParams.get(new Integer(OUTPUT_PARAM)),itsParentFrame);
        SequenceExportParameters parameters1 = (SequenceExportParameters)exportParams.get(new Integer(SEQ_PARAM));
        itsSeqExpPanel = new SequenceExpPanel(
                (SequenceExportParameters)exportParams.get(new Integer(SEQ_PARAM)),
                seqColNames);
        itsExpOptionsPanel = new ExpOptionsPanel((ExportOutputInfo)exportParams.get(new Integer(OUTPUT_PARAM)),itsParentFrame);

        primerColNames = DBModuleFactory.getSYBRGreenPrimerModule().getColNamesMap(0);
        itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters)exportParams.get(new Integer(PRIMER_PARAM)), this.SHOW_INTERNAL_FREE_ENGS,primerColNames);
        

    }

    //copy and output all values
    private void setValues() {
        // Each panel commits its widget state first, so the getters below return what was just
        // edited.
        itsOutputOptPanel.setValues();
        itsSeqExpPanel.setValues();
        itsPrimerExpPanel.setValues();

        // ExportInfo gets the output settings, the sequence columns under key 1, and the sequence
        // headers before the primer headers.
        itsExportInfo.setExportOutputInfo(itsOutputOptPanel.getExportOutputInfo());

        itsExportInfo.put(new Integer(SEQ_PARAM),
                itsSeqExpPanel.getSequenceDBColsList());

        itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
        itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());

        // This map has the same 0, 1, 2 layout that readExportParam loads, so the next dialog
        // reopens with these choices.
        HashMap param = new HashMap();
        param.put(new Integer(OUTPUT_PARAM), itsOutputOptPanel.getExportOutputInfo());
        param.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceExpParams());

        switch (this.itsExpDlgFor) {
        case 0:

            itsPrimerExpPanel.setValues();
            itsExportInfo.put(new Integer(PRIMER_PARAM),
                    itsPrimerExpPanel.getPrimerDBColsList());

            param.put(new Integer(PRIMER_PARAM), itsPrimerExpPanel.getPrimerExpParams());
            // Saved before the dialog hides; a failed write is only printed and the export still
            // goes ahead.
            writeExportParam(param, FileBundle.getValue("PRIMER_EXPORT_PARAM"));

            break;
        }

    }


    public ExportInfo getExportInfo() {
        return itsExportInfo;
    }


    protected void actions(ActionEvent ev) {

        //ok
        if (ev.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            // An invalid output path keeps the dialog open and saves nothing.
            if(!itsOutputOptPanel.checkPath()) {
                return;
            }
            setValues();
            itsOption = JOptionPane.OK_OPTION;
            setVisible(false);

        }

        if (ev.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                // The page name is the help id plus ".htm", e.g. "sybrExport" gives
                // "sybrExport.htm"; any failure is printed and ignored.
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex + ".htm");
                itsHelpDialog.showHelp();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (ev.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))) {
            selectAll(true);
        }

        if (ev.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))) {
            selectAll(false);
        }

    }


    /**
     * Stacks, top to bottom, the primer tabs, a two-row grid with the sequence panel above the
     * options panel, and the output panel. The stack fills the content pane's center and the
     * buttons take its south edge.
     */
    protected void setLayout() {

        //set layout
        JPanel mainPanel = new JPanel();

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        switch (this.itsExpDlgFor) {
        case 0:
            mainPanel.add(primerPanel());
            break;

        }

        JPanel temp = new JPanel(new GridLayout(2, 0));
        temp.add(itsSeqExpPanel);
        temp.add(itsExpOptionsPanel);
        mainPanel.add(temp);
        mainPanel.add(itsOutputOptPanel);
        getContentPane().add(mainPanel);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    private JTabbedPane beaconPanel() {
        itsBeaconTabPane = new JTabbedPane();
        itsBeaconTabPane.add(MenuBundle.getValue("PRIMER__PAIR_BORDER_TITLE"), itsPrimerExpPanel);
        return itsBeaconTabPane;
    }

    //    ///////////////////////////////////////////////////////////////////primer page/////////////////////
    private JTabbedPane primerPanel() {
        // PrimerPairExpPanel is itself a JTabbedPane, so it is returned unchanged.
        return itsPrimerExpPanel;

    }

    /**
     * Selects or clears all columns on the current primer tab and the sequence panel.
     */
    private void selectAll(boolean select) {
        // Tab 0 holds primer columns; any other selected tab is treated as the product tab. The
        // sequence panel changes in every case.
        if ( itsPrimerExpPanel.getSelectedIndex() == 0 ) {
            itsPrimerExpPanel.selectAllPrimers(select);
        } else {
            itsPrimerExpPanel.selectAllProduct(select);
        }
        itsSeqExpPanel.selectAll(select);
    }


    /**
     * Reads one object from DATA_FILES_FOLDER/fileName under the working directory. Any failure,
     * such as no file on first use, is swallowed, and a new map gets default sequence, output and
     * primer entries.
     */
    private Object readExportParam(String fileName) {
        Object obj = null;

        try {
            ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(System
                    .getProperty("user.dir")
                    + System.getProperty("file.separator")
                    + FileBundle.getValue("DATA_FILES_FOLDER")
                    + System.getProperty("file.separator")
                    + fileName));

            obj = inputStream.readObject();
            inputStream.close();
        } catch (Exception ex) {
            // defaults are created below
        }

        if(null == obj) {
            // default export settings
            obj = new HashMap();
            ((HashMap)obj).put(new Integer(SEQ_PARAM),new SequenceExportParameters());

            int type = 0;
            // The default output entry uses type 0, the spreadsheet program from GeneralBundle,
            // and the extension and path from FileBundle, with the path's folder created as in the
            // constructor.
            String program = GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL");
            String extension = FileBundle.getValue("OUTPUT_EXTENSION");
            String outFile = System.getProperty("user.dir")
            + System.getProperty("file.separator")
            + FileBundle.getValue("OUT_FILES_FOLDER")
            + System.getProperty("file.separator")
            + FileBundle.getValue("DEFAULT_OUTPUT_FILE");
            File file = new File(outFile);

            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            ((HashMap)obj).put(new Integer(OUTPUT_PARAM), new ExportOutputInfo(type, program,
                    extension, outFile));

            ((HashMap)obj).put(new Integer(PRIMER_PARAM), new PrimerExpParameters());
        }

        return obj;
    }


    /**
     * Serializes obj to the path readExportParam reads, replacing the old file; IO errors are only
     * printed.
     */
    private void writeExportParam(Object obj, String fileName) {
        try {
            ObjectOutputStream fileStream = new ObjectOutputStream(new FileOutputStream(System
                    .getProperty("user.dir")
                    + System.getProperty("file.separator")
                    + FileBundle.getValue("DATA_FILES_FOLDER")
                    + System.getProperty("file.separator")
                    + fileName));

            fileStream.writeObject(obj);
            fileStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds the button row.
     *
     * @return JPanel
     */
    private JPanel btnPanel() {
        // Select All and Clear All go west, and OK, Cancel and Help go east; the glue, added
        // without a constraint, fills the BorderLayout center between them.
        JPanel btnCenterPanel = new JPanel();
        btnCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        btnCenterPanel.add(itsSelectAllBtn);
        btnCenterPanel.add(itsClearAllBtn);

        JPanel btnEastPanel = new JPanel();
        btnEastPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        btnEastPanel.add(itsOkBtn);
        btnEastPanel.add(itsCancelBtn);
        btnEastPanel.add(itsHelpBtn);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BorderLayout());
        btnPanel.add(btnCenterPanel,BorderLayout.WEST);
        btnPanel.add(Box.createHorizontalGlue());
        btnPanel.add(btnEastPanel,BorderLayout.EAST);

        return btnPanel;
    }


    public void setHelpFileName(String p_helpfn) {
        itsHelpIndex = p_helpfn;
    }

    /**
     * Returns the output file field, the same one the window listener focuses.
     */
    protected Component getIntiatorComponent() {
        return itsOutputOptPanel.getOutputFileTextFld();
    }
}
