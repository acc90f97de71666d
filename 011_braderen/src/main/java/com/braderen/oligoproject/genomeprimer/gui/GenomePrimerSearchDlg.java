/*
 * Builds and runs a modal dialog that collects tiling primer search settings for a genome and
 * keeps them in one GenomePrimerParameters object. The settings are loaded from a serialized file
 * in the data folder when the dialog is built and shown in range-checked number fields. When
 * Search is pressed, setValues copies them back, actions checks the primer-length spread and
 * product size, and writePrimerParam writes them to the same file before the dialog closes. Two
 * amplicon modes share the dialog: distinct amplicons separated by a gap, and overlapping
 * amplicons. Each mode has its own pair-parameter panel, and a radio listener swaps the visible
 * panel and the focus chain. The overlap limits are tied to half the smaller overlap product
 * length, and that bound is recomputed when the product fields lose focus, when values are saved
 * and when defaults are restored.
 */
package com.braderen.oligoproject.genomeprimer.gui;

import com.braderen.common.genomeprimer.data.GenomePrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.PrimerBundle;
import com.braderen.oligoproject.primer.gui.AdvancePrimerSearchDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Inherits the Cancel and Help buttons, the shared button listener, the field-aware focus manager,
 * the help dialog fields and the itsOption result field, none of which are declared in this class.
 */
public class GenomePrimerSearchDlg extends PAbstractDlg {
 /**
  * Wrappers for the two pair-parameter layouts, one for the gap mode and one for the overlap mode;
  * RBtnItemListener shows one and hides the other whenever the mode changes.
  */
 JPanel aGapPairParamPanel;
 JPanel aOverlapPairParamPanel;
    int aPairParamPanel =0;
	 /**
	  * Preferred size of the amplicon label text, reused as the size of the length-range and
	  * gap/overlap range labels so that their rows start their fields at the same column.
	  */
	 Dimension itsMaxLblSize = new JLabel(MenuBundle
			 .getValue("AMPLICON_RADIOBTN")).getPreferredSize();
	 /**
	  * Preferred size of the degree-range label text, given to the product "to" labels in both
	  * pair panels so they take the same width as the unit labels in the primer panel.
	  */
	 Dimension itsCRangeSize= new JLabel(MenuBundle
             .getValue("C_RANGE_LBL")).getPreferredSize();
    private JCheckBox itsAvoidCHomologyChkBox;
    /**
     * Whether the C-homology option may be used at all; when false the check box is disabled and
     * setValues stores false for that setting, whatever the box shows.
     */
    private boolean isHomologyMayAvoid;

    /**
     * Visible width, in columns, given to every number field; MAX_DIGITES is passed to each
     * FloatField constructor as its digit argument.
     */
    private final int COL_SIZE = 6;
    private final int MAX_DIGITES = 6;

    /**
     * Passed to showAdvanceParamDlg: PRIMER_PARAM from the primer panel's Advanced button and
     * PRIMER_PAIR_PARAM from both pair panels' Advanced buttons. PRIMER_PARAM is also the
     * itsOption value after a successful search.
     */
    public static final int PRIMER_PARAM = 0;
    public static final int PRIMER_PAIR_PARAM = 1;


    /**
     * Limit on the primer length spread: a search is accepted only when max length minus min
     * length is below this, so 18 to 42 (a spread of 24) passes and 18 to 43 (a spread of 25) is
     * refused.
     */
    private final int LENGTH_RANGE = 25;
    /**
     * Stored in itsOption when the Default button restores the values; the dialog stays open in
     * that case.
     */
    public static final int DEFAULT_OPTION = 2;

    private JButton itsDefaultButton;

    private JRadioButton itsOptTARadioBtn;
    private JRadioButton itsOptTMRadioBtn ;
    private JRadioButton itsMode1RadioBtn;
    private JRadioButton itsMode2RadioBtn;

    private JLabel itsLenRangeLbl;

    private FloatField itsTargetTATextFld , itsTargetTMTextFld,
    itsTaToleranceTextFld, itsTmToleranceTextFld;

    private IntegerField itsMinPrimerLenTextFld , itsMaxPrimerLenTextFld,
    itsMinGap, itsMaxGap, itsMinOverlap, itsMaxOverlap, itsMinProductTextFld,
    itsMaxProductTextFld,
    itsMaxBasesFromEndTextFld, itsMinProductTextFldOverlap, itsMaxProductTextFldOverlap,
    itsPrimerNoTxtFld;

    /**
     * The one parameter object this dialog edits: loaded from disk in the constructor, filled by
     * setValues, written back by writePrimerParam and handed out by getParameters.
     */
    private GenomePrimerParameters itsGenomeSearchParams;

    /**
     * Advanced settings dialog, built over the same parameter object; it is reset by the Default
     * action and asked to store its values at the end of setValues.
     */
    private AdvancePrimerSearchDlg itsAdvanceDlg;

    private JButton itsAdvanceBtn,itsPrimerAdvanceBtn, itsPrimerAdvanceBtnOverlap;
    /**
     * Help page names; itsHelpIndex is chosen in the constructor from the saved fragment mode and
     * chosen again from the selected mode each time Help is pressed.
     */
    private String itsHelpIndex = "", itsHelpAdvIndex = "";

    /**
     * Returns the edited object itself, not a copy, so whatever setValues stored is visible to the
     * caller after the dialog closes.
     */
    public Object getParameters() {
        return itsGenomeSearchParams;
    }

