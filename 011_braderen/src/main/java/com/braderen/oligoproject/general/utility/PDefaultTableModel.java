package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

/** Default Table model which maintains the table data and supports the
 * operation of search, sort etc.
 * 
 */
public class PDefaultTableModel extends DefaultTableModel{
    /**
     * Column indexes that may be edited; empty means no cell is editable.
     */
    private int itsEditableCols[] = new int[0];
    
    public static final int AS_OBJECT = 0;
    public static final int AS_LOCALE_SENSITIVE_STRING = 1;
    
    protected SortButtonRenderer itsHeaderRenderer;
    private int itsLastSortedColIndex = -1;
    protected Vector itsRowDataVec;    
    private Vector itsColVector = null;
    protected JTableHeader itsTableHeader;    
    /**
     * Counts a repeat click on the last sorted column; on the second click the sort state is reset
     * to -1 so the next click starts over.
     */
    private int itsFlag = 0; /*Flag to check the consecutive click on the same
                                    column for sorting*/
    private RowComparator itsRowComparator = new RowComparator();
    /** Default CONSTRUCTOR with no arguments 
     */
    public PDefaultTableModel()
    {
        // Aliases the superclass data vector, so changes to itsRowDataVec are changes to the model
        // rows.
        itsRowDataVec = dataVector;        
        
    }
    
    /** This constructor provides the row vector as well as col vector
     */
    public PDefaultTableModel(Vector rowData, Vector colVector) {
        super(rowData, colVector);
        itsRowDataVec = rowData;
        itsColVector = colVector;
    }
    
    /** Sets the col identifiers in this model.
     */
    public void setColumnIdentifiers(Vector columnIdentifiers)
    {
        super.setColumnIdentifiers(columnIdentifiers);
        // Keeps itsColVector on the vector the superclass actually holds, not the caller's
        // argument.
        itsColVector = this.columnIdentifiers;
    }
    
    /** Returns the underlying Vector of row data, so that changes made to it
     * are reflected directly in this model.
     */
    public Vector getRowDataVector() {
        return itsRowDataVec;
    }
    
    /** Gives the array of col id for which the cell values are editable
     */
    public void setEditingColumns(int col_id[]) {
        itsEditableCols = col_id;
    }
  
    /** Overriding from the Super Class, to allow to edit the respective
     * col ids only
     */
    public boolean isCellEditable(int r,int c){
        for(int i=0; i < itsEditableCols.length; i++)
            if(c == itsEditableCols[i] )
                return true;
        
        return false;
    }
    
    /** Returns the class of the value in the first row of the column
     */
    public Class getColumnClass(int col) {
            // Needs at least one row; an empty table throws here. A null value in row 0 gives
            // Object.
            Object value = getValueAt(0, col);
            return value == null ? Object.class : value.getClass();
        
    }
  
    public void deleteAllRows() {
        if (itsRowDataVec != null) {
            itsRowDataVec.removeAllElements();
            fireTableDataChanged();
        }
    }
    
    /** Inits the header related values
     */
    public void initHeaders(JTableHeader header) {
        itsHeaderRenderer = new HeaderUnitSortButtonRenderer();
        itsTableHeader = header;        
        // Re-aliases itsRowDataVec to dataVector, which may have been replaced since construction.
        itsRowDataVec = dataVector;
    }

    public void addHeaderListener(JTableHeader header) {
        itsHeaderRenderer = new SortButtonRenderer();
        itsTableHeader = header; 
        itsRowDataVec = dataVector;
        itsTableHeader.addMouseListener(new HeaderListener());
    }
    
    public void addHeaderListener(JTableHeader header, int group_flag){
        itsHeaderRenderer = new HeaderUnitSortButtonRenderer();
        itsTableHeader = header; 
        itsRowDataVec = dataVector;        
        itsTableHeader.addMouseListener(new HeaderListener());        
    }
        
