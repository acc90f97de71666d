/*
 * Stores the scorpion probe search parameters for one sequence number in the database, replacing
 * any earlier row for that number. add first calls delete, then binds the parameter values into a
 * prepared insert statement read from the query manager's SCORPIONSEARCHPARAMETERS section. delete
 * builds its statement by substituting the number into a query template. Neither method reports a
 * failure to its caller.
 */
package com.braderen.oligoproject.scorpion.database;

import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ScorpionParameterModule extends AbstractDataModule{
    /**
     * Default constructor.
     */
    public ScorpionParameterModule() {
    }
    
    /**
     * Query section under which both ADD_PROPS_QRY and DELETE_PROPS_QRY are looked up.
     */
    private String itsSectionName = "SCORPIONSEARCHPARAMETERS";
    /**
     * Add the properties to the database.
     * @param searchParams ScorpionProbeParameters
     * @param seqNo int
     * @param pCRSearchParamsArr Map
     */
    public void add(final ScorpionProbeParameters searchParams, final int seqNo
            , final Map pCRSearchParamsArr){
        try{
            // Deleting first makes add act as a replace, so adding the same seqNo twice leaves one
            // row; because delete swallows its errors, the insert still runs if the delete failed.
            delete(seqNo);
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
            PreparedStatement prepStmt = PAppDataBase.getDatabase().getPreparedStatement(query);
            // The 24 placeholders are bound by position, so their order must match the column
            // order in ADD_PROPS_QRY; slot 3 is always written as false, whatever the parameters
            // hold.
            prepStmt.setInt(1, seqNo);
            prepStmt.setBoolean(2, searchParams.isOutputSenseBeacon());
            prepStmt.setBoolean(3, false);
            prepStmt.setInt(4, searchParams.getMinLength());
            prepStmt.setInt(5, searchParams.getMaxLength());
            prepStmt.setFloat(6, searchParams.getIdealProbeTm());
            prepStmt.setFloat(7, searchParams.getProbeTmTolerance());
            prepStmt.setFloat(8, searchParams.getIdealBeaconTmMin());
            prepStmt.setFloat(9, searchParams.getIdealBeaconTmMax());
            prepStmt.setInt(10, searchParams.getAlternateOligoCount());
            prepStmt.setString(11, searchParams.getStemSeq5());
            prepStmt.setString(12, searchParams.getStemSeq6());
            prepStmt.setString(13, searchParams.getStemSeq7());
            prepStmt.setString(14, searchParams.getEMailAdd());
            prepStmt.setFloat(15, searchParams.getHairpin3EndDG());
            prepStmt.setFloat(16, searchParams.getHairpinInternalDG());
            prepStmt.setFloat(17, searchParams.getSelfDimer3EndDG());
            prepStmt.setFloat(18, searchParams.getSelfDimerInternalDG());
            prepStmt.setInt(19, searchParams.getMaxRunLen());
            prepStmt.setFloat(20, searchParams.getCrossDimerDGlimit());
            prepStmt.setInt(21, searchParams.getProbeScorpPrimerDist());
            prepStmt.setInt(22, searchParams.getProbeScorpPrimerDistTol());
            prepStmt.setBoolean(23, searchParams.isAvoidGBase());
            prepStmt.setString(24, searchParams.getStemSeq6Add());
            prepStmt.executeUpdate();
        }catch(SQLException localException){
            localException.printStackTrace();
        }
    }
    
    /**
     * Delete the item with the given seq no / index.
     *
     * @param SeqIndex ID of the item to be deleted
     */
    @Override
    public void delete(final int SeqIndex) {
        String $qryName = "";
        try {
            $qryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
            HashMap paramArr = new HashMap();
            // The number goes into the #SEQNO# placeholder as text rather than as a bound value;
            // for example, 12 becomes the literal 12 in the query.
            paramArr.put("#SEQNO#", SeqIndex + "");
            // The same variable first holds the template, then the query with the placeholder
            // replaced.
            $qryName = PAppDataBase.getQueryManager().getQuery($qryName, paramArr);
            PAppDataBase.getDatabase().executeUpdate($qryName);
        } catch (final Exception localException) {
            // Failures while deleting are ignored.
        }
    }    
}
