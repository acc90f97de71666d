package com.braderen.bd.gui;

import com.braderen.bd.manager.AlphaProbeManager;
import com.braderen.bd.manager.BeaconManager;
import com.braderen.bd.manager.BeaconOptPrimerManager;
import com.braderen.bd.manager.CpGIslandManager;
import com.braderen.bd.manager.FRETManager;
import com.braderen.bd.manager.FRETOptPrimerManager;
import com.braderen.bd.manager.MethylTaqManManager;
import com.braderen.bd.manager.MethylTaqManOptPrimerManager;
import com.braderen.bd.manager.SYBRGreenManager;
import com.braderen.bd.manager.ScorpionManager;
import com.braderen.bd.manager.TaqManManager;
import com.braderen.bd.manager.TaqManOptPrimerManager;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.taqman.gui.TaqManPanel;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.Action;

public class BDTopFrame extends TopFrame
{

    // BLAST action states
    protected Action itsMSenseBlastDetailSequence;
    protected Action itsMSenseBlastDetailPrimer;
    protected Action itsMSenseBlastDetailAmplicon;
    protected Action itsMSenseBlastDetailMethyLightProbe;

    protected Action itsMAntiSenseBlastDetailSequence;
    protected Action itsMAntiSenseBlastDetailPrimer;
    protected Action itsMAntiSenseBlastDetailAmplicon;
    protected Action itsMAntiSenseBlastDetailMethyLightProbe;

    protected Action itsUMSenseBlastDetailSequence;
    protected Action itsUMSenseBlastDetailPrimer;
    protected Action itsUMSenseBlastDetailAmplicon;
    protected Action itsUMSenseBlastDetailMethyLightProbe;

    protected Action itsUMAntiSenseBlastDetailSequence;
    protected Action itsUMAntiSenseBlastDetailPrimer;
    protected Action itsUMAntiSenseBlastDetailAmplicon;
    protected Action itsUMAntiSenseBlastDetailMethyLightProbe;

    protected Action itsUTSenseBlastDetailSequence;
    protected Action itsUTSenseBlastDetailPrimer;
    protected Action itsUTSenseBlastDetailAmplicon;
    protected Action itsUTSenseBlastDetailMethyLightProbe;

    protected Action itsUTAntiSenseBlastDetailSequence;
    protected Action itsUTAntiSenseBlastDetailPrimer;
    protected Action itsUTAntiSenseBlastDetailAmplicon;
    protected Action itsUTAntiSenseBlastDetailMethyLightProbe;


    // Managers
    protected TaqManManager itsTaqManManager;
    protected BeaconManager itsBeaconManager;
    protected FRETManager itsFRETManager;
    protected SYBRGreenManager itsSYBRGreenManager;
    protected AlphaProbeManager itsAlphaProbeManager;
    protected MethylTaqManManager itsMethyLightManager;
    protected ScorpionManager itsScorpionManager;
    protected CpGIslandManager itsCpGIslandManager;

    // GUI Panels
    protected TaqManPanel itsTaqManPanel;
    private SYBRGreenPrimerPanel itsSYBRPanel;
    protected BlastPanel itsBlastPanel;
    protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;
    protected CpGIslandPanel itsCpGIslandPanel;


    // Primer Managers
    protected BeaconOptPrimerManager itsBeaconOptPrimerManager;
    protected TaqManOptPrimerManager itsTaqManOptPrimerManager;
    protected MethylTaqManOptPrimerManager itsMethyLightOptPrimerManager;
    protected FRETOptPrimerManager itsFRETOptPrimerManager;

    // Assay Panels
    protected AssayPrimerPanel itsBeaconPrimerPanel;
    protected AssayPanel itsBeaconAssayPnl;
    protected AssayPanel itsTaqManAssayPnl;
    protected AssayPanel itsFRETAssayPnl;
    protected AssayPanel itsAlphaAssayPnl;
    protected AssayPanel itsMethyLightAssayPnl;
    protected AssayPanel itsScorpionAssayPnl;

    MethyLightResultsPanel itsMethyLightResultsPanel;
    MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;


