/*
 * Collects template structure prediction settings (folding temperature, strand choice, a From/To
 * range per selected sequence and a launch-result flag) and turns them into one
 * TemplateStructParameter per sequence. Each constructor sets itsTopFrame, loads saved settings
 * with readParam, then runs initializeComponents, setLayout and pack; that order matters because
 * the later steps read itsTopFrame and itsTemplateStructParam. Pressing Search runs actions, which
 * checks the fields and range lengths, then setParam, which builds the parameter list, saves the
 * last parameter and the email to files, and disposes the dialog. In beacon mode a standard/NASBA
 * radio pair switches itsTemplateStructParam between the two objects in itsParamObjList. In
 * methylight taqman mode a strand panel decides which strand codes go into each parameter. Callers
 * collect the results through getSecStructParam and getTemplateParamList.
 */
package com.braderen.oligoproject.tempstruct.gui;

import com.braderen.bd.gui.BDTopFrame;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.tempstruct.data.TemplateStructParameter;
import com.braderen.common.tempstruct.data.TemplateStructParameterNASBA;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.tempstruct.TemplateStructBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * TemplateStructSearchDlg.java
 * 
 * This Dialog box is for Template structure prediction.
 */
public class TemplateStructSearchDlg extends PAbstractDlg
{
	/**
	 * Column counts for text fields: TEMP_COL_SIZE is given to the folding temperature field and
	 * EMAIL_FIELD_COL_SIZE to the email field.
	 */
	private final int  COL_SIZE 			= 8;
	private final int  TEMP_COL_SIZE 	 	= 4;
	private final int  EMAIL_FIELD_COL_SIZE = 18;
		
	/** Used to hold values of parameters for template structure search
	 */	
	private TemplateStructParameter itsTemplateStructParam;
		
	/** Folding temperature field
	 */	
	private FloatField		itsFoldingTempField;

	/** Email address field
	 */
	private EmailIDField    itsEmaiIdField;
		
	/** Default button
	 */
	private JButton 		itsDefaultButton;
	
	/** Launch result
	 */
	private JCheckBox		itsLaunchResult;
	
	/** Selected sequence information
	 */
	private SelectedSeqInfo	itsSelectedSeqInfo;

	/**
	 * Help file shown by a new HelpDialog each time Help is pressed.
	 */
	private String itsHelpFileName="";

	/**
	 * Strand choice buttons, placed in itsStrandTypeRBtnGrp. They are built in every mode, but
	 * they are laid out and read in setParam only in methylight taqman mode.
	 */
	private JRadioButton itsSenseRButton;
	private JRadioButton itsAntiSenseRButton;
	private JRadioButton itsBothStrandButton;
	private ButtonGroup		itsStrandTypeRBtnGrp;

	/** Accession no label
	 */				
	private JLabel aAccessionNoLbl;
			
	/** Hold the accession number label
	 */				
	private JPanel aAccessionNoLblPnl;
	

	/**
	 * Standard/NASBA choice. These are created only in createRBtnPanel, which runs only in beacon
	 * mode, so every use of them is guarded by a beacon-mode check.
	 */
	private JRadioButton   itsStdPrimersRBtn;
	private JRadioButton   itsNASBAPrimersRBtn;
			
	private     final int    STD_MODE             = 0;
	private     final int    NASBA_MODE           = 1;
		
	/**
	 * Holds two parameter objects: slot 0 for standard and slot 1 for NASBA. initializeComponents
	 * fills them, and NASBAItemListener switches itsTemplateStructParam between them so each mode
	 * keeps its own values.
	 */
	private ArrayList itsParamObjList = new ArrayList();			
	public TopFrame itsTopFrame;


	/**
	 * Selected sequences, one range row for each. itsSelSeqCount caches the list size and is set
	 * in initSeqLengthParameter.
	 */
	private List itsSelSeqList;
	private int  itsSelSeqCount;

	/**
	 * Parallel arrays indexed by row, so entry i in each array belongs to itsSelSeqList.get(i).
	 */
	private IntegerField[] itsSeqLenFromFldArr;
	private IntegerField[] itsSeqLenToFldArr;
	private JTextField[] itsAccnNumTxtFldArr;
	private final int DEF_TAQMAN_START_POS  = 1;
	private final int MAX_DIGITES  =4;
	private  List itsTemplateStructParamList;
	private JLabel itsAccnNoLbl;
	private JLabel itsFromLbl;
	private JLabel itsToLbl;
	/**
	 * When true, strand arrays also carry UM and UT codes next to the ME codes. See
	 * setStrandTypeArray.
	 */
	boolean isUMUTAvailable = true;
	/**
	 * Set only by the list constructor; -1 means the caller supplied no value. A strand redirect
	 * other than -1 overrides the saved strand choice in initializeComponents.
	 */
	int itsCpGStartRange = -1;
	int itsCpGEndRange = -1;
	int itsStrandTypeRedirect = -1;
	




	/** This constructor used by oligoprog main appl. 
  	 */
  	public TemplateStructSearchDlg( TopFrame topFrame, 
  											SelectedSeqInfo selectedSeqInfo,
  											String helpFileName)
  	{
  		// itsTopFrame must be set before readParam, which asks the top frame for the application
  		// mode. readParam must run before initializeComponents, which reads
  		// itsTemplateStructParam.
  		super(topFrame, TemplateStructBundle.getValue(
									"TEMPLATE_STRUCT_SEARCH_DLG_TITLE"));
		itsTopFrame = topFrame;
  		itsHelpFileName = helpFileName;
  		
  		readParam();

  		itsSelectedSeqInfo  = selectedSeqInfo;
  		itsSelSeqList = Collections.singletonList(selectedSeqInfo);
  		initializeComponents();
  		setLayout();
					  
		pack();
  	}
  	/**
  	 * Same steps as the single-sequence constructor, and it also records whether UM and UT strand
  	 * codes are offered.
  	 */
  	public TemplateStructSearchDlg( TopFrame topFrame, 
  											SelectedSeqInfo selectedSeqInfo,
  											String helpFileName,
  											boolean umut)
  	{
  		super(topFrame, TemplateStructBundle.getValue(
									"TEMPLATE_STRUCT_SEARCH_DLG_TITLE"));
		itsTopFrame = topFrame;
  		itsHelpFileName = helpFileName;
  		
  		readParam();
  		this.isUMUTAvailable = umut;
  		itsSelectedSeqInfo  = selectedSeqInfo;
  		itsSelSeqList = Collections.singletonList(selectedSeqInfo);
  		initializeComponents();
  		setLayout();
					  
		pack();
		
	}
	/**
	 * Takes several sequences. The first list entry becomes itsSelectedSeqInfo, so the list must
	 * not be empty. The strand redirect is stored before initializeComponents because that method
	 * uses it to preselect a strand button.
	 */
	public TemplateStructSearchDlg(TopFrame topFrame,
					 List selSeqList,
  					 String helpFileName,boolean umut,int strandType,int start,int end)
	{
					 		super(topFrame, 
									TemplateStructBundle.getValue(
									"TEMPLATE_STRUCT_SEARCH_DLG_TITLE"));
					
					    itsTopFrame = topFrame;		
					    itsHelpFileName = helpFileName;
					    readParam();
					    itsSelSeqList = selSeqList;
	  					this.isUMUTAvailable = umut;
					    itsSelectedSeqInfo  =(SelectedSeqInfo) itsSelSeqList.get(0);
					    itsCpGEndRange = end;  
					    itsCpGStartRange = start;		
					    itsStrandTypeRedirect = strandType;	
					    initializeComponents();
					    setLayout();
					    pack();
				
					}

