package com.braderen.oligoproject.taqman.gui;

import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.toolkit300.utility.VerticalFlowLayout;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This class displays TaqMan search options.
 *
 */

public class TaqManSearchDlg extends PAbstractDlg {
	// Instance Variables

	private JRadioButton itsTaqManProbeRBtn;

	private JRadioButton itsLNAProbeRBtn;

	private TaqManParamsFactory itsTaqManParamsFactory;

	private List itsSelSeqList;

	private List itsLockList = new ArrayList();

	private boolean[] itsSNPArray;

	//Parameter in the taqman mode

	private LNADesignParameters itsLNADesignParameters;

	private TaqManParameters itsTaqManParameters;

	private TaqManPrimerParams itsTaqManPrimerParameters;

	private TaqManSearchParameters itsTaqManSearchParameters;

	private TaqManMultiplexParameters itsTaqManMuxParameters;

	private IntegerField itsMinProbeLenTxtFld, itsMaxProbeLenTxtFld;

	private IntegerField itsMinPrimerLenTxtFld, itsMaxPrimerLenTxtFld;

	private IntegerField itsMinProductTxtFld, itsMaxProductTxtFld;

	private IntegerField itsProbeNoTxtFld;

	private IntegerField itsLNABasesNumTxtFld, itsLNAFreqTxtFld,itsLNAPhaseTxtFld;

	private FloatField itsPrimerTargetTmTxtFld, itsPrimerTmToleranceTxtFld,itsTaqManTargetTmTxtFld, itsTaqManTmToleranceTxtFld;

	private JCheckBox itsAvoidTempStructChkBox, itsAvoidCHomologyChkBox,itsImportPrimerChkBox;

	private JRadioButton itsHouseKeepRBtn, itsMultiplexRBtn;

	private boolean isHouseKeep = false;

	private int itsSnpStatus;

	private IntegerField[] itsSeqLenFromFldArr;

	private IntegerField[] itsSeqLenToFldArr;

	private JTextField[] itsAccnNumTxtFldArr;

	private JRadioButton itsOutputSensePRBtn,itsOutputAntisensePRBtn;

	private int itsSelSeqCount;

	private int[] itsSeqLenFromArr, itsSeqLenToArr;

	private int itsTabNum = -1;

	private boolean itsMuxStatus = false;

	private JLabel  itsSetNameLbl, itsSetNoLbl;

	private StringField itsSetNameTxtFld;

	private IntegerField itsSetNoTxtFld;

	private List itsLengthRangeToList = new ArrayList();

	private List itsLengthRangeFromList = new ArrayList();


	// Instance Methods

