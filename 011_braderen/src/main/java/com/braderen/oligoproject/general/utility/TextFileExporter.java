/*
 * Writes query results to a tab-separated text file, one output line per database row or stored
 * row list, with a tab after every cell including the last. The constructor opens the file, the
 * header and content methods write lines straight to it, and close flushes and releases it. When
 * well IDs are on, each data line is prefixed with plate, row and column taken from a shared
 * running counter, while error lines carry the mapper's error label instead and do not advance it.
 * The two map-building methods group rows by the id in their first column so that
 * exportSortedResults can later write the groups in a caller-chosen order.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.WellID;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TextFileExporter extends AbstractExporter
{

    /**
     * Separator written after every value, so each line ends with a trailing tab and a reader
     * splitting on it sees one extra empty field.
     */
    public static final String COL_SEPERATOR = "\t";
    
    /**
     * One-based position passed to wellIdOf; it is shared by every method that writes a well ID,
     * so numbering carries on across calls instead of restarting, e.g. three rows from addContent
     * followed by two from exportSortedResults use positions 1 to 5.
     */
    private int itsWPlatePrimerCount  = 1;
    private ExportOutputInfo itsExportOutputInfo;
    private PrintWriter itsWriter;
    /**
     * Filled by addContentToMap and read by exportSortedResults, so the maps must be populated
     * before the sorted export runs; keys are the Integer ids from the first result column.
     */
    private Map itsSeqDataMap         = new TreeMap();
    /**
     * Same grouping as itsSeqDataMap but for search-message rows, used by exportSortedResults
     * whenever an id has no entry in the data map.
     */
    private Map itsSeqErrorMap        = new TreeMap();
    
    public TextFileExporter(ExportOutputInfo anExportFileInfo,boolean aHasWellID,ProgressBarModel aProgressBarModel) throws IOException
    {
        itsExportOutputInfo = anExportFileInfo;
        hasWellID           = aHasWellID;
        itsPrgBarModel      = aProgressBarModel;

        // Any existing file at the target path is removed first, so every export starts from an
        // empty file rather than appending.
        File aFile = new File(itsExportOutputInfo.getExportFile());
        if(aFile.exists())
            aFile.delete();
        FileWriter afw = new FileWriter(aFile);
        itsWriter = new PrintWriter(afw);
    }
    
    @Override
    public void addExportHeader(List aHeaderList)
    {
        String aStrHeader = "";
        // Each label is followed by a separator and the line is ended once, giving a single header
        // line that lines up with the data columns only if the caller includes labels for the
        // well-ID columns.
        for(Iterator anIterator = aHeaderList.iterator();anIterator.hasNext();)
        {
            String aLabel = (String)anIterator.next();
            itsWriter.print(aLabel+COL_SEPERATOR);
        }
        itsWriter.println();
    }
    
    @Override
    public void addContent(ResultSet aResultSet)
    {
        try
        {
           ResultSetMetaData aResultSetMetaData = aResultSet.getMetaData();
           int itsColCount = aResultSetMetaData.getColumnCount();
           String aUnicode = "";
           int nUnicode = 0;
           while(aResultSet.next())
           {
                // Interruption is checked before each row, so stopping leaves the rows already
                // written in the file and the writer still open for close.
                if(itsPrgBarModel.isIntrupted())
                    break;
                String value = "";
                if(hasWellID)
                {
                    //Generate WellID
                    WellID aWellID = itsWellIdMapper.wellIdOf((itsWPlatePrimerCount++));
                    value = aWellID.getPlateId() + COL_SEPERATOR + aWellID.getRowNo() + COL_SEPERATOR+ aWellID.getColNo() + COL_SEPERATOR;
                    itsWriter.print(value);
                }
                
                new Object();
                for(int i=1;i<=itsColCount;i++)
                {
                    Object anObj = aResultSet.getObject(i);  
                    // Null cells become an empty string so the column count per line stays
                    // constant.
                    if(anObj != null)
                        value = CommonUtils.formatValue(anObj);
                    else
                        value = "";
                    itsWriter.print(value + COL_SEPERATOR);
                }
                itsWriter.println();
                // Progress advances by one per written row.
                itsPrgBarModel.updateCurrentValue(1);
           }
        }
        catch(Exception e)
        {
            // Any failure, including from the result set, is only printed; lines written before it
            // stay in the file and the method returns normally.
            e.printStackTrace();
        }
    }
    
    @Override
    public void addContent(ResultSet aResultSet,List aList)
    {
    	try
        {
           ResultSetMetaData aResultSetMetaData = aResultSet.getMetaData();
           int itsColCount = aResultSetMetaData.getColumnCount();
           int mseqDirInd = 0;
           // Without a break the last column named METHYLSEQTYPE wins; if none exists the index
           // stays 0, which no loop index from 1 matches, so every column is formatted normally.
           for(int i=1;i<=itsColCount;i++)
           {
        	   if(aResultSetMetaData.getColumnName(i).equals("METHYLSEQTYPE"))
        		   mseqDirInd = i;      	          	   
           }
           String aUnicode = "";
           int nUnicode = 0;
           while(aResultSet.next())
           {
                if(itsPrgBarModel.isIntrupted())
                    break;
                String value = "";
                if(hasWellID)
                {
                    //Generate WellID
                    WellID aWellID = itsWellIdMapper.wellIdOf((itsWPlatePrimerCount++));
                    value = aWellID.getPlateId() + COL_SEPERATOR + aWellID.getRowNo() + COL_SEPERATOR+ aWellID.getColNo() + COL_SEPERATOR;
                    itsWriter.print(value);
                }
                
                new Object();
                for(int i=1;i<=itsColCount;i++)
                {
                    Object anObj = aResultSet.getObject(i);
                    if(i==mseqDirInd)
                    {
                    	value = new String();
                    	// The code is compared as the text formatValue returns, so 2, 3, 22, 33,
                    	// 222 and 333 map to the six bundle labels and any other code or a null
                    	// cell is written as an empty string.
                    	if(anObj != null)
                    	{
                    		String typeStr = CommonUtils.formatValue(anObj);
                    		//get sense or antisense column
                    		if(typeStr.equals("2"))
                    		{
                    			value = MenuBundle.getValue("M_SENSE"); 
                    		}
                    		else if(typeStr.equals("3"))
                    		{
                    			value = MenuBundle.getValue("M_ANTI_SENSE"); 
                    		}
                    		else if(typeStr.equals("22"))
                    		{
                    			value = MenuBundle.getValue("UM_SENSE"); 
                    		}
                    		else if(typeStr.equals("33"))
                    		{
                    			value = MenuBundle.getValue("UM_ANTI_SENSE"); 
                    		}
                    		else if(typeStr.equals("222"))
                    		{
                    			value = MenuBundle.getValue("UT_SENSE"); 
                    		}
                    		else if(typeStr.equals("333"))
                    		{
                    			value = MenuBundle.getValue("UT_ANTI_SENSE"); 
                    		}
                    	}
                    }
                    else
                    {
                    if(anObj != null)
                        value = CommonUtils.formatValue(anObj);
                    else
                        value = "";
                    }
                    itsWriter.print(value + COL_SEPERATOR);
                }
                itsWriter.println();
                itsPrgBarModel.updateCurrentValue(1);
           }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void addScorpionContent(ResultSet aResultSet)
    {
        try
        {
           ResultSetMetaData aResultSetMetaData = aResultSet.getMetaData();
           int itsColCount = aResultSetMetaData.getColumnCount();
           String aUnicode = "";
           int nUnicode = 0;
           while(aResultSet.next())
           {
                if(itsPrgBarModel.isIntrupted())
                    break;
                String value = "";
                if(hasWellID)
                {
                    //Generate WellID
                    WellID aWellID = itsWellIdMapper.wellIdOf((itsWPlatePrimerCount++));
                    value = aWellID.getPlateId() + COL_SEPERATOR + aWellID.getRowNo() + COL_SEPERATOR+ aWellID.getColNo() + COL_SEPERATOR;
                    itsWriter.print(value);
                }
                
                new Object();
                // TYPE is read per row before the loop; a null or non-numeric TYPE throws, the
                // catch reports it and no further rows are written.
                int seqType = Integer.parseInt(aResultSet.getObject("TYPE").toString());
                for(int i=1;i<=itsColCount;i++)
                {
                    Object anObj = aResultSet.getObject(i);  
                    if(anObj != null)
                        value = CommonUtils.formatValue(anObj);
                    else
                        value = "";
                    String columnLabel = aResultSetMetaData.getColumnLabel(i);
                    // Sense and antisense labels are opposite: a type of 0, 2 or 3 gives sense
                    // "(Standard)" and antisense "(Scorpions®)", while any other type, e.g. 1,
                    // gives sense "(Scorpions®)" and antisense "(Standard)".
                    if(columnLabel.equals("SENSESEQBASE"))
                    {
                        if(seqType != 0 && seqType != 2 && seqType != 3)
                        	value +=" (" + "Scorpions" + "\u00ae" + ")";
                        else
                        	value +=" (Standard)";
                    }
                    if(columnLabel.equals("ANTISEQBASE"))
                    {
                        if(seqType != 0 && seqType != 2 && seqType != 3)
                        	value +=" (Standard)";
                        else
                        	value +=" (" + "Scorpions" + "\u00ae" + ")";
                    }
                    // The TYPE column is still read for the labels above but is left out of the
                    // line, so each line has one cell fewer than the result set has columns.
                    if(!columnLabel.equals("TYPE"))
                    	itsWriter.print(value + COL_SEPERATOR);
                }
                itsWriter.println();
                itsPrgBarModel.updateCurrentValue(1);
           }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void addContent(ResultSet aSeqResultSet ,ResultSet aCompResultSet)
    {
        try
        {
           ResultSetMetaData aResultSetMetaData = aSeqResultSet.getMetaData();
           int itsColCount = aResultSetMetaData.getColumnCount();
           String aUnicode = "";
           int nUnicode = 0;
           // Short-circuit evaluation means the component set is advanced only when the sequence
           // set produced a row, and the loop ends as soon as either set is exhausted.
           while(aSeqResultSet.next() && aCompResultSet.next())
           {
                if(itsPrgBarModel.isIntrupted())
                    break;
                String value = "";
                if(hasWellID)
                {
                    //Generate WellID
                    WellID aWellID = itsWellIdMapper.wellIdOf((itsWPlatePrimerCount++));
                    // One well ID is written for the pair, so the component line that follows has
                    // no well-ID prefix.
                    value = aWellID.getPlateId() + COL_SEPERATOR + aWellID.getRowNo() + COL_SEPERATOR+ aWellID.getColNo() + COL_SEPERATOR;
                    itsWriter.print(value);
                }
                new Object();
                for(int i=1;i<=itsColCount;i++)
                {
                    Object anObj = aSeqResultSet.getObject(i);  
                    if(anObj != null)
                        value = CommonUtils.formatValue(anObj);
                    else
                        value = "";
                    itsWriter.print(value + COL_SEPERATOR);
                }
                itsWriter.println();
                // Progress advances twice per pair, once for each written line.
                itsPrgBarModel.updateCurrentValue(1);
                
                new Object();
                // The column count comes from the sequence set's metadata, so the component set
                // must have at least that many columns or getObject throws and the catch ends the
                // export.
                for(int i=1;i<=itsColCount;i++)
                {
                    Object anObj = aCompResultSet.getObject(i);  
                    if(anObj != null)
                        value = CommonUtils.formatValue(anObj);
                    else
                        value = "";
                    itsWriter.print(value + COL_SEPERATOR);
                }
                itsWriter.println();
                itsPrgBarModel.updateCurrentValue(1);
           }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void addBeaconContent(ResultSet aResultSet)
    {
        try
        {
           ResultSetMetaData aResultSetMetaData = aResultSet.getMetaData();
           int itsColCount = aResultSetMetaData.getColumnCount();
           String aUnicode = "";
           int nUnicode = 0;
           while(aResultSet.next())
           {
                if(itsPrgBarModel.isIntrupted())
                    break;
                String value = "";
                if(hasWellID)
                {
                    //Generate WellID
                    WellID aWellID = itsWellIdMapper.wellIdOf((itsWPlatePrimerCount++));
                    value = aWellID.getPlateId() + COL_SEPERATOR + aWellID.getRowNo() + COL_SEPERATOR+ aWellID.getColNo() + COL_SEPERATOR;
                    itsWriter.print(value);
                }
                
                new Object();
                // the last two columns are not exported
                for(int i=1;i<=itsColCount-2;i++)
                {
                    Object anObj = aResultSet.getObject(i);  
                    // For a NASBA primer search the antisense cell is prefixed with the
                    // T7RNAPOLYMERASE bundle text and the PURINESEQ value; string concatenation
                    // turns a null part into the text "null" and leaves anObj non-null, so the
                    // null branch below no longer applies to that cell.
                    if(aResultSetMetaData.getColumnLabel(i).equals("ANTISEQBASE") && (Integer)aResultSet.getObject("SEARCHTYPE") ==IAppParameters.NASBA_PRIMER_SEARCH)
                    {
                        Object aPurineseq = aResultSet.getObject("PURINESEQ");
                        anObj = BeaconBundle.getValue("T7RNAPOLYMERASE") + aPurineseq + anObj;
                    }
                    if(anObj != null)
                        value = CommonUtils.formatValue(anObj);
                    else
                        value = "";
                    itsWriter.print(value + COL_SEPERATOR);
                }
                itsWriter.println();
                itsPrgBarModel.updateCurrentValue(1);
           }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void addSearchMessage(ResultSet aResultSet)
    {
        try
        {
           ResultSetMetaData aResultSetMetaData = aResultSet.getMetaData();
           int itsColCount = aResultSetMetaData.getColumnCount();
           String aUnicode = "";
           while(aResultSet.next())
           {
                if(itsPrgBarModel.isIntrupted())
                    break;
                String value = "";
                if(hasWellID)
                {
                    //Generate WellID    
                    value = itsWellIdMapper.getErrorLabel() + COL_SEPERATOR + itsWellIdMapper.getErrorLabel() + COL_SEPERATOR+ itsWellIdMapper.getErrorLabel() + COL_SEPERATOR;
                    itsWriter.print(value);
                }
                
                new Object();
                for(int i=1;i<=itsColCount;i++)
                {
                    Object anObj = aResultSet.getObject(i);  
                    if(aResultSetMetaData.getColumnLabel(i).equals("ANTISEQBASE"))
                    {
                        boolean aHasSupFlag = false;
                        ResultSetMetaData supResultSetMetaData = aResultSet.getMetaData();
                        // The metadata is scanned for SEARCHTYPE before reading it by name, so
                        // message sets without that column skip the NASBA prefix instead of
                        // throwing.
                        for(int j=0;j<supResultSetMetaData.getColumnCount();j++)
                            if(supResultSetMetaData.getColumnName(j+1).equals("SEARCHTYPE"))
                                aHasSupFlag = true;
                        
                        if(aHasSupFlag && (Integer)aResultSet.getObject("SEARCHTYPE") ==IAppParameters.NASBA_PRIMER_SEARCH)
                        {
                            Object aPurineseq = aResultSet.getObject("PURINESEQ");
                            anObj = BeaconBundle.getValue("T7RNAPOLYMERASE") + aPurineseq + anObj;
                        }
                    }
                    // There is no null check here, unlike the other content methods, so null cells
                    // are passed straight to CommonUtils.formatValue.
                    value = CommonUtils.formatValue(anObj);
                    itsWriter.print(value + COL_SEPERATOR);
                }
                itsWriter.println();
                itsPrgBarModel.updateCurrentValue(1);
           }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void addSearchMessage(List aList)
    {
        String value = "";
        
        // Interruption is tested in the loop condition, so the check runs before each row rather
        // than inside it.
        for(Iterator aRowIterator = aList.iterator();aRowIterator.hasNext() && !itsPrgBarModel.isIntrupted();)
        {
            if(hasWellID)
            {
                //Generate WellID 
                value = itsWellIdMapper.getErrorLabel() + COL_SEPERATOR + itsWellIdMapper.getErrorLabel() + COL_SEPERATOR+ itsWellIdMapper.getErrorLabel() + COL_SEPERATOR;
                itsWriter.print(value);
            }
            
            // Each element of the outer list must itself be a List of cell values.
            List aRowList = (List)aRowIterator.next();
            for(Iterator aColIter = aRowList.iterator();aColIter.hasNext();)
            {
	            // Cells are written with toString rather than formatValue; this method has no try
	            // block, so a null cell raises a NullPointerException to the caller.
	            Object anObj = aColIter.next();  
	            value = anObj.toString();	               
            	itsWriter.print(value + COL_SEPERATOR);
            }
            itsWriter.println();
            itsPrgBarModel.updateCurrentValue(1);
        }
   
    }

    
    @Override
    public void close() throws IOException 
    {
        // Flushing before closing writes out anything still buffered in the PrintWriter.
        itsWriter.flush();
        itsWriter.close();
    }
    
    @Override
    public String getErrorMsg()
    {
        // The message is the application name followed by a space and the EXCEL_NOT_FOUND bundle
        // text.
        return PApplication.APP_NAME + " " + MSGBundle.getValue("EXCEL_NOT_FOUND");
    }

    @Override
    public String getErrorTitle()
    {
        return MSGBundle.getValue("EXCEL_ERROR_TITLE");
    }

	@Override
	public void exportSortedResults(List aSortList) 
	{
		try
        {
            
			int j = 0;
			// aSortList sets the output order, not the TreeMap ordering; each entry is an id
			// looked up first in the data map and then in the error map.
			for(int i =0;i< aSortList.size() && !itsPrgBarModel.isIntrupted();i++)
			{
				List aList = (List)itsSeqDataMap.get(aSortList.get(i));
				// An id with a data entry is exported as results; otherwise the error map is used,
				// and an id found in neither passes null to exportErrResults, whose size call
				// throws so the catch stops the whole export.
				if(aList != null)
					exportSearchResults(aList);
				else
					exportErrResults((List)itsSeqErrorMap.get(aSortList.get(i)));
	            // Progress advances once per id, not per row written for that id.
	            itsPrgBarModel.updateCurrentValue(1);
			}
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }//end try
	}

	/**
	 * Writes every stored row of one id, giving each a fresh well ID from the shared counter and
	 * blank cells for nulls.
	 */
	private void exportSearchResults(List aSeqList)
	{
	   String value = "";
       for(int j =0;j < aSeqList.size();j++)
       {
       		if(hasWellID)
            {
	            //Generate WellID
	            WellID aWellID = itsWellIdMapper.wellIdOf((itsWPlatePrimerCount++));
	            value = aWellID.getPlateId() + COL_SEPERATOR + aWellID.getRowNo() + COL_SEPERATOR+ aWellID.getColNo() + COL_SEPERATOR;
	            itsWriter.print(value);
            }

            List aRowList = (List)aSeqList.get(j);
            new Object();
            for(int i =0;i < aRowList.size();i++)
            {
            	    
	            Object anObj = aRowList.get(i);
     			if(anObj != null)
                    value = CommonUtils.formatValue(anObj);
                else
                    value = "";
                itsWriter.print(value + COL_SEPERATOR);
            } 
            itsWriter.println();
       }
	}
	
	/**
	 * Writes every stored message row of one id with the error label in place of a well ID, so the
	 * counter is not advanced.
	 */
	private void exportErrResults(List aSeqList)
	{
	   String value = "";
       for(int j =0;j < aSeqList.size();j++)
       {
       		if(hasWellID)
            {
	            //Generate WellID
	            value = itsWellIdMapper.getErrorLabel() + COL_SEPERATOR + itsWellIdMapper.getErrorLabel() + COL_SEPERATOR+ itsWellIdMapper.getErrorLabel() + COL_SEPERATOR;
	            itsWriter.print(value);
            }

            List aRowList = (List)aSeqList.get(j);
            new Object();
            for(int i =0;i < aRowList.size();i++)
            {
            	    
	            Object anObj = aRowList.get(i);
     			if(anObj != null)
                    value = CommonUtils.formatValue(anObj);
                else
                    value = "";
                itsWriter.print(value + COL_SEPERATOR);
            }            
            itsWriter.println();
       }
	}
	
	@Override
	public void addContentToMap(ResultSet aResultSet) 
	{
		try
        {
           // Rows are grouped by consecutive runs of equal first-column values, so the query must
           // return each id's rows together; a repeated id after another id starts a new list that
           // replaces the earlier one at put. Example: ids 5, 5, 7 give {5: [row1, row2], 7:
           // [row3]}.
           int j = 0;
           int itsColCount = aResultSet.getMetaData().getColumnCount();
           List aSeqList = new ArrayList();
           Integer seqID = null;
           
           while(aResultSet.next())
           {
           		
                List aRowList = new ArrayList();
                Object anObj = aResultSet.getObject(1);  
                // The first row seeds seqID, so it matches itself below and no empty list is
                // stored for it.
                if(seqID == null)
                {
                    int val = aResultSet.getInt(1);
                 	seqID = new Integer(val);
                }
                // rows are grouped by the sequence id in the first column
                if(!anObj.equals(seqID))
                {
                	itsSeqDataMap.put(seqID,aSeqList);
                	int val = aResultSet.getInt(1);
                	seqID = new Integer(val);
	               	aSeqList = new ArrayList(); 
                }
	            // Column 1 is left out of the stored row, so later exports write only the
	            // remaining columns.
	            for(int i=2;i<= itsColCount;i++)
	            {
		            anObj = aResultSet.getObject(i);  
                	aRowList.add(anObj);	               
                }
	            aSeqList.add(aRowList);
           }
           // Stores the last group; with an empty result set seqID is still null here, and a
           // TreeMap with natural ordering rejects a null key, which the catch reports.
           itsSeqDataMap.put(seqID,aSeqList);
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }//end try
	}
	
	
	@Override
	public void addSearchMsgToMap(ResultSet aResultSet) 
	{
		try
        {
           int j = 0;
           int itsColCount = aResultSet.getMetaData().getColumnCount();
           List aSeqList = new ArrayList();
           Integer seqID = null;
           
           // Same grouping as addContentToMap, with the same need for rows ordered by the first
           // column, but the groups go to the error map used for message rows.
           while(aResultSet.next())
           {
                List aRowList = new ArrayList();
                Object anObj = aResultSet.getObject(1);  
                if(seqID == null)
                {
                    int val = aResultSet.getInt(1);
                 	seqID = new Integer(val);
                }
                // As in addContentToMap, a first-column object that is not an Integer never equals
                // seqID, so each such row closes the previous group.
                if(!anObj.equals(seqID))
                {
                	itsSeqErrorMap.put(seqID,aSeqList);
                	int val = aResultSet.getInt(1);
                	seqID = new Integer(val);
	               	aSeqList = new ArrayList(); 
                }
	            for(int i=2;i<= itsColCount;i++)
	            {
		            anObj = aResultSet.getObject(i);  
                	aRowList.add(anObj);	               
                }
	            aSeqList.add(aRowList);
           }
           // Final group is stored after the loop because groups are otherwise only stored when a
           // new id appears.
           itsSeqErrorMap.put(seqID,aSeqList);
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }//end try
	}

}
