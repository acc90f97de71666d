package com.braderen.oligoproject.taqman.gui;
import com.braderen.common.general.utility.d;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for the TaqMan search parameters. The advanced sub-dialog reads from and writes into the
 * three parameter objects below, and itsMuxStatus decides which multiplex fields and ranges it
 * shows.
 */
public class TaqManSearchDlg extends PAbstractDlg {

	private TaqManParameters itsTaqManParameters;
	
	private TaqManPrimerParams itsTaqManPrimerParameters;
	
	private TaqManMultiplexParameters itsTaqManMuxParameters;
		
	private JButton itsDefaultBtn;
	
	private JCheckBox itsGCChkBox;
	
	private boolean itsMuxStatus = false;
	
	/**
	 * Advanced settings sub-dialog. Its layout is built from fields that init() creates, so init()
	 * must run before setLayout() or any panel method.
	 */
	private class TaqManSearchDlg$AdvanceDlg extends AbstractAdvDlg {
		//Label declaration part
		private JLabel itsGCClampLbl;
		private JLabel itsMaxDGLbl;
		private JLabel itsKCalLbl;
		private JLabel itsMaxTmLbl;

		//TextField declaration part
		private FloatField itsHairpinMaxDGlimTextFld, itsSelfDimer3EndDGlimTextFld;
		private IntegerField itsMaxRunLenTextFld;
		
		private FloatField itsMultiplexingMaxDGLimTextFld;
		private FloatField itsMultiplexingMaxTmLimTextFld;
		
		private FloatField itsMax3EndDGLimTextFld;
		private IntegerField itsMinGCClampTextFld, itsMaxAmpliconNTextFld;
		private FloatField itsMaxTmMismatchTextFld;
		private FloatField itsCrossDimerInternalTextFld;
		private IntegerField itsMaxPrimerTaqManDistTxtFld;
		
		/**
		 * This is the sub-dialog's own button and is separate from the outer class field of the
		 * same name.
		 */
		private JButton itsDefaultBtn;

