/*
 * Saves and loads primer-search parameter sets as database rows keyed by a sequence number and a
 * parameter type code, with a second kind of row also keyed by a multiplex group number. Each add
 * method deletes the matching row or rows first, then binds 35 positional values from a parameter
 * object to a named insert query and runs it. Reads build a query text by filling placeholders
 * such as #SEQNO# into a named template. getPrimerParameterObject then picks a concrete parameter
 * class from the type code and copies the first row's columns into it. The boolean helpers at the
 * end are built on those reads.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * delete(int) overrides the base-class hook, so a delete by sequence number alone removes the rows
 * of every type code for that sequence.
 */
public class PrimerParameterModule extends AbstractDataModule {
    /**
     * Every named query and placeholder template in this class is looked up under this section, so
     * changing it redirects all reads, writes and deletes at once.
     */
    private String itsSectionName = "PRIMERSEARCHPARAMETERS";
    /**
     * Type codes are stored in the PARAMETERFOR column and choose the concrete parameter class on
     * load. ALL_TYPE is not a stored code: delete treats it as "every type for the sequence", and
     * getPrimerParameterObject has no case for it.
     */
    public static final int BEACON_TYPE = 0, TAQMAN_TYPE = 1;
    public static final int FRET_TYPE = 4, SYBRGREEN_TYPE = 5;
    public static final int ALL_TYPE = 6;
    public static final int METHYL_TAQMAN_TYPE = 8;

