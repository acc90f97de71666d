package com.braderen.common.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * The project database: one JDBC connection to one database file. Subclasses name the driver and
 * the URL prefix, lay out the file path and open and close the connection; the statements run here.
 */
public abstract class Database {

  /** Set while a project database is open. */
  public static boolean IS_OPEN_PROJECT = false;

  /**
   * The platform path separator, for subclasses building the database file path.
   */
  protected static final String FILE_SEPARATOR = System.getProperty("file.separator");

  protected String itsDriver;
  protected String itsDBUrlPrefix;
  protected String itsDBPath;
  protected String itsDBName;
  protected String itsUserName = "sa";
  protected String itsPassword = "";
  protected Connection itsConnection;

  // Version and OS of the program that last wrote the database, where the store keeps them.
  protected String itsPrevVer;
  protected String itsPrevOS;

  protected ConnectionCloseManager itsConnetionCloseManager = new ConnectionCloseManager();
  protected ConnectionQueue itsQueue = new ConnectionQueue();

  public Database() {
  }

  public Database(String path, String file) {
    // This calls an abstract method from the constructor, so the subclass override runs before the
    // subclass's own fields are initialized.
    setDBPathAndName(path, file);
  }

  public abstract void openConnection() throws Exception;

  public abstract void openConnection(String userName, String password) throws Exception;

  public abstract void closeConnection();

  public abstract void closeOnExit() throws Exception;

  public abstract void createDatabase(String path, String name) throws Exception;

  public abstract void setDBPathAndName(String path, String name);

  public abstract boolean isValidDatabase();

  public abstract void copyOldDB();

  public Connection getConnection() {
    return itsConnection;
  }

  /**
   * The statement stays open with its result set; both are released when the connection closes.
   * A statement the database refuses is reported on the console and gives null: the modules test
   * the result set for null.
   */
  public ResultSet executeQuery(String query) {
    // Only SQLException is caught; with no open connection the NullPointerException reaches the
    // caller.
    try {
      // The statement is left open, because closing it would also close the result set being
      // returned.
      return itsConnection.createStatement().executeQuery(query);
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  /** Gives the number of rows changed; a refused statement is reported and changes none. */
  public int executeUpdate(String query) {
    try {
      // Closed in finally, so a failing update does not leave the statement open.
      java.sql.Statement statement = itsConnection.createStatement();
      try {
        return statement.executeUpdate(query);
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      e.printStackTrace();
      // Zero also stands for a refused statement, so callers cannot tell it from one that changed
      // no rows.
      return 0;
    }
  }

  public int executeUpdate(PreparedStatement statement) {
    try {
      // The caller keeps the prepared statement and must close it; it is not closed here.
      return statement.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public boolean execute(String query) {
    try {
      java.sql.Statement statement = itsConnection.createStatement();
      try {
        // True means the first result is a result set, which is closed with the statement.
        return statement.execute(query);
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  public PreparedStatement getPreparedStatement(String query) {
    try {
      // Null when the database refuses the statement; callers must test for it before use.
      return itsConnection.prepareStatement(query);
    } catch (SQLException e) {
      e.printStackTrace();
      return null;
    }
  }

  public String getPrevVer() {
    return itsPrevVer;
  }

  public String getPrevOS() {
    return itsPrevOS;
  }

  /**
   * Connections in the order they were opened; the oldest is handed on for closing first.
   */
  protected static class ConnectionQueue {
    private LinkedList connections = new LinkedList();

    public synchronized void enqueue(Object connection) {
      connections.addLast(connection);
    }

    public synchronized Object dequeue() {
      // removeFirst throws NoSuchElementException when the queue is empty.
      return connections.removeFirst();
    }
  }
}
