/*
 * Builds a Swing panel that lets the user pick which sequence details get printed, and can also
 * build a separate project-info form. The print parameters passed to a constructor set the
 * starting state of the check boxes, and setValues later writes the choices back into that same
 * object, which getSequenceExpParams returns. Every constructor stores the parameters before
 * calling initializeComponents, because the boxes are built from them, and only then calls
 * createSequencePanel, which places those boxes. createProjectInfoPanel is never called from the
 * constructors; callers that want the project form must add it themselves.
 */
package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SequencePrintPanel extends JPanel 
{
		/**
		 * This object is used to add the various columns which are being exported.
		 */
	private ArrayList itsHeaderList;
		
		/**
		 * A List object which holds the sequence db columns which correspond to the column names 
		 * mentioned in the itsHeaderList.
		 */
		private List itsSeqDBColsList;

		/**
		 * The sequence definition check box.
		 */
		private JCheckBox itsSeqDefChkBox;

		/**
		 * The sequence length check box.
		 */
		private JCheckBox itsSeqLenChkBox;

		/**
		 * The SNP check box.
		 */
		private JCheckBox itsSNPChkBox;
		
		/**
		 * Project name shown read-only in the project-info form; null when the one- or
		 * two-argument constructor was used.
		 */
		private String itsPrjName;
		
		/**
		 * Accession number or name shown read-only at the top of the sequence panel; null unless
		 * the three- or four-argument constructor was used.
		 */
		private String itsSeqAccNo;
		
		private ProjectPrintInfo itsProjectPrintInfo;
		/**
		 * These text components are package-visible and stay null until createSequencePanel
		 * (accession field) or createProjectInfoPanel (the rest) has run.
		 */
		JTextField itsProjNameTxt;
		JTextField itsAuthorTxt;
		JTextField itsSeqAccNoTxt; 
		JTextField itsDateTxt;
		JTextArea itsCommentsTxt;
		
		
		/**
		 * The CDS info check box.
		 */
		 private JCheckBox itsCDSInfoChkBox;

		/**
		 * The print parameters holding the selection of the check boxes.
		*/
		private SequencePrintParameters itsSequencePrintParams;
		
	/**
	 * Builds the panel without project name or accession number, so the accession field in the
	 * sequence panel starts blank.
	 */
	public SequencePrintPanel(SequencePrintParameters aSeqParams)
	{
		this(aSeqParams, false);
	}

	public SequencePrintPanel(SequencePrintParameters aSeqParams, boolean aConsiderProperty)
	{
		itsSequencePrintParams = aSeqParams;
		initializeComponents();
		setLayout(new BorderLayout());		
		add(createSequencePanel(),BorderLayout.NORTH);
	}


	public SequencePrintPanel(SequencePrintParameters aSeqParams, String aPrjName, String aSeqAccNo)
	{
		this(aSeqParams, aPrjName, aSeqAccNo, false);

	}
	
	/**
	 * Fields are assigned before initializeComponents and createSequencePanel so that the
	 * accession text is ready when the panel is built.
	 */
	public SequencePrintPanel(SequencePrintParameters aSeqParams, String aPrjName, String aSeqAccNo, boolean aConsiderProperty)
	{
		itsPrjName = aPrjName;
		itsSeqAccNo = aSeqAccNo;
		itsSequencePrintParams = aSeqParams;
		initializeComponents();
		setLayout(new BorderLayout());
		
		add(createSequencePanel(),BorderLayout.NORTH);		
	}

	/**This method initializes the components of the dialog box.*/
	private void initializeComponents()
	{
		// Each box starts checked or unchecked according to the matching flag in the print
		// parameters.
		itsSeqDefChkBox = new JCheckBox(MenuBundle.getValue("SEQ_DEF_CHKBOX"), itsSequencePrintParams.isSeqDefinition());
		itsSeqLenChkBox = new JCheckBox(MenuBundle.getValue("SEQ_LEN_CHKBOX"), itsSequencePrintParams.isSeqLength());
		itsCDSInfoChkBox = new JCheckBox(MenuBundle.getValue("CDSINFO_CHKBOX"), itsSequencePrintParams.isCDSInfo());
		// The SNP box takes its starting state from the CDS-info flag, and setValues stores it
		// back into that same flag.
		itsSNPChkBox = new JCheckBox("SNP", itsSequencePrintParams.isCDSInfo());
	}

	/**
	 * This method selects all the checkboxes
	 */
	public void selectAll(boolean aBoolValue)
	{
		// Only changes what the boxes show; the parameters change only when setValues is called.
		itsSeqDefChkBox.setSelected(aBoolValue);
		itsSeqLenChkBox.setSelected(aBoolValue);
		itsSNPChkBox.setSelected(aBoolValue);
		itsCDSInfoChkBox.setSelected(aBoolValue);
		
	}
	

	
	/**This method sets the print parameters from the selection of the check boxes.
	*/
	public void setValues()
	{
		// Copies the box states into the shared parameters object, so getSequenceExpParams
		// reflects the user's choice only after this call.
		itsSequencePrintParams.setSeqDefinition(itsSeqDefChkBox.isSelected());
		itsSequencePrintParams.setSeqLength(itsSeqLenChkBox.isSelected());
		itsSequencePrintParams.setCDSInfo(itsSNPChkBox.isSelected());
		
	}
	public static void main(String aArgs[])
	{
	}	
	
	public SequencePrintParameters getSequenceExpParams()
	{
		return itsSequencePrintParams;
	}

	public JPanel createSequencePanel() 
	{
		// Two grid rows: the accession label and field on top, and the definition, length and SNP
		// boxes below.
		JPanel lSeqPrintProjectPanel = new JPanel(new GridLayout(2,1));
		lSeqPrintProjectPanel.setBorder(BorderFactory.createTitledBorder("Sequence"));
		JPanel lPanelOne = new JPanel (new FlowLayout(FlowLayout.LEFT));
		JPanel lPanelSix = new JPanel (new FlowLayout(FlowLayout.LEFT));
		lPanelSix.add(itsSeqDefChkBox);
		lPanelSix.add(itsSeqLenChkBox);
		lPanelSix.add(itsSNPChkBox);
		// Each call makes a new accession field and moves the same check boxes into the new panel,
		// since Swing removes a component from its old parent when it is added elsewhere.
		itsSeqAccNoTxt = new JTextField(9);
		itsSeqAccNoTxt.setText(itsSeqAccNo);
		itsSeqAccNoTxt.setEditable(false);
		// Disabled so it cannot be edited or focused; the black text and panel-coloured background
		// make it read like a label.
		itsSeqAccNoTxt.setEnabled(false);
		itsSeqAccNoTxt.setForeground(Color.black);
		itsSeqAccNoTxt.setBackground(getBackground());		
		JLabel lSeqAccNoLbl = new JLabel("Accession No/Name:   ");
		// The mnemonics F, L and N are set here rather than in initializeComponents, so they only
		// exist once this panel has been built.
		itsSeqDefChkBox.setMnemonic(KeyEvent.VK_F);
		itsSeqLenChkBox.setMnemonic(KeyEvent.VK_L);
		itsSNPChkBox.setMnemonic(KeyEvent.VK_N);
		lPanelOne.add(lSeqAccNoLbl);
		lPanelOne.add(itsSeqAccNoTxt);
		lSeqPrintProjectPanel.add(lPanelOne);
		lSeqPrintProjectPanel.add(lPanelSix);
		return lSeqPrintProjectPanel;
	}
	public JPanel createProjectInfoPanel() 
	{
	JPanel lProjectInfoPanel = new JPanel();	
	lProjectInfoPanel.setBorder(BorderFactory.createTitledBorder("Project Info"));
	lProjectInfoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
 
	// Project Name has no displayed mnemonic because its field is disabled and cannot take focus.
	JLabel lLblName = new JLabel("Project Name:");
	JLabel lLblAuthor = new JLabel("Author:");
	JLabel lLblDate= new JLabel("Date:");
	JLabel lLblComments = new JLabel("Comments:");
	
	JLabel lLbl1= new JLabel(":");
	JLabel lLbl2= new JLabel(":");
	JLabel lLbl3= new JLabel(":");
	JLabel lLbl4= new JLabel(":");
	itsProjNameTxt = new JTextField(20);
	itsProjNameTxt.setText(itsPrjName);
	itsProjNameTxt.setEditable(false);
	itsProjNameTxt.setEnabled(false);
	itsProjNameTxt.setForeground(Color.black);
	itsProjNameTxt.setBackground(getBackground());
				 
	itsAuthorTxt = new JTextField(20);
	itsDateTxt = new JTextField(20);
	itsCommentsTxt = new JTextArea(5,20);
	
	Date lDate = new Date();
	Calendar lCal = Calendar.getInstance();
	lCal.setTime(lDate);
	// Calendar.MONTH counts from zero, hence the +1; the parts are not zero-padded, so day 5 of
	// month index 2 gives "5/3/" followed by the year.
	String lDateString = lCal.get(Calendar.DAY_OF_MONTH) + "/" +
				(lCal.get(Calendar.MONTH) +1 )+ "/" + lCal.get(Calendar.YEAR);
	
	// Author and date hold default text that the user can overwrite before printing.
	itsAuthorTxt.setText("Author Name");
	itsDateTxt.setText(lDateString);

	JScrollPane lPane = new JScrollPane(itsCommentsTxt);
	lPane.setBorder(BorderFactory.createLoweredBevelBorder());
	
	// Labels are stacked in one column, with rigid gaps of 15, 15 and 12 pixels so that each label
	// lines up with its field in the next column.
	JPanel lTop1 = new JPanel();
	lTop1.setLayout(new BoxLayout(lTop1, BoxLayout.Y_AXIS));
	lTop1.add(Box.createRigidArea(new Dimension(0,1)));
	lTop1.add(lLblName);
	lTop1.add(Box.createRigidArea(new Dimension(0,15)));
	lTop1.add(lLblAuthor);
	lTop1.add(Box.createRigidArea(new Dimension(0,15)));
	lTop1.add(lLblDate);
	lTop1.add(Box.createRigidArea(new Dimension(0,12)));
	lTop1.add(lLblComments);
	lTop1.add(Box.createRigidArea(new Dimension(0,100)));
	
	// This column holds the fields, spaced 10 pixels apart, and the comments area ends it.
	JPanel lTop4 = new JPanel();
	lTop4.setLayout(new BoxLayout(lTop4, BoxLayout.Y_AXIS));
	lTop4.add(itsProjNameTxt);
	lTop4.add(Box.createRigidArea(new Dimension(20,10)));
	
	lTop4.add(itsAuthorTxt);
	lTop4.add(Box.createRigidArea(new Dimension(20,10)));
	lTop4.add(itsDateTxt);
	lTop4.add(Box.createRigidArea(new Dimension(20,10)));
	lTop4.add(lPane);
	lTop4.add(Box.createRigidArea(new Dimension(20,30)));  
	
	JPanel lTop2 = new JPanel();
	lTop2.setLayout(new BoxLayout(lTop2, BoxLayout.Y_AXIS));

	lTop2.add(Box.createRigidArea(new Dimension(0,1)));
	lTop2.add(lLbl1);
	lTop2.add(Box.createRigidArea(new Dimension(20,15)));
	lTop2.add(lLbl2);
	lTop2.add(Box.createRigidArea(new Dimension(20,15)));
	lTop2.add(lLbl3);
	lTop2.add(Box.createRigidArea(new Dimension(20,12)));
	lTop2.add(lLbl4);
	lTop2.add(Box.createRigidArea(new Dimension(20,100)));
	
	// setLabelFor together with the displayed mnemonics lets Alt+A, Alt+D or Alt+C move focus
	// straight to the matching field.
	lLblAuthor.setLabelFor(itsAuthorTxt);
	lLblDate.setLabelFor(itsDateTxt);
	lLblComments.setLabelFor(itsCommentsTxt);
	
	lLblAuthor.setDisplayedMnemonic(KeyEvent.VK_A);
	lLblDate.setDisplayedMnemonic(KeyEvent.VK_D);
	lLblComments.setDisplayedMnemonic(KeyEvent.VK_C);
	
	// Labels and fields sit side by side through the panel's left-aligned FlowLayout.
	lProjectInfoPanel.add(lTop1);
	lProjectInfoPanel.add(lTop4);
	
	return lProjectInfoPanel;
	}

	/**This function returns ProjectPrintInfo object*/
	public ProjectPrintInfo getProjectPrintInfo()
	{
		return itsProjectPrintInfo;
	}
	
}