		/**
		 * Each field gets its current value, lower bound, upper bound and default from the
		 * parameter objects, and checks that range when it loses focus. If a TKOutOfRangeException
		 * is thrown, it is only printed, and any field not yet built stays null.
		 */
		private void init() throws BadRangeException{
			try{
				TKFldMouseListener fldListener = new TKFldMouseListener();
				itsDefaultBtn  = new JButton( MenuBundle.getValue( "DIALOG_BUTTON_DEFAULT") );
				itsDefaultBtn.setMnemonic( KeyEvent.VK_D );
				itsDefaultBtn.addActionListener( itsBtnListener );
				itsDefaultBtn.addMouseListener( fldListener );
				itsCancelBtn.addMouseListener( fldListener );
				// Give the dialog buttons the same size as the default button
				itsCancelBtn.setMaximumSize( itsDefaultBtn.getMaximumSize() );
				itsCancelBtn.setPreferredSize( itsDefaultBtn.getPreferredSize() );
				itsHelpBtn.setPreferredSize( itsDefaultBtn.getPreferredSize() );
				itsHelpBtn.setMaximumSize( itsDefaultBtn.getMaximumSize() );
				itsOkBtn.setPreferredSize( itsDefaultBtn.getPreferredSize() );
				itsOkBtn.setMaximumSize( itsDefaultBtn.getMaximumSize() );
				// Text fields
				itsHairpinMaxDGlimTextFld = new FloatField (itsTaqManPrimerParameters.getHairpinInternalDG(),
						itsTaqManPrimerParameters.getHPDGIntrLR(), 
						itsTaqManPrimerParameters.getHPDGIntrUR(), 
						itsTaqManPrimerParameters.getHPDGIntrDefault(), 6);
				itsHairpinMaxDGlimTextFld.setColumns( 6 );
				itsHairpinMaxDGlimTextFld.validateOnFocusLost( true );
				itsSelfDimer3EndDGlimTextFld = new FloatField(itsTaqManPrimerParameters.getSelfDimerInternalDG(), 
						itsTaqManPrimerParameters.getDimerDGIntrLR(), 
						itsTaqManPrimerParameters.getDimerDGIntrUR(), 
						itsTaqManPrimerParameters.getDimerDGIntrDefault(), 6);
				itsSelfDimer3EndDGlimTextFld.setColumns( 6 );
				itsSelfDimer3EndDGlimTextFld.validateOnFocusLost( true );
				itsMaxRunLenTextFld = new IntegerField (itsTaqManPrimerParameters.getMaxRunLen(), 
						itsTaqManPrimerParameters.getMaxRunLenLR(), 
						itsTaqManPrimerParameters.getMaxRunLenUR(), 
						itsTaqManPrimerParameters.getMaxRunLenDefault());
				itsMaxRunLenTextFld.setColumns( 6 );
				itsMaxRunLenTextFld.validateOnFocusLost( true );
				itsMultiplexingMaxDGLimTextFld = new FloatField(itsTaqManParameters.getMultiplexDGlimit(), 
						itsTaqManParameters.getMultiplexDgLR(), 
						itsTaqManParameters.getMultiplexDgUR(), 
						itsTaqManParameters.getMultiplexDgDefault(), 6);
				itsMultiplexingMaxDGLimTextFld.setColumns( 6 );
				itsMultiplexingMaxDGLimTextFld.validateOnFocusLost( true );
				// This field exists only when itsMuxStatus is true. commonParamPanel() adds it
				// under the same test, so the two checks must stay in step.
				if (itsMuxStatus)
				{
					itsMultiplexingMaxTmLimTextFld = new FloatField(itsTaqManMuxParameters.getMuxTmDiffLimit(), 
							itsTaqManMuxParameters.getMuxTmDiffLimitLR(), 
							itsTaqManMuxParameters.getMuxTmDiffLimitUR(), 
							itsTaqManMuxParameters.getMuxTmDiffLimitDefault(), 6);
					itsMultiplexingMaxTmLimTextFld.setColumns( 6 );
					itsMultiplexingMaxTmLimTextFld.validateOnFocusLost( true );
				}			
				
				itsMaxPrimerTaqManDistTxtFld = new IntegerField(itsTaqManParameters.getMaxPriTqDiff(),
						itsTaqManParameters.getMaxPriTqDiffLR(),
						itsTaqManParameters.getMaxPriTqDiffUR(),
						itsTaqManParameters.getMaxPriTqDiffDefault());
				itsMaxPrimerTaqManDistTxtFld.setColumns(6);
				itsMaxPrimerTaqManDistTxtFld.validateOnFocusLost(true);
				itsMax3EndDGLimTextFld = new FloatField (itsTaqManPrimerParameters.get3EndDGlimit(),
						itsTaqManPrimerParameters.get3EndDGlimitLR(),
						itsTaqManPrimerParameters.get3EndDGlimitUR(),
						itsTaqManPrimerParameters.get3EndDGlimitDefault(), 6);
				itsMax3EndDGLimTextFld.setColumns( 6 );
				itsMax3EndDGLimTextFld.validateOnFocusLost( true );
				// Multiplex mode uses its own GC clamp value and range. Both branches fill the
				// same field, so the layout does not change between modes.
				if (itsMuxStatus)
				{
					itsMinGCClampTextFld = new IntegerField(itsTaqManPrimerParameters.getMuxMinGCClamp(),
							itsTaqManPrimerParameters.getMuxMinGCClampLR(),
							itsTaqManPrimerParameters.getMuxMinGCClampUR(),
							itsTaqManPrimerParameters.getMuxMinGCClampDefault());
					itsMinGCClampTextFld.setColumns( 6 );
					itsMinGCClampTextFld.validateOnFocusLost( true );	
				}
				else
				{
					itsMinGCClampTextFld = new IntegerField (itsTaqManPrimerParameters.getMinGCClamp(),
							itsTaqManPrimerParameters.getMinGCClampLR(),
							itsTaqManPrimerParameters.getMinGCClampUR(),
							itsTaqManPrimerParameters.getMinGCClampDefault());
					itsMinGCClampTextFld.setColumns( 6 );
					itsMinGCClampTextFld.validateOnFocusLost( true );	
				}
				itsMaxAmpliconNTextFld = new IntegerField (itsTaqManPrimerParameters.getMaxAmpliconN(),
						itsTaqManPrimerParameters.getMaxAmpliconNLR(), 
						itsTaqManPrimerParameters.getMaxAmpliconNUR(),
						itsTaqManPrimerParameters.getMaxAmpliconNDefault());
				itsMaxAmpliconNTextFld.setColumns( 6 );
				itsMaxAmpliconNTextFld.validateOnFocusLost( true );
				itsMaxTmMismatchTextFld = new FloatField (itsTaqManPrimerParameters.getMaxTmMismatch(),
						itsTaqManPrimerParameters.getMaxTmMismatchLR(),
						itsTaqManPrimerParameters.getMaxTmMismatchUR(),
						itsTaqManPrimerParameters.getMaxTmMismatchDefault(), 6);
				itsMaxTmMismatchTextFld.setColumns( 6 );
				itsMaxTmMismatchTextFld.validateOnFocusLost( true );
				itsCrossDimerInternalTextFld = new FloatField (itsTaqManPrimerParameters.getCrossDimerInternalDG(),
						itsTaqManPrimerParameters.getCrossDimerInternalDGLR(),
						itsTaqManPrimerParameters.getCrossDimerInternalDGUR(),
						itsTaqManPrimerParameters.getCrossDimerInternalDGDefault(), 6);
				itsCrossDimerInternalTextFld.setColumns( 6 );
				itsCrossDimerInternalTextFld.validateOnFocusLost( true );
				// Labels
				itsGCClampLbl = new JLabel( MenuBundle.getValue("MIN_GCCLAMP_LBL") + " ");
				// The mnemonics used in this dialog (D, G, X, U, N, S, R, M, A, P, C, E) are all
				// different. A new label needs a letter not yet taken.
				itsGCClampLbl.setDisplayedMnemonic( KeyEvent.VK_G);
				itsGCClampLbl.setLabelFor(itsMinGCClampTextFld );
				// Only the label text depends on the mode. The DG field below is always created
				// and shown.
				if (itsMuxStatus)
					itsMaxDGLbl = new JLabel (MenuBundle.getValue("MULTIPLEXING_DG_LBL"));
				else
					itsMaxDGLbl = new JLabel (MenuBundle.getValue("MULTIPLEXING_LBL"));				
				itsMaxDGLbl.setDisplayedMnemonic( KeyEvent.VK_X);
				itsMaxDGLbl.setLabelFor(itsMultiplexingMaxDGLimTextFld);
				itsMaxTmLbl = new JLabel (MenuBundle.getValue("MULTIPLEXING_TM_LBL"));				
				itsMaxTmLbl.setDisplayedMnemonic( KeyEvent.VK_U);
				// Outside multiplex mode the Tm field is null here, but this label is added to the
				// layout only in multiplex mode.
				itsMaxTmLbl.setLabelFor(itsMultiplexingMaxTmLimTextFld);
				itsKCalLbl = new JLabel (MenuBundle.getValue("KCAL_LBL"));	
				// Buttons
				itsDefaultBtn.setDefaultCapable(false);
			}catch(TKOutOfRangeException ex){
				ex.printStackTrace();
			}
		} 
		//Give this label the size of the GC clamp check box so the rows line up.
		private void setLblSize(JLabel lbl){
			lbl.setPreferredSize( itsGCChkBox.getPreferredSize()  );
		}
		protected void setLayout(){
			getContentPane().setLayout( new BoxLayout ( getContentPane() , BoxLayout.Y_AXIS ) );
			// Clear the content pane before adding panels, so calling showDlg() again does not
			// stack a second copy of every panel.
			getContentPane().removeAll();
			getContentPane().add( commonParamPanel() );
			getContentPane().add( advancePanel() );
			getContentPane().add( advancePairPanel() );
			getContentPane().add( btnPanel() );
	    }

