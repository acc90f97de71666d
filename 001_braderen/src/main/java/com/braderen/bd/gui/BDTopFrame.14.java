package com.braderen.bd.gui;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class BDTopFrame extends TopFrame {
	private Action itsBaseGroupAction;

	protected Action itsOpenRptAction;

	//Action for SYBRGreen print preferences
	protected Action itsSYBRGreenPrintPreferencesAction;

	protected Action itsViewSeqPaneAction;

	protected Action itsViewHomologyAction;

	protected Action itsViewTemplateAction;

	protected Action itsReportAction;

	protected Action itsOverLookSnpAction;

	protected Action itsExportAction;

	protected Action itsCrossHomologyAction;

	protected Action itsAddManualPrimerAction;

	protected Action itsPPairBlastAction;

	protected Action itsAmpliconBlastAction;

	protected Action itsBeaconProbeBlastAction;

	protected Action itsTaqManProbeBlastAction;

	protected Action itsFRETProbeBlastAction;

	protected Action itsManualNASBAAction;

	protected Action itsManualPrimerActionFromMenuBar;

	//BD ACTIONS
	protected Action itsBeaconSearchAction;

	protected Action itsAddManualBeaconAction;

	protected Action itsCopyBeacon;

	protected Action itsBeaconStructAction;

	protected Action itsAltBeaconAction;

	protected Action itsBeaconSecStructAction;

	protected Action itsBeaconExportAction;

	protected Action itsMultiplexBeaconAction;

	protected Action itsLNATaqManSearchAction;
	
	protected Action itsTaqManSearchActionFromMenuBar;

	protected Action itsManualTaqManActionFromMenuBar;

	protected Action itsManualLNATaqManAction;

	protected Action itsMuxTaqManSearchAction;

	protected Action itsTaqManSearchAction;

	protected Action itsCopyTaqManAction;

	protected Action itsAltTaqManAction;

	protected Action itsTaqManSecStructAction;

	protected Action itsTaqManExportAction;

	protected Action itsMultiplexTaqAction;

	protected Action itsManualTaqManAction;

	protected Action itsMulAndHouseKeepTaqManSearchAction;

	protected Action itsTaqManMuxExportAction;

	protected Action itsAlphaProbeSearchAction;

	protected Action itsCopyAlphaProbeAction;

	protected Action itsAltAlphaProbeAction;

	protected Action itsAlphaProbeSecStructAction;

	protected Action itsAlphaProbeExportAction;

	protected Action itsApplicationPrefAction;

	protected Action itsFRETSearchAction;

	protected Action itsCopyFRETAction;

	protected Action itsAltFRETAction;

	protected Action itsFRETSecStructAction;

	protected Action itsFRETExportAction;

	protected Action itsFRETMultiplexAction;

	protected Action itsFRETEvaluateAction;

	protected Action itsSYBRGreenExportAction;

	protected Action itsBeaconModeAction;

	protected Action itsTaqManModeAction;

	protected Action itsAlphaScreenModeAction;

	protected Action itsFRETModeAction;

	protected Action itsSYBRGreenModeAction;

	protected Action itsTempSecStructSearchAction;

	protected Action itsTempSecStructDetailsAction;

	protected Action itsTaqManExportSeqViewAction;

	protected Action itsTaqManMuxExportSeqViewAction;

	protected Action itsSYBRGreenExportSeqViewAction;

	protected Action itsBeaconExportSeqViewAction;

	protected Action itsFRETExportSeqViewAction;

	protected PRadioButtonMenuItem itsMethyLightModeRItem;
	protected PRadioButtonMenuItem itsScorpionModeRItem;

	/**
	 * SYBRGreen Tab Panel containing search, search status, result tables.
	 *
	 */
	private SYBRGreenPrimerPanel itsSYBRPanel;

	protected BlastPanel itsBlastPanel;

	// Panels for Beacon, Taqman and FRET.
	protected AssayPanel itsBeaconAssayPnl;

	protected AssayPanel itsTaqManAssayPnl;

	protected AssayPanel itsFRETAssayPnl;

	MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;

	/**
	 * Enables or disables every assay, export, BLAST and view action together, after the base
	 * frame has set its own; each action field must be assigned before this runs or the matching
	 * setEnabled call throws a NullPointerException.
	 */
	public void setActionStatus(boolean status) {
		super.setActionStatus(status);
		itsAddTxSeqAction.setEnabled(status);
		itsDBSnpAction.setEnabled(status);
		itsAddManualPrimerAction.setEnabled(status);
		itsManualNASBAAction.setEnabled(status);
		itsManualPrimerActionFromMenuBar.setEnabled(status);
		itsBeaconSearchAction.setEnabled(status);
		itsAddManualBeaconAction.setEnabled(status);
		itsCopyBeacon.setEnabled(status);
		itsBeaconStructAction.setEnabled(status);
		itsAltBeaconAction.setEnabled(status);
		itsBeaconSecStructAction.setEnabled(status);
		itsBeaconExportAction.setEnabled(status);
		itsBeaconExportSeqViewAction.setEnabled(status);
		itsMultiplexBeaconAction.setEnabled(status);
		itsMultiplexTaqAction.setEnabled(status);
		itsTaqManSearchAction.setEnabled(status);
		itsTaqManSearchActionFromMenuBar.setEnabled(status);
		itsLNATaqManSearchAction.setEnabled(status);
		itsManualTaqManAction.setEnabled(status);
		itsManualLNATaqManAction.setEnabled(status);
		itsManualTaqManActionFromMenuBar.setEnabled(status);
		itsMulAndHouseKeepTaqManSearchAction.setEnabled(status);
		itsCopyTaqManAction.setEnabled(status);
		itsAltTaqManAction.setEnabled(status);
		itsTaqManSecStructAction.setEnabled(status);
		itsTaqManExportAction.setEnabled(status);
		itsTaqManExportSeqViewAction.setEnabled(status);
		itsTaqManMuxExportAction.setEnabled(status);
		itsTaqManMuxExportSeqViewAction.setEnabled(status);
		itsTaqManModeAction.setEnabled(status);
		itsBeaconModeAction.setEnabled(status);
		itsAlphaScreenModeAction.setEnabled(status);
		itsFRETModeAction.setEnabled(status);
		itsSYBRGreenModeAction.setEnabled(status);
		//Added for MethyLight
		itsMethyLightModeRItem.setEnabled(status);
		//Added for Scorpion
		itsScorpionModeRItem.setEnabled(status);			
		itsSYBRGreenExportAction.setEnabled(status);
		itsSYBRGreenExportSeqViewAction.setEnabled(status);
		itsAlphaProbeSearchAction.setEnabled(status);
		itsCopyAlphaProbeAction.setEnabled(status);
		itsAltAlphaProbeAction.setEnabled(status);
		itsAlphaProbeSecStructAction.setEnabled(status);
		itsAlphaProbeExportAction.setEnabled(status);
		itsFRETSearchAction.setEnabled(status);
		itsCopyFRETAction.setEnabled(status);
		itsAltFRETAction.setEnabled(status);
		itsFRETSecStructAction.setEnabled(status);
		itsFRETExportAction.setEnabled(status);
		itsFRETExportSeqViewAction.setEnabled(status);
		itsFRETMultiplexAction.setEnabled(status);
		itsFRETEvaluateAction.setEnabled(status);
		itsTempSecStructSearchAction.setEnabled(status);
		itsTempSecStructDetailsAction.setEnabled(status);
		itsPPairBlastAction.setEnabled(status);
		itsAmpliconBlastAction.setEnabled(status);
		itsBeaconProbeBlastAction.setEnabled(status);
		itsTaqManProbeBlastAction.setEnabled(status);
		itsFRETProbeBlastAction.setEnabled(status);
		itsViewSeqPaneAction.setEnabled(status);
		itsViewHomologyAction.setEnabled(status);
		itsViewTemplateAction.setEnabled(status);
		itsReportAction.setEnabled(status);
		itsOverLookSnpAction.setEnabled(status);
		itsExportAction.setEnabled(status);
		itsCrossHomologyAction.setEnabled(status);
		itsBaseGroupAction.setEnabled(status);
		itsStrandAction.setEnabled(status);
		// The open-report action is always disabled here, whatever the status argument; only the
		// other actions follow status.
		itsOpenRptAction.setEnabled(false);
		itsReactionConditionAction.setEnabled(status);
		itsApplicationPrefAction.setEnabled(status);
	}

	/** 
	 *The Method initializes the project manager with the project path from the application preferences
	 */
	protected void initProjectMng() {
		// The trailing false is passed to ProjectManager along with the frame and the preferred
		// project path.
		itsProjectManager = new ProjectManager(this, PApplication
				.getAppPreferences().getProjectPath(), false);
	}

	/** 
	 *Creates a vector of constants to display column headings for searchstatus table
	 */
	protected Vector getSearchStatusColNames() {
		// The search status table has six columns; only the first has a heading, the others are
		// left blank.
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for SYBRGreen search status table
	 */
	protected Vector getSYBRSearchStatusColNames() {
		// The SYBRGreen search status table has five columns, one fewer than the general table.
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for the MethyLight ResultTable
	 */
	protected Vector getMethyLightResTableColNames() {
		// The MethyLight result table has three columns, headed only by the sequence type title.
		Vector columnNames = new Vector();
		columnNames.add(MenuBundle.getValue("METHYLIGHT_SEQ_TYPE_HEADER_TITLE"));
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for MethyLight searchstatus table
	 */
	protected Vector getMethyLightSearchStatusColNames() {
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for Seqview table
	 */
	protected Vector getSeqViewColNames() {
		Vector columnNames = new Vector();
		columnNames.add("#");
		columnNames.add(MenuBundle.getValue("DEFINITION_LBL"));
		columnNames.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
		return columnNames;
	}

	/** 
	 *Creates a vector of constants to display column headings for mux probe result table
	 */
	protected Vector getMuxStatusColNames() {
		Vector columnNames = new Vector();
		columnNames.add(MenuBundle.getValue("SETNAME_LBL"));
		columnNames.add("");
		columnNames.add(MenuBundle.getValue("RATING_LBL"));
		return columnNames;
	}

	public Vector getMuxSubStatusColNames()
	{
		Vector columnNames = new Vector();
		columnNames.add(MenuBundle.getValue("SERIAL_NUM_COLUMN"));
		columnNames.add("");
		columnNames.add("");
		return columnNames;
	}

	/** 
	 *The method adds the tab for the current application mode to the tabbedpane, followed by the BLAST and SNP tabs.
	 */
	protected void setResultViewLayout() {
		// This default icon is overwritten in every listed case and by the BLAST icon below, so it
		// is only a starting value.
		ImageIcon icon = new ImageIcon(itsImageLoader
				.getResource("images/Primer.gif"));
		switch (itsApp.getAppMode()) {
		case 0:
			icon = new ImageIcon(itsImageLoader.getResource("images/Beacon.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("BEACON_TAB"), icon,
					itsBeaconAssayPnl);
			break;
		case 1:
			icon = new ImageIcon(itsImageLoader.getResource("images/Taqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("TAQMAN_TAB"), icon,
					itsTaqManAssayPnl);
			break;
		case 4:
			icon = new ImageIcon(itsImageLoader.getResource("images/Fret.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("FRET_TAB"), icon,
					itsFRETAssayPnl);
			break;

		case 5:
			icon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("SYBRGREEN_TAB"),
					icon, itsSYBRPanel);
			break;
		case 8:
			icon = new ImageIcon(itsImageLoader
					.getResource("images/MethylTaqman.gif"));
			itsTabbedPane.addTab(BDMenuBundle.getValue("METHYLIGHT_TAB"), icon,
					itsMethyLightAssayTabbedPanel);
			break;
		default:
			break;
		}

		icon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsTabbedPane
		.addTab(MenuBundle.getValue("BLAST_TAB"), icon, itsBlastPanel);

		icon = new ImageIcon(itsImageLoader.getResource("images/Snp.gif"));
		itsTabbedPane.addTab(MenuBundle.getValue("SNP_TAB"), icon, itsSnpPanel);

	}

	/**
	 * Tab positions and column indexes are written into shared static fields, so every frame
	 * reading GUIConstants sees these values after this call. Each assay tab is index 0 because
	 * setResultViewLayout adds exactly one mode tab first, then BLAST at 1 and SNP at 2.
	 */
	protected void intializeGUIConst() {
		GUIConstants.PRIMER_TAB = 0;
		GUIConstants.TAQMAN_TAB = 0;
		GUIConstants.BEACON_TAB = 0;
		GUIConstants.SYBRGREEN_TAB = 0;
		GUIConstants.ALPHA_PROBE_TAB = 0;
		GUIConstants.BLAST_TAB = 1;
		GUIConstants.SNP_TAB = 2;
		GUIConstants.FRET_TAB = 0;

		// CPGISLAND_TAB shares index 2 with SNP_TAB; both cannot be present as separate tabs at
		// that position.
		GUIConstants.METHYLIGHT_TAQMAN_TAB = 0;
		GUIConstants.CPGISLAND_TAB = 2;
		GUIConstants.SCORPION_TAB=0;

		GUIConstants.ACCNNO_COLUMN_INDEX = 0;
		GUIConstants.PRIMER_COLUMN_INDEX = 1;
		// Beacon, TaqMan, FRET, Scorpion and alpha probe all use column 2 because only one assay
		// mode is active at a time.
		GUIConstants.BEACON_COLUMN_INDEX = 2;
		GUIConstants.TAQMAN_COLUMN_INDEX = 2;
		GUIConstants.FRET_COLUMN_INDEX = 2;

		GUIConstants.SCORPION_COLUMN_INDEX=2;
		GUIConstants.ALPHA_PROBE_COL_INDEX = 2;
		GUIConstants.BLAST_COLUMN_INDEX = 3;
		GUIConstants.SNPSTATUS_COLUMN_INDEX = 4;
		GUIConstants.TEMPLATE_COLUMN_INDEX = 5;
		GUIConstants.DEFINITION_COLUMN_INDEX = 6;
		// LENGTH and SEQNO are out of numeric order: sequence number is column 7 and length column
		// 8.
		GUIConstants.LENGTH_COLUMN_INDEX = 8;
		GUIConstants.SEQNO_COLUMN_INDEX = 7;
		GUIConstants.SOURCE_COLUMN_INDEX = 9;
		// A range column index of -1 marks the column as absent from the table.
		GUIConstants.RANGE_COLUMN_INDEX = -1;

		GUIConstants.CPGISLAND_COLUMN_INDEX = 1;
//		column index for ML paired data in ml results table
		GUIConstants.METHYLPRIMER_COLUMN_INDEX = 2;
		GUIConstants.METHYLTAQMAN_COLUMN_INDEX = 2;
		GUIConstants.BLAST_STRAND_COLUMN_INDEX = 3;
		GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX = 4;
	}

	//Method to call updateUI of appropriate mode toolbar and popup
	private void updateModeToolbarAndPopup(int mode) {
		switch (mode) {
		// TaqMan mode also rebuilds the multiplex set and oligo panel popups, which the other
		// modes do not use.
		case 1:
			createTaqmanToolbar();
			createTaqManSeqPopup();
			//	multiplex popups in taqman 
			createMuxSetPopup();
			createMuxOligoPanelPopup();
			break;
		case 5:
			createSYBRGreenToolbar();
			createSYBRGreenSeqPopUp();
			break;
		case 3:
			createAlphaToolbar();
			createAlphaSeqPopup();
			break;
		case 4:
			createFRETToolbar();
			createFRETSeqPopup();
			break;
		case 8:
			createMethyLightToolbar();
			createMethyLightSeqPopup();
			break;
		case 10:
				createScorpionToolbar();
				createScorpionSeqPopup();
				break;
		default:
			createBeaconToolbar();
			createBeaconSeqPopup();
			break;
		}
		// updateUI is called after the rebuild so the toolbar repaints with the new buttons.
		itsToolBar.updateUI();
	}

	//Method to initialize SYBRGreen toolbar
	private void createSYBRGreenToolbar() {
		// The toolbar is cleared before the base buttons are added again, otherwise repeated mode
		// switches would stack duplicate buttons.
		itsToolBar.removeAll();
		createToolBar();
		// The same primer search and manual primer actions are reused here and in the Beacon
		// toolbar, with a SYBRGreen icon and tooltip set on the returned button each time.
		JButton jbtn = itsToolBar.add(itsPrimerSearchAction);
		jbtn.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/SYBRGreenPrimer.gif")));
		setToolbarBtnProp(jbtn, itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"));
		JButton jbtn12 = itsToolBar.add(itsAddManualPrimerAction);
		jbtn12.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Evaluate_SYBRGreen.gif")));
		setToolbarBtnProp(jbtn12, itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_ADD_PRIMER"));
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	//Method to initialize SYBRGreen popup
	private void createSYBRGreenSeqPopUp() {
		// The popup is cleared and the shared items rebuilt first, so the SYBRGreen items always
		// follow them after a separator.
		JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
		popupenu.removeAll();
		createSeqPopupMenu();
		popupenu.addSeparator();
		PMenuItem jmi = new PMenuItem(itsPrimerSearchAction);
		jmi.setIcon(new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif")));
		// Ctrl+M runs the primer search, Ctrl+Alt+P adds a manual primer and Ctrl+Alt+E exports;
		// these should stay distinct from the other accelerators in this popup.
		jmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Event.CTRL_MASK));
		popupenu.add(jmi);		
		PMenuItem jmi1 = new PMenuItem(itsAddManualPrimerAction);
		jmi1.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Evaluate_SYBRGreen.gif")));
		jmi1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK|Event.ALT_MASK));
		popupenu.add(jmi1);
		createOtherPopupMenuItems();
		popupenu.addSeparator();
		PMenuItem jmi4 = new PMenuItem(itsSYBRGreenExportAction);
		jmi4.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK|Event.ALT_MASK));
		// The export item text is replaced from the bundle, overriding whatever name the action
		// supplies.
		jmi4.setText(BDMenuBundle.getValue("SYBR_EXPORT_SEQ_POPUP_LB"));
		popupenu.add(jmi4);
		
		PMenuItem jMenuItem = createExportSeqViewMenuItem(itsSYBRGreenExportSeqViewAction);
		// Ctrl+Shift+S exports the sequence view, with X as the mnemonic.
		setMenuItemProps(jMenuItem, KeyEvent.VK_X, KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK|Event.SHIFT_MASK));
		popupenu.add(jMenuItem);
		
		popupenu.add(new PMenuItem(itsSYBRGreenPrintPreferencesAction));
	}

	//Method to initialize Beacon toolbar
	private void createBeaconToolbar() {
		// The Beacon toolbar places the two multiplexing buttons first, then a separator, then
		// primer and beacon design buttons.
		itsToolBar.removeAll();
		createToolBar();
		setToolbarBtnProp(itsToolBar.add(itsMultiplexingAction),
				itsStatusBarListener, MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
		setToolbarBtnProp(itsToolBar.add(itsMultiplexBeaconAction),
				itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_MULTIPLEX_BEACON"));
		itsToolBar.addSeparator();
		JButton jbtn = itsToolBar.add(itsPrimerSearchAction);
		jbtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/Primer.gif")));
		setToolbarBtnProp(jbtn, itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_BEACON_PRIMER_SEARCH"));
		JButton jbtn1 = itsToolBar.add(itsAddManualPrimerAction);
		jbtn1.setIcon(new ImageIcon(itsImageLoader.getResource("images/AddPrimer.gif")));
		setToolbarBtnProp(jbtn1, itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_BEACON_ADD_PRIMER"));
		setToolbarBtnProp(itsToolBar.add(itsBeaconSearchAction), itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_BEACON_SEARCH"));
		setToolbarBtnProp(itsToolBar.add(itsAddManualBeaconAction), itsStatusBarListener, MSGBundle.getValue("TOOLTIP_ADD_BEACON"));
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

	//Method to initialize Taqman toolbar
	private void createTaqmanToolbar() {
		// The TaqMan toolbar mirrors the Beacon layout, with the TaqMan multiplex, search, manual
		// and multiplex set search actions.
		itsToolBar.removeAll();
		createToolBar();
		setToolbarBtnProp(itsToolBar.add(itsMultiplexingAction),
				itsStatusBarListener, MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
		setToolbarBtnProp(itsToolBar.add(itsMultiplexTaqAction),
				itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_MULTIPLEX_TAQMAN"));
		itsToolBar.addSeparator();
		setToolbarBtnProp(itsToolBar.add(itsTaqManSearchAction), itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_TAQMAN_SEARCH"));
		// This tooltip comes from BDMSGBundle, while the neighbouring ones come from MSGBundle.
		setToolbarBtnProp(itsToolBar.add(itsManualTaqManAction), itsStatusBarListener, BDMSGBundle
				.getValue("TOOLTIP_ADD_TAQMAN"));
		setToolbarBtnProp(itsToolBar.add(itsMuxTaqManSearchAction), itsStatusBarListener, MSGBundle
				.getValue("TOOLTIP_MULTIPLEX_SET_SEARCH"));
		addOtherActionToToolbar();
		addDesignCmbAndHelpToToolbar();
	}

}
