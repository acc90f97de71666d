package com.braderen.bd.gui;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.manager.AlphaProbeManager;
import com.braderen.bd.manager.BeaconManager;
import com.braderen.bd.manager.CpGIslandManager;
import com.braderen.bd.manager.FRETManager;
import com.braderen.bd.manager.MethylTaqManManager;
import com.braderen.bd.manager.SYBRGreenManager;
import com.braderen.bd.manager.ScorpionManager;
import com.braderen.bd.manager.TaqManManager;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/**
 * Top frame of the BD application.
 */

public class BDTopFrame extends  TopFrame
{

    protected Action itsOverLookSnpAction;
  

    protected Action itsPPairBlastAction;

    protected Action itsAmpliconBlastAction;

    protected  Action itsBeaconProbeBlastAction;

    protected  Action itsTaqManProbeBlastAction;

    protected  Action itsFRETProbeBlastAction;

    protected  Action itsMethyLightProbeBlastAction;

    protected  Action itsConvertedStrandBlastAction;

    protected Action itsScorpionBlastAction;

  

    protected  Action itsNASBAPrimerSearchAction;

    protected  Action itsPrimerSearchActionFromMenuBar;

    protected  Action itsManualNASBAAction;

    protected  Action itsManualPrimerActionFromMenuBar;

    protected  Action itsLNATaqManSearchAction;

    protected  Action itsTaqManSearchActionFromMenuBar;

    protected  Action itsManualTaqManActionFromMenuBar;

    protected  Action itsManualLNATaqManAction;

    protected Action itsMuxTaqManSearchActionFromMenuBar;

    protected Action itsMuxLNATaqManSearchAction;

    protected Action itsDeleteSetAction;

    protected  Action itsMethyLightSearchAction;

    protected  Action itsManualMethyLightAction;

    protected  TaqManManager itsTaqManManager;

    protected  BeaconManager itsBeaconManager;

    protected  FRETManager itsFRETManager;

    protected  SYBRGreenManager itsSYBRGreenManager;

    protected  AlphaProbeManager itsAlphaProbeManager;

    protected  MethylTaqManManager itsMethyLightManager;

    protected  ScorpionManager itsScorpionManager;

    protected  CpGIslandManager itsCpGIslandManager;

    protected  ViewOligoPanel itsViewOligoPanel;

    protected  ViewOligoMethylightPanel itsViewOligoMethylightPanel;

    MethyLightResultsPanel itsMethyLightResultsPanel;

 

