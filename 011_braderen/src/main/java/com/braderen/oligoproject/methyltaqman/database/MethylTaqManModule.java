/*
 * Stores and reads methylation TaqMan probe rows and probe sets for a sequence, using named SQL
 * queries from one query-manager section, and shapes the rows for display tables, export and
 * printing. Each method looks up a query text by key. It then either binds JDBC parameters on a
 * prepared statement or fills #NAME# placeholders in the text, runs it on the shared PAppDataBase
 * connection, and returns MethylTaqMan, TaqMan or MethylAssayProbeSet objects, Vectors of table
 * cells, lists of numbers, or the raw ResultSet. A sense or antisense choice always expands to
 * three strand types, methylated, unmethylated and untreated, in that order, and every method that
 * pairs probe numbers with strand types relies on that order. Changing the selection runs in
 * steps: clear the marks, set marks for the chosen set and its probes, then refresh primer choice
 * or search status. Most methods print and swallow exceptions, so callers get empty, default or
 * null results rather than an error.
 */
package com.braderen.oligoproject.methyltaqman.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methyltaqman.data.MethylAssayProbeSet;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.toolkit300.utility.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Relies on itsSectionName, getColNamesMap and getColumnName, which come from the superclass
 * chain. Every query below is resolved with the section name set in the constructor, so a key such
 * as GET_BEST_PROPS_QRY is looked up inside that section only.
 */
public class MethylTaqManModule extends AbstractOligoModule {
	public MethylTaqManModule() {
		// Must be set before any other method runs, because every getQuery(itsSectionName, key)
		// call depends on it. Changing this string sends every lookup in the class to a different
		// section.
		itsSectionName = "METHYLTAQMAN";
	}

