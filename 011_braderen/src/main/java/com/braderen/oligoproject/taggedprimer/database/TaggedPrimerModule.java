/*
 * Stores and reads tagged primer search results for a sequence number. It uses named queries
 * looked up under the TAGGEDPRIMER section, and the query manager fills in placeholders such as
 * #SEQNO#. Writing replaces a sequence's data: add first calls delete, which clears the property
 * rows, the search error row and the nested primer rows, then inserts one row per primer pair.
 * Nested pair links are written separately by addNestedPrimer, so that call has to follow add or
 * add will remove its rows. Most readers select the pair flagged checked = 1, and
 * updateSelectedPrimerPair moves that flag. The export methods turn lists of column and sequence
 * numbers into comma lists inside the query text and return open result sets.
 */
package com.braderen.oligoproject.taggedprimer.database;

import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taggedprimers.data.NestedPrimerPair;
import com.braderen.common.taggedprimers.data.TaggedPrimer;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Each query method fetches its SQL text by key from the section set in the constructor, so every
 * key used below must exist in that section of the query manager.
 */
public class TaggedPrimerModule extends AbstractPrimerModule {
	public TaggedPrimerModule() {
		// Every getQuery(itsSectionName, key) call in this class reads from this section; another
		// value would point all queries at different SQL text.
		itsSectionName="TAGGEDPRIMER";
	}

	/**
	 * Builds two rows of eleven column names: row 0 for the sense primer and row 1 for the
	 * antisense primer. Both rows use the same order, so index k names the same property on both
	 * strands; for example [0][4] is SENSETM and [1][4] is ANTITM. All names are resolved with
	 * table index 0, the index the readers below also use for property columns.
	 */
	public void initializeColNamesArr() {
		itsPrimerCol = new String[][] {
										{getColumnName(0,"SENSERATING"), getColumnName(0,"SENSESEQBASE"), 
										getColumnName(0,"SENSEPOS"), getColumnName(0,"SENSELENGTH"),
										getColumnName(0,"SENSETM"), getColumnName(0,"SENSEGSPTM"),
										getColumnName(0,"SENSEGCPER"), getColumnName(0,"SENSEHPDGINTR"),
										getColumnName(0,"SENSEDIMERDGINTR"), getColumnName(0,"SENSERUNLENGTH"),
										getColumnName(0,"SENSEGCCLAMP")
										},
										{getColumnName(0,"ANTIRATING"), getColumnName(0,"ANTISEQBASE"), 
										getColumnName(0,"ANTIPOS"), getColumnName(0,"ANTILENGTH"),
										getColumnName(0,"ANTITM"), getColumnName(0,"ANTIGSPTM"),
										getColumnName(0,"ANTISENSEGCPER"), getColumnName(0,"ANTIHPDGINTR"),
										getColumnName(0,"ANTIDIMERDGINTR"), getColumnName(0,"ANTIRUNLENGTH"),
										getColumnName(0,"ANTIGCCLAMP")
										}
		};
	}

