/*
 * Stores and reads beacon probe records keyed by a sequence number, with each SQL text looked up
 * by name in the "BEACON" section of the shared query manager and run on the shared database.
 * Queries are built either by filling a template's #...# placeholders from a HashMap of strings or
 * by binding values to a PreparedStatement by position. Writers replace a sequence's beacons, flip
 * their checked flag, swap two beacons, store one error text and store beacon groups. Readers turn
 * rows into Beacon objects, display rows, joined strings or number lists, and the export and print
 * methods return an open ResultSet. Most reads pass "1" for #PB_CHECKED#, so they see only checked
 * beacons, and add must be the entry point for writing a sequence because it deletes first.
 */
package com.braderen.oligoproject.beacon.database;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.general.database.AbstractOligoModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Persistence module whose only own state is the section name set in the constructor; every query
 * lookup below uses that name, so all SQL comes from the "BEACON" section.
 */
public class BeaconModule extends AbstractOligoModule {
    /**
     * Table index passed to the RCond module's delete so it clears the entries tied to the beacon
     * group table for a sequence.
     */
    public static final int BCONGRP_TBL_INDEX = 2;

    public BeaconModule() {
        // Must be set before any other call, since every getQuery(itsSectionName, ...) below
        // depends on it.
        this.itsSectionName = "BEACON";
    }

