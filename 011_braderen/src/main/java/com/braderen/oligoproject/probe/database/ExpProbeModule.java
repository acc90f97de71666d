/*
 * Stores and reads a sequence's expression-probe results through SQL templates fetched by name
 * from the EXPRESSIONPROBE section of the query manager. Rows are keyed by sequence number and
 * probe number, and most methods also filter on the app mode read from PApplication.itsSeqModule
 * at each call. add replaces the current mode's probes and numbers the new ones on from the
 * highest stored probe number; the getters then serve the probe table, export result sets and
 * single-probe lookups. Search-type and search-error rows are kept beside the probes with
 * update-then-insert, and the delete methods clear all three kinds together. Most SQL failures are
 * printed and the method returns its default value.
 */
package com.braderen.oligoproject.probe.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.probe.data.Probe;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ExpProbeModule extends AbstractOligoModule
{
	public ExpProbeModule()
	{
		// Every named query below is looked up under this section, so it must match the section
		// name in the query manager's configuration.
		itsSectionName = "EXPRESSIONPROBE";
	}
	
	/**
	 * Replaces the checked and unchecked probes of one sequence for the current mode, because the
	 * mode-scoped delete runs first. theList must hold only Probe objects, since each element is
	 * cast.
	 */
	@Override
	public void add(List theList, int theSeqNo)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		// The delete also clears this mode's search-type and error rows, so a new run starts with
		// no stale search state.
		delete(theSeqNo, myMode);
		
		try
		{
			// New probes are numbered from the highest stored number plus one. For example, if the
			// sequence already holds probes up to 7, a list of three is saved as 8, 9 and 10.
			int myOldProbeNo = getLastProbeNo(theSeqNo);
			
			for(int i=0; i<theList.size(); i++)
			{
				Probe myProbe = (Probe)theList.get(i);
				
				// The template is fetched and a new statement is prepared for every probe, not
				// once before the loop.
				String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				
				PreparedStatement myPrepQuery = PAppDataBase.getDatabase().getPreparedStatement(myTblQuery);
				
				// Parameters 1 and 2 are the key, 3 to 18 come from setQueryParam, and 19 to 22
				// are the checked flag, the probe status, the initial blast status and the mode.
				myPrepQuery.setInt(1, theSeqNo);
				myPrepQuery.setInt(2, myOldProbeNo+1);
				setQueryParam(myPrepQuery, myProbe);
				myPrepQuery.setInt(19, myProbe.getChecked());
				myPrepQuery.setString(20, myProbe.getStatus());
				// Every new probe starts with the NOT_PERF blast status. getDataVector shows any
				// other value as the completed label, and updateProbeBlastStatus overwrites it.
				myPrepQuery.setString(21, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
				myPrepQuery.setInt(22, myMode);
				
				myPrepQuery.executeUpdate();
				
				myOldProbeNo++;
			}
		}
		catch(Exception myExp){myExp.printStackTrace();}
	}
	
	/**
	 * Returns the first column of the first row for this sequence, or 0 when there is no row, so
	 * the first probe of a fresh sequence gets number 1.
	 */
	public int getLastProbeNo(int theSeqNo)
	{
		int myProbeNo = 0;
		
		String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LAST_PROBENO_FOR_SEQNO_QRY");
		HashMap myMap = new HashMap();
		myMap.put("#SEQNO#", theSeqNo+"");
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
		
		ResultSet myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
		
		try
		{
			myRS.next();
			
			// With no row the read throws SQLException, which is caught, so myProbeNo keeps 0. A
			// SQL NULL is also read by getInt as 0.
			myProbeNo = myRS.getInt(1);
		}
		catch(SQLException myExp){myExp.printStackTrace();}
		
		return myProbeNo;
	}
	
	/**
	 * Fills parameters 3 to 18 of the insert statement, which add prepares. Any SQLException is
	 * only printed, and add then goes on to execute the statement.
	 */
	private void setQueryParam(PreparedStatement thePreparedStatement, Object obj)
	{
		Probe myProbe = (Probe)obj;
		
		try
		{
			thePreparedStatement.setInt(3, myProbe.getType());
			thePreparedStatement.setFloat(4, myProbe.getRating());
			thePreparedStatement.setString(5, myProbe.getBases());
			thePreparedStatement.setInt(6, myProbe.getstartPos());
			thePreparedStatement.setInt(7, myProbe.getLength());
			thePreparedStatement.setFloat(8, myProbe.getTm());
			thePreparedStatement.setFloat(9, myProbe.getGCPer());
			
			// Each hairpin and dimer pair is reduced to one value, and that value is written to
			// both slots. The lower free energy wins: intr -2.5 and 3'-end -4.1 give -4.1 for
			// parameters 10 and 11. The higher bond status wins: 1 and 2 give 2 for parameters 12
			// and 13.
			float myCompairedHP = Math.min(myProbe.getHPDgIntr(), myProbe.getHPDg3End());
			
			thePreparedStatement.setFloat(10, myCompairedHP);
			thePreparedStatement.setFloat(11, myCompairedHP);
			
			int myHPBondStatus = Math.max(myProbe.getHPBondIntr(),myProbe.getHPBond3End());
			
			thePreparedStatement.setInt(12, myHPBondStatus);
			thePreparedStatement.setInt(13, myHPBondStatus);
			
			float myCompairedDimer = Math.min(myProbe.getDimerDgIntr(), myProbe.getDimerDg3End());
			
			thePreparedStatement.setFloat(14, myCompairedDimer);
			thePreparedStatement.setFloat(15, myCompairedDimer);
			
			int myDimerBondStatus = Math.max(myProbe.getDimerBondIntr(),myProbe.getDimerBond3End());
			
			thePreparedStatement.setInt(16, myDimerBondStatus);
			thePreparedStatement.setInt(17, myDimerBondStatus);
			thePreparedStatement.setInt(18, myProbe.getRunLength());
		}
		catch(SQLException myExp){myExp.printStackTrace();}
	}
	
	/**
	 * Removes the probes, search types and errors of one sequence for every mode, because only
	 * #SEQNO# is filled, not #MODE#.
	 */
	@Override
	public void delete(int theSeqNo)
	{
		String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		
		HashMap myMap = new HashMap();
		myMap.put("#SEQNO#", theSeqNo+"");
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
		
		PAppDataBase.getDatabase().executeUpdate(myQuery);
		
		String myTblTypeQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SEARCHTYPE_QRY");
		
		HashMap myTypeMap = new HashMap();
		myTypeMap.put("#SEQNO#", theSeqNo+"");
		
		String myTypeQuery = PAppDataBase.getQueryManager().getQuery(myTblTypeQuery, myTypeMap);
		
		PAppDataBase.getDatabase().executeUpdate(myTypeQuery);
		
		String myTblErrQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		
		HashMap myErrMap = new HashMap();
		myErrMap.put("#SEQNO#", theSeqNo+"");
		
		String myErrQuery = PAppDataBase.getQueryManager().getQuery(myTblErrQuery, myErrMap);
		
		PAppDataBase.getDatabase().executeUpdate(myErrQuery);
		
		// The module from getRCondModuleInstance is cleared for the same sequence, with 0 passed
		// as its second argument.
		DBModuleFactory.getRCondModuleInstance().delete(theSeqNo, 0);
	}
	
	/**
	 * Same three deletes as delete(int), but limited to one mode through the #MODE# placeholder.
	 * add calls this before inserting.
	 */
	public void delete(int theSeqNo, int theMode)
	{
		String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_PROPS_QRY");
		
		HashMap myMap = new HashMap();
		myMap.put("#SEQNO#", theSeqNo+"");
		myMap.put("#MODE#", theMode+"");
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
		
		PAppDataBase.getDatabase().executeUpdate(myQuery);
		
		String myTblTypeQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_SEARCHTYPE_QRY");
		
		HashMap myTypeMap = new HashMap();
		myTypeMap.put("#SEQNO#", theSeqNo+"");
		myTypeMap.put("#MODE#", theMode+"");
		
		String myTypeQuery = PAppDataBase.getQueryManager().getQuery(myTblTypeQuery, myTypeMap);
		
		PAppDataBase.getDatabase().executeUpdate(myTypeQuery);
		
		String myTblErrQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_ERR_QRY");
		
		HashMap myErrMap = new HashMap();
		myErrMap.put("#SEQNO#", theSeqNo+"");
		myErrMap.put("#MODE#", theMode+"");
		
		String myErrQuery = PAppDataBase.getQueryManager().getQuery(myTblErrQuery, myErrMap);
		
		PAppDataBase.getDatabase().executeUpdate(myErrQuery);
		
		DBModuleFactory.getRCondModuleInstance().delete(theSeqNo, 0);
	}
	
	/**
	 * Bulk delete of probes, search types and errors for many sequences. Unlike the
	 * single-sequence versions, it does not touch the RCond module. An empty list sends no SQL,
	 * and each element must be an Integer.
	 */
	public void delete(List theSeqs)
	{
		if(theSeqs.size() > 0)
		{
			// Sequence numbers are sent in chunks of at most 500. For example, 1203 sequences give
			// three rounds with i at 0, 500 and 1000, holding 500, 500 and 203 numbers.
			for(int i=0; i<theSeqs.size(); i+=500)
			{
				String mySeqNoStr = " ";
				int j;
				for(j=0; (i+j)<theSeqs.size() && j < 500; j++)
				{
					int myTempSeqNo = ((Integer)theSeqs.get(j+i)).intValue();
					
					mySeqNoStr += myTempSeqNo+",";
				}
				
				// Cuts the trailing comma, so the numbers 4 and 7 become " 4,7", ready for the
				// #SEQNO# list placeholder.
				mySeqNoStr = mySeqNoStr.substring(0, mySeqNoStr.length()-1);
				
				String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
				
				HashMap myMap = new HashMap();
				myMap.put("#SEQNO#" , mySeqNoStr);
				
				String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
				
				PAppDataBase.getDatabase().executeUpdate(myQuery);
				
				myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_SEARCHTYPE_QRY");
				
				myMap = new HashMap();
				myMap.put("#SEQNO#" , mySeqNoStr);
				
				myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
				
				PAppDataBase.getDatabase().executeUpdate(myQuery);
				
				myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_ERR_QRY");
				
				myMap = new HashMap();
				myMap.put("#SEQNO#" , mySeqNoStr);
				
				myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
				
				PAppDataBase.getDatabase().executeUpdate(myQuery);
			}
		}
	}
	
	/**
	 * Builds the probe-table rows from the checked probes of the current mode. Each row is: 0
	 * strand label; 1 to 9 rating through run length; 10 blast status or the completed label; 11
	 * RELPOSSTART; 12 probe number; 13 the raw type as an Integer.
	 */
	@Override
	public Vector getDataVector(int theSeqNo)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		Vector myVec = new Vector();
		
		// Column map 0 turns the logical names below into the real column names used to read the
		// result set.
		HashMap myColNames = getColNamesMap(0);
		
		String[] myParams = 
		{
			getColumnName(myColNames, "RATING"),
			getColumnName(myColNames, "SEQBASE"),
			getColumnName(myColNames, "STARTPOS"),
			getColumnName(myColNames, "LENGTH"),
			getColumnName(myColNames, "TM"),
			getColumnName(myColNames, "GCPER"),
			getColumnName(myColNames, "HPDGINTR"),
			getColumnName(myColNames, "DIMERDGINTR"),
			getColumnName(myColNames, "RUNLENGTH"),
			getColumnName(myColNames, "BLASTSTATUS"),
			getColumnName(myColNames, "PROBENO")
		};

		String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		
		HashMap myMap = new HashMap();
		myMap.put("#SEQNO#", theSeqNo+"");
		myMap.put("#PB_CHECKED#", "1");
		myMap.put("#MODE#", myMode+"");
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
		
		try
		{
			ResultSet myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
			
			while(myRS.next())
			{
				Vector myTempVec = new Vector();
				
				// The type is read once and used twice: as the strand label at the front of the
				// row and as the Integer at the end.
				int myTypeStatus = myRS.getInt(getColumnName(myColNames, "TYPE"));				//Type of probe
				
				myTempVec.add(CommonUtils.getStrandLabel(myTypeStatus));
				
				for(int i=1; i <= myParams.length; i++)							//Retrieve the column values in the order of myParams
				{
					myTempVec.add(CommonUtils.formatValue(myRS.getObject(myParams[i-1])));
				}
				
				// Index 10 holds the BLASTSTATUS value: index 0 is the type, then the eleven
				// myParams columns fill indexes 1 to 11 in order. Any value other than
				// SEARCH_STATUS[NOT_PERF] is swapped for the underlined label, and a null status fails
				// the String cast and ends the loop.
				if(!((String)myTempVec.get(10)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))			//If the blast status is not the initial one, show an underlined "Complete"
				{
					String myStatus = "<HTML><U>Complete</U></HTML>";
					myTempVec.remove(10);
					myTempVec.add(10 ,myStatus);
				}
				
				// Inserting at index 11 moves PROBENO from 11 to 12. RELPOSSTART is read by its
				// literal name rather than through the column map.
				myTempVec.add(11 ,CommonUtils.formatValue(myRS.getObject("RELPOSSTART")));
				
				myTempVec.add(new Integer(myTypeStatus));
				
				myVec.add(myTempVec);
			}
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myVec;
	}
	
	/**
	 * Upserts the search type of one probe for the current mode. It tries an update first and
	 * inserts only when no row changed. The two statements take their parameters in different
	 * orders.
	 */
	public void addProbeSearchType(int theSeqNo, String theType, int theProbeNo)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEARCHTYPE_QRY");
		
		try
		{
			PreparedStatement myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
	
			myPS.setString(1, theType);
			myPS.setInt(2, theProbeNo);
			myPS.setInt(3, theSeqNo);
			myPS.setInt(4, myMode);
	
			int myNo = PAppDataBase.getDatabase().executeUpdate(myPS);
	
			if(myNo==0)
			{
				myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_SEARCHTYPE_QRY");
				myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
	
				myPS.setInt(1, theSeqNo);
				myPS.setString(2, theType);
				myPS.setInt(3, theProbeNo);
				myPS.setInt(4, myMode);
				
				PAppDataBase.getDatabase().executeUpdate(myPS);
			}
		}
		catch(Exception myExp){myExp.printStackTrace();}
	}
		
	/**
	 * Joins the SEQBASE values of the checked probes of the current mode, with theProbe filling
	 * the #SEQNO# placeholder. Rows "ACGT" and "TTAG" give "ACGT , TTAG , ", trimmed to "ACGT ,
	 * TTAG ". With no rows, "" is returned.
	 */
	public String getProbeCopySeq(int theProbe)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		String mySeq = "";
		try
		{
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
			
			HashMap myMap = new HashMap();
			myMap.put("#SEQNO#", theProbe+"");
			myMap.put("#PB_CHECKED#", "1");
			myMap.put("#MODE#", myMode+"");
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
			
			ResultSet myResult = PAppDataBase.getDatabase().executeQuery(myQuery);
			while(myResult.next())
			{	
				mySeq +=myResult.getString(1);
				mySeq +=" , ";
			}
			
			// The cut is made at the last comma, so the space before it stays. If a base string
			// itself contained a comma, the cut would land inside it.
			if(mySeq.lastIndexOf(",")!=-1)
			mySeq = mySeq.substring(0,mySeq.lastIndexOf(","));
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return mySeq;
	}
	
	/**
	 * Returns the first column of the first row for the current mode, or 0 when there is no row.
	 * As in getProbeCopySeq, theProbe fills #SEQNO#.
	 */
	public int getProbeType(int theProbe)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		int myType = 0;
		try
		{
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROBETYPE_QRY");
			
			HashMap myMap = new HashMap();
			myMap.put("#SEQNO#", theProbe+"");
			myMap.put("#MODE#", myMode+"");
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(myQuery);
			if(rs.next())	
				myType = rs.getInt(1);
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myType;
	}
	
	/**
	 * The strand type (TYPE: 0 sense, 1 anti-sense) of one probe of the sequence; 0 when there is
	 * no such probe.
	 */
	public int getProbeType(int theSeqNo, int theProbeNo)
	{
		// Unlike the mode-scoped getProbeType, this one passes no mode, only the sequence and
		// probe numbers.
		int myType = 0;
		try
		{
			String myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROBETYPE_ON_PROBENO_QRY");
			PreparedStatement myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
			myPS.setInt(1, theSeqNo);
			myPS.setInt(2, theProbeNo);
			ResultSet rs = myPS.executeQuery();
			if(rs.next())
				myType = rs.getInt(1);
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myType;
	}
	
	/**
	 * The numbers of the checked probes of the sequence in the current mode, in the order the probe
	 * table shows them (see getDataVector): the sense probes, then the anti-sense ones, each by
	 * probe number.
	 */
	public List getSortedProbeNums(int theSeqNo)
	{
		List myProbeNoList = new ArrayList();
		try
		{
			String myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SORTED_PROBENOS_QRY");
			PreparedStatement myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
			myPS.setInt(1, theSeqNo);
			myPS.setInt(2, PApplication.itsSeqModule.getAppMode());
			ResultSet rs = myPS.executeQuery();
			while(rs.next())
				myProbeNoList.add(new Integer(rs.getInt(1)));
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myProbeNoList;
	}
	
	/**
	 * Loops through every row and keeps the value of the last one. It returns "" when the sequence
	 * has no search type in the current mode.
	 */
	public String getProbeSearchType(int theProbe)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		String mySearchType = "";
		try
		{
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEARCHTYPE_QRY");
			
			HashMap myMap = new HashMap();
			myMap.put("#SEQNO#", theProbe+"");
			myMap.put("#MODE#", myMode+"");
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(myQuery);
			
			while(rs.next())	
				mySearchType = rs.getString(1);
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return mySearchType;		
	}
	
	/**
	 * Returns the open result set of unchecked (PB_CHECKED 0) probes for the current mode. The
	 * caller reads it and owns it.
	 */
	@Override
	public ResultSet getAlternateRS(int theSeqNo)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
		
		HashMap myMap = new HashMap();
		myMap.put("#SEQNO#", theSeqNo+"");
		myMap.put("#PB_CHECKED#", "0");
		myMap.put("#MODE#", myMode+"");
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
		return PAppDataBase.getDatabase().executeQuery(myQuery);
	}
	
	/**
	 * Same filter as getAlternateRS, but uses the template that also yields relative positions.
	 */
	public ResultSet getAltRSWithRelPos(int theSeqNo)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_RELPOS_PROPS_QRY");

		HashMap myMap = new HashMap();
		myMap.put("#SEQNO#", theSeqNo+"");
		myMap.put("#PB_CHECKED#", "0");
		myMap.put("#MODE#", myMode+"");
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
		return PAppDataBase.getDatabase().executeQuery(myQuery);
	}
	
	/**
	 * Loads one stored probe by sequence and probe number, with no mode filter. If there is no row
	 * or the query fails, a new, unfilled Probe is returned rather than null.
	 */
	public Probe getProbeResult(int theSeqNo, int theProbeNo)
	{
		Probe myProbe = new Probe();
		
		try
		{
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROBES_ON_PROBENO_QRY");

			HashMap myColNames = getColNamesMap(0);
			
			HashMap myMap = new HashMap();
			myMap.put("#SEQNO#", theSeqNo+"");
			myMap.put("#PB_NO#", theProbeNo+"");
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
	
			ResultSet myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
			
			if(myRS.next())
			{
				myProbe.setSeqNo(myRS.getInt(getColumnName(myColNames, "SEQNO")));
				myProbe.setProbeNo(myRS.getInt(getColumnName(myColNames, "PROBENO")));
				myProbe.setType(myRS.getInt(getColumnName(myColNames, "TYPE")));
				myProbe.setRating(myRS.getInt(getColumnName(myColNames, "RATING")));
				myProbe.setBases(myRS.getString(getColumnName(myColNames, "SEQBASE")));
				myProbe.setStartPos(myRS.getInt(getColumnName(myColNames, "STARTPOS")));
				myProbe.setLength(myRS.getByte(getColumnName(myColNames, "LENGTH")));
				myProbe.setTm(myRS.getFloat(getColumnName(myColNames, "TM")));
				myProbe.setGCPer(myRS.getFloat(getColumnName(myColNames, "GCPER")));
				
				// Both hairpin free-energy columns are read back separately. Because add writes
				// one shared value to parameters 10 and 11, they hold the same value for probes
				// saved by add.
				myProbe.setHPDgIntr(myRS.getFloat(getColumnName(myColNames, "HPDGINTR")));
				myProbe.setHPDg3End(myRS.getFloat(getColumnName(myColNames, "HPDG3END")));
	
				myProbe.setHPBondIntr(myRS.getInt(getColumnName(myColNames, "HPBONDINTR")));
				myProbe.setHPBond3End(myRS.getInt(getColumnName(myColNames, "HPBOND3END")));
	
				myProbe.setDimerDgIntr(myRS.getFloat(getColumnName(myColNames, "DIMERDGINTR")));
				myProbe.setDimerDg3End(myRS.getFloat(getColumnName(myColNames, "DIMERDG3END")));
	
				myProbe.setDimerBondIntr(myRS.getInt(getColumnName(myColNames, "DIMERBONDINTR")));
				myProbe.setDimerBond3End(myRS.getInt(getColumnName(myColNames, "DIMERBOND3END")));
				myProbe.setRunLength(myRS.getInt(getColumnName(myColNames, "RUNLENGTH")));
				myProbe.setChecked(myRS.getInt(getColumnName(myColNames, "CHECKED")));
				myProbe.setStatus(myRS.getString(getColumnName(myColNames, "STATUS")));
			}
		}
		catch(Exception myExp){myExp.printStackTrace();}
		return myProbe;
	}
	
	/**
	 * Writes the checked flag 1 to theCheckedNo and 0 to theUnCheckedNo within one sequence, with
	 * no mode filter. If the two numbers are equal, the second update wins and the probe ends up
	 * unchecked.
	 */
	public void updateProbeStatus(int theSeqNo, int theCheckedNo, int theUnCheckedNo)
	{
		String myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
		
		try
		{
			PreparedStatement myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
			
			myPS.setInt(1, 1);
			myPS.setInt(2, theSeqNo);
			myPS.setInt(3, theCheckedNo);
			
			PAppDataBase.getDatabase().executeUpdate(myPS);
			
			myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_UNCHK_PROPS_QRY");
			
			myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
			
			myPS.setInt(1, 0);
			myPS.setInt(2, theSeqNo);
			myPS.setInt(3, theUnCheckedNo);
			
			PAppDataBase.getDatabase().executeUpdate(myPS);
		}
		catch(Exception myExp){myExp.printStackTrace();}
	}
	
	public String getSearchError(int theSeqNo)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		String mySearchError="";
		
		try
		{
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
			
			HashMap myMap = new HashMap();
			myMap.put("#SEQNO#", theSeqNo+"");
			myMap.put("#MODE#", myMode+"");
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
	
			ResultSet myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
	
			if(myRS.next())
			{
				// This reads through column map 1, while the probe reads use map 0.
				mySearchError = myRS.getString(getColumnName(1, "ERROR"));
			}
		}
		catch(SQLException myExp){myExp.printStackTrace();}
		
		return mySearchError;
	}
	
	/**
	 * Upserts the search error of the sequence for the current mode: an update first, then an
	 * insert when it changed nothing.
	 */
	public void addSearchError(int theSeqNo, String theError)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		
		int myNo = 0;
		
		try
		{
			PreparedStatement myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
	
			myPS.setString(1, theError);
			myPS.setInt(2, theSeqNo);
			myPS.setInt(3, myMode);
	
			myNo = PAppDataBase.getDatabase().executeUpdate(myPS);
		}
		catch(SQLException myExp){myExp.printStackTrace();}
		
		// myNo also stays 0 when the update throws, so a failed update still leads to an insert
		// attempt.
		if(myNo ==0)
		{
			myQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
			
			try
			{
				PreparedStatement myPS = PAppDataBase.getDatabase().getPreparedStatement(myQuery);
		
				myPS.setInt(1, theSeqNo);
				myPS.setString(2, theError);
				myPS.setInt(3, myMode);
				
				PAppDataBase.getDatabase().executeUpdate(myPS);
			}
			catch(SQLException myExp){myExp.printStackTrace();}
		}
	}
	
	/**
	 * Export of the checked probes of the chosen sequences. The column list "[SEQNO, TM]" becomes
	 * " SEQNO, TM " for #COLUMNSSET#, and [3, 8] becomes "(3, 8)" for #SEQNOSET#. Returns null if
	 * building or running the query fails.
	 */
	@Override
	public ResultSet getExportRS(List theCheckList, List theSelSeqList)
	{
		ResultSet myRS = null;
		
		try
		{
			String myParams = theCheckList.toString().replace('[', ' ').replace(']', ' ');
			
			String mySelSeqs = theSelSeqList.toString().replace('[', '(').replace(']', ')');
			
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
	
			HashMap myMap = new HashMap();
			myMap.put("#COLUMNSSET#", myParams);
			myMap.put("#PB_CHECKED#", "1");
			myMap.put("#SEQNOSET#", mySelSeqs);
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
			
			myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myRS;
	}
	
	/**
	 * Same substitutions as getExportRS, but no #PB_CHECKED# is filled, so the template's own
	 * filter applies.
	 */
	public ResultSet getAllExportRS(List theCheckList, List theSelSeqList)
	{
		ResultSet myRS = null;
		try
		{
			String myParams = theCheckList.toString().replace('[', ' ').replace(']', ' ');
			
			String mySelSeqs = theSelSeqList.toString().replace('[', '(').replace(']', ')');
			
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_ALL_QRY");
	
			HashMap myMap = new HashMap();
			myMap.put("#COLUMNSSET#", myParams);
			myMap.put("#SEQNOSET#", mySelSeqs);
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
			
			myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myRS;
	}
	
	/**
	 * Builds the same column and sequence lists, for the error-export template.
	 */
	public ResultSet getExportErrorRS(List theCheckList, List theSelSeqList)
	{
		ResultSet myRS = null;
		
		try
		{
			String myParams = theCheckList.toString().replace('[', ' ').replace(']', ' ');
			
			String mySelSeqs = theSelSeqList.toString().replace('[', '(').replace(']', ')');
			
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
	
			HashMap myMap = new HashMap();
			myMap.put("#COLUMNSSET#", myParams);
			myMap.put("#SEQNOSET#", mySelSeqs);
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
			
			myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myRS;
	}
	
	public ResultSet getExportNotPerfRS(List theCheckList, List theSelSeqList)
	{
		ResultSet myRS = null;
		
		try
		{
			String myParams = theCheckList.toString().replace('[', ' ').replace(']', ' ');
			
			// Only this method builds the sequence list through CommonUtils.formatAsTuple rather than toString.
			String mySelSeqs = CommonUtils.formatAsTuple(theSelSeqList).replace('[', '(').replace(']', ')');
			
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
	
			HashMap myMap = new HashMap();
			myMap.put("#COLUMNSSET#", myParams);
			myMap.put("#SEQNOSET#", mySelSeqs);
			
			String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
			
			myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
		}
		catch(Exception myExp){myExp.printStackTrace();}
		
		return myRS;
	}
	
	/**
	 * Returns the numbers of the checked probes of the current mode: all of them when isAll is
	 * set, otherwise only the first row's.
	 */
	public List getProbeNum(int theSeqNo, boolean isAll)
	{
		int myMode = PApplication.itsSeqModule.getAppMode();
		
		int myProbeNo = -1;
		
		String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROBENO_QRY");
			
		HashMap myMap = new HashMap();
		myMap.put("#SEQNO#", theSeqNo+"");
		myMap.put("#PB_CHECKED#", "1");
		myMap.put("#MODE#", myMode+"");
		
		String myQuery = PAppDataBase.getQueryManager().getQuery(myTblQuery, myMap);
		
		ResultSet myRS = PAppDataBase.getDatabase().executeQuery(myQuery);
		
		List myProbeNoList = new ArrayList();
		
		try
		{
			if(isAll)
			{
				while(myRS.next())
				{
					myProbeNo = myRS.getInt(getColumnName(0, "PROBENO"));
					
					myProbeNoList.add(new Integer(myProbeNo));
				}
			}
			else
			{
				// If there is no row, the read that follows throws SQLException, which is only
				// printed, so the list comes back empty.
				myRS.next();
				
				myProbeNo = myRS.getInt(getColumnName(0, "PROBENO"));
				
				myProbeNoList.add(new Integer(myProbeNo));
			}
		}
		catch(SQLException myExp){myExp.printStackTrace();}
		return myProbeNoList;
	}
	
	public String getProbeSeq(int theSeq , int theProbeNo)
	{
		String mySeq="";
		try
		{
			// The literal query reads PROBEPROPERTIES directly, with no mode filter, and joins and
			// trims the bases the same way as getProbeCopySeq.
			String sql = "SELECT SEQBASE FROM PROBEPROPERTIES WHERE SEQNO = "+theSeq+" AND PROBENO = "+theProbeNo;
			ResultSet myResult = PAppDataBase.getDatabase().executeQuery(sql);
			while(myResult.next())
			{
				mySeq +=myResult.getString(1);
				mySeq +=" , ";
			}
			
			if(mySeq.lastIndexOf(",")!=-1)
			mySeq = mySeq.substring(0,mySeq.lastIndexOf(","));
		}
		catch(Exception ex){ex.printStackTrace();}
		return mySeq;
	}
	
	/**
	 * Overwrites the blast status of one probe. Any value other than SEARCH_STATUS[NOT_PERF] is
	 * shown as the completed label by getDataVector.
	 */
	public void updateProbeBlastStatus(int theSeqNo, int theProbeNo, String theStatus)
	{
		try
		{
			String myTblQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_BLAST_STATUS_QRY");
			
			PreparedStatement myPS = PAppDataBase.getDatabase().getPreparedStatement(myTblQuery);
			
			myPS.setString(1, theStatus);
			myPS.setInt(2, theSeqNo);
			myPS.setInt(3, theProbeNo);
			
			myPS.executeUpdate();
		}
		catch(Exception myExp){myExp.printStackTrace();}
	}
}
