/*
 * Manages the sequence list of the main window: a table model of sequence records and a one-column
 * row-header model of " n." labels, which every load and delete path keeps the same length as the
 * table. Sequences come from local or masked files, accession or dbSNP queries, typed text, or by
 * copying existing NSEQUENCE rows. Each load path reads nextSeqNo() minus one before loading, runs
 * the load in a background thread behind a progress dialog, then appends getNewNSeqRS for that
 * number, extends the row header and selects the new rows. Deletion runs in a worker thread that
 * removes table rows and header entries together.
 */
package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.database.Database;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.DuplicateSeqNameDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.control.VerifierFactory;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.oligoproject.sequence.gui.EditorDlg;
import com.braderen.oligoproject.sequence.gui.GBQueryInputDlg;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Sequence-list manager; it shares itsTableModel and itsTopFrame with AbstractManager and casts
 * the model to PDefaultTableModel wherever rows are added, removed or sorted.
 */
public class SeqManager extends AbstractManager 
{

    /**
     * Static, so every SeqManager shares it; each constructor call overwrites it with the
     * MAX_LENGTH_RANGE bundle value, and it keeps its previous value (0 at start) when that value
     * is not an integer.
     */
    public static int MAX_SEQUENCE_LEN = 0;

    /**
     * Starting folder for the file choosers and the AWT FileDialog; the load threads overwrite it
     * with the folder the user last browsed.
     */
    private String itsLastOpenedDir = "";

    /**
     * Passed to VerifierFactory.getVerifier for the LoadManager of each local, masked and
     * accession load; the dbSNP load builds its LoadManager without a verifier.
     */
    private int itsVerifierIndex = 0;

    /**
     * Kept as a field because copySequence reads getNewAccNo() from it, so duplicateSeq must
     * create and show it before copySequence runs; if it is still null when an ACCNNO column is
     * reached, the NullPointerException is caught and copySequence returns false.
     */
    DuplicateSeqNameDlg itsDuplicateSeqNameDlg;

    /**
     * Holds one single-cell row per table row, with labels " 1.", " 2." and so on; deletion always
     * drops the last entry, so the labels stay numbered 1 to N after any removal.
     */
    protected PDefaultTableModel itsRowHeaderModel;

    /**
     * Must be set through setViewOligoPanel before clearViewOligo or viewOligo is called, since
     * both call load on it directly.
     */
    private ViewOligoPanel itsViewOligoPanel;

    /**
     * Builds an empty row header with a single blank column name, remembers the verifier index and
     * prepares the default sequence folder under the working directory.
     */
    public SeqManager(TopFrame aTopFrame, SearchStatusModel aTableModel,
            int aVerifierIndex)
    {
        super(aTopFrame);
        itsTableModel = aTableModel;
        Vector lBlankHeaderRow = new Vector();
        lBlankHeaderRow.add("");
        itsRowHeaderModel = new PDefaultTableModel(new Vector(),
                lBlankHeaderRow);
        itsVerifierIndex = aVerifierIndex;

        // mkdir creates only the last folder of the path and its result is not checked;
        // itsLastOpenedDir gets the absolute path either way.
        File lFile = new File(System.getProperty("user.dir")
                + System.getProperty("file.separator") + PApplication.DEFAULT_PATH);
        if (!lFile.exists())
            lFile.mkdir();
        itsLastOpenedDir = lFile.getAbsolutePath();
        try
        {
            MAX_SEQUENCE_LEN = Integer.parseInt(GeneralBundle
                    .getValue("MAX_LENGTH_RANGE"));
        } catch (NumberFormatException lNumberFormatException)
        {
            lNumberFormatException.printStackTrace();
        }
    }

