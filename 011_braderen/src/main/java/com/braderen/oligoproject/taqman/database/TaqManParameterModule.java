/*
 * Stores, deletes and reloads the TaqMan probe search parameters of a sequence, either on its own
 * or within a multiplex group. Every statement comes from the query manager under the section held
 * in itsSectionName. add binds values into a prepared statement. delete, the result set getters
 * and the existence check instead build their text by passing #SEQNO#, #MUXGROUPNO# and
 * #PARAMETERFOR# token values. add runs the matching delete before it inserts. The two
 * getTaqManParamObject methods turn the first row of a getTaqManParamRS query back into a
 * TaqManParameters holding an LNADesignParameters.
 */
package com.braderen.oligoproject.taqman.database;

import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TaqManParameterModule extends AbstractDataModule {

    /**
     * Section key under which every query of this module is looked up, so each query name used
     * below must exist in this section.
     */
    String itsSectionName = "TAQMANSEARCHPARAMETERS";

    /**
     * Saves the given Taqman parameter object to the dbase. Previously stored
     * parameters of the sequence (within its multiplex group, if multiplexed)
     * are deleted first.
     *
     * @param taqManParamObj - TaqManParameters
     * @param muxGroupNo - int
     * @param seqNo - int
     * @param startRangeNo - int
     * @param lnaConstraints - Map
     * @param multiplexed - boolean
     */
    public void add(TaqManParameters taqManParamObj, int muxGroupNo, int seqNo, int startRangeNo, Map lnaConstraints, boolean multiplexed) {
        try {
            String queryName = null;

            // The flag chooses both the delete scope and the insert query; the multiplexed query
            // has one extra placeholder, the group number, bound last at index 26. The flag is
            // separate from isMultiplexing, which is only stored as a column value.
            if (multiplexed) {
                delete(muxGroupNo, seqNo);
                queryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_MUX_PROPS_QRY");
            } else {
                delete(seqNo);
                queryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
            }
            PreparedStatement pstmt = PAppDataBase.getDatabase().getPreparedStatement(queryName);
            pstmt.setInt(1, seqNo);
            pstmt.setBoolean(2, taqManParamObj.isMultiplexing());
            pstmt.setInt(3, taqManParamObj.getMinLength());
            pstmt.setInt(4, taqManParamObj.getMaxLength());
            // startRangeNo picks one entry of the parallel start and end range arrays, so it must
            // be a valid index of both; an object loaded by getTaqManParamObject holds one-element
            // arrays, so only 0 works for it.
            pstmt.setInt(5, taqManParamObj.getStartRange()[startRangeNo]);
            pstmt.setInt(6, taqManParamObj.getEndRange()[startRangeNo]);
            pstmt.setFloat(7, taqManParamObj.getIdealTm());
            pstmt.setFloat(8, taqManParamObj.getTmTolerance());
            pstmt.setFloat(9, taqManParamObj.getTqPrmTmDiff());
            pstmt.setFloat(10, taqManParamObj.getTqPrmTmDiffTol());
            pstmt.setBoolean(11, taqManParamObj.isGCCheck());
            pstmt.setFloat(12, taqManParamObj.getHairpinInternalDG());
            pstmt.setFloat(13, taqManParamObj.getHairpin3EndDG());
            pstmt.setFloat(14, taqManParamObj.getSelfDimerInternalDG());
            pstmt.setFloat(15, taqManParamObj.getSelfDimer3EndDG());
            pstmt.setInt(16, taqManParamObj.getMaxRunLen());
            pstmt.setFloat(17, taqManParamObj.getMultiplexDGlimit());
            pstmt.setInt(18, taqManParamObj.getMaxPriTqDiff());
            pstmt.setInt(19, taqManParamObj.getAlternateOligoCount());
            pstmt.setBoolean(20, taqManParamObj.isOutputSenseProbe());
            pstmt.setBoolean(21, taqManParamObj.isOutputAntiSenseProbe());
            pstmt.setInt(22, taqManParamObj.getTaqManParamType());
            // getLNADesignParameter() is dereferenced directly for these three values, so it must
            // not return null when add is called.
            pstmt.setInt(23, taqManParamObj.getLNADesignParameter().getLNABaseFrequency());
            pstmt.setInt(24, taqManParamObj.getLNADesignParameter().getNumberOfLNABases());
            pstmt.setInt(25, taqManParamObj.getLNADesignParameter().getLNAPhaseValue());

            if (multiplexed) pstmt.setInt(26, muxGroupNo);
            // The delete and the insert run as separate statements, so if the insert fails the
            // earlier row has already been removed.
            pstmt.executeUpdate();
        } catch (SQLException ex) {
            ex.printStackTrace();
            // SQL errors are printed and rethrown unchecked, so callers see the failure without
            // declaring SQLException.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Deletes the stored parameters of the given sequence in the given
     * multiplex group.
     *
     * @param muxGroupNo int
     * @param seqNo int
     */
    public void delete(int muxGroupNo, int seqNo) {
        String deleteQuery = "";
        // The template is fetched by key, then the group and sequence numbers are given as strings
        // under their #...# tokens and the query manager returns the finished text, run as a plain
        // update rather than a prepared statement.
        String queryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MUX_SEQ_PROPS_QRY");

        Map fieldValuesMap = new HashMap();
        fieldValuesMap.put("#MUXGROUPNO#", muxGroupNo + "");
        fieldValuesMap.put("#SEQNO#", seqNo + "");

        String updateQuery = PAppDataBase.getQueryManager().getQuery(queryName, fieldValuesMap);
        PAppDataBase.getDatabase().executeUpdate(updateQuery);
    }

    /**
     *   Deletes the stored parameters of the given sequence.
     *
     *   @param seqNo int
     */
    @Override
    public void delete(int seqNo) {
        String deleteQuery = "";
        // Only the #SEQNO# token is supplied here; the text is built and executed the same way as
        // in the multiplex delete.
        String queryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");

        Map fieldValuesMap = new HashMap();
        fieldValuesMap.put("#SEQNO#", seqNo + "");

        String updateQuery = PAppDataBase.getQueryManager().getQuery(queryName, fieldValuesMap);
        PAppDataBase.getDatabase().executeUpdate(updateQuery);
    }

    /**
     *  This method returns Taqman result set for the query of
     *	GET_RESULT_ON_SEQNO_QRY for the given sequence number.
     *
     * @param seqNo int
     * @return ResultSet
     */
    public ResultSet getTaqManParamRS(int seqNo) {
        String taqManPrmQuery = "";
        ResultSet taqManPrmRS = null;
        try {
            String queryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");

            Map fieldValuesMap = new HashMap();
            fieldValuesMap.put("#SEQNO#", seqNo + "");

            // If building the query throws, the error is printed and taqManPrmQuery is still the
            // empty string when it is executed below.
            taqManPrmQuery = PAppDataBase.getQueryManager().getQuery(queryName, fieldValuesMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        taqManPrmRS = PAppDataBase.getDatabase().executeQuery(taqManPrmQuery);
        // The caller owns the returned ResultSet and must close it, as getTaqManParamObject does.
        return taqManPrmRS;
    }

    /**
     * Multiplex counterpart of getTaqManParamRS(int): same flow with the
     * GET_MUX_RESULT_ON_SEQNO_QRY template and both the group and sequence tokens.
     */
    public ResultSet getTaqManParamRS(int muxGroupNo, int seqNo) {
        String taqManPrmQuery = "";
        ResultSet taqManPrmRS = null;
        try {
            String queryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_MUX_RESULT_ON_SEQNO_QRY");

            Map fieldValuesMap = new HashMap();
            fieldValuesMap.put("#MUXGROUPNO#", muxGroupNo + "");
            fieldValuesMap.put("#SEQNO#", seqNo + "");

            taqManPrmQuery = PAppDataBase.getQueryManager().getQuery(queryName, fieldValuesMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        taqManPrmRS = PAppDataBase.getDatabase().executeQuery(taqManPrmQuery);
        return taqManPrmRS;
    }

    /**
     * This method returns the TaqMan parameters stored for the given seqNo
     * as an object
     *
     * @param seqNo int
     * @return TaqManParameters. Left unfilled if no results were found.
     * @throws SQLException
     */
    public TaqManParameters getTaqManParamObject(int seqNo) throws SQLException {
        ResultSet taqManPrmRS = null;
        // A fresh object is created on each call and returned even when no row is read, so a
        // missing row never shows up as null.
        TaqManParameters taqManParamObj = new TaqManParameters();
        LNADesignParameters lnaDesignParam = new LNADesignParameters();
        try {
            taqManPrmRS = getTaqManParamRS(seqNo);

        // getColNamesMap(0) together with getColumnName maps each logical field name below to the
        // column label read from the result set; both loaders use the same mapping.
        HashMap colNamesMap = getColNamesMap(0);

        // Only the first row is read; any further rows are ignored.
        if (taqManPrmRS.next()) {

        taqManParamObj.setMultiplex(taqManPrmRS.getBoolean(getColumnName(colNamesMap,  
                "TAQMAN_MULTIPLEXED")));
        taqManParamObj.setMinLength(taqManPrmRS.getInt(getColumnName(colNamesMap, 
                "PROBEMINLENGTH")));
        taqManParamObj.setMaxLength(taqManPrmRS.getInt(getColumnName(colNamesMap, 
                "PROBEMAXLENGTH")));
        // Start and end ranges come back as one-element arrays, since a row holds only the single
        // range that add stored through startRangeNo.
        taqManParamObj.setStartRange(new int[] { taqManPrmRS.getInt(getColumnName(colNamesMap, 
                "STARTRANGE"))});
        taqManParamObj.setEndRange(new int[] { taqManPrmRS.getInt(getColumnName(colNamesMap, 
                "ENDRANGE"))});
        taqManParamObj.setIdealTm(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TAQMAN_IDEALTM")));
        taqManParamObj.setTmTolerance(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TAQMAN_TMTOLERANCE")));
        taqManParamObj.setTqPrmTmDiff(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TQPRMTMDIFF")));
        taqManParamObj.setTqPrmTmDiffTol(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TQPRMTMDIFFTOLERANCE")));
        taqManParamObj.setGCCheck(taqManPrmRS.getBoolean(getColumnName(colNamesMap,
                "GCCHECK")));
        taqManParamObj.setHairpinInternalDG(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TAQMAN_HAIRPININTERNALDG")));
        taqManParamObj.setHairpin3EndDG(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TAQMAN_HAIRPIN3ENDDG")));
        // The self-dimer 3' end value stored by add is read back as well.
        taqManParamObj.setSelfDimerInternalDG(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TAQMAN_SELFDIMERINTERNALDG")));
        taqManParamObj.setSelfDimerDG3EndDG(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TAQMAN_SELFDIMERDG3ENDDG")));
        taqManParamObj.setMaxRunLen(taqManPrmRS.getInt(getColumnName(colNamesMap,
                "TAQMAN_MAXRUNLEN")));
        taqManParamObj.setMultiplexDGlimit(taqManPrmRS.getFloat(getColumnName(colNamesMap,
                "TAQMAN_MULTIPLEXDGLIMIT")));
        taqManParamObj.setMaxPriTqDiff(taqManPrmRS.getInt(getColumnName(colNamesMap,
                "MAXPRITQDIFF")));
        taqManParamObj.setAlternateOligoCount(taqManPrmRS.getInt(getColumnName(colNamesMap,
                "TAQMAN_ALTERNATEOLIGOCOUNT")));
        taqManParamObj.setOutputSenseProbe(taqManPrmRS.getBoolean(getColumnName(colNamesMap,
                "OUTPUTSENSEPROBE")));
        taqManParamObj.setOutputAntiSenseProbe(taqManPrmRS.getBoolean(getColumnName(colNamesMap,
                "OUTPUTANTISENSEPROBE")));
        taqManParamObj.setTaqManParamType(taqManPrmRS.getInt(getColumnName(colNamesMap,
                "TAQMANSEARCHTYPE")));
        
        // The LNA settings are collected into their own object and attached to the result only
        // when a row was found.
        lnaDesignParam.setLNABaseFrequency(taqManPrmRS.getInt(getColumnName(colNamesMap,
                "LNABASEFREQUENCY")));
        lnaDesignParam.setNumberOfLNABases(taqManPrmRS.getInt(getColumnName(colNamesMap,
                "LNABASESNUMBER")));
        lnaDesignParam.setLNAPhaseValue(taqManPrmRS.getInt(getColumnName(colNamesMap,
                "LNAPHASEVALUE")));
        taqManParamObj.setLNADesignParameter(lnaDesignParam);
        
        }
        // The result set is closed only on this path; an exception above skips the close.
        taqManPrmRS.close();
        } catch (Exception e) {
            // Any failure, such as a null result set or an unknown column, is printed and
            // swallowed; fields set before it keep their values, so the returned object can be
            // partly filled.
            e.printStackTrace();
        }
        return taqManParamObj;
    }

    /**
     * Multiplex counterpart of the loader above, reading through getTaqManParamRS(muxGroupNo,
     * seqNo); it fills the same fields in the same order, so a change to one loader needs the same
     * change in the other.
     */
    public TaqManParameters getTaqManParamObject(int muxGroupNo, int seqNo) throws SQLException {
        ResultSet taqManPrmRS = null;
        TaqManParameters taqManParamObj = new TaqManParameters();
        LNADesignParameters lnaDesignParam = new LNADesignParameters();
        try {
            taqManPrmRS = getTaqManParamRS(muxGroupNo, seqNo);
        	HashMap colNamesMap = getColNamesMap(0);

            // Same mapping as the single-sequence loader, but it reads the row of the sequence in
            // the multiplex group.
            if (taqManPrmRS.next()) {
        		
                taqManParamObj.setMultiplex(taqManPrmRS.getBoolean(getColumnName(colNamesMap, 
                	"TAQMAN_MULTIPLEXED")));
                taqManParamObj.setMinLength(taqManPrmRS.getInt(getColumnName(colNamesMap, 
                	"PROBEMINLENGTH")));
                taqManParamObj.setMaxLength(taqManPrmRS.getInt(getColumnName(colNamesMap, 
                	"PROBEMAXLENGTH")));
                // As in the single-sequence loader, each range is wrapped in a one-element array,
                // so only index 0 is valid when this object is saved again.
                taqManParamObj.setStartRange(new int[] { taqManPrmRS.getInt(getColumnName(colNamesMap, 
                	"STARTRANGE"))});
                taqManParamObj.setEndRange(new int[] { taqManPrmRS.getInt(getColumnName(colNamesMap, 
                	"ENDRANGE"))});
                taqManParamObj.setIdealTm(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
               		"TAQMAN_IDEALTM")));
                taqManParamObj.setTmTolerance(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
               		"TAQMAN_TMTOLERANCE")));
                taqManParamObj.setTqPrmTmDiff(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
               		"TQPRMTMDIFF")));
                taqManParamObj.setTqPrmTmDiffTol(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
                	"TQPRMTMDIFFTOLERANCE")));
                taqManParamObj.setGCCheck(taqManPrmRS.getBoolean(getColumnName(colNamesMap, 
               		"GCCHECK")));
                taqManParamObj.setHairpinInternalDG(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
               		"TAQMAN_HAIRPININTERNALDG")));
                taqManParamObj.setHairpin3EndDG(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
                	"TAQMAN_HAIRPIN3ENDDG")));
                taqManParamObj.setSelfDimerInternalDG(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
                	"TAQMAN_SELFDIMERINTERNALDG")));
                taqManParamObj.setSelfDimerDG3EndDG(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
                	"TAQMAN_SELFDIMERDG3ENDDG")));
                taqManParamObj.setMaxRunLen(taqManPrmRS.getInt(getColumnName(colNamesMap, 
                	"TAQMAN_MAXRUNLEN")));
                taqManParamObj.setMultiplexDGlimit(taqManPrmRS.getFloat(getColumnName(colNamesMap, 
                	"TAQMAN_MULTIPLEXDGLIMIT")));
                taqManParamObj.setMaxPriTqDiff(taqManPrmRS.getInt(getColumnName(colNamesMap, 
                	"MAXPRITQDIFF")));
                taqManParamObj.setAlternateOligoCount(taqManPrmRS.getInt(getColumnName(colNamesMap, 
                	"TAQMAN_ALTERNATEOLIGOCOUNT")));
                taqManParamObj.setOutputSenseProbe(taqManPrmRS.getBoolean(getColumnName(colNamesMap, 
               		"OUTPUTSENSEPROBE")));
                taqManParamObj.setOutputAntiSenseProbe(taqManPrmRS.getBoolean(getColumnName(colNamesMap, 
               		"OUTPUTANTISENSEPROBE")));
                taqManParamObj.setTaqManParamType(taqManPrmRS.getInt(getColumnName(colNamesMap, 
            		"TAQMANSEARCHTYPE")));
                lnaDesignParam.setLNABaseFrequency(taqManPrmRS.getInt(getColumnName(colNamesMap,
            		"LNABASEFREQUENCY")));
                lnaDesignParam.setNumberOfLNABases(taqManPrmRS.getInt(getColumnName(colNamesMap,
            		"LNABASESNUMBER")));
                lnaDesignParam.setLNAPhaseValue(taqManPrmRS.getInt(getColumnName(colNamesMap,
                    	"LNAPHASEVALUE")));
                taqManParamObj.setLNADesignParameter(lnaDesignParam);
        		
            }
            taqManPrmRS.close();
        } catch (Exception e) {
            // Errors are printed and swallowed here too, so the object may be default or partly
            // filled.
            e.printStackTrace();
        }
        return taqManParamObj;
    }

    /**
     * Returns true if TQ primer parameter properties exist in the DB for the
     * given sequenceNo
     *
     * @param seqNo int
     * @param paramType int
     * @return boolean
     */
    public boolean isTaqManParametersExist(int seqNo, int paramType) {
        // Reuses the single-sequence result query but also supplies a #PARAMETERFOR# token built
        // from paramType; whether that narrows the match depends on the query text.
        String queryName = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");

        Map fieldValuesMap = new HashMap();
        fieldValuesMap.put("#SEQNO#", seqNo + "");
        fieldValuesMap.put("#PARAMETERFOR#", paramType + "");

        String selectQuery = PAppDataBase.getQueryManager().getQuery(queryName, fieldValuesMap);
        ResultSet taqManPrmRS = PAppDataBase.getDatabase().executeQuery(selectQuery);
        boolean isExists = false;
        try {
            // The loop drains every row though one would do; the answer is true once any row has
            // been read.
            while (taqManPrmRS.next()) {
                isExists = true;
            }
        } catch (SQLException ex) {
            // A read error is printed and the answer reflects only the rows read before it, so
            // false can also mean the query failed.
            ex.printStackTrace();
        }
        return isExists;
    }
}
