/*
 * Builds the export-options row, made of an output-file label, a text field and a browse button,
 * and checks the chosen path before export. The text field starts with the export file built from
 * the shared SeqViewExportParam. The browse button opens either a Swing file chooser or an AWT
 * file dialog, depending on the application preferences, and writes the picked path back into the
 * field with an HTML extension. Callers then call checkPath to confirm or create the file and read
 * the final path through getOutputFilePath.
 */
package com.braderen.oligoproject.seqview.export.gui;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: SeqViewOutputOptPanel
 * <p>Description: This class display the components and actions for the popup window for the sequence view, export options</p>.
 *
 */

public class SeqViewOutputOptPanel extends JPanel{

    private JFrame itsParentFrame;
    private SeqViewExportParam itsSeqViewExportParam;
    private TopFrame itsTopFrame;
    private JButton itsBrowseBtn;
    private JTextField itsOutputFileTextFld;
    private String itsOutputFile; // Output file name
    private int itsFileTexFldtSize = 20;

    public SeqViewOutputOptPanel(SeqViewExportParam seqViewExportParam, JFrame parentframe) {
		this.itsParentFrame = parentframe;
        this.itsSeqViewExportParam = seqViewExportParam;
		// The parent frame must be a TopFrame, since the cast throws otherwise and both file
		// dialogs are shown over it.
		itsTopFrame = (TopFrame)parentframe;
		// initializeComponents must run first because outputPanel adds the field and button it
		// creates.
		initializeComponents();
		outputPanel();
   }

   /**
    * Works like the other constructor but sets the text field width in columns, which otherwise
    * defaults to 20.
    */
   public SeqViewOutputOptPanel(SeqViewExportParam seqViewExportParam, JFrame parentframe,int txtLength) {
		this.itsParentFrame = parentframe;
		itsTopFrame = (TopFrame)parentframe;
        this.itsSeqViewExportParam = seqViewExportParam;
        this.itsFileTexFldtSize = txtLength;
        initializeComponents();
        outputPanel();
    }

   private void outputPanel(){
     JLabel outputFileLabel = new JLabel(MenuBundle.getValue("EXPORT_TO_FILE"));
     outputFileLabel.setLabelFor(itsOutputFileTextFld);
     JPanel outputFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
     outputFilePanel.add(outputFileLabel);

     JPanel fileOutPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
     fileOutPanel.add(itsOutputFileTextFld);
     fileOutPanel.add(itsBrowseBtn);
     this.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
     this.add(outputFilePanel);
	 this.add(fileOutPanel);
   }

   private void initializeComponents(){
      //Create the browse button
      itsBrowseBtn = new JButton(MenuBundle.getValue("SELECTFILE_BTN"));
	  itsBrowseBtn.setMnemonic(KeyEvent.VK_W);
      itsBrowseBtn.addActionListener(new BtnListener());
      itsBrowseBtn.setDefaultCapable(false);
      itsOutputFileTextFld  = new JTextField(itsFileTexFldtSize);
      // Seeds the field from the export path and file name in the parameter object; getExportFile
      // also stores the result as that object's export file.
      itsOutputFile = itsSeqViewExportParam.getExportFile();
      itsOutputFileTextFld.setText(itsOutputFile);
   }

   public void setOutputFile(String outputFile){
     itsOutputFile = outputFile;
   }

   public void setValues() {

   }

