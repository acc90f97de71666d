package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.PEditorPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**<b><i>Class Description:</i></b>
* This dialog accepts the accessionNos (from GenBank database) from user.
* An editor pane to accept the Accession numbers from user.
* Text in this editor pane is parsed and accession numbers of the sequences selected by the user are taken.
<br>
*@see	TopFrame
 */
 public class GBQueryInputDlg extends PAbstractDlg
{
	/** Holds the accession numbers parsed from the editor pane.*/
	private List itsAccNoList = new ArrayList();
	
	/** The editor pane in which the user enters the accession numbers.*/
	private PEditorPane itsAccnTextArea;
	
	/** The scroll pane holding the editor pane.*/
	private JScrollPane itsScrollPane;
	
	/** Holds the text entered in the editor pane.*/
	private String itsText = "";

	/** Holds the title of the border around the editor pane.*/
	private String itsBorderTitle;

	/** Holds the help file.*/
	private String itsHelpFile = "";

	/** Holds the link inside the help file.*/
	private String itsInternalHelpLink = "";

	/** Holds the title of the dialog.*/
	private String itsDialogTitle = "";

	/**
	 * The constructor initializes the values.
	 */
		public GBQueryInputDlg(TopFrame aNCBIApp, String aTitle, String aBorderTitle, String aHelpFile, String aInternalHelpLink)
		{
		// Fields are assigned after super(), so anything the superclass constructor triggers sees
		// them still at their defaults.
		super(aNCBIApp, aTitle);
		
		itsDialogTitle = aTitle;
		itsHelpFile = aHelpFile;
		itsInternalHelpLink = aInternalHelpLink;
		itsBorderTitle = aBorderTitle;
		// Components must exist before setLayout, which adds itsScrollPane and the OK, Cancel and
		// Help buttons to the content pane.
		initializeComponents();
		setLayout();
		if(PApplication.itsOS == IAppParameters.MAC_OS)
		{
			// Called only when PApplication.itsOS is MAC_OS, and before pack so that any size change it
			// makes is taken into account.
			CommonUtils.setDialogMnemonics(this);
		}
		pack();
		// Focus is requested on both open and activation so typing always lands in the accession
		// pane, including after a message box closes.
		addWindowListener(
			new WindowAdapter()
			{
				public void windowActivated(WindowEvent aEv)
				{
					itsAccnTextArea.requestFocus();
				}
				
				public void windowOpened(WindowEvent aEv)
				{
					itsAccnTextArea.requestFocus();
				}
			}
		);
		
		}
	
