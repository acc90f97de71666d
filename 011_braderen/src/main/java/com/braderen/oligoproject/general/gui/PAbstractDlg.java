package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public abstract class PAbstractDlg extends AbstractDlg {
	protected TopFrame itsParentFrame;
	protected boolean isFirstTime=true;

	public PAbstractDlg(TopFrame parent) {
		super(parent);
		itsParentFrame = parent;
		windListener();
	}

	public PAbstractDlg(TopFrame parent, String dlgTitle) {
		super(parent, dlgTitle);
		itsParentFrame = parent;
		windListener();
	}

	public PAbstractDlg(JDialog parent, String dlgTitle) {
		super(parent, dlgTitle);
		// This assumes the owning dialog's parent is a TopFrame. Otherwise the constructor throws
		// ClassCastException.
		itsParentFrame = (TopFrame) parent.getParent();
		setResizable(false);
		windListener();
	}
	
	private void windListener()
	{
		addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent we)
			{
				// Focus is moved to the initiator component only on MAC_OS, and only on the
				// first activation.
				if (PApplication.itsOS != IAppParameters.MAC_OS)
					return;
				if (isFirstTime)
				{
					Component c=getIntiatorComponent();
					if (c!=null)
						c.requestFocus();
					isFirstTime=false;
				}
			}
		});
	}

	/**
	 * Subclasses override this to choose the component that gets focus first. Returning null means
	 * no focus is requested.
	 */
	protected Component getIntiatorComponent()
	{
		return null;
	}
	
	public int showDlg() {
		if (PApplication.itsOS == IAppParameters.MAC_OS) {
			// With selection code GENERAL_DEFAULT_MODE, frame actions are off while the dialog is open.
			// setVisible blocks for a modal dialog, so the re-enable and refresh below run after
			// it closes.
			if(itsParentFrame.getSelecedSeqInfoFor() == IAppParameters.GENERAL_DEFAULT_MODE)
				itsParentFrame.setActionStatus(false);
			CommonUtils.setDialogMnemonics(this);
			setVisible(true);
			
			if(itsParentFrame.getSelecedSeqInfoFor() == IAppParameters.GENERAL_DEFAULT_MODE) 
			{
				itsParentFrame.setActionStatus(true);
				itsParentFrame.setAction();
				itsParentFrame.showResultsPerSeq();
			}
		} else {
			setVisible(true);
		}
		return itsOption;
	}

	/**
	 * Lays the dialog out at the given size and sets whether the user may resize it.
	 */
	protected void pack(int theWidth, int theHeight, boolean theIsResizable) {
		pack();
		setSize(theWidth, theHeight);
		setResizable(theIsResizable);
	}

	protected boolean checkValidity(PJTextField fld) throws TKOutOfRangeException {
		boolean validationPass = fld.validateText();
		if (!validationPass) {
			//Not used only to show the warning message
			if (fld instanceof IntegerField) {
				((IntegerField) fld).getValue();
			}
			
			if (fld instanceof FloatField) {
				((FloatField) fld).getValue();
			}
		}
		return validationPass;
	}
}
