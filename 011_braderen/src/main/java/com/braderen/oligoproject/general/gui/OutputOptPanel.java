/*
 * Lets the user choose a spreadsheet program and an output file for an export, keeping the file's
 * extension in step with the chosen program. The constructors fill a combo box and a text field
 * from an ExportOutputInfo, and changing the program rewrites the extension shown in the text
 * field. The browse button opens either a Swing file chooser or an AWT FileDialog, chosen by an
 * application preference. checkPath validates and completes the typed name, asks before replacing
 * an existing file and creates the file. setValues writes the name and program back into the
 * ExportOutputInfo.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.utility.ExportFileFilter;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OutputOptPanel extends JPanel {
	private JFrame itsParentFrame;
	private ExportOutputInfo itsExportOutputInfo;
	private JButton itsBrowseBtn;
	private JComboBox itsSpreadsheetCmbBox;
	private JTextField itsOutputFileTextFld;
	/**
	 * The name after setOutputFile's extension check; setValues refreshes it from the text field
	 * before storing it.
	 */
	private String itsOutputFile;
	public static final int SIZE_FOR_PROBE = 30;
	public static final int SIZE_FOR_PRIMER = 20;
	/**
	 * Column count of the file text field. The three-argument constructor replaces it with
	 * expType, where SIZE_FOR_PROBE gives 30 columns and SIZE_FOR_PRIMER gives 20.
	 */
	private int itsFileTexFldtSize = SIZE_FOR_PRIMER;

	public OutputOptPanel(ExportOutputInfo expOpt, JFrame parentFrame) {
		itsParentFrame = parentFrame;
		itsExportOutputInfo = expOpt;
		initializeComponents();
		outputPanel();
	}

	//Values for widget based on the type of seq
	public OutputOptPanel(ExportOutputInfo expOpt, JFrame parentFrame, int expType) {
		itsParentFrame = parentFrame;
		itsExportOutputInfo = expOpt;
		// Must be set before initializeComponents, which reads it when it creates the text field.
		itsFileTexFldtSize = expType;
		initializeComponents();
		// initializeComponents must come first, because outputPanel adds the components it
		// creates.
		outputPanel();
	}

	// widgets
	private void outputPanel() {
		final JLabel eportToFileLbl = new JLabel(MenuBundle.getValue("EXPORT_TO_FILE"));
		eportToFileLbl.setLabelFor(itsOutputFileTextFld);

		final JPanel folderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		folderPanel.add(eportToFileLbl);
		folderPanel.add(itsOutputFileTextFld);
		folderPanel.add(itsBrowseBtn);

		final JPanel spreadSheetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		final JLabel spreadSheetProgLbl = new JLabel(MenuBundle.getValue("SPREADSHEET_PRG"));
		spreadSheetProgLbl.setLabelFor(itsSpreadsheetCmbBox);
		spreadSheetProgLbl.setDisplayedMnemonic(KeyEvent.VK_S);
		
		spreadSheetPanel.add(spreadSheetProgLbl);
		spreadSheetPanel.add(itsSpreadsheetCmbBox);

		// The file label gets the spreadsheet label's preferred size, so both labels have the same
		// width and the fields after them start level.
		eportToFileLbl.setPreferredSize(spreadSheetProgLbl.getPreferredSize());
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(spreadSheetPanel);
		add(folderPanel);
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),MenuBundle.getValue("OUTPUT_FILE")));
	}

	private void initializeComponents() {
		itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
		itsBrowseBtn.setMnemonic(KeyEvent.VK_W);
		itsBrowseBtn.addActionListener(new BtnListener());
		itsBrowseBtn.setDefaultCapable(false);

		itsOutputFileTextFld = new JTextField(itsFileTexFldtSize);
		final String[] expProgs = {
				GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"),
				GeneralBundle.getValue("SPREADSHEET_PROGRAM_OTHER")};
		itsSpreadsheetCmbBox = new JComboBox(expProgs);
		// Preselects the program stored in ExportOutputInfo. A name matching neither entry leaves
		// the first entry selected.
		itsSpreadsheetCmbBox.setSelectedItem(itsExportOutputInfo.getExportProgramName());
		itsSpreadsheetCmbBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String outputFileTextFString = "";
				// Switching to Excel replaces a trailing other-result extension with the Excel
				// result extension, and any other choice does the reverse. A name that does not
				// end with the old extension is kept unchanged. Both the stored name and the field
				// are then updated.
				if(((String)itsSpreadsheetCmbBox.getSelectedItem()).equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {

					String curOutputFIle = itsOutputFileTextFld.getText();
					String replaceString = FileBundle.getValue("EXPORT_OTHER_RESULT_EXTENSION");
					if(curOutputFIle.endsWith(replaceString)) {
						outputFileTextFString = curOutputFIle.substring(0,curOutputFIle.indexOf(replaceString));
						outputFileTextFString += FileBundle.getValue("EXPORT_RESULT_EXTENSION");
					} else
						outputFileTextFString = curOutputFIle;
				} else {
					String curOutputFIle = itsOutputFileTextFld.getText();
					String replaceString = FileBundle.getValue("EXPORT_RESULT_EXTENSION");
					if(curOutputFIle.endsWith(replaceString)) {
						outputFileTextFString = curOutputFIle.substring(0,curOutputFIle.indexOf(replaceString));
						outputFileTextFString += FileBundle.getValue("EXPORT_OTHER_RESULT_EXTENSION");
					} else
						outputFileTextFString = curOutputFIle;
				}
				
				setOutputFile(outputFileTextFString);
				itsOutputFileTextFld.setText(outputFileTextFString);
			}
		});
		// The starting name is shown exactly as stored, without setOutputFile's extension check.
		itsOutputFile = itsExportOutputInfo.getExportFile();
		itsOutputFileTextFld.setText(itsOutputFile);
	}

	public void setOutputFile(String curOutputFile) {
		// With Excel selected, the Excel result extension is appended only when it appears nowhere
		// in the name, since indexOf is used rather than endsWith. For other programs the name is
		// stored as given.
		if(curOutputFile.indexOf(FileBundle.getValue("EXPORT_RESULT_EXTENSION")) == -1 
				&& ((String)itsSpreadsheetCmbBox.getSelectedItem()).equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL")))
			curOutputFile +=FileBundle.getValue("EXPORT_RESULT_EXTENSION");
		
		itsOutputFile = curOutputFile;
	}
		
	public void setValues() {
		// Reads the text field rather than itsOutputFile, so names typed by hand are what gets
		// stored.
		setOutputFile(itsOutputFileTextFld.getText());
		itsExportOutputInfo.setExportFile(itsOutputFile);
		itsExportOutputInfo.setExportProgramName((String) itsSpreadsheetCmbBox.getSelectedItem());
		// The export format is always stored as 0, whatever program is selected.
		itsExportOutputInfo.setExportFormat(0);
	}

	private class BtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			selectFile();
		}
	}
	
	private void selectFile() {
		// A preference value of 0 selects the Swing PFileChooser; any other value uses the AWT
		// FileDialog.
		int fileChooserType = ((TopFrame) itsParentFrame).getApp().getAppPreferences().getFileChoserType();
		if (fileChooserType == 0) {
			final PFileChooser pfc = ((TopFrame) itsParentFrame).createFileChooser(0, "");
			String suffix = "";
			final ExportFileFilter fltr = new ExportFileFilter();
			
			String local_default;
			if(((String)itsSpreadsheetCmbBox.getSelectedItem()).equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
				// The chooser's current filter is removed so that the ExportFileFilter set below is the
				// one shown, configured for Excel or non-Excel mode.
				pfc.removeChoosableFileFilter(pfc.getFileFilter());
				local_default = System.getProperty("user.dir")+ System.getProperty("file.separator") 
				+ FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("DEFAULT_OUTPUT_FILE");
				fltr.setXlsMode(true);
			} else {
				fltr.setXlsMode(false);
				pfc.removeChoosableFileFilter(pfc.getFileFilter());
				local_default = System.getProperty("user.dir")+ System.getProperty("file.separator") 
				+ FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("DEFAULT_CSV_OUTPUT_FILE");
			}

			final File defaultF = new File(local_default);
			// The default output folder is created if missing, so the dialog can open on it.
			if (!defaultF.getParentFile().exists()) {
				defaultF.getParentFile().mkdirs();
			}

			pfc.setFileFilter(fltr);
			pfc.setSelectedFile(new File(local_default));
			final int rval = pfc.showSaveDialog(itsParentFrame);
			// If the dialog is not approved, the stored name and the text field stay as they were.
			if (rval == JFileChooser.APPROVE_OPTION) {
				String outFileOpt = pfc.getSelectedFile().getAbsoluteFile().toString();
				if(((String)itsSpreadsheetCmbBox.getSelectedItem()).equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
					// The Excel extension is added only when it is absent from the whole chosen
					// path.
					if (outFileOpt.indexOf(FileBundle.getValue("EXPORT_RESULT_EXTENSION")) == -1) {
						outFileOpt =outFileOpt  + FileBundle.getValue("EXPORT_RESULT_EXTENSION");
					}
				} else {
					// A .csv suffix is added only while the ExportFileFilter is still selected. With any
					// other filter, a name with no dot at all gets .txt, and a name that already
					// has a dot is left as it is.
					if(pfc.getFileFilter() instanceof ExportFileFilter) {
						if (outFileOpt.indexOf(".csv") == -1) {
							outFileOpt = outFileOpt + ".csv";
						}
					} else {
						if (outFileOpt.indexOf(".") == -1) {
							outFileOpt =outFileOpt  + ".txt";
						} 
					}
				}
				setOutputFile(outFileOpt);
				itsOutputFileTextFld.setText(outFileOpt);
				
			}
		} else {
			final FileDialog fileChooser = new FileDialog((TopFrame) itsParentFrame, "Save", FileDialog.SAVE);
			String defaultDir = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER");
			String finalF="";
			if(((String)itsSpreadsheetCmbBox.getSelectedItem()).equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL")))
				finalF = FileBundle.getValue("DEFAULT_OUTPUT_FILE");
			else 
				finalF = FileBundle.getValue("DEFAULT_CSV_OUTPUT_FILE");
			final File check = new File(defaultDir + System.getProperty("file.separator") + finalF);

			if (!check.getParentFile().exists()) {
				check.getParentFile().mkdirs();
			}

			fileChooser.setDirectory(defaultDir);
			fileChooser.setFile(finalF);
			fileChooser.show();

			String fileDirectory = fileChooser.getDirectory();
			// getFile returns null when the dialog is cancelled, and then nothing changes.
			String fileName = fileChooser.getFile();

			if (fileName != null) {
				String outFileOpt = (new File(fileDirectory + fileName)).getAbsoluteFile().toString();
				
				if(((String)itsSpreadsheetCmbBox.getSelectedItem()).equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
					if (outFileOpt.indexOf(FileBundle.getValue("EXPORT_RESULT_EXTENSION")) == -1) {
						outFileOpt =outFileOpt  + FileBundle.getValue("EXPORT_RESULT_EXTENSION");
					}
				} else {
					// Unlike the Swing branch, any non-Excel name lacking .csv gets .csv, whatever
					// filter is active or dot it has.
					if (outFileOpt.indexOf(".csv") == -1) {
						outFileOpt =outFileOpt  + ".csv";
					}
				}
				setOutputFile(outFileOpt);
				itsOutputFileTextFld.setText(outFileOpt);
			}
		}
	}

	public String getSpreadsheetPrg() {
		return (String) itsSpreadsheetCmbBox.getSelectedItem();
	}

	public boolean checkPath() {
		boolean noExceptionFound = true;
		// The text is trimmed, so surrounding spaces are dropped from the final name.
		String inputfile = itsOutputFileTextFld.getText().trim();

		if (inputfile.trim().equals("")) {
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("EX_FILENAME_BLANK"),
					MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			itsOutputFileTextFld.grabFocus();
			return false;
		}

		if(((String)itsSpreadsheetCmbBox.getSelectedItem()).equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
			// The test is case-insensitive: "Out.XLS" is kept as it is, while "out" becomes
			// "out.xls".
			if (!inputfile.toUpperCase(Locale.ENGLISH).endsWith(".XLS")) {
				inputfile += ".xls";
			}
		} else {
			if (!inputfile.toUpperCase(Locale.ENGLISH).endsWith(".CSV")) {
				inputfile += ".csv";
			}
		}
		
		try {
			File fle = new File(inputfile);
			int response = JOptionPane.OK_OPTION;
			String query, title;

			// An existing file needs OK in the confirm dialog. Cancelling returns false before the
			// text field is rewritten.
			if (fle.exists()) {
				query = inputfile + " "
						+ MSGBundle.getValue("REPLACE_EXIST_FILE");
				title = MSGBundle.getValue("CONFIRM_FILE_REPLACE");
				response = JOptionPane.showConfirmDialog(itsParentFrame,
						query, title, JOptionPane.OK_CANCEL_OPTION);

				if (response != JOptionPane.OK_OPTION) {
					itsOutputFileTextFld.grabFocus();
					return false;
				}
			}

			// createNewFile leaves an existing file in place. An invalid path or I/O error goes to
			// the catch, which shows the invalid-name message and makes the result false.
			fle.createNewFile();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("EX_FILENAME_INVALID"),
					MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			noExceptionFound = false;
		}
		// This line is reached after both success and failure of file creation, so the completed
		// name is shown either way.
		itsOutputFileTextFld.setText(inputfile);
		return noExceptionFound;
	}

	/**
	 * Returns the expOpt.
	 * 
	 * @return ExportOutputInfo
	 */
	public ExportOutputInfo getExportOutputInfo() {
		return itsExportOutputInfo;
	}
	
	/**
	 * Returns the Text Field component of FileName
	 */
	public Component getOutputFileTextFld() {
		return itsOutputFileTextFld;
	}
}
