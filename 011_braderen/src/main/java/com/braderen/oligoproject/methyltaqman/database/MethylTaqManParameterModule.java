/*
 * Stores, removes and loads methyl TaqMan search parameters for one sequence number, using SQL
 * templates looked up under a single query section. add clears the rows for the sequence and then
 * inserts one row through a prepared statement with 18 bound values. delete and the read methods
 * instead place the seq no into the template text through the #SEQNO# placeholder. Reading
 * rebuilds a parameter object from the first returned row, and the existence check asks whether
 * that query returns any row.
 */
package com.braderen.oligoproject.methyltaqman.database;

import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
<H3>Description</H3>
<P>
MethylTaqManParameterModule for TaqMan parameters
</P>
 */
public class MethylTaqManParameterModule extends AbstractDataModule
{
	/**
	 * Section key passed to the query manager; every query in this module is looked up under it.
	 */
	String itsSectionName = "METHYLTAQMANSEARCHPARAMS";
	
	//Default Constructor
	public MethylTaqManParameterModule()
	{
	}
	
	/**
	Saves the MethylTaq parameters for a seq No, replacing any existing ones;
	parameterFor selects which start/end range entry is stored.
	*/
	public void add(MethylTaqManParameters prbParam, int seqNo, int parameterFor, Map filterMap)
	{
		try
		{
			// Clearing first keeps one stored parameter set per sequence, so calling add twice for
			// a seq no replaces the earlier row.
			this.delete(seqNo);
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
			
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			
			pstmt.setInt(1, seqNo);	
			pstmt.setInt(2, prbParam.getMinLength());
			pstmt.setInt(3, prbParam.getMaxLength());
			 
			// Only the range entry at index parameterFor is saved. For example, parameterFor 1
			// stores startRange[1] and endRange[1], and an index past the array end throws before
			// the insert runs.
			pstmt.setInt(4,prbParam.getStartRange()[parameterFor]);
			pstmt.setInt(5,prbParam.getEndRange()[parameterFor]);
			
			pstmt.setFloat(6, prbParam.getIdealTm());
			pstmt.setFloat(7, prbParam.getTmTolerance());
			pstmt.setFloat(8, prbParam.getMethylTqPrmTmDiff());	
			pstmt.setFloat(9, prbParam.getMethylTqPrmTmDiffTol());
			pstmt.setFloat(10, prbParam.getHairpinInternalDG());
			pstmt.setFloat(11, prbParam.getHairpin3EndDG());			
			pstmt.setFloat(12, prbParam.getSelfDimerInternalDG());
			pstmt.setFloat(13, prbParam.getSelfDimer3EndDG());			
			pstmt.setInt(14, prbParam.getMaxRunLen());			
			pstmt.setFloat(15, prbParam.getMultiplexDGlimit());
			pstmt.setInt(16, prbParam.getMaxPriMethylTqDiff());
			pstmt.setInt(17, prbParam.getAlternateOligoCount());
			pstmt.setInt(18, prbParam.getMethylTaqManMinCGcount());							
			pstmt.executeUpdate();
			
		}
		catch (SQLException sqlexcep)
		{
			sqlexcep.printStackTrace();
			// The stack trace is printed and the failure is rethrown unchecked, so callers must
			// not assume the row was written.
			throw new RuntimeException(sqlexcep);
		}
	}

	@Override
	public void delete(int seqNo)
	{
		String query = "";
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		HashMap params = new HashMap();          
		// The seq no is placed into the query text by placeholder substitution, not bound as a
		// statement parameter.
		params.put("#SEQNO#", seqNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);
		PAppDataBase.getDatabase().executeUpdate(query);
	}	

    public ResultSet getTaqManParamRS(int seqNo)
    {
		String query = "";
		try
		{
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
			
			HashMap params = new HashMap();
			params.put("#SEQNO#", seqNo+"");
			
			// A second getQuery call with a map replaces each placeholder key in the template text
			// with its value.
			query = PAppDataBase.getQueryManager().getQuery(query, params);	            
			}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		return PAppDataBase.getDatabase().executeQuery(query);
    }

