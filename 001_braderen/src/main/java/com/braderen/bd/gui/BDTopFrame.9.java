package com.braderen.bd.gui;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import java.util.List;
import javax.swing.Action;

public class BDTopFrame extends TopFrame {


    protected Action itsCrossHomologyAction;
    protected Action itsSenseStrandCrossHomologyAction;
    protected Action itsAntiStrandCrossHomologyAction;
    protected Action itsMethylSenseCHomologyAction;
    protected Action itsMethylAntiSenseCHomologyAction;
    protected Action itsUnmethylSenseCHomologyAction;
    protected Action itsUnmethylAntiSenseCHomologyAction;
    protected Action itsUntreatedSenseCHomologyAction;
    protected Action itsUntreatedAntiSenseCHomologyAction;

    protected Action itsPPairBlastAction;
    protected Action itsAmpliconBlastAction;
    protected Action itsBeaconProbeBlastAction;
    protected Action itsTaqManProbeBlastAction;
    protected Action itsFRETProbeBlastAction;
    protected Action itsMethyLightProbeBlastAction;
    protected Action itsConvertedStrandBlastAction;
    protected Action itsScorpionBlastAction;

    protected Action itsBlastDetailSequence;
    protected Action itsBlastDetailPrimer;
    protected Action itsBlastDetailAmplicon;
    
    protected Action itsBlastDetailBeaconProbe;
    protected Action itsBlastDetailTaqManProbe;
    protected Action itsBlastDetailFRETProbe;
    protected Action itsBlastDetailSenseStrand;
    protected Action itsBlastDetailAntiStrand;

    protected Action itsBlastDetailMethylSense;
    protected Action itsBlastDetailMethylAntiSense;
    protected Action itsBlastDetailUnmethylSense;
    protected Action itsBlastDetailUnmethylAntiSense;
    protected Action itsBlastDetailUntreatedSense;
    protected Action itsBlastDetailUntreatedAntiSense;
    protected Action itsBlastDetailMethyLightProbe;
    protected Action itsBlastDetailScorpionProbe;

    protected Action itsTaqManSecStructAction;
    protected Action itsDeleteCpGIslandAction;

    protected Action itsTempSecStructSearchAction;
    protected Action itsTempSecStructDetailsAction;

    protected BlastPanel itsBlastPanel;
    protected CpGIslandPanel itsCpGIslandPanel;


    
    protected AssayPrimerPanel itsBeaconPrimerPanel;
    protected AssayPrimerPanel itsTQPrimerPanel;
    protected AssayPrimerPanel itsFRETPrimerPanel;


