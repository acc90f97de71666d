package com.braderen.bd.gui;

import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.manager.AlphaProbeManager;
import com.braderen.bd.manager.BeaconManager;
import com.braderen.bd.manager.CpGIslandManager;
import com.braderen.bd.manager.FRETManager;
import com.braderen.bd.manager.SYBRGreenManager;
import com.braderen.bd.manager.ScorpionManager;
import com.braderen.bd.manager.TaqManManager;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import javax.swing.Action;
import javax.swing.JComboBox;

public class BDTopFrame extends TopFrame {

	private Action itsBaseGroupAction;
	protected Action itsOpenRptAction;
	protected Action itsTaqManPrintAction;	
	protected Action itsFretPrintAction;
	protected Action itsSYBRGreenPrintAction;	
	protected Action itsMethyLightPrintAction;	
	protected Action itsScorpionPrintAction;
	protected Action itsTaqManPrintPreferencesAction;	
	protected Action itsFretPrintPreferencesAction;
	protected Action itsSYBRGreenPrintPreferencesAction;	
	protected Action itsMethyLightPrintPreferencesAction;	
	protected Action itsScorpionPrintPreferencesAction;
	protected Action itsTaqManPrintPreviewAction;	
	protected Action itsFretPrintPreviewAction;	
	protected Action itsSYBRGreenPrintPreviewAction;
	protected Action itsMethyLightPrintPreviewAction;	
	protected Action itsScorpionPrintPreviewAction;
	protected Action itsViewSeqPaneAction,itsViewHomologyAction,itsViewTemplateAction;
	protected Action itsExportAction;
	protected Action itsCrossHomologyAction;
	protected Action itsSenseStrandCrossHomologyAction;
	protected Action itsAntiStrandCrossHomologyAction;
	protected Action itsMethylSenseCHomologyAction, itsMethylAntiSenseCHomologyAction;
	protected Action itsUnmethylAntiSenseCHomologyAction, itsUntreatedSenseCHomologyAction, itsUntreatedAntiSenseCHomologyAction;
	protected Action itsAddManualPrimerAction;
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsBeaconProbeBlastAction,itsTaqManProbeBlastAction,itsFRETProbeBlastAction,itsMethyLightProbeBlastAction,itsConvertedStrandBlastAction;
	protected Action itsScorpionBlastAction;
	//Detail Blast Menu
	protected Action itsBlastDetailSequence,itsBlastDetailPrimer,itsBlastDetailAmplicon,itsBlastDetailBeaconProbe,itsBlastDetailTaqManProbe,
					itsBlastDetailFRETProbe,itsBlastDetailSenseStrand,itsBlastDetailAntiStrand,itsBlastDetailMethylSense,itsBlastDetailMethylAntiSense,
					itsBlastDetailUnmethylSense,itsBlastDetailUnmethylAntiSense,itsBlastDetailUntreatedSense,itsBlastDetailUntreatedAntiSense,itsBlastDetailMethyLightProbe,itsBlastDetailScorpionProbe;
	protected Action itsNASBAPrimerSearchAction;
	protected Action itsPrimerSearchActionFromMenuBar;
	protected Action itsManualNASBAAction;
	protected Action itsManualPrimerActionFromMenuBar;
	protected Action itsMultiplexBeaconAction;
	protected Action itsTaqManMuxProbeCopyAction,itsTaqManMuxSenPrimerCopyAction,itsTaqManMuxAntiPrimerCopyAction,itsTaqManMuxCopyAllAction,itsTaqManMuxPrimerAllStructAction,itsTaqManMuxProbeAllStructAction;
	protected Action itsBeaconModeAction, itsTaqManModeAction, itsAlphaScreenModeAction, itsFRETModeAction, itsSYBRGreenModeAction;
	protected Action itsTempSecStructSearchAction;
	protected Action itsTempSecStructDetailsAction;
	private Action itsSaveAsPrjAction, itsSaveSeqAction;
	protected PRadioButtonMenuItem itsMethyLightModeRItem, itsScorpionModeRItem;
	protected JComboBox itsDesignOptCmbBox;
	protected TaqManManager itsTaqManManager;
	protected BeaconManager itsBeaconManager;
	protected FRETManager itsFRETManager;
	protected SYBRGreenManager itsSYBRGreenManager;
	protected AlphaProbeManager itsAlphaProbeManager;
	protected ScorpionManager itsScorpionManager;
	protected CpGIslandManager itsCpGIslandManager;
	private SYBRGreenPrimerPanel itsSYBRPanel;
	protected BlastPanel itsBlastPanel;
	protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;
	protected CpGIslandPanel itsCpGIslandPanel;
	protected AssayPanel itsBeaconAssayPnl, itsTaqManAssayPnl, itsFRETAssayPnl, itsAlphaAssayPnl;

