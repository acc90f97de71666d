package com.braderen.bd.gui;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * This frame builds toolbars and sequence popups that depend on the design. The application mode
 * (0, 1, 3, 4, 5, 8, 10) decides which print, report, export and BLAST actions are shown.
 */
public class BDTopFrame extends TopFrame{

    protected PRadioButtonMenuItem its3GrpRBtn;
    protected PRadioButtonMenuItem its10GrpRBtn;
    protected PRadioButtonMenuItem itsSingleStrndRBtn;
    protected PRadioButtonMenuItem itsDblStrndRBtn;

    private JToggleButton itsBaseGroupTlgBtn;
    private JToggleButton itsStrandTglBtn;
	
	private Action itsBaseGroupAction;
	
	protected Action itsBeaconPrintAction;
    protected Action itsTaqManPrintAction; 
    protected Action itsFretPrintAction;
    protected Action itsSYBRGreenPrintAction;
    protected Action itsMethyLightPrintAction;
    protected Action itsScorpionPrintAction;
	
	protected Action itsBeaconPrintPreferencesAction;
	protected Action itsTaqManPrintPreferencesAction;
	protected Action itsFretPrintPreferencesAction;
	protected Action itsSYBRGreenPrintPreferencesAction;
	protected Action itsMUXSetPrintPreferenceAction;
	protected Action itsMethyLightPrintPreferencesAction;
	protected Action itsScorpionPrintPreferencesAction;
	
	protected Action itsBeaconPrintPreviewAction;
	protected Action itsTaqManPrintPreviewAction;
	protected Action itsFretPrintPreviewAction;
	protected Action itsSYBRGreenPrintPreviewAction;
	protected Action itsMethyLightPrintPreviewAction;
	protected Action itsScorpionPrintPreviewAction;

    protected Action itsConvertedStrandBlastAction;
	
	protected Action itsBeaconExportAction;
	
	protected Action itsTaqManExportAction;
	protected Action itsMultiplexTaqAction;
	
	protected Action itsTaqManMuxExportAction;
	
	protected Action itsAlphaProbeSearchAction;
	protected Action itsAlphaProbeExportAction;
	
    protected Action itsCpGIslandSearchAction;
    protected Action itsManualCpGIslandAction;
    protected Action itsDeleteCpGIslandAction;
    protected Action itsMethyLightSearchAction;
    protected Action itsMethyLightExportAction;
    protected Action itsManualMethyLightAction;
    protected Action itsMethyLightMultiplexAction;

    protected Action itsScorpionSearchAction;
    protected Action itsScorpionExportAction;
    protected Action itsManualScorpionAction;
    protected Action itsScorpionMultiplexAction;
	
    protected Action itsFRETSearchAction;
    protected Action itsFRETExportAction;
    protected Action itsFRETMultiplexAction;
	protected Action itsFRETEvaluateAction;
	
    protected Action itsSYBRGreenExportAction;
    protected Action itsTempSecStructSearchAction;
    
	protected Action itsTaqManExportSeqViewAction;
	
	protected JComboBox itsDesignOptCmbBox; 

	/**
	 * This holds the frame itself as a TopFrame, and addOtherActionToToolbar reads the application
	 * mode through it.
	 */
	TopFrame itsTopframe = this;
	
