/*
 * Collects beacon primer search settings for the sequences selected in the parent frame and stores
 * them per sequence in the primer parameter table. The constructor loads any stored
 * BeaconPrimerParamFactory through readPrimerParam and sets the multiplexing and avoidance flags
 * from the SNP status and range arrays. It then builds a Standard/NASBA mode switch and two tabs
 * of fields. Changing mode or tab runs saveValues to copy the fields into itsPrimerSearchParams,
 * and a mode change then reloads them with fillValues. Search must pass availability checks, bound
 * checks and length rules before writePrimerParam runs and the dialog is disposed.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.BeaconPrimerParamFactory;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.BadRangeException;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
	 * Class BeaconOptPrimerSearchDlg : The Beacon Primer Search Dialog. The
	 * Primer parameters are input as values in different tabs in the dialog. The
	 * components are grouped on the basis of the type of input parameters e.g.
	 * Search params, Primer params and Primer Pair params.
	 */
public class BeaconOptPrimerSearchDlg extends PAbstractDlg
{

	/**
	 * Tab indices: searchParamPanel adds the range tab first and the primer tab second, so these
	 * values match JTabbedPane positions 0 and 1.
	 */
	public static final int SEARCH_PARAM_TAB = 0;
	public static final int PRIMER_PARAM_TAB = 1;
	public static final int COL_WIDTH = 6;

	/**
	 * Digit argument passed to every FloatField built in initPrimerParamTab; it equals the column
	 * width.
	 */
	private final int MAX_DIGITES = COL_WIDTH;

	public static final int PRIMER_PARAM = 0;
	public static final int PRIMER_PAIR_PARAM = 1;
	/**
	 * Used twice: as the exclusive upper limit on the gap between the maximum and minimum primer
	 * length checked on Search, and as the width of a strut in aTblPanel. With 25, lengths 18 to
	 * 42 pass (gap 24) and 18 to 43 fail (gap 25).
	 */
	private final int LENGTH_RANGE = 25;

	private int itsSearchFor;
	private int itsSeqLength = 0;

	private JButton itsDefaultButton;

	private JButton itsPrimerAdvBtn;
	private JButton itsPairAdvBtn;

	private JRadioButton itsOptTARadioBtn;
	private JRadioButton itsOptTMRadioBtn;
	private JRadioButton itsPrimerLocationRBtn;
	private JRadioButton itsSeqLengthRBtn;

	private FloatField itsTargetTATextFld;
	private FloatField itsTargetTMTextFld;
	private FloatField itsTaToleranceTextFld;
	private FloatField itsTmToleranceTextFld;

	private IntegerField itsMinPrimerLenTextFld;
	private IntegerField itsMaxPrimerLenTextFld;
	private IntegerField itsMinProductTextFld;
	private IntegerField itsMaxProductTextFld;
	private IntegerField itsPrimerNoTxtFld;

	/**
	 * Parameter set of the current mode, taken from itsParamFactory; it is replaced when the mode
	 * changes or an advanced dialog is opened, and the fields write into whichever set it holds at
	 * that moment.
	 */
	private PrimerParameters itsPrimerSearchParams;
	/**
	 * Factory holding one parameter set per mode plus the current mode type; the whole factory is
	 * the object read from and written to the database column.
	 */
	private BeaconPrimerParamFactory itsParamFactory;
	/**
	 * Advanced parameter dialog; saveValues pushes the edited parameters into it and fillValues
	 * asks it to reload, so it must exist before either runs.
	 */
	private AdvanceBeaconPrimerSearchDlg itsAdvanceDlg;
	private JLabel itsTmPlusMinusLbl;
	private JLabel itsTaPlusMinusLbl;
	private JLabel itsTmDgrLbl;
	private JLabel itsTaDgrLbl;
	private JCheckBox itsAvoidTempStructChkBox;
	private JCheckBox itsAvoidCHomologyChkBox;
	private JCheckBox itsAutoMultiplexingChkBox;
	/**
	 * Set in the constructor: all three start true and are cleared when the SNP status is nonzero,
	 * and mux also needs more than one range entry. They decide both whether each checkbox is
	 * enabled and whether saveValues copies its state into the parameters.
	 */
	private boolean isTemplateSearchedOnSeq;
	private boolean isCHomologySearchedOnSeq;
	private boolean isMuxOnSeq;
	/**
	 * Zero means no SNP status; nonzero disables the avoid checkboxes, and the value 1 makes
	 * saveValues store search location 4.
	 */
	private int itsSNPStatus;
	/**
	 * One entry per selected sequence, in the order of itsSelectedSeqList: the accession, From and
	 * To fields at the same index form one row of the range table.
	 */
	private JTextField itsAccnNumTxtFldArr[];

	private IntegerField itsSeqLenFromFldArr[];

	private IntegerField itsSeqLenToFldArr[];

	private String itsAccnNumArr[];
	/**
	 * Template structure range per sequence, passed by the caller; -1 at either end marks a
	 * sequence without one. Indexed like itsSelectedSeqList, so these arrays need at least
	 * itsSelSeqCount entries.
	 */
	private int itsSeqLenFromArr[];
	private int itsSeqLenToArr[];
	private int itsSelSeqCount;
	private JComboBox itsPrimerLocCmbBox;
	private JLabel itsAccnNoLbl;
	private JLabel itsFromLbl;
	private JLabel itsToLbl;
	/**
	 * Filled by saveValues only in Seq Range mode, one Integer per table row in selection order;
	 * in other modes they keep their last contents.
	 */
	private List itsRangeStartPosList = new ArrayList();
	private List itsRangeEndPosList = new ArrayList();
	/**
	 * Accession numbers lacking template structure or cross homology results; their toString text,
	 * without the brackets, is pasted into the message of checkForTemplateAndCrossHomology.
	 */
	private List itsAccNoListNoTemplate = new ArrayList();
	private List itsAccNoListNoCHomology = new ArrayList();

	private String itsAdvPrimerSearchHelpFile = new String("");
	private String itsAdvPrimerSearchHelpIndex = new String("");
	private String itsHelpFile = new String("");

	/**
	 * Shared listener for the two avoid checkboxes and both range radio buttons; it tells them
	 * apart by source type and label text.
	 */
	private BeaconOptPrimerItemListener itsItemListener = new BeaconOptPrimerItemListener();
	/**
	 * Selected sequences from the parent frame; their order fixes the row order in the table, the
	 * database writes and the range lists.
	 */
	private List itsSelectedSeqList = new ArrayList();
	private JTabbedPane itsParamTabPane;
	/**
	 * Starts at PRIMER_PARAM_TAB, so when the range tab becomes selected while the tabs are built,
	 * TabChangeListener treats it as a change and runs its checks.
	 */
	private int itsLastSelectedTab = PRIMER_PARAM_TAB;
	private JRadioButton itsStdPrimersRBtn;
	private JRadioButton itsNASBAPrimersRBtn;
	/**
	 * Search type from the caller; createRBtnPanel compares it with IAppParameters constants to
	 * fix or free the Standard/NASBA choice.
	 */
	int itsPrimerSearchType;
	/**
	 * Per selected sequence, true when readPrimerParam found a stored row; writePrimerParam then
	 * updates that row instead of inserting one.
	 */
	private boolean[] itsSeqNoCheck;
	//Variable: itsBlastNotPerformedSeqList
	//Type		: List
	//Description: List to hold the Sequences which have not been checked for cross homology.
	private List itsBlastNotPerformedSeqList;
	/**
	 * Sequences lacking template structure results; checkForTemplateStructure reads accession
	 * numbers from its elements and may hand the list to the parent frame for row selection.
	 */
	private List itsTemplateNotPerformedSeqList;

	/**
	 * Constructor BeaconOptPrimerSearchDlg(TopFrame, int, List, List, List,
	 * List, int [], int [], String, String, String, int) : calls the
	 * constructor of PAbstractDlg passing the parent frame and the title of the
	 * dialog. The current instances of the variables are initialised to the
	 * passed params and the dialog is created on the screen.
	 * 
	 * @param topFrame
	 * @param snpstatus
	 * @param itsBlastNotPerformedSeqList
	 * @param itsTemplateNotPerformedSeqList
	 * @param vector
	 *            accession numbers without template structure results
	 * @param vector2
	 *            accession numbers without cross homology results
	 * @param seqLenFromArr
	 * @param seqLenToArr
	 * @param advPrimerSearchHelpFile
	 * @param advPrimerSearchHelpIndex
	 * @param helpFile
	 * @param primerSearchType
	 */

	public BeaconOptPrimerSearchDlg(TopFrame topFrame, int snpstatus, List itsBlastNotPerformedSeqList, List itsTemplateNotPerformedSeqList, List vector, List vector2,
			int seqLenFromArr[], int seqLenToArr[], String advPrimerSearchHelpFile, String advPrimerSearchHelpIndex, String helpFile, int primerSearchType)
	{
		// Order matters here: itsSelectedSeqList and itsSelSeqCount must be set before
		// readPrimerParam, which sizes itsSeqNoCheck and queries each sequence, and
		// readPrimerParam must run before anything reads itsParamFactory or itsPrimerSearchParams.
		super(topFrame, MSGBundle.getValue("PRIMER_PARAM_DLG_TITLE"));

		itsParentFrame = topFrame;

		itsSNPStatus = snpstatus;

		itsAccNoListNoTemplate = vector;

		itsAccNoListNoCHomology = vector2;

		itsPrimerSearchType = primerSearchType;

		// The dialog's parent is the TopFrame passed to super, so getParent can be cast back to
		// read the current selection.
		itsSelectedSeqList = ((TopFrame) this.getParent()).getSelectedSeqInfo();

		itsSelSeqCount = itsSelectedSeqList.size();

		this.itsBlastNotPerformedSeqList = itsBlastNotPerformedSeqList;
		this.itsTemplateNotPerformedSeqList = itsTemplateNotPerformedSeqList;
		readPrimerParam();

		// The NASBA parameter set is adjusted alongside the current set so that both carry the
		// same multiplex and avoidance flags; it is stored back into the factory below.
		PrimerParameters advPrimParam = itsParamFactory.getPrimerParametere(BeaconPrimerParamFactory.NASBA);

		// Multiplexing is offered only for more than one range entry with no SNP status; e.g.
		// three entries with status 0 give true, while one entry, or any nonzero status, gives
		// false.
		if (seqLenFromArr.length > 1 && itsSNPStatus == 0)
			isMuxOnSeq = true;
		else
			isMuxOnSeq = false;

		// When multiplexing is impossible, both parameter sets are forced off so that a stored
		// true value is not reused; when possible, the stored value is left to seed the checkbox.
		if (!isMuxOnSeq)
		{
			itsPrimerSearchParams.setMultiplex(isMuxOnSeq);
			advPrimParam.setMultiplex(isMuxOnSeq);
		}

		isCHomologySearchedOnSeq = true;
		isTemplateSearchedOnSeq = true;

		// Setting value to False for template and cross homology .
		if (itsSNPStatus != 0)
		{
			isTemplateSearchedOnSeq = false;
			isCHomologySearchedOnSeq = false;
			itsPrimerSearchParams.setAvoidCHomology(isCHomologySearchedOnSeq);
			itsPrimerSearchParams.setAvoidTemplateStruct(isCHomologySearchedOnSeq);
			advPrimParam.setAvoidCHomology(isCHomologySearchedOnSeq);
			advPrimParam.setAvoidTemplateStruct(isCHomologySearchedOnSeq);
		}

		// Puts the adjusted NASBA set back into the factory under mode type 1.
		itsParamFactory.setPrimerParameters(advPrimParam, 1);

		itsSeqLenFromArr = seqLenFromArr;

		itsSeqLenToArr = seqLenToArr;

		itsAdvPrimerSearchHelpFile = advPrimerSearchHelpFile;

		itsAdvPrimerSearchHelpIndex = advPrimerSearchHelpIndex;

		itsHelpFile = helpFile;

		setDialogProperties();

		// setDialogProperties builds every component, so setOnSNPStatus must come after it to find
		// the checkboxes.
		setOnSNPStatus();

	}

	/**
	 * Method setDialogProperties(): calls the method to initialise the dialog
	 * parameters compnenets and the layout. The pack() method is used to
	 * optimize the location of the compnents on the dialog.
	 */

