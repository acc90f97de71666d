/*
 * Stores BLAST results in the application database and reads them back, with every row of one
 * result tied together by a blast id. add() replaces a result: it deletes the old rows for the
 * same sequence, mode, target and primer pair (or mux group and set) and takes a new id. It then
 * writes a sequence, primer or mux info row, the cross homology rows for a complete-sequence
 * result, and the result page. The readers first resolve an id from those keys and then load the
 * page, cross homology sequences, homology ranges, alignment type or table rows by that id. Every
 * query text comes from the query manager under the section set in the constructor, and
 * placeholders such as #SEQNO# are replaced as text before running. Several lookups take the
 * current mode from PApplication unless the application index equals BD_APP_INDEX, and most
 * methods print exceptions and return -1, false or an empty list.
 */
package com.braderen.oligoproject.blast.database;

import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.RangeData;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Builds on AbstractDataModule, which supplies itsSectionName and getColumnName(tableIndex, key);
 * getColumnName turns a table index and a key into the column name used to read result sets.
 */
public class BlastModule extends AbstractDataModule {

    /**
     * Table index passed to getColumnName when the cross homology status column is read in
     * getCHomologyStatus.
     */
    public static final int CHOMOLOGY_STATUS_TBL_INDEX = 6;

	public BlastModule() {
		// Every getQuery and accessQuery call in this class looks its query up under this section
		// name, so it must match the section in the query configuration.
		itsSectionName = "BLAST";
	}