		@Override
		public int showDlg() {
			try{
				// If fetching values fails, the error is printed and the dialog is still laid out
				// and shown.
				fetchValues();
			}catch(Exception e){
				e.printStackTrace();
			}
			setLayout();		
			pack();
			// Runs only when PApplication.itsOS equals 2.
			if( PApplication.itsOS == 2 )
				d.a(this);
			setVisible( true );
			return itsOption;
	    }
		//===================================================================================|
		//|  Property panels                                                                  |
		//===================================================================================|
		//|
		//|  Common parameter panel displays the parameters shared by primer and probe.       |
		//|----------------------------------------------------------------------------------|
		private JPanel commonParamPanel(){
			JLabel intrHairpinLbl; 
			JLabel selfDimer3EndLbl; 
			JLabel maxRunLenLbl;
			JLabel maxDistFldLbl;
			// One-column grid. Row n of this label column faces row n of fldPanelLay, so rows must
			// be added to both columns in the same order and under the same conditions.
			JPanel lblPanel = new JPanel(new GridLayout(0, 1));
			intrHairpinLbl = new JLabel  (MenuBundle.getValue("INT_HAIRPIN_LBL"));
			intrHairpinLbl.setDisplayedMnemonic( KeyEvent.VK_N);
			intrHairpinLbl.setLabelFor( itsHairpinMaxDGlimTextFld );
			selfDimer3EndLbl = new JLabel  (MenuBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
			selfDimer3EndLbl.setDisplayedMnemonic( KeyEvent.VK_S);
			selfDimer3EndLbl.setLabelFor( itsSelfDimer3EndDGlimTextFld );
			maxRunLenLbl = new JLabel  (MenuBundle.getValue("RUNREPEAT_LBL"));
			// Copies the GC clamp label's size, so itsGCClampLbl must already exist from init().
			maxRunLenLbl.setSize(itsGCClampLbl.getSize());
			maxRunLenLbl.setPreferredSize(itsGCClampLbl.getPreferredSize());
			maxRunLenLbl.setMinimumSize(itsGCClampLbl.getMinimumSize());

			maxRunLenLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			maxRunLenLbl.setLabelFor( itsMaxRunLenTextFld );
			maxDistFldLbl = new JLabel (TaqManBundle.getValue("MAX_PRIMER_PROBE_DIST_LBL"));
			maxDistFldLbl.setDisplayedMnemonic( KeyEvent.VK_M );
			maxDistFldLbl.setLabelFor( itsMaxPrimerTaqManDistTxtFld );

			//Main panel holds two panels side by side: labels in one column, fields in the other
			lblPanel.add( intrHairpinLbl );
			lblPanel.add( selfDimer3EndLbl );
			lblPanel.add( maxRunLenLbl );
			lblPanel.add( itsMaxDGLbl );
			// Matches the conditional fldPanel5 row below. Adding it on only one side would shift
			// every later row out of line.
			if (itsMuxStatus)
				lblPanel.add( itsMaxTmLbl );
			lblPanel.add( maxDistFldLbl );
			lblPanel.add( itsGCChkBox );
			JPanel fldPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel1.add(itsHairpinMaxDGlimTextFld);
			fldPanel1.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
			JPanel fldPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel2.add(itsSelfDimer3EndDGlimTextFld);
			fldPanel2.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
			JPanel fldPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel3.add(itsMaxRunLenTextFld);
			fldPanel3.add( new JLabel( MenuBundle.getValue("BP_LBL") ));
			JPanel fldPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel4.add(itsMultiplexingMaxDGLimTextFld);
			fldPanel4.add(itsKCalLbl);
			JPanel fldPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			if (itsMuxStatus)
			{
				fldPanel5.add(itsMultiplexingMaxTmLimTextFld);
				fldPanel5.add(new JLabel( MenuBundle.getValue("C_DEGREE_LBL")));
			}
			JPanel maxDistFldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			maxDistFldPanel.add(itsMaxPrimerTaqManDistTxtFld);
			// Empty label that keeps this row's FlowLayout shaped like the rows that carry a unit
			// label.
			maxDistFldPanel.add(new JLabel(""));
			JPanel fldPanelLay = new JPanel(new GridLayout(0, 1));
			fldPanelLay.add( fldPanel1 );
			fldPanelLay.add( fldPanel2 );
			fldPanelLay.add( fldPanel3 );
			fldPanelLay.add( fldPanel4 );
			if (itsMuxStatus)
				fldPanelLay.add( fldPanel5 );

			fldPanelLay.add( maxDistFldPanel );
			
			//empty row facing the GC clamp check box
			fldPanelLay.add(new JLabel());
			//==========Final===============
			JPanel paraPanel1 = new JPanel ( );
			paraPanel1.setLayout( new BoxLayout (paraPanel1, BoxLayout.X_AXIS ) );
			paraPanel1.add( lblPanel );
			paraPanel1.add( fldPanelLay );
			paraPanel1.setBorder(BorderFactory.createTitledBorder("Advanced design parameters"));			
			return paraPanel1;
		}
		private JPanel advancePairPanel(){
			JLabel maxAmbiguousBaseLbl = new JLabel (MenuBundle.getValue("MAX_AMBIGUOUSBASES_LBL"));
			// Sized like the GC clamp check box so this panel's label column lines up with the
			// other panels.
			setLblSize(maxAmbiguousBaseLbl );
			maxAmbiguousBaseLbl.setDisplayedMnemonic(KeyEvent.VK_A);;
			maxAmbiguousBaseLbl.setLabelFor( itsMaxAmpliconNTextFld );
			JLabel maxMisPairLbl = new JLabel  (MenuBundle.getValue("MAX_PRIMERMISMATCH_LBL"));
			maxMisPairLbl.setDisplayedMnemonic(KeyEvent.VK_P);
			maxMisPairLbl.setLabelFor( itsMaxTmMismatchTextFld);
			JLabel crossDimerLbl = new JLabel  (MenuBundle.getValue("CROSS_DIMER_LBL"));
			crossDimerLbl.setDisplayedMnemonic(KeyEvent.VK_C);;
			crossDimerLbl.setLabelFor( itsCrossDimerInternalTextFld );
			
			JPanel lblPanel = new JPanel(new GridLayout(0, 1));

			lblPanel.add( maxAmbiguousBaseLbl );
			lblPanel.add( maxMisPairLbl );
			lblPanel.add( crossDimerLbl );
			JPanel fldPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel1.add(itsMaxAmpliconNTextFld);
			JPanel fldPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel2.add(itsMaxTmMismatchTextFld );
			fldPanel2.add( new JLabel( MenuBundle.getValue("C_DEGREE_LBL")));
			JPanel fldPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel3.add(itsCrossDimerInternalTextFld);
			fldPanel3.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
			JPanel fldPanelLay = new JPanel(new GridLayout(0, 1));
			fldPanelLay.add( fldPanel1 );
			fldPanelLay.add( fldPanel2 );
			fldPanelLay.add( fldPanel3 );

			JPanel mainPanel1 = new JPanel ( );
			mainPanel1.setLayout( new BoxLayout (mainPanel1, BoxLayout.X_AXIS ) );
			mainPanel1.add( lblPanel );
			mainPanel1.add( fldPanelLay );
			mainPanel1.setBorder(BorderFactory.createTitledBorder( MenuBundle.getValue("ADV_PRIMERPAIR_PARAM_BORDER") ) );
			return mainPanel1;
		}
		private JPanel advancePanel(){
			JLabel max3EndDGLimLbl = new JLabel (MenuBundle.getValue("3END_LBL"));
			max3EndDGLimLbl.setDisplayedMnemonic( KeyEvent.VK_E);
			max3EndDGLimLbl.setLabelFor(itsMax3EndDGLimTextFld);
			setLblSize( max3EndDGLimLbl );
			JPanel lblPanel = new JPanel(new GridLayout(0,1));
			lblPanel.add( max3EndDGLimLbl );
			// The same label instance is attached to itsMinGCClampTextFld, so its mnemonic G moves
			// focus to the field in this panel.
			lblPanel.add( itsGCClampLbl );
			JPanel fldPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel1.add(itsMax3EndDGLimTextFld);
			fldPanel1.add( new JLabel( MenuBundle.getValue("KCAL_LBL") ));
			//Line 2
			JPanel fldPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT) );
			fldPanel2.add( itsMinGCClampTextFld );
			
			JPanel fldPanelLay = new JPanel(new GridLayout(0, 1));
			fldPanelLay.add( fldPanel1 );
			fldPanelLay.add( fldPanel2 );			
			JPanel secondPanel = new JPanel ( );
			secondPanel.setLayout( new BoxLayout (secondPanel, BoxLayout.X_AXIS ) );
			secondPanel.add( lblPanel );
			secondPanel.add( fldPanelLay );
			secondPanel.setBorder(BorderFactory.createTitledBorder( MenuBundle.getValue("ADV_PRIMER_PARAM_BORDER") ));

			return secondPanel;
		}
		
	}
}