	/**
	 * @seealso : com.braderen.oligoproject.primer.database.AbstractPrimerModule#add(java.util.List, int)
	 */
	public void add(List primerList, int seqNo) {
		// Clearing first makes add a full replace. It drops the old property rows and also the
		// error row and nested primer rows of seqNo, so an empty primerList leaves the sequence
		// with no stored results at all.
		delete(seqNo);
		// Any failure stops the loop and leaves the rows inserted so far in place after the
		// delete; the exception is printed and passed on to the caller.
		try {
			// One statement is fetched, prepared and executed per pair; this code uses no batching
			// and no shared transaction.
			for (int count=0; count< primerList.size(); count++) {
				PrimerPair pair = (PrimerPair)primerList.get(count);
				String addQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																		"ADD_PROPS_QRY");
				PreparedStatement pstmt =
					PAppDataBase.getDatabase().getPreparedStatement(addQry);
				// Parameters 1 and 2 key the row by sequence and pair number, 3 to 49 come from
				// setQueryParam, and 50 and 51 are set below. The ADD_PROPS_QRY text must
				// therefore have exactly this placeholder layout.
				pstmt.setInt(1, seqNo);
				pstmt.setInt(2, pair.getPrimerPairNo());
				//Set param
				setQueryParam(pstmt, pair);
				// The checked flag and status are bound only after setQueryParam returns, so they
				// are the last two parameters of the insert.
				pstmt.setInt(50, pair.getChecked());
				pstmt.setString(51, pair.getStatus());
				pstmt.executeUpdate();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * @seealso : com.braderen.oligoproject.primer.database.AbstractPrimerModule#setQueryParam(java.sql.PreparedStatement, java.lang.Object)
	 */
	protected void setQueryParam(PreparedStatement pstmt, Object object) {
		PrimerPair pair = (PrimerPair)object;
		try {
			// Parameters 3 to 21 describe the sense primer, and 22 to 40 repeat the same nineteen
			// fields in the same order for the antisense primer. Within each block the tagged name
			// is the third field (5 and 24) and the tagged Tm the sixth (8 and 27).
			pstmt.setFloat(3, pair.getSensePrimer().getRating());
			pstmt.setString(4, pair.getSensePrimer().getBases());
			// The double cast through Object compiles for any primer type, but at run time both
			// primers of the pair must be TaggedPrimer objects. Otherwise a ClassCastException is
			// raised, which the SQLException handler below does not catch.
			pstmt.setString(5, ((TaggedPrimer)(Object)pair.getSensePrimer()).getTaggedName());
			pstmt.setInt(6, pair.getSensePrimer().getstartPos());
			pstmt.setInt(7, pair.getSensePrimer().getLength());
			pstmt.setFloat(8, ((TaggedPrimer)(Object)pair.getSensePrimer()).getTaggedTm());
			pstmt.setFloat(9, pair.getSensePrimer().getTm());
			pstmt.setFloat(10, pair.getSensePrimer().getGCPer());
			pstmt.setFloat(11, pair.getSensePrimer().getHPDgIntr());
			pstmt.setFloat(12, pair.getSensePrimer().getHPDg3End());
			pstmt.setFloat(13, pair.getSensePrimer().getDimerDgIntr());
			pstmt.setFloat(14, pair.getSensePrimer().getDimerDg3End());
			pstmt.setInt(15, pair.getSensePrimer().getRunLength());
			pstmt.setInt(16, pair.getSensePrimer().getGCClamp());
			pstmt.setFloat(17, pair.getSensePrimer().get3EndDg());
			pstmt.setInt(18, pair.getSensePrimer().getHPBondIntr());
			pstmt.setInt(19, pair.getSensePrimer().getHPBond3End());
			pstmt.setInt(20, pair.getSensePrimer().getDimerBondIntr());
			pstmt.setInt(21, pair.getSensePrimer().getDimerBond3End());
			pstmt.setFloat(22, pair.getAntiSensePrimer().getRating());
			pstmt.setString(23, pair.getAntiSensePrimer().getBases());
			pstmt.setString(24, ((TaggedPrimer)(Object)pair.getAntiSensePrimer()).getTaggedName());
			pstmt.setInt(25, pair.getAntiSensePrimer().getstartPos());
			pstmt.setInt(26, pair.getAntiSensePrimer().getLength());
			pstmt.setFloat(27, ((TaggedPrimer)(Object)pair.getAntiSensePrimer()).getTaggedTm());
			pstmt.setFloat(28, pair.getAntiSensePrimer().getTm());
			pstmt.setFloat(29, pair.getAntiSensePrimer().getGCPer());
			pstmt.setFloat(30, pair.getAntiSensePrimer().getHPDgIntr());
			pstmt.setFloat(31, pair.getAntiSensePrimer().getHPDg3End());
			pstmt.setFloat(32, pair.getAntiSensePrimer().getDimerDgIntr());
			pstmt.setFloat(33, pair.getAntiSensePrimer().getDimerDg3End());
			pstmt.setInt(34, pair.getAntiSensePrimer().getRunLength());
			pstmt.setInt(35, pair.getAntiSensePrimer().getGCClamp());
			pstmt.setFloat(36, pair.getAntiSensePrimer().get3EndDg());
			pstmt.setInt(37, pair.getAntiSensePrimer().getHPBondIntr());
			pstmt.setInt(38, pair.getAntiSensePrimer().getHPBond3End());
			pstmt.setInt(39, pair.getAntiSensePrimer().getDimerBondIntr());
			pstmt.setInt(40, pair.getAntiSensePrimer().getDimerBond3End());
			// Pair-level values fill 41 to 49, leaving 50 and 51 for add to set after this method
			// returns.
			pstmt.setFloat(41, pair.getPairRating());
			pstmt.setInt(42, pair.getProdLength());
			pstmt.setFloat(43, pair.getProdTm());
			pstmt.setFloat(44, pair.getProdTaOpt());
			pstmt.setFloat(45, pair.getAmbiguousBases());
			pstmt.setFloat(46, pair.getCrossDimerDgIntr());
			pstmt.setInt(47, pair.getCrossDimerBondsIntr());
			pstmt.setFloat(48, pair.getCrossDimerDg3End());
			pstmt.setInt(49, pair.getCrossDimerBonds3End());
		}
		catch (SQLException se) {
			// The exception is printed and not rethrown, so the caller continues with the
			// statement holding whatever parameters were bound before the failure.
			se.printStackTrace();
		}
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#delete(int)
	 */
	public void delete(int seqNo) {
		// Three deletes run in order for the same seqNo: property rows, the search error row, then
		// nested primer rows through deleteNestedPrimer. The seqNo is written into the SQL text by
		// placeholder replacement rather than bound as a parameter.
		String delQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																"DELETE_PROPS_QRY");
		HashMap replaceMap = new HashMap();
		replaceMap.put("#SEQNO#", seqNo+"");
		String query = PAppDataBase.getQueryManager().getQuery(delQry,
															   replaceMap);
		PAppDataBase.getDatabase().executeUpdate(query);
		//Delete from error table also..
		delQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																"DELETE_ERR_QRY");
		replaceMap = new HashMap();
		replaceMap.put("#SEQNO#", seqNo+"");
		query = PAppDataBase.getQueryManager().getQuery(delQry,
															   replaceMap);
		PAppDataBase.getDatabase().executeUpdate(query);
		//Delete nested primer details also
		deleteNestedPrimer(seqNo);
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#getDataVector(int)
	 */
	public Vector getDataVector(int seqNo) {
		return null;
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#getPrimerSeq(int, boolean)
	 */
	public String getPrimerSeq(int seqNo, boolean sense) {
		// Returns the bases from the first row the query yields for the checked pair. The result
		// is the empty string when no row matches or an SQLException occurs, and null when the
		// column itself is NULL.
		String seqBases = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																   "GET_BEST_BASES_QRY");
			HashMap replaceMap = new HashMap();
			replaceMap.put("#SEQNO#", seqNo+"");
			replaceMap.put("#PP_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query,
															replaceMap);
			ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
			if (rsSet.next()) {
				if (sense) {
					seqBases = rsSet.getString(getColumnName(0,"SENSESEQBASE"));
				}
				else {
					seqBases = rsSet.getString(getColumnName(0,"ANTISEQBASE"));
				}
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return seqBases;
	}

	/**
	 * Function to get the primer sequence for a given primer pair number
	 */
	public String getPrimerSeq(int seqNo, int primerPairNo, boolean sense) {
		// Uses the same GET_BEST_BASES_QRY key as the two-argument overload and only adds #PP_NO#,
		// so the pair number narrows the result only where that query text contains the
		// placeholder.
		String seqBases = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																   "GET_BEST_BASES_QRY");
			HashMap replaceMap = new HashMap();
			replaceMap.put("#SEQNO#", seqNo+"");
			replaceMap.put("#PP_NO#", primerPairNo+"");
			replaceMap.put("#PP_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query,
															replaceMap);
			ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
			if (rsSet.next()) {
				if (sense) {
					seqBases = rsSet.getString(getColumnName(0,"SENSESEQBASE"));
				}
				else {
					seqBases = rsSet.getString(getColumnName(0,"ANTISEQBASE"));
				}
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return seqBases;
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#getAlternateRS(int)
	 */
	public ResultSet getAlternateRS(int seqNo) {
		// Passing 0 means all pairs when the sequence has several checked pairs, and checked = 0
		// in GET_PROPS_QRY when it has exactly one.
		return getPropsRS(seqNo,0);
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#getPrimerPairNum(int)
	 */
	public int getPrimerPairNum(int seqNo) {
		// -1 remains the result when no checked row exists or reading the row fails.
		int primerPairNum = -1;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
															   "GET_PPNO_QRY");
		HashMap replaceMap = new HashMap();
		replaceMap.put("#SEQNO#", seqNo+"");
		replaceMap.put("#PP_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery(query,
														replaceMap);
		ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
		try {
			// Only the first row is read, so if several pairs are flagged checked, whichever the
			// query returns first wins.
			if (rsSet.next()) {
				primerPairNum = rsSet.getInt(getColumnName(0,"PRIMERPAIRNO"));
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return primerPairNum;
	}

	/**
	 * Reads the checked primer pair of the given sequence field by field.
	 */
	public PrimerPair getPrimerResult(int seqNo) {
		// A new PrimerPair is returned even when no checked row exists, so callers get default
		// field values rather than null.
		PrimerPair primerPair = new PrimerPair();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																   "GET_PROPS_QRY");
			HashMap replaceMap = new HashMap();
			replaceMap.put("#VAL#", "1");
			replaceMap.put("#SEQNO#", seqNo+"");
			replaceMap.put("#PP_CHECKED#","1");
			query = PAppDataBase.getQueryManager().getQuery(query,
															replaceMap);
			ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
			// Fields are mapped one by one from the first row. The tagged name and tagged Tm
			// written by setQueryParam are not read back here.
			if (rsSet.next()) {
				primerPair.setSeqNo(rsSet.getInt(getColumnName(0,"SEQNO")));
				primerPair.setPrimerPairNo(rsSet.getInt(getColumnName(0,"PRIMERPAIRNO")));
				//For Forward Primer
				primerPair.getSensePrimer().setRating(rsSet.getFloat(getColumnName(0,"SENSERATING")));
				primerPair.getSensePrimer().setBases(rsSet.getString(getColumnName(0,"SENSESEQBASE")));
				primerPair.getSensePrimer().setStartPos(rsSet.getInt(getColumnName(0,"SENSEPOS")));
				primerPair.getSensePrimer().setLength(rsSet.getInt(getColumnName(0,"SENSELENGTH")));
				primerPair.getSensePrimer().setTm(rsSet.getFloat(getColumnName(0,"SENSETM")));
				primerPair.getSensePrimer().setGCPer(rsSet.getFloat(getColumnName(0,"SENSEGCPER")));
				primerPair.getSensePrimer().setHPDgIntr(rsSet.getFloat(getColumnName(0,"SENSEHPDGINTR")));
				primerPair.getSensePrimer().setHPDg3End(rsSet.getFloat(getColumnName(0,"SENSEHPDG3END")));
				primerPair.getSensePrimer().setDimerDgIntr(rsSet.getFloat(getColumnName(0,"SENSEDIMERDGINTR")));
				primerPair.getSensePrimer().setDimerDg3End(rsSet.getFloat(getColumnName(0,"SENSEDIMERDG3END")));
				primerPair.getSensePrimer().setRunLength(rsSet.getInt(getColumnName(0,"SENSERUNLENGTH")));
				primerPair.getSensePrimer().setGCClamp(rsSet.getInt(getColumnName(0,"SENSEGCCLAMP")));
				primerPair.getSensePrimer().set3EndDg(rsSet.getFloat(getColumnName(0,"SENSE3ENDDG")));
				primerPair.getSensePrimer().setHPBondIntr(rsSet.getInt(getColumnName(0,"SENSEHPBONDINTR")));
				primerPair.getSensePrimer().setHPBond3End(rsSet.getInt(getColumnName(0,"SENSEHPBOND3END")));
				primerPair.getSensePrimer().setDimerBondIntr(rsSet.getInt(getColumnName(0,"SENSEDIMERBONDINTR")));
				primerPair.getSensePrimer().setDimerBond3End(rsSet.getInt(getColumnName(0,"SENSEDIMERBOND3END")));
				//For Reverse Primer
				primerPair.getAntiSensePrimer().setRating(rsSet.getFloat(getColumnName(0,"ANTIRATING")));
				primerPair.getAntiSensePrimer().setBases(rsSet.getString(getColumnName(0,"ANTISEQBASE")));
				primerPair.getAntiSensePrimer().setStartPos(rsSet.getInt(getColumnName(0,"ANTIPOS")));
				primerPair.getAntiSensePrimer().setLength(rsSet.getInt(getColumnName(0,"ANTILENGTH")));
				primerPair.getAntiSensePrimer().setTm(rsSet.getFloat(getColumnName(0,"ANTITM")));
				primerPair.getAntiSensePrimer().setGCPer(rsSet.getFloat(getColumnName(0,"ANTISENSEGCPER")));
				primerPair.getAntiSensePrimer().setHPDgIntr(rsSet.getFloat(getColumnName(0,"ANTIHPDGINTR")));
				primerPair.getAntiSensePrimer().setHPDg3End(rsSet.getFloat(getColumnName(0,"ANTIHPDG3END")));
				primerPair.getAntiSensePrimer().setDimerDgIntr(rsSet.getFloat(getColumnName(0,"ANTIDIMERDGINTR")));
				primerPair.getAntiSensePrimer().setDimerDg3End(rsSet.getFloat(getColumnName(0,"ANTIDIMERDG3END")));
				primerPair.getAntiSensePrimer().setRunLength(rsSet.getInt(getColumnName(0,"ANTIRUNLENGTH")));
				primerPair.getAntiSensePrimer().setGCClamp(rsSet.getInt(getColumnName(0,"ANTIGCCLAMP")));
				primerPair.getAntiSensePrimer().set3EndDg(rsSet.getFloat(getColumnName(0,"ANTI3ENDDG")));
				primerPair.getAntiSensePrimer().setHPBondIntr(rsSet.getInt(getColumnName(0,"ANTIHPBONDINTR")));
				primerPair.getAntiSensePrimer().setHPBond3End(rsSet.getInt(getColumnName(0,"ANTIHPBOND3END")));
				primerPair.getAntiSensePrimer().setDimerBondIntr(rsSet.getInt(getColumnName(0,"ANTIDIMERBONDINTR")));
				primerPair.getAntiSensePrimer().setDimerBond3End(rsSet.getInt(getColumnName(0,"ANTIDIMERBOND3END")));
				//For Primer Pair
				primerPair.setPairRating(rsSet.getFloat(getColumnName(0,"PAIRRATING")));
				primerPair.setProdLength(rsSet.getInt(getColumnName(0,"PRODLENGTH")));
				primerPair.setProdTm(rsSet.getFloat(getColumnName(0,"PRODTM")));
				primerPair.setProdTaOpt(rsSet.getFloat(getColumnName(0,"PRODTAOPT")));
				primerPair.setAmbiguousBases(rsSet.getFloat(getColumnName(0,"AMBIGUOUSBASES")));
				primerPair.setCrossDimerDgIntr(rsSet.getFloat(getColumnName(0,"CROSSDIMERDGINTR")));
				primerPair.setCrossDimerBondsIntr(rsSet.getInt(getColumnName(0,"CROSSDIMERBONDSINTR")));
				primerPair.setCrossDimerDg3End(rsSet.getFloat(getColumnName(0,"CROSSDIMERDG3END")));
				primerPair.setCrossDimerBonds3End(rsSet.getInt(getColumnName(0,"CROSSDIMERBONDS3END")));
				// The checked flag and status are read back last, matching the order add writes
				// them.
				primerPair.setChecked(rsSet.getInt(getColumnName(0,"CHECKED")));
				primerPair.setStatus(rsSet.getString(getColumnName(0,"STATUS")));
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return primerPair;
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#getSearchError(int)
	 */
	public String getSearchError(int seqNo) {
		// The error text is read with table index 1, unlike the property columns. The empty string
		// means no error row exists or the read failed.
		String error = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																   "GET_ERR_QRY");
			HashMap replaceMap = new HashMap();
			replaceMap.put("#SEQNO#", seqNo+"");
			query = PAppDataBase.getQueryManager().getQuery(query,
															replaceMap);
			ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
			if (rsSet.next()) {
				error = rsSet.getString(getColumnName(1,"ERROR"));
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return error;
	}

	/**
	 * Unchecks the old primer pair and checks the new one.
	 */
	public void updateSelectedPrimerPair(int seqNo, int oldPrimerPairNo, int newPrimerPairNo) {
		// UPDATE_CHK_PROPS_QRY takes the flag value, seqNo and pair number in positions 1 to 3. It
		// runs first with 0 for the old pair and then with 1 for the new one. The order matters
		// when both numbers are equal: with old = new = 4, pair 4 is unchecked and then checked
		// again, ending checked.
		String updChkQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																   "UPDATE_CHK_PROPS_QRY");
		PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(updChkQry);
			try {
				pstmt.setInt(1, 0);
				pstmt.setInt(2, seqNo);
				pstmt.setInt(3, oldPrimerPairNo);
				pstmt.executeUpdate();
				//Set Checked = 1 for selected primer pair.
				updChkQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																   "UPDATE_CHK_PROPS_QRY");
				pstmt = PAppDataBase.getDatabase().getPreparedStatement(updChkQry);
					pstmt.setInt(1, 1);
					pstmt.setInt(2, seqNo);
					pstmt.setInt(3, newPrimerPairNo);
					pstmt.executeUpdate();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Updates the search error of the sequence, or adds it if none exists yet.
	 */
	public void addPrimerSearchError(int seqNo, String errorMsg) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				   "UPDATE_ERR_QRY");
		// count stays 0 if the update throws, so a failed update also falls through to the insert
		// below.
		int count=0;
		try {
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setString(1, errorMsg);
			pstmt.setInt(2, seqNo);
			// Repeated calls overwrite the stored message, rather than adding rows, as long as the
			// update finds an existing row.
			count = pstmt.executeUpdate();
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		//If not updated, add error into the table
		if (count==0) {
			String addQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"ADD_ERR_QRY");
			try {
				PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(addQry);
				// The insert binds seqNo first and the message second, the reverse of the update
				// above.
				pstmt.setInt(1, seqNo);
				pstmt.setString(2, errorMsg);
				pstmt.executeUpdate();
			}
			catch (SQLException se) {
				se.printStackTrace();
			}
		}
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#getPrimerPair(int)
	 */
	public PrimerPair getPrimerPair(int seqNo) {
		// Uses the same query and placeholders as getPrimerResult but maps the row with the
		// inherited getPrimerPair(ResultSet). An empty PrimerPair comes back when no checked row
		// exists.
		PrimerPair primerPair = new PrimerPair();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																   "GET_PROPS_QRY");
			HashMap replaceMap = new HashMap();
			replaceMap.put("#VAL#", "1");
			replaceMap.put("#SEQNO#", seqNo+"");
			replaceMap.put("#PP_CHECKED#","1");
			query = PAppDataBase.getQueryManager().getQuery(query,
															replaceMap);
			ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
			if (rsSet.next()) {
				primerPair = getPrimerPair(rsSet);
			}
		}
		catch (SQLException se) {
			se.printStackTrace();
		}
		return primerPair;
	}

	/**
	 * @see com.braderen.oligoproject.primer.database.AbstractPrimerModule#getExportRS(java.util.List, java.util.List)
	 */
	public ResultSet getExportRS(List selColNos, List selSeqNos) {
			try {
				// List.toString gives for example "[3, 7, 9]"; swapping both brackets for spaces
				// yields " 3, 7, 9 ", a bare comma list for the query text to wrap. An empty list
				// becomes two spaces.
				String colNosList = selColNos.toString().replace('[',' ').replace(']',' ');
				String seqNosList = selSeqNos.toString().replace('[',' ').replace(']',' ');
				String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"EXPORT_PROPS_QRY");
				HashMap replaceMap = new HashMap();
				replaceMap.put("#COLUMNSSET#",colNosList);
				replaceMap.put("#PP_CHECKED#","1");
				replaceMap.put("#SEQNOSET#", seqNosList);
				qry = PAppDataBase.getQueryManager().getQuery(qry,
					replaceMap);
				// This method does not close the returned result set. Any exception while building
				// or running the query yields null instead.
				return PAppDataBase.getDatabase().executeQuery(qry);
			}
			catch(Exception ex) {
				ex.printStackTrace();
				return null;
			}
	}

	/**
	 * Returns the search errors of the given sequences for export.
	 */
	public ResultSet getExportErrorRS(List selColNos, List selSeqNos) {
			try {
				// Built the same way as in getExportRS, but no #PP_CHECKED# placeholder is filled
				// for the error query.
				String colNosList = selColNos.toString().replace('[',' ').replace(']',' ');
				String seqNosList = selSeqNos.toString().replace('[',' ').replace(']',' ');
				String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"EXPORT_ERR_QRY");
				HashMap replaceMap = new HashMap();
				replaceMap.put("#COLUMNSSET#",colNosList);
				replaceMap.put("#SEQNOSET#", seqNosList);
				qry = PAppDataBase.getQueryManager().getQuery(qry,
					replaceMap);
				return PAppDataBase.getDatabase().executeQuery(qry);
			}
			catch(Exception ex) {
				ex.printStackTrace();
				return null;
			}
	}

	/**
	 * Returns the not performed sequences for export.
	 */
	public ResultSet getExportNotPerfRS(List selColNos, List selSeqNos) {
			try {
				// Same list formatting as getExportRS; only the query key differs, and null is
				// returned on any failure.
				String colNosList = selColNos.toString().replace('[',' ').replace(']',' ');
				String seqNosList = selSeqNos.toString().replace('[',' ').replace(']',' ');
				String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"EXPORT_NOTPERF_QRY");
				HashMap replaceMap = new HashMap();
				replaceMap.put("#COLUMNSSET#",colNosList);
				replaceMap.put("#SEQNOSET#", seqNosList);
				qry = PAppDataBase.getQueryManager().getQuery(qry,
					replaceMap);
				return PAppDataBase.getDatabase().executeQuery(qry);
			}
			catch(Exception ex) {
				ex.printStackTrace();
				return null;
			}
	}

	/**
	 * Returns the checked primer properties of the sequence.
	 */
	public ResultSet getDataResultSet(int seqNo) {
		// Passing 1 selects only checked pairs, whichever of the two queries getPropsRS picks.
		return getPropsRS(seqNo,1);
	}

	/**
	 * Returns the primer properties of the sequence; pp_chked 0 returns all primers.
	 */
	private ResultSet getPropsRS(int seqNo, int pp_chked) {
		// The count covers checked pairs only, because getPrimerCount fixes #PP_CHECKED# at 1, so
		// it decides the branch even when pp_chked is 0. With a count of 3 the nested query runs
		// with #VAL# set to 3. With a count of 0 neither branch runs and null is returned.
		int primerCount = getPrimerCount(seqNo);
		String query="";
		HashMap replaceMap = new HashMap();
		ResultSet rsSet = null;
		//If count > 1, multiple primers, check for nested primers
		if (primerCount > 1) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
															   "GET_NESTED_PRIMER_PROPS_QRY");
			replaceMap.put("#VAL#", primerCount+"");
			replaceMap.put("#SEQNO#", seqNo+"");
			//get all primers
			if (pp_chked ==0) {
				// The query text is replaced after the first key was read, so only the all-primers
				// text is used and #PP_CHECKED# is left unfilled for it.
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
																"GET_ALL_PRIMERS_PROPS_QRY");
			}
			else {
				replaceMap.put("#PP_CHECKED#", pp_chked+"");
			}
			// #TYPE# becomes the inner and outer type codes joined by ", ", so rows of both nested
			// types can match.
			replaceMap.put("#TYPE#", NestedPrimerPair.INNER_PRIMERPAIR + ", " +
									 NestedPrimerPair.OUTER_PRIMERPAIR);
			query = PAppDataBase.getQueryManager().getQuery(query,
					replaceMap);
			rsSet = PAppDataBase.getDatabase().executeQuery(query);
			
		}
		else if (primerCount == 1) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
															   "GET_PROPS_QRY");
			replaceMap.put("#VAL#", primerCount+"");
			replaceMap.put("#SEQNO#", seqNo+"");
			// In this branch pp_chked goes straight into the query, so 0 selects the unchecked
			// rows of the single checked pair's sequence rather than all rows.
			replaceMap.put("#PP_CHECKED#", pp_chked+"");
			query = PAppDataBase.getQueryManager().getQuery(query,
															replaceMap);
			rsSet = PAppDataBase.getDatabase().executeQuery(query);
		}
		return rsSet;
	}
	
	/**
	 * Counts checked pairs for seqNo from column 1 of the first row. 0 is returned when there is
	 * no row or the read fails, and that SQLException is dropped without printing.
	 */
	private int getPrimerCount(int seqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
		   								"GET_PRIMER_COUNT_ON_SEQNO");
		HashMap replaceMap = new HashMap();
		replaceMap.put("#SEQNO#", seqNo+"");
		replaceMap.put("#PP_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery(query,
												replaceMap);
		ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
		int nRows = 0;
		try {
			if(rsSet.next()) {
				nRows = rsSet.getInt(1);
			}
		}
		catch (SQLException se) {
		}
		return nRows;
	}
	
	/**
	 * this function deletes the old record if there and inserts a new record incase of nested primer only.
	 */
	public void addNestedPrimer(int seqNo, List vPrimerList) {
		// Clearing first replaces all nested rows for seqNo. Because delete also calls
		// deleteNestedPrimer, a later call to add removes what this method writes.
		deleteNestedPrimer(seqNo);
		try {
			for (int i=0; i < vPrimerList.size(); i++) {
				NestedPrimerPair primerPair = (NestedPrimerPair) vPrimerList.get(i);
				String strQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"ADD_NESTED_PRIMER_QRY");
				PreparedStatement pstmt = PAppDataBase.getDatabase().
								getPreparedStatement(strQuery);
				pstmt.setInt(1, seqNo);
				pstmt.setInt(2, primerPair.getPrimerPairNo());
				pstmt.setInt(3, primerPair.getType());
				// Each row holds the pair number, its type code, the associated pair list passed
				// through setObject, and the selected associated pair. How setObject stores a List
				// depends on the JDBC driver.
				pstmt.setObject(4, primerPair.getAssociatedPrimerPairList());
				pstmt.setInt(5,primerPair.getSelAssociatedPrimerPair());
				pstmt.executeUpdate();
			}
		}
		catch (Exception ex) {
			// As in add, a failure stops the loop with earlier rows already inserted and is
			// rethrown as an unchecked exception.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * deletes the existing primer(s) associated with the seqNo
	 */
	public int deleteNestedPrimer(int seqNo) {
		// Returns whatever executeUpdate reports for the delete; delete ignores this value, while
		// direct callers can read it.
		HashMap replaceMap = new HashMap();
		replaceMap.put("#SEQNO#", seqNo+"");
		String strQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
			"DELETE_NESTED_PRIMER_QRY");
		strQuery = PAppDataBase.getQueryManager().getQuery(strQuery,
		replaceMap);
		return PAppDataBase.getDatabase().executeUpdate(strQuery);
	}
	
	public List getNestedPrimerSeqNosList(List vChkSeqNosList) throws SQLException {
		// Unlike the export methods, brackets become parentheses here: [4, 8] turns into (4, 8),
		// ready for use as a parenthesised set, and an empty list gives "()". SQLException reaches
		// the caller instead of being printed.
		String seqNoSet = vChkSeqNosList.toString().replace('[', '(').replace(']',')');
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
														"GET_NESTED_PRIMER_SEQNOS_QRY");
		HashMap replaceMap = new HashMap();
		replaceMap.put("#SEQNOSET#", seqNoSet);
		query = PAppDataBase.getQueryManager().getQuery(query,
														replaceMap);
		ResultSet rsSet = PAppDataBase.getDatabase().executeQuery(query);
		List vSeqNoList = new ArrayList();
		while (rsSet.next()) {
			// Each row adds one Integer read by the literal column name SEQNO; duplicates are kept
			// in query order.
			vSeqNoList.add(new Integer(rsSet.getInt("SEQNO")));
		}
		return vSeqNoList;
	}

	/**
	 * Column names come from getNestedExportList, which repeats each TAGGEDPRIMERRESULT column
	 * under the prefixes A and B. The pair checked flag and #PB_CHECKED# are both fixed at 1, and
	 * the outer and inner type codes fill their own placeholders. null is returned on any failure.
	 */
	public ResultSet getNestedPrimerExportResultRS(List primerTagColNamesList, List vSeqNoList) {
		try {
			String colNames = getNestedExportList(primerTagColNamesList).toString()
					                                   .replace('[',' ').replace(']',' ');
			String seqNosList = vSeqNoList.toString().replace('[',' ')
									               .replace(']',' ');
			String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName,
															"GET_NESTED_PRIMER_GRP_PROPS_QRY");
			HashMap replaceMap = new HashMap();
			replaceMap.put("#COLUMNSSET#", colNames);
			replaceMap.put("#SEQNOSET#", seqNosList);
			replaceMap.put("#PP_CHECKED#", "1");
			replaceMap.put("#PB_CHECKED#", "1");
			replaceMap.put("#OUTER_PRIMER#", NestedPrimerPair.OUTER_PRIMERPAIR + "");
			replaceMap.put("#INNER_PRIMER#", NestedPrimerPair.INNER_PRIMERPAIR + "");
			qry = PAppDataBase.getQueryManager().getQuery(qry,
										replaceMap);
			return PAppDataBase.getDatabase().executeQuery(qry);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Funtion to get the export list
	 */
	private List getNestedExportList(List primerTagColNamesList) {
		// Walks the input twice, once per prefix. A column starting with TAGGEDPRIMERRESULT is
		// rewritten to the prefix plus everything from its first dot. From then on add is false,
		// so later plain columns are skipped, in the B pass as well. Example: [SEQ.NAME,
		// TAGGEDPRIMERRESULT.TM] gives SEQ.NAME and A.TM in pass A and B.TM in pass B, so the
		// result is [SEQ.NAME, A.TM, B.TM]. With no tagged column, add stays true and every column
		// appears twice.
		List colNamesList = new ArrayList(); 
		String [] tablePrefix = new String[] {"A", "B"};
		boolean add = true;
		for (int count=0; count<tablePrefix.length; count++) {
			for (int i=0; i < primerTagColNamesList.size(); i++) {
				String column = primerTagColNamesList.get(i).toString();
				if (column.startsWith("TAGGEDPRIMERRESULT")) {
					add = false;
					colNamesList.add(tablePrefix[count] + column.substring (column.indexOf(".")));
				}
				else if (add){
					colNamesList.add(column);
				}
			}
		}
		return colNamesList;
	}
}
