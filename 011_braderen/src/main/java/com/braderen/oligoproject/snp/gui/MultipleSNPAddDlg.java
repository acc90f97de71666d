/*
 * A modal dialog that collects one SNP, a mutant base and a position, for each selected sequence,
 * showing them in a read-only table with one row per sequence. Selecting a row makes
 * TableSelectionListener load that row's accession, base and position into the entry fields, and
 * it records the row's sequence length, which validateText uses as the upper bound for the
 * position. Add or OK writes the fields back into the selected row and moves the selection to the
 * next row, wrapping to the first after the last. OK then turns the rows into SeqFeature objects
 * through setValues and hides the dialog only when every row has produced one. Callers read the
 * result through getSnpList.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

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

/**
 * The buttons itsOkBtn, itsCancelBtn and itsHelpBtn, the listener itsBtnListener and the fields
 * itsOption, itsHelpDialog and itsParentFrame come from PAbstractDlg.
 */
public class MultipleSNPAddDlg extends PAbstractDlg {


	private final int MAX_DIGITES = 6;
	/**
	 * Indexes are view columns of itsSnpTbl. The base column (1) comes before the position column
	 * (2), matching the order of the header names built in initializeComponents.
	 */
	public static final int ACCNO_COLUMN = 0;
	public static final int SNPPOS_COLUMN =2;
	public static final int SNPBASE_COLUMN =1;
	public static final int SEQLEN_COLUMN =3;
	public static final int CHECKED_COLUMN =4;
	private JTable itsSnpTbl;
	/**
	 * Holds SelectedSeqInfo elements. Element i belongs to table row i, an order that setValues
	 * and itsLengthArr depend on.
	 */
	private List itsSelSeqList;
	private JButton itsAddBtn;
	private JTextField itsAccnNoTxtFld;
	private IntegerField itsSnpLocTxtFld;
	private StringField itsMutantBaseTxtFld;
	/**
	 * Holds the selected row's accession and sequence length. The selection listener updates both,
	 * and validateText uses itsSeqLength as the largest accepted position.
	 */
	private String itsAccnNo;
	private int itsSeqLength;
	/**
	 * Rebuilt from the table each time setValues runs.
	 */
	private List itsSnpList = new ArrayList();
	/**
	 * Sequence lengths cached in list order, so a table row index can be used to look one up.
	 */
	private int[] itsLengthArr;
	private String itsHelpIndex = "";


	/**
	 * The lengths are cached before initializeComponents because its setRowSelectionInterval(0,0)
	 * fires the selection listener, which reads itsLengthArr.
	 */
	public MultipleSNPAddDlg(TopFrame pFrame, List selSeqList,String pHelpIndex) {
		super(pFrame, MenuBundle.getValue("DIALOG_BUTTON_ADD"));
		this.itsSelSeqList = selSeqList;
		itsHelpIndex = pHelpIndex;
		int len = itsSelSeqList.size();
		itsLengthArr = new int[len];
		for (int i = 0; i < len; i++) {
			itsLengthArr[i] = 
				((SelectedSeqInfo)itsSelSeqList.get(i)).getSeqLength();
		}
		initializeComponents();
		setLayout();

		// Calls the overridden pack below, which sizes, centres and makes the dialog modal.
		pack();
	}


