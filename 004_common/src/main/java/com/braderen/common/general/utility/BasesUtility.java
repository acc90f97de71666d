/*
 * Builds a calculator dialog with one editable sequence field and several read-only result fields
 * laid out in two aligned columns. The constructor must create the components before laying them
 * out, then packs and shows the dialog itself. A SequenceDocumentListener attached to the input
 * field rewrites every result field on each edit, reading and writing this class's package-visible
 * fields directly. Both the Reset and Close buttons send their events to actions(), which acts
 * only on the Reset command, and closing the window ends the JVM through ExitOnCloseListener.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.PRStringField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 *
 * <code>BasesUtility</code> dialog shows the reverse, complement,
 * reverse complement, GC% and base count of an entered sequence.
 *
 */

public class BasesUtility extends AbstractDlg {

    /**
     * End markers placed around each sequence field. getPanel passes showLeft false for the reverse
     * and complement fields, so they read 3' on the left.
     */
    String LBL_5_END = "5'";
    String LBL_3_END = "3'";

    JLabel itsEnterSeqLbl;
    JLabel itsReverseSeqLbl;
    JLabel itsComplementSeqLbl;
    JLabel itsReverseCompSeqLbl;
    JLabel itsGCPerLbl;
    JLabel itsATGCWordCountLbl;
    JLabel itsMGBTaqManTmLbl;

    /**
     * Only itsEnterSeqTxt is editable. The other sequence and result fields are read-only and are
     * written by SequenceDocumentListener.
     */
    PRStringField itsEnterSeqTxt;
    PRStringField itsReverseSeqTxt;
    PRStringField itsComplementSeqTxt;
    PRStringField itsReverseCompSeqTxt;
    JTextField itsGCPerTxt;
    JTextField itsATGCWordCountTxt;
    JTextField itsMGBTaqManTmTxt;

    JButton itsResetButton;
    JScrollPane itsScrollPane;

    /**
     * The input and output sequence fields accept only A, T, G, C and N in either case, with the 0
     * to 99999 bounds below passed to PRStringField.
     */
    char[] ALLOWED_CHAR_ARRAY = new char[] {'A','T','G','C','N','a','t','g','c','n'};
    int MIN_CHAR_ALLOWED = 0;
    int MAX_CHAR_ALLOWED = 99999;

    String ENTER_SEQUENCE = "Sequence:";
    String REVERS_STRING = "Reverse:";
    String COMPLEMENT = "Complement:";
    String REV_COMPLEMENT = "Reverse Complement:";
    String GC = "GC%:";
    String BASE_COUNT = "Base Count:";
    String MGBTaqManTm = "MGB TaqMan Tm:";

    String CLOSE = "Close";

    public BasesUtility(JFrame aFrame)
    {
        
        // The order matters: setLayout() adds the fields, so they must already exist from
        // initializeComponents(), and pack() must run before setVisible(true) so the dialog
        // appears at its computed size.
        super(aFrame);
        this.setTitle("Calculator");
        initializeComponents();
        setLayout();
        pack();
        setVisible(true);
        // Closing this dialog's window calls System.exit(0), so the whole application ends, not
        // just the dialog.
        this.addWindowListener(new ExitOnCloseListener(this));
        // Pressing Enter activates the inherited itsCancelBtn, which is relabelled Close. Reset is
        // made non-default-capable so focusing it cannot take over the Enter key.
        this.getRootPane().setDefaultButton(itsCancelBtn);
        itsResetButton.setDefaultCapable(false);

    }

    /*
     * Initialize components
     */

