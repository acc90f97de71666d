/*
 * Loads the saved parameter list when the dialog is built, lets the user adjust the current
 * BlastParameter through the widgets, and writes the whole list back when the search is started.
 * The constructor fixes the order: readBlastParam fills itsBlastParameterList and itsBlastParam,
 * initializeComponents seeds the host field and launch box from that parameter, setLayout places
 * the widgets, and setPropertiesOfSearchType fills in the genome and expect values. Expect, launch
 * flag and host reach the parameter only in the OK branch of actions, while a genome chosen in
 * showGenomeDlg is written into the parameter at once.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastParameterList;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A BLAST search dialog over the saved BLAST parameters of each search type (a BlastParameterList,
 * kept in the Data folder): it shows the parameter of the selected search type, its genome,
 * expect value and, for a local server, the host, and saves the list on OK. Subclasses read
 * another list (readBlastParam) and choose genomes their own way (showGenomeDlg).
 */
public class BlastSearchDlg extends PAbstractDlg {

	/** Search type of a search on a local BLAST server. */
	protected static final int LOCAL_SEARCH_TYPE = 2;

	/**
	 * Read from and written back to the parameter file as one object; itsBlastParam is what its
	 * getParameter returned, and the widgets edit that parameter.
	 */
	protected BlastParameterList itsBlastParameterList;
	protected BlastParameter itsBlastParam;
	protected JTextField itsGenomeTxtFld;
	protected JTextField itsServerTxtField;
	protected JComboBox itsExpectCmbBox;
	protected JCheckBox itsLaunchResultChkBox;
	protected JButton itsGenomeBtn;
	protected JButton itsHostBtn;
	protected JButton itsAdvanceBtn;
	protected JButton itsDefaultBtn;

	private String itsHelpFileName;
	private String itsAdvanceHelpFileName;
	private String itsLocalBlastHelpFile;
	/**
	 * Only gates the host button: with false, a local search shows the host but offers no way to
	 * edit it.
	 */
	private boolean isServer;

	/**
	 * @param aParentFrame the main window
	 * @param aTitle title of the dialog
	 * @param aHelpFileName help page of the dialog
	 * @param anAdvanceHelpFileName help index of the advanced options
	 * @param aLocalBlastHelpFile help page for a local BLAST server
	 * @param aServer whether the host of a local server may be edited
	 */
	public BlastSearchDlg(TopFrame aParentFrame, String aTitle, String aHelpFileName,
						  String anAdvanceHelpFileName, String aLocalBlastHelpFile, boolean aServer) {
		// Order matters: initializeComponents reads the server name and launch flag from
		// itsBlastParam, so readBlastParam must run first, and setPropertiesOfSearchType writes
		// into widgets that the two calls before it created. These overridable steps run inside
		// this constructor, before any subclass field initializers.
		super(aParentFrame, aTitle);
		itsHelpFileName = aHelpFileName;
		itsAdvanceHelpFileName = anAdvanceHelpFileName;
		itsLocalBlastHelpFile = aLocalBlastHelpFile;
		isServer = aServer;
		readBlastParam();
		initializeComponents();
		setLayout();
		setPropertiesOfSearchType(itsBlastParam.getSearchType(), itsBlastParam.getGenomeType());
		pack();
	}

