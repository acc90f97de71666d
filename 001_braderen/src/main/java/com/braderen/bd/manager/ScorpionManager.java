/*
 * Runs the Scorpion assay screens of the desktop application for the sequences selected in the top
 * frame. It fills the Scorpion result table from the database and opens the search, evaluation,
 * alternate-result, structure, multiplex and manual-beacon dialogs. It also exports, prints and
 * draws the results. Most actions read the status strings in the search status table, and the
 * NOT_PERF and NOT_FOUND entries decide whether a sequence is processed, listed as an error or
 * skipped. Search actions set the current reaction conditions, give the selection to a
 * ScorpionSearchManager or BeaconAnalysisMng, call analyze() and then show a progress dialog on
 * the same SearchProgressModel. Printing needs readScorpionAssayPrintParam to run before
 * prepareAppReportRoot, because that method loads itsScorpionAssayPrintParam and the include flags
 * that fetchDataForXML reads.
 */
package com.braderen.bd.manager;

import com.braderen.app.report.AppReport;
import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.BDTopFrame;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.bd.gui.PrintPrefDlg;
import com.braderen.common.beacon.analysis.QuikFoldClient;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.ManualBeaconParameters;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.common.scorpion.data.EvaluateScorpionSearchParams;
import com.braderen.common.scorpion.data.ScorpionSearchParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.data.BeaconPrintParameters;
import com.braderen.oligoproject.beacon.gui.ManualBeaconDlg;
import com.braderen.oligoproject.beacon.manager.BeaconAnalysisMng;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.control.Report;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.Tools;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.oligoproject.scorpion.data.ScorpionAssayPrintParam;
import com.braderen.oligoproject.scorpion.data.ScorpionPrintParameters;
import com.braderen.oligoproject.scorpion.database.ScorpionModule;
import com.braderen.oligoproject.scorpion.gui.AlternateScorpionDlg;
import com.braderen.oligoproject.scorpion.gui.EvaluateScorpionDlg;
import com.braderen.oligoproject.scorpion.gui.ScorpionSearchDlg;
import com.braderen.oligoproject.scorpion.gui.ViewScorpionDlg;
import com.braderen.oligoproject.scorpion.manager.ScorpionSearchManager;
import com.braderen.oligoproject.seqview.ImageData;
import com.braderen.oligoproject.seqview.export.SeqViewExporter;
import com.braderen.oligoproject.seqview.export.data.OligoExportData;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.sybrgreen.data.SYBRGreenImport;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * itsTopFrame, itsTableModel and itsAppReport are used throughout but are not declared here, so
 * they come from AbstractManager; the constructor hands the frame to it before init builds the
 * table model.
 */
public class ScorpionManager extends AbstractManager implements IOligoManager {

    static public int PROBENUM_COL = 10;
    /**
     * Must be set through setAssayPanel before load, clearResults, either showSecStructure,
     * showAlternetResults, viewScorpionStruct or fetchDataForXML runs, because each of them reads
     * the panel's probe table or status with no null check.
     */
    protected AssayPanel itsAssayPanel;
    /**
     * Holds the ReportInfo of the last fetchDataForXML call. That method writes the
     * reaction-condition lists, the oligo column names, the primer and probe column keys and, when
     * present, the Snp into it, using the key constants below.
     */
    ReportInfo itsReportInfo;
    /**
     * Rebuilt on every fetchDataForXML call in a fixed order: the four sense primer columns, then
     * the probe columns (only when the Scorpion search has a result), then the four antisense
     * columns.
     */
    List itsOligosDBColNames;
    /**
     * Serves both as a report key and as the entry searched for in the sequence parameter list.
     * When that entry is listed and an SNP feature is used, the Snp object is stored under this
     * key.
     */
    final String SNP = "SNP";
    /**
     * RC_HEADERS, RC_VALUES and RC_UNITS are report keys for the three lists that fetchDataForXML
     * copies from the reaction conditions saved for the first selected sequence.
     */
    final String RC_HEADERS = "RC_HEADERS";
    final String RC_VALUES = "RC_VALUES";
    final String RC_UNITS = "RC_UNITS";
    /**
     * Report key for the itsOligosDBColNames list.
     */
    final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";
    /**
     * Report key whose value names the database column that holds the sense primer bases,
     * SENSESEQBASE.
     */
    final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";
    /**
     * Report key whose value names the database column that holds the antisense primer bases,
     * ANTISEQBASE.
     */
    final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";
    /**
     * Key under which prepareAppReportRoot stores Boolean false in the ReportInfo it gives to the
     * primer print parameters.
     */
    final String TM_TA = "TM_TA";
    /**
     * Loaded by readScorpionAssayPrintParam from a serialized file, or created new when reading
     * fails. It is replaced by the dialog's value when setPrintPref is accepted.
     * prepareAppReportRoot uses it with no null check.
     */
    private OligoAssayPrintParam itsScorpionAssayPrintParam;
    /**
     * Starts at 39. fetchDataForXML adds the six extra primer parameter lists only when this value
     * differs from 39, and prepareAppReportRoot resets it to 39 when no primer parameters of kind
     * 10 exist for the first sequence.
     */
    private int itsParamToInclude = 39;
    /**
     * Set to true by print, printPreview and setPrintPref, then overwritten from the saved print
     * parameters. prepareAppReportRoot clears it when no Blast parameters were used for the first
     * sequence, and fetchDataForXML puts the Blast parameter group first in its column list only
     * while it is true.
     */
    private boolean isBlastParamToInclude = false;
    /**
     * Reassigned from the frame's search status table at the start of search and
     * manaulScorpionSearch, so the search managers and the column helpers read the table that is
     * current at that moment.
     */
    protected JTable itsSeqTable;
    /**
     * Written by readScorpionParams and passed as the last argument of ScorpionSearchDlg, so it
     * reflects whether saved parameters were found for the first selected sequence.
     */
    private boolean isResultExist = false;
    static public int BEACON_NUM_COL = 12; //it is not visible in table
    public static final int BLAST_STATUS = 10;
    /**
     * Key 1 in the import maps passed to ScorpionSearchManager, and the value that makes
     * readPrimerSearchParam read the SYBR primer parameter file.
     */
    public final int SYBR_PARAM = 1;

    public void setAssayPanel(AssayPanel aTablePanel) {
        itsAssayPanel = aTablePanel;
    }

    /**
     * The superclass stores the frame first, and init then creates itsTableModel so that load and
     * clearResults have a model to work on.
     */
    public ScorpionManager(TopFrame aTopFrame) {
        super(aTopFrame);
        init();
    }

