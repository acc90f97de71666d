package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks where the BLAST results of the selected sequences are written as XML files, one file per
 * sequence (per probe for a probe BLAST), and, for a probe BLAST, whether the results of all the
 * probes or only of the probe selected are exported. The folder offered at first is the given
 * folder of the working folder.
 */
public class ExportXMLResultDlg extends PAbstractDlg {

	private JTextField itsFolderTxtFld;
	private JButton itsBrowseBtn;
	private JRadioButton itsAllRBtn;
	private JRadioButton itsSelectedRBtn;
	/**
	 * There is one Params instance, which getParams returns. isAll stays true unless OK stores the
	 * radio choice.
	 */
	private Params itsParams = new Params();

	/**
	 * What the dialog collected besides the folder.
	 */
	public static class Params {
		private boolean isAll = true;

		/**
		 * true to export the results of all the probes, false for the selected probe only.
		 */
		public boolean getAllRBtnStatus() {
			return isAll;
		}
	}

	/**
	 * @param aParent the main window
	 * @param aFolderName the folder, in the working folder, offered for the files
	 */
	public ExportXMLResultDlg(TopFrame aParent, String aFolderName) {
		super(aParent, "");
		initializeComponents();
		// A null folder name gives the working folder itself; "export" under "/work" gives
		// "/work/export".
		File folder = new File(System.getProperty("user.dir"), aFolderName == null ? "" : aFolderName);
		itsFolderTxtFld.setText(folder.getAbsolutePath());
		setLayout();
		pack();
		setResizable(false);
	}

	protected void initializeComponents() {
		super.initializeComponents();
		itsFolderTxtFld = new JTextField(28);
		itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		itsBrowseBtn.setMnemonic(KeyEvent.VK_B);
		itsBrowseBtn.setDefaultCapable(false);
		itsBrowseBtn.addActionListener(itsBtnListener);
		itsAllRBtn = new JRadioButton(MenuBundle.getValue("EXPORT_ALL_PROBES_RBTN"), true);
		itsAllRBtn.setMnemonic(KeyEvent.VK_A);
		itsSelectedRBtn = new JRadioButton(MenuBundle.getValue("EXPORT_SELECTED_PROBE_RBTN"));
		itsSelectedRBtn.setMnemonic(KeyEvent.VK_S);
		ButtonGroup group = new ButtonGroup();
		group.add(itsAllRBtn);
		group.add(itsSelectedRBtn);
	}

	protected void setLayout() {
		JLabel folderLbl = new JLabel(MenuBundle.getValue("EXPORT_TO_FILE"));
		folderLbl.setLabelFor(itsFolderTxtFld);
		JPanel folderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		folderPanel.add(folderLbl);
		folderPanel.add(itsFolderTxtFld);
		folderPanel.add(itsBrowseBtn);

		JPanel probePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probePanel.add(itsAllRBtn);
		probePanel.add(itsSelectedRBtn);
		probePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("PROBE")));

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.add(folderPanel);
		centerPanel.add(probePanel);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.add(itsOkBtn);
		btnPanel.add(Box.createRigidArea(new Dimension(5, 5)));
		btnPanel.add(itsCancelBtn);
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		southPanel.add(btnPanel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * The choice between all probes and the selected probe is offered only when aIsProbe is true;
	 * otherwise all results are exported.
	 *
	 * @param aIsProbe whether the results are those of a probe BLAST on the probe results
	 * @param aBlastType what was BLASTed (0 sequence, 1 project BLAST, 101, 102, 103)
	 */
	public void UpdateRBtn(boolean aIsProbe, int aBlastType) {
		itsAllRBtn.setEnabled(aIsProbe);
		itsSelectedRBtn.setEnabled(aIsProbe);
		// A non-probe export always counts as all results, so getAllRBtnStatus is true.
		if (!aIsProbe)
			itsAllRBtn.setSelected(true);
	}

	protected void actions(ActionEvent e) {
		if (e.getSource() == itsBrowseBtn) {
			// The chooser opens at the folder typed in the field.
			PFileChooser chooser = new PFileChooser(new File(itsFolderTxtFld.getText()));
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// The chosen folder replaces the text; Cancel keeps it.
			if (chooser.showDialog(this, MenuBundle.getValue("DIALOG_BUTTON_OK")) == JFileChooser.APPROVE_OPTION)
				itsFolderTxtFld.setText(chooser.getSelectedFile().getAbsolutePath());
		} else if (e.getSource() == itsOkBtn) {
			// This rejects blank text, an existing file that is not a folder, and a missing folder
			// that cannot be created. A missing folder is created here, on OK.
			File folder = new File(itsFolderTxtFld.getText().trim());
			if (itsFolderTxtFld.getText().trim().length() == 0 || (folder.exists() && !folder.isDirectory())
					|| (!folder.exists() && !folder.mkdirs())) {
				JOptionPane.showMessageDialog(this, MenuBundle.getValue("EXPORT_INVALID_FOLDER_MSG"),
						getTitle(), JOptionPane.ERROR_MESSAGE);
				// On error the dialog stays open with the focus on the folder field.
				itsFolderTxtFld.grabFocus();
				return;
			}
			// The radio choice is copied only on OK; Cancel leaves the earlier value.
			itsParams.isAll = itsAllRBtn.isSelected();
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
	}

	/**
	 * The folder the files are written to.
	 */
	public String getOutputFile() {
		// The text is trimmed the same way as in the check on OK, so after OK this is the folder
		// that passed it.
		return itsFolderTxtFld.getText().trim();
	}

	public Params getParams() {
		return itsParams;
	}

	protected Component getIntiatorComponent() {
		return itsFolderTxtFld;
	}
}
