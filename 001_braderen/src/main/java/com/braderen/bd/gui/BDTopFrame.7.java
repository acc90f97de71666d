package com.braderen.bd.gui;

import com.braderen.bd.BDMenuBundle;
import com.braderen.common.database.Database;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * Main frame of the BD application.
 */
public class BDTopFrame extends TopFrame
{
		// Preference
	protected Action itsBeaconPrintAction, itsBeaconPrintPreferencesAction;
	protected Action itsTaqManPrintPreferencesAction;
	protected Action itsFretPrintPreferencesAction;
	protected Action itsSYBRGreenPrintPreferencesAction;
	protected Action itsMUXSetPrintPreferenceAction;
	protected Action itsMethyLightPrintPreferencesAction;
	protected Action itsScorpionPrintPreferencesAction;
	protected Action itsBeaconPrintPreviewAction;
	
	protected Action itsExportAction;

	protected Action itsMethylSenseCHomologyAction, itsMethylAntiSenseCHomologyAction;
	protected Action itsUnmethylSenseCHomologyAction, itsUnmethylAntiSenseCHomologyAction;
	protected Action itsUntreatedSenseCHomologyAction, itsUntreatedAntiSenseCHomologyAction;
	
	protected Action itsMSenseBlastDetailSequence;
	protected Action itsMSenseBlastDetailPrimer, itsMSenseBlastDetailAmplicon, itsMSenseBlastDetailMethyLightProbe;
	protected Action itsMAntiSenseBlastDetailSequence;
	protected Action itsMAntiSenseBlastDetailPrimer, itsMAntiSenseBlastDetailAmplicon, itsMAntiSenseBlastDetailMethyLightProbe;

	protected Action itsUMSenseBlastDetailSequence;
	protected Action itsUMSenseBlastDetailPrimer, itsUMSenseBlastDetailAmplicon, itsUMSenseBlastDetailMethyLightProbe;
	protected Action itsUMAntiSenseBlastDetailSequence;
	protected Action itsUMAntiSenseBlastDetailPrimer, itsUMAntiSenseBlastDetailAmplicon, itsUMAntiSenseBlastDetailMethyLightProbe;

	protected Action itsUTSenseBlastDetailSequence;
	protected Action itsUTSenseBlastDetailPrimer, itsUTSenseBlastDetailAmplicon, itsUTSenseBlastDetailMethyLightProbe;
	protected Action itsUTAntiSenseBlastDetailSequence;
	protected Action itsUTAntiSenseBlastDetailPrimer, itsUTAntiSenseBlastDetailAmplicon, itsUTAntiSenseBlastDetailMethyLightProbe;

    protected Action itsBeaconExportAction, itsDeleteSetAction;
    protected Action itsAlphaProbeExportAction;
    protected Action itsMethyLightExportAction;
    protected Action itsScorpionExportAction;
    protected Action itsFRETExportAction;
    protected Action itsSYBRGreenExportAction;
  
    /**
     * Enabled only when exactly one row is selected.
     */
    private Action itsSaveSeqAction;
    
    protected Action itsTaqManExportSeqViewAction, itsTaqManMuxExportSeqViewAction;
    protected Action itsSYBRGreenExportSeqViewAction;
    protected Action itsBeaconExportSeqViewAction;
    protected Action itsScorpionExportSeqViewAction;
    protected Action itsFRETExportSeqViewAction;
    /**
     * Queried in setAction for its tab selection, so it must be set before setAction runs with a
     * selection.
     */
    protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;
    
	private Action itsBaseGroupAction;
	protected Action itsOpenRptAction;

    
    