	/**
	 * Reads the saved parameter list; the defaults when there is none.
	 */
	protected void readBlastParam() {
		// Any failure, whether a missing file, an unreadable stream or a stored object of another
		// class, falls back to a new default list rather than stopping the dialog.
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(getParamFileName()));
			itsBlastParameterList = (BlastParameterList) in.readObject();
			in.close();
		} catch (Exception e) {
			itsBlastParameterList = null;
		}
		if (itsBlastParameterList == null)
			itsBlastParameterList = new BlastParameterList();
		itsBlastParam = itsBlastParameterList.getParameter();
	}

	private static String getParamFileName() {
		// Joins the working folder, the bundle's data folder and the bundle's file name with the
		// platform separator; reading and writing both use this same path.
		return System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("ADV_BLAST_PARAM");
	}

	protected void initializeComponents() {
		super.initializeComponents();
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsGenomeTxtFld = new JTextField(20);
		itsGenomeTxtFld.setEditable(false);
		itsGenomeTxtFld.setBackground(getBackground());
		itsGenomeTxtFld.setDisabledTextColor(Color.black);
		// The host comes from the saved parameter and is never editable here; only EditServerDlg
		// replaces it.
		itsServerTxtField = new JTextField(itsBlastParam.getServerName(), 14);
		itsServerTxtField.setEditable(false);
		itsServerTxtField.setBackground(getBackground());
		itsExpectCmbBox = new JComboBox();
		itsLaunchResultChkBox = new JCheckBox(MenuBundle.getValue("LAUNCH_RES_CHKBOX_VAL"), itsBlastParam.isResultLaunch());
		itsLaunchResultChkBox.setMnemonic(KeyEvent.VK_L);
		itsGenomeBtn = newButton("GENOME_BTN", KeyEvent.VK_G);
		itsHostBtn = newButton("EDIT_LOCAL_ADD_BTN", KeyEvent.VK_E);
		itsAdvanceBtn = newButton("ADVANCE_BTN", KeyEvent.VK_A);
		itsDefaultBtn = newButton("DIALOG_BUTTON_DEFAULT", KeyEvent.VK_D);
	}

	/**
	 * Each of the four option buttons gets the dialog's shared itsBtnListener, and none of them
	 * can become the default button.
	 */
	private JButton newButton(String aKey, int aMnemonic) {
		JButton btn = new JButton(MenuBundle.getValue(aKey));
		btn.setMnemonic(aMnemonic);
		btn.setDefaultCapable(false);
		btn.addActionListener(itsBtnListener);
		return btn;
	}

	protected void setLayout() {
		JPanel genomePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		genomePanel.add(new JLabel(MenuBundle.getValue("BLAST_GENOME_LBL")));
		genomePanel.add(itsGenomeTxtFld);
		genomePanel.add(itsGenomeBtn);
		JPanel expectPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel expectLbl = new JLabel(MenuBundle.getValue("EXPECT_LBL"));
		expectLbl.setLabelFor(itsExpectCmbBox);
		expectPanel.add(expectLbl);
		expectPanel.add(itsExpectCmbBox);
		JPanel serverPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		serverPanel.add(new JLabel(MenuBundle.getValue("HOST_LBL")));
		serverPanel.add(itsServerTxtField);
		serverPanel.add(itsHostBtn);
		JPanel launchPanel = new JPanel(new BorderLayout());
		launchPanel.add(itsLaunchResultChkBox, BorderLayout.WEST);
		JPanel advPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		advPanel.add(itsAdvanceBtn);
		launchPanel.add(advPanel, BorderLayout.EAST);

		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		optionsPanel.add(genomePanel);
		optionsPanel.add(expectPanel);
		optionsPanel.add(serverPanel);
		optionsPanel.add(launchPanel);
		optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("BLAST_SEARCH_OPTION_BORDER_TITLE")));

		// A 1x3 grid gives Search, Cancel and Help equal widths; the Default button sits apart on
		// the left.
		JPanel okPanel = new JPanel(new GridLayout(1, 3, 5, 5));
		okPanel.add(itsOkBtn);
		okPanel.add(itsCancelBtn);
		okPanel.add(itsHelpBtn);
		JPanel defaultPanel = new JPanel();
		defaultPanel.add(itsDefaultBtn);
		JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.add(defaultPanel, BorderLayout.WEST);
		btnPanel.add(okPanel, BorderLayout.EAST);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(optionsPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	/**
	 * Sets the search type and genome type of the parameter and shows what goes with them: its
	 * genome, its expect values and, for a local server, the host.
	 */
	protected void setPropertiesOfSearchType(int aSearchType, int aGenomeType) {
		// The types are stored before the getters below are read, so the genome and expect values
		// shown are those the parameter gives after the change.
		itsBlastParam.setSearchType(aSearchType);
		itsBlastParam.setGenomeType(aGenomeType);
		itsGenomeTxtFld.setText(itsBlastParam.getGenome());
		itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
		// A single genome name disables the button, since there is nothing to choose; two or more
		// names enable it.
		itsGenomeBtn.setEnabled(itsBlastParam.getGenomeNameArr().length > 1);
		// Cleared before refilling so that switching the search type does not append to the
		// previous type's expect values.
		itsExpectCmbBox.removeAllItems();
		String[] expects = itsBlastParam.getExpectArr();
		for (int i = 0; i < expects.length; i++)
			itsExpectCmbBox.addItem(expects[i]);
		itsExpectCmbBox.setSelectedItem(itsBlastParam.getExpect());
		boolean local = aSearchType == LOCAL_SEARCH_TYPE;
		itsServerTxtField.setEnabled(local);
		// The host field is greyed out except for the local type (2); its button also needs
		// isServer.
		itsHostBtn.setEnabled(local && isServer);
	}

	/**
	 * Lets the user choose one of the genomes of the parameter.
	 */
	protected void showGenomeDlg() {
		String[] genomes = itsBlastParam.getGenomeNameArr();
		// With no genomes no dialog is shown; a cancelled dialog returns null below and leaves the
		// genome as it was.
		if (genomes.length == 0)
			return;
		Object genome = JOptionPane.showInputDialog(this, MenuBundle.getValue("BLAST_GENOME_LBL"),
				MenuBundle.getValue("GENOME_DLG_TITLE"), JOptionPane.PLAIN_MESSAGE, null, genomes,
				itsBlastParam.getGenome());
		if (genome != null) {
			itsBlastParam.setGenome(genome.toString());
			itsGenomeTxtFld.setText(genome.toString());
			itsGenomeTxtFld.setToolTipText(itsGenomeTxtFld.getText());
		}
	}

	/**
	 * Tells the parameter (an Observer) that the parameter list was changed.
	 */
	protected void notifyObservers() {
		itsBlastParam.update(null, itsBlastParameterList);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsGenomeBtn) {
			showGenomeDlg();
		} else if (e.getSource() == itsHostBtn) {
			EditServerDlg dlg = new EditServerDlg(itsParentFrame, MenuBundle.getValue("SERVER_NAME_LBL"),
					MenuBundle.getValue("HOST_TITLE"), itsServerTxtField.getText(), itsLocalBlastHelpFile);
			// A blank entry, which getServerAddress trims to empty, keeps the old host, and so
			// does Cancel.
			if (dlg.showDlg() == JOptionPane.OK_OPTION && dlg.getServerAddress().length() > 0)
				itsServerTxtField.setText(dlg.getServerAddress());
		} else if (e.getSource() == itsAdvanceBtn) {
			AdvanceBlastDlg dlg = new AdvanceBlastDlg(this, itsBlastParam, itsHelpFileName, itsAdvanceHelpFileName);
			// The advanced dialog gets this same parameter object; after OK, the expect box is
			// reselected from the parameter so it matches what that dialog left there.
			dlg.setDlgFor(itsBlastParam.getSearchType() == LOCAL_SEARCH_TYPE ? AdvanceBlastDlg.LOCAL_SERVER_SEARCH : 0);
			if (dlg.showDlg() == JOptionPane.OK_OPTION)
				itsExpectCmbBox.setSelectedItem(itsBlastParam.getExpect());
		} else if (e.getSource() == itsDefaultBtn) {
			// Resets only the expect box and launch flag in the widgets; nothing reaches the
			// parameter until OK.
			itsExpectCmbBox.setSelectedItem(itsBlastParam.getDefaultExpect());
			itsLaunchResultChkBox.setSelected(true);
		} else if (e.getSource() == itsHelpBtn) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (e.getSource() == itsOkBtn) {
			// Widget values are copied into the parameter before notifying and writing, so the
			// saved file holds them; a write failure is only printed, and the dialog still closes
			// with OK.
			itsBlastParam.setExpect((String) itsExpectCmbBox.getSelectedItem());
			itsBlastParam.setResultLaunch(itsLaunchResultChkBox.isSelected());
			itsBlastParam.setServerName(itsServerTxtField.getText());
			notifyObservers();
			writeBlastParam();
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
	}

	private void writeBlastParam() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getParamFileName()));
			out.writeObject(itsBlastParameterList);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BlastParameter getBlastParameter() {
		return itsBlastParam;
	}
}
