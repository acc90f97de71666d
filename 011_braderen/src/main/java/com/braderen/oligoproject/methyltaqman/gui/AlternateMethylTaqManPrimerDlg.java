/*
 * Shows alternate primer results in a modal dialog and returns the row the user chooses to replace
 * with. The table rows come in groups: a short header row whose first cell spans the width,
 * followed by itsResultRowCountForOligoType result rows. The constructors store the model and
 * flags, then call initializeComponents, which calls init to build the table, before calling
 * setLayout and pack. Selection events flow through PrimerTableSelectionListener to
 * selectPrimerRows, which enables buttons and recolors the renderer panels. replace saves the
 * chosen row and its column 12 value, then disposes the dialog so the caller can read
 * getSelectedRow and getPrimerPairSetNo.
 */
package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.StructurePanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.HeaderUnitRenderer;
import com.braderen.oligoproject.general.utility.HeaderUnitSortButtonRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.table.IPJTableSpanInfo;
import com.braderen.oligoproject.general.utility.table.PJTable;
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
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AlternateMethylTaqManPrimerDlg extends PAbstractDlg
{
	public static final int SEC_STRCUT_FOR_PRIMER           = 0;
	public static final int SEC_STRCUT_FOR_BEACON           = 1;
	public static final int SEC_STRCUT_FOR_PROBE            = 2;
	public static final int SEC_STRCUT_FOR_TAQMAN           = 3;
	public static final int SEC_STRUCT_FOR_FRET             = 4;
  public static final int SEC_STRCUT_FOR_METHYLTAQMAN     = 5;
  public static final int SEC_STRCUT_FOR_SCORPION         = 6;
  /**
   * Chooses which "select a row first" message is shown, the beacon row height, and whether
   * getRatingLvl reads the lower or the upper rating value.
   */
  protected int itsSecStrcutFor;
	
	public static final int OLIGO_NUM_INDEX = 10;
	/**
	 * Row selected by the previous selection event, starting at 0; selectPrimerRows clears that
	 * row's highlight when the selection moves.
	 */
	protected int 
		PREVIOUS_SEL_INDEX = 0;
	
	/**
	 * Set only by replace and read by getRatingLvl, so it stays 0 until a replace happens.
	 */
	protected int itsSelectedRow = 0;

	protected JTable itsTable; // For primers' table
	protected JButton itsAllStructBtn;
	
	protected IOligoManager itsOligoManager;	
	protected String itsHelpFileName = "";
	protected String itsHelpFileInternalIndex = "";
  protected TableModel itsTableModel;
	protected boolean isReplaceBtnEnb;
  protected boolean isSNPFlag;
  
  /**
   * Model column read by setForegroundColor; only the second constructor sets it, so with the
   * first it stays 0.
   */
  protected int itsColumnNo;

  /**
   * Number of result rows in each group. A row is a group header when row % (this + 1) == 0. With
   * 3 results per group, rows 0, 4 and 8 are headers. With 0, every row is a header.
   */
  int itsResultRowCountForOligoType = 0;
  protected int itsMethylStrandOligoType = -1;
  /**
   * Stays -1 until replace copies the selected row's column 12 value into it.
   */
  int itsPrimerPairSetNo = -1;

  public AlternateMethylTaqManPrimerDlg(TopFrame top, String title, 
                       TableModel model, IOligoManager manager, String helpFileName, 
                       String helpFileInternalIndex, boolean b, int IS_USED_FOR, int strandType)
	{
		super(top, title);
    // Must be assigned before initializeComponents, because init passes it to the search-status
    // count query that sets the group size.
    itsMethylStrandOligoType = strandType;
    //Table model
    itsTableModel = model;

		//Oligo manager
    itsOligoManager = manager;

    itsHelpFileName = helpFileName;
    itsHelpFileInternalIndex = helpFileInternalIndex;
    isReplaceBtnEnb = b;
    itsSecStrcutFor = IS_USED_FOR;
    
    initializeComponents();

    itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    setLayout();

    pack();
		// Closing the window goes through closeDialog, the same as the dialog's own close
		// handling.
		addWindowListener(new WindowAdapter(){

			public void windowOpened(WindowEvent e){
			}

			public void windowClosing(WindowEvent e){
				closeDialog();
			}
		});
  }

  public AlternateMethylTaqManPrimerDlg(TopFrame top, String title, 
		TableModel model, IOligoManager manager, String helpFileName, 
    String helpFileInternalIndex, boolean b, int tableColumn, int IS_USED_FOR, boolean isSNP)
	{
		super(top, title);

    //Table model
    itsTableModel = model;

		//Oligo manager
    itsOligoManager = manager;

    itsHelpFileName = helpFileName;
    itsHelpFileInternalIndex = helpFileInternalIndex;
    isReplaceBtnEnb = b;
    isSNPFlag = isSNP;
    itsSecStrcutFor = IS_USED_FOR;
    // The table model and column number must be set before initializeComponents, because init
    // builds the table from itsTableModel.
    itsColumnNo = tableColumn;
    initializeComponents();

    itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    setLayout();

    pack();

    // The font is applied after setColumnSize has run, so the column widths were measured with the
    // table's earlier font.
    itsTable.setFont(new Font(CommonUtils.fontName,Font.PLAIN, 14));
  }

  public void pack()
  {
    super.pack();
    // The width is the packed preferred width plus 315 and the height is fixed at 500. The dialog
    // is then centered: on a 1920x1080 screen, an 800x500 dialog is placed at (560, 290).
    setSize(getPreferredSize().width + 315, 500);
    setResizable(true);

    Dimension maxSize=Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size=this.getSize();
    setLocation(maxSize.width/2 -size.width/2, maxSize.height/2 - size.height/2);
  }
	
	protected void initializeComponents()
	{
		// The superclass creates the OK, Cancel and Help buttons. OK is then relabeled as Replace,
		// and actions dispatches on that label.
		super.initializeComponents(); //創造OK, CANCEL與HELP按鈕
		itsOkBtn.setText(MenuBundle.getValue("REPLACE_BTN"));
		itsOkBtn.setMnemonic(KeyEvent.VK_R);
  
    itsAllStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN")); // "View Secondary Structure
    itsAllStructBtn.setMnemonic(KeyEvent.VK_S);

    // init creates itsTable, so the header setup below has to come after it.
    init();

    // Primer Table
    JTableHeader primerHeader = itsTable.getTableHeader();
    primerHeader.setReorderingAllowed(false);
    initTableHeaderRendererWithoutSorting(itsTable);

    primerHeader.setPreferredSize(new Dimension(primerHeader.getWidth(), 25));

    setColumnSize(itsTable);
  }
  
  protected void init()
	{
    // This JList is used only for its selection model. The listener is attached to that model, and
    // at the end of init the model becomes the table's selection model, so table row selections
    // reach PrimerTableSelectionListener.
    JList dnaData = new JList(); 
    
    // Takes the first entry of the parent frame's selected sequence list, so at least one sequence
    // must be selected.
    int selectedSeqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
    itsResultRowCountForOligoType = DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(selectedSeqNo, itsMethylStrandOligoType);
    
    ListSelectionModel listSelectionModel = dnaData.getSelectionModel();
    
    MethyLightPrimerPJTableSpanInfo pjTableSpanInfo = new MethyLightPrimerPJTableSpanInfo();
    
    itsTable = new PJTable(pjTableSpanInfo, itsTableModel);

    Dimension dim = new Dimension();

    // Row heights are set only when the model has rows. Result rows are 70 pixels in SYBR Green
    // mode when the feature check passes, 20 for beacons, and 50 otherwise. Group header rows are
    // always 20.
    if ((itsTableModel != null) && (itsTableModel.getRowCount() > 0))
    {
      int selectedSeqNo1 = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
      boolean isDimerModuleExist = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(selectedSeqNo1, 6, -1);

  		
      if((itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE) && isDimerModuleExist)
        dim = new Dimension(30, 70);
      else if(itsSecStrcutFor == SEC_STRCUT_FOR_BEACON) // Beacon
        dim = new Dimension(30, 20);
      else
        dim = new Dimension(30, 50);

      // Group header rows are shorter than result rows
      Dimension headerDim = new Dimension(30, 20);

      for (int i = 0; i < itsTable.getRowCount(); i++) {
        if (i % (itsResultRowCountForOligoType + 1) == 0)
          itsTable.setRowHeight(i, (int)headerDim.getHeight());
        else
          itsTable.setRowHeight(i, (int)dim.getHeight());
      }
    }


    // Each column gets its own MethylStructureRenderer instance.
    for(int i=0; i<itsTable.getColumnModel().getColumnCount(); i++)
      itsTable.getColumnModel().getColumn(i).setCellRenderer(new MethylStructureRenderer());

    // Selection Listener for primer table
    if (itsTable.getRowCount() > 0) {
      listSelectionModel.addListSelectionListener(new PrimerTableSelectionListener());
    }

    itsTable.setSelectionModel(listSelectionModel);
    itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
  
  /**
   * Colors a cell by the Integer in column itsColumnNo of that row. Types 0, 2 and 3 turn blue,
   * types 1, 4 and 5 get the antisense color, and any other value leaves the foreground unchanged.
   */
  protected void setForegroundColor(Component c, int row, int column)
  {
    Integer type = (Integer)itsTable.getModel().getValueAt(row, itsColumnNo);
    int typeElement = type.intValue();

    switch(typeElement)
    {
      case 0:
      case 2:
      case 3:
      {
        c.setForeground(Color.blue);
        break;
      }
      case 1:
      case 4:
      case 5:
      {
        c.setForeground(IToolkitConstants.ANTISENSE_COLOR);
        break;
      }
    }
  }

  /**
   * Grows the header by 15 pixels and column 5 by 10 pixels, then selects row 0, which fires
   * selectPrimerRows. Row 0 is a group header, so the structure button starts disabled while
   * Replace follows isReplaceBtnEnb. With no rows, both buttons are disabled instead.
   */
  public int showDialog() 
	{
    //Adjust table header area & view
    int tableWidth = itsTable.getTableHeader().getHeight();
    int tableWidth1 = itsTable.getTableHeader().getWidth();

    itsTable.getTableHeader().setPreferredSize(new Dimension(tableWidth1, tableWidth + 15));

    tableWidth = itsTable.getColumnModel().getColumn(5).getWidth();
    itsTable.getColumnModel().getColumn(5).setPreferredWidth(tableWidth+10);

    if (itsTable.getRowCount()>0)
      itsTable.setRowSelectionInterval(0, 0);
    else {
        setSecStructBtnEnabled(false);
        itsOkBtn.setEnabled(false);
    }

    // Returns whatever the superclass dialog returns once it closes; replace sets itsOption to 0
    // first.
    return super.showDlg();
  }

	protected void setSecStructBtnEnabled(boolean b) {
		itsAllStructBtn.setEnabled(b);
	}

	protected void setLayout()
  {
		JPanel row1 = new JPanel();
		row1.setLayout(new FlowLayout(FlowLayout.LEFT));
		row1.add(itsAllStructBtn);
	
		JPanel row2 = new JPanel();
		row2.setLayout(new FlowLayout(FlowLayout.LEFT));
		row2.add(itsOkBtn);
		row2.add(itsCancelBtn);
		row2.add(itsHelpBtn);
	
		// The structure button uses the same listener as the other buttons, so its clicks arrive
		// in actions and are told apart by their label.
		itsAllStructBtn.addActionListener(itsBtnListener);
		itsAllStructBtn.setDefaultCapable(false);
	
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BorderLayout());
		btnPanel.add(row1, BorderLayout.WEST);
		btnPanel.add(row2, BorderLayout.EAST);
	
    String[] columnToolTips = {"Sense Primer", "Anti-sense Primer", "Product" };
    
		getContentPane().add(new JScrollPane(itsTable), BorderLayout.CENTER);	
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
	}

  public JTable getTable() {
  		return itsTable;
  }

  public int getSelectedRow() {
  		return itsSelectedRow;
  }

  /**
   * Sets each column's preferred width from the width of its header text in the table font.
   * Headers that contain "#", equal the TM label, equal RANGE ignoring case, contain "Type", or
   * contain "Sequence" are measured with a fixed sample string instead. The checks run in that
   * order, so a header containing both "#" and "Type" gets the "#" width.
   */
  public void setColumnSize(JTable table)
  {
    FontMetrics fm = table.getFontMetrics(table.getFont());
    int tableWidth = 0;
    String colHeaderStr = null;
    int min = 3;

    for(int i = 0; i < table.getModel().getColumnCount(); i++)
    {
      // The casts require the model to be a PDefaultTableModel whose column vector holds
      // HeaderUnitModel entries.
      HeaderUnitModel headerModel = (HeaderUnitModel)((PDefaultTableModel)table.getModel()).getColVector().get(i);
      colHeaderStr = headerModel.getHeader();
      int width = 0;
      int colHeaderWidth = fm.stringWidth(colHeaderStr);
      if(colHeaderStr.indexOf("#")>-1)
      {
          //row#
			  colHeaderWidth = fm.stringWidth("###################");
        }
        else if(colHeaderStr.equals(MenuBundle.getValue("TM")))
        {
            //tm
            colHeaderWidth = fm.stringWidth("#####");
        }
        else if(colHeaderStr.toUpperCase().equals("RANGE"))
        {
            //range
            colHeaderWidth = fm.stringWidth("############");
        }
        else if(colHeaderStr.indexOf("Type")>-1)
        {
            //type
            colHeaderWidth = fm.stringWidth("Mutant-AntiSense");
        }
        else if(colHeaderStr.indexOf("Sequence")>-1)
        {
            //sequence
            colHeaderWidth = fm.stringWidth("#Sequence#");
        }

        width = colHeaderWidth;
        tableWidth += width;

        table.getColumnModel().getColumn(i).setPreferredWidth(width);
    }
  }

  /**
   * Action commands are the button labels, so each branch compares against the same bundle string
   * used to label the button.
   */
  protected void actions(ActionEvent e)
  {
    if( e.getActionCommand().equals(MenuBundle.getValue("REPLACE_BTN")))
    {
      replace();
    }
    else if(e.getActionCommand().equals(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN")))
    {
      // With no row selected, a message is picked by itsSecStrcutFor. The primer and probe cases
      // match no branch, so their message stays empty.
      if (itsTable.getSelectedRow() == -1)
      {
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
        
		    JOptionPane.showMessageDialog(this,msg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
        return;
      }

			// The row index is passed to the oligo manager together with the model, which finds
			// the structure for that row.
			itsOligoManager.showSecStructure(itsTable.getSelectedRow(), itsTableModel);
    }
    else if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				// The help page name is the stored file name plus ".htm". Any failure here is
				// printed to the console and the dialog stays open.
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName + ".htm", itsHelpFileInternalIndex);
				itsHelpDialog.showHelp();
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
			}
		}
	}//actions(..)

  /**
   * Handles a settled selection event. It enables the buttons for the new row, paints that row's
   * renderer panels in selection colors, and resets the previously selected row's panels.
   * PREVIOUS_SEL_INDEX ties one call to the next.
   */
  protected void selectPrimerRows(ListSelectionModel listSelectionModel)
  {
    int selectedSeqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
		boolean isDimerModuleExist = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(selectedSeqNo, 6, -1);
		  
    if (!listSelectionModel.isSelectionEmpty()) {
      // Only the lowest selected index is used; the table allows single selection only.
      int index = listSelectionModel.getMinSelectionIndex();

      if (itsTable.getRowCount() > 0) {

        // Group header rows have no secondary structure to view
        if(index % (itsResultRowCountForOligoType + 1) == 0)
          itsAllStructBtn.setEnabled(false);
        else
          itsAllStructBtn.setEnabled(true);
        itsOkBtn.setEnabled(isReplaceBtnEnb);
      }

      TableColumnModel colModel = itsTable.getColumnModel();

      itsTable.getSelectionModel().setLeadSelectionIndex(index);
      for (int i = 0; i < itsTable.getColumnModel().getColumnCount(); i++) {
        try
        {
          if((itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE) && isDimerModuleExist)
          {
            // The cast assumes each column renderer returns a StructurePanel. If the cast or the
            // call fails, the exception is printed and the loop moves on to the next column.
            StructurePanel panel = (StructurePanel)colModel.getColumn(i).getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, index, i);
            panel.setBackground(itsTable.getSelectionBackground());
            panel.setLabelForeground(itsTable.getSelectionForeground());
          }
          else
          {
            StructurePanel panel = (StructurePanel)colModel.getColumn(i).getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, index, i);
            panel.setBackground(itsTable.getSelectionBackground());
            panel.setLabelForeground(itsTable.getSelectionForeground());
          }
          

          // Clearing the previous row is skipped when the table has a single row or the same row
          // is selected again.
          if (itsTable.getRowCount() > 1) {
            if (index != PREVIOUS_SEL_INDEX) {

              if((itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE) && isDimerModuleExist)
              {
                StructurePanel panel = (StructurePanel)colModel.getColumn(i).getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
                panel.setBackground(Color.white);
                panel.resetColor();
              }
              else
              {
                StructurePanel panel = (StructurePanel)colModel.getColumn(i).getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
                panel.setBackground(Color.white);
                // On this path the previous row is given a light gray background instead of white
                // when the newly selected row is 2.
                if(index == 2)
                  panel.setBackground(Color.lightGray);
                panel.resetColor();
              }
            }
          }
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
				repaint();
      }

      // Set previous index
		PREVIOUS_SEL_INDEX = index;

    } else {
      // With the selection empty, both buttons are disabled and the last selected row's panels go
      // back to white.
      itsAllStructBtn.setEnabled(false);
      itsOkBtn.setEnabled(false);


      //Reset all render components to the default (white) background color
      for(int i=0; i < itsTable.getColumnModel().getColumnCount(); i++)
      {

        if((itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE) && isDimerModuleExist)
        {
          StructurePanel panel = (StructurePanel)itsTable.getColumnModel().getColumn(i).getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
          panel.setBackground(Color.white);
          panel.resetColor();
        }
        else
        {
          StructurePanel panel = (StructurePanel)itsTable.getColumnModel().getColumn(i).getCellRenderer().getTableCellRendererComponent(itsTable, null, true, true, PREVIOUS_SEL_INDEX, i);
          panel.setBackground(Color.white);
          panel.resetColor();
        }
      }
    }
  }

 /**
  * Simpler selection handler used by TableSelectionListener. It enables both buttons for any
  * non-empty selection, with Replace still limited by isReplaceBtnEnb, and does not check for
  * group header rows.
  */
 protected void selectionChanged(ListSelectionModel listSelectionModel) {
       if (!listSelectionModel.isSelectionEmpty() && itsTable.getRowCount()>0) {
          itsAllStructBtn.setEnabled(true);
          itsOkBtn.setEnabled(isReplaceBtnEnb);
      } else {
          itsAllStructBtn.setEnabled(false);
          itsOkBtn.setEnabled(false);
      }
  }//eof

  /**
   * Finds the RATING column through the identifier set by the header initializers, which is the
   * HeaderUnitModel's toString. It then parses the StructureOligoData at the row saved by replace.
   */
  public float getRatingLvl()
	{
    String removeColStr = MenuBundle.getValue("RATING");
		HeaderUnitModel hedModel = new HeaderUnitModel(removeColStr);
		int colIdx = itsTable.getColumn(hedModel.toString()).getModelIndex();

    // When itsSecStrcutFor is 0 (the primer constant), the lower value is used. Every other type
    // uses the upper value.
    if(itsSecStrcutFor == 0)
    {
      int seqNo = ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();
      boolean isDimerModuleExist = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(seqNo, 6, -1);
      String ratingVal = null;

		  if((itsParentFrame.getApp().getAppMode() == IAppParameters.SYBRGREEN_MODE) && isDimerModuleExist)
      {
        ratingVal = ((StructureOligoData)itsTableModel.getValueAt(getSelectedRow(), colIdx)).getLowerVal();
      }
      else
      {
        ratingVal = ((StructureOligoData)itsTableModel.getValueAt(getSelectedRow(), colIdx)).getLowerVal();
      }

		  return CommonUtils.parseFloat(ratingVal);
    }

		return CommonUtils.parseFloat(((StructureOligoData)itsTableModel.getValueAt(getSelectedRow(), colIdx)).getUpperVal());
	}

  protected void replace()
  {
    ((SelectedSeqInfo)itsParentFrame.getSelectedSeqInfo().get(0)).getSeqNo();

    // Without a selection, a message is shown and the dialog stays open. The scorpion, primer and
    // probe cases match no branch, so their message is empty.
    if (itsTable.getSelectedRow() == -1)
    {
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
      
			JOptionPane.showMessageDialog(this, msg, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    // Records the choice for the caller: itsOption 0, the selected row, and the Integer in model
    // column 12 of that row.
    itsOption = 0;
    itsSelectedRow = itsTable.getSelectedRow();
    
    itsPrimerPairSetNo = (Integer)itsTable.getModel().getValueAt(itsSelectedRow, 12);

    // Disposing ends the modal showDlg call in showDialog.
    dispose();
  }

	protected Component getIntiatorComponent() {
		return null;
	}

  /**
   * Installs the model's shared sort-button header renderer on every column, then runs
   * initTableHeaderRenderer.
   */
  public void setTableHeaderListener(JTable pProbeTable) {
	  HeaderUnitSortButtonRenderer renderer = (HeaderUnitSortButtonRenderer)((PDefaultTableModel) pProbeTable.getModel()).getHeaderRenderer();
      Object unused = null;
      for (int i = 0; i < pProbeTable.getModel().getColumnCount(); i++) {
              pProbeTable.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
              HeaderUnitModel headerModel = (HeaderUnitModel)((PDefaultTableModel) pProbeTable.getModel()).getColVector().get(i);
              pProbeTable.getColumnModel().getColumn(i).setHeaderValue(headerModel);
              pProbeTable.getColumnModel().getColumn(i).setIdentifier(headerModel.toString());
      }//eof for
      initTableHeaderRenderer(pProbeTable);
  }//eof

  /**
   * Gives each column the model's header renderer, and sets each column's header value and
   * identifier to its HeaderUnitModel. The identifier is what table.getColumn looks up.
   */
  public void initTableHeaderRenderer(JTable pProbeTable){
      Object unused = null;
      for (int i = 0; i < pProbeTable.getModel().getColumnCount(); i++) {
				  HeaderUnitSortButtonRenderer headerRenderer=(HeaderUnitSortButtonRenderer)((PDefaultTableModel) pProbeTable.getModel()).getHeaderRenderer();
          pProbeTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
				  HeaderUnitModel headerModel = (HeaderUnitModel)((PDefaultTableModel) pProbeTable.getModel()).getColVector().get(i);
          pProbeTable.getColumnModel().getColumn(i).setHeaderValue(headerModel);
          pProbeTable.getColumnModel().getColumn(i).setIdentifier(headerModel.toString());
      }//eof for
  }

  /**
   * Like initTableHeaderRenderer, but each column gets a fresh non-sorting HeaderUnitRenderer at
   * the header font size. The identifiers are still set, so getRatingLvl can find its column.
   */
  public void initTableHeaderRendererWithoutSorting(JTable pProbeTable)
  {
    Object unused = null;
    for (int i = 0; i < pProbeTable.getModel().getColumnCount(); i++)
    {
      HeaderUnitRenderer headerRenderer = new HeaderUnitRenderer();
      headerRenderer.setFontSize(GUIConstants.HEADER_FONT_SIZE);
      pProbeTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
      HeaderUnitModel headerModel = (HeaderUnitModel)((PDefaultTableModel) pProbeTable.getModel()).getColVector().get(i);
      pProbeTable.getColumnModel().getColumn(i).setHeaderValue(headerModel);
      pProbeTable.getColumnModel().getColumn(i).setIdentifier(headerModel.toString());
    }//eof for
  }

  /**
   * Only meaningful after replace; otherwise it is -1.
   */
  public int getPrimerPairSetNo()
  {
    return itsPrimerPairSetNo;
  }
  
	//==========================================================================
  public class TableSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events during a drag are ignored, so only the settled selection is handled.
        if (e.getValueIsAdjusting()) {
            return;
        }

        ListSelectionModel rsm = (ListSelectionModel)e.getSource();
        selectionChanged(rsm);
    }
  } //eof listener

    //==========================================================================
  public class PrimerTableSelectionListener implements ListSelectionListener {
    /**
     * The listener init attaches to the table's selection model. It ignores events that are still
     * adjusting and passes the model to selectPrimerRows.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }

        ListSelectionModel rsm = (ListSelectionModel)e.getSource();
        selectPrimerRows(rsm);
    }
  } //eof listener
  
  //=========================================================================
  // Group header rows span the first column across the whole table width
  class MethyLightPrimerPJTableSpanInfo implements IPJTableSpanInfo
  {
    /**
     * On group header rows, the cell in column 0 spans 11 columns. Every other cell spans 1.
     */
    public int span(int row, int column)
    {
      if (row % (itsResultRowCountForOligoType + 1) == 0) 
      {
        if (column == 0)
          return 11;

      }
      return 1;
    }

    /**
     * On group header rows, columns 0 through 11 map to cell 0, the spanning cell. On other rows
     * each column is its own cell.
     */
    public int visibleCell(int row, int column)
    {
      if ((row % (itsResultRowCountForOligoType + 1) == 0) && ((column >= 0) && (column <= 11))) 	  {
        return 0;
      }
      return column;
    }
    
  }//eof 
}
