/*
 * Builds a probe-result export dialog whose output, sequence and probe panels start from choices
 * stored as a serialized map in the data folder, or from defaults when that file cannot be read.
 * On OK the output path is checked first. The panels then commit their state, and their column
 * lists and headings are copied into a fresh ExportInfo. The same choices are then written back to
 * the file for the next export. The keys 0, 1 and 2 index both the stored map and the ExportInfo
 * entries.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.probe.gui.ProbeExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Export dialog of the probe results (resequencing and tiling probes, type 1): the user chooses
 * the sequence and probe properties to export and the output file. OK hands the chosen database
 * columns (keyed by SEQ_PARAM and PROBE_PARAM) and their headings to the ExportInfo and keeps the
 * choices for the next export.
 */
public class ExportDlg extends PAbstractDlg
{
	/**
	 * Integer keys of the stored settings map; SEQ_PARAM and PROBE_PARAM also key the column lists
	 * put into the ExportInfo.
	 */
	public static final int OUTPUT_PARAM = 0;
	public static final int SEQ_PARAM = 1;
	public static final int PROBE_PARAM = 2;

	private String itsHelpIndex;

	private ExportInfo itsExportInfo;

	private JButton itsSelectAllBtn;

	private JButton itsClearAllBtn;

	private OutputOptPanel itsOutputOptPanel;

	private SequenceExpPanel itsSeqExpPanel;

	private ProbeExpPanel itsProbeExpPanel;

	/**
	 * @param aParentFrame the main window
	 * @param aExpDlgFor the type of the dialog: 1, the probe results, the only type of this program
	 * @param aHelpIndex the help topic of the dialog
	 */
	public ExportDlg(TopFrame aParentFrame, int aExpDlgFor, String aHelpIndex)
	{
		super(aParentFrame);
		itsParentFrame = aParentFrame;
		itsHelpIndex = aHelpIndex;

		// Order matters: initializeComponents creates the panels and buttons that setLayout adds,
		// and pack runs last so the size comes from the laid-out contents.
		initializeComponents();
		setLayout();
		pack();

		// Puts the focus on the output file field both when the window first opens and whenever it
		// is activated again.
		addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent e)
			{
				itsOutputOptPanel.getOutputFileTextFld().requestFocus();
			}

