package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.manager.CpGIslandManager;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Top-level frame that adds the assay-specific actions, buttons and menus on top of TopFrame.
 * Several menus depend on the application mode: 0 Beacon, 1 TaqMan, 4 FRET, 5 SYBR, 8 MethyLight,
 * 10 Scorpion, as the actions chosen in each branch show.
 */
public class BDTopFrame extends TopFrame
{
	/** Action to be done when user request for overlook SNP */
	protected Action itsOverLookSnpAction;

	/** Action to be done when user request for cross homology analysis */
	protected Action itsCrossHomologyAction;

	/** Action to be done when user runs a BLAST search of the primer pair */
	protected Action itsPPairBlastAction;
	
	/** Action to be done when user runs a BLAST search of the PCR amplicon */
	protected Action itsAmpliconBlastAction;

	/** Action to be done when user runs a BLAST search of the beacon probe */
	protected Action itsBeaconProbeBlastAction;

	/** Action to be done when user runs a BLAST search of the TaqMan probe */
	protected Action itsTaqManProbeBlastAction;

	/** Action to be done when user runs a BLAST search of the FRET probe */
	protected Action itsFRETProbeBlastAction;

	/** Action to be done when user runs a BLAST search of the MethyLight probe */
	protected Action itsMethyLightProbeBlastAction;
	
	/**
	 * Action to be done when user runs a BLAST search of the converted strand; used in place of
	 * the advanced BLAST in mode 8.
	 */
	protected Action itsConvertedStrandBlastAction;

	/** Action to be done when user runs a BLAST search of the scorpion */
	protected Action itsScorpionBlastAction;	

	/** Action to be done when user copies the beacon */
	protected Action itsCopyBeacon;

	/** Action to be done when user requests the alternate beacons */
	protected Action itsAltBeaconAction;

	/** Action to be done when user copies the TaqMan probe */
	protected Action itsCopyTaqManAction;

	/** Action to be done when user requests the alternate TaqMan probes */
	protected Action itsAltTaqManAction;
	
	/**
	 * Action to be done when user requests alternate TaqMan multiplex sets; bound to the multiplex
	 * panel's all-set button.
	 */
	protected Action itsAltTaqManMuxSetAction;

	/** Action to be done when user copies the probe of the TaqMan multiplex set */
	protected Action itsTaqManMuxProbeCopyAction;
	
	/** Action to be done when user copies the sense primer of the TaqMan multiplex set */
	protected Action itsTaqManMuxSenPrimerCopyAction;
	
	/** Action to be done when user copies the antisense primer of the TaqMan multiplex set */
	protected Action itsTaqManMuxAntiPrimerCopyAction;
	
	/** Action to be done when user copies all oligos of the TaqMan multiplex set */
	protected Action itsTaqManMuxCopyAllAction;	
	
	/** Action to be done when user copies the MethyLight probe */
	protected Action itsCopyMethyLightAction;
	
	/** Action to be done when user copies the scorpion */
	protected Action itsCopyScorpionAction;

	/** Action to be done when user copies the beacon of the scorpion.*/
	protected Action itsCopyScorpBeaconAction;
	
	/** Action to be done when user requests the alternate scorpions.*/
	protected Action itsAltScorpionAction;
	
	/** Action to be done when user views the scorpion.*/
	protected Action itsViewScorpionAction;

	/** Action to be done when user copies the PTH sequence of the scorpion.*/
	protected Action itsCopyScorpPTHSeqAction;

	/** Action to be done when user copies the FRET probe */
	protected Action itsCopyFRETAction;

	/** Action to be done when user requests the alternate FRET probes.*/
	protected Action itsAltFRETAction;
	
	/** Action to be done when user searches the template secondary structure */
	protected Action itsTempSecStructSearchAction;
	
	/** Action to be performed while saving the project*/
	private Action itsSaveAsPrjAction;
	
	/** Action to be performed while saving sequence*/
	private Action itsSaveSeqAction;
	
	/** Represent the manager of CpG islands */
	protected CpGIslandManager itsCpGIslandManager;

	/** Represent the SYBR panel  */
	private SYBRGreenPrimerPanel itsSYBRPanel;

	/** Represent the cross homology panel  */
	protected BlastPanel itsBlastPanel;
	
	/** Ui component to represent the Beacon assay tab related UI */
	protected AssayPanel itsBeaconAssayPnl;
	