	private void setDialogProperties()
	{
		// A BadRangeException from init is only printed; layout and packing still run on whatever
		// init managed to build.
		try
		{
			init();
		}
		catch (BadRangeException e)
		{
			e.printStackTrace();
		}

		// setLayout needs the components made by init; pack then sizes the dialog to their
		// preferred sizes.
		setLayout();
		pack();

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				// Closing the window goes through the inherited closeDialog rather than disposing
				// here.
				closeDialog();
			}// end windowClosing

			public void windowOpened(WindowEvent e)
			{
				// On opening, focus goes to the first From field in range mode, otherwise to the
				// Anywhere radio button, the same choice getIntiatorComponent makes.
				if (itsSeqLengthRBtn.isSelected())
					itsSeqLenFromFldArr[0].requestFocus();
				else
					itsPrimerLocationRBtn.requestFocus();
			}// end windowOpened

		});// end WindowAdapter

	}// end setDialogProperties

	/**
	 * Method setOnSNPStatus(): If the sequences have an SNP status the cross
	 * homology and template structure checkboxes are disabled.
	 */

	private void setOnSNPStatus()
	{

		// Runs after the checkboxes exist; the handler only prints, leaving the boxes as they
		// were.
		if (itsSNPStatus != 0)
		{
			try
			{
				itsAvoidCHomologyChkBox.setEnabled(false);

				itsAvoidTempStructChkBox.setEnabled(false);
			}
			catch (Exception se)
			{
				se.printStackTrace();
			}
		}

	}

	/**
	 * Enables or disables the sequence range fields; the primer location
	 * combo box gets the opposite state.
	 * 
	 * @param primerRange
	 *            boolean : To enable the range fields.
	 */

	private void setRangeTextFldEnabled(boolean primerRange)
	{
		// The location combo box and the range table have opposite states: enabling the range
		// disables the combo box and forces it back to the Anywhere item.
		itsPrimerLocCmbBox.setEnabled(!primerRange);
		if (primerRange)
			itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));

		for (int i = 0; i < itsSelSeqCount; i++)
		{
			itsAccnNumTxtFldArr[i].setEnabled(primerRange);

			// While the template box is enabled and checked, From and To stay tied to the template
			// ranges, so they take the opposite state of the table: enabling the range disables
			// them. The call sits inside the loop and sets every row on each pass, giving the same
			// end state.
			if (itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected())
				setRangeTextFldsEditable(!primerRange);
			else
				setRangeTextFldsEditable(primerRange);
		}

		itsAccnNoLbl.setEnabled(primerRange);
		itsToLbl.setEnabled(primerRange);
		itsFromLbl.setEnabled(primerRange);
	}

	/**
	 * Enables or disables the From and To fields of all selected sequences.
	 * 
	 * @param editable
	 *            boolean : To enable the fields.
	 */

	private void setRangeTextFldsEditable(boolean editable)
	{
		// Only the From and To columns change here; accession fields and header labels keep their
		// state.
		for (int i = 0; i < itsSelSeqCount; i++)
		{
			itsSeqLenFromFldArr[i].setEnabled(editable);
			itsSeqLenToFldArr[i].setEnabled(editable);
		}
	}

	/**
	 * Sets the template structure ranges of the selected sequences, where
	 * available, in the Search Range parameters.
	 */

	private void setSearchLocations()
	{
		try
		{
			Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));
			Iterator itr = itsSelectedSeqList.iterator();
			for (int seqIndex = 0; seqIndex < itsSelSeqCount; seqIndex++)
			{
				SelectedSeqInfo seqInfo = (SelectedSeqInfo) itr.next();

				// A -1 at either end means the sequence has no template range, and its fields keep
				// their current values; e.g. a template range of 120 and 480 is written as From
				// 120 and To 480.
				if (itsSeqLenFromArr[seqIndex] != -1 && itsSeqLenToArr[seqIndex] != -1)
				{
					itsSeqLenFromFldArr[seqIndex].setValue(itsSeqLenFromArr[seqIndex]);
					itsSeqLenToFldArr[seqIndex].setValue(itsSeqLenToArr[seqIndex]);
				}

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the Search Range parameters of the selected sequences. When the
	 * template structure is avoided, the template ranges are used where
	 * available; otherwise the default values are set.
	 */

	private void resetSearchLocations()
	{
		try
		{
			// For each row: with the template box checked, a row with both template ends set gets
			// them, and a row with -1 at either end falls back to the field defaults; with the box
			// unchecked every row gets the defaults. E.g. a template range 50..300 gives 50 and
			// 300 only while the box is checked.
			for (int seqIndex = 0; seqIndex < itsSelSeqCount; seqIndex++)
			{	

					int intSeqlen = itsSeqLenFromArr[seqIndex];
					int toSeqlen = itsSeqLenToArr[seqIndex];
					
					if (itsAvoidTempStructChkBox.isSelected())
					{
						if (intSeqlen == -1 || toSeqlen == -1)
						{
							itsSeqLenFromFldArr[seqIndex].setValue(itsSeqLenFromFldArr[seqIndex].getDefaultValue());
							itsSeqLenToFldArr[seqIndex].setValue(itsSeqLenToFldArr[seqIndex].getDefaultValue());
						}
						else
						{
							itsSeqLenFromFldArr[seqIndex].setValue(intSeqlen);
							itsSeqLenToFldArr[seqIndex].setValue(toSeqlen);
						}

					}
					else
					{
						itsSeqLenFromFldArr[seqIndex].setValue(itsSeqLenFromFldArr[seqIndex].getDefaultValue());
						itsSeqLenToFldArr[seqIndex].setValue(itsSeqLenToFldArr[seqIndex].getDefaultValue());
					}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	

	/**
	 * Setting Default value in the Search Range parameters on a Sequence.
	 */

	private void setLengthRangeLocations()
	{
		try
		{
			// Resets only the first row; the item listener calls this only when a single sequence
			// is selected.
			itsSeqLenFromFldArr[0].setValue(itsSeqLenFromFldArr[0].getDefaultValue());
			itsSeqLenToFldArr[0].setValue(itsSeqLenToFldArr[0].getDefaultValue());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Enables or disables the beacon parameters on selection of the Tm or Ta
	 * radio buttons.
	 * 
	 * @param targetTm
	 *            boolean : TRUE if the Tm is selected and false if the Ta is
	 *            selected.
	 */

	private void setPrimerTMTextFldEnabled(boolean targetTm)
	{
		// Tm and Ta controls always take opposite states, so only one target with its tolerance
		// can be edited at a time.
		itsTmPlusMinusLbl.setEnabled(targetTm);
		itsTmDgrLbl.setEnabled(targetTm);
		itsTargetTMTextFld.setEnabled(targetTm);
		itsTmToleranceTextFld.setEnabled(targetTm);

		itsTargetTATextFld.setEnabled(!targetTm);
		itsTaToleranceTextFld.setEnabled(!targetTm);
		itsTaPlusMinusLbl.setEnabled(!targetTm);
		itsTaDgrLbl.setEnabled(!targetTm);

		// Active fields get a white background and inactive ones the dialog background, so the
		// disabled pair blends into the panel.
		if (targetTm)
		{
			itsTargetTMTextFld.setBackground(Color.white);
			itsTmToleranceTextFld.setBackground(Color.white);
			itsTargetTATextFld.setBackground(getBackground());
			itsTaToleranceTextFld.setBackground(getBackground());

		}
		else
		{
			itsTargetTMTextFld.setBackground(getBackground());
			itsTmToleranceTextFld.setBackground(getBackground());
			itsTargetTATextFld.setBackground(Color.white);
			itsTaToleranceTextFld.setBackground(Color.white);
		}
	}

	/**
	 * Method init(): initialises the base components, the tab pane and the
	 * components of the tabs of the dialog, and sets up the buttons.
	 * 
	 * @throws BadRangeException
	 *             e
	 */

	protected void init() throws BadRangeException
	{
		// Base components first: the OK, Cancel and Help buttons and the button listener used
		// below are inherited, not created in this class.
		super.initializeComponents();

		itsParamTabPane = new JTabbedPane();
		// The listener is attached before any tab is added, so it also sees the first selection
		// made while the tabs are built.
		itsParamTabPane.addChangeListener(new TabChangeListener());

		// Both tab builders only create components; they must run before setLayout places them,
		// and initPrimerParamTab creates the two Advanced buttons wired just below.
		initSearchParamTab();

		initPrimerParamTab();

		itsDefaultButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		// The OK button shows the Search label; actions matches that label as its action command,
		// since a button's action command defaults to its text.
		itsOkBtn.setText(MenuBundle.getValue("DIALOG_BUTTON_SEARCH"));
		itsPairAdvBtn.addActionListener(itsBtnListener);
		itsPrimerAdvBtn.addActionListener(itsBtnListener);
		itsDefaultButton.addActionListener(itsBtnListener);
		itsDefaultButton.setDefaultCapable(false);
		itsPrimerAdvBtn.setDefaultCapable(false);
		itsPairAdvBtn.setDefaultCapable(false);
		// All four buttons are capped at the Default button's preferred size so they share one
		// width in the BoxLayout button row.
		itsOkBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
		itsCancelBtn.setMaximumSize(itsDefaultButton.getPreferredSize());
		itsDefaultButton.setMaximumSize(itsDefaultButton.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsDefaultButton.getPreferredSize());

	}// end init

	/**
	 * 	Initializes the RadioButton grouped under the Search Range Tab. And creates table for the range search for  
	 * the selected Sequences
	 */

	protected void initSearchParamTab()
	{

		// Radio buttons for the primer location and the sequence range.
		itsPrimerLocationRBtn = new JRadioButton(MenuBundle.getValue("ANYWHERE_RBTN"));
		itsPrimerLocationRBtn.setMnemonic('E');

		itsSeqLengthRBtn = new JRadioButton(MenuBundle.getValue("SEQ_RANGE"));
		itsSeqLengthRBtn.setMnemonic('R');

		// The group makes Anywhere and Seq Range exclusive; neither is selected until later in
		// this method.
		ButtonGroup searchRangeBtnGrp = new ButtonGroup();
		searchRangeBtnGrp.add(itsPrimerLocationRBtn);
		searchRangeBtnGrp.add(itsSeqLengthRBtn);

		/** primer location comboBox */
		itsPrimerLocCmbBox = new JComboBox();
		itsPrimerLocCmbBox.setMaximumRowCount(3);

		itsPrimerLocCmbBox.addItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
		itsPrimerLocCmbBox.addItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
		itsPrimerLocCmbBox.addItem(MenuBundle.getValue("ANYWHERE_BIAS_COMBOBOX_ITEM"));
		//set default value of primerlocation from the stored parameters
		boolean isSeqRangeSelected = false;
		// Restores the stored search location: 2 is Anywhere, 7 and 8 the two end bias items, 5
		// range mode; these are the codes saveValues writes. Any other code falls back to
		// Anywhere.
		int seqLocation = itsPrimerSearchParams.getSearchLocation();
		switch (seqLocation)
		{
			case 2:
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
				break;
			case 5:
				isSeqRangeSelected = true;
				break;
			case 7:
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
				break;
			case 8:
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
				break;
			default:
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
				break;
		}

		// Create Chkbox for Avoiding Cross Homology
		itsAvoidCHomologyChkBox = new JCheckBox(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL"));
		itsAvoidCHomologyChkBox.setMnemonic('O');
		// The cross homology listener is always attached, the template listener only when template
		// search is possible, so with a nonzero SNP status the template box has no handler.
		itsAvoidCHomologyChkBox.addItemListener(itsItemListener);

		itsAvoidTempStructChkBox = new JCheckBox(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL"));
		itsAvoidTempStructChkBox.setMnemonic('A');
		if (isTemplateSearchedOnSeq)
			itsAvoidTempStructChkBox.addItemListener(itsItemListener);

		// Label for Sequence Range Panel.
		itsAccnNoLbl = new JLabel(MenuBundle.getValue("ACCESSION_LBL"));

		itsFromLbl = new JLabel(MenuBundle.getValue("FROM_COL"));

		itsToLbl = new JLabel(MenuBundle.getValue("TO_COL"));

		// The accession, From and To arrays are sized to the selection; every later loop over them
		// runs to itsSelSeqCount.
		itsAccnNumTxtFldArr = new JTextField[itsSelSeqCount];

		boolean seqLockedArr[] = new boolean[itsSelSeqCount];

		for (int arrIndex = 0; arrIndex < itsSelSeqCount; arrIndex++)
		{

			// Records which sequences CommonUtils.isSelected reports, so their rows can be locked
			// further down.
			seqLockedArr[arrIndex] = CommonUtils.isSelected((SelectedSeqInfo) itsSelectedSeqList.get(arrIndex));

			String accnNo = ((SelectedSeqInfo) itsSelectedSeqList.get(arrIndex)).getAccNo();

			itsAccnNumTxtFldArr[arrIndex] = new JTextField(accnNo);
			itsAccnNumTxtFldArr[arrIndex].setColumns(COL_WIDTH);

		}// end for

		itsSeqLenFromFldArr = new IntegerField[itsSelSeqCount];

		itsSeqLenToFldArr = new IntegerField[itsSelSeqCount];

		itsAccnNumArr = new String[itsSelSeqCount];

		int arrIndex = 0;
		int intSeqlen = 1;
		int toSeqlen = 1;

		// Walks the same list as the index loop above, so arrIndex stays aligned with the rows.
		for (Object element : itsSelectedSeqList)
		{
			SelectedSeqInfo seqInfo = (SelectedSeqInfo) element;

			String strStatus = "";
			String showStatus = "Selected";
			strStatus = seqInfo.getSnpStatus();
			if (strStatus.equals(showStatus))
			{
				
			}
			else
			{
				
			}

			int seqLen = seqInfo.getSeqLength();
			// The To field's start and default value is the smaller of the sequence length and the
			// bundle's maximum range; e.g. with a limit of 1000, a 300 base sequence gets 300 and
			// a 5000 base one gets 1000.
			int maxRangeLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));

			if (seqLen < maxRangeLen)
			{
				maxRangeLen = seqLen;
			}

			try
			{
				toSeqlen = itsPrimerSearchParams.getLengthRangeTo();
				intSeqlen = itsPrimerSearchParams.getLengthRangeFrom();

				// IntegerField arguments are value, lower bound, upper bound and default, as in
				// the primer fields. The stored range is reused only for exactly one sequence with
				// both stored ends nonzero; otherwise From starts at DEF_BEACON_START_POS and To
				// at the capped length.
				if (!((itsSelSeqCount == 1) && (toSeqlen != 0 && intSeqlen != 0)))
				{
					itsSeqLenFromFldArr[arrIndex] = new IntegerField(Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), seqLen, Integer
							.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")));

					itsSeqLenToFldArr[arrIndex] = new IntegerField(maxRangeLen, Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), seqLen, maxRangeLen);
				}
				else
				{
					// Single sequence with a stored range
					itsSeqLenFromFldArr[arrIndex] = new IntegerField(intSeqlen, Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), seqLen, Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")));

					// Stored ends keep the same bounds and defaults, so a reset to defaults
					// returns this row to the start position and the capped length.
					itsSeqLenToFldArr[arrIndex] = new IntegerField(toSeqlen, Integer.parseInt(MenuBundle.getValue("DEF_BEACON_START_POS")), seqLen, maxRangeLen);
				}

				// Fields check their value when focus leaves them, keeping entries between the
				// start position and the sequence length.
				itsSeqLenFromFldArr[arrIndex].validateOnFocusLost(true);
				itsSeqLenFromFldArr[arrIndex].setColumns(COL_WIDTH);
				itsSeqLenToFldArr[arrIndex].validateOnFocusLost(true);
				itsSeqLenToFldArr[arrIndex].setColumns(COL_WIDTH);
			}
			catch (TKOutOfRangeException e)
			{
				e.printStackTrace();
			}

			// A sequence for which CommonUtils.isSelected returns true gets read-only, disabled range and accession
			// fields with the dialog background.
			if (seqLockedArr[arrIndex])
			{
				itsSeqLenFromFldArr[arrIndex].setEditable(false);
				itsSeqLenFromFldArr[arrIndex].setEnabled(false);
				itsSeqLenFromFldArr[arrIndex].setBackground(getBackground());

				itsSeqLenToFldArr[arrIndex].setEditable(false);
				itsSeqLenToFldArr[arrIndex].setEnabled(false);
				itsSeqLenToFldArr[arrIndex].setBackground(getBackground());

				itsAccnNumTxtFldArr[arrIndex].setEditable(false);
				itsAccnNumTxtFldArr[arrIndex].setEnabled(false);
				itsAccnNumTxtFldArr[arrIndex].setBackground(getBackground());
			}

			arrIndex++;

		}

		// Multiplexing can only be toggled when isMuxOnSeq holds; its checked state comes from the
		// stored parameters either way.
		itsAutoMultiplexingChkBox = new JCheckBox(MenuBundle.getValue("MULTIPLEXING_CHKBOX_LBL"));
		itsAutoMultiplexingChkBox.setMnemonic('U');
		itsAutoMultiplexingChkBox.setEnabled(isMuxOnSeq);
		itsAutoMultiplexingChkBox.setSelected(itsPrimerSearchParams.isMultiplexing());

		// Range radio listeners are attached before the selection below, so selecting Seq Range
		// there fires the listener and runs setRangeTextFldEnabled(true).
		itsSeqLengthRBtn.addItemListener(itsItemListener);
		itsPrimerLocationRBtn.addItemListener(itsItemListener);

		if (!isSeqRangeSelected && itsAvoidTempStructChkBox.isSelected())
			isSeqRangeSelected = true;

		itsPrimerLocCmbBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae)
			{
				String menuText = (String) ((JComboBox) ae.getSource()).getSelectedItem();

			}// end actionPerformed()
		});

		// Both avoid boxes start unchecked regardless of stored values, and whether they are
		// enabled follows the constructor flags.
		itsAvoidCHomologyChkBox.setEnabled(isCHomologySearchedOnSeq);
		itsAvoidCHomologyChkBox.setSelected(false);
		itsSeqLengthRBtn.setSelected(true);
		itsAvoidTempStructChkBox.setSelected(false);
		itsAvoidTempStructChkBox.setEnabled(isTemplateSearchedOnSeq);

		// When CommonUtils.getSelectionState reports one, range mode is fixed: the location radio button is disabled and the
		// range table is enabled.
		if (CommonUtils.getSelectionState(itsSelectedSeqList) == 1)
		{
			setRangeTextFldEnabled(true);
			itsPrimerLocationRBtn.setEnabled(false);
			itsSeqLengthRBtn.setSelected(true);

		}

		// The combo box is disabled whenever range mode is active; this keeps its item at Anywhere
		// in that case.
		if (!itsPrimerLocCmbBox.isEnabled())
			itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
	}// end initSearchParamTab

	private JPanel createRBtnPanel()
	{
		// Standard starts selected before any listener is added, so that initial state fires no
		// NASBAItemListener.
		itsStdPrimersRBtn = new JRadioButton(MenuBundle.getValue("STD_PRIMERS"), true);

		itsNASBAPrimersRBtn = new JRadioButton(MenuBundle.getValue("NASBA_PRIMERS"), false);

		ButtonGroup rdBtnGrp = new ButtonGroup();
		rdBtnGrp.add(itsStdPrimersRBtn);
		rdBtnGrp.add(itsNASBAPrimersRBtn);
		// Each button gets its own NASBAItemListener; a selection change runs saveValues, switches
		// the factory mode and refills the fields, which works because setLayout calls this after
		// init has built every field.
		itsStdPrimersRBtn.addItemListener(new NASBAItemListener());
		itsNASBAPrimersRBtn.addItemListener(new NASBAItemListener());
		itsStdPrimersRBtn.setMnemonic('S');
		itsNASBAPrimersRBtn.setMnemonic('N');

		JPanel rdBtnPan = new JPanel();
		// A GridLayout with a fixed row count of one grows to as many columns as components, so
		// the two buttons sit side by side.
		rdBtnPan.setLayout(new GridLayout(1, 1));
		rdBtnPan.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// The second border wraps the first: a titled border outside the 2 pixel empty border.
		rdBtnPan.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("BLASTSRCH_B_TITLE")), rdBtnPan.getBorder()));
		rdBtnPan.add(itsStdPrimersRBtn);
		rdBtnPan.add(itsNASBAPrimersRBtn);

		// Search type 14 allows NASBA primers only, 16 standard primers only
		if (itsPrimerSearchType == IAppParameters.NASBA_PRIMER_SEARCH)
		{
			// NASBA only: the Standard button is disabled and NASBA selected, which fires the
			// listener and loads the NASBA set.
			itsStdPrimersRBtn.setEnabled(false);
			itsStdPrimersRBtn.setSelected(false);
			itsNASBAPrimersRBtn.setSelected(true);
		}
		else if (itsPrimerSearchType == IAppParameters.DEFAULT_PRIMER_SEARCH)
		{
			// Standard only: NASBA is selected and then Standard, so the listeners first load the
			// NASBA set and then return to PCR before NASBA is disabled; the last
			// setSelected(false) finds NASBA already off and fires nothing.
			itsNASBAPrimersRBtn.setSelected(true);
			itsStdPrimersRBtn.setSelected(true);
			itsNASBAPrimersRBtn.setEnabled(false);
			itsNASBAPrimersRBtn.setSelected(false);
		}

		else
		{
			// Any other search type follows the factory's stored mode; selecting Standard when it
			// is already selected fires nothing, while selecting NASBA fires the mode switch.
			int curModeType = itsParamFactory.getCurrentModeType();
			if (curModeType == BeaconPrimerParamFactory.PCR)
				itsStdPrimersRBtn.setSelected(true);
			else
				itsNASBAPrimersRBtn.setSelected(true);
		}

		return rdBtnPan;
	}

	/**
	 * Method initPrimerParamTab(): Initializes the Radio Buttons, Text Fields
	 * and other Dialog Components on the Primer Parameter Tab. The Radio
	 * Buttons contain the input parameters on the basic tabs.
	 *
	 */

	protected void initPrimerParamTab()
	{
		try
		{
			itsTmPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
			itsTaPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
			itsTmDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
			itsTaDgrLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));

			// Built on the current parameters before the fields, so saveValues and fillValues can
			// use it; the Primer and Primer Pair actions replace it later.
			itsAdvanceDlg = new AdvanceBeaconPrimerSearchDlg((BeaconPrimerParams) itsPrimerSearchParams, this, itsAdvPrimerSearchHelpFile, itsAdvPrimerSearchHelpIndex);
			itsPrimerAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));
			itsPairAdvBtn = new JButton(MenuBundle.getValue("ADVANCE_BTN"));

			itsPrimerAdvBtn.setMnemonic('C');
			itsPairAdvBtn.setMnemonic('V');

			// Action commands let actions tell the two Advanced buttons apart although both show
			// the same label.
			itsPrimerAdvBtn.setActionCommand("Primer");
			itsPairAdvBtn.setActionCommand("Primer Pair");

			// Value, bounds and default come from the parameter set current at construction;
			// fillValues later changes only the values, so the bounds stay those of that first
			// set.
			itsMinPrimerLenTextFld = new IntegerField(itsPrimerSearchParams.getMinLength(), itsPrimerSearchParams.getMinLengthLR(), itsPrimerSearchParams.getMinLengthUR(), itsPrimerSearchParams
					.getMinLengthDefault());
			itsMinPrimerLenTextFld.setColumns(COL_WIDTH);
			itsMinPrimerLenTextFld.validateOnFocusLost(true);

			itsMaxPrimerLenTextFld = new IntegerField(itsPrimerSearchParams.getMaxLength(), itsPrimerSearchParams.getMaxLengthLR(), itsPrimerSearchParams.getMaxLengthUR(), itsPrimerSearchParams
					.getMaxLengthDefault());
			itsMaxPrimerLenTextFld.setColumns(COL_WIDTH);
			itsMaxPrimerLenTextFld.validateOnFocusLost(true);

			itsTargetTATextFld = new FloatField(itsPrimerSearchParams.getIdealTa(), itsPrimerSearchParams.getIdealTaLR(), itsPrimerSearchParams.getIdealTaUR(), itsPrimerSearchParams.getIdealTaDefault(),
					MAX_DIGITES);
			itsTargetTATextFld.setColumns(COL_WIDTH);
			itsTargetTATextFld.validateOnFocusLost(true);

			itsTargetTMTextFld = new FloatField(itsPrimerSearchParams.getIdealTm(), itsPrimerSearchParams.getIdealTmLR(), itsPrimerSearchParams.getIdealTmUR(), itsPrimerSearchParams.getIdealTmDefault(),
					MAX_DIGITES);
			itsTargetTMTextFld.setColumns(COL_WIDTH);
			itsTargetTMTextFld.validateOnFocusLost(true);

			itsTaToleranceTextFld = new FloatField(itsPrimerSearchParams.getTaTolrence(), itsPrimerSearchParams.getTaTolrenceLR(), itsPrimerSearchParams.getTaTolrenceUR(), itsPrimerSearchParams
					.getDefaultTaTolrence(), MAX_DIGITES);
			itsTaToleranceTextFld.setColumns(COL_WIDTH);
			itsTaToleranceTextFld.validateOnFocusLost(true);

			itsTmToleranceTextFld = new FloatField(itsPrimerSearchParams.getTmTolerance(), itsPrimerSearchParams.getTmToleranceLR(), itsPrimerSearchParams.getTmToleranceUR(), itsPrimerSearchParams
					.getTmToleranceDefault(), MAX_DIGITES);
			itsTmToleranceTextFld.setColumns(COL_WIDTH);
			itsTmToleranceTextFld.validateOnFocusLost(true);

			itsOptTARadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
			itsOptTARadioBtn.setMnemonic('A');

			itsOptTMRadioBtn = new JRadioButton(MenuBundle.getValue("TARGET_TM_RADIOBTN"));
			itsOptTMRadioBtn.setMnemonic('T');

			ButtonGroup tatmBtnGrp = new ButtonGroup();
			tatmBtnGrp.add(itsOptTARadioBtn);
			tatmBtnGrp.add(itsOptTMRadioBtn);
			// One listener serves both the Ta and Tm buttons and tells them apart by label.
			TATMRBListener listener = new TATMRBListener();

			itsOptTARadioBtn.addItemListener(listener);
			itsOptTMRadioBtn.addItemListener(listener);

			// Exactly one of the pair ends up selected from the stored optimize-Tm flag: true
			// selects Tm, false selects Ta; the call below sets the matching field states
			// directly.
			itsOptTARadioBtn.setSelected(!itsPrimerSearchParams.getOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getOptimizeTm());

			setPrimerTMTextFldEnabled(itsPrimerSearchParams.getOptimizeTm());

			itsMinProductTextFld = new IntegerField(itsPrimerSearchParams.getMinProductLen(), itsPrimerSearchParams.getMinProductLenLR(), itsPrimerSearchParams.getMinProductLenUR(), itsPrimerSearchParams
					.getMinProductLenDefault());

			itsMinProductTextFld.setColumns(COL_WIDTH);
			itsMinProductTextFld.validateOnFocusLost(true);

			itsMaxProductTextFld = new IntegerField(itsPrimerSearchParams.getMaxProductLen(), itsPrimerSearchParams.getMaxProductLenLR(), itsPrimerSearchParams.getMaxProductLenUR(), itsPrimerSearchParams
					.getMaxProductLenDefault());
			itsMaxProductTextFld.setColumns(COL_WIDTH);
			itsMaxProductTextFld.validateOnFocusLost(true);

			itsPrimerNoTxtFld = new IntegerField(itsPrimerSearchParams.getAlternateOligoCount(), itsPrimerSearchParams.getAltOligoCountLR(), itsPrimerSearchParams.getAltOligoCountUR(), itsPrimerSearchParams
					.getAltOligoCountDefault());
			itsPrimerNoTxtFld.setColumns(COL_WIDTH);
			itsPrimerNoTxtFld.validateOnFocusLost(true);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}// end initPrimerParamTab

	/**
	 * Method setLayout(): The method sets the layout for various panels on the
	 * dialog.
	 */

	protected void setLayout()
	{
		// Stacks the mode buttons, the tab pane and the button row top to bottom and makes them
		// the content pane.
		JPanel mainPan = new JPanel();
		mainPan.setLayout(new BoxLayout(mainPan, BoxLayout.Y_AXIS));

		// createRBtnPanel runs after init because its selections fire listeners that read and
		// write every field.
		JPanel rdPnl = this.createRBtnPanel();
		mainPan.add(rdPnl);
		mainPan.add(searchParamPanel());
		mainPan.add(btnPanel());
		setContentPane(mainPan);
	}// end setLayout()

	/***************************************************************************
	 * This method checks whether cross homology and template structure results
	 * are available for the sequences for which they need to be avoided. If
	 * not, it informs the user.
	 * 
	 * @return <code>boolean</code> doneOrNot: whether the search can go on
	 * 
	 */
	private boolean checkForTemplateAndCrossHomology()
	{
		StringBuffer msgToUser = new StringBuffer("");

		// A list's toString wraps comma-separated items in brackets; the substring drops the first
		// and last characters, e.g. [AB12, CD34] becomes AB12, CD34, and an empty list [] becomes
		// an empty string.
		String notHomologised = itsAccNoListNoCHomology.toString();

		String notHomologisedStr = notHomologised.substring(1, notHomologised.length() - 1);

		String template = itsAccNoListNoTemplate.toString();

		String templateStr = template.substring(1, template.length() - 1);

		// A warning is needed only when the box is enabled, checked and some sequence lacks
		// results; a disabled or unchecked box never blocks the search.
		boolean cHomologyFlag = itsAvoidCHomologyChkBox.isEnabled() && itsAvoidCHomologyChkBox.isSelected() && itsAccNoListNoCHomology.size() != 0 ? true : false;
		boolean templateFlag = itsAvoidTempStructChkBox.isEnabled() && itsAvoidTempStructChkBox.isSelected() && itsAccNoListNoTemplate.size() != 0 ? true : false;
		String type = "checkbox";

		// Both missing: one combined message, with singular or plural wording chosen separately
		// for each list by its size.
		if (cHomologyFlag && templateFlag)
		{
			msgToUser.append(MSGBundle.getValue("BEFORAVOIDCROSSHOMOLOGY"));
			msgToUser.append(MSGBundle.getValue("AND"));
			msgToUser.append(MSGBundle.getValue("TEMPLATESTRUCTURE_N"));
			if (itsAccNoListNoCHomology.size() == 1)
				msgToUser.append(MSGBundle.getValue("PERFORMBLASTON") + notHomologisedStr + MSGBundle.getValue("SEQUENCE_N1"));
			else
				msgToUser.append(MSGBundle.getValue("PERFORMBLASTON") + notHomologisedStr + MSGBundle.getValue("SEQUENCE_N2"));

			if (itsAccNoListNoTemplate.size() == 1)
				msgToUser.append(MSGBundle.getValue("ANDTEMPLATESEARCHON") + templateStr + MSGBundle.getValue("SEQUENCE1"));
			else
				msgToUser.append(MSGBundle.getValue("ANDTEMPLATESEARCHON") + templateStr + MSGBundle.getValue("SEQUENCE2"));

			type = "checkboxes";
		}
		else
		{
			// Only one kind missing: a message naming those sequences and asking the user to
			// uncheck the matching box.
			if (cHomologyFlag)
			{
				if (itsAccNoListNoCHomology.size() == 1)
					msgToUser.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + notHomologisedStr + MSGBundle.getValue("SEQUENCE_NOS1"));
				else
					msgToUser.append(MSGBundle.getValue("PERFORMBLASTON_MSG_STARTING") + notHomologisedStr + MSGBundle.getValue("SEQUENCE_NOS2"));
				msgToUser.append(MSGBundle.getValue("UNCHECK"));
				msgToUser.append(MSGBundle.getValue("AVOID_CROSS_HOMOLOGY"));
			}
			if (templateFlag)
			{
				if (itsAccNoListNoTemplate.size() == 1)
					msgToUser.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON") + templateStr + MSGBundle.getValue("SEQUENCE_NOS1"));
				else
					msgToUser.append(MSGBundle.getValue("TEMPLATE_SEARCH_ON") + templateStr + MSGBundle.getValue("SEQUENCE_NOS2"));
				msgToUser.append(MSGBundle.getValue("UNCHECK"));
				msgToUser.append(MSGBundle.getValue("AVOID_TEMPLATE_SEARCH"));
			}
		}

		// Any text means the search cannot go on: the range tab is shown so the boxes are visible,
		// and false is returned.
		if (msgToUser.length() > 0)
		{
			itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);
			JOptionPane.showMessageDialog(this.getParent(), msgToUser, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * This method validates the text field that owns the focus.
	 * 
	 * @return <code>boolean</code> doneOrNot: Whether the value of the
	 * focused field is valid.
	 * 
	 */

	private boolean checkBounds()
	{
		// Only the component owning focus is checked; with focus elsewhere, or on something that
		// is not a PJTextField, the result is true.
		boolean done = true;
		Component focusedCompnnt = this.getFocusOwner();

		if (focusedCompnnt instanceof PJTextField)
		{
			// validateText decides the result; when it fails, getValue is called on the integer or
			// float field, a TKOutOfRangeException from it is printed, and done stays false.
			done = ((PJTextField) focusedCompnnt).validateText();
			try
			{

				if (!done)
				{
					if (focusedCompnnt instanceof IntegerField)	{
						((IntegerField) focusedCompnnt).getValue();

					}
					if (focusedCompnnt instanceof FloatField) {
						((FloatField) focusedCompnnt).getValue();
					}
				}

			}
			catch (TKOutOfRangeException toore)
			{
				toore.printStackTrace();
			}
		}

		return done;
	}

	/**
	 * The method set the properties for the searchParam panel.
	 * 
	 * @return JPanel searchParamPan: The Tab panel containing the search params.
	 */

	private JPanel searchParamPanel()
	{
		// Tab order fixes the indices: range tab 0 (SEARCH_PARAM_TAB) and basic tab 1
		// (PRIMER_PARAM_TAB); both panel builders read components made in init.
		itsParamTabPane.addTab(MenuBundle.getValue("RANGE_PARAM_TAB_TITLE"), rangeParamPanel());
		itsParamTabPane.addTab(MenuBundle.getValue("PRIMER_PARAM_TAB_TITLE"), basicParamPanel());
		itsParamTabPane.setSelectedIndex(SEARCH_PARAM_TAB);

		JPanel searchParamPan = new JPanel();
		searchParamPan.add(itsParamTabPane);

		return searchParamPan;
	}

	/**
	 * The method set the properties for the range parameters panel.
	 * 
	 * @return JPanel tblPan: The Tab panel for the range parameters panel in
	 *         the parameter folder.
	 */

	private JPanel rangeParamPanel()
	{
		// Checkboxes along the top, the range radios and table filling the rest.
		JPanel tblPan = new JPanel();
		tblPan.setLayout(new BorderLayout());
		tblPan.add(aAvoidAndMuxingPanel(), BorderLayout.NORTH);
		tblPan.add(aRangePanel());
		return tblPan;
	}

	/**
	 * The method set the properties for the Check buttons under the range
	 * parameters panel.
	 * 
	 * @return JPanel avidPan: The Panel for the template structure, cross
	 *         homology and multiplexing Check Buttons.
	 */

	private JPanel aAvoidAndMuxingPanel()
	{
		JPanel avidPan = new JPanel();
		avidPan.setLayout(new FlowLayout(FlowLayout.LEFT));
		avidPan.add(itsAvoidTempStructChkBox);
		avidPan.add(itsAvoidCHomologyChkBox);
		avidPan.add(itsAutoMultiplexingChkBox);

		return avidPan;
	}

	/**
	 * The method set the properties for the range panel.
	 * 
	 * @return JPanel rangePan: The panel with the radio buttons and the range
	 *         table.
	 */

	private JPanel aRangePanel()
	{
		JPanel rangePan = new JPanel();
		rangePan.setLayout(new BorderLayout());
		rangePan.add(aRBPanel(), BorderLayout.NORTH);

		JPanel tablePan = new JPanel();
		tablePan.setLayout(new VerticalFlowLayout());
		tablePan.add(aTblPanel());

		rangePan.add(tablePan, BorderLayout.CENTER);
		rangePan.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("RANGE_PARAM_LBL")));
		return rangePan;
	}

	/**
	 * The method set the properties for the range radio buttons panel.
	 * 
	 * @return JPanel radioButtonPan: The panel for the Primer Location and Seq
	 *         Range radio buttons and the primer location combo box.
	 */

	private JPanel aRBPanel()
	{
		// A one-column grid puts Anywhere above Seq Range; the combo box sits to the right above
		// an empty label, so it shares the upper row with Anywhere.
		JPanel radioBtnPan = new JPanel();
		radioBtnPan.setLayout(new GridLayout(0, 1));
		final JPanel radioBtnPan1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		final JPanel radioBtnPan2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		radioBtnPan1.add(itsPrimerLocationRBtn);
		radioBtnPan2.add(itsSeqLengthRBtn);
		radioBtnPan.add(radioBtnPan1);
		radioBtnPan.add(radioBtnPan2);

		// Panel for the primer location combo box
		final JPanel autoAsignPrimerLenPan = new JPanel();
		autoAsignPrimerLenPan.add(itsPrimerLocCmbBox);

		final JPanel checkButsPan1 = new JPanel();
		checkButsPan1.setLayout(new GridLayout(0, 1));
		checkButsPan1.add(autoAsignPrimerLenPan);
		checkButsPan1.add(new JLabel(""));

		final JPanel radioButtonPan = new JPanel();
		radioButtonPan.setLayout(new FlowLayout(FlowLayout.LEFT));
		radioButtonPan.add(radioBtnPan);
		radioButtonPan.add(new JPanel());
		radioButtonPan.add(new JPanel());
		radioButtonPan.add(checkButsPan1);
		return radioButtonPan;
	}

	/**
	 * Three column panels, each with one header row plus one row per sequence, side by side form
	 * the range table; e.g. two sequences give three rows per column.
	 */
	private JPanel aTblPanel()
	{
		JPanel tablePan = new JPanel();
		tablePan.setLayout(new BoxLayout(tablePan, BoxLayout.X_AXIS));

		JPanel aTblPanel = new JPanel(new GridLayout(itsSelSeqCount + 1, 1));
		JPanel bTblPanel = new JPanel(new GridLayout(itsSelSeqCount + 1, 1));
		JPanel cTblPanel = new JPanel(new GridLayout(itsSelSeqCount + 1, 1));

		// Header labels and cells all take the To label's preferred size so the three columns line
		// up.
		itsAccnNoLbl.setBorder(BorderFactory.createRaisedBevelBorder());
		itsAccnNoLbl.setHorizontalAlignment(JLabel.CENTER);
		itsAccnNoLbl.setPreferredSize(itsToLbl.getPreferredSize());
		itsFromLbl.setHorizontalAlignment(JLabel.CENTER);
		itsFromLbl.setBorder(BorderFactory.createRaisedBevelBorder());
		itsFromLbl.setPreferredSize(itsToLbl.getPreferredSize());
		itsToLbl.setHorizontalAlignment(JLabel.CENTER);
		itsToLbl.setBorder(BorderFactory.createRaisedBevelBorder());
		itsToLbl.setPreferredSize(itsToLbl.getPreferredSize());

		for (int a = 0; a < itsSelSeqCount; a++)
		{
			itsAccnNumTxtFldArr[a].setEditable(false);
			itsAccnNumTxtFldArr[a].setPreferredSize(itsToLbl.getPreferredSize());
			itsAccnNumTxtFldArr[a].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.black), BorderFactory.createEmptyBorder(0, 0, 0, 0)));

			itsSeqLenFromFldArr[a].setPreferredSize(itsToLbl.getPreferredSize());
			itsSeqLenFromFldArr[a].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.black), BorderFactory.createEmptyBorder(0, 0, 0, 0)));

			itsSeqLenToFldArr[a].setPreferredSize(itsToLbl.getPreferredSize());
			itsSeqLenToFldArr[a].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.black), BorderFactory.createEmptyBorder(0, 0, 0, 0)));

			// Focus moves from From to To within a row and then to the next row's From; the last
			// To keeps its default next component.
			itsSeqLenFromFldArr[a].setNextFocusableComponent(itsSeqLenToFldArr[a]);

			if (a + 1 < itsSelSeqCount)
			{
				itsSeqLenToFldArr[a].setNextFocusableComponent(itsSeqLenFromFldArr[a + 1]);
			}
		}

		aTblPanel.add(itsAccnNoLbl);
		bTblPanel.add(itsFromLbl);
		cTblPanel.add(itsToLbl);

		for (int a = 0; a < itsSelSeqCount; a++)
		{
			aTblPanel.add(itsAccnNumTxtFldArr[a]);
			bTblPanel.add(itsSeqLenFromFldArr[a]);
			cTblPanel.add(itsSeqLenToFldArr[a]);
		}

		// Each column is pinned to the To column's preferred size, giving equal widths.
		aTblPanel.setPreferredSize(cTblPanel.getPreferredSize());
		bTblPanel.setPreferredSize(cTblPanel.getPreferredSize());
		cTblPanel.setPreferredSize(cTblPanel.getPreferredSize());

		tablePan.add(aTblPanel);
		tablePan.add(bTblPanel);
		tablePan.add(cTblPanel);

		tablePan.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("SEQ_RANGE_BORDER_TITLE")));

		JPanel tblCntPan = new JPanel();
		tblCntPan.setLayout(new BorderLayout());
		tblCntPan.add(Box.createHorizontalStrut(LENGTH_RANGE), BorderLayout.WEST);
		tblCntPan.add(tablePan, BorderLayout.CENTER);

		return tablePan;
	}

	/**
	 * The method sets the panel for the Basic parameters folder tab. It then
	 * adds the tab for the Primer parameters and the Primer Pair Parameters.
	 * 
	 * @return JPanel basicParamPan: The Basic Param folder tab as content.
	 */

	private JPanel basicParamPanel()
	{
		JPanel basicParamPan = new JPanel();
		basicParamPan.setLayout(new BoxLayout(basicParamPan, BoxLayout.Y_AXIS));
		basicParamPan.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		basicParamPan.add(primerPanel());
		basicParamPan.add(primerPairPanel());

		return basicParamPan;
	}

	/**
	 * The method set the properties for the Primer Parameters Panel.
	 * 
	 * @return JPanel primerMainPan: The Primer paramters panel.
	 */

	private JPanel primerPanel()
	{

		// The label's mnemonic moves focus to the minimum length field.
		JLabel primerLenRangeLbl = new JLabel(MenuBundle.getValue("LENGTH_RANGE_LBL"));
		primerLenRangeLbl.setDisplayedMnemonic('L');
		primerLenRangeLbl.setLabelFor(itsMinPrimerLenTextFld);

		JLabel toLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
		toLbl.setLabelFor(itsMaxPrimerLenTextFld);

		// Create Radio Buttons for Primer Parameters .
		final JPanel primerRadioBtnPan = new JPanel(new GridLayout(4, 1));
		// Four-row grids in each column keep rows aligned across columns: Tm, Ta, length range,
		// then a last row that holds the Advanced button on the right.
		primerRadioBtnPan.add(itsOptTMRadioBtn);
		primerRadioBtnPan.add(itsOptTARadioBtn);
		primerRadioBtnPan.add(primerLenRangeLbl);
		primerRadioBtnPan.add(new JLabel());

		final JPanel primerTMPan = new JPanel(new GridLayout(4, 1));

		final JPanel TMTextFldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TMTextFldPan.add(itsTargetTMTextFld);
		TMTextFldPan.add(itsTmPlusMinusLbl);
		final JPanel TATextFldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TATextFldPan.add(itsTargetTATextFld);
		TATextFldPan.add(itsTaPlusMinusLbl);

		final JPanel primerLenTextFldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		primerLenTextFldPan.add(itsMinPrimerLenTextFld);
		primerLenTextFldPan.add(toLbl);

		primerTMPan.add(TMTextFldPan);
		primerTMPan.add(TATextFldPan);
		primerTMPan.add(primerLenTextFldPan);
		primerTMPan.add(new JLabel());

		// insert advance button panel
		final JPanel advPanePan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		advPanePan.add(itsPrimerAdvBtn);
		final JPanel primerTATextFldPan = new JPanel(new GridLayout(4, 1));

		final JPanel TMToleranceTextFldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TMToleranceTextFldPan.add(itsTmToleranceTextFld);
		TMToleranceTextFldPan.add(itsTmDgrLbl);
		final JPanel TAToleranceTextFldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TAToleranceTextFldPan.add(itsTaToleranceTextFld);
		TAToleranceTextFldPan.add(itsTaDgrLbl);
		final JPanel maxPrimerLenPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		maxPrimerLenPan.add(itsMaxPrimerLenTextFld);
		maxPrimerLenPan.add(new JLabel(MenuBundle.getValue("BP_LBL")));

		primerTATextFldPan.add(TMToleranceTextFldPan);
		primerTATextFldPan.add(TAToleranceTextFldPan);
		primerTATextFldPan.add(maxPrimerLenPan);
		primerTATextFldPan.add(advPanePan);
		// SetUp the complete Primer Parameter Options Pane
		final JPanel primerMainPan = new JPanel();
		// A one-row GridLayout grows to as many columns as components, so the four parts, spacer
		// included, get equal widths.
		primerMainPan.setLayout(new GridLayout(1, 3));
		primerMainPan.add(primerRadioBtnPan);
		primerMainPan.add(new JPanel());
		primerMainPan.add(primerTMPan);
		primerMainPan.add(primerTATextFldPan);
		primerMainPan.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PRIMER_PARAM_BORDER_TITLE")));

		return primerMainPan;
	}

	/**
	 * The method set the properties for the Primer Pair Parameters Panel.
	 * 
	 * @return JPanel mainPan: The Primer Pair Paramters panel.
	 */

	private JPanel primerPairPanel()
	{

		JLabel toLbl = new JLabel(MenuBundle.getValue("TO_LBL") + " ");
		toLbl.setLabelFor(itsMaxProductTextFld);

		JLabel primerPairNoLbl = new JLabel(MenuBundle.getValue("PRIMERNO_LBL"));
		primerPairNoLbl.setDisplayedMnemonic('P');
		primerPairNoLbl.setLabelFor(itsPrimerNoTxtFld);

		final JPanel productLenTextFldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		productLenTextFldPan.add(itsMinProductTextFld);
		productLenTextFldPan.add(toLbl);
		productLenTextFldPan.add(Box.createHorizontalStrut(17));
		productLenTextFldPan.add(itsMaxProductTextFld);
		productLenTextFldPan.add(new JLabel(MenuBundle.getValue("BP_LBL") + " "));

		final JPanel PrimerPairNoTextFldPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		PrimerPairNoTextFldPan.add(itsPrimerNoTxtFld);
		JLabel productLenLbl = new JLabel(MenuBundle.getValue("AMPLICON_LBL"));
		productLenLbl.setDisplayedMnemonic('M');
		productLenLbl.setLabelFor(itsMinProductTextFld);

		// Create Label Panel
		final JPanel valuePanel = new JPanel(new GridLayout(0, 1));
		// Labels on the left line up with the value rows on the right by grid position: product
		// length, primer number, then a blank beside the Advanced button.
		valuePanel.add(productLenLbl);
		valuePanel.add(primerPairNoLbl);
		valuePanel.add(new JLabel(" "));

		final JPanel primerPairNoPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		primerPairNoPan.add(itsPairAdvBtn);
		final JPanel axisPan = new JPanel(new GridLayout(0, 1));
		axisPan.add(productLenTextFldPan);
		axisPan.add(PrimerPairNoTextFldPan);
		axisPan.add(primerPairNoPan);

		final JPanel mainPan = new JPanel();
		mainPan.setLayout(new GridLayout(1, 2));
		mainPan.add(valuePanel);
		mainPan.add(axisPan);
		mainPan.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("PPAIR_BORDER_TITLE")));

		return mainPan;
	}

	/**
	 * Method btnPanel() creates the Button Panel for the dialog.
	 * 
	 * @return Object panel: containing the Buttons for the search Panel.
	 */

	private JPanel btnPanel()
	{
		// Default button on the left; Search, Cancel and Help on the right, separated by 5 pixel
		// rigid areas.
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		JPanel rgtpanel = new JPanel();
		rgtpanel.setLayout(new BoxLayout(rgtpanel, BoxLayout.X_AXIS));

		JPanel primerButton = new JPanel();
		primerButton.add(itsDefaultButton);

		rgtpanel.add(itsOkBtn);
		rgtpanel.add(Box.createRigidArea(new Dimension(5, 5)));
		rgtpanel.add(itsCancelBtn);
		rgtpanel.add(Box.createRigidArea(new Dimension(5, 5)));
		rgtpanel.add(itsHelpBtn);
		rgtpanel.add(Box.createRigidArea(new Dimension(5, 5)));

		itsDefaultButton.setMnemonic('D');
		// The Help and Default mnemonic letters and the Escape key are handed to the inherited
		// field focus manager as ignore lists.
		char ignoreChar[] = { 'H', 'D' };
		int ignoreKeyEvent[] = { KeyEvent.VK_ESCAPE };
		itsTKFldFocusManager.setIgnoreChars(ignoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreKeyEvent);

		TKFldMouseListener listener = new TKFldMouseListener();

		itsHelpBtn.addMouseListener(listener);
		itsDefaultButton.addMouseListener(listener);
		panel.add(primerButton, BorderLayout.WEST);
		panel.add(rgtpanel, BorderLayout.EAST);

		return panel;
	}

	/**
	 * The method defaults the values of the dialog box on selecting the
	 * defaults button.
	 */

	public void defaultValues()
	{
		int max_length_UR = itsMaxPrimerLenTextFld.getDefaultValue();
		int min_length_LR = itsMinPrimerLenTextFld.getDefaultValue();

		// Product length defaults depend on the current mode: the standard values unless the
		// factory is in NASBA mode.
		int max_product_len = BeaconPrimerParams.MAX_PRODLEN_DEFAULT_STD;
		int min_product_len = BeaconPrimerParams.MIN_PRODLEN_DEFAULT_STD;

		// Primer length defaults come from the parameter set rather than the fields, so they
		// follow the current mode even though field bounds were fixed at construction.
		int maxLength = itsPrimerSearchParams.getMaxLengthDefault();
		int minLen = itsPrimerSearchParams.getMinLengthDefault();

		int modeType = itsParamFactory.getCurrentModeType();
		// Mode 1 is the NASBA mode
		if (modeType == BeaconPrimerParamFactory.NASBA)
		{
			max_product_len = BeaconPrimerParams.MAX_PRODLEN_DEFAULT_NASBA;
			min_product_len = BeaconPrimerParams.MIN_PRODLEN_DEFAULT_NASBA;

		}
		try
		{
			// Only the visible tab is reset: the primer tab resets targets, tolerances, lengths
			// and primer number, the range tab resets location and checkboxes. Range rows are
			// reset separately by resetSearchLocations after this returns.
			if (itsParamTabPane.getSelectedIndex() == PRIMER_PARAM_TAB)
			{
				// The Tm button is selected with the default optimize-Tm flag and the Ta button
				// with its inverse. This matches how the flag is read in
				// initPrimerParamTab and fillValues.
				itsOptTARadioBtn.setSelected(!itsPrimerSearchParams.getDefaultOptimizeTm());
				itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getDefaultOptimizeTm());
				itsTargetTMTextFld.setValue(itsTargetTMTextFld.getDefaultValue());
				itsTargetTATextFld.setValue(itsTargetTATextFld.getDefaultValue());
				itsTmToleranceTextFld.setValue(itsTmToleranceTextFld.getDefaultValue());
				itsTaToleranceTextFld.setValue(itsTaToleranceTextFld.getDefaultValue());
				itsMinPrimerLenTextFld.setValue(minLen);
				itsMaxPrimerLenTextFld.setValue(maxLength);
				itsPrimerNoTxtFld.setValue(itsPrimerNoTxtFld.getDefaultValue());
				itsMinProductTextFld.setValue(min_product_len);
				itsMaxProductTextFld.setValue(max_product_len);

			}
			else
			{
				// Range tab: Anywhere is restored, enabled avoid boxes are cleared and an enabled
				// multiplexing box is checked; disabled boxes keep their state.
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));

				if (itsAvoidTempStructChkBox.isEnabled())
					itsAvoidTempStructChkBox.setSelected(false);

				if (itsAvoidCHomologyChkBox.isEnabled())
					itsAvoidCHomologyChkBox.setSelected(false);

				if (itsAutoMultiplexingChkBox.isEnabled())
					itsAutoMultiplexingChkBox.setSelected(true);

			}
		}
		catch (TKOutOfRangeException e)
		{
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Method is used to save values on the Okay button press.
	 */

	private boolean saveValues()
	{

		try
		{
			// Largest allowed range width, read from the bundle on every call.
			int maxRangeLen = Integer.parseInt(MSGBundle.getValue("TAQMAN_MAX_LENGTH_RANGE"));

			int loop;
			for (loop = 0; loop < itsSelSeqCount; loop++)
			{

				// A reversed row is swapped in the fields and in the parameters; e.g. From 500, To
				// 100 becomes From 100, To 500.
				if (itsSeqLenToFldArr[loop].getValue() < itsSeqLenFromFldArr[loop].getValue())
				{
					int temp = itsSeqLenToFldArr[loop].getValue();
					itsSeqLenToFldArr[loop].setValue(itsSeqLenFromFldArr[loop].getValue());
					itsSeqLenFromFldArr[loop].setValue(temp);
					itsPrimerSearchParams.setLengthRangeTo(itsSeqLenToFldArr[loop].getValue());
					itsPrimerSearchParams.setLengthRangeFrom(temp);

				}

				// In range mode the width To minus From must stay below the limit: with a limit of
				// 1000, 100..1099 passes and 100..1100 is refused, focusing that To field and
				// returning false before anything else is saved.
				if ((itsSeqLengthRBtn.isSelected()) && (itsSeqLenToFldArr[loop].getValue() - itsSeqLenFromFldArr[loop].getValue() >= maxRangeLen))
				{
					JOptionPane.showMessageDialog(this.getParent(), MSGBundle.getValue("SEQ_LENGTH_RANGE_DIFF") + " " + maxRangeLen + ".", MSGBundle.getValue("INVALID_RANGE"),
							JOptionPane.ERROR_MESSAGE);

					itsSeqLenToFldArr[loop].grabFocus();
					return false;
				}

			}

			// Next the focused field must hold a valid value; otherwise nothing is copied.
			if (!checkBounds())
				return false;

			// Copies primer values into the current parameter set; both the Tm and Ta values are
			// saved whichever one is active.
			itsPrimerSearchParams.setOptimizeTm(itsOptTMRadioBtn.isSelected());
			itsPrimerSearchParams.setIdealTm(itsTargetTMTextFld.getValue());
			itsPrimerSearchParams.setIdealTa(itsTargetTATextFld.getValue());

			itsPrimerSearchParams.setTmTolerance(itsTmToleranceTextFld.getValue());
			itsPrimerSearchParams.setTaTolrence(itsTaToleranceTextFld.getValue());
			//primer Param
			itsPrimerSearchParams.setMinLength(itsMinPrimerLenTextFld.getValue());
			itsPrimerSearchParams.setMaxLength(itsMaxPrimerLenTextFld.getValue());

			// Reversed lengths are swapped in the parameters only, not in the fields; e.g. min 30,
			// max 18 is stored as 18 and 30. Product lengths below get the same treatment.
			if (itsPrimerSearchParams.getMinLength() > itsPrimerSearchParams.getMaxLength())
			{
				itsPrimerSearchParams.setMinLength(itsMaxPrimerLenTextFld.getValue());
				itsPrimerSearchParams.setMaxLength(itsMinPrimerLenTextFld.getValue());
			}
			//Primer Pair Param
			itsPrimerSearchParams.setAlternateOligoCount(itsPrimerNoTxtFld.getValue());

			itsPrimerSearchParams.setMinProductLen(itsMinProductTextFld.getValue());
			itsPrimerSearchParams.setMaxProductLen(itsMaxProductTextFld.getValue());

			if (itsPrimerSearchParams.getMinProductLen() > itsPrimerSearchParams.getMaxProductLen())
			{
				itsPrimerSearchParams.setMinProductLen(itsMaxProductTextFld.getValue());
				itsPrimerSearchParams.setMaxProductLen(itsMinProductTextFld.getValue());
			}

			// Entire sequence search is switched off on every save.
			itsPrimerSearchParams.setEntireSeq(false);

			// Status 1 stores location 4 and leaves multiplex and avoidance settings untouched;
			// any other status, including other nonzero values, goes through the location logic
			// below.
			if (itsSNPStatus == 1)
			{
				itsPrimerSearchParams.setSearchLocation(4);
				itsSeqLengthRBtn.setSelected(false);
				itsPrimerLocationRBtn.setSelected(false);
			}
			else
			{
				// Range mode: location 5 and fresh start and end lists, one entry per table row;
				// with one sequence its range is also kept in the parameters for the next opening.
				if (itsSeqLengthRBtn.isSelected())
				{
					itsPrimerSearchParams.setSearchLocation(5);
					itsRangeStartPosList = new ArrayList();
					itsRangeEndPosList = new ArrayList();

					for (int seqLen1 = 0; seqLen1 < itsSeqLenFromFldArr.length; seqLen1++)
					{
						itsRangeStartPosList.add(new Integer(itsSeqLenFromFldArr[seqLen1].getValue()));
						itsRangeEndPosList.add(new Integer(itsSeqLenToFldArr[seqLen1].getValue()));

						if (itsSelSeqCount == 1)
						{
							itsPrimerSearchParams.setLengthRangeTo(itsSeqLenToFldArr[seqLen1].getValue());
							itsPrimerSearchParams.setLengthRangeFrom(itsSeqLenFromFldArr[seqLen1].getValue());
						}
					}

				}
				else
				{
					// Location mode maps the combo item to 7 or 8 for the end bias items and 2
					// otherwise; these are the codes initSearchParamTab and fillValues read back.
					String selectedItem = (String)itsPrimerLocCmbBox.getSelectedItem(); 
					if(selectedItem.equals(MenuBundle.getValue( "3END_BIAS_COMBOBOX_ITEM")))
					{
						itsPrimerSearchParams.setSearchLocation(7);
					}
					else if(selectedItem.equals(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM")))
					{
						itsPrimerSearchParams.setSearchLocation(8);
					}
					else
					{
						itsPrimerSearchParams.setSearchLocation(2);
					}
										
				}

				// Checkbox states are copied only when the constructor allowed that option;
				// otherwise the value set in the constructor stays.
				if (isMuxOnSeq)
				{
					itsPrimerSearchParams.setMultiplex(itsAutoMultiplexingChkBox.isSelected());
				}

				if (isTemplateSearchedOnSeq)
				{
					itsPrimerSearchParams.setAvoidTemplateStruct(itsAvoidTempStructChkBox.isSelected());
				}
				if (isCHomologySearchedOnSeq)
				{
					itsPrimerSearchParams.setAvoidCHomology(itsAvoidCHomologyChkBox.isSelected());
				}

			}

			// Hands the updated set to the advanced dialog and then calls its setAdvanceValues.
			itsAdvanceDlg.setPrimerParams((BeaconPrimerParams) (itsPrimerSearchParams));
			
			itsAdvanceDlg.setAdvanceValues();

		}
		catch (TKOutOfRangeException oore)
		{
			// A field holding an out-of-range value stops the save and returns false.
			oore.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Used by Search and tab changes: bound check of the focused field, then saveValues. An
	 * unexpected exception from saveValues is printed and reported as true.
	 */
	public boolean setValues()
	{
		boolean done = checkBounds();
		if (!done)
		{
			return done;

		}

		try
		{
			done = saveValues();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			done = true;
		}
		return done;
	}

	/**
	 * Method actions(ActionEvent ae) method calls the the methods for the
	 * events fired on the various components of the dialog.
	 */

	protected void actions(ActionEvent ae)
	{
		if (ae.getActionCommand().equals("Primer"))
		{
			if (checkBounds())
			{

				// Before an advanced dialog opens, the parameters are re-read from the factory for
				// the current mode and a new advanced dialog is built on them; showAdvanceParamDlg
				// gets 0 for primer and 1 for pair parameters.
				if (itsParamFactory.getCurrentModeType() == BeaconPrimerParamFactory.NASBA)
					itsPrimerSearchParams = itsParamFactory.getPrimerParametere(BeaconPrimerParamFactory.NASBA);
				else
					itsPrimerSearchParams = itsParamFactory.getPrimerParametere(BeaconPrimerParamFactory.PCR);

				itsAdvanceDlg = new AdvanceBeaconPrimerSearchDlg((BeaconPrimerParams) itsPrimerSearchParams, this, itsAdvPrimerSearchHelpFile, itsAdvPrimerSearchHelpIndex);
				itsAdvanceDlg.showAdvanceParamDlg(0);

				// Focus returns to the active target field after the advanced dialog call returns.
				if (itsOptTMRadioBtn.isSelected())
					itsTargetTMTextFld.grabFocus(); 
				else
					itsTargetTATextFld.grabFocus();
			}
		}
		else if (ae.getActionCommand().equals("Primer Pair"))
		{
			if (checkBounds())
			{
				if (itsParamFactory.getCurrentModeType() == BeaconPrimerParamFactory.NASBA)
					itsPrimerSearchParams = itsParamFactory.getPrimerParametere(BeaconPrimerParamFactory.NASBA);
				else
					itsPrimerSearchParams = itsParamFactory.getPrimerParametere(BeaconPrimerParamFactory.PCR);

				itsAdvanceDlg = new AdvanceBeaconPrimerSearchDlg((BeaconPrimerParams) itsPrimerSearchParams, this, itsAdvPrimerSearchHelpFile, itsAdvPrimerSearchHelpIndex);
				itsAdvanceDlg.showAdvanceParamDlg(1);
				itsMinProductTextFld.grabFocus(); 
			}
		}
		else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_SEARCH")))
		{

			// Search runs three gates in order: missing template or homology results, valid saved
			// values, then the length rules; any failure keeps the dialog open.
			if (checkForTemplateAndCrossHomology() == true)
			{
				if (setValues())
				{

					// The primer length span must stay under LENGTH_RANGE; e.g. 18 to 30 (12)
					// passes, while 15 to 45 (30) shows an error on the primer tab.
					if (Math.abs(itsPrimerSearchParams.getMaxLength() - itsPrimerSearchParams.getMinLength()) < LENGTH_RANGE)
					{

						// The smaller of the two stored lengths becomes minPrimerLen, whichever
						// order they are in.
						int minPrimerLen = 0;
						int maxPrimerLen = itsPrimerSearchParams.getMinLength();

						if (maxPrimerLen > itsPrimerSearchParams.getMaxLength())
						{
							minPrimerLen = itsPrimerSearchParams.getMaxLength();
							maxPrimerLen = itsPrimerSearchParams.getMinLength();
						}
						else
							minPrimerLen = itsPrimerSearchParams.getMinLength();

						// The smaller product length must exceed twice the minimum primer length;
						// e.g. a minimum primer of 20 needs a product of at least 41, while 40
						// shows SMALL_PROD_LEN.
						int minProdLen = Math.min(itsPrimerSearchParams.getMinProductLen(), itsPrimerSearchParams.getMaxProductLen());
						if (!itsPrimerSearchParams.getEntireSeq())
						{

							if (minProdLen > 2 * minPrimerLen)
							{
								// The inherited itsOption is set to 0 and the parameters are
								// written for every selected sequence before the dialog is
								// disposed.
								itsOption = 0;
								// Write the Advance Search Params to the database
								// for the selected sequence.
								writePrimerParam();
								dispose();
							}
							else
							{
								itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
								JOptionPane.showMessageDialog(this.getParent(), MSGBundle.getValue("SMALL_PROD_LEN"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
								itsMinProductTextFld.grabFocus();
							}
						}
						else
						{
							// The entire-sequence branch skips the product check and saves again
							// before writing and closing.
							if (setValues())
							{
								writePrimerParam();
								itsOption = 0;
								dispose();
							}
						}

					}
					else
					{
						itsParamTabPane.setSelectedIndex(PRIMER_PARAM_TAB);
						JOptionPane.showMessageDialog(this.getParent(), MSGBundle.getValue("OUT_OF_RANGE_DIFF") + " " + LENGTH_RANGE + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
						itsMaxPrimerLenTextFld.grabFocus();

					}// end else

				}// end if setValues()

			}// end if checkForTemplateAndCrossHomology()
		}// end else if Search
		else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
		{
			// Default resets the visible tab through defaultValues and then resets the range rows,
			// whichever tab is shown.
			defaultValues();
			resetSearchLocations();
		}//end else if Default

		else if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				// The help page follows the selected mode button, and it opens only if the focused
				// field is valid.
				if (itsStdPrimersRBtn.isSelected())
					itsHelpFile = FileBundle.getValue("PRIMER_HELP_INDEX") + ".htm";
				if (itsNASBAPrimersRBtn.isSelected())
					itsHelpFile = FileBundle.getValue("NASBA_PRIMER_HELP_INDEX") + ".htm";

				if (checkBounds())
				{
					itsHelpDialog = new HelpDialog(this.itsParentFrame, itsHelpFile);
					itsHelpDialog.showHelp();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}// end else if Help

		return;
	}

	/**
	 * Method getParameters(): is used to get the set values of the
	 * Parameters for BeaconOptPrimerSearchDlg.
	 * 
	 * @return Object itsPrimerSearchParams: the data object with the current
	 *         values.
	 */

	public Object getParameters()
	{
		// Returns the current mode's set, which a successful Search has just filled and written.
		return itsPrimerSearchParams;
	}

	/**
	 * Reloads the fields from itsPrimerSearchParams after a mode switch; the radio and checkbox
	 * changes it makes fire the range, template and Ta/Tm listeners, so their side effects run
	 * here too.
	 */
	private void fillValues()
	{
		try
		{
			// Avoid boxes are cleared on every reload, and clearing a checked template box fires
			// its listener, which reopens location mode and resets the ranges; only multiplexing
			// comes from the stored set.
			itsAutoMultiplexingChkBox.setSelected(itsPrimerSearchParams.isMultiplexing());
			itsAvoidCHomologyChkBox.setEnabled(isCHomologySearchedOnSeq);
			itsAvoidCHomologyChkBox.setSelected(false);
			itsAvoidTempStructChkBox.setSelected(false);
			itsAvoidTempStructChkBox.setEnabled(isTemplateSearchedOnSeq);

			itsMaxPrimerLenTextFld.setValue(itsPrimerSearchParams.getMaxLength());
			itsMaxProductTextFld.setValue(itsPrimerSearchParams.getMaxProductLen());
			itsMinPrimerLenTextFld.setValue(itsPrimerSearchParams.getMinLength());
			itsMinProductTextFld.setValue(itsPrimerSearchParams.getMinProductLen());

			itsOptTARadioBtn.setSelected(!itsPrimerSearchParams.getOptimizeTm());
			itsOptTMRadioBtn.setSelected(itsPrimerSearchParams.getOptimizeTm());

			int seqRangeFrom = itsPrimerSearchParams.getLengthRangeFrom();
			int seqRangeTo = itsPrimerSearchParams.getLengthRangeTo();
			boolean rangeSet = false;

			// A stored range is applied only for exactly one sequence with both ends nonzero, as
			// in initSearchParamTab.
			if (seqRangeFrom != 0 && seqRangeTo != 0)
			{
				if (itsSelSeqCount == 1)
				{
					itsSeqLenFromFldArr[0].setValue(seqRangeFrom);
					itsSeqLenToFldArr[0].setValue(seqRangeTo);

				}
			}
			// set default value of primerlocation
			int seqlocation = itsPrimerSearchParams.getSearchLocation();
			// Same code mapping as initSearchParamTab; code 5 asks for range mode.
			switch (seqlocation)
			{

				case 2:
					itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
					break;
				case 5:
					rangeSet = true;
					break;
				case 7:
					itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("3END_BIAS_COMBOBOX_ITEM"));
					break;
				case 8:
					itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("5END_BIAS_COMBOBOX_ITEM"));
					break;
				default:
					itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
					break;
			}
			// Range mode is chosen for code 5 or a checked template box, and the location radio
			// gets the opposite state.
			if (!rangeSet && itsAvoidTempStructChkBox.isSelected())
				rangeSet = true;

			itsSeqLengthRBtn.setSelected(rangeSet);
			itsPrimerLocationRBtn.setSelected(!rangeSet);

			// When CommonUtils.countSelected reports one, the range table is enabled, location
			// mode disabled and range mode forced.
			int seqCount = CommonUtils.countSelected(itsSelectedSeqList);

			if (seqCount == 1)
			{
				if (seqCount == 1)
					setRangeTextFldEnabled(true);

				itsPrimerLocationRBtn.setEnabled(false);
				itsSeqLengthRBtn.setSelected(true);

			}

			if (!itsPrimerLocCmbBox.isEnabled())
				itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));
			itsPrimerNoTxtFld.setValue(itsPrimerSearchParams.getAlternateOligoCount());
			itsTaToleranceTextFld.setValue(itsPrimerSearchParams.getTaTolrence());
			itsTmToleranceTextFld.setValue(itsPrimerSearchParams.getTmTolerance());
			itsTargetTATextFld.setValue(itsPrimerSearchParams.getIdealTa());
			itsTargetTMTextFld.setValue(itsPrimerSearchParams.getIdealTm());
			// Ends by having the advanced dialog fetch all its values.
			itsAdvanceDlg.fetchAllValues();
		}

		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/***************************************************************************
	 * Writes the parameters for the selected sequences to the database. If
	 * writing fails, the entry of the failing sequence is deleted.
	 */
	private void writePrimerParam()
	{
		PreparedStatement pstmt = null;
		PreparedStatement pstmtInsert = null;

		int seqIndex = -1;

		try
		{
			// UPDATE_SEL_QRY and ADD_PROPS_QRY are prepared once and reused for every sequence.
			String query = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "UPDATE_SEL_QRY");
			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);

			String query1 = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "ADD_PROPS_QRY");
			pstmtInsert = PAppDataBase.getDatabase().getPreparedStatement(query1);

			for (int index = 0; index < itsSelSeqCount; index++)
			{
				seqIndex = index;
				int seqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(index)).getSeqNo();

				// Before each write the parameter set takes that row's From and To and is stored
				// back into the factory under the current mode, so the factory bound next carries
				// this sequence's range.
				itsPrimerSearchParams.setLengthRangeTo(itsSeqLenToFldArr[index].getValue());
				itsPrimerSearchParams.setLengthRangeFrom(itsSeqLenFromFldArr[index].getValue());

				itsParamFactory.setPrimerParameters(itsPrimerSearchParams, itsParamFactory.getCurrentModeType());

				// Existing rows are updated with the factory first and the sequence number second;
				// new rows are inserted with the sequence number first and the factory second. The
				// third parameter is 0 in both, as #MODETYPE# is 0 in the read and delete queries.
				if (itsSeqNoCheck[index])
				{
					pstmt.setInt(2, seqNo);
					pstmt.setObject(1, itsParamFactory);
					pstmt.setInt(3, 0);
					PAppDataBase.getDatabase().executeUpdate(pstmt);
				}
				else
				{
					pstmtInsert.setInt(1, seqNo);
					pstmtInsert.setObject(2, itsParamFactory);
					pstmtInsert.setInt(3, 0);
					pstmtInsert.executeUpdate();
				}

			}
		}
		catch (Exception e)
		{
			// On any failure, the row of the sequence being written is deleted by filling #SEQNO#
			// and #MODETYPE# into DELETE_SEL_QRY; sequences written earlier in the loop keep their
			// rows.
			String qry = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "DELETE_SEL_QRY");

			HashMap hMap = new HashMap();
			hMap.put("#SEQNO#", ((SelectedSeqInfo) itsSelectedSeqList.get(seqIndex)).getSeqNo() + "");
			hMap.put("#MODETYPE#", "0");

			qry = PAppDataBase.getQueryManager().getQuery(qry, hMap);

			PAppDataBase.getDatabase().executeQuery(qry);

		}
	}//writePrimerParam

	/**
	 * Loads stored parameters and records, per sequence, whether a row exists; it leaves
	 * itsParamFactory and itsPrimerSearchParams set for the constructor.
	 */
	private void readPrimerParam()
	{
		ResultSet rs = null;
		String tableName = "";
		itsSeqNoCheck = new boolean[itsSelSeqCount];

		try
		{

			for (int index = 0; index < itsSelSeqCount; index++)
			{

				// The query's #SEQNO# and #MODETYPE# placeholders are replaced from the map, with
				// mode type 0.
				String query = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "GET_RESULT_ON_SEQNO_QRY");

				HashMap hMap = new HashMap();
				int seqNo = ((SelectedSeqInfo) itsSelectedSeqList.get(index)).getSeqNo();
				hMap.put("#SEQNO#", seqNo + "");
				hMap.put("#MODETYPE#", "0");

				query = PAppDataBase.getQueryManager().getQuery(query, hMap);
				rs = PAppDataBase.getDatabase().executeQuery(query);

				if (rs.next())
				{
					// Column 2 holds the stored factory object; with several sequences each hit
					// replaces the one before.
					itsParamFactory = (BeaconPrimerParamFactory) rs.getObject(2);

					itsParamFactory.getPrimerParametere(itsParamFactory.getCurrentModeType());

					itsSeqNoCheck[index] = true;
				}
				else
				{
					itsSeqNoCheck[index] = false;
				}
			}

			// Stored parameters are only used for a single selected sequence
			if (itsSelSeqCount > 1)
				itsParamFactory = null;

		}
		catch (Exception e)
		{}

		// Read errors are skipped without a message; when itsParamFactory is still null (no row
		// found, or more than one sequence) a new factory supplies the defaults.
		if (itsParamFactory == null)
		{
			itsParamFactory = new BeaconPrimerParamFactory();
		}

		// The working set is the one for whichever mode the factory currently holds.
		itsPrimerSearchParams = itsParamFactory.getPrimerParametere(itsParamFactory.getCurrentModeType());
	}//readPrimerParam

	/**
	 * Method getRangeStartPosList(): to get List of Start Positions for the
	 * selected Accession numbers.<br>
	 * When the Sequence range is selected from the Dialog a list of Start
	 * and End position for the accession numbers is created and is
	 * used to perform the search.
	 * 
	 * @return List itsRangeStartPosList
	 */

	public List getRangeStartPosList()
	{
		return itsRangeStartPosList;
	}

	/**
	 * Method getRangeEndPosList(): to get List of End Positions for the
	 * selected Accession numbers.<br>
	 * When the Sequence range is selected from the Dialog a list of Start
	 * and End position for the accession numbers is created and is
	 * used to perform the search.
	 * 
	 * @return List itsRangeEndPosList
	 */

	public List getRangeEndPosList()
	{
		return itsRangeEndPosList;
	}

	@Override
	protected Component getIntiatorComponent()
	{
		// Returns the same component that windowOpened focuses: the first From field in range
		// mode, otherwise the Anywhere button.
		if(itsSeqLengthRBtn.isSelected())
			return itsSeqLenFromFldArr[0];
		else
			return itsPrimerLocationRBtn;
	}

	/**
	 * This method checks for Cross Homology of all the Sequences selected.
	 * If Cross Homology search on any of the Sequences has not been performed
	 * the user is asked whether to perform it.
	 * 
	 * @return boolean - true if no cross homology search is missing, false
	 *         otherwise.
	 */
	private boolean checkForCrossHomology()
	{
		// An absent or unchecked box needs no results, so true leaves the box as it is; this also
		// ends the event chain when the listener unchecks the box.
		if (itsAvoidCHomologyChkBox == null)
			return true;
		if (!itsAvoidCHomologyChkBox.isSelected())
			return true;

		String msgToUser = "";
		String accNoStr = "";

		Iterator itrAccNo = itsBlastNotPerformedSeqList.iterator();

		List list = new ArrayList();

		while (itrAccNo.hasNext())
			list.add(((SelectedSeqInfo) itrAccNo.next()).getAccNo());

		// The list's brackets are replaced by spaces, e.g. [AB12, CD34] becomes " AB12, CD34 ".
		accNoStr = list.toString().replace('[', ' ').replace(']', ' ');

		// An empty list means all results exist; otherwise singular or plural confirmation text is
		// chosen by size.
		if (itsBlastNotPerformedSeqList.size() == 0)
			return true;
		else if (itsBlastNotPerformedSeqList.size() > 1)
			msgToUser = MSGBundle.getValue("CONFIRM_BLAST_SEARCH_MULTIPLE");
		else
			msgToUser = MSGBundle.getValue("CONFIRM_BLAST_SEARCH_SINGLE");

		String[] options = new String[] { "Yes", "No" };

		// Yes returns option index 0, which equals OK_OPTION; No or closing the prompt returns
		// another value.
		int option = JOptionPane.showOptionDialog(this.getParent(), MSGBundle.getValue("BLAST_RESULTS_NOT_AVAILABLE") + accNoStr + "." + "\n" + msgToUser, PApplication.APP_TITLE,
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

		if (option == JOptionPane.OK_OPTION)
		{
			// Yes closes this dialog, shows the parent's search status tab, selects the sequences
			// lacking results and starts a BLAST search there. Both answers return false, so the
			// caller unchecks the box.
			dispose();

			TopFrame itsParentFrame1 = ((TopFrame) this.getParent());

			itsParentFrame1.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			itsParentFrame1.updatedRowSelection(itsBlastNotPerformedSeqList);
			itsParentFrame1.blastSearch();

			return false;
		}
		else
		{
			return false;
		}
	}

	/**
	 * This method checks for Template Structure of all the Sequences selected.
	 * If Template Structure search on any of the Sequences has not been
	 * performed the user is asked whether to perform it.
	 * 
	 * @return boolean - true if no template structure search is missing,
	 *         false otherwise.
	 */
	private boolean checkForTemplateStructure()
	{

		if (itsAvoidTempStructChkBox == null)
			return true;
		if (!itsAvoidTempStructChkBox.isSelected())
			return true;

		String msgToUser = "";
		String accNoStr = "";

		Iterator itrAccNo = itsTemplateNotPerformedSeqList.iterator();

		List list = new ArrayList();

		while (itrAccNo.hasNext())
			list.add(((SelectedSeqInfo) itrAccNo.next()).getAccNo());

		accNoStr = list.toString().replace('[', ' ').replace(']', ' ');

		// Singular and plural both use CONFIRM_TEMPLATE_SEARCH.
		if (itsTemplateNotPerformedSeqList.size() == 0)
			return true;
		else if (itsTemplateNotPerformedSeqList.size() > 1)
			msgToUser = MSGBundle.getValue("CONFIRM_TEMPLATE_SEARCH");
		else
			msgToUser = MSGBundle.getValue("CONFIRM_TEMPLATE_SEARCH");

		String[] options = new String[] { "Yes", "No" };

		int option = JOptionPane.showOptionDialog(this.getParent(), MSGBundle.getValue("TEMPLATE_STRUCT_RESULTS_NOT_AVAILABLE") + accNoStr + "." + "\n" + msgToUser, PApplication.APP_TITLE,
				JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

		// Yes closes this dialog and has the parent select those sequences and run its template
		// structure search; either answer returns false, so the box is unchecked.
		if (option == JOptionPane.OK_OPTION){
			dispose();


			TopFrame itsParentFrame1 = ((TopFrame) this.getParent());

			itsParentFrame1.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
			itsParentFrame1.updatedRowSelection(itsTemplateNotPerformedSeqList);
			itsParentFrame1.templateStructSearch();

			return false;
		}else{
			return false;
		}

	}

	/**
	 * Item Listener class for the Standard and NASBA Radio Buttons. The values
	 * are saved and the parameters of the selected mode are loaded.
	 */

	public class NASBAItemListener implements ItemListener
	{

		/**
		 * Both buttons fire on select and deselect; only the button that became selected acts, so
		 * one switch runs once. saveValues first stores the fields into the old mode's set,
		 * ignoring its result, then the factory switches mode, the advanced dialog gets the new
		 * set and fillValues shows it.
		 */
		public void itemStateChanged(ItemEvent ie)
		{
			ItemSelectable item = ie.getItemSelectable();

			if (item == itsNASBAPrimersRBtn)
			{
				if (((JRadioButton) item).isSelected())
				{
					saveValues();
					int modeType = BeaconPrimerParamFactory.NASBA;
					itsParamFactory.setCurrentModeType(modeType);
					itsPrimerSearchParams = itsParamFactory.getPrimerParametere(modeType);

					itsAdvanceDlg.setPrimerParams((BeaconPrimerParams) (itsPrimerSearchParams));

					fillValues();
				}
			}
			else
			{
				if (((JRadioButton) item).isSelected())
				{
					saveValues();
					int modeType = BeaconPrimerParamFactory.PCR;
					itsParamFactory.setCurrentModeType(modeType);
					itsPrimerSearchParams = itsParamFactory.getPrimerParametere(modeType);

					itsAdvanceDlg.setPrimerParams((BeaconPrimerParams) (itsPrimerSearchParams));

					fillValues();
				}

			}
		}
	}

	/**
	 * This class handles the event of tab changing of tab.
	 */
	protected class TabChangeListener implements ChangeListener
	{

		/**
		 * A tab change is accepted only when the index differs from the last accepted tab, the
		 * focused field is valid and setValues succeeds; otherwise the selection is put back,
		 * which fires this listener again with an equal index and changes nothing more.
		 */
		public void stateChanged(ChangeEvent e)
		{

			if (itsParamTabPane.getSelectedIndex() != itsLastSelectedTab && checkBounds() && setValues())
			{

				itsLastSelectedTab = itsParamTabPane.getSelectedIndex();

				// Focus goes to the active target field on the primer tab, or to the Anywhere
				// button or the first From field on the range tab.
				if (itsParamTabPane.getSelectedIndex() == PRIMER_PARAM_TAB)
				{
					if (itsOptTARadioBtn.isSelected())
						itsTargetTATextFld.requestFocus(); 
					else
						itsTargetTMTextFld.requestFocus(); 
					
				}
				else
				{
					if (itsPrimerLocationRBtn.isEnabled() && itsPrimerLocationRBtn.isSelected())
						itsPrimerLocationRBtn.requestFocus(); 
					else
						itsSeqLenFromFldArr[0].requestFocus(); 
				}
			}
			else
			{
				itsParamTabPane.setSelectedIndex(itsLastSelectedTab);
			}
		}
	}// end TabChangeListener

	/**
	 * To listen to the TA and TM radio buttons on the Basic Paramter Tab
	 */

	private class TATMRBListener implements ItemListener
	{

		/**
		 * Only SELECTED events act; the button is recognised by its label text, and Ta turns the
		 * Tm controls off and the Ta controls on.
		 */
		public void itemStateChanged(ItemEvent ie)
		{
			if (ie.getStateChange() == ItemEvent.SELECTED && ie.getSource() instanceof JRadioButton)
			{
				JRadioButton opt = (JRadioButton) ie.getSource();

				if (opt.getText().equals(MenuBundle.getValue("TARGET_TA_RADIOBTN")))
				{
					setPrimerTMTextFldEnabled(false);

				}
				else if (opt.getText().equals(MenuBundle.getValue("TARGET_TM_RADIOBTN")))
				{
					setPrimerTMTextFldEnabled(true);

				}

			}
		}
	}

	/**
	 * To listen to the Template Struct and Cross Homology Checkbox click
	 * events and the range radio buttons.
	 */

	private class BeaconOptPrimerItemListener implements ItemListener
	{
		/**
		 * Checkbox and radio events are told apart by source type and then by label text.
		 */
		public void itemStateChanged(ItemEvent ie)
		{
			if (ie.getSource() instanceof JCheckBox)
			{
				JCheckBox opt = (JCheckBox) ie.getSource();
				if (opt.getText().equals(MenuBundle.getValue("AVOID_TEMPLATE_CHKBOX_LBL")))
				{
					// Checking an enabled template box forces range mode, disables the location
					// choices, loads the template ranges into the rows and locks From and To; if
					// results are missing and checkForTemplateStructure returns false, the box is
					// unchecked again, which runs the else branch.
					if (ie.getStateChange() == ItemEvent.SELECTED && opt.isEnabled())
					{
						itsPrimerLocationRBtn.setEnabled(false);
						itsPrimerLocCmbBox.setEnabled(false);
						itsPrimerLocCmbBox.setSelectedItem(MenuBundle.getValue("ANYWHERE_COMBOBOX_ITEM"));

						itsSeqLengthRBtn.setSelected(true);
						setRangeTextFldsEditable(false);
						setSearchLocations();

						if (!checkForTemplateStructure())
							opt.setSelected(false);
					}
					else
					{
						// Unchecking, or an event from a disabled box, reopens location mode and,
						// in range mode, the From and To fields; unchecking also resets ranges,
						// every row for several sequences and only the first row for one.
						if (itsSeqLengthRBtn.isSelected())
							setRangeTextFldsEditable(true);
						itsPrimerLocationRBtn.setEnabled(true);
						itsSeqLengthRBtn.setEnabled(true);
						if (!opt.isSelected())
						{
							//If Template Struct is disabled set default values for ranges.
							if (itsSelSeqCount > 1)
								resetSearchLocations();
							else
								setLengthRangeLocations();
						}
					}
				}
				else if (opt.getText().equals(MenuBundle.getValue("AVOID_CHOMOLOGY_CHKBOX_LBL")))
				{
					// Every state change of the cross homology box runs the check; unchecking
					// returns true at once, so the reverse event stops there.
					if (!checkForCrossHomology())
						opt.setSelected(false);
				}
			}
			else 
			{
				// Radio buttons act only on SELECTED: Anywhere disables the range table and
				// enables the combo box, Seq Range does the reverse.
				if (ie.getStateChange() == ItemEvent.SELECTED)
				{
					JRadioButton opt = (JRadioButton) ie.getSource();
					if (opt.getText().equals(MenuBundle.getValue("ANYWHERE_RBTN")))
					{
						setRangeTextFldEnabled(false);
					}
					else if (opt.getText().equals(MenuBundle.getValue("SEQ_RANGE")))
					{
						setRangeTextFldEnabled(true);
					}

				}
			}
		}
	}

}
