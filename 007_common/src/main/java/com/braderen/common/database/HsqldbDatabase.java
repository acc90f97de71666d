/*
 * Backs a Database with an HSQLDB file database, where the path is the folder plus the name with
 * no extension. openConnection polls every two seconds while the shared close manager still lists
 * a connection whose URL contains this one, then connects and enqueues the new connection.
 * closeConnection dequeues a connection and hands it to the manager, which closes it on a
 * background thread. closeOnExit closes the current connection directly and waits until the
 * manager's list is empty.
 */
package com.braderen.common.database;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;

public class HsqldbDatabase extends Database {

  public HsqldbDatabase() {
    super();
    this.itsDriver = "org.hsqldb.jdbcDriver";
    this.itsDBUrlPrefix = "jdbc:hsqldb:";
  }

  protected HsqldbDatabase(String path, String file) {
    super(path, file);
    this.itsDriver = "org.hsqldb.jdbcDriver";
    this.itsDBUrlPrefix = "jdbc:hsqldb:";
  }

  public void openConnection() throws Exception {
    openConnection(this.itsUserName, this.itsPassword);
  }

  public void openConnection(String userName, String password) throws  Exception {
    this.itsUserName = userName;
    this.itsPassword = password;
    String dbURL = this.itsDBUrlPrefix;
    dbURL += this.itsDBPath;
    // wait needs this object's monitor, hence the synchronized block; wait releases the monitor
    // while it sleeps, and each pass rechecks after at most two seconds.
    synchronized (this) {
      // wait until a previous connection to the same database has finished closing
      boolean canContinue = this.itsConnetionCloseManager
          .hasConnectionTo(dbURL);
      while (canContinue) {
        wait(2000);
        canContinue = this.itsConnetionCloseManager.hasConnectionTo(dbURL);
      }
    }
    Class.forName(this.itsDriver);
    this.itsConnection = DriverManager.getConnection(dbURL, this.itsUserName,
        this.itsPassword);
    this.IS_OPEN_PROJECT = true;
    // Queuing the connection here lets closeConnection later dequeue one to close asynchronously.
    this.itsQueue.enqueue(itsConnection);
  }

  public void createDatabase(String path, String name) throws Exception {
    setDBPathAndName(path, name);
  }

  public boolean isValidDatabase() {
    // The database counts as valid when its .script file exists, so /d/proj is checked as
    // /d/proj.script.
    File adp = new File(this.itsDBPath + ".script");
    if (adp.exists())
      return true;
    else
      return false;
  }

  public void copyOldDB() {

  }

  public void setDBPathAndName(String path, String name) {
    this.itsDBPath = path;
    this.itsDBName = name;
    this.itsDBPath += FILE_SEPARATOR + this.itsDBName;
  }

  public void closeConnection() {
    try {
      this.itsConnetionCloseManager
          .closeConnectionAsync(this.itsQueue.dequeue());
      // The close runs on another thread, so the flag turns false before the connection is
      // actually closed; a later openConnection to the same URL waits for that close to finish.
      this.IS_OPEN_PROJECT = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public synchronized void closeOnExit() throws Exception {
	  try {
	      this.itsConnection.close();
	      // Polls the close manager's list every two seconds until every pending asynchronous
	      // close has removed its connection.
	      int size = this.itsConnetionCloseManager.getConnections().size();	      
	      while (size > 0) {
	        wait(2000);
	        size = this.itsConnetionCloseManager.getConnections().size();
     	  }
	      this.IS_OPEN_PROJECT = false;
	    } catch (SQLException e) {
	      e.printStackTrace();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
  }

}
