package com.braderen.bd.gui;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.manager.AlphaOptPrimerManager;
import com.braderen.bd.manager.BeaconOptPrimerManager;
import com.braderen.bd.manager.FRETOptPrimerManager;
import com.braderen.bd.manager.MethylTaqManOptPrimerManager;
import com.braderen.bd.manager.SYBRGreenManager;
import com.braderen.bd.manager.ScorpionOptPrimerManager;
import com.braderen.bd.manager.TaqManOptPrimerManager;
import com.braderen.common.general.utility.d;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.multiplex.gui.MuxStatusPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.Cursor;
import java.awt.Dimension;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JSplitPane;

/**
 * A BDTopFrame is the main frame's subclasses.
 */
public class BDTopFrame extends TopFrame {

	protected PRadioButtonMenuItem itsBeaconModeRItem;
	protected PRadioButtonMenuItem itsTaqManModeRItem;
	protected PRadioButtonMenuItem itsAlphaModeRItem;
	protected PRadioButtonMenuItem itsFRETModeRItem;
	protected PRadioButtonMenuItem itsSYBRGreenRItem;
	protected PRadioButtonMenuItem itsMethyLightModeRItem;
    protected PRadioButtonMenuItem itsScorpionModeRItem;
    
	protected JComboBox itsDesignOptCmbBox;

	protected SYBRGreenManager itsSYBRGreenManager;

	protected ViewOligoPanel itsViewOligoPanel;
	protected ViewOligoPanel itsTempRef;
	protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;

	protected BeaconOptPrimerManager itsBeaconOptPrimerManager;

    protected TaqManOptPrimerManager itsTaqManOptPrimerManager;

	protected AlphaOptPrimerManager itsAlphaOptPrimerManager;

	protected MethylTaqManOptPrimerManager itsMethyLightOptPrimerManager;

    protected ScorpionOptPrimerManager itsScorpionOptPrimerManager;

	protected FRETOptPrimerManager itsFRETOptPrimerManager;
	
	public MuxStatusPanel itsMuxPanel;

	MethyLightResultsPanel itsMethyLightResultsPanel;

	MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;
	
	JSplitPane aTopSplitPane;

