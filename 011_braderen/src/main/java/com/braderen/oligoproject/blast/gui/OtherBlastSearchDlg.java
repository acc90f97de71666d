/*
 * Shows the fixed blastn program and the genome and database of a BlastParameter as read-only
 * fields, and lets the user toggle result launching and choose a host server. The constructor
 * first replaces the parameter's server name with the one from the serialized advanced-parameter
 * file, then builds the components, lays them out and wires the buttons; later steps depend on
 * earlier ones. Button clicks reach actions, which dispatches on the event source or the action
 * command. A new host is accepted only after its blast.rc file can be opened over HTTP. OK copies
 * the launch flag and server name back into the shared BlastParameter.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OtherBlastSearchDlg extends PAbstractDlg {
	
	protected JButton itsDefaultBtn;
	protected BlastParameter itsBlastParam;
	protected JTextField itsProgramNameTxtFld , itsGenomeTxtFld , itsDatabaseTxtFld;
	private JCheckBox itsLaunchResultChkBox;
	protected JLabel itsServerLbl;
	/**
	 * Last host that passed the reachability check; restored into the server field when a newly
	 * entered host fails.
	 */
	protected String itsPreviousServer = "";
	protected JTextField itsServerTxtField;
	protected JButton itsHostBtn;
	protected String itsLocalBlastHelpFile = "";
	protected JButton itsAdvanceBtn;
	protected AdvanceBlastDlg itsAdvanceDlg;
	private String itsHelpFileName = "";
	private String itsAdvanceHelpFileName = "";
	private String itsEditServerHelpFilePage = "";
	
	public OtherBlastSearchDlg(TopFrame pParentFrame,String pTitle ,
							   BlastParameter pBlastParam , String pHelpFileName,
							   String pAdvanceHelpFileName , String pLocalBlastHelpFile,
							   String pEditServerHelpPage) {
		super( pParentFrame , pTitle);
		
		itsBlastParam = pBlastParam;
		itsParentFrame = pParentFrame;
		itsLocalBlastHelpFile = pLocalBlastHelpFile;
		itsAdvanceHelpFileName = pAdvanceHelpFileName;
		itsHelpFileName = pHelpFileName;
		itsEditServerHelpFilePage = pEditServerHelpPage;
		
		// Must run before initializeComponents, because the server text field is created from the
		// server name this sets.
		setServerName();
		
		initializeComponents();
		initValues();
		// Follows initializeComponents because the layout sizes labels from itsServerLbl and
		// places the buttons created there.
		setLayout();
		setButtonsListener();
			
		pack();
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}

			// Place focus on the host button when the dialog is launched.
			public void windowOpened(WindowEvent e) {
				itsHostBtn.requestFocus();
			}
		});
	}
	protected void initializeComponents() {
		super.initializeComponents();
		itsLaunchResultChkBox = new JCheckBox(MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL") ); 
		// Checkbox starts from the parameter's stored launch flag; the Default button later forces
		// it back to true.
		itsLaunchResultChkBox.setSelected(itsBlastParam.isResultLaunch());
		itsLaunchResultChkBox.setMnemonic(KeyEvent.VK_L);

		itsServerLbl = new JLabel( MenuBundle.getValue("HOST_LBL") );
		itsServerTxtField = new JTextField(itsBlastParam.getServerName(),14);

		// Remembers the starting host so a failed edit can revert to it.
		itsPreviousServer = itsServerTxtField.getText();
		
		String  localDB = itsServerTxtField.getText();
		
		itsHostBtn = new JButton( MenuBundle.getValue("EDIT_LOCAL_ADD_BTN") );
		itsHostBtn.setMnemonic(KeyEvent.VK_E);
		itsHostBtn.setDefaultCapable(false);
		
		itsServerLbl.setLabelFor(itsServerTxtField);
		// The host field is never typed into; it changes only through the edit-server dialog.
		itsServerTxtField.setEditable(false);
		itsServerTxtField.setBackground( getBackground() );
		// Host button, label and field start disabled, so the Edit action cannot fire until
		// setLocalCompEnabled(true) is called.
		setLocalCompEnabled(false);
				
		itsServerTxtField.setForeground(Color.black);
		
		
		// Default JButton
		itsDefaultBtn = new JButton( MenuBundle.getValue("DIALOG_BUTTON_DEFAULT") );
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.setDefaultCapable(false);
		itsDefaultBtn.setMnemonic( KeyEvent.VK_D );

		// advance JButton
		itsAdvanceBtn = new JButton( MenuBundle.getValue("ADVANCE_BTN") );
		itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
		itsAdvanceBtn.setDefaultCapable(false);
		
		// Program is fixed to blastn and shown disabled with black text so it reads like a label;
		// setValues never writes it back.
		itsProgramNameTxtFld = new JTextField("blastn",20);
		itsProgramNameTxtFld.setEditable(false);
		itsProgramNameTxtFld.setEnabled(false);
		itsProgramNameTxtFld.setDisabledTextColor(Color.black);
		itsProgramNameTxtFld.setBackground( getBackground());
		
		itsGenomeTxtFld = new JTextField(itsBlastParam.getGenome(), 20);
		itsGenomeTxtFld.setEditable(false);
		itsGenomeTxtFld.setEnabled(false);
		itsGenomeTxtFld.setDisabledTextColor(Color.black);
		itsGenomeTxtFld.setBackground( getBackground());
		
		itsDatabaseTxtFld = new JTextField(itsBlastParam.getDataBase(), 20);
		itsDatabaseTxtFld.setEditable(false);
		itsDatabaseTxtFld.setEnabled(false);
		itsDatabaseTxtFld.setDisabledTextColor(Color.black);
		itsDatabaseTxtFld.setBackground( getBackground());
	}
	// initialize the values of the component
	protected void initValues() {
		
	}
	//default values for the all components
	protected void defaultValues() { 
		// Only the launch checkbox has a default; the server field and the read-only fields are
		// left as they are.
		itsLaunchResultChkBox.setSelected(true);
	}
	// set dialog values 
	protected void setValues() {
		// Only these two values flow back into the shared BlastParameter, and only when OK is
		// pressed.
		itsBlastParam.setResultLaunch(itsLaunchResultChkBox.isSelected());
		itsBlastParam.setServerName( itsServerTxtField.getText() );
	}
	// set the layout of dialog's components
	protected void setLayout() {
		Container	itsContentPane = getContentPane();
		itsContentPane.add(createSearchOptionsPanel() , BorderLayout.NORTH);	
		getContentPane().add(createAdvanceButtonPanel() , BorderLayout.SOUTH);
	}
	// create group panel for search options
	private JPanel createSearchOptionsPanel() {
		
		
		JLabel programLbl = new JLabel( MenuBundle.getValue("PROGRAM_LBL") );	
		// Each label takes the host label's preferred size, so the text fields line up in one
		// column across the stacked rows.
		programLbl.setPreferredSize( itsServerLbl.getPreferredSize() );
		
		JLabel genomeLbl = new JLabel( MenuBundle.getValue("BLAST_GENOME_LBL") );
		genomeLbl.setPreferredSize( itsServerLbl.getPreferredSize() );
		
		JLabel databaseLbl = new JLabel( MenuBundle.getValue("DATABASE_LABEL") );
		databaseLbl.setPreferredSize( itsServerLbl.getPreferredSize() );
		
		
		JPanel programPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
		programPanel.add(programLbl);
		programPanel.add(itsProgramNameTxtFld);
		
		JPanel genomePanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
		genomePanel.add( genomeLbl );
		genomePanel.add( itsGenomeTxtFld );
		
		JPanel databasePanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
		databasePanel.add( databaseLbl );
		databasePanel.add( itsDatabaseTxtFld );
		
		JPanel serverPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
		serverPanel.add( itsServerLbl );
		serverPanel.add( itsServerTxtField );
		serverPanel.add( itsHostBtn );
		
		JPanel launchPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
		launchPanel.add( itsLaunchResultChkBox );
		
		JPanel advancePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		advancePanel.add(itsAdvanceBtn);
		
		JPanel bottomPanel = new JPanel( new BorderLayout());
		bottomPanel.add( launchPanel, BorderLayout.WEST);
		bottomPanel.add( advancePanel, BorderLayout.EAST);
				
		JPanel optionsPanel = new JPanel();
		// Rows stack top to bottom: program, genome, database, host, then the launch checkbox with
		// the Advance button on the right.
		optionsPanel.setLayout(new BoxLayout( optionsPanel , BoxLayout.Y_AXIS));
		optionsPanel.add(programPanel);
		optionsPanel.add(genomePanel);
		optionsPanel.add(databasePanel);
		optionsPanel.add(serverPanel);
		optionsPanel.add(bottomPanel);
		
		optionsPanel.setBorder( BorderFactory.createTitledBorder(
							  	BorderFactory.createEtchedBorder() , 
							  	MenuBundle.getValue("BLAST_SEARCH_OPTION_BORDER_TITLE")  
							  	) 
							  );
		
		return optionsPanel;
	}

	// create button panel which lies in the bottom of the dialog
	protected JPanel createAdvanceButtonPanel() {

		JPanel result = new JPanel(new BorderLayout()) ;
		
		// One row of three equal cells with 5-pixel gaps gives OK, Cancel and Help the same width.
		JPanel okSearchPanel = new JPanel(new GridLayout(1,3, 5, 5 ) ) ;
		okSearchPanel.setBorder( BorderFactory.createEmptyBorder(5,0,5,5));
		okSearchPanel.add(itsOkBtn );
		okSearchPanel.add(itsCancelBtn);
		okSearchPanel.add(itsHelpBtn);
				
		JPanel defaultPanel = new JPanel();
		defaultPanel.add(itsDefaultBtn);
		
		JPanel panelHolder = new JPanel(new BorderLayout()) ;
		panelHolder.add( defaultPanel , BorderLayout.WEST);
		panelHolder.add( okSearchPanel , BorderLayout.EAST);
		result.add(panelHolder,BorderLayout.EAST);
		
		return panelHolder;
	}

	//Invoked when an action occurs.
	protected void actions(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		
		// action open the dialog for advance blast
		if(e.getSource().equals(itsAdvanceBtn)) {
			// Advance is matched by source rather than by text. A fresh AdvanceBlastDlg is built
			// on each click over the same BlastParameter, so its edits land in that shared object.
			itsAdvanceDlg = new AdvanceBlastDlg(this , 
										itsBlastParam ,
										itsHelpFileName,
										itsAdvanceHelpFileName);
			itsAdvanceDlg.setDlgFor( 2 );
			// open advance dialog
			itsAdvanceDlg.showDlg();
			}
		// action ok button click
		else if (actionCommand.equals( MenuBundle.getValue("DIALOG_BUTTON_OK") ) ) {
			setValues();
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
		// action default click
		else if (actionCommand.equals( MenuBundle.getValue("DIALOG_BUTTON_DEFAULT") ) ) {
			defaultValues();
		}
		// action help button
		else if (actionCommand.equals( MenuBundle.getValue( "DIALOG_BUTTON_HELP")) ) {
			itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName,"Adance_Blast");
			itsHelpDialog.showHelp();
		} 
		// action edit local button
		else if(e.getActionCommand().equals("Edit")){
			showServerAddressDlg();
		}
		
	}

	public BlastParameter getBlastParameter() {
		return itsBlastParam;
	}
	
	public void setLocalCompEnabled(boolean pFlag) {
		itsHostBtn.setEnabled(pFlag);
		itsServerLbl.setEnabled(pFlag);
		itsServerTxtField.setEnabled(pFlag);
	}
	// set listeners for the advance and host buttons
	private void setButtonsListener() {
		
		itsAdvanceBtn.addActionListener(itsBtnListener);
		itsHostBtn.addActionListener(itsBtnListener);
		itsHostBtn.setActionCommand("Edit");
	}
	// Check the server by opening its blast.rc file
	private boolean parseLocalDB(String pServer) {
		// The wait cursor stays until the stream opens or the error path resets it.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean isValidHost = false;
		
		String filesep = System.getProperty("file.separator"); 
		String filename = "http://"+ pServer + "//blast//"+ "blast.rc";	
		try {
			// Any failure, from a malformed URL to an unreachable host or a missing file, lands in
			// the catch and marks the host invalid. Success means only that the file could be
			// opened.
			URL url = new URL( filename );
			BufferedReader in = new BufferedReader(
							    new InputStreamReader( url.openStream() ) 
							);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			isValidHost = true;
		}
		catch(Exception e) { showLocalBlastErrMsg(); } //Invalid host message
		return isValidHost;
	}
	// display the exception for local blast search
	private void showLocalBlastErrMsg(){
		// While the dialog is hidden no message appears, and the failure shows only through the
		// false return of parseLocalDB.
		if(! isVisible() ){//dialog is not shown
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
			
		String msg = MSGBundle.getValue("VALID_HOSTADD");
		String [] buttons = {MenuBundle.getValue("DIALOG_BUTTON_OK"), MenuBundle.getValue("DIALOG_BUTTON_HELP")};
		// The Help button sits at index 1, which showOptionDialog returns as NO_OPTION, so
		// choosing it opens the local-blast help before continuing.
		if( JOptionPane.showOptionDialog( itsParentFrame ,
										  msg, 
										  MSGBundle.getValue("INVALID_HOST_TITLE"), 
										  JOptionPane.YES_NO_OPTION,
									      JOptionPane.ERROR_MESSAGE,
									      null,
									      buttons,
									      buttons[0]) == JOptionPane.NO_OPTION) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,itsLocalBlastHelpFile);
				itsHelpDialog.showHelp();
			}catch(Exception ex) {}
		}
		// Reverting and then reopening the edit dialog forms a loop: the user is asked again until
		// a host validates or the edit dialog is cancelled.
		itsServerTxtField.setText(itsPreviousServer);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		showServerAddressDlg();
		return;
	}
	// show dialog to get address of the remote host
	private void showServerAddressDlg(){
		EditServerDlg  editServerDlg = new EditServerDlg( itsParentFrame , 
														  MenuBundle.getValue("SERVER_NAME_LBL"), 
														  MenuBundle.getValue("HOST_TITLE"),
														  itsServerTxtField.getText(),
														  itsLocalBlastHelpFile );

		// Null, empty or unreachable addresses leave both the field and itsPreviousServer
		// unchanged.
		if(editServerDlg.showDlg() == JOptionPane.OK_OPTION){
			String server = editServerDlg.getServerAddress();
			if( (server != null) && (server.length() > 0) ){
				if( parseLocalDB(server) ){	
					itsPreviousServer = server;
					itsServerTxtField.setText(server);
				}
			}
		}
	}
	private void setServerName(){
		
		BlastParameter blastParam = null;
		// Reads the saved parameter list from the data-files folder under the working directory.
		// Any read or cast failure is swallowed, and a default list then supplies the server name.
		try {
			ObjectInputStream in;
			in = new ObjectInputStream( new FileInputStream( 
											System.getProperty("user.dir") +
											System.getProperty("file.separator") +
											FileBundle.getValue("DATA_FILES_FOLDER") +
											System.getProperty("file.separator") +
											FileBundle.getValue("ADV_BLAST_PARAM") ) );
			blastParam = ( (BlastParameterList) in.readObject() ).getParameter();
			in.close();	
		}
		catch(Exception e) { }
		if(blastParam == null){
			blastParam = new BlastParameterList().getParameter();
		}
		
		// Only the server name is taken; every other field of the passed-in parameter is kept.
		itsBlastParam.setServerName( blastParam.getServerName() );
	}
	protected Component getIntiatorComponent() { return itsHostBtn; }

}