    /**
     * Deletes the selected sequences after a confirmation, only when the application is activated
     * and a project is open; otherwise nothing happens, or the demo message is shown when not
     * activated.
     */
    public void delete()
    {
        JTable lSearchStatusTable = itsTopFrame.getSearchStatusTable();
        if (itsTopFrame.getApp().isActivated())
        {
            if (Database.IS_OPEN_PROJECT)
            {
                // The lowest selected row is remembered so it can be reselected after deletion;
                // for selected rows 3, 5 and 7 the row now at index 3, the one that followed the
                // first deleted row, becomes selected.
                int lCurrentIndex = 0;
                final int[] lRowsArr = lSearchStatusTable.getSelectedRows();

                if (lSearchStatusTable.getSelectedRowCount() > 1)
                    lCurrentIndex = lRowsArr[0];
                else
                    lCurrentIndex = lSearchStatusTable.getSelectedRow();

                // Row Vectors are captured by table index before anything is removed, because
                // indices shift during deletion; the worker later removes rows by object, not by
                // position.
                final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
                Iterator lItr = aSelSeqList.iterator();
                final Vector aSelRowsVector = new Vector();

                SelectedSeqInfo aSelSeqInfo = null;

                while (lItr.hasNext())
                {
                    aSelSeqInfo = (SelectedSeqInfo) lItr.next();

                    aSelRowsVector
                            .add(((PDefaultTableModel) itsTableModel)
                                    .getDataVector().get(aSelSeqInfo
                                            .getTableIndex()));
                }

                String lConfirmDeletionMsg = new String();
                String lDeletingSeqMsg = new String();

                // One row picks the singular texts; any other count, zero included, picks the
                // plural ones.
                if (aSelRowsVector.size() == 1)
                {
                    lConfirmDeletionMsg = MSGBundle
                            .getValue("DELETE_CONFIRM_SINGLE");
                    lDeletingSeqMsg = MSGBundle.getValue("DELETING_SEQ_SINGLE");

                } else
                {
                    lConfirmDeletionMsg = MSGBundle
                            .getValue("DELETE_CONFIRM_MULTIPLE");
                    lDeletingSeqMsg = MSGBundle
                            .getValue("DELETING_SEQ_MULTIPLE");

                }

                int confirm = JOptionPane.showConfirmDialog(itsTopFrame,
                        lConfirmDeletionMsg, MenuBundle
                                .getValue("CONFIRM_DELETE_TITLE"),
                        JOptionPane.YES_NO_OPTION);
                if (confirm == JOptionPane.YES_OPTION)
                {
                    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                    // The progress maximum is the number of selected sequences counted together
                    // with their fragments, as returned by the sequence module.
                    int lTotalEffortForTask = PApplication.itsSeqModule
                            .getTotalCountOfSeqWithFrags(aSelSeqList);
                    final ProgressBarModel aPrgBarModel = new ProgressBarModel(
                            0, lTotalEffortForTask);
                    aPrgBarModel.setMessage(lDeletingSeqMsg);

                    final ProgressDlg aProgressDlg = new ProgressDlg(
                            itsTopFrame, aPrgBarModel,
                            MenuBundle.getValue("DEL_SEQ_TITLE"), true);

                    // The worker edits the data vectors directly and fires no events; the table
                    // and header change events are fired once, after showDlg returns.
                    Thread lThread = new Thread()
                    {
                        public void run()
                        {
                            try
                            {
                                Vector aLocalSearchStatusVector = ((PDefaultTableModel) itsTableModel)
                                        .getDataVector();
                                Iterator lItr = aSelSeqList.iterator();
                                Iterator lTableItr = aSelRowsVector.iterator();
                                Vector lLocalRowHeaderVector = itsRowHeaderModel
                                        .getDataVector();

                                // The two iterators advance in step, one SelectedSeqInfo per
                                // captured row; a cancel stops the loop between sequences, and
                                // sequences already deleted stay deleted.
                                while (lTableItr.hasNext()
                                        && !aPrgBarModel.isIntrupted())
                                {
                                    final SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) lItr
                                            .next();

                                    int lEffortForDeletion = PApplication.itsSeqModule
                                            .getTaskEffortForSeqDeletion(aSelSeqInfo
                                                    .getSeqNo());
                                    int lCurrentSeqNo = aSelSeqInfo.getSeqNo();
                                    // The renderer's record of the last opened sequence is reset
                                    // to 0 when that sequence is being deleted.
                                    if (ADMSeqCellRenderer.itsLastOpenedSeq == lCurrentSeqNo)
                                        ADMSeqCellRenderer.itsLastOpenedSeq = 0;

                                    // The database delete runs on its own thread so this worker
                                    // can advance the bar while it runs; with an effort of 40 the
                                    // bar gets at most 40 ticks, one per 15 ms while the delete is
                                    // alive, and join then waits for whatever remains.
                                    Thread lDeletionThread = new Thread()
                                    {
                                        public void run()
                                        {
                                            PApplication.itsSeqModule
                                                    .delete(aSelSeqInfo
                                                            .getSeqNo());
                                        }
                                    };
                                    lDeletionThread.start();
                                    int n = 0;
                                    while ((n < lEffortForDeletion)
                                            && lDeletionThread.isAlive())
                                    {
                                        Thread.sleep(15);
                                        aPrgBarModel.updateCurrentValue(1);
                                        n++;
                                    }
                                    lDeletionThread.join();
                                    // A copy is iterated so rows can be removed from the live
                                    // vector without disturbing the scan.
                                    Vector lVectorClone = new Vector(
                                            aLocalSearchStatusVector);

                                    // When the deleted sequence is a master (its number equals its
                                    // MSeqNo), every row whose MSEQNO column holds that number is
                                    // also removed, each with one header entry, so its fragments
                                    // leave the table with it.
                                    if (lCurrentSeqNo == aSelSeqInfo
                                            .getMSeqNo())
                                    {
                                        int k = 0;
                                        while (k < lVectorClone.size())
                                        {
                                            if (((Integer) ((Vector) lVectorClone
                                                    .get(k))
                                                    .get(GUIConstants.MSEQNO_COLUMN_INDEX))
                                                    .intValue() == lCurrentSeqNo)
                                            {
                                                if (aLocalSearchStatusVector
                                                        .contains(lVectorClone
                                                                .get(k)))
                                                {
                                                    lLocalRowHeaderVector
                                                            .remove(lLocalRowHeaderVector
                                                                    .size() - 1);
                                                    aLocalSearchStatusVector
                                                            .removeElement(lVectorClone
                                                                    .get(k));
                                                }
                                            }
                                            k++;
                                        }
                                    }
                                    Object aSeqRecord = lTableItr.next();

                                    // The header entry is dropped only if the row is still
                                    // present, since the master scan above may already have
                                    // removed it together with its header entry; removing it twice
                                    // would make the header shorter than the table.
                                    if (aLocalSearchStatusVector
                                            .contains(aSeqRecord))
                                        lLocalRowHeaderVector
                                                .remove(lLocalRowHeaderVector
                                                        .size() - 1);

                                    aLocalSearchStatusVector.remove(aSeqRecord);

                                    // One extra tick per sequence, on top of those given while the
                                    // delete thread ran.
                                    aPrgBarModel.updateCurrentValue(1);
                                } // end while
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Runs after the try, so the progress dialog is released and the
                            // cursor restored even when an exception ends the loop.
                            aPrgBarModel.setDone();
                            itsTopFrame.setCursor(new Cursor(
                                    Cursor.DEFAULT_CURSOR));

                        }
                    };

                    lThread.start();
                    aProgressDlg.showDlg();

                    ((PDefaultTableModel) itsTableModel).fireTableDataChanged();
                    itsRowHeaderModel.fireTableDataChanged();

                    // An empty table after deletion also clears the result panes through the
                    // frame.
                    if (lSearchStatusTable.getRowCount() == 0)
                        itsTopFrame.clearResults();

                    itsTopFrame.setAction();

                    int[] lArr = { lCurrentIndex };
                    itsTopFrame.setSelectedRows(lArr);

                    itsTopFrame.showResultsPerSeq();

                    itsTopFrame.scrollRectVisible();
                }
            }
        } else
            itsTopFrame.displayDemoMessage();
    }

    /**
     * Both models are emptied together so the row header never outlives its rows.
     */
    public void clearResults()
    {
        ((PDefaultTableModel) itsTableModel).deleteAllRows();
        itsRowHeaderModel.deleteAllRows();
    }

    public void deleteAll()
    {
    }

    /**
     * Export opens the first selected sequence in a browser, the same path as viewing it.
     */
    public void export()
    {
        viewSequence();
    }