	/**
	 * Switches the whole frame to one design mode: 0 Beacon, 1 TaqMan, 3 AlphaScreen, 4 FRET, 5
	 * SYBR Green, 8 MethyLight, 10 Scorpion. Any other value falls through to default, leaving the
	 * managers and mode unchanged while the rest of the method still runs.
	 */
	public void switchToMode(int mode) {

		itsSelectedSeqInfoFor = 100;
		itsCopySense.putValue(Action.NAME, MenuBundle
				.getValue("EDIT_COPY_SENSE_PRIMER"));
		itsCopyAntisense.putValue(Action.NAME, MenuBundle
				.getValue("EDIT_COPY_ANTISENSE_PRIMER"));
		// The wait cursor is reset to the default only near the end of this method, at the
		// setCursor call before the tab selection.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsApp.switchRCond(mode);
		itsSeqViewPanel = itsAllSeqViewPanel;
		String modeName = null;
		ImageIcon icon = null;

		// SYBR Green (5) and MethyLight (8) use their own search and sequence view panels
		if (mode != 5
				&& mode != 8) {
			itsTempSearchPanel.remove(itsSYBRSearchStatusPanel);
			itsTempSearchPanel.remove(itsMethyLightSearchStatusPanel);
			itsTempSearchPanel.add(itsAllSearchStatusPanel);
			itsTempSearchPanel.repaint();
			itsTempSeqViewPanel.remove(itsSYBRSeqViewPanel);
			itsTempSeqViewPanel.remove(itsMethyLightSeqViewPanel);
			itsTempSeqViewPanel.add(itsAllSeqViewPanel);
			itsTempSeqViewPanel.repaint();
			itsSeqManager = itsAllSeqManager;
			itsSearchStatusPanel = itsAllSearchStatusPanel;
			itsSearchStatusTbl = itsAllSearchStatusPanel.getTable();
			itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);

			// Column layout of the shared search table: BLAST 3, SNP status 4, template 5, then
			// definition through source at 6 to 9.
			GUIConstants.SNPSTATUS_COLUMN_INDEX = 4;
			GUIConstants.BLAST_COLUMN_INDEX = 3;
			GUIConstants.TEMPLATE_COLUMN_INDEX = 5;
			GUIConstants.DEFINITION_COLUMN_INDEX = 6;
			GUIConstants.SEQNO_COLUMN_INDEX = 7;
			GUIConstants.LENGTH_COLUMN_INDEX = 8;
			GUIConstants.SOURCE_COLUMN_INDEX = 9;
		}
		switch (mode) {
		case 0:
			// The multiplex tab is added only in TaqMan mode and removed in the other modes that
			// touch it.
			itsSeqInfoTabPane.remove(itsMuxPanel);
			updateViewOligoPanelRef(mode);
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			itsPrimerManager = itsBeaconOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					0);
			itsApp.setAppMode(0);
			PApplication.itsSeqModule
					.setAppMode(0);
			itsSearchStatusPanel.setAppMode(0);
			itsBeaconModeRItem.setSelected(true);

			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("BEACON_MODE"));
			// Width comes from the width of the text "TaqMan       Design" in the current font
			// plus 55 pixels, so the label fits. Height is fixed at 20.
			itsDesignOptCmbBox.setPreferredSize(new Dimension(
					itsDesignOptCmbBox.getFontMetrics(
							itsDesignOptCmbBox.getFont()).stringWidth(
							"TaqMan       Design") + 55, 20));
			modeName = BDMenuBundle.getValue("BEACON_MODE");
			icon = new ImageIcon(itsImageLoader
					.getResource("images/Beacon.gif"));
			break;
		case 1:

			itsSeqInfoTabPane.add(MenuBundle
					.getValue("MULT_TAB"), itsMuxPanel);
			updateViewOligoPanelRef(mode);

			itsPrimerManager = itsTaqManOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					1);
			itsApp.setAppMode(1);
			PApplication.itsSeqModule
					.setAppMode(1);
			itsSearchStatusPanel.setAppMode(1);
			itsTaqManModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("TAQMAN_MODE"));
			modeName = BDMenuBundle.getValue("TAQMAN_MODE");

			icon = new ImageIcon(itsImageLoader.getResource("images/Taqman.gif"));
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);
			break;
		case 3:

			itsPrimerManager = itsAlphaOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					3);
			itsApp.setAppMode(3);
			PApplication.itsSeqModule
					.setAppMode(3);
			itsSearchStatusPanel.setAppMode(3);

			itsAlphaModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("ALPHASCREEN_MODE"));
			modeName = BDMenuBundle.getValue("ALPHASCREEN_MODE");

			icon = new ImageIcon(itsImageLoader.getResource("images/Alpha.gif"));
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			break;
		case 4:
			itsSeqInfoTabPane.remove(itsMuxPanel);
			updateViewOligoPanelRef(mode);

			itsPrimerManager = itsFRETOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					4);
			itsApp.setAppMode(4);
			PApplication.itsSeqModule.setAppMode(4);
			itsSearchStatusPanel.setAppMode(4);
			itsFRETModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("FRET_MODE"));
			modeName = BDMenuBundle.getValue("FRET_MODE");
			icon = new ImageIcon(itsImageLoader.getResource("images/Fret.gif"));
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			break;
		case 5:
			itsSeqInfoTabPane.remove(itsMuxPanel);
			updateViewOligoPanelRef(mode);

			itsPrimerManager = itsSYBRGreenManager;
			// The SYBR table must be swapped in before setMode below, so that the mode reaches the
			// SYBR table model.
			itsSeqManager = itsSYBRSeqManager;
			itsSearchStatusPanel = itsSYBRSearchStatusPanel;
			itsSearchStatusTbl = itsSYBRSearchStatusPanel.getTable();
			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);
			itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);

			itsTempSearchPanel.remove(itsAllSearchStatusPanel);
			itsTempSearchPanel.remove(itsMethyLightSearchStatusPanel);
			itsTempSearchPanel.add(itsSYBRSearchStatusPanel);
			itsTempSearchPanel.repaint();

			itsTempSeqViewPanel.remove(itsAllSeqViewPanel);
			itsTempSeqViewPanel.remove(itsMethyLightSeqViewPanel);
			itsTempSeqViewPanel.add(itsSYBRSeqViewPanel);
			itsTempSeqViewPanel.repaint();
			// The SYBR table has BLAST, SNP status and template one column further left than the
			// shared table. Definition through source stay at 6 to 9.
			GUIConstants.SNPSTATUS_COLUMN_INDEX = 3;
			GUIConstants.BLAST_COLUMN_INDEX = 2;
			GUIConstants.TEMPLATE_COLUMN_INDEX = 4;
			GUIConstants.DEFINITION_COLUMN_INDEX = 6;
			GUIConstants.SEQNO_COLUMN_INDEX = 7;
			GUIConstants.LENGTH_COLUMN_INDEX = 8;
			GUIConstants.SOURCE_COLUMN_INDEX = 9;

			itsProjectManager.getProjectInfo().setMode(
					5);
			itsApp.setAppMode(5);
			PApplication.itsSeqModule
					.setAppMode(5);
			itsSearchStatusPanel.setAppMode(5);
			itsSYBRGreenRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("SYBRGREEN_MODE"));
			modeName = BDMenuBundle.getValue("SYBRGREEN_MODE");
			icon = new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif"));

			break;
		case 8:

			itsSeqInfoTabPane.remove(itsMuxPanel);
			// The MethyLight table has definition through source one column further left (5 to 8)
			// than the other layouts.
			GUIConstants.DEFINITION_COLUMN_INDEX = 5;
			GUIConstants.SEQNO_COLUMN_INDEX = 6;
			GUIConstants.LENGTH_COLUMN_INDEX = 7;
			GUIConstants.SOURCE_COLUMN_INDEX = 8;
			GUIConstants.BLAST_COLUMN_INDEX = 2;
			GUIConstants.TEMPLATE_COLUMN_INDEX = 4;

			updateViewOligoPanelRef(mode);

			// MethyLight also replaces itsSeqViewPanel. The header and load steps at the end then
			// act on the MethyLight view, not the shared one.
			itsSeqManager = itsMethyLightSeqManager;
			itsSearchStatusPanel = itsMethyLightSearchStatusPanel;
			itsSearchStatusTbl = itsMethyLightSearchStatusPanel.getTable();
			itsSeqViewPanel = itsMethyLightSeqViewPanel;
			itsFeatureManager.setSeqInfoTable(itsSearchStatusTbl);
			itsTempSearchPanel.remove(itsAllSearchStatusPanel);
			itsTempSearchPanel.remove(itsSYBRSearchStatusPanel);
			itsTempSearchPanel.add(itsMethyLightSearchStatusPanel);
			itsTempSearchPanel.repaint();
			itsTempSeqViewPanel.remove(itsAllSeqViewPanel);
			itsTempSeqViewPanel.remove(itsSYBRSeqViewPanel);
			itsTempSeqViewPanel.add(itsMethyLightSeqViewPanel);
			itsTempSeqViewPanel.repaint();

			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			itsPrimerManager = itsMethyLightOptPrimerManager;

			itsProjectManager.getProjectInfo().setMode(
					8);
			itsApp.setAppMode(8);
			PApplication.itsSeqModule
					.setAppMode(8);
			itsSearchStatusPanel
					.setAppMode(8);
			itsMethyLightModeRItem.setSelected(true);
			itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
					.getValue("METHYLIGHT_TAQMAN_MODE"));
			modeName = BDMenuBundle.getValue("METHYLIGHT_TAQMAN_MODE");
			icon = new ImageIcon(itsImageLoader.getResource("images/MethylTaqman.gif"));

			((BDSearchStatusModel) itsSearchStatusTbl.getModel())
					.setMode(mode);

			break;
        case 10:
            itsSeqInfoTabPane.remove(itsMuxPanel);
            updateViewOligoPanelRef(mode);
            ((BDSearchStatusModel) itsSearchStatusTbl.getModel())
                    .setMode(mode);

            itsPrimerManager = itsScorpionOptPrimerManager;

            itsProjectManager.getProjectInfo().setMode(
                    10);
            itsApp.setAppMode(10);
            PApplication.itsSeqModule.setAppMode(10);
            itsSearchStatusPanel.setAppMode(10);
            itsScorpionModeRItem.setSelected(true);
            itsDesignOptCmbBox.setSelectedItem(BDMenuBundle
                    .getValue("SCORPION_MODE"));
            modeName = BDMenuBundle.getValue("SCORPION_MODE");
            icon = new ImageIcon(itsImageLoader.getResource("images/Scorpion.gif"));
            ((BDSearchStatusModel) itsSearchStatusTbl.getModel())
                    .setMode(mode);

            break;
		default:
			break;
		}

		// If the mode matched no case, icon and modeName are still null when passed here.
		getStatusBar().setModeImage(icon, modeName);
		
		// This reads the application mode rather than the argument. For an unmatched mode the
		// headers therefore follow whichever mode was active before. Modes 5 and 8 share header
		// set 5; all others use set 6.
		if (itsApp.getAppMode() == 5) {
			((PDefaultTableModel) itsSearchStatusTbl.getModel())
					.setHeaderProperties(5);
			((PDefaultTableModel) itsSeqViewPanel.getTable().getModel())
					.setHeaderProperties(5);
		} else if (itsApp.getAppMode() == 8) {
			((PDefaultTableModel) itsSearchStatusTbl.getModel())
					.setHeaderProperties(5);
			((PDefaultTableModel) itsSeqViewPanel.getTable().getModel())
					.setHeaderProperties(5);
			((BDSearchStatusPanel) itsSearchStatusPanel).updateImageToolTip();
		}

		else {
			((PDefaultTableModel) itsSearchStatusTbl.getModel())
					.setHeaderProperties(6);
			((PDefaultTableModel) itsSeqViewPanel.getTable().getModel())
					.setHeaderProperties(6);
			((BDSearchStatusPanel) itsSearchStatusPanel).updateImageToolTip();
		}

		updateMenuBar();
		updateModeToolbarAndPopup(mode);
		// Loading must come after the sequence manager was chosen above, so the active mode's
		// manager is the one filled.
		itsSeqManager.load();
		// Selects the first row so the results view has a current sequence after the reload.
		setSelectedRows(new int[] { 0 });
        updateTab(mode);
		setAction();

		showResultsPerSeq();
        
		if (itsSeqInfoTabPane.getSelectedIndex() == 1) {
			itsStatusBar
					.setSearchStatusBarLbl(MSGBundle
							.getValue("SEARCH_QLTY_STATUSBAR"));
		}

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The Beacon tab is selected whatever the mode.
		itsTabbedPane.getModel().setSelectedIndex(GUIConstants.BEACON_TAB); 	
		
		// Strand switching is enabled only once the search table has rows. Mode 8 disables it
		// again below while its first sequence tab is showing.
		if(!itsStrandAction.isEnabled() && getSearchStatusTable().getRowCount() > 0){
			itsStrandAction.setEnabled(true);
		}
		if (mode == 8) {
			if(itsViewOligoMethylightPanel.getSeqTabPane().getSelectedIndex() == 0){
				itsStrandAction.setEnabled(false);
			}
			itsMethyLightAssayTabbedPanel.addActionToTab();
		}
	}
	
	/**
	 * Points itsViewOligoPanel at the MethyLight panel in mode 8 and back to itsTempRef otherwise,
	 * so itsTempRef must keep holding the standard panel. It also rebuilds the right side of the
	 * top split pane for that mode.
	 */
	public void updateViewOligoPanelRef(int mode) {
		if (mode == 8) {
			itsViewOligoPanel = itsViewOligoMethylightPanel;
		} else {
			itsViewOligoPanel = itsTempRef;
		}
		itsViewOligoPanel.getPreferredSize();
		// A zero minimum size lets the split pane divider move over this panel without being
		// stopped by its minimum size.
		itsViewOligoPanel.setMinimumSize(new Dimension(0, 0));
		if (mode == 8) {
			// In mode 8 the results panel, not the oligo view, fills the right side, and the outer
			// divider is placed at 0.23 instead of 0.3.
			aTopSplitPane.setRightComponent(itsMethyLightResultsPanel);
			itsSplitPane.setDividerLocation(d.a(0.23, true));
		} else {
			aTopSplitPane.setRightComponent(itsViewOligoPanel);
			itsSplitPane.setDividerLocation(d.a(0.3, true));
		}
		aTopSplitPane.setDividerLocation(d.a(0.5, false));
		// The shared sequence manager always receives the panel chosen here, including in mode 8.
		itsAllSeqManager.setViewOligoPanel(itsViewOligoPanel);
	}

}
