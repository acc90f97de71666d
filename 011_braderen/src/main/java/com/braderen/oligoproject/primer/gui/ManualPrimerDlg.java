/*
 * Lets the user type, or import, a sense and antisense primer pair for the first selected
 * sequence, and stores that pair in the database once OK passes a minimum-length check. Each
 * constructor saves its arguments, loads any stored pair with readPrimerPair, builds the fields in
 * initializeComponents and then lays out the panels; the layout code depends on that order.
 * Outside SYBR Green mode, two radio buttons switch between standard entry (search type 0) and
 * NASBA entry (search type 1). PrimerSearchTypeListener and setTextValues keep a separate unsaved
 * pair for each type in shared fields. writePrimerPair updates the stored row when readPrimerPair
 * found one for the current type, and inserts a new row otherwise.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**	
 *	This class provides a Dialog Pane for adding primer pair manually.
 *	@see javax.swing.JDialog
 *	@see com.braderen.oligoproject.general.gui.PAbstractDlg
 */

public class ManualPrimerDlg extends PAbstractDlg {
	
	// Private Data items
	
	// Set of legal characters
	private final char[] ALLOWED_CHARS = {'A','T','G','C','N','a','t','g','c','n'};
	/**
	 * Read-only display of the accession number passed to the constructor, disabled but drawn in
	 * black so it stays readable.
	 */
	private JTextField itsAccessionNumberFld; 
	private List itsPrimerPairList = new ArrayList();

	/**
	 * Both entry fields are created in initializeComponents, so any code that touches them before
	 * that call fails.
	 */
	private StringField itsSenseTxtFld;
	private StringField itsAntiSenseTxtFld;

	private String itsAccessionNumber;
	/**
	 * Pair shown when the fields are filled: loaded by readPrimerPair, or taken from the saved Std
	 * or Alt slot on a later radio switch.
	 */
	protected String itsSensePrimer;
	protected String itsAntiSensePrimer;
	/**
	 * Minimum and maximum primer length, parsed from MenuBundle in initializeComponents; actions
	 * checks the minimum again on OK.
	 */
	private int itsMinValue;
	private int itsMaxValue;
	
	/**
	 * Imported oligo sequences; ImportPrimerListener puts index 0 in the sense field and index 1
	 * in the antisense field.
	 */
	private String[] itsImportedPrimers;
	private String itsHelpFileName;
	JCheckBox itsImportPrimersChkBox;
	/**
	 * Both flags come from the first two constructors and decide whether the import check box is
	 * enabled.
	 */
	private boolean isPrimerImported = false;
	private boolean isSelectedSNP = false;

	private JRadioButton itsDefaultPrimerRBtn;
	private JRadioButton itsNASBAPrimerRBtn; 
	
	/**
	 * Value returned by getPrimerSearchType: default at first, NASBA when the first constructor
	 * gets NASBA_PRIMER_EVAL, then whatever radio button is selected.
	 */
	private int itsPrimerSearchType = IAppParameters.DEFAULT_PRIMER_SEARCH;
	/**
	 * Evaluation kind from the caller; primerOptionPanel compares it with STANDARD_PRIMER_EVAL and
	 * NASBA_PRIMER_EVAL to preselect one button and disable the other.
	 */
	int itsPSearchType;
	int itsModeType;
	int itsSeqNo;
	/**
	 * 0 for standard entry and 1 for NASBA entry; together with itsSeqNo and itsModeType it is a
	 * key of the stored row in both the read and the write.
	 */
	int itsSearchType;
	
	private List itsSelectedSeqList = new ArrayList();
	boolean itsPrimerSearchTypeChanged = true;
	
	/**
	 * True when readPrimerPair found a stored row for the standard or the NASBA type;
	 * writePrimerPair then updates that row instead of inserting one.
	 */
	boolean itsStdCheck, itsNasbaCheck;
	/**
	 * Counts every radio item event, deselect events included, so one switch between the two
	 * buttons adds 2.
	 */
	private int itsChange;
	/**
	 * Per-type memory across radio switches: setTextValues saves the standard fields into the Std
	 * pair and the NASBA fields into the Alt pair.
	 */
	private String itsStdSensePrimer ;
	private String itsStdAntiSensePrimer;
    private String itsAltSensePrimer ;
    private String itsAltAntiSensePrimer;
	private JCheckBox itsAvoidTempStructChkBox;
	private JCheckBox itsAvoidCHomologyChkBox;
	/**
	 * Set only by the constructors that take the two search flags, and used only to enable the two
	 * avoid check boxes.
	 */
	private boolean isTemplateSearchedOnSeq = false; 
	private boolean isCHomologySearchedOnSeq = false;
	
