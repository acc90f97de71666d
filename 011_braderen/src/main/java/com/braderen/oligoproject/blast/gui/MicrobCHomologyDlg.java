/*
 * Modal dialog that lets the user choose which cross homologous BLAST hits, and which matched
 * regions of each, are marked to avoid. The left table has one row per CHomologySeq in the given
 * list: a tick, a clickable reference, a description and an E-value. Selecting a row fills the
 * right table with that sequence's HomologyRegion ranges, after first writing the right table's
 * ticks back into the regions of the sequence shown before. Two threshold panels set ticks in bulk
 * through updateCheckStatus and updateDescCheckStatus; ticking by hand resets a panel's threshold
 * and flags the change. OK stores flagged thresholds and copies the ticks into the sequence and
 * region objects and into the array from getCheckedValues, while Cancel and Escape close without
 * writing anything.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.LaunchApp;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Once the modal dialog returns, callers read itsOption, which is 0 after OK and 1 after Cancel or
 * Escape, and then getCheckedValues.
 */
public class MicrobCHomologyDlg extends PAbstractDlg {

	/**
	 * CHECKED_COLUMN is shared by both tables. REFERENCE, DESCRIPTION and EVALUE index the
	 * sequence table, whose model has four columns. FROMTO_COLUMN and INDIVIDUAL_EVAL_COLUMN index
	 * the region table, so an equal value such as 2 names a different column in each table.
	 */
	public static final int CHECKED_COLUMN = 0;	
	public static final int DESCRIPTION_COLUMN = 2;
	public static final int REFERENCE_COLUMN = 1;
	public static final int EVALUE_COLUMN = 3;
	public static final int FROM_TO_COLUMN = 4;
	public static final int IDENTITY_COLUMN = 5;
	public static final int INDIVIDUAL_EVAL_COLUMN = 2;
	public static final int FROMTO_COLUMN = 1;

	/**
	 * Avoid ticks per sequence row as of the last OK. It stays empty until save runs, so a dialog
	 * closed with Cancel reports an empty array.
	 */
	private boolean[] isChecked = new boolean[0];
	/**
	 * List index of the sequence whose regions the region table currently shows. getFromToTbl and
	 * save use it to write the region ticks back before the table is refilled or the dialog
	 * closes.
	 */
	private int itsPrvIndex = 0;
	private HomologyTable itsCrossHomologyTbl;
	/**
	 * Threshold panel placed under the region table; itsEValBlastThresholdPanel below it sits
	 * under the sequence table.
	 */
	BlastThresholdPanel itsBlastThresholdPanel;
	BlastThresholdPanel itsEValBlastThresholdPanel;
	private FromToTable itsFromToTbl;
	private List itsHomologySeqList;
	private JButton itsBlastDetailsBtn;
	private JButton itsClearAllBtn;
	private JButton itsCheckAllBtn;
	private JButton itsSelectBtn;
	private JButton itsClearBtn;
	JCheckBox [] itsCheckArray;
	private int itsRowSelected = 0;
	private JPanel itsRangePanel;
	private JScrollPane itsRangeScroll;
	private JCheckBox itsChBx;
	/**
	 * Headers for the region table, kept so that setDataVector can rebuild the table with the same
	 * four columns each time a sequence is selected.
	 */
	private Vector itsColVec;
	private String itsHelpFile = "";
	/**
	 * Stays -1 unless the strand-type constructor sets it. It is passed to both threshold panels
	 * and picks the heading of the BLAST details page.
	 */
	private int itsStrandType = -1;

	/**
	 * Set when region ticks are changed by hand or with the region select/clear buttons. On OK it
	 * makes the region threshold panel store its parameters.
	 */
	boolean isUserSelection = false;
	/**
	 * Same role as isUserSelection, but for the Avoid ticks of the sequence table and its
	 * threshold panel.
	 */
	boolean isDescUserSelection = false;


