package com.braderen.bd.gui;

import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import java.awt.event.MouseEvent;
import javax.swing.Action;
import javax.swing.JButton;

public class BDTopFrame extends TopFrame {
    protected Action itsMUXSetPrintPreferenceAction;
    protected Action itsFRETExportSeqViewAction, itsTaqManExportSeqViewAction, itsTaqManMuxExportSeqViewAction;

    protected Action itsCopyAlphaProbeAction, itsAltAlphaProbeAction, itsAlphaProbeSecStructAction,
            itsAlphaProbeExportAction, itsMethyLightSearchAction;
    protected Action itsCopyBeacon, itsBeaconStructAction, itsAltBeaconAction, itsBeaconSecStructAction;
    protected Action itsCopyTaqManAction, itsAltTaqManAction, itsTaqManSecStructAction, itsTaqManExportAction;
    protected Action itsCopyFRETAction, itsAltFRETAction, itsFRETSecStructAction, itsFRETExportAction;
    protected Action itsFRETSearchAction, itsFRETMultiplexAction, itsFRETEvaluateAction;
    protected Action itsCopyMethyLightAction, itsAltMethyLightAction, itsMethyLightSecStructAction, itsMethyLightExportAction;
    protected Action itsCpGIslandSearchAction, itsManualCpGIslandAction, itsDeleteCpGIslandAction;

    protected Action itsTaqManSearchAction, itsTaqManSearchActionFromMenuBar, itsMultiplexTaqAction,
            itsTaqManMuxExportAction,
            itsManualTaqManAction, itsManualTaqManActionFromMenuBar, itsMuxTaqManSearchActionFromMenuBar,
            itsMuxTaqManSearchAction, itsDeleteSetAction, itsAltTaqManMuxSetAction,itsLNATaqManSearchAction,itsMuxLNATaqManSearchAction,
                                                            itsMulAndHouseKeepTaqManSearchAction,itsManualLNATaqManAction,itsConvertedStrandBlastAction;
    protected Action itsMethyLightMultiplexAction, itsManualMethyLightAction;



    MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;