	/**
	 * Being synchronized, two add calls on the same module cannot interleave their delete, next-id
	 * read and inserts. Each BlastResult is handled on its own: its earlier rows are removed, it
	 * gets a fresh id, and its rows are inserted. A failure on one result is printed and the loop
	 * goes on with the next one.
	 */
	public synchronized void add(List results) {

		// blastID is reset to -1 for each result, so a value from an earlier result never carries
		// over.
		BlastResult blastResult = null;
		int blastID = -1;
		for (Iterator it = results.iterator(); it.hasNext();) {
			blastResult = (BlastResult) it.next();
			blastID = -1;

			try {
				int seqNo = blastResult.getSeqNo();

				// Mux results are keyed by group and set as well, so they need their own delete;
				// otherwise methyl TaqMan results need the strand type in their delete.
				if (blastResult.getMux()) {
					deleteMuxResults(seqNo, blastResult.getMode(), blastResult.getBlastFor(), blastResult.getPPairNo(), blastResult.getGrpNo(),
							blastResult.getSetNo());
				} else {
					// Mode 8 is the methyl TaqMan mode
					if (blastResult.getMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
						// Clears the info rows of this strand only, so results of the other
						// strands of the same sequence stay.
						deleteMethylBlastInfo(blastResult, seqNo, blastResult.getMode(), blastResult.getBlastFor(), blastResult.getPPairNo());
					} else {
						// Removes the info rows, the result page and the cross homology rows of
						// the earlier result with the same key.
						delete(seqNo, blastResult.getMode(), blastResult.getBlastFor(), blastResult.getPPairNo());
					}
				}

				String query = "";
				// Get Next BlastID
				blastID = getNextBlastId();

				// Only a complete-sequence blast stores chomology rows, which are keyed by this
				// blast id and the position of each sequence in the list.
				if (blastResult.getBlastFor() == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
					addSeqBlastInfo(blastResult, blastID);
					addCHomologyResult(blastResult, blastID);
				} else if (blastResult.getMux()) {
					// Mux results get the group and set number stored beside the primer keys.
					addMuxPrimerBlastInfo(blastResult, blastID);

				} else {
					// Amplicon, primer pair and probe results go to the primer info table, keyed
					// by primer pair number and blast target.
					addPrimerBlastInfo(blastResult, blastID);
				}

				// The result page is stored for every kind of result and is what the
				// getBlastResultPg methods read back by id.
				addBlastResult(blastResult, blastID);

			} catch (java.sql.SQLException e) {
				// A database error leaves whatever this result had already written; the loop then
				// moves to the next result.
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Fills parameters 3 to 9 of the cross homology insert; parameters 1 and 2 (blast id and
	 * position) are set by addCHomologyResult before it calls this method.
	 */
	protected void setQueryParam(PreparedStatement pStmt, Object cHomologySeq) {
		// The SQLException is printed, not thrown, so the caller still runs the statement with
		// whatever was set.
		int checked;
		CHomologySeq chomo = (CHomologySeq) cHomologySeq;
		try {
			// The checked flag is stored as an int, 1 for checked and 0 otherwise; readers compare
			// it with IAppParameters.CHECKED.
			checked = 0;
			if (chomo.isChecked()) {
				checked = 1;
			}
			pStmt.setInt(3, checked);
			pStmt.setString(4, chomo.getSeqReference());
			pStmt.setString(5, chomo.getSeqDefinition());
			pStmt.setString(6, chomo.getScore());
			pStmt.setString(7, chomo.getEValue());
			// The region list is passed to the driver as an object, and getCHomologySeqListOfBlast
			// reads it back with getObject and casts it to a List.
			pStmt.setObject(8, chomo.getHomologyRegionList());
			// Identity is stored as a float and read back with getFloat.
			pStmt.setFloat(9, chomo.getIdentities());

		} catch (SQLException sqe) {
			sqe.printStackTrace();
		}
	}

	/**
	 * Removes the stored result for one sequence and target. For a complete sequence the id is
	 * found by sequence and current mode; otherwise it is found by mode, target and primer pair.
	 * The id is fetched before the info row is deleted and then used to clear the result page and
	 * the cross homology rows.
	 */
	public void delete(int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo) throws Exception {
		int blastId = -1;
		String query = "";

		HashMap blastIds = new HashMap();

		if (itsBlastFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
			// The itsMode argument is not used on this branch; the mode comes from the
			// application, as getBlastIdForSeqNoAndMode(int) shows.
			blastId = getBlastIdForSeqNoAndMode(itsSeqNo);
			deleteCompleteSeqBlastInfo(itsSeqNo);
		} else {
			blastId = getBlastIdForPrimer(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo);
			deletePrimerBlastInfo(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo);
		}
		// The id goes into the query as text; when no id was found it is "-1".
		deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastId + "");
		deleteOnBlastId("DELETE_CHOMO_PROPS_QRY", blastId + "");
	}

	/**
	 * Methyl TaqMan counterpart of delete(int, int, int, int): the info row is removed per strand
	 * type, taken from the BlastResult.
	 */
	public void deleteMethylBlastInfo(BlastResult blastResult, int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo)
			throws Exception {
		int blastId = -1;
		String query = "";

		HashMap blastIds = new HashMap();

		if (itsBlastFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
			blastId = getBlastIdForSeqNoAndMode(itsSeqNo);
			deleteMethylCompleteSeqBlastInfo(blastResult, itsSeqNo);
		} else {
			blastId = getBlastIdForPrimer(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo);
			deleteMethylPrimerBlastInfo(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo, blastResult.getBlastStrandType());
		}

	}

	/**
	 * Looks up the mux result id by sequence, mode, target, primer pair, group and set, removes
	 * the mux info row and then the result page of that id.
	 */
	public void deleteMuxResults(int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo, int grpNo, int setNo) throws Exception {
		int blastId = -1;
		String query = "";
		HashMap blastIds = new HashMap();

		if (itsBlastFor == IBlastDataModel.BLAST_PROBE) {
			blastId = getMuxBlastIdForPrimer(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo, grpNo, setNo);
			deleteMuxPrimerBlastInfo(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo, grpNo, setNo);
		} else {
			blastId = getMuxBlastIdForPrimer(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo, grpNo, setNo);
			deleteMuxPrimerBlastInfo(itsSeqNo, itsMode, itsBlastFor, itsPrimerPairNo, grpNo, setNo);
		}
		deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastId + "");

	}

	/**
	 * Writes the checked flags of the cross homology rows, with the id found by sequence number
	 * alone through getBlastIdForSeq, not by mode.
	 */
	public void updateCHomologyCheck(int sequenceNo, boolean[] checkedPoshomology) {
		try {
			updateCHomologyCheckOfBlast(getBlastIdForSeq(sequenceNo), checkedPoshomology);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same for the given kind of BLAST of the sequence (see getBlastIdForSeqNoAndMode(int,
	 * int)).
	 */
	public void updateCHomologyCheck(int sequenceNo, boolean[] checkedPoshomology, int blastType) {
		try {
			updateCHomologyCheckOfBlast(getBlastIdForSeqNoAndMode(sequenceNo, blastType), checkedPoshomology);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Array index i is matched with the row position that addCHomologyResult stored; for example
	 * {true, false} runs two updates, (1, id, 0) and (0, id, 1). An empty array runs no update.
	 */
	private void updateCHomologyCheckOfBlast(int blastID, boolean[] checkedPoshomology) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_QRY");
			PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			// The blast id stays the same for every row, so it is set once and the statement is
			// reused inside the loop.
			pStmt.setInt(2, blastID);
			int checked;
			for (int i = 0; i < checkedPoshomology.length; i++) {
				checked = 0;
				if (checkedPoshomology[i]) {
					checked = 1;
				} // else condition not needed not value evaluates to zero.

				pStmt.setInt(1, checked);
				// Position i is the key of the row inside this blast result.
				pStmt.setInt(3, i);
				pStmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same update by array position, for the cross homology rows of the methyl result of the
	 * given strand type.
	 */
	public void updateMethylCHomologyCheck(int sequenceNo, boolean[] checkedPoshomology, int seqStrandType) {
		try {
			// When no methyl result exists the id is -1 and the updates run with that id.
			int blastID = getMethylBlastIdForSeq(sequenceNo, seqStrandType);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_QRY");
			PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pStmt.setInt(2, blastID);
			int checked;
			for (int i = 0; i < checkedPoshomology.length; i++) {
				checked = 0;
				if (checkedPoshomology[i]) {
					checked = 1;
				} // else condition not needed not value evaluates to zero.

				pStmt.setInt(1, checked);
				pStmt.setInt(3, i);
				pStmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retrieves the blast result web page for a given sequence no, mode and
	 * blast for.
	 * 
	 * @param itsSeqNo
	 *            Sequence Number for which blast result page is required.
	 * @param itsMode
	 *            Mode in which blast result to be retrieved.
	 * @param itsBlastFor
	 *            Blast for which blast result is to be retrieved.
	 * @throws Exception
	 *             Throws all exceptions.
	 * @return The resultant web page of the blast result.
	 */
	public String getBlastResultPg(int itsSeqNo, int itsMode, int itsBlastFor, int pPairNo) throws Exception {
		// The result page of a complete-sequence or primer result. For a complete sequence the
		// itsMode argument is ignored and the application mode is used.
		int blastId = -1;
		String query = "";

		query = "";
		if (itsBlastFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
			blastId = getBlastIdForSeqNoAndMode(itsSeqNo);
		} else {
			blastId = getBlastIdForPrimer(itsSeqNo, itsMode, itsBlastFor, pPairNo);
		}
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTPG_QRY");
		HashMap reps = new HashMap();
		reps.put("#BLASTID#", blastId + "");
		// Turns the stored query text into the final query by replacing #BLASTID# with the id.
		String query1 = PAppDataBase.getQueryManager().getQuery(query, reps);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
		String blastPg = "";
		// Index 0 is the table index that getColumnName uses here to resolve the page column.
		String BLASTRESPG = getColumnName(0, "BLASTRESPG");

		// Only the first row is read; the empty string is returned when there is none, including
		// when the id was -1.
		if (rs.next()) {
			blastPg = rs.getString(BLASTRESPG);
		}
		return blastPg;
	}

	/**
	 * The result page of a mux result, with the id looked up by all six mux keys.
	 */
	public String getMuxBlastResultPg(int itsSeqNo, int itsMode, int itsBlastFor, int pPairNo, int grpNo, int setNo) throws Exception {
		int blastId = -1;
		String query = "";
		blastId = getMuxBlastIdForPrimer(itsSeqNo, itsMode, itsBlastFor, pPairNo, grpNo, setNo);
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTPG_QRY");
		HashMap reps = new HashMap();
		reps.put("#BLASTID#", blastId + "");
		String query1 = PAppDataBase.getQueryManager().getQuery(query, reps);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
		String blastPg = "";
		String BLASTRESPG = getColumnName(0, "BLASTRESPG");

		if (rs.next()) {
			blastPg = rs.getString(BLASTRESPG);
		}
		return blastPg;
	}

	/**
	 * Retrieves the blast result web page for a given sequence no and blast
	 * for.
	 * 
	 * @param itsSeqNo
	 *            Sequence Number for which blast result page is required.
	 * @param itsBlastFor
	 *            Blast for which blast result is to be retrieved.
	 * @throws Exception
	 *             Throws all exceptions.
	 * @return The resultant web page of the blast result.
	 */
	public String getBlastResultPg(int itsSeqNo, int itsBlastFor, int pPairNo) throws Exception {
		int blastId = -1;
		String query = "";

		query = "";
		// A complete sequence is found through the current mode.
		if (itsBlastFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
			blastId = getBlastIdForSeqNoAndMode(itsSeqNo);
		} else {
			// A primer result is found without a mode, so the first row for any mode is used.
			blastId = getBlastIdForPrimer(itsSeqNo, itsBlastFor, pPairNo);
		}
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTPG_QRY");
		HashMap reps = new HashMap();
		reps.put("#BLASTID#", blastId + "");
		String query1 = PAppDataBase.getQueryManager().getQuery(query, reps);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
		String blastPg = "";
		String BLASTRESPG = getColumnName(0, "BLASTRESPG");

		if (rs.next()) {
			blastPg = rs.getString(BLASTRESPG);
		}
		return blastPg;
	}

	/**
	 * Retrieves the blast result web page for a given blast id.
	 * 
	 * @param blastId
	 *            BlastId for which blast result page is required.
	 * @throws Exception
	 *             Throws all exceptions.
	 * @return The resultant web page of the blast result.
	 */
	public String getMethylBlastResultPg(int blastId) throws Exception {
		String query = "";
		// Reads the page by id alone, so the caller must already hold the methyl result id, such
		// as one from getMethylBlastIdForSeq.
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTPG_QRY");
		HashMap reps = new HashMap();
		reps.put("#BLASTID#", blastId + "");
		String query1 = PAppDataBase.getQueryManager().getQuery(query, reps);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
		String blastPg = "";
		String BLASTRESPG = getColumnName(0, "BLASTRESPG");

		if (rs.next()) {
			blastPg = rs.getString(BLASTRESPG);
		}
		return blastPg;
	}

	/**
	 * Gets all the CHomology Sequences as well the Homology Regions for the
	 * corresponding seqNo
	 * 
	 * @param seqNo
	 *            Sequence No for which CHomology related sequence information
	 *            are required.
	 * @throws Exception
	 *             Throws all Exceptions.
	 * @return List containing CHomology related Sequence Information for the
	 *         given SeqNo.
	 */
	public List getCHomologySeqList(int seqNo) throws Exception {

		int blastId = -1;
		int SeqNo = seqNo;
		// Uses the id of the sequence in the current mode, or without a mode under the BD
		// application index.
		blastId = getBlastIdForSeqNoAndMode(SeqNo);
		return getCHomologySeqListOfBlast(blastId);
	}

	/**
	 * The cross homologous sequences of the given kind of BLAST of the sequence (see
	 * getBlastIdForSeqNoAndMode(int, int)).
	 */
	public List getCHomologySeqList(int seqNo, int blastType) throws Exception {
		// Picks the project BLAST (blastType 1) or the ordinary search (any other value) before
		// reading its rows.
		return getCHomologySeqListOfBlast(getBlastIdForSeqNoAndMode(seqNo, blastType));
	}

	/**
	 * Builds one CHomologySeq per stored row of the blast id, in the order the query returns them;
	 * an id with no rows gives an empty list.
	 */
	private List getCHomologySeqListOfBlast(int blastId) throws Exception {
		List chSeq = new ArrayList();

		String query = "";
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_CHOMO_QRY");
		HashMap reps = new HashMap();
		reps.put("#BLASTID#", blastId + "");
		String query1 = PAppDataBase.getQueryManager().getQuery(query, reps);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
		while (rs.next()) {
			CHomologySeq cHomo = new CHomologySeq();
			boolean checked = false;
			// A row counts as checked only when its stored flag equals IAppParameters.CHECKED.
			if (rs.getInt(getColumnName(3, "CHECKED")) == IAppParameters.CHECKED) {
				checked = true;
			}
			cHomo.setChecked(checked);
			cHomo.setSeqReference(rs.getString(getColumnName(3, "REFERENCE")));
			cHomo.setSeqDefinition(rs.getString(getColumnName(3, "DEFINITION")));
			cHomo.setScore(rs.getString(getColumnName(3, "SCORE")));
			cHomo.setEValue(rs.getString(getColumnName(3, "EVALUE")));
			cHomo.setIdentities(rs.getFloat(getColumnName(3, "IDENTITY")));
			// The stored region list is read back as the object that setQueryParam stored.
			List lst = (List) rs.getObject(getColumnName(3, "HREGIONS"));

			if (!lst.isEmpty()) {
				// Only the first region is tested; if its e-value is blank, every region of the
				// list is filled.
				HomologyRegion hReg = (HomologyRegion) lst.get(0);
				// Regions stored without an e-value take the values of their sequence
				if (hReg.getEVal().trim().length() <= 0) {
					for (int i = 0; i < lst.size(); i++) {
						((HomologyRegion) lst.get(i)).setEVal(cHomo.getEValue());
						((HomologyRegion) lst.get(i)).setIdentities(cHomo.getIdentities());
					}
				}
			}

			// The regions are kept in the list they were read in, so the filling above is seen by
			// the caller.
			cHomo.setHomologyRegionList(lst);
			chSeq.add(cHomo);
		}
		return chSeq;
	}

	/**
	 * Gets the lists of range, that specifies the filtered homology ranges
	 * 
	 * @param itsSeqNo
	 *            Sequence Number for which Homology Range values are required.
	 * @throws Exception
	 *             Throws all Exceptions.
	 * @return List of ranges which is filtered
	 */
	public List getHomologyRangeList(int itsSeqNo) throws Exception {
		
		// The result has two parallel lists: element 0 holds the start positions and element 1 the
		// stop positions of the merged ranges.
		List alignStartVal = new ArrayList();
		List alignStopVal = new ArrayList();
		
		// Uses the sequence's result in the current mode.
		List chomologySeqList = getCHomologySeqList(itsSeqNo);
		List vectHomoValues = new ArrayList();
		
		ArrayList rangeList = new ArrayList();
		
		RangeData rd;
		Iterator chIt = chomologySeqList.iterator();

		// With no cross homology sequences the method returns an empty list, not a pair of empty
		// lists; callers must check the size before reading elements 0 and 1.
		if (!chomologySeqList.isEmpty()) {
			while (chIt.hasNext()) {
				CHomologySeq cHomo = (CHomologySeq) chIt.next();
				// A range is taken only when both the sequence and the region are checked; if none
				// qualify the two returned lists are empty.
				if (cHomo.isChecked()) {
					List cHomologyList = cHomo.getHomologyRegionList();

					for (Iterator reg = cHomologyList.iterator(); reg.hasNext();) {
						HomologyRegion hReg = (HomologyRegion) reg.next();
						if (hReg.isChecked()) {
							rd = new RangeData();
							rd.setFromPosition(hReg.getFromVal());
							rd.setToPosition(hReg.getToVal());
							rangeList.add(rd);
						}

					}

				}
			}

			// filterOverlappingRegions compares each range only with the one kept before it, so
			// the list is sorted in RangeData's own order first.
			Collections.sort(rangeList);
			// The merge works in place and returns the same list.
			rangeList = filterOverlappingRegions(rangeList);

			// Each merged range gives a start and a stop at the same index of the two lists.
			for (Iterator it = rangeList.iterator(); it.hasNext();) {
				RangeData r = (RangeData) it.next();
				alignStopVal.add(new Integer(r.getToPosition()));
				alignStartVal.add(new Integer(r.getFromPosition()));
			}

			vectHomoValues.add(0, alignStartVal);
			vectHomoValues.add(1, alignStopVal);

		}

		return vectHomoValues;

	}

	/**
	 * Merges overlapping ranges of a sorted list, changing the list itself. prev is the range kept
	 * last and curr is the next one. When curr starts at or before prev ends, curr is either
	 * dropped as already covered, or prev is stretched to curr's end and curr dropped. When they
	 * do not touch, curr becomes the new prev. An empty list or a list of one range comes back
	 * unchanged.
	 */
	public ArrayList filterOverlappingRegions(ArrayList selectArr) {
		Iterator it = selectArr.iterator();
		boolean first = true;
		// These starting objects are replaced before use whenever the list has at least two
		// ranges.
		RangeData prev = new RangeData();
		RangeData curr = new RangeData();
		while (it.hasNext()) {
			// Only the first pass takes prev from the list; after that prev is either the range
			// kept last or curr.
			if (first) {
				prev = ((RangeData) it.next());
			}
			if (it.hasNext()) {

				// With no range left after prev the loop stops, so a single range is never
				// compared.
				curr = ((RangeData) it.next());
			} else {
				break;
			}

			// The overlap test includes touching ends: prev 10-50 and curr 50-70 count as
			// overlapping.
			if (prev.getToPosition() >= curr.getFromPosition()) {

				// The overlap prev.to - curr.from is compared with curr's range difference; for
				// prev 10-50 and curr 20-30 the overlap is 30.
				if ((prev.getToPosition() - curr.getFromPosition()) >= curr.getRangeDiff()) {

					// Remove the current region from selected sequence regions
					// since this region is fully included in the previous
					// range
					it.remove();
				}

				else {
					// For example, prev 10-50 and curr 40-80 give an overlap of 10; if that is
					// below curr's range difference, prev becomes 10-80 and curr is removed. prev
					// is changed in place, so the list holds the stretched range.
					prev.setToPosition(curr.getToPosition());
					it.remove();

				}
			} else {
				// No overlap: curr is kept and later ranges are compared with it.
				prev = curr;

			}

			// After the first pass, prev is no longer taken from the iterator.
			first = false;
		}
		// The same list object as the argument, now without the removed ranges.
		return selectArr;
	}

	/**
	 * Reads the cross homology rows of the methyl result of one strand type. Unlike
	 * getCHomologySeqListOfBlast, it does not fill blank region e-values from the sequence.
	 */
	public List getMethylCHomologySeqList(int itsSeqNo, int seqStrandType) throws Exception {
		int blastId = -1;
		blastId = getMethylBlastIdForSeq(itsSeqNo, seqStrandType);
		List chSeq = new ArrayList();

		String query = "";
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_CHOMO_QRY");
		HashMap reps = new HashMap();
		reps.put("#BLASTID#", blastId + "");
		String query1 = PAppDataBase.getQueryManager().getQuery(query, reps);

		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
		while (rs.next()) {
			CHomologySeq cHomo = new CHomologySeq();
			boolean checked = false;
			if (rs.getInt(getColumnName(3, "CHECKED")) == IAppParameters.CHECKED)
				checked = true;
			cHomo.setChecked(checked);
			cHomo.setSeqReference(rs.getString(getColumnName(3, "REFERENCE")));
			cHomo.setSeqDefinition(rs.getString(getColumnName(3, "DEFINITION")));
			cHomo.setScore(rs.getString(getColumnName(3, "SCORE")));
			cHomo.setEValue(rs.getString(getColumnName(3, "EVALUE")));
			cHomo.setHomologyRegionList((List) rs.getObject(getColumnName(3, "HREGIONS")));
			cHomo.setIdentities(rs.getFloat(getColumnName(3, "IDENTITY")));

			chSeq.add(cHomo);
		}
		return chSeq;
	}

	/**
	 * Methyl counterpart of getHomologyRangeList, returning the same pair of start and stop lists.
	 */
	public List getMethylHomologyRangeList(int itsSeqNo, int seqStrandType) throws Exception {
		RangeData rd;
		List vectHomoValues = new ArrayList();

		List alignStartVal = new ArrayList();
		List alignStopVal = new ArrayList();

		List chosmologySeqList = getMethylCHomologySeqList(itsSeqNo, seqStrandType);
		ArrayList rangeList = new ArrayList();
		Iterator chIt = chosmologySeqList.iterator();

		if (!chosmologySeqList.isEmpty()) {
			while (chIt.hasNext()) {
				CHomologySeq cHomo = (CHomologySeq) chIt.next();
				// Unchecked sequences are skipped.
				if (!cHomo.isChecked()) {
					continue;
				} else {
					List cHomologyList = cHomo.getHomologyRegionList();

					for (Iterator reg = cHomologyList.iterator(); reg.hasNext();) {
						HomologyRegion hReg = (HomologyRegion) reg.next();

						// Here every region of a checked sequence is taken; the region's own
						// checked flag is not tested.
						rd = new RangeData();
						rd.setFromPosition(hReg.getFromVal());
						rd.setToPosition(hReg.getToVal());
						rangeList.add(rd);

					}

				}
			}
			Collections.sort(rangeList);
			rangeList = filterOverlappingRegions(rangeList);
			for (Iterator it = rangeList.iterator(); it.hasNext();) {
				RangeData r = (RangeData) it.next();
				alignStopVal.add(new Integer(r.getToPosition()));
				alignStartVal.add(new Integer(r.getFromPosition()));

			}

			vectHomoValues.add(0, alignStartVal);
			vectHomoValues.add(1, alignStopVal);
		}
		return vectHomoValues;
	}

	/**
	 * Builds the table rows for one sequence and mode. The first query gives the complete-sequence
	 * rows, and the second gives the primer rows for the listed targets and the given primer pair.
	 * Each row is a Vector: label, genome, database, "Complete", a target value, and the blast
	 * group.
	 */
	public Vector getDataVector(int itsSeqNo, int itsMode, int primerPairNo) {
		Vector dataVec = new Vector();
		// Genome and database are read under these column names for every row.
		String[] colNames = {

		getColumnName(4, "GENOME"), getColumnName(4, "DATABASE") };
		// Row labels read from MenuBundle; the index comments show which header each position
		// holds.
		String[] seqPrimerProbeInfo = { MenuBundle.getValue("SEQ_BLAST_ROW_HEADER"),// 0
				MenuBundle.getValue("AMPLICON_BLAST_ROW_HEADER"),// 1
				MenuBundle.getValue("PRIMERPAIR_BLAST_ROW_HEADER"),// 2
				MenuBundle.getValue("PROBE_BLAST_ROW_HEADER")// 3
		};

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEQBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", itsSeqNo + "");
		reps.put("#MODE#", itsMode + "");
		// The complete-sequence query gets the sequence and mode; every row it returns becomes a
		// table row.
		String finalQuery = PAppDataBase.getQueryManager().getQuery(query, reps);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(finalQuery);
			Vector tempVec = null;
			String label = "";
			while (rs.next()) {
				tempVec = new Vector();
				// Every complete-sequence row gets the sequence label.
				label = seqPrimerProbeInfo[0];

				tempVec.add(label);
				for (int i = 0; i < colNames.length; i++) {
					tempVec.add(CommonUtils.formatValue(rs.getObject(colNames[i])));
				}

				tempVec.add("Complete");
				// Complete-sequence rows carry the fixed text "100" in the target position, while
				// primer rows carry their stored target value.
				tempVec.add("100");
				tempVec.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
				dataVec.add(tempVec);
			}

			query = "";
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");
			reps = new HashMap();
			reps.put("#SEQNO#", itsSeqNo + "");
			// The target list is passed as text and fills the query in place of #BLASTFOR#.
			reps.put("#BLASTFOR#", "101, 102, 104, 105, 106");
			reps.put("#MODE#", itsMode + "");
			reps.put("#PRIMERPAIRNO#", primerPairNo + "");
			finalQuery = PAppDataBase.getQueryManager().getQuery(query, reps);

			rs = PAppDataBase.getDatabase().executeQuery(finalQuery);
			// Only the first probe row is listed; later probe rows are passed over.
			boolean probeTagSeparated = true;

			String itsLabel = "";
			int forVal = IBlastDataModel.BLAST_COMPLETE_SEQUENCE;
			while (rs.next()) {
				tempVec = new Vector();
				itsLabel = "";

				forVal = rs.getInt(getColumnName(5, "BLASTFOR"));
				// All the probe targets share the probe label; a target that matches no case keeps
				// the empty label.
				switch (forVal) {
				case IBlastDataModel.BLAST_AMPLICON:
					itsLabel = seqPrimerProbeInfo[1];
					break;
				case IBlastDataModel.BLAST_PRIMER_PAIR:
					itsLabel = seqPrimerProbeInfo[2];
					break;
				case IBlastDataModel.BLAST_BEACON_PROBE:
				case IBlastDataModel.BLAST_TAQMAN_PROBE:
				case IBlastDataModel.BLAST_FRET_PROBE:
				case IBlastDataModel.BLAST_METHYLIGHT_PROBE:
				case IBlastDataModel.BLAST_SCORPION_PROBE:
					itsLabel = seqPrimerProbeInfo[3];
					break;
				}

				// The first probe row is added and the flag is cleared, so the condition fails for
				// every later probe row.
				if (itsLabel.equals(seqPrimerProbeInfo[3]) && probeTagSeparated) {
					probeTagSeparated = false;
					tempVec.add(itsLabel);

					for (int i = 0; i < colNames.length; i++) {
						tempVec.add(CommonUtils.formatValue(rs.getObject(colNames[i])));
					}

					tempVec.add("Complete");
					tempVec.add(forVal + "");

					tempVec.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
					dataVec.add(tempVec);

				}

				// Amplicon, primer pair and unmatched rows are always added, the last with an
				// empty label.
				if (!itsLabel.equals(seqPrimerProbeInfo[3])) {

					tempVec.add(itsLabel);

					for (int i = 0; i < colNames.length; i++) {
						tempVec.add(CommonUtils.formatValue(rs.getObject(colNames[i])));
					}

					tempVec.add("Complete");
					tempVec.add(forVal + "");

					tempVec.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
					dataVec.add(tempVec);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataVec;
	}

	/**
	 * Returns the Alignment Account for the given sequence no.
	 * 
	 * @param itsSeqNo
	 *            Sequence No for which Alignment Account is required.
	 * @return Alignment Account for the corresponding Sequence Number.
	 */
	public int getBlastAlignmentType(int itsSeqNo) {
		// -1 is returned when the query finds no row or raises an SQLException.
		int align = -1;
		String query = "";

		try {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALIGNTYPE_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", itsSeqNo + "");

			// Outside the BD application the current mode is added, so the alignment type is that
			// of the current mode's result.
			if (PApplication.APP_INDEX != IAppParameters.BD_APP_INDEX)
				map.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");

			query = PAppDataBase.getQueryManager().getQuery(query, map);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			// Only the first matching row is read.
			if (rs.next()) {
				align = rs.getInt(getColumnName(4, "ALIGNMENTTYPE"));
			} else {
				return -1;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}

		return align;
	}

	/**
	 * Alignment type of the methyl result of one strand type; -1 when there is none or the query
	 * fails.
	 */
	public int getMethylBlastAlignmentType(int itsSeqNo, int SeqStrandType) {
		int align = -1;
		String query = "";

		try {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_METHYL_ALIGNTYPE_QRY");
			HashMap map = new HashMap();
			map.put("#SEQNO#", itsSeqNo + "");
			map.put("#SEQSTRANDTYPE#", SeqStrandType + "");

			query = PAppDataBase.getQueryManager().getQuery(query, map);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				align = rs.getInt(getColumnName(4, "ALIGNMENTTYPE"));
			} else {
				return -1;
			}

		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}

		return align;
	}

	/**
	 * Updates the checked value and the homology regions of the given
	 * chomology sequences in the database. The blast id is looked up for the
	 * sequence number and each sequence is matched by its position in the
	 * list.
	 * 
	 * @param itsSeqNo
	 *            Sequence Number for which the checked values are updated.
	 * @param cHomologyList
	 *            List of CHomology Sequences for which, ranges to be updated.
	 */
	public void updateCHomologyCheck(int itsSeqNo, List cHomologyList) {
		try {
			// Finds the id by sequence and current mode and rewrites each sequence's checked flag
			// and region list by its position.
			updateCHomologyCheckOfBlast(getBlastIdForSeqNoAndMode(itsSeqNo), cHomologyList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same for the given kind of BLAST of the sequence (see getBlastIdForSeqNoAndMode(int,
	 * int)).
	 */
	public void updateCHomologyCheck(int itsSeqNo, List cHomologyList, int blastType) {
		try {
			// The same for the project BLAST (blastType 1) or the ordinary search.
			updateCHomologyCheckOfBlast(getBlastIdForSeqNoAndMode(itsSeqNo, blastType), cHomologyList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list order must match the stored positions: element i updates row i of the blast id, as
	 * set by addCHomologyResult. An empty list runs no update.
	 */
	private void updateCHomologyCheckOfBlast(int blastID, List cHomologyList) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_ON_CHNO_QRY");
			PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			// Parameter 3 is the blast id, set once for every row.
			pStmt.setInt(3, blastID);
			CHomologySeq cHomo;
			int checked;
			int i = 0;
			for (Iterator it = cHomologyList.iterator(); it.hasNext();) {
				cHomo = (CHomologySeq) it.next();
				checked = 0;
				if (cHomo.isChecked()) {
					checked = 1;
				} // else condition not needed not value evaluates to zero.

				pStmt.setInt(1, checked);
				pStmt.setObject(2, cHomo.getHomologyRegionList());
				// The position is incremented after use, so the first element updates position 0.
				pStmt.setInt(4, i++);
				pStmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Methyl counterpart: the id comes from the sequence and strand type, and each position gets
	 * its flag and region list.
	 */
	public void updateMethylCHomologyCheck(int itsSeqNo, List cHomologyList, int seqStrandType) {
		try {
			int blastID = getMethylBlastIdForSeq(itsSeqNo, seqStrandType);

			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_ON_CHNO_QRY");
			PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			pStmt.setInt(3, blastID);
			CHomologySeq cHomo;
			int checked;
			int i = 0;
			for (Iterator it = cHomologyList.iterator(); it.hasNext();) {
				cHomo = (CHomologySeq) it.next();
				checked = 0;
				if (cHomo.isChecked()) {
					checked = 1;
				} // else condition not needed not value evaluates to zero.

				pStmt.setInt(1, checked);
				pStmt.setObject(2, cHomo.getHomologyRegionList());
				pStmt.setInt(4, i++);
				pStmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every stored result of a sequence in every mode: result pages, cross homology rows,
	 * sequence and primer info rows, and then the cross homology status.
	 */
	@Override
	public void delete(int seqNo) {
		try {
			// The ids from the sequence table and the primer table are merged into one list with
			// no repeats.
			List blastIds = getBlastResultOnSeqNo(seqNo);
			String blastIdStr = CommonUtils.formatAsTuple(blastIds);
			// The tuple's parentheses are blanked, leaving an id list that fits inside the query's
			// own list at #BLASTID#.
			blastIdStr = blastIdStr.replace('(', ' ');
			blastIdStr = blastIdStr.replace(')', ' ');
			// With no ids nothing is deleted, not even the status row.
			if (blastIds.size() > 0) {
				deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastIdStr);
				deleteOnBlastId("DELETE_CHOMO_PROPS_QRY", blastIdStr);
				deleteOnBlastId("DELETE_SEQBLASTINFO_ON_BLASTID_QRY", blastIdStr);
				deleteOnBlastId("DELETE_PRIMERBLASTINFO_ON_BLASTID_QRY", blastIdStr);
				deleteCHomologyStatus(seqNo);
			} else
				return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the results of many sequences, in batches so that each query gets a list of at most
	 * 500 sequence numbers.
	 */
	public void delete(List seqNos) {
		int i = 0;
		try {
			// An empty list returns at once.
			if (!(seqNos.size() > 0))
				return;

			// Sequence numbers are handled in batches of at most 500
			while (i < seqNos.size()) {
				// Builds the text list of the batch; each element must be an Integer.
				String sequenceNos = " ";
				int j = 0;
				// j counts the batch, stopping at 500 or at the end of the list; for 1203 numbers
				// the batches are 500, 500 and 203.
				while (((i + j) < seqNos.size()) && (j < 500)) {
					sequenceNos += ((Integer) seqNos.get(i + j)).intValue() + ",";
					j++;
				}
				// Drops the trailing comma, so " 4,7," becomes " 4,7".
				sequenceNos = sequenceNos.substring(0, sequenceNos.length() - 1);
				// For a batch, the sequence table ids are limited to the current mode and the
				// primer table ids are not.
				List blastIds = getBlastResultOnSeqNo(sequenceNos);
				String blastIdStr = CommonUtils.formatAsTuple(blastIds);
				blastIdStr = blastIdStr.replace('(', ' ');
				blastIdStr = blastIdStr.replace(')', ' ');
				if (blastIds.size() > 0) {
					deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastIdStr);
					deleteOnBlastId("DELETE_CHOMO_PROPS_QRY", blastIdStr);
					deleteOnBlastId("DELETE_SEQBLASTINFO_ON_BLASTID_QRY", blastIdStr);
					deleteOnBlastId("DELETE_PRIMERBLASTINFO_ON_BLASTID_QRY", blastIdStr);
					// The status rows are removed for the whole batch list in one query.
					deleteCHomologyStatus(sequenceNos);
				}
				// Moves past the batch just handled; j is at least 1 because i is below the size.
				i = i + j;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the result pages and primer info rows of all primer results of one sequence in one
	 * mode. Any exception is dropped without a trace.
	 */
	public void deletePrimerBlastResult(int seqNo, int mode) {
		try {
			// The ids are found by sequence and mode alone, so every target and primer pair of
			// that mode is included.
			String primerBlastIdStr = CommonUtils.formatAsTuple(getBlastIdsForPrimer(seqNo, mode));
			primerBlastIdStr = primerBlastIdStr.replace('(', ' ');
			primerBlastIdStr = primerBlastIdStr.replace(')', ' ');
			deleteOnBlastId("DELETE_BLASTRESULT_QRY", primerBlastIdStr);
			deleteOnBlastId("DELETE_PRIMERBLASTINFO_ON_BLASTID_QRY", primerBlastIdStr);
		} catch (Exception e) {
		}
	}

	/**
	 * Gets the Blast ID for a given Sequence Number.
	 * 
	 * @param seqNo
	 *            Sequence Number for which Blast ID is required.
	 * @throws Exception
	 *             Throws all Exceptions.
	 * @return Blast ID corresponding to the given Sequence Number.
	 */
	public int getBlastIdForSeq(int seqNo) throws Exception {
		// Looks the id up by sequence number alone; with several rows the first one returned wins,
		// and -1 is returned when none exists.
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_SEQBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", seqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		if (rs.next()) {
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
		}
		return blastId;
	}

	/**
	 * Id of the methyl result of one strand type; -1 when none exists.
	 */
	public int getMethylBlastIdForSeq(int seqNo, int seqStrandType) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_METHYL_SEQBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", seqNo + "");
		reps.put("#SEQSTRANDTYPE#", seqStrandType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		if (rs.next()) {
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
		}
		return blastId;
	}
	
	/**
	 * Id of the methyl primer result of one target and strand type; -1 when none exists.
	 */
	public int getMethylBlastIdForOligoBlast(int seqNo, int blastFor, int seqStrandType) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_METHYL_PRIMER_BLASTRESULT_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", seqNo + "");
		reps.put("#SEQSTRANDTYPE#", seqStrandType + "");
		reps.put("#BLASTFOR#", blastFor + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		if (rs.next()) {
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
		}
		return blastId;
	}

	/**
	 * Id of the sequence's result in the current mode, with the first row winning; -1 when there
	 * is none.
	 */
	public int getBlastIdForSeqNoAndMode(int seqNo) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_MODE_SEQBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", seqNo + "");
		if (PApplication.APP_INDEX != IAppParameters.BD_APP_INDEX)
			reps.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		// Under the BD application index #MODE# is not replaced, and the query runs as the manager
		// leaves it.
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		if (rs.next()) {
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
		}
		return blastId;
	}

	/**
	 * Search type under which a project BLAST stores its result (that of ProjectBlastParameter).
	 */
	private static final int PROJECT_BLAST_SEARCH_TYPE = 5;

	/**
	 * Mode under which ProjectBlast stores its result, whatever the current mode.
	 */
	private static final int PROJECT_BLAST_MODE = 10;

	/**
	 * Blast id of one kind of BLAST of the complete sequence: blastType 1 is the project BLAST
	 * (stored under search type 5 and mode 10), 0 the BLAST search of the sequence in the current
	 * mode (any other search type). -1 when the sequence has no such result.
	 */
	public int getBlastIdForSeqNoAndMode(int seqNo, int blastType) throws Exception {
		// The returned result set is already on the matching row, so the id is read without a
		// further next().
		ResultSet rs = getModeSeqBlastInfoRS(seqNo, blastType);
		return rs == null ? -1 : rs.getInt(getColumnName(0, "BLASTID"));
	}

	/**
	 * Alignment type of one kind of BLAST of the sequence (see getBlastIdForSeqNoAndMode(int,
	 * int)); -1 when there is none.
	 */
	public int getBlastAlignmentType(int seqNo, int blastType) {
		try {
			ResultSet rs = getModeSeqBlastInfoRS(seqNo, blastType);
			// -1 for no matching row or any exception.
			return rs == null ? -1 : rs.getInt(getColumnName(0, "ALIGNMENTTYPE"));
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * The sequence BLAST row of the sequence that is of the given kind (project BLAST in its mode,
	 * the others in the current mode),
	 * positioned on it; null when there is none.
	 */
	private ResultSet getModeSeqBlastInfoRS(int seqNo, int blastType) throws Exception {
		// Both getBlastIdForSeqNoAndMode(int, int) and getBlastAlignmentType(int, int) read the
		// row found here.
		String query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_MODE_SEQBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", seqNo + "");
		// For a project BLAST the mode is 10 whatever the application mode; for other kinds it is
		// the current mode.
		if (PApplication.APP_INDEX != IAppParameters.BD_APP_INDEX)
			reps.put("#MODE#", (blastType == 1 ? PROJECT_BLAST_MODE : PApplication.itsSeqModule.getAppMode()) + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		// Rows are scanned until the search type matches the wanted kind. For blastType 0 with
		// rows of search type 5 then 2, the first is skipped and the result set is returned on the
		// second.
		while (rs.next()) {
			boolean isProjectBlast = rs.getInt(getColumnName(0, "BLASTTYPE")) == PROJECT_BLAST_SEARCH_TYPE;
			// Any blastType other than 1 asks for a non-project result.
			if (isProjectBlast == (blastType == 1))
				return rs;
		}
		// null is returned when no row of the wanted kind exists; callers turn this into -1.
		return null;
	}

	/**
	 * The cross homologous sequences of a BLAST result, each with its number (HSEQNO, its place
	 * in the result) and its percent identity (IDENTITY).
	 */
	public ResultSet getHSeqNoIdentity(int blastId) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_CHOMO_QRY");
		HashMap reps = new HashMap();
		reps.put("#BLASTID#", blastId + "");
		// The caller gets the open result set, not yet moved to a row, and must step through it.
		return PAppDataBase.getDatabase().executeQuery(PAppDataBase.getQueryManager().getQuery(query, reps));
	}

	/**
	 * Sets the percent identity of a cross homologous sequence of a BLAST result.
	 *
	 * @param blastId the BLAST result
	 * @param hSeqNo the number of the sequence in the result (HSEQNO)
	 * @param identity the percent identity
	 */
	public void UpdateCrossHomologySeqParams(int blastId, int hSeqNo, int identity) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHOMO_IDENTITY_QRY");
			PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
			// The int identity is stored through setFloat, so 87 is written as 87.0.
			pStmt.setFloat(1, identity);
			pStmt.setInt(2, blastId);
			pStmt.setInt(3, hSeqNo);
			pStmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same lookup as getBlastIdForSeqNoAndMode(int), but the id column is resolved with table
	 * index 5.
	 */
	public int getBlastIdForSeqNoAndDesktopBlast(int seqNo) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_MODE_SEQBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", seqNo + "");
		if (PApplication.APP_INDEX != IAppParameters.BD_APP_INDEX)
			reps.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		if (rs.next()) {
			blastId = rs.getInt(getColumnName(5, "BLASTID"));
		}
		return blastId;
	}

	/**
	 * Gets the Blast ID for the specified Primer Pair No.
	 * 
	 * @param itsSeqNo
	 *            Sequence Number for which Blast ID is required.
	 * @param itsMode
	 *            Mode In which the Blast Result is retrieved.
	 * @param itsBlastFor
	 *            For which the Blast Result is retrieved.
	 * @param itsPrimerPairNo
	 *            Primer Pair No for which Blast ID is required.
	 * @throws Exception
	 *             Throws all Exceptions.
	 * @return Blast ID for the corresponding Primer Pair.
	 */
	protected int getBlastIdForPrimer(int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", itsSeqNo + "");
		reps.put("#BLASTFOR#", itsBlastFor + "");
		reps.put("#MODE#", itsMode + "");
		reps.put("#PRIMERPAIRNO#", itsPrimerPairNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				// The id is read by the literal column name, not through getColumnName.
				blastId = rs.getInt("BLASTID");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		// -1 when no row is found or the query throws, since the exception is printed here.
		return blastId;
	}

	/**
	 * Id of a mux result, found by sequence, mode, target, primer pair, group and set; -1 when
	 * none exists or the query fails.
	 */
	protected int getMuxBlastIdForPrimer(int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo, int grpNo, int setNo) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_MUXPRIMERBLASTINFO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", itsSeqNo + "");
		reps.put("#BLASTFOR#", itsBlastFor + "");
		reps.put("#MODE#", itsMode + "");
		reps.put("#PRIMERPAIRNO#", itsPrimerPairNo + "");
		reps.put("#MUXGROUPNO#", grpNo + "");
		reps.put("#MUXSETNO#", setNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				blastId = rs.getInt("BLASTID");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return blastId;
	}

	/**
	 * Primer result id without a mode; the first matching row of any mode wins.
	 */
	protected int getBlastIdForPrimer(int itsSeqNo, int itsBlastFor, int itsPrimerPairNo) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_ON_SEQNO_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", itsSeqNo + "");
		reps.put("#BLASTFOR#", itsBlastFor + "");
		reps.put("#PRIMERPAIRNO#", itsPrimerPairNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				blastId = rs.getInt("BLASTID");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return blastId;
	}

	/**
	 * All primer result ids of a sequence in one mode, for any target or primer pair; an empty
	 * list when there are none.
	 */
	protected List getBlastIdsForPrimer(int itsSeqNo, int itsMode) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_ONMODE_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", itsSeqNo + "");
		reps.put("#MODE#", itsMode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		List blastIds = new ArrayList();
		while (rs.next()) {
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
			blastIds.add(new Integer(blastId));

		}

		return blastIds;
	}

	/**
	 * The new id is one more than the number in the first column of the query's first row, or 1
	 * when the query gives no row. Because the id is read and not reserved, add() holds this
	 * module's lock across this read and the inserts that use it.
	 */
	protected int getNextBlastId() throws Exception {
		String qry = "";
		qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_COLCOUNT_QRY");
		PAppDataBase.getDatabase().executeUpdate(qry);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
		int blastID = 0;
		if (rs.next()) {
			blastID = rs.getInt(1);
		}
		// For example, a first column of 41 gives id 42.
		return (blastID + 1);
	}

	/**
	 * Stores the cross homology status of a sequence in one mode, with the old row deleted first
	 * so one row remains per sequence and mode.
	 */
	public void addCHomologyStatus(int seqNo, int mode, int status) {
		int blastId = -1;
		String query = "";

		deleteCHomologyStatus(seqNo, mode);

		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_CHOMO_STATUS_QRY");
		PreparedStatement ps = null;
		try {
			ps = PAppDataBase.getDatabase().getPreparedStatement(query);
			ps.setInt(1, seqNo);
			ps.setInt(2, mode);
			ps.setInt(3, status);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The insert runs even when preparing it raised the exception printed above.
		PAppDataBase.getDatabase().executeUpdate(ps);
	}

	/**
	 * Removes the status row of one sequence and mode.
	 */
	public void deleteCHomologyStatus(int seqNo, int mode) {

		int blastId = -1;
		String query = "";

		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_CHOMO_STATUS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#MODE#", mode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().execute(query);
	}

	/**
	 * Removes the status rows of a sequence in every mode.
	 */
	public void deleteCHomologyStatus(int seqNo) {

		int blastId = -1;
		String query = "";

		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_CHOMO_STATUS_ON_SEQNO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().execute(query);
	}

	/**
	 * seqNos is a comma list of numbers, as built by delete(List), placed into the query as text.
	 */
	public void deleteCHomologyStatus(String seqNos) {

		String query = "";

		query = "";
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_CHOMO_STATUS_ON_MULTIPLE_SEQNO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNos + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().execute(query);
	}

	/**
	 * Reads the status of a sequence in one mode: true only for a stored 1. No row, a query error
	 * or any other value gives false.
	 */
	public boolean getCHomologyStatus(int seqNo, int mode) {
		String query = "";

		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_CHOMO_STATUS_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#MODE#", mode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);

		int status = -1;
		try {
			if (rs.next()) {
				status = rs.getInt(getColumnName(CHOMOLOGY_STATUS_TBL_INDEX, "CHOMOLOGYSTATUS"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (status == 1)
			return true;
		else
			return false;

	}

	protected void addCHomologyResult(BlastResult blast, int blastId) throws SQLException {
		List cHomoList = blast.getCHomologyList();
		int cHomoLen = cHomoList.size();
		String query = "";
		PreparedStatement pStmt2 = null;
		CHomologySeq cHomoSeq = null;
		// Each sequence is stored with its 0-based place in the list, the position that the update
		// methods and UpdateCrossHomologySeqParams use to find the row again; an empty list stores
		// nothing.
		for (int i = 0; i < cHomoLen; i++) {
			cHomoSeq = (CHomologySeq) cHomoList.get(i);
			// A new statement is prepared for every sequence.
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_CHOMO_PROPS_QRY");
			pStmt2 = PAppDataBase.getDatabase().getPreparedStatement(query);
			pStmt2.setInt(1, blastId);
			pStmt2.setInt(2, i);
			setQueryParam(pStmt2, cHomoSeq);
			PAppDataBase.getDatabase().executeUpdate(pStmt2);
		}
	}

	protected void addSeqBlastInfo(BlastResult blast, int blastId) throws SQLException {
		String query = "";

		// The methyl TaqMan insert has an eighth parameter for the strand type, and the other
		// insert has seven.
		if (blast.getMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_METHYLTAQMAN_SEQBLASTINFO_QRY");
		} else {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_SEQBLASTINFO_QRY");
		}
		PreparedStatement ps = null;
		ps = PAppDataBase.getDatabase().getPreparedStatement(query);
		ps.setInt(1, blast.getSeqNo());
		ps.setInt(2, blast.getAlignmentType());
		ps.setInt(3, blastId);
		ps.setString(4, blast.getGenome());
		ps.setString(5, blast.getDataBase());
		ps.setInt(6, blast.getBlastType());
		ps.setInt(7, blast.getMode());
		// The strand is set only for the methyl insert, whose query has that extra parameter.
		if (blast.getMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			ps.setInt(8, blast.getBlastStrandType());
		}

		PAppDataBase.getDatabase().executeUpdate(ps);
	}

	/**
	 * Writes the primer info row that ties the blast id to sequence, primer pair, mode and target.
	 */
	protected void addPrimerBlastInfo(BlastResult blast, int blastId) throws SQLException {
		String query = "";

		if (blast.getMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_METHYLTAQMAN_PRIMERBLASTINFO_QRY");
		} else {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PRIMERBLASTINFO_QRY");
		}
		PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
		pStmt.setInt(1, blast.getSeqNo());
		pStmt.setInt(2, blast.getPPairNo());
		pStmt.setInt(3, blast.getMode());
		pStmt.setInt(4, blast.getBlastFor());
		pStmt.setInt(5, blastId);

		pStmt.setString(6, blast.getGenome());
		pStmt.setString(7, blast.getDataBase());
		pStmt.setInt(8, blast.getBlastType());
		// As in addSeqBlastInfo, only the methyl query gets the strand type, here as parameter 9.
		if (blast.getMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			pStmt.setInt(9, blast.getBlastStrandType());
		}

		PAppDataBase.getDatabase().executeUpdate(pStmt);
	}

	/**
	 * Mux info row: the primer keys plus group number (9) and set number (10).
	 */
	protected void addMuxPrimerBlastInfo(BlastResult blast, int blastId) throws SQLException {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_MUXPRIMERBLASTINFO_QRY");
		PreparedStatement pStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
		pStmt.setInt(1, blast.getSeqNo());
		pStmt.setInt(2, blast.getPPairNo());
		pStmt.setInt(3, blast.getMode());
		pStmt.setInt(4, blast.getBlastFor());
		pStmt.setInt(5, blastId);

		pStmt.setString(6, blast.getGenome());
		pStmt.setString(7, blast.getDataBase());
		pStmt.setInt(8, blast.getBlastType());
		pStmt.setInt(9, blast.getGrpNo());
		pStmt.setInt(10, blast.getSetNo());

		PAppDataBase.getDatabase().executeUpdate(pStmt);
	}

	/**
	 * Adds blast result page into data base.
	 * 
	 * @param blast
	 * @param blastId
	 * @throws SQLException
	 */
	protected void addBlastResult(BlastResult blast, int blastId) throws SQLException {
		String query = "";
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PAGESRC_QRY");
		PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(query);
		ps.setInt(1, blastId);
		// The page source is stored as text by calling toString on it.
		ps.setString(2, blast.getResultPageSrc().toString());
		PAppDataBase.getDatabase().executeUpdate(ps);
	}

	/**
	 * Deletes the blast information of the given Blast-Id(s) from the table of
	 * the given query.
	 * 
	 * @param queryName
	 *            Query to be executed for the corresponding Table.
	 * @param blastId
	 *            Blast ID for which the Blast information are to be deleted.
	 * @throws SQLException
	 *             Throws SQLExceptions.
	 */
	public void deleteOnBlastId(String queryName, String blastId) throws SQLException {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, queryName);
		HashMap map = new HashMap();
		// blastId is text, so it may be one id or a comma list of ids as built by the delete
		// methods.
		map.put("#BLASTID#", blastId);
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * Ids of every result stored for a mux group, in whatever type the driver returns for the
	 * column.
	 */
	public List getBlastIDForMuxGroup(int grpNo) {
		List blastIDs = null;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLSASTIDFORMUXGROUP_QRY");
		HashMap map = new HashMap();
		map.put("#MUXGROUPNO#", grpNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		blastIDs = new ArrayList();
		try {
			while (rs.next()) {
				// The id is read with getObject, so the list holds the driver's objects and not
				// ints.
				blastIDs.add(rs.getObject("BLASTID"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return blastIDs;
	}

	/**  
	 * Deletes the complete blast information for Seq Number.
	 * The application mode is only applied when the application index is not 1.
	 *
	 * @param itsSeqNo Sequence Number for which the blast information are
	 * to be deleted.
	 */
	protected void deleteCompleteSeqBlastInfo(int itsSeqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SEQBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", itsSeqNo + "");
		// Outside the BD application only the row of the current mode is removed.
		if (PApplication.APP_INDEX != IAppParameters.BD_APP_INDEX)
			map.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * The strand value is placed at #MODE#. The sequence info rows are removed first, then the
	 * result pages of the ids that getMethylBlastIdsForStrand finds for the same sequence and
	 * value.
	 */
	public void deleteMethylStrandBlastInfo(int itsSeqNo, int strand) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_METHYL_SEQBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", itsSeqNo + "");
		map.put("#MODE#", strand + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
		try {
			// The tuple is passed with its parentheses, unlike the id lists built in the other
			// delete methods.
			String blastIds = CommonUtils.formatAsTuple(getMethylBlastIdsForStrand(itsSeqNo, strand));
			deleteOnBlastId("DELETE_BLASTRESULT_QRY", blastIds);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Gets the methyl Blast IDs for a given Sequence Number and mode.
	 * 
	 * @param itsSeqNo
	 *            Sequence Number for which Blast IDs are required.
	 * @param itsMode
	 *            Mode for which Blast IDs are required.
	 * @throws Exception
	 *             Throws all Exceptions.
	 * @return Blast IDs corresponding to the given Sequence Number and mode.
	 */
	protected List getMethylBlastIdsForStrand(int itsSeqNo, int itsMode) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_METHYLBLASTINFO_ONMODE_QRY");
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", itsSeqNo + "");
		reps.put("#MODE#", itsMode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		List blastIds = new ArrayList();
		while (rs.next()) {
			blastId = rs.getInt(getColumnName(0, "BLASTID"));
			blastIds.add(new Integer(blastId));

		}

		return blastIds;
	}

	/**  
	 * Deletes the complete methyl blast information for Seq Number and the
	 * strand type of the blast result.
	 * The application mode is only applied when the application index is not 1.
	 *
	 * @param blastResult
	 * @param seqNo Sequence Number for which the blast information are
	 * to be deleted.
	 */
	protected void deleteMethylCompleteSeqBlastInfo(BlastResult blastResult, int seqNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_METHYLTAQMAN_SEQBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		// The strand type comes from the blast result being stored, so only that strand's row is
		// removed.
		map.put("#SEQSTRANDTYPE#", blastResult.getBlastStrandType() + "");
		if (PApplication.APP_INDEX != IAppParameters.BD_APP_INDEX)
			map.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/** 
	 * Deletes the Primer Blast Information for the Corresponding Sequence 
	 * Number, Mode, Blast For and Primer Pair No.
	 *
	 * @param itsSeqNo Sequence Number for which blast Information to be deleted.
	 * @param itsMode  App mode for which data to be delete. 
	 * @param itsBlastFor Blast for identifying which blast data to be deleted.
	 * @param itsPrimerPairNo Primer Pair No for which blast data to be deleted.
	 */
	protected void deletePrimerBlastInfo(int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PRIMERBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", itsSeqNo + "");
		map.put("#BLASTFOR#", itsBlastFor + "");
		map.put("#MODE#", itsMode + "");
		map.put("#PRIMERPAIRNO#", itsPrimerPairNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/** 
	 * Deletes the methyl Primer Blast Information for the Corresponding Sequence 
	 * Number, Mode, Blast For, Primer Pair No and strand type.
	 *
	 * @param itsSeqNo Sequence Number for which blast Information to be deleted.
	 * @param itsMode  App mode for which data to be delete. 
	 * @param itsBlastFor Blast for identifying which blast data to be deleted.
	 * @param itsPrimerPairNo Primer Pair No for which blast data to be deleted.
	 * @param seqStrainType Strand type for which blast data to be deleted.
	 */
	protected void deleteMethylPrimerBlastInfo(int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo, int seqStrainType) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_METHYL_PRIMERBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", itsSeqNo + "");
		map.put("#BLASTFOR#", itsBlastFor + "");
		map.put("#MODE#", itsMode + "");
		map.put("#PRIMERPAIRNO#", itsPrimerPairNo + "");
		map.put("#SEQSTRANDTYPE#", seqStrainType + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * Removes the mux info row matching all six keys.
	 */
	protected void deleteMuxPrimerBlastInfo(int itsSeqNo, int itsMode, int itsBlastFor, int itsPrimerPairNo, int grpNo, int setNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MUXPRIMERBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", itsSeqNo + "");
		map.put("#BLASTFOR#", itsBlastFor + "");
		map.put("#MODE#", itsMode + "");
		map.put("#PRIMERPAIRNO#", itsPrimerPairNo + "");
		map.put("#MUXGROUPNO#", grpNo + "");
		map.put("#MUXSETNO#", setNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * Ids from both the sequence and primer tables in any mode, merged through a set so an id
	 * found by both queries appears once.
	 */
	protected List getBlastResultOnSeqNo(int seqNo) throws SQLException {
		Set blastIds = getBlastResultOnSeqNo(PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTID_FOR_SEQ_ON_SEQNO_QRY"), seqNo);
		// The query text is taken fresh from the manager and its #SEQNO# is replaced in the helper
		// below.
		blastIds.addAll(getBlastResultOnSeqNo(PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTID_FOR_PRI_ON_SEQNO_QRY"), seqNo));
		return new ArrayList(blastIds);
	}

	/**
	 * For a comma list of sequence numbers: sequence table ids limited to the current mode, plus
	 * primer table ids in any mode, with no repeats.
	 */
	protected List getBlastResultOnSeqNo(String seqNos) throws SQLException {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTID_FOR_SEQ_ON_SEQNO_AND_MODE_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNos);
		// This overload always uses the current mode and does not check the application index.
		map.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		Set blastIds = new HashSet();
		int id = -1;
		while (rs.next()) {
			id = rs.getInt(getColumnName(0, "BLASTID"));
			blastIds.add(new Integer(id));
		}
		// The primer table query gets only #SEQNO#, so primer results of every mode are included.
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLASTID_FOR_PRI_ON_SEQNO_QRY");
		map = new HashMap();
		map.put("#SEQNO#", seqNos);
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		rs = PAppDataBase.getDatabase().executeQuery(query);
		while (rs.next()) {
			id = rs.getInt(getColumnName(0, "BLASTID"));
			blastIds.add(new Integer(id));
		}

		return new ArrayList(blastIds);
	}

	/**
	 * Runs the given query text with #SEQNO# replaced and collects the distinct ids.
	 */
	protected Set getBlastResultOnSeqNo(String query, int seqNo) throws SQLException {
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		Set blastIds = new HashSet();
		int id = -1;
		while (rs.next()) {
			id = rs.getInt(getColumnName(0, "BLASTID"));
			blastIds.add(new Integer(id));
		}
		return blastIds;
	}

	/**
	 * Like the helper above, but also fills #MODE# with the current mode.
	 */
	protected Set getBlastResultOnSeqNoAndMode(String query, int seqNo) throws SQLException {
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#MODE#", PApplication.itsSeqModule.getAppMode() + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		Set blastIds = new HashSet();
		int id = -1;
		while (rs.next()) {
			id = rs.getInt(getColumnName(0, "BLASTID"));
			blastIds.add(new Integer(id));
		}
		return blastIds;
	}

	/**
	 * Gets the Blast ID for a Sequence or a Primer, if available .
	 * 
	 * @param itsSeqNo
	 *            Sequence Number for which Blast ID is required.
	 * @param itsMode
	 *            Mode In which the Blast Result is retrieved.
	 * @param itsBlastFor
	 *            For which the Blast Result is retrieved.
	 * @param pPairNo
	 *            Primer Pair No for which Blast ID is required.
	 * @throws Exception
	 *             Throws all Exceptions.
	 * @return Blast results availability status.
	 */

	public boolean isBlastResultAvailable(int itsSeqNo, int itsMode, int itsBlastFor, int pPairNo) throws Exception {
		int blastId = -1;
		// For a complete sequence the mode is not used and the first result of any mode counts.
		if (itsBlastFor == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
			blastId = getBlastIdForSeq(itsSeqNo);
		} else {
			blastId = getBlastIdForPrimer(itsSeqNo, itsMode, itsBlastFor, pPairNo);
		}

		// Available means an id was found; -1 means none.
		if (blastId == -1)
			return false;
		return true;
	}

	/**
	 * Removes the primer info rows of a sequence, mode and target for every primer pair.
	 */
	public void delete(int itsSeqNo, int itsMode, int itsBlastFor) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PRIMERBLASTINFO_BLASTFOR_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", itsSeqNo + "");
		map.put("#BLASTFOR#", itsBlastFor + "");
		map.put("#MODE#", itsMode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * Builds the table rows for one sequence, for any mode including methyl TaqMan. rows[0] is the
	 * primer pair number for the first target set and the later non-negative entries for the
	 * second set, so rows must have at least one element. Methyl rows carry strand-specific labels
	 * and end with the strand type as an extra column.
	 */
	public Vector getDataVector(int itsSeqNo, int itsMode, int[] rows) {
		Vector dataVec = new Vector();
		String[] colNames = {

		getColumnName(4, "GENOME"), getColumnName(4, "DATABASE") };
		String[] seqPrimerProbeInfo = { MenuBundle.getValue("SEQ_BLAST_ROW_HEADER"),// 0
				MenuBundle.getValue("AMPLICON_BLAST_ROW_HEADER"),// 1
				MenuBundle.getValue("PRIMERPAIR_BLAST_ROW_HEADER"),// 2
				MenuBundle.getValue("PROBE_BLAST_ROW_HEADER")// 3
		};

		// Strand labels for the complete-sequence rows in methyl mode, by strand type.
		String[] seqMethylPrimerProbeInfo = {

				MenuBundle.getValue("M_SENSE"),// 2
				MenuBundle.getValue("M_ANTI_SENSE"),// 3
				MenuBundle.getValue("UM_SENSE"),// 22
				MenuBundle.getValue("UM_ANTI_SENSE"),// 33
				MenuBundle.getValue("UT_SENSE"),// 222
				MenuBundle.getValue("UT_ANTI_SENSE"),// 333

		};
		// Strand labels for methyl primer pair rows; the amplicon and probe arrays below follow
		// the same order.
		String[] methylPrimerRowHeaders = {

		MenuBundle.getValue("METHYL_SENSE_STRAND_PRIMERPAIR_ROW_HEADER"),

				MenuBundle.getValue("METHYL_ANTI_SENSE_STRAND_PRIMERPAIR_ROW_HEADER"),
				MenuBundle.getValue("UNMETHYL_SENSE_STRAND_PRIMERPAIR_ROW_HEADER"),
				MenuBundle.getValue("UNMETHYL_ANTI_SENSE_STRAND_PRIMERPAIR_ROW_HEADER"),
				MenuBundle.getValue("UNTREATED_SENSE_STRAND_PRIMERPAIR_ROW_HEADER"),
				MenuBundle.getValue("UNTREATED_ANTI_SENSE_STRAND_PRIMERPAIR_ROW_HEADER"),

		};
		String[] methylAmpliconRowHeaders = {

		MenuBundle.getValue("METHYL_SENSE_STRAND_AMPLICON_ROW_HEADER"),

				MenuBundle.getValue("METHYL_ANTI_SENSE_STRAND_AMPLICON_ROW_HEADER"),
				MenuBundle.getValue("UNMETHYL_SENSE_STRAND_AMPLICON_ROW_HEADER"),
				MenuBundle.getValue("UNMETHYL_ANTI_SENSE_STRAND_AMPLICON_ROW_HEADER"),
				MenuBundle.getValue("UNTREATED_SENSE_STRAND_AMPLICON_ROW_HEADER"),
				MenuBundle.getValue("UNTREATED_ANTI_SENSE_STRAND_AMPLICON_ROW_HEADER")

		};
		String[] methylProbeRowHeaders = {

		MenuBundle.getValue("METHYL_SENSE_STRAND_PROBE_ROW_HEADER"),

				MenuBundle.getValue("METHYL_ANTI_SENSE_STRAND_PROBE_ROW_HEADER"),
				MenuBundle.getValue("UNMETHYL_SENSE_STRAND_PROBE_ROW_HEADER"),
				MenuBundle.getValue("UNMETHYL_ANTI_SENSE_STRAND_PROBE_ROW_HEADER"),
				MenuBundle.getValue("UNTREATED_SENSE_STRAND_PROBE_ROW_HEADER"),
				MenuBundle.getValue("UNTREATED_ANTI_SENSE_STRAND_PROBE_ROW_HEADER")

		};

		// The methyl query returns one row per strand of the sequence; the other query returns the
		// sequence rows.
		String query = "";
		if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_METHYLTAQMAN_SEQBLASTINFO_QRY");
		} else
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SEQBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", itsSeqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			Vector tempVec = null;
			String label = "";
			while (rs.next()) {
				tempVec = new Vector();
				// In methyl mode the label comes from the strand type of the row.
				if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
					label = null;

					// The strand type is read as text and parsed; a value that is not a number
					// throws, ends the loop, and leaves only the rows added so far.
					if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.SENSE_STRAND) {
						label = seqMethylPrimerProbeInfo[0];
					} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.ANTISENSE_STRAND) {
						label = seqMethylPrimerProbeInfo[1];
					} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_SENSE_STRAND) {
						label = seqMethylPrimerProbeInfo[2];
					} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_ANTI_SENSE_STRAND) {
						label = seqMethylPrimerProbeInfo[3];
					} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_SENSE_STRAND) {
						label = seqMethylPrimerProbeInfo[4];
					} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_ANTI_SENSE_STRAND) {
						label = seqMethylPrimerProbeInfo[5];
					}
					// Unknown strand types get no label
					if (label != null)
						tempVec.add(label);
				} else
					tempVec.add(seqPrimerProbeInfo[0]);

				// Genome and database follow the label.
				for (int i = 0; i < colNames.length; i++) {
					tempVec.add(CommonUtils.formatValue(rs.getObject(colNames[i])));
				}

				tempVec.add("Complete");
				tempVec.add("100");
				tempVec.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");
				// Methyl rows end with the strand type, one column more than the other rows.
				if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {

					tempVec.add(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE")));

				}
				dataVec.add(tempVec);
			}

			query = "";
			if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_METHYL_PRIMERBLASTINFO_QRY");
			} else
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");
			map = new HashMap();
			map.put("#SEQNO#", itsSeqNo + "");
			map.put("#BLASTFOR#", "101, 102, 104, 105, 106");
			map.put("#MODE#", itsMode + "");
			query = PAppDataBase.getQueryManager().getQuery(query, map);

			// The list starts with -99 so it is never empty; rows {3, 5, -1, 7} give "-99, 5, 7",
			// with negative entries left out.
			String strandB_PPNos = "-99";
			// Starts at 1 because rows[0] belongs to the first target set.
			for (int i = 1; i < rows.length; i++) {
				if (rows[i] >= 0) {
					strandB_PPNos += ", " + rows[i];
				}
			}
			if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_METHYL_OLIGO_BLASTINFO_QRY");
			} else
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_OLIGO_BLASTINFO_QRY");

			map = new HashMap();
			map.put("#SEQNO#", itsSeqNo + "");
			map.put("#MODE#", itsMode + "");
			// The first set is matched only with primer pair rows[0]; for rows {3, ...} the text
			// is "( 3 )".
			map.put("#BLASTFORSETA#", "( 101,102 )");
			map.put("#PPNOS_STRA#", "( " + rows[0] + " )");
			map.put("#BLASTFORSETB#", "( 104,105,106,107,109 )");
			// The second set is matched with every primer pair collected in strandB_PPNos.
			map.put("#PPNOS_STRB#", "( " + strandB_PPNos + " )");
			String query1 = PAppDataBase.getQueryManager().getQuery(query, map);
			rs = PAppDataBase.getDatabase().executeQuery(query1);
			boolean probeTagSeparated = true;
			String itsLabel = "";
			// The row vector is renewed after each added row, so a skipped probe row leaves it
			// empty for the next one.
			tempVec = new Vector();
			int forVal = IBlastDataModel.BLAST_COMPLETE_SEQUENCE;
			while (rs.next()) {

				forVal = rs.getInt(getColumnName(5, "BLASTFOR"));
				itsLabel = "";
				switch (forVal) {
				case IBlastDataModel.BLAST_AMPLICON:
					// Amplicon rows in methyl mode take the strand label; an unknown strand type
					// leaves the label empty.
					if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {

						if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.SENSE_STRAND) {
							itsLabel = methylAmpliconRowHeaders[0];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.ANTISENSE_STRAND) {
							itsLabel = methylAmpliconRowHeaders[1];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_SENSE_STRAND) {
							itsLabel = methylAmpliconRowHeaders[2];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_ANTI_SENSE_STRAND) {
							itsLabel = methylAmpliconRowHeaders[3];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_SENSE_STRAND) {
							itsLabel = methylAmpliconRowHeaders[4];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_ANTI_SENSE_STRAND) {
							itsLabel = methylAmpliconRowHeaders[5];
						}
					} else
						itsLabel = seqPrimerProbeInfo[1];
					break;
				case IBlastDataModel.BLAST_PRIMER_PAIR:
					if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {

						if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.SENSE_STRAND) {
							itsLabel = methylPrimerRowHeaders[0];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.ANTISENSE_STRAND) {
							itsLabel = methylPrimerRowHeaders[1];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_SENSE_STRAND) {
							itsLabel = methylPrimerRowHeaders[2];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_ANTI_SENSE_STRAND) {
							itsLabel = methylPrimerRowHeaders[3];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_SENSE_STRAND) {
							itsLabel = methylPrimerRowHeaders[4];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_ANTI_SENSE_STRAND) {
							itsLabel = methylPrimerRowHeaders[5];
						}
					} else
						itsLabel = seqPrimerProbeInfo[2];
					break;
				// Beacon, TaqMan and FRET probes share the probe label in every mode, so only the
				// first of them is listed.
				case IBlastDataModel.BLAST_BEACON_PROBE:
				case IBlastDataModel.BLAST_TAQMAN_PROBE:
				case IBlastDataModel.BLAST_FRET_PROBE:
					itsLabel = seqPrimerProbeInfo[3];
					break;
				// A MethyLight probe in methyl mode gets a strand label and so does not count as
				// the probe label; each such row is added by the second test.
				case IBlastDataModel.BLAST_METHYLIGHT_PROBE:
					if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {

						if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.SENSE_STRAND) {
							itsLabel = methylProbeRowHeaders[0];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.ANTISENSE_STRAND) {
							itsLabel = methylProbeRowHeaders[1];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_SENSE_STRAND) {
							itsLabel = methylProbeRowHeaders[2];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UM_ANTI_SENSE_STRAND) {
							itsLabel = methylProbeRowHeaders[3];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_SENSE_STRAND) {
							itsLabel = methylProbeRowHeaders[4];
						} else if (Integer.parseInt(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE"))) == IAppParameters.UT_ANTI_SENSE_STRAND) {
							itsLabel = methylProbeRowHeaders[5];
						}
					} else
						itsLabel = seqPrimerProbeInfo[3];
					break;
				case IBlastDataModel.BLAST_SCORPION_PROBE:
					itsLabel = seqPrimerProbeInfo[3];
					break;
				}

				// As in the other getDataVector, only the first row labelled as probe is added.
				if (itsLabel.equals(seqPrimerProbeInfo[3]) && probeTagSeparated) {
					probeTagSeparated = false;
					tempVec.add(itsLabel);

					for (int i = 0; i < colNames.length; i++) {
						tempVec.add(CommonUtils.formatValue(rs.getObject(colNames[i])));
					}

					tempVec.add("Complete");
					tempVec.add(forVal + "");

					tempVec.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");

					if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {

						tempVec.add(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE")));

					}
					dataVec.add(tempVec);
					tempVec = new Vector();

				}

				// Every row not labelled as probe is added, including rows with an empty label.
				if (!itsLabel.equals(seqPrimerProbeInfo[3])) {

					tempVec.add(itsLabel);

					for (int i = 0; i < colNames.length; i++) {
						tempVec.add(CommonUtils.formatValue(rs.getObject(colNames[i])));
					}

					tempVec.add("Complete");
					tempVec.add(forVal + "");

					tempVec.add(rs.getInt(getColumnName(5, "BLASTGROUP")) + "");

					if (itsMode == IAppParameters.METHYLIGHT_TAQMAN_MODE) {

						tempVec.add(CommonUtils.formatValue(rs.getObject("SEQSTRANDTYPE")));

					}
					dataVec.add(tempVec);
					tempVec = new Vector();

				}

			}

		} catch (Exception e) {
			// Any failure ends the build; the rows made so far are still returned.
			e.printStackTrace();
		}

		return dataVec;
	}

	/**
	 * Strand types of the methyl results of a sequence, one Integer per row, in the order the
	 * query returns them.
	 */
	public Vector getMethylDataVector(int seqNo) {
		String query = "";
		Vector methylStrands = new Vector();
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_METHYLTAQMAN_SEQBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			int seqStrandType = 0;
			while (rs.next()) {
				seqStrandType = rs.getInt("SEQSTRANDTYPE");
				methylStrands.add(new Integer(seqStrandType));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return methylStrands;
	}

	// Collects the blast rows of a mux group and set
	public Vector getMuxDataVector(int grpNo, int setNo, int itsMode) {

		// Labels for mux rows; this array has no sequence header, so the indexes differ from the
		// other tables.
		String[] seqPrimerProbeInfo = {
				MenuBundle.getValue("AMPLICON_BLAST_ROW_HEADER"),// 0
				MenuBundle.getValue("PRIMERPAIR_BLAST_ROW_HEADER"),// 1
				MenuBundle.getValue("PROBE_BLAST_ROW_HEADER")// 2
		};

		Vector vec = new Vector();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MUXBLASTINFO_QRY");
		HashMap map = new HashMap();
		map.put("#MODE#", itsMode + "");
		map.put("#MUXGROUPNO#", grpNo + "");
		map.put("#MUXSETNO#", setNo + "");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		// Sequence number of the last listed probe row; non-probe rows do not change it.
		int preSeqNo = -1;
		try {
			while (rs.next()) {
				// Each row: accession number, label, genome, database, blast group, target, blast
				// id and sequence number, with the numbers formatted by CommonUtils.
				if (rs.getInt("BLASTFOR") == IBlastDataModel.BLAST_PROBE) {
					// Consecutive probe rows of the same sequence are listed once
					if (preSeqNo != rs.getInt("SEQNO")) {
						Vector tempVec = new Vector();
						tempVec.add(rs.getString("ACCNNO"));
						int seqNo = rs.getInt("SEQNO");

						// Only probe rows update this value, so probe rows of the same sequence
						// with non-probe rows between them are still listed once.
						preSeqNo = seqNo;


						int blastFor = rs.getInt("BLASTFOR");
						String itsLabel = "";

						switch (blastFor) {
						case IBlastDataModel.BLAST_AMPLICON:
							itsLabel = seqPrimerProbeInfo[0];
							break;
						case IBlastDataModel.BLAST_PRIMER_PAIR:
							itsLabel = seqPrimerProbeInfo[1];
							break;
						case IBlastDataModel.BLAST_PROBE:
							itsLabel = seqPrimerProbeInfo[2];
							break;
						}
						tempVec.add(itsLabel);
						// The blast id is listed so that a row can be opened later with
						// getMethylBlastResultPg or a similar lookup by id.
						int blastId = rs.getInt("BLASTID");
						tempVec.add(rs.getString("GENOME"));
						tempVec.add(rs.getString("DATABASE"));
						tempVec.add(CommonUtils.formatInt(rs.getInt("BLASTGROUP")));
						tempVec.add(CommonUtils.formatInt(blastFor));
						tempVec.add(CommonUtils.formatInt(blastId));
						tempVec.add(CommonUtils.formatInt(seqNo));
						vec.add(tempVec);
					}
				} else {
					// Non-probe rows are always listed, one per row returned.
					Vector tempVec = new Vector();
					tempVec.add(rs.getString("ACCNNO"));
					int seqNo = rs.getInt("SEQNO");

					int blastFor = rs.getInt("BLASTFOR");
					String itsLabel = "";

					switch (blastFor) {
					case IBlastDataModel.BLAST_AMPLICON:
						itsLabel = seqPrimerProbeInfo[0];
						break;
					case IBlastDataModel.BLAST_PRIMER_PAIR:
						itsLabel = seqPrimerProbeInfo[1];
						break;
					case IBlastDataModel.BLAST_PROBE:
						itsLabel = seqPrimerProbeInfo[2];
						break;
					}
					tempVec.add(itsLabel);
					int blastId = rs.getInt("BLASTID");
					tempVec.add(rs.getString("GENOME"));
					tempVec.add(rs.getString("DATABASE"));
					tempVec.add(CommonUtils.formatInt(rs.getInt("BLASTGROUP")));
					tempVec.add(CommonUtils.formatInt(blastFor));
					tempVec.add(CommonUtils.formatInt(blastId));
					tempVec.add(CommonUtils.formatInt(seqNo));
					vec.add(tempVec);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vec;
	}

	/**
	 * Removes the info rows for a sequence and the given primer pair numbers, with mode "0" and
	 * target "104" fixed in the query.
	 */
	public void deleteBlastSnpInfo(int seqNo, String primerPairNo) {
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_BLAST_INFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		// primerPairNo is placed inside parentheses as text, so it may hold one number or a comma
		// list.
		map.put("#PPNOS_STR#", " ( " + primerPairNo + " ) ");
		map.put("#MODE#", "0");
		map.put("#BLASTFOR#", "104");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().execute(query);

	}

	/**
	 * Tells whether any info row exists for the sequence and primer pairs, with the same fixed
	 * mode and target as deleteBlastSnpInfo.
	 */
	public boolean isBlastInfo(int seqNo, String primerPairNo) {

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BLAST_INFO_QRY");
		HashMap map = new HashMap();
		map.put("#SEQNO#", seqNo + "");
		map.put("#PPNOS_STR#", " ( " + primerPairNo + " ) ");
		map.put("#MODE#", "0");
		map.put("#BLASTFOR#", "104");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = null;
		try {
			rs = PAppDataBase.getDatabase().executeQuery(query);
			// True as soon as one row is found; a query error gives false.
			return (rs.next()) ? true : false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the id of the last row of the sequence, mode and target, or -1 when there is none;
	 * the ids gathered in the list are not returned.
	 */
	protected int getBlastIdForProbe(int itsSeqNo, int itsMode, int itsBlastFor) throws Exception {
		int blastId = -1;
		String query = "";
		query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_PRIMERBLASTINFO_QRY");

		List blastIds = new ArrayList();
		HashMap reps = new HashMap();
		reps.put("#SEQNO#", itsSeqNo + "");
		reps.put("#BLASTFOR#", itsBlastFor + "");
		reps.put("#MODE#", itsMode + "");
		query = PAppDataBase.getQueryManager().getQuery(query, reps);
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			while (rs.next()) {
				blastId = rs.getInt("BLASTID");
				blastIds.add(new Integer(blastId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With several rows, the id returned is the one read last.
		return blastId;
	}

	/**
	 * A pair of flags: element 0 is true when a methyl result of strand type 2 exists, element 1
	 * when one of strand type 3 exists.
	 */
	public boolean[] checkForBlastPerformed(int seqNo) {
		boolean[] blastInfo = new boolean[] { false, false };

		try {
			String query = PAppDataBase.getQueryManager().accessQuery(itsSectionName, "GET_METHYL_SEQBLASTINFO_QRY");
			HashMap reps = new HashMap();
			reps.put("#SEQNO#", seqNo + "");
			// The same stored query text is filled twice, once for each strand type.
			reps.put("#SEQSTRANDTYPE#", "2");
			String query1 = PAppDataBase.getQueryManager().getQuery(query, reps);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query1);
			if (rs.next()) {
				blastInfo[0] = true;
			}

			reps = new HashMap();
			reps.put("#SEQNO#", seqNo + "");
			// A fresh map is built for the second strand type and substituted into the unchanged
			// query text.
			reps.put("#SEQSTRANDTYPE#", "3");

			query1 = PAppDataBase.getQueryManager().getQuery(query, reps);

			rs = PAppDataBase.getDatabase().executeQuery(query1);
			if (rs.next()) {
				blastInfo[1] = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return blastInfo;

	}
}
