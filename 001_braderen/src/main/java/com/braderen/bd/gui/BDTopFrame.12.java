package com.braderen.bd.gui;

import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Main frame variant that adds beacon, Scorpion, SYBR Green, FRET, TaqMan and MethyLight assay
 * tabs and the actions that go with them.
 */
public class BDTopFrame extends TopFrame {

	protected Action itsAddManualPrimerAction,
			itsManualNASBAAction,
			itsManualPrimerActionFromMenuBar,
			itsBeaconSearchAction,
			itsAddManualBeaconAction,
			itsBeaconExportAction,
			itsMultiplexBeaconAction,
			itsScorpionSearchAction,
			itsCopyScorpionAction,
			itsCopyScorpBeaconAction,
			itsAltScorpionAction,
			itsScorpBeaconSecStructAction,
			itsScorpionExportAction,
			itsManualScorpionAction,
			itsScorpionMultiplexAction,
			itsViewScorpionAction,
			itsCopyScorpPTHSeqAction,
			itsSYBRGreenExportAction,
			itsSYBRGreenExportSeqViewAction,
			itsBeaconExportSeqViewAction,
			itsScorpionExportSeqViewAction;
	private SYBRGreenPrimerPanel itsSYBRPanel;

	protected BlastPanel itsBlastPanel;

	protected ViewOligoPanel itsViewOligoPanel;
	protected CpGIslandPanel itsCpGIslandPanel;
	
	protected AssayPanel itsBeaconAssayPnl,
			itsTaqManAssayPnl,
			itsFRETAssayPnl,
			itsScorpionAssayPnl;

	TopFrame itsTopframe = this;
	MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;

	protected void setScorpionAction(boolean b) {
		itsCopyScorpBeaconAction.setEnabled(b);
		itsCopyScorpionAction.setEnabled(b);


		if (!b) {
			itsCopyScorpPTHSeqAction.setEnabled(b);
		} else {
			// Reads row 0 of the selected sequences, so when b is true at least one sequence must
			// be selected or get(0) throws.
			if(DBModuleFactory.getScorpBeaconModuleInstance().getIsProbeTargetHybridAvailble(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo())){
				itsCopyScorpPTHSeqAction.setEnabled(b);
			}else{
				// With b true this passes false: the probe-target hybrid copy stays disabled when
				// the first selected sequence has no hybrid.
				itsCopyScorpPTHSeqAction.setEnabled(!b);
			}


		}



		itsAltScorpionAction.setEnabled(b);
		itsViewScorpionAction.setEnabled(b);
		itsScorpBeaconSecStructAction.setEnabled(b);

	}