    @Override
    protected void mouseEnteredOnToolbarButton(MouseEvent evt) {
        // Shows a status-bar hint for the toolbar button under the mouse, chosen by matching its
        // tooltip text against bundle strings.
        Object source = evt.getSource();
        JButton button = null;
        String buttonToolTipText = "";

        if (source instanceof JButton) {
            super.mouseEnteredOnToolbarButton(evt);

            button = (JButton) source;

            // A disabled button keeps its flat look on hover but still updates the status bar.
            if (button.isEnabled()) {
                button.setBorderPainted(true);
            }

            // getToolTipText returns null for a button with no tooltip, and the equals calls below
            // would then throw NullPointerException.
            buttonToolTipText = button.getToolTipText();

            // The first matching tooltip wins, so entries that share a tooltip must keep the
            // tab-specific test before the general one.
            if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BEACON_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_BEACON"));
            } else if (button.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_BEACON_PRIMER_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_BEACON_PRIMER"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BEACON_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_BEACON_EXPORT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN_EXPORT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_GENERATEREPORT"))
                    && itsSeqInfoTabPane.getSelectedIndex() == 2) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_GENERATEREPORT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_GENERATEREPORT"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_GENERATEREPORT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN_MUX_EXPORT"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_SYBRGREEN_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SYBR_EXPORT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_SET_SEARCH"))
                    && itsSeqInfoTabPane.getSelectedIndex() == 2) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_REMULTIPLEX_TAQMAN"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_SET_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MULTIPLEX_TAQMAN"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_SET_DELETE"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SET"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_ADD_TAQMAN"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_ADD_TAQMAN"));
            }else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_ADD_PRIMER"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_PRIMER"));
            }else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BEACON_ADD_PRIMER"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_BEACON_PRIMER"));
            }  else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_ADD_BEACON"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_BEACON"));
            }  else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_BEACON"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_BEACON"));
            }
            else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_TAQMAN"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_TAQMAN"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_ALPHASCREEN_PROBE_EXPORT"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_ALPHASCREEN_PROBE_SEARCH"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_FRET_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_FRET_EXPORT"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_FRET_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_FRET_SEARCH"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_MULTIPLEX_FRET"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_MUX_FRET"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EVALUATE_FRET"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EVALUATE_FRET"));
            }
           else if (buttonToolTipText.equals(BDMenuBundle.getValue("TOOLTIP_TEMPLATE_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_TEMPLATE_FRET"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BLAST"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_FIND"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_PRINT"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRINT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRINT_PREVIEW"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_METHYLIGHT_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_METHYLIGHT_EXPORT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_METHYLIGHT_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_METHYLIGHT_SEARCH"));
            }else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_METHYLIGHT"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_METHYLIGHT"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EVALUATE_METHYLIGHT"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EVALUATE_METHYLIGHT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_CPGISLAND_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_CPGISLAND_SEARCH"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_CPGISLAND_MANUAL_ADDITION"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_CPGISLAND_ADD"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_CPGISLAND_DELETE"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_CPGISLAND_DELETE"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_METHYLIGHT_BLAST_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BLASTSEARCH_STRAND"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_SCORPION_EXPORT"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_SCORPION_EXPORT"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_MULTIPLEX_SCORPION"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_SCORPION"));
            } else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_SCORPION_SEARCH"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_SCORPION_SEARCH"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EVALUATE_SCORPION"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EVALUATE_SCORPION"));
            } else if (buttonToolTipText.equals(BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"))) {
                itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_EXPORT_SEQVIEW"));
            }else if (buttonToolTipText.equals(MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT_SEQVIEW"))) {
                itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_TAQMAN_MUX_EXPORT_SEQVIEW"));
            }

        } else {
            itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("MODE_STATUSBAR"));
        }
    }

    @Override
    protected void mouseExitedFromToolbarButton(MouseEvent evt) {
        // Undoes the hover state; the status bar returns to READY for any source, button or not.
        Object source = evt.getSource();
        JButton button = null;

        if (source instanceof JButton) {
            super.mouseExitedFromToolbarButton(evt);

            button = (JButton) source;

            button.setBorderPainted(false);
        }

        itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
    }

    /**
     * Table headers are reset for the current app mode before results are cleared: mode 0 updates
     * beacon headers, 1 TaqMan headers, 8 methylation TaqMan headers, and other modes keep their
     * headers.
     */
    public void clearResults() {
        if (itsApp.getAppMode() == 0) {
            updateBeaconTableHeaders();
        }

        // Mode 0 also reaches this chain and matches neither test, so only the beacon headers
        // change for it.
        if (itsApp.getAppMode() == 1) {
            updateTaqManTableHeaders();
        } else if (itsApp.getAppMode() == 8){
            updateMethylTaqManTableHeaders();
        }

        clearPreviousResults();

        itsSeqManager.clearResults();
    }

    /**
     * Enables or disables the per-result TaqMan actions: copy, alter and secondary structure.
     */
    protected void setTaqManAction(boolean status) {
        itsCopyTaqManAction.setEnabled(status);
        itsAltTaqManAction.setEnabled(status);
        itsTaqManSecStructAction.setEnabled(status);
    }

    /**
     * Like setTaqManAction, but altering also depends on the primer table having rows.
     */
    protected void setMethyLightAction(boolean status) {
        itsCopyMethyLightAction.setEnabled(status);

        //sequence altering stays disabled while the methylight primer table is empty
        if (itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel().getPrimerPanel().getTable().getRowCount() == 0) {
            itsAltMethyLightAction.setEnabled(false);
            itsAltPrimerAction.setEnabled(false);
        } else {
            itsAltMethyLightAction.setEnabled(status);
            itsAltPrimerAction.setEnabled(status);
        }

        itsMethyLightSecStructAction.setEnabled(status);
    }

    /**
     * Sets every TaqMan action from status, with selection-count caps from the bundle overriding
     * it to false.
     */
    protected void setAllTaqManAction(boolean status) {

        setTaqManAction(status);

        // Manual TaqMan entry and sequence-view export are capped by MAX_PRIMER_BLAST_SEQ, a
        // bundle value parsed on every call; a non-numeric value throws NumberFormatException here
        // and leaves later actions unchanged.
        if (itsSearchStatusTbl.getSelectedRowCount() > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
            itsManualTaqManAction.setEnabled(false);
            itsManualLNATaqManAction.setEnabled(false);
            itsManualTaqManActionFromMenuBar.setEnabled(false);
            itsTaqManExportSeqViewAction.setEnabled(false);
        } else {
            itsManualTaqManAction.setEnabled(status);
            itsManualLNATaqManAction.setEnabled(status);
            itsManualTaqManActionFromMenuBar.setEnabled(status);
            itsTaqManExportSeqViewAction.setEnabled(status);
        }

        itsTaqManExportAction.setEnabled(status);
        itsTaqManMuxExportAction.setEnabled(status);
        itsTaqManMuxExportSeqViewAction.setEnabled(status);
        itsDeleteSetAction.setEnabled(status);
        itsMUXSetPrintPreferenceAction.setEnabled(status);
        // Tabs 0 and 1 never allow altering a multiplex set; only other tabs let status through.
        if (itsSeqInfoTabPane.getSelectedIndex() == 0 || itsSeqInfoTabPane.getSelectedIndex() == 1) {
            itsAltTaqManMuxSetAction.setEnabled(false);
        } else {
            itsAltTaqManMuxSetAction.setEnabled(status);
        }

        int maxTaqmanSeq = Integer.parseInt(BDMSGBundle.getValue("MAX_TAQMAN_SEQ"));

        // Search and multiplex actions share the MAX_TAQMAN_SEQ cap; above it every search variant
        // is off regardless of status.
        if (itsSearchStatusTbl.getSelectedRowCount() > maxTaqmanSeq) {
            itsTaqManSearchAction.setEnabled(false);
            itsTaqManSearchActionFromMenuBar.setEnabled(false);
            itsLNATaqManSearchAction.setEnabled(false);
            itsMultiplexTaqAction.setEnabled(false);
            itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
            itsMuxLNATaqManSearchAction.setEnabled(false);
            itsMuxTaqManSearchAction.setEnabled(false);
        } else {
            itsTaqManSearchAction.setEnabled(status);
            itsTaqManSearchActionFromMenuBar.setEnabled(status);
            itsLNATaqManSearchAction.setEnabled(status);
            itsMultiplexTaqAction.setEnabled(status);

            // Multiplex searches need at least two sequences, so a single selected row disables
            // them even when status is true; zero selected rows still follows status.
            if (itsSearchStatusTbl.getSelectedRowCount() == 1) {
                itsMuxTaqManSearchAction.setEnabled(false);
                itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
                itsMuxLNATaqManSearchAction.setEnabled(false);
            } else {
                itsMuxTaqManSearchAction.setEnabled(status);
                itsMuxTaqManSearchActionFromMenuBar.setEnabled(status);
                itsMuxLNATaqManSearchAction.setEnabled(status);
            }
        }

        // The multiplex-with-housekeeping search needs between 2 and MAX_TAQMAN_SEQ selected rows
        // inclusive; with a cap of 5, selections of 2 to 5 follow status and 0, 1 or 6 disable it.
        if (itsSearchStatusTbl.getSelectedRowCount() <= maxTaqmanSeq && itsSearchStatusTbl.getSelectedRowCount() >= 2 ) {
            itsMulAndHouseKeepTaqManSearchAction.setEnabled(status);
        } else {
            itsMulAndHouseKeepTaqManSearchAction.setEnabled(false);
        }

        // disableSnp runs last so it applies after every enable above.
        disableSnp();
    }

    /**
     * Sets every MethyLight action from status, with selection-count caps overriding it to false.
     */
    protected void setAllMethyLightAction(boolean status) {
        setMethyLightAction(status);

        // Above MAX_PRIMER_BLAST_SEQ selected rows the CpG island and MethyLight search actions
        // are disabled; the converted-strand BLAST action is only set in the else branch, so it
        // keeps its previous state when the cap is exceeded.
        if (itsSearchStatusTbl.getSelectedRowCount() > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
            itsCpGIslandSearchAction.setEnabled(false);
            itsManualCpGIslandAction.setEnabled(false);
            itsDeleteCpGIslandAction.setEnabled(false);
            itsMethyLightSearchAction.setEnabled(false);
            itsManualMethyLightAction.setEnabled(false);
        } else {
            itsCpGIslandSearchAction.setEnabled(status);
            itsManualCpGIslandAction.setEnabled(status);
            itsDeleteCpGIslandAction.setEnabled(status);
            itsConvertedStrandBlastAction.setEnabled(status);
            itsMethyLightSearchAction.setEnabled(status);
            itsManualMethyLightAction.setEnabled(status);
        }

        itsMethyLightExportAction.setEnabled(status);
        int maxTaqmanSeq = Integer.parseInt(BDMSGBundle.getValue("MAX_TAQMAN_SEQ"));

        // MethyLight multiplexing reuses the TaqMan sequence cap rather than a MethyLight-specific
        // one.
        if (itsSearchStatusTbl.getSelectedRowCount() > maxTaqmanSeq) {
            itsMethyLightMultiplexAction.setEnabled(false);
        } else {
            itsMethyLightMultiplexAction.setEnabled(status);
        }

        disableSnp();
    }

    protected void setFRETAction(boolean status) {
        itsCopyFRETAction.setEnabled(status);
        itsAltFRETAction.setEnabled(status);
        itsFRETSecStructAction.setEnabled(status);
    }

    protected void setAllFRETAction(boolean status) {

        setFRETAction(status);

        // FRET evaluate, search, multiplex and sequence-view export share MAX_FRET_SEARCH_SEQ;
        // copy, alter, secondary structure and export follow status alone.
        if (itsSearchStatusTbl.getSelectedRowCount() > Integer.parseInt(BDMSGBundle.getValue("MAX_FRET_SEARCH_SEQ"))) {
            itsFRETEvaluateAction.setEnabled(false);
            itsFRETSearchAction.setEnabled(false);
            itsFRETMultiplexAction.setEnabled(false);
            itsFRETExportSeqViewAction.setEnabled(false);
        } else {
            itsFRETEvaluateAction.setEnabled(status);
            itsFRETSearchAction.setEnabled(status);
            itsFRETMultiplexAction.setEnabled(status);
            itsFRETExportSeqViewAction.setEnabled(status);
        }

        itsFRETExportAction.setEnabled(status);
        disableSnp();
    }

    protected void setAlphaProbeAction(boolean status) {
        itsCopyAlphaProbeAction.setEnabled(status);
        itsAltAlphaProbeAction.setEnabled(status);
        itsAlphaProbeSecStructAction.setEnabled(status);
    }

    /**
     * Alpha probe actions have no selection cap; all follow status.
     */
    protected void setAllAlphaProbeAction(boolean status) {
        setAlphaProbeAction(status);
        itsAlphaProbeExportAction.setEnabled(status);
        disableSnp();
    }

    /**
     * Beacon actions follow status with no selection checks.
     */
    protected void setBeaconAction(boolean status){
        itsCopyBeacon.setEnabled(status);
        itsBeaconStructAction.setEnabled(status);
        itsAltBeaconAction.setEnabled(status);
        itsBeaconSecStructAction.setEnabled(status);
    }

}
