/*
 * Collects the parameters for a molecular beacon probe search in a dialog and returns them to the
 * caller. It loads them from a serialized BeaconParameters file, builds input fields seeded from
 * those values, and shows them on one main panel and on a modal AdvanceDlg. The two dialogs share
 * the hairpin, dimer, run and Beacon DG fields. The Standard and NASBA search types change which
 * values seed the fields, which defaults apply and which fields are copied back. On Search,
 * setValue copies the fields into itsBeaconParam, the probe length span is checked, and the
 * parameters and e-mail are written back to files under the working directory.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.bd.gui.BDTopFrame;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BeaconSearchDlg extends PAbstractDlg {
	
	/**
	 * Characters accepted by the three stem sequence fields, in either case; setShowCaps displays
	 * them in capitals.
	 */
	private final char[] ALLOWED_CHARS = {'a','t','g','c','A','T','G','C'};
	/**
	 * Column width given to most numeric fields, and the digit limit passed to each FloatField.
	 */
	private final int MAX_DIGITES = 6;
	/**
	 * Created at the end of initializeComponents and reused each time the Advance button is
	 * pressed, so the edited values stay in its fields.
	 */
	private AdvanceDlg itsAdvanceDlg;
	/**
	 * The single parameter object the dialog edits. setValue, AdvanceDlg.setValues and the default
	 * handlers all write into it, and writeBeaconParam serializes it.
	 */
	private BeaconParameters itsBeaconParam;
	/**
	 * Search is refused when max minus min probe length reaches this value. For example, 30 and 5
	 * give 25 and are rejected, while 30 and 18 give 12 and pass.
	 */
	private final int LENGTH_RANGE = 25;//Difference of max length - min length
	/**
	 * Stored in itsOption by both Default handlers so the caller can tell that defaults were
	 * applied.
	 */
	public static final int DEFAULT_OPTION = 2;
	private IntegerField itsMinProbeLenTF, itsMaxProbeLenTF;
	//SYBR Green parameters
	private JCheckBox itsImportPrimerChkBox;
	private JLabel itsImportChkBoxLbl;
	/**
	 * Set only by the second constructor from the import object; while false the SYBR Green import
	 * check box stays disabled.
	 */
	private boolean isImportedChk;
	/**
	 * Set only by the second constructor from the option map; while false the import check box is
	 * forced on and disabled.
	 */
	private boolean isPrimerExist;
	
	private StringField  itsStem5SeqTxtFld,itsStem6SeqTxtFld, itsStem7SeqTxtFld;
	private FloatField itsAlternateHPTxtFld,itsSelfDimerTxtFld, itsCrossDimerTxtFld;
	private FloatField itsBeaconTargetTmTxtFld,itsBeaconTmToleranceTxtFld, itsTargetTmTxtFld, itsTmToleranceTxtFld;
	private IntegerField itsRunsRepeatsTxtFld;
	
	private FloatField itsBeacondDgMinTxtFld,itsBeacondDgMaxTxtFld;
	private JCheckBox itsBeaconDgChkBox;
	private EmailIDField itsEmailTxtFld;
	
	private IntegerField itsAltBeaconTxtFld;
	private JRadioButton itsOutputSensePRBtn;
	private JRadioButton itsOutputAntisensePRBtn;
	private JLabel itsAltBeaconLbl;
	/**
	 * Number of SNPs passed in; zero disables both the sense and the antisense output buttons.
	 */
	private int itsSnpCount;
	private JButton itsAdvanceBtn;
	private JButton itsDefaultBtn;
	/**
	 * When true the SYBR Green import check box is disabled regardless of the other flags.
	 */
	private boolean isSelectedSNP = false;
	private String itsHelpFileName = "";//Holds the help file name
	private String itsHelpFileAdvIndex = "";//Index of the help topic to be shown
	private JRadioButton itsDefaultPrimerRBtn;
	private JRadioButton itsNASBAPrimerRBtn;
	/**
	 * Reported by getPrimerSearchOption and used by setValue to decide whether the Beacon DG range
	 * is copied. Only the second constructor and ProbeSeachTypeListner assign it.
	 */
	private int itsPrimerSearchOption; 
	
	/**
	 * Snapshot of whether Standard was selected when setCheckBoxFlag ran; enableRadioButton(false)
	 * restores that choice.
	 */
	private boolean itsCheckBoxFlag = false;
	/**
	 * True only when no saved parameter file could be read. It lets ProbeSeachTypeListner swap the
	 * max probe length until the user enters a value of their own.
	 */
	private boolean isNewBeaconParameter = false;   

	/**
	 * Set by initializeComponents when no primers exist; the constructors then call
	 * enableRadioButton(true) so both search types can be picked.
	 */
	boolean isOnlySYBRPrimersAvailable = false;
	
	/**
	 * Used without an import object or option map, so isImportedChk and isPrimerExist keep their
	 * false values and the import check box starts disabled and selected. No search type listener
	 * is attached here.
	 */
	public BeaconSearchDlg(TopFrame aParentFrame, int aSnpCount,
							String aHelpFileName, String aHelpFileAdvIndex){
		super(aParentFrame, MSGBundle.getValue("BEACON_DLG_TITLE"));
		itsParentFrame = aParentFrame;
		itsHelpFileName = aHelpFileName;
		itsHelpFileAdvIndex = aHelpFileAdvIndex;
		itsSnpCount = aSnpCount;
		// The parameters must be loaded before initializeComponents, because every field is built
		// from their values and ranges.
		itsBeaconParam = readBeaconParam();
		initializeComponents();
		// setLayout creates the search type radio buttons, so setCheckBoxFlag and
		// enableRadioButton can only run after it.
		setLayout();
		pack();
		setCheckBoxFlag();
		// Unlocks both search types when only SYBR Green primers can be used.
		if(isOnlySYBRPrimersAvailable){
			enableRadioButton(true);
		}
		
		// Closing via the window frame goes through closeDialog, and the min probe length field
		// gets focus once the window opens.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent aEvent){
				closeDialog();
			}
			public void windowOpened(WindowEvent aEvent){
				// The same field is returned by getIntiatorComponent.
				itsMinProbeLenTF.requestFocus();
			}
		});
	}
	
	/**
	 * aMap must hold a Boolean under IAppParameters.BEACON_OPT_PRIMER_EXIST. The first entry of
	 * the parent frame's selected sequence list decides which search type the radio buttons start
	 * with.
	 */
	public BeaconSearchDlg(TopFrame aParentFrame, int aSnpCount, IOligoImport aOligoImp, Map aMap,
				String aHelpFileName, String aHelpFileAdvIndex, boolean aIsSelectedSNP){
		super(aParentFrame, MSGBundle.getValue("BEACON_DLG_TITLE"));
		itsParentFrame = aParentFrame;
		itsHelpFileName = aHelpFileName;
		itsHelpFileAdvIndex = aHelpFileAdvIndex;
		itsSnpCount = aSnpCount;
		// The flags below must be set before initializeComponents, which reads them to enable or
		// force the import check box.
		itsBeaconParam = readBeaconParam();
		isSelectedSNP = aIsSelectedSNP;
		isImportedChk = aOligoImp.isImported();
		// Unboxes the map entry straight away; the cast requires a Boolean value at that key.
		isPrimerExist = ((Boolean)aMap.get(new Integer(IAppParameters.BEACON_OPT_PRIMER_EXIST))).booleanValue();
		initializeComponents();
		setLayout();
		
		//Arrange the search type radio buttons by the search type of the first selected sequence
		int seqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
		int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(seqNo);
		boolean defaultSearchType = false;
		int prevPrimerSearchOption = IAppParameters.DEFAULT_PRIMER_SEARCH; 
	   
		// The two tests are separate ifs but cannot both match; a search type that matches neither
		// keeps the defaults set above and is handled further down.
		if(searchType == IAppParameters.DEFAULT_PRIMER_SEARCH){//Default search type
			defaultSearchType = true;
			prevPrimerSearchOption = IAppParameters.DEFAULT_PRIMER_SEARCH;
		}if(searchType == IAppParameters.NASBA_PRIMER_SEARCH){
			defaultSearchType = false;
			prevPrimerSearchOption = IAppParameters.NASBA_PRIMER_SEARCH;
			// NASBA search preselects sense output. With any SNPs present, antisense is also
			// disabled so sense cannot be changed.
			itsOutputAntisensePRBtn.setSelected(false);
			itsOutputSensePRBtn.setSelected(true);
			
			if(itsSnpCount != 0){
				itsOutputAntisensePRBtn.setEnabled(false);
				itsOutputSensePRBtn.setEnabled(true);
			}
		}
		
		// Locks the dialog to the stored search type: the matching button is enabled and selected
		// and the other is disabled and cleared.
		itsNASBAPrimerRBtn.setEnabled(!defaultSearchType);
		itsNASBAPrimerRBtn.setSelected(!defaultSearchType);
		itsDefaultPrimerRBtn.setEnabled(defaultSearchType);
		itsDefaultPrimerRBtn.setSelected(defaultSearchType);
		
		// Records the type for getPrimerSearchOption. A type other than the two known ones is
		// recorded as Standard, matching the selection made just below.
		itsPrimerSearchOption = prevPrimerSearchOption;
		// For an unknown stored type neither button is locked, and Standard is selected.
		if((searchType != IAppParameters.NASBA_PRIMER_SEARCH) && (searchType != IAppParameters.DEFAULT_PRIMER_SEARCH)){
			itsNASBAPrimerRBtn.setEnabled(true);
			itsNASBAPrimerRBtn.setSelected(false);
			itsDefaultPrimerRBtn.setEnabled(true);
			itsDefaultPrimerRBtn.setSelected(true);
		}
		
		// Packs only after the radio state is settled. enableRadioButton(true) may then unlock
		// both buttons, and setCheckBoxFlag captures the final selection.
		pack();
		if(isOnlySYBRPrimersAvailable){
			enableRadioButton(true);
		}
		setCheckBoxFlag();

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent aEvent){
				closeDialog();
			}
			public void windowOpened(WindowEvent aEvent){
				itsMinProbeLenTF.requestFocus();
			}
		});
		// Listeners are attached last so that the programmatic selections above do not trigger the
		// max length swap or change the AdvanceDlg search type.
		itsDefaultPrimerRBtn.addItemListener(new ProbeSeachTypeListner());
		itsNASBAPrimerRBtn.addItemListener(new ProbeSeachTypeListner());
	}

	/**
	 * Returns the object itself, holding whatever setValue and AdvanceDlg.setValues last copied
	 * in.
	 */
	public Object getParameters(){
		return itsBeaconParam;
	}
	
	/**
	 * Builds all input fields from itsBeaconParam. The order matters: the shared Beacon DG fields
	 * and check box must exist before the AdvanceDlg is built at the end. A TKOutOfRangeException
	 * from any field constructor is printed and ends the method early, so fields after that point
	 * stay null.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		try{
			itsImportChkBoxLbl = new JLabel("Use Primers designed in SYBR\u00ae Green Mode");
			itsImportPrimerChkBox = new JCheckBox();
			// The import check box states stack. It starts cleared; a selected SNP or a missing
			// import disables it; an import with several selected sequences re-enables it. A
			// missing primer forces it on and disabled, overriding the earlier steps.
			itsImportPrimerChkBox.setSelected(false);
			if(isSelectedSNP)
				itsImportPrimerChkBox.setEnabled(false);
			
			if(!isImportedChk)
				itsImportPrimerChkBox.setEnabled(false);
			else{
				if(itsParentFrame.getSelectedSeqInfo().size() > 1){
					itsImportPrimerChkBox.setSelected(false);
					itsImportPrimerChkBox.setEnabled(true);
				}
			}
			
			if(!isPrimerExist){
				itsImportPrimerChkBox.setEnabled(false);
				itsImportPrimerChkBox.setSelected(true);
				this.isOnlySYBRPrimersAvailable = true;
			}

			// Reads the search type of the first selected sequence, so at least one sequence must
			// be selected. In the branch below, Standard seeds max probe length from the saved
			// value, while any other type seeds it from the NASBA default.
			int seqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
			int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(seqNo);
			//Probe
			//Maximum length of probe
			
		   if(searchType == IAppParameters.DEFAULT_PRIMER_SEARCH){
			   itsMaxProbeLenTF = new IntegerField(itsBeaconParam.getMaxLength(), itsBeaconParam.getMaxLengthLR(), itsBeaconParam.getMaxLengthUR(), itsBeaconParam.getMaxLengthDefault());
			   itsMaxProbeLenTF.setColumns(MAX_DIGITES);
			   itsMaxProbeLenTF.validateOnFocusLost(true);
		   			}else{
			   itsMaxProbeLenTF = new IntegerField(itsBeaconParam.getMax_Length_NabsbaDefault(), itsBeaconParam.getMaxLengthLR(), itsBeaconParam.getMaxLengthUR(), itsBeaconParam.getMax_Length_NabsbaDefault());
			   itsMaxProbeLenTF.setColumns(MAX_DIGITES);
			   itsMaxProbeLenTF.validateOnFocusLost(true);
		   }
			//Minimum length of probe
			itsMinProbeLenTF = new IntegerField(itsBeaconParam.getMinLength(), itsBeaconParam.getMinLengthLR(), itsBeaconParam.getMinLengthUR(), itsBeaconParam.getMinLengthDefault());
			itsMinProbeLenTF.setColumns(MAX_DIGITES);
			itsMinProbeLenTF.validateOnFocusLost(true);
			//Target Tm
			itsTargetTmTxtFld=new FloatField(itsBeaconParam.getIdealProbeTm(),
										  itsBeaconParam.getIdealTmBeaconProbeLR(),
										  itsBeaconParam.getIdealTmBeaconProbeUR(),
										  itsBeaconParam.getIdealTmBeaconProbeDefault(),
										  MAX_DIGITES);
			itsTargetTmTxtFld.setColumns(MAX_DIGITES);
			itsTargetTmTxtFld.validateOnFocusLost(true);

			//Beacon Target Tm
			itsBeaconTargetTmTxtFld=new FloatField(itsBeaconParam.getIdealBeaconTm(),
										  itsBeaconParam.getIdealTmLR(),
										  itsBeaconParam.getIdealTmUR(),
										  itsBeaconParam.getIdealTmDefault(),
										  MAX_DIGITES);
			itsBeaconTargetTmTxtFld.setColumns(MAX_DIGITES);
			itsBeaconTargetTmTxtFld.validateOnFocusLost(true);
		
			//Stem Sequence of beacon 5bp
			itsStem5SeqTxtFld=new StringField(ALLOWED_CHARS, 5, 5);
			itsStem5SeqTxtFld.setColumns(6);
			itsStem5SeqTxtFld.setShowCaps(true);
			itsStem5SeqTxtFld.setValue(itsBeaconParam.getStemSeq5());
			itsStem5SeqTxtFld.validateOnFocusLost(true);
			
			//Stem Sequence of beacon 6bp
			itsStem6SeqTxtFld=new StringField(ALLOWED_CHARS, 6, 6);
			itsStem6SeqTxtFld.setColumns(6);
			itsStem6SeqTxtFld.setShowCaps(true);
			itsStem6SeqTxtFld.setValue(itsBeaconParam.getStemSeq6());
			itsStem6SeqTxtFld.validateOnFocusLost(true);
			
			//Stem Sequence of beacon 7bp
			itsStem7SeqTxtFld=new StringField(ALLOWED_CHARS, 7, 7);
			itsStem7SeqTxtFld.setColumns(7);
			itsStem7SeqTxtFld.setShowCaps(true);
			itsStem7SeqTxtFld.setValue(itsBeaconParam.getStemSeq7());
			itsStem7SeqTxtFld.validateOnFocusLost(true);
				
			//Tm tolerances and alternate beacon fields depend on the search type
			if(searchType == IAppParameters.DEFAULT_PRIMER_SEARCH){
				// These helpers also create itsAltBeaconTxtFld, so they must run before the output
				// section configures it. Only the NASBA helper creates the hairpin, dimer, run and
				// cross dimer fields; for Standard the AdvanceDlg constructor creates them.
				initializeStandardPrimerParameter();
			}else{
				initializeNASBAPrimerParameter();
			}
			
			//Beacon DG range
			itsBeacondDgMinTxtFld =  new FloatField(itsBeaconParam.getBeaconDgLR(),
												   itsBeaconParam.getBeaconDgMinValue(),
												   itsBeaconParam.getBeaconDgMaxValue(),
												   itsBeaconParam.getBeaconDgLRDefault(),
												   MAX_DIGITES);
			itsBeacondDgMinTxtFld.setColumns(MAX_DIGITES);
			itsBeacondDgMinTxtFld.validateOnFocusLost(true);
			itsBeacondDgMinTxtFld.setEnabled(itsBeaconParam.isBeaconDgChkBxSelected());
			
			// Both Beacon DG fields take their range from the same min and max values, and they
			// are enabled only when the saved check box state is on.
			itsBeacondDgMaxTxtFld =  new FloatField(itsBeaconParam.getBeaconDgUR(),
												   itsBeaconParam.getBeaconDgMinValue(),
												   itsBeaconParam.getBeaconDgMaxValue(),
												   itsBeaconParam.getBeaconDgURDefault(),
												   MAX_DIGITES);
			itsBeacondDgMaxTxtFld.setColumns(MAX_DIGITES);
			itsBeacondDgMaxTxtFld.validateOnFocusLost(true);
			itsBeacondDgMaxTxtFld.setEnabled(itsBeaconParam.isBeaconDgChkBxSelected());
			itsBeaconDgChkBox = new JCheckBox(MenuBundle.getValue("BEACON_DG_CHK_BOX_LBL"));
			itsBeaconDgChkBox.setSelected(itsBeaconParam.isBeaconDgChkBxSelected());
			// Keeps both Beacon DG fields enabled exactly while the check box is selected.
			// setValue and AdvanceDlg.setValues read them only in that state.
			itsBeaconDgChkBox.addItemListener(
	    			new ItemListener(){
	    				public void itemStateChanged(ItemEvent aEvent){
	    					JCheckBox cbSource = (JCheckBox)aEvent.getSource();
	    					if(cbSource.isSelected()){
	    						itsBeacondDgMaxTxtFld.setEnabled(true);
	    						itsBeacondDgMinTxtFld.setEnabled(true);
	    					}else{
	    						itsBeacondDgMaxTxtFld.setEnabled(false);
	    						itsBeacondDgMinTxtFld.setEnabled(false);
	    					}
	    				}
	    			}
	    		);
						
			//Email Address
			itsEmailTxtFld = new EmailIDField();    	
	    	// Shows the e-mail that readBeaconParam resolved: the saved file entry if present,
	    	// otherwise the registration PIEmail.
	    	itsEmailTxtFld.setColumns(28);
	    	itsEmailTxtFld.setText(itsBeaconParam.getEMailAdd());
	    	
	    	//Output
	    	//Alternate beacons
	    	itsAltBeaconTxtFld.setColumns(MAX_DIGITES);
	    	// itsAltBeaconTxtFld was created by initializeStandardPrimerParameter or
	    	// initializeNASBAPrimerParameter above; here it is only sized and labelled.
	    	itsAltBeaconTxtFld.validateOnFocusLost(true);
	    	itsAltBeaconLbl = new JLabel(MenuBundle.getValue("ALT_BEACON_LBL"));
	    	itsAltBeaconLbl.setDisplayedMnemonic(KeyEvent.VK_L);
	    	itsAltBeaconLbl.setLabelFor(itsAltBeaconTxtFld);
	    	//Radio buttons
	    	itsOutputSensePRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_SENSE_BEACONRBTN"));
	    	// Exactly one orientation is preselected from the saved flag, and the ButtonGroup
	    	// keeps the pair mutually exclusive afterwards.
	    	itsOutputAntisensePRBtn = new JRadioButton(MenuBundle.getValue("DESIGN_ANTI_BEACONRBTN"));
	    	itsOutputSensePRBtn.setMnemonic(KeyEvent.VK_G);
	    	itsOutputAntisensePRBtn.setMnemonic(KeyEvent.VK_I);
	    	itsOutputSensePRBtn.setSelected(itsBeaconParam.isOutputSenseBeacon());
	    	itsOutputAntisensePRBtn.setSelected(!itsBeaconParam.isOutputSenseBeacon());
	    	ButtonGroup primerButtonsGrp = new ButtonGroup();
	    	primerButtonsGrp.add(itsOutputSensePRBtn);
		    primerButtonsGrp.add(itsOutputAntisensePRBtn); 
		    // Without SNPs the orientation cannot be chosen, so both buttons are disabled but keep
		    // their saved selection.
		    switch(itsSnpCount){
		    case 0:
		    	itsOutputSensePRBtn.setEnabled(false);
		    	itsOutputAntisensePRBtn.setEnabled(false);
		    	break;
		    default:
		    	itsOutputSensePRBtn.setEnabled(true);
		    	itsOutputAntisensePRBtn.setEnabled(true);
		    	break;
		    }
		    
			//Various Buttons
			//Search Button
			itsOkBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
			// actions tells buttons apart by action command, which for these buttons is their
			// label text, so each label must stay unique among the buttons handled there.
			itsOkBtn.addActionListener(itsBtnListener);
			//Default Button
			itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
			itsDefaultBtn.setMnemonic(KeyEvent.VK_D);
			itsDefaultBtn.addActionListener(itsBtnListener);
			//Advance Button
			itsAdvanceBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsAdvanceBtn.setMnemonic(KeyEvent.VK_A);
			itsAdvanceBtn.addActionListener(itsBtnListener);
			itsAdvanceBtn.setDefaultCapable(false);
			itsDefaultBtn.setDefaultCapable(false);
			// Built last because its constructor either creates or refills the shared advanced
			// fields, and for NASBA it lays out the Beacon DG check box and fields created above.
			itsAdvanceDlg = new AdvanceDlg(this, searchType);
			itsOkBtn.grabFocus();
		}catch(TKOutOfRangeException tkoore){
			tkoore.printStackTrace();
		}
	}
	
	protected void setLayout() {
		JPanel beaconSearchWrapPnl = new JPanel(new BorderLayout());
		beaconSearchWrapPnl.add(createBeaconParamPanel(), BorderLayout.CENTER);
		beaconSearchWrapPnl.add(createOutputPanel(), BorderLayout.SOUTH);
		//Primer search option radio buttons
		getContentPane().add(getPrimerOptionPanel(), BorderLayout.NORTH);
		// Search type radios go on top, the parameter block with output options in the middle, and
		// the button row at the bottom.
		getContentPane().add(beaconSearchWrapPnl, BorderLayout.CENTER);
		getContentPane().add(createOKCancelPanel(), BorderLayout.SOUTH);
		
		//Event listeners
		itsImportPrimerChkBox.addItemListener(new CheckBoxListener());
	}
	
	/**
	 * Creates the two search type radio buttons with Standard selected. The constructors then
	 * override that selection from the stored search type.
	 */
	private JPanel getPrimerOptionPanel(){
		
		JPanel lTempWrapPnl = new JPanel(new GridLayout(1,2));
		itsDefaultPrimerRBtn = new JRadioButton("Standard", true);
		itsDefaultPrimerRBtn.setMnemonic(KeyEvent.VK_S);
		itsNASBAPrimerRBtn = new JRadioButton(MenuBundle.getValue("NASBA_PRIMER"), false);
		itsNASBAPrimerRBtn.setMnemonic(KeyEvent.VK_N);
		ButtonGroup lPrimerOptionGrp = new ButtonGroup();
		lPrimerOptionGrp.add(itsDefaultPrimerRBtn);
		lPrimerOptionGrp.add(itsNASBAPrimerRBtn);
		// The layout is reset to the same 1x2 grid given in the constructor, so both buttons sit
		// side by side.
		lTempWrapPnl.setBorder(BorderFactory.createTitledBorder("Search type"));
		lTempWrapPnl.setLayout(new GridLayout(1, 2));
		lTempWrapPnl.add(itsDefaultPrimerRBtn);
		lTempWrapPnl.add(itsNASBAPrimerRBtn);
		return lTempWrapPnl;
	}
	
	/**
	 * Stacks three left-aligned rows: the alternate beacon count, sense output and antisense
	 * output.
	 */
	private JPanel createOutputPanel(){
		JPanel lPanel = new JPanel();
		lPanel.setLayout(new BoxLayout(lPanel, BoxLayout.Y_AXIS));
		// Create alternate beacon count panel.
		JPanel lTempWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lTempWrapPnl.add(itsAltBeaconLbl);
		lTempWrapPnl.add(itsAltBeaconTxtFld);
		lPanel.add(lTempWrapPnl);
		
		lTempWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lTempWrapPnl.add(itsOutputSensePRBtn);
		lPanel.add(lTempWrapPnl);
		
		lTempWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lTempWrapPnl.add(itsOutputAntisensePRBtn);
		lPanel.add(lTempWrapPnl);
		lPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PROBE_OUTPUT_BORDER")));
		return lPanel;
		
	}
	
	/**
	 * Builds the main parameter block: a label column beside a field column, with the Advance
	 * button right-aligned below.
	 */
	private JPanel createBeaconParamPanel(){
		JPanel beaconParamPanel = new JPanel();
		beaconParamPanel.setLayout(new BoxLayout(beaconParamPanel, BoxLayout.Y_AXIS));
		// The empty border is replaced by a compound border, which keeps the 8-pixel padding
		// inside the titled border.
		beaconParamPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		beaconParamPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("BEACON_BORDER_TITLE")), beaconParamPanel.getBorder()));
		JPanel lTempWrapPnl = new JPanel();
		lTempWrapPnl.setLayout(new BoxLayout(lTempWrapPnl, BoxLayout.X_AXIS));
		lTempWrapPnl.add(createLabelsPanel());
		lTempWrapPnl.add(Box.createHorizontalStrut(10));
		lTempWrapPnl.add(createTextFldPanel());
		beaconParamPanel.add(lTempWrapPnl);
		
		//Advance Button
		lTempWrapPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		lTempWrapPnl.add(itsAdvanceBtn);
		beaconParamPanel.add(lTempWrapPnl);
		return beaconParamPanel;
	}
	
	//Panel for import SYBR green primer check box and lable
	private JPanel createSYBRGreenChkBoxPanel(){
		// Places the check box before its label on one horizontal line. The label is a separate
		// JLabel, so clicking it does not toggle the box.
		JPanel lTempWrapThirdPnl = new JPanel();
		lTempWrapThirdPnl.setLayout(new BoxLayout(lTempWrapThirdPnl, BoxLayout.X_AXIS));
		lTempWrapThirdPnl.add(itsImportPrimerChkBox);
		lTempWrapThirdPnl.add(itsImportChkBoxLbl);
		
		return lTempWrapThirdPnl;
	}
	
	
	private JPanel createLabelsPanel(){
		//Labels, first column
		JPanel lTempWrapPnlFirst = new JPanel(new GridLayout(0,1));
		// One grid column of labels whose rows run beside the field column built by
		// createTextFldPanel; mnemonics move focus to the linked field.
		JLabel lTempLbl = new JLabel(MenuBundle.getValue("PROBE_LEN_LABEL"));
		lTempLbl.setDisplayedMnemonic(KeyEvent.VK_P);
		lTempLbl.setLabelFor(itsMinProbeLenTF);
		lTempWrapPnlFirst.add(lTempLbl);
		JPanel lThirdInnerPnl = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
		lThirdInnerPnl.setLayout(new BoxLayout(lThirdInnerPnl, BoxLayout.X_AXIS));
		lTempLbl = new JLabel(MenuBundle.getValue("TARGET_PRB_TM_LBL"));
		lTempLbl.setDisplayedMnemonic(KeyEvent.VK_T);
		lTempLbl.setLabelFor(itsTargetTmTxtFld);
		lThirdInnerPnl.add(lTempLbl);
		lThirdInnerPnl.add(Box.createHorizontalStrut(170));
		lThirdInnerPnl.add(new JLabel(MenuBundle.getValue("TAOPT_LBL")));
		lTempWrapPnlFirst.add(lThirdInnerPnl);
		lThirdInnerPnl = new JPanel(); 
		lThirdInnerPnl.setLayout(new BoxLayout(lThirdInnerPnl, BoxLayout.X_AXIS));
		lTempLbl = new JLabel(MenuBundle.getValue("TARGET_BEACON_TM_LBL"));
		lTempLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		lTempLbl.setLabelFor(itsBeaconTargetTmTxtFld);
		lThirdInnerPnl.add(lTempLbl);
		lThirdInnerPnl.add(Box.createHorizontalStrut(160));
		lThirdInnerPnl.add(new JLabel(MenuBundle.getValue("TAOPT_LBL")));
		lTempWrapPnlFirst.add(lThirdInnerPnl);
		lTempLbl = new JLabel(MenuBundle.getValue("BEACON_STEMSEQ_LBL"));
		lTempLbl.setDisplayedMnemonic(KeyEvent.VK_B);
		lTempLbl.setLabelFor(itsStem5SeqTxtFld);
		lTempWrapPnlFirst.add(lTempLbl);
		
		// The SYBR Green import row sits in the label column, between the stem sequence label and
		// the e-mail label.
		lTempWrapPnlFirst.add(createSYBRGreenChkBoxPanel());
		
		//Email
		lTempLbl = new JLabel(MenuBundle.getValue("EMAIL_ADD_LBL"));
		lTempLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		lTempLbl.setLabelFor(itsEmailTxtFld);
		lTempWrapPnlFirst.add(lTempLbl);
		
		return(lTempWrapPnlFirst);
	}

	
	/**
	 * Stacks the grid of parameter fields, a spacer row and the e-mail field to line up with the
	 * label column.
	 */
	private JPanel createTextFldPanel(){
		//TextFields for various labels
		//Second column
		JPanel lTempWrapPnlSecond = new JPanel();
		lTempWrapPnlSecond.setLayout(new BoxLayout(lTempWrapPnlSecond, BoxLayout.Y_AXIS));
		// Besides the panels from the field-row methods, the upper part holds the max length,
		// tolerance and 6 and 7 bp stem fields via createSecTextFldPanel.
		lTempWrapPnlSecond.add(upTxtFldPanel());
		lTempWrapPnlSecond.add(createSpacePanel());
		lTempWrapPnlSecond.add(emailAddPanel());
		return lTempWrapPnlSecond;
	}
	
	private JPanel upTxtFldPanel(){
		//Sub text field
		JPanel lTempWrapPnlThird = new JPanel();
		lTempWrapPnlThird.setLayout(new BoxLayout(lTempWrapPnlThird, BoxLayout.X_AXIS));
		JPanel lForthInnerPnl = new JPanel(new GridLayout(0,1));
		lForthInnerPnl.add(createProbePanel());
		lForthInnerPnl.add(createTargetTmPanel());
		lForthInnerPnl.add(createBeaconTargetTmPanel());
		lForthInnerPnl.add(createBeaconPanel());
		lTempWrapPnlThird.add(lForthInnerPnl);
		lTempWrapPnlThird.add(createSecTextFldPanel());
		return lTempWrapPnlThird;
	}
	
	/**
	 * Three blank labels of spaces only reserve height and width in the field column.
	 */
	public JPanel createSpacePanel(){
		
			JPanel lBlankPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			lBlankPnl.add(new JLabel("                "));
			lBlankPnl.add(new JLabel("                "));
			lBlankPnl.add(new JLabel("                "));
			
			return lBlankPnl;
	}
		
	
	/**
	 * Holds the min probe length and the "to" label; the matching max field sits in the second
	 * column built by createSecTextFldPanel.
	 */
	private JPanel createProbePanel(){
		JPanel lProbeWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lTempLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
		// Links the "to" label to the max field, which is placed in another panel.
		lTempLbl.setLabelFor(itsMaxProbeLenTF);
		lProbeWrapPnl.add(new JLabel("   "));
		lProbeWrapPnl.add(itsMinProbeLenTF);
		lProbeWrapPnl.add(lTempLbl);
		return lProbeWrapPnl;
	}
		
	private JPanel createTargetTmPanel(){
		//Target Tm field
		JPanel lTMWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			lTMWrapPnl.add(new JLabel("   "));
			lTMWrapPnl.add(itsTargetTmTxtFld);
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("PLUS_MINUS")));
			return lTMWrapPnl;
		
	}
	/**
	 * Second column of the field grid. It holds max probe length, probe Tm tolerance, beacon Tm
	 * tolerance and the 6 and 7 bp stem fields, in row order with the first column.
	 */
	private JPanel createSecTextFldPanel(){
		//Probe
		JPanel lTempWrapPnlInner = new JPanel(new GridLayout(0,1));
		JPanel lProbeWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lProbeWrapPnl.add(itsMaxProbeLenTF);
		lProbeWrapPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		lTempWrapPnlInner.add(lProbeWrapPnl);
				
		//Target Tm tolerance
		JPanel lTMWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			lTMWrapPnl.add(itsTmToleranceTxtFld);
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
			lTempWrapPnlInner.add(lTMWrapPnl);
			
			//Beacon target Tm tolerance
			lTMWrapPnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
			
			lTMWrapPnl.add(itsBeaconTmToleranceTxtFld);
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
			lTempWrapPnlInner.add(lTMWrapPnl);

			//Beacon stem Sequence 
			lTMWrapPnl=new JPanel(new FlowLayout(FlowLayout.LEFT));
			// The 6 bp stem field follows the 5' label that closes the 5 bp row in
			// createBeaconPanel, and the 7 bp field gets its own 5' and 3' labels.
			lTMWrapPnl.add(itsStem6SeqTxtFld);
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("3END_LABEL")));
			lTMWrapPnl.add(new JLabel("  "));
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("5END_LBL")));
			lTMWrapPnl.add(itsStem7SeqTxtFld);
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("3END_LABEL")));
			lTempWrapPnlInner.add(lTMWrapPnl);
			return lTempWrapPnlInner;
	}
	