   private void selectFile(){


		int APP_FILE_CHOSER_TYPE = -1;
		itsTopFrame.getApp();
		APP_FILE_CHOSER_TYPE = PApplication.getAppPreferences().getFileChoserType();
		itsTopFrame.getApp();
		PApplication.getAppPreferences();

		PFileChooser fileChoser = null;
		int result;

		// 0 selects the Swing file chooser, anything else the AWT file dialog
		if (APP_FILE_CHOSER_TYPE == 0){
		fileChoser = itsTopFrame.createFileChooser(0, "");
        String defaultDir ="";
        String exportFileFilter = MenuBundle.getValue("HTML_FILES");
        String[] types = {"htm","html"};
        PCustomFileFilter filter = new PCustomFileFilter(types, exportFileFilter);
        fileChoser.setDialogTitle("Output File");
        fileChoser.removeChoosableFileFilter(fileChoser.getFileFilter());
		// Creates any missing parent directories of the current export file before the chooser is
		// pointed at that file.
		String output = itsSeqViewExportParam.getExportFile();
        File file = new File(output);
        if (file.getParentFile() != null && !file.getParentFile().exists())
            file.getParentFile().mkdirs();
        fileChoser.setFileFilter(filter);
        fileChoser.setSelectedFile(file);
        result = fileChoser.showSaveDialog(itsTopFrame);
        // Cancelling or closing the chooser leaves the field and the stored output unchanged.
        if(result != JFileChooser.APPROVE_OPTION) return;
        output = fileChoser.getSelectedFile().getAbsoluteFile().toString();
		// Append the html extension if it is missing
		if (!output.endsWith(FileBundle.getValue("EXPORT_HTML_EXT_SHORT")) &&
            !output.endsWith(FileBundle.getValue("EXPORT_HTML_EXT_FULL")))
            output += FileBundle.getValue("EXPORT_HTML_EXT_FULL");
        // The chosen path goes only to this panel's field and text box; the parameter object is
        // left as it was.
        setOutputFile(output);
        itsOutputFileTextFld.setText(output);

      }
      else{
		Frame frame = itsTopFrame;
        FileDialog fileDialog = new FileDialog(frame, "Output File", FileDialog.SAVE);
        double frameWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        double frameHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        // The AWT dialog opens in the output folder under the working directory, with the current
        // export file name filled in.
        String defaultDir =System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER");
        fileDialog.setDirectory(defaultDir);
        fileDialog.setFile(itsSeqViewExportParam.getExportFileName());
        fileDialog.show();
        String filePath = fileDialog.getDirectory();
        String fileName = fileDialog.getFile();
        // A null file name means the dialog was cancelled, so nothing changes.
        if (fileName == null) return;
        File file = new File(filePath+fileName);
        String output = file.getAbsoluteFile().toString();
		// Append the html extension if it is missing
		if (!output.endsWith(FileBundle.getValue("EXPORT_HTML_EXT_SHORT")) &&
			!output.endsWith(FileBundle.getValue("EXPORT_HTML_EXT_FULL")))
			output += FileBundle.getValue("EXPORT_HTML_EXT_FULL");
		setOutputFile(output);
		itsOutputFileTextFld.setText(output);
	}

}

   /**
    * Returns false after an error dialog for a blank field, after the user declines to replace an
    * existing file, or when creating the file throws. Otherwise it returns true, and an empty file
    * now exists if none did before.
    */
   public boolean checkPath(){
 	 boolean validPath = true;
     String path = itsOutputFileTextFld.getText().trim();
     if (path.trim().equals("")){
		JOptionPane.showMessageDialog(
		itsParentFrame,
		MSGBundle.getValue("EX_FILENAME_BLANK"),
		MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
		JOptionPane.ERROR_MESSAGE);
     	// Focus returns to the field so the user can correct the name.
     	itsOutputFileTextFld.grabFocus();
     	return false;
     }
     try{
     File file = new File(path);

     if (file.exists()){
       String exst = path+ " " + MSGBundle.getValue("REPLACE_EXIST_FILE");
       String title = MSGBundle.getValue("CONFIRM_FILE_REPLACE");
       int choice = JOptionPane.showConfirmDialog(itsParentFrame,exst,title,JOptionPane.YES_NO_OPTION);
   		   if(choice != JOptionPane.YES_OPTION){
   				      itsOutputFileTextFld.grabFocus();
   				      return false;
   		   }
     }
     // Creates the file when it is absent; a path that cannot be created throws here and is
     // reported by the catch below.
     file.createNewFile();
     }catch(Exception e){
		   JOptionPane.showMessageDialog(
		   itsParentFrame,
		   MSGBundle.getValue("EX_FILENAME_INVALID"),
		   MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
		   JOptionPane.ERROR_MESSAGE);
		   validPath =  false;
     }
     // Writes back the trimmed path, so surrounding spaces leave the field even when the check
     // fails.
     itsOutputFileTextFld.setText(path);
     return validPath;
   }

   /**
    * This is an inner class for listener of BrowseButton.
    */
   private class BtnListener implements ActionListener {
	   public void actionPerformed(ActionEvent evt) {
		   selectFile();
	   }
   }

   public SeqViewExportParam getSeqViewExportParam() {
     return itsSeqViewExportParam;
   }

   public Component getOutputFileTextFld() {
  	 return itsOutputFileTextFld;
   }

   /**
    * Returns the field text as typed, which stays untrimmed until checkPath has run.
    */
   public String getOutputFilePath(){
        return itsOutputFileTextFld.getText();
   }

}
