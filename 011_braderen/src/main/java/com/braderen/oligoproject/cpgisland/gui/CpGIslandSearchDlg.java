/*
 * Shows a dialog for editing the CpG island search settings of the first selected sequence: window
 * size, window shift, CG frequency and GC percentage. The constructor fills the input fields from
 * the parameter object it is given, lays them out and sizes the window. When Search is pressed,
 * actions validates the fields and checks the window against the sequence length. It then copies
 * the values back into that same object, serializes it to disk, sets itsOption to 0 and disposes.
 * The Default button only resets the fields, and Help opens a help dialog.
 */
package com.braderen.oligoproject.cpgisland.gui;

import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CpGIslandSearchDlg extends PAbstractDlg {

    /**
     * Column width used by all five text fields.
     */
    private final int COL_SIZE = 8;

    private JLabel itsAccNumLbl;
    private JLabel itsWindowSizeLbl;
    private JLabel itsWindowShiftLbl;
    private JLabel itsFrequencyLbl;
    private JLabel itsGCPercentageLbl;

    private StringField itsAccNumTxtFld;
    private IntegerField itsWindowSizeTxtFld;
    private IntegerField itsWindowShiftTxtFld;
    private FloatField itsFrequencyTxtFld;
    private FloatField itsGCPercentageTxtFld;

    private JButton itsDefaultBtn;
    private JButton itsSearchBtn;
    private JPanel itsParametersPanel;

    /**
     * Caller-owned object that the fields start from; Search writes into it in place, so the
     * caller's reference and getParameters see the new values.
     */
    private CpGIslandSearchParameters itsCpGIslandParam;
    /**
     * Only element 0 is ever read, for its accession number and sequence length, so the list must
     * hold at least one SelectedSeqInfo.
     */
    private List itsSelSeqList;
    private String itsHelpFileName="";

    private TopFrame itsTopFrame;

    /**
     * Order matters: the components must exist before setLayout adds them to panels, and pack must
     * come after layout so the window is sized to its contents.
     */
    public CpGIslandSearchDlg(TopFrame pTopFrame, List pSelSeqList, CpGIslandSearchParameters pCpGIslandParam, String pHelpFileName) {
        super(pTopFrame, MSGBundle.getValue("CPGISLAND_SEARCH_DLG_TITLE"));
        itsTopFrame=pTopFrame;
        itsSelSeqList=pSelSeqList;
        itsCpGIslandParam=pCpGIslandParam;
        itsHelpFileName=pHelpFileName;
        initializeComponents();
        setLayout();
        pack();

        // Closing the window goes through the inherited closeDialog. On open, focus goes to the
        // window size field because the accession field is read-only.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeDialog();
            }
            public void windowOpened(WindowEvent e) {
                itsWindowSizeTxtFld.requestFocus();
            }
        });
    }

    public void initializeComponents() {
        // Runs the base setup first, because itsCancelBtn, itsHelpBtn and itsBtnListener used
        // further down come from the base class.
        super.initializeComponents();

        //JLabels
        this.itsAccNumLbl=new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
        this.itsWindowSizeLbl=new JLabel(MenuBundle.getValue("WINDOW_SIZE_LBL"));
        this.itsWindowShiftLbl=new JLabel(MenuBundle.getValue("WINDOW_SHIFT_LBL"));
        this.itsFrequencyLbl=new JLabel(MenuBundle.getValue("FREQUENCY_LBL"));
        this.itsGCPercentageLbl=new JLabel(MenuBundle.getValue("GC_PERCENTAGE_LBL"));

        //JTextFields: value, min, max, default
        try{
            this.itsAccNumTxtFld=new StringField();
            itsAccNumTxtFld.setColumns(COL_SIZE);
            // The accession number always comes from the first selected sequence, even when more
            // sequences are in the list.
            itsAccNumTxtFld.setText(((SelectedSeqInfo)itsSelSeqList.get(0)).getAccNo());
            // Window size accepts 200 to 1200 bp and defaults to 200; the starting value is the
            // one stored in the parameter object.
            this.itsWindowSizeTxtFld=new IntegerField(itsCpGIslandParam.getWindowSize(), 200, 1200, 200);
            itsWindowSizeTxtFld.setColumns(COL_SIZE);
            // With this on, a value is checked as soon as focus leaves the field, not only when
            // Search is pressed.
            itsWindowSizeTxtFld.validateOnFocusLost(true);
            // Window shift accepts 1 to 10 bp and defaults to 1.
            this.itsWindowShiftTxtFld=new IntegerField(itsCpGIslandParam.getWindowShift(), 1, 10, 1);
            itsWindowShiftTxtFld.setColumns(COL_SIZE);
            itsWindowShiftTxtFld.validateOnFocusLost(true);
            // CG frequency accepts 0.6 to 1.0 and defaults to 0.6.
            this.itsFrequencyTxtFld=new FloatField(itsCpGIslandParam.getCGFrequency(), 0.6F, 1.0F, 0.6F, 4);
            itsFrequencyTxtFld.setColumns(COL_SIZE);
            itsFrequencyTxtFld.validateOnFocusLost(true);
            // GC percentage accepts 50 to 80 and defaults to 50.
            this.itsGCPercentageTxtFld=new FloatField(itsCpGIslandParam.getGCPercentage(), 50.0F, 80.0F, 50.0F, 5);
            itsGCPercentageTxtFld.setColumns(COL_SIZE);
            itsGCPercentageTxtFld.validateOnFocusLost(true);
        }catch(TKOutOfRangeException tkex){tkex.printStackTrace();}

        //Label targets
        itsWindowSizeLbl.setLabelFor(itsWindowSizeTxtFld);
        itsWindowShiftLbl.setLabelFor(itsWindowShiftTxtFld);
        itsFrequencyLbl.setLabelFor(itsFrequencyTxtFld);
        itsGCPercentageLbl.setLabelFor(itsGCPercentageTxtFld);

        // The accession number is for display only; matching the dialog background makes the field
        // look like a label.
        itsAccNumTxtFld.setEditable(false);
        itsAccNumTxtFld.setBackground(getBackground());

        //JButtons
        itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
        itsSearchBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));

        // These three steps need the buttons created just above, so they must stay after them.
        setMnemonics();
        setButtonSize();
        setButtonListener();
    }

    /**
     * Parameters fill the center of the dialog and the buttons sit along the bottom.
     */
    protected void setLayout() {
        //Main panels
        getContentPane().add(createParametersPanel(), BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
    }


    /** Create Parameters Panel*/
    private JPanel createParametersPanel(){
        //NorthWest: Labels
        JPanel lblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The top row puts the accession label and field side by side in an X-axis box. That row
        // sits above the parameter grid.
        lblPanel.add(itsAccNumLbl);
        //NorthCentre: TxtField
        JPanel txtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        txtPanel.add(itsAccNumTxtFld);
        //north panels
        JPanel nw=new JPanel(new GridLayout(0,1));
        nw.add(lblPanel);
        JPanel ne=new JPanel(new GridLayout(0,1));
        ne.add(txtPanel);
        //north panel
        JPanel np=new JPanel();
        np.setLayout(new BoxLayout(np,BoxLayout.X_AXIS));
        np.add(nw);
        np.add(ne);

        //parameters panel
        JPanel searchParamPnl=new JPanel();
        searchParamPnl.setLayout(new BorderLayout());
        searchParamPnl.add(np,BorderLayout.NORTH);
        searchParamPnl.add(createSearcParamPanel(), BorderLayout.CENTER);
        // A 5-pixel empty margin is wrapped around a raised bevel.
        searchParamPnl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createRaisedBevelBorder()));

        return searchParamPnl;
    }

    /**
     * Labels and fields go into two single-column grids, so label row i lines up with field row i.
     * The add order of both grids must be kept in step; for example, the fourth label (GC
     * percentage) lines up with txt3Pnl.
     */
    private JPanel createSearcParamPanel(){
        //West: Labels
        JPanel lblPanel=new JPanel();
        lblPanel.setLayout(new GridLayout(0, 1));
        lblPanel.add(itsWindowSizeLbl);
        lblPanel.add(itsWindowShiftLbl);
        lblPanel.add(itsFrequencyLbl);
        lblPanel.add(itsGCPercentageLbl);

        //Centre: TxtFields
        JPanel txtPanel=new JPanel();
        txtPanel.setLayout(new GridLayout(0, 1));

        JPanel txtlblPnl= new JPanel(new FlowLayout(FlowLayout.LEFT));
        txtlblPnl.add(itsWindowSizeTxtFld);
        // Window size and window shift each get a trailing unit label; the frequency and GC fields
        // have none.
        txtlblPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));

        JPanel txtlbl2Pnl= new JPanel(new FlowLayout(FlowLayout.LEFT));
        txtlbl2Pnl.add(itsWindowShiftTxtFld);
        txtlbl2Pnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));

        JPanel txt2Pnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
        txt2Pnl.add(itsFrequencyTxtFld);
        JPanel txt3Pnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
        txt3Pnl.add(itsGCPercentageTxtFld);

        txtPanel.add(txtlblPnl);
        txtPanel.add(txtlbl2Pnl);
        txtPanel.add(txt2Pnl);
        txtPanel.add(txt3Pnl);

        //Searh Param panel
        JPanel sparamPnl=new JPanel();
        sparamPnl.setLayout(new BoxLayout(sparamPnl, BoxLayout.X_AXIS));
        sparamPnl.add(lblPanel);
        // The four empty panels act as spacers that widen the gap between the label column and the
        // field column in the X-axis box.
        sparamPnl.add(new JPanel());
        sparamPnl.add(new JPanel());
        sparamPnl.add(new JPanel());
        sparamPnl.add(new JPanel());
        sparamPnl.add(txtPanel);
        sparamPnl.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("METHYLTAQMAN_SEARCH_PARAM")));

        return sparamPnl;
    }


    /** Create ButtonPanel*/
    private JPanel createButtonPanel(){

        //left button panel
        JPanel lbtnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Default sits alone on the left; Search, Cancel and Help are grouped on the right.
        lbtnPanel.add(itsDefaultBtn);

        //right button panel
        JPanel rbtnPanel = new JPanel();
        rbtnPanel.setLayout(new BoxLayout(rbtnPanel, BoxLayout.X_AXIS));
        // A 25-pixel gap comes before Search, with 5-pixel gaps between and after the right-hand
        // buttons.
        rbtnPanel.add(Box.createRigidArea(new Dimension(25, 5)));
        rbtnPanel.add(itsSearchBtn);
        rbtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
        rbtnPanel.add(itsCancelBtn);
        rbtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
        rbtnPanel.add(itsHelpBtn);
        rbtnPanel.add(Box.createRigidArea(new Dimension(5,5)));
        // Enter triggers Search. The other buttons are made non-default-capable so that focusing
        // one of them does not take over the Enter key.
        getRootPane().setDefaultButton(itsSearchBtn);
        itsDefaultBtn.setDefaultCapable(false);
        itsHelpBtn.setDefaultCapable(false);
        itsCancelBtn.setDefaultCapable(false);

        //button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(lbtnPanel, BorderLayout.WEST);
        buttonPanel.add(rbtnPanel, BorderLayout.EAST);

        return buttonPanel;
    }

    private void setMnemonics(){
        // Label mnemonics move focus to the field set by setLabelFor: W for window size, S for
        // shift, O for frequency and G for GC percentage.
        itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
        itsWindowSizeLbl.setDisplayedMnemonic(KeyEvent.VK_W);
        itsWindowShiftLbl.setDisplayedMnemonic(KeyEvent.VK_S);
        itsFrequencyLbl.setDisplayedMnemonic(KeyEvent.VK_O);
        itsGCPercentageLbl.setDisplayedMnemonic(KeyEvent.VK_G);

    }

    private void setButtonSize(){
        // Search, Cancel and Help copy the Default button's preferred and maximum sizes, so all
        // buttons end up the same width.
        itsSearchBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());
        itsSearchBtn.setMaximumSize(itsDefaultBtn.getMaximumSize());
        itsCancelBtn.setMaximumSize(itsDefaultBtn.getMaximumSize());
        itsCancelBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());
        itsHelpBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());
        itsHelpBtn.setMaximumSize(itsDefaultBtn.getMaximumSize());
    }

    private void setButtonListener(){
        // Both buttons share itsBtnListener; their action command is their label text, which
        // actions compares against.
        itsDefaultBtn.addActionListener(itsBtnListener);
        itsSearchBtn.addActionListener(itsBtnListener);
    }

    /**
     * Dispatches by comparing the action command with the localized button texts, so a button's
     * text must equal its bundle value for its branch to run.
     */
    protected void actions(ActionEvent e) {
        if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))){
            // Checks run in order: window size, window size against sequence length, shift, GC
            // percentage, frequency. The first failure returns and leaves the dialog open with
            // nothing saved.
            if(!itsWindowSizeTxtFld.validateText())
                return;

            try{
                // For example, a 150 bp sequence with window 200 shows the message ending in
                // "150." and returns. Since the minimum window is 200, a sequence shorter than 200
                // bp cannot pass this check.
                if(itsWindowSizeTxtFld.getValue() > ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqLength() ){
                    JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("WINDOWSIZE_GREATER") + ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqLength() + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }catch(Exception ex){ex.printStackTrace();}


            if(!itsWindowShiftTxtFld.validateText())
                return;
            if(!itsGCPercentageTxtFld.validateText())
                return;
            if(!itsFrequencyTxtFld.validateText())
                return;

            // setValues runs before the write, so the saved file holds the values just entered.
            setValues();
            writeCpGIslandSearchParam();

            // itsOption 0 records that the dialog was closed through Search, not Cancel or the
            // window close box.
            itsOption = 0;
            dispose();
        }else if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))){
            defaultValues();
        }else if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
            try{
                // A new help dialog is built on each press from the file name given to the
                // constructor; any failure is only printed.
                itsHelpDialog=new HelpDialog(itsParentFrame, itsHelpFileName);
                itsHelpDialog.showHelp();
            }catch(Exception ex){ ex.printStackTrace(); }
        }
    }

    /**
     * Serializes the parameters to a fixed file under the working directory's data folder, where
     * they can be read back as next time's starting values. The stream is closed after writing, and any
     * failure is printed and ignored, so the dialog still closes and the in-memory parameters are
     * used even if nothing was saved.
     */
    private void writeCpGIslandSearchParam(){
        ObjectOutputStream out = null;
        try {
          // The path is user.dir, then the DATA_FILES_FOLDER bundle value, then the
          // CPGISLAND_SEARCH_PARAM file name, joined with the platform separator. The folder is
          // not created here, so the write fails if it does not exist.
          out = new ObjectOutputStream(
              new FileOutputStream(System.getProperty("user.dir") +
                                   System.getProperty("file.separator") +
                                   FileBundle.getValue("DATA_FILES_FOLDER") +
                                   System.getProperty("file.separator") +
                                   FileBundle.getValue("CPGISLAND_SEARCH_PARAM")));
          out.writeObject(itsCpGIslandParam);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (out != null) {
                try { out.close(); } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    /**
     * Copies the four field values into the shared parameter object in the same order as the
     * fields. If getValue throws, the setters after it are skipped.
     */
    private void setValues(){
        try{
            itsCpGIslandParam.setWindowSize(itsWindowSizeTxtFld.getValue());
            itsCpGIslandParam.setWindowShift(itsWindowShiftTxtFld.getValue());
            itsCpGIslandParam.setCGFrequency(itsFrequencyTxtFld.getValue());
            itsCpGIslandParam.setGCPercentage(itsGCPercentageTxtFld.getValue());
        }catch(TKOutOfRangeException tkex){tkex.printStackTrace();}
    }

    /**
     * Resets only the fields, to 200, 1, 0.6 and 50; the parameter object is left unchanged until
     * Search commits.
     */
    private void defaultValues(){
        try{
            itsWindowSizeTxtFld.setToDefaultValue();
            itsWindowShiftTxtFld.setToDefaultValue();
            itsFrequencyTxtFld.setToDefaultValue();
            itsGCPercentageTxtFld.setToDefaultValue();
        }catch(TKOutOfRangeException tkex){tkex.printStackTrace();}
    }

    /**
     * Returns the object passed to the constructor, which holds the new values only if Search
     * completed.
     */
    public CpGIslandSearchParameters getParameters(){
        return itsCpGIslandParam;
    }
}