    /**
     * Builds the sequence view for the first selected sequence from the manager that matches the
     * app mode. Modes with no case (2, 6, 7, 9 and above 10) leave the oligo list empty. Mode 8
     * has its own branch for the methylation tabs; every other mode just passes the image data to
     * the sequence manager and the oligo panel. Any exception, including an empty selection
     * reaching get(0), is printed and the view is left as far as it got.
     */
    private void viewSeqDetails()
    {
        List oligoImageData = new ArrayList();
        List methylightImageData = new ArrayList();
        List cpgIslandList = new ArrayList();

        try
        {
            switch (itsApp.getAppMode())
            {
            case 0:
                oligoImageData = itsBeaconManager.getOligoImageData();
                break;

            case 1:
                oligoImageData = itsTaqManManager.getOligoImageData();
                break;

            case 3:
                oligoImageData = itsAlphaProbeManager.getOligoImageData();
                break;

            case 4:
                oligoImageData = itsFRETManager.getOligoImageData();
                break;

            case 5:
                oligoImageData = itsSYBRGreenManager.getOligoImageData();
                break;

            case 8:
                // The CpG island list is only fetched when a sequence is selected; otherwise it
                // stays empty and the island start position further down stays -1.
                if (getSelectedSeqInfo().size() > 0)
                {
                    cpgIslandList = itsCpGIslandManager.getCpGIslandList();
                }
                methylightImageData = itsMethyLightManager.getOligoImageDataForMethylight();
                oligoImageData = itsMethyLightManager.getOligoImageData();
                break;

            case 10:
                oligoImageData = itsScorpionManager.getOligoImageData();
                break;
            }

            if (itsApp.getAppMode() == 8)
            {
                String tempA = "";
                String tempB = "";
                try
                {
                    // Both return values are discarded and tempA and tempB stay empty, so these
                    // calls only matter for whatever the module does as a side effect. A failure
                    // here is printed and the rest of the view still loads.
                    DBModuleFactory.getCpGIslandModuleInstance().getConvertedBases(
                            ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(), 2);
                    DBModuleFactory.getCpGIslandModuleInstance().getConvertedBases(
                            ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(), 3);
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                }
                int methylightIslandPos = -1;
                int idx = -1;
                itsViewOligoMethylightPanel
                        .setSelSeqNo(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo());
                itsViewOligoMethylightPanel.setCpGList(cpgIslandList);

                itsSeqManager.viewOligo(oligoImageData);
                // Reads the CpG island search status of the row selected in the search status
                // table. If no row is selected the row index is -1 and the lookup throws, which
                // the outer catch prints.
                String valueAt = (String) itsSearchStatusPanel.getTable().getModel().getValueAt(
                        itsSearchStatusPanel.getTable().getSelectedRow(), GUIConstants.CPGISLAND_COLUMN_INDEX);
                // A saved assay search exists for this sequence and the status is neither
                // SEARCH_STATUS[0] nor SEARCH_STATUS[3], so the results view is shown in full.
                if (DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(
                        ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo()) > 0
                        && !valueAt.equals(IAppParameters.SEARCH_STATUS[0])
                        && !valueAt.equals(IAppParameters.SEARCH_STATUS[3]))
                {
                    itsSeqManager.viewOligo(oligoImageData);
                    itsViewOligoMethylightPanel.setIsCpGIslandSearchPerformed(true);
                    itsViewOligoMethylightPanel.setToShowOrigSequence(true);
                    // Selecting tab 2 and then tab 0 forces a change of selection, so tab 0 is set
                    // freshly even when it was already the selected tab. The same pair of calls
                    // appears in each branch below for that reason.
                    itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
                    itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
                    itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(2, true);
                    // The sub panel results are loaded before the row count of the results table
                    // is checked just below, so that check sees the new rows.
                    itsMethyLightManager.loadMethyLightSubPanelResults();
                    itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
                    // When the results table has exactly two rows, only the original tab is shown
                    // and tab 1 is disabled. With any other count, the untreated tab is enabled
                    // and the original sequence is hidden.
                    if (itsMethyLightResultsPanel.getTable().getRowCount() == 2)
                    {
                        itsViewOligoMethylightPanel.setOriginalTabPanel();
                        itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, false);
                    }
                    else
                    {
                        itsViewOligoMethylightPanel.setUntreatedTabPanel();
                        itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, true);
                        itsViewOligoMethylightPanel.setToShowOrigSequence(false);
                    }
                    // A type of 0 labels the image list as sense; any other value labels it as
                    // antisense.
                    if (DBModuleFactory.getMethylTaqManModuleInstance().getType(
                            ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo()) == 0)
                    {
                        itsViewOligoMethylightPanel.setImageList(methylightImageData, MenuBundle
                                .getValue("SENSE"));
                        itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
                        itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
                    }
                    else
                    {
                        itsViewOligoMethylightPanel.setImageList(methylightImageData, MenuBundle
                                .getValue("ANTISENSE"));
                        itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
                        itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
                    }
                }
                else
                {
                    // No saved assay search exists, but the island search status still counts as
                    // performed. The view is built with an empty methylation image list.
                    if (!valueAt.equals(IAppParameters.SEARCH_STATUS[0])
                            && !valueAt.equals(IAppParameters.SEARCH_STATUS[3]))
                    {
                        if (cpgIslandList.size() > 0)
                        {
                            // Only asked for when an island list was loaded. Otherwise the
                            // position stays -1 and the CpG view is not moved.
                            methylightIslandPos = DBModuleFactory.getCpGIslandModuleInstance()
                                    .getSelectedCpGIsland(
                                            ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo())
                                    .getStartPosition();
                        }
                        itsViewOligoMethylightPanel.setIsCpGIslandSearchPerformed(true);
                        // idx is assigned here but not read anywhere after this point.
                        idx = itsViewOligoMethylightPanel.getSeqTabPane().getSelectedIndex();
                        if (methylightIslandPos != -1)
                        {
                            itsViewOligoMethylightPanel.setSelIslandStartPos(methylightIslandPos);
                            itsViewOligoMethylightPanel.updateCpGView(methylightIslandPos);
                        }
                        itsMethyLightManager.loadMethyLightSubPanelResults();
                        // Replaces the image list with a new empty list, so no methylation images
                        // are drawn in this branch.
                        methylightImageData = new ArrayList();
                        itsViewOligoMethylightPanel.setImageList(methylightImageData, "");
                        itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, true);
                        if (itsMethyLightResultsPanel.getTable().getRowCount() == 2)
                        {
                            itsViewOligoMethylightPanel.setToShowOrigSequence(true);
                            itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, false);
                            itsViewOligoMethylightPanel.setOriginalTabPanel();
                            itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
                            itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
                        }
                        else
                        {
                            itsViewOligoMethylightPanel.setToShowOrigSequence(false);
                            itsViewOligoMethylightPanel.setUntreatedTabPanel();
                            // Here the pair is 1 then 0, unlike the 2 then 0 pair in the other
                            // branch.
                            itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(1);
                            itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
                            itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, true);
                        }
                        itsMethyLightResultsPanel.getMethyLightResultLable().setEnabled(true);
                    }
                    else
                    {
                        // The status is SEARCH_STATUS[0] or SEARCH_STATUS[3], so no island search
                        // is treated as done. Tabs 0 and 1 are disabled and tab 2 is left
                        // selected.
                        itsViewOligoMethylightPanel.setIsCpGIslandSearchPerformed(false);
                        itsViewOligoMethylightPanel.setOriginalTabPanel();
                        itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
                        itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(2);
                        itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(0, false);
                        itsViewOligoMethylightPanel.getSeqTabPane().setEnabledAt(1, false);
                        methylightImageData = new ArrayList();
                        itsViewOligoMethylightPanel.setImageList(methylightImageData, "");
                        itsMethyLightManager.loadMethyLightSubPanelResults();
                    }
                }
            }
            else
            {
                int selectedSeqNo = -1;
                // Requires at least one selected sequence; an empty selection throws here and the
                // outer catch prints it.
                selectedSeqNo = ((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo();
                itsSeqManager.viewOligo(oligoImageData);
                // This is only false when the panel is null, since the field's declared type is
                // ViewOligoPanel.
                if (itsViewOligoPanel instanceof ViewOligoPanel)
                {
                    itsViewOligoPanel.setSelectedSeqNo(selectedSeqNo);
                    itsViewOligoPanel.loadAvoidedRegionListForSeq();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the overlook SNP action and button state from the SNP status of the selected
     * sequences: all selected, all deselected, or mixed.
     */
    private void updateOverLookSnpActionState()
    {
        // Each selected sequence is counted by the text of its SNP status cell. A blank cell means
        // no SNP was found, "Selected" means its SNPs are selected, and any other text counts as
        // deselected.
        List selectedSeqInfo = this.getSelectedSeqInfo();
        int selectedCount = 0;
        int deselectedCount = 0;
        int blankCount = 0;
        int snpFoundCount = 0;
        for (Iterator iter = selectedSeqInfo.iterator(); iter.hasNext();)
        {
            SelectedSeqInfo element = (SelectedSeqInfo) iter.next();
            String checkSnpStatus = ((String) itsSearchStatusTbl.getModel().getValueAt(
                    element.getTableIndex(), GUIConstants.SNPSTATUS_COLUMN_INDEX)).trim();

            if (checkSnpStatus.equals(""))
            {
                blankCount++;
            }
            else if (checkSnpStatus.equals("Selected"))
            {
                selectedCount++;
                snpFoundCount++;
            }
            else
            {
                snpFoundCount++;
                deselectedCount++;
            }
        }
        PToggleBtn excludeSnpBtn = itsFeatureManager.getOverLookSnpBtn();

        // When every selected sequence is blank, the action is disabled. This includes an empty
        // selection, where 0 equals 0.
        if (blankCount == selectedSeqInfo.size())
        {
            disableOverlookSnpAction();
        }
        else
        {
            // Button state 0 means every sequence with SNPs is selected, 1 means every one is
            // deselected, and 2 means a mix. For example, 2 selected and 1 deselected gives
            // snpFoundCount 3 and state 2.
            if (selectedCount == snpFoundCount)
            {
                itsOverLookSnpAction.setEnabled(true);
                excludeSnpBtn.setState(0);
            }
            else if (deselectedCount == snpFoundCount)
            {
                itsOverLookSnpAction.setEnabled(true);
                excludeSnpBtn.setState(1);
            }
            else
            {
                itsOverLookSnpAction.setEnabled(true);
                excludeSnpBtn.setState(2);
            }
        }
    }

    /**
     * Disables the overlook SNP action and shows the intermediate icon on its button.
     */
    private void disableOverlookSnpAction()
    {
        PToggleBtn excludeSnpBtn = itsFeatureManager.getOverLookSnpBtn();
        excludeSnpBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/IntermediateSNP.gif")));
        excludeSnpBtn.setBorderPainted(false);
        itsOverLookSnpAction.setEnabled(false);

    }

/**
     * Disables the SNP actions, keeping add SNP enabled when exactly one sequence is selected
     * and the tab at index 2 is not shown.
     */
    @Override
    public void disableSnp()
    {
        // The superclass runs first, and this method then decides about the add SNP action on top
        // of it. Add SNP is only re-enabled when exactly one row is selected and tab 2 is not the
        // selected tab. When one row is selected and tab 2 is showing, the state set by the
        // superclass is kept.
        super.disableSnp();
        if (itsSearchStatusTbl.getSelectedRowCount() != 1)
        {
            itsAddSNPAction.setEnabled(false);
        }
        else if (itsSeqInfoTabPane.getSelectedIndex() != 2)
        {
            itsAddSNPAction.setEnabled(true);
        }
    }

    /**
     * Returns a fixed 5 by 20 separator icon. Minimum, preferred and maximum sizes are all set, so
     * layouts cannot stretch or shrink it.
     */
    protected JLabel makeSeparator()
    {
        JLabel separator = new JLabel(
                new ImageIcon(itsImageLoader.getResource("images/Separator.gif")));
        separator.setPreferredSize(new Dimension(5, 20));
        separator.setMaximumSize(new Dimension(5, 20));
        separator.setMinimumSize(new Dimension(5, 20));
        return separator;

    }

    /**
     * Exports through the manager for the current app mode. Modes 3 and 10, and any other mode
     * with no case, export nothing. Errors are printed, not thrown.
     */
    private void export()
    {
        try
        {

            switch (itsApp.getAppMode())
            {
            case 0:
                itsBeaconManager.export();
                break;

            case 1:
                itsTaqManManager.export();
                break;

            case 4:
                itsFRETManager.export();
                break;

            case 5:
                itsSYBRGreenManager.export();
                break;

            case 8:
                itsMethyLightManager.export();
                break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the BLAST submenu. Mode 8 uses the converted strand BLAST in place of the advanced
     * BLAST, under the same Ctrl+Alt+S key. All probe items are created, but only the one for the
     * current mode is added. Modes 3 and 5 get no probe item.
     */
    private PMenu addBlastSearchSubMenu()
    {
        // Blast Menu
        PMenu blastMenu = new PMenu(MenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
        blastMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        blastMenu.setMnemonic(KeyEvent.VK_B);
        PMenuItem itsAdvBlastMenuItem = null;
        if (itsApp.getAppMode() == 8)
        {
            itsAdvBlastMenuItem = new PMenuItem(itsConvertedStrandBlastAction);
            itsAdvBlastMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
            setMenuItemProps(itsAdvBlastMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                    KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
            blastMenu.add(itsAdvBlastMenuItem);
        }
        else
        {
            itsAdvBlastMenuItem = new PMenuItem(itsAdvanceBlastAction);
            itsAdvBlastMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
            setMenuItemProps(itsAdvBlastMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                    KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
            blastMenu.add(itsAdvBlastMenuItem);
        }
        PMenuItem itsPPairBlastMenuItem = new PMenuItem(itsPPairBlastAction);
        // The mnemonic is P but the accelerator is Ctrl+Alt+M.
        setMenuItemProps(itsPPairBlastMenuItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(
                KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        blastMenu.add(itsPPairBlastMenuItem);

        PMenuItem itsAmpliconBlastMenuItem = new PMenuItem(itsAmpliconBlastAction);
        setMenuItemProps(itsAmpliconBlastMenuItem, KeyEvent.VK_A, KeyStroke.getKeyStroke(
                KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        blastMenu.add(itsAmpliconBlastMenuItem);

        PMenuItem itsBeaconProbeBlastMenuItem = new PMenuItem(itsBeaconProbeBlastAction);
        // All the probe items share Ctrl+Alt+O. This only works because at most one of them is
        // added to the menu.
        setMenuItemProps(itsBeaconProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
                KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        PMenuItem itsTaqManProbeBlastMenuItem = new PMenuItem(itsTaqManProbeBlastAction);
        setMenuItemProps(itsTaqManProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
                KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

        PMenuItem itsMethyLightProbeBlastMenuItem = new PMenuItem(
                itsMethyLightProbeBlastAction);
        setMenuItemProps(itsMethyLightProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
                KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));

        PMenuItem itsScorpionProbeBlastMenuItem = new PMenuItem(
                itsScorpionBlastAction);
        setMenuItemProps(itsScorpionProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
                KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));


        PMenuItem itsFRETProbeBlastMenuItem = new PMenuItem(
                itsFRETProbeBlastAction);
        setMenuItemProps(itsFRETProbeBlastMenuItem, KeyEvent.VK_O, KeyStroke.getKeyStroke(
                KeyEvent.VK_O, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));


        switch (itsApp.getAppMode())
        {

        case 0:
            blastMenu.add(itsBeaconProbeBlastMenuItem);
            break;
        case 1:
            blastMenu.add(itsTaqManProbeBlastMenuItem);
            break;
        case 4:
            blastMenu.add(itsFRETProbeBlastMenuItem);
            break;
        case 8:
            blastMenu.add(itsMethyLightProbeBlastMenuItem);
            break;
        case 10:
            blastMenu.add(itsScorpionProbeBlastMenuItem);
            break;
        }

        return blastMenu;

    }

    /**
     * Creates the primer search sub menu
     * 
     * @return Primer Search submenu
     */
    private PMenu addPrimerSearchSubMenu()
    {
        PMenu primerSubMenu = new PMenu(MenuBundle.getValue("BEACON_PRIMER_SEARCH"));
        primerSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        primerSubMenu.setMnemonic(KeyEvent.VK_S);
        PMenuItem itsPrimerSearchMenuItem = new PMenuItem(itsPrimerSearchActionFromMenuBar);
        setMenuItemProps(itsPrimerSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                KeyEvent.VK_M, InputEvent.CTRL_MASK));
        primerSubMenu.add(itsPrimerSearchMenuItem);
        PMenuItem itsNASBAPrimerSearchMenuItem = new PMenuItem(itsNASBAPrimerSearchAction);
        setMenuItemProps(itsNASBAPrimerSearchMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke(
                KeyEvent.VK_I, InputEvent.CTRL_MASK));
        primerSubMenu.add(itsNASBAPrimerSearchMenuItem);
        return primerSubMenu;
    }

    private PMenu addManualPrimerSearchSubMenu()
    {
        PMenu manualPrimerSearchSubMenu = new PMenu(BDMenuBundle
                .getValue("BEACON_MANUAL_PRIMER"));
        manualPrimerSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        manualPrimerSearchSubMenu.setMnemonic(KeyEvent.VK_P);
        PMenuItem itsManualSearchMenuItem = new PMenuItem(itsManualPrimerActionFromMenuBar);
        // Ctrl+Alt+B is also used by the multiplex TaqMan search item. Both bindings are only live
        // at the same time if both submenus are installed together.
        setMenuItemProps(itsManualSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        manualPrimerSearchSubMenu.add(itsManualSearchMenuItem);
        PMenuItem itsNASBAManualPrimerSearchMenuItem = new PMenuItem(itsManualNASBAAction);
        setMenuItemProps(itsNASBAManualPrimerSearchMenuItem, KeyEvent.VK_N, KeyStroke.getKeyStroke(
                KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        manualPrimerSearchSubMenu.add(itsNASBAManualPrimerSearchMenuItem);
        return manualPrimerSearchSubMenu;
    }

    private PMenu addTaqManSearchSubMenu()
    {
        PMenu taqManSearchSubMenu = new PMenu(BDMenuBundle.getValue("TAQMAN_SEARCH"));
        taqManSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        taqManSearchSubMenu.setMnemonic(KeyEvent.VK_S);
        PMenuItem itsTaqManSearchMenuItem = new PMenuItem(itsTaqManSearchActionFromMenuBar);
        // Uses Ctrl+R, the same key as the MethyLight search item.
        setMenuItemProps(itsTaqManSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                KeyEvent.VK_R, InputEvent.CTRL_MASK));
        taqManSearchSubMenu.add(itsTaqManSearchMenuItem);

        PMenuItem itsLNATaqManSearchMenuItem = new PMenuItem(itsLNATaqManSearchAction);
        setMenuItemProps(itsLNATaqManSearchMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(
                KeyEvent.VK_U, InputEvent.CTRL_MASK));
        taqManSearchSubMenu.add(itsLNATaqManSearchMenuItem);

        return taqManSearchSubMenu;
    }

    private PMenu addMethyLightSearchSubMenu()
    {
        PMenu methyLightSearchSubMenu = new PMenu(
                BDMenuBundle.getValue("METHYLIGHT_TAQMAN_SEARCH"));
        methyLightSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        methyLightSearchSubMenu.setMnemonic(KeyEvent.VK_S);
        PMenuItem itsMethyLightSearchMenuItem = new PMenuItem(itsMethyLightSearchAction);
        setMenuItemProps(itsMethyLightSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                KeyEvent.VK_R, InputEvent.CTRL_MASK));
        methyLightSearchSubMenu.add(itsMethyLightSearchMenuItem);

        return methyLightSearchSubMenu;
    }

    private PMenu addManualTaqManSearchSubMenu()
    {
        PMenu manualTaqManSearchSubMenu = new PMenu(MenuBundle.getValue("MANUAL_TAQMAN"));
        manualTaqManSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        manualTaqManSearchSubMenu.setMnemonic(KeyEvent.VK_P);
        PMenuItem itsTaqManManualSearchMenuItem = new PMenuItem(itsManualTaqManActionFromMenuBar);
        // Uses Ctrl+Alt+R, the same key as the manual MethyLight item.
        setMenuItemProps(itsTaqManManualSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        manualTaqManSearchSubMenu.add(itsTaqManManualSearchMenuItem);

        PMenuItem itsLNATaqManManualSearchMenuItem = new PMenuItem(itsManualLNATaqManAction);
        setMenuItemProps(itsLNATaqManManualSearchMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(
                KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        manualTaqManSearchSubMenu.add(itsLNATaqManManualSearchMenuItem);
        return manualTaqManSearchSubMenu;
    }

    private PMenu addManualMethyLightSearchSubMenu()
    {
        PMenu manualMethyLightSearchSubMenu = new PMenu(MenuBundle
                .getValue("MANUAL_METHYLIGHT"));
        manualMethyLightSearchSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        manualMethyLightSearchSubMenu.setMnemonic(KeyEvent.VK_E);
        PMenuItem itsMethyLightManualSearchMenuItem = new PMenuItem(itsManualMethyLightAction);
        setMenuItemProps(itsMethyLightManualSearchMenuItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
                KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        manualMethyLightSearchSubMenu.add(itsMethyLightManualSearchMenuItem);

        return manualMethyLightSearchSubMenu;
    }

    private PMenu addMuxTaqManSubMenu()
    {
        // Builds the multiplex TaqMan submenu. The search item uses mnemonic D with Ctrl+Alt+B,
        // and the LNA item uses Ctrl+Alt+L.
        PMenu muxTaqManSubMenu = new PMenu(BDMenuBundle.getValue("OPTION_TAQ_MUXSET_MENUITEM"));
        muxTaqManSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        muxTaqManSubMenu.setMnemonic(KeyEvent.VK_M);
        PMenuItem itsMuxTaqManSearchMenuItem = new PMenuItem(itsMuxTaqManSearchActionFromMenuBar);
        setMenuItemProps(itsMuxTaqManSearchMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
                KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        muxTaqManSubMenu.add(itsMuxTaqManSearchMenuItem);

        PMenuItem itsLNAMuxTaqManMenuItem = new PMenuItem(itsMuxLNATaqManSearchAction);
        setMenuItemProps(itsLNAMuxTaqManMenuItem, KeyEvent.VK_L, KeyStroke.getKeyStroke(
                KeyEvent.VK_L, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        muxTaqManSubMenu.add(itsLNAMuxTaqManMenuItem);
        return muxTaqManSubMenu;
    }

  

    /**
     * Creates the Delete menu item, deleting sets when the tab at index 2 is selected and
     * sequences otherwise
     * 
     * @return Delete menu item
     */
    private PMenuItem addDeleteMenu()
    {
        PMenuItem itsDeleteMenuItem = null;
        // The action is chosen once, when the item is built. If the tab is switched later, the
        // item keeps the action it was created with. Both variants are bound to the Delete key.
        if (itsSeqInfoTabPane.getSelectedIndex() != 2)
        {
            itsDeleteMenuItem = new PMenuItem(itsDeleteSequenceAction);
            setMenuItemProps(itsDeleteMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
                    KeyEvent.VK_DELETE, 0));
        }
        else
        {
            itsDeleteMenuItem = new PMenuItem(itsDeleteSetAction);
            setMenuItemProps(itsDeleteMenuItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
                    KeyEvent.VK_DELETE, 0));
        }
        return itsDeleteMenuItem;
    }

    /**
     * Assumes the primer panel popup has at least two elements, with copy sense first and copy
     * antisense second. Each is rebound to this frame's copy action, with its label, no icon, and
     * Ctrl+Shift+E or Ctrl+Shift+A as the accelerator.
     */
    protected void updatePrimerPanelsPopupMenu(AssayPrimerPanel primerPanel)
    {
        MenuElement[] menuElements = primerPanel.getPopupenu().getSubElements();
        JMenuItem itsSetCopySense = (JMenuItem) menuElements[0];
        itsSetCopySense.setAction(itsCopySense);
        itsSetCopySense.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
        itsSetCopySense.setIcon(null);
        itsSetCopySense.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK
                | InputEvent.SHIFT_MASK));
        JMenuItem itsSetCopyAntiSense = (JMenuItem) menuElements[1];
        itsSetCopyAntiSense.setAction(itsCopyAntisense);
        itsSetCopyAntiSense.setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
        itsSetCopyAntiSense.setIcon(null);
        itsSetCopyAntiSense.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK
                | InputEvent.SHIFT_MASK));
    }



}
