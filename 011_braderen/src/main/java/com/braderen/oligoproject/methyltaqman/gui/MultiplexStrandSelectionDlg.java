package com.braderen.oligoproject.methyltaqman.gui;

import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.AbstractDlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Lets the user pick the sense and/or antisense strand of each selected sequence whose Multiplex results are to be viewed.
 */
public class MultiplexStrandSelectionDlg extends AbstractDlg
{
  /** Top frame */
  TopFrame itsParent; 
  /** Title of dialog */
  String itsTitle;
  /** Main panel of the dialog which contains table */
  JPanel itsMainPanel;
  /** Panel which contains Buttons */
  JPanel itsButtonPanel;
  /** View Multiplex result button  */
  JButton itsViewResultButton;
  /** Table which holds user sequences and the corresponding sense and antisense checboes */
  JTable itsDataTable;
  /** PDefaultTableModel specific for this dialog */
  PDefaultTableModel itsTableDataModel;
  /** Scroller for the table */
  JScrollPane itsTableScroller;
  /** To store user selection of sense strands */
  List itsSenseDataList;
  /** To store user selection of antisense strands */
  List itsAntiSenseDataList;
  /** To store the multiplex search status of all the sensestrands*/
  List itsSenseSearchStatusList;
  /** To store the multiplex search status of all the antisensestrands*/
  List itsAntisenseSearchStatusList;
  /** To store the sequence number as key and the search status of the user selected strands as value */
  HashMap itsMethylSeqTypeArrMap;
  
  
  Vector itsDataVector;
  /** Column names vector to hold the column names in the table*/
  Vector itsColNameVector;

  
  /** List to store sequence information */
  List itsSelSeqInfoList;
  String itsHelpFileName = "";
  /**
   * Constructor which takes TopFrame as a parameter
   * @param parent TopFrame
   */
  public MultiplexStrandSelectionDlg(TopFrame parent, List selSeqInfoList, List senseSearchStatusList, List antisenseSearchStatusList, String title, String helpFileName)
  {
    super(parent);
    
    setTitle(title);
    itsParent = parent;
    this.itsHelpFileName  = helpFileName;
    // These must be set before initializeComponents, since getRowData and the editability rule
    // read them. Row i of the table, of selSeqInfoList and of both status lists must describe the
    // same sequence.
    itsSelSeqInfoList = selSeqInfoList;
    this.itsSenseSearchStatusList = senseSearchStatusList;
    this.itsAntisenseSearchStatusList = antisenseSearchStatusList;
    
    initializeComponents();
    setLayout();
    pack(); 
  }
  
  /**
   * Initializes Inner components of the dialog
   */
  protected void initializeComponents()
  {
    super.initializeComponents();

    itsMainPanel = new JPanel();
    itsButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    
    itsViewResultButton = new JButton("View Results");
    itsViewResultButton.setMnemonic('V');
    itsViewResultButton.addActionListener(itsBtnListener);

    itsColNameVector = new Vector();
    itsColNameVector.add("Accession Number");
    itsColNameVector.add("Sense Strand");
    itsColNameVector.add("Anti-sense Strand");
    
    itsDataVector = getRowData(itsSelSeqInfoList);

    itsTableDataModel = new PDefaultTableModel(itsDataVector, itsColNameVector)
                              {
                                public boolean isCellEditable(int rowIndex, int columnIndex)
                                {      
                                  // Column 0 holds the accession number and is never editable. A
                                  // strand column is editable only when that strand's status list
                                  // for the row is non-empty, so a row with no results on either
                                  // strand stays fully locked.
                                  if(columnIndex == 0)
                                  {
                                    return false;
                                  }
                                  else
                                  {
                                    // activates the cells enables both checkboxes.
                                    if(((ArrayList)itsSenseSearchStatusList.get(rowIndex)).size() != 0
                                       && ((ArrayList)itsAntisenseSearchStatusList.get(rowIndex)).size() != 0)
                                      {
                                      return true;
                                      }
                                    // activates the cells enables only Sense checkbox.
                                    else if(columnIndex ==1 && ((ArrayList)itsSenseSearchStatusList.get(rowIndex)).size() != 0
                                            && ((ArrayList)itsAntisenseSearchStatusList.get(rowIndex)).size() == 0)
                                    {
                                      return true;
                                    }
                                    // activates the cells enables only Antisense checkbox.
                                    else if(columnIndex ==2 && ((ArrayList)itsAntisenseSearchStatusList.get(rowIndex)).size() != 0
                                         && ((ArrayList)itsSenseSearchStatusList.get(rowIndex)).size() == 0)
                                    {
                                      return true;
                                    } 
                                    // disables all other cells
                                    else
                                    {
                                      return false;
                                    } 
                                  }
                                }
                              };                 
    //  To expicitily mention which columns needs to be editable.
    int selectedColumns[] = {1 , 2};
    // Declares columns 1 and 2 as the editing columns for PDefaultTableModel. The isCellEditable
    // override above still decides per row.
    itsTableDataModel.setEditingColumns(selectedColumns);
    
    itsDataTable = new JTable(itsTableDataModel);
    itsDataTable.getColumnModel().getColumn(1).setCellRenderer(new CheckBoxRenderer());
    itsDataTable.getColumnModel().getColumn(2).setCellRenderer(new CheckBoxRenderer());
    Dimension d1 = new Dimension(400,70);
    // Sets a small viewport height; more rows scroll inside the table instead of growing the
    // dialog.
    itsDataTable.setPreferredScrollableViewportSize(d1);
    itsTableScroller = new JScrollPane(itsDataTable);
    
    itsSenseDataList = new ArrayList();
    itsAntiSenseDataList = new ArrayList();
  }
  