	/**
	 * Keeps print, preview and preferences in step, so each print menu is either fully available
	 * or fully disabled. The same holds for the setters below.
	 */
	public void setScorpionPrintAction(boolean isEnabled) {
		itsScorpionPrintAction.setEnabled(isEnabled);
		itsScorpionPrintPreviewAction.setEnabled(isEnabled);
		itsScorpionPrintPreferencesAction.setEnabled(isEnabled);
	}
	public void setTaqManPrintAction(boolean isEnabled) {
		itsTaqManPrintAction.setEnabled(isEnabled);
		itsTaqManPrintPreviewAction.setEnabled(isEnabled);
		itsTaqManPrintPreferencesAction.setEnabled(isEnabled);
	}
	public void setFretPrintAction(boolean isEnabled) {
		itsFretPrintAction.setEnabled(isEnabled);
		itsFretPrintPreviewAction.setEnabled(isEnabled);
		itsFretPrintPreferencesAction.setEnabled(isEnabled);
	}
	public void setSYBRGreenPrintAction(boolean isEnabled) {
		itsSYBRGreenPrintAction.setEnabled(isEnabled);
		itsSYBRGreenPrintPreviewAction.setEnabled(isEnabled);
		itsSYBRGreenPrintPreferencesAction.setEnabled(isEnabled);
	}
	
	public void setMethyLightPrintAction(boolean isEnabled) {
		itsMethyLightPrintAction.setEnabled(isEnabled);
		itsMethyLightPrintPreviewAction.setEnabled(isEnabled);
		itsMethyLightPrintPreferencesAction.setEnabled(isEnabled);
	}
	
	/**
	 * Every project-level action follows the open-project flag. Calling this after a project is
	 * opened or closed keeps the menus consistent with it.
	 */
	private void setProjectAction() {
		itsDesignOptCmbBox.setEnabled(Database.IS_OPEN_PROJECT);
		itsBeaconModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsTaqManModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsFRETModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsAlphaScreenModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsSYBRGreenModeAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsMethyLightModeRItem.setEnabled(Database.IS_OPEN_PROJECT);
		itsScorpionModeRItem.setEnabled(Database.IS_OPEN_PROJECT);
		itsLoadGBSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsLoadLocalSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsDBSnpAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsAddTxSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsCloseProjectAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsSaveAsPrjAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsSaveSeqAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsViewSeqPaneAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsViewHomologyAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsViewTemplateAction.setEnabled(Database.IS_OPEN_PROJECT);
		itsReactionConditionAction.setEnabled(Database.IS_OPEN_PROJECT);

	}
	
	/**
	 * Enables multiplexing only when the number of selected rows lies within an inclusive range
	 * read from the message bundle. TaqMan (mode 1) takes its upper bound from MAX_TAQMANMUX_SEQ
	 * and every other mode from MAX_MUX_SEQ; both share MIN_MUX_SEQ as the lower bound. For
	 * example, with a minimum of 2 and a maximum of 4, selecting 1 or 5 rows disables the action
	 * and selecting 2 to 4 rows enables it.
	 */
	private void disableBeaconMultiplexAction(){	
			
				// app mode 1: TaqMan
				if(itsApp.getAppMode() == 1){
					
					// Integer.parseInt throws NumberFormatException if the bundle value is not a
					// plain integer, so these keys must hold numbers.
					if((itsSearchStatusTbl.getSelectedRowCount() <= Integer.parseInt(BDMSGBundle.
						getValue("MAX_TAQMANMUX_SEQ"))) && (itsSearchStatusTbl.getSelectedRowCount() >= Integer.parseInt(BDMSGBundle.
						getValue("MIN_MUX_SEQ")))){
						
						itsMultiplexingAction.setEnabled(true);
						
					}
					else{
						itsMultiplexingAction.setEnabled(false);
					}
				}
				else{
					if((itsSearchStatusTbl.getSelectedRowCount() <= Integer.parseInt(BDMSGBundle.
						getValue("MAX_MUX_SEQ")))&&(itsSearchStatusTbl.getSelectedRowCount()>=Integer.parseInt(BDMSGBundle.
						getValue("MIN_MUX_SEQ")))) {
						
						itsMultiplexingAction.setEnabled(true);
					}
					else{
						itsMultiplexingAction.setEnabled(false);
					}
				}
			
	}
	
