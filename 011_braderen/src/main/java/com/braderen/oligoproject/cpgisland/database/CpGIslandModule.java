/*
 * Reads and writes the database rows behind CpG island detection and MethyLight assay searches for
 * one sequence number, using SQL text stored under the METHYLIGHT section of the query manager. A
 * query gets its values in one of two ways: the query manager replaces placeholders such as
 * #SEQNO# in the text, or the text becomes a prepared statement and values are bound by position.
 * Island rows are written by addCpGIslandInfo and read back as table rows by getDataVector, which
 * getCpGIslandList turns into CpGIsland objects. Converted-sequence rows hold per-type TaqMan and
 * primer search statuses; prepareSeqStrandSearchTypesMap builds the map of assay types that
 * updateSearchStatus then walks to write those statuses from the best TaqMan and primer results.
 * Most methods print and swallow the exceptions they catch, so callers get empty or default
 * results instead of an error.
 */
package com.braderen.oligoproject.cpgisland.database;

import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stateless apart from the section name, so one instance can serve any number of sequence numbers;
 * every query lookup passes itsSectionName together with a query key.
 */
public class CpGIslandModule extends AbstractDataModule {
	// contains name of the section configured in the query manager
	// which contains queries releated to this class
	private String itsSectionName = "";

	/*
	 * creates a new object for this class. Initializes sectionname.
	 */
	public CpGIslandModule() {
		// Every getQuery(section, key) call in this class depends on this value, so all queries
		// must be configured under this one section.
		itsSectionName = "METHYLIGHT";
	}

	/**
	 * Inserts one row per CpGIsland in the list for the given sequence number, optionally clearing
	 * that sequence's existing island rows first.
	 */
	public void addCpGIslandInfo(List aIslandList, int aSeqNo,
			boolean aReplaceExtFlag) {
		// based on flag delete all existing CpG Island Info
		if (aReplaceExtFlag) {
			// The delete runs before the loop and outside the try, so with the flag set and an
			// empty list the sequence simply ends up with no islands.
			deleteCpGIslandInfo(aSeqNo);
		}

		// The try wraps the whole loop: an exception on one island stops the remaining inserts,
		// and rows already inserted are not removed here.
		try {
			for (int i = 0; i < aIslandList.size(); i++) {
				// extract information from CpGIsland Object.
				CpGIsland ci = (CpGIsland) (aIslandList.get(i));

				// The query text and prepared statement are fetched again for every island instead
				// of being reused across iterations.
				String queryToBeExecuted = PAppDataBase.getQueryManager()
						.getQuery(itsSectionName, "ADD_CPGISLAND_INFO_QRY");

				PreparedStatement preparedSmt = PAppDataBase.getDatabase()
						.getPreparedStatement(queryToBeExecuted);

				preparedSmt.setInt(1, aSeqNo);
				preparedSmt.setInt(2, ci.getCpgIslandNumber());
				preparedSmt.setInt(3, ci.getStartPosition());
				preparedSmt.setInt(4, ci.getEndPosition());
				preparedSmt.setBoolean(5, ci.getIsManual());
				// New islands always start with 0 in the sixth parameter; setCpGSelectStatus later
				// writes 1, and getSelectedCpGIsland looks for rows with #CHECKED# set to 1.
				preparedSmt.setInt(6, 0);
				preparedSmt.executeUpdate();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}

	/**
	 * Writes two converted-sequence rows, sense then anti-sense, taking their sequence types from
	 * the first two entries of aAssaySeqTypesList.
	 */
	public void addConvertedSequenceInfo(String aSenseConconvertedSequence,
			String aAntiSenseConvertedSequence, int aSeqNo, List aAssaySeqTypesList) {
		// Runs outside any try: the list must hold at least one Integer, or get(0) or the unboxing
		// throws to the caller. With any other first type the old rows are kept and the two new
		// rows are added next to them.
		if ((Integer)aAssaySeqTypesList.get(0) == 2) {
			// for the methylated type delete all existing Converted Sequence Info
			deleteConvertedSequenceInfo(aSeqNo);
		}	

		// Exactly two iterations: i == 0 writes the sense row and i == 1 the anti-sense row. The
		// try sits inside the loop, so a failed sense insert still lets the anti-sense insert run.
		for (int i = 0; i < 2; i++) {
			try {
				// Every new row starts with all four status parameters set to the NOT_PERF entry
				// of SEARCH_STATUS.
				String status = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
				String queryToBeExecuted = PAppDataBase.getQueryManager()
						.getQuery(itsSectionName, "ADD_CONVERTED_SEQ_INFO_QRY");

				PreparedStatement preparedSmt = PAppDataBase.getDatabase()
						.getPreparedStatement(queryToBeExecuted);

				preparedSmt.setInt(1, aSeqNo);
				if (i == 0) {
					preparedSmt.setInt(2, (Integer)aAssaySeqTypesList.get(0));
					preparedSmt.setString(3, aSenseConconvertedSequence);
					// Parameter 10 always equals the loop index, 0 for the sense row and 1 for the
					// anti-sense row.
					preparedSmt.setInt(10, 0);
				} else {
					// Needs a second list entry; a one-element list throws here, is caught, and
					// leaves only the sense row written.
					preparedSmt.setInt(2, (Integer)aAssaySeqTypesList.get(1));
					preparedSmt.setString(3,
							aAntiSenseConvertedSequence);
					preparedSmt.setInt(10, 1);
				}

				preparedSmt.setString(4, status);
				preparedSmt.setString(5, status);
				preparedSmt.setString(6, status);
				preparedSmt.setString(7, status);
				// Parameters 8 and 9 start as empty strings rather than null.
				preparedSmt.setString(8, "");
				preparedSmt.setString(9, "");
				preparedSmt.executeUpdate();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}	
	}
	
	
	@Override
	public void delete(int aSeqNo) {
		
	}

	/**
	 * Deletes one island of a sequence, building the SQL by replacing #SEQNO# and #CPGISLANDNO#
	 * with the numbers as text. The SELECT_REMAINING_ISLAND_QRY query then runs with the same
	 * placeholder values, and its result set is not read here.
	 */
	public void deleteSelectedCpGIslandInfo(int aSeqNo, int aCpGIslandNo) {

		String queryToBeExecuted = PAppDataBase.getQueryManager()
				.getQuery(itsSectionName, "DELETE_USERSEL_CPGISLAND_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", aSeqNo + "");
		params.put("#CPGISLANDNO#", aCpGIslandNo + "");
		queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				queryToBeExecuted, params);
		PAppDataBase.getDatabase().executeUpdate(queryToBeExecuted);	

		
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "SELECT_REMAINING_ISLAND_QRY");
		HashMap disp = new HashMap();
		disp.put("#SEQNO#", aSeqNo + "");
		disp.put("#CPGISLANDNO#", aCpGIslandNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, disp);
		PAppDataBase.getDatabase().executeQuery(query);
		
	}

	/**
	 * Deletes every island row of a sequence; addCpGIslandInfo calls it when asked to replace
	 * existing rows.
	 */
	public void deleteCpGIslandInfo(int aSeqNo) {

		String queryToBeExecuted = PAppDataBase.getQueryManager()
				.getQuery(itsSectionName, "DELETE_CPGISLAND_INFO_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", aSeqNo + "");
		queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				queryToBeExecuted, params);

		PAppDataBase.getDatabase().executeUpdate(queryToBeExecuted);
	}

