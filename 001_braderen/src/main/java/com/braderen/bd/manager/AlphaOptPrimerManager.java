/*
 * Provides a primer manager that builds on AssayPrimerManager using the module from
 * DBModuleFactory.getAlphaPrimerModule(), with search, manual primer entry, reports and reaction
 * conditions left empty. showAlternetResults shows the alternate primers of the first selected
 * sequence in a dialog. If the chosen primer's status differs from the current one, it writes the
 * new status to the database and to the search status table. export collects options in an export
 * dialog, then runs fetchDataAndExport on a worker thread while a progress dialog is shown.
 * fetchDataAndExport groups sequences by primer search status, queries each group with its own
 * column list, and sends every result set to one Export object before finishing it.
 */
package com.braderen.bd.manager;

import com.braderen.bd.gui.ExportDlg;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.manager.AssayPrimerManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

public class AlphaOptPrimerManager
    extends AssayPrimerManager
{

    public AlphaOptPrimerManager(TopFrame p_topFrame)
    {
        super(p_topFrame, DBModuleFactory.getAlphaPrimerModule(), 0);
    }


    /**
     * Left empty, so a search request on this manager does nothing.
     */
    public void search()
    {

    }


    public void addManualPrimer()
    {
    }


    public void showAlternetResults()
    {
        // The wait cursor is reset at the end of the method whether or not any sequence is
        // selected.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        List aSeqInfoList = itsTopFrame.getSelectedSeqInfo();
        // With no selection nothing is shown; otherwise only the first selected sequence is used,
        // however many are selected.
        if (!aSeqInfoList.isEmpty())
        {
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSeqInfoList.get(0);
            int iSeqNo = aSeqInfo.getSeqNo();
            itsPrimerModule.getPrimerPairNum(iSeqNo);
            ResultSet aDataRS = itsPrimerModule.getAlternateRS(iSeqNo);
            Vector vHeaderName = getColNameVector();
            Vector vRowData = new Vector();

            PDefaultTableModel aTableModel = new PDefaultTableModel(vRowData, vHeaderName);

            vRowData.addAll(getRowVector(aDataRS));

            AlternateOligoDlg aDlg = new AlternateOligoDlg(itsTopFrame,
                MSGBundle.getValue("ALLPRIMER_DLG_TITLE"),
                aTableModel, this,
                FileBundle.getValue("PRIMER_RESULT"),
                FileBundle.getValue("ALL_PRIMERS_HELP_INDEX"),
                true,
                0);

            aDlg.getTable();
            int iResult = aDlg.showDialog();

            if (iResult == JOptionPane.OK_OPTION)
            {
                TableModel aStatusModel = itsTopFrame.getSearchStatusTable().getModel();
                Integer selRatingLvl = (Integer) aTableModel.getValueAt(aDlg.getSelectedRow(), 10);
                // The status written back comes from the dialog's rating level, turned into a
                // status string by CommonUtils.getSearchStatus.
                String selPrimerStatus = CommonUtils.getSearchStatus(aDlg.getRatingLvl());

                String currPrimerStatus = (String) aStatusModel.getValueAt(aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

                // The database and table are written only when the status changes, so picking a
                // primer with the same status skips both writes; the per-sequence results are
                // refreshed either way.
                if (!currPrimerStatus.equals(selPrimerStatus))
                {
                    PApplication.itsSeqModule.updateSearchStatus(iSeqNo, "PRIMERSEARCHSTATUS", selPrimerStatus);
                    aStatusModel.setValueAt(selPrimerStatus, aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                }

                itsTopFrame.showResultsPerSeq();
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }


    public void generateReport()
    {
    }

    public void export()
    {
        itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

        final ExportDlg aPrimerExportDlg = new ExportDlg(itsTopFrame, IAppParameters.PRIMER_EX);
        // The selection is read before the dialog opens and handed to the worker thread, which is
        // why it and the dialog are final.
        final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();

        if (aPrimerExportDlg.showDlg() == JOptionPane.OK_OPTION)
        {
            // The progress range runs from 0 to the number of selected sequences, so 250 selected
            // sequences give a maximum of 250; Export receives this model.
            final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aSelSeqList.size());
            ProgressDlg aProgressDlg = new ProgressDlg(itsTopFrame,
                aPrgBarModel,
                MenuBundle.getValue("EXPORT_PRIMER_TITLE"),
                true);

            // The worker calls setDone on success and also on exception, after showing the
            // exception message in an error dialog.
            Thread aThread = new Thread()
            {
                public void run()
                {
                    try
                    {
                        ExportInfo aExportInfo = aPrimerExportDlg.getExportInfo();

                        fetchDataAndExport(aExportInfo, aPrgBarModel, aSelSeqList);

                    }
                    catch (Exception ex1)
                    {
                        aPrgBarModel.setDone();
                        javax.swing.JOptionPane.
                            showMessageDialog(itsTopFrame, ex1.getLocalizedMessage(),
                                              PApplication.APP_TITLE,
                                              javax.swing.JOptionPane.ERROR_MESSAGE);

                        aPrgBarModel.setDone();
                        ex1.printStackTrace();
                        return;
                    }

                    aPrgBarModel.setDone();
                }
            };
            // The worker is started before the progress dialog is shown.
            aThread.start();
            aProgressDlg.showDlg();
        }

    }


    protected void fetchDataAndExport(ExportInfo p_exportInfo,
                                      ProgressBarModel p_progBarModel, List p_seqInfoList)
        throws Exception
    {
        Export aExport = new Export(itsTopFrame, p_exportInfo.getExportOutputInfo(), p_exportInfo.getHeaderList(), p_progBarModel);
        // The sequence columns come first and the primer columns after them in aParamList, which
        // is used for sequences that have primer results.
        List aSeqParamList = p_exportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
        List aPrimerParamList = p_exportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
        List aParamList = new ArrayList();
        aParamList.addAll(aSeqParamList);
        aParamList.addAll(aPrimerParamList);

        List aNoResultParamList = new ArrayList();
        aNoResultParamList.addAll(aSeqParamList);
        // Unsearched sequences get only the sequence columns plus one quoted constant item made of
        // 'Primer ' and the localized not-searched text.
        aNoResultParamList.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED") + "'");

        List aErrParamList = new ArrayList();
        aErrParamList.addAll(aSeqParamList);
        // Failed searches likewise get an ' Error ' item after the sequence columns.
        aErrParamList.add(" Error ");


        List aNotPerfomedList = new ArrayList();
        List aOKSearchedList = new ArrayList();
        List aErrStatusList = new ArrayList();


        //Sort the sequences by their primer search status
        Iterator itr = p_seqInfoList.iterator();
        // Each sequence goes into exactly one list: NOT_FOUND status to the error list, NOT_PERF
        // to the not-performed list, and any other status text to the searched list.
        while (itr.hasNext())
        {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) itr.next();
            TableModel aStatusModel = itsTopFrame.getSearchStatusTable().getModel();

            String sSearchStatus = (String) aStatusModel.getValueAt(aSelSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);

            if (sSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
            {
                aErrStatusList.add(aSelSeqInfo.getSeqNoObj());
            }
            else if (sSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
            {
                aNotPerfomedList.add(aSelSeqInfo.getSeqNoObj());
            }
            else
            {
                aOKSearchedList.add(aSelSeqInfo.getSeqNoObj());
            }
        }


        //Get properties, 100 sequences per query
        if (aOKSearchedList.size() > 0)
        {
            // Sequence numbers are queried in batches of up to 100: with 250 of them, the loop
            // runs at iIndex 0, 100 and 200 and queries 100, 100 and 50. The interrupt flag is
            // checked only between batches.
            for (int iIndex = 0; (iIndex < aOKSearchedList.size()) && (!p_progBarModel.isIntrupted());
                 iIndex += 100)
            {
                List aQueryList = new ArrayList();

                // Math.min keeps the last slice within the list, and the slice is copied into a
                // fresh list for the query.
                aQueryList.addAll(aOKSearchedList.subList(iIndex, Math.min((iIndex + 100), aOKSearchedList.size())));
                ResultSet aResultSet = DBModuleFactory.getAlphaPrimerModule().getExportRS(aParamList, aQueryList);
                aExport.exportProps(aResultSet);
            }
        }

        //Get error search info
        if (aErrStatusList.size() > 0)
        {
            // The error group and the not-performed group are each fetched in one query, without
            // batching and without checking the interrupt flag.
            ResultSet aResultSet =
                DBModuleFactory.getAlphaPrimerModule().getExportErrorRS(aErrParamList, aErrStatusList);

            aExport.exportSearchMessage(aResultSet);
        }

        if (aNotPerfomedList.size() > 0)
        {
            ResultSet aResultSet =
                DBModuleFactory.getAlphaPrimerModule().getExportNotPerfRS(aNoResultParamList, aNotPerfomedList);

            aExport.exportSearchMessage(aResultSet);
        }

        // exportComplete runs after all groups, even when an interrupt ended the batch loop early;
        // any exception thrown earlier skips it and reaches the worker's catch block.
        aExport.exportComplete();

    }

    public void updateReactionCondition(int p_conditionType)
    {

    }


}