    public SortButtonRenderer getHeaderRenderer() {
        return itsHeaderRenderer;
    }
    
    public JTableHeader getTableHeader() {
        return itsTableHeader;
    }
    
    /** Sets the new model to the associated table depending upon the type of
     * ResultSet supplied as the argument
     * @param modelType int Type of DB used
     */
    public void setModel(final ResultSet rs, int modelType){
        // setModel replaces rows, while addRows appends them; both go through addToDataVector.
        deleteAllRows();
        addToDataVector(rs,modelType);
    }

    /** Adds the new rows to the associated table depending upon the type of
     * ResultSet supplied as the argument
     * @param modelType int Type of DB used
     */
    public void addRows(final ResultSet rs, int modelType){        
        addToDataVector(rs,modelType);
    }
    
    private void addToDataVector(final ResultSet rs, int type) {
        Vector tempRowDataVec = new Vector();        
        try {
            ResultSetMetaData metaData = rs.getMetaData();
            int columnCount = metaData.getColumnCount();           
            
            // used for inserting records in Seq Status col            
            int insertIndex = 0;
            // When APP_INDEX is 0 new rows go before the trailing block of status-1 rows, so those
            // rows stay last.
            if(PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
                insertIndex = getEnabledRowCount(); // enable psuedo sort            

            Vector rowVector;
            // Depending upon the DB used...
            // obtain the column data 
            switch(type) {
            case    AS_OBJECT :
                while(rs.next()) {
                    rowVector = new Vector();
                    for(int i = 1; i <= columnCount; i++)
                    {
                        rowVector.add(rs.getObject(i));
                    }
                    tempRowDataVec.add(rowVector);
                }   
                // Rows are collected first and inserted in one addAll so the insert index stays
                // valid for the whole batch.
                if(PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
                    itsRowDataVec.addAll(insertIndex, tempRowDataVec);
                else
                    itsRowDataVec.addAll(tempRowDataVec);
            break;
        default :
            Object obj = null;
            while(rs.next()) {
                rowVector = new Vector();
                for(int i = 1; i <= columnCount; i++)
                {
                    obj = rs.getObject(i);
                    // Double and Float values are formatted as decimals; any other Number, such
                    // as Integer, Long or BigDecimal, with the locale's number format.
                    if (obj instanceof Number) {
                        if (obj instanceof Double) {
                            rowVector.add(CommonUtils.formatDouble(((Double) obj).doubleValue()));
                        } else if (obj instanceof Float) {
                            rowVector.add(CommonUtils.formatFloat(((Float) obj).floatValue()));
                        } else  {
                            rowVector.add(
                                    CommonUtils.formatValue(obj));
                        }
                    }else{
                        rowVector.add(obj);
                    }                   
                }
                tempRowDataVec.add(rowVector);
            }
            if(PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX)
                itsRowDataVec.addAll(insertIndex, tempRowDataVec);
            else
                itsRowDataVec.addAll(tempRowDataVec);
            break;
        }         
        } catch(SQLException sqle) {
            sqle.printStackTrace();
        } 
        catch(Exception exc) {
            exc.printStackTrace();
        }           
        fireTableDataChanged();
    }
    
    /** Sets the new rows to the associated table depending upon the 
     * vector of vectors supplied as the argument
     * @param rowData Vector of rows
     */
    public void setModel(Vector rowData){
        // Rows are appended to itsRowDataVec, so it must be the same vector as dataVector for the
        // table to show them.
        deleteAllRows();
        itsRowDataVec.addAll(rowData);
        fireTableDataChanged();
    }

    private Vector itsPrevVector;
    private int itsSelIndex = -1;
    /** Sorts the table on the basis of selected cols id and also takes care of
     * the sort status
     * @param col column id
     */
    public void sort(int col){
        /* In app modes 9 and 7 the sort is done on the main sequences instead */
        if(PApplication.itsSeqModule.getAppMode()!=IAppParameters.TILING_MODE &&
                        PApplication.itsSeqModule.getAppMode()!=IAppParameters.GENOME_MODE)
        {            
            itsSelIndex = itsTableHeader.getTable().getSelectedRow();
            if(itsSelIndex>=0)
                itsPrevVector = dataVector.get(itsSelIndex);

            itsRowComparator.setNewColIndex(col);
            itsRowComparator.setLastColIndex(itsLastSortedColIndex);

            // The comparator is given the previous column so it can tell a repeated click on the
            // same column.
            if(itsLastSortedColIndex == col )
            {                              
                itsFlag++;
            }   
            Collections.sort(itsRowDataVec, itsRowComparator );
            itsLastSortedColIndex = col;
            // After the second click on one column the state is reset, so the following click
            // counts as a first click again.
            if (itsFlag == 1) {
                itsFlag = 0;
                itsLastSortedColIndex = -1;
        	}
            this.fireTableDataChanged();
            if(itsSelIndex>=0)
                itsSelIndex = dataVector.indexOf(itsPrevVector);
            selectLastSelRow();
        }else
            sortOnMainSeqs(col);
        }        
    
    /**
     * Same click bookkeeping as sort, with comparator mode 2 and the row vector passed in; the
     * selection is not restored here.
     */
    public void sortOnMainSeqs(int col){
        itsSelIndex = itsTableHeader.getTable().getSelectedRow();
        if(itsSelIndex>=0)
            itsPrevVector = dataVector.get(itsSelIndex);

        itsRowComparator.initComparator(col, itsLastSortedColIndex, itsRowDataVec,
                                            2);
        if(itsLastSortedColIndex == col )
        {                              
            itsFlag++;
        }   
        Collections.sort(itsRowDataVec, itsRowComparator );
        itsLastSortedColIndex = col;
        if (itsFlag == 1) {
            itsFlag = 0;
            itsLastSortedColIndex = -1;
        }
        this.fireTableDataChanged();
        if(itsSelIndex>=0)
            itsSelIndex = dataVector.indexOf(itsPrevVector);
    }
    
    public void sortInPrevSortOrder() {
        // -1 means no column has been sorted, so the sequence number column is used as the default
        // key.
        if (itsRowComparator.getNewColIndex() != -1) {
            itsRowComparator.initComparator(itsRowComparator.getNewColIndex(),
                    itsRowComparator.getLastColIndex(), itsRowDataVec,
                    2);
            Collections.sort(itsRowDataVec, itsRowComparator);
        } else {
            itsRowComparator.initComparator(GUIConstants.SEQNO_COLUMN_INDEX,
                    itsRowComparator.getLastColIndex(), itsRowDataVec,
                    2);
            Collections.sort(itsRowDataVec, itsRowComparator);
        }
        this.fireTableDataChanged();
    }
    
    /** Additional function to sort on the col of JTable associated to 
     * particular model. When isSortOrderUnchanged is true the last sorted
     * column index is kept and not replaced by the new one.
     */
    public void sort(int col, boolean isSortOrderUnchanged) {
        RowComparator comparator;
        // Uses a fresh comparator, so the click counter and the stored comparator are left
        // untouched.
        comparator = new RowComparator(col, itsLastSortedColIndex);
        Collections.sort(itsRowDataVec, comparator);
        if (!isSortOrderUnchanged)
            itsLastSortedColIndex = col;
        this.fireTableDataChanged();
    }

    public void mouseRelease() {
        itsHeaderRenderer.setPressedColumn(-1);
        itsTableHeader.repaint();
    }
    
    /** Select the entry previously selected after the resorting of column 
     * under the sort
     */
    public void selectLastSelRow() {
        /*Select last selected entry, or the first row if there was none*/
        if(itsTableHeader.getTable().getRowCount()>0)
        {
            if(itsSelIndex>=0)
                itsTableHeader.getTable().setRowSelectionInterval(itsSelIndex,
                itsSelIndex);
            else
                itsTableHeader.getTable().setRowSelectionInterval(0, 0);
        }
    }
    
    /** Marks the header column as pressed and sorts on it
     * @param col int Column Index
     */

    public int sortColumn(int col)
    {
        itsHeaderRenderer.setPressedColumn(col);
        itsHeaderRenderer.setSelectedColumn(col);

        itsTableHeader.repaint();

        /*In app mode 5 the columns after index 1 are sorted on the next column.*/
        if (PApplication.itsSeqModule.getAppMode() == IAppParameters.SYBRGREEN_MODE
                && col > 1)
            sort(col + 1);
        else 
            sort(col);
        return col;
    }
    
    public void setHeaderProperties(int col)
    {
        itsHeaderRenderer.setPressedColumn(col);
        itsHeaderRenderer.setSelectedColumn(col);
        itsTableHeader.repaint();
    }
    
    /** Sets the comparator.
     */
    public void setComparator(RowComparator rowComparator)    {
        itsRowComparator = rowComparator;
    }
    
    /** Returns the comparator
     */
    public RowComparator getRowComparator()    {
        return itsRowComparator;
    } 

    /** This starts with the find on the table data
     */
    public Object find(String searchText, int col, boolean sensitivity, int searchCriteria) {
        return findString(searchText,col,sensitivity,searchCriteria);
    }
    
    private Vector findString(String searchText, int col, boolean sensitivity, int searchCriteria) {
        Vector vec = new Vector();
        // Upper-casing both sides gives case-insensitive matching; an empty text finds nothing.
        if(!sensitivity)
            searchText = searchText.toUpperCase();
        if(searchText.length() == 0) return vec;
        String tmpString = null;
        for(int i = 0; i < getRowCount(); i++) {
            // Every cell in col must be a non-null String, or the cast or trim throws.
            tmpString = (String)getValueAt(i,col);
            tmpString = tmpString.trim();
            if(!sensitivity)
                tmpString = tmpString.toUpperCase();
            if(searchString(searchText, tmpString,searchCriteria)) {
                Vector row = new Vector();
                String seqName = (String)getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                String description = 
                    (String)getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX);
                // Result rows hold the 1-based row number as text, the accession number and the
                // definition.
                row.add(""+(i+1));
                row.add(seqName);
                row.add(description);
                vec.add(row);
            }
        }
        return vec;   
    }
    
    /** Checks whether string matches searchText depending upon the
     * searchCriteria: 0 - a word starts with it, 1 - a word ends with it,
     * 2 - the string contains it.
     */
    private boolean searchString(String searchText, String string,
            int searchCriteria) {
        boolean isFound = false;
        int index = -1;
        String tmpString = "";
        // Criteria 0 and 1 test each whitespace-separated word; 2 tests the whole trimmed string;
        // other values never match.
        StringTokenizer strToken = new StringTokenizer(string);
        String token = "";
        try {
            switch (searchCriteria) {
                case 0:
                    while (strToken.hasMoreElements()) {
                        token = strToken.nextToken();
                        isFound = token.startsWith(searchText);
                        if (isFound)
                            break;
                    }
                    break;
                case 1:
                    while (strToken.hasMoreElements()) {
                        token = strToken.nextToken();
                        isFound = token.endsWith(searchText);
                        if (isFound)
                            break;
                    }
                    break;
                    case    2 :
                        index = string.indexOf(searchText);
                        if(index>-1)
                            isFound = true;
                    break;
            }
        } catch (NoSuchElementException nsee) {
            nsee.printStackTrace();
        }
        return isFound;
    }
    
    /** A case insensitive search on the table data
     */
    private Vector findIgnoreCase(String searchText, int col, int searchCriteria) {
        String temp;       
        boolean isFound = false;
        // Same as findString with sensitivity false.
        String modSearchText = searchText.toUpperCase();
        String tmpString = null;
        Vector vec = new Vector();
        if(modSearchText.length() == 0) return vec;
        int length=getRowCount();
        for(int i = 0; i < length; i++) {
            tmpString = (String)getValueAt(i,col);
            tmpString = tmpString.trim();
            tmpString = tmpString.toUpperCase();
            if(searchString(modSearchText, tmpString,
                    searchCriteria)) {
                Vector row = new Vector();
                String seqName = (String)getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                String description = 
                    (String)getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX);
                row.add(""+(i+1));
                row.add(seqName);
                row.add(description);
                vec.add(row);
            }
        }
        return vec;   
    }