	/**
	 * This method will set the layout of the components.
	 */
	protected void setLayout() {
		JPanel sclPanel = new JPanel();
		sclPanel.setLayout(new BoxLayout(sclPanel, BoxLayout.X_AXIS));
		JScrollPane sp = new JScrollPane(itsSnpTbl);
		sclPanel.add(sp);
		sclPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));



		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(addSNPPanel());
		mainPanel.add(sclPanel);
		mainPanel.add(btnPanel());
		getContentPane().add(mainPanel,BorderLayout.CENTER);
	}


	/**
	 * Set the location of the Dialog according to the current size of
	 * the application.
	 */
	public void pack() {
		
		setModal(true);

		// The width is 70 pixels less than the preferred width and the height is fixed at 325.
		setSize(this.getPreferredSize().width - 70,325);
		setResizable(false);
		Dimension dpDim = this.getParent().getSize();
		Dimension dim = this.getSize();

		// Centres the dialog on its parent. For a 1000x800 parent and a 400x325 dialog this gives
		// (300, 237).
		this.setLocation((dpDim.width / 2) - (dim.width / 2),
				(dpDim.height / 2) - (dim.height / 2));
	}


	/** Initialize all the Components of the Panel.
	 * <br> It will create the required widgets and set the listener
	 * for listening to ActionEvent.
	 */
	protected void initializeComponents() {
		super.initializeComponents();
		itsAddBtn = new JButton(MenuBundle.getValue("DIALOG_BUTTON_ADD"));
		itsAddBtn.setMnemonic(KeyEvent.VK_A);
		
		itsAccnNoTxtFld = new JTextField(15); 
		itsAccnNoTxtFld.setEditable(false);
		itsAccnNoTxtFld.setText(itsAccnNo);
		// Enter triggers OK. setDefaultCapable(false) further down keeps Add from taking that
		// role.
		getRootPane().setDefaultButton(itsOkBtn);
	    // Gives the read-only accession field the dialog's background colour.
	    this.itsAccnNoTxtFld.setBackground(this.getBackground());
		try {
			itsSnpLocTxtFld = new IntegerField() ;
			// The cap of 999999999 has nine digits and stays below Integer.MAX_VALUE.
			itsSnpLocTxtFld.setMaximumValue(999999999);
		}
		catch(Exception pEx) {
			pEx.printStackTrace();
		}
		itsSnpLocTxtFld.setColumns(15);
		itsMutantBaseTxtFld =
			new StringField("ATGCatgc",1, 1);
		itsMutantBaseTxtFld.setColumns(15);
		itsMutantBaseTxtFld.setShowCaps(true);
		
		Object[] colNames = {
				MenuBundle.getValue("ACCESSION_LBL"),
				MenuBundle.getValue("SNP_BASE_COLUMN"),
				MenuBundle.getValue("SNP_POS_COLUMN")
		};
		// Base and position cells start as empty strings, not null, so the String casts and length
		// checks in setValues and the listener work before any entry is made.
		Object[][] tblData = new Object[itsSelSeqList.size()][3];
		for (int i = 0; i < itsSelSeqList.size(); i++) {
			SelectedSeqInfo info = (SelectedSeqInfo)itsSelSeqList.get(i);
			tblData[i][ACCNO_COLUMN] = info.getAccNo();
			tblData[i][SNPPOS_COLUMN] = "";
			tblData[i][SNPBASE_COLUMN] = "";
		}
		
		// Users cannot edit cells directly. Values reach the table only through setValueAt in
		// validateText, which bypasses isCellEditable.
		itsSnpTbl = new JTable(tblData,colNames){
			public boolean isCellEditable (int rowIndex, int colIndex){
				return false;
			}
		};
		// JTable.getValueAt and setValueAt take view column indexes. Blocking column reordering
		// keeps the fixed column constants pointing at the right data.
		itsSnpTbl.getTableHeader().setReorderingAllowed(false);
		FontMetrics acMetrics = 
			itsSnpTbl.getFontMetrics(itsSnpTbl.getFont());
		// Makes the accession column as wide as its header text.
		itsSnpTbl.getColumn(MenuBundle.getValue("ACCESSION_LBL")).
			setPreferredWidth(acMetrics.stringWidth(MenuBundle.getValue("ACCESSION_LBL")));

		
		
		// The selection model comes from a JList and gets the listener before it is installed, so
		// the table's row selection changes reach TableSelectionListener.
		JList lst = new JList();
		ListSelectionModel rowSelectionModel = lst.getSelectionModel();
		rowSelectionModel.addListSelectionListener(new TableSelectionListener());
		itsSnpTbl.setSelectionModel(rowSelectionModel);

		itsSnpTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selecting row 0 fires the listener, which fills the fields and itsSeqLength for the
		// first sequence.
		itsSnpTbl.setRowSelectionInterval(0,0);
		itsAddBtn.addActionListener(itsBtnListener);
		itsAddBtn.setDefaultCapable(false);
		// Puts the cursor in the base field once the dialog appears.
		addWindowListener(new WindowAdapter(){
			public void windowOpened(WindowEvent pEvent){
				itsMutantBaseTxtFld.requestFocus();
			}
		});

	}

	/**
	 * Walks the sequence list and the table rows in step using idx. Only rows with both a base and
	 * a position become a SeqFeature, so itsSnpList can end up shorter than the table. The OK
	 * branch of actions checks for that.
	 */
	public void setValues() {
		try {
			itsSnpList.clear();
			int idx = 0;
			for (Iterator it = itsSelSeqList.iterator(); it.hasNext();) {
				SeqFeature feature = new SeqFeature();
				SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) it.next();
				String strNum = (String) itsSnpTbl.getValueAt(idx, SNPPOS_COLUMN);
				String strBase = (String) itsSnpTbl.getValueAt(idx, SNPBASE_COLUMN);
				if (strNum.length() != 0 && strBase.length() != 0) {
					feature.setSeqNo(selSeqInfo.getSeqNo());
					// Parsing and reformatting normalises the text. For example, "042" becomes
					// "42" while the start and end positions are both 42, so the feature covers a
					// single base.
					feature.setLocationDescription(String.valueOf(Integer.parseInt(strNum))); 
					feature.setStartPos(Integer.parseInt(strNum));
					feature.setEndPos(Integer.parseInt(strNum));
					// Upper-casing with Locale.ENGLISH keeps the result independent of the default
					// locale. A base typed as "g" is stored as "G".
					feature.setFeatureBases(strBase.toUpperCase(Locale.ENGLISH));
					feature.setFeatureType("Snp");
					itsSnpList.add(feature);
				}
				idx++;
			}
		} catch (Exception pEx) {
			pEx.printStackTrace();
		}
	}


	/** This will create a Panel for user entry values using {@link javax.swing.JPanel}
	 * and return.
	 * @return JPanel which will have all the Componets.
	 */
	private JPanel addSNPPanel(){
		JLabel lAccno = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		lAccno.setLabelFor(itsAccnNoTxtFld);

		JLabel lSnpPos = new JLabel(MenuBundle.getValue("SNP_POSITION_LBL"));
		// With setLabelFor, Alt+S moves focus to the position field and Alt+M to the base field.
		lSnpPos.setDisplayedMnemonic(KeyEvent.VK_S);
		lSnpPos.setLabelFor(itsSnpLocTxtFld);

		JLabel lBase = new JLabel(MenuBundle.getValue("SNP_MUTANT_BASE_LBL"));
		lBase.setDisplayedMnemonic(KeyEvent.VK_M);
		lBase.setLabelFor(itsMutantBaseTxtFld);

		JPanel pLabel1 = new JPanel();
		pLabel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		pLabel1.add(lAccno);

		JPanel pLabel2 = new JPanel();
		pLabel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		pLabel2.add(lSnpPos);

		JPanel pLabel3 = new JPanel();
		pLabel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		pLabel3.add(lBase);

		JPanel pLabels = new JPanel();
		pLabels.setLayout(new BoxLayout(pLabels, BoxLayout.Y_AXIS));
		pLabels.add(pLabel1);
		pLabels.add(pLabel3);
		pLabels.add(pLabel2);

		JPanel pField1 = new JPanel();
		pField1.add(itsAccnNoTxtFld);

		JPanel pField2 = new JPanel();
		pField2.add(itsSnpLocTxtFld);

		JPanel pField3 = new JPanel();
		pField3.add(itsMutantBaseTxtFld);

		JPanel pFields = new JPanel();
		pFields.setLayout(new BoxLayout(pFields, BoxLayout.Y_AXIS));
		pFields.add(pField1);
		pFields.add(pField3); 
		pFields.add(pField2);

		JPanel pNormal = new JPanel();
		pNormal.setLayout(new BoxLayout(pNormal, BoxLayout.X_AXIS));
		pNormal.add(pLabels);
		pNormal.add(pFields);

		JPanel pBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pBtnPanel.add(itsAddBtn);

		JPanel pContPanel = new JPanel();
		pContPanel.setLayout(new BoxLayout(pContPanel, BoxLayout.Y_AXIS));
		pContPanel.add(pNormal);
		pContPanel.add(pBtnPanel);


		pContPanel.setBorder(BorderFactory.createCompoundBorder
				(BorderFactory.createEmptyBorder(5, 5, 5, 5),
						BorderFactory.createRaisedBevelBorder()));

		return pContPanel;
	}

	/**
	 * Returns the list itself, holding what the last setValues call built.
	 */
	public List getSnpList() {
		return itsSnpList;
	}


	/**
	 * Create a Panel and add Standard button's OK, Cancel & Help in it.
	 * @return JPanel Panel containing the Standard Buttons.
	 */
	private JPanel btnPanel(){

		// OK and Help take Cancel's preferred size so the three buttons match.
		itsOkBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMaximumSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		JPanel holderPanel = new JPanel();
		holderPanel.setLayout(new BoxLayout(holderPanel, BoxLayout.Y_AXIS));

		JPanel pPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		pPanel.add(itsOkBtn);
		pPanel.add(itsCancelBtn);
		pPanel.add(itsHelpBtn);
		return pPanel;
	}
	/**
	 * This will validate the user input values.
	 * @return boolean
	 */
	private boolean validateText(){
		if (itsSnpLocTxtFld.getText().length() == 0) {
			Object[] options = {MenuBundle.getValue("DIALOG_BUTTON_OK")};
			JOptionPane.showOptionDialog(itsParentFrame,
					MSGBundle.getValue("EMPTY_FIELD_NUMBER"),
					MSGBundle.getValue("INVALIDNUMBER"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE,
					null,
					options,
					options[0]);        // set the focus on the number field.
			itsSnpLocTxtFld.requestFocus();
			return false;
		}


		// The text is trimmed before parsing.
		int value = Integer.parseInt(itsSnpLocTxtFld.getText().trim());
		// For a sequence of length 500, positions 0 and 501 are rejected and 1 through 500 are
		// accepted.
		if ((value < 1 || value > itsSeqLength)) {
			String strSpace = System.getProperty("space");
			JOptionPane.showMessageDialog(itsParentFrame,
					MSGBundle.getValue("VALID_RANGE") + strSpace +
					1 + strSpace + MSGBundle.getValue("AND") + strSpace + itsSeqLength + ".",
					MSGBundle.getValue("OUT_OF_RANGE_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			itsSnpLocTxtFld.grabFocus();
			return false;
		}

		int selRow = itsSnpTbl.getSelectedRow();
		int rowCount = itsSnpTbl.getRowCount();
		// Wraps around. With 3 rows and row 2 selected, (2+1)%3 selects row 0.
		int nxtRow = (selRow+1)%rowCount;
		itsSnpTbl.setValueAt(itsSnpLocTxtFld.getText(), selRow, SNPPOS_COLUMN);
		itsSnpTbl.setValueAt(itsMutantBaseTxtFld.getText(),selRow,SNPBASE_COLUMN);
		
		if(selRow != -1) {
			itsSnpTbl.setRowSelectionInterval(nxtRow,nxtRow);
			itsMutantBaseTxtFld.grabFocus();
		}		
		return true;
	}


	/**
	 * This method is called by the Listener whenever there is an GUI interaction
	 * occurs.
	 * This will process the request and present the output in the GUI.
	 */
	protected void actions(ActionEvent pEvent) {

		// OK stores the current row through validateText, rebuilds the features, then checks that
		// every row produced one. For example, with 3 sequences and only 2 rows filled, the sizes
		// 2 and 3 differ, so an error is shown and the dialog stays open.
		if (pEvent.getActionCommand().
				equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
			if(itsMutantBaseTxtFld.getText().length() == 0 && itsSnpLocTxtFld.getText().length() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("VALID_BASE_POS"),
						MSGBundle.getValue("INVALID_BASE_POSITION"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
				return;
			}
			if(itsMutantBaseTxtFld.getText().length() == 0 ) {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("EMPTY_FIELD_CHARACTER"),
						MSGBundle.getValue("INVALIDCHARACTER"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
				return;
			}		
			if(!validateText())
				return;
			setValues();
			int snpSize = itsSnpList.size();
			int rowCnt = itsSnpTbl.getRowCount();
			if (snpSize != rowCnt) {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("VALID_BASE_POS"),
						MSGBundle.getValue("INVALID_BASE_POSITION"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
				return;
			}
			// itsOption is set to 0 before the dialog is hidden.
			itsOption = 0;
			this.setVisible(false);
		}
		// Add stores the current row and moves to the next one without closing. The result of
		// validateText is not needed here because that method shows its own error messages.
		if (pEvent.getActionCommand().
				equals(MenuBundle.getValue("DIALOG_BUTTON_ADD"))) {
			if(itsMutantBaseTxtFld.getText().length() == 0 && itsSnpLocTxtFld.getText().length() == 0) {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("VALID_BASE_POS"),
						MSGBundle.getValue("INVALID_BASE_POSITION"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.grabFocus();
				return;
			}										
			if(itsMutantBaseTxtFld.getText().length() != 0 )
				validateText();
			else {
				JOptionPane.showMessageDialog(itsParentFrame,
						MSGBundle.getValue("EMPTY_FIELD_CHARACTER"),
						MSGBundle.getValue("INVALIDCHARACTER"),
						JOptionPane.ERROR_MESSAGE);
				itsMutantBaseTxtFld.requestFocus();
			}

		}
		// Opens help at the index the caller passed to the constructor.
		if (pEvent.getActionCommand().
				equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpIndex);
				itsHelpDialog.showHelp();

			} catch(Exception pEx){
				pEx.printStackTrace();
			}
		}
	}	

	/**
	 * When exactly one row is selected, it enables Add and OK and loads that row into the fields.
	 * Otherwise it disables both buttons and clears the fields. The lookup in itsLengthArr relies
	 * on table rows being in list order.
	 */
	private class TableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			int row = itsSnpTbl.getSelectedRow();
			if(itsSnpTbl.getSelectedRowCount() == 1) {
				itsAddBtn.setEnabled(true);
				itsOkBtn.setEnabled(true);
				itsAccnNo = (String)itsSnpTbl.getValueAt(row,ACCNO_COLUMN);
				itsSeqLength = itsLengthArr[row];
				String strBase = (String)itsSnpTbl.getValueAt(row,SNPBASE_COLUMN);
				String strNum = (String)itsSnpTbl.getValueAt(row,SNPPOS_COLUMN);
				
				itsAccnNoTxtFld.setText(itsAccnNo);
				itsSnpLocTxtFld.setText(strNum);
				itsMutantBaseTxtFld.setText(strBase);
			} else {
				itsAddBtn.setEnabled(false);
				itsOkBtn.setEnabled(false);
				itsAccnNoTxtFld.setText("");
				itsSnpLocTxtFld.setText("");
				itsMutantBaseTxtFld.setText("");
			}
		}

	}

}