    private void updateActionState() {
        int selectedRow;

        // Update accession number label.
		List selectedSeqList = getSelectedSeqInfo();
        // Assumes at least one selected sequence: an empty list throws here. Only the first entry
        // feeds the accession label, even when several sequences are selected.
        SelectedSeqInfo sinfo = (SelectedSeqInfo) (selectedSeqList.get(0));
        itsAccnNumLabel.setText(sinfo.getAccNo());

        // Pick the primer popup menu (STANDARD or NASBA) from the search status table.
        String primer;
        String probe;
        int appMode = itsApp.getAppMode();
        
        // getSelectedRow gives the lowest selected index, or -1 when nothing is selected, so a
        // table row must be selected before this runs. Every later column read in this method uses
        // this same row.
        selectedRow = itsSearchStatusTbl.getSelectedRow();
        // In mode 8 the primer status comes from the METHYLTAQMAN column. Every other mode reads
        // the PRIMER column.
        if( appMode == 8 ) {
	        primer = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow, GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
        }
        else{
            primer = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
                    GUIConstants.PRIMER_COLUMN_INDEX);

        }
        // Status 0 or 3 turns off both primer copying and printing. The popup menus stay as they
        // were.
        if (primer.equals(IAppParameters.SEARCH_STATUS[0]) || primer.equals(IAppParameters.SEARCH_STATUS[3])) {
            setPrimerCopyAction(false);
            setPrintingActions(0);
        }
        else {
            if( appMode == 0 ) {
            	// The text after the first dash picks the menu, so "X-NASBA" gives "NASBA". With
            	// no dash, indexOf returns -1, substring(0) returns the whole string, and that
            	// string is compared instead.
            	int dashIndex = primer.indexOf("-");
            	String type = primer.substring(dashIndex + 1);
            	if(type.equalsIgnoreCase("NASBA"))
            		changePopUpMenu("NASBA", itsBeaconPrimerPanel);
            	else
            		changePopUpMenu("STANDARD", itsBeaconPrimerPanel);
            }
            else if(appMode == 10)
            		changeScorpionPopUpMenu();
            else if(appMode == 1)
            		changePopUpMenu("STANDARD", itsTQPrimerPanel);           	
            else if(appMode == 4)
            		changePopUpMenu("STANDARD", itsFRETPrimerPanel);           	
            else if(appMode == 5) //update the sybr green applications primer panels
            {	
            	// Besides swapping the SYBR popup menus, this relabels the two copy actions with
            	// the sense and antisense primer names.
            	updateSYBRPrimerPanelsPopupMenu();
            	itsCopySense.putValue(Action.NAME, MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER")); 
            	itsCopyAntisense.putValue(Action.NAME, MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER"));
            }
            setPrimerCopyAction(true);
            // Printing is offered only for a single selected row whose primer status is not status
            // 5. A multi-row selection always disables it.
            if(itsSearchStatusTbl.getSelectedRowCount()!=1)
            	setPrintingActions(0);
            else if(!primer.equals(IAppParameters.SEARCH_STATUS[5]))
            	setPrintingActions(1);
            else
            	setPrintingActions(0);
        }
        if (itsApp.getAppMode() == 8) {
            // Mode 8 decides blast actions per strand from the BLAST_STRAND column and the stored
            // MethyLight blast status. Other modes use the BLAST column.
            String meth = (String) itsSearchStatusTbl.getModel().
                    getValueAt(selectedRow, GUIConstants.BLAST_STRAND_COLUMN_INDEX);
            List methyLightList = DBModuleFactory.getCpGIslandModuleInstance().
                    getMethyLightAssayBlastStatus
                    (((SelectedSeqInfo) (getSelectedSeqInfo().get(0))).
                    getSeqNo());
            // Status 0 disables every strand-specific cross-homology and blast detail action at
            // once.
            if (meth.equals(IAppParameters.SEARCH_STATUS[0])) {
                itsBlastResultAction.setEnabled(false);
                itsCrossHomologyAction.setEnabled(false);
                itsSenseStrandCrossHomologyAction.setEnabled(false);
                itsAntiStrandCrossHomologyAction.setEnabled(false);
                itsMethylSenseCHomologyAction.setEnabled(false);
                itsMethylAntiSenseCHomologyAction.setEnabled(false);
                itsUnmethylSenseCHomologyAction.setEnabled(false);
                itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
                itsUntreatedSenseCHomologyAction.setEnabled(false);
                itsUntreatedAntiSenseCHomologyAction.setEnabled(false);
                itsBlastDetailSenseStrand.setEnabled(false);
                itsBlastDetailAntiStrand.setEnabled(false);
                itsBlastDetailMethylSense.setEnabled(false);
                itsBlastDetailMethylAntiSense.setEnabled(false);
                itsBlastDetailUnmethylSense.setEnabled(false);
                itsBlastDetailUnmethylAntiSense.setEnabled(false);
                itsBlastDetailUntreatedSense.setEnabled(false);
                itsBlastDetailUntreatedAntiSense.setEnabled(false);
            }
            else {
                itsBlastResultAction.setEnabled(true);
                // Each entry of methyLightList belongs to one strand, in the order methyl sense,
                // methyl antisense, unmethyl sense, unmethyl antisense, untreated sense, untreated
                // antisense. An entry of a single space disables that strand. A list too short to
                // hold the entry leaves the strand enabled.
                if (methyLightList.size() >= 1 && 
                		methyLightList.get(0).equals(" ")) {
                    itsCrossHomologyAction.setEnabled(false);
                    itsBlastDetailSequence.setEnabled(false);
                    itsMethylSenseCHomologyAction.setEnabled(false);
                    itsBlastDetailMethylSense.setEnabled(false);
                }
                else {
                    itsCrossHomologyAction.setEnabled(true);
                    itsBlastDetailSequence.setEnabled(true);
                    itsMethylSenseCHomologyAction.setEnabled(true);
                    itsBlastDetailMethylSense.setEnabled(true);
                }
                // Cross homology and the sequence detail were already set from entry 0. They are
                // set again here, so entry 1 alone decides their final state.
                if (methyLightList.size() >= 2 && 
                		methyLightList.get(1).equals(" ")) {
                    itsCrossHomologyAction.setEnabled(false);
                    itsBlastDetailSequence.setEnabled(false);
                    itsMethylAntiSenseCHomologyAction.setEnabled(false);
                    itsBlastDetailMethylAntiSense.setEnabled(false);
                }
                else {
                    itsCrossHomologyAction.setEnabled(true);
                    itsBlastDetailSequence.setEnabled(true);
                    itsMethylAntiSenseCHomologyAction.setEnabled(true);
                    itsBlastDetailMethylAntiSense.setEnabled(true);
                }
                if (methyLightList.size() >= 3 && 
                		methyLightList.get(2).equals(" ")) {
                    itsUnmethylSenseCHomologyAction.setEnabled(false);
                    itsBlastDetailUnmethylSense.setEnabled(false);
                }
                else {
                    itsUnmethylSenseCHomologyAction.setEnabled(true);
                    itsBlastDetailUnmethylSense.setEnabled(true);
                }
                if (methyLightList.size() >= 4 && 
                		methyLightList.get(3).equals(" ")) {
                    itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
                    itsBlastDetailUnmethylAntiSense.setEnabled(false);
                }
                else {
                    itsUnmethylAntiSenseCHomologyAction.setEnabled(true);
                    itsBlastDetailUnmethylAntiSense.setEnabled(true);
                }
                if (methyLightList.size() >= 5 && 
                		methyLightList.get(4).equals(" ")) {
                    itsUntreatedSenseCHomologyAction.setEnabled(false);
                    itsBlastDetailUntreatedSense.setEnabled(false);
                }
                else {
                    itsUntreatedSenseCHomologyAction.setEnabled(true);
                    itsBlastDetailUntreatedSense.setEnabled(true);
                }
                if (methyLightList.size() >= 6 && 
                		methyLightList.get(5).equals(" ")) {
                    itsUntreatedAntiSenseCHomologyAction.setEnabled(false);
                    itsBlastDetailUntreatedAntiSense.setEnabled(false);
                }
                else {
                    itsUntreatedAntiSenseCHomologyAction.setEnabled(true);
                    itsBlastDetailUntreatedAntiSense.setEnabled(true);
                }
            }
        }
        else {
            // The same variable is reused here to hold the BLAST column status for modes other
            // than 8.
            primer = (String) itsSearchStatusTbl.getModel().
                    getValueAt(selectedRow, GUIConstants.BLAST_COLUMN_INDEX);
            if (primer.equals(IAppParameters.SEARCH_STATUS[0])) {
                itsBlastResultAction.setEnabled(false);
                itsCrossHomologyAction.setEnabled(false);
                itsBlastPanel.getBlastDetailBtn().setEnabled(false);
            }
            else {
                itsBlastResultAction.setEnabled(true);
                // Status 3 still allows the blast result, but it blocks cross homology and the
                // detail button.
                if (primer.equals(IAppParameters.SEARCH_STATUS[3])) {
                    itsCrossHomologyAction.setEnabled(false);
                    itsBlastPanel.getBlastDetailBtn().setEnabled(false);
                }
                else {
                    itsCrossHomologyAction.setEnabled(true);
                    itsBlastPanel.getBlastDetailBtn().setEnabled(true);
                }
            }
        }


        // Template.
        probe = (String) itsSearchStatusTbl.getModel().
                getValueAt(selectedRow, GUIConstants.TEMPLATE_COLUMN_INDEX);
        if (probe.equals(IAppParameters.SEARCH_STATUS[0])) {
            itsTempSecStructDetailsAction.setEnabled(false);
        }
        else {
            itsTempSecStructDetailsAction.setEnabled(true);
        }
        // CpG Island
        
        probe = "";
        // Only mode 8 touches the CpG island controls. In other modes they keep whatever state
        // they already had.
        if (appMode == 8) {
        	probe = (String) itsSearchStatusTbl.getModel().
                getValueAt(selectedRow, GUIConstants.CPGISLAND_COLUMN_INDEX);
	        // Template search, island selection and island deletion need a usable CpG status and
	        // exactly one selected sequence.
	        if (probe.equals(IAppParameters.SEARCH_STATUS[0]) ||
	            probe.equals(IAppParameters.SEARCH_STATUS[3]) ||
	            selectedSeqList.size() != 1) {
	            itsTempSecStructSearchAction.setEnabled(false);
	            itsCpGIslandPanel.getSelectBtn().setEnabled(false);
	            itsDeleteCpGIslandAction.setEnabled(false);
	        }
	        else {
	            itsConvertedStrandBlastAction.setEnabled(true);
	            itsTempSecStructSearchAction.setEnabled(true);
	            itsCpGIslandPanel.getSelectBtn().setEnabled(true);
	            DBModuleFactory.getCpGIslandModuleInstance().
	                    getSelectedCpGIsland(
	                     ( (SelectedSeqInfo) (selectedSeqList.get(0))).
	                     getSeqNo());
	            itsDeleteCpGIslandAction.setEnabled(true);
	        }
        }
        

        // Primers.
        String val="";
        if (appMode == 8) {
	        probe = (String) itsSearchStatusTbl.getModel().
            		getValueAt(selectedRow, GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
        }
        else {
            probe = (String) itsSearchStatusTbl.getModel().
            		getValueAt(selectedRow, GUIConstants.PRIMER_COLUMN_INDEX);
        }
        // A multi-row selection enables every blast action regardless of the primer status of the
        // first row.
        if(itsSearchStatusTbl.getSelectedRowCount()!=1)
        {
            itsPPairBlastAction.setEnabled(true);
            itsAmpliconBlastAction.setEnabled(true);
            itsBeaconProbeBlastAction.setEnabled(true);
            itsFRETProbeBlastAction.setEnabled(true);
            itsMethyLightProbeBlastAction.setEnabled(true);
            itsTaqManProbeBlastAction.setEnabled(true);
            itsScorpionBlastAction.setEnabled(true);
        }
        else if (probe.equals(IAppParameters.SEARCH_STATUS[0]) ||
            probe.equals(IAppParameters.SEARCH_STATUS[3]) ||
            probe.indexOf(IAppParameters.SEARCH_STATUS[5]) != -1 ||
            selectedSeqList.size() != 1) {
            itsPPairBlastAction.setEnabled(false);
            itsAmpliconBlastAction.setEnabled(false);
            itsBeaconProbeBlastAction.setEnabled(false);
            
            val = (String)itsSearchStatusTbl.getModel().
                    getValueAt(selectedRow, GUIConstants.BEACON_COLUMN_INDEX);
			
            // In the disabled branch, TaqMan probe blast stays available only when the BEACON
            // column starts with status 5.
            if(!val.startsWith(IAppParameters.SEARCH_STATUS[5]))
            	itsTaqManProbeBlastAction.setEnabled(false);
            else
            	itsTaqManProbeBlastAction.setEnabled(true);
            
            
            itsFRETProbeBlastAction.setEnabled(false);
            itsMethyLightProbeBlastAction.setEnabled(false);
            itsScorpionBlastAction.setEnabled(false);
        } else {
            itsPPairBlastAction.setEnabled(true);
            // When the probe equals status 5 exactly, the amplicon action is left in its previous
            // state rather than being disabled.
            if(!probe.equals(IAppParameters.SEARCH_STATUS[5]))
            	itsAmpliconBlastAction.setEnabled(true);

            // The row is read again here. With an unchanged selection this gives the same index as
            // before.
            selectedRow = itsSearchStatusTbl.getSelectedRow();
            
            // Beacon
            val = (String)itsSearchStatusTbl.getModel().getValueAt(selectedRow,
                    					GUIConstants.BEACON_COLUMN_INDEX);
            
            itsBeaconProbeBlastAction.setEnabled(true);

            // TaqMan
            val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
                    					GUIConstants.TAQMAN_COLUMN_INDEX);
            itsTaqManProbeBlastAction.setEnabled(true);

            // Methylated TaqMan
            val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
                    					GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
            itsMethyLightProbeBlastAction.setEnabled(true);

            // Scorpion
            val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
                    					GUIConstants.SCORPION_COLUMN_INDEX);
            itsScorpionBlastAction.setEnabled(true);

            // FRET 
            val = (String) itsSearchStatusTbl.getModel().getValueAt(selectedRow,
                    					GUIConstants.FRET_COLUMN_INDEX);
            itsFRETProbeBlastAction.setEnabled(true);

        }

        // Blast details
        SelectedSeqInfo sinfo2 = (SelectedSeqInfo) (getSelectedSeqInfo().get
		                                        (0));
        // The panel needs the accession number before load. The loop below then reads the table
        // that load fills.
        itsBlastPanel.setAccessionNumber(sinfo2.getAccNo());
        itsBlastManager.load();

        // Blast page.
        itsBlastDetailPrimer.setEnabled(false);
        itsBlastDetailAmplicon.setEnabled(false);
        itsBlastDetailSequence.setEnabled(false);
        itsBlastDetailBeaconProbe.setEnabled(false);   
        itsBlastDetailTaqManProbe.setEnabled(false); 
        itsBlastDetailFRETProbe.setEnabled(false); 
        itsBlastDetailMethyLightProbe.setEnabled(false); 
        itsBlastDetailScorpionProbe.setEnabled(false);

        String header;
        for (int i = 0; i < itsBlastPanel.getTable().getModel().getRowCount(); 
        		i++) {
            header = (itsBlastPanel.getTable().getModel().
                      getValueAt(i, 0)).toString();

            // Headers of length 0 or 1 are skipped, which covers blank or spacer rows.
            if( header.length() <= 1 )
                continue;

            // Headers are compared case-insensitively against MenuBundle text, so they must come
            // from the same bundle as the table rows.
            if (header.equalsIgnoreCase
                (MenuBundle.getValue("PRIMERPAIR_BLAST_ROW_HEADER"))) {
                itsBlastDetailPrimer.setEnabled(true);
            }
            if (header.equalsIgnoreCase
                (MenuBundle.getValue("AMPLICON_BLAST_ROW_HEADER"))) {
                itsBlastDetailAmplicon.setEnabled(true);
            }
            if (header.equalsIgnoreCase(MenuBundle.getValue
                                        ("SEQ_BLAST_ROW_HEADER"))) {
                itsBlastDetailSequence.setEnabled(true);
            }
            // The probe row header is shared by all modes. appMode chooses which probe detail
            // action it enables.
            if (appMode == 0 
            		&& header.equalsIgnoreCase(MenuBundle.getValue
            		("PROBE_BLAST_ROW_HEADER"))) {
                itsBlastDetailBeaconProbe.setEnabled(true);
            }
            if (appMode == 1 
            		&& header.equalsIgnoreCase(MenuBundle.getValue
                                        ("PROBE_BLAST_ROW_HEADER"))) {
                itsBlastDetailTaqManProbe.setEnabled(true);
            }
            if (appMode == 4 
            		&& header.equalsIgnoreCase(MenuBundle.getValue
                                        ("PROBE_BLAST_ROW_HEADER"))) {
                itsBlastDetailFRETProbe.setEnabled(true);
            }
            if (appMode == 8 
            		&& header.equalsIgnoreCase(MenuBundle.getValue
                                        ("PROBE_BLAST_ROW_HEADER"))) {
                itsBlastDetailMethyLightProbe.setEnabled(true);
            }
            if (appMode == 10 
            		&& header.equalsIgnoreCase(MenuBundle.getValue
                                        ("PROBE_BLAST_ROW_HEADER"))) {
                itsBlastDetailScorpionProbe.setEnabled(true);
            }
        }
        
        switch (appMode) {
            case 0:
                // Beacon Multi
                probe = (String) itsSearchStatusTbl.getModel().
                        getValueAt(selectedRow, GUIConstants.BEACON_COLUMN_INDEX);
                if (probe.equals(IAppParameters.SEARCH_STATUS[0]) || 
                	probe.equals(IAppParameters.SEARCH_STATUS[3])) {
                    setBeaconAction(false);
                }
                else {
                    setBeaconAction(true);
                   
                }
                break;
            case 1: //TaqMan
                probe = (String) itsSearchStatusTbl.getModel().
                        getValueAt(selectedRow, GUIConstants.TAQMAN_COLUMN_INDEX);
                // In TaqMan mode, a status-5 probe on a single sequence disables the TaqMan
                // actions but still allows the secondary structure action.
                if (probe.equals(IAppParameters.SEARCH_STATUS[0]) ||
                    probe.equals(IAppParameters.SEARCH_STATUS[3]) ||
                    (probe.indexOf(IAppParameters.SEARCH_STATUS[5]) != -1 &&
                    selectedSeqList.size() == 1)) {
                    setTaqManAction(false);
                    if (probe.indexOf(IAppParameters.SEARCH_STATUS[5]) != -1 &&
                                      selectedSeqList.size() == 1) {
                        itsTaqManSecStructAction.setEnabled(true);
                    }
                }
                else {
                    setTaqManAction(true);
                }

                // TaqMan Primers.
                primer = "";
                primer = 
                    (String) itsSearchStatusTbl.getModel().getValueAt
                    (selectedRow, GUIConstants.PRIMER_COLUMN_INDEX);
                // These actions are disabled only for a single sequence. With several sequences
                // they keep their earlier state.
                if (primer.equals(IAppParameters.SEARCH_STATUS[0]) ||
                    primer.equals(IAppParameters.SEARCH_STATUS[3]) ||
                    primer.equals(IAppParameters.SEARCH_STATUS[5])) {
                    if (selectedSeqList.size() == 1) {
                        itsAltPrimerAction.setEnabled(false);
                        itsPrimerSecStructAction.setEnabled(false);
                    }
                }
                break;
                    	
            case 4:
                // FRET Probe Name.
                probe = (String) itsSearchStatusTbl.getModel().
                        getValueAt(selectedRow, GUIConstants.FRET_COLUMN_INDEX);
                if (probe.equals(IAppParameters.SEARCH_STATUS[0]) || probe.equals(IAppParameters.SEARCH_STATUS[3])) {
                    setFRETAction(false);
                }
                else {
                    setFRETAction(true);
               }
               break;
            case 8:
                // Methylight. 
                probe = (String) itsSearchStatusTbl.getModel().
                        getValueAt(selectedRow, GUIConstants.TAQMAN_COLUMN_INDEX);
                if (probe.equals(IAppParameters.SEARCH_STATUS[0]) ||
                    probe.equals(IAppParameters.SEARCH_STATUS[3])) {
                    setMethyLightAction(false);
                }
                else {
                    setMethyLightAction(true);
                }
                break;
            case 5:
                // SYBRGreen Probe Name.
                probe = (String) itsSearchStatusTbl.getModel().
                        getValueAt(selectedRow, GUIConstants.BEACON_COLUMN_INDEX);
                if (probe.equals(IAppParameters.SEARCH_STATUS[0]) || probe.equals(
                      IAppParameters.SEARCH_STATUS[3])) {
                    setSYBRGreenAction(false);
                }
                else {
                    setSYBRGreenAction(true);
                }

                // SYBRGreen Primers.
                primer = "";
                primer = (String) itsSearchStatusTbl.getModel().getValueAt
                          (selectedRow, GUIConstants.PRIMER_COLUMN_INDEX);
                if (primer.equals(IAppParameters.SEARCH_STATUS[0]) ||
                    primer.equals(IAppParameters.SEARCH_STATUS[3]) ||
                    primer.equals(IAppParameters.SEARCH_STATUS[5])) {
                    if (selectedSeqList.size() == 1) {
                        itsAltPrimerAction.setEnabled(false);
                        itsPrimerSecStructAction.setEnabled(false);
                    }
                }
                break;
            case 3:
                // AlphaProbe.
                probe = (String) itsSearchStatusTbl.getModel().
                        getValueAt(selectedRow, GUIConstants.ALPHA_PROBE_COL_INDEX);
                if (probe.equals(IAppParameters.SEARCH_STATUS[0]) ||
                    probe.equals(IAppParameters.SEARCH_STATUS[3])) {
                    setAlphaProbeAction(false);
                }
                else {
                    setAlphaProbeAction(true);
                }
                break;
            case 10:
                // Scorpion Probe Name.
                probe = (String) itsSearchStatusTbl.getModel().
                        getValueAt(selectedRow, GUIConstants.SCORPION_COLUMN_INDEX);
                if (probe.equals(IAppParameters.SEARCH_STATUS[0]) ||
                    probe.equals(IAppParameters.SEARCH_STATUS[3])) {
                    setScorpionAction(false);
                }
                else {
                    setScorpionAction(true);
                }
                break;
            default:
        } // switch
        // This runs after the switch, so the MethyLight detail actions are recomputed last and the
        // strand action ends up disabled in mode 8.
        if (appMode == 8) {
            updateMethylightBlastDetailsActionState(getMethylightBlastActionsToBeEnabled());
            itsStrandAction.setEnabled(false);
        }

        // The SNP state is reset after all other actions, in every mode.
        disableSnp();
        updateOverLookSnpActionState();
    }
}
