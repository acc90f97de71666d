package com.braderen.bd.gui;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.manager.BDBlastManager;
import com.braderen.bd.manager.CpGIslandManager;
import com.braderen.bd.manager.MethylTaqManManager;
import com.braderen.bd.manager.MethylTaqManOptPrimerManager;
import com.braderen.bd.manager.TemplateStructManager;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.methyltaqman.gui.MethylTaqManPanel;
import com.braderen.oligoproject.multiplex.gui.MuxOligoPanel;
import com.braderen.oligoproject.multiplex.gui.MuxStatusPanel;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.primer.gui.MethyLightAssayPrimerPanel;
import com.braderen.oligoproject.scorpion.gui.ScorpionPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.seqview.export.gui.SeqViewExportDlg;
import com.braderen.oligoproject.seqview.export.gui.SeqViewOutputOptPanel;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BDTopFrame extends TopFrame{
	protected PMenuItem itsViewHomologyMenuItem;
	protected PMenuItem itsViewTemplateMenuItem;
	protected boolean isTemplateVisible = true;
	protected boolean isCHomologyVisible = true;
	
	protected Action itsTaqManMuxProbeCopyAction;
	protected Action itsTaqManMuxSenPrimerCopyAction;
	protected Action itsTaqManMuxAntiPrimerCopyAction;
	protected Action itsTaqManMuxCopyAllAction;
	protected Action itsTaqManMuxPrimerAllStructAction;
	protected Action itsTaqManMuxProbeAllStructAction;
	protected Action itsCopyMethyLightAction;	
	protected Action itsAltMethyLightAction;
	protected Action itsMethyLightSecStructAction;
	
	protected Action itsTaqManExportSeqViewAction;
	protected Action itsTaqManMuxExportSeqViewAction;
	protected Action itsSYBRGreenExportSeqViewAction;
	protected Action itsBeaconExportSeqViewAction;
	protected Action itsScorpionExportSeqViewAction;
	protected Action itsFRETExportSeqViewAction;
	
	protected MethylTaqManManager itsMethyLightManager;
	protected CpGIslandManager itsCpGIslandManager;

	protected TemplateStructManager itsTemplateStructManager;
	protected MethylTaqManPanel itsMethyLightPanel;
	protected ScorpionPanel itsScorpionPanel;
	protected BlastPanel itsBlastPanel;
	protected ViewOligoPanel itsViewOligoPanel;
	protected ViewOligoMethylightPanel itsViewOligoMethylightPanel;
	protected CpGIslandPanel itsCpGIslandPanel;	
	protected MethylTaqManOptPrimerManager itsMethyLightOptPrimerManager;
	protected AssayPrimerPanel itsMethyLightPrimerPanel;
	protected AssayPanel itsMethyLightAssayPnl;
	protected AssayPanel itsScorpionAssayPnl;
	
	TopFrame itsTopframe = this;
	MethyLightAssayTabbedPanel itsMethyLightAssayTabbedPanel;
	public MuxStatusPanel itsMuxStatusPanel;
	public MuxOligoPanel itsMuxOligoPanel;
	
	public void updateMethylAssayPanelRef(){
		List selectedSeqInfo = getSelectedSeqInfo();	
		// With no selected sequence the managers keep their previous panel and nothing is
		// reloaded.
		if(selectedSeqInfo.size() > 0){
			SelectedSeqInfo info = (SelectedSeqInfo)selectedSeqInfo.get(0);
			// The assay panel is fetched again on each call because the tabbed panel may return a
			// different one for the current tab; the primer and probe panel fields below follow
			// from it.
			itsMethyLightAssayPnl = itsMethyLightAssayTabbedPanel.getMethyLightAssayPanel();
			itsMethyLightAssayPnl.setAccessionNumber(info.getAccNo());
			getMethylPanelAlternateButtons(itsMethyLightAssayPnl);
			itsMethyLightPrimerPanel = (MethyLightAssayPrimerPanel)itsMethyLightAssayPnl.getPrimerPanel();
			itsMethyLightPanel = (MethylTaqManPanel)itsMethyLightAssayPnl.getProbePanel();
			//point the managers at the current MethyLight assay panel
			itsMethyLightManager.setAssayPanel(itsMethyLightAssayPnl);
			itsMethyLightOptPrimerManager.setAssayPanel(itsMethyLightAssayPnl);
			
			// Both managers must receive the tab index before load(), since loading reads the
			// panel and tab just set.
			itsMethyLightManager.setSelectedTabIndex(itsMethyLightAssayTabbedPanel.getTabbedPanelSelectedIndex());
			itsMethyLightOptPrimerManager.setSelectedTabIndex(itsMethyLightAssayTabbedPanel.getTabbedPanelSelectedIndex());			
			itsMethyLightManager.load();		
			// The initialization flag is cleared only after the first load, so that load still
			// runs as an initialization step.
			itsMethyLightManager.setInitializationStepFlag(false);
			itsMethyLightOptPrimerManager.load();			
		}

	}	
	/**
	 * Both alternate buttons share the preferred size of a sample button, so they line up whatever
	 * their own labels are.
	 */
	public void getMethylPanelAlternateButtons(AssayPanel assayPnl){
		JButton dummyBtn = new JButton(MenuBundle.getValue("ALL_TAQMAN_BTN")+" ");   //trailing space widens the button
		Dimension dim =  dummyBtn.getPreferredSize();
		JButton altPrimerBtn = assayPnl.getAltPrimerBtn();
		// The alternate actions are enabled only when their table has rows; this sets the shared
		// action, so every button or menu item bound to it changes too.
		if(assayPnl.getPrimerPanel().getTable().getRowCount() == 0)
			itsAltPrimerAction.setEnabled(false);
		else
			itsAltPrimerAction.setEnabled(true);
		altPrimerBtn.setAction(itsAltPrimerAction);
		setButtonProperties(altPrimerBtn,MenuBundle.getValue("ALLPRIMERS_BTN") , KeyEvent.VK_P,dim); 
		altPrimerBtn.setRequestFocusEnabled(false);
		
		JButton altProbeBtn = assayPnl.getAltProbeBtn();
		if(assayPnl.getProbePanel().getTable().getRowCount() == 0)
			itsAltMethyLightAction.setEnabled(false);
		else
			itsAltMethyLightAction.setEnabled(true);
		altProbeBtn.setAction(itsAltMethyLightAction);
		setButtonProperties(altProbeBtn,MenuBundle.getValue("ALL_METHYLIGHT_BTN") , KeyEvent.VK_M, dim);
	}
	
	public void updateMethyLightPanelsPopUpMenu(AssayPanel assayPnlRef){
		updatePrimerPanelsPopupMenu((MethyLightAssayPrimerPanel)assayPnlRef.getPrimerPanel());

		// The first popup entry of the probe panel is assumed to be the copy item; it is rebound
		// to the MethyLight copy action with Ctrl+Shift+T.
		MenuElement[] menuElements = assayPnlRef.getProbePanel()
				.getPopupenu().getSubElements();
		((JMenuItem) menuElements[0])
				.setAction(itsCopyMethyLightAction);
		((JMenuItem) menuElements[0]).setText(MenuBundle
				.getValue("POPUP_METHYLIGHT_COPY"));
		((JMenuItem) menuElements[0]).setAccelerator(KeyStroke.getKeyStroke(
				KeyEvent.VK_T, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		String srtAllText = " "+MenuBundle.getValue("ALL_STRUCT_MENU");
		JMenuItem altPrimerSecStructMenuItem = new PMenuItem(
				itsPrimerSecStructAction);
		altPrimerSecStructMenuItem.setText(MenuBundle
				.getValue("ALLSTRUCT_PRIMER") + srtAllText);
		
		JMenuItem altPrimerMenuItem = new JMenuItem(itsAltPrimerAction);
		altPrimerMenuItem.setText(MenuBundle.getValue("ALLPRIMERS_BTN"));

		// Items are appended on every call, so calling this twice on the same panel adds duplicate
		// entries.
		assayPnlRef.getPrimerPanel().getPopupenu()
				.addSeparator();
		assayPnlRef.getPrimerPanel().getPopupenu()
				.add(altPrimerMenuItem);
		assayPnlRef.getPrimerPanel().getPopupenu()
				.add(altPrimerSecStructMenuItem);

		JMenuItem allMethyLightStructMenueItem = new JMenuItem(
				itsMethyLightSecStructAction);
		allMethyLightStructMenueItem.setText(MenuBundle
				.getValue("VIEW_METHYLIGHT_STRUCT") + srtAllText);
		
		JMenuItem altMethyLightMenuItem = new JMenuItem(itsAltMethyLightAction);
		altMethyLightMenuItem.setText(MenuBundle.getValue("ALL_METHYLIGHT_BTN"));

		assayPnlRef.getProbePanel().getPopupenu().addSeparator();
		assayPnlRef.getProbePanel().getPopupenu().add(
				altMethyLightMenuItem);
		assayPnlRef.getProbePanel().getPopupenu().add(
				allMethyLightStructMenueItem);

	}
	public void updateSeqViewPopUpMenu(){		
		// The icons only mirror the flags; call this after setHomologyState or setTemplateState so
		// the menu stays in step.
		if(isCHomologyVisible){
			itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Checked.gif")));
		}else{
			itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Close.gif")));
		}	
		if(isTemplateVisible){
			itsViewTemplateMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Checked.gif")));
		}else{
			itsViewTemplateMenuItem.setIcon(new ImageIcon(itsImageLoader
					.getResource("images/Close.gif")));
		}		
	}
	/**
	 * setHomologyState
	 * @param homology
	 */
	public void setHomologyState(boolean homology) {
		this.isCHomologyVisible = homology;
	}	
	/**
	 * @param isTemplateVisible The isTemplateVisible to set.
	 */
	public void setTemplateState(boolean isTemplateVisible) {
		this.isTemplateVisible = isTemplateVisible;
	}
	public void blastSearch(){
		itsBlastManager.search();
	}
	
	public void blastSearch(int tabIndex){
		((BDBlastManager)itsBlastManager).search(tabIndex);
	}
	
	public void templateStructSearch(){
		// The run condition is switched to the current application mode before searching, so the
		// search uses that mode's settings.
		itsApp.switchRCond(itsApp.getAppMode());
		itsTemplateStructManager.search();
	}

	public void templateStructSearch(int tabIndex){
		itsApp.switchRCond(itsApp.getAppMode());
		itsTemplateStructManager.search(tabIndex);	
	}
	public void continueCpGIslandSearch(){
		itsCpGIslandManager.cpgIslandSearch();
		// Switches to the first sequence tab only when the search found at least one island.
		if(itsCpGIslandPanel.getTable().getRowCount() > 0)
			itsViewOligoMethylightPanel.getSeqTabPane().setSelectedIndex(0);
	}	
	public void continueCpGIslandAddition(){
		itsCpGIslandManager.cpgIslandAddition();
	}	
	public void updatedRowSelection(List list){
		getSearchStatusTable().clearSelection();
		// Selects the whole span from the first to the last entry's table index, so the list is
		// expected in ascending table order and must not be empty, or get(0) throws.
		getSearchStatusTable().getSelectionModel().setSelectionInterval(((SelectedSeqInfo)list.get(0)).getTableIndex(),((SelectedSeqInfo)list.get(list.size()-1)).getTableIndex());
		int startIndex = ((SelectedSeqInfo)list.get(0)).getTableIndex();
		int endIndex = ((SelectedSeqInfo)list.get(list.size()-1)).getTableIndex();
		List selList =  new ArrayList();
		for(int i =0;i<list.size();i++){
			// Boxed indexes are collected so contains() can test membership by value in the loop
			// below.
			selList.add(new Integer(((SelectedSeqInfo)list.get(i)).getTableIndex()));
		}
		
		// Only indexes strictly between the first and last entry are checked; the two ends are
		// always in the list, so removing the gaps leaves exactly the listed rows selected.
		for(int i = startIndex;i<endIndex;i++){
			if(!selList.contains(new Integer(i)))
				getSearchStatusTable().getSelectionModel().removeSelectionInterval(i,i);
		}		
	}
	/**
	 * @param exportSeqViewAction
	 */
	public PMenuItem createExportSeqViewMenuItem(Action exportSeqViewAction) {
		PMenuItem exportSeqViewMenuItem = new PMenuItem();

		exportSeqViewMenuItem.setAction(exportSeqViewAction);
		exportSeqViewMenuItem.setText(BDMenuBundle
				.getValue("EXPORT_SEQ_POPUP_LB"));
		return exportSeqViewMenuItem;
	}

	/**
	 * @return a SeqViewExportParam instance,null if user cancel dialog
	 */	
	public SeqViewExportParam launchExportSeqViewDlg(boolean isMuxPrimerTab) {
		SeqViewExportParam seqViewExportParam = new SeqViewExportParam(getSelectedSeqInfo());
		// The export uses 10-base blocks whenever the view is not in 3-base grouping, so the two
		// settings are always opposites.
		seqViewExportParam.set10BasesPerBlock(!itsViewOligoPanel.is3Group());
		seqViewExportParam.setSingleStranded(itsViewOligoPanel
				.isSingleStrand());
		if(isMuxPrimerTab){
			JTable statusTable = itsMuxStatusPanel.getTable();
			// The selected row is read before the row count is checked, so an empty or unselected
			// mux status table fails here with an index of -1 rather than falling through to
			// false.
			String status = (String)statusTable.getValueAt(statusTable.getSelectedRow(),GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
			// Oligos are exported only when the group has rows and its status is not
			// SEARCH_STATUS[3].
			seqViewExportParam.setExportWithOligos(statusTable.getRowCount() > 0 && (!status.equals(IAppParameters.SEARCH_STATUS[3])));
		}
		else
			seqViewExportParam.setExportWithOligos(itsViewOligoPanel
				.isOligoExist());
		
		// The default folder is the output folder under the working directory, ending in a
		// separator so the file name can be appended directly.
		String filePath = System.getProperty("user.dir")
				+System.getProperty("file.separator")
				+FileBundle.getValue("OUT_FILES_FOLDER")
				+System.getProperty("file.separator");
		String fileExtension = ".html";
		String fileName = "";
		String helpFileName = "";
		int dlgID = -1;
		// Only modes 0, 1, 4, 5 and 10 get a help index; any other mode leaves the help file name
		// empty.
		switch(itsApp.getAppMode()){
			case 0:
				helpFileName = FileBundle
						.getValue("BEACON_EXPORT_SEQVIEW_HELP_INDEX");				
				break;
			case 1:
				helpFileName = FileBundle
						.getValue("TAQMAN_EXPORT_SEQVIEW_HELP_INDEX");				
				break;	
			case 4:
				helpFileName = FileBundle
						.getValue("FRET_EXPORT_SEQVIEW_HELP_INDEX");				
				break;	
			case 5:
				helpFileName = FileBundle
						.getValue("SYBR_EXPORT_SEQVIEW_HELP_INDEX");				
				break;	
			case 10:
				helpFileName = FileBundle
						.getValue("SCORPION_EXPORT_SEQVIEW_HELP_INDEX");				
				break;			
			default:
				break;			
		}
		if(isMuxPrimerTab){
			JTable statusTable = itsMuxStatusPanel.getTable();
			fileName = (String)statusTable.getValueAt(statusTable.getSelectedRow(),GUIConstants.MUXGRPNAME_COLUMN_INDEX)
				+fileExtension;
		}else{
			// Without the mux tab the file is named after the first selected sequence, e.g.
			// accession "X123" gives "X123.html"; an empty selection throws here.
			fileName = ((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getAccNo()+fileExtension;
		}
		seqViewExportParam.setExportFilePath(filePath);
		seqViewExportParam.setExportFileName(fileName);
		SeqViewOutputOptPanel outputOptPanel = new SeqViewOutputOptPanel(seqViewExportParam,this);		
		SeqViewExportDlg dlg = new SeqViewExportDlg(this, outputOptPanel);	
		dlg.setHelpFileName(helpFileName);
		SeqViewExportParam resultParam = null;
		// Any result other than OK, including closing the dialog, leaves the result null, which
		// callers must treat as cancel.
		if(dlg.showDlg() == JOptionPane.OK_OPTION)
			resultParam = dlg.getSeqViewExportParam();
		return resultParam;
	}
	private void addExportSeqViewActionToToolbar(){
		// This default button is never shown; each matching mode replaces it with the button the
		// toolbar creates, and other modes add nothing.
		JButton exportSeqViewBtn = new JButton();
		switch(itsApp.getAppMode()){
			case 1:
				// In mode 1, tab index 2 of the sequence info pane gets the multiplex export
				// action with its own tooltip; every other tab uses the single-assay TaqMan
				// action.
				if(itsSeqInfoTabPane.getSelectedIndex() == 2){
					JButton taqManMuxExportSeqViewBtn = itsToolBar.add(itsTaqManMuxExportSeqViewAction);				
					taqManMuxExportSeqViewBtn.setActionCommand("ExportSeqView");
					setToolbarBtnProp(
							taqManMuxExportSeqViewBtn,
							itsStatusBarListener,
							MSGBundle
									.getValue("TOOLTIP_TAQMAN_MUX_EXPORT_SEQVIEW"));
					
				}else{
					exportSeqViewBtn = itsToolBar.add(itsTaqManExportSeqViewAction);
					exportSeqViewBtn.setActionCommand("ExportSeqView");
					setToolbarBtnProp(
							exportSeqViewBtn,
							itsStatusBarListener,
							BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				}
				break;
			case 4:
				exportSeqViewBtn = itsToolBar
						.add(itsFRETExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;

			case 0:
				exportSeqViewBtn = itsToolBar
						.add(itsBeaconExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;
			case 10:
				exportSeqViewBtn = itsToolBar
						.add(itsScorpionExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;				
			case 5:
				exportSeqViewBtn = itsToolBar
						.add(itsSYBRGreenExportSeqViewAction);
				setToolbarBtnProp(exportSeqViewBtn, itsStatusBarListener,
						BDMSGBundle.getValue("TOOLTIP_EXPORT_SEQVIEW"));
				break;
			default:
				break;			
		}
	}
	
	private class SequenceTabChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			sequenceTabChanged(e);
		}
	}	

	private class TableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {				
				setMuxActions();
				loadSelectedSetResults();
		}	
	}
	
	private class ResultTableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {			
				loadSelectedSetDetailResults();
		}	
	}
	private class MethylResultTableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {	
			loadSelectedSeqStrandTabContents();
		}	
	}	
	private class OligoTableSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			// All six multiplex copy and structure actions follow one rule: enabled only while at
			// least one oligo row is selected.
			if(itsMuxOligoPanel.getTable().getSelectedRowCount() > 0){
				itsTaqManMuxProbeCopyAction.setEnabled(true);
				itsTaqManMuxSenPrimerCopyAction.setEnabled(true);
				itsTaqManMuxAntiPrimerCopyAction.setEnabled(true);
				itsTaqManMuxCopyAllAction.setEnabled(true);
				itsTaqManMuxPrimerAllStructAction.setEnabled(true);
				itsTaqManMuxProbeAllStructAction.setEnabled(true);				
			}else{
				itsTaqManMuxProbeCopyAction.setEnabled(false);
				itsTaqManMuxSenPrimerCopyAction.setEnabled(false);				
				itsTaqManMuxAntiPrimerCopyAction.setEnabled(false);				
				itsTaqManMuxCopyAllAction.setEnabled(false);
				itsTaqManMuxPrimerAllStructAction.setEnabled(false);
				itsTaqManMuxProbeAllStructAction.setEnabled(false);				
			}
		}
	}
	private class MethylTableSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			// Only in application mode 8; in other modes the detail button is left untouched.
			if(itsTopframe.getApp().getAppMode() == 8){
				if(itsBlastPanel.getTable().getSelectedRowCount()>0){					
					String strandName = itsBlastPanel.getTable().getModel().getValueAt(itsBlastPanel.getTable().getSelectedRow(), 0).toString();
					// The detail button is enabled only for the six named methylated, unmethylated
					// and untreated strand rows; any other first-column value disables it.
					if(!strandName.equals(MenuBundle.getValue("M_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("M_ANTI_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UM_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UM_ANTI_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UT_SENSE"))
							&&!strandName.equals(MenuBundle.getValue("UT_ANTI_SENSE")))
					itsBlastPanel.getBlastDetailBtn().setEnabled(false);
					else
					itsBlastPanel.getBlastDetailBtn().setEnabled(true);
				}
				else
					itsBlastPanel.getBlastDetailBtn().setEnabled(false);
			}		

		}
	}
	private class CpGIslandSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			if(itsCpGIslandPanel.getTable().getSelectedRow() >= 0){
				// Column 1 of the island table is parsed as the start position; a non-numeric
				// value throws NumberFormatException.
				int startPos =  Integer.parseInt(itsCpGIslandPanel.getTable().getModel().getValueAt(itsCpGIslandPanel.getTable().getSelectedRow(),1).toString());				
				itsViewOligoPanel.updateCpGView(startPos);
				itsViewOligoMethylightPanel.setSelIslandStartPos(startPos);	
			}
		}
	}
	private class ScorpionSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			if(itsScorpionPanel.getTable().getRowCount()>0){
				// The view button is enabled only when row 1 or 3 is selected; with an empty table
				// its state is left as it was.
				if(itsScorpionPanel.getTable().getSelectedRow() == 1 || itsScorpionPanel.getTable().getSelectedRow() == 3)
					itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(true);
				else
					itsScorpionAssayPnl.getViewScorpionBtn().setEnabled(false);
			}
		}
	}
	public static Map getRegistrationInfoMap() {
		Map submitInfoMap = new HashMap();
		// In modes 1 and 2 the map carries the stored email and an empty registration number;
		// otherwise the security manager's response map is returned instead of the new one.
		if(Application.MODE == 1 || Application.MODE == 2){
			submitInfoMap.put("PIEmail",RegistrationManager.getInstance(1).getEmailFromFile());
			submitInfoMap.put("RegNo","");	
		}else{
			submitInfoMap = RegistrationManager.getInstance().getSecurityManager().getResponse();
		}
		return submitInfoMap;
	}	
}
