package com.braderen.bd.gui;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.manager.MuxTaqManManager;
import com.braderen.common.general.utility.d;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.MuxBlastPanel;
import com.braderen.oligoproject.general.gui.ScrollableBar;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.multiplex.gui.MuxSubStatusPanel;
import com.braderen.oligoproject.primer.gui.SYBRGreenPrimerPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.event.ChangeEvent;

public class BDTopFrame extends TopFrame
{
    protected Action itsTaqManPrintPreferencesAction;    
    protected Action itsMUXSetPrintPreferenceAction;

    protected PMenuItem itsViewSeqMenuItem;
    protected boolean isSeqPaneVisible = true;

    protected Action itsTaqManExportAction;
    protected Action itsTaqManMuxExportAction;
    protected Action itsDeleteSetAction;
    protected Action itsTaqManExportSeqViewAction;
    protected Action itsTaqManMuxExportSeqViewAction;
   
    protected MuxTaqManManager itsMuxTaqManManager;

    private SYBRGreenPrimerPanel itsSYBRPanel;
    
    public MuxBlastPanel itsMuxBlastPanel;

    protected ViewOligoPanel itsViewOligoPanel;
   
    public MuxSubStatusPanel itsMuxResultPanel; 

    private boolean itsMuxTabSelectedStatus = false;
    
    public MuxOligoPanel itsMuxOligoPanel;

    JSplitPane aTopSplitPane;