    @Override
    protected void initializeComponents()
    {
        // The superclass call must run first because it supplies itsCancelBtn, which is relabelled
        // and given a listener further down.
        super.initializeComponents();

        itsEnterSeqLbl = new JLabel(ENTER_SEQUENCE);
        itsReverseSeqLbl = new JLabel(REVERS_STRING);
        itsComplementSeqLbl = new JLabel(COMPLEMENT);
        itsReverseCompSeqLbl = new JLabel(REV_COMPLEMENT);
        itsGCPerLbl = new JLabel(GC);
        itsATGCWordCountLbl = new JLabel(BASE_COUNT);
        itsMGBTaqManTmLbl = new JLabel(MGBTaqManTm);
        
        itsEnterSeqLbl.setDisplayedMnemonic(KeyEvent.VK_S);
        // Every label takes the preferred size of the "Reverse Complement:" label, so all rows in
        // the label column share one width.
        itsEnterSeqLbl.setPreferredSize(itsReverseCompSeqLbl.getPreferredSize());
        itsReverseSeqLbl.setPreferredSize(itsReverseCompSeqLbl.getPreferredSize());
        itsComplementSeqLbl.setPreferredSize(itsReverseCompSeqLbl.getPreferredSize());
        itsReverseCompSeqLbl.setPreferredSize(itsReverseCompSeqLbl.getPreferredSize());        
        itsGCPerLbl.setPreferredSize(itsReverseCompSeqLbl.getPreferredSize());
        itsATGCWordCountLbl.setPreferredSize(itsReverseCompSeqLbl.getPreferredSize());
        itsMGBTaqManTmLbl.setPreferredSize(itsReverseCompSeqLbl.getPreferredSize());

        itsEnterSeqTxt = new PRStringField(ALLOWED_CHAR_ARRAY, MIN_CHAR_ALLOWED, MAX_CHAR_ALLOWED);
        itsEnterSeqLbl.setLabelFor(itsEnterSeqTxt);
        itsEnterSeqTxt.setColumns(40);   
        itsEnterSeqTxt.setShowCaps(true);
        itsReverseSeqTxt = new PRStringField(ALLOWED_CHAR_ARRAY,MIN_CHAR_ALLOWED,MAX_CHAR_ALLOWED);
        itsComplementSeqTxt = new PRStringField(ALLOWED_CHAR_ARRAY,MIN_CHAR_ALLOWED,MAX_CHAR_ALLOWED);
        itsReverseCompSeqTxt = new PRStringField(ALLOWED_CHAR_ARRAY,MIN_CHAR_ALLOWED,MAX_CHAR_ALLOWED);
        itsGCPerTxt = new JTextField();
        itsATGCWordCountTxt = new JTextField();
        itsMGBTaqManTmTxt = new JTextField();

        itsResetButton = new JButton("Reset");
        itsResetButton.setMnemonic(KeyEvent.VK_R);
        itsCancelBtn.setText(CLOSE);
        this.getRootPane().setDefaultButton(itsCancelBtn);

        itsEnterSeqTxt.setEditable(true);
        itsReverseSeqTxt.setEditable(false);
        itsComplementSeqTxt.setEditable(false);
        itsReverseCompSeqTxt.setEditable(false);
        itsGCPerTxt.setEditable(false);
        itsATGCWordCountTxt.setEditable(false);
        itsMGBTaqManTmTxt.setEditable(false);


        // Setting the field's preferred size to its own current value fixes the 40-column width,
        // and the lines below copy it so every field in the right column is the same width.
        itsEnterSeqTxt.setPreferredSize(itsEnterSeqTxt.getPreferredSize());
        itsReverseSeqTxt.setPreferredSize(itsEnterSeqTxt.getPreferredSize());
        itsComplementSeqTxt.setPreferredSize(itsEnterSeqTxt.getPreferredSize());
        itsReverseCompSeqTxt.setPreferredSize(itsEnterSeqTxt.getPreferredSize());
        itsGCPerTxt.setPreferredSize(itsEnterSeqTxt.getPreferredSize());
        itsATGCWordCountTxt.setPreferredSize(itsEnterSeqTxt.getPreferredSize());
        itsMGBTaqManTmTxt.setPreferredSize(itsEnterSeqTxt.getPreferredSize());
        
        //Add a listener to cancel button
        itsCancelBtn.addActionListener(new CancelActionListener(this));

        //Add a listener to reset button
        itsResetButton.addActionListener(new ResetActionListener(this));

         // Every insert or removal in the input document triggers a full recompute of the result
         // fields, so results follow the typing live.
         SequenceDocumentListener lsnr = new SequenceDocumentListener(this);
         itsEnterSeqTxt.getDocument().addDocumentListener(lsnr);

    }

    /*
     * Build and return the main panel
     */

