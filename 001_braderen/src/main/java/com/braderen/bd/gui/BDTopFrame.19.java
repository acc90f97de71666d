package com.braderen.bd.gui;

import com.braderen.bd.manager.BDBlastManager;
import com.braderen.bd.manager.MuxTaqManManager;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.multiplex.data.SelectedMuxGroupInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.MuxBlastPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.multiplex.gui.MuxStatusPanel;
import com.braderen.oligoproject.multiplex.gui.MuxSubStatusPanel;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.List;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main window variant that adds the multiplex (MUX) set tab, its TaqMan and Blast actions, and the
 * rules that switch those actions on and off as the selected tab, sequence rows and MUX set
 * change.
 */
public class BDTopFrame extends TopFrame
{      
    
    
    private Action itsBaseGroupAction;
    

    
    protected Action itsMUXSetPrintPreferenceAction;
    
    //Menu Item
    protected PMenuItem itsViewSeqMenuItem;
    protected PMenuItem itsViewHomologyMenuItem;
    protected PMenuItem itsViewTemplateMenuItem;
    
    protected Action itsOverLookSnpAction;
    protected Action itsCrossHomologyAction;
    
    
    // Blast Actions
    protected Action itsPPairBlastAction;
    protected Action itsAmpliconBlastAction;
    protected Action itsTaqManProbeBlastAction;
    

    // Blast Detail Action
    protected Action itsBlastDetailSequence;
    protected Action itsBlastDetailPrimer;
    protected Action itsBlastDetailAmplicon;
    protected Action itsBlastDetailTaqManProbe;
 
    //Taqman
    protected Action itsLNATaqManSearchAction;
    protected Action itsTaqManSearchActionFromMenuBar;
    protected Action itsManualTaqManActionFromMenuBar;
    protected Action itsManualLNATaqManAction;
    
    protected Action itsMuxTaqManSearchActionFromMenuBar;
    protected Action itsMuxLNATaqManSearchAction;
    
    protected Action itsMuxTaqManSearchAction;
    
    //Taqman 
    protected Action itsTaqManSearchAction;
    protected Action itsAltTaqManAction;
    protected Action itsTaqManExportAction;
    
    //Actions available to MUX set results
    protected Action itsMultiplexTaqAction;
    protected Action itsManualTaqManAction;
    protected Action itsAltTaqManMuxSetAction;
    protected Action itsTaqManMuxExportAction;
    protected Action itsTaqManMuxProbeCopyAction;
    protected Action itsTaqManMuxSenPrimerCopyAction;
    protected Action itsTaqManMuxAntiPrimerCopyAction;
    protected Action itsTaqManMuxCopyAllAction; 
    protected Action itsDeleteSetAction;
    protected Action itsTaqManMuxPrimerAllStructAction;
    protected Action itsTaqManMuxProbeAllStructAction;
    
    //Temprature setting specific action
    protected Action itsTempSecStructSearchAction;
    
    private Action itsSaveSeqAction;
    
   //export the MUX tables
    protected Action itsTaqManExportSeqViewAction;
    protected Action itsTaqManMuxExportSeqViewAction;
    
    protected MuxTaqManManager itsMuxTaqManManager;
    public MuxBlastPanel itsMuxBlastPanel;
    
    //Mux Objects
    public MuxStatusPanel itsMuxPanel;
    protected JTable itsMuxStatusTbl;
    public MuxSubStatusPanel itsMuxResultPanel;
    public MuxOligoPanel itsMuxOligoPanel;
    protected BDBlastManager itsMuxBlastManager;
    
    //Mux Set Methods
    
