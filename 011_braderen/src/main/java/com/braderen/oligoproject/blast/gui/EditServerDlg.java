package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the host name or IP address of the local BLAST server. The caller checks the address
 * it gets back (getServerAddress) after OK.
 */
public class EditServerDlg extends PAbstractDlg {

	private JTextField itsServerTxtFld;
	private String itsLabel;
	private String itsHelpFile;

	/**
	 * @param aParent the main window
	 * @param aLabel label of the address field
	 * @param aTitle title of the dialog
	 * @param aServerAddress the address shown at first
	 * @param aHelpFile the help page for a local BLAST server
	 */
	public EditServerDlg(TopFrame aParent, String aLabel, String aTitle, String aServerAddress,
						 String aHelpFile) {
		super(aParent, aTitle);
		itsLabel = aLabel;
		itsHelpFile = aHelpFile;
		// The components must exist before the address is set into the field.
		initializeComponents();
		// A null address shows as an empty field.
		itsServerTxtFld.setText(aServerAddress == null ? "" : aServerAddress);
		// The text is selected so that typing replaces the old address.
		itsServerTxtFld.selectAll();
		setLayout();
		pack();
		setResizable(false);
	}

	protected void initializeComponents() {
		super.initializeComponents();
		itsServerTxtFld = new JTextField(20);
	}

	protected void setLayout() {
		JLabel serverLbl = new JLabel(itsLabel);
		serverLbl.setLabelFor(itsServerTxtFld);
		JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fieldPanel.add(serverLbl);
		fieldPanel.add(itsServerTxtFld);
		fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

		JPanel btnPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		btnPanel.add(itsOkBtn);
		btnPanel.add(itsCancelBtn);
		btnPanel.add(itsHelpBtn);
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.add(btnPanel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fieldPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsOkBtn) {
			// OK accepts any text, blank too; the caller decides what to do with it.
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		} else if (e.getSource() == itsHelpBtn) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The address entered, without surrounding blanks.
	 */
	public String getServerAddress() {
		// Blanks alone give an empty string.
		return itsServerTxtFld.getText().trim();
	}

	protected Component getIntiatorComponent() {
		return itsServerTxtFld;
	}
}
