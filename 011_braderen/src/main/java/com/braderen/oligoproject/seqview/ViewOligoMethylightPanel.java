/*
 * Shows one sequence in three top-level tabs (methylated, unmethylated, untreated), each with
 * sense and antisense sub-tabs. A single shared sequence view and scroll bar are moved into
 * whichever strand panel is selected. Tab change listeners turn each pair of tab choices into an
 * IAppParameters strand constant and call setSelectedTab, which fetches the converted bases, picks
 * that strand's image list, loads the results and scrolls the view. The untreated tab holds either
 * the strand sub-tabs or a panel showing the original sequence, depending on
 * isCpGIslandSearchPerformed and isToShowOrigSequence. Callers set the sequence number, CpG list
 * and image list first, because a selection number of -1 makes tab changes only clear the view.
 */
package com.braderen.oligoproject.seqview;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewOligoMethylightPanel extends ViewOligoPanel{

	private JTabbedPane itsSeqTabbedPane;
	private JTabbedPane itsMethylatedTab;
	private JTabbedPane itsUnMethylatedTab;
	private JTabbedPane itsUnTreatedTab;
	
	private JPanel itsMethylatedTabPanel;
	private JPanel itsUnMethylatedTabPanel;
	private JPanel itsUnTreatedTabPanel;
	
	private JPanel itsOriginalTabPanel;
	
	private JPanel itsSensePanel;
	private JPanel itsAntiSensePanel;
	
	private JPanel itsUMSensePanel;
	private JPanel itsUMAntiSensePanel;
	
	private JPanel itsUTSensePanel;
	private JPanel itsUTAntiSensePanel;
	
	private boolean isCpGIslandSearchPerformed;
	private boolean isToShowOrigSequence = false;
	
	/**
	 * -1 means no sequence is selected; the main tab listener then only loads empty bases instead
	 * of querying the modules.
	 */
	int itsSelSeqNo = -1;
	List itsCpGList = new ArrayList();
	List itsImageList = new ArrayList();
	/**
	 * setSelectedTab compares this against the SENSE and ANTISENSE bundle values to decide whether
	 * images are shown.
	 */
	String itsOligoType = "";
	
    protected TopFrame itsTopFrame;
	
	public ViewOligoMethylightPanel(TopFrame aTopFrame){
		// initializeComponents must run first, because setPanelLayout uses the sequence views and
		// scroll pane it creates. itsTopFrame is assigned last, but no listener that reads it
		// fires during construction.
		initializeComponents();
		setPanelLayout();
		itsTopFrame = aTopFrame;
	}
	
	protected void initializeComponents(){
		
		itsSeqTabbedPane = new JTabbedPane();
		
		itsMethylatedTabPanel = new JPanel(new BorderLayout());
		itsMethylatedTabPanel.setOpaque(true);
		
		itsUnMethylatedTabPanel = new JPanel(new BorderLayout());
		itsUnMethylatedTabPanel.setOpaque(true);
		
		itsUnTreatedTabPanel = new JPanel(new BorderLayout());
		itsUnTreatedTabPanel.setOpaque(true);
		
		itsOriginalTabPanel = new JPanel(new BorderLayout());
		itsOriginalTabPanel.setBackground(Color.white);
		itsOriginalTabPanel.setOpaque(true);		
		
		// This hidden, white-on-white text area exists only to give the scroll pane a height. Its
		// row count, times the row height below, sets how far the view can scroll.
		itsTempArea = new JTextArea(){
			
			protected int getRowHeight(){
				// Adding 3 to the character height keeps each text row in step with one drawn line
				// of bases.
				return itsSeqPanel.getCharHeight() + 3;
			}
		};
		
		itsTempArea.setBorder(null);
		itsTempArea.setEditable(false);
		itsTempArea.setVisible(false);
		itsTempArea.setBackground(Color.white);
		itsTempArea.setForeground(Color.white);
		
		itsScBar = new JScrollPane (itsTempArea,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		
		itsScBar.setBorder(null);
		
		itsTempArea.setColumns(2);
		
		// The width is taken from the scroll pane's preferred height, and the height is 2. In the
		// EAST slot of a BorderLayout only the width matters, because the height is stretched.
		itsScBar.setPreferredSize(new Dimension((int) itsScBar.getPreferredSize().getHeight(),2));
		
		itsViewPort = itsScBar.getViewport();
		
		itsViewPort.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent anEvent) {
				try{
					if(isVisible()){															
						// Five spare rows beyond the line count let the last lines scroll fully
						// into view. Any exception while the view is changing is ignored.
						itsTempArea.setRows(itsSeqPanel.getLinesCount() + 5);
						itsSeqPanel.scrollBases(itsViewPort);
					}
				}catch (Exception e){;}                     
			}   
		});
		
		// Two views are kept: the methylight view is used by the strand tabs, and the plain
		// SeqViewPanel in itsTempRef shows the original sequence. itsSeqPanel points to whichever
		// one is active.
		itsSeqViewMethylightPanel = new SeqViewMethylightPanel(this, 10,
				itsViewPort);
	
		itsTempRef = new SeqViewPanel(this, 10, itsViewPort); 
		itsSeqPanel = itsTempRef;
		
		itsTempArea.setRows(itsSeqPanel.getLinesCount()); 
	}

	protected void setPanelLayout(){
		setLayout(new BorderLayout());
		
		itsSeqPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		
		itsSensePanel = new JPanel(new BorderLayout());
		itsSensePanel.setBackground(Color.white);
		itsSensePanel.setOpaque(true);
		
		itsAntiSensePanel = new JPanel(new BorderLayout());
		itsAntiSensePanel.setBackground(Color.white);
		itsAntiSensePanel.setOpaque(true);
		
		itsUMSensePanel = new JPanel(new BorderLayout());
		itsUMSensePanel.setBackground(Color.white);
		itsUMSensePanel.setOpaque(true);
		
		itsUMAntiSensePanel = new JPanel(new BorderLayout());
		itsUMAntiSensePanel.setBackground(Color.white);
		itsUMAntiSensePanel.setOpaque(true);
		
		itsUTSensePanel = new JPanel(new BorderLayout());
		itsUTSensePanel.setBackground(Color.white);
		itsUTSensePanel.setOpaque(true);
		
		itsUTAntiSensePanel = new JPanel(new BorderLayout());
		itsUTAntiSensePanel.setBackground(Color.white);
		itsUTAntiSensePanel.setOpaque(true);
		
		itsMethylatedTab = new JTabbedPane();
		itsUnMethylatedTab = new JTabbedPane();
		itsUnTreatedTab = new JTabbedPane();
			
		itsMethylatedTabPanel.add(itsMethylatedTab);
		itsUnMethylatedTabPanel.add(itsUnMethylatedTab);
		// The untreated tab starts with the original-sequence panel rather than its sub-tabs;
		// setUntreatedTabPanel swaps the sub-tabs in.
		itsUnTreatedTabPanel.add(itsOriginalTabPanel);
				
		itsMethylatedTab.addTab(MenuBundle.getValue("SENSE_STRAND"), itsSensePanel);
		itsMethylatedTab.addTab(MenuBundle.getValue("ANTI_SENSE_STRAND"), itsAntiSensePanel);
		itsMethylatedTab.setSelectedIndex(0);
		
		// Index 0 (sense) is the default sub-tab, so the view's strand flag is set to match before
		// any listener runs.
		itsSeqViewMethylightPanel.setSenseAntiSense(true);
		
		// Index 0 of every strand sub-tab pane maps to a sense constant and index 1 to an
		// antisense one. The three listeners differ only in which constants they pass.
		itsMethylatedTab.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent anEvent) {
				if(itsMethylatedTab.getSelectedIndex() == 0){
					itsSeqViewMethylightPanel.setSenseAntiSense(true);
					setSelectedTab(IAppParameters.SENSE_STRAND);
				}
				else{
					itsSeqViewMethylightPanel.setSenseAntiSense(false);
					setSelectedTab(IAppParameters.ANTISENSE_STRAND);
				}				
			}
		});	
					
		itsUnMethylatedTab.addTab(MenuBundle.getValue("SENSE_STRAND"), itsUMSensePanel);
		itsUnMethylatedTab.addTab(MenuBundle.getValue("ANTI_SENSE_STRAND"), itsUMAntiSensePanel);
		
		itsSeqViewMethylightPanel.setSenseAntiSense(true);
		
		itsUnMethylatedTab.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent anEvent) {				
				if(itsUnMethylatedTab.getSelectedIndex() == 0){
					itsSeqViewMethylightPanel.setSenseAntiSense(true);
					setSelectedTab(IAppParameters.UM_SENSE_STRAND);
				}
				else{
					itsSeqViewMethylightPanel.setSenseAntiSense(false);
					setSelectedTab(IAppParameters.UM_ANTI_SENSE_STRAND);
				}
			}
		});	
				
		itsUnTreatedTab.addTab(MenuBundle.getValue("SENSE_STRAND"), itsUTSensePanel);
		itsUnTreatedTab.addTab(MenuBundle.getValue("ANTI_SENSE_STRAND"), itsUTAntiSensePanel);
		
		itsUnTreatedTab.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent anEvent) {
				if(itsUnTreatedTab.getSelectedIndex() == 0){
					itsSeqViewMethylightPanel.setSenseAntiSense(true);
					setSelectedTab(IAppParameters.UT_SENSE_STRAND);
				}
				else{
					itsSeqViewMethylightPanel.setSenseAntiSense(false);
					setSelectedTab(IAppParameters.UT_ANTI_SENSE_STRAND);
				}				
			}
		});
						
		itsSeqTabbedPane.addTab(MenuBundle.getValue("METHYLATED_TAB"), itsMethylatedTabPanel);
		itsSeqTabbedPane.addTab(MenuBundle.getValue("UNMETHYLATED_TAB"), itsUnMethylatedTabPanel);
		itsSeqTabbedPane.addTab(MenuBundle.getValue("UNTREATED_TAB"), itsUnTreatedTabPanel);
		
		// Selected before the listener is attached, so no setSelectedTab call happens while the
		// frame reference is still unset.
		itsSeqTabbedPane.setSelectedIndex(0);
				
		itsSeqTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent anEvent) {
			
				// With a sequence selected, tab index 2 (untreated) acts like a strand tab only
				// after a CpG search and when the original is not requested. Otherwise it shows
				// the raw bases in the plain view, with strand actions disabled and no images.
				if(getSelSeqNo() > -1){
					if(itsSeqTabbedPane.getSelectedIndex() == 2){
						if(isCpGIslandSearchPerformed && !isToShowOrigSequence){
							if(itsUnTreatedTab.getSelectedIndex() == 0){
								itsSeqViewMethylightPanel.setSenseAntiSense(true);
								setSelectedTab(IAppParameters.UT_SENSE_STRAND);
							}
							else{
								itsSeqViewMethylightPanel.setSenseAntiSense(false);
								setSelectedTab(IAppParameters.UT_ANTI_SENSE_STRAND);
							}
						}
						else{
														
							setSeqTabSelected(true);
							
							itsTopFrame.disableStrandAction(true);
																					
							itsSeqPanel = itsTempRef;
								
							updateSeqTab();
							updateMethylStrand(true);
							// Adding a component to a new container removes it from its old one,
							// so this pulls the shared view and scroll bar out of any strand
							// panel.
							itsOriginalTabPanel.add(itsSeqPanel, BorderLayout.CENTER);
							itsOriginalTabPanel.add(itsScBar, BorderLayout.EAST);
							
							try{
								loadBases(PApplication.itsSeqModule.getBases(getSelSeqNo()));
							}catch(Exception e){
								e.printStackTrace();
							}
								
							itsSeqPanel.setImageDataList(new ArrayList());
							itsSeqPanel.repaint();
						}
					}	
					else if(itsSeqTabbedPane.getSelectedIndex() == 0){
						if(itsMethylatedTab.getSelectedIndex() == 0){
							itsSeqViewMethylightPanel.setSenseAntiSense(true);
							setSelectedTab(IAppParameters.SENSE_STRAND);
						}
						else{
							itsSeqViewMethylightPanel.setSenseAntiSense(false);
							setSelectedTab(IAppParameters.ANTISENSE_STRAND);
						}	
					}
					else {
						if(itsUnMethylatedTab.getSelectedIndex() == 0){
							itsSeqViewMethylightPanel.setSenseAntiSense(true);
							setSelectedTab(IAppParameters.UM_SENSE_STRAND);
						}
						else{
							itsSeqViewMethylightPanel.setSenseAntiSense(false);
							setSelectedTab(IAppParameters.UM_ANTI_SENSE_STRAND);
						}
					}
				
				}
				else{
					
					// With no sequence selected, the view is switched to match the tab and cleared
					// with empty bases.
					if(itsSeqTabbedPane.getSelectedIndex() == 0)
						itsSeqPanel = itsSeqViewMethylightPanel;
					else
						itsSeqPanel = itsTempRef;
					
					loadBases("");
					
				}
			}
		});
		
		add(itsSeqTabbedPane);
	}
	
	/**
	 * Read by the main tab listener to decide whether the untreated tab shows strand results or
	 * the original sequence.
	 */
	public void setIsCpGIslandSearchPerformed(boolean aFlag){
		isCpGIslandSearchPerformed = aFlag;
	}
	
	public void setOriginalTabPanel(){
		// removeAll comes first so the untreated tab holds exactly one child: either the original
		// panel or the sub-tab pane.
		itsUnTreatedTabPanel.removeAll();
		itsUnTreatedTabPanel.add(itsOriginalTabPanel);
	}
	
	public void setUntreatedTabPanel(){
		itsUnTreatedTabPanel.removeAll();
		itsUnTreatedTabPanel.add(itsUnTreatedTab);
	}
	
	public JTabbedPane getSeqTabPane(){
		return itsSeqTabbedPane;	
	}

	
	public JTabbedPane getMethylatedTabPane(){
		return itsMethylatedTab;	
	}
	
	public JTabbedPane getUnMethylatedTabPane(){
		return itsUnMethylatedTab;
	}
	
	public void setSelSeqNo(int aSeqNo){
		itsSelSeqNo = aSeqNo;
	}
	
	public int getSelSeqNo(){
		return itsSelSeqNo;
	}
		
	public void setCpGList(List aList){
		itsCpGList = aList;
	}
	
	public List getCpGList(){
		return itsCpGList;
	}
	
	public void setImageList(List aList, String aOligoType){
		itsImageList = aList;
		itsOligoType = aOligoType;
	}
		
	public List getImageList(){
		// An empty list is filled with six empty lists, one per strand, in the order of the strand
		// array in setSelectedTab. That method reads entries 0 to 5 by position when the oligo
		// type is sense or antisense.
		if(itsImageList.size() == 0){
			for(int i=0; i<6; i++)
				itsImageList.add(new ArrayList());
		}
		
		return itsImageList;
	}
	
	public void updateCpGView(int stPos) {

		// Bases are grouped in blocks of 10, or of 3 when is3Group is set.
		if(!is3Group)
		   itsSeqPanel.setBasesPerBlock(10);
		else
		   itsSeqPanel.setBasesPerBlock(3);
			
		int st_line = 0;
		
		st_line = itsSeqPanel.scrollBaseToVisibleIsland(stPos);
		// The start line is moved up by one so a line above the island stays visible.
		st_line -= 1;

		// This clamp keeps a full page inside the scrollable rows. Example: with 40 rows, 20 lines
		// per page and a start line of 30, 30 + 20 > 40, so the start becomes max(40 - 20, 0) =
		// 20. Otherwise negative starts are raised to 0.
		if (st_line + itsSeqPanel.getLinesPerPage() > itsTempArea.getRows())
			st_line = Math.max(itsTempArea.getRows() - itsSeqPanel.getLinesPerPage(), 0);
		else
			st_line = Math.max(st_line, 0);

		Point pnt = itsViewPort.getViewPosition();
		// Only the vertical position changes. The line index is scaled by 25 to get the pixel
		// offset, and the current x is kept.
		Point point = new Point(pnt.x, st_line * 25);
		itsViewPort.setViewPosition(point);
		itsSeqPanel.removeSelection();
	}
	
	public void setSelectedTab(int aTabSel){
		
		int seqNo = getSelSeqNo();
		List cpgList = getCpGList();
		List imageList = getImageList();
		String bases = "";
		
		try{
			// If the fetch fails, the trace is printed and bases stays empty, so the view loads
			// with no sequence.
			bases = DBModuleFactory.getCpGIslandModuleInstance().getConvertedBases(seqNo, aTabSel);	
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Every strand tab uses the methylight view. It and the scroll bar move into the panel
		// that matches the chosen strand constant.
		itsSeqPanel = itsSeqViewMethylightPanel;
		
		if(aTabSel == IAppParameters.SENSE_STRAND){
			itsSensePanel.add(itsSeqPanel, BorderLayout.CENTER);
			itsSensePanel.add(itsScBar, BorderLayout.EAST);
		}
		else if(aTabSel == IAppParameters.ANTISENSE_STRAND){
			itsAntiSensePanel.add(itsSeqPanel, BorderLayout.CENTER);
			itsAntiSensePanel.add(itsScBar, BorderLayout.EAST);
		}
		else if(aTabSel == IAppParameters.UM_SENSE_STRAND){
			itsUMSensePanel.add(itsSeqPanel, BorderLayout.CENTER);
			itsUMSensePanel.add(itsScBar, BorderLayout.EAST);
		}
		else if(aTabSel == IAppParameters.UM_ANTI_SENSE_STRAND){
			itsUMAntiSensePanel.add(itsSeqPanel, BorderLayout.CENTER);
			itsUMAntiSensePanel.add(itsScBar, BorderLayout.EAST);
		}
		else if(aTabSel == IAppParameters.UT_SENSE_STRAND){
			itsUTSensePanel.add(itsSeqPanel, BorderLayout.CENTER);
			itsUTSensePanel.add(itsScBar, BorderLayout.EAST);
		}
		else if(aTabSel == IAppParameters.UT_ANTI_SENSE_STRAND){
			itsUTAntiSensePanel.add(itsSeqPanel, BorderLayout.CENTER);
			itsUTAntiSensePanel.add(itsScBar, BorderLayout.EAST);
		}
		
		updateMethylStrand(true);
		
		boolean imageExists = false;
		int startPos = 0;	
		
		// Each strand constant maps to its image list only for sense or antisense oligo types. Any
		// other type maps every strand to a fresh empty list, so no images are drawn.
		Map imgMap = new HashMap(6);
		int[] aTabArray = {IAppParameters.SENSE_STRAND, IAppParameters.ANTISENSE_STRAND, IAppParameters.UM_SENSE_STRAND, IAppParameters.UM_ANTI_SENSE_STRAND, IAppParameters.UT_SENSE_STRAND, IAppParameters.UT_ANTI_SENSE_STRAND};
		
		if(itsOligoType.equals(MenuBundle.getValue("SENSE")) || itsOligoType.equals(MenuBundle.getValue("ANTISENSE"))){
			for(int i=0; i<6; i++)
				imgMap.put(new Integer(aTabArray[i]),imageList.get(i));
		}
		else{
			for(int i=0; i<6; i++)
				imgMap.put(new Integer(aTabArray[i]),new ArrayList());
		}		
		
		ArrayList selectedImageList = (ArrayList)imgMap.get(new Integer(aTabSel));
		
		// When the strand has images, its position in the strand array picks the matching entry of
		// imageList. The first image's start position is then used to scroll.
		if(selectedImageList.size() != 0){
			int tabSelection = 0;
			 for(int i=0; i<6; i++){
		           if(aTabArray[i] == aTabSel)
		              tabSelection = i;
		        }
			 
			imageExists = true;
			ImageData data = (ImageData)((List)imageList.get(tabSelection)).get(0);
			startPos = data.getStartPos();
			
			loadCpGResults(bases, cpgList, selectedImageList, true);
		}
		else
			loadCpGResults(bases, cpgList, selectedImageList, false);
		
		List lstList = getCpGList();
		
		// Scrolling order: for sense or antisense types, the first image start, else itsFromPos if
		// it is above -1. For an empty type, itsFromPos if it is at least -1, otherwise the start
		// of the first CpG island.
		if(itsOligoType.equals(MenuBundle.getValue("SENSE")) || itsOligoType.equals(MenuBundle.getValue("ANTISENSE"))){
			if(imageExists)
			  updateCpGView(startPos);
			else
				if(itsFromPos > -1)
		          updateCpGView(itsFromPos);
		}
		else if(itsOligoType == ""){
			if(itsFromPos >= -1)
			   updateCpGView(itsFromPos);
			else
			   updateCpGView(((CpGIsland)lstList.get(0)).getStartPosition());
		}
		
		loadAvoidedRegionListForSeq(aTabSel);
		
		itsSeqPanel.repaint();
	}
	
	public void setSelIslandStartPos(int aPos){
		itsFromPos = aPos;
	}
	
	public int getSelIslandStartPos(){
		return itsFromPos;
	}
	
	public void loadAvoidedRegionListForSeq(int aStrandType){
		
		int seqNo = getSelSeqNo();
		List blastList = new ArrayList();
		List templList = new ArrayList();
					
		// Avoided regions are fetched only when the active view is an avoid-regions panel.
		if(itsSeqPanel instanceof SeqViewAvoidRegionsPanel){

			try{
				blastList = DBModuleFactory.getBlastModuleInstance().getMethylHomologyRangeList(seqNo, aStrandType);
	    		templList = DBModuleFactory.getTemplateStructModule().getMethylTemplateRangeList(seqNo, aStrandType);
				// Both setters run only after both fetches succeed, so a failure in either one
				// leaves the view's existing ranges unchanged.
				itsSeqPanel.setBlastRegionToFromList(blastList);
				itsSeqPanel.setTemplateRegionToFromList(templList);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public TopFrame getTopFrame(){
		return itsTopFrame;
	}
	
	public void updatePopUpMenu(){
		itsSeqPanel.updatePopUpMenu();
	}
	
	public void setToShowOrigSequence(boolean aFlag){
		isToShowOrigSequence = aFlag;
	}

	/**
	 * Clear CpG Island search results
	 */
	public void clearResults(){
		// Both flags are cleared first, so the listener treats the untreated tab as showing the
		// original sequence.
		isCpGIslandSearchPerformed = false;
		isToShowOrigSequence = false;
		
		// Selecting tab 0 and then tab 2 makes sure the change listener fires for tab 2, even if
		// it was already selected. If a sequence is selected, this reloads its original bases.
		itsSeqTabbedPane.setSelectedIndex(0);
		itsSeqTabbedPane.setSelectedIndex(2);
	}
}
