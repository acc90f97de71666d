/*
 * Edits two application preferences: the file chooser type and the application path. The current
 * values are read in initializeComponents and laid out in setLayout; the constructor calls these
 * in that order because setLayout adds the components the first call creates. OK copies the
 * choices back into the shared ApplicationPreferences, persists them through
 * PApplication.writeApplicationPrefParam, sets itsOption to 0 and closes the dialog. Help opens a
 * HelpDialog on the file name given through setHelpFileName.
 */
package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.ApplicationPreferences;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Application preferences: the kind of file chooser the program opens (Swing's or the system's)
 * and the folder that holds the project folder. OK stores them in the application preferences,
 * which are written to the preferences file of the data folder; the project folder is used from
 * the next start.
 */
public class PreferencesDlg extends PAbstractDlg
{
	private JRadioButton itsSwingChooserRBtn;

	private JRadioButton itsAwtChooserRBtn;

	private JTextField itsAppPathTxtFld;

	private JButton itsBrowseBtn;

	/**
	 * Help uses whatever value this field holds when it is clicked, so setHelpFileName must come
	 * before that.
	 */
	private String itsHelpFileName = "";

	public PreferencesDlg(TopFrame aParentFrame)
	{
		super(aParentFrame, BDMenuBundle.getValue("APPLICATION_PREFERENCE_TITLE"));
		initializeComponents();
		setLayout();
		// pack sizes the dialog to the finished layout, which is then fixed by
		// setResizable(false).
		pack();
		setResizable(false);
	}

	public void setHelpFileName(String aHelpFileName)
	{
		itsHelpFileName = aHelpFileName;
	}

	protected void initializeComponents()
	{
		super.initializeComponents();
		ApplicationPreferences aPreferences = PApplication.getAppPreferences();

		// Each button starts selected only if it matches the stored type. If the stored value
		// matches neither constant, both start unselected, and OK then saves the AWT type because
		// the Swing button is not selected.
		itsSwingChooserRBtn = new JRadioButton(BDMenuBundle.getValue("SWING_FILECHOOSER_RBTN"),
				aPreferences.getFileChoserType() == ApplicationPreferences.SWINGS_FILECHOSER);
		itsAwtChooserRBtn = new JRadioButton(BDMenuBundle.getValue("SYSTEM_FILECHOOSER_RBTN"),
				aPreferences.getFileChoserType() == ApplicationPreferences.AWT_FILECHOSER);
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(itsSwingChooserRBtn);
		aGroup.add(itsAwtChooserRBtn);

		itsAppPathTxtFld = new JTextField(aPreferences.getApplicationPath(), 30);
		itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		// This keeps Browse from becoming the dialog's default button.
		itsBrowseBtn.setDefaultCapable(false);
		itsBrowseBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The chooser opens at the path typed in the field. Cancelling it leaves the field
				// unchanged.
				JFileChooser aChooser = new JFileChooser(itsAppPathTxtFld.getText());
				aChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (aChooser.showOpenDialog(PreferencesDlg.this) == JFileChooser.APPROVE_OPTION)
					itsAppPathTxtFld.setText(aChooser.getSelectedFile().getAbsolutePath());
			}
		});
	}

	protected void setLayout()
	{
		JPanel aChooserPanel = new JPanel();
		aChooserPanel.setLayout(new BoxLayout(aChooserPanel, BoxLayout.Y_AXIS));
		aChooserPanel.setBorder(BorderFactory.createTitledBorder(BDMenuBundle.getValue("FILECHOOSER_BORDER_TITLE")));
		aChooserPanel.add(itsSwingChooserRBtn);
		aChooserPanel.add(itsAwtChooserRBtn);

		JPanel aPathPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aPathPanel.setBorder(BorderFactory.createTitledBorder(BDMenuBundle.getValue("APPLICATION_PATH_BORDER_TITLE")));
		aPathPanel.add(new JLabel(BDMenuBundle.getValue("APPLICATION_PATH_LBL")));
		aPathPanel.add(itsAppPathTxtFld);
		aPathPanel.add(itsBrowseBtn);

		JPanel aOptionPanel = new JPanel();
		aOptionPanel.setLayout(new BoxLayout(aOptionPanel, BoxLayout.Y_AXIS));
		// Both sub-panels are given the same left alignment so that the Y_AXIS BoxLayout lines up
		// their left edges.
		aChooserPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		aPathPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		aOptionPanel.add(aChooserPanel);
		aOptionPanel.add(aPathPanel);

		JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		aBtnPanel.add(itsOkBtn);
		aBtnPanel.add(itsCancelBtn);
		aBtnPanel.add(itsHelpBtn);

		getContentPane().add(aOptionPanel, BorderLayout.CENTER);
		getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
	}

	protected void actions(ActionEvent e)
	{
		if (e.getSource() == itsOkBtn)
		{
			ApplicationPreferences aPreferences = PApplication.getAppPreferences();
			aPreferences.setFileChoserType(itsSwingChooserRBtn.isSelected()
					? ApplicationPreferences.SWINGS_FILECHOSER : ApplicationPreferences.AWT_FILECHOSER);
			// A blank path keeps the stored one; for example, "   " trims to "" (length 0), so
			// setApplicationPath is skipped.
			String aPath = itsAppPathTxtFld.getText().trim();
			if (aPath.length() > 0)
				aPreferences.setApplicationPath(aPath);
			// The preferences are written on every OK, even when nothing was changed.
			PApplication.writeApplicationPrefParam(aPreferences);
			// itsOption 0 marks the dialog as accepted; Cancel does not pass through this branch.
			itsOption = 0;
			dispose();
		}
		else if (e.getSource() == itsHelpBtn)
		{
			// A new HelpDialog replaces the previous one on every click.
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
			itsHelpDialog.showHelp();
		}
	}

	protected Component getIntiatorComponent()
	{
		return itsSwingChooserRBtn;
	}
}