    /**
     * Writes a row that belongs to no multiplex group, replacing any earlier row with the same
     * sequence number and type code.
     */
    public void add(PrimerParameters primerParamObj,  int seqNo, int parameterFor, Map parametersMap) {
        try {
            // Runs before the insert so that a repeated save overwrites the earlier row. This
            // delete is outside the SQLException handling below, so a failure here reaches the
            // caller, and a failed insert is passed on to the caller as an unchecked exception.
            delete(seqNo,parameterFor);
            String strAddPropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
            PreparedStatement pStmtAddDoDB = PAppDataBase.getDatabase().getPreparedStatement(strAddPropsQry);
            pStmtAddDoDB.setInt(1,seqNo);
            pStmtAddDoDB.setInt(2, parameterFor);
            // Positions 1 to 35 must match the placeholder order in ADD_PROPS_QRY, and the other
            // two insert methods bind the same layout. Reordering a setter here without changing
            // the query stores values in the wrong columns.
            pStmtAddDoDB.setBoolean(3, primerParamObj.isAvoidCHomology());
            pStmtAddDoDB.setBoolean(4, primerParamObj.isAvoidTemplateStruct());

            pStmtAddDoDB.setBoolean(5, primerParamObj.isMultiplexing());
            // Position 6 is written as false whatever the object holds, and the read-back code
            // below never reads a value into the object from it.
            pStmtAddDoDB.setBoolean(6, false);
            pStmtAddDoDB.setInt(7, primerParamObj.getSearchLocation());
            pStmtAddDoDB.setInt(8, primerParamObj.getMinLength());
            pStmtAddDoDB.setInt(9, primerParamObj.getMaxLength());
            pStmtAddDoDB.setFloat(10, primerParamObj.getIdealTm());
            pStmtAddDoDB.setFloat(11, primerParamObj.getTmTolerance());
            pStmtAddDoDB.setFloat(12, primerParamObj.getIdealTa());
            pStmtAddDoDB.setFloat(13, primerParamObj.getTaTolrence());
            pStmtAddDoDB.setBoolean(14, primerParamObj.getOptimizeTm());
            pStmtAddDoDB.setInt(15, primerParamObj.getAlternateOligoCount());
            pStmtAddDoDB.setInt(16, primerParamObj.getMinProductLen());
            pStmtAddDoDB.setInt(17, primerParamObj.getMaxProductLen());
            pStmtAddDoDB.setInt(18, primerParamObj.getMaxBasesFromEnd());
            pStmtAddDoDB.setFloat(19, primerParamObj.getHairpin3EndDG());
            pStmtAddDoDB.setFloat(20, primerParamObj.getHairpinInternalDG());
            pStmtAddDoDB.setFloat(21, primerParamObj.get3EndDGlimit());
            pStmtAddDoDB.setFloat(22, primerParamObj.getSelfDimer3EndDG());
            pStmtAddDoDB.setFloat(23, primerParamObj.getSelfDimerInternalDG());
            pStmtAddDoDB.setInt(24, primerParamObj.getMaxRunLen());
            pStmtAddDoDB.setInt(25, primerParamObj.getMinGCClamp());
            pStmtAddDoDB.setInt(26, primerParamObj.getMaxAmpliconN());
            pStmtAddDoDB.setFloat(27, primerParamObj.getMaxTmMismatch());
            pStmtAddDoDB.setFloat(28, primerParamObj.getCrossDimerInternalDG());
            pStmtAddDoDB.setFloat(29, primerParamObj.getCrossDimer3EndDG());
            pStmtAddDoDB.setFloat(30, primerParamObj.getMultiplexDGlimit());
            // -1 keeps this row apart from group rows, which store their real group number here
            // and are matched on #MUXGROUPNO#.
            pStmtAddDoDB.setInt(31, -1); // mux group no

            // A plain row stores zero for both CG counts. These counts are only read back into
            // MethylTaqManPrimerParams objects.
            pStmtAddDoDB.setInt(32,0); // minSenseCgCount
            pStmtAddDoDB.setInt(33,0); // minAntiSenseCgCount

            pStmtAddDoDB.setInt(34, primerParamObj.getLengthRangeFrom());
            pStmtAddDoDB.setInt(35, primerParamObj.getLengthRangeTo());

            pStmtAddDoDB.executeUpdate();
        } catch (SQLException e) {
            // The checked SQLException is printed and rethrown unchecked, so the signature
            // declares nothing and callers must catch RuntimeException to handle a failed save.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes a row tied to multiplex group setNo. The earlier-row delete is keyed only by group
     * and sequence number, not by parameterFor. So saving a sequence into a group replaces that
     * sequence's earlier row in the group whatever its type.
     */
    public void add(PrimerParameters primerParamObj, int setNo, int seqNo, int parameterFor, Map parametersMap) {
        try {
            deleteMuxParam(setNo, seqNo);
            // Uses its own insert query but binds the same 35 positions as the plain add.
            String strAddPropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_MUX_PROPS_QRY");
            PreparedStatement pStmtAddDoDB = PAppDataBase.getDatabase().getPreparedStatement(strAddPropsQry);
            pStmtAddDoDB.setInt(1,seqNo);
            pStmtAddDoDB.setInt(2, parameterFor);

            pStmtAddDoDB.setBoolean(3, primerParamObj.isAvoidCHomology());
            pStmtAddDoDB.setBoolean(4, primerParamObj.isAvoidTemplateStruct());

            pStmtAddDoDB.setBoolean(5, primerParamObj.isMultiplexing());
            pStmtAddDoDB.setBoolean(6, false);
            pStmtAddDoDB.setInt(7, primerParamObj.getSearchLocation());
            pStmtAddDoDB.setInt(8, primerParamObj.getMinLength());
            pStmtAddDoDB.setInt(9, primerParamObj.getMaxLength());
            pStmtAddDoDB.setFloat(10, primerParamObj.getIdealTm());
            pStmtAddDoDB.setFloat(11, primerParamObj.getTmTolerance());
            pStmtAddDoDB.setFloat(12, primerParamObj.getIdealTa());
            pStmtAddDoDB.setFloat(13, primerParamObj.getTaTolrence());
            pStmtAddDoDB.setBoolean(14, primerParamObj.getOptimizeTm());
            pStmtAddDoDB.setInt(15, primerParamObj.getAlternateOligoCount());
            pStmtAddDoDB.setInt(16, primerParamObj.getMinProductLen());
            pStmtAddDoDB.setInt(17, primerParamObj.getMaxProductLen());
            pStmtAddDoDB.setInt(18, primerParamObj.getMaxBasesFromEnd());
            pStmtAddDoDB.setFloat(19, primerParamObj.getHairpin3EndDG());
            pStmtAddDoDB.setFloat(20, primerParamObj.getHairpinInternalDG());
            pStmtAddDoDB.setFloat(21, primerParamObj.get3EndDGlimit());
            pStmtAddDoDB.setFloat(22, primerParamObj.getSelfDimer3EndDG());
            pStmtAddDoDB.setFloat(23, primerParamObj.getSelfDimerInternalDG());
            pStmtAddDoDB.setInt(24, primerParamObj.getMaxRunLen());
            pStmtAddDoDB.setInt(25, primerParamObj.getMinGCClamp());
            pStmtAddDoDB.setInt(26, primerParamObj.getMaxAmpliconN());
            pStmtAddDoDB.setFloat(27, primerParamObj.getMaxTmMismatch());
            pStmtAddDoDB.setFloat(28, primerParamObj.getCrossDimerInternalDG());
            pStmtAddDoDB.setFloat(29, primerParamObj.getCrossDimer3EndDG());
            pStmtAddDoDB.setFloat(30, primerParamObj.getMultiplexDGlimit());
            // The only bound value that differs from the plain add. The group-aware reads and
            // deleteMuxParam find these rows through this value.
            pStmtAddDoDB.setInt(31, setNo); // mux group no

            pStmtAddDoDB.setInt(32,0); // minSenseCgCount
            pStmtAddDoDB.setInt(33,0); // minAntiSenseCgCount

            pStmtAddDoDB.setInt(34, primerParamObj.getLengthRangeFrom());
            pStmtAddDoDB.setInt(35, primerParamObj.getLengthRangeTo());

            pStmtAddDoDB.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Like the plain add, replaces the row for this sequence and type code and stores -1 as the
     * group. It uses ADD_METHYL_TAQ_PROPS_QRY and also stores the object's two CG counts.
     */
    public void add(MethylTaqManPrimerParams methylTaqmanPrimerParamObj, int seqNo, int parameterFor, Map parametersMap, boolean forMaster) {
        try {
            delete(seqNo, parameterFor);
            String strAddPropsQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_METHYL_TAQ_PROPS_QRY");
            PreparedStatement pStmtAddDoDB = PAppDataBase.getDatabase().getPreparedStatement(strAddPropsQry);
            pStmtAddDoDB.setInt(1,seqNo);
            pStmtAddDoDB.setInt(2, parameterFor);

            pStmtAddDoDB.setBoolean(3, methylTaqmanPrimerParamObj.isAvoidCHomology());
            pStmtAddDoDB.setBoolean(4, methylTaqmanPrimerParamObj.isAvoidTemplateStruct());

            pStmtAddDoDB.setBoolean(5, methylTaqmanPrimerParamObj.isMultiplexing());
            pStmtAddDoDB.setBoolean(6, false);
            pStmtAddDoDB.setInt(7, methylTaqmanPrimerParamObj.getSearchLocation());
            pStmtAddDoDB.setInt(8, methylTaqmanPrimerParamObj.getMinLength());
            pStmtAddDoDB.setInt(9, methylTaqmanPrimerParamObj.getMaxLength());
            pStmtAddDoDB.setFloat(10, methylTaqmanPrimerParamObj.getIdealTm());
            pStmtAddDoDB.setFloat(11, methylTaqmanPrimerParamObj.getTmTolerance());
            pStmtAddDoDB.setFloat(12, methylTaqmanPrimerParamObj.getIdealTa());
            pStmtAddDoDB.setFloat(13, methylTaqmanPrimerParamObj.getTaTolrence());
            pStmtAddDoDB.setBoolean(14, methylTaqmanPrimerParamObj.getOptimizeTm());
            pStmtAddDoDB.setInt(15, methylTaqmanPrimerParamObj.getAlternateOligoCount());
            pStmtAddDoDB.setInt(16, methylTaqmanPrimerParamObj.getMinProductLen());
            pStmtAddDoDB.setInt(17, methylTaqmanPrimerParamObj.getMaxProductLen());
            pStmtAddDoDB.setInt(18, methylTaqmanPrimerParamObj.getMaxBasesFromEnd());
            pStmtAddDoDB.setFloat(19, methylTaqmanPrimerParamObj.getHairpin3EndDG());
            pStmtAddDoDB.setFloat(20, methylTaqmanPrimerParamObj.getHairpinInternalDG());
            pStmtAddDoDB.setFloat(21, methylTaqmanPrimerParamObj.get3EndDGlimit());
            pStmtAddDoDB.setFloat(22, methylTaqmanPrimerParamObj.getSelfDimer3EndDG());
            pStmtAddDoDB.setFloat(23, methylTaqmanPrimerParamObj.getSelfDimerInternalDG());
            pStmtAddDoDB.setInt(24, methylTaqmanPrimerParamObj.getMaxRunLen());
            pStmtAddDoDB.setInt(25, methylTaqmanPrimerParamObj.getMinGCClamp());
            pStmtAddDoDB.setInt(26, methylTaqmanPrimerParamObj.getMaxAmpliconN());
            pStmtAddDoDB.setFloat(27, methylTaqmanPrimerParamObj.getMaxTmMismatch());
            pStmtAddDoDB.setFloat(28, methylTaqmanPrimerParamObj.getCrossDimerInternalDG());
            pStmtAddDoDB.setFloat(29, methylTaqmanPrimerParamObj.getCrossDimer3EndDG());
            pStmtAddDoDB.setFloat(30, methylTaqmanPrimerParamObj.getMultiplexDGlimit());
            // Stored as -1, the same as the plain add, so methylation rows never belong to a
            // multiplex group.
            pStmtAddDoDB.setInt(31, -1); // mux group no

            // These two values are the only fields that differ from the plain add;
            // getPrimerParameterObject(ResultSet, ...) sets them back on a methylation object.
            pStmtAddDoDB.setInt(32,methylTaqmanPrimerParamObj.getMinimumSenseCGcount()); // minSenseCgCount
            pStmtAddDoDB.setInt(33,methylTaqmanPrimerParamObj.getMinimumAntiSenseCGcount()); // minAntiSenseCgCount
            pStmtAddDoDB.setInt(34, methylTaqmanPrimerParamObj.getLengthRangeFrom());
            pStmtAddDoDB.setInt(35, methylTaqmanPrimerParamObj.getLengthRangeTo());

            pStmtAddDoDB.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void delete(int seqNo) {
        delete(seqNo, ALL_TYPE);
    }


    public void delete(int seqNo, int parameterFor) {
        // With ALL_TYPE only #SEQNO# is substituted. Any other code also fills #PARAMETERFOR#. For
        // example, delete(12, TAQMAN_TYPE) turns the template's #SEQNO# into "12" and
        // #PARAMETERFOR# into "1".
        if (parameterFor == PrimerParameterModule.ALL_TYPE) {
            // delete the all parameters
            String delAllParamsForSeqNo = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_ALL_QRY");

            Map<String,String> paramsMap = new HashMap<String,String>();
            paramsMap.put("#SEQNO#", seqNo + "");
            // This overload of getQuery fills the placeholders into the text. The values are ints
            // turned into strings, so the SQL receives only digits and an optional minus sign.
            delAllParamsForSeqNo = PAppDataBase.getQueryManager().getQuery(delAllParamsForSeqNo, paramsMap);

            // No exception handling here. Anything the database wrapper throws reaches add, which
            // calls this before its own try-protected insert.
            PAppDataBase.getDatabase().executeUpdate(delAllParamsForSeqNo);

        } else {
            String deleteQry = "";
            deleteQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");

            Map<String,String> paramsMap = new HashMap<String,String>();
            paramsMap.put("#SEQNO#", seqNo + "");
            paramsMap.put("#PARAMETERFOR#", parameterFor + "");
            deleteQry = PAppDataBase.getQueryManager().getQuery(deleteQry, paramsMap);

            PAppDataBase.getDatabase().executeUpdate(deleteQry);
        }
    }

    /**
     * Removes every row of one multiplex group by substituting only #MUXGROUPNO#, whatever the
     * sequence or type.
     */
    public void deleteMuxParam(int setNo) {
        String deleteQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MUX_PROPS_QRY");

        Map<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("#MUXGROUPNO#", setNo + "");
        deleteQry = PAppDataBase.getQueryManager().getQuery(deleteQry, paramsMap);

        PAppDataBase.getDatabase().executeUpdate(deleteQry);
    }

    /**
     * Removes one sequence's rows within a group. The multiplex add calls this so a repeated save
     * replaces the earlier row.
     */
    public void deleteMuxParam(int setNo, int seqNo) {
        String deleteQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_MUX_SEQ_QRY");

        Map<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("#MUXGROUPNO#", setNo + "");
        paramsMap.put("#SEQNO#",seqNo+""); // seqno
        deleteQry = PAppDataBase.getQueryManager().getQuery(deleteQry, paramsMap);

        PAppDataBase.getDatabase().executeUpdate(deleteQry);
    }

    /**
     * Returns the open result set for one sequence and type code. The caller owns it:
     * getPrimerParameterObject closes it only when a row was found.
     */
    public ResultSet getPrimerParamRS(int seqNo, int parameterFor) {
        String strQry = "";
        try {
            strQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_QRY");
            Map<String,String> paramsMap = new HashMap<String,String>();

            paramsMap.put("#SEQNO#", seqNo + "");
            paramsMap.put("#PARAMETERFOR#", parameterFor + "");
            // If a lookup throws, the exception is printed and the query still runs. strQry then
            // holds an empty string if the template lookup failed, or the unfilled template if
            // substitution failed.
            strQry = PAppDataBase.getQueryManager().getQuery(strQry, paramsMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return PAppDataBase.getDatabase().executeQuery(strQry);
    }

    /**
     * Same as the two-key read, with #MUXGROUPNO# also filled in, so only rows of that group
     * match.
     */
    public ResultSet getPrimerParamRS(int setNo, int seqNo, int parameterFor) {
        String strQry = "";
        try {
            strQry = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_AND_SETNO_QRY");
            Map<String,String> paramsMap = new HashMap<String,String>();

            paramsMap.put("#SEQNO#", seqNo + "");
            paramsMap.put("#PARAMETERFOR#", parameterFor + "");
            paramsMap.put("#MUXGROUPNO#", setNo + "");
            strQry = PAppDataBase.getQueryManager().getQuery(strQry, paramsMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return PAppDataBase.getDatabase().executeQuery(strQry);
    }

    /**
     * The query runs before the class is chosen. For example, code 1 yields a TaqManPrimerParams
     * filled from the row. A code with no case, such as ALL_TYPE or 2, leaves the object null. The
     * row-copying method then throws NullPointerException if a row exists, and returns null if
     * none does.
     */
    public PrimerParameters getPrimerParameterObject(int seqNo, int parameterFor) throws Exception {
        PrimerParameters parametersObject = null;
        ResultSet primerParamRS = getPrimerParamRS(seqNo,parameterFor);
        switch (parameterFor) {
            case BEACON_TYPE:
                parametersObject = new BeaconPrimerParams();
                break;

            case TAQMAN_TYPE:
                parametersObject = new  TaqManPrimerParams();
                break;

            case FRET_TYPE:
                parametersObject = new FRETOptPrimerParameters();
                break;

            case SYBRGREEN_TYPE:
                parametersObject =new SYBRGreenPrimerParams();
                break;

            case METHYL_TAQMAN_TYPE:
                parametersObject = new MethylTaqManPrimerParams();
                break;


            default:
                break;
        }
        // If no row matches, the freshly built object comes back with only its constructor
        // defaults, so callers cannot tell a stored row from a missing one.
        parametersObject = getPrimerParameterObject(primerParamRS,parametersObject);
        return parametersObject;
    }

    /**
     * Group-aware load. Unlike the two-key version it has no METHYL_TAQMAN_TYPE case, so code 8
     * falls to default and yields null or a NullPointerException, as described for the two-key
     * version.
     */
    public PrimerParameters getPrimerParameterObject(int setNo, int seqNo, int parameterFor) throws Exception {
        PrimerParameters parametersObject = null;
        ResultSet primerParamRS = getPrimerParamRS(setNo,seqNo,parameterFor);
        switch (parameterFor) {
            case BEACON_TYPE:
                parametersObject = new BeaconPrimerParams();
                break;

            case TAQMAN_TYPE:
                // Passes the type code to the constructor, whereas the two-key load uses the
                // no-argument constructor.
                parametersObject = new  TaqManPrimerParams(parameterFor);
                break;

            case FRET_TYPE:
                parametersObject = new FRETOptPrimerParameters();
                break;

            case SYBRGREEN_TYPE:
                parametersObject =new SYBRGreenPrimerParams();
                break;

            default:
                break;
        }
        // As in the two-key load, an empty result returns the new object unfilled.
        parametersObject = getPrimerParameterObject(primerParamRS,parametersObject);
        return parametersObject;
    }

    /**
     * Copies only the first row into the given object and returns that same object. Columns are
     * read by name, resolved through getColNamesMap(0) and getColumnName, so their order in the
     * query does not matter, unlike the positional inserts. A null or empty result set leaves the
     * object untouched.
     */
    public PrimerParameters getPrimerParameterObject(ResultSet primerParamRS, PrimerParameters parametersObject) throws SQLException {
        if (primerParamRS != null && primerParamRS.next()) {
            HashMap colHeadersMap = getColNamesMap(0);

            parametersObject.setAlternateOligoCount(primerParamRS.
                                                  getInt(getColumnName(colHeadersMap,
                "PRIMER_ALTERNATEOLIGOCOUNT")));
            parametersObject.setCrossDimer3EndDG(primerParamRS.
                                               getFloat(getColumnName(colHeadersMap,
                "PRIMER_CROSSDIMER3ENDDG")));
            parametersObject.set3EndDGlimit(primerParamRS.
                                      getFloat(getColumnName(colHeadersMap,
                "PRIMER3ENDDGLIMIT")));
            parametersObject.setAvoidCHomology(primerParamRS.
                                             getBoolean(getColumnName(colHeadersMap,
                "PRIMER_CROSSHOMOLOGYAVOIDED")));
            parametersObject.setAvoidTemplateStruct(primerParamRS.
                                                  getBoolean(getColumnName(colHeadersMap,
                "PRIMER_TEMPLATESTRUCTAVOIDED")));
            parametersObject.setCrossDimerInternalDG(primerParamRS.
                                                   getFloat(getColumnName(colHeadersMap,
                "PRIMER_CROSSDIMERINTERNALDG")));
            parametersObject.setHairpin3EndDG(primerParamRS.
                                            getFloat(getColumnName(colHeadersMap,
                "PRIMER_HAIRPIN3ENDDG")));
            parametersObject.setHairpinInternalDG(primerParamRS.
                                                getFloat(getColumnName(colHeadersMap,
                "PRIMER_HAIRPININTERNALDG")));
            parametersObject.setIdealTa(primerParamRS.
                                      getFloat(getColumnName(colHeadersMap,
                "PRIMER_IDEALTA")));
            parametersObject.setIdealTm(primerParamRS.
                                      getFloat(getColumnName(colHeadersMap,
                "PRIMER_IDEALTM")));
            parametersObject.setMaxAmpliconN(primerParamRS.
                                           getInt(getColumnName(colHeadersMap,
                "PRIMER_MAXAMPLICONN")));
            parametersObject.setMaxLength(primerParamRS.
                                        getInt(getColumnName(colHeadersMap,
                "PRIMER_OLIGOMAXLENGTH")));
            parametersObject.setMaxProductLen(primerParamRS.
                                            getInt(getColumnName(colHeadersMap,
                "PRIMER_MAXPRODUCTLENGTH")));
            parametersObject.setMaxRunLen(primerParamRS.
                                        getInt(getColumnName(colHeadersMap,
                "PRIMER_MAXRUNLEN")));
            parametersObject.setMaxTmMismatch(primerParamRS.
                                            getFloat(getColumnName(colHeadersMap,
                "PRIMER_MAXTMMISMATCH")));
            parametersObject.setMinGCClamp(primerParamRS.
                                         getInt(getColumnName(colHeadersMap,
                "PRIMER_MINGCCLAMP")));
            // TaqMan objects also get the same PRIMER_MINGCCLAMP value copied into their multiplex
            // GC clamp, so the two clamps always load equal.
            if (parametersObject instanceof TaqManPrimerParams)
            ((TaqManPrimerParams)parametersObject).
                    setMuxMinGCClamp(primerParamRS.getInt(getColumnName(colHeadersMap,
                            "PRIMER_MINGCCLAMP")));
            parametersObject.setMinLength(primerParamRS.
                                        getInt(getColumnName(colHeadersMap,
                "PRIMER_OLIGOMINLENGTH")));
            parametersObject.setMinProductLen(primerParamRS.
                                            getInt(getColumnName(colHeadersMap,
                "PRIMER_MINPRODUCTLENGTH")));
            parametersObject.setMultiplex(primerParamRS.
                                        getBoolean(getColumnName(colHeadersMap,
                "PRIMER_MULTIPLEXED")));
            parametersObject.setMultiplexDGlimit(primerParamRS.
                                               getFloat(getColumnName(colHeadersMap,
                "PRIMER_MULTIPLEXDGLIMIT")));
            parametersObject.setOptimizeTm(primerParamRS.
                                         getBoolean(getColumnName(colHeadersMap,
                "PRIMER_TMOPTIMISED")));
            // The object's search-type code comes from the stored PARAMETERFOR column, not from
            // the caller's argument.
            parametersObject.setPrimerSearchFor(primerParamRS.
                                              getInt(getColumnName(colHeadersMap,
                "PARAMETERFOR")));
            parametersObject.setSearchLocation(primerParamRS.
                                             getInt(getColumnName(colHeadersMap,
                "PRIMER_SEARCHLOCATION")));
            // Pairs with getSelfDimer3EndDG, which the insert methods bind at position 22.
            parametersObject.setSelfDimerDG3EndDG(primerParamRS.
                                                getFloat(getColumnName(colHeadersMap,
                "PRIMER_SELFDIMER3ENDDG")));
            parametersObject.setSelfDimerInternalDG(primerParamRS.
                                                  getFloat(getColumnName(colHeadersMap,
                "PRIMER_SELFDIMERINTERNALDG")));
            parametersObject.setTaTolrence(primerParamRS.
                                         getFloat(getColumnName(colHeadersMap,
                "PRIMER_TATOLERANCE")));
            parametersObject.setTmTolerance(primerParamRS.
                                          getFloat(getColumnName(colHeadersMap,
                "PRIMER_TMTOLERANCE")));
            // The CG counts are read only for methylation objects. Rows written by the plain and
            // multiplex adds hold zero in those columns.
            if (parametersObject instanceof MethylTaqManPrimerParams) {
                ((MethylTaqManPrimerParams)parametersObject).
                        setMinimumSenseCGcount(primerParamRS.getInt(getColumnName(colHeadersMap,
                                "SENSECGCOUNT")));
                ((MethylTaqManPrimerParams)parametersObject).
                        setMinimumAntiSenseCGcount(primerParamRS.getInt(getColumnName(colHeadersMap,
                                "ANTISENSECGCOUNT")));
            }

            // Closed only on this path. When no row is found, the result set is left open.
            primerParamRS.close();
        }
        return parametersObject;
    }


    /**
     * If the load throws, the exception is printed and primerParamObj stays null, so getOptimizeTm
     * throws NullPointerException. The same happens for a type code with no case in the switch.
     * With no stored row, the result is the default of the freshly built object.
     */
    public boolean isPrimerParamTmOptimized(int seqNo, int parameterFor) {
        PrimerParameters primerParamObj = null;
        try {
            primerParamObj = getPrimerParameterObject(seqNo, parameterFor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primerParamObj.getOptimizeTm();
    }

    /**
     * setNo comes last here but first in the getPrimerParameterObject call, so the arguments are
     * reordered on the way through.
     */
    public boolean isPrimerParamTmOptimized(int seqNo, int parameterFor, int setNo) {
        PrimerParameters primerParamObj = null;
        try {
            primerParamObj = getPrimerParameterObject(setNo, seqNo, parameterFor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primerParamObj.getOptimizeTm();
    }

    /**
     * Runs the same query as getPrimerParamRS and reads through every row, returning true if at
     * least one matches. An SQLException part way through is printed, and the result reflects the
     * rows seen before it.
     */
    public boolean isPrimerParametersExist(int seqNo, int parameterFor) {
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_QRY");

        Map<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("#SEQNO#",seqNo+"");
        paramsMap.put("#PARAMETERFOR#",parameterFor+"");
        queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,paramsMap);
        ResultSet primerParams = PAppDataBase.getDatabase().executeQuery(queryStr);
        boolean primerParamsExist = false;
        try {
            while (primerParams.next()) {
                primerParamsExist = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return primerParamsExist;
    }

    /**
     * Same existence check restricted to one multiplex group via #MUXGROUPNO#.
     */
    public boolean isPrimerParametersExist(int seqNo, int parameterFor, int setNo) {
        String queryStr = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_AND_SETNO_QRY");

        Map<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("#SEQNO#",seqNo+"");
        paramsMap.put("#PARAMETERFOR#",parameterFor+"");
        paramsMap.put("#MUXGROUPNO#",setNo+"");
        queryStr = PAppDataBase.getQueryManager().getQuery(queryStr,paramsMap);
        ResultSet primerParams = PAppDataBase.getDatabase().executeQuery(queryStr);
        boolean primerParamsExist = false;
        try {
            while (primerParams.next()) {
                primerParamsExist = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return primerParamsExist;
    }

    /**
     * Starts from a default PrimerParameters, so a thrown exception leaves that default's value as
     * the answer. A successful load of a type code with no case replaces it with null, and the
     * call below then throws NullPointerException.
     */
    public boolean isCHomoAvoidedInPrimers(int seqNo, int parameterFor) {
        PrimerParameters primerParamObj = new PrimerParameters();
        try {
            primerParamObj = getPrimerParameterObject(seqNo,parameterFor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primerParamObj.isAvoidCHomology();
    }

    /**
     * Same pattern as isCHomoAvoidedInPrimers, returning the stored template-structure flag
     * instead.
     */
    public boolean isTSSAvoidedInPrimers(int seqNo, int parameterFor) {
        PrimerParameters primerParamObj = new PrimerParameters();
        try {
            primerParamObj = getPrimerParameterObject(seqNo,parameterFor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primerParamObj.isAvoidTemplateStruct();
    }
}