	/** Ui component to represent the TaqMan assay tab related UI */
	protected AssayPanel itsTaqManAssayPnl;
	
	/** Ui components to represent the FRET assay tab related UI and actions */
	protected AssayPanel itsFRETAssayPnl;
	
	/** Ui components to represent the Scorpion assay tab related UI */
	protected AssayPanel itsScorpionAssayPnl;
	
	/** Represent the components related to the multiplex PCR */
	public MuxOligoPanel itsMuxOligoPanel;

	/* Tabs used in MethyLight */
	MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;

	/** 
	 * Used to set actions to respective components on the BDTopFrame. 
	 */
	private void setActionToPanels()
	{
		// The shared cross homology action replaces whatever the button had. The icon is cleared
		// so only the action text shows, and the button does not take focus when clicked.
		itsBlastPanel.getBlastDetailBtn().setAction(itsCrossHomologyAction);	
		itsBlastPanel.getBlastDetailBtn().setMnemonic(KeyEvent.VK_C);
		itsBlastPanel.getBlastDetailBtn().setIcon(null);
		itsBlastPanel.getBlastDetailBtn().setRequestFocusEnabled(false);
		
		// Each manager binds its own actions to its buttons. The SNP button is wired again at the
		// end of this method.
		itsFeatureManager.setAction();
		itsCpGIslandManager.setAction();
		
		// One preferred size, taken from the TaqMan label plus a trailing space, is applied to
		// every alternate button below, so all assay panels get equal-width buttons whatever their
		// own label.
		final Dimension buttonDimension = new JButton(MenuBundle.getValue("ALL_TAQMAN_BTN")+ " ").getPreferredSize();
		
		final JButton beaconAltPrimerBtn = itsBeaconAssayPnl.getAltPrimerBtn();
		beaconAltPrimerBtn.setAction(itsAltPrimerAction);
		// setAction replaces the button text, so the label, mnemonic and size are set afterwards.
		// Calling setAction after setButtonProperties would reset them.
		setButtonProperties(beaconAltPrimerBtn,MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P,buttonDimension);
		beaconAltPrimerBtn.setRequestFocusEnabled(false);
		
		final JButton beaconAltProbeBtn = itsBeaconAssayPnl.getAltProbeBtn();
		beaconAltProbeBtn.setAction(itsAltBeaconAction);
		beaconAltProbeBtn.setRequestFocusEnabled(false);
		setButtonProperties(beaconAltProbeBtn,MenuBundle.getValue("ALL_BEACON_BTN"), KeyEvent.VK_B,buttonDimension);
		//Removing the first button of the Beacon Button Panel.
		itsBeaconAssayPnl.getBtnPanel().remove(0);
		
		final JButton taqManAltPrimerBtn = itsTaqManAssayPnl.getAltPrimerBtn();
		taqManAltPrimerBtn.setAction(itsAltPrimerAction);
		// The same alternate primer action is shared by the Beacon, TaqMan, FRET and SYBR panels,
		// so enabling or disabling it affects all of them.
		setButtonProperties(taqManAltPrimerBtn,MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P,buttonDimension);
		taqManAltPrimerBtn.setRequestFocusEnabled(false);
		final JButton taqManAltProbeBtn = itsTaqManAssayPnl.getAltProbeBtn();
		taqManAltProbeBtn.setAction(itsAltTaqManAction);
		setButtonProperties(taqManAltProbeBtn,MenuBundle.getValue("ALL_TAQMAN_BTN"), KeyEvent.VK_M,buttonDimension);
		taqManAltProbeBtn.setRequestFocusEnabled(false);
		//Removing the first button of the TaqMan Button Panel.
		itsTaqManAssayPnl.getBtnPanel().remove(0);
		
		// The MethyLight tabbed panel holds two assay panels, at indexes 0 and 1. Both get the
		// same alternate buttons and lose their first button.
		AssayPanel methylPnl = itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(0);
		getMethylPanelAlternateButtons(methylPnl);
		methylPnl.getBtnPanel().remove(0);
		
		methylPnl = itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel(1);
		getMethylPanelAlternateButtons(methylPnl);
		methylPnl.getBtnPanel().remove(0);

		final JButton scorpionAltProbeBtn = itsScorpionAssayPnl.getAltProbeBtn();
		scorpionAltProbeBtn.setAction(itsAltScorpionAction);
		setButtonProperties(scorpionAltProbeBtn,MenuBundle.getValue("ALL_SCORPION_BTN"), KeyEvent.VK_S,buttonDimension);
		scorpionAltProbeBtn.setRequestFocusEnabled(false);
		final JButton viewScorpionBtn = itsScorpionAssayPnl.getViewScorpionBtn();
		viewScorpionBtn.setAction(itsViewScorpionAction);
		setButtonProperties(viewScorpionBtn,MenuBundle.getValue("VIEW_SCORPION_BTN"), KeyEvent.VK_V,buttonDimension);
		viewScorpionBtn.setRequestFocusEnabled(false);
		//Removing the second button of the Scorpion Button Panel.
		itsScorpionAssayPnl.getBtnPanel().remove(1);
		
		final JButton allSetBtn = itsMuxOligoPanel.getAllSetBtn();
		allSetBtn.setAction(itsAltTaqManMuxSetAction);
		setButtonProperties(allSetBtn,MenuBundle.getValue("ALT_MULTIPLEX_BTN"), KeyEvent.VK_M,buttonDimension);
		allSetBtn.setRequestFocusEnabled(false);
		
		final JButton fretAltPrimrBtn = itsFRETAssayPnl.getAltPrimerBtn();
		fretAltPrimrBtn.setAction(itsAltPrimerAction);
		setButtonProperties(fretAltPrimrBtn,MenuBundle.getValue("ALLPRIMERS_BTN"), KeyEvent.VK_P,buttonDimension);
		fretAltPrimrBtn.setRequestFocusEnabled(false);
		
		final JButton fretAltProbeBtn = itsFRETAssayPnl.getAltProbeBtn();
		fretAltProbeBtn.setAction(itsAltFRETAction);
		// This label comes from BDMenuBundle, not MenuBundle like the others.
		setButtonProperties(fretAltProbeBtn,BDMenuBundle.getValue("ALL_FRET_BTN"), KeyEvent.VK_R,buttonDimension);
		fretAltProbeBtn.setRequestFocusEnabled(false);
		itsFRETAssayPnl.getBtnPanel().remove(0);
		
		final JButton sybrAltBtn = itsSYBRPanel.getAlternateBtn();
		sybrAltBtn.setAction(itsAltPrimerAction);
		setButtonProperties(sybrAltBtn,MenuBundle.getValue("ALLPRIMERS_BTN"),KeyEvent.VK_P,buttonDimension);
		// Unlike the other panels, the SYBR alternate button keeps request-focus enabled, and
		// nothing is removed from the SYBR panel.
		final JButton sybrSecStructBtn = itsSYBRPanel.getSecStructBtn();
		sybrSecStructBtn.setAction(itsPrimerSecStructAction);
		setButtonProperties(sybrSecStructBtn,MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S,buttonDimension);
		sybrSecStructBtn.setRequestFocusEnabled(false);
		
		// Three icons for the SNP button's states; the first two use the same image.
		final Icon[] imgArr = { new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")),
							new ImageIcon(itsImageLoader.getResource("images/SelectedSNP.gif")),
							new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif"))};
		
		// The action is set before the image array so the images are not replaced by the action's
		// own icon.
		itsFeatureManager.getOverLookSnpBtn().setAction(itsOverLookSnpAction);
		itsFeatureManager.getOverLookSnpBtn().setImageArr(imgArr);
		
	}
	
	/**
	 * Create Popup menu for sequence View Panel
	 */
	private void createSeqPopupMenu()
	{
		final ImageIcon closeImg = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		// The popup is fetched before itsSeqViewPanel may be replaced below. The same popup
		// instance then moves to the mode-specific view and is shared with the search status
		// panel.
		final JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();

		// Mode 5 uses the SYBR sequence view, mode 8 the MethyLight sequence view
		if (itsApp.getAppMode() == 5)
		{
			itsSeqViewPanel = itsSYBRSeqViewPanel;
		}
		else if (itsApp.getAppMode() == 8)
		{
			itsSeqViewPanel = itsMethyLightSeqViewPanel;
		}
		itsSeqViewPanel.setPopupenu(popupenu);
		itsSearchStatusPanel.setPopupenu(popupenu);
		
		PMenuItem item = new PMenuItem(itsSelectAllAction);
		// Accelerators here use CTRL_MASK, matching the Edit menu entries for Select All and Find.
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
		popupenu.add(item);

		item = new PMenuItem(itsDeleteSequenceAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
		popupenu.add(item);
		popupenu.addSeparator();

		item = new PMenuItem(itsFindAction);
		item.setMnemonic(KeyEvent.VK_F);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK));
		popupenu.add(item);
	}

