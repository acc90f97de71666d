/*
 * Lets the user enter the M sequence of one oligo, plus the UM and UT sequences when those are
 * active, for a sense primer, antisense primer or probe chosen by the indicator 0, 1 or 2. The
 * constructor builds the captions and three sequence fields and prefills the fields by splitting
 * the parent's current text on commas. The UM and UT fields stay enabled only when the parent has
 * the matching selection checked. On OK, the enabled fields are validated in M, UM, UT order.
 * Their texts are joined with ", " and handed to the parent setter that matches the indicator.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.methyltaqman.MethylTaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog is to get the input oligo info.
 */

public class EvaluateInputOligoDialog extends AbstractDlg {
    /**
     * Owning dialog. initTxtFldsFromParent reads its current oligo texts and its UM/UT selection
     * states, and the OK action writes the joined result back to it.
     */
    private EvaluateMethylTaqManDlg itsParent;
    private String itsTitle;

    //Indicates the type of oligo for which this dialog called
    //Has 0 - Sense, 1 - AntiSense, 2 - TaqMan probe
    private int itsOligoIndicator;

    //total size of the sequence textfield
    private final int SEQ_FLD_SIZE = 22;

    /**
     * Only these four bases, in upper or lower case, are accepted by each StringField; the length
     * limits come from itsMinValue and itsMaxValue instead.
     */
    private final char[] ALLOWED_CHARS = new char[] { 'a', 't', 'g', 'c', 'A', 'T', 'G', 'C' };
    /**
     * Used only inside the hint messages built in initializeComponents, not as a length limit on
     * the fields.
     */
    private final int MIN_PRIMER_LENGTH = 10;
    /**
     * Length bounds read from MenuBundle's MIN_RANGE and MAX_RANGE and passed to all three
     * StringFields.
     */
    int itsMinValue;
    int itsMaxValue;

    //M, UM, UT text fields
    private StringField itsMTextField;
    private StringField itsUMTextField;
    private StringField itsUTTextField;

    private JLabel itsMLabel;
    private JLabel itsUMLabel;
    private JLabel itsUTLabel;
    private JLabel itsUM3EndLabel;
    private JLabel itsUM5EndLabel;
    private JLabel itsUT3EndLabel;
    private JLabel itsUT5EndLabel;

    /**
     * Result of checkValues: the texts of the valid, enabled fields joined with ", ". For example,
     * with UT disabled it is "ACGTACGTAC, TTGTATGTAT". It is cleared at the start of every check.
     */
    private String itsFinalParentInputString = "";

    //Help file for this dialog
    private String itsHelpFileName;

    /**
     * Constructor
     */
    public EvaluateInputOligoDialog(EvaluateMethylTaqManDlg parent, String title, int oligoIndicator) {
        // Order matters here: the labels and fields must exist before setLayout places them, and
        // pack sizes the window to that layout before it is shown.
        super(parent, title);
        itsParent = parent;
        itsTitle = title;
        itsOligoIndicator = oligoIndicator;
        initializeComponents(oligoIndicator);
        setLayout();
        pack();
        showDlg();
    }

