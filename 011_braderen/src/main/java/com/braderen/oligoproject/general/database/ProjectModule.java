package com.braderen.oligoproject.general.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database access for the project record: the version and platform of the program that made the
 * project database, and the project identifier. The table holds one row, written when the
 * project database is made; its queries come from the query manager section "PROJECTINFO".
 */
public class ProjectModule extends AbstractDataModule
{
    public ProjectModule()
    {
        // Section that every query of this module is read from.
        itsSectionName = "PROJECTINFO";
    }

    /**
     * Throws SQLException when the project database has no project record, as databases made
     * before the record was kept.
     */
    public float getVersion() throws SQLException
    {
        ResultSet aRS = getProjectInfoRS();
        // Table 0 of the column-name map is the project table; under JDBC a NULL stored version
        // reads as 0.
        return aRS.getFloat(getColumnName(0, "VERSION"));
    }

    public int getOSName() throws SQLException
    {
        ResultSet aRS = getProjectInfoRS();
        return aRS.getInt(getColumnName(0, "OSNAME"));
    }

    /**
     * Returns null when no identifier is stored.
     */
    public String getProjectIdentifier() throws SQLException
    {
        ResultSet aRS = getProjectInfoRS();
        return aRS.getString(getColumnName(0, "PROJECTIDENTIFIER"));
    }

    /**
     * Writes the project record with the given version.
     */
    public void saveVersion(float theVersion) throws SQLException
    {
        // Makes the row that the update methods below change, so it must be written before them.
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "ADD_PROPS_QRY");
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        aPStmt.setFloat(1, theVersion);
        aPStmt.executeUpdate();
    }

    public void updateVersion(float theVersion) throws SQLException
    {
        update("UPDATE_VERSION_QRY", new Float(theVersion));
    }

    public void saveOSName(int theOSName) throws SQLException
    {
        update("UPDATE_OSNAME_QRY", new Integer(theOSName));
    }

    public void saveProjectIdentifier(String theIdentifier) throws SQLException
    {
        update("UPDATE_PROJECTIDENTIFIER_QRY", theIdentifier);
    }

    /**
     * A project has no rows per sequence.
     */
    public void delete(int theSeqNo)
    {
    }

    private void update(String theQueryName, Object theValue) throws SQLException
    {
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, theQueryName);
        PreparedStatement aPStmt = PAppDataBase.getDatabase().getPreparedStatement(aQuery);
        // setObject lets one helper take the Float, Integer and String values of the three
        // updates.
        aPStmt.setObject(1, theValue);
        aPStmt.executeUpdate();
    }

    /**
     * Returns the result set standing on the project record.
     */
    private ResultSet getProjectInfoRS() throws SQLException
    {
        String aQuery = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_PROPS_QRY");
        ResultSet aRS = PAppDataBase.getDatabase().executeQuery(aQuery);
        // A null result set and an empty one both mean no record; next() leaves the cursor on the
        // first row, the only one read.
        if(aRS == null || !aRS.next())
        {
            throw new SQLException("No project record");
        }
        return aRS;
    }
}
