/*
 * Runs a find dialog that searches the top frame's sequence view table by accession number or by
 * definition text, and lists the matches as the user types. Each edit of the active text field,
 * each change of radio button and each toggle of Match case leads to updateTable. updateTable asks
 * the sequence view model's find for matching rows and copies them into this dialog's own
 * three-column result model. The first match is selected automatically, and the Find button is
 * enabled only while a row is selected. Pressing Find closes the dialog with OK_OPTION, and the
 * caller then calls getRowToFind to learn which sequence row was chosen.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FindSequenceDlg extends PAbstractDlg
{
	/**
	 * Column positions in the result table, in the order initTable adds the column names: serial
	 * number at 0, accession at 1, definition at 2. Because they are final and set from constants,
	 * they can serve as switch case labels.
	 */
	private final int ACC_NUM_COLUMN_INDEX = 1;
	private final int SEQ_DEF_COLUMN_INDEX = 2;
	private final int SER_NUM_COLUMN_INDEX = 0;

	protected JCheckBox itsMatchCaseChkBox;
	protected JRadioButton itsAccessionRBtn, itsDefinitionRBtn;
	protected JTable itsTable;
	protected PDefaultTableModel itsTableModel;
	protected JScrollPane itsScrollPane;
	protected JTextField itsAccessionTxtFld, itsDefinitionTxtFld;
	/**
	 * Model of the top frame's sequence view table, fetched once in the constructor; every search
	 * runs against it through its find method.
	 */
	protected PDefaultTableModel itsSequenceViewModel;
	
	/**
	 * Base name of the help page; actions appends .htm to it.
	 */
	private String itsHelpIndex = "";

	public FindSequenceDlg( TopFrame etcTopFrame, String helpIndex )
	{
		super( etcTopFrame, MenuBundle.getValue( "FIND_DLG_TITLE" ) );
		itsHelpIndex = helpIndex;
		// The cast requires the sequence view tab's table to use a PDefaultTableModel, whose find
		// method updateTable calls.
		itsSequenceViewModel = (PDefaultTableModel)etcTopFrame.getTable(GUIConstants.SEQ_VIEW_TAB).getModel();
		initializeComponents();
		setLayout();
		pack();
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				closeDialog();
			}
			// Puts the cursor in the text field that matches the selected radio button, which is
			// the accession field when the dialog first opens.
			public void windowOpened( WindowEvent e )
			{
				((JTextField)getIntiatorComponent()).grabFocus();
			}
		} );
	}
	
	protected void initializeComponents()
	{
		super.initializeComponents();
		initTable();
		itsMatchCaseChkBox = new JCheckBox( MenuBundle.getValue( "MATCH_CASE_CHK_BOX" ));
		itsMatchCaseChkBox.addItemListener( new MatchCaseItemListener() );
		itsMatchCaseChkBox.setMnemonic( KeyEvent.VK_M );
		
		itsAccessionRBtn = new JRadioButton( MenuBundle.getValue( "ACCESSION_NUM_RBTN_LBL" ) );
		itsAccessionRBtn.addActionListener( new SearchActionListener() );
		itsAccessionRBtn.setMnemonic( KeyEvent.VK_A );
		// Accession search is the default, which is why the definition field starts out disabled
		// below.
		itsAccessionRBtn.setSelected(true);
		
		itsDefinitionRBtn = new JRadioButton( MenuBundle.getValue( "SEQ_DEFINITION_RBTN_LBL" ) );
		itsDefinitionRBtn.addActionListener( new SearchActionListener() );
		itsDefinitionRBtn.setMnemonic( KeyEvent.VK_S );
		
		ButtonGroup tempRBtnGrp = new ButtonGroup();
		tempRBtnGrp.add( itsAccessionRBtn );
		tempRBtnGrp.add( itsDefinitionRBtn );

		itsAccessionTxtFld = new JTextField( 30 );
		itsAccessionTxtFld.getDocument().addDocumentListener(new TextDocumentListener());

		itsDefinitionTxtFld = new JTextField( 30 );
		itsDefinitionTxtFld.getDocument().addDocumentListener(new TextDocumentListener());
		itsDefinitionTxtFld.setEnabled(false);
		
		// Sets the Tab order: from the accession button or field, focus goes to the definition
		// button, and from the definition field it goes to the result table.
		itsAccessionRBtn.setNextFocusableComponent( itsDefinitionRBtn );
		itsAccessionTxtFld.setNextFocusableComponent( itsDefinitionRBtn );
		itsDefinitionTxtFld.setNextFocusableComponent( itsTable );

		itsOkBtn.setText( MenuBundle.getValue( "FIND_BTN" ) );
		// Stays disabled until updateTable finds and selects a row.
		itsOkBtn.setEnabled( false );
		// Gives Find and Help the same size as Cancel so the three buttons line up evenly.
		itsOkBtn.setPreferredSize( itsCancelBtn.getPreferredSize() );
		itsHelpBtn.setPreferredSize( itsCancelBtn.getPreferredSize() );
		
		ActionListener closeListener = new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				closeDialog();
			}
		};
		// Escape anywhere in the window closes the dialog, just as Cancel and the window close box
		// do.
		getRootPane().registerKeyboardAction
			( closeListener, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
			JComponent.WHEN_IN_FOCUSED_WINDOW );
		itsCancelBtn.addActionListener( closeListener );
	}

