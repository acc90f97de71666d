/*
 * Lets the user edit ten numeric limits held in two parameter objects, one
 * MethylTaqManPrimerParams and one MethylTaqManParameters, through a dialog of bounded integer and
 * float text fields. The constructor runs initializeComponents, which wires the buttons and then
 * calls init to build each field from the current value, range and default that the parameter
 * objects supply. setLayout then stacks three titled groups of label and field rows above a button
 * row. When OK is pressed, actions calls checkBounds on the focused field, then setValues copies
 * every field back into the parameter objects, sets itsOption and disposes the dialog. The Default
 * button resets every field to its default without touching the parameter objects, and Help opens
 * a HelpDialog using the values stored by setHelpFileInfo.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.methyltaqman.MethylTaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Advanced Primer search parameter dialog class for primer evaluation
 * 
 */

public class EvalMethylTaqManPrimerAdvDlg extends AbstractAdvDlg {

    /**
     * Used as the column width of all ten fields, and also passed as the final constructor
     * argument of each FloatField, but not of the IntegerFields.
     */
    private final int MAX_DIGITES = 6; 
    /**
     * Its preferred size is copied from itsPrimerTaqDistLbl and then handed on to the amplicon
     * label, so the label columns of the three groups line up.
     */
    private JLabel itsGCClampLbl;
    private JLabel itsKCalLbl;
    private FloatField itsHairpinMaxDGlimTextFld;
    private FloatField itsSelfDimer3EndDGlimTextFld, itsMaxTmMismatchTextFld;
    private FloatField itsCrossDimerInternalTextFld;
    private FloatField itsMultiplexingMaxDGLimTextFld;
    private FloatField itsMax3EndDGLimTextFld;
    private IntegerField itsMaxRunLenTextFld;
    private IntegerField itsMinGCClampTextFld;
    private IntegerField itsMaxAmpliconNTextFld;
    /**
     * Built from MethylTaqManParameters rather than the primer parameter object, like the
     * multiplexing field, so OK writes it to that object.
     */
    private IntegerField itsMaxPrimerTaqManDistTxtFld;
    private JLabel itsPrimerTaqDistLbl;
    private JButton itsDefaultBtn;
    /**
     * Kept by reference, not copied: the caller sees the changes that setValues makes, and only
     * the OK path writes to it.
     */
    private MethylTaqManPrimerParams itsMethylTaqManPrimerParameters;
    /**
     * Read only when Help is pressed, so setHelpFileInfo can be called at any time before that.
     */
    private String itsHelpFileName = "";
    private String itsHelpFileIndex = ""; 
    private MethylTaqManParameters itsMethylTaqManParameters;

    /**
     * @param helpFileName entire path to help file
     * @param indexName name of help index hyperlink to show initially when help is invoked     
     */
	public void setHelpFileInfo(String helpFileName, String indexName)
    {
        // Stores the values without checking them; a later HelpDialog construction that fails is
        // caught and printed in actions.
        itsHelpFileName = helpFileName;
        itsHelpFileIndex = indexName;
    }	
    
    /**
     * @param parent AbstractDlg instance
     * @param methylTaqManPrimerParams MethylTaqManPrimerParams instance
     * @param methylTaqmanParams MethylTaqManParameters instance
     */
    public EvalMethylTaqManPrimerAdvDlg(AbstractDlg parent, 
                                        MethylTaqManPrimerParams methylTaqManPrimerParams,
                                        MethylTaqManParameters methylTaqmanParams) {
        super(parent, MSGBundle.getValue("ADV_SEARCH_TITLE"));
        // The cast throws ClassCastException if the parent's frame is not a TopFrame;
        // itsParentFrame later becomes the owner of the HelpDialog.
        itsParentFrame = (TopFrame) parent.getParentFrame();
        // Both parameter objects must be assigned before initializeComponents, because init reads
        // their values and ranges to build the fields.
        itsMethylTaqManParameters = methylTaqmanParams;
        itsMethylTaqManPrimerParameters = methylTaqManPrimerParams;

        // Must precede setLayout, because the panel builders add the fields and labels that init
        // creates.
        initializeComponents();

        // Closes the dialog on window closing and focuses the hairpin field on open.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Routes a window-manager close through closeDialog, so it is handled like the
                // dialog's own close path and not by the OK logic in actions.
                closeDialog();
            }
            