	public MicrobCHomologyDlg(TopFrame owner, List familyList,String helpFile) {
		super(owner);
		itsParentFrame = owner;
		itsHomologySeqList = familyList;
		itsHelpFile = helpFile;
		initializeComponents();
		setTitle(MenuBundle.getValue("CHOMOLOGY_DLG_TITLE"));
		setModal(true);
		setResizable(true);
		// itsFromToTbl.setColumnSize must run before setDefaultSize, because the dialog size adds
		// up the widths it computes. The dialog is then centred on the screen from that size.
		itsFromToTbl.setColumnSize();
		setDefaultSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getSize();
		setLocation(screenSize.width/2 - dialogSize.width/2, screenSize.height/2 - dialogSize.height/2);
		// Closing the window goes through closeDialog rather than OK, so save does not run.
		// Opening the window puts the focus on OK.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
			public void windowOpened(WindowEvent e) {
				itsOkBtn.requestFocus();
			}
		});
	}

	/**
	 * Shows the given expect value as the threshold up to which a cross homologous sequence
	 * counts; getThresholdVal gives it back as the user left it.
	 */
	public MicrobCHomologyDlg(TopFrame owner, List familyList,String helpFile,double thresholdEValue) {
		// The threshold panel exists only after the chained constructor has run
		// initializeComponents, so the threshold can only be set afterwards.
		this(owner, familyList, helpFile);
		itsBlastThresholdPanel.setEValThrs(thresholdEValue);
	}

	/**
	 * The expect value threshold as the dialog shows it.
	 */
	public double getThresholdVal() {
		return itsBlastThresholdPanel.getEValThrs();
	}

	/**
	 * Constructor taking the strand type used for methylation BLAST results.
	 */
	public MicrobCHomologyDlg(TopFrame owner, List familyList,String helpFile,int strandType) {
		// Repeats the other constructor instead of chaining to it, because itsStrandType must be
		// set before initializeComponents passes it to the threshold panels. An int argument
		// selects this constructor and a double selects the threshold one.
		super(owner);
		itsParentFrame = owner;
		itsHomologySeqList = familyList;
		itsStrandType = strandType;
		itsHelpFile = helpFile;
		initializeComponents();
		setTitle(MenuBundle.getValue("CHOMOLOGY_DLG_TITLE"));
		setModal(true);
		setResizable(true);
		itsFromToTbl.setColumnSize();
		setDefaultSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getSize();
		setLocation(screenSize.width/2 - dialogSize.width/2, screenSize.height/2 - dialogSize.height/2);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog();
			}
			public void windowOpened(WindowEvent e) {
				itsOkBtn.requestFocus();
			}
		});
	}

	/**
	 * Commands are matched by the button's label text. The check/clear all buttons under the
	 * sequence table reach this method through itsBtnListener. The region select/clear buttons
	 * carry the same labels but use their own listeners.
	 */
	protected void actions(ActionEvent e) {

		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))){
			// On OK, flagged threshold changes are stored first, then save copies the ticks into
			// the model objects, and only then is the dialog disposed.
			itsOption = 0;
			if(isUserSelection)
				updateCrHmUserSelection();
			if(isDescUserSelection)
				updateMicrbUserSelection();
			save();
			dispose();
		}
		if(e.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))) {
			// Check all on the sequence table resets the threshold field to 0 so that it no longer
			// claims to explain the ticks. setStatus then changes every row, and each change fires
			// TblMdlListener.
			itsEValBlastThresholdPanel.itsDescEValThrsTxtFld.setText(CommonUtils.formatFloat(0.0F));
			isDescUserSelection = true;
			setStatus(true);
		}
		if(e.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))) {
			itsEValBlastThresholdPanel.itsDescEValThrsTxtFld.setText(CommonUtils.formatFloat(0.0F));

			isDescUserSelection = true;
			setStatus(false);
		}
		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFile);
				itsHelpDialog.showHelp();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Pairs the region table rows with the regions of the sequence at itsPrvIndex, in order, and
	 * writes their ticks. It then copies each sequence row's Avoid tick into isChecked and into
	 * the list element at the same index. Row i matches element i because addData inserts rows in
	 * list order and nothing here sorts or moves them.
	 */
	private void save()
	{
		int rowCount = 0;
		// Skipped when no regions are shown, so the region list is left untouched.
		if(itsFromToTbl.getRowCount() > 0) {
			Iterator iterator = ((CHomologySeq)itsHomologySeqList.get(itsPrvIndex)).getHomologyRegionList().iterator();
			while(iterator.hasNext()) {
				boolean status = ((Boolean) itsFromToTbl.getValueAt(rowCount,CHECKED_COLUMN)).booleanValue();
				( (HomologyRegion)iterator.next()).setChecked(status);
				rowCount++;
			}
		}
		isChecked = new boolean[itsCrossHomologyTbl.getRowCount()];
		for (int rowIndex=0; rowIndex < itsCrossHomologyTbl.getRowCount(); rowIndex++) {
			isChecked[rowIndex] = ((Boolean)itsCrossHomologyTbl.getValueAt(rowIndex,CHECKED_COLUMN)).booleanValue();
			((CHomologySeq)itsHomologySeqList.get(rowIndex)).setChecked(isChecked[rowIndex]);
		}
	}

	/**
	 * Each setValueAt fires TblMdlListener, which re-applies the enabled state of the region
	 * controls from the selected row.
	 */
	private void setStatus(boolean status)
	{
		for(int i=0; i< itsCrossHomologyTbl.getRowCount() ; i++)
			itsCrossHomologyTbl.setValueAt(new Boolean(status),i,CHECKED_COLUMN);
	}

	public void initializeComponents()
	{
		// Builds both tables and their listeners, fills the sequence table and selects row 0. The
		// sequence list and the parent's selected sequence info must both be non-empty, because
		// index 0 is read from each.
		super.initializeComponents();

		int sequenceNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
		itsBlastThresholdPanel = new BlastThresholdPanel(this, 3, sequenceNo,itsStrandType);
		itsEValBlastThresholdPanel = new BlastThresholdPanel(this, 2, sequenceNo,itsStrandType);

		// Sequence table model in which only the Avoid column is editable. That column's class is
		// read from row 0, so a Boolean gives a check-box renderer and editor; at least one row
		// must exist whenever Swing asks for it.
		DefaultTableModel dm = new DefaultTableModel(0,4) {
			public Class getColumnClass(int col) {
				if (col == CHECKED_COLUMN) {
					return getValueAt(0, col).getClass();
				} else  {
					return super.getColumnClass(col);
				}
			}
			public boolean isCellEditable(int row, int col) {
				if (col == CHECKED_COLUMN)
					return true;
				else
					return false;
			}
			public String getColumnName(int column) {
				String colName = "";
				switch(column) {
				case CHECKED_COLUMN:
					colName = "Avoid";
					break;
				case REFERENCE_COLUMN:
					colName = MenuBundle.getValue("REFERENCE_COLUMN");
					break;
				case DESCRIPTION_COLUMN:
					colName = MenuBundle.getValue("DESCRIPTION_COLUMN");
					break;
				case EVALUE_COLUMN:
					colName = MenuBundle.getValue("EVALUE_COLUMN");
					break;
				case IDENTITY_COLUMN:
					colName=MenuBundle.getValue("IDENTITY_COLUMN");
				}
				return  colName;
			}
		};

		itsColVec = new Vector();
		itsColVec.add("Checked");
		itsColVec.add(MenuBundle.getValue("FROM_TO_COLUMN"));
		itsColVec.add(MenuBundle.getValue("EVALUE_COLUMN"));
		itsColVec.add(MenuBundle.getValue("IDENTITY_COLUMN"));

		// Region table model with the same rules as the sequence table: only the tick column is
		// editable, and its class is read from row 0.
		DefaultTableModel dm1 = new DefaultTableModel(new Vector(),itsColVec) {
			public Class getColumnClass(int col) {
				if (col == CHECKED_COLUMN) {
					return getValueAt(0, col).getClass();
				} else  {
					return super.getColumnClass(col);
				}
			}
			public boolean isCellEditable(int row, int col) {
				if (col == CHECKED_COLUMN)
					return true;
				else
					return false;
			}
		};

		itsClearBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
		itsSelectBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
		itsSelectBtn.setMnemonic(KeyEvent.VK_S);
		itsClearBtn.setMnemonic(KeyEvent.VK_C);
		itsCrossHomologyTbl = new HomologyTable(dm);
		// get the table model
		TableModel tableModel = itsCrossHomologyTbl.getModel();

		// listen for changes to the table model
		tableModel.addTableModelListener(new TblMdlListener());

		itsFromToTbl  = new FromToTable(dm1);
		itsFromToTbl.addMouseListener(new MouseInputAdapter(){

			public void mouseClicked(MouseEvent e) {
				manualSelectionFrToTb(e);
			}
		});
		itsFromToTbl.setRowSelectionAllowed(false);
		itsFromToTbl.setRequestFocusEnabled(false);
		itsFromToTbl.getTableHeader().setReorderingAllowed(false);

		// A selection model taken from a JList is installed so that TableSelectionListener hears
		// every selection change. Single selection keeps the region table tied to exactly one
		// sequence.
		ListSelectionModel tblSelectionModel = new JList().getSelectionModel(); 
		tblSelectionModel.addListSelectionListener(new TableSelectionListener());
		itsCrossHomologyTbl.setSelectionModel(tblSelectionModel);
		itsCrossHomologyTbl.getTableHeader().setReorderingAllowed(false);
		itsCrossHomologyTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsBlastDetailsBtn= new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));
		itsBlastDetailsBtn.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String mainTablePg = "";
				if(!itsParentFrame.getSelectedSeqInfo().isEmpty() ){
					SelectedSeqInfo selSeqInfo =  (SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0);
					try {
						// application mode 8 shows the methylation BLAST result for the strand
						if(itsParentFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							int methylationBlastId = DBModuleFactory.getBlastModuleInstance().getMethylBlastIdForSeq(selSeqInfo.getSeqNo(),itsStrandType);
							// The strand type picks the page heading. Any value not listed,
							// including the default -1, gets the untreated antisense heading.
							if (itsStrandType == IAppParameters.SENSE_STRAND) {
								mainTablePg += "<HTML><U>" + 
								MSGBundle.getValue("BLAST_MESSAGE_METHYL_SENSE_STRAND") + "</U>\n\n";
							} else if (itsStrandType == IAppParameters.ANTISENSE_STRAND) {
								mainTablePg += "<HTML><U>" + 
								MSGBundle.getValue("BLAST_MESSAGE_METHYL_ANTI_SENSE_STRAND") + "</U>\n\n";
							} else if (itsStrandType == IAppParameters.UM_SENSE_STRAND) {
								mainTablePg += "<HTML><U>" + 
								MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_SENSE_STRAND") + "</U>\n\n";
							} else if (itsStrandType == IAppParameters.UM_ANTI_SENSE_STRAND) {
								mainTablePg += "<HTML><U>" + 
								MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_ANTI_SENSE_STRAND") + "</U>\n\n";
							} else if (itsStrandType == IAppParameters.UT_SENSE_STRAND) {
								mainTablePg += "<HTML><U>" + 
								MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_SENSE_STRAND") + "</U>\n\n";
							} else {
								mainTablePg += "<HTML><U>" + 
								MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_ANTI_SENSE_STRAND") + "</U>\n\n";
							}
							mainTablePg += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylationBlastId);
						}
						else {
							// In the other application modes the page is the complete-sequence
							// BLAST result for the sequence.
							mainTablePg = DBModuleFactory.getBlastModuleInstance().getBlastResultPg(selSeqInfo.getSeqNo(), itsParentFrame.getApp().getAppMode(), IBlastDataModel.BLAST_COMPLETE_SEQUENCE,-1);
						}
						String outputFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") +
						FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") +
						FileBundle.getValue("OUTPUT_FILE");
						CommonUtils.writeFile(mainTablePg,outputFilePath);
						SiteLauncher.displaySite("file://" + outputFilePath);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
		itsClearAllBtn.setMnemonic(KeyEvent.VK_L);
		itsCheckAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
		itsCheckAllBtn.setMnemonic(KeyEvent.VK_A);
		// addData must come before setRowSelectionInterval(0,0) and getValueAt(0,0), because both
		// need row 0 to exist.
		addData();
		itsCrossHomologyTbl.setRequestFocusEnabled(false);
		itsCrossHomologyTbl.setColumnSize();
		// Adds 2 pixels to the row height; setDefaultSize bases the dialog height on this value.
		itsCrossHomologyTbl.setRowHeight(itsCrossHomologyTbl.getRowHeight() + 2);
		// Selecting row 0 fires TableSelectionListener, which fills the region table. The next
		// line then enables or disables the region controls from row 0's Avoid tick.
		itsCrossHomologyTbl.setRowSelectionInterval(0,0);
		setHRTableEnable(((Boolean)itsCrossHomologyTbl.getValueAt(0,0)).booleanValue());

		// A click in the Avoid column counts as a manual choice. A click on a reference opens that
		// record in the browser.
		itsCrossHomologyTbl.addMouseListener(new MouseInputAdapter() {
			public void mouseClicked(MouseEvent e) {
				manualSelectionCrHmTb(e);
				launchBrowser(e);
			}
		});

		// Shows a hand cursor over references. Elsewhere it sets the renderer component's tooltip,
		// listing a comma-separated range cell one range per line; for example "1-20,30-50"
		// becomes <HTML>1-20<BR>30-50. Any exception while doing this is ignored.
		itsCrossHomologyTbl.addMouseMotionListener(new MouseInputAdapter(){

			public void mouseMoved(MouseEvent ev) {
				int col = itsCrossHomologyTbl.columnAtPoint(ev.getPoint());
				if(col == REFERENCE_COLUMN) {
					itsCrossHomologyTbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
				}
				else {
					int row = itsCrossHomologyTbl.rowAtPoint(ev.getPoint());
					TableCellRenderer cellRenderer = itsCrossHomologyTbl.getCellRenderer(row,col);
					Component component = cellRenderer.getTableCellRendererComponent(
							itsCrossHomologyTbl, null, false, false, row, col);
					try {
					if ((component instanceof JLabel || component instanceof JTextField)) {
						if (col == FROM_TO_COLUMN) {
							String strRange = (String) itsCrossHomologyTbl.getValueAt(row, col);
							StringTokenizer str = new StringTokenizer(strRange, ",");
							String sb = "<HTML>";
							while (str.hasMoreTokens()) {
								sb += str.nextToken() + "<BR>";
							}
							// Drops the trailing <BR> that the loop leaves after the last range.
							String tmp = sb.substring(0, sb.lastIndexOf("<BR>"));
							((JComponent) component).setToolTipText(tmp);
						} else {
							((JComponent) component).setToolTipText(null);
						}
			
					}
					}
					catch(Exception e){	}
					itsCrossHomologyTbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		// Region select all unticks both threshold boxes and resets the E-value field to 0.0 and
		// the identity to its default, so the panel no longer claims a rule. It then flags the
		// change and ticks every region row.
		itsSelectBtn.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {

				itsBlastThresholdPanel.itsEValChkBx.setSelected(false);
				itsBlastThresholdPanel.itsIValChkBx.setSelected(false);
				try{
				itsBlastThresholdPanel.itsEValThrsTxtFld.setText("0.0");
				itsBlastThresholdPanel.itsIdentityValTxtFld.setValue(itsBlastThresholdPanel.itsIdentityValTxtFld.getDefaultValue());
				}
				catch(TKOutOfRangeException ex)
				{
					ex.printStackTrace();
				}
				isUserSelection = true;


				for(int i=0; i < itsFromToTbl.getRowCount(); i++)
					itsFromToTbl.setValueAt(new Boolean(true), i,CHECKED_COLUMN);
			}

		});

		// Same steps as region select all, except that every region row ends up unticked.
		itsClearBtn.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {

				itsBlastThresholdPanel.itsEValChkBx.setSelected(false);
				itsBlastThresholdPanel.itsIValChkBx.setSelected(false);
				try{
				itsBlastThresholdPanel.itsEValThrsTxtFld.setText("0.0");
				itsBlastThresholdPanel.itsIdentityValTxtFld.setValue(itsBlastThresholdPanel.itsIdentityValTxtFld.getDefaultValue());
				}
				catch(TKOutOfRangeException ex)
				{
					ex.printStackTrace();
				}
				isUserSelection = true;

				for(int i=0; i < itsFromToTbl.getRowCount(); i++)
					itsFromToTbl.setValueAt(new Boolean(false), i,CHECKED_COLUMN);
			}

		});

		// None of these buttons may become the default button, so Enter stays bound to OK.
		itsClearAllBtn.setDefaultCapable(false);
		itsClearBtn.setDefaultCapable(false);
		itsCheckAllBtn.setDefaultCapable(false);
		itsSelectBtn.setDefaultCapable(false);
		itsBlastDetailsBtn.setDefaultCapable(false);
		setLayout();
	}

	/**
	 * Only clicks in the Avoid column count. The tick itself is toggled by the check-box editor;
	 * this method only resets the sequence threshold field to 0 and flags the change for OK.
	 */
	private void manualSelectionCrHmTb(MouseEvent evt){
		Point pt = evt.getPoint();

		int tblcolumn = itsCrossHomologyTbl.columnAtPoint(pt);

		if(tblcolumn == CHECKED_COLUMN) {

			itsEValBlastThresholdPanel.itsDescEValThrsTxtFld.setText(CommonUtils.formatFloat(0.0F));

			isDescUserSelection = true;
		}

	}

	/**
	 * Only clicks in the tick column count. The region panel's boxes and fields are reset, as the
	 * select/clear buttons do, and the change is flagged for OK.
	 */
	private void manualSelectionFrToTb(MouseEvent evt){
		Point pt = evt.getPoint();

		int tblcolumn = itsFromToTbl.columnAtPoint(pt);

		if(tblcolumn == CHECKED_COLUMN) {
			itsBlastThresholdPanel.itsEValChkBx.setSelected(false);
			itsBlastThresholdPanel.itsIValChkBx.setSelected(false);
			try{
			itsBlastThresholdPanel.itsEValThrsTxtFld.setText("0.0");
			itsBlastThresholdPanel.itsIdentityValTxtFld.setValue(itsBlastThresholdPanel.itsIdentityValTxtFld.getDefaultValue());
			}
			catch(TKOutOfRangeException ex)
			{
				ex.printStackTrace();
			}
			isUserSelection = true;
		}

	}
	/**
	 * Re-ticks region rows from the region panel. A row is ticked when its E-value is above the
	 * threshold and/or its identity is at or below the identity threshold, depending on which
	 * boxes are ticked and on the condition; with neither box ticked, no row changes. Example:
	 * threshold 0.01 and identity threshold 90 with a row of E 0.5 and identity 80: AND ticks it.
	 * With identity 95, AND unticks it but OR still ticks it.
	 */
	public void updateCheckStatus()
	{
		double itsEValThres=0.0;
		try{
		// The threshold passes through a Float string, so it keeps only float precision; for
		// example 1.0E-50 becomes 0.0. If reading it fails, it stays 0.0.
		itsEValThres = new Float(itsBlastThresholdPanel.getEValThrs()+"").doubleValue();
		}
		catch(Exception e){e.printStackTrace();}
		float itsIdentityThres = itsBlastThresholdPanel.getIValThrs();


		for(int row=0;row < itsFromToTbl.getRowCount();row++){
			double eval = 0;
			float identity = 0;

			try{
				// Column 2 holds the region E-value and column 3 the identity, both as text. On
				// any parse failure both values end up 0, which fails the E-value test and passes
				// the identity test for non-negative thresholds.
				eval = Double.parseDouble(itsFromToTbl.getValueAt(row,INDIVIDUAL_EVAL_COLUMN).toString());
				identity = Float.parseFloat(itsFromToTbl.getValueAt(row,3).toString());
			}catch(Exception e){
				eval =0;

			}
			if (itsBlastThresholdPanel.isEValChkBxSelected() && itsBlastThresholdPanel.isIValChkBxSelected())
			{
				// condition 0 combines both thresholds with AND, condition 1 with OR
				if (itsBlastThresholdPanel.getThrsCondition()==0)
				{
					if (eval > itsEValThres && identity <= itsIdentityThres)
					{
						itsFromToTbl.setValueAt(new Boolean(true),row,CHECKED_COLUMN);
					}
					else {
						itsFromToTbl.setValueAt(new Boolean(false),row,CHECKED_COLUMN);
					}
				}else if (itsBlastThresholdPanel.getThrsCondition()==1)
				{

					if (eval > itsEValThres || identity <= itsIdentityThres)
					{
						itsFromToTbl.setValueAt(new Boolean(true),row,CHECKED_COLUMN);
					}
					else {
						itsFromToTbl.setValueAt(new Boolean(false),row,CHECKED_COLUMN);
					}
				}


			} else if(itsBlastThresholdPanel.isEValChkBxSelected() && !itsBlastThresholdPanel.isIValChkBxSelected()){
				if (eval > itsEValThres)
				{
					itsFromToTbl.setValueAt(new Boolean(true),row,CHECKED_COLUMN);
				}
				else {
					itsFromToTbl.setValueAt(new Boolean(false),row,CHECKED_COLUMN);
				}

			}else if (!itsBlastThresholdPanel.isEValChkBxSelected() && itsBlastThresholdPanel.isIValChkBxSelected())
			{
				if (identity <= itsIdentityThres)
				{
					itsFromToTbl.setValueAt(new Boolean(true),row,CHECKED_COLUMN);
				}
				else {
					itsFromToTbl.setValueAt(new Boolean(false),row,CHECKED_COLUMN);
				}
			}
		}
	}

	/**
	 * Ticks Avoid on each sequence row whose E-value is above the sequence threshold and unticks
	 * the rest. For example, with threshold 1e-5, E 0.002 is ticked and 1e-10 is not. A value that
	 * will not parse counts as 0, so that row is unticked for any non-negative threshold.
	 */
	public void updateDescCheckStatus()
	{
		double itsDescCrHmfEValThres = itsEValBlastThresholdPanel.getCrHmEValThrs();

		for(int row=0;row < itsCrossHomologyTbl.getRowCount();row++){
			double indEval = 0;

			try{
				indEval = Double.parseDouble(itsCrossHomologyTbl.getValueAt(row,EVALUE_COLUMN).toString());
			}catch(Exception e){
				e.printStackTrace();
			}

			if (indEval  > itsDescCrHmfEValThres)
			{
				itsCrossHomologyTbl.setValueAt(new Boolean(true),row,CHECKED_COLUMN);
			}
			else {
				itsCrossHomologyTbl.setValueAt(new Boolean(false),row,CHECKED_COLUMN);
			}

		}


	}

	public void setLayout() {
		// selectBtnPanel adds the check/clear all buttons first and getSelectClearPnl adds them
		// again later. A Swing component has only one parent, so the buttons end up under the
		// sequence table and selectBtnPanel's row stays empty.
		JPanel selectBtnPnl = selectBtnPanel();

		JPanel topPnl = new JPanel();
		topPnl.setLayout(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(itsSelectBtn);
		buttonPanel.add(itsClearBtn);
		topPnl.add(selectBtnPnl,BorderLayout.EAST);
		topPnl.add(buttonPanel,BorderLayout.WEST);

		JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel itsLabel =new JLabel(MenuBundle.getValue("CH_BORDER_TITLE"));
		itsLabel.setLabelFor(itsCrossHomologyTbl);
		bPanel.add(itsLabel);
		JScrollPane itsHomologyRefScrollpn = new JScrollPane(itsCrossHomologyTbl);

		JPanel chainPnl = new JPanel();
		chainPnl.setLayout(new BoxLayout(chainPnl,BoxLayout.Y_AXIS));
		chainPnl.add(bPanel );
		chainPnl.add(itsHomologyRefScrollpn);
		chainPnl.add(getSelectClearPnl());
		// The left split side stacks a label, the sequence table, the check/clear all buttons and
		// the sequence threshold panel. The right side stacks a label, the region table, the
		// select/clear buttons and the region threshold panel.
		chainPnl.add(itsEValBlastThresholdPanel);

		JScrollPane fromToScrollpn = new JScrollPane(itsFromToTbl);

		JPanel lftPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel itsFtTLabel = new JLabel(MenuBundle.getValue("HR_BORDER_TITLE"));
		itsFtTLabel.setLabelFor(itsFromToTbl);
		lftPnl.add(itsFtTLabel);

		JPanel fromToPanel = new JPanel();
		fromToPanel.setLayout(new BoxLayout(fromToPanel,BoxLayout.Y_AXIS));
		fromToPanel.add(lftPnl);
		fromToPanel.add(fromToScrollpn);
		fromToPanel.add(topPnl);

		fromToPanel.add(itsBlastThresholdPanel);

		JSplitPane cwntPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		cwntPanel.add(chainPnl, JSplitPane.LEFT);

		cwntPanel.add(fromToPanel,JSplitPane.RIGHT);
		// Places the divider at the sequence table's summed column widths, from its setColumnSize,
		// minus 80 pixels.
		cwntPanel.setDividerLocation(itsCrossHomologyTbl.itsSize - 80);


		getContentPane().add(cwntPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);


	}


	private JPanel getSelectClearPnl()
	{

		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		JPanel chBtnPnl = new JPanel();
		chBtnPnl.add(itsCheckAllBtn);
		chBtnPnl.add(itsClearAllBtn);
		itsClearAllBtn.setAlignmentX(2.0F);
		itsCheckAllBtn.setAlignmentX(2.0F);
		itsCheckAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.addActionListener(itsBtnListener);

		pnl.add(chBtnPnl,BorderLayout.WEST);


		return pnl;
	}

	/**
	 * Splits the clicked reference cell on '|' and appends the second token to the query URL. For
	 * example, the cell text <HTML><U>x|123|y</U></HTML> opens the URL ending in 123.
	 */
	private void launchBrowser(MouseEvent e)
	{
		Point pt = e.getPoint();
		int column = itsCrossHomologyTbl.columnAtPoint(pt);
		if(column == REFERENCE_COLUMN){
			//	 get the current selected row
			int row = itsCrossHomologyTbl.rowAtPoint(pt);
			String strSelectedVal = (String) itsCrossHomologyTbl.getValueAt(row,column);
			StringTokenizer strToken  = new StringTokenizer(strSelectedVal,"|");
			String [] strArr = new String[2];
			int cnter = 0;
			while(strToken.hasMoreTokens()) {
				strArr[cnter++] = strToken.nextToken();
				if(cnter == 2)
					break;
			}
			try{
				LaunchApp launchApp = new LaunchApp();
				launchApp.launchApplication(QueryBundle.getValue("ENTREZ_QUERY_URL") + strArr[1]);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return;
		}
	}

	/**
	 * Cancel and Escape share one action, which sets itsOption to 1 and disposes the dialog
	 * without save, so the model objects keep their earlier ticks. OK is the default button, so
	 * Enter triggers it.
	 */
	private JPanel btnPanel()
	{

		JPanel lftBtnPnl 		= new JPanel();
		lftBtnPnl.setLayout(new FlowLayout(FlowLayout.LEFT));

		lftBtnPnl.add(itsBlastDetailsBtn);
		JPanel rtBtnPnl = new JPanel();
		rtBtnPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		rtBtnPnl.add(itsOkBtn);
		rtBtnPnl.add(itsCancelBtn);
		rtBtnPnl.add(itsHelpBtn);
		itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		itsBlastDetailsBtn.setMnemonic(KeyEvent.VK_D);

		ActionListener action = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				itsOption = 1;
				dispose();
			}
		};

		setRootPaneCheckingEnabled(false);
		getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().setDefaultButton(itsOkBtn);
		itsCancelBtn.addActionListener (action);

		JPanel pBtnPnl		= new JPanel();
		pBtnPnl.setLayout(new BorderLayout());
		pBtnPnl.add(lftBtnPnl,BorderLayout.WEST);
		pBtnPnl.add(rtBtnPnl,BorderLayout.EAST);
		return pBtnPnl;
	}

	private JPanel selectBtnPanel() {
		JPanel sltPnl		= new JPanel();
		sltPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		sltPnl.add(this.itsCheckAllBtn);
		sltPnl.add(this.itsClearAllBtn);
		JPanel clrPnl = new JPanel();
		clrPnl.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.itsClearAllBtn.setMnemonic(KeyEvent.VK_L);
		this.itsCheckAllBtn.setMnemonic(KeyEvent.VK_A);
		this.itsCheckAllBtn.addActionListener(itsBtnListener);
		this.itsClearAllBtn.addActionListener(itsBtnListener);
		this.itsCheckAllBtn.setDefaultCapable(false);
		this.itsClearAllBtn.setDefaultCapable(false);
		JPanel kontrollPnl	= new JPanel();
		kontrollPnl.add(new JLabel("   "));
		JPanel tPnl = new JPanel();
		tPnl.setLayout(new BorderLayout());
		tPnl.add(sltPnl,BorderLayout.WEST);
		tPnl.add(kontrollPnl,BorderLayout.CENTER);
		tPnl.add(clrPnl,BorderLayout.EAST);
		return tPnl;
	}

	/**
	 * Ignores the given action; the BLAST details button keeps the listener set in
	 * initializeComponents.
	 */
	public void setBlastDetailAction(Action action) {
	}

	/**
	 * Inserts one sequence-table row per list element, in list order, and wraps the reference in
	 * underlined HTML so that it looks like a link. Each element must have at least one region:
	 * the comma-joined region text is cut at its last comma, and with no regions lastIndexOf gives
	 * -1 and substring throws.
	 */
	private void addData(){
		ArrayList regionList;
		int rowCount = 0;
		for(Iterator iterator = itsHomologySeqList.iterator(); iterator.hasNext();){
			Object[] rowData = new Object[4];
			regionList = (ArrayList) ((CHomologySeq)itsHomologySeqList.get(rowCount)).getHomologyRegionList();
			String mainStr = "",topStr = "";			
			for(Iterator iterator1 = regionList.iterator();iterator1.hasNext();)
				mainStr +=iterator1.next() + ",";
			topStr = mainStr.substring(0,mainStr.lastIndexOf(","));

			CHomologySeq crossHomologySequence = (CHomologySeq) iterator.next();

			rowData[CHECKED_COLUMN]= new Boolean(crossHomologySequence.isChecked());
			rowData[REFERENCE_COLUMN] =  "<HTML><U>" + crossHomologySequence.getSeqReference() + "</U></HTML>";
			rowData[DESCRIPTION_COLUMN]= crossHomologySequence.getSeqDefinition();
			rowData[EVALUE_COLUMN] = crossHomologySequence.getEValue();

			((DefaultTableModel)itsCrossHomologyTbl.getModel()).insertRow(rowCount,rowData);
			rowCount++;
		}

	}

	/**
	 * Returns the array itself rather than a copy. Only save on OK fills it, with one entry per
	 * sequence row in list order.
	 */
	public boolean[] getCheckedValues() {
		return isChecked;
	}

	/**
	 * Runs on every selection change, before itsPrvIndex moves. The ticks on screen are first
	 * written back to the previous sequence's regions, and only then is the table rebuilt from the
	 * new list; doing it the other way round would store the old ticks into the new sequence.
	 */
	private void getFromToTbl(ArrayList list) {
		int rowNum = 0;

		if(itsFromToTbl.getRowCount() > 0) {
			Iterator iterator = ((CHomologySeq)itsHomologySeqList.get(itsPrvIndex)).getHomologyRegionList().iterator();
			while(iterator.hasNext()) {
				boolean chk = ((Boolean) itsFromToTbl.getValueAt(rowNum, CHECKED_COLUMN)).booleanValue();
				( (HomologyRegion) iterator.next()).setChecked(chk);
				rowNum++;
			}
		}

		Vector rangeVec = new Vector();
		for(Iterator iterator = list.iterator(); iterator.hasNext();){
			Vector rowVector = new Vector();
			HomologyRegion region = (HomologyRegion) iterator.next();
				
			rowVector.add(new Boolean(region.isChecked()));
			// The range text joins from and to with '-', for example 120-245. The identity is
			// stored as a string and parsed back in updateCheckStatus.
			rowVector.add(region.getFromVal() + "-" + region.getToVal());
			rowVector.add(region.getEVal());
			rowVector.add(region.getIdentities()+"");	
			rangeVec.add(rowVector);
		}
		((DefaultTableModel)itsFromToTbl.getModel()).setDataVector(rangeVec, itsColVec);

		// The region controls can be edited only while the selected sequence is marked Avoid.
		setHRTableEnable(((Boolean)itsCrossHomologyTbl.getValueAt(itsCrossHomologyTbl.getSelectedRow(),CHECKED_COLUMN)).booleanValue());
	}

	private void selectCheckBox(boolean isSelect){

		for(int index=0;index < itsCheckArray.length; index++)
			itsCheckArray[index].setSelected(isSelect);
	}

	/**
	 * Switches the region table, the region threshold panel and the region select/clear buttons
	 * together.
	 */
	private void setHRTableEnable(boolean bCheckStatus){
		enableCheckBox(bCheckStatus);
		itsSelectBtn.setEnabled(bCheckStatus);
		itsClearBtn.setEnabled(bCheckStatus);
		itsSelectBtn.setEnabled(bCheckStatus);
	}

	/**
	 * A disabled region table is drawn in light grey. An enabled one takes the sequence table's
	 * text colour.
	 */
	private void enableCheckBox(boolean bCheckStatus){
		itsFromToTbl.setEnabled(bCheckStatus);
		itsBlastThresholdPanel.enableEIThersholdPanel(bCheckStatus);

		if (!bCheckStatus)	{
			itsFromToTbl.setForeground(Color.lightGray);
		}	else {
			itsFromToTbl.setForeground(itsCrossHomologyTbl.getForeground());
		}
	}


	/**
	 * The width adds both tables' summed column widths plus 135 pixels. The height is 20 rows of
	 * the sequence table plus 30, for example 20 × 18 + 30 = 390 with an 18-pixel row. The region
	 * table adds no height because its visible row count is 0.
	 */
	public void setDefaultSize() {
		setSize( new Dimension((int)(itsCrossHomologyTbl.getTableDimension().getWidth()+itsFromToTbl.getTableDimension().getWidth()+135),(int)itsCrossHomologyTbl.getTableDimension().getHeight()+30));
	}

	protected Component getIntiatorComponent() {
		return itsOkBtn;
	}

	/**
	 * Stores the region panel's values. This runs on OK only after a manual region change has been
	 * flagged.
	 */
	private void updateCrHmUserSelection() {
		itsBlastThresholdPanel.populateCrHmBlastThresholdFilterParam();
		itsBlastThresholdPanel.saveThrsBlastParameters();
	}

	/**
	 * Stores the sequence panel's values. This runs on OK only after a manual Avoid change has
	 * been flagged.
	 */
	private void updateMicrbUserSelection() {
		itsEValBlastThresholdPanel.populateMicrbBlastThresholdFilterParam();
		itsEValBlastThresholdPanel.saveCrHmThrsBlastParameters();
	}

	/**
	 * Fires for every selection change, including the row 0 selection made at start-up; -1 means
	 * no row is selected and is ignored. itsPrvIndex moves only after getFromToTbl has written
	 * back the previous sequence's ticks.
	 */
	private class TableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			int rowNum = itsCrossHomologyTbl.getSelectedRow();
			if (rowNum != -1) {
				CHomologySeq seq = (CHomologySeq) itsHomologySeqList.get(rowNum);
				ArrayList fromToValList = (ArrayList)seq.getHomologyRegionList(); 
				getFromToTbl(fromToValList);
				itsPrvIndex = itsCrossHomologyTbl.getSelectedRow();
			}
		}
	}
	
	private class TblMdlListener implements TableModelListener {
		public void tableChanged( TableModelEvent e ) {
			// Inserts from addData are ignored. Any other change re-applies enabling from the
			// Avoid flag of the selected row.
			if (e.getType() == TableModelEvent.INSERT ) {
				return;
			}
			int selRow = itsCrossHomologyTbl.getSelectedRow();
			if (selRow == -1) {
				return;
			}
			setHRTableEnable(((Boolean)itsCrossHomologyTbl.getValueAt(selRow, CHECKED_COLUMN
			)).booleanValue());
		}
	}

	//-----------------------Table Editor-----------------------
	private class RowEditorModel {
		Hashtable data;
		public RowEditorModel() {
			data = new Hashtable();
		}
		public void addRowEditor(int row, TableCellEditor editor) {
			data.put(new Integer(row), editor);
		}
		public TableCellEditor getRowEditor(int row) {
			return (TableCellEditor) data.get(new Integer(row));
		}
	}

	//-----------------------FromTo Table
	private class FromToTable extends JTable {
		int itsSize =  0;
		private int itsWidth  = 0;
		private int itsHeight =  0;
		private int MAX_VISIBLE_ROWS = 0;

		protected RowEditorModel rowModel;
		public FromToTable() {
			super();
			rowModel = null;
		}
		public FromToTable(TableModel tbl) {
			super(tbl);
			rowModel = null;
		}
		public FromToTable(TableModel tbl, RowEditorModel rm) {
			super(tbl);
			rowModel = rm;
		}
		public void setRowEditor(RowEditorModel rm) {
			rowModel = rm;
		}
		/**
		 * Always uses the default renderer for the column's class, so the Boolean column is drawn
		 * as a check box.
		 */
		public TableCellRenderer getCellRenderer(int row, int column) {
			return getDefaultRenderer(getColumnClass(column));
		}
		/**
		 * With a RowEditorModel, column FROM_TO_COLUMN takes that row's editor, which may be null.
		 * All other cases use JTable's own editor.
		 */
		public TableCellEditor getCellEditor(int row, int column) {
			TableCellEditor tmpEditor = super.getCellEditor(row, column);

			if(column == FROM_TO_COLUMN){
				if(rowModel != null) {
					tmpEditor = rowModel.getRowEditor( row );
				}
			}else {
				tmpEditor = super.getCellEditor( row, column );
			}
			return tmpEditor;
		}

		/**
		 * Preferred widths come from the font width of sample texts. itsSize keeps accumulating,
		 * so calling this twice would add to the first total. The new JScrollBar has not been laid
		 * out, so its width adds 0.
		 */
		public void setColumnSize(){
			int colSze = 0;
			TableColumnModel model = getColumnModel();
			FontMetrics fmetrix = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
			
			colSze = fmetrix.stringWidth("   Checked   ");
			itsSize += colSze;
			model.getColumn(CHECKED_COLUMN).setPreferredWidth(colSze);
		
			colSze = fmetrix.stringWidth("100000 - 100000");
			itsSize += colSze;
			model.getColumn(FROMTO_COLUMN).setPreferredWidth(colSze);

			colSze = fmetrix.stringWidth("  E - Value  ");
			itsSize += colSze;
			model.getColumn(INDIVIDUAL_EVAL_COLUMN).setPreferredWidth(colSze);

			JScrollBar scroll = new JScrollBar();
			itsSize += scroll.getWidth();
			itsWidth = itsSize;
		}
		public Dimension getTableDimension() {
			itsHeight = MAX_VISIBLE_ROWS * getRowHeight();
			return new Dimension(itsWidth,itsHeight);
		}

	}
	//----------------------------HomologyTable-----------------
	private class HomologyTable extends JTable {
		private int itsHeight = 0;
		private int itsWidth = 0;
		private int MAX_VISIBLE_ROWS = 20;
		private int itsSize = 0;

		protected RowEditorModel rowModel;
		public HomologyTable() {
			super();
			rowModel = null;
		}
		public HomologyTable(TableModel  tbl) {
			super(tbl);
			rowModel = null;
		}
		public HomologyTable(TableModel tbl, RowEditorModel rm) {
			super(tbl);
			rowModel = rm;
		}

		public void setRowEditor(RowEditorModel rm) {
			rowModel = rm;
		}

		/**
		 * The default renderers are shared per class, so the foreground is set just before each
		 * cell is drawn: blue for the reference column and black for the rest. On a
		 * DefaultTableCellRenderer, setForeground sets the unselected colour, so the colour
		 * survives into the real paint call that follows.
		 */
		public TableCellRenderer getCellRenderer(int row, int column) {
			TableCellRenderer tmpRender = getDefaultRenderer(getColumnClass(column));
			Component component = tmpRender.getTableCellRendererComponent( this, null, false,false, row,column);
			if (column == REFERENCE_COLUMN){
				component.setForeground(Color.blue);
			}else{
				component.setForeground(Color.black);
			}
			return tmpRender;
		}

		public TableCellEditor getCellEditor(int row, int column) {
			return super.getCellEditor( row, column);
		}

		/**
		 * Works on the outer sequence table's column model. The reference column gets twice, and
		 * the description three times, the width of its sample word; itsSize sums the resulting
		 * widths.
		 */
		private void setColumnSize() {
			TableColumnModel model = itsCrossHomologyTbl.getColumnModel(); 
			FontMetrics fmatrix = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
			
			int cnt_size = fmatrix.stringWidth("   Checked  ");
			model.getColumn(CHECKED_COLUMN).setPreferredWidth(cnt_size);
			itsSize += model.getColumn(CHECKED_COLUMN).getPreferredWidth();

			cnt_size =fmatrix.stringWidth("Reference");
			model.getColumn(REFERENCE_COLUMN).setPreferredWidth(cnt_size * 2);
			itsSize += model.getColumn(REFERENCE_COLUMN).getPreferredWidth();
			cnt_size =fmatrix.stringWidth("Description");
			model.getColumn(DESCRIPTION_COLUMN).setPreferredWidth(cnt_size * 3);
			itsSize += model.getColumn(DESCRIPTION_COLUMN).getPreferredWidth();

			cnt_size = fmatrix.stringWidth("   E-Value  ");
			model.getColumn(EVALUE_COLUMN).setPreferredWidth(cnt_size);
			itsSize += model.getColumn(EVALUE_COLUMN).getPreferredWidth();
			JScrollBar scroll = new JScrollBar();
			itsSize += scroll.getWidth();
			itsWidth = itsSize;

		}

		/**
		 * The height is always 20 rows at the current row height, whatever the number of rows in
		 * the table.
		 */
		public Dimension getTableDimension() {

			itsHeight =  MAX_VISIBLE_ROWS * getRowHeight();
			return new Dimension(itsWidth,itsHeight);
		}
	}
}
