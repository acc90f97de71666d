package com.braderen.bd.gui;

import com.braderen.bd.manager.BDBlastManager;
import com.braderen.bd.manager.ScorpionManager;
import com.braderen.bd.manager.TemplateStructManager;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.beacon.gui.BeaconPanel;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.fret.gui.FRETPanel;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.methyltaqman.gui.MethylTaqManPanel;
import com.braderen.oligoproject.scorpion.gui.ScorpionPanel;
import com.braderen.oligoproject.taqman.gui.TaqManPanel;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.List;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

public class BDTopFrame extends TopFrame {
    /**
     * These strand and template indices belong to this class; the click handler compares against
     * GUIConstants for the search status table and uses BLAST_COLUMN_INDEX only for the blast
     * panel table.
     */
    public static final int BLAST_STRAND_COLUMN_INDEX = 3;
    public static final int TEMPLATE_STRAND_COLUMN_INDEX = 4;
    public static final int BLAST_COLUMN_INDEX = 3;
    public static final int TEMPLATE_COLUMN_INDEX = 5;
    protected ScorpionManager itsScorpionManager;
    protected TemplateStructManager itsTemplateStructManager;
    protected BeaconPanel itsBeaconPanel;
    protected TaqManPanel itsTaqManPanel;
    protected FRETPanel itsFRETPanel;
    protected MethylTaqManPanel itsMethyLightPanel;
    protected ScorpionPanel itsScorpionPanel;
    protected BlastPanel itsBlastPanel;
    protected AssayPanel itsScorpionAssayPnl;
    MethyLightResultsPanel itsMethyLightResultsPanel;
    /**
     * Holds this frame so the inner adapter can reach the application mode.
     */
    TopFrame itsTopframe = this;

    /**
     * Routes clicks on result tables to exports or blast views; which cells react depends on the
     * table, the column, sometimes the row, and the application mode.
     */
    private class TableMouseAdapter extends MouseInputAdapter {