	/**
	 * Their text and mnemonic come from setLabelForDefault or setLabelForNASBA, so they are
	 * relabelled when the search type changes.
	 */
	JLabel itsSensePrimerLbl	= new JLabel();
	JLabel itsAntiSensePrimerLbl = new JLabel();

	/**
	 * Creates a Dialog Pane for Adding Primer pair.
	 * @param parentFrame The parent frame.
	 * @param accno Accession Number.
	 * @param fileName Help file name.
	 * @param ioi Imported oligo data.
	 * @param selSNPSelected Whether a SNP is selected.
	 * @param itsPSearchType Primer search type.
	 */
	public ManualPrimerDlg( TopFrame parentFrame 	,
							String accno, 
                            String fileName, 
							IOligoImport ioi, 
							boolean selSNPSelected,
							int itsPSearchType ) {
		
		// Beacon-mode dialog; the caller's evaluation kind sets the starting search type.
		super( parentFrame, MenuBundle.getValue("MANUAL_PRIMER_DLG_TITLE"));
		
		itsAccessionNumber = accno;
		itsHelpFileName = fileName;
		this.itsPSearchType = itsPSearchType;
		itsImportedPrimers = ioi.getOligoSeq();
		isPrimerImported = ioi.isImported();
		isSelectedSNP = selSNPSelected;
		itsSelectedSeqList = ((TopFrame) getParent()).getSelectedSeqInfo();
		// Only the first selected sequence is used, and an empty selection list makes get(0)
		// throw.
		itsSeqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(0)).getSeqNo();
		itsModeType = IAppParameters.BEACON_MODE;
		// NASBA evaluation starts on search type 1, so the readPrimerPair call below loads the
		// stored NASBA pair and not the standard one.
		if (this.itsPSearchType == IAppParameters.NASBA_PRIMER_EVAL) {
			itsSearchType = 1;
			itsPrimerSearchType = IAppParameters.NASBA_PRIMER_SEARCH;
		}
		// Must run before initializeComponents and setLayout, because the loaded primers and
		// search type decide which button is preselected and what the fields show.
		readPrimerPair();
		
		// The fields must exist before setLayout, because primerOptionPanel writes into them.
		initializeComponents();
		
		setLayout();
		pack();
		