    /**
     * Each entry must be a string "tab,subquery", such as "101,22". A non-numeric token throws
     * NumberFormatException, and a null list throws NullPointerException. An empty list leaves
     * every MethyLight BLAST detail action disabled.
     */
    private void updateMethylightBlastDetailsActionState(List  aSelectedHits)
    {
        // Everything is disabled first, so only the entries in this list can turn an action back
        // on. Without this step, actions from an earlier selection would stay enabled.
        disableAllMethylightBlastDetailsActionState();
        
        for ( int i = 0; i  < aSelectedHits.size(); i++ ) {
            String aNext = (String)aSelectedHits.get(i);

            // With a single token the sub-query stays 0, so that entry matches no inner case and
            // enables nothing. If there are three or more tokens, the last one wins.
            StringTokenizer st = new StringTokenizer(aNext, ",");
            int tokNo = st.countTokens();
            int anTab = 0;
            int aSubQuery = 0;

            for ( int j = 0; j < tokNo; j++ ) {
                
                if ( j == 0 )
                    anTab = new Integer(st.nextToken(","));
                else {
                    aSubQuery = new Integer(st.nextToken());
                }
            }
            // The tab codes 100, 101, 102 and 107 choose the Sequence, Amplicon, Primer or
            // MethyLightProbe action in that order. Note that 101 maps to Amplicon and 102 to
            // Primer. Any other tab code is ignored.
            switch ( anTab ) {
            case 100:
                // The sub-query codes 2 and 3 choose the M sense and antisense actions, 22 and 33
                // the UM ones, and 222 and 333 the UT ones. Any other value, including 0, enables
                // nothing.
                switch ( aSubQuery ) {
                case 2: itsMSenseBlastDetailSequence.setEnabled(true);
                    break;
                case 3: itsMAntiSenseBlastDetailSequence.setEnabled(true);
                    break;
                case 22: itsUMSenseBlastDetailSequence.setEnabled(true);
                    break;
                case 33: itsUMAntiSenseBlastDetailSequence.setEnabled(true);
                    break;
                case 222: itsUTSenseBlastDetailSequence.setEnabled(true);
                    break;
                case 333:itsUTAntiSenseBlastDetailSequence.setEnabled(true);
                    break;
                }
                break;
            case 101:
                switch ( aSubQuery ) {
                case 2: itsMSenseBlastDetailAmplicon.setEnabled(true);
                    break;
                case 3: itsMAntiSenseBlastDetailAmplicon.setEnabled(true);
                    break;
                case 22:itsUMSenseBlastDetailAmplicon.setEnabled(true);
                    break;
                case 33:itsUMAntiSenseBlastDetailAmplicon.setEnabled(true);
                    break;
                case 222:itsUTSenseBlastDetailAmplicon.setEnabled(true);
                    break;
                case 333:itsUTAntiSenseBlastDetailAmplicon.setEnabled(true);
                    break;
                }
                break;
            case 102:
                switch ( aSubQuery ) {
                case 2: itsMSenseBlastDetailPrimer.setEnabled(true);
                    break;
                case 3: itsMAntiSenseBlastDetailPrimer.setEnabled(true);
                    break;
                case 22:itsUMSenseBlastDetailPrimer.setEnabled(true);
                    break;
                case 33:itsUMAntiSenseBlastDetailPrimer.setEnabled(true);
                    break;
                case 222:itsUTSenseBlastDetailPrimer.setEnabled(true);
                    break;
                case 333:itsUTAntiSenseBlastDetailPrimer.setEnabled(true);
                    break;
                }
                break;
            case 107:
                switch ( aSubQuery ) {
                case 2: itsMSenseBlastDetailMethyLightProbe.setEnabled(true);
                    break;
                case 3: itsMAntiSenseBlastDetailMethyLightProbe.setEnabled(true);
                    break;
                case 22:itsUMSenseBlastDetailMethyLightProbe.setEnabled(true);
                    break;
                case 33:itsUMAntiSenseBlastDetailMethyLightProbe.setEnabled(true);
                    break;
                case 222:itsUTSenseBlastDetailMethyLightProbe.setEnabled(true);
                    break;
                case 333:itsUTAntiSenseBlastDetailMethyLightProbe.setEnabled(true);
                    break;
                }
                break;
            }
        }
    }