    /**
     * Replaces all beacons of a sequence: delete runs first, so calling add twice with the same
     * list leaves one copy, and an empty list just clears the sequence. Beacons are numbered 1, 2,
     * 3 in list order; for a list of three the rows get beacon numbers 1, 2 and 3. Any exception,
     * including a ClassCastException for a non-Beacon element, is printed and stops the loop,
     * leaving the beacons inserted so far in place.
     */
    @Override
    public void add(List _beaconList, int _iSequenceNo) {
        this.delete(_iSequenceNo);
        try {
            Iterator beaconIterator = _beaconList.iterator();
            int beaconNo = 1;
            while (beaconIterator.hasNext()) {
                Beacon beacon = (Beacon) beaconIterator.next();
                // The template is fetched and prepared again for each beacon, so each insert is a
                // separate statement.
                String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
                PreparedStatement statement = PAppDataBase.getDatabase().getPreparedStatement(query);
                statement.setInt(1, _iSequenceNo);
                statement.setInt(2, beaconNo++);
                // setQueryParam fills parameters 3 to 16; parameters 1 and 2 are the key set above
                // and 17 to 20 follow, so the ADD_PROPS_QRY template must have exactly this order.
                this.setQueryParam(statement, beacon);
                statement.setInt(17, beacon.getChecked());
                statement.setString(18, beacon.getStatus());
                statement.setString(19, beacon.getRevCompBeaconSeq());
                statement.setInt(20, beacon.getSearchType());
                statement.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the fourteen property values at positions 3 to 16, written as 2 plus an offset so that
     * position 1 (sequence number) and 2 (beacon number) stay free for the caller; for example 2 +
     * 5 puts the length at 5. A failing bind is printed and the remaining binds are skipped, and
     * the caller still runs the update.
     */
    private void setQueryParam(PreparedStatement _PS, Object _mObject) {

        Beacon beacon = (Beacon) _mObject;
        try {
            _PS.setInt(2 + 1, beacon.getType());
            _PS.setFloat(2 + 2, beacon.getBeaconRating());
            _PS.setString(2 + 3, beacon.getBeaconSeq());
            _PS.setInt(2 + 4, beacon.getstartPos());
            _PS.setInt(2 + 5, beacon.getLength());
            _PS.setFloat(2 + 6, beacon.getProbeTm());
            _PS.setFloat(2 + 7, beacon.getBeaconTm());
            _PS.setFloat(2 + 8, beacon.getHPDgIntr());
            _PS.setFloat(2 + 9, beacon.getDimerDgIntr());
            _PS.setInt(2 + 10, beacon.getRunLength());
            _PS.setFloat(2 + 11, beacon.getBeaconDg());
            _PS.setFloat(2 + 12, beacon.getCrossDimerDg());
            _PS.setString(2 + 13, beacon.getStructure());
            _PS.setString(2 + 14, beacon.getAllStructure());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(int _iSequenceNo) {
        String template, query, subQuery;

        template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        query = PAppDataBase.getQueryManager().getQuery(template, map);
        PAppDataBase.getDatabase().executeUpdate(query);

        template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_ERR_QRY");
        subQuery = PAppDataBase.getQueryManager().getQuery(template, map);
        PAppDataBase.getDatabase().executeUpdate(subQuery);

        template = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_BCON_GRP_QRY");
        subQuery = PAppDataBase.getQueryManager().getQuery(template, map);
        PAppDataBase.getDatabase().executeUpdate(subQuery);

        // The RCond delete is keyed by BCONGRP_TBL_INDEX, so it removes only the entries tied to
        // the group table for this sequence.
        DBModuleFactory.getRCondModuleInstance().delete(_iSequenceNo, BCONGRP_TBL_INDEX);

    }

    @Override
    public Vector getDataVector(int _iSequenceNo) {

        // The search type comes from the beacon primer module and decides both the query and where
        // the BLAST marker goes.
        int searchType = DBModuleFactory.getBeaconPrimerModule().getSearchType(_iSequenceNo);
        String query = new String();

        if (searchType == IAppParameters.NASBA_PRIMER_SEARCH)
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BCN_BEST_PROPS_QRY");
        else
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");

        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        ResultSet resultSet = null;
        resultSet = PAppDataBase.getDatabase().executeQuery(query);
        int columnCount;
        Vector<Vector> finalResult = new Vector();
        try {
            Vector<Object> row;
            columnCount = resultSet.getMetaData().getColumnCount();

            while (resultSet.next()) {
                row = new Vector<Object>();

                // getColumnName(0, "TYPE") maps the logical name through table index 0; column 1
                // is not copied in the loop below because its place is taken by the strand label.
                int type = resultSet.getInt(getColumnName(0, "TYPE"));
                row.add(CommonUtils.getStrandLabel(type));

                // Loop starts at 2, so with five result columns the row gets the label plus
                // columns 2 to 5, giving a row of five entries before the marker is added.
                for (int column = 2; column <= columnCount; column++)
                    if (resultSet.getMetaData().getColumnName(column).equalsIgnoreCase("BEACONDG")) {
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        try {
                            if (numberFormat.parse(CommonUtils.formatValue(resultSet.getObject(column))).intValue() == 1)
                                row.add(CommonUtils.formatValue(" "));
                            else
                                row.add(CommonUtils.formatValue(resultSet.getObject(column)));
                        } catch (Exception e) {
                            // A value that cannot be parsed is printed and adds nothing to the
                            // row, which shifts later columns left by one.
                            e.printStackTrace();
                        }
                    } else
                        row.add(CommonUtils.formatValue(resultSet.getObject(column)));

                // The BLAST lookup uses all six types 0 to 5, mode 0 and the beacon probe BLAST
                // set; its parameters do not depend on the current row, so every row gets the same
                // answer.
                String typeSet = "( 0,1,2,3,4,5 )";
                String blastQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_BEACON_JOIN_QRY");
                HashMap blastParams = new HashMap();
                blastParams.put("#SEQNO#", _iSequenceNo + "");
                blastParams.put("#BLASTFORSETA#", "( " + IBlastDataModel.BLAST_BEACON_PROBE + " )");
                blastParams.put("#MODE#", "0");
                blastParams.put("#TYPESET#", typeSet);
                blastParams.put("#PB_CHECKED#", "1");
                blastQuery = PAppDataBase.getQueryManager().getQuery(blastQuery, blastParams);
                ResultSet blastResult = PAppDataBase.getDatabase().executeQuery(blastQuery);

                if (searchType == IAppParameters.NASBA_PRIMER_SEARCH) {
                    if (blastResult.next()) {
                        // add(index, value) shifts later entries right, so the row needs at least
                        // 10 (or 9) entries here; a shorter row throws IndexOutOfBoundsException,
                        // which the SQLException catch does not handle.
                        row.add(10, "<HTML><U>Complete</U></HTML>");
                    } else
                        row.add(10, "");
                } else {
                    if (blastResult.next()) {
                        row.add(9, "<HTML><U>Complete</U></HTML>");
                    } else
                        row.add(9, "");
                }
                // The raw type is appended last so callers can read the numeric type next to the
                // label shown at index 0.
                row.add(new Integer(type));
                finalResult.add(row);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return finalResult;
    }

    /**
     * Joins the first column of each checked beacon row with " , " and trims the last comma: rows
     * "A" and "B" give "A , B , ", which becomes "A , B " with a trailing space. With no rows
     * there is no comma and the empty string is returned; any exception is printed and the text
     * joined so far is returned.
     */
    public String getBeaconSeq(int _iSequenceNo) {
        String result, query, base;
        result = "";
        ResultSet resultSet = null;
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_BASES_QRY");
            HashMap map = new HashMap();
            map.put("#SEQNO#", _iSequenceNo + "");
            map.put("#PB_CHECKED#", "1");
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while (resultSet.next()) {
                base = resultSet.getString(1);
                base = base + " , ";
                result = result + base;
            }
            if (result.lastIndexOf(",") != -1) {
                result = result.substring(0, result.lastIndexOf(","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the reverse complement of each checked beacon's COMPBEACONSEQ, joined by a bare
     * comma with no spaces: two rows give "x,y". The first row is handled apart so no leading
     * comma appears. Any exception leaves result at "", because result is assigned only after the
     * loop finishes.
     */
    public String getBeaconProbe(int _iSequenceNo) {
        String result, query, probe, probes;
        result = "";

        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_COMP_BEACON_QRY");
            HashMap map = new HashMap();
            map.put("#SEQNO#", _iSequenceNo + "");
            map.put("#PB_CHECKED#", "1");
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            probes = "";

            if (resultSet.next())
                probes = CommonUtils.reverseComplement(resultSet.getString("COMPBEACONSEQ"));
            while (true) {
                if (!resultSet.next()) break;
                probe = CommonUtils.reverseComplement(resultSet.getString("COMPBEACONSEQ"));
                probes = probes + "," + probe;
            }

            result = probes;
        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    /**
     * Reads column 1 of the first row of GET_ALL_STRUCT_QRY for the checked beacons; the result of
     * next() is not checked, so a sequence with no row depends on the driver's behaviour, and any
     * SQLException goes to the caller.
     */
    public String getAllBeaconStructure(int _iSequenceNo) throws SQLException {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_STRUCT_QRY");

        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        resultSet.next();

        return resultSet.getString(1);
    }

    @Override
    public ResultSet getAlternateRS(int _iSequenceNo) {

        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ALL_PROPS_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);

        return resultSet;

    }

    /**
     * Fetches one beacon by sequence and beacon number through #PB_NO#, whether or not it is
     * checked.
     */
    public Beacon getBeacon(int _iSeqenceNo, int _iBeaconNo) {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROP_ON_BCNNO_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSeqenceNo + "");
        map.put("#PB_NO#", _iBeaconNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        return this.getBeaconResult(query);
    }

    /**
     * Fetches the checked beacon of a sequence; if several rows are checked only the first row the
     * query returns is used.
     */
    public Beacon getBeacon(int _iSeqenceNo) {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROP_ON_SEQ_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSeqenceNo + "");
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        return this.getBeaconResult(query);
    }

    /**
     * Fills a new Beacon from the first result row only, mapping logical column names through
     * table index 0. An empty result or a SQLException returns the Beacon as the constructor left
     * it, so callers cannot tell a miss from a hit by null. Sequence number, search type and
     * reverse complement are not read here.
     */
    private Beacon getBeaconResult(String _sQuery) {
        Beacon beacon = new Beacon();
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(_sQuery);
        int tableIndex;
        try {
            tableIndex = 0;
            HashMap map = getColNamesMap(tableIndex);

            if (resultSet.next()) {
                beacon.setBeaconSeq(resultSet.getString(getColumnName(map, "BEACONSEQ")));
                beacon.setBeaconRating(resultSet.getFloat(getColumnName(map, "BEACONRATING")));
                beacon.setStartPos(resultSet.getInt(getColumnName(map,
                        "BEACONPOS")));
                beacon.setLength(resultSet.getInt(getColumnName(map, "LENGTH")));
                beacon.setTm(resultSet.getFloat(getColumnName(map, "PROBETM")));
                beacon.setBeaconTm(resultSet.getFloat(getColumnName(map, "BEACONTM")));
                beacon.setHPDgIntr(resultSet.getFloat(getColumnName(map, "HPDGINTR")));
                beacon.setDimerDgIntr(resultSet.getFloat(getColumnName(map, "DIMERDGINTR")));
                beacon.setCrossDimerDg(resultSet.getFloat(getColumnName(map, "CROSSDIMERDG")));
                beacon.setStructure(resultSet.getString(getColumnName(map,
                        "STRUCTURE")));
                beacon.setAllStructure(resultSet.getString(getColumnName(map, "ALLSTRUCTURE")));
                beacon.setRunLength(resultSet.getInt(getColumnName(map,
                        "RUNLENGTH")));
                beacon.setChecked(resultSet.getInt(getColumnName(map,
                        "CHECKED")));
                beacon.setStatus(resultSet.getString(getColumnName(map,
                        "STATUS")));
                beacon.setType(resultSet.getInt(getColumnName(map,
                        "TYPE")));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return (beacon);
    }

    /**
     * Moves the checked mark from one beacon to another with two runs of the same template:
     * parameter 1 is the new flag, then sequence and beacon number. Clearing comes first, so when
     * both numbers are equal the beacon ends up checked (0 then 1). A failure in the first update
     * skips the second, leaving neither beacon marked.
     */
    public void updateBeaconStatus(int _iSequenceNo, int _iNewBeaconNo, int _iPrevBeaconNo) {
        String query;
        PreparedStatement statement = null;
        try {

            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            statement = PAppDataBase.getDatabase().getPreparedStatement(query);
            statement.setInt(1, 0);
            statement.setInt(2, _iSequenceNo);
            statement.setInt(3, _iPrevBeaconNo);
            statement.executeUpdate();

            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHK_PROPS_QRY");
            statement = PAppDataBase.getDatabase().getPreparedStatement(query);
            statement.setInt(1, 1);
            statement.setInt(2, _iSequenceNo);
            statement.setInt(3, _iNewBeaconNo);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the stored properties of two beacons of a sequence. It first clears BLAST SNP info for
     * every beacon whose type is 2 to 5, then reads the two beacons with INTERCHANGE_BCN_QRY and
     * writes each row back under the other number. Any exception is printed and ends the method,
     * so a failure after the first update leaves one beacon overwritten and the other unchanged.
     */
    public void interchangeBeacon(int _iSequenceNo, int _iNewBeaconNo, int _iPrevBeaconNo) {

        try {
            String beaconNos = "";
            String typeSet = "( 2 , 3 , 4 , 5 )";
            String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNP_PPAIRNO_QRY");

            HashMap map = new HashMap();
            map.put("#SEQNO#", _iSequenceNo + "");
            map.put("#TYPESET#", typeSet);
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            // With no matching row there is no BLAST SNP info to delete, and the swap still runs.
            if (resultSet.next()) {

                // Builds a list like "3 , 7" of beacon numbers, in the form the BLAST module's
                // deleteBlastSnpInfo receives.
                beaconNos = beaconNos + resultSet.getInt("BEACONNO");

                while (resultSet.next()) {
                    beaconNos = beaconNos + " , " + resultSet.getInt("BEACONNO");
                }
                DBModuleFactory.getBlastModuleInstance().deleteBlastSnpInfo(_iSequenceNo, beaconNos);
            }

            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "INTERCHANGE_BCN_QRY");
            HashMap interchangeParams = new HashMap();
            interchangeParams.put("#SEQNO#", _iSequenceNo + "");
            interchangeParams.put("#PB_NOPREV#", _iPrevBeaconNo + "");
            interchangeParams.put("#PB_NONEW#", _iNewBeaconNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, interchangeParams);
            int rowIndex = 0;
            // The first row read is written under the new number and the second under the previous
            // number, so the swap relies on the query's row order; a third row would index past
            // this two-element array and end the method through the catch.
            int[] targetBeaconNos = {_iNewBeaconNo, _iPrevBeaconNo};
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while (resultSet.next()) {
                query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_INTERCHANGE_BCN_QRY");
                PreparedStatement PS = PAppDataBase.getDatabase().getPreparedStatement(query);
                int tableIndex = 0;
                // The column map is looked up again for every row; the values are read from the
                // query row and bound in the order UPDATE_INTERCHANGE_BCN_QRY expects, with the
                // key at 16 and 17.
                HashMap colNames = getColNamesMap(tableIndex);
                PS.setInt(1, resultSet.getInt(getColumnName(colNames, "TYPE")));
                PS.setFloat(2, resultSet.getFloat(getColumnName(colNames,
                        "BEACONRATING")));
                PS.setString(3, resultSet.getString(getColumnName(colNames,
                        "BEACONSEQ")));
                PS.setInt(4, resultSet.getInt(getColumnName(colNames,
                        "BEACONPOS")));
                PS.setInt(5, resultSet.getInt(getColumnName(colNames,
                        "LENGTH")));
                PS.setFloat(6, resultSet.getFloat(getColumnName(colNames,
                        "PROBETM")));
                PS.setFloat(7, resultSet.getFloat(getColumnName(colNames,
                        "BEACONTM")));
                PS.setFloat(8, resultSet.getFloat(getColumnName(colNames,
                        "HPDGINTR")));
                PS.setFloat(9, resultSet.getFloat(getColumnName(colNames,
                        "DIMERDGINTR")));
                PS.setInt(10, resultSet.getInt(getColumnName(colNames,
                        "RUNLENGTH")));
                PS.setFloat(11, resultSet.getFloat(getColumnName(colNames,
                        "CROSSDIMERDG")));
                PS.setString(12, resultSet.getString(getColumnName(colNames,
                        "STRUCTURE")));
                PS.setString(13, resultSet.getString(getColumnName(colNames,
                        "ALLSTRUCTURE")));
                PS.setString(14, resultSet.getString(getColumnName(colNames,
                        "STATUS")));
                PS.setString(15, resultSet.getString(getColumnName(colNames,
                        "COMPBEACONSEQ")));
                PS.setInt(16, _iSequenceNo);
                PS.setInt(17, targetBeaconNos[rowIndex]);
                PS.executeUpdate();
                rowIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one error text per sequence: it updates the existing row and inserts only when no row
     * was updated. A SQLException in the update also leaves updatedRows at 0, so the insert is
     * tried in that case too.
     */
    public void addSearchError(int _iSequenceNo, String _sErr) {
        String updateQuery, addQuery;

        updateQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_ERR_QRY");
        int updatedRows = 0;
        try {
            PreparedStatement PS = PAppDataBase.getDatabase().getPreparedStatement(updateQuery);
            PS.setString(1, _sErr);
            PS.setInt(2, _iSequenceNo);
            updatedRows = PS.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (updatedRows == 0) {
            addQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_ERR_QRY");
            try {
                PreparedStatement LPS = PAppDataBase.getDatabase().getPreparedStatement(addQuery);
                LPS.setInt(1, _iSequenceNo);
                LPS.setString(2, _sErr);
                LPS.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the ERROR column of the first row, looked up through table index 1; with no row or a
     * SQLException the result is the empty string.
     */
    public String getSearchError(int _iSequenceNo) {
        String error, query;

        error = "";
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_ERR_QRY");
            HashMap map = new HashMap();
            map.put("#SEQNO#", _iSequenceNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            if (resultSet.next()) {
                error = resultSet.getString(getColumnName(1, "ERROR"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return error;
    }

    /**
     * Builds a Beacon for every checked row of the sequence, setting its sequence number from the
     * argument since the row reading here does not include it. The list keeps the query's row
     * order; a SQLException is printed and the beacons read so far are returned.
     */
    public List getCheckedBeaconList(int _iSequenceNo) {
        String query;
        ResultSet resultSet;
        List beaconList;
        Beacon beacon;
        HashMap colNames;

        beaconList = new ArrayList();
        beacon = new Beacon();
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROP_ON_SEQ_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        resultSet = PAppDataBase.getDatabase().executeQuery(query);
        try {
            while (resultSet.next()) {
                // The column map is fetched per row; its result depends only on table index 0, so
                // every row uses the same mapping.
                colNames = getColNamesMap(0);
                beacon = new Beacon();
                beacon.setSeqNo(_iSequenceNo);
                beacon.setBeaconSeq(resultSet.getString(getColumnName(colNames, "BEACONSEQ")));
                beacon.setBeaconRating(resultSet.getFloat(getColumnName(colNames,
                        "BEACONRATING")));
                beacon.setStartPos(resultSet.getInt(getColumnName(colNames, "BEACONPOS")));
                beacon.setLength(resultSet.getInt(getColumnName(colNames, "LENGTH")));
                beacon.setTm(resultSet.getFloat(getColumnName(colNames, "PROBETM")));
                beacon.setBeaconTm(resultSet.getFloat(getColumnName(colNames,
                        "BEACONTM")));
                beacon.setHPDgIntr(resultSet.getFloat(getColumnName(colNames,
                        "HPDGINTR")));
                beacon.setDimerDgIntr(resultSet.getFloat(getColumnName(colNames,
                        "DIMERDGINTR")));
                beacon.setCrossDimerDg(resultSet.getFloat(getColumnName(colNames,
                        "CROSSDIMERDG")));
                beacon.setStructure(resultSet.getString(getColumnName(colNames,
                        "STRUCTURE")));
                beacon.setAllStructure(resultSet.getString(getColumnName(colNames,
                        "ALLSTRUCTURE")));
                beacon.setRunLength(resultSet.getInt(getColumnName(colNames,
                        "RUNLENGTH")));
                beacon.setChecked(resultSet.getInt(getColumnName(colNames,
                        "CHECKED")));
                beacon.setStatus(resultSet.getString(getColumnName(colNames,
                        "STATUS")));
                beacon.setType(resultSet.getInt(getColumnName(colNames,
                        "TYPE")));
                beaconList.add(beacon);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return beaconList;
    }

    @Override
    public ResultSet getExportRS(List _lstColumns, List _lstSequenceNo) {
        try {
            String columns, seqNos, query;
            columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
            seqNos = _lstSequenceNo.toString().replace('[', '(').replace(']', ')');
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PROPS_QRY");
            HashMap map = new HashMap();
            map.put("#COLUMNSSET#", columns);
            map.put("#PP_CHECKED#", "1");
            map.put("#PB_CHECKED#", "1");
            map.put("#SEQNOSET#", seqNos);
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects PRIMERPAIRNO of every row of GET_PPAIRNO_QRY for the sequence in query order; a
     * SQLException returns the numbers read so far.
     */
    public List getAlternatePrimerNoList(int _iSequenceNo) {
        List primerNoList = new ArrayList();

        try {
            String query;
            ResultSet resultSet;

            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PPAIRNO_QRY");
            HashMap map = new HashMap();
            map.put("#SEQNO#", _iSequenceNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while (resultSet.next()) {
                int temp = resultSet.getInt("PRIMERPAIRNO");
                primerNoList.add(new Integer(temp));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return primerNoList;
    }

    /**
     * Collects every BEACONNO returned for the sequence, without a checked filter, as Integer
     * values in query order.
     */
    public List getBeaconNoList(int _iSequenceNo) {

        List beaconNoList = new ArrayList();

        try {
            String query;
            ResultSet resultSet;

            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEACONNO_QRY");
            HashMap map = new HashMap();
            map.put("#SEQNO#", _iSequenceNo + "");
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while (resultSet.next()) {
                int temp = resultSet.getInt("BEACONNO");
                beaconNoList.add(new Integer(temp));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return beaconNoList;
    }

    /**
     * Exports rows for the listed primer pair numbers of one sequence, using the same bracket swap
     * as getExportRS, e.g. [1, 2] becomes "(1, 2)". With _bAll the EXPORT_ALLPRIMERS_QRY template
     * is used and also gets #PB_CHECKED#; otherwise EXPORT_ALLPRIMERBEACON_QRY gets only columns,
     * pair numbers and sequence number. Any exception returns null.
     */
    public ResultSet getAllPrimersExportRS(List _lstColumns, int _iSequenceNo, List _lstPrimerNo, boolean _bAll) {
        try {
            String columns, primerNos, query;
            columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
            primerNos = _lstPrimerNo.toString().replace('[', '(').replace(']', ')');
            query = "";
            HashMap map = new HashMap();

            if (_bAll) {
                query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ALLPRIMERS_QRY");
                map.put("#COLUMNSSET#", columns);
                map.put("#PB_CHECKED#", "1");
                map.put("#PPNOS_STR#", primerNos);
                map.put("#SEQNO#", _iSequenceNo + "");
            } else {
                query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ALLPRIMERBEACON_QRY");
                map.put("#COLUMNSSET#", columns);
                map.put("#PPNOS_STR#", primerNos);
                map.put("#SEQNO#", _iSequenceNo + "");
            }
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Chooses one of four print queries: _iMode equal to 39 selects the property queries, any
     * other mode the parameter queries, and _bUseBlast picks the BLAST variant of each.
     * Placeholders are added only where a variant is chosen: #PARAMETERFOR# "0" for the parameter
     * queries and #USEDFOR# "1" for the BLAST ones. For example mode 39 with BLAST uses
     * PRINT_PROPS_BLAST_QRY with #USEDFOR# but no #PARAMETERFOR#. Any exception returns null.
     */
    public ResultSet getPrintRS(List _lstColumns, List _lstSequenceNo, boolean _bUseBlast, int _iMode) {
        try {
            String columns, seqNos, query;
            boolean forParams = false;
            columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
            seqNos = _lstSequenceNo.toString().replace('[', '(').replace(']', ')');
            query = "";
            if (_iMode == 39) {
                forParams = false;
                if (_bUseBlast)
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_BLAST_QRY");
                else
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PROPS_QRY");
            } else {
                forParams = true;
                if (_bUseBlast)
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_BLAST_QRY");
                else
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PARAMS_QRY");
            }
            HashMap map = new HashMap();
            map.put("#COLUMNSSET#", columns);
            map.put("#PP_CHECKED#", "1");
            map.put("#PB_CHECKED#", "1");
            map.put("#SEQNOSET#", seqNos);
            if (forParams)
                map.put("#PARAMETERFOR#", "0");
            if (_bUseBlast)
                map.put("#USEDFOR#", "1");

            query = PAppDataBase.getQueryManager().getQuery(query, map);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exports checked primer properties for several sequences; unlike getExportRS only
     * #PP_CHECKED# is passed, so the beacon check filter does not apply.
     */
    public ResultSet getPrimerExportRS(List _lstColumns, List _lstSequenceNo) {
        try {
            String columns, seqNos, query;
            columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
            seqNos = _lstSequenceNo.toString().replace('[', '(').replace(']', ')');
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PRIMER_PROPS_QRY");
            HashMap map = new HashMap();
            map.put("#COLUMNSSET#", columns);
            map.put("#PP_CHECKED#", "1");
            map.put("#SEQNOSET#", seqNos);
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same list handling as getPrimerExportRS but with EXPORT_BKN_ERR_PRI_RES_QRY; returns null on
     * any exception.
     */
    public ResultSet getExportBknErrPriResRS(List _lstColumns, List _lstSequenceNo) {
        try {
            String columns, seqNos, query;
            columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
            seqNos = _lstSequenceNo.toString().replace('[', '(').replace(']', ')');
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_BKN_ERR_PRI_RES_QRY");
            HashMap map = new HashMap();
            map.put("#COLUMNSSET#", columns);
            map.put("#PP_CHECKED#", "1");
            map.put("#SEQNOSET#", seqNos);
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exports stored search errors for the listed sequences through getExportErrQuery; no checked
     * filter is passed.
     */
    public ResultSet getExportErrorRS(List _lstColumns, List _lstSequenceNo) {
        String query;
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_ERROR_QRY");
            query = getExportErrQuery(_lstColumns, _lstSequenceNo, query);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getExportErrorRS with the EXPORT_PRIMER_ERR_QRY template.
     */
    public ResultSet getExportPrimerErrRS(List _lstColumns, List _lstSequenceNo) {
        String query;
        try {
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_PRIMER_ERR_QRY");
            query = getExportErrQuery(_lstColumns, _lstSequenceNo, query);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by the two error exports: fills only #COLUMNSSET# and #SEQNOSET#, using the same
     * bracket swaps as the other exports, and returns the query text without running it.
     */
    private String getExportErrQuery(List _lstColumns, List _lstSequenceNo, String _sQry) {
        String columns, seqNos, query;

        columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
        seqNos = _lstSequenceNo.toString().replace('[', '(').replace(']', ')');
        HashMap map = new HashMap();
        map.put("#COLUMNSSET#", columns);
        map.put("#SEQNOSET#", seqNos);
        query = PAppDataBase.getQueryManager().getQuery(_sQry, map);

        return query;

    }

    /**
     * Unlike the other exports, the sequence list text comes from CommonUtils.formatAsTuple, and
     * the bracket swap then applies to whatever that text holds. Returns null on any exception.
     */
    public ResultSet getExportNotPerfRS(List _lstColumns, List _lstSequenceNo) {
        try {
            String columns, seqNos, query;
            columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
            seqNos = CommonUtils.formatAsTuple(_lstSequenceNo).replace('[', '(').replace(']', ')');
            query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "EXPORT_NOTPERF_QRY");
            HashMap map = new HashMap();
            map.put("#COLUMNSSET#", columns);
            map.put("#SEQNOSET#", seqNos);
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Collects the beacon numbers of the checked beacons of a sequence in query order; any
     * exception returns the numbers read so far.
     */
    public List getCheckedBeaconNoList(int _iSequenceNo) {
        String query;
        List beaconNoList;
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BCON_NO_QRY");
        HashMap map = new HashMap();
        map.put("#PB_CHECKED#", "1");
        map.put("#SEQNO#", _iSequenceNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        ResultSet resultSet;
        resultSet = PAppDataBase.getDatabase().executeQuery(query);
        beaconNoList = new ArrayList();
        try {
            while (resultSet.next()) {
                int temp = resultSet.getInt("BEACONNO");
                beaconNoList.add(new Integer(temp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beaconNoList;
    }

    /**
     * Stores the beacon number list for one sequence and serial number, updating first and
     * inserting when no row changed or the update threw. Parameter order differs between the two
     * templates: the update binds list, serial, sequence, while the insert binds sequence, serial,
     * list. The list is passed to setObject as it is, so its storage form is left to the driver.
     */
    public void addBconGroup(int _iSequenceNo, int _iAndSlNo, List _lstBconNo) {
        String updateQuery, addQuery;
        updateQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_BCON_GRP_QRY");
        int updatedRows = 0;
        try {
            PreparedStatement PS = PAppDataBase.getDatabase().getPreparedStatement(updateQuery);
            PS.setObject(1, _lstBconNo);
            PS.setInt(2, _iAndSlNo);
            PS.setInt(3, _iSequenceNo);
            updatedRows = PS.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (updatedRows == 0) {
            addQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_BCON_GRP_QRY");
            try {
                PreparedStatement LPS = PAppDataBase.getDatabase().getPreparedStatement(addQuery);
                LPS.setInt(1, _iSequenceNo);
                LPS.setInt(2, _iAndSlNo);
                LPS.setObject(3, _lstBconNo);
                LPS.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the checked flag to 0 for every beacon of the sequence with one prepared update.
     */
    public void setAllBConUnselected(int _iSequenceNo) {
        String query;
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHKED_STATE_ON_SEQNO");
        try {
            PreparedStatement PS = PAppDataBase.getDatabase().getPreparedStatement(query);
            PS.setInt(1, 0);
            PS.setInt(2, _iSequenceNo);
            PS.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the List stored in BCNOLIST of the first group row for the sequence and serial
     * number, or an empty list when no row exists. A value that is not a List raises
     * ClassCastException, which is caught, so the empty list is returned then as well.
     */
    public List getAssoBeaconNo(int _iSequenceNo, int _iAndSerialNo) {
        ResultSet groupResult;
        List beaconNos;
        groupResult = getBeaconGroupRS(_iSequenceNo, _iAndSerialNo);
        beaconNos = new ArrayList();
        try {
            if (groupResult.next()) {
                beaconNos = (List) groupResult.getObject("BCNOLIST");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beaconNos;
    }

    /**
     * Sets the checked state for the listed beacon numbers in one statement. The list text comes
     * from CommonUtils.formatAsTuple.
     */
    public void setBconChceck(int _iSequenceNo, List _lstBconno, boolean _bChck) {
        String beaconNos, query;
        beaconNos = CommonUtils.formatAsTuple(_lstBconno);
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "UPDATE_CHKED_STATE_ON_SEQNO_BCONLIST");
        HashMap map = new HashMap();
        // The boolean becomes the text "1" or "0" for #CH_CHECKED#, the same values other methods
        // use for checked and unchecked.
        if (_bChck) {
            map.put("#CH_CHECKED#", "1");
        } else {
            map.put("#CH_CHECKED#", "0");
        }
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#BEACONNO#", beaconNos);
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        PAppDataBase.getDatabase().executeUpdate(query);
    }

    /**
     * The serial number fills the #PP_NO# placeholder; the returned result set is left open for
     * the caller.
     */
    private ResultSet getBeaconGroupRS(int _iSequenceNo, int _iAndSerialNo) {
        String query;
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BCON_GRP_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#PP_NO#", _iAndSerialNo + "");
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        return PAppDataBase.getDatabase().executeQuery(query);
    }

    /**
     * True exactly when the group query yields at least one row; any exception gives false.
     */
    public boolean isInBconGroup(int _iSequenceNo, int _iAndSerialNo) {
        try {
            if (getBeaconGroupRS(_iSequenceNo, _iAndSerialNo).next()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the numbers of beacons with type 2 to 5 joined by " , ", e.g. "2 , 5", the same list
     * interchangeBeacon builds. The first row is read without checking next(), so with no rows
     * getInt throws before the concatenation, the exception is printed and "" is returned.
     */
    public String getBeaconNo(int _iSequenceNo) {

        String beaconNos, typeSet, query, beaconNo;
        beaconNos = "";
        typeSet = "( 2 , 3 , 4 , 5 )";
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_SNP_PPAIRNO_QRY");

        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#TYPESET#", typeSet);
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        ResultSet resultSet = null;
        try {
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            resultSet.next();
            beaconNos = beaconNos + resultSet.getInt("BEACONNO");
            while (resultSet.next()) {
                beaconNo = resultSet.getInt("BEACONNO") + "";
                beaconNos = beaconNos + " , " + beaconNo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return beaconNos;
    }

    /**
     * Runs the BLAST join over all types 0 to 5 for the given BLAST set and mode, and returns the
     * PRIMERPAIRNO of the last row read, or -1 when there are no rows. SQLException goes to the
     * caller.
     */
    public int getSelectedPPairNo(int _iSequenceNo, int _iBlastForSeta, int _iMode) throws SQLException {

        int primerPairNo;
        primerPairNo = -1;
        String typeSet = "( 0,1,2,3,4,5 )";
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_BEACON_JOIN_QRY");

        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#BLASTFORSETA#", "( " + _iBlastForSeta + " )");
        map.put("#MODE#", _iMode + "");
        map.put("#TYPESET#", typeSet);
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        while (resultSet.next())
            primerPairNo = resultSet.getInt("PRIMERPAIRNO");

        return primerPairNo;
    }

    /**
     * Same join as getSelectedPPairNo but limited to types 2 to 5 and collecting every
     * PRIMERPAIRNO in row order instead of keeping the last one.
     */
    public List getOligoNoList(int _iSequenceNo, int _iBlastForSeta, int _iMode) throws SQLException {
        List oligoNos;

        oligoNos = new ArrayList();

        String unused = "";
        String typeSet = "( 2,3,4,5 )";

        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "BLAST_BEACON_JOIN_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#BLASTFORSETA#", "( " + _iBlastForSeta + " )");
        map.put("#MODE#", _iMode + "");
        map.put("#TYPESET#", typeSet);
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
        while (resultSet.next())
            oligoNos.add(new Integer(resultSet.getInt("PRIMERPAIRNO")));

        return oligoNos;
    }

    /**
     * Returns the TYPE of the last checked beacon row from GET_BEST_PROPS_QRY, or -1 when there
     * are none or a SQLException occurs. The plain column name "TYPE" is used here, not the mapped
     * name.
     */
    public int getType(int _iSequenceNo) {
        int type;
        String query = "";
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap map = new HashMap();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);
        ResultSet resultSet = null;
        type = -1;
        try {
            resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while (resultSet.next()) {
                type = resultSet.getInt("TYPE");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Primer version of getPrintRS: _iMode equal to 39 picks the property queries and any other
     * mode the parameter queries, _bUseBlast the BLAST variants. Only #PP_CHECKED# is passed as a
     * filter, and #USEDFOR# "1" is added just for BLAST; there is no #PARAMETERFOR#. Any exception
     * returns null.
     */
    public ResultSet getPrimerPrintRS(List _lstColumns, List _lstSequenceNo, boolean _bUseBlast, int _iMode) {
        try {
            String columns, seqNos, query;

            columns = _lstColumns.toString().replace('[', ' ').replace(']', ' ');
            seqNos = _lstSequenceNo.toString().replace('[', '(').replace(']', ')');
            query = "";
            if (_iMode == 39) {
                if (_bUseBlast)
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PROPS_BLAST_QRY");
                else
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PROPS_QRY");
            } else {
                if (_bUseBlast)
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PARAMS_BLAST_QRY");
                else
                    query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "PRINT_PRIMER_PARAMS_QRY");
            }
            HashMap map = new HashMap();
            map.put("#COLUMNSSET#", columns);
            map.put("#PP_CHECKED#", "1");
            map.put("#SEQNOSET#", seqNos);
            if (_bUseBlast)
                map.put("#USEDFOR#", "1");
            query = PAppDataBase.getQueryManager().getQuery(query, map);

            return PAppDataBase.getDatabase().executeQuery(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the checked beacon numbers of a sequence as strings, e.g. "1" and "3", read through
     * the table-0 column mapping of BEACONNO; any exception returns the strings read so far.
     */
    public List getBeaconList(int _iSequenceNo) {
        String unused, query;
        unused = "";
        query = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_BEST_PROPS_QRY");
        HashMap map = new HashMap();
        List beaconList = new ArrayList();
        map.put("#SEQNO#", _iSequenceNo + "");
        map.put("#PB_CHECKED#", "1");
        query = PAppDataBase.getQueryManager().getQuery(query, map);

        try {
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while (resultSet.next()) {
                beaconList.add(Integer.toString(resultSet.getInt(getColumnName(0, "BEACONNO"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beaconList;
    }
}