	protected void setAllBeaconAction(boolean b) {
		setBeaconAction(b);
		// Limits are re-checked against the live selection on every call, so disabling on an
		// oversized selection overrides b even when b is true.
		int seqCnt = itsSearchStatusTbl.getSelectedRowCount();
		// The bundle value must parse as an integer; a missing or non-numeric entry makes parseInt
		// throw and leaves the actions after this point untouched.
		if (seqCnt > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsAddManualBeaconAction.setEnabled(false);
			itsAddManualPrimerAction.setEnabled(false);
			itsManualNASBAAction.setEnabled(false);
			itsManualPrimerActionFromMenuBar.setEnabled(false);
			itsBeaconExportSeqViewAction.setEnabled(false);
		} else {
			itsAddManualBeaconAction.setEnabled(b);
			itsAddManualPrimerAction.setEnabled(b);
			itsManualNASBAAction.setEnabled(b);
			itsManualPrimerActionFromMenuBar.setEnabled(b);
			itsBeaconExportSeqViewAction.setEnabled(b);
		}

		// A separate, independently configured limit for search and multiplex; e.g. with
		// MAX_BEACON_SEQ at 5, selecting 6 rows disables both while manual actions may stay on.
		int tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_BEACON_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsBeaconSearchAction.setEnabled(false);
			itsMultiplexBeaconAction.setEnabled(false);
		} else {
			itsBeaconSearchAction.setEnabled(b);
			itsMultiplexBeaconAction.setEnabled(b);
		}
		// Called after the beacon actions are set, so SNP stays disabled whatever b is.
		disableSnp();
		itsBeaconExportAction.setEnabled(b);
	}

	protected void setAllScorpionAction(boolean b) {
		// Runs first so the first-row hybrid check applies before the count limits below.
		setScorpionAction(b);
		int seqCnt = itsSearchStatusTbl.getSelectedRowCount();
		if (seqCnt > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsScorpionSearchAction.setEnabled(false);
			itsManualScorpionAction.setEnabled(false);
			itsScorpionExportSeqViewAction.setEnabled(false);
		} else {
			itsScorpionSearchAction.setEnabled(b);
			itsManualScorpionAction.setEnabled(b);
			itsScorpionExportSeqViewAction.setEnabled(b);

		}

		int tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_BEACON_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsScorpionMultiplexAction.setEnabled(false);
		} else {
			itsScorpionMultiplexAction.setEnabled(b);
		}
		disableSnp();
		itsScorpionExportAction.setEnabled(b);
	}

	protected void setAllSYBRGreenAction(boolean b) {
		// Empty here; the count checks below still set the shared manual and beacon actions.
		setSYBRGreenAction(b);
		int seqCnt = itsSearchStatusTbl.getSelectedRowCount();
		if (seqCnt > Integer.parseInt(BDMSGBundle.getValue("MAX_PRIMER_BLAST_SEQ"))) {
			itsAddManualBeaconAction.setEnabled(false);
			itsAddManualPrimerAction.setEnabled(false);
			itsManualNASBAAction.setEnabled(false);
			itsManualPrimerActionFromMenuBar.setEnabled(false);
			itsSYBRGreenExportSeqViewAction.setEnabled(false);
		} else {
			itsAddManualBeaconAction.setEnabled(b);
			itsAddManualPrimerAction.setEnabled(b);
			itsManualNASBAAction.setEnabled(b);
			itsManualPrimerActionFromMenuBar.setEnabled(b);
			itsSYBRGreenExportSeqViewAction.setEnabled(b);
		}

		int tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_BEACON_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsBeaconSearchAction.setEnabled(false);
			itsMultiplexBeaconAction.setEnabled(false);
		} else {
			itsBeaconSearchAction.setEnabled(b);
			itsMultiplexBeaconAction.setEnabled(b);
		}
		// Primer search has its own limit, checked after the beacon limit; each action follows
		// only its own threshold.
		tempInt = Integer.parseInt(BDMSGBundle.getValue("MAX_SYBR_SEQ"));
		if (itsSearchStatusTbl.getSelectedRowCount() > tempInt) {
			itsPrimerSearchAction.setEnabled(false);
		} else {
			itsPrimerSearchAction.setEnabled(b);
		}
		disableSnp();
		itsSYBRGreenExportAction.setEnabled(b);
	}

	protected void setSYBRGreenAction(boolean b) {

	}

	// scroll the seqview panel table to its selected row
	@Override
	public void scrollRectVisible() {
		// The parent scroll runs first; then column 1 of the selected row is brought into view.
		// With no selection the row is -1.
		super.scrollRectVisible();
		int currRow;
		JTable table = itsSeqViewPanel.getTable();
		currRow = table.getSelectedRow();
		table.scrollRectToVisible(table.getCellRect(currRow, 1, false));
	}
	protected void updateTab(int AMTValue) {
		// Unused; images are loaded through the resource loader.
		String seperator = System.getProperty("file.separator");
		ImageIcon img;
		// Every call rebuilds the tabs from empty, so the assay tab is always first and Blast
		// second.
		itsTabbedPane.removeAll();
		img = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
		// Only modes 0, 1, 4, 5, 8 and 10 get an assay tab; any other mode starts directly with
		// Blast.
		switch (itsApp.getAppMode()) {

		case 0:

			img = new ImageIcon(itsImageLoader.getResource("images/Beacon.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("BEACON_TAB"), img, itsBeaconAssayPnl);

			break;

		case 1:

			img = new ImageIcon(itsImageLoader.getResource("images/Taqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("TAQMAN_TAB"), img, itsTaqManAssayPnl);
			break;

		case 4:

			img = new ImageIcon(itsImageLoader.getResource("images/Fret.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("FRET_TAB"), img, itsFRETAssayPnl);
			break;

		case 5:

			img = new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("SYBRGREEN_TAB"), img, itsSYBRPanel);
			break;

		case 8:
			img = new ImageIcon(itsImageLoader.getResource("images/MethylTaqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("METHYLIGHT_TAB"), img, itsMethyLightAssayTabbedPanel);
			break;

		case 10:

			img = new ImageIcon(itsImageLoader.getResource("images/Scorpion.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("SCORPION_TAB"), img, itsScorpionAssayPnl);
			break;
		}

		img = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsTabbedPane.addTab(MenuBundle.getValue("BLAST_TAB"), img, itsBlastPanel);
		// Mode 8 adds CpG island and sequence view tabs instead of the SNP tab.
		if(itsTopframe.getApp().getAppMode() == 8){

			img = new ImageIcon(itsImageLoader.getResource("images/CpG.gif"));
			itsTabbedPane.addTab(MenuBundle.getValue("CPGISLAND_TAB"), img, itsCpGIslandPanel);
			itsTabbedPane.addTab(MenuBundle.getValue("SEQUENCE_VIEW"), itsViewOligoPanel);
		}else{
			img = new ImageIcon(itsImageLoader.getResource("images/Snp.gif"));
			itsTabbedPane.addTab(MenuBundle.getValue("SNP_TAB"), img, itsSnpPanel);
		}
	}
}