    /**
     * Creates a new PDefaultTableModel with no rows and twelve header columns. The first header is
     * blank, and the length, Tm and energy columns get a unit as a second argument. BLASTSTATUS
     * sits at index 10, the same value as BLAST_STATUS. Every call replaces the model object, and
     * any rows held in the old model go with it.
     */
    private void init() {
        Vector aUnitModules = new Vector();
        aUnitModules.add(new HeaderUnitModel("   "));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("PROBEWITHSTEMTM_COL_NAME"), MenuBundle.getValue("C_DEGREE_LBL")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("SCORPIONDG_COL_NAME"), MenuBundle.getValue("KCAL_LBL1")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("ALTERNATE_HAIRPIN_LBL"), MenuBundle.getValue("KCAL_LBL1")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("BLASTSTATUS")));
        aUnitModules.add(new HeaderUnitModel(MenuBundle.getValue("SCORPIONALLSTRUCT")));
        Vector aRows = new Vector();
        itsTableModel = new PDefaultTableModel(aRows, aUnitModules);
    }

    public void delete() {
    }

    /**
     * Empties the rows of the current model and blanks the assay panel status. Unlike
     * updateTableHeaders, it keeps the same model object.
     */
    @Override
    public void clearResults() {
        ((PDefaultTableModel) itsTableModel).deleteAllRows();
        itsAssayPanel.setStatus("");

    }

    /**
     * Reruns init, which drops loaded rows together with the old headers, so load has to run again
     * to show results.
     */
    public void updateTableHeaders() {
        init();
    }

    public void deleteAll() {
    }

    /**
     * Fills the result table for the first selected sequence only. The rows come from the Scorpion
     * beacon module unless that sequence's Scorpion status is NOT_FOUND, in which case the rows
     * stay empty and only the ScorpionError message is shown. The status text is chosen step by
     * step as traced below. Any exception is printed, and the table and status keep their earlier
     * state.
     */
    public void load() {
        try {
            // get(0) throws on an empty selection. The catch at the end absorbs it, so nothing in
            // the table or status changes.
            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
            String aStatus = "";
            Vector aRows = new Vector();
            JTable aTable = itsTopFrame.getSearchStatusTable();
            // The test is string equality with the NOT_FOUND entry, so every other status,
            // NOT_PERF included, takes the branch that reads stored rows.
            if (!((String) aTable.getModel().getValueAt(aSeqInfo.getTableIndex(),
                    GUIConstants.SCORPION_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                aRows = DBModuleFactory.getScorpBeaconModuleInstance().getDataVector(aSeqInfo.getSeqNo());
                // When the primer search itself is NOT_FOUND, its error text becomes the status
                // and the probe-target-hybrid check below is skipped.
                if (((String) aTable.getModel().getValueAt(aSeqInfo.getTableIndex(),
                        GUIConstants.PRIMER_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                    aStatus = DBModuleFactory.getScorpionPrimerModuleInstance().getSearchError(aSeqInfo.getSeqNo());
                } else {
                    // A null error from the primer module sends the status to
                    // updateWarningMessage. Otherwise the same error is fetched a second time and
                    // shown.
                    if (DBModuleFactory.getScorpionPrimerModuleInstance().getSearchError(aSeqInfo.getSeqNo()) == null) {
                        aStatus = updateWarningMessage(DBModuleFactory.getScorpionPrimerModuleInstance(), aSeqInfo.getSeqNo());
                    } else {
                        aStatus = DBModuleFactory.getScorpionPrimerModuleInstance().getSearchError(aSeqInfo.getSeqNo());
                    }
                    // When no probe target hybrid is available, a non-blank ScorpionError replaces
                    // the primer message; a blank one leaves it as it was.
                    if (!DBModuleFactory.getScorpBeaconModuleInstance().getIsProbeTargetHybridAvailble(aSeqInfo.getSeqNo())) {
                        String aScorpionError = DBModuleFactory.getScorpBeaconModuleInstance().getSearchError("ScorpionError", aSeqInfo.getSeqNo());
                        if (aScorpionError.trim().length() > 0) {
                            aStatus = aScorpionError;
                        }
                    }
                }
            } else {
                aStatus = DBModuleFactory.getScorpBeaconModuleInstance().getSearchError("ScorpionError", aSeqInfo.getSeqNo());
            }
            ((PDefaultTableModel) itsTableModel).setModel(aRows);
            itsAssayPanel.setStatus(aStatus);

            // Selects row 0 whenever rows exist, so later actions that read the selected probe
            // row, such as viewScorpionStruct, get row 0 instead of -1.
            JTable aProbeTable = itsAssayPanel.getProbePanel().getTable();
            if (aProbeTable.getRowCount() > 0) {
                aProbeTable.addRowSelectionInterval(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the all-structures text of the first selected sequence to OUTPUT_FILE in the output
     * folder under the working directory and opens it with SiteLauncher. An empty selection does
     * nothing. viewAllScorpStruct and viewAllScorpPTHStruct write to the same file, so each call
     * replaces what the previous one wrote.
     */
    public void showAllStructure() {
        List aSelectedSeqInfo =
                itsTopFrame.getSelectedSeqInfo();
        if (!aSelectedSeqInfo.isEmpty()) {
            SelectedSeqInfo aSeqInfo =
                    (SelectedSeqInfo) aSelectedSeqInfo.get(0);
            try {
                String aOutput = DBModuleFactory.getBeaconModuleInstance().getAllBeaconStructure(aSeqInfo.getSeqNo());
                String aOutputFile = System.getProperty("user.dir") + PApplication.FILE_SEPARATOR +
                        FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") +
                        FileBundle.getValue("OUTPUT_FILE");
                CommonUtils.writeFile(aOutput, aOutputFile);
                SiteLauncher.displaySite("file:" + aOutputFile);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the secondary structure of the result in row 0 of the probe table. When the table has
     * exactly four rows, beacons n and n+1 are both loaded and passed as a pair; for example
     * beacon 7 loads beacons 7 and 8. With any other row count the single beacon goes into the
     * first slot for types 0, 2 and 3 and into the second slot for other types.
     */
    public void showSecStructure() {
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
        SelectedSeqInfo aSeqInfo =
                (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
        JTable aProbeTable = itsAssayPanel.getProbePanel().getTable();
        int aSize = aProbeTable.getRowCount();
        // Column 13 of row 0 is parsed from a String, so a non-numeric or non-String cell throws
        // out of this method before the status bar is reset.
        int aBeaconNo = Integer.parseInt((String) aProbeTable.getModel().getValueAt(0, 13));
        Beacon aBeacon = DBModuleFactory.getScorpBeaconModuleInstance().getBeacon(aSeqInfo.getSeqNo(), aBeaconNo);
        Beacon dummyBeacon = null;
        if (aSize == 4) {
            dummyBeacon = DBModuleFactory.getScorpBeaconModuleInstance().getBeacon(aSeqInfo.getSeqNo(), aBeaconNo + 1);
        }
        int aProbeType = aBeacon.getType();

        if (aSize == 4) {
            secondaryStruct(aSeqInfo, aBeacon, dummyBeacon, aProbeType);
        } else {
            if (aProbeType == 0 || aProbeType == 2 || aProbeType == 3) {
                secondaryStruct(aSeqInfo, aBeacon, null, aProbeType);
            } else {
                secondaryStruct(aSeqInfo, null, aBeacon, aProbeType);
            }
        }
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    }

    /**
     * Uses the same pairing and slot rules as the no-argument version, but takes the beacon number
     * as an Integer from a row of the given alternate-results model. It reads column 13 when the
     * probe table has four rows and column 12 otherwise, because showAlternetResults adds a Type
     * column only in the four-row layout and that shifts BEACONNO by one.
     */
    public void showSecStructure(int aAlternateRow, TableModel aModel) {

        SelectedSeqInfo aSeqInfo =
                (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
        int aSize = itsAssayPanel.getProbePanel().getTable().getRowCount();
        int aBeacon = 0;
        if (aSize == 4) {
            aBeacon = ((Integer) aModel.getValueAt(aAlternateRow, 13));
        } else {
            aBeacon = ((Integer) aModel.getValueAt(aAlternateRow, 12));
        }
        Beacon aSelectedBeacon = DBModuleFactory.getScorpBeaconModuleInstance().getBeacon(aSeqInfo.getSeqNo(), aBeacon);
        Beacon dummyBeacon = null;
        if (aSize == 4) {
            dummyBeacon = DBModuleFactory.getScorpBeaconModuleInstance().getBeacon(aSeqInfo.getSeqNo(), aBeacon + 1);
        }
        int aProbeType = aSelectedBeacon.getType();
        if (aSize == 4) {
            secondaryStruct(aSeqInfo, aSelectedBeacon, dummyBeacon, aProbeType);
        } else {
            if (aProbeType == 0 || aProbeType == 2 || aProbeType == 3) {
                secondaryStruct(aSeqInfo, aSelectedBeacon, null, aProbeType);
            } else {
                secondaryStruct(aSeqInfo, null, aSelectedBeacon, aProbeType);
            }
        }
    }

    /**
     * Loads the reaction conditions saved for this sequence under parameter id 13, builds a
     * SecStructure for one or two beacons and opens the structure dialog. priPrbIndex holds the
     * type of each slot, with -1 for an empty slot; for example, a single type-4 beacon passed in
     * the second slot gives {-1, 4}.
     */
    private void secondaryStruct(SelectedSeqInfo aSeqInfo, Beacon aBeacon, Beacon aDummyBeacon, int aProbeType) {
        ReactionConditions aRConditions = (ReactionConditions) DBModuleFactory.getRCondModuleInstance().getParam(aSeqInfo.getSeqNo(), 13);
        SecStructure aSecStruct = new SecStructure(aRConditions, aSeqInfo.getAccNo(), aBeacon, aDummyBeacon);
        int[] priPrbIndex = {-1, -1};
        if (aBeacon != null) {
            priPrbIndex[0] = aBeacon.getType();
        }
        if (aDummyBeacon != null) {
            priPrbIndex[1] = aDummyBeacon.getType();
        }
        ViewSecStructDlg aViewProbeStructDlg = new ViewSecStructDlg(itsTopFrame, aSecStruct, priPrbIndex, 6, BDFileBundle.getValue("BEACON_SEC_STRUCTURE_HELP_INDEX") + ".htm", MenuBundle.getValue("BEACON_SEC_STRUCT_TITLE"));
        aViewProbeStructDlg.showDlg();
    }

    /*function for search scorpion beacon*/
    public void search() {
        // Runs the automatic Scorpion search. The first pass builds a SYBRGreenImport for each
        // selected sequence and collects their oligo lists. The second pass reads primer pairs.
        // The dialog is then built from the parameters saved for the first sequence. On OK, and
        // only with a verified connection, a ScorpionSearchManager runs over the whole selection.
        // showResultsPerSeq runs at the end whether or not the search started.
        List aRunBLASTSeq = new ArrayList();
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        itsSeqTable = itsTopFrame.getSearchStatusTable();
        List aSelectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        Iterator aSeqIterator = aSelectedSeqInfo.iterator();
        boolean BLAST;
        BLAST = true;
        StringBuffer aRunPrimerSearch = new StringBuffer();
        TableModel aDataModel = itsTopFrame.getSearchStatusTable().getModel();
        Iterator aPrsearchIterator;
        aPrsearchIterator = aSelectedSeqInfo.iterator();
        boolean isFeatureMarked = false;
        boolean isImportPrimers = false;
        IOligoImport aImport = null;
        // Gets one element per sequence, each being that sequence's whole oligo list, in selection
        // order. Only sequences before the first one without imported primers contribute.
        List allOligoList = new ArrayList();           //Get the oligo list

        while (aPrsearchIterator.hasNext()) {

            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aPrsearchIterator.next();


            CommonUtils.isSelected(aSeqInfo);
            isFeatureMarked = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqInfo.getSeqNo(), 6, -1);
            aImport = new SYBRGreenImport(aSeqInfo.getSeqNo(), isFeatureMarked);
            isImportPrimers = aImport.isImported();
            // The break leaves aImport on the first sequence without imported primers; when every
            // sequence has them, it is the last sequence's import. The dialog receives this single
            // object, not the collected list.
            if (!isImportPrimers) {
                break;
            }
            allOligoList.add(aImport.getAllOligoList());
        }


        int[] aNoOfProbe = new int[aSelectedSeqInfo.size()];
        PrimerPair[] aPrimerPairs = new PrimerPair[aSelectedSeqInfo.size()];
        int aPairIndex = 0;
        // Reads the primer pair of each selected sequence. A failure only restores the default
        // cursor and prints the trace, and the loop goes on with the next sequence.
        while (aSeqIterator.hasNext()) {
            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSeqIterator.next();
            try {
                PrimerPair aRetrivedPrimerPair = DBModuleFactory.getBeaconPrimerModule().getPrimerPair(aSeqInfo.getSeqNo());
                aPrimerPairs[aPairIndex] = aRetrivedPrimerPair;
            } catch (Exception ex) {
                itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                ex.printStackTrace();
            }
        }
        // These two lists come from the Tools helper. The template list built a few lines below
        // uses this class's static findNotPerformedInColumnIndex on the same column, and both
        // lists are passed to the dialog.
        List aFindNotTemplateList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(), aSelectedSeqInfo, GUIConstants.TEMPLATE_COLUMN_INDEX);
        List aFindNotPerformedBlastList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(), aSelectedSeqInfo, GUIConstants.BLAST_COLUMN_INDEX);
        boolean aIsSelectSNP = false;
        Iterator iterator1 = aSelectedSeqInfo.iterator();
        while (iterator1.hasNext()) {
            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) iterator1.next();
            if (DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(aSeqInfo.getSeqNo()).size() > 0) {
                aIsSelectSNP = true;
                break;
            }
        }
        HashMap aImportMap = new HashMap();
        try {
            aImportMap.put(new Integer(2), new Boolean(BLAST));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        CommonUtils.getSelectionState(aSelectedSeqInfo);
        // The dialog defaults come from the first selected sequence: its length, and aSnpMarked,
        // which is true when that sequence has any selected feature.
        SelectedSeqInfo aSInfo = (SelectedSeqInfo) aSelectedSeqInfo.get(0);
        boolean aSnpMarked = false;
        if (DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(aSInfo.getSeqNo()).size() > 0) {
            aSnpMarked = true;
        }
        // Sequences whose Blast id lookup gives -1 are passed to the dialog as having no Blast
        // run.
        List aSeqNoList = getBlastNotPerformedSeqList();
        List aFindNotPerformedList = findNotPerformedInColumnIndex(itsSeqTable.getModel(), aSelectedSeqInfo, GUIConstants.TEMPLATE_COLUMN_INDEX);
        // Must run before the dialog is built, because readScorpionParams also sets isResultExist,
        // which is the dialog's last constructor argument.
        ScorpionSearchParams aScorpionSearchParams = readScorpionParams();
        ScorpionSearchDlg dlg = new ScorpionSearchDlg(itsTopFrame,
                aSInfo.getSeqLength(), aSnpMarked, aImport, aSeqNoList, aFindNotPerformedList, aFindNotTemplateList, aFindNotPerformedBlastList, BDFileBundle.getValue(
                "SCORPION_HELP_INDEX") + ".htm", BDFileBundle.getValue("SCORPION_PRIMER_ADV_INDEX"), BDFileBundle.getValue("SCORPION_PROBE_ADV_INDEX"), aScorpionSearchParams, isResultExist);
        int isValid = dlg.showDlg();

        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // verifyConnection is evaluated only after OK because of the short-circuit, so a cancelled
        // dialog never checks the connection. A failed check skips the search without a message
        // here.
        if (isValid == JOptionPane.OK_OPTION && InternetSettingMng.getISettingMgr().verifyConnection()) {

            itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_SCORPION_SEARCH"));
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
            ScorpionSearchParams aParameter = dlg.getParameters();
            // Copies the SCORPION_RCOND entry into the application's current reaction conditions,
            // which the next line reads back for the search manager.
            updateReactionCondition();

            ReactionConditions reactionConditions = itsTopFrame.getApp().getReactionConditions();
            SearchProgressModel aSearchPrgModel = new SearchProgressModel(BDMenuBundle.getValue("SCORPION_SEARCHPROGRESS_LBL"));

            ScorpionSearchManager aScorpionSearchManger;
            // With imported primers, the earlier map is replaced by one that holds the collected
            // oligo lists under SYBR_PARAM. Otherwise the constructor without a map is used, so
            // the map holding the Blast flag is not passed.
            if (aParameter.getScorpionPrimerParams().isImportPrimers()) {

                aImportMap = new HashMap();
                aImportMap.put(new Integer(SYBR_PARAM), allOligoList);
                aScorpionSearchManger =
                        new ScorpionSearchManager(aSelectedSeqInfo, aSearchPrgModel, reactionConditions, itsSeqTable.getModel(), IAppParameters.SCORPION_SEARCH, aParameter, aImportMap);
            } else {
                aScorpionSearchManger =
                        new ScorpionSearchManager(aSelectedSeqInfo, aSearchPrgModel, reactionConditions, itsSeqTable.getModel(), IAppParameters.SCORPION_SEARCH, aParameter);
            }

            // The progress dialog is created on the same SearchProgressModel before analyze() is
            // called and is shown after it returns, so the dialog and the manager share one model.
            SearchProgressDialog aProgressDlg = new SearchProgressDialog(itsTopFrame, aSearchPrgModel);
            aScorpionSearchManger.analyze();
            aProgressDlg.showDlg();
        }
        itsTopFrame.showResultsPerSeq();

    }

    //Save Scorpion Result in folder
    public void saveScorpionResults(QuikFoldClient aScorpionAnalysis, List aSeqInfoList) {
        // Writes entry i of the analysis structures, followed by a newline, for each position i of
        // aSeqInfoList into ScorpionResults_<accession>.html in the working directory. The
        // accession comes from the first selected sequence, not from the list. The structures
        // array must be at least as long as the list; any exception raised inside the try is
        // caught and dropped.
        try {
            FileWriter aFileWriter = new FileWriter(System.getProperty("user.dir")
                    + System.getProperty("file.separator") + "ScorpionResults_" + ((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0)).getAccNo() + ".html");
            String[] aScorpionResults = aScorpionAnalysis.getAllStructures();
            for (int i = 0; i < aSeqInfoList.size(); i++) {
                aFileWriter.write(aScorpionResults[i] + "\n");
            }
            aFileWriter.close();
        } catch (Exception e) {
        }
    }

    /**
     * Loads the saved Scorpion search parameters of the first selected sequence. The named query
     * is filled with #SEQNO#, #MODETYPE# 10 and #ANALYSISTYPE# 0, and column 2 of the first row is
     * cast to ScorpionSearchParams. A database exception leaves the parameters null and
     * isResultExist at its earlier value, and defaults are used.
     */
    private ScorpionSearchParams readScorpionParams() {
        ScorpionSearchParams aParameter = null;
        String aFullPathName = "";
        List aSeqList = itsTopFrame.getSelectedSeqInfo();

        try {
            // aFileName is reused: it first holds the result of the named lookup, then the result
            // of filling that text with aIdsMap, and that second value is what is executed.
            String aFileName = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS",
                    "GET_RESULT_ON_SCORPION_SEQNO_QRY");
            HashMap aIdsMap = new HashMap();
            int aSeqNo = ((SelectedSeqInfo) aSeqList.get(0)).getSeqNo();
            aIdsMap.put("#SEQNO#", aSeqNo + "");
            aIdsMap.put("#MODETYPE#", "10");
            aIdsMap.put("#ANALYSISTYPE#", "0");
            aFileName = PAppDataBase.getQueryManager().getQuery(aFileName, aIdsMap);
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aFileName);
            // Only the first row is read. A row sets isResultExist to true, and no row sets it to
            // false.
            if (aRS.next()) {
                aParameter = (ScorpionSearchParams) aRS.getObject(2);
                isResultExist = true;
            } else {
                isResultExist = false;
            }
        } catch (Exception ex) {
        }

        String aSnp = ((SelectedSeqInfo) aSeqList.get(0)).getSnpStatus();
        boolean aIsDefaultParams = false;

        // Without a saved row, a default ScorpionSearchParams is created, and aIsDefaultParams
        // tells changeForSNP that it is adjusting defaults rather than saved values.
        if (aParameter == null) {
            aIsDefaultParams = true;
            aParameter = new ScorpionSearchParams();
        }
        // Only the exact status string "Selected" triggers the SNP adjustment, and getSnpStatus
        // must return a non-null value for this call.
        if (aSnp.equals("Selected")) {
            aParameter.changeForSNP(aIsDefaultParams);
        }
        // The e-mail address is always set from readEMail, so the address stored in the saved
        // parameters does not reach the dialog.
        aParameter.getScorpionProbeParameters().setEMailAdd(readEMail());
        return aParameter;
    }

    /**
     * Manual variant of search, driven by the first selected sequence. EvaluateScorpionDlg
     * receives that sequence's import object and length, whether it has selected features, and
     * whether template and Blast searches were done on the selection. On OK the manager runs in
     * MANUAL_SCORPION_SEARCH mode over the whole selection. There is no connection check, and the
     * import map is passed whether it holds entries or not.
     */
    public void manaulScorpionSearch() {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        List aSelectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        itsSeqTable = itsTopFrame.getSearchStatusTable();
        SelectedSeqInfo seqInfo = (SelectedSeqInfo) aSelectedSeqInfo.get(0);
        boolean isOptimize = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqInfo.getSeqNo(), 6, -1);

        IOligoImport asyb = new SYBRGreenImport(seqInfo.getSeqNo(), isOptimize);
        boolean isSnpAvailble = false;
        if (DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(seqInfo.getSeqNo()).size() > 0) {
            isSnpAvailble = true;
        }

        boolean isTParamExist = Tools.isSearchDoneOnSeq(itsSeqTable.getModel(), aSelectedSeqInfo, GUIConstants.TEMPLATE_COLUMN_INDEX);
        boolean isBlastParamExist = Tools.isSearchDoneOnSeq(itsSeqTable.getModel(), aSelectedSeqInfo, GUIConstants.BLAST_COLUMN_INDEX);

        EvaluateScorpionDlg aEvaluateScorpionDlg = new EvaluateScorpionDlg(itsTopFrame, asyb,
                seqInfo.getSeqLength(), BDFileBundle.getValue("EVAL_SCORPION_PARAMETERS_HELP") + ".htm",
                BDFileBundle.getValue(
                "SCORPION_PRIMER_ADV_INDEX"), BDFileBundle.getValue("SCORPION_PROBE_ADV_INDEX"), BDFileBundle.getValue("SCORPION_HELP_INDEX") + ".htm", isSnpAvailble,
                isTParamExist, isBlastParamExist);

        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The cursor is reset before the dialog opens, and showResultsPerSeq at the end runs
        // whether the dialog is accepted or cancelled.
        if (aEvaluateScorpionDlg.showDlg() == JOptionPane.OK_OPTION) {
            itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_SCORPION_SEARCH"));
            SearchProgressModel searchProgressModel = new SearchProgressModel(BDMenuBundle.getValue("SCORPION_SEARCHPROGRESS_LBL"));
            HashMap aImportMap = new HashMap();
            EvaluateScorpionSearchParams aSelectedParams = aEvaluateScorpionDlg.getParameters();
            updateReactionCondition();
            ReactionConditions reactionConditions = itsTopFrame.getApp().getReactionConditions();
            // The map stays empty unless primers are imported; in that case it holds the import's
            // selected oligos under SYBR_PARAM.
            if (aSelectedParams.getScorpionPrimerParameters().isImportPrimers()) {
                aImportMap.put(new Integer(SYBR_PARAM), asyb.getSelectedOlgo());
            }
            ScorpionSearchManager aSearchMgr = new ScorpionSearchManager(aSelectedSeqInfo, searchProgressModel, reactionConditions,
                    itsSeqTable.getModel(), IAppParameters.MANUAL_SCORPION_SEARCH, aSelectedParams, aImportMap);
            SearchProgressDialog dlg = new SearchProgressDialog(itsTopFrame, searchProgressModel);

            // Switches to the search-status tab before analyze() and shows the progress dialog
            // afterwards, in the same order as search.
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
            aSearchMgr.analyze();
            dlg.showDlg();

        }
        itsTopFrame.showResultsPerSeq();

    }

    /**
     * Copies the string from getScorpionPTHSeq for the first selected sequence to the clipboard.
     * An empty selection does nothing.
     */
    public void copyScorpionPTHSeq() {
        List aSelectedSeqInfo =
                itsTopFrame.getSelectedSeqInfo();
        if (!aSelectedSeqInfo.isEmpty()) {
            int selectedSeqNo = ((SelectedSeqInfo) aSelectedSeqInfo.get(
                    0)).getSeqNo();

            String box = DBModuleFactory.getScorpBeaconModuleInstance().getScorpionPTHSeq(selectedSeqNo);
            CommonUtils.copyToClipboard(box);
        }
    }

    /**
     * Same pattern as copyScorpionPTHSeq, but copies getScorpionSeq for the first selected
     * sequence.
     */
    public void copyScorpionSeq() {
        List aSelectedSeqInfo =
                itsTopFrame.getSelectedSeqInfo();
        if (!aSelectedSeqInfo.isEmpty()) {
            int selectedSeqNo = ((SelectedSeqInfo) aSelectedSeqInfo.get(
                    0)).getSeqNo();
            String box = DBModuleFactory.getScorpBeaconModuleInstance().getScorpionSeq(selectedSeqNo);
            CommonUtils.copyToClipboard(box);
        }

    }

    /**
     * Same pattern as copyScorpionPTHSeq, but copies getBeaconSeq for the first selected sequence.
     */
    public void copyScorpBeaconSeq() {
        List aSelectedSeqInfo =
                itsTopFrame.getSelectedSeqInfo();
        if (!aSelectedSeqInfo.isEmpty()) {
            int selectedSeqNo = ((SelectedSeqInfo) aSelectedSeqInfo.get(
                    0)).getSeqNo();

            String box = DBModuleFactory.getScorpBeaconModuleInstance().getBeaconSeq(selectedSeqNo);
            CommonUtils.copyToClipboard(box);
        }

    }

    /**
     * Shows the alternate results of the first selected sequence and saves the user's choice. The
     * probe table's row count picks the layout: four rows give a paired layout with an extra Type
     * column and two database rows per table row, and any other count gives one table row per
     * database row. On OK the chosen beacon, scorpion and primer pair numbers are stored. The
     * Scorpion and primer status cells are rewritten only when their text changed.
     */
    public void showAlternetResults() {
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        List aSelectedSeqInfo =
                itsTopFrame.getSelectedSeqInfo();


        JTable aProbeTable = itsAssayPanel.getProbePanel().getTable();
        int aSize = aProbeTable.getRowCount();
        // With an empty selection, only the cursor reset at the end runs.
        if (!aSelectedSeqInfo.isEmpty()) {

            Vector aColumns = new Vector();

            aColumns.add(new HeaderUnitModel("  #  "));
            // The Type header exists only in the paired layout, so every later column index is one
            // higher there than in the single layout.
            if (aSize == 4) {
                aColumns.add(new HeaderUnitModel("     Type     "));
            }

            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),
                    "ArrowUp.gif", "ArrowDown.gif", ""));
            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),
                    "ArrowUp.gif", "ArrowDown.gif", ""));
            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
                    MenuBundle.getValue("BP_LBL"), "ArrowUp.gif",
                    "ArrowDown.gif", ""));
            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("PROBE_TM"),
                    MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
                    "ArrowDown.gif", ""));
            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("BEACON_TM"),
                    MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
                    "ArrowDown.gif", ""));
            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("ALTERNATE_HAIRPIN_LBL"),
                    MenuBundle.getValue("KCAL_LBL1"),
                    "ArrowUp.gif", "ArrowDown.gif",
                    ""));
            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
                    MenuBundle.getValue("KCAL_LBL1"),
                    "ArrowUp.gif", "ArrowDown.gif",
                    ""));

            aColumns.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
                    MenuBundle.getValue("KCAL_LBL1"),
                    "ArrowUp.gif", "ArrowDown.gif",
                    ""));

            Vector aData = new Vector();

            PDefaultTableModel aModel = new PDefaultTableModel(aData, aColumns);
            ScorpionModule aScorpionModule = DBModuleFactory.getScorpBeaconModuleInstance();

            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSelectedSeqInfo.get(0);
            int aSeqNo = aSeqInfo.getSeqNo();

            ResultSet aRS = aScorpionModule.getAlternateRS(aSeqNo);
            int aOrdinal = 1;
            int aDataType = 1;
            StructureOligoData.setForProbe(1);

            // Holds the strand flag of the current row: true for types 0, 2 and 3, false for 1, 4
            // and 5. Any other type keeps the value from the previous row, and that value is false
            // on the first row.
            boolean aBeaconConfig = false;
            if (aSize == 4) {
                // rows come in pairs: the first fills the upper values, the second the middle values
                int aRowInGroup = 0;
                // These cells are created only so the variables are definitely assigned. The first
                // row of every pair replaces all of them before use.
                StructureOligoData aStructOligoData = new StructureOligoData();
                StructureOligoData aBOPrimProbeTypeData = new StructureOligoData();
                StructureOligoData aBOPrimRatingData = new StructureOligoData();
                StructureOligoData aBOPrimSeqData = new StructureOligoData();
                StructureOligoData aBOPrimPositionData = new StructureOligoData();
                StructureOligoData aBOPrimLengthData = new StructureOligoData();
                StructureOligoData aBOPrimTMData = new StructureOligoData();
                StructureOligoData aBOPrimBeaconTMData = new StructureOligoData();
                StructureOligoData aBOPrimHairpinDGData = new StructureOligoData();
                StructureOligoData aBOPrimDimerDGData = new StructureOligoData();
                StructureOligoData aBOCrossDimerDGData = new StructureOligoData();
                Vector aGroupRow1 = new Vector();

                try {

                    while (aRS.next()) {
                        Integer aTypeInt = (Integer) aRS.getObject("TYPE");
                        switch (aTypeInt.intValue()) {
                            case 0:
                            case 2:
                            case 3:
                                aBeaconConfig = true;
                                break;
                            case 1:
                            case 4:
                            case 5:
                                aBeaconConfig = false;
                                break;
                        }
                        // aRowInGroup alternates between 0 and 1. Row 0 creates new cells, sets
                        // their upper values and appends them to aGroupRow1. Row 1 then sets the
                        // middle values on those same cell objects and adds the finished vector to
                        // aData. With an odd number of database rows, the last half-pair is not
                        // added.
                        if (aRowInGroup == 0) {

                            aStructOligoData = new StructureOligoData();
                            aBOPrimProbeTypeData = new StructureOligoData();
                            aBOPrimRatingData = new StructureOligoData();
                            aBOPrimSeqData = new StructureOligoData();
                            aBOPrimPositionData = new StructureOligoData();
                            aBOPrimLengthData = new StructureOligoData();
                            aBOPrimTMData = new StructureOligoData();
                            aBOPrimBeaconTMData = new StructureOligoData();
                            aBOPrimHairpinDGData = new StructureOligoData();
                            aBOPrimDimerDGData = new StructureOligoData();
                            aBOCrossDimerDGData = new StructureOligoData();
                            aGroupRow1 = new Vector();

                            // The ordinal counts table rows, not database rows: database rows 1
                            // and 2 make row "  1.", rows 3 and 4 make "  2.".
                            aStructOligoData.setMidVal("  " + Integer.toString(aOrdinal++) + ".");
                            aStructOligoData.setChecked(aRS.getInt("CHECKED"));
                            aStructOligoData.setCompFlag(true);
                            // In the paired layout the type cell reads "<strand label> Probe" for
                            // both rows of a pair, unlike the single layout, which shows the label
                            // alone.
                            aBOPrimProbeTypeData.setUpperVal(CommonUtils.getStrandLabel(aTypeInt.intValue()) + " Probe", aBeaconConfig);
                            aBOPrimProbeTypeData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimProbeTypeData.setType(aDataType);
                            aBOPrimRatingData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONRATING")), aBeaconConfig);
                            aBOPrimRatingData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimRatingData.setType(aDataType);
                            aBOPrimSeqData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONSEQ")), aBeaconConfig);
                            aBOPrimSeqData.setCompFlag(true);
                            aBOPrimSeqData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimSeqData.setType(aDataType);
                            aBOPrimPositionData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONPOS")), aBeaconConfig);
                            aBOPrimPositionData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimPositionData.setType(aDataType);
                            aBOPrimLengthData.setUpperVal(CommonUtils.formatValue(aRS.getObject("LENGTH")), aBeaconConfig);
                            aBOPrimLengthData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimLengthData.setType(aDataType);
                            aBOPrimTMData.setUpperVal(CommonUtils.formatValue(aRS.getObject("PROBETM")), aBeaconConfig);
                            aBOPrimTMData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimTMData.setType(aDataType);
                            aBOPrimBeaconTMData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONTM")), aBeaconConfig);
                            aBOPrimBeaconTMData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimBeaconTMData.setType(aDataType);
                            aBOPrimHairpinDGData.setUpperVal(CommonUtils.formatValue(aRS.getObject("HPDGINTR")), aBeaconConfig);
                            aBOPrimHairpinDGData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimHairpinDGData.setType(aDataType);
                            aBOPrimDimerDGData.setUpperVal(CommonUtils.formatValue(aRS.getObject("DIMERDGINTR")), aBeaconConfig);
                            aBOPrimDimerDGData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimDimerDGData.setType(aDataType);
                            aBOCrossDimerDGData.setUpperVal(CommonUtils.formatValue(aRS.getObject("CROSSDIMERDG")), aBeaconConfig);
                            aBOCrossDimerDGData.setChecked(aRS.getInt("CHECKED"));
                            aBOCrossDimerDGData.setType(aDataType);

                            aGroupRow1.add(aStructOligoData);
                            if (aSize == 4) {
                                aGroupRow1.add(aBOPrimProbeTypeData);
                            }

                            aGroupRow1.add(aBOPrimRatingData);
                            aGroupRow1.add(aBOPrimSeqData);
                            aGroupRow1.add(aBOPrimPositionData);
                            aGroupRow1.add(aBOPrimLengthData);
                            aGroupRow1.add(aBOPrimTMData);
                            aGroupRow1.add(aBOPrimBeaconTMData);
                            aGroupRow1.add(aBOPrimHairpinDGData);
                            aGroupRow1.add(aBOPrimDimerDGData);
                            aGroupRow1.add(aBOCrossDimerDGData);
                            // After the eleven visible cells come three hidden values: the Integer
                            // type, the PPAIRLIST object and BEACONNO as an Integer, at indexes
                            // 11, 12 and 13. showSecStructure(int, TableModel) reads index 13.
                            aGroupRow1.add(aTypeInt);

                            aGroupRow1.add(aRS.getObject("PPAIRLIST"));
                            aGroupRow1.add(new Integer(aRS.getInt("BEACONNO")));
                            aRowInGroup++;
                        } else {
                            // Only middle values and flags change here. The upper values and the
                            // ordinal stay from the pair's first row, and this row's CHECKED value
                            // replaces the first row's flag on every shared cell.
                            aBOPrimProbeTypeData.setMidVal(CommonUtils.getStrandLabel(aTypeInt.intValue()) + " Probe", aBeaconConfig);
                            aBOPrimProbeTypeData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimProbeTypeData.setType(aDataType);
                            aBOPrimRatingData.setMidVal(CommonUtils.formatValue(aRS.getObject("BEACONRATING")), aBeaconConfig);
                            aBOPrimRatingData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimRatingData.setType(aDataType);
                            aBOPrimSeqData.setMidVal(CommonUtils.formatValue(aRS.getObject("BEACONSEQ")), aBeaconConfig);
                            aBOPrimSeqData.setCompFlag(true);
                            aBOPrimSeqData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimSeqData.setType(aDataType);
                            aBOPrimPositionData.setMidVal(CommonUtils.formatValue(aRS.getObject("BEACONPOS")), aBeaconConfig);
                            aBOPrimPositionData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimPositionData.setType(aDataType);
                            aBOPrimLengthData.setMidVal(CommonUtils.formatValue(aRS.getObject("LENGTH")), aBeaconConfig);
                            aBOPrimLengthData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimLengthData.setType(aDataType);
                            aBOPrimTMData.setMidVal(CommonUtils.formatValue(aRS.getObject("PROBETM")), aBeaconConfig);
                            aBOPrimTMData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimTMData.setType(aDataType);
                            aBOPrimBeaconTMData.setMidVal(CommonUtils.formatValue(aRS.getObject("BEACONTM")), aBeaconConfig);
                            aBOPrimBeaconTMData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimBeaconTMData.setType(aDataType);
                            aBOPrimHairpinDGData.setMidVal(CommonUtils.formatValue(aRS.getObject("HPDGINTR")), aBeaconConfig);
                            aBOPrimHairpinDGData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimHairpinDGData.setType(aDataType);
                            aBOPrimDimerDGData.setMidVal(CommonUtils.formatValue(aRS.getObject("DIMERDGINTR")), aBeaconConfig);
                            aBOPrimDimerDGData.setChecked(aRS.getInt("CHECKED"));
                            aBOPrimDimerDGData.setType(aDataType);
                            aBOCrossDimerDGData.setMidVal(CommonUtils.formatValue(aRS.getObject("CROSSDIMERDG")), aBeaconConfig);
                            aBOCrossDimerDGData.setChecked(aRS.getInt("CHECKED"));
                            aBOCrossDimerDGData.setType(aDataType);
                            aData.add(aGroupRow1);
                            aRowInGroup = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {

                    // One database row becomes one table row. The same checked flag and data type
                    // are applied to every cell of the row.
                    while (aRS.next()) {
                        StructureOligoData aStructOligoData = new StructureOligoData();
                        StructureOligoData aBOPrimProbeTypeData = new StructureOligoData();
                        StructureOligoData aBOPrimRatingData = new StructureOligoData();
                        StructureOligoData aBOPrimSeqData = new StructureOligoData();
                        StructureOligoData aBOPrimPositionData = new StructureOligoData();
                        StructureOligoData aBOPrimLengthData = new StructureOligoData();
                        StructureOligoData aBOPrimTMData = new StructureOligoData();
                        StructureOligoData aBOPrimBeaconTMData = new StructureOligoData();
                        StructureOligoData aBOPrimHairpinDGData = new StructureOligoData();
                        StructureOligoData aBOPrimDimerDGData = new StructureOligoData();
                        StructureOligoData aBOCrossDimerDGData = new StructureOligoData();
                        aStructOligoData.setMidVal("  " + Integer.toString(aOrdinal++) + ".");
                        aStructOligoData.setChecked(aRS.getInt("CHECKED"));
                        aStructOligoData.setCompFlag(true);
                        Integer aTypeInt = (Integer) aRS.getObject("TYPE");
                        switch (aTypeInt.intValue()) {
                            case 0:
                            case 2:
                            case 3:
                                aBeaconConfig = true;
                                break;
                            case 1:
                            case 4:
                            case 5:
                                aBeaconConfig = false;
                                break;
                        }
                        aBOPrimProbeTypeData.setUpperVal(CommonUtils.getStrandLabel(aTypeInt.intValue()), aBeaconConfig);
                        aBOPrimProbeTypeData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimProbeTypeData.setType(aDataType);
                        aBOPrimRatingData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONRATING")), aBeaconConfig);
                        aBOPrimRatingData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimRatingData.setType(aDataType);
                        aBOPrimSeqData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONSEQ")), aBeaconConfig);
                        aBOPrimSeqData.setCompFlag(true);
                        aBOPrimSeqData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimSeqData.setType(aDataType);
                        aBOPrimPositionData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONPOS")), aBeaconConfig);
                        aBOPrimPositionData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimPositionData.setType(aDataType);
                        aBOPrimLengthData.setUpperVal(CommonUtils.formatValue(aRS.getObject("LENGTH")), aBeaconConfig);
                        aBOPrimLengthData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimLengthData.setType(aDataType);
                        aBOPrimTMData.setUpperVal(CommonUtils.formatValue(aRS.getObject("PROBETM")), aBeaconConfig);
                        aBOPrimTMData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimTMData.setType(aDataType);
                        aBOPrimBeaconTMData.setUpperVal(CommonUtils.formatValue(aRS.getObject("BEACONTM")), aBeaconConfig);
                        aBOPrimBeaconTMData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimBeaconTMData.setType(aDataType);
                        aBOPrimHairpinDGData.setUpperVal(CommonUtils.formatValue(aRS.getObject("HPDGINTR")), aBeaconConfig);
                        aBOPrimHairpinDGData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimHairpinDGData.setType(aDataType);
                        aBOPrimDimerDGData.setUpperVal(CommonUtils.formatValue(aRS.getObject("DIMERDGINTR")), aBeaconConfig);
                        aBOPrimDimerDGData.setChecked(aRS.getInt("CHECKED"));
                        aBOPrimDimerDGData.setType(aDataType);
                        aBOCrossDimerDGData.setUpperVal(CommonUtils.formatValue(aRS.getObject("CROSSDIMERDG")), aBeaconConfig);
                        aBOCrossDimerDGData.setChecked(aRS.getInt("CHECKED"));
                        aBOCrossDimerDGData.setType(aDataType);

                        Vector aVector = new Vector();
                        aVector.add(aStructOligoData);
                        if (aSize == 4) {
                            aVector.add(aBOPrimProbeTypeData);
                        }

                        aVector.add(aBOPrimRatingData);
                        aVector.add(aBOPrimSeqData);
                        aVector.add(aBOPrimPositionData);
                        aVector.add(aBOPrimLengthData);
                        aVector.add(aBOPrimTMData);
                        aVector.add(aBOPrimBeaconTMData);
                        aVector.add(aBOPrimHairpinDGData);
                        aVector.add(aBOPrimDimerDGData);
                        aVector.add(aBOCrossDimerDGData);
                        // Here the hidden values sit at indexes 10, 11 and 12, because this layout
                        // has no Type column.
                        aVector.add(aTypeInt);
                        aVector.add(aRS.getObject("PPAIRLIST"));
                        aVector.add(new Integer(aRS.getInt("BEACONNO")));

                        aData.add(aVector);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JTable aTable = itsAssayPanel.getProbePanel().getTable();
            // The index given to the dialog is 12 in the paired layout and 11 otherwise, so it
            // keeps the same position relative to the hidden values in both layouts.
            int aBeaconNumIndex = 0;
            if (aSize == 4) {
                aBeaconNumIndex = 12;
            } else {
                aBeaconNumIndex = 11;
            }

            // Two empty primer models go to the dialog. The first has arrow icons and includes GC
            // percentage and hairpin columns. The second has no icons and has a Type column only
            // in the paired layout.
            Vector aPrimerColumns = new Vector();

            aPrimerColumns.add(new HeaderUnitModel(" #"));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),
                    "ArrowUp.gif", "ArrowDown.gif", ""));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),
                    "ArrowUp.gif", "ArrowDown.gif", ""));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
                    MenuBundle.getValue("BP_LBL"), "ArrowUp.gif",
                    "ArrowDown.gif", ""));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
                    MenuBundle.getValue("C_DEGREE_LBL"),
                    "ArrowUp.gif", "ArrowDown.gif",
                    ""));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"),
                    "ArrowUp.gif", "ArrowDown.gif",
                    ""));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),
                    MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif",
                    "ArrowDown.gif", ""));
            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
                    MenuBundle.getValue("KCAL_LBL1"),
                    "ArrowUp.gif", "ArrowDown.gif",
                    ""));

            aPrimerColumns.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
                    MenuBundle.getValue("KCAL_LBL1"),
                    "ArrowUp.gif", "ArrowDown.gif",
                    ""));
            PDefaultTableModel aMultiplePrimerModel = new PDefaultTableModel(new Vector(), aPrimerColumns);

            Vector aPrimerColumns1 = new Vector();
            aPrimerColumns1.add(new HeaderUnitModel(" #"));
            if (aSize == 4) {
                aPrimerColumns1.add(new HeaderUnitModel(" Type "));
            }

            aPrimerColumns1.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
            aPrimerColumns1.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
            aPrimerColumns1.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
                    MenuBundle.getValue("BP_LBL")));
            aPrimerColumns1.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
                    MenuBundle.getValue("C_DEGREE_LBL")));
            aPrimerColumns1.add(new HeaderUnitModel(MenuBundle.getValue("ALTERNATE_HAIRPIN_LBL"),
                    MenuBundle.getValue("KCAL_LBL1")));
            aPrimerColumns1.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
                    MenuBundle.getValue("KCAL_LBL1")));
            aPrimerColumns1.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
                    MenuBundle.getValue("KCAL_LBL1")));
            PDefaultTableModel aMultiplePrimerModel1 = new PDefaultTableModel(new Vector(), aPrimerColumns1);
            // The dialog only learns whether a probe row is selected, from aProbeSelected >= 0,
            // not which row it is.
            int aProbeSelected = aTable.getSelectedRow();
            JTable aSeqTable = itsTopFrame.getSearchStatusTable();

            String helpFileName = null;
            String adcanceHelpIndex = null;
            if (aSize == 4) {

                helpFileName = BDFileBundle.getValue("ALLELE_SCORPION_ALTERNATE_HELP_INDEX");
                adcanceHelpIndex = BDFileBundle.getValue("ALLELE_SCORPION_ALTERNATE_HELP_INTERNAL_INDEX");
            } else {
                helpFileName = BDFileBundle.getValue("SCORPION_ALTERNATE_HELP_INDEX");
                adcanceHelpIndex = BDFileBundle.getValue("SCORPION_ALTERNATE_HELP_INTERNAL_INDEX");
            }
            AlternateScorpionDlg aAlterbeaconDlg = null;


            aAlterbeaconDlg = new AlternateScorpionDlg(itsTopFrame, BDMSGBundle.getValue("ALLSCORPION_DLG_TITLE"), aModel, aMultiplePrimerModel, aMultiplePrimerModel1, this, helpFileName, adcanceHelpIndex, aProbeSelected >= 0, aBeaconNumIndex, 1);
            if (aAlterbeaconDlg.showDialog() == JOptionPane.OK_OPTION) {
                int aBDNum;
                aBDNum = 0;
                int aResult = 0;

                aBDNum = Integer.parseInt((String) itsAssayPanel.getProbePanel().getModel().getValueAt(0, 13));

                DBModuleFactory.getScorpionPrimerModuleInstance().getPrimerPairNum(aSeqNo);
                ScorpionModule aBeaconDB = DBModuleFactory.getScorpBeaconModuleInstance();
                aBeaconDB.getScorpionNum(aSeqNo);
                aResult = aAlterbeaconDlg.getNewBeaconNum();
                int aRow = aAlterbeaconDlg.getNewPrimerNum();
                int aSelectedScr = aAlterbeaconDlg.getNewScorpionNum();
                // Array sizes are half the probe row count. In the paired layout consecutive
                // numbers are stored: new beacon 5 and scorpion 9 become {5, 6} and {9, 10}.
                // Otherwise only element 0 is set.
                int[] aBeaconSelected = new int[aSize / 2];
                int[] aScorpionSelected = new int[aSize / 2];



                if (aSize == 4) {
                    aBeaconSelected[0] = aResult;
                    aBeaconSelected[1] = aResult + 1;
                    aScorpionSelected[0] = aSelectedScr;
                    aScorpionSelected[1] = aSelectedScr + 1;
                } else {
                    aBeaconSelected[0] = aResult;
                    aScorpionSelected[0] = aSelectedScr;
                }


                // The scorpion and beacon selections are written before the primer pair, and all
                // three use the numbers returned by the dialog.
                aBeaconDB.updateSelectedScorpion(aSeqNo, aScorpionSelected);
                aBeaconDB.updateSelectedBeacon(aSeqNo, aBeaconSelected);
                DBModuleFactory.getScorpionPrimerModuleInstance().updateSelectedPrimerPair(aSeqNo, aRow);

                TableModel aTableModel = itsTopFrame.getSearchStatusTable().getModel();
                // Each status cell is written to the database and then to the table only when the
                // dialog's rating level differs from the string already shown, so an unchanged
                // rating causes no database update.
                String aProbeRatingLvl = CommonUtils.getSearchStatus(aAlterbeaconDlg.getRatingLvl());
                String aRating = (String) aTableModel.getValueAt(aSeqInfo.getTableIndex(), GUIConstants.SCORPION_COLUMN_INDEX);
                String aPrimerRatingLvl = CommonUtils.getSearchStatus(aAlterbeaconDlg.getPrimerRating());
                String aPrimerRating = (String) aTableModel.getValueAt(aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                if (!aRating.equals(aProbeRatingLvl)) {
                    PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "SCORPIONSEARCHSTATUS", aProbeRatingLvl);
                    aTableModel.setValueAt(aProbeRatingLvl, aSeqInfo.getTableIndex(), GUIConstants.SCORPION_COLUMN_INDEX);
                }
                if (!aPrimerRating.equals(aPrimerRatingLvl)) {
                    PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "SCORPIONPRIMERSEARCHSTATUS", aPrimerRatingLvl);
                    aTableModel.setValueAt(aPrimerRatingLvl, aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                }
                itsTopFrame.showResultsPerSeq();
            }


        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Shows the multi-line String in column 13 of the selected probe row in a ViewScorpionDlg.
     * Each line gets five spaces on both sides, and a blank line is added at the top. The loop
     * splits at "\n" and ends with the first piece that contains none.
     */
    public void viewScorpionStruct() {
        String sequence = new String();

        String aPrimer1 = "";

        JTable aTable = itsAssayPanel.getProbePanel().getTable();
        aPrimer1 = (String) aTable.getModel().getValueAt(aTable.getSelectedRow(), 13);
        sequence = new String(aPrimer1);
        StringBuffer stringBuffer = new StringBuffer();
        int aSeqFlag = 0;


        // Each piece before a newline is cut one character short of the newline, so "AB\r\nCD"
        // gives the lines "AB" and "CD".
        while (sequence.length() != 0) {
            aSeqFlag = sequence.indexOf("\n");
            if (aSeqFlag == -1) {
                stringBuffer.append("     " + sequence + "     " + "\n");
                break;
            }

            stringBuffer.append("     " + (sequence.substring(0, aSeqFlag - 1)) + "     " + "\n");

            sequence = sequence.substring(((aSeqFlag) + 1), sequence.length());

        }
        ViewScorpionDlg aVscorpion = new ViewScorpionDlg(itsTopFrame, "\n" + stringBuffer.toString());
        aVscorpion.showDlg();
    }

    public void viewAllScorpStruct(int index) {

        List aSelectedList = itsTopFrame.getSelectedSeqInfo();
        SelectedSeqInfo itsSelSeqInfo = (SelectedSeqInfo) aSelectedList.get(0);
        int aSeqNo = itsSelSeqInfo.getSeqNo();
        String s = DBModuleFactory.getScorpBeaconModuleInstance().getAllScorpStruct(aSeqNo, index);
        try {
            String itsDefSavedPrimFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("OUTPUT_FILE");
            CommonUtils.writeFile(s, itsDefSavedPrimFileName);
            SiteLauncher.displaySite("file://" + itsDefSavedPrimFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as viewAllScorpStruct, but uses getAllScorpPTHStruct, and it also overwrites
     * OUTPUT_FILE.
     */
    public void viewAllScorpPTHStruct(int index) {

        List aSelectedList = itsTopFrame.getSelectedSeqInfo();
        SelectedSeqInfo itsSelSeqInfo = (SelectedSeqInfo) aSelectedList.get(0);
        int aSeqNo = itsSelSeqInfo.getSeqNo();
        String s = DBModuleFactory.getScorpBeaconModuleInstance().getAllScorpPTHStruct(aSeqNo, index);
        try {
            String itsDefSavedPrimFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("OUTPUT_FILE");
            CommonUtils.writeFile(s, itsDefSavedPrimFileName);
            SiteLauncher.displaySite("file://" + itsDefSavedPrimFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Manual beacon entry for the first selected sequence, run through the beacon analysis in
     * MANNUAL_BEACON_SEARCH mode. The beacon sequence and stem length from the dialog are wrapped
     * with its beacon parameters into ManualBeaconParameters. The dialog's primer parameters go to
     * BeaconAnalysisMng as a separate argument.
     */
    public void addManualBeacon() {
        itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
        itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
        List aSelectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        SelectedSeqInfo seqInfo = (SelectedSeqInfo) aSelectedSeqInfo.get(0);
        String helpFileName = BDFileBundle.getValue("BEACON_ADD_HELP_INDEX") + ".htm";
        ManualBeaconDlg aManualBeaconDlg = new ManualBeaconDlg(itsTopFrame, seqInfo.getAccNo(), helpFileName);
        if (aManualBeaconDlg.showDlg() == JOptionPane.OK_OPTION) {
            itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BEACON_SEARCH"));
            String aBeaconSeq = aManualBeaconDlg.getBeaconSequence();
            int aLength = aManualBeaconDlg.getStemLen();
            // In this class the int overload has an empty body, so the reaction conditions read on
            // the next line are whatever was set last, unless a subclass overrides it.
            updateReactionCondition(aManualBeaconDlg.getPrimerParam().getPrimerSearchType());
            ReactionConditions reactionConditions = itsTopFrame.getApp().getReactionConditions();
            ManualBeaconParameters parameter = new ManualBeaconParameters(aManualBeaconDlg.getBeaconParameters(), aBeaconSeq, aLength);
            SearchProgressModel aSearchPrgModel = new SearchProgressModel(BDMenuBundle.getValue("BEACON_SEARCHPROGRESS_LBL"));
            BeaconAnalysisMng aBeaconAnalysisMng =
                    new BeaconAnalysisMng(aSelectedSeqInfo, aSearchPrgModel, reactionConditions, itsTopFrame.getSearchStatusTable().getModel(),
                    IAppParameters.MANNUAL_BEACON_SEARCH, parameter, aManualBeaconDlg.getPrimerParam());
            SearchProgressDialog aProgressDlg = new SearchProgressDialog(itsTopFrame, aSearchPrgModel);
            aBeaconAnalysisMng.analyze();
            aProgressDlg.showDlg();
            itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
        }
        itsTopFrame.showResultsPerSeq();
    }

    //Multiplex Scorpion

    public void multiplexScorpion() {
        // Checks the selected sequences for cross-interactions. Each sequence needs a Scorpion
        // status other than NOT_PERF and NOT_FOUND, plus a stored Scorpion sequence. If any
        // sequence fails, the failing accession numbers are shown in a message and nothing is
        // scored. Otherwise the scorpion sequences are scored against each other and against every
        // primer, and each negative score becomes a row of the MultiplexResultDlg.
        boolean RESULT_EXIST = false;
        JTable aSearchStatusTable = itsTopFrame.getSearchStatusTable();
        ScorpionModule aBeaconDB = DBModuleFactory.getScorpBeaconModuleInstance();
        List aSelectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        String helpFileName = BDFileBundle.getValue("SCORPION_MULTIPLEX_HELP_INDEX") + ".htm";
        MultiplexResultDlg dlg = new MultiplexResultDlg(itsTopFrame, 0, helpFileName, MenuBundle.getValue("MULTIPLEX_SCORPION_TITLE"));
        TableModel aSearchStatusModel = aSearchStatusTable.getModel();
        String resultStatus = (String) aSearchStatusModel.getValueAt(((SelectedSeqInfo) aSelectedSeqInfo.get(0)).getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);


        if (!(resultStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || resultStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))) {
            for (int idx = 1; idx < aSelectedSeqInfo.size(); idx++) {
                resultStatus = (String) aSearchStatusModel.getValueAt(((SelectedSeqInfo) aSelectedSeqInfo.get(idx)).getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                if (resultStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || resultStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                    break;
                }
            }
        }

        // The per-sequence arrays have one slot per selected sequence. The primer arrays have two
        // slots per sequence: sense at 2k and antisense at 2k+1 for sequence k.
        String[] aAccessNoofSeq = new String[aSelectedSeqInfo.size()]; //Store the multiplex Scorpion Acc.no.

        String[] PrimerSeqArr = new String[2 * aSelectedSeqInfo.size()];
        String[] aMultiplexPrimerDetails = new String[2 * aSelectedSeqInfo.size()];
        String[] aMultiplexPrimerDetails1 = new String[2 * aSelectedSeqInfo.size()];
        String[] aMultiScorpionSeq = new String[aSelectedSeqInfo.size()];


        PrimerPair[] aRetrivedPrimerPairsArr = new PrimerPair[aSelectedSeqInfo.size()];
        String[] aMultiplexScorpionSeqArr = new String[aSelectedSeqInfo.size()];
        int[] aProbeTypeArr = new int[aSelectedSeqInfo.size()];

        int aSeqIndex = 0;
        int aCount = 0;
        int aPrimerIndex = 0;
        boolean[] aBeaconConfig = new boolean[aSelectedSeqInfo.size()];



        boolean isAllActionPerformed = true;

        TableModel aNewModel = aSearchStatusTable.getModel();


        Iterator aIteratorObj = aSelectedSeqInfo.iterator();
        StringBuffer aMarkedSeqBuff = new StringBuffer();

        Iterator aIt = aSelectedSeqInfo.iterator();
        while (aIt.hasNext()) { //For Multiplex Scorpion


            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aIt.next();

            try {


                // A status of SEARCH_STATUS[NOT_PERF] or [3] marks the sequence as unusable for
                // multiplexing. Its accession number is collected for the message.
                String aActionStatus = (String) aNewModel.getValueAt(aSeqInfo.getTableIndex(), GUIConstants.SCORPION_COLUMN_INDEX);

                if (aActionStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || aActionStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                    isAllActionPerformed = false;
                    aMarkedSeqBuff.append(aSeqInfo.getAccNo() + ", ");

                } else {
                    PrimerPair aRetrivedPrimerPair = DBModuleFactory.getScorpionPrimerModuleInstance().getPrimerPair(aSeqInfo.getSeqNo());
                    aRetrivedPrimerPairsArr[aCount] = aRetrivedPrimerPair;
                    aMultiScorpionSeq[aCount] = aBeaconDB.getScorpionSeq(aSeqInfo.getSeqNo());
                    int type = (aBeaconDB.getBeacon(aSeqInfo.getSeqNo())).getType();
                    aProbeTypeArr[aCount] = type;
                    // A sequence with a valid status but no stored Scorpion sequence is reported
                    // in the same way as a NOT_PERF or NOT_FOUND one.
                    if (aMultiScorpionSeq[aCount] == null) {

                        isAllActionPerformed = false;
                        aMarkedSeqBuff.append(aSeqInfo.getAccNo() + ", ");
                    }

                }

                // aCount also advances for failing sequences, so slot k stays aligned with the
                // k-th selected sequence, unless an exception earlier in the try skips this line.
                aCount++;



            } catch (Exception ex) {

                ex.printStackTrace();
            }


        }
        // deleteCharAt removes the last comma and a period is appended, so "A1, B2, " becomes "A1,
        // B2 .". The method then returns without scoring.
        if (isAllActionPerformed == false) {
            aMarkedSeqBuff.deleteCharAt(aMarkedSeqBuff.toString().lastIndexOf(","));
            aMarkedSeqBuff.append(".");
            if (aSelectedSeqInfo.size() == 1) {
                JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_SCORPION_MUX_SINGLE_SEQ") + "\n" + aMarkedSeqBuff, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

            } else {
                JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_SCORPION_MUX_MULTIPLE_SEQ") + "\n" + aMarkedSeqBuff, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }




            return;
        }
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE"));
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        ReactionConditions reactionConditions = itsTopFrame.getApp().getReactionConditions();
        Iterator aSeqInfoIt = aSelectedSeqInfo.iterator();
        while (aSeqInfoIt.hasNext()) {
            try {
                SelectedSeqInfo itsSelectedSeqInfo = (SelectedSeqInfo) aSeqInfoIt.next();
                // This second pass copies accession numbers and scorpion sequences by position and
                // sets each strand flag: true for types 0, 2 and 3, false for 1, 4 and 5. Any
                // other type leaves the array default of false.
                aAccessNoofSeq[aSeqIndex] = itsSelectedSeqInfo.getAccNo();
                aMultiplexScorpionSeqArr[aSeqIndex] = aMultiScorpionSeq[aSeqIndex];
                switch (aProbeTypeArr[aSeqIndex]) {
                    case 0:
                    case 2:
                    case 3:
                        aBeaconConfig[aSeqIndex] = true;
                        break;
                    case 1:
                    case 4:
                    case 5:
                        aBeaconConfig[aSeqIndex] = false;
                        break;
                }
                // The sense primer bases go to the even index and the antisense bases to the next
                // odd one, so aPrimerIndex ends at twice the number of sequences.
                PrimerSeqArr[aPrimerIndex] = aRetrivedPrimerPairsArr[aSeqIndex].getSensePrimer().getBases();
                aMultiplexPrimerDetails[aPrimerIndex] = "";
                aMultiplexPrimerDetails1[aPrimerIndex] = "";
                aPrimerIndex++;

                aMultiplexPrimerDetails[aPrimerIndex] = "";
                aMultiplexPrimerDetails1[aPrimerIndex] = "";
                PrimerSeqArr[aPrimerIndex] = aRetrivedPrimerPairsArr[aSeqIndex].getAntiSensePrimer().getBases();
                aSeqIndex++;
                aPrimerIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ThermoCalculator aOligoAnalysis = new ThermoCalculator(reactionConditions);
        // The calculator's temperature is set to the beacon temperature of the current reaction
        // conditions before any pair is scored.
        aOligoAnalysis.setTemperature(reactionConditions.getBeaconTemperature());
//scorpion dimer

        for (int p = 0; p < aMultiplexScorpionSeqArr.length - 1; p++) {
            // Visits each unordered pair once, with p < q; three sequences give (0,1), (0,2) and
            // (1,2). When scoring throws, aTemp stays 0.0, and because only scores below zero are
            // listed, no row is added.
            for (int q = p + 1; q < aMultiplexScorpionSeqArr.length; q++) {
                float aTemp = 0.0f;
                try {
                    aTemp = aOligoAnalysis.scoreAlignment(aMultiplexScorpionSeqArr[p], aMultiplexScorpionSeqArr[q]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (aTemp < 0) {
                    dlg.addRow(aAccessNoofSeq[p], aAccessNoofSeq[q], BDMenuBundle.getValue("MUX_SCORPION"), BDMenuBundle.getValue("MUX_SCORPION"), aMultiplexScorpionSeqArr[p], aMultiplexScorpionSeqArr[q], aBeaconConfig[p], aBeaconConfig[q], aTemp, aOligoAnalysis.getBestMatch());
                    RESULT_EXIST = true;
                }
            }
        }
//scorpion Mux primer

        for (int i = 0; i < aMultiplexScorpionSeqArr.length; i++) {
            // Each scorpion sequence is scored against every primer, including its own sequence's
            // primers. The primer belongs to sequence j / 2, so j = 5 points to sequence 2, and
            // its flag is true for even j, which is the sense primer.
            for (int j = 0; j < PrimerSeqArr.length; j++) {
                float aTemp = 0.0f;
                try {
                    aTemp = aOligoAnalysis.scoreAlignment(aMultiplexScorpionSeqArr[i], PrimerSeqArr[j]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                boolean aBeaconConfig1 = false;
                if (j % 2 == 0) {
                    aBeaconConfig1 = true;
                }
                if (aTemp < 0) {
                    dlg.addRow(aAccessNoofSeq[i], aAccessNoofSeq[j / 2], BDMenuBundle.getValue("MUX_SCORPION"), MenuBundle.getValue("MUX_PRIMER"), aMultiplexScorpionSeqArr[i], PrimerSeqArr[j], aBeaconConfig[i], aBeaconConfig1, aTemp, aOligoAnalysis.getBestMatch());
                    RESULT_EXIST = true;
                }

            }



        }

        // Without any negative score, a single- or multiple-sequence message is chosen by
        // selection size, and the cursor is reset before returning, so the result dialog does not
        // open.
        if (!RESULT_EXIST) {
            if (aSelectedSeqInfo.size() == 1) {
                JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_TAQMAN_MUX_RESULT_SINGLE_SEQ"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_TAQMAN_MUX_RESULT_MULTIPLE_SEQ"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            }
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        dlg.showDlg();
        itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    }

    /**
     * Opens the Scorpion export dialog. On OK, fetchDataAndExport runs on a new thread while the
     * ProgressDlg is shown on the calling thread, and both work on the same ProgressBarModel. The
     * selection is captured before the dialog opens. An Exception from the export is shown in an
     * error box, and the model is marked done on that path and on the normal path.
     */
    public void export() {
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        final ExportDlg aScorpionExportDlg = new ExportDlg(itsTopFrame, IAppParameters.SCORPION_EX);
        aScorpionExportDlg.setHelpFileName(BDFileBundle.getValue("SCORPION_EXPORT_HELP_INDEX"));
        final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
        if (aScorpionExportDlg.showDlg() == JOptionPane.OK_OPTION) {
            final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aSelSeqList.size());
            final ProgressDlg aProgressDlg =
                    new ProgressDlg(itsTopFrame, aPrgBarModel, BDMenuBundle.getValue("EXPORT_SCORPION_TITLE"), true);
            // Captures the dialog, model and selection as final locals, so the thread reads the
            // export info and PTH choice after the dialog has closed.
            Thread aExportDataThread = new Thread() {

                public void run() {
                    try {
                        ExportInfo aExportInfo = aScorpionExportDlg.getExportInfo();

                        boolean isPTHSelected = aScorpionExportDlg.isPTHSelected();
                        fetchDataAndExport(aExportInfo, aPrgBarModel, aSelSeqList, isPTHSelected);
                    } catch (Exception ex) {
                        aPrgBarModel.setDone();
                        JOptionPane.showMessageDialog(itsTopFrame, ex.getLocalizedMessage(),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        aPrgBarModel.setDone();
                        ex.printStackTrace();
                        return;
                    }
                    aPrgBarModel.setDone();
                }
            };
            aExportDataThread.start();
            aProgressDlg.showDlg();
        }
    }

    protected void fetchDataAndExport(ExportInfo aExportInfo,
            ProgressBarModel itsPrgBarModel,
            List aSelSeqList, boolean isPTHSelected) throws Exception {
        // A value of 1 selects the getExportRS queries and 2 selects the getAllScorpionExportRS
        // ones. With any other value no result rows are exported, but the error and not-performed
        // blocks are still written.
        int aExportOligoType = aExportInfo.getExportOutputInfo().getExportOligoType();
        Export aExport = new Export(itsTopFrame, aExportInfo.getExportOutputInfo(),
                aExportInfo.getHeaderList(), itsPrgBarModel);
        List aSeqParams = aExportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
        List aBeaconParams = aExportInfo.getParamsList(new Integer(ExportDlg.BEACONSCORPION_PARAM));
        List aPrimerParams = aExportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
        List aScorpionParams = aExportInfo.getParamsList(new Integer(ExportDlg.SCORPION_PARAM));
        // The plain column list is sequence, beacon, primer and Scorpion parameters in that order.
        // The PTH list repeats the same concatenation and is filled only when PTH is selected.
        List aAlleleParams = new ArrayList();
        aAlleleParams.addAll(aSeqParams);
        aAlleleParams.addAll(aBeaconParams);
        aAlleleParams.addAll(aPrimerParams);
        aAlleleParams.addAll(aScorpionParams);

        List aPTHScorpionParams = new ArrayList();
        if (isPTHSelected) {
            aPTHScorpionParams.addAll(aSeqParams);
            aPTHScorpionParams.addAll(aBeaconParams);
            aPTHScorpionParams.addAll(aPrimerParams);
            aPTHScorpionParams.addAll(aScorpionParams);
        }
        // Error rows carry the sequence columns plus an " Error " column. Not-performed rows carry
        // the sequence columns plus a column named with the NOT_SEARCHED text.
        List aErrHeader = new ArrayList();
        aErrHeader.addAll(aSeqParams);
        aErrHeader.add(" Error ");


        List aNotPerfHeader = new ArrayList();
        aNotPerfHeader.addAll(aSeqParams);
        aNotPerfHeader.add(" 'Scorpions\u00ae Primer " + MSGBundle.getValue("NOT_SEARCHED") + "'");

        List aPerfSeqList = new ArrayList();
        List aErrSeqList = new ArrayList();
        List aNotPerfSeqList = new ArrayList();

        ResultSet aRS = null;
        Iterator iterator = aSelSeqList.iterator();
        // Sorts the selection by its two status cells into error, not-performed and performed
        // lists, following the rule described in the comment inside the loop.
        while (iterator.hasNext()) {
            SelectedSeqInfo aSelSeqinfo = (SelectedSeqInfo) iterator.next();
            String actionPerformedProbe = (String) itsTopFrame.getSearchStatusTable().getModel().
                    getValueAt(aSelSeqinfo.getTableIndex(), GUIConstants.SCORPION_COLUMN_INDEX);
            String actionPerformedPrimer = (String) itsTopFrame.getSearchStatusTable().getModel().
                    getValueAt(aSelSeqinfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
            // A sequence counts as an error only when both the scorpion column and the primer
            // column hold SEARCH_STATUS[NOT_FOUND]. It counts as not performed when the scorpion column
            // holds SEARCH_STATUS[NOT_PERF]. Every other sequence is exported.
            if (actionPerformedProbe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])
                    && actionPerformedPrimer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                aErrSeqList.add(aSelSeqinfo.getSeqNoObj());
            } else if (actionPerformedProbe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
                aNotPerfSeqList.add(aSelSeqinfo.getSeqNoObj());
            } else {
                aPerfSeqList.add(aSelSeqinfo.getSeqNoObj());
            }
        }
        if (aPerfSeqList.size() > 0) {
            int noOfSeq = 100;
            // Works in batches of 100: with 250 sequences the loop runs for cnt 0, 100 and 200,
            // with end indexes 100, 200 and 250. The interruption flag is checked before each
            // batch, so cancelling stops between batches, and the message blocks below still run.
            for (int cnt = 0; cnt < aPerfSeqList.size() && !itsPrgBarModel.isIntrupted(); cnt = cnt + 100) {
                int endIndex = Math.min(cnt + noOfSeq, aPerfSeqList.size());
                List subList = new ArrayList();
                subList.addAll(aPerfSeqList.subList(cnt, endIndex));
                /*For PTH Scorpion*/
                List subList2 = new ArrayList();
                if (isPTHSelected) {
                    subList2.addAll(aPerfSeqList.subList(cnt, endIndex));
                    // Sequences with a probe target hybrid stay in the PTH list only,
                    // the others stay in the plain Scorpion list only
                    for (Iterator<Integer> it = subList2.iterator(); it.hasNext();) {
                        // Unboxes the Integer sequence number. The remove call below boxes it
                        // again so that List.remove(Object) removes by value; an int argument
                        // would remove by index.
                        int seqNo = it.next();
                        boolean isPTHNotAvailabe = false;
                        if (!DBModuleFactory.getScorpBeaconModuleInstance().getIsProbeTargetHybridAvailble(seqNo)) {
                            it.remove();
                            isPTHNotAvailabe = true;
                        }
                        if (!isPTHNotAvailabe) {
                            // Afterwards each sequence of the batch is in exactly one of subList
                            // and subList2, depending on whether a probe target hybrid is
                            // available for it.
                            subList.remove(new Integer(seqNo));
                        }
                    }
                }
                /*End Of PTH Scorpion*/
                String errStr = "";
                if (aExportOligoType == 1) {
                    if (isPTHSelected) {
                        if (subList.size() > 0) {// One excel for Scorpion
                            // With PTH selected, the plain query drops the last four entries of
                            // the combined columns; for example, 20 names become the first 16.
                            aRS = DBModuleFactory.getScorpBeaconModuleInstance().getExportRS(aAlleleParams.subList(0, aAlleleParams.size() - 4), subList);
                            aExport.exportScorpionProps(aRS);
                        }
                    } else {
                        if (subList.size() > 0) {
                            aRS = DBModuleFactory.getScorpBeaconModuleInstance().getExportRS(aAlleleParams, subList);
                            aExport.exportScorpionProps(aRS);
                        }
                    }
                    // In type 1, PTH rows are exported with one query per batch. Type 2 below runs
                    // one query per sequence instead.
                    if (subList2.size() > 0) {// One excel for PTH Scorpion
                        aRS = DBModuleFactory.getScorpBeaconModuleInstance().getExportPTHRS(aPTHScorpionParams, subList2);
                        aExport.exportScorpionProps(aRS);
                    }
                }

                if (aExportOligoType == 2) {
                    if (isPTHSelected) {
                        if (subList.size() > 0) {
                            // One excel for Scorpion, without the last four parameters
                            aRS = DBModuleFactory.getScorpBeaconModuleInstance().getAllScorpionExportRS(aAlleleParams.subList(0, aAlleleParams.size() - 4), subList);
                            aExport.exportScorpionProps(aRS);
                        }
                    } else {
                        if (subList.size() > 0) {
                            aRS = DBModuleFactory.getScorpBeaconModuleInstance().getAllScorpionExportRS(aAlleleParams, subList);
                            aExport.exportScorpionProps(aRS);
                        }
                    }
                    // When PTH is not selected, subList2 stays empty and this block is skipped in
                    // both types.
                    if (subList2.size() > 0) {
                        // One excel for PTH Scorpion
                        for (int j = 0; j < subList2.size(); j++) {
                            List tempList = new ArrayList();
                            tempList.add(subList2.get(j));
                            aRS = DBModuleFactory.getScorpBeaconModuleInstance().getPTHAllScorpionExportRS(aPTHScorpionParams, tempList);
                            aExport.exportScorpionProps(aRS);
                        }
                    }
                }
            }
        }

        // Error and not-performed sequences are each exported with a single query over the whole
        // list, not in batches of 100.
        if (aErrSeqList.size() > 0) {
            aRS = DBModuleFactory.getScorpBeaconModuleInstance().getExportErrorRS(aErrHeader, aErrSeqList);

            aExport.exportSearchMessage(aRS);
        }
        if (aNotPerfSeqList.size() > 0) {
            aRS = DBModuleFactory.getScorpBeaconModuleInstance().getExportNotPerfRS(aNotPerfHeader, aNotPerfSeqList);
            aExport.exportSearchMessage(aRS);
        }
        // Runs after all blocks, including after an interrupted batch loop.
        aExport.exportComplete();
    }

    //for Seq View Export
    public void exportSeqView(SeqViewExportParam param) {

        // Copied to a final local so the anonymous thread below can read it.
        final SeqViewExportParam aSeqViewExportParam = param;


        try {


            // Progress runs from 0 to the base count of the first selected sequence. The export
            // runs on a new thread while the ProgressDlg is shown, with the same error and setDone
            // handling as export.
            final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, PApplication.itsSeqModule.getBases(((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo()).length());
            aPrgBarModel.setMessage(MSGBundle.getValue("EXPORTING_RESULT"));
            final ProgressDlg aProgressDlg =
                    new ProgressDlg(itsTopFrame, aPrgBarModel, BDMenuBundle.getValue("EXPORT_SEQ_VIEW_TITLE"), true);
            Thread aExportDataThread = new Thread() {

                public void run() {
                    try {
                        fetchDataAndExportSeqView(aSeqViewExportParam, aPrgBarModel);
                    } catch (Exception ex) {
                        aPrgBarModel.setDone();
                        JOptionPane.showMessageDialog(itsTopFrame, ex.getLocalizedMessage(),
                                PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
                        aPrgBarModel.setDone();
                        ex.printStackTrace();
                        return;
                    }
                    aPrgBarModel.setDone();
                }
            };
            aExportDataThread.start();
            aProgressDlg.showDlg();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * For each selected sequence, reads its primer pair and stored beacon. When oligos are
     * exported, it adds a sorted list of three OligoExportData: the probe with its own type, the
     * sense primer with type 1 and the antisense primer with type 2. When oligos are not exported
     * nothing is added, so aData may be empty. SeqViewExporter then writes the result using the
     * given parameters and progress model.
     */
    protected void fetchDataAndExportSeqView(SeqViewExportParam aSeqViewExportParam,
            ProgressBarModel itsPrgBarModel) {

        Iterator iterator = itsTopFrame.getSelectedSeqInfo().iterator();
        List aData = new ArrayList();

        while (iterator.hasNext()) {

            SelectedSeqInfo aSelSeqinfo = (SelectedSeqInfo) iterator.next();
            int aSeqNo = aSelSeqinfo.getSeqNo();

            PrimerPair aRetrivedPrimerPair = DBModuleFactory.getScorpionPrimerModuleInstance().getPrimerPair(aSeqNo);


            ScorpionModule aBeaconDB = DBModuleFactory.getScorpBeaconModuleInstance();
            Beacon databean = aBeaconDB.getBeacon(aSeqNo);
            int type = databean.getType();



            Primer itsPrimer1 = aRetrivedPrimerPair.getSensePrimer();
            Primer itsPrimer2 = aRetrivedPrimerPair.getAntiSensePrimer();


            String selectedPrimer = "";
            String antiPrimer = "";

            // Types other than 0 and 2 label the sense primer as the Scorpion primer and the
            // antisense primer as the standard one. Types 0 and 2 swap the two labels, and type 3
            // falls in the first group.
            if (type != 0 && type != 2) {
                selectedPrimer = MenuBundle.getValue("COPY_SCORPION_PRIMER");
                antiPrimer = MenuBundle.getValue("COPY_STANDARD_PRIMER");
            } else {
                selectedPrimer = MenuBundle.getValue("COPY_STANDARD_PRIMER");
                antiPrimer = MenuBundle.getValue("COPY_SCORPION_PRIMER");
            }
            //collecting data for export
            List aExportData = new ArrayList();

            // The primer pair and beacon are read even when this test is false, so every selected
            // sequence needs both stored records.
            if (aSeqViewExportParam.isExportWithOligos()) {
                aExportData.add(new OligoExportData(databean, databean.getType(), MenuBundle.getValue("TOOLTIP_PROBE")));
                aExportData.add(new OligoExportData(itsPrimer1, 1, selectedPrimer));
                aExportData.add(new OligoExportData(itsPrimer2, 2, antiPrimer));

                Collections.sort(aExportData);

                aData.add(aExportData);

            }

        }


        SeqViewExporter seqViewExporter = new SeqViewExporter(aSeqViewExportParam, itsPrgBarModel, aData);
        seqViewExporter.exportSeqView();

    }

    /**
     * Tests whether the beacon lies strictly between the two primers. The sense span runs right
     * from its start, to start + length - 1, and the antisense span runs left, to start - length +
     * 1. For example, a sense primer at 10 of length 20 ends at 29, and an antisense primer at 200
     * of length 20 reaches 181.
     */
    private boolean isAssociating(PrimerPair aPrimerPair, Beacon aBeacon) {
        int pStartPos = aPrimerPair.getSensePrimer().getstartPos();
        int pEndPos = pStartPos + aPrimerPair.getSensePrimer().getLength() - 1;
        int p1StartPos = aPrimerPair.getAntiSensePrimer().getstartPos();
        int p1EndPos = p1StartPos - aPrimerPair.getAntiSensePrimer().getLength() + 1;
        int type = aBeacon.getType();
        int bStartPos = -1;
        int bEndPos = -1;
        if (type == 0 || type == 2 || type == 3) {
            bStartPos = aBeacon.getstartPos();
            bEndPos = bStartPos + aBeacon.getLength() - 1;
        } else {
            bEndPos = aBeacon.getstartPos();
            bStartPos = bEndPos - aBeacon.getLength() + 1;
        }
        // Continuing the example, a type-0 beacon at 50 of length 25 spans 50 to 74, so 50 > 29
        // and 74 < 181 give true. Touching either primer gives false.
        if (bStartPos > pEndPos && bEndPos < p1EndPos) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * readScorpionAssayPrintParam replaces the print parameters, itsParamToInclude and
     * isBlastParamToInclude with the saved values before the inherited generateReport runs with
     * mode 1.
     */
    public void print(String aTitle) {
        isBlastParamToInclude = true;
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        readScorpionAssayPrintParam(itsTopFrame.getSelectedSeqInfo());
        generateReport(aTitle, 1);
    }

    /**
     * Sets the two progress weights in PrintManager's static array to 0.6 and 0.4, loads the saved
     * print parameters and builds the report with mode 3.
     */
    public void printPreview(String aTitle) {
        PrintManager.itsProgressFactor[0] = 0.6f;
        PrintManager.itsProgressFactor[1] = 0.4f;
        isBlastParamToInclude = true;
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        readScorpionAssayPrintParam(itsTopFrame.getSelectedSeqInfo());
        generateReport(aTitle, 3);
    }

    /**
     * Opens the print preferences dialog after loading the saved print parameters. The two flags
     * tell the dialog whether primer parameters of kind 10 and Blast parameters of kind 0 exist
     * for the first selected sequence. OK stores the dialog's choices and generates a report in
     * mode 2. PRINT_OPTION stores them and calls print. Any other return value changes nothing.
     */
    public void setPrintPref() {
        isBlastParamToInclude = true;
        itsTopFrame.setSelectedResultTab(GUIConstants.SCORPION_TAB);
        List aSelectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
        readScorpionAssayPrintParam(aSelectedSeqInfo);
        boolean isPrimerParamsExist = true;
        boolean isBlastParamsExist = true;
        if (!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo) aSelectedSeqInfo.get(0)).getSeqNo(),
                10)) {
            isPrimerParamsExist = false;
        }
        if (!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo) aSelectedSeqInfo.get(0)).getSeqNo(), 0)) {
            isBlastParamsExist = false;
        }
        PrintPrefDlg aPrintPrefDlg = new PrintPrefDlg(itsTopFrame, 68,
                itsScorpionAssayPrintParam, isPrimerParamsExist, isBlastParamsExist,
                BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX") + ".htm");
        aPrintPrefDlg.setHelpFileName(BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX"));
        int aRC = aPrintPrefDlg.showDlg();
        // Both accepted outcomes copy the same three values from the dialog before acting, so the
        // fields hold the user's choices when the report is started.
        if (aRC == JOptionPane.OK_OPTION) {
            itsScorpionAssayPrintParam = aPrintPrefDlg.getOligoAssayPrintParam();
            itsParamToInclude = aPrintPrefDlg.getParamToInclude();
            isBlastParamToInclude = aPrintPrefDlg.isBlastParamToInclude();
            generateReport(BDMenuBundle.getValue("PRINT_TITLE"), 2);
        }
        if (aRC == PrintPrefDlg.PRINT_OPTION) {
            itsScorpionAssayPrintParam = aPrintPrefDlg.getOligoAssayPrintParam();
            itsParamToInclude = aPrintPrefDlg.getParamToInclude();
            isBlastParamToInclude = aPrintPrefDlg.isBlastParamToInclude();
            print(BDMenuBundle.getValue("PRINT_TITLE"));

        }


    }

    /**
     * Builds the XML report for the selected sequences. It puts the reaction conditions into the
     * ReportInfo, assembles the column list from numbered parameter groups and the oligo column
     * names, and sorts sequences by status as fetchDataAndExport does. Performed sequences are
     * queried in batches of 100 and passed to the XMLExporter, and the Report is returned.
     */
    protected Report fetchDataForXML(
            ReportInfo aReportInfo, ProgressBarModel aPrgBarModel,
            List aSelSeqList) throws Exception {
        itsReportInfo = aReportInfo;
        ReactionConditions reactionConditions = (ReactionConditions) DBModuleFactory.getRCondModuleInstance()
                .getParam(((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNoObj(), 13);
        itsReportInfo.put(RC_HEADERS, reactionConditions.getRCHeaders());
        itsReportInfo.put(RC_VALUES, reactionConditions.getRCValues());
        itsReportInfo.put(RC_UNITS, reactionConditions.getRCUnits());
        // The group numbers 50, 2, 4, 3, 69 and 19 to 34 in steps of 3 are passed to getParamsList
        // unchanged.
        List aSeqParams = itsReportInfo.getParamsList(new Integer(50));
        List aPrimerParams = itsReportInfo.getParamsList(new Integer(2));
        List aBeaconParams = itsReportInfo.getParamsList(new Integer(4));
        List aScorpionParams = itsReportInfo.getParamsList(new Integer(3));
        List aScorpions = itsReportInfo.getParamsList(new Integer(69));
        List aPrimerParams1 = itsReportInfo.getParamsList(new Integer(19));
        List aPrimerParams2 = itsReportInfo.getParamsList(new Integer(22));
        List aPrimerParams3 = itsReportInfo.getParamsList(new Integer(25));
        List aPrimerParams4 = itsReportInfo.getParamsList(new Integer(28));
        List aPrimerParams5 = itsReportInfo.getParamsList(new Integer(31));
        List aPrimerParams6 = itsReportInfo.getParamsList(new Integer(34));


        // When Blast parameters are included they come first. Primer, beacon, Scorpion and
        // scorpion groups follow, and the six extra primer groups come last, only when
        // itsParamToInclude is not 39.
        List aBlastParams = new ArrayList();
        if (isBlastParamToInclude) {
            aBlastParams.addAll(itsReportInfo.getParamsList(new Integer(47)));
        }

        // A new list replaces the field on each call, and the same list object is stored in the
        // report, so the probe columns added below also appear in the report.
        itsOligosDBColNames = new ArrayList<String>();
        itsOligosDBColNames.add("SENSESEQBASE");
        itsOligosDBColNames.add("SENSEPOS");
        itsOligosDBColNames.add("SENSELENGTH");
        itsOligosDBColNames.add("SENSETYPE");
        itsReportInfo.put(OLIGO_DB_COL_NAMES, itsOligosDBColNames);
        itsReportInfo.put(S_PRIMER_DB_COL, new String("SENSESEQBASE"));
        ///Beacon
        SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSelSeqList.get(0);
        // Probe columns depend only on the first selected sequence's Scorpion status. Types 0, 2
        // and 3 in row 0, column 12 of the probe table add SENSE_PROBETYPE, types 1, 4 and 5 add
        // ANTISENSE_PROBETYPE, and any other type adds neither.
        String probeRating = (String) itsTopFrame.getSearchStatusTable().getModel()
                .getValueAt(aSeqInfo.getTableIndex(), GUIConstants.SCORPION_COLUMN_INDEX);

        if (!probeRating.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) && !probeRating.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {

            itsOligosDBColNames.add("BEACONSEQ");
            itsOligosDBColNames.add("BEACONPOS");
            itsOligosDBColNames.add("LENGTH");
            // The cell is cast to Integer, so the probe table must hold an Integer type value at
            // row 0, column 12 when the probe search has a result.
            int type1 = ((Integer) itsAssayPanel.getProbePanel().getTable().getModel().getValueAt(0, 12)).intValue();


            switch (type1) {
                case 0:
                case 2:
                case 3:
                    itsOligosDBColNames.add("SENSE_PROBETYPE");
                    break;
                case 1:
                case 4:
                case 5:
                    itsOligosDBColNames.add("ANTISENSE_PROBETYPE");
                    break;
            }
            itsReportInfo.put(new String("PROBE_DB_COL"), new String("BEACONSEQ"));
        }

        itsOligosDBColNames.add("ANTISEQBASE");
        itsOligosDBColNames.add("ANTIPOS");
        itsOligosDBColNames.add("ANTILENGTH");
        itsOligosDBColNames.add("ANTISENSETYPE");



        itsReportInfo.put(A_PRIMER_DB_COL, new String("ANTISEQBASE"));
        boolean snpIsExist = false;
        // Looks for the SNP entry by exact string match. The Snp is stored only when a feature of
        // kind 0 is in use for the first selected sequence.
        for (int i1 = 0; i1 < aSeqParams.size(); i1++) {
            if (((String) aSeqParams.get(i1)).equals(SNP)) {
                snpIsExist = true;
            }
        }
        if (snpIsExist) {
            if (DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqInfo.getSeqNo(), 0, -1)) {
                Snp aSnp = DBModuleFactory.getSeqFeatureModule().getUsedSNP(aSeqInfo.getSeqNo(), 0);
                itsReportInfo.put(SNP, aSnp);
            }
        }
        // These groups are appended to the list that already holds the Blast parameters when they
        // are included, so the order in the final query starts with Blast.
        aBlastParams.addAll(aPrimerParams);
        aBlastParams.addAll(aBeaconParams);
        aBlastParams.addAll(aScorpionParams);
        aBlastParams.addAll(aScorpions);

        if (itsParamToInclude != 39) {
            aBlastParams.addAll(aPrimerParams1);
            aBlastParams.addAll(aPrimerParams2);
            aBlastParams.addAll(aPrimerParams3);
            aBlastParams.addAll(aPrimerParams4);
            aBlastParams.addAll(aPrimerParams5);
            aBlastParams.addAll(aPrimerParams6);

        }
        // The error and not-performed headers are built from the primer parameter group; the error
        // header ends with " Error ".
        List aErrHeader = new ArrayList();
        aErrHeader.addAll(aPrimerParams);
        aErrHeader.add(" Error ");


        List aNotPerfHeader = new ArrayList();
        aNotPerfHeader.addAll(aPrimerParams);
        aNotPerfHeader.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED") + "'");
        List aPerfSeqList = new ArrayList();
        List aErrSeqList = new ArrayList();
        List aNotPerfSeqList = new ArrayList();

        Iterator iterator = aSelSeqList.iterator();
        while (iterator.hasNext()) {
            SelectedSeqInfo aSelSeqinfo = (SelectedSeqInfo) iterator.next();
            String actionPerformedProbe = (String) itsTopFrame.getSearchStatusTable().getModel().
                    getValueAt(aSelSeqinfo.getTableIndex(), GUIConstants.SCORPION_COLUMN_INDEX);
            String actionPerformedPrimer = (String) itsTopFrame.getSearchStatusTable().getModel().
                    getValueAt(aSelSeqinfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
            if (actionPerformedProbe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])
                    && actionPerformedPrimer.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                aErrSeqList.add(aSelSeqinfo.getSeqNoObj());
            } else if (actionPerformedProbe.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
                aNotPerfSeqList.add(aSelSeqinfo.getSeqNoObj());
            } else {
                aPerfSeqList.add(aSelSeqinfo.getSeqNoObj());
            }
        }

        // The Report is created before the batches run, and its exporter collects the output of
        // every batch.
        Report aReport = new Report(itsTopFrame, itsReportInfo, aPrgBarModel);
        if (aPerfSeqList.size() > 0) {
            int noOfSeq = 100;
            for (int cnt = 0; cnt < aPerfSeqList.size() && !aPrgBarModel.isIntrupted(); cnt = cnt + 100) {
                int endIndex = Math.min(cnt + noOfSeq, aPerfSeqList.size());
                List subList = new ArrayList();
                subList.addAll(aPerfSeqList.subList(cnt, endIndex));

                // Position and length columns are appended when the user did not choose them.
                // aBlastParams lives outside the loop, and the contains checks stop later batches
                // from adding them again.
                if (!aBlastParams.contains("SENSEPOS")) {
                    aBlastParams.add("SENSEPOS");
                }
                if (!aBlastParams.contains("SENSELENGTH")) {
                    aBlastParams.add("SENSELENGTH");
                }
                // probe position
                if (!aBlastParams.contains("BEACONPOS")) {
                    aBlastParams.add("BEACONPOS");
                }
                if (!aBlastParams.contains("LENGTH")) {
                    aBlastParams.add("LENGTH");
                }
                if (!aBlastParams.contains("ANTIPOS")) {
                    aBlastParams.add("ANTIPOS");
                }
                if (!aBlastParams.contains("ANTILENGTH")) {
                    aBlastParams.add("ANTILENGTH");
                }
                if (!aBlastParams.contains("SEQLENGTH")) {
                    aBlastParams.add("SEQLENGTH");
                }


                // The same query runs up to three times: once to count rows, again for rs1 only
                // when more than one row came back, and a third time for rs2. The counting pass
                // uses up its result set, so fresh result sets are needed.
                ResultSet rs = DBModuleFactory.getScorpBeaconModuleInstance().getPrintRS(aBlastParams, subList, isBlastParamToInclude, itsParamToInclude);
                int noOfResults = 0;
                while (rs.next()) {
                    noOfResults++;
                }





                ResultSet rs1 = null;
                if (noOfResults > 1) {
                    rs1 = DBModuleFactory.getScorpBeaconModuleInstance().getPrintRS(aBlastParams, subList, isBlastParamToInclude, itsParamToInclude);
                }
                ResultSet rs2 = DBModuleFactory.getScorpBeaconModuleInstance().getPrintRS(aBlastParams, subList, isBlastParamToInclude, itsParamToInclude);


                // The sense flag of the exporter comes from the first cell of row 0 of
                // itsTableModel: "Sense Probe" and "Wild Probe" set it, and any other text clears
                // it. The result table must hold at least one row here.
                String dataStr = (String) itsTableModel.getValueAt(0, 0);
                if (dataStr.equals("Sense Probe") || dataStr.equals("Wild Probe")) {
                    ((XMLExporter) (Object) aReport.getExporter()).setSenseScorpion(true);
                } else {
                    ((XMLExporter) (Object) aReport.getExporter()).setSenseScorpion(false);
                }
                (((XMLExporter) (Object) aReport.getExporter())).createAppReportRoot(rs2, rs1, "Scorpions\u00AE");
            }
        }

        return aReport;
    }

    /**
     * Returns drawing data for the first selected sequence only, or an empty list when nothing is
     * selected. An exception stops the additions and returns what was collected so far.
     */
    public List getOligoImageData() {
        List aOligoData = new ArrayList();
        try {
            List aSeqInfoList = itsTopFrame.getSelectedSeqInfo();
            if (aSeqInfoList.isEmpty()) {
                return aOligoData;
            }
            SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSeqInfoList.get(0);
            int aSeqNo = aSeqInfo.getSeqNo();

            // The SNP marker is added first, then the primers, then the probe. Each part is added
            // only when its search column is neither SEARCH_STATUS[NOT_PERF] nor [3].
            if (CommonUtils.isSelected(aSeqInfo)) {
                Snp aSNPData = DBModuleFactory.getSeqFeatureModule().getSNPResult(aSeqInfo.getSeqNo());
                ImageData aData = new ImageData(aSNPData.getSNPLocation(), 1, true, 5, MenuBundle.getValue("TOOLTIP_SNP"));
                aOligoData.add(aData);
            }
            // Primer drawing depends on the primer column and probe drawing on the Scorpion
            // column, so either can appear without the other.
            String actionPerformed = (String) itsTopFrame.getSearchStatusTable().getModel()
                    .getValueAt(aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
            if (!(actionPerformed.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])
                    || actionPerformed.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))) {
                AbstractPrimerModule aBeaconPrimerModule =
                        (AbstractPrimerModule) DBModuleFactory.getScorpionPrimerModuleInstance();
                PrimerPair aPrimerPair = aBeaconPrimerModule.getPrimerPair(aSeqNo);
                Primer aSensePrimer = aPrimerPair.getSensePrimer();
                Primer aAntiSensePrimer = aPrimerPair.getAntiSensePrimer();
                // -255 is only a starting value. It is replaced by row 0, column 12 of the result
                // table when rows exist, and by the stored beacon's type otherwise.
                int probeType = -255;
                if (itsTableModel.getRowCount() > 0) {
                    probeType = Integer.parseInt(((PDefaultTableModel) itsTableModel).getValueAt(0, 12).toString());
                } else {
                    ScorpionModule aBeaconDB = DBModuleFactory.getScorpBeaconModuleInstance();
                    Beacon defaultBeacon = aBeaconDB.getBeacon(aSeqNo);
                    probeType = defaultBeacon.getType();
                }
                String selectedPrimer = "";
                String antiPrimer = "";
                // Types other than 0 and 2 give the sense primer the Scorpion label; types 0 and 2
                // give that label to the antisense primer. This matches the grouping in
                // fetchDataAndExportSeqView.
                if (probeType != 0 && probeType != 2) {
                    selectedPrimer = MenuBundle.getValue("COPY_SCORPION_PRIMER");
                    antiPrimer = MenuBundle.getValue("COPY_STANDARD_PRIMER");
                } else {
                    selectedPrimer = MenuBundle.getValue("COPY_STANDARD_PRIMER");
                    antiPrimer = MenuBundle.getValue("COPY_SCORPION_PRIMER");
                }
                // The fourth argument is 0 for primers, 2 for the probe and 5 for the SNP marker.
                // The boolean is true for the sense primer and false for the antisense primer.
                ImageData aSenseData = new ImageData(aSensePrimer.getstartPos(), aSensePrimer.getLength(), true, 0, selectedPrimer);
                ImageData aAntiSenseData = new ImageData(aAntiSensePrimer.getstartPos(), aAntiSensePrimer.getLength(), false, 0, antiPrimer);
                aOligoData.add(aSenseData);
                aOligoData.add(aAntiSenseData);

            }
            actionPerformed = (String) itsTopFrame.getSearchStatusTable().getModel()
                    .getValueAt(aSeqInfo.getTableIndex(), GUIConstants.SCORPION_COLUMN_INDEX);
            if (!(actionPerformed.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])
                    || actionPerformed.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))) {
                ScorpionModule aBeaconModule = DBModuleFactory.getScorpBeaconModuleInstance();
                Beacon aSelectedBeacon = aBeaconModule.getBeacon(aSeqNo);
                boolean aSense = false;
                int aType = aSelectedBeacon.getType();
                // Types 0, 2 and 3 are drawn on the sense strand.
                if (aType == 0 || aType == 2 || aType == 3) {
                    aSense = true;
                }
                ImageData aData = new ImageData(aSelectedBeacon.getstartPos(), aSelectedBeacon.getLength(), aSense, 2, MenuBundle.getValue("TOOLTIP_PROBE"));
                aOligoData.add(aData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aOligoData;
    }

    /**
     * Deserializes one object from the named file in the data folder. On any failure, or when the
     * file holds null, it returns a new ScorpionAssayPrintParam, so the result is never null.
     */
    private Object readReportParam(String aFileName) {
        Object object = null;
        try {
            ObjectInputStream objectinputstream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + aFileName));
            object = objectinputstream.readObject();
            objectinputstream.close();
        } catch (Exception exception) {
        }
        // The default is created only after the stream attempt, so a partly read file also falls
        // back to it.
        if (object == null) {
            object = new ScorpionAssayPrintParam();
        }
        return object;
    }

    public AppReport getAppReportRoot() {
        return itsAppReport;
    }

    /**
     * Loads the saved print parameters and copies their parameter level and Blast flag into the
     * fields, then attaches the project name, an accession number and the application name. The
     * cast requires the saved object to be a ScorpionAssayPrintParam.
     */
    public void readScorpionAssayPrintParam(List aSelectedSeqInfo) {

        itsScorpionAssayPrintParam = (ScorpionAssayPrintParam) readReportParam(FileBundle.getValue("SCORPION_PRINT_PARAM"));
        itsParamToInclude = itsScorpionAssayPrintParam.getSearchParamToInclude();

        isBlastParamToInclude = itsScorpionAssayPrintParam.getIsBlastParamToInclude();
        List aSelStrucInfo = aSelectedSeqInfo;
        String aProjectName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
        String accessionNo = "";
        // The accession number comes from the frame's current selection, not from the list passed
        // in, and get(0) requires at least one selected sequence.
        accessionNo = ((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0)).getAccNo();
        ProjectPrintInfo aProjectPrintInfo = new ProjectPrintInfo(aProjectName, accessionNo, PApplication.APP_NAME);
        itsScorpionAssayPrintParam.setProjectPrintInfo(aProjectPrintInfo, "Scorpion");
    }

    /**
     * Fills the column-name maps of the sequence, probe, Scorpion and primer print sections from
     * their database modules and settles the parameter level and Blast flag. It then builds the
     * ReportInfo and runs fetchDataForXML. It returns false when that throws, leaving itsAppReport
     * as it was, and otherwise stores the exporter's AppReport and returns true.
     * readScorpionAssayPrintParam must have run first.
     */
    public boolean prepareAppReportRoot(List aSelSeqList, String aProjectName, ProgressBarModel aPrgBarModel) {
        // Without primer parameters of kind 10 for the first sequence, the level falls back to 39,
        // which keeps the six extra primer groups out of the report.
        if (!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo) aSelSeqList.get(0)).getSeqNo(), 10)) {
            itsParamToInclude = 39;
        }
        List aSelSSeqList = aSelSeqList;
        ReportInfo aReportInfo = new ReportInfo();
        // This ReportInfo belongs to the primer print parameters and holds only TM_TA set to
        // false; the report itself uses the one built at 1905.
        aReportInfo.put(TM_TA, new Boolean(false));

        // Each section gets two maps where it has them: printed column names from the result
        // module, and parameter column names from the parameter module.
        HashMap colNames = PApplication.itsSeqModule.getColNamesMap(0);
        itsScorpionAssayPrintParam.getSeqPrintParameters().setColNamesHashMap(colNames);
        //for beacon
        HashMap beaconPrinterParamNames = DBModuleFactory.getScorpBeaconModuleInstance().getColNamesMap(0);
        HashMap beaconParamNames = DBModuleFactory.getScorpionParameterModule().getColNamesMap(0);
        ((BeaconPrintParameters) itsScorpionAssayPrintParam.getProbeParameters()).setColNamesHashMap(beaconPrinterParamNames);
        ((BeaconPrintParameters) itsScorpionAssayPrintParam.getProbeParameters()).setParamColNamesHashMap(beaconParamNames);
        //for scorpion
        HashMap scorpionPrintParam = DBModuleFactory.getScorpBeaconModuleInstance().getColNamesMap(2);
        HashMap scorPionParamName = DBModuleFactory.getScorpionParameterModule().getColNamesMap(0);
        ((ScorpionPrintParameters) itsScorpionAssayPrintParam.getScorpionParameters()).setColNamesHashMap(scorpionPrintParam);
        ((ScorpionPrintParameters) itsScorpionAssayPrintParam.getScorpionParameters()).setParamColNamesHashMap(scorPionParamName);

        HashMap primerColName = DBModuleFactory.getScorpionPrimerModuleInstance().getColNamesMap(0);
        HashMap primerParamName = DBModuleFactory.getPrimerParameterModule().getColNamesMap(0);
        itsScorpionAssayPrintParam.getPrimerParameters().setColNamesHashMap(primerColName);
        itsScorpionAssayPrintParam.getPrimerParameters().setParamColNamesHashMap(primerParamName);
        itsScorpionAssayPrintParam.getPrimerParameters().setReportInfo(aReportInfo);
        // leave out Blast parameters when none were used for the selected sequence
        try {
            if (isBlastParamToInclude) {
                if (!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo(), 0)) {
                    isBlastParamToInclude = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // getReportInfo receives the level and the flag after both fallbacks above have been
        // applied.
        ReportInfo reportInfo = itsScorpionAssayPrintParam.getReportInfo(itsParamToInclude, isBlastParamToInclude);
        Report aReport = null;
        try {
            aReport = fetchDataForXML(reportInfo, aPrgBarModel, aSelSSeqList);

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // The exporter is cast to XMLExporter, as in fetchDataForXML, and its AppReport becomes
        // the root that getAppReportRoot returns.
        itsAppReport = ((XMLExporter) (Object) aReport.getExporter()).getAppReport();

        return true;
    }

    /**
     * Reads the saved primer parameters for a search type. SYBR_PARAM selects the
     * SYBR_PRIMER_PARAM file, and any other value selects PRIMER_PARAM.
     */
    public PrimerParameters readPrimerSearchParam(int aPrimerSearchType) {
        PrimerParameters aReturnParam = null;
        String aFileName = "";
        if (aPrimerSearchType == SYBR_PARAM) {
            aFileName = FileBundle.getValue("SYBR_PRIMER_PARAM");
        } else {

            aFileName = FileBundle.getValue("PRIMER_PARAM");
        }

        try {
            ObjectInputStream aInputStream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
                    + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
                    + System.getProperty("file.separator") + aFileName));
            aReturnParam =
                    (PrimerParameters) aInputStream.readObject();
            aInputStream.close();
        } catch (Exception e) {
            // Any read or cast failure gives new defaults of the matching class,
            // SYBRGreenPrimerParams or BeaconPrimerParams. A file that holds null returns null,
            // because no exception is raised.
            if (aPrimerSearchType == SYBR_PARAM) {
                aReturnParam = new SYBRGreenPrimerParams();
            } else {
                aReturnParam = new BeaconPrimerParams();
            }
        }
        return aReturnParam;
    }

    public void generateReport() {
    }

    /**
     * Makes the SCORPION_RCOND entry of the application's map the current reaction conditions.
     * search and manaulScorpionSearch call it right before reading the conditions back.
     */
    public void updateReactionCondition() {
        ReactionConditions reactionConditions;
        reactionConditions = (ReactionConditions) itsTopFrame.getApp().getRCondMap().get("SCORPION_RCOND");
        itsTopFrame.getApp().setReactionConditions(reactionConditions);
    }

    public void updateReactionCondition(int aSearchType) {
    }

    /**
     * Reads the EMAIL entry from the serialized map in the MISCSCORPION file in the data folder.
     */
    private String readEMail() {
        String aEMail = null;

        try {
            ObjectInputStream aInputStream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
                    + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
                    + System.getProperty("file.separator") + FileBundle.getValue("MISCSCORPION")));
            HashMap aMiscParamsMap = (HashMap) aInputStream.readObject();
            aEMail = (String) aMiscParamsMap.get("EMAIL");
            aInputStream.close();
        } catch (Exception ex) {
        }
        // A read failure, a missing entry or a blank value falls back to the PIEmail entry of the
        // registration info, which is returned as found.
        if (aEMail == null || aEMail.trim().equals("")) {
            aEMail = (String) BDTopFrame.getRegistrationInfoMap().get("PIEmail");
        }

        return aEMail;
    }

    /**
     * Collects the selected sequences whose Blast id is -1, in selection order.
     */
    private List getBlastNotPerformedSeqList() {
        List aNotPerformedList = new ArrayList();
        int aBlastId = -1;
        Iterator aSelectedSeqIterator = itsTopFrame.getSelectedSeqInfo().iterator();
        while (aSelectedSeqIterator.hasNext()) {
            SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo) aSelectedSeqIterator.next();
            try {
                aBlastId = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(aSelectedSeqInfo.getSeqNo());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // aBlastId is declared outside the loop, so when a lookup throws, the sequence is
            // judged by the previous sequence's id, or by -1 for the first one.
            if (aBlastId == -1) {
                aNotPerformedList.add(aSelectedSeqInfo);
            }
        }
        return aNotPerformedList;
    }

    /**
     * Static helper used by search for the template column. It returns the matching
     * SelectedSeqInfo objects in selection order. Each cell read is cast to String and trimmed, so
     * every cell in the column must be a non-null String.
     */
    public static List findNotPerformedInColumnIndex(TableModel aTableModel, List aSelectedSeqInfo, int aColumnIndex) {
        List aSeqListPerformed = new ArrayList();
        String actionPerformed = "";
        for (int aCounter = 0; aCounter < aSelectedSeqInfo.size(); aCounter++) {
            SelectedSeqInfo aSelectedSeq = (SelectedSeqInfo) aSelectedSeqInfo.get(aCounter);
            actionPerformed = (String) aTableModel.getValueAt(aSelectedSeq.getTableIndex(), aColumnIndex);
            // A sequence counts as not performed when its cell is blank or holds SEARCH_STATUS[NOT_PERF]
            // or [3]. Any other non-blank value is skipped.
            if (actionPerformed.trim().length() > 0 && !(actionPerformed.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])
                    || actionPerformed.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))) {
                continue;
            }
            aSeqListPerformed.add(aSelectedSeq);
        }
        return aSeqListPerformed;
    }
}