    /**
     * All 24 BLAST detail actions must be non-null before this runs, or the first null one throws
     * NullPointerException.
     */
    private void disableAllMethylightBlastDetailsActionState() {
        
        itsMSenseBlastDetailSequence.setEnabled(false);
        itsMSenseBlastDetailPrimer.setEnabled(false);
        itsMSenseBlastDetailAmplicon.setEnabled(false);
        itsMSenseBlastDetailMethyLightProbe.setEnabled(false);

        itsMAntiSenseBlastDetailSequence.setEnabled(false);
        itsMAntiSenseBlastDetailPrimer.setEnabled(false);
        itsMAntiSenseBlastDetailAmplicon.setEnabled(false);
        itsMAntiSenseBlastDetailMethyLightProbe.setEnabled(false);

        itsUMSenseBlastDetailSequence.setEnabled(false);
        itsUMSenseBlastDetailPrimer.setEnabled(false);
        itsUMSenseBlastDetailAmplicon.setEnabled(false);
        itsUMSenseBlastDetailMethyLightProbe.setEnabled(false);

        itsUMAntiSenseBlastDetailSequence.setEnabled(false);
        itsUMAntiSenseBlastDetailPrimer.setEnabled(false);
        itsUMAntiSenseBlastDetailAmplicon.setEnabled(false);
        itsUMAntiSenseBlastDetailMethyLightProbe.setEnabled(false);

        itsUTSenseBlastDetailSequence.setEnabled(false);
        itsUTSenseBlastDetailPrimer.setEnabled(false);
        itsUTSenseBlastDetailAmplicon.setEnabled(false);
        itsUTSenseBlastDetailMethyLightProbe.setEnabled(false);

        itsUTAntiSenseBlastDetailSequence.setEnabled(false);
        itsUTAntiSenseBlastDetailPrimer.setEnabled(false);
        itsUTAntiSenseBlastDetailAmplicon.setEnabled(false);
        itsUTAntiSenseBlastDetailMethyLightProbe.setEnabled(false);
    }

    /**
     * This walks every row of the table, not only the selected ones, and produces the
     * "tab,subquery" strings used by updateMethylightBlastDetailsActionState. For example, a row
     * with column 4 = "101" and column 6 = "22" gives "101,22".
     */
    private List getMethylightBlastActionsToBeEnabled()
    {
        
        // The row count comes from the table, but the rows are read from the model's data vector,
        // so the two have to hold the same number of rows.
        int aRowCount = itsBlastPanel.getTable().getRowCount();
        List selectedHits = new ArrayList();
        
        for (int i = 0; i < aRowCount; i++ ) {
            Vector aNextRowData = (Vector)itsBlastPanel.getModel().getRowDataVector().get(i);

            // Columns 4 and 6 have to hold numeric strings. A non-String value throws
            // ClassCastException, and non-numeric text throws NumberFormatException.
            int anQueryId = new Integer((String)aNextRowData.get(4));
            
            // Only query ids 100, 101, 102 and 107 produce an entry. Rows with any other id are
            // skipped.
            switch (anQueryId ) {
            case 100:
                // Converting to Integer and back to text normalises the column value, so "022"
                // becomes "22".
                int anAction = new Integer((String)aNextRowData.get(6));
                selectedHits.add("100," + anAction);
                break;
            case 101:
                anAction = new Integer((String)aNextRowData.get(6));
                selectedHits.add("101," + anAction);
                break;
            case 102:
                anAction = new Integer((String)aNextRowData.get(6));
                selectedHits.add("102," + anAction);
                break;
            case 107:
                anAction = new Integer((String)aNextRowData.get(6));
                selectedHits.add("107," + anAction);
                break;
            }
            
        }
        
        return selectedHits;
    }

    /**
     * This is only called when the selection is non-empty, because element 0 is read unguarded.
     */
    private void showSelectedSeqResults()
    {
        SelectedSeqInfo myInfo = (SelectedSeqInfo)getSelectedSeqInfo().get(0);
        
        try {
            // When tab index 2 is selected, the accession label and the tab results are left as
            // they were.
            if ( itsSeqInfoTabPane.getSelectedIndex() != 2 ) {
                itsAccnNumLabel.setText(myInfo.getAccNo());
                
                loadSelectedTabResults();
                viewSeqDetails();
                updateActionState();
                itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
            }
        }
        catch (Exception ex) {
            // A failure while loading is printed and swallowed, so the MethyLight row selection
            // below still runs.
            ex.printStackTrace();
        }
          
        // setRowSelectionInterval(0,0) would throw on an empty table, so it only runs when at
        // least one row exists.
        if ( itsMethyLightResultsPanel.getTable().getRowCount() > 0)
            itsMethyLightResultsPanel.getTable().setRowSelectionInterval(0,0);
    }

    //-------------------------------------------------------------------
    @Override
    public void showResultsPerSeq()
    //-------------------------------------------------------------------
    {
        
        // An empty selection clears all results instead of showing stale ones for the previous
        // sequence.
        if ( !getSelectedSeqInfo().isEmpty()) {
            showSelectedSeqResults();
        }
        else
            clearPreviousResults();
    } 

    //------------------------------------------------------------------
    public void updateTableHeaders()
    //------------------------------------------------------------------
    {
        // Every block here follows the same order: the manager rebuilds its headers, then the
        // panel takes the manager's model, then the renderer is re-applied. The renderer comes
        // last so it is installed on the new model's headers.
        itsBeaconOptPrimerManager.updateTableHeaders();
        itsBeaconPrimerPanel.setModel(itsBeaconOptPrimerManager.getModel());
        itsBeaconPrimerPanel.initTableHeaderRenderer();
        
        itsTaqManManager.updateTableHeaders();
        itsTaqManPanel.setModel(itsTaqManManager.getModel());
        itsTaqManPanel.initTableHeaderRenderer();
    }