    //==========================================================================
    //Initializes components.
    //==========================================================================
    public void initializeComponents(int oligoIndicator) {
        // Each message reads as the MIN_BASES1 text, then 10, then a type-specific text. The
        // indicator below decides which set each field receives.
        super.initializeComponents();

        String mSenseMessage = MSGBundle.getValue("MIN_BASES1") + " " +
                MIN_PRIMER_LENGTH + " " + MSGBundle.getValue("M_SENSE_MIN_BASES");
        String mAntiSenseMessage = MSGBundle.getValue("MIN_BASES1") + " " +
                MIN_PRIMER_LENGTH + " " +
                MSGBundle.getValue("M_ANTISENSE_MIN_BASES");
        String mTaqMessage = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " " + MethylTaqManBundle.getValue("M_TAQ_BASES");

        String umSenseMessage = MSGBundle.getValue("MIN_BASES1") + " " +
                MIN_PRIMER_LENGTH + " " + MSGBundle.getValue("UM_SENSE_MIN_BASES");
        String umAntiSenseMessage = MSGBundle.getValue("MIN_BASES1") + " " +
                MIN_PRIMER_LENGTH + " " +
                MSGBundle.getValue("UM_ANTISENSE_MIN_BASES");
        String umTaqMessage = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " " + MethylTaqManBundle.getValue("UM_TAQ_BASES");

        String utSenseMessage = MSGBundle.getValue("MIN_BASES1") + " " +
                MIN_PRIMER_LENGTH + " " + MSGBundle.getValue("UT_SENSE_MIN_BASES");
        String utAntiSenseMessage = MSGBundle.getValue("MIN_BASES1") + " " +
                MIN_PRIMER_LENGTH + " " +
                MSGBundle.getValue("UT_ANTISENSE_MIN_BASES");
        String utTaqMessage = MSGBundle.getValue("MIN_BASES1") + " " + MIN_PRIMER_LENGTH + " " + MethylTaqManBundle.getValue("UT_TAQ_BASES");

        // Integer.valueOf throws NumberFormatException if either bundle value is not a plain
        // integer.
        itsMinValue = Integer.valueOf(MenuBundle.getValue("MIN_RANGE")).intValue();
        itsMaxValue = Integer.valueOf(MenuBundle.getValue("MAX_RANGE")).intValue();

        // The labels must be created first because each field is attached to its label just below;
        // labels are only created for indicators 0, 1 and 2.
        initializeLabels(itsOligoIndicator);

        //M Text Field
        itsMTextField = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
        itsMTextField.setColumns(SEQ_FLD_SIZE);
        // Linking the label to the field lets the displayed mnemonic key move focus to this field.
        itsMLabel.setLabelFor(itsMTextField);
        itsMLabel.setDisplayedMnemonic('M');

        //UM Text Field
        itsUMTextField = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
        itsUMTextField.setColumns(SEQ_FLD_SIZE);
        itsUMLabel.setLabelFor(itsUMTextField);
        itsUMLabel.setDisplayedMnemonic('U');

        //UT Text Field
        itsUTTextField = new StringField(ALLOWED_CHARS, itsMinValue, itsMaxValue);
        itsUTTextField.setColumns(SEQ_FLD_SIZE);
        itsUTLabel.setLabelFor(itsUTTextField);
        itsUTLabel.setDisplayedMnemonic('T');

        //Set access message accordingly
        if(oligoIndicator == 0) {
            itsMTextField.setMessage(mSenseMessage);
            itsUMTextField.setMessage(umSenseMessage);
            itsUTTextField.setMessage(utSenseMessage);
        } else if(oligoIndicator == 1) {
            itsMTextField.setMessage(mAntiSenseMessage);
            itsUMTextField.setMessage(umAntiSenseMessage);
            itsUTTextField.setMessage(utAntiSenseMessage);
        } else if(oligoIndicator == 2) {
            itsMTextField.setMessage(mTaqMessage);
            itsUMTextField.setMessage(umTaqMessage);
            itsUTTextField.setMessage(utTaqMessage);
        }

        // Runs last because it both fills and may disable the fields created above.
        initTxtFldsFromParent();
    }

    //==========================================================================
    //Initializes labels.
    //==========================================================================
    public void initializeLabels(int oligoIndicator) {
        // The M, UM and UT captions depend on the oligo type, while the 5' and 3' end labels are
        // the same for every type.
        if(oligoIndicator == 0) {
            itsMLabel = new JLabel(MenuBundle.getValue("M_SENSE_PRIMER") + ":");
            itsUMLabel = new JLabel(MenuBundle.getValue("UM_SENSE_PRIMER") + ":");
            itsUTLabel = new JLabel(MenuBundle.getValue("UT_SENSE_PRIMER") + ":");
        } else if(oligoIndicator == 1) {
            itsMLabel = new JLabel(MenuBundle.getValue("M_ANTISENSE_PRIMER") + ":");
            itsUMLabel = new JLabel(MenuBundle.getValue("UM_ANTISENSE_PRIMER") + ":");
            itsUTLabel = new JLabel(MenuBundle.getValue("UT_ANTISENSE_PRIMER") + ":");
        } else if(oligoIndicator == 2) {
            itsMLabel = new JLabel(MenuBundle.getValue("M_PROBE") + ":");
            itsUMLabel = new JLabel(MenuBundle.getValue("UM_PROBE") + ":");
            itsUTLabel = new JLabel(MenuBundle.getValue("UT_PROBE") + ":");
        }

        itsUM3EndLabel = new JLabel("3'");
        itsUM5EndLabel = new JLabel("5'");
        itsUT3EndLabel = new JLabel("3'");
        itsUT5EndLabel = new JLabel("5'");
    }