	/**
	 * Builds table rows for a sequence's islands: a running number starting at 1, result columns 3
	 * and 4, then result column 2. Two result rows give row numbers 1 and 2, whatever the island
	 * numbers stored in the database are.
	 */
	public Vector getDataVector(int aSeqNo) {
		Vector dataVector = new Vector();
		String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_ALL_CPGISLAND_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", aSeqNo + "");
		queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				queryToBeExecuted, params);

		int counter = 1;

		try {
			ResultSet dbSet = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);
			while (dbSet.next()) {
				Vector eachRow = new Vector();

				// Index 0 is the display counter, not a database value; getCpGIslandList reads
				// indices 1 and 2 as start and end positions.
				eachRow.add(0, new Integer(counter));
				eachRow.add(1, new Integer(dbSet.getInt(3)));
				eachRow.add(2, new Integer(dbSet.getInt(4)));
				eachRow.add(3, new Integer(dbSet.getInt(2)));

				dataVector.add(eachRow);
				counter++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return dataVector;
	}

	/**
	 * Builds one display row per converted-sequence row: a menu label for the sequence type, the
	 * TaqMan and primer search statuses, and the type number as a string.
	 */
	public Vector getSubDataVector(int aSeqNo) {
		Vector dataVector = new Vector();
		String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "GET_ALL_CONVERTED_SEQ_INFO_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", aSeqNo + "");
		queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				queryToBeExecuted, params);

		// Kept outside the loop, so a row whose type matches none of the six cases carries the
		// previous row's type, or 0 on the first row.
		int iSenseType = 0;

		try {
			ResultSet dbSet = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);
			while (dbSet.next()) {
				Vector eachRow = new Vector();

				// The label must go in at index 0 before the other columns, because
				// Vector.add(index, value) needs the earlier positions to be filled; with no
				// label, add(1, ...) throws, the catch ends the loop, and only the rows built so
				// far are returned.
				switch (dbSet.getInt("METHYLSEQTYPE")) {
				case IAppParameters.ME_SENSE_STRAND:
					eachRow.add(0, MenuBundle.getValue("M_SENSE"));
					iSenseType = IAppParameters.ME_SENSE_STRAND;
					break;

				case IAppParameters.UM_SENSE_STRAND:
					eachRow.add(0, MenuBundle.getValue("UM_SENSE"));
					iSenseType = IAppParameters.UM_SENSE_STRAND;
					break;

				case IAppParameters.UT_SENSE_STRAND:
					eachRow.add(0, MenuBundle.getValue("UT_SENSE"));
					iSenseType = IAppParameters.UT_SENSE_STRAND;
					break;

				case IAppParameters.ME_ANTI_SENSE_STRAND:
					eachRow.add(0, MenuBundle.getValue("M_ANTI_SENSE"));
					iSenseType = IAppParameters.ME_ANTI_SENSE_STRAND;
					break;

				case IAppParameters.UM_ANTI_SENSE_STRAND:
					eachRow.add(0, MenuBundle.getValue("UM_ANTI_SENSE"));
					iSenseType = IAppParameters.UM_ANTI_SENSE_STRAND;
					break;

				case IAppParameters.UT_ANTI_SENSE_STRAND:
					eachRow.add(0, MenuBundle.getValue("UT_ANTI_SENSE"));
					iSenseType = IAppParameters.UT_ANTI_SENSE_STRAND;
					break;
				}
				eachRow.add(1, dbSet
						.getString("METHYLTAQMANSEARCHSTATUS"));
				eachRow
						.add(2, dbSet
								.getString("METHYLPRIMERSEARCHSTATUS"));

				// Stored as text (for example 2 becomes "2"), unlike the Integer values in
				// getDataVector rows.
				eachRow.add(3, iSenseType + "");

				dataVector.add(eachRow);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dataVector;
	}

	/**
	 * Removes all converted-sequence rows of a sequence; addConvertedSequenceInfo calls it before
	 * writing new ones when the first type is 2.
	 */
	public void deleteConvertedSequenceInfo(int aSeqNo) {

		String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				itsSectionName, "DELETE_CONVERTED_SEQ_INFO_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", aSeqNo + "");
		queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
				queryToBeExecuted, params);

		PAppDataBase.getDatabase().executeUpdate(queryToBeExecuted);
	}

	/**
	 * Returns the island row marked with #CHECKED# = 1 for the sequence. If several rows match,
	 * the last one read wins; if none match, or the query fails, the default-constructed CpGIsland
	 * is returned.
	 */
	public CpGIsland getSelectedCpGIsland(int aSeqNo) {
		CpGIsland cpgIsland = new CpGIsland();
		int checked = 1;

		try {
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SELECTED_CPGISLAND_INFO_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#CHECKED#", checked + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			// execute the query
			ResultSet rs = null;
			rs = PAppDataBase.getDatabase().executeQuery(queryToBeExecuted);
			while (rs.next()) {
				// Column 2 is the island number here, the same column getDataVector places at
				// index 3 of its rows.
				cpgIsland.setCpgIslandNumber(rs
						.getInt(2));
				cpgIsland.setStartPosition(rs
						.getInt(3));
				cpgIsland.setEndPosition(rs
						.getInt(4));
				cpgIsland.setIsManual(rs
						.getBoolean(5));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return cpgIsland;
	}

	/**
	 * Binds 1, the sequence number and the island number into the SELECT_CPGISLANDNO_QRY
	 * statement, the value 1 being what getSelectedCpGIsland searches for.
	 */
	public void setCpGSelectStatus(int aSeqNo, int aCpGIslandNo) {
		try {
			// get update query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "SELECT_CPGISLANDNO_QRY");

			PreparedStatement preparedStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryToBeExecuted);

			// set preparedstatement values
			preparedStmt.setInt(1, 1);
			preparedStmt.setInt(2, aSeqNo);
			preparedStmt.setInt(3, aCpGIslandNo);

			// execute query
			preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Binds 0 and the sequence number as the first two parameters, the 0 being the counterpart of
	 * the 1 written by setCpGSelectStatus.
	 */
	public void setCpGUnSelectStatus(int aSeqNo, int aCpGIslandNo) {
		try {
			// get update query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UNSELECT_CPGISLANDNO_QRY");

			PreparedStatement preparedStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryToBeExecuted);

			// set preparedstatement values
			preparedStmt.setInt(1, 0);
			preparedStmt.setInt(2, aSeqNo);
			preparedStmt.setInt(3, 1);

			// execute query
			preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Unlike most methods here, SQL failures reach the caller. When several rows match, the last
	 * CONVERTEDBASES value wins; when none match, the result is the empty string.
	 */
	public String getConvertedBases(int aSeqNo, int aSeqType)
			throws SQLException {
		String convertedBases = "";

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_CON_BASES_QRY");

		HashMap disp = new HashMap();
		disp.put("#SEQNO#", aSeqNo + "");
		disp.put("#METHYLSEQTYPE#", aSeqType + "");

		query = PAppDataBase.getQueryManager().getQuery(query, disp);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);

		while (rs.next()) {
			convertedBases = rs.getString("CONVERTEDBASES");
		}
		return convertedBases;
	}

	/**
	 * A column name cannot be a JDBC bind parameter, so the status column is put into the SQL text
	 * through #STATUS_COL#, and only the status and sequence number are bound.
	 */
	public void updateMethylSearchStatus(int aSeqNo, String aColName,
			String aStatus) {
		try {
			// get update query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UPDATE_METHYL_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#STATUS_COL#", aColName);
			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			PreparedStatement preparedStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryToBeExecuted);

			// set preparedstatement values
			preparedStmt.setString(1, aStatus);
			preparedStmt.setInt(2, aSeqNo);

			// execute query
			preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the same query and substitutions as updateMethylAssaySearchStatus, only with the
	 * arguments in a different order.
	 */
	public void updateMethylAssaySecStructSearchStatus(int aSeqNo,
			String aColName, String aStatus, int aSeqType) {
		try {
			// get update query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UPDATE_METHYLASSAY_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#STATUS_COL#", aColName);
			// The sequence type and number are put into the SQL text with a trailing space (2
			// becomes "2 "); only the status value is bound.
			params.put("#METHYLSEQTYPE#", aSeqType + " ");
			params.put("#SEQNO#", aSeqNo + " ");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			PreparedStatement preparedStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryToBeExecuted);

			// set preparedstatement values
			preparedStmt.setString(1, aStatus);

			// execute query
			preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads GET_BLAST_STATUS_QRY with #METHYLSEQTYPE# fixed to "2" and returns the first column of
	 * the last row, or "" when there are no rows or the query fails.
	 */
	public String getSenseBlastStatus(int aSeqNo) {
		String senseBlastStatus = "";
		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_BLAST_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#METHYLSEQTYPE#", "2");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);

			while (rs.next()) {
				senseBlastStatus = rs.getString(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return senseBlastStatus;
	}

	/**
	 * Same as getSenseBlastStatus except that #METHYLSEQTYPE# is fixed to "3".
	 */
	public String getAntiSenseBlastStatus(int aSeqNo) {
		String antiSenseBlastStatus = "";
		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_BLAST_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#METHYLSEQTYPE#", "3");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);

			while (rs.next()) {
				antiSenseBlastStatus = rs.getString(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return antiSenseBlastStatus;
	}

	/**
	 * Replaces the search-info row for one sequence and strand type: deleteSearchInfo catches its
	 * own errors, so a failed delete does not stop the insert.
	 */
	public void addMethylSearchInfo(int aSeqNo, int aSeqType, int aSeqStrandType) {
		// delete existing search info for this strand type
		deleteSearchInfo(aSeqNo, aSeqStrandType);
		try {
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "ADD_SEARCH_INFO");

			PreparedStatement preparedSmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryToBeExecuted);

			preparedSmt.setInt(1, aSeqNo);
			preparedSmt.setInt(2, aSeqType);
			preparedSmt.setInt(3, aSeqStrandType);
			// Parameters 4 and 5 always start as empty strings.
			preparedSmt.setString(4, new String(""));
			preparedSmt.setString(5, new String(""));
			preparedSmt.executeUpdate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Removes every search-info row of the sequence, whatever its strand type.
	 */
	public void deleteSearchInfo(int aSeqNo) {
		try {
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "DELETE_SEARCH_INFO");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			PAppDataBase.getDatabase().executeUpdate(queryToBeExecuted);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Narrower form that removes only the rows of the given strand type; addMethylSearchInfo
	 * depends on it to avoid duplicates.
	 */
	public void deleteSearchInfo(int aSeqNo, int aSeqStrandType) {
		try {
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "DELETE_SEARCH_INFO_WITH_TYPE");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#SEQSTRANDTYPE#", aSeqStrandType + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			PAppDataBase.getDatabase().executeUpdate(queryToBeExecuted);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns the rows from getDataVector back into CpGIsland objects, in the same order. Only start
	 * and end positions are copied, so island number and manual flag keep their default values.
	 */
	public List getCpGIslandList(int aSeqNo) {
		Vector dataList = getDataVector(aSeqNo);
		List islandList = new ArrayList();

		Iterator iter = dataList.iterator();
		while (iter.hasNext()) {
			Vector dataRow = (Vector) iter.next();

			CpGIsland island = new CpGIsland();

			// Goes through toString and parseInt even though the row already holds an Integer,
			// which would also work if the row held the text form.
			island.setStartPosition(Integer.parseInt(dataRow.get(1).toString()));
			island.setEndPosition(Integer.parseInt(dataRow.get(2).toString()));

			islandList.add(island);
		}

		return islandList;
	}

	/**
	 * Writes aStatus into the column named by aColName for one sequence and sequence type;
	 * updateSearchStatus calls it for both the TaqMan and the primer status columns.
	 */
	public void updateMethylAssaySearchStatus(int aSeqNo, String aColName,
			int aSeqType, String aStatus) {
		try {
			// get update query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UPDATE_METHYLASSAY_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#STATUS_COL#", aColName);
			params.put("#METHYLSEQTYPE#", aSeqType + " ");
			params.put("#SEQNO#", aSeqNo + " ");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			PreparedStatement preparedStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryToBeExecuted);

			// set preparedstatement values
			preparedStmt.setString(1, aStatus);

			// execute query
			preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the first column of the last row found for this sequence and type, or "" when
	 * nothing matches or the query fails.
	 */
	public String getMethyLightAssayBlastStatus(int aSeqNo, int aSeqType) {
		String blastStatus = "";
		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_BLAST_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#METHYLSEQTYPE#", aSeqType + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);

			while (rs.next()) {
				blastStatus = rs.getString(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return blastStatus;
	}

	/**
	 * Collects the first column of every row for the sequence, in query order, so the list is
	 * empty when nothing matches.
	 */
	public List getMethyLightAssayBlastStatus(int aSeqNo) {
		List blastStatus = new ArrayList();
		String methyStrand = "";
		String unMethyStrand = "";

		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_BLAST_STATUS_ON_SEQNO_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);

			while (rs.next()) {
				blastStatus.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return blastStatus;
	}

	/**
	 * Counts the rows for one sequence and oligo strand type whose TaqMan search status is Good,
	 * Best, Poor or Evaluated; any other status, such as a not-performed marker, is not counted.
	 */
	public int getMethyLightAssaySearchStatusCount(int aSeqNo,
			int aMethylStrandOligoType) {
		String methyStrand = "";
		String unMethyStrand = "";
		int statusCount = 0;

		try {
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SEARCH_STATUS_ON_SEQNO_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#METHYLSTRANDOLIGOTYPE#", aMethylStrandOligoType + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);
			while (rs.next()) {
				String searchStatus = rs
						.getString("METHYLTAQMANSEARCHSTATUS");
				// Calls equals on the column value, so the status must not be null: a
				// NullPointerException is not caught, because only SQLException is.
				if (searchStatus
						.equals("Good")
						|| searchStatus
								.equals("Best")
						|| searchStatus
								.equals("Poor")
						|| searchStatus
								.equals("Evaluated")) {
					statusCount++;
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return statusCount;
	}

	/**
	 * Adds the counts for oligo strand types 0 and 1; for example, two matching rows of type 0 and
	 * one of type 1 give 3.
	 */
	public int getMethyLightAssaySearchStatusCount(int aSeqNo) {
		int methylSearchStausCount = 0;
		methylSearchStausCount += getMethyLightAssaySearchStatusCount(aSeqNo,
				0);
		methylSearchStausCount += getMethyLightAssaySearchStatusCount(aSeqNo,
				1);
		return methylSearchStausCount;
	}

	/**
	 * Returns the sequence types, as Integers in query order, whose TaqMan status is one of the
	 * four result values; prepareSeqStrandSearchTypesMap and getStrandSearchStatusList build on
	 * it.
	 */
	public List getMethylSeqTypes(int aSeqNo, int aMethylStrandOligoType) {
		String methyStrand = "";
		String unMethyStrand = "";
		int seqType = -1;
		List seqTypeList = new ArrayList();

		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_METHYL_SEQ_TYPES_ON_SEQNO_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#METHYLSTRANDOLIGOTYPE#", aMethylStrandOligoType + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);
			while (rs.next()) {
				seqType = rs
						.getInt("METHYLSEQTYPE");
				String searchStatus = rs
						.getString("METHYLTAQMANSEARCHSTATUS");
				if (searchStatus
						.equals("Good")
						|| searchStatus
								.equals("Best")
						|| searchStatus
								.equals("Poor")
						|| searchStatus
								.equals("Evaluated")) {
					seqTypeList.add(new Integer(seqType));
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return seqTypeList;
	}

	/**
	 * Runs the same filter as getMethylSeqTypes and returns true when at least one row passes it.
	 */
	public boolean isStrandResultAvailable(int aSeqNo, int aStrandType) {
		String methyStrand = "";
		String unMethyStrand = "";
		int seqType = -1;
		List seqTypeList = new ArrayList();
		boolean resultAvailabel = false;

		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_METHYL_SEQ_TYPES_ON_SEQNO_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#METHYLSTRANDOLIGOTYPE#", aStrandType + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);
			while (rs.next()) {
				seqType = rs
						.getInt("METHYLSEQTYPE");
				String searchStatus = rs
						.getString("METHYLTAQMANSEARCHSTATUS");
				if (searchStatus
						.equals("Good")
						|| searchStatus
								.equals("Best")
						|| searchStatus
								.equals("Poor")
						|| searchStatus
								.equals("Evaluated")) {
					seqTypeList.add(new Integer(seqType));
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		if (seqTypeList.size() == 0) {
			resultAvailabel = false;
		} else {
			resultAvailabel = true;
		}
		return resultAvailabel;
	}

	/**
	 * Same substitution as updateMethylAssaySearchStatus but writes an error column;
	 * updateSearchStatus clears both error columns with "" or stores a message in the TaqMan one.
	 */
	public void updateMethylAssaySearchErrStatus(int aSeqNo, String aColName,
			int aSeqType, String aStatus) {
		try {
			// get update query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "UPDATE_METHYLASSAY_ERR_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#STATUS_COL#", aColName);
			params.put("#METHYLSEQTYPE#", aSeqType + " ");
			params.put("#SEQNO#", aSeqNo + " ");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			PreparedStatement preparedStmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryToBeExecuted);
			// set preparedstatement values
			preparedStmt.setString(1, aStatus);
			preparedStmt.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps the flag to oligo strand type 0 (true) or 1 (false) and returns one list of
	 * result-bearing sequence types per selected sequence. Empty lists are added too, so the
	 * output has the same length and order as aSelectedSeqList.
	 */
	public List getStrandSearchStatusList(boolean aSearchFlag,
			List aSelectedSeqList) {
		List seqAssayStatusList = new ArrayList();
		List methAssayStatusList = new ArrayList();
		String strand = null;
		List assaySearchStatusList = new ArrayList();
		List assayErrorStatusList = null;
		int strandType = 0;

		if (aSearchFlag) {
			strandType = 0;
		} else {
			strandType = 1;
		}
		Iterator iter = aSelectedSeqList.iterator();

		while (iter.hasNext()) {
			// To get the assay search status For passed seq type.
			SelectedSeqInfo selectedSeqinfo = (SelectedSeqInfo) iter.next();
			int seqNo = selectedSeqinfo.getSeqNo();
			List assayStatusList = getMethylSeqTypes(seqNo, strandType);
			if (!assayStatusList.isEmpty())
				assaySearchStatusList.add(assayStatusList);
			else
				assaySearchStatusList.add(assayStatusList);
		}
		return assaySearchStatusList;
	}

	/**
	 * Reads only the first matching row. The primer error is returned when it has non-blank text;
	 * otherwise the TaqMan error is returned, which is where updateSearchStatus stores its
	 * no-result message.
	 */
	public String getMethyLightAssayErrorStatus(int aSeqNo, int aSeqType) {
		String errorStatus = "";
		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_METHYL_SEARCH_ERR_STATUS_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSeqNo + "");
			params.put("#METHYLSEQTYPE#", aSeqType + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);
			if (rs.next()) {
				errorStatus = rs
						.getString("METHYLPRIMERERROR");
				if (errorStatus.trim().length() == 0) {
					errorStatus = rs
							.getString("METHYLTAQMANERROR");
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return errorStatus;
	}

	/**
	 * Makes a map from each of the three assay types of the strand to whether it already has a
	 * result. For example, a sense strand whose only passing type is ME_SENSE_STRAND gives ME
	 * true, UM false and UT false.
	 */
	public Map prepareSeqStrandSearchTypesMap(int aSeqNo, int aStrandType) {
		List assaySearchStatusList = getMethylSeqTypes(aSeqNo, aStrandType);
		Map assayTypeEntryMap = new HashMap();

		if (aStrandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE) {
			assayTypeEntryMap.put(new Integer(IAppParameters.ME_SENSE_STRAND),
					new Boolean(false));
			assayTypeEntryMap.put(new Integer(
					IAppParameters.UM_SENSE_STRAND), new Boolean(false));
			assayTypeEntryMap.put(new Integer(IAppParameters.UT_SENSE_STRAND),
					new Boolean(false));
			// Types from getMethylSeqTypes that are not among this strand's three fall to default
			// and are ignored, so the map never gains extra keys.
			for (int inx = 0; inx < assaySearchStatusList.size(); inx++) {
				switch ((Integer)assaySearchStatusList.get(inx)) {
				case IAppParameters.ME_SENSE_STRAND:
					assayTypeEntryMap.put(new Integer(
							IAppParameters.ME_SENSE_STRAND), new Boolean(true));
					break;
				case IAppParameters.UM_SENSE_STRAND:
					assayTypeEntryMap.put(new Integer(
							IAppParameters.UM_SENSE_STRAND), new Boolean(
							true));
					break;
				case IAppParameters.UT_SENSE_STRAND:
					assayTypeEntryMap.put(new Integer(
							IAppParameters.UT_SENSE_STRAND), new Boolean(true));
					break;
				default:
					break;
				}
			}
		} else if (aStrandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE) {
			assayTypeEntryMap.put(new Integer(
					IAppParameters.ME_ANTI_SENSE_STRAND), new Boolean(false));
			assayTypeEntryMap.put(new Integer(
					IAppParameters.UM_ANTI_SENSE_STRAND), new Boolean(false));
			assayTypeEntryMap.put(new Integer(
					IAppParameters.UT_ANTI_SENSE_STRAND), new Boolean(false));
			for (int inx = 0; inx < assaySearchStatusList.size(); inx++) {
				switch ((Integer)assaySearchStatusList.get(inx)) {
				case IAppParameters.ME_ANTI_SENSE_STRAND:
					assayTypeEntryMap.put(new Integer(
							IAppParameters.ME_ANTI_SENSE_STRAND),
							new Boolean(true));
					break;
				case IAppParameters.UM_ANTI_SENSE_STRAND:
					assayTypeEntryMap.put(new Integer(
							IAppParameters.UM_ANTI_SENSE_STRAND),
							new Boolean(true));
					break;
				case IAppParameters.UT_ANTI_SENSE_STRAND:
					assayTypeEntryMap.put(new Integer(
							IAppParameters.UT_ANTI_SENSE_STRAND), new Boolean(
							true));
					break;
				default:
					break;
				}
			}
		}
		return assayTypeEntryMap;
	}

	/**
	 * Writes the search and error status columns for each assay type in the map and returns how
	 * many selected types ended with no result and no earlier error. Entries whose value is false
	 * are reset to SEARCH_STATUS[NOT_PERF] with blank errors. Entries whose value is true are filled from
	 * the best TaqMan result and its primer pair, or get an error message. The map comes from
	 * prepareSeqStrandSearchTypesMap, so its keys are 2/22/222 or 3/33/333.
	 */
	public int updateSearchStatus(int aSeqNo, Map aAssayTypeEntryMap,
			boolean aEvaluateFlag) {

		// Counts entries that had no TaqMan result and no stored error message; entries skipped by
		// the continue are not counted.
		int uMUTErrCount = 0;
		// Declared outside the loop and never reset, so once set for an ME entry it also picks the
		// combined message for entries visited later; HashMap iteration order decides which
		// entries those are.
		boolean isUm_UtFlag = false;

		Iterator typesIter = aAssayTypeEntryMap.entrySet().iterator();
		while (typesIter.hasNext()) {
			Map.Entry typesEntry = (Map.Entry)typesIter.next();
			int seqAssayType = (Integer)typesEntry.getKey();

			boolean selectedFlag = (Boolean)typesEntry.getValue();
			if (selectedFlag) {
				MethylTaqMan methylTaqQry = DBModuleFactory
						.getMethylTaqManModuleInstance().getBestTaqMan(
						aSeqNo, seqAssayType);
				
				// A probe number of 0 is taken to mean no best TaqMan result exists for this type.
				if (methylTaqQry.getProbeNo() != 0) {
					PrimerPair paramPQry = DBModuleFactory
							.getMethylTaqManPrimerModule().getPrimerPair(
							aSeqNo, seqAssayType);

					updateMethylAssaySearchStatus(aSeqNo,
							"METHYLTAQMANSEARCHSTATUS",
							seqAssayType, methylTaqQry.getStatus());
					updateMethylAssaySearchStatus(aSeqNo,
							"METHYLPRIMERSEARCHSTATUS",
							seqAssayType, paramPQry.getStatus());
					updateMethylAssaySearchErrStatus(aSeqNo,
							"METHYLTAQMANERROR",
							seqAssayType, "");
					updateMethylAssaySearchErrStatus(aSeqNo,
							"METHYLPRIMERERROR",
							seqAssayType, "");
				} else {
					// An error already stored for this type is kept: the row is left as it is and
					// is not counted.
					String methylErrorStatus = getMethyLightAssayErrorStatus(
							aSeqNo, seqAssayType);
					if (methylErrorStatus.trim().length() > 0)
						continue;
					uMUTErrCount++;
					String msg = "";
					String noResultsMsg = "";
					if ((seqAssayType == IAppParameters.ME_SENSE_STRAND)
							|| (seqAssayType == IAppParameters.ME_ANTI_SENSE_STRAND)) {
						isUm_UtFlag = true;
						// True only when every value in the map is true, that is, when all three
						// types of the strand were requested, including UM and UT.
						List assayList = new ArrayList(aAssayTypeEntryMap
								.values());
						for (int inx = 0; inx < assayList.size(); inx++) {
							isUm_UtFlag = isUm_UtFlag
									&& (Boolean)assayList.get(inx);
						}
					}
					// Case for Unmethylated and Untreated results not
					// available while searching M/AM oligos

					if (isUm_UtFlag) {
						msg = MSGBundle.getValue("M_UM_UT_RESULTS_NOT_AVAILABLE_ERR");
					} else {
						String excludeMsg = "";
						if (aEvaluateFlag) {
							// Evaluate
							if ((seqAssayType == IAppParameters.UM_SENSE_STRAND)
									|| (seqAssayType == IAppParameters.UM_ANTI_SENSE_STRAND)) {
								excludeMsg = MSGBundle.getValue("UNMETHYLATED_MSG_STR");
							} else if ((seqAssayType == IAppParameters.UT_SENSE_STRAND)
									|| (seqAssayType == IAppParameters.UT_ANTI_SENSE_STRAND)) {
								excludeMsg = MSGBundle.getValue("UNTREATED_MSG_STR");
							}
							// Evaluate message is PART1, then the UM or UT text, then PART2; for
							// an ME type the middle text stays empty.
							noResultsMsg = MSGBundle
									.getValue("NO_METHYLIGHT_EVAL_RESULTS_AVAILABLE_ERR_PART1")
									+ excludeMsg
									+ MSGBundle
											.getValue("NO_METHYLIGHT_EVAL_RESULTS_AVAILABLE_ERR_PART2");
							msg = noResultsMsg;
						}
						// Search
						else {
							noResultsMsg = MSGBundle
									.getValue("NO_METHYLIGHT_RESULTS_AVAILABLE_ERR");
							if ((seqAssayType == IAppParameters.UM_SENSE_STRAND)
									|| (seqAssayType == IAppParameters.UM_ANTI_SENSE_STRAND)) {
								excludeMsg = MSGBundle.getValue("UNMETHYLATED_MSG_STR");
							} else if ((seqAssayType == IAppParameters.UT_SENSE_STRAND)
									|| (seqAssayType == IAppParameters.UT_ANTI_SENSE_STRAND)) {
								excludeMsg = MSGBundle.getValue("UNTREATED_MSG_STR");
							}
							// The search message puts the base no-results text in front of the
							// same PART1, exclusion text and PART2 pattern used for evaluation.
							noResultsMsg += MSGBundle
									.getValue("NO_METHYLIGHT_RESULTS_AVAILABLE_ERR_PART1")
									+ excludeMsg
									+ MSGBundle
											.getValue("NO_METHYLIGHT_RESULTS_AVAILABLE_ERR_PART2");
							msg = noResultsMsg;
						}
					}
					// A missing result sets the TaqMan status to SEARCH_STATUS[NOT_FOUND] and the primer
					// status to SEARCH_STATUS[NOT_PERF]. The message is stored only in the TaqMan error
					// column.
					updateMethylAssaySearchStatus(aSeqNo,
							"METHYLTAQMANSEARCHSTATUS",
							seqAssayType, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
					updateMethylAssaySearchStatus(aSeqNo,
							"METHYLPRIMERSEARCHSTATUS",
							seqAssayType, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);

					updateMethylAssaySearchErrStatus(aSeqNo,
							"METHYLTAQMANERROR",
							seqAssayType, msg);
					updateMethylAssaySearchErrStatus(aSeqNo,
							"METHYLPRIMERERROR",
							seqAssayType, "");
				}
			} else {
				// Types not asked for in the map are reset to not performed with empty error
				// columns, clearing earlier results.
				updateMethylAssaySearchStatus(aSeqNo,
						"METHYLTAQMANSEARCHSTATUS",
						seqAssayType, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
				updateMethylAssaySearchStatus(aSeqNo,
						"METHYLPRIMERSEARCHSTATUS",
						seqAssayType, IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);
				updateMethylAssaySearchErrStatus(aSeqNo,
						"METHYLTAQMANERROR",
						seqAssayType, "");
				updateMethylAssaySearchErrStatus(aSeqNo,
						"METHYLPRIMERERROR",
						seqAssayType, "");
			}
		}

		return uMUTErrCount;
	}

	/**
	 * True when any row of the sequence has an unmethylated or untreated sense or antisense type,
	 * whatever its search status; unlike isStrandResultAvailable, status is not checked.
	 */
	public boolean isUMUTAvailable(int aSelectedSeqNo) {
		String methyStrand = "";
		String unMethyStrand = "";
		int seqType = -1;
		List seqTypeList = new ArrayList();
		boolean resultAvailabel = false;

		try {
			// get select query
			String queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					itsSectionName, "GET_SEQ_TYPES_ON_SEQNO_QRY");

			HashMap params = new HashMap();
			params.put("#SEQNO#", aSelectedSeqNo + "");

			queryToBeExecuted = PAppDataBase.getQueryManager().getQuery(
					queryToBeExecuted, params);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(
					queryToBeExecuted);
			while (rs.next()) {
				seqType = rs
						.getInt("METHYLSEQTYPE");
				if ((seqType == IAppParameters.UM_SENSE_STRAND)
						|| (seqType == IAppParameters.UM_ANTI_SENSE_STRAND)
						|| (seqType == IAppParameters.UT_SENSE_STRAND)
						|| (seqType == IAppParameters.UT_ANTI_SENSE_STRAND)) {
					seqTypeList.add(new Integer(seqType));
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		if (seqTypeList.size() == 0) {
			resultAvailabel = false;
		} else {
			resultAvailabel = true;
		}
		return resultAvailabel;
	}
}
