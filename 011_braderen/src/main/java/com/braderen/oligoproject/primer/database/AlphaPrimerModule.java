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

/**
 * The class provides database support to store and retrieve information related
 * to the Alpha-OligoDesign primer design component of this software.
 */
public class AlphaPrimerModule extends AbstractPrimerModule {

    public AlphaPrimerModule() {
       itsSectionName = "ALPHAOPTPRIMER";
    }

    /**
     * Adds primer pair properties related to the specified sequence to database.
     * @param PrimerPairList A list of primer pairs.
     * @param seqNo The sequence number whose corresponding information 
     *              will be added to database.
     */
    public void add(List PrimerPairList, int seqNo) {
 
         // first delete if there already exists primer pair properties     
         // for the specified sequence in database
 
         delete(seqNo);

        try {
           String qryId = "ADD_PROPS_QRY";
           String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, qryId);
	   PreparedStatement preparedStmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
	   // The loop reuses one prepared statement, and an exception on any pair stops the loop, so
	   // pairs before it stay stored and later ones are not written.
	   for (int i=0; i<PrimerPairList.size(); i++) {
            PrimerPair pp = (PrimerPair) PrimerPairList.get(i);
            preparedStmt.setInt(1, seqNo);
            // Primer pair numbers are 1-based and follow list order, so the first pair in the list
            // is number 1.
            preparedStmt.setInt(2, i+1);
            setQueryParam(preparedStmt, pp);
            // Parameters 3 to 45 are filled by setQueryParam; checked flag and status take the
            // last two slots, 46 and 47.
            preparedStmt.setInt(46, pp.getChecked());
            preparedStmt.setString(47, pp.getStatus());
            preparedStmt.executeUpdate();
           }
        }
        catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Deletes all associated information related to the specified
     * sequence number from database.
     * @param seqNo The sequence number.
     */
    public void delete(int seqNo) {
 
        // delete primer pair information               
 
        String deleteQry = PAppDataBase.getQueryManager().getQuery
                                 (itsSectionName, "DELETE_PROPS_QRY"); 
        HashMap valueMap = new HashMap();

        // Sequence number is put into the query text by placeholder replacement; the same map
        // serves both delete queries.
        valueMap.put("#SEQNO#", ""+seqNo);

        deleteQry = PAppDataBase.getQueryManager().getQuery(deleteQry, valueMap);

        PAppDataBase.getDatabase().executeUpdate(deleteQry);
 
        // delete error messages                   
 
        deleteQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY"); 

        deleteQry = PAppDataBase.getQueryManager().getQuery(deleteQry, valueMap);

        PAppDataBase.getDatabase().executeUpdate(deleteQry);
    }

    /**
     * Returns the checked primer pair suitable for display in the primer
     * properties panel.
     * @param seqNo The specified sequence number.
     * @return Vector The corresponding vector of primer pair properties.
     */
    public Vector getDataVector(int seqNo) {
        String qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY"); 
        HashMap valueMap = new HashMap();

        valueMap.put("#SEQNO#", ""+seqNo);
	// Only the pair whose checked flag is 1 is read, the one shown as selected.
	valueMap.put("#PP_CHECKED#",""+1);
        qry = PAppDataBase.getQueryManager().getQuery(qry, valueMap);

        ResultSet rs = null;

        Vector dataVector = new Vector();

        try {
            rs = PAppDataBase.getDatabase().executeQuery(qry);

            // With no checked pair for the sequence, the returned vector is empty.
            if(rs.next()) {
               // Each row is a label plus 10 column values plus 2 blanks, giving 13 cells; indices
               // 7 and 8 are then replaced below.
               Vector columnVector[] = new Vector[2];
               columnVector[0] = new Vector();
               columnVector[1] = new Vector();

               columnVector[0].add(MenuBundle.getValue("SENSE"));
               columnVector[1].add(MenuBundle.getValue("ANTISENSE"));

               for(int i=0; i<2; i++) {
                   for(int j=0; j<10; j++) {
                       Object obj = rs.getObject(itsPrimerCol[i][j]);
                       columnVector[i].add(CommonUtils.formatValue(obj));
                   }
                   columnVector[i].add("");
                   columnVector[i].add("");
                   dataVector.add(columnVector[i]);
               }

               // enter self-dimerization free energy values                  
  
               HashMap colMap = getColNamesMap(0);
  
               // Hairpin free energy shown is the lower of the 3' end and internal values, since
               // the lower value is the more stable structure.
               float hpDeltaG = Math.min(rs.getFloat
                        (getColumnName(colMap, "SENSEHPDG3END")),
                        rs.getFloat(getColumnName(colMap, "SENSEHPDGINTR")));
  
               columnVector[0].set(7, CommonUtils.formatFloat(hpDeltaG));
  
               float dimerDeltaG = Math.min(rs.getFloat
                        (getColumnName(colMap, "SENSEDIMERDG3END")),
                        rs.getFloat(getColumnName(colMap, "SENSEDIMERDGINTR")));
  
               columnVector[0].set(8, CommonUtils.formatFloat(dimerDeltaG));
  
               hpDeltaG = Math.min(rs.getFloat(getColumnName(colMap, "ANTIHPDG3END")),
                                       rs.getFloat(getColumnName(colMap, 
                                       "ANTIHPDGINTR"))); 
  
               columnVector[1].set(7, CommonUtils.formatFloat(hpDeltaG));
  
               dimerDeltaG = Math.min(rs.getFloat
                      (getColumnName(colMap, "ANTIDIMERDG3END")),
                      rs.getFloat(getColumnName(colMap, "ANTIDIMERDGINTR")));
  
               columnVector[1].set(8, CommonUtils.formatFloat(dimerDeltaG));

               Vector productVector = new Vector();
               productVector.add("Product");
               productVector.add(CommonUtils.formatValue
                                (rs.getObject(getColumnName(colMap, "PAIRRATING"))));
               productVector.add("");
               productVector.add("");
               productVector.add(CommonUtils.formatValue
                                (rs.getObject(getColumnName(colMap, "PRODLENGTH"))));
               productVector.add(CommonUtils.formatValue
                                (rs.getObject(getColumnName(colMap, "PRODTM"))));

               // Five blanks keep the product row aligned so the optimal annealing temperature and
               // cross-dimer values sit in the columns after the primer cells.
               for(int i=0; i<5; i++) {
                   productVector.add("");
               }

               productVector.add(CommonUtils.formatValue
                                (rs.getObject(getColumnName(colMap, "PRODTAOPT"))));

               float crossdimerDeltaG = Math.min
                       (rs.getFloat(getColumnName(colMap, "CROSSDIMERDGINTR")),
                        rs.getFloat(getColumnName(colMap, "CROSSDIMERDG3END")));

               productVector.add(CommonUtils.formatFloat(crossdimerDeltaG));

               dataVector.add(productVector);
            }
        }
        catch (Exception e) {
	  e.printStackTrace();
           
        }
        return dataVector;
    }

