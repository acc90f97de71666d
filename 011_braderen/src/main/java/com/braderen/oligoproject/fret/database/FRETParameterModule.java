/*
 * Saves, replaces, reads and checks FRET search parameters stored against a sequence number, with
 * all query text fetched from the query manager under one section name. add deletes any earlier
 * row for the seqNo, then inserts a new one through a prepared statement with 18 positional
 * values. delete, getFRETProbeParamRS and isFRETParametersExist instead substitute #SEQNO# (and
 * #PARAMETERFOR#) placeholders into the query text. getFRETProbeParametersObject runs
 * getFRETProbeParamRS and copies the first row's columns into a new parameters object.
 */
package com.braderen.oligoproject.fret.database;

import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/* Database access for the FRET search parameters.
 */
public class FRETParameterModule extends AbstractDataModule {

    /**
     * Section key passed to the query manager by every method here, so all four operations read
     * their SQL from this one section.
     */
    String itsSectionName = "FRETSEARCHPARAMETERS";

    public FRETParameterModule() {
    }

    /* Add the FRET search parameters to the database against the given seqNo,
     replacing any entry already stored for it.
     */
    public void add(FRETProbeParameters parameters, int seqNo, Map primerTypeMap) {
        try {
            //Delete the parameters from the database if they exist for the
            //same seqno
            delete(seqNo);
           
            // Fetched only after the delete above, so each add leaves a single stored row for the
            // seqNo instead of adding a duplicate.
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");

            PreparedStatement preparedStatement = PAppDataBase.getDatabase()
                    .getPreparedStatement(query);

            // Indexes 1 to 18 must follow the placeholder order in the ADD_PROPS_QRY text; a
            // shifted index writes a value into the wrong column.
            preparedStatement.setInt(1, seqNo);//SearchID
            preparedStatement.setBoolean(2, parameters.isAvoidCHomology());

            preparedStatement.setBoolean(3, parameters.isAvoidTemplateStruct());
            preparedStatement.setBoolean(4, true);//always stored as true
            preparedStatement.setInt(5, parameters.getMaxLength());
            preparedStatement.setInt(6, parameters.getMinLength());
            preparedStatement.setFloat(7, parameters.getAddFRETProbeTm());
            preparedStatement.setFloat(8, parameters.getAddFRETProbeTmTol());
            preparedStatement.setFloat(9, parameters.getHairpinInternalDG());
            preparedStatement.setFloat(10, parameters.getHairpin3EndDG());
            preparedStatement.setFloat(11, parameters.getSelfDimerInternalDG());
            preparedStatement.setFloat(12, parameters.getSelfDimer3EndDG());
            preparedStatement.setInt(13, parameters.getMaxRunLen());
            preparedStatement.setBoolean(14, parameters.isAvoidGBase());
            // Stored here, but getFRETProbeParametersObject sets no field from this column when it
            // reads the row back.
            preparedStatement.setFloat(15, parameters.getMulMaxDG());
            preparedStatement.setInt(16, parameters.getAlternateOligoCount());
            
            preparedStatement.setBoolean(17, parameters.isOutputSenseProbe());
            preparedStatement.setBoolean(18, parameters.isOutputAntiSenseProbe());

            preparedStatement.executeUpdate();

        } catch (SQLException e) {
            // The SQL error is printed and then rethrown unchecked, so callers of add get a
            // RuntimeException and not a silent failure.
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    @Override
    public void delete(int seqNo) {

        String query = "";
        String query0 = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap map = new HashMap();

        // The number becomes text for substitution, e.g. seqNo 42 replaces every #SEQNO# in the
        // query with 42.
        map.put("#SEQNO#", seqNo + "");

        String query1 = PAppDataBase.getQueryManager().getQuery(query0, map);

        // Removes every row the delete query matches for this seqNo; when none exists the call
        // simply changes nothing.
        PAppDataBase.getDatabase().executeUpdate(query1);
    }

    /* Query the stored FRET probe parameters for the specified seqNo
     */
    public ResultSet getFRETProbeParamRS(int seqNo) {
        String query = "";
        ResultSet result = null;
        // Errors while building the query are only printed; the query below still runs with
        // whatever text query holds at that point.
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_QRY");
            HashMap map = new HashMap();

            map.put("#SEQNO#", seqNo + "");

            query = PAppDataBase.getQueryManager().getQuery(query, map);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns an open result set; the caller owns it and must close it, as
        // getFRETProbeParametersObject does.
        return result = PAppDataBase.getDatabase().executeQuery(query);

    }

    public FRETProbeParameters getFRETProbeParametersObject(int seqNo) {
        FRETProbeParameters parameters = new FRETProbeParameters();
        ResultSet fretProbeParamRS = null;
        try {
            fretProbeParamRS = getFRETProbeParamRS(seqNo);
            // Logical column names below are turned into actual result set columns by looking them
            // up in this map from the base class.
            HashMap colNamesMap = getColNamesMap(0);
            // Moves to the first row before reading. If there is no row, the first getter throws
            // and the catch returns the partly filled object, which then holds default values.
            fretProbeParamRS.next();
            parameters.setAvoidCHomology(fretProbeParamRS.getBoolean(getColumnName(colNamesMap, "FRET_CROSSHOMOLOGYAVOIDED")));
            parameters.setAvoidTemplateStruct(fretProbeParamRS.getBoolean(getColumnName(colNamesMap, "FRET_TEMPLATESTRUCTAVOIDED")));
            parameters.setMaxLength(fretProbeParamRS.getInt(getColumnName(colNamesMap, "PROBEMAXLENGTH")));
            parameters.setMinLength(fretProbeParamRS.getInt(getColumnName(colNamesMap, "PROBEMINLENGTH")));
            parameters.setAddFRETProbeTm(fretProbeParamRS.getFloat(getColumnName(colNamesMap, "FRETPRMTMDIFF")));
            parameters.setAddFRETProbeTmTol(fretProbeParamRS.getFloat(getColumnName(colNamesMap, "FRETPRMTMDIFFTOLERANCE")));
            parameters.setHairpinInternalDG(fretProbeParamRS.getFloat(getColumnName(colNamesMap, "FRET_HAIRPININTERNALDG")));
            parameters.setHairpin3EndDG(fretProbeParamRS.getFloat(getColumnName(colNamesMap, "FRET_HAIRPIN3ENDDG")));
            parameters.setSelfDimerInternalDG(fretProbeParamRS.getFloat(getColumnName(colNamesMap, "FRET_SELFDIMERINTERNALDG")));
            parameters.setSelfDimerDG3EndDG(fretProbeParamRS.getFloat(getColumnName(colNamesMap, "FRET_SELFDIMERDG3ENDDG")));
            parameters.setMaxRunLen(fretProbeParamRS.getInt(getColumnName(colNamesMap, "FRET_MAXRUNLEN")));
            parameters.setAvoidGBase(fretProbeParamRS.getBoolean(getColumnName(colNamesMap, "AVOIDGBASE")));
            parameters.setAlternateOligoCount(fretProbeParamRS.getInt(getColumnName(colNamesMap, "FRET_ALTERNATEOLIGOCOUNT")));
            parameters.setOutputSenseProbe(fretProbeParamRS.getBoolean(getColumnName(colNamesMap, "OUTPUTSENSEPROBE")));
            parameters.setOutputAntiSenseProbe(fretProbeParamRS.getBoolean(getColumnName(colNamesMap, "OUTPUTANTISENSEPROBE")));

            // Reached only when every read above succeeds.
            fretProbeParamRS.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null; when no row is found or a read fails, the object keeps whatever
        // default or partly read values it holds.
        return parameters;
    }

    /* Look for an entry of FRET parameters for the specified seqNo and parameterFor
     If exists return true else false
     */
    public boolean isFRETParametersExist(int seqNo, int parameterFor) {
        // Unlike the lookup used by getFRETProbeParamRS, this query also filters on parameterFor,
        // so both values must match.
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_RESULT_ON_SEQNO_ON_PARAMETERFOR_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", seqNo + "");
        map.put("#PARAMETERFOR#", parameterFor + "");
        String query1 = PAppDataBase.getQueryManager().getQuery(query, map);
        ResultSet set = PAppDataBase.getDatabase().executeQuery(query1);
        boolean exists = false;
        try {
            // Walks all rows only to learn whether any exist: zero rows leaves false, one or more
            // sets true.
            while (set.next()) {
                exists = true;
            }
        } catch (SQLException e) {
            // A failure while reading rows is printed, and the method returns false unless at
            // least one row was read first.
            e.printStackTrace();
        }
        return exists;
    }
}