	/**
	* Creates Output option panel
	*
	* @return the output options panel
	*/
	private JPanel outputOptionsPanel() 
	{
		if(!itsMuxStatus)
		{	
			JLabel outputLabl = new JLabel(MenuBundle.getValue("NO_OF_TAQMANS"));
			outputLabl.setDisplayedMnemonic(KeyEvent.VK_N);
			outputLabl.setLabelFor(itsProbeNoTxtFld);
		
			JPanel numberPanel = new JPanel();
			JPanel numberPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
			numberPanel1.add(outputLabl);
			numberPanel1.add(Box.createHorizontalStrut(57));
			numberPanel1.add(numberPanel);
			numberPanel1.add(itsProbeNoTxtFld);	
			
			JPanel senseantiSensePanel=new JPanel();
			senseantiSensePanel.setLayout(new BoxLayout(senseantiSensePanel,BoxLayout.Y_AXIS));			
			senseantiSensePanel.add(itsOutputSensePRBtn);
			senseantiSensePanel.add(itsOutputAntisensePRBtn);
			
			JPanel itsOuputOptionPanel = new JPanel();
			itsOuputOptionPanel.setLayout(new BoxLayout(itsOuputOptionPanel,BoxLayout.Y_AXIS));
			
			// This layout replaces the BoxLayout set on the line above, so only VerticalFlowLayout
			// takes effect.
			itsOuputOptionPanel.setLayout(new VerticalFlowLayout());
			
			itsOuputOptionPanel.add(numberPanel1);
			
			// The strand choice is left out in housekeeping mode.
			if(!isHouseKeep)
				itsOuputOptionPanel.add(senseantiSensePanel);
			itsOuputOptionPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("OUTPUT_BORDER_TITLE")));
			return itsOuputOptionPanel;
		}
		else
		{
			JLabel outputLabl = new JLabel(MenuBundle.getValue("NO_OF_TAQMANS"));
			outputLabl.setDisplayedMnemonic(KeyEvent.VK_N);
			outputLabl.setLabelFor(itsProbeNoTxtFld);
			
			JPanel senseantiSensePanel=new JPanel();
			// With more than two selected sequences, gaps are added between the two strand
			// buttons.
			if(itsSelSeqList.size()>2)
				senseantiSensePanel.setLayout(new GridLayout(2,1,5,10));
			else
				senseantiSensePanel.setLayout(new GridLayout(2,1));

			senseantiSensePanel.add(itsOutputSensePRBtn);
			senseantiSensePanel.add(itsOutputAntisensePRBtn);
			
			JPanel itsOuputOptionPanel = new JPanel();
			itsOuputOptionPanel.setLayout(new BoxLayout(itsOuputOptionPanel,BoxLayout.Y_AXIS));
			itsOuputOptionPanel.setLayout(new VerticalFlowLayout());
			itsOuputOptionPanel.add(senseantiSensePanel);
			
			senseantiSensePanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("OUTPUT_BORDER_TITLE")));
			return senseantiSensePanel;
		}
	}
	/**
	 * set layout for search option
	 */
	public void setLayout()
	{
		// In multiplex mode, the set name and count panel is stacked under the search type panel
		// at the top of the dialog.
		if(itsMuxStatus)
		{
			JPanel setPanel=new JPanel();
			setPanel.setLayout(new GridLayout(2,1));
			setPanel.add(probeOptionPanel());
			setPanel.add(setNamePanel());
			getContentPane().add(setPanel,BorderLayout.NORTH);
		}
		else
		{
			getContentPane().add(probeOptionPanel(),BorderLayout.NORTH);
		}
		getContentPane().add(parameterPanel(), BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	/**
	* Pack method for Search Dialog
	*/
	@Override
	public void pack()
	{
		super.pack();

		setResizable(false);
		// All three buttons are given the preferred width of the wider of OK and Cancel, so the
		// row looks even. The sizes are set after super.pack(), so they affect only later layouts.
		if(itsOkBtn.getPreferredSize().width >  itsCancelBtn.getPreferredSize().width)
		{
			itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
			itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
		}
		else
		{
			itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
			itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		}
		
		Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
		Dimension applicationSize = getSize();
		// These are the top-left coordinates that center the dialog on the screen. With a 1920 by
		// 1080 screen and a 600 by 400 dialog, they are 660 and 340.
		int xapp = screenSize.width /2 - applicationSize.width / 2;
		int yapp = screenSize.height / 2  - applicationSize.height / 2;
		
		// The dialog is repositioned only for more than two sequences, and is then raised 10
		// pixels above center.
		if(itsSelSeqCount>2)
			setLocation(xapp, yapp-10);
	}

	/**
	 * Create a panel to select Search optons
	 * @return panel 
	 */
	private JPanel probeOptionPanel()
	{
		JPanel probePanel=new JPanel();
		probePanel.setLayout(new GridLayout(1,2));
		probePanel.add(itsTaqManProbeRBtn);
		probePanel.add(itsLNAProbeRBtn);
		probePanel.setBorder(BorderFactory.createTitledBorder("Search type"));
		return probePanel;
		
	}
	
	/**
	 * Builds the row holding the multiplex set name and set count fields.
	 */
	private JPanel setNamePanel()
	{
		JPanel panel=new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		panel.add(itsSetNameLbl);
		panel.add(Box.createRigidArea(new Dimension(40,10)));
		itsSetNameTxtFld.setPreferredSize(new Dimension(72,22));
		itsSetNameTxtFld.setMaximumSize(new Dimension(155,22));
		itsSetNameTxtFld.setMinimumSize(new Dimension(6,22));
		panel.add(itsSetNameTxtFld);
		panel.add(Box.createRigidArea(new Dimension(105,10)));
		panel.add(itsSetNoLbl);
		panel.add(Box.createRigidArea(new Dimension(40,10)));
		itsSetNoTxtFld.setPreferredSize(new Dimension(72,22));
		itsSetNoTxtFld.setMaximumSize(new Dimension(155,22));
		itsSetNoTxtFld.setMinimumSize(new Dimension(6,22));
		itsSetNoLbl.setLabelFor(itsSetNoTxtFld);
		panel.add(itsSetNoTxtFld);
		panel.add(Box.createRigidArea(new Dimension(40,10)));
		panel.setBorder(BorderFactory.createTitledBorder("Multiplex set"));
		return panel;
	}
	/**
	 * @return itsLockList
	 */
	public List getLockedList()
	{
		return itsLockList;
	}

	public List getLengthRangeToList()
	{
		return itsLengthRangeToList;
	}

	public List getLengthRangeFromList()
	{
		return itsLengthRangeFromList;
	}

	/**
	* Getter method for the search parameters
	*
	* @return itsTaqManSearchParameters
	*/
	public Object getParameters()
	{
		return itsTaqManSearchParameters ;
	}

	/**
	* Made the length range disabled for SNPs.
	*
	* @param enable, to disable or enable
	*/
	public void setLengthRangeChangeable(boolean enable)
	{
		// SNP sequences always have their "from" field locked regardless of the argument.
		// Accession fields are never editable, and only their enabled state follows the argument.
		// The arrays must be at least as long as the selected sequence list.
		for(int i = 0;i < itsSelSeqList.size(); i++ )
		{
			if(itsSNPArray[i])
			{
				itsSeqLenFromFldArr[i].setEditable(false);
				
				itsSeqLenFromFldArr[i].setEnabled(false);
				itsSeqLenFromFldArr[i].setBackground(getBackground());
			}
			else
			{
				itsSeqLenFromFldArr[i].setEditable(enable);
				itsSeqLenFromFldArr[i].setEnabled(enable);
				itsSeqLenToFldArr[i].setEditable(enable);
				itsSeqLenToFldArr[i].setEnabled(enable);
				itsAccnNumTxtFldArr[i].setEditable(false);
				itsAccnNumTxtFldArr[i].setEnabled(enable);
			}
		}
	}

	/**
	* This method updates appropriate values in the taqman and primer parameter
	*
	*@return true if all values are set successfully.
	*/
	private boolean setValues()
	{
		try
		{

			// Nothing is written to the parameter objects if any field is out of bounds.
			if(!checkBounds())
				return false;

			int taqProbeLowVal = itsMinProbeLenTxtFld.getValue();
			int taqProbeHighVal= itsMaxProbeLenTxtFld.getValue();

			itsTaqManParameters.setMinLength(taqProbeLowVal);
			itsTaqManParameters.setMaxLength(taqProbeHighVal);

			// The fields may be entered in either order; when the minimum exceeds the maximum, the
			// two stored values are swapped. For example, 30 and 18 are stored as 18 to 30.
			if(taqProbeLowVal > taqProbeHighVal)
			{
				itsTaqManParameters.setMinLength(taqProbeHighVal);
				itsTaqManParameters.setMaxLength(taqProbeLowVal);
			}

			int primerLowLen = itsMinPrimerLenTxtFld.getValue();
			int primerHighLen = itsMaxPrimerLenTxtFld.getValue();

			itsTaqManPrimerParameters.setMinLength(primerLowLen);
			itsTaqManPrimerParameters.setMaxLength(primerHighLen);

			// Primer lengths entered in reverse order are swapped in the same way as probe
			// lengths.
			if( primerLowLen > primerHighLen)
			{
				itsTaqManPrimerParameters.setMinLength(primerHighLen);
				itsTaqManPrimerParameters.setMaxLength(primerLowLen);
			}

			itsTaqManParameters.setTqPrmTmDiff(itsTaqManTargetTmTxtFld.getValue());
			// The ideal probe Tm is the primer target Tm plus the probe-to-primer difference, so a
			// primer Tm of 60.0 and a difference of 8.0 give 68.0; changing either field moves
			// this total.
			itsTaqManParameters.setIdealTm(itsPrimerTargetTmTxtFld.getValue() + itsTaqManTargetTmTxtFld.getValue());
			itsTaqManParameters.setTqPrmTmDiffTol(itsTaqManTmToleranceTxtFld.getValue());
			// The overall probe Tm tolerance adds the difference tolerance to the primer
			// tolerance, so 2.0 and 1.0 give 3.0.
			itsTaqManParameters.setTmTolerance(itsTaqManTmToleranceTxtFld.getValue() + itsPrimerTmToleranceTxtFld.getValue());
			itsTaqManParameters.setOutputSenseProbe(itsOutputSensePRBtn.isSelected());
			itsTaqManParameters.setOutputAntiSenseProbe(itsOutputAntisensePRBtn.isSelected());
			// The multiplex flag on the probe parameters follows the dialog mode, while the primer
			// parameters always have it set to false below.
			if(itsMuxStatus)
				itsTaqManParameters.setMultiplex(true);
			else
				itsTaqManParameters.setMultiplex(false);
			//Set house keeping parameter false, as it is taqman search.
			itsTaqManParameters.setHouseKeeping(false);
			//Set alternate oligo count
			itsTaqManParameters.setAlternateOligoCount(itsProbeNoTxtFld.getValue());
			//Set ideal TM parameters
			itsTaqManPrimerParameters.setOptimizeTm(true);
			//Set forced entire sequence parameter false;
			itsTaqManPrimerParameters.setEntireSeq(false);
			//Set primer TM
			itsTaqManPrimerParameters.setIdealTm(itsPrimerTargetTmTxtFld.getValue());
			//Set Primer TM tolerance
			itsTaqManPrimerParameters.setTmTolerance(itsPrimerTmToleranceTxtFld.getValue());

			int productLenMinVal = itsMinProductTxtFld.getValue();
			int productLenMaxVal = itsMaxProductTxtFld.getValue();

			itsTaqManPrimerParameters.setMinProductLen(productLenMinVal);
			itsTaqManPrimerParameters.setMaxProductLen(productLenMaxVal);

			// A reversed product length range is swapped before it is used, as with probe and
			// primer lengths.
			if(productLenMinVal > productLenMaxVal)
			{
				itsTaqManPrimerParameters.setMinProductLen(productLenMaxVal);
				itsTaqManPrimerParameters.setMaxProductLen(productLenMinVal);
			}

			itsTaqManPrimerParameters.setSearchLocation(5);

			// Checkbox values are copied only when the box is enabled, so a disabled box leaves
			// the earlier setting in the primer parameters untouched.
			if(itsAvoidCHomologyChkBox.isEnabled())
				itsTaqManPrimerParameters.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
			if(itsAvoidTempStructChkBox.isEnabled())
				itsTaqManPrimerParameters.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());

			//Set the length ranges.
			itsTaqManPrimerParameters.setLengthRangeTo(itsSeqLenToFldArr[0].getValue());
			itsTaqManPrimerParameters.setLengthRangeFrom(itsSeqLenFromFldArr[0].getValue());
			itsTaqManPrimerParameters.setMultiplex(false);
			// The import-primers checkbox is read only outside multiplex mode.
			if(!itsMuxStatus)
				itsTaqManPrimerParameters.setImportPrimers(itsImportPrimerChkBox.isSelected());
			// Homology and template-structure avoidance are always turned off on the probe
			// parameters; only the primer parameters take the checkbox values.
			itsTaqManParameters.setAvoidCHomology(false);
			itsTaqManParameters.setAvoidTemplateStruct(false);
			// Both arrays are sized from the "from" field array, so the "from" and "to" field
			// arrays must have the same length.
			int seqLenFromArr[] = new int[itsSeqLenFromFldArr.length];
			int seqLenToArr[] = new int[itsSeqLenFromFldArr.length];
			for(int i=0;i < itsSeqLenFromFldArr.length; i++)
			{
				seqLenFromArr[i] = itsSeqLenFromFldArr[i].getValue();
				seqLenToArr[i] = itsSeqLenToFldArr[i].getValue();
				// Each sequence range is normalised so that its start is not greater than its end
				// before the width check. A range of 500 to 100 becomes 100 to 500.
				if(seqLenToArr[i] < seqLenFromArr[i])
				{
					int tempval = seqLenToArr[i];
					seqLenToArr[i] = seqLenFromArr[i];
					seqLenFromArr[i] = tempval;
				}
				// The limit is read from the message bundle on every pass, and a non-numeric value
				// there throws NumberFormatException, which this method does not catch.
				int maxSupportedRange = Integer.parseInt(MSGBundle.getValue("MAX_SUPPORTED_RANGE"));
				// A range whose width reaches the limit is rejected. With a limit of 1000, a range
				// of 0 to 1000 fails and 0 to 999 passes. The caret moves to the offending "to"
				// field and nothing further is stored, so the start and end ranges and the LNA
				// settings keep their earlier values.
				if( (seqLenToArr[i] - seqLenFromArr[i]) >= maxSupportedRange )
				{
					JOptionPane.showMessageDialog(getParent(),
					MSGBundle.getValue("SEQ_LENGTH_RANGE_DIFF")+" "+
					maxSupportedRange+".",
					MSGBundle.getValue("INVALID_RANGE"),
					JOptionPane.ERROR_MESSAGE);
					itsSeqLenToFldArr[i].grabFocus();
					return false;
				}
			}
			itsTaqManParameters.setStartRange(seqLenFromArr);
			itsTaqManParameters.setEndRange(seqLenToArr);
			
			//Set LNA Parameter
			itsLNADesignParameters.setLNABaseFrequency(itsLNAFreqTxtFld.getValue());
			itsLNADesignParameters.setLNAPhaseValue(itsLNAPhaseTxtFld.getValue());
			itsLNADesignParameters.setNumberOfLNABases(itsLNABasesNumTxtFld.getValue());
			itsTaqManParameters.setLNADesignParameter(itsLNADesignParameters);
			//set multiplex parameters
			if(itsMuxStatus)
			{
				itsTaqManMuxParameters.setAltMuxSetCount(itsSetNoTxtFld.getValue());
				itsTaqManMuxParameters.setMuxGroupName(itsSetNameTxtFld.getText());
			}
			return true;

		}
		catch(TKOutOfRangeException toe)
		{
			toe.printStackTrace();
		}
		return false;
	}

	/**
	* Sets default values for search parameters.
	*
	*/
	private void defaultValues()
	{
		// The parameter object is rebuilt here, so any values set on the previous TaqManParameters
		// instance are dropped. The integer argument and the mode numbers choose the preset and
		// are used as the factory defines them.
		try
		{
			if(itsMuxStatus)
			{
				if(itsTaqManParamsFactory.getMuxCurrentModeType() == 2)
				{
				
					itsTaqManParameters = new TaqManParameters();
				}
				else
				if(itsTaqManParamsFactory.getMuxCurrentModeType() == 3 )
				{
					// In multiplex mode 3, the preset depends on the SNP status. Every other
					// multiplex mode besides 2 falls back to the same preset as the non-SNP case.
					if(itsSnpStatus==1)
						itsTaqManParameters = new TaqManParameters(14);
					else
						itsTaqManParameters = new TaqManParameters(12);
				}
				else
					itsTaqManParameters = new TaqManParameters(12);
			}
			else
			{
				if(itsTaqManParamsFactory.getCurrentModeType() == 0 )
					itsTaqManParameters = new TaqManParameters();
				else
				if(itsTaqManParamsFactory.getCurrentModeType() == 1 && itsSnpStatus==1 )
					itsTaqManParameters = new TaqManParameters(14);
				else
					itsTaqManParameters = new TaqManParameters(12);
			}
			// The LNA settings must be taken from the new parameter object so that the LNA
			// defaults below match the chosen preset.
			itsLNADesignParameters=itsTaqManParameters.getLNADesignParameter();
			
			// Tab 1 resets only the probe fields; any other tab value resets the primer, product,
			// range and multiplex fields.
			if(itsTabNum == 1)
			{
				itsMinProbeLenTxtFld.setValue(itsTaqManParameters.getMinLengthDefault());
				itsMaxProbeLenTxtFld.setValue(itsTaqManParameters.getMaxLengthDefault());
				itsTaqManTargetTmTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffDefault());
				itsTaqManTmToleranceTxtFld.setValue(itsTaqManParameters.getTqPrmTmDiffTolDefault());
				itsLNABasesNumTxtFld.setValue(itsLNADesignParameters.getNumberOfLNABasesDefault());
				itsLNAFreqTxtFld.setValue(itsLNADesignParameters.getLNABaseFrequencyDefault());
				itsLNAPhaseTxtFld.setValue(itsLNADesignParameters.getLNAPhaseValueDefault());
				if(itsOutputSensePRBtn.isEnabled())
					itsOutputSensePRBtn.setSelected(true);
				if(itsOutputAntisensePRBtn.isEnabled())
					itsOutputAntisensePRBtn.setSelected(false);
				itsProbeNoTxtFld.setValue(itsTaqManParameters.getAltOligoCountDefault());
			}
			else
			{
				itsMinPrimerLenTxtFld.setValue(itsTaqManPrimerParameters.getMinLengthDefault());
				itsMaxPrimerLenTxtFld.setValue(itsTaqManPrimerParameters.getMaxLengthDefault());
				itsPrimerTargetTmTxtFld.setValue(itsTaqManPrimerParameters.getIdealTmDefault());
				itsPrimerTmToleranceTxtFld.setValue(itsTaqManPrimerParameters.getTmToleranceDefault());
				itsMinProductTxtFld.setValue(itsTaqManPrimerParameters.getMinProductLenDefault());
				itsMaxProductTxtFld.setValue(itsTaqManPrimerParameters.getMaxProductLenDefault());
				
				// The new probe parameters are attached to the search parameters before the
				// factory applies its mode-specific probe settings to them.
				itsTaqManSearchParameters.setTaqManParameters(itsTaqManParameters);
				if(itsMuxStatus)
					itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,itsTaqManParamsFactory.getMuxCurrentModeType());
				else
					itsTaqManParamsFactory.setProbeParametere(itsTaqManSearchParameters,itsTaqManParamsFactory.getCurrentModeType());
				
				if(!itsMuxStatus && !isHouseKeep)
				itsImportPrimerChkBox.setSelected(false);
				List list = itsSelSeqList;

				// Sequence ranges are reset only when no sequences are locked.
				if(itsLockList.size() == 0)
				{

					for(int i = 0; i < list.size(); i++)
					{
						if(itsAvoidTempStructChkBox.isSelected())
						{
							int seqLenToVal = itsSeqLenFromArr[i];
							int seqLenFromVal = itsSeqLenToArr[i];
							
							// A value of -1 marks a range bound with no stored value, so the field
							// keeps its current value.
							if(seqLenToVal != -1)
								itsSeqLenFromFldArr[i].setValue(seqLenToVal);
							if(seqLenFromVal != -1)
								itsSeqLenToFldArr[i].setValue(seqLenFromVal);
						}
						else
						{
								itsSeqLenFromFldArr[i].setValue(itsSeqLenFromFldArr[i].getDefaultValue());
								itsSeqLenToFldArr[i].setValue(itsSeqLenToFldArr[i].getDefaultValue());
						}
					}
				}
				// One of the two radio buttons is always selected after a reset, with multiplex
				// preferred whenever it is enabled.
				if(itsMultiplexRBtn.isEnabled())
					itsMultiplexRBtn.setSelected(true);
				else
					itsHouseKeepRBtn.setSelected(true);
				if(itsAvoidCHomologyChkBox.isEnabled())
					itsAvoidCHomologyChkBox.setSelected(false);
				if(itsAvoidTempStructChkBox.isEnabled())
					itsAvoidTempStructChkBox.setSelected(false);
				if(itsMuxStatus)
					itsSetNoTxtFld.setValue(itsSetNoTxtFld.getDefaultValue());

			}
		}
		catch(TKOutOfRangeException toe)
		{
			toe.printStackTrace();
		}
		
	}

}