    /**
     * This method will set all the mux table actions
     */
    public void setMuxActions() 
    {
        // These SNP and alternate-design controls are cleared on every call, before any branch
        // runs. None of the branches below turns them back on, so they stay off while the MUX
        // table drives the actions.
        itsFeatureManager.getOverLookSnpBtn().setBorderPainted(false);
        itsAddSNPAction.setEnabled(false);
        itsDeleteSNPAction.setEnabled(false);
        itsOverLookSnpAction.setEnabled(false);
        itsAltPrimerAction.setEnabled(false);
        itsAltTaqManAction.setEnabled(false);
        // The group info list is the source of truth for whether a MUX set is selected. An empty
        // list takes the else branch, which turns off every set-level action.
        if (getMuxSelectedGroupInfo().size() > 0) 
        {
        	  // Column 1 of the status table holds the search status string. This read needs a
        	  // selected row in itsMuxStatusTbl whenever the group info list is non-empty, because
        	  // getSelectedRow gives -1 with no selection and getValueAt is then called with that
        	  // index.
        	  String searchStatus = (String) itsMuxStatusTbl.getModel().getValueAt(itsMuxStatusTbl.getSelectedRow(), 1);
        	  // A set whose status equals SEARCH_STATUS[3] can still be deleted, exported and
        	  // searched again. Blast, alternate TaqMan, multiplexing and print preference stay
        	  // off for it.
        	  if (searchStatus.equals(IAppParameters.SEARCH_STATUS[3])) 
        	  {
                itsPPairBlastAction.setEnabled(false);
                itsAmpliconBlastAction.setEnabled(false);
                itsTaqManProbeBlastAction.setEnabled(false);
                itsAltTaqManMuxSetAction.setEnabled(false);
                
                itsDeleteSetAction.setEnabled(true);
                itsTaqManMuxExportAction.setEnabled(true);
                itsTaqManMuxExportSeqViewAction.setEnabled(true);
                itsMultiplexingAction.setEnabled(false);
                itsMultiplexTaqAction.setEnabled(false);
                itsMuxTaqManSearchAction.setEnabled(true);
                itsMuxTaqManSearchActionFromMenuBar.setEnabled(true);
                itsMuxLNATaqManSearchAction.setEnabled(true);
                
                
                itsOverLookSnpAction.setEnabled(false);
                itsMUXSetPrintPreferenceAction.setEnabled(false);
        	  } 
        	  else 
        	  {
                itsPPairBlastAction.setEnabled(true);
                itsAmpliconBlastAction.setEnabled(true);
                itsTaqManProbeBlastAction.setEnabled(true);
                itsAltTaqManMuxSetAction.setEnabled(true);
                
                itsDeleteSetAction.setEnabled(true);
                itsTaqManMuxExportAction.setEnabled(true);
                itsTaqManMuxExportSeqViewAction.setEnabled(true);
                
                itsMultiplexingAction.setEnabled(true);
                itsMultiplexTaqAction.setEnabled(true);
                itsMuxTaqManSearchAction.setEnabled(true);
                itsMuxTaqManSearchActionFromMenuBar.setEnabled(true);
                itsMuxLNATaqManSearchAction.setEnabled(true);
                
                itsOverLookSnpAction.setEnabled(false);
                itsMUXSetPrintPreferenceAction.setEnabled(true);
        	  }
        } 
        else 
        {
            itsPPairBlastAction.setEnabled(false);
            itsAmpliconBlastAction.setEnabled(false);
            itsTaqManProbeBlastAction.setEnabled(false);
            
            itsDeleteSetAction.setEnabled(false);
            itsTaqManMuxExportAction.setEnabled(false);
            itsTaqManMuxExportSeqViewAction.setEnabled(false);
            itsAltTaqManMuxSetAction.setEnabled(false);
            itsMultiplexingAction.setEnabled(false);
            itsMultiplexTaqAction.setEnabled(false);
            itsMuxTaqManSearchAction.setEnabled(false);
        	 itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
            itsMuxLNATaqManSearchAction.setEnabled(false);
            
            itsOverLookSnpAction.setEnabled(false);
            itsMUXSetPrintPreferenceAction.setEnabled(false);
        }
    }
    
