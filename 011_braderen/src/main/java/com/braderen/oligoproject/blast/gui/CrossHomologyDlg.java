/*
 * Shows the cross-homologous sequences from a BLAST result in a six-column table, where the first
 * column is an editable checkbox that marks a sequence to avoid. Rows are built from the
 * CHomologySeq list given to the constructor. The threshold panel below the table can recompute
 * every checkbox through updateCheckStatus, while clicking the checkbox column, Select All or
 * Clear All resets the threshold controls and flags a manual selection. On OK, a manual selection
 * is passed to the threshold panel to be stored, and the checkbox states are copied into the array
 * that getCheckedValues returns.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.CHomologySeq;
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
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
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

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CrossHomologyDlg extends PAbstractDlg
{
	/**
	 * Select All and Clear All put these codes into itsOption, and OK puts 0 there, so these two
	 * codes start at 2 to stay apart from 0.
	 */
	private static final int BASE=2;
	public static final int SELECTALL_OPTION=BASE;
	public static final int CLEARALL_OPTION=BASE+1;
	
	/**
	 * These are model column indices, so the table shows columns in index order: identity (4)
	 * comes before From/To (5), as the data array in addData also places them.
	 */
	public static final int CHECKED_COLUMN=0;
	public static final int REFERENCE_COLUMN=1;
	public static final int DESCRIPTION_COLUMN=2;
	public static final int EVALUE_COLUMN=3;
	public static final int FROM_TO_COLUMN=5;
	public static final int IDENTITY_COLUMN=4;
	
	/**
	 * This stays empty until OK runs save, so getCheckedValues returns a zero-length array if the
	 * dialog closes any other way.
	 */
	private boolean[] isChecked = new boolean[0];
	private HomologyTable itsCrossHomologyTbl;
	/**
	 * Each CHomologySeq in this list becomes one row, and row i of the table and of isChecked
	 * matches element i.
	 */
	private List itsHomologySeqList;
	
	private JButton itsBlastDetailsBtn;
	private JButton itsClearAllBtn;
	private JButton itsCheckAllBtn;
	
	private String itsHelpFile = "";
	/**
	 * This stays -1 unless the strand-type constructor sets it, and it is read by the threshold
	 * panel and by the methylation BLAST lookup.
	 */
	private int itsStrandType = -1;
	BlastThresholdPanel itsBlastThresholdPanel;
	/**
	 * Clicking the checkbox column, Select All or Clear All sets this to true, and OK reads it to
	 * decide whether the threshold panel must store the selection.
	 */
	boolean isUserSelection = false;
	
	/**
	 * initializeComponents must run before setLayout, because setLayout places the table and
	 * threshold panel that initializeComponents creates. When the window opens, focus goes to the
	 * OK button.
	 */
	public CrossHomologyDlg(TopFrame parentFrame, List homoList,String helpFile)
	{
		super(parentFrame,MenuBundle.getValue("CHOMOLOGY_DLG_TITLE"));
		itsHomologySeqList = homoList;
		itsHelpFile = helpFile;
		initializeComponents();
		setLayout();
		
		pack(700,400,true);
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing (WindowEvent e)
			{
				closeDialog();
			}
	    public void windowOpened(WindowEvent e) 
	    {
        itsOkBtn.requestFocus();
    	}
	    });
	}
	
	/**
	 * Shows the given expect value as the threshold up to which a cross homologous sequence
	 * counts; getThresholdVal gives it back as the user left it.
	 */
	public CrossHomologyDlg(TopFrame parentFrame, List homoList,String helpFile,double thresholdEValue)
	{
		this(parentFrame, homoList, helpFile);
		// This works only after this(...) has returned, because the threshold panel is built
		// inside initializeComponents.
		itsBlastThresholdPanel.setEValThrs(thresholdEValue);
	}

	/**
	 * The expect value threshold as the dialog shows it.
	 */
	public double getThresholdVal()
	{
		return itsBlastThresholdPanel.getEValThrs();
	}

	public CrossHomologyDlg(TopFrame parentFrame, List homoList,String helpFile,int sType)
	{
		super(parentFrame,MenuBundle.getValue("CHOMOLOGY_DLG_TITLE"));
		itsHomologySeqList = homoList;
		itsHelpFile = helpFile;
		// The strand type must be stored before initializeComponents, since both the threshold
		// panel and the details lookup read it.
		itsStrandType = sType;
		initializeComponents();
		setLayout();
		
		pack(700,400,true);
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing (WindowEvent e)
			{
				closeDialog();
			}
	    public void windowOpened(WindowEvent e) 
	    {
          itsOkBtn.requestFocus();
    	}
	    });
	}
	
	protected void initializeComponents()
	{	
		super.initializeComponents();
		// Element 0 of the parent frame's selected sequences is read without a check, so at least
		// one sequence must be selected when the dialog is built.
		int seqNo = ((SelectedSeqInfo)(itsParentFrame.getSelectedSeqInfo().get(0))).getSeqNo();
		itsBlastThresholdPanel = new BlastThresholdPanel(this,seqNo,itsStrandType);
		// The model starts with one placeholder row. addData inserts real rows in front of it, so
		// row 0 holds a Boolean and the checkbox column renders as checkboxes.
		DefaultTableModel defaultModel = new DefaultTableModel (1,6){
			public Class getColumnClass(int col)
			{
				if(col==CHECKED_COLUMN)
					return getValueAt(0,col).getClass();
				else
					return super.getColumnClass(col);
			}

			// Only the Avoid checkboxes can be edited, and all other cells are display-only.
			public boolean isCellEditable(int row,int col)
			{
				if(col==CHECKED_COLUMN)
					return true;
				else
					return false;
			}

			public String getColumnName (int col){
				String columnName="";
				switch(col){
				
					case CHECKED_COLUMN:columnName="Avoid";break;
					case REFERENCE_COLUMN:columnName=MenuBundle.getValue("REFERENCE_COLUMN");break;
					case DESCRIPTION_COLUMN:columnName=MenuBundle.getValue("DESCRIPTION_COLUMN");break;
					case EVALUE_COLUMN:columnName=MenuBundle.getValue("EVALUE_COLUMN");break;
					case IDENTITY_COLUMN:columnName=MenuBundle.getValue("IDENTITY_COLUMN");break;
					case FROM_TO_COLUMN:columnName=MenuBundle.getValue("FROM_TO_COLUMN");break;
					}

				return columnName;
			}

		};

	itsCrossHomologyTbl = new HomologyTable(defaultModel);
	itsCrossHomologyTbl.getTableHeader().setReorderingAllowed(false);
	itsCrossHomologyTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	itsBlastDetailsBtn = new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));
	// Builds an HTML BLAST report for the first selected sequence, writes it to a file and opens
	// it in a browser. Nothing happens when no sequence is selected, and any failure is only
	// printed.
	itsBlastDetailsBtn.addActionListener(new ActionListener(){			
		public void actionPerformed(ActionEvent event)
		{
			String str = "";
			if(!itsParentFrame.getSelectedSeqInfo().isEmpty())
			{
				SelectedSeqInfo ssi = (SelectedSeqInfo)(itsParentFrame.getSelectedSeqInfo().get(0));
				try
				{
					int mBlastId = -1;
					// This is passed as -1 on every call from here.
					int fmTempId = -1;
					// application mode 8: methylation
					if(itsParentFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE){
						// In methylation mode, the BLAST id is looked up by sequence and strand,
						// and a heading for that strand is placed above the report page.
						mBlastId = DBModuleFactory.getBlastModuleInstance().getMethylBlastIdForSeq(ssi.getSeqNo(),itsStrandType);
						// strand types: 2/3 methylated, 22/33 unmethylated, 222 untreated sense, otherwise untreated antisense
						if(itsStrandType == IAppParameters.SENSE_STRAND)
							str += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_SENSE_STRAND")+"</U>\n\n";
						else if(itsStrandType == IAppParameters.ANTISENSE_STRAND)
							str += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_ANTI_SENSE_STRAND")+"</U>\n\n";
						else if(itsStrandType == IAppParameters.UM_SENSE_STRAND)
							str += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_SENSE_STRAND")+"</U>\n\n";
						else if(itsStrandType == IAppParameters.UM_ANTI_SENSE_STRAND)
							str += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_ANTI_SENSE_STRAND")+"</U>\n\n";
						else if(itsStrandType == IAppParameters.UT_SENSE_STRAND)
							str += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_SENSE_STRAND")+"</U>\n\n";
						else
							str += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_ANTI_SENSE_STRAND")+"</U>\n\n";
						
						
						str += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(mBlastId);
					}
					else
						str = DBModuleFactory.getBlastModuleInstance().getBlastResultPg(ssi.getSeqNo(),itsParentFrame.getApp().getAppMode(),IBlastDataModel.BLAST_COMPLETE_SEQUENCE,fmTempId);
					
					// The path is built from the working directory, the output folder and the
					// output file name, so each click overwrites the previous report.
					String filename = System.getProperty("user.dir")+System.getProperty("file.separator")+
					FileBundle.getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("OUTPUT_FILE");
					
					CommonUtils.writeFile(str,filename);
					SiteLauncher.displaySite("file://"+filename);
				}
				catch(Exception exp)
				{	
					exp.printStackTrace();
				}
			}
		}
	});

	itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
	itsCheckAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));

	itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
	itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
	// Select All and Clear All take the width of the details button, and OK and Help take the
	// width of Cancel, so each group of buttons lines up.
	itsClearAllBtn.setPreferredSize(itsBlastDetailsBtn.getPreferredSize());
	itsCheckAllBtn.setPreferredSize(itsBlastDetailsBtn.getPreferredSize());

	addData();
	setColumnSize();

	// Once addData has run, the placeholder row sits last. For example, 3 sequences give 4 rows
	// and the fourth is removed, and an empty list leaves no rows.
	if(itsCrossHomologyTbl.getRowCount() > itsHomologySeqList.size())
		((DefaultTableModel) itsCrossHomologyTbl.getModel()).removeRow(itsCrossHomologyTbl.getRowCount()-1);

	itsCrossHomologyTbl.setRowHeight(itsCrossHomologyTbl.getRowHeight()+2);
	
	// Both handlers check the clicked column themselves, so at most one of them acts on a given
	// click.
	itsCrossHomologyTbl.addMouseListener(new MouseInputAdapter(){
		public void mouseClicked(MouseEvent event) 
		{
			manualSelectionCrHmTb(event);
			launchBrowser(event);
		}
		
	});
	
	// The reference column gets a hand cursor to show it is clickable. Over other cells, a From/To
	// cell gets a tooltip with each region on its own line, and exceptions from the tooltip step
	// are dropped.
	itsCrossHomologyTbl.addMouseMotionListener(new MouseInputAdapter(){
		public void mouseMoved(MouseEvent event) 
		{
			Point p = event.getPoint();
			
			int columnIndex = itsCrossHomologyTbl.columnAtPoint(p);
			
			if(columnIndex == REFERENCE_COLUMN)
			{
				itsCrossHomologyTbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			else
			{
				int rowIndex = itsCrossHomologyTbl.rowAtPoint(p);
				
				TableCellRenderer trc = itsCrossHomologyTbl.getCellRenderer(rowIndex,columnIndex);
				Component c = trc.getTableCellRendererComponent(itsCrossHomologyTbl,null,false,false,rowIndex,columnIndex);
				
				try
				{
					if( (c instanceof JLabel) ||(c instanceof JTextField))
					{
						if(columnIndex == FROM_TO_COLUMN)
						{
							String str = (String)itsCrossHomologyTbl.getValueAt(rowIndex,columnIndex);
							StringTokenizer st = new StringTokenizer(str,",");
							String toolStr = "<HTML>";
							while(st.hasMoreTokens())
							{
								String temp = st.nextToken();
								toolStr+=temp+"<BR>";
							}
							// This removes the trailing break. For example, "10-30,55-70" becomes
							// "<HTML>10-30<BR>55-70".
							toolStr = toolStr.substring(0,toolStr.lastIndexOf("<BR>"));
							((JComponent)c).setToolTipText(toolStr);
						}
						else
							((JComponent) c).setToolTipText(null);
						
					}
				}
				catch(Exception exception)
				{
					//Ignore the exception
				}
				
				itsCrossHomologyTbl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	});

	}
	
	/**
	 * A click on the checkbox column is a manual choice, so both threshold checkboxes are cleared
	 * and the fields are reset to 0 and the default identity. This keeps the panel from claiming a
	 * rule the selection no longer follows. The JTable editor toggles the box itself.
	 */
	private void manualSelectionCrHmTb(MouseEvent event)
	{
		Point p = event.getPoint();
		int columnIndex = itsCrossHomologyTbl.columnAtPoint(p);
		if(columnIndex == CHECKED_COLUMN)
		{
			itsBlastThresholdPanel.itsEValChkBx.setSelected(false);
			itsBlastThresholdPanel.itsIValChkBx.setSelected(false);
			
			try
			{
				itsBlastThresholdPanel.itsEValThrsTxtFld.setText(CommonUtils.formatFloat(0.0F));
				itsBlastThresholdPanel.itsIdentityValTxtFld.setValue(itsBlastThresholdPanel.itsIdentityValTxtFld.getDefaultValue());
			} 
			catch (TKOutOfRangeException e)
			{
				e.printStackTrace();
			}
			
			isUserSelection = true;
		}
	}
	
	/**
	 * A row is checked when its E-value is above the threshold and/or its identity is at most the
	 * threshold. For example, with thresholds 1e-5 and 80, a row with 0.01 and 90 is unchecked
	 * under condition 0 and checked under condition 1. When neither box is ticked, or both are
	 * ticked with another condition value, the rows keep their state.
	 */
	public void updateCheckStatus()
	{
		double evalThrs = 0;
		float identityThrs = 0;
		try
		{
		// The threshold is cut to float precision before the comparisons, and if reading it fails
		// the threshold stays 0.
		evalThrs = new Double(itsBlastThresholdPanel.getEValThrs()).floatValue();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		identityThrs = itsBlastThresholdPanel.getIValThrs();
		
		for(int i=0;i<itsCrossHomologyTbl.getRowCount();i++)
		{
			double tempEvalue = 0;
			float tempIdentity = 0;
			try
			{
				tempEvalue = Double.parseDouble(itsCrossHomologyTbl.getValueAt(i, EVALUE_COLUMN).toString());
				tempIdentity = Float.parseFloat(itsCrossHomologyTbl.getValueAt(i, IDENTITY_COLUMN).toString());
			}
			catch(Exception e)
			{
				// If either value fails to parse, the row counts as E-value 0 and identity 0.
				tempEvalue = 0;
			}
			
			if(itsBlastThresholdPanel.isEValChkBxSelected() && itsBlastThresholdPanel.isIValChkBxSelected())
			{
				// threshold condition 0: both must hold, 1: either one
				if(itsBlastThresholdPanel.getThrsCondition() == 0)
				{
					if((tempEvalue > evalThrs) && (tempIdentity <= identityThrs))
							itsCrossHomologyTbl.setValueAt(new Boolean(true),i,CHECKED_COLUMN);
					else
						itsCrossHomologyTbl.setValueAt(new Boolean(false),i,CHECKED_COLUMN);
				}
				else if(itsBlastThresholdPanel.getThrsCondition() == 1)
				{
					if((tempEvalue > evalThrs) || (tempIdentity <= identityThrs))
						itsCrossHomologyTbl.setValueAt(new Boolean(true),i,CHECKED_COLUMN);
					else
						itsCrossHomologyTbl.setValueAt(new Boolean(false),i,CHECKED_COLUMN);
				}
			}
			else if(itsBlastThresholdPanel.isEValChkBxSelected() && !itsBlastThresholdPanel.isIValChkBxSelected())
			{
				if((tempEvalue > evalThrs))
					itsCrossHomologyTbl.setValueAt(new Boolean(true),i,CHECKED_COLUMN);
				else
					itsCrossHomologyTbl.setValueAt(new Boolean(false),i,CHECKED_COLUMN);
			}
			else if(!itsBlastThresholdPanel.isEValChkBxSelected() && itsBlastThresholdPanel.isIValChkBxSelected())
			{
				if((tempIdentity <= identityThrs))
					itsCrossHomologyTbl.setValueAt(new Boolean(true),i,CHECKED_COLUMN);
				else
					itsCrossHomologyTbl.setValueAt(new Boolean(false),i,CHECKED_COLUMN);
			}
		}
	}
	
	/**
	 * OK calls this before dispose, so it reads the final state of the table.
	 */
	private void save()
	{
		isChecked = new boolean[itsCrossHomologyTbl.getRowCount()];
		
		for(int i=0;i<itsCrossHomologyTbl.getRowCount();i++)
			isChecked[i] = ((Boolean)itsCrossHomologyTbl.getValueAt(i,CHECKED_COLUMN)).booleanValue();
	}

	/**
	 * The table sits in a scroll pane 200 pixels high, with the threshold panel and button row
	 * stacked below it.
	 */
	protected void setLayout()
	{
		JScrollPane scrollPane = new JScrollPane(itsCrossHomologyTbl);
		
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width,200));
		
		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl,BoxLayout.Y_AXIS));
		
		pnl.add(scrollPane);
		pnl.add(itsBlastThresholdPanel);
		pnl.add(btnPanel());
		
		getContentPane().add(pnl);
	}
	
	/**
	 * The reference cell text is split on '|' and the second token is added to the query URL. For
	 * example, "<HTML><U>a|b|c</U></HTML>" gives tokens "<HTML><U>a" and "b", so "b" is sent. The
	 * loop stops at two tokens to fit the array.
	 */
	private void launchBrowser(MouseEvent me)
	{
		Point p = me.getPoint();
		int columnIndex = itsCrossHomologyTbl.columnAtPoint(p);
		if(columnIndex == REFERENCE_COLUMN)
		{
			int rowIndex = itsCrossHomologyTbl.rowAtPoint(p);
			String strVal = (String)itsCrossHomologyTbl.getValueAt(rowIndex,columnIndex);
			StringTokenizer st = new StringTokenizer(strVal,"|");
			String seqInfo [] = new String[2];
			
			int cnt = 0;
			while(st.hasMoreTokens())
			{
				seqInfo[cnt++] = st.nextToken();
				if(cnt == 2)
					break;
			}
		
			try
			{
				SiteLauncher.displaySite(QueryBundle.getValue("ENTREZ_QUERY_URL")+seqInfo[1]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Details, Select All and Clear All sit on the left, and OK, Cancel and Help sit on the right,
	 * with a spacer between them.
	 */
	private JPanel btnPanel()
	{
		JPanel pnl = new JPanel();
		pnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		pnl.add(itsBlastDetailsBtn);
		
		pnl.add(itsCheckAllBtn);
		pnl.add(itsClearAllBtn);
		
		JPanel pnl2 = new JPanel();
		pnl2.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		pnl2.add(itsOkBtn);
		pnl2.add(itsCancelBtn);
		pnl2.add(itsHelpBtn);
		
		itsBlastDetailsBtn.setMnemonic(KeyEvent.VK_D);
		itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
		itsCheckAllBtn.setMnemonic(KeyEvent.VK_A);
		
		itsCheckAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.addActionListener(itsBtnListener);
		// These buttons are not default-capable, so the Enter key cannot fire them in place of OK.
		itsBlastDetailsBtn.setDefaultCapable(false);
		itsCheckAllBtn.setDefaultCapable(false);
		itsClearAllBtn.setDefaultCapable(false);
		
		JPanel pnl3 = new JPanel();
		pnl3.add(new JLabel("   "));
		
		JPanel pnl4 = new JPanel();
		pnl4.setLayout(new BorderLayout());
		pnl4.add(pnl,BorderLayout.WEST);
		pnl4.add(pnl3,BorderLayout.CENTER);
		pnl4.add(pnl2,BorderLayout.EAST);
		
		return pnl4;
	}
	
	/**
	 * This has no effect, and the details button keeps the listener set in initializeComponents.
	 */
	public void setBlastDetailAction(Action a)
    {
    }

	/**
	 * Each sequence's regions are joined with commas, so [a, b] becomes "a,b". get(i) and
	 * itr.next() both reach element i, so the joined regions and the other fields come from the
	 * same sequence. Inserting at i keeps list order and pushes the placeholder row down.
	 */
	private void addData()
	{
		int i=0;
        Iterator itr = itsHomologySeqList.iterator();
		
		while(itr.hasNext())
		{
			Iterator itr1 = ((ArrayList)((CHomologySeq)itsHomologySeqList.get(i)).getHomologyRegionList()).iterator();
			String str = "";
			while(itr1.hasNext())
			{
				str += itr1.next()+",";
			}
			str = str.substring(0,str.lastIndexOf(","));
			
			CHomologySeq iCHomologySeq = (CHomologySeq)itr.next();
			Object[] data = {new Boolean(iCHomologySeq.isChecked()),"<HTML><U>"+iCHomologySeq.getSeqReference()+"</U></HTML>",iCHomologySeq.getSeqDefinition(),""+iCHomologySeq.getEValue(),""+iCHomologySeq.getIdentities(),str};
			((DefaultTableModel) itsCrossHomologyTbl.getModel()).insertRow(i,data);
			i++;
		}
	}
	
	/**
	 * The reference column gets the table's preferred width minus 240, and identity and From/To
	 * keep their default widths.
	 */
	private void setColumnSize()
	{
		TableColumnModel tcm = itsCrossHomologyTbl.getColumnModel();
		
		Toolkit.getDefaultToolkit().getFontMetrics(this.getFont()).stringWidth("E-Value");
		tcm.getColumn(CHECKED_COLUMN).setPreferredWidth(40);
		tcm.getColumn(REFERENCE_COLUMN).setPreferredWidth(itsCrossHomologyTbl.getPreferredSize().width -240);
		tcm.getColumn(DESCRIPTION_COLUMN).setPreferredWidth(170);
		tcm.getColumn(EVALUE_COLUMN).setPreferredWidth(15);
		
	}
	
	public boolean[] getCheckedValues()
	{
		return isChecked;	
	}
	
	/**
	 * Commands are compared with bundle labels because a JButton's action command defaults to its
	 * text, so a label and its key must stay in step. On OK, the manual selection is stored before
	 * the snapshot, and the snapshot is taken before dispose.
	 */
	protected void actions(ActionEvent event)
	{
		if (event.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK")))
		{
			itsOption = 0;
			if(isUserSelection)
				updateUserSelection();
			save();
			this.dispose();
		}
		
		if (event.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL")))
		{
			itsBlastThresholdPanel.itsEValChkBx.setSelected(false);
			itsBlastThresholdPanel.itsIValChkBx.setSelected(false);
			try
			{
				itsBlastThresholdPanel.itsEValThrsTxtFld.setText(CommonUtils.formatFloat(0.0F));
				itsBlastThresholdPanel.itsIdentityValTxtFld.setValue(itsBlastThresholdPanel.itsIdentityValTxtFld.getDefaultValue());
			} 
			catch (TKOutOfRangeException e)
			{
				e.printStackTrace();
			}
			
			isUserSelection = true;
			setStatus(true);
			itsOption = SELECTALL_OPTION;
		}
		
		if (event.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN")))
		{
			itsBlastThresholdPanel.itsEValChkBx.setSelected(false);
			itsBlastThresholdPanel.itsIValChkBx.setSelected(false);
			try
			{
				itsBlastThresholdPanel.itsEValThrsTxtFld.setText(CommonUtils.formatFloat(0.0F));
				itsBlastThresholdPanel.itsIdentityValTxtFld.setValue(itsBlastThresholdPanel.itsIdentityValTxtFld.getDefaultValue());
			} 
			catch (TKOutOfRangeException e)
			{
				e.printStackTrace();
			}
			
			isUserSelection = true;
			setStatus(false);
			itsOption = CLEARALL_OPTION;
		}
		
		if (event.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
		{
			try
			{
				itsHelpDialog = new HelpDialog(itsParentFrame,itsHelpFile);
				itsHelpDialog.showHelp();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This writes the same value into every row, with no regard to thresholds.
	 */
	private void setStatus(boolean checkStatus)
	{
		for(int i=0;i<itsCrossHomologyTbl.getRowCount();i++)
		{
			itsCrossHomologyTbl.setValueAt(new Boolean(checkStatus),i,CHECKED_COLUMN);
		}
	}
	
	protected java.awt.Component getIntiatorComponent()
	{
		return itsOkBtn;
	}
	
	/**
	 * populate runs before save, so the threshold panel stores the parameters it has just filled.
	 */
	private void updateUserSelection()
	{
		itsBlastThresholdPanel.populateCrHmBlastThresholdFilterParam();
		itsBlastThresholdPanel.saveThrsBlastParameters();
	}
	
	/**
	 * getCellRenderer colours the shared default renderer blue for the reference column and black
	 * elsewhere each time it is asked. getCellEditor uses a per-row editor for From/To only when a
	 * RowEditorModel is set, and the constructor used here leaves that null.
	 */
	private class HomologyTable extends JTable
	{
		protected RowEditorModel rm = null;
		public HomologyTable()
		{
			super();
			rm = null;
		}
	
		public HomologyTable(TableModel tm)
		{
			super(tm);
			rm = null;
		}
		
		public HomologyTable(TableModel tm,RowEditorModel rm)
		{
			super(tm);
			this.rm = rm;
		}
		
		public void setRowEditor(RowEditorModel rm)
		{
			this.rm = rm;
		}
	
		public TableCellRenderer getCellRenderer(int row,int column)
		{
			TableCellRenderer tcr = getDefaultRenderer(getColumnClass(column));
			
			Component c = tcr.getTableCellRendererComponent(this,null,false,false,row,column);
			if(column == REFERENCE_COLUMN )
			{
				c.setForeground(Color.blue);
			}
			else
			{
				c.setForeground(Color.black);
			}

			return tcr;
		}
		
		public TableCellEditor getCellEditor(int row,int column)
		{
			TableCellEditor tmpEditor = super.getCellEditor(row,column);
			
			if(column == FROM_TO_COLUMN)
			{
				if(rm != null)
					tmpEditor = rm.getRowEditor(row);
			}
			else
				tmpEditor = super.getCellEditor(row,column);
			
			
			return tmpEditor;
		}
	}
	/**
	 * This maps row indices to cell editors, and a row with no entry gives null.
	 */
	private class RowEditorModel
	{
		Hashtable data;
		public RowEditorModel()
		{
			data = new Hashtable();
		}

		public void addRowEditor(int row,TableCellEditor tce)
		{
			data.put(new Integer(row),tce);
		}

		public TableCellEditor getRowEditor(int row)
		{
			return (TableCellEditor)data.get(new Integer(row));
		}
	}
}
