/*
 * Specializes the BLAST search dialog for RNA. Parameters come from an RNABlastParameterList
 * deserialized from the advanced-parameter data file, search type 3 gets an RNA eukaryote genome
 * picker, and observer notification is switched off.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.RNABlastParameterList;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JOptionPane;

public class RNABlastSearchDlg extends BlastSearchDlg {
	
	public RNABlastSearchDlg(	TopFrame pParentFrame ,  
								String pTitle , 
								String pHelpFileName, 
								String pAdvanceHelpFileName ,
								String pLocalBlastHelpFile , 
								boolean pServer) {	
		super(	pParentFrame, 
				pTitle, 
				pHelpFileName, 
				pAdvanceHelpFileName, 
				pLocalBlastHelpFile, 
				pServer);
	}

	// Read Blast parameters, if not read take default parameters
	protected void readBlastParam() {
		try {
			ObjectInputStream in;
				in = new ObjectInputStream( new FileInputStream( 
										System.getProperty("user.dir") +
										System.getProperty("file.separator") +
										FileBundle.getValue("DATA_FILES_FOLDER") +
										System.getProperty("file.separator") +
										FileBundle.getValue("ADV_BLAST_PARAM") ) );
				
				// A file holding another list type fails the cast; the exception is swallowed, and
				// if the list is still null the check below builds a default RNA list.
				itsBlastParameterList =  ( (RNABlastParameterList) in.readObject() );
				itsBlastParam = itsBlastParameterList.getParameter();		
				in.close();	
			}
			catch(Exception e) { }
			if(itsBlastParameterList == null){
				itsBlastParameterList = new RNABlastParameterList();
				itsBlastParam = itsBlastParameterList.getParameter();
			}
			// Cleared on every read, so an advanced command saved in the file is never reused.
			itsBlastParam.setAdvCmd("");	// clear advance command
	}
	// shows the genome selection dialog for the current search type
	protected void showGenomeDlg() {
		switch( itsBlastParam.getSearchType() ) {
			case 3:{
				// Search type 3 is applied and the genome field refreshed only after OK;
				// cancelling leaves both unchanged.
				if(new RNAEukGenomeDlg(  itsParentFrame,
												 itsBlastParameterList ).showDlg() == JOptionPane.OK_OPTION){
					setPropertiesOfSearchType(3,3);
					itsGenomeTxtFld.setText( itsBlastParam.getGenome() );
				}
				break;
			}
			default :{
				super.showGenomeDlg();
			}
		}
	}
	/**
	 * Left empty so RNA searches notify no observers.
	 */
	protected void notifyObservers() {
		//Not to be notified for RNA blast
	}
}
