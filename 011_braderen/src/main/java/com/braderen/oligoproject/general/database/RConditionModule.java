/*
 * Stores and reads reaction conditions per sequence and condition type, and per multiplex group,
 * in the database. The SQL text for each operation comes from the "RCOND" section of the shared
 * QueryManager. Writes use an update-then-insert pattern. Reads and deletes fill "#SEQNO#" and
 * "#RCONDITIONTYPE#" placeholders by text substitution before executing. SQL errors on add and
 * read are printed and not rethrown.
 */
package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class RConditionModule extends AbstractParamModule
{
	
	public RConditionModule()	
	{
		// Selects the query section that every QueryManager lookup in this class uses.
		itsSectionName = "RCOND";
	}
	
	@Override
	public void add(int theSeqNo, int theRConditionType, Object theConditionNumber)
	{
		String aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_PROPS_QRY");
        try
		{
            PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQueryStr);
            // Parameter positions follow each query's placeholder order: condition first for the
            // update, last for the insert.
            aPStmt.setObject(1, theConditionNumber);
            aPStmt.setInt(2,theSeqNo);
            aPStmt.setInt(3,theRConditionType);
            int aCount = PAppDataBase.getDatabase().executeUpdate(aPStmt);
            
            if (aCount == 0)
                {
                
                aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQueryStr);
		
                aPStmt.setInt(1,theSeqNo);
                aPStmt.setInt(2,theRConditionType);
				aPStmt.setObject(3, theConditionNumber);
		
                PAppDataBase.getDatabase().executeUpdate(aPStmt);
            }
        }
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
		}
	}	
	
	/**
	 * Stores the conditions a sequence was searched with as a member of a multiplex group, one row
	 * per group, sequence and condition type.
	 */
	public void add(int theMuxGroupNo, int theSeqNo, int theRConditionType, Object theConditions)
	{
		try
		{
			String aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_MUX_PROPS_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQueryStr);
			aPStmt.setObject(1, theConditions);
			aPStmt.setInt(2, theSeqNo);
			aPStmt.setInt(3, theRConditionType);
			aPStmt.setInt(4, theMuxGroupNo);
			// A count of zero means no row exists yet for this group, sequence and type, so the
			// insert query runs with its own parameter order.
			if (PAppDataBase.getDatabase().executeUpdate(aPStmt) == 0)
			{
				aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_MUX_PROPS_QRY");
				aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQueryStr);
				aPStmt.setInt(1, theSeqNo);
				aPStmt.setInt(2, theRConditionType);
				aPStmt.setObject(3, theConditions);
				aPStmt.setInt(4, theMuxGroupNo);
				PAppDataBase.getDatabase().executeUpdate(aPStmt);
			}
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
		}
	}

	/**
	 * Returns the conditions the multiplex group was searched with; null when none are stored.
	 */
	public Object getParamForMuxSeT(int theMuxGroupNo)
	{
		Object aRetValue = null;
		try
		{
			String aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MUX_RCOND_QRY");
			PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQueryStr);
			aPStmt.setInt(1, theMuxGroupNo);
			ResultSet aRS = aPStmt.executeQuery();
			// Only the first matching row is read.
			if (aRS.next())
			{
				aRetValue = aRS.getObject(getColumnName(0, "REACTIONCONDITION"));
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return aRetValue;
	}

	@Override
	public Object getParam(int theSeqNo, int theRConditionType)
	{
		String aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RCOND_QRY");
		
		HashMap aMap = new HashMap();
		aMap.put("#SEQNO#",theSeqNo+"");
		aMap.put("#RCONDITIONTYPE#",theRConditionType+"");

		aQueryStr = PAppDataBase.getQueryManager().getQuery(aQueryStr,aMap);
		Object aRetValue = null;
		
		try
		{
			ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQueryStr);
			String aColName = getColumnName(0, "REACTIONCONDITION");
			
			// When several rows match, the value from the last row is returned; with no rows the
			// result stays null.
			while(aRS.next())
			{
				aRetValue = aRS.getObject(aColName);       
			}
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return aRetValue;
	}
	
	@Override
	public void delete(int theSeqNo)
	{
		String aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		
		HashMap aMap = new HashMap();
		aMap.put("#SEQNO#",theSeqNo+"");
		
		aQueryStr = PAppDataBase.getQueryManager().getQuery(aQueryStr,aMap);
		
		PAppDataBase.getDatabase().executeUpdate(aQueryStr);
	}	
    
    /**
     * Deletes rows for many sequence numbers in batches of at most 500, each batch being one
     * comma-separated list. For example, 1200 numbers run as batches of 500, 500 and 200.
     */
    public void delete(List theLst)
	{
        if(theLst.size() > 0)
        {
            int aRows = 0;
            // The outer step uses aRows as the inner loop leaves it, which is the size of the
            // batch just built.
            for(int i = 0; i < theLst.size(); i+=aRows)
            {
                String aSeqNoStr = " ";
                for(aRows = 0; (i+aRows) < theLst.size() && aRows < 500; aRows++)
                {
                    aSeqNoStr += ((Integer)theLst.get(aRows + i)).intValue()+",";
                }
                // Drops the trailing comma, so numbers 3 and 7 give " 3,7".
                aSeqNoStr = aSeqNoStr.substring(0, aSeqNoStr.length() -1);
            
            
                String aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
                HashMap aMap = new HashMap();
                aMap.put("#SEQNO#",aSeqNoStr);

                aQueryStr = PAppDataBase.getQueryManager().getQuery(aQueryStr,aMap);
                PAppDataBase.getDatabase().executeUpdate(aQueryStr);
            }
        }
	}	
	
    @Override
    public void delete(int theSeqNo,int theRConditionType)
	{
		String aQueryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_ON_TYPE_QRY");
		
		HashMap aMap = new HashMap();
		aMap.put("#SEQNO#",theSeqNo+"");
		aMap.put("#RCONDITIONTYPE#",theRConditionType+"");

		aQueryStr = PAppDataBase.getQueryManager().getQuery(aQueryStr,aMap);
		
		PAppDataBase.getDatabase().executeUpdate(aQueryStr);
	}	
}
