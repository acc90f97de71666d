package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class BDTopFrame extends TopFrame
{

	// properties
	protected PRadioButtonMenuItem itsDblStrndRBtn;
	protected PRadioButtonMenuItem itsSingleStrndRBtn;
	protected PRadioButtonMenuItem its10GrpRBtn;
	protected PRadioButtonMenuItem its3GrpRBtn;
	protected PMenuItem				itsViewHomologyMenuItem;
	protected PMenuItem				itsViewTemplateMenuItem;
	protected PMenuItem				itsViewSeqMenuItem;
	protected Action				itsViewSeqPaneAction;
	protected Action				itsViewHomologyAction;
	protected Action				itsViewTemplateAction;
	protected Action				itsCrossHomologyAction;
	protected Action				itsAddManualPrimerAction;
	protected Action itsBlastDetailSequence;
	protected Action itsBlastDetailPrimer;
	protected Action itsBlastDetailAmplicon;
	protected Action itsBlastDetailProbe;
	protected Action itsBlastDetailBeaconProbe;
	protected Action itsBlastDetailTaqManProbe;
	protected Action itsBlastDetailFRETProbe;
	protected Action itsBlastDetailMethyLightProbe;
	protected Action itsBlastDetailScorpionProbe;
	protected Action 		itsBeaconSearchAction;
	protected Action itsAddManualBeaconAction;
	protected Action 		itsAltBeaconAction;
	protected Action itsBeaconSecStructAction;
	protected Action 		itsMultiplexBeaconAction;
	protected Action 		itsAltTaqManAction;
	protected Action 		itsTaqManSecStructAction;
	protected Action 		itsMultiplexTaqAction;
	protected Action		itsAltTaqManMuxSetAction;
	protected Action		itsTaqManMuxPrimerAllStructAction;
	protected Action		itsTaqManMuxProbeAllStructAction;
	
	protected Action		itsCpGIslandSearchAction;
	protected Action		itsManualCpGIslandAction;
	protected Action		itsDeleteCpGIslandAction;
	protected Action		itsApplicationPrefAction;
	
	protected Action		itsMethyLightSearchAction;
	protected Action 		itsAltMethyLightAction;
	protected Action 		itsMethyLightSecStructAction;
	protected Action 		itsManualMethyLightAction;
	protected Action		itsMethyLightMultiplexAction;
	
	protected Action		itsScorpionSearchAction;
	protected Action 		itsAltScorpionAction;
	protected Action 		itsScorpBeaconSecStructAction;
	protected Action 		itsManualScorpionAction;
	protected Action		itsScorpionMultiplexAction;
	
	protected Action		itsFRETSearchAction;
	protected Action 		itsAltFRETAction;
	protected Action 		itsFRETSecStructAction;
	protected Action		itsFRETMultiplexAction;
	protected Action		itsFRETEvaluateAction;
	
	protected Action 		itsTempSecStructSearchAction;	
	protected Action		itsTempSecStructDetailsAction;
	
	/**
	 * This is the same object as this. It is used only to reach getApp().
	 */
	TopFrame itsTopframe = this;
	
	/**
	 * Rebuilds the View menu for the current app mode: 0 beacon, 1 TaqMan, 4 FRET, 8 MethyLight,
	 * 10 Scorpion. Any other mode gets only the common entries.
	 */
	protected void createViewMenu(PMenu inMenu)
	{
		 // add menu items
		 PMenuItem menuItem = new PMenuItem(itsViewSeqAction);
		 
		 menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		 setMenuItemProps(menuItem, KeyEvent.VK_Q, KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		 inMenu.add(menuItem);
		 
		 
		 // add blast details submenu
		inMenu.add(addBlastDetailSubMenu());
		
		menuItem = new PMenuItem(itsTempSecStructDetailsAction);
		menuItem.setText(BDMenuBundle.getValue("TEMPLATE_SEARCH_DETAILS"));				
		menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		setMenuItemProps(menuItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		inMenu.add(menuItem);

		inMenu.addSeparator();
		
		 // add cross homology submenu (MethyLight mode) or menu item
		if(itsTopframe.getApp().getAppMode() == 8)
			inMenu.add(addCrossHomologySubMenu());
        else		
        {
        	 menuItem = new PMenuItem(itsCrossHomologyAction);
			 menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
			 setMenuItemProps(menuItem, KeyEvent.VK_H, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
			 inMenu.add(menuItem);
        }
		
        inMenu.addSeparator();

		// add multiplexing menu items
		switch(itsApp.getAppMode())
		{
			case 0:	// beacon mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				inMenu.add(menuItem);
				
				menuItem = new PMenuItem(itsMultiplexBeaconAction);
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
			
				inMenu.addSeparator();
				break;
			case 1:	// TaqMan mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsMultiplexTaqAction);
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));					
				menuItem.setText(MenuBundle.getValue("MUX_TAQMAN"));
				inMenu.add(menuItem);
			
				inMenu.addSeparator();
				break;
			case 10:	// Scorpion mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);
				
				menuItem = new PMenuItem(itsScorpionMultiplexAction);
				menuItem.setText(MenuBundle.getValue("MUX_SCORPION"));
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
			
				inMenu.addSeparator();
				break;	
	        case 4:	// FRET mode
	        	menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);
				
				menuItem = new PMenuItem(itsFRETMultiplexAction);					
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
			
				inMenu.addSeparator();
				break;
			case 8:	// MethyLight mode
				menuItem = new PMenuItem(itsMultiplexingAction);
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));					
				inMenu.add(menuItem);
				
				menuItem = new PMenuItem(itsMethyLightMultiplexAction);
				menuItem.setText(MenuBundle.getValue("MUX_METHYLTAQMAN"));
				setMenuItemProps(menuItem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
			
				inMenu.addSeparator();
				break;
			default:
				break;
		}
		
		 // add alternative menu 
		PMenu itsMenu = null;
		// Every mode except Scorpion gets an Alternative Results submenu that starts with the
		// alternative-primer item. The mode-specific entries are appended to it below.
		if(itsApp.getAppMode() != 10)
		{
		 	itsMenu = new PMenu(MenuBundle.getValue("ALT_RESULT_MENU"));
		 	itsMenu.setMnemonic(KeyEvent.VK_A);
		 	itsMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		 	inMenu.add(itsMenu);
		 

		 	menuItem = new PMenuItem(itsAltPrimerAction);		 	
		 	menuItem.setText(MenuBundle.getValue("ALT_PRIMERS_MENUITEM"));
		 	menuItem.setMnemonic(KeyEvent.VK_P);
		 	itsMenu.add(menuItem);
		}
		
		// itsMenu is null in Scorpion mode (10) because the block above is skipped. That case
		// therefore adds its item to inMenu directly, and no other case may touch itsMenu for mode
		// 10.
		switch(itsApp.getAppMode())
		{
			case 0:	// beacon mode
				menuItem = new PMenuItem(itsAltBeaconAction);
				menuItem.setText(MenuBundle.getValue("ALT_BEACON_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_B);
				itsMenu.add(menuItem);
				break;
			case 1:	// TaqMan mode
				menuItem = new PMenuItem(itsAltTaqManAction);
				menuItem.setText(MenuBundle.getValue("ALT_TAQMAN_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_T);
				itsMenu.add(menuItem);
				
				menuItem = new PMenuItem(itsAltTaqManMuxSetAction);
				menuItem.setText(MenuBundle.getValue("ALT_TAQMAN_MUXSET_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_M);
				itsMenu.add(menuItem);				
				break;
			// Scorpion's alternative item is a top-level View item with its own accelerator and
			// icon, because there is no alternative submenu to hold it.
			case 10:	// Scorpion mode: no alternative submenu, item goes into the view menu
			{
				menuItem = new PMenuItem(itsAltScorpionAction);	
				setMenuItemProps(menuItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
				menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				menuItem.setText(MenuBundle.getValue("ALT_SCORPION_MENUITEM"));
				inMenu.add(menuItem);
				break;
			}
			case 4:	// FRET mode
				menuItem = new PMenuItem(itsAltFRETAction);
				menuItem.setText(BDMenuBundle.getValue("ALT_FRET_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_F);
				itsMenu.add(menuItem);
				break;
			case 8:	// MethyLight mode
				menuItem = new PMenuItem(itsAltMethyLightAction);
				menuItem.setText(MenuBundle.getValue("ALT_METHYL_TAQMAN_MENUITEM"));
				menuItem.setMnemonic(KeyEvent.VK_T);
				itsMenu.add(menuItem);
				break;
			default:
				break;
		}
		
		// add view structure menu
		PMenu structMenu = new PMenu(MenuBundle.getValue("ALL_STRUCT_MENU"));
		structMenu.setMnemonic(KeyEvent.VK_S);
		structMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));			
		inMenu.add(structMenu);		
		
		// In TaqMan mode, tab index 2 of the sequence-info pane selects the multiplex variants of
		// the structure actions. This choice is fixed when the menu is built, so the menu must be
		// rebuilt when the tab changes for it to follow.
		if(itsApp.getAppMode() == 1 && this.itsSeqInfoTabPane.getSelectedIndex() == 2)
		{	
			menuItem= new PMenuItem(itsTaqManMuxPrimerAllStructAction);
			menuItem.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER"));
			menuItem.setMnemonic(KeyEvent.VK_P);
			structMenu.add(menuItem);
		}
		else
		{
			menuItem= new PMenuItem(itsPrimerSecStructAction);
			menuItem.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER"));
			menuItem.setMnemonic(KeyEvent.VK_P);
			structMenu.add(menuItem);
		}
	
		switch(itsApp.getAppMode())
		{
			case 0:	// beacon mode
				menuItem= new PMenuItem(itsBeaconSecStructAction);
				menuItem.setText(MenuBundle.getValue("VIEW_BEACON_STRUCT"));
				menuItem.setMnemonic(KeyEvent.VK_B);
				structMenu.add(menuItem);
				break;
			case 1:	// TaqMan mode
				// This is the same tab-index-2 test as above, applied to the probe structure item,
				// so primer and probe entries always come from the same set.
				if(this.itsSeqInfoTabPane.getSelectedIndex() !=2)
				{	
					menuItem = new PMenuItem(itsTaqManSecStructAction);
					menuItem.setText(MenuBundle.getValue("VIEW_TAQMAN_STRUCT"));
					menuItem.setMnemonic(KeyEvent.VK_T);
					structMenu.add(menuItem);
				}
				else
				{
					menuItem = new PMenuItem(itsTaqManMuxProbeAllStructAction);
					menuItem.setText(MenuBundle.getValue("VIEW_TAQMAN_STRUCT"));
					menuItem.setMnemonic(KeyEvent.VK_T);
					structMenu.add(menuItem);
				}
				break;
			case 10:	// Scorpion mode
				menuItem= new PMenuItem(itsScorpBeaconSecStructAction);
				menuItem.setText(MenuBundle.getValue("ALLSTRUCT_PROBE"));
				menuItem.setMnemonic(KeyEvent.VK_R);
				structMenu.add(menuItem);
				break;
			case 4:	// FRET mode
				menuItem = new PMenuItem(itsFRETSecStructAction);
				menuItem.setText(BDMenuBundle.getValue("VIEW_FRET_STRUCT"));
				menuItem.setMnemonic(KeyEvent.VK_F);
				structMenu.add(menuItem);
				break;
			case 8:	// MethyLight mode
				menuItem = new PMenuItem(itsMethyLightSecStructAction);
				menuItem.setText(MenuBundle.getValue("VIEW_METHYLIGHT_STRUCT"));
				menuItem.setMnemonic(KeyEvent.VK_T);
				structMenu.add(menuItem);
				break;
			default:
				break;
		}

		inMenu.addSeparator();
		
		 // add show result view submenu
		if(itsViewSeqMenuItem == null)
		{
			itsViewSeqMenuItem = new PMenuItem(itsViewSeqPaneAction);
			itsViewSeqMenuItem.setMnemonic(KeyEvent.VK_V);
			itsViewSeqMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));

			itsViewHomologyMenuItem = new PMenuItem(itsViewHomologyAction);
			itsViewHomologyMenuItem.setMnemonic(KeyEvent.VK_G);
			itsViewHomologyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));

			itsViewTemplateMenuItem = new PMenuItem(itsViewTemplateAction);
			itsViewTemplateMenuItem.setMnemonic(KeyEvent.VK_C);
			itsViewTemplateMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
		}		
		
		// MethyLight mode has no sequence-pane entry. The item still exists, because it is created
		// regardless of mode above.
		if(itsApp.getAppMode() != 8)
			inMenu.add(itsViewSeqMenuItem);
			
		inMenu.add(itsViewHomologyMenuItem);
		inMenu.add(itsViewTemplateMenuItem);
				
		PMenu bpNumberSelectSubMenu = new PMenu(BDMenuBundle.getValue("BASES_PER_BLOCK"));
		bpNumberSelectSubMenu.setMnemonic(KeyEvent.VK_P);
		bpNumberSelectSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		// The two grouping radio buttons must already be built before this method runs. PMenu.add
		// is handed the fields as they are.
		bpNumberSelectSubMenu.add(its3GrpRBtn);
		bpNumberSelectSubMenu.add(its10GrpRBtn);
		inMenu.add(bpNumberSelectSubMenu);

		 // add strand selection submenu
		PMenu strandSubMenu = new PMenu(BDMenuBundle.getValue("SEQUENCE_STRAND"));
		strandSubMenu.setMnemonic(KeyEvent.VK_E);
		strandSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		strandSubMenu.add(itsSingleStrndRBtn);
		strandSubMenu.add(itsDblStrndRBtn);

		inMenu.add(strandSubMenu);

		inMenu.addSeparator();

		// The toolbar and status-bar items are created lazily and kept across rebuilds, like the
		// result-view items.
		if(itsToolBarChkBox == null)
		{
			itsToolBarChkBox = new PMenuItem(itsToolBarAction);
			itsToolBarChkBox.setMnemonic(KeyEvent.VK_O);
		}
		inMenu.add(itsToolBarChkBox);

		if(itsStatusBarChkBox == null)
		{
			itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
			itsStatusBarChkBox.setMnemonic(KeyEvent.VK_R);
		}
		inMenu.add(itsStatusBarChkBox);
	}

	/**
	 * Rebuilds the Analyze menu for the current app mode and swaps it into the menu bar.
	 */
	protected void createAnalyzeMenu(PMenu inMenu)
	{
		PMenuItem menuItem;

		// Beacon (0) and primer (5) modes rename the shared primer actions through Action.NAME.
		// That changes the label on every component bound to those actions, not just these menu
		// items.
		switch(itsApp.getAppMode())
		{
			case 0:	// beacon mode
				itsAddManualPrimerAction.putValue(Action.NAME, BDMenuBundle.getValue("BEACON_MANUAL_PRIMER"));
				itsPrimerSearchAction.putValue(Action.NAME, MenuBundle.getValue("BEACON_PRIMER_SEARCH"));
				inMenu.add(addPrimerSearchSubMenu());
				inMenu.add(addManualPrimerSearchSubMenu());
				inMenu.addSeparator();
				menuItem = new PMenuItem(itsBeaconSearchAction);
				// In beacon mode the search uses Ctrl+R and manual entry uses Ctrl+Alt+R.
				// Scorpion, FRET and MethyLight reuse Ctrl+Alt+R for their manual or evaluate
				// item.
				setMenuItemProps(menuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);
				menuItem = new PMenuItem(itsAddManualBeaconAction);
				setMenuItemProps(menuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
				inMenu.add(menuItem);
				break;
				
			// Primer mode shares the Ctrl+M accelerator with the generic multiplexing item added
			// in the View menu.
			case 5:	// primer mode
				itsAddManualPrimerAction.putValue(Action.NAME, BDMenuBundle.getValue("MANUAL_PRIMER"));
				itsPrimerSearchAction.putValue(Action.NAME, MenuBundle.getValue("PRIMER_SEARCH"));
				menuItem = new PMenuItem(itsPrimerSearchAction);
				menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/SYBRGreenPrimer.gif")));
				setMenuItemProps(menuItem, KeyEvent.VK_M, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
				inMenu.add(menuItem);

				menuItem = new PMenuItem(itsAddManualPrimerAction);
				menuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Evaluate_SYBRGreen.gif")));
				setMenuItemProps(menuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));					
				inMenu.add(menuItem);
				break;
			case 1:	// TaqMan mode
				inMenu.add(addTaqManSearchSubMenu());
				inMenu.add(addManualTaqManSearchSubMenu());
				inMenu.add(addMuxTaqManSubMenu());
				break;
			case 10:	// Scorpion mode
		        menuItem = new PMenuItem(itsScorpionSearchAction);
		        setMenuItemProps(menuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		        inMenu.add(menuItem);
		        
		        menuItem = new PMenuItem(itsManualScorpionAction);
		        setMenuItemProps(menuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		        inMenu.add(menuItem);
		        break;
			case 4:	// FRET mode
		        menuItem = new PMenuItem(itsFRETSearchAction);
		        setMenuItemProps(menuItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		        inMenu.add(menuItem);
		        
		        menuItem = new PMenuItem(itsFRETEvaluateAction);
		        setMenuItemProps(menuItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		        inMenu.add(menuItem);
		        break;
			case 8:	// MethyLight mode
		        menuItem = new PMenuItem(itsCpGIslandSearchAction);
		        setMenuItemProps(menuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
		        inMenu.add(menuItem);
		        
		        menuItem = new PMenuItem(itsMethyLightSearchAction);
		        // The MethyLight search uses mnemonic S but accelerator Ctrl+R.
		        setMenuItemProps(menuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		        inMenu.add(menuItem);
		        
		        menuItem = new PMenuItem(itsManualMethyLightAction);
		        setMenuItemProps(menuItem, KeyEvent.VK_V, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.ALT_MASK));
		        inMenu.add(menuItem);
		        break;
			default:
				break;
		}
		
		inMenu.addSeparator();
		
		inMenu.add(addBlastSearchSubMenu());
		
		menuItem = new PMenuItem(itsTempSecStructSearchAction);		
		setMenuItemProps(menuItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
		inMenu.add(menuItem);		

		// Every menu from position 3 to the end is removed and re-added at the same index, so the
		// bar keeps its order. Position 3 is taken to be the Analyze menu and gets the freshly
		// built inMenu. Position 3 must stay the Analyze slot if menus are added to or reordered
		// on the bar.
		for (int index = 3; index < itsMenuBar.getMenuCount(); index++)
		{
			Component component = itsMenuBar.getComponent(index);

			if (index == 3)   // replace Analyze menu
				component = inMenu;

			// remove menu from the menu bar
			itsMenuBar.remove(index);

			// add menu to the menu bar
			itsMenuBar.add(component, index);
		}
	}
	
	@Override
	protected void createToolsMenu(PMenu inMenu)
	{
	// Outside MethyLight mode the inherited Tools menu is used, and the icon of its first
	// component is cleared. The cast requires that component to be a JMenuItem.
	if(itsTopframe.getApp().getAppMode() != 8)
	{
			
		super.createToolsMenu(inMenu);
		((JMenuItem)inMenu.getMenuComponent(0)).setIcon(null);
	}
	else {
		PMenuItem reactionconditionItem = new PMenuItem(itsReactionConditionAction);
		reactionconditionItem.setMnemonic(KeyEvent.VK_R);
		
		inMenu.add(reactionconditionItem);
		
		inMenu.addSeparator();
		
		PMenu	CpGIslandSubMenu = new PMenu(BDMenuBundle.getValue("CPGISLAND_MENU"));
		CpGIslandSubMenu.setMnemonic(KeyEvent.VK_N);
		
		PMenuItem		itsNewCpGIslandMenuItem = new PMenuItem(itsManualCpGIslandAction);
		setMenuItemProps(itsNewCpGIslandMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
		// This replaces the mnemonic N that setMenuItemProps just set, leaving A.
		itsNewCpGIslandMenuItem.setMnemonic(KeyEvent.VK_A);			
		CpGIslandSubMenu.add(itsNewCpGIslandMenuItem);

		PMenuItem		itsRemoveAllCpGIslandsMenuItem = new PMenuItem(itsDeleteCpGIslandAction);
		setMenuItemProps(itsRemoveAllCpGIslandsMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));				
		CpGIslandSubMenu.add(itsRemoveAllCpGIslandsMenuItem);	
				
		inMenu.add(CpGIslandSubMenu);				
	}		
			
	// The preferences item is added unless PApplication.OS_NAME is 1, in every app mode.
	if (PApplication.OS_NAME != 1)
	{
		inMenu.addSeparator();
		
		PMenuItem menuItem = new PMenuItem(itsApplicationPrefAction);
		menuItem.setMnemonic(KeyEvent.VK_P);
		inMenu.add(menuItem);
	}
	}
	
	/**
	 * Builds the BLAST result submenu. Its contents depend on the app mode.
	 */
	private PMenu addBlastDetailSubMenu()
	{
		PMenu blastDetailSubMenu = new PMenu(MenuBundle.getValue("VIEW_BLASTRESULT"));
		blastDetailSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		blastDetailSubMenu.setMnemonic(KeyEvent.VK_B);
	
		PMenuItem blastSequenceItem = null;
		
		// In MethyLight mode (8) the whole submenu is replaced by the one built for that mode, so
		// its title, icon and mnemonic come from there. The per-probe items below are then added
		// to that replacement.
		if(itsTopframe.getApp().getAppMode() != 8)
		{	
			blastSequenceItem = new PMenuItem(itsBlastDetailSequence);
			setMenuItemProps(blastSequenceItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
			blastDetailSubMenu.add(blastSequenceItem); 
		}
		else {  blastDetailSubMenu = addBlastDetailMethyLightModeSubMenu();}

		PMenuItem	blastPrimerItem = new PMenuItem();
		PMenuItem	blastAmpItem = new PMenuItem();
		PMenuItem	blastProbeItem = new PMenuItem();
	
		// Primer and amplicon entries are added only outside MethyLight mode. blastProbeItem gets
		// its properties here but the switch below adds a mode-specific probe item instead.
		if(itsApp.getAppMode() != 8)
		{
			blastPrimerItem = new PMenuItem(itsBlastDetailPrimer);
			setMenuItemProps(blastPrimerItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
		
			blastAmpItem = new PMenuItem(itsBlastDetailAmplicon);			
			setMenuItemProps(blastAmpItem, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
		
			blastProbeItem = new PMenuItem(itsBlastDetailProbe);
			setMenuItemProps(blastProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));
		
			blastDetailSubMenu.add(blastPrimerItem);		
			blastDetailSubMenu.add(blastAmpItem); 
		}
		
		
		// All five probe items are built whatever the mode. Only the one chosen by the switch is
		// added, and only that one gets the Ctrl+Shift+R accelerator.
		PMenuItem	blastBeaconProbeItem = new PMenuItem(itsBlastDetailBeaconProbe);
		blastBeaconProbeItem.setMnemonic(KeyEvent.VK_R);		
		PMenuItem	blastTaqManProbeItem = new PMenuItem(itsBlastDetailTaqManProbe);		
		blastTaqManProbeItem.setMnemonic(KeyEvent.VK_R);
		
		PMenuItem	blastFRETProbeItem = new PMenuItem(itsBlastDetailFRETProbe);
		blastFRETProbeItem.setMnemonic(KeyEvent.VK_R);
		
		PMenuItem blastMethylightProbeItem = new PMenuItem(itsBlastDetailMethyLightProbe);		
		blastMethylightProbeItem.setMnemonic(KeyEvent.VK_R);
			
		PMenuItem blastScorpionProbeItem = new PMenuItem(itsBlastDetailScorpionProbe);
		blastScorpionProbeItem.setMnemonic(KeyEvent.VK_R);
				
		switch(itsApp.getAppMode())
		{
			case 0:	// beacon mode
				// add submenu items		
				setMenuItemProps(blastBeaconProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastBeaconProbeItem);
				break;
			case 1:	// TaqMan mode
				setMenuItemProps(blastTaqManProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastTaqManProbeItem);
				break;
			case 4:	// FRET mode
				setMenuItemProps(blastFRETProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastFRETProbeItem);
				break;
			case 10:	// Scorpion mode
				setMenuItemProps(blastScorpionProbeItem, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK|InputEvent.SHIFT_MASK));		
				blastDetailSubMenu.add(blastScorpionProbeItem);
				break;
			default:
				break;
		}

		return blastDetailSubMenu;		
	}		
}