	/**
	 * Builds a three-level tree: treatment (methylated, unmethylated, untreated), then strand
	 * (sense, antisense), then four result kinds (sequence, primer, amplicon, probe). The Action
	 * fields must be created before this runs, since each PMenuItem is built from one.
	 */
	private PMenu addBlastDetailMethyLightModeSubMenu()  {
		PMenu blastdetailSubMenu = new PMenu(MenuBundle.getValue("VIEW_BLASTRESULT"));
		blastdetailSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		blastdetailSubMenu.setMnemonic(KeyEvent.VK_B);
		
		PMenu blastdetailMethylatedItem = new PMenu(BDMenuBundle.getValue("METHYLATED_ACTION_LBL"));
		blastdetailMethylatedItem.setMnemonic(KeyEvent.VK_L);
		
		PMenu blastdetailUnmethylatedItem = new PMenu(BDMenuBundle.getValue("UNMETHYLATED_ACTION_LBL"));
		blastdetailUnmethylatedItem.setMnemonic(KeyEvent.VK_U);
		
		PMenu blastdetailUntreatedItem = new PMenu(BDMenuBundle.getValue("UNTREATED_ACTION_LBL"));
		blastdetailUntreatedItem.setMnemonic(KeyEvent.VK_T);
		
		// Mnemonics repeat across sibling submenus (S and A for strands, Q, P, C, R for result
		// kinds). They only need to be unique within one menu level, so keep each level consistent
		// when adding entries.
		PMenu blastdetailMSenseItem = new PMenu(BDMenuBundle.getValue("METHYL_SENSE_STRAND"));
		blastdetailMSenseItem.setMnemonic(KeyEvent.VK_S);
		PMenuItem blastdetailMethylatedSenseSequence = new PMenuItem(itsMSenseBlastDetailSequence);
		blastdetailMethylatedSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailMethylatedSensePrimer = new PMenuItem(itsMSenseBlastDetailPrimer);
		blastdetailMethylatedSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailMethylatedSenseAmplicon = new PMenuItem(itsMSenseBlastDetailAmplicon);
		blastdetailMethylatedSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailMethylatedSenseMethylightProbe = new PMenuItem(itsMSenseBlastDetailMethyLightProbe);
		blastdetailMethylatedSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);
		
		blastdetailMSenseItem.add(blastdetailMethylatedSenseSequence);
		blastdetailMSenseItem.add(blastdetailMethylatedSensePrimer);
		blastdetailMSenseItem.add(blastdetailMethylatedSenseAmplicon);
		blastdetailMSenseItem.add(blastdetailMethylatedSenseMethylightProbe);
		blastdetailMethylatedItem.add(blastdetailMSenseItem);
		
