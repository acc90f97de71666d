/*
 * Manages the probe results view for the chosen sequence. It builds a fixed-header result table
 * model, fills it from the probe database module, and drives the dialogs for alternate selection,
 * secondary structure, search and export. Most actions work on the first entry of the frame's
 * selected-sequence list and read that sequence's status cell in the search status table, which
 * decides whether rows, an error message or nothing is shown. setAssayPanel must be called before
 * load, clearResults, showAlternetResults or showSecStructure, because they dereference
 * itsAssayPanel. Export fetches data on a background thread in chunks of 100 sequences while a
 * progress dialog is shown.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.common.alphaprobe.data.AlphaSearchParameters;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.alphaprobe.database.AlphaProbeModule;
import com.braderen.oligoproject.alphaprobe.gui.AlphaSearchDlg;
import com.braderen.oligoproject.alphaprobe.gui.AlphaSecStructDlg;
import com.braderen.oligoproject.alphaprobe.gui.AlternateAlphaProbeDlg;
import com.braderen.oligoproject.alphaprobe.manager.AlphaProbeAnalysisMng;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.seqview.ImageData;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Fills the inherited itsTableModel in init and reads the inherited itsTopFrame for the selection,
 * the status table, the cursor and the status bar.
 */
public class AlphaProbeManager extends AbstractManager implements IOligoManager {

  /**
   * Panel holding the probe result table and the status line; it stays null until setAssayPanel is
   * called.
   */
  protected AssayPanel itsAssayPanel;

  public static int PROBENUM_COL = 11;

  /**
   * Status table taken from the frame; load and search re-read it from the frame before use, which
   * replaces any reference set earlier.
   */
  protected JTable itsSeqTable;

  /**
   * itsAssayPanel.
   * 
   * @param pAssayPanel AssayPanel
   */
  public void setAssayPanel(AssayPanel pAssayPanel) {
    itsAssayPanel = pAssayPanel;
  }

  public AlphaProbeManager(TopFrame pTopFrame) {
    // The table is read before init builds the empty model, so a model exists before the first
    // load.
    super(pTopFrame);
    itsSeqTable = pTopFrame.getSearchStatusTable();
    init();
  }