    /**
     * Actions.
     */
    protected void actions(ActionEvent e) {
        // A failed check returns without closing, so the dialog stays open for the user to correct
        // the entries.
        if (e.getSource().equals(itsOkBtn)) {
            if (!checkValues())
                return;

            // The joined string goes to whichever parent field this dialog was opened for.
            if(itsOligoIndicator == 0) {
                itsParent.setItsSenseTxtFld(itsFinalParentInputString);
            } else if(itsOligoIndicator == 1) {
                itsParent.setItsAntiSenseTxtFld(itsFinalParentInputString);
            } else if(itsOligoIndicator == 2) {
                itsParent.setItsMethylTaqManTxtFld(itsFinalParentInputString);
            }
            closeDialog();
        } else if(e.getSource().equals(itsHelpBtn)) {
            HelpDialog helpDlg = new HelpDialog(itsParentFrame, itsHelpFileName);
            helpDlg.showHelp();
        }
    }

    /**
     * Validates M first, then UM and UT only if enabled, and stops at the first failure. If M
     * fails, valid stays false and nothing is appended. Disabled fields are skipped, so with only
     * M enabled the result is just the M text.
     */
    private boolean checkValues() {
        boolean valid = false;
        itsFinalParentInputString = "";

        valid = itsMTextField.validateText();
        if(valid) {
            itsFinalParentInputString += itsMTextField.getText();

            if(itsUMTextField.isEnabled()) {
                valid = itsUMTextField.validateText();
                if(!valid) {
                    return false;
                }
                // Entries are joined with ", ", but initTxtFldsFromParent splits the parent's text
                // on the comma alone, so the second and third tokens come back with a leading
                // space.
                itsFinalParentInputString += (", " + itsUMTextField.getText());
            }
            if(itsUTTextField.isEnabled()) {
                valid = itsUTTextField.validateText();
                if(!valid) {
                    return false;
                }
                itsFinalParentInputString += (", " + itsUTTextField.getText());
            }
        }

        return valid;
    }

    //==========================================================================
    //Sets Layout.
    //==========================================================================
    protected void setLayout() {
        // Stacks the bordered input grid above the right-aligned OK/Cancel row.
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(getInputPanel());
        mainPanel.add(getButtonPanel());

        getContentPane().add(mainPanel, BorderLayout.CENTER);
    }

