package com.braderen.oligoproject.general.gui;

import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.sybrgreen.gui.SYBRSecStructTabbedPane;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * @file ( ViewSecStructDlg.java )
 * This class acts as a dialog box for viewing secondary structures.
 */
public class ViewSecStructDlg
   extends PAbstractDlg {

   /** To view beacon secondary structs. */
   public static final int BEACON_SEARCH = 0;

   /** To view primer secondary structs. */
   public static final int PRIMER_SEARCH = 1;

   /** To view probe secondary structs. */
   public static final int PROBE_SEARCH = 2;

   /** To view taqman probe secondary structs. */
   public static final int TAQMAN_SEARCH = 3;

   /** To view SYBR GREEN probe secondary structs. */
   public static final int SYBRGREEN_SEARCH = 4;

   /** Accession number of the input sequence. */
   private JTextField itsAccnNoLabel;

   /** contains secondary structures for the given selected oligos */
   protected SecStructure itsSecStructures;

   /** stores the oligos whose secondary structures to be displayed */
   protected int[] itsOligoTypeArr;
   
   /**
    * Row heights in pixels for the structure tables.
    */
   public static final int DIMER_ROW_HEIGHT = 50;

   public static final int HAIRPIN_ROW_HEIGHT = 50;

   public static final int BEACON_HAIRPIN_ROW_HEIGHT = 85;

   private int itsHairpinRowHeight = HAIRPIN_ROW_HEIGHT;

   /** tells whether we searched for beacon or primer or probe
    * secondary structure */
   protected int itsSecStructFor;

   /** stores the file path for the help */
   private String itsHelpFile;

   /** to show mutant probe for SYBR green sec structure */
   private boolean isToShowMutant = false;

   /**
    * Constructor for the class.
    * @param aParentFrame parent TopFrame of the dialog
    * @param aSecStructure SecStructure object for the secondary structures
    * @param aOligoType an integer array representing oligos whose secondary
    * structures are to be displayed
    * @param aSecStructFor an integer identifying whether we are viewing oligo
    * sec structs  or beacon sec structs
    * @param aHelpFile stores the file path for the help
    * @param aTitle for the dialog
    */
   public ViewSecStructDlg( final TopFrame aParentFrame,
                            final SecStructure aSecStructure,
                            final int[] aOligoType, int aSecStructFor,
                            String aHelpFile, String aTitle ) {

      // Fields must be assigned before initializeComponents and setLayout, which read the
      // structures, the search type and the oligo types.
      super( aParentFrame, aTitle );

      itsSecStructures = aSecStructure;
      itsOligoTypeArr = aOligoType;
      itsSecStructFor = aSecStructFor;
      itsHelpFile = aHelpFile;
      initializeComponents();
      setLayout();

      /*
       * Compute the width of helpbutton
       */
      if ( itsOkBtn.getPreferredSize().width > itsCancelBtn.getPreferredSize().width ) {
         itsHelpBtn.setPreferredSize( itsOkBtn.getPreferredSize() );
         itsCancelBtn.setPreferredSize( itsOkBtn.getPreferredSize() );
      } else {
         itsHelpBtn.setPreferredSize( itsCancelBtn.getPreferredSize() );
         itsOkBtn.setPreferredSize( itsCancelBtn.getPreferredSize() );
      }

      /*
       * Pack the dielog.
       */
      pack();
      // Keeps the packed width but fixes the height at 480 pixels, and centers the dialog on the
      // screen. For example, a 1920x1080 screen and a 600x480 dialog give a location of 660, 300.
      setSize( getWidth(), 480 );
      setResizable( true );

      /*
       * Center the dislog.
       */
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension dialogSize = getSize();
      setLocation( screenSize.width / 2 - dialogSize.width / 2,
         screenSize.height / 2 - dialogSize.height / 2 );

   }
   
   /**
    * Same setup as the other constructor, but sets the mutant flag before building the layout,
    * because setLayout picks the tabbed pane from it.
    */
   public ViewSecStructDlg( final TopFrame aParentFrame,
           final SecStructure aSecStructure,
           final int[] aOligoType, int aSecStructFor,
           String aHelpFile, String aTitle, boolean aIsToShowMutant) {

		super( aParentFrame, aTitle );
		
		itsSecStructures = aSecStructure;
		itsOligoTypeArr = aOligoType;
		itsSecStructFor = aSecStructFor;
		itsHelpFile = aHelpFile;
		 isToShowMutant = aIsToShowMutant;
		initializeComponents();
		setLayout();
		
		/*
		* Compute the width of helpbutton
		*/
		if ( itsOkBtn.getPreferredSize().width > itsCancelBtn.getPreferredSize().width ) {
		itsHelpBtn.setPreferredSize( itsOkBtn.getPreferredSize() );
		itsCancelBtn.setPreferredSize( itsOkBtn.getPreferredSize() );
		} else {
		itsHelpBtn.setPreferredSize( itsCancelBtn.getPreferredSize() );
		itsOkBtn.setPreferredSize( itsCancelBtn.getPreferredSize() );
		}
		
		/*
		* Pack the dielog.
		*/
		  pack( 600, 480, true );

		
	}

   /**
    * Initializes the GUI components of the dialog.
    */
   @Override
   protected void initializeComponents() {
      super.initializeComponents();

      // Shown in a disabled text field with black text so the number can be seen but not edited.
      itsAccnNoLabel = new JTextField( itsSecStructures.getAccNo() );
      itsAccnNoLabel.setColumns( 10 );
      itsAccnNoLabel.setEnabled( false );
      itsAccnNoLabel.setBackground( this.getBackground() );
      itsAccnNoLabel.setDisabledTextColor( Color.black );
   }

   /**
    * Method to set the layout of the dialog box
    */
   protected void setLayout() {
      JPanel cntnrPnl = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
      // The mutant tabbed pane is used only for a SYBR Green search with the mutant flag set;
      // every other case uses the general pane.
      getContentPane().add( accNoPanel(), BorderLayout.NORTH );
      // SYBR Green structures with mutant probe use their own tabbed pane
      if (itsSecStructFor==SYBRGREEN_SEARCH && isToShowMutant )
    	  getContentPane().add( new SYBRSecStructTabbedPane( itsSecStructures,
  		         itsSecStructFor, itsOligoTypeArr ), BorderLayout.CENTER );
      else 
      getContentPane().add( new SecStructTabbedPane( itsSecStructures,
         itsSecStructFor, itsOligoTypeArr ), BorderLayout.CENTER );
      
      getContentPane().add( btnPanel(), BorderLayout.SOUTH );
   }

   /**
    * Creates a button panel.
    * @return Panel containing Button
    */
   protected JPanel btnPanel() {
      // Only OK and Help are placed; Cancel is sized in the constructor but never added here.
      JPanel result = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
      result.add( itsOkBtn );
      result.add( itsHelpBtn );
      return result;
   }

   /**
    * Creates a accession No panel.
    * @return Panel with the accession number label and field
    */
   protected JPanel accNoPanel() {
      JPanel result = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
      result.add( new JLabel(
		 MenuBundle.getValue( "ACCESSIONNUMBER_LABEL" ) ) );
      result.add( itsAccnNoLabel );
      return result;
   }

   /**
    * Handles the user actions: OK disposes the dialog, Help shows the help.
    * @param anEvent Specifies the type of action
    */
   protected void actions( ActionEvent anEvent ) {
      // Commands are compared with the localized button labels, so they must match the text from
      // MenuBundle.
      if ( anEvent.getActionCommand().equals(
         MenuBundle.getValue( "DIALOG_BUTTON_OK" ) ) ) {

         /* Disposes the dialog after okay is done */
         dispose();
      }

      /*
       * Shows the help dialog.
       */
      if ( anEvent.getActionCommand().equals(
         MenuBundle.getValue( "DIALOG_BUTTON_HELP" ) ) ) {
         // A failure to open help is printed and the dialog stays open.
         try {
            itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpFile );
            itsHelpDialog.showHelp();
         } catch ( Exception e ) {
            e.printStackTrace();
         }
      }
   }

   @Override
   protected Component getIntiatorComponent() {
      return null;
   }

}
