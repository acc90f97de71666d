/*
 * Base data module for stored nucleotide sequences. Each query method fetches a named query
 * template from the query manager, mostly under the section name set in the constructor. It passes
 * that template back with a map of placeholder values such as #SEQNO# and runs the result through
 * the shared database object. Reads return strings, lists, ResultSets or sequence objects, and
 * writes go through prepared statements or executeUpdate. Storing, deleting and the plain sequence
 * listing are abstract, while fragment, copy and file-chooser hooks have empty, null or zero
 * defaults. Several methods print SQL errors and return a default value, so callers see null, an
 * empty value or nothing rather than an exception.
 */
package com.braderen.oligoproject.sequence.database;

import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.general.database.AbstractDataModule;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SequenceModule extends AbstractDataModule {
    /**
     * Kept only for callers and subclasses; nothing in this class reads it.
     */
    protected int itsAppMode;

    public void setAppMode(int pAppMode) {
        itsAppMode = pAppMode;
    }

    public int getAppMode() {
        return itsAppMode;
    }

    /**
     * Every query looked up through itsSectionName resolves in the SEQUENCE section.
     * addRepeatRegions, getRepeatRegions and getNSeqObjWithoutBases name that section literally
     * instead.
     */
    public SequenceModule() {
        itsSectionName = "SEQUENCE";
    }


    /**
     * Gets the newNSeqRS attribute of the SequenceModule object
     *
     * @return The newNSeqRS value
     */
    public abstract ResultSet getNewNSeqRS(int pSeqNo);


    /**
     * Gets the nSeqRS attribute of the SequenceModule object
     *
     * @return The nSeqRS value
     */
    public abstract ResultSet getNSeqRS();

    /**
     * Gets the nSeqRS attribute of the SequenceModule object
     *
     * @return The nSeqRS value
     */
    public ResultSet getNSeqRS(int pStartIndex, int pLength) {
        // There is no default paged query here, so this returns null unless overridden and callers
        // must check for null.
        return null;
    }

    /**
     * Gets the nSeqFragList attribute of the SequenceModule object
     *
     * @return The nSeqFragList value
     */
    public List getNSeqFragList(int pParentSeq, int pStartIdx, int pLength,
                                String pFradType) {
        return null;
    }


    public ResultSet getNSeqRSForFileChooser() {
        return null;
    }


    /**
     * Stores the given sequence.
     */
    public abstract void addSequence(NSequence pNSeqObj) throws SQLException;


    /**
     * Stores the given sequence together with the given list; no-op by default.
     */
    public synchronized void addSequence(NSequence pNSeqObj, List pList)
            throws SQLException {
    }


    /**
     * Sets the given status column of a sequence to the given status.
     */
    public void updateSearchStatus(int pSeqNo, String pSearchColumn,
                                   String pStatus) {
        // The status column name goes into the query text through #STATUS_COL#, while the status
        // and sequence number are bound as parameters 1 and 2. An SQLException is printed and the
        // update is skipped.
        String lQuery;
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "UPDATE_STATUS_QRY");
            HashMap lParams = new HashMap();
            lParams.put("#STATUS_COL#", pSearchColumn);
            lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
            PreparedStatement lPrPs = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
            lPrPs.setString(1, pStatus);
            lPrPs.setInt(2, pSeqNo);
            lPrPs.executeUpdate();
        } catch (SQLException sq) {
            sq.printStackTrace();
        }
    }


    /**
     * Sets several status columns to one value in a single update. The placeholder receives an
     * assignment list such as a='x',b='x', built from every column name with the trailing comma
     * cut at its last index. The list must therefore hold at least one column. Only the sequence
     * number is bound.
     */
    public void updateSearchStatus(int pSeqNo, List lfindStatusCols, String lStatus) {
        String lQuery;
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "UPDATE_STATUS_COLS_QRY");

            HashMap lParams = new HashMap();
            String lFindCols = "";
            // quotes in the status are doubled so the literal stays intact
            String lSafeStatus = String.valueOf(lStatus).replace("'", "''");
            // Each element is cast to String. A null status becomes the text null through
            // String.valueOf.
            for (String lString : (List<String>) lfindStatusCols) {
                lFindCols += lString + "='" + lSafeStatus + "',";
            }
            lParams
                    .put("#STATUS_COL#", lFindCols.substring(0, lFindCols.lastIndexOf(",")));
            lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
            PreparedStatement lPrPs = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
            lPrPs.setInt(1, pSeqNo);
            lPrPs.executeUpdate();
        } catch (SQLException sq) {
            sq.printStackTrace();
        }
    }


    /**
     * Deletes the sequence with the given number.
     */
    @Override
    public abstract void delete(int pSeqNo);


    /**
     * The sequence number is substituted into the query as text and run with executeUpdate,
     * without a prepared statement.
     */
    protected void deleteSequence(int pSeqNo) {
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "DELETE_PROPS_QRY");
        HashMap lParams = new HashMap();
        lParams.put("#SEQNO#", pSeqNo + "");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        PAppDataBase.getDatabase().executeUpdate(lQuery);
    }


    /**
     * Returns the highest stored sequence number plus one.
     */
    public int nextSeqNo() throws SQLException {
        // Reads the first column of the first row. If that value is SQL NULL, getInt returns 0 and
        // the result is 1.
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_MAX_SEQNO_QRY");
        ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
        lRS.next();
        return lRS.getInt(1) + 1;
    }


    /**
     * Adds one string per row, read from the column name getColumnName resolves for GINUMBER. An
     * empty result gives an empty list.
     */
    public List getGINoList() throws SQLException {
        List lList = new ArrayList();
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_ALL_GINO_QRY");
        ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
        String lColName = getColumnName(0, "GINUMBER");
        while (lRS.next()) {
            lList.add(lRS.getInt(lColName) + "");
        }
        return lList;
    }


    public List getAccnNoList() throws SQLException {
        List lList = new ArrayList();
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_ALL_ACCNO_QRY");
        ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
        String lColName = getColumnName(0, "ACCNNO");
        while (lRS.next()) {
            lList.add(lRS.getString(lColName));
        }
        return lList;
    }


    /**
     * Uses its own query but reads the column resolved for ACCNNO, the same key getAccnNoList
     * reads.
     */
    public List getAssayIdList() throws SQLException {
        List lList = new ArrayList();
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_ALL_ASSAYID_QRY");
        ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
        String lColName = getColumnName(0, "ACCNNO");
        while (lRS.next()) {
            lList.add(lRS.getString(lColName));
        }
        return lList;
    }


    /**
     * Gets the bases attribute of the SequenceModule object
     *
     * @return The bases value
     */
    public String getBases(int pSeqNo) throws SQLException {
        // Expects a row: next is called without checking its result before the BASES column is
        // read.
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_BASES_QRY");
        HashMap lParams = new HashMap();
        lParams.put("#SEQNO#", pSeqNo + "");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
        lRS.next();
        return lRS.getString(getColumnName(0, "BASES"));
    }


    /**
     * Gets a part of the bases of a sequence, or an empty string if none is found.
     */
    public String getBases(int pSeqNo, int pOffSet, int pLength)
            throws SQLException {
        // The offset goes to #STARTINDX# and the length to #OFFSET#. The loop returns the first
        // column of the first row at once, so any further rows are ignored.
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_SUB_BASES_QRY");
        HashMap lParams = new HashMap();
        lParams.put("#SEQNO#", pSeqNo + "");
        lParams.put("#STARTINDX#", pOffSet + "");
        lParams.put("#OFFSET#", pLength + "");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
        while (lRS.next()) {
            return lRS.getString(1);
        }
        return "";
    }


    /**
     * Gets the definition attribute of the SequenceModule object
     *
     * @return The definition value
     */
    public String getDefinition(int pSeqNo) throws SQLException {
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_DEFINITION_QRY");
        HashMap lParams = new HashMap();
        lParams.put("#SEQNO#", pSeqNo + "");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
        lRS.next();
        return lRS.getString(getColumnName(0, "DEFINITION"));
    }


    /**
     * Returns true if the accession number is not stored yet.
     */
    public boolean isValidAccnNo(String pAccNo) throws SQLException {
        // Builds a quoted SQL literal for #ACCNNO#, and a null argument becomes the text null. Any
        // returned row means the number is already taken.
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_ACCNO_QRY");
        HashMap lParams = new HashMap();
        // quotes in the accession number are doubled so the literal stays intact
        lParams.put("#ACCNNO#", "\'" + String.valueOf(pAccNo).replace("'", "''") + "\'");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        ResultSet lRs = PAppDataBase.getDatabase().executeQuery(lQuery);
        if (lRs.next()) {
            return false;
        }
        return true;
    }


    /**
     * Builds a local accession number by padding the number with the "*00000" prefix.
     */
    public String nextLocalAccNo(int pNo) {
        // The result has seven characters. For pNo 42 the digits are "42", the prefix is cut to
        // its first 7-2=5 characters "*0000", and the result is "*000042". A seven-digit number
        // gets an empty prefix, and more digits make the end index negative, which throws.
        String lInitStr = "*00000";
        int lLthStr = lInitStr.length() + 1;
        String lRest = "";
        String lNoStr = Integer.toString(pNo);
        String lPart1 = lInitStr.substring(0, lLthStr - lNoStr.length());
        return lPart1 + lNoStr;
    }


    public void updateCopiedSeq(List pFeatureLst, List pOrigSeqLst) {
    }


    /**
     * These fragment and copy hooks do nothing by default.
     */
    public void deleteAllSeqFragements(int pSeqNo) {
    }


    public String getProxyFileName(int pSeqNo) {
        HashMap lParams = new HashMap();
        lParams.put("#SEQNO#", pSeqNo + "");
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_PROXY_FILE_NAME_QRY");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        // Stays empty when there is no row, the result set is null, or an SQLException occurs.
        String lFileName = "";
        try {
            ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);

            if (lRS != null && lRS.next()) {
                lFileName = lRS.getString(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lFileName;
    }


    /**
     * Gets the cDSRegion attribute of the SequenceModule object
     *
     * @return The cDSRegion value
     */
    public CDSInfo getCDSRegion(int pSeqNo) throws SQLException {
        HashMap lParams = new HashMap();
        lParams.put("#SEQNO#", pSeqNo + "");
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_CDSREGION_QRY");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
        // This fresh CDSInfo is returned when no row is found. Otherwise the column object is cast
        // to CDSInfo, which gives null if the column holds SQL NULL.
        CDSInfo lCDSInfo = new CDSInfo();
        String lColName = getColumnName(0, "CDSINFO");
        if (lResultSet != null && lResultSet.next()) {
            lCDSInfo = (CDSInfo) lResultSet.getObject(lColName);
        }
        return lCDSInfo;
    }


    /**
     * Gets the searchStatus attribute of the SequenceModule object
     */
    public String getSearchStatus(int pSeqNo, String pStatusCol) {
        // Remains null if there is no row or the query fails. The status column is substituted
        // into the query text in the same way as the sequence number.
        String lSearchStatus = null;
        try {
            HashMap lParams = new HashMap();
            lParams.put("#SEQNO#", pSeqNo + "");
            lParams.put("#STATUS_COL#", pStatusCol);
            String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "GET_SEARCH_STATUS_QRY");
            lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
            ResultSet lResultSet = PAppDataBase.getDatabase().executeQuery(lQuery);
            if (lResultSet != null && lResultSet.next()) {
                lSearchStatus = lResultSet.getString(1);
            }
        } catch (SQLException sq) {
            sq.printStackTrace();
        }
        return lSearchStatus;
    }


    /**
     * Gets the basesCDSRegion attribute of the SequenceModule object
     *
     * @return The basesCDSRegion value
     */
    public ResultSet getBasesCDSRegion(int pSeqNo) throws SQLException {
        // Returns the ResultSet unread, so the caller walks its rows.
        String lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                "GET_BASESCDS_QRY");
        HashMap lParams = new HashMap();
        lParams.put("#SEQNO#", pSeqNo + "");
        lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
        return PAppDataBase.getDatabase().executeQuery(lQuery);
    }


    public void deleteAllSeqFragements(int pSeqNo, int pFrgSeq) {
    }


    public int addFragemnetSeq(NSequence pSeqObj) {
        return 0;
    }


    public NSequence getNSequenceObj(int pSeqNo) {
        return null;
    }


    public void addRepeatRegions(int pSpeciesId, String pRegionName, List pList)
            throws SQLException {
        // Parameter 2 is always bound to 1, and the whole list is passed through setObject, so the
        // driver must accept that object. Failures propagate as SQLException.
        String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE",
                "ADD_REPEAT_RGN_PROPS_QRY");
        PreparedStatement lPrPs = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
        lPrPs.setInt(1, pSpeciesId);
        lPrPs.setInt(2, 1);
        lPrPs.setString(3, pRegionName);
        lPrPs.setObject(4, pList);
        lPrPs.executeUpdate();
    }


    public List getRepeatRegions(int pSeqNo) {
        List lList = new ArrayList();
        try {
            String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE",
                    "GET_REPEAT_RGNS_ON_SEQ_QRY");
            HashMap lParams = new HashMap();
            lParams.put("#SEQNO#", pSeqNo + "");
            lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
            ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
            // Only the first row is used, with its first column cast to List. No row or an
            // SQLException leaves the empty list.
            if (lRS.next()) {
                lList = (List) lRS.getObject(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lList;
    }


    public void updateFragmentInfo(NSequence pNSeqObj) {
    }


    /**
     * Reuses the UPDATE_STATUS_QRY template that updateSearchStatus uses, but binds the status as
     * an int. Any exception, not just SQLException, is printed and swallowed.
     */
    public void updateSeqGNStatus(int pSeqNo, String pStatusColName, int pGNSatatus) {
        String lQuery;
        try {
            lQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName,
                    "UPDATE_STATUS_QRY");
            HashMap lParams = new HashMap();
            lParams.put("#STATUS_COL#", pStatusColName);
            lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
            PreparedStatement lPrPs = PAppDataBase.getDatabase().getPreparedStatement(lQuery);
            lPrPs.setInt(1, pGNSatatus);
            lPrPs.setInt(2, pSeqNo);
            lPrPs.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List getFragementSeqNoList(int pParentSeqNo) {
        return new ArrayList();
    }


    public int getTaskEffortForSeqDeletion(int pSeqNo) {
        return 0;
    }


    /**
     * Counts the given list, so a null list throws NullPointerException.
     */
    public int getTotalCountOfSeqWithFrags(List pFragSeqList) {
        return pFragSeqList.size();
    }


    public NSequence getNSeqObjWithoutBases(int pSeqNo) {
        // Columns are read by position 1 to 8 as number, accession, original format, definition,
        // source, GI number, GN search status and type. The query must select them in that order.
        // With no row or any exception, the returned object keeps its constructor defaults.
        NSequence lNsequence = new NSequence();
        try {
            String lQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE",
                    "GET_NSEQ_WITHOUT_BASES_QRY");
            HashMap lParams = new HashMap();
            lParams.put("#SEQNO#", pSeqNo + "");
            lQuery = PAppDataBase.getQueryManager().getQuery(lQuery, lParams);
            ResultSet lRS = PAppDataBase.getDatabase().executeQuery(lQuery);
            if (lRS.next()) {
                lNsequence.setSeqNo(lRS.getInt(1));
                lNsequence.setAccNo(lRS.getString(2));
                lNsequence.setOriginalFormat(lRS.getInt(3));
                lNsequence.setDefinition(lRS.getString(4));
                lNsequence.setSource(lRS.getInt(5));
                lNsequence.setGINo(lRS.getInt(6));
                lNsequence.setGNSearchStatus(lRS.getInt(7));
                lNsequence.setSeqType(lRS.getInt(8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lNsequence;
    }


    /**
     * There is no default lookup, so this returns null unless overridden.
     */
    public String getOriginalAccNo(int pSeqNo) {
        return null;
    }
}
