/*
 * Drives a project's life cycle: creating it, opening it from a chooser or from history, saving it
 * under a new name, closing it and exiting. Each open path points the application database at the
 * ProjectInfo's database path and name, validates it and opens a connection, then loads the frame
 * through openProject, either directly or on a worker thread behind a progress dialog. The
 * ProjectInfo in itsProjectInfo is the shared state: it is serialized to the project file on save
 * and close, and read back through a class-name filter on open. The static
 * Database.IS_OPEN_PROJECT flag decides whether a current project must be closed first. When a
 * project is opened from the chooser or from history, an OS mismatch refuses it, and an older
 * version inside the allowed range can be upgraded in the background before it opens.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.ProjectInfo;
import com.braderen.common.general.data.ProjectSeqInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.fileChooser.ProjectFileChooser;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * It manages all functionalities associated with the project. For example: New Project,
 * Open Project, Close Project, Project to store in history, Read/Write the project information etc.
 */

public class ProjectManager
{
    /** Reference to various information of current open project. */
    private ProjectInfo itsProjectInfo;

    /** Reference to top frame of main application. */
    private TopFrame itsTopFrame;

    /** Reference to last visited directory of file chooser. */
    private String itsLastVisitedDir = "";

    /**
     * Used only by the constructor to seed itsLastVisitedDir.
     */
    private String itsDefaultPath;

    /**
     * When true, every open path runs openProject on a worker thread behind a progress dialog, and
     * exitApplication closes the database the same way; when false, the work runs on the calling
     * thread.
     */
    private boolean isOpenPrjWithPrgBar = true;

    /**
     * ProjectManager contructor.
     *
     * @param theTopFrame Reference to top frame.
     * @param theDefaultPath Default path to show on dialog.
     * @param theIsOpenPrjWithPrgBar Whether projects are opened with a progress bar.
     */
    public ProjectManager(final TopFrame theTopFrame, final String theDefaultPath, final boolean theIsOpenPrjWithPrgBar)
    {
        itsTopFrame = theTopFrame;
        itsDefaultPath = theDefaultPath;
        // Choosers start in the default path until a project is opened or setLastVisitedDir
        // changes it.
        itsLastVisitedDir = itsDefaultPath;
        isOpenPrjWithPrgBar = theIsOpenPrjWithPrgBar;
    }

    /**
     *  Creates a new Project.    
     */
    public void newProject()
    {
        // The chooser opens in the last visited directory, so that directory is created when
        // missing; mkdir makes only the last level, so a missing parent leaves it uncreated.
        File aDefaultFile = new File(itsLastVisitedDir);
        /* If the last visited directory does not exist, create it */
        if(!aDefaultFile.exists())
        {
            aDefaultFile.mkdir();
        }

        int aUserOption = -1;
        String[] acceptedExt = new String[]{PApplication.APP_EXTN};
        int aChooserType = itsTopFrame.getApp().getAppPreferences().getFileChoserType();
        File aSelectedFile = null;
        String aPrjDetail = null;
        // A preference value of 0 selects the Swing ProjectFileChooser, which also collects
        // free-text project details; any other value uses the native AWT FileDialog, which leaves
        // aPrjDetail null.
        if(aChooserType == 0)
        {
            // To use JFileChooser
            PCustomFileFilter aPrgFileFilter = new PCustomFileFilter(acceptedExt,
                MenuBundle.getValue("BDP_FILES"));
            ProjectFileChooser aProjectChooser = new ProjectFileChooser(itsLastVisitedDir);
            aProjectChooser.setDialogTitle(MenuBundle.getValue("NEW_MENU"));
            
            // Removing the chooser's default filter leaves only project-extension files on offer.
            aProjectChooser.removeChoosableFileFilter(aProjectChooser.getFileFilter());
            aProjectChooser.addChoosableFileFilter(aPrgFileFilter);
            aProjectChooser.setHomeButtonToolTip(itsTopFrame.getApp().APP_NAME);
            aProjectChooser.setProjectExtension(PApplication.APP_EXTN);
            aUserOption = aProjectChooser.showDialog(itsTopFrame, MenuBundle.getValue("NEW_MENU")); 
            if (aUserOption != JFileChooser.APPROVE_OPTION) return;   // User has pressed cancel button.
            aSelectedFile = aProjectChooser.getSelectedFile();
            aPrjDetail = aProjectChooser.getProjectPanel().getProjectText().getText();
        }
        else
        {
            //To use File Dialog
            FileDialog aFDlg = new FileDialog(itsTopFrame, MenuBundle.getValue("NEW_MENU"), FileDialog.SAVE);
            double width = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            double height = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            aFDlg.setDirectory(itsLastVisitedDir);
            aFDlg.setLocationRelativeTo(itsTopFrame);
            aFDlg.show();
            String aDir = aFDlg.getDirectory();
            String aFile = aFDlg.getFile();
            // FileDialog signals cancel by returning a null file name.
            if(aFile == null) return;   // User has pressed cancel button.
            aSelectedFile = new File(aDir+aFile);
        }
        File aFileToSave = aSelectedFile;
        // An existing file of the chosen name is never overwritten; the user is told, and nothing
        // else changes.
        if(aFileToSave.exists())
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("DUPLICATE_PROJECT"),
                                          PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
       }

        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Closing first saves the old project's info into its own file while itsProjectInfo still
        // refers to it; replacing itsProjectInfo before this call would write the old state under
        // the new name.
        if(Database.IS_OPEN_PROJECT)
        {
            closeProject();
        }
        // The new ProjectInfo is built from the chosen file and the extension, and the database
        // path it reports is then made as a folder so that createDatabase has somewhere to write.
        itsProjectInfo = new ProjectInfo(aFileToSave, PApplication.APP_EXTN);
        if(aPrjDetail != null)
        {
            itsProjectInfo.setPrjDetail(aPrjDetail);
        }
       /* create a new directory of name which user given as project, that dir will
           be used to store database associated with new project.
        */
        File f = new File(itsProjectInfo.getDatabasePath());
        f.mkdir();   // Create dir to store database.