private void initTable()
	{
		Vector columnNames = new Vector();
		columnNames.add( MenuBundle.getValue("SERIAL_NUM_COLUMN") );
		columnNames.add( MenuBundle.getValue("ACCESSION_NUM_COLUMN") );
		columnNames.add( MenuBundle.getValue("SEQ_DEFINITION_COLUMN") );
		itsTableModel = new PDefaultTableModel( new Vector(), columnNames );
		itsTable = new JTable(itsTableModel);
		itsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		itsTable.getSelectionModel().addListSelectionListener( new TableSelectionListener() );
		itsTable.setPreferredScrollableViewportSize( new Dimension( 550, 200 ) );
		itsScrollPane = new JScrollPane( itsTable );

		// Preferred widths come from the pixel width of runs of '#' in the table font: 23
		// characters for accession, 45 for definition and 9 for serial number, so the definition
		// column gets about twice the accession width.
		FontMetrics fm = itsTable.getFontMetrics( itsTable.getFont() );
		int textWidth = fm.stringWidth( "#######################" );
		itsTable.getColumn( itsTable.getColumnName( 1 ) ).setPreferredWidth( textWidth );
		fm = itsTable.getFontMetrics( itsTable.getFont() );
		textWidth = fm.stringWidth( "#############################################" );
		itsTable.getColumn( itsTable.getColumnName( 2 ) ).setPreferredWidth( textWidth );
		fm = itsTable.getFontMetrics( itsTable.getFont() );
		textWidth = fm.stringWidth( "#########" );
		itsTable.getColumn( itsTable.getColumnName( 0 ) ).setPreferredWidth( textWidth );

		// Row tooltips
		itsTable.addMouseMotionListener( new MouseMotionAdapter()
		{
			public void mouseMoved( MouseEvent evn )
			{
				int colIndex = itsTable.columnAtPoint( evn.getPoint() );
				int rowIndex = itsTable.rowAtPoint(evn.getPoint());
				// Sets the tooltip on the renderer component of the cell under the pointer, so for
				// the definition column the full text can be read even when the cell cuts it off.
				JLabel tmpLbl = (JLabel)itsTable.getCellRenderer(rowIndex, colIndex).getTableCellRendererComponent( itsTable, null, false, false, rowIndex, colIndex);
				tmpLbl.setToolTipText( getRowTooltip( rowIndex, colIndex ) );
			}
		} );

		// Column header tooltip
		itsTable.getTableHeader().addMouseMotionListener( new MouseMotionAdapter()
		{
			public void mouseMoved( MouseEvent evn )
			{
				int colIndex = itsTable.columnAtPoint( evn.getPoint() ); 
				int rowIndex = itsTable.rowAtPoint(evn.getPoint());
				// The header tooltip comes from getColumnTooltip for the column under the pointer;
				// row 0 is passed because the header has only one row.
				JComponent comp = (JComponent)itsTable.getTableHeader().getDefaultRenderer().getTableCellRendererComponent( itsTable, null, false, false, 0, colIndex);
				comp.setToolTipText( getColumnTooltip( colIndex ) );
			}
		} );
	}

	/**
	 * Returns the cell's own text only for the definition column; every other column gives null,
	 * which means no tooltip.
	 */
	protected String getRowTooltip( int rowIndex, int colIndex )
	{
		String toolTipText = null;
		switch( colIndex )
		{
			case SEQ_DEF_COLUMN_INDEX :
				toolTipText = (String)itsTableModel.getValueAt( rowIndex, colIndex );
			break;
			default:
		}
		return toolTipText;
	}

	/**
	 * Maps each of the three result columns to its bundle text; any index outside 0 to 2 returns
	 * null.
	 */
	protected String getColumnTooltip( int colIndex )
	{
		String toolTipText = null;
		switch( colIndex )
		{
			case SER_NUM_COLUMN_INDEX :
				toolTipText = MenuBundle.getValue("SER_NUM_COL_TOOLTIP");
			break;

			case ACC_NUM_COLUMN_INDEX :
				toolTipText = MenuBundle.getValue("ACC_NUM_COL_TOOLTIP");
			break;

			case SEQ_DEF_COLUMN_INDEX :
				toolTipText = MenuBundle.getValue("SEQ_DEF_COL_TOOLTIP");
			break;
		}
		return toolTipText;
	}

	/**
	 * Picks the text field that goes with the selected radio button; the constructor uses it to
	 * place focus when the window opens.
	 */
	protected Component getIntiatorComponent()
	{
		Component initiatorComponent;
		if( itsAccessionRBtn.isSelected() )
			initiatorComponent = itsAccessionTxtFld;
		else
			initiatorComponent = itsDefinitionTxtFld;
		return initiatorComponent;
	}

	private JPanel getSearchPanel()
	{
		JPanel accRbtnPnl = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		accRbtnPnl.add( itsAccessionRBtn );
		JPanel defRbtnPnl = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		defRbtnPnl.add( itsDefinitionRBtn );
		JPanel mcPnl = new JPanel(new FlowLayout( FlowLayout.LEFT ));
		mcPnl.add( itsMatchCaseChkBox );
		JPanel radioBtnPnl = new JPanel();
		radioBtnPnl.setLayout(new GridLayout(3, 0));
		radioBtnPnl.add(accRbtnPnl);
		radioBtnPnl.add(defRbtnPnl);
		radioBtnPnl.add(mcPnl);

		JPanel AccessionPnl = new JPanel();
		AccessionPnl.setLayout(new FlowLayout( FlowLayout.LEFT ));
		AccessionPnl.add(itsAccessionTxtFld);
		JPanel DefinitionPnl = new JPanel();
		DefinitionPnl.setLayout(new FlowLayout( FlowLayout.LEFT ));
		DefinitionPnl.add(itsDefinitionTxtFld);
		JPanel txtPnl = new JPanel();
		txtPnl.setLayout(new GridLayout(3, 0));
		txtPnl.add(AccessionPnl);
		txtPnl.add(DefinitionPnl);
		// Empty filler so the text column has three rows like the button column; this keeps each
		// text field level with its radio button and leaves the slot beside Match case blank.
		txtPnl.add(new JPanel());
		
		JPanel searchPnl = new JPanel();
		searchPnl.setLayout(new BoxLayout(searchPnl, BoxLayout.X_AXIS ));
		searchPnl.add( radioBtnPnl );
		searchPnl.add( txtPnl );
		searchPnl.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), MenuBundle.getValue( "SEARCH_CRITERIA_BORDER_TITLE" ) ) );
		return searchPnl;
	}

	private JPanel getBtnPabel()
	{
		JPanel BtnPnl = new JPanel();
		BtnPnl.setLayout(new FlowLayout( FlowLayout.RIGHT ));
		BtnPnl.add( itsOkBtn );
		BtnPnl.add( itsCancelBtn );
		BtnPnl.add( itsHelpBtn );
		return BtnPnl;
	}

	protected void actions(ActionEvent actionEvent)
	{
		// Commands are matched by their localized button label, so the Find button text set in
		// initializeComponents must stay the FIND_BTN bundle value.
		if( actionEvent.getActionCommand().equals( MenuBundle.getValue( "FIND_BTN" ) ) )
		{
			System.out.println("Find Accession No: " + itsAccessionTxtFld.getText() + "\tDefinition: " + itsDefinitionTxtFld.getText());
			// Sets the result to OK before disposing, so the caller can tell Find apart from
			// Cancel and then call getRowToFind while the table selection is still held.
			itsOption = JOptionPane.OK_OPTION;
			dispose();
		}
		if(actionEvent.getActionCommand().equals( MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				// The help page name is the index passed to the constructor plus .htm; any failure
				// to open it is only printed.
				itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpIndex + ".htm" );
				itsHelpDialog.showHelp();
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	protected void setLayout()
	{
		// Stacks the search criteria, the result table and the buttons from top to bottom.
		JPanel tablePabel = new JPanel();
		tablePabel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), MenuBundle.getValue( "SEARCH_RESULT_BORDER_TITLE" ) ) );
		tablePabel.add( itsScrollPane );
		JPanel mPnl = new JPanel();
		mPnl.setLayout(new BoxLayout(mPnl, BoxLayout.Y_AXIS ));
		mPnl.add( getSearchPanel() );
		mPnl.add( tablePabel );
		mPnl.add( getBtnPabel() );

		getContentPane().add( mPnl );
	}

	class MatchCaseItemListener implements ItemListener
	{
		public void itemStateChanged( ItemEvent itemEvent )
		{
			// When the field holds text, setting it to itself fires its document events, so
			// TextDocumentListener runs updateTable again with the new case setting; only the
			// field of the selected search mode is touched.
			if (itsAccessionRBtn.isSelected() )
				itsAccessionTxtFld.setText( itsAccessionTxtFld.getText() );
			else if( itsDefinitionRBtn.isSelected() )
				itsDefinitionTxtFld.setText( itsDefinitionTxtFld.getText() );
		}
	}

	class SearchActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			// Switching mode enables the chosen field and disables the other, then sets the chosen
			// field's text to itself so its document listener refreshes the results for the new
			// column.
			if (actionEvent.getActionCommand().equals(MenuBundle.getValue("ACCESSION_NUM_RBTN_LBL")))
			{
				itsAccessionTxtFld.setEnabled( true );
				itsAccessionTxtFld.grabFocus();
				itsDefinitionTxtFld.setEnabled( false );
				
				itsAccessionTxtFld.setText( itsAccessionTxtFld.getText() );
			}
			if (actionEvent.getActionCommand().equals(MenuBundle.getValue("SEQ_DEFINITION_RBTN_LBL")))
			{
				itsDefinitionTxtFld.setEnabled( true );
				itsDefinitionTxtFld.grabFocus();
				itsAccessionTxtFld.setEnabled( false );
				itsDefinitionTxtFld.setText( itsDefinitionTxtFld.getText() );
			}
		}
	}

	/**
	 * Any change to either field's text, whether typed or set in code, starts a fresh search.
	 */
	class TextDocumentListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent docuEvent)
		{
			updateTable();
		}
		public void removeUpdate(DocumentEvent docuEvent)
		{
			updateTable();
		}
		public void insertUpdate(DocumentEvent docuEvent)
		{
			updateTable();
		}
	}

	protected void updateTable()
	{
		// Old results are cleared first, so a search with no match leaves the table empty.
		itsTableModel.deleteAllRows();
		itsTableModel.fireTableDataChanged();
		Vector searchResults = new Vector();
		int colIndex = -1;
		int searchType = 0;
		String looukupVal;
		if( itsAccessionRBtn.isSelected() )
		{
			// Only the field for the selected mode is searched, after trimming, against the
			// matching column of the sequence view; the column position is read from GUIConstants
			// on every search.
			looukupVal = itsAccessionTxtFld.getText().trim();
			colIndex = GUIConstants.ACCNNO_COLUMN_INDEX;
		}
		else
		{
			looukupVal = itsDefinitionTxtFld.getText().trim();
			colIndex = GUIConstants.DEFINITION_COLUMN_INDEX;
		}
		// a lookup value containing a space uses search type 2
		int spaceIndex = looukupVal.indexOf(' ');
		if( spaceIndex > -1 )
			searchType = 2;
		// For example, an accession entry of '  AB 12 ' is trimmed to 'AB 12', which contains a
		// space, so find gets search type 2; 'AB12' gets type 0. The Match case state is passed
		// through as it is.
		searchResults = (Vector)itsSequenceViewModel.find( looukupVal, colIndex, itsMatchCaseChkBox.isSelected(), searchType);
		for(int index = 0; index < searchResults.size(); index++)
		{
			// Each result is a row vector, copied into this dialog's model in the order find
			// returned it.
			itsTableModel.insertRow( index, (Vector)searchResults.get( index ));
		}
		itsTableModel.fireTableDataChanged();
		// Selecting the first match fires the selection listener, which enables Find; the call to
		// updateFindBtnState below also covers an empty result.
		if(itsTable.getRowCount() > 0)
		{
			itsTable.setRowSelectionInterval( 0, 0);
		}
		updateFindBtnState();
	}

	private void updateFindBtnState()
	{
		// Find can be used only when there is at least one result and a row is selected, so
		// getRowToFind does not return -1 after OK.
		if( itsTable.getRowCount() < 1 || itsTable.getSelectedRow() < 0)
		{
			itsOkBtn.setEnabled( false );
		}
		else
		{
			itsOkBtn.setEnabled( true );
		}
	}

	/**
	 * Turns the selected result's serial number into a zero-based row: column 0 text ' 5' is
	 * trimmed and parsed as 5, giving row 4. Returns -1 when nothing is selected; column 0 must
	 * hold text that parses as an integer.
	 */
	public int getRowToFind()
	{
		int row;
		String itemToSelect;
		if(itsTable.getSelectedRow() > -1)
		{
			itemToSelect = (String)itsTableModel.getValueAt(itsTable.getSelectedRow(), 0);
			itemToSelect = itemToSelect.trim();
			row = Integer.parseInt(itemToSelect) - 1;
		}
		else
		{
			row = -1;
		}
		return row;
	}

	/**
	 * Keeps the Find button in step with the table selection, including when the selection is
	 * cleared or moved.
	 */
	public class TableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent listSelectionEvent)
		{
			updateFindBtnState();
		}
	}
}
