/*
 * Shows a dialog that turns a typed nucleotide sequence, as it is typed, into its reverse,
 * complement and reverse complement, its GC percentage and its per-base counts. The constructor
 * builds the components, lays them out, then packs and shows the window, in that order. A listener
 * on the sequence field's document recomputes every read-only output from the whole current text
 * on each insert, removal or change. Reset clears the sequence field, which fires that same
 * listener and blanks the outputs.
 */
package com.braderen.common.general.utility;

import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CalculatorDialog extends AbstractDlg {
	
	/**
	 * Strand-end markers placed beside the strand fields by labeledField.
	 */
	String fivePrimeLabelText = "5'";
	String threePrimeLabelText = "3'";
	
	JLabel sequenceLabel;
	JLabel reverseLabel;
	JLabel complementLabel;
	JLabel reverseComplementLabel;
	JLabel gcLabel;
	JLabel baseCountLabel;
	JLabel tmLabel;
	
	StringField sequenceField;
	StringField reverseField;
	StringField complementField;
	StringField reverseComplementField;
	JTextField gcField;
	JTextField countField;
	JTextField tmField;
	
	JButton resetButton;
	
	JScrollPane scrollPane;
	
	/**
	 * Passed, together with minLength and maxLength, to each StringField constructor below.
	 */
	char nucleotides[] = {'A','T','G','C','N','a','t','g','c','n'};
	int minLength = 0;
	int maxLength = 99999;
	
	String sequenceText = "Sequence:";
	String reverseText = "Reverse:";
	String complementText = "Complement:";
	String reverseComplementText = "Reverse Complement:";
	String gcText = "GC%:";
	String baseCountText = "Base Count:";
	String tmText = "MGB TaqMan Tm:";
	
	String closeText = "Close";
	
	
	  /**
	   * initializeComponents must run before setLayout, which adds the components it creates, and
	   * pack must follow setLayout so the window is sized to the panels just added.
	   */
	  public CalculatorDialog(JFrame source) {
		  super(source);
		  this.setTitle("Calculator");
		  initializeComponents();
		  setLayout();
	      pack();
	      setVisible(true);
	      // Closing the window from its frame ends the whole JVM through System.exit, not just
	      // this dialog.
	      addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
                  System.exit(0);
              }
          });
	      // Pressing Enter triggers the Close button; Reset is made non-default-capable so it
	      // cannot take that role.
	      this.getRootPane().setDefaultButton(itsCancelBtn);
	      resetButton.setDefaultCapable(false);
	  }

	
	
	protected void initializeComponents() {
		
		// itsCancelBtn is configured below but not created here, so the superclass initialisation
		// has to run first.
		super.initializeComponents();
		
        sequenceLabel = new JLabel(sequenceText);
        reverseLabel = new JLabel(reverseText);
        complementLabel = new JLabel(complementText);
        reverseComplementLabel = new JLabel(reverseComplementText);
        gcLabel = new JLabel(gcText);
        baseCountLabel = new JLabel(baseCountText);
        tmLabel = new JLabel(tmText);
        
        sequenceLabel.setLabelFor(sequenceField);
        sequenceLabel.setDisplayedMnemonic(KeyEvent.VK_S);
        

        // Every label takes the preferred size of the longest caption, "Reverse Complement:", so
        // the label column has one width and lines up with the rows of fields.
        sequenceLabel.setPreferredSize(reverseComplementLabel.getPreferredSize());
        reverseLabel.setPreferredSize(reverseComplementLabel.getPreferredSize());
        complementLabel.setPreferredSize(reverseComplementLabel.getPreferredSize());
        reverseComplementLabel.setPreferredSize(reverseComplementLabel.getPreferredSize());
        gcLabel.setPreferredSize(reverseComplementLabel.getPreferredSize());
        baseCountLabel.setPreferredSize(reverseComplementLabel.getPreferredSize());
        tmLabel.setPreferredSize(reverseComplementLabel.getPreferredSize());

        sequenceField = new StringField(nucleotides, minLength, maxLength);
        sequenceLabel.setLabelFor(sequenceField);
        sequenceField.setColumns(40);
        sequenceField.setShowCaps(true);
        reverseField = new StringField(nucleotides, minLength, maxLength);
        complementField = new StringField(nucleotides, minLength, maxLength);
        reverseComplementField = new StringField(nucleotides, minLength, maxLength);
        gcField = new JTextField();
        countField = new JTextField();
        tmField = new JTextField();
        
        resetButton = new JButton("Reset");
        resetButton.setMnemonic(KeyEvent.VK_R);
   
		itsCancelBtn.setText(closeText);
		this.getRootPane().setDefaultButton(itsCancelBtn);

		// Only the sequence field accepts typing; every other field is an output written by
		// BaseCountListener.
		sequenceField.setEditable(true);
		reverseField.setEditable(false);
		complementField.setEditable(false);
		reverseComplementField.setEditable(false);
		gcField.setEditable(false);
		countField.setEditable(false);
		tmField.setEditable(false);
		
		// The sequence field's preferred size reflects its 40 columns; every other field copies it
		// so all rows have the same width.
		sequenceField.setPreferredSize(sequenceField.getPreferredSize());
		reverseField.setPreferredSize(sequenceField.getPreferredSize());
		complementField.setPreferredSize(sequenceField.getPreferredSize());
		reverseComplementField.setPreferredSize(sequenceField.getPreferredSize());
		gcField.setPreferredSize(sequenceField.getPreferredSize());
		countField.setPreferredSize(sequenceField.getPreferredSize());
		tmField.setPreferredSize(sequenceField.getPreferredSize());
		
		// Both buttons go to actions, which tells them apart by action command.
		itsCancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                actions(e);
            }
        });
		
		
		resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
                actions(e);
            }
        });
		
		// The listener sits on the document, so programmatic setText calls such as Reset trigger
		// it just as typing does.
		BaseCountListener bcl = new BaseCountListener();
		sequenceField.getDocument().addDocumentListener(bcl);
	}

	/**
	 * The tallies hold the result of the latest countBases run; computeGcPercent and
	 * describeCounts read them, so they are only meaningful after countBases.
	 */
	class BaseCountListener implements DocumentListener {
		int aCount;
		int tCount;
		int gCount;
		int cCount;
		int nCount;
		int total;
		
		 public void changedUpdate(DocumentEvent e) {
		        updateCounts();
		    }
		    
		    public void removeUpdate(DocumentEvent e) {
		      updateCounts();
		    }
		    public void insertUpdate(DocumentEvent e) {
		        updateCounts();
		    }
		    
		    /**
		     * Rebuilds all outputs from the full text rather than from the edit alone. Empty text
		     * clears the outputs and skips counting. Otherwise the text is uppercased before the
		     * reverse and complement are built. Any exception is printed and the update stops,
		     * which can leave some outputs from the earlier text.
		     */
		    private void updateCounts() {
		    	try {
		    		
		    		if(sequenceField.getText().equals("")) {
		    			reverseField.setText("");
		    			complementField.setText("");
		    			reverseComplementField.setText("");
		    			gcField.setText("");
		    			countField.setText("");
		    			tmField.setText("");
		    		}
		    		else {
		    		String base = sequenceField.getText().toUpperCase();
		    		
		    		reverseField.setText(CommonUtils.reverseString(base));
		    		complementField.setText(CommonUtils.complementString(base));
		    		reverseComplementField.setText(CommonUtils.reverseComplement(base));
		    		
		    		countBases(base);
		    		
		    		// Example: "GCA" gives G=1, C=1 and total 3, so 200/3 = 66.666…, shown as
		    		// "66.67" because the formatter keeps at most two fraction digits.
		    		float gcPercent = computeGcPercent();
		    		DecimalFormat myFormatter = new DecimalFormat();
		    		myFormatter.setMaximumFractionDigits(2);
		    		String output = myFormatter.format(gcPercent);
		    		gcField.setText(output);
		    		
		    		String text = describeCounts();
		    		countField.setText(text);
		    		
		    		}
		    		
		    	}
		    	catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    }

		    

		    private float computeGcPercent() {
		    	// When total is 0, float division 0/0 yields NaN rather than throwing.
		    	return (gCount+cCount)*(100.0f)/(total * 1.0f);
		    	
		    }
		    
		    private void countBases(String base) {
		    	// counts every base in a single pass over the string
		    	total = 0;
		    	aCount = 0;
		    	tCount = 0;
		    	gCount = 0;    		
		    	cCount = 0;
		    	nCount = 0;
		    	
		    	char c = ' ';
		    	for(int q = 0; q < base.length(); q++) {
		    		c = base.charAt(q);
		    		// Characters other than A, T, G, C and N in either case match no case, so they
		    		// add to no tally and are left out of total.
		    		switch(c) {
		    		case 'A':
		    		case 'a':
		    			aCount++;
		    			break;
		    		case 'T':
		    		case 't':
		    			tCount++;
		    			break;
		    		case 'G':
		    		case 'g':
		    			gCount++;
		    			break;
		    		case 'C':
		    		case 'c':
		    			cCount++;
		    			break;
		    		case 'N':
		    		case 'n':
		    			nCount++;
		    			break;
		    		}
		    	}
		    	
		    	total = aCount + tCount + gCount + cCount + nCount;

		    }
		    
		    /**
		     * For "GCA" this builds " A =  1,  T = 0,  G = 1,  C = 1,  N = 0, Total = 3"; the A
		     * entry gets an extra space from the separate append.
		     */
		    private String describeCounts() {
		    	StringBuffer ret = new StringBuffer();
		    	ret.append(" A = ");
		    	ret.append(" ").append(aCount).append(",");
		    	ret.append("  T = ").append(tCount).append(",");
		    	ret.append("  G = ").append(gCount).append(",");
		    	ret.append("  C = ").append(cCount).append(",");
		    	ret.append("  N = ").append(nCount).append(",");
		    	ret.append(" Total = ").append(total);
		    	return ret.toString();
		    }

		 
		
	}

	
	/**
	 * Puts the labels in a left column and the fields in a right column, with each row wrapped in
	 * its own left-aligned flow panel. A label matches its field only by position, so the row
	 * order in the two columns must stay the same.
	 */
	private JPanel buildMainPanel() {
		
		JPanel panelA = new JPanel();
		panelA.setLayout(new BoxLayout(panelA,BoxLayout.Y_AXIS));
		
		panelA.add(wrapComponent(sequenceLabel));
		panelA.add(wrapComponent(reverseLabel));
		panelA.add(wrapComponent(complementLabel));
		panelA.add(wrapComponent(reverseComplementLabel));
		panelA.add(wrapComponent(gcLabel));
		panelA.add(wrapComponent(baseCountLabel));
		
		JPanel panelB = new JPanel();
		panelB.setLayout(new BoxLayout(panelB,BoxLayout.Y_AXIS));
		// The sequence and reverse complement read 5' to 3' from left to right, the reverse and
		// complement have 3' on the left, and the GC and count fields get blank padding.
		panelB.add(labeledField(sequenceField, true, true));
		panelB.add(labeledField(reverseField, true, false));
		panelB.add(labeledField(complementField, true, false));
		panelB.add(labeledField(reverseComplementField, true, true));
		panelB.add(labeledField(gcField, false, true));
		panelB.add(labeledField(countField, false, true));
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		panel.add(panelA);
		panel.add(panelB);
		
		panel.setBorder(BorderFactory.createRaisedBevelBorder());
	     
		return panel;
	}
	
	private JPanel wrapComponent(JComponent comp) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(comp);
		return panel;
	}
	
	
	/**
	 * fivePrime decides whether strand-end labels appear and fiveFirst picks their order. Without
	 * strand labels, two empty labels sized like "5'" pad the field so it lines up with the strand
	 * rows.
	 */
	private JPanel labeledField(JComponent comp, boolean fivePrime, boolean fiveFirst) {
		JLabel fivePrimeLabel = new JLabel(fivePrimeLabelText);
		JLabel threePrimeLabel = new JLabel(threePrimeLabelText);
		
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		if(fivePrime) {
			if(fiveFirst) {
			panel.add(fivePrimeLabel);
			panel.add(comp);
			panel.add(threePrimeLabel);
			}
			else {
				panel.add(threePrimeLabel);
				panel.add(comp);
				panel.add(fivePrimeLabel);	
			}
		}
		else {
			JLabel dummyA = new JLabel("");
			dummyA.setPreferredSize(fivePrimeLabel.getPreferredSize());
			JLabel dummyB = new JLabel("");
			dummyB.setPreferredSize(fivePrimeLabel.getPreferredSize());
			panel.add(dummyA);
			panel.add(comp);
			panel.add(dummyB);
		}
		return panel;
	}
	
	/**
	 * The Reset button's action command defaults to its text, "Reset", so only that button
	 * matches; any other command, including Close, does nothing here. Clearing the text fires
	 * BaseCountListener, which blanks the outputs, and focus then returns to the sequence field
	 * for new input.
	 */
	protected void actions(ActionEvent e) {
		if(e.getActionCommand().equalsIgnoreCase("Reset")) {
			sequenceField.setText("");			
			sequenceField.requestFocus();
		}
	}
	
	protected void setLayout() {
		// The main panel takes the centre and the button row goes to the bottom.
		getContentPane().add(buildMainPanel(), BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(resetButton);
		buttonPanel.add(itsCancelBtn);
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
    public static void main(String args[]) { 
        // Standalone launch: the frame only serves as the dialog's owner and is never shown.
        JFrame frame = new JFrame("MyDialog"); 
        new CalculatorDialog(frame); 
    } 
	
}