	/**This method sets the layout of the dialog box.*/
	protected void setLayout()
	{
		JPanel lDialogPanel = new JPanel();
		lDialogPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),itsBorderTitle ));
		lDialogPanel.add(itsScrollPane);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(lDialogPanel);
		getContentPane().add(btnPanel());
	}
	
	/**This method initializes the components of the dialog box.*/
	protected void initializeComponents()
	{
		super.initializeComponents();
		itsOkBtn.setMnemonic(KeyEvent.VK_O);
		itsAccnTextArea = new PEditorPane();
		itsScrollPane = new JScrollPane(itsAccnTextArea);
		// Fixes the editor area at 350 by 204 pixels; pack() in the constructor sizes the dialog
		// around it.
		itsScrollPane.setPreferredSize(new Dimension(350, 204));
	}

	/**This function sets the dialog button panel.*/
	private JPanel btnPanel()
	{
		JPanel mBtnPanel = new JPanel();
		mBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		mBtnPanel.add(itsOkBtn);
		mBtnPanel.add(itsCancelBtn);
		mBtnPanel.add(itsHelpBtn);
		// Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(itsOkBtn);
		return mBtnPanel;
	}
	
	
		//This method returns the List object containing the accession numbers entered by
			//the user. The objects are String objects.
		public List getAccNoList()
		{
			return itsAccNoList;
		}
	
	/**This is the actionPerformed method. 
	 * When OK button is clicked, the accession numbers are parsed from the editor pane
	 * and the dialog is hidden; a message is shown if no accession number was entered.
	 * A Help dialog is shown when HELP button is clicked.
	*@param aEv The <code>ActionEvent</code> object.
	*/
	protected void actions(ActionEvent aEv)
	{
		if ( aEv.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			try
			{
				itsText = itsAccnTextArea.getText();
				// Replaces itsAccNoList on every OK press, so a second attempt never keeps numbers
				// from the first.
				createAccNoSet(itsText);
				// The dialog closes with option 0 only when at least one token was parsed; blank
				// or delimiter-only text keeps it open.
				if (!itsAccNoList.isEmpty())
				{
					setVisible(false);
					itsOption = 0;
				}
				else
				{
					// The message depends on the title, and the two lookups use different bundles;
					// a title matching neither shows nothing and the dialog stays open.
					if (itsDialogTitle.equals(MenuBundle.getValue("DBSNP_DLG_TITLE")))
							JOptionPane.showMessageDialog(this, MSGBundle.getValue("CONFIRM_DBSNP_DLG_MSG"), MSGBundle.getValue("CONFIRM_DBSNP_DLG_TITLE"), JOptionPane.ERROR_MESSAGE);
					if (itsDialogTitle.equals(MSGBundle.getValue("ENTREZ_DIALOG_TITLE")))	
							JOptionPane.showMessageDialog(this, MSGBundle.getValue("CONFIRM_GB_DLG_MSG"), MSGBundle.getValue("CONFIRM_GB_DLG_TITLE"), JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (Exception aEx)
			{
				aEx.printStackTrace();
			}
		}
		if ( aEv.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile, itsInternalHelpLink);
				itsHelpDialog.showHelp();
			}
			catch (Exception aEx)
			{
				aEx.printStackTrace();
			}
		}
		
	}
	/**
	 * Parses the accesion number text area, and extracts all the 
	 * distinct accession numbers into List.
	 * For the dbSNP dialog each number is prefixed with "ss" if not already present,
	 * otherwise the numbers are converted to upper case.
	 * This method is being called in  <code>GBQueryInputDlg</code>
	 */

	private void createAccNoSet(String aAccStr)
	{ 	Set lAccNoSet = new HashSet();
		StringBuffer lBuffer = new StringBuffer();
       // Space, comma and the line-break and whitespace controls all separate numbers, so "ab1,
       // ab2\nab3" gives three tokens.
       String delim = " ,\n\t\r\f";
       StringTokenizer lParser = new StringTokenizer( aAccStr, delim );
       while( lParser.hasMoreTokens() )
       {
           String lTemp1 = lParser.nextToken();       
		   // Lower-cased with the English locale only to test the prefix, so "SS12" counts as
		   // already prefixed and is stored unchanged.
		   String lTemp2 = lTemp1.toLowerCase(Locale.ENGLISH);
		   boolean lSS = lTemp2.startsWith("ss");
		   // Compares the live window title, not itsDialogTitle, though both come from the same
		   // constructor argument.
		   if (this.getTitle().equals(MenuBundle.getValue("DBSNP_DLG_TITLE")))
		   {
				if(lSS)
				lAccNoSet.add( lTemp1 );
				else
				{
					// The prefix is prepended to the token as typed, so "12" becomes "ss12".
					lAccNoSet.add("ss" + lTemp1);  
				}
		   }
		   else
		   		lAccNoSet.add( lTemp1.toUpperCase(Locale.ENGLISH));  
       }
			// Built from a HashSet, so duplicates are dropped and the list order does not follow
			// the input order.
			itsAccNoList = new ArrayList(lAccNoSet);
    }
        
			
	/**This function returns the component invoking this dialog*/
	protected Component getIntiatorComponent()
	{
		return itsAccnTextArea;
	}	
	
	
	}