  /**
   * Returns Vector with rowdata
   * @param sequenceList List of sequence names which needs to be added in to the table
   * @return Vector with rowdata
   */
  private Vector getRowData(List sequenceList)
  {
    Vector rowData = new Vector();
    
    for(int i=0; i<sequenceList.size(); i++)
    {
      Vector seqVector = new Vector();
      // Each row starts as [accession number, false, false], with both strands unchecked. An empty
      // sequence list gives an empty table.
      seqVector.add(((SelectedSeqInfo)sequenceList.get(i)).getAccNo());
      seqVector.add(new Boolean(false));
      seqVector.add(new Boolean(false));
      
      // data of all columns for a particular row
      rowData.add(seqVector);
    }
    return rowData;
  }
  
  /**
   * Creates Main panel placed at the top of the dialog
   * @return JPanel Panel with inner components
   */
  private JPanel getMainPanel()
  {
    itsMainPanel.setBorder(BorderFactory.createTitledBorder(MenuBundle.getValue("VIEW_MUX_RESULT")));
    itsMainPanel.add(itsTableScroller);
    
    return itsMainPanel;
  }
  
  /**
   * Creates Button panel placed below the main panel of the dialog
   * @return JPanel Panel with inner components
   */
  private JPanel getButtonPanel()
  {
    itsButtonPanel.add(itsViewResultButton);
    itsButtonPanel.add(itsCancelBtn);
    itsButtonPanel.add(itsHelpBtn);
    return itsButtonPanel;
  }
  