	/** initializeComponents
  	 *
  	 * This method initializes GUI components.
  	 */
  	protected void initializeComponents()
  	{
  		// Runs the base dialog's initialization before the inherited OK, Cancel and Help buttons
  		// are adjusted further down.
  		super.initializeComponents();

		itsAccnNoLbl = new JLabel(MenuBundle.getValue(
									  	"ACCESSION_LBL"));
		itsFromLbl = new JLabel(MenuBundle.getValue(
									  	"FROM_COL"));
		itsToLbl = new JLabel(MenuBundle.getValue(
									  	"TO_COL"));

		// Builds the per-row accession, From and To fields. getRangePanel, actions and setParam
		// all rely on these arrays.
		initSeqLengthParameter();


		// The loaded parameter goes into the slot that matches its NASBA flag. The other slot gets
		// a fresh object of the matching type, so a later switch always finds a parameter there.
		if(itsTemplateStructParam.isNASBARdBtnSelected() == true)
        {
            itsParamObjList.add(new TemplateStructParameter());
            itsParamObjList.add(itsTemplateStructParam);
        }
        else
        {
           	itsParamObjList.add(itsTemplateStructParam);
			itsParamObjList.add(new TemplateStructParameterNASBA());             		
        }	
		itsLaunchResult = new JCheckBox(TemplateStructBundle.getValue(
											"LAUNCH_RES_CHKBOX_VAL"));
											
		itsLaunchResult.setSelected(itsTemplateStructParam.isResultLaunch());
		itsLaunchResult.setMnemonic(KeyEvent.VK_L);	
		// A saved strand type of 3 preselects the antisense button. Any other value preselects the
		// sense button.
		boolean isSense=true ;
		if(itsTemplateStructParam.getStrandType()==3) isSense = false;
		
		itsSenseRButton  = new JRadioButton(TemplateStructBundle.getValue("SENSE_STRAND"), isSense);
		itsSenseRButton.setMnemonic(KeyEvent.VK_N);
		
		itsAntiSenseRButton = new JRadioButton(TemplateStructBundle.getValue("ANTISENSE_STRAND"), !isSense);
		itsAntiSenseRButton.setMnemonic(KeyEvent.VK_A); 
		
		itsBothStrandButton  = new JRadioButton(TemplateStructBundle.getValue("BOTH_STRAND"), isSense);
		itsBothStrandButton.setMnemonic(KeyEvent.VK_B);
		
		itsStrandTypeRBtnGrp   = new ButtonGroup();
		itsStrandTypeRBtnGrp.add(itsSenseRButton);
		itsStrandTypeRBtnGrp.add(itsAntiSenseRButton);
		itsStrandTypeRBtnGrp.add(itsBothStrandButton);
		
		// A strand type handed to the list constructor replaces the saved choice. -1, or a value
		// that matches none of the three constants, leaves the saved choice as it is.
		if(itsStrandTypeRedirect != -1)
		{
			if(itsStrandTypeRedirect == IAppParameters.ANTISENSE_STRAND)
				itsAntiSenseRButton.setSelected(true);
			else if(itsStrandTypeRedirect == IAppParameters.SENSE_STRAND)
				itsSenseRButton.setSelected(true);
			else if(itsStrandTypeRedirect == IAppParameters.BOTH_STRAND)
				itsBothStrandButton.setSelected(true);
		}
  		// The field starts at the saved folding temperature. Any exception while building it is
  		// printed and not rethrown.
  		try 
  		{
  		float foldingTemp = itsTemplateStructParam.getFoldingTemperature();
		itsFoldingTempField = new FloatField(foldingTemp, 
											0, 
											100, 
											55.0f,
											TEMP_COL_SIZE);
		itsFoldingTempField.setColumns(TEMP_COL_SIZE);											
		itsFoldingTempField.validateOnFocusLost(true);
  		}catch(Exception e){
  		e.printStackTrace();
  		}
		// Shows the address readParam settled on: the saved email, or the registration PI email
		// when the saved one is blank.
		itsEmaiIdField = new EmailIDField();
		itsEmaiIdField.setText(itsTemplateStructParam.getEmailAddress());
		itsEmaiIdField.setColumns(EMAIL_FIELD_COL_SIZE);

		itsDefaultButton = new JButton(MenuBundle.getValue(
									"DIALOG_BUTTON_DEFAULT"));
		// The Default button's natural size becomes the shared size for Search, Cancel and Help.
		// actions compares action commands against the same DIALOG_BUTTON_SEARCH bundle value, so
		// the label set here and that check must stay in step.
		itsDefaultButton.setPreferredSize(
							itsDefaultButton.getPreferredSize());
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsOkBtn.setPreferredSize(itsDefaultButton.getPreferredSize());
		itsCancelBtn.setPreferredSize(itsDefaultButton.getPreferredSize());
		itsHelpBtn.setMinimumSize(itsDefaultButton.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsDefaultButton.getPreferredSize());

		// Sends Default clicks to the same inherited listener the other dialog buttons use, so
		// they end up in the actions dispatch.
		setButtonsListener();

		setMnemonics();

		// Closing from the window frame calls closeDialog instead of setParam, so no parameters
		// are built or saved.
		addWindowListener(new WindowAdapter()
    					 {
    					 
       						public void windowOpened(WindowEvent e)
       						{

        					}
		    
		    				public void windowClosing(WindowEvent e)
		    				{
		      	 					closeDialog();
		    				}
      					});
  	}


