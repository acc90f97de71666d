/*
 * Shows the alternate primer pairs stored for a selected sequence and, once the user confirms one,
 * records it as the chosen pair. Construction ties the inherited AssayPrimerManager behaviour to
 * the Scorpion primer database module and sets its multiplexing and secondary-structure help
 * pages. showAlternetResults reads the alternate rows, shows them in a dialog, and on OK updates
 * the chosen pair, the Scorpion primer search status in the sequence module and the search status
 * table, then refreshes the per-sequence results. The search, report, export and
 * reaction-condition overrides do nothing in this class.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.manager.AssayPrimerManager;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Primer manager of the Scorpions mode: the primer pairs found with the scorpions are shown in the
 * primer table of the Scorpions assay panel. The scorpion search and the export of the scorpion
 * results (primers included) belong to the ScorpionManager.
 */
public class ScorpionOptPrimerManager extends AssayPrimerManager {

    public ScorpionOptPrimerManager(TopFrame parentFrame) {
        // 13 is the reaction condition type of the Scorpions mode.
        super(parentFrame, DBModuleFactory.getScorpionPrimerModuleInstance(), 13);

        // Each help file name is a bundle index with ".htm" appended, so the bundle values must
        // hold the bare index without an extension.
        this.setMultiplexingHlpFileName(BDFileBundle.getValue("SCORPION_MULTIPLEX_HELP_INDEX") + ".htm");
        this.setSecStructHlpFileName(BDFileBundle.getValue("SCORPION_PRIMER_SEC_STRUCTURE_HELP_INDEX") + ".htm");
    }

    public void showAlternetResults() {
        // The wait cursor stays on through the database reads and the dialog, and is set back only
        // after all of them.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();

        // With nothing selected, no tab changes, no dialog opens and only the cursor is restored.
        if (!selectedSeqInfo.isEmpty()) {
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

            // Only the first selected sequence is used, even when several are selected.
            SelectedSeqInfo s = (SelectedSeqInfo) selectedSeqInfo.get(0);
            int seqNo = s.getSeqNo();
            ResultSet alternateRS = itsPrimerModule.getAlternateRS(seqNo);

            Vector rowVector = new Vector();
            PDefaultTableModel model = new PDefaultTableModel(rowVector, getColNameVector());
            // The table rows are the alternate pairs of the sequence, turned into rows by the
            // inherited getRowVector.
            rowVector.addAll(getRowVector(alternateRS));

            AlternateOligoDlg dialog = new AlternateOligoDlg(itsTopFrame,
                    MSGBundle.getValue("ALLPRIMER_DLG_TITLE"), model, this,
                    BDFileBundle.getValue("SCORPION_PRIMER_ALTERNATE_HELP_INDEX"),
                    BDFileBundle.getValue("SCORPION_PRIMER_ALTERNATE_HELP_INTERNAL_INDEX"),
                    true, 0);
            dialog.getTable();
            // Cancelling leaves the stored pair, the search status and the table untouched.
            if (dialog.showDialog() == JOptionPane.OK_OPTION) {
                TableModel tm = itsTopFrame.getSearchStatusTable().getModel();
                // The pair number is the last column of a row.
                Integer selectedPNO = (Integer) model.getValueAt(dialog.getSelectedRow(), 10);

                // The pair number read from the chosen row is stored as the selected pair of the
                // sequence.
                DBModuleFactory.getScorpionPrimerModuleInstance().updateSelectedPrimerPair(seqNo, selectedPNO.intValue());

                // The rating level picked in the dialog becomes the status text compared with and
                // written to the table.
                String ratingLvl = CommonUtils.getSearchStatus(dialog.getRatingLvl());
                // The database and the table cell are written only when the new status differs
                // from the one the table shows, in the sequence's own row.
                if (!((String) tm.getValueAt(s.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX)).equals(ratingLvl)) {
                    PApplication.itsSeqModule.updateSearchStatus(seqNo, "SCORPIONPRIMERSEARCHSTATUS", ratingLvl);
                    tm.setValueAt(ratingLvl, s.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                }

                // The per-sequence results are redrawn so they show the newly chosen pair.
                itsTopFrame.showResultsPerSeq();
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The primers are designed by the scorpion search (ScorpionManager).
     */
    public void search() {
    }

    public void generateReport() {
    }

    /**
     * The primers are exported with the scorpions (ScorpionManager).
     */
    public void export() {
    }

    protected void fetchDataAndExport(ExportInfo exportInfo, ProgressBarModel progressModel, List seqNoList) throws Exception {
    }

    public void updateReactionCondition(int seqNo) {
    }
}
