/*
 * Drives the template secondary-structure feature for the sequences selected in the top frame.
 * search() seeds a parameter dialog with the first sequence's selected CpG island range and with
 * itsRedirectStrandType, which search(int) sets before delegating. It then runs the load on a
 * background LoadManager thread behind a progress dialog. Afterwards it may call export(), which
 * reads the stored structures back from the database, writes them as an HTML report and opens it.
 * In Methylight TaqMan mode, search duplicates the first sequence entry once per chosen template
 * strand before loading. The remaining AbstractManager operations are empty here.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.tempstruct.control.SecondaryStructureDiagram;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.data.TemplateStructParameter;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.BatchQuery;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.tempstruct.TemplateStructBundle;
import com.braderen.oligoproject.tempstruct.gui.TemplateStructSearchDlg;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

public class TemplateStructManager extends AbstractManager
{
    /**
     * Copy of the strand array from a TaqMan-mode parameter, overwritten for each parameter in the
     * list. Only its length is used, to decide how many extra copies of the first sequence entry
     * are inserted.
     */
    private int[] itsTemplateStrandSearchType;
    
    /**
     * Strand type handed to the search dialog. It is -1 until search(int) stores a caller's
     * choice, and nothing here resets it, so the value carries over to later plain search() calls.
     */
    int itsRedirectStrandType = -1;

    public TemplateStructManager(final TopFrame topFrame) {
        super(topFrame);
        this.init();
    }

    private void init() {
    }

    /**
     * Left empty, so delete, clearResults and deleteAll requests routed to this manager have no
     * effect.
     */
    @Override
    public void delete() {
    }

    @Override
    public void clearResults() {
    }

    @Override
    public void deleteAll() {
    }

    @Override
    public void export() {
        // Only the first selected sequence is reported and any further selections are ignored. An
        // empty selection writes no file and launches nothing.
        final List selectedSeqInfo = this.itsTopFrame.getSelectedSeqInfo();
        if (!selectedSeqInfo.isEmpty()) {
            final SelectedSeqInfo firstSeqInfo = (SelectedSeqInfo) selectedSeqInfo.get(0);
            try {
                final int seqNo = firstSeqInfo.getSeqNo();
                // Stored structures are filtered by the current application mode as well as by the
                // sequence number.
                final List results = DBModuleFactory.getTemplateStructModule().getResult(seqNo,
                        this.itsTopFrame.getApp().getAppMode());
                final StringBuffer sb = new StringBuffer();
                sb.append("<HTML>");
                sb.append(new StringBuilder().append("<HEAD>\n<TITLE>Template Structure Details ").append(firstSeqInfo.getAccNo()).append("</TITLE>").toString());
                sb.append("</HEAD>");
                sb.append("<BODY text=#000000");
                sb.append(" bgColor=#5f9f9f><PRE>");
                String t2 = null;
                for (final Iterator iter = results.iterator(); iter.hasNext();) {
                    final TemplateStruct templateStruct = (TemplateStruct) iter.next();
                    // The default fold text is the raw sequence slice. getRangeFrom is 1-based and
                    // getRangeTo is inclusive, so a range of 10 to 25 becomes substring(9, 25),
                    // which is 16 bases. The switch below replaces this slice for the six known
                    // template numbers.
                    t2 = PApplication.itsSeqModule.getBases(seqNo).substring(templateStruct.getRangeFrom() - 1,
                            templateStruct.getRangeTo());
                    
                    final List parList = templateStruct.getBasePairsList();
                    // Loop regions are derived from the base-pair list, and both lists go to the
                    // diagram together.
                    final List loopsList = TemplateStruct.getLoopsList(parList);
                    String t3 = "";
                    sb.append(new StringBuilder().append("Accession Number/Name: ").append(firstSeqInfo.getAccNo()).toString());
                    // Folded bases are taken from the converted strand matching the template number
                    switch (templateStruct.getTemplateNo()) {
                        case IAppParameters.ME_SENSE_STRAND: {
                            sb.append(new StringBuilder().append("    Strand type : ").append("Methylated Sense Strand").toString());
                            t2 = PApplication.itsCpGIslandModule.getConvertedBases(seqNo,
                                    IAppParameters.ME_SENSE_STRAND).substring(
                                    templateStruct.getRangeFrom() - 1, templateStruct.getRangeTo());
                            break;
                        }
                        case IAppParameters.ME_ANTI_SENSE_STRAND: {
                            sb.append(new StringBuilder().append("    Strand type : ").append("Methylated Anti-sense Strand").toString());
                            t2 = PApplication.itsCpGIslandModule.getConvertedBases(seqNo,
                                    IAppParameters.ME_ANTI_SENSE_STRAND).substring(
                                    templateStruct.getRangeFrom() - 1, templateStruct.getRangeTo());
                            break;
                        }
                        case IAppParameters.UM_SENSE_STRAND: {
                            sb.append(new StringBuilder().append("    Strand type : ").append("Unmethylated Sense Strand").toString());
                            t2 = PApplication.itsCpGIslandModule.getConvertedBases(seqNo,
                                    IAppParameters.UM_SENSE_STRAND).substring(
                                    templateStruct.getRangeFrom() - 1, templateStruct.getRangeTo());
                            break;
                        }
                        case IAppParameters.UM_ANTI_SENSE_STRAND: {
                            sb.append(new StringBuilder().append("    Strand type : ").append("Unmethylated Anti-sense Strand").toString());
                            t2 = PApplication.itsCpGIslandModule.getConvertedBases(seqNo,
                                    IAppParameters.UM_ANTI_SENSE_STRAND).substring(
                                    templateStruct.getRangeFrom() - 1, templateStruct.getRangeTo());
                            break;
                        }

                        case IAppParameters.UT_SENSE_STRAND: {
                            sb.append(new StringBuilder().append("    Strand type : ").append("Untreated Sense Strand").toString());
                            t2 = PApplication.itsCpGIslandModule.getConvertedBases(seqNo,
                                    IAppParameters.UT_SENSE_STRAND).substring(
                                    templateStruct.getRangeFrom() - 1, templateStruct.getRangeTo());
                            break;
                        }
                        case IAppParameters.UT_ANTI_SENSE_STRAND: {
                            sb.append(new StringBuilder().append("    Strand type : ").append("Untreated Anti-sense Strand").toString());
                            t2 = PApplication.itsCpGIslandModule.getConvertedBases(seqNo,
                                    IAppParameters.UT_ANTI_SENSE_STRAND).substring(
                                    templateStruct.getRangeFrom() - 1, templateStruct.getRangeTo());
                            break;
                        }
                        // Any other template number keeps the raw-sequence slice from above and
                        // writes no strand-type label after the accession line.
                        default: {
                            t3 = " ";
                            break;
                        }
                    }
                    // Total bases is rangeTo - rangeFrom + 1, so a range of 10 to 25 reports 16.
                    // The SUP tags render inside the PRE block because the page is HTML.
                    sb.append(new StringBuilder().append("\nFolding bases: ").append(templateStruct.getRangeFrom()).append(" to ").append(templateStruct.getRangeTo()).append("\nTotal bases = ").append(templateStruct.getRangeTo() - templateStruct.getRangeFrom() + 1).append("\ndG = ").append(templateStruct.getDG()).append("\n\n").append("Linear DNA folding at :\n").append("\tTemperature = ").append(templateStruct.getFoldingTemperature()).append("\n").append("\t[Na<SUP>+</SUP>]       = ").append(templateStruct.getMonoConc()).append(" mM.").append("\n").append("\t[Mg<SUP>++</SUP>]      = ").append(templateStruct.getMgConc()).append(" mM.").append("\n\n").toString());
                    try {
                        // The diagram receives the sliced bases plus the zero-based start of the
                        // slice, which is 9 for a range that starts at base 10.
                        final SecondaryStructureDiagram fold = new SecondaryStructureDiagram(t2, parList, loopsList,
                                templateStruct.getRangeFrom() - 1);
                        final StringBuffer strBuff = fold.render();
                        sb.append(strBuff.toString());
                        sb.append("\n\n");
                        sb.append("<HR  noShade >");
                        sb.append("\n\n");
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sb.append("</BODY></HTML>");
                final String outFile = new StringBuilder().append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append(FileBundle.getValue("OUT_FILES_FOLDER")).append(System.getProperty("file.separator")).append(FileBundle.getValue("OUTPUT_FILE")).toString();
                CommonUtils.writeFile(sb.toString(), outFile);
                SiteLauncher.displaySite(new StringBuilder().append("file://").append(outFile).toString());
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void load() {
    }

    public void search() {
        // The status tab is selected before the dialog opens and again after OK, so progress is
        // visible while the load runs.
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
        PApplication.MIN_THREAD = 1;
        itsTopFrame.getSearchStatusTable();
        List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        // With no sequence selected, nothing happens here, not even the scroll or the READY status
        // reset.
        if (selectedSeqInfo.size() > 0) {
            int templateStrandArrayLength = 0;
            SelectedSeqInfo firstSeqInfo = (SelectedSeqInfo) selectedSeqInfo.get(0);
            // The CpG island comes from the first selected sequence only. Its start and end
            // positions bound the range offered in the dialog.
            CpGIsland selectedCpGIsland = DBModuleFactory.getCpGIslandModuleInstance()
                    .getSelectedCpGIsland(firstSeqInfo.getSeqNo());
         
            boolean umutAvailable = DBModuleFactory.getCpGIslandModuleInstance().isUMUTAvailable(firstSeqInfo.getSeqNo());
            TemplateStructSearchDlg searchDlg = new TemplateStructSearchDlg(itsTopFrame, selectedSeqInfo,
                    BDFileBundle.getValue("VIEW_TEMPLATE_STRUCTURES_HELP") + ".htm", umutAvailable, itsRedirectStrandType,
                    selectedCpGIsland.getStartPosition(), selectedCpGIsland.getEndPosition());

            // On cancel, no load runs, but the scroll and status reset below still happen.
            if (searchDlg.showDlg() == JOptionPane.OK_OPTION) {
                itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
                List templateParamList = searchDlg.getTemplateParamList();
                Iterator iter = templateParamList.iterator();
                while (iter.hasNext()) {
                    TemplateStructParameter par = (TemplateStructParameter) iter.next();
                    // The expansion runs once per parameter, so with several parameters in TaqMan
                    // mode the first entry is copied again for each one.
                    if (itsTopFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
                        templateStrandArrayLength = par.getTemplateStrandArrayLength();
                        itsTemplateStrandSearchType = new int[templateStrandArrayLength];
                        int[] tempStearch = new int[templateStrandArrayLength];
                        // The array allocated on the previous line is replaced by the parameter's
                        // own array. The copy loop then reads templateStrandArrayLength entries
                        // from it, so that array must be at least that long.
                        tempStearch = par.getTemplateStrandArray();
                        for (int i = 0; i < templateStrandArrayLength; i++) {
                            itsTemplateStrandSearchType[i] = tempStearch[i];
                        }
                        // One sequence entry per selected template strand
                        for (int i = 1; i < itsTemplateStrandSearchType.length; i++) {
                            // Example: with a strand array of length 3 and a selection [A, B], i =
                            // 1 and i = 2 insert A at indices 1 and 2, giving [A, A, A, B]. The
                            // list returned by getSelectedSeqInfo is changed in place.
                            selectedSeqInfo.add(i, (SelectedSeqInfo) selectedSeqInfo.get(0));
                        }
                    }
                }
                // The list overload is used, so every parameter from the dialog goes to one
                // LoadManager together.
                templateSecondarySearch(templateParamList, selectedSeqInfo);
                itsTopFrame.showResultsPerSeq();
            }
            // These run whether the dialog returned OK or not.
            itsTopFrame.scrollRectVisible();
            itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
        }
    }

    /**
     * Loads structures for one parameter object. If the connection check fails, it returns at
     * once, leaving the status bar and the strand type untouched.
     */
    private void templateSecondarySearch(final TemplateStructParameter par, final List selectedSeqInfo) {
        if (!InternetSettingMng.getISettingMgr().verifyConnection()) {
            return;
        }
        itsTopFrame.getStatusBar().setStatusBarLbl(
                TemplateStructBundle.getValue("TEMPLATE_STRUCT_RESULT"));
        int totThread = 1;
        int numToWait = 1;
        PDefaultTableModel mol = itsTopFrame.getSeqManager().getModel();
        LoadManager lManager = new LoadManager(selectedSeqInfo, par, mol);
        
        // The load runs on its own thread while the progress dialog tracks it. The dialog's return
        // code is kept to tell later whether the user stopped the load.
        new Thread(lManager).start();
        DownLoadPrgDlg prg = new DownLoadPrgDlg(itsTopFrame, lManager, TemplateStructBundle
                .getValue("TEMPLATE_STRUCT_LOAD_TITLE"));
        int ret = prg.showDownLoadPrgDlg();

        // The offline message is shown only after the progress dialog has returned.
        if (lManager.isOffLine()) {
            MessageDialog.display(lManager.getIOMessage());
        }
        int cancelThread = 1;
        // When the loader flags messages, the log is shown for the user to review.
        if (lManager.isPopUpMessage()) {
            int ret1 = new ViewLog(itsTopFrame).showLog(false);
            if (ret1 == JOptionPane.OK_OPTION) {
                BatchQuery batchQuery = lManager.getBatchQuery();
                lManager = new LoadManager(batchQuery, selectedSeqInfo, mol);
            }
        }
        // The shared message document is cleared after it has been shown, so the next search
        // starts with an empty log.
        PApplication.itsMessageDoc.clear();
        if (!selectedSeqInfo.isEmpty()) {
            // The first entry's table index serves as the row of the search status table, which is
            // read at the template column.
            int accNoCol = ((SelectedSeqInfo) selectedSeqInfo.get(0)).getTableIndex();
            // Export runs only if all three hold: that cell is not the not-performed status, the
            // parameter asks for results to be launched, and the progress dialog was not stopped.
            // Otherwise the module's strand type is reset to 0.
            if (!((String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(accNoCol,
                    GUIConstants.TEMPLATE_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
                    && par.isResultLaunch() && (ret != DownLoadPrgDlg.STOP_OPTION)) {
                export();
            }
            else {
            	DBModuleFactory.getTemplateStructModule().setStrandType(0);
            }
        }
    }

    /**
     * Same flow as the single-parameter version, but for a parameter list. Only the first
     * parameter's result-launch flag decides whether to export, so the list needs at least one
     * entry once the status check passes.
     */
    private void templateSecondarySearch(final List par, final List selectedSeqInfo) {
        if (!InternetSettingMng.getISettingMgr().verifyConnection()) {
            return;
        }
        itsTopFrame.getStatusBar().setStatusBarLbl(
                TemplateStructBundle.getValue("TEMPLATE_STRUCT_RESULT"));
        int totThread = 1;
        int numToWait = 1;
        PDefaultTableModel mol = itsTopFrame.getSeqManager().getModel();
        LoadManager lManager = new LoadManager(selectedSeqInfo, par, mol);
        
        new Thread(lManager).start();
        DownLoadPrgDlg prg = new DownLoadPrgDlg(itsTopFrame, lManager, TemplateStructBundle
                .getValue("TEMPLATE_STRUCT_LOAD_TITLE"));
        int ret = prg.showDownLoadPrgDlg();

        if (lManager.isOffLine()) {
            MessageDialog.display(lManager.getIOMessage());
        }
        
        int cancelThread = 1;
        if (lManager.isPopUpMessage()) {
            int ret1 = new ViewLog(itsTopFrame).showLog(false);
            if (ret1 == JOptionPane.OK_OPTION) {
                BatchQuery batchQuery = lManager.getBatchQuery();
                lManager = new LoadManager(batchQuery, selectedSeqInfo, mol);
            }
        }
        PApplication.itsMessageDoc.clear();
        if (!selectedSeqInfo.isEmpty()) {
            int accNoCol = ((SelectedSeqInfo) selectedSeqInfo.get(0)).getTableIndex();
            if (!((String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(accNoCol,
                    GUIConstants.TEMPLATE_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
                    && ((TemplateStructParameter) par.get(0)).isResultLaunch() 
                	&& (ret != DownLoadPrgDlg.STOP_OPTION)) 
            {
                export();
            }
            else {
            	DBModuleFactory.getTemplateStructModule().setStrandType(0);
            }
        }
    }

    /**
     * Empty: descType is ignored and no reaction conditions change.
     */
    public void updateReactionCondition(final int descType) {
    }

	/**
	 * Stores the requested strand type in the field read by search() and then runs the normal
	 * search, so the dialog opens with that strand preselected.
	 */
	public void search(int selectedStrandType) {
		itsRedirectStrandType = selectedStrandType;
		this.search();
	
	}
}
