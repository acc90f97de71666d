package com.braderen.oligoproject.general.database;

import com.braderen.common.database.Database;

import java.sql.SQLException;

/**
 * The program's database: the project database that the modules read and write, and the query
 * manager that hands them their SQL. Both are held once for the whole program, so modules reach
 * them through the static getters; the program's subclass sets them when it is made, and adds
 * what its own projects need (their tables, their version and the update of older projects).
 */
public abstract class PAppDataBase
{
    /**
     * Static although set through instance methods, so setting it on any instance changes it for
     * every module; until it is set, getQueryManager returns null.
     */
    private static QueryManager itsQueryManager;

    private static Database itsDatabase;

    public static QueryManager getQueryManager()
    {
        return itsQueryManager;
    }

    public void setQuerymanager(QueryManager theQueryManager)
    {
        itsQueryManager = theQueryManager;
    }

    public static Database getDatabase()
    {
        return itsDatabase;
    }

    public void setDatabase(Database theDatabase)
    {
        itsDatabase = theDatabase;
    }

    /**
     * Points the database at the project database of the given folder and name.
     */
    public void setDBPathAndName(String thePath, String theName)
    {
        // setDatabase must run first; with no database set this throws NullPointerException.
        itsDatabase.setDBPathAndName(thePath, theName);
    }

    public void openConnection() throws Exception
    {
        itsDatabase.openConnection();
    }

    public void closeConnection()
    {
        itsDatabase.closeConnection();
    }

    /**
     * Returns true when the project database set by setDBPathAndName exists.
     */
    public boolean validate()
    {
        return itsDatabase.isValidDatabase();
    }

    /**
     * Creates the project database of the given folder and name, opens it, creates its tables and
     * stores the version and platform it was made with, and the project identifier when one is
     * set. The database stays open.
     */
    public void createDatabase(String thePath, String theName, float theVersion) throws Exception
    {
        itsDatabase.createDatabase(thePath, theName);
        // The connection must be open before createTables and before the project module writes
        // below.
        itsDatabase.openConnection();
        createTables();

        ProjectModule aProjectModule = DBModuleFactory.getProjectModule();
        // saveVersion inserts the single project record; the platform and identifier are then
        // updates of that row, so this order must stay.
        aProjectModule.saveVersion(theVersion);
        aProjectModule.saveOSName(com.braderen.oligoproject.app.PApplication.itsOS);
        // The identifier is stored only when the program was started with this system property
        // set.
        String aIdentifier = System.getProperty("project.identifier");
        if(aIdentifier != null)
        {
            aProjectModule.saveProjectIdentifier(aIdentifier);
        }
    }

    /**
     * Creates the tables of a new project database.
     */
    public abstract void createTables();

    /**
     * Brings an open project database of an older version to the layout of this version.
     *
     * @return false when the update failed.
     */
    public abstract boolean updateDatabase();

    /**
     * Returns the version of the program that made the open project database.
     */
    public abstract float getVersion() throws SQLException;

    /**
     * Returns the platform (1 Windows, 2 Mac, 3 Linux) the open project database was made on.
     */
    public abstract int getOSName() throws SQLException;

    /**
     * Copies the project database of the given folder and name into a backup project named with
     * the given version.
     */
    public abstract void copyOldDB(String theProjectDir, String theProjectName, float theVersion);
}