        // For Generating Project Identifier
        if(PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
        {
            // Only the AD application index uses a project identifier; it is published as a system
            // property before the database is created.
            createProjectIdentifer(aFileToSave.getName());
        }

        try
        {
            // The database is stamped with the application version parsed as a float, and later
            // opens compare against this stamp to decide whether an upgrade is needed.
            itsTopFrame.getApp().getDataBase().createDatabase(itsProjectInfo.getDatabasePath(), itsProjectInfo.getDatabaseName(),
                                                           Float.parseFloat(PApplication.VERSION));
            String aPrjFile = itsProjectInfo.getProjectFile();
            itsTopFrame.setTitle(PApplication.APP_TITLE + " - " + aPrjFile);
            // The project is added to history before updateFileMenu, so the new entry shows in the
            // file menu at once.
            itsTopFrame.getApp().getHistory().add(aPrjFile);
            itsTopFrame.updateFileMenu();

            //Clear the results already displayed.
            itsTopFrame.clearResults();

            //Set the initial mode.
            itsTopFrame.switchToMode(1);
            // In the AD application the switch to mode 1 is followed by a switch to the
            // application's default mode, so the last switch wins.
            if(PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
                itsTopFrame.switchToMode(itsTopFrame.getApp().getDefaultAppMode());
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
            itsTopFrame.getSplitPane().setVisible(true);
            itsTopFrame.showResultsPerSeq();
            itsTopFrame.updateTableHeaders();

            // The new ProjectInfo, including any detail text, is serialized to the project file
            // before actions are enabled, so the project can be found again from history.
            saveProjectInfo();
            itsTopFrame.setAction();
        }
        catch(Exception exp)
        {
            // Any failure in creating the database or refreshing the frame is reported as an
            // invalid project name, quoting the chosen file's name.
            exp.printStackTrace();
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            
            StringBuffer aMessageBuffer = new StringBuffer();
            aMessageBuffer.append(PApplication.APP_NAME)
                          .append(" ")
                          .append(MSGBundle.getValue("INVALID_PRJ_NAME"))
                          .append(" ")
                          .append(aFileToSave.getName())
                          .append(".");
            JOptionPane.showMessageDialog(itsTopFrame, 
                                          aMessageBuffer.toString(),
                                          PApplication.APP_TITLE, 
                                          JOptionPane.ERROR_MESSAGE);
        }
        // Reached after both success and failure, so the cursor always returns to default.
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Saves Current Project with name as selected by the user.
     *
     */
    public void saveAsProject()
    {
        try
        {
            // The source is the ".jds" file inside the project's own folder: with path P and name
            // Study it is P/Study/Study.jds. Without that file there is nothing to copy, and the
            // method returns silently.
            String fromFile = itsProjectInfo.getProjectPath() + 
            System.getProperty("file.separator") + 
            itsProjectInfo.getProjectName() + 
            System.getProperty("file.separator") + 
            itsProjectInfo.getProjectName()+
            ".jds";
            
            File file = new File(fromFile);
            if(!file.exists())
            {
                return;
            }
            String[] acceptedExt = new String[]{PApplication.APP_EXTN};
            File aFileToSave = null;
            int aUserOption = -1;
            int aChooserType = itsTopFrame.getApp().getAppPreferences().getFileChoserType();
            if(aChooserType == 0)
            {
	            // To use JFileChooser
	            PCustomFileFilter aPrgFileFilter = new PCustomFileFilter(acceptedExt,
	                                                                     "BeaconDesigner Projects");
	            // Unlike newProject, this branch uses the frame's generic file chooser rather than
	            // ProjectFileChooser, so no detail text is collected.
	            PFileChooser aProjectChooser = itsTopFrame.createFileChooser(0, itsLastVisitedDir);
	            aProjectChooser.setDialogTitle(MSGBundle.getValue("TITLE_SAVE_AS_DIALOG"));
	            aProjectChooser.removeChoosableFileFilter(aProjectChooser.getFileFilter());
	            aProjectChooser.addChoosableFileFilter(aPrgFileFilter);
	            aUserOption = aProjectChooser.showSaveDialog(itsTopFrame);
	            if (aUserOption != JFileChooser.APPROVE_OPTION) return; // User has pressed cancel button.
	            aFileToSave = aProjectChooser.getSelectedFile();
            }
            else
            {
            	 //To use File Dialog
                FileDialog aFDlg = new FileDialog(itsTopFrame, MSGBundle.getValue("TITLE_SAVE_AS_DIALOG"),
                                                  FileDialog.SAVE);
                double width = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
                double height = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
                aFDlg.setDirectory(itsLastVisitedDir);
                
                aFDlg.show();
                String aDir = aFDlg.getDirectory();
                String aFile = aFDlg.getFile();
                if(aFile == null) return;   // User has pressed cancel button.
                aFileToSave = new File(aDir+aFile);
            }

            String aPrjFileName = aFileToSave.getName();
            // Remove the extension if exists
            if(aPrjFileName.toLowerCase().endsWith("."+PApplication.APP_EXTN.toLowerCase()))
            {
                // The extension is stripped only when the name ends with "." plus the extension,
                // compared without case; for "Study." plus the extension, the last (extension
                // length + 1) characters are cut, leaving "Study". A name without it is kept
                // whole.
                aPrjFileName = aPrjFileName.substring(0, aPrjFileName.length() - (PApplication.APP_EXTN.length()+1));
            }
            // The new project folder sits beside the chosen file and is named after the bare
            // project name.
            String destPrjFileName = aFileToSave.getParent()+ System.getProperty("file.separator") + aPrjFileName;
	  
            file = new File(destPrjFileName);
            // Both loops compare against the parent directory's listing without regard to case, so
            // "study" clashes with an existing "Study" folder or "Study." project file. Either
            // clash stops Save As before anything is closed or written.
            String[] aPrjFileList = file.getParentFile().list();
            // A folder of that name already exists
            for(int i=0; i<aPrjFileList.length; i++)
            {
                if(aPrjFileName.equalsIgnoreCase(aPrjFileList[i]))
                {
                    JOptionPane.showMessageDialog(itsTopFrame, file.getAbsolutePath()+"."+PApplication.APP_EXTN +
                                  MSGBundle.getValue("PRJ_FILE_EXSIST"), PApplication.APP_TITLE, 
                                  JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            // A project file of that name already exists
            for(int i=0; i<aPrjFileList.length; i++)
            {
                if((aPrjFileName+"."+PApplication.APP_EXTN).equalsIgnoreCase(aPrjFileList[i]))
                {
                    JOptionPane.showMessageDialog(itsTopFrame, file.getAbsolutePath()+"."+PApplication.APP_EXTN +
                                  MSGBundle.getValue("PRJ_FILE_NOT_EXSIST"), PApplication.APP_TITLE, 
                                  JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            // Sequences are read while the current database is still connected, because
            // closeProject below closes the connection; they are later written into the renamed
            // ProjectInfo.
            Vector aSeq = getPrjSequence(); // Gets vector containing all available sequences info in project
            
            // closeProject saves the original project's info into its own file before
            // itsProjectInfo is renamed below.
            closeProject();
            /* Create the project folder */
            if(file.mkdirs())
            {
                // Create the log folder
                File logFolder = new File(destPrjFileName+System.getProperty("file.separator")+"log");
                if(!logFolder.exists())
                    logFolder.mkdirs();
                
                /* Copy the .jds file */
                String destPrjFile = destPrjFileName +  System.getProperty("file.separator") + aPrjFileName + ".jds";
                file = new File(destPrjFileName +  System.getProperty("file.separator") + aPrjFileName + ".jds");
                
                // Copies the ".jds" file byte by byte through buffered streams into
                // NewFolder/NewName.jds.
                BufferedInputStream filein = new BufferedInputStream(new FileInputStream(fromFile));
                BufferedOutputStream fileout = new BufferedOutputStream(new FileOutputStream(destPrjFile));
                
                int byteRead = -1;
                while((byteRead = filein.read()) != -1)
                {
                    fileout.write(byteRead);
                }
                filein.close();
                fileout.close();
                
                // Renaming the existing ProjectInfo in place keeps its other settings while
                // pointing it at the copy.
                itsProjectInfo.setProjectPath(aFileToSave.getParent());
                itsProjectInfo.setProjectName(aPrjFileName);
                saveProjectInfo(aSeq);  // Saving with new name( User Entered) but Sequences of Original project
                // The path passed is the bare project folder path plus "." and the extension.
                openReplacedPrj(destPrjFileName + "." + PApplication.APP_EXTN);
                //Copy and Paste of database file information is done and project gets Opened
                
            }       
         }
         catch(IOException exp)
         {
            exp.printStackTrace();
         }
    }
    
    /**
     * Opens the newly saved (Save as) project.
     * The project file was saved using copy of existing project file, therefore
     * it contains all the information(Linked Files, Search Params) of that project and
     * its new name.
     *
     */
    public void openReplacedPrj(String theFilePath)
    {
        File aPrjFile = new File(theFilePath);
        
        try 
        {
            // A missing project file is created empty so opening can continue; if creating it
            // throws, the method ends after printing the trace.
            if(!aPrjFile.exists()) aPrjFile.createNewFile();
        } 
        catch (Exception exp) 
        {
            exp.printStackTrace();
            return;
        }
        
        if(!aPrjFile.exists())
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            String aMsg = aPrjFile + "." + PApplication.APP_EXTN +
                          MSGBundle.getValue("FILE_NOT_FOUND");
            JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                          PApplication.APP_TITLE,
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // Remembered so the next chooser opens beside this project.
        itsLastVisitedDir = aPrjFile.getParent();
        // With no open project, the info is read from the file. Otherwise the in-memory
        // ProjectInfo is kept, so after Save As the renamed object is reused rather than read
        // back, and asking for the file that is already open does nothing.
        if(Database.IS_OPEN_PROJECT == false)
        {
            itsProjectInfo = readProjectInfo(aPrjFile.getAbsolutePath());
            itsProjectInfo.setSelectedProject(aPrjFile);
        }
        else
        {
            if(itsProjectInfo.getProjectFile().equals(aPrjFile.getAbsolutePath()))
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            else
            {
                itsProjectInfo.setSelectedProject(aPrjFile);
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
            }
        }
         try
         {
        	// The database path and name must be set before isValidProject, which asks the
        	// application database to validate.
        	itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(),
        	                                                 itsProjectInfo.getDatabaseName());
               
            if(isValidProject()) // Valid Project
            {
                // A connection failure is only printed, and the open still proceeds; no OS or
                // version check is made on this path.
                try
                {
                    itsTopFrame.getApp().getDataBase().openConnection();
                }
                catch(Exception exp)
                {
                    exp.printStackTrace();
                }
                if(isOpenPrjWithPrgBar)
                {
                    openProjectWithPrgBar();
                }
                else
                {
                    openProject();
                }
            }
            else // InValid Project
            {
               itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String aMsg = aPrjFile + "\n" + PApplication.APP_NAME + " " +
                               MSGBundle.getValue("PROJECT_NOT_FOUND1") +
                               MSGBundle.getValue("PROJECT_NOT_FOUND2");
                JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                              PApplication.APP_TITLE,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
      }
      catch(Exception exp)
      {
         // Any exception from setting the path, validating or opening is reported with the same
         // not-found message used for an invalid project.
         itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         exp.printStackTrace();
         String aMsg = aPrjFile + "\n" + PApplication.APP_NAME + " " +
                        MSGBundle.getValue("PROJECT_NOT_FOUND1") +
                        MSGBundle.getValue("PROJECT_NOT_FOUND2");
         JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                       PApplication.APP_TITLE,
                                       JOptionPane.INFORMATION_MESSAGE);
      }
    }

    /**
     * Method to close current project.
     */
    public void closeProject()
    {
        try
        {
        	//Save the state of the current project
            saveProjectInfo();
            // saveProjectInfo runs before closeConnection because it queries the database for the
            // sequence list it writes.
            itsTopFrame.clearResults();
            itsTopFrame.getApp().getDataBase().closeConnection();
            itsTopFrame.setTitle(PApplication.APP_TITLE);
            itsTopFrame.getStatusBar().setModeImage("", null);
            itsTopFrame.getStatusBar().setSearchStatusBarLbl("");
            itsTopFrame.setSplitPaneVisible(false);
            itsTopFrame.setAction();
            
            // The sequence view's avoid-region parameters are written last; all steps share one
            // try, so an exception above skips the rest.
            itsTopFrame.writeSeqViewAvoidRegionParam();
         }
         catch(Exception e)
         {
            e.printStackTrace();
         }
    }

    /**
     * Method to open project which was selected previously.
     */
    public void openProject()
    {
    	String theAppExtn = PApplication.APP_EXTN;
        try 
        {
            // The project identifier is set only when APP_INDEX is 0
            if(PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
                setProjectIdentifer();
        } 
        catch (Exception exp) 
        {
            // setProjectIdentifer throws when the project module returns no identifier. That case
            // is reported as a missing project, with a message built from the path, name and
            // extension, and nothing else is loaded.
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            exp.printStackTrace();
            String aMsg = itsProjectInfo.getProjectPath() + 
            System.getProperty("file.separator") + itsProjectInfo.getProjectName() + "." + theAppExtn +
            "\n" + PApplication.APP_NAME + System.getProperty("space") +
            MSGBundle.getValue("PROJECT_NOT_FOUND1") +
            MSGBundle.getValue("PROJECT_NOT_FOUND2");
            JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                          PApplication.APP_TITLE,
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String aPrjFile = itsProjectInfo.getProjectFile();
        // The project enters history before loading, so it stays there even if loading the
        // sequences fails below.
        itsTopFrame.getApp().getHistory().add(aPrjFile);
        try
        {
            if(aPrjFile != null)
            {
                itsTopFrame.setTitle(PApplication.APP_TITLE + " - " + aPrjFile);
            }

            // Sequences are loaded and the first row (index 0) is selected. A failure here is only
            // printed; the frame still switches to the mode stored in ProjectInfo and shows the
            // split pane.
            itsTopFrame.getSeqManager().load();

            int[] aSelRow = new int[1];
            aSelRow[0] = 0;
            itsTopFrame.setSelectedRows(aSelRow);
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        itsTopFrame.switchToMode(itsProjectInfo.getMode());
        itsTopFrame.updateFileMenu();
        itsTopFrame.setSplitPaneVisible(true);
        itsTopFrame.setAction();

        //Show the results for the selected sequence
        itsTopFrame.showResultsPerSeq();
        itsTopFrame.getSequencePanel().getTable().requestFocus();
        //Select the first sequence tab
        itsTopFrame.setSelectedSeqTab(0);
        // Restoring the default cursor is the last step of every successful open, whichever path
        // started it.
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Opens file chooser to select the project which has to be opened.
     */
    public void openFileChooser()
    {
        File aDefaultFile = new File(itsLastVisitedDir);
        /* If the last visited directory does not exist, create it */
        if(!aDefaultFile.exists())
        {
            aDefaultFile.mkdir();
        }

        int aUserOption = -1;
        String[] acceptedExt = new String[]{PApplication.APP_EXTN};
       
        File aSelectedFile = null;
        int aChooserType = itsTopFrame.getApp().getAppPreferences().getFileChoserType();
        if(aChooserType == 0)
        {
            // To use JFileChooser
            PCustomFileFilter aPrgFileFilter = new PCustomFileFilter(acceptedExt,
            														 MenuBundle.getValue("BDP_FILES"));
            ProjectFileChooser aProjectChooser = new ProjectFileChooser(itsLastVisitedDir);
            aProjectChooser.setDialogTitle(MenuBundle.getValue("OPEN_MENU"));
            aProjectChooser.removeChoosableFileFilter(aProjectChooser.getFileFilter());
            aProjectChooser.addChoosableFileFilter(aPrgFileFilter);
            aProjectChooser.setProjectExtension(PApplication.APP_EXTN);
            // The details area is read-only here because an existing project is being opened, not
            // described.
            aProjectChooser.getProjectPanel().setTxtAreaEditable(false);
            aProjectChooser.setHomeButtonToolTip(itsTopFrame.getApp().APP_NAME);
            aUserOption = aProjectChooser.showOpenDialog(itsTopFrame);
            if (aUserOption != JFileChooser.APPROVE_OPTION) return;   // User has pressed cancel button.
            aSelectedFile = aProjectChooser.getSelectedFile();
        }
        else
        {
            FileDialog aFDlg = new FileDialog(itsTopFrame, MenuBundle.getValue("OPEN_MENU"),
            								  FileDialog.LOAD);
            double width = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
            double height = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            aFDlg.setDirectory(itsLastVisitedDir);
            aFDlg.setLocation(300, 450);
            aFDlg.show();
            String aDir = aFDlg.getDirectory();
            String aFile = aFDlg.getFile();
            if(aFile == null) return;   // User has pressed cancel button.
            aSelectedFile = new File(aDir + aFile);
        }
        // The wait cursor stays on through the checks below, and each exit path resets it.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        File aPrjFile = aSelectedFile;
        if(!aPrjFile.exists())
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            String aMsg = aPrjFile + "." + PApplication.APP_EXTN +
                          MSGBundle.getValue("FILE_NOT_FOUND");
            JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                          PApplication.APP_TITLE,
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        itsLastVisitedDir = aPrjFile.getParent();
        // Unlike openReplacedPrj, opening a different file while a project is open closes the
        // current one first, which saves its info, and then reads the new file.
        if(Database.IS_OPEN_PROJECT == false)
        {
            itsProjectInfo = readProjectInfo(aPrjFile.getAbsolutePath());
            itsProjectInfo.setSelectedProject(aPrjFile);
        }
        else
        {
            if(itsProjectInfo.getProjectFile().equals(aPrjFile.getAbsolutePath()))
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            else
            {
                closeProject();
                itsProjectInfo = readProjectInfo(aPrjFile.getAbsolutePath());
                itsProjectInfo.setSelectedProject(aPrjFile);
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
            }
        }
        try
        {
        	itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(),
        	                                                 itsProjectInfo.getDatabaseName());
                
            if(isValidProject())
            {
            	// The connection is opened before the OS and version checks because both read
            	// stored values from the database; each refusal closes the connection again.
            	itsTopFrame.getApp().getDataBase().openConnection();
                
                //In Case of Projects OS is Different, Program Should not let them to Open it on Another type of OS's   
                if(itsTopFrame.getApp().getDataBase().getOSName() != PApplication.itsOS )
                {
                    JOptionPane.showMessageDialog(itsTopFrame, getMacVerErrMsg(), PApplication.APP_TITLE,
                                                  JOptionPane.ERROR_MESSAGE);
                    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    itsTopFrame.getApp().getDataBase().closeConnection();
                    return;
                }
                
                float aPrjVersion = itsTopFrame.getApp().getDataBase().getVersion();
                float theAppVer = Float.parseFloat(PApplication.VERSION);
                // Equal versions open directly and then save the info. A project version below
                // PREV_VERSION_FROM or above PREV_VERSION_TO is refused. A version between them
                // may be upgraded if the user agrees. Example: with a range of 4.0 to 5.0 and
                // application 6.0, a 4.5 project is offered an upgrade and a 3.0 project is
                // refused.
                if(theAppVer != aPrjVersion) 
                {
                    if((aPrjVersion < PApplication.PREV_VERSION_FROM) ||
                       aPrjVersion > PApplication.PREV_VERSION_TO)
                    {
                        String aMsg = getUpdateErrMsg(theAppVer,aPrjVersion,PApplication.PREV_VERSION_FROM);
                        JOptionPane.showMessageDialog(itsTopFrame, aMsg, PApplication.APP_TITLE,
                                                      JOptionPane.ERROR_MESSAGE);
                        
                        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        itsTopFrame.getApp().getDataBase().closeConnection();
                        return;
                    }
                    else
                    {
                        String aMsg = createupdateDBMsg(aPrjVersion);
                        int aOption = JOptionPane.showConfirmDialog(itsTopFrame, aMsg,
                                                                    PApplication.APP_TITLE,
                                                                    JOptionPane.YES_NO_OPTION);
                        if(aOption == JOptionPane.YES_OPTION)
                        {
                           // updateDB opens the project itself once the upgrade finishes, so no
                           // open call follows here.
                           updateDB(aPrjVersion);
                        }
                        else
                        {
                            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            itsTopFrame.getApp().getDataBase().closeConnection();
                            return;
                        }
                    }
                }
                else
                {
                    if(isOpenPrjWithPrgBar)
                    {
                    	openProjectWithPrgBar();
                        // Saving after the open records the sequence list as read from the newly
                        // connected database.
                        saveProjectInfo();
                    }
                    else
                    {
                    	openProject();
                        saveProjectInfo();
                    }
                }
            }
            else // Invalid Project
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String aMsg = aPrjFile + "\n" + PApplication.APP_NAME + " " +
                               MSGBundle.getValue("PROJECT_NOT_FOUND1") +
                               MSGBundle.getValue("PROJECT_NOT_FOUND2");
                JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                              PApplication.APP_TITLE,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch(Exception exp)
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            exp.printStackTrace();
            String aMsg = aPrjFile + "\n" + PApplication.APP_NAME + " " +
                           MSGBundle.getValue("PROJECT_NOT_FOUND1") +
                           MSGBundle.getValue("PROJECT_NOT_FOUND2");
            JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                            PApplication.APP_TITLE,
                                            JOptionPane.INFORMATION_MESSAGE);
        }

    }
    /**
     * Builds the upgrade prompt; callers pass the project version as theAppVer, and it names the
     * backup file. For project "Study" at version 2.5 the text contains "Study" + BKUP_PRJ_SUFFIX
     * + "250." + extension, since Math.round(2.5*100) is 250.
     */
    private String createupdateDBMsg(final float theAppVer)
    {
        String aPrjName = itsProjectInfo.getProjectName();
        StringBuffer aMessage = new StringBuffer(MSGBundle.getValue("UPDATE_PRJ_MSG1"));
        aMessage.append(" " + aPrjName + "." + PApplication.APP_EXTN + " ");
        aMessage.append(MSGBundle.getValue("UPDATE_PRJ_MSG2") + " ");
        aMessage.append(PApplication.VERSION + "\n");
        aMessage.append(MSGBundle.getValue("UPDATE_PRJ_MSG3"));
        aMessage.append(MSGBundle.getValue("UPDATE_PRJ_MSG4"));
        aMessage.append(" " + aPrjName + MSGBundle.getValue("BKUP_PRJ_SUFFIX")+
                        Math.round(theAppVer*100) + "."+
                        PApplication.APP_EXTN + "."+
                        "\n");
        aMessage.append(MSGBundle.getValue("UPDATE_PRJ_MSG5"));
        return aMessage.toString();
    }
    private String getUpdateErrMsg(final float theAppVer,
                                   final float theProjVer,
                                   final float theCurrVer)
    {
        // A project newer than the application gets the higher-version text with the project's
        // version. Otherwise the lower-version text uses theCurrVer, which callers pass as
        // PREV_VERSION_FROM, the lowest version the open checks accept for upgrade.
        if(theProjVer > theAppVer) return getHigherVerErrMsg(theProjVer);
        return getLowerVerErrMsg(theCurrVer);
    }
    private String getHigherVerErrMsg(final float theProjVer)
    {
        String aPrjName = itsProjectInfo.getProjectName();
        StringBuffer aMessage = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG1"));
        aMessage.append(" " + aPrjName + "."+
                        PApplication.APP_EXTN + " ");
        aMessage.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG2") + " ");
        aMessage.append(PApplication.APP_NAME + " " + theProjVer + "."+ "\n");
        aMessage.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG3") + " ");
        aMessage.append(PApplication.APP_NAME + " " + PApplication.VERSION + " ");
        aMessage.append(MSGBundle.getValue("NOT_UPDATE_HIGHER_PRJ_MSG4") + " ");
        aMessage.append(PApplication.APP_NAME + " " + theProjVer + ".");
        return aMessage.toString();
    }
    private String getLowerVerErrMsg(final float theCurrVer)
    {
        // On Mac OS the lower-version case shows the same text as an OS mismatch.
        if(PApplication.itsOS == IAppParameters.MAC_OS)
        {
            return getMacVerErrMsg();
            
        }
        String aPrjName  = itsProjectInfo.getProjectName();
        StringBuffer aMessage = new StringBuffer(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG1"));
        aMessage.append(" " + aPrjName + "."+
                        PApplication.APP_EXTN + " ");
        aMessage.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG2") + "\n");
        aMessage.append(PApplication.APP_NAME + " " + theCurrVer);
        aMessage.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG3")+ "\n");
        aMessage.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG4"));
        aMessage.append(MSGBundle.getValue("CANNOT_UPDATE_PRJ_MSG5") + " ");
        return aMessage.toString();
    }
    private String getMacVerErrMsg()
    {
        // Shared by the OS-mismatch refusal and the Mac lower-version case; it names the project
        // file and the running application version.
        String aPrjName   = itsProjectInfo.getProjectName();
      StringBuffer aMessage = new StringBuffer(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG1"));
      aMessage.append(" " + aPrjName + "."+
                      PApplication.APP_EXTN + " ");
      aMessage.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG2") + "\n");
        aMessage.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG3") + " ");
        aMessage.append(PApplication.APP_NAME + " " + PApplication.VERSION + " ");
        aMessage.append(MSGBundle.getValue("NOT_UPDATE_MAC_PRJ_MSG4"));
        return aMessage.toString();
    }
    private void updateDB(final float theProjVer)throws Exception
    {
        // Copies the old database and updates it in a background thread,
        // then reopens the project.
        final ProgressBarModel aPrgBarModel = new ProgressBarModel();
        // The upgrade runs on a worker thread while this dialog shows with cancel disabled. The
        // thread closes the connection, copies the old database by project version, reconnects,
        // updates, closes again, and then marks the model done.
        aPrgBarModel.setMessage(MSGBundle.getValue("UPDATE_PRJ"));
        ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame, aPrgBarModel,
        										   MenuBundle.getValue("UPDATE_PRJ_TITLE"), false);
        aProgressDlg.disableCancelBtn();

        itsProjectInfo.getPrjDetails();
        // A one-element final array lets the anonymous thread hand its exception back, since it
        // can only capture final locals; the array is checked after showDlg returns and the
        // exception is rethrown on the calling thread.
        final Exception[] anUpdateError = new Exception[1];
        new Thread()
        {
            public void run()
            {
                try
                {
                    // In the AD application a fresh identifier is created for the upgraded project
                    // before the copy.
                    if(PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
                        createProjectIdentifer(itsProjectInfo.getProjectName());
                    
                    itsTopFrame.getApp().getDataBase().closeConnection();
                    //To Copy the DB which is Already There
                    itsTopFrame.getApp().getDataBase().copyOldDB(itsProjectInfo.getDatabasePath(),
                            itsProjectInfo.getDatabaseName(), theProjVer);
                    
                    itsTopFrame.getApp().getDataBase().openConnection();
                    itsTopFrame.getApp().getDataBase().updateDatabase();
                    itsTopFrame.getApp().getDataBase().closeConnection();
                }
                catch(Exception exp)
                {
                	exp.printStackTrace();
                	anUpdateError[0] = exp;
                }
                // setDone follows both success and failure, so the dialog learns the work ended
                // either way.
                aPrgBarModel.setDone();
            }
        }.start();
        aProgressDlg.showDlg();
        if(anUpdateError[0] != null)
        {
            throw anUpdateError[0];
        }
        // On success the connection is reopened, and openProject loads the upgraded project.
        itsTopFrame.getApp().getDataBase().openConnection();
    
        openProject();
    }

    /**
     * Method called to open a file which was previously stored in history.
     * @param theEvent a event fired by menuitem.
     */
    public void openFromHistory(ActionEvent theEvent)
    {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The menu item's action command is mapped by the history to a file path; the steps below
        // mirror openFileChooser except that the sequence tab is not reset.
        String aHistItem = itsTopFrame.getApp().getHistory().getFilePath(theEvent.getActionCommand());
        if(Database.IS_OPEN_PROJECT == false)
        {
            File aPrjFile = new File(aHistItem);
            itsProjectInfo = readProjectInfo(aPrjFile.getAbsolutePath());
            itsProjectInfo.setSelectedProject(aPrjFile);
        }
        else
        {
            if(itsProjectInfo.getProjectFile().equals(aHistItem))
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            else
            {
                closeProject();
                File aPrjFile = new File(aHistItem);
                itsProjectInfo = readProjectInfo(aPrjFile.getAbsolutePath());
                itsProjectInfo.setSelectedProject(aPrjFile);
            }
        }
        try
        {
        	itsTopFrame.getApp().getDataBase().setDBPathAndName(itsProjectInfo.getDatabasePath(),
        	                                                 itsProjectInfo.getDatabaseName());
            if(isValidProject())
            {
            	itsTopFrame.getApp().getDataBase().openConnection();
                // checkAndUpdateProject returns false when it has already refused and closed the
                // connection, or has upgraded and opened the project through updateDB, so opening
                // again here is skipped.
                if(!checkAndUpdateProject()) return;

                if(isOpenPrjWithPrgBar)
                {
                    openProjectWithPrgBar();
                }
                else
                {
                    openProject();
                }
            }
            else
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String aMsg = aHistItem + "\n" + PApplication.APP_NAME + System.getProperty("space") +
                               MSGBundle.getValue("PROJECT_NOT_FOUND1") +
                               MSGBundle.getValue("PROJECT_NOT_FOUND2");
                JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                              PApplication.APP_TITLE,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch(Exception exp)
        {
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            exp.printStackTrace();
            String aMsg = aHistItem + "\n" + PApplication.APP_NAME + System.getProperty("space") +
                           MSGBundle.getValue("PROJECT_NOT_FOUND1") +
                           MSGBundle.getValue("PROJECT_NOT_FOUND2");
            JOptionPane.showMessageDialog(itsTopFrame, aMsg,
                                            PApplication.APP_TITLE,
                                            JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Checks if open project is of older version and if so
     * Updates the project to latest version.
     *
     */
    public boolean checkAndUpdateProject()throws Exception
    {
    	//In Case of Projects OS is Different, Program Should not let them to Open it on Another type of OS's
    	
        if(itsTopFrame.getApp().getDataBase().getOSName() != PApplication.itsOS )
        {
            // Runs on an open connection: an OS mismatch shows the Mac message, closes the
            // connection and reports false.
            JOptionPane.showMessageDialog(itsTopFrame, getMacVerErrMsg(), PApplication.APP_TITLE,
                                          JOptionPane.ERROR_MESSAGE);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            itsTopFrame.getApp().getDataBase().closeConnection();
            return false;
        }
        float aPrjVersion = itsTopFrame.getApp().getDataBase().getVersion();
        float theAppVer = Float.parseFloat(PApplication.VERSION);
        // Only a same-version project returns true. Every other outcome returns false: refused
        // outside the previous-version range, declined by the user, or upgraded and opened by
        // updateDB. Exceptions from updateDB reach the caller's catch.
        if(theAppVer == aPrjVersion) return true;
        if((aPrjVersion < PApplication.PREV_VERSION_FROM) ||
           aPrjVersion > PApplication.PREV_VERSION_TO)
        {
            String aMsg = getUpdateErrMsg(theAppVer,aPrjVersion,PApplication.PREV_VERSION_FROM);
            JOptionPane.showMessageDialog(itsTopFrame, aMsg, PApplication.APP_TITLE,
                                          JOptionPane.ERROR_MESSAGE);
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            itsTopFrame.getApp().getDataBase().closeConnection();
            return false;
        }
        else
        {
            String aMsg = createupdateDBMsg(aPrjVersion);
            int aOption = JOptionPane.showConfirmDialog(itsTopFrame, aMsg, PApplication.APP_TITLE,
                                                        JOptionPane.YES_NO_OPTION);

            if(aOption == JOptionPane.YES_OPTION)
            {
               updateDB(aPrjVersion);
               return false;
            }
            else
            {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                itsTopFrame.getApp().getDataBase().closeConnection();
                return false;
            }
        }
    }

    /**
     * Sets information about current project.
     * @param theProjInfo ProjectInfo object.
     */
    public void setProjectInfo(final ProjectInfo theProjInfo)
    {
        itsProjectInfo = theProjInfo;
    }

    /**
     * Checks if database is a valid one or not.
     *
     * @return <code>true</code> if DB is valid, <code>false</code> if not.
     */
    public boolean isValidProject()
    {
        // The result depends on the path and name set through setDBPathAndName just before each
        // call.
        return itsTopFrame.getApp().getDataBase().validate();
    }

    /**
     * Fetches the information about current open project.
     * @return ProjectInfo object.
     */
    public ProjectInfo getProjectInfo()
    {
        return itsProjectInfo;
    }

    /**
     * Stores a ProjectInfo object to a file in order to identify and
     * locate that project, when it is retrieved from history.
     */
    public void saveProjectInfo()
    {
        try
        {
             // The sequence list is refreshed from the database before serializing, so this form
             // needs an open connection; any exception, including from the query, is printed and
             // not passed on.
             Vector aSeq = getPrjSequence();
             itsProjectInfo.setSeqDetails(aSeq);
             
             String aPrjFile = itsProjectInfo.getProjectFile();
             ObjectOutputStream aPrjObjOut = new ObjectOutputStream(new FileOutputStream(aPrjFile));
             aPrjObjOut.writeObject(itsProjectInfo);
             aPrjObjOut.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
    /**
     * Stores a ProjectInfo object to a file in order to identify and
     * locate that project, when it is retrieved from history.
     */
    public void saveProjectInfo(Vector theSeq)
    {
        try
        {
            /*
             * Saving Details of Project.. when Save As is Invoked
             */
             itsProjectInfo.setSeqDetails(theSeq);
             String aPrjFile = itsProjectInfo.getProjectFile();
             
             
             File file = new File(aPrjFile);
             ObjectOutputStream aPrjObjOut = new ObjectOutputStream(new FileOutputStream(file));
             aPrjObjOut.writeObject(itsProjectInfo);
             aPrjObjOut.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }
    /**
     * This method is invoked when a project is retrieved from history
     * or Opened from the file chooser and reads the file to retrieve
     * project information. The retrieved information are copied to ProjectInfo object
     * and this project information is used to connect the database.
     * @param thePrjFile a file to be read.
     * @return ProjectInfo retrieved after the file is read.
     */
    public ProjectInfo readProjectInfo(final String thePrjFile)
    {
        try
        {
            // The stream's resolveClass rejects any class name that isProjectInfoClass does not
            // accept, throwing InvalidClassException before that class is resolved.
            ObjectInputStream aPrjObjIn = new ObjectInputStream(new FileInputStream(thePrjFile))
            {
                protected Class<?> resolveClass(ObjectStreamClass theDesc) throws IOException, ClassNotFoundException
                {
                    if(!isProjectInfoClass(theDesc.getName()))
                    {
                        throw new InvalidClassException(theDesc.getName(), "Unexpected class in project file");
                    }
                    return super.resolveClass(theDesc);
                }
            };
            return (ProjectInfo)aPrjObjIn.readObject();
        }
        catch(Exception exp)
        {
        	// Any failure (missing file, rejected class or a failed cast) yields a fresh
        	// ProjectInfo for that file instead of null, so callers can always call
        	// setSelectedProject on the result; the status bar's mode image is cleared.
        	itsTopFrame.getStatusBar().setModeImage("", null);
            return new ProjectInfo(new File(thePrjFile), PApplication.APP_EXTN);
        }
    }

    /**
     * Checks whether a class may appear in a stored project file.
     * @param theClassName name of the class as given in the stream.
     * @return <code>true</code> if the class belongs to the project information.
     */
    private static boolean isProjectInfoClass(final String theClassName)
    {
        // Array descriptors are reduced to their element name. "[[Ljava.lang.String;" loses both
        // '[' and the L...; wrapper, giving "java.lang.String", which is accepted. "[I" leaves
        // "I", a one-letter primitive code, also accepted. Other names are checked as they stand,
        // and only the java. and com.braderen. prefixes pass.
        String aName = theClassName;
        while(aName.startsWith("["))
        {
            aName = aName.substring(1);
        }
        if(aName.startsWith("L") && aName.endsWith(";"))
        {
            aName = aName.substring(1, aName.length() - 1);
        }
        else if(aName.length() == 1)
        {
            return true;   // Primitive array component.
        }
        return aName.startsWith("java.") || aName.startsWith("com.braderen.");
    }

    /**
     * Opens the Project with Progress bar.
     */
    private void openProjectWithPrgBar()
    {
        // openProject runs on a new thread while this dialog shows with cancel disabled; setDone
        // follows whether openProject returns or throws.
        final ProgressBarModel aProgBarModel = new ProgressBarModel();
        ProgressDlg aProgDlg = new ProgressDlg(itsTopFrame, aProgBarModel,
        									   MSGBundle.getValue("OPEN_PRJ_TITLE"), false);
        aProgBarModel.setMessage(MSGBundle.getValue("OPEN_PRJ_MSG"));
        aProgDlg.disableCancelBtn();
        new Thread()
        {
            public void run()
            {
                try
                {
                    openProject();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                aProgBarModel.setDone();
            }
        }.start();
        aProgDlg.showDlg();
    }

    /**
     * Changes where the next chooser opens.
     */
    public void setLastVisitedDir(String theLastVisitedDir)
	{
		itsLastVisitedDir = theLastVisitedDir;
	}
    public void exitApplication() throws Exception
	{
	    // The project info and avoid-region parameters are written before the database closes,
	    // because saveProjectInfo reads the sequences from it.
	    saveProjectInfo();
        itsTopFrame.writeSeqViewAvoidRegionParam();
	    if(isOpenPrjWithPrgBar)
	    {
	    	final ProgressBarModel aProgBarModel = new ProgressBarModel(1, 10);
	    	ProgressDlg aProgDlg = new ProgressDlg(itsTopFrame, aProgBarModel,
	    										   MSGBundle.getValue("CLOSE_PRJ_TITLE"), false);
	    	aProgDlg.disableCancelBtn();
	    	aProgBarModel.setMessage(MSGBundle.getValue("CLOSE_PRJ_MSG"));
	    	new Thread()
	    	{
	    		public void run()
	    		{
	    			try
	    			{   
	    				// closeOnExit on the underlying database runs on a worker thread behind
	    				// the progress dialog; errors are printed, and setDone still follows.
	    				PAppDataBase aDataBase = itsTopFrame.getApp().getDataBase();
	    				aDataBase.getDatabase().closeOnExit();
	    			}
	    			catch(Exception exp)
	    			{
	    				exp.printStackTrace();
	    			}
	    			aProgBarModel.setDone();
	    		}
	    	}.start();
	    	aProgDlg.showDlg();
	    }
	    else
	    {
	    	try
			{   
				PAppDataBase aDataBase = itsTopFrame.getApp().getDataBase();
				aDataBase.getDatabase().closeOnExit();
			}
			catch(Exception exp)
			{
				exp.printStackTrace();
			}
	    }
	}
    
    protected void setProjectIdentifer() throws Exception
    {
        // Reads the identifier stored for the project through the project module and publishes it
        // as the "project.identifier" system property; a null identifier throws, which openProject
        // reports as a missing project.
        String theProjectIdentifier = DBModuleFactory.getProjectModule().getProjectIdentifier();
        if(theProjectIdentifier == null) throw new Exception();
        System.setProperty("project.identifier",theProjectIdentifier);
    }
    
    protected void createProjectIdentifer(final String theProjectName)
    {
        String theProjName = theProjectName;
        String fs = System.getProperty("file.separator");
        // Builds a folder name from the project name. A name containing a space is trimmed and its
        // spaces become underscores, then "_" and a random value from 0 to 999 are added: "My
        // Study" becomes, for example, "My_Study_417".
        if(theProjName.indexOf(' ') != -1)
        {
            theProjName = theProjName.trim();
            theProjName = theProjName.replace(' ', '_');
        }
        theProjName = theProjName + "_";
        int theValue = (int) (Math.random()*1000);
        theProjName = theProjName+theValue;
        File fileToBeCreated = new File(System.getProperty("user.dir")+fs+
                                        FileBundle.getValue("PROXY_FILES_FOLDER")+fs+
                                        theProjName);
        
        // If that folder already exists under the proxy-files folder of the working directory, a
        // second random value is appended, for example "My_Study_417" becomes "My_Study_41752";
        // the new name is not checked again.
        if(fileToBeCreated.exists())
        {
            int theRandomValue = (int) (Math.random()*1000);
            theProjName = theProjName+theRandomValue;
            fileToBeCreated = new File(System.getProperty("user.dir")+fs+
                                       FileBundle.getValue("PROXY_FILES_FOLDER")+fs+
                                       theProjName);
        }
        
        // The folder is created and its name becomes the "project.identifier" system property,
        // replacing any previous value.
        fileToBeCreated.mkdirs();
        System.setProperty("project.identifier",theProjName);
    }    
    
    public Vector getPrjSequence() 
    {
        // Collects the accession number, definition and length from each row of the sequence
        // module's N-type result set. On SQLException the rows read so far are returned, and no
        // rows give an empty Vector.
        ResultSet aSeqRS = PApplication.itsSeqModule.getNSeqRS();//Including only N Types sequence for Project 
        Vector<ProjectSeqInfo> aSeq = new Vector<ProjectSeqInfo>();
        String anAcc = "";
        String aDef = "";
        int aLen = -1;
        try 
        {
            while (aSeqRS.next()) 
            {
                anAcc = aSeqRS.getString("ACCNNO");
                aDef = aSeqRS.getString("DEFINITION");
                aLen = aSeqRS.getInt("SEQLENGTH");
                aSeq.add(new ProjectSeqInfo(anAcc,aDef,aLen));
            }
        } 
        catch (SQLException e) 
        {
            e.printStackTrace();
        }
        return aSeq;
    }
}
