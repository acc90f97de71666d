/*
 * Stores and reads primer pairs per sequence number under the query section "TAQMANOPTPRIMER",
 * plus one search-error row per sequence in a separate table. Each method fetches its SQL by key
 * from the query manager for that section. It then either fills placeholders such as #SEQNO# from
 * a map or binds PreparedStatement parameters, and runs the result through the shared PAppDataBase
 * connection. Reads of "the" pair filter on the checked flag 1 and use only the first row
 * returned; updateSelectedPrimerPair moves that flag between pairs. Export methods hand back raw
 * ResultSets, or null when building or running the query fails.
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

public class TaqManPrimerModule extends AbstractPrimerModule {


	/**
	 * itsSectionName is inherited and is the section key for every query lookup in this class, so
	 * it must be set here before any other method runs.
	 */
	public TaqManPrimerModule() {
		itsSectionName = "TAQMANOPTPRIMER";		
	}	

	
	@Override
	public void add(List thePrimerPairList, int theSeqNo) {
		// Clearing first makes add a replace: numbering restarts at 1, so old rows would otherwise
		// collide with or outlive the new list. delete also removes the error row, so adding pairs
		// clears any recorded search error.
		delete(theSeqNo);
		try {
			// Pairs are numbered by list position plus one, e.g. the third element is stored as
			// pair 3. Each element must be a PrimerPair; otherwise the cast throws, the catch
			// below ends the loop, and earlier rows stay inserted.
			for(int lPrimerNo = 0; lPrimerNo < thePrimerPairList.size(); lPrimerNo++) {
				PrimerPair lPrimerPair = (PrimerPair) thePrimerPairList.get(lPrimerNo);
				
				// get insert query
				String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				PreparedStatement lPreparedStatement = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
				lPreparedStatement.setInt(1, theSeqNo);
				lPreparedStatement.setInt(2, lPrimerNo+1);
				// setQueryParam binds the pair's properties; indices 46 and 47 for checked and
				// status must match the parameter order of the ADD_PROPS_QRY statement.
				setQueryParam(lPreparedStatement, lPrimerPair);
				lPreparedStatement.setInt(46, lPrimerPair.getChecked());
				lPreparedStatement.setString(47, lPrimerPair.getStatus());
				
				// insert into DB
				PAppDataBase.getDatabase().executeUpdate(lPreparedStatement); 
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed, so the sequence can be left with only the
			// pairs inserted before the error.
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void delete(int theSeqNo) {
		// delete from primer table
		String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		// The sequence number is turned into text and substituted into the SQL string, not bound
		// as a parameter.
		HashMap lQryParamMap = new HashMap();
		lQryParamMap.put("#SEQNO#", theSeqNo + "");
		// The two-argument getQuery replaces each map key found in the query text with its value.
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
		
		// delete from primer error table
		lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
		PAppDataBase.getDatabase().executeUpdate(lQuery);
	}
	
	
	/**
	 * This method returns a Vector of Vector(s) for the checked primer pair of the sequence:
	 * one row for the sense primer, one for the antisense primer and one for the product.
	 * The Vector is empty if no checked primer pair is found.
	 */
	@Override
	public Vector getDataVector(int theSeqNo) {
		// create query to get the checked primer pair
		HashMap lQryParamMap = new HashMap();
		lQryParamMap.put("#SEQNO#", theSeqNo + "");
		// "1" restricts the query to the checked pair of the sequence.
		lQryParamMap.put("#PP_CHECKED#", "1");

		String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);

		Vector lPrimerTableDataVector = new Vector();
		try {
			// execute the query
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			// Only the first row is read; any further checked rows are ignored.
			if (lResultSet.next()) {
				// create Vector for the sense and antisense primers
				Vector[] lPrimerVectorArray = new Vector[] { new Vector(), new Vector() };

				// add name of the primer 
				lPrimerVectorArray[0].add(MenuBundle.getValue("SENSE"));
				lPrimerVectorArray[1].add(MenuBundle.getValue("ANTISENSE"));

				// Each primer row gets its label at index 0, ten property columns at indices 1 to
				// 10 taken from itsPrimerCol, then two blanks, giving 13 cells.
				for (int lPrimerNo = 0; lPrimerNo < lPrimerVectorArray.length; lPrimerNo++) {
					for (int lInnerPrimerNo = 0; lInnerPrimerNo < 10; lInnerPrimerNo++) {
						// add the primer property columns
						Object lPropObject = lResultSet.getObject(itsPrimerCol[lPrimerNo][lInnerPrimerNo]);
						lPrimerVectorArray[lPrimerNo].add(CommonUtils.formatValue(lPropObject));
					}
										
					lPrimerVectorArray[lPrimerNo].add("");
					lPrimerVectorArray[lPrimerNo].add("");
					// Primer rows are added before the ΔG columns below are read, so a later
					// failure still returns these two rows without the product row.
					lPrimerTableDataVector.add(lPrimerVectorArray[lPrimerNo]);
				}

				// Table index 0 selects the column-name map of the primer table, used to resolve
				// the logical names below.
				HashMap lColNamesMap = getColNamesMap(0);
				// hairpin DG at index 7 and dimer DG at index 8, the lower of the 3' end and internal values
				float lDimer3DG = lResultSet.getFloat(getColumnName(lColNamesMap, "SENSEHPDG3END"));
				float lDimerIntrDG = lResultSet.getFloat(getColumnName(lColNamesMap, "SENSEHPDGINTR"));
				// set overwrites the plain value loaded at that index. Math.min keeps the lower
				// ΔG, e.g. 3' end -2.1 and internal -4.5 gives -4.5. JDBC getFloat yields 0 for
				// SQL NULL, which then takes part in the min.
				lPrimerVectorArray[0].set(7, CommonUtils.formatFloat(Math.min(lDimer3DG, lDimerIntrDG)));

				lDimer3DG = lResultSet.getFloat(getColumnName(lColNamesMap, "SENSEDIMERDG3END"));
				lDimerIntrDG = lResultSet.getFloat(getColumnName(lColNamesMap, "SENSEDIMERDGINTR"));
				lPrimerVectorArray[0].set(8, CommonUtils.formatFloat(Math.min(lDimer3DG, lDimerIntrDG)));

				lDimer3DG = lResultSet.getFloat(getColumnName(lColNamesMap, "ANTIHPDG3END"));
				lDimerIntrDG = lResultSet.getFloat(getColumnName(lColNamesMap, "ANTIHPDGINTR"));
				lPrimerVectorArray[1].set(7, CommonUtils.formatFloat(Math.min(lDimer3DG, lDimerIntrDG)));

				lDimer3DG = lResultSet.getFloat(getColumnName(lColNamesMap, "ANTIDIMERDG3END"));
				lDimerIntrDG = lResultSet.getFloat(getColumnName(lColNamesMap, "ANTIDIMERDGINTR"));
				lPrimerVectorArray[1].set(8, CommonUtils.formatFloat(Math.min(lDimer3DG, lDimerIntrDG)));
				
				// add Pair Rating and pair Dimer dg
				Vector lProductVector = new Vector();
				lProductVector.add("Product");
				lProductVector.add(CommonUtils.formatValue(lResultSet.getObject(getColumnName(lColNamesMap, "PAIRRATING"))));
				lProductVector.add("");
				lProductVector.add("");
				lProductVector.add(CommonUtils.formatValue(lResultSet.getObject(getColumnName(lColNamesMap, "PRODLENGTH")))); // Product Length
				lProductVector.add(CommonUtils.formatValue(lResultSet.getObject(getColumnName(lColNamesMap, "PRODTM")))); // product Tm
				lProductVector.add("");
				lProductVector.add("");
				lProductVector.add("");
				lProductVector.add("");
				lProductVector.add("");
				lProductVector.add(CommonUtils.formatValue(lResultSet.getObject(getColumnName(lColNamesMap, "PRODTAOPT"))));
				
				lDimerIntrDG = lResultSet.getFloat(getColumnName(lColNamesMap, "CROSSDIMERDGINTR"));
				lDimer3DG = lResultSet.getFloat(getColumnName(lColNamesMap, "CROSSDIMERDG3END"));
				
				// As with the primers, the lower of the internal and 3' end cross-dimer ΔG is
				// shown.
				lProductVector.add(CommonUtils.formatFloat(Math.min(lDimerIntrDG, lDimer3DG)));
				
				lPrimerTableDataVector.add(lProductVector);
			}// end if
		} catch (Exception e) {
			// Errors are printed, and whatever rows were built so far are returned.
			e.printStackTrace();
		}

		return lPrimerTableDataVector;
	}
	
	
	@Override
	public String getPrimerSeq(int theSeqNo, boolean theIsSense) {
		// Stays "" when no checked pair exists or the query fails.
		String lSeqBases = "";
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
			HashMap lQryParamMap = new HashMap();
			lQryParamMap.put("#SEQNO#", theSeqNo + "");
			lQryParamMap.put("#PP_CHECKED#", "1");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			if (lResultSet.next()) {
				if(theIsSense)
					lSeqBases = lResultSet.getString(getColumnName(0, "SENSESEQBASE"));
				else
					lSeqBases = lResultSet.getString(getColumnName(0, "ANTISEQBASE"));

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lSeqBases;
	}	
	
	
	@Override
	public ResultSet getAlternateRS(int theSeqNo) {
		// The alternate pair numbers come from the TaqMan module, and their properties are then
		// read from this module's table.
		List lProbeNoList = DBModuleFactory.getTaqManModuleInstance().getAlternatePrimerNoList(theSeqNo);
		return getTaqManPrimerRS(theSeqNo, lProbeNoList);
	}
	

	/**
	 * Returns the properties of the given primer pairs of the sequence.
	 */
	public ResultSet getTaqManPrimerRS(int theSeqNo, List thePrimerPairNoList) {		
		// The list is rendered as tuple text and substituted for #PPNOS_STR#, so only pairs with
		// those numbers for the sequence are selected.
		String lPrimerPairNoStr = CommonUtils.formatAsTuple(thePrimerPairNoList);

		String lGetQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
		HashMap lQryParamMap = new HashMap();
		lQryParamMap.put("#SEQNO#", theSeqNo + "");
		lQryParamMap.put("#PPNOS_STR#", lPrimerPairNoStr);
		lGetQuery = PAppDataBase.getQueryManager().getQuery(lGetQuery, lQryParamMap);
		return PAppDataBase.getDatabase().executeQuery(lGetQuery);
	}
	

	@Override
	public int getPrimerPairNum(int theSeqNo) {
		// Remains -1 when there is no checked pair or the read fails.
		int lProbePairNo = -1;
		// get query
		String lPrimerPairNoQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
		HashMap lQryParamMap = new HashMap();
		lQryParamMap.put("#SEQNO#", theSeqNo + "");
		lQryParamMap.put("#PP_CHECKED#", "1");
		lPrimerPairNoQry = PAppDataBase.getQueryManager().getQuery(lPrimerPairNoQry, lQryParamMap);
		
		// execute query
		ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lPrimerPairNoQry);
		try {
			if(lResultSet.next()) {
				lProbePairNo = lResultSet.getInt(getColumnName(0, "PRIMERPAIRNO"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lProbePairNo;
	}	
	
	
	@Override
	public PrimerPair getPrimerPair(int theSeqNo) {
		// A fresh PrimerPair is returned rather than null when nothing is found, so callers cannot
		// detect absence by a null check.
		PrimerPair lPrimerPair = new PrimerPair();
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			HashMap lQryParamMap = new HashMap();
			lQryParamMap.put("#SEQNO#", theSeqNo + "");
			lQryParamMap.put("#PP_CHECKED#", "1");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			if (lResultSet.next()) {
				// The inherited overload maps the current row into a PrimerPair.
				lPrimerPair = getPrimerPair(lResultSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lPrimerPair;
	}
	
	
	/**
	 * This method performs the following actions -
	 * 1) Set the old checked primer pair to unchecked
	 * 2) Set the selected primer pair to checked
	 */
	public void updateSelectedPrimerPair(int theSeqNo, int theOldPrimerPairNo, int theNewPrimerPairNo ) {		
		// The old pair is unchecked before the new one is checked; if the second update fails, the
		// sequence has no checked pair. Passing the same number twice unchecks and then rechecks
		// it, leaving it checked.
		try {
			String lUpdateQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");			
			// set checked as 'false' for the old selected primer pair 
			PreparedStatement lPrepStmt = PAppDataBase.getDatabase().getPreparedStatement(lUpdateQuery);
			// Parameter order is checked value, sequence number, then primer pair number.
			lPrepStmt.setInt(1, 0);
			lPrepStmt.setInt(2, theSeqNo);
			lPrepStmt.setInt(3, theOldPrimerPairNo);
			lPrepStmt.executeUpdate();
			
			// set checked as 'true' for the new selected primer pair 
			lPrepStmt = PAppDataBase.getDatabase().getPreparedStatement(lUpdateQuery);
			lPrepStmt.setInt(1, 1);
			lPrepStmt.setInt(2, theSeqNo);
			lPrepStmt.setInt(3, theNewPrimerPairNo);
			lPrepStmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates the search error of the sequence, or inserts it if no error row exists yet.
	 */
	public void addPrimerSearchError(int theSeqNo, String theErrorMsg) {
		// try update
		String lGetQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		// Stays 0 if the update throws, so an insert is attempted in that case too.
		int lRowCount = 0;
		try {
			PreparedStatement lPrepStmt = PAppDataBase.getDatabase().getPreparedStatement(lGetQuery);
			lPrepStmt.setString(1, theErrorMsg);
			lPrepStmt.setInt(2, theSeqNo);
			// executeUpdate returns the number of rows changed; 0 means the sequence has no error
			// row yet.
			lRowCount = lPrepStmt.executeUpdate(); // get the row count

		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		// if no row was updated, insert 
		if(lRowCount == 0) {
			lGetQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
			try {
				PreparedStatement lPrepStmt = PAppDataBase.getDatabase().getPreparedStatement(lGetQuery);
				// The insert binds the sequence first and the message second, the reverse of the
				// update.
				lPrepStmt.setInt(1, theSeqNo);
				lPrepStmt.setString(2, theErrorMsg);
				lPrepStmt.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	

	@Override
	public String getSearchError(int theSeqNo) {		
		// Stays "" when the sequence has no error row or the query fails.
		String lSearchError = "";
		try {
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");			
			HashMap lQryParamMap = new HashMap();
			lQryParamMap.put("#SEQNO#", theSeqNo + "");
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
			ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
			if (lResultSet.next()) {
				// Table index 1 selects the column-name map of the error table.
				lSearchError = lResultSet.getString(getColumnName(1, "ERROR"));
			}// end if
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lSearchError;
	}
	
	@Override
	public ResultSet getExportRS(List theColumns, List theSeqNoList) {
		try {
			// The tuple's parentheses are blanked out so the column list can be placed into
			// #COLUMNSSET#, while the sequence numbers keep theirs as the #SEQNOSET# value.
			String lColumns = CommonUtils.formatAsTuple(theColumns).replace('(', ' ').replace(')', ' ');
			String lSeqNoListStr = CommonUtils.formatAsTuple(theSeqNoList);
			
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");						
			HashMap lQryParamMap = new HashMap();
			lQryParamMap.put("#COLUMNSSET#", lColumns);
			lQryParamMap.put("#PP_CHECKED#", "1");
			lQryParamMap.put("#SEQNOSET#", lSeqNoListStr);
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
			return PAppDataBase.getDatabase().executeQuery(lQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null signals a failure to build or run the query, so callers must check for it before
		// reading.
		return null;
	}
	
	
	/**
	 * Export rows of sequences whose primers alone were evaluated: the sequence columns, the
	 * TaqMan probe error ("Error") and the selected primer pair. Null on any failure.
	 */
	public ResultSet getExportEvalPrimerRS(List theColumns, List theSeqNoList) {
		// Same steps as getExportRS, but using the EXPORT_EVAL_QRY statement.
		try {
			String lColumns = CommonUtils.formatAsTuple(theColumns).replace('(', ' ').replace(')', ' ');
			String lSeqNoListStr = CommonUtils.formatAsTuple(theSeqNoList);
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_EVAL_QRY");
			HashMap lQryParamMap = new HashMap();
			lQryParamMap.put("#COLUMNSSET#", lColumns);
			lQryParamMap.put("#PP_CHECKED#", "1");
			lQryParamMap.put("#SEQNOSET#", lSeqNoListStr);
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
			return PAppDataBase.getDatabase().executeQuery(lQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * No #PP_CHECKED# value is supplied here, so this query is not restricted to the checked pair
	 * through that placeholder.
	 */
	public ResultSet getExportErrorRS(List theColumns, List theSeqNoList) {
		try {
			String lColumns = CommonUtils.formatAsTuple(theColumns).replace('(', ' ').replace(')', ' ');
			String lSeqNoListStr = CommonUtils.formatAsTuple(theSeqNoList);			
			
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");						
			HashMap lQryParamMap = new HashMap();
			lQryParamMap.put("#COLUMNSSET#", lColumns); 
			lQryParamMap.put("#SEQNOSET#", lSeqNoListStr);
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
			return PAppDataBase.getDatabase().executeQuery(lQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		// Null on any failure, as with the other exports.
		return null;
	}

	
	/**
	 * Built like getExportErrorRS, but with the EXPORT_NOTPERF_QRY statement.
	 */
	public ResultSet getExportNotPerfRS(List theColumns, List theSeqNoList) {
		try {
			String lColumns = CommonUtils.formatAsTuple(theColumns).replace('(', ' ').replace(')', ' ');
			String lSeqNoListStr = CommonUtils.formatAsTuple(theSeqNoList);			
			
			String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");						
			HashMap lQryParamMap = new HashMap();
			lQryParamMap.put("#COLUMNSSET#", lColumns); 
			lQryParamMap.put("#SEQNOSET#", lSeqNoListStr);
			lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lQryParamMap);
			return PAppDataBase.getDatabase().executeQuery(lQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return null;
	}

}
