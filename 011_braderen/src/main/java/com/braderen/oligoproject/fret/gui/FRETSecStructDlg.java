package com.braderen.oligoproject.fret.gui;

import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.general.gui.SecStructTabbedPane;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FRETSecStructDlg extends ViewSecStructDlg {

    /** The tab pane holding the donor and acceptor tabs */
    private JTabbedPane itsTabbedPane;
    
    /** Array with the oligotypes to be used in combination with the secondary structures for 
     * the tab pane  of the acceptor 
     * array element 0 = oligotype used for 5' start, 1= oligotype used for 3' start */
    private int [] itsAcceptorOligoTypeArr = {-1, -1};
    /** Array with the oligotypes to be used in combination with the secondary structures for 
     * the tab pane of the donor
     * array element 0 = oligotype used for 5' start, 1= oligotype used for 3' start */
    private int [] itsDonorOligoTypeArr = {-1, -1};
    
    /** Array with the labels for the two tabs */
    private String [] itsTabLbl = {"",""};

    /** the secondary structures of the acceptor */
    private SecStructure itsAcceptorStructures;

    
    /**
     * @param frame        the parent frame
     * @param oSecStructures  The secondary structures with the M,H,LP and SP
     * @param aSecStructures  The secondary structures with the M,H,LP and SP of the acceptor
     * @param oligoTypeArr The type of oligo ( forward and reverse or probe) 
     * @param secStructFor Secondary structure for PCR,PROBE,ARM_PCR,ARM_PROBE
     * @param tabLbl      The labels for the two tabs 
     * @param accNo        The accession number
     * @param dialogTitle  The dialog title
     */
    public FRETSecStructDlg(final TopFrame frame, final SecStructure oSecStructures, 
    		final SecStructure aSecStructures, final int [] oligoTypeArr, 
    		final int secStructFor, final String [] tabLbl, final String accNo, 
    		final String dialogTitle) {
        super(frame,oSecStructures,oligoTypeArr,secStructFor,accNo,dialogTitle);
        // A three-element type array gives the donor both ends from elements 0 and 1. Element 2 is
        // the acceptor's single type, and it goes in slot 0 when it is 0, otherwise slot 1. For
        // example, {0, 1, 0} gives donor {0, 1} and acceptor {0, -1}.
        if (itsOligoTypeArr.length == 3) {
        	itsDonorOligoTypeArr[0] = itsOligoTypeArr[0]; 
        	itsDonorOligoTypeArr[1] = itsOligoTypeArr[1];
        	if (itsOligoTypeArr[2] == 0) {
        		itsAcceptorOligoTypeArr[0] = itsOligoTypeArr[2];
        	} else {
        		itsAcceptorOligoTypeArr[1] = itsOligoTypeArr[2];
        	}
        } else {
        	// Otherwise the donor and acceptor each get one type, and both are put in slot 0 or
        	// both in slot 1, depending only on element 0. A slot not set here stays -1.
        	if (itsOligoTypeArr[0] == 0) {
        		itsDonorOligoTypeArr[0] = itsOligoTypeArr[0]; 
        		itsAcceptorOligoTypeArr[0] = itsOligoTypeArr[1];
        	} else {
        		itsDonorOligoTypeArr[1] = itsOligoTypeArr[0]; 
        		itsAcceptorOligoTypeArr[1] = itsOligoTypeArr[1];
        	}
        }
        // The acceptor structures and tab labels are set before addComponents, because that method
        // reads both to build the second tab.
        itsAcceptorStructures = aSecStructures;
        itsTabLbl = tabLbl;
        addComponents();
        pack(600, 480, true);
    }
    
    /**
     * Method to initialize the GUI components.
     */
    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        // The tabbed pane is created here so that it exists when setLayout and addComponents run.
        itsTabbedPane = new JTabbedPane();
        itsTabbedPane.addChangeListener(new TabChangeListener());
        
    } // initializeComponents

    
    /**
     * Method to set the layout.
     */
    @Override
    protected void setLayout() {
    	// Puts the tabbed pane in the center in place of a single structure view, with the
    	// accession number above it and the buttons below.
    	getContentPane().add(accNoPanel(), BorderLayout.NORTH);
        getContentPane().add(itsTabbedPane, BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    } 
    
    
    private void addComponents() {
    	
        SecStructTabbedPane tabPanel;
        // The shared itsOligoTypeArr is pointed at each side's array in turn before that side's
        // tab is built. When this method ends it refers to the donor array, matching the first tab.
        itsOligoTypeArr = itsDonorOligoTypeArr;
        tabPanel = new SecStructTabbedPane(itsSecStructures,itsSecStructFor,itsOligoTypeArr);
        itsTabbedPane.addTab(itsTabLbl[0],tabPanel);
        
        itsOligoTypeArr = itsAcceptorOligoTypeArr;
        tabPanel = new SecStructTabbedPane(itsAcceptorStructures,itsSecStructFor,itsOligoTypeArr);
        itsTabbedPane.addTab(itsTabLbl[1],tabPanel);
        itsOligoTypeArr = itsDonorOligoTypeArr;
        
    } // addComponents
    

    /**
     * Keeps itsOligoTypeArr in step with the visible tab, so that code in the base dialog reading
     * it uses the donor types on tab 0 and the acceptor types on any other index.
     */
    private class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // An index of -1, when no tab is selected, falls to the acceptor branch.
            if (itsTabbedPane.getSelectedIndex() == 0) {
            	itsOligoTypeArr = itsDonorOligoTypeArr;
            }
            else {
            	itsOligoTypeArr = itsAcceptorOligoTypeArr;

            }
        }
    } // class TabChangeListener
    



} // class FRETSecStructDlg