	/**
	 * Sets the primer-search and BLAST actions from the app mode and the number of selected rows.
	 * The primer-search limit applies only outside modes 1, 3 and 4. The template limit applies in
	 * every mode.
	 */
	private void disablePrimerBlastAction() {
		int selectedRowsCount = itsSearchStatusTbl.
		getSelectedRowCount();
		int maxTemplate = Integer.parseInt(BDMSGBundle.
				getValue("MAX_TEMPLATE_SEQ"));
		int mode = itsApp.getAppMode();
		// app modes 1, 3 and 4: TaqMan, AlphaScreen and FRET
		if ((mode == 1) ||
				(mode == 3) ||
				(mode == 4)) {
			itsPrimerSearchAction.setEnabled(false);
			itsManualNASBAAction.setEnabled(false);
			itsManualPrimerActionFromMenuBar.setEnabled(false);
			itsAddManualPrimerAction.setEnabled(false);
		}
		else {
			// Beacon's row limit is the default. SYBR Green (mode 5) replaces it with its own
			// bundle value.
			int maxSeq = Integer.parseInt(BDMSGBundle.
					getValue("MAX_BEACON_SEQ"));
			// app mode 5: SYBR Green
			if(mode  == 5)
				maxSeq = Integer.parseInt(BDMSGBundle.
					getValue("MAX_SYBR_SEQ"));
			// The limit is inclusive: selecting exactly maxSeq rows keeps the search actions
			// enabled.
			if (selectedRowsCount > maxSeq) {
				itsPrimerSearchAction.setEnabled(false);
				itsNASBAPrimerSearchAction.setEnabled(false);
				itsPrimerSearchActionFromMenuBar.setEnabled(false);
			}
			else {
				itsPrimerSearchAction.setEnabled(true);
				itsNASBAPrimerSearchAction.setEnabled(true);
				itsPrimerSearchActionFromMenuBar.setEnabled(true);

			}
		}
		// Above the template limit this branch changes only the secondary-structure search. It
		// does not touch the BLAST actions, so they keep whatever state they had before.
		if (selectedRowsCount > maxTemplate){
			itsTempSecStructSearchAction.setEnabled(false);
		}	
		else {
			itsAdvanceBlastAction.setEnabled(true);
			itsPPairBlastAction.setEnabled(true);
			itsAmpliconBlastAction.setEnabled(true);
			// Reads the lead selected row. The BLAST actions in this branch are enabled whatever
			// the cell values are.
			int row=this.itsSearchStatusTbl.getSelectedRow();

	        String temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.BEACON_COLUMN_INDEX);
	        itsBeaconProbeBlastAction.setEnabled(true);

	        temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.TAQMAN_COLUMN_INDEX);
	        itsTaqManProbeBlastAction.setEnabled(true);

