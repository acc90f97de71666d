package com.braderen.bd.gui;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.general.utility.ProjectFileFilter;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.multiplex.gui.MuxStatusPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * Main frame for this assay tool: builds the per-assay popup menus for the sequence view, the
 * multiplex set panel and the multiplex oligo panel, and configures file choosers by dialog type
 * code.
 */
public class BDTopFrame
    extends TopFrame {

    protected Action itsBeaconPrintPreferencesAction;
    protected Action itsFretPrintPreferencesAction;
    protected Action itsMUXSetPrintPreferenceAction;

    protected Action itsMethyLightPrintPreferencesAction;
    protected Action itsScorpionPrintPreferencesAction;

    /*******Intializes actions for Beacon************/
    protected Action itsBeaconSearchAction;
    protected Action itsAddManualBeaconAction;
    protected Action itsBeaconExportAction;
    protected Action itsMultiplexBeaconAction;

  /*****for intializing menu items of TaqMan *****/
    protected Action itsTaqManMuxProbeCopyAction;
    protected Action itsTaqManMuxSenPrimerCopyAction;
    protected Action itsTaqManMuxAntiPrimerCopyAction;
    protected Action itsTaqManMuxCopyAllAction;
    protected Action itsTaqManMuxPrimerAllStructAction;
    protected Action itsTaqManMuxProbeAllStructAction;

/*******for MethyLightAssay*************/
    protected Action itsCpGIslandSearchAction;
    protected Action itsMethyLightSearchAction;
    protected Action itsMethyLightExportAction;
    protected Action itsManualMethyLightAction;
    protected Action itsMethyLightMultiplexAction;

/*******for Scorpion*************/
    protected Action itsScorpionSearchAction;
    protected Action itsScorpionExportAction;
    protected Action itsManualScorpionAction;
    protected Action itsScorpionMultiplexAction;
/*******for FRET*************/

    protected Action itsFRETSearchAction;
    protected Action itsFRETExportAction;
    protected Action itsFRETMultiplexAction;
    protected Action itsFRETEvaluateAction;

    protected Action itsTaqManMuxExportSeqViewAction;
    protected Action itsBeaconExportSeqViewAction;
    protected Action itsScorpionExportSeqViewAction;
    protected Action itsFRETExportSeqViewAction;

    protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;
    public MuxStatusPanel itsMuxPanel;
    public MuxOligoPanel itsMuxOligoPanel;

    /**
     * Rebuilds the sequence popup for the MethyLight assay. The popup is shared by every assay, so
     * it is cleared first; without removeAll, items from the previous assay would stay in the
     * menu.
     */
    private void createMethyLightSeqPopup() {
        /***Intializes Methylight pop up menu******/

        JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
        popupenu.removeAll();
        // The common sequence items always come first, so every assay popup starts with the same
        // block.
        createSeqPopupMenu();
        popupenu.addSeparator();
        PMenuItem item = new PMenuItem(itsCpGIslandSearchAction);
        setMenuItemProps(item, KeyEvent.VK_G, KeyStroke.
                         getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
        popupenu.add(item);

        PMenuItem item2 = new PMenuItem(itsMethyLightSearchAction);
        // The mnemonic is S but the accelerator is Ctrl+R; Ctrl+R is the search shortcut used in
        // every assay popup.
        setMenuItemProps(item2, KeyEvent.VK_S, KeyStroke.
                         getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        popupenu.add(item2);

        PMenuItem manualItem = new PMenuItem(itsManualMethyLightAction);
        // Manual entry uses Ctrl+Alt+R in every assay popup, alongside the Ctrl+R search item.
        setMenuItemProps(manualItem, KeyEvent.VK_S,
                         KeyStroke.getKeyStroke(KeyEvent.VK_R,
                                                InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        popupenu.add(manualItem);
        popupenu.addSeparator();
        PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
        multiplexingItem.setAccelerator(KeyStroke.
                                        getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        popupenu.add(multiplexingItem);
        PMenuItem muxMethyLightItem = new PMenuItem(itsMethyLightMultiplexAction);
        // Ctrl+Alt+U is the assay-specific multiplex shortcut in all the popups; Ctrl+Shift+M
        // stays on the generic multiplexing action.
        setMenuItemProps(muxMethyLightItem, KeyEvent.VK_U,
                         KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        popupenu.add(muxMethyLightItem);
        createOtherPopupMenuItems();

        popupenu.addSeparator();
        PMenuItem exportMenuItem = new PMenuItem();
        exportMenuItem.setAction(itsMethyLightExportAction);
        setMenuItemProps(exportMenuItem, KeyEvent.VK_E,
                         KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        // The label is set after setAction because setting the action replaces the item text with
        // the action's name.
        exportMenuItem.setText(BDMenuBundle.getValue(
            "EXPORT_METHYLIGHT_SEQ_POPUP_LB"));
        popupenu.add(exportMenuItem);

        /********Methylight print menu item created and added***********/
        PMenuItem methylightprintItem = new PMenuItem(
            itsMethyLightPrintPreferencesAction);
        setMenuItemProps(methylightprintItem, KeyEvent.VK_G, KeyStroke.
                         getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        popupenu.add(methylightprintItem);
    }

    /**
     * Rebuilds the shared sequence popup for Scorpion assays, using the same layout as the
     * MethyLight popup: common items, search and manual, multiplexing, other items, then export
     * and print.
     */
    private void createScorpionSeqPopup() {
        /***Intializes Scorpion pop up menu******/

        JPopupMenu popupenu = itsSeqViewPanel.getPopupenu();
        popupenu.removeAll();
        createSeqPopupMenu();
        popupenu.addSeparator();

        PMenuItem scorpionSearchItem = new PMenuItem(itsScorpionSearchAction);
        // Scorpion search uses Ctrl+P, not the Ctrl+R used by the other assays.
        setMenuItemProps(scorpionSearchItem, KeyEvent.VK_P,
                         KeyStroke.getKeyStroke(KeyEvent.VK_P,
                                                InputEvent.CTRL_MASK));
        popupenu.add(scorpionSearchItem);

        PMenuItem manualItem = new PMenuItem(itsManualScorpionAction);
        setMenuItemProps(manualItem, KeyEvent.VK_S,
                         KeyStroke.getKeyStroke(KeyEvent.VK_R,
                                                InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        popupenu.add(manualItem);
        popupenu.addSeparator();
        PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
        multiplexingItem.setAccelerator(KeyStroke.
                                        getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        popupenu.add(multiplexingItem);

        PMenuItem muxScorpionItem = new PMenuItem(itsScorpionMultiplexAction);
        setMenuItemProps(muxScorpionItem, KeyEvent.VK_U,
                         KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        popupenu.add(muxScorpionItem);
        createOtherPopupMenuItems();

        popupenu.addSeparator();
        PMenuItem exportMenuItem = new PMenuItem();
        exportMenuItem.setAction(itsScorpionExportAction);
        setMenuItemProps(exportMenuItem, KeyEvent.VK_E,
                         KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        // The label is set after the action is attached so that it is not overwritten by the
        // action's name.
        exportMenuItem.setText(BDMenuBundle.getValue(
            "EXPORT_SCORPION_SEQ_POPUP_LB"));
        popupenu.add(exportMenuItem);
        PMenuItem exportSeqViewMenuItem
            = createExportSeqViewMenuItem(itsScorpionExportSeqViewAction);
        // Ctrl+Shift+S is the sequence-view export shortcut in every popup that offers it.
        setMenuItemProps(exportSeqViewMenuItem, KeyEvent.VK_X,
                         KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        popupenu.add(exportSeqViewMenuItem);

        /********Scorpion print menu item created and added***********/
        PMenuItem scorpionprintItem = new PMenuItem(
            itsScorpionPrintPreferencesAction);
        setMenuItemProps(scorpionprintItem, KeyEvent.VK_G, KeyStroke.
                         getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        popupenu.add(scorpionprintItem);
    }

  /**
   * Rebuilds the popup of the multiplex set panel. It is cleared first so that repeated calls do
   * not stack copies of the submenus.
   */
  private void createMuxSetPopup() {
    JPopupMenu popupenu = itsMuxPanel.getPopupenu();
    popupenu.removeAll();
    popupenu.add(addDeleteMenu());
    popupenu.add(addMuxTaqManSubMenu());
    popupenu.add(addBlastSearchSubMenu());
    popupenu.addSeparator();
    // The variable is reused: it first holds the TaqMan export submenu, then the sequence-view
    // export item. Both are added to the popup.
    PMenuItem exportSeqViewMenuItem = createTaqManExpSubMenu();
    popupenu.add(exportSeqViewMenuItem);
    exportSeqViewMenuItem = new PMenuItem(itsTaqManMuxExportSeqViewAction);
    setMenuItemProps(exportSeqViewMenuItem, KeyEvent.VK_X,
                     KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
    popupenu.add(exportSeqViewMenuItem);
    PMenuItem muxprintItem = new PMenuItem();
    muxprintItem.setAction(itsMUXSetPrintPreferenceAction);
    setMenuItemProps(muxprintItem, KeyEvent.VK_G, KeyStroke.
                     getKeyStroke(KeyEvent.VK_G, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
    popupenu.add(muxprintItem);
  }

    /**
     * Rebuilds the copy and structure popup of the multiplex oligo panel. The three copy items
     * share Ctrl+Shift with the letters T, E and A, so T and E also take part in Ctrl+Shift chords
     * elsewhere in the frame.
     */
    private void createMuxOligoPanelPopup() {
        JPopupMenu popupMenu = itsMuxOligoPanel.getPopupenu();
        popupMenu.removeAll();

        PMenuItem probeCopyItem = new PMenuItem();
        probeCopyItem.setAction(this.itsTaqManMuxProbeCopyAction);
        probeCopyItem.setAccelerator(KeyStroke.
                                     getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        popupMenu.add(probeCopyItem);
        PMenuItem sensePrimerCopyItem = new PMenuItem();
        sensePrimerCopyItem.setAction(this.itsTaqManMuxSenPrimerCopyAction);
        sensePrimerCopyItem.setAccelerator(KeyStroke.
                                           getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        popupMenu.add(sensePrimerCopyItem);
        PMenuItem antiSensePrimerCopyItem = new PMenuItem();
        antiSensePrimerCopyItem.setAction(this.
                                          itsTaqManMuxAntiPrimerCopyAction);
        antiSensePrimerCopyItem.setAccelerator(KeyStroke.
                                               getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        popupMenu.add(antiSensePrimerCopyItem);
        PMenuItem copyAllItem = new PMenuItem();
        copyAllItem.setAction(this.itsTaqManMuxCopyAllAction);
        // The copy-all and structure items have no accelerator.
        popupMenu.add(copyAllItem);
        PMenuItem primerStructItem = new PMenuItem();
        primerStructItem.setAction(this.itsTaqManMuxPrimerAllStructAction);
        popupMenu.add(primerStructItem);
        PMenuItem probeStructItem = new PMenuItem();
        probeStructItem.setAction(this.itsTaqManMuxProbeAllStructAction);
        popupMenu.add(probeStructItem);
    }




  /**
   * Assay with no extra items: after clearing, the popup holds only the common sequence entries.
   */
  private void createAlphaSeqPopup(){

    itsSeqViewPanel.getPopupenu().removeAll();
    this.createSeqPopupMenu();
  }




    /**
     * Rebuilds the shared sequence popup for FRET assays. Here the evaluate action takes the
     * manual-entry slot with the Ctrl+Alt+R shortcut.
     */
    private void createFRETSeqPopup() {

        itsSeqViewPanel.getPopupenu().removeAll();
        createSeqPopupMenu();
        itsSeqViewPanel.getPopupenu().addSeparator();
        PMenuItem fretSearchItem = new PMenuItem(itsFRETSearchAction);
        fretSearchItem.setAccelerator(KeyStroke.
                                      getKeyStroke(KeyEvent.VK_R,
                                                   InputEvent.CTRL_MASK));
        itsSeqViewPanel.getPopupenu().add(fretSearchItem);

        PMenuItem fretManualItem = new PMenuItem(itsFRETEvaluateAction);
        fretManualItem.setAccelerator(KeyStroke.
                                      getKeyStroke(KeyEvent.VK_R,
                                                   InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        itsSeqViewPanel.getPopupenu().add(fretManualItem);

        itsSeqViewPanel.getPopupenu().addSeparator();
        PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
        multiplexingItem.setAccelerator(KeyStroke.
                                        getKeyStroke(KeyEvent.VK_M,
                                                     InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        itsSeqViewPanel.getPopupenu().add(multiplexingItem);

        PMenuItem muxFretItem = new PMenuItem(itsFRETMultiplexAction);
        muxFretItem.setAccelerator(KeyStroke.
                                   getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        itsSeqViewPanel.getPopupenu().add(muxFretItem);

        createOtherPopupMenuItems();
        itsSeqViewPanel.getPopupenu().addSeparator();
        PMenuItem fretExpItem = new PMenuItem(itsFRETExportAction);
        fretExpItem.setAccelerator(KeyStroke.
                                   getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        // The label overrides the action name because it is set after the constructor has attached
        // the action.
        fretExpItem.setText(BDMenuBundle.getValue("EXPORT_FRET_SEQ_POPUP_LB"));
        itsSeqViewPanel.getPopupenu().add(fretExpItem);

        PMenuItem fretExportSeqViewMenuItem
            = createExportSeqViewMenuItem(itsFRETExportSeqViewAction);
        setMenuItemProps(fretExportSeqViewMenuItem, KeyEvent.VK_X,
                         KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        itsSeqViewPanel.getPopupenu().add(fretExportSeqViewMenuItem);

        // Unlike the MethyLight and Scorpion print items, this item gets no accelerator.
        PMenuItem fretprintItem = new PMenuItem(itsFretPrintPreferencesAction);
        itsSeqViewPanel.getPopupenu().add(fretprintItem);

    }

    /**
     * Rebuilds the sequence popup for beacons. Here the primer search submenus come before the
     * multiplexing entry and the beacon items.
     */
    private void createBeaconSeqPopup() {
        itsSeqViewPanel.getPopupenu().removeAll();
        createSeqPopupMenu();
        itsSeqViewPanel.getPopupenu().addSeparator();

        itsSeqViewPanel.getPopupenu().add(addPrimerSearchSubMenu());
        itsSeqViewPanel.getPopupenu().add(addManualPrimerSearchSubMenu());
        PMenuItem multiplexingItem = new PMenuItem(itsMultiplexingAction);
        multiplexingItem.setAccelerator(KeyStroke.
                                        getKeyStroke(KeyEvent.VK_M,
                                                     InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        itsSeqViewPanel.getPopupenu().add(multiplexingItem);
        itsSeqViewPanel.getPopupenu().addSeparator();
        PMenuItem beaconSearchItem = new PMenuItem(itsBeaconSearchAction);
        beaconSearchItem.setAccelerator(KeyStroke.
                                        getKeyStroke(KeyEvent.VK_R,
                                                     InputEvent.CTRL_MASK));
        itsSeqViewPanel.getPopupenu().add(beaconSearchItem);


        PMenuItem addBeaconsItem = new PMenuItem(itsAddManualBeaconAction);
        addBeaconsItem.setAccelerator(KeyStroke.
                                      getKeyStroke(KeyEvent.VK_R,
                                                   InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
        itsSeqViewPanel.getPopupenu().add(addBeaconsItem);

        PMenuItem beaconMuxItem = new PMenuItem(itsMultiplexBeaconAction);
        beaconMuxItem.setAccelerator(KeyStroke.
                                     getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        itsSeqViewPanel.getPopupenu().add(beaconMuxItem);

        createOtherPopupMenuItems();

        itsSeqViewPanel.getPopupenu().addSeparator();
        PMenuItem beaconExpItem = new PMenuItem(itsBeaconExportAction);
        beaconExpItem.setAccelerator(KeyStroke.
                                     getKeyStroke(KeyEvent.VK_E, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
        beaconExpItem.setText(BDMenuBundle.getValue(
            "BEACON_EXPORT_SEQ_POPUP_LB"));
        itsSeqViewPanel.getPopupenu().add(beaconExpItem);

        PMenuItem beaconExportSeqViewMenuItem
            = createExportSeqViewMenuItem(itsBeaconExportSeqViewAction);
        setMenuItemProps(beaconExportSeqViewMenuItem, KeyEvent.VK_X,
                         KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        itsSeqViewPanel.getPopupenu().add(beaconExportSeqViewMenuItem);

        // The print item gets no accelerator, as in the FRET popup.
        PMenuItem beaconprintItem = new PMenuItem(itsBeaconPrintPreferencesAction);
        itsSeqViewPanel.getPopupenu().add(beaconprintItem);

    }

    public void updateFileMenu() {

        // Keeps the first five File menu entries and rebuilds everything after them, so the export
        // and print items are never duplicated across calls. Throws if the menu holds fewer than
        // five components.
        Component component = itsFileMenu.getMenuComponent(0);
        Component component1 = itsFileMenu.getMenuComponent(1);
        Component component2 = itsFileMenu.getMenuComponent(2);
        Component component3 = itsFileMenu.getMenuComponent(3);
        Component component4 = itsFileMenu.getMenuComponent(4);
        // The five components are captured before removeAll because getMenuComponent cannot reach
        // them once the menu is cleared.
        itsFileMenu.removeAll();
        itsFileMenu.add(component);
        itsFileMenu.add(component1);
        itsFileMenu.add(component2);
        itsFileMenu.add(component3);
        itsFileMenu.add(component4);

        // Order matters: exports come straight after the fixed entries, then print items, then the
        // recent history list.
        addExportMenuitemsToMenu(itsFileMenu);
        addPrintMenuitemsToMenu(itsFileMenu);
        updateHistoryMenuItems();
    }

    /**
     * The filepath built here is not passed to the manager. Both help pages share one index value
     * with ".htm" appended.
     */
    public void intializeInternetSettings() {
        String fileSeparator = System.getProperty("file.separator");
        String filepath = System.getProperty("user.dir") + fileSeparator
                          + FileBundle.getValue("DATA_FILES_FOLDER") + fileSeparator +
                          FileBundle.getValue("INTERNET_SETT_FILE");

        itsISettingManager = InternetSettingMng.getISettingMgr();
        itsISettingManager.setProxyDlgHelpIndex(BDFileBundle.getValue(
            "INTERNET_SET_HELP_INDEX") + ".htm");
        itsISettingManager.setUserNameDlgHelpIndex(BDFileBundle.getValue(
            "INTERNET_SET_HELP_INDEX") + ".htm");

    }

    /**
     * Builds a file chooser from a type code: 1001 new project, 1002 open project, 1003 load
     * sequences, 1006 database location. Any other code returns a plain chooser rooted at dirPath,
     * with only the home button set.
     */
    @Override
    public PFileChooser createFileChooser(int fcType, String dirPath) {


        File defaultDir = new File(dirPath);
        // This default instance is replaced by a subclass for type 1001 only.
        PFileChooser fileChooser = new PFileChooser(defaultDir);
        switch (fcType) {

            case 1001:

                // Project history is updated by this override, so choosing a new project file also
                // refreshes the history menu items.
                fileChooser = new PFileChooser(defaultDir) {

                    protected void updateFileHistory(File file) {

                        getApp().updateProjectHistory(file);
                        updateHistoryMenuItems();
                    }
                };
                // Removes the accept-all filter, so only project files with the app extension are
                // listed.
                fileChooser.removeChoosableFileFilter(fileChooser.getFileFilter());
                fileChooser.setFileFilter(new ProjectFileFilter(getApp().
                    APP_NAME, getApp().APP_EXTN));
                fileChooser.setDialogTitle(MenuBundle.getValue("NEW_PROJECT_TITLE"));
                // The approve button's mnemonic is set to R.
                fileChooser.setApproveButtonMnemonic(KeyEvent.VK_R);
                fileChooser.setApproveButtonToolTipText(MenuBundle.
                    getValue("FILE_CH_TOOLTIP"));

                break;

            case 1002:
                fileChooser.removeChoosableFileFilter(fileChooser.getFileFilter());
                fileChooser.setFileFilter(new ProjectFileFilter(getApp().
                    APP_NAME, getApp().APP_EXTN));
                fileChooser.setDialogTitle(MenuBundle.getValue("OPEN_PROJECT_TITLE"));
                break;

            case 1003:

                fileChooser.setMultiSelectionEnabled(true);
                fileChooser.setDialogTitle(MenuBundle.getValue(
                    "FILE_LOADSEQUENCE"));
                String[] htmlExtns = new String[]{"htm", "html"};
                PCustomFileFilter htmlFilter = new PCustomFileFilter(
                    htmlExtns, MenuBundle.getValue("HTML_FILES"));
                PCustomFileFilter gbFilter = new PCustomFileFilter("gb",
                    MenuBundle.getValue("GB_FILES"));
                PCustomFileFilter txtFilter = new PCustomFileFilter("txt",
                    MenuBundle.getValue("TXT_FILES"));
                // The default filter is removed and then added back last, so the GenBank filter
                // becomes the first choice and accept-all moves to the end of the list.
                FileFilter defaultFilter = fileChooser.getFileFilter();
                fileChooser.removeChoosableFileFilter(defaultFilter);
                fileChooser.addChoosableFileFilter(gbFilter);
                fileChooser.addChoosableFileFilter(htmlFilter);
                fileChooser.addChoosableFileFilter(txtFilter);
                fileChooser.addChoosableFileFilter(defaultFilter);
                break;

             // Accepts .txt or .fa files. The accept-all filter is removed and not restored, so
             // only this filter remains.
             case 1006:
                 String[] txtExtns = new String[]{"txt", "fa"};
                 PCustomFileFilter txtFileFilter = new PCustomFileFilter(
                     txtExtns, MenuBundle.getValue("TXT_FILES"));
                 fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                 fileChooser.setDialogTitle("Select Database Location ");
                 // Assigns to the variable declared in case 1003; switch cases share one scope, so
                 // it is reused here without a new declaration.
                 defaultFilter = fileChooser.getAcceptAllFileFilter();
                 fileChooser.removeChoosableFileFilter(defaultFilter);
                 fileChooser.addChoosableFileFilter(txtFileFilter);
                 break;

        }
        // Applied to every chooser type, including unknown codes.
        fileChooser.setHomeButtonIcon("images/Beaconfolder.gif");
        fileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
        return fileChooser;
    }

    @Override
    public void updateViewSeqDetails(){

      this.viewSeqDetails();
      updateActionState();

    }


    @Override
    public void updateViewSeqDetails(int alg){
      this.updateViewSeqDetails();
      itsViewOligoMethylightPanel.loadAvoidedRegionListForSeq(alg);
    }


}