        // Starts the blast export or result view that belongs to the clicked table cell
        @Override
        public void mouseClicked(MouseEvent e) {

            JTable table = (JTable) e.getSource();
            Point p = e.getPoint();
            int column = table.columnAtPoint(p);
            int row = table.rowAtPoint(p);
            boolean blast = false;
            // The blast panel table reacts only in its blast column, and the row's type code picks
            // the action.
            if (table.equals(itsBlastPanel.getTable()) && column == BLAST_COLUMN_INDEX) {
                int seqno = -1;
                // Column 4 of the blast table holds the type code that picks the branch; a
                // non-numeric cell throws NumberFormatException, which is not caught here.
                int blastType = Integer.parseInt(table.getModel().getValueAt(row, 4).toString());
                switch (blastType) {
                    case 100:
                        // In mode 8 the export is scoped to the group number in model column 6,
                        // which needs the manager to be a BDBlastManager; other modes export the
                        // whole type.
                        if (itsTopframe.getApp().getAppMode() == 8) {
                            int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
                            ((BDBlastManager) itsBlastManager).export(100, groupNo);

                        } else {
                            itsBlastManager.export(100);
                        }
                        break;
                    case 101:
                        if (itsTopframe.getApp().getAppMode() == 8) {
                            int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
                            ((BDBlastManager) itsBlastManager).export(101, groupNo);

                        } else {
                            itsBlastManager.export(101);
                        }
                        break;
                    case 102:
                        if (itsTopframe.getApp().getAppMode() == 8) {
                            int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
                            ((BDBlastManager) itsBlastManager).export(102, groupNo);

                        } else {
                            itsBlastManager.export(102);
                        }
                        break;
                    case 104:
                        // Only the first selected sequence is used; with no selection get(0)
                        // throws.
                        SelectedSeqInfo bctemp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                        seqno = bctemp.getSeqNo();
                        int type = DBModuleFactory.getBeaconModuleInstance().getType(seqno);
                        // Types 0 and 1 resolve a single selected primer pair, types 2 to 5 a list
                        // of oligo numbers; any other type does nothing.
                        if (type == 0 || type == 1) {
                            try {
                                int oligono = DBModuleFactory.getBeaconModuleInstance().getSelectedPPairNo(seqno, 104, itsApp.getAppMode());
                                itsBlastManager.viewBlastResult(104, oligono);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                        if (type == 3 || type == 5 || type == 4 || type == 2) {
                            try {
                                List l = DBModuleFactory.getBeaconModuleInstance().getOligoNoList(seqno, 104, itsApp.getAppMode());
                                itsBlastManager.viewBlastResult(104, l);
                            } catch (SQLException ee) {
                                ee.printStackTrace();
                            }
                        }
                        break;
                    case 105:
                        SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                        seqno = temp.getSeqNo();
                        // type is reused from the beacon case; it is reassigned here before any
                        // read.
                        type = DBModuleFactory.getTaqManModuleInstance().getType(seqno);

                        if (type == 0 || type == 1) {
                            try {
                                int oligono = DBModuleFactory.getTaqManModuleInstance().getSelectedPPairNo(seqno, 105, itsApp.getAppMode());
                                itsBlastManager.viewBlastResult(105, oligono);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                        if (type == 3 || type == 5 || type == 4 || type == 2) {
                            try {
                                List l = DBModuleFactory.getTaqManModuleInstance().getOligoNoList(seqno, 105, itsApp.getAppMode());
                                itsBlastManager.viewBlastResult(105, l);
                            } catch (SQLException ee) {
                                ee.printStackTrace();
                            }
                        }
                        break;
                    case 106:
                        SelectedSeqInfo fretSeqInfo = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                        // This type always exports without a group, whatever the mode.
                        itsBlastManager.export(106);
                        break;
                    case 107:
                        SelectedSeqInfo methylSeqInfo = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                        if (itsTopframe.getApp().getAppMode() == 8) {
                            int groupNo = Integer.parseInt(table.getModel().getValueAt(row, 6).toString());
                            ((BDBlastManager) itsBlastManager).export(107, groupNo);

                        } else {
                            itsBlastManager.export(107);
                        }
                        break;
                    case 109:
                        SelectedSeqInfo bcsctemp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                        // Exports without a group in every mode, like type 106.
                        itsBlastManager.export(109);
                        break;
                    default:
                        break;
                }


            }
            // The search status table puts the blast cell at a different column per mode: the
            // strand column in mode 8, the plain blast column otherwise. In mode 8 column 3 of the
            // methylation results table also counts as a blast cell.
            if (itsTopframe.getApp().getAppMode() != 8) {
                if (table.equals(itsSearchStatusTbl) && column == GUIConstants.BLAST_COLUMN_INDEX) {
                    blast = true;

                }
            } else {
                if (table.equals(itsSearchStatusTbl)) {
                    if (column == GUIConstants.BLAST_STRAND_COLUMN_INDEX) {
                        blast = true;
                    }
                } else if (table.equals(itsMethyLightResultsPanel.getTable())) {
                    if (column == 3) {
                        blast = true;
                    }
                }
            }


            if (blast) {
                if (table.equals(itsSearchStatusTbl)) {
                    String blastOpt = (String) itsSearchStatusTbl.getValueAt(row, column);
                    // Cells with one character or less are treated as having no result to open.
                    if (blastOpt.length() > 1) {
                        // In mode 8 a click here exports methylation results instead of the plain
                        // export.
                        if (itsTopframe.getApp().getAppMode() == 8) {
                            ((BDBlastManager) itsBlastManager).exportMethylResults(100);
                        } else {
                            itsBlastManager.export(100);
                        }
                    }


                } else if (table.equals(itsMethyLightResultsPanel.getTable())) {
                    String blastOpt = (String) itsMethyLightResultsPanel.getTable().getValueAt(row, column);
                    if (blastOpt.length() > 1) {
                        if (itsTopframe.getApp().getAppMode() == 8) {
                            // The group number is taken from model column 3 of the results table,
                            // which is the same column that was clicked.
                            int methylGroupNo = new Integer(itsMethyLightResultsPanel.getTable().getModel().getValueAt(row, 3).toString()).intValue();
                            ((BDBlastManager) itsBlastManager).viewMethylBlastResult(methylGroupNo);
                        }
                    }


                }
            }
            // The template cell also moves with the mode: the template strand column in mode 8,
            // the plain template column otherwise.
            if (itsTopframe.getApp().getAppMode() == 8) {
                if (table.equals(itsSearchStatusTbl)) {
                    if (column == GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX) {
                        String templOpt = (String) itsSearchStatusTbl.getValueAt(row, column);
                        // The export starts only when the cell holds more than one character.
                        if (templOpt.length() > 1) {
                            itsTemplateStructManager.export();
                        }
                    }
                }
            } else {
                if (table.equals(itsSearchStatusTbl)) {
                    if (column == GUIConstants.TEMPLATE_COLUMN_INDEX) {
                        String templOpt = (String) itsSearchStatusTbl.getValueAt(row, column);
                        if (templOpt.length() > 1) {
                            itsTemplateStructManager.export();
                        }
                    }
                }
            }

            // The clicked table is compared with each panel's table in turn, so any panel table
            // must exist even when the click came from another table.
            if (table.equals(itsTaqManPanel.getTable())) {
                if (column == 10) {
                    String blastOpt = (String) table.getValueAt(row, column);
                    // Only a cell holding exactly this HTML-underlined text is live; any other
                    // text, including different case or markup, ignores the click.
                    if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
                        try {
                            SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                            List l = DBModuleFactory.getTaqManModuleInstance().getOligoNoList(temp.getSeqNo(), 105, itsApp.getAppMode());
                            Object rowvalue = table.getValueAt(row, 0);
                            String oligoVal = (String) rowvalue;
                            int oligono;
                            Object arr[] = l.toArray();
                            // Wild and Mutant rows take the first and second entries of the oligo
                            // list, so the list needs at least two entries for a Mutant row; any
                            // other row label falls back to the selected primer pair. A short list
                            // or a non-Integer entry throws, and the broad catch only prints the
                            // trace.
                            if (oligoVal.equals("Wild")) {
                                oligono = ((Integer) arr[0]).intValue();
                                itsBlastManager.viewBlastResult(105, oligono);
                            } else if (oligoVal.equals("Mutant")) {
                                oligono = ((Integer) arr[1]).intValue();
                                itsBlastManager.viewBlastResult(105, oligono);
                            } else {
                                temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                                int seqno = temp.getSeqNo();
                                oligono = DBModuleFactory.getTaqManModuleInstance().getSelectedPPairNo(seqno, 105, itsApp.getAppMode());
                                itsBlastManager.viewBlastResult(105, oligono);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

            }
            if (table.equals(itsBeaconPanel.getTable())) {
                if (column == 9) {
                    String blastOpt = (String) table.getValueAt(row, column);
                    if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
                        try {
                            SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                            List l = DBModuleFactory.getBeaconModuleInstance().getOligoNoList(temp.getSeqNo(), 104, itsApp.getAppMode());
                            Object rowvalue = table.getValueAt(row, 0);
                            String oligoVal = (String) rowvalue;
                            int oligono;
                            Object arr[] = l.toArray();
                            // Same Wild/Mutant/other mapping as the TaqMan table, but against the
                            // beacon module and type 104.
                            if (oligoVal.equals("Wild")) {
                                oligono = ((Integer) arr[0]).intValue();
                                itsBlastManager.viewBlastResult(104, oligono);
                            } else if (oligoVal.equals("Mutant")) {
                                oligono = ((Integer) arr[1]).intValue();
                                itsBlastManager.viewBlastResult(104, oligono);
                            } else {
                                temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                                int seqno = temp.getSeqNo();
                                oligono = DBModuleFactory.getBeaconModuleInstance().getSelectedPPairNo(seqno, 104, itsApp.getAppMode());
                                itsBlastManager.viewBlastResult(104, oligono);
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

            }


            // The FRET table's result cell is column 10; the row label picks the oligo index
            // passed to the lookup.
            if (table.equals(itsFRETPanel.getTable())) {
                if (column == 10) {
                    String blastOpt = (String) table.getValueAt(row, column);
                    if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
                        try {

                            SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                            int seqno = temp.getSeqNo();

                            String selectedrow = (String) table.getValueAt(row, 0);
                            int index = 0;
                            // The row label is compared with localized bundle strings, so index
                            // stays 0 when no label matches; a later match overwrites an earlier
                            // one, and the first oligo number found for that index is shown.
                            if (selectedrow.equals(FRETMenuBundle.getValue("PROBE1"))) {
                                index = 1;
                            }

                            if (selectedrow.equals(FRETMenuBundle.getValue("PROBE2"))) {
                                index = 2;
                            }

                            if (selectedrow.equals(FRETMenuBundle.getValue("WILD_SENSOR"))) {
                                index = 3;
                            }

                            if (selectedrow.equals(FRETMenuBundle.getValue("MUTANT_SENSOR"))) {
                                index = 4;
                            }

                            if (selectedrow.equals(FRETMenuBundle.getValue("ANCHOR"))) {
                                index = 5;
                            }
                            List oligoNoList = DBModuleFactory.getFRETProbeModuleInstance().getOligoNoList(seqno, 106, itsApp.getAppMode(), index);
                            itsBlastManager.viewBlastResult(106, ((Integer) oligoNoList.get(0)).intValue());
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }
            }
            //Export Methylight

            if (table.equals(itsMethyLightPanel.getTable())) {
                // The methylation panel's result cell is column 11 and always runs the full export
                // without a group number.
                if (column == 11) {
                    String blastOpt = (String) table.getValueAt(row, column);
                    if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
                        itsBlastManager.export(107);
                    }

                }

            }

            //---------------------------------------------------------------------//
            //Scorpion
            // --------------------------------------------------------------------//


            if (table.equals(itsScorpionPanel.getTable())) {
                if (column == 10) {
                    String blastOpt = (String) table.getValueAt(row, column);
                    if (blastOpt.equals("<HTML><U>Complete</U></HTML>")) {
                        try {
                            SelectedSeqInfo temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                            List l = DBModuleFactory.getScorpBeaconModuleInstance().getOligoNoList(temp.getSeqNo(), 109, itsApp.getAppMode());
                            Object rowvalue = table.getValueAt(row, 0);
                            String oligoVal = (String) rowvalue;
                            int oligono;
                            Object arr[] = l.toArray();
                            // Same Wild/Mutant/other mapping, here against the scorpion beacon
                            // module and type 109.
                            if (oligoVal.equals("Wild")) {

                                oligono = ((Integer) arr[0]).intValue();
                                itsBlastManager.viewBlastResult(109, oligono);
                            } else if (oligoVal.equals("Mutant")) {

                                oligono = ((Integer) arr[1]).intValue();
                                itsBlastManager.viewBlastResult(109, oligono);
                            } else {
                                temp = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
                                int seqno = temp.getSeqNo();
                                oligono = DBModuleFactory.getScorpBeaconModuleInstance().getSelectedPPairNo(seqno, 109, itsApp.getAppMode());
                                itsBlastManager.viewBlastResult(109, oligono);

                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();

                        }
                    }

                }

            }

            // This block runs on any click in the scorpion table, whatever the column, so button
            // state follows every click; the hybrid lookup uses the first selected sequence.
            if (table.equals(itsScorpionPanel.getTable())) {
                //checks the probe-target hybrid
                boolean isTargetExtHybrid = DBModuleFactory.getScorpBeaconModuleInstance().getIsProbeTargetHybridAvailble(((SelectedSeqInfo) (getSelectedSeqInfo().get(0))).getSeqNo());
                // enables the view scorpion button for the selected row
                if (!isTargetExtHybrid) {
                    // The view button is enabled only for the selected row pair that matches the
                    // hybrid flag: rows 1 and 3 without a probe-target hybrid, rows 1 and 4 with
                    // one; every other row disables it.
                    if (((itsScorpionPanel.getTable().getSelectedRow()) == 1) || ((itsScorpionPanel.getTable().getSelectedRow()) == 3)) {
                        itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(true);
                    } else
                        itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
                } else {
                    if (((itsScorpionPanel.getTable().getSelectedRow()) == 1) || ((itsScorpionPanel.getTable().getSelectedRow()) == 4)) {
                        itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(true);
                    } else
                        itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
                }

                // displays the scorpion structure on clicking column 11
                int iColumn = table.columnAtPoint(p);
                // This recomputes the cell from the same point, so iRow and iColumn always equal
                // row and column.
                int iRow = table.rowAtPoint(p);
                if (!isTargetExtHybrid) {
                    // Without a probe-target hybrid, only rows 1 and 3 have a structure to show,
                    // and the pair number is read from model column 14 of the probe panel, not of
                    // the clicked table.
                    if ((iRow == 1 && iColumn == 11) || (iRow == 3 && iColumn == 11)) {
                        int ppairno = Integer.parseInt(itsScorpionAssayPnl.getProbePanel().getModel().getValueAt(iRow, 14).toString());
                        itsScorpionManager.viewAllScorpStruct(ppairno);
                    }
                } else {

                    if ((iRow == 1 && iColumn == 11) || (iRow == 4 && iColumn == 11)) {
                        int ppairno = Integer.parseInt(itsScorpionAssayPnl.getProbePanel().getModel().getValueAt(iRow, 14).toString());
                        itsScorpionManager.viewAllScorpStruct(ppairno);
                    }
                    // With a hybrid, rows 2 and 5 open the PTH structure view and take their pair
                    // number from column 13, while rows 1 and 4 use column 14 and the plain
                    // structure view.
                    if ((iRow == 2 && iColumn == 11) || (iRow == 5 && iColumn == 11)) {
                        int ppairno = Integer.parseInt(itsScorpionAssayPnl.getProbePanel().getModel().getValueAt(iRow, 13).toString());
                        itsScorpionManager.viewAllScorpPTHStruct(ppairno);
                    }
                }
            }
        }
    }
}