	        temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.FRET_COLUMN_INDEX);
	        itsFRETProbeBlastAction.setEnabled(true);

	        temp=(String)this.itsSearchStatusTbl.getModel().getValueAt(row,GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
	           itsMethyLightProbeBlastAction.setEnabled(true);
	        itsTempSecStructSearchAction.setEnabled(true);
		}
	}
		

	/**
	 * Resets the frame to a state with no selection. Every mode-specific action group, the BLAST,
	 * homology, primer, multiplex and SNP actions, and printing are switched off. The two
	 * sequence-view tabs are left enabled.
	 */
	private void disableCommonActions() {
		setAllBeaconAction(false);
		setAllTaqManAction(false);
		setAllAlphaProbeAction(false);
		setAllFRETAction(false);
		setAllSYBRGreenAction(false);
		setAllMethyLightAction(false);
		setAllScorpionAction(false);

		itsSaveAsPrjAction.setEnabled(false);
		itsSaveSeqAction.setEnabled(false);
		
		itsDeleteSequenceAction.setEnabled(false);
		itsFindAction.setEnabled(false);
		
		itsTaqManMuxProbeCopyAction.setEnabled(false);
		itsTaqManMuxSenPrimerCopyAction.setEnabled(false);		
		itsTaqManMuxAntiPrimerCopyAction.setEnabled(false);		
		itsTaqManMuxCopyAllAction.setEnabled(false);		
		itsTaqManMuxPrimerAllStructAction.setEnabled(false);		
		itsTaqManMuxProbeAllStructAction.setEnabled(false);		
		
		itsBlastDetailSequence.setEnabled(false);
		itsBlastDetailAmplicon.setEnabled(false);
		itsBlastDetailPrimer.setEnabled(false);
		itsBlastDetailSenseStrand.setEnabled(false);
		itsBlastDetailAntiStrand.setEnabled(false);
		itsBlastDetailMethylSense.setEnabled(false);
		itsBlastDetailMethylAntiSense.setEnabled(false);
		
		itsBlastDetailUnmethylSense.setEnabled(false);
		itsBlastDetailUnmethylAntiSense.setEnabled(false);
		itsBlastDetailUntreatedSense.setEnabled(false);
		itsBlastDetailUntreatedAntiSense.setEnabled(false);
		
		itsBlastDetailBeaconProbe.setEnabled(false);
		itsBlastDetailTaqManProbe.setEnabled(false);
		itsBlastDetailFRETProbe.setEnabled(false);
		itsBlastDetailMethyLightProbe.setEnabled(false);
		itsBlastDetailScorpionProbe.setEnabled(false);


		itsViewSeqAction.setEnabled(false);
		itsExportAction.setEnabled(false);
		itsOpenRptAction.setEnabled(false);
		itsBaseGroupAction.setEnabled(false);
		itsStrandAction.setEnabled(false);
		itsAdvanceBlastAction.setEnabled(false);
		itsConvertedStrandBlastAction.setEnabled(false);
		itsPPairBlastAction.setEnabled(false);
		itsAmpliconBlastAction.setEnabled(false);
		itsBeaconProbeBlastAction.setEnabled(false);
		itsTaqManProbeBlastAction.setEnabled(false);
		itsFRETProbeBlastAction.setEnabled(false);
		itsMethyLightProbeBlastAction.setEnabled(false);
		itsScorpionBlastAction.setEnabled(false);
		itsBlastResultAction.setEnabled(false);
		
		itsCrossHomologyAction.setEnabled(false);		
		itsSenseStrandCrossHomologyAction.setEnabled(false);		
		itsAntiStrandCrossHomologyAction.setEnabled(false);
		itsMethylSenseCHomologyAction.setEnabled(false);		
		itsMethylAntiSenseCHomologyAction.setEnabled(false);
		itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
		itsUnmethylAntiSenseCHomologyAction.setEnabled(false);
		itsUntreatedSenseCHomologyAction.setEnabled(false);
		itsUntreatedAntiSenseCHomologyAction.setEnabled(false);
		
		itsTempSecStructSearchAction.setEnabled(false);
		itsTempSecStructDetailsAction.setEnabled(false);

		setPrimerCopyAction(false);
		itsAddManualPrimerAction.setEnabled(false);
		itsPrimerSearchAction.setEnabled(false);
		itsManualNASBAAction.setEnabled(false);
		itsManualPrimerActionFromMenuBar.setEnabled(false);
		itsNASBAPrimerSearchAction.setEnabled(false);
		itsPrimerSearchActionFromMenuBar.setEnabled(false);
		itsOpenRptAction.setEnabled(false);
		itsMultiplexingAction.setEnabled(false);
		itsMultiplexBeaconAction.setEnabled(false);
		itsAddSNPAction.setEnabled(false);
		itsDeleteSNPAction.setEnabled(false);
		disableOverlookSnpAction();
		// Passes 0 to switch off all printing actions.
		setPrintingActions(0);
		itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
		itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, true);
		// -1 is the "no sequence selected" value, the same sentinel that loadSelectedTabResults
		// checks before querying the SYBR Green manager.
		itsViewOligoMethylightPanel.setSelSeqNo(-1);
	}

	/**
	 * Loads the results for the tab that is currently selected. It reads the first selected
	 * sequence without checking, so it needs at least one selected row. The outer switch is on the
	 * tab index, and the inner switch is on the app mode.
	 */
	private void loadSelectedTabResults() {
		SelectedSeqInfo seqInfo = (SelectedSeqInfo) getSelectedSeqInfo().get(0);
		switch (itsTabbedPane.getSelectedIndex()) {
			case 0 : {
				// app mode 5: SYBR Green
				if (itsApp.getAppMode() != 5) {
					itsPrimerManager.load();
				}
				switch (itsApp.getAppMode()) {
					// Mode 0 loads the Beacon assay panel.
					case 0 : {
						itsBeaconAssayPnl.setAccessionNumber(seqInfo.getAccNo());
						itsBeaconManager.load();
						break;
					}
					case 1 : {
						itsTaqManAssayPnl.setAccessionNumber(seqInfo.getAccNo());
						itsTaqManManager.load();
						break;
					}
					case 4 : {
						itsFRETAssayPnl.setAccessionNumber(seqInfo.getAccNo());									
						itsFRETManager.load();
						break;
					}
					case 3 : {
						itsAlphaAssayPnl.setAccessionNumber(seqInfo.getAccNo());									
						itsAlphaProbeManager.load();
						break;
					}
					// The mutant flag is looked up only for a real sequence number. With an empty
					// selection it stays false, so the panel is never given a stale value.
					case 5 : {
						boolean isSenseMutant = false;
						int selSeqNo = -1;
						if ((getSelectedSeqInfo() != null) && (!getSelectedSeqInfo().isEmpty())) {
							selSeqNo = ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo();
						}
						if (selSeqNo != -1) {
							isSenseMutant = itsSYBRGreenManager.isSenseMutant(selSeqNo);
						}
						itsSYBRPanel.setSenseMutant(isSenseMutant);
						itsSYBRPanel.setAccessionNumber(seqInfo.getAccNo());									
						itsSYBRGreenManager.load();
						break;
					}

					// Mode 8 is MethyLight.
					case 8 : {
						itsMethyLightAssayPnl.setAccessionNumber(seqInfo.getAccNo());
						
						// Refreshes the MethyLight assay panel before its buttons are adjusted
						// below.
						updateMethylAssayPanelRef();
						
						String altPrimerPairNo = (String) itsSearchStatusTbl.getModel().
												getValueAt(itsSearchStatusTbl.getSelectedRow(), GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
						// An empty cell in the MethyLight column disables the alternative primer
						// and probe buttons. A non-empty cell leaves them in their current state.
						if (altPrimerPairNo.equals("")) {
							itsMethyLightAssayPnl.getAltPrimerBtn().setEnabled(false);
							itsMethyLightAssayPnl.getAltProbeBtn().setEnabled(false);
						}
						break;
					}
					
				}
				// falls through: the Scorpion panel is loaded as well
			}
			// Reached directly from the Scorpion tab and by fall-through from tab 0. The Scorpion
			// view button is always disabled after the panel loads.
			case 10 : {
				itsScorpionAssayPnl.setAccessionNumber(seqInfo.getAccNo());
				itsScorpionManager.load();
				itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
				break;
			}
			// On this tab MethyLight shows the CpG island results, and every other mode shows SNP
			// features.
			case 2 : {
				// app mode 8: MethyLight
				if (itsTopframe.getApp().getAppMode() == 8 ) {
					itsCpGIslandPanel.setAccessionNumber(seqInfo.getAccNo());
					itsCpGIslandManager.load();
				} else {
					itsSnpPanel.setAccessionNumber(seqInfo.getAccNo());
					itsFeatureManager.load();
				}
				break;
			}
			case 1 : {
				itsBlastPanel.setAccessionNumber(seqInfo.getAccNo());
				itsBlastManager.load();
				break;
			}
			// Any other tab index loads nothing.
			default : {
			}
		}
	}
	
}
