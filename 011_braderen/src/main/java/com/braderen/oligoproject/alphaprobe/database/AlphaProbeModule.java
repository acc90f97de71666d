/*
 * Stores and reads alpha probe results for one sequence number: probe property rows, tail rows,
 * probe groups and a search-error text. Query text comes from the query manager under the section
 * set in the constructor. It is either bound by position through prepared statements or filled by
 * replacing placeholders such as #SEQNO# in the text. Writing goes through addAlphProbe, whose
 * first step runs delete for the sequence before it inserts properties, tails and groups. Several
 * readers pick the group selected with the checked value 1 and turn its probe numbers into display
 * rows, copy text or objects, while the update methods move that checked flag between probes or
 * groups.
 */
package com.braderen.oligoproject.alphaprobe.database;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaProbeTail;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AlphaProbeModule extends AbstractOligoModule {
	/**
	 * Table index passed to getColumnName and getColNamesMap for the group table; index 0 is used
	 * for probe properties and 1 for the error table.
	 */
	public static final int GROUP_TBL_INDEX = 2;
	/**
	 * Table index for the tail table, used to read the repeat sequence and repeat count joined
	 * onto probe rows.
	 */
	public static final int TAIL_TBL_INDEX = 3;
	public AlphaProbeModule() {
		 // Every query lookup in this class uses this section name, so it must match the section
		 // holding the ADD_, GET_, UPDATE_ and DELETE_ queries.
		 this.itsSectionName ="ALPHAPROBES";
	}
	
	/**
	 * The order matters because add begins with delete, which also removes group and tail rows for
	 * the sequence. Inserting tails or groups before add would have them wiped straight away.
	 */
	public void addAlphProbe(int seqNo, List props, List tails, List arr3){
		this.add(props, seqNo);
		this.addProbeTail(seqNo, tails);
		this.addProbeGroup(seqNo, arr3);
	}
	
	@Override
	public void add(List alphaProbes, int seqNo) {
		// Clearing first makes add replace the sequence's data instead of appending to it; a
		// failure in delete is not caught here.
		this.delete(seqNo);
		try {
			for (int i = 0; i < alphaProbes.size(); i++) {
				AlphaProbe probe = (AlphaProbe) alphaProbes.get(i);
				// Parameters are positional: 1 is the sequence number, 2 the probe number, 3 to 19
				// come from setQueryParam and 20 to 22 are set below.
				int j = 1;
				String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
				PreparedStatement pstmt = PAppDataBase.getDatabase()
						.getPreparedStatement(queryStr);
				pstmt.setInt(j++, seqNo);
				pstmt.setInt(j++, probe.getProbeNo());
				setQueryParam(pstmt, probe);
				
				//setQueryParam fills parameters 3 to 19
				j = 20;
				//insert the tail phase taking from the probe
				pstmt.setInt(j++, probe.getTailPhase());
				pstmt.setInt(j++, probe.getChecked());
				pstmt.setString(j++, probe.getStatus());
				// Each probe is a separate insert; an exception stops the loop, leaving earlier
				// probes stored and later ones missing, and is passed on to the caller.
				pstmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Method to insert the alpha probe tail data.
	 * @param seqNo
	 * @param tails
	 */
	private void addProbeTail(int seqNo,List tails) {
		try {
			int j = 1;
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_TAIL_QRY");
			for (Iterator iter = tails.iterator(); iter.hasNext();) {
				AlphaProbeTail tail = (AlphaProbeTail) iter.next();
				PreparedStatement pstmt = PAppDataBase.getDatabase()
				.getPreparedStatement(queryStr);
				j = 1;
				pstmt.setInt(j++,seqNo);
				pstmt.setInt(j++,tail.getTailProbeType());
				pstmt.setString(j++,tail.getTailRepeatRegion());
				pstmt.setInt(j++,tail.getTailRepeateCount());
				pstmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Method to add the probe group data to the database.
	 * @param seqNo
	 * @param arrAlphaGroup
	 */
	private void addProbeGroup(int seqNo,List arrAlphaGroup) {
		try {
			int j = 1;
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_GROUP_QRY");
			int nGroupNo = 1;
			for (Iterator iter = arrAlphaGroup.iterator(); iter.hasNext();) {
				AlphaProbeGroup group = (AlphaProbeGroup) iter.next();
				
				PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
				j = 1;
				pstmt.setInt(j++,seqNo);
				pstmt.setInt(j++,nGroupNo++);
				// The probe and primer number sets are stored as objects, and the readers cast
				// them back to List with rs.getObject.
				pstmt.setObject(j++,group.getProbeIndexSet());
				pstmt.setObject(j++,group.getPrimerIndexSet());
                pstmt.setInt(j++, group.getSelPrimerIndex());
                pstmt.setInt(j++,group.getChecked());
                pstmt.executeUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Method to set the parameters into the query.
	 * @param pstmt
	 * @param probe1
	 */
	private void setQueryParam(PreparedStatement pstmt, Object probe1) {
		AlphaProbe probe = (AlphaProbe) probe1;
		int i = 3;
		try {
			pstmt.setInt(i++, probe.getType());
			pstmt.setInt(i++, probe.getProbeType());
			pstmt.setFloat(i++, probe.getRating());
			pstmt.setString(i++, probe.getBases());
			pstmt.setInt(i++, probe.getstartPos());
			pstmt.setInt(i++, probe.getLength());
			pstmt.setFloat(i++, probe.getTm());
			pstmt.setFloat(i++, probe.getGCPer());
			// The lower of the two hairpin ΔG values is kept: for -3.2 internal and -1.5 at the 3'
			// end, -3.2 is written to both columns.
			float hpdg = Math.min(probe.getHPDgIntr(), probe
					.getHPDg3End());
			//same valued column take two times
			pstmt.setFloat(i++, hpdg);
			pstmt.setFloat(i++, hpdg);
			
			// Bond counts take the larger of the two, so 4 internal and 6 at the 3' end store 6
			// twice.
			int hpBond = Math.max(probe.getHPBondIntr(), probe
					.getHPBond3End());
			pstmt.setInt(i++, hpBond);
			pstmt.setInt(i++, hpBond);
			
			float dimmerDg = Math.min(probe.getDimerDgIntr(), probe
					.getDimerDg3End());
			pstmt.setFloat(i++, dimmerDg);
			pstmt.setFloat(i++, dimmerDg);
			
			int dimerBond = Math.max(probe.getDimerBondIntr(), probe
					.getDimerBond3End());
			pstmt.setInt(i++, dimerBond);
			pstmt.setInt(i++, dimerBond);
			
			pstmt.setInt(i++, probe.getRunLength());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void delete(int seqNo) {
		// Each DELETE query is filled by text replacement of #SEQNO#, so the same params map
		// serves all four queries.
		String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", seqNo + "");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr, params);
		PAppDataBase.getDatabase().executeUpdate(queryStr);
		
		queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_GROUP_QRY");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr, params);
		PAppDataBase.getDatabase().executeUpdate(queryStr);
		
		queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_TAIL_QRY");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr, params);
		PAppDataBase.getDatabase().executeUpdate(queryStr);
		
		queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_ERR_QRY");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr, params);
		PAppDataBase.getDatabase().executeUpdate(queryStr);
		
		// Also removes the matching rows in the module the factory returns, passing 0 as its
		// second argument.
		DBModuleFactory.getRCondModuleInstance().delete(seqNo,0);
	}

	@Override
	public Vector getDataVector(int nSeqNo) {
		Vector data = new Vector();
		try {
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
			HashMap params = new HashMap();
			params.put("#SEQNO#", nSeqNo + "");
			params.put("#PB_CHECKED#", "1");
			queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
			List probeNoList = null;
			// Only the first checked group row is used.
			if (rs.next()) {
				probeNoList = (List)rs.getObject(getColumnName(GROUP_TBL_INDEX,"PROBENOSET"));
				// The group's probe numbers become a tuple string that replaces #PBNOS_STR# in the
				// properties query.
				String probeNoListStr = CommonUtils.formatAsTuple(probeNoList);
				HashMap propsColMap = getColNamesMap(0);
				String[] propColArr = new String[] { getColumnName(propsColMap,"RATING"),
						getColumnName(propsColMap,"SEQBASE"),
						getColumnName(propsColMap,"STARTPOS"),
						getColumnName(propsColMap,"LENGTH"),
						getColumnName(propsColMap,"TM"),
						getColumnName(propsColMap,"GCPER"),
						getColumnName(propsColMap,"HPDGINTR"),
						getColumnName(propsColMap,"DIMERDGINTR"),
						getColumnName(propsColMap,"RUNLENGTH")	};
				
			   queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PROPS_QRY");
				
			   params.clear();
			   params.put("#SEQNOA#", nSeqNo + "");
			   params.put("#SEQNOB#", nSeqNo + "");
			   params.put("#PBNOS_STR#", probeNoListStr);//list
		
			  queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
			   rs = PAppDataBase.getDatabase().executeQuery(queryStr);
				while (rs.next()) {
					int senseType;
					Vector grpCols = new Vector();
					senseType = rs.getInt(getColumnName(propsColMap,"SENSETYPE"));
					int type = rs.getInt(getColumnName(propsColMap,"PROBETYPE"));
					grpCols.add(getOligoLabel(type));
					for (int j = 1; j <= propColArr.length; j++) {
						grpCols.add(CommonUtils.formatValue(rs.getObject(propColArr[j - 1])));
					}
					int tailPhase = rs.getInt(getColumnName(propsColMap,"TAILPHASE"));
					String tailRptSeq = rs.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTSEQ"));
					// The tail repeat is shown rotated by the probe's tail phase, matching the
					// phase stored from AlphaProbe.getTailPhase in add.
					tailRptSeq = roted(tailRptSeq, tailPhase);
					grpCols.add("(" + tailRptSeq + ")" + rs.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTCOUNT")));
					grpCols.add(CommonUtils.formatInt(rs.getInt(getColumnName(propsColMap,"PROBENO"))));
					grpCols.add(new Integer(senseType));
					data.add(grpCols);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * Rotates the string left by tailPhase: "ACG" with phase 1 gives "CG" + "A" = "CGA". Phase 0
	 * or the full length returns the same text. A phase outside 0 to length throws
	 * StringIndexOutOfBoundsException, which the catch blocks of the callers print.
	 */
	private String roted(String tailRptSeq, int tailPhase) {
		String firstPart = tailRptSeq.substring(tailPhase, tailRptSeq.length());
		firstPart += tailRptSeq.substring(0, tailPhase);
		return firstPart;
	}

	/**
	 * Joins the bases of every probe in the checked group as "AC , GT "; it returns an empty
	 * string when nothing matches or a query fails.
	 */
	public String getProbeCopySeq(int nSeqNo) {
		
		String toBeCopiedProbeSeq = "";
		try {
			//get the probe no
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PBNO_QRY");
			HashMap params = new HashMap();
			params.put("#SEQNO#", nSeqNo + "");
			params.put("#PB_CHECKED#", "1");
			queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
			while(rs.next()) {				
				// The outer loop runs once per checked group row, and every row appends to the
				// same string.
				String probeNoListStr = CommonUtils.formatAsTuple((List)rs.getObject(getColumnName(GROUP_TBL_INDEX,"PROBENOSET")));
				//get the bases from the above probe No
				queryStr=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BASES_QRY");
				params.clear();
				params.put("#SEQNO#", nSeqNo + "");
				params.put("#PBNOS_STR#", probeNoListStr);
				queryStr=PAppDataBase.getQueryManager().getQuery(queryStr,params);
				ResultSet rsBases = PAppDataBase.getDatabase().executeQuery(queryStr);

				while (rsBases.next()) {			
					String bases=rsBases.getString(getColumnName(0,"SEQBASE"));
					toBeCopiedProbeSeq+=bases;
					toBeCopiedProbeSeq+=" , ";
					
				}
				// Cuts the text at the last comma, so "AC , GT , " becomes "AC , GT " with its
				// trailing space kept.
				if(toBeCopiedProbeSeq.lastIndexOf(",")!=-1){
				toBeCopiedProbeSeq=toBeCopiedProbeSeq.substring(0,toBeCopiedProbeSeq.lastIndexOf(","));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			return toBeCopiedProbeSeq;
	
	}
	
	@Override
	public ResultSet getAlternateRS(int nSeqNo) {
		
		String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALT_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", nSeqNo + "");
		params.put("#PB_CHECKED#", "0");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
		return PAppDataBase.getDatabase().executeQuery(queryStr);
		
	}
	
	public ResultSet getExportErrorRS(List list, List list1) {
		return null;
	}
	public ResultSet getExportNotPerfRS(List list, List list1) {
		return null;
	}

	@Override
	public ResultSet getExportRS(List list, List list1) {
		return null;
	}
	/**
	 * Loads one probe by sequence and probe number. When no row matches or a query fails, the
	 * newly constructed AlphaProbe is returned with its default values.
	 */
	public AlphaProbe getProbeResult(int nSeqNo, int nPBNo){
		AlphaProbe rProbe = new AlphaProbe();
		try {			
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROPS_ON_NO_QRY");
			HashMap params = new HashMap();
			params.put("#SEQNO#", nSeqNo + "");
			params.put("#PB_NO#", nPBNo + "");
			queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
			HashMap propsColMap = getColNamesMap(0);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
			if (rs.next()) {
				rProbe.setSeqNo(rs.getInt(getColumnName(propsColMap,"SEQNO")));
				rProbe.setProbeNo(rs.getInt(getColumnName(propsColMap,"PROBENO")));
				rProbe.setType(rs.getInt(getColumnName(propsColMap,"TYPE")));
				rProbe.setRating(rs.getFloat(getColumnName(propsColMap,"RATING")));
				rProbe.setBases(rs.getString(getColumnName(propsColMap,"SEQBASE")));
				rProbe.setStartPos(rs.getInt(getColumnName(propsColMap,"STARTPOS")));
				// The length is read as a byte, so lengths outside the byte range do not survive
				// this read.
				rProbe.setLength(rs.getByte(getColumnName(propsColMap,"LENGTH")));
				rProbe.setTm(rs.getFloat(getColumnName(propsColMap,"TM")));
				rProbe.setGCPer(rs.getFloat(getColumnName(propsColMap,"GCPER")));
				rProbe.setHPDgIntr(rs.getFloat(getColumnName(propsColMap,"HPDGINTR")));
				rProbe.setHPDg3End(rs.getFloat(getColumnName(propsColMap,"HPDG3END")));
				rProbe.setHPBondIntr(rs.getInt(getColumnName(propsColMap,"HPBONDINTR")));
				rProbe.setHPBond3End(rs.getInt(getColumnName(propsColMap,"HPBOND3END")));
				rProbe.setDimerDgIntr(rs.getFloat(getColumnName(propsColMap,"DIMERDGINTR")));
				rProbe.setDimerDg3End(rs.getFloat(getColumnName(propsColMap,"DIMERDG3END")));
				rProbe.setDimerBondIntr(rs.getInt(getColumnName(propsColMap,"DIMERBONDINTR")));
				rProbe.setDimerBond3End(rs.getInt(getColumnName(propsColMap,"DIMERBOND3END")));
				rProbe.setRunLength(rs.getInt(getColumnName(propsColMap,"RUNLENGTH")));
				rProbe.setChecked(rs.getInt(getColumnName(propsColMap,"CHECKED")));
				rProbe.setStatus(rs.getString(getColumnName(propsColMap,"STATUS")));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rProbe;
	}

	/**
	 * Binding order is check value, sequence number, probe number. The new probe is set to 1
	 * before the old one is set to 0, so passing the same number for both leaves that probe at 0.
	 * A failure in the second update leaves two probes at 1.
	 */
	public void updateProbeStatus(int nSeqNo, int nNewPBNo, int nOldPBNo) {
		try {
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHECK_QUERY");
			int i=1;
			PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
			pstmt.setInt(i++, 1);
			pstmt.setInt(i++, nSeqNo);
			pstmt.setInt(i++, nNewPBNo);
			pstmt.executeUpdate();
			
			queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHECK_QUERY");
			i=1;
			pstmt= PAppDataBase.getDatabase().getPreparedStatement(queryStr);
			pstmt.setInt(i++, 0);
			pstmt.setInt(i++, nSeqNo);
			pstmt.setInt(i++, nOldPBNo);
			pstmt.executeUpdate();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the stored error text, or an empty string when no row exists or the query fails.
	 */
	public String getSearchError(String seqBases, int nSeqNo) {
		String error = "";
		try {
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
			HashMap params = new HashMap();
			params.put("#SEQNO#", nSeqNo + "");
			queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
			if (rs.next()) {
				error = rs.getString(getColumnName(1,"ERROR"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return error;
	}

	/**
	 * Update first and insert only when no row changed, so each sequence keeps a single error row
	 * through repeated calls.
	 */
	public void addSearchError(String seqBases, int nSeqNo, String strErr) {
		String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		int count = 0;
		try {
			PreparedStatement pstmt = PAppDataBase.getDatabase()
					.getPreparedStatement(queryStr);
			pstmt.setString(1, strErr);
			pstmt.setInt(2, nSeqNo);

			count = pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// no existing error row was updated, so insert one
		if (count == 0) {
			queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
			try {
				PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
				pstmt.setInt(1, nSeqNo);
				pstmt.setString(2, strErr);
				pstmt.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Types 1 to 4 map to the labels below; any other value gives an empty label.
	 */
	private String getOligoLabel(int type) {
		String name = "";
		switch(type){
		 case 1:
			 name = "Wild";
		       break;
		 case 2:
			  name =  "Mutant";
		       break;
		 case 3:
			 name = "Donor";
		      break;
		 case 4:
			  name = "Acceptor";
       }
		return name;
	}

	/**
	 * Reads the checked group's probe set, primer set and selected primer. With no match it
	 * returns an empty AlphaProbeGroup, and query errors reach the caller.
	 */
	public AlphaProbeGroup getAlphaGroup(int nSeqNo) throws Exception {
		String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_PROPS_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", nSeqNo + "");
		params.put("#PB_CHECKED#", "1");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
		AlphaProbeGroup group = new AlphaProbeGroup();
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
		if(rs.next()) {
			HashMap groupColMap = getColNamesMap(GROUP_TBL_INDEX);
			group.setProbeIndexSet((List)rs.getObject(getColumnName(groupColMap,"PROBENOSET")));
			group.setPrimerIndexSet((List)rs.getObject(getColumnName(groupColMap,"PRIMERPAIRNOSET")));
			group.setSelPrimerIndex(rs.getInt(getColumnName(groupColMap,"SELPRIMERPAIRNO")));
		}
		return group;
	}

	/**
	 * The same group query as getDataVector but filled with checked value 0; the caller reads the
	 * ResultSet and is left with it.
	 */
	public ResultSet getAlphaProbeGroups(int nSeqNo) {
		String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_GROUP_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", nSeqNo + "");
		params.put("#PB_CHECKED#", "0");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
        return PAppDataBase.getDatabase().executeQuery(queryStr);
	}

	/**
	 * Produces rows in the same 13-column layout as getDataVector for the probe numbers given. The
	 * list is joined with tail rows of the same probe type and ordered by probe type.
	 */
	public Vector getAltProbeDataVector(int nSeqNo, String strPBList) {
		Vector data = new Vector();
		try {
			HashMap probeColMap = getColNamesMap(0);
			String[] propColArr = new String[] { 
					getColumnName(probeColMap,"RATING"),
					getColumnName(probeColMap,"SEQBASE"),
					getColumnName(probeColMap,"STARTPOS"),
					getColumnName(probeColMap,"LENGTH"),
					getColumnName(probeColMap,"TM"),
					getColumnName(probeColMap,"GCPER"),
					getColumnName(probeColMap,"HPDGINTR"),
					getColumnName(probeColMap,"DIMERDGINTR"),
					getColumnName(probeColMap,"RUNLENGTH") 	};
			// strPBList is placed directly after IN, so it must already be a bracketed list such
			// as "(1,2,3)".
			String queryStr = "SELECT * from ALPHAPROBES,ALPHAPROBESTAIL where " +
					"ALPHAPROBES.PROBETYPE = ALPHAPROBESTAIL.PROBETYPE AND " +
					"ALPHAPROBES.SeqNo = " + nSeqNo + " AND " +	"ALPHAPROBESTAIL.SeqNo = " + nSeqNo +
					" AND ALPHAPROBES.ProbeNo In "+ strPBList + 
					" ORDER BY ALPHAPROBES.PROBETYPE"; 
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
			while (rs.next()) {
				int senseType;
				Vector grpCols = new Vector();
				senseType = rs.getInt(getColumnName(probeColMap,"SENSETYPE"));
				int type = rs.getInt(getColumnName(probeColMap,"PROBETYPE"));
				grpCols.add(getOligoLabel(type));
				for (int j = 1; j <= propColArr.length; j++) {
					grpCols.add(CommonUtils.formatValue(rs.getObject(propColArr[j - 1])));
				}
				int tailPhase = rs.getInt(getColumnName(probeColMap,"TAILPHASE"));
				String tailRptSeq = rs.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTSEQ"));
				tailRptSeq = roted(tailRptSeq, tailPhase);
				grpCols.add("("+ tailRptSeq + ")"+ rs.getString(getColumnName(TAIL_TBL_INDEX,"TAILRPTCOUNT")));
				grpCols.add(CommonUtils.formatInt(rs.getInt(getColumnName(probeColMap,"PROBENO"))));
				grpCols.add(new Integer(senseType));
				data.add(grpCols);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public ResultSet getCurrentAlphaProbeRSet(int nSeqNo, String strPBList) throws SQLException {
		// As in getAltProbeDataVector, strPBList must be a ready bracketed list, because it is
		// inserted into the text unchanged.
		String queryStr = "SELECT * FROM ALPHAPROBES WHERE SEQNO = " + nSeqNo	+ " AND " + "PROBENO IN " + strPBList;
		return PAppDataBase.getDatabase().executeQuery(queryStr);
	}

	/**
	 * Looks up a group by the number addProbeGroup assigned; if none matches, an empty
	 * AlphaProbeGroup is returned.
	 */
	public AlphaProbeGroup getAlphaProbeGroup(int nSeqNo, int nGroupID) throws SQLException {
		String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_ON_GNO_QRY");
		HashMap params = new HashMap();
		params.put("#SEQNO#", nSeqNo + "");
		params.put("#GROUPNO#", nGroupID + "");
		queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
		AlphaProbeGroup group = new AlphaProbeGroup();
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
		if (rs.next()) {
			HashMap groupColMap = getColNamesMap(GROUP_TBL_INDEX);
			group.setProbeIndexSet((List)rs.getObject(getColumnName(groupColMap,"PROBENOSET")));
			group.setPrimerIndexSet((List) rs.getObject(getColumnName(groupColMap,"PRIMERPAIRNOSET")));
			group.setSelPrimerIndex(rs.getInt(getColumnName(groupColMap,"SELPRIMERPAIRNO")));
		}
		return group;
	}

	/**
	 * Three positional updates in order: the UPDATE_UNCHK_GROUP_QRY statement binds 0, the
	 * sequence and 1. The UPDATE_CHK_GROUP_QRY statement binds 1, the sequence and the chosen
	 * group. The UPDATE_SEL_PRIMER_QRY statement binds the primer, the sequence and 1. Errors are
	 * printed and stop the remaining steps.
	 */
	public void updateSelectedAlphaProbe(int nSeqNo, int nSelGroup,	int nSelPrimer) {
		try {
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_UNCHK_GROUP_QRY");
			int i=1;
			PreparedStatement pstmt= PAppDataBase.getDatabase().getPreparedStatement(queryStr);
			pstmt.setInt(i++, 0);
			pstmt.setInt(i++, nSeqNo);
			pstmt.setInt(i++, 1);
			pstmt.executeUpdate();

			queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_GROUP_QRY");
			i=1;
			pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
			pstmt.setInt(i++, 1);
			pstmt.setInt(i++, nSeqNo);
			pstmt.setInt(i++, nSelGroup);
			pstmt.executeUpdate();

			// update the selected primer number.
			queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_SEL_PRIMER_QRY");
			i=1;
			pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryStr);
			pstmt.setInt(i++, nSelPrimer);
			pstmt.setInt(i++, nSeqNo);
			pstmt.setInt(i++, 1);
			pstmt.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the checked group's primer numbers minus its selected primer, or an empty ArrayList
	 * when no checked group is found.
	 */
	public List getAssoAltPrimerNoList(int nSeqNo) {
		List primerIndex = new ArrayList();
		try {
			String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_GROUP_QRY");
			HashMap params = new HashMap();
			params.put("#SEQNO#", nSeqNo + "");
			params.put("#PB_CHECKED#", "1");
			queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,params);
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(queryStr);
			if(rs.next()) {
				//collect the primer numbers, leaving out the selected one
				primerIndex = (List)rs.getObject(getColumnName(GROUP_TBL_INDEX,"PRIMERPAIRNOSET"));
				// Passing an Integer calls remove(Object), so the selected primer is removed by
				// value rather than by position. For [4, 7, 9] with 7 selected, the result is [4,
				// 9].
				primerIndex.remove(new Integer(rs.getInt(getColumnName(GROUP_TBL_INDEX,"SELPRIMERPAIRNO"))));
			}
		} catch (SQLException e2) {
			e2.printStackTrace();
		} 
		return primerIndex;
	}
}