	/**
	 * Inserts one row per MethylTaqMan in the list for sequence aSeqNo and tags each row with
	 * aPbNo in the last parameter. With aFlag true, probe numbers are replaced by list position
	 * counted from 1, so a three-element list is stored as probes 1, 2 and 3. With aFlag false,
	 * each element keeps its own getProbeNo value. Elements must be MethylTaqMan instances, or the
	 * cast throws and the catch below ends the loop.
	 */
	public void add(List aItsTaqManList, int aSeqNo, int aPbNo, boolean aFlag) {
		try {
			int aStartRow = 0;

			// aStartRow is fixed at 0, so the whole list is written. A fresh prepared statement is
			// fetched for each element and executed once.
			for (int index = aStartRow; index < aItsTaqManList.size(); index++) {
				MethylTaqMan MethylTaqMan = (MethylTaqMan) aItsTaqManList.get(index);

				String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);

				pstmt.setInt(1, aSeqNo);

				if (aFlag) {
					pstmt.setInt(2, index + 1);
				} else {
					pstmt.setInt(2, MethylTaqMan.getProbeNo());
				}

				// Binds parameters 3 to 18. The setters before and after bind 1–2 and 19–24, so
				// all 24 placeholders are set before executeUpdate. setQueryParam catches its own
				// SQLException, so this loop continues to the later setters even if one of its
				// binds failed.
				setQueryParam(pstmt, MethylTaqMan);

				pstmt.setInt(19, MethylTaqMan.getChecked());
				pstmt.setString(20, MethylTaqMan.getStatus());
				// The primer index set is copied into a new ArrayList before setObject, so the
				// driver receives a list value in insertion-order form rather than the set object
				// itself.
				pstmt.setObject(21, new ArrayList(MethylTaqMan.getPrimerIndexSet()));
				pstmt.setInt(22, MethylTaqMan.getSelectedPrimerNo());
				pstmt.setInt(23, MethylTaqMan.getCGDiNucleotideCount());
				pstmt.setInt(24, aPbNo);
				pstmt.executeUpdate();
			}
		} catch (Exception e) {
			// One try wraps the whole loop. The first failure stops the remaining elements, and
			// rows already executed stay written.
			e.printStackTrace();
		}
	}

	@Override
	public void add(List aItsProbeSetList, int aPbNo) {

	}

	/**
	 * Rewrites the probe-set rows of a sequence. It first runs the two-argument
	 * deleteMethylProbeSetResults, passing aPbNo as that method's strand-oligo-type value, then
	 * inserts one row per MethylAssayProbeSet. An empty list therefore only deletes.
	 */
	public void addMethylProbeSetResults(List aItsProbeSetList, int aSeqNo, int aPbNo) {
		// The delete runs before the try, and its own failures are caught inside it, so the
		// inserts are attempted even when the delete fails.
		deleteMethylProbeSetResults(aSeqNo, aPbNo);

		try {
			for (int index = 0; index < aItsProbeSetList.size(); index++) {
				MethylAssayProbeSet itsProbeSet = (MethylAssayProbeSet) aItsProbeSetList.get(index);

				String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_METHYL_PROBE_SET_PROPS_QRY");
				PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
				pstmt.setInt(1, aSeqNo);
				pstmt.setInt(2, itsProbeSet.getProbeSetNo());
				pstmt.setInt(3, itsProbeSet.getMProbeNo());
				pstmt.setInt(4, itsProbeSet.getUMProbeNo());
				pstmt.setInt(5, itsProbeSet.getUTProbeNo());
				pstmt.setInt(6, aPbNo);
				// Only the first set in the list gets 1 in parameter 7, and every later set gets
				// 0. List order therefore decides which probe set carries the flag: with three
				// sets, index 0 gets 1 and indexes 1 and 2 get 0.
				if (index == 0) {
					pstmt.setInt(7, 1);
				} else {
					pstmt.setInt(7, 0);
				}
				// The primer-pair set index list is passed to setObject as is, so the driver must
				// accept a List value for this column.
				pstmt.setObject(8, itsProbeSet.getPrimerPairSetIndexList());
				pstmt.setInt(9, itsProbeSet.getSelectedPrimerPairSetIndex());
				pstmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Substitutes #SEQNO# and #METHYLSTRANDOLIGOTYPE# into the query text as decimal strings, then
	 * runs the finished text with executeUpdate instead of binding parameters. Only integers reach
	 * the text, since both values are ints.
	 */
	public void deleteMethylProbeSetResults(int aSeqNo, int aMethylStrandOligoType) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_METHYL_PROBE_SET_PROPS_QRY_FOR_STRAND_OLIGO_TYPE");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#METHYLSTRANDOLIGOTYPE#", aMethylStrandOligoType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			PAppDataBase.getDatabase().executeUpdate(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as the overload above, with only #SEQNO# filled, so the strand-type condition
	 * of the other query is absent.
	 */
	public void deleteMethylProbeSetResults(int aSeqNo) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_METHYL_PROBE_SET_PROPS_QRY");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			PAppDataBase.getDatabase().executeUpdate(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds parameters 3 through 18 of the insert statement built in add. The number of each
	 * setter must match the column order of ADD_PROPS_QRY, because add binds the neighbouring
	 * numbers 1–2 and 19–24 itself.
	 */
	private void setQueryParam(PreparedStatement aPstmt, Object aObj) {

		// The cast runs before the try, so a non-MethylTaqMan argument throws ClassCastException
		// out to add, whose catch ends its loop.
		MethylTaqMan MethylTaqMan = (MethylTaqMan) aObj;
		try {
			aPstmt.setInt(3, MethylTaqMan.getType());

			aPstmt.setFloat(4, MethylTaqMan.getRating());
			aPstmt.setString(5, MethylTaqMan.getBases());
			aPstmt.setInt(6, MethylTaqMan.getstartPos());
			aPstmt.setInt(7, MethylTaqMan.getLength());
			aPstmt.setFloat(8, MethylTaqMan.getTm());
			aPstmt.setFloat(9, MethylTaqMan.getGCPer());

			// Parameters 10 and 11 both receive the smaller of the two hairpin dG values. For
			// example, getHPDgIntr -2.5 and getHPDg3End -1.0 give -2.5 in both slots.
			float hpDg = Math.min(MethylTaqMan.getHPDgIntr(), MethylTaqMan.getHPDg3End());

			aPstmt.setFloat(10, hpDg);
			aPstmt.setFloat(11, hpDg);

			// Parameters 12 and 13 both receive the larger of the two hairpin bond counts. For
			// example, 3 and 5 give 5 in both.
			int hpBond = Math.max(MethylTaqMan.getHPBondIntr(), MethylTaqMan.getHPBond3End());

			aPstmt.setInt(12, hpBond);
			aPstmt.setInt(13, hpBond);

			// The dimer dG pair is reduced the same way, by Math.min: -4.0 and -6.2 store -6.2 in
			// parameters 14 and 15.
			float dimerDg = Math.min(MethylTaqMan.getDimerDgIntr(), MethylTaqMan.getDimerDg3End());

			aPstmt.setFloat(14, dimerDg);
			aPstmt.setFloat(15, dimerDg);

			// The dimer bond pair uses Math.max like the hairpin bonds, so 2 and 4 store 4 in
			// parameters 16 and 17.
			int dimerBond = Math.max(MethylTaqMan.getDimerBondIntr(), MethylTaqMan.getDimerBond3End());

			aPstmt.setInt(16, dimerBond);
			aPstmt.setInt(17, dimerBond);
			aPstmt.setInt(18, MethylTaqMan.getRunLength());
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void delete(int aSeqNo) {
		// Deletes every probe row of the sequence through placeholder substitution, then asks the
		// RCond module to delete its entries for the same sequence with the fixed value 12. This
		// method has no try block, so anything thrown by the query manager, database or RCond
		// module reaches the caller.
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		PAppDataBase.getDatabase().executeUpdate(query);
		DBModuleFactory.getRCondModuleInstance().delete(aSeqNo, 12);
	}

	/**
	 * Deletes the sequence's probe rows for the three strand types of one orientation, then clears
	 * the same RCond entries as delete(int). A value that is neither the sense nor the antisense
	 * constant leaves the type list empty, and the IN list is built from that empty list.
	 */
	public void delete(int aSeqNo, int aIsSenseOligo) {

		String condn = "";
		List sensesetList = new ArrayList();
		// The sense constant expands to the methylated, unmethylated and untreated sense strand
		// types in that order. The antisense constant expands to the matching antisense trio.
		if (aIsSenseOligo == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE) {
			sensesetList.add(new Integer(IAppParameters.ME_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UM_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UT_SENSE_STRAND));
		} else if (aIsSenseOligo == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE) {
			sensesetList.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
		}
		String methylseqtypesSet = CommonUtils.formatAsTuple(sensesetList);
		// Any square brackets in the formatAsTuple result become parentheses, so text such as [0,
		// 1, 2] can be used as an SQL IN list (0, 1, 2) in #METHYL_SEQ_TYPES_SET#.
		methylseqtypesSet = methylseqtypesSet.replace('[', '(').replace(']', ')');

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY_BASED_ON_TYPE");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#METHYL_SEQ_TYPES_SET#", methylseqtypesSet);
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		PAppDataBase.getDatabase().executeUpdate(query);
		DBModuleFactory.getRCondModuleInstance().delete(aSeqNo, 12);
	}

	/**
	 * Deletes the probes of a single strand type. Unlike delete(int, int), it does not expand the
	 * type into a trio and does not touch the RCond module.
	 */
	public void deleteForStrandType(int aSeqNo, int aSeqType) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROBES_QRY_BASED_ON_TYPE");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#METHYLSEQTYPE#", aSeqType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * Runs one delete per entry of aPbNos, each restricted to one strand type of the chosen
	 * orientation.
	 */
	public void delete(int aSeqNo, List aPbNos, int aIsSenseOligo) {
		List sensesetList = new ArrayList();

		if (aIsSenseOligo == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE) {
			sensesetList.add(new Integer(IAppParameters.ME_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UM_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UT_SENSE_STRAND));
		} else if (aIsSenseOligo == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE) {
			sensesetList.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
			sensesetList.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
		}

		String pbnosStr = "";
		HashMap hashmap = new HashMap();

		// Entries of aPbNos are paired with strand types by position: entry 0 with the methylated
		// type, 1 with unmethylated and 2 with untreated. The same HashMap is reused, so each pass
		// overwrites all three placeholder values before the query text is built.
		for (int index = 0; index < aPbNos.size(); index++) {

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_EXTRA_PROBES_QRY_BASED_ON_TYPE");

			hashmap.put("#SEQNO#", aSeqNo + "");
			hashmap.put("#METHYLSEQTYPE#", sensesetList.get(index) + "");
			// Each entry is cast to String and inserted into the query text unchanged, so callers
			// must pass text that is already formatted for the #PBNOS_STR# placeholder.
			hashmap.put("#PBNOS_STR#", (String) aPbNos.get(index));
			query = PAppDataBase.getQueryManager().getQuery(query, hashmap);
			PAppDataBase.getDatabase().executeUpdate(query);
		}
	}

	@Override
	public Vector getDataVector(int aSeqNo) {
		// Builds the display table for the checked probes of a sequence. For each result row it
		// adds two vectors to the result: first a mostly blank header row, then the data row. An
		// empty result or a failure returns the vector built so far, possibly empty.
		Vector finalV = new Vector();

		// The column-name map is fetched once here, and every entry of cols is resolved through
		// it, so the cols array holds actual result-set column names in display order.
		HashMap colNameMap = getColNamesMap(0);
		String[] cols = {
				getColumnName(colNameMap, "RATING"), // rating
				getColumnName(colNameMap, "SEQBASE"), // bases
				getColumnName(colNameMap, "STARTPOS"), // Startposition
				getColumnName(colNameMap, "LENGTH"), // LENGTH
				getColumnName(colNameMap, "CGCOUNT"), // CG dinucleotide count
				getColumnName(colNameMap, "TM"), // Tm
				getColumnName(colNameMap, "GCPER"), // GC %
				getColumnName(colNameMap, "HPDGINTR"), // hpdg
				getColumnName(colNameMap, "DIMERDGINTR"), // dimerdg
				getColumnName(colNameMap, "RUNLENGTH"), // run length
				getColumnName(colNameMap, "METHYLTAQMANNO") };

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#PB_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet rs = null;
		Vector data = null;
		Vector rowData = new Vector();
		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);
			// data and rowData are recreated for each row, so the vectors already stored in finalV
			// are never changed by later rows.
			while (rs.next()) {
				data = new Vector();
				rowData = new Vector();
				// Column 1 of both vectors is the strand label derived from the TYPE column.
				int type = rs.getInt(getColumnName(0, "TYPE"));
				data.add(CommonUtils.getStrandLabel(type));
				rowData.add(CommonUtils.getStrandLabel(type));

				// The loop runs 1 to cols.length, so i == 2 is the SEQBASE column. Only that
				// column is rendered with HTML CG highlighting, and every other value goes through
				// formatValue. rowData gets a blank cell for each column so the two vectors stay
				// aligned.
				for (int i = 1; i <= cols.length; i++) {

					if (i == 2) {
						// A SQL NULL base string makes toString throw. The outer catch then ends
						// the whole loop, returning only the rows completed before this one.
						data.add(addHTMLTagsToBases(rs.getObject(cols[i - 1]).toString()));
						rowData.add("");
					} else {
						data.add(CommonUtils.formatValue(rs.getObject(cols[i - 1])));
						rowData.add("");
					}
				}
				String typeset = "( 0,1,2,3,4,5 )";

				// The BLAST join query is built only from aSeqNo and fixed values, so it gives the
				// same answer for every row of the sequence. It is still run once per row.
				String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_METHYLTQ_JOIN_QRY");
				HashMap hm = new HashMap();
				hm.put("#SEQNO#", aSeqNo + "");
				hm.put("#BLASTFORSETA#", "( 107 )");
				hm.put("#MODE#", "8");
				hm.put("#TYPESET#", typeset);
				hm.put("#PB_CHECKED#", "1");
				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, hm);
				ResultSet blastRs = PAppDataBase.getDatabase().executeQuery(aQuery);
				if (blastRs.next()) {
					String link = "<HTML><U>";
					link += "Complete";
					link += "</U></HTML>";
					// Inserting at size() - 1 puts the marker before the last element, the
					// METHYLTAQMANNO value. With the label plus 11 columns (12 elements), the
					// marker becomes element 12 and the probe number moves to element 13.
					data.add(data.size() - 1, link);
				} else {
					data.add(data.size() - 1, "");
				}
				rowData.add("");
				// The raw type integer goes last in both vectors. After this, data and rowData
				// each hold 14 elements: label, 11 columns, marker and type.
				data.add(new Integer(type));
				rowData.add(new Integer(type));

				// The header row is added before its data row, so the result alternates header,
				// data, header, data.
				finalV.add(rowData);
				finalV.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalV;
	}

	@Override
	public Vector getDataVector(int aSeqNo, int aSeqType) {
		// Like getDataVector(int) but restricted to one strand orientation, with a role label in
		// the header row. htmlTag and values are declared outside the loop and keep their last
		// value between rows.
		Vector finalV = new Vector();
		String htmlTag = "";
		String values = "";
		if (aSeqType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE) {
			MenuBundle.getValue("SENSE");
		} else if (aSeqType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE) {
			MenuBundle.getValue("ANTISENSE");
		}

		HashMap colNameMap = getColNamesMap(0);
		String[] cols = {
				getColumnName(colNameMap, "RATING"), // RATING
				getColumnName(colNameMap, "SEQBASE"), // BASES
				getColumnName(colNameMap, "STARTPOS"), // STARTPOS
				getColumnName(colNameMap, "LENGTH"), // LENGTH
				getColumnName(colNameMap, "CGCOUNT"), // CGDiNucleotideCount
				getColumnName(colNameMap, "TM"), // Tm
				getColumnName(colNameMap, "GCPER"), // GC %
				getColumnName(colNameMap, "HPDGINTR"), // hpdg
				getColumnName(colNameMap, "DIMERDGINTR"), // dimerdg
				getColumnName(colNameMap, "RUNLENGTH"), // run length
				getColumnName(colNameMap, "METHYLTAQMANNO") // m taqman No

		};

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_ON_STRAND_OLIGO_TYPE_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#PB_CHECKED#", "1");
		hashMap.put("#METHYLSTRANDOLIGOTYPE#", aSeqType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		ResultSet rs = null;
		Vector data = null;
		Vector rowData = new Vector();
		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				data = new Vector();
				rowData = new Vector();

				// TYPE is read through the column-name mapping, while METHYLSEQTYPE on the next
				// line is read by its literal column name.
				int type = rs.getInt(getColumnName(0, "TYPE"));
				data.add(CommonUtils.getStrandLabel(type));

				int methylseqtype = rs.getInt("METHYLSEQTYPE");
				// Picks the header label from the strand type: methylated, unmethylated or
				// untreated, each matching both sense and antisense. For a type matching none of
				// the three, values keeps whatever it held from the previous row, or the empty
				// string on the first row.
				if (methylseqtype == IAppParameters.ME_SENSE_STRAND || methylseqtype == IAppParameters.ME_ANTI_SENSE_STRAND) {
					values = MenuBundle.getValue("M_TAQMAN");
				} else if (methylseqtype == IAppParameters.UM_SENSE_STRAND || methylseqtype == IAppParameters.UM_ANTI_SENSE_STRAND) {
					values = MenuBundle.getValue("UM_TAQMAN");
				} else if (methylseqtype == IAppParameters.UT_SENSE_STRAND || methylseqtype == IAppParameters.UT_ANTI_SENSE_STRAND) {
					values = MenuBundle.getValue("UT_TAQMAN");
				}

				rowData.add(values);

				for (int i = 1; i <= cols.length; i++) {
					if (i == 2) {
						// Element 2 of the column loop is the base string, rendered with CG
						// highlighting. As in the other overload, a NULL value there ends the loop
						// through the outer catch.
						data.add(addHTMLTagsToBases(rs.getObject(cols[i - 1]).toString())); // bases
						rowData.add("");
					} else {
						data.add(CommonUtils.formatValue(rs.getObject(cols[i - 1])));
						rowData.add("");
					}
				}

				String typeset = "( 0,1,2,3,4,5 )";

				String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_METHYLTQ_JOIN_QRY");

				HashMap hm = new HashMap();

				hm.put("#SEQNO#", aSeqNo + "");
				hm.put("#BLASTFORSETA#", "( 107 )");
				hm.put("#MODE#", "8");
				hm.put("#TYPESET#", typeset);
				hm.put("#PB_CHECKED#", "1");

				aQuery = PAppDataBase.getQueryManager().getQuery(aQuery, hm);

				ResultSet blastRs = PAppDataBase.getDatabase().executeQuery(aQuery);
				if (blastRs.next()) {
					htmlTag = "<HTML><U>";
					htmlTag += "Complete";
					htmlTag += "</U></HTML>";

					// Inserted before the probe-number element, exactly as in getDataVector(int).
					data.add(data.size() - 1, htmlTag);
				} else {
					data.add(data.size() - 1, "");
				}

				rowData.add("");

				// Type 1 appends 2 and type 0 appends 1. Any other type appends nothing here, so
				// that row's data vector is one element shorter than its rowData.
				if (type == 1) {
					data.add(new Integer(2));
				} else if (type == 0) {
					data.add(new Integer(1));
				}
				// The header row always gets 4 at this position, whatever the type.
				rowData.add(new Integer(4));

				data.add(new Integer(type));
				rowData.add(new Integer(type));

				// Both vectors end with type and then methylseqtype, so a reader can take the
				// strand type from the last element of either vector.
				rowData.add(new Integer(methylseqtype));
				data.add(new Integer(methylseqtype));

				finalV.add(rowData);
				finalV.add(data);
				data = null;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalV;
	}

	/**
	 * Wraps the bases in HTML and puts every C followed directly by G inside a red FONT tag. For
	 * example, "ACGT" becomes <HTML>A<FONT Color = red>CG</FONT>T</HTML>. An empty string gives
	 * just <HTML></HTML>.
	 */
	private String addHTMLTagsToBases(String aBases) {
		StringBuffer modifiedStr = new StringBuffer("<HTML>");

		// The pair test requires a following character, so a trailing C is copied plain. In "CCG",
		// the first C fails the test and is copied, then "CG" at positions 1–2 is highlighted.
		for (int i = 0; i < aBases.length(); i++) {

			// CG dinucleotides are shown in red
			if ((i + 1 <= aBases.length() - 1) && (aBases.charAt(i) == 'C' && aBases.charAt(i + 1) == 'G')) {
				modifiedStr.append("<FONT Color = red>");
				modifiedStr.append(aBases.charAt(i));
				modifiedStr.append(aBases.charAt(i + 1));
				modifiedStr.append("</FONT>");
				// Skips the G that was just emitted, so overlapping matches are not possible.
				// "CGCG" yields two highlighted pairs, and the middle G is never re-examined as
				// the start of a pair.
				i++;
			} else {
				modifiedStr.append(aBases.charAt(i));
			}
		}
		modifiedStr.append("</HTML>");
		return modifiedStr.toString();
	}

	/**
	 * Returns the base strings of all checked probes of the sequence, joined in result order with
	 * no separator. Bases "AAC" and "GTT" give "AACGTT". No rows, or a failure, give an empty
	 * string.
	 */
	public String getMethylTaqManCopySeq(int aSeqNo) {
		ResultSet rs = null;
		String methylTaqManBases = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			// A SQL NULL in column 1 is appended as the text "null", since string concatenation
			// converts a null reference that way.
			while (rs.next()) {
				methylTaqManBases += rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return methylTaqManBases;
	}

	/**
	 * Same concatenation as getMethylTaqManCopySeq, restricted to the strand type in #SEQTYPE#.
	 */
	public String getMethylTaqManSeq(int aSeqNo, int aSeqType) {
		ResultSet rs = null;
		String methylTaqManBases = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_ON_STRAND_TYPE_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			hashMap.put("#SEQTYPE#", aSeqType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				methylTaqManBases += rs.getString(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return methylTaqManBases;
	}

	/**
	 * Returns column 1 of the first row of GET_SNPTYPE_QRY, or 0 when there is no row or the query
	 * fails. A real stored 0 therefore cannot be told apart from a missing row.
	 */
	public int getTaqManType(int aSeqNo) {
		ResultSet rs = null;
		int taqmanType = 0;
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNPTYPE_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				taqmanType = rs.getInt(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taqmanType;
	}

	/**
	 * Returns column 1 of GET_SEARCHTYPE_QRY. The loop overwrites the value on each row, so with
	 * several rows the last one wins. No rows give an empty string.
	 */
	public String getTaqManSearchType(int aSeqNo) {
		ResultSet rs = null;
		String searchType = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEARCHTYPE_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			rs = PAppDataBase.getDatabase().executeQuery(query);
			while (rs.next()) {
				searchType = rs.getString(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchType;
	}

	@Override
	public ResultSet getAlternateRS(int aSeqNo) {
		// Returns the open ResultSet of all probe rows for the sequence. The caller owns it, reads
		// it and must close it. This method has no try, so failures reach the caller.
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROPS_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");

		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
		return PAppDataBase.getDatabase().executeQuery(query);
	}

	/**
	 * Marks the given probes as the checked ones for a sequence and records the selected primer.
	 * It runs three updates in order: uncheck, check the listed probe numbers, then set the
	 * selected primer. aLastTicked is not read.
	 */
	public void updateSelectedMethylTaqMan(int aSeqNo, int aLastTicked, int[] aPbNos, int aSelectedPrimerNo) {
		String seqNosStr = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_UNCHK_PROPS_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			// Binds 0, the sequence number and 1 to the uncheck query's three placeholders, and
			// runs it before the check query.
			pstmt.setInt(1, 0);
			pstmt.setInt(2, aSeqNo);
			pstmt.setInt(3, 1);
			pstmt.executeUpdate();

			// Builds "n , m , " and cuts at the last comma. For {3, 7}, "3 , 7 , " becomes "3 , 7
			// ". With an empty array, lastIndexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException, which the SQLException handler does not catch.
			for (int i = 0; i < aPbNos.length; i++) {
				seqNosStr += aPbNos[i] + " , ";
			}
			seqNosStr = seqNosStr.substring(0, seqNosStr.lastIndexOf(","));

			// The probe numbers go into the text through #SEQNOS_STR#. The resulting statement
			// then still takes two bound parameters: the checked value 1 and the sequence number.
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNOS_STR#", seqNosStr);
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, 1);
			pstmt.setInt(2, aSeqNo);
			pstmt.executeUpdate();

			// The selected primer update binds the primer number, the sequence and 1, the same
			// binding as updateSelectedMethylTaqManPrimerPair.
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEL_PMR_QRY");
			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, aSelectedPrimerNo);
			pstmt.setInt(2, aSeqNo);
			pstmt.setInt(3, 1);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-marks the three probes of one probe set as the checked ones for an orientation. Step 1
	 * runs once per strand type of the trio, and step 2 then marks the set's methylated,
	 * unmethylated and untreated probe numbers, each with its matching type.
	 */
	public void updateSelectedTaqMan(int aSeqNo, MethylAssayProbeSet aAssayProbeSet, int aStrandType) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY_BASED_ON_TYPE_STEP1");
			PreparedStatement pstmt = null;

			List sensesetList = new ArrayList();

			// aStrandType must be the sense or antisense constant. For any other value the list
			// stays empty, the step-1 loop does nothing, and get(0) below throws
			// IndexOutOfBoundsException, which the SQLException handler does not catch.
			if (aStrandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE) {
				sensesetList.add(new Integer(IAppParameters.ME_SENSE_STRAND));
				sensesetList.add(new Integer(IAppParameters.UM_SENSE_STRAND));
				sensesetList.add(new Integer(IAppParameters.UT_SENSE_STRAND));
			} else if (aStrandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE) {
				sensesetList.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
				sensesetList.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
				sensesetList.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
			}

			// Step 1 uses one new prepared statement per strand type, each bound with the sequence
			// and that type.
			for (int i = 0; i < sensesetList.size(); i++) {
				pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
				pstmt.setInt(1, aSeqNo);
				pstmt.setInt(2, ((Integer) sensesetList.get(i)).intValue());
				pstmt.executeUpdate();
			}

			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY_BASED_ON_TYPE_STEP2");
			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, aSeqNo);
			// The probe numbers are paired with list positions 0, 1 and 2, so they rely on the
			// methylated, unmethylated, untreated order built above.
			pstmt.setInt(2, aAssayProbeSet.getMProbeNo());
			pstmt.setInt(3, ((Integer) sensesetList.get(0)).intValue());
			pstmt.executeUpdate();

			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, aSeqNo);
			pstmt.setInt(2, aAssayProbeSet.getUMProbeNo());
			pstmt.setInt(3, ((Integer) sensesetList.get(1)).intValue());
			pstmt.executeUpdate();

			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, aSeqNo);
			pstmt.setInt(2, aAssayProbeSet.getUTProbeNo());
			pstmt.setInt(3, ((Integer) sensesetList.get(2)).intValue());
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the first checked probe of the sequence for the strand type in #SEQTYPE#. It always
	 * returns an object: when there is no row or the read fails, the result is a new MethylTaqMan
	 * with whatever defaults its constructor leaves, or a partly filled one.
	 */
	public MethylTaqMan getBestTaqMan(int aSeqNo, int aSeqType) {
		ResultSet rs = null;

		MethylTaqMan MethylTaqMan = new MethylTaqMan();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_ON_STRAND_TYPE_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			hashMap.put("#SEQTYPE#", aSeqType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			// Only the first row is read. Further rows from the query are ignored.
			if (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				MethylTaqMan.setSeqNo(rs.getInt(getColumnName(colNameMap, "SEQNO")));
				MethylTaqMan.setProbeNo(rs.getInt(getColumnName(colNameMap, "METHYLTAQMANNO")));
				MethylTaqMan.setType(rs.getInt(getColumnName(colNameMap, "TYPE")));
				MethylTaqMan.setRating(rs.getFloat(getColumnName(colNameMap, "RATING")));
				MethylTaqMan.setBases(rs.getString(getColumnName(colNameMap, "SEQBASE")));
				MethylTaqMan.setStartPos(rs.getInt(getColumnName(colNameMap, "STARTPOS")));
				MethylTaqMan.setLength(rs.getByte(getColumnName(colNameMap, "LENGTH")));
				MethylTaqMan.setTm(rs.getFloat(getColumnName(colNameMap, "TM")));
				MethylTaqMan.setGCPer(rs.getFloat(getColumnName(colNameMap, "GCPER")));
				MethylTaqMan.setHPDgIntr(rs.getFloat(getColumnName(colNameMap, "HPDGINTR")));
				MethylTaqMan.setHPDg3End(rs.getFloat(getColumnName(colNameMap, "HPDG3END")));
				MethylTaqMan.setHPBondIntr(rs.getInt(getColumnName(colNameMap, "HPBONDINTR")));
				MethylTaqMan.setHPBond3End(rs.getInt(getColumnName(colNameMap, "HPBOND3END")));
				MethylTaqMan.setDimerDgIntr(rs.getFloat(getColumnName(colNameMap, "DIMERDGINTR")));
				MethylTaqMan.setDimerDg3End(rs.getFloat(getColumnName(colNameMap, "DIMERDG3END")));
				MethylTaqMan.setDimerBondIntr(rs.getInt(getColumnName(colNameMap, "DIMERBONDINTR")));
				MethylTaqMan.setDimerBond3End(rs.getInt(getColumnName(colNameMap, "DIMERBOND3END")));
				MethylTaqMan.setRunLength(rs.getInt(getColumnName(colNameMap, "RUNLENGTH")));
				MethylTaqMan.setChecked(rs.getInt(getColumnName(colNameMap, "CHECKED")));
				MethylTaqMan.setStatus(rs.getString(getColumnName(colNameMap, "STATUS")));
				MethylTaqMan.setCGDiNucleotideCount(rs.getInt(getColumnName(colNameMap, "CGCOUNT")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return MethylTaqMan;
	}

	/**
	 * Same as the overload above but with GET_BEST_PROPS_QRY, so no strand-type filter is
	 * substituted into the query.
	 */
	public MethylTaqMan getBestTaqMan(int aSeqNo) {
		ResultSet rs = null;

		MethylTaqMan MethylTaqMan = new MethylTaqMan();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			if (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				MethylTaqMan.setSeqNo(rs.getInt(getColumnName(colNameMap, "SEQNO")));
				MethylTaqMan.setProbeNo(rs.getInt(getColumnName(colNameMap, "METHYLTAQMANNO")));
				MethylTaqMan.setType(rs.getInt(getColumnName(colNameMap, "TYPE")));
				MethylTaqMan.setRating(rs.getFloat(getColumnName(colNameMap, "RATING")));
				MethylTaqMan.setBases(rs.getString(getColumnName(colNameMap, "SEQBASE")));
				MethylTaqMan.setStartPos(rs.getInt(getColumnName(colNameMap, "STARTPOS")));
				MethylTaqMan.setLength(rs.getByte(getColumnName(colNameMap, "LENGTH")));
				MethylTaqMan.setTm(rs.getFloat(getColumnName(colNameMap, "TM")));
				MethylTaqMan.setGCPer(rs.getFloat(getColumnName(colNameMap, "GCPER")));
				MethylTaqMan.setHPDgIntr(rs.getFloat(getColumnName(colNameMap, "HPDGINTR")));
				MethylTaqMan.setHPDg3End(rs.getFloat(getColumnName(colNameMap, "HPDG3END")));
				MethylTaqMan.setHPBondIntr(rs.getInt(getColumnName(colNameMap, "HPBONDINTR")));
				MethylTaqMan.setHPBond3End(rs.getInt(getColumnName(colNameMap, "HPBOND3END")));
				MethylTaqMan.setDimerDgIntr(rs.getFloat(getColumnName(colNameMap, "DIMERDGINTR")));
				MethylTaqMan.setDimerDg3End(rs.getFloat(getColumnName(colNameMap, "DIMERDG3END")));
				MethylTaqMan.setDimerBondIntr(rs.getInt(getColumnName(colNameMap, "DIMERBONDINTR")));
				MethylTaqMan.setDimerBond3End(rs.getInt(getColumnName(colNameMap, "DIMERBOND3END")));
				MethylTaqMan.setRunLength(rs.getInt(getColumnName(colNameMap, "RUNLENGTH")));
				MethylTaqMan.setChecked(rs.getInt(getColumnName(colNameMap, "CHECKED")));
				MethylTaqMan.setStatus(rs.getString(getColumnName(colNameMap, "STATUS")));
				MethylTaqMan.setCGDiNucleotideCount(rs.getInt(getColumnName(colNameMap, "CGCOUNT")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return MethylTaqMan;
	}

	/**
	 * Reads checked rows into a plain TaqMan. The loop writes every row into the same object, so
	 * the last row's values win. The probe number comes from the METHYLTAQMANNO column, and the CG
	 * count is not read because TaqMan is filled without it.
	 */
	public TaqMan getBestMutantTaqMan(int aSeqNo) {
		ResultSet rs = null;

		TaqMan taqman = new TaqMan();
		try {

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				taqman.setSeqNo(rs.getInt(getColumnName(colNameMap, "SEQNO")));
				taqman.setProbeNo(rs.getInt(getColumnName(colNameMap, "METHYLTAQMANNO")));
				taqman.setType(rs.getInt(getColumnName(colNameMap, "TYPE")));
				taqman.setRating(rs.getFloat(getColumnName(colNameMap, "RATING")));
				taqman.setBases(rs.getString(getColumnName(colNameMap, "SEQBASE")));
				taqman.setStartPos(rs.getInt(getColumnName(colNameMap, "STARTPOS")));
				taqman.setLength(rs.getByte(getColumnName(colNameMap, "LENGTH")));
				taqman.setTm(rs.getFloat(getColumnName(colNameMap, "TM")));
				taqman.setGCPer(rs.getFloat(getColumnName(colNameMap, "GCPER")));
				taqman.setHPDgIntr(rs.getFloat(getColumnName(colNameMap, "HPDGINTR")));
				taqman.setHPDg3End(rs.getFloat(getColumnName(colNameMap, "HPDG3END")));
				taqman.setHPBondIntr(rs.getInt(getColumnName(colNameMap, "HPBONDINTR")));
				taqman.setHPBond3End(rs.getInt(getColumnName(colNameMap, "HPBOND3END")));
				taqman.setDimerDgIntr(rs.getFloat(getColumnName(colNameMap, "DIMERDGINTR")));
				taqman.setDimerDg3End(rs.getFloat(getColumnName(colNameMap, "DIMERDG3END")));
				taqman.setDimerBondIntr(rs.getInt(getColumnName(colNameMap, "DIMERBONDINTR")));
				taqman.setDimerBond3End(rs.getInt(getColumnName(colNameMap, "DIMERBOND3END")));
				taqman.setRunLength(rs.getInt(getColumnName(colNameMap, "RUNLENGTH")));
				taqman.setChecked(rs.getInt(getColumnName(colNameMap, "CHECKED")));
				taqman.setStatus(rs.getString(getColumnName(colNameMap, "STATUS")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taqman;
	}

	/**
	 * Returns one MethylTaqMan per checked row of the sequence, in query order. The list is empty
	 * when there is none, and holds the rows read before a failure.
	 */
	public List getCheckedMethylTaqManList(int aSeqNo) {
		ResultSet rs = null;
		List methyltaqmans = new ArrayList();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				// The column-name map is fetched again for every row, and a new object is made for
				// each row so that list entries stay separate.
				HashMap colNameMap = getColNamesMap(0);
				MethylTaqMan methyltaqman = new MethylTaqMan();
				methyltaqman.setSeqNo(rs.getInt(getColumnName(colNameMap, "SEQNO")));
				methyltaqman.setProbeNo(rs.getInt(getColumnName(colNameMap, "METHYLTAQMANNO")));
				methyltaqman.setType(rs.getInt(getColumnName(colNameMap, "TYPE")));
				methyltaqman.setRating(rs.getFloat(getColumnName(colNameMap, "RATING")));
				methyltaqman.setBases(rs.getString(getColumnName(colNameMap, "SEQBASE")));
				methyltaqman.setStartPos(rs.getInt(getColumnName(colNameMap, "STARTPOS")));
				methyltaqman.setLength(rs.getByte(getColumnName(colNameMap, "LENGTH")));
				methyltaqman.setTm(rs.getFloat(getColumnName(colNameMap, "TM")));
				methyltaqman.setGCPer(rs.getFloat(getColumnName(colNameMap, "GCPER")));
				methyltaqman.setHPDgIntr(rs.getFloat(getColumnName(colNameMap, "HPDGINTR")));
				methyltaqman.setHPDg3End(rs.getFloat(getColumnName(colNameMap, "HPDG3END")));
				methyltaqman.setHPBondIntr(rs.getInt(getColumnName(colNameMap, "HPBONDINTR")));
				methyltaqman.setHPBond3End(rs.getInt(getColumnName(colNameMap, "HPBOND3END")));
				methyltaqman.setDimerDgIntr(rs.getFloat(getColumnName(colNameMap, "DIMERDGINTR")));
				methyltaqman.setDimerDg3End(rs.getFloat(getColumnName(colNameMap, "DIMERDG3END")));
				methyltaqman.setDimerBondIntr(rs.getInt(getColumnName(colNameMap, "DIMERBONDINTR")));
				methyltaqman.setDimerBond3End(rs.getInt(getColumnName(colNameMap, "DIMERBOND3END")));
				methyltaqman.setRunLength(rs.getInt(getColumnName(colNameMap, "RUNLENGTH")));
				methyltaqman.setChecked(rs.getInt(getColumnName(colNameMap, "CHECKED")));
				methyltaqman.setStatus(rs.getString(getColumnName(colNameMap, "STATUS")));
				methyltaqman.setCGDiNucleotideCount(rs.getInt(getColumnName(colNameMap, "CGCOUNT")));
				methyltaqmans.add(methyltaqman);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return methyltaqmans;
	}

	/**
	 * Same mapping as getCheckedMethylTaqManList(int), with the strand type filled into #SEQTYPE#.
	 */
	public List getCheckedMethylTaqManList(int aSeqNo, int aSeqType) {
		ResultSet rs = null;
		List methyltaqmans = new ArrayList();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_ON_STRAND_TYPE_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			hashMap.put("#SEQTYPE#", aSeqType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				MethylTaqMan methyltaqman = new MethylTaqMan();
				methyltaqman.setSeqNo(rs.getInt(getColumnName(colNameMap, "SEQNO")));
				methyltaqman.setProbeNo(rs.getInt(getColumnName(colNameMap, "METHYLTAQMANNO")));
				methyltaqman.setType(rs.getInt(getColumnName(colNameMap, "TYPE")));
				methyltaqman.setRating(rs.getFloat(getColumnName(colNameMap, "RATING")));
				methyltaqman.setBases(rs.getString(getColumnName(colNameMap, "SEQBASE")));
				methyltaqman.setStartPos(rs.getInt(getColumnName(colNameMap, "STARTPOS")));
				methyltaqman.setLength(rs.getByte(getColumnName(colNameMap, "LENGTH")));
				methyltaqman.setTm(rs.getFloat(getColumnName(colNameMap, "TM")));
				methyltaqman.setGCPer(rs.getFloat(getColumnName(colNameMap, "GCPER")));
				methyltaqman.setHPDgIntr(rs.getFloat(getColumnName(colNameMap, "HPDGINTR")));
				methyltaqman.setHPDg3End(rs.getFloat(getColumnName(colNameMap, "HPDG3END")));
				methyltaqman.setHPBondIntr(rs.getInt(getColumnName(colNameMap, "HPBONDINTR")));
				methyltaqman.setHPBond3End(rs.getInt(getColumnName(colNameMap, "HPBOND3END")));
				methyltaqman.setDimerDgIntr(rs.getFloat(getColumnName(colNameMap, "DIMERDGINTR")));
				methyltaqman.setDimerDg3End(rs.getFloat(getColumnName(colNameMap, "DIMERDG3END")));
				methyltaqman.setDimerBondIntr(rs.getInt(getColumnName(colNameMap, "DIMERBONDINTR")));
				methyltaqman.setDimerBond3End(rs.getInt(getColumnName(colNameMap, "DIMERBOND3END")));
				methyltaqman.setRunLength(rs.getInt(getColumnName(colNameMap, "RUNLENGTH")));
				methyltaqman.setChecked(rs.getInt(getColumnName(colNameMap, "CHECKED")));
				methyltaqman.setStatus(rs.getString(getColumnName(colNameMap, "STATUS")));
				methyltaqman.setCGDiNucleotideCount(rs.getInt(getColumnName(colNameMap, "CGCOUNT")));
				methyltaqmans.add(methyltaqman);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return methyltaqmans;
	}

	/**
	 * Returns the checked probe numbers as decimal strings, for example "4", not as Integers. The
	 * numbers are read through the mapped METHYLTAQMANNO column.
	 */
	public List getMethylTaqManList(int aSeqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");

		HashMap hashMap = new HashMap();
		List probeno = new ArrayList();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#PB_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		ResultSet rs = null;

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				probeno.add(Integer.toString(rs.getInt(getColumnName(0, "METHYLTAQMANNO"))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return probeno;
	}

	/**
	 * Only prints to standard output, one line per probe of the given strand type. Nothing is
	 * returned or stored. The local probeno list is never filled.
	 */
	public void getAllMethylTaqManInfo(int aSeqNo, int aMethylType) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROBES_DETAILS_QRY");

		HashMap hashMap = new HashMap();
		List probeno = new ArrayList();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#METHYLSEQTYPE#", aMethylType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		ResultSet rs = null;

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				// The printed end is STARTPOS plus LENGTH, so a probe starting at 100 with length
				// 20 prints end 120.
				System.out.println("Start Pos >>> "+rs.getInt("STARTPOS")+"    End Pos >>> "+(rs.getInt("STARTPOS") +rs.getInt("LENGTH"))+"     MEthylSeqType >>> "+rs.getInt("SEQTYPE")+"    Probe No >>> "+rs.getInt("METHYLTAQMANNO"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * aForP true prints the three antisense strand types and false prints the three sense types,
	 * each in methylated, unmethylated, untreated order.
	 */
	public void getAllMethylTaqManDetails(int aSeqNo, boolean aForP) {
		if (aForP) {
			getAllMethylTaqManInfo(aSeqNo, IAppParameters.ME_ANTI_SENSE_STRAND);
			getAllMethylTaqManInfo(aSeqNo, IAppParameters.UM_ANTI_SENSE_STRAND);
			getAllMethylTaqManInfo(aSeqNo, IAppParameters.UT_ANTI_SENSE_STRAND);
		} else {
			getAllMethylTaqManInfo(aSeqNo, IAppParameters.ME_SENSE_STRAND);
			getAllMethylTaqManInfo(aSeqNo, IAppParameters.UM_SENSE_STRAND);
			getAllMethylTaqManInfo(aSeqNo, IAppParameters.UT_SENSE_STRAND);
		}
	}

	/**
	 * Returns every probe of one strand type, checked or not, and also fills the selected primer
	 * number and primer index set, which the checked-list methods leave out.
	 */
	public List getAllMethylTaqManListForStrand(int aSeqNo, int aSeqType) {
		ResultSet rs = null;
		List methyltaqmans = new ArrayList();
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROPS_QRY_WITH_TYPE");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#METHYLSEQTYPE#", aSeqType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				MethylTaqMan methyltaqman = new MethylTaqMan();
				methyltaqman.setSeqNo(rs.getInt(getColumnName(colNameMap, "SEQNO")));
				methyltaqman.setProbeNo(rs.getInt(getColumnName(colNameMap, "METHYLTAQMANNO")));
				methyltaqman.setType(rs.getInt(getColumnName(colNameMap, "TYPE")));
				methyltaqman.setRating(rs.getFloat(getColumnName(colNameMap, "RATING")));
				methyltaqman.setBases(rs.getString(getColumnName(colNameMap, "SEQBASE")));
				methyltaqman.setStartPos(rs.getInt(getColumnName(colNameMap, "STARTPOS")));
				methyltaqman.setLength(rs.getByte(getColumnName(colNameMap, "LENGTH")));
				methyltaqman.setTm(rs.getFloat(getColumnName(colNameMap, "TM")));
				methyltaqman.setGCPer(rs.getFloat(getColumnName(colNameMap, "GCPER")));
				methyltaqman.setHPDgIntr(rs.getFloat(getColumnName(colNameMap, "HPDGINTR")));
				methyltaqman.setHPDg3End(rs.getFloat(getColumnName(colNameMap, "HPDG3END")));
				methyltaqman.setHPBondIntr(rs.getInt(getColumnName(colNameMap, "HPBONDINTR")));
				methyltaqman.setHPBond3End(rs.getInt(getColumnName(colNameMap, "HPBOND3END")));
				methyltaqman.setDimerDgIntr(rs.getFloat(getColumnName(colNameMap, "DIMERDGINTR")));
				methyltaqman.setDimerDg3End(rs.getFloat(getColumnName(colNameMap, "DIMERDG3END")));
				methyltaqman.setDimerBondIntr(rs.getInt(getColumnName(colNameMap, "DIMERBONDINTR")));
				methyltaqman.setDimerBond3End(rs.getInt(getColumnName(colNameMap, "DIMERBOND3END")));
				methyltaqman.setRunLength(rs.getInt(getColumnName(colNameMap, "RUNLENGTH")));
				methyltaqman.setChecked(rs.getInt(getColumnName(colNameMap, "CHECKED")));
				methyltaqman.setStatus(rs.getString(getColumnName(colNameMap, "STATUS")));
				methyltaqman.setCGDiNucleotideCount(rs.getInt(getColumnName(colNameMap, "CGCOUNT")));
				methyltaqman.setSelectedPrimerNo(rs.getInt(getColumnName(colNameMap, "SELPPAIRNO")));
				// PPAIRLIST must come back from getObject as a List. Wrapping it in a TreeSet
				// sorts it and drops duplicates, so [5, 2, 5] becomes {2, 5}. A SQL NULL makes the
				// TreeSet constructor throw, and the catch then returns the rows read so far.
				methyltaqman.setPrimerIndexSet(new TreeSet((List) rs.getObject(getColumnName(colNameMap, "PPAIRLIST"))));
				methyltaqmans.add(methyltaqman);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return methyltaqmans;
	}

	/**
	 * Sets only the selected primer pair. It binds the index, the sequence and 1, exactly as the
	 * last step of updateSelectedMethylTaqMan does.
	 */
	public void updateSelectedMethylTaqManPrimerPair(int aSeqNo, int aIndexNo) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEL_PMR_QRY");
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, aIndexNo);
			pstmt.setInt(2, aSeqNo);
			pstmt.setInt(3, 1);
			pstmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the PPAIRLIST value of the first checked row as a List. It returns an empty list
	 * when there is no row, and null when that column is SQL NULL, because getObject returns null
	 * and the cast passes it through.
	 */
	public List getAlternatePrimerNoList(int aSeqNo) {
		ResultSet rs = null;
		List list = new ArrayList();

		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ASSOCIATED_PRM_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			if (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				list = (List) rs.getObject(getColumnName(colNameMap, "PPAIRLIST"));
				rs.getInt(getColumnName(colNameMap, "SELPPAIRNO"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Collects the PPAIRLIST of every row for the sequence, giving a list of lists in query order.
	 * No checked filter is substituted here.
	 */
	public List getAllAlternatePrimerNoList(int aSeqNo) {
		ResultSet rs = null;
		List list = new ArrayList();

		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ASSOCIATED_PRB_PRM_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				list.add((List) rs.getObject(getColumnName(colNameMap, "PPAIRLIST")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same as getAllAlternatePrimerNoList, limited to the strand type filled into #SEQTYPE#.
	 */
	public List getAllAlternatePrimerNoStrandList(int aSeqNo, int aMethylStrandOligoType) {
		ResultSet rs = null;
		List list = new ArrayList();

		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ASSOCIATED_PRB_PRM_STRAND_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#SEQTYPE#", aMethylStrandOligoType + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				list.add((List) rs.getObject(getColumnName(colNameMap, "PPAIRLIST")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public ResultSet getExportAltProbePrimersRS(List aCols, int aSeqNo, List aItsPrimersList, int aChkd) {
		try {
			// The column list's toString brackets become spaces, so [SEQNO, TM] becomes " SEQNO,
			// TM " for the SELECT clause.
			String afterProbe = aCols.toString().replace('[', ' ').replace(']', ' ');

			String afterPrimer = CommonUtils.formatAsTuple(aItsPrimersList);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ALT_PROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", afterProbe); // Columns List.
			hashMap.put("#PB_NO#", aChkd + "");
			// The sequence number is stored as an Integer object, not a string, so the placeholder
			// text comes from however getQuery converts non-string values.
			hashMap.put("#SEQNOSET#", new Integer(aSeqNo));
			hashMap.put("#PPNOS_STR#", afterPrimer);
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a failure, so callers must handle null as well as an empty ResultSet.
		return null;
	}

	public ResultSet getExportAltProbePrimersStrandRS(List aCols, int aSeqNo, List aItsPrimersList, int aChkd, List aMethyPrimerType) {
		try {
			// The strand types become a parenthesised IN list like the one in delete(int, int).
			// The primer list is formatted by formatAsTuple without replacing its brackets.
			String methylprimertypeset_str = CommonUtils.formatAsTuple(aMethyPrimerType);
			methylprimertypeset_str = methylprimertypeset_str.replace('[', '(').replace(']', ')');

			String afterProbe = aCols.toString().replace('[', ' ').replace(']', ' ');

			String afterPrimer = CommonUtils.formatAsTuple(aItsPrimersList);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ALT_PROPS_STRAND_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", afterProbe); // Columns List.
			hashMap.put("#PB_NO#", aChkd + "");
			hashMap.put("#SEQNOSET#", new Integer(aSeqNo));
			hashMap.put("#PPNOS_STR#", afterPrimer);

			hashMap.put("#METHYLSEQTYPE#", methylprimertypeset_str);

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns SNPSTATUS from the last row, or null when there is no row or the query fails. The
	 * colNameMap fetched in the loop is not used for this column.
	 */
	public String getSNPStatus(int aSeqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNPSTATUS_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		ResultSet rs = null;
		String snpstatus = null;

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				snpstatus = rs.getString("SNPSTATUS");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return snpstatus;
	}

	/**
	 * Like getAlternatePrimerNoList but keeps the PPAIRLIST of every checked row instead of only
	 * the first.
	 */
	public List getAllBestAlternatePrimerNoList(int aSeqNo) {
		ResultSet rs = null;
		List list = new ArrayList();

		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ASSOCIATED_PRM_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				HashMap colNameMap = getColNamesMap(0);
				list.add((List) rs.getObject(getColumnName(colNameMap, "PPAIRLIST")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the primer pairs for one strand type taken from the current best probe set. Each
	 * primer number is wrapped in its own one-element list, so rows 4 and 9 give [[4], [9]], the
	 * same list-of-lists shape as the other primer-list methods.
	 */
	public List getAllBestAlternatePrimerNoListForStrand(int aSeqNo, int aSeqType) {
		ResultSet rs = null;
		List list = new ArrayList();
		int aStrandOligoType = -1;

		// Maps any of the three sense strand types to the sense orientation and any antisense one
		// to antisense. Other values keep -1, which is then passed on as the orientation.
		if (aSeqType == IAppParameters.ME_SENSE_STRAND || aSeqType == IAppParameters.UM_SENSE_STRAND || aSeqType == IAppParameters.UT_SENSE_STRAND) {
			aStrandOligoType = IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE;
		} else if (aSeqType == IAppParameters.ME_ANTI_SENSE_STRAND || aSeqType == IAppParameters.UM_ANTI_SENSE_STRAND || aSeqType == IAppParameters.UT_ANTI_SENSE_STRAND) {
			aStrandOligoType = IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE;
		}
		// The best probe set's primer-pair set index list is turned into a parenthesised tuple for
		// #PRIMERPAIRSETNO#. This method therefore depends on addMethylProbeSetResults having
		// stored that list.
		MethylAssayProbeSet itsMethylAssayProbeSet = getBestMethylAssayProbeSet(aSeqNo, aStrandOligoType);
		String primerPairListString = CommonUtils.formatAsTuple(itsMethylAssayProbeSet.getPrimerPairSetIndexList());
		String pPairSet = primerPairListString.replace('[', '(').replace(']', ')');

		try {
			String primerPairType = "";
			// Picks which primer-pair column is placed into the query text: MPPAIRNO, UMPPAIRNO or
			// UTPPAIRNO, by strand role. A type matching no case leaves the column name as an
			// empty string.
			switch (aSeqType) {
				case IAppParameters.ME_SENSE_STRAND :
				case IAppParameters.ME_ANTI_SENSE_STRAND : {
					primerPairType = "MPPAIRNO";

					break;
				}
				case IAppParameters.UM_SENSE_STRAND :
				case IAppParameters.UM_ANTI_SENSE_STRAND : {
					primerPairType = "UMPPAIRNO";

					break;
				}
				case IAppParameters.UT_SENSE_STRAND :
				case IAppParameters.UT_ANTI_SENSE_STRAND : {
					primerPairType = "UTPPAIRNO";

					break;
				}
			}
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ASSOCIATED_STRAND_PRM_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#PRIMERPAIRTYPE#", primerPairType);
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#METHYLSTRANDOLIGOTYPE#", aStrandOligoType + "");
			hashMap.put("#PRIMERPAIRSETNO#", pPairSet + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			rs = PAppDataBase.getDatabase().executeQuery(query);
			while (rs.next()) {

				List temp = new ArrayList();
				// Reads column 1 by position, so the query must select the primer number first.
				temp.add(new Integer(rs.getInt(1)));
				list.add(temp);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Export over several sequences limited to the given probe types. Both the types and the
	 * sequence numbers become parenthesised IN lists, and both checked placeholders are set to 1.
	 */
	public ResultSet getExportRS(List aCols, List aSeqNoList, List aMethylTaqManTyPeList) {
		
		try {
			String methylTaqManTypeSet = CommonUtils.formatAsTuple(aMethylTaqManTyPeList);
			methylTaqManTypeSet = methylTaqManTypeSet.replace('[', '(').replace(']', ')');
			
			String AfterProbe = aCols.toString();
			AfterProbe = AfterProbe.replace('[', ' ').replace(']', ' ');

			String beforeSeqNo = CommonUtils.formatAsTuple(aSeqNoList);
			String afterSeqNo = beforeSeqNo.replace('[', '(').replace(']', ')');

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_STRANDS_PROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", AfterProbe);
			hashMap.put("#PP_CHECKED#", "1"); // Primer.
			hashMap.put("#PB_CHECKED#", "1"); // Probes.
			hashMap.put("#SEQNOSET#", afterSeqNo);
			hashMap.put("#METHYLSEQTYPE#", methylTaqManTypeSet);

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ResultSet getExportRS(List aCols, List aSeqNoList) {

		try {

			// Same export as the three-argument overload without the probe-type restriction. It
			// uses EXPORT_PROPS_QRY and no #METHYLSEQTYPE# placeholder.
			String afterProbe = aCols.toString().replace('[', ' ').replace(']', ' ');

			String beforeSeqNo = CommonUtils.formatAsTuple(aSeqNoList);
			String afterSeqNo = beforeSeqNo.replace('[', '(').replace(']', ')');

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", afterProbe);
			hashMap.put("#PP_CHECKED#", "1"); // Primer.
			hashMap.put("#PB_CHECKED#", "1"); // Probes.
			hashMap.put("#SEQNOSET#", afterSeqNo);

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the checked probe numbers of the sequence as Integers. The result is empty when
	 * there are none and null when the query fails, which differs from getProbesPerSeq, which
	 * returns an empty list on failure.
	 */
	public List getProbeNo(int aSeqNo) {
		ResultSet rs = null;
		try {
			List probeno = new ArrayList();
			String q1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BESTPROBES_PER_SEQ");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			q1 = PAppDataBase.getQueryManager().getQuery(q1, hashMap);
			rs = PAppDataBase.getDatabase().executeQuery(q1);
			while (rs.next()) {
				probeno.add(new Integer(rs.getInt("METHYLTAQMANNO")));
			}
			return probeno;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * aSeqType is placed into the query text unchanged. getBestExportAltProbePrimersRS passes an
	 * already parenthesised type list such as (0, 1, 2).
	 */
	public List getProbeNo(int aSeqNo, String aSeqType) {
		ResultSet rs = null;
		try {
			List probeno = new ArrayList();
			String q1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BESTPROBES_PER_STRANDTYPE");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#PB_CHECKED#", "1");
			hashMap.put("#METHYLSEQTYPE#", aSeqType);
			q1 = PAppDataBase.getQueryManager().getQuery(q1, hashMap);
			rs = PAppDataBase.getDatabase().executeQuery(q1);
			while (rs.next()) {
				probeno.add(new Integer(rs.getInt("METHYLTAQMANNO")));
			}
			return probeno;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ResultSet getBestExportAltProbePrimersRS(List aCols, int aSeqNo, List aItsPrimersList) {
		try {
			String AfterProbe = aCols.toString();

			AfterProbe = AfterProbe.replace('[', ' ').replace(']', ' ');
			// The probe numbers are read by a separate query before the export query is built.
			// This costs two round trips, and a null from getProbeNo goes straight into
			// formatAsTuple.
			String afterProbeNo = CommonUtils.formatAsTuple(getProbeNo(aSeqNo));

			String afterPrimer = "";

			afterPrimer = CommonUtils.formatAsTuple(aItsPrimersList);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ALLPRIMERPROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", AfterProbe);
			hashMap.put("#PBNOS_STR#", afterProbeNo);
			hashMap.put("#PPNOS_STR#", afterPrimer);
			hashMap.put("#SEQNOSET#", new Integer(aSeqNo));

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ResultSet getBestExportAltProbePrimersRS(List aCols, int aSeqNo, List aItsPrimersList, List aStrandType) {
		try {

			String methylstrandseqtypeset_str = CommonUtils.formatAsTuple(aStrandType);
			methylstrandseqtypeset_str = methylstrandseqtypeset_str.replace('[', '(').replace(']', ')');

			String AfterProbe = aCols.toString();

			AfterProbe = AfterProbe.replace('[', ' ').replace(']', ' ');
			// The strand-type tuple built above feeds both the probe-number lookup and the
			// #METHYLSEQTYPE# placeholder, so both queries see the same type list.
			String afterProbeNo = CommonUtils.formatAsTuple(getProbeNo(aSeqNo, methylstrandseqtypeset_str));

			String afterPrimer = "";

			afterPrimer = CommonUtils.formatAsTuple(aItsPrimersList);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_STRANDS_ALLPRIMERPROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", AfterProbe);
			hashMap.put("#PBNOS_STR#", afterProbeNo);
			hashMap.put("#PPNOS_STR#", afterPrimer);
			hashMap.put("#SEQNOSET#", new Integer(aSeqNo));

			hashMap.put("#METHYLSEQTYPE#", methylstrandseqtypeset_str);

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ResultSet getSNPBestExportAltProbePrimersRS(List aCols, int aSeqNo, List aItsPrimersList, String aAltPNos) {
		try {
			String AfterProbe = aCols.toString();

			AfterProbe = AfterProbe.replace('[', ' ').replace(']', ' ');
			// aItsPrimersList fills the #PBNOS_STR# probe placeholder, while aAltPNos, used as
			// given, fills the #PPNOS_STR# primer placeholder.
			String afterProbeNo = CommonUtils.formatAsTuple(aItsPrimersList);

			String afterPrimer = "";

			afterPrimer = aAltPNos;

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_SNPALLPRIMERPROPS_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", AfterProbe);
			hashMap.put("#PBNOS_STR#", afterProbeNo);
			hashMap.put("#PPNOS_STR#", afterPrimer);
			hashMap.put("#SEQNOSET#", new Integer(aSeqNo));

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns every probe number of the sequence, checked or not. The result is an empty list both
	 * when there are none and when the query fails.
	 */
	public List getProbesPerSeq(int aSeqNo) {
		ResultSet rs = null;
		List probeno = new ArrayList();
		try {

			String q1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROBES_PER_SEQ");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			q1 = PAppDataBase.getQueryManager().getQuery(q1, hashMap);
			rs = PAppDataBase.getDatabase().executeQuery(q1);
			while (rs.next()) {
				probeno.add(new Integer(rs.getInt("METHYLTAQMANNO")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return probeno;
	}

	/**
	 * Like getProbesPerSeq, restricted to the strand type in #SEQTYPE#.
	 */
	public List getProbesPerStrandSeq(int aSeqNo, int aSeqType) {
		ResultSet rs = null;
		List probeno = new ArrayList();
		try {

			String q1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROBES_PER_STRAND_SEQ");
			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#SEQTYPE#", aSeqType + "");
			q1 = PAppDataBase.getQueryManager().getQuery(q1, hashMap);
			rs = PAppDataBase.getDatabase().executeQuery(q1);
			while (rs.next()) {
				probeno.add(new Integer(rs.getInt("METHYLTAQMANNO")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return probeno;
	}

	/**
	 * Chooses one of four print queries. aParamLoc equal to 39 selects the props queries, and any
	 * other value selects the params queries, which also need #PARAMETERFOR#. aFlag selects the
	 * BLAST variant, which also needs #USEDFOR#.
	 */
	public ResultSet getPrintRS(List aCols, List aItsSequenceList, boolean aFlag, int aParamLoc) {
		try {
			String AfterProbe = aCols.toString();
			AfterProbe = AfterProbe.replace('[', ' ').replace(']', ' ');

			String beforeSeqNo = CommonUtils.formatAsTuple(aItsSequenceList);
			String afterSeqNo = beforeSeqNo.replace('[', '(').replace(']', ')');

			String query = null;
			// flag mirrors the aParamLoc branch (0 for props, 1 for params) so the placeholder
			// step below knows which query was chosen.
			int flag = 0;
			if (aParamLoc == 39) {
				flag = 0;
				if (aFlag) {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_BLAST_QRY");
				} else {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_QRY");
				}
			} else {
				flag = 1;
				if (aFlag) {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_BLAST_QRY");
				} else {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_QRY");
				}
			}

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", AfterProbe);
			hashMap.put("#PP_CHECKED#", "1"); // Primer.
			hashMap.put("#PB_CHECKED#", "1"); // Probes.
			hashMap.put("#SEQNOSET#", afterSeqNo);

			if (flag != 0) {// Putting the PARAMETERFOR condition.
				hashMap.put("#PARAMETERFOR#", "8");
			}

			if (aFlag) {// Putting the USEDFOR condition.
				hashMap.put("#USEDFOR#", "7");
			}

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same four-way choice as the other getPrintRS, using the ON_SEQTYPES queries. The single
	 * strand type is substituted into #METHYLSEQTYPE#, and the chosen query text is written to the
	 * debug log before substitution.
	 */
	public ResultSet getPrintRS(List aCols, List aItsSequenceList, boolean aFlag, int aParamLoc, int aSeqType) {
		try {
			String AfterProbe = aCols.toString();
			AfterProbe = AfterProbe.replace('[', ' ').replace(']', ' ');

			String beforeSeqNo = CommonUtils.formatAsTuple(aItsSequenceList);
			String afterSeqNo = beforeSeqNo.replace('[', '(').replace(']', ')');

			String query = null;
			int flag = 0;
			if (aParamLoc == 39) {
				flag = 0;
				if (aFlag) {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_BLAST_ON_SEQTYPES_QRY");
				} else {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_ON_SEQTYPES_QRY");
				}
				Debug.println("NO PARAM INCLUDED>>>>>" + query);
			} else {
				flag = 1;
				if (aFlag) {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_BLAST_ON_SEQTYPES_QRY");
				} else {
					query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_ON_SEQTYPES_QRY");
				}
				Debug.println("SEARCH PARAM INCLUDED>>>>>" + query);
			}

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", AfterProbe);
			hashMap.put("#PP_CHECKED#", "1"); // Primer.
			hashMap.put("#PB_CHECKED#", "1"); // Probes.
			hashMap.put("#SEQNOSET#", afterSeqNo);
			hashMap.put("#METHYLSEQTYPE#", aSeqType + "");

			if (flag != 0) {// Putting the PARAMETERFOR condition.
				hashMap.put("#PARAMETERFOR#", "8");
			}

			if (aFlag) {// Putting the USEDFOR condition.
				hashMap.put("#USEDFOR#", "7");
			}

			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);
			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Export of the error rows for the given sequences. Columns become a comma list and sequence
	 * numbers a parenthesised IN list, with no checked filter.
	 */
	public ResultSet getExportErrorRS(List aCols, List aItsSeqNoList) {
		try {
			String afterProbe = aCols.toString();
			afterProbe = afterProbe.replace('[', ' ').replace(']', ' ');

			String beforeSeqNo = CommonUtils.formatAsTuple(aItsSeqNoList);
			String afterSeqNo = beforeSeqNo.replace('[', '(').replace(']', ')');

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", afterProbe);
			hashMap.put("#SEQNOSET#", afterSeqNo);
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as the two-argument error export, limited to the listed strand types through
	 * #METHYLSEQTYPE#.
	 */
	public ResultSet getExportErrorRS(List aCols, List aSeqNo, List aMethyTypeList) {
		try {
			String methylseqtypeset_str = CommonUtils.formatAsTuple(aMethyTypeList);
			methylseqtypeset_str = methylseqtypeset_str.replace('[', '(').replace(']', ')');

			String afterProbe = aCols.toString();
			afterProbe = afterProbe.replace('[', ' ').replace(']', ' ');

			String beforeSeqNo = CommonUtils.formatAsTuple(aSeqNo);
			String afterSeqNo = beforeSeqNo.replace('[', '(').replace(']', ')');

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_STRAND_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", afterProbe);
			hashMap.put("#SEQNOSET#", afterSeqNo);
			hashMap.put("#METHYLSEQTYPE#", methylseqtypeset_str);
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same placeholder pattern as getExportErrorRS, using EXPORT_NOTPERF_QRY.
	 */
	public ResultSet getExportNotPerfRS(List aCols, List aItsSeqNoList) {
		try {
			String afterProbe = aCols.toString();
			afterProbe = afterProbe.replace('[', ' ').replace(']', ' ');

			String beforeSeqNo = CommonUtils.formatAsTuple(aItsSeqNoList);
			String afterSeqNo = beforeSeqNo.replace('[', '(').replace(']', ')');

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#COLUMNSSET#", afterProbe);
			hashMap.put("#SEQNOSET#", afterSeqNo);
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			return PAppDataBase.getDatabase().executeQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the PRIMERPAIRNO of the last row of the BLAST join across the six strand types, or
	 * -1 when there is no row. aFlag is wrapped as "( n )", so 5 becomes "( 5 )". SQLException is
	 * thrown to the caller instead of being caught.
	 */
	public int getSelectedPPairNo(int aSeqNo, int aFlag, int aMode) throws SQLException {
		int aPPbNo = -1;

		String allStrandSeqTypes = "( 0,1,2,3,4,5 )";
		
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_TAQMAN_JOIN_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#BLASTFORSETA#", "( " + aFlag + " )");
		hashMap.put("#MODE#", aMode + "");
		hashMap.put("#TYPESET#", allStrandSeqTypes);
		hashMap.put("#PB_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		while (rs.next()) {
			aPPbNo = rs.getInt("PRIMERPAIRNO");
		}
		return aPPbNo;
	}

	/**
	 * Returns the CpG island number used for a sequence, or -1 if none is found.
	 */
	public int getUsedCpGIslandNo(int aSeqNo) {
		int aCpGIslandNo = -1;

		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_USED_CPGISLANDNO_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			ResultSet rs = null;

			rs = PAppDataBase.getDatabase().executeQuery(query);

			// The loop overwrites on each row, so with several rows the last CPGISLANDNO is
			// returned.
			while (rs.next()) {
				aCpGIslandNo = rs.getInt("CPGISLANDNO");
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return aCpGIslandNo;
	}

	/**
	 * Returns the list of primer pair numbers for a sequence.
	 */
	public List getOligoNoList(int aSeqNo, int aSeqOrPrimerNo, int aFlag) throws SQLException {
		ResultSet rs = null;
		List planettePPNumber = new ArrayList();
		String typeset = "";
		// Unlike getSelectedPPairNo, the type set here leaves out types 0 and 1, so only rows of
		// the other four types are collected.
		typeset = "( 2,3,4,5 )";
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_TAQMAN_JOIN_QRY");
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#BLASTFORSETA#", "( " + aSeqOrPrimerNo + " )");
		hashMap.put("#MODE#", aFlag + "");
		hashMap.put("#TYPESET#", typeset);
		hashMap.put("#PB_CHECKED#", "1");
		sql = PAppDataBase.getQueryManager().getQuery(sql, hashMap);
		rs = PAppDataBase.getDatabase().executeQuery(sql);
		// Every row is kept in query order, as Integers. SQLException propagates to the caller.
		while (rs.next()) {
			planettePPNumber.add(new Integer(rs.getInt("PRIMERPAIRNO")));
		}
		return planettePPNumber;
	}

	/**
	 * Returns the type of the checked probes of a sequence, or -1.
	 */
	public int getType(int aSeqNo) {
		ResultSet rs = null;
		int type = -1;
		String q1 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#PB_CHECKED#", "1");
		q1 = PAppDataBase.getQueryManager().getQuery(q1, hashMap);

		try {
			rs = PAppDataBase.getDatabase().executeQuery(q1);

			// The last checked row's TYPE wins. When there are no rows or the query fails, -1 is
			// returned.
			while (rs.next()) {
				type = rs.getInt("TYPE");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return type;
	}

	public List getTaqManList(int aSeqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");

		HashMap hashMap = new HashMap();
		List probeno = new ArrayList();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#PB_CHECKED#", "1");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		ResultSet rs = null;

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				// Reads the mapped TAQMANNO column, while getMethylTaqManList reads
				// METHYLTAQMANNO. The result is also returned as decimal strings.
				probeno.add(Integer.toString(rs.getInt(getColumnName(0, "TAQMANNO"))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return probeno;
	}

	/**
	 * Stores an error text for a sequence.
	 */
	public void addSearchError(String aCpGIslandNo, int aSeqNo, String aErrorText) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");

		int aCpGNo = 0;
		try {
			// Binds the error text and the sequence number. aCpGIslandNo and the local aCpGNo play
			// no part in the statement.
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setString(1, aErrorText);
			pstmt.setInt(2, aSeqNo);
			PAppDataBase.getDatabase().executeUpdate(pstmt);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void addSearchError(String aCpGIslandNo, int aSeqNo, int aSeqType, String aErrorText) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY_WITH_TYPE");

		int aCpGNo = 0;
		try {
			// Same as the three-argument addSearchError with a third bound parameter, the strand
			// type, so only that type's rows get the text.
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setString(1, aErrorText);
			pstmt.setInt(2, aSeqNo);
			pstmt.setInt(3, aSeqType);
			PAppDataBase.getDatabase().executeUpdate(pstmt);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the error text stored for a sequence.
	 */
	public String getSearchError(int aSeqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");

		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");

		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		ResultSet rs = null;
		String error = "";

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);
			// Reads only the first row. The result is an empty string when there is no row and
			// null when the column is SQL NULL.
			if (rs.next()) {
				error = rs.getString("METHYLTAQMANERROR");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return error;
	}

	/**
	 * Loads the first checked probe set for the orientation. It returns a new MethylAssayProbeSet
	 * with constructor defaults when none matches, so callers never get null but may get an
	 * unfilled set.
	 */
	public MethylAssayProbeSet getBestMethylAssayProbeSet(int aSeqNo, int aStrandOligoType) {
		ResultSet rs = null;
		MethylAssayProbeSet probeSet = new MethylAssayProbeSet();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_METHYL_TAQMAN_SET_PROPS_QRY");
		String colName = "";
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#PB_CHECKED#", "1");
		hashMap.put("#METHYLSTRANDOLIGOTYPE#", aStrandOligoType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			if (rs.next()) {
				probeSet.setProbeSetNo(rs.getInt("PROBESETNO"));
				probeSet.setMethylStrandOligoType(rs.getInt("METHYLSTRANDOLIGOTYPE"));
				probeSet.setMProbeNo(rs.getInt("MPROBENO"));
				probeSet.setUMProbeNo(rs.getInt("UMPROBENO"));
				probeSet.setUTProbeNo(rs.getInt("UTPROBENO"));
				// PRIMERPAIRSETLIST must come back from getObject as a List. It is the list stored
				// as parameter 8 in addMethylProbeSetResults.
				probeSet.setPrimerPairSetIndexList((List) rs.getObject("PRIMERPAIRSETLIST"));
				probeSet.setSeqNo(rs.getInt("SEQNO"));
				probeSet.setChecked(rs.getInt("CHECKED"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return probeSet;
	}
	
	/**
	 * Loads one probe set by its number and orientation, with no checked filter. As with the
	 * best-set lookup, a miss returns an unfilled object.
	 */
	public MethylAssayProbeSet getMethylAssayProbeSet(int aSeqNo, int aStrandOligoType, int aProbeSetNo) {
		ResultSet rs = null;
		MethylAssayProbeSet probeSet = new MethylAssayProbeSet();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_METHYL_ASSAY_PROBE_SET_PROPS_QRY");
		String colName = "";
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#PROBESETNO#", aProbeSetNo + "");
		hashMap.put("#METHYLSTRANDOLIGOTYPE#", aStrandOligoType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			if (rs.next()) {
				probeSet.setProbeSetNo(rs.getInt("PROBESETNO"));
				probeSet.setMethylStrandOligoType(rs.getInt("METHYLSTRANDOLIGOTYPE"));
				probeSet.setMProbeNo(rs.getInt("MPROBENO"));
				probeSet.setUMProbeNo(rs.getInt("UMPROBENO"));
				probeSet.setUTProbeNo(rs.getInt("UTPROBENO"));
				probeSet.setPrimerPairSetIndexList((List) rs.getObject("PRIMERPAIRSETLIST"));
				probeSet.setSeqNo(rs.getInt("SEQNO"));
				probeSet.setChecked(rs.getInt("CHECKED"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return probeSet;
	}

	/**
	 * Returns every probe set of the orientation in query order. The probeSet created before the
	 * query is replaced on the first row and is never added.
	 */
	public List getMethylAssayProbeSetList(int aSeqNo, int aStrandOligoType) {
		ResultSet rs = null;
		List probeSetList = new ArrayList();
		MethylAssayProbeSet probeSet = new MethylAssayProbeSet();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_METHYL_ASSAY_PROBE_SET_QRY");
		String colName = "";
		HashMap hashMap = new HashMap();
		hashMap.put("#SEQNO#", aSeqNo + "");
		hashMap.put("#METHYLSTRANDOLIGOTYPE#", aStrandOligoType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				// A new object per row is needed because the list holds references. Reusing one
				// object would leave every entry showing the last row.
				probeSet = new MethylAssayProbeSet();
				probeSet.setProbeSetNo(rs.getInt("PROBESETNO"));
				probeSet.setMethylStrandOligoType(rs.getInt("METHYLSTRANDOLIGOTYPE"));
				probeSet.setMProbeNo(rs.getInt("MPROBENO"));
				probeSet.setUMProbeNo(rs.getInt("UMPROBENO"));
				probeSet.setUTProbeNo(rs.getInt("UTPROBENO"));
				probeSet.setPrimerPairSetIndexList((List) rs.getObject("PRIMERPAIRSETLIST"));
				probeSet.setSeqNo(rs.getInt("SEQNO"));
				probeSet.setChecked(rs.getInt("CHECKED"));
				probeSetList.add(probeSet);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return probeSetList;
	}

	/**
	 * Builds three maps, for methylated, unmethylated and untreated, in that order. Each maps a
	 * probe number to its MethylTaqMan and covers only the probes named by the given probe sets.
	 * aSeqType must be the sense or antisense constant, or get(0) below throws
	 * IndexOutOfBoundsException.
	 */
	public List getProbesMapList(List aProbeSetList, int aSeqType, int aSeqNo) {
		List methylTypeList = new ArrayList();

		if (aSeqType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE) {
			methylTypeList.add(new Integer(IAppParameters.ME_SENSE_STRAND));
			methylTypeList.add(new Integer(IAppParameters.UM_SENSE_STRAND));
			methylTypeList.add(new Integer(IAppParameters.UT_SENSE_STRAND));
		} else if (aSeqType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE) {
			methylTypeList.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
			methylTypeList.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
			methylTypeList.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
		}

		TreeSet mPNos = new TreeSet();
		TreeSet umPNos = new TreeSet();
		TreeSet utPNos = new TreeSet();
		MethylAssayProbeSet probeSet = null;
		int mProbeNo = -1;
		int umProbeNo = -1;
		int utProbeNo = -1;
		// Collects the distinct probe numbers of each role. For sets (M 3, UM 4, UT 5) and (M 3,
		// UM 6, UT 5), the result is mPNos {3}, umPNos {4, 6} and utPNos {5}. The TreeSets sort
		// and de-duplicate them.
		for (int i = 0; i < aProbeSetList.size(); i++) {
			probeSet = (MethylAssayProbeSet) aProbeSetList.get(i);
			mProbeNo = probeSet.getMProbeNo();
			mPNos.add(new Integer(mProbeNo));
			umProbeNo = probeSet.getUMProbeNo();
			umPNos.add(new Integer(umProbeNo));
			utProbeNo = probeSet.getUTProbeNo();
			utPNos.add(new Integer(utProbeNo));
		}
		List probeTypeMapList = new ArrayList();

		HashMap methProbeMap = null;
		HashMap unMethProbeMap = null;
		HashMap unTreatProbeMap = null;

		// Any square brackets from formatValue become parentheses to form the IN list for
		// #PBNOS_STR#. Each role is queried separately with its own strand type from
		// methylTypeList.
		String mPNosSet = CommonUtils.formatValue(mPNos).replace('[', '(').replace(']', ')');
		methProbeMap = getAssayProbeMap(aSeqNo, ((Integer) methylTypeList.get(0)).intValue(), mPNosSet);
		probeTypeMapList.add(methProbeMap);

		String umPNosSet = CommonUtils.formatValue(umPNos).replace('[', '(').replace(']', ')');
		unMethProbeMap = getAssayProbeMap(aSeqNo, ((Integer) methylTypeList.get(1)).intValue(), umPNosSet);
		probeTypeMapList.add(unMethProbeMap);

		String utPNosSet = CommonUtils.formatValue(utPNos).replace('[', '(').replace(']', ')');
		unTreatProbeMap = getAssayProbeMap(aSeqNo, ((Integer) methylTypeList.get(2)).intValue(), utPNosSet);
		probeTypeMapList.add(unTreatProbeMap);

		return probeTypeMapList;
	}

	/**
	 * Returns a map from probe number to MethylTaqMan for one strand type and a given probe-number
	 * list. If two rows share a probe number, the later row replaces the earlier one. A failure
	 * returns the entries read so far.
	 */
	public HashMap getAssayProbeMap(int aSeqNo, int aMethylType, String aProbeNosStr) {
		HashMap probeMap = new HashMap();
		MethylTaqMan methylTaqMan = new MethylTaqMan();

		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_METHYLPROBES_PROPS_ON_PROBENO_TYPE_QRY");

			HashMap hashMap = new HashMap();
			hashMap.put("#SEQNO#", aSeqNo + "");
			hashMap.put("#SEQTYPE#", aMethylType + "");
			hashMap.put("#PBNOS_STR#", aProbeNosStr + "");
			query = PAppDataBase.getQueryManager().getQuery(query, hashMap);

			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);

			while (rs.next()) {
				// getMethylTaqMan reads the row the cursor is on, so it must be called only after
				// rs.next() has returned true.
				methylTaqMan = getMethylTaqMan(rs);
				if (methylTaqMan != null) {
					probeMap.put(new Integer(methylTaqMan.getProbeNo()), methylTaqMan);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return probeMap;
	}

	/**
	 * Builds the probe-set table for one orientation. For each stored probe set it adds a numbered
	 * separator row, then a row for each of its methylated, unmethylated and untreated probes that
	 * was found. A probe missing from its map is left out instead of showing a blank row.
	 */
	public Vector getAssayProbeDataVector(int aSeqNo, int aSeqType) {
		List colsHeaderStr = new ArrayList();
		int seqType=aSeqType ;
		int seqNo=aSeqNo;
		// The three labels must be in the same methylated, unmethylated, untreated order as the
		// maps from getProbesMapList, because both lists are read by index 0, 1 and 2.
		if (seqType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE) {
			colsHeaderStr.add(MenuBundle.getValue("METHYLATED_STRAND_SENSE"));
			colsHeaderStr.add(MenuBundle.getValue("UNMETHYLATED_STRAND_SENSE"));
			colsHeaderStr.add(MenuBundle.getValue("UNTREATED_STRAND_SENSE"));
		} else if (seqType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE) {
			colsHeaderStr.add(MenuBundle.getValue("METHYLATED_STRAND_ANTI"));
			colsHeaderStr.add(MenuBundle.getValue("UNMETHYLATED_STRAND_ANTI"));
			colsHeaderStr.add(MenuBundle.getValue("UNTREATED_STRAND_ANTI"));
		}

		List probeSetList = getMethylAssayProbeSetList(seqNo, seqType);

		// Probes are fetched in bulk, one query per role, before the loop, so the loop only does
		// map lookups instead of a query per probe.
		List probeTypeMapList = getProbesMapList(probeSetList, seqType, seqNo);

		Iterator probeSetIt = probeSetList.iterator();
		MethylAssayProbeSet probeSet = null;

		Vector finalV = new Vector();
		Vector blankRow = new Vector();

		HashMap MethylHashMap = (HashMap) probeTypeMapList.get(0);
		HashMap UnMethylHashMap = (HashMap) probeTypeMapList.get(1);
		HashMap UnTreatHashMap = (HashMap) probeTypeMapList.get(2);

		int trueValue = 1;
		int falseValue = 0;

		int borderRow = 1;
		int isSelect = -1;

		while (probeSetIt.hasNext()) {
			probeSet = (MethylAssayProbeSet) probeSetIt.next();

			// A set's checked state is taken from the stored probe set and passed to its separator
			// row and to all its probe rows. Checking one set therefore highlights its whole
			// group.
			if (probeSet.getChecked() == IAppParameters.CHECKED) {
				isSelect = trueValue;
			} else {
				isSelect = falseValue;
			}

			int probeSetNo = probeSet.getProbeSetNo();

			// borderRow counts from 1 and rises once per probe set, so two sets give separator
			// rows labelled "1." and "2.".
			blankRow = getBlankRowVector(borderRow++, probeSetNo, isSelect == trueValue);
			finalV.add(blankRow);

			int mPNo = probeSet.getMProbeNo();
			MethylTaqMan MethylProbe = (MethylTaqMan) MethylHashMap.get(new Integer(mPNo));

			if (MethylProbe != null) {
				Vector methylData = getAssayProbeRowVector(MethylProbe, (String) colsHeaderStr.get(0), probeSetNo, (isSelect == trueValue));
				finalV.add(methylData);
			}
			MethylProbe = null;

			int umPNo = probeSet.getUMProbeNo();
			MethylTaqMan unMethylProbe = (MethylTaqMan) UnMethylHashMap.get(new Integer(umPNo));

			if (unMethylProbe != null) {
				Vector unMethylData = getAssayProbeRowVector(unMethylProbe, (String) colsHeaderStr.get(1), probeSetNo, (isSelect == trueValue));
				finalV.add(unMethylData);
			}
			unMethylProbe = null;

			int utPNo = probeSet.getUTProbeNo();
			MethylTaqMan unTreatedProbe = (MethylTaqMan) UnTreatHashMap.get(new Integer(utPNo));

			if (unTreatedProbe != null) {
				Vector unTreatedData = getAssayProbeRowVector(unTreatedProbe, (String) colsHeaderStr.get(2), probeSetNo, (isSelect == trueValue));
				finalV.add(unTreatedData);
			}
			unTreatedProbe = null;
		}
		return finalV;
	}

	/**
	 * Maps the current row of rs into a new MethylTaqMan, including the primer index set and the
	 * selected primer. It does not move the cursor. On any failure it still returns the object,
	 * filled up to the failing column.
	 */
	public MethylTaqMan getMethylTaqMan(ResultSet rs) {

		MethylTaqMan methylTaqMan = new MethylTaqMan();

		try {
			HashMap colNameMap = getColNamesMap(0);
			methylTaqMan.setSeqNo(rs.getInt(getColumnName(colNameMap, "SEQNO")));
			methylTaqMan.setProbeNo(rs.getInt(getColumnName(colNameMap, "METHYLTAQMANNO")));
			methylTaqMan.setType(rs.getInt(getColumnName(colNameMap, "TYPE")));
			methylTaqMan.setRating(rs.getFloat(getColumnName(colNameMap, "RATING")));
			methylTaqMan.setBases(rs.getString(getColumnName(colNameMap, "SEQBASE")));
			methylTaqMan.setStartPos(rs.getInt(getColumnName(colNameMap, "STARTPOS")));
			methylTaqMan.setLength(rs.getByte(getColumnName(colNameMap, "LENGTH")));
			methylTaqMan.setTm(rs.getFloat(getColumnName(colNameMap, "TM")));
			methylTaqMan.setGCPer(rs.getFloat(getColumnName(colNameMap, "GCPER")));
			methylTaqMan.setHPDgIntr(rs.getFloat(getColumnName(colNameMap, "HPDGINTR")));
			methylTaqMan.setHPDg3End(rs.getFloat(getColumnName(colNameMap, "HPDG3END")));
			methylTaqMan.setHPBondIntr(rs.getInt(getColumnName(colNameMap, "HPBONDINTR")));
			methylTaqMan.setHPBond3End(rs.getInt(getColumnName(colNameMap, "HPBOND3END")));
			methylTaqMan.setDimerDgIntr(rs.getFloat(getColumnName(colNameMap, "DIMERDGINTR")));
			methylTaqMan.setDimerDg3End(rs.getFloat(getColumnName(colNameMap, "DIMERDG3END")));
			methylTaqMan.setDimerBondIntr(rs.getInt(getColumnName(colNameMap, "DIMERBONDINTR")));
			methylTaqMan.setDimerBond3End(rs.getInt(getColumnName(colNameMap, "DIMERBOND3END")));
			methylTaqMan.setRunLength(rs.getInt(getColumnName(colNameMap, "RUNLENGTH")));
			methylTaqMan.setChecked(rs.getInt(getColumnName(colNameMap, "CHECKED")));
			methylTaqMan.setStatus(rs.getString(getColumnName(colNameMap, "STATUS")));
			methylTaqMan.setCGDiNucleotideCount(rs.getInt(getColumnName(colNameMap, "CGCOUNT")));
			methylTaqMan.setSelectedPrimerNo(rs.getInt(getColumnName(colNameMap, "SELPPAIRNO")));
			// PPAIRLIST is turned into a sorted, duplicate-free TreeSet, as in
			// getAllMethylTaqManListForStrand. A SQL NULL there throws, and the catch returns the
			// object without a primer set.
			methylTaqMan.setPrimerIndexSet(new TreeSet((List) rs.getObject(getColumnName(colNameMap, "PPAIRLIST"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return methylTaqMan;
	}

	/**
	 * Turns one probe into a 15-element table row: ten StructureOligoData cells (label, rating,
	 * bases, start, length, CG count, Tm, GC, hairpin dG, dimer dG), then probe number, type,
	 * primer index set, selected primer and probe-set number. The probe-set number is last, as in
	 * getBlankRowVector.
	 */
	public Vector getAssayProbeRowVector(MethylTaqMan aMethylTaqMan, String aProbeType, int aProbeSetNo, boolean aIsSelected) {
		Vector data = new Vector();
		String probeType = aProbeType;
		int probeSetNo = aProbeSetNo;

		// setForProbe is called on the class, not on an instance, before any cell of this row is
		// created.
		StructureOligoData.setForProbe(1);

		// Overwrites the checked flag on the passed MethylTaqMan itself, so the object held in the
		// caller's probe map is changed too.
		if (aIsSelected) {
			aMethylTaqMan.setChecked(IAppParameters.CHECKED);
		} else {
			aMethylTaqMan.setChecked(IAppParameters.UNCHECKED);
		}

		boolean tag = true;
		int type = 1;

		try {
			int methylType = aMethylTaqMan.getType();
			boolean checkinBox = false;
			// Only probes of type 0 pass true as the second argument to setUpperVal. All other
			// types pass false.
			if (methylType == 0) {
				checkinBox = true;
			}

			StructureOligoData probeTypeData = new StructureOligoData();

			StructureOligoData probeRatingData = new StructureOligoData();
			StructureOligoData probesBasesData = new StructureOligoData();
			StructureOligoData probeStartPosData = new StructureOligoData();
			StructureOligoData probesLengthData = new StructureOligoData();
			StructureOligoData probesCGDiNucleotideCountData = new StructureOligoData();

			StructureOligoData probesTmData = new StructureOligoData();
			StructureOligoData probesGCData = new StructureOligoData();
			StructureOligoData probesHpDgData = new StructureOligoData();
			StructureOligoData probesDimerDgData = new StructureOligoData();

			StructureOligoData probesRunlengthData = new StructureOligoData();

			// The first cell carries the role label, such as the methylated sense header, in its
			// middle value, while the numeric cells use their upper value.
			probeTypeData.setMidVal(probeType);
			probeTypeData.setChecked(aMethylTaqMan.getChecked());
			probeTypeData.setType(type);

			probeRatingData.setUpperVal(CommonUtils.formatFloat(aMethylTaqMan.getRating()), checkinBox);
			probeRatingData.setChecked(aMethylTaqMan.getChecked());
			probeRatingData.setType(type);

			probesBasesData.setUpperVal(aMethylTaqMan.getBases(), checkinBox);

			probesBasesData.setCompFlag(tag);
			probesBasesData.setChecked(aMethylTaqMan.getChecked());
			probesBasesData.setType(type);

			probeStartPosData.setUpperVal(Integer.toString(aMethylTaqMan.getstartPos()), checkinBox);
			probeStartPosData.setChecked(aMethylTaqMan.getChecked());
			probeStartPosData.setType(type);

			probesLengthData.setUpperVal(Integer.toString(aMethylTaqMan.getLength()), checkinBox);
			probesLengthData.setChecked(aMethylTaqMan.getChecked());
			probesLengthData.setType(type);

			probesCGDiNucleotideCountData.setUpperVal(Integer.toString(aMethylTaqMan.getCGDiNucleotideCount()), checkinBox);
			probesCGDiNucleotideCountData.setChecked(aMethylTaqMan.getChecked());
			probesCGDiNucleotideCountData.setType(type);

			probesTmData.setUpperVal(CommonUtils.formatFloat(aMethylTaqMan.getTm()), checkinBox);
			probesTmData.setChecked(aMethylTaqMan.getChecked());
			probesTmData.setType(type);

			probesGCData.setUpperVal(CommonUtils.formatFloat(aMethylTaqMan.getGCPer()), checkinBox);
			probesGCData.setChecked(aMethylTaqMan.getChecked());
			probesGCData.setType(type);

			// Only the internal hairpin and dimer dG values are shown. The 3'-end values and the
			// run length are not added to the row.
			probesHpDgData.setUpperVal(CommonUtils.formatFloat(aMethylTaqMan.getHPDgIntr()), checkinBox);
			probesHpDgData.setChecked(aMethylTaqMan.getChecked());
			probesHpDgData.setType(type);

			probesDimerDgData.setUpperVal(CommonUtils.formatFloat(aMethylTaqMan.getDimerDgIntr()), checkinBox);
			probesDimerDgData.setChecked(aMethylTaqMan.getChecked());
			probesDimerDgData.setType(type);

			data.add(probeTypeData);
			data.add(probeRatingData);
			data.add(probesBasesData);
			data.add(probeStartPosData);
			data.add(probesLengthData);
			data.add(probesCGDiNucleotideCountData);
			data.add(probesTmData);
			data.add(probesGCData);
			data.add(probesHpDgData);
			data.add(probesDimerDgData);
			data.add(new Integer(aMethylTaqMan.getProbeNo()));
			data.add(new Integer(methylType));
			data.add(aMethylTaqMan.getPrimerIndexSet());
			data.add(new Integer(aMethylTaqMan.getSelectedPrimerNo()));
			data.add(new Integer(probeSetNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Builds the separator row placed before each probe set: a first cell labelled with the set's
	 * running number, fourteen StructureOligoData cells in all, and the probe-set number as the
	 * fifteenth element, so it lines up with getAssayProbeRowVector rows.
	 */
	public Vector getBlankRowVector(int aBorderValue, int aProbeSetNo, boolean aIsSelected) {

		int i = aBorderValue;
		int probeSetNo = aProbeSetNo;

		Vector data = new Vector();

		StructureOligoData probeNoData = new StructureOligoData();
		// The label is the border value followed by a dot, so 3 becomes "3.", with single spaces
		// in the middle and lower values.
		probeNoData.setUpperVal(i + ".");
		probeNoData.setMidVal(" ");
		probeNoData.setLowerVal(" ");

		if (aIsSelected) {
			probeNoData.setChecked(IAppParameters.CHECKED);
		} else {
			probeNoData.setChecked(IAppParameters.UNCHECKED);
		}
		// setCompFlag(true) is set on the first cell, as on the bases cell of the probe rows.
		probeNoData.setCompFlag(true);

		StructureOligoData probeTypeData = new StructureOligoData();

		StructureOligoData probeRatingData = new StructureOligoData();
		StructureOligoData probesBasesData = new StructureOligoData();
		StructureOligoData probeStartPosData = new StructureOligoData();
		StructureOligoData probesLengthData = new StructureOligoData();
		StructureOligoData probesCGDiNucleotideCountData = new StructureOligoData();

		StructureOligoData probesTmData = new StructureOligoData();
		StructureOligoData probesGCData = new StructureOligoData();
		StructureOligoData probesHpDgData = new StructureOligoData();
		StructureOligoData probesDimerDgData = new StructureOligoData();

		StructureOligoData probesRunlengthData = new StructureOligoData();

		data.add(probeNoData);
		data.add(probeTypeData);
		data.add(probeRatingData);
		data.add(probesBasesData);
		data.add(probeStartPosData);
		data.add(probesLengthData);
		data.add(probesCGDiNucleotideCountData);
		data.add(probesTmData);
		data.add(probesGCData);
		data.add(probesHpDgData);
		data.add(probesDimerDgData);
		data.add(probesRunlengthData);
		data.add(new StructureOligoData());
		data.add(new StructureOligoData());

		data.add(new Integer(probeSetNo));// Selected Assay Probe No.
		return data;
	}

	/**
	 * Loads the chosen probe set and then marks its three probes as checked through
	 * updateSelectedTaqMan. The set must exist, or its probe numbers come from an unfilled
	 * MethylAssayProbeSet.
	 */
	public void updateSelectedProbeIndex(int aSeqNo, int aProbeSetNo, int aStrandOligoType) {
		MethylAssayProbeSet itsProbeSet = getMethylAssayProbeSet(aSeqNo, aStrandOligoType, aProbeSetNo);
		updateSelectedTaqMan(aSeqNo, itsProbeSet, aStrandOligoType);
	}

	/**
	 * Two steps for one orientation: step 1 runs with the sequence and orientation, and step 2
	 * with the sequence, the chosen probe-set number and the orientation. Step 1 runs first.
	 */
	public void updateSelectedProbeSetNo(int aSeqNo, int aProbeSetNo, int aStrandOligoType) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY_ON_PROBESET_STEP1");
			PreparedStatement pstmt = null;

			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, aSeqNo);
			pstmt.setInt(2, aStrandOligoType);
			pstmt.executeUpdate();
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY_ON_PROBESET_STEP2");
			pstmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstmt.setInt(1, aSeqNo);
			pstmt.setInt(2, aProbeSetNo);
			pstmt.setInt(3, aStrandOligoType);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Switches the selected probe set of an orientation: mark the set, mark its probes, then
	 * rebuild the sequence's search status through the CpGIsland module. The set and probe marks
	 * must be written first, because the status map is prepared from the database afterwards.
	 */
	public void replaceProbeSet(int aSeqNo, int aProbeSetNo, int aStrandOligoType) {
		updateSelectedProbeSetNo(aSeqNo, aProbeSetNo, aStrandOligoType);
		updateSelectedProbeIndex(aSeqNo, aProbeSetNo, aStrandOligoType);
		
		// The status map is built for this sequence and orientation and written back with false as
		// the third argument to updateSearchStatus.
		Map statusMap = DBModuleFactory.getCpGIslandModuleInstance().prepareSeqStrandSearchTypesMap(aSeqNo, aStrandOligoType);
		
		DBModuleFactory.getCpGIslandModuleInstance().updateSearchStatus(aSeqNo, statusMap, false);
	}
}