  /**
   * Controls all the action taken place in this dialog
   */
  protected void actions(ActionEvent e)
  {
    if(e.getSource().equals(itsViewResultButton))
    {
      // Lists are rebuilt on every click, so a click after an error message reads fresh checkbox
      // values instead of appending to the old ones.
      itsSenseDataList = new ArrayList();
      itsAntiSenseDataList = new ArrayList();
      for(int i=0; i< itsTableDataModel.getRowCount(); i++)
      {        
        // Column 1 is the sense checkbox and column 2 the antisense one; the list positions match
        // the row indices.
        itsSenseDataList.add(itsTableDataModel.getValueAt(i,1));
        itsAntiSenseDataList.add(itsTableDataModel.getValueAt(i,2));
      }
      
      // validateData closes the dialog only when the selection is accepted; otherwise it shows a
      // message and the dialog stays open.
      validateData();
      itsOption = JOptionPane.OK_OPTION;
        
    }
    
    // checks for help button action
    if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP")))
    {
      try
      {
        itsHelpDialog = new HelpDialog(itsParent, itsHelpFileName);
        itsHelpDialog.showHelp();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
    
  }
  
  /**
   * Creates the layout of the dialog
   */
  protected void setLayout()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.add(getMainPanel());
    panel.add(getButtonPanel());
    
    getContentPane().add(panel, BorderLayout.CENTER);
  }
  
  /** Returns indices of elements of passed List whose value is true */
  public ArrayList getSelectedIndex(List listToBeProcessed)
  {
    ArrayList indexArrayList = new ArrayList();
    for(int i=0; i< listToBeProcessed.size(); i++)
    {
      // Only Boolean.TRUE counts. Any other value, such as false or a non-Boolean, is skipped. The
      // indices come out ascending, e.g. [false, true, true] gives [1, 2].
      if(listToBeProcessed.get(i).equals(new Boolean(true)))
      {
        indexArrayList.add(new Integer(i));
      }
    }
    return indexArrayList;
  }
  
  /**
   * checks all the data selected by the user and display error messages if any
   */
  private void validateData()
  {
    ArrayList senseSelectedIndexes = getSelectedIndex(itsSenseDataList);
    ArrayList antisenseSelectedIndexes = getSelectedIndex(itsAntiSenseDataList);
    ArrayList senseSeqNotAvailableList = new ArrayList();
    ArrayList antisenseSeqNotAvailableList = new ArrayList();
    ArrayList senseSeqAvailableList = new ArrayList();
    ArrayList antisenseSeqAvailableList = new ArrayList();
    
    int j =0;
    int k =0;
    
    // A selected strand whose status list is empty has no Multiplex result and is reported by
    // accession number.
    for(int i=0; i<senseSelectedIndexes.size() ; i++)
    {
      if(((ArrayList)itsSenseSearchStatusList.get(((Integer)senseSelectedIndexes.get(i)).intValue())).size() == 0)
      {
        senseSeqNotAvailableList.add(((SelectedSeqInfo)itsSelSeqInfoList.get(((Integer)senseSelectedIndexes.get(i)).intValue())).getAccNo());
      }
      else
      {
        senseSeqAvailableList.add(((SelectedSeqInfo)itsSelSeqInfoList.get(((Integer)senseSelectedIndexes.get(i)).intValue())).getAccNo());
      }
    }
    
    for(int i=0; i<antisenseSelectedIndexes.size() ; i++)
    {
      if(((ArrayList)itsAntisenseSearchStatusList.get(((Integer)antisenseSelectedIndexes.get(i)).intValue())).size() == 0)
      {
        antisenseSeqNotAvailableList.add(((SelectedSeqInfo)itsSelSeqInfoList.get(((Integer)antisenseSelectedIndexes.get(i)).intValue())).getAccNo());
      }
      else
      {
        antisenseSeqAvailableList.add(((SelectedSeqInfo)itsSelSeqInfoList.get(((Integer)antisenseSelectedIndexes.get(i)).intValue())).getAccNo());
      }
    }
      
      // Success means nothing selected is unavailable and at least one strand is selected. Only
      // then is the map built and the dialog closed.
      if(senseSeqNotAvailableList.size() == 0 && antisenseSeqNotAvailableList.size() == 0)
      {
        // No checkbox ticked at all: the user is told, and no map is prepared.
        if(senseSelectedIndexes.size() == 0 && antisenseSelectedIndexes.size() == 0)
        {
          JOptionPane.showMessageDialog(this, MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NO_SEQ_SELECTED_ERR"), "Information", JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
          //  Method to create hashmap with key "Sequence Number" and Selected Parameter i.e. sense or antisense or Both.
          prepareHashMap(senseSelectedIndexes, antisenseSelectedIndexes, itsSelSeqInfoList);
          closeDialog();
        }
      }
      else if(senseSeqNotAvailableList.size() != 0 && antisenseSeqNotAvailableList.size() != 0)
      {
        JOptionPane.showMessageDialog(this, MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_PART1")+
                                            MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_SENES_SUBPART")+ 
                                            getFormatedString(senseSeqNotAvailableList) +
                                            MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_PART2") +
                                            MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_ANTISENSE_SUBPART")+
                                            getFormatedString(antisenseSeqNotAvailableList) + ".", "Information", JOptionPane.INFORMATION_MESSAGE);
      }
      else if(senseSeqNotAvailableList.size() != 0)
      {
        JOptionPane.showMessageDialog(this, MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_PART1")+
                                            MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_SENES_SUBPART")
                                            + getFormatedString(senseSeqNotAvailableList) + "." ,"Information", JOptionPane.INFORMATION_MESSAGE);
      }
      else if(antisenseSeqNotAvailableList.size() != 0)
      {
        JOptionPane.showMessageDialog(this, MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_PART1")+
                                            MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_ERR1_ANTISENSE_SUBPART") + getFormatedString(antisenseSeqNotAvailableList) +".", "Information", JOptionPane.INFORMATION_MESSAGE);
      }
    
  }
  
  /**
   * Returns the passed list without brackets, prefixed by the singular or plural sequence message
   */
  private String getFormatedString(ArrayList alist)
  {
    String nsogListOrSingle = null;
    String seq_name = null;
    // The list's toString brackets become spaces, so [A1, B2] turns into " A1, B2 ". The commas
    // and the padding spaces stay.
    String refineList = alist.toString().replace('[' , ' ').replace(']',' ');
    
    // One entry gets the singular prefix and two or more get the plural one. An empty list would
    // still take the singular prefix, but the callers only pass non-empty lists.
    if(alist.size() > 1)
    {
      nsogListOrSingle = MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_SEQ_MULTIPLE") + refineList;
    }
    else
    {
      nsogListOrSingle = MSGBundle.getValue("METHYLIGHT_VIEW_MUTIPLEX_RESULTS_NOT_AVAILABLE_SEQ_SINGLE") + refineList;
    }
    return nsogListOrSingle;
  }
  /**
   * Method to create hashmap with key "Sequence Number" and Selected Parameter i.e. sense or antisense or Both.
   * @param arrayListPram1, row indices whose sense strand is selected
   * @param arrayListPram2, row indices whose antisense strand is selected
   * @param selSeqInfoList, a list of seq informations 
   */
  public void prepareHashMap(ArrayList arrayListPram1, ArrayList arrayListPram2, List selSeqInfoList)
  {
    // A new map on each call, so a second successful click replaces the earlier selection instead
    // of merging with it.
    itsMethylSeqTypeArrMap = new HashMap();

    int m=0;
    int n=0;
    for(int i=0; i<selSeqInfoList.size(); i++)
    {
      ArrayList retrieveBothPrams = new ArrayList();
      
      if(arrayListPram1.contains(new Integer(i)))
      {
        // The cursor m only lines up because getSelectedIndex returns indices in ascending order,
        // so when row i is selected it is always the next unread entry; an index list in any other
        // order would skip rows here.
        if(((Integer)arrayListPram1.get(m)).equals(new Integer(i)))
        {
          retrieveBothPrams.addAll((ArrayList)itsSenseSearchStatusList.get(i));
          m++;
        }
      }
      if(arrayListPram2.contains(new Integer(i)))
      {
        // Same ascending-order rule as the sense cursor above, applied with n to the antisense
        // indices.
        if(((Integer)arrayListPram2.get(n)).equals(new Integer(i)))
        {  
          retrieveBothPrams.addAll((ArrayList)itsAntisenseSearchStatusList.get(i));
          n++;
        }
      }
      // Every row gets a key, even with nothing selected, so callers can tell an unselected
      // sequence (null value) from an unknown sequence number (no key).
      if(retrieveBothPrams.size() != 0)
      {
        // The value holds the sense status entries first, then the antisense ones. Rows sharing a
        // sequence number collapse to one key, and the later row wins.
        itsMethylSeqTypeArrMap.put(new Integer (((SelectedSeqInfo)selSeqInfoList.get(i)).getSeqNo()), retrieveBothPrams);
      }
      else
      {
        itsMethylSeqTypeArrMap.put(new Integer (((SelectedSeqInfo)selSeqInfoList.get(i)).getSeqNo()), null);
      }
     }
    for(Iterator keySetIt = itsMethylSeqTypeArrMap.entrySet().iterator(); keySetIt.hasNext();)
    {
      Map.Entry mapValues = (Map.Entry)keySetIt.next();
    }

  }
  
  /**
   * Method will retreive the selected Parameters, sensestand,antisensestrand or both for the prospective sequence .  
   */
  public HashMap getSelectedParametersMap()
  {
    // Null until a selection has been accepted. After that, keys are sequence numbers and values
    // are the combined status lists, or null for rows with nothing selected.
    return itsMethylSeqTypeArrMap;
  }

  /**
   * Implementation of TableCellRenderer for displaying a checkbox in the sense and antisense strand columns.
   */
  private class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
  {
    public CheckBoxRenderer()
    {
      setHorizontalAlignment(JLabel.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column)
    {
      // A null cell counts as unchecked, so rendering never fails on a missing value.
      boolean selected = ((value == null) || (((Boolean)value).booleanValue() == false))?false:true;

      // Enables the checkbox to activate only if the search has resulted
      // for BOTH sense and antisense parameters.
      if(((ArrayList)itsSenseSearchStatusList.get(row)).size() != 0 
          && ((ArrayList)itsAntisenseSearchStatusList.get(row)).size() != 0)
      {
        setBackground(table.getBackground());
        // Each branch defers to isCellEditable, so the checkbox is drawn disabled exactly when the
        // model refuses the edit. Keep the two rules in step.
        setEnabled(table.isCellEditable(row, column));
      }
      // Enables the checkbox to activate only if the search has resulted
      // only for the Sense parameter.
      else if(((ArrayList)itsSenseSearchStatusList.get(row)).size() != 0
              && ((ArrayList)itsAntisenseSearchStatusList.get(row)).size() == 0)
      {
        setBackground(table.getBackground());
        setEnabled(table.isCellEditable(row, column));
      }
      
      // Enables the checkbox to activate only if the search has resulted
      // only for the Antisense parameter. 
      else if(((ArrayList)itsAntisenseSearchStatusList.get(row)).size() != 0 
          && ((ArrayList)itsSenseSearchStatusList.get(row)).size() == 0)
      {
        setBackground(table.getBackground());
        setEnabled(table.isCellEditable(row, column));
      }
      else
      {
        setBackground(table.getBackground());
        setEnabled(table.isCellEditable(row, column));
      }

      // The renderer is one shared component reused for every cell, so the selected state and both
      // colours must be set on every call, or values from the previous cell leak through.
      if (isSelected)
      {
        setSelected(selected);
        super.setForeground(table.getSelectionForeground());
        super.setBackground(table.getSelectionBackground());
      }
      else
      {
        setSelected(selected);
        super.setForeground(table.getForeground());
        super.setBackground(table.getBackground());
      }

      return this;
    }
  }
}