    //------------------------------------------------------------------
    public void updateBeaconTableHeaders()
    //------------------------------------------------------------------
    {
        itsBeaconOptPrimerManager.updateTableHeaders();
        itsBeaconPrimerPanel.setModel(itsBeaconOptPrimerManager.getModel());
        itsBeaconPrimerPanel.initTableHeaderRenderer();
    }
    
    //------------------------------------------------------------------
    public void updateTaqManTableHeaders()
    //------------------------------------------------------------------
    {
        itsTaqManManager.updateTableHeaders();
        itsTaqManPanel.setModel(itsTaqManManager.getModel());
        itsTaqManPanel.initTableHeaderRenderer();
    }
           
    //------------------------------------------------------------------
    public void updateMethylTaqManTableHeaders()
    //------------------------------------------------------------------
    {
        // Both managers have to rebuild their headers before their models are handed to the panels
        // below.
        itsMethyLightManager.updateTableHeaders();
        itsMethyLightOptPrimerManager.updateTableHeaders();
        
        // Primer panels of both assay tabs
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getPrimerPanel().
            setModel(itsMethyLightOptPrimerManager.getModel());
        // The renderer is re-initialised right after setModel for each panel, so the new headers
        // get the renderer.
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getPrimerPanel().
            initTableHeaderRenderer();       
        
        // Assay panel 1 shares the same primer model as panel 0, so both tabs show the same table
        // data.
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getPrimerPanel().
            setModel(itsMethyLightOptPrimerManager.getModel());
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getPrimerPanel().
            initTableHeaderRenderer();       
        // Probe panels of both assay tabs
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getProbePanel().
            setModel(itsMethyLightManager.getModel());
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).getProbePanel().
            initTableHeaderRenderer();       

        // Both probe panels share the single itsMethyLightManager model.
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getProbePanel().
            setModel(itsMethyLightManager.getModel());   
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).getProbePanel().
            initTableHeaderRenderer();       
    }

    //-------------------------------------------------------------------
    private void clearPreviousResults()
    //-------------------------------------------------------------------
    {
        // Every manager and panel must be constructed before this runs. Any null field throws
        // NullPointerException partway through, leaving the results only partly cleared.
        itsAccnNumLabel.setText("");
        
        // Reset managers
        itsPrimerManager.clearResults();
        itsFeatureManager.clearResults();
        itsBeaconManager.clearResults();
        itsTaqManManager.clearResults();
        itsBlastManager.clearResults();
        itsAlphaProbeManager.clearResults();
        itsFRETManager.clearResults();
        itsMethyLightManager.clearResults();
        // The MethyLight manager is cleared once without an argument and then once for each of the
        // two assay tab panels. Each call clears a different target.
        itsMethyLightManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0));
        itsMethyLightManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1));
        itsScorpionManager.clearResults();
        
        // reset primer managers
        itsBeaconOptPrimerManager.clearResults();
        itsTaqManOptPrimerManager.clearResults();
        itsFRETOptPrimerManager.clearResults();
        itsSeqManager.clearViewOligo();
        itsSYBRGreenManager.clearResults();
        itsMethyLightOptPrimerManager.clearResults();
        // This mirrors the MethyLight manager: one clear without an argument, then one per assay
        // tab panel 0 and 1.
        itsMethyLightOptPrimerManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0));
        itsMethyLightOptPrimerManager.clearResults(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1));
        itsCpGIslandManager.clearResults();
        
        // reset GUI panels
        itsBeaconAssayPnl.setAccessionNumber("");
        // Every assay panel's accession number is reset to an empty string to match the cleared
        // label above.
        itsTaqManAssayPnl.setAccessionNumber("");
        itsAlphaAssayPnl.setAccessionNumber("");
        itsFRETAssayPnl.setAccessionNumber("");
        itsBlastPanel.setAccessionNumber("");
        itsSnpPanel.setAccessionNumber("");
        itsSYBRPanel.setAccessionNumber("");
        itsMethyLightAssayPnl.setAccessionNumber("");
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0).setAccessionNumber("");
        itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1).setAccessionNumber("");
        itsScorpionAssayPnl.setAccessionNumber("");
        itsCpGIslandPanel.setAccessionNumber("");
        
        // This runs after the per-panel clears, at the end of the MethyLight reset.
        itsMethyLightManager.clearMethylLightResults();
        itsViewOligoMethylightPanel.clearResults();
        
        
    }
}
