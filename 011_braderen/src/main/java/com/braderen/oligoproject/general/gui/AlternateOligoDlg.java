/*
 * Shows alternative oligos in a single-selection table so the user can pick one, view its
 * secondary structure or choose it as the replacement. A constructor first stores the table model,
 * manager, help names and mode, then builds the table and its headers in initializeComponents,
 * lays out the buttons in setLayout, and sizes and centres the window in pack. showDialog selects
 * the first row, which fires PrimerTableSelectionListener, and selectPrimerRows then repaints the
 * selected and previously selected rows using PREVIOUS_SEL_INDEX. replace records the chosen row
 * and closes the dialog, after which callers read getSelectedRow and getRatingLvl.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.HeaderUnitRenderer;
import com.braderen.oligoproject.general.utility.HeaderUnitSortButtonRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.StructureRenderer;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AlternateOligoDlg extends PAbstractDlg {

	/**
	 * Mode codes passed as inSecStrcutFor; the mode picks the missing-selection message text, the
	 * row height, whether the radio panel is shown and which value getRatingLvl reads.
	 */
	public static final int SEC_STRCUT_FOR_PRIMER = 0;
	
	public static final int SEC_STRCUT_FOR_BEACON = 1;
	
	public static final int SEC_STRCUT_FOR_PROBE = 2;

	public static final int SEC_STRCUT_FOR_TAQMAN = 3;
	
	public static final int SEC_STRUCT_FOR_FRET			= 4;
	
	public final static int	SEC_STRCUT_FOR_METHYLTAQMAN = 5;
	
	public final static int SEC_STRCUT_FOR_SCORPION = 6;

	protected int itsSecStrcutFor;

	/**
	 * showDialog uses this minus 5, so the column it widens is column 5.
	 */
	public static final int OLIGO_NUM_INDEX	= 10;


	/**
	 * Row whose renderer panels were last painted as selected, so selectPrimerRows can reset them
	 * when another row is chosen; it starts at 0 to match the row showDialog selects first.
	 */
	protected int PREVIOUS_SEL_INDEX	= 0;
	
	/**
	 * Set only by replace, so it stays 0 unless the user confirmed a row.
	 */
	protected int itsSelectedRow		= 0;

	protected JTable itsTable;

	protected JButton itsAllStructBtn;

	protected IOligoManager itsOligoManager;

	protected String itsHelpFileName = "";

	protected String itsHelpFileInternalIndex = "";

	protected TableModel itsTableModel;
	
	/**
	 * When false, the replace button stays disabled even while a row is selected.
	 */
	protected boolean isReplaceBtnEnb;

	protected boolean isSNPFlag;

	/**
	 * Model column holding the Integer code that setForegroundColor reads; the first constructor
	 * never sets it, so it stays 0.
	 */
	protected int itsColumnNo;

	/**
	 * Unlike the other two constructors, this one registers a window listener that sends the close
	 * box to closeDialog, and it leaves the default table font in place.
	 */
	public AlternateOligoDlg (TopFrame inParentFrame, String title,
										TableModel inTableModel,
										IOligoManager inOligoManager,
										String inHelpFileName,
										String inHelpFileInternalIndex,
										boolean isReplaceBtnEnb,
										int inSecStrcutFor) {

		super(inParentFrame, title);
		itsTableModel = inTableModel;
		itsOligoManager = inOligoManager;
		itsHelpFileName = inHelpFileName;
		itsHelpFileInternalIndex = inHelpFileInternalIndex;
		this.isReplaceBtnEnb = isReplaceBtnEnb;
		itsSecStrcutFor = inSecStrcutFor;

		// The fields must be assigned before this call because init reads itsTableModel and
		// itsSecStrcutFor, and the table must exist before setLayout and pack.
		initializeComponents();
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setLayout();
		pack();
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) { closeDialog(); }
				public void windowOpened(WindowEvent e) {}
		});
	}

	/**
	 * Same build order as the first constructor, plus the model column used for colouring; the
	 * 14-point font is applied after pack, so setColumnSize measured the headers with the earlier
	 * font.
	 */
	public AlternateOligoDlg (TopFrame inParentFrame, String title,
										TableModel inTableModel,
										IOligoManager inOligoManager,
										String inHelpFileName,
										String inHelpFileInternalIndex,
										boolean isReplaceBtnEnb,
										int inColumnNo,
										int inSecStrcutFor) {

		super(inParentFrame, title);

		itsTableModel = inTableModel;
		itsOligoManager = inOligoManager;
		itsHelpFileName = inHelpFileName;
		itsHelpFileInternalIndex = inHelpFileInternalIndex;
		this.isReplaceBtnEnb = isReplaceBtnEnb;
		itsSecStrcutFor = inSecStrcutFor;

		itsColumnNo = inColumnNo;

		initializeComponents();
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setLayout();
		pack();

		itsTable.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
	}

	/**
	 * Same as the previous constructor, plus it stores the SNP flag.
	 */
	public AlternateOligoDlg (TopFrame inParentFrame, String title,
										TableModel inTableModel,
										IOligoManager inOligoManager,
										String inHelpFileName,
										String inHelpFileInternalIndex,
										boolean isReplaceBtnEnb,
										int inColumnNo,
										int inSecStrcutFor,
										boolean isSnp) {

		super(inParentFrame, title);

		itsTableModel = inTableModel;
		itsOligoManager = inOligoManager;
		itsHelpFileName = inHelpFileName;
		itsHelpFileInternalIndex = inHelpFileInternalIndex;
		this.isReplaceBtnEnb = isReplaceBtnEnb;
		this.isSNPFlag = isSnp;
		itsSecStrcutFor = inSecStrcutFor;
		itsColumnNo = inColumnNo;

		initializeComponents();
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setLayout();
		pack();

		itsTable.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
	}

	/**
	 * Widens the packed width by 250 pixels, fixes the height at 500 and centres the dialog; e.g.
	 * a 600-pixel preferred width on a 1920x1080 screen gives 850x500 placed at (535, 290).
	 */
	public void pack() {
		super.pack();

		setSize(getPreferredSize().width + 250, 500);
		setResizable(true);

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialog = getSize();
		setLocation((screen.width/2) - (dialog.width/2),
				(screen.height/2) - (dialog.height/2));
	}

	/**
	 * The base class creates itsOkBtn; relabelling it matters because a JButton's action command
	 * defaults to its text, and actions dispatches on these label strings.
	 */
	protected void initializeComponents() {

		super.initializeComponents();

	   	itsOkBtn.setText(MenuBundle.getValue("REPLACE_BTN"));
	   	itsOkBtn.setMnemonic(KeyEvent.VK_R);

	   	itsAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
	   	itsAllStructBtn.setMnemonic(KeyEvent.VK_S);

	   	// init creates itsTable, so it has to run before the header and column-width code below.
	   	init();
		JTableHeader th;
		th = itsTable.getTableHeader();
		// Column reordering is blocked so that view column i stays model column i, which the
		// header setup, setColumnSize and selectPrimerRows all assume.
		th.setReorderingAllowed(false);
		setTableHeaderListener(itsTable);
		th.setPreferredSize(new Dimension(th.getWidth(), 25));
		setColumnSize(itsTable);
	}

	/**
	 * Uses the selection model of a new JList in place of the table's own; the selection listener
	 * is attached only if the model already has rows, so an empty table never reacts to selection.
	 */
	protected void init() {
		ListSelectionModel lsm = (new JList()).getSelectionModel();

		itsTable = new JTable();
		itsTable.setModel(itsTableModel);

		Dimension dim = new Dimension();
		if(itsTableModel != null && itsTableModel.getRowCount() > 0) {
			// Needs at least one entry in the parent frame's selected-sequence list, or get(0)
			// throws.
			int seqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
			boolean isPrimerDesigned = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo, 6, -1);
			// Row height is 70 in SYBR Green mode when isFeatureUsed reports true, 20 for beacons
			// and 50 otherwise; a null or empty model keeps the JTable default.
			if(itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE && isPrimerDesigned) {
				dim = new Dimension(30, 70);
			} else if(itsSecStrcutFor == SEC_STRCUT_FOR_BEACON) {
				dim = new Dimension(30, 20);
			} else {
				dim = new Dimension(30, 50);
			}
			itsTable.setRowHeight((int)dim.getHeight());
		}
		for(int count = 0; count < itsTable.getColumnModel().getColumnCount(); count++) {
			TableColumn c = itsTable.getColumnModel().getColumn(count);
			// Each column gets its own StructureRenderer; selectPrimerRows casts the components
			// these return to StructurePanel.
			StructureRenderer cr = new StructureRenderer();
			c.setCellRenderer(cr);
		}

		if(itsTable.getRowCount() > 0) {
			ListSelectionListener listener = new PrimerTableSelectionListener();
			lsm.addListSelectionListener(listener);
		}
		// The selection mode is set again because the model installed here replaces the one the
		// earlier call applied to.
		itsTable.setSelectionModel(lsm);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Codes 0, 2 and 3 colour blue and 1, 4 and 5 use the antisense colour; any other code leaves
	 * the foreground unchanged, and a non-Integer cell throws ClassCastException.
	 */
	protected void setForegroundColor(Component comp, int nRow, int nColumn) {
		switch(((Integer)itsTable.getModel().getValueAt(nRow, itsColumnNo)).intValue()) {
		case 0:
		case 2:
		case 3:
			comp.setForeground(Color.blue);
			break;
		case 1:
		case 4:
		case 5:
			comp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			break;
		}
	}

	/*
	 *	Called for showing the dialog
	 *  In the show dialog function we play with the table header height to
	 *  make it look nice as well as enabling/disabling the view secondary
	 *  buttons
	 */
	public int showDialog() {
		// Playing with the table header height
		int ht = itsTable.getTableHeader().getHeight();
		// Sets the preferred header height 15 pixels above its current laid-out height, e.g. 25
		// becomes 40.
		int wd = itsTable.getTableHeader().getWidth();
    	itsTable.getTableHeader().setPreferredSize(new Dimension(wd, ht + 15));

    	// 10 - 5 selects column 5, which gets 10 pixels more than its current width.
    	int colWidth = itsTable.getColumnModel().getColumn(OLIGO_NUM_INDEX - 5).getWidth();
    	itsTable.getColumnModel().getColumn(OLIGO_NUM_INDEX - 5).setPreferredWidth(colWidth + 10);

		// Selecting row 0 fires the selection listener, which highlights the row and enables the
		// buttons; an empty table instead has both buttons disabled before the dialog appears.
		if (itsTable.getRowCount() > 0) {
    		itsTable.setRowSelectionInterval(0, 0);
		} else {
			setSecStructBtnEnabled(false);
			itsOkBtn.setEnabled(false);
		}

		return super.showDlg();
	}

	protected void setSecStructBtnEnabled(boolean b) {
		itsAllStructBtn.setEnabled(b);
	}

	/**
	 * The structure button sits on the left of the bottom bar and replace, cancel and help sit on
	 * the right.
	 */
	protected void setLayout() {

		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel1.add(itsAllStructBtn);

		JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.LEFT));

		panel2.add(itsOkBtn);
		panel2.add(itsCancelBtn);
		panel2.add(itsHelpBtn);

		itsAllStructBtn.addActionListener(itsBtnListener);
		// Keeps Enter from triggering the structure button as the default button.
		itsAllStructBtn.setDefaultCapable(false);

		JPanel strandPnl = new JPanel();
		strandPnl.setLayout(new BorderLayout());
		strandPnl.add(panel1, BorderLayout.WEST);
		strandPnl.add(panel2, BorderLayout.EAST);		

		String[] radioBtnStr = new String[] {"Sense Primer", "Anti-sense Primer", "Product"};
		// Beacon mode is the only mode shown without the sense/antisense/product radio panel.
		if(itsSecStrcutFor != SEC_STRCUT_FOR_BEACON) {
			RadioButtonPanel radioBtnPnl = new RadioButtonPanel(radioBtnStr, itsParentFrame);
			getContentPane().add(radioBtnPnl, BorderLayout.NORTH);
		}

		getContentPane().add(new JScrollPane(itsTable), BorderLayout.CENTER);
		getContentPane().add(strandPnl, BorderLayout.SOUTH);
		
	}

	public JTable getTable() {
		return itsTable;
	}

	public int getSelectedRow() {
		return itsSelectedRow;
	}

	/**
	 * Each column's preferred width is the pixel width of its header text, except for some headers
	 * that use a fixed sample string; e.g. a header containing "#" gets the width of "####". The
	 * model must be a PDefaultTableModel whose column vector holds HeaderUnitModel entries.
	 */
	public void setColumnSize(JTable table) {
		FontMetrics fm = table.getFontMetrics(table.getFont());
		TableColumn column = null;
		int totalwidth = 0;
		int colCnt = 3;

		for(int i=0; i<table.getModel().getColumnCount(); i++) {
			String str = ((HeaderUnitModel)((PDefaultTableModel)table.getModel()).getColVector().
								get(i)).getHeader();
			int cw = 0;
			int w = fm.stringWidth(str);

			// Some headers get a fixed width sample instead of the header text width
			if (str.indexOf("#") > -1) {
				w = fm.stringWidth("####");
			} else if (str.equals(MenuBundle.getValue("TM"))) {
				w = fm.stringWidth("#####");
			} else if (str.toUpperCase().equals("RANGE")) {				
				w = fm.stringWidth("############");
			} else if (str.indexOf("Type") > -1) {
				w = fm.stringWidth("Mutant-AntiSense");
			}

			totalwidth = totalwidth +w;
			table.getColumnModel().getColumn(i).setPreferredWidth(w);			
		}
	}

	/**
	 * Dispatches on the button text set in initializeComponents, so replace and structure view
	 * work only while those labels match the bundle values.
	 */
	protected void actions(ActionEvent e) {
		if(e.getActionCommand().equals(MenuBundle.getValue("REPLACE_BTN"))) {
			replace();
		} else if(e.getActionCommand().equals(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"))) {
			// The primer and probe modes have no message key here, so they show an empty message.
			if(itsTable.getSelectedRow() == -1) { // if no primer is selected
				String msg = new String("");
				if(itsSecStrcutFor == SEC_STRCUT_FOR_TAQMAN) {
					msg = MSGBundle.getValue("TAQMAN_SELECT_BEFORE_SECONDARY");
				}
				if(itsSecStrcutFor == SEC_STRCUT_FOR_METHYLTAQMAN) {
					msg = MSGBundle.getValue("METHYLTAQMAN_SELECT_BEFORE_SECONDARY");
				}				
				if(itsSecStrcutFor == SEC_STRCUT_FOR_BEACON) {
					msg = MSGBundle.getValue("BEACON_SELECT_BEFORE_SECONDARY");
				}
				if(itsSecStrcutFor == SEC_STRUCT_FOR_FRET) {
					msg = MSGBundle.getValue("FRET_SELECT_BEFORE_SECONDARY");
				}
				if(itsSecStrcutFor == SEC_STRCUT_FOR_SCORPION) {
					msg = MSGBundle.getValue("SCORPION_SELECT_BEFORE_SECONDARY");
				}

				JOptionPane.showMessageDialog(
					this,
					msg,
					PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE
				);
				return;
			}

			// Passes the view row index together with the whole model to the manager.
			itsOligoManager.showSecStructure(itsTable.getSelectedRow(), itsTableModel);
		} else if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
			try {
	    		// The help file name gets ".htm" appended; any failure opening help is printed and
	    		// the dialog stays open.
	    		itsHelpDialog = new HelpDialog(itsParentFrame,
										itsHelpFileName + ".htm", 
	    								itsHelpFileInternalIndex);
				itsHelpDialog.showHelp();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * On a non-empty selection it takes the renderer panel of each column for the new row and
	 * gives it the table's selection colours; if the row differs from PREVIOUS_SEL_INDEX and there
	 * is more than one row, it also whitens and resets the old row's panels. It then stores the
	 * new row as PREVIOUS_SEL_INDEX.
	 */
	protected void selectPrimerRows(ListSelectionModel lsm) {
		int seqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
		boolean isPrimerDesigned = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo, 6, -1);

		if(!lsm.isSelectionEmpty()) {
			if(itsTable.getRowCount() > 0) {
				itsAllStructBtn.setEnabled(true);
				// The replace button follows isReplaceBtnEnb, while the structure button is always
				// enabled for a selection.
				itsOkBtn.setEnabled(isReplaceBtnEnb);		
			}
			// In single-selection mode the minimum index is the one selected row.
			int index = lsm.getMinSelectionIndex();

			TableColumnModel tm = itsTable.getColumnModel();
			itsTable.getSelectionModel().setLeadSelectionIndex(index);
			for(int i=0; i<itsTable.getColumnModel().getColumnCount(); i++) {
				// Each column is handled in its own try, so a renderer that fails or does not
				// return a StructurePanel only skips that column.
				try {
					if(itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE && isPrimerDesigned) {
						StructurePanel panel = (StructurePanel)tm.getColumn(i).getCellRenderer().
							getTableCellRendererComponent(itsTable, null, true, true, index, i);
							panel.setBackground(itsTable.getSelectionBackground());
							panel.setLabelForeground(itsTable.getSelectionForeground());
					} else {
						StructurePanel panel = (StructurePanel)tm.getColumn(i).getCellRenderer().
							getTableCellRendererComponent(itsTable, null, true, true, index, i);
							panel.setBackground(itsTable.getSelectionBackground());
							panel.setLabelForeground(itsTable.getSelectionForeground());
					}
					if(itsTable.getRowCount() > 1 && index != PREVIOUS_SEL_INDEX) {
						if(itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE && isPrimerDesigned) {
							StructurePanel panel = (StructurePanel)tm.getColumn(i).getCellRenderer().
							getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
							panel.setBackground(Color.white);
							panel.resetColor();
						} else {
							StructurePanel panel = (StructurePanel)tm.getColumn(i).getCellRenderer().
								getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
								panel.setBackground(Color.white);
								if(index == 2) {
									panel.setBackground(Color.lightGray);
								}							
								panel.resetColor();
						}
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				// Repaints after each column so the changed panel colours show.
				this.repaint();
			}
			PREVIOUS_SEL_INDEX = index;
		} else {
			itsAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
			for(int i=0; i<itsTable.getColumnModel().getColumnCount(); i++) {
				if(itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE && isPrimerDesigned) {
					StructurePanel panel = (StructurePanel)itsTable.getColumnModel().getColumn(i).
					getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
					panel.setBackground(Color.white);
					panel.resetColor();
				} else {
					StructurePanel panel = (StructurePanel)itsTable.getColumnModel().getColumn(i).
					getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
					panel.setBackground(Color.white);
					panel.resetColor();
				}
			}
		}
	}

	/**
	 * Simpler handler used by TableSelectionListener: it only enables or disables the two buttons
	 * and does not repaint any rows.
	 */
	protected void selectionChanged(ListSelectionModel lsm) {
		if(!lsm.isSelectionEmpty() && itsTable.getRowCount() > 0) {
			itsAllStructBtn.setEnabled(true);
			itsOkBtn.setEnabled(isReplaceBtnEnb);
		} else {
			itsAllStructBtn.setEnabled(false);
			itsOkBtn.setEnabled(false);
		}
	}

	/**
	 * Finds the rating column through the identifier that setTableHeaderListener set to each
	 * header's toString; JTable.getColumn throws IllegalArgumentException if no column matches. It
	 * reads the stored row from replace, not the live selection.
	 */
	public float getRatingLvl() {
		String modifiedRate = MenuBundle.getValue("RATING");
		HeaderUnitModel model1 = new HeaderUnitModel(modifiedRate);
		int index = itsTable.getColumn(model1.toString()).getModelIndex();
		String strFreq = "";

		// Primer mode reads the cell's lower value and every other mode reads the upper value.
		if(itsSecStrcutFor == SEC_STRCUT_FOR_PRIMER) {
			int seqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
			boolean isPrimerDesigned = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo, 6, -1);
			
			if(itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE && isPrimerDesigned) {
				strFreq = ((StructureOligoData)itsTableModel.getValueAt(
							getSelectedRow(), index)).getLowerVal();
			} else {
				strFreq = ((StructureOligoData)itsTableModel.getValueAt(
						getSelectedRow(), index)).getLowerVal();
			}			
		} else {
			strFreq = ((StructureOligoData)itsTableModel.getValueAt(
						getSelectedRow(), index)).getUpperVal();
		}
	
		float rateLvl = CommonUtils.parseFloat(strFreq);

		return rateLvl;
	}

	/**
	 * With no selection it shows a mode-specific message, which is empty for the primer, probe and
	 * scorpion modes, and leaves the dialog open.
	 */
	protected void replace() {
		if(itsTable.getSelectedRow() == -1) { // if no primer is selected
			String msg = new String("");

			if(itsSecStrcutFor == SEC_STRCUT_FOR_TAQMAN) {
				msg = MSGBundle.getValue("TAQMAN_SELECT_BEFORE_REPLACE");
			}
			
			if(itsSecStrcutFor == SEC_STRCUT_FOR_METHYLTAQMAN) {
				msg = MSGBundle.getValue("METHYLTAQMAN_SELECT_BEFORE_REPLACE");
			}						
			
			if(itsSecStrcutFor == SEC_STRCUT_FOR_BEACON) {
				msg = MSGBundle.getValue("BEACON_SELECT_BEFORE_REPLACE");
			}
			if(itsSecStrcutFor == SEC_STRUCT_FOR_FRET) {
				msg = MSGBundle.getValue("FRET_SELECT_BEFORE_REPLACE");
			}

			JOptionPane.showMessageDialog(
				this,
				msg,
				PApplication.APP_TITLE,
				JOptionPane.INFORMATION_MESSAGE
			);
			return;
		}

		// Stores OK as the result and the chosen view row before disposing, so callers can read
		// both after showDlg returns.
		itsOption = JOptionPane.OK_OPTION;
		itsSelectedRow = itsTable.getSelectedRow();
		dispose();

	}

	protected Component getIntiatorComponent() {
		return null;
	}

	/**
	 * Ignores events whose value is still adjusting, so only the settled selection updates the
	 * buttons.
	 */
	public class TableSelectionListener
			implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
    		if (e.getValueIsAdjusting()) return;
        	ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			selectionChanged(lsm);
		}
	}
	/**
	 * Same filtering as TableSelectionListener, but it hands the settled selection to
	 * selectPrimerRows, which also repaints the rows.
	 */
	public class PrimerTableSelectionListener
			implements ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
    		if (e.getValueIsAdjusting()) return;
        	ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			selectPrimerRows(lsm);
		}
	}

	/**
	 * Registers the header with the model and gives every column the model's shared sort renderer
	 * with that column's up and down images. It also sets each header value to its HeaderUnitModel
	 * and each identifier to that model's toString.
	 */
	public void setTableHeaderListener(JTable table) {
		((PDefaultTableModel)table.getModel()).addHeaderListener(
			table.getTableHeader(), 0);
		HeaderUnitSortButtonRenderer headerRenderer = 
			(HeaderUnitSortButtonRenderer)((PDefaultTableModel)table.getModel()).
											getHeaderRenderer();

		HeaderUnitModel header = null;

		// Put the sort renderer, its images and the header model on each table column
		for(int i=0; i<table.getModel().getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
			header = (HeaderUnitModel)((PDefaultTableModel)table.getModel()).getColVector().get(i);

			headerRenderer.setImages(i, header.getUpPath(),
									header.getDownPath(), "");
			table.getColumnModel().getColumn(i).setHeaderValue(header);
			table.getColumnModel().getColumn(i).setIdentifier(header.toString());
		}
		// Applies the same renderer, header value and identifier to each column a second time.
		initTableHeaderRenderer(table);
	}

	/**
	 * Sets every column to the model's shared sort renderer and to the matching HeaderUnitModel as
	 * header value, with that model's toString as identifier.
	 */
	public void initTableHeaderRenderer(JTable table) {

		HeaderUnitModel removeHW = null;

		for(int i=0; i<table.getModel().getColumnCount(); i++) {
			HeaderUnitSortButtonRenderer headerRenderer = (HeaderUnitSortButtonRenderer)
				((PDefaultTableModel)table.getModel()).getHeaderRenderer();

			table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
			removeHW = (HeaderUnitModel)
				((PDefaultTableModel)table.getModel()).getColVector().get(i);
			table.getColumnModel().getColumn(i).setHeaderValue(removeHW);
			table.getColumnModel().getColumn(i).setIdentifier(removeHW.toString());
		}
	}

	/**
	 * Gives each column its own new HeaderUnitRenderer at the header font size in place of the
	 * shared sort renderer, keeping the same header values and identifiers.
	 */
	public void initTableHeaderRendererWithoutSorting(JTable table) {

		HeaderUnitModel removeHW = null;

		for(int i=0; i<table.getModel().getColumnCount(); i++) {
			HeaderUnitRenderer headerRenderer = new HeaderUnitRenderer();
			headerRenderer.setFontSize(GUIConstants.HEADER_FONT_SIZE);
			table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
			removeHW = (HeaderUnitModel)
				((PDefaultTableModel)table.getModel()).getColVector().get(i);
			table.getColumnModel().getColumn(i).setHeaderValue(removeHW);
			table.getColumnModel().getColumn(i).setIdentifier(removeHW.toString());
		}
	}	
}