			public void windowOpened(WindowEvent e)
			{
				itsOutputOptPanel.getOutputFileTextFld().requestFocus();
			}
		});
	}

	public ExportInfo getExportInfo()
	{
		return itsExportInfo;
	}

	protected void initializeComponents()
	{
		// The panels must exist before the buttons and layout, and they are filled from the stored
		// choices read here.
		createPanels();
		super.initializeComponents();
		itsExportInfo = new ExportInfo();

		itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
		// The OK button shows the export label but keeps the OK action command, which is what
		// actions() matches on.
		itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK"));

		itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
		itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);
		itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
		itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
		itsSelectAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.addActionListener(itsBtnListener);
		// Neither button can become the root pane's default button.
		itsSelectAllBtn.setDefaultCapable(false);
		itsClearAllBtn.setDefaultCapable(false);
	}

	private void createPanels()
	{
		setTitle(ADMenuBundle.getValue("EXPORT_PROBE_DLG_TITLE"));
		HashMap aParams = readExportParam(FileBundle.getValue("PROBE_EXPORT_PARAM"));
		// Both maps readExportParam can return from its own writes hold all three keys: the
		// defaults map and a map saved by setValues.
		ExportOutputInfo aOutputInfo = (ExportOutputInfo) aParams.get(new Integer(OUTPUT_PARAM));
		itsOutputOptPanel = new OutputOptPanel(aOutputInfo, itsParentFrame, OutputOptPanel.SIZE_FOR_PROBE);
		itsSeqExpPanel = new SequenceExpPanel((SequenceExportParameters) aParams.get(new Integer(SEQ_PARAM)),
				PApplication.itsSeqModule.getColNamesMap(0));
		itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters) aParams.get(new Integer(PROBE_PARAM)),
				DBModuleFactory.getExpProbeModuleInstance().getColNamesMap(0));
	}

	/**
	 * Hands the chosen columns and headings (sequence, then probe) to the ExportInfo and keeps
	 * the choices.
	 */
	private void setValues()
	{
		// Each panel first commits its widgets into its own data, so the getters below read the
		// current choices.
		itsOutputOptPanel.setValues();
		itsSeqExpPanel.setValues();
		itsProbeExpPanel.setValues();

		itsExportInfo.setExportOutputInfo(itsOutputOptPanel.getExportOutputInfo());
		itsExportInfo.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceDBColsList());
		itsExportInfo.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeDBColsList());
		// Headings are added sequence first, then probe, the same order as the column lists put
		// above.
		itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
		itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());

		// The stored map holds the panels' parameter objects rather than the column lists, since
		// createPanels rebuilds the panels from these objects.
		HashMap aParams = new HashMap();
		aParams.put(new Integer(OUTPUT_PARAM), itsOutputOptPanel.getExportOutputInfo());
		aParams.put(new Integer(SEQ_PARAM), itsSeqExpPanel.getSequenceExpParams());
		aParams.put(new Integer(PROBE_PARAM), itsProbeExpPanel.getProbeExpParams());
		writeExportParam(aParams, FileBundle.getValue("PROBE_EXPORT_PARAM"));
	}

	protected void actions(ActionEvent event)
	{
		if (event.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			// An invalid path keeps the dialog open with nothing stored and itsOption unchanged.
			if (!itsOutputOptPanel.checkPath())
				return;
			setValues();
			// The OK result is set before hiding, so it is already in place once the dialog is
			// hidden.
			itsOption = JOptionPane.OK_OPTION;
			setVisible(false);
		}
		else if (event.getSource() == itsHelpBtn)
		{
			// The help page name is the topic given to the constructor plus ".htm".
			itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex + ".htm");
			itsHelpDialog.showHelp();
		}
		else if (event.getSource() == itsSelectAllBtn || event.getSource() == itsClearAllBtn)
		{
			// One branch serves both buttons: true selects every option in both panels, false
			// clears them.
			boolean isSelect = event.getSource() == itsSelectAllBtn;
			itsProbeExpPanel.selectAll(isSelect);
			itsSeqExpPanel.selectAll(isSelect);
		}
	}

	protected void setLayout()
	{
		JPanel aOptionPanel = new JPanel();
		aOptionPanel.setLayout(new BoxLayout(aOptionPanel, BoxLayout.Y_AXIS));
		itsProbeExpPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				MenuBundle.getValue("PROBE_BORDER_TITLE")));
		aOptionPanel.add(itsProbeExpPanel);

		// All probes of the fragments are exported (there are no alternates), so the dialog has no
		// best/all choice.
		aOptionPanel.add(itsSeqExpPanel);
		aOptionPanel.add(itsOutputOptPanel);

		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		leftPanel.add(itsSelectAllBtn);
		leftPanel.add(itsClearAllBtn);
		JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		rightPanel.add(itsOkBtn);
		rightPanel.add(itsCancelBtn);
		rightPanel.add(itsHelpBtn);
		JPanel btnPanel = new JPanel(new BorderLayout());
		btnPanel.add(leftPanel, BorderLayout.WEST);
		// Added without a constraint, the glue goes to the center, between the left and right
		// button groups.
		btnPanel.add(Box.createHorizontalGlue());
		btnPanel.add(rightPanel, BorderLayout.EAST);

		// Without a constraint the options go to the center of the content pane's border layout,
		// above the buttons in the south.
		getContentPane().add(aOptionPanel);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

	/**
	 * The choices kept by the last probe export, or the defaults when none were kept.
	 */
	private HashMap readExportParam(String aExpFile)
	{
		Object aReadObj = null;
		try
		{
			// Reads from user.dir, then the data files folder, then the given file name, the same
			// path writeExportParam writes to.
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator") + aExpFile));
			aReadObj = ois.readObject();
			ois.close();
		}
		catch (Exception e)
		{
		}
		// Any exception above, such as a missing or unreadable file, leaves aReadObj null, and
		// instanceof is false for null, so the defaults are built instead.
		if (aReadObj instanceof HashMap)
			return (HashMap) aReadObj;

		// Defaults are fresh parameter objects plus an output file under user.dir in the output
		// folder.
		HashMap aMap = new HashMap();
		aMap.put(new Integer(SEQ_PARAM), new SequenceExportParameters());
		aMap.put(new Integer(PROBE_PARAM), new ProbeExpParameters());
		String aPath = System.getProperty("user.dir") + System.getProperty("file.separator")
				+ FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator")
				+ FileBundle.getValue("DEFAULT_OUTPUT_FILE");
		File aDirFile = new File(aPath);
		// The output folder is created if missing, so the default path points into a folder that
		// exists.
		if (!aDirFile.getParentFile().exists())
			aDirFile.getParentFile().mkdirs();
		aMap.put(new Integer(OUTPUT_PARAM), new ExportOutputInfo(0, GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"),
				FileBundle.getValue("OUTPUT_EXTENSION"), aPath));
		return aMap;
	}

	private void writeExportParam(Object aObject, String aExpFile)
	{
		try
		{
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator") + aExpFile));
			// The whole map is written as one object. An IOException is only printed, so OK still
			// closes the dialog when saving fails.
			oos.writeObject(aObject);
			oos.close();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Returns the output file field, the same field that gets the focus when the window opens.
	 */
	protected Component getIntiatorComponent()
	{
		return itsOutputOptPanel.getOutputFileTextFld();
	}
}