    /**
     * Sets the per-sequence actions to the given flag, then works out the MUX-set actions from the
     * selected tab and set. The later steps overwrite some of the earlier ones, so statement order
     * matters. Tab indexes follow createSeqViewLayout: 0 is the sequence view, 1 is search status
     * and 2 is the multiplex tab.
     */
    public void disableForMuxActions(boolean enabled) 
    {
        // On the multiplex tab the Blast detail and cross-homology actions are always switched
        // off, whatever the enabled flag is.
        if (itsSeqInfoTabPane.getSelectedIndex() == 2) 
        {
            itsBlastDetailPrimer.setEnabled(false);
            itsBlastDetailAmplicon.setEnabled(false);
            itsBlastDetailTaqManProbe.setEnabled(false);
            itsBlastDetailSequence.setEnabled(false);
            itsCrossHomologyAction.setEnabled(false);
        }
        
        boolean sequenceRowSelected = true;
        
        // On the sequence and search-status tabs, a row must be both present and selected. On
        // other tabs, any row in the sequence table counts.
        if ((itsSeqInfoTabPane.getSelectedIndex() == 0) || (itsSeqInfoTabPane.getSelectedIndex() == 1)) 
        {
            sequenceRowSelected = ((this.itsSeqViewPanel.getTable()).getRowCount() > 0) && ((this.itsSeqViewPanel.getTable()).getSelectedRowCount() > 0);
        } 
        else 
        {
            sequenceRowSelected = ((this.itsSeqViewPanel.getTable()).getRowCount() > 0);
        }
        
        // With no usable sequence row, only the MUX and Blast actions are turned off. The
        // per-sequence actions keep whatever state they had before.
        if (sequenceRowSelected) 
        {
            itsDeleteSequenceAction.setEnabled(enabled);
            itsStrandAction.setEnabled(enabled);
            itsBaseGroupAction.setEnabled(enabled);
            itsAddSNPAction.setEnabled(enabled);
            itsDeleteSNPAction.setEnabled(enabled);
            itsFeatureManager.getOverLookSnpBtn().setBorderPainted(enabled);
            itsOverLookSnpAction.setEnabled(enabled);
            
            //TaqMan
            itsTaqManSearchAction.setEnabled(enabled);
            
            itsTaqManSearchActionFromMenuBar.setEnabled(enabled);
            itsLNATaqManSearchAction.setEnabled(enabled);
            itsManualTaqManAction.setEnabled(enabled);
            itsManualTaqManActionFromMenuBar.setEnabled(enabled);
            itsManualLNATaqManAction.setEnabled(enabled);
            itsTempSecStructSearchAction.setEnabled(enabled);
            
            this.itsFindAction.setEnabled(enabled);
            
            itsViewSeqAction.setEnabled(enabled);
            
            itsViewSeqMenuItem.setEnabled(enabled);
            itsViewHomologyMenuItem.setEnabled(enabled);
            itsViewTemplateMenuItem.setEnabled(enabled);
            itsAdvanceBlastAction.setEnabled(enabled);
            
            itsTaqManExportAction.setEnabled(enabled);
            itsTaqManExportSeqViewAction.setEnabled(enabled);
            
            // The OverLook SNP button's selected state follows the flag as well as its border (see
            // above). Passing false both unchecks it and hides its border.
            itsFeatureManager.getOverLookSnpBtn().setSelected(enabled);
            
            itsSelectAllAction.setEnabled(enabled);
            itsSaveSeqAction.setEnabled(enabled);
            itsAltPrimerAction.setEnabled(enabled);
            itsAltTaqManAction.setEnabled(enabled);
            
            // The list is read once and reused below, so every branch sees the same size.
            List muxSelectedGroupInfo = getMuxSelectedGroupInfo();
            if (muxSelectedGroupInfo.size() == 0) 
            {
                itsPPairBlastAction.setEnabled(false);
                itsAmpliconBlastAction.setEnabled(false);
                itsTaqManProbeBlastAction.setEnabled(false);
                itsMUXSetPrintPreferenceAction.setEnabled(false);
            }
            // The status lookup inside this branch has the same precondition as in setMuxActions:
            // a row must be selected in itsMuxStatusTbl.
            if (itsSeqInfoTabPane.getSelectedIndex() == 2 && muxSelectedGroupInfo.size() > 0)
            {
            		itsDeleteSetAction.setEnabled(true);
            		itsTaqManMuxExportAction.setEnabled(true);
            		itsTaqManMuxExportSeqViewAction.setEnabled(true); 
            		itsMuxTaqManSearchAction.setEnabled(true);
            		itsMuxTaqManSearchActionFromMenuBar.setEnabled(true);
                    itsMuxLNATaqManSearchAction.setEnabled(true);
                    
                    String searchStatus = (String) itsMuxStatusTbl.getModel().getValueAt(itsMuxStatusTbl.getSelectedRow(), 1);
              	  // This branch also disables the copy and all-structure actions. The else branch
              	  // re-enables only the copy actions and leaves the two all-structure actions
              	  // unchanged.
              	  if (searchStatus.equals(IAppParameters.SEARCH_STATUS[3])) 
              	  {
                    itsAltTaqManMuxSetAction.setEnabled(false);
                    itsMultiplexingAction.setEnabled(false);
                    itsMultiplexTaqAction.setEnabled(false);
                    itsMUXSetPrintPreferenceAction.setEnabled(false);
                    
                    itsPPairBlastAction.setEnabled(false);
                    itsAmpliconBlastAction.setEnabled(false);
                    itsTaqManProbeBlastAction.setEnabled(false);
                    itsTaqManMuxProbeCopyAction.setEnabled(false);
                    itsTaqManMuxSenPrimerCopyAction.setEnabled(false);
                    itsTaqManMuxAntiPrimerCopyAction.setEnabled(false);
                    itsTaqManMuxCopyAllAction.setEnabled(false);
                    itsTaqManMuxPrimerAllStructAction.setEnabled(false);
                    itsTaqManMuxProbeAllStructAction.setEnabled(false);
                    }
              	  else
              		{
              		itsAltTaqManMuxSetAction.setEnabled(true);
                    itsMultiplexingAction.setEnabled(true);
                    itsMultiplexTaqAction.setEnabled(true);
                    itsMUXSetPrintPreferenceAction.setEnabled(true);
                    
                    itsPPairBlastAction.setEnabled(true);
                    itsAmpliconBlastAction.setEnabled(true);
                    itsTaqManProbeBlastAction.setEnabled(true);
                    
                    itsTaqManMuxProbeCopyAction.setEnabled(true);
                    itsTaqManMuxSenPrimerCopyAction.setEnabled(true);
                    itsTaqManMuxAntiPrimerCopyAction.setEnabled(true);
                    itsTaqManMuxCopyAllAction.setEnabled(true);
              		}
            }
            else
            {
            	itsDeleteSetAction.setEnabled(false);
                itsTaqManMuxExportAction.setEnabled(false);
                itsTaqManMuxExportSeqViewAction.setEnabled(false); 
                itsAltTaqManMuxSetAction.setEnabled(false);
                itsMuxTaqManSearchAction.setEnabled(false);
                itsMultiplexingAction.setEnabled(false);
            
                // Only on the multiplex tab does an empty set selection also turn off the menu-bar
                // and LNA MUX searches. On other tabs multiplex TaqMan stays available.
                if (muxSelectedGroupInfo.size() == 0 && itsSeqInfoTabPane.getSelectedIndex() == 2) 
                {
                    itsMultiplexingAction.setEnabled(false);
                    itsMultiplexTaqAction.setEnabled(false);
                    itsMuxTaqManSearchAction.setEnabled(false);
                    itsMUXSetPrintPreferenceAction.setEnabled(false);
                    itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
                    itsMuxLNATaqManSearchAction.setEnabled(false);
                 } 
                 else 
                 {
                	 itsMultiplexTaqAction.setEnabled(true);
                	 // Selecting more than one search-status row enables multiplexing. It also
                	 // overrides the manual TaqMan, advanced Blast and temperature structure
                	 // actions that were set from the flag above, so these lines must stay after
                	 // them.
                	 if (itsSearchStatusTbl.getSelectedRowCount() > 1)
                	 {
                		 itsMultiplexingAction.setEnabled(true);
                		 itsMuxTaqManSearchAction.setEnabled(true);
                		 itsManualTaqManAction.setEnabled(false);
                		 itsAdvanceBlastAction.setEnabled(false);
                		 itsTempSecStructSearchAction.setEnabled(false);
                	 }
                 }
            }
    
        } 
        else 
        {
            itsMultiplexingAction.setEnabled(false);
            itsMultiplexTaqAction.setEnabled(false);
            itsMuxTaqManSearchAction.setEnabled(false);
            itsMuxTaqManSearchActionFromMenuBar.setEnabled(false);
            itsMuxLNATaqManSearchAction.setEnabled(false);
            itsPPairBlastAction.setEnabled(false);
            itsAmpliconBlastAction.setEnabled(false);
            itsTaqManProbeBlastAction.setEnabled(false);
            itsAltTaqManMuxSetAction.setEnabled(false);
        }
       
    }
    
    
    