    /**
     * Loads the saved settings, picks the help page from the stored fragment mode, then creates
     * the components before laying them out. The order matters because setLayout builds panels
     * from the fields that initializeComponents creates. avoidCHomology decides whether the
     * C-homology check box can be used.
     */
    public GenomePrimerSearchDlg(TopFrame parent, boolean avoidCHomology, String helpIndex,
                                 String advHelpIndex) {
        super(parent, "Tiling Primer Search");
        // Never null after this call: readPrimerParam falls back to a fresh default object when
        // the saved file is missing or unreadable.
        itsGenomeSearchParams = readPrimerParam();
        // Multiplex is switched off on every opening, whatever value was saved.
        itsGenomeSearchParams.setMultiplex(false);
        // Fragment mode 0 is the mode that modePanel shows as Distinct Amplicon and uses the page
        // passed in; any other stored mode opens the overlap help page.
        if(itsGenomeSearchParams.getFragementMode() == 0) {
        itsHelpIndex =  helpIndex;
    } else {
        itsHelpIndex =  FileBundle.getValue("GENOME_PRIMER_OVERLAP_HELP_INDEX")+".htm";
    }
        itsHelpAdvIndex = advHelpIndex;
        // Must be set before initializeComponents, which reads it to enable or disable the
        // C-homology check box.
        isHomologyMayAvoid = avoidCHomology;
        initializeComponents();
        setLayout();
        // Runs the overridden pack below, which also makes the dialog modal, fixed in size and
        // centred on the screen.
        this.pack();

        // Closing from the window frame goes through the inherited closeDialog, so it is handled
        // the same way the dialog handles its own close path rather than by a bare dispose.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                closeDialog();
            }
        });
    }

    /**
     * Centres the dialog from its packed size: for a 1920x1080 screen and a 600x400 dialog, the
     * top-left corner lands at (660, 340). Modality is set here, before the dialog is shown, so
     * that showing it blocks until it is closed.
     */
    public void pack(){
        super.pack();
        setModal(true);
        setResizable(false);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = getSize();
        setLocation(screenSize.width/2 - dialogSize.width/2, screenSize.height/2 - dialogSize.height/2);
    }

    /**
     * Method for laying the components on the frame.
     */
    protected void setLayout(){
        // The mode radio buttons and all three parameter panels go in the centre, and the
        // Default/Search/Cancel/Help row goes at the bottom.
        this.getContentPane().add(modePanel(), BorderLayout.CENTER);	
        this.getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
     * Creates every field from the loaded parameters. Each IntegerField or FloatField gets the
     * stored value, the ...LR and ...UR limits and the default, and validates itself when it loses
     * focus. All listeners are attached here, before modePanel selects the saved mode, so that
     * this selection already runs RBtnItemListener.
     */
    protected void initializeComponents(){
        // Must run first: the button sizing below reads itsCancelBtn and itsHelpBtn, which this
        // class does not create.
        super.initializeComponents();
        try {

            itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            itsPrimerAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            itsPrimerAdvanceBtnOverlap = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
            itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle
                                                    .getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
            itsAvoidCHomologyChkBox.setMnemonic(KeyEvent.VK_C);
            // The box can still show a saved ticked state while disabled; setValues then stores
            // false for the setting itself.
            itsAvoidCHomologyChkBox.setEnabled(isHomologyMayAvoid);
            itsAvoidCHomologyChkBox.setSelected(itsGenomeSearchParams.
                                                isCHomologyChBxSelected());

            // Gets the same parameter object and help page names as this dialog, so its values and
            // this dialog's values are stored in one object.
            itsAdvanceDlg = new AdvancePrimerSearchDlg(itsGenomeSearchParams, this,
                                                       itsHelpIndex, itsHelpAdvIndex);

            itsMinPrimerLenTextFld = new IntegerField(itsGenomeSearchParams.getMinLength(),
                                 itsGenomeSearchParams.getMinLengthLR(),
				 itsGenomeSearchParams.getMinLengthUR(),
                                 itsGenomeSearchParams.getMinLengthDefault());
           itsMinPrimerLenTextFld.validateOnFocusLost(true);
           itsMinPrimerLenTextFld.setColumns(COL_SIZE);

            itsMaxPrimerLenTextFld = new IntegerField(itsGenomeSearchParams.getMaxLength(),
                                      itsGenomeSearchParams.getMaxLengthLR(),
                                      itsGenomeSearchParams.getMaxLengthUR(),
                                      itsGenomeSearchParams.getMaxLengthDefault());
            itsMaxPrimerLenTextFld.validateOnFocusLost(true);
            itsMaxPrimerLenTextFld.setColumns(COL_SIZE);
            itsMinGap = new IntegerField(itsGenomeSearchParams.getMinGapLength(),
                                         itsGenomeSearchParams.getMinGapLengthLR(),
                                         itsGenomeSearchParams.getMinGapLengthUR(),
                                         itsGenomeSearchParams.getMinGapLengthDefault()
                                         );
            itsMinGap.validateOnFocusLost(true);
            itsMinGap.setColumns(COL_SIZE);

            itsMaxGap = new IntegerField(itsGenomeSearchParams.getMaxGapLength(),
                                         itsGenomeSearchParams.getMaxGapLengthLR(),
                                         itsGenomeSearchParams.getMaxGapLengthUR(),
                                         itsGenomeSearchParams.getMaxGapLengthDefault()
                                         );
            itsMaxGap.validateOnFocusLost(true);
            itsMaxGap.setColumns(COL_SIZE);

            // The overlap fields' upper limit is half the smaller overlap product length; Math.min
            // copes with the two product values in either order. For example, products of 200 and
            // 300 give a limit of 100. The same bound is derived again in RBtnFocusListener,
            // setValues and defaultValues.
            int bases_in_between = Math.min(itsGenomeSearchParams.
                                    getMinProductLenOverlap(),
                                    itsGenomeSearchParams.
                                    getMaxProductLenOverlap());
            itsMinOverlap = new IntegerField(itsGenomeSearchParams.getMinOverlapLength(),
                                         itsGenomeSearchParams.getMinOverlapLengthLR(),
                                         bases_in_between/2,
                                         itsGenomeSearchParams.getMinOverlapLengthDefault()
                                         );
            itsMinOverlap.validateOnFocusLost(true);
            itsMinOverlap.setColumns(COL_SIZE);
            itsMaxOverlap = new IntegerField(itsGenomeSearchParams.getMaxOverlapLength(),
                                         itsGenomeSearchParams.getMaxOverlapLengthLR(),
                                         bases_in_between/2,
                                         itsGenomeSearchParams.getMaxOverlapLengthDefault()
                                         );
            itsMaxOverlap.validateOnFocusLost(true);
            itsMaxOverlap.setColumns(COL_SIZE);


            // Radio buttons are created without text; modePanel and basicParamPanel set their
            // texts, and RBtnItemListener identifies each button by that text.
            itsOptTARadioBtn = new JRadioButton();
            itsOptTMRadioBtn = new JRadioButton() ;
            itsMode1RadioBtn = new JRadioButton();
            itsMode2RadioBtn = new JRadioButton();
            itsTargetTATextFld = new FloatField(itsGenomeSearchParams.getIdealTa(),
                                                itsGenomeSearchParams.getIdealTaLR() ,
						itsGenomeSearchParams.getIdealTaUR(),
                                                itsGenomeSearchParams.getIdealTaDefault(),MAX_DIGITES);
            itsTargetTATextFld.validateOnFocusLost(true);
            itsTargetTATextFld.setColumns(COL_SIZE);
            itsTargetTMTextFld = new FloatField(itsGenomeSearchParams.getIdealTm(),
                        itsGenomeSearchParams.getIdealTmLR(),
			itsGenomeSearchParams.getIdealTmUR(),
                        itsGenomeSearchParams.getIdealTmDefault(),MAX_DIGITES) ;
            itsTargetTMTextFld.validateOnFocusLost(true);
            itsTargetTMTextFld.setColumns(COL_SIZE);

            itsTaToleranceTextFld  =  new FloatField(itsGenomeSearchParams.getTaTolrence(),
                                                     itsGenomeSearchParams.getTaTolrenceLR(),
                                                     itsGenomeSearchParams.getTaTolrenceUR(),
                                                     itsGenomeSearchParams.getDefaultTaTolrence(),MAX_DIGITES);
            itsTaToleranceTextFld.validateOnFocusLost(true);
            itsTaToleranceTextFld.setColumns(COL_SIZE);
            itsTmToleranceTextFld = new FloatField(itsGenomeSearchParams.getTmTolerance(),
                            itsGenomeSearchParams.getTmToleranceLR(),
				itsGenomeSearchParams.getTmToleranceUR(),
                            itsGenomeSearchParams.getTmToleranceDefault(),MAX_DIGITES) ;
            itsTmToleranceTextFld.validateOnFocusLost(true);
            itsTmToleranceTextFld.setColumns(COL_SIZE);

            // Only the target and tolerance pair for the temperature being optimised is editable;
            // RBtnItemListener keeps the enabled states in step when the choice changes.
            itsOptTARadioBtn.setSelected(!itsGenomeSearchParams.getOptimizeTm());
            itsTargetTATextFld.setEnabled(!itsGenomeSearchParams.getOptimizeTm());
            itsTaToleranceTextFld.setEnabled(!itsGenomeSearchParams.getOptimizeTm());
            itsOptTMRadioBtn.setSelected(itsGenomeSearchParams.getOptimizeTm());
            itsTargetTMTextFld.setEnabled(itsGenomeSearchParams.getOptimizeTm());
            itsTmToleranceTextFld.setEnabled(itsGenomeSearchParams.getOptimizeTm());
          
            itsMinProductTextFld = new IntegerField(itsGenomeSearchParams.getMinProductLenGap(),
                                              itsGenomeSearchParams.getMinProductLenGapLR(),
                                              itsGenomeSearchParams.getMinProductLenGapUR(),
                                              itsGenomeSearchParams.getMinProductLenGapDefault()) ;

            itsMinProductTextFld.validateOnFocusLost(true);
            itsMinProductTextFld.setColumns(COL_SIZE);

            itsMaxProductTextFld = new IntegerField(itsGenomeSearchParams.getMaxProductLenGap(),
                                              itsGenomeSearchParams.getMaxProductLenGapLR(),
                                              itsGenomeSearchParams.getMaxProductLenGapUR(),
                                              itsGenomeSearchParams.getMaxProductLenGapDefault()) ;
            itsMaxProductTextFld.validateOnFocusLost(true);
            itsMaxProductTextFld.setColumns(COL_SIZE);

             itsMinProductTextFldOverlap = new IntegerField(itsGenomeSearchParams.getMinProductLenOverlap(),
                                              itsGenomeSearchParams.getMinProductLenOverlapLR(),
                                              itsGenomeSearchParams.getMinProductLenOverlapUR(),
                                              itsGenomeSearchParams.getMinProductLenOverlapDefault()) ;

            itsMinProductTextFldOverlap.validateOnFocusLost(true);
            itsMinProductTextFldOverlap.setColumns(COL_SIZE);

            itsMaxProductTextFldOverlap = new IntegerField(itsGenomeSearchParams.getMaxProductLenOverlap(),
                                              itsGenomeSearchParams.getMaxProductLenOverlapLR(),
                                              itsGenomeSearchParams.getMaxProductLenOverlapUR(),
                                              itsGenomeSearchParams.getMaxProductLenOverlapDefault()) ;
            itsMaxProductTextFldOverlap.validateOnFocusLost(true);
            itsMaxProductTextFldOverlap.setColumns(COL_SIZE);

            itsPrimerNoTxtFld = new IntegerField(itsGenomeSearchParams.getAlternateOligoCount(),
                                                 itsGenomeSearchParams.getAltOligoCountLR(),
                                                 itsGenomeSearchParams.getAltOligoCountUR(),
                                                 itsGenomeSearchParams.getAltOligoCountDefault());
            itsPrimerNoTxtFld.validateOnFocusLost(true);
            itsPrimerNoTxtFld.setColumns(COL_SIZE);



            //ADD ITEM LISTENERS TO RADIO BUTTONS
            RBtnItemListener rbtnItemListener = new RBtnItemListener();
            itsOptTARadioBtn.addItemListener(rbtnItemListener);
            itsOptTMRadioBtn.addItemListener(rbtnItemListener);
            itsMode1RadioBtn.addItemListener(rbtnItemListener);
            itsMode2RadioBtn.addItemListener(rbtnItemListener);

            // Leaving either overlap product field runs the clamp that caps both overlap fields at
            // half the smaller overlap product.
            RBtnFocusListener rBtnFocusListener = new RBtnFocusListener();
            itsMinProductTextFldOverlap.addFocusListener(rBtnFocusListener);
            itsMaxProductTextFldOverlap.addFocusListener(rBtnFocusListener);

            //to use it later for setting default values
            itsDefaultButton  = new JButton(
                                  MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
            itsDefaultButton.setMnemonic(KeyEvent.VK_D);
            // Search replaces the inherited OK button; actions recognises it by its label text,
            // not by the button object.
            itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
            // Help and Search are given Cancel's preferred size, so the three buttons in the
            // bottom row share one width.
            itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
            itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
            itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
            itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
            // Only Search stays default-capable, and it is made the root pane's default button, so
            // Enter in the dialog triggers a search.
            itsCancelBtn.setDefaultCapable(false);
            itsHelpBtn.setDefaultCapable(false);
            itsDefaultButton.setDefaultCapable(false);

            getRootPane().setDefaultButton(itsOkBtn);
            itsOkBtn.grabFocus();
        }
        catch(TKOutOfRangeException ex){
            ex.printStackTrace();
        }
		// Runs while neither mode radio button is selected yet, so the overlap chain is set first;
		// RBtnItemListener sets the chain again once modePanel selects the saved mode.
		setFocusOrder();
    }

    /**
     * Builds the bottom bar with Default on the left and Search, Cancel and Help on the right,
     * with 5-pixel gaps between the buttons. It attaches itsBtnListener to Default and Search and
     * configures the dialog's focus manager.
     */
    private JPanel btnPanel() {
        //SET THE FOCUS MANAGER
        FocusManager.setCurrentManager(itsTKFldFocusManager);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        JPanel leftPanel = new JPanel();

        leftPanel.add(itsDefaultButton);
        buttonPanel.add(itsOkBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        buttonPanel.add(itsCancelBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        buttonPanel.add(itsHelpBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        //ADDING ACTION LISTENER TO BUTTONS
        itsDefaultButton.addActionListener(itsBtnListener);
        itsOkBtn.addActionListener(itsBtnListener);

        //ADDING COMPONENTS
        panel.add(leftPanel, BorderLayout.WEST);
        panel.add(buttonPanel, BorderLayout.EAST);


        //SETTING UP KEYS FOR COMPONENTS
        char[] ignoreKeys = {'H', 'D'};
        int[] keyEvent = {KeyEvent.VK_ESCAPE};
        itsTKFldFocusManager.setIgnoreChars(ignoreKeys);
        itsTKFldFocusManager.setIgnoreKeyEvents(keyEvent);
        TKFldMouseListener listener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(listener);

        itsDefaultButton.addMouseListener(listener);

        return panel;
    }

    /**
     * Dispatches on the button label. Search copies the fields into the parameters and, only when
     * that succeeds and the checks pass, saves them, sets itsOption and closes. Default restores
     * the defaults in this dialog and in the advanced dialog. Help opens the page for the mode
     * that is currently selected.
     */
    protected void actions(ActionEvent e){
        if (e.getActionCommand().equals(MenuBundle.getValue(
                "DIALOG_BUTTON_SEARCH"))) {
            if (setValues()) {
                // Math.abs makes the spread check independent of which length field holds the
                // larger value; setValues has already stored both lengths.
                if (Math.abs(itsGenomeSearchParams.getMaxLength() -
                             itsGenomeSearchParams.getMinLength()) < LENGTH_RANGE) {
                    // The product must be longer than twice the shorter primer length. With
                    // primers of 18 to 25 and products of 100 to 150, 100 > 36 passes, while a 30
                    // bp minimum product is refused.
                    int minValue = Math.min(itsGenomeSearchParams.getMinLength(),
                                            itsGenomeSearchParams.getMaxLength());
                    // getMinProductLen and getMaxProductLen were just copied by setValues from the
                    // product fields of the selected mode.
                    int minProdLength = Math.min(itsGenomeSearchParams.getMinProductLen(),
                        		 itsGenomeSearchParams.getMaxProductLen());
                    // the product length is not checked when the entire sequence is searched
                    if (!itsGenomeSearchParams.getEntireSeq()) {

                     
                    if(minProdLength > minValue * 2 ) {
                    // The parameters are written before dispose, so the next opening of this
                    // dialog reads back what was accepted here.
                    itsOption = PRIMER_PARAM;
                    writePrimerParam();
                    dispose();
                    } else {
                    	// The dialog stays open with nothing saved, so the user can widen the
                    	// product range and press Search again.
                    	JOptionPane.showMessageDialog(this.getParent(),
                     MSGBundle.getValue("SMALL_PROD_LEN"),
                     PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                    }

                    
                } else {
                    // Entire-sequence searches skip the product check and are saved and closed at
                    // once.
                    writePrimerParam();
                   itsOption = PRIMER_PARAM;
                    dispose();
                } 

                }                 else {
                    // Reports the spread limit and returns focus to the minimum length field;
                    // nothing is written to disk.
                    JOptionPane.showMessageDialog(
                            this.getParent(),
                            MSGBundle.getValue("OUT_OF_RANGE_DIFF") + " " +
                                LENGTH_RANGE,
                            PApplication.APP_TITLE,
                            JOptionPane.INFORMATION_MESSAGE);
                    itsMinPrimerLenTextFld.grabFocus();
                } // *** end of filter conditions



            }
        }
        if (e.getActionCommand().equals(MenuBundle.getValue(
                "DIALOG_BUTTON_DEFAULT"))) {
            // The advanced values are reset too, so Default covers both dialogs; itsOption records
            // the reset, but the dialog stays open.
            itsAdvanceDlg.defaultAllAdvValues();
            defaultValues() ;
            itsOption = DEFAULT_OPTION;
        }
        if (e.getActionCommand().
                 equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            // The page is chosen from the mode selected at the time of the press, replacing the
            // choice made in the constructor.
            if(itsMode2RadioBtn.isSelected()) {
                itsHelpIndex =
                  FileBundle.getValue("GENOME_PRIMER_DISTINCT_HELP_INDEX")+".htm";
            } else {
                  itsHelpIndex =
                       FileBundle.getValue("GENOME_PRIMER_OVERLAP_HELP_INDEX")+".htm";
            }
            // A failure to open help is only printed, and the dialog stays usable.
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
                itsHelpDialog.showHelp();
            }
            catch (Exception entr) {
                entr.printStackTrace();
            }
        }
    }

    /**
     * Puts every field back to the default it was built with and selects the default optimisation
     * radio button. That selection fires RBtnItemListener, which enables the matching temperature
     * fields.
     */
    public void defaultValues(){
        try {

            itsOptTARadioBtn.setSelected(!itsGenomeSearchParams.
                                         getDefaultOptimizeTm());
            itsOptTMRadioBtn.setSelected(itsGenomeSearchParams.
                                         getDefaultOptimizeTm());
            itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
            itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());
            itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
            itsTaToleranceTextFld.setValue(itsTaToleranceTextFld.getDefaultValue());

            itsMinPrimerLenTextFld.setValue(itsMinPrimerLenTextFld.getDefaultValue());
            itsMaxPrimerLenTextFld.setValue(itsMaxPrimerLenTextFld.getDefaultValue());
             itsMinGap.setValue(itsMinGap.getDefaultValue());
             itsMaxGap.setValue(itsMaxGap.getDefaultValue());
             itsPrimerNoTxtFld.setValue(itsPrimerNoTxtFld.getDefaultValue());
            itsMinProductTextFld.setValue(itsMinProductTextFld.getDefaultValue());
            itsMaxProductTextFld.setValue(itsMaxProductTextFld.getDefaultValue());

            itsMinProductTextFldOverlap.setValue(itsMinProductTextFldOverlap.getDefaultValue());
            itsMaxProductTextFldOverlap.setValue(itsMaxProductTextFldOverlap.getDefaultValue());
            try {
            // The overlap fields' upper limit is derived again from the restored minimum overlap
            // product before the overlap defaults are set, so those values are checked against the
            // restored bound. For example, a default minimum product of 200 gives a limit of 100.
            // Only the minimum product field is used here.
            itsMinOverlap.setMaximumValue(itsMinProductTextFldOverlap.getValue()/2);
            itsMaxOverlap.setMaximumValue(itsMinProductTextFldOverlap.getValue()/2);
            }  catch(TKBadRangeException ex) {
               ex.printStackTrace();
            }
            itsMinOverlap.setValue(itsMinOverlap.getDefaultValue());
            itsMaxOverlap.setValue(itsMaxOverlap.getDefaultValue());


            // The box is ticked only when the C-homology option is allowed; a disabled box keeps
            // its current state.
            if(itsAvoidCHomologyChkBox.isEnabled()){
                itsAvoidCHomologyChkBox.setSelected(true);
            }
        }
        catch(TKOutOfRangeException ex){
            ex.printStackTrace();
        }

    }

    /**
     * Copies every field into the parameter object and returns false only when the field holding
     * focus fails validation, in which case nothing is copied. The focused field is checked by
     * hand because its focus-lost validation may not have run yet, for example when Enter triggers
     * Search from inside that field.
     */
    public boolean setValues(){
        try {

            // *** First checks validity of the focused text field
            Component focusedComp = getFocusOwner();

            if(focusedComp instanceof PJTextField) {
                boolean flag = ((PJTextField)focusedComp).validateText();
                if(!flag) {
                    if(focusedComp instanceof IntegerField) {
                        ( (IntegerField) focusedComp).getValue();
                         if(focusedComp == itsMinProductTextFldOverlap) {
                            // moving the focus on lets the focus listener adjust the overlap limits
                            transferFocus();
                         }
                    }
                    if(focusedComp instanceof FloatField) {
                        ( (FloatField) focusedComp).getValue();
                    }
                    // Returns before any value is copied, leaving the parameter object as it was.
                    return flag;
                }
            }

            // *** end of validation check

            itsGenomeSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());
            itsGenomeSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
           itsGenomeSearchParams.setIdealTa(itsTargetTATextFld.getValue());
            itsGenomeSearchParams.setTmTolerance(itsTmToleranceTextFld.getValue());
            itsGenomeSearchParams.setTaTolrence(itsTaToleranceTextFld.getValue());

            itsGenomeSearchParams.setMinLength(itsMinPrimerLenTextFld.getValue());
            itsGenomeSearchParams.setMaxLength(itsMaxPrimerLenTextFld.getValue());
            itsGenomeSearchParams.setMaxGapLength(itsMaxGap.getValue());
           itsGenomeSearchParams.setMinGapLength(itsMinGap.getValue());
           itsGenomeSearchParams.setAlternateOligoCount(itsPrimerNoTxtFld.getValue());



            // The product ranges of both modes are stored every time; further down, the range of
            // the selected mode is also copied into the generic product length used by actions.
            itsGenomeSearchParams.setMinProductLenGap(itsMinProductTextFld.
                                                   getValue());
            itsGenomeSearchParams.setMaxProductLenGap(itsMaxProductTextFld.getValue());

            itsGenomeSearchParams.setMinProductLenOverlap(itsMinProductTextFldOverlap.
                                                   getValue());
            itsGenomeSearchParams.setMaxProductLenOverlap(itsMaxProductTextFldOverlap.getValue());
            // ******
            try {
                // The same clamp as RBtnFocusListener, repeated because the product fields may
                // still hold focus. For example, products of 150 and 300 give prodMinValue 150, so
                // a maximum overlap of 90 becomes 75 and both overlap fields get 75 as their upper
                // limit.
                int prodMinValue = Math.min(itsMaxProductTextFldOverlap.
                    getValue(), itsMinProductTextFldOverlap.getValue());

             if (itsMaxOverlap.getValue() > prodMinValue / 2) {
                    itsMaxOverlap.setValue(prodMinValue / 2);
                }
                if (itsMinOverlap.getValue() > prodMinValue / 2) {
                    itsMinOverlap.setValue(prodMinValue / 2);
                }
                itsMinOverlap.setMaximumValue(prodMinValue/2);
                itsMaxOverlap.setMaximumValue(prodMinValue/2);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            itsGenomeSearchParams.setMaxOverlapLength(itsMaxOverlap.getValue());
            itsGenomeSearchParams.setMinOverlapLength(itsMinOverlap.getValue());
            // A disabled box always stores false for the setting; the box's ticked state is still
            // kept separately below, so it reappears on the next opening.
            if(itsAvoidCHomologyChkBox.isEnabled()){
                  itsGenomeSearchParams.
                        setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
            }
            else{
                itsGenomeSearchParams.setAvoidCHomology(false);
            }
            itsGenomeSearchParams.setAvoidChBxSelected(itsAvoidCHomologyChkBox.isSelected());

            // Distinct mode stores the gap settings and uses the gap product range as the search
            // product range. maxBasesFromEnd becomes the gap spread, so gaps of 10 to 50 give 40.
            if(itsMode2RadioBtn.isSelected()){
            itsGenomeSearchParams.setFragmentMode(GenomePrimerParameters.FRAGMENT_MODE_GAP);
            itsGenomeSearchParams.setMinGapLength(itsMinGap.getValue());
            itsGenomeSearchParams.setMaxGapLength(itsMaxGap.getValue());
            itsGenomeSearchParams.setMinProductLen(itsGenomeSearchParams.
                                                   getMinProductLenGap());
            itsGenomeSearchParams.setMaxProductLen(itsGenomeSearchParams.
                                                   getMaxProductLenGap());
            itsGenomeSearchParams.setMaxBasesFromEnd(itsMaxGap.getValue() -
              itsMinGap.getValue());
            }
            // Overlap mode does the same with the overlap values, so overlaps of 20 to 60 give a
            // maxBasesFromEnd of 40. If neither mode button is selected, the fragment mode and the
            // generic product range keep their previous values.
            if(itsMode1RadioBtn.isSelected()){
            itsGenomeSearchParams.setFragmentMode(GenomePrimerParameters.FRAGMENT_MODE_OVERLAP);
            itsGenomeSearchParams.setMinOverlapLength(itsMinOverlap.getValue());
           itsGenomeSearchParams.setMaxOverlapLength(itsMaxOverlap.getValue());
            itsGenomeSearchParams.setMinProductLen(itsGenomeSearchParams.
                                                   getMinProductLenOverlap());
             itsGenomeSearchParams.setMaxProductLen(itsGenomeSearchParams.
                                                   getMaxProductLenOverlap());
              itsGenomeSearchParams.setMaxBasesFromEnd(itsMaxOverlap.getValue() -
                 itsMinOverlap.getValue());
            }
            itsGenomeSearchParams.setSearchLocation(2);
            // Lets the advanced dialog store its own values as part of the same save, after this
            // dialog's values.
            itsAdvanceDlg.setAdvanceValues();

        }
        catch(TKOutOfRangeException ex){
            ex.printStackTrace();
        }
        return true;
    }


   /**
    * Builds the amplicon-type radio pair and stacks it above the primer panel and both pair
    * panels, with the overlap pair panel starting hidden. The button texts are set before the
    * saved mode is selected, because RBtnItemListener matches the buttons by these exact strings.
    */
   private JPanel modePanel() {
           itsMode1RadioBtn.setMargin(new Insets(0, 2, 0, 2));
           itsMode1RadioBtn.setText("Overlapping Amplicon");
           itsMode1RadioBtn.setMnemonic(KeyEvent.VK_I);
           itsMode2RadioBtn.setMargin(new Insets(0, 2, 0, 2));
           itsMode2RadioBtn.setText("Distinct Amplicon");
           itsMode2RadioBtn.setMnemonic(KeyEvent.VK_S);

           // Grouping makes the two modes exclusive, so selecting one also fires a deselect event
           // on the other.
           ButtonGroup optGroup = new ButtonGroup();
           optGroup.add(itsMode1RadioBtn);
           optGroup.add(itsMode2RadioBtn);

           JPanel pairModePanel = new JPanel();
           pairModePanel.setLayout(new BoxLayout(pairModePanel, BoxLayout.X_AXIS));
           pairModePanel.add(getPanel(itsMode2RadioBtn));
           pairModePanel.add(getPanel(itsMode1RadioBtn));

           JPanel mainPanel = new JPanel();
           mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
           mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

           pairModePanel.setBorder(BorderFactory.createTitledBorder(
                 BorderFactory.createEtchedBorder(), "Amplicon type selection"));

           mainPanel.add(pairModePanel);
           mainPanel.add(basicParamPanel());
           mainPanel.add(pairGapParamPanel());
           mainPanel.add(pairOverlapParamPanel());
           // Selecting here fires RBtnItemListener, which shows the matching pair panel and
           // rebuilds the focus chain. It has to come after pairGapParamPanel and
           // pairOverlapParamPanel have created the panels the listener toggles.
           if(itsGenomeSearchParams.getFragementMode() == 0) {
               itsMode2RadioBtn.setSelected(true);
               itsMode1RadioBtn.setSelected(false);
           } else {
               itsMode2RadioBtn.setSelected(false);
               itsMode1RadioBtn.setSelected(true);
           }
           return mainPanel;
       }


       /**
        * Lays out the temperature choice, the primer length range, the C-homology check box and
        * the primer Advanced button. The grid has three columns: labels, first fields and second
        * fields.
        */
       private JPanel basicParamPanel() {

           //////////////////////////////////////////////////
           //setting up buttons and mnemonics
           //////////////////////////////////////////////////

            itsAdvanceBtn.setMnemonic(KeyEvent.VK_V);
            // SET DEFALUT CAPABLE FALSE FOR ADVANCE BTN
            itsAdvanceBtn.setDefaultCapable(false);
            // Opens the advanced primer settings only when the focused field, if there is one,
            // passes validation; this is the same check that setValues makes before saving.
            itsAdvanceBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    boolean ok = true;
                    Component focusedComp = getFocusOwner();
                    if (focusedComp instanceof PJTextField) {
                         ok = ( (PJTextField) focusedComp).validateText();

                        try {
                            if (!ok) {
                                if (focusedComp instanceof IntegerField) {
                                    ( (IntegerField) focusedComp).getValue();
                                }
                                if (focusedComp instanceof FloatField) {
                                    ( (FloatField) focusedComp).getValue();
                                }

                            }

                        }
                        catch (TKOutOfRangeException ex) {
                            ex.printStackTrace();
                        }

                    }
                    //*** return if not validated
                    if(ok) {
                    itsAdvanceDlg.showAdvanceParamDlg(GenomePrimerSearchDlg.PRIMER_PARAM);
                    }
                }
            });

           // These texts must equal the TARGET_TA_RADIOBTN and TARGET_TM_RADIOBTN bundle values,
           // which RBtnItemListener compares against.
           itsOptTARadioBtn.setMargin(new Insets(0, 2, 0, 2));
           itsOptTARadioBtn.setText(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
           itsOptTARadioBtn.setMnemonic(KeyEvent.VK_A);

           itsOptTMRadioBtn.setMargin(new Insets(0, 2, 0, 2));
           itsOptTMRadioBtn.setText(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
           itsOptTMRadioBtn.setMnemonic(KeyEvent.VK_M);

           ButtonGroup optGroup = new ButtonGroup();
           optGroup.add(itsOptTARadioBtn);
           optGroup.add(itsOptTMRadioBtn);

           itsTargetTATextFld.setColumns(COL_SIZE);
           JLabel taDegreeLbl = new JLabel( MenuBundle.getValue("C_RANGE_LBL") );
           JLabel taRangeLbl = new JLabel( MenuBundle.getValue("C_DEGREE_LBL") );
//////////////////////////////////////////////////////////////////////////////////////
           itsTaToleranceTextFld.setColumns(COL_SIZE);
           itsTargetTMTextFld.setColumns(COL_SIZE);
           itsTmToleranceTextFld.setColumns(COL_SIZE);

           JLabel lengthRangeLbl = new JLabel( MenuBundle.getValue("LENGTH_RANGE_LBL"));
           lengthRangeLbl.setDisplayedMnemonic(KeyEvent.VK_L);
           lengthRangeLbl.setLabelFor(itsMinPrimerLenTextFld);
           lengthRangeLbl.setPreferredSize(itsMaxLblSize);
           JLabel toLbl = new JLabel( MenuBundle.getValue("TO_LBL") );
           toLbl.setDisplayedMnemonic(KeyEvent.VK_O);
           toLbl.setLabelFor(itsMaxPrimerLenTextFld);
           JLabel bpLbl = new JLabel( MenuBundle.getValue("BP_LBL") );
           itsMinPrimerLenTextFld.setColumns(COL_SIZE);
           itsMaxPrimerLenTextFld.setColumns(COL_SIZE);

           // The rows line up across the three GridLayout columns in the order Tm row, Ta row,
           // length row, so each label stays level with its two fields.
           JPanel RBpanel = new JPanel(new GridLayout(0, 1));
           RBpanel.add(getPanel(itsOptTMRadioBtn));
           RBpanel.add(getPanel(itsOptTARadioBtn));
           RBpanel.add(getPanel(lengthRangeLbl));

           // Each field shares a left-aligned row with the unit or "to" label that follows it.
           JPanel textFPanel1 = getPanel(itsTargetTMTextFld);
           textFPanel1.add(new JLabel( MenuBundle.getValue("C_RANGE_LBL") ));
           JPanel textFPanel2 = getPanel(itsTmToleranceTextFld);
           textFPanel2.add(new JLabel( MenuBundle.getValue("C_DEGREE_LBL") ));

           JPanel textFPanel3 = getPanel(itsTargetTATextFld);
           textFPanel3.add(taDegreeLbl);
           JPanel textFPanel4 = getPanel(itsTaToleranceTextFld);
           textFPanel4.add(taRangeLbl);

           JPanel textFPanel5 = getPanel(itsMinPrimerLenTextFld);
           textFPanel5.add(toLbl);
           JPanel textFPanel6 = getPanel(itsMaxPrimerLenTextFld);
           textFPanel6.add(bpLbl);

           JPanel valuePanel1 = new JPanel(new GridLayout(0, 1));
           valuePanel1.add(textFPanel1);
           valuePanel1.add(textFPanel3);
           valuePanel1.add(textFPanel5);
           JPanel valuePanel2 = new JPanel(new GridLayout(0, 1));
           valuePanel2.add(textFPanel2);
           valuePanel2.add(textFPanel4);
           valuePanel2.add(textFPanel6);

           JPanel mainPanel = new JPanel();
           mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
           mainPanel.add(RBpanel);
           mainPanel.add(valuePanel1);
           mainPanel.add(valuePanel2);

           JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
           buttonPanel.add(itsAdvanceBtn);

           JPanel panel1 = getPanel(itsAvoidCHomologyChkBox);
           JPanel chomologyPanel = new JPanel();
           chomologyPanel.setLayout(new BoxLayout(chomologyPanel, BoxLayout.X_AXIS));
           chomologyPanel.add(panel1);

           // The Advanced button sits on the same row as the check box, to its right.
           chomologyPanel.add(itsAdvanceBtn);

           JPanel paramPanel = new JPanel();
           paramPanel.setLayout(new BoxLayout(paramPanel, BoxLayout.Y_AXIS));

           paramPanel.add(mainPanel);
           paramPanel.add(chomologyPanel);
           paramPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                 createEtchedBorder(), "Primer parameters"));
           return paramPanel;
       }

       /**
        * Builds the distinct-amplicon pair panel: product size range on the first row, gap between
        * adjacent amplicons on the second, and a pair Advanced button below. The panel is kept in
        * aGapPairParamPanel so the mode listener can show or hide it.
        */
       private JPanel pairGapParamPanel() {
           itsPrimerAdvanceBtn.setMnemonic(KeyEvent.VK_N);
           itsPrimerAdvanceBtn.setDefaultCapable(false);
           // Same focused-field check as the primer Advanced button, but it opens the pair
           // settings.
           itsPrimerAdvanceBtn.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                 boolean ok = true;
                    Component focusedComp = getFocusOwner();
                    if (focusedComp instanceof PJTextField) {
                         ok = ( (PJTextField) focusedComp).validateText();

                        try {
                            if (!ok) {
                                if (focusedComp instanceof IntegerField) {
                                    ( (IntegerField) focusedComp).getValue();
                                }
                                if (focusedComp instanceof FloatField) {
                                    ( (FloatField) focusedComp).getValue();
                                }

                            }

                        }
                        catch (TKOutOfRangeException ex) {
                            ex.printStackTrace();
                        }

                    }
                    //*** return if not validated
                    if(ok)  {
                itsAdvanceDlg.showAdvanceParamDlg(GenomePrimerSearchDlg.PRIMER_PAIR_PARAM);
                    }
           }
           });
    //////////////////////////////////////////

              JLabel gapL = new JLabel(MenuBundle.getValue("TO_LBL"));
              gapL.setDisplayedMnemonic(KeyEvent.VK_T);
              gapL.setLabelFor(itsMaxGap);
              JLabel toLbl1 = new JLabel(MenuBundle.getValue("TO_LBL"));
              gapL.setDisplayedMnemonic(KeyEvent.VK_COLON);
              toLbl1.setLabelFor(itsMaxProductTextFld);
              toLbl1.setPreferredSize(itsCRangeSize);
              JLabel bpLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
              JLabel bpLbl1 = new JLabel(MenuBundle.getValue("BP_LBL"));

              JPanel textFPanel1 = getPanel(itsMinGap);
              textFPanel1.add(gapL);
              JPanel textFPanel2 = getPanel(itsMaxGap);
              textFPanel2.add(bpLbl);
              JPanel textFPanel3 = getPanel(itsMinProductTextFld);
              textFPanel3.add(toLbl1);
              JPanel textFPanel4 = getPanel(itsMaxProductTextFld);
              textFPanel4.add(bpLbl1);

              // itsLenRangeLbl is reassigned by pairOverlapParamPanel, which modePanel calls next,
              // so after layout the field refers to the overlap label.
              itsLenRangeLbl = new JLabel("Adjacent Amplicon Gap Range:");
              itsLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_G);

              itsLenRangeLbl.setLabelFor(itsMinGap);
              itsLenRangeLbl.setPreferredSize(itsMaxLblSize);
              JLabel splProdLabel = new JLabel(PrimerBundle.
                                               getValue("AMPLICON_RADIOBTN"));
              splProdLabel.setDisplayedMnemonic(KeyEvent.VK_P);
              splProdLabel.setLabelFor(itsMinProductTextFld);

              JLabel primerNoLbl = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
              primerNoLbl.setDisplayedMnemonic(KeyEvent.VK_P);
              primerNoLbl.setLabelFor(itsPrimerNoTxtFld);

              JLabel searchLocation = new JLabel(PrimerBundle.getValue(
				 "SEARCH_LOCATION"));
	      searchLocation.setDisplayedMnemonic(KeyEvent.VK_E);

              JPanel RBpanel = new JPanel(new GridLayout(0, 1));
              RBpanel.add(getPanel(splProdLabel));
              RBpanel.add(getPanel(itsLenRangeLbl));

              // The product row comes before the gap row in both value columns, matching the label
              // order in RBpanel.
              JPanel secondPanel = new JPanel(new GridLayout(0, 1));
              secondPanel.add(textFPanel3);
              secondPanel.add(textFPanel1);
              JPanel thirdPanel = new JPanel(new GridLayout(0, 1));
              thirdPanel.add(textFPanel4);
              thirdPanel.add(textFPanel2);

              JPanel mainPanel = new JPanel();
             mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
              mainPanel.add(RBpanel);
              mainPanel.add(secondPanel);
              mainPanel.add(thirdPanel);




           JPanel resultPanel = new JPanel(new FlowLayout(
                 FlowLayout.RIGHT));
           resultPanel.add(itsPrimerAdvanceBtn);

              aGapPairParamPanel = new JPanel();
              aGapPairParamPanel.setLayout(new BoxLayout(aGapPairParamPanel,
                                                       BoxLayout.Y_AXIS));

              aGapPairParamPanel.add(mainPanel);
              aGapPairParamPanel.add(resultPanel);
              aGapPairParamPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                    createEtchedBorder(), "Primer pair parameters"));
              return aGapPairParamPanel;

       }


    /**
     * Mirror of pairGapParamPanel for overlapping amplicons, built on the overlap product and
     * overlap fields, and hidden until the mode listener shows it.
     */
    private JPanel pairOverlapParamPanel() {
        itsPrimerAdvanceBtnOverlap.setMnemonic(KeyEvent.VK_N);
        itsPrimerAdvanceBtnOverlap.setDefaultCapable(false);
        itsPrimerAdvanceBtnOverlap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                boolean ok = true;
                   Component focusedComp = getFocusOwner();
                   if (focusedComp instanceof PJTextField) {
                        ok = ( (PJTextField) focusedComp).validateText();

                       try {
                           if (!ok) {
                               if (focusedComp instanceof IntegerField) {
                                   ( (IntegerField) focusedComp).getValue();
                               }
                               if (focusedComp instanceof FloatField) {
                                   ( (FloatField) focusedComp).getValue();
                               }

                           }

                       }
                       catch (TKOutOfRangeException ex) {
                           ex.printStackTrace();
                       }

                   }
                   //*** return if not validated
                   if(ok)  {
               itsAdvanceDlg.showAdvanceParamDlg(GenomePrimerSearchDlg.PRIMER_PAIR_PARAM);
                   }
        }
        });
 //////////////////////////////////////////

           JLabel gapL = new JLabel(MenuBundle.getValue("TO_LBL"));
           gapL.setDisplayedMnemonic(KeyEvent.VK_T);
           gapL.setLabelFor(itsMaxOverlap);
           JLabel toLbl1 = new JLabel(MenuBundle.getValue("TO_LBL"));
           gapL.setDisplayedMnemonic(KeyEvent.VK_COLON);
           toLbl1.setLabelFor(itsMaxProductTextFld);
           toLbl1.setPreferredSize(itsCRangeSize);
           JLabel bpLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
           JLabel bpLbl1 = new JLabel(MenuBundle.getValue("BP_LBL"));

           JPanel textFPanel1 = getPanel(itsMinOverlap);
           textFPanel1.add(gapL);
           JPanel textFPanel2 = getPanel(itsMaxOverlap);
           textFPanel2.add(bpLbl);
           JPanel textFPanel3 = getPanel(itsMinProductTextFldOverlap);
           textFPanel3.add(toLbl1);
           JPanel textFPanel4 = getPanel(itsMaxProductTextFldOverlap);
           textFPanel4.add(bpLbl1);

           itsLenRangeLbl = new JLabel(
                "Adjacent Amplicon Overlap Range:");

           itsLenRangeLbl.setDisplayedMnemonic(KeyEvent.VK_J);

           itsLenRangeLbl.setLabelFor(itsMinOverlap);
           itsLenRangeLbl.setPreferredSize(itsMaxLblSize);
           JLabel splProdLabel = new JLabel(PrimerBundle.
                                            getValue("AMPLICON_RADIOBTN"));
           splProdLabel.setDisplayedMnemonic(KeyEvent.VK_P);
           splProdLabel.setLabelFor(itsMinProductTextFldOverlap);

           JLabel primerNoLbl = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
           primerNoLbl.setDisplayedMnemonic(KeyEvent.VK_P);
           primerNoLbl.setLabelFor(itsPrimerNoTxtFld);

           JLabel searchLocation = new JLabel(PrimerBundle.getValue(
              "SEARCH_LOCATION"));
         searchLocation.setDisplayedMnemonic(KeyEvent.VK_E);

           JPanel RBpanel = new JPanel(new GridLayout(0, 1));
           RBpanel.add(getPanel(splProdLabel));
           RBpanel.add(getPanel(itsLenRangeLbl));

           JPanel secondPanel = new JPanel(new GridLayout(0, 1));
           secondPanel.add(textFPanel3);
           secondPanel.add(textFPanel1);
           JPanel thirdPanel = new JPanel(new GridLayout(0, 1));
           thirdPanel.add(textFPanel4);
           thirdPanel.add(textFPanel2);

           JPanel mainPanel = new JPanel();
          mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
           mainPanel.add(RBpanel);
           mainPanel.add(secondPanel);
           mainPanel.add(thirdPanel);




        JPanel resultPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        resultPanel.add(itsPrimerAdvanceBtnOverlap);
           aOverlapPairParamPanel = new JPanel();
           aOverlapPairParamPanel.setLayout(new BoxLayout(aOverlapPairParamPanel,
                   BoxLayout.Y_AXIS));

           aOverlapPairParamPanel.add(mainPanel);
           aOverlapPairParamPanel.add(resultPanel);
           aOverlapPairParamPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                                                                   createEtchedBorder(), "Primer pair parameters"));
           // Starts hidden; the mode selection in modePanel shows it when overlap mode was saved.
           aOverlapPairParamPanel.setVisible(false);
           return aOverlapPairParamPanel;

    }

       // ************************** END PAIR PRIMER PARAMETERS *******************************//


	public static void main(String[] args) {

	}
	/**
	 * Serializes the whole parameter object to the DATA_FILES_FOLDER/GENOME_PRIMER_PARAM file
	 * under the working directory, which is the same path readPrimerParam loads. A write failure
	 * is only printed, and the dialog still closes afterwards.
	 */
	private void writePrimerParam() {
		ObjectOutputStream out;
		try {
			out = new ObjectOutputStream(new FileOutputStream(
					System.getProperty("user.dir")
							+System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("GENOME_PRIMER_PARAM")));
			out.writeObject(itsGenomeSearchParams);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    /**
     * Reads the Genome Primer parameters saved in the data folder,
     * or returns new default parameters if they cannot be read.
     */
    private GenomePrimerParameters readPrimerParam() {
		GenomePrimerParameters readParam = null;
		ObjectInputStream in;

        try {
			in = new ObjectInputStream(new FileInputStream(
					System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("DATA_FILES_FOLDER")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("GENOME_PRIMER_PARAM")));
			// A file holding an object of another class throws here and is treated like a missing
			// file, leaving readParam null.
			readParam = (GenomePrimerParameters) in.readObject();
			in.close();
			in = null;
		} catch (Exception ex) {
		}
		// Reached whether or not reading failed, so every failure ends in a fresh default object.
		if (readParam == null) {
			readParam = new GenomePrimerParameters();
		}
		return readParam;
	}

    /**
     * Wraps a component in its own left-aligned FlowLayout panel, which keeps the component at its
     * preferred size inside the stretched grid cells.
     */
    private JPanel getPanel(Component comp) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(comp);
        return panel;
    }

    /**
     * This method returns the componet which originate the showing of the
     * dialog.
     * @return Component
     */
    protected Component getIntiatorComponent() {
        // Follows the optimisation choice, so the returned field is the target field that
        // RBtnItemListener keeps enabled.
        if (itsOptTMRadioBtn.isSelected()) {
            return itsTargetTMTextFld;
        }
        else {
            return itsTargetTATextFld;
        }
    }


    /**
     * for setting the focus order
     */
    private void setFocusOrder() {
       // Primer panel part of the Tab chain, shared by both modes and ending at the primer
       // Advanced button.
       itsTargetTMTextFld.setNextFocusableComponent(itsTmToleranceTextFld);
        itsTmToleranceTextFld.setNextFocusableComponent(itsTargetTATextFld);
        itsTargetTATextFld.setNextFocusableComponent(itsTaToleranceTextFld);
        itsTaToleranceTextFld.setNextFocusableComponent(itsMinPrimerLenTextFld);
        itsMinPrimerLenTextFld.setNextFocusableComponent(itsMaxPrimerLenTextFld);
        itsMaxPrimerLenTextFld.setNextFocusableComponent(itsAvoidCHomologyChkBox);
        itsAvoidCHomologyChkBox.setNextFocusableComponent(itsAdvanceBtn);
        // The pair part of the chain follows the visible pair panel; RBtnItemListener calls this
        // method again on each mode change.
        if(itsMode2RadioBtn.isSelected()) {
        itsAdvanceBtn.setNextFocusableComponent(itsMinProductTextFld);
        itsMinProductTextFld.setNextFocusableComponent(itsMaxProductTextFld);
        itsMaxProductTextFld.setNextFocusableComponent(itsMinGap);
        itsMinGap.setNextFocusableComponent(itsMaxGap);
        itsMaxGap.setNextFocusableComponent(itsPrimerAdvanceBtn);
        } else {
        itsAdvanceBtn.setNextFocusableComponent(itsMinProductTextFldOverlap);
        itsMinProductTextFldOverlap.setNextFocusableComponent(itsMaxProductTextFldOverlap);
        itsMaxProductTextFldOverlap.setNextFocusableComponent(itsMinOverlap);
        itsMinOverlap.setNextFocusableComponent(itsMaxOverlap);
        itsMaxOverlap.setNextFocusableComponent(itsPrimerAdvanceBtnOverlap);
        }
    }


    
    /**
     * Tells the buttons apart by text. The TA and TM branches act on every state change, selection
     * or deselection. The mode branches act only on selection, showing one pair panel, hiding the
     * other and rebuilding the focus chain.
     */
    private class RBtnItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
          try {
            JRadioButton rbtn = (JRadioButton)e.getSource();
            //Radio button for target TA

            if( rbtn.getText().equals(MenuBundle.getValue("TARGET_TA_RADIOBTN"))){
                itsTargetTATextFld.setEnabled(true);
                itsTaToleranceTextFld.setEnabled(true);
                itsTmToleranceTextFld.setEnabled(false);
                itsTargetTMTextFld.setEnabled(false);
            }

            if( rbtn.getText().equals(MenuBundle.getValue("TARGET_TM_RADIOBTN"))){
                itsTmToleranceTextFld.setEnabled(true);
                itsTargetTMTextFld.setEnabled(true);
                itsTargetTATextFld.setEnabled(false);
                itsTaToleranceTextFld.setEnabled(false);
            }

            if( rbtn.getText().equals("Distinct Amplicon") ){
                 if(rbtn.isSelected()) {
               aOverlapPairParamPanel.setVisible(false);
               aGapPairParamPanel.setVisible(true);
               setFocusOrder();
                 }
              }
              if( rbtn.getText().equals("Overlapping Amplicon") ) {
                  if(rbtn.isSelected()) {
                aGapPairParamPanel.setVisible(false);
                aOverlapPairParamPanel.setVisible(true);
                setFocusOrder();
                   }
              }

          }
          catch(Exception ex){
            ex.printStackTrace();
          }
        }
      }

     /**
      * Limits the overlap range to half of the smaller overlap product length.
      */
     private class RBtnFocusListener extends FocusAdapter {
         /**
          * Caps both overlap fields at half the smaller overlap product. For example, products of
          * 180 and 240 give a limit of 90, and any overlap value above 90 is lowered first. The
          * values are lowered before the new maximum is set, so neither field holds a value above
          * its new limit.
          */
         public void focusLost(FocusEvent e) {
             try {
                 int prodMinValue = Math.min(itsMaxProductTextFldOverlap.
                          getValue(), itsMinProductTextFldOverlap.getValue());
                if (itsMaxOverlap.getValue() > prodMinValue / 2) {
                    itsMaxOverlap.setValue(prodMinValue / 2);
                }
                if (itsMinOverlap.getValue() > prodMinValue / 2) {
                    itsMinOverlap.setValue(prodMinValue / 2);
                }
                itsMinOverlap.setMaximumValue(prodMinValue/2);
                itsMaxOverlap.setMaximumValue(prodMinValue/2);

             }
             catch (Exception ex) {
                 ex.printStackTrace();
             }

         }
     }

}