    private JPanel getPanel()
    {
        JPanel labelsPanel = new JPanel();
        labelsPanel.setLayout(new BoxLayout(labelsPanel,BoxLayout.Y_AXIS));
        // The labels and fields are added in the same row order so that each label lines up with
        // its field.
        labelsPanel.add(getPanelTemp(itsEnterSeqLbl));
        labelsPanel.add(getPanelTemp(itsReverseSeqLbl));
        labelsPanel.add(getPanelTemp(itsComplementSeqLbl));
        labelsPanel.add(getPanelTemp(itsReverseCompSeqLbl));
        labelsPanel.add(getPanelTemp(itsGCPerLbl));
        labelsPanel.add(getPanelTemp(itsATGCWordCountLbl));
        

        JPanel fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel,BoxLayout.Y_AXIS));
        fieldsPanel.add(getPanelTemp(itsEnterSeqTxt,true,true));
        // Reverse and complement rows pass showLeft false, so they read 3' ... 5'. Input and
        // reverse complement read 5' ... 3'.
        fieldsPanel.add(getPanelTemp(itsReverseSeqTxt,true,false));
        fieldsPanel.add(getPanelTemp(itsComplementSeqTxt,true,false));
        fieldsPanel.add(getPanelTemp(itsReverseCompSeqTxt,true,true));
        // Numeric rows pass show5 false and get blank spacers instead of end markers, which keeps
        // their fields aligned with the sequence fields above.
        fieldsPanel.add(getPanelTemp(itsGCPerTxt,false,true));
        fieldsPanel.add(getPanelTemp(itsATGCWordCountTxt,false,true));


        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
        panel.add(labelsPanel);
        panel.add(fieldsPanel);
        panel.setBorder(BorderFactory.createRaisedBevelBorder());
        return panel;
    }

    /*
     * Wrap a component in a left-aligned panel
     */

    private JPanel getPanelTemp(JComponent comp)
    {
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        tempPanel.add(comp);
        return tempPanel;
    }

    /**
     * With show5 true, showLeft picks the marker order: true gives 5' field 3', false gives 3'
     * field 5'. With show5 false, the field sits between two empty labels sized like the 5'
     * marker.
     */
    private JPanel getPanelTemp(JComponent comp, boolean show5, boolean showLeft)
    {
        JLabel lbl5End = new JLabel(LBL_5_END);
        JLabel lbl3End = new JLabel(LBL_3_END);
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        if (show5)
        {
            if(showLeft) {
                tempPanel.add(lbl5End);
                tempPanel.add(comp);
                tempPanel.add(lbl3End);
            } else {
                tempPanel.add(lbl3End);
                tempPanel.add(comp);
                tempPanel.add(lbl5End);
            }
        }
        else
        {
            JLabel lbl = new JLabel("");
            lbl.setPreferredSize(lbl5End.getPreferredSize());
            JLabel lbl2 = new JLabel("");
            lbl2.setPreferredSize(lbl5End.getPreferredSize());
        
            tempPanel.add(lbl);
            tempPanel.add(comp);
            tempPanel.add(lbl2);
        }

        return tempPanel;
    }


    /*
     * Clear the sequence when Reset is pressed
     */ 
    protected void actions(ActionEvent aEvt)
    {
        // A JButton's default action command is its text, so the Reset button matches here. The
        // Close button's command falls through with no action in this method.
        if(aEvt.getActionCommand().equalsIgnoreCase("Reset"))
        {
            // Clearing the text fires a removal event, and the document listener then blanks every
            // result field. Focus returns to the input for new typing.
            itsEnterSeqTxt.setText("");
            itsEnterSeqTxt.requestFocus();
        }

    }


    /*
     * Set the layout
     */
    protected void setLayout()
    {
        // The data panel fills the centre and the Reset and Close buttons sit in a centred row at
        // the bottom.
        this.getContentPane().add(getPanel(),BorderLayout.CENTER);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        panel.add(itsResetButton);
        panel.add(itsCancelBtn);

        this.getContentPane().add(panel, BorderLayout.SOUTH);

    }
    
    public static void main(String[] args)
    {
        JFrame frame = new JFrame("MyDialog");
        // No setVisible call is needed here because the constructor shows the dialog itself.
        new BasesUtility(frame);
    }

}
