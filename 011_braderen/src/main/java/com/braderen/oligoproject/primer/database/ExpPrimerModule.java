/*
 * Stores and reads primer-pair results and primer-search errors for each sequence number, mostly
 * scoped to the application mode read from PApplication.itsSeqModule. Each method fetches a named
 * query from the query manager under this module's section, then either fills #...# placeholders
 * from a map or binds PreparedStatement parameters, and runs it on the shared database. add
 * replaces a sequence's rows for the current mode; the displayed pair is the row whose checked
 * flag is 1, and updateSelectedPrimerPair moves that flag between pair numbers. Reads build
 * display vectors, strings or PrimerPair objects from the checked row, while the export and
 * alternate methods hand back the raw ResultSet. Most SQL failures are caught and printed, so
 * callers get default values instead of exceptions.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Primer module class for basic primer functionalities of selected mode.
 */
public class ExpPrimerModule extends AbstractPrimerModule{

	public ExpPrimerModule() {
		// itsSectionName is inherited; every query key used below is looked up in the
		// query-manager section it names, so changing it redirects all queries of this module.
		itsSectionName = "EXPPRIMER";
	}

	/**
	 * Replaces rather than appends: rows for seqNo in the current mode are deleted first, then
	 * each pair is inserted with the next pair number. Example: if getLastPPNo returns 4 and the
	 * list holds three pairs, they are stored as 5, 6 and 7. The first failing insert ends the
	 * loop and is only printed.
	 */
	public void add(List primerPairList,int seqNo)
	{
		int mode = PApplication.itsSeqModule.getAppMode();
		delete(seqNo,mode);//deleting old records
		
		try {
			int ppno = getLastPPNo(seqNo);
			//now inserting records
			for (int i = 0; i < primerPairList.size(); i++) {
				PrimerPair pp = (PrimerPair)primerPairList.get(i);
				String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
				PreparedStatement ps = PAppDataBase.getDatabase()
						.getPreparedStatement(query);

				ps.setInt(1, seqNo);
				ps.setInt(2, ppno + 1);
				// setQueryParam fills the parameters between 2 and 46, so ADD_PROPS_QRY must take
				// 48 parameters in exactly this order: sequence, pair number, properties, checked
				// flag, status, mode.
				setQueryParam(ps,pp);				
				ps.setInt(46, pp.getChecked());
				ps.setString(47, pp.getStatus());
				ps.setInt(48, mode);
				
				ps.executeUpdate();
				// Incremented only after a successful insert, so the numbers stay consecutive.
				ppno++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first column of the first row; the result of rs.next() is not checked, so an
	 * empty result or any SQLException while reading leaves the default 0. The query gets no
	 * #MODE# value, unlike the deletes in add.
	 */
	public int getLastPPNo(int seqNo) {
		int bppNo = 0;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_LAST_PPNO_FOR_SEQNO_QRY");
		java.util.HashMap map = new java.util.HashMap();
		
		map.put("#SEQNO#",seqNo+"");		
		// The two-argument getQuery substitutes the map's values into the query text, which is why
		// seqNo is turned into a String.
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		try {
			rs.next();
			bppNo = rs.getInt(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bppNo;
	}
	
	/**
	 * Removes both property rows and error rows for the sequence; no #MODE# value is supplied
	 * here, unlike the overload below that add uses.
	 */
	public void delete(int seqNo) {

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		java.util.HashMap map = new java.util.HashMap();
		
		map.put("#SEQNO#",seqNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
		
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
		java.util.HashMap errmap = new java.util.HashMap();
		
		errmap.put("#SEQNO#",seqNo+"");
		query = PAppDataBase.getQueryManager().getQuery(query, errmap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	public void delete(int seqNo, int mode) {

		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_PROPS_QRY");
		java.util.HashMap map = new java.util.HashMap();
		
		map.put("#SEQNO#",seqNo+"");
		map.put("#MODE#",mode+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		PAppDataBase.getDatabase().executeUpdate(query);
		
		query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MODE_ERR_QRY");
		java.util.HashMap errmap = new java.util.HashMap();
		
		errmap.put("#SEQNO#",seqNo+"");
		errmap.put("#MODE#",mode+"");
		query = PAppDataBase.getQueryManager().getQuery(query, errmap);
		PAppDataBase.getDatabase().executeUpdate(query);
	}

	/**
	 * Deletes property and error rows for many sequences in batches of at most 500 numbers per
	 * statement. Example: 1200 numbers run as batches of 500, 500 and 200. Elements must be
	 * Integer, otherwise the cast throws; an empty list runs nothing.
	 */
	public void delete(List seqNoList) {

		if (seqNoList.size()>0){
			int j = 0;
			while (j<seqNoList.size()){
				String sno = " ";
				int k = 0;
				while ((k+j)<seqNoList.size() && k<500){//at most 500 sequence numbers per statement
					sno = sno + ((Integer)seqNoList.get(k+j)).intValue()+",";
					k++;
				}
				k--;
				// Drops the trailing comma, so the placeholder gets text such as " 3,7,9" with the
				// leading space from the initial value.
				sno = sno.substring(0,sno.length()-1);
				String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
				java.util.HashMap map = new java.util.HashMap();
				
				map.put("#SEQNO#",sno);
				query = PAppDataBase.getQueryManager().getQuery(query, map);
				PAppDataBase.getDatabase().executeUpdate(query);
				
				query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_ERR_QRY");
				java.util.HashMap errmap = new java.util.HashMap();
				
				errmap.put("#SEQNO#",sno);
				query = PAppDataBase.getQueryManager().getQuery(query, errmap);
				PAppDataBase.getDatabase().executeUpdate(query);
				// k was decremented after the inner loop, so k+1 is exactly the number of items
				// consumed and j lands on the first number of the next batch.
				j=j+(k+1);
			}
		}
	}

	/**
	 * Returns a vector with rows for the sense, anti-sense and product data of the best primer pair.
	 * Empty if no checked primer pair is found.
	 */
	public Vector getDataVector(int seqNo) {

		// Each primer row holds the label, ten columns from itsPrimerCol, two blanks and the
		// eleventh column, 14 entries in all; the product row is padded to the same 14 so the rows
		// line up as table columns.
		int mode = PApplication.itsSeqModule.getAppMode();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
		java.util.HashMap map = new java.util.HashMap();
		
		map.put("#SEQNO#",seqNo+"");
		map.put("#PP_CHECKED#",1+"");
		map.put("#MODE#",mode+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		
		Vector vc = new Vector();
		try {
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				Vector[] vArr = new Vector[2];
				vArr[0] = new Vector();
				vArr[1] = new Vector();
				vArr[0].add("Sense");
				vArr[1].add("Anti-sense");
				
				for (int i = 0; i < 2; i++){
					for (int j = 0; j < 10; j++){
						Object obj = rs.getObject(itsPrimerCol[i][j]);
						vArr[i].add(CommonUtils.formatValue(obj));						
					}
					vArr[i].add("");vArr[i].add("");
					Object obj = rs.getObject(itsPrimerCol[i][10]);
					vArr[i].add(CommonUtils.formatValue(obj));										
					vc.add(vArr[i]);
				}
				HashMap propPos = getColNamesMap(0);
				// Positions 7 and 8 (the 7th and 8th column values after the label) are
				// overwritten with the lower of the 3'-end and internal free energies for hairpin
				// and dimer, so a single worst-case value is shown for each.
				float sHPDG = Math.min(rs.getFloat(getColumnName(propPos,"SENSEHPDG3END")), rs.getFloat(getColumnName(propPos,"SENSEHPDGINTR")));
				vArr[0].set(7,CommonUtils.formatFloat(sHPDG));
				float sDimerDG = Math.min(rs.getFloat(getColumnName(propPos,"SENSEDIMERDG3END")), rs.getFloat(getColumnName(propPos,"SENSEDIMERDGINTR")));
				vArr[0].set(8,CommonUtils.formatFloat(sDimerDG));
				float aHPDG = Math.min(rs.getFloat(getColumnName(propPos,"ANTIHPDG3END")), rs.getFloat(getColumnName(propPos,"ANTIHPDGINTR")));
				vArr[1].set(7,CommonUtils.formatFloat(aHPDG));
				float aDimerDG = Math.min(rs.getFloat(getColumnName(propPos,"ANTIDIMERDG3END")), rs.getFloat(getColumnName(propPos,"ANTIDIMERDGINTR")));
				vArr[1].set(8,CommonUtils.formatFloat(aDimerDG));

				Vector prodVc = new Vector();//adding product
				prodVc.add("Product");
				prodVc.add(CommonUtils.formatValue(rs.getObject(getColumnName(propPos,"PAIRRATING"))));
				prodVc.add("");prodVc.add("");						
				prodVc.add(CommonUtils.formatValue(rs.getObject(getColumnName(propPos,"PRODLENGTH"))));
				prodVc.add(CommonUtils.formatValue(rs.getObject(getColumnName(propPos,"PRODTM"))));
				prodVc.add("");prodVc.add("");prodVc.add("");prodVc.add("");prodVc.add("");//skip
				prodVc.add(CommonUtils.formatValue(rs.getObject(getColumnName(propPos,"PRODTAOPT"))));
				// The cross-dimer cell likewise shows the lower of the internal and 3'-end values.
				float prdDimer = Math.min(rs.getFloat(getColumnName(propPos,"CROSSDIMERDGINTR")),rs.getFloat(getColumnName(propPos,"CROSSDIMERDG3END")));				
				prodVc.add(CommonUtils.formatFloat(prdDimer));prodVc.add("");//skip
				vc.add(prodVc);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vc;
	}

	/**
	 * Returns the sense or antisense base string of the checked pair for the current mode, or ""
	 * when no checked row exists or the query fails.
	 */
	public String getPrimerSeq(int seqNo, boolean sense) {

		int mode = PApplication.itsSeqModule.getAppMode();
		String pseq = "";
		try {
			String q = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
			java.util.HashMap map = new java.util.HashMap();
			
			map.put("#SEQNO#",seqNo+"");
			map.put("#PP_CHECKED#",1+"");
			map.put("#MODE#",mode+"");
			q = PAppDataBase.getQueryManager().getQuery(q, map);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(q);
			if (rs.next()) {
				if (sense)
					pseq = rs.getString(getColumnName(0,"SENSESEQBASE"));
				else
					pseq = rs.getString(getColumnName(0,"ANTISEQBASE"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pseq;
	}

	/**
	 * Selects rows whose checked flag is 0, i.e. the pairs other than the one currently shown. The
	 * caller receives the open ResultSet and must close it.
	 */
	public ResultSet getAlternateRS(int seqNo) {

		int mode = PApplication.itsSeqModule.getAppMode();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_PROPS_QRY");
		java.util.HashMap map = new java.util.HashMap();
		
		map.put("#SEQNO#",seqNo+"");
		map.put("#PP_CHECKED#",0+"");
		map.put("#MODE#",mode+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		
		return PAppDataBase.getDatabase().executeQuery(query);
	}

	/**
	 * Same filter as getAlternateRS but with the relative-position query; the caller also owns and
	 * closes this ResultSet.
	 */
	public ResultSet getAltRSWithRelPos(int seqNo) {
		
		int mode = PApplication.itsSeqModule.getAppMode();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALT_RELPOS_PROPS_QRY");
		java.util.HashMap map = new java.util.HashMap();
		
		map.put("#SEQNO#",seqNo+"");
		map.put("#PP_CHECKED#",0+"");
		map.put("#MODE#",mode+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		
		return PAppDataBase.getDatabase().executeQuery(query);
		
	}

	/**
	 * The -1 default survives only when reading fails; rs.next() is not checked, so a sequence
	 * with no checked row ends in the caught SQLException and returns -1.
	 */
	public int getPrimerPairNum(int seqNo) {
		
		int mode = PApplication.itsSeqModule.getAppMode();
		int pNum = -1;
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPNO_QRY");
		java.util.HashMap map = new java.util.HashMap();
		
		map.put("#SEQNO#",seqNo+"");
		map.put("#PP_CHECKED#",1+"");
		map.put("#MODE#",mode+"");
		query = PAppDataBase.getQueryManager().getQuery(query, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
		try {
			rs.next();
			pNum = rs.getInt(getColumnName(0,"PRIMERPAIRNO"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pNum;
	}

	/**
	 * When no checked row exists, the freshly constructed empty PrimerPair is returned, never
	 * null; a found row is converted by the getPrimerPair(ResultSet) overload.
	 */
	public PrimerPair getPrimerPair(int seqNo) {
		int mode = PApplication.itsSeqModule.getAppMode();
		PrimerPair pP = new PrimerPair();		
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
			java.util.HashMap map = new java.util.HashMap();
			
			map.put("#SEQNO#",seqNo+"");
			map.put("#PP_CHECKED#",1+"");
			map.put("#MODE#",mode+"");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			
			if (rs.next())
				pP = getPrimerPair(rs);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pP;
	}
	
	/**
	 * Method performs update of checked primer pair selected by primer pair tree.
	 */
	public void updateSelectedPrimerPair(int seqNo, int currChkNo,int nextChkNo){
		
		// Clears the flag on currChkNo first and then sets it on nextChkNo, so passing the same
		// number twice still leaves that pair checked. Neither statement binds a mode. If the
		// second update fails after the first succeeded, no pair is checked and getDataVector
		// returns an empty vector.
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
			
			PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(query);				
			ps.setInt(1, 0);		     
			ps.setInt(2, seqNo);
			ps.setInt(3, currChkNo);			
			ps.executeUpdate();
			
			ps = PAppDataBase.getDatabase().getPreparedStatement(query);				
			ps.setInt(1, 1);		     
			ps.setInt(2, seqNo);
			ps.setInt(3, nextChkNo);			
			ps.executeUpdate();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds primer search error if any
	 */
	public void addPrimerSearchError(int seqNo, String error) {

		// Update first, insert only if no row was changed, so at most one error row per sequence
		// and mode is created through this method.
		int mode = PApplication.itsSeqModule.getAppMode();
		String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
		int result = 0;
		try {
			PreparedStatement ps = PAppDataBase.getDatabase()
					.getPreparedStatement(query);
			ps.setString(1, error);
			ps.setInt(2, seqNo);
			ps.setInt(3, mode);
			result = ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// result also stays 0 when the update threw, so the insert is attempted in that case too.
		if (result == 0) {// no records found for updation
			query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
			PreparedStatement ps;
			try {
				ps = PAppDataBase.getDatabase().getPreparedStatement(query);
				ps.setInt(1, seqNo);
				ps.setString(2, error);
				ps.setInt(3, mode);
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns "" when no error row exists for the sequence in the current mode. The column name
	 * comes from table index 1, while the pair properties use index 0.
	 */
	public String getSearchError(int seqNo) {
		
		int mode = PApplication.itsSeqModule.getAppMode();
		String error = "";
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
			java.util.HashMap map = new java.util.HashMap();
			
			map.put("#SEQNO#",seqNo+"");
			map.put("#MODE#",mode+"");
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			if (rs.next()) {
				error = rs.getString(getColumnName(1,"ERROR"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return error;
	}
	
	/**
	 * colList's "[A, B]" becomes " A, B " for the column list, and the sequence list's "[1, 2]"
	 * becomes "(1, 2)" for the set placeholder; only checked pairs are exported. Returns null if
	 * anything fails.
	 */
	public ResultSet getExportRS(List colList,List selectedFileList){
		
		String colStr,seqStr;
		ResultSet rs =null;
		try{
			colStr = colList.toString().replace('[',' ').replace(']',' ');
			seqStr = selectedFileList.toString().replace('[','(').replace(']',')');
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
			java.util.HashMap map = new java.util.HashMap();
			
			map.put("#COLUMNSSET#",colStr);
			map.put("#PP_CHECKED#",1+"");
			map.put("#SEQNOSET#",seqStr);
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			
			rs = PAppDataBase.getDatabase().executeQuery(query);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * Same text building as getExportRS, but no checked filter is supplied, so every stored pair
	 * of the selected sequences is included.
	 */
	public ResultSet getAllExportRS(List colList,List selectedFileList){
		
		String colStr,seqStr;
		ResultSet rs =null;
		try{
			colStr = colList.toString().replace('[',' ').replace(']',' ');
			seqStr = selectedFileList.toString().replace('[','(').replace(']',')');
			
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_ALL_QRY");
			java.util.HashMap map = new java.util.HashMap();
			
			map.put("#COLUMNSSET#",colStr);
			map.put("#SEQNOSET#",seqStr);
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			
			rs = PAppDataBase.getDatabase().executeQuery(query);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs;
	}
	
	/**
	 * Exports the error rows of the selected sequences with the same column and set formatting;
	 * returns null on failure.
	 */
	public ResultSet getExportErrorRS(List colList,List selectedFileList){
		
		String colStr,seqStr;
		ResultSet rs =null;
		try{
			colStr = colList.toString().replace('[',' ').replace(']',' ');
			seqStr = selectedFileList.toString().replace('[','(').replace(']',')');
			
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
			java.util.HashMap map = new java.util.HashMap();
			
			map.put("#COLUMNSSET#",colStr);
			map.put("#SEQNOSET#",seqStr);
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			
			rs = PAppDataBase.getDatabase().executeQuery(query);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * Returns null on failure, like the other exports; brackets are turned into parentheses the
	 * same way as in the other exports.
	 */
	public ResultSet getExportNotPerfRS(List colList,List selectedFileList){
		
		String colStr,seqStr;
		ResultSet rs =null;
		try{
			colStr = colList.toString().replace('[',' ').replace(']',' ');
			// Only this export builds its number list through CommonUtils.formatAsTuple rather than List.toString.
			seqStr = CommonUtils.formatAsTuple(selectedFileList).replace('[','(').replace(']',')');
			
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
			java.util.HashMap map = new java.util.HashMap();
			
			map.put("#COLUMNSSET#",colStr);
			map.put("#SEQNOSET#",seqStr);
			query = PAppDataBase.getQueryManager().getQuery(query, map);
			
			rs = PAppDataBase.getDatabase().executeQuery(query);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs;
	}	
	
}