    /**
     * Creates toolbar for MethyLight Design.
     */
    private void createMethyLightToolbar() {
		// The toolbar is cleared first because each design rebuilds it from scratch; without this,
		// switching designs would stack a second set of buttons behind the first.
		itsToolBar.removeAll();

        //Adds Search Actions for MethyLight design.
        createToolBar();
        // The generic multiplexing action is added before the MethyLight-specific multiplex
        // action, so both appear side by side at the start of the design's buttons.
        JButton methyLightMultiplexing = itsToolBar.add(itsMultiplexingAction);
		setToolbarBtnProp(methyLightMultiplexing, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
        JButton multiplexBtn = itsToolBar.add(itsMethyLightMultiplexAction);
		setToolbarBtnProp(multiplexBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX_METHYLIGHT"));

        itsToolBar.addSeparator();

        JButton methylightSearchBtn = itsToolBar.add(itsCpGIslandSearchAction);
	setToolbarBtnProp(methylightSearchBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_CPGISLAND_SEARCH"));

        JButton manualCpGBtn = itsToolBar.add(itsManualCpGIslandAction);
	setToolbarBtnProp(manualCpGBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_CPGISLAND_MANUAL_ADDITION"));

        JButton deleteCpGBtn = itsToolBar.add(itsDeleteCpGIslandAction);
	setToolbarBtnProp(deleteCpGBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_CPGISLAND_DELETE"));

        JButton methyLightSearchBtn = itsToolBar.add(itsMethyLightSearchAction);
	setToolbarBtnProp(methyLightSearchBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_METHYLIGHT_SEARCH"));

        JButton manualMethylightBtn = itsToolBar.add(itsManualMethyLightAction);
	setToolbarBtnProp(manualMethylightBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_EVALUATE_METHYLIGHT"));
        
        // The MethyLight toolbar adds its BLAST and template-search buttons itself instead of
        // calling addOtherActionToToolbar, so it gets no SNP buttons.
        itsToolBar.add(makeSeparator());
        JButton methylightblastbtn = itsToolBar.add(itsConvertedStrandBlastAction);
	setToolbarBtnProp(methylightblastbtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_METHYLIGHT_BLAST_SEARCH"));
        JButton templatesrchBtn = itsToolBar.add(itsTempSecStructSearchAction);
	setToolbarBtnProp(templatesrchBtn, itsStatusBarListener,
			BDMenuBundle.getValue("TOOLTIP_TEMPLATE_SEARCH"));

        // The design combo box and Help are always added last, so they end up at the right end of
        // every toolbar.
        addDesignCmbAndHelpToToolbar();
    }

    /**
     * Creates toolbar for Scorpion Design.
     */
    private void createScorpionToolbar() {
		itsToolBar.removeAll();
        //Adds Search Actions for Scorpion design.
        createToolBar();
        JButton scorpionMultiplexing = itsToolBar.add(itsMultiplexingAction);
		setToolbarBtnProp(scorpionMultiplexing, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
        JButton multiplexBtn = itsToolBar.add(itsScorpionMultiplexAction);
		setToolbarBtnProp(multiplexBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX_SCORPION"));

        itsToolBar.addSeparator();
        JButton scorpionSearchBtn = itsToolBar.add(itsScorpionSearchAction);
	setToolbarBtnProp(scorpionSearchBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_SCORPION_SEARCH"));
	JButton manualScorpionBtn = itsToolBar.add(itsManualScorpionAction);
	setToolbarBtnProp(manualScorpionBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_EVALUATE_SCORPION"));

        // The shared BLAST, template and SNP buttons follow the Scorpion-specific search buttons.
        addOtherActionToToolbar();
        addDesignCmbAndHelpToToolbar();
    }

    /**
     * Creates toolbar for FRET Design.
     */
    private void createFRETToolbar() {
		itsToolBar.removeAll();
        //Adds Search Actions for FRET design.
        createToolBar();
        JButton fretMultiplexing = itsToolBar.add(itsMultiplexingAction);
	setToolbarBtnProp(fretMultiplexing, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_MULTIPLEX"));
        JButton multiplexBtn = itsToolBar.add(itsFRETMultiplexAction);
	setToolbarBtnProp(multiplexBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_MULTIPLEX_FRET"));

        itsToolBar.addSeparator();
        JButton fretSearchBtn = itsToolBar.add(itsFRETSearchAction);
	setToolbarBtnProp(fretSearchBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_FRET_SEARCH"));
	JButton fretEvaluateBtn = itsToolBar.add(itsFRETEvaluateAction);
	setToolbarBtnProp(fretEvaluateBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_EVALUATE_FRET"));

        // The shared BLAST, template and SNP buttons follow the FRET-specific buttons.
        addOtherActionToToolbar();
        addDesignCmbAndHelpToToolbar();
    }

    /**
     * Creates toolbar for Alpha Screen Design.
     */
    private void createAlphaToolbar() {
		itsToolBar.removeAll();
        // The AlphaScreen toolbar has no multiplexing buttons, only the probe search before the
        // shared actions.
        createToolBar();
        JButton alphaBtn = itsToolBar.add(itsAlphaProbeSearchAction);
	setToolbarBtnProp(alphaBtn, itsStatusBarListener,
			BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_SEARCH"));
        addOtherActionToToolbar();
        addDesignCmbAndHelpToToolbar();
    }

    /**
     * Adds action in toolbar for FRET,Scorpion and Probe Design.
     */
    private void addOtherActionToToolbar() {
        itsToolBar.add(makeSeparator());
	// application mode 8 is MethyLight design
	if (itsTopframe.getApp().getAppMode() != 8) {
            JButton blastBtn = itsToolBar.add(itsAdvanceBlastAction);
	    setToolbarBtnProp(blastBtn, itsStatusBarListener,
        			MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));
	}
	else {
	    // In MethyLight mode the converted-strand BLAST is used, but it keeps the general BLAST
	    // tooltip.
	    JButton converted_blastBtn = itsToolBar.add(itsConvertedStrandBlastAction);
	    setToolbarBtnProp(converted_blastBtn, itsStatusBarListener,
        			MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));
	}
        JButton templatesrchBtn = itsToolBar.add(itsTempSecStructSearchAction);
	setToolbarBtnProp(templatesrchBtn, itsStatusBarListener,
			BDMenuBundle.getValue("TOOLTIP_TEMPLATE_SEARCH"));

	//SNP actions are not offered in MethyLight mode
	if (itsTopframe.getApp().getAppMode() != 8) {
	        itsToolBar.add(makeSeparator());
		addSNPActionToToolbar();
	}

    }
    
    /**
     * Adds SNP actions in toolbar.
     */
    private void addSNPActionToToolbar() {
        JButton addSNPBtn = itsToolBar.add(itsAddSNPAction);
	setToolbarBtnProp(addSNPBtn, itsStatusBarListener,
			MSGBundle.getValue("ADDSNP_DLG_TITLE"));
        
        JButton deleteSNPBtn = itsToolBar.add(itsDeleteSNPAction);
	setToolbarBtnProp(deleteSNPBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_DELETE_SNP"));

        // The SNP overlook toggle comes from the feature manager rather than this frame, so its
        // selected state is kept there across toolbar rebuilds.
        final PToggleBtn snpBtn = itsFeatureManager.getOverLookSnpBtn();
		itsToolBar.add(snpBtn);
                // Setting both the maximum and preferred size to 24x24 stops the toolbar layout
                // from stretching the toggle, matching the other toggle buttons.
                snpBtn.setMaximumSize(new Dimension(24,24));
		snpBtn.setPreferredSize(new Dimension(24,24));
		snpBtn.setFocusPainted(false);
		//add a MouseListener
                snpBtn.addMouseListener(new BDTopFrame.ToggleBtnMouseListener());
		snpBtn.setToolTipText(BDMenuBundle.getValue("TOOLTIP_OVERLOOK"));        
    }
    
        
    
    /**
     * Adds action in toolbar for All Design.
     */
    private void addSeqViewActionToToolbar() {
		// setAction copies the action's text, icon and mnemonic onto the component, so every
		// setMnemonic and setText below must come after its setAction or the action's values would
		// overwrite them.
		itsBaseGroupTlgBtn.setAction(itsBaseGroupAction);
		itsStrandTglBtn.setAction(itsStrandAction);
		// Both base-group radio items and the toggle button share itsBaseGroupAction, so enabling
		// or disabling that action affects all three controls together.
		its10GrpRBtn.setAction(itsBaseGroupAction);
		its10GrpRBtn.setMnemonic(KeyEvent.VK_1);
		its10GrpRBtn.setText("10");

	   its3GrpRBtn.setAction(itsBaseGroupAction);
		its3GrpRBtn.setMnemonic(KeyEvent.VK_3);
		its3GrpRBtn.setText("3");
	
		// Both strand radio items and the strand toggle button share itsStrandAction, in the same
		// way as the base-group controls above.
		itsSingleStrndRBtn.setAction(itsStrandAction);
		itsSingleStrndRBtn.setMnemonic(KeyEvent.VK_S);
		itsSingleStrndRBtn.setText("Single Strand");
	
		itsDblStrndRBtn.setAction(itsStrandAction);
		itsDblStrndRBtn.setMnemonic(KeyEvent.VK_D);
		itsDblStrndRBtn.setText("Double Strand");		 
	 //For BaseGrp Toggle Btn
        itsToolBar.add(itsBaseGroupTlgBtn);
		itsBaseGroupTlgBtn.setIcon(new ImageIcon(itsImageLoader
			.getResource("images/Three-Ten.gif")));
		// This uses the same fixed 24x24 size as the other toolbar toggles.
		itsBaseGroupTlgBtn.setMaximumSize(new Dimension(24,24));
		itsBaseGroupTlgBtn.setPreferredSize(new Dimension(24,24));
		itsBaseGroupTlgBtn.setFocusPainted(false);
		// The border is drawn only when the toggle is selected, and this reflects the selection at
		// the moment the toolbar is built, not later changes.
		if(itsBaseGroupTlgBtn.isSelected()){
			itsBaseGroupTlgBtn.setBorderPainted(true);
		}else{
			itsBaseGroupTlgBtn.setBorderPainted(false);
		}
		//add a MouseListener
		itsBaseGroupTlgBtn.addMouseListener(new BDTopFrame.ToggleBtnMouseListener());
		itsBaseGroupTlgBtn.setToolTipText(MSGBundle.getValue("TOOLTIP_BASES_PER_BLOCK"));

        //For Srand Toggle Button
        itsToolBar.add(itsStrandTglBtn);
		itsStrandTglBtn.setIcon(new ImageIcon(itsImageLoader
			.getResource("images/Double.gif")));
		itsStrandTglBtn.setMaximumSize(new Dimension(24,24));
		itsStrandTglBtn.setPreferredSize(new Dimension(24,24));
		itsStrandTglBtn.setFocusPainted(false);
		if(itsStrandTglBtn.isSelected()){
			itsStrandTglBtn.setBorderPainted(true);
		}else{
			itsStrandTglBtn.setBorderPainted(false);
		}
		//add a MouseListener
		itsStrandTglBtn.addMouseListener(new BDTopFrame.ToggleBtnMouseListener());
		itsStrandTglBtn.setToolTipText(MSGBundle.getValue("TOOLTIP_SEQUENCE_STRAND"));
    }

    /**
     * Adds PrintAction in ToolBar.
     */
    private void addPrintActionToToolbar() {
		JButton printBtn = new JButton();
        	JButton printPrevBtn = new JButton();
		// Only modes 0, 1, 4, 5, 8 and 10 get print buttons. Any other mode, including 3, adds
		// nothing, and the placeholder buttons created above are simply discarded.
		switch (itsApp.getAppMode()) {
            		case 0:
            			printBtn = itsToolBar.add(itsBeaconPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsBeaconPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
            			break;
            		case 1:
            			printBtn = itsToolBar.add(itsTaqManPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsTaqManPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
            			break;
			case 4:
				printBtn = itsToolBar.add(itsFretPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsFretPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
				break;
			case 5:
				printBtn = itsToolBar.add(itsSYBRGreenPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsSYBRGreenPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
				break;
            case 8:
                printBtn = itsToolBar.add(itsMethyLightPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsMethyLightPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
                break;
            case 10:
                printBtn = itsToolBar.add(itsScorpionPrintAction);
				setToolbarBtnProp(printBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT"));
				printPrevBtn = itsToolBar.add(itsScorpionPrintPreviewAction);
				setToolbarBtnProp(printPrevBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_PRINT_PREVIEW"));
                break;				
        	}
    }

    /**
     * Adds Report Action in ToolBar.
     */
    private void addGenReportActionToToolbar() {
		JButton genReportBtn = new JButton();
        // Modes without a case here, such as 3, get no report button.
        switch (itsApp.getAppMode()) {
            case 0:
				genReportBtn = itsToolBar.add(itsBeaconPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
            case 1:
				//tab index 2 holds the MUX sets
				if (itsSeqInfoTabPane.getSelectedIndex() != 2) {
					genReportBtn = itsToolBar.add(itsTaqManPrintPreferencesAction);
				} else {
					genReportBtn = itsToolBar.add(itsMUXSetPrintPreferenceAction);
				}
				// Both TaqMan report variants receive the same action command, whichever action is
				// bound above.
				genReportBtn.setActionCommand("TAQMANGENERATEREPORT");
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
			case 4:
				genReportBtn = itsToolBar.add(itsFretPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
			case 5:
				genReportBtn = itsToolBar.add(itsSYBRGreenPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
				break;
            case 8:
                genReportBtn = itsToolBar.add(itsMethyLightPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
                break;
            case 10:
                genReportBtn = itsToolBar.add(itsScorpionPrintPreferencesAction);
				setToolbarBtnProp(genReportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
                break;
        }
    }

    /**
     * Adds Export Action in ToolBar.
     */
    private void addExportActionToToolbar() {
		JButton exportBtn = new JButton();
        // Unlike print and report, mode 3 has an export button here.
        switch (itsApp.getAppMode()) {
            case 0:
				exportBtn = itsToolBar.add(itsBeaconExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_BEACON_EXPORT"));
				break;
            case 1:
            	//tab index 2 holds the MUX sets
            	if (itsSeqInfoTabPane.getSelectedIndex() == 2) {
				    exportBtn = itsToolBar.add(itsTaqManMuxExportAction);
            	    exportBtn.setActionCommand("Export");
					setToolbarBtnProp(exportBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT"));
					break;       	    
            	} else {
					exportBtn = itsToolBar.add(itsTaqManExportAction);
			        exportBtn.setActionCommand("Export");
					setToolbarBtnProp(exportBtn, itsStatusBarListener,
							MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"));
					break;	            	    
            	}
            // Both TaqMan branches end in break, so case 1 never falls through into the
            // AlphaScreen export.
            case 3:
				exportBtn = itsToolBar.add(itsAlphaProbeExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_ALPHASCREEN_PROBE_EXPORT"));
				break;
			case 4:
				exportBtn = itsToolBar.add(itsFRETExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_FRET_EXPORT"));
				break;
			case 5:
				exportBtn = itsToolBar.add(itsSYBRGreenExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_SYBRGREEN_EXPORT"));
				break;
            case 8:
                exportBtn = itsToolBar.add(itsMethyLightExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_METHYLIGHT_EXPORT"));
                break;
            case 10:
                exportBtn = itsToolBar.add(itsScorpionExportAction);
				setToolbarBtnProp(exportBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_SCORPION_EXPORT"));
                break;
        }
    }

    /**
     * Adds Design-Choice Combo-box in toolbar for All Design.
     */
    private void addDesignCmbAndHelpToToolbar() {
        itsToolBar.add(makeSeparator());
        // The same combo box instance is reused in every toolbar, so its current selection carries
        // over when the toolbar is rebuilt.
        itsToolBar.add(itsDesignOptCmbBox);
        itsToolBar.add(makeSeparator());
        //adds help Button on toolbar.
        JButton helpBtn = itsToolBar.add(itsHelpAction);
	setToolbarBtnProp(helpBtn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"));
    }

    /**
     * Creates popup menu for TaqMan Design.
     */
    private void createTaqManSeqPopup() {
        // The popup belongs to the sequence view panel, so it is cleared and refilled here instead
        // of creating a new menu.
        JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
        popupenu.removeAll();

        // The common sequence items are added first, and the TaqMan-specific items follow after a
        // separator.
        createSeqPopupMenu();

        PMenuItem menuItem;
        popupenu.addSeparator();

        //adds Subtmenu for Taqman Search on Popup menu.
        popupenu.add(addTaqManSearchSubMenu());

        //adds Subtmenu for Manual Taqman Search on Popup menu.
        popupenu.add(addManualTaqManSearchSubMenu());

        //adds Subtmenu for Mux Taqman Search on Popup menu.
        popupenu.add(addMuxTaqManSubMenu());

        popupenu.addSeparator();

        //adds Multiplexing menuitem to Popup-menu for TaqMan Design.
        menuItem = new PMenuItem(itsMultiplexingAction);
        // Multiplexing uses Ctrl+Shift+M, while the TaqMan-specific items use Ctrl+Alt
        // combinations.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
				   Event.CTRL_MASK | Event.SHIFT_MASK));
        popupenu.add(menuItem);

        //adds Multiplex-TaqMan menuitem to PopupMenu  for TaqMan Design.
        menuItem = new PMenuItem(itsMultiplexTaqAction);
        setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(
				   KeyEvent.VK_U, Event.CTRL_MASK | Event.ALT_MASK));
        popupenu.add(menuItem);

	createOtherPopupMenuItems();

        popupenu.addSeparator();

        //adds TaqMan Export menuitem to PopupMenu  for TaqMan Design.
        menuItem = new PMenuItem();
        menuItem.setAction(itsTaqManExportAction);
        setMenuItemProps(menuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
				   KeyEvent.VK_E, Event.CTRL_MASK | Event.ALT_MASK));
		// The label is set after setAction so it replaces the action's own name in this popup
		// only.
		menuItem.setText(BDMenuBundle.getValue("EXPORT_TAQMAN_SEQ_POPUP_LB"));
        popupenu.add(menuItem);

        //adds Sequence-View Export menuitem to PopupMenu  for TaqMan Design.
        menuItem = createExportSeqViewMenuItem(itsTaqManExportSeqViewAction);
        setMenuItemProps(menuItem, KeyEvent.VK_X, KeyStroke.getKeyStroke(
				   KeyEvent.VK_S, Event.CTRL_MASK | Event.SHIFT_MASK));
        popupenu.add(menuItem); 

        //adds TaqMan Print-preferences menuitem to PopupMenu for TaqMan Design.
        menuItem = new PMenuItem(itsTaqManPrintPreferencesAction);
        setMenuItemProps(menuItem, KeyEvent.VK_G, KeyStroke.getKeyStroke(
				   KeyEvent.VK_G, Event.CTRL_MASK | Event.ALT_MASK));
        popupenu.add(menuItem);
    }

}
