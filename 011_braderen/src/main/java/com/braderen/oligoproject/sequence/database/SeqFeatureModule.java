/*
 * Stores and reads sequence features for a sequence number through three kinds of rows: the
 * feature rows themselves, per-mode usage rows (optionally tied to a mux group) and selection
 * rows. SQL text is fetched from the query manager under the FEATUREINFO section, then filled
 * either by substituting #NAME# placeholders from a string map or by binding prepared-statement
 * parameters. Feature numbers are kept per sequence: inserts take the current maximum plus one,
 * and deleteFeature shifts the higher numbers down by one across all three tables. Read methods
 * usually collect feature numbers first and then load each one through getFeatureObject, while the
 * isFeatureUsed overloads also leave their loaded features in a shared field read by
 * getFeatureUsageList. Many methods print and swallow exceptions, returning empty lists, default
 * objects or false instead.
 */
package com.braderen.oligoproject.sequence.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * itsSectionName, getColNamesMap and getColumnName are used here but not declared here, so they
 * come from AbstractDataModule.
 */
public class SeqFeatureModule extends AbstractDataModule {

//Features found by the last isFeatureUsed call.
	List itsFeatureUsedList;

/**
 * Table index passed to getColNamesMap when reading usage rows; the isFeatureUsed overloads pass
 * the literal 1, which is this same value.
 */
public static final int USED_TBL_INDEX = 1;
/**
 * Table index passed to getColNamesMap when reading selection rows; feature rows use index 0.
 */
public static final int SELECTION_TBL_INDEX = 2;

	public SeqFeatureModule() {
		// Every getQuery(itsSectionName, key) call in this class reads its SQL template from this
		// section.
		itsSectionName="FEATUREINFO";
	}

