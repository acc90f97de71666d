package com.braderen.oligoproject.taqman.gui;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TaqManSearchDlg extends PAbstractDlg {
	/**
	 * This is the list which containing the selected sequences on which user wants to find the oligos.
	 */
	private List itsSelSeqList;
	/**
	 * This object holds the set of parameters used for finding out the taqman oligos.
	 */
	private TaqManParameters itsTaqManParameters;
	private IntegerField itsMinProbeLenTxtFld;
	private IntegerField itsMaxProbeLenTxtFld;
	private IntegerField itsMinPrimerLenTxtFld;
	private IntegerField itsMaxPrimerLenTxtFld;
	private IntegerField itsMinProductTxtFld;
	private IntegerField itsMaxProductTxtFld;
	private FloatField itsPrimerTargetTmTxtFld;
	private FloatField itsPrimerTmToleranceTxtFld;
	private FloatField itsTaqManTargetTmTxtFld;
	private FloatField itsTaqManTmToleranceTxtFld;
	
	JLabel itsPrimerLenRangeLbl;
	JLabel itsAmpliconLabel;
	private JCheckBox itsImportPrimerChkBox;
	private JRadioButton itsHouseKeepRBtn;
	private JRadioButton itsMultiplexRBtn;
	ButtonGroup itsRBtnGrp = new ButtonGroup();
	private boolean isHouseKeep = false;
	private boolean itsMuxStatus = false;
	// intializes the minum length value forLNA bases
	private int itsMinLengthValueForLNA = 0;
	
	/**
	 * checks the correctness of the LNA Design parameters
	 * @return boolean value true-if lna parameters are valid else return false
	 */
	private boolean checkLNAParameterValidation() 
	{
		// Validation runs against the values already stored in itsTaqManParameters, not the text
		// fields, so those values must be set before this is called. Each failure shows its own
		// error dialog and returns false at the first bad value.
		LNADesignParameters lnaDesignParameter = itsTaqManParameters.getLNADesignParameter();
		int lnaPhaseValue = lnaDesignParameter.getLNAPhaseValue();
		int lnaBaseFrequency = lnaDesignParameter.getLNABaseFrequency();
		int numberOfLNABases = lnaDesignParameter.getNumberOfLNABases();
		int lnaBasesTotalLength = 0;
		int maxProbeLength = itsTaqManParameters.getMaxLength();
		//Checks the validation of lna-phase parameter
		if(lnaPhaseValue>(maxProbeLength-1)/2)
		{
			JOptionPane.showMessageDialog(this.getParent(),MSGBundle.getValue("HIGHER_PHASE_VAL_MSG"),MSGBundle.getValue("INVALID_PHASE"),JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//Checks the validation of lna-base frequency
		if(lnaBaseFrequency >(maxProbeLength-(2*lnaPhaseValue)))
		{
			JOptionPane.showMessageDialog(this.getParent(),MSGBundle.getValue("HIGHER_FREQUENCY_MSG"),MSGBundle.getValue("INVALID_FREQUENCY"),JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// Ceiling of (maxProbeLength - 2*phase) / frequency, the most LNA bases that fit between
		// the two phase margins. Example: max 25, phase 3, frequency 4 gives 19 positions and a
		// limit of 5 bases, since 19 % 4 != 0. A frequency of 0 throws ArithmeticException here,
		// because the check above only rejects values that are too large.
		if(((maxProbeLength-(2*lnaPhaseValue))%lnaBaseFrequency)==0)
			lnaBasesTotalLength = (maxProbeLength-(2*lnaPhaseValue))/lnaBaseFrequency;
		else
			lnaBasesTotalLength = ((maxProbeLength-(2*lnaPhaseValue))/lnaBaseFrequency)+1;
		//Checks the validation of number of LNA bases
		if(numberOfLNABases>lnaBasesTotalLength)
		{
			JOptionPane.showMessageDialog(this.getParent(),MSGBundle.getValue("LNA_BASES_NUM_MSG"),MSGBundle.getValue("INVALID_BASE_NUM"),JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//Initializing the minimum Length of LNA bases
		itsMinLengthValueForLNA = itsTaqManParameters.getMinLength();
		
		// The shortest probe that can hold all LNA bases is (bases-1)*frequency + 2*phase + 1.
		// Example: 5 bases, frequency 4, phase 3 gives 23, so a minimum length of 18 is raised to
		// 23. The stored minimum length is left unchanged; only this field is raised.
		if(itsMinLengthValueForLNA < ((numberOfLNABases-1) * lnaBaseFrequency)+(2 * lnaPhaseValue)+1)
			itsMinLengthValueForLNA = ((numberOfLNABases-1) * lnaBaseFrequency)+(2 * lnaPhaseValue)+1;
		return true;
	}
	private JPanel primerParamPanel() {
		 
		// Both panel builders add the same buttons to this group. ButtonGroup keeps one selected
		// button among its members, so building a panel again still leaves a single selection.
		itsRBtnGrp.add(itsHouseKeepRBtn);
		itsRBtnGrp.add(itsMultiplexRBtn);
		
//		Creating Primer design parameters panel
		JPanel designParamPanel = new JPanel();
		designParamPanel.setLayout(new BoxLayout(designParamPanel,BoxLayout.Y_AXIS));
		designParamPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "DESIGN_PARAM" ) ) );
//		creating primer target tm and its label
		JLabel primerTargetTmLabel = new JLabel( MenuBundle.getValue("PRIMER_TARGET_TM_LBL") );
		// Both panel builders use the T mnemonic for their target Tm label.
		primerTargetTmLabel.setDisplayedMnemonic( KeyEvent.VK_T );
		primerTargetTmLabel.setLabelFor( itsPrimerTargetTmTxtFld );
		
//		creating main panel and add labels to main panel
		JPanel mainPnl = new JPanel();
		// GridLayout(0,1) gives one row per component, so each label lines up with the field row
		// at the same index in firstPnl and thirdPnl. Adding or removing a row in one column means
		// doing the same in the others.
		mainPnl.setLayout(new GridLayout(0,1));
		mainPnl.add(itsPrimerLenRangeLbl);
		mainPnl.add(primerTargetTmLabel);
		mainPnl.add(itsAmpliconLabel);
		
//	   Create Range Panel to add Labels
		JPanel rangePnl = new JPanel(new GridLayout(0,1));
		// This label is built but never placed; rangePnl holds only blank labels that take up a
		// column.
		JLabel rangeLabel = new JLabel(" "+ MenuBundle.getValue("PRIMERTM_LBL") +"  +  ");
		// Four blank rows keep the column height in step with the three label rows to its left.
		rangePnl.add(new JLabel());
		rangePnl.add(new JLabel());
		rangePnl.add(new JLabel());
		rangePnl.add(new JLabel());
		
//GUI Related Stuff
// 		Creating a new panel and place primer related text fields into to label in "to"   
		JPanel firstPnl = new JPanel(new GridLayout(0,1));
		
		JPanel firstSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		firstSubPnl.add(itsMinPrimerLenTxtFld);
		// The min and max fields sit in separate columns, with "to" between them, so each range
		// reads as "min to max bp".
		firstSubPnl.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		
		JPanel secondSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		secondSubPnl.add(itsPrimerTargetTmTxtFld);
		secondSubPnl.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		
		JPanel secondPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		secondPnl.add(itsMinProductTxtFld);
		secondPnl.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		
		firstPnl.add(firstSubPnl);
		firstPnl.add(secondSubPnl);
		firstPnl.add(secondPnl);

//		 	Create Third Panel to impose text Fields to label into "bp"
		JPanel thirdPnl = new JPanel(new GridLayout(0,1));
		
		JPanel thirdPnlFirstSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		thirdPnlFirstSubPnl.add(itsMaxPrimerLenTxtFld);
		thirdPnlFirstSubPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		
		JPanel thirdPnlSecondSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		thirdPnlSecondSubPnl.add(itsPrimerTmToleranceTxtFld);
		thirdPnlSecondSubPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		
		JPanel thirdPnlThirdSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		thirdPnlThirdSubPnl.add(itsMaxProductTxtFld);
		thirdPnlThirdSubPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		
		thirdPnl.add(thirdPnlFirstSubPnl);
		thirdPnl.add(thirdPnlSecondSubPnl);
		thirdPnl.add(thirdPnlThirdSubPnl);
		
//	 	Create Main Panel & places whole GUI into it by applying BoxLayout Property	
		JPanel popupPanel = new JPanel();
		// The columns go left to right: labels, spacer, min fields, max fields.
		popupPanel.setLayout(new BoxLayout(popupPanel,BoxLayout.X_AXIS));
		popupPanel.add(mainPnl); 
		popupPanel.add(rangePnl);
		popupPanel.add(firstPnl);
		popupPanel.add(thirdPnl);
		designParamPanel.add(popupPanel);
		
		return designParamPanel;
	}

//	This Method creates the panel which includes user inputs   
	private JPanel probeParamPanel() {
		 
		itsRBtnGrp.add(itsHouseKeepRBtn);
		itsRBtnGrp.add(itsMultiplexRBtn);
//		 Crate panel to add primer import check box
		JPanel designParamPanel = new JPanel();
		designParamPanel.setLayout(new BoxLayout(designParamPanel,BoxLayout.Y_AXIS));
		designParamPanel.setBorder( BorderFactory.createTitledBorder( MenuBundle.getValue( "DESIGN_PARAM" ) ) );
		JLabel probeTargetTmLabel = new JLabel( MenuBundle.getValue("TAQMAN_TARGET_TM_LBL") );
		probeTargetTmLabel.setDisplayedMnemonic( KeyEvent.VK_T );
		probeTargetTmLabel.setLabelFor( itsTaqManTargetTmTxtFld );
		
		JLabel probeLabel = new JLabel( TaqManBundle.getValue("TAQMAN_LENGTH_RANGE_LBL") );
		probeLabel.setDisplayedMnemonic( KeyEvent.VK_E );
		probeLabel.setLabelFor( itsMinProbeLenTxtFld );
		//Panel for primer import check box
		JPanel primerImportPanel=new JPanel(new GridLayout(0,1,0,10));
		// In multiplex mode the import box is cleared and disabled, so a value left from an
		// earlier run cannot apply. It is also left off the panel.
		if(itsMuxStatus){
			itsImportPrimerChkBox.setSelected(false);
			itsImportPrimerChkBox.setEnabled(false);
		}
		if(!itsMuxStatus)
			primerImportPanel.add(itsImportPrimerChkBox);
		// Panel for primer import check box across display 
		JPanel primerChkPanel=new JPanel();
		primerChkPanel.setLayout(new BoxLayout(primerChkPanel,BoxLayout.Y_AXIS));
		primerChkPanel.add(primerImportPanel);
		
		
		JPanel primerRadioPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// Addding Radio Buttons to the panel
		if (isHouseKeep) {
		  	
		     primerRadioPanel.add(itsMultiplexRBtn);
		     if (itsSelSeqList.size() > 1)
		  		primerRadioPanel.add(itsHouseKeepRBtn);
		}
		
		JPanel probeMainPanel=new JPanel();
		probeMainPanel.setLayout(new GridLayout(0,1));
		probeMainPanel.add(probeLabel);
		probeMainPanel.add(probeTargetTmLabel);
		
		JPanel probeMainRangePanel = new JPanel(new GridLayout(0,1));
		JLabel probeMainRangeLabel;
		// The multiplex label drops its trailing spaces to make up for leaving out the spacer
		// panel below.
		if(itsMuxStatus)
			probeMainRangeLabel = new JLabel( " "+ MenuBundle.getValue("PRIMERTM_LBL") +"  +" );
		else
			probeMainRangeLabel = new JLabel(" "+ MenuBundle.getValue("PRIMERTM_LBL") +"  +  ");
		
		probeMainRangePanel.add(new JLabel());
		probeMainRangePanel.add(probeMainRangeLabel);
		
		JPanel probeProdPanel = new JPanel(new GridLayout(0,1));
		JPanel probeProdSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probeProdSubPnl.add(itsMinProbeLenTxtFld);
		
		probeProdSubPnl.add(new JLabel(MenuBundle.getValue("TO_LBL")));
		JPanel probeProdSecndSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probeProdSecndSubPnl.add(itsTaqManTargetTmTxtFld);
		probeProdSecndSubPnl.add(new JLabel(MenuBundle.getValue("C_RANGE_LBL")));
		
		probeProdPanel.add(probeProdSubPnl);
		probeProdPanel.add(probeProdSecndSubPnl);
		
		JPanel probeRangePanel = new JPanel(new GridLayout(0,1));
		JPanel probeRangeSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probeRangeSubPnl.add(itsMaxProbeLenTxtFld );
		probeRangeSubPnl.add(new JLabel(MenuBundle.getValue("BP_LBL")));
		JPanel probeRangeSecndSubPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		probeRangeSecndSubPnl.add(itsTaqManTmToleranceTxtFld);
		probeRangeSecndSubPnl.add(new JLabel(MenuBundle.getValue("C_DEGREE_LBL")));
		
		probeRangePanel.add(probeRangeSubPnl);
		probeRangePanel.add(probeRangeSecndSubPnl);
		
		// The blank rows match the two rows of probeMainPanel and make up for the longer range
		// label in the non-multiplex layout.
		JPanel emptyPnl = new JPanel(new GridLayout(0,1));
		emptyPnl.add(new JLabel("    ")); 
		emptyPnl.add(new JLabel("    "));
		
		JPanel lbPnl =new JPanel(new GridLayout(0,1));
		lbPnl.add(new JLabel(" "));
		lbPnl.add(new JLabel(" "));
		
		JPanel probeParamPnl = new JPanel();
		probeParamPnl.setLayout(new BoxLayout(probeParamPnl,BoxLayout.X_AXIS));
		probeParamPnl.add(probeMainPanel);
		if(!itsMuxStatus)
			probeParamPnl.add(emptyPnl);
		probeParamPnl.add(probeMainRangePanel);
		probeParamPnl.add(probeProdPanel);
		probeParamPnl.add(probeRangePanel);

		// Panels stack from top to bottom in this order: radio buttons, import box, probe fields.
		designParamPanel.add(primerRadioPanel);
		
		// Adding primer import count to the main panel which includes both primer panel & primer check box
		designParamPanel.add(primerChkPanel);
		// Adding taqman design pnl with check box panel
		designParamPanel.add(probeParamPnl);
		return designParamPanel;
	}

}
