/*
 * Stores and reads scorpion primer pairs and primer-search error messages for a sequence number,
 * using queries looked up by key in the SCORPIONPRIMER section of the query manager. Writes go
 * through add, which first calls delete and then inserts one row per pair, with setQueryParam
 * filling the shared parameter slots between the sequence and pair numbers and the checked/status
 * slots. Reads either return an open ResultSet to the caller or map a row back into a PrimerPair
 * through getPrimerPair(ResultSet). A pair flagged as checked (value 1) counts as the selected
 * pair; updateSelectedPrimerPair moves that flag and the "best" queries filter on it.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ScorpionPrimerModule extends AbstractPrimerModule
{
	public ScorpionPrimerModule()
	{
		// Every query lookup in this class is keyed by this section name, except the beacon-type
		// lookup in getDataVector, which reads from the SCORPION section.
		itsSectionName = "SCORPIONPRIMER";
	}

	/**
	 * Replaces all stored pairs for seqNo with the pairs in theList; an empty list leaves the
	 * sequence with no pair rows at all.
	 */
	public void add(List theList, int seqNo)
	{
		// Deleting first makes the call a full replacement, so pair numbers left over from an
		// earlier, longer list cannot survive.
		delete(seqNo);
		
		try
		{
			// The try wraps the whole loop, so an exception on one pair stops the remaining pairs
			// from being inserted while the ones already written stay in place.
			for(int i=0; i<theList.size(); i++)
			{
				PrimerPair aPair = (PrimerPair)theList.get(i);
				// The query text and prepared statement are fetched again for every pair, so each
				// insert starts from a freshly prepared statement.
				String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				PreparedStatement insertPS = PAppDataBase.getDatabase().getPreparedStatement(qry);
				// Add the seq no and primer pair no to the prepared statement
				insertPS.setInt(1, seqNo);
				// The pair number is the list index, so a list of three pairs is stored as pairs
				// 0, 1 and 2.
				insertPS.setInt(2, i);
				// Add the primer pair stuff to the prepared statement
				setQueryParam(insertPS, aPair);

				// add the isChecked and status value to the prepared statement
				insertPS.setInt(46, aPair.getChecked());
				// Slots 3 to 45 are filled by setQueryParam, which leaves 46 and 47 free for these
				// two values; the ADD_PROPS_QRY placeholders must follow this same order.
				insertPS.setString(47, aPair.getStatus());
				
				// Insert the primer pair to the DB
				PAppDataBase.getDatabase().executeUpdate(insertPS);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Records errStr as the search error for seqNo, updating the existing error row if there is
	 * one and inserting a new row otherwise.
	 */
	public void addPrimerSearchError(int seqNo, String errStr)
	{
		// First try and update the error string
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		// Starting at zero means a failed update is handled the same way as an update that matched
		// no row, so the insert below is attempted.
		int rows = 0;
		try
		{
			PreparedStatement updatePS = PAppDataBase.getDatabase().getPreparedStatement(qry);
			// set all the parameters to the prepared statement
			updatePS.setString(1, errStr);
			// seqno
			updatePS.setInt(2, seqNo);
			// return the number of affected rows
			rows = updatePS.executeUpdate();
		}
		catch(SQLException se)
		{
			se.printStackTrace();
		}
		// Check if updating the error string was unsuccessful
		if (rows == 0)
		// If no record was found to be updated because of the seqno in the query then insert new record.
		{
			// Parameter order is reversed from the update: here the sequence number comes first
			// and the error text second.
			qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
			try
			{
				PreparedStatement insertPS = PAppDataBase.getDatabase().getPreparedStatement(qry);
				// Set the seq id & error string
				insertPS.setInt(1, seqNo);
				insertPS.setString(2, errStr);
				// Insert into the database
				insertPS.executeUpdate();
			}
			catch(SQLException se)
			{
				se.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes the stored pairs and the error row for seqNo, then the related rcond records,
	 * passing 13 as the second argument.
	 */
	public void delete(int seqNo)
	{
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		HashMap hs = new HashMap();
		// The sequence number is turned into text and put in place of the #SEQNO# placeholder in
		// the query string, rather than bound as a statement parameter.
		hs.put("#SEQNO#", seqNo+"");
		qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
		PAppDataBase.getDatabase().executeUpdate(qry);
		
		// The same placeholder map is reused because the error delete query needs only the
		// sequence number as well.
		qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
		PAppDataBase.getDatabase().executeUpdate(qry);		

		// Delete the rcond records.
		DBModuleFactory.getRCondModuleInstance().delete(seqNo, 13);
	}
	
	/**
	 * Binds the 43 primer-pair values to parameters 3 to 45: 17 sense-primer values, then 17
	 * antisense values in the same order, then 9 pair-level values.
	 */
	protected void setQueryParam(PreparedStatement insertPS, Object obj) 
	{
		PrimerPair aPair = (PrimerPair)obj;
		// An SQLException here is only printed, so add still binds slots 46 and 47 and runs the
		// insert with whatever was set.
		try
		{
			// Add sense primer 
			insertPS.setFloat(3, aPair.getSensePrimer().getRating());
			insertPS.setString(4, aPair.getSensePrimer().getBases());
			insertPS.setInt(5, aPair.getSensePrimer().getstartPos());
			insertPS.setInt(6, aPair.getSensePrimer().getLength());
			insertPS.setFloat(7, aPair.getSensePrimer().getTm());
			insertPS.setFloat(8, aPair.getSensePrimer().getGCPer());
			insertPS.setFloat(9, aPair.getSensePrimer().getHPDgIntr());
			insertPS.setFloat(10, aPair.getSensePrimer().getHPDg3End());
			insertPS.setFloat(11, aPair.getSensePrimer().getDimerDgIntr());
			insertPS.setFloat(12, aPair.getSensePrimer().getDimerDg3End());
			insertPS.setInt(13, aPair.getSensePrimer().getRunLength());
			insertPS.setInt(14, aPair.getSensePrimer().getGCClamp());
			insertPS.setFloat(15, aPair.getSensePrimer().get3EndDg());
			insertPS.setInt(16, aPair.getSensePrimer().getHPBondIntr());
			insertPS.setInt(17, aPair.getSensePrimer().getHPBond3End());
			insertPS.setInt(18, aPair.getSensePrimer().getDimerBondIntr());
			insertPS.setInt(19, aPair.getSensePrimer().getDimerBond3End());
			// Add antisense primer 
			insertPS.setFloat(20, aPair.getAntiSensePrimer().getRating());
			insertPS.setString(21, aPair.getAntiSensePrimer().getBases());
			insertPS.setInt(22, aPair.getAntiSensePrimer().getstartPos());
			insertPS.setInt(23, aPair.getAntiSensePrimer().getLength());
			insertPS.setFloat(24, aPair.getAntiSensePrimer().getTm());
			insertPS.setFloat(25, aPair.getAntiSensePrimer().getGCPer());
			insertPS.setFloat(26, aPair.getAntiSensePrimer().getHPDgIntr());
			insertPS.setFloat(27, aPair.getAntiSensePrimer().getHPDg3End());
			insertPS.setFloat(28, aPair.getAntiSensePrimer().getDimerDgIntr());
			insertPS.setFloat(29, aPair.getAntiSensePrimer().getDimerDg3End());
			insertPS.setInt(30, aPair.getAntiSensePrimer().getRunLength());
			insertPS.setInt(31, aPair.getAntiSensePrimer().getGCClamp());
			insertPS.setFloat(32, aPair.getAntiSensePrimer().get3EndDg());
			insertPS.setInt(33, aPair.getAntiSensePrimer().getHPBondIntr());
			insertPS.setInt(34, aPair.getAntiSensePrimer().getHPBond3End());
			insertPS.setInt(35, aPair.getAntiSensePrimer().getDimerBondIntr());
			insertPS.setInt(36, aPair.getAntiSensePrimer().getDimerBond3End());
			// Add rest of the primer pair stuff
			insertPS.setFloat(37, aPair.getPairRating());
			insertPS.setInt(38, aPair.getProdLength());
			insertPS.setFloat(39, aPair.getProdTm());
			insertPS.setFloat(40, aPair.getProdTaOpt());
			insertPS.setFloat(41, aPair.getAmbiguousBases());
			insertPS.setFloat(42, aPair.getCrossDimerDgIntr());
			insertPS.setInt(43, aPair.getCrossDimerBondsIntr());
			insertPS.setFloat(44, aPair.getCrossDimerDg3End());
			insertPS.setInt(45, aPair.getCrossDimerBonds3End());
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the pair number of the checked pair for seqNo, or -1 when no row matches.
	 */
	public int getPrimerPairNum(int seqNo)
	{
		int ppNo = -1;
		
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
		HashMap hs = new HashMap();
		hs.put("#SEQNO#", seqNo+"");
		// The #PP_CHECKED# value of 1 limits the query to the selected pair; getPrimerPair,
		// getPrimerSeq and getDataVector pass the same value.
		hs.put("#PP_CHECKED#", "1");
		qry = PAppDataBase.getQueryManager().getQuery(qry, hs); 
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
		
		try
		{
			if(rs.next())
			{
				ppNo = rs.getInt(getColumnName(0, "PRIMERPAIRNO"));
			}
			
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		return ppNo;
	}
	
	/**
	 * Loads the checked pair for seqNo; when no row is found, or the query fails, the caller gets
	 * a newly constructed PrimerPair rather than null.
	 */
	public PrimerPair getPrimerPair(int seqNo)
	{
		PrimerPair aPair = new PrimerPair();
		
		try
		{
			String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			HashMap hs = new HashMap();
			hs.put("#SEQNO#", seqNo+"");
			hs.put("#PP_CHECKED#", "1");
			qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
			if(rs.next())
				aPair = getPrimerPair(rs);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		return aPair;
	}
	
	/**
	 * Maps the current row of rs into a new PrimerPair, reading columns by the names in the column
	 * map with index 0; rs must already be on a row, and errors go to the caller.
	 */
	protected PrimerPair getPrimerPair(ResultSet rs) throws SQLException
	{
		PrimerPair aPair = new PrimerPair();
		// The map is built once and shared by every lookup below, instead of each lookup resolving
		// the column name on its own.
		HashMap hs = getColNamesMap(0);
		
		// Unlike the insert, the read also restores the sequence and pair numbers, so a pair can
		// round-trip through add and come back with its numbering.
		aPair.setSeqNo(rs.getInt(getColumnName(hs, "SEQNO")));
		aPair.setPrimerPairNo(rs.getInt(getColumnName(hs, "PRIMERPAIRNO")));
		// Sense primer
		aPair.getSensePrimer().setRating(rs.getFloat(getColumnName(hs, "SENSERATING")));
		aPair.getSensePrimer().setBases(rs.getString(getColumnName(hs, "SENSESEQBASE")));
		aPair.getSensePrimer().setStartPos(rs.getInt(getColumnName(hs, "SENSEPOS")));
		aPair.getSensePrimer().setLength(rs.getInt(getColumnName(hs, "SENSELENGTH")));
		aPair.getSensePrimer().setTm(rs.getFloat(getColumnName(hs, "SENSETM")));
		aPair.getSensePrimer().setGCPer(rs.getFloat(getColumnName(hs, "SENSEGCPER")));
		aPair.getSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(hs, "SENSEHPDGINTR")));
		aPair.getSensePrimer().setHPDg3End(rs.getFloat(getColumnName(hs, "SENSEHPDG3END")));
		aPair.getSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(hs, "SENSEDIMERDGINTR")));
		aPair.getSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(hs, "SENSEDIMERDG3END")));
		aPair.getSensePrimer().setRunLength(rs.getInt(getColumnName(hs, "SENSERUNLENGTH")));
		aPair.getSensePrimer().setGCClamp(rs.getInt(getColumnName(hs, "SENSEGCCLAMP")));
		aPair.getSensePrimer().set3EndDg(rs.getFloat(getColumnName(hs, "SENSE3ENDDG")));
		aPair.getSensePrimer().setHPBondIntr(rs.getInt(getColumnName(hs, "SENSEHPBONDINTR")));
		aPair.getSensePrimer().setHPBond3End(rs.getInt(getColumnName(hs, "SENSEHPBOND3END")));
		aPair.getSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(hs, "SENSEDIMERBONDINTR")));
		aPair.getSensePrimer().setDimerBond3End(rs.getInt(getColumnName(hs, "SENSEDIMERBOND3END")));
		
		// Anti-sense primer
		aPair.getAntiSensePrimer().setRating(rs.getFloat(getColumnName(hs, "ANTIRATING")));
		aPair.getAntiSensePrimer().setBases(rs.getString(getColumnName(hs, "ANTISEQBASE")));
		aPair.getAntiSensePrimer().setStartPos(rs.getInt(getColumnName(hs, "ANTIPOS")));
		aPair.getAntiSensePrimer().setLength(rs.getInt(getColumnName(hs, "ANTILENGTH")));
		aPair.getAntiSensePrimer().setTm(rs.getFloat(getColumnName(hs, "ANTITM")));
		// The antisense GC percentage is read from ANTISENSEGCPER, while every other antisense
		// field here uses the ANTI prefix.
		aPair.getAntiSensePrimer().setGCPer(rs.getFloat(getColumnName(hs, "ANTISENSEGCPER")));
		aPair.getAntiSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(hs, "ANTIHPDGINTR")));
		aPair.getAntiSensePrimer().setHPDg3End(rs.getFloat(getColumnName(hs, "ANTIHPDG3END")));
		aPair.getAntiSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(hs, "ANTIDIMERDGINTR")));
		aPair.getAntiSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(hs, "ANTIDIMERDG3END")));
		aPair.getAntiSensePrimer().setRunLength(rs.getInt(getColumnName(hs, "ANTIRUNLENGTH")));
		aPair.getAntiSensePrimer().setGCClamp(rs.getInt(getColumnName(hs, "ANTIGCCLAMP")));
		aPair.getAntiSensePrimer().set3EndDg(rs.getFloat(getColumnName(hs, "ANTI3ENDDG")));
		aPair.getAntiSensePrimer().setHPBondIntr(rs.getInt(getColumnName(hs, "ANTIHPBONDINTR")));
		aPair.getAntiSensePrimer().setHPBond3End(rs.getInt(getColumnName(hs, "ANTIHPBOND3END")));
		aPair.getAntiSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(hs, "ANTIDIMERBONDINTR")));
		aPair.getAntiSensePrimer().setDimerBond3End(rs.getInt(getColumnName(hs, "ANTIDIMERBOND3END")));
		
		// Rest of the primer pair
		aPair.setPairRating(rs.getFloat(getColumnName(hs, "PAIRRATING")));
		aPair.setProdLength(rs.getInt(getColumnName(hs, "PRODLENGTH")));
		aPair.setProdTm(rs.getFloat(getColumnName(hs, "PRODTM")));
		aPair.setProdTaOpt(rs.getFloat(getColumnName(hs, "PRODTAOPT")));
		aPair.setAmbiguousBases(rs.getFloat(getColumnName(hs, "AMBIGUOUSBASES")));
		aPair.setCrossDimerDgIntr(rs.getFloat(getColumnName(hs, "CROSSDIMERDGINTR")));
		aPair.setCrossDimerBondsIntr(rs.getInt(getColumnName(hs, "CROSSDIMERBONDSINTR")));
		aPair.setCrossDimerDg3End(rs.getFloat(getColumnName(hs, "CROSSDIMERDG3END")));
		aPair.setCrossDimerBonds3End(rs.getInt(getColumnName(hs, "CROSSDIMERBONDS3END")));
		// set checked and status
		aPair.setChecked(rs.getInt(getColumnName(hs, "CHECKED")));
		aPair.setStatus(rs.getString(getColumnName(hs, "STATUS")));
		
		return aPair;
	}
	
	/**
	 * Loads one pair by its pair number, whether or not it is checked; like the other lookups it
	 * returns a blank PrimerPair when nothing matches.
	 */
	public PrimerPair getPrimerPair(int seqNo, int primerPairNo) 
	{
		PrimerPair aPair = new PrimerPair();
		try
		{
			String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRM_ON_PPNOS_QRY");
			HashMap hs = new HashMap();
			hs.put("#SEQNO#", seqNo+"");
			
			// The single pair number fills the same #PPNOS_STR# placeholder that getBeaconPrimerRS
			// fills with a tuple of several numbers.
			hs.put("#PPNOS_STR#", primerPairNo + "");
			
			qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
			
			if(rs.next())
			{	
				aPair = getPrimerPair(rs);
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return aPair;
	}
	
	/**
	 * Returns the bases of the sense or antisense primer of the checked pair, or an empty string
	 * when there is no such pair.
	 */
	public String getPrimerSeq(int seqNo, boolean isSense) 
	{
		String  s = "";
		try
		{
			String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
			HashMap hs = new HashMap();
			hs.put("#SEQNO#", seqNo+"");
			hs.put("#PP_CHECKED#", "1");
			qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
			if(rs.next())
			{
				if(isSense)
				{
					s = rs.getString(getColumnName(0, "SENSESEQBASE"));
				}
				else
				{
					s = rs.getString(getColumnName(0, "ANTISEQBASE"));
				}
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Returns the stored search error for seqNo, or an empty string when none is stored; the
	 * column name comes from the map with index 1, not 0.
	 */
	public String getSearchError(int seqNo) 
	{
		String errmsg = "";
		try
		{
			String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
			HashMap hs = new HashMap();
			hs.put("#SEQNO#", seqNo+"");
			qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
			if(rs.next())
			{
				errmsg = rs.getString(getColumnName(1, "ERROR"));
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return errmsg;
	}
	
	/**
	 * Returns all stored pair rows for seqNo as an open ResultSet that the caller reads.
	 */
	public ResultSet getAlternateRS(int seqNo) 
	{
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROPS_QRY");
		HashMap hs = new HashMap();
		hs.put("#SEQNO#", seqNo+"");
		qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
		return PAppDataBase.getDatabase().executeQuery(qry);
	}
	
	/**
	 * Builds table rows for the checked pair: one row per primer, each 13 entries long, then a
	 * "Product" row of the same width; the result is empty if the pair is missing.
	 */
	public Vector getDataVector(int seqnum)
	{
		// initialize the query
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		HashMap hs = new HashMap();
		hs.put("#PP_CHECKED#", "1");
		hs.put("#SEQNO#", seqnum+"");
		qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
		// retrieve the beacon type from the database
		String qry2 = PAppDataBase.getQueryManager().getQuery("SCORPION", "GET_BEACON_TYPE_QRY");
		HashMap hs2 = new HashMap();
		hs2.put("#SEQNO#", seqnum+"");
		hs2.put("#PB_CHECKED#", "1");
		qry2 = PAppDataBase.getQueryManager().getQuery(qry2, hs2);
		ResultSet rs2 = null;
		int btype = -1;
		try
		{
			rs2 = PAppDataBase.getDatabase().executeQuery(qry2);
			// If several rows come back, the type from the last row is the one kept; with no rows,
			// btype stays -1.
			while(rs2.next())
			{
				btype = (Integer) rs2.getObject("TYPE");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// get the data from the database
		Vector v = new Vector();
		try
		{
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
			if (rs.next())
			{
				Vector [] v2 = {new Vector(), new Vector()};
				// Types 0, 2 and 3 label the first row STANDARD and the second SCORPION; any other
				// value, including -1 when no row was found, swaps the two labels.
				if(btype == 0 || btype == 2 || btype == 3)
				{
					v2[0].add(MenuBundle.getValue("STANDARD"));
					v2[1].add(MenuBundle.getValue("SCORPION"));
				}
				else
				{
					v2[0].add(MenuBundle.getValue("SCORPION"));
					v2[1].add(MenuBundle.getValue("STANDARD"));
				}
				for(int i = 0; i < v2.length; i++)
				{
					// Each row holds a label followed by 10 values taken from the inherited
					// itsPrimerCol names, and then 2 blank cells, which gives 13 entries.
					for(int j = 0; j < 10; j++)
					{
						Object o = rs.getObject(itsPrimerCol[i][j]);
						v2[i].add(CommonUtils.formatValue(o));
					}
					v2[i].add("");
					v2[i].add("");
					v.add(v2[i]);
				}
				// calculate the hairpins and dimers
				hs2 = getColNamesMap(0);
				// find out the minimum of sense hairpin dg 3 end and dg interior.  Then, set that in the data vector
				float hpdgintr = rs.getFloat(getColumnName(hs2, "SENSEHPDG3END"));
				hpdgintr = Math.min(rs.getFloat(getColumnName(hs2, "SENSEHPDGINTR")),hpdgintr);
				v2[0].set(7, CommonUtils.formatFloat(hpdgintr));
				// find out the minimum of sense dimer dg 3 end and dg interior.  Then, set that in the data vector
				hpdgintr = rs.getFloat(getColumnName(hs2, "SENSEDIMERDG3END"));
				hpdgintr = Math.min(rs.getFloat(getColumnName(hs2, "SENSEDIMERDGINTR")),hpdgintr);
				v2[0].set(8, CommonUtils.formatFloat(hpdgintr));
				// find out the minimum of anti-sense hairpin dg 3 end and dg interior.  Then, set that in the data vector
				hpdgintr = rs.getFloat(getColumnName(hs2, "ANTIHPDG3END"));
				hpdgintr = Math.min(rs.getFloat(getColumnName(hs2, "ANTIHPDGINTR")),hpdgintr);
				v2[1].set(7, CommonUtils.formatFloat(hpdgintr));
				// find out the minimum of anti-sense dimer dg 3 end and dg interior.  Then, set that in the data vector
				hpdgintr = rs.getFloat(getColumnName(hs2, "ANTIDIMERDG3END"));
				hpdgintr = Math.min(rs.getFloat(getColumnName(hs2, "ANTIDIMERDGINTR")),hpdgintr);
				v2[1].set(8, CommonUtils.formatFloat(hpdgintr));
				// display the product info
				Vector totals = new Vector();
				// The blank cells keep each product value under the matching column of the primer
				// rows: rating at 1, length at 4, Tm at 5, Ta at 11, and the lower cross-dimer dG
				// at 12.
				totals.add("Product");
				totals.add(CommonUtils.formatValue(rs.getObject(getColumnName(hs2, "PAIRRATING"))));
				totals.add("");
				totals.add("");
				totals.add(CommonUtils.formatValue(rs.getObject(getColumnName(hs2, "PRODLENGTH"))));
				totals.add(CommonUtils.formatValue(rs.getObject(getColumnName(hs2, "PRODTM"))));
				totals.add("");
				totals.add("");
				totals.add("");
				totals.add("");
				totals.add("");
				totals.add(CommonUtils.formatValue(rs.getObject(getColumnName(hs2, "PRODTAOPT"))));
				hpdgintr = rs.getFloat(getColumnName(hs2, "CROSSDIMERDGINTR"));
				hpdgintr = Math.min(rs.getFloat(getColumnName(hs2, "CROSSDIMERDG3END")),hpdgintr);
				totals.add(CommonUtils.formatFloat(hpdgintr));
				v.add(totals);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return v;
	}
	
	/**
	 * Returns an open ResultSet of the chosen columns for the checked pair of every sequence
	 * number in seqnos, or null if building or running the query fails.
	 */
	public ResultSet getExportRS(List columns, List seqnos) 
	{
		try
		{
			String cset = CommonUtils.formatAsTuple(columns);
			// Any parentheses in the tuple text are blanked out so the column names can go into
			// the #COLUMNSSET# placeholder as a plain list, while the sequence numbers keep their
			// tuple form.
			cset = cset.replace('(', ' ');
			cset = cset.replace(')', ' ');
			String seqnoset = CommonUtils.formatAsTuple(seqnos);
			String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
			HashMap hs = new HashMap();
			hs.put("#COLUMNSSET#", cset);
			hs.put("#PP_CHECKED#", "1");
			hs.put("#SEQNOSET#", seqnoset);
			qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
			return PAppDataBase.getDatabase().executeQuery(qry);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns an open ResultSet of the pairs for sno whose pair numbers are in pnos, with the
	 * numbers written into the query as a tuple.
	 */
	public ResultSet getBeaconPrimerRS(int sno,List pnos)
	{
		String pnoStr = CommonUtils.formatAsTuple(pnos);
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
		HashMap hs = new HashMap();
		hs.put("#SEQNO#", sno+"");
		hs.put("#PPNOS_STR#", pnoStr);
		qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
		return PAppDataBase.getDatabase().executeQuery(qry);
	}
	
	/**
	 * Makes ppnum the checked pair for sno by clearing the flag with the first statement and then
	 * setting it on ppnum with the second.
	 */
	public void updateSelectedPrimerPair(int sno, int ppnum)
	{
		try
		{
			String qryname = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_UNCHK_PROPS_QRY");
			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(qryname);
			// Given the bound values 0, sno and 1, clearing runs before setting so that the flag
			// set on ppnum is not cleared afterwards by the first statement.
			ps.setInt(1, 0);
			ps.setInt(2, sno);
			ps.setInt(3, 1);
			ps.executeUpdate();
			qryname = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
			ps = PAppDataBase.getDatabase().getPreparedStatement(qryname);
			ps.setInt(1, 1);
			ps.setInt(2, sno);
			ps.setInt(3, ppnum);
			ps.executeUpdate();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports whether at least one row matches seqNo and parameterFor; a failed read is printed
	 * and counts as not found unless a row was already seen.
	 */
	public boolean isPrimerParametersExist(int seqNo, int parameterFor)
	{
		
		String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_QRY");
		HashMap hs = new HashMap();
		hs.put("#SEQNO#", seqNo+""); 
		hs.put("#PARAMETERFOR#", parameterFor+"");
		qry = PAppDataBase.getQueryManager().getQuery(qry, hs);
		
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
		boolean recordFound = false;
		try
		{
			while(rs.next()) // using while as the database may/can/will contain more than one rows satisfying the query.
				recordFound = true;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		return recordFound;
	}
}
