/*
 * Loads the alternate FRET primer-pair candidates for the first selected sequence, shows them in a
 * table dialog and stores the pair the user confirms. showAlternetResults reads a result set from
 * the primer module and the currently chosen pair number from the FRET probe module. It then calls
 * getRowVector to turn each result row into a vector of three-line StructureOligoData cells ending
 * with the raw pair number. The field itsSelectedPPNo links the two methods: it must be set before
 * getRowVector runs so the matching row can be marked checked. On OK, the chosen pair is written
 * back, and the primer search status is updated in storage and in the status table when it
 * changed.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.manager.AssayPrimerManager;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

public class FRETOptPrimerManager extends AssayPrimerManager {

    /**
     * Pair number currently stored as selected for the shown sequence. It is set in
     * showAlternetResults and compared with each row's PRIMERPAIRNO in getRowVector; until first
     * set it holds 0.
     */
    private int itsSelectedPPNo;

    public FRETOptPrimerManager(TopFrame parentFrame) {
        super(parentFrame, DBModuleFactory.getFRETPrimerModule(), 8);

        // Each help file name is the bundle's index value with ".htm" appended, so an index value
        // "x" gives "x.htm".
        this.setMultiplexingHlpFileName(BDFileBundle.getValue("FRET_PRIMER_MULTIPLEX_HELP_INDEX") + ".htm");
        this.setSecStructHlpFileName(BDFileBundle.getValue("FRET_PRIMER_SEC_STRUCTURE_HELP_INDEX") + ".htm");
    }

    public void showAlternetResults() {
        // The wait cursor set here is put back to the default cursor at the end of the method, on
        // both the empty-selection path and the dialog path.
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();

        // With no selected sequence, nothing is queried or shown and only the cursor is restored.
        if (!selectedSeqInfo.isEmpty()) {
            itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);

            // Only the first entry is used, even when several sequences are selected.
            SelectedSeqInfo s = (SelectedSeqInfo) selectedSeqInfo.get(0);

            int seqNo = s.getSeqNo();
            ResultSet alternateRS = itsPrimerModule.getAlternateRS(seqNo);

            // This has to be read before getRowVector is called below, because that method marks
            // as checked the row whose PRIMERPAIRNO equals this value.
            itsSelectedPPNo = DBModuleFactory.getFRETProbeModuleInstance().getSelectedPrimerPairNum(seqNo);

            Vector colNameVector = getColNameVector();

            Vector rowVector = new Vector();
            // The model is given rowVector while it is still empty, and the rows are added to that
            // same vector afterwards.
            PDefaultTableModel model = new PDefaultTableModel(rowVector, colNameVector);

            rowVector.addAll(getRowVector(alternateRS));

            AlternateOligoDlg dialog = new AlternateOligoDlg(itsTopFrame,
                    MSGBundle.getValue("ALLPRIMER_DLG_TITLE"), model, this,
                    BDFileBundle.getValue("FRET_PRIMER_ALTERNATE_HELP_INDEX"),
                    BDFileBundle.getValue("FRET_PRIMER_ALTERNATE_HELP_INTERNAL_INDEX"),
                    true, 0);
            dialog.getTable();
            int showDialog = dialog.showDialog();
            // Only an OK result writes anything back; any other result leaves the database and the
            // status table as they were.
            if (showDialog == JOptionPane.OK_OPTION) {
                TableModel tm = itsTopFrame.getSearchStatusTable().getModel();
                int selectedRow = dialog.getSelectedRow();
                // The pair number of the chosen row is read from column index 10 of the model and
                // cast to Integer.
                Integer selectedPNO = (Integer) model.getValueAt(selectedRow, 10);

                DBModuleFactory.getFRETPrimerModule().updateSelectedPrimerPair(seqNo, selectedPNO);

                // The rating level picked in the dialog is converted to a search-status string by
                // CommonUtils.getSearchStatus.
                String ratingLvl = CommonUtils.getSearchStatus(dialog.getRatingLvl());

                // The stored FRETPRIMERSTATUS and the table cell are written only when the new
                // status text differs from what the primer column already shows. Choosing a pair
                // with the same status therefore skips both writes.
                if (!((String) tm.getValueAt(s.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX)).equals(ratingLvl)) {
                    PApplication.itsSeqModule.updateSearchStatus(seqNo, "FRETPRIMERSTATUS", ratingLvl);
                    tm.setValueAt(ratingLvl, s.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
                }

                // The per-sequence results are redisplayed after every OK, whether or not the
                // status changed.
                itsTopFrame.showResultsPerSeq();
            }
        }
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    public void search() {
    }

    public void generateReport() {
    }

    public void export() {
    }

    protected void fetchDataAndExport(ExportInfo exportInfo, ProgressBarModel progressModel, List seqNoList) throws Exception {
    }

    public void updateReactionCondition(int seqNo) {
    }

    /**
     * Builds one Vector per result row, each cell holding an upper, middle and lower line, mostly
     * sense, antisense and pair or product values. The row whose pair number equals
     * itsSelectedPPNo gets all its cells checked.
     */
    @Override
    protected Vector getRowVector(ResultSet rs) {
        Vector rowVector = new Vector();

        try {
            // One-based counter shown in the row-number cell, so the third row displays " 3.".
            int j = 1;
            StructureOligoData oligo1 = null;
            while (rs.next()) {
                // Reset for every row, so a relative-position cell built for an earlier row is
                // never added to a row that lacks one.
                oligo1 = null;

                // RATING FIELD -------------------------------------------
                StructureOligoData rating = new StructureOligoData();
                double senseRat = rs.getDouble("SENSERATING");
                rating.setUpperVal(CommonUtils.formatDouble(senseRat), true);

                double antiRat = rs.getDouble("ANTIRATING");
                rating.setMidVal(CommonUtils.formatDouble(antiRat), false);

                double pairRat = rs.getDouble("PAIRRATING");
                rating.setLowerVal(CommonUtils.formatDouble(pairRat));

                // SEQUENCE FIELD -----------------------------------------
                StructureOligoData oligoSeq = new StructureOligoData();

                String senseSeq = rs.getString("SENSESEQBASE");
                String antiSeq = rs.getString("ANTISEQBASE");
                oligoSeq.setUpperVal(senseSeq, true);
                oligoSeq.setMidVal(antiSeq, false);
                // The sequence cell has no pair-level value, so its lower line is set to two
                // spaces.
                oligoSeq.setLowerVal("  ");
                oligoSeq.setCompFlag(true);

                // POSITION FIELD -----------------------------------------
                StructureOligoData oligoPos = new StructureOligoData();

                int sensePos = rs.getInt("SENSEPOS");
                int antiPos = rs.getInt("ANTIPOS");
                oligoPos.setUpperVal(Integer.toString(sensePos), true);
                oligoPos.setMidVal(Integer.toString(antiPos), false);
                oligoPos.setLowerVal("  ");

                // relative positions are optional; failures are ignored
                try {
                    // Read with getObject so that a SQL NULL can be detected and the cell skipped,
                    // since getInt returns 0 for NULL.
                    Object posObj = rs.getObject("RELPOSSENSE");

                    if (posObj != null) {
                        oligo1 = new StructureOligoData();

                        // Only RELPOSSENSE is null-checked; a NULL in RELPOSANTISENSE would be
                        // shown as "0" because getInt returns 0 for it.
                        int relPosSense = rs.getInt("RELPOSSENSE");
                        int relPosAnti = rs.getInt("RELPOSANTISENSE");
                        oligo1.setUpperVal(Integer.toString(relPosSense), true);
                        oligo1.setMidVal(Integer.toString(relPosAnti), false);
                        oligo1.setLowerVal("  ");

                        int pNum = rs.getInt("PRIMERPAIRNO");
                        // This cell is checked with IAppParameters.CHECKED, while the other cells
                        // of the selected row are checked further down with the literal 1.
                        if (pNum == itsSelectedPPNo) {
                            oligo1.setChecked(IAppParameters.CHECKED);
                        }
                    }
                } catch (Exception ex1) {
                }

                // LENGTH FIELD -------------------------------------------
                StructureOligoData oligoLen = new StructureOligoData();
                int senseLen = rs.getInt("SENSELENGTH");
                int antiLen = rs.getInt("ANTILENGTH");
                int prodLen = rs.getInt("PRODLENGTH");
                oligoLen.setUpperVal(Integer.toString(senseLen), true);
                oligoLen.setMidVal(Integer.toString(antiLen), false);
                oligoLen.setLowerVal(Integer.toString(prodLen));

                // TM FIELD -----------------------------------------------
                StructureOligoData oligoTm = new StructureOligoData();
                float senseTm = rs.getFloat("SENSETM");
                float antiTm = rs.getFloat("ANTITM");
                float prodTm = rs.getFloat("PRODTM");
                oligoTm.setUpperVal(CommonUtils.formatFloat(senseTm), true);
                oligoTm.setMidVal(CommonUtils.formatFloat(antiTm), false);
                oligoTm.setLowerVal(CommonUtils.formatFloat(prodTm));

                // GC% FIELD ----------------------------------------------
                StructureOligoData oligoGc = new StructureOligoData();
                float senseGC = rs.getFloat("SENSEGCPER");
                float antiGC = rs.getFloat("ANTISENSEGCPER");
                oligoGc.setUpperVal(CommonUtils.formatFloat(senseGC), true);
                oligoGc.setMidVal(CommonUtils.formatFloat(antiGC), false);
                oligoGc.setLowerVal("  ");

                // HAIRPIN STRENGTH FIELD----------------------------------
                StructureOligoData oligoHpDG = new StructureOligoData();

                // Each strand shows the lower of its internal and 3' end hairpin ΔG. For example,
                // -1.2 and -3.4 give -3.4.
                float senseHPDG = Math.min(rs.getFloat("SENSEHPDGINTR"),
                        rs.getFloat("SENSEHPDG3END"));

                float antiHPDG = Math.min(rs.getFloat("ANTIHPDGINTR"),
                        rs.getFloat("ANTIHPDG3END"));

                oligoHpDG.setUpperVal(CommonUtils.formatFloat(senseHPDG), true);
                oligoHpDG.setMidVal(CommonUtils.formatFloat(antiHPDG), false);
                oligoHpDG.setLowerVal(" ");

                // PRIMER-DIMER STRENGTH FIELD-----------------------------
                StructureOligoData selfDimerDG = new StructureOligoData();

                // Self-dimer values use the same minimum rule; the toUpperCase calls leave the
                // already upper-case column names unchanged.
                float senseSelfDimer = Math.min(rs.getFloat("SENSEDIMERDGINTR"),
                        rs.getFloat("SENSEDIMERDG3END".toUpperCase()));
                float antiSelfDimer = Math.min(rs.getFloat("ANTIDIMERDGINTR"),
                        rs.getFloat("ANTIDIMERDG3END".toUpperCase()));
                selfDimerDG.setUpperVal(CommonUtils.formatFloat(senseSelfDimer), true);
                selfDimerDG.setMidVal(CommonUtils.formatFloat(antiSelfDimer), false);
                selfDimerDG.setLowerVal(" ");

                StructureOligoData crossDimerDG = new StructureOligoData();

                // Cross-dimer strength belongs to the pair as a whole, so only the lower line
                // carries it and the upper and middle lines are blank.
                float crossDimer = Math.min(rs.getFloat("CROSSDIMERDGINTR"),
                        rs.getFloat("CROSSDIMERDG3END"));
                crossDimerDG.setUpperVal(" ");
                crossDimerDG.setMidVal(" ");
                crossDimerDG.setLowerVal(CommonUtils.formatFloat(crossDimer));

                // ROW NUMBER FIELD -------------------------------------
                StructureOligoData oligoUniqueId = new StructureOligoData();
                oligoUniqueId.setUpperVal(" ");
                // The post-increment shows the current count and then advances it, so the first
                // row reads " 1." and the next " 2.".
                oligoUniqueId.setMidVal(" " + j++ + ".");
                oligoUniqueId.setLowerVal(" ");
                oligoUniqueId.setCompFlag(true);

                // Every cell of the row whose pair number equals itsSelectedPPNo is marked
                // checked, so the selected pair stands out across the whole row.
                int pairNo = rs.getInt("PRIMERPAIRNO");
                if (pairNo == itsSelectedPPNo) {
                    final int checked = 1;
                    rating.setChecked(checked);
                    oligoSeq.setChecked(checked);
                    oligoPos.setChecked(checked);
                    oligoLen.setChecked(checked);
                    oligoTm.setChecked(checked);
                    oligoGc.setChecked(checked);
                    oligoHpDG.setChecked(checked);
                    selfDimerDG.setChecked(checked);
                    crossDimerDG.setChecked(checked);

                    oligoUniqueId.setChecked(checked);
                }

                // The raw pair number is stored as the last entry. The cast requires the driver to
                // return an Integer for this column, or a ClassCastException ends the method.
                Integer valueNO = (Integer) rs.getObject("PRIMERPAIRNO");
                Vector column = new Vector();
                // Cell order is row number, rating, sequence, position, optional relative
                // position, length, Tm, GC%, hairpin, self-dimer, cross-dimer and pair number,
                // giving 12 entries with the relative position or 11 without it.
                column.add(oligoUniqueId);
                column.add(rating);
                column.add(oligoSeq);
                column.add(oligoPos);
                // The relative-position cell is added only when oligo1 was built for this row.
                // When it is not, the later cells shift one place to the left.
                if (oligo1 != null) {
                    column.add(oligo1);

                }
                column.add(oligoLen);
                column.add(oligoTm);
                column.add(oligoGc);
                column.add(oligoHpDG);
                column.add(selfDimerDG);
                column.add(crossDimerDG);
                column.add(valueNO);
                rowVector.add(column);
            }
        } catch (SQLException ex) {
            // The SQLException is printed and not rethrown, so the caller receives the rows built
            // before the failure, possibly none.
            ex.printStackTrace();
        }
        return rowVector;
    }

}