		PMenu blastdetailMAntiSenseItem = new PMenu(BDMenuBundle.getValue("METHYL_ANTISENSE_STRAND"));
		blastdetailMAntiSenseItem.setMnemonic(KeyEvent.VK_A);
		PMenuItem itsBlastDetailMethylatedAntiSenseSequence = new PMenuItem(itsMAntiSenseBlastDetailSequence);
		itsBlastDetailMethylatedAntiSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailMethylatedAntiSensePrimer = new PMenuItem(itsMAntiSenseBlastDetailPrimer);
		blastdetailMethylatedAntiSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailMethylatedAntiSenseAmplicon = new PMenuItem(itsMAntiSenseBlastDetailAmplicon);
		blastdetailMethylatedAntiSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailMethylatedAntiSenseMethylightProbe = new PMenuItem(itsMAntiSenseBlastDetailMethyLightProbe);
		blastdetailMethylatedAntiSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);
		
		blastdetailMAntiSenseItem.add(itsBlastDetailMethylatedAntiSenseSequence);
		blastdetailMAntiSenseItem.add(blastdetailMethylatedAntiSensePrimer);
		blastdetailMAntiSenseItem.add(blastdetailMethylatedAntiSenseAmplicon);
		blastdetailMAntiSenseItem.add(blastdetailMethylatedAntiSenseMethylightProbe);
		blastdetailMethylatedItem.add(blastdetailMAntiSenseItem);

		PMenu blastdetailUMSenseItem = new PMenu(BDMenuBundle.getValue("UNMETHYL_SENSE_STRAND"));
		blastdetailUMSenseItem.setMnemonic(KeyEvent.VK_S);
		PMenuItem blastdetailUnmethylatedSenseSequence = new PMenuItem(itsUMSenseBlastDetailSequence);
		blastdetailUnmethylatedSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUnmethylatedSensePrimer = new PMenuItem(itsUMSenseBlastDetailPrimer);
		blastdetailUnmethylatedSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUnmethylatedSenseAmplicon = new PMenuItem(itsUMSenseBlastDetailAmplicon);
		blastdetailUnmethylatedSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUnmethylatedSenseMethylightProbe = new PMenuItem(itsUMSenseBlastDetailMethyLightProbe);
		blastdetailUnmethylatedSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);
		
		blastdetailUMSenseItem.add(blastdetailUnmethylatedSenseSequence);
		blastdetailUMSenseItem.add(blastdetailUnmethylatedSensePrimer);
		blastdetailUMSenseItem.add(blastdetailUnmethylatedSenseAmplicon);
		blastdetailUMSenseItem.add(blastdetailUnmethylatedSenseMethylightProbe);
		blastdetailUnmethylatedItem.add(blastdetailUMSenseItem);
		
		
		PMenu blastdetailUMAntiSenseItem = new PMenu(BDMenuBundle.getValue("UNMETHYL_ANTISENSE_STRAND"));
		blastdetailUMAntiSenseItem.setMnemonic(KeyEvent.VK_A);
		PMenuItem itsBlastDetailUnmethylatedAntiSenseSequence = new PMenuItem(itsUMAntiSenseBlastDetailSequence);
		itsBlastDetailUnmethylatedAntiSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUnmethylatedAntiSensePrimer = new PMenuItem(itsUMAntiSenseBlastDetailPrimer);
		blastdetailUnmethylatedAntiSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUnmethylatedAntiSenseAmplicon = new PMenuItem(itsUMAntiSenseBlastDetailAmplicon);
		blastdetailUnmethylatedAntiSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUnmethylatedAntiSenseMethylightProbe = new PMenuItem(itsUMAntiSenseBlastDetailMethyLightProbe);
		blastdetailUnmethylatedAntiSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);
		
		blastdetailUMAntiSenseItem.add(itsBlastDetailUnmethylatedAntiSenseSequence);
		blastdetailUMAntiSenseItem.add(blastdetailUnmethylatedAntiSensePrimer);
		blastdetailUMAntiSenseItem.add(blastdetailUnmethylatedAntiSenseAmplicon);
		blastdetailUMAntiSenseItem.add(blastdetailUnmethylatedAntiSenseMethylightProbe);
		blastdetailUnmethylatedItem.add(blastdetailUMAntiSenseItem);
		
		PMenu blastdetailUTSenseItem = new PMenu(BDMenuBundle.getValue("UNTREATED_SENSE_STRAND"));
		blastdetailUTSenseItem.setMnemonic(KeyEvent.VK_S);
		PMenuItem blastdetailUntreatedSenseSequence = new PMenuItem(itsUTSenseBlastDetailSequence);
		blastdetailUntreatedSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUntreatedSensePrimer = new PMenuItem(itsUTSenseBlastDetailPrimer);
		blastdetailUntreatedSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUntreatedSenseAmplicon = new PMenuItem(itsUTSenseBlastDetailAmplicon);
		blastdetailUntreatedSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUntreatedSenseMethylightProbe = new PMenuItem(itsUTSenseBlastDetailMethyLightProbe);
		blastdetailUntreatedSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);
		
		blastdetailUTSenseItem.add(blastdetailUntreatedSenseSequence);
		blastdetailUTSenseItem.add(blastdetailUntreatedSensePrimer);
		blastdetailUTSenseItem.add(blastdetailUntreatedSenseAmplicon);
		blastdetailUTSenseItem.add(blastdetailUntreatedSenseMethylightProbe);
		blastdetailUntreatedItem.add(blastdetailUTSenseItem);
		
		
		PMenu blastdetailUTAntiSenseItem = new PMenu(BDMenuBundle.getValue("UNTREATED_ANTISENSE_STRAND"));
		blastdetailUTAntiSenseItem.setMnemonic(KeyEvent.VK_A);
		PMenuItem itsBlastDetailUntreatedAntiSenseSequence = new PMenuItem(itsUTAntiSenseBlastDetailSequence);
		itsBlastDetailUntreatedAntiSenseSequence.setMnemonic(KeyEvent.VK_Q);
		PMenuItem blastdetailUntreatedAntiSensePrimer = new PMenuItem(itsUTAntiSenseBlastDetailPrimer);
		blastdetailUntreatedAntiSensePrimer.setMnemonic(KeyEvent.VK_P);
		PMenuItem blastdetailUntreatedAntiSenseAmplicon = new PMenuItem(itsUTAntiSenseBlastDetailAmplicon);
		blastdetailUntreatedAntiSenseAmplicon.setMnemonic(KeyEvent.VK_C);
		PMenuItem blastdetailUntreatedAntiSenseMethylightProbe = new PMenuItem(itsUTAntiSenseBlastDetailMethyLightProbe);
		blastdetailUntreatedAntiSenseMethylightProbe.setMnemonic(KeyEvent.VK_R);
		
		blastdetailUTAntiSenseItem.add(itsBlastDetailUntreatedAntiSenseSequence);
		blastdetailUTAntiSenseItem.add(blastdetailUntreatedAntiSensePrimer);
		blastdetailUTAntiSenseItem.add(blastdetailUntreatedAntiSenseAmplicon);
		blastdetailUTAntiSenseItem.add(blastdetailUntreatedAntiSenseMethylightProbe);
		blastdetailUntreatedItem.add(blastdetailUTAntiSenseItem);
		
		
		blastdetailSubMenu.add(blastdetailMethylatedItem);
		blastdetailSubMenu.add(blastdetailUnmethylatedItem);
		blastdetailSubMenu.add(blastdetailUntreatedItem);
		
		return blastdetailSubMenu;
	}
	
	/**
	 * Same treatment-level layout as the blast detail menu, but each treatment holds only a sense
	 * and an antisense item, with S and A mnemonics reused under each parent.
	 */
	private PMenu addCrossHomologySubMenu() {
		PMenu crossHomologyMenu = new PMenu(BDMenuBundle.getValue("METHYL_CROSS_HOMOLOGY_ACTION_LBL"));
		crossHomologyMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		crossHomologyMenu.setMnemonic(KeyEvent.VK_H);
		
		PMenu crossHomologyMethylatedItem = new PMenu(BDMenuBundle.getValue("METHYLATED_ACTION_LBL"));
		crossHomologyMethylatedItem.setMnemonic(KeyEvent.VK_L);
		
		PMenu crossHomologyUnmethylatedItem = new PMenu(BDMenuBundle.getValue("UNMETHYLATED_ACTION_LBL"));
		crossHomologyUnmethylatedItem.setMnemonic(KeyEvent.VK_U);
		
		PMenu crossHomologyUntreatedItem = new PMenu(BDMenuBundle.getValue("UNTREATED_ACTION_LBL"));
		crossHomologyUntreatedItem.setMnemonic(KeyEvent.VK_T);
		
		PMenuItem methylSenseItem = new PMenuItem(itsMethylSenseCHomologyAction);
		methylSenseItem.setMnemonic(KeyEvent.VK_S);
		
		PMenuItem methylAntisenseItem = new PMenuItem(itsMethylAntiSenseCHomologyAction);
		methylAntisenseItem.setMnemonic(KeyEvent.VK_A);
		
		crossHomologyMethylatedItem.add(methylSenseItem);
		crossHomologyMethylatedItem.add(methylAntisenseItem);
		
		PMenuItem unmethylSenseItem = new PMenuItem(itsUnmethylSenseCHomologyAction);
		unmethylSenseItem.setMnemonic(KeyEvent.VK_S);
		
		PMenuItem unmethylAntisenseItem = new PMenuItem(itsUnmethylAntiSenseCHomologyAction);
		unmethylAntisenseItem.setMnemonic(KeyEvent.VK_A);
		
		crossHomologyUnmethylatedItem.add(unmethylSenseItem);
		crossHomologyUnmethylatedItem.add(unmethylAntisenseItem);
		
		PMenuItem untreatedSenseItem = new PMenuItem(itsUntreatedSenseCHomologyAction);
		untreatedSenseItem.setMnemonic(KeyEvent.VK_S);
		
		PMenuItem untreatedAntisenseItem = new PMenuItem(itsUntreatedAntiSenseCHomologyAction);
		untreatedAntisenseItem.setMnemonic(KeyEvent.VK_A);
		
		crossHomologyUntreatedItem.add(untreatedSenseItem);
		crossHomologyUntreatedItem.add(untreatedAntisenseItem);
		
		crossHomologyMenu.add(crossHomologyMethylatedItem);
		crossHomologyMenu.add(crossHomologyUnmethylatedItem);
		crossHomologyMenu.add(crossHomologyUntreatedItem);
		
		return crossHomologyMenu;
	}
	
	 /**
	  * Add export submenu and export seq view menuitem to the menu
	  * @param menu the menu to add the items to
	  */
	 private void addExportMenuitemsToMenu(PMenu menu){
	     // Export entries are always preceded by a separator, added even when the mode adds
	     // nothing else.
	     menu.addSeparator();
	     PMenuItem exportItem = new PMenuItem();
	     PMenuItem exportSeqViewItem = null;
	     // Each app mode binds its own export action to the shared Ctrl+Alt+E item. Modes 3 and 8
	     // add no seq-view export item, so exportSeqViewItem stays null for them. A mode with no
	     // case leaves exportItem without an action, but it is still added below.
	     switch (itsApp.getAppMode()) {
	     case 0:
	         exportItem.setAction(itsBeaconExportAction);
	         setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
	         exportSeqViewItem = createExportSeqViewMenuItem(itsBeaconExportSeqViewAction);
	         setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	         break;
	     case 1:
	         menu.add(createTaqManExpSubMenu());
	         //export menuitem of seq view
	         PMenuItem taqManExportSeqViewItem = null;
	         // Tab index 2 of the sequence info pane selects the multiplex view in mode 1; there
	         // the seq-view export uses the MUX action, created directly rather than through
	         // createExportSeqViewMenuItem.
	         if(itsSeqInfoTabPane.getSelectedIndex() != 2){
	             taqManExportSeqViewItem = createExportSeqViewMenuItem(itsTaqManExportSeqViewAction);
	             setMenuItemProps(taqManExportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
	                     KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	         }else{
	             taqManExportSeqViewItem = new PMenuItem(itsTaqManMuxExportSeqViewAction);
	             setMenuItemProps(taqManExportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
	                     KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	         }
	         menu.add(taqManExportSeqViewItem);
	         // Mode 1 returns early because its export entries are a submenu plus the seq-view
	         // item, both already added; falling through would also add the empty exportItem
	         // created above.
	         return;
	     case 3:
	         exportItem.setAction(itsAlphaProbeExportAction);
	         setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
	         break;
	     case 8:
	         exportItem.setAction(itsMethyLightExportAction);
	         setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
	         break;
	     case 10:
	         exportItem.setAction(itsScorpionExportAction);
	         setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
	         exportSeqViewItem = createExportSeqViewMenuItem(itsScorpionExportSeqViewAction);
	         setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	         break;
	     case 4:
	         exportItem.setAction(itsFRETExportAction);
	         setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
	         exportSeqViewItem = createExportSeqViewMenuItem(itsFRETExportSeqViewAction);
	         setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	         break;
	     case 5:
	         exportItem.setAction(itsSYBRGreenExportAction);
	         setMenuItemProps(exportItem, KeyEvent.VK_E, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
	         exportSeqViewItem = createExportSeqViewMenuItem(itsSYBRGreenExportSeqViewAction);
	         setMenuItemProps(exportSeqViewItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
	                 KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	         break;
	     }
	    
	     // exportItem is added for every mode that reaches here, even when no case set its action.
	     menu.add(exportItem);
	     if(exportSeqViewItem!=null)
	         menu.add(exportSeqViewItem);
	 }
    /**
     * Add report and open report submenu menuitems to the menu
     * @param menu the menu to add the items to
     */
    private void addPrintMenuitemsToMenu(PMenu menu){
        // The separator comes before the preferences and open report items so they form their own
        // group in the menu.
        menu.addSeparator();
        PMenuItem preferenceItem = new PMenuItem(BDMenuBundle.getValue("REPORT_PREFERENCES"),new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        preferenceItem.setMnemonic(KeyEvent.VK_R);
        // Modes with no case here, mode 3 among them, keep the item built with the report
        // preferences label and icon but with no action attached.
        switch (itsApp.getAppMode()) {
        case 0:
            preferenceItem.setAction(itsBeaconPrintPreferencesAction);
            break;
        case 1:
        {
            // Same tab rule as the export menu: index 2 in mode 1 picks the MUX set preferences,
            // any other tab the TaqMan ones.
            if(itsSeqInfoTabPane.getSelectedIndex() != 2 ) {
                preferenceItem.setAction(itsTaqManPrintPreferencesAction);
            }else{
                preferenceItem.setAction(itsMUXSetPrintPreferenceAction);
            }
            
            break;
        }
            
        case 8:
            preferenceItem.setAction(itsMethyLightPrintPreferencesAction);
            break;
        case 10:
            preferenceItem.setAction(itsScorpionPrintPreferencesAction);
            break;
        case 4:
            preferenceItem.setAction(itsFretPrintPreferencesAction);
            break;
        case 5:
            preferenceItem.setAction(itsSYBRGreenPrintPreferencesAction);
            break;
        }
        // setMenuItemProps runs after the switch so the Ctrl+Alt+G accelerator and mnemonic are
        // applied to whichever action was attached.
        setMenuItemProps(preferenceItem, KeyEvent.VK_G,KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        
        PMenuItem openRptItem = new PMenuItem();
        openRptItem.setAction(itsOpenRptAction);
        // The mnemonic is T while the accelerator is Ctrl+Alt+N; the two keys differ.
        setMenuItemProps(openRptItem, KeyEvent.VK_T, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        
        menu.add(preferenceItem);
        menu.add(openRptItem);
    }

	/**
	 * Add the buttons to the tool bar
	 */
	protected void createToolBar() {
		setToolbarBtnProp(itsToolBar.add(itsNewProjectAction), itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));
		setToolbarBtnProp(itsToolBar.add(itsAddTxSeqAction), itsStatusBarListener, 
			MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"));
		setToolbarBtnProp(itsToolBar.add(itsOpenProjectAction),itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));
		setToolbarBtnProp(itsToolBar.add(itsLoadLocalSeqAction),itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));
		setToolbarBtnProp(itsToolBar.add(itsLoadGBSeqAction),itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));
		setToolbarBtnProp(itsToolBar.add(itsDBSnpAction),itsStatusBarListener, 
			MenuBundle.getValue("DBSNP_TOOLTIP"));
			
		// Separators split the toolbar into file, edit, export and report, and seq-view groups;
		// the helper calls below fill the export and view groups in this order.
		itsToolBar.add(makeSeparator());
		// In mode 1 the toolbar's delete button follows the selected tab: tab index 2 deletes a
		// set, any other tab deletes a sequence. Both buttons share the action command "Delete",
		// so handlers keyed on the command treat them alike; keep the command if either action
		// changes.
		if (itsApp.getAppMode() == 1) {
			if (itsSeqInfoTabPane.getSelectedIndex() == 2) {
				JButton button = itsToolBar.add(itsDeleteSetAction);
				button.setActionCommand("Delete");
				setToolbarBtnProp(button, itsStatusBarListener,
						MSGBundle.getValue("TOOLTIP_SET_DELETE"));
			} else {
				JButton button = itsToolBar.add(itsDeleteSequenceAction);
				button.setActionCommand("Delete");
				setToolbarBtnProp(button, itsStatusBarListener,
						 MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
			}
		} else {
			// Outside mode 1 the delete button gets no "Delete" action command.
			setToolbarBtnProp(itsToolBar.add(itsDeleteSequenceAction), itsStatusBarListener,
				 MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
		}
		setToolbarBtnProp(itsToolBar.add(itsFindAction), itsStatusBarListener,
			 MSGBundle.getValue("TOOLTIP_FIND"));
		itsToolBar.add(makeSeparator());
		
        addExportActionToToolbar();
        addGenReportActionToToolbar();
        addExportSeqViewActionToToolbar();
		itsToolBar.add(makeSeparator());
		addSeqViewActionToToolbar();
		itsToolBar.add(makeSeparator());
	}

	/**
	 * Enable/Disable buttons depending on search results and the application mode
	 */
	public void setAction() {
		setProjectAction();
		// Every branch that finds no open project, no rows or no selection ends in
		// disableCommonActions, so nothing stays enabled from an earlier selection.
		if (Database.IS_OPEN_PROJECT) {
			if (itsSearchStatusTbl.getRowCount() > 0) {
				itsSelectAllAction.setEnabled(true);
				if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
					// Exactly one probe family is enabled per mode and all others are disabled, so
					// switching modes never leaves two families active. A mode with no case leaves
					// every family's state unchanged. A new mode needs a case here and matching
					// cases in the export and print menu builders.
					switch (itsApp.getAppMode()) {

					case 0:
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllBeaconAction(true);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case 1:
						setAllBeaconAction(false);
						setAllTaqManAction(true);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case 3:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(true);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case 4:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(true);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case 5:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(true);
						setAllMethyLightAction(false);
						setAllScorpionAction(false);
						break;
					case 8:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(true);
						setAllScorpionAction(false);
						break;
					case 10:
						setAllBeaconAction(false);
						setAllTaqManAction(false);
						setAllAlphaProbeAction(false);
						setAllFRETAction(false);
						setAllSYBRGreenAction(false);
						setAllMethyLightAction(false);
						setAllScorpionAction(true);
						break;
					}
					
					itsDeleteSequenceAction.setEnabled(true);

					// With a selection, set deletion and MUX print preferences stay disabled here,
					// whatever mode or tab is active.
					itsDeleteSetAction.setEnabled(false);
					itsMUXSetPrintPreferenceAction.setEnabled(false);

					itsViewSeqAction.setEnabled(true);
					
					// Saving a sequence needs exactly one selected row; zero rows or several
					// disable it.
					if (itsSearchStatusTbl.getSelectedRowCount() != 1)
						itsSaveSeqAction.setEnabled(false);
					else
						itsSaveSeqAction.setEnabled(true);
					
					

					itsFindAction.setEnabled(true);

					itsBaseGroupAction.setEnabled(true);

					// The strand action is only enabled here, never disabled. In mode 8 it is
					// enabled only while tab index 1 of the methylight sequence pane is selected;
					// in every other mode it is always enabled.
					if (itsViewOligoMethylightPanel.getSeqTabPane()
							.getSelectedIndex() == 1
							|| itsApp.getAppMode() != 8)
						itsStrandAction.setEnabled(true);
					itsExportAction.setEnabled(true);
					itsOpenRptAction.setEnabled(true);
					// Print actions follow the same one-row rule as saving; see
					// setPrintingActions.
					setPrintingActions(itsSearchStatusTbl.getSelectedRowCount());
					// These three calls run after the mode switch, so their disables win over
					// anything the switch enabled.
					disablePrimerBlastAction();
					disableSnp();
					disableBeaconMultiplexAction();
				} else
					disableCommonActions();
			} else {
				itsSelectAllAction.setEnabled(false);
				disableCommonActions();
			}
		} else {
			itsSelectAllAction.setEnabled(false);
			disableCommonActions();
		}
	}

	/**
	 * Enable/Disable print actions depending on the count of selected sequences
	 * 
	 * @param rowCount number of selected sequences; printing is enabled only for exactly one
	 */
	
	public void setPrintingActions(int rowCount) {
		if (rowCount != 1) {
			setBeaconPrintAction(false);
			setTaqManPrintAction(false);
			setFretPrintAction(false);
			setSYBRGreenPrintAction(false);
			setMethyLightPrintAction(false);
			setScorpionPrintAction(false);
		} else {
			setBeaconPrintAction(true);
			setTaqManPrintAction(true);
			setFretPrintAction(true);
			setSYBRGreenPrintAction(true);
			setMethyLightPrintAction(true);
			setScorpionPrintAction(true);
		}
	}
	/**
	 * Print, preview and preferences for beacons always share one enabled state.
	 */
	public void setBeaconPrintAction(boolean flag) {
		itsBeaconPrintAction.setEnabled(flag);
		itsBeaconPrintPreviewAction.setEnabled(flag);
		itsBeaconPrintPreferencesAction.setEnabled(flag);
	}

	
}