    //==========================================================================
    //Returns inputpanel.
    //==========================================================================
    public JPanel getInputPanel() {
        // Builds four side-by-side columns: captions, 5' marks, fields and 3' marks. Each column
        // is a one-wide GridLayout with three cells and a 5-pixel vertical gap, so the M, UM and
        // UT rows line up across the columns.
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.X_AXIS));
        inputPanel.setBorder(BorderFactory.createTitledBorder("Evaluate"));

        //column one
        JPanel p1 = new JPanel(new GridLayout(0, 1, 0, 5));
        p1.add(itsMLabel);
        p1.add(itsUMLabel);
        p1.add(itsUTLabel);

        //column 2
        JPanel p2 = new JPanel(new GridLayout(0, 1, 0, 5));
        // The M row's end marks are new unnamed labels, while the UM and UT rows use the stored
        // end labels.
        p2.add(new JLabel("5'"));
        p2.add(itsUM5EndLabel);
        p2.add(itsUT5EndLabel);

        //column 3
        JPanel p3 = new JPanel(new GridLayout(0, 1, 0, 5));
        // Each field sits in its own left-aligned FlowLayout panel, so the grid cell does not
        // stretch it beyond its 22 columns.
        p3.add(getPanelFor(itsMTextField));
        p3.add(getPanelFor(itsUMTextField));
        p3.add(getPanelFor(itsUTTextField));

        //column 4
        JPanel p4 = new JPanel(new GridLayout(0, 1, 0, 5));
        p4.add(new JLabel("3'"));
        p4.add(itsUM3EndLabel);
        p4.add(itsUT3EndLabel);

        inputPanel.add(p1);
        // Puts a 10-pixel gap between the caption column and the 5' column.
        inputPanel.add(Box.createHorizontalStrut(10));
        inputPanel.add(p2);
        inputPanel.add(p3);
        inputPanel.add(p4);

        return inputPanel;
    }

    //==========================================================================
    //Returns buttonPanel.
    //==========================================================================
    public JPanel getButtonPanel() {
        // The inherited OK and Cancel buttons must already exist when this runs.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(itsOkBtn);
        buttonPanel.add(itsCancelBtn);

        return buttonPanel;
    }

    private JPanel getPanelFor(JComponent c) {
        JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tempPanel.add(c);

        return tempPanel;
    }

    //==========================================================================
    //Initalizes TxtFlds with parent text fld contents.
    //==========================================================================
    public void initTxtFldsFromParent() {
        // Reads all three current texts from the parent. Any text equal to the help placeholder,
        // ignoring case, is treated as empty.
        String sense = itsParent.getSensePrimer();
        String antiSense = itsParent.getAntiSensePrimer();
        String methylTaqMan = itsParent.getMethylTaqMan();

        if(sense.equalsIgnoreCase(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
            sense = "";
        }
        if(antiSense.equalsIgnoreCase(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
            antiSense = "";
        }
        if(methylTaqMan.equalsIgnoreCase(MenuBundle.getValue("EVALUATE_SEQ_HELP_TEXT"))) {
            methylTaqMan = "";
        }

        // Only the parent text for this dialog's oligo type is split. For example, with indicator
        // 0 and sense text "AAAA, CCCC", the list holds "AAAA" and " CCCC". StringTokenizer skips
        // empty tokens, so "AAAA,,CCCC" also gives two entries.
        ArrayList tempFldList = new ArrayList();
        if(itsOligoIndicator == 0 && !sense.equals("")) {
            StringTokenizer st = new StringTokenizer(sense, ",");
            while(st.hasMoreTokens()) {
                tempFldList.add(st.nextToken());
            }
        }
        if(itsOligoIndicator == 1 && !antiSense.equals("")) {
            StringTokenizer st = new StringTokenizer(antiSense, ",");
            while(st.hasMoreTokens()) {
                tempFldList.add(st.nextToken());
            }
        }
        if(itsOligoIndicator == 2 && !methylTaqMan.equals("")) {
            StringTokenizer st = new StringTokenizer(methylTaqMan, ",");
            while(st.hasMoreTokens()) {
                tempFldList.add(st.nextToken());
            }
        }

        //Start adding values if needed on the basis of UM / UT configuration
        if(itsParent.isUMSelectionChecked() && itsParent.isUTSelecionChecked()) {
            addToFlds(tempFldList, 3);
        } else if(itsParent.isUMSelectionChecked()) {
            addToFlds(tempFldList, 2);

            itsUTTextField.setEnabled(false);
            itsUTTextField.setBackground(this.getBackground());
        } else if(itsParent.isUTSelecionChecked()) {
            addToFlds(tempFldList, 2);

            itsUMTextField.setEnabled(false);
            itsUMTextField.setBackground(this.getBackground());
        } else {
            addToFlds(tempFldList, 1);

            itsUTTextField.setEnabled(false);
            itsUTTextField.setBackground(this.getBackground());

            itsUMTextField.setEnabled(false);
            itsUMTextField.setBackground(this.getBackground());
        }
    }

    /**
     * Copies list entries into the fields in M, UM, UT order and leaves a field unchanged when the
     * entries run out. With refNum 2, the second entry goes to UM if UM is checked on the parent,
     * otherwise to UT. With refNum 3, only lists of exactly one, two or three entries are used, so
     * a longer list fills no field.
     */
    public void addToFlds(ArrayList list, int refNum) {
        if(refNum == 1) {
            if(list.size() >= 1)
                itsMTextField.setText((String)list.get(0));
        } else if(refNum == 2) {
            if(list.size() >= 1)
                itsMTextField.setText((String)list.get(0));
            if(list.size() >= 2) {
                if(itsParent.isUMSelectionChecked())
                    itsUMTextField.setText((String)list.get(1));
                else
                    itsUTTextField.setText((String)list.get(1));
            }
        } else if(refNum == 3) {
            if(list.size() == 3) {
                itsMTextField.setText((String)list.get(0));
                itsUMTextField.setText((String)list.get(1));
                itsUTTextField.setText((String)list.get(2));
            } else if(list.size() == 2) {
                itsMTextField.setText((String)list.get(0));
                itsUMTextField.setText((String)list.get(1));
            } else if(list.size() == 1) {
                itsMTextField.setText((String)list.get(0));
            }
        }
    }

}