  private void init() {
    // Eleven header units in display order; the first header is blank, and units given a second
    // bundle label carry a unit text next to the title.
    Vector<HeaderUnitModel> aHeaderVector = new Vector<HeaderUnitModel>();
    aHeaderVector.add(new HeaderUnitModel());
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle
        .getValue("BP_LBL")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle
        .getValue("C_DEGREE_LBL")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle
        .getValue("KCAL_LBL1")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle
        .getValue("KCAL_LBL1")));
    aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle
        .getValue("BP_LBL")));
    aHeaderVector.add(new HeaderUnitModel("Alpha Tail"));
    Vector<Vector<Object>> data = new Vector<Vector<Object>>();
    // Starts with no rows; load and clearResults change this same instance rather than assigning a
    // new model.
    itsTableModel =
          new PDefaultTableModel(data, aHeaderVector);
  }

  /**
   * delete.
   */
  public void delete() {

  }

  /**
   * clearResults.
   */
  public void clearResults() {
    ((PDefaultTableModel) itsTableModel).deleteAllRows();
    // Blanks the status line as well, so an error message from an earlier load does not stay on
    // screen.
    itsAssayPanel.setStatus("");
  }

  /**
   * deleteAll.
   */
  public void deleteAll() {

  }

  /**
   * load.
   */
  public void load() {
    // Only the first selected sequence is loaded; an empty selection list makes get(0) throw.
    SelectedSeqInfo aSelSeqInfo =
          (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
    itsSeqTable = itsTopFrame.getSearchStatusTable();
    Vector<Vector<Object>> aDataVector = new Vector<Vector<Object>>();
    // An empty default, so the status line is cleared whenever result rows are shown.
    String aMsg = "";
    String aValue =
          (String) itsSeqTable.getModel().getValueAt(
                itsSeqTable.getSelectedRow(),
                GUIConstants.ALPHA_PROBE_COL_INDEX);
    // A sequence whose status is SEARCH_STATUS[NOT_FOUND] shows no result rows, only its stored search
    // error message. Every other status loads the result rows.
    if (!aValue.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
      aDataVector =
            DBModuleFactory.getAlphaProbeModuleInstance()
                  .getDataVector(aSelSeqInfo.getSeqNo());
    }
    else {
      aMsg =
            DBModuleFactory.getAlphaProbeModuleInstance().getSearchError(
                  "ALPHAPROBESERROR",
                  aSelSeqInfo.getSeqNo());
    }
    ((PDefaultTableModel) itsTableModel).setModel(aDataVector);
    // Set after the model so the message matches the rows just loaded; it is non-empty only for
    // the NOT_FOUND status.
    itsAssayPanel.setStatus(aMsg);
    JTable aTable = itsAssayPanel.getProbePanel().getTable();
    // Selects the first row of the panel's table only when rows exist, because index 0 is out of
    // range on an empty table.
    if (aTable.getRowCount() > 0) aTable.addRowSelectionInterval(0, 0);
  }

  /**
   * showAlternetResults.
   */
  public void showAlternetResults() {
    // The wait cursor covers the whole dialog round trip and is reset at the end for both the
    // empty-selection path and the dialog path.
    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    List<SelectedSeqInfo> anActSeqList = itsTopFrame.getSelectedSeqInfo();
    if (!anActSeqList.isEmpty()) {
      itsTopFrame.setSelectedResultTab(GUIConstants.ALPHA_PROBE_TAB);
      int aRowCount = itsAssayPanel.getProbePanel().getTable().getRowCount();
      // The first model holds eleven columns that begin with a type column. It is handed to the
      // dialog with no rows.
      Vector<HeaderUnitModel> aHeaderVector = new Vector<HeaderUnitModel>();
      aHeaderVector.add(new HeaderUnitModel("Type"));
      aHeaderVector.add(new HeaderUnitModel("Rating"));
      aHeaderVector.add(new HeaderUnitModel("Sequence"));
      aHeaderVector.add(new HeaderUnitModel("Position"));
      aHeaderVector.add(new HeaderUnitModel("Length"));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle
            .getValue("C_DEGREE_LBL")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.
            getValue("KCAL_LBL1")));
      aHeaderVector.add(new HeaderUnitModel("Self Dimer dG ", MenuBundle.getValue("KCAL_LBL1")));
      aHeaderVector.add(new HeaderUnitModel("Run Length", MenuBundle.getValue("BP_LBL")));
      aHeaderVector.add(new HeaderUnitModel("Alpha Tail"));
      Vector<Vector<Object>> aDataVector = new Vector<Vector<Object>>();
      PDefaultTableModel aTableModel =
            new PDefaultTableModel(aDataVector, aHeaderVector);

      // The second model is for primer alternatives. It holds ten columns ending in a cross dimer
      // column and is also passed with no rows.
      aHeaderVector = new Vector<HeaderUnitModel>();
      aHeaderVector.add(new HeaderUnitModel(" # "));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle
            .getValue("BP_LBL")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle
            .getValue("C_DEGREE_LBL")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle
            .getValue("KCAL_LBL1")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle
            .getValue("KCAL_LBL1")));
      aHeaderVector.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle
            .getValue("KCAL_LBL1")));
      aDataVector = new Vector<Vector<Object>>();
      PDefaultTableModel aPriTblMdl =
            new PDefaultTableModel(aDataVector, aHeaderVector);
      // Only the first selected sequence is used; its number keys every update below.
      SelectedSeqInfo anActSeqInfo = anActSeqList.get(0);
      int aSeqNo = anActSeqInfo.getSeqNo();

      AlternateAlphaProbeDlg alternateAlphaProbeDlg =
            new AlternateAlphaProbeDlg(itsTopFrame, BDMSGBundle
                  .getValue("ALT_ALPHASCREEN_PROBE_DLG_TITLE"), aTableModel, aPriTblMdl,
                  this, BDFileBundle.getValue("ALTERNATE_TAQ_HELP"), BDFileBundle
                        .getValue("ALT_TAQMAN_RESULT_INDEX"),
                  true, 12, 3);
      // Nothing is written unless the dialog closes with OK.
      boolean isOK = (alternateAlphaProbeDlg.showDialog() == JOptionPane.OK_OPTION);
      if (isOK) {
        int aGroupNo = itsAssayPanel.getProbePanel().getTable().getSelectedRow();
        int aNewProRan = alternateAlphaProbeDlg.getNewAlphaProbeGPNum();
        int aNewPriRan = alternateAlphaProbeDlg.getNewPrimerNum();
        // The chosen probe group and primer rank are stored in the probe module before the primer
        // module is touched.
        DBModuleFactory.getAlphaProbeModuleInstance().updateSelectedAlphaProbe(aSeqNo, aNewProRan,
              aNewPriRan);
        // Reads the current pair number before updating, so the primer module gets both the old
        // and the new rank for the sequence.
        int aCurProRan = DBModuleFactory.getAlphaPrimerModule().getPrimerPairNum(aSeqNo);
        DBModuleFactory.getAlphaPrimerModule().updateSelectedPrimerPair(aSeqNo, aCurProRan,
              aNewPriRan);
        TableModel aTable = itsTopFrame.getSearchStatusTable().getModel();
        // Each new rating from the dialog is turned into a status string and compared with the
        // matching status-table cell. A column is written to the database and the table only when
        // its text differs, so an unchanged rating causes no update.
        String aProRating =
              CommonUtils.getSearchStatus(alternateAlphaProbeDlg.getRatingLvl());
        String aRating =
              (String) aTable.getValueAt(anActSeqInfo.getTableIndex(),
                    GUIConstants.ALPHA_PROBE_COL_INDEX);
        String aCurProRating =
              CommonUtils.getSearchStatus(alternateAlphaProbeDlg
                    .getPrimerRating());
        String aCurRating =
              (String) aTable.getValueAt(anActSeqInfo.getTableIndex(),
                    GUIConstants.PRIMER_COLUMN_INDEX);
        // Probe status is persisted under ALPHAPROBESTATUS and mirrored in the probe column of the
        // same row.
        if (!aRating.equals(aProRating)) {
          PApplication.itsSeqModule.updateSearchStatus(aSeqNo,
              "ALPHAPROBESTATUS", aProRating);
          aTable.setValueAt(aProRating, anActSeqInfo.getTableIndex(),
                GUIConstants.ALPHA_PROBE_COL_INDEX);
        }
        // Primer status follows the same pattern, under ALPHAPRIMERSTATUS and in the primer
        // column.
        if (!aCurRating.equals(aCurProRating)) {
          PApplication.itsSeqModule.updateSearchStatus(aSeqNo,
              "ALPHAPRIMERSTATUS", aCurProRating);
          aTable.setValueAt(aCurProRating, anActSeqInfo.getTableIndex(),
                GUIConstants.PRIMER_COLUMN_INDEX);
        }
        // Refreshes the per-sequence results so the new selection is shown.
        itsTopFrame.showResultsPerSeq();
      }
    }
    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * showSecStructure.
   */
  public void showSecStructure() {

    try {
      // Switches to the probe tab and shows a status message while the structure data is read.
      itsTopFrame.setSelectedResultTab(GUIConstants.ALPHA_PROBE_TAB);
      AlphaProbeModule anAlphaProbeModule =
            DBModuleFactory.getAlphaProbeModuleInstance();
      JTable aTable = itsAssayPanel.getProbePanel().getTable();
      SelectedSeqInfo aSelSeqInfo =
            (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
      String aSenseSeq = "";
      String aAntiSenseSeq = "";
      itsTopFrame.getStatusBar().setStatusBarLbl(
            MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));

      // The probe group for the sequence supplies the probe indexes. formatAsTuple joins them into
      // the single string that the record query takes.
      List<Integer> aProbeGroupNumList =
            anAlphaProbeModule.getAlphaGroup(aSelSeqInfo.getSeqNo()).getProbeIndexSet();
      String aProbeNum = CommonUtils.formatAsTuple(aProbeGroupNumList);
      ResultSet aRSet =
            anAlphaProbeModule.getCurrentAlphaProbeRSet(aSelSeqInfo.getSeqNo(), aProbeNum);

      // Three parallel arrays are sized by the number of indexes in the group, and each result row
      // fills the next slot in result order.
      String[] aSeqArr = new String[aProbeGroupNumList.size()];
      int[] aSenseArr = new int[aProbeGroupNumList.size()];
      int[] aProbeType = new int[aProbeGroupNumList.size()];
      int aIndex = 0;
      while (aRSet.next()) {
        aSeqArr[aIndex] = aRSet.getString("SEQBASE");
        aSenseArr[aIndex] = aRSet.getInt("SENSETYPE");
        aProbeType[aIndex] = aRSet.getInt("PROBETYPE");
        ++aIndex;
      }
      // secondaryStruct sorts the rows into sense and antisense slots and opens the dialog.
      secondaryStruct(aSelSeqInfo, aSeqArr, aSenseArr, aProbeType);
      // The ready label is set only on success; after an exception the loading message stays.
      itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
    }
    catch (Exception pE) {
      // Every failure, an empty selection included, is printed here and not passed to the caller.
      pE.printStackTrace();
    }
  }

  /**
   * showSecStructure.
   * 
   * @param pTableRowIndex int
   * @param pTableModel TableModel
   */
  public void showSecStructure(int pTableRowIndex, TableModel pTableModel) {
    try {
      SelectedSeqInfo aSelSeqInfo =
            (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
      // The cell at the given row and column 14 of the passed model is cast to Integer and used as
      // the probe group number.
      int aRowIndex = 14;
      int aProbeGroupNum =
            ((Integer) pTableModel.getValueAt(pTableRowIndex, aRowIndex)).intValue();
      AlphaProbeModule anAlphaProbeModule =
            DBModuleFactory.getAlphaProbeModuleInstance();
      // This overload looks the group up by that number through getAlphaProbeGroup instead of
      // getAlphaGroup for the sequence. The fetch and array fill that follow are the same as in
      // the overload without arguments.
      List<Integer> aRShortList =
            anAlphaProbeModule.getAlphaProbeGroup(aSelSeqInfo.getSeqNo(),
                  aProbeGroupNum).getProbeIndexSet();
      String aProbeNum = CommonUtils.formatAsTuple(aRShortList);
      ResultSet aRSet =
            anAlphaProbeModule.getCurrentAlphaProbeRSet(aSelSeqInfo.getSeqNo(), aProbeNum);
      String[] aSeqArr = new String[aRShortList.size()];
      int[] aSenseArr = new int[aRShortList.size()];
      int[] aProbeType = new int[aRShortList.size()];
      int aIndex = 0;
      while (aRSet.next()) {
        aSeqArr[aIndex] = aRSet.getString("SEQBASE");
        aSenseArr[aIndex] = aRSet.getInt("SENSETYPE");
        aProbeType[aIndex] = aRSet.getInt("PROBETYPE");
        ++aIndex;
      }
      secondaryStruct(aSelSeqInfo, aSeqArr, aSenseArr, aProbeType);
    }
    catch (Exception pE) {
      // Errors are printed, and this overload changes no status label.
      pE.printStackTrace();
    }
  }

  /**
   * secondaryStruct.
   * 
   * @param aSelSeqInfo SelectedSeqInfo
   * @param aSeqArr String[]
   * @param aSenseArr int[]
   * @param aProbeType int[]
   */
  private void secondaryStruct(SelectedSeqInfo aSelSeqInfo, String[] aSeqArr,
        int[] aSenseArr, int[] aProbeType) {
    // Two sense slots and two antisense slots start as empty strings, so a probe type missing from
    // the input gives SecStructure an empty string.
    String[] aSeqStrs = {"", ""};
    String[] aAntiSenseStrs = {"", ""};
    // One entry per probe row. Types 1 and 3 write index 0, type 2 writes index 1 and type 4
    // writes the last index.
    int[] aStructType = new int[aProbeType.length];
    for (int i = 0; i < aProbeType.length; ++i) {
      // Example: types {3, 2, 4} with senses {0, 1, 1} give aStructType {0, 5, 1}, sense strings
      // {row0, row1} and the antisense second slot row2. Because types 1 and 3 share slot 0, the
      // later row wins.
      switch (aProbeType[i]) {
        case 1:
          if (aSenseArr[i] == 0) {
            aStructType[0] = 2;
          }
          else {
            aStructType[0] = 4;
          }
          aSeqStrs[0] = aSeqArr[i];
          break;
        case 2:
          if (aSenseArr[i] == 0) {
            aStructType[1] = 3;
          }
          else {
            aStructType[1] = 5;
          }
          aSeqStrs[1] = aSeqArr[i];
          break;
        case 3:
          if (aSenseArr[i] == 0) {
            aStructType[0] = 0;
          }
          else {
            aStructType[0] = 1;
          }
          aSeqStrs[0] = aSeqArr[i];
          break;
        case 4:
          // Type 4 with sense 0 fills the first antisense slot; any other sense value fills the
          // second.
          if (aSenseArr[i] == 0) {
            aAntiSenseStrs[0] = aSeqArr[i];
            aStructType[aStructType.length - 1] = 0;
          }
          else {
            aStructType[aStructType.length - 1] = 1;
            aAntiSenseStrs[1] = aSeqArr[i];
          }
          break;
        // Other type values are ignored and leave their aStructType entry at zero.
        default:
          break;
      } // end switch
    }
    // end for

    ReactionConditions aReactionConditions =
          (ReactionConditions) DBModuleFactory.getRCondModuleInstance()
                .getParam(aSelSeqInfo.getSeqNo(), 0);
    // Both structures share the reaction conditions stored for the sequence and its accession
    // number. One pairs the two sense strings and the other pairs the two antisense strings.
    SecStructure aSecStruct =
          new SecStructure(aReactionConditions, aSelSeqInfo.getAccNo(), aSeqStrs[0],
                aSeqStrs[1]);
    SecStructure aASecStruct =
          new SecStructure(aReactionConditions, aSelSeqInfo.getAccNo(),
                aAntiSenseStrs[0], aAntiSenseStrs[1]);

    // The help page name is the bundle's help index with .htm appended, and aStructType is passed
    // so the dialog gets the per-row codes.
    AlphaSecStructDlg aSecStructDlg =
          new AlphaSecStructDlg(itsTopFrame, aSecStruct, aASecStruct,
                aStructType, 3, FileBundle.getValue("VIEW_SECSTRUCT_HELP_INDEX")
                      + ".htm", AlphaProbeBundle.getValue("ALPHA_SEC_STRUCT_TITLE"));
    aSecStructDlg.showDlg();
  }

  /**
   * copyProbeSeq.
   */
  public void copyProbeSeq() {
    // Does nothing when the selection is empty. Otherwise it puts the probe module's copy sequence
    // for the first selected sequence on the clipboard.
    List<SelectedSeqInfo> aSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();
    if (!aSelSeqInfoList.isEmpty()) {
      String aSenseSeq =
            DBModuleFactory.getAlphaProbeModuleInstance().getProbeCopySeq(
                  (aSelSeqInfoList.get(0)).getSeqNo());
      CommonUtils.copyToClipboard(aSenseSeq);
    }
  }

  /**
   * search.
   */
  public void search() {
    // The wait cursor covers only building the dialog and is reset before the dialog is shown.
    itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    itsTopFrame.setSelectedResultTab(GUIConstants.ALPHA_PROBE_TAB);
    List<SelectedSeqInfo> anActSeqInfoList = itsTopFrame.getSelectedSeqInfo();
    itsSeqTable = itsTopFrame.getSearchStatusTable();
    // isSelected is true only when column 4 of the selected status-table row matches the text
    // Selected exactly; the flag is passed to the search dialog.
    boolean isSelected =
          ((String) itsSeqTable
                .getModel()
                .getValueAt(itsSeqTable.getSelectedRow(), 4))
                .equals("Selected");
    AlphaSearchDlg aAlphaDlg =
          new AlphaSearchDlg(itsTopFrame, isSelected, "");
    itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // The analysis runs only on OK; after a cancel the method still refreshes the per-sequence
    // results.
    if (aAlphaDlg.showDlg() == JOptionPane.OK_OPTION) {
      itsTopFrame.getStatusBar().setStatusBarLbl(
            BDMSGBundle.getValue("STATUSBAR_ALPHASCREEN_PROBE_SEARCH"));
      AlphaSearchParameters aParams =
            (AlphaSearchParameters) aAlphaDlg.getParameters();
      ReactionConditions aReactionConditions =
            itsTopFrame.getApp().getReactionConditions();
      // The same progress model is given to the analysis manager and to the progress dialog.
      SearchProgressModel aProBarModel =
            new SearchProgressModel("AlphaScreen Probe");
      // The analysis receives every selected sequence, not just the first, along with the
      // application's reaction conditions and the status table model.
      AlphaProbeAnalysisMng anAlphaProAnalMng =
            new AlphaProbeAnalysisMng(anActSeqInfoList, aProBarModel,
                  aReactionConditions, itsTopFrame.getSearchStatusTable().getModel(),
                  aParams);
      SearchProgressDialog aProgressDiag =
            new SearchProgressDialog(itsTopFrame, aProBarModel);
      // The sequence info pane is switched to the status tab before analyze is called.
      itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
      anAlphaProAnalMng.analyze();
      aProgressDiag.showDlg();
    }
    // Runs on both the OK and the cancel paths.
    itsTopFrame.showResultsPerSeq();
  }

  /**
   * setSeqInfoTable.
   * 
   * @param pJTable JTable
   */
  public void setSeqInfoTable(JTable pJTable) {
    // load and search later replace this with the table read from the frame.
    itsSeqTable = pJTable;
  }

  /**
   * updateReactionCondition.
   * 
   * @param pSeqInfoIndex int
   */
  public void updateReactionCondition(int pSeqInfoIndex) {
  
  }

  /**
   * generateReport.
   */
  public void generateReport() {
  } //end of generateReport

  /**
   * fetchDataAndExport.
   * 
   * @param pExportInfo ExportInfo
   * @param pProgBrModel ProgressBarModel
   * @param pSelSeqObjList List of SelectedSeqInfo
   * @exception Exception
   */
  protected void fetchDataAndExport(ExportInfo pExportInfo, ProgressBarModel pProgBrModel,
        List pSelSeqObjList) throws Exception {

    // Sections are written in a fixed order: result chunks first, then error messages, then
    // not-searched messages, and exportComplete last.
    Export aExport =
          new Export(itsTopFrame, pExportInfo.getExportOutputInfo(),
                pExportInfo.getHeaderList(), pProgBrModel);
    // The parameter lists chosen in the dialog are keyed by sequence, probe and primer; result
    // queries use all three, joined in that order.
    List<String> aSeqParams =
          pExportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
    List<String> aProParams =
          pExportInfo.getParamsList(new Integer(ExportDlg.PROBE_PARAM));
    List<String> aPriParams =
          pExportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
    List<String> aTempList = new ArrayList<String>();
    aTempList.addAll(aSeqParams);
    aTempList.addAll(aProParams);
    aTempList.addAll(aPriParams);

    // Error rows carry only the sequence columns plus a literal Error column.
    List<String> aErrorParams = new ArrayList<String>();
    aErrorParams.addAll(aSeqParams);
    aErrorParams.add(" Error ");

    // Not-searched rows add a quoted literal, built from a bundle message, as the last column.
    List<String> aNotPerParams = new ArrayList<String>();
    aNotPerParams.addAll(aSeqParams);
    aNotPerParams.add(" 'AlphaScreen Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");

    List<Integer> aSegNumList = new ArrayList<Integer>();
    List<Integer> aErrorList = new ArrayList<Integer>();
    List<Integer> aNotperformeList = new ArrayList<Integer>();
    Iterator<SelectedSeqInfo> aIterator = ((List<SelectedSeqInfo>) pSelSeqObjList).iterator();
    while (aIterator.hasNext()) {
      SelectedSeqInfo aSelSeqInfo = aIterator.next();
      // Each selected sequence is routed by its status cell. SEARCH_STATUS[NOT_FOUND] goes to the error
      // list, SEARCH_STATUS[NOT_PERF] goes to the not-searched list, and every other value is treated as
      // having results.
      String aValue =
            (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                  aSelSeqInfo.getTableIndex(), GUIConstants.ALPHA_PROBE_COL_INDEX);
      if (aValue.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
        // To get Error sequence info
        aErrorList.add(aSelSeqInfo.getSeqNoObj());
      }
      else if (aValue.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) {
        // To get not performed sequence info
        aNotperformeList.add(aSelSeqInfo.getSeqNoObj());
      }
      else {
        // To get results
        aSegNumList.add(aSelSeqInfo.getSeqNoObj());
      }
    }
    if (aSegNumList.size() > 0) {
      // To Export Result;
      for (int i = 0; i < aSegNumList.size() && !pProgBrModel.isIntrupted(); i += 100) {
        List<Integer> aSelSeqObjectList = new ArrayList<Integer>();
        // The subList is copied into a new list, so each query gets its own list apart from
        // aSegNumList.
        aSelSeqObjectList.addAll(aSegNumList
              .subList(i, Math.min(i + 100, aSegNumList.size())));
        ResultSet aRs =
              DBModuleFactory.getAlphaProbeModuleInstance().getExportRS(aTempList,
                    aSelSeqObjectList);
        aExport.exportProps(aRs);
      }
    }
    // Error sequences and not-searched sequences are each exported in one query, with no chunking
    // and no interruption check.
    if (aErrorList.size() > 0) {
      ResultSet aRs1 =
            DBModuleFactory.getAlphaProbeModuleInstance().getExportErrorRS(
                  aErrorParams, aErrorList);
      aExport.exportSearchMessage(aRs1);
    }
    if (aNotperformeList.size() > 0) {
      ResultSet aRs1 =
            DBModuleFactory.getAlphaProbeModuleInstance().getExportNotPerfRS(
                  aNotPerParams, aNotperformeList);
      aExport.exportSearchMessage(aRs1);
    }
    // Called even when all three lists are empty or the run was interrupted.
    aExport.exportComplete();
  }

  /**
   * export.
   */
  public void export() {
    itsTopFrame.setSelectedResultTab(GUIConstants.ALPHA_PROBE_TAB);
    // These are final so the anonymous thread can reach the dialog, the selection list and the
    // progress model.
    final ExportDlg aAlphaExportDlg =
          new ExportDlg(itsTopFrame, IAppParameters.ALPHA_PROBE_EX);
    final List<SelectedSeqInfo> aSelSeqList = itsTopFrame.getSelectedSeqInfo();
    boolean isOK = (aAlphaExportDlg.showDlg() == JOptionPane.OK_OPTION);
    if (isOK) {
      // The progress range runs from 0 to the number of selected sequences.
      final ProgressBarModel aPrgBarModel =
            new ProgressBarModel(0, aSelSeqList.size());
      ProgressDlg aProgressDiag =
            new ProgressDlg(itsTopFrame, aPrgBarModel, AlphaProbeBundle
                  .getValue("EXP_ALPHASCREEN_TITLE"), true);
      // The export runs on a new thread, and the progress model is marked done on both the success
      // path and the failure path.
      Thread aExpThread = new Thread() {
        public void run() {
          try {
            ExportInfo aExportInfo =
                  aAlphaExportDlg.getExportInfo();
            fetchDataAndExport(aExportInfo, aPrgBarModel, aSelSeqList);
          }
          catch (Exception pE) {
            // On failure the model is marked done before and after the error message box, then the
            // stack trace is printed and the thread returns.
            aPrgBarModel.setDone();
            JOptionPane.showMessageDialog(itsTopFrame, pE
                  .getLocalizedMessage(), PApplication.APP_TITLE,
                  JOptionPane.ERROR_MESSAGE);
            aPrgBarModel.setDone();
            pE.printStackTrace();
            return;
          }
          aPrgBarModel.setDone();
        }
      };
      // The thread starts before showDlg is called, so the export may already be running or
      // finished when the dialog opens.
      aExpThread.start();
      aProgressDiag.showDlg();
    }

  }

  /**
   * getOligoImageData.
   * 
   * @return List
   */
  public List getOligoImageData() {
    // The list stays empty unless the first selected sequence has results; exceptions are printed
    // and the list is returned as it stands.
    List<ImageData> aImageDataList = new ArrayList<ImageData>();
    try {
      List<SelectedSeqInfo> aSelSeqInfoList = itsTopFrame.getSelectedSeqInfo();
      SelectedSeqInfo aSelSeqInfo;
      // An empty selection returns the empty list at once.
      if (aSelSeqInfoList.isEmpty()) return aImageDataList;
      aSelSeqInfo = aSelSeqInfoList.get(0);
      String aStatus =
            (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                  aSelSeqInfo.getTableIndex(),
                  GUIConstants.ALPHA_PROBE_COL_INDEX);
      // Primer images are built only for sequences that have results. Error (SEARCH_STATUS[NOT_FOUND]) and
      // not-searched (SEARCH_STATUS[NOT_PERF]) return an empty list.
      if (!(aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])||aStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))) {
        AbstractPrimerModule anAlphaPriModule =
              (AbstractPrimerModule) DBModuleFactory.getAlphaPrimerModule();
        // Reads the stored primer pair for the sequence. Each primer becomes one ImageData from
        // its start position and length, flagged true for the sense primer and false for the
        // antisense primer.
        PrimerPair aPrimerPair = anAlphaPriModule.getPrimerPair(aSelSeqInfo.getSeqNo());
        Primer aSensePrimer = aPrimerPair.getSensePrimer();
        Primer anAntiSensePrimer = aPrimerPair.getAntiSensePrimer();
        ImageData aSenseImageData =
              new ImageData(aSensePrimer.getstartPos(), aSensePrimer.getLength(), true, 0,
                    MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
        ImageData aAntiSenseImageData =
              new ImageData(anAntiSensePrimer.getstartPos(),
                    anAntiSensePrimer.getLength(), false, 0, MenuBundle
                          .getValue("TOOLTIP_SENSE_PRIMER"));
        // The sense entry is added first and the antisense entry second, so callers get two
        // entries in that order.
        aImageDataList.add(aSenseImageData);
        aImageDataList.add(aAntiSenseImageData);
      }
    }
    catch (Exception pE) {
      pE.printStackTrace();
    }
    return aImageDataList;
  }

}