            public void windowOpened(WindowEvent e) {
                // Runs on the first opening, which puts the caret in the first field of the top
                // group, matching getIntiatorComponent.
                itsHairpinMaxDGlimTextFld.grabFocus();
            }
        });

        setLayout();
        // Sizes the window to the preferred sizes of the stacked panels, including the label
        // widths copied from itsPrimerTaqDistLbl.
        pack();
    }

    /**
     * Instantiates components for this class. Also adds listeners to all JComponents.
     */
    protected void initializeComponents() {
        super.initializeComponents();
        
        // Its label text is also the action command that actions compares against, so the bundle
        // text decides which branch runs.
        itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		// Stops this button from being picked as the root pane default, so Enter stays bound to
		// OK.
		itsDefaultBtn.setDefaultCapable(false);

		// Alt+D gives keyboard access to Default; no other button or label in this dialog uses D.
		itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
		
		// Makes OK the default button
        getRootPane().setDefaultButton(itsOkBtn);
		// 'D' matches the Default mnemonic set above; this array and the Escape key code are given
		// to the inherited focus manager as characters and key events to ignore.
		char[] tmpChars = {
			'H', 'D'
		};
		int[] tmpInts = {
			KeyEvent.VK_ESCAPE
		};
		itsTKFldFocusManager.setIgnoreChars(tmpChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(tmpInts);
		// Sends Default clicks to the shared button listener, which reaches actions, where the
		// action command is matched against this button's text.
		itsDefaultBtn.addActionListener(itsBtnListener);
        // A single listener instance is shared by Help, Default and Cancel; OK is not given one
        // here.
        TKFldMouseListener mouseListener = new TKFldMouseListener();
        itsHelpBtn.addMouseListener(mouseListener);
        itsDefaultBtn.addMouseListener(mouseListener);
        itsCancelBtn.addMouseListener(mouseListener);
        
        try {
            // The fields are built last; if a BadRangeException escapes init it is only printed,
            // and construction goes on.
            init();
        } catch (BadRangeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Instantiates all JTextField
     * 
     * @throws BadRangeException
     */
    private void init() throws BadRangeException {
        // One try covers every field, so a TKOutOfRangeException from one constructor skips all
        // the fields after it in this order.
        try {
            // Each field takes the current value, the LR and UR getters of the same setting, and
            // its default; the Default button restores that default later through getDefaultValue.
            itsHairpinMaxDGlimTextFld = new FloatField(itsMethylTaqManPrimerParameters.getHairpinInternalDG(),
                    itsMethylTaqManPrimerParameters.getHPDGIntrLR(),
                    itsMethylTaqManPrimerParameters.getHPDGIntrUR(),
                    itsMethylTaqManPrimerParameters.getHPDGIntrDefault(), MAX_DIGITES);
            itsHairpinMaxDGlimTextFld.setColumns(MAX_DIGITES);
            // Each field is switched to validate when it loses focus, which lets checkBounds look
            // only at the field that still has focus when OK is pressed.
            itsHairpinMaxDGlimTextFld.validateOnFocusLost(true);
            itsSelfDimer3EndDGlimTextFld = new FloatField(itsMethylTaqManPrimerParameters.getSelfDimerInternalDG(),
                    itsMethylTaqManPrimerParameters.getDimerDGIntrLR(),
                    itsMethylTaqManPrimerParameters.getDimerDGIntrUR(),
                    itsMethylTaqManPrimerParameters.getDimerDGIntrDefault(), MAX_DIGITES);
            itsSelfDimer3EndDGlimTextFld.setColumns(MAX_DIGITES);
            itsSelfDimer3EndDGlimTextFld.validateOnFocusLost(true);
            itsMaxRunLenTextFld = new IntegerField(itsMethylTaqManPrimerParameters.getMaxRunLen() ,
                    itsMethylTaqManPrimerParameters.getMaxRunLenLR(),
                    itsMethylTaqManPrimerParameters.getMaxRunLenUR(),
                    itsMethylTaqManPrimerParameters.getMaxRunLenDefault());
            itsMaxRunLenTextFld.setColumns(MAX_DIGITES);
            itsMaxRunLenTextFld.validateOnFocusLost(true);
            itsMax3EndDGLimTextFld = new FloatField(itsMethylTaqManPrimerParameters.get3EndDGlimit(),
                    itsMethylTaqManPrimerParameters.get3EndDGlimitLR(),
                    itsMethylTaqManPrimerParameters.get3EndDGlimitUR(),
                    itsMethylTaqManPrimerParameters.get3EndDGlimitDefault(), MAX_DIGITES);
            itsMax3EndDGLimTextFld.setColumns(MAX_DIGITES);
            itsMax3EndDGLimTextFld.validateOnFocusLost(true);
            itsMinGCClampTextFld = new IntegerField(itsMethylTaqManPrimerParameters.getMinGCClamp(),
                    itsMethylTaqManPrimerParameters.getMinGCClampLR(),
                    itsMethylTaqManPrimerParameters.getMinGCClampUR(),
                    itsMethylTaqManPrimerParameters.getMinGCClampDefault());
            itsMinGCClampTextFld.setColumns(MAX_DIGITES);
            itsMinGCClampTextFld.validateOnFocusLost(true);
            itsMaxAmpliconNTextFld = new IntegerField(itsMethylTaqManPrimerParameters.getMaxAmpliconN(),
                    itsMethylTaqManPrimerParameters.getMaxAmpliconNLR(),
                    itsMethylTaqManPrimerParameters.getMaxAmpliconNUR(),
                    itsMethylTaqManPrimerParameters.getMaxAmpliconNDefault());
            itsMaxAmpliconNTextFld.setColumns(MAX_DIGITES);
            itsMaxAmpliconNTextFld.validateOnFocusLost(true);
            itsMaxTmMismatchTextFld = new FloatField(itsMethylTaqManPrimerParameters.getMaxTmMismatch(),
                    itsMethylTaqManPrimerParameters.getMaxTmMismatchLR(),
                    itsMethylTaqManPrimerParameters.getMaxTmMismatchUR(),
                    itsMethylTaqManPrimerParameters.getMaxTmMismatchDefault(), MAX_DIGITES);
            itsMaxTmMismatchTextFld.setColumns(MAX_DIGITES);
            itsMaxTmMismatchTextFld.validateOnFocusLost(true);
            itsCrossDimerInternalTextFld = new FloatField(itsMethylTaqManPrimerParameters.getCrossDimerInternalDG(),
                    itsMethylTaqManPrimerParameters.getCrossDimerInternalDGLR(),
                    itsMethylTaqManPrimerParameters.getCrossDimerInternalDGUR(),
                    itsMethylTaqManPrimerParameters.getCrossDimerInternalDGDefault(), MAX_DIGITES);
            itsCrossDimerInternalTextFld.setColumns(MAX_DIGITES);
            itsCrossDimerInternalTextFld.validateOnFocusLost(true);
            // Created before the GC clamp and run-repeat labels because they copy its preferred
            // size; moving it later would make them read the size of a label that does not exist
            // yet.
            itsPrimerTaqDistLbl = new JLabel(MethylTaqManBundle.getValue("MAX_PRIMER_PROBE_DIST_LBL"));
            itsPrimerTaqDistLbl.setDisplayedMnemonic(KeyEvent.VK_M);
            // The trailing space lengthens the text, but the preferred size set on the next line
            // replaces the size that text would give.
            itsGCClampLbl = new JLabel(MenuBundle.getValue("MIN_GCCLAMP_LBL") + " ");
            itsGCClampLbl.setPreferredSize(itsPrimerTaqDistLbl.getPreferredSize());
            itsGCClampLbl.setDisplayedMnemonic(KeyEvent.VK_G);
            itsGCClampLbl.setLabelFor(itsMinGCClampTextFld);
            // This label is not added to any panel here; each unit label in the layout is a new
            // JLabel built from the same bundle key.
            itsKCalLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
            // The multiplexing and primer-probe distance fields read from MethylTaqManParameters,
            // while the other eight read from the primer parameter object.
            itsMultiplexingMaxDGLimTextFld = new FloatField(itsMethylTaqManParameters.getMultiplexDGlimit(),
                    itsMethylTaqManParameters.getMultiplexDgLR(),
                    itsMethylTaqManParameters.getMultiplexDgUR(),
                    itsMethylTaqManParameters.getMultiplexDgDefault(), MAX_DIGITES);
            itsMultiplexingMaxDGLimTextFld.setColumns(MAX_DIGITES);
            itsMultiplexingMaxDGLimTextFld.validateOnFocusLost(true);
            itsMaxPrimerTaqManDistTxtFld = new IntegerField(itsMethylTaqManParameters.getMaxPriMethylTqDiff(),
                    itsMethylTaqManParameters.getMaxPriMethylTqDiffLR(),
                    itsMethylTaqManParameters.getMaxPriMethylTqDiffUR(),
                    itsMethylTaqManParameters.getMaxPriMethylTqDiffDefault());
            itsMaxPrimerTaqManDistTxtFld.setColumns(MAX_DIGITES);
            itsMaxPrimerTaqManDistTxtFld.validateOnFocusLost(true);
            // Links Alt+M to this field; it is done at the end because the field is created after
            // the label.
            itsPrimerTaqDistLbl.setLabelFor(itsMaxPrimerTaqManDistTxtFld);
        }
        catch (TKOutOfRangeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets layout for this class
     */
    protected void setLayout() {
        // Top-to-bottom order on screen: design group, primer group, pair group, then buttons.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        getContentPane().add(advanceDesignPanel());
        getContentPane().add(advancePanel());
        getContentPane().add(advancePairPanel());
        getContentPane().add(btnPanel());
    }

    /**
     * @return JPanel
     */
    private JPanel advancePairPanel() {
        // Despite its variable name, the label shows the ambiguous-bases text and belongs to the
        // max ambiguous N field.
        JLabel maxAmpliconLbl = new JLabel(MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
        // Copies the GC clamp label's size, which was itself taken from itsPrimerTaqDistLbl, so
        // all three groups share one label width.
        maxAmpliconLbl.setPreferredSize(itsGCClampLbl.getPreferredSize());
        maxAmpliconLbl.setDisplayedMnemonic(KeyEvent.VK_A);
        maxAmpliconLbl.setLabelFor(itsMaxAmpliconNTextFld);

        JLabel primerMismatchLbl = new JLabel(MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
        primerMismatchLbl.setDisplayedMnemonic(KeyEvent.VK_P);
        primerMismatchLbl.setLabelFor(itsMaxTmMismatchTextFld);

        JLabel crossDimerLbl = new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
        crossDimerLbl.setDisplayedMnemonic(KeyEvent.VK_C);
        crossDimerLbl.setLabelFor(itsCrossDimerInternalTextFld);

        JLabel multiplexingLbl = new JLabel(MenuBundle.getValue("MULTIPLEXING_LBL"));
        multiplexingLbl.setDisplayedMnemonic(KeyEvent.VK_X);
        multiplexingLbl.setLabelFor(itsMultiplexingMaxDGLimTextFld);

        // Creates label panel
        JPanel labelPnl = new JPanel(new GridLayout(0, 1));
        labelPnl.add(maxAmpliconLbl);
        labelPnl.add(primerMismatchLbl);
        labelPnl.add(crossDimerLbl);
        labelPnl.add(multiplexingLbl);

        // Each field sits in a left-aligned FlowLayout row so it keeps its column width and a unit
        // label can follow it; the amplicon row has no unit.
        JPanel amplicon = new JPanel(new FlowLayout(FlowLayout.LEFT));
        amplicon.add(itsMaxAmpliconNTextFld);

        JPanel mismatch = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mismatch.add(itsMaxTmMismatchTextFld);
		mismatch.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));

        JPanel cDimer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        cDimer.add(itsCrossDimerInternalTextFld);
        cDimer.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

        JPanel mPlex = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mPlex.add(itsMultiplexingMaxDGLimTextFld);
        mPlex.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

        JPanel tfPnl = new JPanel(new GridLayout(0, 1));
        tfPnl.add(amplicon);
        tfPnl.add(mismatch);
        tfPnl.add(cDimer);
        tfPnl.add(mPlex);

        // The label grid and the field grid sit side by side on an X-axis box, and the titled
        // border encloses both.
        JPanel headMainPnl = new JPanel();
        headMainPnl.setLayout(new BoxLayout(headMainPnl, BoxLayout.X_AXIS));
        headMainPnl.add(labelPnl);
        headMainPnl.add(tfPnl);
        headMainPnl.setBorder(BorderFactory.createTitledBorder(
                MenuBundle.getValue("ADV_PRIMERPAIR_PARAM_BORDER")));

        return (headMainPnl);
    }

    /**
     * Builds the two-row primer group, the 3' end DG limit and the minimum GC clamp, reusing the
     * itsGCClampLbl field made in init.
     */
    private JPanel advancePanel() {
        JLabel end3UnstableLbl = new JLabel(MenuBundle.getValue("3END_LBL"));
        end3UnstableLbl.setDisplayedMnemonic(KeyEvent.VK_E);
        end3UnstableLbl.setLabelFor(itsMax3EndDGLimTextFld);

        // Creates label panel
        JPanel labelPnl = new JPanel(new GridLayout(0, 1));
        labelPnl.add(end3UnstableLbl);
        labelPnl.add(itsGCClampLbl);

        JPanel end3Pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        end3Pnl.add(itsMax3EndDGLimTextFld);
        end3Pnl.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

        JPanel gcTfPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        gcTfPnl.add(itsMinGCClampTextFld);

        JPanel tfPnl = new JPanel(new GridLayout(0, 1));
        tfPnl.add(end3Pnl);
        tfPnl.add(gcTfPnl);

        JPanel headMainPnl = new JPanel();
        headMainPnl.setLayout(new BoxLayout(headMainPnl, BoxLayout.X_AXIS));
        headMainPnl.add(labelPnl);
        headMainPnl.add(tfPnl);
        headMainPnl.setBorder(BorderFactory.createTitledBorder(
                MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER")));

        return (headMainPnl);
    }

    /**
     * Builds the top group of four rows: hairpin DG, self-dimer DG, run length and primer-probe
     * distance; the last one edits MethylTaqManParameters.
     */
    private JPanel advanceDesignPanel() {
        JLabel hairpinLbl = new JLabel(MenuBundle.getValue("INT_HAIRPIN_LBL"));
        hairpinLbl.setDisplayedMnemonic(KeyEvent.VK_N);
        hairpinLbl.setLabelFor(itsHairpinMaxDGlimTextFld);

        JLabel selfDimerLbl = new JLabel(MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
        selfDimerLbl.setDisplayedMnemonic(KeyEvent.VK_S);
        selfDimerLbl.setLabelFor(itsSelfDimer3EndDGlimTextFld);
        
        JLabel runRepeatLbl = new JLabel(MenuBundle.getValue("RUNREPEAT_LBL"));
        // Uses the same width as itsPrimerTaqDistLbl, which is the last label of this group's
        // column.
        runRepeatLbl.setPreferredSize(itsPrimerTaqDistLbl.getPreferredSize());
        runRepeatLbl.setDisplayedMnemonic(KeyEvent.VK_R);
        runRepeatLbl.setLabelFor(itsMaxRunLenTextFld);
        
        // Creates label panel
        JPanel labelPnl = new JPanel(new GridLayout(0, 1));
        labelPnl.add(hairpinLbl);
        labelPnl.add(selfDimerLbl);
        labelPnl.add(runRepeatLbl);
        labelPnl.add(itsPrimerTaqDistLbl);

        JPanel hairpin = new JPanel(new FlowLayout(FlowLayout.LEFT));
        hairpin.add(itsHairpinMaxDGlimTextFld);
        hairpin.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

        JPanel selfDimer = new JPanel(new FlowLayout(FlowLayout.LEFT));
        selfDimer.add(itsSelfDimer3EndDGlimTextFld);
        selfDimer.add(new JLabel(MenuBundle.getValue("KCAL_LBL")));

        JPanel runRepat = new JPanel(new FlowLayout(FlowLayout.LEFT));
        runRepat.add(itsMaxRunLenTextFld);
        runRepat.add(new JLabel(MenuBundle.getValue("BP_LBL")));

        JPanel maxPrimerTaqDist = new JPanel(new FlowLayout(FlowLayout.LEFT));
        maxPrimerTaqDist.add(itsMaxPrimerTaqManDistTxtFld);
        maxPrimerTaqDist.add(new JLabel(MenuBundle.getValue("BP_LBL")));

        JPanel tfPnl = new JPanel(new GridLayout(0, 1));
        tfPnl.add(hairpin);
        tfPnl.add(selfDimer);
        tfPnl.add(runRepat);
        tfPnl.add(maxPrimerTaqDist);

        JPanel headMainPnl = new JPanel();
        headMainPnl.setLayout(new BoxLayout(headMainPnl, BoxLayout.X_AXIS));
        headMainPnl.add(labelPnl);
        headMainPnl.add(tfPnl);
        headMainPnl.setBorder(BorderFactory.createTitledBorder(
                MenuBundle.getValue("ADV_DESIGN_PARAM_BORDER")));
       
        return (headMainPnl);
    }

    /**
     * Creates button panel for this dialog. Puts Default, OK/ Cancel and Help button here.
     * 
     * @return JPanel
     */
    private JPanel btnPanel() {
		// OK, Cancel and Help are right-aligned and Default sits on its own at the left, with both
		// halves on one X-axis box.
		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPnl.add(itsOkBtn);
		btnPnl.add(itsCancelBtn);
		btnPnl.add(itsHelpBtn);

		JPanel defPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		defPnl.add(itsDefaultBtn);

		JPanel mainPnl = new JPanel();
		mainPnl.setLayout(new BoxLayout(mainPnl, BoxLayout.X_AXIS));
		mainPnl.add(defPnl);
		mainPnl.add(btnPnl);

		return (mainPnl);
    }

    /**
     * Handles button actions
     * 
     * @param e ActionEvent
     */
    protected void actions(ActionEvent e) {
		// Matches on button text, not on the source object, so two buttons with the same bundle
		// text would both take the first matching branch.
		if(e.getActionCommand().equals(itsOkBtn.getText())) {
		    // When the focused field fails checkBounds, nothing is written and the dialog stays
		    // open with itsOption unchanged.
		    if(checkBounds()) {
		        setValues();
		        // itsOption is set only here, so a caller reading it can tell that the values were
		        // committed.
		        itsOption = JOptionPane.OK_OPTION;
		        dispose();
		    }
		}
		else if(e.getActionCommand().equals(itsHelpBtn.getText())) {
		    try {
		        // A new HelpDialog is built on each press, owned by the parent TopFrame and opened
		        // at itsHelpFileIndex; any failure is printed and the dialog stays usable.
		        itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsHelpFileIndex);
		        itsHelpDialog.showHelp();
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }
		}
		else if(e.getActionCommand().equals(itsDefaultBtn.getText())) {
			// Only the fields change; the parameter objects keep their old values until OK runs
			// setValues.
			defaultValues();
		}
    }
    
    private void defaultValues() {
    	// Each field is reset to the default it was built with; if one setValue throws, the fields
    	// after it keep their current values.
    	try {
			itsHairpinMaxDGlimTextFld.setValue(itsHairpinMaxDGlimTextFld.getDefaultValue());
			itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
			itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
			itsMax3EndDGLimTextFld.setValue(itsMax3EndDGLimTextFld.getDefaultValue());
			itsMinGCClampTextFld.setValue(itsMinGCClampTextFld.getDefaultValue());
			itsMaxAmpliconNTextFld.setValue(itsMaxAmpliconNTextFld.getDefaultValue());
			itsMaxTmMismatchTextFld.setValue(itsMaxTmMismatchTextFld.getDefaultValue());
			itsCrossDimerInternalTextFld.setValue(itsCrossDimerInternalTextFld.getDefaultValue());
			itsMultiplexingMaxDGLimTextFld.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());
			itsMaxPrimerTaqManDistTxtFld.setValue(itsMaxPrimerTaqManDistTxtFld.getDefaultValue());
			
		}
    	catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
    }

    /**
     * Checks bounds
     * 
     * @return boolean
     */
    private boolean checkBounds() {
        try {
            // Only the component that has focus when OK is pressed is checked; the others are left
            // to the validation set up in init that runs when focus leaves them.
            Component cmp = getFocusOwner();
            boolean valid = true;
            // If focus is not on a PJTextField, for example on the OK button after a mouse click,
            // the method skips to the final return true.
            if (cmp instanceof PJTextField) {
            	valid = (((PJTextField) cmp).validateText());
            	if (valid) {
            		// Text that passes validateText accepts OK straight away.
            		return true;
            	}
            	
                // On failed text, getValue is called only for its exception: an out-of-range value
                // throws TKOutOfRangeException and the catch returns false.
                if (cmp instanceof IntegerField) {
                	((IntegerField) cmp).getValue();
                }
                if (cmp instanceof FloatField) {
                    ((FloatField) cmp).getValue();
                }
            	// Reached when validation failed but getValue threw nothing, so it returns the
            	// false value from validateText.
            	return valid;
            }
        } catch (TKOutOfRangeException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Sets values accordingly
     */
    private void setValues() {
        try {
        	// Sets hairpin DG: Internal HP and 3' DG are the same
        	itsMethylTaqManPrimerParameters.setHairpinInternalDG(itsHairpinMaxDGlimTextFld.getValue());
            itsMethylTaqManPrimerParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());

            // Sets self dimer DG: Internal and 3' Self Dimer are the same
            itsMethylTaqManPrimerParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
            itsMethylTaqManPrimerParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());

            // Run length, 3' end limit, GC clamp, ambiguous N count and Tm mismatch each map one
            // field to one setter.
            itsMethylTaqManPrimerParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
            itsMethylTaqManPrimerParameters.set3EndDGlimit(itsMax3EndDGLimTextFld.getValue());
            itsMethylTaqManPrimerParameters.setMinGCClamp(itsMinGCClampTextFld.getValue());
            itsMethylTaqManPrimerParameters.setMaxAmpliconN(itsMaxAmpliconNTextFld.getValue());
            itsMethylTaqManPrimerParameters.setMaxTmMismatch(itsMaxTmMismatchTextFld.getValue());
            // Cross Dimer DG: Internal and 3' Cross Dimer are the same
            itsMethylTaqManPrimerParameters.setCrossDimer3EndDG(itsCrossDimerInternalTextFld.getValue());
            itsMethylTaqManPrimerParameters.setCrossDimerInternalDG(itsCrossDimerInternalTextFld.getValue());
            // Multiplexing max DG
            itsMethylTaqManParameters.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld.getValue());
            // Max primer-probe distance
            itsMethylTaqManParameters.setMaxPriMethylTqDiff(itsMaxPrimerTaqManDistTxtFld.getValue());
        } catch (Exception e) {
            // Any exception ends the sequence, so setters before the failing call have already
            // changed the parameter objects and the ones after it have not.
            e.printStackTrace();
        }
    }
    
    /**
     * @return the hairpin field as the initiator component of this dialog
     */
    protected Component getIntiatorComponent() {
        // Returns the same field that windowOpened focuses, so the inherited dialog and the open
        // handler agree on which component starts with focus.
        return itsHairpinMaxDGlimTextFld;
    }
    
}