    protected void updateSYBRPrimerPanelsPopupMenu() {
        // The popup must hold at least two elements, the first two being JMenuItems; they are
        // rebound to copy sense and copy antisense.
        MenuElement[] subElements = itsSYBRPanel.getPopupenu().getSubElements();
        JMenuItem menuItem1 = (JMenuItem) subElements[0];
        // setAction overwrites the item's text and icon with the action's, so the text, icon and
        // accelerator are set after it.
        menuItem1.setAction(itsCopySense);
        menuItem1.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
        menuItem1.setIcon(null);
        // Shift+Ctrl+E copies the sense primer and Shift+Ctrl+A the antisense primer.
        menuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
                InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));
        JMenuItem menuItem = (JMenuItem) subElements[1];
        menuItem.setAction(itsCopyAntisense);
        menuItem.setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
        menuItem.setIcon(null);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
                InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));
    }

    protected void setLayout() {
        JPanel pReportPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pReportPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
        pReportPanel.add(itsAccnNumLabel);
        
        JPanel tabbedPaneHolderPanel = new JPanel();
        tabbedPaneHolderPanel.setLayout(new BoxLayout(tabbedPaneHolderPanel,BoxLayout.Y_AXIS));
        tabbedPaneHolderPanel.add(itsTabbedPane);
                     
        
        // The oligo view is sized at six times its preferred width, with a zero minimum size. That
        // way the split pane's own minimum-size limits do not push the divider away from the
        // location set below.
        Dimension maxPaneDim = itsViewOligoPanel.getPreferredSize();
        
        // Make this pane much wider than its preferred size
        itsViewOligoPanel.setSize(6 * maxPaneDim.width, maxPaneDim.height);

        // Part of this trick is setting the minimum size to 0,0
        // This keeps the divider in the middle
        itsViewOligoPanel.setMinimumSize(new Dimension(0,0));
         
        aTopSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
            itsSeqInfoTabPane, itsViewOligoPanel);

        int divLocation;
        aTopSplitPane.setDividerSize(8);
        // Initial divider location
        divLocation = d.a(.50, false);
        aTopSplitPane.setDividerLocation(divLocation);
        aTopSplitPane.setOneTouchExpandable(true);
        aTopSplitPane.setBorder(null);
        // Sixty percent of any extra width goes to the left sequence info tabs and forty to the
        // right pane.
        aTopSplitPane.setResizeWeight(.6);
        
        // Keep the view menu check icon in step with whether the sequence pane is collapsed
        itsViewOligoPanel.addComponentListener(new ComponentAdapter(){
            
            public void componentResized(ComponentEvent e) {
                // A width of zero or less means the right pane has been collapsed, for example by
                // the one-touch arrow. The View menu icon and isSeqPaneVisible follow that state.
                if (itsViewOligoPanel.getSize().width  <= 0){
                    itsViewSeqMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
                    isSeqPaneVisible  = false;
                }else{
                    itsViewSeqMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
                    isSeqPaneVisible  = true;
                }
            }
         });
        
        itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, aTopSplitPane,
            tabbedPaneHolderPanel);
        itsSplitPane.setDividerSize(8);
        itsSplitPanePosition = d.a(.30, true);
        itsSplitPane.setDividerLocation(itsSplitPanePosition);
        itsSplitPane.setOneTouchExpandable(true);
        itsSplitPane.setVisible(false);
        // A resize weight of 1.0 gives all extra height to the upper split, so the lower tabbed
        // pane keeps its height. The split pane starts hidden.
        itsSplitPane.setResizeWeight(1.0);

        ScrollableBar viewToolBar = new ScrollableBar(itsToolBar);
        getContentPane().add(itsSplitPane, BorderLayout.CENTER);
        getContentPane().add(viewToolBar, BorderLayout.NORTH);
        getContentPane().add(itsStatusBar, BorderLayout.SOUTH);
    }

    private void setButtonProperties(JButton b, String text, int mnemonic, Dimension dim) {
        b.setText(text);
        b.setMnemonic(mnemonic);
        b.setIcon(null);
    }

    private void updateMenuBar() {        
        // A fresh menu bar replaces any earlier one. The order of add calls below is the
        // left-to-right order of the menus.
        itsMenuBar = new JMenuBar();
        this.setJMenuBar(itsMenuBar);

        itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
        PMenu itsEditMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
        PMenu itsViewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
        PMenu itsAnalyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
        PMenu itsToolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
        PMenu itsOnlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));

        // The help menu is built by createHelpMenu and filled by createHelp, unlike the other
        // menus, which are built here as PMenu.
        HelpMenu itsHelpMenu = createHelpMenu();

        itsFileMenu.setMnemonic(KeyEvent.VK_F);
        itsEditMenu.setMnemonic(KeyEvent.VK_E);
        itsViewMenu.setMnemonic(KeyEvent.VK_V);
        itsAnalyzeMenu.setMnemonic(KeyEvent.VK_A);
        itsToolsMenu.setMnemonic(KeyEvent.VK_T);
        itsOnlineMenu.setMnemonic(KeyEvent.VK_O);

        createFileMenu();
        createEditMenu(itsEditMenu);
        createViewMenu(itsViewMenu);
        createAnalyzeMenu(itsAnalyzeMenu);
        createToolsMenu(itsToolsMenu);
        createOnlineMenu(itsOnlineMenu);
        createHelp(itsHelpMenu);

        itsMenuBar.add(itsFileMenu);
        itsMenuBar.add(itsEditMenu);
        itsMenuBar.add(itsViewMenu);
        itsMenuBar.add(itsAnalyzeMenu);
        itsMenuBar.add(itsToolsMenu);
        itsMenuBar.add(itsOnlineMenu);
        itsMenuBar.add(itsHelpMenu);
        
        // The mode menu is created only after the standard menus are on the bar.
        createModeMenu();
    }

    public void showAboutBox()
    {
        // A wait cursor is shown while the About dialog is built. The default cursor comes back
        // once the constructor returns.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Show the About dialog
        new AboutBox(this, BDMenuBundle.getValue("ABOUT_LBL") + PApplication.APP_NAME);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    protected void sequenceTabChanged(ChangeEvent evt){
        JTabbedPane pane = (JTabbedPane) evt.getSource();
        if(pane.getSelectedIndex() == 0){
            itsSelectedSeqInfoFor = 100;
            itsStatusBar.setSearchStatusBarLbl("");
            
            // The panel at position 0 of each holder tells which variant (SYBR, MethyLight or all)
            // is showing. The scroll position is copied from the search status panel to the
            // matching sequence view so both tabs show the same place. Tab 1 below copies it the
            // other way.
            if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel)){
                if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel))
                     itsSYBRSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
                else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel))
                    itsMethyLightSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
                else
                   itsAllSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
            }
            else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel)){
                 if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel))
                    itsSYBRSeqViewPanel.setScrollValue(itsMethyLightSearchStatusPanel.getScrollValue());
                else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel))
                    itsMethyLightSeqViewPanel.setScrollValue(itsMethyLightSearchStatusPanel.getScrollValue());
                else
                    itsAllSeqViewPanel.setScrollValue(itsMethyLightSearchStatusPanel.getScrollValue());
            }
            else{
               if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel))
                     itsSYBRSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());
                else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel))
                    itsMethyLightSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());
                else
                    itsAllSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());   
            }
            
            // Only needed when coming back from the multiplex set tab
            if (itsMuxTabSelectedStatus == true) {
                itsMuxTabSelectedStatus = false;
                aTopSplitPane.remove(itsMuxResultPanel);
                // Index 1 puts the panel back as the right-hand component of the horizontal split.
                aTopSplitPane.add(itsViewOligoPanel, 1);
                int divLocation = d.a(.50, false);
                aTopSplitPane.setDividerLocation(divLocation);
                this.disableForMuxActions(true);
                updateTab(itsApp.getAppMode());
                
                // setRowSelectionInterval fails on an empty table, so the first row is selected
                // only when there is at least one.
                if (itsSearchStatusPanel.getTable().getRowCount() > 0)
                    itsSearchStatusPanel.getTable().setRowSelectionInterval(0, 0);
            }
            // Update the tool bar and menus for multiplex mode
            if (itsApp.getAppMode() == 1){
                updateToolBarForMux();
                updateMenuForMux();
            }
        }
        else if(pane.getSelectedIndex() == 1){
            itsSelectedSeqInfoFor = 100;
            itsStatusBar.setSearchStatusBarLbl(MSGBundle.getValue("SEARCH_QLTY_STATUSBAR"));  
            if(itsTempSeqViewPanel.getComponent(0).equals(itsSYBRSeqViewPanel)){
                if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel))
                    itsSYBRSearchStatusPanel.setScrollValue(itsSYBRSeqViewPanel.getScrollValue());
                else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel))
                    itsMethyLightSearchStatusPanel.setScrollValue(itsSYBRSeqViewPanel.getScrollValue());
                else
                    itsAllSearchStatusPanel.setScrollValue(itsSYBRSeqViewPanel.getScrollValue());
            }
            else if(itsTempSeqViewPanel.getComponent(0).equals(itsMethyLightSeqViewPanel)){
                if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel))
                   itsSYBRSearchStatusPanel.setScrollValue(itsMethyLightSeqViewPanel.getScrollValue());
                else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel))
                    itsMethyLightSearchStatusPanel.setScrollValue(itsMethyLightSeqViewPanel.getScrollValue());
                else
                   itsAllSearchStatusPanel.setScrollValue(itsMethyLightSeqViewPanel.getScrollValue());
            }
            else{
               if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel))
                     itsSYBRSearchStatusPanel.setScrollValue(itsAllSeqViewPanel.getScrollValue());
                else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel))
                    itsMethyLightSearchStatusPanel.setScrollValue(itsAllSeqViewPanel.getScrollValue());
                else
                    itsAllSearchStatusPanel.setScrollValue(itsAllSeqViewPanel.getScrollValue());   
            }                   

            // Only needed when coming back from the multiplex set tab
            if (itsMuxTabSelectedStatus == true) {
                itsMuxTabSelectedStatus = false;
                aTopSplitPane.remove(itsMuxResultPanel);
                aTopSplitPane.add(itsViewOligoPanel, 1);
                
                int divLocation = d.a(.50, false);
                aTopSplitPane.setDividerLocation(divLocation);
                this.disableForMuxActions(true);
                updateTab(itsApp.getAppMode());
                if (itsSearchStatusPanel.getTable().getRowCount() > 0)
                    itsSearchStatusPanel.getTable().setRowSelectionInterval(0, 0);
            }
            // Update the tool bar and menus for multiplex mode
            if (itsApp.getAppMode() == 1){
                updateToolBarForMux();
                updateMenuForMux();
            }
        } 
            // 3rd Tab is being selected
        else if (pane.getSelectedIndex() == 2) {
            // Selecting the third tab swaps the right side of the top split from the oligo view to
            // the multiplex result panel. It also replaces every tab in the lower pane with the
            // multiplex set and BLAST tabs. Tabs 0 and 1 undo the swap only through the
            // itsMuxTabSelectedStatus flag.
            itsSelectedSeqInfoFor = 101;
            aTopSplitPane.remove(itsViewOligoPanel);
            aTopSplitPane.add(itsMuxResultPanel, 1);
            itsMuxTaqManManager.loadGroupResults();
            int divLocation = d.a(.50, false);
            aTopSplitPane.setDividerLocation(divLocation);
            itsMuxTabSelectedStatus = true;
            itsTabbedPane.removeAll();
            ImageIcon icon = new ImageIcon(itsImageLoader.getResource("images/Taqman_Standard_Set.gif"));
            itsTabbedPane.addTab(BDMenuBundle.getValue("MULTIPLEX_SET_TAB"), icon ,itsMuxOligoPanel);
            icon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
            itsTabbedPane.addTab(MenuBundle.getValue("BLAST_TAB"), icon ,itsMuxBlastPanel);
            
            this.disableForMuxActions(false);
            
            // Update the tool bar and menus for multiplex mode
            if (itsApp.getAppMode() == 1){
                 updateToolBarForMux();
                updateMenuForMux();
                 // Create the multiplex popup menus
                 createMuxSetPopup();
                createMuxOligoPanelPopup();
            }
            

        }
    }
        
        
    /**
     * Update the File, Edit and View menus for MUX Mode.
     */
     public void updateMenuForMux() {
        // Menus are told apart by their localized titles, so a title change in MenuBundle must
        // stay equal to the value tested here. Every element of the menu bar is cast to JMenu, so
        // only menus may be added to it.
        MenuElement subElements[] = itsMenuBar.getSubElements();
        for(int ii = 0 ; ii < subElements.length ; ii++ ){
            JMenu subMenu = (JMenu)subElements[ii];
            if(subMenu.getText().equals(MenuBundle.getValue("FILE_MENU"))){
             Component comp[] = subMenu.getMenuComponents();
             for(int kk = 0 ; kk < comp.length ; kk++){
                 if(!(comp[kk] instanceof PMenuItem))
                     continue;
                 PMenuItem menuitem = (PMenuItem)comp[kk];
                 // Items are matched on the literal substring "Export" in their current text.
                 // setAction replaces an item's text with the action's name, so a later call sees
                 // the new text and still matches only if that name still contains "Export".
                 if(menuitem.getText().indexOf("Export") != -1){
                     // Tab index 2 of the sequence info tabs is the multiplex set tab, so the
                     // multiplex variants of each action are bound only while it is selected.
                     if(this.itsSeqInfoTabPane.getSelectedIndex() == 2){
                         // Two Export items in a row are read as a pair: the second of the pair
                         // gets the sequence-view export action. The first is only rebound when
                         // the component before it is not a PMenuItem, such as a separator. An
                         // Export item after any other PMenuItem is left untouched.
                         if(comp[kk-1] instanceof PMenuItem){
                             PMenuItem menu = (PMenuItem)comp[kk-1];
                             if(menu.getText().indexOf("Export") != -1){
                                 menuitem.setAction(itsTaqManMuxExportSeqViewAction);
                                 setMenuItemProps(menuitem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));
                             } 
                            
                         }else{
                             menuitem.setAction(itsTaqManMuxExportAction);
                             setMenuItemProps(menuitem, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));								
                             
                         }
                         
                     }else{
                         if(comp[kk-1] instanceof PMenuItem){
                             PMenuItem menu = (PMenuItem)comp[kk-1];
                             if(menu.getText().indexOf("Export") != -1){
                                   menuitem.setAction(itsTaqManExportSeqViewAction);
                                 setMenuItemProps(menuitem, KeyEvent.VK_S, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_DOWN_MASK + InputEvent.CTRL_DOWN_MASK));

                           }
                         }else{
                             menuitem.setAction(itsTaqManExportAction);
                             setMenuItemProps(menuitem, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
                         }
                     }
                 } 
                 // Both branches use the same Ctrl+Alt+G accelerator, so the shortcut stays fixed
                 // while the action behind it swaps with the tab.
                 if(menuitem.getText().indexOf(BDMenuBundle.getValue("REPORT_PREFERENCES")) != -1){
                     if(this.itsSeqInfoTabPane.getSelectedIndex() == 2){
                         menuitem.setAction(itsMUXSetPrintPreferenceAction);
                         setMenuItemProps(menuitem, KeyEvent.VK_G, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
                     }else{
                         menuitem.setAction(itsTaqManPrintPreferencesAction);
                         setMenuItemProps(menuitem, KeyEvent.VK_G, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
                     }
                 }
                
             }
           
         }
         
           // The Edit and View menus are emptied and rebuilt from scratch rather than patched.
           // Anything added to them elsewhere is lost on each call.
           if(subMenu.getText().equals(MenuBundle.getValue("EDIT_MENU"))){
                PMenu menu1 = (PMenu)subElements[ii];
                menu1.removeAll();
                createEditMenu(menu1);
                
           }
           if(subMenu.getText().equals(MenuBundle.getValue("VIEW_MENU"))){
                PMenu menu1 = (PMenu)subElements[ii];
                menu1.removeAll();
                createViewMenu(menu1);
                
           }
          
        }
     }
     
     
    /**
     * Update the tool bar for MUX Mode.
     */
    public void updateToolBarForMux(){
        Component[] components = itsToolBar.getComponents();
        for(int ii=0;ii<components.length;ii++){
            // Only JButtons are rebound; separators and other toolbar components are skipped.
            if(!(components[ii] instanceof JButton)){
		continue;
            }            
            JButton button = (JButton)(components[ii]);
                        
            String actionCommmand = button.getActionCommand();
                       
            if(actionCommmand != null && actionCommmand.equals("Export")){           
                // setAction also resets the button's action command from the action. The command
                // is written back straight after so the next call can still find this button by
                // "Export", "ExportSeqView", "Delete" or "TAQMANGENERATEREPORT".
                if(this.itsSeqInfoTabPane.getSelectedIndex() == 2){
                    button.setAction(itsTaqManMuxExportAction);
                    button.setActionCommand("Export");
                    setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT"));
                 }else{
                     button.setAction(itsTaqManExportAction);
                     button.setActionCommand("Export");
                     setToolbarBtnProp(button, itsStatusBarListener,  MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"));                         
                 }
                
            }
            if(actionCommmand != null && actionCommmand.equals("ExportSeqView")){           
                    if(this.itsSeqInfoTabPane.getSelectedIndex() == 2){
                         button.setAction(itsTaqManMuxExportSeqViewAction);
                         button.setActionCommand("ExportSeqView");
                         setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_TAQMAN_MUX_EXPORT_SEQVIEW"));
                     }else{
                         button.setAction(itsTaqManExportSeqViewAction);
                         button.setActionCommand("ExportSeqView");
                         setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_TAQMAN_EXPORT"));                         
                     }
                    
                 
             }
              if (actionCommmand != null && actionCommmand.equals("Delete")) {
                if (this.itsSeqInfoTabPane.getSelectedIndex() == 2) {
                    button.setAction(itsDeleteSetAction);
                    button.setActionCommand("Delete");
                    setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_SET_DELETE"));
                } else {
                    button.setAction(itsDeleteSequenceAction);
                    button.setActionCommand("Delete");
                    setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
                }
            }
            if(actionCommmand != null && actionCommmand.equals("TAQMANGENERATEREPORT")){           
                 if(this.itsSeqInfoTabPane.getSelectedIndex() == 2){
                         button.setAction(itsMUXSetPrintPreferenceAction);
                         button.setActionCommand("TAQMANGENERATEREPORT");
                         setToolbarBtnProp(button, itsStatusBarListener,MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));
                     }else{
                         button.setAction(itsTaqManPrintPreferencesAction);
                         button.setActionCommand("TAQMANGENERATEREPORT");
                         setToolbarBtnProp(button, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_GENERATEREPORT"));                         
                     }
             }
           
                 
             
        }
        
    }

}
