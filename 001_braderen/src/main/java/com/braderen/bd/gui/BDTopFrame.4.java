package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.alphaprobe.gui.AlphaProbePanel;
import com.braderen.oligoproject.beacon.gui.BeaconPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.fret.gui.FRETPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.scorpion.gui.ScorpionPanel;
import com.braderen.oligoproject.taqman.gui.TaqManPanel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

public class BDTopFrame extends TopFrame {
	
	protected Action itsCopyBeacon;
	protected Action itsBeaconSecStructAction;
	protected Action itsAltBeaconAction;
	
	protected Action itsCopyTaqManAction;
	protected Action itsAltTaqManAction;
	protected Action itsTaqManSecStructAction;
	
	protected Action itsCopyAlphaProbeAction;
	protected Action itsAltAlphaProbeAction;
	protected Action itsAlphaProbeSecStructAction;
	
	protected Action itsCopyScorpionAction;
	protected Action itsCopyScorpBeaconAction;
	protected Action itsAltScorpionAction;
	protected Action itsScorpBeaconSecStructAction;
	protected Action itsCopyScorpPTHSeqAction;
	
	protected Action itsCopyFRETAction;
	protected Action itsAltFRETAction;
	protected Action itsFRETSecStructAction;

	protected Action itsBeaconModeAction;
	protected Action itsTaqManModeAction;
	protected Action itsAlphaScreenModeAction;
	protected Action itsMethyLightModeAction;
	protected Action itsScorpionModeAction;
	protected Action itsFRETModeAction;
	protected Action itsSYBRGreenModeAction;
	
	protected PRadioButtonMenuItem itsBeaconModeRItem;
	protected PRadioButtonMenuItem itsTaqManModeRItem;
	protected PRadioButtonMenuItem itsAlphaModeRItem;
	protected PRadioButtonMenuItem itsFRETModeRItem;
	protected PRadioButtonMenuItem itsSYBRGreenRItem;
	protected PRadioButtonMenuItem itsMethyLightModeRItem;
	protected PRadioButtonMenuItem itsScorpionModeRItem;

	
	protected BeaconPanel itsBeaconPanel;
	protected TaqManPanel itsTaqManPanel;
	protected FRETPanel itsFRETPanel;
	private SYBRGreenPrimerPanel itsSYBRPanel;
	
	protected AlphaProbePanel itsAlphaProbePanel;
	protected ScorpionPanel itsScorpionPanel;
	
	protected AssayPrimerPanel itsBeaconPrimerPanel;
	protected AssayPrimerPanel itsTQPrimerPanel;
	protected AssayPrimerPanel itsAlphaPrimerPanel;
	protected AssayPrimerPanel itsFRETPrimerPanel;
	protected AssayPrimerPanel itsScorpionPrimerPanel;
	
	protected AssayPanel itsBeaconAssayPnl;
	protected AssayPanel itsTaqManAssayPnl;
	protected AssayPanel itsFRETAssayPnl;
	protected AssayPanel itsAlphaAssayPnl;
	protected AssayPanel itsScorpionAssayPnl;