	/**
	 * Inserts one feature row with the feature number already set on aSeqFeature; unlike
	 * addFeatures, it does not look up the next free number or try an update first.
	 */
	public void add(SeqFeature aSeqFeature) throws SQLException {
		try {
			String sql = PAppDataBase.getQueryManager()
					.getQuery(itsSectionName, "ADD_PROPS_QRY");

			PreparedStatement stmt = PAppDataBase.getDatabase()
					.getPreparedStatement(sql);
			stmt.setInt(1, aSeqFeature.getSeqNo());
			stmt.setInt(2, aSeqFeature.getFeatureNo());
			stmt.setString(3, aSeqFeature.getFeatureType());
			stmt.setString(4, aSeqFeature.getFeatureName());
			stmt.setString(5, aSeqFeature.getLocationDescription());
			stmt.setInt(6, aSeqFeature.getStartPos());
			stmt.setInt(7, aSeqFeature.getEndPos());
			
			// The bases column stays empty for any feature type other than "Snp"; the type
			// comparison is case-sensitive.
			String base = "";
			// For an SNP the base is taken from its first qualifier, so an SNP feature with no
			// qualifiers makes findSnpBase throw and the row is not inserted.
			if("Snp".equals(aSeqFeature.getFeatureType())) {
				base = findSnpBase(aSeqFeature);
			}
			stmt.setString(8, base);
			
			// Parameter 9 is bound to the constant 1 and parameter 10 to the literal text
			// "Description"; addFeatures binds "" to parameter 10 instead.
			stmt.setInt(9, 1);
			
			stmt.setString(10, "Description");
			stmt.setBoolean(11, aSeqFeature.getStatus());
			
			stmt.executeUpdate();
		} catch (Exception ex) {
			// Any failure, including a SQLException, is printed here and not rethrown, so the
			// caller is not told whether the row was written.
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the value of the first entry in the feature's qualifier list; it requires that list
	 * to be non-empty and ignores any later qualifiers.
	 */
	public String findSnpBase(SeqFeature aSeqFeature) {
		String base  = "";
		
		Qualifier qu = (Qualifier) aSeqFeature.getQualifierList().get(0);
		base = qu.getValue();

		return base;
	}

	//table PROPS
	/**
	 * Sets aSeqno on every feature of aList, then updates each feature's row
	 * or inserts a new row with the next free feature number.
	 */
	public boolean addFeatures(int aSeqno, List aList) {
		// Becomes true once any single feature is updated or inserted, so an empty list returns
		// false and one failing feature does not clear an earlier success.
		boolean result = false;
		String base = "";
		
		// Stamps aSeqno onto the features before any database work, so every update, lookup and
		// insert below uses the same sequence number and the caller's objects are changed in
		// place.
		for(Iterator it = aList.iterator(); it.hasNext(); ) {
			SeqFeature fe = (SeqFeature)it.next();
			fe.setSeqNo(aSeqno);
		}
		
		for (Iterator it = aList.iterator(); it.hasNext();) {
			SeqFeature feature = (SeqFeature) it.next();

			try {
				// Tries to update an existing row first; the row is matched by sequence number,
				// start position and feature type, and its bases and status are overwritten.
				String sql = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "UPDATE_PROPS_QRY");

				PreparedStatement stmt = PAppDataBase.getDatabase()
						.getPreparedStatement(sql);
				// Parameters are bound by index, so the out-of-order setter calls are fine: index
				// 2 carries the status and 3 to 5 carry the match keys.
				stmt.setString(1, feature.getFeatureBases());
				stmt.setInt(3, feature.getSeqNo());
				stmt.setInt(4, feature.getStartPos());
				stmt.setString(5, feature.getFeatureType());
				stmt.setBoolean(2, feature.getStatus());

				int ret = stmt.executeUpdate();
				// Zero updated rows means no feature of this type exists at this start position,
				// so a new row is inserted with a fresh feature number.
				if (ret == 0) {
					int val = 1;	// default feature no when there is no other feature
					String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
							"GET_MAX_FEATURENO_QRY");
					HashMap paramMap = new HashMap();
					paramMap.put("#SEQNO#", feature.getSeqNo() + "");
					query = PAppDataBase.getQueryManager().getQuery(query,
							paramMap);
					ResultSet res = PAppDataBase.getDatabase()
							.executeQuery(query);
					// The new number is the sequence's highest feature number plus one: with
					// features 1 to 7 present, val becomes 8.
					if (res.next()) {
						val = res.getInt(1) + 1;
					}
					feature.setFeatureNo(val);

					sql =	PAppDataBase.getQueryManager()
							.getQuery(itsSectionName, "ADD_PROPS_QRY");

					stmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
					stmt.setInt(1, feature.getSeqNo());
					stmt.setInt(2, feature.getFeatureNo());
					stmt.setString(3, feature.getFeatureType());
					stmt.setString(4, feature.getFeatureName());
					stmt.setString(5, feature.getLocationDescription());
					stmt.setInt(6, feature.getStartPos());
					stmt.setInt(7, feature.getEndPos());
					
					// base is declared outside the loop, so it is reset here to stop one feature's
					// bases leaking into the next insert.
					base = "";
					// Bases already on the feature win; only an SNP with no bases falls back to
					// its first qualifier value, and other types store an empty string.
					if(feature.getFeatureBases() != null && feature.getFeatureBases().length() > 0) {
						base = feature.getFeatureBases();
					} else if("Snp".equals(feature.getFeatureType())) {
						base = findSnpBase(feature);
					}
					stmt.setString(8, base);
					
					stmt.setInt(9, 1);
					
					stmt.setString(10, "");
					stmt.setBoolean(11, feature.getStatus());

					stmt.executeUpdate();

					result = true;
				}
				else
				{
					// An update matched an existing row, so its feature number is read back by
					// sequence number and start position and written onto the feature object for
					// the caller.
					int nResult;
					String query = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "GET_FEATURENO_PROPS_QRY");
					HashMap paramMap = new HashMap();
					paramMap.put("#SEQNO#", feature.getSeqNo() + "");
					paramMap.put("#SNP_LOCATION#", feature.getStartPos() + "");
					query = PAppDataBase.getQueryManager().getQuery(query,
							paramMap);
					ResultSet res = PAppDataBase.getDatabase()
							.executeQuery(query);
					// If the lookup returns no row, the feature keeps whatever number it already
					// had.
					if (res.next()) {
						nResult = res.getInt(1);
						feature.setFeatureNo(nResult);
					}

					result = true;

				}

			} catch (Exception ex) {
				// Each feature has its own try block, so an exception on one feature is printed
				// and the loop moves on to the next one.
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Selects the sequence's first SNP feature under mode 6, which also clears the other
	 * selections and status flags through addFeatureSelection.
	 */
	public void setDefFeatureSel(int aSeqno)
	{
		int val = findFeatureNoToSel(aSeqno);
		// findFeatureNoToSel returns 0 when no SNP row is found or the query fails, so nothing is
		// selected in that case.
		if(val == 0) return;
		addFeatureSelection(aSeqno, val, 6);
	}
	/**
	 * Deletes the selection, usage and feature records whose numbers are in aList,
	 * in batches of at most 500.
	 * @param aList list of Integer numbers of the records to be deleted
	 */
	public void delete(List aList){
		String snpList;
		
		if(aList.size()>0){
			// j is advanced by the inner loop rather than in the for header, so each pass consumes
			// one batch.
			for(int j=0;j<aList.size();)
			{
				snpList=" ";
				int i;
				// For 1200 numbers the batches hold 500, 500 and 200 numbers, with j ending at
				// 500, 1000 and 1200.
				for(i=0;j+i <aList.size()&&i<500;i++)
					snpList += ((Integer)aList.get(j+i)).intValue()+",";
				j+=i;
				// Drops the trailing comma, so a batch of 3, 8 and 9 becomes " 3,8,9"; the same
				// text is substituted into all three queries below.
				snpList = snpList.substring(0, snpList.length()-1);
				// Selection and usage rows are removed before the feature rows, the same order
				// used by delete(int) and deleteFeature.
				String sql =PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_SELECTION_QRY");
				HashMap paramMap = new HashMap();
				paramMap.put("#SEQNO#", snpList);
				sql = PAppDataBase.getQueryManager()
							.getQuery(sql, paramMap);
				PAppDataBase.getDatabase().executeUpdate(sql);
				sql =PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_USAGE_QRY");
				paramMap = new HashMap();
				paramMap.put("#SEQNO#", snpList);
				sql = PAppDataBase.getQueryManager()
							.getQuery(sql, paramMap);
				PAppDataBase.getDatabase().executeUpdate(sql);
				sql =PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MULTIPLE_FEATUREINFO_QRY");
				paramMap = new HashMap();
				paramMap.put("#SEQNO#", snpList);
				sql = PAppDataBase.getQueryManager()
							.getQuery(sql, paramMap);
				PAppDataBase.getDatabase().executeUpdate(sql);
			}
		}
	}

	/*
	 * Method Overloading: addFeatures(int aSeqno, List aList) takes the SeqNo as a parameter
	 * While addFeatures(List aList) doesn't take SeqNo as a parameter, as SeqNo can 
	 * be got directly from aList, every object of which has SeqNo 
	 * contained
	 */
	public boolean addFeatures(List aList) {
		// Same update-or-insert logic as addFeatures(int, List), but each feature must already
		// carry its own sequence number, and features from different sequences can be mixed.
		boolean result = false;
		String base = "";
		
		for (Iterator it = aList.iterator(); it.hasNext();) {
			SeqFeature feature = (SeqFeature) it.next();

			try {
				String sql = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "UPDATE_PROPS_QRY");

				PreparedStatement stmt = PAppDataBase.getDatabase()
						.getPreparedStatement(sql);
				stmt.setString(1, feature.getFeatureBases());
				stmt.setInt(3, feature.getSeqNo());
				stmt.setInt(4, feature.getStartPos());
				stmt.setString(5, feature.getFeatureType());
				stmt.setBoolean(2, feature.getStatus());

				int ret = stmt.executeUpdate();
				// No existing row matched, so a row is inserted with the highest feature number of
				// the feature's own sequence plus one, or 1 when the lookup returns no row.
				if (ret == 0) {
					int val = 1;
					String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
							"GET_MAX_FEATURENO_QRY");
					HashMap paramMap = new HashMap();
					paramMap.put("#SEQNO#", feature.getSeqNo() + "");
					query = PAppDataBase.getQueryManager().getQuery(query,
							paramMap);
					ResultSet res = PAppDataBase.getDatabase()
							.executeQuery(query);
					if (res.next()) {
						val = res.getInt(1) + 1;
					}
					feature.setFeatureNo(val);

					sql =	PAppDataBase.getQueryManager()
							.getQuery(itsSectionName, "ADD_PROPS_QRY");

					stmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
					stmt.setInt(1, feature.getSeqNo());
					stmt.setInt(2, feature.getFeatureNo());
					stmt.setString(3, feature.getFeatureType());
					stmt.setString(4, feature.getFeatureName());
					stmt.setString(5, feature.getLocationDescription());
					stmt.setInt(6, feature.getStartPos());
					stmt.setInt(7, feature.getEndPos());
					
					// Reset per feature, because base lives outside the loop and would otherwise
					// carry the previous feature's value.
					base = "";
					if(feature.getFeatureBases() != null && feature.getFeatureBases().length() > 0) {
						base = feature.getFeatureBases();
					} else if("Snp".equals(feature.getFeatureType())) {
						base = findSnpBase(feature);
					}
					stmt.setString(8, base);
					
					stmt.setInt(9, 1);
					
					stmt.setString(10, "");
					stmt.setBoolean(11, feature.getStatus());

					stmt.executeUpdate();

					result = true;
				}
				else
				{
					// The update matched, so the stored feature number is read back by sequence
					// number and start position and set on the feature.
					int nResult;
					String query = PAppDataBase.getQueryManager().getQuery(
						itsSectionName, "GET_FEATURENO_PROPS_QRY");
					HashMap paramMap = new HashMap();
					paramMap.put("#SEQNO#", feature.getSeqNo() + "");
					paramMap.put("#SNP_LOCATION#", feature.getStartPos() + "");
					query = PAppDataBase.getQueryManager().getQuery(query,
							paramMap);
					ResultSet res = PAppDataBase.getDatabase()
							.executeQuery(query);
					if (res.next()) {
						nResult = res.getInt(1);
						feature.setFeatureNo(nResult);
					}

					result = true;

				}

			} catch (Exception ex) {
				// An exception on one feature is printed and the loop continues with the rest of
				// the list.
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Static, so it names the FEATUREINFO section directly instead of using the instance field
	 * itsSectionName.
	 */
	public static int nextFNo(int aSeqno) throws SQLException {

		String query = PAppDataBase.getQueryManager().getQuery(
				"FEATUREINFO", "GET_MAX_FEATURENO_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		query = PAppDataBase.getQueryManager().getQuery(query, paramMap);
		ResultSet res = PAppDataBase.getDatabase().executeQuery(query);
		// If the first column is SQL NULL, getInt yields 0 and the result is 1; with a maximum of
		// 4 the result is 5.
		if (res.next()) {
			return (res.getInt(1) + 1);
		}

		// Reached when the query returns no row at all.
		return 1;
	}

	/**
	 * Deletes every selection row, then every usage row, then every feature row of the sequence,
	 * so rows referring to feature numbers go before the features themselves.
	 */
	@Override
	public void delete(int aSeqno) {

		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_ALL_SELECTION_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
		
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_ALL_USAGE_QRY");
		paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);

		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_ALL_QRY");
		paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
	
	}
	
	/**
	 * Delete all features with feature type aFeatureType belonging to sequence aSeqId from the database
	 * @param aSeqId
	 * @param aFeatureType
	 */
	public void deleteAllFeatureType(int aSeqId, String aFeatureType) {
		// The selection and usage deletes use only #SEQNO#, so they clear those rows for the whole
		// sequence, not just for features of aFeatureType; only the third query filters by type.
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_ALL_SELECTION_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
		
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_ALL_USAGE_QRY");
		paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqId + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);

		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_ALL_FEATURETYPE_PROPS_QRY");
		paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqId + "");
		// The type is passed as a quoted literal, so a type such as 5'UTR becomes '5''UTR' in the
		// SQL text.
		paramMap.put("#FEATURETYPE#", quoteLiteral(aFeatureType));
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
	
	}

	/**
	 * Removes one feature with its selection and usage rows, then closes the gap in the numbering.
	 */
	public void deleteFeature(int aSeqno, int aFeatureNo) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_FEATURE_SELECTION_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURENO#", aFeatureNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_FEATURE_USAGE_QRY");
		paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURENO#", aFeatureNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);

		sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_PROPS_QRY");
		paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURENO#", aFeatureNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
		
		// renumber the remaining features, with their selection and usage rows, so the numbers
		// stay contiguous
		try {
			// Selected in ascending order so each number is decremented only after the slot below
			// it is free: deleting 3 from features 1 to 5 turns 4 into 3 and then 5 into 4.
			sql = "SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = " + aSeqno + " AND FEATURENO >= "
					+ aFeatureNo + " ORDER BY FEATURENO";
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			// The same row is renumbered in three tables per step, keeping selection and usage
			// rows pointing at the moved feature.
			while (rs.next()) {
				// The WHERE clause uses the number read from the result set, which is the old
				// value before the decrement.
				sql = " UPDATE FEATUREINFO SET FEATURENO = FEATURENO-1 WHERE SEQNO = " + aSeqno + " AND FEATURENO="
						+ rs.getInt("FEATURENO");
				PAppDataBase.getDatabase().executeUpdate(sql);
				// Selection and usage rows are shifted with bound parameters, the feature row
				// itself with built SQL; all three use the same old number.
				PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(
						"UPDATE FEATURESSELECTED SET FEATURENO = FEATURENO-1 WHERE SEQNO = ? AND FEATURENO = ?");
				stmt.setInt(1, aSeqno);
				stmt.setInt(2, rs.getInt("FEATURENO"));
				stmt.executeUpdate();
				stmt = PAppDataBase.getDatabase().getPreparedStatement(
						"UPDATE FEATURESUSED SET FEATURENO = FEATURENO-1 WHERE SEQNO = ? AND FEATURENO = ?");
				stmt.setInt(1, aSeqno);
				stmt.setInt(2, rs.getInt("FEATURENO"));
				stmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the open result set for the caller to read; the SQL runs even if building it threw,
	 * since the exception is only printed.
	 */
	public ResultSet getAllFeaturesRS(int aSeqno) {
		String sql = "";
		try {
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_RESULT_ON_SEQNO_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultSet rs = null;
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		return rs;
	}

	/**
	 * Collects the feature numbers first and then loads each feature with a separate
	 * getFeatureObject query, so a sequence with n features costs n + 1 queries.
	 */
	public List getAllFeatures(int aSeqno) {
		List alResults = new ArrayList();
		try {
			ResultSet rs = this.getAllFeaturesRS(aSeqno);

			List alFNo = new ArrayList();
			// Index 0 resolves column names for the feature table.
			HashMap aMap = this.getColNamesMap(0);
			while (rs.next()) {
				alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
						"FEATURENO"))));
			}

			int seqNo = aSeqno;

			// Keeps the order in which the query returned the feature numbers.
			for (int i = 0; i < alFNo.size(); i++) {
				alResults.add(getFeatureObject(seqNo, ((Integer) alFNo.get(i))
						.intValue()));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alResults;
	}

	/**
	 * Selection rows for one sequence restricted to one mode.
	 */
	public ResultSet getSelectedFeaturesRS(int aSeqno, int aMode) {
		String sql = "";
		try {
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_SELECTION_ON_SEQNO_ON_MODE_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#MODE#", aMode + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultSet rs = null;
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		return rs;
	}

	/**
	 * Selection rows for one sequence in every mode.
	 */
	public ResultSet getSelectedFeaturesRS(int aSeqno) {
		String sql = "";
		try {
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_SELECTION_ON_SEQNO_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultSet rs = null;
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		return rs;
	}

	/**
	 * Features selected for the sequence in aMode, loaded in full through getFeatureObject; the
	 * list is empty if nothing matches or an error occurs.
	 */
	public List getSelectedFeatures(int aSeqno, int aMode) {
		List alResults = new ArrayList();
		List alFNo = new ArrayList();
		try {
			ResultSet rs = this.getSelectedFeaturesRS(aSeqno, aMode);
			HashMap aMap = this.getColNamesMap(SELECTION_TBL_INDEX);
			// A null result set simply leaves the returned list empty.
			if (rs != null) {
				while (rs.next()) {
					alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
							"FEATURENO"))));
				}

				for (int i = 0; i < alFNo.size(); i++) {
					alResults.add(getFeatureObject(aSeqno, ((Integer) alFNo
							.get(i)).intValue()));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alResults;
	}

	/**
	 * Like the mode variant but without the mode filter; getSNPResult and saveFeatureUsageResults
	 * read selections through this method.
	 */
	public List getSelectedFeatures(int aSeqno) {
		List alResults = new ArrayList();
		List alFNo = new ArrayList();
		try {
			ResultSet rs = this.getSelectedFeaturesRS(aSeqno);
			HashMap aMap = this.getColNamesMap(SELECTION_TBL_INDEX);
			if (rs != null) {
				while (rs.next()) {
					alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
							"FEATURENO"))));
				}

				for (int i = 0; i < alFNo.size(); i++) {
					alResults.add(getFeatureObject(aSeqno, ((Integer) alFNo
							.get(i)).intValue()));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alResults;
	}

	/**
	 * Usage rows for one sequence and mode, in any mux group.
	 */
	public ResultSet getUsedFeaturesRS(int aSeqno, int aMode) {
		String sql = "";
		try {
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_USAGE_ON_SEQNO_ON_MODE_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#MODE#", aMode + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultSet rs = null;
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		return rs;
	}
	
	/**
	 * Usage rows for one sequence and mode within one mux group.
	 */
	public ResultSet getUsedFeaturesRS(int aSeqno, int aMuxGroupNo, int aMode) {
		String sql = "";
		try {
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_USAGE_ON_SEQNO_ON_MODE_AND_SET_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#MODE#", aMode + "");
			paramMap.put("#MUXGROUPNO#", aMuxGroupNo + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultSet rs = null;
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		return rs;
	}

	/**
	 * Loads the features recorded as used in aMode for the sequence.
	 */
	public List getUsedFeatures(int aSeqno, int aMode) {
		List alResults = new ArrayList();
		try {
			ResultSet rs = this.getUsedFeaturesRS(aSeqno, aMode);
			List alFNo = new ArrayList();
			int seqNo = -1;
			HashMap aMap = this.getColNamesMap(USED_TBL_INDEX);
			while (rs.next()) {
				alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
						"FEATURENO"))));
				// The sequence number is taken from each row's SEQNO column, not from aSeqno; the
				// last row's value is used for every feature.
				seqNo = rs.getInt(this.getColumnName(aMap, "SEQNO"));
			}

			for (int i = 0; i < alFNo.size(); i++) {
				alResults.add(getFeatureObject(seqNo, ((Integer) alFNo.get(i))
						.intValue()));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alResults;
	}
	
	/**
	 * Same as the two-key variant, but restricted to one mux group.
	 */
	public List getUsedFeatures(int aSeqno, int aMuxGroupNo, int aMode) {
		List alResults = new ArrayList();
		try {
			ResultSet rs = this.getUsedFeaturesRS(aSeqno, aMuxGroupNo, aMode);
			List alFNo = new ArrayList();
			int seqNo = -1;
			HashMap aMap = this.getColNamesMap(USED_TBL_INDEX);
			while (rs.next()) {
				alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
						"FEATURENO"))));
				seqNo = rs.getInt(this.getColumnName(aMap, "SEQNO"));
			}

			for (int i = 0; i < alFNo.size(); i++) {
				alResults.add(getFeatureObject(seqNo, ((Integer) alFNo.get(i))
						.intValue()));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alResults;
	}

	/**
	 * Result set for one feature row, keyed by sequence and feature number.
	 */
	public ResultSet getFeatureRS(int aSeqno, int aFeatureNo) {
		String sql = "";
		try {
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_RESULT_ON_SEQNO_ON_FEATURENO_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#FEATURENO#", aFeatureNo + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultSet rs = null;
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		return rs;
	}

	/**
	 * Returns a new object even when no row matches; then only the sequence and feature numbers
	 * are set. Feature type and status are not read here.
	 */
	public SeqFeature getFeatureObject(int aSeqno, int aFeatureNo) {
		ResultSet rs = this.getFeatureRS(aSeqno, aFeatureNo);
	HashMap aMap = this.getColNamesMap(0);
	 SeqFeature objFeatures = new SeqFeature();
		try {
			objFeatures.setSeqNo(aSeqno);
			objFeatures.setFeatureNo(aFeatureNo);
			// Only the first matching row is read.
			if (rs != null) {
				if (rs.next()) {
					objFeatures.setFeatureName(rs.getString(this.getColumnName(
							aMap, "FEATURENAME")));
					objFeatures.setFeatureBases(rs.getString(this.getColumnName(
							aMap, "BASES")));
					objFeatures.setStartPos(rs.getInt(this.getColumnName(aMap,
							"STARTPOS")));
					objFeatures.setEndPos(rs.getInt(this.getColumnName(aMap,
							"ENDPOS")));
					objFeatures.setLocationDescription(rs
							.getString(this.getColumnName(aMap, "LOCATIONDESC")));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return objFeatures;
	}

	/**
	 * Records that a feature is used in a mode; parameter 4 is the constant 1.
	 */
	public void addFeatureUsage(int aSeqno, int aFeatureNo, int aMode) {
		try {
			String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"ADD_USAGE_QRY");
			PreparedStatement stmt = PAppDataBase.getDatabase()
					.getPreparedStatement(sql);
			stmt.setInt(1, aSeqno);
			stmt.setInt(2, aFeatureNo);
			stmt.setInt(3, aMode);
			// Parameters 1 to 4 match the plain usage insert; parameter 5 adds the mux group.
			stmt.setInt(4, 1);
			stmt.executeUpdate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mux-group variant of addFeatureUsage; note the group number comes first in the argument
	 * list.
	 */
	public void addFeatureUsage(int aMuxGroupNo, int aSeqno, int aFeatureNo, int aMode) {
		try {
			String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"ADD_MUX_USAGE_QRY");
			PreparedStatement stmt = PAppDataBase.getDatabase()
					.getPreparedStatement(sql);
			stmt.setInt(1, aSeqno);
			stmt.setInt(2, aFeatureNo);
			stmt.setInt(3, aMode);
			stmt.setInt(4, 1);
			stmt.setInt(5, aMuxGroupNo);
			stmt.executeUpdate();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Removes one feature's usage rows for one mode, in any mux group.
	 */
	public void deleteFeatureUsage(int aSeqno, int aFeatureNo, int aMode) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_MODE_USAGE_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURENO#", aFeatureNo + "");
		paramMap.put("#MODE#", aMode + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
	}
	
	/**
	 * Removes one feature's usage rows for one mode within a single mux group.
	 */
	public void deleteFeatureUsage(int aMuxGroupNo, int aSeqno, int aFeatureNo, int aMode) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"DELETE_MUX_MODE_USAGE_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURENO#", aFeatureNo + "");
		paramMap.put("#MODE#", aMode + "");
		paramMap.put("#MUXGROUPNO#", aMuxGroupNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
		PAppDataBase.getDatabase().executeUpdate(sql);
	}
	
	/**
	 * Clears usage in aMode for every SNP feature of the sequence by looking up their numbers and
	 * calling the per-feature overload for each.
	 */
	public void deleteFeatureUsage(int aSeqno, int aMode)
	{
		try {
			String sql = PAppDataBase.getQueryManager()
					.getQuery(itsSectionName, "GET_SNP_PROPS_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#FEATURETYPE#",
					"Snp");
			sql = PAppDataBase.getQueryManager()
					.getQuery(sql, paramMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			List alRes = new ArrayList();
			HashMap aMap = this.getColNamesMap(0);
			while (rs.next()) {
				alRes.add(new Integer(rs
						.getInt(this.getColumnName(aMap,
								"FEATURENO"))));
			}
			
			// Numbers are gathered before deleting, so the SNP lookup result set is fully read
			// before any delete query runs.
			for(int i=0;i<alRes.size();i++)
			{
				this.deleteFeatureUsage(aSeqno, ((Integer)alRes.get(i)).intValue() , aMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mux-group version: clears usage in aMode within aMuxGroupNo for each SNP feature of the
	 * sequence.
	 */
	public void deleteFeatureUsage(int aMuxGroupNo, int aSeqno, int aMode, boolean aFlag)
	{
		try {
			String sql = PAppDataBase.getQueryManager()
					.getQuery(itsSectionName, "GET_SNP_PROPS_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#FEATURETYPE#",
					"Snp");
			sql = PAppDataBase.getQueryManager()
					.getQuery(sql, paramMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			List alRes = new ArrayList();
			HashMap aMap = this.getColNamesMap(0);
			while (rs.next()) {
				alRes.add(new Integer(rs
						.getInt(this.getColumnName(aMap,
								"FEATURENO"))));
			}
			
			for(int i=0;i<alRes.size();i++)
			{
				this.deleteFeatureUsage(aMuxGroupNo, aSeqno, ((Integer)alRes.get(i)).intValue() , aMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the sequence's features of one type, built directly from the result columns.
	 */
	public List getFeatureList(int aSeqno, String aFeatureType) {
		List list = new ArrayList();

		try {
			String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_FEATURE_ON_SEQNO_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#FEATURETYPE#", aFeatureType);
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);

			while (rs.next()) {
				SeqFeature seqFeature = new SeqFeature();
				// Columns are read by position, so the template must return them in this order:
				// sequence no, feature no, type, name, location description, start, end, bases.
				seqFeature.setSeqNo(rs.getInt(1));
				seqFeature.setFeatureNo(rs.getInt(2));
				seqFeature.setFeatureType(rs.getString(3));
				seqFeature.setFeatureName(rs.getString(4));
				seqFeature.setLocationDescription(rs.getString(5));
				seqFeature.setStartPos(rs.getInt(6));
				seqFeature.setEndPos(rs.getInt(7));
				seqFeature.setFeatureBases(rs.getString(8));

				list.add(seqFeature);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;

	}
	
	/**
	 * An overload. The param aFeatureType is not for a certain feature type
	 * but all feature types contained in this array.
	 * 
	 * @param aSeqno
	 * @param aFeatureType
	 */
	public List getFeatureList(int aSeqno, String[] aFeatureType) {
		List list = new ArrayList();

		try {
			String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"GET_FEATURE_ON_SEQNO_TYPE_QRY");
			
			// Builds a comma-separated list of quoted types: {"Snp", "Gene"} gives " 'Snp','Gene'"
			// once the last comma is cut below.
			String typeList = " ";
			  for(int i=0; i < aFeatureType.length; i++) {
				  typeList += quoteLiteral(aFeatureType[i]) + ",";
			  }
			  // Cuts the final comma; the loop needs at least one type for there to be a comma to
			  // remove.
			  typeList  = typeList.substring(0, typeList.length() - 1);
			  HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#FEATURETYPE#", typeList);
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);

			while (rs.next()) {
				SeqFeature seqFeature = new SeqFeature();
				seqFeature.setSeqNo(rs.getInt(1));
				seqFeature.setFeatureNo(rs.getInt(2));
				seqFeature.setFeatureType(rs.getString(3));
				seqFeature.setFeatureName(rs.getString(4));
				seqFeature.setLocationDescription(rs.getString(5));
				seqFeature.setStartPos(rs.getInt(6));
				seqFeature.setEndPos(rs.getInt(7));
				seqFeature.setFeatureBases(rs.getString(8));

				list.add(seqFeature);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;

	}

	/**
	 * Makes aFeatureNo the sequence's one selected feature: earlier selections in every mode are
	 * deleted before the new row is added.
	 */
	public void addFeatureSelection(int aSeqno, int aFeatureNo, int aMode) {
		try {
			String sql;
			PreparedStatement stmt;
			// Deleting first is what keeps a single selection row per sequence after the insert.
			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"DELETE_ALL_SELECTION_QRY");
			HashMap paramMap = new HashMap();
			paramMap.put("#SEQNO#", aSeqno + "");
			sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);
			PAppDataBase.getDatabase().executeUpdate(sql);

			sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"ADD_SELECTION_QRY");
			stmt = PAppDataBase.getDatabase().getPreparedStatement(sql);
			stmt.setInt(1, aSeqno);
			stmt.setInt(2, aFeatureNo);
			stmt.setInt(3, aMode);
			stmt.executeUpdate();

			// Mirrors the selection in the feature rows' status flags.
			this.updateFeatureSel(aSeqno, aFeatureNo);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Clears the status flag on every feature row of the sequence, then sets it on aFeatureNo
	 * alone, so at most one feature of the sequence carries the flag.
	 */
	public void updateFeatureSel(int aSeqno, int aFeatureNo) {
		String query;
		PreparedStatement preparedStatement;

		try {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"UPDATE_ALLFEATUREINFO_STATUS_QRY");
			preparedStatement = PAppDataBase.getDatabase()
					.getPreparedStatement(query);
			// The clear must run before the set; in the other order the chosen feature would be
			// cleared again.
			preparedStatement.setBoolean(1, false);
			preparedStatement.setInt(2, aSeqno);
			preparedStatement.executeUpdate();

			query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"UPDATE_FEATUREINFO_STATUS_QRY");	
			preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(
					query);
			preparedStatement.setBoolean(1, true);
			preparedStatement.setInt(2, aSeqno);
			preparedStatement.setInt(3, aFeatureNo);
			preparedStatement.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With ALL_MODE the feature's selection rows in every mode are removed; any other value
	 * removes the row for that mode alone.
	 */
	public void deleteFeatureSelection(int aSeqno, int aFeatureNo, int aMode) {
		String query;
		HashMap paramMap = new HashMap();
		String sql = "";

		// IAppParameters.ALL_MODE acts as a wildcard and is not stored as a mode value.
		if (aMode == IAppParameters.ALL_MODE) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"DELETE_FEATURE_SELECTION_QRY");
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#FEATURENO#", aFeatureNo + "");
			sql = PAppDataBase.getQueryManager().getQuery(query, paramMap);

		} else {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
					"DELETE_MODE_SELECTION_QRY");
			paramMap.put("#SEQNO#", aSeqno + "");
			paramMap.put("#FEATURENO#", aFeatureNo + "");
			paramMap.put("#MODE#", aMode + "");
			sql = PAppDataBase.getQueryManager().getQuery(query, paramMap);
		}
		PAppDataBase.getDatabase().executeUpdate(sql);
	}

	/**
	 * Returns null when no feature row of the sequence has its status set, unlike
	 * getFeatureObject, which returns an object in that case.
	 */
	public SeqFeature getLastSelectedFeature(int aSeqno) {
		HashMap paramMap = new HashMap();
		
		HashMap aMap = this.getColNamesMap(0);

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_LAST_SELECTED_FEATURE_QRY");
		paramMap.put("#SEQNO#", aSeqno + "");
		// The status placeholder is filled with the text TRUE, matching the flag written by
		// updateFeatureSel.
		paramMap.put("#STATUS#", "TRUE");
		String sql = PAppDataBase.getQueryManager().getQuery(query, paramMap);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
		SeqFeature seqFeature = null;
		try {
			if (rs != null) {
				// Only the first returned row is used.
				if (rs.next()) {
					seqFeature = new SeqFeature();
					seqFeature.setSeqNo(aSeqno);
					seqFeature.setFeatureNo(rs.getInt(this.getColumnName(aMap, "FEATURENO")));
					seqFeature.setFeatureName(rs.getString(this.getColumnName(aMap, "FEATURENAME")));
					seqFeature.setFeatureBases(rs.getString(this.getColumnName(aMap, "BASES")));
					seqFeature.setStartPos(rs.getInt(this.getColumnName(aMap, "STARTPOS")));
					seqFeature.setEndPos(rs.getInt(this.getColumnName(aMap, "ENDPOS")));
					seqFeature.setLocationDescription(rs.getString(this.getColumnName(aMap, "LOCATIONDESC")));
					seqFeature.setStatus((rs.getBoolean(this.getColumnName(aMap, "STATUS"))));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return seqFeature;
	}

	/**
	 * Builds one row per SNP feature for display: bases, end position and feature number, each as
	 * a string.
	 */
	public Vector getDataVector(int aSeqno) {
		Vector vecFeatures = new Vector();
		new Snp();

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_SNP_PROPS_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURETYPE#",
				"Snp");
		String sql = PAppDataBase.getQueryManager().getQuery(query, paramMap);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			int i=0;
			while (rs.next()) {
				i++;
				String custEnd = this.getColumnName(0,
						"ENDPOS");
				// Rows whose end position equals Integer.MAX_VALUE are left out of the result.
				if (rs.getInt(custEnd) == Integer.MAX_VALUE) continue;
				// The inner vector's order is fixed: bases at index 0, end position at 1, feature
				// number at 2.
				Vector vec = new Vector();
				vec.add(rs.getString(this.getColumnName(0,
						"BASES")));
				vec.add(new Integer(rs.getInt(custEnd)).toString());
				vec.add(new Integer(rs.getInt(this.getColumnName(0,
				"FEATURENO"))).toString());
				vecFeatures.add(vec);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return vecFeatures;
	}

	/**
	 * Returns the first SNP feature number the query yields, or 0 when there is none or the query
	 * fails.
	 */
	public int findFeatureNoToSel(int aSeqno) {
		int fno = 0;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_FIRST_SNP_FEATURENO_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURETYPE#",
				"'Snp'");
		String sql = PAppDataBase.getQueryManager().getQuery(query, paramMap);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			
			// Only the first row's first column is read.
			if(rs.next()) {
				fno = rs.getInt(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fno;
	}
	
	/**
	 * Returns the first feature used in aMode as an Snp, with its start position as the SNP
	 * location; the result is never null, and with no usage it is a default Snp.
	 */
	public Snp getUsedSNP(int aSeqno, int aMode)
	{
		// This default object is returned unchanged when the list is empty.
		Snp snp = new Snp();
		List list = this.getUsedFeatures( aSeqno,  aMode);
		if (!list.isEmpty()) {
			snp = new Snp();
			SeqFeature seqFeature = (SeqFeature) list.get(0);
			snp.setSeqNo(seqFeature.getSeqNo());
			snp.setSnpNo(seqFeature.getFeatureNo());
			snp.setSNPLocation(seqFeature.getStartPos());
			snp.setBase(seqFeature.getFeatureBases());
		}
		return snp;
	}
	
	/**
	 * Mux-group variant of getUsedSNP; the first feature used in aMode within aMuxGroupNo is
	 * converted.
	 */
	public Snp getUsedSNP(int aSeqno, int aMuxGroupNo, int aMode)
	{
		Snp snp = new Snp();
		List list = this.getUsedFeatures( aSeqno, aMuxGroupNo, aMode);
		if (!list.isEmpty()) {
			snp = new Snp();
			SeqFeature seqFeature = (SeqFeature) list.get(0);
			snp.setSeqNo(seqFeature.getSeqNo());
			snp.setSnpNo(seqFeature.getFeatureNo());
			snp.setSNPLocation(seqFeature.getStartPos());
			snp.setBase(seqFeature.getFeatureBases());
		}
		return snp;
	}

	/**
	 * Converts the first selected feature of the sequence, in any mode, into an Snp, or returns a
	 * default Snp if nothing is selected.
	 */
	public Snp getSNPResult(int aSeqno)
	{
		Snp snp = new Snp();
		List list = this.getSelectedFeatures( aSeqno);
		if (!list.isEmpty()) {
			snp = new Snp();
			SeqFeature seqFeature = (SeqFeature) list.get(0);
			snp.setSeqNo(seqFeature.getSeqNo());
			snp.setSnpNo(seqFeature.getFeatureNo());
			snp.setSNPLocation(seqFeature.getStartPos());
			snp.setBase(seqFeature.getFeatureBases());
		}
		return snp;
	}

	/**
	 * Returns true when the feature has at least one usage row, and stores the loaded used
	 * features for getFeatureUsageList.
	 */
	public boolean isFeatureUsed(int aSeqno, int aFeatureno) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_USAGE_ON_SEQNO_ON_FEATURENO_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#FEATURENO#", aFeatureno + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);

		// The list is replaced before the query runs, so after a failed or empty lookup
		// getFeatureUsageList returns an empty list instead of stale results.
		itsFeatureUsedList = new ArrayList();
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			
			// A null result set counts as unused.
			if (rs == null){
				return false;
			}
			
			List alFNo = new ArrayList();
			HashMap aMap = this.getColNamesMap(1);
			boolean bResult = false;
			while (rs.next()) {
				alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
						"FEATURENO"))));
				// Any returned row makes the answer true.
				bResult = true;
			}
			
			for (int i = 0; i < alFNo.size(); i++) {
				itsFeatureUsedList.add(getFeatureObject(aSeqno, ((Integer) alFNo
						.get(i)).intValue()));
			}

			return bResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Checks for usage of any feature of the sequence in aMode, and keeps the features found for
	 * getFeatureUsageList.
	 */
	public boolean isFeatureUsed(int aSeqno, int aMode, int aFlag) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_USAGE_ON_SEQNO_ON_MODE_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#MODE#", aMode + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);

		itsFeatureUsedList = new ArrayList();
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			
			if (rs == null){
				return false;
			}
			
			List alFNo = new ArrayList();
			HashMap aMap = this.getColNamesMap(1);
			boolean bResult = false;
			while (rs.next()) {
				alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
						"FEATURENO"))));
				bResult = true;
			}
			
			for (int i = 0; i < alFNo.size(); i++) {
				itsFeatureUsedList.add(getFeatureObject(aSeqno, ((Integer) alFNo
						.get(i)).intValue()));
			}

			return bResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Like the mode check, but limited to usage rows in aMuxGroupNo.
	 */
	public boolean isFeatureUsed(int aSeqno, int aMode, int aMuxGroupNo,
			int aFlag) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_USAGE_ON_SEQNO_ON_MODE_AND_SET_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		paramMap.put("#MODE#", aMode + "");
		paramMap.put("#MUXGROUPNO#", aMuxGroupNo + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);

		itsFeatureUsedList = new ArrayList();
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);
			
			if (rs == null){
				return false;
			}
			
			List alFNo = new ArrayList();
			HashMap aMap = this.getColNamesMap(1);
			boolean bResult = false;
			while (rs.next()) {
				alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
						"FEATURENO"))));
				bResult = true;
			}
			
			for (int i = 0; i < alFNo.size(); i++) {
				itsFeatureUsedList.add(getFeatureObject(aSeqno, ((Integer) alFNo
						.get(i)).intValue()));
			}

			return bResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Checks for any usage row of the sequence in any mode, and keeps the features found.
	 */
	public boolean isFeatureUsed(int aSeqno) {
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName,
				"GET_USAGE_ON_SEQNO_QRY");
		HashMap paramMap = new HashMap();
		paramMap.put("#SEQNO#", aSeqno + "");
		sql = PAppDataBase.getQueryManager().getQuery(sql, paramMap);

		itsFeatureUsedList = new ArrayList();
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(sql);

			if (rs == null){
				return false;
			}
			
			List alFNo = new ArrayList();
			HashMap aMap = this.getColNamesMap(1);
			boolean bResult = false;
			while (rs.next()) {
				alFNo.add(new Integer(rs.getInt(this.getColumnName(aMap,
						"FEATURENO"))));
				bResult = true;
			}
			
			for (int i = 0; i < alFNo.size(); i++) {
				itsFeatureUsedList.add(getFeatureObject(aSeqno, ((Integer) alFNo
						.get(i)).intValue()));
			}

			return bResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the features loaded by the most recent isFeatureUsed call on this instance, or null
	 * if none has run yet.
	 */
	public List getFeatureUsageList() {
		return itsFeatureUsedList;
	}
	
	/**
	 * Copies every selected feature of the sequence, in any mode, into usage rows for aMode;
	 * nothing is written when there is no selection.
	 */
	public void saveFeatureUsageResults(int aSeqno, int aMode) {
		List list = getSelectedFeatures(aSeqno);
		for (int i = 0; i < list.size(); i++) {
			SeqFeature fInfo = (SeqFeature)list.get(i);
			addFeatureUsage(aSeqno, fInfo.getFeatureNo(), aMode);
		}
	}
	
	/**
	 * Mux-group variant: the usage rows are written with aMuxGroupNo.
	 */
	public void saveFeatureUsageResults(int aMuxGroupNo, int aSeqno, int aMode) {
		List list = getSelectedFeatures(aSeqno);
		for (int i = 0; i < list.size(); i++) {
			SeqFeature fInfo = (SeqFeature)list.get(i);
			addFeatureUsage(aMuxGroupNo, aSeqno, fInfo.getFeatureNo(), aMode);
		}
	}
	
	/**
	 * Writes the SNP status through the sequence module, resolving the SNPSTATUS column name from
	 * that module's table 0.
	 */
	public void updateSnpStatus(int aSeqno, String aStatus) {
		String colSnpStatus = PApplication.itsSeqModule.getColumnName(0, "SNPSTATUS");
		PApplication.itsSeqModule.updateSearchStatus(aSeqno, colSnpStatus, aStatus);
	}

	/**
	 * Returns aValue as a quoted SQL string literal, with embedded quotes doubled.
	 */
	private static String quoteLiteral(String aValue) {
		// Doubles embedded single quotes before wrapping in quotes, so 5'UTR becomes '5''UTR';
		// String.valueOf turns a null value into the text null.
		return "'" + String.valueOf(aValue).replace("'", "''") + "'";
	}

}
