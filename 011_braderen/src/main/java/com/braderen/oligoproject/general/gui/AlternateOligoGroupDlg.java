/*
 * Provides a base for dialogs that show a second oligo table beside the superclass's main table,
 * so the user can pick a candidate in each and replace the current pair. The constructor passes
 * the first model to the superclass and installs the second model, its renderers and column sizes,
 * then calls the subclass's fetchData. Selecting a row in the main table reloads the second table
 * through fetchSecondOligoDataInModel. Selecting in the second table recolours that table's
 * rendered cells and records the row in PREVIOUS_SEL_INDEX. replace runs the subclass's
 * updateSelIndexes before the superclass replacement.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.manager.OligoManager;
import com.braderen.oligoproject.general.utility.StructureRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public abstract class AlternateOligoGroupDlg extends AlternateOligoDlg 
{

    protected int PREVIOUS_SEL_INDEX1 = 0;
    /**
     * Public, static and non-final, so these column positions are shared by every instance, and a
     * change made anywhere affects all of these dialogs.
     */
    public static int PPAIRSET_COL_INDEX=11;
    public static int SEL_PPAIR_COL_INDEX=12;    
    
    /**
     * Constructor
     * @param parent TopFrame
     * @param title String
     * @param model1 TableModel
     * @param model2 TableModel
     * @param omgr OligoManager
     * @param str1 String
     * @param str2 String
     * @param expDat boolean
     * @param bt int
     * @param col2 int
     */
   
     public AlternateOligoGroupDlg(TopFrame parent, 
                                          String title,                                          
                                          TableModel model1,
                                          TableModel model2, 
                                          OligoManager omgr,
                                          String str1,
                                          String str2,
                                          boolean expDat,
                                          int bt,
                                          int col2) 
    {
        // Only model1 reaches the superclass, as the main table's model; model2 is handled below
        // for the second table.
        super (parent,title,model1,omgr,str1,str2,expDat,bt,col2);
        
        itsSecondOligoTblModel = model2;
        itsSecondOligoTbl.setModel(itsSecondOligoTblModel);
        
        // Every column of the second table gets its own StructureRenderer, so each cell below is
        // drawn as the StructurePanel that later code casts to.
        for (int i = 0; i < itsSecondOligoTbl.getColumnCount(); i++)
             itsSecondOligoTbl.getColumnModel().getColumn(i).setCellRenderer(new StructureRenderer());
         itsTable.setFont(new Font("Courier New", Font.PLAIN, 14));
        
        // Calls the superclass's sizing directly, not the abstract redeclaration below that
        // subclasses must implement.
        super.setColumnSize(itsSecondOligoTbl);
        // Scrolling waits until the window first opens, when the second table has been laid out
        // and shown.
        addWindowListener(new WindowAdapter()
        {
             public void windowOpened(WindowEvent evt)
             {
                scrollRectVisible();
             }
        });
        // Runs from this constructor, so a subclass's fetchData executes before that subclass's
        // own field initializers and constructor body.
        fetchData();
    }
      
    protected abstract void fetchData();  
    protected abstract void fetchSecondOligoDataInModel();  
    public abstract void setColumnSize( JTable tbl);
    protected abstract void setLayout();
    protected abstract void init();
    
    /**
     * Brings the selected row of the second table into view at column 1; any exception, such as
     * one from an unusual selection state, is printed and ignored.
     */
    public void scrollRectVisible() 
    {
        try 
        {
            Rectangle rect = itsSecondOligoTbl.getCellRect(itsSecondOligoTbl.getSelectedRow(), 1, false);
            itsSecondOligoTbl.scrollRectToVisible(rect);
        } 
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }
    
     protected abstract void updateSelIndexes();
     /**
      * The subclass updates its selection indexes first, so they are already current when the
      * superclass replacement runs.
      */
     protected void replace()
    {
        updateSelIndexes();
        super.replace();
    }
     public int getNewFirstOligoNum(){
         return itsNewFirstOligoNum;
     }
     public int getNewSecondOligoNum(){
         return itsNewSecondOligoNum;
     }

    /**
     * The superclass handles the command first; "Primer Sec Struct" then also shows the secondary
     * structure for the row selected in the second table.
     */
    protected void actions(ActionEvent event)
    {
        super.actions(event);
        if (event.getActionCommand().equals("Primer Sec Struct"))
            itsOligoManager.showSecStructure(itsSecondOligoTbl.getSelectedRow() , itsSecondOligoTblModel);       
    }
    /**
     * Keeps the second table's structure button enabled and disabled together with the
     * superclass's buttons.
     */
    protected void setSecStructBtnEnabled(boolean b)
    {
        super.setSecStructBtnEnabled(b);
        itsSecondOligoAllStructBtn.setEnabled(b);
    }
    public float getSecondOligoRating()
    {
        // The selected row index is used directly as a model row, and column 1 must hold a
        // StructurePanel whose lower label holds the rating as text.
        StructurePanel pnlOligoSecondTblCell = (StructurePanel)itsSecondOligoTblModel.getValueAt(itsSecondOligoTbl.getSelectedRow(),1);
        return CommonUtils.parseFloat(pnlOligoSecondTblCell.getLowerLabelText());
    }
    public float getRatingLvl()
    {
        String rating = "<HTML>"+TopFrame.TABLE_HEADER_FONT + MenuBundle.getValue("RATING") + "<BR></HTML>";
        // Finds the rating column by its HTML header identifier, which is built from the header
        // font and the localized RATING text, then maps it to its model index.
        int ratingIndex = itsTable.getColumn(rating).getModelIndex();
        String labeltext = "";
        // With 11 columns the rating cell is a StructurePanel whose upper label is read; with any
        // other count the cell is expected to hold a plain String.
        if (itsColumnNo == 11)
        {
            StructurePanel pnlOligoFirstTblCell = (StructurePanel)itsTableModel.getValueAt(getSelectedRow(),ratingIndex);
            labeltext = pnlOligoFirstTblCell.getUpperLabelText();
        }
        else
            labeltext = (String)itsTableModel.getValueAt(getSelectedRow(), ratingIndex);           
        
        return CommonUtils.parseFloat(labeltext);
    }
    /**
     * Handles the main table's selection: a non-empty selection refills the second table, but only
     * when the main table has rows. An empty selection disables both buttons.
     */
    protected void selectionChanged(ListSelectionModel lsm)
    {
        if (!lsm.isSelectionEmpty())
        {
            if (itsTable.getRowCount() > 0)
            {
                fetchSecondOligoDataInModel();
                itsAllStructBtn.setEnabled(true);
                // OK follows isReplaceBtnEnb rather than being enabled outright.
                itsOkBtn.setEnabled(isReplaceBtnEnb);
            }
        }
        else
        {
            itsAllStructBtn.setEnabled(false);
            itsOkBtn.setEnabled(false);
        }
    }
    /**
     * Handles the second table's selection by colouring the rendered cells. Example:
     * PREVIOUS_SEL_INDEX 2, new row 5: row 5's cells get the main table's selection colours, row
     * 2's are reset to white, and PREVIOUS_SEL_INDEX becomes 5. With a multi-row selection only
     * the lowest index is used.
     */
    protected void selectPrimerRows(ListSelectionModel lsm)
    {
        if (!lsm.isSelectionEmpty())
        {
            if (itsTable.getSelectedRow() >= 0)
                itsOkBtn.setEnabled(isReplaceBtnEnb);
                
            itsSecondOligoAllStructBtn.setEnabled(true);
            // set unselect index
            int selRow = lsm.getMinSelectionIndex();
            TableColumnModel secTblcolumnModel = itsSecondOligoTbl.getColumnModel();
            for (int i = 0; i < itsSecondOligoTbl.getColumnCount(); i++)
            {
                try 
                {
                    // Asks each column's renderer for the selected row's component with a null
                    // value; only its colours are changed here.
                    StructurePanel struPanel = (StructurePanel)secTblcolumnModel.getColumn(i).
                                                getCellRenderer().
                                                getTableCellRendererComponent
                                                (   itsSecondOligoTbl, 
                                                    null, 
                                                    true, 
                                                    true, 
                                                    selRow,
                                                    i);
                                
                    struPanel.setBackground(itsTable.getSelectionBackground());
                    struPanel.setLabelForeground(itsTable.getSelectionForeground());                            
                    // The earlier row is reset only when the table has more than one row and the
                    // row has actually changed, so reselecting the same row keeps its highlight.
                    if (itsSecondOligoTbl.getRowCount() > 1 
                        && selRow != PREVIOUS_SEL_INDEX)
                    {
                        struPanel = (StructurePanel) secTblcolumnModel.getColumn(i).
                                                        getCellRenderer().
                                                        getTableCellRendererComponent
                                                            (   itsSecondOligoTbl, 
                                                                null, 
                                                                true, 
                                                                true, 
                                                                PREVIOUS_SEL_INDEX,
                                                                i);
                        struPanel.setBackground(Color.white);
                        struPanel.resetColor();
        
                    }
                }catch (Exception ex) {}                
            }
            // Recorded after all columns are processed, so the next selection change knows which
            // row to reset.
            PREVIOUS_SEL_INDEX = selRow;
        }
        else
        {
            itsSecondOligoAllStructBtn.setEnabled(false);
            itsOkBtn.setEnabled(false);
           
            // set unselect index
            if (itsSecondOligoTbl.getRowCount() > 0)            
            {
                // With nothing selected, every column of the last recorded row is reset to white,
                // provided the table still has rows.
                for (int i = 0; i < itsSecondOligoTbl.getColumnCount(); i++)
                {
                    StructurePanel struPanel = (StructurePanel)itsSecondOligoTbl.
                                                                    getColumnModel().
                                                                        getColumn(i).
                                                                            getCellRenderer().
                                                                                getTableCellRendererComponent(  
                                                                                        itsSecondOligoTbl, 
                                                                                        null, 
                                                                                        true, 
                                                                                        true, 
                                                                                        PREVIOUS_SEL_INDEX,
                                                                                        i);            
                    struPanel.setBackground(Color.white);
                    struPanel.resetColor();            
                }   
            }
        }
    }
    protected JButton itsSecondOligoAllStructBtn;
    protected TableModel itsSecondOligoTblModel;
    protected JTable itsSecondOligoTbl;
    protected int itsPrevSecondOligoNum;
    /**
     * Returned by the getters above; nothing in this class assigns them.
     */
    protected int itsNewSecondOligoNum;
    protected int itsNewFirstOligoNum;
}
