package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.PrimerBundle;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

/**
 * Shows the alternate primer pairs of the beacon assay of a sequence. Replacing the selected pair
 * also decides what becomes of the beacons designed for the current pair, which getReplaceFor
 * tells the caller:
 * <ul>
 * <li>0: nothing changes (no beacons, or the current pair was chosen again);</li>
 * <li>1: the checked beacons are kept and grouped with the new pair;</li>
 * <li>2: the beacons are unselected, to be searched again for the new pair;</li>
 * <li>3: the beacons grouped with the new pair earlier are selected again.</li>
 * </ul>
 */
public class BeaconOptPrimerAlternateDlg extends AlternateOligoDlg {

    public static final int REPLACE_NONE = 0;

    public static final int REPLACE_KEEP_BEACONS = 1;

    public static final int REPLACE_UNSELECT_BEACONS = 2;

    public static final int REPLACE_PAIR_BEACONS = 3;

    private SelectedSeqInfo itsSeqInfo;

    /**
     * Keeps its value when no row is selected or the question is cancelled, so a caller sees
     * REPLACE_NONE unless a pair was picked and the replace went ahead.
     */
    private int itsReplaceFor = REPLACE_NONE;

    public BeaconOptPrimerAlternateDlg(TopFrame aParentFrame, String aTitle, TableModel aTableModel,
            IOligoManager anOligoManager, String aHelpFileName, String aHelpFileInternalIndex,
            boolean isReplaceBtnEnb, int aSecStructFor, SelectedSeqInfo aSeqInfo) {
        super(aParentFrame, aTitle, aTableModel, anOligoManager, aHelpFileName, aHelpFileInternalIndex,
                isReplaceBtnEnb, aSecStructFor);
        itsSeqInfo = aSeqInfo;
    }

    /**
     * Works out, before closing, what is to become of the beacons of the current primer pair.
     */
    @Override
    protected void replace() {
        int aRow = itsTable.getSelectedRow();
        if (aRow >= 0) {
            int aSeqNo = itsSeqInfo.getSeqNo();
            // The pair number of a row is held in its last column and is expected to be an
            // Integer.
            Vector aRowData = ((PDefaultTableModel) itsTableModel).getDataVector().get(aRow);
            int aNewPairNo = ((Integer) aRowData.lastElement()).intValue();
            int aCurPairNo = DBModuleFactory.getBeaconPrimerModule().getPrimerPairNum(aSeqNo);
            BeaconModule aBeaconModule = DBModuleFactory.getBeaconModuleInstance();
            // The current pair picked again: its beacons stay as they are.
            if (aNewPairNo == aCurPairNo) {
                itsReplaceFor = REPLACE_NONE;
            } else if (aBeaconModule.isInBconGroup(aSeqNo, aNewPairNo)) {
                itsReplaceFor = REPLACE_PAIR_BEACONS;
            } else if (aBeaconModule.getCheckedBeaconNoList(aSeqNo).isEmpty()) {
                itsReplaceFor = REPLACE_NONE;
            } else {
                int anAnswer = JOptionPane.showConfirmDialog(this,
                        PrimerBundle.getValue("KEEP_BEACONS_MSG"), PApplication.APP_TITLE,
                        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (anAnswer == JOptionPane.YES_OPTION) {
                    itsReplaceFor = REPLACE_KEEP_BEACONS;
                } else if (anAnswer == JOptionPane.NO_OPTION) {
                    itsReplaceFor = REPLACE_UNSELECT_BEACONS;
                } else {
                    // Cancel or closing the question skips super.replace, so the dialog stays open
                    // for another choice.
                    return;
                }
            }
        }
        // Runs only after itsReplaceFor is set, so getReplaceFor already holds this decision when
        // the replace completes.
        super.replace();
    }

    /**
     * @return what is to become of the beacons (REPLACE_NONE, REPLACE_KEEP_BEACONS,
     *         REPLACE_UNSELECT_BEACONS or REPLACE_PAIR_BEACONS)
     */
    public int getReplaceFor() {
        return itsReplaceFor;
    }
}