	  	/** setLayout
  	 *
  	 * This method sets the layout for the GUI components.
  	 */
  	protected void setLayout()
  	{
  		// In beacon mode the standard/NASBA panel goes above the parameters. This is the only call
  		// that creates those buttons.
  		if(itsTopFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE)
		{
  			getContentPane().add(createRBtnPanel(), BorderLayout.NORTH);
		}
  		getContentPane().add(accessionNoPanel(), BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
  	}

  	/** CreateRBtnPanel
  	 *
  	 * This method creates radio button panel for std or NASBA options
  	 * field,
  	 * 
  	 */
  	 private JPanel createRBtnPanel()
  	 {
		// The initial selection follows the loaded NASBA flag. The item listeners are added only
		// after that, so setting the selection here does not trigger a parameter switch.
		itsStdPrimersRBtn  = new JRadioButton(
									MenuBundle.getValue("STD_PRIMERS"), true);
		itsNASBAPrimersRBtn = new JRadioButton(
									MenuBundle.getValue("NASBA_PRIMERS"), false); 
		if(itsTemplateStructParam.isNASBARdBtnSelected() == true)
		{
			itsNASBAPrimersRBtn.setSelected(true);
			itsStdPrimersRBtn.setSelected(false);
		}
		else
		{
			itsStdPrimersRBtn.setSelected(true);
			itsNASBAPrimersRBtn.setSelected(false);
		}      	 	 			
   		ButtonGroup bGroup = new ButtonGroup();
   		bGroup.add(itsStdPrimersRBtn);
   		bGroup.add(itsNASBAPrimersRBtn);
   		itsStdPrimersRBtn.addItemListener(new NASBAItemListener());
   		itsNASBAPrimersRBtn.addItemListener(new NASBAItemListener());

		itsStdPrimersRBtn.setMnemonic(KeyEvent.VK_S);
		itsNASBAPrimersRBtn.setMnemonic(KeyEvent.VK_N);
 
   		JPanel topPanel = new JPanel();
   		topPanel.setLayout(new GridLayout(1, 1));
   		topPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
   		// Wraps the earlier 2-pixel empty border inside the titled border, so the empty border
   		// acts as inner padding.
   		topPanel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(MenuBundle.getValue(
												"BLASTSRCH_B_TITLE")),
                                            topPanel.getBorder()));

