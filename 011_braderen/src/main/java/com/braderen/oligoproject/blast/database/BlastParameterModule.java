/*
 * Stores and queries per-sequence BLAST search parameters and their usage records, using queries
 * looked up by name in the query manager. Values reach the queries in two ways: add,
 * addMethylTaqManInfo and the two update methods bind them as positional PreparedStatement
 * parameters, while the other methods replace #NAME# placeholders in the query text and run the
 * result. add, addMethylTaqManInfo and both addUsage methods run the matching delete query before
 * they insert. The addUsage variants build their insert by copying the stored parameter row column
 * by column. Where a method catches SQLException it only prints the stack trace, so the caller is
 * not told of the failure.
 */
package com.braderen.oligoproject.blast.database;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastThresholdFilterParam;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class BlastParameterModule extends AbstractDataModule {
	
	/**
	 * The section name is where every named query of this module is looked up.
	 */
	public BlastParameterModule( ){
		itsSectionName = "BLASTSEARCHPARAMETERS";
	}

	
	public void add (BlastParameter blastParameter ,int seqNo){
		// The sequence's stored parameters are removed first, so the insert below takes their
		// place.
		delete(seqNo);
		String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY"); 
		try {
			PreparedStatement pstat = PAppDataBase.getDatabase().getPreparedStatement(itsQuery);
			pstat.setInt(1,seqNo);
			pstat.setString(2, blastParameter.getSearchTypeString());
			pstat.setString(3, blastParameter.getGenome());
			// The program is always stored as blastn, whatever the parameter object holds.
			pstat.setString(4, "blastn");
			pstat.setString(5, blastParameter.getDataBase());
			pstat.setBoolean(6, blastParameter.isResultLaunch());
			pstat.setString(7, blastParameter.getAdvCmd());
			pstat.setFloat(8,CommonUtils.parseFloat(blastParameter.getExpect()));
			pstat.setBoolean(9, blastParameter.getFilter());
			// Description and alignment counts arrive as strings. A non-numeric value throws
			// NumberFormatException, which the SQLException catch does not handle, and the
			// statement is never executed.
			pstat.setInt(10, Integer.parseInt(blastParameter.getDescription()));
			pstat.setInt(11, Integer.parseInt(blastParameter.getAlignment()));
			pstat.setBoolean(12, blastParameter.getNcbiGi());
			// Parameters 13 and 18 both receive the threshold E value.
			pstat.setDouble(13, blastParameter.getThrshldEVal());
			pstat.setFloat(14, blastParameter.getThrshldIdenVal() );
			pstat.setBoolean(15, blastParameter.isEValCondSelected() );
			pstat.setBoolean(16, blastParameter.isIValCondSelected() );
			pstat.setInt(17, blastParameter.getThrshldCondVal() );
			pstat.setDouble(18, blastParameter.getThrshldEVal());
			
			pstat.executeUpdate();
			
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void saveThrsBlastParameters (BlastThresholdFilterParam blastParameter ,int seqNo,int seqStrandType){
		String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_THRS_PARAMS_VALUE_QRY"); 
		// map the probe type to strand 0 or 1; other values are passed through
		int skrandType = seqStrandType;
		if( seqStrandType == IAppParameters.SENSE_STRAND||
				seqStrandType == IAppParameters.UM_SENSE_STRAND || 
				seqStrandType == IAppParameters.UT_SENSE_STRAND){
			skrandType = 0;
		}else if( seqStrandType == IAppParameters.ANTISENSE_STRAND || 
				  seqStrandType == IAppParameters.UM_ANTI_SENSE_STRAND ||
				  seqStrandType == IAppParameters.UT_ANTI_SENSE_STRAND){
			skrandType = 1;
		}
		try {
			HashMap<String,String> map = new HashMap<String,String>();
			// An unselected E value condition stores 0.0 and an unselected identity condition
			// stores 100.0. The selection flags themselves become the strings true or false.
			if(blastParameter.isEValCondSelected() == true ){
				map.put("#E_VALUE#", blastParameter.getEValue() + "");
			}else{
				map.put("#E_VALUE#", "0.0");
			}
			map.put("#SEQNO#", seqNo + "");
			if(blastParameter.isIValCondSelected() == true ){
				map.put("#P_ID_VALUE#", blastParameter.getIValue() + "");
			}else{
				map.put("#P_ID_VALUE#", "100.0");
			}
			map.put("#IS_E_VALUE_SELECTED#", blastParameter.isEValCondSelected() + "");
			map.put("#IS_P_ID_VALUE_SELECTED#", blastParameter.isIValCondSelected() + "");
			map.put("#JOINING_OPERATOR#", blastParameter.getSelCmboxCondition() + "");
			map.put("#SEQSTRANDTYPE#", skrandType + "");
			// The placeholders are replaced in the query text before it is prepared, so the
			// statement has no bound parameters.
			itsQuery = PAppDataBase.getQueryManager().getQuery(itsQuery, map); 
			PreparedStatement pstat = PAppDataBase.getDatabase().getPreparedStatement(itsQuery);
			pstat.executeUpdate();
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void saveCrHmThrsBlastParameters (BlastThresholdFilterParam blastParameter ,int seqNo,int seqStrandType){
		String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CR_HM_THRS_PARAMS_VALUE_QRY"); 
		int skrandType = seqStrandType;
		if( seqStrandType == IAppParameters.SENSE_STRAND||
				seqStrandType == IAppParameters.UM_SENSE_STRAND||
				seqStrandType == IAppParameters.UT_SENSE_STRAND){
			skrandType = 0;
		}else if( seqStrandType == IAppParameters.ANTISENSE_STRAND || 
				  seqStrandType == IAppParameters.UM_ANTI_SENSE_STRAND ||
				  seqStrandType == IAppParameters.UT_ANTI_SENSE_STRAND){
			skrandType = 1;
		}
		try {
			HashMap<String,String> map = new HashMap<String,String>();
			// Only the value from getCrHmEValue is written here, with no selection flags; the
			// strand mapping is the same as in saveThrsBlastParameters.
			map.put("#SEQNO#", seqNo + "");
			map.put("#MICRB_E_VALUE#", blastParameter.getCrHmEValue() + "");
			map.put("#SEQSTRANDTYPE#", skrandType + "");
			itsQuery = PAppDataBase.getQueryManager().getQuery(itsQuery, map); 
			PreparedStatement pstat = PAppDataBase.getDatabase().getPreparedStatement(itsQuery);
			pstat.executeUpdate();
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	public void addMethylTaqManInfo (BlastParameter blastParameter ,int seqNo,int probeType){
		// The strand code defaults to -1 for a probe type outside both groups.
		// saveThrsBlastParameters, by contrast, passes such a value through unchanged.
		int type = -1;
		if (probeType == IAppParameters.SENSE_STRAND ||
				probeType == IAppParameters.UM_SENSE_STRAND ||
				probeType == IAppParameters.UT_SENSE_STRAND){
			type = 0;
		}else if (probeType == IAppParameters.ANTISENSE_STRAND ||
				probeType == IAppParameters.UM_ANTI_SENSE_STRAND ||
				probeType == IAppParameters.UT_ANTI_SENSE_STRAND){
			type = 1;
		}
		
		// The delete matches the mapped code (0, 1 or -1), so only this strand's row is removed
		// before the insert.
		deleteMethylTaqManInfo(blastParameter,seqNo,type);
		String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_METHYLTAQMAN_PROPS_QRY"); 
		try {
			PreparedStatement pstat = PAppDataBase.getDatabase().getPreparedStatement(itsQuery);
			pstat.setInt(1,seqNo);
			pstat.setString(2, blastParameter.getSearchTypeString());
			pstat.setString(3, blastParameter.getGenome());
			pstat.setString(4, "blastn");
			pstat.setString(5, blastParameter.getDataBase());
			pstat.setBoolean(6, blastParameter.isResultLaunch());
			pstat.setString(7, blastParameter.getAdvCmd());
			pstat.setFloat(8,CommonUtils.parseFloat(blastParameter.getExpect()));
			pstat.setBoolean(9, blastParameter.getFilter());
			pstat.setInt(10, Integer.parseInt(blastParameter.getDescription()));
			pstat.setInt(11, Integer.parseInt(blastParameter.getAlignment()));
			pstat.setBoolean(12, blastParameter.getNcbiGi());
			pstat.setDouble(13, blastParameter.getThrshldEVal());
			pstat.setFloat(14, blastParameter.getThrshldIdenVal() );
			pstat.setBoolean(15, blastParameter.isEValCondSelected() );
			pstat.setBoolean(16, blastParameter.isIValCondSelected() );
			pstat.setInt(17, blastParameter.getThrshldCondVal() );
			pstat.setDouble(18, blastParameter.getThrshldEVal());
			// Parameter 19 holds the strand code; parameters 1 to 18 are bound exactly as in add.
			pstat.setInt(19, type);
			
			pstat.executeUpdate();
			
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	public void addUsage (int seqNo,int usedValue){
		
		// The stored parameter row is read before the old usage rows are deleted. If the sequence
		// has no parameter row, nothing is inserted, but the delete has still run.
		ResultSet rs = getBlastParamRS(seqNo);
		deleteUsage(seqNo,usedValue);		
		
		String itsQuery =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_USED_PROPS_QRY"); 
		try {
			if (rs.next()) {
				PreparedStatement pstat =
				    PAppDataBase.getDatabase().getPreparedStatement(itsQuery);
				int i=1;
				// copy all but the last column of the stored row
				for ( i =1; i <= rs.getMetaData().getColumnCount() - 1; i++) {
					// Each value is bound by its runtime type: a Boolean as boolean, other
					// non-numbers as their string, and Double and Float as such. Any other Number
					// is cast to Integer, so a null column or a numeric type such as Long or
					// BigDecimal throws NullPointerException or ClassCastException here.
					Object ob=rs.getObject(i);
					if(!(ob  instanceof Number))	
					{
				       if(ob instanceof Boolean)	
					       pstat.setBoolean(i,((Boolean) ob).booleanValue());
				       else
					       pstat.setString(i,ob.toString());
					}
					else
					{
						if(ob instanceof Double)	
							pstat.setDouble(i,((Double) ob).doubleValue());
					       else if(ob instanceof Float)	
					    	   pstat.setFloat(i,((Float) ob).floatValue());
					       else
					    	   pstat.setInt(i,((Integer) ob).intValue());
					}
					 					
					
				}
				// After the loop, i equals the column count, so usedValue takes the last position.
				// For example, a 20-column row binds values to positions 1 to 19 and usedValue to
				// 20.
				pstat.setInt(i,usedValue);
				pstat.executeUpdate();

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Unlike the two addUsage methods, this deletes no usage rows before inserting.
	 */
	public void addMethylUsage (int seqNo,int usedValue, int probeType){
		int type = -1;
		if (probeType == IAppParameters.SENSE_STRAND ||
				probeType == IAppParameters.UM_SENSE_STRAND ||
				probeType == IAppParameters.UT_SENSE_STRAND){
			type = 0;
		}else if (probeType == IAppParameters.ANTISENSE_STRAND ||
				probeType == IAppParameters.UM_ANTI_SENSE_STRAND ||
				probeType == IAppParameters.UT_ANTI_SENSE_STRAND){
			type = 1;
		}
		
		// The strand code computed above is passed as the probe type, and getMethylBlastParamRS
		// applies its own mapping to it.
		ResultSet rs = getMethylBlastParamRS(seqNo,type);
		
		String itsQuery =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_METHYL_USED_PROPS_QRY"); 
		try {
			if (rs.next()) {
				PreparedStatement pstat =
				    PAppDataBase.getDatabase().getPreparedStatement(itsQuery);
				int i=1;
				for ( i =1; i <= rs.getMetaData().getColumnCount() - 1; i++) {
					Object ob=rs.getObject(i);
					if(!(ob  instanceof Number))	
					{
				       if(ob instanceof Boolean)	
					       pstat.setBoolean(i,((Boolean) ob).booleanValue());
				       else
					       pstat.setString(i,ob.toString());
					}
					else
					{
						if(ob instanceof Double)	
							pstat.setDouble(i,((Double) ob).doubleValue());
					       else if(ob instanceof Float)	
					    	   pstat.setFloat(i,((Float) ob).floatValue());
					       else
					    	   pstat.setInt(i,((Integer) ob).intValue());
					}
					 					
					
				}
				// Two values follow the copied columns: usedValue at the column-count position and
				// the strand code one after it. A 20-column row, for example, gives positions 20
				// and 21.
				pstat.setInt(i,usedValue);
				pstat.setInt(i + 1,type);
				pstat.executeUpdate();

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Follows the same copy as addUsage(int, int) but uses the set variants of the delete and
	 * insert queries. usedValue and then muxGroupNo follow the copied columns.
	 */
	public void addUsage (int seqNo,int usedValue,int muxGroupNo) {
		
		ResultSet rs = getBlastParamRS(seqNo);
		deleteUsage(seqNo,usedValue,muxGroupNo);		
		
		String itsQuery =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_USED_PROPS_FOR_SET_QRY"); 
		try {
			if (rs.next()) {
				PreparedStatement pstat =
				    PAppDataBase.getDatabase().getPreparedStatement(itsQuery);
				int i=1;
				for ( i =1; i <= rs.getMetaData().getColumnCount() - 1; i++) {
					Object ob=rs.getObject(i);
					if(!(ob  instanceof Number))	
					{
				       if(ob instanceof Boolean)	
					       pstat.setBoolean(i,((Boolean) ob).booleanValue());
				       else
					       pstat.setString(i,ob.toString());
					}
					else
					{
						if(ob instanceof Double)	
							pstat.setDouble(i,((Double) ob).doubleValue());
					       else if(ob instanceof Float)	
					    	   pstat.setFloat(i,((Float) ob).floatValue());
					       else
					    	   pstat.setInt(i,((Integer) ob).intValue());
					}
					 					
					
				}
				pstat.setInt(i,usedValue);
				i++;
				pstat.setInt(i,muxGroupNo);
				
				pstat.executeUpdate();

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	public ResultSet getBlastParamRS(int seqNo)
	{
		ResultSet result = null;
		String itsQry="";

		// A failure while building the query is only printed. Whatever text itsQry holds by then,
		// empty if the first lookup failed, is still executed.
		try{
			itsQry =PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
			HashMap<String,String> map=new HashMap<String,String>();
			map.put("#SEQNO#",seqNo+"");
			itsQry=PAppDataBase.getQueryManager().getQuery(itsQry, map);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// The ResultSet is returned open and is not closed here, so the caller owns it.
		result = PAppDataBase.getDatabase().executeQuery(itsQry);
		
		return result;
	}
	
	
	public ResultSet getMethylBlastParamRS(int seqNo, int probeType)
	{
		ResultSet result = null;
		String itsQry="";
		// Sense probe types map to 0 and antisense types to 1; any other value is substituted
		// unchanged for #SEQSTRANDTYPE#.
		int type = probeType;
		if (probeType == IAppParameters.SENSE_STRAND ||
				probeType == IAppParameters.UM_SENSE_STRAND ||
				probeType == IAppParameters.UT_SENSE_STRAND){
			type = 0;
		}else if (probeType == IAppParameters.ANTISENSE_STRAND ||
				probeType == IAppParameters.UM_ANTI_SENSE_STRAND ||
				probeType == IAppParameters.UT_ANTI_SENSE_STRAND){
			type = 1;
		}

		try{
			itsQry =PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_METHYL_RESULT_ON_SEQNO_QRY");
			HashMap<String,String> map=new HashMap<String,String>();
			map.put("#SEQNO#",seqNo+"");
			map.put("#SEQSTRANDTYPE#", type + "");
			itsQry=PAppDataBase.getQueryManager().getQuery(itsQry, map);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		result = PAppDataBase.getDatabase().executeQuery(itsQry);
		
		return result;
	}
	
	
	/**
	 * Runs the same query as isBlastParametersUsed(int, int) but returns the rows instead of
	 * testing for one.
	 */
	public ResultSet getBlastParamRS(int seqNo,int usedFor)
	{
		ResultSet result = null;
		String itsQry="";

		try{
			itsQry =PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_USED_QRY");
			HashMap<String,String> map=new HashMap<String,String>();
			map.put("#SEQNO#",seqNo+"");
			map.put("#USEDFOR#",usedFor+"");
			
			itsQry=PAppDataBase.getQueryManager().getQuery(itsQry, map);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		result = PAppDataBase.getDatabase().executeQuery(itsQry);
		
		return result;
	}
	
	
	/**
	 * Sets the expect value up to which a cross homologous region counts (PROJECTEXPECT) in the
	 * BLAST parameters of the sequence. The parameters are kept per sequence, so the value holds
	 * for both kinds of BLAST (blastType 0, the BLAST search, and 1, the project BLAST).
	 */
	public void updateRgnExpectValue(int seqNo, double expectValue, int blastType) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_RGN_EXPECT_QRY");
			PreparedStatement pstat = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstat.setDouble(1, expectValue);
			pstat.setInt(2, seqNo);
			pstat.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the percent identity up to which a cross homologous sequence counts (IDENTITYVALUE)
	 * in the BLAST parameters of the sequence.
	 */
	public void updateIdentityValue(int seqNo, Float identityValue) {
		try {
			String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_IDENTITY_VALUE_QRY");
			PreparedStatement pstat = PAppDataBase.getDatabase().getPreparedStatement(query);
			pstat.setFloat(1, identityValue.floatValue());
			pstat.setInt(2, seqNo);
			pstat.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The format of the stored result of one kind of BLAST of the sequence (see
	 * BlastModule.getBlastIdForSeqNoAndMode(int, int)): "XML" for a result in BLAST XML, "HTML"
	 * for any other.
	 */
	public String getOutputFromat(int seqNo, int blastType) throws Exception {
		BlastModule blastModule = DBModuleFactory.getBlastModuleInstance();
		String page = blastModule.getMethylBlastResultPg(blastModule.getBlastIdForSeqNoAndMode(seqNo, blastType));
		// A null page counts as HTML. The XML check looks for the declaration anywhere in the
		// page, not only at its start.
		return (page != null && page.indexOf("<?xml") != -1) ? "XML" : "HTML";
	}

	@Override
	public void delete( int seqNo){
		// add calls this before each insert, keyed only by the sequence number.
		String itsQuery =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY"); 
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("#SEQNO#",seqNo+"");
		String itsQuery1=PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		PAppDataBase.getDatabase().executeUpdate(itsQuery1);
		
		
	}
	
    /**
     * probeType is substituted as given, with no strand mapping, so it must already be the mapped
     * code, as addMethylTaqManInfo passes it.
     */
    public void deleteMethylTaqManInfo(BlastParameter blastPrmeter, int seqNo,int probeType) {
        String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_METHYLTAQMAN_PROPS_QRY");
        
        HashMap<String,String> map=new HashMap<String,String>();
        
        map.put("#SEQNO#",seqNo+"");
        map.put("#SEQSTRANDTYPE#", probeType + "");
        String pt=PAppDataBase.getQueryManager().getQuery(itsQuery,map);
        PAppDataBase.getDatabase().executeUpdate(pt);
       
    }
    
    public void deleteMethylParameterInfo(int seqNo) {
		// Only the sequence number is substituted, unlike deleteMethylTaqManInfo, which also
		// matches a strand code.
		String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALLMETHYLTAQMAN_PROPS_QRY");
		
		HashMap<String,String> map = new HashMap<String,String>();
		
		map.put("#SEQNO#", seqNo + "");
		String pt = PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		PAppDataBase.getDatabase().executeUpdate(pt);
	}
    
    public void delete(List seqNoList) {
    	// Each element is cast to Integer, so the list must hold only Integers; an empty list runs
    	// no query.
    	if(seqNoList.size() > 0){
    		// delete in batches of at most 500 sequence numbers
    		for(int j =0;j<seqNoList.size();){
    			String seqno = " ";
    			int i=0;
	    		// For example, 1200 numbers give batches of 500, 500 and 200. Two numbers, 3 and
	    		// 7, build " 3,7,"; the substring below drops the trailing comma, so #SEQNO#
	    		// becomes " 3,7".
	    		while((j+i<seqNoList.size()) && i<500){
	    			seqno = seqno + ((Integer)seqNoList.get(j+i)).intValue()+ ",";
	    			i++;
	    		}
	    		String bp = seqno.substring(0, seqno.length()-1);

 		
		        String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
		        
		        HashMap<String,String> map=new HashMap<String,String>();
		        
		        map.put("#SEQNO#",bp + "");
		       
		      
		        String pt=PAppDataBase.getQueryManager().getQuery(itsQuery,map);
		        
		       
		        PAppDataBase.getDatabase().executeUpdate(pt);
		        // Advancing j by the batch size puts each number into exactly one batch and ends
		        // the loop after the last one.
		        j+=i;
    		}
    	}

       
    }
    
	
	/**
	 * Removes the usage rows for one usage value; addUsage(int, int) calls this before
	 * re-inserting.
	 */
	public void deleteUsage( int seqNo,int usedFor){
		String itsQuery =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_USED_PROPS_QRY"); 
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("#SEQNO#",seqNo+"");
		map.put("#USEDFOR#",usedFor+"");
		String itsQuery1=PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		PAppDataBase.getDatabase().executeUpdate(itsQuery1);
		
		
	}
	
	
	/**
	 * The group number narrows the delete further; addUsage(int, int, int) calls this before its
	 * insert.
	 */
	public void deleteUsage( int seqNo,int usedFor,int muxGroupNo){
		String itsQuery =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_USED_PROPS_FOR_SET_QRY"); 
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("#SEQNO#",seqNo+"");
		map.put("#USEDFOR#",usedFor+"");
		map.put("#MUXGROUPNO#",muxGroupNo+"");
		String itsQuery1=PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		PAppDataBase.getDatabase().executeUpdate(itsQuery1);
		
	}
	
	
	public void deleteAllUsage(int seqNo){
		String itsQuery =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ALL_USED_PROPS_QRY"); 
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("#SEQNO#",seqNo+"");
		String itsQuery1=PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		PAppDataBase.getDatabase().executeUpdate(itsQuery1);
		
		
	}
	
	
	public boolean isBlastParametersUsed(int seqNo,int usedFor)
	{
		boolean flgInit=false;
		String itsQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_USED_QRY"); 
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("#SEQNO#",seqNo+"");
		map.put("#USEDFOR#",usedFor+"");
		itsQuery=PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		ResultSet rs=PAppDataBase.getDatabase().executeQuery(itsQuery);
		try {
			// The loop only records that at least one row exists. If a SQLException occurs while
			// reading, the flag set so far is returned, which is false if it occurs before the
			// first row.
			while (rs.next()) {
				flgInit=true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return flgInit;
		
	}
	
	
	/**
	 * DUMMY is never read; it only gives this overload a signature distinct from
	 * isBlastParametersUsed(int, int, int). probeType is substituted unmapped.
	 */
	public boolean isBlastParametersUsed(int seqNo, int usedFor, int probeType, String DUMMY) {
		boolean flgInit = false;
		String itsQuery = "";
		itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_STRANDTYPE_USED_QRY");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("#SEQNO#", seqNo + "");
		map.put("#USEDFOR#", usedFor + "");
		map.put("#METHYLSTRANDOLIGOTYPE#", probeType + "");
		itsQuery = PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		ResultSet rs = PAppDataBase.getDatabase().executeQuery(itsQuery);
		try {
			while (rs.next()) {
				flgInit = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flgInit;
	}
	
	
	public boolean isBlastParametersUsed(int seqNo,int usedFor,int muxGroupNo)
	{
		boolean flgInit=false;
		// Matches on the sequence, the usage value and the group number together.
		String itsQuery =PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_AND_SETNO_USED_QRY"); 
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("#SEQNO#",seqNo+"");
		map.put("#USEDFOR#",usedFor+"");
		map.put("#MUXGROUPNO#",muxGroupNo+"");
		itsQuery=PAppDataBase.getQueryManager().getQuery(itsQuery, map);
		ResultSet rs=PAppDataBase.getDatabase().executeQuery(itsQuery);
		try {
			while (rs.next()) {
				flgInit=true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return flgInit;
		
	}
	
    public void deleteMethylBlastUsage(int seqNo,int usedFor, int probeType) {
    	// Sense probe types map to 0 and antisense types to 1; any other value is passed through
    	// unchanged.
    	int type = probeType;
		if (probeType == IAppParameters.SENSE_STRAND||
				probeType == IAppParameters.UM_SENSE_STRAND||
				probeType == IAppParameters.UT_SENSE_STRAND){
			type = 0;
		}else if (probeType == IAppParameters.ANTISENSE_STRAND || 
				  probeType == IAppParameters.UM_ANTI_SENSE_STRAND ||
				  probeType == IAppParameters.UT_ANTI_SENSE_STRAND){
			type = 1;
		}
		
        String itsQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_METHYL_USED_PROPS_FOR_SET_QRY");
        
        HashMap<String,String> map=new HashMap<String,String>();
        
        map.put("#SEQNO#",seqNo+"");
        map.put("#USEDFOR#",usedFor+"");
        map.put("#SEQSTRANDTYPE#",type+"");
        String pt=PAppDataBase.getQueryManager().getQuery(itsQuery,map);
        PAppDataBase.getDatabase().executeUpdate(pt);
       
    }

}
