/*
 * Shows a modal form for entering a molecular beacon sequence by hand, with its stem length, an
 * email address and primer-design settings, and stores the accepted values as serialized files
 * under the working directory. The constructor loads the beacon parameters, the Ta/tolerance map
 * and the primer parameters from disk, builds the widgets, lays them out, and then locks the
 * search-type radio buttons to whatever the parent's search status table shows for the selected
 * row. Pressing OK runs the length, stem and email checks, copies the widget values into the
 * parameter objects and writes them back to disk. Callers then read the results through
 * getBeaconParameters, getPrimerParam, getBeaconSequence and getStemLen.
 */
package com.braderen.oligoproject.beacon.gui;

import com.braderen.bd.gui.BDTopFrame;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.EmailIDField;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ManualBeaconDlg extends PAbstractDlg
{
	/**
	 * The eight sequence letters, in both cases, that the beacon StringField is constructed with.
	 */
	private final char ALLOWED_CHARS[] =
		{
			'a', 't', 'g', 'c', 'A', 'T', 'G', 'C'
		};
	private EmailIDField itsEmailIdTxtFld;
	private JCheckBox itsDesisnPrimerChkBox;
	private FloatField itsTargetTaFld,  itsToleranceFld;
	private JTextField itsAccessionNumberFld;
	private StringField itsBeaconTxtFld;
	private JComboBox itsStemComboBox;
	/**
	 * Accession number passed in by the caller; it is shown read-only and is never edited here.
	 */
	private String itsAccessionNumber;
	private String itsHelpFileName;
	/**
	 * Loaded from the MIN_RANGE and MAX_RANGE menu bundle keys; minValue is the smallest loop
	 * length accepted on OK, where the loop is the sequence minus both stems.
	 */
	private int minValue,  maxValue;
	/**
	 * Beacon settings read from disk in the constructor and written back on OK; this object is
	 * what getBeaconParameters returns.
	 */
	private BeaconParameters itsBeaconParam;
	/**
	 * Serialized map holding the Float entries "PrimerTa" and "PrimerTolerance"; it seeds the two
	 * FloatFields and is rewritten from them on OK.
	 */
	private HashMap itsPrimerHashMap;
	private BeaconPrimerParams itsPrimerParam;
	private JLabel itsTargetTaLbl, itsBeaconTmLbl, itsCDegPlusMinusLbl, itsCDegreeLbl;
	private JButton itsDefaultBtn;
	private int itsMinimumLen;
	private JRadioButton itsDefaultPrimerRBtn,  itsNASBAPrimerRBtn;
	/**
	 * Primer search type recorded by changeOnBasisOfLastSearch; DesignPrimerPairListener restores
	 * the radio buttons to it when the design checkbox is cleared. It stays 0 when the checkbox is
	 * hidden.
	 */
	private int itsLastPrimerSearchType;

	/** Creates the manual beacon dialog */
	public ManualBeaconDlg(TopFrame parentFrame, String accessNumber, String helpFileName)
	{
		super(parentFrame, MSGBundle.getValue("MANUAL_BEACON_DLG_TITLE"));
		this.itsAccessionNumber = accessNumber;
		this.itsHelpFileName = helpFileName;
		// Order matters: initializeComponents reads itsBeaconParam for the checkbox state and
		// email text, and the two FloatFields read itsPrimerHashMap, so both must be loaded first.
		itsBeaconParam = readBeaconParam();
		itsPrimerHashMap = readPrimerDesignParamMap();
		itsPrimerParam = readPrimerParam();
		initializeComponents();
		itsAccessionNumberFld.setText(itsAccessionNumber);
		// Layout must follow initializeComponents because the panel builders add fields that
		// initializeComponents creates.
		setLayout();
		pack();
		// Runs after the checkbox's own listener from initializeComponents is attached, so
		// clearing the checkbox here also disables the Ta fields. It runs before the two listeners
		// below are attached, so its setSelected calls do not reach them.
		changeOnBasisOfLastSearch();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				closeDialog();
			}

			public void windowOpened(WindowEvent evt)
			{
				itsBeaconTxtFld.requestFocus();
			}
		});
		itsDefaultPrimerRBtn.addItemListener(new ProbeSeachTypeListner());
		itsNASBAPrimerRBtn.addItemListener(new ProbeSeachTypeListner());
		itsDesisnPrimerChkBox.addItemListener(new DesignPrimerPairListener());
	}

	/**
	 * Reads the primer column of the selected row in the parent's search status table. When primer
	 * design is optional (checkbox visible), it enables and selects only the radio button matching
	 * that earlier search and clears the checkbox. A "NASBA" found at index 0 does not count,
	 * because the test is indexOf > 0.
	 */
	private void changeOnBasisOfLastSearch()
	{
		itsLastPrimerSearchType = 0;
		String lastPrimerSearchType = (String) itsParentFrame.getSearchStatusTable().getModel().getValueAt(itsParentFrame.getSearchStatusTable().getSelectedRow(), GUIConstants.PRIMER_COLUMN_INDEX);
		if (itsDesisnPrimerChkBox.isVisible())
		{
			boolean isSelected = false;
			if (lastPrimerSearchType.indexOf("NASBA") > 0)
			{
				itsLastPrimerSearchType = IAppParameters.NASBA_PRIMER_SEARCH;
				isSelected = true;
			} else
			{
				itsLastPrimerSearchType = IAppParameters.DEFAULT_PRIMER_SEARCH;
				isSelected = false;
			}
			itsNASBAPrimerRBtn.setEnabled(isSelected);
			itsNASBAPrimerRBtn.setSelected(isSelected);
			itsDefaultPrimerRBtn.setEnabled(!isSelected);
			itsDefaultPrimerRBtn.setSelected(!isSelected);
			itsDesisnPrimerChkBox.setSelected(false);
		}
	}

	public BeaconParameters getBeaconParameters()
	{
		return itsBeaconParam;
	}

	protected void setLayout()
	{
		JPanel beaconPanel = new JPanel(new BorderLayout());
		beaconPanel.add(manualBeaconPanel(), BorderLayout.NORTH);
		beaconPanel.add(primerDesignPanel(), BorderLayout.CENTER);
		beaconPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createRaisedBevelBorder()));
		// Search type sits at the top, the beacon and primer design panels in the middle, and the
		// buttons at the bottom.
		getContentPane().add(getPrimerOptionPanel(), BorderLayout.NORTH);
		getContentPane().add(beaconPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Both radio buttons share one ButtonGroup, so selecting one deselects the other. "Standard"
	 * starts selected until changeOnBasisOfLastSearch adjusts it.
	 */
	private JPanel getPrimerOptionPanel()
	{
		JPanel primerOptionPanel = new JPanel();
		itsDefaultPrimerRBtn = new JRadioButton("Standard", true);
		itsDefaultPrimerRBtn.setMnemonic('S');
		itsNASBAPrimerRBtn = new JRadioButton(MenuBundle.getValue("NASBA_PRIMER"), false);
		itsNASBAPrimerRBtn.setMnemonic('N');
		ButtonGroup optionGroup = new ButtonGroup();
		optionGroup.add(itsDefaultPrimerRBtn);
		optionGroup.add(itsNASBAPrimerRBtn);
		primerOptionPanel.setBorder(BorderFactory.createTitledBorder("Search type"));
		primerOptionPanel.setLayout(new GridLayout(1, 2));
		primerOptionPanel.add(itsDefaultPrimerRBtn);
		primerOptionPanel.add(itsNASBAPrimerRBtn);
		return primerOptionPanel;
	}

	/**
	 * With the checkbox visible, the two-row grid holds the checkbox row and then the Ta row. When
	 * it is hidden, the panel switches to a vertical BoxLayout, so the lone Ta row is not placed
	 * in a half-empty grid.
	 */
	private JPanel primerDesignPanel()
	{
		JPanel designPrimerPanel = new JPanel(new GridLayout(2, 1));
		designPrimerPanel.setBorder(BorderFactory.createTitledBorder("Primer design"));
		JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		subPanel.add(itsTargetTaLbl);
		subPanel.add(Box.createGlue());
		itsBeaconTmLbl.setDisplayedMnemonic('M');
		itsBeaconTmLbl.setLabelFor(itsTargetTaFld);
		subPanel.add(itsBeaconTmLbl);
		subPanel.add(itsTargetTaFld);
		subPanel.add(itsCDegPlusMinusLbl);
		subPanel.add(itsToleranceFld);
		subPanel.add(itsCDegreeLbl);
		if (itsDesisnPrimerChkBox.isVisible())
		{
			JPanel subSubPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			subSubPanel.add(itsDesisnPrimerChkBox);
			designPrimerPanel.add(subSubPanel);
		} else
		{
			designPrimerPanel.setLayout(new BoxLayout(designPrimerPanel, BoxLayout.Y_AXIS));
		}
		designPrimerPanel.add(subPanel);
		return designPrimerPanel;
	}

	protected void initializeComponents()
	{
		super.initializeComponents();
		String space = System.getProperty("space");
		itsDefaultBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"));
		itsDefaultBtn.setMnemonic('D');
		itsDefaultBtn.addActionListener(itsBtnListener);
		itsDefaultBtn.setDefaultCapable(false);
		// Same status-table lookup as changeOnBasisOfLastSearch; it needs a selected row in the
		// parent's table.
		String lastPrimerSearchType = (String) itsParentFrame.getSearchStatusTable().getModel().getValueAt(itsParentFrame.getSearchStatusTable().getSelectedRow(), GUIConstants.PRIMER_COLUMN_INDEX);
		// The checkbox starts from the saved isDesignOptPrimers flag.
		itsDesisnPrimerChkBox = new JCheckBox("Design Optimum Primers", itsBeaconParam.isDesignOptPrimers());
		// If the earlier primer search has the NOT_PERF or NOT_FOUND status, primer design is
		// forced on and the checkbox is hidden, so the user cannot turn it off.
		if (lastPrimerSearchType.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || lastPrimerSearchType.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		{
			itsDesisnPrimerChkBox.setSelected(true);
			itsDesisnPrimerChkBox.setVisible(false);
		}
		itsDesisnPrimerChkBox.setMnemonic('O');
		itsTargetTaLbl = new JLabel(MenuBundle.getValue("TARGET_TA_RADIOBTN"));
		itsBeaconTmLbl = new JLabel(MenuBundle.getValue("BEACONTM_LBL") + "  ");
		itsCDegPlusMinusLbl = new JLabel(MenuBundle.getValue("C_RANGE_LBL"));
		itsCDegreeLbl = new JLabel(MenuBundle.getValue("C_DEGREE_LBL"));
		// Keeps the Ta label and fields enabled only while the checkbox is selected. This listener
		// is attached before changeOnBasisOfLastSearch runs, unlike DesignPrimerPairListener.
		itsDesisnPrimerChkBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				setPrimerFldEnable();
			}
		});
		try
		{
			float ta = 0, tal = 0;
			// The inner catch covers a missing key, a non-Float entry or null unboxing, and falls
			// back to 9.0 and 5.0, the same values readPrimerDesignParamMap writes into a fresh
			// map.
			try
			{
				ta = (Float) itsPrimerHashMap.get("PrimerTa");
				tal = (Float) itsPrimerHashMap.get("PrimerTolerance");
			} catch (Exception e)
			{
				ta = 9.0F;
				tal = 5.0F;
			}
			// The Default button later restores each field through getDefaultValue.
			itsTargetTaFld = new FloatField(ta, 7.0F, 12.0F, 9.0F, 6);
			itsTargetTaFld.setColumns(6);
			itsTargetTaFld.validateOnFocusLost(true);
			itsToleranceFld = new FloatField(tal, 0.1F, 10.0F, 5.0F, 6);
			itsToleranceFld.validateOnFocusLost(true);
			itsToleranceFld.setColumns(6);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// These bundle values are parsed with Integer.valueOf, so a non-numeric entry throws
		// NumberFormatException out of the constructor.
		minValue = Integer.valueOf(MenuBundle.getValue("MIN_RANGE")).intValue();
		maxValue = Integer.valueOf(MenuBundle.getValue("MAX_RANGE")).intValue();
		itsMinimumLen = Integer.valueOf(MSGBundle.getValue("MIN_BEACON_RANGE")).intValue();
		itsAccessionNumberFld = new JTextField(10);
		itsAccessionNumberFld.setMinimumSize(new Dimension(110, 21));
		itsAccessionNumberFld.setMaximumSize(new Dimension(110, 21));
		itsAccessionNumberFld.setPreferredSize(new Dimension(110, 21));
		// The accession number is display-only: not editable and disabled, with black disabled
		// text and the dialog background so it still reads clearly.
		itsAccessionNumberFld.setEditable(false);
		itsAccessionNumberFld.setEnabled(false);
		itsAccessionNumberFld.setText(itsAccessionNumber);
		itsAccessionNumberFld.setDisabledTextColor(Color.black);
		itsAccessionNumberFld.setBackground(getBackground());
		itsBeaconTxtFld = new StringField(ALLOWED_CHARS);
		itsBeaconTxtFld.setShowCaps(true);
		itsBeaconTxtFld.setColumns(25);
		itsBeaconTxtFld.setMinimumSize(new Dimension(310, 21));
		itsBeaconTxtFld.setMaximumSize(new Dimension(310, 21));
		itsBeaconTxtFld.setPreferredSize(new Dimension(310, 21));
		itsEmailIdTxtFld = new EmailIDField();
		itsEmailIdTxtFld.setText(itsBeaconParam.getEMailAdd());
		itsEmailIdTxtFld.setColumns(25);
		itsStemComboBox = new JComboBox();
		// The three stem choices come from bundle values as Integers; getStemLen parses them back
		// through toString.
		itsStemComboBox.addItem(Integer.valueOf(MSGBundle.getValue("STEM_5")));
		itsStemComboBox.addItem(Integer.valueOf(MSGBundle.getValue("STEM_6")));
		itsStemComboBox.addItem(Integer.valueOf(MSGBundle.getValue("STEM_7")));
		itsStemComboBox.setPreferredSize(new Dimension(50, 20));
		// Index 2 selects the third choice, STEM_7; the Default button restores the same index.
		itsStemComboBox.setSelectedIndex(2);
		setRootPaneCheckingEnabled(false);
		itsCancelBtn.addMouseListener(new TKFldMouseListener());
		itsDefaultBtn.addMouseListener(new TKFldMouseListener());
		itsOkBtn.grabFocus();
		this.getRootPane().setDefaultButton(itsOkBtn);
		// Brings the Ta fields' enabled state in line with the checkbox's initial value.
		setPrimerFldEnable();
		itsBeaconTxtFld.requestDefaultFocus();
	}

	public String getBeaconSequence()
	{
		return itsBeaconTxtFld.getText();
	}

	/**
	 * Builds three aligned single-column grids: labels, fields, and a right-hand column. The
	 * right-hand column has the 3' end label in its middle row, level with the sequence field. The
	 * empty labels in rows one and three keep each column at three rows, so the rows line up.
	 */
	private JPanel manualBeaconPanel()
	{
		JPanel pan = new JPanel();
		pan.setLayout(new BoxLayout(pan, BoxLayout.X_AXIS));
		JLabel lbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		String endLbl = MenuBundle.getValue("5END_LBL");
		JLabel beaconlbl = new JLabel(MenuBundle.getValue("BEACON_SEQ_LBL") + "  " + endLbl);
		beaconlbl.setDisplayedMnemonic('Q');
		beaconlbl.setLabelFor(itsBeaconTxtFld);
		JLabel emailIdLbl = new JLabel(MenuBundle.getValue("EMAIL_ADD_LBL"));
		emailIdLbl.setDisplayedMnemonic('E');
		emailIdLbl.setLabelFor(itsEmailIdTxtFld);
		JLabel stemLblLbl = new JLabel(MenuBundle.getValue("STEM_LEN_LBL"));
		stemLblLbl.setDisplayedMnemonic('L');
		stemLblLbl.setLabelFor(itsStemComboBox);
		// The FlowLayout given here is replaced at once by a horizontal BoxLayout, which holds the
		// accession field and the stem-length sub-panel side by side.
		JPanel accNoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		accNoPanel.setLayout(new BoxLayout(accNoPanel, BoxLayout.X_AXIS));
		itsAccessionNumberFld.setText(itsAccessionNumber);
		JPanel stmPan = new JPanel();
		stmPan.setLayout(new FlowLayout(FlowLayout.RIGHT));
		stmPan.add(stemLblLbl);
		accNoPanel.add(Box.createHorizontalStrut(5));
		stmPan.add(itsStemComboBox);
		accNoPanel.add(itsAccessionNumberFld);
		accNoPanel.add(stmPan);
		JPanel beaconFldPanel = new JPanel();
		beaconFldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		beaconFldPanel.add(itsBeaconTxtFld);
		JPanel emailFldPan = new JPanel();
		emailFldPan.setLayout(new FlowLayout(FlowLayout.LEFT));
		emailFldPan.add(itsEmailIdTxtFld);
		JPanel labelPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel1.add(lbl);
		JPanel labelPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel2.add(beaconlbl);
		JPanel labelPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		labelPanel3.add(emailIdLbl);
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(0, 1));
		labelPanel.add(labelPanel1);
		labelPanel.add(labelPanel2);
		labelPanel.add(labelPanel3);
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new GridLayout(0, 1));
		fieldPanel.add(accNoPanel);
		fieldPanel.add(beaconFldPanel);
		fieldPanel.add(emailFldPan);
		JPanel endPanel = new JPanel();
		endPanel.setLayout(new GridLayout(0, 1));
		endPanel.add(new JLabel(""));
		endPanel.add(new JLabel(MenuBundle.getValue("3END_LABEL") + " "));
		endPanel.add(new JLabel(""));
		pan.add(labelPanel);
		pan.add(fieldPanel);
		pan.add(endPanel);
		return pan;
	}

	/**
	 * The Default button sits on the left and OK, Cancel and Help form an equal-width row on the
	 * right. The focus manager is given the 'H' and 'D' characters and one key code to ignore.
	 */
	private JPanel btnPanel()
	{
		JPanel pan = new JPanel();
		pan.setLayout(new BorderLayout());
		JPanel okPan = new JPanel();
		okPan.setLayout(new GridLayout(1, 3, 5, 5));
		okPan.add(itsOkBtn);
		okPan.add(itsCancelBtn);
		okPan.add(itsHelpBtn);
		char ignoreChar[] =
			{
				'H', 'D'
			};
		int ignoreEvents[] =
			{
				27
			};
		itsTKFldFocusManager.setIgnoreChars(ignoreChar);
		itsTKFldFocusManager.setIgnoreKeyEvents(ignoreEvents);
		TKFldMouseListener mouseListener = new TKFldMouseListener();
		itsHelpBtn.addMouseListener(mouseListener);
		itsDefaultBtn.addMouseListener(mouseListener);
		pan.add(itsDefaultBtn, BorderLayout.WEST);
		pan.add(okPan, BorderLayout.EAST);
		pan.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		return pan;
	}

	/**
	 * Dispatches on the button's label text, compared with the bundle captions, rather than on the
	 * source component. The three tests are independent ifs.
	 */
	protected void actions(ActionEvent evt)
	{
		int check = 0;
		String space = System.getProperty("space");
		if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			// checkBounds validates only the focused field, so a number left invalid in an
			// unfocused field is not re-checked here.
			if (checkBounds())
			{
				String beaconStr = itsBeaconTxtFld.getText();
				int length = itsBeaconTxtFld.getText().length();
				int stemLen = getStemLen();
				// Turns the total length into the loop length. For example, with 30 letters and a
				// stem of 5, the loop is 30 - 10 = 20, and 20 is compared with minValue.
				length = length - 2 * stemLen;
				if (length < minValue)
				{
					// The message reports the minimum as a total length, minValue + 2 * stemLen,
					// so the user sees the whole sequence size needed.
					String message = MSGBundle.getValue("MIN_BASES1") + space + (minValue + 2 * stemLen) + space + MSGBundle.getValue("MIN_BEACON_BASES2");
					JOptionPane.showMessageDialog(itsParentFrame, message, MSGBundle.getValue("INVALIDCHARACTER"), JOptionPane.ERROR_MESSAGE);
					itsBeaconTxtFld.grabFocus();
					return;
				}
				// The 5' stem must match the reverse complement of the 3' stem
				String beaconStem = beaconStr.substring(0, stemLen);
				// After the subtraction, length + stemLen is the start of the 3' stem. In the
				// 30-letter example, substring(25) takes the last 5 letters, and those are
				// compared through CommonUtils.reverseComplement with the first 5.
				String reverseBeaconStem = CommonUtils.reverseComplement(beaconStr.substring(length + stemLen));
				if (!beaconStem.equals(reverseBeaconStem))
				{
					JOptionPane.showMessageDialog(itsParentFrame, MSGBundle.getValue("NOT_REVERSE_COMPLEMENT"), MSGBundle.getValue("INVALID_STEM"), JOptionPane.ERROR_MESSAGE);
					itsBeaconTxtFld.grabFocus();
					return;
				}
				if (itsEmailIdTxtFld.validateText())
				{
					// saveValues must run before writeBeaconParam so the file gets the updated
					// fields. itsOption = 0 marks the dialog as accepted before it is disposed.
					saveValues();
					writeBeaconParam();
					writePrimerDesignParamMap();
					itsOption = 0;
					dispose();
				} else
				{
					itsEmailIdTxtFld.grabFocus();
				}
			}
		}
		if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			// The help page follows the selected search type. If neither radio button is selected,
			// the help file name given to the constructor is kept.
			if (itsDefaultPrimerRBtn.isSelected())
			{
				itsHelpFileName = FileBundle.getValue("BEACON_ADD_HELP_INDEX") + ".htm";
			}
			if (itsNASBAPrimerRBtn.isSelected())
			{
				itsHelpFileName = FileBundle.getValue("NASBA_BEACON_ADD_HELP_INDEX") + ".htm";
			}
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (evt.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT")))
		{
			try
			{
				// Restores the checkbox to BeaconParameters.IS_DESIGN_PRIMRES, both FloatFields to
				// their built-in defaults and the stem to the third choice. Changing the checkbox
				// also fires its item listeners.
				itsDesisnPrimerChkBox.setSelected(BeaconParameters.IS_DESIGN_PRIMRES);
				itsTargetTaFld.setValue(itsTargetTaFld.getDefaultValue());
				itsToleranceFld.setValue(itsToleranceFld.getDefaultValue());
				itsStemComboBox.setSelectedIndex(2);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public int getStemLen()
	{
		// Parses the selected combo entry's text; the entries are the Integers added in
		// initializeComponents.
		return Integer.parseInt(itsStemComboBox.getSelectedItem().toString());
	}

	/**
	 * Returns true when the focus owner is not a PJTextField. Otherwise it returns that field's
	 * validateText result; for an invalid numeric field it also calls getValue, whose
	 * TKOutOfRangeException is only printed, and the result stays false.
	 */
	private boolean checkBounds()
	{
		boolean ok = true;
		Component comp = getFocusOwner();
		if (comp instanceof PJTextField)
		{
			ok = ((PJTextField) comp).validateText();
			try
			{
				if (!ok)
				{
					if (comp instanceof IntegerField)
						((IntegerField) comp).getValue();
					if (comp instanceof FloatField)
						((FloatField) comp).getValue();
				}
			} catch (TKOutOfRangeException err)
			{
				err.printStackTrace();
			}
		}
		return ok;
	}

	private void writePrimerDesignParamMap()
	{
		try
		{
			// The map is updated in memory first. If getValue throws, the generic catch prints it
			// and the file is not written.
			itsPrimerHashMap.put("PrimerTa", new Float(itsTargetTaFld.getValue()));
			itsPrimerHashMap.put("PrimerTolerance", new Float(itsToleranceFld.getValue()));
			// Serializes the whole map to DATA_FILES_FOLDER/EVAL_BQ_FILE under user.dir, replacing
			// any earlier file.
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("EVAL_BQ_FILE")));
			oos.writeObject(itsPrimerHashMap);
			oos.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private HashMap readPrimerDesignParamMap()
	{
		HashMap returnMap = null;
		try
		{
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("EVAL_BQ_FILE")));
			returnMap = (HashMap) ois.readObject();
			ois.close();
		} catch (Exception e)
		{
		}
		// Only a null result gets the 9.0 and 5.0 defaults. A map read from disk that lacks a key
		// is handled later by the fallback in initializeComponents.
		if (returnMap == null)
		{
			returnMap = new HashMap();
			returnMap.put("PrimerTa", new Float(9.0F));
			returnMap.put("PrimerTolerance", new Float(5.0F));
		}
		return returnMap;
	}

	private BeaconPrimerParams readPrimerParam()
	{
		BeaconPrimerParams returnObj = null;
		try
		{
			// Unlike the other files, this path sits directly under user.dir, not under
			// DATA_FILES_FOLDER.
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("PRIMER_PARAM")));
			returnObj = (BeaconPrimerParams) ois.readObject();
			ois.close();
		} catch (Exception e)
		{
		}
		if (returnObj == null)
		{
			// Any read failure yields a freshly constructed BeaconPrimerParams.
			returnObj = new BeaconPrimerParams();
		}
		return returnObj;
	}

	private void writeBeaconParam()
	{
		try
		{
			ObjectOutputStream mos = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("BEACON_PARAM")));
			mos.writeObject(itsBeaconParam);
			mos.close();
			// The email file is written only after the beacon object has been written. An
			// IOException there skips the email write.
			writeEmail(itsEmailIdTxtFld.getText());
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the saved beacon settings or a fresh object, then always replaces its email with the
	 * one from the misc file. When that is blank, it uses the registration map's "PIEmail" entry.
	 */
	private BeaconParameters readBeaconParam()
	{
		BeaconParameters returnObj = null;
		try
		{
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("BEACON_PARAM")));
			returnObj = (BeaconParameters) ois.readObject();
			ois.close();
		} catch (Exception e)
		{
		}
		if (returnObj == null)
		{
			returnObj = new BeaconParameters();
		}
		returnObj.setEMailAdd(readEMail());
		if (returnObj.getEMailAdd() == null || returnObj.getEMailAdd().trim().equals(""))
		{
			returnObj.setEMailAdd((String) BDTopFrame.getRegistrationInfoMap().get("PIEmail"));
		}
		return returnObj;
	}

	/**
	 * Returns the "EMAIL" entry of the serialized misc map, or "" when the file, the map or the
	 * entry is missing, so callers never get null.
	 */
	private String readEMail()
	{
		String returnStr = null;
		try
		{
			ObjectInputStream mis = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("MISC_FILE")));
			HashMap map = (HashMap) mis.readObject();
			returnStr = (String) map.get("EMAIL");
			mis.close();
		} catch (Exception e)
		{
		}
		if (returnStr == null)
		{
			returnStr = "";
		}
		return returnStr;
	}

	private void writeEmail(String email)
	{
		try
		{
			// A new map holding only "EMAIL" is written, so any other entries previously in the
			// misc file are replaced.
			HashMap map = new HashMap();
			ObjectOutputStream mos = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + FileBundle.getValue("MISC_FILE")));
			map.put("EMAIL", email);
			mos.writeObject(map);
			mos.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public BeaconPrimerParams getPrimerParam()
	{
		return itsPrimerParam;
	}

	/**
	 * Copies widget state into the two parameter objects without writing them to disk. The beacon
	 * email and registration number come from the registration map, while the typed email goes to
	 * the misc file through writeBeaconParam. If the parent frame is not a BDTopFrame, the cast
	 * fails, the exception is printed, and neither object is updated.
	 */
	protected void saveValues()
	{
		try
		{
			BDTopFrame topFrame = (BDTopFrame) itsParentFrame;
			Map infoMap = BDTopFrame.getRegistrationInfoMap();
			itsBeaconParam.setEMailAdd((String) infoMap.get("PIEmail"));
			itsBeaconParam.setRegNo((String) infoMap.get("RegNo"));
			itsPrimerParam.setIdealTa(itsTargetTaFld.getValue());
			itsPrimerParam.setTaTolrence(itsToleranceFld.getValue());
			// Only the standard button is tested; any other state records the NASBA search type.
			if (itsDefaultPrimerRBtn.isSelected())
			{
				itsPrimerParam.setPrimerSearchType(IAppParameters.DEFAULT_PRIMER_SEARCH);
			} else
			{
				itsPrimerParam.setPrimerSearchType(IAppParameters.NASBA_PRIMER_SEARCH);
			}
			itsBeaconParam.setDesignOptPrimers(itsDesisnPrimerChkBox.isSelected());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setPrimerFldEnable()
	{
		boolean isEnable = itsDesisnPrimerChkBox.isSelected();
		itsTargetTaLbl.setEnabled(isEnable);
		itsBeaconTmLbl.setEnabled(isEnable);
		itsCDegPlusMinusLbl.setEnabled(isEnable);
		itsCDegreeLbl.setEnabled(isEnable);
		itsTargetTaFld.setEnabled(isEnable);
		itsToleranceFld.setEnabled(isEnable);
		// Enabled fields get a white background, and disabled ones take the dialog background so
		// they look inactive.
		if (isEnable)
		{
			itsTargetTaFld.setBackground(Color.white);
			itsToleranceFld.setBackground(Color.white);
		} else
		{
			itsTargetTaFld.setBackground(getBackground());
			itsToleranceFld.setBackground(getBackground());
		}
	}

	/**
	 * One instance listens to each radio button. Deselection events are ignored, and only the
	 * button becoming selected writes its search type into itsPrimerParam.
	 */
	public class ProbeSeachTypeListner implements ItemListener
	{
		public void itemStateChanged(ItemEvent evt)
		{
			ItemSelectable itemObj = evt.getItemSelectable();
			if (itemObj == itsDefaultPrimerRBtn)
			{
				if (((JRadioButton) itemObj).isSelected())
				{
					itsPrimerParam.setPrimerSearchType(IAppParameters.DEFAULT_PRIMER_SEARCH);
				}
			} else
			{
				if (((JRadioButton) itemObj).isSelected())
				{
					itsPrimerParam.setPrimerSearchType(IAppParameters.NASBA_PRIMER_SEARCH);
				}
			}
		}
	}

	/**
	 * Checking the box unlocks both search types. Clearing it re-locks the radio buttons to
	 * itsLastPrimerSearchType, which selects the standard button when that value is 0.
	 */
	public class DesignPrimerPairListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent itemEvent)
		{
			ItemSelectable itemObj = itemEvent.getItemSelectable();
			if (itemObj == itsDesisnPrimerChkBox)
			{
				if (((JCheckBox) itemObj).isSelected())
				{
					itsNASBAPrimerRBtn.setEnabled(true);
					itsDefaultPrimerRBtn.setEnabled(true);
				} else
				{
					boolean isSelected = false;
					if (itsLastPrimerSearchType == IAppParameters.NASBA_PRIMER_SEARCH)
					{
						isSelected = true;
					}
					itsNASBAPrimerRBtn.setEnabled(isSelected);
					itsNASBAPrimerRBtn.setSelected(isSelected);
					itsDefaultPrimerRBtn.setEnabled(!isSelected);
					itsDefaultPrimerRBtn.setSelected(!isSelected);
				}
			}
		}
	}

	/**
	 * Supplies the beacon sequence field as the initiator component for the PAbstractDlg method
	 * this overrides.
	 */
	protected Component getIntiatorComponent()
	{
		return itsBeaconTxtFld;
	}
}
