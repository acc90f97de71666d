/*
 * Stores and loads one set of beacon search parameters per sequence number, with every query text
 * fetched from the "BEACONSEARCHPARAMETERS" section of the query manager. add first calls delete,
 * then binds each field of the parameter object into an insert statement. delete and the read
 * queries put the sequence number in place of the #SEQNO# token in the query text.
 * getBeaconParameterObject(int) runs the read query and moves to the first row, then passes the
 * result set to the overload that maps named columns back onto a new BeaconParameters.
 * isBeaconParametersExist runs the same read query and only checks whether it returns any row.
 */
package com.braderen.oligoproject.beacon.database;

import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class BeaconParameterModule extends AbstractDataModule {


    /**
     * Key of the query-manager section that supplies every query in this class; it is set once in
     * the constructor.
     */
    private String itsSectionName;


    public BeaconParameterModule() {

        itsSectionName = "BEACONSEARCHPARAMETERS"; //$NON-NLS-1$
    }


    public void add(BeaconParameters bParam, int seqNo, Map datamap) {


        try {
            // Removing the old row first means a second add for the same seqNo replaces the
            // earlier values. delete swallows its own errors, so the insert still runs if the
            // delete fails.
            delete(seqNo);
            String insertquery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
            PreparedStatement ps = PAppDataBase.getDatabase().getPreparedStatement(insertquery);
            // The bind indexes must follow the placeholder order in ADD_PROPS_QRY, so adding or
            // moving a column means renumbering the later calls.
            ps.setInt(1, seqNo);
            ps.setBoolean(2, bParam.isOutputSenseBeacon());
            // The third placeholder is always bound to false, whatever the parameter object holds.
            ps.setBoolean(3, false);
            ps.setInt(4, bParam.getMinLength());
            ps.setInt(5, bParam.getMaxLength());
            ps.setFloat(6, bParam.getIdealProbeTm());
            ps.setFloat(7, bParam.getProbeTmTolerance());
            ps.setFloat(8, bParam.getIdealBeaconTm());
            ps.setFloat(9, bParam.getBeaconTmTolerance());
            ps.setInt(10, bParam.getAlternateOligoCount());
            ps.setString(11, bParam.getStemSeq5());
            ps.setString(12, bParam.getStemSeq6());
            ps.setString(13, bParam.getStemSeq7());
            ps.setString(14, bParam.getEMailAdd());
            ps.setFloat(15, bParam.getHairpin3EndDG());
            ps.setFloat(16, bParam.getHairpinInternalDG());
            ps.setFloat(17, bParam.getSelfDimer3EndDG());
            ps.setFloat(18, bParam.getSelfDimerInternalDG());
            ps.setInt(19, bParam.getMaxRunLen());
            ps.setFloat(20, bParam.getCrossDimerDGlimit());
            ps.setBoolean(21, bParam.isBestProbeSearch());
            ps.setInt(22, bParam.getNumNonOverlapProbes());
            ps.executeUpdate();
        }
        catch (SQLException E) {
            // The failure is only printed, so the caller cannot tell that nothing was stored.
            E.printStackTrace();
        }

    }

    @Override
    public void delete(int seqNo) {

        String query = "";
        try {
            String deleteQry = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
            Map seqMap = new HashMap();
            // The number is turned into text for the token, so seqNo 42 replaces "#SEQNO#" with
            // "42".
            seqMap.put("#SEQNO#", seqNo + "");
            query = PAppDataBase.getQueryManager().getQuery(deleteQry, seqMap);
            PAppDataBase.getDatabase().executeUpdate(query);
        }
        catch (Exception e) {
        }

    }

    public BeaconParameters getBeaconParameterObject(int seqNo) {

        ResultSet rs = getBeaconParamRS(seqNo);
        try {
            // Moving to the first row is required because the overload reads the current row
            // without moving the cursor. When there is no row, the caller gets a BeaconParameters
            // with its default values.
            if (!rs.next()) {
                rs.close();
                return new BeaconParameters();
            }
        }
        catch (SQLException E) {
            E.printStackTrace();
        }
        return getBeaconParameterObject(rs);

    }


    /**
     * Reads the row the cursor is on now, so the caller must have moved it there. Column names are
     * found through the map from getColNamesMap(0). The result set is closed afterwards and cannot
     * be used again. If a read fails, the fields set before the failure keep their values and the
     * rest keep their defaults.
     */
    public BeaconParameters getBeaconParameterObject(ResultSet rs) {
        BeaconParameters bMParam = new BeaconParameters();
        try {
            HashMap paramCols = getColNamesMap(0);
            bMParam.setAlternateOligoCount(rs.getInt(getColumnName(paramCols, "BEACON_ALTERNATEOLIGOCOUNT")));
            bMParam.setAvoidCHomology(rs.getBoolean(getColumnName(paramCols, "BEACON_CROSSHOMOLOGYAVOIDED")));
            bMParam.setAvoidTemplateStruct(rs.getBoolean(getColumnName(paramCols, "BEACON_TEMPLATESTRUCTAVOIDED")));
            bMParam.setBeaconTmTolerance(rs.getFloat(getColumnName(paramCols, "BEACONTMTOLERANCE")));
            bMParam.setBestProbeSearch(rs.getBoolean(getColumnName(paramCols, "BESTPROBESEARCHED")));
            bMParam.setCrossDimerDGlimit(rs.getFloat(getColumnName(paramCols, "BEACON_CROSSDIMERDGLIMIT")));
            bMParam.setEMailAdd(rs.getString(getColumnName(paramCols, "EMAILADD")));
            bMParam.setHairpin3EndDG(rs.getFloat(getColumnName(paramCols, "BEACON_HAIRPIN3ENDDG")));
            bMParam.setHairpinInternalDG(rs.getFloat(getColumnName(paramCols, "BEACON_HAIRPININTERNALDG")));
            bMParam.setIdealBeaconTm(rs.getFloat(getColumnName(paramCols, "IDEALBEACONTM")));
            bMParam.setIdealProbeTm(rs.getFloat(getColumnName(paramCols, "IDEALPROBETM")));
            bMParam.setMaxLength(rs.getInt(getColumnName(paramCols, "PROBEMAXLENGTH")));
            bMParam.setMaxRunLen(rs.getInt(getColumnName(paramCols, "BEACON_MAXRUNLEN")));
            bMParam.setMinLength(rs.getInt(getColumnName(paramCols, "PROBEMINLENGTH")));
            bMParam.setNumNonOverlapProbes(rs.getInt(getColumnName(paramCols, "NUMNONOVERLAPPROBES")));
            bMParam.setOutputSenseBeacon(rs.getBoolean(getColumnName(paramCols, "OUTPUTSENSEBEACON")));
            bMParam.setProbeTmTolerance(rs.getFloat(getColumnName(paramCols, "PROBETMTOLERANCE")));
            bMParam.setSelfDimerDG3EndDG(rs.getFloat(getColumnName(paramCols, "BEACON_SELFDIMER3ENDDG")));
            bMParam.setSelfDimerInternalDG(rs.getFloat(getColumnName(paramCols, "BEACON_SELFDIMERINTERNALDG")));
            bMParam.setStemSeq5(rs.getString(getColumnName(paramCols, "STEMSEQ5")));
            bMParam.setStemSeq6(rs.getString(getColumnName(paramCols, "STEMSEQ6")));
            bMParam.setStemSeq7(rs.getString(getColumnName(paramCols, "STEMSEQ7")));
            rs.close();
        }
        catch (SQLException E) {
            E.printStackTrace();
        }

        return bMParam;
    }

    public ResultSet getBeaconParamRS(int seqNo) {

        ResultSet rs;
        String query = "";
        try {
            // If fetching or filling the query throws, query keeps its last value and is still run
            // below.
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
            Map seqMap = new HashMap();
            seqMap.put("#SEQNO#", seqNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, seqMap);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        rs = PAppDataBase.getDatabase().executeQuery(query);
        return rs;


    }

    public boolean isBeaconParametersExist(int seqNo) {

        ResultSet rs;
        String query = "";
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
        Map seqMap = new HashMap();
        seqMap.put("#SEQNO#", seqNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, seqMap);
        rs = PAppDataBase.getDatabase().executeQuery(query);
        boolean exists = false;

        try {
            // Reads through all rows, but one row is enough to make the result true.
            while (rs.next()) {
                exists = true;
            }
        }
        catch (SQLException se) {

            se.printStackTrace();
        }

        return exists;


    }

}