private JPanel createBeaconTargetTmPanel(){
		//Beacon target Tm field
		JPanel lTMWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			lTMWrapPnl.add(new JLabel("   "));
			lTMWrapPnl.add(itsBeaconTargetTmTxtFld);
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("PLUS_MINUS")));
			return lTMWrapPnl;
		
	}

	/**
	 * Places the 5 bp stem between 5' and 3' labels and ends with a 5' label that leads into the 6
	 * bp field in the next column.
	 */
	private JPanel createBeaconPanel(){
		//Beacon stem sequence, 5 bp
		JPanel lTMWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel lTemLbl1 = new JLabel(MenuBundle.getValue("5END_LBL"));
			JLabel lTemLbl2 = new JLabel (MenuBundle.getValue("5END_LBL"));
			JLabel lTemLbl3 = new JLabel(MenuBundle.getValue("5END_LBL"));
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("5END_LBL")));
			// The three lTemLbl labels above are never added to the panel.
			lTMWrapPnl.add(itsStem5SeqTxtFld);
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("3END_LABEL")));
			lTMWrapPnl.add(new JLabel("   "));
			lTMWrapPnl.add(new JLabel(MenuBundle.getValue("5END_LBL")));
			return lTMWrapPnl;
	}
	
	/**
	 * The inner X-axis box keeps the indent label and e-mail field together, and the outer flow
	 * panel left-aligns that pair.
	 */
	private JPanel emailAddPanel(){
		JPanel lTempWrapPnlSec = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lTempWrapPnlSec.setLayout(new BoxLayout(lTempWrapPnlSec, BoxLayout.X_AXIS));
		
		
		lTempWrapPnlSec.add(new JLabel("    "));
		lTempWrapPnlSec.add(itsEmailTxtFld);
		
		JPanel lTempWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lTempWrapPnl.add(lTempWrapPnlSec);
		return lTempWrapPnl;
	}
	
		
	