   		topPanel.add(itsStdPrimersRBtn);
   		topPanel.add(itsNASBAPrimersRBtn);
   		return topPanel;
  	}
  	
  	/**
  	 * createButtonPanel()
  	 *
  	 * This method creates buttons panel
  	 */
  	private JPanel createButtonPanel()
  	{
  		// Leaves Search as the only button in the row that can become the dialog's default button.
  		itsCancelBtn.setDefaultCapable(false);
  		itsDefaultButton.setDefaultCapable(false);
   		itsHelpBtn.setDefaultCapable(false);
   
  		JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
  		defaultPanel.add(itsDefaultButton);
   
	   	JPanel bottomPanel = new JPanel();
  		bottomPanel.setLayout(new BoxLayout(bottomPanel, 
  									BoxLayout.X_AXIS));
   		bottomPanel.add(itsOkBtn);
   		bottomPanel.add(Box.createRigidArea(new Dimension(5,5)));
   		bottomPanel.add(itsCancelBtn);
   		bottomPanel.add(Box.createRigidArea(new Dimension(5,5)));
   		bottomPanel.add(itsHelpBtn);
   		bottomPanel.add(Box.createRigidArea(new Dimension(5,5)));

   		JPanel buttPanel = new JPanel();
	   	buttPanel.setLayout(new BorderLayout());
   		buttPanel.add(defaultPanel, BorderLayout.WEST);
   		buttPanel.add(bottomPanel, BorderLayout.EAST);	
   
   		// Hands the characters H and D and the Escape key to the inherited focus manager as ones
   		// to ignore. D is also the Default button's mnemonic.
   		char igc[] = {'H', 'D'};
   		int ige[] = {KeyEvent.VK_ESCAPE};
   		itsTKFldFocusManager.setIgnoreChars(igc);
   		itsTKFldFocusManager.setIgnoreKeyEvents(ige);
   		TKFldMouseListener toolTipLnr = new TKFldMouseListener();
   		itsHelpBtn.addMouseListener(toolTipLnr);
   		itsDefaultButton.addMouseListener(toolTipLnr);
  		
  		return buttPanel;
  	}

  	/**
  	 * Stacks the strand panel (methylight taqman mode only) on top, the parameter panel in the
  	 * middle and the range table at the bottom.
  	 */
  	private JPanel accessionNoPanel()
  	{
		JPanel strandTypePnl = new JPanel(new GridLayout());
		strandTypePnl.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("CHOOSE_STRAND")));
		strandTypePnl.add(itsSenseRButton);
		strandTypePnl.add(itsAntiSenseRButton);
		strandTypePnl.add(itsBothStrandButton);


  		JPanel topPanel = new JPanel();
		JPanel rParamPanel = new JPanel();

		rParamPanel.setLayout(new BorderLayout());

		if(itsTopFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			topPanel.setLayout(new BoxLayout(topPanel,BoxLayout.Y_AXIS));
			topPanel.add(strandTypePnl);
			rParamPanel.add(topPanel,BorderLayout.NORTH);
		
		}
		rParamPanel.add(searchParamPanel(), BorderLayout.CENTER);
		rParamPanel.add(getRangePanel(), BorderLayout.SOUTH);

    	return rParamPanel;
  	}
  	/**
  	 * Lays out a two-column grid with labels on the left and fields on the right. Folding
  	 * temperature is the first row, email the second, and the launch-result checkbox sits below.
  	 */
  	private JPanel searchParamPanel()
  	{
		JLabel emailLbl = new JLabel(TemplateStructBundle.getValue(
									"EMAIL_ADDRS_LBL"));
		emailLbl.setLabelFor(itsEmaiIdField);
		emailLbl.setDisplayedMnemonic(KeyEvent.VK_E);
		
		JLabel foldingTempLbl = new JLabel(TemplateStructBundle.getValue(
									"FOLDING_TEMPERATURE_LBL"));
		foldingTempLbl.setDisplayedMnemonic(KeyEvent.VK_T);
		foldingTempLbl.setLabelFor(itsFoldingTempField);
					
        JPanel labelPanelLeft    = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The int argument is taken as an insertion index. FlowLayout.LEFT is 0, so the label goes
        // first in the panel.
        labelPanelLeft.add(emailLbl, FlowLayout.LEFT);

		JPanel labelPanelRight    = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanelRight.add(foldingTempLbl, FlowLayout.LEFT);

		JPanel jpanelLabelTitle    = new JPanel(new GridLayout(0,1));
		jpanelLabelTitle.add(labelPanelRight);
		jpanelLabelTitle.add(labelPanelLeft);


	
        JPanel fieldPanelLeft    = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel fieldPanelRight    = new JPanel(new GridLayout(0,1));

		fieldPanelLeft.add(itsEmaiIdField);

    	JPanel FoldingTemppanel    = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel degreeCLbl = null;
		degreeCLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
        FoldingTemppanel.add(itsFoldingTempField);
        FoldingTemppanel.add(degreeCLbl);
      
		fieldPanelRight.add(FoldingTemppanel);
		fieldPanelRight.add(fieldPanelLeft);
		
		JPanel panelUpper = new JPanel();
		panelUpper.setLayout(new BoxLayout(panelUpper, BoxLayout.X_AXIS));
		panelUpper.add(jpanelLabelTitle);
		panelUpper.add(fieldPanelRight);
						
    	JPanel panelCheckBox    = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelCheckBox.add(itsLaunchResult);
		JPanel parentPanel = new JPanel(new BorderLayout());		
		parentPanel.add(panelUpper, BorderLayout.CENTER);
		parentPanel.add(panelCheckBox, BorderLayout.SOUTH);
		parentPanel.setBorder(BorderFactory.createTitledBorder(TemplateStructBundle.getValue("PARAMS_PANEL_TITLE")));
		
    	return parentPanel;
  	}
  	
  	private void setButtonsListener()
  	{
  		itsDefaultButton.addActionListener(itsBtnListener);
  	}
  	
  	private void setMnemonics()
  {
  		itsDefaultButton.setMnemonic(KeyEvent.VK_D);
  }

	  		
	/**
	 * Default resets the launch checkbox, every row's From and To fields and the temperature. In
	 * beacon mode with NASBA selected the temperature is set to 41.0 instead of the field's
	 * default. Email is left unchanged. A TKOutOfRangeException stops the remaining resets inside
	 * the try, but the taqman strand reset after it still runs.
	 */
	protected void defaultValues()
  	{
  		itsLaunchResult.setSelected(true);
		int i = 0;
		try {
			for (i=0; i < itsSelSeqList.size(); i++)
			{
				itsSeqLenFromFldArr[i].setToDefaultValue();
				itsSeqLenToFldArr[i].setToDefaultValue();
			}
			if(itsTopFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE){
				if (itsNASBAPrimersRBtn.isSelected())
				{
					itsFoldingTempField.setValue(41.0f);
				}
				else if (itsStdPrimersRBtn.isSelected())
					itsFoldingTempField.setToDefaultValue();
			}
			else
				itsFoldingTempField.setToDefaultValue();
		} catch (TKOutOfRangeException e) {
			e.printStackTrace();
		}
		if(itsTopFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
		{
			itsSenseRButton.setSelected(true);
		}
  	}

  	/** setParam
  	 *
  	 * This method builds the search parameters for each selected sequence.
  	 */  	
  	protected void setParam()    
  	{
		// Retrieve salt concentrations from the reaction conditions
		
		ReactionConditions reactionConditions=itsTopFrame.getApp().getReactionConditions();
		// Salt concentrations are read once and copied into every row's parameter.
		float mv=reactionConditions.getMonovalentConc();
		float mgc=reactionConditions.getMgConc();
		
		TemplateStructParameter structParam = null;
		itsTemplateStructParamList = new ArrayList();
		// Builds one parameter per row. Each one shares the temperature, strand, launch flag and
		// registration data, and takes its own From/To from row i.
		for (int i = 0; i < itsSelSeqCount; i++)
		{
  		structParam = new TemplateStructParameter();
  			if(itsTopFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE)
  			{
  				structParam.setIsNASBARdBtnSelected(itsNASBAPrimersRBtn.isSelected());
  			}
  
  		structParam.setFoldingTemperature(CommonUtils.parseFloat(itsFoldingTempField.getText()));
      			
  		structParam.setNaConc(mv);
  		structParam.setMgConc(mgc);
			
			// Outside methylight taqman mode the strand type is the literal 1 and no strand array
			// is attached.
			int strandType = 1;
			if(itsTopFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
			{
				if(itsSenseRButton.isSelected())
					strandType = IAppParameters.SENSE_STRAND;
				else if(itsAntiSenseRButton.isSelected())
					strandType = IAppParameters.ANTISENSE_STRAND;
				else if(itsBothStrandButton.isSelected())
					strandType = IAppParameters.BOTH_STRAND;

		  		structParam.setStrandType(strandType);
				// For example, with both strands selected and UM/UT available, the array holds six
				// codes; without UM/UT it holds two.
				structParam = setStrandTypeArray(strandType,structParam);
			
			}
			else
				structParam.setStrandType(strandType);
  	
  			structParam.setResultLaunch(itsLaunchResult.isSelected());
			BDTopFrame bdTopFrame = (BDTopFrame)(Object)itsParentFrame;
			Map regMap = BDTopFrame.getRegistrationInfoMap();
			// The email stored in the parameter is the registration PI email, not the text of the
			// email field. That field's text goes only to the misc file through writeEmail.
			structParam.setEmailAddress((String)regMap.get("PIEmail"));
			structParam.setRegNo((String)regMap.get("RegNo"));
		
			
			// Range of the sequence taken from the range fields
			
			structParam.setRangeFrom(Integer.parseInt(itsSeqLenFromFldArr[i].getText()));
			structParam.setRangeTo(Integer.parseInt(itsSeqLenToFldArr[i].getText()));
			// parseInt depends on actions having already validated each range field; text that is
			// not a number would throw NumberFormatException here.
			itsTemplateStructParamList.add(structParam);
  		}
  		// After the loop this holds the last row's parameter, which is the one writeParam saves
  		// and getSecStructParam returns. With zero rows it becomes null.
  		itsTemplateStructParam = structParam;
  		writeParam();
	}

  	/**
  	 * Dispatches on the action command string, comparing it with the localized button labels from
  	 * MenuBundle.
  	 */
  	protected void actions(ActionEvent ae)
  	{
  		if (ae.getActionCommand().equals(MenuBundle.getValue(
										"DIALOG_BUTTON_SEARCH")))
  		{
   			// Order of checks: email first, then for each row its From field, To field and the
   			// temperature. The first field that fails gets focus and the search stops.
   			if (itsEmaiIdField.validateText())
   			{
			   	for (int i=0; i < itsSelSeqCount; i++)
				{
			   	if (!itsSeqLenFromFldArr[i].validateText())
				{
					itsSeqLenFromFldArr[i].grabFocus();    //For focus
					return;
				}
               
                if (!itsSeqLenToFldArr[i].validateText())
				{
					itsSeqLenToFldArr[i].grabFocus();
					return;
				}


				// An invalid folding temperature gets the focus and stops the search before the
				// range-length check.
				if (!itsFoldingTempField.validateText())
				{
					itsFoldingTempField.grabFocus();
					return;
				}
				if(itsFoldingTempField.validateText())
				{
					
					try {
						// A reversed range is swapped in the fields themselves, so From 900 and To
						// 100 become 100 and 900. Range exceptions raised here are ignored.
						if (itsSeqLenFromFldArr[i].getValue() > itsSeqLenToFldArr[i].getValue()) 
						{
						    
							int temp = itsSeqLenFromFldArr[i].getValue();
							itsSeqLenFromFldArr[i].setValue(itsSeqLenToFldArr[i].getValue());
							itsSeqLenToFldArr[i].setValue(temp);
							
						}
					} catch (TKOutOfRangeException e1) {
					}
					int lowerLimit= 0;
					int upperLimit = 0;
					int actualInputRange = 0;
					
					try
					{
						lowerLimit= itsSeqLenFromFldArr[i].getValue();
						upperLimit = itsSeqLenToFldArr[i].getValue();
					}
					catch (TKOutOfRangeException e) 							
					{
					}
					// Length is inclusive: 1..1200 gives 1200 and passes, while 1..1201 gives 1201
					// and fails. 1..50 passes and 1..49 fails. If reading the limits threw, both
					// stay 0, the length is 1, and the row is rejected.
					actualInputRange= upperLimit-lowerLimit+1;
					if((actualInputRange > 1200) || (actualInputRange<50))
					{
						JOptionPane.showMessageDialog(this, 
								TemplateStructBundle.getValue(
									"INVALID_SEQ_RANGE_MSG")+50+
									" and "+1200 +".",TemplateStructBundle.getValue(
									"INVALID_SEQ_RANGE_TITLE"),JOptionPane.ERROR_MESSAGE);

						itsSeqLenFromFldArr[i].grabFocus();
						return;
					}  	   	 	
				}
				}
				 

	     		// Every row passed, so the option flag is set to 0, the parameters are built and
	     		// saved, and the dialog closes.
	     		itsOption = 0;
				setParam();

		  		dispose();
		   	}
		   	else
		   	{
			    itsEmaiIdField.grabFocus();
		   	}
  		}
  		else if (ae.getActionCommand().equals(MenuBundle.getValue(
												"DIALOG_BUTTON_DEFAULT")))
		{
  			defaultValues();
  		}
  		else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				// A new help dialog is created on every press. Failures are printed and the dialog
				// stays open.
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFileName );
				itsHelpDialog.showHelp();
			}catch(Exception e){e.printStackTrace();}
		}
  	}
  	
	/** Stores the folding temperature field value in the current parameter.
	 */
	public void saveValues()
  	{
  		try
  		{
			itsTemplateStructParam.setFoldingTemperature(itsFoldingTempField.getValue());
  		}catch(TKOutOfRangeException e){e.printStackTrace();}
  	}
  	
  	public void fillValues()
  	{
  		try
  		{
			itsFoldingTempField.setValue(itsTemplateStructParam.getFoldingTemperature());
  		}catch(TKOutOfRangeException e){e.printStackTrace();}
  	}
  	
  	/** Reads the saved parameters from file.
  	 */
  	private void readParam()
  	{
    	try
    	{
   			ObjectInputStream ois = new ObjectInputStream(
								new FileInputStream(
								System.getProperty("user.dir") +
								System.getProperty("file.separator") +
								FileBundle.getValue("DATA_FILES_FOLDER") +
				  				System.getProperty("file.separator") +
								TemplateStructBundle.getValue(
								"TEMPLATE_STRUCT_PARAM_FILE")));

				itsTemplateStructParam = 
					(TemplateStructParameter)ois.readObject();
		
				ois.close();
			}catch(Exception exp){}
	    //Only std oligo search Dialog needs them
		if (itsTopFrame.getApp().getAppMode() != IAppParameters.BEACON_MODE && 
			itsTemplateStructParam != null &&
			itsTemplateStructParam.isNASBARdBtnSelected() == true)
		{
			itsTemplateStructParam.setFoldingTemperatureToDef();
	   		itsTemplateStructParam.setIsNASBARdBtnSelected(false);
		}

		if (itsTemplateStructParam == null)
		{
			itsTemplateStructParam = new TemplateStructParameter();
		}		

			itsTemplateStructParam.setEmailAddress(readEMail());

			if (itsTemplateStructParam.getEmailAddress() == null ||
				itsTemplateStructParam.getEmailAddress().trim().equals(""))
			{
									//Set the PI's email id, user will obliged to change it, if needed
				Map regMap = BDTopFrame.getRegistrationInfoMap();
				itsTemplateStructParam.setEmailAddress((String)regMap.get("PIEmail"));
			}
  	}
	
	/**
	 * Overwrites the parameter file with the current parameter, then stores the email field's
	 * text. If writing the parameter throws, the email is not written either, and the exception is
	 * swallowed.
	 */
	private void writeParam()
  	{
    	try
    	{
   			ObjectOutputStream oos = new ObjectOutputStream(
			new FileOutputStream(
			System.getProperty("user.dir") + 
			System.getProperty("file.separator") + 
			FileBundle.getValue("DATA_FILES_FOLDER") +
		    System.getProperty("file.separator") +
		    TemplateStructBundle.getValue("TEMPLATE_STRUCT_PARAM_FILE")));

	  		oos.writeObject(itsTemplateStructParam);
		
			oos.close();
			writeEmail(itsEmaiIdField.getText());
		}catch(Exception exp){}	
  	}

	/** getSecStructParam
  	 *
  	 * This method is used to retrieve the template structure parameters 
  	 * collected through this form. 
  	 *
     */
  	public TemplateStructParameter getSecStructParam()
	{
		// After Search this returns the last row's parameter. Before that it returns the loaded
		// parameter, or the one the NASBA switch selected.
		return itsTemplateStructParam;
	}
 
  	/**
  	 * Builds a left-aligned flow layout with a 5-pixel horizontal gap and a 2-pixel vertical gap.
  	 */
  	private FlowLayout getFlowLayout()
  	{
    	return new FlowLayout(FlowLayout.LEFT, 5, 2);
  	}

	/** readEMail 
  	 *
  	 * This utility method is used to read the e-mail id from file.
     */
	private String readEMail()
	{
		String returnString = null;
    	try
    	{
   			ObjectInputStream ois = new ObjectInputStream(
								new FileInputStream(
								System.getProperty("user.dir") +
								System.getProperty("file.separator") +
								FileBundle.getValue("DATA_FILES_FOLDER") +
								System.getProperty("file.separator") +
								FileBundle.getValue("MISC_FILE")));

			returnString = (String)((HashMap)ois.readObject()).get("EMAIL");
			ois.close();
		}catch(Exception exp){}

		if (returnString == null)
		{
			returnString = "";
		}

		return returnString;
	}

	/** writeEmail 
  	 *
  	 * This utility method is used to store the e-mail id. 
     */
	private void writeEmail(String emailId)
	{
		try
		{
			HashMap misInfoMap = new HashMap();
   			ObjectOutputStream oos = new ObjectOutputStream(
			new FileOutputStream(
			System.getProperty("user.dir") + 
			System.getProperty("file.separator") +
			FileBundle.getValue("DATA_FILES_FOLDER") +
			System.getProperty("file.separator") +
			FileBundle.getValue("MISC_FILE")));

  			misInfoMap.put("EMAIL", emailId);
  			oos.writeObject(misInfoMap);
			
          	oos.close();
		}
		catch(Exception ex){ex.printStackTrace();} 	
	}


	/**
	 * Same mapping as the two-argument version, but it writes the array into
	 * itsTemplateStructParam. The codes are: sense gives ME sense (plus UM and UT sense);
	 * antisense gives the antisense codes; both gives sense/antisense pairs in ME, UM, UT order.
	 * An unrecognized strand type sets a null array.
	 */
	public void setStrandTypeArray(int strandType)
	{
		int[] tempStrandArray = null ;
		if(strandType == IAppParameters.SENSE_STRAND)
		{
			if(!isUMUTAvailable)
			{
				tempStrandArray = new int[1];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
			}
			else
			{
				tempStrandArray = new int[3];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.UM_SENSE_STRAND;
				tempStrandArray[2] = IAppParameters.UT_SENSE_STRAND;
			}
		}
		else if(strandType ==IAppParameters.ANTISENSE_STRAND)
		{
			if(!isUMUTAvailable)
			{
				tempStrandArray = new int[1];
				tempStrandArray[0] = IAppParameters.ME_ANTI_SENSE_STRAND;
			}
			else
			{
				tempStrandArray = new int[3];
				tempStrandArray[0] = IAppParameters.ME_ANTI_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.UM_ANTI_SENSE_STRAND;
				tempStrandArray[2] = IAppParameters.UT_ANTI_SENSE_STRAND;
			}
		}
		else if(strandType ==IAppParameters.BOTH_STRAND)
		{
			if(!isUMUTAvailable)
			{
				tempStrandArray = new int[2];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.ME_ANTI_SENSE_STRAND;
				
			}
			else
			{
				tempStrandArray = new int[6];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.ME_ANTI_SENSE_STRAND;
				tempStrandArray[2] = IAppParameters.UM_SENSE_STRAND;
				tempStrandArray[3] = IAppParameters.UM_ANTI_SENSE_STRAND;
				tempStrandArray[4] = IAppParameters.UT_SENSE_STRAND;
				tempStrandArray[5] = IAppParameters.UT_ANTI_SENSE_STRAND;
			}
		}
		itsTemplateStructParam.setTempalteStrandArray(tempStrandArray);
	}
	/**
	 * Applies the same strand-to-code mapping to the given parameter and returns that same object,
	 * which lets setParam use the call in an assignment.
	 */
	public TemplateStructParameter setStrandTypeArray(int strandType,TemplateStructParameter templateParam)
	{
		int[] tempStrandArray = null ;
		if(strandType == IAppParameters.SENSE_STRAND)
		{
			if(!isUMUTAvailable)
			{
				tempStrandArray = new int[1];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
			}
			else
			{
				tempStrandArray = new int[3];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.UM_SENSE_STRAND;
				tempStrandArray[2] = IAppParameters.UT_SENSE_STRAND;
			}
		}
		else if(strandType ==IAppParameters.ANTISENSE_STRAND)
		{
			if(!isUMUTAvailable)
			{
				tempStrandArray = new int[1];
				tempStrandArray[0] = IAppParameters.ME_ANTI_SENSE_STRAND;
			}
			else
			{
				tempStrandArray = new int[3];
				tempStrandArray[0] = IAppParameters.ME_ANTI_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.UM_ANTI_SENSE_STRAND;
				tempStrandArray[2] = IAppParameters.UT_ANTI_SENSE_STRAND;
			}
		}
		else if(strandType ==IAppParameters.BOTH_STRAND)
		{
			if(!isUMUTAvailable)
			{
				tempStrandArray = new int[2];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.ME_ANTI_SENSE_STRAND;
				
			}
			else
			{
				tempStrandArray = new int[6];
				tempStrandArray[0] = IAppParameters.ME_SENSE_STRAND;
				tempStrandArray[1] = IAppParameters.ME_ANTI_SENSE_STRAND;
				tempStrandArray[2] = IAppParameters.UM_SENSE_STRAND;
				tempStrandArray[3] = IAppParameters.UM_ANTI_SENSE_STRAND;
				tempStrandArray[4] = IAppParameters.UT_SENSE_STRAND;
				tempStrandArray[5] = IAppParameters.UT_ANTI_SENSE_STRAND;
			}
		}
		templateParam.setTempalteStrandArray(tempStrandArray);
		return templateParam;
	}

			
	/**
	 * Builds a titled three-column table (accession, From, To) with a header cell above
	 * itsSelSeqCount rows. Each column grid therefore has one row more than the number of
	 * sequences.
	 */
	private JPanel seqLengthPanel()
  	{
		JPanel panelLabelTitle    = new JPanel(new GridLayout(1, 3));
		panelLabelTitle.setBorder(BorderFactory.createTitledBorder(
									MenuBundle.getValue(
									"SEQ_RANGE_BORDER_TITLE")));
				
		JPanel accnoPanel    	  = new JPanel(new GridLayout(itsSelSeqCount+1, 1));
		JPanel fromRangePanel     	  = new JPanel(new GridLayout(itsSelSeqCount+1, 1));
		JPanel toRangePanel     	  = new JPanel(new GridLayout(itsSelSeqCount+1, 1));
   
		JLabel aAccessionNoLbl = new JLabel("  "+MenuBundle.getValue(
									  	"ACCESSION_LBL")+"  ");
									  	
		JLabel fromRangeLbl = new JLabel(MenuBundle.getValue(
									  	"FROM_COL"));
		JLabel toRangeLbl = new JLabel(MenuBundle.getValue(
									  	"TO_COL"));
		aAccessionNoLbl.setBorder(BorderFactory.createRaisedBevelBorder());

		aAccessionNoLbl.setHorizontalAlignment(SwingConstants.CENTER);


		fromRangeLbl.setHorizontalAlignment(SwingConstants.CENTER);
		fromRangeLbl.setBorder(BorderFactory.createRaisedBevelBorder());

		toRangeLbl.setHorizontalAlignment(SwingConstants.CENTER);
		toRangeLbl.setBorder(BorderFactory.createRaisedBevelBorder());

		for (int i=0; i < itsSelSeqCount; i++)
		{
			itsAccnNumTxtFldArr[i].setEditable(false);
			itsAccnNumTxtFldArr[i].setBorder(
				BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0,1,1,1,Color.black), 
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
				
			itsSeqLenFromFldArr[i].setBorder(
				BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0,0,1,1,Color.black), 
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
			itsSeqLenToFldArr[i].setBorder(
				BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0,0,1,1,Color.black), 
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));			
		}			
		accnoPanel.add(aAccessionNoLbl);
		fromRangePanel.add(fromRangeLbl);
		toRangePanel.add(toRangeLbl);

		for (int i=0; i < itsSelSeqCount; i++)
		{
			accnoPanel.add(itsAccnNumTxtFldArr[i]);
			fromRangePanel.add(itsSeqLenFromFldArr[i]);
			toRangePanel.add(itsSeqLenToFldArr[i]);
		}
		panelLabelTitle.add(accnoPanel);	
		panelLabelTitle.add(fromRangePanel);
		panelLabelTitle.add(toRangePanel);
	
		return panelLabelTitle;
  	}
  	/**
  	 * Sizes the accession, From and To arrays from the sequence list. Each From field starts at 1
  	 * and each To field starts at min(sequence length, 1200), both bounded by 1 and the sequence
  	 * length. For example, a 3000-base sequence starts at 1..1200 and an 800-base one at 1..800.
  	 * An exception stops the remaining rows and is printed.
  	 */
  	public void initSeqLengthParameter()
	{
		int i = 0;

		List selSeqList = itsSelSeqList;
		itsAccnNumTxtFldArr = new JTextField[selSeqList.size()];
		
		itsSelSeqCount		= selSeqList.size();
		itsSeqLenFromFldArr		= new IntegerField[itsSelSeqCount];
		itsSeqLenToFldArr		= new IntegerField[itsSelSeqCount];

				
		for (int j=0; j < selSeqList.size(); j++)
		{
			String accnNo =((SelectedSeqInfo) selSeqList.get(j)).getAccNo(); 
			itsAccnNumTxtFldArr[j] = new JTextField(accnNo);
			itsAccnNumTxtFldArr[j].setBackground(getBackground());
							
		}		
	
		Iterator selSeqListItr = selSeqList.iterator();
		
		try {
			while (selSeqListItr.hasNext())
			{
				SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) selSeqListItr.next();
				int seqLength	= selSeqInfo.getSeqLength();
				int maxDefaultRange = 0;
				if (seqLength < Integer.parseInt(MSGBundle.getValue("MAX_SUPPORTED_RANGE")))
				{
					maxDefaultRange = seqLength;
				}
				itsSeqLenFromFldArr[i] = new IntegerField(1, 
									1, 
									seqLength, 
									1);
				itsSeqLenFromFldArr[i].validateOnFocusLost(true);

				maxDefaultRange = 0;
				maxDefaultRange = Math.min((selSeqInfo.getSeqLength()),
										   1200);
				
				itsSeqLenToFldArr[i] = new IntegerField(maxDefaultRange, 
												1,
												seqLength, 
												maxDefaultRange);
				itsSeqLenToFldArr[i].validateOnFocusLost(true);
				i++;	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds the range table. A fixed header row (trimColPanel) sits above a scrollable body whose
	 * three grid columns hold the accession, From and To field of every row.
	 */
	private JPanel getRangePanel()
	{
		JPanel rangePanel = new JPanel();
		rangePanel.setLayout(new BoxLayout(rangePanel, BoxLayout.X_AXIS));

		JPanel	itsAccnFldPanel = new JPanel(new GridLayout(itsSelSeqCount, 1));
		JPanel	itsFromLabelCntPanel = new JPanel(new GridLayout(itsSelSeqCount, 1));
		JPanel	itsToLabelCntPanel = new JPanel(new GridLayout(itsSelSeqCount, 1));

		itsAccnNoLbl.setBorder(BorderFactory.createRaisedBevelBorder());
		itsAccnNoLbl.setHorizontalAlignment(SwingConstants.CENTER);
		itsAccnNoLbl.setPreferredSize(itsAccnNoLbl.getPreferredSize());

		itsFromLbl.setHorizontalAlignment(SwingConstants.CENTER);
		itsFromLbl.setBorder(BorderFactory.createRaisedBevelBorder());
		itsFromLbl.setPreferredSize(itsFromLbl.getPreferredSize());
		
		itsToLbl.setHorizontalAlignment(SwingConstants.CENTER);
		itsToLbl.setBorder(BorderFactory.createRaisedBevelBorder());
		itsToLbl.setPreferredSize(itsToLbl.getPreferredSize());

		for (int i=0; i < itsSelSeqCount; i++)
		{
			itsAccnNumTxtFldArr[i].setEditable(false);
			itsAccnNumTxtFldArr[i].setPreferredSize(itsToLbl.getPreferredSize());
			itsAccnNumTxtFldArr[i].setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0,1,1,1,Color.black), 
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
			
			
			itsSeqLenFromFldArr[i].setPreferredSize(itsToLbl.getPreferredSize());
			itsSeqLenFromFldArr[i].setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0,0,1,1,Color.black), 
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
			
			itsSeqLenToFldArr[i].setPreferredSize(itsToLbl.getPreferredSize());
			itsSeqLenToFldArr[i].setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0,0,1,1,Color.black), 
				BorderFactory.createEmptyBorder(0, 0, 0, 0)));
				
			// Tab order runs From to To within a row. The To field of row i hands focus to the
			// From field of row i+1, and the last row's To field keeps the default order.
			itsSeqLenFromFldArr[i].setNextFocusableComponent(itsSeqLenToFldArr[i]);
		  	// The To field of row i passes focus to the From field of row i+1
			if (i+1 < itsSelSeqCount)
			{
				itsSeqLenToFldArr[i].setNextFocusableComponent(itsSeqLenFromFldArr[i+1]);
			}
		}
		
		JPanel accnFldPanel = new JPanel(new GridLayout(1, 1));
		JPanel fromCntFldPanel = new JPanel(new GridLayout(1, 1));
		JPanel toCntFldPanel = new JPanel(new GridLayout(1, 1));

		accnFldPanel.add(itsAccnNoLbl);
		fromCntFldPanel.add(itsFromLbl);
		toCntFldPanel.add(itsToLbl);
		
		JPanel trimColPanel = new JPanel(new GridLayout(1, 3));
		trimColPanel.add(accnFldPanel);
		trimColPanel.add(fromCntFldPanel);
		trimColPanel.add(toCntFldPanel);
		
		for (int i=0; i < itsSelSeqCount; i++)			
		{
			itsAccnFldPanel.add(itsAccnNumTxtFldArr[i]);
			itsFromLabelCntPanel.add(itsSeqLenFromFldArr[i]);
			itsToLabelCntPanel.add(itsSeqLenToFldArr[i]);
		}
				
		// All three columns take the To column's preferred size so the rows line up.
		itsAccnFldPanel.setPreferredSize(itsToLabelCntPanel.getPreferredSize());
		itsFromLabelCntPanel.setPreferredSize(itsToLabelCntPanel.getPreferredSize());
		itsToLabelCntPanel.setPreferredSize(itsToLabelCntPanel.getPreferredSize());
		
		rangePanel.add(itsAccnFldPanel);
		rangePanel.add(itsFromLabelCntPanel);
		rangePanel.add(itsToLabelCntPanel);
				
		JPanel	containerMainPanel = new JPanel(new BorderLayout());
		containerMainPanel.setBorder(BorderFactory.createTitledBorder(
									MenuBundle.getValue(
									"SEQ_RANGE_BORDER_TITLE")));

		// At most five rows set the visible size. With fields 60x20 pixels, three rows give a
		// 180x65 scroll area and eight rows give 300x105, with the extra rows reached by
		// scrolling. Index 0 is read, so at least one row is needed.
		int allottedWidth;
		int preferredHeight;
		
		// At most 5 rows are shown; more rows are reached by scrolling
		
		if (itsSelSeqCount <= 5) 
		{
			allottedWidth = ((int) itsSeqLenFromFldArr[0].getPreferredSize().getWidth()*itsSelSeqCount); 
		  	preferredHeight = ((int) itsSeqLenFromFldArr[0].getPreferredSize().getHeight()*(itsSelSeqCount));
			
			trimColPanel.getPreferredSize().setSize(allottedWidth/itsSelSeqCount, 
										preferredHeight/itsSelSeqCount);
		}
		else 
		{
			allottedWidth = ((int) itsSeqLenFromFldArr[0].getPreferredSize().getWidth())* 5; 
		  	preferredHeight = ((int) itsSeqLenFromFldArr[0].getPreferredSize().getHeight())* 5;

			trimColPanel.getPreferredSize().setSize(allottedWidth/5, 
										preferredHeight/5);
		}
		
		JPanel changingColPanel = new JPanel();
		changingColPanel.setLayout(new BoxLayout(changingColPanel, BoxLayout.X_AXIS));		
		changingColPanel.add(trimColPanel);
		// When the body scrolls, a blank label is added next to the header row.
		if (itsSelSeqCount > 5)
		{
			JLabel emptyLabel = new JLabel("     ");
			changingColPanel.add(emptyLabel);
		}
				
		JScrollPane scroll = new JScrollPane(rangePanel);
		scroll.setPreferredSize(new Dimension(allottedWidth, 
											  preferredHeight+5));

		containerMainPanel.add(scroll, BorderLayout.SOUTH);
		containerMainPanel.add(changingColPanel, BorderLayout.NORTH);
		
		return containerMainPanel;
	}
	
	
	/**
	 * Returns the list built by the last Search. It is null until setParam has run.
	 */
	public List getTemplateParamList()
	{
		return itsTemplateStructParamList;
	}

	/** inner class NASBAItemListener
      */
    public class NASBAItemListener implements ItemListener
    {
		/**
		 * Reacts only to the button that became selected and ignores deselection events, so each
		 * switch happens once. It saves the temperature into the current parameter, moves to slot
		 * 1 for NASBA or slot 0 for standard, then loads that slot's temperature into the field.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			ItemSelectable itemSelectable = e.getItemSelectable();
			if (itemSelectable == itsNASBAPrimersRBtn)
			{
				if (((JRadioButton)itemSelectable).isSelected()) 
				{
					saveValues();
					itsTemplateStructParam = (TemplateStructParameter)itsParamObjList.get(1);
					fillValues();
				}
			}
			else
			{
				if (((JRadioButton)itemSelectable).isSelected())
				{
					saveValues();
					itsTemplateStructParam = (TemplateStructParameter)itsParamObjList.get(0);
					fillValues();
				}
			}
		}
	}
}
