/*
 * Builds a titled Swing panel of radio buttons for choosing which oligos to export, and writes the
 * choice back into a shared ExportOutputInfo. The constructor reads the current export type from
 * that object and the application mode from the TopFrame's app. getExportPanel then labels,
 * preselects and groups the buttons for that mode. Every button uses a listener that maps the
 * clicked button's label to an export type code of 1, 2 or 3 and stores it on the same
 * ExportOutputInfo, so the caller reads the user's choice from that object rather than from this
 * panel.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.MenuBundle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ExpOptionsPanel
    extends JPanel
{
    //Radio Buttons for export options
    private JRadioButton  itsBestRBtn, 
                itsAllPrimersRBtn, 
                itsAllProbesRBtn; 
    
    //Button group for export options
    ButtonGroup itsBtnGrp = new ButtonGroup(); 
    
    //Local variables
    private TopFrame 
        itsTopFrame;
    /**
     * Both values are copied once in the constructor; getExportPanel reads these fields rather
     * than its own parameters, so they must be set before it runs.
     */
    private int 
        itsAppMode,
        itsExportType;
        
    /**
     * Shared with the caller: the listener writes the selected export type straight into it, and
     * the constructor reads its starting value from it.
     */
    private ExportOutputInfo 
        itsExportOutputInfo;
    /**
     * Only changes the layout in TAQMAN_MODE, where it swaps the three pair and probe buttons for
     * two set buttons.
     */
    private boolean isMuxSetExp = false;
        
    /**
    *  Constructor
    */
    public ExpOptionsPanel( ExportOutputInfo anExportOutputInfo, TopFrame aTopFrame )
    {
        // Delegates with multiplex export turned off, so TAQMAN_MODE shows the single Taqman
        // labels.
        this(anExportOutputInfo, aTopFrame, false);
    }
    public ExpOptionsPanel( ExportOutputInfo anExportOutputInfo, 
                            TopFrame aTopFrame,
                            boolean exportMuxSet )
    {   
        isMuxSetExp = exportMuxSet;
        itsExportOutputInfo = anExportOutputInfo;  
        itsTopFrame = aTopFrame;
        // The buttons must exist before getExportPanel selects, labels and adds them at the end of
        // this constructor.
        initComponent();
        // Codes 1, 2 and 3 map to best, all primers and all probes; any other value leaves no
        // button preselected.
        itsExportType = itsExportOutputInfo.getExportOligoType();
        setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );
        setAlignmentX( Component.RIGHT_ALIGNMENT );
        setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), 
                    MenuBundle.getValue("EXPORT_PRIMER_PAIR") ) );
        itsAppMode = itsTopFrame.getApp().getAppMode();
        // Both itsExportType and itsAppMode are assigned above, which getExportPanel depends on.
        add( getExportPanel( itsExportType, itsAppMode ) );
    }
    
    /**
    *  Initialize all the components
    */
    private void initComponent()
    {   
        // Radio Button for export best primer pair
        itsBestRBtn = new JRadioButton();    
        // Each button gets its own listener instance, but they all behave the same because the
        // choice is decided from the event's action command alone.
        itsBestRBtn.addActionListener( new ExportRadioListener() );
        
        // Radio Button for export all primers
        itsAllPrimersRBtn = new JRadioButton(); 
        itsAllPrimersRBtn.addActionListener( new ExportRadioListener() );
        
        // Radio Button for export all probes
        itsAllProbesRBtn = new JRadioButton();  
        itsAllProbesRBtn.addActionListener( new ExportRadioListener() );
    }
    
    /**
    * Returns export panel with the export option radio buttons for the current application mode
    */
    private JPanel getExportPanel( int exportType, int appMode )
    {   
        JPanel toReturn = new JPanel();
        toReturn.setLayout( new BoxLayout(toReturn, BoxLayout.X_AXIS) );
        toReturn.setAlignmentX( Component.RIGHT_ALIGNMENT );
        // Only the later alignment call stays in effect, so the button row is left aligned.
        toReturn.setAlignmentX( Component.LEFT_ALIGNMENT );
        
        // Selection is set before any button joins the group, and at most one of these three
        // checks can match, so the group never starts with two selected buttons.
        if( itsExportType == 1 ) 	// Export best primer pair.
        {
            itsBestRBtn.setSelected( true );    
        }
        if( itsExportType == 2 ) 	// Export all primers.
        {
            itsAllPrimersRBtn.setSelected( true ); 
        }
        if( itsExportType == 3 ) 	// Export all probes.
        {
            itsAllProbesRBtn.setSelected( true );
        }
        // The mode checks are independent ifs; a mode matching none of them yields an empty row
        // with no buttons.
        if( itsAppMode == IAppParameters.BEACON_MODE )	// Molecular Beacon mode
        {
            itsBestRBtn.setText( MenuBundle.getValue("PPAIR_BEACONBEST_RBTN") );
            toReturn.add( itsBestRBtn );
            itsBtnGrp.add( itsBestRBtn );
            
            itsAllPrimersRBtn.setText( MenuBundle.getValue("PPAIR_BEACONALLPRIMERS_RBTN") );
            toReturn.add( itsAllPrimersRBtn );
            itsBtnGrp.add( itsAllPrimersRBtn );
            
            itsAllProbesRBtn.setText( MenuBundle.getValue("PPAIR_ALLBEACON_RBTN") );
            toReturn.add( itsAllProbesRBtn );
            itsBtnGrp.add( itsAllProbesRBtn );
        }
        // With isMuxSetExp set, only two buttons are shown, and the listener maps their set labels
        // to codes 1 and 2.
        if( itsAppMode == IAppParameters.TAQMAN_MODE )   //Taqman mode
        {
	  //Single Taqman mode Export Panel
            if (!isMuxSetExp)
            {
                itsBestRBtn.setText( MenuBundle.getValue("PPAIR_TAQMANBEST_RBTN") );
                toReturn.add( itsBestRBtn );
                itsBtnGrp.add( itsBestRBtn );		
		
                itsAllPrimersRBtn.setText( MenuBundle.getValue("PPAIR_TAQMANALLPRIMERS_RBTN") );
                toReturn.add( itsAllPrimersRBtn );
                itsBtnGrp.add( itsAllPrimersRBtn );
            
                itsAllProbesRBtn.setText( MenuBundle.getValue("PPAIR_ALLTAQMAN_RBTN") );
                toReturn.add( itsAllProbesRBtn );
                itsBtnGrp.add( itsAllProbesRBtn );
            }
            else    //MultiPlex Taqman Mode
            {
                itsBestRBtn.setText( MenuBundle.getValue("BEST_SET_RBTN") );
                toReturn.add( itsBestRBtn );
                itsBtnGrp.add( itsBestRBtn );

                itsAllPrimersRBtn.setText( MenuBundle.getValue("ALL_SET_RBTN") );
                toReturn.add( itsAllPrimersRBtn );
                itsBtnGrp.add( itsAllPrimersRBtn );
            }
        }
        if( itsAppMode == IAppParameters.FRET_MODE )   // FRET mode
        {
            itsBestRBtn.setText( MenuBundle.getValue("PPAIR_FRETBEST_RBTN") );
            toReturn.add( itsBestRBtn );
            itsBtnGrp.add( itsBestRBtn );
	    
            itsAllPrimersRBtn.setText( MenuBundle.getValue("PPAIR_FRETALLPRIMERS_RBTN") );
            toReturn.add( itsAllPrimersRBtn );
            itsBtnGrp.add( itsAllPrimersRBtn );
            
            itsAllProbesRBtn.setText( MenuBundle.getValue("PPAIR_ALLFRET_RBTN") );
            toReturn.add( itsAllProbesRBtn );
            itsBtnGrp.add( itsAllProbesRBtn );
        }
        // The probes button is neither shown nor grouped here, so a stored type of 3 leaves no
        // visible selection in this mode.
        if( itsAppMode == IAppParameters.SYBRGREEN_MODE )   // SYBR mode
        {	
            itsBestRBtn.setText( MenuBundle.getValue("PPAIR_SYBRBEST_RBTN") );
            toReturn.add( itsBestRBtn );
            itsBtnGrp.add( itsBestRBtn );

            itsAllPrimersRBtn.setText( MenuBundle.getValue("PPAIR_ALLSYBR_RBTN") );
            toReturn.add( itsAllPrimersRBtn );
            itsBtnGrp.add( itsAllPrimersRBtn );		
        }
        // Reuses the Taqman label keys, so the listener's Taqman checks also cover this mode with
        // no extra branch.
        if( itsAppMode == IAppParameters.METHYLIGHT_TAQMAN_MODE )   // Mode using the Taqman export options
        {
            itsBestRBtn.setText( MenuBundle.getValue("PPAIR_TAQMANBEST_RBTN") );
            toReturn.add( itsBestRBtn );
            itsBtnGrp.add( itsBestRBtn );		

            itsAllPrimersRBtn.setText( MenuBundle.getValue("PPAIR_TAQMANALLPRIMERS_RBTN") );
            toReturn.add( itsAllPrimersRBtn );
            itsBtnGrp.add( itsAllPrimersRBtn );

            itsAllProbesRBtn.setText( MenuBundle.getValue("PPAIR_ALLTAQMAN_RBTN") );
            toReturn.add( itsAllProbesRBtn );
            itsBtnGrp.add( itsAllProbesRBtn );
        }
        // Like SYBR mode, only best and all-primer choices are offered.
        if( itsAppMode == IAppParameters.SCORPION_MODE )   // Scorpion mode
        {
            itsBestRBtn.setText( MenuBundle.getValue("PPAIR_SCORPIONBEST_RBTN") );
            toReturn.add( itsBestRBtn );
            itsBtnGrp.add( itsBestRBtn );
	    
            itsAllPrimersRBtn.setText( MenuBundle.getValue("PPAIR_ALLSCORPION_RBTN") );
            toReturn.add( itsAllPrimersRBtn );
            itsBtnGrp.add( itsAllPrimersRBtn );
        }
        
        // The radio buttons are fields, so the listener and the group stay tied to the same
        // instances this panel displays.
        return toReturn;
    }

    /**
    * Action listener for export radio buttons
    */
    private class ExportRadioListener 
        implements ActionListener
    {
        /**
         * No action command is set on these buttons, so Swing reports each button's text, and the
         * text set in getExportPanel decides which branch matches. For example, clicking the
         * button labelled with PPAIR_SCORPIONBEST_RBTN sets the export type to 1.
         */
        public void actionPerformed( ActionEvent e )
        {
            // The checks are separate ifs rather than else-ifs; if two bundle keys resolved to the
            // same text, every matching branch would run and the last one would decide the stored
            // type.
            if( e.getActionCommand().equals( MenuBundle.getValue("PPAIR_BEACONBEST_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_TAQMANBEST_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_FRETBEST_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_SYBRBEST_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_SCORPIONBEST_RBTN") ) )
            {
                itsExportOutputInfo.setExportOligoType( 1 );
            }
            if( e.getActionCommand().equals( MenuBundle.getValue("PPAIR_BEACONALLPRIMERS_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_TAQMANALLPRIMERS_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_FRETALLPRIMERS_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_ALLSYBR_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_ALLSCORPION_RBTN") ) )
            {
                itsExportOutputInfo.setExportOligoType( 2 );
            }
            // Only Beacon, Taqman and FRET labels appear here, matching the modes that add the
            // probes button.
            if( e.getActionCommand().equals( MenuBundle.getValue("PPAIR_ALLBEACON_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_ALLTAQMAN_RBTN") ) ||
                e.getActionCommand().equals( MenuBundle.getValue("PPAIR_ALLFRET_RBTN") ) )
            {
                itsExportOutputInfo.setExportOligoType( 3 );
            }
                            
            // Multiplex set export
            if( e.getActionCommand().equals( MenuBundle.getValue("BEST_SET_RBTN") ) )
            {
                itsExportOutputInfo.setExportOligoType( 1 );
            }
            if( e.getActionCommand().equals( MenuBundle.getValue("ALL_SET_RBTN") ) )
            {
                itsExportOutputInfo.setExportOligoType( 2 );
            }
        }
    }
    
    
}