	MethyLightResultsPanel itsMethyLightResultsPanel;
	MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;
	
/**
 * 
 * This method gets the row number of the MethyLight results table whose
 * sample number column matches the given sample number, or 0 if none does.
 */
private int getResultTblRowNo(int pSampleNo)
{
	// A match in the first row and no match at all both return 0, so callers cannot tell them
	// apart and row 0 gets selected either way.
	int retval = 0;
	String rowVal;
	
	// The table is searched in view order and the index found is used directly as a view row for
	// selection, so rows are looked up by their sample number rather than by position.
	for (int i=0; i<itsMethyLightResultsPanel.getTable().getRowCount(); i++)
	{
		rowVal = itsMethyLightResultsPanel.getTable().getModel().getValueAt(i, 3).toString();
		
		// Integer.parseInt throws NumberFormatException if a cell in column 3 is not a plain
		// integer, so every row must hold a numeric sample number.
		if (pSampleNo == Integer.parseInt(rowVal))
		{
			retval = i;
			break;
		}
	}

	return retval;
}

	
	public void updateMethyLightResultTableSelection(boolean pDidControl, boolean pDisplayMSRs) {
		// setRowSelectionInterval(0, 0) on an empty table throws IllegalArgumentException, and the
		// lookup returns 0 even when nothing matches, so selection is attempted only when rows
		// exist.
		if (itsMethyLightResultsPanel.getTable().getRowCount() > 0) {
			// Sample 2 is selected when MSRs are shown or the control has been done; sample 3 is
			// selected only when MSRs are hidden and the control has not been done.
			if (pDisplayMSRs) {
				int row = getResultTblRowNo(2);
				
				itsMethyLightResultsPanel.getTable().setRowSelectionInterval(row, row);
			} else if (! pDidControl) {
				int row = getResultTblRowNo(3);
				
				itsMethyLightResultsPanel.getTable().setRowSelectionInterval(row, row);
			} else {
				int row = getResultTblRowNo(2);
				
				itsMethyLightResultsPanel.getTable().setRowSelectionInterval(row, row);
			}
		}
	}

	
	protected void createModeMenu() 
	{	
		PMenu beaconMenu = new PMenu(MenuBundle.getValue("ASSAYS_MENU"));
		beaconMenu.setMnemonic(KeyEvent.VK_Y);
		
		itsBeaconModeRItem = new PRadioButtonMenuItem(itsBeaconModeAction);
		itsTaqManModeRItem = new PRadioButtonMenuItem(itsTaqManModeAction);
		itsFRETModeRItem = new PRadioButtonMenuItem(itsFRETModeAction);
		itsAlphaModeRItem = new PRadioButtonMenuItem(itsAlphaScreenModeAction);
		itsMethyLightModeRItem = new PRadioButtonMenuItem(itsMethyLightModeAction);
		itsScorpionModeRItem = new PRadioButtonMenuItem(itsScorpionModeAction);
		itsSYBRGreenRItem = new PRadioButtonMenuItem(itsSYBRGreenModeAction);
			
		itsBeaconModeRItem.setMnemonic(KeyEvent.VK_B);
		itsTaqManModeRItem.setMnemonic(KeyEvent.VK_T);
		itsFRETModeRItem.setMnemonic(KeyEvent.VK_F);
		itsAlphaModeRItem.setMnemonic(KeyEvent.VK_A);
		itsMethyLightModeRItem.setMnemonic(KeyEvent.VK_M);
		itsScorpionModeRItem.setMnemonic(KeyEvent.VK_P);
		itsSYBRGreenRItem.setMnemonic(KeyEvent.VK_S);
	    
		// Items in the group deselect each other, so at most one of these modes shows as selected.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(itsBeaconModeRItem);
		modeGroup.add(itsTaqManModeRItem);
		modeGroup.add(itsFRETModeRItem);
		modeGroup.add(itsSYBRGreenRItem);
		modeGroup.add(itsMethyLightModeRItem);
		modeGroup.add(itsScorpionModeRItem);
		
		// select the item of the current application mode
		switch(itsApp.getAppMode())
		{
			case 0 			: itsBeaconModeRItem.setSelected(true); break;
			case 1 			: itsTaqManModeRItem.setSelected(true); break;
			case 4 			: itsFRETModeRItem.setSelected(true); break;
			case 5 			: itsSYBRGreenRItem.setSelected(true); break;
			case 8 			: itsMethyLightModeRItem.setSelected(true); break;
			case 10 		: itsScorpionModeRItem.setSelected(true); break;
		}

	    // Menu order here sets the on-screen order and is independent of the order in the button
	    // group.
	    beaconMenu.add(itsBeaconModeRItem);
	    beaconMenu.add(itsFRETModeRItem);
	    beaconMenu.add(itsMethyLightModeRItem);
	    beaconMenu.add(itsScorpionModeRItem);
	    beaconMenu.add(itsSYBRGreenRItem);
	    beaconMenu.add(itsTaqManModeRItem);
	    
	    // insert the assays menu before the last menu of the bar
	    PMenu helpMenu = (PMenu) itsMenuBar.getMenu(6);
	    itsMenuBar.remove(helpMenu);
	    itsMenuBar.add(beaconMenu);
	    itsMenuBar.add(helpMenu);

	}

	
	/**
	 * Popup entries are replaced with the frame-level actions, so this must run after every panel
	 * and action field is set; a null panel fails with a NullPointerException.
	 */
	private void updatePanelsPopupMenu() 
	{
		updatePrimerPanelsPopupMenu(itsBeaconPrimerPanel);
		updatePrimerPanelsPopupMenu(itsTQPrimerPanel);
		updatePrimerPanelsPopupMenu(itsFRETPrimerPanel);
		updatePrimerPanelsPopupMenu(itsAlphaPrimerPanel);
		updatePrimerPanelsPopupMenu(itsScorpionPrimerPanel);
		
		updateSYBRPrimerPanelsPopupMenu();
		
		// Both MethyLight assay tabs, indices 0 and 1, must exist before this is called.
		updateMethyLightPanelsPopUpMenu(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0));
		updateMethyLightPanelsPopUpMenu(itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1));
		
		
		//beacon
		MenuElement[] bElems = itsBeaconPanel.getPopupenu().getSubElements();
		// The popup entries are reached by position, so each panel's popup must already hold its
		// items in this order; reordering them in the panel rebinds the wrong action.
		JMenuItem bMenuItem = (JMenuItem) bElems[0];
		// setAction copies text and icon from the action, so the text, icon and accelerator must
		// be set after it or they are overwritten.
		bMenuItem.setAction(itsCopyBeacon);
		((JMenuItem)bElems[0]).setText(MenuBundle.getValue("POPUP_COPY_BEACON_SEQ"));
		((JMenuItem)bElems[0]).setIcon(null);
		// Ctrl+Shift+B is also used for the scorpion probe item; the two sit in different popups.
		bMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
		
		//taqman
		MenuElement[] elems = itsTaqManPanel.getPopupenu().getSubElements();
		JMenuItem tqMenuItem1 = (JMenuItem) elems[0];
		tqMenuItem1.setAction(itsCopyTaqManAction);
		((JMenuItem)elems[0]).setText(MenuBundle.getValue("POPUP_TAQMAN_COPY"));
		tqMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
		
		//fret
		MenuElement[] fElems = itsFRETPanel.getPopupenu().getSubElements();
		JMenuItem fMenuItem = (JMenuItem) fElems[0];
		fMenuItem.setAction(itsCopyFRETAction);
		((JMenuItem)fElems[0]).setText(BDMenuBundle.getValue("POPUP_FRET_COPY"));
		fMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
		
		//scorpion
		MenuElement[] sbElems = itsScorpionPanel.getPopupenu().getSubElements();
		// The scorpion popup must hold at least three items, since indices 0, 1 and 2 are rebound
		// below.
		JMenuItem siMenuItem2 = (JMenuItem) sbElems[0];
		siMenuItem2.setAction(itsCopyScorpBeaconAction);
		((JMenuItem)sbElems[0]).setText(MenuBundle.getValue("POPUP_COPY_PROBE_SEQ"));
		siMenuItem2.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
		
		// The same popup is read again; index 1 takes the scorpion copy action with Ctrl+Shift+T,
		// which the TaqMan popup also uses.
		MenuElement[] sElems = itsScorpionPanel.getPopupenu().getSubElements();
		JMenuItem siMenuItem1 = (JMenuItem) sElems[1];
		siMenuItem1.setAction(itsCopyScorpionAction);
		((JMenuItem)sElems[1]).setText(MenuBundle.getValue("POPUP_SCORPION_COPY"));
		siMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
		
		MenuElement[] siElems = itsScorpionPanel.getPopupenu().getSubElements();
		JMenuItem siMenuItem3 = (JMenuItem) siElems[2];
		siMenuItem3.setAction(itsCopyScorpPTHSeqAction);
		((JMenuItem)siElems[2]).setText(MenuBundle.getValue("POPUP_SCORPION_PTH_COPY"));
		siMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
		
		//alphaProbe
		MenuElement[] aElems = itsAlphaProbePanel.getPopupenu().getSubElements();
		// Unlike the other probe panels, this item gets no accelerator, and its icon is left as
		// the action sets it.
		JMenuItem aMenuItem = (JMenuItem) aElems[0];
		aMenuItem.setAction(itsCopyAlphaProbeAction);
		((JMenuItem)aElems[0]).setText(BDMenuBundle.getValue("POPUP_ALPHASCREEN_PROBE_COPY"));
		
		//All Primers Menu and Select All Menu
		JMenuItem bAll = null, bAllSS = null;
		// The leading space separates the structure label from the prefix it is appended to, e.g.
		// a primer label followed by a space and the all-structures text.
		String bspace = " ";
		String bSSMenu = bspace + MenuBundle.getValue("ALL_STRUCT_MENU");		
		
		//Beacon Primer
		JMenuItem bPrimeSS = new JMenuItem(itsPrimerSecStructAction);
		bPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem bPrimeA = new JMenuItem(itsAltPrimerAction);
		bPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		// The separator and new items go after the entries the panel already has, so they always
		// appear at the bottom of the popup.
		itsBeaconAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsBeaconAssayPnl.getPrimerPanel().getPopupenu().add(bPrimeA);
		itsBeaconAssayPnl.getPrimerPanel().getPopupenu().add(bPrimeSS);
		
		//Beacon 
		bAllSS = new JMenuItem(itsBeaconSecStructAction);
		bAllSS.setText(MenuBundle.getValue("VIEW_BEACON_STRUCT") + bSSMenu);
		bAll = new JMenuItem(itsAltBeaconAction);
		bAll.setText(MenuBundle.getValue("ALL_BEACON_BTN"));
		itsBeaconAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsBeaconAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsBeaconAssayPnl.getProbePanel().getPopupenu().add(bAllSS);

		
		//Taqman Primer
		JMenuItem tqPrimeSS = new PMenuItem(itsPrimerSecStructAction);
		tqPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem tqPrimeA = new JMenuItem(itsAltPrimerAction);
		tqPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsTaqManAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsTaqManAssayPnl.getPrimerPanel().getPopupenu().add(tqPrimeA);
		itsTaqManAssayPnl.getPrimerPanel().getPopupenu().add(tqPrimeSS);

		//Taqman
		bAllSS = new JMenuItem(itsTaqManSecStructAction);
		bAllSS.setText(MenuBundle.getValue("VIEW_TAQMAN_STRUCT") + bSSMenu);
		bAll = new JMenuItem(itsAltTaqManAction);
		bAll.setText(MenuBundle.getValue("ALL_TAQMAN_BTN"));
		itsTaqManAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsTaqManAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsTaqManAssayPnl.getProbePanel().getPopupenu().add(bAllSS); 
		
		//Scorpion Primer
		JMenuItem scPrimePanelSS = new PMenuItem(itsPrimerSecStructAction);
		scPrimePanelSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem scprimeA = new JMenuItem(itsAltPrimerAction);
		scprimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsScorpionAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsScorpionAssayPnl.getPrimerPanel().getPopupenu().add(scPrimePanelSS);
		
		//Scorpion 
		bAllSS = new JMenuItem(itsScorpBeaconSecStructAction);
		bAllSS.setText(MenuBundle.getValue("ALLSTRUCT_PROBE") + bSSMenu);
		bAll = new JMenuItem(itsAltScorpionAction);
		bAll.setText(MenuBundle.getValue("ALL_SCORPION_BTN"));
		itsScorpionAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsScorpionAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsScorpionAssayPnl.getProbePanel().getPopupenu().add(bAllSS);
		
		//AlphaScreen Primer
		JMenuItem alphaPrimeSS = new PMenuItem(itsPrimerSecStructAction);
		alphaPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem alphaPrimeA = new JMenuItem(itsAltPrimerAction);
		alphaPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsAlphaAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsAlphaAssayPnl.getPrimerPanel().getPopupenu().add(alphaPrimeA);
		itsAlphaAssayPnl.getPrimerPanel().getPopupenu().add(alphaPrimeSS);
		
		//AlphaScreen Probe
		JMenuItem alphaProbeSS = new JMenuItem(itsAlphaProbeSecStructAction);
		alphaProbeSS.setText(BDMenuBundle.getValue("VIEW_ALPHASCREEN_PROBE_STRUCT") + bSSMenu);
		JMenuItem alphaProbeA = new JMenuItem(itsAltAlphaProbeAction);
		// The AlphaScreen "all" item reuses the TaqMan label key while running the AlphaScreen
		// alternative-probe action.
		alphaProbeA.setText(MenuBundle.getValue("ALL_TAQMAN_BTN"));
		itsAlphaAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsAlphaAssayPnl.getProbePanel().getPopupenu().add(alphaProbeA);
		itsAlphaAssayPnl.getProbePanel().getPopupenu().add(alphaProbeSS);
		
		//FRET Primer
		JMenuItem fPrimeSS = new PMenuItem(itsPrimerSecStructAction);
		fPrimeSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem fPrimeA = new JMenuItem(itsAltPrimerAction);
		fPrimeA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsFRETAssayPnl.getPrimerPanel().getPopupenu().addSeparator();
		itsFRETAssayPnl.getPrimerPanel().getPopupenu().add(fPrimeA);
		itsFRETAssayPnl.getPrimerPanel().getPopupenu().add(fPrimeSS);
		
		//FRET 
		bAllSS = new JMenuItem(itsFRETSecStructAction);
		bAllSS.setText(BDMenuBundle.getValue("VIEW_FRET_STRUCT") + bSSMenu);
		bAll = new JMenuItem(itsAltFRETAction);
		bAll.setText(BDMenuBundle.getValue("ALL_FRET_BTN"));
		itsFRETAssayPnl.getProbePanel().getPopupenu().addSeparator();
		itsFRETAssayPnl.getProbePanel().getPopupenu().add(bAll);
		itsFRETAssayPnl.getProbePanel().getPopupenu().add(bAllSS);

		// The SYBR Green panel has no probe popup, so only the primer entries are added to its own
		// popup.
		JMenuItem sybrPrimerPanelSS = new PMenuItem(itsPrimerSecStructAction);
		sybrPrimerPanelSS.setText(MenuBundle.getValue("ALLSTRUCT_PRIMER") + bSSMenu);
		JMenuItem sybrPrimePanelA = new JMenuItem(itsAltPrimerAction);
		sybrPrimePanelA.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));
		itsSYBRPanel.getPopupenu().addSeparator();
		itsSYBRPanel.getPopupenu().add(sybrPrimePanelA);
		itsSYBRPanel.getPopupenu().add(sybrPrimerPanelSS);

	}
}
