/*
 * Stores, reads and exports FRET primer-pair results keyed by a sequence number. Every query text
 * is looked up under the section name "FRETOPTPRIMER" and then filled in, either by replacing
 * placeholders such as #SEQNO# or by binding prepared-statement parameters. add first clears the
 * stored properties and errors for a sequence and then inserts the given pairs;
 * updateSelectedPrimerPair marks one pair with a checked flag of 1, and the best-pair reads filter
 * on that same flag. Exceptions are caught and printed, so callers get fallback values instead: an
 * empty vector or string, -1, a new PrimerPair, or null.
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

public class FRETPrimerModule extends AbstractPrimerModule {

	public FRETPrimerModule() {
		super();
		// Every query below is looked up by this section name, so it has to be set before any
		// query method runs.
		itsSectionName = "FRETOPTPRIMER";
	}

	/**
	 * Replaces everything stored for seqNo with the pairs in ppList, which are cast to PrimerPair.
	 * Parameter 1 is the sequence number, 2 is the pair number, setQueryParam binds the values in
	 * between, and the status is bound last at index 46, so ADD_PROPS_QRY needs at least 46
	 * placeholders.
	 */
	public void add(List ppList, int seqNo) {
		// Deleting first means adding the same seqNo again does not leave old rows behind; it also
		// removes any stored search error.
		delete(seqNo);
		try {
			PrimerPair pair;
			String query;
			PreparedStatement pstmt;
			for (int i = 0; i < ppList.size(); i++) {
				pair = (PrimerPair) ppList.get(i);
				// Each pair gets a freshly prepared statement from the same query text.
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
				pstmt.setInt(1, seqNo);
				pstmt.setInt(2, pair.getPrimerPairNo());

				setQueryParam(pstmt, pair);

				pstmt.setString(46, pair.getStatus());
				PAppDataBase.getDatabase().executeUpdate(pstmt);
			}
		} catch (Exception e) {
			// A failure here stops the loop. The delete and any inserts already done are kept.
			e.printStackTrace();
		}
	}

	/**
	 * Both deletes use the same map, so the properties and the error messages are removed for the
	 * same seqNo.
	 */
	public void delete(int seqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");

		HashMap hmap = new HashMap();
		hmap.put("#SEQNO#", seqNo + "");

		// delete the properties
		query = PAppDataBase.getQueryManager().getQuery(query, hmap);
		PAppDataBase.getDatabase().executeUpdate(query);

		// delete the error messages
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		query = PAppDataBase.getQueryManager().getQuery(query, hmap);
		PAppDataBase.getDatabase().executeUpdate(query);

	}

	/**
	 * Builds display rows from the checked best pair: a sense row, an antisense row and a product
	 * row. Each row has 13 entries so the columns line up. If there is no matching row or an error
	 * occurs, the returned vector is empty.
	 */
	public Vector getDataVector(int seqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		HashMap hmap = new HashMap();
		// The best-pair query refers to the sequence number in two places, so both placeholders
		// get seqNo; PP_CHECKED "1" limits the result to the selected pair.
		hmap.put("#SEQNOA#", seqNo + "");
		hmap.put("#SEQNOB#", seqNo + "");
		hmap.put("#PP_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery(query, hmap);

		Vector vecData = new Vector();

		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			// Only the first row is used.
			if (rs.next()) {
				Vector[] vecs = new Vector[2];
				vecs[0] = new Vector();
				vecs[1] = new Vector();
				vecs[0].add(MenuBundle.getValue("SENSE"));
				vecs[1].add(MenuBundle.getValue("ANTISENSE"));
				for (int i = 0; i < vecs.length; i++) {
					// Primer rows have the label at index 0, ten values from itsPrimerCol[i] at
					// indexes 1 to 10, and two blanks at 11 and 12.
					for (int j = 0; j < 10; j++) {
						Object obj = rs.getObject(itsPrimerCol[i][j]);
						vecs[i].add(CommonUtils.formatValue(obj));
					}
					vecs[i].add("");
					vecs[i].add("");
					vecData.add(vecs[i]);
				}

				HashMap colMap = getColNamesMap(0);
				// Index 7 is replaced by the smaller of the 3'-end and internal hairpin ΔG. For
				// example, -2.1 and -3.4 give -3.4, the more negative value. Index 8 is handled
				// the same way for the dimer ΔG.
				float hpDgSense = Math.min(rs.getFloat(getColumnName(colMap, "SENSEHPDG3END")),
						rs.getFloat(getColumnName(colMap, "SENSEHPDGINTR")));
				vecs[0].set(7, CommonUtils.formatFloat(hpDgSense));
				float dimerDgSense = Math.min(rs.getFloat(getColumnName(colMap, "SENSEDIMERDG3END")),
						rs.getFloat(getColumnName(colMap, "SENSEDIMERDGINTR")));
				vecs[0].set(8, CommonUtils.formatFloat(dimerDgSense));

				float hpDgAnti = Math.min(rs.getFloat(getColumnName(colMap, "ANTIHPDG3END")),
						rs.getFloat(getColumnName(colMap, "ANTIHPDGINTR")));
				vecs[1].set(7, CommonUtils.formatFloat(hpDgAnti));
				float dimerDgAnti = Math.min(rs.getFloat(getColumnName(colMap, "ANTIDIMERDG3END")),
						rs.getFloat(getColumnName(colMap, "ANTIDIMERDGINTR")));
				vecs[1].set(8, CommonUtils.formatFloat(dimerDgAnti));

				// The product row fills its slots as follows: label at 0, pair rating at 1, length
				// at 4, Tm at 5, TaOpt at 11 and the smaller cross-dimer ΔG at 12; the blanks keep
				// it aligned with the primer rows.
				Vector vec = new Vector();

				vec.add("Product");
				Object obj = rs.getObject(getColumnName(colMap, "PAIRRATING"));
				vec.add(CommonUtils.formatValue(obj));
				vec.add("");
				vec.add("");
				obj = rs.getObject(getColumnName(colMap, "PRODLENGTH"));
				vec.add(CommonUtils.formatValue(obj));
				obj = rs.getObject(getColumnName(colMap, "PRODTM"));
				vec.add(CommonUtils.formatValue(obj));
				vec.add("");
				vec.add("");
				vec.add("");
				vec.add("");
				vec.add("");
				obj = rs.getObject(getColumnName(colMap, "PRODTAOPT"));
				vec.add(CommonUtils.formatValue(obj));

				float crossDimerDg = Math.min(rs.getFloat(getColumnName(colMap, "CROSSDIMERDGINTR")),
						rs.getFloat(getColumnName(colMap, "CROSSDIMERDG3END")));
				vec.add(CommonUtils.formatFloat(crossDimerDg));

				vecData.add(vec);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return vecData;
	}

	/**
	 * Reads the bases of the checked best pair, sense or antisense, using the same filter as
	 * getDataVector. It returns "" when there is no row or an SQLException occurs, and null if the
	 * column is SQL NULL.
	 */
	public String getPrimerSeq(int seqNo, boolean sense) {
		String bases = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#SEQNOA#", seqNo + "");
			hmap.put("#SEQNOB#", seqNo + "");
			hmap.put("#PP_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hmap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				if (sense)
					bases = rs.getString(getColumnName(0, "SENSESEQBASE"));
				else
					bases = rs.getString(getColumnName(0, "ANTISEQBASE"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bases;
	}

	@Override
	public ResultSet getAlternateRS(int seqNo) {
		List ppList = DBModuleFactory.getFRETProbeModuleInstance().getAssoAltPrimerNoList(seqNo);
		return getPrimerRS(seqNo, ppList);
	}

	/**
	 * ppList is rendered as a tuple string and put into #PPNOS_STR#. The ResultSet is returned
	 * without being read.
	 */
	public ResultSet getPrimerRS(int seqNo, List ppList) {
		String ppNosStr = CommonUtils.formatAsTuple(ppList);
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRM_ON_PPNOS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#PPNOS_STR#", ppNosStr);
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		return PAppDataBase.getDatabase().executeQuery(query);
	}

	/**
	 * Returns the pair number from the first row, or -1 when there is no row or reading fails.
	 */
	public int getPrimerPairNum(int seqNo) {
		int ppNo = -1;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);

		try {
			if (rs.next()) {
				ppNo = rs.getInt(getColumnName(0, "PRIMERPAIRNO"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ppNo;
	}

	/**
	 * Never returns null: if there is no checked best row, or if reading fails, the caller gets a
	 * default PrimerPair.
	 */
	public PrimerPair getPrimerPair(int seqNo) {
		PrimerPair pp = new PrimerPair();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#SEQNOA#", seqNo + "");
			hmap.put("#SEQNOB#", seqNo + "");
			hmap.put("#PP_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hmap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				pp = getPrimerPair(rs);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pp;
	}

	/**
	 * The statement binds the pair number, then the sequence number, then the checked value 1,
	 * which is the same value the read queries pass as #PP_CHECKED#.
	 */
	public void updateSelectedPrimerPair(int seqNo, int ppNo) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, ppNo);
			pstmt.setInt(2, seqNo);
			pstmt.setInt(3, 1);
			// This runs directly on the statement instead of through the database wrapper's
			// executeUpdate.
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works as update-then-insert. It first tries to overwrite an existing error for seqNo, and
	 * only when no row was changed does it insert a new one.
	 */
	public void addPrimerSearchError(int seqNo, String error) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		int count = 0;
		try {
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setString(1, error);
			pstmt.setInt(2, seqNo);
			count = pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// count is also 0 if the update threw an exception, so a failed update falls back to an
		// insert.
		if (count == 0) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
			try {
				PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
				pstmt.setInt(1, seqNo);
				pstmt.setString(2, error);
				pstmt.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first stored error for seqNo, or "" if there is none or reading fails.
	 */
	public String getSearchError(int seqNo) {
		String error = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#SEQNO#", seqNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hmap);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				// Errors are resolved through column map 1, while the primer properties use map 0.
				error = rs.getString(getColumnName(1, "ERROR"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return error;
	}

	/**
	 * Copies the row the cursor is currently on, so the caller must call next() first. The column
	 * map is fetched once and reused for every lookup. Under JDBC, numeric columns holding SQL
	 * NULL come back as 0.
	 */
	protected PrimerPair getPrimerPair(ResultSet rs) throws SQLException {
		PrimerPair pp = new PrimerPair();
		HashMap colMap = getColNamesMap(0);
		pp.setSeqNo(rs.getInt(getColumnName(colMap, "SEQNO")));
		pp.setPrimerPairNo(rs.getInt(getColumnName(colMap, "PRIMERPAIRNO")));

		pp.getSensePrimer().setRating(rs.getFloat(getColumnName(colMap, "SENSERATING")));
		pp.getSensePrimer().setBases(rs.getString(getColumnName(colMap, "SENSESEQBASE")));
		pp.getSensePrimer().setStartPos(rs.getInt(getColumnName(colMap, "SENSEPOS")));
		pp.getSensePrimer().setLength(rs.getInt(getColumnName(colMap, "SENSELENGTH")));
		pp.getSensePrimer().setTm(rs.getFloat(getColumnName(colMap, "SENSETM")));
		pp.getSensePrimer().setGCPer(rs.getFloat(getColumnName(colMap, "SENSEGCPER")));
		pp.getSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(colMap, "SENSEHPDGINTR")));
		pp.getSensePrimer().setHPDg3End(rs.getFloat(getColumnName(colMap, "SENSEHPDG3END")));
		pp.getSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(colMap, "SENSEDIMERDGINTR")));
		pp.getSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(colMap, "SENSEDIMERDG3END")));
		pp.getSensePrimer().setRunLength(rs.getInt(getColumnName(colMap, "SENSERUNLENGTH")));
		pp.getSensePrimer().setGCClamp(rs.getInt(getColumnName(colMap, "SENSEGCCLAMP")));
		pp.getSensePrimer().set3EndDg(rs.getFloat(getColumnName(colMap, "SENSE3ENDDG")));
		pp.getSensePrimer().setHPBondIntr(rs.getInt(getColumnName(colMap, "SENSEHPBONDINTR")));
		pp.getSensePrimer().setHPBond3End(rs.getInt(getColumnName(colMap, "SENSEHPBOND3END")));
		pp.getSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(colMap, "SENSEDIMERBONDINTR")));
		pp.getSensePrimer().setDimerBond3End(rs.getInt(getColumnName(colMap, "SENSEDIMERBOND3END")));

		pp.getAntiSensePrimer().setRating(rs.getFloat(getColumnName(colMap, "ANTIRATING")));
		pp.getAntiSensePrimer().setBases(rs.getString(getColumnName(colMap, "ANTISEQBASE")));
		pp.getAntiSensePrimer().setStartPos(rs.getInt(getColumnName(colMap, "ANTIPOS")));
		pp.getAntiSensePrimer().setLength(rs.getInt(getColumnName(colMap, "ANTILENGTH")));
		pp.getAntiSensePrimer().setTm(rs.getFloat(getColumnName(colMap, "ANTITM")));
		pp.getAntiSensePrimer().setGCPer(rs.getFloat(getColumnName(colMap, "ANTISENSEGCPER")));
		pp.getAntiSensePrimer().setHPDgIntr(rs.getFloat(getColumnName(colMap, "ANTIHPDGINTR")));
		pp.getAntiSensePrimer().setHPDg3End(rs.getFloat(getColumnName(colMap, "ANTIHPDG3END")));
		pp.getAntiSensePrimer().setDimerDgIntr(rs.getFloat(getColumnName(colMap, "ANTIDIMERDGINTR")));
		pp.getAntiSensePrimer().setDimerDg3End(rs.getFloat(getColumnName(colMap, "ANTIDIMERDG3END")));
		pp.getAntiSensePrimer().setRunLength(rs.getInt(getColumnName(colMap, "ANTIRUNLENGTH")));
		pp.getAntiSensePrimer().setGCClamp(rs.getInt(getColumnName(colMap, "ANTIGCCLAMP")));
		pp.getAntiSensePrimer().set3EndDg(rs.getFloat(getColumnName(colMap, "ANTI3ENDDG")));
		pp.getAntiSensePrimer().setHPBondIntr(rs.getInt(getColumnName(colMap, "ANTIHPBONDINTR")));
		pp.getAntiSensePrimer().setHPBond3End(rs.getInt(getColumnName(colMap, "ANTIHPBOND3END")));
		pp.getAntiSensePrimer().setDimerBondIntr(rs.getInt(getColumnName(colMap, "ANTIDIMERBONDINTR")));
		pp.getAntiSensePrimer().setDimerBond3End(rs.getInt(getColumnName(colMap, "ANTIDIMERBOND3END")));

		pp.setPairRating(rs.getFloat(getColumnName(colMap, "PAIRRATING")));
		pp.setProdLength(rs.getInt(getColumnName(colMap, "PRODLENGTH")));
		pp.setProdTm(rs.getFloat(getColumnName(colMap, "PRODTM")));
		pp.setProdTaOpt(rs.getFloat(getColumnName(colMap, "PRODTAOPT")));
		pp.setAmbiguousBases(rs.getFloat(getColumnName(colMap, "AMBIGUOUSBASES")));

		pp.setCrossDimerDgIntr(rs.getFloat(getColumnName(colMap, "CROSSDIMERDGINTR")));
		pp.setCrossDimerBondsIntr(rs.getInt(getColumnName(colMap, "CROSSDIMERBONDSINTR")));
		pp.setCrossDimerDg3End(rs.getFloat(getColumnName(colMap, "CROSSDIMERDG3END")));
		pp.setCrossDimerBonds3End(rs.getInt(getColumnName(colMap, "CROSSDIMERBONDS3END")));

		pp.setStatus(rs.getString(getColumnName(colMap, "STATUS")));

		return pp;
	}

	@Override
	public ResultSet getExportRS(List sectionNames, List seqNos) {
		try {
			String colSet = CommonUtils.formatAsTuple(sectionNames).replace('(', ' ').replace(')', ' ');
			String seqSet = CommonUtils.formatAsTuple(seqNos);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#COLUMNSSET#", colSet);
			hmap.put("#PP_CHECKED#", "1");
			hmap.put("#SEQNOSET#", seqSet);
			query = PAppDataBase.getQueryManager().getQuery(query, hmap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Exports stored search errors for the given sequences, building the columns and sequence set
	 * the same way as getExportRS but with no checked filter. Returns null on failure.
	 */
	public ResultSet getExportErrorRS(List sectionNames, List seqNos) {
		try {
			String colSet = CommonUtils.formatAsTuple(sectionNames).replace('(', ' ').replace(')', ' ');
			String seqSet = CommonUtils.formatAsTuple(seqNos);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#COLUMNSSET#", colSet);
			hmap.put("#SEQNOSET#", seqSet);
			query = PAppDataBase.getQueryManager().getQuery(query, hmap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same construction as getExportErrorRS but runs EXPORT_NOTPERF_QRY, and likewise returns null
	 * on failure.
	 */
	public ResultSet getExportNotPerfRS(List sectionNames, List seqNos) {
		try {
			String colSet = CommonUtils.formatAsTuple(sectionNames).replace('(', ' ').replace(')', ' ');
			String seqSet = CommonUtils.formatAsTuple(seqNos);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
			HashMap hmap = new HashMap();
			hmap.put("#COLUMNSSET#", colSet);
			hmap.put("#SEQNOSET#", seqSet);
			query = PAppDataBase.getQueryManager().getQuery(query, hmap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