    /**
     * Builds the three sequence tabs. Their order fixes the tab indexes that disableForMuxActions
     * tests.
     */
    protected void createSeqViewLayout()
    {
        itsTempSearchPanel = new JPanel();
        itsTempSearchPanel.setLayout(new BorderLayout());
        // These adds pass no constraint, so BorderLayout puts each one in CENTER. CENTER holds a
        // single component, so only the last panel added in each group is laid out.
        itsTempSearchPanel.add(itsSYBRSearchStatusPanel);
        itsTempSearchPanel.add(itsMethyLightSearchStatusPanel);
        itsTempSearchPanel.add(itsAllSearchStatusPanel);

        itsTempSeqViewPanel = new JPanel();
        itsTempSeqViewPanel.setLayout(new BorderLayout());
        itsTempSeqViewPanel.add(itsSYBRSeqViewPanel);
        itsTempSeqViewPanel.add(itsAllSeqViewPanel);
        itsTempSeqViewPanel.add(itsMethyLightSeqViewPanel);
        
        // The tabs are added in this order to give index 0 sequence view, 1 search status and 2
        // multiplex.
        itsSeqInfoTabPane.add(MenuBundle.getValue("SEQ_VIEW_TAB"), itsTempSeqViewPanel);
        itsSeqInfoTabPane.add(MenuBundle.getValue("SEARCH_STATUS_TAB"), this.itsTempSearchPanel);
        itsSeqInfoTabPane.add(MenuBundle.getValue("MULT_TAB"), this.itsMuxPanel);
        
        // Listeners are attached only after the tabs exist, so building the tabs does not fire
        // tab-change handling.
        itsTabbedPane.addChangeListener(new ResultTabChangeListener(this));
        itsSeqInfoTabPane.addChangeListener(new SequenceTabChangeListener());
        
        // All three search-status panels share the sequence view's popup menu instance, so a
        // change to that menu shows up in every panel.
        JPopupMenu popup = itsSeqViewPanel.getPopupenu();
        
        itsSYBRSearchStatusPanel.setPopupenu(popup);
         
        itsMethyLightSearchStatusPanel.setPopupenu(popup);
        
        itsAllSearchStatusPanel.setPopupenu(popup);
        
    }
    /**
     * Sends sequence-tab changes to sequenceTabChanged on this frame.
     */
    private class SequenceTabChangeListener implements ChangeListener
    {
        public void stateChanged (ChangeEvent event)
        {
            sequenceTabChanged (event);
        }
    }
    
    
    /**
     * Builds the Help menu with an online tutorial entry whose page depends on the platform. It
     * returns null if building fails, for example when a URL is malformed, so callers must handle
     * null.
     */
    public HelpMenu createHelpMenu()
    {
        try
        {
            String gifPath = "images/play_tour.gif";
             String tourLabel = "Online Tutorial...";

          URL tourURL = new URL ("http://www.vendor.example/molecular_beacons/tourbd/tourbd_win.html");
          
          // An OS_NAME value of 1 selects the alternate tutorial page. Every other value keeps the
          // first one.
          if (Application.OS_NAME == 1)
          {
              tourURL = new URL ("http://www.vendor.example/molecular_beacons/tourbd/tourbd_mac.html");
          }
          HelpMenu helpMenu = new HelpMenu (this, MenuBundle.getValue("HELP_MENU"), true, tourURL, gifPath, true, tourLabel);

          return helpMenu;
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return null;
    }
    /**
     * This method will load the search results into their corresponding tables
     */
    public void loadSelectedSetResults()
    {
         // Fills the MUX result, oligo and Blast panels from the first selected group. An empty
         // selection clears those tables and their labels instead.
         List muxSelectedGroupInfo = getMuxSelectedGroupInfo();
        if(muxSelectedGroupInfo.size() > 0)
        {  
        	// The set results are loaded before the Blast results and the detail results. The set
        	// names are taken from element 0, the same group the managers work on.
        	itsMuxTaqManManager.loadSetResults();
        	itsMuxOligoPanel.setSetName(((SelectedMuxGroupInfo)getMuxSelectedGroupInfo().get(0)).getGroupName());
        	itsMuxBlastPanel.setSetName(((SelectedMuxGroupInfo)getMuxSelectedGroupInfo().get(0)).getGroupName());
        	
        	
        	itsMuxBlastManager.loadResults();
        	itsMuxTaqManManager.loadMuxSetDetailResults();
        }
        // The size is checked on the same list as above, so exactly one of the two branches runs.
        if(muxSelectedGroupInfo.size() == 0)
        {
           ((PDefaultTableModel)itsMuxResultPanel.getTable().getModel()).deleteAllRows();
           ((PDefaultTableModel)itsMuxOligoPanel.getTable().getModel()).deleteAllRows();
           itsMuxOligoPanel.setStatusMsg("");
           itsMuxOligoPanel.setSetName("");
           
           ((PDefaultTableModel)itsMuxBlastPanel.getTable().getModel()).deleteAllRows();
           itsMuxBlastPanel.setSetName("");
           
        }
    }
    
    /**
     * Draws the details of the selected sub status row 
     */
    public void loadSelectedSetDetailResults()
    {
        // Does nothing when the sub-status table is empty. Otherwise it refreshes the error
        // status, then the linked search and sequence rows. A group must be selected here, because
        // element 0 of the list is read.
        if(itsMuxResultPanel.getTable().getRowCount() > 0)
        {
            itsMuxResultPanel.getTable().getSelectedRow();
            ((SelectedMuxGroupInfo)getMuxSelectedGroupInfo().get(0)).getGroupStatusSearchType();
                                                
            itsMuxTaqManManager.showErrorStatus();
            // update the search and sequence panels
            itsMuxTaqManManager.updateSelectedSeqRow();
        }
    }
    
    
}