    public MethylTaqManParameters getTaqManParamObject(int seqNo) throws SQLException
	{
		MethylTaqManParameters prbParam = new MethylTaqManParameters();
		
		try
		{	
			ResultSet rs = getTaqManParamRS(seqNo);
			// Column names are resolved through this map, so the labels below are lookup keys for
			// getColumnName.
			HashMap colNamesMap = getColNamesMap(0);
			
			// Only the first row is read; if there is none, the freshly constructed object is
			// returned with its default values.
			if (rs.next())
			{	
				prbParam.setMinLength(rs.getInt(this.getColumnName(colNamesMap,"PROBEMINLENGTH")));
				prbParam.setMaxLength(rs.getInt(this.getColumnName(colNamesMap,"PROBEMAXLENGTH")));
				
				// Each range is stored as a single entry, so it comes back as a one-element array.
				// A value saved with parameterFor 1 is therefore read back at index 0.
				int[] startRange = new int[1];
				startRange[0] = rs.getInt(this.getColumnName(colNamesMap,"STARTRANGE"));
				prbParam.setStartRange(startRange);
				
				int[] endRange = new int[1];
				endRange[0] = rs.getInt(this.getColumnName(colNamesMap,"ENDRANGE"));				
				prbParam.setEndRange(endRange);				
				
				prbParam.setIdealTm(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQ_IDEALTM")));
				prbParam.setTmTolerance(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQ_TMTOLERANCE")));				
				prbParam.setMethylTqPrmTmDiff(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQPRMTMDIFF")));
				prbParam.setMethylTqPrmTmDiffTol(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQPRMTMDIFFTOLERANCE")));
				
				prbParam.setHairpinInternalDG(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQ_HAIRPININTERNALDG")));
				prbParam.setHairpin3EndDG(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQ_HAIRPIN3ENDDG")));
				
				prbParam.setSelfDimerInternalDG(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQ_SELFDIMERINTERNALDG")));
				prbParam.setSelfDimerDG3EndDG(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQ_SELFDIMER3ENDDG")));
				
				prbParam.setMaxRunLen(rs.getInt(this.getColumnName(colNamesMap,"METHYLTQ_MAXRUNLEN")));
				prbParam.setMultiplexDGlimit(rs.getFloat(this.getColumnName(colNamesMap,"METHYLTQ_MULTIPLEXDGLIMIT")));
				prbParam.setMaxPriMethylTqDiff(rs.getInt(this.getColumnName(colNamesMap,"MAXPRITQDIFF")));
				prbParam.setAlternateOligoCount(rs.getInt(this.getColumnName(colNamesMap,"METHYLTQ_ALTERNATEOLIGOCOUNT")));
				prbParam.setMethylTaqManMinCGcount(rs.getInt(this.getColumnName(colNamesMap,"CPGCOUNT")));				
			}
			rs.close();
		}
		catch (Exception ex)
		{
			// Errors are only printed, so the caller may get a partly filled object instead of an
			// exception.
			ex.printStackTrace();			
		} 
		
		return prbParam;
	}
    
    /**
	Function to return whether parameters for the seqNo and parameterFor
	exists?
	*/
	public boolean isTaqManParametersExist(int seqNo, int parameterFor)
	{
		// This reuses the read template; the #PARAMETERFOR# value only takes effect if that
		// template contains the placeholder.
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
		HashMap params = new HashMap();          
		params.put("#SEQNO#", seqNo+""); 
		params.put("#PARAMETERFOR#", parameterFor+"");
		query = PAppDataBase.getQueryManager().getQuery(query, params);	            
		
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		
		boolean isExist = false;
		
		try
		{            
			// The loop drains the result set, and any single row is enough to make the result
			// true.
			while(rs.next())
				isExist = true;

		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		return isExist;		
	}	
}