    /**
     * Gets the alpha-OligoDesign primer base sequence for a particular sequence.
     * @param seqNo The sequence number.
     * @param isSense True if the specified primer is a sense primer, otherwise
     *             false.
     * @return seq The primer base sequence.
     */
    public String getPrimerSeq(int seqNo, boolean isSense) {
        String seq = "";

        try {
           String qry = PAppDataBase.getQueryManager().getQuery
                                (itsSectionName, "GET_BEST_BASES_QRY");
           HashMap valueMap = new HashMap();

           valueMap.put("#SEQNO#", ""+seqNo);
	   valueMap.put("#PP_CHECKED#",""+1);
           qry = PAppDataBase.getQueryManager().getQuery(qry, valueMap);

           ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);

           if(rs.next()) {
              if(isSense) {
                 seq = rs.getString
                          (getColumnName(0, "SENSESEQBASE"));
              }
              else {
                 seq = rs.getString
                          (getColumnName(0, "ANTISEQBASE"));
              }
           }
        }
        catch(SQLException e) {
            e.printStackTrace();
        }
        return seq;
    }

    /**
     * Returns a result set of primer pair properties corresponding to
     * the suboptimal primer pairs of a particular sequence.
     * @param seqNo The specified sequence number.
     */
    public ResultSet getAlternateRS(int seqNo) {
        List PPNoList = DBModuleFactory.getAlphaProbeModuleInstance().
                        getAssoAltPrimerNoList(seqNo);

        return getAssoPrimerRS(seqNo, PPNoList);
    }

    /**
     * Returns all the primer pair properties corresponding to the specified
     * primer pair numbers.
     * @param seqNo The sequence number.
     * @param PPNoList The list of primer pair numbers.
     * @return ResultSet The corresponding primer pair property set
     */
    public ResultSet getAssoPrimerRS(int seqNo, List PPNoList) {
        // Brackets are swapped for spaces so the list string can go straight into the query's
        // placeholder.
        String PPNoStr = CommonUtils.formatAsTuple(PPNoList);
        PPNoStr = PPNoStr.replace('(', ' ');
        PPNoStr = PPNoStr.replace(')', ' ');
        String qry = PAppDataBase.getQueryManager().getQuery
                      (itsSectionName, "GET_ALT_PROPS_QRY");  
        HashMap valueMap = new HashMap();

        valueMap.put("#SEQNO#", ""+seqNo);
        valueMap.put("#PPNOS_STR#", PPNoStr);
        qry = PAppDataBase.getQueryManager().getQuery(qry, valueMap);

        return PAppDataBase.getDatabase().executeQuery(qry);
    }

    /**
     * Gets primer pair number for a particular sequence.
     * @param seqNo The sequence number.
     * @return pairNo The primer pair number.
     */
    public int getPrimerPairNum(int seqNo) {
        String qry = PAppDataBase.getQueryManager().getQuery
                     (itsSectionName, "GET_PPNO_QRY");
        HashMap valueMap = new HashMap();

        valueMap.put("#SEQNO#", ""+seqNo);
	valueMap.put("#PP_CHECKED#",""+1);
        qry = PAppDataBase.getQueryManager().getQuery(qry, valueMap);

        ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);
        int pairNo = -1;

        try {
           // The result of next is not checked; with no matching row, getInt throws, the exception
           // is printed, and -1 is returned.
           rs.next();
           pairNo = rs.getInt(getColumnName(0, "PRIMERPAIRNO"));
        }
        catch(SQLException e) {
            e.printStackTrace();
        }
        return pairNo;
    }

    /**
     * Returns the checked primer pair corresponding to a particular sequence.
     * @param seqNo The specified sequence number.
     * @return pp The corresponding primer pair.
     */
    public PrimerPair getPrimerPair(int seqNo) {
        // With no checked pair, a new empty PrimerPair is returned instead of null.
        PrimerPair pp = new PrimerPair();

        try {
           String qry = PAppDataBase.getQueryManager().getQuery
                         (itsSectionName, "GET_BEST_PROPS_QRY");
           HashMap valueMap = new HashMap();

           valueMap.put("#SEQNO#", ""+seqNo);
	   valueMap.put("#PP_CHECKED#",""+1);
           qry = PAppDataBase.getQueryManager().getQuery(qry, valueMap);

           ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);

           if(rs.next()) {
              pp = getPrimerPair(rs);
           }
        }
        catch(SQLException e) {
            e.printStackTrace();
        }
	   return pp;
    }

    public void updateSelectedPrimerPair(int seqNo, int primerUnselected, int primerSelected) {
      try {
	String qry =
	  PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");

	PreparedStatement stmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
	
	// The same update query runs twice: first it clears the checked flag on the old pair, then it
	// sets it on the new one.
	stmt.setInt(1, 0);
	stmt.setInt(2, seqNo);
	stmt.setInt(3, primerUnselected);
	stmt.executeUpdate();

	stmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
	
	stmt.setInt(1, 1);
	stmt.setInt(2, seqNo);
	stmt.setInt(3, primerSelected);

	stmt.executeUpdate();

      }
      catch(SQLException e) {
	e.printStackTrace();
      }
  }


    /**
     * Adds/updates the specified primer search error message in database.
     * @param seqNo The sequence number for the sequence to which the primer
     *              pair search analysis was performed.
     * @param errorMsg The specified error message. 
     */
    public void addPrimerSearchError(int seqNo, String errorMsg) {
 
        String qry = PAppDataBase.getQueryManager().getQuery
                     (itsSectionName, "UPDATE_ERR_QRY");
        int numRowsAffected = 0;
 
        // first try to update the error message for the sequence number
        // assuming the message already exists in database
 
        try {
           PreparedStatement preparedStmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
 
           preparedStmt.setString(1, errorMsg);
           preparedStmt.setInt(2, seqNo);
 
           // The update's row count decides what happens next: zero means no error row exists yet
           // for the sequence.
           numRowsAffected = preparedStmt.executeUpdate();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
 
        // if the error message does not exist yet, then add it
 
        if(numRowsAffected == 0) {
           qry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
 
           try {
              PreparedStatement preparedStmt = PAppDataBase.getDatabase().getPreparedStatement(qry);
 
              preparedStmt.setInt(1, seqNo);
              preparedStmt.setString(2, errorMsg);
              preparedStmt.executeUpdate();
           }
           catch (SQLException e) {
               e.printStackTrace();
           }
        }
    }
 
    /**
     * Gets the primer search error message for a particular sequence.
     * @param seqNo The sequence number.
     * @return errorMsg The corresponding error message.
     */
    public String getSearchError(int seqNo) {
        String errorMsg = "";

        try {
           String qry = PAppDataBase.getQueryManager().getQuery
                                (itsSectionName, "GET_ERR_QRY");
           HashMap valueMap = new HashMap();

           valueMap.put("#SEQNO#", ""+seqNo);
           qry = PAppDataBase.getQueryManager().getQuery(qry, valueMap);

           ResultSet rs = PAppDataBase.getDatabase().executeQuery(qry);

           if(rs.next()) {
              // Error message columns come from column map 1, while primer columns use map 0.
              errorMsg = rs.getString
                          (getColumnName(1, "ERROR"));
           }
        }
        catch(SQLException e) {
            e.printStackTrace();
        }
        return errorMsg;
    }

    /**
     * Export is not supported by this module.
     * @param seqIDList The list of sequence IDs.
     * @param seqNoList The list of sequence numbers.
     * @return Always null.
     */
    public ResultSet getExportRS(List seqIDList, List seqNoList) {
      return null;
    }

    public ResultSet getExportErrorRS(List seqIDList, List seqNoList) {
      return null;
    }

    public ResultSet getExportNotPerfRS(List seqIDList, List seqNoList) {
      return null;
    }
}
