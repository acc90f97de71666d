/*
 * Holds the assay panels in a tabbed pane, one tab titled Sense and another Anti-sense, with the
 * tab index serving as the sense flag. Getters read the panel back from the pane by index or by
 * the current selection. Once addActionToTab has run, each tab switch asks the top frame to
 * refresh its assay panel reference.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MethyLightAssayTabbedPanel extends JPanel{
    AssayPanel itsMethyLightAssayPanel;
    JTabbedPane itsTabbedPane;
    TopFrame itsTopFrame;

    public MethyLightAssayTabbedPanel(TopFrame aTopFrame){
        super(new BorderLayout());
        itsTopFrame = aTopFrame;
        itsTabbedPane = new JTabbedPane();
        
        add(itsTabbedPane, BorderLayout.CENTER);
    }


    public void addActionToTab(){
        // Tab switches are ignored until this runs, and each further call adds another listener,
        // so the top frame is notified once per call.
        itsTabbedPane.addChangeListener( new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if(itsTabbedPane.getSelectedIndex() == 0){
                    updateTabPanel(itsTabbedPane.getSelectedIndex());
                }else{
                    updateTabPanel(itsTabbedPane.getSelectedIndex());
                }
            }
        });
    }

	/*
	 * set MethyLight Panel
	 */
	public void setMethyLightAssayPanel(AssayPanel aAssayPanel, int aSenseAssay) {
        String tbaName = "";
	    // The same value is the insertion position, so it must lie between 0 and the current tab
	    // count.
	    if(aSenseAssay == 0){
	        tbaName = "Sense";
	    }else{
	        tbaName = "Anti-sense";
	    }
		// Keeps only the last panel added; the getters read from the pane instead.
		itsMethyLightAssayPanel = aAssayPanel;	
		
		//update Panel	for tab

	        itsTabbedPane.add(itsMethyLightAssayPanel, aSenseAssay);
	        itsTabbedPane.setTitleAt(aSenseAssay, tbaName);
	    
	}

	
	public AssayPanel getMethyLightAssayPanel(){
        // With no tab selected the index is -1 and getComponentAt throws.
        return (AssayPanel)itsTabbedPane.getComponentAt(itsTabbedPane.getSelectedIndex());
    }

    public AssayPanel getMethyLightAssayPanel(int aSenseAssay){        
        return (AssayPanel)itsTabbedPane.getComponentAt(aSenseAssay);
    }
	
	public JTabbedPane getMethyLightAssayTabbedPanel(){
		return itsTabbedPane;
	}
	
	
	/*
	 * update MethyLight assay info
	 */

    public void updateTabPanel(int aPanelIndex) {
        //currently displayed panel
        itsTopFrame.updateMethylAssayPanelRef();
        
    }
	
	/*
	 * get selected index
	 */
	public int getTabbedPanelSelectedIndex(){
		return itsTabbedPane.getSelectedIndex();
	}
	
}
