/*
 * Collects one or more SNPs (a mutant base plus a 1-based position) for the selected wild-type
 * sequence and turns them into SeqFeature objects when OK is pressed. The Add button and OK both
 * go through validateSNP, which rejects a base equal to the stored wild-type base at that
 * position, and then validateText, which checks the fields and the range and either updates the
 * row with the same position or appends a new numbered row. Picking a table row copies its values
 * back into the input fields, so pressing Add again replaces that row's base. On OK, setValues
 * walks the table rows into itsSnpList, which callers read through getSnpList.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKBadRangeException;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class SNPAddDlg extends PAbstractDlg
{
	/**
	 * Not read anywhere in this class.
	 */
	private final int MAX_DIGITES = 6;

	/**
	 * Column indexes shared with SnpPanel, which reads its own table with the base and position
	 * indexes. The table built here has only the first three columns.
	 */
	public static final int COUNT_COLUMN = 0; // Index of count column
	public static final int SNPBASE_COLUMN = 1;
	public static final int SNPPOS_COLUMN = 2;
	public static final int SEQLEN_COLUMN = 3; // Index of sequence length column
	public static final int CHECKED_COLUMN = 4;

	private JTable itsSnpTbl;
	private JButton itsAddBtn;
	private JTextField itsAccnNoTxtFld;
	private IntegerField itsSnpLocTxtFld;
	private StringField itsMutantBaseTxtFld;

	private String itsAccnNo;

	/**
	 * Filled by setValues. It is never cleared, so each call adds one feature per table row.
	 */
	private List itsSnpList = new ArrayList();
	/**
	 * Number shown in the "#" column of the next appended row. It starts at 1 and only goes up
	 * when a new row is added, not when an existing row is updated.
	 */
	private int itsSNPCount = 1;
	private SelectedSeqInfo itsSelSeqInfo; // Info of the selected seq
	private String itsHelpFileName = "";
	/**
	 * Constructor for SNPAddDlg
	 * @param parent Parent frame of the dialog.
	 * @param accNo Accession number of the Wild type sequence.
	 * @param seqInfo Info of the selected sequence.
	 * @param helpFileName Help file name
	 */
	public SNPAddDlg(TopFrame parent, String accNo,
		SelectedSeqInfo seqInfo, String helpFileName)
	{
		// call super with title
		super(parent, MenuBundle.getValue("ADDSNP_DLG_TITLE"));

		//get accession no of the selected sequence
		itsAccnNo = accNo;
		// Both fields must be set before initializeComponents, which puts itsAccnNo into the
		// read-only accession field.
		itsSelSeqInfo = seqInfo;
		itsHelpFileName = helpFileName;

		//Initialise all the components
		initializeComponents();

		// set layout
		setLayout();
		if (PApplication.itsOS == IAppParameters.MAC_OS)
			CommonUtils.setDialogMnemonics(this);

		// This calls the overridden pack below, which also makes the dialog modal and fixes its
		// size and position.
		pack();
	}

	/**
	 * This method sets the layout for this dialog.
	 */
	protected void setLayout()
	{
		JPanel mainPanel;
		JPanel btnPanel ;
		JPanel addSNPPanel;
		JPanel tablePanel = new JPanel();

		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
		tablePanel.add(new JScrollPane(itsSnpTbl));
		tablePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		addSNPPanel = addSNPPanel();
		mainPanel.add(addSNPPanel);
		mainPanel.add(tablePanel);
		btnPanel = btnPanel();
		mainPanel.add(btnPanel);
		getContentPane().add(mainPanel,BorderLayout.CENTER);
	}

	/**
	 * This method resizes the dialog's location
	 * relative to the parent component and size of the dialog.
	 */
	public void pack()
	{
		// place at center of parent JFrame
		super.pack();
		setModal(true);
		setResizable(false);
		// The width is the preferred width minus 50 on macOS and minus 100 elsewhere. The height
		// is always 325.
		if (PApplication.itsOS == IAppParameters.MAC_OS)
			setSize(getPreferredSize().width - 50, 325);
		else
			setSize(getPreferredSize().width - 100, 325);

		Dimension parentDim = getParent().getSize();
		Dimension sdDim = getSize();
		// Centres the dialog over the parent. Example: a parent of 800x600 and a dialog of 400x325
		// give the location (400-200, 300-162) = (200, 138).
		setLocation( parentDim.width / 2 - sdDim.width / 2 ,
			parentDim.height / 2 - sdDim.height / 2 );

	}

	/**
	 * Initialize all the components of the dialog.
	 */
	protected void initializeComponents()
	{
		super.initializeComponents();
		itsAddBtn = new JButton(
			MenuBundle.getValue("DIALOG_BUTTON_ADD"));

		//Field for accession Number input
		itsAddBtn.setMnemonic(KeyEvent.VK_A);
		itsAccnNoTxtFld = new JTextField(15);
		itsAccnNoTxtFld.setEditable(false);
        itsAccnNoTxtFld.setText(itsAccnNo);
		itsAccnNoTxtFld.setBackground(getBackground());
		// Enter activates OK. The Add button is marked not default-capable further down, so it
		// cannot take over Enter.
		getRootPane().setDefaultButton(itsOkBtn);

		//create text fields
		try
		{
			itsSnpLocTxtFld = new IntegerField();
			// The upper bound of 999999999 stays within the int range, so the Integer.parseInt
			// calls on this field's text do not overflow.
			itsSnpLocTxtFld.setMaximumValue(999999999);
		}
		catch(TKOutOfRangeException e)
		{
			e.printStackTrace();
		}
		catch(TKBadRangeException ex)
		{
			ex.printStackTrace();
		}
		itsSnpLocTxtFld.setColumns(15);
		itsMutantBaseTxtFld = new StringField("ATGCatgc", 1, 1);
		itsMutantBaseTxtFld.setShowCaps(true);
		itsMutantBaseTxtFld.setColumns(15);

		//create table with the output
		Vector coloumnNames = new Vector();
		coloumnNames.add("#");
		coloumnNames.add("Mutant Base");
		coloumnNames.add("SNP Position");

		Vector tablevalues = new Vector();
		DefaultTableModel tablemodel = new DefaultTableModel(tablevalues,
			coloumnNames);

		// Cells are read-only, so rows change only through validateText.
		itsSnpTbl = new JTable()
		{
			public boolean isCellEditable(int row, int col)
			{
				return false;
			}
		};
		//Set the default model
		itsSnpTbl.setModel(tablemodel);
		itsSnpTbl.getTableHeader().setReorderingAllowed(false);

		//Set the default selection model
		ListSelectionModel sm = (new JList()).getSelectionModel();
		sm.addListSelectionListener(new TableSelectionListener());
		itsSnpTbl.setSelectionModel(sm);
		itsSnpTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//Initialise the button listeners and their actions
		itsAddBtn.addActionListener(itsBtnListener);
		itsAddBtn.setDefaultCapable(false);
		//Set the window listeners and their actions
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				closeDialog();
			}

			public void windowOpened(WindowEvent we)
			{
				// When the dialog opens, focus goes to the mutant base field, which also matches
				// getIntiatorComponent.
				itsMutantBaseTxtFld.requestFocus();
			}
		});
	}

	/**
	 * Builds SNP features from the rows of the SNP table.
	 */
	public void setValues()
	{
		try
		{
			// Feature numbers start at the next free number for the sequence and go up by one per
			// row. Example: if nextFNo returns 7, three rows get 7, 8 and 9.
			int fNo =  SeqFeatureModule.nextFNo(itsSelSeqInfo.getSeqNo());
			String mutantBase;
			String snpPos;
			int rows = itsSnpTbl.getRowCount();
			for(int i = 0; i < rows; i++)
			{
				SeqFeature sf = new SeqFeature();
				snpPos = (String)itsSnpTbl.getValueAt(i,
					SNPAddDlg.SNPPOS_COLUMN);
				mutantBase =(String)itsSnpTbl.getValueAt(i,
					SNPAddDlg.SNPBASE_COLUMN);
				sf.setSeqNo(itsSelSeqInfo.getSeqNo());
				sf.setFeatureNo(fNo++);
				// The position text is parsed and written back, so the stored location text is the
				// plain integer form.
				sf.setLocationDescription(Integer.parseInt(snpPos)+"");
				sf.setStartPos(Integer.parseInt(snpPos));
				sf.setEndPos(Integer.parseInt(snpPos));
				sf.setFeatureBases(mutantBase.toUpperCase(Locale.ENGLISH));
				sf.setFeatureType("Snp");
				//Set the current SNP Status to true(applied one)
				if(i==rows-1)
					sf.setStatus(true);
				else
					sf.setStatus(false);

				itsSnpList.add(sf);
			}
		}//try
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates Add SNP panel
	 * @return <code>JPanel</code> i.e. addSNPPanel
	 */
	private JPanel addSNPPanel()
	{
		JLabel accNoLabel = new JLabel(
			MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		accNoLabel.setLabelFor(itsAccnNoTxtFld);
		JLabel locLbl = new JLabel(
			MenuBundle.getValue("SNP_POSITION_LBL"));
		locLbl.setDisplayedMnemonic(KeyEvent.VK_P);
		locLbl.setLabelFor(itsSnpLocTxtFld);

		JLabel baseLbl = new JLabel(
			MenuBundle.getValue("SNP_MUTANT_BASE_LBL"));
		baseLbl.setDisplayedMnemonic(KeyEvent.VK_M);
		baseLbl.setLabelFor(itsMutantBaseTxtFld);

		JPanel accPanel = new JPanel();
		accPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		accPanel.add(accNoLabel);

		JPanel locPanel = new JPanel();
		locPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		locPanel.add(locLbl);

		JPanel basePanel = new JPanel();
		basePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		basePanel.add(baseLbl);

		// Labels and fields go in two one-column grids placed side by side, so each label lines up
		// with its field. The row order is accession, base, position.
		JPanel t1 = new JPanel(new GridLayout(0,1));
		t1.add(accPanel);
		t1.add(basePanel);
		t1.add(locPanel);

		JPanel accTxtFldPanel = new JPanel();
		accTxtFldPanel.add(itsAccnNoTxtFld);

		JPanel locTxtFldPanel = new JPanel();
		locTxtFldPanel.add(itsSnpLocTxtFld);

		JPanel baseTxtFldPanel = new JPanel();
		baseTxtFldPanel.add(itsMutantBaseTxtFld);

		JPanel t2 = new JPanel(new GridLayout(0,1));
		t2.add(accTxtFldPanel);
		t2.add(baseTxtFldPanel);
		t2.add(locTxtFldPanel);

		JPanel txtPanel = new JPanel();
		txtPanel.setLayout(new BoxLayout(txtPanel, BoxLayout.X_AXIS));
		txtPanel.add(t1);
		txtPanel.add(t2);

		JPanel btnPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPan.add(itsAddBtn);

		JPanel addPanel = new JPanel();
		addPanel.setLayout(new BoxLayout(addPanel, BoxLayout.Y_AXIS));
		addPanel.add(txtPanel);
		addPanel.add(btnPan);

		addPanel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createEmptyBorder(5, 5, 5, 5),
			BorderFactory.createRaisedBevelBorder()));
		return addPanel;
	}

	public List getSnpList()
	{
		return itsSnpList;
	}

	/**
	 * Creates button panel
	 * @return btnPanel <code>JPanel</code>
	 */
	private JPanel btnPanel()
	{
		JPanel btnPanel = new JPanel();
		// Only okCancelPanel is returned, so this BoxLayout panel is never shown.
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.Y_AXIS));

		JPanel okCancelPanel =
			new JPanel(new FlowLayout(FlowLayout.RIGHT));
		okCancelPanel.add(itsOkBtn);
		okCancelPanel.add(itsCancelBtn);
		okCancelPanel.add(itsHelpBtn);
		return okCancelPanel;
	}

	/**
	 * Validate the data entered in the text boxes.
	 * @return boolean which represents whether validate or not
	 */
	private boolean validateText()
	{
		// Both fields empty, only the base empty, and only the position empty each get their own
		// message and return false before any parsing.
		if(itsMutantBaseTxtFld.getText().length() == 0 &&
			itsSnpLocTxtFld.getText().length() == 0)
		{
			JOptionPane.showMessageDialog(itsParentFrame,
				MSGBundle.getValue("VALID_BASE_POS"),
				MSGBundle.getValue("INVALID_BASE_POSITION"),
				JOptionPane.ERROR_MESSAGE);
			itsMutantBaseTxtFld.grabFocus();
			return false;
		}
		else if(itsMutantBaseTxtFld.getText().length() == 0)
		{
			JOptionPane.showMessageDialog(itsParentFrame,
				MSGBundle.getValue("EMPTY_FIELD_CHARACTER"),
				MSGBundle.getValue("INVALIDCHARACTER"),
				JOptionPane.ERROR_MESSAGE);
			itsMutantBaseTxtFld.grabFocus();
			return false;
		}
		else if(itsSnpLocTxtFld.getText().length() == 0)
		{
			JOptionPane.showMessageDialog(itsParentFrame,
				MSGBundle.getValue("EMPTY_FIELD_NUMBER"),
				MSGBundle.getValue("INVALIDNUMBER"),
				JOptionPane.ERROR_MESSAGE);
			itsSnpLocTxtFld.requestFocus();
			return false;
		}

		int snpLocation = Integer.parseInt(itsSnpLocTxtFld.getText().trim());
		int seqLength = itsSelSeqInfo.getSeqLength();

		// Positions are 1-based and inclusive. With a sequence length of 500, 1 and 500 are
		// accepted and 0 and 501 are rejected.
		if (snpLocation >= 1 && snpLocation <= seqLength )
		{
			// Not used below. The row to update is found by position instead.
			int selectedRow = itsSnpTbl.getSelectedRow();
			String seqNo = new String(itsSNPCount + "");
			DefaultTableModel dtm =
				(DefaultTableModel)itsSnpTbl.getModel();
			Vector rowVector = new Vector();
			String snpLocText = itsSnpLocTxtFld.getText();
			String snpMutantBase = itsMutantBaseTxtFld.getText();

			//find a row with the same position to update
			int duplicationValue = isDuplicate(dtm, snpLocText );
			// If the position already exists, only that row's base is replaced and the counter is
			// not advanced. Otherwise a row is appended. Example: after two new rows the counter
			// is 3.
			if( duplicationValue != -1)
			{
				dtm.setValueAt( snpMutantBase, duplicationValue, SNPBASE_COLUMN);
				itsSnpLocTxtFld.setText("");
				itsMutantBaseTxtFld.setText("");
			}
			else
			{
				rowVector.add(seqNo);
				rowVector.add(snpMutantBase);
				rowVector.add(snpLocText);
				dtm.addRow(rowVector);
				itsSnpLocTxtFld.setText("");
				itsMutantBaseTxtFld.setText("");
				itsSNPCount++;
			}
			itsMutantBaseTxtFld.grabFocus();
			return true;
		}
		else
		{
			// The separator comes from a system property. If that property is not set, the message
			// text contains "null".
			String space = System.getProperty("space");
			JOptionPane.showMessageDialog(itsParentFrame,
				MSGBundle.getValue("VALID_RANGE") + space +
				"1" + space + MSGBundle.getValue("AND") +
				space + seqLength + ".",
				MSGBundle.getValue("OUT_OF_RANGE_TITLE"),
				JOptionPane.ERROR_MESSAGE);

			itsSnpLocTxtFld.grabFocus();
			return false;
		}


	}

	/**
	 * Checks whether rows are duplicated in table
	 * @param dtm = <code>DefaultTableModel</code>
	 * @param pos = <code>String</code>
	 */
	private int isDuplicate(TableModel dtm, String pos)
	{
		// Compares the stored position text with equals, not the numeric value. It returns the
		// first matching row index, or -1 if none matches.
		int rows = dtm.getRowCount();
		for(int i=0; i<rows; i++)
		{
			String check = (String)dtm.getValueAt(i,SNPPOS_COLUMN);
			if(check.equals(pos))
				return i;
		}
		return -1;
	}


	/**
			 * Makes the action event generate when a button is pressed
			 */
	protected void actions(ActionEvent e)
	{
		if(e.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			// pending input or an empty table must pass validation first
			if(itsMutantBaseTxtFld.getText().length() != 0 ||
				itsSnpLocTxtFld.getText().length() != 0 ||
				itsSnpTbl.getRowCount() <= 0)
			{
				// validateSNP runs first, so a base equal to the wild type is rejected before
				// validateText can add or update a row.
				if( !validateSNP() || !validateText() )
					return;
			}
			setValues();
			if(itsSnpList.size() != itsSnpTbl.getRowCount())
			{
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("VALID_BASE_POS"),
					MSGBundle.getValue("INVALID_BASE_POSITION"),
					JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				// Hiding the modal dialog returns control to the code that showed it, with
				// itsOption set to 0.
				itsOption = 0;
				this.setVisible(false);
			}
		}

		if(e.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_ADD")))
		{
			// validateSNP returns true when one field is empty. The base check below then decides:
			// with a base present, validateText reports a missing position; without a base, the
			// empty-base error is shown here.
			if(itsMutantBaseTxtFld.getText().length() != 0 ||
				itsSnpLocTxtFld.getText().length() != 0)
			{
				if(validateSNP())
				{
					if(itsMutantBaseTxtFld.getText().length() != 0)
					{
						validateText();
					}
					else
					{
						JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("EMPTY_FIELD_CHARACTER"),
							MSGBundle.getValue("INVALIDCHARACTER"),
							JOptionPane.ERROR_MESSAGE);
						itsMutantBaseTxtFld.requestFocus();
					}
				}
			}
			else
			{
				JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("VALID_BASE_POS"),
					MSGBundle.getValue("INVALID_BASE_POSITION"),
					JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
			}
		}
		if(e.getActionCommand().equals(
			MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName);
				itsHelpDialog.showHelp();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
			 * returns the component that should initiate the default focus
			 * whenever the dialog is opened
			 */
	protected Component getIntiatorComponent()
	{
		return itsMutantBaseTxtFld;
	}

	/**
	 * Checks that the mutant base differs from the wild type base
	 * at the entered position.
	 * @return boolean indicating whether the entered SNP is acceptable
	 */
	private boolean validateSNP()
	{
		try
		{
			// Incomplete input passes here so that validateText can report which field is missing.
			if(itsSnpLocTxtFld.getText().length() == 0 ||
				itsMutantBaseTxtFld.getText().length() == 0)
			{
				return true;
			}
			String query = "SELECT BASES FROM NSEQUENCE WHERE SEQNO = " +
				itsSelSeqInfo.getSeqNo();
			Database pdb = PAppDataBase.getDatabase();
			String snpLocText = itsSnpLocTxtFld.getText();
			String snpMutantBase = itsMutantBaseTxtFld.getText();

            ResultSet rs = pdb.executeQuery(query);			
            
            String bases ="";
			// If no sequence row is found, bases stays empty and the length check below lets any
			// position through.
			if(rs.next())
				bases = rs.getString("BASES");

			int location = new Integer(snpLocText);
			// The position is 1-based, hence location - 1. Only the first character of the mutant
			// base is compared, and the comparison is case-sensitive.
			if(bases.length() >= location)
				if(bases.charAt(location - 1) == snpMutantBase.charAt(0))
				{
					JOptionPane.showMessageDialog(itsParentFrame,
							MSGBundle.getValue("DUPLICACY_IN_WILD_MUTANT"),
							MSGBundle.getValue("EXISTINGCHARACTER"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any failure, such as a database error or an unparsable position, counts as invalid.
			// That blocks Add and OK.
			return false;
		}

	}


	/**
	 * ListSelectionListener for Table
	 */
	private class TableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			   int selInd = itsSnpTbl.getSelectedRow();

				if(itsSnpTbl.getSelectedRowCount() != 1)
					return;

				// SNPPOS_COLUMN - 1 is SNPBASE_COLUMN. Putting the row back into the fields lets
				// Add replace that row through isDuplicate.
				String mutantBase =(String)itsSnpTbl.getValueAt(selInd,
					SNPPOS_COLUMN - 1);
				String snpPos = (String)itsSnpTbl.getValueAt(selInd,
					SNPPOS_COLUMN);

				itsSnpLocTxtFld.setText(snpPos);
				itsMutantBaseTxtFld.setText(mutantBase);
		}
	}


}