    /** A case sensitive search on the table data
     */
    private Vector findCaseSensitive(String searchText, int col) {
        Vector vec = new Vector();
        int index = -1;  
        if(searchText.length() == 0) return vec;
        int length = getRowCount();
        String tmpString = null;
        for(int i = 0; i < length; i++) {
            tmpString =  (String)getValueAt(i,col);
            tmpString = tmpString.trim();
            index = tmpString.indexOf(searchText);            
            if(index>-1) {
                Vector row = new Vector();
                String seqName = (String)getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX);
                String description = 
                    (String)getValueAt(i, GUIConstants.DEFINITION_COLUMN_INDEX);
                row.add(""+(i+1));
                row.add(seqName);
                row.add(description);
                vec.add(row);
            }
        }
        return vec;
    }
 
    public Vector find(String searchText, int colIndex[])
    {
        Vector vec = new Vector();
        // The text is upper-cased but cell values are not, so only upper-case cell text can match.
        String modSearchText = searchText.toUpperCase();
        int length = getRowCount();
        for(int i = 0; i < length; i++) {
            String seqName = (String)getValueAt(i, colIndex[0]);
            String description = 
                (String)getValueAt(i, colIndex[1]);
            
            if(modSearchText.length()>0 && seqName.indexOf(modSearchText)>-1 ||
                modSearchText.length()>0 && description.indexOf(modSearchText)>-1)
            {
                Vector row = new Vector();                
                row.add(seqName);
                row.add(description);
                // Unlike findString, the 1-based row number is an Integer and comes last.
                row.add(new Integer(i+1));
                vec.add(row);
            } 
        }
        return vec;                                  
    }
        
    
    private class HeaderListener extends MouseAdapter {
        public HeaderListener() {
        }
        
        /*Stop the mouse press event in case of sorting of columns*/
        public void mousePressed(MouseEvent e){
            
        }
        
        public void mouseReleased(MouseEvent e) {
        	// columnAtPoint returns -1 outside any column, and that value is passed to sortColumn.
        	int col = itsTableHeader.columnAtPoint(e.getPoint());
        	sortColumn(col);
        	mouseRelease();
        }
    }

    public Vector getColVector() {
        return itsColVector;
    }
    
    
    /** Returns the number of enabled rows i.e. excluding disabled rows in the 
     * table.
     */
    public int getEnabledRowCount() {
        int rowCount = getRowCount();
        if(PApplication.APP_INDEX!=IAppParameters.AD_APP_INDEX)
            return rowCount;
        
        int enableCount = 0;
        // Counts rows from the bottom while the status is 1; e.g. statuses 0,0,1,1 give 4 - 2 = 2.
        for(int index = rowCount-1; index >=0; index--, enableCount++) {
            Integer seqStatus = (Integer)getValueAt(index, 
                                                GUIConstants.SEQSTATUS_COLUMN_INDEX);
            // The status column must hold a non-null Integer.
            if(seqStatus.intValue() != IAppParameters.SEQSTATUS_DISABLED)
                break;
        }
        return rowCount - enableCount;   
    }
    
    /** @return int
     */
    public int getLastSortedColIndex() {
        return itsLastSortedColIndex;
    }

}