		// Closing the window goes through closeDialog, and opening it puts the cursor in the sense
		// field.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}
			/**
             * request focus
             */
			public void windowOpened(WindowEvent evt) {
				itsSenseTxtFld.requestFocus();
			}

		});
		
		// Listeners are added only after primerOptionPanel has set the first selection, so those
		// setSelected calls neither fire PrimerSearchTypeListener nor count in itsChange.
		itsDefaultPrimerRBtn.addItemListener(new PrimerSearchTypeListener());
		itsNASBAPrimerRBtn.addItemListener(new PrimerSearchTypeListener());
		
	} // ManualPrimerDlg( TopFrame parentFrame,...)
	
	/**
	 * 
	 * @param parentFrame
	 * @param accno
	 * @param fileName
	 * @param ioi
	 * @param selSNPSelected
	 * @param itsPSearchType
	 * @param isTemplateSrchChecked
	 * @param isCHomologySrchChecked
	 */
	public ManualPrimerDlg( TopFrame parentFrame 	,
			String accno, 
           
			String fileName, 
			IOligoImport ioi, 
			boolean selSNPSelected,
			int itsPSearchType ,
			boolean isTemplateSrchChecked,
			boolean isCHomologySrchChecked) {
		
		// Same steps as the first constructor, plus the two flags that enable the avoid check
		// boxes; the search type starts at 0 whatever itsPSearchType holds.
		super( parentFrame, MenuBundle.getValue("MANUAL_PRIMER_DLG_TITLE"));
		
		itsAccessionNumber = accno;
		itsHelpFileName = fileName;
		this.itsPSearchType = itsPSearchType;
		itsImportedPrimers = ioi.getOligoSeq();
		isPrimerImported = ioi.isImported();
		isSelectedSNP = selSNPSelected;
		isTemplateSearchedOnSeq = isTemplateSrchChecked;
		isCHomologySearchedOnSeq = isCHomologySrchChecked;
		itsSelectedSeqList = ((TopFrame) getParent()).getSelectedSeqInfo();
		itsSeqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(0)).getSeqNo();
		itsModeType = IAppParameters.BEACON_MODE;
		
		readPrimerPair();
		
		initializeComponents();
		
		setLayout();
		pack();
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}
			/**
             * request focus
             */
			public void windowOpened(WindowEvent evt) {
				itsSenseTxtFld.requestFocus();
			}

		});
		
		itsDefaultPrimerRBtn.addItemListener(new PrimerSearchTypeListener());
		itsNASBAPrimerRBtn.addItemListener(new PrimerSearchTypeListener());
		
	} // ManualPrimerDlg( TopFrame parentFrame,...)

	/**
	 * Creates a Dialog Pane for Adding a SYBR primer pair.
	 */
	public ManualPrimerDlg( TopFrame parentFrame 	,
							String accno, 
                            String fileName) {

		// SYBR Green dialog: itsSearchType stays 0, and no radio listeners are attached.
		super( parentFrame, MenuBundle.getValue("MANUAL_SYBRPRIMER_DLG_TITLE"));

		itsAccessionNumber = accno;
		itsHelpFileName = fileName;
        
		itsSelectedSeqList = ((TopFrame) getParent()).getSelectedSeqInfo();
		itsSeqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(0)).getSeqNo();
		// SYBR mode makes initializeComponents fill the fields directly from the pair loaded by
		// readPrimerPair.
		itsModeType = IAppParameters.SYBRGREEN_MODE;
		
		readPrimerPair();
		
		initializeComponents();
		
		setLayout();
		pack();
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}

			public void windowOpened(WindowEvent evt) {
				itsSenseTxtFld.requestFocus();
			}

		});
		
	} // ManualPrimerDlg( TopFrame parentFrame,...)

	/**
	 * Creates a Dialog Pane for Adding a SYBR primer pair.
	 */
	public ManualPrimerDlg( TopFrame parentFrame 	,
							String accno, 
                            String fileName,
                            boolean isTemplateSrchChecked,
                            boolean isCHomologySrchChecked) {

		// SYBR Green dialog that also takes the two flags enabling the avoid check boxes;
		// otherwise it runs the same steps as the constructor above.
		super( parentFrame, MenuBundle.getValue("MANUAL_SYBRPRIMER_DLG_TITLE"));

		itsAccessionNumber = accno;
		itsHelpFileName = fileName;
		this.isTemplateSearchedOnSeq = isTemplateSrchChecked; 
		this.isCHomologySearchedOnSeq = isCHomologySrchChecked;
        
		itsSelectedSeqList = ((TopFrame) getParent()).getSelectedSeqInfo();
		itsSeqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(0)).getSeqNo();
		itsModeType = IAppParameters.SYBRGREEN_MODE;
		
		readPrimerPair();
		
		initializeComponents();
		
		setLayout();
		pack();
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}

			public void windowOpened(WindowEvent evt) {
				itsSenseTxtFld.requestFocus();
			}

		});
		
	} // ManualPrimerDlg( TopFrame parentFrame,...)
	
    /**
     *  layout for different appmodes.
     *
     */
	protected void setLayout() {
		// The option panel is built before the primer panel, because manualPrimerPanel reads the
		// radio buttons' state to choose its labels.
		if ( itsParentFrame.getApp().getAppMode() != IAppParameters.SYBRGREEN_MODE ) {
			getContentPane().add( primerOptionPanel(), BorderLayout.NORTH );
		}
		
		getContentPane().add( manualPrimerPanel(), BorderLayout.CENTER );
		getContentPane().add( btnPanel(), BorderLayout.SOUTH );
		
	} // setLayout()

	private JPanel primerOptionPanel()
	{	
		// The radio buttons are created only here, so they exist only when the app mode is not
		// SYBR Green.
		itsDefaultPrimerRBtn = new JRadioButton( MenuBundle.getValue("STANDARD_PRIMER"));
		itsDefaultPrimerRBtn.setMnemonic('S');
		itsNASBAPrimerRBtn = new JRadioButton( MenuBundle.getValue("NASBA_PRIMER"));
		itsNASBAPrimerRBtn.setMnemonic('N');
		if (itsPSearchType == IAppParameters.STANDARD_PRIMER_EVAL) {
			itsDefaultPrimerRBtn.setSelected(true);
		// Standard evaluation shows the loaded pair only if it is a standard pair (search type 0);
		// otherwise it clears both fields.
		if ( itsSearchType == 0) {
			setTextValues();	
		}
		else {
			itsSenseTxtFld.setText("");
			itsAntiSenseTxtFld.setText("");
		}
			itsNASBAPrimerRBtn.setSelected(false);
			itsNASBAPrimerRBtn.setEnabled(false);
		}
		else if (itsPSearchType == IAppParameters.NASBA_PRIMER_EVAL && itsSearchType != 0) {
			itsNASBAPrimerRBtn.setSelected(true);

            if ( itsSearchType == 1) {
			setTextValues();	
		}
		else {
			itsSenseTxtFld.setText("");
			itsAntiSenseTxtFld.setText("");
		}
			itsDefaultPrimerRBtn.setEnabled(false);
		}
		else {
			if ( itsSearchType == 0) {
				itsDefaultPrimerRBtn.setSelected(true);
				itsNASBAPrimerRBtn.setSelected(false);
				setTextValues();
			} 
			else {
				itsNASBAPrimerRBtn.setSelected(true);
				itsDefaultPrimerRBtn.setSelected(false);
				setTextValues();
			}
		}
		
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout( new GridLayout( 1, 2 ) );
		optionPanel.add( itsDefaultPrimerRBtn );
		optionPanel.add( itsNASBAPrimerRBtn );
		// Grouping the buttons makes selecting one deselect the other, which produces the paired
		// events that PrimerSearchTypeListener counts.
		ButtonGroup bG = new ButtonGroup();
		bG.add( itsDefaultPrimerRBtn );
		bG.add( itsNASBAPrimerRBtn );
			
		optionPanel.setBorder( BorderFactory.createTitledBorder( "Evaluate" ) );
		return optionPanel;

	} // primerOptionPanel();
		
	protected void initializeComponents() {
		
		super.initializeComponents();
		
		// Integer.valueOf throws NumberFormatException if either bundle value is not a number, and
		// that aborts construction of the dialog.
		itsMinValue = Integer.valueOf( MenuBundle.getValue("MIN_RANGE")).intValue();
		itsMaxValue = Integer.valueOf( MenuBundle.getValue("MAX_RANGE")).intValue();
		
		itsAccessionNumberFld = new JTextField( 25 );
		
		itsAccessionNumberFld.setMinimumSize( new Dimension( 310, 21 ) );
		itsAccessionNumberFld.setMaximumSize( new Dimension( 310, 21 ) );
		itsAccessionNumberFld.setPreferredSize( new Dimension( 310, 21 ) );
		
		itsAccessionNumberFld.setEditable( false );
		itsAccessionNumberFld.setEnabled( false );
		itsAccessionNumberFld.setDisabledTextColor( Color.black );
		
		itsAccessionNumberFld.setText( itsAccessionNumber );
		itsAccessionNumberFld.setBackground( this.getBackground() );
		
		// Both primer fields get ALLOWED_CHARS and the min and max range read above.
		itsSenseTxtFld = new StringField( ALLOWED_CHARS, itsMinValue, itsMaxValue );
		itsSenseTxtFld.setColumns( 25 );
		itsSenseTxtFld.setShowCaps( true );
		
		itsSenseTxtFld.setMinimumSize( new Dimension( 310, 21 ) );
		itsSenseTxtFld.setMaximumSize( new Dimension( 310, 21 ) );
		itsSenseTxtFld.setPreferredSize( new Dimension( 310, 21 ) );
		
		// Only SYBR mode fills the fields here; in the other modes primerOptionPanel fills them
		// through setTextValues.
		if ( itsModeType == IAppParameters.SYBRGREEN_MODE )
			itsSenseTxtFld.setText( itsSensePrimer );
		
		itsAntiSenseTxtFld = new StringField( ALLOWED_CHARS, itsMinValue, itsMaxValue );
		itsAntiSenseTxtFld.setColumns( 25 );
		itsAntiSenseTxtFld.setShowCaps( true );
		
		itsAntiSenseTxtFld.setMinimumSize( new Dimension( 310, 21 ) );
		itsAntiSenseTxtFld.setMaximumSize( new Dimension( 310, 21 ) );
		itsAntiSenseTxtFld.setPreferredSize( new Dimension( 310, 21 ) );

		if ( itsModeType == IAppParameters.SYBRGREEN_MODE ) 
			itsAntiSenseTxtFld.setText( itsAntiSensePrimer );

		itsImportPrimersChkBox = new JCheckBox("Import SYBR\u00AE Green Primers");
		itsImportPrimersChkBox.setMnemonic('I');
		itsImportPrimersChkBox.addItemListener(new ImportPrimerListener());
		// The import box is usable only when oligos were imported and no SNP is selected.
		itsImportPrimersChkBox.setEnabled(!isSelectedSNP && isPrimerImported);
		itsImportPrimersChkBox.setSelected(false);
        itsAvoidCHomologyChkBox		= new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
        itsAvoidCHomologyChkBox.setMnemonic('O');
        itsAvoidTempStructChkBox	= new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
		itsAvoidTempStructChkBox.setMnemonic('A');
        itsAvoidCHomologyChkBox.setEnabled( isCHomologySearchedOnSeq);
		itsAvoidTempStructChkBox.setEnabled( isTemplateSearchedOnSeq);
		
	} // initializeComponents()
	
	public String getSensePrimer() {
		
		// Locale.ENGLISH keeps upper-casing independent of the default locale, so the same typed
		// primer is stored the same way everywhere.
		return itsSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
		
	} // getSensePrimer()
	
	public String getAntiSensePrimer() {
		
		return itsAntiSenseTxtFld.getText().toUpperCase(Locale.ENGLISH);
		
	} // getAntiSensePrimer()
	
	
	/**
	 * Relabels the fields for NASBA entry; setLabelFor lets each label's mnemonic move focus to
	 * its field.
	 */
	public void setLabelForNASBA()
	{
		itsSensePrimerLbl.setText( MenuBundle.getValue("NASBA_SENSE_LBL") );
		itsSensePrimerLbl.setDisplayedMnemonic( KeyEvent.VK_2 );
		itsSensePrimerLbl.setLabelFor(itsSenseTxtFld);
		
		itsAntiSensePrimerLbl.setText( MenuBundle.getValue("NASBA_ANTISENSE_LBL") );
		itsAntiSensePrimerLbl.setDisplayedMnemonic( KeyEvent.VK_1 );
		itsAntiSensePrimerLbl.setLabelFor(itsAntiSenseTxtFld);
	}
	/**
	 * Restores the standard sense and antisense labels and mnemonics; it is used in SYBR mode and
	 * for the standard button.
	 */
	public void setLabelForDefault()
	{
		itsSensePrimerLbl.setText( MenuBundle.getValue("SENSE_PRIMER_LBL") );
		itsSensePrimerLbl.setDisplayedMnemonic( KeyEvent.VK_E );
		itsSensePrimerLbl.setLabelFor(itsSenseTxtFld);
		
		itsAntiSensePrimerLbl.setText( MenuBundle.getValue("ANTISENSE_PRIMER_LBL") );
		itsAntiSensePrimerLbl.setDisplayedMnemonic( KeyEvent.VK_T );
		itsAntiSensePrimerLbl.setLabelFor(itsAntiSenseTxtFld);
	}
	
	private JPanel manualPrimerPanel() {
		
		// Labels
		JLabel accNoLbl = new JLabel( MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		accNoLbl.setLabelFor(itsAccessionNumberFld);

		// The NASBA labels are used whenever the standard button is not both enabled and selected,
		// including when that button is disabled.
		if (itsParentFrame.getApp().getAppMode() != IAppParameters.SYBRGREEN_MODE) {
			if ( itsDefaultPrimerRBtn.isEnabled() && itsDefaultPrimerRBtn.isSelected() )
				setLabelForDefault();
			else setLabelForNASBA();
		}
		else {
			setLabelForDefault();
		}

		JLabel sensePrimerFivePrimeLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		JLabel sensePrimerThreePrimeLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
				
		JLabel antiSensePrimerFivePrimeLbl = new JLabel(MenuBundle.getValue("5END_LBL"));
		JLabel antiSensePrimerThreePrimeLbl = new JLabel(MenuBundle.getValue("3END_LABEL"));
		
		// Panels
		JPanel accNoPnl = new JPanel();
		accNoPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		accNoPnl.add(accNoLbl);
		
		JPanel sensePrimerLblPnl = new JPanel();
		sensePrimerLblPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		sensePrimerLblPnl.add(itsSensePrimerLbl);

		JPanel antiSensePrimerLblPnl = new JPanel();
		antiSensePrimerLblPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		antiSensePrimerLblPnl.add(itsAntiSensePrimerLbl);
		
		JPanel accNoTfPnl = new JPanel();
		accNoTfPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		accNoTfPnl.add( Box.createHorizontalStrut( 10 ) );
		accNoTfPnl.add(itsAccessionNumberFld);
		
		JPanel sensePrimerTfPnl = new JPanel();
		sensePrimerTfPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		sensePrimerTfPnl.add(sensePrimerFivePrimeLbl);
		sensePrimerTfPnl.add(itsSenseTxtFld);
		sensePrimerTfPnl.add(sensePrimerThreePrimeLbl);
		
		JPanel antiSensePrimerTfPnl = new JPanel();
		antiSensePrimerTfPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		antiSensePrimerTfPnl.add(antiSensePrimerFivePrimeLbl);
		antiSensePrimerTfPnl.add(itsAntiSenseTxtFld);
		antiSensePrimerTfPnl.add(antiSensePrimerThreePrimeLbl);
		
		JPanel chkBoxPnl = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		// The import row appears only in app mode 0; the right column then gets the empty sybrPnl
		// so both columns keep the same number of rows.
		if (itsParentFrame.getApp().getAppMode() == 0)
			chkBoxPnl.add(itsImportPrimersChkBox);
    
		// Empty row that lines up with the import check box row
		JPanel sybrPnl = new JPanel();
		sybrPnl.setLayout(new FlowLayout(FlowLayout.LEFT));		
		JLabel xxs = new JLabel( "            " );
		
//		 Panels for Layout
		JPanel leftPnl = new JPanel(new GridLayout(0, 1));
		leftPnl.add(accNoPnl);
		if (itsParentFrame.getApp().getAppMode() == 0) {
			leftPnl.add(chkBoxPnl);
		}
		leftPnl.add(sensePrimerLblPnl);
		leftPnl.add(antiSensePrimerLblPnl);
		
		JPanel rightPnl = new JPanel(new GridLayout(0, 1));
		rightPnl.add(accNoTfPnl);
		if (itsParentFrame.getApp().getAppMode() == 0) {
			rightPnl.add(sybrPnl);
		}
		rightPnl.add(sensePrimerTfPnl);
		rightPnl.add(antiSensePrimerTfPnl);
						
		JPanel middlePnl = new JPanel(new BorderLayout());
		JPanel middleSubPnl = new JPanel();
		middleSubPnl.setLayout(new BoxLayout(middleSubPnl, BoxLayout.X_AXIS));
		
		middleSubPnl.add(leftPnl);
		middleSubPnl.add(rightPnl);
		middlePnl.add(middleSubPnl, BorderLayout.CENTER);

		// The avoid check boxes are always added, but they are enabled only when the constructor's
		// flags allowed it.
		JPanel avoidRegionsPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		avoidRegionsPnl.add(itsAvoidTempStructChkBox);
		avoidRegionsPnl.add(itsAvoidCHomologyChkBox);
		middlePnl.add(avoidRegionsPnl, BorderLayout.SOUTH);

		middlePnl.setBorder(BorderFactory.createCompoundBorder( 
								 BorderFactory.createEmptyBorder(5, 5, 5, 5), 
								 BorderFactory.createRaisedBevelBorder() 
						 ) 
		 );
		
		return middlePnl;
		
	} // manualPrimerPanel()
	
	private JPanel btnPanel() {
		
		// Help and OK take the Cancel button's preferred size, so all three buttons are the same
		// size.
		Dimension btnDim = itsCancelBtn.getPreferredSize();
		itsHelpBtn.setPreferredSize(btnDim);
		itsHelpBtn.setMinimumSize(btnDim);
		itsHelpBtn.setMaximumSize(btnDim);
		
		itsOkBtn.setPreferredSize(btnDim);
		itsOkBtn.setMinimumSize(btnDim);
		itsOkBtn.setMaximumSize(btnDim);
		
		JPanel btnPnl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		btnPnl.add(itsOkBtn);
		btnPnl.add(itsCancelBtn);
		btnPnl.add(itsHelpBtn);
				
		return btnPnl;
		
	} // btnPanel()

	/**
	 * Loads the saved pair for itsSeqNo, itsModeType and itsSearchType, using only the first row.
	 * If a row is found, itsSearchType is replaced by the stored value and one of the two check
	 * flags is set. If no row is found, both primers become "" and the flag of that search type
	 * is cleared. Any exception leaves every field as it was.
	 */
	private void readPrimerPair()
	{
		String senSeq = "";
		List pList = null;
		
		try {
			// The named query is completed by replacing the #SEQNO#, #MODETYPE# and #SEARCHTYPE#
			// markers with the values in the map.
			String qry = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO",
		                                                       "GET_RESULT_ON_SEQNO_QRY");
        
			HashMap hm = new HashMap();
			hm.put("#SEQNO#", itsSeqNo+"");
			hm.put("#MODETYPE#", itsModeType+"");
			hm.put("#SEARCHTYPE#", itsSearchType+"");
        
			qry = PAppDataBase.getQueryManager().getQuery(qry,hm);
        
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        
			if (rs.next()) {
				 // Column 3 holds the stored search type, and columns 5 and 6 hold the sense and
				 // antisense primers.
				 itsSearchType  = rs.getInt(3);
				 itsSensePrimer     = rs.getString(5);
				 itsAntiSensePrimer = rs.getString(6);

				 // The flag for the loaded type is what later makes writePrimerPair choose an
				 // update over an insert.
				 if ( itsSearchType == 0)
					 itsStdCheck = true;
				 else itsNasbaCheck = true;
				 }
			else {
				 itsSensePrimer     = "";
				 itsAntiSensePrimer = "";
                 if ( itsSearchType == 0)
                	 itsStdCheck = false;
                 else itsNasbaCheck = false;
            }
		}
		catch(Exception exc) { }           
		
	} // readPrimerPair()

	
	protected void writePrimerPair()
	{
		try {
			
			// Update when readPrimerPair found a row for the current search type; otherwise insert
			// a new row with the same key values.
			if ( ( itsSearchType == 0 && itsStdCheck) ||
					 ( itsSearchType == 1 && itsNasbaCheck)) {
				String qry = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO",
																	 "UPDATE_SEL_QRY");
			
				PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
			
				// In the update the keys are parameters 4 to 6 and the three strings come first,
				// the reverse of the insert below.
				stmt.setInt(4, itsSeqNo);
				stmt.setInt(5, itsModeType);
				stmt.setInt(6, itsSearchType);
			
				// The first string column is written as an empty string in both the update and the
				// insert.
				stmt.setString( 1, "" );
				stmt.setString( 2, getSensePrimer() );
				stmt.setString( 3, getAntiSensePrimer() );
			
				stmt.executeUpdate();
			}
			else {
				String qry = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO", 
						"ADD_PROPS_QRY");
					
				PreparedStatement stmt = PAppDataBase.getDatabase().
				getPreparedStatement(qry);
				
				stmt.setInt(1, itsSeqNo);
				stmt.setInt(2, itsModeType);
				stmt.setInt(3, itsSearchType);
				stmt.setString(4, "");
			
				stmt.setString(5, getSensePrimer() );
				stmt.setString(6, getAntiSensePrimer() );
			
				stmt.executeUpdate();
			}
		}
		catch(Exception exc) {
			// Errors are only printed; the dialog is already disposed, so the user sees no
			// message.
			exc.printStackTrace();
		}
		
	}// writePrimerPair()
	/**
	 * True fills the fields with the loaded pair; false clears both fields.
	 */
	protected void setPrimerPair(boolean isStandard)
	{
		if (isStandard) 	{
			itsSenseTxtFld.setText(itsSensePrimer);
			itsAntiSenseTxtFld.setText(itsAntiSensePrimer);
		}
		else 	{
			itsSenseTxtFld.setText("");
			itsAntiSenseTxtFld.setText("");
		}
		
	}// setPrimerPair()

	protected void actions(ActionEvent evt) {
		
		// Text placed on both sides of the number in the length message, read from the system
		// property named space.
		String space = System.getProperty("space");
		
		if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			
			// Only the minimum length is checked, sense field first, so one click reports at most
			// one short field; with a minimum of 15, a 14-base sense primer shows the sense
			// message and puts focus back there.
			if (itsSenseTxtFld.getText().length() < itsMinValue) {
				
				String primerMsg = MSGBundle.getValue("MIN_BASES1")      + space 	   +
								   itsMinValue                          + space 	   +
								   MSGBundle.getValue("SENSE_MIN_BASES2"); 
				
				JOptionPane.showMessageDialog( itsParentFrame, 
											   primerMsg,
											   PApplication.APP_TITLE,
											   JOptionPane.ERROR_MESSAGE );
											   
				itsSenseTxtFld.grabFocus();
				
			} else if (itsAntiSenseTxtFld.getText().length() < itsMinValue) {
				
				String primerMsg = MSGBundle.getValue("MIN_BASES1")          + space 	   +
								   itsMinValue							     + space 	   +
								   MSGBundle.getValue("ANTISENSE_MIN_BASES2"); 
								   
				JOptionPane.showMessageDialog( itsParentFrame, 
											   primerMsg,
											   PApplication.APP_TITLE,
											   JOptionPane.ERROR_MESSAGE );
											   
				itsAntiSenseTxtFld.grabFocus();
				
			} else {
				// Disposing first is harmless, because the fields keep their text and
				// writePrimerPair reads it through the getters afterwards.
				dispose();
				itsOption = 0;
				writePrimerPair();
			}
		}
		if (evt.getActionCommand().
				equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {

			try {	
				// Outside SYBR mode the help page follows the selected radio button; in SYBR mode
				// the file name given to the constructor is used.
				if ( itsParentFrame.getApp().getAppMode() != IAppParameters.SYBRGREEN_MODE ) {
					if (itsDefaultPrimerRBtn.isSelected())
						itsHelpFileName = FileBundle.getValue("PRIMER_ADD_HELP_INDEX")+".htm";
					if (itsNASBAPrimerRBtn.isSelected())
						itsHelpFileName = FileBundle.getValue("NASBA_PRIMER_ADD_HELP_INDEX")+".htm";
				}
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName);
				itsHelpDialog.showHelp();				
			} catch(Exception exc) {
				exc.printStackTrace();
			}
		}
			
	} // actions(ActionEvent)
	
	/**
	 * Hands the sense field to the base dialog as its initiator component.
	 */
	protected Component getIntiatorComponent() {
		
		return itsSenseTxtFld;
		
	} // getIntiatorComponent()

	/**
	 * The caller reads this after the dialog closes to learn whether default or NASBA search was
	 * chosen.
	 */
	public int getPrimerSearchType() {
		
		return itsPrimerSearchType;
		
	} // getPrimerSearchType()
	public void setPrimerSearchType(int type){
		
		itsPrimerSearchType = type;
		
	} // setPrimerSearchType(int)
	/**
	 * Both avoid queries read the check boxes directly, so they return false while a box is
	 * disabled and unchecked.
	 */
	public boolean isTemplateSearchChecked ()
	{
		return itsAvoidTempStructChkBox.isSelected ();
	}
	public boolean isAvoidCHomologyChecked ()
	{
		return itsAvoidCHomologyChkBox.isSelected ();
	}
	public class PrimerSearchTypeListener implements ItemListener {
		/**
		 * Unchecking the import box fires ImportPrimerListener, which clears both fields; an empty
		 * pair is then what setTextValues saves for the type being left.
		 */
		public void itemStateChanged(ItemEvent ie) {
			if (itsImportPrimersChkBox.isSelected())
				itsImportPrimersChkBox.setSelected(false);
			itsChange++;
			ItemSelectable is = ie.getItemSelectable();
			// Only the select event of the newly chosen button changes the search type and labels;
			// the deselect event of the old button is just counted.
			if (is == itsDefaultPrimerRBtn) {
				if (((JRadioButton) is).isSelected()) {
					setPrimerSearchType(IAppParameters.DEFAULT_PRIMER_SEARCH);
					setLabelForDefault();
					itsSearchType = 0;
				}
			} else {//NASBA radio button
				if (((JRadioButton) is).isSelected()) {
					setPrimerSearchType(IAppParameters.NASBA_PRIMER_SEARCH);
                    setLabelForNASBA();
					itsSearchType = 1;
				}
			}
			// Switching buttons fires a deselect and a select event; act once per switch
            if (itsChange % 2 == 0)
            {           	
            	// The even count relies on the select event arriving second, so itsSearchType
            	// already names the new type. Example: start standard, click NASBA gives count 2,
            	// the NASBA pair is read and the standard text is saved; click standard gives
            	// count 4 and the Std pair returns; click NASBA gives count 6 and the Alt pair
            	// returns.
            	if (itsChange == 2) {
            		readPrimerPair();
            	} else {
            		if (itsSearchType == 1) {	
				        itsSensePrimer     = itsAltSensePrimer;
				        itsAntiSensePrimer = itsAltAntiSensePrimer;
            		}                      		
			        else {
			        	itsSensePrimer     = itsStdSensePrimer;
			        	itsAntiSensePrimer = itsStdAntiSensePrimer;
                    }                		
            	}
			 // Saves the text the fields still hold for the old type, then shows the pair chosen
			 // above.
			 setTextValues();
            }
		}
	} // PrimerSearchTypeListener
    /**
     * Called once itsSearchType already names the new type, both from primerOptionPanel at
     * start-up and from PrimerSearchTypeListener. It saves the current field text into the other
     * type's slot, then writes itsSensePrimer and itsAntiSensePrimer into the fields.
     */
    public void setTextValues() {
    	if ( itsSearchType == 0) {
        	itsAltSensePrimer = itsSenseTxtFld.getText ();
    		itsAltAntiSensePrimer = itsAntiSenseTxtFld.getText ();
    	}
    	else {
        	itsStdSensePrimer = itsSenseTxtFld.getText ();
    		itsStdAntiSensePrimer = itsAntiSenseTxtFld.getText ();
        }
		itsSenseTxtFld.setText( itsSensePrimer );
		itsAntiSenseTxtFld.setText( itsAntiSensePrimer );
        
    } // setTextValues()
	
	/**
	 * Runs both when the user toggles the box and when PrimerSearchTypeListener unchecks it during
	 * a radio switch.
	 */
	private class ImportPrimerListener implements ItemListener {
		public void itemStateChanged (ItemEvent ie)
		{
			// A selected SNP or a missing import disables the box at the first event, so the box
			// cannot be used again in this dialog.
			if (isSelectedSNP)
				itsImportPrimersChkBox.setEnabled(false);

			if (!isPrimerImported)
				itsImportPrimersChkBox.setEnabled(false);
			else if (itsImportPrimersChkBox.isSelected() ){           
				// Checking the box replaces whatever was typed, and unchecking it clears both
				// fields instead of restoring the earlier text.
				itsSenseTxtFld.setText(itsImportedPrimers[0]);
				itsAntiSenseTxtFld.setText(itsImportedPrimers[1]);
			} else {
				itsSenseTxtFld.setText("");
				itsAntiSenseTxtFld.setText("");
			}
		}

	} // ImportPrimerListener

} // class ManualPrimerDlg