	/**
	 * Adds the BLAST, secondary structure and SNP items to the sequence popup menu.
	 */
	private void createOtherPopupMenuItems()
	{
		final ImageIcon closeImg = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		// This reads the popup from itsSeqViewPanel, which createSeqPopupMenu may have switched to
		// the SYBR or MethyLight view. It has to run after that method, or the items land on a
		// different popup.
		final JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
		popupenu.addSeparator();
		PMenu popup = new PMenu(MenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
		popup.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		popup.setMnemonic(KeyEvent.VK_B);
		// Mode 8 searches the converted strand in place of the general advanced BLAST; both
		// entries use the same key binding.
		if (itsApp.getAppMode() == 8)
		{
			PMenuItem item = new PMenuItem(itsConvertedStrandBlastAction);
			item.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
			setMenuItemProps(item,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
			popup.add(item);
		}
		else
		{
			PMenuItem item = new PMenuItem(itsAdvanceBlastAction);
			item.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
			setMenuItemProps(item,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
			popup.add(item);
		}

		// Ctrl+Alt+M is bound while the mnemonic is P, so the two keys differ on purpose or not;
		// either way they must not collide with other Ctrl+Alt entries in this popup.
		PMenuItem item = new PMenuItem(itsPPairBlastAction);
		setMenuItemProps(item,KeyEvent.VK_P,KeyStroke.getKeyStroke(KeyEvent.VK_M,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		popup.add(item);
		
		item = new PMenuItem(itsAmpliconBlastAction);
		setMenuItemProps(item,KeyEvent.VK_A,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		popup.add(item);
		
		// From here, item refers to the beacon probe entry; case 0 of the switch below adds it.
		// All probe entries share the same mnemonic and accelerator, which works because at most
		// one of them is added.
		item = new PMenuItem(itsBeaconProbeBlastAction);
		setMenuItemProps(item,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		
		PMenuItem taqManProbeBlast = new PMenuItem(itsTaqManProbeBlastAction);
		setMenuItemProps(taqManProbeBlast,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		
		final PMenuItem fretPrbItm = new PMenuItem(itsFRETProbeBlastAction);
		setMenuItemProps(fretPrbItm,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		
		final PMenuItem methyLightPrbItm = new PMenuItem(itsMethyLightProbeBlastAction);
		setMenuItemProps(methyLightPrbItm,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		
		PMenuItem item5 = new PMenuItem(itsScorpionBlastAction);
		setMenuItemProps(item5,KeyEvent.VK_O,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		
		// Only the probe BLAST item of the current application mode is added
		switch (itsApp.getAppMode())
		{
			case 0:
			{
				popup.add(item);
				break;
			}
			case 1:
			{
				popup.add(taqManProbeBlast);
				break;
			}
			case 10:
			{
				popup.add(item5);
				break;
			}
			case 4:
			{
				popup.add(fretPrbItm);
				break;
			}
			case 8:
			{
				popup.add(methyLightPrbItm);
				break;
			}
		}
		popupenu.add(popup);

		// Template secondary structure search is added in every mode, outside the BLAST submenu.
		item = new PMenuItem(itsTempSecStructSearchAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK));
		popupenu.add(item);
		
		// In mode 8 the separator is skipped and, further down, the SNP submenu is built but never
		// added, so the menu ends with the secondary structure item.
		if (itsApp.getAppMode() != 8)
		{
			popupenu.addSeparator();
		}

		popup = new PMenu(MenuBundle.getValue("SNP_MENU"));
		popup.setIcon(closeImg);

		item = new PMenuItem(itsAddSNPAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
		popup.add(item);

		item = new PMenuItem(itsDeleteSNPAction);
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
		popup.add(item);
		// The SNP submenu is added only outside mode 8, matching the skipped separator above.
		if (itsApp.getAppMode() != 8)
		{
			popupenu.add(popup);
		}

	}

	/**
	 * Method to create the menu items under FileMenu. Additionally
	 * it also creates the sub menu items under the file menu.
	 */
	public void createFileMenu()
	{
		final ImageIcon closeImg = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		PMenu popup = new PMenu(MenuBundle.getValue("NEW_MENU"));
		popup.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		popup.setMnemonic(KeyEvent.VK_N);

		// The New submenu holds a new project and an added sequence; Ctrl+N and Ctrl+E are bound
		// here.
		PMenuItem menuItem = new PMenuItem(itsNewProjectAction);
		setMenuItemProps(menuItem,KeyEvent.VK_P,KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK));
		popup.add(menuItem);

		PMenuItem addTxSeqActn = new PMenuItem(itsAddTxSeqAction);
		setMenuItemProps(addTxSeqActn,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK));
		popup.add(addTxSeqActn);

		itsFileMenu.add(popup);

		PMenu popup1 = new PMenu(MenuBundle.getValue("OPEN_MENU"));
		popup1.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		popup1.setMnemonic(KeyEvent.VK_O);

		// The load-sequence submenu is nested under Open, after the open-project item.
		PMenu menu = new PMenu(MenuBundle.getValue("FILE_LOADSEQUENCE_MENU"));
		menu.setMnemonic(KeyEvent.VK_S);
		menu.setIcon(closeImg);
				
		PMenuItem item = new PMenuItem(itsLoadLocalSeqAction);
		setMenuItemProps(item,KeyEvent.VK_L,KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.CTRL_MASK));
		menu.add(item);
		
		item = new PMenuItem(itsLoadGBSeqAction);
		setMenuItemProps(item,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_G,InputEvent.CTRL_MASK));
		menu.add(item);		
		
		item = new PMenuItem(itsDBSnpAction);
		setMenuItemProps(item,KeyEvent.VK_D,KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.CTRL_MASK));
		menu.add(item);

		item = new PMenuItem(itsOpenProjectAction);
		setMenuItemProps(item,KeyEvent.VK_P,KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK));
		popup1.add(item);

		popup1.add(menu);
		itsFileMenu.add(popup1);
		
		// The menu text is set explicitly, overriding the action's own name.
		PMenuItem saveAsMenuItem = new PMenuItem(itsSaveAsPrjAction);	
		saveAsMenuItem.setText(MenuBundle.getValue("SAVE_AS_ACTION"));
		saveAsMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		saveAsMenuItem.setMnemonic(KeyEvent.VK_P);		
		itsFileMenu.add(saveAsMenuItem);
		
		PMenuItem saveSeqAsMenuItem = new PMenuItem(itsSaveSeqAction);
		saveSeqAsMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		// The text comes from BDMenuBundle and replaces the action's name.
		saveSeqAsMenuItem.setText(BDMenuBundle.getValue("SAVE_SEQ_AS_ACTION"));
		saveSeqAsMenuItem.setMnemonic(KeyEvent.VK_Q);		
		itsFileMenu.add(saveSeqAsMenuItem);
		
		item = new PMenuItem(itsCloseProjectAction);
		item.setMnemonic(KeyEvent.VK_C);
		item.setIcon(new ImageIcon(itsImageLoader.getResource("images/CloseProject.gif")));
		itsFileMenu.add(item);

		// Export and print items follow the close item, and history items are appended last, so
		// this order fixes their positions in the File menu.
		addExportMenuitemsToMenu(itsFileMenu);

		addPrintMenuitemsToMenu(itsFileMenu);

		updateHistoryMenuItems();
	}

	/**
	 * Creates the EditMenu for menu bar
	 * @param itsEditMenu the menu the edit items are added to
	 */
	protected void createEditMenu(PMenu itsEditMenu)
	{
		final ImageIcon copyIcon = new ImageIcon(itsImageLoader.getResource("images/Copy.gif"));
		PMenu copy;
		// TaqMan mode with the third tab selected works on the multiplex set
		if(itsApp.getAppMode()==1 && itsSeqInfoTabPane.getSelectedIndex()==2)
		{
			copy = new PMenu(BDMenuBundle.getValue("EDIT_COPY"));
			copy.setMnemonic(KeyEvent.VK_C);
			copy.setIcon(copyIcon);
			PMenuItem item = new PMenuItem(itsTaqManMuxSenPrimerCopyAction);
			setMenuItemProps(item,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(item);
			
			PMenuItem antiMuxItem = new PMenuItem(itsTaqManMuxAntiPrimerCopyAction);
			setMenuItemProps(antiMuxItem,KeyEvent.VK_A,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(antiMuxItem);
			
			copy.addSeparator();
			
		}
		else
		{
			copy = new PMenu(BDMenuBundle.getValue("EDIT_COPY"));
			copy.setMnemonic(KeyEvent.VK_C);
			copy.setIcon(copyIcon);
			PMenuItem copySenseItem = new PMenuItem(itsCopySense);
			setMenuItemProps(copySenseItem,KeyEvent.VK_E,KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(copySenseItem);
	
			PMenuItem copyAntiSenseItme = new PMenuItem(itsCopyAntisense);
			setMenuItemProps(copyAntiSenseItme,KeyEvent.VK_R,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
			copy.add(copyAntiSenseItme);
			copy.addSeparator();
		}
		// Only modes 0, 1, 4, 8 and 10 add an assay-specific copy item; any other mode ends the
		// Copy submenu at the separator.
		switch(itsApp.getAppMode())
		{
			case 0 :
			{
				PMenuItem beaconItem = new PMenuItem(itsCopyBeacon);
				setMenuItemProps(beaconItem,KeyEvent.VK_B,KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(beaconItem);
				break;
			}
			case 1 :
			{
				// Same tab test as above, so the multiplex probe and copy-all entries appear only
				// alongside the multiplex primer entries.
				if(itsSeqInfoTabPane.getSelectedIndex()==2)
				{
					PMenuItem item = new PMenuItem(itsTaqManMuxProbeCopyAction);
					setMenuItemProps(item,KeyEvent.VK_T,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
					copy.add(item);
					copy.addSeparator();
					copy.add(new PMenuItem(itsTaqManMuxCopyAllAction));
				}
				else
				{
					PMenuItem item = new PMenuItem(itsCopyTaqManAction);
					setMenuItemProps(item,KeyEvent.VK_T,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
					copy.add(item);
				}
				break;
			}
			case 4 :
			{
				PMenuItem item = new PMenuItem(itsCopyFRETAction);
				setMenuItemProps(item,KeyEvent.VK_F,KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);
				break;
			}
			case 8 :
			{
				PMenuItem item = new PMenuItem(itsCopyMethyLightAction);
				setMenuItemProps(item,KeyEvent.VK_T,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);
				break;
			}
			case 10:
			{
				PMenuItem item = new PMenuItem(itsCopyScorpBeaconAction);
				setMenuItemProps(item,KeyEvent.VK_B,KeyStroke.getKeyStroke(KeyEvent.VK_B,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);
				
				item = new PMenuItem(itsCopyScorpionAction);
				// The mnemonic is S but the accelerator is Ctrl+Shift+T, the same key used by the
				// TaqMan and MethyLight copy items in their modes.
				setMenuItemProps(item,KeyEvent.VK_S,KeyStroke.getKeyStroke(KeyEvent.VK_T,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);

				item = new PMenuItem(itsCopyScorpPTHSeqAction);
				setMenuItemProps(item,KeyEvent.VK_H,KeyStroke.getKeyStroke(KeyEvent.VK_H,InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
				copy.add(item);
				break;
			}
		}
		itsEditMenu.add(copy);
		itsEditMenu.addSeparator();

		PMenuItem item = new PMenuItem(itsSelectAllAction);
		setMenuItemProps(item,KeyEvent.VK_A,KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
		itsEditMenu.add(item);
		
		// TaqMan mode gets a delete submenu from addDeleteMenu in place of the single
		// delete-sequence item.
		if(itsApp.getAppMode()!=1)
		{
			item = new PMenuItem(itsDeleteSequenceAction);
			setMenuItemProps(item,KeyEvent.VK_D,KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
			itsEditMenu.add(item);
		}
		else
		{
			itsEditMenu.add(addDeleteMenu());
		}
		// Find is always last in the Edit menu, after a separator, in every mode.
		itsEditMenu.addSeparator();
		item = new PMenuItem(itsFindAction);
		setMenuItemProps(item,KeyEvent.VK_F,KeyStroke.getKeyStroke(KeyEvent.VK_F,InputEvent.CTRL_MASK));
		itsEditMenu.add(item);
	}
}