    /**
     * Reloads the whole table from the sequence module and reselects the previously selected
     * sequence by its SEQNO value, not by row position; if it is not found, or nothing was
     * selected, row 0 is selected.
     */
    public void load()
    {
        int lAppMode = itsTopFrame.getApp().getAppMode();
        int lSelectedSeqNo = 0;
        int lTableRowNo = 0;
        if (itsTableModel.getRowCount() > 0)
        {
            // getSelectedRow gives -1 when nothing is selected, and an index at or past the row
            // count is also turned into -1, so lSelectedSeqNo stays 0 in both cases.
            lTableRowNo = itsTopFrame.getSearchStatusTable().getSelectedRow();
            if (itsTableModel.getRowCount() <= lTableRowNo)
            {
                lTableRowNo = -1;
            }
            if (lTableRowNo != -1)
            {
                lSelectedSeqNo = ((Integer) itsTableModel.getValueAt(
                        lTableRowNo, GUIConstants.SEQNO_COLUMN_INDEX))
                        .intValue();
            }
        }
        ((PDefaultTableModel) itsTableModel).setModel(PApplication.itsSeqModule
                .getNSeqRS(), 0);
        // Status recalculation and re-sorting happen here only for the AD application index, while
        // load(int) always recalculates status.
        if (PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
        {
            updateStatus(lAppMode);
            ((PDefaultTableModel) itsTableModel).sortInPrevSortOrder();
        }

        int lRow = itsTableModel.getRowCount();
        int lSelectedRowNo = 0;
        Vector lRowHeaderVector = new Vector();

        // The header is rebuilt from scratch and the old selection found in the same pass; if
        // SEQNO 17 was selected and after the reload it sits at index 2, row 2 is selected.
        for (int j = 1; j <= lRow; j++)
        {
            Vector lCurrentVector = new Vector();
            lCurrentVector.add(" " + j + ".");
            lRowHeaderVector.add(lCurrentVector);

            //setting the new selected row no if new seq no is different
            if (((Integer) itsTableModel.getValueAt(j - 1,
                    GUIConstants.SEQNO_COLUMN_INDEX)).intValue() == lSelectedSeqNo)
            {
                lSelectedRowNo = j - 1;
            }
        }

        itsRowHeaderModel.setModel(lRowHeaderVector);

        try
        {
            JTable lSearchStatusTable = itsTopFrame.getSearchStatusTable();
            if (lSearchStatusTable.getRowCount() > 0)
            {
                // Selection is skipped on an empty table; any exception from the selection or
                // scrolling is printed and ignored.
                itsTopFrame.getSearchStatusTable().addRowSelectionInterval(
                        lSelectedRowNo, lSelectedRowNo);
                itsTopFrame.scrollRectVisible();
            }
        } catch (Exception lException)
        {
            lException.printStackTrace();
        }
    }

    public void loadLocalSeq()
    {
        loadLocalSequence();
    }

    /**
     * Loads masked sequence files chosen in a multi-select chooser, then appends the new records
     * to the table and selects them.
     */
    public void loadMaskedSeq()
    {
        JTable lSearchStatusTable = itsTopFrame.getSearchStatusTable();
        int lRows = ((PDefaultTableModel) itsTableModel).getEnabledRowCount();
        int lSelectedRow = lSearchStatusTable.getSelectedRow();
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);

        final PFileChooser lFileChooser = itsTopFrame.createFileChooser(
                1005, itsLastOpenedDir);

        // If nextSeqNo throws, the value stays -1 and is still passed to getNewNSeqRS after the
        // load.
        int lSeqNo = -1;

        try
        {
            lSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        int returnVal = lFileChooser.showOpenDialog(itsTopFrame);

        // Nothing happens after a cancel except resetting the cursor.
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            final ProgressBarModel aProgressBarModel = new ProgressBarModel();
            final ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame,
                    aProgressBarModel, MSGBundle.getValue("SEQ_LOAD_TITLE"),
                    false);

            Thread lThread = new Thread()
            {
                public void run()
                {
                    // Runs on the worker thread after the chooser has closed, so the chooser's
                    // current folder and selected files are final.
                    itsLastOpenedDir = lFileChooser.getCurrentDirectory()
                            .getAbsolutePath();
                    File[] files = lFileChooser.getSelectedFiles();
                    if (files.length >= 0)
                    {
                        LoadManager aLoadManager = new LoadManager(
                                VerifierFactory.getVerifier(itsVerifierIndex));
                        aProgressBarModel.setMessage(MSGBundle
                                .getValue("LOADING_SEQ"));
                        aLoadManager
                                .loadMaskedSequences(files, aProgressBarModel);
                        // Once the load returns, cancel is disabled and the message changes while
                        // the caller updates the table.
                        aProgressDlg.disableCancelBtn();
                        aProgressBarModel.setMessage(MSGBundle
                                .getValue("UPDATING_RESULT"));
                    }
                    aProgressBarModel.setDone();
                }
            };

            lThread.start();

            aProgressDlg.showDlg();

            // Messages written during the load are shown once in the log, and the message document
            // is then cleared.
            if (PApplication.itsMessageDoc.getLength() != 0)
                PApplication.itsViewLog.showLog(false);

            (PApplication.itsMessageDoc).clear();

            ((PDefaultTableModel) itsTableModel).addRows(
                    PApplication.itsSeqModule.getNewNSeqRS(lSeqNo), 0);

            // Must follow addRows, since it labels only the rows the table has beyond the current
            // header length.
            addRowHeaderIndexes();

            int lCurrentRows = ((PDefaultTableModel) lSearchStatusTable
                    .getModel()).getEnabledRowCount();

            try
            {
                // Enabled-row counts before and after decide the selection: 5 rows before and 8
                // after selects rows 5 to 7; an unchanged count restores the row selected before
                // the load.
                if (lCurrentRows != lRows)
                {
                    itsTopFrame.getSearchStatusTable().addRowSelectionInterval(
                            lRows, (lCurrentRows - 1));
                    itsTopFrame.scrollRectVisible();
                } else
                {
                    int[] lArr = { lSelectedRow };
                    itsTopFrame.setSelectedRows(lArr);
                }
            } catch (Exception lException)
            {
                lException.printStackTrace();
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void search()
    {
        loadGBSeq();
    }

    /**
     * Loads local sequence files through one of two dialogs chosen by the file-chooser preference:
     * type 0 uses the Swing chooser with several files, any other value uses an AWT FileDialog
     * with a single file.
     */
    private void loadLocalSequence()
    {
        JTable lSearchStatusTable = itsTopFrame.getSearchStatusTable();
        int lRows = ((PDefaultTableModel) itsTableModel).getEnabledRowCount();
        int lSelectedRow = lSearchStatusTable.getSelectedRow();
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);

        int lSeqNo = -1;

        try
        {
            lSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        int lFileChoserType = itsTopFrame.getApp().getAppPreferences()
                .getFileChoserType();

        itsTopFrame.getApp().getAppPreferences();

        if (lFileChoserType == 0)
        {
            final PFileChooser lFileChooser = itsTopFrame.createFileChooser(
                    1003, itsLastOpenedDir);
            int returnVal = lFileChooser.showOpenDialog(itsTopFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                final ProgressBarModel aProgressBarModel = new ProgressBarModel();
                final ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame,
                        aProgressBarModel, MSGBundle.getValue("SEQ_LOAD_TITLE"),
                        false);

                Thread lThread = new Thread()
                {
                    public void run()
                    {
                        itsLastOpenedDir = lFileChooser.getCurrentDirectory()
                                .getAbsolutePath();
                        File[] files = lFileChooser.getSelectedFiles();
                        if (files.length >= 0)
                        {
                            LoadManager aLoadManager = new LoadManager(
                                    VerifierFactory
                                            .getVerifier(itsVerifierIndex));
                            aProgressBarModel.setMessage(MSGBundle
                                    .getValue("LOADING_SEQ"));
                            // Unlike the masked load, this call also passes the application mode.
                            aLoadManager.LoadLocalSequences(files,
                                    aProgressBarModel, itsTopFrame.getApp()
                                            .getAppMode());
                            aProgressDlg.disableCancelBtn();
                            aProgressBarModel.setMessage(MSGBundle
                                    .getValue("UPDATING_RESULT"));
                        }
                        aProgressBarModel.setDone();
                    }
                };

                lThread.start();

                aProgressDlg.showDlg();

                if (PApplication.itsMessageDoc.getLength() != 0)
                    PApplication.itsViewLog.showLog(false);

                (PApplication.itsMessageDoc).clear();

                ((PDefaultTableModel) itsTableModel).addRows(
                        PApplication.itsSeqModule.getNewNSeqRS(lSeqNo), 0);

                addRowHeaderIndexes();

                int lCurrentRows = ((PDefaultTableModel) lSearchStatusTable
                        .getModel()).getEnabledRowCount();

                try
                {
                    if (lCurrentRows != lRows)
                    {
                        itsTopFrame.getSearchStatusTable()
                                .addRowSelectionInterval(lRows,
                                        (lCurrentRows - 1));
                        itsTopFrame.scrollRectVisible();
                    } else
                    {
                        int[] lArr = { lSelectedRow };
                        itsTopFrame.setSelectedRows(lArr);
                    }
                } catch (Exception lException)
                {
                    lException.printStackTrace();
                }
            } // if(returnVal == 0)
        } // if(lFileChoserType == 0)
        else
        {
            // The AWT dialog is modal, so show() returns only after the user picks a file or
            // cancels.
            final FileDialog lFileDialog = new FileDialog(itsTopFrame,
                    "Open Sequences From File", FileDialog.LOAD);

            String lInitialFile = " ";
            lFileDialog.setDirectory(itsLastOpenedDir);
            lFileDialog.setFile(lInitialFile);
            lFileDialog.show();
            // The parent folder of the remembered folder joined with the initial file name is
            // created if missing.
            File lInitialFileObj = new File(itsLastOpenedDir + lInitialFile);
            if (!lInitialFileObj.getParentFile().exists())
                lInitialFileObj.getParentFile().mkdirs();
            itsLastOpenedDir = lFileDialog.getDirectory();

            // getFile() returns null when the AWT dialog is cancelled, and then nothing loads; the
            // cursor is still reset at the end.
            if (lFileDialog.getFile() != null)
            {
                itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                final ProgressBarModel lProgressBarModel = new ProgressBarModel();
                final ProgressDlg lProgressDlg = new ProgressDlg(itsTopFrame,
                        lProgressBarModel, MSGBundle.getValue("SEQ_LOAD_TITLE"),
                        false);

                new Thread()
                {
                    public void run()
                    {
                        File file = null;

                        itsLastOpenedDir = lFileDialog.getDirectory();

                        String lFileName = lFileDialog.getFile();

                        // The folder and name are joined without adding a separator.
                        file = new File(itsLastOpenedDir + lFileName);

                        // A missing file loads nothing, yet the table refresh still runs and, with
                        // the row count unchanged, the old selection is restored.
                        if (file.exists())
                        {
                            LoadManager aLoadManager = new LoadManager(
                                    VerifierFactory
                                            .getVerifier(itsVerifierIndex));

                            lProgressBarModel.setMessage(MSGBundle
                                    .getValue("LOADING_SEQ"));
                            aLoadManager.LoadLocalSequences(file,
                                    lProgressBarModel, itsTopFrame.getApp()
                                            .getAppMode());
                            lProgressDlg.disableCancelBtn();
                            lProgressBarModel.setMessage(MSGBundle
                                    .getValue("UPDATING_RESULT"));
                        }

                        lProgressBarModel.setDone();
                    }
                }.start();

                lProgressDlg.showDlg();

                if (PApplication.itsMessageDoc.getLength() != 0)
                    PApplication.itsViewLog.showLog(false);

                (PApplication.itsMessageDoc).clear();

                ((PDefaultTableModel) itsTableModel).addRows(
                        PApplication.itsSeqModule.getNewNSeqRS(lSeqNo), 0);

                addRowHeaderIndexes();

                int lCurrentRows = ((PDefaultTableModel) lSearchStatusTable
                        .getModel()).getEnabledRowCount();

                try
                {
                    if (lCurrentRows != lRows)
                    {
                        itsTopFrame.getSearchStatusTable()
                                .addRowSelectionInterval(lRows,
                                        (lCurrentRows - 1));
                        itsTopFrame.scrollRectVisible();
                    } else
                    {
                        int[] lArr = { lSelectedRow };
                        itsTopFrame.setSelectedRows(lArr);
                    }
                } catch (Exception lException)
                {
                    lException.printStackTrace();
                }
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Fetches sequences for accession numbers typed in a query dialog, skipping those already in
     * the project.
     */
    private void loadGBSeq()
    {
        PApplication.MIN_THREAD = 10;

        int lRows = ((PDefaultTableModel) itsTableModel).getEnabledRowCount();
        int lSelectedRow = itsTopFrame.getSearchStatusTable().getSelectedRow();

        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);

        final GBQueryInputDlg gbQueryInputDlg = new GBQueryInputDlg(
                itsTopFrame, MSGBundle.getValue("ENTREZ_DIALOG_TITLE"),
                MenuBundle.getValue("BORDER_TITLE"),
                FileBundle.getValue("ENTREZ_OPEN_HELP_INDEX") + ".htm", "");

        JTable lSearchStatusTable = itsTopFrame.getSearchStatusTable();

        // Only a return of 0 from showDlg goes on; any other result ends the method with nothing
        // changed.
        if (gbQueryInputDlg.showDlg() == 0)
        {
            String Message = "";

            List lAccnList = gbQueryInputDlg.getAccNoList();
            List allAccnList = null;

            try
            {
                // Both the stored accession numbers and the GI numbers count as already loaded. If
                // this query fails, allAccnList stays null and is passed to CommonUtils.extractMatching as null.
                allAccnList = PApplication.itsSeqModule.getAccnNoList();
                allAccnList.addAll(PApplication.itsSeqModule.getGINoList());
            } catch (SQLException e)
            {
                e.printStackTrace();
            }

            int lNumInputGi = lAccnList.size();
            // The returned list holds the entries that will be fetched; CommonUtils.removedNames
            // is read only after this call, for the messages below.
            List lAccnNotAvailable = CommonUtils.extractMatching(allAccnList, lAccnList);

            String Message1 = new String();
            String Message2 = new String();

            if (lNumInputGi == 1)
            {
                Message1 = MSGBundle.getValue("SEQ_EXIST1_SINGLE");
                Message2 = MSGBundle.getValue("SEQ_EXIST2_SINGLE");
            } else
            {
                Message1 = MSGBundle.getValue("SEQ_EXIST1_MULTIPLE");
                Message2 = MSGBundle.getValue("SEQ_EXIST2_MULTIPLE");
            }

            // A message is built only when some input was dropped; with 3 accessions typed and 1
            // left to fetch, Message names the skipped ones and is handed to the LoadManager.
            if (lNumInputGi > lAccnNotAvailable.size())
            {
                Message = Message1 + CommonUtils.removedNames + "). " + Message2
                        + System.getProperty("line.separator");
            }

            // When every input is already loaded, only an information dialog appears and no
            // connection is tried.
            if (!lAccnNotAvailable.isEmpty())
            {
                try
                {
                    // A failed connection check skips the whole load silently and leaves the
                    // status bar unchanged.
                    if (InternetSettingMng.getISettingMgr().verifyConnection())
                    {
                        int lSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;

                        itsTopFrame.getStatusBar().setStatusBarLbl(
                                MSGBundle.getValue("SEQ_LOAD_TITLE"));

                        LoadManager aLoadManager = new LoadManager(
                                lAccnNotAvailable, Message,
                                1, VerifierFactory
                                        .getVerifier(itsVerifierIndex),
                            itsTopFrame.getApp().getAppMode());

                        // The LoadManager runs as a Runnable at priority 4, one below
                        // Thread.NORM_PRIORITY, while DownLoadPrgDlg tracks it.
                        Thread lSeqLoadingThread = new Thread(aLoadManager);
                        lSeqLoadingThread.setPriority(4);
                        lSeqLoadingThread.start();
                        DownLoadPrgDlg lDownLoadPrgDlg = new DownLoadPrgDlg(
                                itsTopFrame, aLoadManager, MSGBundle
                                        .getValue("SEQ_LOAD_TITLE"));
                        lDownLoadPrgDlg.showDownLoadPrgDlg();

                        // Checked after the progress dialog returns, so an offline result is
                        // reported once the load has ended.
                        if (aLoadManager.isOffLine()) // If Network not available
                        {
                            MessageDialog.display(aLoadManager
                                            .getIOMessage());
                        }
                        // Unlike the file loads, which use PApplication.itsViewLog, a new ViewLog
                        // is created for each display here.
                        if (PApplication.itsMessageDoc.getLength() != 0) // If there are messages...
                            (new ViewLog(itsTopFrame)).showLog(false);

                        (PApplication.itsMessageDoc).clear();
                        ((PDefaultTableModel) itsTableModel).addRows(
                                PApplication.itsSeqModule.getNewNSeqRS(
                                        lSeqNo), 0);
                        addRowHeaderIndexes();

                        try
                        {
                            int lCurrentRows = ((PDefaultTableModel) lSearchStatusTable
                                    .getModel()).getEnabledRowCount();

                            if (lCurrentRows != lRows) // if records are added
                            {
                                itsTopFrame.getSearchStatusTable()
                                        .addRowSelectionInterval(lRows,
                                                (lCurrentRows - 1));
                                itsTopFrame.scrollRectVisible();
                            } else
                            {
                                int[] lArr = { lSelectedRow };
                                itsTopFrame.setSelectedRows(lArr);
                            }
                        } catch (Exception lException)
                        {
                            lException.printStackTrace();
                        }
                        // The status bar returns to ready only in this connected branch; the dbSNP
                        // load resets it on all paths except its early return.
                        itsTopFrame.getStatusBar().setStatusBarLbl(
                                MSGBundle.getValue("READY"));
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                JOptionPane.showMessageDialog(itsTopFrame, Message1
                        + CommonUtils.removedNames + ").\n" + Message2,
                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Opens the first selected sequence: accessions starting with '*' or '#' are written as a
     * local HTML file and opened by file URL, "ss" accessions go to the SNP query address, and any
     * other accession goes to the Entrez query URL.
     */
    private void viewSequence()
    {
        try
        {
            String lAccNo = "";
            List lSelectedIndex = itsTopFrame.getSelectedSeqInfo();
            if (!lSelectedIndex.isEmpty())
            {
                SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) lSelectedIndex
                        .get(0);

                lAccNo = PApplication.itsSeqModule
                        .getOriginalAccNo(aSelSeqInfo.getSeqNo());

                // The stored original accession takes priority; the table's accession is used only
                // when it is null or empty.
                if (lAccNo == null || lAccNo.equals(""))
                {
                    lAccNo = aSelSeqInfo.getAccNo();
                }

                // The header line is built from the table accession and the definition, not from
                // the original accession chosen above.
                if (lAccNo.startsWith("*") || lAccNo.startsWith("#"))
                {
                    String lSeqFormat = createHtmlFormat(aSelSeqInfo
                            .getAccNo()
                            + ":-"
                            + PApplication.itsSeqModule.getDefinition(aSelSeqInfo
                                    .getSeqNo()), PApplication.itsSeqModule
                            .getBases(aSelSeqInfo.getSeqNo()));

                    String lTempFileName = System.getProperty("user.dir")
                            + System.getProperty("file.separator")
                            + FileBundle.getValue("OUT_FILES_FOLDER")
                            + System.getProperty("file.separator")
                            + FileBundle.getValue("OUTPUT_FILE");

                    CommonUtils.writeFile(lSeqFormat, lTempFileName);
                    SiteLauncher.displaySite("file://"
                            + lTempFileName);
                } else if (lAccNo.startsWith("ss"))
                {
                    // The "ss" prefix is cut off, so "ss12345" opens the SNP address followed by
                    // "12345".
                    SiteLauncher.displaySite(QueryBundle
                            .getValue("SNP_QUERY_ADDRESS")
                            + lAccNo.substring(2));
                } else
                {
                    SiteLauncher.displaySite(QueryBundle
                            .getValue("ENTREZ_QUERY_URL")
                            + lAccNo);
                }
            }

        } catch (SQLException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method creates formated string for html output of NCBI sequence
     * format
     * 
     * @param aHeader
     *            the header line written after '&gt;'
     * @param aSequence
     *            the bases to be grouped
     */
    private String createHtmlFormat(String aHeader, String aSequence)
    {
        StringBuffer lFormattedSequence = new StringBuffer();

        lFormattedSequence.append("<pre>"
                + System.getProperty("line.separator"));
        lFormattedSequence.append(">" + aHeader
                + System.getProperty("line.separator"));
        lFormattedSequence.append(groupBases(aSequence, 6, 10));
        lFormattedSequence.append("</pre>");

        return lFormattedSequence.toString();
    }

    /**
     * This method group the nucleotide in the group of <code>aGroupSize
     * </code>.
     * 
     * @param <code>aGroupSize</code> defines size formatting, e.g. if it is 5
     *        then the nucleotide are grouped into 5, if it is 10 then the
     *        nucleotide are grouped into 10.
     */

    private String groupBases(String aBases, int aLines, int aGroupSize)
    {

        int Limit = aLines * aGroupSize; // nucleotide per line

        int numChars = aBases.length();

        StringBuffer lComments = new StringBuffer();

        // Only an initial capacity hint; the StringBuffer grows as needed, so its exact value does
        // not affect the result.
        StringBuffer buff = new StringBuffer(numChars
                + (numChars % Limit + 1));

        int len = 0; // length of a line

        int i = 0;

        String lStr = "";
        String aTemp = "";

        // An empty sequence skips the loop and yields an empty string; Math.min keeps the last
        // line and group within the string's length.
        for (i = 0; i < numChars; i = i + Limit)
        {

            lStr = aBases.substring(i, Math.min(i + Limit, numChars));

            len = lStr.length();

            lComments = new StringBuffer();

            for (int y = 0; y < len; y = y + aGroupSize)
            {
                aTemp = lStr.substring(y, Math.min(y + aGroupSize, len));

                // Each group, the last one on a line included, is followed by one space.
                lComments.append(aTemp + ' ');

            }

            // The position is i + 1, the 1-based index of the line's first base, followed by a tab
            // and a space.
            buff
                    .append((i + 1) + "\t " + lComments.toString()
                            + System.getProperty("line.separator"));

        }

        return buff.toString();
    }

    /**
     * Adds one sequence typed into an editor dialog, then appends and selects it like the other
     * loads.
     */
    public void addTextSeq()
    {
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
        itsTopFrame.setSelectedSeqTab(0);

        EditorDlg aEditorDlg = new EditorDlg(itsTopFrame, FileBundle
                .getValue("ENTREZ_OPEN_HELP_INDEX")
                + ".htm", FileBundle
                .getValue("ENTREZ_OPEN_HELP_INDEX_ADD_TEXT_SEQ"));

        // Only a return of 0 from showDlg adds the sequence; any other result adds nothing.
        if (aEditorDlg.showDlg() == 0)
        {
            try
            {

                JTable lSearchStatusTable = itsTopFrame
                        .getSearchStatusTable();

                // Unlike the file and query loads, the total row count is compared here, not the
                // enabled-row count.
                int lRows = lSearchStatusTable.getRowCount();
                // Read before addSequence, so getNewNSeqRS receives the last number in use before
                // this sequence was stored.
                int lSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;

                NSequence aNSequence = new NSequence();
                aNSequence.setOriginalFormat(3);
                aNSequence.setSource(0);
                aNSequence.setDefinition(aEditorDlg.getSeqDef());
                aNSequence.setBases(new BigString(aEditorDlg.getSequence()));

                PApplication.itsSeqModule.addSequence(aNSequence);

                ((PDefaultTableModel) itsTableModel).addRows(
                        PApplication.itsSeqModule.getNewNSeqRS(lSeqNo), 0);
                addRowHeaderIndexes();

                int lCurrentRows = lSearchStatusTable.getRowCount();

                if (lCurrentRows != lRows)
                {
                    itsTopFrame.getSearchStatusTable().addRowSelectionInterval(lRows, (lCurrentRows - 1));
                } else
                {
                    // If no row was added, row 0 is selected rather than the earlier selection.
                    int[] lArr = { 0 };
                    itsTopFrame.setSelectedRows(lArr); // highlight first row
                }
                itsTopFrame.scrollRectVisible();

            } catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void setViewOligoPanel(ViewOligoPanel lPanel)
    {
        itsViewOligoPanel = lPanel;
    }

    /**
     * Empties the panel by loading empty bases and an empty list.
     */
    public void clearViewOligo()
    {
        itsViewOligoPanel.load("", new ArrayList());
    }

    /**
     * Shows the first selected sequence's bases with the given primer indexes; with nothing
     * selected the panel gets empty bases, and any exception is printed and ignored.
     */
    public void viewOligo(List aPrimerIndexList)
    {
        try
        {
            List lSelectedIndex = itsTopFrame.getSelectedSeqInfo();
            String lBases = "";
            if (!lSelectedIndex.isEmpty())
            {
                SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) lSelectedIndex
                        .get(0);
                lBases = PApplication.itsSeqModule.getBases(aSelSeqInfo.getSeqNo());
            }
            itsViewOligoPanel.load(lBases, aPrimerIndexList);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Appends labels only for rows beyond the header's length; a table of 8 rows and a header of 5
     * adds " 6.", " 7." and " 8.", and a header longer than the table is left as it is.
     */
    private void addRowHeaderIndexes()
    {
        int lFinalTotalRow = itsTableModel.getRowCount();
        int lInitialTotalRow = itsRowHeaderModel.getRowCount();

        for (int j = 1; j <= (lFinalTotalRow - lInitialTotalRow); j++)
        {
            Vector lFinalRowIndex = new Vector();
            lFinalRowIndex.add(" " + (lInitialTotalRow + j) + ".");
            itsRowHeaderModel.addRow(lFinalRowIndex);
        }
        itsRowHeaderModel.fireTableDataChanged();
    }

    /**
     * Returns the field itself, so the caller's changes are made to this manager's header model.
     */
    public PDefaultTableModel getRowHeaderModel()
    {
        return itsRowHeaderModel;
    }

    /**
     * Fetches dbSNP records for typed identifiers, skipping those already stored, and opens the
     * SNP result tab first.
     */
    public void loadDBSnp()
    {
        PApplication.MIN_THREAD = 10;
        JTable lSearchStatusTable = itsTopFrame.getSearchStatusTable();
        int lRows = ((PDefaultTableModel) itsTableModel).getEnabledRowCount();
        int lSelectedRow = lSearchStatusTable.getSelectedRow();
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(0);
        itsTopFrame.setSelectedResultTab(GUIConstants.SNP_TAB);

        final GBQueryInputDlg gbQueryInputDlg = new GBQueryInputDlg(
                itsTopFrame, MenuBundle.getValue("DBSNP_DLG_TITLE"),
                MenuBundle.getValue("DBSNP_BORDER_TITLE"), FileBundle
                        .getValue("ENTREZ_OPEN_HELP_INDEX")
                        + ".htm", FileBundle
                        .getValue("ENTREZ_OPEN_HELP_INDEX_FROM_DB_SNP"));

        JTable lSearchStatusTable1 = itsTopFrame.getSearchStatusTable();

        if (gbQueryInputDlg.showDlg() == 0)
        {
            String Message = "";

            List lAccnList = gbQueryInputDlg.getAccNoList();
            List allAccnList = null;

            try
            {
                // Only stored accession numbers are checked here, without the GI numbers the
                // accession load adds; if the query fails, null is passed on.
                allAccnList = PApplication.itsSeqModule.getAccnNoList();
            } catch (SQLException e)
            {
                e.printStackTrace();
            }

            int lNumInputGi = lAccnList.size();
            List lAccnNotAvailable = CommonUtils.extractMatching(allAccnList, lAccnList);

            String Message1 = new String();
            String Message2 = new String();

            if (lNumInputGi == 1)
            {
                Message1 = MSGBundle.getValue("SEQ_EXIST1_SINGLE");
                Message2 = MSGBundle.getValue("SEQ_EXIST2_SINGLE");
            } else
            {
                Message1 = MSGBundle.getValue("SEQ_EXIST1_MULTIPLE");
                Message2 = MSGBundle.getValue("SEQ_EXIST2_MULTIPLE");
            }

            if (lNumInputGi > lAccnNotAvailable.size())
            {
                Message = Message1 + CommonUtils.removedNames + "). " + Message2
                        + System.getProperty("line.separator");
            }

            if (!lAccnNotAvailable.isEmpty())
            {
                try
                {
                    // With no connection the method returns at once, and the status bar is not
                    // reset to ready.
                    if (!InternetSettingMng.getISettingMgr().verifyConnection())
                    {
                        return;
                    }

                    int lSeqNo = PApplication.itsSeqModule.nextSeqNo() - 1;

                    itsTopFrame.getStatusBar().setStatusBarLbl(
                            MSGBundle.getValue("SEQ_LOAD_TITLE"));

                    // Load type 2 with no verifier, where the accession load passes type 1 and a
                    // verifier.
                    LoadManager aLoadManager = new LoadManager(
                            lAccnNotAvailable, Message,
                            2, itsTopFrame.getApp().getAppMode());

                    Thread lSnpLoadingThread = new Thread(aLoadManager);
                    lSnpLoadingThread.setPriority(4);
                    lSnpLoadingThread.start();
                    DownLoadPrgDlg lDownLoadPrgDlg = new DownLoadPrgDlg(
                            itsTopFrame, aLoadManager, MSGBundle
                                    .getValue("SEQ_LOAD_TITLE"));
                    lDownLoadPrgDlg.showDownLoadPrgDlg();

                    if (aLoadManager.isOffLine()) // If Network not available
                    {
                        MessageDialog.display(aLoadManager.getIOMessage());
                    }

                    if (PApplication.itsMessageDoc.getLength() != 0) // If there
                        // are messages...
                    {
                        (new ViewLog(itsTopFrame)).showLog(false);
                    }

                    (PApplication.itsMessageDoc).clear();

                    ((PDefaultTableModel) itsTableModel).addRows(
                            PApplication.itsSeqModule.getNewNSeqRS(lSeqNo), 0);
                    addRowHeaderIndexes();

                    int lCurrentRows = ((PDefaultTableModel) lSearchStatusTable1
                            .getModel()).getEnabledRowCount();

                    if (lCurrentRows != lRows) // if records are added
                    {
                        lSearchStatusTable.addRowSelectionInterval(lRows,
                                (lCurrentRows - 1));
                        itsTopFrame.scrollRectVisible();
                    } else
                    {
                        int[] lArr = { lSelectedRow };
                        itsTopFrame.setSelectedRows(lArr);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                JOptionPane.showMessageDialog(itsTopFrame, Message1
                        + CommonUtils.removedNames + ").\n" + Message2,
                        PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }

            itsTopFrame.getStatusBar().setStatusBarLbl(
                    MSGBundle.getValue("READY"));
        }
    }

    /**
     * Replaces the table with the records getNSeqRS returns for the given number and the current
     * mode, then selects the row whose column 9 equals that number, or row 0 if none does.
     */
    public void load(int aNumOfSeqToLoad)
    {
        int lAppMode = itsTopFrame.getApp().getAppMode();
        int lSelectedRowNo = 0;
        ((PDefaultTableModel) itsTableModel).setModel(PApplication.itsSeqModule
                .getNSeqRS(aNumOfSeqToLoad, lAppMode), 0);

        // Status is recalculated on every call, and rows are re-sorted only outside DEFAULT_MODE.
        updateStatus(lAppMode);

        if (itsTopFrame.getApp().getAppMode() != IAppParameters.DEFAULT_MODE)
            getModel().sortInPrevSortOrder();

        int lRow = itsTableModel.getRowCount();

        Vector lRowHeaderVector = new Vector();

        for (int j = 1; j <= lRow; j++)
        {
            Vector lCurrentVector = new Vector();
            lCurrentVector.add(" " + j + ".");
            lRowHeaderVector.add(lCurrentVector);

            //  setting the new selected row no if new seq no is different
            if (((Integer) itsTableModel.getValueAt(j - 1, 9)).intValue() == aNumOfSeqToLoad)
            {
                lSelectedRowNo = j - 1;
            }
        }

        itsRowHeaderModel.setModel(lRowHeaderVector);

        try
        {
            if (itsTopFrame.getSearchStatusTable().getRowCount() > 0)
            {
                itsTopFrame.getSearchStatusTable().addRowSelectionInterval(
                        lSelectedRowNo, lSelectedRowNo);
                itsTopFrame.scrollRectVisible();

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    
    
    
    /**
     * Sets each row's status from its sequence mode and the sequence module's current mode: modes
     * 2 and 9 enable each other, 7 enables only 7, and 7 against 2 or 9 disables; a row in mode 9
     * under current mode 2 is enabled.
     */
    public void updateStatus(int aAppMode)
    {

        int lRow = itsTableModel.getRowCount();

        int seqModeIndex = GUIConstants.SEQMODE_COLUMN_INDEX;
        int lSeqStatusIndex = GUIConstants.SEQSTATUS_COLUMN_INDEX;

        int lCurrentAppMode = PApplication.itsSeqModule.getAppMode();

        for (int j = 1; j <= lRow; j++)
        {

            int lSeqMode = ((Integer) itsTableModel.getValueAt(j - 1, seqModeIndex))
                    .intValue();

            // The five checks exclude each other, and any mode pair they do not cover leaves the
            // row's status untouched.
            if (lSeqMode == 7
                    && (lCurrentAppMode == 2 || lCurrentAppMode == 9))
            {
                itsTableModel.setValueAt(new Integer(IAppParameters.SEQSTATUS_DISABLED), j - 1, lSeqStatusIndex);
            }

            if ((lSeqMode == 2 || lSeqMode == 9)
                    && lCurrentAppMode == 7)
            {
                itsTableModel.setValueAt(new Integer(IAppParameters.SEQSTATUS_DISABLED), j - 1, lSeqStatusIndex);
            }

            if ((lSeqMode == 9 || lSeqMode == 2)
                    && lCurrentAppMode == 9)
            {
                itsTableModel.setValueAt(new Integer(IAppParameters.SEQSTATUS_ENABLED), j - 1, lSeqStatusIndex);
            }

            if ((lSeqMode == 9 || lSeqMode == 2)
                    && lCurrentAppMode == 2)
            {
                itsTableModel.setValueAt(new Integer(IAppParameters.SEQSTATUS_ENABLED), j - 1, lSeqStatusIndex);
            }

            if (lSeqMode == 7
                    && lCurrentAppMode == 7)
            {
                itsTableModel.setValueAt(new Integer(IAppParameters.SEQSTATUS_ENABLED), j - 1, lSeqStatusIndex);
            }

        }
    }
    
    
    @Override
    public void updateReactionCondition(int aReactionCond)
    {
    }

    /**
     * Copies the selected sequences under a new name, only in the activated application; the demo
     * message is shown otherwise.
     */
    public void duplicateSeq()
    {
        if (itsTopFrame.getApp().isActivated())
        {
            // A new dialog is made on each call and stored in the field so copySequence can read
            // the chosen name.
            itsDuplicateSeqNameDlg = new DuplicateSeqNameDlg(itsTopFrame);
            itsDuplicateSeqNameDlg.showDlg();
            if (itsDuplicateSeqNameDlg.getSuccess())
            {
                List lSelectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();

                if (copySequence(lSelectedSeqInfoList))
                {
                    // The whole table is reloaded and sorted on SEQNO, and then the last enabled
                    // row is selected.
                    load();
                    ((PDefaultTableModel) itsTopFrame.getSearchStatusTable()
                            .getModel()).sort(
                            GUIConstants.SEQNO_COLUMN_INDEX, true);
                    int lRowNo = (((PDefaultTableModel) itsTopFrame
                            .getSearchStatusTable().getModel())
                            .getEnabledRowCount()) - 1;

                    itsTopFrame.getSearchStatusTable().clearSelection();

                    itsTopFrame.getSearchStatusTable()
                            .addRowSelectionInterval(lRowNo, lRowNo);
                    // Cleared after selecting the copy, so the renderer holds no last opened
                    // sequence.
                    ADMSeqCellRenderer.itsLastOpenedSeq = 0;
                }
            }
        } else
        {
            itsTopFrame.displayDemoMessage();
        }
    }

    /**
     * Copies each selected NSEQUENCE row column by column into a new row: SEQNO gets a new number,
     * ACCNNO the new name with '#', ORIGINALACCNO the source accession, search-status columns are
     * reset, and every other column is copied as text.
     */
    public boolean copySequence(List aSelectedSeqInfoList)
    {
        String aNSequenceInsertStmtSql = "";
        int aNextSeqValueFromDB = -1;
        int aSeqNo = -1;
        String aSeqDef = "";
        String aSQLStatement;
        List aOriginalSeqNoList = new ArrayList();
        List aDuplicateSeqNoList = new ArrayList();

        try
        {
            // New numbers start at nextSeqNo() and go up by one per selected sequence; with
            // nextSeqNo 41 and two selections the copies get 41 and 42.
            aSeqNo = PApplication.itsSeqModule.nextSeqNo();

            for (int i = 0; i < aSelectedSeqInfoList.size(); i++)
            {
                SelectedSeqInfo lSelectedSeqInfo = (SelectedSeqInfo) aSelectedSeqInfoList
                        .get(i);
                int lSeqNo = lSelectedSeqInfo.getSeqNo();

                aOriginalSeqNoList.add(new Integer(lSeqNo));

                aSQLStatement = "SELECT * FROM NSEQUENCE WHERE SEQNO = "
                        + lSeqNo;

                ResultSet aNSequenceResultSet = PAppDataBase.getDatabase()
                        .executeQuery(aSQLStatement);
                ResultSetMetaData aMetaData = aNSequenceResultSet
                        .getMetaData();
                int aColumnCount = aMetaData.getColumnCount();

                // One placeholder per column; for 3 columns the loop gives "VALUES( ?, ?, ?," and
                // the cut at the last comma plus ")" gives "VALUES( ?, ?, ?)".
                aNSequenceInsertStmtSql = "INSERT INTO NSEQUENCE VALUES(";

                for (int x = 0; x < aColumnCount; x++)
                {
                    aNSequenceInsertStmtSql += " ?,";
                }
                aNSequenceInsertStmtSql = aNSequenceInsertStmtSql.substring(
                        0, aNSequenceInsertStmtSql.lastIndexOf(","));

                aNSequenceInsertStmtSql += ")";

                PreparedStatement aPreparedStatement = PAppDataBase
                        .getDatabase().getPreparedStatement(
                                aNSequenceInsertStmtSql);

                // Every search-status column of a copy is set to this NOT_PERF text, so no search
                // results appear to carry over.
                String aEmptyStr = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];

                while (aNSequenceResultSet.next())
                {
                    for (int j = 1; j <= aColumnCount; j++)
                    {
                        String aColType = aMetaData.getColumnTypeName(j);
                        String aColName = aMetaData.getColumnName(j);

                        if (aColName.toUpperCase().equals("SEQNO"))
                        {
                            aPreparedStatement.setInt(j, aSeqNo);
                            // One entry per written SEQNO, kept parallel to the originals list for
                            // updateCopiedSeq.
                            aDuplicateSeqNoList.add(new Integer(aSeqNo));
                        } 
                        
                        else if (aColName.toUpperCase().equals("ORIGINALACCNO"))
                        {
                            String aOrignalAccn = aNSequenceResultSet
                                    .getString("ORIGINALACCNO");
                            // An empty or null original accession falls back to the source row's
                            // ACCNNO, so the copy still records where it came from.
                            if (aOrignalAccn == null
                                    || aOrignalAccn.equals(""))
                            {
                                aOrignalAccn = aNSequenceResultSet
                                        .getString("ACCNNO");
                            }
                            aPreparedStatement.setString(j, aOrignalAccn);
                        } 
                        
                        else if (aColName.toUpperCase().equals("ACCNNO"))
                        {
                            List lAccnList = new ArrayList();
                            String lSelLoadedAcc = "SELECT ACCNNO FROM NSEQUENCE";
                            int lCounter = 1;
                            String lAccnNo = "";

                            // Each copy after the first takes its place in the list as a
                            // suffix, as fragments are named ("-2", "-3"), so that the copies
                            // of one save do not clash with each other.
                            String lNewAccnNo = itsDuplicateSeqNameDlg
                                    .getNewAccNo() + (i > 0 ? "-" + (i + 1) : "");
                            String lDupAccnNo = "";

                            ResultSet AccnNoResultSet = PAppDataBase
                                    .getDatabase().executeQuery(lSelLoadedAcc);
                            // The new name is compared, ignoring case, against every stored
                            // accession with a leading '#' removed, so "#abc" blocks "ABC".
                            while (AccnNoResultSet.next())
                            {
                                lDupAccnNo = AccnNoResultSet
                                        .getString("ACCNNO");

                                //for masked sequence accn no.
                                if (lDupAccnNo.startsWith("#"))
                                    lDupAccnNo = lDupAccnNo.substring(1);

                                if (lNewAccnNo
                                        .equalsIgnoreCase(lDupAccnNo))
                                {
                                    String alreadyExist = "\"" + lDupAccnNo
                                            + "\""
                                            + MSGBundle
                                                    .getValue("DUPICATE_ACCESSION_NO_MSG");
                                    JOptionPane.showMessageDialog(itsTopFrame,
                                            alreadyExist,
                                            PApplication.APP_TITLE,
                                            JOptionPane.ERROR_MESSAGE);
                                    // On a clash the name dialog is shown again through
                                    // duplicateSeq, which runs its own copy; this call returns
                                    // false, so the outer duplicateSeq does nothing more.
                                    duplicateSeq();
                                    return false;
                                }
                            }

                            int aCounter = 1;
                            // The stored accession always gets a leading '#', the same prefix
                            // viewSequence uses to write such a sequence to a local file.
                            aPreparedStatement.setString(j, "#"
                                    + lNewAccnNo);
                        }

                        else
                        {
                            if (aColName.toUpperCase().equals(
                                    "PRIMERSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } else if (aColName.toUpperCase().equals(
                                    "TAQMANPRIMERSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } else if (aColName.toUpperCase().equals(
                                    "PROBESEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } else if (aColName.toUpperCase().equals(
                                    "BEACONSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } else if (aColName.toUpperCase().equals(
                                    "BLASTSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "ALPHAPRIMERSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "ALPHAPROBESTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "FRETPRIMERSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "FRETPROBESTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "SYBRPRIMERSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "SECSTRUCTSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                "CPGISLANDSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                "METHYLTAQMANPRIMERSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            }
                            
                            else if (aColName.toUpperCase().equals(
                                    "METHYLTAQMANSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "METHYLBLASTSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "METHYLSECSTRUCTSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            } 
                            
                            else if (aColName.toUpperCase().equals(
                                    "SCORPIONPRIMERSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            }
                            
                            else if (aColName.toUpperCase().equals(
                                    "SCORPIONSEARCHSTATUS"))
                            {
                                aPreparedStatement.setString(j, aEmptyStr);
                            }

                            else
                            {
                                // A NULL value in any copied column makes getString return null
                                // and the toString call throw, which the outer catch turns into a
                                // false result.
                                setValue(aColType, j, aPreparedStatement,
                                        aNSequenceResultSet.getString(j)
                                                .toString());
                            }
                        }
                    }

                    aPreparedStatement.executeUpdate();
                }
                aSeqNo = aSeqNo + 1;
            }

            // Runs only after all selected sequences were inserted, receiving the original and new
            // numbers in matching order.
            PApplication.itsSeqModule.updateCopiedSeq(aOriginalSeqNoList,
                    aDuplicateSeqNoList);
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void setValue(String aColType, int j,
            PreparedStatement aPreparedStatement, String aValue)
            throws Exception
    {
        // Type names are matched without case, JDataStore's ("string", "int") or their SQL names,
        // and any type other than these two leaves the parameter unbound.
        if (aColType.equalsIgnoreCase("string") || aColType.equalsIgnoreCase("varchar"))
        {
            aPreparedStatement.setString(j, aValue);
        } else if (aColType.equalsIgnoreCase("int") || aColType.equalsIgnoreCase("integer"))
        {
            // Text that is not an integer makes parseInt throw, and the exception reaches
            // copySequence's catch.
            aPreparedStatement.setInt(j, Integer.parseInt(aValue));
        }
    }

    /**
     * Passes CpG data only to a methylation panel; for any other panel, or when none is set, the
     * call does nothing.
     */
    public void viewCpGIsland(List aCpGListFromPanel)
    {
        try
        {

            if (itsViewOligoPanel instanceof ViewOligoMethylightPanel)
                itsViewOligoPanel.loadCpG(aCpGListFromPanel);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