//	Buttons
	private JPanel createOKCancelPanel() {
		// Builds the button row: Default on the left, then glue, then Search, Cancel and Help with
		// 5-pixel gaps.
		JPanel buttonsPanel = new JPanel();
		// Capping each button's maximum size at Default's preferred size stops BoxLayout from
		// stretching them and gives them matching widths.
		itsDefaultBtn.setPreferredSize(itsDefaultBtn.getPreferredSize());
		itsOkBtn.setMaximumSize(itsDefaultBtn.getPreferredSize());
		itsCancelBtn.setMaximumSize(itsDefaultBtn.getPreferredSize());
		itsDefaultBtn.setMaximumSize(itsDefaultBtn.getPreferredSize());
		// Enter triggers Search.
		getRootPane().setDefaultButton(itsOkBtn);
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.add(itsDefaultBtn);
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(itsOkBtn);
		buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonsPanel.add(itsCancelBtn);
		buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		buttonsPanel.add(itsHelpBtn);
		buttonsPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		// The focus manager is given the H and D characters and the Escape key to ignore. The
		// shared mouse listener is added to Help and Default, the two buttons that should not
		// disturb field validation.
		char[] ignoreChars = {'H','D'};
		int[] ignoreKeyEvents = {KeyEvent.VK_ESCAPE};
		itsTKFldFocusManager.setIgnoreChars(ignoreChars);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);
		TKFldMouseListener fldMouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(fldMouseListener);
		itsDefaultBtn.addMouseListener(fldMouseListener);
		return buttonsPanel;
	}
	
	/**
	 * Used for Default when the stored search type is not Standard. Unlike
	 * setStandardPrimerdefaultValues, it resets every main field, including the stems and
	 * orientation.
	 */
	protected void defaultValues(){
				
		try{
			// The max length default follows the currently selected radio button, not the stored
			// search type.
			if(itsDefaultPrimerRBtn.isSelected()){
				itsMaxProbeLenTF.setValue(itsMaxProbeLenTF.getDefaultValue());		
			}else{
				itsMaxProbeLenTF.setValue(itsBeaconParam.getMax_Length_NabsbaDefault());
			}
			itsMinProbeLenTF.setValue(itsMinProbeLenTF.getDefaultValue());
			itsTargetTmTxtFld.setValue(itsTargetTmTxtFld.getDefaultValue());		
			itsTmToleranceTxtFld.setValue(itsTmToleranceTxtFld.getDefaultValue());
			itsBeaconTargetTmTxtFld.setValue(itsBeaconTargetTmTxtFld.getDefaultValue());
			itsBeaconTmToleranceTxtFld.setValue(itsBeaconTmToleranceTxtFld.getDefaultValue());
			// Stem defaults are fixed literals rather than values from itsBeaconParam, each
			// matching its field's exact length of 5, 6 or 7.
			itsStem5SeqTxtFld.setValue("CGCGA");
			itsStem6SeqTxtFld.setValue("CGCGAT");
			itsStem7SeqTxtFld.setValue("CGCGATC");
			itsAltBeaconTxtFld.setValue(itsAltBeaconTxtFld.getDefaultValue());
			
			// Sense is restored only when the orientation buttons are enabled, meaning at least
			// one SNP is present.
			if(itsOutputSensePRBtn.isEnabled())
				itsOutputSensePRBtn.setSelected(true);
		}catch(TKOutOfRangeException tkoore){
			tkoore.printStackTrace();
		}
	}
	
	/**
	 * Used for Default when the stored type is Standard: only the two Tm tolerances and the
	 * alternate beacon count are reset, from the Standard-specific defaults, and the other fields
	 * keep their values.
	 */
	protected void setStandardPrimerdefaultValues(){
		try{
			itsTmToleranceTxtFld.setValue(itsBeaconParam.getBeaconProbeTmToleranceDefault_StandardPrimer());
			itsBeaconTmToleranceTxtFld.setValue(itsBeaconParam.getBeaconTmToleranceDefault_StandardPrimer());
			itsAltBeaconTxtFld.setValue(itsBeaconParam.getAlternateOligoDeafault_Standard());
		}catch(Exception tkoore){
			tkoore.printStackTrace();
		}
	}
	
	
	/**
	 * Validates only the field that currently has focus. The other fields have already been
	 * checked by validateOnFocusLost when focus left them.
	 */
	private boolean checkBounds(){
		//Check for the bounds of all IntegerField & FloatField in the dialog
		//Also check the minimum length of a sequence field
		boolean isValid = true;
		// With no focused component, or a focused component that is not a PJTextField, the check
		// passes.
		Component component = getFocusOwner();
		
		if (component instanceof PJTextField){
			
			//STRING FIELD
			if (component instanceof StringField){
				// A stem that is too short returns false at once. Moving focus to the Search
				// button makes the field lose focus, so its own focus-lost validation runs.
				int minChars = ((StringField) component).getMinimumCharacters();
				String text = ((StringField) component).getText();
				if (text.length() < minChars){
					itsOkBtn.requestFocus();		//If component is out of range then shift
													//focus to one of the buttons so that the
													//current component looses its focus
					return false;					//and the value is validated properly
				}
			}
			
			//RANGE CHECK
			isValid = ((PJTextField) component).validateText();
			// For an invalid numeric field, getValue is called only for its side effect of raising
			// TKOutOfRangeException, which is caught and printed.
			try{
				if (!isValid){
					if (component instanceof IntegerField)
						((IntegerField) component).getValue();
					if (component instanceof FloatField)
						((FloatField) component).getValue();
				}
			}catch(TKOutOfRangeException tkoore){
				tkoore.printStackTrace();
			}
		}
		return isValid;
	}
	
	
	/**
	 * Copies every field into itsBeaconParam and returns false when the focused field is invalid
	 * or the e-mail field is blank. The advanced fields are read here too, so they must already
	 * exist: the NASBA helper or the AdvanceDlg constructor creates them.
	 */
	private boolean setValue(){
		try{
			//Check for the bounds of all IntegerField & FloatField in the dialog
			//Also check the minimum length of a sequence field
			
			boolean isValid = checkBounds();
			// Returning before any setter runs means a failed check leaves itsBeaconParam
			// unchanged.
			if(!isValid) return isValid;
			//Set the values in object
			//Probe
			itsBeaconParam.setMaxLength(itsMaxProbeLenTF.getValue());
			itsBeaconParam.setMinLength(itsMinProbeLenTF.getValue());
			itsBeaconParam.setIdealProbeTm(itsTargetTmTxtFld.getValue());
			itsBeaconParam.setProbeTmTolerance(itsTmToleranceTxtFld.getValue());
			itsBeaconParam.setIdealBeaconTm(itsBeaconTargetTmTxtFld.getValue());
			itsBeaconParam.setBeaconTmTolerance(itsBeaconTmToleranceTxtFld.getValue());

			// These advanced values are copied from the shared fields whether or not the
			// AdvanceDlg was opened; AdvanceDlg.closeDialog resets those fields so only accepted
			// values come through.
			itsBeaconParam.setHairpinInternalDG(itsAlternateHPTxtFld.getValue());
			itsBeaconParam.setSelfDimerInternalDG(itsSelfDimerTxtFld.getValue());
			itsBeaconParam.setMaxRunLen(itsRunsRepeatsTxtFld.getValue());
			itsBeaconParam.setCrossDimerDGlimit(itsCrossDimerTxtFld.getValue());
			// Stores whether primers designed in SYBR Green mode are to be imported.
			itsBeaconParam.setImportPrimers(itsImportPrimerChkBox.isSelected());
			// The Beacon DG state is copied only when NASBA is the recorded option. The bounds are
			// copied only while its check box is on, so unticking keeps the previous bounds in the
			// object.
			if(itsPrimerSearchOption == IAppParameters.NASBA_PRIMER_SEARCH)
			{
				itsBeaconParam.setBeaconDgChkBxSelected(itsBeaconDgChkBox.isSelected());
				if(itsBeaconDgChkBox.isSelected()){
					itsBeaconParam.setBeaconDgLR(itsBeacondDgMinTxtFld.getValue());
					itsBeaconParam.setBeaconDgUR(itsBeacondDgMaxTxtFld.getValue());
				}
			}
			// A blank e-mail shows an error message, returns focus to the field and returns false.
			// Values already copied above stay in itsBeaconParam.
			if(itsEmailTxtFld.getText().trim().length() == 0){
				JOptionPane.showMessageDialog (itsParentFrame, MSGBundle.getValue("MAIL_ADD"), MSGBundle.getValue("INVALID_MAILADD"),0,null);
				itsEmailTxtFld.grabFocus();
				return false;
			}
			// The parent must be a BDTopFrame. The stored e-mail comes from the registration
			// PIEmail, not from the text field; the typed text is saved separately by writeEmail.
			BDTopFrame bdTopFrm = (BDTopFrame)itsParentFrame;
			Map registrationInfoMap =  bdTopFrm.getRegistrationInfoMap();
			itsBeaconParam.setEMailAdd((String)registrationInfoMap.get("PIEmail"));
			itsBeaconParam.setRegNo((String)registrationInfoMap.get("RegNo"));
			
			// Stems are stored as the raw text of each field.
			itsBeaconParam.setStemSeq5(itsStem5SeqTxtFld.getText());
			itsBeaconParam.setStemSeq6(itsStem6SeqTxtFld.getText());
			itsBeaconParam.setStemSeq7(itsStem7SeqTxtFld.getText());
			itsBeaconParam.setAlternateOligoCount(itsAltBeaconTxtFld.getValue());
			itsBeaconParam.setOutputSenseBeacon(itsOutputSensePRBtn.isSelected());
			
			//Set some default value
			itsBeaconParam.setBestProbeSearch(false);
			// Fixed values for every search: best probe search off and zero non-overlapping
			// probes.
			itsBeaconParam.setNumNonOverlapProbes(0);
		}catch(TKOutOfRangeException tkoore){
			// If any getValue throws, the rest of the copy is skipped but the method still returns
			// true.
			tkoore.printStackTrace();
		}
		// Reaching here means the Search path goes on to the length span check.
		return true;
	}
	/**
	 * Dispatches the Advance, Search, Default and Help buttons by comparing the action command
	 * with each localized label.
	 */
	protected void actions(ActionEvent aEvent){
		// The advanced dialog opens only if the focused field passes checkBounds; it reloads its
		// fields on each showing.
		if(aEvent.getActionCommand().equals(MenuBundle.getValue("ADVANCE_BTN"))){
			if(checkBounds()) itsAdvanceDlg.showDlg();
		}
		//Search Button
		if(aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"))){
			// The length span check runs on the values setValue just stored, so a rejected span
			// leaves those values in itsBeaconParam while the dialog stays open.
			if(setValue()){
				//Check for length difference
				int lengthDiff = Math.abs(itsBeaconParam.getMaxLength() - itsBeaconParam.getMinLength());
				// Uses the absolute difference, so a max length below min length is measured the
				// same way; for example, 20 and 45 give 25 and are refused.
				if(lengthDiff >= LENGTH_RANGE){
					JOptionPane.showMessageDialog(getParent(),
							MSGBundle.getValue("OUT_OF_RANGE_DIFF_PROBE") + " " + LENGTH_RANGE 
							+ ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);  
					return;
				}
				//Check for email text field
				if(itsEmailTxtFld.validateText()){
					// Hides the dialog before persisting. itsOption 0 marks a completed search for
					// the caller.
					setVisible(false);
					writeBeaconParam();
					itsOption = 0;
				}
			}	
		}
		
		//Default button
		if(aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))){
			
			// The choice between the two reset methods depends on the stored search type of the
			// first selected sequence, not on the radio selection.
			int seqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
			int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(seqNo);
			if(searchType == IAppParameters.DEFAULT_PRIMER_SEARCH){
				setStandardPrimerdefaultValues();
			}else{
				defaultValues();
			}
			// The dialog stays open; DEFAULT_OPTION is only recorded.
			itsOption = DEFAULT_OPTION;
		}
		// Picks the help page from the selected radio button, overwriting the file name given to
		// the constructor, then opens it only if the focused field is valid.
		if(aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
			try{
				if(itsDefaultPrimerRBtn.isSelected()){
					itsHelpFileName = FileBundle.getValue("BEACON_HELP_INDEX") + ".htm";
				}
				if(itsNASBAPrimerRBtn.isSelected()){
					itsHelpFileName = FileBundle.getValue("NASBA_BEACON_HELP_INDEX")+ ".htm";
				}
				
				if(checkBounds()){
					itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName);
					itsHelpDialog.showHelp();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	//Writes the user selected parameters to a file
	private void writeBeaconParam(){
		// Overwrites the whole parameter file with itsBeaconParam, then saves the typed e-mail. If
		// the stream cannot be opened, the e-mail is not saved either.
		try{
			ObjectOutputStream objOutStrem = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("BEACON_PARAM")));
			objOutStrem.writeObject(itsBeaconParam);
			objOutStrem.close();
			// Saves the text field value, which may differ from the registration e-mail stored in
			// the parameters by setValue.
			writeEmail(itsEmailTxtFld.getText());
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
	}
	//Reads and return the parameters from a file
	private BeaconParameters readBeaconParam(){
		// Any failure, including a missing file or an incompatible class, is swallowed and leads
		// to fresh default parameters.
		BeaconParameters beaconPrameter = null;
		try{
			ObjectInputStream objInStrem = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("BEACON_PARAM")));
			beaconPrameter = (BeaconParameters) objInStrem.readObject();
			objInStrem.close();
		}catch(Exception e){}
		// Marks the parameters as new so ProbeSeachTypeListner may adjust the max probe length
		// when the search type changes.
		if(beaconPrameter == null){
			beaconPrameter = new BeaconParameters(); 
			this.isNewBeaconParameter = true;
		}
		
		// The e-mail from the separate file always replaces whatever the deserialized object held;
		// readEMail returns an empty string when none is saved.
		beaconPrameter.setEMailAdd(readEMail());
		
		// A blank result falls back to the registration map's PIEmail entry.
		if(beaconPrameter.getEMailAdd() == null || beaconPrameter.getEMailAdd().trim().equals("")){
			Map registrationInfoMap =  BDTopFrame.getRegistrationInfoMap();
			beaconPrameter.setEMailAdd((String)registrationInfoMap.get("PIEmail"));
		}
		
		return beaconPrameter;
	}
	/**
	 * Reads the EMAIL entry of the serialized map in the misc file. Any failure or missing entry
	 * yields an empty string, so the caller never sees null.
	 */
	private String readEMail(){
		String email = null;
		try{
			ObjectInputStream objInStrem = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("MISC_FILE")));
			Map aMap = (HashMap) objInStrem.readObject();
			email = (String)aMap.get("EMAIL");
			objInStrem.close();
		}catch(Exception e){
		}
		// Guarantees a non-null result so callers can call trim without a check.
		if(email == null) email = ""; 
		return email;
	}
	/**
	 * Rewrites the misc file with a fresh map holding only EMAIL, so any other entries previously
	 * in that file are dropped. Failures are printed and ignored.
	 */
	private void writeEmail(String email){
		try{
			Map aMap = new HashMap();
			ObjectOutputStream objOutStrem = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("MISC_FILE")));
			aMap.put("EMAIL", email);
			objOutStrem.writeObject(aMap);
			objOutStrem.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Reflects the last type set by the second constructor or by the search type listener.
	 */
	public int getPrimerSearchOption(){
		return itsPrimerSearchOption;
	}
	public void setCheckBoxFlag(){
		// Must run after the radio buttons exist and their initial selection is set; both
		// constructors call it after setLayout for that reason.
		this.itsCheckBoxFlag = itsDefaultPrimerRBtn.isSelected();
		
	}
	//Enables the search type radio buttons according to the import primer check box
	public void enableRadioButton(boolean status){
		// Driven by the import check box. Selecting it unlocks both search types; clearing it
		// locks the dialog back to the type captured in itsCheckBoxFlag and selects that type.
		if(status){
			itsDefaultPrimerRBtn.setEnabled(true);
			itsNASBAPrimerRBtn.setEnabled(true);
		}else{
			// For example, if Standard was selected when the flag was taken, clearing the check
			// box enables and selects Standard and disables NASBA.
			if(itsCheckBoxFlag){
				itsDefaultPrimerRBtn.setEnabled(true);
				itsNASBAPrimerRBtn.setEnabled(false);
				itsDefaultPrimerRBtn.setSelected(true);
				itsNASBAPrimerRBtn.setSelected(false);
			}else{
				itsDefaultPrimerRBtn.setEnabled(false);
				itsNASBAPrimerRBtn.setEnabled(true);
				itsDefaultPrimerRBtn.setSelected(false);
				itsNASBAPrimerRBtn.setSelected(true);
			}
		}
	}
	

	/**
	 * Creates the Standard tolerance fields and alternate beacon count, each starting at its
	 * Standard default rather than the saved value, with the shared ranges. The hairpin, dimer,
	 * run and cross dimer fields are not built here; the AdvanceDlg constructor builds them for
	 * this type.
	 */
	private void initializeStandardPrimerParameter(){
		try{
			//Target Tm tolerance(± celsius degree)
			itsTmToleranceTxtFld =  new FloatField(itsBeaconParam.getBeaconProbeTmToleranceDefault_StandardPrimer(),
											   itsBeaconParam.getProbeTmTolrenceLR(),
											   itsBeaconParam.getProbeTmTolrenceUR(),
											   itsBeaconParam.getBeaconProbeTmToleranceDefault_StandardPrimer(),
											   MAX_DIGITES);
			// Standard tolerances always start from the Standard default, so a saved tolerance is
			// not shown on opening.
			itsTmToleranceTxtFld.setColumns(MAX_DIGITES);
			itsTmToleranceTxtFld.validateOnFocusLost(true);

			//Beacon Target Tm tolerance(± celsius degree)
			itsBeaconTmToleranceTxtFld =  new FloatField(itsBeaconParam.getBeaconTmToleranceDefault_StandardPrimer(),
											   itsBeaconParam.getTmTolrenceLR(),
											   itsBeaconParam.getTmTolrenceUR(),
											   itsBeaconParam.getBeaconTmToleranceDefault_StandardPrimer(),
											   MAX_DIGITES);
			itsBeaconTmToleranceTxtFld.setColumns(MAX_DIGITES);
			itsBeaconTmToleranceTxtFld.validateOnFocusLost(true);
			
			// This field gets no column width or focus-lost setting here; those are applied in
			// initializeComponents.
			itsAltBeaconTxtFld = new IntegerField(itsBeaconParam.getAlternateOligoDeafault_Standard(),
					   itsBeaconParam.getAltOligoCountLR(),
					   itsBeaconParam.getAltOligoCountUR(),
					   itsBeaconParam.getAlternateOligoDeafault_Standard());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Creates the NASBA versions of the main tolerance fields, seeded from the saved values with
	 * the general defaults. It also creates all four advanced fields, which the AdvanceDlg then
	 * reuses instead of creating.
	 */
	private void initializeNASBAPrimerParameter(){
		try{
			//Target Tm tolerance(± celsius degree)
			itsTmToleranceTxtFld =  new FloatField(itsBeaconParam.getProbeTmTolerance(),
											   itsBeaconParam.getProbeTmTolrenceLR(),
											   itsBeaconParam.getProbeTmTolrenceUR(),
											   itsBeaconParam.getProbeTmTolrenceDefault(),
											   MAX_DIGITES);
			// Any exception in this method is printed, and the fields after the failing one stay
			// null.
			itsTmToleranceTxtFld.setColumns(MAX_DIGITES);
			itsTmToleranceTxtFld.validateOnFocusLost(true);

			//Beacon Target Tm tolerance(± celsius degree)
			itsBeaconTmToleranceTxtFld =  new FloatField(itsBeaconParam.getBeaconTmTolerance(),
											   itsBeaconParam.getTmTolrenceLR(),
											   itsBeaconParam.getTmTolrenceUR(),
											   itsBeaconParam.getTmTolrenceDefault(),
											   MAX_DIGITES);
			itsBeaconTmToleranceTxtFld.setColumns(MAX_DIGITES);
			itsBeaconTmToleranceTxtFld.validateOnFocusLost(true);

			//Alternate beacon Hairpin DG
			itsAlternateHPTxtFld =  new FloatField(itsBeaconParam.getHairpinInternalDG(),
											   itsBeaconParam.getHPDGIntrLR(),
											   itsBeaconParam.getHPDGIntrUR(),
											   itsBeaconParam.getHPDGIntrDefault(),
											   MAX_DIGITES);
			itsAlternateHPTxtFld.setColumns(MAX_DIGITES);
			itsAlternateHPTxtFld.validateOnFocusLost(true);
			//Alternate beacon self dimmer DG
			itsSelfDimerTxtFld =  new FloatField(itsBeaconParam.getSelfDimerInternalDG(),
											itsBeaconParam.getDimerDGIntrLR(),
											itsBeaconParam.getDimerDGIntrUR(),
											itsBeaconParam.getDimerDGIntrDefault(),
											MAX_DIGITES);
			itsSelfDimerTxtFld.setColumns(MAX_DIGITES);
			itsSelfDimerTxtFld.validateOnFocusLost(true);

			//Alternate beacon Runs and repeats
			itsRunsRepeatsTxtFld = new IntegerField(itsBeaconParam.getMaxRunLen(),
									   itsBeaconParam.getMaxRunLenLR(),
									   itsBeaconParam.getMaxRunLenUR(),
									   itsBeaconParam.getMaxRunLenDefault());
			itsRunsRepeatsTxtFld.setColumns(MAX_DIGITES);
			itsRunsRepeatsTxtFld.validateOnFocusLost(true);

			//Alternate beacon Cross dimmer
			itsCrossDimerTxtFld =  new FloatField(itsBeaconParam.getCrossDimerDGlimit(),
											   itsBeaconParam.getCrossDimerDgLR(),
											   itsBeaconParam.getCrossDimerDgUR(),
											   itsBeaconParam.getCrossDimerDgDefault(),
											   MAX_DIGITES);
			itsCrossDimerTxtFld.setColumns(MAX_DIGITES);
			itsCrossDimerTxtFld.validateOnFocusLost(true);
			
			// As with the Standard version, column width and focus validation are set later in
			// initializeComponents.
			itsAltBeaconTxtFld = new IntegerField(itsBeaconParam.getAlternateOligoCount(),
										   itsBeaconParam.getAltOligoCountLR(),
										   itsBeaconParam.getAltOligoCountUR(),
										   itsBeaconParam.getAltOligoCountDefault());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	//Advanced beacon dialog
	private class AdvanceDlg extends AbstractAdvDlg{
		
		/**
		 * Neither previous-value holder is read anywhere in this class.
		 */
		private float[] previousParamFloat = new float[3];
		private int previousParamInt;
		/**
		 * Set at construction from the stored search type and updated by ProbeSeachTypeListner. It
		 * steers setValues and defaultValues, but the panel layout is fixed when the dialog is
		 * built.
		 */
		private int aPrimerSearchType;//Used to specify the type of primer search chosen
		/**
		 * Once true, fetchValues shows the accepted values instead of Standard defaults even while
		 * Standard is selected.
		 */
		private boolean isAccepted;//Set once values are accepted with OK
		/**
		 * Must be built after the outer dialog has created the Beacon DG check box and fields,
		 * because createPanel adds them for NASBA.
		 */
		public AdvanceDlg(AbstractDlg aParentDlg, int aPrimerSearchType){
			super(aParentDlg, MSGBundle.getValue("ADV_SEARCH_TITLE"));
			itsParentFrame = (TopFrame) aParentDlg.getParentFrame();
			// The base components, including the OK, Cancel and Help buttons used by btnPanel, are
			// set up before the fields and panels are built.
			super.initializeComponents();
			this.aPrimerSearchType = aPrimerSearchType;
			try{
				// For Standard it creates the shared fields. For other types the fields already
				// exist and are set to the saved values held in the parameters.
				if(this.aPrimerSearchType == IAppParameters.DEFAULT_PRIMER_SEARCH){
					// For Standard the shared advanced fields do not exist yet and are created
					// here with Standard defaults.
					initStandardPrimerAdvParameter();
				}else{
					// For NASBA the fields already exist from initializeNASBAPrimerParameter and
					// are refilled from the saved parameters.
					itsAlternateHPTxtFld.setValue(itsBeaconParam.getHairpinInternalDG());
					itsSelfDimerTxtFld.setValue(itsBeaconParam.getSelfDimerInternalDG());
					itsRunsRepeatsTxtFld.setValue(itsBeaconParam.getMaxRunLen());
					itsCrossDimerTxtFld.setValue(itsBeaconParam.getCrossDimerDGlimit());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Modal, so showDlg blocks the main dialog until this one closes.
			setModal(true);
			setResizable(false);
			// Fields go at the top and buttons at the bottom; the empty setLayout override keeps
			// the base class from adding a layout of its own.
			getContentPane().add(createPanel(), BorderLayout.NORTH);
			getContentPane().add(btnPanel(), BorderLayout.SOUTH);
			addWindowListener(new WindowAdapter(){
				public void windowClosing(WindowEvent aEvent){
					closeDialog();
				}
				public void windowOpened(WindowEvent aEvent){
					itsAlternateHPTxtFld.requestFocus();
				}
			});
			pack();
			Dimension dlgSize;
			Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
			dlgSize = getSize();
			// Centers on the screen; for example, a 1920x1080 screen and a 400x200 dialog give a
			// location of (760, 440).
			setLocation((frmSize.width / 2) - (dlgSize.width / 2), (frmSize.height / 2) - (dlgSize.height / 2));
		}
		
		/**
		 * Creates the four shared advanced fields, each starting at its Standard-specific default,
		 * with the general ranges. The outer setValue reads these same fields later.
		 */
		private void initStandardPrimerAdvParameter(){
			try{
				itsAlternateHPTxtFld = new FloatField(itsBeaconParam.getHaippinIntDefault_Standard(),
												   itsBeaconParam.getHPDGIntrLR(),
												   itsBeaconParam.getHPDGIntrUR(),
												   itsBeaconParam.getHaippinIntDefault_Standard(),
												   MAX_DIGITES);
				itsAlternateHPTxtFld.setColumns(MAX_DIGITES);
				itsAlternateHPTxtFld.validateOnFocusLost(true);
				//Alternate beacon self dimmer DG
				itsSelfDimerTxtFld = new FloatField(itsBeaconParam.getSelfDimerIntDefault_Standard(),
												itsBeaconParam.getDimerDGIntrLR(),
												itsBeaconParam.getDimerDGIntrUR(),
												itsBeaconParam.getSelfDimerIntDefault_Standard(),
												MAX_DIGITES);
				itsSelfDimerTxtFld.setColumns(MAX_DIGITES);
				itsSelfDimerTxtFld.validateOnFocusLost(true);

				//Alternate beacon Runs and repeats
				itsRunsRepeatsTxtFld = new IntegerField(itsBeaconParam.getMaxRunLengthDefault_Standard(),
										   itsBeaconParam.getMaxRunLenLR(),
										   itsBeaconParam.getMaxRunLenUR(),
										   itsBeaconParam.getMaxRunLengthDefault_Standard());
				itsRunsRepeatsTxtFld.setColumns(MAX_DIGITES);
				itsRunsRepeatsTxtFld.validateOnFocusLost(true);

				//Alternate beacon Cross dimmer
				itsCrossDimerTxtFld = new FloatField(itsBeaconParam.getCrossDimerDefault_Standard(),
												   itsBeaconParam.getCrossDimerDgLR(),
												   itsBeaconParam.getCrossDimerDgUR(),
												   itsBeaconParam.getCrossDimerDefault_Standard(),
												   MAX_DIGITES);
				itsCrossDimerTxtFld.setColumns(MAX_DIGITES);
				itsCrossDimerTxtFld.validateOnFocusLost(true);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Puts the Standard-specific defaults into the four advanced fields. fetchValues and
		 * defaultValues use it when Standard is selected.
		 */
		private void setStandardPrimerAdvanceDefault(){
			
			try{
				itsAlternateHPTxtFld.setValue(itsBeaconParam.getHaippinIntDefault_Standard());
				itsSelfDimerTxtFld.setValue(itsBeaconParam.getSelfDimerIntDefault_Standard());
				itsRunsRepeatsTxtFld.setValue(itsBeaconParam.getMaxRunLengthDefault_Standard());
				itsCrossDimerTxtFld.setValue(itsBeaconParam.getCrossDimerDefault_Standard());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		/**
		 * Refreshes the field values and centers the dialog before every showing, because the same
		 * instance is reused.
		 */
		public int showDlg(){
			setDlgProperties();
			return super.showDlg();
		}
		/**
		 * Changes which branch setValues and defaultValues take for Beacon DG; the panels built at
		 * construction stay as they were.
		 */
		public void setPrimerSearchType(int primerSearchType){
			aPrimerSearchType = primerSearchType;
		}
		private void setDlgProperties(){
			// Loads either Standard defaults or the accepted values, so edits left from an earlier
			// cancelled showing are not shown.
			fetchValues();
			getRootPane().setDefaultButton(itsOkBtn);
			itsAlternateHPTxtFld.requestFocus();
			Dimension dlgSize;
			Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
			dlgSize = getSize();
			setLocation((frmSize.width / 2) - (dlgSize.width / 2), (frmSize.height / 2) - (dlgSize.height / 2));
		}
		/**
		 * Resetting the fields on close means unaccepted edits never reach the outer setValue,
		 * which reads these shared fields.
		 */
		protected void closeDialog(){
			fetchValues();
			super.closeDialog();
		}
		
		/**
		 * Builds the label and field columns side by side. NASBA adds the Beacon DG section below
		 * and titles the wrapper; other types title the two columns directly.
		 */
		private JPanel createPanel(){
			JPanel panelOne = new JPanel();
			panelOne.setLayout(new BoxLayout(panelOne, BoxLayout.X_AXIS));
			panelOne.add(createLabelsPanel());
			panelOne.add(createTextFldPanel());
			JPanel panelWrapper = new JPanel();
			// Decided once at construction, so a later switch to NASBA does not add the Beacon DG
			// section.
			if(aPrimerSearchType == IAppParameters.NASBA_PRIMER_SEARCH){
				panelWrapper.setLayout(new BoxLayout(panelWrapper, BoxLayout.Y_AXIS));
				panelWrapper.add(panelOne);
				panelWrapper.add(createBeaconDgPanel());
				panelWrapper.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_BCN_BORDER_TITLE")));
				return panelWrapper;
			}
			panelOne.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("ADV_BCN_BORDER_TITLE")));
			return panelOne;
		}
		
		/**
		 * Four label rows matching the four field rows from createTextFldPanel; each mnemonic
		 * moves focus to its field.
		 */
		private JPanel createLabelsPanel(){
			JLabel lTempLbl;
			JPanel lTempWrapPnl = new JPanel(new GridLayout(0, 1));
			
			lTempLbl = new JLabel(MenuBundle.getValue("HAIRPIN_DG_LBL"));
			lTempLbl.setDisplayedMnemonic(KeyEvent.VK_G);
			lTempLbl.setLabelFor(itsAlternateHPTxtFld);
			lTempWrapPnl.add(lTempLbl);
			lTempLbl = new JLabel(MenuBundle.getValue("SELF_DIMER_LBL1"));
			lTempLbl.setDisplayedMnemonic(KeyEvent.VK_S);
			lTempLbl.setLabelFor(itsSelfDimerTxtFld);
			lTempWrapPnl.add(lTempLbl);
			lTempLbl = new JLabel(MenuBundle.getValue("RUNSANDREPEAT_LBL"));
			lTempLbl.setDisplayedMnemonic(KeyEvent.VK_R);
			lTempLbl.setLabelFor(itsRunsRepeatsTxtFld);
			lTempWrapPnl.add(lTempLbl);
			lTempLbl = new JLabel(MenuBundle.getValue("CROSS_DIMER_LBL"));
			lTempLbl.setDisplayedMnemonic(KeyEvent.VK_C);
			lTempLbl.setLabelFor(itsCrossDimerTxtFld);
			lTempWrapPnl.add(lTempLbl);
			
			return lTempWrapPnl;
		}
		
		/**
		 * Row order must match createLabelsPanel: hairpin, self dimer, runs and repeats, cross
		 * dimer.
		 */
		private JPanel createTextFldPanel(){
			JPanel lTempWrapPnl = new JPanel(new GridLayout(0, 1));
			lTempWrapPnl.add(createAlternateHairpinPanel());
			lTempWrapPnl.add(createSelfDimerPanel());
			lTempWrapPnl.add(createRunsRepeatsPanel());
			lTempWrapPnl.add(createCrossDimerPanel());
			return lTempWrapPnl;
		}
		
		private JPanel createAlternateHairpinPanel(){
			JPanel hpInnerPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel lLgTempLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			hpInnerPnl.add(new JLabel("   "));
			hpInnerPnl.add(itsAlternateHPTxtFld);
			hpInnerPnl.add(lLgTempLbl);
			return hpInnerPnl;
		}
		
		private JPanel createSelfDimerPanel(){
			JPanel selfDimerInnerPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel lSITempLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			selfDimerInnerPnl.add(new JLabel("   "));
			selfDimerInnerPnl.add(itsSelfDimerTxtFld);
			selfDimerInnerPnl.add(lSITempLbl);
			return selfDimerInnerPnl;
		}
		
		private JPanel createRunsRepeatsPanel(){
			JPanel runsRepeatsInnerPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel lTTTTempLbl = new JLabel(MenuBundle.getValue("BP_LBL"));
			runsRepeatsInnerPnl.add(new JLabel("   "));
			runsRepeatsInnerPnl.add(itsRunsRepeatsTxtFld);
			runsRepeatsInnerPnl.add(lTTTTempLbl);
			return runsRepeatsInnerPnl;
		}
		
		private JPanel createCrossDimerPanel(){
			JPanel selfDimerInnerPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JLabel lVTempLbl = new JLabel(MenuBundle.getValue("KCAL_LBL"));
			selfDimerInnerPnl.add(new JLabel("   "));
			selfDimerInnerPnl.add(itsCrossDimerTxtFld);
			selfDimerInnerPnl.add(lVTempLbl);
			return selfDimerInnerPnl;
		}
		
		/**
		 * Check box on top, then the min and max Beacon DG fields on one row; the check box's
		 * listener in the outer dialog enables the fields.
		 */
		private JPanel createBeaconDgPanel(){
			JPanel jpBeaconDg = new JPanel();
			jpBeaconDg.setLayout(new BoxLayout(jpBeaconDg, BoxLayout.Y_AXIS));
			JPanel lTempWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
			// The outer dialog owns this check box, so its selection is shared with setValue.
			lTempWrapPnl.add(itsBeaconDgChkBox);
			jpBeaconDg.add(lTempWrapPnl);
			
			lTempWrapPnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
			JLabel lTempLbl = new JLabel(MenuBundle.getValue("BEACON_DG_LBL"));
			lTempLbl.setDisplayedMnemonic(KeyEvent.VK_C);
			lTempLbl.setLabelFor(itsBeacondDgMinTxtFld);
			lTempWrapPnl.add(lTempLbl);
			lTempWrapPnl.add(itsBeacondDgMinTxtFld);
			lTempLbl = new JLabel(MenuBundle.getValue("BEACON_DG_LBL_TO"));
			lTempLbl.setLabelFor(itsBeacondDgMaxTxtFld);
			lTempWrapPnl.add(lTempLbl);
			lTempWrapPnl.add(itsBeacondDgMaxTxtFld);
			lTempWrapPnl.add(new JLabel(MenuBundle.getValue("BEACON_DG_KCAL_LBL")));
			jpBeaconDg.add(lTempWrapPnl);
			return jpBeaconDg;
		}
		
		/**
		 * Resets the advanced fields from the radio selection: Standard uses the Standard
		 * defaults, anything else the defaults given to the NASBA field constructors.
		 */
		private void defaultValues(){
			try{
				// This follows the current radio selection, while the Beacon DG reset below
				// follows aPrimerSearchType.
				if(itsDefaultPrimerRBtn.isSelected()){
					setStandardPrimerAdvanceDefault();
				}else{
					itsAlternateHPTxtFld.setValue(itsAlternateHPTxtFld.getDefaultValue());
					itsSelfDimerTxtFld.setValue(itsSelfDimerTxtFld.getDefaultValue());
					itsRunsRepeatsTxtFld.setValue(itsRunsRepeatsTxtFld.getDefaultValue());
					itsCrossDimerTxtFld.setValue(itsCrossDimerTxtFld.getDefaultValue());
				}
				// Beacon DG bounds return to their defaults only for NASBA and only while the
				// check box is ticked.
				if((aPrimerSearchType == IAppParameters.NASBA_PRIMER_SEARCH)){
					if(itsBeaconDgChkBox.isSelected()){
						itsBeacondDgMinTxtFld.setValue(itsBeaconParam.getBeaconDgLRDefault());
						itsBeacondDgMaxTxtFld.setValue(itsBeaconParam.getBeaconDgURDefault());
					}
				}
				
			}catch(TKOutOfRangeException tkoore){
				tkoore.printStackTrace();
			}
		}
		
		/**
		 * Copies the four advanced fields, and for NASBA the Beacon DG state, into the shared
		 * itsBeaconParam. It returns false when the focused field fails checkBounds or a getValue
		 * throws.
		 */
		public boolean setValues(){
		
			//Check for the bounds of all IntegerField & FloatField in the dialog
			boolean isValid = checkBounds();
			// An invalid focused field leaves itsBeaconParam untouched and the dialog open.
			if(!isValid) return isValid;
			//Set the values in object
			try{
				itsBeaconParam.setHairpinInternalDG(itsAlternateHPTxtFld.getValue());
				itsBeaconParam.setSelfDimerInternalDG(itsSelfDimerTxtFld.getValue());
				itsBeaconParam.setMaxRunLen(itsRunsRepeatsTxtFld.getValue());
				itsBeaconParam.setCrossDimerDGlimit(itsCrossDimerTxtFld.getValue());
				// As in the outer setValue, the bounds are stored only while the check box is
				// ticked.
				if(aPrimerSearchType == IAppParameters.NASBA_PRIMER_SEARCH){
					itsBeaconParam.setBeaconDgChkBxSelected(itsBeaconDgChkBox.isSelected());
					if(itsBeaconDgChkBox.isSelected()){
						itsBeaconParam.setBeaconDgLR(itsBeacondDgMinTxtFld.getValue());
						itsBeaconParam.setBeaconDgUR(itsBeacondDgMaxTxtFld.getValue());
					}
				}
				
			}catch(TKOutOfRangeException tkoore){
				tkoore.printStackTrace();
				return false;
			}
			return true;
		}
		
		public void actions(ActionEvent aEvent){
			//OK Button
			if(aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))){
				// Accepting sets isAccepted so later showings keep these values instead of
				// Standard defaults, then disposes the dialog so the modal showDlg returns.
				if(setValues()){
					isAccepted = true;
					itsOption = 0;
					// dispose bypasses closeDialog, so fetchValues does not run here.
					dispose();
				}
				else
					return;
			}
			//Default button
			if(aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))){
					// The dialog stays open after defaults are applied.
					defaultValues();
					itsOption = BeaconSearchDlg.DEFAULT_OPTION;
			}
			// Opens the outer dialog's help file at the advanced topic index; unlike the main
			// dialog, no field validation is required first.
			if(aEvent.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
				try{
					itsHelpDialog = new HelpDialog(itsParentFrame, BeaconSearchDlg.this.itsHelpFileName,
							BeaconSearchDlg.this.itsHelpFileAdvIndex);
					itsHelpDialog.showHelp();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Same focused-field check as the outer checkBounds, without the stem length rule, since
		 * this dialog has no string fields.
		 */
		private boolean checkBounds(){
			//Check for the bounds of all IntegerField & FloatField in the dialog
			boolean isValid = true;
			Component component = getFocusOwner();
			
			if (component instanceof PJTextField){
				//RANGE CHECK
				isValid = ((PJTextField) component).validateText();
				try{
					if (!isValid){
						if (component instanceof IntegerField)
							((IntegerField) component).getValue();
						if (component instanceof FloatField)
							((FloatField) component).getValue();
					}
				}catch(TKOutOfRangeException tkoore){
					tkoore.printStackTrace();
				}
			}
			return isValid;
		}
		
		/**
		 * The Default button goes through the base button listener into actions. okBtnListener is
		 * created but attached to nothing.
		 */
		private JPanel btnPanel(){
			JButton defaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
			defaultBtn.setMnemonic(KeyEvent.VK_D);
			defaultBtn.addActionListener(itsBtnListener);
			ActionListener okBtnListener = new ActionListener(){
				public void actionPerformed(ActionEvent aEvent){
					AdvanceDlg.this.closeDialog();
				}
			};
			JPanel advPanel = new JPanel();
			// One row of six equal cells with 5-pixel gaps; the blank label fills the gap between
			// Default and OK.
			advPanel.setLayout(new GridLayout(1, 6, 5, 0));
			advPanel.add(defaultBtn);
			advPanel.add(new JLabel());
			advPanel.add(itsOkBtn);
			advPanel.add(itsCancelBtn);
			advPanel.add(itsHelpBtn);
			TKFldMouseListener fldMouseListener = new TKFldMouseListener();
			defaultBtn.setDefaultCapable(false);
			defaultBtn.addMouseListener(fldMouseListener);
			itsHelpBtn.addMouseListener(fldMouseListener);
			char[] ignoreChars = {'D','H'};
			int[] ignoreKeyEvents = {KeyEvent.VK_ESCAPE};
			itsTKFldFocusManager.setIgnoreChars(ignoreChars);
			itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvents);
			advPanel.setBorder(BorderFactory.createEmptyBorder(5,3,5,3));
			return advPanel;
		}
		
		/**
		 * Left empty; the constructor adds the content itself.
		 */
		public void setLayout(){	}
		
		/**
		 * With Standard selected, the fields show the Standard defaults until values have been
		 * accepted with OK. Otherwise they show the values held in itsBeaconParam.
		 */
		private void fetchValues(){
			// Any exception from setValue is printed and the remaining fields keep their previous
			// values.
			try{
				// For example, with Standard selected and OK never pressed, each showing resets
				// the fields to the Standard defaults even if the saved file held other values.
				if(itsDefaultPrimerRBtn.isSelected() && !isAccepted){
					setStandardPrimerAdvanceDefault();
				}else{
					itsAlternateHPTxtFld.setValue(itsBeaconParam.getHairpinInternalDG());
					itsSelfDimerTxtFld.setValue(itsBeaconParam.getSelfDimerInternalDG());
					itsCrossDimerTxtFld.setValue(itsBeaconParam.getCrossDimerDGlimit());
					itsRunsRepeatsTxtFld.setValue(itsBeaconParam.getMaxRunLen());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * The hairpin field is the one focused on open and the one returned to the base class
		 * here.
		 */
		protected Component getIntiatorComponent() {
			return itsAlternateHPTxtFld;
		}
	}  ///End of AdvanceDLg  
	
	/**
	 * Returns the min probe length field, the same field focused when the main window opens.
	 */
	protected Component getIntiatorComponent() {
		return itsMinProbeLenTF;
	}
	
    /**
     * Forwards the import check box state to enableRadioButton. Attached in setLayout, so it also
     * fires for constructor changes made after layout.
     */
    private class CheckBoxListener implements ItemListener {
		public CheckBoxListener() {}
		
		/**
		 * The source is always the import check box, the only component this listener is attached
		 * to.
		 */
		public void itemStateChanged(ItemEvent aEvent) {
			JCheckBox checkBox = (JCheckBox)aEvent.getSource();
			enableRadioButton(checkBox.isSelected());
		}
	}
    
    //Event Handler
	public class ProbeSeachTypeListner implements ItemListener{
		/**
		 * Attached only by the second constructor. It fires on both select and deselect, so only
		 * the newly selected button's event does any work.
		 */
		public void itemStateChanged(ItemEvent aEvent){
			// Any source other than the Standard button is treated as the NASBA button.
			ItemSelectable is = aEvent.getItemSelectable();
			
			if (is == itsDefaultPrimerRBtn){
				if (((JRadioButton)is).isSelected()){
					itsAdvanceDlg.setPrimerSearchType(IAppParameters.DEFAULT_PRIMER_SEARCH);
					itsPrimerSearchOption = IAppParameters.DEFAULT_PRIMER_SEARCH;
					
					try{
						// While the parameters are new, the max length is swapped only if it still
						// holds 30 or the NASBA default. Any other value means the user typed one,
						// so the flag is cleared and swapping stops for good.
						if(isNewBeaconParameter){
							//Changes the max probe length for new beacon parameters
							if(itsMaxProbeLenTF.getValue() != itsBeaconParam.getMax_Length_NabsbaDefault()){
								if(itsMaxProbeLenTF.getValue() != 30){
									isNewBeaconParameter = false;
									return;
								}
							}
							// Switching to Standard sets the max length to the literal 30.
							itsMaxProbeLenTF.setValue(30);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			else{
				// Records NASBA for the advanced dialog and for setValue's Beacon DG copy.
				if (((JRadioButton)is).isSelected()){
					itsAdvanceDlg.setPrimerSearchType(IAppParameters.NASBA_PRIMER_SEARCH);
					itsPrimerSearchOption = IAppParameters.NASBA_PRIMER_SEARCH;
					try{
						// Same rule as the Standard branch, with the direction reversed.
						if(isNewBeaconParameter){
							//Changes the max probe length for new beacon parameters
							if(itsMaxProbeLenTF.getValue() != itsBeaconParam.getMax_Length_NabsbaDefault()){
								if(itsMaxProbeLenTF.getValue() != 30){
									isNewBeaconParameter = false;
									return;
								}
							}
							// Switching to NASBA sets the max length to the NASBA default, for
							// example turning 30 into that default.
							itsMaxProbeLenTF.setValue(itsBeaconParam.getMax_Length_NabsbaDefault());
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}//Event Handler 
	
}
